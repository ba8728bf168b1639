/*
 * Singleton that names the "images" subdirectory of the application's cache directory and reports
 * whether it exists. Each call builds a new File, and nothing here creates the directory.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.dralarix.android.app.DralarixApp;

import java.io.File;

public final class ImageCacheDir {

    public static final ImageCacheDir INSTANCE = new ImageCacheDir();

    public static final String TAG;

    static {
        String simpleName = ImageCacheDir.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    public final boolean isCacheDirReady() {
        return FileUtils3.exists(getImagesDir());
    }

    public final File getImagesDir() {
        return new File(DralarixApp.getInstance().getCacheDir(), "images");
    }
}
