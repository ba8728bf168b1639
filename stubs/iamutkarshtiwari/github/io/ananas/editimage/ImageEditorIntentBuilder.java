/*
 * Stand-in for the unserved Ananas image editor library: builds the Intent that opens
 * EditImageActivity on a source image with the chosen editing features.
 */
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

public class ImageEditorIntentBuilder {

    private final Intent intent;
    private final String sourcePath, outputPath;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        intent = new Intent(context, EditImageActivity.class);
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    private ImageEditorIntentBuilder with(String feature) {
        intent.putExtra(feature, true);
        return this;
    }

    public ImageEditorIntentBuilder withAddText() {
        return with("add_text_feature");
    }

    public ImageEditorIntentBuilder withPaintFeature() {
        return with("paint_feature");
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return with("filter_feature");
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return with("brightness_feature");
    }

    public ImageEditorIntentBuilder withSaturationFeature() {
        return with("saturation_feature");
    }

    public ImageEditorIntentBuilder withBeautyFeature() {
        return with("beauty_feature");
    }

    public ImageEditorIntentBuilder forcePortrait(boolean force) {
        intent.putExtra("force_portrait", force);
        return this;
    }

    public Intent build() throws Exception {
        if (sourcePath == null || sourcePath.trim().isEmpty()) {
            throw new Exception("Source image path required. Use withSourcePath(path) to provide the source image path.");
        }
        if (outputPath == null || outputPath.trim().isEmpty()) {
            throw new Exception("Output image path required. Use withOutputPath(path) to provide the output image path.");
        }
        return intent.putExtra("source_path", sourcePath).putExtra("output_path", outputPath);
    }
}
