/*
 * Tests manual invoicing of shop issue notes for warehouse and shop 86. data seeds the master
 * rows, a VP turnover kind (86) and an MP one (87), and tcheck defaults for the invoice and the
 * shop. It also seeds one existing note IZD, tipizda 4, with a line of 3 pieces at 10; tzalihe_mp
 * already counts those 3 pieces as issued. sveStavke opens the screen, searches the partner's
 * lines for March and selects them all. The tests then reload the list, or move the lines into an
 * invoice with Transakcijski or into a retail receipt with Gotovina. clean removes everything,
 * resets the static partner filter, and undoes shared settings only where this test added them.
 */
package hr.obradex.mpvp.vp03p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.sql.Connection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > FAKTURIRANJE-ručno: Vp03p03f lists the lines of a partner's issue notes from the
 * shop (tipizda 4); "Transakcijski" (Vp03p03f_20) moves the selected lines into a new invoice
 * (tipizda 3, with an invoice number), zeroes them on the source note and keeps a copy in tizdsta_vpa.
 */
class Vp03p03fTest {

	/**
	 * IZD is the seeded source note; BRIZD and BRFAK are the numbers the new invoice takes from
	 * counters 300 and 310.
	 */
	static final int SKL = 86, PARTNER = 86001, ARTIKL = 86001, IZD = 8601, BRIZD = 8631, BRFAK = 8651;
	static final int[] DOK = {200, 300, 310, 500, 510, 550, 600};
	Connection con;
	final boolean[] dok = new boolean[DOK.length];
	/**
	 * mp is true only when this test added the shop's Mp41p01_1 defaults, and pdv only when it
	 * added setting 18 of Mp41p01; all five defaults go in together only when the program has
	 * none, so a count of 5 marks them as this test's own.
	 */
	boolean mp, pdv;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		for (int i = 0; i < DOK.length; i++)
			dok[i] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", DOK[i], DOK[i]) == 1;
		for (int sifdok : DOK)
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, ?, ?, ?)", GODINA, sifdok, SKL, sifdok == 310 ? BRFAK : sifdok == 300 ? BRIZD : 1);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 86')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart, napomena) values (1, ?, 'Kupac 86', ?, '94577403194', ' ', ' ')", PARTNER, PARTNER);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", SKL, PARTNER);
		// Code 86 is the VP turnover kind the notes use; 87 (SKL + 1) is the MP kind named as
		// SIFPROM in the shop defaults.
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 86', 2), (1, ?, 'MP izlaz 86', 3)", SKL, SKL + 1);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 86', 1)", SKL);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", SKL);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, ?, 'Grupa 86')", SKL);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor, sifrogr) values (1, ?, 'Artikal 86', 'kom', 'R', ?, ?)", ARTIKL, SKL, SKL);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, 1, 1, '2026-01-02', 12.5, 10)", SKL, ARTIKL);
		// Matches the seeded note: 10 received, 3 issued and 7 left, each piece worth 12.5.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula, kolizl, vriizl) values (1, ?, ?, ?, 7, 87.5, 10, 125, 3, 37.5)", ARTIKL, SKL, GODINA);
		// the warehouse's default kind of turnover and tax calculation for the invoice
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, ?, 'VRPROM', ?), (1, ?, 'OBRACPP', ?)", "Vp03p02_1." + SKL, "" + SKL, "Vp03p02_1." + SKL, "" + SKL);
		// the shop's defaults the invoice screen reads (kept if another test has them)
		mp = sql(con, "insert into tcheck (poduzece, program, id, sifra) select 1, 'Mp41p01_1', id, s from (values ('SIFPLAC', ?), ('SIFPROM', ?), ('SIFPART', '0'), ('SIFVAL', '191'), ('KNJIZENJE', '0')) v(id, s) "
				+ "where not exists (select 1 from tcheck where poduzece = 1 and program = 'Mp41p01_1')", "" + SKL, "" + (SKL + 1)) == 5;
		// The source note has tipizda 4 and brojfak 0, and its number IZD lies inside the search
		// range 8600–8699 that sveStavke uses.
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, brojfak, sifskla, tipizda, obracpp, siftrg) values (1, ?, ?, ?::date, ?, ?, ?, 0, ?, 4, ?, ?)",
				IZD, GODINA, GODINA + "-03-10", PARTNER, PARTNER, SKL, SKL, SKL, SKL);
		// Its one line holds 3 pieces of 86001 at 10 with no discount, and it is the line the
		// tests move.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, sifpor, rabsta, vrabat, nazart, jm) values (1, ?, ?, 1, ?, ?::date, ?, ?, ?, 3, 10, ?, 0, 0, 'Artikal 86', 'kom')",
				IZD, GODINA, ARTIKL, GODINA + "-03-10", PARTNER, SKL, SKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The partner filter is static and outlives the window, so it is reset between tests.
		Vp03p03f.filter_sifpart = 0;
		for (String t : new String[] {"tizdsta_vpa", "tizdsta_vp", "tizdgla_vp", "tprista_vp", "tprigla_vp", "tizdstad_mp", "tizdsta_mp", "tizdgla_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		for (String t : new String[] {"tprista_mp", "tprigla_mp", "trgok", "tzalihe_mp", "tcijene", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcheck where poduzece = 1 and program = ?", "Vp03p02_1." + SKL);
		// Setting 18 and the Mp41p01_1 defaults are shared, so they are deleted only when this
		// test inserted them, and the flags are then cleared.
		if (pdv) sql(con, "delete from tchk where poduzece = 1 and program = 'Mp41p01' and redni = 18");
		pdv = false;
		if (mp) sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp41p01_1'");
		mp = false;
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom in (?, ?)", SKL, SKL + 1);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", SKL);
		// The payment type that only the Gotovina test inserts.
		sql(con, "delete from tvrplac where poduzece = 1 and sifplac = ?", SKL);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = ?", SKL);
		for (int i = 0; i < DOK.length; i++) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", DOK[i]);
			dok[i] = false;
		}
	}

	/** The screen's picture button whose caption is this text. */
	static AbstractButton blue(Container c, String text) {
		// The caption is a JLabel inside the button, so any button holding a label with exactly
		// this text matches; if none matches, the test fails at once.
		AbstractButton b = find(c, AbstractButton.class, x -> all(x, JLabel.class).stream().anyMatch(l -> text.equals(l.getText())));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}

	/** Starts the job, finds the partner's lines of March and selects them all. */
	static Vp03p03f sveStavke() throws Exception {
		String[] s = VpMenu.skladiste(SKL);
		// Logs in from shop 86, which is the note's own shop.
		s[3] = String.valueOf(SKL);
		VpMenu.start(s, "Izlaz", "FAKTURIRANJE-ručno");
		Vp03p03f f = window(Vp03p03f.class);
		Vp03p03f_trazi t = window(Vp03p03f_trazi.class);
		edt(() -> {
			t.w_sifpart.setText(String.valueOf(PARTNER));
			t.w_datumod.setText("01.03." + GODINA);
			t.w_datumdo.setText("31.03." + GODINA);
			t.w_izdod.setText("8600");
			t.w_izddo.setText("8699");
			t.w_sifpromod.setText("0");
		});
		Thread.sleep(1500); // a user's pace: the search window stays a while, and its lookup fields look for their window once a second
		edt(blue(t, "OK")::doClick);
		Thread.sleep(1500); // ... and for its end
		// Exactly one line, the seeded one, must be found before it is selected.
		assertEquals(1, onEdt(() -> f.jt.getRowCount()));
		// "+ Sve" selects every listed line for the actions that follow.
		edt(blue(f, "+ Sve")::doClick);
		return f;
	}

	/** Reloading the lines, as each search's OK does (Vp03p03f_trazi), shows the same total again. */
	@Test
	void reloadShowsTheSameTotal() throws Exception {
		Vp03p03f f = sveStavke();
		// The selected total must not be zero, or comparing it after the reload would prove
		// nothing.
		double ukupno = onEdt(() -> ((Number) f.ws_ukupno.getValue()).doubleValue());
		assertEquals(false, ukupno == 0);
		// A reload that added onto the shown total instead of recomputing it would fail the
		// equality below.
		edt(f::pomrefresh);
		assertEquals(ukupno, onEdt(() -> ((Number) f.ws_ukupno.getValue()).doubleValue()));
	}

	@Test
	void transakcijskiMovesTheSelectedLinesIntoANewInvoice() throws Exception {
		Vp03p03f f = sveStavke();
		click(blue(f, "Transakcijski"));
		// A one-element array, so the lambda can store the dialog it finds.
		JDialog[] d = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation dialog");
		edt(() -> {
			// The dialog's text area shows a number after "LOZINKA =", and it is copied into the
			// dialog's input field as the confirmation.
			Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(find(d[0], JTextArea.class, x -> true).getText());
			m.find();
			find(d[0], JFormattedTextField.class, x -> true).setText(m.group(1));
		});
		// Focus moves to OK instead of clicking it, and waitForIdle lets the queued events run
		// before the polling starts.
		edt(button(d[0], "OK")::requestFocusInWindow);
		new Robot().waitForIdle();
		await(() -> {
			try {
				// The list becomes empty once the lines have moved.
				return onEdt(() -> f.jt.getRowCount()) == 0;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "lines moved");
		// The source note stays tipizda 4 without an invoice, and the new note BRIZD is tipizda 3
		// with invoice BRFAK.
		assertEquals(List.of(IZD + "|4|0", BRIZD + "|3|" + BRFAK), rows(con,
				"select brojizd||'|'||tipizda||'|'||brojfak from tizdgla_vp where poduzece = 1 and sifskla = ? order by brojizd", SKL));
		assertEquals(List.of(IZD + "|1|86001|0.0000", BRIZD + "|1|86001|3.0000"), rows(con,
				"select brojizd||'|'||brstaiz||'|'||sifart||'|'||kolizl from tizdsta_vp where poduzece = 1 and sifskla = ? order by brojizd", SKL));
		// tizdsta_vpa keeps the source line as it was, with its 3 pieces.
		assertEquals(List.of(IZD + "|1|3.0000"), rows(con, "select brojizd||'|'||brstaiz||'|'||kolizl from tizdsta_vpa where poduzece = 1 and sifskla = ?", SKL));
	}

	/**
	 * "Gotovina" (Vp03p03f_10) moves the selected lines into a new retail receipt (Mp41p01f_1); with VAT
	 * by payment type (Mp41p01 setting 18) the receipt's line keeps its 25 % as the payment type's
	 * tobracpp row carries VAT.
	 */
	@Test
	void gotovinaMovesTheSelectedLinesIntoARetailReceiptWithTheirVat() throws Exception {
		// Turns setting 18 on only when it is absent; pdv records this so clean removes it.
		pdv = sql(con, "insert into tchk (poduzece, program, redni, status) select 1, 'Mp41p01', 18, 1 where not exists (select 1 from tchk where poduzece = 1 and program = 'Mp41p01' and redni = 18)") == 1;
		// Code 86 is the SIFPLAC that the seeded shop defaults name.
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, vp, oznfis) values (1, ?, 'Gotovina 86', 1, 'G')", SKL);
		Vp03p03f f = sveStavke();
		click(blue(f, "Gotovina"));
		Vp03p03f_10 g = window(Vp03p03f_10.class);
		edt(() -> g.b_999999.setSelected(false)); // the receipt goes to the lines' partner
		click(g.wok);
		// Waits for the retail receipt window before reading its line.
		window(hr.obradex.mpvp.mp41p01f.Mp41p01f_1.class);
		assertEquals(List.of("1|86001|3.0000|25.0000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||stopapos from tizdsta_mp where poduzece = 1 and sifskla = ?", SKL));
	}
}
