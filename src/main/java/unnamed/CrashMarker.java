/*
 * Marks a condition by whether a named file exists in a crash file store; the file is resolved
 * from the store on every call, and create, exists2 and delete2 act on it directly.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CrashMarker {
    public final CrashFileStore markerDirectory;
    public final String markerName;

    public CrashMarker(String str, CrashFileStore fileStore) {
        this.markerName = str;
        this.markerDirectory = fileStore;
    }

    public final File getMarkerFile() {
        return this.markerDirectory.getFile(this.markerName);
    }

    /**
     * Returns false both when the file already exists and when creation fails; only the failure is
     * logged.
     */
    public boolean create() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            CrashLogger.getInstance().e("Error creating marker: " + this.markerName, e);
            return false;
        }
    }

    public boolean exists2() {
        return getMarkerFile().exists();
    }

    public boolean delete2() {
        return getMarkerFile().delete();
    }
}
