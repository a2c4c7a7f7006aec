package hr.obradex.iu.iu03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Inu_menu > Raspored troškova > Raspored direktnog troška: the checks of Iu03p02_1 before it books a direct cost.
 * (The booking itself is not tested: i_tufainv.opis is an integer column in the schema, while the form writes text.)
 */
class Iu03p02Test {

	static final int SIF = 9871;
	static final int PARTNER = 98710;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi) values (1, ?, ?)", SIF, "Investicija 9871");
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, ?)", SIF, "Izvor 9871");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, ?)", PARTNER, "Partner 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", SIF);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
	}

	private static void trosak(Iu03p02_1 d, String partner, String izvod, double izvor) throws Exception {
		unos(d, partner, izvod, izvor);
		press(d, "OK");
	}

	private static void unos(Iu03p02_1 d, String partner, String izvod, double izvor) throws Exception {
		edt(() -> {
			d.w_sifpart.setText(partner);
			d.w_brizvoda.setText(izvod);
			d.w_sifinv.setText(SIF + "");
			d.w_iznospl.setText("500");
			d.w_datfak.setText("01.02.2026");
			d.w_opis.setText("Trosak 9871");
			d.jt.setValueAt(SIF + "", 0, 0);
			d.jt.setValueAt(izvor, 0, 2);
		});
	}

	@Test
	void aCostNeedsPartnerStatementSplitAndCounter() throws Exception {
		Iu03p02_1 d = InuFD.dodavanje(Fun.Convert("Raspored direktnog tro{ka"), Iu03p02.class, Iu03p02_1.class);
		trosak(d, PARTNER + 1 + "", "5", 500);
		assertEquals(Fun.Convert("Pogrešna  šifra partnera ! "), d.poruka.getText());
		trosak(d, PARTNER + "", "", 500);
		assertEquals("Unos broja izvoda je obavezan!", d.poruka.getText());
		trosak(d, PARTNER + "", "5", 400);
		assertEquals(Fun.Convert("Rasporedite troškove! Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round(100, 2)), d.poruka.getText());
		unos(d, PARTNER + "", "5", 500);
		MenuFD.click(d.getContentPane(), "OK");
		assertEquals("Greska kod dodavanja  !!", MenuFD.dialog().trim());
		assertEquals(Fun.Convert("Brojač za godinu 2026 nije prijavljen. Molimo da u Matičnima prijavite Broj dokumenta 460 za određenu godinu"), d.poruka.getText());
	}
}
