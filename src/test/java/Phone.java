import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Runs the game in MicroEmulator's headless phone, inside the test's JVM, and presses its keys. */
final class Phone
{
	// Nokia key codes, as the emulator's default device sends them
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	// starts MainMidlet with game.jad and the extra JAD lines given
	static void start(String... jadLines) throws Exception
	{
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write(new String(java.nio.file.Files.readAllBytes(new File("game.jad").toPath()), "UTF-8"));
		for(String line : jadLines) out.write(line + "\n");
		out.close();
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad.getPath(), "MainMidlet" });
		waitUntil(() -> GameCanvas.midlet != null && Display.getDisplay(GameCanvas.midlet).getCurrent() instanceof GameCanvas, 10000);
	}

	static GameCanvas canvas()
	{
		return (GameCanvas)Display.getDisplay(GameCanvas.midlet).getCurrent();
	}

	static MenuScreen menu()
	{
		return canvas().view;
	}

	static void press(int key)
	{
		MIDletBridge.getMIDletAccess(GameCanvas.midlet).getDisplayAccess().keyPressed(key);
		pause(100);
	}

	static void release(int key)
	{
		MIDletBridge.getMIDletAccess(GameCanvas.midlet).getDisplayAccess().keyReleased(key);
		pause(100);
	}

	static void keys(int... keys)
	{
		for(int key : keys)
		{
			press(key);
			release(key);
		}
	}

	// after the splash, back to a new main menu, the way the pause menu's "main menu" goes there
	static void home()
	{
		waitUntil(() -> GameCanvas.state != 0, 15000);
		GameCanvas.setState((byte)1, (byte)1);
		waitUntil(() -> GameCanvas.state == 2 && GameCanvas.scrn == 10 && menu().optionLabels != null, 3000);
	}

	// from the main menu: Play, the track and the car, to the start of the race
	static void race(int track, int car)
	{
		keys(FIRE);
		for(int i = 0; i < track; i++) keys(RIGHT);
		keys(FIRE);
		for(int i = 0; i < car; i++) keys(RIGHT);
		keys(FIRE);
		waitUntil(() -> GameCanvas.state == 3 && canvas().car.camera != null, 5000);
	}

	static void waitUntil(BooleanSupplier condition, long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			pause(20);
		}
	}

	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch(InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
