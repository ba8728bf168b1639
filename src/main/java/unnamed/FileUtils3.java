package unnamed;

import java.io.File;

/** File helpers ImageCacheDir calls. */
public abstract class FileUtils3 {
    public static boolean exists(File file) {
        return file != null && file.exists();
    }
}
