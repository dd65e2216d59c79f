package app.mission;

import app.mission2.HangarMission;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;

public class TorpedoBomberSpawner implements Runnable {
    public final SinkYamatoMission mission;

    public TorpedoBomberSpawner(SinkYamatoMission sinkYamatoMission) {
        this.mission = sinkYamatoMission;
    }

    @Override
    public final void run() {
        // A new torpedo bomber squadron is created only when the previous one is no longer in
        // timers, so this never adds a second squadron alongside a live one.
        if (!this.mission.timers.contains(this.mission.torpedoBombers)) {
            this.mission.torpedoBombers = TorpedoMission.create(this.mission.ownSide, 4, new HangarMission(), TorpedoMission.AttackType.torpedobomber, new TargetFinder(this.mission.battleship));
            // The new group retries every 40..70 s and first launches after 10..15 s.
            this.mission.torpedoBombers.start(40, 70);
            this.mission.torpedoBombers.randomizeDelay(10, 15);
            this.mission.timers.add(this.mission.torpedoBombers);
        }
    }
}
