package hr.obradex.game.tet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Random;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * The Tetris board that Tet lays out at 312 by 598 pixels: a well of 10 columns and 22 rows of 26
 * pixel cells inside a wall (left, right and bottom). Tet drives it: init starts a game, its timer
 * calls dropDown until it returns false (the next piece no longer fits: the game is over), and the
 * keys call move, rotate and dropDown. Each filled row is removed, counted in no_ful_lines and
 * scored (100, 300, 500 or 800 for one to four rows at once).
 */
public class Tetris extends JPanel {

	/**
	 * 10 playable columns between two wall columns, and 22 rows above one wall row: 12 x 26 = 312
	 * and 23 x 26 = 598 pixels.
	 */
	static final int COLS = 12;
	static final int ROWS = 23;
	static final int CELL = 26;

	/** The seven pieces in their first position, as {x, y} cells of their box. */
	static final int[][][] SHAPES = {
			{ { 0, 1 }, { 1, 1 }, { 2, 1 }, { 3, 1 } }, // I
			{ { 0, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // J
			{ { 2, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // L
			{ { 1, 0 }, { 2, 0 }, { 1, 1 }, { 2, 1 } }, // O
			{ { 1, 0 }, { 2, 0 }, { 0, 1 }, { 1, 1 } }, // S
			{ { 1, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // T
			{ { 0, 0 }, { 1, 0 }, { 1, 1 }, { 2, 1 } } // Z
	};
	/** The side of the box each piece turns in; the O does not turn. */
	static final int[] BOX = { 4, 3, 3, 0, 3, 3, 3 };
	/**
	 * Indexed by piece number, in the order of SHAPES.
	 */
	static final Color[] COLORS = { Color.cyan, Color.blue, Color.orange, Color.yellow, Color.green, Color.magenta, Color.red };
	/**
	 * Indexed by the rows cleared by one landing, 0 to 4.
	 */
	static final int[] SCORE = { 0, 100, 300, 500, 800 };

	Color[][] well;
	int piece;
	int next;
	int rotation;
	int x;
	int y;
	/**
	 * True before the first init and after a game ends; rotate, move and dropDown then do nothing.
	 */
	boolean kraj = true;
	Random random = new Random();

	public long score = 0;
	public int no_ful_lines = 0;

	/** Starts a new game: an empty well, no lines, no score and the first piece at the top. */
	public synchronized void init(JFormattedTextField w_lines) {
		well = new Color[COLS][ROWS];
		for (int i = 0; i < COLS; i++) {
			for (int j = 0; j < ROWS; j++) {
				// Columns 0 and 11 and row 22 are wall; every other cell starts null, meaning
				// empty.
				if (i == 0 || i == COLS - 1 || j == ROWS - 1) {
					well[i][j] = Color.gray;
				}
			}
		}
		score = 0;
		no_ful_lines = 0;
		// next is drawn first so that newPiece can take it and draw a fresh one.
		next = random.nextInt(SHAPES.length);
		kraj = !newPiece();
		if (w_lines != null) {
			w_lines.setValue(new Integer(0));
		}
		repaint();
	}

	/** The cell k of piece p turned r times clockwise, relative to the piece's box. */
	static int[] cell(int p, int r, int k) {
		int cx = SHAPES[p][k][0];
		int cy = SHAPES[p][k][1];
		// Each turn maps (x, y) to (BOX-1-y, x). For example, the T's {1, 0} in a box of 3 becomes
		// {2, 1}. A BOX of 0 leaves the O as it is.
		for (int i = 0; i < r && BOX[p] > 0; i++) {
			int t = cx;
			cx = BOX[p] - 1 - cy;
			cy = t;
		}
		return new int[] { cx, cy };
	}

	private boolean collidesAt(int px, int py, int r) {
		for (int k = 0; k < 4; k++) {
			int[] c = cell(piece, r, k);
			int wx = px + c[0];
			int wy = py + c[1];
			// Rows above the top count as free, so well is never indexed with a negative row.
			if (wx < 0 || wx >= COLS || wy >= ROWS || (wy >= 0 && well[wx][wy] != null)) {
				return true;
			}
		}
		return false;
	}

	/** The next piece comes in at the top; false when it does not fit there. */
	private boolean newPiece() {
		piece = next;
		next = random.nextInt(SHAPES.length);
		rotation = 0;
		// x = 4 starts every box at column 4, near the middle of playable columns 1 to 10.
		x = COLS / 2 - 2;
		y = 0;
		return !collidesAt(x, y, rotation);
	}

	/** Turns the piece: -1 to the left, 1 to the right, when it has room. */
	public synchronized void rotate(int i) {
		if (kraj) {
			return;
		}
		// Adding 4 keeps the result in 0..3 when turning left from 0: (0 - 1 + 4) % 4 = 3.
		int r = (rotation + i + 4) % 4;
		if (!collidesAt(x, y, r)) {
			rotation = r;
		}
		repaint();
	}

	/** Moves the piece one column: -1 to the left, 1 to the right, when it has room. */
	public synchronized void move(int i) {
		if (kraj) {
			return;
		}
		if (!collidesAt(x + i, y, rotation)) {
			x += i;
		}
		repaint();
	}

	/**
	 * Drops the piece one row; a piece that cannot go further stays in the well, the full rows go
	 * and the next piece comes in. Returns false once the game is over.
	 */
	public synchronized boolean dropDown() {
		if (kraj) {
			return false;
		}
		if (!collidesAt(x, y + 1, rotation)) {
			y++;
		} else {
			for (int k = 0; k < 4; k++) {
				int[] c = cell(piece, rotation, k);
				if (y + c[1] >= 0) {
					well[x + c[0]][y + c[1]] = COLORS[piece];
				}
			}
			// Full rows go before the next piece is tested, so it is placed against the well
			// without them.
			clearRows();
			kraj = !newPiece();
		}
		repaint();
		return !kraj;
	}

	private void clearRows() {
		int skinuto = 0;
		// Scans up from row 21; j stays put after a removal because the row above has just moved
		// into j and must be tested too.
		for (int j = ROWS - 2; j >= 0;) {
			boolean puna = true;
			for (int i = 1; i < COLS - 1; i++) {
				if (well[i][j] == null) {
					puna = false;
				}
			}
			if (puna) {
				for (int jj = j; jj > 0; jj--) {
					for (int i = 1; i < COLS - 1; i++) {
						well[i][jj] = well[i][jj - 1];
					}
				}
				for (int i = 1; i < COLS - 1; i++) {
					// Row 0 has nothing above it to shift down, so it becomes empty.
					well[i][0] = null;
				}
				skinuto++;
			} else {
				j--;
			}
		}
		no_ful_lines += skinuto;
		// One piece spans at most four rows, so skinuto stays within SCORE.
		score += SCORE[skinuto];
	}

	/** The piece that comes next. */
	public synchronized int return_next() {
		return next;
	}

	/** Draws the next piece on Tet's preview image. */
	public synchronized void drawHelpPiece(Graphics2D g) {
		for (int k = 0; k < 4; k++) {
			int[] c = cell(next, 0, k);
			g.setColor(COLORS[next]);
			g.fillRect(100 + c[0] * CELL, 20 + c[1] * CELL, CELL - 1, CELL - 1);
		}
	}

	@Override
	public synchronized void paintComponent(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0, 0, COLS * CELL, ROWS * CELL);
		// Before the first init only the black background is drawn.
		if (well == null) {
			return;
		}
		for (int i = 0; i < COLS; i++) {
			for (int j = 0; j < ROWS; j++) {
				if (well[i][j] != null) {
					g.setColor(well[i][j]);
					g.fillRect(i * CELL, j * CELL, CELL - 1, CELL - 1);
				}
			}
		}
		if (!kraj) {
			g.setColor(COLORS[piece]);
			for (int k = 0; k < 4; k++) {
				int[] c = cell(piece, rotation, k);
				g.fillRect((x + c[0]) * CELL, (y + c[1]) * CELL, CELL - 1, CELL - 1);
			}
		}
		g.setColor(Color.white);
		g.setFont(new Font("Dialog", Font.BOLD, 12));
		g.drawString("" + score, 8 * CELL, 20);
	}
}
