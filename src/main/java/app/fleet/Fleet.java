package app.fleet;

import java.util.ArrayList;
import java.util.Iterator;

import listener.EntityListener;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.ActionList;
import nl.veltabex.core.entity.GameEntity;

/**
 * Represents a collection of {@link CargoShip} objects that have tethers to one another.
 */
public class Fleet extends GameEntity implements EntityListener
{
    /**
     * Reused by getLocalPosition, so every caller gets this same object and the next call
     * overwrites it.
     */
    public final Vector3 centroid = new Vector3();
    public final float trailAngle = 170;
    public final ArrayList ships;
    public CargoShip head;          // Leading ship of the fleet
    public Vector3 cachedPose;
    public Runnable onDisband;      // Optional callback to run when fleet is disbanded

    @Override
    public final Vector3 getDirection()
    {
        // With no head there is no ship to follow, so the shared zero vector is returned.
        return head == null ? Vector3.ZERO : head.direction;
    }

    @Override
    public final boolean isActive()
    {
        return head != null && head.isActive();
    }

    @Override
    public final boolean isDead()
    {
        return head == null || head.isDead();
    }

    @Override
    public final boolean isInteractable()
    {
        return head != null && head.isActive();
    }

    @Override
    public final Vector3 getLocalPosition()
    {
        // Average of all ship positions. The list must not be empty, because the scale below is 1
        // divided by the ship count.
        centroid.set(0, 0, 0);
        for (int i = 0; i < ships.size(); i++)
        {
            CargoShip ship = (CargoShip)ships.get(i);
            centroid.add(ship.getPosition());
        }

        centroid.scale(1.0f / ships.size());
        return centroid;
    }

    @Override
    public final void initialize()
    {
        this.setHealth(1);
    }

    @Override
    public final Vector3 getRotation()
    {
        return cachedPose;
    }

    @Override
    public final void register()
    {
        // Rebuilding first makes the first ship the head, which the next lines read.
        rebuildFormation();

        if (this.ships.isEmpty()) return;
        Vector3 v = this.head.getLocalPosition();

        placeFormation(v, this.head.headingControl.current, this.head.speedControl.current);

        for (int i = 0; i < this.ships.size(); i++)
        {
            CargoShip ship = (CargoShip)this.ships.get(i);
            ship.register();
        }
    }

    /**
     * Forcefully and instantly reposition the fleet to the given location.
     *
     * @param location The location to reposition the fleet to.
     */
    @Override
    public final void setPosition(Vector3 location)
    {
        rebuildFormation();

        if (this.ships.isEmpty()) return;
        // Moves only the head's position. register then rebuilds the formation and shifts every
        // ship around the centroid that results.
        this.head.getLocalPosition().copyFrom(location);
        register();
    }

    @Override
    public final float getSpeed()
    {
        return head == null ? 0 : head.speedControl.current;
    }

    @Override
    public final float getWorldHeading()
    {
        // The fleet heads where its head does; ships tethered to the fleet keep their bearing.
        return head == null ? 0 : head.getWorldHeading();
    }

    @Override
    public final boolean update()
    {
        return false;
    }

    public Fleet(GameEntity parent)
    {
        super(parent);
        this.ships = new ArrayList(16);
        new ActionList();

        // This listener is how kills and removals of fleet ships reach removeShip.
        game.nearEntities.addListener(this);

        name = "Fleet";
    }

    public final void addShip(CargoShip ship)
    {
        ships.add(ship);
        ship.fleet = this;
        // Every added ship rebuilds all tethers, so only the last rebuild after a batch of adds
        // counts.
        rebuildFormation();
    }

    @Override
    public final void onAdded(GameEntity entity) { }

    /**
     * The new head takes over the old head's actions and speed and heading targets, so the fleet
     * keeps its course.
     */
    public final void setHead(CargoShip ship)
    {
        ship.isDead();
        if (head == ship) return;

        if (head != null)
        {

            head.setLeader(false);
            ship.actions.copyFrom(head.actions, ship);
            float target = head.speedControl.target;
            ship.speedControl.setTarget(target);
            target = head.headingControl.target;
            ship.headingControl.setTarget(target);
        }

        head = ship;

        head.setLeader(true);
        cachedPose = head.getRotation();
    }

    public final Carrier findFirstCarrier()
    {
        for (int i = 0; i < ships.size(); i++)
        {
            if (ships.get(i) instanceof Carrier) return (Carrier)ships.get(i);
        }

        return null;
    }

