package flight.game;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.gauge.CockpitView;

/**
 * game is read from Game.world once, at construction. Later changes to Game.world are not seen
 * here.
 */
public class SessionState
{
    public boolean running = true;
    public final EntityWorld game;
    public final CockpitView hud;
    public SessionState(CockpitView hud)
    {
        this.game = Game.world;
        this.hud = hud;
    }
}
