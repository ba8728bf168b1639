/*
 * Suspends while the chat repository fetches a room's history, returning the result untyped.
 */
package unnamed

public suspend fun chatHistoryCoroutine(vm: ChatViewModel, roomId: String): Any? {
     return vm.getChatRepository().fetchChatHistory(roomId);
  }
