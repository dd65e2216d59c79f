package app.mission2;

/**
 * Runs the carrier mission's withdrawal notice, if set.
 * 
 *
 */
public class DestroyedCallback implements Runnable {

	public final CarrierMission owner;
	
	public DestroyedCallback(CarrierMission owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Read when run, because prepare() sets withdrawalNotice after creating this.
		Runnable callback = owner.withdrawalNotice;
		if(callback!=null) {
			callback.run();		
		}
	}

}
