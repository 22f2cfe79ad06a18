/*
 * Runs a race game's screen-state machine on a MIDP canvas. Each tick, update handles the game
 * logic and render draws the frame. Both first check whether a LevelScreen is active, and
 * otherwise branch on the static screenState, which setScreen and setSubScreen change while
 * resetting the delay, sub-state and next-state values. startLevel releases the current RaceGame,
 * resets the progress bar and calls loadLevel, which builds a LevelMap and LevelScreen from track
 * resources; while game is null, render then calls advanceLoading until progress reaches 550.
 * hideNotify sets the static pause flags, and each update call reads pausePending and then clears
 * it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Most state is static so setScreen and the flags can be used without an instance; the constructor
 * registers the instance that getInstance returns.
 */
public class GameScreen extends BaseScreen {

    /**
     * Null after startLevel releases it, until update's default outcome branch fetches
     * RaceGame.get() again for the loaded level.
     */
    private RaceGame game;
    /**
     * While non-null, update delegates to it when its state is 0 or 2, and render does so when its
     * state is neither 1 nor 3.
     */
    public LevelScreen screen;
    public LevelMap level;
    public Image splashImage;
    public Image backgroundImage;
    public Image loadingImage;
    public Image logoImage;
    /**
     * Set when render first loads the state 13 images; update leaves state 13 once currentTime is
     * 3000 ms past it.
     */
    public long startTime;
    public long currentTime;

    public byte[] levelData;
    /**
     * Copied from game.trackIndex in startLevel; its bits above the lowest eight select the
     * TrackIndex for the first resource path and in advanceTrack.
     */
    public int lastLevelIndex;
    /**
     * When set, loadLevel uses these 1-based entity indices instead of picking five spread-out
     * ones.
     */
    public int[] levelIndices;
    /**
     * Filled by loadLevel with (Rand.nextInt(3) + 1) << 8 per picked entity, since + binds tighter
     * than <<; each value shifted right by 8 selects a TrackIndex path.
     */
    public int[] trackIndices;

    /**
     * Set by hideNotify and cleared by the next update, so one hide causes a single resume.
     */
    public static boolean pausePending = false;
    /**
     * Starts true; showNotify clears it, and update sets it again after restarting the game in
     * state 12 so that restart runs once.
     */
    public static boolean paused = true;
    public static boolean hidden = false;
    /**
     * Set by render in state 9 and cleared when loading reaches full progress; while set, update
     * neither reactivates the level screen on resume nor on the activation key.
     */
    public static boolean skipLoading = false;

    private static GameScreen instance;
    /**
     * Changed only through setScreen, which keeps the old value in previousState.
     */
    public static int screenState;

    /**
     * setScreen resets it to 0; update passes it to setScreen when leaving a finished level.
     */
    public static int nextState;
    public static int previousState;

    public static int subState;
    public static int previousSubState;

    /**
     * Zeroed by setScreen and setSubScreen, so callers set a delay after switching; state 9 uses 0
     * versus 1 as a run-once guard.
     */
    public static int screenDelay;
    /**
     * Bar fill is progress / maxProgress of the bar width; drawLoadingBar adds 1 per call up to
     * maxProgress, and 550 means full.
     */
    public static int progress;
    public static int maxProgress = 500;

    public static int progressStep = 0;
    /**
     * Zeroed by startLevel and set to 100 when progress reaches 550; render paints the level
     * screen only from 100 on.
     */
    private int loadingTicks = 0;
    /**
     * Grows by 10 per advanceLoading call up to 100, each value being passed to screen.prepare.
     */
    private int loadingStep = 0;
    public static boolean debugMode = false;
    private static int frameCounter = 0;

    /**
     * Counts unpaused update ticks in state 11; above 500 the game moves to state 12.
     */
    private int idleFrames;
    public static int unusedCounter;
    public static SettingsStore settings = new SettingsStore();
    public static int loadingPhase = 0;

    public GameScreen(MIDlet midlet) {
        super(midlet);
        instance = this;
    }

