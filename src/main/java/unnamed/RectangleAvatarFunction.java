package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

/**
 * Function reference to AudioCoverGenerator.createBorderedAvatar. It takes a
 * Context and a Uri, and both must be non-null before the call.
 */
public final class RectangleAvatarFunction extends FunctionReferenceImpl implements Function2 {
    public RectangleAvatarFunction() {
        super(2, AudioCoverGenerator.instance, AudioCoverGenerator.class, "createBorderedAvatar", "createBorderedAvatar(Landroid/content/Context;Landroid/net/Uri;)Lkotlin/Pair;", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Context p0 = (Context) obj;
        Uri p1 = (Uri) obj2;
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        return AudioCoverGenerator.createBorderedAvatar(p0, p1);
    }
}
