/*
 * Shows the game rules as scrollable wrapped text. Paint runs as a small state machine: it first
 * shows a wait message, then wraps the text into lines on a later paint, and after that redraws
 * only when a key press has marked the screen active. UP and DOWN scroll one line at a time, and
 * FIRE forwards a code to the controller.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RulesScreen extends Screen {

	/**
	 * 0 draws the wait message, 1 wraps the text on the next paint, and 2 means the lines are
	 * ready; setText resets it to 0 so new text is rewrapped.
	 */
	private int state = 0;
	/**
	 * Index of the wrapped line drawn at the top of the screen.
	 */
	private int scrollIndex = 0;
	private String text = "NO TEXT";
	private String lines[];

	public RulesScreen () {
		loadRules();
	}
	
	public final void setText(String text1) {
		text = text1;
		state = 0;
		scrollIndex = 0;
	}

	public final void loadRules() {
		setText("Игра СОТНЯ.##Игра состоит из нескольких раундов. В конце каждого раунда игрокам начисляются штрафные очки. Игрок набравший 101 и более штрафов выбывает из игры.#Цель: всех победить.###Правила раунда.##Играют колодой из 36 карт. Каждый игрок получает по 4 карты, одна карта кладется лицевой стороной на стол, остальные прикуп.#Игроки ходят по очереди. В свою очередь, можно:#  - сделать ход, т.е. положить поверх карты на столе свою, равную той по масти или по номиналу (например: на восемь пик можно положить восьмерку или пику);# - или взять карту из прикупа и сделать ход.#Если ходить нечем, ход переходит к следующему игроку.##Особые карты.#ШЕСТЕРКА. Если игрок кладет на стол шестерку то следующий игрок должен взять из прикупа две карты и пропустить ход. СЕМЕРКА - следующий игрок берет из прикупа карту и может ходить. ВОСЬМЕРКА - дает игроку дополнительный ход. ТУЗ - следующий игрок пропускает ход. ДАМА - игрок может положить даму на любую карту и заказать любую масть.##Когда один из игроков выложит все карты - раунд заканчивается. За карты оставшиеся на руках игрокам начисляются штрафные очки. За 6 - 6 очков, 7 - 7, 8 - 8, 9 - 9, 10 - 10, Т - 11, В - 12, Д - 13, К - 14. Если победивший игрок положил паследней картой даму, то с него списывается 10 очков. Если у игрока по сумме раундов число штрафных очков равно 100, то штраф обнуляется.##ПРИМЕЧАНИЕ 1. Если при сдаче на стол кладется Т, 6 или 7 первый игрок не должен брать карты или пропускать ход. Если игрок заканчивает раунд шестеркой или семеркой, следующий игрок должен взять две или одну карты без права хода.##ПРИМЕЧАНИЕ 2. Если прикуп закончился, то берут со стола все(кроме верхней) карты и не перемешивая кладут в прикуп. Если прикупа нет, а на столе только одна карта, раунд заканчивается.##Другие игры смотрите на сайте:#www.cardgames.example#wap.cardgames.example");
	}

	/**
	 * Breaks the text greedily, taking characters until the next one would make the line wider
	 * than width-4 pixels or a '#' is reached. A '#' ends the line and is dropped, so "##" yields
	 * an empty line; for example "ab#cd" gives "ab" and "cd".
	 */
	private void wrapText(Graphics graphics) {
		Vector v = new Vector();
		Font font = graphics.getFont();
		String s = text;
		while (s.length() > 0) {
			int i = 0;
			while ((i < s.length()) && (font.stringWidth(s.substring(0, i+1)) <= width-4) && (s.charAt(i) != '#')) {
				i++;
			}
			String line = s.substring(0, i);
			s = s.substring(i);
			if (s.length() > 0 && s.charAt(0) == '#') {
				s = s.substring(1);
			}
			v.addElement(line);
		}
		lines = new String[v.size()];
		v.copyInto(lines);
	}

	public final void paint(Graphics g) {
		// The wait message is drawn and paint returns, so the slower wrapping happens only on the
		// next paint call, after the message has been shown.
		if (state == 0) {
			Font font = g.getFont();
			fillBackground(g);
			g.setColor(0xffffff);
			g.drawString("Пожалуйста,", width/2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("подождите...", width/2, 20+font.getHeight()+2, Graphics.HCENTER | Graphics.TOP);
			state = 1;
			return;
		}
		
		if (state == 1) {
			wrapText(g);
			state=2;
		}
		
		// Once wrapped, drawing happens only when keyPressed has set active; clearing it makes
		// repeated paints without input draw nothing.
		if (!active)
			return;
		active = false;
		Font font = g.getFont();
		fillBackground(g);
		g.setColor(0xffffff);
		int y = 2;
		int i = scrollIndex;
		// Rows are drawn until y reaches the screen height; past the last line empty strings are
		// drawn, which fills the space below the text.
		do {
			String line = "";
			if (i < lines.length)
				line = lines[i];
			g.drawString(line, 2, y, Graphics.LEFT | Graphics.TOP);
			y += font.getHeight() + 2;
			i++;
		} while (y < height);
	}

	public final void keyPressed(int keycode) {
		switch (keycode) {
		case Canvas.UP:
			if (scrollIndex > 0)
				scrollIndex--;
			break;
		case Canvas.DOWN:
			// Scrolling stops when the last line reaches the top.
			if (scrollIndex < lines.length - 1)
				scrollIndex++;
			break;
		case Canvas.FIRE:
			super.context.controller.sendKey(3);
			break;
		}
		// Any key, including one not handled above, marks the screen for redraw.
		active = true;
		System.gc();
	}

}
