/*
 * Binds a NewUser to a row showing profile name, mention text and avatar. Slots 1 to 3 of the
 * bindings array are kept in this class, and the unblock button in slot 4 goes to the superclass.
 * setUser stores the user, sets dirty bit 0x1, notifies property 28 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings treats either bit alike: it reads the user's fields,
 * formats the mention string, picks the name's visibility and writes all four views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dralarix.android.R;
import com.dralarix.android.data.model.user.NewUser;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UnblockUserItemBinding extends BlockedUserItemBinding{

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unblockButton, 4);
    }
    // views
    public final LinearLayout rootLayout;
    public final CustomTextView profileNameText;
    public final CustomTextView mentionText;
    public final CircleImageView avatarImage;

    public UnblockUserItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the array length: slot 0 is the root, slots 1 to 3 are the text and image views,
        // and slot 4 is the unblock button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public UnblockUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomMaterialButton) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileNameText = (CustomTextView) bindings[1];
        this.profileNameText.setTag(null);
        this.mentionText = (CustomTextView) bindings[2];
        this.mentionText.setTag(null);
        this.avatarImage = (CircleImageView) bindings[3];
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, dropping a pending 0x1 bit, which changes nothing
                // in the result because executeBindings tests both bits together with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 28 is the only variable accepted, and it is the same id setUser passes to
        // notifyPropertyChanged.
        if (28 == variableId) {
            setUser((NewUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(NewUser user) {
        this.user = user;
        synchronized(this) {
            // Bit 0x1 marks that the user changed, and requestRebind schedules executeBindings to
            // consume it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a setUser arriving after
            // this sets a new bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avatar = null;
        int profileNameVisibility = 0;
        NewUser user = this.user;
        java.lang.String username = null;
        java.lang.String profileName = null;
        java.lang.String mentionTextTextStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null user the name, avatar and username stay null, so the name view is
                // hidden and username is passed to String.format as null.
                if (user != null) {
                    // read user.username
                    username = user.getUsername();
                    // read user.avatar
                    avatar = user.getAvatar();
                    // read user.profileName
                    profileName = user.getProfileName();
                }

                // read (user.profileName).length() > 0
                boolean profileNameNotEmpty = ((profileName != null) ? profileName.length() : 0) > 0;
                // read String.format(mentionText.getResources().getString(R.string.user_mention), username)
                mentionTextTextStr = java.lang.String.format(mentionText.getResources().getString(R.string.user_mention), username);
            if((dirtyFlags & 0x3L) != 0) {
                if(profileNameNotEmpty) {
                        // These bits record which branch was taken, but only in the local copy, so
                        // mDirtyFlags is unaffected.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (user.profileName).length() > 0 ? VISIBLE : GONE
                profileNameVisibility = ((profileNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }
        // The same 0x3 mask as above, so all four views are rewritten whenever the user changed or
        // the binding was fully invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.profileNameText, profileName);
            this.profileNameText.setVisibility(profileNameVisibility);
            TextViewBindingAdapter.setText(this.mentionText, mentionTextTextStr);
            BindingAdapters.loadImage(this.avatarImage, avatar);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
