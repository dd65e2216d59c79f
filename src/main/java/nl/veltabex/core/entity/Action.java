package nl.veltabex.core.entity;

import android.os.SystemClock;

import ai.BombingPlane;
import ai.PlayerPlane;
import ai.TakeoffBehavior;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import assets.AssetLookup;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import math.geometry.Vector3;
import game.mission.MissionController;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.R;

/** represents an action an entity performs over several ticks. **/
public abstract class Action extends Vector3
    {
    /** STATIC MEMBERS **/

    /** the running mission; its start sets it **/
    public static MissionController mission;

    /** MEMBERS **/

    /** a pointer to our entity world **/
    public final EntityWorld game;
    /** callback run the first time the action is activated **/
    public Runnable completion;
    /** the entity performing this action **/
    public GameEntity owner;
    /** whether this action can be interrupted by the user **/
    public boolean interruptible = true;
    /** whether action has been activated */
    public boolean started = false;
    /** whether the callback has yet to run. **/
    public boolean callbackPending = true;

    /** blocking actions keep running while the action list is paused **/
    public boolean isBlocking()
        {
        // Only TakeoffBehavior actions are blocking.
        return this instanceof TakeoffBehavior;
        }

    /** runs the action for one frame; the base action announces a raid on the carrier, at most once every 12 seconds **/
    public void tick()
        {
        // Does nothing unless a mission is running.
        if (mission == null)
            return;

        final BombingPlane raider = MissionController.findCarrierSubject(owner, this);

        if (raider == null)
            return;

        String name = raider.getDescription();
        // uptimeMillis is monotonic since boot, so the gap ignores wall-clock changes.
        long now = SystemClock.uptimeMillis();

        //play message
        if (Math.abs(now - ShipResources.lastUpdateTime) > 12000 || ShipResources.lastUpdateTime == -1)
            {
            // Shown at most once per 12000 ms across all actions via the shared timestamp; -1
            // means never shown.
            String text = MessageQueue.formatString(null, R.string.raid_alert, null) + " ";
            text = text + name;
            text = text + "\n";
            text += MessageQueue.formatString(null, R.string.raid_alert_order, null);

            MessageQueue.instance.showMessageText(null, text, 1, 2);
            ShipResources.lastUpdateTime = now;
            ((SceneRenderer) Game.world.scene).playSoundAt(null, AssetLookup.lookup("rec_raid.wav"), 1f, 1000f, false);
            }
        }

    public void setOwner(final ViewEntity owner)
        {
        // An owner is required; null throws.
        if (owner == null)
            throw new RuntimeException("ea:se:e=nill");

        this.owner = owner;
        }

    public void onActivate()
        {
        }

    /**
     * action is now assigned to the subject and is active.
     */
    public final void activate()
        {
        // A started action is not activated again.
        if (this.started)
            return;
        else if (mission != null)
            {
            final PlayerPlane raider = MissionController.findCarrierSubject(owner, this);
            if (raider != null)
                raider.markerFrame = 1;
            }
        // started is set before onActivate(), so a nested activate() returns early.
        started = true;
        onActivate();
        if (completion != null && callbackPending)
            completion.run();
        // Cleared even without a callback, so completion runs at most once in the action's life.
        callbackPending = false;
        }

    /**
     * action is removed from subject.
     */
    public final void deactivate()
        {
        // Only a started action is deactivated.
        if (!started)
            return;
        if (mission != null)
            {
            PlayerPlane raider = MissionController.findCarrierSubject(owner, this);
            if (raider != null)
                {
                raider.markerFrame = 0;
                }
            }
        // Reset so a later activation calls onActivate() again, but not completion.
        started = false;
        onDeactivate();
        }

    public void onDeactivate()
        {
        }

    /** offset of this action's point from its anchor, before rotation **/
    public final Vector3 relOffset = new Vector3();
    /** rotation (roll, bank, yaw) applied to the offset **/
    public final Vector3 relRotation = new Vector3();

    public final void setOffset(float east, float north, float up)
        {
        relOffset.set(east, north, up);
        }

    public final void setRotation(float roll, float bank, float yaw)
        {
        relRotation.set(roll, bank, yaw);
        }

    /** places this action's point at the anchor plus the rotated offset **/
    public final void setAnchor(Vector3 anchor)
        {
        copyFrom(relOffset);
        rotateEuler(relRotation.east, relRotation.north, relRotation.up);
        add(anchor);
        }

    /** restarts the action's own progress; nothing to restart here **/
    public void reset()
        {
        }

    public Action(EntityWorld game, GameEntity owner)
        {
        this.game = game;
        this.owner = owner;
        }
    }
