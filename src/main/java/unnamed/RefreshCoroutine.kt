/*
 * Runs the poll loop, fires the action callback only if the scheduler is disabled afterwards, then
 * finishes loading.
 */
package unnamed

public suspend fun refreshCoroutine(vm: ChatViewModel) {
     vm.getFetchScheduler().pollLoop();
    if (!vm.getFetchScheduler().isEnabled()) {
        vm.getActionCallback()?.onAction(vm.getCurrentCollection().getId())
     }
     vm.onLoadFinished();
  }
