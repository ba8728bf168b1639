/*
 * Navigation arguments for the story editor: a non-null Media array and a colorBackground flag.
 * fromBundle builds them from a Bundle through MediaArgsParser.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import com.dralarix.database.model.media.Media;

import java.util.Arrays;

public final class StoryEditArgs implements NavArgs {
    public final boolean colorBackground;
    public final Media[] mediaList;

    public StoryEditArgs(Media[] mediaList, boolean colorBackground) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.mediaList = mediaList;
        this.colorBackground = colorBackground;
    }

    public static final StoryEditArgs fromBundle(Bundle bundle) {
        return MediaArgsParser.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoryEditArgs)) {
            return false;
        }
        StoryEditArgs storyEditArgs = (StoryEditArgs) other;
        // areEqual falls back to the array's own equals, which compares references. Two args
        // holding distinct arrays with the same contents are therefore not equal.
        return Intrinsics.areEqual(this.mediaList, storyEditArgs.mediaList) && this.colorBackground == storyEditArgs.colorBackground;
    }

    public int hashCode() {
        // Arrays.hashCode hashes the array's contents. Equal args share the same array, so they
        // always hash alike.
        return (Arrays.hashCode(this.mediaList) * 31) + Boolean.hashCode(this.colorBackground);
    }

    public String toString() {
        return "StoryEditFragmentArgs(mediaList=" + Arrays.toString(this.mediaList) + ", colorBackground=" + this.colorBackground + ')';
    }
}
