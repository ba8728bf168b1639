/*
 * Wraps a camera2 OutputConfiguration and forwards stream use case, dynamic range profile and
 * mirror mode to it. Each setter goes through getConfiguration, which runs
 * Preconditions.checkArgument on the held object being an OutputConfiguration before returning it
 * for the cast.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class OutputConfigurationWrapper2 extends OutputConfigurationWrapper {
    public OutputConfigurationWrapper2(int i, Surface surface) {
        this(new OutputConfiguration(i, surface));
    }

    /**
     * Wraps an existing configuration, the same as the Object constructor.
     */
    public static OutputConfigurationWrapper2 wrap2(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationWrapper2(outputConfiguration);
    }

    @Override
    public void setStreamUseCase(long j) {
        // -1 is skipped, so the configuration keeps whatever stream use case it already had.
        if (j != -1) {
            ((OutputConfiguration) getConfiguration()).setStreamUseCase(j);
        }
    }

    @Override
    public void setDynamicRangeProfile(long j) {
        ((OutputConfiguration) getConfiguration()).setDynamicRangeProfile(j);
    }

    @Override
    public void setMirrorMode(int i) {
        ((OutputConfiguration) getConfiguration()).setMirrorMode(i);
    }

    @Override
    public Object getConfiguration() {
        Preconditions.checkArgument(outputConfiguration instanceof OutputConfiguration);
        return outputConfiguration;
    }

    public OutputConfigurationWrapper2(Object obj) {
        super(obj);
    }
}
