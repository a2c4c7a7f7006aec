/*
 * Runs Mp43p02 for scale 1 of the Trg7023 shop, whose one PLU (5) points at the seeded article,
 * and checks the printed PLU list and the files that the two prepare buttons write. Each test
 * works on a temporary file whose path is stored in tvage, and tear-down removes that file and its
 * _old copy. Set-up selects the first row, so every action works on that scale.
 */
package hr.obradex.mpvp.mp43p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp44p01.Mp44p01_3b;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp43p02 from its main in shop 7023: the PLUs of scale 1, their print and their file for a TXP-DIGITRON scale. */
class Mp43p02Test {

	Connection con;
	File vaga;
	Mp43p02 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		vaga = new File(System.getProperty("java.io.tmpdir"), "vaga7023.txt");
		// A file left by an earlier run is deleted first; otherwise the first send would keep it
		// as _old, and the _old checks would prove nothing.
		vaga.delete();
		// as Odrzavanje vaga (Mp43p01_1) stores them: the name and path in the 250 places of their masks
		sql(con, "insert into tvage (poduzece, siftrg, sifvaga, naziv_vage, path) values (1, ?, 1, rpad('Vaga 7023', 250), rpad(?, 250))", Trg7023.TRG, vaga.getPath());
		sql(con, "insert into tvage_plu (poduzece, siftrg, sifvaga, plu, sifart, opis) values (1, ?, 1, 5, ?, 'Sir 7023')", Trg7023.TRG, Trg7023.ART);
		w = Trg7023.start(Mp43p02.class, () -> Mp43p02.main(Trg7023.session(Trg7023.TRG)));
		edt(() -> Mp43p02.jt.setRowSelectionInterval(0, 0));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
		vaga.delete();
		new File(vaga.getPath() + "_old").delete();
	}

	@Test
	void stampaListsThePlusOfTheScale() throws Exception {
		String text = MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
		assertTrue(text.contains("PLU-ovi na vagi 1"), text);
		assertTrue(text.contains("5 Sir 7023 702301 Artikl 7023 12.50"), text);
	}

	@Test
	void digitronWritesOneLinePerPluAndKeepsTheOldFile() throws Exception {
		press(w, "Priprema PLU-ova TXP-DIGITRON");
		Mp43p02_3c d = window(Mp43p02_3c.class);
		press(d, Fun.Convert("Šalji"));
		awaitText(d, "poruka", "Proces završen.");
		// One line per PLU holds the PLU, its description, a value from the seeded data and the
		// article code, each followed by a semicolon, and ends with the platform line separator.
		assertEquals("5;Sir 7023;12.50;702301;" + System.lineSeparator(), Files.readString(vaga.toPath()));
		// the second run keeps the first file as _old
		press(d, Fun.Convert("Šalji"));
		awaitText(d, "poruka", "Proces završen.");
		assertTrue(new File(vaga.getPath() + "_old").isFile());
	}

	@Test
	void digitronShowsTheErrorOfAFailedSend() throws Exception {
		// Points the scale at a file inside a directory that doesn't exist, so the write fails and
		// the dialog must report the failure.
		sql(con, "update tvage set path = rpad(?, 250) where poduzece = 1 and siftrg = ?", vaga.getPath() + "_nema/vaga.txt", Trg7023.TRG);
		press(w, "Priprema PLU-ova TXP-DIGITRON");
		Mp43p02_3c d = window(Mp43p02_3c.class);
		press(d, Fun.Convert("Šalji"));
		awaitText(d, "poruka", "Greska kod prenosa !! ponovi");
	}

	@Test
	void mettlerKeepsTheOldFileOfAScaleWithAShortName() throws Exception {
		sql(con, "update tvage set naziv_vage = rpad('Vaga', 250) where poduzece = 1 and siftrg = ?", Trg7023.TRG);
		// A file already at the path must be moved to _old, not overwritten, when the other dialog
		// sends.
		Files.writeString(vaga.toPath(), "stari");
		press(w, "Priprema PLU-ova METTLER");
		Mp44p01_3b d = window(Mp44p01_3b.class);
		press(d, Fun.Convert("Šalji"));
		awaitText(d, "poruka", "Proces završen.");
		assertEquals("stari", Files.readString(Path.of(vaga.getPath() + "_old")));
		assertTrue(Files.readString(vaga.toPath()).startsWith("0002070000Vaga  "));
	}
}
