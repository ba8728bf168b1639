/*
 * A fixed-capacity last-in, first-out pool of instances backed by an array, where size counts the
 * filled slots at the front.
 */
package unnamed

open class SimpleObjectPool(private val maxPoolSize: Int) : Pool {
    private val items: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Hands out the most recently released instance, or null when the pool is empty.
     */
    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            // Clearing the slot means the pool no longer holds the instance it hands out.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // The identity scan throws IllegalStateException for an instance already held, while a
        // full pool returns false and keeps nothing.
        check(!this.containsInstance(instance)) { "Already in the pool!" }
        if (size < maxPoolSize) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    fun containsInstance(instance: Any?): Boolean {
        for (i in 0..<this.size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
