/*
 * Follows the start-up: the pictures load, the start screen draws "СОТНЯ" and ignores the "Меню"
 * command, and FIRE opens the main menu with the table and renderer made.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {

	@Test
	public void picturesLoadThenTheStartScreenOpensTheMenu() {
		Phone.start();
		Phone.waitForScreen(StartScreen.class);
		CardImages images = Phone.game.images;
		// getImage returns the same object for a name each time, and the start screen keeps that
		// picture.
		assertTrue(images.getCount() > 36);
		assertSame(images.getImage("zmei"), images.getImage("zmei"));
		assertSame(images.getImage("zmei"), Phone.game.image);
		assertTrue(Phone.text().contains("СОТНЯ"));

		// "Меню" does nothing on the start screen.
		Phone.command("Меню");
		Phone.waitForScreen(StartScreen.class);

		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(MainMenu.class);
		assertNotNull(Phone.game.table);
		assertNotNull(Phone.game.renderer);
		assertTrue(Phone.text().contains("начать игру"));
	}
}
