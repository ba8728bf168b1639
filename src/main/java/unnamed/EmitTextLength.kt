/*
 * Pushes the edited text's character count into the view model's state flow.
 */
package unnamed

import android.text.Editable

suspend fun EditorViewModel.emitTextLength(s: Editable) {
    textLengthHolder.stateFlow.emit(s.toString().length)
}
