package unnamed;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProgressEmitter implements FlowCollector {

    public final ProfileEditorViewHolder binding;
    public final EditorViewModel owner;

    public ProgressEmitter(ProfileEditorViewHolder binding, EditorViewModel owner) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        int it = ((Number) value).intValue();
        this.owner.progressState.isWaiting = false;
        this.binding.secondProgress.setProgress(it);
        // 0-100 uses progressLow, 101-190 progressMedium and 191-250 progressHigh; 150 gets
        // medium, and a value below 0 or above 250 keeps the color set before.
        if (0 <= it && 100 >= it) {
            this.binding.secondProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.progressLow));
        } else if (101 <= it && 190 >= it) {
            this.binding.secondProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.progressMedium));
        } else if (191 <= it && 250 >= it) {
            this.binding.secondProgress.setIndicatorColor(ContextCompat.getColor(this.owner.context, ColorRes.progressHigh));
        }
        return Unit.INSTANCE;
    }
}
