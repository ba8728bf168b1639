package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Stateless factory, so the one shared instance below serves all callers.
 */
class EventChannelProviderOne : () -> MutableLiveData {
  /**
   * Each call builds a fresh MutableLiveData; no channel is reused.
   */
  override operator fun invoke(): MutableLiveData = MutableLiveData()

  companion object {
    @JvmField
    val instance: EventChannelProviderOne = EventChannelProviderOne()
  }
}
