/*
 * Reads a camera's CameraCharacteristics through a Provider chosen by API level and memoizes the
 * results per instance. getValue serves values from the cache and fills it from the provider,
 * except sensor orientation, which is always read fresh. getSizes lazily derives a SizeMap from
 * the stream configuration map it gets through getValue. isSettingsOverrideSupported queries the
 * provider directly and does not cache.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class CameraCharacteristicsWrapper {
    /**
     * Guarded by the instance lock in getValue, and it holds only non-null values.
     */
    public final Map cache = new HashMap();
    public final String cameraId;
    public final Provider impl;
    public SizeMap sizes = null;

    public CameraCharacteristicsWrapper(CameraCharacteristics cameraCharacteristics, String str) {
        // API 28 and later use Api28CharacteristicsProvider, and older releases use the legacy
        // provider.
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new Api28CharacteristicsProvider(cameraCharacteristics);
        } else {
            this.impl = new LegacyCharacteristicsProvider(cameraCharacteristics);
        }
        this.cameraId = str;
    }

    public static CameraCharacteristicsWrapper create(CameraCharacteristics cameraCharacteristics, String str) {
        return new CameraCharacteristicsWrapper(cameraCharacteristics, str);
    }

    public final boolean isOrientationKey(CameraCharacteristics.Key key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public Object getValue(CameraCharacteristics.Key key) {
        if (isOrientationKey(key)) {
            return this.impl.get(key);
        }
        Object obj;
        synchronized (this) {
            obj = this.cache.get(key);
            if (obj == null) {
                obj = this.impl.get(key);
                // Nulls are not cached, so an absent key reaches the provider on every call.
                if (obj != null) {
                    this.cache.put(key, obj);
                }
            }
        }
        return obj;
    }

    public SizeMap getSizes() {
        if (this.sizes == null) {
            StreamConfigurationMap streamConfigurationMap;
            try {
                streamConfigurationMap = (StreamConfigurationMap) getValue(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException(e.getMessage());
            } catch (AssertionError e2) {
                throw new IllegalArgumentException(e2.getMessage());
            }
            if (streamConfigurationMap != null) {
                this.sizes = SizeMap.create(streamConfigurationMap, new CameraLogTag(this.cameraId));
            } else {
                throw new IllegalArgumentException("StreamConfigurationMap is null!");
            }
        }
        return this.sizes;
    }

    public boolean isSettingsOverrideSupported() {
        if (Build.VERSION.SDK_INT >= 34) {
            int[] iArr = (int[]) this.impl.get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES);
            if (iArr != null) {
                for (int i : iArr) {
                    // True as soon as any entry equals 1; a null array or an API level below 34
                    // yields false.
                    if (i == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public interface Provider {
        Object get(CameraCharacteristics.Key key);
    }
}