    /**
     * Ignores anything that is not a CargoShip or that belongs to another fleet.
     */
    public final void removeShip(GameEntity entity)
    {
        if (!(entity instanceof CargoShip)) return;

        CargoShip ship = (CargoShip) entity;
        if (ship.fleet != this) return;

        //remove the ship from the list (if it is actually contained here)
        if (ships.remove(ship))
        {
            ship.fleet = null;

            // Removing a living head disbands the whole fleet. A dead head is only dropped, and
            // the rebuild below promotes the new first ship.
            if (!ship.isDead() && ship == head)
            {
                while (ships.size() > 0)
                {
                    CargoShip other = (CargoShip)ships.get(0);
                    // Released first, so the removal's listener call leaves this loop to finish.
                    other.fleet = null;
                    game.nearEntities.remove(other);
                    ships.remove(other);
                }

                head = null;
            }

            // Once the list is empty, the fleet stops listening and runs onDisband once.
            if (ships.isEmpty())
            {
                game.nearEntities.removeListener(this);
                if (onDisband != null) onDisband.run();
            }

            rebuildFormation();
        }
    }

    @Override
    public final void activate()
    {
        // The fleet itself is never placed in the scene, only its ships.
        throw new RuntimeException("virtual entity cannot be added");
    }

    /**
     * Every other ship tethers to the head, not to the ship in front of it. Ship i sits 150*i
     * behind the head. Example: i=2 gives 300.
     */
    public void rebuildFormation()
    {
        if (this.ships.isEmpty())
        {
            head = null;
            return;
        }

        //first ship is always the head of the fleet
        setHead((CargoShip) ships.get(0));

        int i = 0;
        for (Iterator it = ships.iterator(); it.hasNext(); i++)
        {
            CargoShip ship = (CargoShip) it.next();
            if (i == 0) continue;

            float angle = 0;

            TetheredShip tether = new TetheredShip(ship);

            // Random offset of 3 to 15 degrees to either side.
            while (Math.abs(angle) < 3)
            {
                // The loop rejects angles under 3 degrees, so each rebuild gives a new random slot
                // 3 to 15 degrees off straight astern.
                angle = -15f + 30f * (float) Math.random();
            }

            tether.tetherTo(head, 180 + angle, 150.0f * i, false);
            ship.actions.clear();
            ship.actions.add(tether);
        }
    }

    /**
     * Recursively snaps the ships tethered to the given ship onto their tether positions.
     *
     * @param leader The ship the others tether to
     */
    public final void snapLinked(CargoShip leader)
    {
        // Snaps each ship only after the ship it tethers to, working outward along tether chains
        // from leader.
        for (int i = 0; i < ships.size(); i++)
        {
            CargoShip ship = (CargoShip)ships.get(i);
            Action action = ship.actions.active();
            TetheredShip tethered = (action instanceof TetheredShip) ? (TetheredShip)action : null;
            if (tethered == null) continue;

            if (tethered.tether.quarry == leader)
            {
                // Apply current tether location.
                tethered.applyTether();
                snapLinked(ship);
            }
        }
    }

    /**
     * Position the fleet in a formation at the given point.
     *
     * @param pos The focal point of the fleet.
     */
    public final void placeFormation(Vector3 pos, float heading, float speed)
    {
        rebuildFormation();
        if (this.ships.isEmpty()) return;

        if (pos == null) pos = getLocalPosition();
        // Cloned because pos may be the shared centroid, which getLocalPosition overwrites
        // below.
        pos = pos.clone();

        this.head.headingControl.snapTo(heading);
        this.head.speedControl.snapTo(speed);

        // Recursively snap all tethered ships onto their tether positions.
        snapLinked(this.head);

        // Offset every ship by the distance from the current focal point to the new one.
        Vector3 delta = pos.clone();
        // Shifting every ship by target minus centroid puts the centroid on pos and keeps the
        // shape of the formation.
        delta.subtract(getLocalPosition());

        for (int i = 0; i < this.ships.size(); i++)
        {
            CargoShip ship = (CargoShip)this.ships.get(i);
            ship.getLocalPosition().add(delta);
            ship.applyState();
        }
    }

    @Override
    public final void onCleared()
    {
        ships.clear();
        head = null;
    }

    @Override
    public final void onDestroyed(GameEntity entity)
    {
        removeShip(entity);
    }

    @Override
    public final float getRadius()
    {
        return head == null ? 0 : head.getRadius();
    }

    @Override
    public final float getVerticalOffset()
    {
        // Returns the largest 2D distance from the centroid to any ship after the first. A single
        // ship reports its own offset.
        if (ships.size() == 1) return ((CargoShip)ships.get(0)).getVerticalOffset();
        getLocalPosition();

        float max = 0;
        for (int i = 1; i < ships.size(); i++)
        {
            GameEntity ship = (GameEntity)ships.get(i);
            float dist = ship.getPosition().distance2D(centroid);

            if (dist > max)
            {
                max = dist;
            }
        }

        return max;
    }

    @Override
    public final void onRemoved(GameEntity entity)
    {
        removeShip(entity);
    }
}
