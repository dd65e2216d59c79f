package app.mission2;

import app.fleet.TetheredShip;
import app.fleet.WarshipFleet;
import flight.game.MessageQueue;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

/**
 * Spawns a fleet near a carrier and tethers the fleet's lead ship to the carrier.
 * 
 *
 */
public class CarrierMission extends FleetSquadron {

	public WarshipFleet enemyFleet;
	public final GameEntity carrier;
	public final int holdSecs;
	public LostNotice arrivalNotice;
	public RecoveredNotice withdrawalNotice;

	public CarrierMission(FleetFactory factory, GameEntity carrier, int holdSecs) {
		// Always a ConvoyMission, whose begin() casts this squadron back to FleetSquadron.
		super(factory, new ConvoyMission());
		
		this.carrier = carrier;
		this.holdSecs = holdSecs;
	}
	

	@Override
	public final void cleanup() {
		enemyFleet = null;
	}
	
	@Override
	public final Vector3 getPosition() {
		return carrier.getLocalPosition();
	}
	
	/**
	 * The carrier has to exist and be interactable, otherwise the mission is not launched.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final boolean prepare() {
		GameEntity carrier = this.carrier;
		if(carrier==null || !carrier.isInteractable()) return false;
		// The fleet from the factory run during spawn() of this launch.
		this.enemyFleet = factory.fleet;
		session.spawnNear(this.enemyFleet, carrier, 900);
		
		final int clearance = 250;
		// Both vertical offsets plus the clearance; e.g. offsets 30 and 10 give 290.
		float distance = carrier.getVerticalOffset() + enemyFleet.getVerticalOffset() + clearance;
		
		TetheredShip tether = enemyFleet.head.attachTether(this.carrier, distance, holdSecs, true);
		// Arrival runs arrivalNotice and completion runs withdrawalNotice, both set just below.
		tether.onArrive = new ArrivalCallback(this);
		tether.onComplete = new DestroyedCallback(this);
		arrivalNotice = new LostNotice(this);
		withdrawalNotice = new RecoveredNotice(this);
		MessageQueue.instance.showMessageText(null, MessageQueue.formatString(enemyFleet.name, R.string.fleet_closing, null), 1, 2);
		return true;
	}
}
