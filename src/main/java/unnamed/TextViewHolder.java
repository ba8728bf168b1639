/*
 * RecyclerView view holder whose item view is the caption binding's root, keeping a direct
 * reference to the binding's text view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.components.CustomTextView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView textView;

    public TextViewHolder(CaptionItemBinding captionItemBinding) {
        super(captionItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(captionItemBinding, "binding");
        CustomTextView text = captionItemBinding.text;
        // Rejects a null text field before storing it.
        Intrinsics.checkNotNullExpressionValue(text, "text");
        this.textView = text;
    }
}
