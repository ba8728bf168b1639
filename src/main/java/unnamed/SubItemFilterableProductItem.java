/*
 * Holds an option group's name, its item strings, a multi-select flag and a default item index,
 * with Kotlin null checks on name and items. A second constructor fills defaults from a bit mask
 * and then delegates to the first. equals, hashCode and toString all cover the same four fields,
 * in the same order.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SubItemFilterableProductItem implements Filterable {
    public int defaultItem;
    public final boolean isMultiSelect;
    public final List<String> items;
    public String name;

    public final int getDefaultItem() {
        return this.defaultItem;
    }

    public final void setDefaultItem(int defaultItem) {
        this.defaultItem = defaultItem;
    }

    public final List<String> getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }

    public SubItemFilterableProductItem(String name, List<String> items, boolean isMultiSelect, int defaultItem) {
        // Only name and defaultItem (the picked option) are not final; both still feed equals and hashCode.
        Intrinsics.checkNotNullParameter(name, "name");
        // items must not be null. The list reference is stored as given, so getItems returns that
        // same list, and changing it alters equality and hash.
        Intrinsics.checkNotNullParameter(items, "items");
        this.name = name;
        this.items = items;
        this.isMultiSelect = isMultiSelect;
        this.defaultItem = defaultItem;
    }

    /**
     * Bit 4 of mask makes isMultiSelect false and bit 8 makes defaultItem 0; for example 12 defaults
     * both.
     */
    public SubItemFilterableProductItem(String name, List<String> items, boolean isMultiSelect, int defaultItem, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 and 2 of mask are ignored, so name and items are always taken as passed.
        this(name, items, (mask & 4) != 0 ? false : isMultiSelect, (mask & 8) != 0 ? 0 : defaultItem);
    }

    public String toString() {
        return "SubItemFilterableProductItem(name=" + this.name + ", items=" + this.items + ", isMultiSelect=" + this.isMultiSelect + ", defaultItem=" + this.defaultItem + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the four field hashes with multiplier 31. For name "a" (hash 97), an empty list
        // (hash 1), false (1237) and 0, the steps are 97*31+1 = 3008, 3008*31+1237 = 94485, and
        // 94485*31+0 = 2929035.
        return (((((this.name.hashCode() * 31) + this.items.hashCode()) * 31) + Boolean.hashCode(this.isMultiSelect)) * 31) + Integer.hashCode(this.defaultItem);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // An identity shortcut comes first. The instanceof check that follows also rejects null.
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubItemFilterableProductItem)) {
            return false;
        }
        SubItemFilterableProductItem subItemFilterableProductItem = (SubItemFilterableProductItem) other;
        // name and items are compared with equals, and the flag and index are compared by value.
        return Intrinsics.areEqual(this.name, subItemFilterableProductItem.name) && Intrinsics.areEqual(this.items, subItemFilterableProductItem.items) && this.isMultiSelect == subItemFilterableProductItem.isMultiSelect && this.defaultItem == subItemFilterableProductItem.defaultItem;
    }
}
