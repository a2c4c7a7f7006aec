/*
 * Tests the till program group list on the tprg_grupa rows of company 9999. setUp inserts groups
 * 94 and 95 and starts Po11p01 through OStart.main; clean removes the groups both before and after
 * each test. brisi selects a group in the list, opens the delete dialog and returns its message.
 */
package hr.obradex.pos.po11p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The names of the till program groups (Po11p01 from its main, company 9999's groups 94 and 95 of
 * this test): Štampa prints them (Po11p01_5); Brisanje (Po11p01_3) deletes the selected one, and a
 * group gone meanwhile is reported.
 */
class Po11p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 94, 'Test 94'), (9999, 95, 'Test 95')");
		OStart.main(() -> Po11p01.main(OStart.sesija(946)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		sql(con, "delete from tprg_grupa where poduzece = 9999 and nivo in (94, 95)");
	}

	/**
	 * Selects the table row whose first column, trimmed, equals nivo. When nestala is true the
	 * groups are deleted from the database after the dialog opens and before OK, so the dialog
	 * acts on a group already gone.
	 */
	String brisi(String nivo, boolean nestala) throws Exception {
		Po11p01 f = window(Po11p01.class);
		MenuFD.edt(() -> {
			for (int r = 0; r < Po11p01.jt.getRowCount(); r++)
				if (nivo.equals(Po11p01.jt.getValueAt(r, 0).toString().trim())) Po11p01.jt.setRowSelectionInterval(r, r);
		});
		MenuFD.press(f.getContentPane(), "Brisanje");
		Po11p01_3 d = window(Po11p01_3.class);
		if (nestala) clean();
		MenuFD.press(d.getContentPane(), "OK");
		return ((JLabel) MenuFD.field(d, "poruka")).getText();
	}

	@Test
	void thePrintListsTheGroups() throws Exception {
		String text = OStart.print(window(Po11p01.class), "\u0160tampa");
		assertTrue(text.contains("94 Test 94") && text.contains("95 Test 95"), text);
	}

	@Test
	void aGroupIsDeletedAndAVanishedOneReported() throws Exception {
		assertEquals("Podaci brisani", brisi("95", false));
		assertEquals("94", MenuFD.one(con, "select string_agg(nivo::text, ',') from tprg_grupa where poduzece = 9999 and nivo in (94, 95)"));
		// The window is closed and Po11p01 started again, so its list is reloaded with group 94
		// only before the second deletion.
		MenuFD.closeAll();
		OStart.main(() -> Po11p01.main(OStart.sesija(946)));
		assertEquals("Grupamisteriozno nestala!! ", brisi("94", true));
	}
}
