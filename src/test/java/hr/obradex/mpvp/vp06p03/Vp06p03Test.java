/*
 * Seeds an article, a supplier, a transaction type and one receipt, 9107, in warehouse 91, dated
 * 15 March, with 4 pieces. The test searches the card through the search dialog, checks the one
 * row found, prints the card, and looks for the article and its price in the PDF text. clean()
 * deletes the receipt's items and header first, then the article, supplier and type.
 */
package hr.obradex.mpvp.vp06p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Cjenici > Detaljna kartica cjene Vp: Vp06p03 finds the receipt items of a period (Vp06p03_3) with their calculation and prints them (Vp06p03_24). */
class Vp06p03Test {

	static final int SKL = 91, ARTIKL = 91007, PARTNER = 91007, PROMET = 91, PRIMKA = 9107;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP kartica artikal', 'kom', ' ')", ARTIKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'VP Kartica Dobavljac')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'VP test ulaz')", PROMET);
		Date dan = Date.valueOf(GODINA + "-03-15");
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom) values (1, ?, ?, ?, ?, ?, ?)", SKL, GODINA, PRIMKA, dan, PARTNER, PROMET);
		// The price values are set so that 10 plus a margin of 2.4 gives 12.4, the figure later
		// read in column 15.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jfakvrije, jnabvrije, jmpmarza, jmpvrije, vpcije) values (1, ?, ?, ?, ?, 1, ?, ?, 4, 10, 10, 2.4, 12.4, 12.4)",
				SKL, GODINA, dan, PRIMKA, ARTIKL, PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ? and bropri = ?", SKL, PRIMKA);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ? and bropri = ?", SKL, PRIMKA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void detaljnaKarticaFindsAndPrintsTheReceiptItems() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Cjenici", "Detaljna kartica cjene Vp");
		Vp06p03 w = window(Vp06p03.class);
		press(w, Fun.Convert("Tra`i"));
		// Confirms the search dialog without changing its fields, and expects the receipt of March
		// to be found.
		press(window(Vp06p03_3.class), "Ok");
		JTable jt = find(w, JTable.class, t -> true);
		assertEquals(1, jt.getRowCount());
		// Commas are replaced with dots so that the check holds whichever decimal separator the
		// table uses.
		assertEquals(PRIMKA + "|15-03-" + GODINA + "|VP kartica artikal|12.40", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 6) + "|" + jt.getValueAt(0, 15).toString().replace(',', '.'));

		// The PDFs made before printing are recorded so report() can find the new one.
		Set<File> before = pdfs();
		click(w, Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("VP kartica artikal"), text);
		// Either decimal separator is accepted for 12.40 in the printed text.
		assertTrue(text.contains("12,40") || text.contains("12.40"), text);
	}
}
