package ai;

import animation.Animator;
import app.AppContext;
import assets.AssetLookup;
import app.game.weapons.LandingGear;
import effects.Engine;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import flight.game.ShipResources;
import flight.game.MessageQueue;
import app.tank.TankDepot;
import math.geometry.Vector3;
import game.mission.AircraftConfig;
import gameentity.Carrier;
import gameentity.TargetedAction;
import app.steering.BlendedSteering;
import app.steering.ContextBehavior;
import app.steering.EntityScorer;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.DampedFloat;
import nl.veltabex.core.entity.EntityTrigger;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.PointLight;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.Sprite;
import nl.veltabex.gfx.android.core.Texture;
import scene.CameraZRule;
import spawning.SpawnManager;
import timing.CooldownTimer;
import app.flight.ui.PulseAnimation;

/**
 * Flying entity driven by blended steering, with damped roll, pitch and nose-up filters, smoke effects
 * that follow health, and pick-up handling while it is the focus entity.
 */
public class PlayerPlane extends ViewEntity {
    public final ContextBehavior contextBehaviour;
    public String statusText;
    public SpawnManager lockTarget;
    public final DampedFloat rollFilter;
    public final DampedFloat pitchFilter;
    public final DampedFloat noseUpFilter;
    public boolean taxiing;
    public boolean engaged;
    public boolean grounded;
    public boolean airborne;
    public boolean unloaded;
    public int difficultyLevel;
    public int flightTime;
    public int deckPitch;

    public float heightOnDeck;
    public int burstShots;
    public final float shotInterval;
    public float shotDelay;
    public int smokeTimer;
    public int smokeInterval;
    public int smokeSize;
    public int markerFrame;
    public boolean pitchLocked;
    public final Vector3 tempOrientation;
    public final ContextLayer contextLayer;
    public ContextLayer nearbyLayer;
    public final Sprite engineSound;
    public final SceneNode2 propellerSprite;
    public PlayerPlane targetPlane;
    /** the order this plane announces when it starts to land or crash, and re-arms after takeoff and landing */
    public final Action action;
    /** true once the plane has been launched from a deck */
    public boolean launched;
    /** set when the plane is parked on deck and may take off */
    public boolean parked;
    public int hunterCount;
    public final LandingGear landingGear;
    public RenderItem marker;
    public final SceneNode positionNode;
    public final Animator animator;
    /** light of a flak burst next to the plane, lit until flashTimer runs out */
    public final PointLight flashLight = new PointLight();
    public final CooldownTimer flashTimer = new CooldownTimer(0);

    /**
     * Creates a new airplane.
     *
     * @param parent
     *            the parent entity
     * @param modelName
     *            the 3D model name to load for this entity
     */

