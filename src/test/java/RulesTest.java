/*
 * Calls the rule methods of CardRound, the picker and the controller directly on the phone thread,
 * with hands and table cards built by Phone.card. It checks legality, the dominant suit, drawing
 * from an empty deck, the game's end, what special cards set for the next seat, the play choices
 * of a computer seat, a fresh deck and a pile's order. Before each test the menu is reached and a
 * round is started and reset without a deal.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest {

	private final GameState game = Phone.game;
	private CardRound table;

	// The seats set up and the deck shuffled, as "начать игру" does, but nothing dealt.
	@Before
	public void newRound() {
		Phone.toMenu();
		table = game.table;
		Phone.run(() -> {
			table.startRound();
			table.resetRound();
		});
	}

	private boolean legal(int suit, int rank) {
		return table.isLegal(Phone.card(suit, rank));
	}

	@Test
	public void aCardFollowsTheSuitTheRankOrTheNamedSuit() {
		Phone.run(() -> {
			// With suit 0 rank 3 on top, cards of suit 0, of rank 3 or of rank 6 are legal, and
			// suit 1 rank 5 matches none of these. Once selectedSuit is 2, suit 2 takes the place
			// of suit 0, while rank 3 still counts.
			Phone.top(Phone.card(0, 3));
			assertTrue(legal(0, 5));
			assertTrue(legal(2, 3));
			assertTrue(legal(1, 6));
			assertFalse(legal(1, 5));
			game.selectedSuit = 2;
			assertTrue(legal(2, 5));
			assertFalse(legal(0, 5));
			assertTrue(legal(1, 3));
		});
	}

	@Test
	public void theDominantSuitCountsCardsThenPointsButNoQueens() {
		Phone.run(() -> {
			Phone.hand(table.player2, Phone.card(1, 0), Phone.card(1, 1), Phone.card(3, 7));
			// Two cards of suit 1 beat one of suit 3. In the second hand the rank-6 card is left
			// out, so suits 0 and 3 each hold one card. Suit 3 wins on points, 14 for rank 7
			// against 6 for rank 0.
			assertEquals(1, table.dominantSuit(table.player2));
			Phone.hand(table.player2, Phone.card(0, 0), Phone.card(3, 7), Phone.card(0, 6));
			assertEquals(3, table.dominantSuit(table.player2));
		});
	}

	@Test
	public void anEmptyDeckTakesBackTheTableThenEndsTheRound() {
		Phone.run(() -> {
			// With the deck empty and three cards on the table, the first draw keeps only the
			// rank-2 top card on the table and leaves one card in the deck after the player's
			// draw. The second draw takes that card, and the third ends the round with menuScreen
			// 43 and the hand at two cards.
			table.deck.cardCount = 0;
			Phone.top(Phone.card(0, 0));
			table.table.push(Phone.card(0, 1));
			table.table.push(Phone.card(0, 2));
			table.drawCard(table.player1);
			assertEquals(1, table.table.count);
			assertEquals(2, Phone.top().rank);
			assertEquals(1, table.deck.cardCount);
			assertEquals(0, table.player1.cards[0].rank);
			table.drawCard(table.player1);
			assertFalse(game.roundOver);
			table.drawCard(table.player1);
			assertEquals(2, table.player1.count);
			assertTrue(game.roundOver);
			assertEquals(43, game.menuScreen);
		});
	}

	@Test
	public void theLastSeatLeftEndsTheGame() {
		Phone.run(() -> {
			// Once player1's parent is player4 and player4 is locked, removeFinished reports the
			// game over, spacing drops from 2 to 1 and cursor becomes 0.
			game.spacing = 2;
			table.player1.parent = table.player4;
			table.player4.locked = true;
			assertTrue(table.removeFinished());
			assertEquals(1, game.spacing);
			assertEquals(0, game.cursor);
			assertTrue(game.gameOver);
		});
	}

	@Test
	public void specialCardsSetWhatTheNextSeatMustDo() {
		// Each column is one card played by player2 onto suit 0 rank 5 through directive 23: rank
		// 0 gives moves 2 and a pause, rank 1 gives moves 1, rank 2 sets finished, rank 8 pauses,
		// and rank 3 sets none of these.
		final int[] ranks = {0, 1, 2, 8, 3};
		final int[] moves = {2, 1, 0, 0, 0};
		final boolean[] paused = {true, false, false, true, false};
		final boolean[] finished = {false, false, true, false, false};
		Phone.run(() -> {
			for (int i = 0; i < ranks.length; i++) {
				game.moves = 0;
				game.paused = false;
				game.finished = false;
				Phone.top(Phone.card(0, 5));
				Phone.hand(table.player2, Phone.card(0, ranks[i]), Phone.card(3, 7));
				game.selectedPile = table.player2;
				game.round = 0;
				game.controller.sendKey(23);
				assertEquals(ranks[i], Phone.top().rank);
				assertEquals(1, table.player2.count);
				assertEquals(moves[i], game.moves);
				assertEquals(paused[i], game.paused);
				assertEquals(finished[i], game.finished);
			}
			// Going out on a queen takes 10 off.
			Phone.hand(table.player3, Phone.card(1, 6));
			game.selectedPile = table.player3;
			game.round = 0;
			game.controller.sendKey(23);
			assertEquals(-10, table.player3.total);
			// hoverPile points at the seat that went out, and roundOver is set.
			assertSame(table.player3, game.hoverPile);
			assertTrue(game.roundOver);
		});
	}

	@Test
	public void theNextSeatNearlyOutGetsASpecialCard() {
		Phone.run(() -> {
			// Style 2 plays its highest card, unless the next seat holds two cards or fewer.
			table.player2.style = 2;
			for (int held = 3; held >= 2; held--) {
				Phone.top(Phone.card(0, 5));
				Phone.hand(table.player2, Phone.card(0, 1), Phone.card(0, 7));
				Phone.hand(table.player3, Phone.card(2, 0), Phone.card(2, 1), Phone.card(2, 2));
				// count is cut after the hand is built, so at 2 the third card stays in the array
				// but no longer counts as held; then the rank-1 card is played instead of rank 7.
				table.player3.count = held;
				game.selectedPile = table.player2;
				game.picker.choose(table.player2);
				assertEquals(held == 3 ? 7 : 1, Phone.top().rank);
			}
		});
	}

	@Test
	public void withNothingToPlayASeatDrawsThenPasses() {
		Phone.run(() -> {
			Phone.top(Phone.card(0, 5));
			Phone.hand(table.player2, Phone.card(1, 1));
			// The top deck card becomes suit 2 rank 2, which matches neither suit 0 nor rank 5,
			// and player2's suit 1 rank 1 matches neither either. The first choose therefore draws
			// (2 cards, locked, menuScreen 42), and the second passes (round -1, menuScreen 20)
			// and leaves the table alone.
			table.deck.cards[table.deck.cardCount - 1].copyFrom(Phone.card(2, 2));
			game.selectedPile = table.player2;
			game.locked = false;
			game.picker.choose(table.player2);
			assertEquals(2, table.player2.count);
			assertTrue(game.locked);
			assertEquals(42, game.menuScreen);
			game.picker.choose(table.player2);
			assertEquals(2, table.player2.count);
			assertEquals(1, table.table.count);
			assertEquals(-1, game.round);
			assertEquals(20, game.menuScreen);
		});
	}

	@Test
	public void aFreshDeckHoldsEachCardOnceWithPointsByRankAndQueensLast() {
		Deck deck = new Deck();
		deck.reset();
		assertEquals(36, deck.cardCount);
		boolean[] seen = new boolean[36];
		// Each index suit * 9 + rank is seen once across 36 cards, so every suit-and-rank pair
		// appears exactly once. order puts rank 6 at 50 + suit, above every other card's suit * 9
		// + rank, which is at most 35.
		for (int i = 0; i < 36; i++) {
			Card card = deck.cards[i];
			assertFalse(seen[card.suit * 9 + card.rank]);
			seen[card.suit * 9 + card.rank] = true;
			assertEquals(Phone.POINTS[card.rank], card.points);
			assertEquals(card.rank == 6 ? 50 + card.suit : card.suit * 9 + card.rank, card.order);
		}
	}

	@Test
	public void aPileStaysSortedAsCardsComeAndGo() {
		CardPile pile = new CardPile();
		Phone.hand(pile, Phone.card(0, 6), Phone.card(1, 0), Phone.card(0, 5), Phone.card(0, 2));
		// Sorted by order, the pile is (0,2) at 2, (0,5) at 5, (1,0) at 9 and (0,6) at 50.
		// Removing index 1 takes out (0,5) and leaves the other three in order.
		pile.removeCard(1);
		assertEquals(3, pile.count);
		assertEquals(2, pile.cards[0].rank);
		assertEquals(1, pile.cards[1].suit);
		assertEquals(6, pile.cards[2].rank);
	}
}
