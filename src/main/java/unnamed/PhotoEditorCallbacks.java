package unnamed;

import android.view.MotionEvent;

import com.dralarix.photoeditor.TextElementView;

public interface PhotoEditorCallbacks {
    void onViewAdded(ViewType type, int value, Boolean bl, Boolean bl2);

    void onFileSaved(TextElementView view, String str, TextStyle2 textStyle2);

    void onItemRemoved(ViewType type);

    void onItemSelected(ViewType type);

    void onPhotoSaved(TextItem textItem, String str, TextStyle2 textStyle2);

    void onRemoveViewListener(ViewType type, int opacity, Boolean bl, Boolean bl2);

    void onTouchEvent(MotionEvent motionEvent);

    abstract class DefaultImpls {
        // Bits 4 and 8 of mask replace the omitted Boolean arguments with false
        public static void onRemoveViewListenerWithDefaults(PhotoEditorCallbacks photoEditorCallbacks, ViewType viewType, int i, Boolean bl, Boolean bl2, int mask, Object obj) {
            // A non-null last argument signals a super call, which this default-argument path
            // refuses.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRemoveViewListener");
            }
            if ((mask & 4) != 0) {
                bl = Boolean.FALSE;
            }
            if ((mask & 8) != 0) {
                bl2 = Boolean.FALSE;
            }
            // Arguments not selected by mask pass through unchanged, including null Booleans.
            photoEditorCallbacks.onRemoveViewListener(viewType, i, bl, bl2);
        }
    }
}
