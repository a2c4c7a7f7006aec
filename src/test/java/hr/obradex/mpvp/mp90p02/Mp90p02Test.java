/*
 * Opens shop 7029 with operator trg7029 through Mp90p02 and checks the rows that opening writes.
 * data() removes anything left for the shop and saves the company-wide document counters (oj 0),
 * so that end() deletes only the counters the run added. otvori() starts the screen, selects the
 * shop option and types the shop, operator and password. ok() presses the OK button, and
 * MpvpMenu.print captures the log printed after it. The second test uses the existing admin
 * operator and checks that its row is unchanged.
 */
package hr.obradex.mpvp.mp90p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.button2.buttonBlue;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp90p02 from its main: opening a shop writes its partner, its organisational unit of level 50, its
 * operator and the document counters of the company and of the shop for the session's year, keeps
 * what is there already, and prints the log of what it did.
 */
class Mp90p02Test {

	static final int TRG = 7029;
	static final String OPERATER = "trg7029";
	Connection con;
	/**
	 * Counters as godina/sifdok strings, taken before the run.
	 */
	List<String> brojeviPrije;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		brojeviPrije = rows(con, "select godina || '/' || sifdok from tbroj where poduzece = 1 and oj = 0");
	}

	/**
	 * Not a JUnit hook: data() calls it before each test and end() after it.
	 */
	void clean() throws Exception {
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", TRG);
		sql(con, "delete from torgjed where poduzece = 1 and nivoorg = 50 and siforgj = ?", TRG);
		sql(con, "delete from tauthor where poduzece = 1 and kor_ime = ?", OPERATER);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", TRG);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		// A counter missing from the saved list was added by the run. Its year and document code
		// are parsed back from the godina/sifdok text.
		for (String b : rows(con, "select godina || '/' || sifdok from tbroj where poduzece = 1 and oj = 0"))
			if (!brojeviPrije.contains(b))
				sql(con, "delete from tbroj where poduzece = 1 and oj = 0 and godina = ? and sifdok = ?", Integer.parseInt(b.split("/")[0]), Integer.parseInt(b.split("/")[1]));
		con.close();
	}

	Mp90p02 otvori(String operater) throws Exception {
		Mp90p02 w = Trg7023.start(Mp90p02.class, () -> Mp90p02.main(ARGS));
		edt(() -> w.b_trgovina.setSelected(true));
		type(w, "w_trg", TRG);
		type(w, "w_kor_ime", operater);
		type(w, "w_pass", "lozinka");
		return w;
	}

	/** Presses the screen's OK (a buttonBlue, whose text is the label inside it). */
	static void ok(Mp90p02 w) throws Exception {
		// The OK text sits on a JLabel inside the buttonBlue, so the button is found through its
		// child label.
		buttonBlue b = find(w, buttonBlue.class, x -> find(x, JLabel.class, l -> "OK".equals(l.getText())) != null);
		edt(b::doClick);
	}

	@Test
	void openingAShopWritesItsPartnerUnitOperatorAndCounters() throws Exception {
		Mp90p02 w = otvori(OPERATER);
		String log = MpvpMenu.print(() -> ok(w));
		assertEquals("Trgovina 7029|I", one(con, "select nazpart1 || '|' || tippart from tpartner where poduzece = 1 and sifpart = ?", TRG));
		assertEquals("Trgovina 7029|1", one(con, "select nazorgj || '|' || vlasnik from torgjed where poduzece = 1 and nivoorg = 50 and siforgj = ?", TRG));
		assertEquals("lozinka|7029|7029", one(con, "select trim(pass) || '|' || skladiste || '|' || trgovina from tauthor where poduzece = 1 and kor_ime = ?", OPERATER));
		int g = Trg7023.GODINA;
		// Counters with year 0 hold for every year, and the rest belong to the session year. The
		// expected list is sorted as strings, which matches order by 1 on the concatenated text.
		assertEquals(List.of("0/502", "0/503", "0/511", "0/590", "0/591", "0/610", "0/115", "0/116", g + "/500", g + "/501", g + "/505", g + "/510", g + "/520", g + "/550",
				g + "/560", g + "/600", g + "/601").stream().sorted().toList(),
				rows(con, "select godina || '/' || sifdok from tbroj where poduzece = 1 and oj = ? and broj = 1 order by 1", TRG));
		assertTrue(log.contains("DODAN partner sa \u0161ifrom 7029") && log.contains("DODAN operater sa \u0161ifrom " + OPERATER), log);
	}

	@Test
	void anOperatorThatIsThereIsKept() throws Exception {
		// Admin's password and shop before OK, compared again afterwards.
		String prije = one(con, "select pass || '|' || trgovina from tauthor where poduzece = 1 and kor_ime = 'admin'");
		Mp90p02 w = otvori("admin");
		String log = MpvpMenu.print(() -> ok(w));
		// the log's font has no \u0107
		assertTrue(log.contains("- operater admin ve postoji - idem dalje"), log);
		assertEquals(prije, one(con, "select pass || '|' || trgovina from tauthor where poduzece = 1 and kor_ime = 'admin'"));
	}
}
