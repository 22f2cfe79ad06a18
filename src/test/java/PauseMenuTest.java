/*
 * Runs one race through the pause menu: left soft pauses (state 4), right soft resumes (state 3),
 * restart asks first and then starts a new race, the main menu entry returns to screen 10, and
 * quit asks and ends the MIDlet.
 */
import game.obj.Car;

import org.junit.Test;

import static org.junit.Assert.*;

public class PauseMenuTest
{
	@Test
	public void pauseMenuResumesRestartsGoesToTheMenuAndQuits() throws Exception
	{
		Phone.start();
		Phone.home();
		Phone.race(0, 0);
		GameCanvas canvas = Phone.canvas();
		Phone.keys(Phone.LEFT_SOFT);
		assertEquals(4, GameCanvas.state);
		Phone.keys(Phone.DOWN, Phone.UP, Phone.UP);
		// DOWN then two UPs leave the cursor at 3.
		assertEquals(3, canvas.pos);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(3, GameCanvas.state);
		// restart: asks, back to the list, asks again, then a new race
		Phone.waitUntil(() -> Car.started, 3000);
		Phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE);
		// A negative pos is the restart question; right soft returns to entry 1.
		assertEquals(-1, canvas.pos);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(1, canvas.pos);
		Phone.keys(Phone.FIRE, Phone.FIRE);
		// A new race has a new Car, so started is false again.
		Phone.waitUntil(() -> GameCanvas.state == 3 && !Car.started, 3000);
		// main menu
		Phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 10, 3000);
		// quit
		Phone.race(0, 0);
		Phone.keys(Phone.LEFT_SOFT, Phone.UP, Phone.FIRE);
		// Quit's question is pos -3, and FIRE confirms it.
		assertEquals(-3, canvas.pos);
		Phone.press(Phone.FIRE);
		assertTrue(GameCanvas.FINISHED);
		Phone.waitUntil(() -> canvas.thread == null, 1000);
	}
}
