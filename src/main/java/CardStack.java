// A stack of up to 36 cards.
public final class CardStack extends GameComponent {
	
	public final int capacity;
	public Card[] cards;
	public int count;

	public CardStack() {
		capacity = 36;
		cards = new Card[capacity];
		count = 0;
		for (int index = 0; index < capacity; index++) {
			cards[index] = new Card();
		}
	}

	/** Empty the deck.*/
	public final void clear() {
		count = 0;
	}

	// Add a card to the deck.
	public final void push(Card card) {
		// Copies into a slot made in the constructor. A 37th push throws
		// ArrayIndexOutOfBoundsException.
		cards[count].copyFrom(card);
		count = count + 1;
	}
	
}
