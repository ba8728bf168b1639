/*
 * Binds a profile screen. mapBindings fills a 24-slot view array that includes two nested layouts,
 * and the constructor casts each slot to its view. setProfile, setUser and setIsLoggedIn store the
 * value, set a dirty bit, notify and request a rebind. executeBindings takes and clears the bits
 * under the lock, updates only the views whose inputs are marked, and then flushes both nested
 * bindings. Changes in the nested layouts arrive through onFieldChange as field ids 0 (error
 * layout) and 1 (header).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.ProfilePostGridView;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;

import java.util.List;

public class ProfileBindingImpl extends ProfileBinding {
    // Dirty bits: 1 error layout, 2 profile header, 4 profile, 8 user, 16 logged-in flag, 32 rebind all
    public long dirtyFlags;
    public final AppCompatImageView badgeIcon;
    public final FrameLayout rootLayout;
    public final AppCompatTextView scoreText;
    /**
     * 24 is the total number of view slots and must match the count given to mapBindings in the
     * constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(24);
    public static final SparseIntArray VIEW_IDS;

    static {
        // error_layout goes inside the view at slot 0 and takes slot 8; the header layout goes
        // inside slot 6 (the collapsing toolbar) and takes slot 7.
        INCLUDES.setIncludes(0, new String[]{"error_layout"}, new int[]{8}, new int[]{R.layout.error_layout});
        INCLUDES.setIncludes(6, new String[]{"profile_header_layout"}, new int[]{7}, new int[]{R.layout.profile_header_layout});
        // Views with no binding expressions are mapped from their resource ids to slots 9 to 23,
        // so mapBindings puts them where the constructor reads them.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.profileOptionButton, 9);
        sparseIntArray.put(R.id.upload_content_btn, 10);
        sparseIntArray.put(R.id.getNotificationButton, 11);
        sparseIntArray.put(R.id.layout_switchAccountButton, 12);
        sparseIntArray.put(R.id.switchAccountButton, 13);
        sparseIntArray.put(R.id.back, 14);
        sparseIntArray.put(R.id.refreshLayout, 15);
        sparseIntArray.put(R.id.profileCoordinator, 16);
        sparseIntArray.put(R.id.profileAppBar, 17);
        sparseIntArray.put(R.id.appBarDivider, 18);
        sparseIntArray.put(R.id.postTabs, 19);
        sparseIntArray.put(R.id.profilePager, 20);
        sparseIntArray.put(R.id.rv_profile_posts, 21);
        sparseIntArray.put(R.id.rv_profile_reshare_posts, 22);
        sparseIntArray.put(R.id.rv_profile_collections, 23);
    }

    public ProfileBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, INCLUDES, VIEW_IDS));
    }

    /**
     * Only change id 0 marks the whole error layout as dirty (bit 1) and reports the change as
     * handled. Any other id returns false and marks nothing. onProfileHeaderChanged follows the
     * same rule with bit 2.
     */
    private boolean onErrorLayoutChanged(ErrorLayout errorLayout, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onProfileHeaderChanged(ProfileHeaderLayout profileHeaderLayout, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        int i;
        String str;
        int i2;
        List<Badges> list;
        int size;
        int i3;
        // Bits are read and reset under the same lock the setters use, so a setter that runs
        // during this pass sets its bit again and gets a later pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Profile profile = this.profile;
        User user = this.user;
        Boolean bool = this.isLoggedIn;
        // 36 is profile bit 4 plus rebind-all bit 32, so the profile views refresh on a profile
        // change or on a full invalidation.
        long j2 = j & 36;
        if (j2 != 0) {
            Integer num = null;
            if (profile != null) {
                num = profile.getScore();
            }
            String obj = num != null ? num.toString() : null;
            // safeUnbox turns a null score into 0. A score of 5 gives text "5" and visibility 0
            // (VISIBLE); a score of 0 or null gives 8 (GONE) for both the score layout and the
            // badge icon.
            i3 = ViewDataBinding.safeUnbox(num) > 0 ? 1 : 0;
            if (j2 != 0) {
                j = i3 != 0 ? j | 512 : j | 256;
            }
            if (i3 != 0) {
                i3 = 0;
            } else {
                i3 = 8;
            }
            str = obj;
        } else {
            str = null;
            i3 = 0;
        }
        // 40 is user bit 8 plus bit 32. A null user or a null badge list counts as zero badges,
        // which hides userBadge and leaves the username text null.
        long j3 = j & 40;
        String str2 = null;
        if (j3 != 0) {
            if (user != null) {
                str2 = user.getUsername();
                list = user.getBadges();
            } else {
                list = null;
            }
            if (list != null) {
                size = list.size();
            } else {
                size = 0;
            }
            i = size > 0 ? 1 : 0;
            if (j3 != 0) {
                j = i != 0 ? j | 128 : j | 64;
            }
            i2 = i != 0 ? 0 : 8;
        } else {
            i = 0;
            i2 = 0;
        }
        // 48 is login bit 16 plus bit 32. The flag is only passed on to the header binding.
        long j4 = j & 48;
        if ((j & 36) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, str);
            this.badgeIcon.setVisibility(i3);
            this.profileHeader.setProfile(profile);
            this.scoreLayout.setVisibility(i3);
        }
        if ((j & 40) != 0) {
            this.userBadge.setVisibility(i2);
            this.profileHeader.setUser(user);
            TextViewBindingAdapter.setText(this.usernameText, str2);
        }
        if (j4 != 0) {
            this.profileHeader.setIsLoggedIn(bool);
        }
        // The nested bindings run on every pass, whatever the flags. Bits 1 and 2 only record that
        // they changed, and this is where their own pending work is done.
        ViewDataBinding.executeBindingsOn(this.profileHeader);
        ViewDataBinding.executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit of this binding is set, or if either nested binding reports pending
        // work.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.profileHeader.hasPendingBindings() || this.errorLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 instead of OR-ing is enough, because every mask in executeBindings
            // includes bit 32.
            this.dirtyFlags = 32L;
        }
        this.profileHeader.invalidateAll();
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Field id 0 is the error layout and 1 is the header. Ids from anything else are ignored.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onErrorLayoutChanged((ErrorLayout) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onProfileHeaderChanged((ProfileHeaderLayout) obj, i2);
    }

    @Override
    public void setIsLoggedIn(Boolean bool) {
        // Id 10 here matches the id setVariable uses for this flag, in the same way as 20 for
        // profile and 28 for user.
        this.isLoggedIn = bool;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.profileHeader.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // An unknown id returns false and changes nothing. A value of the wrong type for a known
        // id fails at the cast.
        if (20 == i) {
            setProfile((Profile) obj);
        } else if (28 == i) {
            setUser((User) obj);
        } else if (10 == i) {
            setIsLoggedIn((Boolean) obj);
        } else {
            return false;
        }
        return true;
    }

    public ProfileBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Local field count 2 covers the two nested bindings observed through onFieldChange. Slot
        // indices here must agree with INCLUDES and VIEW_IDS.
        super(dataBindingComponent, view, 2, (View) objArr[18], (ImageView) objArr[14], (ErrorLayout) objArr[8], (AppCompatImageView) objArr[11], (LinearLayout) objArr[12], (AppCompatImageView) objArr[4], (TabLayout) objArr[19], (AppBarLayout) objArr[17], (CollapsingToolbarLayout) objArr[6], (CoordinatorLayout) objArr[16], (ProfileHeaderLayout) objArr[7], (AppCompatImageView) objArr[9], (ViewPager) objArr[20], (SwipeRefreshLayout) objArr[15], (DralarixListView) objArr[23], (ProfilePostGridView) objArr[21], (ProfilePostGridView) objArr[22], (AppCompatImageView) objArr[13], (ConstraintLayout) objArr[1], (ImageButton) objArr[10], (CustomTextView) objArr[5]);
        this.dirtyFlags = -1L;
        // Views with binding expressions have their tags cleared and both nested layouts are
        // registered as contained bindings. The final invalidateAll makes the first
        // executeBindings fill in every view.
        setContainedBinding(this.errorLayout);
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) objArr[2];
        this.scoreText = appCompatTextView;
        appCompatTextView.setTag(null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) objArr[3];
        this.badgeIcon = appCompatImageView;
        appCompatImageView.setTag(null);
        this.userBadge.setTag(null);
        this.collapsingToolbar.setTag(null);
        setContainedBinding(this.profileHeader);
        this.scoreLayout.setTag(null);
        this.usernameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
