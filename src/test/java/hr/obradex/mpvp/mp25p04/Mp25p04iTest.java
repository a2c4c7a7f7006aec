package hr.obradex.mpvp.mp25p04;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p04i from its main: an issue note of another warehouse to shop 96 opens as a receipt (Mp25p04i_6). */
class Mp25p04iTest {

	/** The source warehouse; the receipt names it as its partner, so it is the seed's partner 96001. */
	static final int SKL = MpvpMenu.DOBAVLJAC;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Clears notes left by a run that failed, since the inserts below would otherwise collide.
		clean();
		// issue note 9601 of the warehouse to shop 96, approved (e_racun 1): 3 pieces at 10 plus 25 % tax
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, sifskla, e_racun) values (1, 9601, 2026, '2026-01-15', ?, ?, '1')", MpvpMenu.TRG, SKL);
		// The line uses the same shop and warehouse as the head; wholesale price 10 plus 25 % tax
		// gives the retail price 12.50.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifpart, sifskla, kolizl, vpcije, stopapos) values (1, 9601, 2026, 1, ?, ?, ?, 3, 10, 25)", MpvpMenu.ARTIKL, MpvpMenu.TRG, SKL);
	}

	/** The issue note; what OK books (tprigla_mp, tprista_mp, trgok, tcijene, tzalihe_mp, tbroj) is shop 96's, which MpvpMenu.clean removes. */
	void clean() throws Exception {
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	/** Mp25p04i from its main: issue note 9601 of the warehouse, kind of traffic 96, Ok opens the receipt. */
	Mp25p04i_6 primka() throws Exception {
		String[] s = MpvpMenu.sesija(MpvpMenu.TRG);
		// Session entry 4 is set to 2026, the year of the issue note.
		s[4] = "2026";
		MpStart.main(() -> Mp25p04i.main(s));
		Mp25p04i form = window(Mp25p04i.class);
		type(form, "w_bropriod", 9601);
		type(form, "w_siftrg", SKL);
		// The kind of traffic chosen here is the one the receipt must show by name, "Ulaz 96".
		type(form, "w_sifpromod", MpvpMenu.PROMET);
		type(form, "w_predznak", 0);
		press(form, "Ok");
		return window(Mp25p04i_6.class);
	}

	/** The receipt shows the kind of traffic chosen for it by its name (Mp25p04i_6.ctrl_all). */
	@Test
	void theReceiptShowsItsKindOfTraffic() throws Exception {
		Mp25p04i_6 primka = primka();
		assertEquals("Ulaz 96", ((JFormattedTextField) MenuFD.field(primka, "w_nazprom")).getText().trim());
	}

	/**
	 * OK books the receipt (Mp25p04i_6.update_all): receipt 1 of shop 96 from the warehouse with the note's
	 * line at retail price 12.50 (10 plus 25 % tax), the shop's stock of the article up by 3 from 2, and the
	 * note marked with the receipt's number.
	 */
	@Test
	void okBooksTheReceiptFromTheIssueNote() throws Exception {
		// The shop already holds 2 pieces worth 25, which is 12.50 each, so the booking's increase
		// can be checked.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula) values (1, ?, ?, 2026, 2, 25, 2, 25)", MpvpMenu.ARTIKL, MpvpMenu.TRG);
		press(primka(), "OK");
		// The delivery note number of receipt 1 is the issue note's number 9601, and its partner
		// is the warehouse.
		assertEquals(List.of("1|96001|96|9601"), rows(con, "select bropri, sifpart, sifprom, trim(brdost) from tprigla_mp where poduzece = 1 and siftrg = ? and godpri = 2026", MpvpMenu.TRG));
		assertEquals(List.of("1|1|96001|3.0000|12.5000"), rows(con, "select bropri, brstapri, sifart, kolicina, mpcije from tprista_mp where poduzece = 1 and siftrg = ? and godpri = 2026", MpvpMenu.TRG));
		// 2 + 3 = 5 pieces; 25 + 3 × 12.50 = 62.50.
		assertEquals("5.0000|62.5000", one(con, "select kolzal || '|' || vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = 2026 and sifart = ?", MpvpMenu.TRG, MpvpMenu.ARTIKL));
		// The note's e_racun goes from '1' to "MP-" followed by the new receipt number 1.
		assertEquals("MP-1", one(con, "select e_racun from tizdgla_vp where poduzece = 1 and sifskla = ? and brojizd = 9601 and godizd = 2026", SKL));
	}
}
