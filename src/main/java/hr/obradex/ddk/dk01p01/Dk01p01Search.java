/*
 * Keeps the table, field and viewport so search() can be rerun on every edit without arguments.
 * Each run rescans from the first row, so the match never depends on the one before.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;

/**
 * The quick search of the donor table: selects the first row, from the top, that has a cell
 * starting with the typed text (case ignored) and scrolls the viewport to it. A text that no row
 * has leaves the selection as it was.
 */
class Dk01p01Search {
	private final JTable table;
	private final JTextField searchField;
	private final JViewport view;

	Dk01p01Search(final JTable table, final JTextField searchField, final JViewport view) {
		this.table = table;
		this.searchField = searchField;
		this.view = view;
	}

	void search() {
		final String text = searchField.getText().trim().toUpperCase();
		if (text.length() == 0) {
			return;
		}
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int col = 0; col < table.getColumnCount(); col++) {
				final Object value = table.getValueAt(row, col);
				if (value != null && value.toString().trim().toUpperCase().startsWith(text)) {
					table.setRowSelectionInterval(row, row);
					// The rectangle of column 0 is taken, so the view moves to the row's left edge
					// even when the match is in a later column.
					final Rectangle cell = table.getCellRect(row, 0, true);
					view.setViewPosition(cell.getLocation());
					return;
				}
			}
		}
	}
}
