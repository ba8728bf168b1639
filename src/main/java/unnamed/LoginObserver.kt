/*
 * Reacts to LoginActivity's LiveData values, switching on kind. A successful code request records
 * the time, starts the resend timer, and opens the code screen through an app deep link. A code
 * request error shows the input error. A step change shows or hides the password field, the hint
 * and the back button. A finished login either opens the username step, or clears the task and
 * starts MainActivity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.activity.LoginActivity
import com.dralarix.android.util.settings.AppSettings

/**
 * The observers of [LoginActivity], one a [kind]: 0 the phone code request (its success opens the
 * code screen), 1 the step shown (3 is username and password), 2 a finished login (a new user goes
 * on to the registration steps).
 */
class LoginObserver(val activity: LoginActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val binding = activity.binding
        when (kind) {
            0 -> when (value) {
                is LoginViewModel.LoginState.PhoneVerifySuccess -> {
                    // The request time is stored before the timer starts.
                    AppSettings.instance.resendTime = System.currentTimeMillis()
                    activity.startResendTimer()
                    val timing = value.otpTiming
                    openLink(
                        Uri.Builder().scheme("dralarix").authority("user").path("/code/")
                            .appendQueryParameter("phone", activity.viewModel.pendingPhone)
                            .appendQueryParameter("is_new_user", value.isNewUser.toString())
                            .appendQueryParameter("otp_type", value.otpType ?: "")
                            .appendQueryParameter("sms_allowed_at_ms", timing?.smsAllowedAtMillis?.toString() ?: "")
                            .appendQueryParameter("otp_expires_at_ms", timing?.expiresAtMillis?.toString() ?: "")
                            .build()
                    )
                }
                is LoginViewModel.LoginState.PhoneVerifyHasError ->
                    binding.loginInputError.visibility = View.VISIBLE
            }
            1 -> {
                // Only the value 3 counts as the username and password step. Any other value gets
                // the phone layout.
                val isCredentials = value == 3
                binding.passwordInput.visibility = if (isCredentials) View.VISIBLE else View.GONE
                binding.loginInput.setHint(if (isCredentials) R.string.username else R.string.phone_number)
                // The back button is hidden only on step 0.
                binding.backButton.visibility = if (value == 0) View.GONE else View.VISIBLE
                // Changing steps always hides any error left over from the previous input.
                binding.loginInputError.visibility = View.GONE
            }
            2 -> {
                // Only a Boolean true opens the username step. false, null or any other value goes
                // straight to MainActivity.
                if (value == true) {
                    openLink(Uri.parse("dralarix://username"))
                } else {
                    // finishAffinity closes this activity and those below it in the task before
                    // MainActivity starts.
                    activity.finishAffinity()
                    activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                        putExtra("IS_REGISTER_MODE", false)
                    })
                }
            }
        }
    }

    private fun openLink(uri: Uri) {
        // setPackage restricts the VIEW intent to this app, so only its own screens can handle the
        // link.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName))
    }
}
