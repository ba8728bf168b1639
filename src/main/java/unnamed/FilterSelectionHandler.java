/*
 * Maps a picked filter position to the image editor's surface view, deferring the work onto that
 * view's message queue.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class FilterSelectionHandler extends Lambda implements Function1 {
    public final ImageEditFragment fragment;

    public FilterSelectionHandler(ImageEditFragment imageEditFragment) {
        super(1);
        this.fragment = imageEditFragment;
    }

    /**
     * Position 0 means no filter and shows the plain image; any other position is used as an index
     * into filterList to get the config string.
     */
    public static final void applyFilter(int filterPosition, ImageEditFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (filterPosition == 0) {
            fragment.showImageWithoutFilter();
        } else {
            fragment.getBinding().editView.getSurfaceView().setFilterWithConfig((String) fragment.filterList.get(filterPosition));
        }
    }

    public final void invoke(int position) {
        // Posting runs the filter change later on the view's thread instead of inside the caller's
        // callback.
        this.fragment.getBinding().editView.getSurfaceView().post(() -> applyFilter(position, this.fragment));
    }

    @Override
    public final Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
