package game.obj;

import game.road.Track;

import spicedbits.io.Resource;
import spicedbits.seed3D.math.Camera;
import spicedbits.tools.Config;

/**
 * The player's car. Speeds are metres a second and positions metres along the track, both fixed
 * point with 16 fraction bits; a tick's delay is seconds in the same fixed point.
 */
public final class Car
{
	// set when the count down ends; a new car is a race not started yet
	public static boolean started;

	// race time in ms
	public int time;
	public int speed;
	// metres right of the centre line
	public int lane;
	public long position, lastPosition, startPosition;
	public int lap;
	public boolean finished;
	public Camera camera;

	private Track track;
	private int topSpeed, acceleration, braking, drag, steering, roadEdge;

	public Car()
	{
		started = false;
	}

	// reads the car's figures from its config, and the road's width from the track's game config
	public void load(Track track, String path, Config gameConfig)
	{
		Config cfg = new Config(Resource.load(path));
		this.track = track;
		topSpeed = cfg.getInt("top.speed") << 16;
		acceleration = cfg.getInt("acceleration") << 16;
		braking = cfg.getInt("braking") << 16;
		drag = cfg.getInt("drag") << 16;
		steering = cfg.getInt("steering") << 16;
		roadEdge = gameConfig.getInt("road.width") << 15;
	}

	// one tick: up accelerates, down brakes, no key rolls slower, left and right steer
	public void update(int key, long delay)
	{
		if(!started) return;
		// a finished car brakes to a stop
		if(finished) key = -2;
		if(key == -1) speed = (int)Math.min(topSpeed, speed + (acceleration * delay >> 16));
		else speed = (int)Math.max(0, speed - ((key == -2 ? braking : drag) * delay >> 16));
		if(key == -3) lane = (int)Math.max(-roadEdge, lane - (steering * delay >> 16));
		if(key == -4) lane = (int)Math.min(roadEdge, lane + (steering * delay >> 16));
		lastPosition = position;
		position = (position + (speed * delay >> 16)) % track.length;
		camera.lookAt(track.getPoint(position, lane));
	}
}
