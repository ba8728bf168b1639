/*
 * Click handler for a chosen media item in the picker list. It picks a navigation action by media
 * type, video editing for a video and story editing otherwise, and navigates from the stored
 * fragment.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.database.model.media.Media;

public final class MediaSelectedHandler extends Lambda implements Function1 {
    public final MediaPicker.ListFragment fragment;

    public MediaSelectedHandler(MediaPicker.ListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Media media = (Media) o;
        Intrinsics.checkNotNullParameter(media, "selectedMedia");
        MediaPicker.ListFragment fragment = this.fragment;
        int state = MediaPicker.ListFragment.state;
        NavDirections directions;
        // A video has its square flag cleared before the action is built, and both booleans passed
        // to the video-edit action are false.
        if (media instanceof Media.Video) {
            ((Media.Video) media).setSquare(false);
            Intrinsics.checkNotNullParameter(media, "media");
            directions = new ActionMediaListToVideoEdit(media, false, false);
        } else {
            // A single non-video item is wrapped in a one-element array because the story-edit
            // action takes a list of media.
            Media[] medias = new Media[]{media};
            Intrinsics.checkNotNullParameter(medias, "mediaList");
            directions = new ActionMediaListToStoryEdit(medias, false);
        }

        androidx.navigation.fragment.a.a(fragment).a0(directions);
        return Unit.INSTANCE;
    }
}
