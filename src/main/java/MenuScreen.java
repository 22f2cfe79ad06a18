/*
 * Draws and drives a phone game's menus: the main menu line, a two-step list flow (a first list,
 * then a car list with stat bars), scrolling text pages, a race results table and a small modal
 * dialog. Static layout is painted once into the off-screen backImage through backGfx whenever
 * redrawTitle is set, and later frames blit that image and draw only the moving parts over it. Key
 * handlers change GameCanvas screen, mode and scrnCount values and set redrawTitle so the next
 * render call rebuilds. The list flow steps scrnCount through 20110, 20111, 20120 and 20121:
 * renderSelection runs the setup steps and handleSelectionKey moves between lists. Unlock bitmasks
 * are kept as decimal text through RecordStorage so they survive restarts.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen
{
  /**
   * Layout math scales constants laid out for a 240 by 320 screen, so 5 * SCREEN_WIDTH / 240 is 5
   * pixels at width 240 and 7 at width 360 (7.5 truncated); H_WIDTH is the horizontal centre used
   * by the dialog.
   */
  int SCREEN_WIDTH, SCREEN_HEIGHT, H_WIDTH;
  /**
   * Status strings that flushDialogText hands to GameCanvas.setStatus each time a background is
   * built or renderBackground runs; being static, they are shared by every instance.
   */
  static String titleStr = "", subtitleStr = "";
  public static final String[] languages =
  {
    "ENGLISH", "FRANÇAIS", "DEUTSCH",
    "ITALIANO", "ESPAÑOL", "PORTUGUÊS"
  };
  /**
   * The list currently being cycled; its length is the modulus in moveSelection and sets how many
   * carousel blocks and fade counters exist. It is null before the first main menu key or frame
   * and is set back to null when the first list is left.
   */
  String[] optionLabels;
  /**
   * Horizontal offset of the main menu label animation; render moves it 5 pixels toward zero per
   * frame and snaps it to 0 near the end.
   */
  int slideX;
  BitmapFont myFont,
  headerFont;
  int fontHeight;
  Image backImage;
  Graphics backGfx;
  /**
   * When true, the next render method repaints backImage from scratch and clears the flag; every
   * screen change sets it so stale layouts are not shown.
   */
  boolean redrawTitle = true;
  /**
   * Indices into area; slot i is read from the resource "/i.png", with slot 0 loaded and dropped
   * inside renderBackground and slots 1 to 3 loaded by renderSelection.
   */
  final int AREA_BACKGROUND = 0;
  final int AREA_UNAVAILABLE = 1;
  final int AREA_WORKSHOP = 2;
  final int AREA_STATS = 3;
  Image[] area;
  /**
   * Height of the header band, header font height plus 2; most layouts start a few scaled pixels
   * below it, and footerY keeps 12 pixels free at the bottom.
   */
  int headerY;
  int footerY;
  /**
   * Index into optionLabels and, in the lists, also the bit tested in the unlock masks and the row
   * read from menu_text, detail_text, carNames, carKeys and carData.
   */
  int selected = 0;
  /**
   * One-based choice from the first list, kept while the car list replaces selected.
   */
  private int savedSelection;
  private GameCanvas engine;
  /**
   * True while a confirmation prompt is shown; handleKey and handleTextKey then react only to the
   * prompt keys and the render methods draw the prompt bar.
   */
  boolean options = false;
  public static int currentLevel;
  public static BitmapFont sharedFont;
  /**
   * Four shades for an unselected carousel block, in the order drawColorBlock uses: outer top,
   * outer bottom, inner top, inner bottom.
   */
  static int[] greyColors =
  {
    0x414141, 0x383838, 0x454545, 0x363636
  };
  /**
   * Built once by the first drawCarousel call and shared by every instance: row i holds the four
   * greyColors mixed i percent toward redColors, for i from 0 to 49.
   */
  static int[][] blendedColors;
  static int[] redColors =
  {
    0xcb000b, 0xa10000, 0xb00005, 0x900003
  };
  /**
   * Per-item fade counters from 50 down to 0; a non-zero value makes drawCarousel paint that block
   * with a partly red row of blendedColors. Setting it to null makes drawCarousel rebuild it for
   * the next list.
   */
  int[] fadingColor = null;
  /**
   * Image of the car at selected, loaded from "/c<n>.png"; renderStats reads its height, so it has
   * to be loaded before the car list is built.
   */
  Image carPreview = null;
  BitmapFont dialogFont;
  String[] labels;
  String[] options_Msg;
  /**
   * Dialog state: option_result is -3 while a dialog waits, -2 once a handler has taken the
   * result, and otherwise the chosen option index.
   */
  boolean dialogOpen = false;
  int option_select;
  int option_result;
  /**
   * Frame counter stepped by drawScrollingText; it restarts at -20 on each selection change and
   * whenever it passes the height it is given.
   */
  private int delayTime = 0;
  /**
   * Unlock bitmasks where bit n set means list entry n can be picked; these start with the low 28
   * bits set and loadUnlocks replaces them with stored values.
   */
  static int unlockedCars = 0xfffffff;
  static int unlockedLoc = 0xfffffff;
  /**
   * Text and data tables indexed by selected; carData[selected] holds three stat values on a 0 to
   * 100 scale that renderStats turns into bar lengths.
   */
  public static String[][] menu_text;
  public static String[][] detail_text;
  public static String[] trackKeys;
  public static String[] carNames;
  public static int[][] carData;
  public static String[] carKeys;
  /**
   * Starts empty; handleKey and render copy this reference into optionLabels when the main menu
   * first appears.
   */
  public static String[] mainMenuItems = new String[0];
  public static String demoTitle;
  public static String[] languageStrings;
  public String[] activeList;
  public static String[] helpText;
  /**
   * render reads entries 0 and 1 whenever demoUrl is set, so it needs at least two entries by
   * then.
   */
  public static String[] subtitleLines = new String[0];
  /**
   * Built when the class initialises, from the MIDlet-Version property read through
   * GameCanvas.midlet, so that field must already hold the running MIDlet; a missing property
   * gives "Version null".
   */
  public static final String VERSION_STR = "Version " +
                                           GameCanvas.midlet.getAppProperty
      ( "MIDlet-Version" );
  /**
   * Credits shown on screen 12; renderTextScreen draws each entry as its own row, four rows per
   * page, so each entry is sized to fit one row.
   */
  public static String[] about_text =
  {
    "Northwind Games", VERSION_STR,
    "©2007 Northwind Games. ",
    "All rights reserved. ",
    "'Northwind' and the ", "Northwind logo are ", "trademarks of Northwind ", "Games. Terms of ",
    "Use at www.northwind.example.",
    "©2007 ", "Brightforge ", "Interactive ", "Studios Ltd. ",
    "('Brightforge').",
    " All rights reserved. ",
    "'Brightforge'®is ", "a registered ", "trademark owned ", "by Brightforge. ",
    "'Race Driver'(TM), ",
    "'Race Driver: Grid'(TM),", " 'Grid'(TM) and the ", "Brightforge logo are ",
    "trademarks of ", "Brightforge. ",
    "'Aston Martin Racing' ", "is a trade mark ", "used under license ",
    "from Aston Martin ", "Lagonda Limited'. ",
    "'Trademarks, design ", "patents and copyright ", "are used with the ",
    "approval of the ", "owner Audi AG'. ",
    "'BF Goodrich®Tires ", "Trademarks are used ", "under license from ",
    "Michelin Group of ", "Companies'. ",
    "'CASTROL and the ", "CASTROL logo are ", "trade marks of ",
    "Castrol Limited, ", "used under licence'. ",
    "'CHAMPION, FERODO ", "and MOOG are ", "trademarks and are ",
    "reproduced with the ", "permission of the ", "Federal-Mogul ",
    "Corporation'. ",
    "'Ford Oval and ", "nameplates are ", "registered trademarks ", "owned and ",
    "licensed by Ford ", "Motor Company. ", "Manufactured by ", "Brightforge. ",
    "www.ford.com'. ",
    "'Honda Official ", "Licensed Product'. ", "'Manufactured under ",
    "license from NISSAN ", "MOTOR CO., LTD'.",
    " 'RECARO is used ", "by way of license ", "received from RECARO ",
    "GmbH & Co. KG, ", "Kirchheim/Teck, ",
    "Federal republic ", "Germany'.",
    " 'Saleen®S7R(TM),", " all its vehicle ", "model names and ",
    "their designs are ", "registered trademarks ", "of Saleen, Inc.",
    " used under license ", "to Brightforge ", "Interactive Studios'. ",
    "All other copyrights ", "or trademarks are ", "the property of ",
    "their respective ", "owners and are ", "being used under ",
    "license. ", "This game is ", "NOT licensed by ", "or associated with ",
    "the FIA or any ", "related company.",
    " Unauthorized copying,", " adaptation, rental, ", "lending, re-sale,",
    " arcade use, charging", " for use, broadcast, ", "cable transmission, ",
    "public performance,",
    " distribution or ", "extraction of this ", "product or any ", "trademark or ",
    "copyright work that ",
    "forms part of this ", "product is prohibited.", " Developed and ",
    "published by Northwind ",
    "Games under license ", "from Brightforge."
  };
  public static String[] upsellText;
  public static String[] demoText;
  /**
   * First row of activeList shown on a text page; handleTextKey keeps it between 0 and length
   * minus 4.
   */
  int scrollIndex;
  /**
   * Parallel arrays of the scroll items set by setScrollItems: text, left edge, top, clip width,
   * and in scrollingTextX2 the current offset of each text inside its clip.
   */
  public int[] scrollingTextX2;
  public String[] scrollingTexts;
  public int[] scrollingTextX;
  public int[] scrollingTextY;
  public int[] scrollingTextW;
  public BitmapFont scrollingTextFont;
  public int scrollingTextColor;

  /**
   * Loads a small and a large bitmap font, publishes the small one through sharedFont for the
   * static drawTitleLines, and makes the full-screen backImage that every screen builds its layout
   * into.
   */
  MenuScreen( GameCanvas engine, int screenWidth, int screenHeight )
  {
    this.engine = engine;
    this.SCREEN_WIDTH = screenWidth;
    this.SCREEN_HEIGHT = screenHeight;
    this.H_WIDTH = SCREEN_WIDTH / 2;
    myFont = BitmapFont.load( null, 9 );
    sharedFont = myFont;
    fontHeight = myFont.getHeight();
    headerFont = BitmapFont.load( null, 17 );
    headerY = headerFont.getHeight() + 2;
    footerY = 12;
    Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL );
    this.area = new Image[ 6 ];
    if( backImage == null )
    {
      // Filled black so the first blit before any layout is built shows an empty screen.
      backImage = Image.createImage( SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx = backImage.getGraphics();
      backGfx.setColor( 0x0 );
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    }
  }

  /**
   * Main menu keys. The confirm codes -21 and -20 act on selected: 0 opens the demo text on screen
   * 5, 1 starts the list flow (screen 2, mode 0xc9), 2 opens help on screen 5, 3 the credits on
   * screen 12, and 4 to 6 open upsell or demo pages according to which URLs are set.
   */
  final void handleKey( int keyCode )
  {
    // While scrnVal is 0 the first key advances it and fills the labels, and it is still handled
    // below.
    switch( GameCanvas.scrnVal )
    {
      case 0:
        GameCanvas.scrnVal++;
        slideX = 0;
        if( optionLabels == null )
        {
          optionLabels = mainMenuItems;
          redrawTitle = true;
        }
    }
    // While a confirmation is up, only it reacts to keys. -22 dismisses it, and the two confirm
    // keys set GameCanvas.FINISHED.
    if( options )
    {
      switch( keyCode )
      {
        case -22:
        {
          GameCanvas.setStatus( GameCanvas.labels[ 6 ], " " );
          options = false;
          break;
        }
        case -21:
        case -20:
        {
          GameCanvas.FINISHED = true;
          return;
        }
      }
      return;
    }
    switch( keyCode )
    {
      case -21:
      case -20:
        switch( selected )
        {
          case 0:
            // Each page opening resets scrollIndex and sets redrawTitle so renderTextScreen
            // rebuilds the page from its first row.
            activeList = demoText;
            redrawTitle = true;
            scrollIndex = 0;
            GameCanvas.setScreen( 5 );
            break;
          case 1:
            GameCanvas.setScreen( 2 );
            GameCanvas.setSubMode( 0xc9 );
            break;
          case 2:
            activeList = helpText;
            GameCanvas.setScreen( 5 );
            redrawTitle = true;
            scrollIndex = 0;
            break;
          case 3: // credits
            activeList = about_text;
            GameCanvas.setScreen( 12 );
            scrollIndex = 0;
            redrawTitle = true;
            break;
          case 4:
            // Both alternatives need upsellUrl, so any upsellUrl opens the upsell page on screen
            // 13 whatever demoUrl holds; the else branch therefore handles only the case with no
            // upsellUrl.
            if( GameCanvas.upsellUrl != null && GameCanvas.demoUrl == null ||
                GameCanvas.upsellUrl != null && GameCanvas.demoUrl != null )
            {
              activeList = upsellText;
              GameCanvas.setScreen( 13 );
              redrawTitle = true;
              scrollIndex = 0;
            }
            else if( GameCanvas.demoUrl != null && GameCanvas.upsellUrl == null ||
                     GameCanvas.demoUrl == null && GameCanvas.upsellUrl == null )
            {
              // With no upsell: a demoUrl whose demoSupported and demoMode are both "2" raises a
              // prompt with labels 9 and 8; any other flags go straight to page 14; no demoUrl
              // raises a prompt with labels 3 and 5.
              if( GameCanvas.demoUrl != null )
              {
                if( GameCanvas.demoSupported.equals( "2" ) &&
                    GameCanvas.demoMode.equals( "2" ) )
                {
                  GameCanvas.setStatus( GameCanvas.labels[ 9 ],
                                      GameCanvas.labels[ 8 ] );
                  options = true;
                }
                else
                {
                  GameCanvas.setStatus( GameCanvas.labels[ 8 ], " " );
                  activeList = demoText;
                  GameCanvas.setScreen( 14 );
                  redrawTitle = true;
                  scrollIndex = 0;
                }
              }
              else
              {
                GameCanvas.setStatus( GameCanvas.labels[ 3 ],
                                     GameCanvas.labels[ 5 ] );
                options = true;
              }
            }
            break;
          case 5:
            // With only a demoUrl, page 14 opens at once; with both URLs the two flags are checked
            // as in item 4; with no demoUrl the prompt with labels 3 and 5 opens.
            if( GameCanvas.demoUrl != null && GameCanvas.upsellUrl == null )
            {
              activeList = demoText;
              GameCanvas.setScreen( 14 );
              redrawTitle = true;
              scrollIndex = 0;
            }
            else if( GameCanvas.demoUrl != null )
            {
              if( GameCanvas.demoSupported.equals( "2" ) &&
                  GameCanvas.demoMode.equals( "2" ) )
              {
                GameCanvas.setStatus( GameCanvas.labels[ 9 ],
                                    GameCanvas.labels[ 8 ] );
                options = true;
              }
              else
              {
                GameCanvas.setStatus( GameCanvas.labels[ 8 ], " " );
                activeList = demoText;
                GameCanvas.setScreen( 14 );
                redrawTitle = true;
                scrollIndex = 0;
              }
            }
            else
            {
              GameCanvas.setStatus( GameCanvas.labels[ 3 ],
                                  GameCanvas.labels[ 5 ] );
              options = true;
            }
            break;
          case 6:
            // Any demoUrl opens page 14 with demoText; with no demoUrl the prompt with labels 3
            // and 5 opens.
            if( GameCanvas.demoUrl != null && GameCanvas.upsellUrl == null ||
                GameCanvas.demoUrl != null && GameCanvas.upsellUrl != null )
            {
              activeList = demoText;
              GameCanvas.setScreen( 14 );
              redrawTitle = true;
              scrollIndex = 0;
            }
            else if( GameCanvas.demoUrl != null )
            {
              if( GameCanvas.demoSupported.equals( "2" ) &&
                  GameCanvas.demoMode.equals( "2" ) )
              {
                GameCanvas.setStatus( GameCanvas.labels[ 9 ],
                                     GameCanvas.labels[ 8 ] );
                options = true;
              }
              else
              {
                GameCanvas.setStatus( GameCanvas.labels[ 8 ], " " );
                activeList = demoText;
                GameCanvas.setScreen( 14 );
                redrawTitle = true;
                scrollIndex = 0;
              }
            }
            else
            {
              GameCanvas.setStatus( GameCanvas.labels[ 3 ],
                                      GameCanvas.labels[ 5 ] );
              options = true;
            }
            break;
        }
    }
    // Reached after the confirm branch as well; moveSelection ignores the confirm codes, so only
    // navigation keys change the selection here.
    moveSelection( keyCode );
  }

  /**
   * Main menu frame. While scrnVal is 0 it sets up the labels, clears the status strings and picks
   * the first item each frame: 1 when demoMode is not "1" or demoUrl is null, otherwise 0. It then
   * draws the background, the demo title lines, the current label near 263/320 of the height, and
   * the prompt bar when options is set.
   */
  final void render( Graphics g )
  {
    switch( GameCanvas.scrnVal )
    {
      case 0:
        slideX = 0;
        if( optionLabels == null )
        {
          optionLabels = mainMenuItems;
          redrawTitle = true;
        }
        setDialogText( GameCanvas.labels[ 6 ], "" );
        boolean noButton = false;
        if( !GameCanvas.demoMode.equals( "1" ) ||
            GameCanvas.demoUrl == null )
        {
          noButton = true;
        }
        selected = noButton ? 1 : 0;
    }
    renderBackground( g );
    headerFont.setColor( 0xffae29 );
    g.setColor( 0xffae29 );
    if( GameCanvas.demoUrl != null )
    {
      g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      g.setColor( 0xffae29 );
      // On a 320-high screen the title sits at y 160 - 30 - 14 = 116, and the two subtitle lines
      // follow one and two font heights lower, pulled up by 20 and 23 pixels.
      g.drawString(
        demoTitle, SCREEN_WIDTH / 2,
        SCREEN_HEIGHT / 2 - 30 * SCREEN_HEIGHT / 320 -
        14, Graphics.TOP | Graphics.HCENTER );
      Font f3 = g.getFont();
      g.drawString(
        subtitleLines[ 0 ], SCREEN_WIDTH / 2,
        SCREEN_HEIGHT / 2 - 30 * SCREEN_HEIGHT / 320 + f3.getHeight() + 2 -
        20, Graphics.TOP | Graphics.HCENTER );
      g.drawString(
        subtitleLines[ 1 ], SCREEN_WIDTH / 2,
        SCREEN_HEIGHT / 2 - 30 * SCREEN_HEIGHT / 320 + f3.getHeight() * 2 + 2 -
        23, Graphics.TOP | Graphics.HCENTER );
    }
    // A positive slideX draws the previous label (wrapping from item 0 to the last) and shrinks by
    // 5 per frame; a negative one draws the next label (wrapping from the last to 0) and grows by
    // 5. Example: 12 goes to 7, then 2, then -3, which snaps to 0 and draws only the centred
    // label.
    if( slideX == 0 )
    {
      if( !options )
        g.drawString( optionLabels[ selected ], SCREEN_WIDTH / 2,
                      263 * SCREEN_HEIGHT / 320 - 5, Graphics.TOP |
                      Graphics.HCENTER );
    }
    else
    {
      if( slideX > 0 )
      {
        slideX -= 5;
        if( slideX < 0 )
        {
          slideX = 0;
          g.drawString( optionLabels[ selected ], SCREEN_WIDTH / 2,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
          return;
        }
        if( selected == 0 )
        {
          g.drawString( optionLabels[ optionLabels.length - 1 ],
                        slideX - 30,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
        }
        else
        {
          g.drawString( optionLabels[ selected - 1 ],
                        slideX - 30,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
        }
      }
      else if( slideX < 0 )
      {
        slideX += 5;
        // Snaps once the offset is above -25: -40 goes to -35, -30, -25 and then -20, which ends
        // the slide.
        if( slideX > -25 )
        {
          slideX = 0;
          g.drawString( optionLabels[ selected ], SCREEN_WIDTH / 2,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
          return;
        }
        if( selected == optionLabels.length - 1 )
        {
          g.drawString( optionLabels[ 0 ],
                        ( SCREEN_WIDTH / 2 + 30 ) * 2 + slideX,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
        }
        else
        {
          g.drawString( optionLabels[ selected + 1 ],
                        ( SCREEN_WIDTH / 2 + 30 ) * 2 + slideX,
                        263 * SCREEN_HEIGHT / 320, Graphics.TOP |
                        Graphics.HCENTER );
        }
      }
      // The current label rides along with the slide, 30 pixels right of centre plus slideX.
      g.drawString( optionLabels[ selected ], SCREEN_WIDTH / 2 + 30 + slideX,
                    263 * SCREEN_HEIGHT / 320, Graphics.TOP | Graphics.HCENTER );
    }
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    // Prompt bar: an orange band one system font height tall that ends at the screen middle, with
    // languageStrings[17] when a demoUrl exists and languageStrings[13] otherwise; the colour is
    // left black for later drawing.
    if( options )
    {
      Font f2 = g.getFont();
      int dy = f2.getHeight();
      g.setColor( 0xffae29 );
      g.fillRect( 0, SCREEN_HEIGHT / 2 - dy, SCREEN_WIDTH, dy );
      g.setColor( 0xffffff );
      if( GameCanvas.demoUrl != null )
      {
        g.drawString( languageStrings[ 17 ], 2, SCREEN_HEIGHT / 2 - dy,
                       Graphics.TOP | Graphics.LEFT );
        g.setColor( 0x0 );
        return;
      }
      g.drawString( languageStrings[ 13 ], 2, SCREEN_HEIGHT / 2 - dy,
                   Graphics.TOP | Graphics.LEFT );
      g.setColor( 0x0 );
    }
  }

  /**
   * Keys for the list flow under mode 0xc9, state 20111 being the first list and 20121 the car
   * list. A dialogKeyResult above -1 means a dialog was just confirmed; option_result is then set
   * to -2 so the same result is not acted on twice.
   */
  final void handleSelectionKey( int keyCode )
  {
    switch( GameCanvas.scrnMode )
    {
      case 0xc9:
        switch( GameCanvas.scrnCount )
        {
          case 20111:
            if( dialogKeyResult( keyCode ) > -1 )
            {
              option_result = -2;
              return;
            }
            // dialogOpen is true while a dialog is showing; other keys are ignored until it
            // closes.
            if( !dialogOpen )
            {
              switch( keyCode )
              {
                case -22:
                  GameCanvas.setScreen( 10 );
                  optionLabels = null;
                  fadingColor = null;
                  return;
                case -21:
                case -20:
                  // Bit selected of unlockedCars decides: with a mask of 0x3 and selected 2, 0x3 &
                  // 4 is 0, so the locked dialog opens instead of moving on.
                  if( ( unlockedCars & 1 << selected ) > 0 )
                  {
                    // Moving to 20120 lets the next renderSelection frame set up the car list;
                    // fadingColor is cleared because the new list has its own length.
                    GameCanvas.scrnCount = 20120;
                    fadingColor = null;
                    // Stored 1-based. The second list reads it back as trackKeys[savedSelection - 1]
                    // and as currentLevel.
                    savedSelection = selected + 1;
                    return;
                  }
                  // Locked entry: a one-option dialog whose text joins languageStrings 15 and 1
                  // and whose only button is languageStrings[2].
                  openDialog( new String[]
                              {
                                languageStrings[ 15 ], languageStrings[ 1 ]
                              }, new String[]
                              {
                                languageStrings[ 2 ]
                              }, myFont );
                  return;
                default:
                  moveSelection( keyCode );
                  return;
              }
            }
            return;
          case 20121:
            if( dialogKeyResult( keyCode ) > -1 )
            {
              option_result = -2;
              if( option_select == 0 )
              {
                return;
              }
              return;
            }
            if( dialogOpen )
            {
              return;
            }
            switch( keyCode )
            {
              case -22:
                // 20110 makes renderSelection reload the unlocks and rebuild the first list; the
                // preview is dropped so the next car list loads a fresh one.
                GameCanvas.scrnCount = 20110;
                fadingColor = null;
                carPreview = null;
                return;
              case -21:
              case -20:
                // Starting a race sets screen 7 with scrnVal 2, takes the track from the one-based
                // first choice and the car from the current index, and clears every status string.
                // Example: first list item 0 gives savedSelection 1, trackKeys[0] and currentLevel
                // 1.
                if( ( unlockedLoc & 1 << selected ) > 0 )
                {
                  GameCanvas.setScreen( 7 );
                  GameCanvas.scrnVal = 2;
                  GameCanvas.track3d = trackKeys[ savedSelection - 1 ];
                  GameCanvas.car3d = carKeys[ selected ];
                  currentLevel = savedSelection;
                  setDialogText( " ", " " );
                  GameCanvas.setState( ( byte ) 1, ( byte ) 0 );
                  carPreview = null;
                  GameCanvas.setStatus( " ", " " );
                  titleStr = null;
                  subtitleStr = null;
                  return;
                }
                openDialog( new String[]
                            {
                              languageStrings[ 0 ], languageStrings[ 1 ]
                            }, new String[]
                            {
                              languageStrings[ 2 ]
                            }, myFont );
                return;
              default:
                moveSelection( keyCode );
                return;
            }
          default:
            // Any other scrnCount restarts at the first list.
            GameCanvas.scrnCount = 20110;
            return;
        }
      default:
        break;
    }
  }

  /**
   * Keys on the text pages: -22 backs out, the confirm codes drive the demo prompt on screen 14,
   * and -6 and -1 scroll one row down and up while no prompt is shown.
   */
  public final void handleTextKey( int keyCode )
  {
    switch( keyCode )
    {
      // -22 first dismisses a confirmation; otherwise it returns to screen 10.
      case -22:
        if( options )
        {
          options = false;
          GameCanvas.setStatus( GameCanvas.labels[ 8 ], GameCanvas.labels[ 2 ] );
          return;
        }
        GameCanvas.setScreen( 10 );
        redrawTitle = true;
        return;
      case -21:
      case -20:
        // Only screen 14 reacts: the first confirm shows the prompt, and the second sets
        // GameCanvas.FINISHED.
        if( GameCanvas.scrn == 14 )
        {
          if( options )
          {
            GameCanvas.FINISHED = true;
            return;
          }
          options = true;
          GameCanvas.setStatus( GameCanvas.labels[ 3 ], GameCanvas.labels[ 5 ] );
        }
        break;
      case -6:
        if( !options )
        {
          scrollIndex++;
          // keep the last page of four rows on screen
          if( scrollIndex + 4 > activeList.length )
          {
            scrollIndex--;
            return;
          }
        }
        break;
      case -1:
        if( !options )
        {
          // Clamps at the first row; a press at 0 leaves scrollIndex at 0.
          scrollIndex--;
          if( scrollIndex < 0 )
          {
            scrollIndex = 0;
            return;
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Frame of the list flow. Slots 1 to 3 of area are loaded when slot 1 is empty, and a failed
   * load leaves that slot null. The scrnCount switch then runs the setup steps and draws the first
   * list with renderMenu or the car list with renderStats, each followed by renderDialog.
   */
  final void renderSelection( Graphics g )
  {
    if( area[ AREA_UNAVAILABLE ] == null )
    {
      for( int i = AREA_UNAVAILABLE; i <= AREA_STATS; i++ )
        try
        {
          area[ i ] =
              Image.createImage( "/" + i + ".png" );
        }
        catch( Exception e )
        {
        }
    }
    switch( GameCanvas.scrnMode )
    {
      case 0xc9:
        switch( GameCanvas.scrnCount )
        {
          case 20110:
            loadUnlocks();
            // scrnCount advances before drawing, so the setup here runs once per entry to the list.
            GameCanvas.scrnCount++;
            setDialogText( GameCanvas.labels[ 6 ],
                          GameCanvas.labels[ 1 ] );
            // The first list's labels are a fresh array of nulls; only its length,
            // menu_text.length, is used for the carousel and the selection modulus.
            optionLabels = new String[ menu_text.length ];
            redrawTitle = true;
            // -2 means no dialog result is waiting.
            option_result = -2;
            break;
          case 20111:
            break;
          case 20120:
            GameCanvas.scrnCount++;
            setDialogText( GameCanvas.labels[ 6 ],
                          GameCanvas.labels[ 1 ] );
            optionLabels = carNames;
            redrawTitle = true;
            // The preview is loaded before renderStats runs, because building the car list reads
            // the preview's height.
            loadCarPreview();
            // fall through
          case 20121:
            // On the setup frame redrawTitle is true, so renderStats only builds the background
            // and sets the scroll items; the car list appears on the next frame.
            renderStats( g );
            renderDialog( g );
            return;
          default:
            // An unknown scrnCount blanks the screen and restarts the flow at the first list.
            g.setColor( 0x0 );
            g.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
            GameCanvas.scrnCount = 20110;
            return;
        }
        // Both 20110 and 20111 end here; after the setup step redrawTitle is true, so renderMenu
        // builds its background on that frame.
        renderMenu( g );
        renderDialog( g );
        return;
      default:
        // The frame that sets scrnMode draws nothing.
        GameCanvas.scrnMode = 0xc9;
        return;
    }
  }

  // DIALOG FUNCTIONS

  final void setDialogText( String title, String subtitle )
  {
    // selected is reset as well, so each list or screen that calls this starts at its first entry.
    titleStr = title;
    subtitleStr = subtitle;
    selected = 0;
  }

  final void flushDialogText( Graphics g )
  {
    // The Graphics argument is not drawn on; the strings go to GameCanvas.setStatus, which shows
    // them.
    GameCanvas.setStatus( titleStr, subtitleStr );
  }

  public static final void drawTitleLines( String title, String text,
                                          Graphics g )
  {
    // Both lines sit one font height above y 116, and null or empty strings are skipped, with the
    // title at x 3 and the text at x 126.
    sharedFont.setColor( 0xffffff );
    // sharedFont is set by the constructor, so this static method needs a MenuScreen to have been
    // made first.
    if( title != null && title.length() > 0 )
      sharedFont.drawString( 3, 116 - sharedFont.getHeight(), title, g, Graphics.LEFT );
    if( text != null && text.length() > 0 )
      sharedFont.drawString( 126, 116 - sharedFont.getHeight(), text, g, Graphics.RIGHT );
  }

  // MAIN MENU FUNCTIONS

  final void moveSelection( int keyCode )
  {
    // Both directions wrap with a modulus: with 7 labels, next from 6 gives (6 + 1) % 7 = 0 and
    // previous from 0 gives (0 - 1 + 7) % 7 = 6.
    switch( keyCode )
    {
      case -5:
      case 54: // next
        selected = ( selected + 1 ) % optionLabels.length;
        // On screen 10 in state 2 item 0 is skipped when there is no demo entry: going forward
        // onto 0 moves to 1, and going back onto 0 moves to the last item.
        if( GameCanvas.state == 2 && GameCanvas.scrn == 10 )
        {
          boolean noButton = false;
          if( !GameCanvas.demoMode.equals( "1" ) ||
              GameCanvas.demoUrl == null )
          {
            noButton = true;
          }
          if( noButton && selected == 0 )
          {
            selected = 1;
          }
        }
        slideX = 0;
        // resetFade runs after selected changes, so it marks the newly selected block.
        resetFade();
        // The second list shows the new entry's car name as its last scroll item, so renderStats
        // must already have set up scrollingTexts.
        if( GameCanvas.scrnCount == 20121 )
        {
          loadCarPreview();
          scrollingTexts[ scrollingTexts.length - 1 ] = carNames[ selected ];
          scrollingTextX2[ scrollingTexts.length - 1 ] =
              scrollingTextW[ scrollingTexts.length - 1 ];
        }
        // Restarts the details text timer so the new entry's description begins from its start
        // delay.
        delayTime = -20;
        return;
      case -2:
      case 52: // previous
        selected =
            ( selected - 1 + optionLabels.length ) %
            optionLabels.length;
        if( GameCanvas.state == 2 && GameCanvas.scrn == 10 )
        {
          boolean noButton = false;
          if( !GameCanvas.demoMode.equals( "1" ) ||
              GameCanvas.demoUrl == null )
          {
            noButton = true;
          }
          if( noButton && selected == 0 )
          {
            selected = optionLabels.length - 1;
          }
        }
        slideX = 0;
        resetFade();
        if( GameCanvas.scrnCount == 20121 )
        {
          loadCarPreview();
          scrollingTexts[ scrollingTexts.length - 1 ] = carNames[ selected ];
        }
        delayTime = -20;
        break;
    }
  }

  /**
   * Marks the selected block with 50 so that, once the selection moves away, drawCarousel fades
   * that block from near red back to grey over 50 frames.
   */
  private void resetFade()
  {
    if( fadingColor != null )
    {
      fadingColor[ selected ] = 50;
    }
  }

  /**
   * Draws a dark rounded box and the workshop image split in two: the first clip shows the image's
   * left half at the left inset, and the second draws the image shifted left by half its width
   * inside a half-width clip at the right, so its right half appears there. area[AREA_WORKSHOP]
   * must be loaded.
   */
  final void drawButton( Graphics g, int x, int y, int w, int h )
  {
    g.setColor( 0x313131 );
    g.fillRoundRect( x, y, w, h, 8, 8 );
    int ex2 = area[ AREA_WORKSHOP ].getWidth() / 2;
    int ey = area[ AREA_WORKSHOP ].getHeight();
    g.setClip( x + 5 * SCREEN_WIDTH / 240, y + 2 * SCREEN_HEIGHT / 320, ex2, ey );
    g.drawImage( area[ AREA_WORKSHOP ], x + 5 * SCREEN_WIDTH / 240,
                 y + 2 * SCREEN_HEIGHT / 320,
                 Graphics.TOP | Graphics.LEFT );
    g.setClip( x + w - 5 * SCREEN_WIDTH / 240 - ex2, y + 2 * SCREEN_HEIGHT / 320, ex2,
               ey );
    g.drawImage( area[ AREA_WORKSHOP ],
                 x + w - 5 * SCREEN_WIDTH / 240 - ex2 * 2, y + 2 * SCREEN_HEIGHT / 320,
                 Graphics.TOP | Graphics.LEFT );
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
  }

  /**
   * Draws max blocks w wide with gap pixels between them, the block at c in red and the others
   * grey or fading. fadingColor is made on first use with item 0 at 50.
   */
  final void drawCarousel( Graphics g, int x, int y, int w, int h, int gap,
                          int max,
                          int c )
  {
    if( fadingColor == null )
    {
      fadingColor = new int[ optionLabels.length ];
      fadingColor[ 0 ] = 50;
    }
    int steps = 50;
    if( blendedColors == null )
    {
      blendedColors = new int[ steps ][ 4 ];
      for( int i = 0; i < steps; i++ )
      {
        blendedColors[ i ] = new int[]
        {
          blendColor( greyColors[ 0 ], redColors[ 0 ], i ),
          blendColor( greyColors[ 1 ], redColors[ 1 ], i ),
          blendColor( greyColors[ 2 ], redColors[ 2 ], i ),
          blendColor( greyColors[ 3 ], redColors[ 3 ], i )
        };
      }
    }
    for( int i = 0; i < max; i++ )
    {
      // The selected block keeps its counter untouched, so it holds the 50 set by resetFade until
      // the selection leaves.
      if( c == i )
        drawColorBlock( g, redColors, x + i * ( w + gap ), y, w, h );
      else
      {
        if( fadingColor[ i ] > 0 )
        {
          fadingColor[ i ]--;
          // The counter is lowered before indexing, so the rows used run from 49 down to 0, and
          // row 0 is plain grey.
          drawColorBlock( g, blendedColors[ fadingColor[ i ] ], x + i * ( w + gap ), y, w,
                          h );
        }
        else
          drawColorBlock( g, greyColors, x + i * ( w + gap ), y, w, h );
      }
    }
  }

  /**
   * Two half-height rectangles in the outer colours, then inner rectangles inset by one pixel, so
   * the outer colours form a one-pixel border. With h = 17, cellH is 8 and the block covers 16
   * rows.
   */
  final void drawColorBlock( Graphics g, int[] colors, int x, int y, int w, int h )
  {
    int cellH = h / 2;
    g.setColor( colors[ 0 ] );
    g.fillRect( x, y, w, cellH );
    g.setColor( colors[ 1 ] );
    g.fillRect( x, y + cellH, w, cellH );
    g.setColor( colors[ 2 ] );
    g.fillRect( x + 1, y + 1, w - 2, cellH - 1 );
    g.setColor( colors[ 3 ] );
    g.fillRect( x + 1, y + cellH, w - 2, cellH - 1 );
  }

  /**
   * Paints a horizontal gradient of two-pixel columns whose blend step is c / 2, so the colour is
   * a 50 percent mix at 100 pixels in. With window set, a dark rounded panel is drawn inset by
   * innerMargin on the top, left and bottom, three margins narrower and sh lower at its top.
   */
  final void drawStripes( Graphics g, int x, int y, int w, int h, int sh,
                         boolean window )
  {
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    int[] colors = new int[]
                   {
                   0x7a7b7e, 0xd6d7d9, 0x333333};
    int cellW = 2, rep = 2;
    int innerMargin = 5 * SCREEN_WIDTH / 240;
    for( int c = 1; c < w; c += cellW )
    {
      g.setColor( blendColor( colors[ 0 ], colors[ 1 ], c / cellW ) );
      for( int i = 0; i < rep; i++ )
        g.drawLine( c + i + x, y, c + i + x, h + y );
    }
    if( window )
    {
      g.setColor( colors[ 2 ] );
      g.fillRoundRect( innerMargin + x, innerMargin + sh + y, w -
                      innerMargin * 3, h - innerMargin * 2 - sh, 8, 8
      );
    }
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
  }

  // mixes two RGB colours, step is the percentage of color2
  final int blendColor( int color1, int color2, int step )
  {
    // Each channel is a weighted average with integer division. Example: blending 0x414141 with
    // 0xcb000b at 50 gives red (65*50 + 203*50)/100 = 134, green 32 and blue 38, that is 0x862026.
    int r = ( ( color1 >> 16 & 0xff ) * ( 100 - step ) +
              ( color2 >> 16 & 0xff ) * step ) / 100;
    int g = ( ( color1 >> 8 & 0xff ) * ( 100 - step ) + ( color2 >> 8 & 0xff ) *
             step ) / 100;
    int b = ( ( color1 >> 0 & 0xff ) * ( 100 - step ) + ( color2 >> 0 & 0xff ) *
             step ) / 100;
    return r << 16 | g << 8 | b << 0;
  }

  /**
   * Shared background for the main menu and text screens. On a redraw it loads "/0.png" into
   * backImage and drops the loaded image at once to save memory; every frame it pushes the status
   * strings and blits backImage.
   */
  final void renderBackground( Graphics g )
  {
    if( redrawTitle )
    {
      // Clearing slots 1 to 3 makes renderSelection load their images again.
      clearScrollItems();
      for( int i = AREA_UNAVAILABLE; i <= AREA_STATS; i++ )
        area[ i ] = null;
      redrawTitle = false;
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      try
      {
        area[ AREA_BACKGROUND ] = Image.createImage( "/" + AREA_BACKGROUND + ".png" );
      }
      catch( Exception e )
      {
      }
      backGfx.drawImage( area[ AREA_BACKGROUND ], 0, 0, Graphics.TOP | Graphics.LEFT );
      area[ AREA_BACKGROUND ] = null;
    }
    flushDialogText( g );
    g.drawImage( backImage, 0, 0, Graphics.TOP | Graphics.LEFT );
  }

  /**
   * First list. The band at locY is the workshop image height plus 45 scaled pixels high, and the
   * details window fills the space below it down to footerY. A redraw frame only builds backImage
   * and draws nothing to g; later frames blit it and draw the description, the carousel, the
   * details text, the entry's icon and a lock overlay. Slots 2 and 3 of area must be loaded.
   */
  final void renderMenu( Graphics g )
  {
    final int ITEM_W = 9 * SCREEN_WIDTH / 240,
              ITEM_H = 17 * SCREEN_HEIGHT / 320;
    int locY = headerY + 5 * SCREEN_HEIGHT / 320, locH;
    final int LOC_W = SCREEN_WIDTH;
    locH = area[ AREA_STATS ].getHeight() + 45 * SCREEN_HEIGHT / 320;
    final int STATS_Y = locY + locH +
                        5 * SCREEN_HEIGHT / 320;
    final int STATS_WH = SCREEN_HEIGHT - STATS_Y - footerY;
    if( redrawTitle )
    {
      clearScrollItems();
      redrawTitle = false;
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx.setColor( 0 );
      backGfx.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      drawHeader( languageStrings[ 3 ] );
      drawStripes( backGfx, 0, locY, LOC_W, locH, 0, false );
      drawButton( backGfx, 0 + 5 * SCREEN_WIDTH / 240, locY + 5 *
                  SCREEN_HEIGHT / 320,
                  LOC_W - 15 * SCREEN_WIDTH / 240, 29 * SCREEN_HEIGHT / 320 );
      drawStripes( backGfx, 0, STATS_Y, LOC_W, STATS_WH, 0, true );
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      flushDialogText( backGfx );
      delayTime = -20;
    }
    else
    {
      g.drawImage( backImage, 0, 0, Graphics.TOP | Graphics.LEFT );
      myFont.setColor( 0xffffff );
      // The description pieces are joined and wrapped into a 75 by 40 box at x 52.
      drawWrappedText( 52, locY + 20,
                             menu_text[ selected ],
                             g,
                             75,
                             40, Graphics.TOP | Graphics.LEFT );
      // MENU ITEMS
      drawCarousel( g, SCREEN_WIDTH / 2 - 12 * SCREEN_WIDTH / 240
                    * optionLabels.length /
                    2, locY + 10 *
                    SCREEN_HEIGHT / 320, ITEM_W, ITEM_H, 2, optionLabels.length, selected );
      // DETAILS WINDOW
      g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      myFont.setColor( 0xffffff );
      drawScrollingText( 0 + 10 * SCREEN_WIDTH / 240, locY + locH + 10 *
                         SCREEN_HEIGHT / 320,
                         detail_text[ selected ],
                         g,
                         LOC_W - 20 * SCREEN_WIDTH / 240,
                         STATS_WH - 15 * SCREEN_HEIGHT / 320,
                         Graphics.TOP | Graphics.LEFT );
      // ICON: the image holds six icons side by side
      final int ICON_W = area[ AREA_STATS ].getWidth() / 6;
      final int DETAIL_NUM = selected;
      int currentX2 = 10 * SCREEN_WIDTH / 240, currentY2 = headerY + area[
          AREA_WORKSHOP
          ].getHeight() + 20 * SCREEN_HEIGHT / 320;
      g.setClip( currentX2, currentY2, ICON_W,
                 area[ AREA_STATS ].getHeight() );
      // The strip image is shifted left by one icon width per index inside an icon-wide clip; with
      // 20-pixel icons and selected 3 it is drawn 60 pixels left of the clip.
      g.drawImage( area[ AREA_STATS ], currentX2 - ICON_W * DETAIL_NUM,
                   currentY2,
                   Graphics.TOP | Graphics.LEFT );
      g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      // The unavailable overlay is drawn when the selected entry's bit in unlockedCars is clear.
      if( ( unlockedCars & 1 << selected ) == 0 )
        g.drawImage( area[ AREA_UNAVAILABLE ], 20 * SCREEN_WIDTH / 240, 130 *
                     SCREEN_HEIGHT / 320,
                     Graphics.TOP | Graphics.LEFT );
    }
  }

  final void loadCarPreview()
  {
    try
    {
      // Files are one-based: selected 0 loads "/c1.png". A failed load keeps the previous preview.
      carPreview = Image.createImage( "/c" + ( selected + 1 ) + ".png" );
    }
    catch( Exception ex )
    {}
  }

  // STATS FUNCTIONS
  final void renderStats( Graphics g )
  {
    int LEFT_MARGIN = 5 * SCREEN_WIDTH / 240;
    final int FIELD_WIDTH = 100 * SCREEN_WIDTH / 240,
              FIELD_HEIGHT = 8 * SCREEN_HEIGHT / 320;
    final int FIELD_OFFSET_Y = 8 * SCREEN_HEIGHT / 320;
    if( redrawTitle )
    {
      redrawTitle = false;
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx.setColor( 0 );
      backGfx.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      drawHeader( languageStrings[ 16 ] );
      final int carWindowY = headerY + 5 * SCREEN_HEIGHT / 320;
      drawStripes( backGfx,
                   LEFT_MARGIN - 5 * SCREEN_WIDTH / 240, carWindowY,
                   SCREEN_WIDTH, 39 * SCREEN_HEIGHT / 320, 0, false );
      drawButton( backGfx, LEFT_MARGIN,
                  carWindowY + 5 * SCREEN_HEIGHT / 320,
                  SCREEN_WIDTH - 15 * SCREEN_WIDTH / 240, 29 * SCREEN_HEIGHT / 320 );
      int STATS_WINDOW_X = 15 * SCREEN_WIDTH / 240;
      final int STATS_WINDOW_Y = headerY + 48 *
                                 SCREEN_HEIGHT / 320 +
                                 30 +
                                 1;
      drawStripes( backGfx,
                   STATS_WINDOW_X - 15 * SCREEN_WIDTH / 240, STATS_WINDOW_Y,
                   SCREEN_WIDTH,
                   45, 0, true );
      // Three stat captions plus the car name. The car name becomes the last scroll item,
      // which moveSelection refreshes.
      String[] statsTitles = new String[]
                             {
                             languageStrings[ 4 ], languageStrings[ 5 ], "ACC",
                             carNames[ selected ]};
      myFont.setColor( 0xffffff );
      int[] textX = new int[ statsTitles.length ],
      textY = new int[ statsTitles.length ],
      textW = new int[ statsTitles.length ];
      STATS_WINDOW_X -= 8;
      for( int i = 0, posY; i < 3; i++ )
      {
        // Bar rows are spaced by the font height plus 3 scaled pixels and start below the
        // preview's height, which is why carPreview must already be loaded.
        posY =
            1 + FIELD_OFFSET_Y + headerY + 0 * SCREEN_HEIGHT / 320 +
            i * ( myFont.getHeight() + 3 * SCREEN_HEIGHT / 320 ) + carPreview.getHeight();
        textX[ i ] = STATS_WINDOW_X + 2 * SCREEN_WIDTH / 240 + 8;
        textY[ i ] = posY - 4 * SCREEN_HEIGHT / 320;
        textW[ i ] = 50;
        backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
        // STATS BAR GRADIENT
        for( int k = 2; k < FIELD_WIDTH - 4 - 1; k += 2 )
        {
          backGfx.setColor( blendColor( 0xff6e02, 0xffe300, k / 2 ) );
          for( int j = 0; j < 2; j++ )
            backGfx.drawLine( STATS_WINDOW_X + 118 * SCREEN_WIDTH / 240 + k + j,
                              posY + 2 * SCREEN_HEIGHT / 320, STATS_WINDOW_X + 118 * SCREEN_WIDTH / 240 +
                              k + j,
                              posY + 2 * SCREEN_HEIGHT / 320 + FIELD_HEIGHT );
        }
        // STATS CONTAINER
        backGfx.setColor( 0x828282 );
        // Three rounded outlines, each one pixel further in and two pixels narrower, make a thick
        // border round the bar.
        for( int border = 0; border < 3; border++ )
          backGfx.drawRoundRect( STATS_WINDOW_X + border + 114 * SCREEN_WIDTH / 240,
                                 posY + 2 * SCREEN_HEIGHT / 320,
                                 FIELD_WIDTH - border * 2, FIELD_HEIGHT, 10, 10 );
      }
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      flushDialogText( backGfx );
      // The car name item gets its own place and a 128-pixel clip so a long name can scroll.
      textX[ textX.length - 1 ] = 10;
      textY[ textY.length - 1 ] = headerY + 55 * SCREEN_HEIGHT / 320;
      textW[ textW.length - 1 ] = 128;
      setScrollItems( statsTitles, textX, textY, textW,
                      myFont, 0xffffff,
                      Graphics.TOP | Graphics.LEFT );
      return;
    }
    g.drawImage( backImage, 0, 0, Graphics.TOP | Graphics.LEFT );
    // the preview stands where the bars' rows leave room for it, clear of the name at the left
    g.drawImage( carPreview, SCREEN_WIDTH - 5, headerY + 4, Graphics.TOP | Graphics.RIGHT );
    renderScrollItems( g );
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    LEFT_MARGIN -= 8;
    for( int i = 0, posY; i < 3; i++ )
    {
      posY =
          1 + FIELD_OFFSET_Y + headerY + 2 * SCREEN_HEIGHT / 320 +
          i * ( myFont.getHeight() + 3 * SCREEN_HEIGHT / 320 ) + 55;
      // covers the unused part of the stats bar
      g.setColor( 0x6a6a6a );
      // Covers the bar from value percent of its inner width to its end. Example on a 240-wide
      // screen: FIELD_WIDTH 100 and value 70 start the cover 70*96/100 = 67 pixels in, with width
      // 30*96/100 + 4 = 32.
      g.fillRect( LEFT_MARGIN + 120 * SCREEN_WIDTH / 240 +
                  carData[ selected ][ i ] * ( FIELD_WIDTH - 4 ) / 100,
                  posY + 1,
                  ( 100 - carData[ selected ][ i ] ) * ( FIELD_WIDTH - 4 ) / 100 + 4,
                  FIELD_HEIGHT
      );
    }
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    // MENU ITEMS
    int currentY = headerY + 15 * SCREEN_HEIGHT / 320;
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
    drawCarousel( g, SCREEN_WIDTH / 2 - 12 * SCREEN_WIDTH / 240
                  * optionLabels.length /
                  2, currentY, 9 * SCREEN_WIDTH / 240,
                  17 * SCREEN_HEIGHT / 320, 2, optionLabels.length, selected );
    // The overlay here tests unlockedLoc at the same index the carousel shows.
    if( ( unlockedLoc & 1 << selected ) == 0 )
    {
      g.drawImage( area[ AREA_UNAVAILABLE ], 10 * SCREEN_WIDTH / 240, headerY +
                   50 *
                   SCREEN_HEIGHT / 320,
                   Graphics.TOP | Graphics.LEFT );
    }
  }

  /**
   * Paints a gradient band from the top to headerY into backGfx and writes s in black. The text y
   * is (headerY - font height) / 2 with signs as computed: with headerY two pixels taller than the
   * font, s2 is -2 / 2 = -1, negated to 1.
   */
  private void drawHeader( String s )
  {
    for( int c = 1; c < SCREEN_WIDTH; c += 2 )
    {
      backGfx.setColor( blendColor( 0x7a7b7e, 0xd6d7d9, c / 2 ) );
      for( int i = 0; i < 2; i++ )
        backGfx.drawLine( c + i, 0, c + i, headerY );
    }
    int s2;
    s2 =
        headerFont.getHeight() - headerY;
    s2 /= 2;
    s2 = -s2;
    headerFont.setColor( 0x0 );
    headerFont.drawString( 3, s2, s, backGfx, Graphics.LEFT );
  }

  // RESULTS
  final void renderResults( Graphics g, int carTime )
  {
    // The table is built once per redraw: a caption row and six result rows, then the unlock masks
    // grow and are saved, so each results screen shown with a redraw counts once. Other frames
    // only blit.
    if( redrawTitle )
    {
      clearScrollItems();
      redrawTitle = false;
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx.setColor( 0 );
      backGfx.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      drawHeader( languageStrings[ 7 ] );

      int lapTextX = 6 * SCREEN_WIDTH / 240,
                    lapTableY = headerY + 5 * SCREEN_HEIGHT / 320;

      drawStripes( backGfx, 0, lapTableY, SCREEN_WIDTH, SCREEN_HEIGHT -
                   headerY -
                   footerY, 0, false );

      String posText = languageStrings[ 6 ], driverText = languageStrings[ 8 ],
             timeText = languageStrings[ 9 ];
      int lapTableW = SCREEN_WIDTH - 5 * SCREEN_WIDTH / 240;
      // Column widths from 95 percent of the screen: on a 240-wide screen lapTableW is 235, giving
      // 35 for the place, 105 for the time and 95 for the driver column, which is drawn second.
      final int LAPTABLE_FIELD0 = lapTableW * 15 / 100,
                LAPTABLE_FIELD = lapTableW * 45 / 100,
                LAPTABLE_FIELD2 = lapTableW - LAPTABLE_FIELD0 -
                                  LAPTABLE_FIELD;
      final int LAPTABLE_ROW = myFont.getHeight(),
                LAPTABLE_ROW2 = LAPTABLE_ROW + 4;
      int carPosition = 6;
      long[] raceTimes =
      {
        74000L, 94000L, 63000L, 78000L, 66000L, 54000L
      };
      // opponents finish at random one to five second gaps after the base time
      int[] raceLapTimes = new int[ 6 ];
      // currentLevel is one-based, so it must be 1 to 6 to index raceTimes.
      raceLapTimes[ 0 ] = ( int ) raceTimes[ currentLevel -
                                           1 ];
      for( int i = 0; i < 6; i++ )
        if( i != 0 )
          raceLapTimes[ i ] =
              raceLapTimes[ i - 1 ] + ( spicedbits.math.MathUtils.random( 5 ) + 1 ) * 1000;
      // The player's place is one more than the first slot whose time is slower than carTime; if no
      // slot is slower, the place stays 6. Example: with times 74000, 76000, 79000 and a carTime of
      // 75000, the place is 2.
      for( int i = 0; i < 6; i++ )
        if( carPosition == 6 )
          if( carTime < raceLapTimes[ i ] )
            carPosition = i + 1;
      // The player's time overwrites the slot at their place, so the opponent who held that slot
      // is not shown and the rest keep their times.
      raceLapTimes[ carPosition - 1 ] = carTime;
      final int lapTableX = 4 * SCREEN_WIDTH / 240;
      boolean isPlayer = false;
      // Seven rows: row 0 keeps the caption texts and grey colour, and rows 1 to 6 show the place
      // number, the player label or an opponent label with the number, and the formatted time.
      for( int i = 0; i <= 6; i++ )
      {
        backGfx.setColor( 0x222222 );
        backGfx.fillRect( lapTableX, lapTableY + 5 * SCREEN_HEIGHT / 320 + i *
                          LAPTABLE_ROW2,
                          LAPTABLE_FIELD0,
                          LAPTABLE_ROW + 2 );
        backGfx.fillRect( lapTableX + LAPTABLE_FIELD0 + 1,
                          lapTableY + 5 * SCREEN_HEIGHT / 320 + i *
                          LAPTABLE_ROW2,
                          LAPTABLE_FIELD2,
                          LAPTABLE_ROW + 2 );
        backGfx.fillRect( lapTableX + LAPTABLE_FIELD0 + 1 + LAPTABLE_FIELD2 + 1,
                          lapTableY + 5 * SCREEN_HEIGHT / 320 + i *
                          LAPTABLE_ROW2,
                          LAPTABLE_FIELD,
                          LAPTABLE_ROW + 2 );
        int col;
        if( i > 0 )
        {
          col = 0xffffff;
          posText = i + "";
          if( carPosition == i )
          {
            driverText = languageStrings[ 10 ];
            isPlayer =
                true;
          }
          else
            driverText = languageStrings[ 11 ] + posText;
          timeText = formatTime( raceLapTimes[ i - 1 ] );
        }
        else
        {
          col = 0x797979;
        }
        int SCORE_Y_OFFSET = myFont.getHeight() + 1;
        // Only the player's row is drawn in orange; isPlayer is cleared right after so the
        // following rows return to white.
        if( isPlayer )
        {
          myFont.setColor( 0xffae29 );
          isPlayer =
              false;
        }
        else
        {
          myFont.setColor( col );
          isPlayer = false;
        }
        myFont.drawString( lapTextX + LAPTABLE_FIELD0 / 2,
                  lapTableY + ( i + 1 ) * LAPTABLE_ROW2 - SCORE_Y_OFFSET, posText,
                  backGfx, Graphics.HCENTER );
        myFont.drawString( lapTextX + LAPTABLE_FIELD0 +
                  1 + LAPTABLE_FIELD2 / 2,
                  lapTableY + ( i + 1 ) * LAPTABLE_ROW2 - SCORE_Y_OFFSET,
                  driverText, backGfx,
                  Graphics.HCENTER );
        myFont.drawString( lapTextX + LAPTABLE_FIELD0 +
                  1 + LAPTABLE_FIELD2 +
                  1 + LAPTABLE_FIELD / 2,
                  lapTableY + ( i + 1 ) * LAPTABLE_ROW2 - SCORE_Y_OFFSET,
                  timeText, backGfx,
                  Graphics.HCENTER );
        backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      }
      // Each pass shifts a 1 into the mask: 0x7 becomes 0xf, and growth stops once cars reach 0x3f
      // or places reach 0xf.
      if( unlockedCars < 0x3f )
        unlockedCars =
            ( unlockedCars << 1 ) +
            1;
      if( unlockedLoc < 0xf )
        unlockedLoc =
            ( unlockedLoc << 1 ) + 1;
      saveUnlocks();
      titleStr = GameCanvas.labels[ 0 ];
      subtitleStr = GameCanvas.labels[ 1 ];
      flushDialogText( backGfx );
    }
    else
      g.drawImage( backImage, 0, 0, Graphics.TOP | Graphics.LEFT );
  }

  /**
   * -22 and -20 both call setState(1, 1) and -21 calls setState(1, 0); other keys are ignored.
   */
  final void handleResultsKey( int keyCode )
  {
    switch( keyCode )
    {
      case -22:
      case -20:
        GameCanvas.setState( ( byte ) 1, ( byte ) 1 );
        break;
      case -21:
        GameCanvas.setState( ( byte ) 1, ( byte ) 0 );
        return;
    }
  }

  /**
   * The fields are replaced, not copied, and option_result is set to -3 so dialogKeyResult reports
   * nothing chosen until a confirm key.
   */
  final void openDialog( String[] labels, String[] options_Msg, BitmapFont font )
  {
    dialogFont = font;
    this.labels =
        labels;
    this.options_Msg =
        options_Msg;
    dialogOpen =
        true;
    option_select =
        0;
    option_result =
        -3;
  }

  final void renderDialog( Graphics g )
  {
    if( dialogOpen )
    {
      // The box is 200 by 200 at (20, 50) on a 240 by 320 screen, with text wrapped into 100 by
      // 100 centred on H_WIDTH.
      final int STATS_WINDOW_WIDTH = 200 * SCREEN_WIDTH / 240,
                STATS_WINDOW_HEIGHT = 200 *
                                      SCREEN_HEIGHT / 320;
      final int STATS_WINDOW_X = 20 * SCREEN_WIDTH / 240,
                STATS_WINDOW_Y = 50 *
                                 SCREEN_HEIGHT / 320;
      g.setColor( 0x18181a );
      g.fillRoundRect( STATS_WINDOW_X, STATS_WINDOW_Y, STATS_WINDOW_WIDTH,
                       STATS_WINDOW_HEIGHT,
                       5, 5 );
      int currentY = 70 * SCREEN_HEIGHT / 320;
      if( labels != null )
      {
        dialogFont.setColor( 0xffffff );
        drawWrappedText(
          H_WIDTH, currentY, labels, g, 100 * SCREEN_WIDTH / 240,
          100 * SCREEN_HEIGHT / 320, Graphics.TOP | Graphics.HCENTER );
      }
      currentY = 170 * SCREEN_HEIGHT / 320;
      if( options_Msg != null )
      {
        int col;
        // Options stack upward from 170/320 of the height, option i one font height above option i
        // - 1; the highlighted one gets an orange pill and black text.
        for( int i = options_Msg.length - 1; i >= 0; i-- )
        {
          if( i == option_select )
          {
            g.setColor( 0xff9000 );
            g.fillRoundRect( H_WIDTH - 25 * SCREEN_WIDTH / 240, currentY -
                             i * dialogFont.getHeight(),
                             50 * SCREEN_WIDTH / 240, dialogFont.getHeight(), 5,
                             5
            );
            col = 0;
          }
          else
          {
            col = 0xffffff;
          }
          dialogFont.setColor( col );
          dialogFont.drawString( H_WIDTH, currentY - i * dialogFont.getHeight(),
                             options_Msg[ i ], g,
                             Graphics.HCENTER );
        }
      }
    }
  }

  /**
   * Only the confirm codes close the dialog and return the highlighted index; any other key, or no
   * open dialog, just returns the stored option_result, which is -3 while waiting and -2 once
   * taken.
   */
  final int dialogKeyResult( int keyCode )
  {
    if( !dialogOpen )
      return option_result;
    switch( keyCode )
    {
      case -21:
      case -20:
        dialogOpen =
            false;
        option_result = option_select;
        return option_result;
      default:
        return option_result;
    }
  }

  // TEXT FUNCTIONS
  private void drawWrappedText( int x, int y, String[] msgLines, Graphics g,
                                    int w, int h,
                                    int align )
  {
    String ln = "";
    // Lines are joined with no separator, so each piece must carry its own spacing. HCENTER stays
    // HCENTER for the font and anything else becomes LEFT.
    for( int i = 0; i < msgLines.length; i++ )
      ln = ln + msgLines[ i ];
    myFont.drawWrapped( x, y, ln, g, w, h,
                ( ( align & Graphics.HCENTER ) > 0 ? Graphics.HCENTER : Graphics.LEFT ) );
    // The clip is reset to the full screen so drawing after the text is not limited to the wrap
    // box.
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
  }

  private void drawScrollingText( int x, int y, String[]
                                 scrollingTexts, Graphics g,
                                 int w, int h,
                                 int align )
  {
    // delayTime climbs from -20 to h and then restarts; the text itself is joined and wrapped into
    // w by h the same way as drawWrappedText.
    delayTime++;
    if( delayTime > h )
    {
      delayTime = -20;
    }
    String ln = "";
    for( int i = 0; i < scrollingTexts.length; i++ )
      ln = ln + scrollingTexts[ i ];
    myFont.drawWrapped( x, y, ln, g, w, h,
                ( ( align & Graphics.HCENTER ) > 0 ? Graphics.HCENTER : Graphics.LEFT ) );
    g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
  }

  final String formatTime( int ms )
  {
    // Milliseconds become mm:ss.hh: 75432 gives 01:15.43, and 74000 gives 01:14.00. Minutes are
    // not capped, so 100 minutes or more print three digits.
    String sMinutes = formatTwoDigits( ms / 1000 / 60 ),
    sSeconds =
        formatTwoDigits( ms / 1000 % 60 ),
    sHundredths = formatTwoDigits( ms / 10 % 100 );
    return sMinutes + ":" + sSeconds + "." + sHundredths;
  }

  final String formatTwoDigits( int value )
  {
    // The sign is dropped and one leading zero is added below 10: 7 gives "07" and 123 gives
    // "123".
    if( value < 0 )
      value = -value;
    if( value < 10 )
      return "0" + value;
    return value + "";
  }

  final void saveUnlocks()
  {
    // Stored as decimal text with a comma, so masks 63 and 15 are written as "63,15".
    spicedbits.io.RecordStorage.write( "RDO_CommonData",
                    unlockedCars + "," +
                    unlockedLoc );
  }

  final void loadUnlocks()
  {
    String[] parts;
    // With nothing stored the current masks stay; stored text needs two comma-separated integers,
    // and Integer.parseInt throws NumberFormatException on anything else.
    String data =
        spicedbits.io.RecordStorage.read( "RDO_CommonData", null );
    if( data != null )
    {
      parts = spicedbits.tools.StringUtils.split( data, ',' );
      unlockedCars = Integer.parseInt( parts[ 0 ] );
      unlockedLoc = Integer.parseInt( parts[ 1 ] );
    }
  }

  /**
   * Text page with a caption. A redraw frame builds the header and panel and picks the status
   * strings; other frames draw four rows of activeList from scrollIndex, arrows when more rows lie
   * above or below, or the prompt when options is set.
   */
  public final void renderTextScreen( Graphics g, String caption )
  {
    final byte SCROLL_ROWS = 4;
    int textScreenX, textScreenY;
    textScreenX = 0;
    textScreenY = headerY + 5 * SCREEN_HEIGHT / 320;
    int textScreenW = SCREEN_WIDTH,
              textScreenH = 260 * SCREEN_HEIGHT / 320 - 2;
    if( redrawTitle )
    {
      clearScrollItems();
      redrawTitle = false;
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      backGfx.setColor( 0 );
      backGfx.fillRect( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      drawHeader( caption );
      drawStripes( backGfx, textScreenX, textScreenY, textScreenW,
                   textScreenH, 0, true );
      backGfx.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
      // Softkey labels are GameCanvas.labels[9] and [2] for a demo or upsell page whose two flags
      // are "2", otherwise a blank and [1]. A demo page with both flags "1" then overrides
      // them according to the prompt.
      if( ( GameCanvas.scrn == 14 && GameCanvas.demoUrl != null &&
            GameCanvas.demoSupported.equals( "2" ) &&
            GameCanvas.demoMode.equals( "2" ) ) ||
          ( GameCanvas.scrn == 13 && GameCanvas.upsellUrl != null &&
            GameCanvas.upsellSupported.equals( "2" ) &&
            GameCanvas.upsell.equals( "2" ) ) )
      {
        titleStr = GameCanvas.labels[ 9 ];
        subtitleStr = GameCanvas.labels[ 2 ];
      }
      else
      {
        titleStr = " ";
        subtitleStr = GameCanvas.labels[ 1 ];
      }
      if( GameCanvas.scrn == 14 && GameCanvas.demoUrl != null &&
          GameCanvas.demoSupported.equals( "1" ) &&
          GameCanvas.demoMode.equals( "1" ) )
      {
        if( options )
        {
          titleStr = GameCanvas.labels[ 3 ];
          subtitleStr = GameCanvas.labels[ 5 ];
        }
        else
        {
          titleStr = GameCanvas.labels[ 8 ];
          subtitleStr = GameCanvas.labels[ 2 ];
        }
      }
      flushDialogText( backGfx );
    }
    else
    {
      g.drawImage( backImage, 0, 0, Graphics.TOP | Graphics.LEFT );
      g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );

      if( !options )
      {
        g.setColor( 0xffffff );
        int SL = activeList.length;
        // Rows start 20 pixels below the panel top and are spaced by the font height plus 4; rows
        // past the end of the list are skipped.
        for( int i = 0; i < SCROLL_ROWS; i++ )
          if( i + scrollIndex < SL )
          {
            myFont.setColor( 0xffffff );
            myFont.drawString( 10,
                            textScreenY + 20 + i * ( fontHeight + 4 ),
                            activeList[ i + scrollIndex ], g, Graphics.LEFT );

            g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT );
          }
        // draw scroll triangles
        int scrollArrowsX = SCREEN_WIDTH / 2 -
                              7,
        scrollArrowsDownY = textScreenH -
                              5,
        scrollArrowsUpY = headerY +
                            5 *
                            SCREEN_HEIGHT / 320 +
                            5;
        // Each arrow is six lines that narrow from 11 pixels to 1: the lower one narrows downward
        // when rows remain below, the upper one narrows upward when scrollIndex is above 0.
        if( scrollIndex + SCROLL_ROWS < SL )
          for( int i = 0; i < 6; i++ )
            g.drawLine( scrollArrowsX + 5 + i,
                       scrollArrowsDownY + 10 + i,
                       scrollArrowsX + 15 - i,
                       scrollArrowsDownY + 10 + i );
        if( scrollIndex > 0 )
          for( int i = 0; i < 6; i++ )
            g.drawLine( scrollArrowsX + 5 + i,
                       scrollArrowsUpY + 10 - i,
                       scrollArrowsX + 15 - i, scrollArrowsUpY + 10 - i );
      }
      // The prompt covers a black band at the screen bottom and writes languageStrings[13] near
      // the middle in white.
      if( options )
      {
        Font f2 = g.getFont();
        int dy = f2.getHeight();
        g.setColor( 0x0 );
        g.fillRect( 0, SCREEN_HEIGHT - dy, SCREEN_WIDTH, dy );
        g.setColor( 0xffffff );
        g.drawString( languageStrings[ 13 ], 10, SCREEN_HEIGHT / 2 - dy,
                     Graphics.TOP | Graphics.LEFT );
        g.setColor( 0x0 );
      }
    }
  }

  /**
   * A text narrower than its slot stays at offset 0; a wider one moves left one pixel per frame
   * and, once fully past the left edge, restarts at the slot width. Example: slot 128 and text 150
   * run the offset from 128 down to -156, then back to 128.
   */
  public final void drawScrollItem( Graphics g, BitmapFont font, int textIndex )
  {
    short textW;
    textW = font.stringWidth( scrollingTexts[ textIndex ], false );
    if( textW < scrollingTextW[ textIndex ] )
    {
      scrollingTextX2[ textIndex ] = 0;
    }
    else
    {
      scrollingTextX2[ textIndex ]--;
      if( scrollingTextX2[ textIndex ] < -textW - 5 )
      {
        scrollingTextX2[ textIndex ] = scrollingTextW[ textIndex ];
      }
    }
    // The Graphics clip and the font clip both limit drawing to the slot, one font height plus 4
    // tall.
    g.setClip( scrollingTextX[ textIndex ], scrollingTextY[ textIndex ],
               scrollingTextW[ textIndex ], font.getHeight() + 4 );
    if( scrollingTexts[ textIndex ] != null )
    {
      font.setColor( scrollingTextColor );
      font.setClip( scrollingTextX[ textIndex ], scrollingTextY[ textIndex ],
                          scrollingTextW[ textIndex ], font.getHeight() + 4 );
      font.drawString( scrollingTextX[ textIndex ] + scrollingTextX2[ textIndex ],
                         scrollingTextY[ textIndex ],
                         scrollingTexts[ textIndex ], g, Graphics.LEFT );
      font.resetClip();
    }
  }

  public final void setScrollItems( String[] joined, int[] x, int[] y, int[] w,
                                   BitmapFont font,
                                   int color, int anchor )
  {

    // Arrays are kept by reference and must be at least as long as joined; each offset starts at
    // the slot width, so a long text first enters from the right edge.
    scrollingTexts = joined;
    scrollingTextX = x;
    scrollingTextY = y;
    scrollingTextW = w;
    scrollingTextFont = font;
    scrollingTextColor = color;
    scrollingTextX2 = new
        int[ scrollingTexts.length ];
    for( int i = 0; i < scrollingTextX2.length; i++ )
    {
      scrollingTextX2[ i ] = scrollingTextW[ i ];
    }
  }

  public final void renderScrollItems( Graphics g )
  {
    // Nothing is drawn after clearScrollItems or before the first setScrollItems.
    if( scrollingTexts == null )
    {
      return;
    }
    for( int i = 0; i < scrollingTexts.length; i++ )
    {
      drawScrollItem( g, scrollingTextFont, i );
    }
  }

  public final void clearScrollItems()
  {
    // Called by the redraw steps so items from a previous screen are not drawn over the new one.
    scrollingTexts = null;
    scrollingTextX = scrollingTextY = scrollingTextW =
                                      scrollingTextX2 =
                                      null;
  }
}
