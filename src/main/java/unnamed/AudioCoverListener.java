package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.net.Uri;

import com.dralarix.database.model.media.Media;

public final class AudioCoverListener extends Lambda implements Function1 {
    public final Media.Audio audio;

    public AudioCoverListener(Media.Audio audio) {
        super(1);
        this.audio = audio;
    }

    /**
     * The new cover's uri becomes the audio's main uri; the unit return carries no result.
     */
    @Override
    public final Object invoke(Object o) {
        this.audio.setMainUri((Uri) o);
        return Unit.INSTANCE;
    }
}
