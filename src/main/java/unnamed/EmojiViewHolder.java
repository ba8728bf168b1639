/*
 * RecyclerView holder for one emoji item; it uses the binding's root as the item view and keeps
 * the emoji text view for later binding.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class EmojiViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView emojiTextView;

    public EmojiViewHolder(ItemEmojiBinding binding) {
        super(binding.getRoot());
        this.emojiTextView = binding.emojiTextView;
    }
}
