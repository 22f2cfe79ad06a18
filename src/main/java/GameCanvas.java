import com.nokia.mid.ui.FullCanvas;

import game.obj.Car;
import game.road.Track;

import spicedbits.io.Resource;
import spicedbits.seed3D.drivers.Driver3D;
import spicedbits.seed3D.math.Camera;
import spicedbits.tools.Config;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends FullCanvas implements Runnable
{
	static MainMidlet midlet;
	
	public Graphics g = null;
	
	Thread thread = null;
	private long m_time,m_time0;
	private long m_frameTime = -1;
	private long m_currentTime=0;
	private int m_frameCount=0;
 
 	
	MenuScreen view = null;
	
	Driver3D driver3D = null;
	
	public static Track track;
	
	// set when the race is over
	public static boolean FIN = false;
	
	Car car;
	
	boolean PAUSED = false;
	
	static byte state = 0;// 0 ==> splash | 1==> loading | 2 ==> menu | 3==> in play | 4 ==> pause
	
	static int scrn;
	static int scrnMode;
	static int scrnVal;
	static int scrnCount;
	static String track3d;
	static String car3d;
	private static String[] pauseItems;
	
	byte laps = 1;
	
	// application properties
	public static String upsellSupported = "0";
	public static String upsell = "0";
	public static String upsellUrl;
	public static String demoSupported = "0";
	public static String demoMode = "0";
	public static String demoUrl;
	// set by the JAD's ms-cheatMode; nothing in this version reads it
	static boolean cheatMode = false;
	
	/**
	 * Fixed point with 16 fraction bits: four whole units. Each tick takes 4975 off, so the count
	 * reaches zero after 53 ticks (262144 / 4975 ≈ 52.7).
	 */
	long countDown = 4L << 16;
	
	int pos = 0;
	// set when the user exits the game
	public static boolean FINISHED = false;
	
	public static int lastKey;
	
	Image splashImage;
	Image logoImage;
	long splashStart;
	long splashNow;
	
	// ticks to wait after the finish before leaving the race
	byte finishDelay;
	
	static byte loadMode;
	
	// count down digits 3, 2, 1 as 3x5 grids
	private final byte[] shapes =
	{
		0,1,0,1,1,0,0,1,0,0,1,0,1,1,1,1,1,0,0,0,1,0,1,0,1,0,0,1,1,1,
		1,1,0,0,0,1,0,1,0,0,0,1,1,1,0
	};
	
	public static String[] labels;
	// menu keys: the Nokia codes -1 to -7 (up, down, left, right, fire, left soft, right soft)
	// as the menu's handlers read them
	private static final int[] MENU_KEYS = { -1, -6, -2, -5, -20, -21, -22 };
	
	protected GameCanvas(MainMidlet midlet)
	{
		GameCanvas.midlet = midlet;
		loadLabels();
		
		this.view = new MenuScreen(this, 128,128);
        state = 0;
        startThread();
	}

	// invoked when the midlet resumes
	protected final void showNotify()
	{
		// update skips while PAUSED, so the flag is cleared only after a repaint is queued.
		if(PAUSED)
		{
			repaint();
			PAUSED = false;
		}
	}

	// invoked when the midlet pauses
	protected final void hideNotify()
	{ PAUSED = true; }

	// handles all the game screens drawing
	protected final void paint(Graphics g)
	{
		this.g = g;
		switch(state)
		{
			case 0: // splash
				if(splashImage == null)
				{
					try
					{
						splashImage = Image.createImage("/SL.png");
						logoImage = Image.createImage("/GL.png");
						splashStart = System.currentTimeMillis();
						// The first paint only loads the images and draws nothing; the logo then
						// shows for the first 4 s of thread time, the splash image until 5 s from
						// splashStart.
						splashNow = m_time0;
					}
					catch(Exception e){}
					break;
				}
				splashNow = System.currentTimeMillis();
				g.setColor(0);
				g.fillRect(0, 0, 128, 128);
				// logo first, then the splash image
				if(splashNow - m_time0 <= 4000L)
					g.drawImage(logoImage, 64, 64, Graphics.HCENTER | Graphics.VCENTER);
				else
					g.drawImage(splashImage, 64, 64, Graphics.HCENTER | Graphics.VCENTER);
			break;

			case 1: // loading
				drawLoading(g);
			break;

			case 2: // menu

				switch(scrn)
				{
					case 2: view.renderSelection(g); 		break; // track and car lists
					case 5: view.renderTextScreen(g, MenuScreen.mainMenuItems[view.selected]); 			break; // help screen
					case 7: drawLoading(g); 		break; // loading screen
					// Screen 9 is set when the splash ends; its first paint moves on to screen 10.
					case 9: setScreen(10); break;
					case 10: view.render(g);			break; // main menu
					// car is kept after unloadLevel, so the results screen can still read its
					// time.
					case 11: view.renderResults(g, car.time);	break; // results screen
					case 12: view.renderTextScreen(g, MenuScreen.mainMenuItems[view.selected]); 			break;
					case 13: view.renderTextScreen(g, MenuScreen.mainMenuItems[view.selected]);			break;
					case 14: view.renderTextScreen(g, MenuScreen.mainMenuItems[MenuScreen.mainMenuItems.length - 1]);			break;
				}
				MenuScreen.drawTitleLines(MenuScreen.titleStr, MenuScreen.subtitleStr, g);
			break;

			case 3: case 4: // play & pause modes
				// draw 3D view
				driver3D.render(g);

				// draw HUD
				drawHud(g,car.time);
				
				int unitsLeft;
				// A digit shows only while the whole part is 2, 1 or 0, that is during the last
				// three units of the count.
				if (countDown > 0 && ((unitsLeft = (int)(countDown >> 16)) >= 0 && unitsLeft < 3))
				{
					// time is the elapsed fraction of the current unit, rising from 0 to 65536; at
					// countDown 0x28000 (2.5) it is 65536 - 32768 = 32768.
					long time = 65536 - (countDown - (unitsLeft << 16));
					g.setClip(0, 0, 128, 128);
					// show count down signs
					drawShape(g, unitsLeft % 3, time);
				}

				// draw pause menu
				if(state == 4)
				{
					g.setColor(0); // draw blank lines
					// Blacks every even row for a half-dimmed look over the 3D view.
					for(int a = 0; a < 64; a++) g.drawLine(0, a<<1, 128, a<<1);
					
					Font font = g.getFont();
					int h = font.getHeight();
					if (pos >= 0)
					{
						// draw items
						g.fillRect(0, (128>>1) - h*2, 128,h*4);
						
						// draw highlighted selected menu
						g.setColor(0xFFAE29);
						// Rows sit h apart starting 2h above the centre; the box holds four rows,
						// so more than four pauseItems spill out of it.
						g.fillRect(0, (128>>1) - h*(2-pos),128,h);
						g.setColor(0xFFFFFF);
						for(int a = 0; a < pauseItems.length; a++) g.drawString(pauseItems[a], 1, (128>>1) - h*(2-a), Graphics.TOP | Graphics.LEFT);
						
						g.setColor(0);
						g.drawString(pauseItems[pos], 1, (128>>1) - h*(2-pos), Graphics.TOP | Graphics.LEFT);
						
						// draw softkeys words
						g.setColor(0);
						g.fillRect(0, 128-20, 128, 20);
						g.setColor(0xFFAE29);
						g.drawString(labels[3], 0, 128, Graphics.BOTTOM | Graphics.LEFT);
						g.drawString(labels[4], 128, 128, Graphics.BOTTOM | Graphics.RIGHT);
					}
					else
					{
						// highlight selection
						g.setColor(0xFFAE29);
						g.fillRect(5,(128>>1) - h,128,h);
						g.setColor(0xFFFFFF);
						// print selection text
						g.drawString(MenuScreen.languageStrings[13], 5+2, (128>>1) - h, Graphics.TOP | Graphics.LEFT);
						
						// draw softkeys words
						g.setColor(0);
						g.fillRect(0, 128-20, 128, 20);
						g.setColor(0xFFAE29);
						g.drawString(labels[3], 0, 128, Graphics.BOTTOM | Graphics.LEFT);
						g.drawString(labels[5], 128, 128, Graphics.BOTTOM | Graphics.RIGHT);
					}
				}
			break;
		}
	}

	public static final void setScreen(int s)
	{
		scrn = s;
		scrnCount = 0;
		scrnMode = 0;
		scrnVal = 0;
	}

	public static final void setStatus(String left, String right)
	{
		// the soft keys' captions, kept where the menu's flushDialogText reads them each frame
		MenuScreen.titleStr = left;
		MenuScreen.subtitleStr = right;
	}

	public static final void setSubMode(int s)
	{
		scrnMode = s;
		scrnCount = 0;
	}

	// starts the game loop thread
	public final void startThread()
	{
		// m_time holds the run time saved by stopThread, so a restarted clock continues without
		// counting the stopped span.
		m_time0 = System.currentTimeMillis() - m_time;
        thread = new Thread(this);
        thread.start();
	}

	// stops running thread
	public final void stopThread()
	{
		m_time = System.currentTimeMillis() - m_time0;
		// run() loops only while thread is its own thread, so clearing it ends the loop after the
		// current tick.
		thread = null;
	}

	// requests exit; the midlet is destroyed on the next tick
	public final void requestExit()
	{FINISHED = true;}

	// called on every tick, holds game logic + paint
	public final void update(long increment)
	{
		if(PAUSED) return;
		if(g == null) return;
		// The count down moves by this fixed amount per tick, not by measured time.
		long delay = 5*995;
		switch(state)
		{
			case 0:					
				// splashNow is only advanced in paint, so leaving the splash needs frames to be
				// painted.
				if (splashNow - splashStart >= 5*1000L)
				{
					// after the splash screen, go to the menu
					state = 2;
					scrn = 9;
					splashImage = null;
					logoImage = null;
					splashStart = 0;
					splashNow = 0;
				}
			break;
			
			case 1: // Loading level mode
				switch(loadMode)
				{
					// Load modes: 0 starts a race, 1 returns to screen 10, 2 to the results (11),
					// 3 to the sponsor list (14).
					case 0: // entering play (start racing level)
						if(this.view == null) view = new MenuScreen(this,128,128);
						view.renderBackground(g);
						
						// The menu view is dropped and collected before the level's 3D data is
						// allocated; the play states never read view.
						view = null;
						 
						System.gc();
						
						driver3D = new Driver3D();
						loadLevel();
						state = 3;

					break;

					case 1:	case 2:	// go back to menu
							unloadLevel();
						
							// reload menu
							view = new MenuScreen(this,128,128);

							state = 2;

							if (loadMode == 1)	setScreen(10);
							else			setScreen(11);

					break;
					
					case 3: // go back to menu
							unloadLevel();
						
							// reload menu
							view = new MenuScreen(this,128,128);

							state = 2;

							view.activeList = MenuScreen.demoText;
							view.redrawTitle = true;
							view.scrollIndex = 0;
							setScreen(14);

					break;

				}
			break;

			case 3: // in play mode

				if(countDown > 0)
				{
					countDown -= delay;
					if(countDown < 0)
					{
						countDown = 0;
						Car.started = true;
					}
				}
				
				// A lap counts only on the tick where the car has passed the start but had not on
				// the tick before, so staying past the line adds one lap, not one per tick.
				if (driver3D.hasPassed(car.position, car.startPosition) && !driver3D.hasPassed(car.lastPosition, car.startPosition))
					car.lap++;
				
				// check for FINISHING
				if (car.lap > laps)
				{
					if(!FIN)
					{
						FIN = true;
						car.finished = true;
						finishDelay = 10;
					}
				}
				
				// car.time gains 100 per tick, so in demo mode the race is cut after 600 ticks.
				if(demoUrl != null && car.time >= 60*1000)
				{
					// check time
					if(!FIN)
					{
						FIN = true;
						car.finished = true;
						finishDelay = 10;
						car.speed = 0;
					}
				}
				
				if (FIN && car.speed <= 0)
				{
					// With finishDelay 10 the test fails for 10 down to 0 and passes at -1, so the
					// race is left on the 12th tick after the car has stopped.
					if(finishDelay-- < 0)
					{
						// Demo builds go to the sponsor list (load mode 3), others to the results
						// (load mode 2).
						if (demoUrl != null)	setState((byte)1,(byte)3);
						else setState((byte)1,(byte)2);
					}
				}
				
				// increment time
				if(Car.started && !FIN)
				{ car.time += increment; }

				car.update(lastKey, delay);

			break;
		}
		
		// serviceRepaints makes the frame finish painting before the tick ends.
		repaint(0,0,128,128);
        serviceRepaints();
		if (FINISHED)
		{
			stopThread();
			midlet.notifyDestroyed();
		}
		// FPS CALCULATION
		m_frameCount++;
		m_currentTime += (System.currentTimeMillis() - m_frameTime);
		if (m_currentTime >= 1000)
		{ m_frameCount = 0; m_currentTime = 0; }
		m_frameTime = System.currentTimeMillis();
	}

	public static final void setState(byte state,byte mode)
	{
		GameCanvas.state = state;
		loadMode = mode;
	}

	// key event handler
	protected final void keyPressed(int keyCode)
	{
		keyCode = mapKey(keyCode);
		switch(state)
		{
			case 0: return;// splash mode

			case 1:	return;// loading mode

			case 2: // menu mode
				if(keyCode <= -1 && keyCode >= -7) keyCode = MENU_KEYS[-1 - keyCode];

				switch(scrn)
				{
					case 2: // track and car lists
						view.handleSelectionKey(keyCode);
					break;

					case 5: case 12: case 13: case 14: // in the help screen
							view.handleTextKey(keyCode);
					break;

					case 9:
						view.redrawTitle = true;
					break;

					case 10: // main menu
						view.handleKey(keyCode);
					break;

					case 11: // results
						view.handleResultsKey(keyCode);
					break;
				}
			return;
			case 3: // play mode
				switch(keyCode)
				{
					case -6: // pause
						state = 4;
					break;
				}
				// Only keys pressed during the race reach the car; lastKey keeps the last one
				// until a release.
				if(Car.started && !FIN) // key listener only in racing mode
				{ lastKey = keyCode; }
			break;

			case 4: // pause menu
				if(pos >= 0) // choosing an item
				{
					switch(keyCode)
					{
						case -7: // back (resume)
							state = 3;
							pos = 0;
						break;

						case -5: case -6: // select
							// Item 0 resumes at once; any other item is negated, and a negative
							// pos means its confirmation is showing.
							if(pos > 0) { pos = -pos; break; }
							state = 3;
							pos = 0;
						break;

						case -2:// DOWN: move selection
							// Selection wraps over four items, 0 to 3.
							if(pos >= 0) { pos++; if(pos >= 4) pos = 0; }
						break;

						case -1:// UP: move selection
							if(pos >= 0)
							{ pos--; if(pos < 0) pos = 3;}
						break;
					}
				}
				else // confirming the chosen item
				{
					switch(keyCode)
					{
						case -7:// back to the item list
							// Back undoes the negation and returns to the list on the same item.
							pos = -pos;
						break;

						case -5: case -6: // select
							// Confirmed items: 1 restarts the race, 2 goes to the menu, 3 opens
							// the demo info or quits.
							switch(-pos)
							{
								case 1: // restart race
									setState((byte)1,(byte)0);
								break;

								case 2: // main menu
									setState((byte)1,(byte)1);
								break;

								case 3: // more info or quit
									if (demoUrl != null) setState((byte)1,(byte)3);
									else requestExit();
								break;

								default: // back to game
									state = 3;
								pos = 0;
								break;
							}
							pos = 0;
						break;
					}
				}
			break;
		}
	}

	protected final void keyReleased(int keyCode)
	{
		// Any release clears the held key, even while another key is still down.
		lastKey = -99;
	}

	// maps keypad digits to the direction keys, 5 to select
	private int mapKey(int keyCode)
	{
		switch(keyCode)
		{
			case -7: return -7;
			case -6: return -6;
			// 50, 52, 53, 54 and 56 are the key codes of keypad 2, 4, 5, 6 and 8.
			case -4: case 54: return -4;
			case -3: case 52: return -3;
			case -2: case 56: return -2;
			case -1: case 50: return -1;
			case 53: return -5;
		}
		return keyCode;
	}

	// draws a count down digit as a grid of dots
	private void drawShape(Graphics g, int shape, long time)
	{
		// sizePercent grows from 0 to 24 over each unit, so a dot is up to 24% of the clip width;
		// with time 32768 and width 128, sizePercent is 12 and size 15.
		int sizePercent = (int)(24*time >>16);
		int clipw = g.getClipWidth(), cliph = g.getClipHeight();
		int size = clipw*sizePercent/100;
		int x = (clipw - size*3)/2, y = (cliph - size*5)/2;
		// 52428 is 0.8 in the same fixed point: in the last fifth of each unit the dots become
		// unfilled dotted outlines.
		if (time > 52428L)
			g.setStrokeStyle(Graphics.DOTTED);
		// Each digit takes 15 cells of shapes, row by row, three cells to a row.
		int o = shape*15;
		
		for(int a = 0; a < 5; a++)
		{
			for(int b = 0; b < 3; b++,o++)
			{
				if(shapes[o] == 1)
				{
					int x2 = x + b*size;
					int y2 = y + a*size;
					
					g.setColor(blendColor(0,0xFFFFFF,(int)(time*100L>>16)));
					if(time < 52428L)
						g.fillArc(x2, y2, size, size, 0, 360);
					
					g.drawArc(x2, y2, size, size, 0, 360);
				}
			}
		}
		
		// Restores the solid stroke so the dotted style set above does not carry into later
		// drawing.
		g.setStrokeStyle(Graphics.SOLID);
	}

	// blends two RGB colours, p is the percentage of col1
	public static final int blendColor(int color0, int col1, int p)
	{
		int r0,g0,b0,r1,g1,b1;
		r0 = (color0 >> 16) &0xFF;
		g0 = (color0 >> 8) &0xFF;
		b0 = color0 & 0xFF;

		r1 = (col1 >> 16) &0xFF;
		g1 = (col1 >> 8) &0xFF;
		b1 = col1 & 0xFF;
		// p runs 0..100; p 50 between 0x00 and 0xFF gives 127 per channel. A p outside 0..100
		// would push a channel past 8 bits into its neighbour.
		r0 = r0+(r1-r0)*p/100;
		g0 = g0+(g1-g0)*p/100;
		b0 = b0+(b1-b0)*p/100;
		return ((r0<<16)|(g0<<8)|b0);
	}

	// draws HUD
	private void drawHud(Graphics g,long time)
	{
		int minutes = (int)time;
		int seconds = minutes/1000;

		minutes = seconds/60;
		seconds = seconds%60;

		// bottom right blob

		g.setColor(0);
		
		g.fillRect(0, -5, 128, 20);
		g.fillRect(0, 128-10, 128, 20);
		g.fillArc(88, 128-20, 40, 40, 0, 180);

		// draw time
		g.setColor(0xFFAE29);

		// 75300 ms gives "1:15": one-digit minutes are not padded, only zero minutes are written
		// as "00".
		String s = "";
		if(minutes == 0) s+="00";
		else if(minutes < 0) s += "0"+minutes;
		else s+=minutes;
		s += ":";
		if(seconds < 10) s += "0" + seconds;
		else s += seconds;

		g.drawString(s, 16 +4,  0, Graphics.TOP | Graphics.HCENTER);

		for(int a = 0; a < 3; a++) g.fillRect(2 + a, 128-10 + 5 + a, (2-a)*2+1, 1);

		long speed = Math.abs(car.speed);
		// speed has 16 fraction bits; it is scaled by 3.6 before they are dropped, so 10 << 16
		// shows 36.
		int shownSpeed = (int)(((speed*36)/10)>>16);

		g.drawString(String.valueOf(shownSpeed), 128-10, 128-10 + 5, Graphics.BASELINE | Graphics.RIGHT);
	}

	public final void loadLevel()
	{
		// The arguments are ignored; each call just repaints the loading screen between steps.
		refresh(0,0);
		FIN = false;
		countDown = 4L << 16;

		// read game config
		Config gcfg = new Config(Resource.load("/" + track3d + ".cfg"));
		refresh(0,40);

		// read level config
		Config lcfg = new Config
					(	Resource.load("/" + track3d + ".level"));

		// create track using track and config
		track = new Track(lcfg, gcfg, false);
		refresh(0,50);

		car = null;
		car = new Car();
		refresh(0,100);

		// load track and textures into 3D view
		driver3D.loadTrack(track, gcfg, car);
		refresh(0,200);

		// load sky
		driver3D.loadSky(gcfg);
		refresh(0,250);

		// load billboards
		driver3D.loadBillboards(gcfg);
		refresh(0,300);

		// load car
		car.load(track, "/" + car3d + ".cfg", gcfg);
		refresh(0,350);

		// reset camera and place the car on the start line
		car.camera = new Camera();
		car.startPosition = track.getPosition(track.start.segment, track.start.offset, 0);
		car.lap = 1;
		refresh(0,400);

		// space the car's initial heading from the camera
		car.camera.lookAt(track.getPoint(car.startPosition + 13107200L, 0));
		// 13107200 is 200 << 16: the car starts 200 units past the start mark, with the camera
		// aimed at that point.
		car.lastPosition = car.position = car.startPosition + 13107200L;
		refresh(0,500);
	}

	public final void unloadLevel()
	{
		refresh(0,0);
		//destroy the track objects
		track = null;
		refresh(0,50);

		Driver3D.instance = null;
		driver3D = null;

		System.gc();
		refresh(0,100);
	}
  public final void run()
  {
	Thread m_thread = Thread.currentThread();
    try
    {
		long elapsed = 0;
      while (m_thread == thread)
      {
			 long frameStart = System.currentTimeMillis(); 
		  	update(100L);
          // keep a frame at 30 ms at least
          if ((elapsed = System.currentTimeMillis() - frameStart) < 30)
				  {
					  Thread.sleep(30 - elapsed);
				  }
				  else
				  {
						Thread.yield();
				  }
      }
    }
    catch (InterruptedException e)
    {
	}
  }

	public static final void loadLabels()
	{
		Config labelsCfg = 
			new Config(Resource.load("/lang.cfg"));
		
		// construct list of cars and tracks from config
		int carCount = labelsCfg.getInt("car");
		int trackCount = labelsCfg.getInt("track");
		MenuScreen.menu_text = new String[trackCount][];
		MenuScreen.detail_text = new String[trackCount][];
		for(int a = 0; a < trackCount; a++)
		{
			MenuScreen.menu_text[a] = labelsCfg.getStrings("N" + a);
			MenuScreen.detail_text[a] = labelsCfg.getStrings("I" + a);
		}
		MenuScreen.trackKeys = labelsCfg.getStrings("TR");
		MenuScreen.carNames = labelsCfg.getStrings("CN");
		MenuScreen.carKeys = labelsCfg.getStrings("CR");
		MenuScreen.carData = new int[carCount][];
		for(int a = 0; a < carCount; a++) MenuScreen.carData[a] = labelsCfg.getInts("C" + a);

		// load other game labels
		labels = labelsCfg.getStrings("COM");
		pauseItems = labelsCfg.getStrings("PM");
		MenuScreen.languageStrings = labelsCfg.getStrings("OT");
		MenuScreen.helpText = labelsCfg.getStrings("SH");
		
		// Properties must be read before the menu is chosen, since the choice depends on upsellUrl
		// and demoUrl.
		midlet.loadProperties();

		// construct config vector in respect to supported upsell/demo features
		if(upsellUrl != null && demoUrl == null)
		{
			MenuScreen.mainMenuItems = labelsCfg.getStrings("MMS");
			MenuScreen.upsellText = labelsCfg.getStrings("SI");
		}
		else if (demoUrl != null && upsellUrl == null)
		{
			MenuScreen.mainMenuItems = labelsCfg.getStrings("MMD");
			MenuScreen.demoText = labelsCfg.getStrings("DI");
		}
		else if (demoUrl != null && upsellUrl != null)
		{
			MenuScreen.mainMenuItems = labelsCfg.getStrings("MMSD");
			MenuScreen.upsellText = labelsCfg.getStrings("SI");
			MenuScreen.demoText = labelsCfg.getStrings("DI");
		}
		else if (demoUrl == null && upsellUrl == null)
			MenuScreen.mainMenuItems = labelsCfg.getStrings("MM");
		
		MenuScreen.demoTitle = labelsCfg.getString("DTITLE");
		MenuScreen.subtitleLines = labelsCfg.getStrings("DE");
	}

	private void drawLoading(Graphics g)
	{
		// draw loading screen
		g.setColor(0);
		g.fillRect(0, 0, 128, 128);
		g.setColor(0xffffff);
		
		g.drawString("Loading...",34,54,0);
	}

	// repaints the screen while loading
	public final void refresh(int count,int total)
	{
		repaint();
		serviceRepaints();
	}
	
	// reads the upsell and demo settings; a feature is off unless all of its properties are set
	private static void loadAppProperties()
	{
		upsellSupported = midlet.getAppProperty("ms-uSup");
		upsell = midlet.getAppProperty("ms-upSell");
		upsellUrl = midlet.getAppProperty("ms-upSellUrl");
		demoSupported = midlet.getAppProperty("ms-dSup");
		demoMode = midlet.getAppProperty("ms-demoMode");
		demoUrl = midlet.getAppProperty("ms-demoUrl");
		
		// A feature stays on only if its URL is set and both of its flags are "1".
		if(upsellUrl == null || upsellSupported == null || upsell == null || !upsellSupported.equals("1") || !upsell.equals("1") || upsellUrl == null)
		{
			upsellUrl = null;
			upsellSupported = "0";
			upsell = "0";
		}
		
		if(demoUrl == null || demoMode == null || demoSupported == null || !demoSupported.equals("1") || !demoMode.equals("1") || demoUrl == null)
		{
			demoUrl = null;
			demoSupported = "0";
			demoMode = "0";
		}
	}
}
