/*
 * Seeds one outgoing document header and one line for shop 96 and partner 96001 on top of
 * MpvpMenu's seed data. It then runs Mp54p03_9 with arguments spanning every partner and checks
 * that the PDF it writes names that partner. Tear-down removes the lines before their header, then
 * the seed.
 */
package hr.obradex.mpvp.mp54p03;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp54p03_9 with the arguments Mp27p07_2 gives it: partners 0 to 999999 of shop 96. */
class Mp54p03_9Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifpart, datfak, brojfak, sifskla) values (1, 9601, 2026, '2026-02-10', 96001, '2026-02-10', 1, 96)");
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifskla, kolizl, vpcije) values (1, 9601, 2026, 1, 96001, '2026-02-10', 96001, 96, 2, 15)");
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "delete from tizdsta_mp where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tizdgla_mp where poduzece = 1 and sifskla = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void thePartnerRangeListsEveryPartner() throws Exception {
		MenuFD.pdfDir();
		// as Mp27p07_2 passes them: shop 96, partners 0 to 999999, the PDF only written
		String[] par = java.util.Arrays.copyOf(MpvpMenu.sesija(96), 28);
		String[] rest = {"01/02/2026", "28/02/2026", "96", "96", "0", "999999", "0", "9999", "-99999999", "99999999", "", "", "1", "999999", "1", "", "", "", "", "", ""};
		System.arraycopy(rest, 0, par, 7, rest.length);
		Mp54p03_9 myprg = new Mp54p03_9();
		myprg.main(par);
		// sNameOfPdf, set by the run, names the file to read, which is deleted right after
		// reading.
		String text = MenuFD.pdfText(myprg.sNameOfPdf);
		new File(myprg.sNameOfPdf).delete();
		assertTrue(text.contains("96001"), text);
	}
}
