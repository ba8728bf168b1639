/*
 * Reads five corner style integers from a styled TypedArray and turns each into a CornerStyle enum
 * value on demand.
 */
package unnamed;

import android.content.res.TypedArray;

public class CornerStyles {
    public int bottomLeftCorner;
    public int bottomRightCorner;
    public int topLeftCorner;
    public int topRightCorner;
    public int allCorners;

    public CornerStyles(TypedArray attrs) {
        // Any attribute that is absent falls back to the matching CornerStyle default's integer,
        // so each field always holds a value CornerStyle.fromValue was built from.
        this.topLeftCorner = attrs.getInteger(CornerAttrs.TOP_LEFT, CornerStyle.DEFAULT_TOP_LEFT.getValue());
        this.topRightCorner = attrs.getInteger(CornerAttrs.TOP_RIGHT, CornerStyle.DEFAULT_TOP_RIGHT.getValue());
        this.bottomLeftCorner = attrs.getInteger(CornerAttrs.BOTTOM_LEFT, CornerStyle.DEFAULT_BOTTOM_LEFT.getValue());
        this.bottomRightCorner = attrs.getInteger(CornerAttrs.BOTTOM_RIGHT, CornerStyle.DEFAULT_BOTTOM_RIGHT.getValue());
        this.allCorners = attrs.getInteger(CornerAttrs.ALL, CornerStyle.DEFAULT_ALL.getValue());
    }

    /**
     * Uses no instance state; the getters store raw integers and convert on every call, so
     * changing a field changes what its getter returns.
     */
    public final CornerStyle fromIndex(int index) {
        return CornerStyle.fromValue(index);
    }

    public CornerStyle getBottomLeftCorner() {
        return fromIndex(this.bottomLeftCorner);
    }

    public CornerStyle getBottomRightCorner() {
        return fromIndex(this.bottomRightCorner);
    }

    public CornerStyle getTopLeftCorner() {
        return fromIndex(this.topLeftCorner);
    }

    public CornerStyle getTopRightCorner() {
        return fromIndex(this.topRightCorner);
    }

    public CornerStyle getAllCorners() {
        return fromIndex(this.allCorners);
    }
}
