/*
 * Keeps a registry of card image names and loads each one as a PNG from the resource root.
 * getImage returns a preloaded image by name, or loads the file on demand for unregistered names
 * without caching it.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class CardImages {

	private Vector names = new Vector();
	private Vector paths = new Vector();
	private Vector images = new Vector();

	public final void loadAll() {
		for (int i = 0; i < 36; i++) {
			addName("" + i);
		}

		addName("bkv");
		addName("bkh");
		addName("strl");
		addName("strr");
		addName("zmei");
	}

	public final int getCount() {
		return names.size();
	}

	private void addName(String s) {
		names.addElement(s);
		paths.addElement(s);
	}

	/**
	 * This appends rather than storing at i, so images line up with names only when it is called
	 * once per index, in order 0 to getCount()-1. A failed load appends null.
	 */
	public final void loadImageAt(int i) {
		String s = (String) paths.elementAt(i);
		Image image = null;
		try {
			image = Image.createImage("/" + s + ".png");
		} catch (IOException _ex) {
		}
		images.addElement(image);
	}

	private static Image loadImageFile(String s) {
		Image image = null;
		try {
			image = Image.createImage("/" + s + ".png");
		} catch (IOException _ex) {
		}
		return image;
	}

	public final Image getImage(String s) {
		for (int i = 0; i < getCount(); i++) {
			if (s.equals(((String) (names.elementAt(i)))))
				return (Image) images.elementAt(i);
		}

		return loadImageFile(s);
	}
}
