/*
 * Resets the sound effect by unchecking ivSoundEffect on the post binding and then hiding it.
 */
package unnamed

class SoundEffectResetAction(private val binding: PostItemBindingBase) : () -> Unit {
    override fun invoke() {
        binding.ivSoundEffect.setChecked(false)
        binding.ivSoundEffect.hide()
    }
}
