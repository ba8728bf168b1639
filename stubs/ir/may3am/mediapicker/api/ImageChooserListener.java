/*
 * Stand-in for the maker's unserved mediapicker library: gets the chosen image or the reason it
 * could not be read (the exception's toString()).
 */
package ir.may3am.mediapicker.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
