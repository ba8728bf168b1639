/*
 * Adapts a camera2 OutputConfiguration to the base wrapper by keeping it, together with a stream
 * id, in an OutputConfigurationState that serves as the wrapped object. The constructor taking a
 * group id and surface and the wrap method both build that state; streamId starts at 1 and
 * setStreamId changes it there. getConfiguration unwraps the platform object that
 * setPhysicalCameraId then edits.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class OutputConfigurationWrapper extends BaseOutputConfigurationWrapper {

    public OutputConfigurationWrapper(int surfaceGroupId, Surface surface) {
        this(new OutputConfigurationState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    public static OutputConfigurationWrapper wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationWrapper(new OutputConfigurationState(outputConfiguration));
    }

    @Override
    public void setStreamId(long streamId) {
        ((OutputConfigurationState) wrapped).streamId = streamId;
    }

    @Override
    public String getPhysicalCameraId() {
        return null;
    }

    @Override
    public void setPhysicalCameraId(String str) {
        ((OutputConfiguration) getConfiguration()).setPhysicalCameraId(str);
    }

    @Override
    public Object getConfiguration() {
        Preconditions.a(wrapped instanceof OutputConfigurationState);
        return ((OutputConfigurationState) wrapped).configuration;
    }

    /**
     * Accepts any object, but getConfiguration and setStreamId cast it to
     * OutputConfigurationState.
     */
    public OutputConfigurationWrapper(Object obj) {
        super(obj);
    }

    public static final class OutputConfigurationState {
        public final OutputConfiguration configuration;
        public long streamId;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigurationState)) {
                return false;
            }
            OutputConfigurationState o_c_state = (OutputConfigurationState) obj;
            // Equal only when the configurations are equal by Objects.equals and the stream ids
            // match.
            if (!Objects.equals(this.configuration,  o_c_state.configuration) || this.streamId !=  o_c_state.streamId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Subtracting from the value shifted left by 5 multiplies it by 31, so the result is
            // Long.hashCode(streamId) XOR 31 times (configuration hash XOR 31).
            int configurationHash = this.configuration.hashCode() ^ 31;
            return Long.hashCode(this.streamId) ^ ((configurationHash << 5) - configurationHash);
        }

        public OutputConfigurationState(OutputConfiguration outputConfiguration) {
            this.streamId = 1;
            this.configuration = outputConfiguration;
        }
    }
}
