package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.dralarix.android.ui.activity.LoginActivity

/**
 * Takes the Google sign-in result to [LoginActivity.handleGoogleAccount]; a failed sign-in gives
 * it null.
 */
class SignInResultCallback(val activity: LoginActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        activity.handleGoogleAccount(if (task.isSuccessful) task.result else null)
    }
}
