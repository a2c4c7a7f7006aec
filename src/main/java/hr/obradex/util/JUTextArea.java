/*
 * Adds undo and redo of text edits to a text area, bound to CTRL-Z and CTRL-Y while it has focus.
 */
package hr.obradex.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

/**
 * Text area with undo (CTRL-Z) and redo (CTRL-Y) of the edits.
 */
public class JUTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/**
	 * Records every edit of the current document. A document set later through setDocument is not
	 * tracked.
	 */
	private final UndoManager undo = new UndoManager();

	public JUTextArea(int rows, int columns) {
		super(rows, columns);
		getDocument().addUndoableEditListener(undo);
		getActionMap().put("Undo", new AbstractAction("Undo") {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				// The check avoids the exception UndoManager throws when there is nothing left to
				// undo.
				if (undo.canUndo()) {
					undo.undo();
				}
			}
		});
		getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
		getActionMap().put("Redo", new AbstractAction("Redo") {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				// The check avoids the exception UndoManager throws when there is nothing left to
				// redo.
				if (undo.canRedo()) {
					undo.redo();
				}
			}
		});
		getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
	}
}
