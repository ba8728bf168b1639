/*
 * Data binding for a profile header with two variables, a Profile and a User. Each setter sets a
 * bit in collectDirtyFlags and requests a rebind; executeBindings later consumes the flags and
 * writes only the affected views. Bit 1 marks the profile, bit 2 the user and bit 4 a full
 * invalidation. Profile views update under mask 5 and user views under mask 6, so invalidateAll
 * refreshes both halves. Profile drives the name and the follower and post counts; User drives the
 * mention text, avatar, story ring and badge icon.
 */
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
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileHeaderBinding extends ProfileBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 9 of the bindings array is kept for chatListConstraint, which has an id but no binding
     * expression; the other slots come from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chatListConstraint, 9);
    }

    public final LinearLayout container2;
    public final CustomTextView mentionText;
    public final CustomTextView nameText;
    public final LinearLayout statsLayout;
    public final CustomTextView followersText;
    public final CustomTextView postsText;

    public long collectDirtyFlags;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root) {

        // 10 is the size of the bindings array, indexes 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle. Slots 9, 3, 1 and 2 go to the parent, and this class reaches slots 3, 1 and 2 as
        // imageView, progressBar and avatar.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[3]
                , (CircularProgressBar) bindings[1]
                , (CircleImageView) bindings[2]
        );
        // -1 marks every bit dirty until invalidateAll below replaces it with 4.
        this.collectDirtyFlags = -1L;

        // The binding tags were only needed to locate the views, so each bound view's tag is
        // cleared.
        this.imageView.setTag(null);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.mentionText = (CustomTextView) bindings[4];
        this.mentionText.setTag(null);
        this.nameText = (CustomTextView) bindings[5];
        this.nameText.setTag(null);
        statsLayout = (LinearLayout) bindings[6];
        statsLayout.setTag(null);
        this.followersText = (CustomTextView) bindings[7];
        this.followersText.setTag(null);
        this.postsText = (CustomTextView) bindings[8];
        this.postsText.setTag(null);
        this.progressBar.setTag(null);
        this.avatar.setTag(null);


        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Bit 1 and property id 20 identify the profile; 20 must match the case in setVariable.
     */
    public void setProfile(Profile Profile) {
        this.profile = Profile;
        synchronized (this) {
            this.collectDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 2 and id 28 play the same roles for the user.
     */
    public void setUser(User User) {
        this.user = User;
        synchronized (this) {
            this.collectDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localizedFlags;
        synchronized (this) {
            // Flags are read and reset under the lock, so a setter that runs while bindings
            // execute sets a fresh bit and schedules another pass instead of being lost.
            localizedFlags = this.collectDirtyFlags;
            this.collectDirtyFlags = 0L;
        }

        Profile Profile = this.profile;
        User user = this.user;
        // Non-zero when the profile changed (1) or everything was invalidated (4); a user-only
        // change, flags 2, skips this block.
        long profileFlags = localizedFlags & 5L;
        boolean hasBadges = true;
        int statsLayoutVisibility;
        String followersTextFollowers;
        String postsTextPostCount;
        String nameTextName;

        if (profileFlags != 0L) {
            Integer profileFollowerCount;
            Integer profilePostCount;
            if (Profile != null) {
                profileFollowerCount = Profile.getFollowerCount();
                profilePostCount = Profile.getPostCount();
                nameTextName = Profile.getName();
            } else {
                profileFollowerCount = null;
                profilePostCount = null;
                nameTextName = null;
            }
            boolean profileNull = (Profile == null);
            if (profileFlags != 0L) {
                localizedFlags |= profileNull ? 16L : 8L;
            }
            // safeUnbox turns a null count into 0, so a null Profile still yields formatted
            // strings, but the name and stats are then GONE.
            int followersTextFollowerCount = ViewDataBinding.safeUnbox(profileFollowerCount);
            int postCount = ViewDataBinding.safeUnbox(profilePostCount);
            statsLayoutVisibility = profileNull ? View.GONE : View.VISIBLE;
            Object[] postArgs = new Object[1];
            Object[] followerArgs = new Object[1];
            CountFormatter formatter = CountFormatter.INSTANCE;
            // Each count goes through CountFormatter and is then placed into its short resource
            // template; e.g. 1500 followers fill followers_count_short with formatCount(1500) as
            // its only argument.
            followerArgs[0] = formatter.formatCount(followersTextFollowerCount);
            String formattedPostCount = formatter.formatCount(postCount);
            String followersFormat = followersText.getResources().getString(R.string.followers_count_short);
            postArgs[0] = formattedPostCount;
            followersTextFollowers = String.format(followersFormat, followerArgs);
            postsTextPostCount = String.format(this.postsText.getResources().getString(R.string.post_count_short), postArgs);
        } else {
            // These values are never applied, because the profile views are written only under the
            // same mask 5.
            statsLayoutVisibility = 0;
            followersTextFollowers = null;
            postsTextPostCount = null;
            nameTextName = null;
        }

        long userFlags = localizedFlags & 6L;
        String userUsername;
        int badgeVisibility;
        int progressBarVisibility;
        int mentionTextVisibility;
        String userAvatar;

        if (userFlags != 0L) {
            String username;
            List<Badges> user2Badges;
            int userStoryState;
            if (user != null) {
                username = user.getUsername();
                userAvatar = user.getAvatar();
                user2Badges = user.getBadges();
                userStoryState = user.getStoryState();
            } else {
                userStoryState = 0;
                username = null;
                userAvatar = null;
                user2Badges = null;
            }
            boolean userNull = (user == null);
            if (userFlags != 0L) {
                if (userNull) {
                    localizedFlags |= 1024L;
                } else {
                    localizedFlags |= 512L;
                }
            }

            // Formatted even for a null user, in which case String.format renders the argument as
            // "null", but the mention view is GONE then.
            userUsername = String.format(mentionText.getResources().getString(R.string.user_mention), username);

            // Story state 1 shows the progress ring; any other state makes it INVISIBLE, which
            // keeps its layout space.
            boolean hasStory = userStoryState == 1;
            mentionTextVisibility = userNull ? View.GONE : View.VISIBLE;

            if ((localizedFlags & 6L) != 0) {
                if (hasStory) {
                    localizedFlags |= 256L;
                } else {
                    localizedFlags |= 128L;
                }
            }
            // hasBadges starts true and is cleared when the badge list is null or empty; e.g. two
            // badges keep the badge icon VISIBLE, none makes it GONE.
            int badgeCount = ((user2Badges) != null) ? user2Badges.size() : 0;
            progressBarVisibility = hasStory ? View.VISIBLE : View.INVISIBLE;
            if (badgeCount <= 0) {
                hasBadges = false;
            }
            if ((localizedFlags & 6L) != 0) {
                if (hasBadges) {
                    localizedFlags |= 64L;
                } else {
                    localizedFlags |= 32L;
                }
            }
            badgeVisibility = hasBadges ? View.VISIBLE : View.GONE;
        } else {
            // Never applied, since the user views are also written only under mask 6.
            userAvatar = null;
            userUsername = null;
            mentionTextVisibility = 0;
            badgeVisibility = 0;
            progressBarVisibility = 0;
        }

        if ((6L & localizedFlags) != 0) {
            this.imageView.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.mentionText, userUsername);
            this.mentionText.setVisibility(mentionTextVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
            ViewUtils.loadImage(this.avatar, userAvatar);
        }

        if ((localizedFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextName);
            this.nameText.setVisibility(statsLayoutVisibility);
            this.statsLayout.setVisibility(statsLayoutVisibility);
            TextViewBindingAdapter.setText(this.followersText, followersTextFollowers);
            TextViewBindingAdapter.setText(this.postsText, postsTextPostCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.collectDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs: bit 4 alone is enough because it falls in both
            // masks 5 and 6.
            this.collectDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 20:
                setProfile((Profile) variable);
                return true;
            case 28:
                setUser((User) variable);
                return true;
        }
        // Unknown ids return false so the caller can tell this binding does not own that variable.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
