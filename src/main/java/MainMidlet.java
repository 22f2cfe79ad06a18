import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    private GameCanvas screen;

    public MainMidlet()
    {
        RegStarter.start(this);
        
        // the canvas reads the properties, enters the splash and starts its own loop thread
        screen = new GameCanvas(this);
        
    }

    public void startApp()
    {
        // Setting the canvas again once it is current would queue a hideNotify behind its
        // showNotify and leave the game paused, so a resumed MIDlet only shows it again.
        if (Display.getDisplay(this).getCurrent() != screen)
            Display.getDisplay(this).setCurrent(screen);
        else
            screen.showNotify();
    }

    public void pauseApp()
    {
        screen.PAUSED = true;
    }

    public void destroyApp(boolean unconditional)
    {
        screen.stopThread();
    }

    // called by GameCanvas.loadLabels before it picks the menu
    void loadProperties()
    {
        GameCanvas.upsellSupported = getAppProperty("ms-uSup");
        GameCanvas.upsell = getAppProperty("ms-upSell");
        GameCanvas.upsellUrl = getAppProperty("ms-upSellUrl");
        GameCanvas.demoSupported = getAppProperty("ms-dSup");
        GameCanvas.demoMode = getAppProperty("ms-demoMode");
        GameCanvas.demoUrl = getAppProperty("ms-demoUrl");

        // Upgrade stays on only when uSup and upSell are both "1" or both "2" and a URL is set. A
        // mismatch such as "1" with "2", or any missing property, resets both to "0" and clears
        // the URL.
        if (GameCanvas.upsellUrl == null || GameCanvas.upsellSupported == null || GameCanvas.upsell == null ||
                (!(     (GameCanvas.upsellSupported.equals("2") && GameCanvas.upsell.equals("2") && GameCanvas.upsellUrl != null)
                        || (GameCanvas.upsellSupported.equals("1") && GameCanvas.upsell.equals("1") && GameCanvas.upsellUrl != null)
                )))
        {
            //disable upgrade
            GameCanvas.upsellUrl = null;
            GameCanvas.upsellSupported = "0";
            GameCanvas.upsell = "0";
        }
        // Same rule applies to the demo trio of dSup, demoMode and demoUrl.
        if (GameCanvas.demoUrl == null || GameCanvas.demoMode == null || GameCanvas.demoSupported == null ||
                (!(     (GameCanvas.demoSupported.equals("2") && GameCanvas.demoMode.equals("2") && GameCanvas.demoUrl != null)
                        || (GameCanvas.demoSupported.equals("1") && GameCanvas.demoMode.equals("1") && GameCanvas.demoUrl != null)
                )))
        {
            //disable demo
            GameCanvas.demoUrl = null;
            GameCanvas.demoSupported = "0";
            GameCanvas.demoMode = "0";
        }

        String cheatMode = getAppProperty("ms-cheatMode");
        // Only the exact string "true" turns cheat mode on; any other value leaves the flag
        // unchanged.
        if (cheatMode != null && cheatMode.equals("true"))
        {
            GameCanvas.cheatMode = true;
        }
    }
}
