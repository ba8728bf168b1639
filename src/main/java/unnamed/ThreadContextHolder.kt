/*
 * Records thread context elements together with the values they replaced, so the values can be put
 * back later. push stores the pairs in call order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadContextHolder(
    val context: CoroutineContext,
    size: Int
) {
    val values: Array<Any?> = arrayOfNulls(size)
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
    var count = 0

    fun push(element: ThreadContextElement<*>, oldValue: Any?) {
        values[count] = oldValue
        elements[count] = element as ThreadContextElement<Any?>
        count++
    }

    fun restore(newContext: CoroutineContext) {
        // Walking backwards undoes the most recent update first.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(newContext, values[i])
        }
    }
}
