/*
 * Seeds article 94001 with an old price of 3 and two receipts in warehouse 94, dated 1 March at
 * price 4 and 1 April at price 5. The test runs the price correction for that article up to the
 * end of the year and expects tcijene to take the later receipt. clean() deletes receipt items,
 * receipt headers, prices, the transaction type and the article, in that order.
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

/** Vp_menu > Sređivanje > Sređivanje cijena vp: Vp06p02_1 → Sredi artikal (Vp06p02_24) sets the article's price (tcijene) from its latest receipt. */
class Vp06p02_1Test {

	static final int SKL = 94, ART = 94001, PROMET = 9402;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, ?, 'Cijena 94')", ART);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (1, ?, 'Primka 94', 0)", PROMET);
		// The January price of 3 is what the correction has to replace.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, 1, 1, ?, 3, 3)", SKL, ART, Date.valueOf(GODINA + "-01-02"));
		// With i = 0 the receipt is 960 on 1 March at price 4; with i = 1 it is 961 on 1 April at
		// price 5.
		for (int i = 0; i < 2; i++) {
			Date dan = Date.valueOf(GODINA + (i == 0 ? "-03-01" : "-04-01"));
			sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifprom) values (1, ?, ?, ?, ?, ?)", SKL, GODINA, 960 + i, dan, PROMET);
			sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, mpcije, vpcije, formula) values (1, ?, ?, ?, ?, 1, ?, 2, ?, ?, 0)",
					SKL, GODINA, dan, 960 + i, ART, 4 + i, 4 + i);
		}
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void sredjivanjeCijenaTakesTheLatestReceipt() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), Fun.Convert("Sre\u0111ivanje"), Fun.Convert("Sre\u0111ivanje cijena vp"));
		Vp06p02_1 d = window(Vp06p02_1.class);
		edt(() -> {
			d.w_sifart.setText(String.valueOf(ART));
			// A date of 31/12 covers both receipts, so the later one, 961, should win.
			d.w_datum.setText("31/12/" + GODINA);
		});
		press(d, "Sredi artikal");
		assertEquals(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "), d.poruka.getText());
		assertEquals("961|1|5.0000|5.0000|" + GODINA + "-04-01",
				one(con, "select bropri||'|'||brstapri||'|'||cijena1||'|'||cijena2||'|'||datpri from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ART));
	}
}
