/*
 * Offers a fixed list of twelve tax indicator names in a combo box bound to a formatted text
 * field, and each pick writes the chosen indicator into that field, joining it to any text already
 * there with "+". The constructor first calls Citaj_naziv, which sets wbrojac, then sizes both
 * arrays and lets Puni_naziv fill them as parallel label and code lists. A listener on the field's
 * value tries to map that value back to a combo position, and any failure there is swallowed.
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

public class InShema_Combo extends JPanel
{
  public String w_prghelp = "InShema_Combo";
  public int wbrojac = 0;
  protected JLabel poruka;
  
  InShema_Combo self = null;
  JFormattedTextField fld = null;
  
  public InShema_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece)
  {
    // Citaj_naziv must run before the next line because it sets wbrojac to 12; with the initial 0
    // the code array would be empty and every lookup would fail.
    String[] naziv = new String[Citaj_naziv()];
    final String[] sifra = new String[wbrojac];
    // Puni_naziv fills every slot from 0 to 11, so this value is replaced by the first label
    // before the combo is built.
    naziv[0] = "" + p_poduzece;
    
    Puni_naziv(naziv, sifra);
    
    setLayout(new BorderLayout());
    
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    // p_brojst sets how many rows the drop-down list shows before it scrolls.
    nazivCombo.setMaximumRowCount(p_brojst);
    
    nazivCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
        // An empty field receives the bare code; otherwise the code is appended after "+", so
        // picking index 5 while the field holds "Ir_ukupno" yields "Ir_ukupno+Ir_Pdv_25".
        if (w_sifdok.getText().trim().compareTo("")==0)
        {
        		w_sifdok.setValue(new String(sifra[pp1]));
        }
        else
        {
        		w_sifdok.setValue(new String(w_sifdok.getText().trim()+"+"+sifra[pp1].trim()));
        	}
       
      }
    });
    
    nazivCombo.setActionCommand("Izaberi ");
    
    add(nazivCombo, BorderLayout.CENTER);
    
    // listener na dokumente
    fld = w_sifdok;
    self = this;
    
    fld.addPropertyChangeListener("value", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        Object tf = e.getSource();
        // Parse errors from the pending edit are ignored so the lookup below still runs on the
        // last committed value.
        try
        {
          ((JFormattedTextField)tf).commitEdit();
        }
        catch (ParseException e1)
        {
        }

        try
        {
          // Any exception here, whether from a null value, text that is not a number, an index
          // outside 0 to 11, or a code that does not parse as an integer, is caught below and
          // leaves the selection as it was.
          String tv = ((JFormattedTextField)tf).getValue().toString();
          int pom = 0;
          pom = Integer.parseInt(tv);
          tv = sifra[pom];
          nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
        }
        catch (Exception e1)
        {
        }
      }
    });
    
  }
  
  
  /**
   * Sets the shared counter to 12 and returns it; this must equal the number of entries Puni_naziv
   * writes.
   */
  public int Citaj_naziv()
  {
	    
	  wbrojac = 12;
	  
    return wbrojac;
  }
  
  /**
   * Writes indices 0 to 11 of both arrays, pairing each code with the label at the same index;
   * arrays shorter than 12 cause ArrayIndexOutOfBoundsException.
   */
  public static void Puni_naziv(String[] naziv, String[] sifra)
  {
    // indikatori
    sifra[0] = "Ir_ukupno".toString();
		sifra[1] = "Ir_Osnovica_25".toString();
		sifra[2] = "Ir_Osnovica_22_23".toString();
		sifra[3] = "Ir_Osnovica_10".toString();
		sifra[4] = "Ir_Osnovica_0".toString();
		sifra[5] = "Ir_Pdv_25".toString();
		sifra[6] = "Ir_Pdv_23".toString();
		sifra[7] = "Ir_Pdv_22".toString();
		sifra[8] = "Ir_Pdv_10".toString();
		sifra[9] = "Ir_neporizvoz".toString();
		sifra[10] = "Ir_neporostalo".toString();
		sifra[11] = "Ir_neoporez".toString();
	 
		naziv[0] = "0  - Ukupno";
		naziv[1] = "1  - Osnovica 25%";
		naziv[2] = "2  - Osnovica_22_23%";
		naziv[3] = "3  - Osnovica 10%";
		naziv[4] = "4  - Osnovica 0%";
		naziv[5] = "5  - Pdv 25%";
		naziv[6] = "6  - Pdv 23%";
		naziv[7] = "7  - Pdv 22%";
		naziv[8] = "8  - Pdv 10%";
		naziv[9] = "9  - Neizvoz";
		naziv[10] = "10 - Neostalo";
		naziv[11] = "11 - Neoporez";
		
  }
}
