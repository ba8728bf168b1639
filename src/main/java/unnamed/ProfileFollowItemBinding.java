/*
 * Keeps the views of one row of a follow list, twelve in all, and two protected variables, the
 * user and the user id. Each view arrives from the subclass constructor and is stored in a public
 * final field. Each variable has an abstract setter that the subclass implements to store it and
 * rebind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.User;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of ProfileFollowItemBindingImpl: the views its layout binds and the variables it sets. */
public abstract class ProfileFollowItemBinding extends ViewDataBinding {
    public final CustomTextView profileName;
    public final LinearLayout detailLayout;
    public final CustomMaterialButton followButton;
    public final CustomTextView followYouText;
    public final ImageView badgesView;
    public final CircularProgressBar storyRingView;
    public final CustomTextView nameView;
    public final CustomTextView promotedView;
    public final CustomMaterialButton followingButton;
    public final CircleImageView avatarView;
    public final CustomTextView userRank;
    public final ConstraintLayout usrStoryConstraint;
    protected User user;
    /**
     * Kept apart from user; this class ties neither value to the other.
     */
    protected Long userId;

    /**
     * localFieldCount goes to ViewDataBinding, and each view is stored unchanged. The follow and
     * following buttons share CustomMaterialButton, and five views share CustomTextView, so a
     * swapped argument compiles and lands in the wrong field.
     */
    protected ProfileFollowItemBinding(Object bindingComponent, View root, int localFieldCount, CustomTextView profileName, LinearLayout detailLayout, CustomMaterialButton followButton, CustomTextView followYouText, ImageView badgesView, CircularProgressBar storyRingView, CustomTextView nameView, CustomTextView promotedView, CustomMaterialButton followingButton, CircleImageView avatarView, CustomTextView userRank, ConstraintLayout usrStoryConstraint) {
        super(bindingComponent, root, localFieldCount);
        this.profileName = profileName;
        this.detailLayout = detailLayout;
        this.followButton = followButton;
        this.followYouText = followYouText;
        this.badgesView = badgesView;
        this.storyRingView = storyRingView;
        this.nameView = nameView;
        this.promotedView = promotedView;
        this.followingButton = followingButton;
        this.avatarView = avatarView;
        this.userRank = userRank;
        this.usrStoryConstraint = usrStoryConstraint;
    }

    /**
     * Abstract: the subclass stores the id, which may be null, and decides when the row rebinds.
     */
    public abstract void setUserId(Long userId);

    public abstract void setUser(User user);
}
