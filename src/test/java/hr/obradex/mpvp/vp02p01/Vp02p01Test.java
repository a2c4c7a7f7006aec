/*
 * Enters a new VP receipt the way a user would: through the menu, the receipt list, the entry
 * dialog and its calculation window. It then queries the database to check the head, the item, the
 * counter, the price and the stock. data() first calls clean(), so rows left by an aborted run
 * cannot clash with its inserts, and then adds a warehouse, supplier, movement type, tax rate,
 * article and receipt counter under the 91 keys. Shared rows for document 200 and calculation 3
 * are inserted only when missing, and flags record this so that clean() deletes only rows this
 * class created.
 */
package hr.obradex.mpvp.vp02p01;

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

/** Vp_menu > Primka > Prijemni list - VP: Vp02p01 → Nova primka (Vp02p01_1) writes the receipt (tprigla_vp, tprista_vp), the price (tcijene) and the stock (tzalihe_mp). */
class Vp02p01Test {

	/**
	 * All keys use 91 so that every cleanup delete can target them. BROJ is the counter value the
	 * new receipt must receive.
	 */
	static final int SKL = 91, PARTNER = 91001, ARTIKL = 91001, PROMET = 91, POREZ = 91, BROJ = 9101;
	Connection con;
	/**
	 * These flags are true only when data() inserted the shared row. Because clean() resets them,
	 * a second call never deletes a row that already existed before the test.
	 */
	boolean dok200, kalk3;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// An insert guarded by "where not exists" returns an update count of 1 only when the row
		// was missing.
		dok200 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 200, 'Primka VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 200)") == 1;
		kalk3 = sql(con, "insert into tkalkset (poduzece, sifkalk, fakcije, rabat, tropri, troamb, troost, marza, mpcije, decimale) select 1, 3, 1, 0, 0, 0, 0, 1, 1, 2 where not exists (select 1 from tkalkset where poduzece = 1 and sifkalk = 3)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 200, ?, ?)", GODINA, SKL, BROJ);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP test skladiste')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (1, ?, 'VP Test Dobavljac', ' ')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (1, ?, 'VP test ulaz', 1, 0, 0, 0)", PROMET);
		sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (1, ?, 0, 0, 'P')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'VP test artikal', 'kom', ' ', ?)", ARTIKL, POREZ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 200 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		// Register entries, counter 590 and the recipe option come only from the recipe test, but
		// they are cleared after every test.
		sql(con, "delete from tev_ljek where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 590 and oj = ?", SKL);
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp21p01' and id = 'RECEPT'");
		if (dok200) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 200");
		if (kalk3) sql(con, "delete from tkalkset where poduzece = 1 and sifkalk = 3");
		dok200 = kalk3 = false;
	}

	@Test
	void prijemniListWritesTheReceiptPriceAndStock() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Prijemni list - VP");
		press(window(Vp02p01.class), "Nova primka");
		Vp02p01_1 d = window(Vp02p01_1.class);
		glava(d, PARTNER, PROMET, "D-91");
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		JTable jt = find(d, JTable.class, t -> true);
		// the quantity cell opens the calculation; its fields act on focus gained/lost, as the user tabs through them
		edt(() -> jt.editCellAt(0, 5));
		Vp02p01_Kalk k = window(Vp02p01_Kalk.class);
		// Each field gets focus before its text is set, and the next field gets focus afterwards.
		// This lets the focus handlers run on the values in the order a user would tab through
		// them.
		focus(k.k_fakcije);
		edt(() -> k.k_fakcije.setText("10"));
		focus(k.k_mpmarza);
		edt(() -> k.k_mpmarza.setText("20"));
		focus(k.k_mpcije);
		press(k, "OK");
		// The quantity is queued with invokeLater and the test does not wait for it. The save is
		// observed through the message awaited below.
		SwingUtilities.invokeLater(() -> {
			((JTextComponent) jt.getEditorComponent()).setText("4");
			jt.getCellEditor().stopCellEditing();
		});
		awaitText(d, "poruka", "Podaci dodani !");
		// The head holds BROJ, the date typed in glava (15.03 of GODINA, stored as GODINA-03-15),
		// the partner, the movement type and delivery note D-91.
		assertEquals(List.of(BROJ + "|" + GODINA + "-03-15|91001|91|D-91"), rows(con, "select bropri||'|'||datpri||'|'||sifpart||'|'||sifprom||'|'||brdost from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
		// An invoice price of 10 plus a margin of 20 gives the price 12.0000. The quantity 4 comes
		// from the cell editor.
		assertEquals(List.of("1|91001|4.0000|10.0000|12.0000"), rows(con, "select brstapri||'|'||sifart||'|'||kolicina||'|'||fakcije||'|'||mpcije from tprista_vp where poduzece = 1 and sifskla = ?", SKL));
		// Saving moves the receipt counter from BROJ to BROJ + 1.
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 200 and oj = ?", SKL));
		assertEquals("12.0000", one(con, "select cijena1 from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Stock value is quantity times price: 4 x 12.00 = 48.00.
		assertEquals("4.0000|48.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
	}

	@Test
	void aReceiptNeedsAKnownPartnerAndMovementTypeAndADeliveryNote() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Prijemni list - VP");
		press(window(Vp02p01.class), "Nova primka");
		Vp02p01_1 d = window(Vp02p01_1.class);
		JTable jt = find(d, JTable.class, t -> true);
		// Partner PARTNER + 1 was never inserted, so the head is refused.
		glava(d, PARTNER + 1, PROMET, "D-91");
		// editCellAt returns false when the item table will not start editing, which is how a
		// refused head shows here.
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 1)));
		awaitText(d, "poruka", Fun.Convert("Partner ne postoji !"));
		glava(d, PARTNER, PROMET + 1, "D-91");
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 1)));
		awaitText(d, "poruka", Fun.Convert("Vrsta prometa ne postoji !))"));
		// The partner and movement type are now valid, so only the empty delivery number is left
		// to refuse.
		glava(d, PARTNER, PROMET, "");
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 1)));
		awaitText(d, "poruka", "Broj dostavnice je obavezan");
		// None of the three refused heads wrote a receipt.
		assertEquals("0", one(con, "select count(*) from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void aRecipeGroupLineIsSavedWithTheReceiptAndItsRegisterEntry() throws Exception {
		// Registers code POREZ as the recipe group under Mp21p01, and the next line gives the
		// article that group.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp21p01', 'RECEPT', ?)", String.valueOf(POREZ));
		sql(con, "update tartikli set sifrogr3 = ? where poduzece = 1 and sifart = ?", POREZ, ARTIKL);
		// Register counter 590 starts at 7, so the entry must get redbr 7 and the counter must end
		// at 8.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 590, ?, 7)", GODINA, SKL);
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Prijemni list - VP");
		press(window(Vp02p01.class), "Nova primka");
		Vp02p01_1 d = window(Vp02p01_1.class);
		glava(d, PARTNER, PROMET, "D-91");
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		JTable jt = find(d, JTable.class, t -> true);
		edt(() -> jt.editCellAt(0, 5));
		Vp02p01_Kalk k = window(Vp02p01_Kalk.class);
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
		// the register number (590) is taken on the receipt's own connection, inside its transaction
		awaitText(d, "poruka", "Podaci dodani !");
		assertEquals(String.valueOf(BROJ), one(con, "select bropri from tprigla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(BROJ + "|1", one(con, "select bropri||'|'||brstapri from tev_ljek where poduzece = 1 and siftrg = ? and redbr = 7", SKL));
		assertEquals("8", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 590 and oj = ?", SKL));
	}

	/**
	 * Sets the receipt date to 15 March of GODINA, the partner, the movement type and the delivery
	 * number. The date and partner fields are static on Vp02p01_1, while the other two belong to
	 * the dialog instance.
	 */
	private static void glava(Vp02p01_1 d, int partner, int promet, String dostavnica) throws Exception {
		edt(() -> {
			Vp02p01_1.w_datpri.setText("15.03." + GODINA);
			Vp02p01_1.w_sifpart.setText(String.valueOf(partner));
			d.w_sifprom.setText(String.valueOf(promet));
			d.w_brdost.setText(dostavnica);
		});
	}

	/**
	 * Requests focus on the event thread. waitForIdle then blocks until the event queue is empty,
	 * so the focus listeners have run before the next step.
	 */
	private static void focus(java.awt.Component c) throws Exception {
		edt(c::requestFocusInWindow);
		new Robot().waitForIdle();
	}
}
