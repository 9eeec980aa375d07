/*
 * Runs the game as a MIDlet. startApp builds a Navigator canvas and shows it, and the menu and
 * exit soft commands are routed through commandAction to the navigator's goToMenu and quit.
 * destroyApp clears the display and requests garbage collection.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener {

	private Navigator gameCanvas;
	private Command menuCommand = new Command("Меню", Command.SCREEN, 3);
	private Command exitCommand = new Command("Выход", Command.SCREEN, 3);

	/**
	 * Each start builds a new Navigator and attaches the menu and exit commands and the listener
	 * before the canvas is shown.
	 */
	public final void startApp() {
		gameCanvas = new Navigator();
		Display.getDisplay(this).isColor();
		gameCanvas.start(this);
		gameCanvas.addCommand(menuCommand);
		gameCanvas.addCommand(exitCommand);
		gameCanvas.setCommandListener(this);
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean flag) {
		Display.getDisplay(this).setCurrent(null);
		System.gc();
	}

	/**
	 * Commands are matched by identity against the two fields, so any other command is ignored.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == menuCommand)
			gameCanvas.goToMenu();
		else if (command == exitCommand)
			gameCanvas.quit();
	}

}
