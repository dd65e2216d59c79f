package app.mission2;

import app.flight.ui.Game;
import app.fleet.CargoShip;
import app.fleet.ShipSpawner;
import app.fleet.Fleet;
import nl.veltabex.core.entity.EntityRemover;

/**
 * Launch mission that also gives the lead ship of the squadron's fleet
 * its convoy behaviour and a remover.
 */
public class ConvoyMission extends LaunchMission {
	
	@Override
	public final void begin() {
		super.begin();
		// Only works with a FleetSquadron; any other squadron fails this cast.
		Fleet flotilla = ((FleetSquadron)squadron).factory.fleet;
		ShipSpawner lead = new ShipSpawner(Game.world, flotilla.head);
		CargoShip head = flotilla.head;
		head.actions.add(lead);
		head.actions.add(new EntityRemover(Game.world, head));
	}
}
