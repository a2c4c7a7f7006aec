/*
 * Drives the operator's notes program end to end for company 942. setUp inserts four notes: three
 * for admin, two open and one with status 1, and one open note for another operator. opisi reads
 * the description column of the archive table on the event thread. trazi opens the search from the
 * list, types the text, sets Sve and confirms. The test checks the open list first, then a search
 * without Sve and one with it.
 */
package hr.obradex.notes;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The operator's notes (Notes001_1 from its main, Prikaz arhiva: Notes001_2) list the open notes of
 * the operator; the search (Notes001_3) keeps those whose description holds the text, with "Sve"
 * also the resolved ones, never another operator's.
 */
class NotesTest {

	/**
	 * Every row of this test belongs to company 942, which setUp and tearDown clear as a whole.
	 */
	static final int POD = 942;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tnotes where poduzece = ?", POD);
		String n = "insert into tnotes (poduzece, kor_ime, redbr, datum, opis, status) values (?, ?, ?, current_date, ?, ?)";
		sql(con, n, POD, "admin", 1, "Nazvati dobavljaca", 0);
		sql(con, n, POD, "admin", 2, "Nazvati kupca", 1);
		sql(con, n, POD, "admin", 3, "Platiti racun", 0);
		sql(con, n, POD, "drugi", 4, "Nazvati servis", 0);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tnotes where poduzece = ?", POD);
		con.close();
	}

	static String opisi() throws Exception {
		return MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			// Column 2 holds the description; a '|' after each row lets one string comparison
			// check both the count and the order.
			for (int r = 0; r < Notes001_2.jt.getRowCount(); r++) sb.append(Notes001_2.jt.getValueAt(r, 2)).append('|');
			return sb.toString();
		});
	}

	static String trazi(String text, boolean sve) throws Exception {
		Notes001_2 list = MenuFD.window(Notes001_2.class);
		// The search form is opened by clicking the first trazi1_button found in the list's
		// content pane.
		MenuFD.edt(() -> MenuFD.find(list.getContentPane(), trazi1_button.class, x -> true).doClick());
		Notes001_3 s = MenuFD.window(Notes001_3.class);
		MenuFD.type(s, "w_opis", text);
		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(s, "b_sve")).setSelected(sve));
		MenuFD.press(s.getContentPane(), "OK");
		return opisi();
	}

	@Test
	void theSearchKeepsTheOperatorsNotesHoldingTheText() throws Exception {
		OStart.main(() -> Notes001_1.main(OStart.sesija(POD)));
		MenuFD.press(MenuFD.window(Notes001_1.class).getContentPane(), "Prikaz arhiva");
		// Only admin's open notes show, redbr 3 ahead of redbr 1; note 2 is resolved and note 4
		// belongs to drugi.
		assertEquals("Platiti racun|Nazvati dobavljaca|", opisi());
		// The lowercase "nazvati" still matches; without Sve the resolved note 2 drops out, and
		// drugi's note 4 never appears.
		assertEquals("Nazvati dobavljaca|", trazi("nazvati", false));
		assertEquals("Nazvati dobavljaca|Nazvati kupca|", trazi("nazvati", true));
	}
}
