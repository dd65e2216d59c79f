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
        // A new reserve is created only when the previous one is no longer in bombers, so this
        // never adds a second reserve alongside a live one.
        if (!this.mission.bombers.contains(this.mission.reserve)) {
            this.mission.reserve = TorpedoMission.create(this.mission.ownSide, 4, new HangarMission(), TorpedoMission.AttackType.torpedobomber, new TargetFinder(this.mission.target2));
            // The new group gets a delay range of 40..70 and a count range of 10..15.
            this.mission.reserve.setDelayRange(40, 70);
            this.mission.reserve.setCountRange(10, 15);
            this.mission.bombers.add(this.mission.reserve);
        }
    }
}
