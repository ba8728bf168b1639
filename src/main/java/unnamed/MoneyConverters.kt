/*
 * Converts Money to and from a string-keyed map holding amount and currency.
 */
package unnamed

public fun Money.toMap(): Map<String, Any?> = mapOf(
    "amount" to amount,
    "currency" to currency
)

public fun Map<String, Any?>.fromMap(): Money = Money(
    amount = getValue("amount") as Double,
    currency = getValue("currency") as String,
)
