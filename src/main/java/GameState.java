import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Singleton that holds the shared game objects and state.
public final class GameState {
	
	// Game State
	private static GameState instance = new GameState();

	public MIDlet midlet;
	public Display display;
	/**
	 * Must be set before forwardKey is called, or that call throws NullPointerException.
	 */
	public Navigator controller ;
	
	// Properties
	public int screenWidth = 128;
	public int screenHeight = 128;
	
	// Objects
	public Settings settings = new Settings();
	public CardImages images = new CardImages();
	public Image image = null;
	public CardRound table = null;
	public TableRenderer renderer = null;
	public CardPicker picker = null;
	
	// Gameplay
	public int moves = 0;
	public boolean paused = false;
	public boolean locked = false;
	public boolean finished = false;
	public int selectedSuit = -1;
	public int round = 0;
	public boolean gameOver = false;
	public boolean roundOver = false;
	public boolean someoneOut = false;
	public boolean twoCard = false;

	/**
	 * The renderer reads -1 as no card chosen, 50..53 as the suit being picked, and -100 as the
	 * hand shown flat.
	 */
	public int cursor = -1;
	public CardPile selectedPile = null;
	public CardPile hoverPile = null;

	public int state = 0;
	public int menuScreen = 0;
	
	/**
	 * Sets how many rows the score table has and sizes the lose images (pileCount + 1).
	 */
	public int pileCount = 4;
	public int spacing = 4;

	private GameState() {
		// Exists only to defeat instantiation.
	}

	public static GameState getInstance() {
		return instance;
	}

	// Create the table, the renderer and the picker.
	public final void initComponents() {
		
		// Initialize objects in the right order.
		table = new CardRound();
		renderer = new TableRenderer();
		picker = new CardPicker();
	}

	public final void forwardKey(int action) {
		controller.sendKey(action);
	}

}
