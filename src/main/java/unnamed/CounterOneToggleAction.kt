/*
 * Flips counterOneToggle on a BasePostViewHolder and moves the number in counterOneText by one in
 * the opposite direction.
 */
package unnamed

class CounterOneToggleAction(private val holder: PostStreamAdapter.BasePostViewHolder) : () -> Unit {
    override fun invoke() {
        val binding = holder.binding()

        // Empty or non-numeric text counts as 0, so checking from an empty label shows "1".
        val counter = binding.counterOneText.text.toString().toIntOrNull() ?: 0

        // A checked toggle is about to uncheck, so the count drops: checked with "5" shows "4" and
        // unchecks.
        if (binding.counterOneToggle.isChecked) {
            binding.counterOneText.setText((counter - 1).toString())
        } else if (!binding.counterOneToggle.isChecked) {
            binding.counterOneText.setText((counter + 1).toString())
        }
        binding.counterOneToggle.isChecked = !binding.counterOneToggle.isChecked
    }
}
