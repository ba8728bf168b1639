/*
 * Groups a list of SettingsItem entries under an int icon value and an int title value.
 */
package com.dralarix.android.data;

import java.util.ArrayList;
import java.util.List;

public class Setting {
    public int settingIcon;
    public int settingTitle;
    /**
     * Starts as an empty list, so getSettingItems returns null only after setSettingItems(null);
     * the getter hands back this same list, so adding to it changes the Setting.
     */
    public List<SettingsItem> settingItems = new ArrayList<>();

    public int getSettingIcon() {
        return settingIcon;
    }

    public int getSettingTitle() {
        return settingTitle;
    }

    public List<SettingsItem> getSettingItems() {
        return settingItems;
    }

    public void setSettingIcon(int settingIcon) {
        this.settingIcon = settingIcon;
    }

    public void setSettingTitle(int settingTitle) {
        this.settingTitle = settingTitle;
    }

    public void setSettingItems(List<SettingsItem> settingItems) {
        this.settingItems = settingItems;
    }
}
