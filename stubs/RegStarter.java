// Stand-in for the distributor's registration service, which can't be had here. The game only
// hands it the MIDlet at start and reads nothing back, so this stand-in does nothing.
import javax.microedition.midlet.MIDlet;

public final class RegStarter
{
	public static void start(MIDlet midlet)
	{
	}
}
