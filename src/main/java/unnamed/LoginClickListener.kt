/*
 * Handles LoginActivity's clicks and switches on kind. The login button either shows the input
 * error, logs in with username and password when the step is 3, or stores the phone number and
 * requests a code. The resend action reuses that stored number. The remaining kinds go back,
 * launch Google sign-in, or open the policies URL in a viewer.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dralarix.android.R
import com.dralarix.android.ui.activity.LoginActivity

/**
 * The clicks of [LoginActivity], one a [kind]: 0 the login button, 1 resend the code, 2 back,
 * 3 Google sign-in, 4 the policies link.
 */
class LoginClickListener(val activity: LoginActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val binding = activity.binding
        when (kind) {
            0 -> {
                // The input is trimmed, so whitespace-only input counts as empty and shows the
                // error without sending a request.
                val input = binding.loginInput.text.toString().trim()
                if (input.isEmpty()) {
                    binding.loginInputError.visibility = View.VISIBLE
                } else if (viewModel.tabIndex.value == 3) {
                    viewModel.loginWithCredentials(input, binding.passwordInput.text.toString())
                } else {
                    // The phone number is stored before the code request, so a resend and the code
                    // screen link can reuse it later.
                    viewModel.pendingPhone = input
                    viewModel.requestLoginCode(input)
                }
            }
            // Does nothing when no phone number has been stored yet or when canResend is false.
            1 -> viewModel.pendingPhone?.takeIf { viewModel.canResend }?.let { viewModel.requestLoginCode(it) }
            2 -> activity.onBackPressed()
            3 -> activity.signInLauncher.launch(activity.googleSignInClient.signInIntent)
            4 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policies_url))))
        }
    }
}
