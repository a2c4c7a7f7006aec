/*
 * Drives the contract-type maintenance screens through their buttons and checks each effect in
 * table tipugo for company 1. The codes TIP and TIP + 1 are deleted before and after each test, so
 * every test starts without them and leaves none behind. dodaj opens the add form from the list
 * window, types the code, sets the description on the Swing thread and presses OK. It returns the
 * form so the caller can wait for its message. The second test restarts the list with closeAll and
 * main after each refusal, then changes, prints and deletes on a single list window.
 */
package hr.obradex.ug.ug30p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.FtMenu;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Održavanje tipova ugovora (Ug30p01) started from its main with the session. */
class Ug30p01Test {

	/**
	 * TIP and TIP + 1 are the only codes these tests write, and both are deleted before and after
	 * each test.
	 */
	static final int TIP = 26;
	Connection con;

	@BeforeEach
	void open() throws Exception {
		con = db();
		// Deleting before the test as well means rows left by an interrupted earlier run cannot
		// make the add fail with "already exists".
		sql(con, "delete from tipugo where poduzece = 1 and tipugo in (?, ?)", TIP, TIP + 1);
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(() -> Ug30p01.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tipugo where poduzece = 1 and tipugo in (?, ?)", TIP, TIP + 1);
		con.close();
	}

	private Ug30p01_1 dodaj(int tip, String opis) throws Exception {
		press(window(Ug30p01.class), "Dodavanje");
		Ug30p01_1 f = window(Ug30p01_1.class);
		type(f, "w_tipugo", tip);
		JTextArea opisugo = (JTextArea) field(f, "w_opisugo");
		// The text area is changed through edt, so the change runs on the Swing thread like the
		// rest of the screen's work.
		edt(() -> opisugo.setText(opis));
		press(f, "OK");
		return f;
	}

	@Test
	void dodavanjeWritesTheContractType() throws Exception {
		Ug30p01_1 f = dodaj(TIP, "Ugovor o djelu - test");
		awaitText(f, "poruka", "Podaci dodani");
		assertEquals("Ugovor o djelu - test", one(con, "select opisugo from tipugo where poduzece = 1 and tipugo = ?", TIP));
		FtMenu.select(window(Ug30p01.class), TIP);
	}

	/** A code that exists and a type without a description are refused; an existing one is changed, printed and deleted. */
	@Test
	void aTypeIsChangedPrintedAndDeletedButNotAddedTwice() throws Exception {
		// The row is inserted straight into the table so that adding the same code through the
		// form must be refused.
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo) values (1, ?, 'Autorski ugovor')", TIP);
		awaitText(dodaj(TIP, "Drugi opis"), "poruka", "Tip ugovora već postoji !");
		// The screen is closed and started again so the next add begins from a fresh list window.
		closeAll();
		edt(() -> Ug30p01.main(ARGS));
		// A description of a single space is refused, and the query after it confirms that no row
		// was written for TIP + 1.
		awaitText(dodaj(TIP + 1, " "), "poruka", "Unos opisa je obavezan !");
		assertNull(one(con, "select opisugo from tipugo where poduzece = 1 and tipugo = ?", TIP + 1));
		closeAll();

		edt(() -> Ug30p01.main(ARGS));
		Ug30p01 list = window(Ug30p01.class);
		FtMenu.select(list, TIP);
		press(list, "Ispravak");
		Ug30p01_1 f = window(Ug30p01_1.class);
		JTextArea opisugo = (JTextArea) field(f, "w_opisugo");
		assertEquals("Autorski ugovor", opisugo.getText());
		edt(() -> opisugo.setText("Autorski ugovor - promjena"));
		press(f, "OK");
		awaitText(f, "poruka", "Podaci promijenjeni");
		assertEquals("Autorski ugovor - promjena", one(con, "select opisugo from tipugo where poduzece = 1 and tipugo = ?", TIP));

		// The PDFs that exist before printing are taken first, so report(before) returns the text
		// of the new report only.
		Set<File> before = pdfs();
		FtMenu.select(list, TIP);
		click(list, "Štampa");
		String pdf = report(before);
		// The printed line is expected to show the code followed by a space and the changed
		// description.
		assertTrue(pdf.contains(TIP + " Autorski ugovor - promjena"), pdf);

		FtMenu.select(list, TIP);
		press(list, "Brisanje");
		// Deleting asks for confirmation in its own window, and the result message is read from
		// that window.
		Ug30p01_3 b = window(Ug30p01_3.class);
		press(b, "OK");
		awaitText(b, "poruka", "Podaci brisani !");
		assertNull(one(con, "select opisugo from tipugo where poduzece = 1 and tipugo = ?", TIP));
	}
}
