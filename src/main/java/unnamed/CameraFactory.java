/*
 * Declares a factory that makes a camera object from a TrackInfoProvider and a Context; DEFAULT
 * forwards both arguments to the static createDefault.
 */
package unnamed;

import android.content.Context;

public interface CameraFactory {
    CameraFactory DEFAULT = (trackInfoProvider, context) -> createDefault(trackInfoProvider, context);

    static androidx.camera.core.impl.f createDefault(TrackInfoProvider trackInfoProvider, Context context) {
        return null;
    }

    androidx.camera.core.impl.f create(TrackInfoProvider trackInfoProvider, Context context);
}
