/*
 * Tracks shader programs both in a map with one entry per program class and in a list of distinct
 * instances. Registering a second instance of the same class replaces its map entry but leaves the
 * earlier instance in the list, and unregistering removes the class entry whichever instance it
 * holds.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.HashMap;

import scene.Camera;
import scene.Environment;

/**
 * Keeps one registered shader program per program class.
 */
public class ProgramRegistry 
{
    public final HashMap programsByClass = new HashMap();
    public final ArrayList programs = new ArrayList( 40 );

    public Environment environment;
    public Camera modelProgram;

    public final void registerProgram( ShaderProgram program )
    {
        final Class cls = program.getClass();

        programsByClass.put( cls, program );
        if( !programs.contains( program ) )
		{
            programs.add( program );
		}
    }
	
    public final void unregisterProgram( ShaderProgram program )
    {
    	final Class cls = program.getClass();
    	
        programsByClass.remove( cls );
        programs.remove( program );
    }
}
