package app.fleet;

import java.util.ArrayList;
import java.util.Iterator;

import gameentity.Carrier;
import gameentity.Corvette;
import nl.veltabex.core.entity.GameEntity;

/**
 * Carriers and corvettes form a main line, and the other ships fill slots around it. With neither
 * type present, all ships form the line.
 */
public class WarshipFleet extends Fleet
{
    public class Slot
    {
        public final float radius;
        public final float angle;
        public final CargoShip ship;

        public Slot(float angle, float d, CargoShip ship)
        {
            this.radius = d;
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
        ArrayList mains = new ArrayList(20);
        ArrayList inner = new ArrayList(3);
        ArrayList outer = new ArrayList(3);
        Iterator it = ships.iterator();

        while (it.hasNext())
        {
            CargoShip ship = (CargoShip)it.next();
            if (ship instanceof Carrier)
            {
                outer.add(ship);
            }
            else if (ship instanceof Corvette)
            {
                inner.add(ship);
            }
            else
            {
                mains.add(ship);
            }
        }

        boolean noMsgs = outer.size() + inner.size() == 0;
        // endStats is the number of ships in the main line.
        int endStats = noMsgs ? mains.size() : (inner.size() + outer.size());
        if (endStats == 0) return;
        CargoShip current = null;

        // Alternate corvettes and carriers to build the main line.
        ArrayList mainsList = new ArrayList(endStats);
        boolean second = true;

        for (int i = 0; i < endStats; i++)
        {
            if (noMsgs)
            {
                current = (CargoShip)mains.get(0);
                mains.remove(0);
            }
            else
            {
                // second starts true, so the line alternates corvette, carrier, corvette. When one
                // type runs out, the other fills the line. Example: 2 corvettes and 1 carrier give
                // corvette, carrier, corvette.
                if (inner.size() > 0 && (second || outer.size() == 0))
                {
                    current = (CargoShip) inner.get(0);
                    inner.remove(0);
                }
                else if (outer.size() > 0)
                {
                    current = (CargoShip) outer.get(0);
                    outer.remove(0);
                }
                else
                {
                    current = null;
                }

                second = !second;
            }

            if (i == 0)
            {
                // The first ship in the line becomes the head.
                setHead(current);
            }

            mainsList.add(current);
        }

        int formationCount = CargoShip.formationCount;

        // Generate formation slots.

        int j = 0;
        final float trailerDist = noMsgs ? 150 : 250;

        if (!noMsgs)
        {
            float d = 150.0F;
            ArrayList slots = new ArrayList(endStats * 2 + 2);

            for (Iterator it1 = mainsList.iterator(); it1.hasNext(); j++)
            {
                current = (CargoShip) it1.next();

                if (j == 0)
                {
                    // Slots are one ahead of the head at 225, port and starboard at 150 for each
                    // line ship, and one astern of the last. That makes 2n+2 slots.
                    slots.add(new Slot(0, d * 1.5f, current));
                }

                slots.add(new Slot(270, d, current));
                slots.add(new Slot(90, d, current));

                if (j == mainsList.size() - 1)
                {
                    slots.add(new Slot(180, d, current));
                }
            }

            Slot last;

            // Adds slots at 190 degrees and 300 units from the last slot's ship until there are at
            // least as many slots as other ships.
            for (last = (Slot)slots.get(slots.size() - 1); mains.size() > slots.size(); slots.add(new Slot(180 + 10, d + (d * 1), last.ship)));

            while (mains.size() > 0 && slots.size() > 0)
            {
                // The index falls in 0..size-2, so the last slot in the list is picked only when
                // it is the one left.
                int ri = (int) (Math.random() * (double) (slots.size() - 1));
                Slot slot = (Slot) slots.get(ri);
                slots.remove(ri);
                current = (CargoShip) mains.get(0);
                mains.remove(0);
                float angle = slot.radius;
                TetheredShip ob = new TetheredShip(current);


                ob.tetherTo(slot.ship, slot.angle, slot.radius, false);
                current.actions.clear();
                current.actions.add(ob);
            }
        }

        // Rebuild main ship hierarchy
        j = 0;

        for (Iterator it1 = mainsList.iterator(); it1.hasNext(); j++)
        {
            current = (CargoShip) it1.next();
            if (j == 0) continue;

            TetheredShip sb = new TetheredShip(current);
            if (j - 1 < 0 || j - 1 >= mainsList.size()) throw new RuntimeException("efws:mfl:indexmainbds");
            // Each line ship trails the ship before it at angle spacing (170) and distance 250, or
            // 150 when the line holds only other ships.
            sb.tetherTo((GameEntity)mainsList.get(j - 1), spacing, trailerDist, false);

            current.actions.clear();
            current.actions.add(sb);
        }
    }
}
