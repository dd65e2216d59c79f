package app.mission2;

/**
 * Runs the carrier mission's arrival notice, if set.
 * 
 *
 */
public class ArrivalCallback implements Runnable {

	public final CarrierMission owner;
	
	public ArrivalCallback(CarrierMission owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Read when run, not when built, because prepare() sets arrivalNotice after creating
		// this.
		Runnable callback = owner.arrivalNotice;
		if(callback!=null) {
			callback.run();
		}
	}

}
