/*
 * Starts one phone for the class with demo lines added to the JAD, and returns to a new main menu
 * before each test. The tests reach screen 14, which shows demoText, from the main menu, from a
 * race cut at one minute and from the pause menu, and check how that page is left.
 */
import game.obj.Car;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class DemoTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("ms-dSup: 1", "ms-demoMode: 1", "ms-demoUrl: http://localhost/demo");
	}

	@Before
	public void home()
	{
		Phone.home();
	}

	@Test
	public void demoMenuShowsEntryZeroAndTheSponsorPage()
	{
		MenuScreen menu = Phone.menu();
		assertEquals("DEMO", MenuScreen.demoTitle);
		assertEquals(2, MenuScreen.subtitleLines.length);
		assertEquals("Info", menu.optionLabels[menu.selected]);
		// Two LEFTs from "Info" go back round to "More".
		Phone.keys(Phone.LEFT, Phone.LEFT);
		assertEquals("More", menu.optionLabels[menu.selected]);
		Phone.keys(Phone.FIRE);
		assertEquals(14, GameCanvas.scrn);
		assertSame(MenuScreen.demoText, menu.activeList);
		// the first confirm asks, right soft takes the question back, right soft again leaves
		Phone.keys(Phone.FIRE);
		assertTrue(menu.options);
		// The first right soft withdraws the question, the second leaves to the main menu, screen
		// 10.
		Phone.keys(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.scrn);
	}

	@Test
	public void raceIsCutAfterOneMinuteForTheSponsorPage()
	{
		Phone.keys(Phone.RIGHT);
		Phone.race(0, 0);
		Phone.waitUntil(() -> Car.started, 3000);
		// Only about a second of racing is left before the 60000 ms cut.
		Phone.canvas().car.time = 59000;
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 14, 3000);
		assertTrue(Phone.canvas().car.time >= 60000);
		assertSame(MenuScreen.demoText, Phone.menu().activeList);
	}

	@Test
	public void pauseItemThreeOpensTheSponsorPage()
	{
		Phone.keys(Phone.RIGHT);
		Phone.race(0, 0);
		// Left soft pauses the race; UP moves the pause cursor, and the two FIREs select the entry
		// and answer its question.
		Phone.keys(Phone.LEFT_SOFT, Phone.UP, Phone.FIRE, Phone.FIRE);
		Phone.waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 14, 3000);
	}
}