    public PlayerPlane(GameEntity parent, String modelName) {
        super(parent, null);

        contextBehaviour = new ContextBehavior(this);
        statusText = "";
        lockTarget = null;
        rollFilter = new DampedFloat(this, 60);
        pitchFilter = new DampedFloat(this, 30);
        noseUpFilter = new DampedFloat(this, 3);
        taxiing = false;
        engaged = false;
        grounded = true;
        airborne = false;
        unloaded = true;
        // -1 makes the first updateDifficulty call compute a contact range, unless the configured
        // difficulty is itself -1.
        difficultyLevel = -1;
        flightTime = 0;
        deckPitch = 15;
        heightOnDeck = 0.5f;
        burstShots = 0;
        shotInterval = 1.0f / 12.0f;
        shotDelay = 0.0f;
        smokeTimer = 0;
        smokeInterval = 0;
        smokeSize = 0;
        markerFrame = 0;
        pitchLocked = false;
        tempOrientation = new Vector3();
        model = new BlendedSteering();
        action = new EntityTrigger(game, this);

        updateDifficulty();

        throttle.speed = 9.0f;

        contextLayer = new ContextLayer(this, true, 100.0f, PlayerPlane.class, -1);

        // Side 0 gets the usnShip texture and every other side gets ijnShip. BombingPlane uses the
        // same rule for its bombs.
        Texture decalTex = this.sideIndex == 0 ? ShipResources.usnShip : ShipResources.ijnShip;

        // Load the 3D model into the renderer
        SceneNode2 newView = ((SceneRenderer) this.renderer).loadModel(modelName, null, decalTex);
        this.view = newView;
        newView.cullDistance = 650.0f;

        engineSound = ((SceneRenderer) this.game.scene).createSoundSource(AssetLookup.lookup("rec_flightloop1.wav"), 0.8f, 1.0f, 175);
        newView.addSoundSource(engineSound);

        propellerSprite = ((SceneRenderer) renderer).loadModel("raw/prop_obj", null, ShipResources.propTexture);
        propellerSprite.cullDistance = 100.0f;
        newView.attach(propellerSprite);

        propellerSprite.pickable = false;

        newView.cameraZRule = CameraZRule.CAMERA_Z_LARGER_0;

        // This runs inside the constructor, so a subclass override runs before the subclass's own
        // fields are assigned. BombingPlane.unloadBombs checks for a null bombRack because of
        // this. nearbyLayer is still null here, so setPlayerControlled(false) adds or removes
        // nothing.
        resetState();

        landingGear = new LandingGear(this, decalTex);

        // set up the marker sprite
        if (this.sideIndex == (game.playerSide == 0 ? 1 : 0)) {
            marker = createSprite(ShipResources.ingSprite, null);
            marker.width = 9.0f;
            marker.height = 9.0f;
            marker.flags = 3;
            marker.frameIndex = markerFrame;
        }

        // set up context-dependent behavior
        contextBehaviour.blendWeight = 4.0f;
        contextBehaviour.timeout = 300;
        contextBehaviour.headingFactor = 0.5f;

        final PlayerPlane self = this;
        contextBehaviour.configure(contextLayer, 50.0f, 0.2f, 0.4f, 1.1f, 0.1f, 2.0f);
        contextBehaviour.scorer = new EntityScorer() {
            @Override
            public final float score(GameEntity entity) {
                // Scores: 1 unless the entity is under player control, 3 for the other side, 2
                // for the same side.
                if (!entity.isUnderPlayerControl())
                    return 1.0f;

                // entities of the other side get a higher targeting score
                else if (self.sideIndex != entity.sideIndex) {
                    // compute how much the entity is behind ourselves
                    float angleToVehicle = Math.abs(self.getPosition().relativeHeading(self.getWorldAngles().up, entity.getPosition()));
                    // Other-side entities more than 135 degrees off our heading get a bonus. For
                    // example, with factor 2 the score is 3 + 0.5 * 2 = 4.
                    return 3.0f + (angleToVehicle > 135.0f ? 0.5f * ShipResources.settings.difficulty : 0);
                } else
                    return 2.0f;
            }
        };

        this.positionNode = new SceneNode();
        this.animator = new Animator(positionNode, view);
    }

    @Override
    public final boolean isInteractable() {
        Action action = actions.active();
        // While the active action is a Behavior, that behavior also decides whether the plane can
        // collide.
        if (action instanceof Behavior)
            return ((Behavior) action).canCollide() && isActive();
        else
            return isActive();
    }

    @Override
    public final void move() {
        super.move();

        // keep plane below the maximum altitude
        if (getLocalPosition().up > ShipResources.config.ceiling)
            getLocalPosition().up = ShipResources.config.ceiling;
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        if (marker != null)
            removeSprite(marker);
    }

    @Override
    public final void initialize() {
        // initialize current health
        setHealth(ShipResources.config.maxHealth);
        this.updateDamageEffects();
    }

    /**
     * initialize runs first so the plane starts at full health with no smoke. The filters are then
     * snapped to zero so no bank or pitch carries over.
     */
    @Override
    public final void register() {
        initialize();
        this.model.active = true;
        taxiing = false;
        airborne = true;
        engaged = false;
        grounded = false;
        getRotation().set(0.0f, 0.0f, 0.0f);
        rollFilter.snapTo(0.0f);
        pitchFilter.snapTo(0.0f);
        noseUpFilter.snapTo(0.0f);
        landingGear.retract(true);
        throttle.snapTo(getHitRadius());
        super.register();
    }

    @Override
    public final float getSpeed() {
        // A grounded plane reports speed 0, which also makes dt zero in update and freezes
        // heading changes.
        return grounded ? 0.0f : throttle.current;
    }

