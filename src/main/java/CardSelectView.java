import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CardSelectView extends Screen {

	public final void paint(Graphics g) {
    	// нарисуем общий фон
    	gameState.trickScreen.drawBackground(g);
    	//нарисуем руку игрока
    	gameState.trickScreen.drawPlayerHand(g, gameState.debugScreen);
    	//нарисуем значки над руками игроков
    	gameState.trickScreen.drawSecondPlayerIcons(g, gameState.debugScreen, false);
    	gameState.trickScreen.drawThirdPlayerIcons(g, gameState.debugScreen, false);
    	gameState.trickScreen.drawFourthPlayerIcons(g, gameState.debugScreen, false);
    	//отобразим стол
    	gameState.trickScreen.drawTable(g, gameState.debugScreen);
    	gameState.trickScreen.drawDeck(g, gameState.debugScreen);
    	gameState.trickScreen.drawCursor(g, gameState.debugScreen, cursor);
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
    			cursor = gameState.debugScreen.player1.count - 1;
    		else if (cursor == 49)
    			cursor = 53;
    		break;
    	case Canvas.RIGHT:
    		cursor++;
    		if (cursor == gameState.debugScreen.player1.count)
    			cursor = -1;
    		else if (cursor == 54)
    			cursor = 50;
    		break;
    	case Canvas.DOWN:
    		// Returns to the card whose suit is being chosen. Outside suit selection savedCursor
    		// is 0, so this jumps to the first card.
    		cursor = savedCursor;
    		break;
    	case Canvas.FIRE:
    		if (cursor >= 0 && cursor < gameState.debugScreen.player1.count) {
    			// A rank 6 card opens suit selection first, starting at the dominant suit. The
    			// suit branch accepts only 50..53, so this expects dominantSuit to return 0..3.
    			if (gameState.debugScreen.player1.cards[cursor].rank == 6) {
	    			savedCursor = cursor;
	    			cursor = 50 + gameState.debugScreen.dominantSuit(gameState.debugScreen.player1);
    			}
    			else if (gameState.debugScreen.isLegal(gameState.debugScreen.player1.cards[cursor])) {
	    			// targetSlot -1 means no suit was chosen for this move.
	    			gameState.targetSlot = -1;
	    			gameState.holding = false;
	    			gameState.sourceSlot = cursor;
	    			cursor = 0;
	    			gameState.sendKey(23);
    			}
    		}
    		else if (cursor == -1) {
    			// The first Fire on the deck draws one card and sets holding. A second Fire sends
    			// the move with sourceSlot -1.
    			if (gameState.holding) {
	    			gameState.holding = false;
	    			gameState.sourceSlot = cursor;
	    			cursor = 0;
	    			gameState.sendKey(23);
    			}
    			else {
    				gameState.debugScreen.drawCard(gameState.debugScreen.player1);
    				gameState.holding = true;
    				cursor = 0;
    			}
    		}
    		else if (cursor >= 50 && cursor <= 53) {
    			gameState.holding = false;
    			gameState.sourceSlot = savedCursor;
    			gameState.targetSlot = cursor - 50;
    			cursor = 0;
    			savedCursor = 0;
    			gameState.sendKey(23);
    			
    		}
    	// FIRE falls through here, which has no effect.
    	default: break;
    	}
	}

	// -1 selects the deck, 50..53 select a suit, other values a card in hand
    public int cursor = 0;
	public int savedCursor = 0;

}
