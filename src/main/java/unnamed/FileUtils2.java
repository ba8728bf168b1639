package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public abstract class FileUtils2 {
    public static void gzipStreamToFile(InputStream stream, File location) throws IOException {
        // A null stream returns before any output file is opened.
        if (stream == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        GZIPOutputStream outputStream = null;
        try {
            outputStream = new GZIPOutputStream(new FileOutputStream(location));
            while (true) {
                int bytesRead = stream.read(buffer);
                // read returns -1 at end of stream, which ends the copy.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            // finish writes the remaining compressed data and the gzip trailer before the quiet
            // close in finally.
            outputStream.finish();
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    public static void writeEntriesToDirectory(File directory, List list) {
        InputStream inputStream;
        for (FileEntry currentEntry : (List<FileEntry>) list) {
            inputStream = null;
            try {
                // An IOException while opening or copying one entry is swallowed, and the loop
                // moves on to the next entry; the entry's stream is closed in finally either way.
                inputStream = currentEntry.openStream();
                if (inputStream != null) {
                    gzipStreamToFile(inputStream, new File(directory, currentEntry.getFileName()));
                }
            } catch (IOException ignored) {
                /* Ignore exception. */
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
    }
}
