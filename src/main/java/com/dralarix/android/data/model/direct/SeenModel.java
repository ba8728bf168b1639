/*
 * Immutable holder for a dialog guid, a type and two ids. All are nullable and set only by the
 * constructor.
 */
package com.dralarix.android.data.model.direct;

public final class SeenModel {

    private final String dialog_guid;

    private final Integer type;

    private final Long to;

    private final Long user_id;

    /**
     * Arguments come in the order to, dialog_guid, user_id, type, which differs from field order.
     */
    public SeenModel(Long to, String dialog_guid, Long user_id, Integer type) {
        this.type = type;
        this.to = to;
        this.dialog_guid = dialog_guid;
        this.user_id = user_id;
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


}
