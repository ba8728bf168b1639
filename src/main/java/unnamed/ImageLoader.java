/*
 * Builds a blurred image of one view and shows it in an ImageView. createBuilder makes a builder
 * that gathers radius, padding and border color into one BlurConfig. forView turns it into a
 * request holding that same config object, so later builder setters change requests already made.
 * The request's into method records the target's measured size in the config, then blurs either on
 * a BlurTask with a callback or at once through BlurHelper.blurView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public static final String TAG = "se";

    public static String getTag() {
        return TAG;
    }

    public static ImageLoaderBuilder createBuilder(Context context) {
        return new ImageLoaderBuilder(context);
    }

    public static class ImageLoaderBuilder {
        public final Context context;
        public final View placeholderView;
        public int durationMillis = 300;
        public boolean hasCustomDuration;
        public boolean crossFadeEnabled;
        public final BlurConfig options;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
            // The throwaway view carries the class tag and is not passed to requests.
            placeholderView = new View(context);
            placeholderView.setTag(getTag());
            options = new BlurConfig();
        }

        public ImageLoaderBuilder setDurationMillis(int durationMillis) {
            // The duration and its flag are stored only on the builder; forView does not pass them
            // on.
            hasCustomDuration = true;
            this.durationMillis = durationMillis;
            return this;
        }

        public ImageLoaderBuilder enableCrossFade() {
            crossFadeEnabled = true;
            return this;
        }

        public ImageLoaderRequest forView(View targetImageView) {
            // The crossFadeEnabled flag becomes the request's renderAsync switch, choosing the
            // background path in into.
            return new ImageLoaderRequest(context, targetImageView, options, crossFadeEnabled);
        }

        public ImageLoaderBuilder setRadius(int blurRadius) {
            options.radius = blurRadius;
            return this;
        }

        public ImageLoaderBuilder setPadding(int imagePadding) {
            options.padding = imagePadding;
            return this;

        }

        public ImageLoaderBuilder setBorderColor(int borderColor) {
            options.borderColor = borderColor;
            return this;
        }
    }

    public static class ImageLoaderRequest {
        public final Context context;
        public final View targetView;
        public final BlurConfig options;
        public final boolean renderAsync;

        public ImageLoaderRequest(Context context, View targetView, BlurConfig options, boolean renderAsync) {
            this.context = context;
            this.targetView = targetView;
            this.options = options;
            this.renderAsync = renderAsync;
        }

        public void into(ImageView imageView) {
            // The size is read at call time, so it reflects the last layout pass of the target
            // view, and it overwrites the shared config's width and height.
            options.width = targetView.getMeasuredWidth();
            options.height = targetView.getMeasuredHeight();

            if (renderAsync) {

                // On this path the image is set inside the callback, so into returns before the
                // drawable is shown.
                new BlurTask(
                        targetView,
                        options, (Bitmap blurredBitmap) -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), blurredBitmap);
                    imageView.setImageDrawable(bitmapDrawable);
                }).start();
            } else {
                // Blurs on the calling thread and sets the drawable before returning.
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), BlurHelper.blurView(targetView, options)));
            }
        }

    }
}
