/*
 * Inflates the emoji grid layout and keeps its root and its RecyclerView for the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of emoji_list, the emoji sheet's grid. */
public class EmojiListBinding implements ViewBinding {
    private final View root;
    public final RecyclerView emojiRecyclerView;

    private EmojiListBinding(View root) {
        this.root = root;
        // findViewById returns null if the layout has no emojiRecyclerView.
        emojiRecyclerView = root.findViewById(R.id.emojiRecyclerView);
    }

    public static EmojiListBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the root.
        return new EmojiListBinding(inflater.inflate(R.layout.emoji_list, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
