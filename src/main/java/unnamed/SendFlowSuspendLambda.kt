package unnamed

/**
 * Wraps the request with the holder's sessionId in a SendEvent and sends it on channel.
 */
suspend fun StateFlowHolder.sendFlowRequest(request: SendRequest) {
    channel.send(SendEvent(sessionId, request))
}
