/*
 * Adds image-capture options on top of the base extender's work. After super.a handles the config,
 * the method requires an ImageCaptureConfig, lets the factory fill a fresh options builder when
 * g0() passes, and passes c()'s result to optionBuilder.e. The shared instance uses a default
 * factory.
 */
package unnamed;

import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.i;
import androidx.camera.core.impl.y;

/**
 * Copies image capture settings from a use case config into a capture config builder.
 */
public final class ImageCaptureExtender extends CaptureExtender {

    /**
     * Shared instance of ImageCaptureExtender
     */
    public static final ImageCaptureExtender instance;

    static {
        instance = new ImageCaptureExtender(new CaptureOptionsFactory());
    }

    public final CaptureOptionsFactory optionsFactory;

    public ImageCaptureExtender(CaptureOptionsFactory optionsFactory) {
        this.optionsFactory = optionsFactory;
    }

    @Override
    public void a(y cameraConfig, i.a optionBuilder) {
        super.a(cameraConfig, optionBuilder);

        // The check runs after super.a, so a wrong config type throws only after the base step has
        // already acted on optionBuilder.
        if (!(cameraConfig instanceof ImageCaptureConfig)) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }

        ImageCaptureConfig imageCaptureConfig = (ImageCaptureConfig) cameraConfig;
        OptionsHolder.OptionsBuilder extenderOptions = new OptionsHolder.OptionsBuilder();

        if (imageCaptureConfig.g0()) {
            optionsFactory.a(imageCaptureConfig.Z(), extenderOptions);
        }

        optionBuilder.e(extenderOptions.c());
    }
}
