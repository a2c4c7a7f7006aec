/*
 * Shows a fixed list of seven payout options and keeps it in step with a code field supplied by
 * the caller. The static arrays sifra and naziv are parallel, so a list index leads to its code
 * and the reverse. Picking an item writes that code into the field as an Integer. A new value in
 * the field selects the matching item. The static naziv(int) resolves a code to its label without
 * building the panel.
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
 * Tnacisp_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class Tnacisp_Combo extends JPanel {

	public static String w_prghelp = "Tnacisp_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Static, so every construction overwrites the one connection shared by all instances.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	/**
	 * Parallel to naziv: position i holds the code whose label is naziv[i], and both the listeners
	 * and naziv(int) rely on that alignment.
	 */
	public static String[] sifra = { "0", "1", "2", "3", "4", "5", "6" };
	public static String[] naziv = {
		"0 - Nema isplate",
		"1 - Isplata na tekući račun",
		"2 - Isplata na žiro račun",
		"3 - Isplata na štedne knjižice",
		"4 - Isplata gotovinom",
		"5 - Isplata na zaštićeni račun",
		"6 - Isplata na račun u inozemstvu" };

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	Tnacisp_Combo self;

	JFormattedTextField fld;

	/**
	 * w_sifdok is the field the panel reads codes from and writes codes to; p_brojst only caps how
	 * many rows the open list shows.
	 */
	public Tnacisp_Combo(final JFormattedTextField w_sifdok, int p_brojst) {

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				// A cleared selection gives -1, for example when the field holds an unknown code,
				// and then the field is left untouched.
				if (pp1 >= 0) {
					// The code string is parsed back to a number, so index 2 writes Integer 2
					// rather than the text "2".
					w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi način isplate");
		add(nazivCombo, BorderLayout.CENTER);
		fld = w_sifdok;

		self = this;
		// A value in the field selects the item with the same code; an unknown code clears the
		// selection.
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Commits pending typed text first so getValue reflects what is on screen; a parse
				// failure keeps the previous value.
				try { ((JFormattedTextField) tf).commitEdit(); } catch (ParseException e1) { }
				try {
					// A null value throws here and is swallowed by the catch, so the list keeps
					// its current selection.
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}

	/**
	 * Naziv za zadanu sifru; nepoznata sifra daje npr. "9 - NEDEFINIRANO!".
	 */
	public static String naziv(int sif) {
		// The int is turned back into text to search the code array, e.g. 3 becomes "3" and is
		// found at index 3.
		int idx = Arrays.asList(sifra).indexOf(String.valueOf(sif));
		if (idx >= 0) {
			return naziv[idx];
		}
		// Any code outside 0 to 6, such as -1, falls through to this generated label instead of
		// throwing.
		return sif + " - NEDEFINIRANO!";
	}
}
