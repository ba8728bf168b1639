package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.database.model.media.Media;

public final class AudioCoverListener extends Lambda implements Function1 {
    public final Media.Audio audio;

    public AudioCoverListener(Media.Audio audio) {
        super(1);
        this.audio = audio;
    }

    /**
     * Only the update's uri is copied onto the audio, and the unit return carries no result.
     */
    @Override
    public final Object invoke(Object o) {
        CoverUpdate coverUpdate = (CoverUpdate) o;
        Intrinsics.checkNotNullParameter(coverUpdate, "coverUpdate");
        this.audio.setMainUri(coverUpdate.uri);
        return Unit.INSTANCE;
    }
}
