package flight.game;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.gauge.CockpitView;

/**
 * world is read from Game.world once, at construction. Later changes to Game.world are not seen
 * here.
 */
public class SessionState
{
    public boolean armed = true;
    public final EntityWorld world;
    public final CockpitView cockpit;
    public SessionState(CockpitView cockpit)
    {
        this.world = Game.world;
        this.cockpit = cockpit;
    }
}
