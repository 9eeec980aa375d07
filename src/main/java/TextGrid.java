/*
 * Lays out strings in a colored table. Cells live in flat 100-slot arrays indexed column + row *
 * columnCount. measureColumns sizes each column to its widest cell in the current font, and
 * drawGrid draws rows from a given top-left point. measureColumns must run before drawGrid,
 * because it sets the row height and the column widths.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextGrid extends GameComponent {

	private String cells[] = new String[100];
	private int colors[] = new int[100];
	private int columnWidths[] = new int[20];
	private int rowHeight;
	private String emptyValue = "";
	public int rowCount;
	public int columnCount;
	public int totalWidth;

	public TextGrid() {
		for (int i = 0; i < 100; i++) {
			cells[i] = emptyValue;
			colors[i] = 0xff0000;
		}
	}

	public final void setCell(int i, int j, String aString, int color) {
		// i is the column and j the row, and columnCount must already be set; with 3 columns, cell
		// (1, 2) lands in slot 7.
		cells[i + j * columnCount] = aString;
		colors[i + j * columnCount] = color;
	}

	public final void measureColumns(Graphics graphics) {
		Font font = graphics.getFont();
		int fontH = font.getHeight();
		rowHeight = fontH + 1 + fontH / 12;

		for (int i = 0; i < rowCount; i++)
			for (int colIndex = 0; colIndex < columnCount; colIndex++) {
				int w = 1 + fontH / 12 + font.stringWidth(cells[colIndex + i * columnCount]);
				// Widths are only raised and never reset, so each column keeps the widest value
				// seen across calls.
				if (w > columnWidths[colIndex])
					columnWidths[colIndex] = w;
			}

		totalWidth = 0;
		for (int i = 0; i < columnCount; i++)
			totalWidth += columnWidths[i];

	}
	
	public final void drawGrid(Graphics graphics, int px, int py) {
		int i = py;
		for (int c = 0; c < rowCount; c++) {
			int k = px;
			for (int l = 0; l < columnCount; l++) {
				graphics.setColor(colors[l + c * columnCount]);
				graphics.drawString(cells[l + c * columnCount], k, i, Graphics.TOP | Graphics.LEFT);
				k += columnWidths[l];
			}
			i += rowHeight;
		}
	}


}
