package camera;

import nl.veltabex.core.entity.GameEntity;

public class EntityCam extends BaseCam
{
    public GameEntity entity;

    public EntityCam( GameEntity entity )
    {
        this.entity = entity;
    }

    @Override
    public final GameEntity getEntity()
    {
        return entity;
    }

    @Override
    public void update( float time )
    {
        if ( position.up < 2 )
            position.up = 2;

        // lookAt holds the look-at point; with no entity it keeps its previous value.
        if ( entity != null )
            lookAt.copyFrom( entity.getPosition() );
    }

    @Override
    public String toString()
    {
        return "entitycam";
    }
}
