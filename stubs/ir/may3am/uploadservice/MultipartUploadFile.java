/*
 * Stand-in for the maker's unserved uploadservice library: one file part of a multipart upload.
 * A null file name means the file's own name; a null content type means one guessed from it.
 */
package ir.may3am.uploadservice;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class MultipartUploadFile {

    final File file;
    final String paramName;
    final String fileName;
    final String contentType;

    public MultipartUploadFile(String path, String parameterName, String fileName, String contentType)
            throws FileNotFoundException {
        file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        paramName = parameterName;
        this.fileName = fileName != null ? fileName : file.getName();
        String guessed = URLConnection.guessContentTypeFromName(this.fileName);
        this.contentType = contentType != null ? contentType
                : guessed != null ? guessed : "application/octet-stream";
    }
}
