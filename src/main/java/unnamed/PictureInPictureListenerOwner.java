/*
 * Registers and unregisters MultiWindowListener callbacks for picture-in-picture mode changes.
 */
package unnamed;

public interface PictureInPictureListenerOwner {
    void addOnPictureInPictureModeChangedListener(MultiWindowListener multiWindowListener);

    void removeOnPictureInPictureModeChangedListener(MultiWindowListener multiWindowListener);
}
