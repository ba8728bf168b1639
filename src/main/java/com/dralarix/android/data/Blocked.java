/*
 * Mutable holder for three int values, set by the constructor and read or replaced through getters
 * and setters; nothing checks the values.
 */
package com.dralarix.android.data;

public class Blocked {
	
	public int blockDrawable;
	public int blockTitle;
	public int blockNote;
	
	public Blocked(int blockDrawable, int blockTitle, int blockNote) {
		this.blockDrawable = blockDrawable;
		this.blockTitle = blockTitle;
		this.blockNote = blockNote;
	}
	
	public int getBlockDrawable() {
		return blockDrawable;
	}
	public int getBlockTitle() {
		return blockTitle;
	}
	public int getBlockNote() {
		return blockNote;
	}
	public void setBlockDrawable(int drawable) {
		blockDrawable = drawable;
	}
	public void setBlockTitle(int title) {
		blockTitle = title;
	}
	public void setBlockNote(int note) {
		blockNote = note;
	}

}
