/*
 * A Filterable item that pairs a label with a mutable on/off flag and compares by value over both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFilterableProductItem implements Filterable {
    public String label;
    public boolean activated;

    public SwitchFilterableProductItem(String label, boolean activated) {
        Intrinsics.checkNotNullParameter(label, "name");
        this.label = label;
        this.activated = activated;
    }

    /**
     * Bit 2 of mask marks activated as omitted, so it defaults to false.
     */
    public SwitchFilterableProductItem(String label, boolean activated, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(label, (mask & 2) != 0 ? false : activated);
    }

    public String getLabel() {
        return this.label;
    }

    public final boolean isActivated() {
        return this.activated;
    }

    public final void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchFilterableProductItem)) {
            return false;
        }
        SwitchFilterableProductItem that = (SwitchFilterableProductItem) obj;
        // Items with the same label but different flags are unequal, so toggling an item changes
        // whether it equals others.
        return Intrinsics.areEqual(this.label, that.label) && this.activated == that.activated;
    }

    public int hashCode() {
        // Built from both the label and the flag, like equals, so the hash changes with
        // setActivated; an item held in a hash-based set should not be toggled in place.
        return (this.label.hashCode() * 31) + Boolean.hashCode(this.activated);
    }

    public String toString() {
        return "SwitchFilterableProductItem(name=" + this.label + ", isActivated=" + this.activated + ")";
    }
}
