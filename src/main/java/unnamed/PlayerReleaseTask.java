/*
 * Task whose execute() releases the held player, then clears its media source and play-when-ready
 * through PlayerUtils.
 */
package unnamed;

public final class PlayerReleaseTask extends BaseTask {

	public final PlayerHolder holder;
	
	public PlayerReleaseTask(PlayerHolder ph){
		super();
		this.holder = ph;
	}
	
	@Override
	public final void execute(){
		PlayerUtils.release(this.holder.player);
		PlayerUtils.setMediaSource(this.holder.player, null);
		PlayerUtils.setPlayWhenReady(this.holder.player, false);
	}
}
