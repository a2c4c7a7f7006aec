/*
 * Checks that the hours-specification CSV export of Od10p06_16 reports no success when January
 * 2092 has no hours for company 1. The test records the PDFs already present, types the period and
 * names the output file through OdObrada.spremi. It then clicks the export and expects an error
 * dialog. The after-each hook closes windows and drops PDFs that appeared meanwhile.
 */
package hr.obradex.od.od10p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;
import hr.obradex.test.OdObrada;

import java.io.File;
import java.sql.Date;
import java.util.Set;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Od10p06_16, Specifikacija sati: the CSV export of January 2092, in which company 1 has no hours. */
class Od10p06_16Test {

	/**
	 * Null until the test starts, so clean drops PDFs only when a snapshot was taken.
	 */
	Set<File> prije;

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (prije != null) dropPdfs(prije);
	}

	@Test
	void exportBezSatiNijeSnimljen() throws Exception {
		prije = pdfs();
		OdStart.start(Od10p06_16::main);
		Od10p06_16 f = window(Od10p06_16.class);
		type(f, "w_oddatum", Date.valueOf("2092-01-01"));
		type(f, "w_dodatum", Date.valueOf("2092-01-31"));
		// The file name is set before the click, so the export has a target should it try to
		// write.
		OdObrada.spremi(new File(pdfDir(), "ssd_test.csv"));
		click(f, "Export u CSV");
		String greska = dialog();
		assertTrue(greska.contains("Ne postoje podaci"), greska);
		edt(() -> {
		});
		String poruka = ((JLabel) field(f, "poruka")).getText();
		// After the refusal the status label must not carry the success text.
		assertFalse(poruka.contains("uspje"), poruka);
	}
}
