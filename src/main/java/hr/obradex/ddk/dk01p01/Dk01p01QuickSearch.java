/*
 * Turns typing on a table into a popup search. Attached to the table, the listener builds one
 * undecorated dialog on first use. The dialog holds the shared search field, is seeded with the
 * typed character and is placed below the viewport. A document listener reruns Dk01p01Search on
 * every edit.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Typing a character on the table opens a small undecorated dialog under it with the search field,
 * which starts with that character; every change of the text searches again (Dk01p01SearchOnChange).
 * The dialog closes when it loses focus (Dk01p01CloseOnFocusLost) or on Enter or Escape
 * (Dk01p01CloseAction).
 */
class Dk01p01QuickSearch extends KeyAdapter {
	private final JTable table;
	private final JTextField searchField;
	private final JViewport view;
	private final Dk01p01Search search;
	/**
	 * Created on the first accepted character and reused afterwards, so the focus listener and key
	 * bindings are registered only once.
	 */
	private JDialog dialog;

	Dk01p01QuickSearch(final JTable table, final JTextField searchField, final JViewport view) {
		this.table = table;
		this.searchField = searchField;
		this.view = view;
		this.search = new Dk01p01Search(table, searchField, view);
		searchField.getDocument().addDocumentListener(new Dk01p01SearchOnChange(search));
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		final char c = e.getKeyChar();
		// Backspace, Enter, Escape and other control characters, and Alt or Ctrl chords, open
		// nothing and stay with the table.
		if (Character.isISOControl(c) || e.isAltDown() || e.isControlDown()) {
			return;
		}
		if (dialog == null) {
			dialog = new JDialog(SwingUtilities.getWindowAncestor(table));
			dialog.setUndecorated(true);
			dialog.getContentPane().add(searchField);
			searchField.addFocusListener(new Dk01p01CloseOnFocusLost(dialog));
			searchField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "zatvori");
			searchField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "zatvori");
			searchField.getActionMap().put("zatvori", new Dk01p01CloseAction(dialog));
		}
		// Replacing the text fires the document listener, so the search has already run for the
		// single character before the dialog shows.
		searchField.setText(String.valueOf(c));
		final Point p = view.getLocationOnScreen();
		dialog.setBounds(p.x, p.y + view.getHeight(), 200, searchField.getPreferredSize().height);
		dialog.setVisible(true);
		searchField.requestFocusInWindow();
		// Consuming the event keeps the table's key bindings from also acting on the character.
		e.consume();
	}
}
