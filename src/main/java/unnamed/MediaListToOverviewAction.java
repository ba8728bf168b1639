/*
 * Navigation directions that carry an array of Media items to the media overview destination. The
 * action id is fixed when the object is built, and the argument bundle is built fresh on each
 * getArguments call. Hashing and the string form are based on the array's elements.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import com.dralarix.android.R;

import com.dralarix.database.model.media.Media;

import java.util.Arrays;

public final class MediaListToOverviewAction implements NavDirections {
    public final Media[] mediaList;

    public final int actionId;

    public MediaListToOverviewAction(Media[] mediaList) {
        // A null array fails here with a Kotlin null-check error naming the parameter, before any
        // field is set.
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.mediaList = mediaList;
        // Every instance uses this same destination id; only the array differs between instances.
        this.actionId = R.id.actionMediaListFragmentToMediaOverviewFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The receiving destination reads the array back under the key "mediaList"; passing
        // Media[] here requires Media to be Parcelable.
        bundle.putParcelableArray("mediaList", this.mediaList);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaListToOverviewAction)) {
            return false;
        }
        MediaListToOverviewAction actionVar = (MediaListToOverviewAction) obj;
        if (!Intrinsics.areEqual(this.mediaList, actionVar.mediaList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the element hashes, so arrays holding equal elements in the same order hash
        // alike.
        return Arrays.hashCode(this.mediaList);
    }

    @Override
    public final String toString() {
        return "ActionMediaListFragmentToMediaOverviewFragment(mediaList=" + Arrays.toString(this.mediaList) + ")";
    }
}
