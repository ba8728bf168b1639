/*
 * Holds a condition-false marker and unwraps a RemovedEvent to its node.
 */
package unnamed

internal val conditionFalse: Any = Symbol("CONDITION_FALSE")

internal fun Any.toNode(): LockFreeLinkedListNode {
    return (this as? RemovedEvent)?.item ?: this as LockFreeLinkedListNode
}
