/*
 * Holds three int values, privateDrawable, privateTitle and privateNote, set together by the
 * constructor and replaceable one at a time through setters.
 */
package com.dralarix.android.data;

public class Private {
    public Private(int privateDrawable, int privateTitle, int privateNote) {
        this.privateDrawable = privateDrawable;
        this.privateTitle = privateTitle;
        this.privateNote = privateNote;
    }

    /**
     * The fields are public, so code can also read and write them directly; the setters only
     * assign and add no checks.
     */
    public int privateDrawable;
    public int privateTitle;
    public int privateNote;

    public int getPrivateDrawable() {
        return privateDrawable;
    }

    public int getPrivateTitle() {
        return privateTitle;
    }

    public int getPrivateNote() {
        return privateNote;
    }

    public void setPrivateDrawable(int drawable) {
        privateDrawable = drawable;
    }

    public void setPrivateTitle(int title) {
        privateTitle = title;
    }

    public void setPrivateNote(int note) {
        privateNote = note;
    }
}
