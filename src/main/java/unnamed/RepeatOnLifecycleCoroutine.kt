/*
 * Collects the report sheet view model's flow each time lifecycleOwner reaches CREATED, and
 * cancels collection when it drops below that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun PostTypeViewModel.repeatOnLifecycleCoroutine(viewModel: ReportSheetViewModel) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectFlow(viewModel)
    }
}
