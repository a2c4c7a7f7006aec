/*
 * Binds a Tnacisp_Combo to an integer text field and checks both directions: setting the field's
 * value selects the matching entry, and choosing an entry writes a code back to the field. Every
 * change goes through invokeAndWait so it runs on the Swing thread.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Fixed list (family FIX) bound to the payment-method field as Ug10p02_1 builds it.
 */
class Tnacisp_ComboTest {

	@Test
	void codeSelectsItsNameAndChoiceWritesTheCode() throws Exception {
		final JFormattedTextField w_nacinisp = new JFormattedTextField(new DecimalFormat("#0"));
		Tnacisp_Combo c = new Tnacisp_Combo(w_nacinisp, 10);
		// The combo box is taken as the first child component of the panel.
		final JComboBox<?> combo = (JComboBox<?>) c.getComponent(0);

		SwingUtilities.invokeAndWait(() -> w_nacinisp.setValue(Integer.valueOf(4)));
		assertEquals("4 - Isplata gotovinom", combo.getSelectedItem());

		// Selecting index 1 writes the value 1 into the field.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
		assertEquals(1, ((Number) w_nacinisp.getValue()).intValue());

		SwingUtilities.invokeAndWait(() -> w_nacinisp.setValue(Integer.valueOf(9)));
		// Code 9 matches no entry and clears the selection to -1, while the static naziv(9)
		// returns the "NEDEFINIRANO!" text.
		assertEquals(-1, combo.getSelectedIndex());

		assertEquals(Tnacisp_Combo.naziv[2], Tnacisp_Combo.naziv(2));
		assertEquals("9 - NEDEFINIRANO!", Tnacisp_Combo.naziv(9));
	}
}
