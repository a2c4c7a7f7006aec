/*
 * Builds temporary tpartner and tchk tables and exercises Tpartner_Combo in two directions: the
 * name field follows the code field, and F9 in the name field opens a list dialog whose choice
 * writes the code back. pressF9 drives that dialog from the test thread: it posts the key to the
 * event thread, polls for the dialog, reads the list, selects a row and clicks the default button.
 * Tregziv_SearchTest reuses pressF9 and find. A tchk row that one test inserts is deleted in a
 * finally block, so later tests see the default matching again.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * F9 lookup panel (family F9P) through the partner code field as the screens build it
 * (DecimalFormat "#####0"), against temporary tables on the shared connection.
 */
class Tpartner_ComboTest {

	/**
	 * Kept from setup so that a test can change tchk on the same connection the combo reads.
	 */
	static Connection con;

	@BeforeAll
	static void tables() throws Exception {
		con = IniXml.getConnection();
		try (Statement st = con.createStatement()) {
			st.execute("create temp table tpartner (poduzece int, sifpart int, nazpart1 varchar(60), nazpart2 varchar(60),"
					+ " zirorac varchar(40), tippart varchar(2))");
			st.execute("create temp table tchk (poduzece int, program varchar(20), redni int, status int)");
			// Company 1 has codes 42, 43 and 44; code 45 belongs to company 2, so lookups under
			// company "1" must not find it.
			st.execute("insert into tpartner values (1, 42, 'ACME', 'd.o.o.', 'HR01', '01'), (1, 43, 'BETA ACME', '', 'HR02', '01'),"
					+ " (1, 44, 'GAMA', '', '', '01'), (2, 45, 'ACME SPLIT', '', '', '01')");
		}
	}

	/**
	 * A code field shaped like the screens' field, starting at 0.
	 */
	static JFormattedTextField sifpart() {
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("#####0"));
		f.setValue(Integer.valueOf(0));
		return f;
	}

	static String naziv(Tpartner_Combo c) {
		// The combo's first child is its name field.
		return ((JFormattedTextField) c.getComponent(0)).getText().trim();
	}

	@AfterAll
	static void dropTables() throws Exception {
		try (Statement st = IniXml.getConnection().createStatement()) {
			st.execute("drop table if exists pg_temp.tpartner");
			st.execute("drop table if exists pg_temp.tchk");
		}
	}

	@Test
	void codeFillsNameAndUnknownCodeLeavesItEmpty() {
		JFormattedTextField w_sifpart = sifpart();
		Tpartner_Combo c = new Tpartner_Combo(w_sifpart, 15, "1");
		w_sifpart.setValue(Integer.valueOf(42));
		// The name joins nazpart1 and nazpart2 with a space, as in "ACME" plus "d.o.o.".
		assertEquals("ACME d.o.o.", naziv(c));
		assertEquals("ACME d.o.o.", c.GetNaziv("1", "42"));
		w_sifpart.setValue(Integer.valueOf(45));
		// 45 exists only for company 2, so the name is cleared rather than kept from 42.
		assertEquals("", naziv(c));
	}

	@Test
	void f9OffersMatchingPartnersAndTheChoiceLandsInTheCodeField() throws Exception {
		JFormattedTextField w_sifpart = sifpart();
		Tpartner_Combo c = new Tpartner_Combo(w_sifpart, 15, "1");
		JFormattedTextField naz = (JFormattedTextField) c.getComponent(0);

		// The lower-case "acm" finds ACME and BETA ACME, so matching ignores case and, by default,
		// looks anywhere in the name; GAMA and the company-2 row are left out. Row 1 is picked, so
		// code 43 must land in the field.
		String[] rows = pressF9(naz, "acm", 1);
		assertArrayEquals(new String[] { "000042", "000043" }, rows);
		assertEquals(43, ((Number) w_sifpart.getValue()).intValue());
		assertEquals("BETA ACME", naziv(c));

		// tchk "Tpartner_Combo",1 other than 0 matches the typed text only at the start of the name
		try (Statement st = con.createStatement()) {
			st.execute("insert into tchk values (1, 'Tpartner_Combo', 1, 1)");
		}
		try {
			// With the check set, "ACM" matches only at the start of the name, so BETA ACME drops
			// out and only 42 is offered.
			assertArrayEquals(new String[] { "000042" }, pressF9(naz, "ACM", 0));
		} finally {
			try (Statement st = con.createStatement()) {
				// Removing the row restores the default matching even when the assertion above
				// fails.
				st.execute("delete from tchk");
			}
		}
	}

	/**
	 * Types text into the name field, presses F9, picks row pick in the list dialog and returns
	 * the codes (first six characters) of the rows offered.
	 */
	static String[] pressF9(final JFormattedTextField naz, final String text, int pick) throws Exception {
		// The text is set and waited for before F9, so the key handler reads it.
		SwingUtilities.invokeAndWait(() -> naz.setText(text));
		// Posted without waiting: invokeAndWait would not return until the handler finishes, and
		// the test thread must stay free to find and close the dialog that the handler opens.
		SwingUtilities.invokeLater(() -> {
			// The key listeners are called directly with a made-up KEY_PRESSED event, so the field
			// does not need focus.
			KeyEvent f9 = new KeyEvent(naz, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : naz.getKeyListeners()) {
				l.keyPressed(f9);
			}
		});
		JDialog d = null;
		// Polls up to 200 times at 50 ms each, about 10 seconds in all, for a showing JDialog; if
		// several are showing, the last one found is kept.
		for (int i = 0; i < 200 && d == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					d = (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		assertNotNull(d, "list dialog did not open");
		final JList<?> list = find(d, JList.class);
		ListModel<?> m = list.getModel();
		String[] codes = new String[m.getSize()];
		for (int i = 0; i < codes.length; i++) {
			// The first six characters are the zero-padded code, for example "000042" for partner
			// 42.
			codes[i] = m.getElementAt(i).toString().substring(0, 6);
		}
		final JDialog dialog = d;
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(pick);
			// Selecting and clicking the default button on the event thread confirms the choice
			// the way Enter or OK would.
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// Waits up to about 4 seconds (200 × 20 ms) for the dialog to close.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(20);
		}
		// An empty task runs only after the events queued before it, such as the update of the
		// code field after the dialog closes, so the caller's assertions see that update.
		SwingUtilities.invokeAndWait(() -> { });
		return codes;
	}

	/**
	 * Searches depth first and returns the first component of type k, or null when there is none.
	 */
	static <T> T find(Container c, Class<T> k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) {
				return k.cast(x);
			}
			if (x instanceof Container) {
				T t = find((Container) x, k);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
