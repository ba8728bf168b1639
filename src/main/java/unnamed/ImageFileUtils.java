/*
 * Image helpers: a FileProvider content URI lookup, width reductions by size band, and a
 * conversion routine. The routine loads an image through Glide, re-encodes it into a timestamped
 * file in the cache directory and returns that file. Failures in the URI lookup and in the
 * conversion are printed and give a null result instead of being thrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public abstract class ImageFileUtils {
    public static final Uri getUriForFile(Context context, File file) {
        Uri uri;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            // The authority is the package name plus .provider, so it must match the provider
            // declared for this app; a file the provider cannot map throws and yields null.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            if (uri != null) {
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final int shrinkSize(int width) {
        if (width < 0 || width >= 801) {
            // Widths 0 to 800 are kept; 1200 to 2400 are halved, 2401 to 3600 are cut to a third,
            // and any other width is quartered, so 1800 gives 900, 3000 gives 1000 and 5000 gives
            // 1250.
            return (1200 <= width && width < 2401) ? width / 2 : (2400 <= width && width < 3601) ? width / 3 : width / 4;
        }
        return width;
    }

    public static final int shrinkSizeForCache(int width) {
        if (width < 0 || width >= 801) {
            // Same bands and results as shrinkSize.
            return (1200 <= width && width < 2401) ? width / 2 : (2400 <= width && width < 3601) ? width / 3 : width / 4;
        }
        return width;
    }

    /**
     * Mask bit 4 marks format as omitted, so it becomes WEBP; bit 8 marks quality as omitted, so
     * it becomes 50.
     */
    public static File saveConvertedImage$default(Context context, String imageUri, Bitmap.CompressFormat format, int quality, int minWidth, int minHeight, int mask, Object marker) {
        if ((mask & 4) != 0) {
            format = Bitmap.CompressFormat.WEBP;
        }
        if ((mask & 8) != 0) {
            quality = 50;
        }
        return saveConvertedImage(context, imageUri, format, quality, minWidth, minHeight);
    }

    public static final File saveConvertedImage(Context context, String imageUri, Bitmap.CompressFormat format, int quality, int minWidth, int minHeight) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        Intrinsics.checkNotNullParameter(format, "format");
        File file = null;
        try {
        FutureTarget target = Glide.with(context).asBitmap().load(imageUri).submit(minWidth, minHeight);
        Intrinsics.checkNotNullExpressionValue(target, "submit(...)");
        // Blocks the calling thread until Glide delivers the bitmap or fails, and a failure
        // surfaces as ExecutionException.
        Bitmap bitmap = (Bitmap) target.get();
        File cacheDir = context.getCacheDir();
        long currentTimeMillis = System.currentTimeMillis();
        String extension = format.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
        // The extension is the format name in lower case, so PNG gives
        // converted_image_<millis>.png.
        String fileName = "converted_image_" + currentTimeMillis + "." + extension;
        File file2 = new File(cacheDir, fileName);
        FileOutputStream it = new FileOutputStream(file2);
        try {
            bitmap.compress(format, quality, it);
            it.flush();
        } finally {
            it.close();
        }
        // The Glide request is freed only after the bitmap has been written.
        Glide.with(context).clear(target);
        return file2;
    } catch (ExecutionException e) {
        e.printStackTrace();
        return file;
    } catch (InterruptedException e2) {
        e2.printStackTrace();
        return file;
    } catch (Exception e3) {
        e3.printStackTrace();
        return file;
    }
    }
}
