/*
 * Describes one setting row with int title, note and type values, an int or String current value,
 * a switch value and a boolean-kind flag, all held as plain public fields with accessors.
 */
package com.dralarix.android.data;

public class SettingsItem {
    public int itemTitle;
    public int itemNote;
    public int itemType;

    public int itemCurrentValue;
    public String itemCurrentValueString;
    public boolean itemSwitchValue;


    public int getItemTitle() {
        return itemTitle;
    }

    public int getItemNote() {
        return itemNote;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItemCurrentValue() {
        return itemCurrentValue;
    }

    public String getItemCurrentValueString() {
        return itemCurrentValueString;
    }

    public boolean getItemSwitchValue() {
        return itemSwitchValue;
    }

    public void setItemTitle(int itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemNote(int itemNote) {
        this.itemNote = itemNote;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemCurrentValue(int itemCurrentValue) {
        this.itemCurrentValue = itemCurrentValue;
    }

    /**
     * This overload writes itemCurrentValueString, not itemCurrentValue: setItemCurrentValue("3")
     * leaves the int at its old value, and getItemCurrentValue still returns that int.
     */
    public void setItemCurrentValue(String itemCurrentValue) {
        this.itemCurrentValueString = itemCurrentValue;
    }

    public void setItemSwitchValue(boolean itemSwitchValue) {
        this.itemSwitchValue = itemSwitchValue;
    }

    public boolean isItemBoolean() {
        return itemIsBoolean;
    }

    public void setItemBoolean(boolean itemIsBoolean) {
        this.itemIsBoolean = itemIsBoolean;
    }

    /**
     * Kept apart from itemSwitchValue; setting one does not change the other.
     */
    public boolean itemIsBoolean;
}
