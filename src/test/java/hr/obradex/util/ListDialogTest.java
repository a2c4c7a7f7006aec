/*
 * Opens ListDialog twice, each time with a background thread that waits for the dialog to show and
 * then presses a button. showDialog must return the chosen row after "Odaberi" and null after
 * "Odustani". The test needs a display and is skipped when headless.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ListDialogTest {

	private static final String[] LISTA = { "0001 Prvi", "0002 Drugi", "0003 Treci" };

	@Test
	void returnsTheChosenRowOrNullOnCancel() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");

		ListDialog.initialize(null, LISTA, "Odaberi", "Popis:", 540);
		// The helper is started before showDialog, which returns only once the dialog is closed,
		// so the press has to come from another thread.
		pressWhenShown(2, "Odaberi");
		// LISTA[0] is the initially selected row, and the helper selects row 2, so "0003 Treci"
		// comes back.
		assertEquals("0003 Treci", ListDialog.showDialog(null, LISTA[0]));

		ListDialog.initialize(null, LISTA, "Odaberi", "Popis:", 540, 300);
		pressWhenShown(-1, "Odustani");
		assertNull(ListDialog.showDialog(null, LISTA[1]));
	}

	// once the dialog is up: select row (when >= 0) and press the button with that text
	private static void pressWhenShown(final int row, final String button) {
		Thread t = new Thread(() -> {
			try {
				ListDialog d = null;
				// Polls up to 200 times with 50 ms between checks, about 10 seconds in all, for a
				// showing ListDialog.
				for (int i = 0; i < 200 && d == null; i++) {
					Thread.sleep(50);
					for (Window w : Window.getWindows()) {
						if (w instanceof ListDialog && w.isShowing()) {
							d = (ListDialog) w;
						}
					}
				}
				final ListDialog dlg = d;
				// The selection and click run on the Swing thread, and invokeAndWait holds the
				// helper until they are done.
				SwingUtilities.invokeAndWait(() -> {
					if (row >= 0) {
						find(dlg, JList.class, null).setSelectedIndex(row);
					}
					find(dlg, JButton.class, button).doClick();
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread cannot keep the JVM running if it is still waiting when the tests end.
		t.setDaemon(true);
		t.start();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// Searches depth first and returns the first match. When text is given, the child is
			// cast to JButton, so a text is passed only when the type is JButton.
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
				return (T) child;
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
