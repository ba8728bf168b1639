package unnamed

/**
 * The password step: whether each of its two fields shows its text.
 */
class PasswordViewModel : BaseViewModel() {
    var isPasswordVisible = false
    var isConfirmVisible = false
}
