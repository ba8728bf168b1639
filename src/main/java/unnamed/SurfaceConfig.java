/*
 * Immutable value that pairs a config type, a config size and a stream use case. The constructor
 * rejects a null type or size. equals, hashCode and toString all cover the same three fields, so
 * equal configs hash alike.
 */
package unnamed;

public final class SurfaceConfig extends SurfaceConfigBase {
    public final SurfaceConfigBase.ConfigType configType;
    public final SurfaceConfigBase.ConfigSize configSize;
    public final long streamUseCase;

    public SurfaceConfig(SurfaceConfigBase.ConfigType configType, SurfaceConfigBase.ConfigSize configSize, long streamUseCase) {
        // Type is checked before size, so when both are null the message names configType.
        if (configType == null) {
            throw new NullPointerException("Null configType");
        } else {
            this.configType = configType;
            if (configSize == null) {
                throw new NullPointerException("Null configSize");
            } else {
                this.configSize = configSize;
                this.streamUseCase = streamUseCase;
            }
        }
    }

    @Override
    public SurfaceConfigBase.ConfigSize getConfigSize() {
        return this.configSize;
    }

    @Override
    public SurfaceConfigBase.ConfigType getConfigType() {
        return this.configType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SurfaceConfigBase) {
            SurfaceConfigBase config = (SurfaceConfigBase) other;
            return this.configType.equals(config.getConfigType()) && this.configSize.equals(config.getConfigSize()) && this.streamUseCase == config.getStreamUseCase();
        } else {
            return false;
        }
    }

    @Override
    public long getStreamUseCase() {
        return this.streamUseCase;
    }

    @Override
    public int hashCode() {
        int configTypeHash = this.configType.hashCode();
        int configSizeHash = this.configSize.hashCode();
        int result = 1;
        long useCase = this.streamUseCase;
        // Each step multiplies by 1000003 and XORs in the next field's hash; the long is folded to
        // an int by XOR of its high and low halves, so a use case of 1 contributes 1.
        return (((result * 1000003 ^ configTypeHash) * 1000003 ^ configSizeHash) * 1000003 ^ (int) (useCase ^ useCase >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The output looks like SurfaceConfig{configType=…, configSize=…, streamUseCase=…}, using
        // each field's own toString.
        builder.append("SurfaceConfig{configType=");
        builder.append(this.configType);
        builder.append(", configSize=");
        builder.append(this.configSize);
        builder.append(", streamUseCase=");
        builder.append(this.streamUseCase);
        builder.append("}");
        return builder.toString();
    }
}
