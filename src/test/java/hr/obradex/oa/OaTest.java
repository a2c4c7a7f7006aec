package hr.obradex.oa;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.oa.oa01p01.Oa01p01;
import hr.obradex.oa.oa11p01.Oa11p01_1;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed-asset maintenance (oa) from its programs' mains in the test company 941: the print of
 * the assets (Oa01p01's Štampa, Oa01p01_5) and the asset card (Oa11p01_1, Oa11p01_10) with the
 * present value after each movement of the period.
 */
class OaTest {

	static final int POD = 941;
	static final String[] S = OStart.sesija(POD);
	static final int GOD = Integer.parseInt(S[4]);
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		String a = "insert into o_tosa (poduzece, sifosa, nazosa, sifpart, brdok, datnab, konto, orgj) values (?, ?, ?, 0, ?, ?::date, '0220', 10)";
		sql(con, a, POD, 1, "Kombi vozilo", "R-1", GOD + "-01-15");
		sql(con, a, POD, 2, "Viličar", "R-2", GOD + "-02-01");
		sql(con, "insert into o_tsifprom (poduzece, sifprom, nazprom) values (?, 1, 'Nabava'), (?, 2, 'Amortizacija')", POD, POD);
		String s = "insert into o_tstavka (poduzece, sifosa, sifprom, datprom, vrtem, brtem, redbrsta, kolicina, nabvri, amovri) values (?, 1, ?, ?::date, 1, ?, 1, ?, ?, ?)";
		sql(con, s, POD, 1, GOD + "-01-15", 1, 1, 10000, 0);
		sql(con, s, POD, 2, GOD + "-06-30", 2, 0, 0, 1250);
		sql(con, s, POD, 2, (GOD + 1) + "-06-30", 3, 0, 0, 1250);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		for (String t : new String[] { "o_tosa", "o_tsifprom", "o_tstavka" }) sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void thePrintListsTheCompanysAssets() throws Exception {
		OStart.main(() -> Oa01p01.main(S));
		String text = OStart.print(window(Oa01p01.class), "\u0160tampa");
		assertTrue(text.contains("1 Kombi vozilo 0 R-1 15.01." + GOD + " 0220 10") && text.contains("2 Vili\u010dar 0 R-2 01.02." + GOD), text);
	}

	@Test
	void theCardGivesThePresentValueAfterEachMovementOfThePeriod() throws Exception {
		OStart.main(() -> Oa11p01_1.main(S));
		Oa11p01_1 f = window(Oa11p01_1.class);
		MenuFD.edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_datumod")).setValue(Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy"));
			((JFormattedTextField) MenuFD.field(f, "w_datumdo")).setValue(Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy"));
			((JFormattedTextField) MenuFD.field(f, "w_sifosa")).setValue(1);
		});
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("Kombi vozilo"), text);
		assertTrue(text.contains("1/1 1 Nabava 1.00 10,000.00 0.00 0.00 10,000.00"), text);
		assertTrue(text.contains("1/2 2 Amortizacija 0.00 0.00 0.00 1,250.00 8,750.00"), text);
		assertTrue(text.contains("U K U P N O : 1.00 10,000.00 0.00 1,250.00 8,750.00"), text);
		// without an asset there is no card
		MenuFD.edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_sifosa")).setValue(0));
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.press(f, "\u0160tampa");
		assertEquals(prije, MenuFD.pdfs());
		String msg = ((javax.swing.JLabel) MenuFD.field(f, "poruka")).getText();
		assertTrue(msg.contains("Dozvoljeni interval brojeva"), msg);
	}
}
