/*
 * Creates an AudioFocusRequest.Builder preset with an existing request's settings.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilders {
    public static AudioFocusRequest.Builder createBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }
}
