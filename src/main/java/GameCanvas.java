import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Full-screen canvas that draws the current screen through a back buffer
// and routes key presses to it.
public class GameCanvas extends FullCn implements Runnable {
	public int width;
	public int height;
	public Screen screen = null;
	private Image backBuffer;
	public GameState game = GameState.getInstance();

	// Stores the display info, creates the back buffer and starts the repaint thread.
	public final void start(MIDlet midlet) {
		game.midlet = midlet;
		game.display = Display.getDisplay(game.midlet);
		width = getWidth();
		height = getHeight();
		game.screenWidth = width;
		game.screenHeight = height;
		game.display.isColor();
		// Screens paint into this off-screen image and paint() then copies it to the canvas in one
		// drawImage, so each frame appears at once instead of being built up on screen.
		backBuffer = Image.createImage(width, height);
		// Runs after the size and back buffer are set and before the repaint thread starts.
		init();
		new Thread(this).start();
	}

	public void init() {
	}

	// Repaints the canvas about every 50 ms.
	public final void run() {
		// Nothing ends this loop and interrupts are ignored, so the thread repaints for the life
		// of the app.
		while (true) {
			repaint();
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
		}
	}

	public final void paint(Graphics g) {
		Graphics graphics = g;
		if (backBuffer != null) {
			graphics = backBuffer.getGraphics();
		}
		if (screen != null) {
			screen.paint(graphics);
		} else {
			graphics.setColor(0xFF0000);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(0);
			graphics.drawString("Gfx Manager", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
		}
		if (backBuffer != null) {
			g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		// Advance the active screen after each frame.
		if (screen != null) {
			// Runs once per paint, after drawing. Repaints are asked for every 50 ms, so the
			// screen advances at most about 20 times a second.
			screen.tick();
		}
	}

	// Forward an action to the active screen.
	private void sendKey(int action) {
		if (screen != null) {
			screen.keyPressed(action);
		}
	}

	public final void keyPressed(int keyCode) {
		// Keys the device maps to a game action are handled here. The number-key cases below only
		// run for keys with no game action.
		switch (getGameAction(keyCode)) {
		case Canvas.LEFT:
			// The values sent are the Canvas action constants (LEFT 2, RIGHT 5, UP 1, DOWN 6, FIRE
			// 8), so screens can switch on Canvas.LEFT and the like.
			sendKey(Canvas.LEFT);
			return;
		case Canvas.RIGHT:
			sendKey(Canvas.RIGHT);
			return;
		case Canvas.UP:
			sendKey(Canvas.UP);
			return;
		case Canvas.DOWN:
			sendKey(Canvas.DOWN);
			return;
		case Canvas.FIRE:
			sendKey(Canvas.FIRE);
			return;
		default:
			switch (keyCode) {
			// Number keys act as directions; the corner keys send two directions.
			case Canvas.KEY_STAR:
				sendKey(Canvas.KEY_STAR);
				break;
			case Canvas.KEY_NUM1:
				sendKey(Canvas.UP);
				sendKey(Canvas.LEFT);
				return;
			case Canvas.KEY_NUM2:
				sendKey(Canvas.UP);
				return;
			case Canvas.KEY_NUM3:
				sendKey(Canvas.UP);
				sendKey(Canvas.RIGHT);
				return;
			case Canvas.KEY_NUM4:
				sendKey(Canvas.LEFT);
				return;
			case Canvas.KEY_NUM5:
				sendKey(Canvas.FIRE);
				return;
			case Canvas.KEY_NUM6:
				sendKey(Canvas.RIGHT);
				return;
			case Canvas.KEY_NUM7:
				sendKey(Canvas.DOWN);
				sendKey(Canvas.LEFT);
				return;
			case Canvas.KEY_NUM8:
				sendKey(Canvas.DOWN);
				return;
			case Canvas.KEY_NUM9:
				sendKey(Canvas.DOWN);
				sendKey(Canvas.RIGHT);
				return;
			default: break;
			}
			return;
		}
	}
}
