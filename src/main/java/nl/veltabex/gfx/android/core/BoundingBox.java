/*
 * Tracks a box that grows one point at a time through extend and tests points against it with
 * contains; the copy constructor duplicates another box's corners under a new name. For east, min
 * holds the smallest value and max the largest. For north and up the roles swap: min holds the
 * largest value and max the smallest, and contains uses the same convention.
 */
package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class BoundingBox
{
	public final Vector3 min = new Vector3();
	public final Vector3 max = new Vector3();
	public final String name;

	
	public BoundingBox( BoundingBox source, String name )
	{
		this( name );
		
		this.min.copyFrom( source.min );
		this.max.copyFrom( source.max );		
	}
	
	public final boolean contains( Vector3 point )
	{
		if( point.east < min.east || point.east > max.east )
		{
			return false;
		}
		
		if ( point.north > min.north || point.north < max.north )
		{
			return false;
		}
		
		if ( point.up > min.up || point.up < max.up )
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Each axis moves at most one bound per point, using the swapped north/up convention, e.g. an
	 * empty box extended with north 5 gets min.north = 5 and max.north = 5.
	 */
	public final void extend( Vector3 point )
	{
		if( point.east < min.east )
		{
			min.east = point.east;
		}
		
		if ( point.east > max.east )
		{
			max.east = point.east;
		}
		
		if ( point.north > min.north )
		{
			min.north = point.north;
		}
		
		if ( point.north < max.north )
		{
			max.north = point.north;
		}
		
		if ( point.up > min.up )
		{
			min.up = point.up;
		}
		
		if ( point.up < max.up )
		{
			max.up = point.up;
		}
		
		// Called after every extend, even when no bound moved.
		onChanged();		
	}
	
	public void onChanged()
	{
	}

	
	/**
	 * Starts empty: each bound begins at the opposite extreme so the first extend overwrites all
	 * six, and contains returns false for any finite point until then.
	 */
	public BoundingBox( String name )
	{
		this.name = name;
		
		min.east = Float.MAX_VALUE;
		min.north = -Float.MAX_VALUE;
		min.up = -Float.MAX_VALUE;
		
		max.east = -Float.MAX_VALUE;
		max.north = Float.MAX_VALUE;
		max.up = Float.MAX_VALUE;
	}
	
	@Override
	public final String toString()
	{
		return this.name + " = {" + min + "}, {" + max + "}";
	}
}
