/*
 * Zero-argument lambda that captures a StoryEditFragment and returns that same instance on every
 * invoke, so the fragment can be passed wherever a supplier is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

public final class StoryEditFragmentProvider extends Lambda implements Function0 {
    public final StoryEditFragment fragment;

    public StoryEditFragmentProvider(StoryEditFragment storyEditFragment) {
        super(0);
        this.fragment = storyEditFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
