import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The screen that renders the main game (not menu).
public final class PlayScreen extends Screen {
	
	private boolean showHidden;

	public PlayScreen() {
	}

	public final void paint(Graphics g) {
		// Draws only when active is set and clears it. A skipped paint leaves the last frame in
		// GameCanvas's back buffer, and that frame is still copied to the screen.
		if (!active) {
			return;
		}

		active = false;
		showHidden = false;

		// Check if we need to show the player's hidden cards.
		if (super.gameState.menuScreen == 43) {showHidden = true;}
		
		// Draw in the background.
		super.gameState.renderer.drawBackground(g);
		super.gameState.renderer.drawDeck(g, super.gameState.table);
		
		// Draw plate pictures in the background.
		super.gameState.renderer.drawPlates(g, super.gameState.table);
		
		// Left Pile
		super.gameState.renderer.drawLeftPile(g, super.gameState.table, showHidden);
		
		// Top Pile
		super.gameState.renderer.drawTopPile(g, super.gameState.table, showHidden);
		
		// Right Pile
		super.gameState.renderer.drawRightPile(g, super.gameState.table, showHidden);
		
		if (super.gameState.menuScreen != 24) {
			// The card stack in the middle.
			super.gameState.renderer.drawTable(g, super.gameState.table);
		}
		
		// Primary hand
		super.gameState.renderer.drawHand(g, super.gameState.table, -100);
		
		// Draw the title image in state -6
		if (super.gameState.state == -6) {
			super.gameState.renderer.drawTitle(g);
		}
	}

	// Fire moves the selection on and forwards the menu action.
	public final void keyPressed(int action) {
		switch (action) {
		case Canvas.FIRE: // Ok
			if (super.gameState.state <= -5) {
				if (!super.gameState.finished) {
					// Hands the turn to the parent pile. selectedPile must be non-null unless
					// finished is set; a finished round only clears the flag.
					super.gameState.selectedPile = super.gameState.selectedPile.parent;
				} else {
					super.gameState.finished = false;
				}
				super.gameState.twoCard = false;
			}
			if (super.gameState.state < 0) {
			    super.gameState.forwardKey(super.gameState.menuScreen);
			}
			break;
		}
	}

	public final void tick() {
		super.tick();
		
		// When the frame matches the state, forward the current menu action.
		if (frame == super.gameState.state) {
			super.gameState.forwardKey(super.gameState.menuScreen);
		}
	}
}
