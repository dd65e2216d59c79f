package nl.veltabex.pacf;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.PlayerPlane;
import app.flight.ui.Game;
import game.mission.MissionController;
import nl.veltabex.pacf.cockpit.ThrottleView;

@RunWith(RobolectricTestRunner.class)
public class CarrierOpsTest {

    static String state(PlayerPlane p) {
        return p == null ? "null" : p.getClass().getSimpleName() + " acts=" + p.actions + " parked=" + p.parked + " air=" + p.airborne + " gnd=" + p.grounded
                + " paused=" + p.paused + " pos=" + p.getCurrentTransform().east + "," + p.getCurrentTransform().north + "," + p.getCurrentTransform().up
                + " wpos=" + p.getPosition().east + "," + p.getPosition().north + "," + p.getPosition().up
                + " spd=" + p.steering.current + "->" + p.steering.target + " thr=" + ThrottleView.throttleAngle + "/" + ThrottleView.throttlePosition
                + " inList=" + p.inList + " locked=" + p.isLocked() + " str=" + p;
    }

    @Test
    public void probe() {
        long t0 = System.currentTimeMillis();
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        System.out.println("mission " + MissionController.current + " carrier " + MissionController.carrier + " t=" + (System.currentTimeMillis() - t0));
        for (int i = 0; i < 20; i++) {
            screens.frames(30);
            System.out.println("f" + (i * 30) + " " + state((PlayerPlane) Game.world.focusEntity) + " t=" + (System.currentTimeMillis() - t0));
        }
        assertNotNull(Game.world);
    }
}
