/*
 * Immutable holder of a code, a level, a count and a required description, returned through the
 * getters that StatusInfoBase declares.
 */
package unnamed;

import java.util.Objects;

public final class StatusInfo extends StatusInfoBase {
    public final int code;
    public final int count;
    public final String description;
    public final int level;

    /**
     * Arguments come in the order code, level, count, description, so the second int is the level,
     * not the count.
     */
    public StatusInfo(int i, int i2, int i3, String str) {
        this.code = i;
        this.level = i2;
        this.count = i3;
        Objects.requireNonNull(str, "Null description");
        this.description = str;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}
