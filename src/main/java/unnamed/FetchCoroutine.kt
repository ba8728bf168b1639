/*
 * Suspends while the chat repository unmutes the chat with the given id.
 */
package unnamed

public suspend fun fetchCoroutine(vm: ChatViewModel, id: String): Any? {
     return vm.getChatRepository().unmuteChat(id);
  }
