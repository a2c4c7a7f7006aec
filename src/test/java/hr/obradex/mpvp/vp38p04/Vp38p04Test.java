/*
 * Starts Vp38p04 through main with its own session arguments and enters Vp93's supplier as the
 * first supplier. The printed last price must be 25.00. A second test adds a supplier that
 * delivered nothing, which leaves the article out until the "print all" box is ticked. After each
 * test the new PDFs and Vp93's rows are removed.
 */
package hr.obradex.mpvp.vp38p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp38p04 from its main: the last invoice price of Vp93's receipt (25.00) per supplier, side by side. */
class Vp38p04Test {

	/**
	 * Index 3 is warehouse 93, and index 4 is taken from the shared ARGS.
	 */
	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		dropPdfs(before);
		Vp93.clean(con);
		con.close();
	}

	static Vp38p04 open() throws Exception {
		Vp38p04.main(SESSION);
		Vp38p04 w = window(Vp38p04.class);
		type(w, "w_sifpart1", Vp93.PARTNER);
		return w;
	}

	@Test
	void printsTheSuppliersLastPrice() throws Exception {
		String pdf = Vp93.print(open(), "Štampa", before);
		assertTrue(pdf.contains("93001 Artikl H3 25.00"), pdf);
	}

	@Test
	void anArticleNotEverySupplierDeliveredOnlyWhenAllArePrinted() throws Exception {
		Vp38p04 w = open();
		// PARTNER + 1 has no receipt, so the article was not delivered by both suppliers.
		type(w, "w_sifpart2", Vp93.PARTNER + 1);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Artikl H3"), pdf);

		JCheckBox sve = (JCheckBox) field(w, "b_stampaj_sve");
		edt(() -> sve.setSelected(true));
		// A fresh snapshot is taken so the second print is not confused with the first.
		pdf = Vp93.print(w, "Štampa", pdfs());
		assertTrue(pdf.contains("93001 Artikl H3 25.00"), pdf);
	}
}
