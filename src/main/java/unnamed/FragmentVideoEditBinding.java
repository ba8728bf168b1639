/*
 * Collects typed references to the sixteen views of the video edit screen, from its timeline and
 * labels to its player, seek bar and buttons, and binds no data. mapBindings fills a 17-slot array
 * by the ids in sViewsWithIds, and the private constructor casts each slot into its field.
 * setRootTag and invalidateAll finish setup, and the rebind they trigger meets an empty
 * executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for fragment_video_edit as the newer trim/cover activity (ui/activity/VideoEditActivity)
 * uses it: a layout with no data variables, so it only keeps view references.
 */
public class FragmentVideoEditBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices run from 1 to 16 without gaps. A new view needs the next index, a matching
        // bindings[] cast in the constructor and a larger count passed to mapBindings.
        sViewsWithIds.put(R.id.videoTimeline, 1);
        sViewsWithIds.put(R.id.durationText, 2);
        sViewsWithIds.put(R.id.fileSizeText, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.chooseCoverButton, 6);
        sViewsWithIds.put(R.id.editCoverButton, 7);
        sViewsWithIds.put(R.id.doneButton, 8);
        sViewsWithIds.put(R.id.coverModeButton, 9);
        sViewsWithIds.put(R.id.frameCoverButton, 10);
        sViewsWithIds.put(R.id.editorFlipper, 11);
        sViewsWithIds.put(R.id.coverImage, 12);
        sViewsWithIds.put(R.id.playerView, 13);
        sViewsWithIds.put(R.id.frameSeekBar, 14);
        sViewsWithIds.put(R.id.playButton, 15);
        sViewsWithIds.put(R.id.selectedDurationText, 16);
    }

    public final com.dralarix.android.video_editor.TimeLineView videoTimeline;
    public final TextView durationText;
    public final TextView fileSizeText;
    /**
     * The buttons are kept as plain View, so their class in the layout can change without touching
     * this binding.
     */
    public final View backButton;
    public final View closeButton;
    public final View chooseCoverButton;
    public final View editCoverButton;
    public final View doneButton;
    public final View coverModeButton;
    public final View frameCoverButton;
    public final ViewFlipper editorFlipper;
    public final ImageView coverImage;
    public final PlayerView playerView;
    public final SeekBar frameSeekBar;
    public final View playButton;
    public final TextView selectedDurationText;

    public FragmentVideoEditBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the highest index, 16, plus the unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentVideoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // TimeLineView is named in full because it is not imported; the cast throws
        // ClassCastException if the layout puts another class under that id.
        this.videoTimeline = (com.dralarix.android.video_editor.TimeLineView) bindings[1];
        this.durationText = (TextView) bindings[2];
        this.fileSizeText = (TextView) bindings[3];
        this.backButton = (View) bindings[4];
        this.closeButton = (View) bindings[5];
        this.chooseCoverButton = (View) bindings[6];
        this.editCoverButton = (View) bindings[7];
        this.doneButton = (View) bindings[8];
        this.coverModeButton = (View) bindings[9];
        this.frameCoverButton = (View) bindings[10];
        this.editorFlipper = (ViewFlipper) bindings[11];
        this.coverImage = (ImageView) bindings[12];
        this.playerView = (PlayerView) bindings[13];
        this.frameSeekBar = (SeekBar) bindings[14];
        this.playButton = (View) bindings[15];
        this.selectedDurationText = (TextView) bindings[16];
        setRootTag(root);
        // requestRebind schedules executeBindings, which is empty, so this has no visible effect
        // on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout has no variables or expressions, so there is nothing to write into the views.
     */
    @Override
    protected void executeBindings() {
    }
}
