/*
 * Fetches chat history keyed by the given query string and returns the repository's result
 * untyped.
 */
package unnamed

public suspend fun queryCoroutine(vm: ChatViewModel, query: String): Any? {
     return vm.getChatRepository().fetchChatHistory(query);
  }
