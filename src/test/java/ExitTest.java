/*
 * Selects Exit, checks the question's captions, withdraws it, asks again and confirms with left
 * soft; the MIDlet then ends, its thread gone and its context removed from the bridge.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest
{
	@Test
	public void exitAsksThenEndsTheMidlet() throws Exception
	{
		Phone.start();
		Phone.home();
		MenuScreen menu = Phone.menu();
		// LEFT from "Play" goes round to "Exit".
		Phone.keys(Phone.LEFT, Phone.FIRE);
		assertTrue(menu.options);
		// keys() leaves frames drawn since the key: the question's captions outlast them
		assertEquals("OK", MenuScreen.titleStr);
		assertEquals("No", MenuScreen.subtitleStr);
		Phone.keys(Phone.RIGHT_SOFT);
		assertFalse(menu.options);
		assertEquals("Select", MenuScreen.titleStr);
		Phone.keys(Phone.FIRE);
		assertTrue(menu.options);
		GameCanvas canvas = Phone.canvas();
		// Press only: the MIDlet ends on it, so there is no release.
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(GameCanvas.FINISHED);
		Phone.waitUntil(() -> canvas.thread == null, 1000);
		assertNull(MIDletBridge.getMIDletContext(GameCanvas.midlet));
	}
}
