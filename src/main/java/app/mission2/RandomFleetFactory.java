package app.mission2;

import app.fleet.WarshipFleet;
import flight.game.ShipResources;
import flight.game.MessageQueue;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

/**
 * Creates a fleet of random size for a side; the chance of an escort
 * depends on the difficulty.
 */
public class RandomFleetFactory extends FleetFactory {

	public final boolean addEscort;
	public final GameEntity side;

	public RandomFleetFactory(GameEntity side, boolean addEscort) {
		this.side = side;
		this.addEscort = addEscort;
	}


	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		int difficulty = ShipResources.settings.difficulty;
		float escortChance = 0.1f;
		// Difficulty 0, 1 and 2 give a 10%, 25% and 50% escort chance; other values keep 10%.
		switch(difficulty) { 
		case 0:
			escortChance = 0.1f;
			break;
		case 1:
			escortChance = 0.25f;
			break;
		case 2:
			escortChance = 0.5f;
			break;
		}
		
		
		// 1 to difficulty ships; e.g. difficulty 2 gives 1 or 2, and difficulty 0 always 1.
		int ships = 1+(int)(Math.random()*difficulty);
		
		//chance of an escort; always one when addEscort is set
		boolean escort = Math.random()<escortChance;
		if(addEscort) {
			escort=true;
		}
		
		Vector3 origin = new Vector3(0, 0, 0);
		
		// The escort flag passes 1 or 0 for that argument.
		WarshipFleet group = app.fleet.FleetFactory.createWarshipFleet(this.side, 0, escort?1:0, ships, origin, 0, 20);
		this.fleet = group;
		
		// The fleet name depends on whether an escort was added.
		if(escort) {
			group.name = MessageQueue.formatString(null, R.string.ship_battleship, null);
		} else {
			group.name = MessageQueue.formatString(null, R.string.ship_destroyer, null);
		}
		
	}
	

}
