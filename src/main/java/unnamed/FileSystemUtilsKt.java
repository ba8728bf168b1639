package unnamed;

import java.io.IOException;
import java.util.Iterator;

public abstract class FileSystemUtilsKt {

    /**
     * Creates [dir] and those of its ancestors that do not exist yet.
     *
     * Throws an IOException if [mustCreate] is true and [dir] already exists.
     */
    public static final void createDirectories(FileStorage fileSystem, StoragePath dir, boolean mustCreate) {
        try {
            ArrayDequeList directories = new ArrayDequeList();
            // Collect the missing directories, outermost first.
            for (StoragePath directory = dir; directory != null && !fileSystem.exists(directory);
                    directory = directory.getParent()) {
                directories.addFirst(directory);
            }
            if (mustCreate && directories.isEmpty()) {
                throw new IOException(dir + " already exists.");
            }
            Iterator iterator = directories.iterator();
            while (iterator.hasNext()) {
                // Parents come before children, so each parent exists before its child is created.
                fileSystem.createDirectory((StoragePath) iterator.next());
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, is rethrown unwrapped. Directories
            // made before the failure are kept.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true if a file exists, i.e. its metadata can be read.
     */
    public static final boolean exists(FileStorage fileSystem, StoragePath path) {
        return fileSystem.metadataOrNull(path) != null;
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so the compiler demands no throws clause.
        throw (T) thrown;
    }
}
