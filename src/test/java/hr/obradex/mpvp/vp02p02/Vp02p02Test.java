/*
 * Enters a foreign-currency VP receipt and checks that it is written twice. One copy is in the
 * currency with its rate and amount; the other is converted into the home-currency receipt, price
 * and stock tables. Setup follows the home receipt test, adding currency 910 and calculation 6,
 * with the same guard flags for shared rows and an opening clean() for leftovers. glava() fills
 * the head with rate 2 and amount 40 for a chosen currency. The tests then either drive the item
 * and calculation as a user would, or edit an existing head and expect a failing currency part to
 * leave it unchanged.
 */
package hr.obradex.mpvp.vp02p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.awt.Robot;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Primka > Devizna primka - VP: Vp02p02 → Nova primka (Vp02p02_1) writes the receipt in the currency
 * (tpriglad_vp, tpristad_vp) and at the rate in the home currency (tprigla_vp, tprista_vp, tcijene, tzalihe_mp).
 */
class Vp02p02Test {

	/**
	 * SKL, PROMET and POREZ share their values with Vp02p01Test, while PARTNER, ARTIKL and BROJ
	 * have their own.
	 */
	static final int SKL = 91, PARTNER = 91013, ARTIKL = 91013, PROMET = 91, POREZ = 91, VALUTA = 910, BROJ = 9121;
	Connection con;
	boolean dok200, kalk6;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		dok200 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 200, 'Primka VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 200)") == 1;
		// This uses the same guard as dok200: the row is deleted later only if this insert created
		// it.
		kalk6 = sql(con, "insert into tkalkset (poduzece, sifkalk, fakcije, rabat, tropri, troamb, troost, marza, mpcije, decimale) select 1, 6, 1, 0, 0, 0, 0, 1, 1, 2 where not exists (select 1 from tkalkset where poduzece = 1 and sifkalk = 6)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 200, ?, ?)", GODINA, SKL, BROJ);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP test skladiste')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (1, ?, 'VP Devizni Dobavljac', ' ')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (1, ?, 'VP test ulaz', 1, 0, 0, 0)", PROMET);
		sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (1, ?, 0, 0, 'P')", POREZ);
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (1, ?, 'TST', 'VP test valuta', 1)", VALUTA);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'VP devizni artikal', 'kom', ' ', ?)", ARTIKL, POREZ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Currency items and heads are deleted before the home-currency ones, items before heads.
		for (String t : new String[] {"tpristad_vp", "tpriglad_vp", "tprista_vp", "tprigla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 200 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", VALUTA);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (dok200) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 200");
		if (kalk6) sql(con, "delete from tkalkset where poduzece = 1 and sifkalk = 6");
		dok200 = kalk6 = false;
	}

