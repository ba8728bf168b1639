/*
 * Turns cover images into decorated bitmaps on Android. It loads an image from a content Uri,
 * crops or letterboxes it, masks it into circles or rounded squares with optional white frames,
 * builds a fixed 900x450 card, and writes results as files in the app cache. One shared INSTANCE
 * works with mutable static defaults. The setters change those defaults, and the $default helpers
 * read them at call time, picking default arguments from bits of a mask. The card path draws the
 * background, then the cover, then the equalizer strip on one canvas, because the background's
 * rounded clip stays active for the later draws. The masking and card methods return null when
 * given a recycled bitmap.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Apart from the static defaults, every drawing method allocates its own Paint and Canvas, so
 * calls share no drawing state.
 */
public final class CoverArtProcessor {
    /**
     * This is the receiver that the static computeFitSize overload passes to its $default helper.
     */
    public static final CoverArtProcessor INSTANCE = new CoverArtProcessor();

    /**
     * computeFitSize$default reads this for both target sides: the width as is, and the height as
     * (int)(defaultWidth * 1.28), so 400 gives 512.
     */
    public static int defaultWidth = 400;
    /**
     * Changed through setDefaultHeight; computeFitSize$default derives its height default from
     * defaultWidth rather than from this field.
     */
    public static int defaultHeight = 200;
    public static int defaultSize = 250;

    /**
     * Bits 4 and 8 of mask stand for targetWidth and targetHeight, and a set bit discards the
     * passed value. With both bits set, a 1000x500 image fits into 400x512 and yields 400x200.
     */
    public static Pair<Integer, Integer> computeFitSize$default(CoverArtProcessor processor, Integer origWidth, Integer origHeight,
            int targetWidth, int targetHeight, int mask, Object marker) {
        return processor.computeFitSize(origWidth, origHeight,
                (mask & 4) != 0 ? defaultWidth : targetWidth,
                (mask & 8) != 0 ? (int) (defaultWidth * 1.28) : targetHeight);
    }

    /**
     * Bit 4 replaces showEq with false, which makes the card include the equalizer strip.
     */
    public static Bitmap composeCoverCard$default(CoverArtProcessor processor, Context context, Bitmap bitmap,
            boolean showEq, int mask, Object marker) {
        return processor.composeCoverCard(context, bitmap, (mask & 4) != 0 ? false : showEq);
    }

    /**
     * padding always comes from the argument; bit 4 sets strokeWidth to 32 and bit 8 turns the
     * border on.
     */
    public static Bitmap createRoundedBitmap$default(CoverArtProcessor processor, Bitmap bitmap, int padding,
            int strokeWidth, boolean isBorderVisible, int mask, Object marker) {
        return processor.createRoundedBitmap(bitmap, padding,
                (mask & 4) != 0 ? 32 : strokeWidth,
                (mask & 8) != 0 ? true : isBorderVisible);
    }

    /**
     * Bits 2, 4 and 8 replace strokeWidth, cornerRadius and padding with 4, 32 and 16. With those
     * defaults a 200x100 image gets a 240x140 frame.
     */
    public static Bitmap createFramedRoundedBitmap$default(CoverArtProcessor processor, Bitmap bitmap, int strokeWidth,
            float cornerRadius, int padding, int mask, Object marker) {
        return processor.createFramedRoundedBitmap(bitmap,
                (mask & 2) != 0 ? 4 : strokeWidth,
                (mask & 4) != 0 ? 32.0F : cornerRadius,
                (mask & 8) != 0 ? 16 : padding);
    }

    /**
     * Bits 4 and 8 fall back to the file name image.jpg and JPEG compression.
     */
    public static Uri saveToCache$default(CoverArtProcessor processor, Context context, Bitmap bitmap, String filename,
            Bitmap.CompressFormat format, int mask, Object marker) {
        return processor.saveToCache(context, bitmap,
                (mask & 4) != 0 ? "image.jpg" : filename,
                (mask & 8) != 0 ? Bitmap.CompressFormat.JPEG : format);
    }

