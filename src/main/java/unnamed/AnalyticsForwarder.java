/*
 * Filters events from the measurement SDK and relays each accepted one to an AnalyticsSink's
 * receiver as a message bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsForwarder implements AppMeasurementSdk.OnEventListener {

    public final AnalyticsSink sink;

    public AnalyticsForwarder(AnalyticsSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        // Events with no origin, or whose name EventNameValidator rejects, are dropped with
        // nothing forwarded.
        if (origin == null || !EventNameValidator.isValidEventName(name)) {
            return;
        }

        Bundle eventBundle = new Bundle();
        eventBundle.putString("name", name);
        eventBundle.putLong("timestampInMillis", timestampMillis);
        eventBundle.putBundle("params", params);

        // The bundle holds the name, the timestamp and the original params bundle, sent with code
        // 3.
        AnalyticsSink.getReceiver(sink).onMessageTriggered(3, eventBundle);
    }
}
