package unnamed;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class EmojiSelectedHandler extends ArityLambda implements UnaryFunction {
    public final ImageEditFragment fragment;

    public EmojiSelectedHandler(ImageEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Non-String input throws ClassCastException, and null is rejected by the parameter check.
        String emoji = (String) o;
        ParamChecks.checkNotNullParameter(emoji, "emoji");
        this.fragment.getPhotoEditor().addEmoji(emoji);
        return UnitValue.INSTANCE;
    }
}
