package unnamed

/** Posted on EventBus when a direct message notification arrives; the open chat list reloads. */
class ChatNotificationEvent
