package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileFollowItemBindingImpl extends ProfileFollowItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigns the listed view ids to slots 8 to 12 of the 13-slot array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.followButton, 8);
        sViewsWithIds.put(R.id.followYouText, 9);
        sViewsWithIds.put(R.id.detailLayout, 10);
        sViewsWithIds.put(R.id.usrStoryConstraint, 11);
        sViewsWithIds.put(R.id.userRank, 12);
    }

    public ProfileFollowItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ProfileFollowItemBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings)
    {
        // Slot 0 is the root layout, kept below; the other slots go to the superclass constructor,
        // so each index must match the view the layout places in that slot.
        super(bindingComponent, root, 0, (CustomTextView) bindings[4], (LinearLayout) bindings[10],
                (CustomMaterialButton) bindings[8], (CustomTextView) bindings[9], (ImageView) bindings[3],
                (CircularProgressBar) bindings[6], (CustomTextView) bindings[2], (CustomTextView) bindings[5],
                (CustomMaterialButton) bindings[1], (CircleImageView) bindings[7], (CustomTextView) bindings[12],
                (ConstraintLayout) bindings[11]);
        // Each bound view's tag is reset to null once it has been mapped.
        profileName.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        badgesView.setTag(null);
        storyRingView.setTag(null);
        nameView.setTag(null);
        promotedView.setTag(null);
        followButton.setTag(null);
        avatarView.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void setUserId(Long userId) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.userId = userId;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        synchronized (this) {
            // Bit 1 tells executeBindings that the user changed.
            mDirtyFlags |= 1L;
        }
        // 28 is the same id that setVariable routes to setUser.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding observes no fields of its variables.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (28 == variableId) {
            setUser((User) value);
        } else if (9 == variableId) {
            setUserId((Long) value);
        } else {
            // Unknown ids return false, so the caller can tell the variable was not handled.
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a setUser during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        User user = this.user;
        String userAvatar = null;
        String userName = null;
        String textFollowButton = null;
        int badgesViewVisibility = 0;
        int nameViewVisibility = 0;
        int promotedViewVisibility = 0;
        int storyViewVisibility = 0;
        // Mask 5 covers bit 1 from setUser and bit 4 from invalidateAll.
        if ((dirtyFlags & 5L) != 0L) {
            List<Badges> userBadges = null;
            String userProfileName = null;
            boolean isPendingRequest = false;
            boolean isPromoted = false;
            int userStory = 0;
            // A null user leaves every value at its default: name and avatar get null, the button
            // shows you_following, and all four optional views hide.
            if (user != null) {
                userName = user.getUsername();
                isPendingRequest = user.isPendingRequest();
                userAvatar = user.getAvatar();
                isPromoted = user.isPromoted();
                userBadges = user.getBadges();
                userStory = user.getStoryState();
                userProfileName = user.getProfile_name();
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (isPendingRequest) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (isPromoted) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            // The button reads profile_pending for a pending request and you_following otherwise.
            textFollowButton = followButton.getResources().getString(isPendingRequest ? R.string.profile_pending : R.string.you_following);
            promotedViewVisibility = isPromoted ? View.VISIBLE : View.GONE;
            // Only storyState 1 shows the story ring; any other value hides it.
            boolean hasStory = userStory == 1;
            if ((dirtyFlags & 5L) != 0L) {
                if (hasStory) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            // A null badge list or profile name counts as length 0: two badges show the badges
            // view, while an empty name hides the name view.
            int badgeCount = userBadges != null ? userBadges.size() : 0;
            int profileNameLength = userProfileName != null ? userProfileName.length() : 0;
            // The story ring and name use INVISIBLE and keep their space, while badges and promoted
            // use GONE.
            storyViewVisibility = hasStory ? View.VISIBLE : View.INVISIBLE;
            boolean hasBadges = badgeCount > 0;
            boolean hasProfileName = profileNameLength > 0;
            if ((dirtyFlags & 5L) != 0L) {
                if (hasBadges) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (hasProfileName) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            nameViewVisibility = hasProfileName ? View.VISIBLE : View.INVISIBLE;
            badgesViewVisibility = hasBadges ? View.VISIBLE : View.GONE;
        }
        // Views are written only when a user change or a full invalidation is pending, and all of
        // them in one pass.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(profileName, userName);
            badgesView.setVisibility(badgesViewVisibility);
            storyRingView.setVisibility(storyViewVisibility);
            nameView.setVisibility(nameViewVisibility);
            promotedView.setVisibility(promotedViewVisibility);
            TextViewBindingAdapter.setText(followButton, textFollowButton);
            BindingAdapters.loadImage(avatarView, userAvatar);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including the initial all-ones value, means bindings are pending.
            if (mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced; bit 4 alone still passes
            // the mask-5 check, so the next pass still writes every view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
