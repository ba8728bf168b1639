/*
 * Static helper that returns a new AudioFocusRequest.Builder for a focus gain type.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
    public static AudioFocusRequest.Builder newBuilder(int gainType) {
        return new AudioFocusRequest.Builder(gainType);
    }
}
