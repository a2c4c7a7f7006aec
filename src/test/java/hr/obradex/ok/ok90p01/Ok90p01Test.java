/*
 * Drives the two OK opening-state screens from their mains against the database and checks the
 * rows they write. Each test seeds rows for the session's company PODUZECE or for the template
 * company PREDLOZAK, starts a screen with a clone of SESSION, presses OK and waits for the message
 * on the poruka label. It then reads tables back with rows, which joins each row's columns with
 * "|". setUp and tearDown both call ocisti, so every test starts and ends with no rows of either
 * company in TABLICE.
 */
package hr.obradex.ok.ok90p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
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

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The opening state of the OK books: Ok90p01 (from the company's own last year) and Ok90p02 (from a template company). */
class Ok90p01Test {

	/** The template company of Ok90p02. */
	static final int PREDLOZAK = PODUZECE + 1;
	/**
	 * Every table the tests seed or read; ocisti clears each of them for both companies, so a
	 * table newly checked here must be added to this list to be cleared between tests.
	 */
	static final String[] TABLICE = {"tbroj", "tpir", "trobgrup_ok", "tkis", "tpartner", "tpoduzece"};
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Clearing before the test as well as after means leftovers of an interrupted run cannot
		// make the first OK meet existing counters.
		ocisti();
	}

	@AfterEach
	void tearDown() throws Exception {
		// The windows are closed first, so no screen is still open on the rows that are about to
		// be deleted.
		closeAll();
		ocisti();
		con.close();
	}

	void ocisti() throws Exception {
		// After brisi, the loop deletes the template company's rows from the same tables with a
		// where on poduzece.
		brisi(con, TABLICE);
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", PREDLOZAK);
	}

	@Test
	void brojaciIPrijenosIzProsleGodine() throws Exception {
		// Last year's rows (GODINA - 1) are the source: the asserts below expect the same code and
		// name under GODINA.
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir) values (?, ?, 10, 1, 'Prodaja H8')", PODUZECE, GODINA - 1);
		sql(con, "insert into trobgrup_ok (poduzece, godina, sifrogr, nazrogr) values (?, ?, 3, 'Pića H8')", PODUZECE, GODINA - 1);
		start(() -> Ok90p01.main(SESSION.clone()));
		Ok90p01 f = window(Ok90p01.class);
		press(f, "OK");
		awaitText(f, "poruka", "Početno stanje OK uspješno kreirano.");
		// Seven counters for the new year, 801 to 806 and 813; each starts at 1 except 805, which
		// starts at 200000.
		assertEquals(List.of("801|1", "802|1", "803|1", "804|1", "805|200000", "806|1", "813|1"),
				rows(con, "select sifdok, broj from tbroj where poduzece = ? and godina = ? order by 1", PODUZECE, GODINA));
		assertEquals(List.of("10|1|Prodaja H8"), rows(con, "select sifpir, inpr, nazpir from tpir where poduzece = ? and godina = ?", PODUZECE, GODINA));
		assertEquals(List.of("3|Pića H8"), rows(con, "select sifrogr, nazrogr from trobgrup_ok where poduzece = ? and godina = ?", PODUZECE, GODINA));

		// a second run of the same year is refused: the counters stand
		press(f, "OK");
		// The text has two spaces before "godinu", as the screen writes it; the count staying at 7
		// shows the refused run added no counters.
		awaitText(f, "poruka", "Već postoje brojači za " + GODINA + "  godinu!");
		assertEquals("7", rows(con, "select count(*) from tbroj where poduzece = ? and godina = ?", PODUZECE, GODINA).get(0));
	}

	@Test
	void noviObrtnikPreuzimaSifrarnikePredloska() throws Exception {
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, ?, 'Obrt H8', 0)", PODUZECE, GODINA);
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir) values (?, ?, 20, 2, 'Nabava H8')", PREDLOZAK, GODINA - 1);
		sql(con, "insert into tkis (poduzece, sifkis, nazkis) values (?, 4, 'Račun H8')", PREDLOZAK);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 55, 'Dobavljač H8')", PREDLOZAK);
		start(() -> Ok90p02.main(SESSION.clone()));
		Ok90p02 f = window(Ok90p02.class);
		press(f, "OK");
		// Without a template company the screen stops before writing: the tbroj count of PODUZECE
		// stays 0.
		awaitText(f, "poruka", "Unos poduzeća za predložak obavezan");
		assertEquals(List.of("0"), rows(con, "select count(*) from tbroj where poduzece = ?", PODUZECE));

		// w_predl_pod names the company whose code lists are copied to PODUZECE.
		type(f, "w_predl_pod", PREDLOZAK);
		press(f, "OK");
		awaitText(f, "poruka", "Početno stanje OK uspješno kreirano.");
		// The template's tpir row is from GODINA - 1 yet arrives under GODINA for the new trade.
		assertEquals(List.of("20|2|Nabava H8"), rows(con, "select sifpir, inpr, nazpir from tpir where poduzece = ? and godina = ?", PODUZECE, GODINA));
		assertEquals(List.of("4|Račun H8"), rows(con, "select sifkis, nazkis from tkis where poduzece = ?", PODUZECE));
		assertEquals(List.of("55|Dobavljač H8"), rows(con, "select sifpart, nazpart1 from tpartner where poduzece = ?", PODUZECE));
		// the new trade gets the counters 801 to 805 only (Ok90p01 adds 806 and 813)
		assertEquals(List.of("801|1", "802|1", "803|1", "804|1", "805|200000"),
				rows(con, "select sifdok, broj from tbroj where poduzece = ? and godina = ? order by 1", PODUZECE, GODINA));
	}

	@Test
	void partneriPredloskaBezRetkaPoduzeca() throws Exception {
		// no tpoduzece row of the new trade for the year: the partners still go to the trade
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 56, 'Kupac H8')", PREDLOZAK);
		start(() -> Ok90p02.main(SESSION.clone()));
		Ok90p02 f = window(Ok90p02.class);
		type(f, "w_predl_pod", PREDLOZAK);
		press(f, "OK");
		awaitText(f, "poruka", "Početno stanje OK uspješno kreirano.");
		assertEquals(List.of("56|Kupac H8"), rows(con, "select sifpart, nazpart1 from tpartner where poduzece = ?", PODUZECE));
	}
}
