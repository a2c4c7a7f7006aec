/*
 * Runs the retail receipt list of company 7741 from its main and opens its single stored receipt
 * for correction. It drives the fiscalize button against an EftPosStub whose port is written into
 * the teftpos row. The receipt has one line of 3 at 12.5, so a successful charge books 37.5, which
 * the stub holds as 3750. A refusal or a closed stub must surface as the program's EftPOS error
 * dialog, which eftPosGreska reads and dismisses. One more test adds a line under VAT by payment
 * type and checks its rate. Every row belongs to POD and is removed before and after each test.
 */
package hr.obradex.mpvp.mp41p01f;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.stubs.EftPosStub;
import hr.obradex.test.MpStart;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp41p01f's list > Ispravak > Mp41p01f_1's fiscalize button on a stored receipt paid by card (the payment type's sifpos): the
 * receipt total is charged on the company's card terminal (the teftpos row points at the terminal
 * stand-in on 127.0.0.1) before the receipt is fiscalized; a refused card stops it with the
 * terminal's answer. Company 7741 is this test's own.
 */
class Mp41p01fEftPosTest {

	/**
	 * Company, the code used both as warehouse and shop, receipt number and terminal code, shared
	 * by the set-up rows and the main arguments.
	 */
	static final int POD = 7741, SKL = 41, BROJ = 4101, SIFPOS = 3;
	Connection con;
	EftPosStub pos;

