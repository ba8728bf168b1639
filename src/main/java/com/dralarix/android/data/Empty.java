/*
 * Mutable holder for a set of int values plus an optional string note.
 */
package com.dralarix.android.data;

public class Empty {

	public int emptyDrawable;
	public int emptyTitle;
	public int emptyNote;
	public String emptyStringNote;

	public Empty(int emptyDrawable, int emptyTitle, int emptyNote) {
		this.emptyDrawable = emptyDrawable;
		this.emptyTitle = emptyTitle;
		this.emptyNote = emptyNote;
	}

	/**
	 * With this constructor emptyNote stays 0, while the int-note constructor leaves
	 * emptyStringNote null; the string note has no setter.
	 */
	public Empty(int emptyDrawable, int emptyTitle, String emptyStringNote) {
		this.emptyDrawable = emptyDrawable;
		this.emptyTitle = emptyTitle;
		this.emptyStringNote = emptyStringNote;
	}

	public int getEmptyDrawable() {
		return emptyDrawable;
	}

	public int getEmptyTitle() {
		return emptyTitle;
	}
	public int getEmptyNote() {
		return emptyNote;
	}
	public String getEmptyStringNote() {
		return emptyStringNote;
	}
	public void setEmptyDrawable(int drawable) {
		emptyDrawable = drawable;
	}
	public void setEmptyTitle(int title) {
		emptyTitle = title;
	}
	public void setEmptyNote(int note) {
		emptyNote = note;
	}

}
