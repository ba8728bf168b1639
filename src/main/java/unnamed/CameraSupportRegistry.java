/*
 * Keeps one CameraSurfaceCombinations per camera id and routes surface and stream-spec queries to
 * the entry for the requested camera. The constructors fill the map once through initCameras,
 * using either a supplied CamcorderProfileSource or a default that calls the platform
 * CamcorderProfile API. createUseCase returns null for an unknown camera id, while bindUseCases
 * throws IllegalArgumentException for one.
 */
package unnamed;

import android.content.Context;
import android.media.CamcorderProfile;
import android.util.Pair;
import android.util.Size;

import androidx.camera.core.CameraUnavailableException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CameraSupportRegistry implements CameraSurfaceManager {
    /**
     * Keyed by camera id; calling initCameras again replaces the entries for ids already present.
     */
    public final Map<String, CameraSurfaceCombinations> cameras = new HashMap();
    public final CamcorderProfileSource profiles;

    // Default profile source backed by the platform CamcorderProfile API.
    private static class Helper implements CamcorderProfileSource {
        Helper() {
        }

        @Override
        public CamcorderProfile findProfile(int arg0, int arg1) {
            return CamcorderProfile.get(arg0, arg1);
        }

        @Override
        public boolean isSupported(int arg0, int arg1) {
            return CamcorderProfile.hasProfile(arg0, arg1);
        }
    }

    @Override
    public SurfaceSpec createUseCase(int supportedHardwareLevel, String cameraId, int imageFormat, Size surfaceSize) {
        CameraSurfaceCombinations combinations = this.cameras.get(cameraId);
        if (combinations != null) {
            return combinations.resolveSurfaceSpec(supportedHardwareLevel, imageFormat, surfaceSize);
        }
        return null;
    }

    @Override
    public Pair bindUseCases(int targetHardwareLevel, String cameraId, List existingUseCases, Map newUseCaseResolutions, boolean cameraSelected, boolean mustHaveViewfinder) {
        // The empty check runs before the lookup, so an empty request fails even for a known
        // camera.
        ArgumentChecks.checkArgument(!newUseCaseResolutions.isEmpty(), "No new use cases to be bound.");
        CameraSurfaceCombinations combinations = this.cameras.get(cameraId);
        if (combinations != null) {
            return combinations.resolveStreamSpecs(targetHardwareLevel, existingUseCases, newUseCaseResolutions, cameraSelected, mustHaveViewfinder);
        }
        throw new IllegalArgumentException("No such camera id in supported combination list: " + cameraId);
    }

    public final void initCameras(Context context, CameraManagerWrapper cameraManagerCompat, Set availableCameraIds) throws CameraUnavailableException {
        ArgumentChecks.checkNotNull(context);
        for (String str : (Set<String>) availableCameraIds) {
            this.cameras.put(str, new CameraSurfaceCombinations(context, str, cameraManagerCompat, this.profiles));
        }
    }

    public CameraSupportRegistry(Context context, Object cameraManager, Set availableCameraIds) throws CameraUnavailableException {
        this(context, new Helper(), cameraManager, availableCameraIds);
    }

    /**
     * profiles must be stored before initCameras runs because each CameraSurfaceCombinations is
     * built with it.
     */
    public CameraSupportRegistry(Context context, CamcorderProfileSource profiles, Object cameraManager, Set availableCameraIds) throws CameraUnavailableException {
        ArgumentChecks.checkNotNull(profiles);
        this.profiles = profiles;
        // A cameraManager that is already a CameraManagerWrapper is used as is; any other object,
        // including null, is ignored and a wrapper is built from the context instead.
        initCameras(context, cameraManager instanceof CameraManagerWrapper ? (CameraManagerWrapper) cameraManager : CameraManagerWrapper.create(context), availableCameraIds);
    }
}
