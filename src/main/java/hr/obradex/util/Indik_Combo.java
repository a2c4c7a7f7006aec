/*
 * Lets the user choose one of four contribution indicators, coded 0, 1, 11 and 21, from a combo
 * box and stores the chosen code as an Integer in a formatted text field. Citaj_naziv sets the
 * static wbrojac to 4 before both arrays are sized, and Puni_naziv fills them as parallel code and
 * label lists. A value listener on the field maps the stored code back to a combo position so the
 * field and the combo stay in step.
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

public class Indik_Combo extends JPanel
{
  public static String w_prghelp = "RobAmb_Combo";
  /**
   * Static, so all instances share the count that Citaj_naziv last set.
   */
  public static int wbrojac = 0;
  protected JLabel poruka;
  
  Indik_Combo self = null;
  JFormattedTextField fld = null;
  
  public Indik_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece)
  {
    String[] naziv = new String[Citaj_naziv()];
    final String[] sifra = new String[wbrojac];
    naziv[0] = "" + p_poduzece;
    
    Puni_naziv(naziv, sifra);
    
    setLayout(new BorderLayout());
    
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    nazivCombo.setMaximumRowCount(p_brojst);
    
    nazivCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
        // Converts the code string at the selected index to an Integer, so choosing the third
        // entry, index 2, stores 11.
        w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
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
        try
        {
          ((JFormattedTextField)tf).commitEdit();
        }
        catch (ParseException e1)
        {
        }

        try
        {
          String tv = ((JFormattedTextField)tf).getValue().toString();
          int pom = 0;
          pom = Integer.parseInt(tv);
          // The four codes map to one-based positions, so a stored 21 becomes "4" and selects
          // index 3. Any other number is used as a position directly, so 3 selects index 2, while
          // numbers outside 1 to 4 make setSelectedIndex throw and are ignored by the catch below.
          if (pom == 0) tv = "1";
          if (pom == 1) tv = "2";
          if (pom == 11) tv = "3";
          if (pom == 21) tv = "4";
          nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
        }
        catch (Exception e1)
        {
        }
      }
    });
    
  }
  
  
  public static int Citaj_naziv()
  {
	    
	  wbrojac = 4;
	  
    return wbrojac;
  }
  
  /**
   * Fills indices 0 to 3 of both arrays; the code order here must match the position mapping in
   * the value listener.
   */
  public static void Puni_naziv(String[] naziv, String[] sifra)
  {
    // indikatori
    sifra[0] = "0";
    sifra[1] = "1";
    sifra[2] = "11";
    sifra[3] = "21";
    
    
    naziv[0] = "0  - Ne važeći doprinosi           ";
    naziv[1] = "1  - Svi važeći doprinosi osim MIO ";
    naziv[2] = "11 - Doprinosi MIO I  stup                   ";
    naziv[3] = "21 - Doprinosi MIO II stup                   ";
    
  }
}
