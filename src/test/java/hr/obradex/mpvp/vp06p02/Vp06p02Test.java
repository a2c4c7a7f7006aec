/*
 * Runs the stock rebuild from the menu for warehouse 94 over the whole year GODINA and reads the
 * rebuilt tzalihe_mp rows back. Setup seeds a stock row whose receipt and issue totals (99 and 50)
 * match none of the seeded movements, two receipts and one issue. The second test adds transfers
 * to and from warehouse 95 plus an older receipt of a second article. clean deletes by warehouse,
 * and deletes the transfer items by their article codes.
 */
package hr.obradex.mpvp.vp06p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Sređivanje > Sređivanje zaliha vp: Vp06p02 rebuilds the warehouse stock (tzalihe_mp) from the inventory, the receipts and the issues of the period. */
class Vp06p02Test {

	static final int SKL = 94, ART = 94001, PROMET = 9402;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, ?, 'Sredjivanje 94')", ART);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, azur_zal) values (1, ?, 'Izdatnica 94', 0)", PROMET);
		// Inventory is 2 pieces worth 8. Because kolula 99 and kolizl 50 fit no movement, the
		// result shows that the rebuild replaces these totals instead of adding to them.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolula, vriula, kolizl, vriizl, kolzal, vrizal) values (1, ?, ?, ?, 2, 8, 99, 99, 50, 50, 0, 0)",
				ART, SKL, GODINA);
		// Both receipts carry mpcije 4, so each is worth its quantity × 4.
		String primka = "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, mpcije, formula) values (1, ?, ?, ?, ?, 1, ?, ?, 4, 0)";
		sql(con, primka, SKL, GODINA, Date.valueOf(GODINA + "-03-01"), 960, ART, 3);
		sql(con, primka, SKL, GODINA, Date.valueOf(GODINA + "-04-01"), 961, ART, 5);
		Date izdano = Date.valueOf(GODINA + "-05-01");
		// One issue of 4 pieces at vpcije 4 with no rebate is worth 16.
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifprom, sifskla) values (1, 1, ?, ?, ?, ?)", GODINA, izdano, PROMET, SKL);
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije, rabsta) values (1, 1, ?, 1, ?, ?, ?, 4, 4, 0)",
				GODINA, ART, izdano, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The item of the transfer from warehouse 95 carries sifsklaiz 95, so a delete by SKL
		// alone would miss it.
		sql(con, "delete from tprelsta_vp where poduzece = 1 and sifart in (?, ?)", ART + 1, ART + 2);
		sql(con, "delete from tprelgla_vp where poduzece = 1 and (sifsklau = ? or sifsklaiz = ?)", SKL, SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void sredjivanjeRebuildsTheStockFromItsMovements() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), Fun.Convert("Sre\u0111ivanje"), Fun.Convert("Sre\u0111ivanje zaliha vp"));
		Vp06p02 d = window(Vp06p02.class);
		edt(() -> {
			d.w_datzalod.setText(Fun.FormatDate(Date.valueOf(GODINA + "-01-01")));
			d.w_datzal.setText(Fun.FormatDate(Date.valueOf(GODINA + "-12-31")));
		});
		press(d, "Ok");
		// Receipts 3 + 5 give kolula 8 worth 32 and the issue gives kolizl 4 worth 16. The closing
		// stock is 2 + 8 − 4 = 6, worth 8 + 32 − 16 = 24.
		assertEquals("8.0000|32.0000|4.0000|16.0000|6.0000|24.0000",
				one(con, "select kolula||'|'||vriula||'|'||kolizl||'|'||vriizl||'|'||kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = ? and sifart = ?",
						SKL, GODINA, ART));
	}

	@Test
	void sredjivanjeBooksTransfersOnceAndEachArticlesOwnLastReceipt() throws Exception {
		// ART + 1 comes in from warehouse 95, ART + 2 goes out to it; neither has a stock row yet.
		// ART + 2 also has its own receipt, older than the last receipt of ART.
		Date dan = Date.valueOf(GODINA + "-02-01");
		// Receipt 959 brings 9 pieces of ART + 2, dated earlier than both receipts of ART.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, mpcije, formula) values (1, ?, ?, ?, 959, 1, ?, 9, 1, 0)",
				SKL, GODINA, dan, ART + 2);
		String glava = "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau) values (1, ?, ?, ?, ?, ?)";
		String stavka = "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije) values (1, ?, ?, ?, 1, ?, ?, 2)";
		// Transfer 941 brings 3 pieces of ART + 1 from warehouse 95 into SKL, and transfer 942
		// sends 2 pieces of ART + 2 from SKL to 95.
		sql(con, glava, GODINA, 941, dan, 95, SKL);
		sql(con, stavka, GODINA, 95, 941, ART + 1, 3);
		sql(con, glava, GODINA, 942, dan, SKL, 95);
		sql(con, stavka, GODINA, SKL, 942, ART + 2, 2);
		VpMenu.start(VpMenu.skladiste(SKL), Fun.Convert("Sre\u0111ivanje"), Fun.Convert("Sre\u0111ivanje zaliha vp"));
		Vp06p02 d = window(Vp06p02.class);
		edt(() -> {
			d.w_datzalod.setText(Fun.FormatDate(Date.valueOf(GODINA + "-01-01")));
			d.w_datzal.setText(Fun.FormatDate(Date.valueOf(GODINA + "-12-31")));
		});
		press(d, "Ok");
		// coalesce turns a missing zadulaz into '-', so an article without a receipt of its own is
		// told apart from one that has a date.
		String zaliha = "select kolizl||'|'||kolzal||'|'||coalesce(zadulaz::text, '-') from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = ? and sifart = ?";
		// ART + 1 gets a new stock row holding the 3 transferred pieces and no receipt date, since
		// the transfer is its only movement.
		assertEquals("0.0000|3.0000|-", one(con, zaliha, SKL, GODINA, ART + 1));
		// ART + 2 closes at 9 − 2 = 7 with kolizl still 0, so the outgoing transfer is booked once
		// against the closing stock and not as an issue. Its zadulaz is its own receipt's date
		// rather than ART's later ones.
		assertEquals("0.0000|7.0000|" + dan, one(con, zaliha, SKL, GODINA, ART + 2));
	}
}
