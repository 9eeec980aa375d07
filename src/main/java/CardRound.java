/**
 * Represents a round (session) of the card game
 * Manages players, deck, and game state
 */
public final class CardRound extends GameComponent {
	public Deck deck = new Deck();
	public CardPile player1 = new CardPile();
	public CardPile player2 = new CardPile();
	public CardPile player3 = new CardPile();
	public CardPile player4 = new CardPile();
	public CardStack table = new CardStack();
	
	/**
	 * Initialize a new round with 4 players
	 */
	public final void startRound() {
		// spacing is the number of seats still in play; removeFinished lowers it as seats drop
		// out.
		super.context.spacing = super.context.pileCount;
		// Each seat is given the seat set up after it, and player4 is given player1, so the four
		// piles form a ring.
		player1.setup(true, player2, "Игрок", 1, 1);
		player2.setup(false, player3, "Стас", super.context.settings.randomInt(1, 3), 2);
		player3.setup(false, player4, "Жора", super.context.settings.randomInt(1, 3), 3);
		player4.setup(false, player1, "Марья", super.context.settings.randomInt(1, 3), 4);
		// hoverPile is only defaulted on the first round; later rounds keep the seat that emptied
		// its hand, so that seat is dealt to first.
		if (super.context.hoverPile == null) {
			super.context.hoverPile = player1;
		}
		super.context.selectedPile = player1;
		super.context.gameOver = false;
	}
	
	/**
	 * Clear all player hands
	 */
	private void resetSeats() {
		// Walks all pileCount seats through link, not parent, so hands of seats unlinked by
		// removeFinished are still cleared.
		CardPile pile = super.context.hoverPile;
		for (int i = 0; i < super.context.pileCount; i++) {
			pile.clearCards();
			pile = pile.link;
		}
	}
	
	/**
	 * Reset round to initial state
	 */
	public final void resetRound() {
		super.context.someoneOut = false;
		super.context.roundOver = false;
		deck.reset();
		super.context.locked = false;
		super.context.paused = false;
		super.context.selectedSuit = -1;
		super.context.moves = 0;
		table.clear();
		resetSeats();
		super.context.cursor = -1;
	}
	
	/**
	 * Collect all cards from table and return them to deck
	 */
	private void collectTrick() {
		// Returns every table card except the top one to the deck, then keeps the top as the only
		// table card. Example: 5 table cards send 4 back and the top moves to slot 0. With a
		// single table card nothing is returned.
		for (int i = table.count - 2; i >= 0; i--) {
			deck.push(table.cards[i]);
		}
		table.cards[0].copyFrom(table.cards[table.count - 1]);
		table.count = 1;
	}
	
	/**
	 * Draw a card from deck to given pile
	 * Handles end of game if deck is empty
	 */
	public final void drawCard(CardPile pile) {
		if (deck.cardCount == 0) {
			collectTrick();
		}
		// The deck is still empty only when the table held just its top card; the round then ends
		// instead of drawing.
		if (deck.cardCount == 0) {
			super.context.roundOver = true;
			super.context.state = -1;
			super.context.menuScreen = 43;
			super.context.forwardKey(100);
			return;
		}
		pile.addCard(deck.pop());
	}
	
	/**
	 * Find most common suit in a pile
	 * Counts cards by suit and points
	 */
	public final int dominantSuit(CardPile pile) {
		// Rank 6 cards are left out of the tally. Equal counts are decided by points, and a full
		// tie keeps the lower suit. An empty hand, or one holding only rank 6, gives suit 0.
		int result = 0;
		int[] suitCounts = new int[4];
		int[] suitPoints = new int[4];
		for(int i = 0; i < 4; i++) {
			suitPoints[i] = 0;
		}
		for(int i = 0; i < pile.count; i++) {
			if(pile.cards[i].rank != 6) {
				int suit = pile.cards[i].suit;
				suitCounts[suit]++;
				suitPoints[suit] += pile.cards[i].points;
			}
		}
		int best = 0;
		for(int i = 1; i < 4; i++) {
			if(suitCounts[i] > suitCounts[best]) {
				best = i;
			} else if(suitCounts[i] == suitCounts[best]) {
				if(suitPoints[i] > suitPoints[best]) {
					best = i;
				}
			}
		}
		return best;
	}
	
	/**
	 * Check if a card can be legally played on the table
	 * Valid if: suit matches OR rank matches OR card has rank 6
	 */
	public final boolean isLegal(Card card) {
		Card top;
		int suit = (top = table.cards[table.count - 1]).suit;
		int rank = top.rank;
		// A chosen suit replaces the top card's suit, but the rank match is still against the top
		// card.
		if (super.context.selectedSuit >= 0) {
			suit = super.context.selectedSuit;
		}
		if (card.suit != suit && card.rank != rank) {
			if (card.rank != 6) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Add each player's hand points to their score
	 * A score of exactly 100 resets to 0, a score above 100 flags the end
	 */
	public final void scoreRound() {
		// Scores every seat still in play, starting at hoverPile and following parent. previousScore
		// keeps the score from before this round.
		CardPile pile = super.context.hoverPile;
		super.context.someoneOut = false;
		for (int i = 0; i < super.context.spacing; i++) {
			pile.sumPoints();
			pile.previousScore = pile.score;
			pile.score = pile.score + pile.total;
			// Landing on exactly 100 resets the score. Example: 90 + 10 gives 0, while 95 + 10
			// gives 105 and sets someoneOut.
			if (pile.score == 100) {
				pile.score = 0;
			}
			if (pile.score >= 101) {
				super.context.someoneOut = true;
			}
			pile = pile.parent;
		}
	}
	
	/**
	 * Mark finished players
	 */
	public final void markFinished() {
		CardPile seat = player1;
		for (int i = 0; i < super.context.spacing; i++) {
			if (seat.score >= 101) {
				seat.locked = true;
			}
			seat = seat.parent;
		}
	}
	
	/**
	 * Remove a finished player from the round
	 * Handles cursor repositioning
	 */
	public final boolean removeFinished() {
		// A locked player1 ends the game at once. Otherwise only the first locked seat found is
		// unlinked, by rewiring parent. Returns false when none is locked.
		if (player1.locked) {
			super.context.gameOver = true;
			super.context.cursor = 1;
			return true;
		} else {
			CardPile seat = player1;
			super.context.cursor = -1;
			for (int i = 0; i < super.context.spacing; i++) {
				if (seat.parent.locked) {
					super.context.cursor = seat.parent.seatNumber;
					seat.parent = seat.parent.parent;
					super.context.spacing--;
					// One seat left also ends the game.
					if (super.context.spacing == 1) {
						super.context.cursor = 0;
						super.context.gameOver = true;
					}
					return true;
				}
				seat = seat.parent;
			}
		}
		return false;
	}
}
