/*
 * Holds a byte payload with a content type and file name, and hands it out either as a plain input
 * stream or as a gzip-compressed file entry for a report. Compression runs again on each call to
 * asFileEntry. Null or zero-length content makes openStream, gzipCompress and asFileEntry all
 * return null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedContent implements ContentSource {

    public final byte[] content;
    public final String contentType;
    public final String fileName;

    public CompressedContent(String contentType, String fileName, byte[] content) {
        this.contentType = contentType;
        this.fileName = fileName;
        this.content = content;
    }

    /**
     * Returns null both for empty content and when the gzip stream throws, so callers cannot tell
     * the two cases apart.
     */
    public final byte[] gzipCompress() {
        if (isEmpty()) return null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
            gzos.write(content);
            // finish() writes the gzip trailer before toByteArray reads the buffer. The resources
            // close only after the return value is computed, so without this the returned bytes
            // would lack the trailer.
            gzos.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public final boolean isEmpty() {
        return content == null || content.length == 0;
    }

    @Override
    public InputStream openStream() {
        return isEmpty() ? null : new ByteArrayInputStream(content);
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public Report.FilesPayload.FileEntry asFileEntry() {
        byte[] compressed = gzipCompress();
        return compressed == null ? null : Report.FilesPayload.FileEntry.builder().setContents(compressed).setName(this.fileName).build();
    }
}
