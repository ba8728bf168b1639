/*
 * Decodes images from content URIs or HTTP URLs into bitmaps that fit size and memory limits, and
 * derives cropped, scaled or rotated copies of them. decodeBitmap is the shared core: it opens the
 * stream, decodes with the caller's BitmapFactory.Options, retries with coarser sampling after
 * thrown failures, and applies the stored orientation for URI sources. cropImage, rotateImage and
 * makeSuitableDrawable each choose an inSampleSize first, the latter two from a bounds-only
 * decode, and then call decodeBitmap. openUrlStream supplies the network stream. decodeBitmap
 * mutates the options object it is given, so callers read its final inSampleSize afterwards.
 */
package unnamed;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BitmapUtils {
    /**
     * Returns the crop region of the image at sourceUri, downscaled to fit maxWidth by maxHeight,
     * or null when decoding or cropping fails; every Throwable, out-of-memory included, is logged
     * and turned into null.
     */
    public static Bitmap cropImage(
            Context context,
            Uri sourceUri,
            CropInfo cropInfo
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cropInfo, "cropInfo");
        int x1 = cropInfo.getLeft();
        int y1 = cropInfo.getTop();
        int x2 = cropInfo.getRight();
        int y2 = cropInfo.getBottom();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        // The loop compares the region's pixel count with four times the allowed pixel count.
        // Example: a 4000x3000 region with a 1000x1000 limit gives 12,000,000 against 4,000,000;
        // at sample size 2 the count is 3,000,000 and the loop stops.
        int estimatedPixels = (y2 - y1) * (x2 - x1);
        int maxPixels = cropInfo.getMaxWidth() * cropInfo.getMaxHeight();
        int maxRawMemory = maxPixels * 4;
        int remainingPixels = estimatedPixels;

        while (remainingPixels > maxRawMemory) {
            options.inSampleSize *= 2;
            remainingPixels = estimatedPixels / (options.inSampleSize * options.inSampleSize);
        }

        // One doubling is undone so the decode keeps at least the needed resolution; in the
        // example the sample size goes back to 1, and scaleBitmap does the final fit.
        if (options.inSampleSize > 1) options.inSampleSize /= 2;

        try {
            Bitmap rawBitmap = decodeBitmap(context, sourceUri, null, options);
            if (rawBitmap == null) return null;

            ViewUtilsKt.logDebug("rawBitmap width: " + rawBitmap.getWidth(), "itag");
            // Read back from options because decodeBitmap doubles inSampleSize on each failed
            // attempt, and the crop coordinates must be divided by the size actually used.
            int sampleSize = options.inSampleSize;
            int x1Scaled = x1 / sampleSize;
            int y1Scaled = y1 / sampleSize;
            int x2Scaled = x2 / sampleSize;
            int y2Scaled = y2 / sampleSize;

            int croppedWidth = x2Scaled - x1Scaled;
            int croppedHeight = y2Scaled - y1Scaled;

            // Integer division floors each edge, so with sample size 4 a left edge of 1001 maps to
            // 250. A region outside the decoded bitmap makes createBitmap throw, which ends in the
            // catch below.
            Bitmap cropped = Bitmap.createBitmap(rawBitmap, x1Scaled, y1Scaled, croppedWidth, croppedHeight);
            // createBitmap can return the source itself when the region covers all of it, so the
            // raw bitmap is recycled only when a new one was made.
            if (!rawBitmap.equals(cropped)) rawBitmap.recycle();

            if (croppedWidth <= cropInfo.getMaxWidth() && croppedHeight <= cropInfo.getMaxHeight()) {
                return cropped;
            }

            // scaleBitmap stretches to exactly maxWidth by maxHeight, so the crop keeps its aspect
            // ratio only if it already matches the limit's.
            Bitmap resized = scaleBitmap(cropped, cropInfo.getMaxWidth(), cropInfo.getMaxHeight());
            cropped.recycle();
            return resized;
        } catch (Throwable ex) {
            ViewUtilsKt.logDebug("getCroppedBitmapOfImage ex: " + ex.getMessage(), "itag");
            return null;
        }
    }

    /**
     * Decodes from url when one is given, otherwise from uri. Returns null when both are null,
     * when no stream opens, when decoding yields null, or when the retries run out.
     */
    public static Bitmap decodeBitmap(
            Context context,
            Uri uri,
            URL url,
            BitmapFactory.Options options
    ) {
        Bitmap bitmap;

        // On failure the sample size is doubled and decoding retried, until it reaches 1024.
        while (true) {
            try {
                if (url == null && uri == null) return null;
                InputStream stream = url != null
                        ? openUrlStream(url)
                        : context.getContentResolver().openInputStream(uri);
                // A null stream or a null decode result ends the loop without a retry; only thrown
                // errors double the sample size.
                if (stream == null) {
                    bitmap = null;
                    break;
                }

                Throwable failure = null;
                try {
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } catch (Throwable ex) {
                    failure = ex;
                    throw ex;
                } finally {
                    // closeFinally closes the stream; if closing also fails, that error is
                    // attached to the decode failure, and the original failure is the one
                    // rethrown.
                    CloseableKt.closeFinally(stream, failure);
                }
                break;
            } catch (Throwable ex) {
                ViewUtilsKt.logDebug("cropUtil getBitmap e: " + ex, "itag");
                ex.printStackTrace();
                // Starting from 1, attempts run at 1, 2, 4 … 512, ten in all, before the doubling
                // reaches 1024 and the method gives up. The change persists in the caller's
                // options object.
                options.inSampleSize *= 2;
                if (options.inSampleSize >= 1024) {
                    bitmap = null;
                    break;
                }
            }
        }

        if (bitmap != null && uri != null) {
            int rotation = 0;
            // MediaStore image URIs are recognised by rebuilding them from their last path
            // segment, and their rotation comes from the orientation column; any other URI is read
            // for its EXIF Orientation tag.
            if (uri.equals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri.getLastPathSegment())) ||
                    uri.equals(Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, uri.getLastPathSegment()))
            ) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
                Intrinsics.checkNotNull(cursor);
                // Any result other than exactly one row leaves the rotation at 0.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    rotation = cursor.getInt(0);
                    cursor.close();
                } else cursor.close();
            } else {
                try {
                    InputStream exifStream = context.getContentResolver().openInputStream(uri);
                    Intrinsics.checkNotNull(exifStream);
                    int orientation;
                    try {
                        ExifInterface exif = new ExifInterface(exifStream);
                        orientation = exif.getAttributeInt("Orientation", 0);
                    } finally {
                        exifStream.close();
                    }
                    // EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees; any other value
                    // leaves the image as decoded.
                    switch (orientation) {
                        case 3:
                            rotation = 180;
                            break;
                        case 6:
                            rotation = 90;
                            break;
                        case 8:
                            rotation = 270;
                            break;
                    }
                } catch (IOException e) {
                    // unreadable EXIF data: the bitmap is left unrotated
                }
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // The rotated copy replaces bitmap. A rotation by 90 or 270 swaps width and
                // height, which makeSuitableDrawable detects.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }

        return bitmap;
    }

    /**
     * Draws input into a new ARGB_8888 bitmap of exactly newWidth by newHeight, scaling each axis
     * separately from the top-left corner; input is left untouched. Example: 2000x1000 into
     * 1000x1000 gives scales of 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap input, int newWidth, int newHeight) {
        Bitmap scaled = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = (float) newWidth / input.getWidth();
        float scaleY = (float) newHeight / input.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0.0f, 0.0f);
        Canvas canvas = new Canvas(scaled);
        canvas.setMatrix(matrix);
        // The bitmap filter smooths the result when scaling.
        canvas.drawBitmap(input, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    /**
     * Rotates the image a further 90 degrees clockwise, after decodeBitmap has applied any stored
     * orientation. The result is written as a JPEG at quality 95 into the cache directory and its
     * file URI is returned; any failure yields null.
     */
    public static Uri rotateImage(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            if (inputStream != null) {
                Throwable boundsFailure = null;
                try {
                    BitmapFactory.decodeStream(inputStream, null, boundsOptions);
                } catch (Throwable ex) {
                    boundsFailure = ex;
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(inputStream, boundsFailure);
                }
            }

            int targetMaxSize = 2048;
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;

            // The sample size doubles until the longer side fits 2048. Example: a 5000-pixel side
            // gives 5000, then 2500, then 1250 at sample size 4.
            while (Math.max(boundsOptions.outWidth, boundsOptions.outHeight) / decodeOptions.inSampleSize > targetMaxSize) {
                decodeOptions.inSampleSize *= 2;
            }

            Bitmap originalBitmap = decodeBitmap(context, uri, null, decodeOptions);
            if (originalBitmap == null) return null;

            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            Intrinsics.checkNotNullExpressionValue(rotatedBitmap, "createBitmap(...)");
            // The millisecond timestamp gives each call its own file, unless two calls run in the
            // same millisecond.
            File file = new File(context.getCacheDir(), "rotatedImage" + System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            Throwable writeFailure = null;

            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            } catch (Throwable ex) {
                writeFailure = ex;
                throw ex;
            } finally {
                CloseableKt.closeFinally(outputStream, writeFailure);
            }

            return Uri.fromFile(file);
        } catch (Throwable ex) {
            ViewUtilsKt.logDebug("rotateImage ex: " + ex.getMessage(), "itag");
            return null;
        }
    }

    /**
     * Decodes the image at url or uri, scaled down to fit both the requested size and a share of
     * the heap. Returns it with the image's full-resolution width and height, or null when nothing
     * could be decoded.
     */
    public static SizedDrawable makeSuitableDrawable(
            Context context,
            Uri uri,
            URL url,
            int maxWidth,
            int maxHeight
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        int inSampleSize = 1;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = true;

        try {
            ViewUtilsKt.logDebug("url: " + url, "itag");
            if (url == null && uri == null) return null;
            InputStream stream = url != null
                    ? openUrlStream(url)
                    : context.getContentResolver().openInputStream(uri);

            if (stream != null) {
                Throwable boundsFailure = null;
                try {
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // pixels are allocated; the stream is opened again later for the real decode.
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (Throwable ex) {
                    boundsFailure = ex;
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(stream, boundsFailure);
                }
            }

            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            Runtime.getRuntime().gc();

            // This is an eighth of the maximum heap, divided by 4 bytes per pixel. Example: a 256
            // MiB heap gives 268,435,456 / 8 / 4 = 8,388,608.
            long heapLimit = Runtime.getRuntime().maxMemory() / 8L / 4L;
            int memoryLimit = (int) heapLimit;

            int targetBytes = maxWidth * maxHeight * 4;
            // targetBytes counts 4 bytes per requested pixel, and the smaller of it and the heap
            // limit becomes the pixel budget. Example: 1080x1920 gives 8,294,400, which is below
            // 8,388,608, so it wins.
            int pixelTarget = Math.min(targetBytes, memoryLimit);
            int currentPixels = originalWidth * originalHeight;

            while (currentPixels > pixelTarget) {
                options.inSampleSize *= 2;
                // Each side is divided before multiplying, so rounding happens per side. Example:
                // 4000x3000 (12,000,000) against 8,294,400 needs sample size 2, which gives
                // 2000x1500.
                currentPixels = originalWidth / options.inSampleSize * (originalHeight / options.inSampleSize);
            }

            options.inJustDecodeBounds = false;
            Bitmap decoded = decodeBitmap(context, uri, url, options);
            if (decoded == null) return null;

            // The reported size is the undecoded one, not the sampled bitmap's, so callers see
            // full-resolution dimensions.
            int finalWidth = originalWidth;
            int finalHeight = originalHeight;

            float originalRatio = (float) originalWidth / originalHeight;
            float decodedRatio = (float) decoded.getWidth() / decoded.getHeight();
            // the decoded bitmap may have been rotated, which swaps its orientation
            boolean shouldSwap =
                    originalRatio < 1 && decodedRatio > 1 ||
                            originalRatio > 1 && decodedRatio < 1;

            // Example: a 4000x3000 original decoded and rotated to 1500x2000 has ratios of 1.33
            // and 0.75, so the reported size becomes 3000x4000. Square images never swap.
            if (shouldSwap) {
                finalWidth = originalHeight;
                finalHeight = originalWidth;
            }

            return new SizedDrawable(new BitmapDrawable(context.getResources(), decoded), finalWidth, finalHeight);
        } catch (IOException e) {
            ViewUtilsKt.logDebug("makeSuitableDrawable: " + e.getMessage(), "itag");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Performs a blocking GET with a new OkHttpClient, so it cannot run on Android's main thread.
     * Returns the body stream, which the caller must close to release the response. Non-2xx
     * responses and missing bodies close the response and throw IOException.
     */
    public static InputStream openUrlStream(URL url) throws IOException {
        Response httpResponse = new OkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute();
        if (!httpResponse.isSuccessful()) {
            httpResponse.close();
            throw new IOException("HTTP " + httpResponse.code() + " for " + url);
        }
        ResponseBody body = httpResponse.body();
        if (body == null) {
            httpResponse.close();
            throw new IOException("empty body for " + url);
        }
        InputStream stream = body.byteStream();
        Intrinsics.checkNotNullExpressionValue(stream, "byteStream(...)");
        return stream;
    }
}
