package hr.obradex.iu.iu01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Investicije-Ugovori > Investicije s ugovorima: Iu01p01_1 adds an investment (i_tinvest). */
class Iu01p01Test {

	static final int SIF = 9871;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, ?, ?)", SIF, "Plan 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan = ?", SIF);
	}

	private static void add(Iu01p01_1 d, String sif, String plan, String vlasnik) throws Exception {
		edt(() -> {
			d.w_sifrai.setText(sif);
			d.w_nazivi.setText("Investicija 9871");
			d.w_sifpla.setText(plan);
			d.w_datpiv.setText("01.02.2026");
			d.w_iznosk.setText("1000");
			d.w_iznosd.setText("0");
			d.w_vlasnik.setText(vlasnik);
			d.w_sifval.setText("0");
			d.w_konto.setText("");
		});
		press(d, "OK");
	}

	@Test
	void addsAnInvestmentAndRefusesWrongInput() throws Exception {
		Iu01p01_1 d = InuFD.dodavanje("Investicije s ugovorima", Iu01p01.class, Iu01p01_1.class);
		add(d, "", SIF + "", SIF + "");
		assertEquals("Unos šifre investicije obavezan", d.poruka.getText());
		add(d, SIF + "", SIF + 1 + "", SIF + "");
		assertEquals("Vrsta plana ne postoji !!", d.poruka.getText());
		add(d, SIF + "", SIF + "", SIF + 1 + "");
		assertEquals("Vlasnik investicije ne postoji !!", d.poruka.getText());
		assertNull(one(con, "select nazivi from i_tinvest where poduzece = 1 and sifrai = ?", SIF));
		add(d, SIF + "", SIF + "", SIF + "");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Investicija 9871|9871|2026-02-01|1000.0000|9871|00000000",
				one(con, "select trim(nazivi)||'|'||sifpla||'|'||datpiv||'|'||iznosk||'|'||vlainv||'|'||konto from i_tinvest where poduzece = 1 and sifrai = ?", SIF));
	}
}
