/*
 * Gson-mapped comment (author, date, id, text) plus two client-side flags, selected and deleted,
 * both starting false.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Comment {

	@SerializedName("user")
	public User CommentOwner;

	@SerializedName("date")
	public long CommentDate;

	@SerializedName("id")
	public long CommentId;

	@SerializedName("comment")
	public String CommentContent;

	/**
	 * These fields are not transient, so with default Gson settings they are also read and written
	 * under their Java names.
	 */
	boolean isScelected = false;
	boolean isDeleted = false;

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}

	public void setCommentDate(long commentDate) {
		CommentDate = commentDate;
	}

	public void setCommentUser(User commentUser) {
		CommentOwner = commentUser;
	}

	public boolean isScelected() {
		return isScelected;
	}

	public void setScelected(boolean scelected) {
		isScelected = scelected;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean deleted) {
		isDeleted = deleted;
	}
}
