/*
 * Immutable holder for six nullable values: a target id, a dialog guid, a user id, a message id, a
 * type and an emoji. Each is set once by a constructor and read through getters. The no-argument
 * and mask constructors both end in the six-argument one, so it is the only place fields are
 * assigned.
 */
package com.dralarix.android.data.model.direct;

import kotlin.jvm.internal.DefaultConstructorMarker;
public final class SocketResponse {

    private final String dialog_guid;

    private final Integer type;

    private final Long to;

    private final Long user_id;

    private final Long message_id;

    private final String emoji;

    public SocketResponse() {
        // Mask 63 is 1+2+4+8+16+32, one bit for each of the six arguments, so every field ends up
        // null.
        this(null, null, null, null, null, null, 63, null);
    }

    public SocketResponse(Long to, String dialog_guid, Long user_id, Long message_id, Integer type,
                          String emoji
    ) {

        this.to = to;
        this.dialog_guid = dialog_guid;
        this.user_id = user_id;
        this.message_id = message_id;
        this.type = type;
        this.emoji = emoji;
    }

    public final Long getTo() {
        return this.to;
    }

    public final String getDialog_guid() {
        return this.dialog_guid;
    }

    public final Long getUser_id() {
        return this.user_id;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final Long getMessage_id() {
        return this.message_id;
    }

    // Default-argument constructor: a set bit in mask replaces that argument with null.
    public SocketResponse(Long to, String dialog_guid, Long user_id, Long message_id, Integer type, String emoji, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for to up to 32 for emoji. For example, mask 20 = 4
        // + 16 nulls user_id and type and keeps the rest.
        this((mask & 1) != 0 ? null : to,
                (mask & 2) != 0 ? null : dialog_guid,
                (mask & 4) != 0 ? null : user_id,
                (mask & 8) != 0 ? null : message_id,
                (mask & 16) != 0 ? null : type,
                (mask & 32) != 0 ? null : emoji);
    }

}
