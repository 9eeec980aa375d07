/*
 * Sets up the end of a round by hand from the player's turn and checks what follows. It covers
 * each seat's new score, a seat going past 100 being locked and closed out of the ring, the next
 * deal starting from the winner, and the game ending when player1 goes out. endRound fills the
 * scores and hands, then sends directive 43 and waits for the score screen.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScoresTest {

	private final GameState game = Phone.game;
	private CardRound table;

	@Before
	public void quietTurn() {
		Phone.toPlayersTurn();
		table = game.table;
	}

	// Ends the round with the winner's hand empty and each other seat holding one card.
	private void endRound(final CardPile winner, final int[] score, final Card[] left) {
		Phone.run(() -> {
			CardPile seat = table.player1;
			// Seats are filled in link order from player1, so score[i] and left[i] belong to the
			// i-th seat along the ring. The winner's hand is emptied and hoverPile names it before
			// directive 43 is sent.
			for (int i = 0; i < 4; i++, seat = seat.link) {
				seat.score = score[i];
				if (seat == winner) {
					Phone.hand(seat);
				} else {
					Phone.hand(seat, left[i]);
				}
			}
			game.hoverPile = winner;
			game.controller.sendKey(43);
		});
		Phone.waitForScreen(DragonScreen.class);
	}

	@Test
	public void aSeatPastHundredIsRemovedAndTheNextRoundDealtFromTheWinner() {
		// 90 + 11 goes past 100; 94 + 6 lands on exactly 100 and starts again from 0.
		endRound(table.player1, new int[] {0, 90, 94, 0},
				new Card[] {null, Phone.card(0, 8), Phone.card(0, 0), Phone.card(0, 7)});
		assertEquals(101, table.player2.score);
		assertEquals(0, table.player3.score);
		// player4 started at 0 and holds rank 7, worth 14.
		assertEquals(14, table.player4.score);
		Phone.press(Canvas.FIRE);
		// Seat 2 is out: its lose picture shows and the ring closes over it.
		Phone.waitFor("seat 2 out", () -> game.menuScreen == 45);
		assertTrue(table.player2.locked);
		// cursor 2, player1's parent now player3 and spacing 3 show player2 taken out between
		// player1 and player3.
		assertEquals(2, game.cursor);
		assertSame(table.player3, table.player1.parent);
		assertEquals(3, game.spacing);
		// Painted with the lose picture.
		Phone.text();
		Phone.run(() -> {
			// FIRE is sent in the same task as the checks, so they see menuScreen 24 before the
			// deal goes on: only the winner, player1, has its first card so far.
			game.controller.keyPressed(game.controller.getKeyCode(Canvas.FIRE));
			assertEquals(24, game.menuScreen);
			assertEquals(1, table.player1.count);
			assertEquals(0, table.player3.count);
		});
		Phone.waitFor("the deal to end", () -> game.menuScreen != 24);
		// Once the deal ends, the locked seat holds nothing and player4 holds four cards.
		assertEquals(0, table.player2.count);
		assertEquals(4, table.player4.count);
	}

	@Test
	public void theGameEndsWhenThePlayerIsOut() {
		// player1 holds rank 3, worth 9, so 95 + 9 = 104 puts the player out and the game goes to
		// menuScreen 3.
		endRound(table.player2, new int[] {95, 0, 0, 0},
				new Card[] {Phone.card(1, 3), null, Phone.card(0, 0), Phone.card(0, 0)});
		Phone.press(Canvas.FIRE);
		Phone.waitFor("the last score screen", () -> game.menuScreen == 3);
		assertEquals(1, game.cursor);
		Phone.text();
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(MainMenu.class);
	}
}
