/*
 * Holds the views of a post card shown inside a comment row; they are looked up once when the
 * binding is built, and no variable is ever bound to them. The public constructor asks mapBindings
 * to fill five slots from the root, placing each view whose id is listed in sViewsWithIds at its
 * mapped index. The private constructor then casts each slot to its field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

/**
 * Binding of item_post_in_comment_layout, the card of a post mentioned in a comment: view
 * references only, filled in by the comment and reply rows.
 */
public class PostCardBinding extends ViewDataBinding {
    /**
     * No id maps to index 0, which becomes postLayout. Indexes 1 to 4 must match the casts in the
     * private constructor, or a view lands in the wrong field.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvPostDescription, 1);
        sViewsWithIds.put(R.id.postImageView, 2);
        sViewsWithIds.put(R.id.tvPostLink, 3);
        sViewsWithIds.put(R.id.videoIcon, 4);
    }

    public final View postLayout;
    public final TextView tvPostDescription;
    public final ImageView postImageView;
    public final TextView tvPostLink;
    public final View videoIcon;

    public PostCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PostCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.postLayout = (View) bindings[0];
        this.tvPostDescription = (TextView) bindings[1];
        this.postImageView = (ImageView) bindings[2];
        this.tvPostLink = (TextView) bindings[3];
        this.videoIcon = (View) bindings[4];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
