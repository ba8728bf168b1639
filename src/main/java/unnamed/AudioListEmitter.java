/*
 * Receives each audio list a flow emits, stores it as the fragment's full list and reapplies the
 * fragment's filter, so what is shown follows the latest emission.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment;

import java.util.List;

public final class AudioListEmitter implements FlowCollector {
    public final AudioPickerFragment fragment;

    public AudioListEmitter(AudioPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object audioList, Continuation $completion) {
        this.fragment.allAudioMedia = (List) audioList;
        this.fragment.applyAudioFilter();
        return Unit.INSTANCE;
    }
}
