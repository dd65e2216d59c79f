package app.mission2;

import app.flight.ui.AppGlobals;
import app.fleet.CargoShip;
import app.fleet.ConvoyLeadBehavior;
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
		ConvoyLeadBehavior lead = new ConvoyLeadBehavior(AppGlobals.world, flotilla.head);
		CargoShip head = flotilla.head;
		head.actions.add(lead);
		head.actions.add(new EntityRemover(AppGlobals.world, head));
	}
}
