package hr.obradex.util;

import javax.swing.JPanel;

/**
 * Tvrnap_Combo: only declared by its callers, never constructed.
 */
public class Tvrnap_Combo extends JPanel {
}