    @Override
    public boolean update() {
        // Pick-ups apply only to the live focus plane, and canInterrupt additionally requires
        // airborne.
        if (game.focusEntity == this && !this.isDead() && this.canInterrupt()) {
            // collect nearby pick-ups
            for (int n = 0; n < nearbyLayer.size(); n++) {
                GameEntity entity = nearbyLayer.get(n);
                if (entity.sideIndex == game.playerSide) {
                    GameEntity proximity = entity;

                    // only fleet leaders, carriers and tank depots serve as pick-ups
                    if (entity instanceof CargoShip) {
                        CargoShip ship = (CargoShip) entity;
                        Fleet fleet = ship.fleet;
                        // && binds tighter than ||. A ship outside any fleet is never a pick-up;
                        // inside a fleet it counts if it is the leader or a Carrier.
                        if (fleet == null || fleet.head != ship && !(ship instanceof Carrier))
                            proximity = null;
                    } else if (!(entity instanceof TankDepot))
                        proximity = null;

                    if (proximity != null && this.getPosition().isNear3D(30.0f, proximity.getPosition())) {
                        boolean needsRepair = this.getHealthUnits() < 99;
                        // The focus plane reaching a pick-up must be a TetherShip here, and a
                        // BombingPlane when bombs are loaded; otherwise the casts throw
                        // ClassCastException.
                        TetherShip tetherShip = (TetherShip) this;
                        boolean needsTorpedo = ShipResources.config.weapon == AircraftConfig.WeaponType.TORPEDO && !tetherShip.hasTether();
                        boolean needsBombs = ShipResources.config.weapon == AircraftConfig.WeaponType.BOMB && tetherShip.bombsLeft < 4;

                        // text appended to the player message
                        String prefix = "";

                        // first, repair damaged planes
                        if (needsRepair) {
                            this.initialize();
                            // The repair text is only a suffix. It is shown only when a tether or
                            // bombs are also loaded.
                            prefix = '\n' + MessageQueue.formatString(null, R.string.fuel_repaired, null);
                        }

                        // load planes with torpedoes / bombs
                        if (needsTorpedo) {
                            tetherShip.attachTether();
                            MessageQueue.instance.showMessageText(null, AppContext.context.getString(R.string.tether_attached) + prefix, 1, 2);
                        } else if (needsBombs) {
                            ((BombingPlane) this).loadBombs();
                            MessageQueue.instance.showMessageText(null, AppContext.context.getString(R.string.bombs_loaded) + prefix, 1, 2);
                        }
                    }
                }
            }
        }

        if (!super.update())
            return false;

        animator.update();
        if (flashLight.range > 0 && flashTimer.isReady())
            flashLight.range = 0;

        contextBehaviour.setEnabled(!contextLayer.isEmpty());

        BlendedSteering blend = this.model;
        blend.blend();

        float blendStrength = blend.factor;

        if (blendStrength > 0.0f && !this.isUnderPlayerControl()) {
            // Interpolates between the core radius and the full radius. For example, core 5,
            // radius 15 and speedBlend 0.5 give 10.
            float altitudeFactor = getCoreRadius() + (getRadius() - getCoreRadius()) * blend.weight;
            throttle.setStartAndBlend(altitudeFactor, blend.factor);

            // compute rotation amount
            Vector3 origin = Vector3.ZERO;
            float localHeading = getWorldAngles().up;
            float turnRoll = origin.headingTo(blend);

            // The heading error against the current heading becomes the roll target, clamped to
            // ±85 degrees.
            turnRoll = Vector3.angleDifference(turnRoll, localHeading);

            // limit the roll angle
            if (turnRoll > 85.0f)
                turnRoll = 85.0f;

            if (turnRoll < -85.0f)
                turnRoll = -85.0f;

            // compute tilt angle based on target position
            rollFilter.setStartAndBlend(turnRoll, Math.min(1.0f, blend.factor * 1.5f));

            float pitchRate = origin.elevationAngleTo(blend);

            // clamp elevation angle to the range (-8 .. +8)
            pitchRate = Math.max(pitchRate, -8.0f);
            pitchRate = Math.min(pitchRate, 8.0f);

            // Weak steering (below 0.6) holds the pitch level.
            if (blend.factor < 0.6)
                pitchRate = 0.0f;

            // fixed pitch when below minimum height
            if (getPosition().up < 20.0f)
                pitchRate = 5.0f;

            // fixed opposite pitch when above maximum altitude
            if (getPosition().up > ShipResources.config.ceiling)
                pitchRate = -5.0f;

            pitchFilter.setStartAndBlend(pitchRate, blend.factor);
        } else {
            // With no steering input, all three targets go to 0 with zero blend.
            pitchFilter.setStartAndBlend(0.0f, 0.0f);
            rollFilter.setStartAndBlend(0.0f, 0.0f);
            throttle.setStartAndBlend(0.0f, 0.0f);
        }

        pitchFilter.dampingEnabled = !isDead();
        rollFilter.dampingEnabled = !isDead();

        // The fast rates are about double the normal ones: 138 against 60 for roll and about 63
        // against 30 for pitch.
        boolean fast = contextBehaviour.factor > 0.1f || this.isUnderPlayerControl();

        rollFilter.speed = (fast ? 138.0f : 60.0f);
        pitchFilter.speed = (fast ? 62.999996f : 30.0f);

        if (marker != null)
            marker.frameIndex = markerFrame;

        final int frameScale = game.frameMillis;
        final Vector3 oldpos = getPosition();

        // update position of the marker sprite
        if (marker != null)
            marker.copyFrom(oldpos);

        // Adds game.frameMillis on every update while engaged. toString shows the total divided by
        // 1000.
        if (engaged)
            flightTime += frameScale;

        float speed = throttle.value();

        // update rotor animation
        propellerSprite.rotation.north += game.frameSeconds * 800;
        // For example, with speed equal to radius the engine volume is 0.8 + 0.4 = 1.2.
        float volnorm = 0.8f + (0.4f / radius) * speed;

        engineSound.volume = volnorm;

        if (game.focusEntity == this) {
            engineSound.pitch = 0.3f;
            engineSound.setState(false, false);
        } else {
            engineSound.pitch = 0.8f;
            engineSound.setState(true, true);
        }

        float angle = pitchFilter.current + this.noseUpFilter.current;

        // A single +360 maps angles in -360..0 into 0..360.
        if (angle >= 0.0f) {
            ((SceneNode2) this.view).rotation.east = angle;
        } else
            ((SceneNode2) this.view).rotation.east = angle + 360.0f;

        angle = rollFilter.current;

        if (angle >= 0.0f) {
            this.getRotation().north = angle;
        } else
            this.getRotation().north = angle + 360.0f;

        // update airplane's rotation
        float dt = this.getSpeed() * game.frameSeconds;

        if (!this.isDead()) {
            // The heading turns in proportion to roll and distance. For example, roll 45, speed 10
            // and frameSeconds 0.05 give 0.5 * 0.5 * 0.8 = 0.2 degrees.
            this.getRotation().up += rollFilter.current / 90.0f * dt * 0.8f;

            // Java's % keeps the sign, so negative headings need the +360 below.
            this.getRotation().up %= 360.0f;

            if (this.getRotation().up < 0)
                this.getRotation().up += 360.0f;
        }

        // Below 0.3 height the plane crashes. The terrain text is set only if it was still alive,
        // and returning false ends this update.
        if (oldpos.up < 0.3f) {
            if (!this.isDead())
                this.statusText = AppContext.context.getString(R.string.elem_crashed_terrain);
            explode(true);
            return false;
        } else if (smokeInterval > 0) {
            boolean spawned = false;

            // emit smoke from damaged planes
            smokeTimer -= frameScale;

            // Runs once when smokeInterval > 0. Intervals of 1000 or more get up to 10% random
            // extra, e.g. 2000 becomes 2000..2200.
            while (smokeTimer < 0) {
                smokeTimer = smokeInterval < 1000 ? smokeInterval : smokeInterval + (int) (Math.random() * (smokeInterval * 0.1f));
                spawned = true;
            }

            // if the timer ran out, render a cloud
            if (spawned) {
                RenderItem item = createSprite(ShipResources.expSprite,
                        new PulseAnimation(0.5f, 0.5f, smokeSize, 15, 90, smokeSize + 1, 0.45f));
                item.copyFrom(oldpos);
                item.width = 0.5f;
                item.height = 0.5f;
                addSprite(item);
            }
        }

        return true;
    }

