/*
 * Flips counterTwoToggle on a SecondaryPostViewHolder and moves the number in counterTwoText by
 * one in the opposite direction.
 */
package unnamed

class CounterTwoToggleAction(private val holder: PostStreamAdapter.SecondaryPostViewHolder) : () -> Unit {
    override fun invoke() {
        val binding = holder.binding()

        // Empty or non-numeric text counts as 0, so checking from an empty label shows "1".
        val counter = binding.counterTwoText.text.toString().toIntOrNull() ?: 0

        // A checked toggle is about to uncheck, so the count drops: checked with "5" shows "4" and
        // unchecks.
        if (binding.counterTwoToggle.isChecked) {
            binding.counterTwoText.setText((counter - 1).toString())
        } else if (!binding.counterTwoToggle.isChecked) {
            binding.counterTwoText.setText((counter + 1).toString())
        }
        binding.counterTwoToggle.isChecked = !binding.counterTwoToggle.isChecked
    }
}
