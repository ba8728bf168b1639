/*
 * A no-argument callback bound to a video edit fragment. When the edit state has no preview bitmap
 * it shows the previewUnavailable message, otherwise it calls finishVideoEditing; it returns Unit
 * either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment;

public final class PreviewCheckAction extends Lambda implements Function0 {
    public final VideoEditFragment fragment;

    public PreviewCheckAction(VideoEditFragment videoEditFragment) {
        super(0);
        this.fragment = videoEditFragment;
    }

    @Override
    public final Object invoke() {
        VideoEditFragment videoEditFragment = this.fragment;
        // Editing is finished only once a preview bitmap exists.
        if (videoEditFragment.getViewModel().getEditState().getPreviewBitmap() == null) {
            Fragment fragment = videoEditFragment;
            ViewUtilsKt.showMessage(fragment, fragment.getString(StringResources.previewUnavailable));
        } else {
            videoEditFragment.finishVideoEditing();
        }
        return Unit.INSTANCE;
    }
}
