package com.dralarix.android.eventbus;

/**
 * Posted on EventBus after a post was deleted.
 */
public class DeletePostEvent {
    public final boolean delete;

    public DeletePostEvent(boolean delete) {
        this.delete = delete;
    }
}
