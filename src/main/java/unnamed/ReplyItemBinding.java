/*
 * Binds one reply row: mapBindings finds the ten views with ids and the included post card once,
 * and a single Reply, set through setReply, fills the user and like views. setReply and
 * invalidateAll both mark the binding dirty and request a rebind. The framework then calls
 * executeBindings, which clears the flag and writes the name, avatar, story ring, badge tick,
 * relative time, like count and like icon. hasPendingBindings also reports the included card's
 * state, so the row is not settled until both are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.comment.Reply;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of reply_item, one reply row under a comment: binds the reply's user, date, like count
 * and like state the way the comment row does.
 */
public class ReplyItemBinding extends ViewDataBinding {
    /**
     * Twelve slots in the bindings array: slot 0 is the root, slots 1 to 10 hold the views with
     * ids, and slot 11 holds the included layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include item_post_in_comment_layout, found under the root (index 0), goes into slot
        // 11, which the constructor casts to PostCardBinding.
        sIncludes.setIncludes(0, new String[]{"item_post_in_comment_layout"}, new int[]{11},
                new int[]{R.layout.item_post_in_comment_layout});
        // Each id maps to the slot the constructor reads, so changing a number here means changing
        // the matching cast below.
        sViewsWithIds.put(R.id.userAvatar, 1);
        sViewsWithIds.put(R.id.pbStory, 2);
        sViewsWithIds.put(R.id.userName, 3);
        sViewsWithIds.put(R.id.userTick, 4);
        sViewsWithIds.put(R.id.commentText, 5);
        sViewsWithIds.put(R.id.timeTxt, 6);
        sViewsWithIds.put(R.id.likeCountText, 7);
        sViewsWithIds.put(R.id.likeButton, 8);
        sViewsWithIds.put(R.id.mentionButton, 9);
        sViewsWithIds.put(R.id.moreButton, 10);
    }

    public final CircleImageView userAvatar;
    public final CircularProgressBar pbStory;
    public final TextView userName;
    public final ImageView userTick;
    public final TextView commentText;
    public final TextView timeTxt;
    public final TextView likeCountText;
    public final ImageView likeButton;
    public final View mentionButton;
    public final View moreButton;
    public final PostCardBinding postPreview;
    private Reply reply;
    /**
     * Starts true so the first executeBindings does its work; it is cleared there and set again by
     * setReply or invalidateAll.
     */
    private boolean dirty = true;

    public ReplyItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 12-element array using the two
        // tables above, so no later findViewById calls are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ReplyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.userAvatar = (CircleImageView) bindings[1];
        this.pbStory = (CircularProgressBar) bindings[2];
        this.userName = (TextView) bindings[3];
        this.userTick = (ImageView) bindings[4];
        this.commentText = (TextView) bindings[5];
        this.timeTxt = (TextView) bindings[6];
        this.likeCountText = (TextView) bindings[7];
        this.likeButton = (ImageView) bindings[8];
        this.mentionButton = (View) bindings[9];
        this.moreButton = (View) bindings[10];
        this.postPreview = (PostCardBinding) bindings[11];
        // Registers the card as contained in this binding, so it is tied to this row rather than
        // bound on its own.
        setContainedBinding(this.postPreview);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Schedules the first bind; until a reply is set that bind only clears the dirty flag.
        invalidateAll();
    }

    public static ReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.reply_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setReply(Reply reply) {
        this.reply = reply;
        dirty = true;
        requestRebind();
    }

    public Reply getReply() {
        return reply;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty || postPreview.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so setting a variable generically by id does nothing and
        // returns false; the reply goes only through setReply.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        Reply reply = this.reply;
        // Cleared before the null check, so a row with no reply counts as bound and its views keep
        // what they showed before.
        dirty = false;
        if (reply == null) {
            return;
        }
        User user = reply.getUser();
        userName.setText(user.getUsername());
        BindingAdapters.loadImage(userAvatar, user.getAvatar());
        // Only a storyState of exactly 1 shows the ring; other values hide it with INVISIBLE,
        // which keeps its space so the avatar does not shift.
        pbStory.setVisibility(user.getStoryState() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The tick shows only for a non-null, non-empty badge list; otherwise GONE removes it from
        // the layout.
        userTick.setVisibility(user.getBadges() != null && !user.getBadges().isEmpty() ? View.VISIBLE : View.GONE);
        timeTxt.setText(AppUtils.INSTANCE.timeAgo(reply.getDate()));
        // The count is a format argument, e.g. a like_count of 12 is passed as the argument of
        // post_detail_like_count.
        likeCountText.setText(likeCountText.getResources().getString(R.string.post_detail_like_count, reply.getLike_count()));
        // Chosen on each bind, so the icon follows like_by_user whenever the reply is set again.
        likeButton.setImageDrawable(AppCompatResources.getDrawable(likeButton.getContext(),
                reply.getLike_by_user() ? R.drawable.like_icon_filled : R.drawable.like_icon));
    }
}
