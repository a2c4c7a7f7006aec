/*
 * Holds the one Dk01p01Search shared with Dk01p01QuickSearch. Because setText on a non-empty field
 * can report a removal and then an insertion, one replacement can run the search twice.
 */
package hr.obradex.ddk.dk01p01;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Reruns the search on every document change, so each keystroke, deletion or attribute change
 * triggers a fresh search with no debounce.
 */
class Dk01p01SearchOnChange implements DocumentListener {
	private final Dk01p01Search search;

	Dk01p01SearchOnChange(final Dk01p01Search search) {
		this.search = search;
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		search.search();
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		search.search();
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		search.search();
	}
}
