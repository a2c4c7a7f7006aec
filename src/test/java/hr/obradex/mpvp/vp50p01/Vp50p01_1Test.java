/*
 * Tests the production and sales recapitulation for warehouse 94. Setup adds one article with a
 * production receipt on 10 June and a wholesale issue on 11 June. The first test prints both
 * sections for June and reads the PDF. The second test sends the CSV export to a directory that
 * does not exist and expects an error message. The dialog-closing thread runs from setup until
 * cleanup.
 */
package hr.obradex.mpvp.vp50p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.awt.FileDialog;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Proizvodnja > Rekapitulacija proizvodnje po grupama: Vp50p01_1 → OK (Vp50p01_10) prints the period's production receipts and wholesale issues. */
class Vp50p01_1Test {

	static final int SKL = 94, ART = 94010;
	Connection con;
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, ?, 'Rekap kruh', 'kom')", ART);
		// Receipt of quantity 4 at price 3, which prints as value 12.00.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, vpcije) values (1, ?, ?, ?, 970, 1, ?, 4, 3)",
				SKL, GODINA, Date.valueOf(GODINA + "-06-10"), ART);
		// Issue of quantity 1 at price 5, which prints as value 5.00.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije) values (1, 1, ?, 1, ?, ?, ?, 1, 5)",
				GODINA, ART, Date.valueOf(GODINA + "-06-11"), SKL);
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void rekapitulacijaPrintsProductionAndSales() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Rekapitulacija proizvodnje po grupama");
		Vp50p01_1 d = window(Vp50p01_1.class);
		edt(() -> {
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
			// The same warehouse is given as the finished-goods warehouse and as the wholesale
			// warehouse, so both sections read the rows inserted above.
			d.w_sifskla_got.setText(String.valueOf(SKL));
			d.w_sifskla_vp.setText(String.valueOf(SKL));
		});
		long t0 = System.currentTimeMillis();
		press(d, "OK");
		String pdf = newestPdf("Rek_proizvodnje_prodaje_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Rekapitulacija proizvodnje-prodaje"), text);
			// Production section: 4 × 3 = 12.00.
			assertTrue(text.contains("VLASTITA PROIZVODNJA (grupa 0)") && text.contains("94010 Rekap kruh kom 4.00 12.00"), text);
			// Wholesale section: 1 × 5 = 5.00.
			assertTrue(text.contains("VELEPRODAJA (grupa 0)") && text.contains("94010 Rekap kruh kom 1.00 5.00"), text);
		} finally {
			new File(pdf).delete();
		}
	}

	@Test
	void anExportThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Rekapitulacija proizvodnje po grupama");
		Vp50p01_1 d = window(Vp50p01_1.class);
		edt(() -> {
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
		});
		// The PDF set before the export is kept so the finally block can give it to dropPdfs.
		Set<File> before = pdfs();
		click(d, "Export u CSV");
		FileDialog fd = window(FileDialog.class);
		edt(() -> {
			fd.setDirectory("/nema/takvog/direktorija/");
			fd.setFile("Rk.csv");
			// Hiding the file dialog ends its wait, and the chosen directory and file name then go
			// to the export, which must fail.
			fd.setVisible(false);
		});
		try {
			awaitText(d, "poruka", "Greska pri obradi");
		} finally {
			dropPdfs(before);
		}
	}
}
