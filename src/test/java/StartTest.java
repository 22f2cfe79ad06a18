/*
 * Records the state the moment the MIDlet starts, waits through the splash to the main menu, and
 * checks that pauseApp freezes race time while startApp lets it run again.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class StartTest
{
	static byte firstState;

	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
		// Read at once, before the splash moves on from state 0.
		firstState = GameCanvas.state;
	}

	@Test
	public void splashThenMainMenu()
	{
		assertEquals(0, firstState);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 10, 15000);
		Phone.pause(200);
		assertEquals("Play", Phone.menu().optionLabels[Phone.menu().selected]);
		assertEquals("Select", MenuScreen.titleStr);
	}

	@Test
	public void pauseStopsTicksAndShowingResumes() throws Exception
	{
		Phone.home();
		Phone.race(0, 0);
		Phone.waitUntil(() -> Phone.canvas().car.time > 0, 5000);
		MIDletBridge.getMIDletAccess(GameCanvas.midlet).pauseApp();
		// Lets a tick already in progress end before time is read.
		Phone.pause(100);
		int time = Phone.canvas().car.time;
		Phone.pause(500);
		assertEquals(time, Phone.canvas().car.time);
		MIDletBridge.getMIDletAccess(GameCanvas.midlet).startApp();
		// Time must grow within one second of startApp.
		Phone.waitUntil(() -> Phone.canvas().car.time > time, 1000);
	}
}
