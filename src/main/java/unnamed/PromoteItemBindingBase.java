/*
 * Abstract data-binding base for a promoted item row. The constructor receives the layout's views
 * already found and stores them as public final fields. It passes the binding component, root and
 * local field count on to ViewDataBinding. Callers supply the Promote and the query through the
 * two abstract setters. The protected promote and query fields are there for subclasses to keep
 * those values.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Promote;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of PromoteItemBinding: the views its layout binds and the variables it sets. */
public abstract class PromoteItemBindingBase extends ViewDataBinding {
    /**
     * The views come in user and author pairs: one avatar and one story progress ring for each.
     */
    public final CircleImageView userAvatarView;
    public final CustomTextView actorLabelView;
    public final CustomTextView contentText;
    public final CustomTextView endTimeLabel;
    public final CustomTextView expireTimeView;
    public final ImageView gifIndicatorView;
    public final CircularProgressBar userStoryProgress;
    public final CircularProgressBar authorStoryProgress;
    public final CircleImageView authorAvatarView;
    public final CustomTextView showCountView;
    public final CustomTextView showCountLabel;
    public final CustomTextView startTimeView;
    public final CustomTextView startTimeLabel;
    public final ImageView postImageView;
    public final ImageView videoIcon;
    /**
     * Null until a subclass assigns it, since the constructor leaves it unset.
     */
    protected Promote promote;
    protected String query;

    protected PromoteItemBindingBase(Object bindingComponent, View root, int localFieldCount, CircleImageView userAvatarView, CustomTextView actorLabelView, CustomTextView contentText, CustomTextView endTimeLabel, CustomTextView expireTimeView, ImageView gifIndicatorView, CircularProgressBar userStoryProgress, CircularProgressBar authorStoryProgress, CircleImageView authorAvatarView, CustomTextView showCountView, CustomTextView showCountLabel, CustomTextView startTimeView, CustomTextView startTimeLabel, ImageView postImageView, ImageView videoIcon) {
        // localFieldCount tells ViewDataBinding how many observable fields the concrete binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.userAvatarView = userAvatarView;
        this.actorLabelView = actorLabelView;
        this.contentText = contentText;
        this.endTimeLabel = endTimeLabel;
        this.expireTimeView = expireTimeView;
        this.gifIndicatorView = gifIndicatorView;
        this.userStoryProgress = userStoryProgress;
        this.authorStoryProgress = authorStoryProgress;
        this.authorAvatarView = authorAvatarView;
        this.showCountView = showCountView;
        this.showCountLabel = showCountLabel;
        this.startTimeView = startTimeView;
        this.startTimeLabel = startTimeLabel;
        this.postImageView = postImageView;
        this.videoIcon = videoIcon;
    }

    public abstract void setQuery(String Query);

    /**
     * Implementations receive the row's Promote; the constructor sets no value, so rows start
     * without one until this is called.
     */
    public abstract void setPromote(Promote Promote);
}
