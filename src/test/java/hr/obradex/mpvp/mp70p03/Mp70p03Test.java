/*
 * Exports the supplier top list of Mp70p03 for shop Trg7023.TRG to CSV with the last rank set to
 * 1. data adds a second supplier, DOB2, with a smaller receipt of the same article beside the
 * seeded one. It then starts the form and sets both shop bounds. clean removes DOB2 and the shop
 * data.
 */
package hr.obradex.mpvp.mp70p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p03 from its main: the top list of suppliers of shop 7023, exported to CSV. */
class Mp70p03Test {

	static final int DOB2 = 702302;
	Connection con;
	Mp70p03 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// a second, smaller receipt of another supplier: 5 x 7.00
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac 2')", DOB2);
		// The second receipt takes number Trg7023.PRIMKA + 1, so it stands beside the seeded
		// receipt instead of on it.
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart) values (1, ?, ?, ?, ?, ?)",
				Trg7023.TRG, Trg7023.GODINA, Trg7023.PRIMKA + 1, Trg7023.DAN, DOB2);
		// Its one line is 5 pieces at 7.00, which is 35.00, below the 80,00 the seeded supplier
		// shows.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jnabvrije, stopapor) "
				+ "values (1, ?, ?, ?, ?, 1, ?, ?, 5, 1, 7, 25)", Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.PRIMKA + 1, Trg7023.ART, DOB2);
		w = Trg7023.start(Mp70p03.class, () -> Mp70p03.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", DOB2);
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void csvStopsAtTheLastRankAsked() throws Exception {
		// With the last rank at 1, only the larger supplier may appear, so DOB2 must be missing
		// from the file.
		edt(() -> w.w_brojstdo.setValue(1));
		File out = File.createTempFile("Mp70p03", ".csv");
		try {
			Trg7023.saveAs(out);
			press(w, "CSV");
			awaitText(w, "poruka", "Export zavr\u0161en !");
			String csv = Files.readString(out.toPath());
			// The CSV separates fields with semicolons and writes decimals with a comma.
			assertTrue(csv.contains("702301;Dobavljac 7023;80,00;"), csv);
			assertFalse(csv.contains("Dobavljac 2"), csv);
		} finally {
			out.delete();
		}
	}
}
