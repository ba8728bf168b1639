/*
 * Inflates the create_highlight layout and looks up its three views once in the constructor, so
 * callers reach them as fields and getRoot returns the inflated view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of create_highlight: the new highlight's cover, its name and the done button. */
public class CreateHighlightBinding implements ViewBinding {
    private final View root;
    public final CircleImageView newHighlightImageView;
    public final EditText titleEditText;
    public final View doneButton;

    private CreateHighlightBinding(View root) {
        this.root = root;
        newHighlightImageView = root.findViewById(R.id.newHighlightImageView);
        titleEditText = root.findViewById(R.id.titleEditText);
        doneButton = root.findViewById(R.id.doneButton);
    }

    public static CreateHighlightBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied and the caller must
        // attach the root itself.
        return new CreateHighlightBinding(inflater.inflate(R.layout.create_highlight, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
