/*
 * Ends the MIDlet in two ways: first through the "Выход" soft-key command, then, after a restart,
 * through the menu item three steps below the first one, chosen with FIRE.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Runs last: each exit ends the MIDlet.
public class ExitTest {

	private static boolean running() {
		return MIDletBridge.getCurrentMIDlet() instanceof GameMidlet;
	}

	@Test
	public void theExitCommandAndTheMenuItemEndTheMidlet() {
		Phone.toMenu();
		assertTrue(running());
		Phone.command("Выход");
		assertFalse(running());

		// Phone.start would not launch the MIDlet again because its started flag stays set, so
		// Headless is called directly with the same arguments.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
		Phone.waitForScreen(StartScreen.class);
		Phone.toMenu();
		assertTrue(running());
		for (int i = 0; i < 3; i++) {
			Phone.press(Canvas.DOWN);
		}
		Phone.press(Canvas.FIRE);
		assertFalse(running());
	}
}
