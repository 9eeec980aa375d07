/*
 * Tests the player's turn through CardSelectView: moving the cursor, playing only legal cards,
 * drawing from the deck then passing, naming a suit after a queen, and leaving that choice. Before
 * each test the game is played on to the player's turn. The table is then set to one card, suit 0
 * rank 5, with no suit named and locked cleared.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TurnTest {

	private final GameState game = Phone.game;
	private CardRound table;
	private CardSelectView view;

	@Before
	public void playersTurn() {
		Phone.toPlayersTurn();
		table = game.table;
		view = (CardSelectView) game.controller.screen;
		Phone.run(() -> {
			Phone.top(Phone.card(0, 5));
			game.selectedSuit = -1;
			game.locked = false;
		});
	}

	@Test
	public void cursorMovesAndOnlyALegalCardIsPlayed() {
		Phone.run(() -> Phone.hand(table.player1, Phone.card(0, 3), Phone.card(1, 4), Phone.card(3, 0)));
		// RIGHT moves to the second card, suit 1 rank 4, which matches neither suit 0 nor rank 5,
		// so FIRE leaves three cards and the same view.
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.FIRE);
		assertEquals(3, table.player1.count);
		assertSame(view, game.controller.screen);
		// The hand and the deck (-1) form a ring.
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.LEFT);
		assertEquals(-1, view.cursor);
		// From the deck at -1, LEFT wraps to the last card, index 2, and RIGHT wraps back to -1.
		Phone.press(Canvas.LEFT);
		assertEquals(2, view.cursor);
		Phone.press(Canvas.RIGHT);
		assertEquals(-1, view.cursor);
		Phone.press(Canvas.RIGHT);
		// Index 0 is suit 0 rank 3, legal on suit 0, so FIRE plays it and the play screen follows.
		Phone.press(Canvas.FIRE);
		assertEquals(2, table.player1.count);
		assertEquals(3, Phone.top().rank);
		assertTrue(game.controller.screen instanceof PlayScreen);
	}

	@Test
	public void theDeckDrawsOnceThenPasses() {
		Phone.run(() -> Phone.hand(table.player1, Phone.card(1, 4)));
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.FIRE);
		assertEquals(2, table.player1.count);
		assertTrue(game.locked);
		// A second FIRE on the deck passes: the table keeps its one card and the turn goes to
		// player2.
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.FIRE);
		assertEquals(2, table.player1.count);
		assertEquals(1, table.table.count);
		assertSame(table.player2, game.selectedPile);
		assertTrue(game.controller.screen instanceof PlayScreen);
	}

	@Test
	public void aQueenNamesTheSuitToFollow() {
		Phone.run(() -> Phone.hand(table.player1, Phone.card(3, 0), Phone.card(2, 6)));
		// The hand sorts to suit 3 rank 0 at order 27, then the queen at 52, so RIGHT selects the
		// queen.
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.FIRE);
		// The choice starts on the suit the hand holds most of, in a ring of four.
		assertEquals(53, view.cursor);
		Phone.press(Canvas.RIGHT);
		// The suit cursor is 50 + suit: RIGHT wraps 53 to 50, and three LEFT presses go 53, 52,
		// 51, which names suit 1.
		assertEquals(50, view.cursor);
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.FIRE);
		assertEquals(6, Phone.top().rank);
		assertEquals(1, game.selectedSuit);
		assertTrue(table.isLegal(Phone.card(1, 0)));
		assertFalse(table.isLegal(Phone.card(3, 3)));
	}

	@Test
	public void leavingTheSuitChoiceForgetsTheQueen() {
		Phone.run(() -> Phone.hand(table.player1, Phone.card(0, 3), Phone.card(1, 4), Phone.card(2, 6)));
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.LEFT);
		Phone.press(Canvas.FIRE);
		// DOWN leaves the suit choice and the cursor returns to the queen at 2; two RIGHT presses
		// wrap through the deck to index 0, suit 0 rank 3.
		Phone.press(Canvas.DOWN);
		assertEquals(2, view.cursor);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.FIRE);
		assertEquals(3, Phone.top().rank);
		Phone.toNextTurn();
		Phone.run(() -> Phone.hand(table.player1, Phone.card(3, 0)));
		// The queen's slot is gone from this hand, so DOWN goes to the first card.
		Phone.press(Canvas.DOWN);
		assertEquals(0, view.cursor);
	}
}
