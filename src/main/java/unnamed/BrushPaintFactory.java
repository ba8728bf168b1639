/*
 * Builds a new brush shape each time it is invoked, with full opacity (255), the END cap and size
 * 30. Only the style is taken from the fragment's current brush shape, so it is read at call time,
 * not at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

public final class BrushPaintFactory extends Lambda implements Function0 {
    public final StoryEditFragment fragment;

    public BrushPaintFactory(StoryEditFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return (new BrushShapeBuilder())
                .withOpacity(255)
                .withType(new BrushStyle.CapSetting(BrushCap.END))
                .withSize(30.0F)
                .withStyle(this.fragment.getBrushShape().getStyle());
    }
}
