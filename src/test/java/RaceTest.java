import game.obj.Car;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import spicedbits.io.RecordStorage;

import static org.junit.Assert.*;

public class RaceTest
{
	static final String UNLOCKS = "RDO_CommonData";

	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	@Before
	public void home()
	{
		Phone.home();
	}

	// puts the running car metres from the start line, moving at 20 m/s
	static void place(int metres)
	{
		Car car = Phone.canvas().car;
		car.speed = 20 << 16;
		car.position = car.lastPosition = car.startPosition + ((long)metres << 16);
	}

	@Test
	public void countDownThenOneLapAtFullThrottleToTheResults()
	{
		Phone.race(0, 1);
		Car car = Phone.canvas().car;
		long start = car.position;
		Phone.pause(500);
		assertFalse(Car.started);
		assertEquals(start, car.position);
		assertEquals(0, car.time);
		Phone.waitUntil(() -> Car.started, 3000);
		Phone.press(Phone.LEFT);
		assertTrue(car.lane < 0);
		Phone.press(Phone.UP);
		Phone.pause(1000);
		assertTrue(car.speed > 0 && car.time > 0);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 11, 60000);
		Phone.release(Phone.UP);
		assertEquals(2, car.lap);
		assertEquals(0, car.speed);
		assertTrue("lap time " + car.time, car.time > 54000 && car.time < 94000);
	}

	@Test
	public void lapCountsOncePerCrossing()
	{
		Phone.race(0, 0);
		Phone.waitUntil(() -> Car.started, 3000);
		Car car = Phone.canvas().car;
		place(10);
		Phone.pause(300);
		assertEquals(1, car.lap);
		place(-1);
		Phone.waitUntil(() -> car.lap == 2, 1000);
		Phone.pause(300);
		assertEquals(2, car.lap);
		assertTrue(GameCanvas.FIN);
	}

	// finishes the running race at once, and waits for the results
	static void finish()
	{
		Phone.waitUntil(() -> Car.started, 3000);
		place(-1);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 11 && !Phone.menu().redrawTitle, 5000);
	}

	@Test
	public void resultsSaveUnlocksThatTheTrackListReadsBack()
	{
		RecordStorage.write(UNLOCKS, "1,1");
		Phone.race(0, 0);
		finish();
		// the frame that builds the results saves the unlocks at its end
		Phone.waitUntil(() -> !"1,1".equals(RecordStorage.read(UNLOCKS, null)), 5000);
		assertEquals("3,3", RecordStorage.read(UNLOCKS, null));
		Phone.keys(Phone.FIRE);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 10, 3000);
		// the third track is locked by the record, whatever the game holds
		MenuScreen.unlockedCars = 0xfffffff;
		Phone.keys(Phone.FIRE, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertTrue(Phone.menu().dialogOpen);
		assertEquals(20111, GameCanvas.scrnCount);
		// closes the message, and races on the first track
		Phone.keys(Phone.FIRE, Phone.RIGHT, Phone.FIRE, Phone.FIRE);
		Phone.waitUntil(() -> GameCanvas.state == 3, 5000);
		finish();
		// left soft races again
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitUntil(() -> GameCanvas.state == 3, 3000);
	}
}
