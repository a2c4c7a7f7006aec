/*
 * Prints two invoice journals with margin over all warehouses, one plain and one grouped by kind
 * of goods, and checks the line of the invoice seeded in warehouse 93. Both tests share the same
 * seeding through Vp93 and differ only in the menu path, the window class and the expected text.
 */
package hr.obradex.mpvp.vp01p14;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Dnevnici faktura kroz sva skladišta: the invoice journals with margin over every warehouse (the invoice of warehouse 93, Vp93). */
class Vp01p14Test {

	Connection con;
	Set<File> before;
	/**
	 * The seeded day is formatted once with Fun.FormatDate; the second test puts its first 8
	 * characters into the expected line.
	 */
	final String dan = Fun.FormatDate(Vp93.DAN);

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void dnevnikFakturaKrozSvaSkladistaListsTheInvoice() throws Exception {
		Vp01p14_11 w = Vp93.open(Vp01p14_11.class, "Izvještaji", "Dnevnici faktura kroz sva skladišta", "Dnevnik faktura sa maržom kroz sva skladišta");
		String pdf = Vp93.print(w, "Štampa", before);
		// 145.00 plus 15.00 margin gives 160.00, and 10.00 tax gives 170.00.
		assertTrue(pdf.contains("93001 15.03.20 15.03.20 93001 145.00 15.00 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void dnevnikFakturaPoVrstiRobeKrozSvaSkladistaGroupsByGoodsKind() throws Exception {
		Vp01p14_20 w = Vp93.open(Vp01p14_20.class, "Izvještaji", "Dnevnici faktura kroz sva skladišta", "Dnevnik faktura sa maržom po vrsti robe kroz sva skladišta");
		String pdf = Vp93.print(w, "Štampa", before);
		// In the goods-kind journal the invoice must also fall under the heading of goods kind R.
		assertTrue(pdf.contains("Vrsta robe: R - Roba") && pdf.contains("93001 " + dan.substring(0, 8) + " 15.03.20 93001 145.00 15.00 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}
}
