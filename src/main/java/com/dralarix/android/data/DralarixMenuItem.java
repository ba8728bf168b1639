/*
 * Holds one menu entry: a title, an int icon value, a note and a highlight flag, all set by the
 * constructor and changeable through setters.
 */
package com.dralarix.android.data;

public class DralarixMenuItem {
    public DralarixMenuItem(String menuTitle, int menuIcon, String menuNote, boolean isHighlight) {
        this.menuTitle = menuTitle;
        this.menuIcon = menuIcon;
        this.menuNote = menuNote;
        this.isHighlight = isHighlight;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuNote(String menuNote) {
        this.menuNote = menuNote;
    }

    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without the accessors.
     */
    String menuTitle;
    int menuIcon;
    String menuNote;

    public String getMenuNote() {
        return menuNote;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    boolean isHighlight;
}
