/*
 * Runs the poll loop, always fires the action callback with the current collection id, then
 * finishes loading.
 */
package unnamed

public suspend fun refreshFinishCoroutine(vm: ChatViewModel) {
     vm.getFetchScheduler().pollLoop();
     vm.getActionCallback()?.onAction(vm.getCurrentCollection().getId())
     vm.onLoadFinished();
  }
