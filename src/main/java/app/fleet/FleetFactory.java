/*
 * Builds ready-made fleets: each factory method creates a fleet, adds the requested number of
 * ships, picks each ship class by the owner's sideIndex (0 or any other value), and finally calls
 * placeFormation with the given position and speed. Every addShip call rebuilds the formation, so
 * the rebuild inside placeFormation works on the full ship list.
 */
package app.fleet;

import app.game.ships.FreighterShip;
import app.game.ships.EnemyDestroyerShip;
import app.game.ships.GridleyShip;
import app.game.ships.MutsukiShip;
import app.game.ships.NcarolShip;
import app.game.ships.SaratogaCarrier;
import app.game.ships.ShokakuCarrier;
import app.game.ships.TankerShip;
import gameentity.ArmedVehicle;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class FleetFactory
{
    /**
     * Side 0 gets a GridleyShip and every other sideIndex gets a MutsukiShip.
     */
    public static ArmedVehicle createDestroyer(GameEntity owner)
    {
        if (owner.sideIndex == 0) return new GridleyShip(owner);
        return new MutsukiShip(owner);
    }

    /**
     * Carriers are added first, then battleships, then destroyers, and this order of addShip calls
     * sets the order of the ships list that the formation rebuild reads.
     */
    public static WarshipFleet createWarshipFleet(GameEntity owner, int carriers, int battleships, int destroyers, Vector3 position, int heading, float speed)
    {
        WarshipFleet fleet = new WarshipFleet(owner);

        for (int i = 0; i < carriers; i++)
        {
            if (owner.sideIndex == 0)
            {
                fleet.addShip(new SaratogaCarrier(owner));
            }
            else
            {
                fleet.addShip(new ShokakuCarrier(owner));
            }
        }

        for (int i = 0; i < battleships; i++)
        {
            if (owner.sideIndex == 0)
            {
                fleet.addShip(new NcarolShip(owner));
            }
            else
            {
                fleet.addShip(new EnemyDestroyerShip(owner));
            }
        }

        for (int i = 0; i < destroyers; i++)
        {
            fleet.addShip(createDestroyer(owner));
        }

        // With all three counts at zero the list stays empty and placeFormation returns at once.
        fleet.placeFormation(position, heading, speed);
        return fleet;
    }

    public static Fleet createCarrierFleet(GameEntity owner, int freighterCount, int tankerCount, Vector3 position, float speed)
    {
        Fleet fleet = new Fleet(owner);

        for (int i = 0; i < freighterCount; i++)
        {
            fleet.addShip(new FreighterShip(owner));
        }

        for (int i = 0; i < tankerCount; i++)
        {
            fleet.addShip(new TankerShip(owner));
        }

        // Carrier fleets always start at heading 0, and a null position places them around their
        // current centroid.
        fleet.placeFormation(position, 0, speed);
        return fleet;
    }
}
