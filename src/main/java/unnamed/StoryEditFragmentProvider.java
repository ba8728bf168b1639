package unnamed;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

/**
 * Supplies the fragment it was built with. Every call returns that same instance.
 */
public final class StoryEditFragmentProvider extends LambdaBase implements Function0 {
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
