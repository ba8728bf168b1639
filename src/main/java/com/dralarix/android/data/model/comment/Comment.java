/*
 * Models one comment on a post. Gson maps it from the JSON keys named in each @SerializedName.
 * Four transient fields are skipped by Gson and hold local state only: a reply list with its
 * ReplyAdapter, the mentioned Post and a deleted flag. The main constructor sets every field. The
 * mask constructor first nulls the chosen arguments, then delegates to the main one. Reply extends
 * this class, so a reply carries the same fields.
 */
package com.dralarix.android.data.model.comment;

import com.google.gson.annotations.SerializedName;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.user.User;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ReplyAdapter;

public class Comment {
    @SerializedName("id")
    private long id;

    @SerializedName("comment")
    private String text;

    @SerializedName("like_count")
    private int like_count;

    @SerializedName("like_by_user")
    private boolean like_by_user;

    @SerializedName("user")
    private User user;

    @SerializedName("date")
    private long date;

    @SerializedName("post_owner_id")
    private long postOwnerId;
    /**
     * Transient, so Gson neither reads nor writes these; they hold only what code sets through the
     * constructor or setters. replyList is separate from replies, which is read from "replies".
     */
    private transient List<Reply> replyList;
    private transient ReplyAdapter replyListAdapter;

    @SerializedName("reply_count")
    private int replyCount;
    @SerializedName("replies")
    private List<Reply> replies;
    public Comment(String text, long date, long id, int like_count,
      int replyCount, boolean like_by_user, User user, long postOwnerId,
      ReplyAdapter replyListAdapter, List<Reply> replyList,
      List<Reply> replies, Post mentionPost, Boolean isPostDeleted
    ) {
        // text and user must be non-null, and Intrinsics throws on a null argument; every other
        // reference argument may be null.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(user, "user");
        this.text = text;
        this.date = date;
        this.id = id;
        this.like_count = like_count;
        this.replyCount = replyCount;
        this.like_by_user = like_by_user;
        this.user = user;
        this.postOwnerId = postOwnerId;
        this.replyListAdapter = replyListAdapter;
        this.replyList = replyList;
        this.replies = replies;
        this.mentionPost = mentionPost;
        this.isPostDeleted = isPostDeleted;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        // Same non-null rule as the constructor, so text cannot be set to null through this
        // setter.
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLike_count() {
        return this.like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean getLike_by_user() {
        return this.like_by_user;
    }

    public void setLike_by_user(boolean like_by_user) {
        this.like_by_user = like_by_user;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        // A null user is rejected here just as in the constructor.
        Intrinsics.checkNotNullParameter(user, "<set-?>");
        this.user = user;
    }

    public final long getPostOwnerId() {
        return this.postOwnerId;
    }

    public final void setPostOwnerId(long postOwnerId) {
        this.postOwnerId = postOwnerId;
    }
    public final int getReplyCount() {
        return this.replyCount;
    }
    public final void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }


    public final List<Reply> getReplyList() {
        return this.replyList;
    }

    public final void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }


    public final ReplyAdapter getReplyListAdapter() {
        return this.replyListAdapter;
    }


    public final void setReplyListAdapter(ReplyAdapter replyListAdapter) {
        this.replyListAdapter = replyListAdapter;
    }

    public final List<Reply> getReplies() {
        return this.replies;
    }

    public final void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    // Default-argument constructor: a set bit in mask replaces that argument with null.
    public Comment(String text, long date, long id, int like_count, int replyCount,
      boolean like_by_user, User user,
      long postOwnerId, ReplyAdapter replyListAdapter, List replyList, List replies,
      Post mentionPost, Boolean isPostDeleted, int mask,
      DefaultConstructorMarker marker) {
        // Bits follow argument position: 256 is the ninth (replyListAdapter), 512 replyList, 2048
        // mentionPost and 4096 isPostDeleted; replies passes through unchanged. For example, mask
        // 768 = 256 + 512 nulls both the adapter and the list.
        this(text, date, id, like_count, replyCount, like_by_user, user, postOwnerId,
          (mask & 256) != 0 ? null : replyListAdapter, (mask & 512) != 0 ? null : replyList, replies,
          (mask & 2048) != 0 ? null : mentionPost, (mask & 4096) != 0 ? null : isPostDeleted);
    }

    /**
     * Also transient, so these two values come only from the constructor or setters, never from
     * JSON.
     */
    private transient Post mentionPost;
    private transient Boolean isPostDeleted;

    public final Post getMentionPost() {
        return mentionPost;
    }

    public final void setMentionPost(Post post) {
        mentionPost = post;
    }

    /**
     * A Boolean rather than a boolean, so null means the flag was never set, as in every Reply,
     * and differs from false.
     */
    public final Boolean isPostDeleted() {
        return isPostDeleted;
    }

    public final void setPostDeleted(Boolean value) {
        isPostDeleted = value;
    }
}
