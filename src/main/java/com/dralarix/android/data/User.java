/*
 * Maps a user's id, name, avatar links, privacy and official flags, and relationship flags read
 * from keys such as "block_by_user", "follow_by_user" and "request_follow", plus a nested
 * UserRelated.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Only three flags have setters, so block, follow and pending-request state can be changed
     * after reading; the other fields are written directly.
     */
    public void setIsBlockByUser(boolean IsBlockByUser) {
        this.IsBlockByUser = IsBlockByUser;
    }

    public void setIsFollowByUser(boolean IsFollowByUser) {
        this.IsFollowByUser = IsFollowByUser;
    }

    /**
     * Writes isPendingRequest, the field read from "request_follow".
     */
    public void setIsPending(boolean isPendingRequest) {
        this.isPendingRequest = isPendingRequest;
    }

    @SerializedName("username")
    public String Username;

    @SerializedName("permalink")
    public String UserPermalink;

    @SerializedName("block_by_user")
    public boolean IsBlockByUser;

    @SerializedName("user_blocked_me")
    public boolean isUserBlockedMe;

    @SerializedName("follow_by_user")
    public boolean IsFollowByUser;

    @SerializedName("request_follow")
    public boolean isPendingRequest;

    @SerializedName("follow_me")
    public boolean IsFollowMe;

    @SerializedName("avatar")
    public String UserAvatar;

    @SerializedName("original_avatar")
    public String OriginalAvatar;

    @SerializedName("id")
    public long UserId;

    @SerializedName("related")
    public UserRelated UserRelated;

    @SerializedName("is_private")
    public boolean isPrivate;

    @SerializedName("is_official")
    public boolean isOfficial;
}