    /**
     * Starts in state 13, which render uses to show two images before update moves on to state 11.
     */
    public void init() {
        game = RaceGame.get();
        setScreen(13);
    }

    public void showNotify() {
        paused = false;
        hidden = false;
    }

    /**
     * Marks a pending pause so the next update resumes a waiting level screen, and mutes and
     * releases audio while hidden.
     */
    public void hideNotify() {
        pausePending = true;
        paused = true;
        Audio.setMuted(true);
        Audio.release();
        hidden = true;
    }

    /**
     * With a level screen in state 0 or 2, handles resume, the finished screen's outcome or key
     * activation, then returns; otherwise stops in demo mode or game modes 4 and 5, and dispatches
     * on screenState.
     */
    public void update() {
        // Once unpaused in state 12 without a level screen, restarts the game and sets paused so
        // this happens only once per showNotify.
        if (game != null && !paused && screen == null && screenState == 12) {
            game.restart();
            paused = true;
        }

        // true when the level screen is active and the app was hidden since the last tick
        boolean resumed = (screen != null && (screen.state == 0 || screen.state == 2)) & pausePending;

        // Cleared right after being read into resumed, so a single hide triggers one resume.
        pausePending = false;
        if (screen != null && (screen.state == 0 || screen.state == 2)) {
            // On resume, unless loading is being skipped, frees memory and reactivates the screen
            // if no menu is open.
            if (resumed && !skipLoading) {
                System.gc();
                if (screen.menu == null) {
                    screen.activate();
                }
            }
            // Modes 4 and 5 do nothing here, matching render, which then only draws the overlay.
            if (screen.finished) {
                if (game != null && (game.mode == 4 || game.mode == 5)) {
                    return;
                }
                // Outcome 1 reloads a level, 3 returns to state 12 with a restarted game in mode
                // 8, 4 leaves, and any other runs the race logic below.
                switch (screen.outcome) {
                    case 1:
                        startLevel();
                        break;
                    case 3:
                        screen.dispose();
                        screen = null;
                        game = RaceGame.get();
                        setScreen(12);
                        game.restart();
                        game.mode = 8;
                        return;
                    case 4:
                        // Codes 2 and 2 open Config.url through the platform and stop; codes 1 and
                        // 1 go to state 7, sub-screen 600, with an exit request; otherwise the
                        // game stops.
                        if (Config.url != null && Config.codeA.equals("2") && Config.codeB.equals("2")) {
                            try {
                                midlet.platformRequest(Config.url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when platformRequest throws, since the catch only prints
                            // the trace.
                            stopGame();
                        } else if (Config.url != null && Config.codeA.equals("1") && Config.codeB.equals("1")) {
                            screen.dispose();
                            screen = null;
                            game = RaceGame.get();
                            game.result = -2;
                            game.mode = -1;
                            game.layout = null;
                            setScreen(7);
                            setSubScreen(600);
                            // Set after setSubScreen because setScreen and setSubScreen both zero
                            // it.
                            screenDelay = 60020;
                            game.exitRequested = true;
                        } else {
                            stopGame();
                        }
                        return;
                    default:
                        // game is null after startLevel released it, so this branch runs once per
                        // loaded level and rebuilds the race from the level grid.
                        if (game == null) {
                            screen.dispose();
                            game = RaceGame.get();
                            int[][] grid = level.grid;

                            // spread out entries sharing the lane of the first free start slot
                            int row = 0;
                            // Finds the first row with column 0 equal to 0 and column 1 non-zero,
                            // shifts every other row with the same column 1 by 10, then stops.
                            // Example: column 0 {5,0,0}, column 1 {40,60,60}: row 1 matches, and
                            // row 2 becomes 70 when layout[0] is positive.
                            while (row < grid.length) {
                                if (grid[row][0] != 0 || grid[row][1] == 0) {
                                    row++;
                                    continue;
                                }
                                for (int col = 0; col < grid.length; col++) {
                                    if (row != col && grid[row][1] == grid[col][1]) {
                                        // A positive level.layout[0] adds 10 to later rows and
                                        // subtracts 10 from earlier ones; otherwise the signs
                                        // swap.
                                        if (level.layout[0] > 0) {
                                            grid[col][1] += col > row ? 10 : -10;
                                        } else {
                                            grid[col][1] += col > row ? -10 : 10;
                                        }
                                    }
                                }
                                break;
                            }
                            level.grid = grid;
                            // advanceTrack runs unless Config.url is set and codeB is 1 or 2.
                            if (Config.url == null || !Config.codeB.equals("1") && !Config.codeB.equals("2")) {
                                advanceTrack();
                            }
                            game.setup();
                            game.result = -2;
                            game.mode = -1;
                            // Margins scale from a 320-pixel reference height: with height 640,
                            // topMargin is 100 and the second layout entry is 120.
                            int topMargin = 50 * height / 320;
                            game.layout = new int[]{game.leftMargin, topMargin + 10 * height / 320,
                                    height - (topMargin + 10 * height / 320) - game.leftMargin - game.rightMargin,
                                    game.rightMargin};
                            break;
                        }
                        // A non-negative checkFinish result sets finishCode to -2 and skips the
                        // phase checks this tick.
                        if (game.checkFinish() > -1) {
                            game.finishCode = -2;
                            break;
                        }
                        // Mode 7, phase 3: in career mode result -1 leaves to nextState with a
                        // delay, 0 replays the last track, and others switch to mode 8; otherwise
                        // 0 leaves and others switch to mode 8.
                        if (game.mode == 7 && game.phase == 3) {
                            if (settings.careerMode) {
                                switch (game.result) {
                                    case -1:
                                        game.mode = -1;
                                        screen.dispose();
                                        screen = null;
                                        setScreen(nextState);
                                        screenDelay = 20100;
                                        break;
                                    case 0:
                                        game.mode = -1;
                                        // startLevel copies game.trackIndex back into
                                        // lastLevelIndex, so the same track reloads.
                                        game.trackIndex = lastLevelIndex;
                                        startLevel();
                                        break;
                                    default:
                                        game.mode = 8;
                                        break;
                                }
                            } else {
                                switch (game.result) {
                                    case 0:
                                        screen.dispose();
                                        screen = null;
                                        setScreen(nextState);
                                        game.mode = -1;
                                        break;
                                    default:
                                        game.mode = 8;
                                        break;
                                }
                            }
                            return;
                        }
                        // In phase 0, key masks set a result and mode -2: in career mode one mask
                        // gives 0 and another -1; otherwise only the second mask gives 0.
                        if (game.phase == 0) {
                            if (settings.careerMode) {
                                if (isPressed(2621440, 1)) {
                                    game.result = 0;
                                    game.mode = -2;
                                    break;
                                }
                                if (isPressed(1114144, 1)) {
                                    game.result = -1;
                                    game.mode = -2;
                                }
                                break;
                            }
                            if (isPressed(1114144, 1)) {
                                game.result = 0;
                                game.mode = -2;
                            }
                        }
                        break;
                }

                // Reached after the outcome switch breaks; case 1 left game null through
                // startLevel, so nothing runs then. With Config.url set, it leaves for state 7,
                // sub-screen 600.
                if (game != null) {
                    if (Config.url != null) {
                        screen.dispose();
                        screen = null;
                        setScreen(7);
                        setSubScreen(600);
                        screenDelay = 60010;
                        game.exitRequested = true;
                        return;
                    }
                    game.processInput();
                }
            } else if (screen.menu != null) {
                if (isPressed(2621440, 1)) {
                    screen.activate();
                }
            } else if (!skipLoading && isPressed(1048576, 1)) {
                screen.activate();
            }
            return;
        }

        if (settings.demoMode) {
            return;
        }
        if (game != null && (game.mode == 4 || game.mode == 5)) {
            return;
        }

        switch (screenState) {
            case 2:
                game.tickIntro();
                break;
            case 4:
                game.tick();
                break;
            case 6:
                game.tickFinish();
                break;
            case 7:
                game.tickResults();
                break;
            case 9:
                // screenDelay is 0 only on the first tick after setScreen(9), so startLevel runs
                // once.
                if (screenDelay == 0) {
                    screenDelay = 1;
                    if (game != null) {
                        RaceGame.get().prepare();
                        startLevel();
                    }
                }
                break;
            case 10:
                // Two masks set or clear fastMode, which render case 10 shows as the highlighted
                // option; a third returns to state 13.
                if (isPressed(8196, 1)) {
                    settings.fastMode = true;
                    break;
                }
                if (isPressed(33024, 1)) {
                    settings.fastMode = false;
                    break;
                }
                if (isPressed(1114144, 1)) {
                    setScreen(13);
                }
                break;
            case 11:
                // After 501 unpaused ticks, hands over to state 12 with demo mode off and a
                // restarted game.
                if (!paused) {
                    idleFrames++;
                }
                if (idleFrames > 500) {
                    setScreen(12);
                    game.exitRequested = true;
                    settings.demoMode = false;
                    game.restart();
                }
                break;
            case 12:
                game.tickLoading();
                break;
            case 13:
                // Dropping the images and zeroing the timers makes render reload them if state 13
                // is entered again.
                if (currentTime - startTime >= 3000L) {
                    setScreen(11);
                    loadingImage = null;
                    logoImage = null;
                    startTime = 0L;
                    currentTime = 0L;
                }
                break;
            default:
                break;
        }
    }

    /**
     * When grid[0][0] is 0 and the mask is below its top bit, widens TrackIndex.mask by one bit
     * (bits 3, mask 3 become bits 4, mask 7) and picks the next track. Reads rows 0 to 2, so the
     * grid needs at least three rows.
     */
    private void advanceTrack() {
        if (level.grid[0][0] == 0 && TrackIndex.mask < (1 << (TrackIndex.getBits() - 1))) {
            TrackIndex.mask = (TrackIndex.mask << 1) + 1;
            TrackIndex.setBits(TrackIndex.getBits() + 1);
            TrackIndex track = new TrackIndex((lastLevelIndex >> 8) + 1);
            game.trackIdx = track.id;
        }

        if (level.grid[0][0] == 0 || level.grid[1][0] == 0 || level.grid[2][0] == 0) {
            if (settings.careerMode) {
                TrackEntry entry = new TrackEntry(settings.trackId);
                TrackEntry[] entries = TrackEntry.parseAll(Resources.load("/track.txt", true), (byte) entry.kind);

                // The bound stops one early because the entry after a match is read; a match on
                // the last entry changes nothing. The found successor's id is set as index, which
                // is then raised by one more.
                for (int i = 0; i < entries.length - 1; i++) {
                    if (entry.id == entries[i].id) {
                        TrackEntry.setIndex(entries[i + 1].id);
                        TrackEntry.setIndex(TrackEntry.getIndex() + 1);
                        game.gameLocked = entries[i + 1].locked;
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * With an active level screen, paints it once loading is done, or else drives loading, the
     * overlay or the track; otherwise draws per screenState and adds the HUD for states below 8.
     */
    public void render(Graphics graphics) {
        if (screen != null && screen.state != 1 && screen.state != 3) {
            if (loadingTicks >= 100 && !screen.finished) {
                int keyState = getKeyStates();
                // With no key held, the last key is repeated unless it is -999; one key value is
                // then remapped before painting.
                if (lastKey != -999 && keyState == 0) {
                    keyState = lastKey;
                }
                if (keyState == 1048576) {
                    keyState = 256;
                }

                screen.paint(graphics, keyState);
                frameCounter++;
            } else {
                // While game is null the level is loading; at progress 550 loadingTicks becomes
                // 100, so painting starts next frame.
                if (game == null) {
                    if (progress >= 550) {
                        loadingTicks = 100;
                        splashImage = null;
                        backgroundImage = null;
                        System.gc();
                        skipLoading = false;
                        return;
                    }
                    // Each frame advances one preparation step and draws the bar ten times, each
                    // draw adding 1 to progress; loadingStep reaches 100 after 10 frames and
                    // progress reaches 550 after 55.
                    if (loadingStep <= 100) {
                        advanceLoading();
                        for (int i = 0; i < 10; i++) {
                            drawLoadingBar(graphics);
                        }
                    } else {
                        drawLoadingBar(graphics);
                    }
                    return;
                }
                // With Config.url set, the game switches to mode 8 instead of drawing the track.
                if (Config.url != null) {
                    game.mode = 8;
                    return;
                }
                if (game.mode == 4 || game.mode == 5) {
                    game.renderOverlay(graphics);
                    return;
                }
                game.drawTrack(graphics, level.grid);
                renderHud(graphics);
            }
            return;
        }

        if (game != null && (game.mode == 4 || game.mode == 5)) {
            game.renderOverlay(graphics);
            return;
        }

        switch (screenState) {
            case 2:
                game.renderBanner(graphics);
                break;
            case 4:
                game.renderIntro(graphics);
                break;
            case 6:
            case 7:
                game.renderCountdown(graphics);
                break;
            case 9:
                // Setting skipLoading blocks update's activation of the level screen until loading
                // completes.
                drawLoadingBar(graphics);
                skipLoading = true;
                break;
            case 10:
                graphics.setColor(0);
                graphics.fillRect(0, 0, width, height);
                game.font.setColor(0xffffff);
                game.font.draw(width / 2, (height / 2) - 20, new StringBuffer().append(game.labels[game.nameA]).append(" ").append(game.labels[game.nameB]).append(" ?").toString(), graphics, 1);
                game.font.draw(width / 2, height / 2, game.labels[game.nameC], graphics, 1);
                game.font.draw(width / 2, (height / 2) + 15, game.labels[game.nameD], graphics, 1);
                game.font.draw(2, height - 5 - game.font.getHeight(), game.labels[game.nameE], graphics, 4);
                game.font.setColor(0xffae29);

                // redraw the selected option highlighted
                String label = settings.fastMode ? game.labels[game.nameC] : game.labels[game.nameD];

                // Uses the same y as the white draw of that label above, so the orange copy covers
                // it.
                game.font.draw(width / 2, settings.fastMode ? (height / 2) : (height / 2) + 15, label, graphics, 1);
                break;
            case 11:
                drawLoadingBar(graphics);
                break;
            case 12:
                game.renderResults(graphics);
                break;
            case 13:
                // The first frame in state 13 only loads the images and starts the timers; if the
                // first image fails, loadingImage stays null and loading is retried next frame.
                if (loadingImage == null) {
                    try {
                        loadingImage = Image.createImage("/SL.png");
                        logoImage = Image.createImage("/GL.png");
                        startTime = System.currentTimeMillis();
                        currentTime = startTime;
                    } catch (Exception e) {
                    }
                    return;
                }

                currentTime = System.currentTimeMillis();
                graphics.setColor(0);
                graphics.fillRect(0, 0, width, height);
                // Shows the logo for 1500 ms, then the other image until update leaves state 13 at
                // 3000 ms.
                if (currentTime - startTime <= 1500) {
                    graphics.drawImage(logoImage, width >> 1, height >> 1, 3);
                    break;
                }
                graphics.drawImage(loadingImage, width >> 1, (140 * height) / 320, 3);
                break;
            default:
                break;
        }

        if (screenState < 8) {
            renderHud(graphics);
        }
    }

    /**
     * For modes up to 3, creates a three-entry default layout if none exists, updates the overlay,
     * and clears the screen to black except in mode 3.
     */
    private void renderHud(Graphics graphics) {
        if (game != null && game.mode <= 3) {
            if (game.layout == null) {
                game.layout = new int[]{game.leftMargin, height - game.leftMargin - game.rightMargin, game.rightMargin};
            }
            game.updateOverlay();
            if (game.mode != 3) {
                graphics.setClip(0, 0, width, height);
                graphics.setColor(0);
                graphics.fillRect(0, 0, width, height);
            }
        }
    }

    public static GameScreen getInstance() {
        return instance;
    }

    public void stopGame() {
        super.stopGame();
    }

    /**
     * Saves the previous state and sub-state, then zeroes delay, sub-state and nextState; set any
     * of these after calling it.
     */
    public static void setScreen(int newState) {
        previousState = screenState;
        previousSubState = subState;
        screenState = newState;
        screenDelay = 0;
        subState = 0;
        nextState = 0;
    }

    public static void setSubScreen(int newSub) {
        previousSubState = subState;
        subState = newSub;
        screenDelay = 0;
    }

    /**
     * Sets both progress and maxProgress to percent of 550, so 40 gives 220 and 0 gives 0; percent
     * 0 also resets progressStep.
     */
    public static void setProgress(int percent) {
        if (percent == 0) {
            progressStep = 0;
        }
        if (percent == 0) {
            progress = 0;
        } else if (percent == 100) {
            progress = 550;
        }
        maxProgress = ((percent * 550) / 100);
        progress = maxProgress;
    }

    /**
     * Draws a white frame and a blue fill of (width - 20) * progress / maxProgress pixels, then
     * steps progress toward maxProgress; width 240, progress 275 and maxProgress 550 give 110
     * pixels. maxProgress must be non-zero.
     */
    private void drawLoadingBar(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(0xffffff);
        graphics.fillRect(8, (height / 2) - 7, width - 16, 14);
        graphics.setColor(0x352ebe);
        graphics.fillRect(10, (height / 2) - 5, ((width - 20) * progress) / maxProgress, 10);
        if (progress < maxProgress) {
            progress++;
        }
    }

    /**
     * Disposes any old screen, reads the chosen track's .level and .cfg resources, builds layout
     * params from picked entities and paths from track indices, then creates the LevelMap and
     * LevelScreen.
     */
    private void loadLevel() {
        TrackEntry entry;
        int levelNumber;
        byte[] levelBytes;
        byte[] cfgBytes;

        if (screen != null) {
            screen.dispose();
            screen = null;
            level = null;
            System.gc();
        }

        // Outside career mode, the track and level number come from a SlotRecord; in career mode,
        // from the TrackEntry and its length.
        if (!settings.careerMode) {
            SlotRecord record = new SlotRecord(settings.trackId);
            entry = new TrackEntry(record.trackId);
            levelNumber = record.order;
        } else {
            entry = new TrackEntry(settings.trackId);
            levelNumber = entry.length;
        }

        levelBytes = Resources.load(new StringBuffer().append("/").append(entry.name).append(".level").toString());
        Blob levelBlob = new Blob(levelBytes);

        cfgBytes = Resources.load(new StringBuffer().append("/").append(entry.name).append(".cfg").toString());
        Blob cfgBlob = new Blob(cfgBytes);

        Cache.clear();
        Entity[] entities = Entity.all();
        int[] indices;
        int[] params;

        if (levelIndices != null) {
            indices = levelIndices;
            // Two header values, then three per index: group, column and row.
            params = new int[2 + levelIndices.length * 3];
        } else {
            indices = new int[5];
            params = new int[2 + indices.length * 3];

            // Five slots avg apart from a random offset, with offset 0 raised to 1 because indices
            // are 1-based: 23 entities give avg 4 and, for offset 0, indices 1, 5, 9, 13, 17. avg
            // is 0 with fewer than five entities.
            int avg = entities.length / indices.length;
            int offset = Rand.nextInt(avg);

            trackIndices = new int[indices.length + 1];

            for (int j = 0; j < indices.length; j++) {
                if (j == 0 && offset == 0) {
                    offset++;
                }
                indices[j] = j * avg + offset;
                trackIndices[j] = Rand.nextInt(3) + 1 << 8;
            }
        }

        params[0] = 0;
        params[1] = 0;
        // Numbers below 1000 go in params[0], others in params[1]; the other slot stays 0.
        if (levelNumber < 1000) {
            params[0] = levelNumber;
        } else {
            params[1] = levelNumber;
        }

        // packed as group << 8 | row << 4 | column
        int[] temp = new int[indices.length];

        int i;
        // Data "80,120" in group 2 gives row (120 - 50) / 10 + 1 = 8 and column 4, packed as 512 +
        // 128 + 4 = 644. Coordinates from 50 to 199 keep each part within 4 bits.
        for (i = 0; i < indices.length; i++) {
            String[] parts = Strings.split(entities[indices[i] - 1].data, ',');
            temp[i] = (entities[indices[i] - 1].group << 8)
                    + ((((Integer.parseInt(parts[1]) - 50) / 10) + 1) << 4)
                    + (((Integer.parseInt(parts[0]) - 50) / 10) + 1);
        }

        // Sorts by column (low 4 bits), largest first, moving each next entry back by adjacent
        // swaps: columns 2, 5, 3 become 5, 3, 2.
        for (int j = 0; j < indices.length - 1; j++) {
            for (int k = j; k >= 0; k--) {
                if ((temp[k] & 15) < (temp[k + 1] & 15)) {
                    int tmp = temp[k];
                    temp[k] = temp[k + 1];
                    temp[k + 1] = tmp;
                }
            }
        }

        // Unpacks each value into group, column from the low nibble, and row from bits 4 to 7.
        for (i = 0; i < temp.length; i++) {
            params[2 + (i * 3) + 0] = temp[i] >> 8;
            params[2 + (i * 3) + 1] = temp[i] & 15;
            params[2 + (i * 3) + 2] = (temp[i] & 240) >> 4;
        }

        // Adds 1 to the column and row of one randomly chosen entry.
        if (indices.length > 0) {
            i = Rand.nextInt(indices.length - 1);
            params[2 + (i * 3) + 1]++;
            params[2 + (i * 3) + 2]++;
        }

        Entity.clearCache();
        System.gc();

        // paths[0] comes from lastLevelIndex and the rest from trackIndices, each using the value
        // shifted right by 8.
        String[] paths = new String[indices.length + 1];

        TrackIndex track = new TrackIndex(lastLevelIndex >> 8);
        paths[0] = new StringBuffer().append("/").append(track.name).toString();

        for (i = 1; i < paths.length; i++) {
            track = new TrackIndex(trackIndices[i - 1] >> 8);
            paths[i] = new StringBuffer().append("/").append(track.name).toString();
        }

        level = new LevelMap(levelBlob, cfgBlob, paths, true);
        level.layout = params;
        LevelMap.flags[2] = (byte) (settings.fastMode ? 1 : 0);

        screen = new LevelScreen(Config.url);
        Resources.release();
        // Audio stays muted unless fastMode is set.
        Audio.setMuted(!settings.fastMode);
    }

    /**
     * Releasing the game and setting it null makes render run the loading bar and update rebuild
     * the game. setProgress(0) zeroes maxProgress, so it is set to 550 before any bar draw divides
     * by it.
     */
    public void startLevel() {
        if (game != null) {
            lastLevelIndex = game.trackIndex;
            game.release();
            game = null;
        }
        System.gc();

        loadingTicks = 0;
        setProgress(loadingTicks);
        maxProgress = 550;

        loadLevel();

        splashImage = null;
        backgroundImage = null;
        loadingStep = 0;
    }

    /**
     * screen.prepare is called at 10, 20 and so on up to 100; loadLevel has set screen before
     * render gets here.
     */
    private void advanceLoading() {
        if (loadingStep < 100) {
            loadingStep += 10;
            screen.prepare(level, loadingStep, getWidth(), getHeight());
        }
    }

    /**
     * Sets LevelScreen.skipIntro only when debugMode is already true.
     */
    public static void enableDebug() {
        if (debugMode) {
            LevelScreen.skipIntro = true;
        }
    }
}
