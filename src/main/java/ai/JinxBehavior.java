/*
 * Flies evasive jinking: each tick pulls the nose level near the ground, forces a new maneuver
 * near the ceiling, and whenever the jinx timer is ready picks a random roll or pitch maneuver and
 * rearms the timer with a random delay. A warmup timer with a nonzero period instead hands control
 * to the plane's next action once ready, unless pending is set.
 */
package ai;

import app.flight.ui.EntityWorld;

import timing.CooldownTimer;

import flight.game.ShipResources;

public class JinxBehavior extends Behavior {
    public final CooldownTimer warmupTimer = new CooldownTimer(0);
    public final CooldownTimer jinxTimer = new CooldownTimer(500);

    public JinxBehavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
    }

    @Override
    public final void tick() {
        super.tick();

        if (aircraft.getPosition().up < 10.0f && aircraft.pitchFilter.current < 0.0f) {
            aircraft.pitchFilter.setTarget(0);
        }
        if (aircraft.getPosition().up > ShipResources.config.ceiling - 10.f && aircraft.pitchFilter.current > 0.0f) {
            performManeuver();
        }
        // With the default warmup period of 0 this branch is skipped and only the jinx timer runs.
        if (warmupTimer.period != 0 && warmupTimer.isReady() && !pending) {
            aircraft.actions.next();
        } else if (jinxTimer.isReady()) {
            performManeuver();
        }
    }

    public final void performManeuver() {
        // type is 0, 1 or 2 since Math.random() is below 1; case 3 is reached only by falling
        // through from case 2 when the plane is within 15 of the ceiling.
        int type = (int)((float)Math.random()*3);
        float heavyness = (float)Math.random();
        switch(type) {
            case 0: // roll one way
                aircraft.pitchFilter.setTarget(0);
                aircraft.rollFilter.setTarget(-10-20*heavyness);
                break;
            case 1: // roll the other way
                aircraft.pitchFilter.setTarget(0);
                aircraft.rollFilter.setTarget(10+20*heavyness);
                break;
            case 2: // nose up/nose down
                if (aircraft.getPosition().up < (ShipResources.config.ceiling - 15.0f)) {
                    aircraft.pitchFilter.setTarget(20+30*heavyness);
                    aircraft.rollFilter.setTarget(-10+20*heavyness);
                    break;
                }
            // Dives only above 15; lower down it rolls level-pitched instead.
            case 3:
                if (aircraft.getPosition().up > 15.0f) {
                    aircraft.pitchFilter.setTarget(-20-15*heavyness);
                    aircraft.rollFilter.setTarget(-10+20*heavyness);
                }
                else {
                    aircraft.pitchFilter.setTarget(0);
                    aircraft.rollFilter.setTarget(-10-20*heavyness);
                }
                break;
        }

        // The delay is 2000 plus up to difficultyLevel*500; at difficulty 2 it lies in 2000..2999.
        int delay = (int)((double)(aircraft.difficultyLevel*500) * Math.random()) + 2000;
        jinxTimer.setDuration(delay);
        jinxTimer.remaining = jinxTimer.period;
    }

    @Override
    public final String toString() {
        return "JINX";
    }

    @Override
    public final void onActivate() {
        // Clears remaining so the jinx timer is due at once after activation.
        jinxTimer.remaining = 0;
    }
}
