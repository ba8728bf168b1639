/*
 * Binds the edit-post page's title and content fields to one Post. setPost or invalidateAll mark
 * the binding dirty and request a rebind, and executeBindings then copies the post's title and
 * text into the two fields.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;
import com.dralarix.database.model.post.Post;

/**
 * Binding of send_edit_post_fragment: its one variable, the post being edited, fills the title and
 * text fields.
 */
public class SendEditPostBinding extends ViewDataBinding {
    public final EditText postTitleEditText;
    public final EditText postContentEditText;
    protected Post mPost;
    /**
     * Starts true, but the constructor requests no bind, so the first bind comes only after
     * setPost or invalidateAll.
     */
    private boolean dirty = true;

    public SendEditPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        postTitleEditText = root.findViewById(R.id.postTitleEditText);
        postContentEditText = root.findViewById(R.id.postContentEditText);
        setRootTag(root);
    }

    public void setPost(Post post) {
        mPost = post;
        dirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so the post can be set only through setPost.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so with a null post the bind still counts as done. With a post, each
        // rebind overwrites both fields, including any text typed since the last bind.
        dirty = false;
        if (mPost != null) {
            postTitleEditText.setText(mPost.getTitle());
            postContentEditText.setText(mPost.getText());
        }
    }
}
