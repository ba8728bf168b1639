/*
 * A reply is a Comment with the same JSON and transient fields and no members of its own. Both
 * constructors take their arguments in their own order and hand them to Comment, with mentionPost
 * and isPostDeleted always null.
 */
package com.dralarix.android.data.model.comment;

import com.dralarix.database.model.user.User;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ReplyAdapter;

public final class Reply extends Comment {
    // Default-argument constructor: a set bit in mask replaces that argument with null.
    public Reply(String text, long date, long id, int like_count,
      boolean like_by_user, User user, int replyCount,long postOwnerId,
      ReplyAdapter replyListAdapter, List replyList, List replies,
      int mask, DefaultConstructorMarker marker) {
        // Bits 256, 512 and 1024 null the ninth to eleventh arguments: replyListAdapter, replyList
        // and replies.
        this(text, date, id, like_count, like_by_user, user, replyCount, postOwnerId,
          (mask & 256) != 0 ? null : replyListAdapter, (mask & 512) != 0 ? null : replyList,
          (mask & 1024) != 0 ? null : replies);
    }

    public Reply(String text, long date, long id, int like_count,
      boolean like_by_user, User user, int replyCount,long postOwnerId,
      ReplyAdapter replyListAdapter, List<Reply> replyList,
      List<Reply> replies) {
        // Moves replyCount ahead of like_by_user and user to match Comment's parameter order.
        super(text, date, id, like_count, replyCount, like_by_user, user, postOwnerId,
          replyListAdapter, replyList,replies,null,null);
    }
}
