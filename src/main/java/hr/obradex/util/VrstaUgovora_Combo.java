/*
 * Offers a combo with two fixed contract types, where entry i of the display names goes with entry
 * i of the codes. Choosing an entry sets the code field to that code as an Integer. A value change
 * in the code field selects the entry with the same code. Citaj_naziv gives the count that sizes
 * both arrays, and Puni_naziv fills them.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * VrstaUgovora_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class VrstaUgovora_Combo extends JPanel {

	/**
	 * These fields are static, so every instance shares them, and wbrojac is rewritten by each
	 * call to Citaj_naziv.
	 */
	public static String w_prghelp = "VrstaUgovora_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	VrstaUgovora_Combo self;

	JFormattedTextField fld;

	public VrstaUgovora_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {

		// Citaj_naziv must run first because it sets the static wbrojac that sizes sifra.
		String naziv[] = new String[Citaj_naziv(p_poduzece)];
		final String sifra[] = new String[wbrojac];

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		Puni_naziv(naziv, sifra, p_poduzece);

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// p_brojst is the number of rows shown before the list scrolls.
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				// Index -1 means nothing is selected, and then the code field is left alone.
				if (pp1 >= 0) {
					// For example, index 1 gives "2", so the field gets Integer 2.
					w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi vrstu ugovora");
		add(nazivCombo, BorderLayout.CENTER);
		fld = w_sifdok;

		self = this;
		// A value in the field selects the item with the same code; an unknown code clears the
		// selection.
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try { ((JFormattedTextField) tf).commitEdit(); } catch (ParseException e1) { }
				try {
					// Codes are compared as text, so a value of 2 becomes "2" and selects index 1,
					// while "02" matches nothing.
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}

	/**
	 * p_poduzece is not used. The count is always 2.
	 */
	public static int Citaj_naziv(int p_poduzece) {
		int ppp1 = 2;
		wbrojac = ppp1;
		return ppp1;
	}

	/**
	 * Both arrays need at least two slots, or the assignments throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void Puni_naziv(String naziv[], String sifra[], int p_poduzece) {
		int k = 0;
		k = 0; sifra[k] = "1"; naziv[k] = "1 - Ugovor";
		k = 1; sifra[k] = "2"; naziv[k] = "2 - Aneks";
		return;
	}
}
