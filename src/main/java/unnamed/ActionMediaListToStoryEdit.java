/*
 * Carries the arguments for one fixed navigation action that opens story editing from the media
 * list. The constructor rejects a null media array and pins the action id, and getArguments packs
 * the fields into a Bundle that the navigation framework reads. Two instances are equal when they
 * hold the same media array reference and the same background flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;
import com.dralarix.android.R;

import android.os.Bundle;

import com.dralarix.database.model.media.Media;

import java.util.Arrays;

public final class ActionMediaListToStoryEdit implements NavDirections {
    public final Media[] mediaList;
    public final boolean colorBackground;
    public final int actionId;

    public ActionMediaListToStoryEdit(Media[] mediaList, boolean colorBackground) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.mediaList = mediaList;
        this.colorBackground = colorBackground;
        this.actionId = R.id.mediaListToStoryEdit;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The keys "mediaList" and "color_background" must match the names the destination reads
        // back.
        bundle.putParcelableArray("mediaList", this.mediaList);
        bundle.putBoolean("color_background", this.colorBackground);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionMediaListToStoryEdit)) {
            return false;
        } else {
            ActionMediaListToStoryEdit action = (ActionMediaListToStoryEdit)other;
            if (!Intrinsics.areEqual(this.mediaList, action.mediaList)) {
                return false;
            } else {
                return this.colorBackground == action.colorBackground;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Content hash of the array mixed with the flag, e.g. an empty array hashes to 1, so with
        // false the result is 1 * 31 + 1237 = 1268.
        int result = Arrays.hashCode(this.mediaList);
        return result * 31 + Boolean.hashCode(this.colorBackground);
    }

    @Override
    public final String toString() {
        return "ActionMediaListFragmentToStoryEditFragment(mediaList=" + Arrays.toString(this.mediaList) + ", colorBackground=" + this.colorBackground + ")";
    }
}
