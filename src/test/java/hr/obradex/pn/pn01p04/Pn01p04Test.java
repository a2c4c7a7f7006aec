/*
 * Drives the vehicle-type list Pn01p04 and its add, edit, delete and search windows against table
 * p_prsredvrs. Tests touch only codes 9261 to 9263, which are deleted before and after each test.
 * Each test starts the list with a clone of SESSION, waits for messages on the poruka label and
 * reads the table back with one.
 */
package hr.obradex.pn.pn01p04;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.FtMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Održavanje vrsta prijevoznih sredstava (p_prsredvrs) started from Pn01p04's main. */
class Pn01p04Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Clearing first keeps rows left by an interrupted run from making an add meet "Šifra već
		// postoji!".
		sql(con, "delete from p_prsredvrs where sifprsrvrs between 9261 and 9263");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "delete from p_prsredvrs where sifprsrvrs between 9261 and 9263");
		brisi(con);
		con.close();
	}

	@Test
	void dodavanjeUpisujeVrstuIStampaJe() throws Exception {
		start(() -> Pn01p04.main(SESSION.clone()));
		Pn01p04 lista = window(Pn01p04.class);
		press(lista, "Dodavanje");
		Pn01p04_1 unos = window(Pn01p04_1.class);
		type(unos, "w_sifprsrvrs", 9261);
		type(unos, "w_opis", "Kombi H8");
		press(unos, "OK");
		awaitText(unos, "poruka", "Podaci dodani");
		assertEquals("Kombi H8", one(con, "select opis from p_prsredvrs where sifprsrvrs = 9261"));

		// report is given the PDFs present before the click and returns the text of the new
		// report.
		Set<File> prije = pdfs();
		click(lista, "Štampa");
		String pdf = report(prije);
		assertTrue(pdf.contains("Vrste prijevoznih sredstava"), pdf);
		assertTrue(pdf.contains("9261 Kombi H8"), pdf);
	}

	@Test
	void unosOdbijaSifruNulaPredugackuIPostojecu() throws Exception {
		sql(con, "insert into p_prsredvrs (sifprsrvrs, opis) values (9262, 'Postoji H8')");
		start(() -> Pn01p04.main(SESSION.clone()));
		press(window(Pn01p04.class), "Dodavanje");
		Pn01p04_1 unos = window(Pn01p04_1.class);

		// Three rejections in turn on one open form: code 0, a code that is too long, and a code
		// that exists.
		type(unos, "w_sifprsrvrs", 0);
		press(unos, "OK");
		awaitText(unos, "poruka", "Šifra ne može biti 0!");

		// 92610 has five digits, one more than allowed; the null read below shows nothing was
		// written.
		type(unos, "w_sifprsrvrs", 92610);
		press(unos, "OK");
		awaitText(unos, "poruka", "Šifra smije imati najviše 4 znamenke!");
		assertNull(one(con, "select opis from p_prsredvrs where sifprsrvrs = 92610"));

		type(unos, "w_sifprsrvrs", 9262);
		type(unos, "w_opis", "Drugi H8");
		press(unos, "OK");
		awaitText(unos, "poruka", "Šifra već postoji!");
		// The existing row keeps its text; the rejected add wrote nothing.
		assertEquals("Postoji H8", one(con, "select opis from p_prsredvrs where sifprsrvrs = 9262"));
	}

	@Test
	void ispravakUPrvomOdDvaProzoraUzimaNjegovRed() throws Exception {
		sql(con, "insert into p_prsredvrs (sifprsrvrs, opis) values (9262, 'Bicikl H8')");
		start(() -> Pn01p04.main(SESSION.clone()));
		Pn01p04 prvi = window(Pn01p04.class);
		// A second list window opens after the first; Ispravak in the first must still use that
		// window's own selected row.
		start(() -> Pn01p04.main(SESSION.clone()));
		FtMenu.select(prvi, 9262);
		press(prvi, "Ispravak");
		// The edit form appearing shows the selection was found, since without one Ispravak only
		// gives a message, as the next test shows.
		window(Pn01p04_2.class);
	}

	@Test
	void traziSuzujeListuIspravakMijenjaBrisanjeBrise() throws Exception {
		sql(con, "insert into p_prsredvrs (sifprsrvrs, opis) values (9262, 'Bicikl H8'), (9263, 'Motor H8')");
		start(() -> Pn01p04.main(SESSION.clone()));
		Pn01p04 lista = window(Pn01p04.class);

		press(lista, "Ispravak");
		awaitText(lista, "poruka", "Selektiraj podatak za ispravak");

		press(lista, "Traži");
		Pn01p04_6 trazi = window(Pn01p04_6.class);
		// A lower-case search still finds "Bicikl H8", so case is ignored and one of the two rows
		// remains.
		type(trazi, "w_opis", "bicikl h8");
		press(trazi, "Traži");
		// The list's only JTable; the predicate accepts any table.
		JTable jt = find(lista, JTable.class, t -> true);
		assertEquals(1, jt.getRowCount());

		FtMenu.select(lista, 9262);
		press(lista, "Ispravak");
		Pn01p04_2 ispravak = window(Pn01p04_2.class);
		type(ispravak, "w_opis", "Bicikl H8 električni");
		press(ispravak, "OK");
		awaitText(ispravak, "poruka", "Podaci promijenjeni");
		assertEquals("Bicikl H8 električni", one(con, "select opis from p_prsredvrs where sifprsrvrs = 9262"));

		FtMenu.select(lista, 9262);
		press(lista, "Brisanje");
		// The delete form confirms with Obriši; only 9262 goes, and 9263 stays.
		press(window(Pn01p04_3.class), "Obriši");
		assertNull(one(con, "select opis from p_prsredvrs where sifprsrvrs = 9262"));
		assertEquals("Motor H8", one(con, "select opis from p_prsredvrs where sifprsrvrs = 9263"));
	}
}
