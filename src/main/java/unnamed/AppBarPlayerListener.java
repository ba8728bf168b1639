/*
 * Ties the collapse state of the app bar to playback in the media edit fragment. Collapsing turns
 * scroll-on-update on and pauses the player. Expanding turns it off and resumes playback.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarPlayerListener extends AppBarStateChangeListener {

	public final app.aldatro.MediaEditFragment mediaEditFragment;
	
	public AppBarPlayerListener(app.aldatro.MediaEditFragment mediaEditFragment){
		super();
		this.mediaEditFragment = mediaEditFragment;
	}
	
    @Override
    public final void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
		Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only COLLAPSED and EXPANDED act; any other state leaves the fragment and the player
        // untouched.
        switch (state) {
            case COLLAPSED:
                this.mediaEditFragment.setScrollOnUpdate(true);
                // getPlayer() may return null, so the pause is skipped when there is no player,
                // but the scroll flag has already been set.
                com.google.android.exoplayer2.ExoPlayer player = this.mediaEditFragment.getPlayer();
                if (player != null) {
                    player.pause();
                    return;
                }
                return;
            case EXPANDED:
                this.mediaEditFragment.setScrollOnUpdate(false);
                com.google.android.exoplayer2.ExoPlayer expandedPlayer = this.mediaEditFragment.getPlayer();
                // Playback resumes only when a player exists and isPlaying() returns false.
                if (expandedPlayer != null && !expandedPlayer.isPlaying()) {
                    this.mediaEditFragment.resumePlayback();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
