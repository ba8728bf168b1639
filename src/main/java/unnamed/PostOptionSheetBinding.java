/*
 * Binds the post option sheet, whose one view is a list looked up by id when the binding is built.
 * inflate passes no parent, so the root gets no parent layout params until a container adds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of post_option_sheet, the post's edit and delete options. */
public class PostOptionSheetBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private PostOptionSheetBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static PostOptionSheetBinding inflate(LayoutInflater inflater) {
        return new PostOptionSheetBinding(inflater.inflate(R.layout.post_option_sheet, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
