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
		Phone.keys(Phone.LEFT, Phone.FIRE);
		assertTrue(menu.options);
		Phone.keys(Phone.RIGHT_SOFT);
		assertFalse(menu.options);
		Phone.keys(Phone.FIRE);
		assertTrue(menu.options);
		GameCanvas canvas = Phone.canvas();
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(GameCanvas.FINISHED);
		Phone.waitUntil(() -> canvas.thread == null, 1000);
		assertNull(MIDletBridge.getMIDletContext(GameCanvas.midlet));
	}
}
