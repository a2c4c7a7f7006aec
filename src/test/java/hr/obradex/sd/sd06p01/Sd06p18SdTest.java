/*
 * Seeds two supplier accounts with transit accounts at +9, a symbol, indicator 95 pointing to
 * account NOVI, a partner and three open items in shop 95. It lists account KONTO in Sd06p18,
 * marks the items of link 95101 and posts them through Sd06p18_1. The storno voucher on KONTO and
 * the new voucher on NOVI are checked in tdobav, and their balancing rows in tpreld. A helper
 * thread closes the print dialog that follows posting. clean() removes the PDFs written since
 * data() took its snapshot.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Preknjiženje (Sd06p18 → Knjiži: Sd06p18_1 with Sd06p18_2): the marked open
 * debit items of an account, with the invoices of the same link, are reversed on that account
 * (storno voucher) and posted again on the indicator's account (tdobav), each voucher balanced on
 * its transit account (tpreld), then both vouchers are printed (Sd06p03_1). Shop 95.
 */
class Sd06p18SdTest {

	static final int OJ = 95, SIMBOL = 95, INDIK = 95, KONTO = 959510, NOVI = 959520, PARTNER = 95001;
	Connection con;
	/**
	 * PDFs present at the end of data(); clean() drops whatever appeared after them.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd95pdf").getPath() + "/");
		// clean() runs before the snapshot, so on this call before is still null and no PDFs are
		// dropped.
		clean();
		String konto = "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)";
		sql(con, konto, KONTO, KONTO + 9);
		sql(con, konto, NOVI, NOVI + 9);
		// dalibroj is 2 here. The second test sets it to 1 and seeds a tbroj counter, so the
		// storno number then comes from the counter instead of ws_temelj.
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
		// The indicator points at NOVI with dugpot 2, and posting moves the marked items to that
		// account.
		sql(con, "insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob, kam) values (1, ?, ?, ?, ?, 2, 'D', 0)", GODINA, OJ, INDIK, NOVI);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, ozv, ozk, ozp, vrsta, opis)"
				+ " values (1, ?, ?, ?, ?, ?, 95, ?, 1, 385, ?, ?, ?, ?, 0, 0, 1, 1, 5, 'D', 'SD test')";
		// Link 95101 has a side-2 item of 125.5 and a side-1 item of 100 under separate vouchers.
		// Link 95102 has one side-1 item of 40.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95101, 95101, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-03-15"), 2, 125.5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95101, 95102, Date.valueOf(GODINA + "-03-20"), Date.valueOf(GODINA + "-03-20"), 1, 100);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95102, 95103, Date.valueOf(GODINA + "-03-22"), Date.valueOf(GODINA + "-03-22"), 1, 40);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// Clears both accounts and both transit accounts of shop 95, and further on the tbroj
		// counter that the second test seeds.
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto in (?, ?)", OJ, KONTO, NOVI);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto in (?, ?)", OJ, KONTO + 9, NOVI + 9);
		sql(con, "delete from tkonto where poduzece = 1 and konto in (?, ?)", KONTO, NOVI);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tindik where poduzece = 1 and indik = ? and oj = ?", INDIK, OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and sifdok = 661 and oj = ?", GODINA, SIMBOL);
	}

	@Test
	void preknjizenjeMovesTheMarkedItemsToTheIndicatorsAccount() throws Exception {
		SdMenu.start("Preknjiženje", SdMenu.oj(OJ));
		Sd06p18 f = window(Sd06p18.class);
		edt(() -> f.w_konto.setValue(KONTO));
		type(f, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		press(f, Fun.Convert("Osvije`i"));
		// Two rows are listed for the account up to the end of March.
		assertEquals(2, f.jt.getRowCount());
		edt(() -> {
			// Rows whose column 3 holds 95101 get the column 0 box set through the table model, on
			// the event thread.
			for (int i = 0; i < f.jt.getRowCount(); i++)
				if (Integer.valueOf(95101).equals(f.jt.getValueAt(i, 3))) f.jt.getModel().setValueAt(Boolean.TRUE, i, 0);
		});
		click(f, Fun.Convert("Knji\u017ei"));
		Sd06p18_1 d = window(Sd06p18_1.class);
		type(d, "w_simbol", SIMBOL);
		type(d, "w_indik", INDIK);
		type(d, "w_datumk", Date.valueOf(GODINA + "-03-31"));
		// w_temelj numbers the new voucher on NOVI, and ws_temelj numbers the storno on KONTO.
		type(d, "w_temelj", 95202);
		type(d, "ws_konto", KONTO);
		type(d, "ws_simbol", SIMBOL);
		type(d, "ws_temelj", 95201);
		// the posted vouchers are printed afterwards (Sd06p03_1): the print dialog is left through Izlaz
		Thread closer = MenuFD.closePrintDialogs();
		// The closer runs while Knjiži posts and prints, and the finally block interrupts it even
		// if the press throws.
		try {
			press(d, Fun.Convert("Knji`i"));
		} finally {
			closer.interrupt();
		}
		// The storno on KONTO repeats both items with negative amounts, renumbered bst 1 (side 1,
		// 100) and bst 2 (side 2, 125.5). The NOVI voucher repeats them as positive amounts. The
		// query keeps to link 95101, so the item of link 95102 is not part of this check.
		assertEquals(List.of("959510|95201|1|1|-100.0000", "959510|95201|2|2|-125.5000", "959520|95202|1|1|100.0000", "959520|95202|2|2|125.5000"), rows(con,
				"select konto||'|'||temelj||'|'||bst||'|'||oznaka||'|'||iznos from tdobav where poduzece = 1 and oj = ? and veza = 95101 and temelj in (95201, 95202)"
						+ " and datumk = ? order by konto, bst", OJ, Date.valueOf(GODINA + "-03-31")));
		// Each voucher's sides differ by 125.5 − 100 = 25.5. The storno's transit account 959519
		// takes +25.5 on side 2, and NOVI's 959529 takes −25.5.
		assertEquals(List.of("959519|95201|2|25.5000", "959529|95202|2|-25.5000"), rows(con,
				"select konto||'|'||temelj||'|'||oznaka||'|'||iznos from tpreld where poduzece = 1 and oj = ? and si = ? order by konto", OJ, SIMBOL));
	}

	@Test
	void preknjizenjeNumbersAnEmptyStornoVoucherFromTheCounter() throws Exception {
		// With dalibroj 1 and counter 95301 in tbroj, ws_temelj is left empty below and the storno
		// takes 95301.
		sql(con, "update tsimbol set dalibroj = 1 where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 661, ?, 95301)", GODINA, SIMBOL);
		SdMenu.start("Preknjiženje", SdMenu.oj(OJ));
		Sd06p18 f = window(Sd06p18.class);
		edt(() -> f.w_konto.setValue(KONTO));
		type(f, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		press(f, Fun.Convert("Osvije`i"));
		edt(() -> {
			for (int i = 0; i < f.jt.getRowCount(); i++)
				if (Integer.valueOf(95101).equals(f.jt.getValueAt(i, 3))) f.jt.getModel().setValueAt(Boolean.TRUE, i, 0);
		});
		click(f, Fun.Convert("Knji\u017ei"));
		Sd06p18_1 d = window(Sd06p18_1.class);
		type(d, "w_simbol", SIMBOL);
		type(d, "w_indik", INDIK);
		type(d, "w_datumk", Date.valueOf(GODINA + "-03-31"));
		type(d, "w_temelj", 95202);
		type(d, "ws_konto", KONTO);
		type(d, "ws_simbol", SIMBOL);
		Thread closer = MenuFD.closePrintDialogs();
		try {
			press(d, Fun.Convert("Knji`i"));
		} finally {
			closer.interrupt();
		}
		// The storno items on KONTO carry the counter's 95301 as their voucher number, with bst 1
		// and 2.
		assertEquals(List.of("959510|95301|1", "959510|95301|2"), rows(con,
				"select konto||'|'||temelj||'|'||bst from tdobav where poduzece = 1 and oj = ? and veza = 95101 and konto = ?"
						+ " and datumk = ? order by bst", OJ, KONTO, Date.valueOf(GODINA + "-03-31")));
		// The storno's transit row on KONTO + 9 carries the same number.
		assertEquals(List.of("959519|95301"), rows(con,
				"select konto||'|'||temelj from tpreld where poduzece = 1 and oj = ? and si = ? and konto = ?", OJ, SIMBOL, KONTO + 9));
	}
}
