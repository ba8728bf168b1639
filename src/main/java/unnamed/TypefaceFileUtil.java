/*
 * Loads font data into read-only memory-mapped buffers, either from a raw resource copied through
 * a uniquely named temporary file in the cache directory or straight from content URIs returned by
 * a font provider. Each step signals failure by returning null or false instead of throwing
 * IOException, so callers must check results.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class TypefaceFileUtil {

    /**
     * Swallows IOException from close so it can run in finally blocks without masking the earlier
     * outcome; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Copies the font data into a cache file and returns the ByteBuffer for that file.
     *
     * @return null if copying failed for some reason.
     */
    public static ByteBuffer loadFromResource(Context context, Resources resources, int id) {
        final File tmpFile = createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            // The mapping stays usable after mapFile closes its stream, since a mapped buffer does
            // not depend on the channel that created it.
            return mapFile(tmpFile);
        } finally {
            // Runs whether copying or mapping succeeded, so this method leaves no temporary file
            // behind.
            tmpFile.delete();
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return writeStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream is) {
        FileOutputStream os = null;
        // Lets this thread write to disk without a StrictMode violation; the earlier policy is
        // restored in finally.
        final StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        try {
            // false truncates any existing contents instead of appending.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG,
                    "Error copying resource contents to temp file: "
                            + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    public static File createTempFile(Context context) {
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Process and thread ids keep names apart across callers, e.g. pid 1234 and tid 56 give
        // .font1234-56-0 through .font1234-56-99.
        final String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name is taken, so the loop tries the next
                // index; after 100 misses null is returned.
                boolean created = file.createNewFile();
                if (created) {
                    return file;
                }
            } catch (IOException e) {
                // ignore.
            }
        }
        return null;
    }

    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal,
                                            Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            // openFileDescriptor can yield null, which is reported as no buffer.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                // Maps the whole file from offset 0; try-with-resources then closes both stream
                // and descriptor.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static ByteBuffer mapFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static Map<Uri, ByteBuffer> buildUriMap(Context context, FontsContractCompat.FontInfo[] fonts,
                                                   CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> out = new HashMap<>();
        for (FontsContractCompat.FontInfo font : fonts) {
            // Result code 0 is success in FontsContractCompat; fonts with any other code are
            // skipped.
            if (font.getResultCode() != 0) {
                continue;
            }
            Uri uri = font.getUri();
            // Each URI is mapped once even when several fonts share it; a failed mapping is stored
            // as a null value.
            if (!out.containsKey(uri)) {
                out.put(uri, mapUriToBuffer(context, cancellationSignal, uri));
            }
        }
        return Collections.unmodifiableMap(out);
    }


    private static final String TAG = "TypefaceCompatUtil";
}
