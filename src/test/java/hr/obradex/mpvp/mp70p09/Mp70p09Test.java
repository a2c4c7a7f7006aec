/*
 * Exports the per-shop sales of supplier Trg7023.DOB from Mp70p09 to CSV and checks the item line
 * and the total line column by column. data adds three tchk choice rows tagged 'Trg7023', starts
 * the form and bounds it to shop Trg7023.TRG and that supplier. clean removes the tagged rows and
 * the shop data.
 */
package hr.obradex.mpvp.mp70p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p09 from its main: the top list of the sales of supplier 702301 per shop, exported to CSV. */
class Mp70p09Test {

	Connection con;
	Mp70p09 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// the three reports of the choice table, where the installation has no rows of its own
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Mp70p09', g, 'Trg7023', 0 from generate_series(1, 3) g on conflict do nothing");
		w = Trg7023.start(Mp70p09.class, () -> Mp70p09.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
			w.w_sifpart.setValue(Trg7023.DOB);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp70p09' and opis = 'Trg7023'");
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void shopTotalsStandUnderTheirColumns() throws Exception {
		edt(() -> {
			// Only the third report row, index 2, is ticked.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(i == 2, i, 1);
		});
		File out = File.createTempFile("Mp70p09", ".csv");
		try {
			Trg7023.saveAs(out);
			press(w, "CSV");
			awaitText(w, "poruka", "Export zavr\u0161en !");
			String csv = Files.readString(out.toPath());
			// 4 pcs sold for 50.00 with 4 x 2.00 margin and 4 x 2.50 tax: net 32.00 under the net column, after the empty quantity
			assertTrue(csv.contains("702301;Artikl 7023;4,00;32,00;8,00;50,00;"), csv);
			// The total line leaves the quantity field empty, so its sums line up with the item
			// line: 32,00 net plus 8,00 margin plus 10,00 tax gives 50,00.
			assertTrue(csv.contains(";U K U P N O;;32,00;8,00;50,00;"), csv);
		} finally {
			out.delete();
		}
	}
}
