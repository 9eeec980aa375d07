/**
 * Represents a deck of 36 cards
 * Manages card shuffling and dispensing
 */
public final class Deck extends GameComponent {
	public Card[] cards = new Card[36];
	public int cardCount;
	
	/**
	 * Initialize deck with 36 card objects
	 */
	public Deck() {
		for (int i = 0; i < 36; i++) {
			cards[i] = new Card();
		}
	}
	
	/**
	 * Reset deck with all cards in sequential order and shuffle
	 */
	public final void reset() {
		cardCount = 36;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 9; j++) {
				// Card i*9+j gets suit i in 0..3 and rank j in 0..8.
				cards[i * 9 + j].suit = i;
				cards[i * 9 + j].rank = j;
			}
		}
		shuffle();
		assignValues();
	}
	
	/**
	 * Shuffle cards using random swaps
	 */
	private void shuffle() {
		for (int i = 0; i < 36; i++) {
			// Each position is swapped with a random position from itself to 35, so every order
			// is equally likely.
			int idx = super.context.settings.randomInt(i, 35);
			cards[i].swapWith(cards[idx]);
		}
	}
	
	/**
	 * Assign point values and order to cards based on rank and suit
	 */
	private void assignValues() {
		for (int i = 0; i < 36; i++) {
			int rank = cards[i].rank;
			// Example: suit 2, rank 3 gives order 21. Rank 6 gets 50 + suit, which places it after
			// every other card, whose order is at most 35.
			cards[i].order = rank + 9 * cards[i].suit;
			if(rank == 6) {
				cards[i].order = cards[i].suit + 50;
			}
			switch (rank) {
			case 0:
				cards[i].points = 6;
				break;
			case 1:
				cards[i].points = 7;
				break;
			case 2:
				cards[i].points = 8;
				break;
			case 3:
				cards[i].points = 9;
				break;
			case 4:
				cards[i].points = 10;
				break;
			case 5:
				cards[i].points = 12;
				break;
			case 6:
				cards[i].points = 13;
				break;
			case 7:
				cards[i].points = 14;
				break;
			case 8:
				cards[i].points = 11;
				break;
			default:
				cards[i].points = 0;
			}
		}
	}
	
	/**
	 * Remove and return the top card from deck
	 */
	public final Card pop() {
		// The caller must make sure cardCount is above 0.
		Card card = cards[cardCount - 1];
		cardCount--;
		return card;
	}
	
	/**
	 * Return a card back to the deck
	 */
	public final void push(Card card) {
		// Copies the card's values into the next free slot; cardCount must be below 36.
		cards[cardCount].copyFrom(card);
		cardCount++;
	}
}
