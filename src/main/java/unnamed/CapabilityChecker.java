/*
 * Reports whether a camera lists the given capability constant in its available-capabilities
 * array, scanning it linearly; a missing array counts as not having the capability.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public abstract class CapabilityChecker {
    public static boolean hasCapability(CameraCharacteristicsWrapper cameraCharacteristicsWrapper, int i) {
        int[] capabilities = (int[]) cameraCharacteristicsWrapper.getValue(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (int capability : capabilities) {
                if (capability == i) {
                    return true;
                }
            }
        }
        return false;
    }
}
