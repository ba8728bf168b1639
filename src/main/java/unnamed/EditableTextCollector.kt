/*
 * Publishes the current length of the wrapped editable text to the host's length flow.
 */
package unnamed

import android.text.Editable

class EditableTextCollector(
    private val owner: EditorViewModel,
    private val text: Editable
) {
    suspend fun collect() {
        owner.host.textLengthFlow.emit(text.toString().length)
    }
}
