/*
 * Builds a car on the harbour track from the suite's resources and drives it through Car.update
 * with a fixed tick delay. Car.started is static, and the Car constructor clears it in load(), so
 * every test begins before the count down ends and sets it itself. The tests check the gate on
 * started, braking once finished, the wrap at lap length and the lane's clamp.
 */
import game.obj.Car;
import game.road.Track;

import org.junit.Before;
import org.junit.Test;

import spicedbits.io.Resource;
import spicedbits.seed3D.math.Camera;
import spicedbits.tools.Config;

import static org.junit.Assert.*;

public class CarTest
{
	// a tick's delay, as GameCanvas gives it
	static final long DELAY = 5 * 995;
	Track track;
	Car car;

	@Before
	public void load()
	{
		Config game = new Config(Resource.load("/harbour.cfg"));
		track = new Track(new Config(Resource.load("/harbour.level")), game, false);
		car = new Car();
		car.load(track, "/falcon.cfg", game);
		car.camera = new Camera();
		// 300 metres into segment 0; getPosition does not read the lane.
		car.position = car.lastPosition = track.getPosition(0, 300, 0);
	}

	@Test
	public void nothingMovesBeforeTheCountDownEnds()
	{
		long position = car.position;
		// Started is still false here, so update returns at once.
		for(int i = 0; i < 10; i++) car.update(-1, DELAY);
		assertEquals(0, car.speed);
		assertEquals(position, car.position);
		Car.started = true;
		car.update(-1, DELAY);
		assertTrue(car.speed > 0 && car.position > position);
	}

	@Test
	public void finishedCarBrakesToAStopWhateverIsPressed()
	{
		Car.started = true;
		for(int i = 0; i < 100; i++) car.update(-1, DELAY);
		car.finished = true;
		// Finished forces the brake whatever key is given; the bound only stops a loop that never
		// reaches zero.
		for(int i = 0; i < 100 && car.speed > 0; i++) car.update(-1, DELAY);
		long position = car.position;
		car.update(-1, DELAY);
		assertEquals(0, car.speed);
		assertEquals(position, car.position);
	}

	@Test
	public void positionWrapsAtTheTracksLengthAndSteeringStopsAtTheRoadsEdge()
	{
		Car.started = true;
		car.speed = 50 << 16;
		// One metre before the lap's end; at 50 m/s a tick adds at most 3.8 m, so the modulo wraps
		// it below 5.
		car.position = track.length - (1 << 16);
		car.update(0, DELAY);
		assertTrue(car.position < 5 << 16);
		for(int i = 0; i < 100; i++) car.update(-3, DELAY);
		// The clamp is -roadEdge, half of road.width.
		assertEquals(-6 << 16, car.lane);
	}
}
