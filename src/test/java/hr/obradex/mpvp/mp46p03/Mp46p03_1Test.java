/*
 * Repeats the barcode check for the form started by selection. With one barcode and one
 * price-change type in place, a barcode typed over the first item's code must leave the article
 * code in the cell. The selection arguments carry article 702301, so row 0 is that article.
 */
package hr.obradex.mpvp.mp46p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The price-change record by selection (Mp46p03_1) of shop 7023 from its main, as Mp46p03_13 starts it for article 702301. */
class Mp46p03_1Test {

	static final String BARCODE = "3850000702301";

	Connection con;
	Mp46p03_1 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		sql(con, "delete from tbarcod where poduzece = 1 and barcode = ?", BARCODE);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (1, ?, ?)", Trg7023.ART, BARCODE);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", Trg7023.TRG);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (1, ?, 'Promjena cijena 7023', 1)", Trg7023.TRG);
		String a = String.valueOf(Trg7023.ART);
		// There are seventeen slots. The session below overwrites the first seven, and the article
		// code fills both slot 9 and slot 10.
		String[] par = {"", "", "", "", "", "", "", "0", "99999999", a, a, "0", "9999", "5.00", "0", "9999", ""};
		System.arraycopy(Trg7023.session(Trg7023.TRG), 0, par, 0, 7);
		w = Trg7023.start(Mp46p03_1.class, () -> Mp46p03_1.main(par));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tbarcod where poduzece = 1 and barcode = ?", BARCODE);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", Trg7023.TRG);
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void aBarcodeTypedOverASelectedItemKeepsTheArticleCode() throws Exception {
		type(w, "w_sifprom", Trg7023.TRG);
		typeCell(w, 0, 1, BARCODE);
		JTable jt = (JTable) field(w, "jt");
		assertEquals(String.valueOf(Trg7023.ART), jt.getValueAt(0, 1).toString());
	}
}
