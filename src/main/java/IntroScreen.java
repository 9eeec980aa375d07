import javax.microedition.lcdui.Graphics;

/**
 * First screen: loads the game's pictures, one per tick, then forwards directive 1.
 */
public final class IntroScreen extends Screen {

	/**
	 * Tick 0 registers the names, ticks 1..getCount() load the images in index order, as
	 * CardImages needs. The tick after that shows the start screen.
	 */
	public final void tick() {
		if (frame == 0) {
			gameState.images.loadAll();
		} else if (frame <= gameState.images.getCount()) {
			gameState.images.loadImageAt(frame - 1);
		} else {
			gameState.image = gameState.images.getImage("zmei");
			gameState.forwardKey(1);
		}
		super.tick();
	}

	public final void paint(Graphics g) {
		fillBackground(g);
		g.setColor(0xFFFFFF);
		g.drawString("Загрузка...", width / 2, height / 2 - 20, Graphics.HCENTER | Graphics.TOP);
		// The bar fills as the pictures load.
		g.drawRect(10, height / 2, width - 21, 8);
		int count = gameState.images.getCount();
		if (count > 0) {
			g.fillRect(10, height / 2, (width - 20) * Math.min(frame - 1, count) / count, 8);
		}
	}
}
