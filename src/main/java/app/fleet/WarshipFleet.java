/*
 * Arranges a warship fleet by ship type instead of in one trailing line. Ships are sorted into
 * carriers, corvettes and others. Carriers and corvettes form a main line led by the fleet head,
 * and the others are spread over slots around the line ships. With no carriers or corvettes, the
 * others form the line themselves and no slots are made. Each rebuild replaces the actions of
 * every ship except the head with a single TetheredShip, and it runs again on every addShip and
 * placeFormation.
 */
package app.fleet;

import java.util.ArrayList;
import java.util.Iterator;

import gameentity.Carrier;
import gameentity.Corvette;
import nl.veltabex.core.entity.GameEntity;

public class WarshipFleet extends Fleet
{
    /**
     * Names a spot around a line ship: the ship a filler ship tethers to, plus the bearing and
     * distance it keeps.
     */
    public class Slot
    {
        public final float radius;
        public final float angle;
        public final CargoShip ship;

        public Slot(float angle, float radius, CargoShip ship)
        {
            this.radius = radius;
            this.angle = angle;
            this.ship = ship;
        }
    }

    public WarshipFleet(GameEntity parent)
    {
        super(parent);
        name = "Warship fleet";
    }

    @Override
    public final void rebuildFormation()
    {
        ArrayList others = new ArrayList(20);
        ArrayList corvettes = new ArrayList(3);
        ArrayList carriers = new ArrayList(3);
        Iterator it = ships.iterator();

        while (it.hasNext())
        {
            CargoShip ship = (CargoShip)it.next();
            if (ship instanceof Carrier)
            {
                carriers.add(ship);
            }
            else if (ship instanceof Corvette)
            {
                corvettes.add(ship);
            }
            else
            {
                others.add(ship);
            }
        }

        boolean othersOnly = carriers.size() + corvettes.size() == 0;
        // lineCount is the number of ships in the main line.
        int lineCount = othersOnly ? others.size() : (corvettes.size() + carriers.size());
        // lineCount is zero only when the fleet has no ships at all.
        if (lineCount == 0) return;
        CargoShip current = null;

        // Alternate corvettes and carriers to build the main line.
        ArrayList line = new ArrayList(lineCount);
        boolean corvetteTurn = true;

        for (int i = 0; i < lineCount; i++)
        {
            if (othersOnly)
            {
                current = (CargoShip)others.get(0);
                others.remove(0);
            }
            else
            {
                // corvetteTurn starts true, so the line alternates corvette, carrier, corvette. When one
                // type runs out, the other fills the line. Example: 2 corvettes and 1 carrier give
                // corvette, carrier, corvette.
                if (corvettes.size() > 0 && (corvetteTurn || carriers.size() == 0))
                {
                    current = (CargoShip) corvettes.get(0);
                    corvettes.remove(0);
                }
                else if (carriers.size() > 0)
                {
                    current = (CargoShip) carriers.get(0);
                    carriers.remove(0);
                }
                else
                {
                    current = null;
                }

                corvetteTurn = !corvetteTurn;
            }

            // The first line ship becomes head through setHead, which hands it the old head's
            // actions and its speed and heading targets.
            if (i == 0)
            {
                setHead(current);
            }

            line.add(current);
        }

        // Generate formation slots.

        int j = 0;
        final float trailerDist = othersOnly ? 150 : 250;

        // With d at 150, the first line ship gets a bow slot at 0 degrees and 225, every line ship
        // gets side slots at 270 and 90, and the last gets a stern slot at 180. Example: a line of
        // two gives 1 + 4 + 1 = 6 slots.
        if (!othersOnly)
        {
            float d = 150.0F;
            ArrayList slots = new ArrayList(lineCount * 2 + 2);

            for (Iterator it1 = line.iterator(); it1.hasNext(); j++)
            {
                current = (CargoShip) it1.next();

                if (j == 0)
                {
                    slots.add(new Slot(0, d * 1.5f, current));
                }

                slots.add(new Slot(270, d, current));
                slots.add(new Slot(90, d, current));

                if (j == line.size() - 1)
                {
                    slots.add(new Slot(180, d, current));
                }
            }

            Slot last;

            // last is fixed before the loop, so every extra slot tethers to the last line ship at
            // 190 degrees and 300. Slots are added until there are at least as many as others;
            // with 8 others and 6 slots, two are added.
            for (last = (Slot)slots.get(slots.size() - 1); others.size() > slots.size(); slots.add(new Slot(190, d * 2, last.ship)));

            // Each filler ship takes a random slot, which is removed so no two ships share one,
            // and its earlier actions are replaced by the new tether.
            while (others.size() > 0 && slots.size() > 0)
            {
                int index = (int) (Math.random() * (slots.size() - 1));
                Slot slot = (Slot) slots.get(index);
                slots.remove(index);
                current = (CargoShip) others.get(0);
                others.remove(0);
                TetheredShip tether = new TetheredShip(current);


                tether.tetherTo(slot.ship, slot.angle, slot.radius, false);
                current.actions.clear();
                current.actions.add(tether);
            }
        }

        // Rebuild main ship hierarchy
        j = 0;

        // Every line ship after the head trails the one before it, so the line forms a chain back
        // from the head.
        for (Iterator it1 = line.iterator(); it1.hasNext(); j++)
        {
            current = (CargoShip) it1.next();
            if (j == 0) continue;

            TetheredShip tether = new TetheredShip(current);
            if (j - 1 < 0 || j - 1 >= line.size()) throw new RuntimeException("efws:mfl:indexmainbds");
            // Each line ship trails the ship before it at trailAngle (170) and distance 250, or
            // 150 when the line holds only other ships.
            tether.tetherTo((GameEntity)line.get(j - 1), trailAngle, trailerDist, false);

            current.actions.clear();
            current.actions.add(tether);
        }
    }
}
