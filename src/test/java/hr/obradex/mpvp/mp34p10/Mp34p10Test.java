/*
 * Creates two till databases, the schemas kasa96 and kasa97, each with a copy of k_tz2 and its own
 * tkase row in shop 96. Only kasa96 gets receipts, two fiscal requests built by zahtjev.
 * Mp34p10_3b's main runs over both tills. The test then checks what went into tpluret_nofis under
 * company 9001 and reads the text of the PDFs created during the run. tearDown drops both schemas
 * and deletes the 9001 rows.
 */
package hr.obradex.mpvp.mp34p10;

import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kontrola fiskalnih računa: Mp34p10_3b checks the fiscal requests of shop 96's tills 96 and 97
 * (their databases are the schemas kasa96 and kasa97), records the flagged receipts in
 * tpluret_nofis under company 9001 and prints them.
 */
class Mp34p10Test {

	Connection con;
	/**
	 * A shop 96 session; s[4] is the year of the receipt rows.
	 */
	String[] s = MpvpMenu.sesija(96);

	/**
	 * Builds a receipt's fiscal request XML with one tax group and a total, in the namespace of
	 * the fiscal request types. Only Pdv and IznosUkupno are filled.
	 */
	private static String zahtjev(String porez, String ukupno) {
		return "<f:RacunZahtjev xmlns:f=\"http://www.apis-it.hr/fin/2012/types/f73\"><f:Racun><f:Pdv>" + porez
				+ "</f:Pdv><f:IznosUkupno>" + ukupno + "</f:IznosUkupno></f:Racun></f:RacunZahtjev>";
	}

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		String url = IniXml.opcije.get("dbUrl", "");
		// Each till gets its own schema and tkase row, with the path being dbUrl plus
		// currentSchema, so kasa97 is a registered till with no receipts.
		for (int kasa : new int[] {96, 97}) {
			sql(con, "drop schema if exists kasa" + kasa + " cascade");
			sql(con, "create schema kasa" + kasa);
			sql(con, "create table kasa" + kasa + ".k_tz2 (like public.k_tz2 including defaults)");
			sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, ?, 'Kasa', ?, ?, ?, 0)", kasa,
					url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa" + kasa, IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		}
		// The bound values are year, brrac and the request; every receipt is a single row with
		// funkcija 28.
		String racun = "insert into kasa96.k_tz2 (poduzece, godina, siftrg, sifkasa, z, brrac, redbr, funkcija, datz, zahtjev) values (1, ?, 96, 96, 1, ?, 1, 28, current_date, ?)";
		// receipt 1 has a 10 % VAT group, receipt 2 only 25 % and no fee
		sql(con, racun, Integer.parseInt(s[4]), 1, zahtjev("<f:Porez><f:Stopa>10.00</f:Stopa><f:Osnovica>100.00</f:Osnovica><f:Iznos>10.00</f:Iznos></f:Porez>", "110.00"));
		sql(con, racun, Integer.parseInt(s[4]), 2, zahtjev("<f:Porez><f:Stopa>25.00</f:Stopa><f:Osnovica>100.00</f:Osnovica><f:Iznos>25.00</f:Iznos></f:Porez>", "125.00"));
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "drop schema if exists kasa97 cascade");
		sql(con, "delete from tpluret_nofis where poduzece = 9001 and siftrg = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void everyTillsFlaggedReceiptsAreRecordedAndPrinted() throws Exception {
		Set<File> prije = MenuFD.pdfs();
		String[] a = Arrays.copyOf(s, 8);
		Mp34p10_3b.main(a);
		// Only receipt 1, the one with the 10 % group, is recorded, with status 2.
		assertEquals(List.of("1|2"), rows(con, "select brrac, status from tpluret_nofis where poduzece = 9001 and siftrg = 96"));
		Set<File> nove = MenuFD.pdfs();
		// Removing the PDFs that existed before leaves only the ones this run created.
		nove.removeAll(prije);
		String pdf = "";
		for (File f : nove) {
			pdf += MenuFD.pdfText(f);
			// Each new PDF is read and then deleted.
			f.delete();
		}
		// (?s) lets .* cross line ends. The text must contain a line that starts, after
		// whitespace, with 1 followed by a space and a dash: the entry for receipt 1.
		assertTrue(pdf.matches("(?s).*\\n\\s*1 -.*"), pdf);
	}
}
