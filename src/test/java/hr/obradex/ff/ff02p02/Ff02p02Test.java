/*
 * Checks that converting an offer in the offers window writes an invoice numbered from counter 850
 * and links the offer to it. data() saves the counter's current value in broj, clears the offer
 * and invoice rows, sets the counter to RACUN and seeds an offer header with one item. clean()
 * removes the offer and invoice rows and the counter, then puts the saved value back when there
 * was one. konverzija() drives the window, and the two tests cover a conversion with the counter
 * and one without it.
 */
package hr.obradex.ff.ff02p02;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Ponude" (Ff02p02) from its main: Konverzija turns the selected offer into the next invoice of counter 850. */
class Ff02p02Test {

	/**
	 * PONUDA is the seeded offer. RACUN is both the counter value set in data() and the invoice
	 * number the conversion is expected to use.
	 */
	static final int PONUDA = 927101, RACUN = 927201;
	Connection con;
	/**
	 * Counter value found before the test, or null when there was no row. clean() restores it.
	 */
	String broj;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Read before clean(), which deletes the counter row.
		broj = one(con, "select broj from tbroj where poduzece = 1 and godina = ? and oj = 0 and sifdok = 850", GODINA);
		clean();
		// With the counter at RACUN, the conversion should write invoice 927201 and leave the
		// counter at 927202.
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (1, ?, 0, 850, ?)", GODINA, RACUN);
		sql(con, "insert into s_tpregla (poduzece, godina, brojracuna, sifpart, iznval, totracun) values (1, ?, ?, ?, 150, 150)", GODINA, PONUDA, PARTNER);
		sql(con, "insert into s_tpresta (poduzece, godina, brojracuna, redbr, siftro, iznos, naztros) values (1, ?, ?, 1, 1, 150, 'OACC usluga')", GODINA, PONUDA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] { "s_tpregla", "s_tpresta", "s_tprepri" })
			sql(con, "delete from " + t + " where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, PONUDA);
		// The invoice tables are cleared under RACUN, the number the conversion writes to.
		for (String t : new String[] { "s_tfakgla", "s_tfaksta", "s_tfakpri" })
			sql(con, "delete from " + t + " where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, RACUN);
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and oj = 0 and sifdok = 850", GODINA);
		// The saved counter goes back only if one existed. parseInt needs broj to be a whole
		// number.
		if (broj != null)
			sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (1, ?, 0, 850, ?)", GODINA, Integer.parseInt(broj));
	}

	Ff02p02 konverzija() throws Exception {
		start(Ff02p02::main);
		Ff02p02 l = window(Ff02p02.class);
		JTable jt = (JTable) field(l, "jt");
		// Selects, on the event thread, the row whose trimmed first column equals PONUDA.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0).toString().trim().equals("" + PONUDA))
					jt.setRowSelectionInterval(i, i);
		});
		press(l, "Konverzija");
		// The window is returned so the tests can read its poruka label.
		return l;
	}

	@Test
	void konverzijaWritesTheInvoice() throws Exception {
		Ff02p02 l = konverzija();
		assertEquals("Ponuda br. " + PONUDA + " prebačena u račun br. " + RACUN + ".", ((JLabel) field(l, "poruka")).getText().trim());
		// rows() gives each row as its columns joined by "|". The total reads back with four
		// decimals as "150.0000", and bropre carries the offer number.
		assertEquals(List.of(PARTNER + "|150.0000|" + PONUDA), rows(con, "select sifpart, totracun, bropre from s_tfakgla where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, RACUN));
		assertEquals(List.of("1|150.0000|OACC usluga"), rows(con, "select redbr, iznos, naztros from s_tfaksta where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, RACUN));
		// The offer's racun column now points to the new invoice.
		assertEquals("" + RACUN, one(con, "select racun from s_tpregla where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, PONUDA));
		// The counter moved on by one, from 927201 to 927202.
		assertEquals("" + (RACUN + 1), one(con, "select broj from tbroj where poduzece = 1 and godina = ? and oj = 0 and sifdok = 850", GODINA));
	}

	@Test
	void konverzijaWithoutCounter850WritesNothing() throws Exception {
		// Removing the counter that data() just set leaves the conversion with none to find.
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and oj = 0 and sifdok = 850", GODINA);
		Ff02p02 l = konverzija();
		assertEquals("Brojač računa FF (850) nije prijavljen", ((JLabel) field(l, "poruka")).getText().trim());
		// The offer's racun stays "0", so no invoice was linked to it.
		assertEquals("0", one(con, "select racun from s_tpregla where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, PONUDA));
	}
}