    @Override
    public final void cull() {
        updateDifficulty();
        super.cull();
    }

    @Override
    public final void setPlayerControlled(boolean val) {
        super.setPlayerControlled(val);

        // The layer is created lazily when the player first takes the plane and kept. Taking it
        // adds the layer to steeringContext and handing it back removes it.
        if (val && nearbyLayer == null)
            nearbyLayer = new ContextLayer(this, false, 200.0f, null, -1);

        if (nearbyLayer != null) {
            if (val)
                steeringContext.add(nearbyLayer);
            else
                steeringContext.remove(nearbyLayer);
        }
    }

    @Override
    public final boolean isInside(final Vector3 pos) {

        SceneNode2 node = ((SceneNode2) view);

        // This is a shared static scratch vector, so its contents are only valid until its next
        // use.
        Vector3 tt = SceneNode2.tmpVector;

        node.worldToLocal(pos, tt);

        return node.mesh.boundBox.contains(tt);
    }

    public int getTargetPriority() {
        // Base priority is 1 when taxiing and 2 otherwise. Player control adds 2, a target plane
        // adds 1, hunterCount subtracts at most 2, and attacking a Carrier adds 1. For example,
        // player-controlled with a target plane and hunterCount 5 gives 2 + 2 + 1 - 2 = 3.
        int priority = taxiing ? 1 : 2;

        if (playerControlled)
            priority += 2;

        if (targetPlane != null)
            priority++;

        priority -= hunterCount > 0 ? (hunterCount < 2 ? hunterCount : 2) : 0;

        Action active = actions.active();

        // raise priority for planes attacking carriers
        if (active instanceof TargetedAction) {
            TargetedAction behaviour = (TargetedAction) active;

            if (behaviour.target instanceof Carrier)
                priority++;

        }

        return priority;
    }

