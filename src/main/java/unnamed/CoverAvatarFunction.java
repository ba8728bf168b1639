package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

/**
 * Two-argument function reference to AudioCoverGenerator.prepareRoundSquareCoverAvatar, which
 * returns a kotlin Pair.
 */
public final class CoverAvatarFunction extends GZ implements rZ {
    public CoverAvatarFunction() {
        super(2, AudioCoverGenerator.INSTANCE, AudioCoverGenerator.class, "prepareRoundSquareCoverAvatar", "prepareRoundSquareCoverAvatar(Landroid/content/Context;Landroid/net/Uri;)Lkotlin/Pair;", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Arguments must be a Context, then a Uri; any other types fail these casts.
        Context context = (Context) o;
        Uri uri = (Uri) o1;
        Intrinsics.checkNotNullParameter(context, "p0");
        Intrinsics.checkNotNullParameter(uri, "p1");
        return AudioCoverGenerator.prepareRoundSquareCoverAvatar(context, uri);
    }
}
