/*
 * Checks payment entry in Ok30p03, started from its main, against one tizda_ok daily turnover
 * document, number 8, with 120 in cash and 30 in giro. brodok loads a document by typing its
 * number and firing focus loss. One test saves a payment, and the other shows that an unknown
 * number is refused and document 8 stays unchanged.
 */
package hr.obradex.ok.ok30p03;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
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

import hr.obradex.util.Fun;

import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos primitaka - GASTRO: the payment of a daily turnover document of tizda_ok entered in Ok30p03 started from its main. */
class Ok30p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, "tizda_ok");
		// The payment columns are not set here, and nepostojeciDokumentOdbija reads them back as
		// datupl null and got 0.0000.
		sql(con, "insert into tizda_ok (poduzece, godina, brodok, veza, redbr, dokument, datdok, prenos, gotovina, ziro) values (?, ?, 8, 81, 1, 'G8-H8', ?, 0, 120, 30)",
				PODUZECE, GODINA, java.sql.Date.valueOf(GODINA + "-04-01"));
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		brisi(con, "tizda_ok");
		con.close();
	}

	/**
	 * The form must already be open; this helper does not start it.
	 */
	static void brodok(Ok30p03 f, int brodok) throws Exception {
		// the window's own focus events settle first, then the user leaves the field
		new Robot().waitForIdle();
		type(f, "w_brodok", brodok);
		// Focus loss is dispatched through edt so the field's listeners run on the event dispatch
		// thread.
		edt(() -> f.w_brodok.dispatchEvent(new FocusEvent(f.w_brodok, FocusEvent.FOCUS_LOST)));
	}

	@Test
	void upisujeUplatuDnevnogPrometa() throws Exception {
		start(() -> Ok30p03.main(SESSION.clone()));
		Ok30p03 f = window(Ok30p03.class);
		brodok(f, 8);
		// the control sum is the document's cash plus giro: 120.00 + 30.00
		assertEquals(150.0, ((Number) f.w_konsum.getValue()).doubleValue());
		type(f, "w_datupl", Fun.Str2Date("02/04/" + GODINA, "dd/MM/yyyy"));
		type(f, "w_got", 120.0);
		// Cash of 120 and giro of 30 add up to the control sum of 150.
		type(f, "w_zir", 30.0);
		press(f, "OK");
		awaitText(f, "poruka", "Podaci promijenjeni");
		// The saved row holds the typed date and amounts, and nar stays 0.
		assertEquals(List.of(GODINA + "-04-02|120.0000|30.0000|0.0000"),
				rows(con, "select datupl, got, zir, nar from tizda_ok where poduzece = ? and brodok = 8", PODUZECE));
	}

	@Test
	void nepostojeciDokumentOdbija() throws Exception {
		start(() -> Ok30p03.main(SESSION.clone()));
		Ok30p03 f = window(Ok30p03.class);
		brodok(f, 9);
		awaitText(f, "poruka", "Dokument ne postoji !");
		press(f, "OK");
		// The message has two spaces between its first two words, and the expected text must match
		// it exactly.
		awaitText(f, "poruka", "Unos  je obavezan !");
		// Document 8 keeps its null date and zero cash after the refusal.
		assertEquals(List.of("null|0.0000"), rows(con, "select datupl, got from tizda_ok where poduzece = ? and brodok = 8", PODUZECE));
	}
}
