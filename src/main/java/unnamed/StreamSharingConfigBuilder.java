package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.UUID;

/**
 * Config builder for {@link StreamSharingUseCase}.
 */
public class StreamSharingConfigBuilder implements UseCaseConfig.Builder {

    public final MutableOptionsBundle mutableConfig;

    /**
     * Creates a new config builder.
     */
    public StreamSharingConfigBuilder() {
        // Starts from an empty bundle, which always passes the target class check.
        this(MutableOptionsBundle.create());
    }

    @Override
    public MutableConfig getMutableConfig() {
        return mutableConfig;
    }

    @Override
    @NonNull
    public StreamSharingConfig getUseCaseConfig() {
        return new StreamSharingConfig(OptionsBundle.from(mutableConfig));
    }

    /**
     * Sets stream sharing's capture type.
     *
     * @param captureMode the capture type.
     * @return this {@link StreamSharingConfigBuilder}.
     */
    @NonNull
    public StreamSharingConfigBuilder setCaptureMode(@NonNull UseCaseConfigFactory.CaptureType captureMode) {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, captureMode);
        return this;
    }

    /**
     * Sets the target class of the stream sharing use case.
     *
     * @param targetClass Class of the stream sharing use case.
     * @return the current Builder modified with the target class set.
     */
    @NonNull
    public StreamSharingConfigBuilder setTargetClass(@NonNull Class<StreamSharingUseCase> targetClass) {
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_CLASS, targetClass);

        // Ensure it has a target name.
        if (getMutableConfig().retrieveOption(TargetConfig.OPTION_TARGET_NAME, null) == null) {
            // An existing name is kept. Otherwise the name is the canonical class name, a dash and
            // a random UUID, so each builder without a name gets a distinct one.
            setTargetName(targetClass.getCanonicalName() + "-" + UUID.randomUUID());
        }

        return this;
    }

    /**
     * Sets the target name of the stream sharing use case.
     *
     * @param targetName the target name.
     * @return the current Builder modified with the target name set.
     */
    @NonNull
    public StreamSharingConfigBuilder setTargetName(@NonNull String targetName) {
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_NAME, targetName);
        return this;
    }

    /**
     * Wraps an existing bundle. A bundle already aimed at another use case class is rejected with
     * IllegalArgumentException; one with no target class is accepted. The capture type and target
     * class are then overwritten, and a target name is added if none exists.
     */
    public StreamSharingConfigBuilder(@NonNull MutableOptionsBundle mutableConfig) {
        this.mutableConfig = mutableConfig;
        Class<?> oldConfigClass = (Class<?>) mutableConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, null);
        if (oldConfigClass != null && !oldConfigClass.equals(StreamSharingUseCase.class)) {
            throw new IllegalArgumentException(
                    "Invalid target class configuration for "
                            + this
                            + ": "
                            + oldConfigClass);
        }

        setCaptureMode(UseCaseConfigFactory.CaptureType.STREAM_SHARING);
        setTargetClass(StreamSharingUseCase.class);
    }
}
