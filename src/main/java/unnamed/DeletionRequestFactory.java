/*
 * Creates a new builder for an Android ad-services measurement deletion request.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
