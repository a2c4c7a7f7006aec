package hr.obradex.mpvp.mp41p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.awt.event.MouseEvent;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp41p01 (Račun MP, from its own main with the session and the document type): Ispravak opens the
 * selected receipt in Mp41p01_1, which shows the name of its kind of turnover (tvrprom, oznaka 3).
 * A double-click on a row opens it as Ispravak does. Company 7742 is this test's own.
 */
class Mp41p01Test {

	/**
	 * Company 7742 is used only here. The same number 42 serves as both the warehouse and the
	 * shop.
	 */
	static final int POD = 7742, SKL = 42, BROJ = 4201;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Rows left behind by a run that stopped before its AfterEach are removed before new ones
		// are inserted.
		clean();
		// The Mp41p01_1 defaults: payment type 2, partner 0, kind of turnover 1, and no booking.
		for (String[] c : new String[][] {{"SIFPLAC", "2"}, {"SIFPART", "0"}, {"SIFPROM", "1"}, {"KNJIZENJE", "0"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 0, 'Gotovina')", POD);
		// The kind of turnover 1 that the receipt refers to. Its name is what Mp41p01_1 must show.
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (?, 1, 'Maloprodaja 42', 3)", POD);
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 2)",
				POD, BROJ, GODINA, GODINA + "-03-10", BROJ, GODINA + "-03-10", SKL, SKL);
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, 1, 42001, ?, 2, 10, 'Artikl 42', 'kom')",
				POD, BROJ, GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The receipt lines are deleted before the receipt heads they belong to.
		for (String t : new String[] {"tizdsta_mp", "tizdgla_mp", "tvrprom", "tpartner", "tcheck"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void ispravakShowsTheReceiptsKindOfTurnover() throws Exception {
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		Mp41p01 l = window(Mp41p01.class);
		// Ispravak works on the selected row, so the single stored receipt is selected first.
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak");
		Mp41p01_1 f = window(Mp41p01_1.class);
		assertEquals("Maloprodaja 42", onEdt(() -> ((JFormattedTextField) field(f, "w_nazprom")).getText().trim()));
	}

	@Test
	void doubleClickOpensTheReceipt() throws Exception {
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		Mp41p01 l = window(Mp41p01.class);
		edt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			// A click count of 2 with the left button inside the first row, dispatched as a double
			// click would be.
			l.jt.dispatchEvent(new MouseEvent(l.jt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		Mp41p01_1 f = window(Mp41p01_1.class);
		assertEquals("Maloprodaja 42", onEdt(() -> ((JFormattedTextField) field(f, "w_nazprom")).getText().trim()));
	}
}
