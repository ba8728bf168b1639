/*
 * Immutable value holding a camera mode, a required maximum bit depth and two on/off flags for
 * preview stabilization and Ultra HDR, exposed through the FeatureSettings.Value getters. equals
 * accepts any FeatureSettings.Value and compares the results of its getters. hashCode mixes the
 * same four values in the same order.
 */
package unnamed;

public final class FeatureSettingsValue extends FeatureSettings.Value {
    public final int cameraMode;
    public final int requiredMaxBitDepth;
    public final boolean previewStabilizationOn;
    public final boolean ultraHdrOn;

    public FeatureSettingsValue(int cameraMode,
                         int requiredMaxBitDepth,
                         boolean previewStabilizationOn,
                         boolean ultraHdrOn) {
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.previewStabilizationOn = previewStabilizationOn;
        this.ultraHdrOn = ultraHdrOn;
    }

    @Override
    public int getCameraMode() {
        return cameraMode;
    }

    @Override
    public int getRequiredMaxBitDepth() {
        return requiredMaxBitDepth;
    }

    @Override
    public boolean isPreviewStabilizationOn() {
        return previewStabilizationOn;
    }

    @Override
    public boolean isUltraHdrOn() {
        return ultraHdrOn;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparison goes through the other object's getters, so any FeatureSettings.Value with
        // equal values matches, whatever its class.
        if (o instanceof FeatureSettings.Value) {
            FeatureSettings.Value that = (FeatureSettings.Value) o;
            return (this.cameraMode == that.getCameraMode()) &&
                    (this.requiredMaxBitDepth == that.getRequiredMaxBitDepth()) &&
                    (this.previewStabilizationOn == that.isPreviewStabilizationOn()) &&
                    (this.ultraHdrOn == that.isUltraHdrOn());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-then-XOR scheme with 1000003 as the other value classes. The two ints are
        // folded in directly.
        int h = 1;
        h *= 1000003;
        h ^= this.cameraMode;
        h *= 1000003;
        h ^= this.requiredMaxBitDepth;
        h *= 1000003;
        // Booleans map to 1231 and 1237, the constants Boolean.hashCode uses, so true and false
        // contribute different bits.
        h ^= this.previewStabilizationOn ? 1231 : 1237;
        h *= 1000003;
        h ^= this.ultraHdrOn ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "FeatureSettings{" +
                "cameraMode=" + cameraMode +
                ", requiredMaxBitDepth=" + requiredMaxBitDepth +
                ", previewStabilizationOn=" + previewStabilizationOn +
                ", ultraHdrOn=" + ultraHdrOn +
                "}";
    }
}
