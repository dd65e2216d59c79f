package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

import color.PixelColor;
import primitives.TexCoord;

/**
 * A procedural wave mesh
 * 
 */
public class WaveMesh extends Mesh
{

	/**
	 * Creates a new wave mesh
	 * 
	 * @param width
	 *            total width of the wave (centered at origin)
	 * @param height
	 *            total height of the wave (centered at origin)
	 * @param waveCountX
	 *            number of patches along the horizontal axis
	 * @param waveCountY
	 *            number of patches along the vertical axis
	 * @param displace
	 *            displace the vertices by the wave (false for single plane)
	 * @param phaseStep
	 *            phase step of the wave
	 * @param phaseSteps
	 *            number of phase steps in a full cycle
	 * @param waveHeight
	 *            height of the wave over it's middle axis
	 * @param onGpu
	 *            upload the buffers to GL buffer objects
	 * @param staticData
	 *            the data is written once
	 */
	public WaveMesh(float width, float height, int waveCountX, int waveCountY, long seed, boolean displace, int phaseStep, int phaseSteps, float waveHeight, boolean onGpu,
			boolean staticData)
	{
		// Capacity is 4 vertices and 2 triangles per patch. The grid uses
		// (waveCountX+1)*(waveCountY+1) vertices, which never exceeds 4 per patch, e.g. 1x1 needs
		// 4.
		super(4 * waveCountX * waveCountY, 2 * waveCountX * waveCountY, true, false, onGpu, staticData);

		// The corners lie at z = 0, the plane of the undisplaced vertices, or at plus or minus
		// waveHeight when the vertices are displaced.
		this.boundBox.extend(new Vector3(-width / 2, height / 2, displace ? -waveHeight : 0));
		this.boundBox.extend(new Vector3(width / 2, -height / 2, displace ? waveHeight : 0));

		// compute patch size
		float px = width / waveCountX;
		float py = height / waveCountY;

		float maxRangeFromOriginForAnyWave = width / 2;

		// seeded color, not used further
		PixelColor randColor = new PixelColor();
		randColor.randomize(seed);

		// build the vertices
		float frX = (float) ((Math.PI * 2d) / (double) (waveCountY)) * 8;
		float frY = (float) ((Math.PI * 2d) / (double) (waveCountX)) * 8;
		// The phase advances by phaseStep steps of 2π/phaseSteps, so phaseSteps consecutive
		// steps complete one cycle.
		float timeOffs = (float) ((Math.PI * 2d) / (double) (phaseSteps)) * phaseStep;

		for (int y = 0; y <= waveCountY; y++)
			for (int x = 0; x <= waveCountX; x++)
			{
				float ox = x * px - width / 2;
				float oz = y * py - height / 2;
				float oy = 0;
				if (displace)
				{
					float ay = frX * y;
					float ax = frY * x;
					// The amplitudes 1.5, 1.2, 1.3 and 1.5 here, plus 1.2 and 1.1 below, sum to
					// 7.8. Dividing by that keeps oy within ±waveHeight.
					double wave = Math.cos(ax * 4 + timeOffs) * 1.5f
							+ (Math.sin(ay * 2 + timeOffs) * 1.2f + (Math.cos(ax + timeOffs) * 1.3f + Math.sin(ay + timeOffs) * 1.5f));
					wave = Math.sin(ay * 4 + timeOffs) * 1.2f + wave;
					// normalize by the sum of the amplitudes
					oy = (float) (Math.cos(ax * 2 + timeOffs) * 1.1f + wave) / 7.7999997f * waveHeight;

					// Make the wave fade out to the borders of the surface
					float distFromOrigin = (float) Math.sqrt((0 - ox) * (0 - ox) + (0 - oz) * (0 - oz));
					// Full wave within width/4 of the centre, fading linearly to zero at width/2,
					// and zero beyond. E.g. width 100 and distance 37.5 gives 12.5 / 25 = 0.5.
					float distBeforeFade = width / 4;
					float fadeOutDistRadius = maxRangeFromOriginForAnyWave - distBeforeFade;
					float fadeOutPerc = 0f;
					if (distFromOrigin > fadeOutDistRadius) // Only start scaling the y-values when we are in the correct range
					{
						fadeOutPerc = distBeforeFade - (distFromOrigin - fadeOutDistRadius);
						if (fadeOutPerc < 0)
							fadeOutPerc = 0f;
						else
						{ // convert to a fraction
							fadeOutPerc = fadeOutPerc / distBeforeFade;
							if (fadeOutPerc > 1)
								fadeOutPerc = 1;
						}
					}
					else
						fadeOutPerc = 1f; // fully in control

					// At fadeOutPerc 0 the vertex sits at -waveHeight. At 0.5 it keeps half its
					// wave and is lowered by half of waveHeight.
					oy *= fadeOutPerc;

					// add opposite y offset to create neutral impact in total height
					oy -= (1 - fadeOutPerc) * waveHeight;
				}

				// determine texture coords
				float tx = (x / (float) waveCountX) * 1;
				// V is flipped, so row 0 gets v = 1.
				float ty = 1 - (y / (float) waveCountY) * 1;

				// The grid lies in the XY plane with the wave height on Z.
				Vector3 p = new Vector3(ox, oz, oy);
				TexCoord uv = new TexCoord(tx, ty);
				addVertex(p, uv, null);
			}

		// build two triangles per patch
		int dx = waveCountX + 1;
		for (int o = 1; o <= waveCountY; o++)
			for (int i = 1; i <= waveCountX; i++)
			{
				int cp = o * dx + i;
				int ap = cp - dx;
				// Indices are cast to short, so the vertex count must stay below 32768 or indices
				// wrap.
				short a = (short) (ap - 1);
				short b = (short) cp;
				short c = (short) ap;
				ShortIndexBuffer indices = this.indices;
				indices.appendTriangle(a, b, c);
				a = (short) (ap - 1);
				b = (short) (cp - 1);
				c = (short) cp;
				indices.appendTriangle(a, b, c);
			}
	}

}
