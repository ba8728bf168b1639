package unnamed

/** The event channel EventChannelProviderTwo makes; its callers only create it. */
class EventChannel
