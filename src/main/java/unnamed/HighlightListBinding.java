/*
 * View binding for the highlight picker sheet. It is built only through inflate, which finds the
 * list and the close button in the inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of highlight_list: the user's highlights to add a story to, and a close button. */
public class HighlightListBinding implements ViewBinding {
    private final View root;
    public final RecyclerView highlightsRecyclerView;
    public final View closeButton;

    private HighlightListBinding(View root) {
        this.root = root;
        highlightsRecyclerView = root.findViewById(R.id.highlightsRecyclerView);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static HighlightListBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from its XML layout_ attributes.
        return new HighlightListBinding(inflater.inflate(R.layout.highlight_list, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
