/*
 * Runs the detailed warehouse movement through the menu for warehouse 91 and checks the printed
 * summary. Setup seeds one article, a supplier, an incoming movement type, one receipt head and
 * item of 6 pieces, a matching stock row and a price row, all keyed by the constants so clean can
 * delete exactly them. clean goes from the price, stock and receipt rows to the type, partner and
 * article they name. The test snapshots the existing PDFs, clicks Obrada and searches the new
 * report's text.
 */
package hr.obradex.mpvp.vp05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Zalihe > Promet skladišta - DETALJNO: Vp05p02 works out each stocked article's movement of the period (Vp05p02_1) and prints the summary (Vp05p02_23). */
class Vp05p02Test {

	/**
	 * PARTNER and ARTIKL share one value but key different tables.
	 */
	static final int SKL = 91, ARTIKL = 91012, PARTNER = 91012, PROMET = 91, PRIMKA = 9112;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP promet artikal', 'kom', ' ')", ARTIKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'VP Promet Dobavljac')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP test ulaz', 1)", PROMET);
		// The receipt date lies in GODINA, the same year as the stock row.
		Date dan = Date.valueOf(GODINA + "-03-15");
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom) values (1, ?, ?, ?, ?, ?, ?)", SKL, GODINA, PRIMKA, dan, PARTNER, PROMET);
		// Six pieces at a price of 12 make the value 72 that the stock row and the report carry.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, jmpvrije, mpcije, vpcije) values (1, ?, ?, ?, ?, 1, ?, ?, 6, 10, 12, 12, 12)",
				SKL, GODINA, dan, PRIMKA, ARTIKL, PARTNER);
		// the warehouse's only (so its last) stocked article
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula) values (1, ?, ?, ?, 6, 72, 6, 72)", ARTIKL, SKL, GODINA);
		// The price row points back at receipt PRIMKA, item 1, of the same day.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, ?, 1, ?, 12)", SKL, ARTIKL, PRIMKA, dan);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ? and bropri = ?", SKL, PRIMKA);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ? and bropri = ?", SKL, PRIMKA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void prometDetaljnoPrintsThePeriodMovement() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zalihe", "Promet skladišta - DETALJNO");
		Set<File> before = pdfs();
		click(window(Vp05p02.class), Fun.Convert("Obrada"));
		String text = report(before);
		assertTrue(text.contains("VP promet artikal"), text);
		// Expects the received 6 pieces and their value 72 on the article's line, with the other
		// quantity and value columns at zero.
		assertTrue(text.contains("0.000 0.000 6.000 0.000 6.00 72.00 0.00 72.00"), text);
	}
}
