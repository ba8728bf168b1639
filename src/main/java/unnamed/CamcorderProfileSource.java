/*
 * Checks for and fetches a CamcorderProfile by camera id and quality.
 */
package unnamed;

import android.media.CamcorderProfile;

public interface CamcorderProfileSource {
    boolean isSupported(int cameraId, int quality);

    CamcorderProfile findProfile(int cameraId, int quality);
}
