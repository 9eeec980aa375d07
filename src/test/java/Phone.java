import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The phone the tests play on: GameMidlet started once in MicroEmulator's Headless, keys and
 * commands delivered through Display.callSerially, so they run serialized with paint.
 */
public final class Phone {

	static final GameState game = GameState.getInstance();
	static final int[] POINTS = {6, 7, 8, 9, 10, 12, 13, 14, 11};

	interface Check {
		boolean holds();
	}

	private static boolean started = false;

	static synchronized void start() {
		if (!started) {
			started = true;
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
		}
		waitFor("the MIDlet to start", () -> game.controller != null && game.display != null);
	}

	/** Runs the task on the phone's event thread and waits for it. */
	static void run(final Runnable task) {
		final Throwable[] error = new Throwable[1];
		final boolean[] done = new boolean[1];
		game.display.callSerially(() -> {
			try {
				task.run();
			} catch (Throwable e) {
				error[0] = e;
			}
			synchronized (done) {
				done[0] = true;
				done.notifyAll();
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 20000;
			while (!done[0] && System.currentTimeMillis() < end) {
				try {
					done.wait(100);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		assertTrue("the phone ran the task", done[0]);
		if (error[0] instanceof AssertionError) {
			throw (AssertionError) error[0];
		} else if (error[0] != null) {
			throw new AssertionError(error[0]);
		}
	}

	/** Polls, on the phone's thread, until the check holds; fails after 60 seconds. */
	static void waitFor(String what, final Check check) {
		final boolean[] holds = new boolean[1];
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			if (game.display != null) {
				run(() -> holds[0] = check.holds());
				if (holds[0]) {
					return;
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what + " on " + game.controller.screen + ", state " + game.state
				+ ", menuScreen " + game.menuScreen);
	}

	static void waitForScreen(final Class type) {
		waitFor(type.getName(), () -> type.isInstance(game.controller.screen));
	}

	/** A game action (Canvas.FIRE, Canvas.LEFT, ...) pressed on its device key. */
	static void press(int action) {
		key(game.controller.getKeyCode(action));
	}

	/** A raw key code (Canvas.KEY_NUM5, Canvas.KEY_STAR, ...). */
	static void key(final int keyCode) {
		run(() -> game.controller.keyPressed(keyCode));
	}

	/** The soft-key command with this label, as the emulator's soft key sends it. */
	static void command(final String label) {
		run(() -> {
			DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
			Vector commands = access.getCurrentUI().getCommandsUI();
			for (int i = 0; i < commands.size(); i++) {
				Command command = ((CommandUI) commands.elementAt(i)).getCommand();
				if (command.getLabel().equals(label)) {
					access.commandAction(command, access.getCurrent());
					return;
				}
			}
			fail("no command " + label);
		});
	}

	/** The main menu with its first item chosen, from wherever the game is. */
	static void toMenu() {
		start();
		waitFor("the start screen", () -> !(game.controller.screen instanceof IntroScreen));
		if (game.controller.screen instanceof StartScreen) {
			press(Canvas.FIRE);
		}
		command("Меню");
		waitForScreen(MainMenu.class);
		for (int i = 0; i < 4; i++) {
			press(Canvas.UP);
		}
	}

	/**
	 * Waits until the game wants a key: the player's turn, or a step or a score screen that waits
	 * for FIRE.
	 */
	static void waitForAKey() {
		waitFor("a key to be wanted", () -> game.controller.screen instanceof CardSelectView
				|| game.controller.screen instanceof PlayScreen && game.state < 0
				|| game.controller.screen instanceof DragonScreen);
	}

	/** A new game, played on until it is the player's turn. */
	static void toPlayersTurn() {
		toMenu();
		press(Canvas.FIRE);
		toNextTurn();
	}

	/** Plays on until it is the player's turn. */
	static void toNextTurn() {
		for (int i = 0; i < 100; i++) {
			waitForAKey();
			if (game.controller.screen instanceof CardSelectView) {
				return;
			}
			press(Canvas.FIRE);
		}
		fail("the player's turn never came");
	}

	/** The strings the current screen draws, painted once more into an image. */
	static Vector text() {
		final Vector lines = new Vector();
		run(() -> {
			final Graphics real = Image.createImage(game.screenWidth, game.screenHeight).getGraphics();
			Graphics recorder = new Graphics() {
				public void drawString(String s, int x, int y, int anchor) {
					lines.addElement(s);
					real.drawString(s, x, y, anchor);
				}
				public Font getFont() {
					return real.getFont();
				}
				public void setColor(int rgb) {
					real.setColor(rgb);
				}
				public void fillRect(int x, int y, int w, int h) {
					real.fillRect(x, y, w, h);
				}
				public void drawRect(int x, int y, int w, int h) {
					real.drawRect(x, y, w, h);
				}
				public void drawImage(Image img, int x, int y, int anchor) {
					real.drawImage(img, x, y, anchor);
				}
			};
			game.controller.screen.active = true;
			game.controller.screen.paint(recorder);
		});
		return lines;
	}

	static Card card(int suit, int rank) {
		Card card = new Card();
		card.suit = suit;
		card.rank = rank;
		card.points = POINTS[rank];
		card.order = rank == 6 ? 50 + suit : suit * 9 + rank;
		return card;
	}

	static void hand(CardPile pile, Card... cards) {
		pile.clearCards();
		for (int i = 0; i < cards.length; i++) {
			pile.addCard(cards[i]);
		}
	}

	static void top(Card card) {
		game.table.table.clear();
		game.table.table.push(card);
	}

	static Card top() {
		return game.table.table.cards[game.table.table.count - 1];
	}
}
