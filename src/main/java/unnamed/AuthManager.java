/*
 * Holds one shared pair of AuthService and AuthSession and forwards initialization and
 * FirebaseAuth setup to the service. The session is only stored and exposed.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthManager {
    /**
     * The no-argument constructor fills the instance from the two other singletons' getInstance
     * methods.
     */
    public static final AuthManager INSTANCE = new AuthManager();
    public final AuthService service;
    public final AuthSession session;

    public AuthManager() {
        this(AuthService.getInstance(), AuthSession.getInstance());
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public final void init(Context context) {
        this.service.init(context);
    }

    public final void setFirebaseAuth(FirebaseAuth fire) {
        this.service.setFirebaseAuth(fire);
    }

    public AuthManager(AuthService service, AuthSession session) {
        this.service = service;
        this.session = session;
    }
}
