package ai;

import flight.game.ShipResources;
import flight.game.MessageQueue;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import game.weapon.Bomb;

/**
 * Carries up to four bombs in bombRack and releases one per drop request. unloaded is true when the
 * rack is empty.
 */
public class BombingPlane extends Gunship {
    public final Bomb[] bombRack;
    public ViewEntity bombTarget;
    public boolean dropPending;
    public int bombsLeft;

    public BombingPlane(GameEntity parent, String modelName) {
        super(parent, modelName);
        bombRack = new Bomb[4];
        bombTarget = null;
        dropPending = false;
        bombsLeft = 0;
        frameCount = 60;
    }

    @Override
    public boolean update() {
        if (!super.update())
            return false;

        if (dropPending) {
            dropPending = false;

            if (bombsLeft <= 0)
                return true;

            // Bombs leave in rack order: bombsLeft 4 uses index 0 and bombsLeft 1 uses index 3.
            // This relies on loadBombs filling the whole rack.
            int index = 4 - bombsLeft;
            bombRack[index].target = bombTarget;

            SceneNode2 node = (SceneNode2) bombRack[index].view;

            // Only an attached bomb is moved into world space and released. Otherwise it is just
            // removed from the rack.
            if (node.parent != null) {
                Bomb bomb = bombRack[index];

                BombingPlane aircraft = bomb.plane;

                // move bomb to the aircraft's frame and detach it
                ((SceneNode2) aircraft.view).worldTransformTo(node.position, node.position);
                ((SceneNode2) bomb.view).rotation.copyFrom(((SceneNode2) aircraft.view).rotation);
                ((SceneNode2) bomb.view).parent.detach(bomb.view);

                // insert bomb into far entity list
                bomb.game.farEntities.add(bomb);

                // bomb starts with the aircraft's speed and orientation
                bomb.throttle.snapTo(aircraft.getSpeed());
                bomb.wobble.snapTo(((SceneNode2) bomb.view).rotation.north);

                // The wobble is steered back to 0 only when it starts non-negative.
                if (bomb.wobble.current >= 0.0f)
                    bomb.wobble.setTarget(0.0f);

                // attach bomb sound sprite
                ((SceneNode2) bomb.view).addSoundSource(bomb.sound);
            }

            bombRack[index] = null;
            bombsLeft--;

            // unloaded turns true once the rack is empty, which stops further drop requests.
            unloaded = bombsLeft <= 0;
        }

        return true;
    }

    @Override
    public int getTargetPriority() {
        int result = super.getTargetPriority();

        // boost priority for planes still carrying bombs
        if (bombsLeft > 0)
            result++;

        return result;
    }

    @Override
    public final void resetState() {
        unloadBombs();
        super.resetState();
    }

    @Override
    public final boolean isArmed() {
        return getHealthUnits() <= 50 && armed;
    }

    public void onTargetSighted(ViewEntity target) {
        // flightTime restarts only at the first sighting of an engagement.
        if (!engaged)
            flightTime = 0;

        engaged = true;

        if (isLocked() || !armed)
            return;

        // request a bomb drop
        if (!unloaded)
            dropPending = true;

        // The target is kept only when not player-controlled. Otherwise the next drop gets a null target.
        this.bombTarget = null;

        // report to the player
        if (!playerControlled) {
            bombTarget = target;

            if (sideIndex == game.playerSide) {
                if (bombsLeft > 0)
                    MessageQueue.instance.showMessageRes(this, R.string.bombplane_under_attack, 5, 1);
                else
                    MessageQueue.instance.showMessageRes(this, R.string.user_plane_out_of_ammo, 5, 2);
            } else {
                if (bombsLeft <= 0)
                    MessageQueue.instance.showMessageRes(null, R.string.ai_plane_out_of_ammo, 5, 2);
            }
        }
    }

    public String getDescription() {
        return bombsLeft > 0 ? MessageQueue.formatString(null, R.string.fuel_with_bombs, null) : this.name;
    }

    public final void loadBombs() {
        // Unloading first leaves every slot null, so each slot gets a fresh bomb below.
        unloadBombs();

        // create missing bombs and attach them to the plane
        for (int n = 0; n < bombRack.length; n++) {
            if (bombRack[n] == null) {
                bombRack[n] = new Bomb(this);
                ((SceneNode2) view).attach(bombRack[n].view);
                ((SceneNode2) bombRack[n].view).rotation.set(0.0f, 0.0f, 0.0f);

                // set texture depending on the plane's side
                ((SceneNode2) bombRack[n].view).texture = sideIndex == 0 ? ShipResources.usnShip : ShipResources.ijnShip;
            }
        }

        bombsLeft = bombRack.length;
        onBombsLoaded();
        unloaded = false;
    }

    public void onBombsLoaded() {
    }

    public void unloadBombs() {
        dropPending = false;

        // bombRack is null when PlayerPlane's constructor calls resetState, which runs before this
        // class's fields are assigned.
        if (bombRack == null)
            return;

        for (int n = 0; n < bombRack.length; n++) {
            if (bombRack[n] != null) {
                ((SceneNode2) view).detach(bombRack[n].view);
                bombRack[n] = null;
            }
        }

        bombsLeft = 0;
        unloaded = true;
    }
}
