/*
 * Abstract data-binding base that holds four views handed in by a subclass constructor, plus the
 * user and user-id variables a subclass fills in and binds. The views are final and set once,
 * while mUser and mUserId are protected so only subclasses write them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.database.model.user.User;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of UserFollowBinding: the views its layout binds and the variables it sets. */
public abstract class UserFollowBindingBase extends ViewDataBinding {
    public final CircleImageView avatarImage;
    public final CustomMaterialButton followButton;
    public final CircularProgressBar storyProgressBar;
    public final CustomMaterialButton followingButton;
    protected User mUser;
    protected Long mUserId;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the binding
     * tracks.
     */
    protected UserFollowBindingBase(Object bindingComponent, View root, int localFieldCount, CircleImageView avatarImage, CustomMaterialButton followButton, CircularProgressBar storyProgressBar, CustomMaterialButton followingButton) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.followButton = followButton;
        this.storyProgressBar = storyProgressBar;
        this.followingButton = followingButton;
    }
}
