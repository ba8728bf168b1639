/*
 * Builds a cold flow from a block that sends values through a ScopedCollector wrapping a
 * rendezvous channel. A child coroutine runs the block while the flow body drains the channel and
 * emits each element.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object FlowBuilders {
        @JvmStatic
        fun <T> buildFlow(block: suspend ScopedCollector<T>.() -> Unit): Flow<T> {
            // The trailing buffer() lets the producer run ahead of a slow collector.
            return flow {
                coroutineScope {
                    val channel = Channel<T>()
                    val job = launch {
                        try {
                            coroutineScope { block(ScopedCollector(this, channel)) }
                            // Closing the channel normally ends the for loop, while close(e) makes
                            // the loop rethrow e to the collector.
                            channel.close()
                        } catch (e: Throwable) {
                            channel.close(e)
                        }
                    }
                    for (element in channel) emit(element)
                    // Once the channel is drained, any work still left in the producer is
                    // cancelled.
                    job.cancel()
                }
            }.buffer()
        }
    }
