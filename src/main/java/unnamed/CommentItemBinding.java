/*
 * Base for the data-binding class of one comment row: it holds the row's views as public final
 * fields, the nested binding of an embedded post card, and a comment variable that only the
 * subclass writes, through setComment, and that getComment reads back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.comment.Comment;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of comment_list_item, one comment row; CommentItemBindingImpl binds its views.
 */
public abstract class CommentItemBinding extends ViewDataBinding {
    public final CustomTextView commentCountButton;
    public final CustomTextView commentText;
    /**
     * A nested binding for the included post-card layout, so its views are reached through
     * postPreview rather than directly.
     */
    public final PostCardBinding postPreview;
    public final FrameLayout layoutLike;
    public final LinearLayout mainLayout;
    public final LinearLayout optionLL;
    public final CircularProgressBar pbStory;
    public final CustomTextView replyButton;
    public final RecyclerView replyCommentListView;
    public final LinearLayout shoMoreRepliesLl;
    public final CustomTextView showRepliesTxt;
    public final CustomTextView timeTxt;
    public final CircleImageView userImage;
    public final CustomTextView userNameTxt;
    public final ImageView userTick;
    /**
     * Null until setComment runs; getComment returns whatever the subclass last stored here.
     */
    protected Comment comment;

    /**
     * localFieldCount is how many observable fields the subclass tracks; ViewDataBinding uses it
     * to size its listener slots.
     */
    protected CommentItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CustomTextView commentCountButton, CustomTextView commentText, PostCardBinding postPreview,
            FrameLayout layoutLike, LinearLayout mainLayout, LinearLayout optionLL, CircularProgressBar pbStory,
            CustomTextView replyButton, RecyclerView replyCommentListView, LinearLayout shoMoreRepliesLl,
            CustomTextView showRepliesTxt, CustomTextView timeTxt, CircleImageView userImage,
            CustomTextView userNameTxt, ImageView userTick) {
        super(bindingComponent, root, localFieldCount);
        this.commentCountButton = commentCountButton;
        this.commentText = commentText;
        this.postPreview = postPreview;
        this.layoutLike = layoutLike;
        this.mainLayout = mainLayout;
        this.optionLL = optionLL;
        this.pbStory = pbStory;
        this.replyButton = replyButton;
        this.replyCommentListView = replyCommentListView;
        this.shoMoreRepliesLl = shoMoreRepliesLl;
        this.showRepliesTxt = showRepliesTxt;
        this.timeTxt = timeTxt;
        this.userImage = userImage;
        this.userNameTxt = userNameTxt;
        this.userTick = userTick;
    }

    public abstract void setComment(Comment comment);

    public Comment getComment() {
        return comment;
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the row stays out of root, as RecyclerView needs since it
        // attaches rows itself; the default DataBindingComponent supplies any binding adapters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.comment_list_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
