/*
 * Collects the action's flow while the view model's lifecycle owner is at least CREATED,
 * restarting it on each return.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatOnLifecycleAction(ViewModel : EditorViewModel, action : EditorAction) {
    ViewModel.lifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.CREATED,
        block = { action(ViewModel).collect() })
}
