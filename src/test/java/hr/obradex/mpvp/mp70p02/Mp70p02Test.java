/*
 * Prints and exports the sales lists of Mp70p02 for shop Trg7023.TRG alone. data seeds the shop,
 * adds six tchk choice rows tagged 'Trg7023', starts the form and sets both shop bounds to that
 * shop. clean closes the windows and removes only those tagged rows and the shop data. print ticks
 * one report row and returns the text captured by MpvpMenu.print.
 */
package hr.obradex.mpvp.mp70p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p02 from its main: the sales lists of shop 7023 (4 pcs of article 702301 for 50.00), one report row ticked. */
class Mp70p02Test {

	Connection con;
	Mp70p02 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// the choice table, where the installation has no rows of its own
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Mp70p02', g, 'Trg7023', 0 from generate_series(1, 6) g on conflict do nothing");
		w = Trg7023.start(Mp70p02.class, () -> Mp70p02.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp70p02' and opis = 'Trg7023'");
		Trg7023.clean(con);
		con.close();
	}

	String print(int row) throws Exception {
		edt(() -> {
			// Column 1 holds the tick. Only the row at index row becomes true and all others
			// false, so exactly one report prints; for example, print(5) ticks the sixth row.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(i == row, i, 1);
		});
		return MpvpMenu.print(() -> press(w, "Štampa"));
	}

	@Test
	void theListOfTheSixthRowPrintsTheSale() throws Exception {
		// the dates are bound, not quoted literals
		String text = print(5);
		assertTrue(text.contains("Artikl 7023"), text);
	}

	@Test
	void theFourthRowFromARankPastTheShopStillTotals() throws Exception {
		edt(() -> w.w_brojst.setValue(2));
		// the shop has one row: the skip to rank 2 ends the result, yet the totals print
		String text = print(3);
		assertTrue(text.contains("U K U P N O SVE TRGOVINE"), text);
	}

	@Test
	void theFifthRowSortedByMarginPrintsTheSale() throws Exception {
		edt(() -> w.b_marza.setSelected(true));
		// without the margin option the plain query has no vri_mar column to sort by
		String text = print(4);
		assertTrue(text.contains("Artikl 7023"), text);
	}

	@Test
	void theCsvExportLeavesNoPdf() throws Exception {
		File out = File.createTempFile("Mp70p02", ".csv");
		try {
			// The PDF set is taken before the export and compared after it, so any PDF the CSV
			// export created makes the two sets differ.
			var before = pdfs();
			// The export target is set to the temporary file before CSV is pressed; finally
			// deletes the file whatever the outcome.
			Trg7023.saveAs(out);
			press(w, "CSV");
			awaitText(w, "poruka", "Export zavr\u0161en !");
			assertEquals(before, pdfs());
		} finally {
			out.delete();
		}
	}
}
