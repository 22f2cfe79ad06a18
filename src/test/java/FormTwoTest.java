import org.junit.Test;

import static org.junit.Assert.*;

public class FormTwoTest
{
	@Test
	public void upsellAndDemoInTheirSecondForm() throws Exception
	{
		Phone.start("ms-uSup: 2", "ms-upSell: 2", "ms-upSellUrl: http://localhost/full",
			"ms-dSup: 2", "ms-demoMode: 2", "ms-demoUrl: http://localhost/demo");
		Phone.home();
		MenuScreen menu = Phone.menu();
		assertEquals(7, menu.optionLabels.length);
		assertEquals("Play", menu.optionLabels[menu.selected]);
		// the upsell page with soft keys 9 and 2
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertEquals(13, GameCanvas.scrn);
		assertEquals(GameCanvas.labels[9], MenuScreen.titleStr);
		assertEquals(GameCanvas.labels[2], MenuScreen.subtitleStr);
		Phone.keys(Phone.RIGHT_SOFT);
		// "More" asks first, right soft takes the question back
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		assertTrue(menu.options);
		assertEquals(10, GameCanvas.scrn);
		assertEquals("Buy", MenuScreen.titleStr);
		assertEquals("Exit", MenuScreen.subtitleStr);
		Phone.keys(Phone.RIGHT_SOFT);
		assertFalse(menu.options);
		// "Exit" goes to the demo page with soft keys 9 and 2
		Phone.keys(Phone.RIGHT, Phone.FIRE);
		assertEquals(14, GameCanvas.scrn);
		assertEquals(GameCanvas.labels[9], MenuScreen.titleStr);
	}
}
