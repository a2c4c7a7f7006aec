package hr.obradex.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The company picker of the PoduzeceY program loads its button icons from the classpath with no
 * null check (ok, help, oko and their _over twins): it only builds when those images ship.
 */
class PoduzeceYTest {

	@Test
	void pickerBuildsWithItsIconsAndListsTheSeededCompany() throws Exception {
		PoduzeceY[] p = new PoduzeceY[1];
		// The picker gets seven empty session values and is built on the event thread.
		SwingUtilities.invokeAndWait(() -> p[0] = new PoduzeceY(new String[] {"", "", "", "", "", "", ""}));
		try {
			List<Component> all = new ArrayList<Component>();
			collect(p[0].getContentPane(), all);
			int icons = 0;
			JTable table = null;
			for (Component c : all) {
				// Only buttons whose icon actually loaded, with a width above 0, are counted.
				if (c instanceof JButton && ((JButton) c).getIcon() != null && ((JButton) c).getIcon().getIconWidth() > 0) icons++;
				if (c instanceof JTable) table = (JTable) c;
			}
			assertTrue(icons >= 3, "buttons with their icons: " + icons);
			boolean seeded = false;
			// If no JTable was found, table is null and this line throws.
			for (int r = 0; r < table.getRowCount(); r++) {
				if ("1".equals(String.valueOf(table.getValueAt(r, 0)).trim())) seeded = true;
			}
			assertTrue(seeded, "company 1 of the seed is listed");
			assertEquals(4, table.getColumnCount());
		} finally {
			// Disposed in finally, so a failed check does not leave the window open for later
			// tests.
			SwingUtilities.invokeAndWait(() -> p[0].dispose());
		}
	}

	/**
	 * Walks the whole component tree depth-first, parents before children.
	 */
	private static void collect(Container c, List<Component> out) {
		for (Component k : c.getComponents()) {
			out.add(k);
			if (k instanceof Container) collect((Container) k, out);
		}
	}
}
