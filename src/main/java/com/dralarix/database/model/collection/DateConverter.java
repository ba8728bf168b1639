/*
 * Maps between a Date and its epoch-millisecond Long, passing null through unchanged in both
 * directions.
 */
package com.dralarix.database.model.collection;

import java.util.Date;

public final class DateConverter {
    public final Date toDate(final Long dateLong) {
        if (dateLong != null) {
            // A value of 0 gives the epoch instant itself.
            return new Date(dateLong);
        }
        return null;
    }

    public final Long fromDate(final Date date) {
        if (date != null) {
            return date.getTime();
        }
        return null;
    }
}
