/*
 * Offers a fixed list of submitter kinds in a non-editable combo box and keeps it in step with a
 * caller's numeric field. Picking entry i stores code i+1 in the field, and a new field value
 * selects entry value-1. sifra and naziv are parallel arrays of 14 entries, and naziv(int) maps a
 * code to its text.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tpodnos_Combo extends JPanel {
	public String w_prghelp = "Tpodnos_Combo";

	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Entry i of sifra holds the text of i+1. naziv(int) bounds-checks against sifra.length, which
	 * relies on both arrays keeping the same length.
	 */
	public static String[] sifra = {"1", "2", "3", "4", "5","6","7","8","9","10","11","12","13","14"};
	public static String[] naziv = {"Pravna osoba"
						 ,"Fizička osoba obveznik poreza na dohodak ili poreza na dobit"
	                     ,"Poslodavci,diplomatske misije, uredi stranih država ..."
	                     ,"Ostale fizičke osobe"
	                     ,"Ostali poslovni subjekti"
	                     ,"Škola ili ustanova za osiguranike"
	                     ,"HZMO je obveznik podnošenja izv. a nad. minist. obveznik uplate dop "
	                     ,"HZZO je obveznik podnošenja izv. a nad. minist. obveznik uplate dop"
	                     ,"Ostala tijela izuzev HZMO i HZZO"
	                     ,"Platni agent  u njegovo ime i za njegov račun ispl. divid. dioničarima fizičkim osobama"
	                     ,"Poslodavac u stečaju"
	                     ,"Osig. po osnovi rada kod poslodavcas sjedištem ili mjestom poslovanja u drugoj državi čl.EU"
	                     ,"Poslodavac u slučaju kada druga osoba umjesto toga poslodavca isplaćuje plaću "
	                     ,"Poslodavac digitalna radna platforma"
	};

	Tpodnos_Combo self;
	JFormattedTextField fld;
/**
 * constructor
 * @param w_sifdok
 * @param p_brojst
 */
	public Tpodnos_Combo( final JFormattedTextField w_sifdok
						  ,final int p_brojst
						  ,final int p_poduzece )
	{
	    setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
	    nazivCombo.setEditable(false);
	    // p_brojst sets how many rows the open list shows.
	    nazivCombo.setMaximumRowCount(p_brojst);
	    nazivCombo.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
				// A cleared selection (index -1) is not written back to the field.
				if (pp1 >= 0) {
				  w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});
	      nazivCombo.setActionCommand("Izaberi ");
	      add(nazivCombo,"Center");

		  fld = w_sifdok;
		  self = this;
		  // Out-of-range or non-numeric values throw in setSelectedIndex or parseInt and are
		  // ignored. A value of 0 gives index -1, which clears the selection.
		  fld.addPropertyChangeListener("value",
			  next -> {
				  Object tf = next.getSource();
				  try {
					  ((JFormattedTextField)tf).commitEdit();
				  } catch (ParseException pe) {
				  }
				  try {
					  String tv = ((JFormattedTextField)tf).getValue().toString();
						nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
				  } catch (Exception ep2) {
				  }
			  });
	}

/**
 * funkcija vraća naziv tipa šifre
 * @param siftran
 * @return naziv ili poruka da šifra nije definirana
 */
public static String naziv(int siftran)
{
	// Code 3 gives index 2 and the third text. A code of 0 or 15 falls outside, so 15 gives "15 -
	// NEDEFINIRANO!".
	int idx = siftran - 1;

	if (idx >= 0 && idx <= sifra.length - 1) {
		return naziv[idx];
	} else {
		return siftran + " - NEDEFINIRANO!";
	}
}

} // Tpodnos_Combo
