/*
 * Binds a UserInfo to a user-profile item: username, score and post-count text, the follow-button
 * label, the avatar image, and the visibility of the badge, story ring, bio and promoted views.
 * Setting the user info or invalidating marks bits in dirtyFlags and requests a rebind.
 * executeBindings snapshots and clears those bits and derives every value from the user and
 * profile. It applies them only when bit 1 or bit 4 was set.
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
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserProfileBinding extends ItemContactBinding {

    /**
     * No included layouts are merged into this binding.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps view ids to slots 10 to 14 of the bindings array, for views that are located by id
     * rather than by binding tag.
     */
    public static final SparseIntArray viewIndexes;

    public final LinearLayout rootLayout;

    public final CustomTextView scoreText;

    public final CustomTextView postCountText;

    /**
     * -1 marks everything as pending until the constructor's invalidateAll sets the value to 4.
     */
    public long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.followButton, 10);
        viewIndexes.put(R.id.followYouText, 11);
        viewIndexes.put(R.id.detailLayout, 12);
        viewIndexes.put(R.id.usrStoryConstraint, 13);
        viewIndexes.put(R.id.userRank, 14);
    }

    public UserProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Gathers 15 views into the bindings array; slot 0 is the root layout, and the rest go to
        // the base class or to the three fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                includedLayouts, viewIndexes));
    }

    public UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomTextView) bindings[4], (LinearLayout) bindings[12],
                (CustomMaterialButton) bindings[10], (CustomTextView) bindings[11],
                (ImageView) bindings[3], (CircularProgressBar) bindings[8],
                (CustomTextView) bindings[2], (CustomTextView) bindings[5],
                (CustomMaterialButton) bindings[1], (CircleImageView) bindings[9],
                (CustomTextView) bindings[14], (ConstraintLayout) bindings[13]);
        // Clears the tags on the bound views after mapping; the root gets its own tag from
        // setRootTag.
        this.usernameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scoreText = (CustomTextView) bindings[6];
        this.scoreText.setTag(null);
        this.postCountText = (CustomTextView) bindings[7];
        this.postCountText.setTag(null);
        this.badgeView.setTag(null);
        this.storyRing.setTag(null);
        this.bioText.setTag(null);
        this.promotedBadge.setTag(null);
        this.followButton.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a change that arrives during
            // binding sets fresh bits and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UserInfo userInfo = this.userInfo;
        // The mask 5 covers bit 1 from setUserInfo and bit 4 from invalidateAll; either one means
        // everything is recomputed.
        long userInfoDirty = dirtyFlags & 5L;
        Integer score = null;
        String username = null;
        int promotedVisible;
        String followText;
        int storyVisible;
        int badgesVisible;
        String postCntTxt;
        String scorTxt;
        String avatar;
        int bioVisible;
        if (userInfoDirty != 0L) {
            User user;
            Profile profile;
            // A null userInfo leads to a null user and profile, which give empty text, zero counts
            // and hidden optional views instead of an exception.
            if (userInfo != null) {
                user = userInfo.getUser();
                profile = userInfo.getProfile();
            } else {
                profile = null;
                user = null;
            }
            boolean isPromoted;
            String profileName;
            int storyState;
            List<Badges> badges;
            boolean pendingRequest;
            if (user != null) {
                isPromoted = user.isPromoted();
                username = user.getUsername();
                profileName = user.getProfile_name();
                storyState = user.getStoryState();
                avatar = user.getAvatar();
                badges = user.getBadges();
                pendingRequest = user.isPendingRequest();
            } else {
                username = null;
                profileName = null;
                avatar = null;
                badges = null;
                pendingRequest = false;
                isPromoted = false;
                storyState = 0;
            }
            if (userInfoDirty != 0L) {
                if (isPromoted) {
                    // These extra bits are only ORed into the local copy; the field itself was
                    // already cleared above.
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (pendingRequest) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            Integer postCount;
            if (profile != null) {
                score = profile.getScore();
                postCount = profile.getPostCount();
            } else {
                postCount = null;
            }
            promotedVisible = isPromoted ? View.VISIBLE : View.GONE;
            boolean hasStory = storyState == 1;
            if (pendingRequest) {
                // The label comes from followButton's resources: a pending request shows the
                // pending string, and otherwise the following string is shown.
                followText = followButton.getResources().getString(R.string.profile_pending);
            } else {
                followText = followButton.getResources().getString(R.string.you_following);
            }
            // safeUnbox turns null into 0, so a missing profile shows formatted zero counts.
            int scoreValue = safeUnbox(score);
            int postCountValue = safeUnbox(postCount);
            if ((dirtyFlags & 5L) != 0L) {
                if (hasStory) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            int nameSize = profileName != null ? profileName.length() : 0;
            int badgeCount = badges != null ? badges.size() : 0;
            // The story ring and bio use INVISIBLE, not GONE, so they keep their layout space.
            storyVisible = hasStory ? View.VISIBLE : View.INVISIBLE;
            AppUtils appUtils = AppUtils.INSTANCE;
            String formattedScore = appUtils.formatCount(scoreValue);
            String formattedPostCount = appUtils.formatCount(postCountValue);
            // Bio visibility depends on the length of the profile name; an empty name hides
            // bioText but keeps its space.
            boolean hasTxtBio = nameSize > 0;
            boolean hasBadges = badgeCount > 0;
            if ((dirtyFlags & 5L) != 0L) {
                if (hasTxtBio) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (hasBadges) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            // The resource string is a format pattern that receives the count already formatted by
            // formatCount.
            scorTxt = String.format(scoreText.getResources().getString(R.string.score_count_short), formattedScore);
            postCntTxt = String.format(postCountText.getResources().getString(R.string.post_count_short), formattedPostCount);
            badgesVisible = hasBadges ? View.VISIBLE : View.GONE;
            bioVisible = hasTxtBio ? View.VISIBLE : View.INVISIBLE;
        } else {
            // Placeholders only; when the mask 5 is clear, the apply block below is skipped as
            // well.
            scorTxt = null;
            postCntTxt = null;
            avatar = null;
            followText = null;
            bioVisible = 0;
            badgesVisible = 0;
            promotedVisible = 0;
            storyVisible = 0;
        }
        // All views are written together in one pass; there is no per-field update.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.usernameText, username);
            TextViewBindingAdapter.setText(this.scoreText, scorTxt);
            TextViewBindingAdapter.setText(this.postCountText, postCntTxt);
            this.badgeView.setVisibility(badgesVisible);
            this.storyRing.setVisibility(storyVisible);
            this.bioText.setVisibility(bioVisible);
            this.promotedBadge.setVisibility(promotedVisible);
            TextViewBindingAdapter.setText(this.followButton, followText);
            // The avatar is loaded through BindingAdapters.loadImage, and the call is made even
            // when avatar is null.
            BindingAdapters.loadImage(this.avatarImage, avatar);
        }
    }

    @Override
    public void setUserId(Long value) {
        // Only stores the id; no dirty bit is set and no rebind is requested.
        this.userId = value;
    }

    @Override
    public void setUserInfo(UserInfo value) {
        this.userInfo = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 29 is the same id that setVariable uses for user info; observers are notified before the
        // rebind is requested.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means bits have been set since the last executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 4 rather than ORing, and the mask 5 treats that value as a
            // full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 29 routes to setUserInfo and 9 routes to setUserId; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (29 == variableId) {
            setUserInfo((UserInfo) value);
        } else if (9 == variableId) {
            setUserId((Long) value);
        } else {
            return false;
        }
        return true;
    }

}
