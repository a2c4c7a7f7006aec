package hr.obradex.util;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Text pane whose text is appended in a chosen colour, line by line.
 */
public class ColorPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	/** Appends s at the end in colour c. */
	public void append(Color c, String s) {
		StyleContext sc = StyleContext.getDefaultStyleContext();
		// Each call builds a fresh attribute set that holds only the foreground, so the colour of
		// an earlier append never carries over.
		AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);
		try {
			// Inserting at the current length keeps the text in call order. A failed insert is
			// printed and its text is dropped.
			getDocument().insertString(getDocument().getLength(), s, aset);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
