/*
 * Keeps an EditText's text run through EmojiCompat as the user types. Each insertion reported to
 * onTextChanged is processed in place once EmojiCompat has loaded. While it is still loading, a
 * lazily created callback is registered instead, and when initialization finishes it reprocesses
 * the whole editable. setEnabled and bypass gate all of this, and the callback holds the EditText
 * only weakly.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** TextWatcher that runs EmojiCompat processing on the text of an EditText. */
public final class EmojiTextWatcher implements TextWatcher{
    public final EditText editText;
    /**
     * When true, text is processed even if EmojiCompat has not been configured.
     */
    public final boolean bypassUninitialized;
    public EmojiCompat.InitCallback initCallback;
    public boolean enabled;
    /**
     * Passed to EmojiCompat.process as the cap on emojis per change; the default of
     * Integer.MAX_VALUE sets no practical limit.
     */
    public int maxEmojiCount;
    public int replaceStrategy;
    public EmojiTextWatcher (@NonNull EditText editText, boolean bypassUninitialized) {
        this.maxEmojiCount = Integer.MAX_VALUE;
        this.replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;
        this.editText = editText;
        this.bypassUninitialized = bypassUninitialized;
        this.enabled = true;
    }
    public boolean isEnabled () {
        return this.enabled;
    }
    /**
     * Re-enabling reprocesses the full text at once, because changes made while disabled were
     * skipped; any registered init callback is unregistered on either transition.
     */
    public void setEnabled (boolean enabled) {
        if (this.enabled != enabled) {
            if (this.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(this.initCallback);
            }

            this.enabled = enabled;
            if (this.enabled) {
                processEditable(this.editText, EmojiCompat.get().getLoadState());
            }
        }

    }
    public final boolean bypass () {
        return !this.enabled || !this.bypassUninitialized && !EmojiCompat.isConfigured();
    }
    /**
     * Does nothing unless loading succeeded and the view is attached. The selection bounds are
     * read before processing because adding spans can move them, and EmojiSpanHelper restores them
     * afterwards.
     */
    public static void processEditable (@Nullable EditText editText, int emojiState) {
        if (emojiState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            EmojiSpanHelper.updateSelection(editable, start, end);
        }
    }
    @Override
    public void beforeTextChanged (@NonNull CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged (@NonNull CharSequence charSequence, int start, int before, int after) {
        if (!this.editText.isInEditMode()) {
            // Only changes that do not shrink the text (before <= after) are processed, and only
            // Spannable text can carry emoji spans. For example, typing one character gives before
            // 0 and after 1, so only the range start to start+1 is processed.
            if (!this.bypass() && before <= after && charSequence instanceof Spannable) {
                int emojiCompatState = EmojiCompat.get().getLoadState();
                switch (emojiCompatState) {
                    // Not loaded yet, so processing is deferred to the init callback, which later
                    // handles the whole editable.
                    case EmojiCompat.LOAD_STATE_LOADING:
                    case EmojiCompat.LOAD_STATE_DEFAULT:
                        EmojiCompat.get().registerInitCallback(this.getInitCallback());
                        return;
                    case EmojiCompat.LOAD_STATE_SUCCEEDED:
                        EmojiCompat.get().process((Spannable)charSequence, start, start + after, this.maxEmojiCount, this.replaceStrategy);
                    default:
                        return;
                }
            }
        }
    }
    @Override
    public void afterTextChanged (@NonNull Editable s) {
    }

    @NonNull
    public final EmojiCompat.InitCallback getInitCallback () {
        if (this.initCallback == null) {
            this.initCallback = new EditTextInitCallback(this.editText);
        }

        return this.initCallback;
    }

    public static class EditTextInitCallback extends EmojiCompat.InitCallback {
        public final Reference editTextRef;
        public EditTextInitCallback (@NonNull EditText editText) {
            this.editTextRef = new WeakReference(editText);
        }
        @Override
        public void onInitialized () {
            super.onInitialized();
            EmojiTextWatcher.processEditable((EditText)this.editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
