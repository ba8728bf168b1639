/*
 * Suspends on the chat repository's history fetch for a room id and returns the result untyped.
 */
package unnamed

public suspend fun loadCoroutine(vm: ChatViewModel, roomId: String): Any? {
     return vm.getChatRepository().fetchChatHistory(roomId);
  }
