/*
 * Models one post as Gson reads it, with a nested category, images, tags, owner, comments, likers
 * and permalink, plus a few flags that carry no @SerializedName. The counters and the liked flag
 * are public fields that also have setters, so a post can be changed in place after it is read.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post {
    public boolean isNativeAds = false;
    public boolean isCategoryAds = false;
    @SerializedName("category")
    public CategoryChild Category;
    @SerializedName("comment_disabled")
    public boolean isCommentDisabled;
    @SerializedName("content_type")
    public ContentType contentType;

    public boolean isTall = false;
    @SerializedName("id")
    public long Id;

    @SerializedName("is_new_user")
    public boolean isNewUser;

    @SerializedName("images")
    public ImageQuality Image;

    @SerializedName("tags")
    public List<Tag> Tags;

    @SerializedName("status")
    public int Status;

    @SerializedName("text")
    public String Description;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String RefrenceUrl;

    @SerializedName("timestamp")
    public long Date;

    @SerializedName("cnt_view")
    public int ViewCount;

    @SerializedName("user")
    public User Owner;

    @SerializedName("cnt_like")
    public int LikeCount;

    @SerializedName("like_with_user")
    public boolean LikedByUser;

    @SerializedName("video_url")
    public String videoUrl;

    /**
     * videoHw is kept as a String alongside the separate int videoWidth and videoHeight; nothing
     * here relates them.
     */
    @SerializedName("video_hw")
    public String videoHw;

    @SerializedName("video_w")
    public int videoWidth;

    @SerializedName("video_h")
    public int videoHeight;


    public void setViewCount(int viewCount) {
        this.ViewCount = viewCount;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.LikedByUser = likedByUser;
    }

    /**
     * Writes CommentCount, the field mapped from "cnt_comment", not the size of the Comments list;
     * the two can differ.
     */
    public void setCommentCount(int commentCount) {
        this.CommentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public void setNativeAds(boolean nativeAds) {
        isNativeAds = nativeAds;
    }

    public void setCategoryAds(boolean categoryAds) {
        isCategoryAds = categoryAds;
    }

    public void setCategoryNativeHash(String categoryNativeHash) {
        this.categoryNativeHash = categoryNativeHash;
    }

    public void setTall(boolean tall) {
        isTall = tall;
    }

    /**
     * Starts as the empty string rather than null, so it stays "" unless setCategoryNativeHash is
     * called.
     */
    public String categoryNativeHash = "";

    @SerializedName("last_comments")
    public List<Comment> Comments;

    @SerializedName("cnt_comment")
    public int CommentCount;

    @SerializedName("permalink")
    public Permalink Permalink;

    @SerializedName("last_likers")
    public List<UserListObject> Likers;

    @SerializedName("is_ad")
    public boolean IsAdvertise;

    public String getDescription() {
        return Description;
    }

    /**
     * Private unlike most fields here; Gson still fills it from "is_truncate", and callers go
     * through isTruncate and setTruncate.
     */
    @SerializedName("is_truncate")
    private boolean isTruncate;

    public boolean isTruncate() {
        return isTruncate;
    }

    public void setTruncate(boolean truncate) {
        isTruncate = truncate;
    }
}
