/*
 * Declares the views of a user row as public final fields, along with two variables: a user id and
 * a UserInfo. The constructor stores each view in the field of the same name. inflate builds the
 * item_contact layout and wraps it in a UserProfileBinding, so callers receive that subclass typed
 * as this class. The two setters are abstract; the subclass decides how the values are kept and
 * applied.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.UserInfo;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of UserProfileBinding: the views its layout binds and the variables it sets. */
public abstract class ItemContactBinding extends ViewDataBinding {
    public final CustomTextView bioText;
    public final LinearLayout detailLayout;
    public final CustomMaterialButton followButton;
    public final CustomTextView followYouText;
    public final ImageView badgeView;
    public final CircularProgressBar storyRing;
    public final CustomTextView usernameText;
    public final CustomTextView promotedBadge;
    public final CustomMaterialButton followingButton;
    public final CircleImageView avatarImage;
    public final CustomTextView userRank;
    public final ConstraintLayout usrStoryConstraint;
    /**
     * Both variables are protected and only change through the abstract setters. userId is a boxed
     * Long, so it can be null.
     */
    protected Long userId;
    protected UserInfo userInfo;

    /**
     * View arguments are assigned positionally to the fields, so their order must match the
     * parameter list. localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ItemContactBinding(Object bindingComponent, View root, int localFieldCount, CustomTextView bioText, LinearLayout detailLayout, CustomMaterialButton followButton, CustomTextView followYouText, ImageView badgeView, CircularProgressBar storyRing, CustomTextView usernameText, CustomTextView promotedBadge, CustomMaterialButton followingButton, CircleImageView avatarImage, CustomTextView userRank, ConstraintLayout usrStoryConstraint) {
        super(bindingComponent, root, localFieldCount);
        this.bioText = bioText;
        this.detailLayout = detailLayout;
        this.followButton = followButton;
        this.followYouText = followYouText;
        this.badgeView = badgeView;
        this.storyRing = storyRing;
        this.usernameText = usernameText;
        this.promotedBadge = promotedBadge;
        this.followingButton = followingButton;
        this.avatarImage = avatarImage;
        this.userRank = userRank;
        this.usrStoryConstraint = usrStoryConstraint;
    }

    /**
     * The layout is inflated with no parent and is not attached. The binding is built with a null
     * component and no LayoutInflater-level options.
     */
    public static ItemContactBinding inflate(android.view.LayoutInflater inflater) {
        return new UserProfileBinding(null, inflater.inflate(com.dralarix.android.R.layout.item_contact, null, false));
    }

    /**
     * Implemented in the subclass, which decides how the id is kept and used.
     */
    public abstract void setUserId(Long value);

    public abstract void setUserInfo(UserInfo value);
}
