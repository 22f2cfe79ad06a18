// Stand-in for the seed3D engine's camera, part of a 3D renderer that can't be had here: it
// keeps the point it is aimed at.
package spicedbits.seed3D.math;

public class Camera
{
	public int[] target;

	// point: x, y and z, fixed point with 16 fraction bits
	public void lookAt(int[] point)
	{
		target = point;
	}
}
