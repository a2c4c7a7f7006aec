/*
 * Drives the Knjiga URA - Likvidatura screens of unit 932 through MaticniMenu and the MenuFD
 * helpers, then checks what they wrote with SQL on a connection of its own. Each test starts from
 * the rows that data inserts: a supplier, a payment type, a transaction kind, a counter of
 * document 450 standing at 5, and invoice 1 of 1000.00. clean runs at the start of data as well as
 * after each test, so rows left by an interrupted run are gone before the inserts. The tests cover
 * booking, the taken-number case, painting the list, paying in two instalments and closing by the
 * close box.
 */
package hr.obradex.li.li02p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura, in unit (oj) OJ of company 1: "Unos u knjigu URA" books a
 * supplier's invoice in tufa under the next number of document 450; "Unos uplata" pays invoice 1
 * (1000.00) in instalments (tufup) and closes it as solved (tufa.rjeseno 8). The list paints an
 * invoice without a due date.
 */
class Li02p01MaticniTest {

	/**
	 * PARTNER serves as both the partner's code and its vlapart; all four codes are used again to
	 * find and delete the test's rows.
	 */
	static final int OJ = 932, PARTNER = 932001, TIPNAP = 93, VRPROM = 93;
	/**
	 * Session arguments of unit OJ, handed to MaticniMenu.start by every test that opens a screen
	 * from the menu.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;

	@BeforeEach
	void data() throws Exception {
		// The connection is kept in con, where clean also uses it.
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib) values (1, ?, 'LISK Dobavljac', ?, '12345678903')", PARTNER, PARTNER);
		sql(con, "insert into tnap (poduzece, tipnap, naznap) values (1, ?, 'LISK virman')", TIPNAP);
		sql(con, "insert into tvrprom_li (poduzece, sifprom, nazprom) values (1, ?, 'LISK roba')", VRPROM);
		// With the counter at 5 the next booked invoice gets redbru 5 and the counter moves to 6,
		// as unosUKnjiguUra checks.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 450, ?, 5)", GODINA, OJ);
		// Invoice 1 has 1000.00 to pay and rjeseno 0 (open), and is booked on 2 March and due on
		// 31 March of GODINA; the payments and list tests work on it.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, veza, datknj, datfak, sifpart, opis, datdvo, iznospl, rjeseno, statvir)"
				+ " values (1, ?, ?, 1, 1, ?::date, ?::date, ?, 'LISK R-1', ?::date, 1000, 0, 0)", GODINA, OJ, GODINA + "-03-02", GODINA + "-03-01", PARTNER,
				GODINA + "-03-31");
	}

	@AfterEach
	void clean() throws Exception {
		// The windows are closed before the rows they show are deleted.
		closeAll();
		// Payments are removed first, then the invoices they belong to through veza.
		sql(con, "delete from tufup where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tufa where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 450 and oj = ?", OJ);
		sql(con, "delete from tvrprom_li where poduzece = 1 and sifprom = ?", VRPROM);
		sql(con, "delete from tnap where poduzece = 1 and tipnap = ?", TIPNAP);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void unosUKnjiguUra() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Unos u knjigu URA");
		Li02p01 l = window(Li02p01.class);
		click(l, "Dodavanje");
		Li02p01_1 f = window(Li02p01_1.class);
		type(f, "w_vrsta", 1);
		type(f, "w_vrprom", VRPROM);
		type(f, "w_sifpart", PARTNER);
		edt(() -> f.w_opis.setText("R-77 LISK"));
		type(f, "w_osnov", 800.0);
		type(f, "w_pdvodbi", 200.0);
		type(f, "w_iznospl", 1000.0);
		// an advance's VAT code other than 0 or 999 is refused
		type(f, "w_akont", 5);
		click(f, "OK");
		awaitText(f, "poruka", "PDV u akontacija može samo 0 ili 999 !!");
		// The refusal stops the save, so no row with redbru 5 exists yet.
		assertEquals("0", one(con, "select count(*) from tufa where poduzece = 1 and oj = ? and redbru = 5", OJ));
		type(f, "w_akont", 0);
		click(f, "OK");
		// The count is polled until the row appears; the checked exception from one is rethrown
		// unchecked because the lambda cannot throw it.
		await(() -> {
			try {
				return "1".equals(one(con, "select count(*) from tufa where poduzece = 1 and oj = ? and redbru = 5", OJ));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the invoice booked");
		// at the form's rate of 25 % the base and the VAT go to the 25 % columns
		assertEquals("5|" + PARTNER + "|R-77 LISK|1|93|800.0000|200.0000|1000.0000|0|0",
				one(con, "select veza||'|'||sifpart||'|'||trim(opis)||'|'||vrsta||'|'||vrprom||'|'||osnov25||'|'||pdv25||'|'||iznospl||'|'||rjeseno||'|'||statvir"
						+ " from tufa where poduzece = 1 and oj = ? and redbru = 5", OJ));
		// The booking took number 5 and moved the counter from 5 to 6.
		assertEquals("6", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 450 and oj = ?", OJ));
	}

	@Test
	void unosKeepsTheDataWhenTheNumberIsTaken() throws Exception {
		// Counter 1 gives the number invoice 1 already has, so the booking collides.
		sql(con, "update tbroj set broj = 1 where poduzece = 1 and sifdok = 450 and oj = ?", OJ);
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Unos u knjigu URA");
		click(window(Li02p01.class), "Dodavanje");
		Li02p01_1 f = window(Li02p01_1.class);
		type(f, "w_vrsta", 1);
		type(f, "w_vrprom", VRPROM);
		type(f, "w_sifpart", PARTNER);
		edt(() -> f.w_opis.setText("R-77 LISK"));
		type(f, "w_osnov", 800.0);
		type(f, "w_pdvodbi", 200.0);
		type(f, "w_iznospl", 1000.0);
		click(f, "OK");
		awaitText(f, "poruka", "Već postoji ufa pod tim rednim brojem !!!");
		// After the refusal the form still holds the typed base of 800.0.
		assertEquals(800.0, onEdt(() -> ((JFormattedTextField) field(f, "w_osnov")).getValue()));
		assertTrue(f.con.getAutoCommit(), "the counter bump is rolled back, no transaction left open");
	}

	@Test
	void listPaintsAnInvoiceWithoutDueDate() throws Exception {
		sql(con, "update tufa set datdvo = null where poduzece = 1 and oj = ? and redbru = 1", OJ);
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Unos u knjigu URA");
		JTable jt = find(window(Li02p01.class), JTable.class, t -> true);
		assertEquals("1", "" + jt.getValueAt(0, 0));
		// Painting into an offscreen image on the EDT runs the table's renderers over the row with
		// no due date; the test passes if nothing throws.
		edt(() -> jt.paint(new BufferedImage(jt.getWidth(), jt.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
	}

	/** Clicks into a cell of the payments and types the value, as the user does. */
	private static void cell(Li02p01_4 d, int row, int col, String text) throws Exception {
		// Takes the first JTable in the dialog, since the predicate accepts any.
		JTable jt = find(d, JTable.class, t -> true);
		// Selecting the cell first, as a click does, makes typeCell edit that cell.
		edt(() -> jt.changeSelection(row, col, false, false));
		typeCell(d, row, col, text);
	}

