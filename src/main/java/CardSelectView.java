import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CardSelectView extends Screen {

	public final void paint(Graphics g) {
    	// нарисуем общий фон
    	gameState.renderer.drawBackground(g);
    	//нарисуем руку игрока
    	gameState.renderer.drawHand(g, gameState.table, cursor);
    	//нарисуем значки над руками игроков
    	gameState.renderer.drawLeftPile(g, gameState.table, false);
    	gameState.renderer.drawTopPile(g, gameState.table, false);
    	gameState.renderer.drawRightPile(g, gameState.table, false);
    	//отобразим стол
    	gameState.renderer.drawTable(g, gameState.table);
    	gameState.renderer.drawDeck(g, gameState.table);
	}

	/**
	 * Hand slots and the deck (-1) form one ring, and suits 50..53 form another. With 4 cards,
	 * LEFT from -1 gives -2, which wraps to 3.
	 */
	public final void keyPressed(int key) {
    	switch(key) {
    	case Canvas.UP:
    		cursor = -1;
    		break;
    	case Canvas.LEFT:
    		cursor--;
    		if (cursor == -2)
    			cursor = gameState.table.player1.count - 1;
    		else if (cursor == 49)
    			cursor = 53;
    		break;
    	case Canvas.RIGHT:
    		cursor++;
    		if (cursor == gameState.table.player1.count)
    			cursor = -1;
    		else if (cursor == 54)
    			cursor = 50;
    		break;
    	case Canvas.DOWN:
    		// Returns to the card whose suit is being chosen. Each turn starts with savedCursor 0,
    		// so before any suit selection this jumps to the first card.
    		cursor = savedCursor;
    		break;
    	case Canvas.FIRE:
    		if (cursor >= 0 && cursor < gameState.table.player1.count) {
    			// A rank 6 card opens suit selection first, starting at the dominant suit. The
    			// suit branch accepts only 50..53, so this expects dominantSuit to return 0..3.
    			if (gameState.table.player1.cards[cursor].rank == 6) {
	    			savedCursor = cursor;
	    			cursor = 50 + gameState.table.dominantSuit(gameState.table.player1);
    			}
    			else if (gameState.table.isLegal(gameState.table.player1.cards[cursor])) {
	    			// selectedSuit -1 means no suit was chosen for this move.
	    			gameState.selectedSuit = -1;
	    			gameState.locked = false;
	    			gameState.round = cursor;
	    			cursor = 0;
	    			gameState.forwardKey(23);
    			}
    		}
    		else if (cursor == -1) {
    			// The first Fire on the deck draws one card and sets locked. A second Fire sends
    			// the move with round -1.
    			if (gameState.locked) {
	    			gameState.locked = false;
	    			gameState.round = cursor;
	    			cursor = 0;
	    			gameState.forwardKey(23);
    			}
    			else {
    				gameState.table.drawCard(gameState.table.player1);
    				gameState.locked = true;
    				cursor = 0;
    			}
    		}
    		else if (cursor >= 50 && cursor <= 53) {
    			gameState.locked = false;
    			gameState.round = savedCursor;
    			gameState.selectedSuit = cursor - 50;
    			cursor = 0;
    			savedCursor = 0;
    			gameState.forwardKey(23);
    			
    		}
    	// FIRE falls through here, which has no effect.
    	default: break;
    	}
	}

	// -1 selects the deck, 50..53 select a suit, other values a card in hand
    public int cursor = 0;
	public int savedCursor = 0;

}
