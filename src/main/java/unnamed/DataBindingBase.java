/*
 * Base for a data-binding class over a post row: it keeps twelve view references as public final
 * fields, declares protected fields for the post, handler, hint and time text, and leaves abstract
 * setters for the post, handler and time text to the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.ui.view.LikeTextView;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Post;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of PostItemBinding: the views its layout binds and the variables it sets. */
public abstract class DataBindingBase extends ViewDataBinding {
    public final AppCompatImageButton adminReportButton;
    public final CircleImageView avatarView;
    public final ConstraintLayout circleImageViewCons;
    public final ImageView gifIndicator;
    public final SparkButton likeButton;
    public final LikeTextView likeTextView;
    public final SparkButton optionButton;
    public final CircularProgressBar storyProgressBar;
    public final CustomTextView titleView;
    public final ImageView timeView;
    public final CustomTextView usernameView;
    public final ImageView videoIndicator;
    /**
     * Protected so the subclass's setters can keep the values they bind; nothing here assigns
     * them, so they start null.
     */
    protected PostHandler handler;
    protected String hint;
    protected Post post;
    protected String timeText;

    /**
     * bindingComponent is typed Object, as ViewDataBinding's constructor takes it; each view
     * argument is stored unchanged in its final field.
     */
    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton adminReportButton, CircleImageView avatarView, ConstraintLayout circleImageViewCons, ImageView gifIndicator, SparkButton likeButton, LikeTextView likeTextView, SparkButton optionButton, CircularProgressBar storyProgressBar, CustomTextView titleView, ImageView timeView, CustomTextView usernameView, ImageView videoIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.adminReportButton = adminReportButton;
        this.avatarView = avatarView;
        this.circleImageViewCons = circleImageViewCons;
        this.gifIndicator = gifIndicator;
        this.likeButton = likeButton;
        this.likeTextView = likeTextView;
        this.optionButton = optionButton;
        this.storyProgressBar = storyProgressBar;
        this.titleView = titleView;
        this.timeView = timeView;
        this.usernameView = usernameView;
        this.videoIndicator = videoIndicator;
    }

    /**
     * Each setter is left to the subclass, which alone knows which views the value drives.
     */
    public abstract void setHandler(PostHandler handler);

    public abstract void setTimeText(String timeText);

    public abstract void setPost(Post post);
}
