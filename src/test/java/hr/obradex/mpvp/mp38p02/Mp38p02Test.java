/*
 * Drives Mp38p02 from its main through its three print buttons, its CSV export and two commission
 * runs, each checked on captured text. setUp gives the seeded article a goods receipt of 3, a till
 * sale of 1 at 15 and a tzalihe_mp row of stock 2 valued 29, so every printed number traces back
 * to those values. Rows a test adds beyond that are undone in tearDown.
 */
package hr.obradex.mpvp.mp38p02;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp38p02 from its main: the stock of the supplier's articles with what came in and went out
 * (Mp38p02_1), valued at the shop's price (Mp38p02_2, and as CSV Mp38p02_2CSV) or at the stock's
 * own value (Mp38p02_11).
 */
class Mp38p02Test {

	Connection con;
	/**
	 * Target of the CSV export, created per test and deleted in tearDown.
	 */
	File csv;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac) "
				+ "values (1, 96, 2026, '96001', ?, 1, 15, '2026-01-20', 5, 1, 77)", MpvpMenu.ARTIKL);
		// The stored value 29 differs from 2 × 15 = 30, so the print valued by stored value can be
		// told apart from the one valued by price.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, 96, 2026, 2, 29)", MpvpMenu.ARTIKL);
		csv = File.createTempFile("Zal_dob", ".csv");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Article 96002 exists only after komisijaNabcijeTotalsEachSupplierOnItsOwn; in the other
		// tests this delete matches nothing.
		sql(con, "delete from tartikli where poduzece = 1 and sifart = 96002");
		MpvpMenu.clean(con);
		con.close();
		csv.delete();
	}

	@Test
	void stanjeZalihaZaDobavljaca() throws Exception {
		MpStart.main(() -> Mp38p02.main(MpvpMenu.sesija(96)));
		Mp38p02 form = window(Mp38p02.class);
		String text = MpvpMenu.print(() -> press(form, "\u0160tampa"));
		assertTrue(text.contains("DOBAVLJAČ: 96001") && text.contains("Artikl 96"), text);
		// in 3, out 1, stock 2
		assertTrue(text.matches("(?s).*3[.,]000 1[.,]000 2[.,]000.*"), text);
		text = MpvpMenu.print(() -> press(form, "\u0160tampa+vrijednost"));
		// 2 at 15.00
		assertTrue(text.matches("(?s).*15[.,]00 30[.,]00.*") && text.contains("UKUPNO DOBAVLJAČ 96001"), text);
		text = MpvpMenu.print(() -> press(form, "\u0160tampa+vrizal"));
		// This print takes the stock's stored value: 2 with 29.00, not 30.00.
		assertTrue(text.matches("(?s).*2[.,]000 29[.,]00.*"), text);

		// saveAs(csv) comes before the click so that the export targets the temp file read below.
		MpStart.saveAs(csv);
		// Only a visible button labelled CSV qualifies.
		MenuFD.Step csvButton = () -> click(MenuFD.find(form, javax.swing.AbstractButton.class, b -> "CSV".equals(b.getText()) && b.isVisible()));
		csvButton.run();
		assertTrue(MenuFD.dialog().contains("Podaci exportirani"));
		List<String> lines = Files.readAllLines(csv.toPath());
		// One header line and one article line; the article line repeats 3 in, 1 out, 2 left,
		// price 15.00 and value 30.00, with ';' after every field including the last.
		assertEquals(2, lines.size(), lines.toString());
		assertEquals("96001;Dobavljac 96 d.o.o.;96001;Artikl 96;KOM;3.000;1.000;2.000;15.00;30.00;", lines.get(1));
	}

	@Test
	void komisijaTotalsEachSupplierOnItsOwn() throws Exception {
		// a second supplier (the shop's owner partner) with a receipt of the same article
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom) values (1, 96, 2026, 9602, 9602, '2026-01-10', ?, ?)",
				MpvpMenu.VLASNIK, MpvpMenu.PROMET);
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jnabvrije) "
				+ "values (1, 96, 2026, '2026-01-10', 9602, 1, ?, ?, 2, 1, 10)", MpvpMenu.ARTIKL, MpvpMenu.VLASNIK);
		MpStart.main(() -> Mp38p02.main(MpvpMenu.sesija(96)));
		Mp38p02 form = window(Mp38p02.class);
		String text = MpvpMenu.print(() -> {
			// The reply is set before the press so the confirmation gets 'Da', and it sits inside
			// print so the run's output is captured.
			MenuFD.answer("Da");
			press(form, "Obr. Komisije");
		});
		// each supplier: 1 sold at 15.00
		assertTrue(text.matches("(?s).*UKUPNO 15[.,]00.*UKUPNO 15[.,]00.*"), text);
	}

	@Test
	void komisijaNabcijeTotalsEachSupplierOnItsOwn() throws Exception {
		// 1 of the article out at 10.00 from the supplier, 2 of a second article out at 4.00 from the owner partner
		sql(con, "update tzalihe_mp set kolizl = 1 where poduzece = 1 and siftrg = 96 and sifart = ?", MpvpMenu.ARTIKL);
		// Article 96002, received as 3 at 4 from the owner partner, priced at 5, with stock 1
		// after 2 out.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, 96002, '', 'Artikl 96b', 'KOM', 'R', ?)", MpvpMenu.POREZ);
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom) values (1, 96, 2026, 9602, 9602, '2026-01-10', ?, ?)",
				MpvpMenu.VLASNIK, MpvpMenu.PROMET);
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, jnabvrije) "
				+ "values (1, 96, 2026, '2026-01-10', 9602, 1, 96002, ?, 3, 1, 4)", MpvpMenu.VLASNIK);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, sifpart) values (1, 96, 96002, 9602, 1, '2026-01-10', 5, ?)", MpvpMenu.VLASNIK);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, kolizl) values (1, 96002, 96, 2026, 1, 2)");
		MpStart.main(() -> Mp38p02.main(MpvpMenu.sesija(96)));
		Mp38p02 form = window(Mp38p02.class);
		String text = MpvpMenu.print(() -> {
			MenuFD.answer("Da");
			press(form, "Obr.Kom.Nabcije");
		});
		// The owner partner's 2 × 4.00 = 8.00 must be printed before the supplier's 1 × 10.00 =
		// 10.00; each total covers only its own supplier's issues.
		assertTrue(text.matches("(?s).*UKUPNO 8[.,]00.*UKUPNO 10[.,]00.*"), text);
	}
}
