package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The returned flow cancels the channel once it has been collected.
public fun <T> ReceiveChannel<T>.toConsumingFlow(): Flow<T> {
    return ChannelBackedFlow(this, true)
}

/**
 * Consumes the channel: it is cancelled after every element has been emitted, or when emitting
 * fails.
 */
public suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>): Unit {
    emitAllFromChannel(channel, true)
}

// When consume is set, the channel is cancelled once emitting ends or fails.
private suspend fun <T> FlowCollector<T>.emitAllFromChannel(channel: ReceiveChannel<T>, consume: Boolean) {
    ensureActive()
    var cause: Throwable? = null
    try {
        for (element in channel) {
            emit(element)
        }
    } catch (e: Throwable) {
        // The failure is recorded so the channel is cancelled with it as the cause, then rethrown
        // unchanged.
        cause = e
        throw e
    } finally {
        if (consume) {
            channel.cancelConsumed(cause)
        }
    }
}

/**
 * Unlike toConsumingFlow, collecting this flow never cancels the channel.
 */
public fun <T> ReceiveChannel<T>.toReceivingFlow(): Flow<T> {
    return ChannelBackedFlow(this, false)
}
