/*
 * Seeds the master data of warehouse 85: the warehouse, a partner, a transaction type, a
 * calculation type, a 25 percent tax rate, and an article priced at 10. It also starts the
 * document-340 counter at BROJ. The test turns on the blue_menu option, opens the entry dialog,
 * fills in the header, article and quantity, and confirms. It then checks the order header, the
 * item, the book row and the counter. clean() deletes by the same codes and drops the option
 * again, so later tests build the menu without it.
 */
package hr.obradex.mpvp.vp04p03b;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Radni nalozi > Radni nalog blue (only with the option blue_menu=1): Vp04p03b →
 * Unos (Vp04p03b_1) writes the work order (tnalgla_vp, tnalsta_vp), its book row (tbook) and the
 * next number (tbroj 340).
 */
class Vp04p03bTest {

	/**
	 * The order is expected to take BROJ, 8541, and leave the counter at 8542.
	 */
	static final int SKL = 85, PARTNER = 85001, ARTIKL = 85001, PROMET = 85, POREZ = 85, OBRAC = 85, BROJ = 8541;
	Connection con;
	boolean dok340;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Adds document type 340 only if it is missing; dok340 decides whether clean() may delete
		// it.
		dok340 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 340, 'Radni nalog', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 340)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 340, ?, ?)", GODINA, SKL, BROJ);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 85')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart, napomena) values (1, ?, 'Kupac 85', ?, '94577403194', ' ', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 85', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 85', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 85', 'kom', 'R', ?)", ARTIKL, POREZ);
		// The article's price of 10 for this warehouse (siftrg = SKL), which the dialog reads when
		// the article field loses focus.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Removes the option this test set, so it does not leak into tests that start the menu
		// later.
		IniXml.opcije.remove("blue_menu");
		// Items, headers and book rows all carry sifskla, so one delete per table removes this
		// warehouse's rows.
		for (String t : new String[] {"tnalsta_vp", "tnalgla_vp", "tbook"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (dok340) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 340");
		dok340 = false;
	}

	/** Moves the focus to the field, as the user's Tab or click does, and waits for the focus events. */
	private static void focus(Component c) throws Exception {
		// Brings the component's window to the front before asking for focus, so the request goes
		// to a window that is in front.
		edt(() -> {
			SwingUtilities.getWindowAncestor(c).toFront();
			c.requestFocus();
		});
		// Waits until c really owns the focus, then lets the focus-lost handler of the previous
		// field finish.
		await(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == c, "focus");
		new Robot().waitForIdle();
	}

	@Test
	void radniNalogBlueWritesTheOrderItsBookRowAndTheNextNumber() throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("blue_menu", "1"); // Vp_menu reads the option from the settings when it builds the menu
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Radni nalog blue");
		press(window(Vp04p03b.class), "Unos");
		Vp04p03b_1 d = window(Vp04p03b_1.class);
		edt(() -> {
			// The dialog gets 15 March of the current year, parsed as dd.MM.yyyy.
			d.w_datizd.setDate(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		// The article field gets focus before its value is set, so the later move to the quantity
		// field counts as leaving it.
		focus(d.w_artikal);
		edt(() -> d.w_artikal.setValue(String.valueOf(ARTIKL)));
		focus(d.w_kolicina); // leaving the item field reads the item and its price
		// The lookup has to fill in the price 10.0 from tcijene and the article name.
		assertEquals("10.0|Artikal 85", d.w_cijena.getValue() + "|" + d.w_nazart.getText().trim());
		edt(() -> d.w_kolicina.setValue(3.0));
		press(d, "OK");
		// One header with number 8541, the entered date, partner 85001 and transaction type 85.
		assertEquals(List.of(BROJ + "|2026-03-15|85001|85"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("1|85001|3.0000|10.0000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// The book row takes the order number as red_br, along with the partner.
		assertEquals(List.of(BROJ + "|85001"), rows(con, "select red_br||'|'||partner from tbook where poduzece = 1 and sifskla = ?", SKL));
		// The counter goes from 8541 to 8542 after one saved order.
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL));
	}
}
