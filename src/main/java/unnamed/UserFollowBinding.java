/*
 * Data-binding class for a user list row with an avatar, a mention-style username, a story
 * progress bar and a following button. The constructor takes its views from the slots filled by
 * mapBindings, clears their tags and calls invalidateAll, which sets dirty bit 4 and requests a
 * rebind. setUser stores the user and sets bit 1. executeBindings takes and clears the flags under
 * the lock and, when bit 1 or 4 is set, recomputes all displayed values from the current user and
 * applies them. setUserId only stores the id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFollowBinding extends UserFollowBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    /**
     * Pending-change bits, read and written under the instance lock; the constructor starts at -1
     * and invalidateAll then sets 4.
     */
    public long dirtyFlags;
    public final LinearLayout itemView;
    public final CustomTextView mentionText;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // followButton has no binding expression, so it is found by id and placed in slot 5 of the
        // bindings array.
        viewsWithIds.put(R.id.followButton, 5);
    }

    public UserFollowBinding(DataBindingComponent dataBindingComponent, View root) {
        // mapBindings fills an array of 6 slots from the root's views; the next constructor reads
        // slots 0 to 5.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, includes, viewsWithIds));

    }

    public UserFollowBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,


                (CircleImageView) bindings[4],

                (CustomMaterialButton) bindings[5],

                (CircularProgressBar) bindings[3],

                (CustomMaterialButton) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.avatarImage.setTag(null);
        this.itemView = (LinearLayout) bindings[0];
        this.itemView.setTag(null);
        this.mentionText = (CustomTextView) bindings[2];
        this.mentionText.setTag(null);
        this.storyProgressBar.setTag(null);
        this.followingButton.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the id only: no dirty bit is set and no rebind is requested, so the row does not
     * change from this call.
     */
    public void setUserId(Long userId) {
        this.mUserId = userId;
    }

    public void setUser(User user) {
        this.mUser = user;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies listeners of property id 28, the id setVariable routes to setUser, then
        // schedules a rebind.
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtySnapshot;
        // Taking and clearing the flags under the lock means a setUser that runs during binding
        // sets a fresh bit that the next pass handles.
        synchronized (this) {
            dirtySnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String userAvatar = null;
        User currentUser = this.mUser;
        String usernameDisplayText = null;
        int backgroundVisibility = 0;
        String pendingStateText = null;
        // Bits 1 and 4 both fall under mask 5, so either one recomputes all four values; with a
        // null user, isPended is false and storyState stays 0.
        if ((dirtySnapshot & 5L) != 0L) {
            boolean isPended;
            String resourceString = null;
            int storyState = 0;
            boolean shouldAnnounceStory = false;
            if (currentUser != null) {
                resourceString = currentUser.getUsername();
                isPended = currentUser.isPendingRequest();
                storyState = currentUser.getStoryState();
                userAvatar = currentUser.getAvatar();
            } else {
                isPended = false;
            }
            if ((dirtySnapshot & 5L) != 0L) {
                if (isPended) {
                    dirtySnapshot |= (1L << 4);
                } else {
                    dirtySnapshot |= (1L << 3);
                }
            }
            usernameDisplayText = String.format(this.mentionText.getResources().getString(R.string.user_mention), resourceString);
            // A pending request shows the profile_pending text; otherwise the button reads
            // you_following.
            pendingStateText = this.followingButton.getResources().getString(isPended ?
                    R.string.profile_pending : R.string.you_following);
            shouldAnnounceStory = storyState == 1;
            if ((dirtySnapshot & 5L) != 0L) {
                if (shouldAnnounceStory) {
                    dirtySnapshot |= (1L << 6);
                } else {
                    dirtySnapshot |= (1L << 5);
                }
            }
            // A hidden bar is INVISIBLE, so it keeps its layout space. Only story state 1 shows it.
            backgroundVisibility = (shouldAnnounceStory ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtySnapshot & 5L) != 0L) {

            // Views are updated only when the snapshot had a relevant bit, so a pass with nothing
            // changed leaves them as they are.
            BindingAdapters.loadImage(this.avatarImage, userAvatar);
            TextViewBindingAdapter.setText(this.mentionText, usernameDisplayText);
            this.storyProgressBar.setVisibility(backgroundVisibility);
            TextViewBindingAdapter.setText(this.followingButton, pendingStateText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable ids other than 28 and 9 are rejected by returning false.
        if (28 == variableId) {
            this.setUser((User) value);
        } else {
            if (9 != variableId) {
                return false;
            }

            this.setUserId((Long) value);
        }

        return true;
    }
}
