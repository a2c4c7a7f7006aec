/*
 * Runs the Ok04p01 posting from its main and checks what it writes to the stock, the purchase book
 * and the daily and yearly journals. setUp and tearDown clear the same seven tables for the test
 * company, so each test sees only the rows it inserts and leaves none behind. Each test inserts
 * voucher items or receipts and starts the program. It then picks the first entry of w_izvor,
 * presses Prihvati and waits for the completion message before reading tables.
 */
package hr.obradex.ok.ok04p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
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

/**
 * Knjiženje: Ok04p01 started from its main carries the receipts (tprimka) into the stock and the
 * book of purchases and posts them with the balanced vouchers of tdnev_ok into the year's journal
 * tgod_ok.
 */
class Ok04p01Test {

	/**
	 * Every table the tests insert into or the posting writes; both setUp and tearDown clear them.
	 */
	static final String[] TABLICE = {"tdnev_ok", "tgod_ok", "tprimka", "tartikli_ok", "tkis", "tzalihe_ok", "tknup"};
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, TABLICE);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		brisi(con, TABLICE);
		con.close();
	}

	@Test
	void knjiziUravnotezeneTemeljnice() throws Exception {
		// Every item has control sum 100 and inobr 0. The sum of a voucher's iznos values
		// therefore alone decides whether it balances and gets posted.
		String stavka = "insert into tdnev_ok (poduzece, godina, veza, redbr, brdok, datknj, datdok, opis, konsum, sifpir, inpr, inobr, iznos)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, 100, 10, 1, 0, ?)";
		java.sql.Date dan = java.sql.Date.valueOf(GODINA + "-05-04");
		// voucher 31: items 60.00 + 40.00 make its control sum 100.00; voucher 32: 90.00 falls short of it
		sql(con, stavka, PODUZECE, GODINA, 31, 1, 7, dan, dan, "Utržak H8", 60);
		sql(con, stavka, PODUZECE, GODINA, 31, 2, 7, dan, dan, "Utržak H8", 40);
		sql(con, stavka, PODUZECE, GODINA, 32, 1, 8, dan, dan, "Nepotpuna H8", 90);
		// a receipt of 24 beers at 1.50
		sql(con, "insert into tkis (poduzece, sifkis, nazkis) values (?, 1, 'Primka H8')", PODUZECE);
		sql(con, "insert into tartikli_ok (poduzece, godina, sifart, nazart, vrsta, tippica, robgru) values (?, ?, 101, 'Pivo H8', 1, 8, 3)", PODUZECE, GODINA);
		sql(con, "insert into tprimka (poduzece, godina, brodok, datdok, veza, sifkis, redbr, sifart, kolicina, cijena, prenos, dokument)"
				+ " values (?, ?, 4, ?, 40, 1, 1, 101, 24, 1.50, 0, 'P4-H8')", PODUZECE, GODINA, dan);
		start(() -> Ok04p01.main(SESSION.clone()));
		Ok04p01 f = window(Ok04p01.class);
		// The first entry of w_izvor is chosen on the event thread before the button is pressed.
		edt(() -> f.w_izvor.setSelectedIndex(0));
		press(f, "Prihvati");
		// The posting keeps running after the press, so the tables are read only after the message
		// appears.
		awaitText(f, "poruka", "Knjiženje završeno");
		// the receipt: its stock row, the book of purchases with the beer column (tippica 8), and its
		// voucher 40 of 24 x 1.50 = 36.00 posted with the rest
		assertEquals(List.of("40|1|101|24.0000|1|3"),
				rows(con, "select veza, redbr, sifart, kolicina, tip, robgru from tzalihe_ok where poduzece = ?", PODUZECE));
		assertEquals(List.of("40|1|36.0000|24.0000"), rows(con, "select veza, oznaka, ukunab, apivo from tknup where poduzece = ?", PODUZECE));
		// The carried receipt's prenos goes from 0 to 3.
		assertEquals(List.of("3"), rows(con, "select prenos from tprimka where poduzece = ?", PODUZECE));
		// beside the voucher's items the posting writes its own AUTOM rows (the issue notes' revenue by
		// way of payment and their tax), here all 0.00
		assertEquals(List.of("31|1|60.0000|Utržak H8", "31|2|40.0000|Utržak H8", "40|1|36.0000|P4-H8AUTOM"),
				rows(con, "select veza, redbr, iznos, opis from tgod_ok where poduzece = ? and godina = ? and opis <> 'AUTOM' order by 1, 2",
						PODUZECE, GODINA));
		// The AUTOM rows must add up to zero.
		assertEquals(List.of("0.0000"), rows(con, "select sum(iznos) from tgod_ok where poduzece = ? and opis = 'AUTOM'", PODUZECE));
		// Balanced voucher 31 and the receipt's voucher 40 get inobr 9. Voucher 32, 10.00 short of
		// its control sum, keeps 0 and is absent from tgod_ok.
		assertEquals(List.of("31|9", "31|9", "32|0", "40|9"),
				rows(con, "select veza, inobr from tdnev_ok where poduzece = ? and godina = ? order by 1, 2", PODUZECE, GODINA));
	}

	@Test
	void placenaPrimkaKnjiziUplatuJednom() throws Exception {
		java.sql.Date dan = java.sql.Date.valueOf(GODINA + "-05-04");
		sql(con, "insert into tkis (poduzece, sifkis, nazkis) values (?, 1, 'Primka H8')", PODUZECE);
		sql(con, "insert into tartikli_ok (poduzece, godina, sifart, nazart, vrsta, tippica, robgru) values (?, ?, 101, 'Pivo H8', 1, 8, 3)", PODUZECE, GODINA);
		// a receipt of 3 beers at 1.25, paid in cash on the same day
		sql(con, "insert into tprimka (poduzece, godina, brodok, datdok, veza, sifkis, redbr, sifart, kolicina, cijena, prenos, dokument, datupl, tipupl)"
				+ " values (?, ?, 5, ?, 50, 1, 1, 101, 3, 1.25, 0, 'P5-H8', ?, 1)", PODUZECE, GODINA, dan, dan);
		start(() -> Ok04p01.main(SESSION.clone()));
		Ok04p01 f = window(Ok04p01.class);
		edt(() -> f.w_izvor.setSelectedIndex(0));
		press(f, "Prihvati");
		awaitText(f, "poruka", "Knjiženje završeno");
		// the payment voucher carries the full 3.75 as its control sum, and the paid receipt moves on
		// so the next run does not post its payment again
		assertEquals(List.of("3.7500|3.7500"),
				rows(con, "select konsum, iznos from tdnev_ok where poduzece = ? and veza = 100050 and sifpir = 9004", PODUZECE));
		// The paid receipt ends with prenos 4, not the 3 of the unpaid receipt in the other test.
		assertEquals(List.of("4"), rows(con, "select prenos from tprimka where poduzece = ?", PODUZECE));
	}
}
