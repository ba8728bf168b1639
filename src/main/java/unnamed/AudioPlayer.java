/*
 * Plays one voice-message clip at a time for a RecyclerView list and keeps that row's progress
 * display in step. From construction on, a main-thread Handler runs progressUpdater once a second,
 * and each tick pushes the player's position to the view holder at playingIndex. play builds a new
 * MediaPlayer for the item's .amr file and sets playingIndex only once preparation finishes.
 * Completion or error releases the player and calls the StopListener. pause stops the ticks until
 * resume or play posts them again; release frees the player and stops them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.model.direct.Message;

import java.io.File;

public final class AudioPlayer {
    public MediaPlayer mediaPlayer;
    public RecyclerView recyclerView;
    /**
     * Adapter position of the clip whose progress is shown, or -1 while nothing is prepared.
     */
    public int playingIndex;
    public final Handler handler;
    public final Runnable progressUpdater;
    public StopListener listener;
    public VoiceMessageViewHolder holder;
    /**
     * Position in milliseconds saved by pause and restored by resume; it falls back to 0 if
     * pausing throws.
     */
    public int pausedPosition;

    public interface StopListener {
        void onStopListener();
    }

    public AudioPlayer(StopListener listener, RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(listener, "mediaListener");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        this.listener = listener;
        this.recyclerView = recyclerView;
        this.playingIndex = -1;
        this.handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // At -1 the tick does nothing but reschedule, so the loop keeps running between
                // clips.
                if (AudioPlayer.this.playingIndex != -1) {
                    Object viewHolder = AudioPlayer.this.recyclerView.e0(AudioPlayer.this.playingIndex);
                    // Cached so pause can send a last update to the same row without another
                    // lookup; null when the row is not a VoiceMessageViewHolder.
                    AudioPlayer.this.holder = viewHolder instanceof VoiceMessageViewHolder ? (VoiceMessageViewHolder) viewHolder : null;
                    VoiceMessageViewHolder voiceMessageViewHolder = AudioPlayer.this.holder;
                    if (voiceMessageViewHolder != null) {
                        voiceMessageViewHolder.updateProgress(AudioPlayer.this.mediaPlayer);
                    }
                }

                // Reposting itself every 1000 ms keeps the loop alive until removeCallbacks takes
                // it off the handler.
                AudioPlayer.this.handler.postDelayed(this, 1000);
            }
        };
        this.progressUpdater = runnable;

        handler.post(runnable);
    }

    // Release resources
    public final void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        handler.removeCallbacks(progressUpdater);
    }

    // Stop playback completely
    public final void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    // Pause playback at a specific index
    public final void pause(int index) {
        playingIndex = index;

        try {
            // Only a playing player is paused, so a second pause keeps the position saved by the
            // first.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedPosition = mediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // When the player rejects these calls, the saved position falls back to 0, so resume
            // restarts the clip from its start.
            pausedPosition = 0;
        }

        handler.removeCallbacks(progressUpdater);

        if (holder != null) {
            // One last update through the cached holder, since the ticks that would refresh it
            // have just been removed.
            holder.updateProgress(mediaPlayer);
        }
    }

    // Play audio from a specific index
    public final void play(int index, Message.FileInfo fileInfo) {
        Intrinsics.checkNotNullParameter(fileInfo, "fileInfo");

        // The path is the app's external files directory plus the file name with .amr appended.
        File audioFile = new File(DralarixApp.applicationContext.getExternalFilesDir(null), fileInfo.getFilename() + ".amr");
        String audioPath = audioFile.getAbsolutePath(); // Get the derived audio path
        // Cleared until onPrepared runs, so progress ticks skip the row while the new clip loads.
        playingIndex = -1;

        if (mediaPlayer != null && mediaPlayer != null) {
            // The previous player is freed before the new one replaces it in the field.
            mediaPlayer.release();
        }

        MediaPlayer tmpMedia = new MediaPlayer();
        try {
            tmpMedia.setAudioAttributes(
                new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
            );

            tmpMedia.setDataSource(audioPath);
            tmpMedia.prepareAsync();
            tmpMedia.setOnPreparedListener(mediaPlayer -> onPrepared(tmpMedia, AudioPlayer.this, index, mediaPlayer));
            tmpMedia.setOnCompletionListener(mediaPlayer -> onCompletion(AudioPlayer.this, mediaPlayer));
            tmpMedia.setOnErrorListener((mediaPlayer, i, i2) -> onError(AudioPlayer.this, mediaPlayer, i, i2));
        } catch (Exception e) {
            // A file that cannot be read ends the clip as a finished one does, posted like
            // MediaPlayer's own callbacks so the caller's play state is set first.
            handler.post(() -> onCompletion(AudioPlayer.this, tmpMedia));
        }

        // Stored even when setup threw, until the posted completion releases and clears it.
        mediaPlayer = tmpMedia;
        handler.post(progressUpdater);
    }

    public static final void onPrepared(MediaPlayer tmpMedia, AudioPlayer this$0, int index, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(tmpMedia, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        tmpMedia.start();
        // Set only after start, which lets the next progress tick begin updating this row.
        this$0.playingIndex = index;
    }

    /**
     * Shared end path for normal completion, errors and failed setup: it clears the index, frees
     * the player and tells the listener.
     */
    public static final void onCompletion(AudioPlayer this$0, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.playingIndex = -1;
        mediaPlayer.release();
        this$0.mediaPlayer = null;
        this$0.listener.onStopListener();
    }

    public static final boolean onError(AudioPlayer this$0, MediaPlayer tmpMedia, int i, int i2) {
        // Ends the clip as a finished one does: release also drops the completion listener, so
        // the field is cleared and the stop listener told here.
        onCompletion(this$0, tmpMedia);

        // Returning true marks the error handled, so MediaPlayer calls no completion listener.
        return true;
    }

    // Resume playback at a specific index
    public final void resume(int index) {
        // The index is set first so the reposted tick targets this row; playback restarts at the
        // position saved by the last pause, 0 if none.
        playingIndex = index;

        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pausedPosition);
        }

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        handler.post(progressUpdater);
    }

    public final void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }
}
