/*
 * Gathers memory figures, screen size and the microedition system properties once, in the
 * constructor, into an array of text lines, then draws them from scrollIndex downward until the
 * screen height is filled. The up and down keys move the first visible line, and fire sends
 * directive 3 to the controller. paint draws only while active is set, then clears it; keyPressed
 * sets it again, so the screen redraws once after each key.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Debug/diagnostic screen (secret menu)
 * Shows system and memory information
 */
public final class DebugScreen extends Screen {
	private int scrollIndex = 0;
	private String[] infoLines;
	
	public DebugScreen() {
		collectInfo();
	}
	
	/**
	 * Collect system information and format for display
	 */
	private void collectInfo() {
		Runtime runtime = Runtime.getRuntime();
		Vector v = new Vector();
		// Collecting garbage first makes the free-memory figure reflect memory still in use rather
		// than uncollected garbage.
		runtime.gc();
		long memTot = runtime.totalMemory();
		v.addElement("MemTotal: " + memTot);
		long memFree = runtime.freeMemory();
		v.addElement("MemFree: " + memFree);
		v.addElement("Screen: " + width + "x" + height);
		String config = System.getProperty("microedition.configuration");
		v.addElement("Sys.config: " + config);
		String profiles = System.getProperty("microedition.profiles");
		v.addElement("Sys.profiles: " + profiles);
		v.addElement("Sys.platform: " + System.getProperty("microedition.platform"));
		v.addElement("Sys.locale: " + System.getProperty("microedition.locale"));
		v.addElement("Sys.encoding: " + System.getProperty("microedition.encoding"));
		infoLines = new String[v.size()];
		v.copyInto(infoLines);
	}
	
	public final void paint(Graphics g) {
		if(!active) {
			return;
		}
		active = false;
		Font font = g.getFont();
		fillBackground(g);
		g.setColor(0xFFFFFF);
		int y = 2;
		// The loop ends only when y reaches the screen height, so rows past the last info line are
		// drawn as empty strings.
		for(int i = scrollIndex; ; i++) {
			String line = i < infoLines.length ? infoLines[i] : "";
			g.drawString(line, 2, y, Graphics.TOP | Graphics.LEFT);
			y = y + font.getHeight() + 2;
			if(y >= height) {
				return;
			}
		}
	}
	
	public final void keyPressed(int key) {
		switch(key) {
		case Canvas.DOWN:
			// Keeps scrollIndex within 0 to infoLines.length - 1, so the last line can still be
			// scrolled to the top.
			if(scrollIndex < infoLines.length - 1) {
				scrollIndex++;
			}
			break;
		case Canvas.UP:
			if(scrollIndex > 0) {
				scrollIndex--;
			}
			break;
		case Canvas.FIRE:
			super.context.controller.sendKey(3);
			break;
		}
		active = true;
		System.gc();
	}
}
