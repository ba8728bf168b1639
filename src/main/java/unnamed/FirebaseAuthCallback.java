/*
 * Connects auth callbacks to a FirebaseAuth instance: an updated response and user are passed to
 * its t method, and three specific failure status codes make it call j().
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class FirebaseAuthCallback implements StatusCallback, AuthErrorListener {
    public final FirebaseAuth firebaseAuth;

    public FirebaseAuthCallback(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public final void onAuthStateUpdated(zzafn authResponse, FirebaseUser firebaseUser) {
        this.firebaseAuth.t(firebaseUser, authResponse, true, true);
    }

    @Override
    public final void onStatusResult(Status status) {
        int statusCode = status.getStatusCode();
        // Only these three codes trigger j(); every other status is ignored.
        if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
            this.firebaseAuth.j();
        }
    }
}
