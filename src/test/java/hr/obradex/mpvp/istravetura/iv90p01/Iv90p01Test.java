package hr.obradex.mpvp.istravetura.iv90p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Iv90p01 from its main: the folders of the DOS data and the import through the DBF driver (the
 * stand-in of stubs/) into a company of its own (7023), so the seeded company keeps its rows.
 */
class Iv90p01Test {

	Connection con;
	File dir;
	Iv90p01 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// Each DOS folder is a subdirectory of this temporary directory, holding one DBF file.
		dir = Files.createTempDirectory("dos7023").toFile();
		w = Trg7023.start(Iv90p01.class, () -> Iv90p01.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		sql(con, "delete from tpartner where poduzece = 7023");
		con.close();
		// The cleanup expects folders one level deep that hold only files. A deeper tree would
		// keep its folder and dir.
		for (File f : dir.listFiles()) {
			for (File g : f.listFiles()) g.delete();
			f.delete();
		}
		dir.delete();
	}

	/** Picks a DBF file of this folder with the + button, as the user does; the file holds these partners (code, name). */
	void folder(String ime, Object... partneri) throws Exception {
		File f = new File(dir, ime);
		f.mkdir();
		File dbf = new File(f, "TPARTNER.DBF");
		try (FileOutputStream out = new FileOutputStream(dbf)) {
			DBFWriter d = new DBFWriter(out);
			d.setFields(new DBFField[] { new DBFField("SIFPART", DBFDataType.NUMERIC, 6, 0), new DBFField("NAZPART1", DBFDataType.CHARACTER, 40) });
			// The varargs alternate code and name. Codes must be Integer, and an odd count fails
			// on the missing name.
			for (int i = 0; i < partneri.length; i += 2)
				d.addRecord(new Object[] { BigDecimal.valueOf((Integer) partneri[i]), partneri[i + 1] });
			d.close();
		}
		Trg7023.saveAs(dbf);
		press(w, "+");
		// The test waits until the folder shows in the list, before anything acts on it.
		await(() -> w.plistModel.getSize() > 0, "the folder in the list");
	}

	/** The DOS partners come in with the offset; "briši matične" clears the offset range of the target company first. */
	@Test
	void obradiCopiesThePartnersWithTheirOffset() throws Exception {
		// 702099 lies in the offset range, so "briši matične" must remove it, leaving only 702005.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (7023, 702099, 'stari')");
		folder("M" + Trg7023.GODINA, 5, "Dos partner");
		edt(() -> {
			w.w_poduzece.setValue(7023);
			w.b_brisimat.setSelected(true);
			w.w_ofpartner.setValue(702000);
			w.w_ofpartnerdo.setValue(702999);
		});
		press(w, "Obradi");
		awaitText(w, "poruka", "Obra\u0111ena 1 stavka.");
		// The DOS code 5 plus the offset 702000 gives 702005.
		assertEquals("702005 Dos partner", one(con, "select sifpart || ' ' || trim(nazpart1) from tpartner where poduzece = 7023"));
		// The seeded partners of company 1 must survive an import into 7023.
		assertEquals("2", one(con, "select count(*) from tpartner where poduzece = 1 and sifpart in (?, ?)", Trg7023.VLASNIK, Trg7023.DOB));
	}

	/** A partner whose code with the offset leaves the range stops the run with the program's message. */
	@Test
	void aCodeOutsideTheOffsetRangeIsRefused() throws Exception {
		// 5000 plus 702000 gives 707000, which lies above the range end 702999.
		folder("M" + Trg7023.GODINA, 5000, "Predaleko");
		edt(() -> {
			w.w_poduzece.setValue(7023);
			w.w_ofpartner.setValue(702000);
			w.w_ofpartnerdo.setValue(702999);
		});
		press(w, "Obradi");
		awaitText(w, "poruka", "Partner 5000 izlazi iz intervala offseta");
		// The refusal comes before any partner is written into 7023.
		assertEquals("0", one(con, "select count(*) from tpartner where poduzece = 7023"));
	}

	@Test
	void aFolderWithoutItsYearIsRefused() throws Exception {
		folder("podaci");
		click(w, "Obradi");
		String msg = dialog();
		assertTrue(msg.contains("ne sadr\u017ei godinu"), msg);
	}
}
