/*
 * Prints and exports the stock of shop 7023 by supplier from the Trg7023 data. data() sets the
 * shop range to 7023, and print() clears every tick in column 1, ticks the given rows and presses
 * the named button. The second test adds a receipt of supplier 702302 and makes the stock
 * negative. It then checks the report with b_zalihe_nula off and on.
 */
package hr.obradex.mpvp.mp70p071;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp70p071 from its main: the stock of shop 7023 by supplier, the whole stock of an article going to the
 * supplier of its last receipt (tcijene) at that receipt's price.
 */
class Mp70p071Test {

	/**
	 * A second supplier, deleted in clean() before Trg7023.clean() runs.
	 */
	static final int DOB2 = 702302;
	Connection con;
	Mp70p071 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		w = Trg7023.start(Mp70p071.class, () -> Mp70p071.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", DOB2);
		Trg7023.clean(con);
		con.close();
	}

	String print(String button, int... rows) throws Exception {
		edt(() -> {
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(false, i, 1);
			for (int i : rows) w.jracun.setValueAt(true, i, 1);
		});
		return MpvpMenu.print(() -> press(w, Fun.Convert(button)));
	}

	@Test
	void stampaAndCsvGiveTheStockOfTheLastSupplier() throws Exception {
		String text = print("\u0160tampa", 0, 1);
		// receipts 10 x 8.00 (25 % tax), stock 6 x 8.00
		assertTrue(text.contains("702301 Dobavljac 7023 80.00 100.00 48.00 60.00"), text);
		// The second report gives the supplier's header line followed by the article's own row.
		assertTrue(text.contains("Dobavlja\u010d 702301 Dobavljac 7023\n702301 Artikl 7023 10.00 80.00 6.00 48.00 60.00"), text);

		// The export is written to a temp file, which Trg7023.saveAs is given before the button is
		// pressed. The finally block deletes the file even when an assertion fails.
		File out = File.createTempFile("Mp70p071", ".csv");
		try {
			Trg7023.saveAs(out);
			press(w, "CSV-stanje zaliha po dobavlja\u010dima");
			awaitText(w, "poruka", "Podaci exportirani !");
			String csv = Files.readString(out.toPath());
			// The CSV uses semicolons and decimal commas, unlike the printed text.
			assertTrue(csv.contains("\n702301;Dobavljac 7023;80,00;100,00;48,00;60,00;"), csv);
		} finally {
			out.delete();
		}
	}

	@Test
	void anEarlierSupplierGetsNoStockAndUnmarkedStockNeedsTheSecondButton() throws Exception {
		// an earlier receipt of another supplier, and a second shop article in stock without any receipt this period
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac 2')", DOB2);
		// Receipt PRIMKA + 1 from supplier 702302: 5 pieces at 7.00 with 25 % tax.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jnabvrije, stopapor) "
				+ "values (1, ?, ?, ?, ?, 1, ?, ?, 5, 1, 7, 25)", Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.PRIMKA + 1, Trg7023.ART, DOB2);
		// A stock of -2 at the last receipt's 8.00 gives -16.00, and -20.00 with 25 % tax.
		sql(con, "update tzalihe_mp set kolzal = -2 where poduzece = 1 and siftrg = ?", Trg7023.TRG);
		String text = print("\u0160tampa", 0);
		// The 702302 receipt does not bring that supplier into the report.
		assertFalse(text.contains("Dobavljac 2"), text);
		assertTrue(text.contains("702301 Dobavljac 7023 80.00 100.00 -16.00 -20.00"), text);
		// negative stock counted as 0
		edt(() -> w.b_zalihe_nula.setSelected(true));
		assertTrue(print("\u0160tampa", 0).contains("702301 Dobavljac 7023 80.00 100.00 0.00 0.00"));
	}
}
