/*
 * Checks invoice printing for warehouse 92. Setup adds the type-1 layout switch when missing, plus
 * a partner, an article and one invoiced note 9201 with invoice number 9251 and one line of 3
 * pieces at 10 with tax 7.5. The test selects that invoice in the screen's table, presses Štampa
 * and closes the dialog. It then reads the newest Izd_Rac_ PDF and checks the reference, the line
 * and the total. Teardown removes the lines, then the head, partner and article, and the switch
 * only when setup added it.
 */
package hr.obradex.mpvp.vp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Štampa faktura od do broja: Vp03p05 lists the invoices of the warehouse and
 * prints the selected one in the invoice layout of type 1 (tchk Vp03p01_6/1).
 */
class Vp03p05Test {

	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, BRFAK = 9251;
	Connection con;
	boolean tip1;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// tip1 is true only when this insert created the switch, so a switch that already existed
		// is left alone in teardown.
		tip1 = sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp03p01_6', 1, 'Racun tip 1', 1 where not exists (select 1 from tchk where poduzece = 1 and program = 'Vp03p01_6' and redni = 1)") == 1;
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 92', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', 92)", ARTIKL);
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tipizda) values (1, 9201, ?, ?::date, ?, ?, 92, ?::date, ?, ?, 1)",
				GODINA, GODINA + "-03-15", PARTNER, PARTNER, GODINA + "-03-15", BRFAK, SKL);
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vporez1, stopapos, nazart, jm, tip) values (1, 9201, ?, 1, ?, ?::date, ?, 92, ?, 3, 10, 7.5, 25, 'Artikal 92', 'kom', '1')",
				GODINA, ARTIKL, GODINA + "-03-15", PARTNER, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (tip1) sql(con, "delete from tchk where poduzece = 1 and program = 'Vp03p01_6' and redni = 1");
		tip1 = false;
	}

	@Test
	void stampaFakturaPrintsTheSelectedInvoice() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Štampa faktura od do broja");
		Vp03p05 l = window(Vp03p05.class);
		JTable jt = find(l, JTable.class, t -> true);
		edt(() -> {
			// Rows are matched by their trimmed first column against the invoice number; if none
			// matches, the selection stays as it was.
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0) != null && String.valueOf(BRFAK).equals(jt.getValueAt(i, 0).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		// The time is taken before the click, so the PDF this print writes is not older than t0.
		long t0 = System.currentTimeMillis();
		click(l, "Štampa");
		dialog();
		File pdfFile = new File(newestPdf("Izd_Rac_", t0));
		String pdf = pdfText(pdfFile.getPath());
		// The file is deleted as soon as its text is read, before the assertions, so a failed
		// check leaves no PDF behind.
		pdfFile.delete();
		assertTrue(pdf.contains("Poziv na broj 92001-" + BRFAK), pdf);
		// Worked line: 3 × 10.00 = 30.00 with no discount, and 25% tax gives the stored 7.50, so
		// the line total is 37.50, which is also the amount to pay.
		assertTrue(pdf.contains("1 92001 Artikal 92 kom 3.000 10.00 30.00 0.00% 0.00 25.00 7.50 37.50"), pdf);
		assertTrue(pdf.contains("Ukupno za platiti:     37.50"), pdf);
	}
}