	@Test
	void deviznaPrimkaWritesTheReceiptInBothCurrencies() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Devizna primka - VP");
		press(window(Vp02p02.class), "Nova primka");
		Vp02p02_1 d = window(Vp02p02_1.class);
		glava(d, VALUTA);
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		JTable jt = find(d, JTable.class, t -> true);
		// the quantity cell opens the calculation; its fields act on focus gained/lost, as the user tabs through them
		edt(() -> jt.editCellAt(0, 5));
		Vp02p02_Kalk k = window(Vp02p02_Kalk.class);
		focus(k.k_fakcije);
		edt(() -> k.k_fakcije.setText("10"));
		focus(k.k_mpmarza);
		edt(() -> k.k_mpmarza.setText("20"));
		focus(k.k_mpcije);
		press(k, "OK");
		SwingUtilities.invokeLater(() -> {
			((JTextComponent) jt.getEditorComponent()).setText("4");
			jt.getCellEditor().stopCellEditing();
		});
		// The cell editor is gone once the quantity has been accepted. This test waits for that
		// instead of for a message.
		await(() -> jt.getCellEditor() == null, "quantity accepted");
		assertEquals(List.of(BROJ + "|" + GODINA + "-03-15|" + PARTNER + "|D-91"), rows(con, "select bropri||'|'||datpri||'|'||sifpart||'|'||brdost from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
		// The rate 2 and the amount 40 are the values typed in glava.
		assertEquals(List.of(BROJ + "|910|2.000000|40.0000"), rows(con, "select bropri||'|'||sifval||'|'||tecaj||'|'||iznos_dev from tpriglad_vp where poduzece = 1 and sifskla = ?", SKL));
		String stavka = "select brstapri||'|'||sifart||'|'||kolicina||'|'||fakcije||'|'||mpcije from %s where poduzece = 1 and sifskla = ?";
		// At rate 2, the invoice price of 10 becomes 20 and the price of 12 becomes 24 in home
		// currency. The currency item keeps 10 and 12.
		assertEquals(List.of("1|91013|4.0000|20.0000|24.0000"), rows(con, String.format(stavka, "tprista_vp"), SKL));
		assertEquals(List.of("1|91013|4.0000|10.0000|12.0000"), rows(con, String.format(stavka, "tpristad_vp"), SKL));
		// Stock is valued in home currency: 4 x 24.00 = 96.00.
		assertEquals("4.0000|96.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// The counter moves from BROJ to BROJ + 1, as for a home-currency receipt.
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 200 and oj = ?", SKL));
	}

	@Test
	void aFixedMarginIsConvertedAtTheRate() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Devizna primka - VP");
		press(window(Vp02p02.class), "Nova primka");
		Vp02p02_1 d = window(Vp02p02_1.class);
		glava(d, VALUTA);
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		JTable jt = find(d, JTable.class, t -> true);
		edt(() -> jt.editCellAt(0, 5));
		Vp02p02_Kalk k = window(Vp02p02_Kalk.class);
		focus(k.k_fakcije);
		edt(() -> k.k_fakcije.setText("10"));
		focus(k.k_mpmarza);
		edt(() -> k.k_mpmarza.setText("20"));
		focus(k.k_ozmpmar);
		edt(() -> k.k_ozmpmar.setText("F"));
		focus(k.k_mpcije);
		press(k, "OK");
		SwingUtilities.invokeLater(() -> {
			((JTextComponent) jt.getEditorComponent()).setText("4");
			jt.getCellEditor().stopCellEditing();
		});
		await(() -> jt.getCellEditor() == null, "quantity accepted");
		// a fixed margin of 20 in the currency is 40 at rate 2
		assertEquals("F|40.0000", one(con, "select ozmpmar||'|'||mpmarza from tprista_vp where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void aDeviznaPrimkaNeedsAKnownCurrency() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Devizna primka - VP");
		press(window(Vp02p02.class), "Nova primka");
		Vp02p02_1 d = window(Vp02p02_1.class);
		// Currency VALUTA + 1 was never inserted into tvalute.
		glava(d, VALUTA + 1);
		JTable jt = find(d, JTable.class, t -> true);
		// editCellAt returns false because the head is refused, so no item can be entered.
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 1)));
		awaitText(d, "poruka", Fun.Convert("Valuta ne postoji !))"));
		assertEquals("0", one(con, "select count(*) from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void aHeadEditWhoseCurrencyPartFailsChangesNothing() throws Exception {
		java.sql.Date dan = java.sql.Date.valueOf(GODINA + "-03-15");
		// The head already exists in both tables, at rate 2 with 40 in the currency and 80 in home
		// currency. It is inserted directly rather than entered through the dialog.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom, komentar, brdost, datdost, brrac, transdoc, doprsa) values (1, ?, ?, ?, ?, ?, ?, ' ', 'D-91', ?, ' ', ' ', ' ')", SKL, GODINA, BROJ, dan, PARTNER, PROMET, dan);
		sql(con, "insert into tpriglad_vp (poduzece, sifskla, godpri, bropri, sifval, tecaj, iznos_dev, iznos_kn) values (1, ?, ?, ?, ?, 2, 40, 80)", SKL, GODINA, BROJ, VALUTA);
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Devizna primka - VP");
		Vp02p02 w = window(Vp02p02.class);
		// The head edit acts on the selected row, so the only receipt is selected first.
		edt(() -> find(w, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		press(w, "Ispravak glave");
		Vp02p02_2 g = window(Vp02p02_2.class);
		edt(() -> {
			g.w_brdost.setText("D-92");
			// A valid new delivery number is paired with a non-numeric currency code, so only the
			// currency part of the edit can fail.
			g.w_sifval.setText("x");
		});
		click(g, "OK");
		dialog();
		// brdost still holds D-91, so the home-currency part of the edit was not kept either.
		assertEquals("D-91", one(con, "select brdost from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
	}

	/**
	 * Fills the date, partner, movement type, delivery D-91, rate 2 and amount 40. Only the
	 * currency varies, so the unknown-currency test can pass VALUTA + 1.
	 */
	private static void glava(Vp02p02_1 d, int valuta) throws Exception {
		edt(() -> {
			Vp02p02_1.w_datpri.setText("15.03." + GODINA);
			Vp02p02_1.w_sifpart.setText(String.valueOf(PARTNER));
			d.w_sifprom.setText(String.valueOf(PROMET));
			d.w_brdost.setText("D-91");
			Vp02p02_1.w_sifval.setText(String.valueOf(valuta));
			Vp02p02_1.w_tecaj.setText("2");
			d.w_iznos_dev.setText("40");
		});
	}

	/**
	 * Requests focus on the event thread, then waitForIdle blocks until the event queue is empty,
	 * so focus listeners have run before the next field is filled.
	 */
	private static void focus(java.awt.Component c) throws Exception {
		edt(c::requestFocusInWindow);
		new Robot().waitForIdle();
	}
}