	@BeforeEach
	void data() throws Exception {
		// clean runs first, so rows this company left behind in an earlier run cannot clash; pos
		// is still null at that point, which clean allows for.
		con = db();
		clean();
		// A new stub for each test; its port is read only after it exists and is then stored in
		// teftpos below.
		pos = new EftPosStub(0, "STUB0041");
		// Settings for Mp41p01_1: SIFPLAC 2 selects the card payment type inserted next, whose
		// sifpos 3 leads to the stub's terminal row.
		for (String[] c : new String[][] {{"SIFPLAC", "2"}, {"SIFPART", "0"}, {"SIFPROM", "1"}, {"SIFVAL", "191"}, {"KNJIZENJE", "0"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, vp, oznfis, sifpos) values (?, 2, 'Kartica', 1, 'K', ?)", POD, SIFPOS);
		// The port is written as a string taken from the running stub, so each test talks to its
		// own stub instance.
		sql(con, "insert into teftpos (poduzece, sifpos, nazpos, ipadresa, port) values (?, ?, 'Terminal 41', '127.0.0.1', ?)", POD, SIFPOS, "" + pos.port());
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 0, 'Gotovina')", POD);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (?, 1, 'Maloprodaja', 3)", POD);
		// Receipt header dated 10 March of GODINA, with sifskla and siftrg both SKL and obracpp 2.
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp, sifval, tecaj, tipizda) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 2, 191, 1, 2)",
				POD, BROJ, GODINA, GODINA + "-03-10", BROJ, GODINA + "-03-10", SKL, SKL);
		// A single line of quantity 3 at 12.5, which gives the total of 37.5 charged on the
		// terminal.
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, 1, 41001, ?, 3, 12.5, 'Usluga 41', 'kom')",
				POD, BROJ, GODINA, SKL);
	}

	/**
	 * Closes the windows before the stub, then deletes this company's rows with the receipt lines
	 * ahead of their headers.
	 */
	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (pos != null) pos.close();
		for (String t : new String[] {"tizdstad_mp", "tizdsta_mp", "tizdgla_mp", "tvrprom", "tpartner", "teftpos", "tvrplac", "tcheck", "tchk", "tobracpp", "tartikli", "tporstop", "tvrdokum"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Opens the stored receipt from Mp41p01f's list (Ispravak) and presses the fiscalize button, confirming it. */
	Mp41p01f_1 fiskaliziraj() throws Exception {
		// The arguments carry the company, SKL twice and GODINA, so the list shows this company's
		// one stored receipt in row 0.
		MpStart.main(() -> Mp41p01f.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01f l = window(Mp41p01f.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p01f_1 f = window(Mp41p01f_1.class);
		// The Da answer is queued before the click, so the confirmation the button raises is
		// accepted.
		answer("Da");
		click(f.wfiskal);
		return f;
	}

	@Test
	void theReceiptTotalIsChargedOnTheTerminalBeforeFiscalizing() throws Exception {
		Mp41p01f_1 f = fiskaliziraj();
		awaitText(f, "poruka", "Račun fiskaliziran");
		await(() -> !pos.batch().isEmpty(), "the terminal's booking");
		// Exactly one booking of 37.5 in hundredths: 3 × 12.5 × 100 = 3750.
		assertEquals(List.of(3750L), List.copyOf(pos.batch().values()));
	}

	/**
	 * With VAT by payment type (Mp41p01 setting 18) a line added to the stored receipt keeps its
	 * article's 25 % when the payment type's tobracpp row says it carries VAT.
	 */
	@Test
	void aLineAddedUnderVatByPaymentTypeKeepsItsRate() throws Exception {
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp41p01', 18, 1)", POD);
		sql(con, "update tpartner set napomena = ' ' where poduzece = ?", POD);
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 1)", POD);
		// Calculation 2 matches the receipt header's obracpp 2 and has dalipdv 1.
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 2, 'Kartica', 1)", POD);
		// The article's sifpor 41 points at the tporstop row below, whose stopa1 is 25.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 41002, 'Artikl 41', 'kom', 'U', 41)", POD);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (?, 41, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POD);
		MpStart.main(() -> Mp41p01f.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01f l = window(Mp41p01f.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p01f_1 f = window(Mp41p01f_1.class);
		// Article text and code, quantity 2 and price 10 are all set in one event-thread task
		// before Ok saves the line.
		edt(() -> {
			f.w_artikal.setValue("41002");
			f.w_sifart.setValue(41002);
			f.w_kolicina.setValue(2.0);
			f.w_cijena.setValue(10.0);
		});
		edt(f.wok::doClick);
		assertEquals(List.of("2|41002|25.0000"), rows(con, "select brstaiz||'|'||sifart||'|'||stopapos from tizdsta_mp where poduzece = ? and brstaiz = 2", POD));
	}

	/** The message of the program's error dialog about the terminal, answered with its button. */
	static String eftPosGreska() throws Exception {
		// A one-element array, so the polling lambda can hand the pane it finds back out.
		JOptionPane[] p = new JOptionPane[1];
		await(() -> {
			// Every showing dialog is searched, since the error message comes in a dialog of its
			// own.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane o = find((JDialog) w, JOptionPane.class, x -> String.valueOf(x.getMessage()).startsWith("EftPOS"));
					if (o != null) p[0] = o;
				}
			return p[0] != null;
		}, "the terminal's error");
		// The first button found closes the dialog, and the message is then read from the pane
		// kept in p[0].
		edt(() -> find(p[0], AbstractButton.class, b -> true).doClick());
		return String.valueOf(p[0].getMessage());
	}

	@Test
	void aRefusedCardStopsTheReceiptWithTheTerminalsAnswer() throws Exception {
		// The stub refuses the amount 37.5, the receipt's total.
		pos.odbij(37.5);
		Mp41p01f_1 f = fiskaliziraj();
		assertEquals("EftPOS gre\u0161ka 211\nInvalid card\n\nODBIJENO", eftPosGreska());
		// The message label must not show the fiscalized text, and the stub must have booked
		// nothing.
		assertNotEquals("Račun fiskaliziran", ((JLabel) field(f, "poruka")).getText());
		Map<Integer, Long> batch = pos.batch();
		assertTrue(batch.isEmpty(), batch.toString());
	}

	@Test
	void anUnreachableTerminalEndsInTheProgramsError() throws Exception {
		// The stub is closed before the button is pressed, so nothing listens on the port stored
		// in teftpos.
		pos.close();
		fiskaliziraj();
		assertTrue(eftPosGreska().startsWith("EftPOS gre\u0161ka 900\nGeneral error\nConnection refused"));
	}
}
