/*
 * Drives the main menu from its first item: the rules text, the about text, the debug screen
 * opened by the star key, and leaving a game through the "Меню" command. Each test starts on the
 * menu through Phone.toMenu. Each text check reads the strings the current screen draws, captured
 * by Phone.text.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {

	@Before
	public void toMenu() {
		Phone.toMenu();
	}

	@Test
	public void rulesAreWrappedScrollAndGoBack() {
		// Keys 8 and 5 act as DOWN and FIRE.
		Phone.key(Canvas.KEY_NUM8);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForScreen(RulesScreen.class);
		// A first paint may still show the wait message.
		Phone.text();
		Vector lines = Phone.text();
		assertEquals("Игра СОТНЯ.", lines.elementAt(0));
		assertEquals("", lines.elementAt(1));
		Font font = Font.getDefaultFont();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// Every line must hold no '#' and fit within screenWidth - 4 pixels, so the wrapped
			// rules text is checked line by line.
			assertTrue(line, line.indexOf('#') < 0 && font.stringWidth(line) <= Phone.game.screenWidth - 4);
		}
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		// Two DOWN presses scroll by two lines, so the new top line is the third line of the first
		// capture; one UP then brings the second line back to the top.
		assertEquals(lines.elementAt(2), Phone.text().elementAt(0));
		Phone.press(Canvas.UP);
		assertEquals(lines.elementAt(1), Phone.text().elementAt(0));
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(MainMenu.class);
	}

	@Test
	public void aboutShowsTheCompanyAndGoesBack() {
		// DOWN, 8 and DOWN each move down and 2 moves back up, so the cursor ends two steps down,
		// on the third item.
		Phone.press(Canvas.DOWN);
		Phone.key(Canvas.KEY_NUM8);
		Phone.key(Canvas.KEY_NUM2);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(RulesScreen.class);
		Phone.text();
		assertEquals("Разработчик игры:", Phone.text().elementAt(0));
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(MainMenu.class);
	}

	@Test
	public void starOpensTheDebugScreen() {
		Phone.key(Canvas.KEY_STAR);
		Phone.waitForScreen(DebugScreen.class);
		Vector lines = Phone.text();
		assertTrue(((String) lines.elementAt(0)).startsWith("MemTotal: "));
		assertTrue(lines.contains("Screen: " + Phone.game.screenWidth + "x" + Phone.game.screenHeight));
		Phone.press(Canvas.DOWN);
		// One DOWN scrolls the debug lines by one, so the second line is now at the top.
		assertEquals(lines.elementAt(1), Phone.text().elementAt(0));
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(MainMenu.class);
	}

	@Test
	public void menuCommandLeavesAGame() {
		// FIRE on the first item starts a game.
		Phone.press(Canvas.FIRE);
		Phone.waitForScreen(PlayScreen.class);
		Phone.command("Меню");
		Phone.waitForScreen(MainMenu.class);
	}
}
