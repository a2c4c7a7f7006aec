/*
 * Undoes the last processing run of unit 97's invoice book through the Maticni menu. It checks
 * both the confirmed path and the case where there is no run. Setup seeds an invoice marked with
 * run 5, the run row with its interval, a page row, and the counter of document 610 standing at 5.
 * ponisti opens Maticni and chooses the menu item later on the EDT, so the test thread stays free
 * to read the dialogs through dialog().
 */
package hr.obradex.mpvp.vp07p04;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.mpvp.vp07p01.KnjigaIra;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;

/**
 * Maticni > Knjiga IRA > Poništavanje zadnje obrade: the last processing run 5 of the book of unit 97
 * (July 2026) is undone after the operator confirms: its invoices are free again, the run and its
 * pages are removed and the run counter goes back.
 */
class Vp07p04Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Clearing before seeding means rows left by an interrupted earlier test cannot clash with
		// the inserts below.
		tearDown();
		KnjigaIra.seed(con);
		KnjigaIra.racun(con, 9701, 11, "2026-07-10");
		// The invoice belongs to run 5, and undoing the run must reset it to 0.
		sql(con, "update tira set broobr = 5 where poduzece = 1 and oj = ?", KnjigaIra.OJ);
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo) values (1, ?, 2026, 5, '2026-07-01', '2026-07-31')", KnjigaIra.OJ);
		sql(con, "insert into tstrana (poduzece, oj, godina, oznaka, datumod, datumdo) values (1, ?, 2026, 0, '2026-07-01', '2026-07-31')", KnjigaIra.OJ);
		// The counter of document 610, with year 0, holds the last run number, 5. Undoing the run
		// must bring it down to 4.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 0, 610, ?, 5)", KnjigaIra.OJ);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		KnjigaIra.clean(con);
		sql(con, "delete from tobrada where poduzece = 1 and oj = ?", KnjigaIra.OJ);
		sql(con, "delete from tstrana where poduzece = 1 and oj = ?", KnjigaIra.OJ);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 610 and oj = ?", KnjigaIra.OJ);
	}

	private void ponisti() throws Exception {
		hr.obradex.mpvp.maticni.Maticni m = MaticniMenu.open(KnjigaIra.sesija());
		// The menu action shows dialogs that dialog() reads from the test thread, so the action is
		// queued rather than run and waited for.
		SwingUtilities.invokeLater(() -> hr.obradex.mpvp.maticni.MenuFD.choosePath(m.getJMenuBar(), "Knjiga IRA", "Poništavanje zadnje obrade"));
	}

	@Test
	void theLastRunIsUndone() throws Exception {
		ponisti();
		// the question is answered with its first option, Da
		assertEquals(Fun.Convert("@elite li stvarno poni{titi\nobradu broj 5 za interval ") + Fun.FormatDate(Fun.Str2Date("01/07/2026", "dd/MM/yyyy"))
				+ " do " + Fun.FormatDate(Fun.Str2Date("31/07/2026", "dd/MM/yyyy")) + "?", dialog());
		assertEquals(Fun.Convert("Obrada uspje{no poni{tena."), dialog());
		// After the undo, the invoice's run is 0, the run row is gone, and the counter drops from
		// 5 to 4.
		assertEquals(List.of("0"), rows(con, "select broobr from tira where poduzece = 1 and oj = ?", KnjigaIra.OJ));
		assertEquals(List.of(), rows(con, "select broobr from tobrada where poduzece = 1 and oj = ?", KnjigaIra.OJ));
		assertEquals(List.of("4"), rows(con, "select broj from tbroj where poduzece = 1 and sifdok = 610 and oj = ?", KnjigaIra.OJ));
	}

	@Test
	void withoutARunThereIsNothingToUndo() throws Exception {
		// With the run row deleted but the invoice still on run 5, only the refusal dialog
		// appears, and the invoice keeps run 5.
		sql(con, "delete from tobrada where poduzece = 1 and oj = ?", KnjigaIra.OJ);
		ponisti();
		assertEquals(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"), dialog());
		assertEquals(List.of("5"), rows(con, "select broobr from tira where poduzece = 1 and oj = ?", KnjigaIra.OJ));
	}
}
