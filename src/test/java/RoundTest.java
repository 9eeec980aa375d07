/*
 * Plays one whole round through the keys. It waits for the deal, then at each point where a key is
 * wanted it either lets the player draw and pass, or checks that the other seat's last card was
 * legal and presses FIRE to go on. When menuScreen reaches 43 it checks the end condition and the
 * score screen, then toggles the picture and moves to the next round. remember runs after every
 * step, so checkTheMove compares against the table and named suit as they were before the last
 * move.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RoundTest {

	private final GameState game = Phone.game;
	private CardRound table;
	private int suitBefore;
	private int countBefore;

	@Test
	public void aRoundIsDealtPlayedToItsEndAndScored() {
		Phone.toMenu();
		Phone.press(Canvas.FIRE);
		table = game.table;
		// 19 cards stay in the deck: 36, less 16 dealt to four seats, less 1 on the table.
		Phone.waitFor("four cards to each seat and one on the table", () -> game.menuScreen == 22
				&& table.table.count == 1 && table.player1.count == 4 && table.player2.count == 4
				&& table.player3.count == 4 && table.player4.count == 4 && table.deck.cardCount == 19);
		Phone.run(this::remember);
		for (int step = 0; step < 1000; step++) {
			Phone.waitForAKey();
			if (game.controller.screen instanceof CardSelectView) {
				// The player only draws and passes.
				Phone.press(Canvas.LEFT);
				Phone.press(Canvas.FIRE);
				// The first FIRE on the deck draws a card; if the player's view is still shown, a
				// second LEFT and FIRE pass.
				if (game.controller.screen instanceof CardSelectView) {
					Phone.press(Canvas.LEFT);
					Phone.press(Canvas.FIRE);
				}
			} else if (game.menuScreen == 43) {
				roundIsOver();
				return;
			} else {
				Phone.run(this::checkTheMove);
				Phone.press(Canvas.FIRE);
			}
			Phone.run(this::remember);
		}
		fail("the round did not end");
	}

	private void remember() {
		suitBefore = game.selectedSuit;
		countBefore = table.table.count;
	}

	// A card played by another seat was legal for the table it was played on.
	private void checkTheMove() {
		// There is nothing to check when twoCard is false or when no card was added to the table
		// since remember ran.
		if (!game.twoCard || table.table.count == countBefore) {
			return;
		}
		Card played = Phone.top();
		int suitAfter = game.selectedSuit;
		// The named suit is restored and the new top card is hidden by lowering count, so isLegal
		// judges the played card against the table it met; both are then put back.
		game.selectedSuit = suitBefore;
		table.table.count--;
		boolean legal = table.isLegal(played);
		table.table.count++;
		game.selectedSuit = suitAfter;
		assertTrue("played " + played.suit + "/" + played.rank, legal);
	}

	private void roundIsOver() {
		Phone.run(() -> assertTrue(table.player1.count == 0 || table.player2.count == 0 || table.player3.count == 0
				|| table.player4.count == 0 || table.deck.cardCount == 0 && table.table.count == 1));
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(DragonScreen.class);
		Vector text = Phone.text();
		// The score screen draws four strings per seat, in link order from player1: the title
		// first and the score fourth. Each pass removes one seat's group until none is left.
		for (CardPile seat = table.player1; !text.isEmpty(); seat = seat.link) {
			assertEquals(seat.title + "  ", text.elementAt(0));
			assertEquals("= " + seat.score, text.elementAt(3));
			text.removeElementAt(0);
			text.removeElementAt(0);
			text.removeElementAt(0);
			text.removeElementAt(0);
		}
		DragonScreen dragon = (DragonScreen) game.controller.screen;
		Phone.press(Canvas.LEFT);
		// LEFT hides the picture and DOWN shows it again.
		assertFalse(dragon.visible);
		Phone.press(Canvas.DOWN);
		assertTrue(dragon.visible);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("the next round or a seat out", () -> game.someoneOut || game.menuScreen == 24);
	}
}