    public final boolean isLocked() {

        // A plane is locked while its model is attached to a parent node. Locked planes ignore
        // attack, and die explodes them immediately.
        return ((SceneNode2) view).parent != null;
    }

    @Override
    public final void activate() {
        super.activate();
        if (marker != null)
            addSprite(marker);
    }

    /**
     * Calls super.die, not die, so there is no CrashBehavior or crash message.
     */
    public final void explode(boolean veryBig) {
        super.die();

        if (veryBig) {
            Engine.getInstance().addLargeExplosion(4.5f, getPosition());
        }

        // create explosion
        Engine.getInstance().spawnExplosion(null, getPosition(), 3.5f);

        // play explosion sound
        float pitch = 0.7f + (float) (Math.random() * 0.3f);
        ((SceneRenderer) renderer).playSoundAt(getPosition(), AssetLookup.lookup("rec_explosion.wav"), pitch, 150, true);

        // remove plane from active list
        game.nearEntities.remove(this);
    }

    @Override
    public final boolean canInterrupt() {
        return airborne && super.canInterrupt();
    }

    public void resetState() {
        throttle.speed = 9.0f;

        // Releases a target lock that points at this plane.
        if (lockTarget != null && lockTarget.locker == this)
            lockTarget.locker = null;

        actions.clear();
        setPlayerControlled(false);
        actions.resume();

        // After this detach, isLocked returns false.
        if (((SceneNode2) this.view).parent != null)
            ((SceneNode2) this.view).parent.detach(this.view);

        game.nearEntities.remove(this);
        getLocalPosition().set(0, 0, 0);
        initialize();
        taxiing = false;
        engaged = false;
        grounded = true;
        airborne = false;
        pitchLocked = false;
        flightTime = 0;
        throttle.snapTo(0);
    }

    @Override
    public final void attack(final GameEntity attacker) {
        if (this.isActive() && !this.isLocked()) {
            this.applyDamage(attacker);
        }
    }

