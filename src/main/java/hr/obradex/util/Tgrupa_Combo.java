package hr.obradex.util;

import javax.swing.JPanel;

/**
 * Tgrupa_Combo: only declared by its callers, never constructed.
 */
public class Tgrupa_Combo extends JPanel {
}
