/*
 * Builds a callback-style flow on top of ChannelFlowBuilder, where the producer block sends values
 * through a ProducerScope. Once the block returns, collectTo checks that the channel was closed
 * and throws IllegalStateException if not. create makes a copy with a new context, capacity and
 * overflow policy that keeps the same block.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
class CallbackFlowBuilder<T>(
    val scope: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowBuilder<T>(scope, context, capacity, onBufferOverflow) {
    // The producer block must end by suspending in awaitClose, which closes the channel.
    override suspend fun collectTo(producerScope: ProducerScope<T>) =
        super.collectTo(producerScope).also {
            // This runs only after the block finishes without an exception, so an open channel
            // here means the block returned without closing it.
            if (!producerScope.isClosedForSend) {
                throw IllegalStateException(
                    """
                    'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.
                    Otherwise, a callback/listener may leak in case of external cancellation.
                    See callbackFlow API documentation for the details.
                    """.trimIndent()
                )
            }
        }

    /**
     * Returns a CallbackFlowBuilder rather than the base builder, so copies made with new settings
     * keep the close check.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ChannelFlow<T> = CallbackFlowBuilder(scope, context, capacity, onBufferOverflow)
}