    /**
     * Reshapes the cover so that width divided by height equals targetRatio. It keeps the height
     * of a landscape image and the width of any other, then letterboxes the whole image into that
     * size. For 1000x500 with ratio 1, the canvas is 500x500 and the image lands as 500x250 at y
     * offset 125.
     */
    public final Bitmap scaleCover(Bitmap coverBitmap, float targetRatio) {
        Intrinsics.checkNotNullParameter(coverBitmap, "coverBitmap");

        float newWidth;
        float newHeight;

        // A square image takes the else branch, so its width is kept.
        if (coverBitmap.getWidth() > coverBitmap.getHeight()) {
            newHeight = (float) coverBitmap.getHeight();
            newWidth = newHeight * targetRatio;
        } else {
            newWidth = (float) coverBitmap.getWidth();
            newHeight = newWidth / targetRatio;
        }

        return fitToCanvas(coverBitmap, newWidth, newHeight);
    }

    /**
     * Paints the equalizer strip from assets at a fixed spot on a 900x450 card. Any failure,
     * including an undecodable asset, is caught and printed, and the canvas is left as it was.
     */
    public final void drawRectangleEqualizer(Context context, Canvas canvas) {
        Object result;
        try {
            InputStream is = context.getAssets().open("ffmpeg/rectangle_equalizer.png");
            Bitmap eq;
            try {
                eq = BitmapFactory.decodeStream(is);
            } catch (Throwable throwable) {
                // closeFinally closes the stream and attaches any close failure to the decode
                // error, so the asset is released on both paths.
                kotlin.io.CloseableKt.closeFinally(is, throwable);
                throw throwable;
            }
            kotlin.io.CloseableKt.closeFinally(is, null);

            // decodeStream returns null for data it cannot decode; this check turns that into an
            // exception, which the outer catch prints.
            Intrinsics.checkNotNull(eq);

            // A strip 418 px wide at x 450 ends at 868. That leaves the same 32 px right margin
            // that the cover leaves on the left of the 900 px card.
            int eqW = 418;
            int eqH = 45;

            Bitmap scaledEq = Bitmap.createScaledBitmap(eq, eqW, eqH, true);

            Paint eqPaint = new Paint();
            eqPaint.setAntiAlias(true);

            int x = 450;
            // y 132 with height 45 puts the strip between rows 132 and 177.
            int y = 132;

            canvas.drawBitmap(scaledEq, (float) x, (float) y, eqPaint);

            eq.recycle();
            scaledEq.recycle();

            result = kotlin.Unit.INSTANCE;
        } catch (Throwable err) {
            result = err;
        }

        // result holds Unit on success or the caught Throwable, and only the Throwable case is
        // printed.
        Throwable exception = result instanceof Throwable ? (Throwable) result : null;
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /**
     * This is the card size that drawRoundedBackground and the fixed offsets in the other card
     * methods assume.
     */
    public final Bitmap createBlankBitmap() {
        return Bitmap.createBitmap(900, 450, Bitmap.Config.ARGB_8888);
    }

    public final void drawRoundedBackground(Canvas canvas) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        RectF bgRect = new RectF(0f, 0f, 900f, 450f);
        Path clipPath = new Path();
        clipPath.addRoundRect(bgRect, 64f, 64f, Path.Direction.CW);
        // The clip is not saved and restored, so it stays on the canvas and also trims the cover
        // and equalizer drawn after it. Calling this first is what gives the whole card round
        // corners.
        canvas.clipPath(clipPath);
        // Filling after clipping paints white only inside the 64 px rounded outline, so the
        // corners stay transparent.
        canvas.drawRect(bgRect, bgPaint);
    }

    /**
     * Draws the whole source stretched into a 386x386 rounded square at (32, 32). A non-square
     * image is scaled unevenly rather than cropped. 32 + 386 + 32 equals the 450 px card height,
     * so the top and bottom margins match.
     */
    public final void drawRoundedCover(Canvas canvas, Bitmap bitmap) {
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        int targetSize = 386;

        Bitmap roundedBitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(roundedBitmap);

        Path path = new Path();
        path.addRoundRect(new RectF(0f, 0f, targetSize, targetSize), 64f, 64f, Path.Direction.CW);
        // Clipping the offscreen canvas before drawing masks the cover to the rounded shape
        // without touching the card's own clip.
        roundedCanvas.clipPath(path);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0f, 0f, targetSize, targetSize);
        roundedCanvas.drawBitmap(bitmap, src, dst, bitmapPaint);

