// Replacement for the engine maker's spicedbits library (served by no registry).
package spicedbits.math;

import java.util.Random;

public final class MathUtils
{
	private static final Random random = new Random();

	// a number from 0 to n - 1
	public static int random(int n)
	{
		return random.nextInt(n);
	}
}
