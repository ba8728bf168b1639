package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Stateless factory, so the one shared instance below serves all callers.
 */
class EventChannelProviderOne : () -> MutableLiveData<Any?> {
  /**
   * Each call builds a fresh MutableLiveData; no channel is reused.
   */
  override operator fun invoke(): MutableLiveData<Any?> = MutableLiveData()

  companion object {
    @JvmField
    val instance: EventChannelProviderOne = EventChannelProviderOne()
  }
}
