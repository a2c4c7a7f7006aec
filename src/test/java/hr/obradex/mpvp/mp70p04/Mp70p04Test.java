/*
 * Prints and exports the purchase top list of Mp70p04 per supplier for shop Trg7023.TRG, starting
 * from a given rank. Beside the seeded supplier, data adds DOB2 with one line of Trg7023.ART and
 * DOB3 with two lines, one of ART and one of ART2. When absent, it also adds four tchk choice rows
 * and a tcheck row. Each test sets w_brojst, ticks report rows in jracun and then reads the
 * printed text or the CSV.
 */
package hr.obradex.mpvp.mp70p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p04 from its main: the top list of the purchases of shop 7023 per supplier, from a start rank. */
class Mp70p04Test {

	/**
	 * DOB2 and ART2 share the number 702302, one as a partner code and the other as an article
	 * code.
	 */
	static final int DOB2 = 702302, DOB3 = 702303, ART2 = 702302;
	Connection con;
	Mp70p04 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// the choice table and the lowest supplier code, where the installation has no rows of its own
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Mp70p04', g, 'Trg7023', 0 from generate_series(1, 4) g on conflict do nothing");
		// Tagged 'Trg7023' in naziv, so clean deletes only this row and leaves any row the
		// installation has.
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Mp70p01', 'OD_PARTNERA', '0', 'Trg7023') on conflict do nothing");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac 2'), (1, ?, 'Dobavljac 3')", DOB2, DOB3);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor, sifrogr) values (1, ?, '', 'Artikl 2', 'KOM', 'R', ?, ?)", ART2, Trg7023.POREZ, Trg7023.GRUPA);
		// supplier 2 one article, supplier 3 two: 3 x 9.00 and 1 x 5.00
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jnabvrije, stopapor) values "
				+ "(1, ?, ?, ?, ?, 1, ?, ?, 2, 1, 6, 25), (1, ?, ?, ?, ?, 1, ?, ?, 3, 1, 9, 25), (1, ?, ?, ?, ?, 2, ?, ?, 1, 1, 5, 25)",
				Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.PRIMKA + 1, Trg7023.ART, DOB2,
				Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.PRIMKA + 2, Trg7023.ART, DOB3,
				Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.PRIMKA + 2, ART2, DOB3);
		w = Trg7023.start(Mp70p04.class, () -> Mp70p04.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp70p04' and opis = 'Trg7023'");
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp70p01' and id = 'OD_PARTNERA' and naziv = 'Trg7023'");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", DOB2, DOB3);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART2);
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void fromRankTwoASupplierWithOneArticleListsNothingOfTheNext() throws Exception {
		edt(() -> {
			w.w_brojst.setValue(2);
			// Only the second report row, index 1, is ticked.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(i == 1, i, 1);
		});
		String text = MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
		// only rank 2 of supplier 3 (1 x 5.00); its rank 1 (27.00) is listed nowhere
		assertFalse(text.contains("27.000"), text);
		// DOB3 has 3 x 9.00 = 27.00 and 1 x 5.00. From rank 2 only its 5.00 line is listed, so the
		// grand total is 5.000.
		assertTrue(text.contains("S V E U K U P N O 5.000"), text);
	}

	@Test
	void fromRankThreeTheLastSupplierEndsWithoutAnEmptyPage() throws Exception {
		edt(() -> {
			w.w_brojst.setValue(3);
			// Rows 0 and 1 are ticked, so two reports print.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(i == 0 || i == 1, i, 1);
		});
		// In the count below, split with limit -1 keeps trailing empty pieces, so pieces minus one
		// equals the number of "Od artikla" heads. That is 3 suppliers in 2 reports plus 1 over
		// the grand total: 7.
		String text = MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
		// a page head for each of the 3 suppliers in both reports and one over the grand total of the second; none for a supplier 0
		assertEquals(7, text.split("Od artikla", -1).length - 1, text);
	}

	@Test
	void fromRankThreeTheCsvClosesEachSupplierOnce() throws Exception {
		// The same check runs for report rows 1 and 3. poruka is cleared each round, so the wait
		// sees this round's message and not the last one's.
		for (int row : new int[] {1, 3}) {
			edt(() -> {
				w.w_brojst.setValue(3);
				w.poruka.setText("");
				for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(i == row, i, 1);
			});
			File out = File.createTempFile("Mp70p04", ".csv");
			try {
				Trg7023.saveAs(out);
				press(w, "CSV");
				awaitText(w, "poruka", "Export zavr\u0161en !");
				// Everything from DOB3's heading on is searched; the limit -1 split count must
				// find one subtotal there, closing both of its articles.
				String csv = Files.readString(out.toPath());
				// the last supplier (2 articles) is closed by one subtotal
				String last = csv.substring(csv.indexOf(DOB3 + " Dobavljac 3"));
				assertEquals(1, last.split(";U K U P N O;", -1).length - 1, csv);
			} finally {
				out.delete();
			}
		}
	}
}
