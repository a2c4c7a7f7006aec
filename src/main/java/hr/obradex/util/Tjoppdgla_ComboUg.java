/*
 * Puts a single non-editable DBSN_Combo in a panel, listing rows of tjoppd_gla_ug with each
 * company's name for the given year. The constructor loads IniXml settings into static path
 * fields, opens a connection and builds the combo from a query. getText, setEnabled and
 * setSelectedIndex just pass through to that combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tjoppdgla_ComboUg extends JPanel {
  public static String w_prghelp = "Tjoppdgla_Combo";
  
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  
  public static Connection con;
  public static int wbrojac = 0;
  protected JLabel poruka;
  JFormattedTextField dummy;
  DBSN_Combo jopCombo;
  
  
  public Tjoppdgla_ComboUg(String p_poduzece, String p_godina ) {
    try {
      // A settings load failure is printed and ignored; the options below then fall back to
      // "undef".
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
        
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    con = IniXml.getConnection();

    setLayout(new BorderLayout());
    
    
    try {
      dummy =          new JFormattedTextField();
	        con =            IniXml.getConnection();
	        // The query returns brojoppd plus a padded display line: the four-digit company
	        // number, a name of exactly 25 characters (blank without a matching tpoduzece row for
	        // p_godina), brobrad, brojoppd, oznakajoppd and vrizvn. Rows are ordered by company,
	        // with oznakajoppd and vrizvn descending.
	        jopCombo = new DBSN_Combo(con,
	          dummy,
	          "select"+
"        brojoppd,"+
 "       to_char(t1.poduzece,'0000') || ' ' ||"+
"        substr(coalesce(trim(' ' from t2.naziv),'') || '                              ' , 1, 25) || ' ' ||"+
"        to_char(t1.brobrad,'000000') || ' ' ||"+
"        to_char(t1.brojoppd,'000000') || ' ' ||"+
"        to_char(t1.oznakajoppd,'00000') || ' ' ||"+
"        to_char(t1.vrizvn,'0') " +
" from tjoppd_gla_ug t1 left join tpoduzece t2 on"+
"         t2.poduzece =t1.poduzece and"+
"         t2.godina   = "+ p_godina+
" order by t1.poduzece, t1.oznakajoppd desc, t1.vrizvn desc ",56,"     Poduze\u0107e                   Obr.Pl  Br.jop  Oz.j.  V");
	        // Fixed-width glyphs keep the zero-padded fields aligned in columns.
	        jopCombo.setFont(new Font ("Monospaced", Font.PLAIN, 12));
	
	        jopCombo.setEditable(false);
	        jopCombo.setActionCommand("Izaberi joppd");
	        
	          add(jopCombo, BorderLayout.CENTER);
    }
    catch (Exception e)          {
      System.out.println(e.getMessage());
    }
  }
  
  public String getText() {
	  // Selecting index 0 gives "", not the combo's text.
	  if (jopCombo.getSelectedIndex() == 0)
		  return "";
    	  return jopCombo.getText();
    }

  public void setEnabled(boolean fl) {
    jopCombo.setEnabled(fl);  
  }

  public void setSelectedIndex(int idx) {
    jopCombo.setSelectedIndex(idx);  
  }

  @Override
  protected void finalize() {    
  }

}
