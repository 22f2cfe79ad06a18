import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    private GameScreen screen;

    public MainMidlet()
    {
        RegStarter.start(this);
        
        screen = new GameScreen(this);

        Thread t = new Thread(screen);
        t.start();
        
        loadProperties();
        GameScreen.init();
        
    }

    public void startApp()
    {
        Display.getDisplay(this).setCurrent(screen);
    }

    public void pauseApp()
    {
        GameScreen.paused = true;
    }

    public void destroyApp(boolean unconditional)
    {
        screen.shutdown();
    }

    private void loadProperties()
    {
        AppConfig.uSup = getAppProperty("ms-uSup");
        AppConfig.upSell = getAppProperty("ms-upSell");
        AppConfig.upSellUrl = getAppProperty("ms-upSellUrl");
        AppConfig.dSup = getAppProperty("ms-dSup");
        AppConfig.demoMode = getAppProperty("ms-demoMode");
        AppConfig.demoUrl = getAppProperty("ms-demoUrl");

        // Upgrade stays on only when uSup and upSell are both "1" or both "2" and a URL is set. A
        // mismatch such as "1" with "2", or any missing property, resets both to "0" and clears
        // the URL.
        if (AppConfig.upSellUrl == null || AppConfig.uSup == null || AppConfig.upSell == null ||
                (!(     (AppConfig.uSup.equals("2") && AppConfig.upSell.equals("2") && AppConfig.upSellUrl != null)
                        || (AppConfig.uSup.equals("1") && AppConfig.upSell.equals("1") && AppConfig.upSellUrl != null)
                )))
        {
            //disable upgrade
            AppConfig.upSellUrl = null;
            AppConfig.uSup = "0";
            AppConfig.upSell = "0";
        }
        // Same rule applies to the demo trio of dSup, demoMode and demoUrl.
        if (AppConfig.demoUrl == null || AppConfig.demoMode == null || AppConfig.dSup == null ||
                (!(     (AppConfig.dSup.equals("2") && AppConfig.demoMode.equals("2") && AppConfig.demoUrl != null)
                        || (AppConfig.dSup.equals("1") && AppConfig.demoMode.equals("1") && AppConfig.demoUrl != null)
                )))
        {
            //disable demo
            AppConfig.demoUrl = null;
            AppConfig.dSup = "0";
            AppConfig.demoMode = "0";
        }

        String cheatMode = getAppProperty("ms-cheatMode");
        // Only the exact string "true" turns cheat mode on; any other value leaves the flag
        // unchanged.
        if (cheatMode != null && cheatMode.equals("true"))
        {
            GameScreen.cheatMode = true;
        }
    }
}
