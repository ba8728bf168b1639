/*
 * Base holder for message rows that show a post. The constructor looks up the post-related views
 * once, and bindContent reads the message's post to set description visibility, video icon
 * visibility, preview sizes and the author's official status. Any view lookup may yield null, so
 * every use is guarded. When there is no post, the only effect is that the description stays
 * shown. The bookmark button is exposed through its getter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.database.model.post.ContentType;
import com.dralarix.database.model.post.Image;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.Seo;
import com.dralarix.database.model.user.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PostMessageViewHolder extends MessageViewHolder {
    public final View chatLayout;
    public final ImageView postImageView;
    public final ImageView videoIcon;
    public final TextView descriptionView;
    /**
     * Null when the inflated layout has no bookmark button.
     */
    @Nullable()
    public final SparkButton bookmarkButton;
    public final ImageView officialStatusIcon;

    /**
     * Looks up views by id on the row view; the casts assume that each id, where present, names a
     * view of the stated type.
     */
    public PostMessageViewHolder(@NotNull()
    View view) {
        super(view);
        chatLayout = view.findViewById(R.id.chatLayout);
        postImageView = (ImageView) view.findViewById(R.id.postImageView);
        videoIcon = (ImageView) view.findViewById(R.id.videoIcon);
        descriptionView = (TextView) view.findViewById(R.id.tv_post_description);
        bookmarkButton = (SparkButton) view.findViewById(R.id.add_to_bookmark_message_btn);
        officialStatusIcon = (ImageView) view.findViewById(R.id.ivOfficialStatus);
    }

    @java.lang.Override()
    public void bindContent(@NotNull()
    MessageInfo message, @NotNull()
    MessageActionListener listener) {
        TextView descriptionView = this.descriptionView;
        if (descriptionView != null) {
            // Only an empty summary hides the description; a missing one keeps it shown.
            Post post = message.getPost();
            if (post != null) {
                Seo seo = post.getSeo();
                if (seo != null) {
                    CharSequence summary = seo.getSummary();
                    if (summary != null && summary.length() == 0) {
                        ViewExtensions.hide(descriptionView);
                    } else {
                        ViewExtensions.show(descriptionView);
                    }
                } else {
                    ViewExtensions.show(descriptionView);
                }
            } else {
                ViewExtensions.show(descriptionView);
            }
        }
        Post post = message.getPost();
        OfficialStatusBinder statusBinder = null;
        if (post != null) {
            // The video icon is visible only for VIDEO posts and is removed from layout otherwise.
            ImageView videoView = videoIcon;
            if (videoView != null) {
                videoView.setVisibility(post.getContentType() == ContentType.VIDEO ? View.VISIBLE : View.GONE);
            }
            // The preview size is computed from the original image's width and height; the pair's
            // first value becomes the chat layout width and its second the image height.
            Image original = post.getImages().getOriginal();
            ValuePair size = ImageSizeCalculator.calculateSize$default(ImageSizeCalculator.INSTANCE,
                    original.getWidth(), original.getHeight(), 0, 0, 12, null);
            View chatView = chatLayout;
            ViewGroup.LayoutParams chatLayoutParams;
            if (chatView != null) {
                chatLayoutParams = chatView.getLayoutParams();
            } else {
                chatLayoutParams = null;
            }
            // The new width and height are written straight into the existing layout params; when
            // a view or its params are missing, that dimension is skipped.
            if (chatLayoutParams != null) {
                chatLayoutParams.width = ((Number) size.getFirst()).intValue();
            }
            View imageView = postImageView;
            ViewGroup.LayoutParams imageLayoutParams;
            if (imageView != null) {
                imageLayoutParams = imageView.getLayoutParams();
            } else {
                imageLayoutParams = null;
            }
            if (imageLayoutParams != null) {
                imageLayoutParams.height = ((Number) size.getSecond()).intValue();
            }
        }
        // A status binder is created only when the post has a user and the status icon exists, and
        // bind runs only in that case.
        Post ownerPost = message.getPost();
        if (ownerPost != null) {
            User user = ownerPost.getUser();
            if (user != null) {
                ImageView statusIcon = this.officialStatusIcon;
                if (statusIcon != null) {
                    statusBinder = new OfficialStatusBinder(user, statusIcon);
                }
            }
        }
        if (statusBinder != null) {
            statusBinder.bind();
        }
    }

    @Nullable()
    public final SparkButton getBookmarkButton() {
        return bookmarkButton;
    }
}
