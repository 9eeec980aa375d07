/**
 * AI card selection algorithm
 * Simulates opponent card picking strategy
 */
public final class CardPicker extends GameComponent {
	/**
	 * Indexed by position in the hand, so a hand may hold at most 36 cards.
	 */
	private boolean[] playable = new boolean[36];
	/**
	 * Counts playable cards per rank, not per suit; indices 0..8 are ranks.
	 */
	private int[] rankCounts = new int[9];
	public int playableCount;
	
	/**
	 * Select and play a card from player's hand
	 * Implements simple AI strategy
	 */
	public final void choose(CardPile pile) {
		int choice = 0;
		for(int i = 0; i < 9; i++) {
			rankCounts[i] = 0;
		}
		playableCount = 0;
		for(int i = 0; i < pile.count; i++) {
			playable[i] = false;
			if (super.context.table.isLegal(pile.cards[i])) {
				playable[i] = true;
				playableCount++;
				int rank = pile.cards[i].rank;
				rankCounts[rank]++;
			}
		}
		// Playable cards of ranks 2, 0, 1 and 8, the ranks that Navigator gives an extra effect
		// when played.
		int count = rankCounts[2] + rankCounts[0] + rankCounts[1] + rankCounts[8];
		if (playableCount > 0) {
			super.context.locked = false;
			// When the next seat holds two cards or fewer, one of those ranks is always played if
			// there is one.
			if (pile.parent.count <= 2 && count > 0) {
				super.context.round = pickByRank(pile);
				super.context.selectedSuit = -1;
				super.context.locked = false;
				super.context.forwardKey(23);
				return;
			}
			switch(pile.style) {
			case 1:
				if (count > 0) {
					choice = pickByRank(pile);
				} else {
					choice = pickHighest(pile);
				}
				break;
			case 2:
				choice = pickHighest(pile);
				break;
			case 3:
				int need;
				// need counts the playable cards other than rank 6; one of them is picked at
				// random.
				if ((need = playableCount - rankCounts[6]) > 0) {
					int nth = super.context.settings.randomInt(1, need);
					int seen = 0;
					for (int j = 0; j < pile.count; j++) {
						if (playable[j] && pile.cards[j].rank != 6) {
							seen++;
							if(seen == nth) {
								choice = j;
							}
						}
					}
				} else {
					choice = pickHighest(pile);
				}
				break;
			}
			// After a rank 6 card the suit to follow is the one this hand holds most of.
			if (pile.cards[choice].rank == 6) {
				super.context.locked = false;
				super.context.round = choice;
				super.context.selectedSuit = super.context.table.dominantSuit(pile);
				super.context.forwardKey(23);
				return;
			} else {
				super.context.round = choice;
				super.context.selectedSuit = -1;
				super.context.locked = false;
				super.context.forwardKey(23);
				return;
			}
		} else {
			// With nothing playable, the first call sets locked and draws a card through directive
			// 41. If the second call still finds nothing, round -1 passes the turn.
			if (super.context.locked) {
				super.context.locked = false;
				super.context.round = -1;
				super.context.forwardKey(23);
				return;
			}
			super.context.locked = true;
			super.context.forwardKey(41);
		}
	}
	
	/**
	 * Pick card by rank priority: 2, then 0, then 1, then 8
	 */
	private int pickByRank(CardPile pile) {
		int choice = 0;
		if (rankCounts[2] > 0) {
			return findNth(pile, 2);
		} else if (rankCounts[0] > 0) {
			return findNth(pile, 0);
		} else if (rankCounts[1] > 0) {
			return findNth(pile, 1);
		} else if (rankCounts[8] > 0) {
			return findNth(pile, 8);
		}
		return choice;
	}
	
	/**
	 * Find a random playable card of a given rank
	 */
	private int findNth(CardPile pile, int rank) {
		int nth = super.context.settings.randomInt(1, rankCounts[rank]);
		int seen = 0;
		for(int j = 0; j < pile.count; j++) {
			if (playable[j] && pile.cards[j].rank == rank) {
				seen++;
				if (nth == seen) {
					return j;
				}
			}
		}
		// Reached only if the counts disagree with playable; the callers' counts always match it.
		return seen;
	}
	
	/**
	 * Pick card with highest points value
	 * Tiebreaker: random
	 */
	private int pickHighest(CardPile pile) {
		int best = -1;
		int bestIndex = -1;
		// Rank 6 is kept back unless it is the only playable rank.
		if(playableCount == rankCounts[6]) {
			return findNth(pile, 6);
		}
		for(int j = 0; j < pile.count; j++) {
			if (playable[j] && pile.cards[j].points > best && pile.cards[j].rank != 6) {
				bestIndex = j;
				best = pile.cards[j].points;
			} else {
				// Each later card of equal points replaces the pick with a chance of 1 in 2.
				if (playable[j] && pile.cards[j].points == best && pile.cards[j].rank != 6 && super.context.settings.randomInt(1, 2) == 2) {
					bestIndex = j;
					best = pile.cards[j].points;
				}
			}
		}
		return bestIndex;
	}
}
