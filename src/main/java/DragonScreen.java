import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen that shows the dragon image over the background and the score table.
// Direction keys toggle the dragon's visibility; fire forwards the menu action.
public final class DragonScreen extends Screen {
	
	// Dragon sprite
	private Image image = super.gameState.images.getImage("zmei");
	
	// Is the dragon visible?
	public boolean visible = true;

	public DragonScreen() {}

	public final void paint(Graphics g) {
		
		// -1 means no result image; drawResult draws nothing for a negative index.
		int selectedCard = -1;
		if(super.gameState.someoneOut || super.gameState.gameOver) {
			selectedCard = super.gameState.cursor;
		}

		super.gameState.renderer.drawBackground(g);
		
		// Draw the dragon while it is visible.
		if (visible) {
			
			// Center the dragon on the screen at the bottom.
			int x = (super.width - image.getWidth()) / 2;
		    int y = super.height - image.getHeight();
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		}

		// Draw scoreboard
		super.gameState.renderer.drawScoreTable(g, super.gameState.table);
		// The result is drawn after the score table, so it sits on top of it, and only while the
		// dragon is shown.
		if(visible) {
			super.gameState.renderer.drawResult(g, selectedCard);
		}
	}

	/**
	 * Receives the Canvas action values sent by GameCanvas. Every direction flips the dragon. FIRE
	 * always shows it again before handing menuScreen on as the next action.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case Canvas.LEFT:
			visible = !visible;
			break;
		case Canvas.RIGHT:
			visible = !visible;
			break;
		case Canvas.UP:
			visible = !visible;
			break;
		case Canvas.DOWN:
			visible = !visible;
			break;
		case Canvas.FIRE:
			visible = true;
			super.gameState.forwardKey(super.gameState.menuScreen);
			break;
		}
	}


}
