package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class EmojiSelectedHandler extends Lambda implements Function1 {
    public final ImageEditFragment fragment;

    public EmojiSelectedHandler(ImageEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Non-String input throws ClassCastException, and null is rejected by the parameter check.
        String emoji = (String) o;
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        this.fragment.getPhotoEditor().addEmoji(emoji);
        return Unit.INSTANCE;
    }
}
