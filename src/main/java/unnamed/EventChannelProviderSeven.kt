/*
 * Shared stateless factory; each invocation builds and returns a new EventChannel.
 */
package unnamed

class EventChannelProviderSeven : () -> EventChannel {
  override operator fun invoke(): EventChannel = EventChannel()

  companion object {
    @JvmField
    val instance: EventChannelProviderSeven = EventChannelProviderSeven()
  }
}
