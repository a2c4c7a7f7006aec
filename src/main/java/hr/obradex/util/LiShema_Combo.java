/*
 * Offers a non-editable combo box of 15 fixed, numbered labels and writes the internal code behind
 * the chosen label into a caller's formatted field. Puni_naziv fills two parallel arrays, labels
 * and codes, paired by index. Choosing an entry sets the field to that code when it is blank, or
 * joins it to the existing text with a plus sign, so repeated choices build an expression of
 * codes.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//=========================================================================================
public class LiShema_Combo extends JPanel
{
  public String  w_prghelp = "LiShema_Combo"; // naziv programa za F1 help

  public int     wbrojac = 0;
  protected JLabel  poruka;        // privremeni tekst / poruka
  LiShema_Combo self;
  JFormattedTextField fld;

  
  /**
   * Constructor
   */
  
  public LiShema_Combo(final JFormattedTextField w_sifdok, final int p_brojst, final int p_poduzece)
  {
    // Citaj_naziv sets wbrojac to 15 and must run before sifra is sized from wbrojac; with the
    // field's initial 0, sifra would be empty and Puni_naziv would throw.
    String[] naziv = new String[Citaj_naziv()];
    final String[] sifra = new String[wbrojac];
    naziv[0] = ""+p_poduzece;
    Puni_naziv(naziv, sifra);
    this.setLayout(new BorderLayout());

    //----- naziv.CB    ----------------------------------
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    // p_brojst sets how many rows show before the list scrolls.
    nazivCombo.setMaximumRowCount(p_brojst);
    nazivCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
      		// The selected index is the position in both arrays, so index 5 picks Li_Pdv_25; with
      		// the field holding Li_ukupno, choosing entry 1 gives Li_ukupno+Li_Osnovica_25.
      		int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
      		if (w_sifdok.getText().trim().compareTo("") == 0)
      		  w_sifdok.setValue(new String(sifra[pp1]));
      		else 
      			w_sifdok.setValue(new String(w_sifdok.getText().trim() + "+" + sifra[pp1].trim()));
       }
    });
    
    nazivCombo.setActionCommand("Izaberi ");
    
    this.add(nazivCombo,BorderLayout.CENTER);
    fld = w_sifdok;
    self = this;
    
    // postavi trenutno pripadnost
    fld.addPropertyChangeListener("value",  new PropertyChangeListener()
    {
      // Runs whenever the field's value changes, including after a choice above; any parse or
      // index failure is swallowed and the current selection is kept.
      public void propertyChange(PropertyChangeEvent e) {
        // get source with etField
        Object tf = e.getSource();
        // commit the last edit
        try { ((JFormattedTextField)tf).commitEdit(); } catch (ParseException ep) {}
        // get text-value and set it
        try
        {
        		String tv = ((JFormattedTextField)tf).getValue().toString();
        		int pom = 0;
        		pom = Integer.parseInt(tv);
        		tv = sifra[pom];
        		nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
        } catch (Exception er) {}        
      }
    });   
}   // end of Constructor

  /**
   *  vrati broj stavki
   */
  
  public int Citaj_naziv()
  {
    wbrojac = 15;
    return wbrojac;
  }

  /**
	 *  postavi nazive u odgovarajuci polja
	 */
  public static void Puni_naziv(String[] naziv, String[] sifra)
  {
  	sifra[0] = "Li_ukupno";
  	sifra[1] = "Li_Osnovica_25";
  	sifra[2] = "Li_Osnovica_22";
  	sifra[3] = "Li_Osnovica_10";
  	sifra[4] = "Li_Osnovica_0";
  	sifra[5] = "Li_Pdv_25";
  	sifra[6] = "Li_Pdv_22";
  	sifra[7] = "Li_Pdv_10";
  	sifra[8] = "Li_Pdv_NE25";
  	sifra[9] = "Li_Pdv_NE";
  	sifra[10] = "Li_Pdv_NE10";
  	sifra[11] = "Li_neoporez";
  	sifra[12] = "Li_Osnovica_5";
  	sifra[13] = "Li_Pdv_5";
  	sifra[14] = "Li_Pdv_NE5";
  	
    naziv[0] = "0  - Ukupno" ;
    naziv[1] = "1  - Osnovica 25%" ;
    naziv[2] = "2  - Osnovica_22_23%" ;
    naziv[3] = "3  - Osnovica 10-13%" ;
    naziv[4] = "4  - Osnovica 0%" ;
    naziv[5] = "5  - Pdv 25%" ;
    naziv[6] = "6  - Pdv 22_23%" ;
    naziv[7] = "7  - Pdv 10-13%" ;
    naziv[8] = "8  - Pdv NE25" ;
    naziv[9] = "9  - Pdv NE22_23" ;
    naziv[10]= "10 - Pdv NE10-13" ;
    naziv[11]= "11 - neoporez" ;
    naziv[12]= "12 - Osnovica_5" ;
    naziv[13]= "13 - Pdv_5" ;
    naziv[14]= "14 - Pdv_NE5" ;
  }   // end of Puni_naziv
  
}   // end of class