        canvas.drawBitmap(roundedBitmap, 32f, 32f, bitmapPaint);
        // Only the offscreen copy is released once drawn; the caller's bitmap is left alone.
        roundedBitmap.recycle();
    }

    /**
     * Decodes through ImageDecoder on API 28 and up, otherwise through MediaStore. Any Throwable,
     * including a checked IOException, reaches the caller unchanged through sneakyThrow.
     */
    public final Bitmap loadBitmapFromUri(Context context, Uri imageUri) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(imageUri, "imageUri");

            Bitmap bitmap;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), imageUri);
                Intrinsics.checkNotNullExpressionValue(source, "createSource(...)");
                // The software allocator yields an ordinary heap bitmap. A hardware bitmap cannot
                // be drawn by the software canvases this class creates.
                bitmap = ImageDecoder.decodeBitmap(source, (decoder, info, src) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
                Intrinsics.checkNotNull(bitmap);
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                Intrinsics.checkNotNull(bitmap);
            }

            return bitmap;
        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    /**
     * Static entry that fits into the default target. Mask 12 sets both bits, so targetWidth and
     * targetHeight come from defaultWidth, and the 0, 0 passed here are ignored.
     */
    public static Pair<Integer, Integer> computeFitSize(Integer origWidth, Integer origHeight) {
        return computeFitSize$default(INSTANCE, origWidth, origHeight, 0, 0, 12, null);
    }

    public final int getDefaultSize() {
        return defaultSize;
    }

    /**
     * Fits origWidth x origHeight inside targetWidth x targetHeight without changing the aspect
     * ratio. When the target is relatively wider, the height is pinned and the width derived;
     * otherwise the width is pinned. For 500x1000 into 400x512, aspect 0.5 is below 0.78, so the
     * result is 256x512. Both boxed sizes must be non-null or checkNotNull throws, and derived
     * sides are truncated by the int cast.
     */
    public final Pair<Integer, Integer> computeFitSize(Integer origWidth, Integer origHeight, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNull(origWidth);
        float origWidthF = (float) origWidth.intValue();
        Intrinsics.checkNotNull(origHeight);
        float origAspect = origWidthF / (float) origHeight.intValue();
        float targetAspect = (float) targetWidth / (float) targetHeight;

        int newWidth;
        int newHeight;

        if (targetAspect > origAspect) {
            newHeight = targetHeight;
            newWidth = (int) (newHeight * origAspect);
        } else {
            newWidth = targetWidth;
            newHeight = (int) (newWidth / origAspect);
        }

        return new Pair<Integer, Integer>(newWidth, newHeight);
    }

    /** Crops to a circle with a blue bottom gradient; when showEq is false, places it on the equalizer backdrop. */
    public final Bitmap createCircularEqualizerCover(Context context, Bitmap bitmap, boolean showEq) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        // A recycled bitmap cannot be read, so the method logs and returns null instead of
        // throwing.
        if (bitmap.isRecycled()) {
            Log.e("FileOperations", "Error: Input bitmap is recycled");
            return null;
        }

        Bitmap equalizerRaw = null;

        // The backdrop is loaded only when showEq is false. A missing asset is logged, and a null
        // decode result leaves equalizerRaw null; both cases end by returning the bare circle.
        if (!showEq) {
            try {
                InputStream is = context.getAssets().open("ffmpeg/equalizer.png");
                Bitmap eq;
                try {
                    eq = BitmapFactory.decodeStream(is);
                } catch (Throwable throwable) {
                    kotlin.io.CloseableKt.closeFinally(is, throwable);
                    throw throwable;
                }
                kotlin.io.CloseableKt.closeFinally(is, null);
                equalizerRaw = eq;
            } catch (Exception err) {
                Log.e("FileOperations", "Error: Failed to load equalizer.png from assets: " + err.getMessage());
            }
        }

        // Center-crops to a square: for 1200x800 the side is 800, x is 200 and y is 0.
        int squareSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - squareSize) / 2;
        int y = (bitmap.getHeight() - squareSize) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, x, y, squareSize, squareSize);
        Intrinsics.checkNotNullExpressionValue(square, "createBitmap(...)");

        // The crop is always scaled to 810x810, whatever its resolution.
        int size = 810;
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);

        Bitmap gradientBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas gradientCanvas = new Canvas(gradientBitmap);

        Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The gradient is transparent for the top 55% of the height, then blends towards blue at
        // alpha 180 at the bottom edge.
        Shader shader = new LinearGradient(
                0f, 0f, 0f, (float) size,
                new int[]{
                        Color.argb(0, 255, 255, 255),
                        Color.argb(0, 255, 255, 255),
                        Color.argb(180, 0, 0, 255)
                },
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(shader);

        // The cover is drawn first so that the gradient rectangle composites on top of it with
        // SRC_OVER.
        gradientCanvas.drawBitmap(scaled, 0f, 0f, null);

        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        gradientCanvas.drawRect(0f, 0f, (float) size, (float) size, gradientPaint);

        Bitmap circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circleBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, size, size);
        RectF rectF = new RectF(rect);

        circleCanvas.drawARGB(0, 0, 0, 0);
        // The opaque oval acts as the mask. SRC_IN keeps gradientBitmap pixels only where the oval
        // was painted, leaving the square's corners transparent.
        circleCanvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        circleCanvas.drawBitmap(gradientBitmap, rect, rect, paint);
        paint.setXfermode(null);

        if (equalizerRaw != null) {
            // The combined image takes the backdrop's size, not 810.
            Bitmap combined = Bitmap.createBitmap(equalizerRaw.getWidth(), equalizerRaw.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas combinedCanvas = new Canvas(combined);

            combinedCanvas.drawBitmap(equalizerRaw, 0f, 0f, null);

            // Centers the circle on the backdrop, then shifts it 14 px down; a 1000x1000 backdrop
            // would put it at (95, 109).
            float eqX = (equalizerRaw.getWidth() - size) / 2f;
            float eqY = (equalizerRaw.getHeight() - size) / 2f;

            float yOffset = 14f;
            combinedCanvas.drawBitmap(circleBitmap, eqX, eqY + yOffset, null);

            return combined;
        } else {
            return circleBitmap;
        }
    }

    /**
     * The output grows by borderWidth on each axis, not by twice that. The shader anchors the
     * source at (0, 0), so the added right and bottom strip repeats edge pixels (CLAMP). For
     * 100x100 and border 10, the canvas is 110x110 with center 55 and fill radius 55. The white
     * ring is drawn at radius 50 with width 10, covering radii 45 to 55, inside the circle's edge.
     */
    public final Bitmap createCircleBitmap(Bitmap bitmap, int borderWidth) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        if (bitmap.isRecycled()) {
            return null;
        }

        int targetWidth = bitmap.getWidth() + borderWidth;
        int targetHeight = bitmap.getHeight() + borderWidth;

        Bitmap framed = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        Canvas canvas = new Canvas(framed);

        float radius = Math.min(targetWidth, targetHeight) / 2f;

        // Integer halves are used, so an odd side puts the center half a pixel left of or above
        // the true middle.
        canvas.drawCircle((float) (targetWidth / 2), (float) (targetHeight / 2), radius, paint);

        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth((float) borderWidth);

        canvas.drawCircle((float) (targetWidth / 2), (float) (targetHeight / 2), radius - (borderWidth / 2), paint);

        return framed;
    }

    /** Composes a 900x450 card with a rounded background, the cover image and, when showEq is false, the equalizer strip. */
    public final Bitmap composeCoverCard(Context context, Bitmap bitmap, boolean showEq) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        // Returns null for a recycled bitmap before any card is allocated.
        if (bitmap.isRecycled()) {
            return null;
        }

        Bitmap card = createBlankBitmap();
        Canvas canvas = new Canvas(card);

        // Order matters: the background installs the rounded clip, which also trims the cover and
        // equalizer drawn next.
        drawRoundedBackground(canvas);
        drawRoundedCover(canvas, bitmap);

        if (!showEq) {
            drawRectangleEqualizer(context, canvas);
        }

        return card;
    }

    /**
     * Center-crops to a square, masks it to a rounded square with 64 px corners, and surrounds it
     * with padding + strokeWidth on every side. For 400x300 with padding 16 and stroke 32, the
     * output is 396 px and the image area runs from 48 to 348. The bitmap is drawn at (-2, 48), so
     * its middle 300 columns fall inside.
     */
    public final Bitmap createRoundedBitmap(Bitmap bitmap, int padding, int strokeWidth, boolean isBorderVisible) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        if (bitmap.isRecycled()) {
            return null;
        }

        int minSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int outputSize = minSide + 2 * (padding + strokeWidth);

        // Keeps the source config, falling back to ARGB_8888 when the source reports none.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Intrinsics.checkNotNull(config);

        Bitmap framed = Bitmap.createBitmap(outputSize, outputSize, config);
        Canvas canvas = new Canvas(framed);

        float corner = 64f;
        float strokeWidthF = (float) strokeWidth;
        float paddingF = (float) padding;
        RectF rect = new RectF(
                paddingF + strokeWidthF, paddingF + strokeWidthF,
                outputSize - paddingF - strokeWidthF, outputSize - paddingF - strokeWidthF
        );

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The black rounded rect only marks coverage. SRC_IN then replaces it with bitmap pixels,
        // and nothing outside it is painted.
        canvas.drawRoundRect(rect, corner, corner, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        float left = -(float) ((bitmap.getWidth() - minSide) / 2) + paddingF + strokeWidthF;
        float top = -(float) ((bitmap.getHeight() - minSide) / 2) + paddingF + strokeWidthF;

        canvas.drawBitmap(bitmap, left, top, paint);

        // The ring's stroke width is padding, not strokeWidth, and it is inset by padding/2, so it
        // fills the outer band from 0 to padding. In the example above that is 0 to 16, and the
        // band from 16 to 48 stays transparent.
        if (isBorderVisible) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(paddingF);

            float adjustedCorner = corner;
            float pStroke = paddingF / 2f;
            RectF strokeRect = new RectF(pStroke, pStroke, outputSize - pStroke, outputSize - pStroke);

            canvas.drawRoundRect(strokeRect, adjustedCorner, adjustedCorner, paint);
        }

        return framed;
    }

    /**
     * Adds strokeWidth + padding on every side. It draws a white rounded outline inset by half the
     * stroke so that the outline lies fully inside the bitmap, then masks the source into the
     * inner rounded rect. The inner rect equals the source size, so the image is drawn at 1:1.
     * With the defaults (4, 32, 16), a 200x100 image becomes 240x140, with the image spanning 20
     * to 220 horizontally and 20 to 120 vertically.
     */
    public final Bitmap createFramedRoundedBitmap(Bitmap bitmap, int strokeWidth, float cornerRadius, int padding) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        if (bitmap.isRecycled()) {
            return null;
        }

        int framedWidth = bitmap.getWidth() + 2 * (strokeWidth + padding);
        int framedHeight = bitmap.getHeight() + 2 * (strokeWidth + padding);

        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Intrinsics.checkNotNull(config);

        Bitmap framed = Bitmap.createBitmap(framedWidth, framedHeight, config);
        Canvas canvas = new Canvas(framed);

        float strokeWidthF = (float) strokeWidth;
        float paddingF = (float) padding;
        RectF rect = new RectF(strokeWidthF / 2f, strokeWidthF / 2f,
                framedWidth - strokeWidthF / 2f, framedHeight - strokeWidthF / 2f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthF);

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        RectF innerRect = new RectF(
                strokeWidthF + paddingF, strokeWidthF + paddingF,
                framedWidth - strokeWidthF - paddingF, framedHeight - strokeWidthF - paddingF
        );
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Same masking as createRoundedBitmap: the filled inner shape sets coverage, and SRC_IN
        // swaps in the image, leaving its rounded corners transparent.
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, bitmapPaint);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, innerRect, bitmapPaint);

        return framed;
    }

    /**
     * Scales uniformly so the whole image fits inside targetWidth x targetHeight. createBitmap
     * sizes its result to the transformed bounds and drops the centering translation. A 1000x500
     * source into 400x400 therefore comes back 400x200, not padded to 400x400.
     */
    public final Bitmap scaleToRect(Bitmap bitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");

        Matrix matrix = new Matrix();
        RectF src = new RectF(0f, 0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        RectF dst = new RectF(0f, 0f, (float) targetWidth, (float) targetHeight);

        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        Bitmap scaled = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true
        );

        Intrinsics.checkNotNullExpressionValue(scaled, "createBitmap(...)");
        return scaled;
    }

    /**
     * Returns the input unchanged when either bound is zero or negative. Otherwise it pins the
     * limiting side. For 1000x500 into 400x400, the image ratio 2 is above the box ratio 1, so the
     * width stays 400 and the height becomes 200. A 500x1000 image would become 200x400.
     */
    public final Bitmap scaleKeepAspect(Bitmap image, int maxWidth, int maxHeight) {
        Intrinsics.checkNotNullParameter(image, "image");

        if (maxHeight <= 0 || maxWidth <= 0) {
            return image;
        }

        float ratioBitmap = (float) image.getWidth() / (float) image.getHeight();
        float ratioMax = (float) maxWidth / (float) maxHeight;

        int finalWidth = maxWidth;
        int finalHeight = maxHeight;

        if (ratioMax > ratioBitmap) {
            finalWidth = (int) ((float) finalHeight * ratioBitmap);
        } else {
            finalHeight = (int) ((float) finalWidth / ratioBitmap);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Writes into the app cache directory through saveToFile and returns its file Uri, or null on
     * failure.
     */
    public final Uri saveToCache(Context context, Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(format, "format");

        File cacheDir = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
        return saveToFile(cacheDir, bitmap, filename, format);
    }

    public final Uri saveToFile(File dir, Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(format, "format");

        // Any existing file with this name is overwritten.
        File file = new File(dir, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 matters only for lossy formats; PNG ignores it.
            bitmap.compress(format, 100, fos);
            fos.flush();
            // The stream is closed when the try block exits, before the Uri reaches the caller.
            return Uri.fromFile(file);
        } catch (IOException err) {
            return null;
        }
    }

    /**
     * Letterboxes the source. It scales by the smaller of the two ratios so the whole source fits,
     * centers it, and leaves the rest of the new canvas at its zero-initialized pixels, which are
     * transparent for formats with alpha. Canvas sides are truncated to int. The source must
     * report a config, or checkNotNull throws.
     */
    public final Bitmap fitToCanvas(Bitmap source, float canvasWidth, float canvasHeight) {
        Intrinsics.checkNotNullParameter(source, "source");

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();

        float scaleW = canvasWidth / (float) srcWidth;
        float scaleH = canvasHeight / (float) srcHeight;
        float scale = Math.min(scaleW, scaleH);

        float scaledW = srcWidth * scale;
        float scaledH = srcHeight * scale;
        float dx = (canvasWidth - scaledW) / 2f;
        float dy = (canvasHeight - scaledH) / 2f;

        RectF dstRect = new RectF(dx, dy, dx + scaledW, dy + scaledH);

        Bitmap.Config config = source.getConfig();
        Intrinsics.checkNotNull(config);
        Bitmap canvasBitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, config);

        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(source, null, dstRect, null);

        return canvasBitmap;
    }

    public final void setDefaultWidth(int defaultWidth) {
        // The field is static, so this changes the value for every caller, and the next defaulted
        // computeFitSize call reads it.
        CoverArtProcessor.defaultWidth = defaultWidth;
    }

    public final void setDefaultHeight(int defaultHeight) {
        // Also static, and shared by all callers.
        CoverArtProcessor.defaultHeight = defaultHeight;
    }

    public final void setDefaultSize(int defaultSize) {
        CoverArtProcessor.defaultSize = defaultSize;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original Throwable is thrown as
        // is. The RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(err) to satisfy the compiler.
        throw (T) thrown;
    }
}
