/*
 * Exercises the qualifications maintenance program through its windows against codes 921 and 922
 * of company 1. clean serves both as teardown and as the first step of setup: it closes windows,
 * drops PDFs made since the start and deletes the two codes. One test adds a row, then has a
 * duplicate code and code 0 refused. It then corrects and deletes the row through the correction
 * and delete forms. The other test searches by part of a name and prints the filtered list.
 */
package hr.obradex.od.od02p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od02p08, Održavanje stručne spreme: the school qualifications (tstrusp) of company 1, codes 921 and 922 of the tests. */
class Od02p08Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean runs while before is still null, so its check skips dropping PDFs on this first
		// call.
		clean();
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tstrusp where poduzece = 1 and strucsp in (921, 922)");
	}

	List<String> redovi() throws Exception {
		// Each row comes back as "code|name" ordered by code, the form the assertions compare
		// against.
		return rows(con, "select strucsp, naziv from tstrusp where poduzece = 1 and strucsp in (921, 922) order by 1");
	}

	@Test
	void dodavanjeIspravakBrisanje() throws Exception {
		OdStart.start(Od02p08::main);
		Od02p08 list = window(Od02p08.class);
		press(list, "Dodavanje");
		Od02p08_1 unos = window(Od02p08_1.class);
		type(unos, "w_strucsp", 921);
		type(unos, "w_naziv", "VSS ekonomist");
		press(unos, "OK");
		awaitText(unos, "poruka", "Podaci dodani");
		assertEquals(List.of("921|VSS ekonomist"), redovi());

		// the same code again is refused, and so is code 0
		type(unos, "w_strucsp", 921);
		type(unos, "w_naziv", "SSS");
		press(unos, "OK");
		awaitText(unos, "poruka", "Šifra već postoji!");
		type(unos, "w_strucsp", 0);
		press(unos, "OK");
		awaitText(unos, "poruka", "Unos šifre je obavezan !");
		assertEquals(List.of("921|VSS ekonomist"), redovi());
		press(unos, "Izlaz");

		// Ispravak changes the name of the chosen row, Brisanje removes it
		JTable jt = (JTable) field(list, "jt");
		// Osviježi is pressed first so that the list shows the row added through the entry form
		// before red looks for it.
		press(list, "Osviježi");
		edt(() -> jt.setRowSelectionInterval(red(jt, "921"), red(jt, "921")));
		press(list, "Ispravak");
		Od02p08_2 ispravak = window(Od02p08_2.class);
		type(ispravak, "w_naziv", "VSS magistar");
		press(ispravak, "OK");
		// The correction is confirmed by polling the database until the name reads VSS magistar,
		// not by a message.
		await(() -> {
			try {
				return redovi().equals(List.of("921|VSS magistar"));
			} catch (Exception e) {
				return false;
			}
		}, "the changed name");
		press(ispravak, "Izlaz");

		press(list, "Osviježi");
		edt(() -> jt.setRowSelectionInterval(red(jt, "921"), red(jt, "921")));
		press(list, "Brisanje");
		Od02p08_3 brisanje = window(Od02p08_3.class);
		press(brisanje, "OK");
		awaitText(brisanje, "poruka", "Podaci obrisani");
		assertTrue(redovi().isEmpty());
	}

	@Test
	void traziIStampa() throws Exception {
		sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (1, 921, 'VSS test'), (1, 922, 'SSS test')");
		OdStart.start(Od02p08::main);
		Od02p08 list = window(Od02p08.class);
		press(list, "Traži");
		Od02p08_4 trazi = window(Od02p08_4.class);
		// "sss t" in lowercase matches only "SSS test", so the table is left with code 922 alone.
		type(trazi, "w_opis", "sss t");
		press(trazi, "OK");
		JTable jt = (JTable) field(list, "jt");
		assertEquals(1, jt.getRowCount());
		assertEquals("922", jt.getValueAt(0, 0).toString());

		click(list, "Štampa");
		// Runs of whitespace collapse to single spaces so that the PDF text can be matched as one
		// line.
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("STRUČNA SPREMA") && pdf.contains("922 SSS test"), pdf);
		assertTrue(!pdf.contains("VSS test"), pdf);
	}

	/**
	 * Returns the first table row whose trimmed column-0 text equals the code, and fails the test
	 * when there is none.
	 */
	static int red(JTable jt, String sifra) {
		for (int i = 0; i < jt.getRowCount(); i++)
			if (sifra.equals(jt.getValueAt(i, 0).toString().trim())) return i;
		throw new AssertionError("no row " + sifra);
	}
}
