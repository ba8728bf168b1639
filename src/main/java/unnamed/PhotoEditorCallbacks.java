/*
 * Callbacks the photo editor raises when views are added, selected, removed or touched and when
 * text items are saved. DefaultImpls lets callers of onRemoveViewListener leave out the two
 * Boolean flags.
 */
package unnamed;

import android.view.MotionEvent;

import com.dralarix.photoeditor.TextElementView;

public interface PhotoEditorCallbacks {
    void onViewAdded(ViewType type, int numberOfAddedViews, Boolean isHashtag, Boolean isLink);

    void onFileSaved(TextElementView view, String text, TextStyle2 style);

    void onItemRemoved(ViewType type);

    void onItemSelected(ViewType type);

    void onPhotoSaved(TextItem textItem, String text, TextStyle2 style);

    void onRemoveViewListener(ViewType type, int numberOfAddedViews, Boolean isHashtag, Boolean isLink);

    void onTouchEvent(MotionEvent motionEvent);

    abstract class DefaultImpls {
        // Bits 4 and 8 of mask replace the omitted Boolean arguments with false
        public static void onRemoveViewListenerWithDefaults(PhotoEditorCallbacks photoEditorCallbacks, ViewType viewType, int numberOfAddedViews, Boolean isHashtag, Boolean isLink, int mask, Object superCall) {
            // A non-null superCall stands for a super call with default arguments, which this
            // helper rejects.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRemoveViewListener");
            }
            // Bits 1 and 2 are never read, so type and count always pass through unchanged.
            // Example: mask 12 calls onRemoveViewListener(type, count, false, false).
            if ((mask & 4) != 0) {
                isHashtag = Boolean.FALSE;
            }
            if ((mask & 8) != 0) {
                isLink = Boolean.FALSE;
            }
            photoEditorCallbacks.onRemoveViewListener(viewType, numberOfAddedViews, isHashtag, isLink);
        }
    }
}
