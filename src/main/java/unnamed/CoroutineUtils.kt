/*
 * Wraps an upstream flow so that a caller block runs around its collection, and keeps the original
 * failure when the block fails too. CatchFlow collects the upstream first and then runs the block
 * with the failure, or with null on success. FinallyFlow runs the block through a SafeCollector
 * first and only then collects the upstream. When the block throws a new exception,
 * collectCatching attaches the upstream failure to it as suppressed.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

object CoroutineUtils {
    suspend fun <T : Any?> resumeCollectCatching(
        collector: FlowCollector<T>,
        block: suspend FlowCollector<T>.(Throwable?) -> Unit,
        cause: Throwable?,
    ) {
        // Only forwards to collectCatching with the same arguments.
        collectCatching(collector, block, cause)
    }

    /**
     * Throws the stored cause only when the collector is a ThrowingCollector; for any other
     * collector this does nothing.
     */
    fun rethrowCause(collector: FlowCollector<*>) {
        (collector as? ThrowingCollector)?.let { throw it.cause }
    }

    /** Runs [block] on [collector]; a new failure carries [cause] as a suppressed exception. */
    suspend fun <T : Any?> collectCatching(
        collector: FlowCollector<T>,
        block: suspend FlowCollector<T>.(Throwable?) -> Unit,
        cause: Throwable?,
    ) {
        try {
            block.invoke(collector, cause)
        } catch (e2: Throwable) {
            // The identity check keeps an exception from being suppressed into itself, which
            // Throwable.addSuppressed rejects with IllegalArgumentException.
            if (cause != null && cause !== e2) {
                e2.addSuppressed(cause)
            }
            throw e2
        }
    }

    /** Runs [block] after [upstream] completes, passing the failure cause or null. */
    fun <T : Any?> catchFlow(
        upstream: Flow<T>,
        block: suspend FlowCollector<T>.(Throwable?) -> Unit,
    ): Flow<T> = CatchFlow(upstream, block)

    /** Runs [block] before [upstream] is collected. */
    fun <T : Any?> finallyFlow(
        upstream: Flow<T>,
        block: suspend FlowCollector<T>.() -> Unit,
    ): Flow<T> = FinallyFlow(block, upstream)

    private class CatchFlow<T>(
        private val upstream: Flow<T>,
        private val block: suspend FlowCollector<T>.(Throwable?) -> Unit
    ) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            try {
                // Upstream values go straight to the caller's collector, and the block runs only
                // after the upstream finishes or fails.
                upstream.collect(collector)
            } catch (e: Throwable) {
                // Emissions from the block are rejected once the upstream has failed
                resumeCollectCatching(ThrowingCollector(e), block, e)
                // Reached only when the block returned normally; if the block threw,
                // collectCatching has already rethrown that exception with e suppressed.
                throw e
            }
            val safeCollector = SafeCollector(collector, coroutineContext)
            try {
                // A null argument tells the block that the upstream completed without failure.
                block(safeCollector, null)
            } finally {
                // Runs even when the block throws, so the SafeCollector is released on every path.
                safeCollector.releaseIntercepted()
            }
        }
    }

    private class FinallyFlow<T>(
        private val block: suspend FlowCollector<T>.() -> Unit,
        private val upstream: Flow<T>,
    ) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            val safeCollector = SafeCollector(collector, coroutineContext)
            try {
                block(safeCollector)
            } finally {
                safeCollector.releaseIntercepted()
            }
            // Collects with the original collector rather than the SafeCollector, and only after
            // the block returned; if the block throws, the upstream is never collected.
            upstream.collect(collector)
        }
    }
}
