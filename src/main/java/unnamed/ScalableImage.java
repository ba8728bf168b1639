/*
 * Holds an image's pixel size, three text labels and an optional bitmap, and produces resized
 * copies of it. scale builds a new instance with the same labels, and when a bitmap is set it also
 * resizes that bitmap to the new size, leaving this instance unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

public class ScalableImage {
    public final int height;
    public final int width;
    public final String title;
    public final String subtitle;
    public final String caption;

    public Bitmap bitmap;

    public ScalableImage(
            int width,
            int height,
            String title,
            String subtitle,
            String caption) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    public ScalableImage scale(float scale) {
        // Sizes are truncated toward zero: 101 by 50 at scale 0.5 gives 50 by 25.
        ScalableImage scaleImage = new ScalableImage(
                (int) ((float) width * scale),
                (int) ((float) height * scale),
                this.title,
                this.subtitle,
                this.caption
        );

        if (this.bitmap != null) {

            // The last argument turns on bilinear filtering; a width or height truncated to 0
            // makes this call throw IllegalArgumentException.
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(
                    this.bitmap,
                    scaleImage.width,
                    scaleImage.height,
                    true
            );
            scaleImage.setBitmap(scaleBitmap);
        }
        return scaleImage;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getHeight() {
        return this.height;
    }

    public String getTitle() {
        return this.title;
    }

    public int getWidth() {
        return this.width;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
