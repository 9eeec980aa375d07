/*
 * Base class for the UI screens. The constructor copies the screen size from the shared GameState.
 * Subclasses override reset, keyPressed, paint and tick, and some use the active flag to redraw
 * only after a change. fillBackground paints a dark green field, and paintBackground adds the
 * shared image on top, centred, with a one-pixel black frame.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Base screen class for all UI screens
 * Provides color palette and common rendering methods
 */
public class Screen {
	public static final int GREEN = 0x00FF00;
	public static final int DARKGREEN = 0x008000;
	public static final int BLACK = 0x000000;
	public int width;
	public int height;
	public GameState context = GameState.getInstance();
	/**
	 * Holds the same object as context; subclasses use both names.
	 */
	public GameState gameState;
	public boolean active = true;
	public int frame = 0;
	
	public Screen() {
		width = context.screenWidth;
		height = context.screenHeight;
		gameState = context;
	}
	
	public void reset() {
		active = true;
		frame = 0;
	}
	
	public void keyPressed(int keyCode) {
	}
	
	public void paint(Graphics g) {
		g.setColor(GREEN);
		g.fillRect(0, 0, width, height);
		g.setColor(BLACK);
		g.drawString("Gfx Mode", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void tick() {
		frame++;
	}
	
	public final void fillBackground(Graphics g) {
		g.setColor(DARKGREEN);
		g.fillRect(0, 0, width, height);
	}
	
	public final void paintBackground(Graphics g) {
		fillBackground(g);
		if(gameState.image != null) {
			// Centres the image. Example: width 128 and an image 100 wide give x = 14; an image
			// wider than the screen gives a negative offset.
			int x = (width - gameState.image.getWidth()) / 2;
			int y = (height - gameState.image.getHeight()) / 2;
			g.drawImage(gameState.image, x, y, Graphics.TOP | Graphics.LEFT);
			g.setColor(BLACK);
			g.drawRect(x - 1, y - 1, gameState.image.getWidth() + 1, gameState.image.getHeight() + 1);
		}
	}
}
