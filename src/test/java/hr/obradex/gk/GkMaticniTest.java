/*
 * Drives two ledger master-data programs through the menu and checks both the stored rows and the
 * printed PDF. Setup runs clean before taking the PDF snapshot, so rows left by an aborted run
 * cannot clash with the new inserts. Teardown closes the windows first, then drops the PDFs that
 * are not in the snapshot and deletes the rows keyed by year 2091 and list code 91.
 */
package hr.obradex.gk;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.gk01p01.Gk01p01;
import hr.obradex.gk.gk01p01.Gk01p01_1;
import hr.obradex.gk.gk08p01.Gk08p01;
import hr.obradex.gk.gk08p01.Gk08p01_1;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Glavna knjiga: Kontni plan glavne knjige (Gk01p01, a synthetic account
 * added and the chart printed) and Tipovi listi za pogonsko (Gk08p01, a list type added), as the
 * menu opens them, in the tests' year.
 */
class GkMaticniTest {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// JUnit makes a new instance for each test, so before is still null here and no PDFs are
		// dropped on this first call.
		clean();
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tkontpl where poduzece = 1 and godina = 2091");
		sql(con, "delete from ttippog where poduzece = 1 and siflis = 91");
	}

	@Test
	void kontniPlanAddsASyntheticAccountAndPrintsTheChart() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Kontni plan GK", "Kontni plan glavne knjige");
		Gk01p01 lista = window(Gk01p01.class);
		press(lista, "Sintetika");
		Gk01p01_1 f = window(Gk01p01_1.class);
		// Two digits are set on the event thread to reach the rule that a synthetic account needs
		// three.
		edt(() -> f.w_konto.setText("91"));
		type(f, "w_nazkon", "Test sintetika");
		press(f, "OK");
		// The refusal shows in the form's poruka label, and no row is written.
		assertEquals("Unos 3 mjesta je obavezan !", ((JLabel) field(f, "poruka")).getText().trim());
		edt(() -> f.w_konto.setText("919"));
		press(f, "OK");
		// The three digits are stored padded to eight, so 919 becomes 91900000, with oznaka 1.
		assertEquals("1|Test sintetika", one(con, "select oznaka || '|' || trim(nazkon) from tkontpl where poduzece = 1 and godina = 2091 and konto = '91900000'"));

		click(lista, "\u0160tampa");
		// Runs of whitespace collapse to one space, so the check does not depend on how the PDF
		// text breaks lines.
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("KONTNI PLAN") && pdf.contains("919 Test sintetika"), pdf);
	}

	@Test
	void tipoviListiAddsAListType() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Pogonsko", "Tipovi listi za pogonsko");
		Gk08p01 lista = window(Gk08p01.class);
		press(lista, "Dodavanje");
		Gk08p01_1 f = window(Gk08p01_1.class);
		// List code 91 is the same code that clean deletes.
		type(f, "w_siflis", 91);
		type(f, "w_naziv", "Pogonsko test xxxx");
		press(f, "OK");
		assertEquals("Pogonsko test xxxx", one(con, "select trim(naziv) from ttippog where poduzece = 1 and siflis = 91"));
	}
}
