/*
 * Reads media-edit arguments back from a navigation Bundle and builds a MediaEditArgs. Every key,
 * the media object plus three booleans, is required: a missing key or a null media throws
 * IllegalArgumentException, and the checks run in order so the first missing key is the one
 * reported.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;

import com.dralarix.database.model.media.Media;

import java.io.Serializable;

public abstract class MediaEditArgsFactory {
    public static MediaEditArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader first lets the bundle unpack the stored media object into the
        // app's own class.
        bundle.setClassLoader(MediaEditArgs.class.getClassLoader());
        if (!bundle.containsKey("media")) {
            throw new IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue");
        } else {
            Media media;
            // The media is read only when the Media class is Parcelable or Serializable; otherwise
            // the method throws UnsupportedOperationException instead of reading it.
            if (Parcelable.class.isAssignableFrom(Media.class) || Serializable.class.isAssignableFrom(Media.class)) {
                media = (Media)bundle.get("media");
                if (media == null) {
                    throw new IllegalArgumentException("Argument \"media\" is marked as non-null but was passed a null value.");
                }
            } else {
                StringBuilder message = new StringBuilder();
                throw new UnsupportedOperationException(message.append(Media.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
            }

            if (!bundle.containsKey("square")) {
                throw new IllegalArgumentException("Required argument \"square\" is missing and does not have an android:defaultValue");
            } else {
                // containsKey was checked just before, so getBoolean returns the stored value and
                // not its false default.
                boolean square = bundle.getBoolean("square");
                if (!bundle.containsKey("come_from_preview_list")) {
                    throw new IllegalArgumentException("Required argument \"come_from_preview_list\" is missing and does not have an android:defaultValue");
                } else {
                    boolean comeFromPreviewList = bundle.getBoolean("come_from_preview_list");
                    if (!bundle.containsKey("is_need_cover")) {
                        throw new IllegalArgumentException("Required argument \"is_need_cover\" is missing and does not have an android:defaultValue");
                    } else {
                        return new MediaEditArgs(media, square, comeFromPreviewList, bundle.getBoolean("is_need_cover"));
                    }
                }
            }
        }
    }
}
