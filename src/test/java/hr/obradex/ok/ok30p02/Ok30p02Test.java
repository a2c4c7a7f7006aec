/*
 * Checks payment entry in Ok30p02, started from its main, against two tizdap_ok issue notes.
 * Document 5 is open, and document 6 has prenos 1. dokument starts the form and loads a document
 * by typing its number and firing focus loss. After OK or Ispravak uplate the tests wait for the
 * poruka label, then read datupl, got, zir and nar back from the table.
 */
package hr.obradex.ok.ok30p02;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.GODINA;
import static hr.obradex.test.OkPn.PODUZECE;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos primitaka: the payment of an issue note of tizdap_ok entered in Ok30p02 started from its main. */
class Ok30p02Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, "tizdap_ok");
		// Each note starts unpaid, with got, zir and nar at 0 and datupl null. The placeholders
		// take the company, year, brodok, veza, dokument, datdok and prenos.
		String izdatnica = "insert into tizdap_ok (poduzece, godina, brodok, veza, redbr, dokument, datdok, prenos, got, zir, nar, datupl)"
				+ " values (?, ?, ?, ?, 1, ?, ?, ?, 0, 0, 0, null)";
		sql(con, izdatnica, PODUZECE, GODINA, 5, 77, "R5-H8", java.sql.Date.valueOf(GODINA + "-03-10"), 0);
		// Document 6 carries prenos 1, and the form answers it with "Dokument je prošao obradu".
		sql(con, izdatnica, PODUZECE, GODINA, 6, 78, "R6-H8", java.sql.Date.valueOf(GODINA + "-03-11"), 1);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		brisi(con, "tizdap_ok");
		con.close();
	}

	/** Enters the document number as the user leaves the field, which loads the document. */
	static Ok30p02 dokument(int brodok) throws Exception {
		start(() -> Ok30p02.main(SESSION.clone()));
		Ok30p02 f = window(Ok30p02.class);
		// the window's own focus events settle first, then the user leaves the field
		new Robot().waitForIdle();
		type(f, "w_brodok", brodok);
		// FOCUS_LOST is dispatched through edt, so the field's listeners run on the event dispatch
		// thread.
		edt(() -> f.w_brodok.dispatchEvent(new FocusEvent(f.w_brodok, FocusEvent.FOCUS_LOST)));
		return f;
	}

	@Test
	void upisujeUplatuIzdatnice() throws Exception {
		Ok30p02 f = dokument(5);
		// Seeing R5-H8 in w_dokument confirms that the focus loss loaded row 5.
		assertEquals("R5-H8", f.w_dokument.getText().trim());
		type(f, "w_datupl", Fun.Str2Date("15/03/" + GODINA, "dd/MM/yyyy"));
		type(f, "w_got", 100.0);
		type(f, "w_zir", 50.25);
		press(f, "OK");
		awaitText(f, "poruka", "Podaci promijenjeni");
		// rows joins the columns with |, the money columns come back with four decimals, and nar
		// stays 0.
		assertEquals(List.of(GODINA + "-03-15|100.0000|50.2500|0.0000"),
				rows(con, "select datupl, got, zir, nar from tizdap_ok where poduzece = ? and brodok = 5", PODUZECE));
	}

	@Test
	void obradenuIzdatnicuOdbijaAIspravakBriseUplatu() throws Exception {
		// Document 5 is pre-paid with a date and 20 in cash, so the correction has values to
		// clear.
		sql(con, "update tizdap_ok set datupl = ?, got = 20 where poduzece = ? and brodok = 5", java.sql.Date.valueOf(GODINA + "-03-12"), PODUZECE);
		Ok30p02 f = dokument(5);
		press(f, "Ispravak uplate");
		awaitText(f, "poruka", "Podaci promijenjeni");
		// The correction sets all four payment columns to null, not to 0.
		assertEquals(List.of("null|null|null|null"),
				rows(con, "select datupl, got, zir, nar from tizdap_ok where poduzece = ? and brodok = 5", PODUZECE));

		type(f, "w_brodok", 6);
		edt(() -> f.w_brodok.dispatchEvent(new FocusEvent(f.w_brodok, FocusEvent.FOCUS_LOST)));
		// The warning appears once the number is left, yet the form still lets an amount be typed.
		awaitText(f, "poruka", "Dokument je prošao obradu i ne može se mijenjati !!!");
		type(f, "w_got", 100.0);
		click(f, "OK");
		assertTrue(dialog().contains("Greska kod dodavanja"));
		// The refused save leaves document 6's cash at its seeded 0.
		assertEquals(List.of("0.0000"), rows(con, "select got from tizdap_ok where poduzece = ? and brodok = 6", PODUZECE));
	}
}
