/*
 * Draws the four menu entries as stacked boxes, with the selected entry highlighted, and maps keys
 * to directives forwarded through gameState. Fire on an entry sends 11, 14, 16 or 0, and star or
 * pound sends 911. paint redraws only after active has been set by reset or a key press. tick
 * counts frames without a key press and forwards 10 on every tick once more than 200 have passed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu screen
 * Shows game options and handles navigation
 */
public final class MainMenu extends Screen {
	private int selected = 0;
	private String[] items = {
		"начать игру",
		"правила",
		"о компании",
		"выход"
	};
	private int idleTicks = 0;
	
	public final void reset() {
		active = true;
		idleTicks = 0;
	}
	
	public final void paint(Graphics g) {
		if(!active) {
			return;
		}
		active = false;
		Font f = g.getFont();
		int lineHeight = f.getHeight() + 4;
		int pos;
		int totalHeight = items.length * lineHeight;
		// If every row fits, the list is centred vertically; otherwise it shifts so the selected
		// row starts at mid-screen. Example: height 100 and four rows of 20 give a total of 80, so
		// pos = (100 - 80) / 2 = 10.
		if(totalHeight < height) {
			pos = (height - totalHeight) / 2;
		} else {
			// Example: height 60 with rows of 20 and selected 2 gives pos = 30 - 40 = -10, so the
			// first row is drawn partly above the top edge.
			pos = height / 2 - selected * lineHeight;
		}
		paintBackground(g);
		for(int i = 0; i < items.length; i++) {
			g.setColor(0);
			if(selected == i) {
				g.setColor(0x00FF00);
			}
			g.fillRect(10, pos, width - 20, lineHeight - 2);
			g.setColor(0x00CC00);
			if(selected == i) {
				g.setColor(0xFFFFFF);
			}
			g.drawRect(10, pos, width - 20, lineHeight - 2);
			g.setColor(0xFFFFFF);
			if(selected == i) {
				g.setColor(0x000000);
			}
			g.drawString(items[i], width / 2, pos + 1, Graphics.HCENTER | Graphics.TOP);
			pos += lineHeight;
		}
	}
	
	public final void keyPressed(int keyCode) {
		switch(keyCode) {
		case Canvas.DOWN:
			if(selected < items.length - 1) {
				selected++;
			}
			break;
		case Canvas.UP:
			if(selected > 0) {
				selected--;
			}
			break;
		case Canvas.KEY_STAR:
			super.gameState.forwardKey(911);
			break;
		case Canvas.KEY_POUND:
			super.gameState.forwardKey(911);
			break;
		case Canvas.FIRE:
			switch(selected) {
			case 0:
				super.gameState.forwardKey(11);
				break;
			case 1:
				super.gameState.forwardKey(14);
				break;
			case 2:
				super.gameState.forwardKey(16);
				break;
			case 3:
				super.gameState.forwardKey(0);
				break;
			}
			break;
		}
		// Any key press restarts the idle count that tick checks against 200.
		idleTicks = 0;
		active = true;
		System.gc();
	}
	
	public final void tick() {
		idleTicks++;
		if(idleTicks > 200) {
			super.gameState.forwardKey(10);
		}
		if(super.gameState.settings.randomInt(0, 1000) == 1999) {
			super.gameState.forwardKey(10);
		}
	}
}
