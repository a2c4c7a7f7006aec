/*
 * Seeds two settings of terminal 1 for company 934, opens Po19p02 and drives cloning and deletion
 * through its Potvrdi and Brisanje terminala buttons, checking tcheck after each press. terminal()
 * renders one terminal's settings as a single string for the comparisons, and field() reads the
 * form's message label.
 */
package hr.obradex.pos.po19p02;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mijenjanje check-a from its main in the test company 934: the settings of terminal 1 (tcheck,
 * program "terminal1") are cloned into terminal 2, whose settings screen then opens, and deleted.
 */
class Po19p02Test {

	static final int POD = 934;
	/**
	 * Session built once for the class and used by both tests.
	 */
	static final String[] S = OStart.sesija(POD);
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tcheck where poduzece = ?", POD);
		String c = "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (?, 'terminal1', ?, ?, ?, 0, 0)";
		sql(con, c, POD, "NazivUredjaja", "T-100", "Model terminala");
		sql(con, c, POD, "Port", "COM3", "Port pisaca");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tcheck where poduzece = ?", POD);
		// The company's tprg rows are removed as well, so no row of this company remains after a
		// test.
		sql(con, "delete from tprg where poduzece = ?", POD);
		con.close();
	}

	static String terminal(Connection con, int broj) throws Exception {
		// Settings come back as id=sifra, ordered by id and joined by spaces, for example
		// NazivUredjaja=T-100 Port=COM3. A terminal without rows gives an empty string.
		return String.join(" ", rows(con, "select id||'='||sifra from tcheck where poduzece = ? and program = ? order by id", POD, "terminal" + broj));
	}

	@Test
	void kloniranjeCopiesTheTerminalsSettingsAndBrisanjeRemovesThem() throws Exception {
		OStart.main(() -> Po19p02.main(S));
		Po19p02 f = window(Po19p02.class);
		// a clone needs a terminal to copy into
		press(f, "Potvrdi");
		// w_sifra2 was never set, so the target is 0 and nothing is written into terminal 2.
		assertEquals("Ne mogu klonirati u terminal 0", ((JLabel) field(f, "poruka")).getText());
		assertEquals("", terminal(con, 2));

		edt(() -> f.w_sifra2.setValue(2));
		press(f, "Potvrdi");
		assertEquals("NazivUredjaja=T-100 Port=COM3", terminal(con, 2));
		// The source terminal keeps its rows: cloning copies them and does not move them.
		assertEquals("NazivUredjaja=T-100 Port=COM3", terminal(con, 1));
		// the screen moves on to the new terminal and opens its settings
		assertEquals("2", f.w_sifra.getText().trim());
		// Called only to reach the settings screen; the result is not used.
		window(Mp19p02.class);

		press(f, "Brisanje terminala");
		// Deletion takes terminal 2, now shown in w_sifra, and leaves terminal 1 as it was.
		assertEquals("", terminal(con, 2));
		assertEquals("NazivUredjaja=T-100 Port=COM3", terminal(con, 1));
	}

	@Test
	void kloniranjeUTerminalSPostavkamaNeUspijevaIOstajeNaIzvoru() throws Exception {
		// Terminal 2 already has a Port row, and with it the clone fails.
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (?, 'terminal2', 'Port', 'COM9', 'Port pisaca', 0, 0)", POD);
		OStart.main(() -> Po19p02.main(S));
		Po19p02 f = window(Po19p02.class);
		edt(() -> f.w_sifra2.setValue(2));
		press(f, "Potvrdi");
		assertEquals("Kloniranje terminala nije uspjelo", ((JLabel) field(f, "poruka")).getText());
		// After the failure the screen stays on terminal 1. Terminal 2's COM9 row is neither
		// replaced nor joined by terminal 1's settings.
		assertEquals("1", f.w_sifra.getText().trim());
		assertEquals("Port=COM9", terminal(con, 2));
	}

	static Object field(Object o, String name) {
		// MenuFD.field throws checked exceptions, which are rethrown unchecked with the cause
		// kept.
		try {
			return MenuFD.field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
