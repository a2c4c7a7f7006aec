/*
 * Disposes the given dialog when its listened component loses focus; gaining focus does nothing,
 * so the listener only ever ends the dialog.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

/**
 * Closes the dialog as soon as it loses focus, so clicking anywhere outside it discards it.
 */
class Dk01p01CloseOnFocusLost implements FocusListener {
	private final JDialog dialog;

	Dk01p01CloseOnFocusLost(final JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void focusGained(final FocusEvent e) {
		// no-op
	}

	@Override
	public void focusLost(final FocusEvent e) {
		dialog.dispose();
	}
}
