/*
 * Builds a temporary torgjed table holding rows of two companies and two levels, then checks that
 * a Torgjed_Combo made for company "1" and level 50 lists only the matching rows, ordered by code.
 * It also checks that the selection and the code field follow each other in both directions. The
 * table is created once before the tests and dropped after them.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Database drop-down (family DBC) bound to an OJ code field as the screens build it, against a
 * temporary torgjed on the shared connection.
 */
class Torgjed_ComboTest {

	@BeforeAll
	static void tables() throws Exception {
		Connection con = IniXml.getConnection();
		try (Statement st = con.createStatement()) {
			st.execute("create temp table torgjed (poduzece int, siforgj int, nazorgj varchar(40), nivoorg int)");
			// Only codes 20 and 7 belong to company 1 at level 50; the level-40 row and the
			// company-2 row are there to prove the filter leaves them out.
			st.execute("insert into torgjed values (1, 20, 'Trgovina Split', 50), (1, 7, 'Skladiste', 50),"
					+ " (1, 9, 'Uprava', 40), (2, 21, 'Drugo poduzece', 50)");
		}
	}

	@AfterAll
	static void dropTables() throws Exception {
		try (Statement st = IniXml.getConnection().createStatement()) {
			// Qualifying the name with pg_temp drops only the temporary table, never a permanent
			// torgjed of the same name.
			st.execute("drop table if exists pg_temp.torgjed");
		}
	}

	@Test
	void listsTheLevelsRowsAndSelectionSetsTheCodeField() throws Exception {
		final JFormattedTextField w_rj = new JFormattedTextField(new DecimalFormat("###0"));
		w_rj.setValue(Integer.valueOf(0));
		// Company "1" and level 50 match the poduzece and nivoorg of the two rows expected below.
		Torgjed_Combo c = new Torgjed_Combo(w_rj, 15, "1", 50);
		final JComboBox<?> combo = (JComboBox<?>) c.getComponent(0);

		assertEquals(2, combo.getItemCount());
		// Each item shows the code padded to four digits, a dash and the name; 7 comes before 20
		// because the list is ordered by code.
		assertEquals("0007 - Skladiste", combo.getItemAt(0).toString());
		assertEquals("0020 - Trgovina Split", combo.getItemAt(1).toString());

		// The selection runs on the event thread through invokeAndWait, so the listener that
		// writes the code has finished before the assertion reads it.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
		assertEquals("20", w_rj.getText().trim());

		SwingUtilities.invokeAndWait(() -> w_rj.setValue(Integer.valueOf(7)));
		// Setting 7 in the code field moves the selection to the item with that code, which is
		// index 0.
		assertEquals(0, combo.getSelectedIndex());
	}
}
