/*
 * Tail camera that sits farther back and higher, looking at a point nearer than TailCam's default.
 */
package camera;

import nl.veltabex.core.entity.GameEntity;

public class TailBombCam extends TailCam
{
    public TailBombCam( GameEntity entity )
    {
        super( entity );
        this.distance = 12;
        this.lift = 55;
        this.verticalOffset = 8;
    }

    @Override
    public final String toString()
    {
        return "TailBomb";
    }
}
