/*
 * Starts the help screens from their own mains and checks them against the thelp table. One test
 * points the help list at a separate help database, one saves a new text twice from the edit form,
 * and one runs the search dialog three times. setUp loads the settings, keeps the real dbUrl and
 * seeds two texts for owner TEST28. tearDown undoes every setting and static value the tests
 * change, so later tests in the same JVM see the defaults.
 */
package hr.obradex.help;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.IniXml;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Help001 from its main with the central help database (help_blue 1): it lists the help texts of
 * the database that the helpDbUrl setting names (here the local one), not of dbUrl's (here one
 * that does not exist). Its search (Traži, Help001_6) keeps the texts whose program or description
 * holds the text, in any case; an empty search shows all again.
 */
class Help001Test {

	Connection con;
	/**
	 * The real database address is saved in setUp, and tearDown puts it back because the first
	 * test replaces it with one that does not exist.
	 */
	String dbUrl;

	@BeforeEach
	void setUp() throws Exception {
		IniXml.IniXml();
		dbUrl = IniXml.opcije.getProperty("dbUrl");
		con = MenuFD.db();
		// Deleting first removes rows left by an aborted run. HELP30 is matched by program because
		// the save test creates it and only its program name is known here.
		sql(con, "delete from thelp where vlasnik = 'TEST28' or program = 'HELP30'");
		sql(con, "insert into thelp (vlasnik, program, redni, opis, pomoc) values ('TEST28', 'HELP28', 1, 'Pomo\u0107 iz sredi\u0161nje baze', 'tekst')");
		sql(con, "insert into thelp (vlasnik, program, redni, opis, pomoc) values ('TEST28', 'HELP29', 1, 'Drugi program', 'tekst')");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		IniXml.opcije.remove("help_blue");
		// sql_where is static, so a filter left by a search would otherwise carry over into the
		// next Help001 list.
		Help001.sql_where = " ";
		IniXml.opcije.setProperty("dbUrl", dbUrl);
		sql(con, "delete from thelp where vlasnik = 'TEST28' or program = 'HELP30'");
		con.close();
	}

	@Test
	void theCentralHelpListsTheTextsOfTheHelpDatabase() throws Exception {
		OStart.main(() -> {
			// The settings are changed inside the callback, just before Help001.main, so they are
			// in place when the list opens.
			IniXml.opcije.setProperty("help_blue", "1");
			IniXml.opcije.setProperty("helpDbUrl", dbUrl);
			// dbUrl now names a database that is not there, so the seeded row can only be listed
			// if the help rows come from the database helpDbUrl names.
			IniXml.opcije.setProperty("dbUrl", "jdbc:postgresql://127.0.0.1:5432/blue_nema_baze");
			Help001.main(OStart.sesija(938));
		});
		String rows = rows();
		// rows() joins the cell values with '|', so this matches the description cell followed by
		// the owner cell.
		assertTrue(rows.contains("Pomo\u0107 iz sredi\u0161nje baze|TEST28|"), rows);
	}

	@Test
	void okTwiceOnANewTextSavesItOnceAndThenChangesIt() throws Exception {
		OStart.main(() -> Help001_1.main(OStart.sesija(938), null));
		Help001_1 f = MenuFD.window(Help001_1.class);
		JFormattedTextField program = (JFormattedTextField) MenuFD.field(f, "w_program");
		JFormattedTextField opis = (JFormattedTextField) MenuFD.field(f, "w_opis");
		MenuFD.edt(() -> {
			program.setText(String.format("%-20s", "HELP30"));
			opis.setText(String.format("%-80s", "Prvi opis"));
		});
		MenuFD.press(f.getContentPane(), "Potvrdi");
		MenuFD.awaitText(f, "poruka", "Podaci dodani");
		MenuFD.edt(() -> opis.setText(String.format("%-80s", "Drugi opis")));
		MenuFD.press(f.getContentPane(), "Potvrdi");
		MenuFD.awaitText(f, "poruka", "Podaci promijenjeni");
		// A one-element list shows that the second Potvrdi changed the row the first one saved,
		// rather than inserting HELP30 again.
		assertEquals("[Drugi opis]", MenuFD.rows(con, "select opis from thelp where program = 'HELP30'").toString());
	}

	/**
	 * Reads every cell of the Help001 table on the event thread and returns one line per row of
	 * '|'-terminated values, so tests can check it for substrings.
	 */
	static String rows() throws Exception {
		JTable t = MenuFD.find(MenuFD.window(Help001.class).getContentPane(), JTable.class, x -> true);
		return MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < t.getRowCount(); r++) {
				for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getValueAt(r, c)).append('|');
				sb.append('\n');
			}
			return sb.toString();
		});
	}

	/**
	 * Opens a new search dialog from the list on each call, enters the text in w_opis, confirms,
	 * and returns the table text read afterwards.
	 */
	String search(String text) throws Exception {
		MenuFD.press(MenuFD.window(Help001.class).getContentPane(), "Tra\u017ei");
		Help001_6 s = MenuFD.window(Help001_6.class);
		MenuFD.type(s, "w_opis", text);
		MenuFD.press(s.getContentPane(), "OK");
		return rows();
	}

	@Test
	void theSearchKeepsTheTextsOfTheProgramOrDescription() throws Exception {
		OStart.main(() -> Help001.main(OStart.sesija(938)));
		String rows = search("sredi\u0161nje");
		// "središnje" occurs only in HELP28's description, so HELP29 must be filtered out.
		assertTrue(rows.contains("HELP28|1|") && !rows.contains("HELP29"), rows);
		// Lower-case "help29" still finds program HELP29, so the search ignores case and also
		// matches the program column.
		rows = search("help29");
		assertTrue(rows.contains("HELP29|1|Drugi program|TEST28|") && !rows.contains("HELP28"), rows);
		// An empty search brings both seeded rows back.
		rows = search("");
		assertTrue(rows.contains("HELP28") && rows.contains("HELP29"), rows);
	}
}
