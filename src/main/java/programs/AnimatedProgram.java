/*
 * Adds no state to ShaderProgram and forwards the program name and shader resource names
 * unchanged.
 */
package programs;

import nl.veltabex.gfx.android.core.ShaderProgram;

/** A program whose output changes with time; nodes using one sort after the others. */
public abstract class AnimatedProgram extends ShaderProgram
{
	public AnimatedProgram( String programName, String vertexShader, String fragmentShader )
	{
		super( programName, vertexShader, fragmentShader );
	}
}
