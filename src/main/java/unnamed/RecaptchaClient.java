/*
 * Hands out reCAPTCHA token tasks per key through Firebase Auth, keeping normalized keys in the
 * tasks map. fetchToken reuses a stored task unless forceRefresh is set. Otherwise it calls
 * firebaseAuth.o with "RECAPTCHA_ENTERPRISE" and chains ClientSetupContinuation. getToken takes
 * the cached or fetched task and chains TokenContinuation for the given action. isEnabled stays
 * false until setClient has stored a client.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzafk;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

public final class RecaptchaClient {
    public SignInRequester cache;
    public FirebaseAuth firebaseAuth;
    public Map tasks;
    public zzafk client;
    public AuthApp context;



    public RecaptchaClient(final AuthApp context, final FirebaseAuth firebaseAuth) {
        this(context, firebaseAuth, new DefaultSignInRequester());
    }

    public RecaptchaClient(final AuthApp context, final FirebaseAuth firebaseAuth, final SignInRequester signInRequester) {
        this.tasks = new HashMap<>();
        this.context = context;
        this.firebaseAuth = firebaseAuth;
        this.cache = signInRequester;
    }

    public static void setClient(final RecaptchaClient recaptchaClient, final zzafk client) {
        recaptchaClient.client = client;
    }

    /**
     * A key for which zzag.zzc returns true becomes "*", so all such keys share one cache slot.
     */
    public static String normalizeKey(final String key) {
        if (zzag.zzc(key)) {
            return "*";
        }
        return key;
    }

    public final Task fetchToken(final String key, final Boolean forceRefresh) {
        final String normalizeKey = normalizeKey(key);
        // forceRefresh is unboxed here, so a null Boolean throws NullPointerException.
        if (!forceRefresh) {
            final Task cachedTask = this.getCachedTask(normalizeKey);
            if (cachedTask != null) {
                return cachedTask;
            }
        }
        return this.firebaseAuth.o("RECAPTCHA_ENTERPRISE").continueWithTask(new ClientSetupContinuation(this, normalizeKey));
    }

    public final Task getToken(final String key, final Boolean forceRefresh, final RecaptchaAction recaptchaAction) {
        final String normalizeKey = normalizeKey(key);
        final Task cachedTask = this.getCachedTask(normalizeKey);
        Task fetchToken;
        // With no cached task and forceRefresh false, fetchToken repeats the lookup, misses again
        // and then fetches.
        if (forceRefresh || cachedTask == null) {
            fetchToken = this.fetchToken(normalizeKey, forceRefresh);
        }
        else {
            fetchToken = cachedTask;
        }
        return fetchToken.continueWithTask(new TokenContinuation(this, recaptchaAction));
    }

    public final boolean isEnabled(final String key) {
        // False until setClient has run; afterwards the client's zzb answers per key.
        return this.client != null && this.client.zzb(key);
    }

    /**
     * Null when no task is stored under the key.
     */
    public final Task getCachedTask(final String key) {
        return (Task)this.tasks.get(key);
    }
}
