/*
 * Supplies a freshly loaded animation for the video editor each time it is invoked.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import android.view.animation.AnimationUtils;

import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment;

public final class VideoAnimationProvider extends Lambda implements Function0 {
    public final VideoEditFragment fragment;

    public VideoAnimationProvider(VideoEditFragment videoEditFragment) {
        super(0);
        this.fragment = videoEditFragment;
    }

    @Override
    public final Object invoke() {
        // requireContext throws if the fragment is not attached, so invoking this only makes sense
        // while the fragment is attached.
        return AnimationUtils.loadAnimation(this.fragment.requireContext(), AnimIds.videoEditAnimation);
    }
}
