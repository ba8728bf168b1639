/*
 * Immutable pairing of an int title with a click callback, with value-style equals, hashCode and
 * toString built from both fields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ContentTabModel {
    public final int title;
    public final Function0 onClick;

    public ContentTabModel(int title, Function0 onClick) {
        // A null onClick fails here, so hashCode can call onClick.hashCode() without its own null
        // check.
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.title = title;
        this.onClick = onClick;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    public final int getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentTabModel)) {
            return false;
        }
        ContentTabModel contentTabModel = (ContentTabModel) obj;
        if (this.title != contentTabModel.title) {
            return false;
        }
        // Callbacks are compared with equals, and one that does not override it compares by
        // identity, so two separately created lambdas make the models unequal even with the same
        // title.
        return Intrinsics.areEqual(this.onClick, contentTabModel.onClick);
    }

    public int hashCode() {
        return (Integer.hashCode(this.title) * 31) + this.onClick.hashCode();
    }

    public String toString() {
        return "ContentTabModel(title=" + this.title + ", onClick=" + this.onClick + ")";
    }
}
