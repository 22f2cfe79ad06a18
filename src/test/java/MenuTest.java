/*
 * Starts one phone for the class and returns to a new main menu before each test, then walks the
 * main carousel, the help and about lists, the track and car lists, and a race start.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest
{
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

	@Test
	public void mainMenuCarouselWrapsAndSkipsEntryZero()
	{
		MenuScreen menu = Phone.menu();
		assertEquals("Play", menu.optionLabels[menu.selected]);
		assertEquals("Select", MenuScreen.titleStr);
		// Three RIGHTs from "Play" reach "Exit", and one more comes round to "Play".
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals("Exit", menu.optionLabels[menu.selected]);
		Phone.keys(Phone.RIGHT);
		assertEquals("Play", menu.optionLabels[menu.selected]);
		Phone.keys(Phone.LEFT);
		assertEquals("Exit", menu.optionLabels[menu.selected]);
	}

	@Test
	public void helpScrollsToItsLastPageAndGoesBack()
	{
		Phone.keys(Phone.RIGHT, Phone.FIRE);
		assertEquals(5, GameCanvas.scrn);
		MenuScreen menu = Phone.menu();
		assertSame(MenuScreen.helpText, menu.activeList);
		// As many DOWNs as help has lines, more than scrolling needs.
		for(int i = 0; i < MenuScreen.helpText.length; i++) Phone.keys(Phone.DOWN);
		// The scroll index stops at the length minus 4, and UP goes back one.
		assertEquals(MenuScreen.helpText.length - 4, menu.scrollIndex);
		Phone.keys(Phone.UP);
		assertEquals(MenuScreen.helpText.length - 5, menu.scrollIndex);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.scrn);
	}

	@Test
	public void aboutShowsTheVersionAndScrolls()
	{
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertEquals(12, GameCanvas.scrn);
		MenuScreen menu = Phone.menu();
		// Index 1 of the about list carries the version line.
		assertEquals("Version 1.0.0", menu.activeList[1]);
		Phone.keys(Phone.DOWN, Phone.DOWN);
		assertEquals(2, menu.scrollIndex);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.scrn);
	}

	@Test
	public void trackChoiceLeadsToTheCarsAndBack()
	{
		Phone.keys(Phone.FIRE);
		assertEquals(2, GameCanvas.scrn);
		MenuScreen menu = Phone.menu();
		// scrnCount is 20111 on the track list and 20121 on the car list; right soft goes back one
		// list at a time.
		assertEquals(20111, GameCanvas.scrnCount);
		assertEquals(MenuScreen.menu_text.length, menu.optionLabels.length);
		Phone.keys(Phone.RIGHT, Phone.FIRE);
		assertEquals(20121, GameCanvas.scrnCount);
		assertSame(MenuScreen.carNames, menu.optionLabels);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(20111, GameCanvas.scrnCount);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.scrn);
	}

	@Test
	public void carChoiceStartsTheRaceWithTrackAndCar()
	{
		Phone.keys(Phone.FIRE, Phone.RIGHT, Phone.FIRE);
		MenuScreen menu = Phone.menu();
		assertEquals("Falcon", menu.optionLabels[menu.selected]);
		Phone.keys(Phone.RIGHT);
		// After RIGHT the last scrolling text is the name of the car now selected.
		assertEquals("Viper", menu.scrollingTexts[menu.scrollingTexts.length - 1]);
		assertNotNull(menu.carPreview);
		Phone.keys(Phone.FIRE);
		// Track index 1 and car index 1 load "valley" and "viper".
		Phone.waitUntil(() -> GameCanvas.state == 3, 5000);
		assertEquals("valley", GameCanvas.track3d);
		assertEquals("viper", GameCanvas.car3d);
	}
}
