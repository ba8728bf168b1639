/*
 * Hand-written view binding for the promot_post layout. inflate creates the root view, and the
 * constructor looks up the four child views once and exposes them as final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of promot_post: the credit line, a description, the price options and the buy-credit button. */
public class PromotPostBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires.
     */
    private final View root;
    public final TextView titleView;
    public final TextView descriptionView;
    public final RecyclerView recyclerView;
    public final View buyCreditButton;

    private PromotPostBinding(View root) {
        this.root = root;
        titleView = root.findViewById(R.id.titleView);
        descriptionView = root.findViewById(R.id.descriptionView);
        recyclerView = root.findViewById(R.id.recyclerView);
        buyCreditButton = root.findViewById(R.id.buyCreditButton);
    }

    public static PromotPostBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the root's layout params from XML
        // are not applied and the caller attaches the root itself.
        return new PromotPostBinding(inflater.inflate(R.layout.promot_post, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
