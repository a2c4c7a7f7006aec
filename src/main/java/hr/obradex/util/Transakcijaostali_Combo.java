/*
 * Keeps a drop-down of six transaction types in step with a formatted text field holding the
 * numeric code. Choosing an entry writes its code into the field as an Integer. A change of the
 * field's value is trimmed and suffixed per the "trimto" and "suffix" client properties, then
 * selects the entry with that code. The codes start at 0 and equal the combo indexes. The static
 * naziv gives the label for a code.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Transakcijaostali_Combo  extends JPanel {
	public String w_prghelp = "Transakcijaostali_Combo";
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Codes equal the combo indexes, and code 0 is the dash entry, so sifra and naziv must stay
	 * aligned and start at 0.
	 */
	public static String[] sifra = {  "0",   "1",   "2",   "3",   "4",   "5" };
	public static String[] naziv = {
		" 0. --",
		" 1. NABAVA NEKRETNINA",
		" 2. NABAVA OSOBNIH AUTOMOBILA I DRUGIH SREDSTAVA ZA OSOBNI PRIJEVOZ",
		" 3. NABAVA OSTALE DUGOTRAJNE IMOVINE",
		" 4. UKUPNO PRIMLJENE USLUGE OD POREZNIH OBVEZNIKA BEZ SJEDIŠTA U RH (EU+TREĆE ZEMLJE)",
		" 5. PRIMLJENA DOBRA IZ EU U OKVIRU TROSTRANOG POSLA"};

	/**
	 * Lets the anonymous listener below reach this panel's client properties.
	 */
	Transakcijaostali_Combo self;
	JFormattedTextField fld;

	public Transakcijaostali_Combo(final javax.swing.JFormattedTextField w_sifdok, int p_brojst, int p_poduzece)
	{
		setLayout(new BorderLayout());

		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{
			int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
			// Index 4 picks code "4", so the field receives Integer 4.
			w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
			return;
		}
		});
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, BorderLayout.CENTER);

		fld = w_sifdok;
		self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener()
		{
			// This method is called whenever the value in text field changes.
			// We set the selected value in the combo box to match the text field's value.
			public void propertyChange(PropertyChangeEvent e) {

				Object tf = e.getSource();
				// Commits typed text first; text the formatter rejects is ignored, and the last
				// valid value is read instead.
				try
				{
					((JFormattedTextField)tf).commitEdit();
				}
				catch (ParseException ee)
				{
				}

				// Failures such as a null value, non-numeric text or an index past the list are
				// swallowed, leaving the selection unchanged.
				try
				{
					String tv = ((JFormattedTextField)tf).getValue().toString();

					Object suf = self.getClientProperty(new String("suffix"));
					Object trimto = self.getClientProperty(new String("trimto"));

					// With trimto 1, a value of 52 becomes "5" and selects the last entry.
					if (trimto != null)
						if (tv.length() > ((Integer)trimto).intValue())
							tv = tv.substring(0, ((Integer)trimto).intValue() );

					if (suf != null)
						if (suf.toString().length() > 0)
							tv = tv + suf.toString();

					// No offset applies here: value 3 selects index 3, while -1 clears the
					// selection.
					nazivCombo.setSelectedIndex(Integer.parseInt( tv ));
				}
				catch (Exception ee)
				{
				}
			}
		});
	}

	
	public static String naziv(final int siftran)
	{
		int isif;
		isif = siftran;
		// Code 5 returns the last label; 6 or -1 returns a marker text such as "6 -
		// NEDEFINIRANO!".
		if (isif<0 || isif>sifra.length-1)
			return siftran + " - NEDEFINIRANO!";
		else
			return naziv[isif];
	}

	public boolean contains(String sif)
	{
		// Compares code text exactly, so "00" is not found though "0" is.
		return Arrays.asList(sifra).contains(sif);
	}
}
