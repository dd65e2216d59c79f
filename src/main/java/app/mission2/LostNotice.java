/*
 * Shows the fleet_arrived message naming the carrier mission's fleet. CarrierMission.prepare
 * stores it as arrivalNotice, which ArrivalCallback runs from the tether's onArrive.
 */
package app.mission2;

import flight.game.MessageQueue;
import nl.veltabex.pacf.R;

/**
 * Shows a message naming the carrier mission's fleet.
 * 
 *
 */
public class LostNotice implements Runnable {

	public final CarrierMission owner;
	
	public LostNotice(CarrierMission owner) {
		this.owner = owner;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void run() {
		MessageQueue.instance.showMessageText(null, MessageQueue.formatString(owner.enemyFleet.name, R.string.fleet_arrived, null), 1, 2);
	}

}
