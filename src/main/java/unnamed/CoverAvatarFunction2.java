/*
 * Exposes AudioCoverGenerator.createCircularAvatar as a Kotlin function reference of arity 2,
 * bound to the shared instance. invoke casts the two arguments to Context and Uri and forwards the
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

/**
 * Wraps AudioCoverGenerator.createCircularAvatar so it can be passed as a
 * two-argument function.
 */
public final class CoverAvatarFunction2 extends FunctionReferenceImpl implements Function2 {
    public CoverAvatarFunction2() {
        // Arguments: arity 2, the bound receiver, the owner class, and the name and JVM signature
        // of the target, (Context, Uri) to Pair.
        super(2, AudioCoverGenerator.instance, AudioCoverGenerator.class, "createCircularAvatar", "createCircularAvatar(Landroid/content/Context;Landroid/net/Uri;)Lkotlin/Pair;", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Context context = (Context) o;
        Uri uri = (Uri) o1;
        // The casts run first, so a wrong type fails with ClassCastException, while a null passes
        // the cast and is rejected here.
        Intrinsics.checkNotNullParameter(context, "p0");
        Intrinsics.checkNotNullParameter(uri, "p1");
        return AudioCoverGenerator.createCircularAvatar(context, uri);
    }
}
