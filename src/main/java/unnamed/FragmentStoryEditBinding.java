/*
 * Wraps an already inflated story edit view and finds its text input by id. bind is the only way
 * to build it, and getRoot hands back that same view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of fragment_story_edit: the story edit page's text input. */
public class FragmentStoryEditBinding implements ViewBinding {
    private final View root;
    public final EditText textInput;

    private FragmentStoryEditBinding(View root) {
        this.root = root;
        textInput = root.findViewById(R.id.textInput);
    }

    public static FragmentStoryEditBinding bind(View view) {
        return new FragmentStoryEditBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