    public final void updateDifficulty() {
        final boolean humanTarget = game.playerSide == 0;
        final int difficulty = sideIndex == (humanTarget ? 1 : 0) ? ShipResources.config.enemyDifficulty : ShipResources.config.friendlyDifficulty;

        // An unchanged difficulty keeps the contact range, so cull does not re-roll the random part each
        // time.
        if (difficultyLevel == difficulty)
            return;

        difficultyLevel = difficulty;

        // For example, difficulty 10 gives a contact range of 250..300 and difficulty 0 gives 600..650.
        this.contactRange = (float) Math.random() * 50.0f + 250.0f + (10 - difficulty) * 35;
    }

    public final void updateDamageEffects() {
        // set up smoke trail
        int health = this.getHealthUnits();

        // Health bands: above 90 no smoke; 76..90 size 10 every 750; 51..75 size 7 every 500;
        // 26..50 size 5 every 400; 25 or less size 0 every 150.
        if (health > 90) {
            smokeSize = 0;
            smokeInterval = 0;
        } else if (health > 75) {
            smokeSize = 10;
            smokeInterval = 750;
        } else if (health > 50) {
            smokeSize = 7;
            smokeInterval = 500;
        } else if (health > 25) {
            smokeSize = 5;
            smokeInterval = 400;
        } else {
            smokeSize = 0;
            smokeInterval = 150;
        }
    }

    @Override
    public void applyDamage(GameEntity entity) {
        super.applyDamage(entity);

        // set up smoke trail
        this.updateDamageEffects();

        // update status text
        if (this.isDead())
            this.statusText = entity.getFullName();
    }

    @Override
    public void die() {
        super.die();

        RenderItem item = createSprite(
                ShipResources.expSprite, new PulseAnimation(2.0f, 2.0f, 0, 16, 50, 0, 0.2f));

        ((SceneRenderer) renderer).playSoundAt(getPosition(), AssetLookup.lookup("rec_explosion.wav"), 1.4f, 120.0f, true);
        item.copyFrom(getPosition());
        addSprite(item);

        if (lockTarget != null && lockTarget.locker == this)
            lockTarget.locker = null;

        if (!this.playerControlled && this.sideIndex == game.playerSide)
            MessageQueue.instance.showMessageRes(this, R.string.user_plane_crashed, 4, 2);

        updateDamageEffects();

        // The action list is cleared so the CrashBehavior inserted below is the only action.
        actions.clear();

        // Attached planes explode at once. Free planes lose their marker and fall through
        // CrashBehavior.
        if (((SceneNode2) view).parent != null)
            explode(false);
        else {
            if (marker != null)
                removeSprite(marker);

            actions.insert(0, new CrashBehavior(game, this));
        }
    }

    @Override
    public final ContextLayer getLayer() {
        return nearbyLayer;
    }

    @Override
    public final int getAttackPower(GameEntity entity) {
        if (entity instanceof PlayerPlane)
            return 3;
        else
            return super.getAttackPower(entity);
    }

    @Override
    public String toString() {
        String actionString = this.isUnderPlayerControl() ? "USER" : actions.isEmpty() ? "GHOST" : actions.active().toString();

        return actionString
                + " H:" + Integer.toString((int) getWorldAngles().up)
                + " S:" + Integer.toString((int) getSpeed())
                + " P:" + Integer.toString((int) pitchFilter.current)
                + " R:" + Integer.toString((int) rollFilter.current)
                + " A:" + Integer.toString((int) ((SceneNode2) view).position.up)
                + " F:" + Integer.toString((int) noseUpFilter.current)
                + " CS: " + contextLayer.size()
                + " CC: " + (nearbyLayer == null ? -1 : nearbyLayer.size())
                + " BH: " + model.behaviors.size() + (model.active ? "(on)" : "(off)")
                + " FT: " + Integer.toString(flightTime / 1000);
    }

    @Override
    public final float getRadius() {
        // The radius is 10 larger while the plane is under player control.
        return isUnderPlayerControl() ? radius + 10.0f : radius;
    }

    @Override
    public final Vector3 getMotionRotation() {
        Vector3 orientation = tempOrientation;

        orientation.copyFrom(getRotation());

        // When pitchLocked, east is zeroed; otherwise the pitch is wrapped into 0..360 as in
        // update.
        if (pitchLocked)
            orientation.east = 0.0f;
        else
            orientation.east = pitchFilter.current > 0.0f ? pitchFilter.current : 360.0f + pitchFilter.current;

        return orientation;
    }
}
