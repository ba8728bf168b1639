/*
 * Wraps one GoogleSignInClient built at construction. signInIntent asks the client anew on each
 * read, while signOut and revokeAccess discard the Task they start, so callers get no result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The Google sign-in client of one activity.
 */
class GoogleSignInHelper(activity: Activity, options: GoogleSignInOptions) {

    private val client: GoogleSignInClient = GoogleSignIn.getClient(activity, options)

    val signInIntent: Intent get() = client.signInIntent

    fun signOut() {
        client.signOut()
    }

    fun revokeAccess() {
        client.revokeAccess()
    }
}
