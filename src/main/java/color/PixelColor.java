/*
 * Every setter funnels into the float set, which recomputes brightness, so brightness follows
 * every set call. The integer and packed forms divide by 255 first.
 */
package color;

import java.util.Random;

/**
 * A color with red, green, blue and alpha from 0 to 1 (values above 1 overbright a light), and its
 * brightness from 0 to 255.
 */
public class PixelColor
{
	public float red;
	public float green;
	public float blue;
	public float alpha;
	public int brightness;

	public PixelColor()
	{
	}

	public PixelColor( float red, float green, float blue, float alpha )
	{
		set( red, green, blue, alpha );
	}

	public final void set( float red, float green, float blue, float alpha )
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		// This is a truncating average: (1, 0.5, 0) gives 0.5 * 255 = 127.5, which is stored as
		// 127.
		brightness = (int)( ( red + green + blue ) / 3 * 255 );
	}

	/** Components from 0 to 255. */
	public final void set( int red, int green, int blue, int alpha )
	{
		set( red / 255f, green / 255f, blue / 255f, alpha / 255f );
	}

	/** A packed ARGB pixel as Bitmap.getPixel returns it. */
	public final void set( long argb )
	{
		set( (int)( argb >> 16 ) & 255, (int)( argb >> 8 ) & 255, (int)argb & 255, (int)( argb >> 24 ) & 255 );
	}

	/** An opaque color drawn from the seed. */
	public final void randomize( long seed )
	{
		// A fresh Random on each call makes the colour depend only on the seed, so the same seed
		// always gives the same colour.
		final Random random = new Random( seed );
		set( random.nextFloat(), random.nextFloat(), random.nextFloat(), 1 );
	}
}
