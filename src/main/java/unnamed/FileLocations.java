/*
 * Exposes a metadata store and six directory locations; implementations decide where each points.
 */
package unnamed;

import java.io.File;

public interface FileLocations {
    MultipartModel.MetadataStore getMetadataStore();

    File getLogDir();

    File getBackupDir();

    File getExternalDir();

    File getTempDir();

    File getCacheDir();

    File getFilesDir();
}
