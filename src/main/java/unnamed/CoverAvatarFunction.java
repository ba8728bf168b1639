/*
 * Adapts AudioCoverGenerator.createFramedAvatar to a generic two-argument Function2, so callers
 * holding plain Object arguments can call it through a function reference.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

/**
 * Two-argument function reference to AudioCoverGenerator.createFramedAvatar, which
 * returns a kotlin Pair.
 */
public final class CoverAvatarFunction extends FunctionReferenceImpl implements Function2 {
    public CoverAvatarFunction() {
        // Arity 2, the shared receiver, and the name and signature strings describe the target, so
        // they must stay in step with createFramedAvatar.
        super(2, AudioCoverGenerator.instance, AudioCoverGenerator.class, "createFramedAvatar", "createFramedAvatar(Landroid/content/Context;Landroid/net/Uri;)Lkotlin/Pair;", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A wrong argument type fails here with ClassCastException, while a null passes the cast
        // but fails the checks below.
        Context context = (Context) o;
        Uri uri = (Uri) o1;
        Intrinsics.checkNotNullParameter(context, "p0");
        Intrinsics.checkNotNullParameter(uri, "p1");
        return AudioCoverGenerator.createFramedAvatar(context, uri);
    }
}
