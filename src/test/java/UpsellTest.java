/*
 * Starts with upsell lines in the JAD: the main menu gains an entry, the fourth being "Full game",
 * which opens screen 13 with upsellText and "Back".
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class UpsellTest
{
	@Test
	public void upsellMenuAndPage() throws Exception
	{
		Phone.start("ms-uSup: 1", "ms-upSell: 1", "ms-upSellUrl: http://localhost/full");
		Phone.home();
		MenuScreen menu = Phone.menu();
		assertEquals(6, menu.optionLabels.length);
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals("Full game", menu.optionLabels[menu.selected]);
		Phone.keys(Phone.FIRE);
		assertEquals(13, GameCanvas.scrn);
		assertSame(MenuScreen.upsellText, menu.activeList);
		assertEquals("Back", MenuScreen.subtitleStr);
		Phone.keys(Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.scrn);
	}
}
