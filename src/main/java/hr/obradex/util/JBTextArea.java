/*
 * A JTextArea whose constructors all lead to the four-argument one. That constructor installs a
 * keymap in which Enter moves focus to the next component and Ctrl+Enter inserts a line break.
 * Every other key falls through to the parent "default" keymap. Both actions are nested
 * TextActions that get their text component from the event.
 */
package hr.obradex.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

@SuppressWarnings("serial")
public class JBTextArea extends JTextArea {
	public JBTextArea() { this(null, null, 0, 0); }
	public JBTextArea(String text) { this(null, text, 0, 0); }
	public JBTextArea(int rows, int columns) { this(null, null, rows, columns); }
	public JBTextArea(String text, int rows, int columns) { this(null, text, rows, columns); }
	public JBTextArea(Document doc) { this(doc, null, 0, 0); }
	public JBTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
		Keymap parent = getKeymap("default");
		// addKeymap with a name puts the keymap in a table shared by all text components, so each
		// new instance replaces the earlier "BlueTAKeymap" with identical bindings.
		Keymap newmap = addKeymap("BlueTAKeymap", parent);
		KeyStroke u;
		Action actionU;
		u = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		actionU = new JTAExit();
		newmap.addActionForKeyStroke(u, actionU);
		u = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK);
		actionU = new JTANewline();
		newmap.addActionForKeyStroke(u, actionU);
		setKeymap(newmap);
	}
	
	/**
	 * ENTER  - izlazak iz widgeta
	 */
	public static class JTAExit extends TextAction {
		public JTAExit() {super("textarea-enter-leave");}
		public void actionPerformed(ActionEvent e) {
			final JTextComponent comp = getTextComponent(e);
			if (comp == null) return;
			// invokeLater moves focus only after the current key event has finished dispatching.
			SwingUtilities.invokeLater(
				new Runnable() {public void run() {comp.transferFocus();}});
		}
	}
	
	/**
	 * CTRL + ENTER  - novi red bez izlaska iz widgeta
	 */
	public static class JTANewline extends TextAction {
		public JTANewline() {super("textarea-CTRL-enter-newline");}
		public void actionPerformed(ActionEvent e) {
			// Because of the cast, this action works only on JTextArea components; the line break
			// is inserted at the caret and any selection is left in place.
			final JTextArea comp = (JTextArea)getTextComponent(e);
			if (comp == null) return;
			SwingUtilities.invokeLater(
				new Runnable() {public void run() {
					comp.insert ("\n", comp.getCaretPosition());
				}});
		}
	}
	
	public static void main (String[] args) {
	}
}
