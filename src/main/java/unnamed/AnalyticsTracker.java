/*
 * Adapts the EventTracker interface to a FirebaseAnalytics instance fetched once from the
 * application context at construction. Each tracked event is forwarded by its name, with its data
 * map converted to a Bundle.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralarix.android.app.DralarixApp;

import java.util.Map;

public final class AnalyticsTracker implements EventTracker {

    public final FirebaseAnalytics analytics;

    public AnalyticsTracker() {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(DralarixApp.applicationContext);
        this.analytics = instance;
    }

    public final void logEvent(AnalyticsEvent event, Map data) {
        // The map is turned into a Bundle by MapExtensionsKt.toBundle before being passed on with
        // the event name.
        this.analytics.a(event.getName(), MapExtensionsKt.toBundle(data));
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Map data) {
        // Delegates unchanged, so trackEvent and logEvent always behave identically.
        logEvent(event, data);
    }
}
