package unnamed;

import android.view.View;

/** Binding of one shimmer placeholder cell of the share sheet's user list; it binds no views. */
public class ItemPlaceholderBinding {
    public final View root;

    public ItemPlaceholderBinding(View root) {
        this.root = root;
    }

    public static ItemPlaceholderBinding bind(View view) {
        return new ItemPlaceholderBinding(view);
    }
}
