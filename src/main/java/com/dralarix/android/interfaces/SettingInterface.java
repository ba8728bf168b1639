/*
 * A single callback reporting which setting item was tapped and its position.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.Setting;

public interface SettingInterface {
    void itemClicked(Setting setting, int position);
}
