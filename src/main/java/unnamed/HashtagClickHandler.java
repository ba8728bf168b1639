/*
 * One-argument lambda for hashtag clicks. It inserts the clicked hashtag into the profile editor's
 * view holder, passing "#" as the marker, and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HashtagClickHandler extends Lambda implements Function1 {
    public final ProfileEditorViewHolder viewHolder;

    public HashtagClickHandler(ProfileEditorViewHolder profileEditorViewHolder) {
        super(1);
        this.viewHolder = profileEditorViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null hashtag throws here, before the holder is touched.
        Intrinsics.checkNotNullParameter(str, "hashtag");
        this.viewHolder.insertTag(str, "#");
        return Unit.INSTANCE;
    }
}
