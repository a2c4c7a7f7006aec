/*
 * Wraps disposing of one dialog in a Swing action, so an action map can close that dialog through
 * whatever key binding points to it.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Action that disposes the dialog, meant to be bound to a key or button so the dialog can be
 * closed without the mouse.
 */
class Dk01p01CloseAction extends AbstractAction {
	private final JDialog dialog;

	Dk01p01CloseAction(final JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
