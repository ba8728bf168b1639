/*
 * View binding for the story_item layout: a ConstraintLayout root holding one AppCompatImageView.
 * inflate creates the view and passes it to bind. bind finds the image view and builds the binding
 * from the root and that child.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralarix.android.R;

public final class StoryItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;

    public StoryItemBinding(ConstraintLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public static StoryItemBinding bind(View view) {
        int id = R.id.imageView;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root is cast to ConstraintLayout, so bind needs the layout's own root view, not
            // an ancestor or a child.
            return new StoryItemBinding((ConstraintLayout) view, imageView);
        }
        // A missing child fails at bind time, with the resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static StoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the item view itself, not the parent. Attaching is
        // then done by hand when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.story_item, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null here; a null parent works only when attachToParent is
            // false.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
