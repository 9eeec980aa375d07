// A player's pile of cards, kept sorted by order, with score fields
// and links to other piles.

public final class CardPile extends GameComponent {

	public int capacity;
	public int count;
	public Card[] cards;
	public int score;
	public int total;
	public int previousScore;
	public boolean faceUp;
	public CardPile parent;
	public CardPile link;
	public String title;
	public int style;
	public boolean locked;
	public int seatNumber;

	public CardPile() {
		capacity = 36;
		count = 0;
		// 36 Card objects are made once. Adding and removing copy values between them, so a pile
		// never holds more than 36 cards.
		cards = new Card[capacity];
		score = 0;
		total = 0;
		previousScore = 0;
		locked = false;
		for (int i = 0; i < capacity; i++) {
			this.cards[i] = new Card();
		}
	}
	
	// Reset the pile and its scores and set its links, title and position.
	// 'parent' and 'link' both get the passed pile.
	public final void setup(boolean faceUp, CardPile parent, String title, int style, int seatNumber) {
		count = 0;
		score = 0;
		total = 0;
		previousScore = 0;
		this.faceUp = faceUp;
		locked = false;
		this.parent = parent;
		// Both point to the same pile after setup.
		link = parent;
		this.title = title;
		this.style = style;
		this.seatNumber = seatNumber;
	}

	/** Remove all cards from this CardPile and reset the total. */
	public final void clearCards() {
		count = 0;
		// score and previousScore are kept.
		total = 0;
	}
	
	// Return the index of the first card whose order is not below
	// the given card's order, i.e. where the card should be inserted.
	private int findSlot(Card card) {
		int index = 0;
		boolean found = false;
		while ((!found) && (index < count)) {
			// Strict comparison puts a new card before equal orders. E.g. orders [2,5,5,9] with a
			// new 5 give slot 1.
			if (card.order > this.cards[index].order) {
				index += 1;
			} else {
				found = true;
			}
		}
		return index;
	}

	// Insert a copy of the card, keeping the pile sorted by order.
	public final void addCard(Card card) {
		int slot = findSlot(card);
		// Shifts from the end backwards so each copy reads a slot not yet overwritten. A 37th card
		// throws ArrayIndexOutOfBoundsException.
		for (int i = count; i > slot; i--) {
			cards[i].copyFrom(cards[i - 1]);
		}
		cards[slot].copyFrom(card);
		count += 1;
	}

	// Remove the card at the given index.
	public final void removeCard(int from) {
		// Needs 0 <= from < count.
		count = count - 1;
		for (int index = from; index < count; index++) {
			cards[index].copyFrom(cards[index + 1]);
		}
	}

	// Add the points of all cards to the total.
	public final void sumPoints() {
		for (int index = 0; index < count; index++) {
			// Adds to the current total without resetting it, so a second call counts the points
			// twice.
			total += cards[index].points;
		}
	}
}
