/*
 * Holds an ordered list of values and answers lookups by a LabeledItem, either through a cursor
 * kept in index or by scanning for the first match; useFirstMatch picks the strategy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParametersHolder {
    public int index;
    public final List<Object> values;
    public final Boolean useFirstMatch;

    public ParametersHolder(List<Object> list, Boolean bool) {
        Intrinsics.g(list, "_values");
        this.values = list;
        this.useFirstMatch = bool;
    }

    public ParametersHolder(List list, Boolean bool, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask replaces the list with a new empty ArrayList and bit 2 replaces the
        // flag with null.
        this((i & 1) != 0 ? new ArrayList() : list, (i & 2) != 0 ? null : bool);
    }

    public final Object findFirstValue(LabeledItem labeledItem) {
        for (Object value : this.values) {
            if (labeledItem.matches(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Only the value at the cursor is tried, and the cursor moves only on a match; an empty list
     * would throw here, which get prevents by returning null first.
     */
    public final Object getValueAtIndex(LabeledItem labeledItem) {
        Object next = this.values.get(this.index);
        if (!labeledItem.matches(next)) {
            next = null;
        }
        if (next == null) {
            return null;
        }
        advanceIndex();
        return next;
    }

    public final List getValues() {
        return this.values;
    }

    public final void advanceIndex() {
        // The cursor stops at the last position, so reads past the end keep retrying the last
        // value.
        if (this.index < CollectionUtils.lastIndex(this.values)) {
            this.index++;
        }
    }

    public Object get(LabeledItem labeledItem) {
        Intrinsics.g(labeledItem, "clazz");
        if (this.values.isEmpty()) {
            return null;
        }
        // null tries the cursor first and falls back to a scan; TRUE uses only the cursor; FALSE
        // only scans.
        Boolean bool = this.useFirstMatch;
        if (bool == null) {
            Object value = getValueAtIndex(labeledItem);
            return value == null ? findFirstValue(labeledItem) : value;
        }
        return Intrinsics.b(bool, Boolean.TRUE) ? getValueAtIndex(labeledItem) : findFirstValue(labeledItem);
    }

    @Override
    public String toString() {
        return "DefinitionParameters" + CollectionsKt.H0(this.values);
    }
}
