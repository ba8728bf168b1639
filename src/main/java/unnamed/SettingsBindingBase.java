/*
 * Holds the settings screen's views as final fields, seventeen SettingsItemView rows and one
 * ScrollView. A subclass finds the views and passes them into the constructor. The class binds no
 * data itself.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.ui.view.SettingsItemView;

/** Base of SettingsBinding: the views its layout binds. */
public abstract class SettingsBindingBase extends ViewDataBinding {
    /**
     * Field names follow the layout ids exactly as written, including the capitalised
     * LanguageItem, and callers must use these exact names.
     */
    public final SettingsItemView LanguageItem;
    public final SettingsItemView appVersionItems;
    public final SettingsItemView commentsNotificationItem;
    public final SettingsItemView followsNotificationItem;
    public final SettingsItemView imageCache;
    public final SettingsItemView imageQualityItem;
    public final SettingsItemView libsAndLicenseItem;
    public final SettingsItemView likesNotificationItem;
    public final SettingsItemView lockScreenItem;
    public final SettingsItemView logOutItem;
    public final SettingsItemView messagesNotificationItem;
    public final SettingsItemView nightModeItem;
    public final SettingsItemView notificationWithSoundItem;
    public final SettingsItemView notificationWithVibrateItem;
    public final ScrollView scrollView;
    public final SettingsItemView showGifItem;
    public final SettingsItemView useDralarixSoundItem;
    public final SettingsItemView videoCache;

    /**
     * Parameters follow the same order as the fields, which is the ASCII order of the ids
     * (uppercase first). Seventeen of them share one type, so a misordered argument still compiles
     * but wires the wrong row.
     */
    protected SettingsBindingBase(Object bindingComponent, View root, int localFieldCount, SettingsItemView LanguageItem, SettingsItemView appVersionItems, SettingsItemView commentsNotificationItem, SettingsItemView followsNotificationItem, SettingsItemView imageCache, SettingsItemView imageQualityItem, SettingsItemView libsAndLicenseItem, SettingsItemView likesNotificationItem, SettingsItemView lockScreenItem, SettingsItemView logOutItem, SettingsItemView messagesNotificationItem, SettingsItemView nightModeItem, SettingsItemView notificationWithSoundItem, SettingsItemView notificationWithVibrateItem, ScrollView scrollView, SettingsItemView showGifItem, SettingsItemView useDralarixSoundItem, SettingsItemView videoCache) {
        // localFieldCount is the number of observable fields the subclass tracks; it is passed
        // unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.LanguageItem = LanguageItem;
        this.appVersionItems = appVersionItems;
        this.commentsNotificationItem = commentsNotificationItem;
        this.followsNotificationItem = followsNotificationItem;
        this.imageCache = imageCache;
        this.imageQualityItem = imageQualityItem;
        this.libsAndLicenseItem = libsAndLicenseItem;
        this.likesNotificationItem = likesNotificationItem;
        this.lockScreenItem = lockScreenItem;
        this.logOutItem = logOutItem;
        this.messagesNotificationItem = messagesNotificationItem;
        this.nightModeItem = nightModeItem;
        this.notificationWithSoundItem = notificationWithSoundItem;
        this.notificationWithVibrateItem = notificationWithVibrateItem;
        this.scrollView = scrollView;
        this.showGifItem = showGifItem;
        this.useDralarixSoundItem = useDralarixSoundItem;
        this.videoCache = videoCache;
    }
}
