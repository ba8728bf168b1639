/*
 * File helpers built on Android content URIs: ensuring a parent folder exists, reading one column
 * for a URI, and copying URI content into the cache directory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtils {
    /**
     * Returns false for a path with no parent, or whose parent exists as a plain file. Otherwise
     * it returns true for an existing directory, or the result of mkdirs.
     */
    public static boolean ensureParentDirectory(File file) {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return false;
        }
        if (parentFile.exists()) {
            return parentFile.isDirectory();
        }
        return parentFile.mkdirs();
    }

    /**
     * Asks the resolver for just one column and returns its value from the first row. It returns
     * null when the query gives no cursor or when any RuntimeException occurs, such as a missing
     * column from getColumnIndexOrThrow. The cursor is closed in finally on every path.
     */
    public static String queryColumnValue(ContentResolver contentResolver, Uri uri, String columnName) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{columnName}, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow(columnName);
            cursor.moveToFirst();
            return cursor.getString(columnIndexOrThrow);
        } catch (RuntimeException e) {
            android.util.Log.w("OutputUtil", String.format("Failed in getting absolute path for Uri %s with Exception %s", uri.toString(), e.toString()));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies the content of uri to the cache dir under fileName (else the name the uri shows).
     * Returns null when it cannot be read.
     */
    public static File copyUriToFile(Context context, Uri uri, String fileName) {
        // An explicit fileName wins; only a null one falls back to the name CacheDirProvider
        // resolves, and an existing file of that name is overwritten.
        File file = new File(context.getCacheDir(), fileName != null ? fileName : CacheDirProvider.INSTANCE.resolveName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream; both streams are closed by
            // try-with-resources.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
