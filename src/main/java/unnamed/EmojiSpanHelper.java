package unnamed;

import android.text.Selection;
import android.text.Spannable;

/** Puts back a selection that EmojiCompat's span replacement may have moved (EmojiTextWatcher). */
public final class EmojiSpanHelper {
    private EmojiSpanHelper() {
    }

    public static void updateSelection(Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
