/*
 * Exercises the automatic transfers of the customer ledger for unit OJ. Setup points PDF output at
 * a private directory and clears leftovers. It then seeds a symbol, an indicator, an account, a
 * partner, one open customer item and two payment rows on statements 941 and 942. stampaUplata
 * prints the payments. masovnoKnjizenje first tries missing statements, then posts both real ones
 * and checks the vouchers and transfer marks. prijenosFaktura adds its own invoice row, ticks it
 * in the table and checks that an unknown symbol is refused. Each test's rows are removed in clean
 * or in its own finally.
 */
package hr.obradex.sk.sk09p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.sk.sk09p02.Sk09p02;
import hr.obradex.sk.sk09p02.Sk09p02_5;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca > Temeljnica > Automatski prenosi > Prijenos uplata:
 * the automatic customer payments (tfinau, oznakadp 20) of unit (oj) OJ are listed (Štampa,
 * Sk09p01_2) and posted statement by statement as customer vouchers (Masovno knjiženje, Sk09p01_5
 * with Sk09p01_6: tunosk, with the balancing item on the transit account), marked transferred.
 */
class Sk09MaticniTest {

	/**
	 * IZVOD and IZVOD + 1 are the two statement numbers, 941 and 942, used in the payment rows.
	 */
	static final int OJ = 934, SIMBOL = 94, INDIK = 94, KONTO = 934010, PARTNER = 934001, IZVOD = 941;
	/**
	 * S holds the unit's start arguments, passed to every MaticniMenu.start call.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Settings are loaded first, so the pdfDirectory override below is made on the loaded
		// options.
		IniXml.IniXml();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sk934pdf").getPath() + "/");
		// clean runs before any insert, while before is still null, so only the table deletes take
		// effect.
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'LISK izvodi', 2, 'K')", SIMBOL);
		// Indicator 94 maps to the customer account KONTO, with dugpot 2.
		sql(con, "insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob, kam) values (1, ?, ?, ?, ?, 2, 'K', 0)", GODINA, OJ, INDIK, KONTO);
		// kontop is KONTO + 9, that is 934019, the account the balancing items land on in
		// masovnoKnjizenje.
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'LISK kupci', 1, 1, 5, 'K', 'K', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'LISK Platitelj', '', ?)", PARTNER, PARTNER);
		// The open customer item veza 94101 of 125.5 is what both payments refer to.
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 94101, 94, 94101, 1, 0, ?, ?, 1, 125.5, 0, 1)", GODINA, OJ, KONTO, PARTNER, Date.valueOf(GODINA + "-03-15"),
				Date.valueOf(GODINA + "-04-09"));
		// Both payments share veza 94101 and oznakadp 20. brprenos starts at 0 and is expected to
		// become the statement number after posting.
		String f = "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, ?, 94101, ?, 0, ?, 20, ?, 'LISK Platitelj', ?, 0, 'LISK uplata', 0, 0)";
		sql(con, f, GODINA, OJ, IZVOD, Date.valueOf(GODINA + "-04-09"), PARTNER, 100);
		// The second payment is 25.5 on April 20, on statement 942; the first is 100 on April 9,
		// on 941.
		sql(con, f, GODINA, OJ, IZVOD + 1, Date.valueOf(GODINA + "-04-20"), PARTNER, 25.5);
		// The snapshot is taken after all setup, so only the PDFs written by the tests count as
		// new.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// This removes the vouchers that masovnoKnjizenje posts under symbol 94.
		sql(con, "delete from tunosk where poduzece = 1 and si = ? and oj = ?", SIMBOL, OJ);
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tindik where poduzece = 1 and indik = ? and oj = ?", INDIK, OJ);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void stampaUplata() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prijenos uplata");
		click(window(Sk09p01.class), "Štampa");
		// Newlines are flattened so that a name or amount wrapped in the PDF text still matches.
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Platitelj") && pdf.contains("100.00") && pdf.contains("25.50"), pdf);
	}

	@Test
	void masovnoKnjizenje() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prijenos uplata");
		// The button's text is HTML, so it is matched by that exact string.
		click(window(Sk09p01.class), "<html><center>Masovno<br>Knji\u017eenje</center></html>");
		Sk09p01_5 d = window(Sk09p01_5.class);
		type(d, "w_simbol", SIMBOL);
		type(d, "w_indik", INDIK);
		type(d, "w_datumk", Date.valueOf(GODINA + "-04-30"));
		// statements that do not exist
		type(d, "w_temelj", IZVOD + 10);
		// 951 and 952 exist in no payment row, so the run finds nothing.
		type(d, "w_temeljdo", IZVOD + 11);
		click(d, Fun.Convert("Knji`i"));
		awaitText(d, "poruka", "Nema uplata za zadane uvjete!");
		// Any PDF written so far is dropped, so report() below reads only the successful run's
		// output.
		dropPdfs(before);
		type(d, "w_temelj", IZVOD);
		type(d, "w_temeljdo", IZVOD + 1);
		click(d, Fun.Convert("Knji`i"));
		String pdf = report(before);
		// The PDF carries the transfer report with the count of 2.
		assertTrue(pdf.contains(Fun.Convert("Uspje{no preba~eno 2 uplata.")), pdf);
		awaitText(d, "poruka", Fun.Convert("Obra|ene 2 uplate."));
		assertEquals(List.of("941|1|934010|2|100.0000", "941|99999|934019|1|100.0000", "942|1|934010|2|25.5000", "942|99999|934019|1|25.5000"), rows(con,
				"select temelj||'|'||bst||'|'||konto||'|'||oznaka||'|'||iznos from tunosk where poduzece = 1 and si = ? and oj = ? and datumk = ? order by temelj, bst",
				SIMBOL, OJ, Date.valueOf(GODINA + "-04-30")));
		// brprenos now holds each payment's statement number, which marks it as transferred.
		assertEquals(List.of("941", "942"), rows(con, "select brprenos from tfinau where poduzece = 1 and oj = ? and veza = 94101 order by broizv", OJ));
	}

	/**
	 * Prijenos faktura (Sk09p02): the unit's accepted invoices (tfinau, oznakadp 30) are listed, the
	 * one ticked is marked for the transfer (daliprt, the unit) and summed; the transfer
	 * (Sk09p02_5) refuses a symbol that does not exist.
	 */
	@Test
	void prijenosFaktura() throws Exception {
		// The invoice is inserted with oj 0. The finally block deletes it by veza and oznakadp,
		// because clean matches only oj OJ, which the row has only if ticking succeeded.
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, 0, 93401, 9999, 0, ?, 30, ?, 'LISK Platitelj', 125, 0, 'LISK fakt', 0, 0)", GODINA, Date.valueOf(GODINA + "-04-09"), PARTNER);
		try {
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prijenos faktura");
			Sk09p02 f = window(Sk09p02.class);
			// The predicate accepts any JTable, so the first one found in the window is used.
			JTable jt = find(f, JTable.class, t -> true);
			edt(() -> {
				// The row whose column 1 holds Long 93401 is ticked. editCellAt must succeed
				// before its column-0 editor is cast to a check box and clicked.
				for (int i = 0; i < jt.getRowCount(); i++)
					if (Long.valueOf(93401).equals(jt.getValueAt(i, 1)) && jt.editCellAt(i, 0)) ((JCheckBox) jt.getEditorComponent()).doClick();
			});
			// Ticking sets daliprt to 1 and moves the row to unit OJ.
			assertEquals("1|" + OJ, one(con, "select daliprt||'|'||oj from tfinau where poduzece = 1 and veza = 93401 and oznakadp = 30"));
			// The sum equals the single ticked invoice's 125.
			assertEquals(125.0, ((Number) ((JFormattedTextField) field(f, "w_sumupl")).getValue()).doubleValue());
			click(f, "<html><center>Masovno<br>Knji\u017eenje</center></html>");
			Sk09p02_5 d = window(Sk09p02_5.class);
			// SIMBOL + 1, that is 95, is not seeded in tsimbol.
			type(d, "w_simbol", SIMBOL + 1);
			type(d, "w_indik", INDIK);
			click(d, Fun.Convert("Knji`i"));
			// The message shows the symbol with a leading zero, as '095'.
			awaitText(d, "poruka", "Simbol '0" + (SIMBOL + 1) + "' ne postoji!");
		} finally {
			sql(con, "delete from tfinau where poduzece = 1 and veza = 93401 and oznakadp = 30");
		}
	}
}
