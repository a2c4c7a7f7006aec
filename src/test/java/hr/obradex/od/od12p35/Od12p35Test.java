/*
 * Writes a small file of PK records to a temporary directory, prints it through Od12p35 by
 * answering the program's file dialog, and checks that both persons are printed and counted once
 * each. Cleanup removes the admin's saved settings for the program.
 */
package hr.obradex.od.od12p35;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Listanje PK obrasca (Od12p35, from its main) for a file of porezne kartice. */
class Od12p35Test {

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		sql(db(), "delete from tuserprop where username = 'admin' and prog = 'Od12p35'");
	}

	/**
	 * Builds a PK11 record of left-aligned fixed-width fields of 13, 30, 20, 25 and 25 characters
	 * after the tag; longer values are not cut, so they would shift every later field.
	 */
	static String pk11(String jmbg, String prezime, String ime) {
		return String.format("PK11%-13s%-30s%-20s%-25s%-25s", jmbg, prezime, ime, "KL-1", "UR-1");
	}

	/** Two persons, each closed by its PK24 line, are printed and counted once each. */
	@Test
	void osobaZatvorenaSPK24IdeJednom(@TempDir Path dir) throws Exception {
		Path pk = dir.resolve("pk.txt");
		Files.write(pk, java.util.List.of(pk11("0101990330001", "Horvat", "Ivana"), "PK24", pk11("0202990330002", "Kovac", "Marko"), "PK24"));
		Set<File> before = pdfs();
		OdStart.start(Od12p35::main);
		Window f = window(Od12p35.class);
		click(f, "Štampa");
		FileDialog fd = window(FileDialog.class);
		// Setting the directory and file and then hiding the dialog on the event dispatch thread
		// gives the program its chosen file.
		edt(() -> {
			fd.setDirectory(dir + File.separator);
			fd.setFile("pk.txt");
			fd.setVisible(false);
		});
		String pdf = report(before);
		assertTrue(pdf.contains("Horvat") && pdf.contains("Kovac"), pdf);
		// The count message is awaited, and two means that each closed person was counted once.
		awaitText(f, "poruka", "Obrađene 2 stavke.");
	}
}
