/*
 * Receives analytics messages as Bundles, extracts an event name and parameter bundle, and
 * forwards the event to one of two listeners chosen by an origin value in the parameters. Each
 * listener stays null until its setter runs.
 */
package unnamed;

import android.os.Bundle;

import java.util.Locale;

public class FirebaseAnalyticsBridge implements MessageBus.BundleCallback {
    public AnalyticsCallback firebaseListener;
    public AnalyticsCallback defaultListener;

    public FirebaseAnalyticsBridge() {
    }

    @Override // unnamed.MessageBus.BundleCallback
    public void onResult(int i, Bundle bundle) {
        Logger.getLogger().i(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(i), bundle));
        // Messages with no extras or no "name" entry are dropped after being logged.
        if (bundle == null) {
            return;
        }
        String string = bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        // Missing params become an empty Bundle, so dispatchEvent never reads from null.
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        dispatchEvent(string, bundle2);
    }

    public final void dispatchEvent(String str, Bundle bundle) {
        // Params with "_o" equal to "clx" go to firebaseListener; any other value, or no "_o" key,
        // goes to defaultListener.
        logEvent("clx".equals(bundle.getString("_o")) ? this.firebaseListener : this.defaultListener, str, bundle);
    }

    public static void logEvent(AnalyticsCallback listener, String name, Bundle params) {
        // An unset listener means the event is silently dropped.
        if (listener == null) {
            return;
        }
        listener.onEvent(name, params);
    }

    public void setFirebaseListener(AnalyticsCallback listener) {
        this.firebaseListener = listener;
    }

    public void setDefaultListener(AnalyticsCallback listener) {
        this.defaultListener = listener;
    }
}
