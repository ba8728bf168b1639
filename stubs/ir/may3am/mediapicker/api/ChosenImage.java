/*
 * Stand-in for the maker's unserved mediapicker library: the paths of a chosen image and of its
 * thumbnail.
 */
package ir.may3am.mediapicker.api;

public class ChosenImage {

    private final String filePathOriginal;
    private final String fileThumbnail;

    public ChosenImage(String filePathOriginal, String fileThumbnail) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }
}
