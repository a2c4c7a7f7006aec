package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.fu.fu06p01.Fu06p04;
import hr.obradex.mpvp.maticni.MaticniFoMenu;
import hr.obradex.mpvp.maticni.MaticniFu;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Fakturiranje > Automatsko fakturiranje (Fu07p01 with processing type 1, Fu07p02) and
 * the same form with processing type 2 (Fu07p03): the 40 m2 object of price type 963 billed at 1.00
 * for January to March 2026 (150.00 with tax, above the 120 kn minimum), due 15.04.2026, in a year
 * without a run counter.
 */
class Fu07p02Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Ured");
		sql(con, "insert into ttipcije (tipcije) values ('963')");
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (996, 1, 99601, 1, 'H6 Odvoz po m2', 'm2', 1, 25)");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, m2, od, tipcije) values (996, 1, 99601, 1, 40, date '2025-01-01', '963')");
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (996, 1, 2026, ?, 1, ?)";
		sql(con, broj, 1, 500);
		sql(con, broj, 99, 700);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "tfartikli");
		sql(con, "delete from ttipcije where tipcije = '963'");
	}

	/**
	 * The due date counts from the invoice date, the quantity is the area times the months and
	 * mjeseci 1 (Fu06p089 prints kolicina * cijena * mjeseci, the journals and Fu06p05 kolicina *
	 * cijena), and the first run of the year makes its counter and is number 1; Štampa računa
	 * (Fu06p04, Fu06p05) prints the three months: 120.00, 150.00 with tax.
	 */
	@Test
	void billsTheMonthsOnceDueOnTheDateAndNumbersTheRun() throws Exception {
		MaticniFu m = start("Fakturiranje", "Automatsko fakturiranje");
		obracun(window(Fu07p01.class));
		choosePath(m.getJMenuBar(), "Fakturiranje", "Štampa računa");
		Fu06p04 p = window(Fu06p04.class);
		type(p, "w_od", 500);
		type(p, "w_do", 500);
		Set<File> before = pdfs();
		click(p, "OK");
		String pdf = MaticniFoMenu.report(before, "Racun_", "H6");
		assertTrue(pdf.contains("UKUPNO 120.00") && pdf.contains("UKUPNO ZA NAPLATU 150.00"), pdf);
	}

	/** As above for processing type 2 (Fu07p01 from its own main with 2 in slot 7, Fu07p03: one invoice per partner). */
	@Test
	void billsThePartnerByTypeTwoAsByTypeOne() throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] args = Arrays.copyOf(SESSION, 8);
		args[7] = "2";
		edt(() -> Fu07p01.main(args));
		obracun(window(Fu07p01.class));
	}

	/** Runs the period January to March 2026 due on 15.04.2026 with the 120 kn minimum and checks the invoice and the run. */
	private void obracun(Fu07p01 f) throws Exception {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		edt(() -> f.w_tipcije.setValue("963"));
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H6 obracun 1-3/2026"));
		typeCell(f, 0, 1, "99601");
		click(f, "120 kn");
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = MaticniFoMenu.report(before, "Automatska_obrada_", "H6");
		assertTrue(pdf.contains("broj  1") && pdf.contains("Od broja 500 do broja 500"), pdf);
		assertEquals("120.0000|1.0000|1|1|2026-04-15",
				one(con, "select kolicina || '|' || cijena || '|' || mjeseci || '|' || broobr || '|' || (datum + dvo) from tracun where poduzece = 996"));
		assertEquals("2", one(con, "select broj from tfbroj where poduzece = 996 and tip = 5 and siftipk = 2"));
	}
}
