package hr.obradex.util;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * The panel placed right of the contact field of the partner phone book (Mp08p04_1). The tree
 * only builds and places it; it calls no member of it.
 */
public class K_mail extends JPanel {

	private static final long serialVersionUID = 1L;

	JFormattedTextField kontakt;
	int wbrojac;
	int poduzece;

	/**
	 * Only stores the arguments; no component is added, so the panel stays empty.
	 */
	public K_mail(JFormattedTextField kontakt, int p_brojst, int poduzece) {
		this.kontakt = kontakt;
		this.wbrojac = p_brojst;
		this.poduzece = poduzece;
	}
}
