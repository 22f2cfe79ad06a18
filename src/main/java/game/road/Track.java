package game.road;

import spicedbits.tools.Config;

/**
 * The closed track that a ".level" file describes: its segments one after another, each with a
 * length in metres ("length") and the angle in degrees that the road turns over it ("curve",
 * right positive), and the start line ("start.segment", "start.offset" in metres).
 * Distances along the track are fixed point with 16 fraction bits.
 */
public final class Track
{
	public static final class Mark
	{
		public int segment;
		public int offset;
	}

	public final Mark start = new Mark();
	// the length of one lap, fixed point
	public final long length;

	private final int[] lengths;
	// where each segment begins: distance in metres, position and heading (radians)
	private final int[] begin;
	private final double[] x, z, heading, turn;

	// gameConfig and the flag are not read: the track's shape is all in the level
	public Track(Config levelConfig, Config gameConfig, boolean flag)
	{
		lengths = levelConfig.getInts("length");
		int[] curves = levelConfig.getInts("curve");
		int n = lengths.length;
		begin = new int[n + 1];
		x = new double[n + 1];
		z = new double[n + 1];
		heading = new double[n + 1];
		turn = new double[n];
		for(int i = 0; i < n; i++)
		{
			turn[i] = Math.toRadians(curves[i]);
			begin[i + 1] = begin[i] + lengths[i];
			heading[i + 1] = heading[i] + turn[i];
			double[] end = along(i, lengths[i]);
			x[i + 1] = end[0];
			z[i + 1] = end[1];
		}
		length = (long)begin[n] << 16;
		start.segment = levelConfig.getInt("start.segment");
		start.offset = levelConfig.getInt("start.offset");
	}

	// the distance of a point from the track's beginning, measured along the centre line
	public long getPosition(int segment, int offset, int lane)
	{
		return (long)(begin[segment] + offset) << 16;
	}

	// x, y and z of the point at that distance, lane metres right of the centre line (all fixed point)
	public int[] getPoint(long position, int lane)
	{
		double metres = (double)(position % length) / 65536;
		int i = 0;
		while(metres >= begin[i + 1]) i++;
		double d = metres - begin[i];
		double[] p = along(i, d);
		double h = heading[i] + turn[i] * d / lengths[i], side = lane / 65536.0;
		return new int[] { (int)((p[0] + side * Math.cos(h)) * 65536), 0, (int)((p[1] - side * Math.sin(h)) * 65536) };
	}

	// the centre line d metres into segment i: a straight line or an arc
	private double[] along(int i, double d)
	{
		double h = heading[i];
		if(turn[i] == 0) return new double[] { x[i] + d * Math.sin(h), z[i] + d * Math.cos(h) };
		double k = turn[i] / lengths[i];
		return new double[] { x[i] + (Math.cos(h) - Math.cos(h + k * d)) / k, z[i] + (Math.sin(h + k * d) - Math.sin(h)) / k };
	}
}
