package com.dralarix.android.eventbus;

import com.dralarix.android.data.Post;

/**
 * Posted on EventBus when a post is liked or unliked.
 */
public class LikeEvent {
    public final Post post;

    public LikeEvent(Post post) {
        this.post = post;
    }
}
