/*
 * Tests the till groups of company 944, with the list opened from Ka07p01.main. Each test starts
 * with two groups, code 1 Pica on port 9100 and code 2 Hrana on port 9101. brisi selects a row,
 * opens the delete dialog, can remove every group from the database before confirming, and returns
 * the dialog's message label.
 */
package hr.obradex.kasatrg.ka07p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The till groups (Ka07p01 from its main) in the test company 944: Štampa prints the company's
 * groups (Ka07p01_5); Brisanje (Ka07p01_3) deletes the selected group and refreshes the list, and a
 * group that is gone meanwhile is reported.
 */
class Ka07p01Test {

	static final int POD = 944;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from k_tgrupa where poduzece = ?", POD);
		// Both groups go in with one insert, so POD is bound twice.
		sql(con, "insert into k_tgrupa (poduzece, sifgr, nazgr, port) values (?, 1, 'Pica', 9100), (?, 2, 'Hrana', 9101)", POD, POD);
		OStart.main(() -> Ka07p01.main(OStart.sesija(POD)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from k_tgrupa where poduzece = ?", POD);
		con.close();
	}

	String brisi(int row, boolean nestala) throws Exception {
		Ka07p01 f = window(Ka07p01.class);
		// The table is looked up by type in the content pane; the predicate accepts any JTable.
		JTable jt = MenuFD.find(f.getContentPane(), JTable.class, x -> true);
		MenuFD.edt(() -> jt.setRowSelectionInterval(row, row));
		MenuFD.press(f.getContentPane(), "Brisanje");
		Ka07p01_3 d = window(Ka07p01_3.class);
		// The rows are deleted after the dialog is open but before OK, so the dialog finds its
		// group gone when it deletes.
		if (nestala) sql(con, "delete from k_tgrupa where poduzece = ?", POD);
		MenuFD.press(d.getContentPane(), "OK");
		return ((JLabel) MenuFD.field(d, "poruka")).getText();
	}

	@Test
	void thePrintListsTheGroups() throws Exception {
		String text = OStart.print(window(Ka07p01.class), "\u0160tampa");
		assertTrue(text.contains("1 Pica 9100") && text.contains("2 Hrana 9101"), text);
	}

	@Test
	void aGroupIsDeletedAndAVanishedOneReported() throws Exception {
		// Only code 1 is left afterwards, so the row at index 1 held group 2.
		assertEquals("Podaci brisani", brisi(1, false));
		assertEquals("1", MenuFD.one(con, "select string_agg(sifgr::text, ',') from k_tgrupa where poduzece = ?", POD));
		MenuFD.closeAll();
		// Reopening the list from main shows it again for the second deletion, this time of a
		// group that has vanished.
		OStart.main(() -> Ka07p01.main(OStart.sesija(POD)));
		assertEquals("Indikator misteriozno nestao !! ", brisi(0, true));
	}
}
