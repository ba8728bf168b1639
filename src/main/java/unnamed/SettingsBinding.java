/*
 * Data-binding class for a settings screen whose root is a ScrollView holding seventeen
 * SettingsItemView rows. The static ID map tells mapBindings which slot each row goes into, and
 * the constructor passes those slots to the base class. There are no variables or observed fields,
 * so binding only tracks a dirty flag: invalidateAll sets it, and executeBindings clears it
 * without changing any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.ui.view.SettingsItemView;

public class SettingsBinding extends SettingsBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lockScreenItem, 1);
        sViewsWithIds.put(R.id.nightModeItem, 2);
        sViewsWithIds.put(R.id.showGifItem, 3);
        sViewsWithIds.put(R.id.imageQualityItem, 4);
        sViewsWithIds.put(R.id.Language_item, 5);
        sViewsWithIds.put(R.id.imageCache, 6);
        sViewsWithIds.put(R.id.videoCache, 7);
        sViewsWithIds.put(R.id.likesNotificationItem, 8);
        sViewsWithIds.put(R.id.messagesNotificationItem, 9);
        sViewsWithIds.put(R.id.commentsNotificationItem, 10);
        sViewsWithIds.put(R.id.followsNotificationItem, 11);
        sViewsWithIds.put(R.id.notificationWithSoundItem, 12);
        sViewsWithIds.put(R.id.notificationWithVibrateItem, 13);
        sViewsWithIds.put(R.id.useDralarixSoundItem, 14);
        sViewsWithIds.put(R.id.appVersionItems, 15);
        sViewsWithIds.put(R.id.libsAndLicenseItem, 16);
        sViewsWithIds.put(R.id.logOutItem, 17);
    }

    /**
     * Starts with every bit set so the binding counts as pending before the constructor runs
     * invalidateAll, which narrows it to the single bit 0x1.
     */
    public long mDirtyFlags = -1L;

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: slot 0 for the root plus the seventeen mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18,
                sIncludes
                , sViewsWithIds));
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example the
        // first row passed is bindings[5], the Language_item view, and the ScrollView comes
        // fifteenth.
        super(bindingComponent, root, 0
                , (SettingsItemView) bindings[5]
                , (SettingsItemView) bindings[15]
                , (SettingsItemView) bindings[10]
                , (SettingsItemView) bindings[11]
                , (SettingsItemView) bindings[6]
                , (SettingsItemView) bindings[4]
                , (SettingsItemView) bindings[16]
                , (SettingsItemView) bindings[8]
                , (SettingsItemView) bindings[1]
                , (SettingsItemView) bindings[17]
                , (SettingsItemView) bindings[9]
                , (SettingsItemView) bindings[2]
                , (SettingsItemView) bindings[12]
                , (SettingsItemView) bindings[13]
                , (ScrollView) bindings[0]
                , (SettingsItemView) bindings[3]
                , (SettingsItemView) bindings[14]
                , (SettingsItemView) bindings[7]
        );
        // Clears the root's tag before setRootTag(root) stores this binding on the root view.
        scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variableId without storing anything, since this layout declares
        // no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so clearing the flag is all that happens; afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