	/** Moves on to the next row of the payments, which saves the row before it. */
	private static void nextRow(Li02p01_4 d, int row) throws Exception {
		JTable jt = find(d, JTable.class, t -> true);
		// The returned value is ignored; the call itself is what the dialog reacts to.
		edt(() -> jt.isCellEditable(row, 0));
	}

	@Test
	void unosUplataIZatvaranje() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Unos uplata");
		Li02p01_8 u = window(Li02p01_8.class);
		type(u, "w_redbru", 1);
		// Ok opens the payments dialog of invoice 1.
		click(u, "Ok");
		Li02p01_4 d = window(Li02p01_4.class);
		// a payment type that does not exist is refused
		assertThrows(AssertionError.class, () -> cell(d, 0, 0, "77"));
		// The refusal leaves its reason in the dialog's poruka label.
		assertEquals("Vrsta prometa ne postoji !!", ((JLabel) field(d, "poruka")).getText().trim());
		cell(d, 0, 0, "" + TIPNAP);
		cell(d, 0, 1, "93201");
		// The date goes in as text made by Fun.FormatDate, as a user would type it.
		cell(d, 0, 2, Fun.FormatDate(Date.valueOf(GODINA + "-03-20")));
		cell(d, 0, 3, "400.00");
		nextRow(d, 1);
		// The first instalment, 400.00 of 1000.00, is saved as the only row of veza 1.
		assertEquals(List.of("93201|" + GODINA + "-03-20|400.0000|" + TIPNAP),
				rows(con, "select broizv||'|'||datupl||'|'||placeno||'|'||tipnap from tufup where poduzece = 1 and oj = ? and veza = 1 order by redbr", OJ));
		// not paid in full: closing asks first, and "Ne" leaves it open
		answer("Ne");
		// The answer is queued before the click that brings up the question.
		click(d, "Riješeno");
		// With Ne there is no message to wait for, so a fixed pause lets the click finish before
		// the database is read.
		Thread.sleep(500);
		assertEquals("0", one(con, "select rjeseno from tufa where poduzece = 1 and oj = ? and redbru = 1", OJ));
		cell(d, 1, 0, "" + TIPNAP);
		cell(d, 1, 1, "93202");
		cell(d, 1, 2, Fun.FormatDate(Date.valueOf(GODINA + "-03-30")));
		// 400.00 plus 600.00 makes the full 1000.00 of the invoice.
		cell(d, 1, 3, "600.00");
		nextRow(d, 2);
		assertEquals("2|1000.0000", one(con, "select count(*)||'|'||sum(placeno) from tufup where poduzece = 1 and oj = ? and veza = 1", OJ));
		// No answer is queued this time: with 1000.00 paid the invoice is closed straight away.
		click(d, "Riješeno");
		awaitText(d, "poruka", "Faktura označena");
		assertEquals("8", one(con, "select rjeseno from tufa where poduzece = 1 and oj = ? and redbru = 1", OJ));
		// Once the invoice is closed, its payments table is disabled.
		assertTrue(!find(d, JTable.class, t -> true).isEnabled());
	}

	@Test
	void unosUplataClosedByItsCloseBoxGivesEnterBack() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Unos uplata");
		Li02p01_8 u = window(Li02p01_8.class);
		// Sends the close-box event on the EDT, as the window system would.
		edt(() -> u.dispatchEvent(new WindowEvent(u, WindowEvent.WINDOW_CLOSING)));
		assertTrue(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS)
				.contains(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
		// No longer displayable: the window was disposed, not only hidden.
		assertFalse(u.isDisplayable());
	}
}
