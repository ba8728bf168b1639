/*
 * Builds a platform MultiResolutionStreamInfo from a stream size and physical camera id, keeping
 * that constructor call in one place.
 */
package unnamed;

import android.hardware.camera2.params.MultiResolutionStreamInfo;

public abstract class MultiResolutionStreamInfoFactory {

    public static MultiResolutionStreamInfo create(int streamWidth, int streamHeight, String physicalCameraId) {
        return new MultiResolutionStreamInfo(streamWidth, streamHeight, physicalCameraId);
    }
}
