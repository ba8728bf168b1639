/*
 * Suspends while the user repository fetches the status for the given user id.
 */
package unnamed

public suspend fun userStatusCoroutine(vm: ChatViewModel, id: Long): Any? {
      return vm.getUserRepository().userStatus(id);
   }
