public final class Card extends GameComponent {
	
	// Suit names; the array is not used.
	static {
		String[] suits = {"пики", "трефы", "бубны", "червы"};
	}
	
	// Card properties
	public int suit, rank, points, order;

	// Swap two cards.
	public final void swapWith(Card other) {
		// Only field values move; both Card objects stay where they are.
		int s1 = other.suit;
		int r1 = other.rank;
		int p1 = other.points;
		int o1 = other.order;
		other.suit = suit;
		other.rank = rank;
		other.points = points;
		other.order = order;
		suit = s1;
		rank = r1;
		points = p1;
		order = o1;
	}

	// Copy the values of the passed card.
	public final void copyFrom(Card other) {
		rank = other.rank;
		suit = other.suit;
		points = other.points;
		order = other.order;
	}

}
