/*
 * Runnable that walks the collection FirebaseAuth.D returns for the given auth instance and passes
 * each entry to ListenerCallbacks.notifyListener, in iteration order.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Iterator;

public final class AuthListenerNotifier implements Runnable {
    public final FirebaseAuth auth;

    public AuthListenerNotifier(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void run() {
        Iterator it = FirebaseAuth.D(auth).iterator();
        while (it.hasNext()) {
            ListenerCallbacks.notifyListener(it.next());
        }
    }
}
