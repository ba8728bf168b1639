/*
 * Builds channel senders and delivers a result-or-failure value to one. The optional-argument
 * entry point drops the options when bit 0 of its mask is set. trySendResult resumes either
 * normally or with the extracted exception.
 */
package unnamed;

public abstract class ChannelFactoryKt {

    // Bit 0 of the mask marks the options argument as omitted.
    public static ChannelSender createChannelWithDefaults(ChannelOptions options, int n, Object obj) {
        if ((n & 1) != 0) {
            options = null;
        }
        return createChannel(options);
    }

    public static final ChannelSender createChannel(ChannelOptions options) {
        return new ChannelSenderImpl(options);
    }

    public static final boolean trySendResult(ChannelSender channelSender, Object result) {
        Throwable exception = Results.exceptionOrNull(result);
        // When no exception is extracted, the raw result object itself is passed to tryResume.
        if (exception == null) {
            return channelSender.tryResume(result);
        }
        return channelSender.tryResumeWithException(exception);
    }
}
