/*
 * Gives each instance a serial from a shared static counter starting at 1 and orders objects by
 * it, so earlier instances compare lower.
 */
package nl.veltabex.gfx.android.core;

public class UniqueObject implements Comparable
{
	public static int nextSerial = 1;
	public final int serial;
	
	public UniqueObject()
	{
		this.serial = nextSerial++;
	}

	@Override
	public final int compareTo( Object arg )
	{
		UniqueObject other = (UniqueObject)arg;
		return serial - other.serial;
	}
}
