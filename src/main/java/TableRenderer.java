/*
 * Draws each frame of the card table into a Graphics, reading piles from a CardRound and
 * selection, hover, state and flag values from the shared context. The constructor loads every
 * image once and takes the card size from the card-back image, so all the layout arithmetic in the
 * draw methods comes from width, height, cardWidth and cardHeight. Card faces are found by suit *
 * 9 + rank in a 36-entry array. Callers paint drawBackground first and the other parts after it,
 * so later drawings cover earlier ones; PlayScreen draws the table and hands, and DragonScreen
 * draws the score table and the result image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws the card table: background, piles, plates, the hand and the score table.
public final class TableRenderer extends GameComponent {
	
	// Images
	private Image cardBack = super.context.images.getImage("bkv");
	private Image cardBackSide = super.context.images.getImage("bkh");
	/**
	 * Indexed by suit * 9 + rank, so 36 slots cover four suits of nine ranks; for example, suit 2
	 * and rank 3 give index 21.
	 */
	private Image[] cardImages = new Image[36];
	private Image stockImage = super.context.images.getImage("pr5");
	private Image arrowLeft = super.context.images.getImage("strl");
	private Image arrowRight = super.context.images.getImage("strr");
	private Image selector = super.context.images.getImage("ss");
	private Image takeImage = super.context.images.getImage("take");
	private Image passVertical = super.context.images.getImage("passv");
	private Image passHorizontal = super.context.images.getImage("passh");
	private Image pointer = super.context.images.getImage("cPL");
	private Image leftPlate = super.context.images.getImage("pl20");
	private Image leftPlateSelected = super.context.images.getImage("pl21");
	private Image rightPlate = super.context.images.getImage("pl30");
	private Image rightPlateSelected = super.context.images.getImage("pl31");
	private Image bottomPlate = super.context.images.getImage("pl40");
	private Image bottomPlateSelected = super.context.images.getImage("pl41");
	private Image[] suitImages = new Image[4];
	/**
	 * Holds one image for each value from 0 to pileCount; drawResult indexes it directly, so its
	 * argument must stay in that range.
	 */
	private Image[] loseImages = new Image[super.context.pileCount + 1];
	
	// Screen properties
	private int width;
	private int height;
	
	// Card Properties
	private int cardWidth;
	private int cardHeight;

	public TableRenderer() {
		
		// Card images
		for (int i = 0; i < 36; i++) { 
			// Card faces are looked up by their index written as a decimal string, from "0" to
			// "35".
			this.cardImages[i] = super.context.images.getImage(""+(i));
		}
		
		// Suit images
		for (int i = 0; i < 4; i++) {
			this.suitImages[i] = super.context.images.getImage("cSuit"+i);
		}
		
		// Lose images
		for (int i = 0; i < super.context.pileCount + 1; i++) {
		 this.loseImages[i] = super.context.images.getImage("lose"+i);
		}

		// Round the width down to an even number.
		width = super.context.screenWidth;
		height = super.context.screenHeight;
		// Integer division halves the width and doubling restores it, so 177 becomes 176; the
		// height is not rounded.
		width = (width / 2) * 2;
		// All layout assumes that face and back images share the size of the back image.
		cardWidth = cardBack.getWidth();
		cardHeight = cardBack.getHeight();
		
	}
	
	public void drawBackground(Graphics g) {
		g.setColor(0,128,0);
		g.fillRect(0, 0, width, height);
	}
	
	public void drawPlates(Graphics g, CardRound tbl) {
		// Plates are drawn only on screens at least 90 pixels high.
		if (height >= 90) {
			if (!tbl.player2.locked) {
				Image plate = leftPlate;
				if (super.context.hoverPile == tbl.player2) {
					plate = leftPlateSelected;
				}
				// The expression is the height of five cards overlapping with a step of
				// cardHeight/3+1. For cardHeight 30 and height 160 it gives (160 + 44 + 30) / 2 =
				// 117; a plate 50 high would end at 167, so it is moved up to 110.
				int relativeHeight = (height + 4 * (cardHeight / 3 + 1) + cardHeight) / 2;
				if (relativeHeight + plate.getHeight() > height) {
					relativeHeight = height - plate.getHeight();
				}
				g.drawImage(plate, 1, relativeHeight, Graphics.LEFT | Graphics.TOP);
			}
			if (!tbl.player3.locked) {
				Image plate = rightPlate;
				if (super.context.hoverPile == tbl.player3) {
					plate = rightPlateSelected;
				}
				// Places the plate just left of a centred row five cards wide; for width 176,
				// cardWidth 20 and a plate 30 wide: (176 - 100 - 2) / 2 - 30 = 7. The position is
				// held at 1 or more.
				int relativeWidth = (width - 5 * cardWidth - 2) / 2 - plate.getWidth();
				if (relativeWidth < 1) {
					relativeWidth = 1;
				}
				g.drawImage(plate, relativeWidth, 1, Graphics.LEFT | Graphics.TOP);
			}
			if (!tbl.player4.locked) {
				Image plate = bottomPlate;
				if (super.context.hoverPile == tbl.player4) {
					plate = bottomPlateSelected;
				}
				int relativeHeight = (height + 4 * (cardHeight / 3 + 1) + cardHeight) / 2;
				if (relativeHeight + plate.getHeight() > height) {
					relativeHeight = height - plate.getHeight();
				}
				g.drawImage(plate, width - plate.getWidth(), relativeHeight, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public void drawLeftPile(Graphics g, CardRound tbl, boolean showHidden) {
		if (!tbl.player2.locked) {
			// Start with a fixed top and bottom margin, which is smaller on short screens.
			int relativeHeight = 37;
			if (height < 90) {
				relativeHeight = 25;
			}
			// When the column fits between the margins at its natural step, the margin grows to
			// centre it. With cardHeight 30, five cards and height 160, the column is 74 high,
			// which is less than 86, so the margin becomes (160 - 74) / 2 = 43.
			if ((tbl.player2.count - 1) * (cardHeight / 3 + 1) + cardHeight < height - 2 * relativeHeight) {
				relativeHeight = (height - ((tbl.player2.count - 1) * (cardHeight / 3 + 1) + cardHeight)) / 2;
			}
			int relativeUpY = 1;
			if (tbl.player2.count > 1) {
				// Otherwise the step is squeezed so that the column fits; the count > 1 guard
				// avoids dividing by zero.
				relativeUpY = (height - 2 * relativeHeight - cardHeight) / (tbl.player2.count - 1);
			}
			// The step never exceeds the natural overlap and never drops below 1, so the cards
			// still fan out even when the margins are larger than the space left.
			if (relativeUpY > cardHeight / 3 + 1) {
				relativeUpY = cardHeight / 3 + 1;
			}
			if (relativeUpY <= 0) {
				relativeUpY = 1;
			}
			Image img;
			for (int i = 0; i < tbl.player2.count; i++) {
				img = cardBack;
				if (showHidden) {
					Card card = tbl.player2.cards[i];
					// Faces are shown only when showHidden is set; otherwise every card is a back.
					int cardId = card.suit * 9 + card.rank;
					img = cardImages[cardId];
				}
				g.drawImage(img, 3, relativeHeight + relativeUpY * i, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pointer
			if (super.context.selectedPile == tbl.player2 && super.context.menuScreen != 24 && !super.context.roundOver) {
				// The pointer sits just right of the column, centred vertically.
				g.drawImage(pointer, 4 + cardWidth, (height - pointer.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pass Button
			if (super.context.selectedPile == tbl.player2 && !super.context.twoCard && super.context.state <= -5 && !super.context.roundOver) {
				// The pass image uses the pointer's spot and is drawn after it, so it covers the
				// pointer when both conditions hold.
				g.drawImage(passVertical, 4 + cardWidth, (height - passVertical.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public void drawTopPile(Graphics g, CardRound tbl, boolean showHidden) {
		if (!tbl.player3.locked) {
			int relativeWidth = 35;
			// The row is centred when it is narrower than the width minus 35-pixel margins on each
			// side.
			if (tbl.player3.count * cardWidth < width - 70) {
				relativeWidth = (width - tbl.player3.count * cardWidth) / 2;
			}
			int relativeUpX = 1;
			if (tbl.player3.count > 1) {
				relativeUpX = (width - 2 * relativeWidth - cardWidth) / (tbl.player3.count - 1);
			}
			// Steps wider than a card are limited to cardWidth + 1, and steps of zero or less are
			// raised to 1.
			if (relativeUpX > cardWidth) {
				relativeUpX = cardWidth + 1;
			}
			if (relativeUpX <= 0) {
				relativeUpX = 1;
			}
			Image img;
			for (int i = 0; i < tbl.player3.count; i++) {
				
				// Default image
				img = cardBack;
				if (showHidden) {
					Card card = tbl.player3.cards[i];
					int cardid = card.suit * 9 + card.rank;
					img = cardImages[cardid];
				}
				g.drawImage(img, relativeWidth + relativeUpX * i, 2, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pointer
			if (super.context.selectedPile == tbl.player3 && super.context.menuScreen != 24 && !super.context.roundOver) {
				g.drawImage(pointer, (width - pointer.getWidth()) / 2, 3 + cardHeight, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pass
			if (super.context.selectedPile == tbl.player3 && !super.context.twoCard && super.context.state <= -5 && !super.context.roundOver) {
				int relativeX = (width - passHorizontal.getWidth()) / 2;
				int relativeY = 3 + cardHeight;
				if (height < 120) {
					// On screens under 120 high the pass image goes over the row itself, centred
					// on the card height.
					relativeY = (cardHeight - passHorizontal.getHeight()) / 2 + 2;
				}
				g.drawImage(passHorizontal, relativeX, relativeY, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public void drawRightPile(Graphics g, CardRound tbl, boolean showHidden) {
		if (!tbl.player4.locked) {
			// The column is right-aligned with the same 3-pixel margin as the left pile.
			int relativeWidth = width - cardWidth - 3;
			int relativeHeight = 37;
			if (height < 90) {
				relativeHeight = 25;
			}
			if ((tbl.player4.count - 1) * (cardHeight / 3 + 1) + cardHeight < height - 2 * relativeHeight) {
				relativeHeight = (height - ((tbl.player4.count - 1) * (cardHeight / 3 + 1) + cardHeight)) / 2;
			}
			int relativeUpY = 1;
			if (tbl.player4.count > 1) {
				relativeUpY = (height - 2 * relativeHeight - cardHeight) / (tbl.player4.count - 1);
			}
			if (relativeUpY > cardHeight / 3 + 1) {
				relativeUpY = cardHeight / 3 + 1;
			}
			if (relativeUpY <= 0) {
				relativeUpY = 1;
			}
			Image img;
			for (int i = 0; i < tbl.player4.count; i++) {
				img = cardBack;
				if (showHidden) {
					Card card = tbl.player4.cards[i];
					int cardId = card.suit * 9 + card.rank;
					img = cardImages[cardId];
				}
				g.drawImage(img, relativeWidth, relativeHeight + relativeUpY * i, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pointer
			if (super.context.selectedPile == tbl.player4 && super.context.menuScreen != 24 && !super.context.roundOver) {
				g.drawImage(pointer, width - cardWidth - 3 - 1 - pointer.getWidth(), (height - pointer.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			}
			
			// Pass
			if (super.context.selectedPile == tbl.player4 && !super.context.twoCard && super.context.state <= -5 && !super.context.roundOver) {
				g.drawImage(passVertical, width - cardWidth - 3 - 1 - passVertical.getWidth(), (height - passVertical.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

/**
 * Cards overlap by half, so n cards span (n+1) * cardWidth / 2 pixels. When that is wider than the
 * screen, the row is placed around the cursor and arrows mark the cut-off sides. PlayScreen passes
 * -100, which falls in the first branch.
 */
public void drawHand(Graphics g, CardRound tbl, int cursor) {
		
		// UI State
		int remainder = (width % (cardWidth / 2));
		// For width 176 and cardWidth 20: remainder 6 and visibleCards 17.
		int visibleCards = (width - remainder) / (cardWidth / 2);
		int mostLeft = 0;
		int startX = 0;
		int endX = 0;
		int n = tbl.player1.count;

		int relativeWidth = (n + 1) * cardWidth / 2;
		if (relativeWidth <= width) {
			// For 10 cards: 110 <= 176, so startX = 33 and endX = 143.
			startX = (width - relativeWidth) / 2;
			endX = startX + relativeWidth;
		} else {
			// The hand is wider than the screen: place it around the cursor.
			if (cursor < visibleCards / 2 - 1) {
				// Cursor near the start: show the first cards.
				startX = (width - visibleCards * cardWidth / 2) / 2;
				endX = startX + relativeWidth;
			} else if (cursor > n - visibleCards / 2 - 1) {
				// Cursor near the end: show the last cards.
				endX = width - (width - visibleCards * cardWidth / 2) / 2;
				startX = endX - relativeWidth;
			} else {
				// Center the cursor card.
				startX = width / 2 - (cursor + 1) * cardWidth / 2;
				endX = startX + relativeWidth;
			}
		}
		
		int baseY = height - cardHeight - 2;
		g.setColor(0xFF0000);
		
		// Arrows
		if (startX < 0) {
			g.drawImage(arrowLeft, 2, baseY - arrowLeft.getHeight() - 2, Graphics.LEFT | Graphics.TOP);
			// This is the first card index that starts on screen; for startX -22 it is 22 / 10 + 1
			// = 3, and that card is drawn at x 8.
			mostLeft = (-startX) / (cardWidth / 2) + 1;
		}
		if (endX > width) {
			g.drawImage(arrowRight, width - arrowRight.getWidth() - 2, baseY - arrowRight.getHeight() - 2, Graphics.LEFT | Graphics.TOP);
			// Only as many cards as fit are drawn; for mostLeft 3 that gives n = 19, so cards 3 to
			// 18 are drawn.
			n = mostLeft + visibleCards - 1;
		}
		
		// Reset Colour
		g.setColor(0x000000);
		
		// Draw Cards
		for (int i = mostLeft; i < n; i++) {
			Card card = tbl.player1.cards[i];
			int cardId = card.suit * 9 + card.rank;
			Image img = cardImages[cardId];
			int relativeUpY = 0;
			if (i == cursor) {
				// The card under the cursor is raised by a third of its height plus 1.
				relativeUpY = cardHeight / 3 + 1;
			}
			g.drawImage(img, startX + cardWidth / 2 * i, baseY - relativeUpY, Graphics.LEFT | Graphics.TOP);
		}
		
		// Buttons for no card selected
		if (cursor == -1) {
			Image primaryImg;
			
			if (super.context.locked) {
				primaryImg = passHorizontal;
			} else {
				primaryImg = takeImage;
			}
			
			int relativeX = (width - primaryImg.getWidth()) / 2;
			baseY -= 1 + primaryImg.getHeight();
			g.drawImage(primaryImg, relativeX, baseY, Graphics.LEFT | Graphics.TOP);
			
		// Suit selection
		} else if (cursor >= 50 && cursor <= 53) {
			
			int relativeX = (width - selector.getWidth()) / 2;
			baseY -= 1 + selector.getHeight();
			g.drawImage(selector, relativeX, baseY, Graphics.LEFT | Graphics.TOP);
			g.setColor(0x0000FF);
			
			// Square around selected suit
			g.drawRect(relativeX + selector.getWidth() - 1 - (54 - cursor) * 10, baseY, 10, 10);
			g.drawRect(relativeX + selector.getWidth() - 2 - (54 - cursor) * 10, baseY - 1, 12, 12);
		}
		
		// For cursor -100 neither branch above changes baseY, so this image is placed relative to
		// the top of the hand.
		if (cursor == -100 && super.context.state == -5 && super.context.selectedPile == tbl.player1) {
			g.drawImage(passHorizontal, (width - passHorizontal.getWidth()) / 2, baseY - 1 - passHorizontal.getHeight(), Graphics.LEFT | Graphics.TOP);
			return;
		}
	}

public void drawDeck(Graphics g, CardRound tbl) {
	
	// Calculation
	int space = tbl.deck.cardCount;
	// The deck goes at the top right, using cardHeight for its width because the backs are drawn
	// sideways; nothing is drawn when the deck is empty.
	int relativeWidth = width - 5 - cardHeight;
	if (space <= 0) {
		return;
	}
	
	// Draw one sideways card back per six cards, plus one.
	int stackCount = space / 6;
	for (int i = 0; i < stackCount + 1; i++) {
		g.drawImage(cardBackSide, relativeWidth + i, 3 + i, Graphics.LEFT | Graphics.TOP);
	}
}

public void drawTable(Graphics g, CardRound tbl) {
		// Centred and moved left by a quarter card, so that a second card drawn half a card to the
		// right still fits.
		int startX = (width - cardWidth) / 2 - cardWidth / 4;
		int startY = (height - cardHeight) / 2;
		int cardCount = tbl.table.count;
		int stackCount = cardCount / 6;
		
		// Staked "stack" cards
		if (stackCount > 0) {
			// The stack effect appears only once there are at least six cards.
			for (int i = 0; i < stackCount + 1; i++) {
				g.drawImage(cardBack, startX + i, startY + i, Graphics.LEFT | Graphics.TOP);
			}
		}
		
		// Top Card
		Card card;
		// Reads the top card, so at least one card must be on the table, or two in twoCard mode;
		// in that mode the card second from the top is drawn first and the top card goes half a
		// card to its right.
		if (super.context.twoCard) {
			card = tbl.table.cards[tbl.table.count - 2];
		} else {
			card = tbl.table.cards[tbl.table.count - 1];
		}
		int cardId = card.suit * 9 + card.rank;
		Image img = cardImages[cardId];
		g.drawImage(img, startX + stackCount, startY + stackCount, Graphics.LEFT | Graphics.TOP);
		
		// Two Cards
		if (super.context.twoCard) {
			card = tbl.table.cards[tbl.table.count - 1];
			cardId = card.suit * 9 + card.rank;
			img = cardImages[cardId];
			startX += cardWidth / 2 + 1;
			g.drawImage(img, startX + stackCount, startY + stackCount, Graphics.LEFT | Graphics.TOP);
		}
		
		// Card suit
		if (super.context.selectedSuit >= 0) {
			// The suit image is drawn over the last card drawn, at the same offset.
			img = this.suitImages[super.context.selectedSuit];
			g.drawImage(img, startX + stackCount, startY + stackCount, Graphics.LEFT | Graphics.TOP);
		}
	}

// Write the score table to the graphics.
public void drawScoreTable(Graphics g, CardRound tbl) {
	
	// Setup text table
	TextGrid matrix = new TextGrid();
	// Walks pileCount piles through the link fields, starting at player1; the first setCell
	// argument is the column (0 to 3) and the second is the pile's row.
	CardPile p = tbl.player1;
	matrix.rowCount = super.context.pileCount;
	matrix.columnCount = 4;
	for (int i = 0; i < super.context.pileCount; i++) {
		// Name
		int color = 0xFFCC00;
		if (p.locked) {
			color = 0xCCFFFF; // pale
		}
		matrix.setCell(0, i, p.title + "  ", color);
		
		// Previous score
		color = 0x00ffff; // cyan
		String text = "" + p.previousScore + "";
		// Locked piles show " X" in both middle columns, with all four cells in pale colour.
		if (p.locked) {
			text = " X";
			color = 0xCCFFFF; // pale
		}
		matrix.setCell(1, i, text, color);
		
		// Signed total
		color = 0x00ffff; // cyan
		// Formats the total with a sign: 5 gives "+5 ", -3 gives "-3 ", and 0 gives an empty cell.
		text = "+" + p.total + " ";
		if (p.total < 0) {
			text = "" + p.total + " ";
		} else if (p.total == 0) {
			text = "";
		}
		if (p.locked) {
			text = " X";
			color = 0xCCFFFF; // pale
		}
		matrix.setCell(2, i, text, color);
		
		// Score
		color = 0xFFCC00;
		if (p.locked) {
			color = 0xCCFFFF; // pale
		}
		matrix.setCell(3, i, "= " + p.score, color);
		p = p.link;
	}

	// Render text table   
	matrix.measureColumns(g);
	// measureColumns must run first so that totalWidth is set for centring; the grid starts 5
	// pixels from the top.
	matrix.drawGrid(g, (width - matrix.totalWidth) / 2, 5);
}

	public void drawResult(Graphics g, int selectedCard) {
				
		// Draw Game Result
		if (selectedCard >= 0) {
			Image img = this.loseImages[selectedCard];
			g.drawImage(img, (width - img.getWidth()) / 2, height - 30, Graphics.LEFT |
			Graphics.TOP);
		}
	}

	public void drawTitle(Graphics g) {
		Image img = stockImage;
		int startX = (width - img.getWidth()) / 2;
		// Places the image above the hand; on screens under 120 high it moves down to sit at the
		// bottom edge instead.
		int startY = height - 2 - img.getHeight() - 1 - cardHeight;
		if (height < 120) {
			startY = height - 2 - img.getHeight();
		}
		g.drawImage(img, startX, startY, Graphics.LEFT | Graphics.TOP);
	}

}
