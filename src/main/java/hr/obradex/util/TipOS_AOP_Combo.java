/*
 * Offers a fixed list of fifteen three-digit codes with labels, held in the parallel arrays sifra
 * and naziv indexed alike. Choosing an item writes the code into the caller's field as a String,
 * keeping its leading zeros. A new value in that field selects the item whose code equals the
 * value's trimmed text.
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
 * TipOS_AOP_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class TipOS_AOP_Combo extends JPanel {

	/**
	 * These fields are static, so every construction overwrites the values seen by all instances.
	 */
	public static String w_prghelp = "TipOS_AOP_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	TipOS_AOP_Combo self;

	JFormattedTextField fld;

	public TipOS_AOP_Combo(final JFormattedTextField w_sifdok, int p_brojst) {

		// Citaj_naziv must run first because it sets the static wbrojac that sizes sifra.
		String naziv[] = new String[Citaj_naziv()];
		final String sifra[] = new String[wbrojac];

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		Puni_naziv(naziv, sifra);

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// p_brojst only limits how many rows the open list shows.
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				if (pp1 >= 0) {
					// The code stays text, so "003" is stored as "003" rather than the number 3.
					w_sifdok.setValue(sifra[pp1]);
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi AOP oznaku");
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
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					// Matching is textual: a String "010" selects index 6, but an Integer 10
					// becomes "10", finds nothing and clears the selection; a null value throws
					// and is caught.
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}

	/**
	 * Must equal the number of entries Puni_naziv writes, since it sizes both arrays.
	 */
	public static int Citaj_naziv() {
		int ppp1 = 15;
		wbrojac = ppp1;
		return ppp1;
	}

	/**
	 * Codes are not consecutive, since 009 is absent, so positions and code numbers differ: index
	 * 6 holds "010". Both arrays need at least fifteen slots.
	 */
	public static void Puni_naziv(String naziv[], String sifra[]) {
		int k = 0;
		k = 0; sifra[k] = "003"; naziv[k] = "003 - Izdaci za razvoj";
		k = 1; sifra[k] = "004"; naziv[k] = "004 - Koncesije, patenti, licencije, robne i uslužne marke, softver i ostala prava";
		k = 2; sifra[k] = "005"; naziv[k] = "005 - Goodwill";
		k = 3; sifra[k] = "006"; naziv[k] = "006 - Predujmovi za nabavu nematerijalne imovine";
		k = 4; sifra[k] = "007"; naziv[k] = "007 - Nematerijalna imovina u pripremi";
		k = 5; sifra[k] = "008"; naziv[k] = "008 - Ostala nematerijalna imovina";
		k = 6; sifra[k] = "010"; naziv[k] = "010 - Zemljište";
		k = 7; sifra[k] = "011"; naziv[k] = "011 - Građevinski objekti";
		k = 8; sifra[k] = "012"; naziv[k] = "012 - Postrojenja i oprema";
		k = 9; sifra[k] = "013"; naziv[k] = "013 - Alati, pogonski inventar i transportna imovina";
		k = 10; sifra[k] = "014"; naziv[k] = "014 - Biološka imovina";
		k = 11; sifra[k] = "015"; naziv[k] = "015 - Predujmovi za materijalnu imovinu";
		k = 12; sifra[k] = "016"; naziv[k] = "016 - Materijalna imovina u pripremi";
		k = 13; sifra[k] = "017"; naziv[k] = "017 - Ostala materijalna imovina";
		k = 14; sifra[k] = "018"; naziv[k] = "018 - Ulaganje u nekretnine";
		return;
	}
}
