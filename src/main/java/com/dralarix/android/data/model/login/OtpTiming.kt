/*
 * Holds optional millisecond timestamps for a code's expiry and the next allowed SMS, and checks
 * them against a clock that defaults to the current time.
 */
package com.dralarix.android.data.model.login

data class OtpTiming(
    val expiresAtMillis: Long?,
    val smsAllowedAtMillis: Long?,
) {
    fun isExpired(now: Long = System.currentTimeMillis()): Boolean {
        // Without an expiry time, the code never counts as expired.
        val expiry = expiresAtMillis ?: return false
        return now >= expiry
    }

    fun smsWaitMillis(now: Long = System.currentTimeMillis()): Long? {
        val allowed = smsAllowedAtMillis ?: return null
        // Clamped at zero, so allowed 5000 and now 7000 gives 0, not -2000.
        return (allowed - now).coerceAtLeast(0L)
    }
}
