/*
 * A suspend function object that collects the fragment's editorMode flow into an
 * EditorModeSwitcher; its scope argument goes unused.
 */
package unnamed

import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import kotlinx.coroutines.CoroutineScope

class EditorEntryCollector(private val fragment: EditorEntryFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.editorMode.collect(EditorModeSwitcher(fragment))
    }
}
