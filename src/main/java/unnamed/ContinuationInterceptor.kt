package unnamed

/**
 * Only one interceptor can be in a context, because every implementation shares the same Key.
 */
interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key that defines *the* context interceptor.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper around the [continuation] coroutine that intercepts all its resumptions.
     */
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases resources associated with an intercepted [continuation].
     */
    fun releaseInterceptedContinuation(continuation: Continuation<*>) {}

    // Polymorphic keys match through their sub-key check, any other key only when it is [Key].
    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is AbstractCoroutineContextKey<*, *>) {
            // A polymorphic key matches only when it covers this element's key and its cast
            // accepts this element; otherwise the result is null.
            if (key.isSubKey(this.key))
                key.tryCast(this) as? E
            else
                null
        } else {
            @Suppress("UNCHECKED_CAST")
            if (Key === key)
                this as E
            else
                null
        }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is AbstractCoroutineContextKey<*, *>) {
            // Removal needs both the sub-key match and a successful cast; otherwise the context is
            // returned unchanged.
            if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            if (Key === key) EmptyCoroutineContext else this
        }
}
