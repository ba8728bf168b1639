package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment

/** The audio picker's rows: each file's name and artist; a tap goes to [listener]. */
class AudioListAdapter(private val items: List<Media.Audio>, private val listener: AudioItemClickListener) :
    RecyclerView.Adapter<AudioListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = items[position]
        holder.text.text = listOfNotNull(audio.name, audio.artist).joinToString(" - ")
        holder.text.setOnClickListener { listener.onClick(audio) }
    }
}

/** A tapped audio becomes the picked one and plays. */
class AudioItemClickListener(private val fragment: AudioPickerFragment) {
    fun onClick(audio: Media.Audio) {
        fragment.viewModel.selectedAudio = audio
        fragment.playMedia(audio)
    }
}

/** Filters the audio list as the search text changes. */
class AudioSearchTextWatcher(private val fragment: AudioPickerFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = fragment.applyAudioFilter()
}
