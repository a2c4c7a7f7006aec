/*
 * Tests Mp25p04, started through its main with a session for shop 96, taking over a receipt that
 * shop 97 booked with shop 96 as its partner. setUp builds that receipt by seeding receipt 9701
 * for shop 96 and moving its header, lines and prices to shop 97 with partner 96. prihvati9701
 * then asks for it, and the tests either confirm the opened Mp25p04_6 or expect the refusal
 * message. Shop 97's rows are removed before and after each test, and partner 97 is removed only
 * if this run inserted it.
 */
package hr.obradex.mpvp.mp25p04;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.awt.Window;
import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p04 from its main: a receipt of shop 97 that names shop 96 as its partner is taken into
 * shop 96 (Mp25p04_6) as a new receipt with its TK line, the shop's price and stock; a receipt to
 * another partner is refused.
 */
class Mp25p04Test {

	Connection con;
	/**
	 * This is true only when setUp inserted partner 97 itself, so tearDown never deletes a partner
	 * that existed before.
	 */
	boolean partner;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// clean runs after seed, so shop 97 starts without rows from an earlier run.
		clean();
		// receipt 9701 of shop 97 to partner 96
		MpvpMenu.primka(con, 9701, "2026-01-15");
		// All three tables are rewritten, so the header, the lines and the prices of 9701 move to
		// shop 97 together.
		for (String t : new String[] {"tprigla_mp", "tprista_mp", "tcijene"})
			sql(con, "update " + t + " set siftrg = 97, sifpart = 96 where poduzece = 1 and siftrg = 96 and bropri = 9701");
		// The insert is skipped when partner 97 already exists, and sql's count of 1 tells whether
		// this run added it.
		partner = sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) select 1, 97, 'Trgovina 97' where not exists (select 1 from tpartner where poduzece = 1 and sifpart = 97)") == 1;
	}

	void clean() throws Exception {
		// Every row of shop 97 in these three tables is removed, not just receipt 9701.
		for (String t : new String[] {"tprigla_mp", "tprista_mp", "tcijene"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = 97");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		// Partner 97 is deleted only when this run added it.
		if (partner) sql(con, "delete from tpartner where poduzece = 1 and sifpart = 97");
		MpvpMenu.clean(con);
		con.close();
	}

	/** Starts Mp25p04 from its main and asks for receipt 9701 of shop 97. */
	Mp25p04 prihvati9701() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p04.main(s));
		Mp25p04 form = window(Mp25p04.class);
		type(form, "w_bropriod", 9701);
		type(form, "w_siftrg", 97);
		// The receipt number, the source shop and sign 0 are all typed before Ok asks for the
		// receipt.
		type(form, "w_predznak", 0);
		press(form, "Ok");
		return form;
	}

	@Test
	void theOtherShopsReceiptIsTaken() throws Exception {
		prihvati9701();
		Mp25p04_6 primka = window(Mp25p04_6.class);
		press(primka, "OK");
		// The taken receipt becomes shop 96's receipt 1 with partner 97 and sifprom 96, and brdost
		// keeps the source number 9701.
		assertEquals("1|97|96|9701", one(con, "select bropri||'|'||sifpart||'|'||sifprom||'|'||trim(brdost) from tprigla_mp where poduzece = 1 and siftrg = 96"));
		assertEquals("96001|3.0000|15.0000|10.0000", one(con, "select sifart||'|'||kolicina||'|'||mpcije||'|'||fakcije from tprista_mp where poduzece = 1 and siftrg = 96"));
		// The receipt also gets a trgok row, redbr 1 for receipt 1.
		assertEquals("1|1|2026-01-15", one(con, "select redbr||'|'||bropri||'|'||datknjiz from trgok where poduzece = 1 and siftrg = 96"));
		assertEquals("15.0000", one(con, "select cijena1 from tcijene where poduzece = 1 and siftrg = 96"));
		// Three pieces at retail price 15 give a stock value of 3 × 15 = 45.
		assertEquals("3.0000|45.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = 96"));
	}

	@Test
	void aReceiptToAnotherPartnerIsRefused() throws Exception {
		// Partner 95 is not shop 96, so the same request must now be refused.
		sql(con, "update tprigla_mp set sifpart = 95 where poduzece = 1 and siftrg = 97 and bropri = 9701");
		Mp25p04 form = prihvati9701();
		assertTrue(((JLabel) MenuFD.field(form, "poruka")).getText().contains("Ovo nije tvoja primka"));
		// No receipt dialog may be showing after the refusal.
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof Mp25p04_6 && w.isShowing()));
		// Shop 96 must be left without any receipt.
		assertEquals("0", one(con, "select count(*) from tprigla_mp where poduzece = 1 and siftrg = 96"));
	}
}
