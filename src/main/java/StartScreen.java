import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Start screen: the framed picture, the game's name and the keys. FIRE forwards directive 2.
 */
public final class StartScreen extends Screen {

	private String[] lines = {
		"СОТНЯ",
		"2, 4, 6, 8 - выбор",
		"5 - ход"
	};

	public final void paint(Graphics g) {
		paintBackground(g);
		Font font = g.getFont();
		g.setColor(0xFFFFFF);
		int y = 2;
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], width / 2, y, Graphics.HCENTER | Graphics.TOP);
			y += font.getHeight() + 2;
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == Canvas.FIRE) {
			gameState.forwardKey(2);
		}
	}
}
