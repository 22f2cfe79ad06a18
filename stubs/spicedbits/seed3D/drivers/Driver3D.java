// Stand-in for the seed3D engine's driver, a 3D renderer that can't be had here. It draws a
// plain view, sky over ground, under the game's HUD, and answers the one question the race asks
// of it: whether a position on the track is at or past the start line.
package spicedbits.seed3D.drivers;

import javax.microedition.lcdui.Graphics;

import spicedbits.tools.Config;

public class Driver3D
{
	public static Driver3D instance;

	private int sky, ground;

	public Driver3D()
	{
		instance = this;
	}

	// the renderer would build the road's meshes; the plain view needs none of them
	public void loadTrack(Object track, Config gameConfig, Object car)
	{
	}

	public void loadSky(Config gameConfig)
	{
		sky = gameConfig.getInt("sky");
		ground = gameConfig.getInt("ground");
	}

	// the plain view has no billboards
	public void loadBillboards(Config gameConfig)
	{
	}

	public void render(Graphics g)
	{
		int w = g.getClipWidth(), h = g.getClipHeight();
		g.setColor(sky);
		g.fillRect(0, 0, w, h / 2);
		g.setColor(ground);
		g.fillRect(0, h / 2, w, h - h / 2);
	}

	// positions are distances from the track's beginning within the current lap
	public boolean hasPassed(long position, long start)
	{
		return position >= start;
	}
}
