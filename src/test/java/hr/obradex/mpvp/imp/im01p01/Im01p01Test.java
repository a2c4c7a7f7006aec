package hr.obradex.mpvp.imp.im01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Im01p01 from its main: the folders of the DOS data and the start of the import (MP/VP). The DBF driver is
 * not here (a later issue's stand-in), so the run stops at the first folder with its message and
 * deletes nothing.
 */
class Im01p01Test {

	Connection con;
	File dir;
	Im01p01 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		dir = Files.createTempDirectory("dos7023").toFile();
		w = Trg7023.start(Im01p01.class, () -> Im01p01.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
		for (File f : dir.listFiles()) {
			for (File g : f.listFiles()) g.delete();
			f.delete();
		}
		dir.delete();
	}

	/** Picks a DBF file of this folder with the + button, as the user does. */
	void folder(String ime) throws Exception {
		File f = new File(dir, ime);
		f.mkdir();
		File dbf = new File(f, "TPARTNER.DBF");
		dbf.createNewFile();
		Trg7023.saveAs(dbf);
		press(w, "+");
		await(() -> w.plistModel.getSize() > 0, "the folder in the list");
	}

	@Test
	void obradiStopsAtTheFolderItCannotReadAndKeepsTheData() throws Exception {
		folder("M" + Trg7023.GODINA);
		edt(() -> w.b_brisimat.setSelected(true));
		// the supplier lies in the partner offset range that "briši matične" clears
		edt(() -> w.w_ofpartner.setValue(702000));
		press(w, "Obradi");
		awaitText(w, "poruka", "DBF datoteke iz " + w.plistModel.get(0) + " se ne mogu \u010ditati (" + Im01p01_1.DBF_DRIVER + ")");
		assertEquals("2", one(con, "select count(*) from tpartner where poduzece = 1 and sifpart in (?, ?)", Trg7023.VLASNIK, Trg7023.DOB));
	}

	@Test
	void aFolderWithoutItsYearIsRefused() throws Exception {
		folder("podaci");
		click(w, "Obradi");
		String msg = dialog();
		assertTrue(msg.contains("ne sadr\u017ei godinu"), msg);
	}

	@Test
	void retailReceiptsTwoWaysAreRefused() throws Exception {
		folder("M" + Trg7023.GODINA);
		edt(() -> w.b_pri_MP_art.setSelected(true));
		click(w, "Obradi");
		String msg = dialog();
		assertTrue(msg.contains("Odaberi samo jedan na\u010din za prihvat primki MP!"), msg);
	}
}
