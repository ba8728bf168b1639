/*
 * Fans each analytics event out to two trackers. logEvent checks that event and data are non-null,
 * then passes the same pair to firebaseAnalytics first and to traceAnalytics second.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AnalyticsTracker2 {
    public final AnalyticsTracker firebaseAnalytics;
    public final AddTraceTracker traceAnalytics;

    public AnalyticsTracker2(AnalyticsTracker firebaseAnalytic, AddTraceTracker addtraceAnalytic) {
        Intrinsics.checkNotNullParameter(firebaseAnalytic, "firebaseAnalytic");
        Intrinsics.checkNotNullParameter(addtraceAnalytic, "addtraceAnalytic");
        this.firebaseAnalytics = firebaseAnalytic;
        this.traceAnalytics = addtraceAnalytic;
    }

    public final void logEvent(AnalyticsEvent event, Map data) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(data, "data");
        // If this first call throws, traceAnalytics never receives the event.
        firebaseAnalytics.trackEvent(event, data);
        traceAnalytics.trackEvent(event, data);
    }
}
