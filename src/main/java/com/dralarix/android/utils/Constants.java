/*
 * Fixed values for the post option menus, the settings page types and the download root. Each
 * label array pairs by index with the icon array of the same prefix. Both arrays of a pair must
 * keep the same length and order.
 */
package com.dralarix.android.utils;

import android.os.Environment;

import com.dralarix.android.R;

/**
 * The post option menus (labels and icons in one order, see MainBaseFragment.menuAction), the
 * quiz's setting page types and the storage root for downloads.
 */
public class Constants {
    public static final CharSequence[] items = {"Share", "Copy text", "Copy link", "Report", "Save image"};
    public static final int[] itemIcons = {R.drawable.ic_menu_share, R.drawable.ic_menu_copy, R.drawable.ic_menu_link, R.drawable.ic_menu_report, R.drawable.ic_menu_download};
    /**
     * The same menu with "Save video" appended, reusing the download icon.
     */
    public static final CharSequence[] items_include_video = {"Share", "Copy text", "Copy link", "Report", "Save image", "Save video"};
    public static final int[] itemIcons_include_video = {R.drawable.ic_menu_share, R.drawable.ic_menu_copy, R.drawable.ic_menu_link, R.drawable.ic_menu_report, R.drawable.ic_menu_download, R.drawable.ic_menu_download};
    /**
     * The owner's menu puts Edit and Delete first, which shifts every shared action's index by
     * two.
     */
    public static final CharSequence[] user_items = {"Edit", "Delete", "Share", "Copy text", "Copy link", "Save image"};
    public static final int[] user_itemIcons = {R.drawable.ic_menu_edit, R.drawable.ic_menu_delete, R.drawable.ic_menu_share, R.drawable.ic_menu_copy, R.drawable.ic_menu_link, R.drawable.ic_menu_download};
    public static final CharSequence[] user_items_include_video = {"Edit", "Delete", "Share", "Copy text", "Copy link", "Save image", "Save video"};
    public static final int[] user_itemIcons_include_video = {R.drawable.ic_menu_edit, R.drawable.ic_menu_delete, R.drawable.ic_menu_share, R.drawable.ic_menu_copy, R.drawable.ic_menu_link, R.drawable.ic_menu_download, R.drawable.ic_menu_download};

    public static final String settingTypeHelp = "help";
    public static final String settingTypePrivacyPolicy = "privacy";

    /**
     * Read once, when the class loads.
     */
    public static final String ABSOLUTE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
