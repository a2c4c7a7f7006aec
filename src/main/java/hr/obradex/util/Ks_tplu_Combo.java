/*
 * Shows a yellow text field with the description of a PLU code held in another formatted field,
 * read from table k_tplu for one company and store. A value listener on the code field looks up
 * the description through GetNaziv whenever the code's value changes. Pressing plain F9 in the
 * description field runs dlg_plu, which lists matching k_tplu rows in ListDialog, writes the
 * chosen code back into the code field and puts its description here. Both queries fetch a
 * connection from IniXml, print any error and return an empty or null result instead of throwing.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Ks_tplu_Combo extends JPanel
{
	String  w_prghelp = "Tplu_Combo";
	
	//--- citaj mapu sa konfiguracijom putanji
  String helpDirectory = "", databaseDirectory="", sNameOfPdf="", acrobatpath="", pdfDirectory="";
		                                  
	Connection        con;

	JLabel  poruka;       // privremeni tekst / poruka
  JFormattedTextField w_nazplu;
  
  
  /**
	 * Constructor
	 */
  public Ks_tplu_Combo(JFormattedTextField sifplu,String poduzece,String siftrg)
  {    
  	//--- citaj mapu sa konfiguracijom putanji
		try
		{
			// Loads the configuration before its options and the connection are read below; a
			// failure is only printed and construction goes on.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		// Each option is read with "N/A" passed as the default value.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

	 	con = IniXml.getConnection();
  	
    this.setLayout(new BorderLayout());        
    // kod promjene plu-a, pronadji naziv
    sifplu.addPropertyChangeListener("value",  new PropertyChangeListener() {
      // Committing first makes getValue reflect text still being edited; a null value makes
      // toString throw inside the try, so the description is left unchanged. The lookup uses the
      // company and store given to the constructor.
      public void propertyChange(PropertyChangeEvent e) {
        // get source with etField
        Object tf = e.getSource();
        // commit the last edit
        try { ((JFormattedTextField)tf).commitEdit(); } catch (ParseException ep) {}
        // get text-value and set it
        try {
        		String tv = ((JFormattedTextField)tf).getValue().toString();
        		w_nazplu.setValue(GetNaziv(poduzece, tv, siftrg));
        } catch (Exception er) {}        
      }
    });

    MaskFormatter f_naziv25 = null;
    // Each '*' in a MaskFormatter mask accepts any character; a bad mask is only printed and
    // leaves the formatter null.
    try { f_naziv25 = new MaskFormatter("***********************************"); } catch(ParseException e) { e.printStackTrace(); }
   
    w_nazplu = new JFormattedTextField(f_naziv25);
    w_nazplu.setToolTipText(Fun.Convert("Ukucaj PLU i pritisni F9"));
    w_nazplu.setColumns(20);
    w_nazplu.addKeyListener(new KeyListener()
    {
	    public void keyPressed(KeyEvent e)
	    {
	        // Only F9 pressed without Alt, Ctrl or Meta acts; up and down arrows, including the
	        // keypad ones, are excluded by isNavigationKey.
	        if (w_nazplu.isEditable() &&
	            !isNavigationKey(e.getKeyCode()) &&
	            isTypeAheadKey(e))
	        {
						switch (e.getKeyCode())   // F9 otvara popis PLU-a
						{
							case KeyEvent.VK_F9:
								w_nazplu.setValue(new String(" "));
								String sifra = dlg_plu(poduzece,w_nazplu, siftrg);
								// A null code means the dialog closed without a choice or the
								// query failed; the code field is then left as it is.
								if (sifra != null)
								{
									sifplu.setValue(sifra);
									w_nazplu.setValue(GetNaziv(poduzece,sifra, siftrg));
								}
								// Consuming the event keeps F9 from reaching other key handling on
								// the field.
								e.consume();	
								break;
						}
	        }
	    }
	
	    public void keyTyped(KeyEvent e) {}

	    public void keyReleased(KeyEvent e) {}


	    boolean isTypeAheadKey(KeyEvent e)
	    {
	      if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown())
	          return true;
	      return false;
	    }

	    protected boolean isNavigationKey(int keyCode)
	    {
	      // up and down keys are used for navigation and aren't type-ahead
	      if ( keyCode == KeyEvent.VK_UP ||
	           keyCode == KeyEvent.VK_DOWN ||
	           keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
	           keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
	         return true;
	      else
	         return false;
	    }
    });
    
    w_nazplu.setBackground(new Color(0xFF, 0xFF, 0xCC)); 
    try
    {
	    this.add(w_nazplu,BorderLayout.CENTER);
    } catch (Exception e)
    {
    	e.printStackTrace();
    	System.out.println(e.getMessage());
    } 
  } // end of Constructor



  
	
// *****************************************************************************************
//    dialog PLU
// *****************************************************************************************
  private String dlg_plu(String poduzece,JFormattedTextField trazi, String trgovina)
  {
    // Rows are gathered in a Vector and copied into lista for the dialog.
    String[]  lista     = new String[0];
    Vector    popak     = new Vector();
    String    selection = null;
    String    selectedName;
    String    srow, sql, sifplu = "", nazplu1;

		try
		{
		 	con = IniXml.getConnection();
		  sql = "";
		  sql = "select plu,          opis     " +
		        "  from k_tplu        " +
		        " where poduzece = ?" +
		        "   and siftrg   = ?" +
		        "   and upper(opis)  " +
		        "  like ?" +
		        " order by plu";
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, poduzece);
		  stmt_read.setString(2, trgovina);
		  // The pattern is the trimmed, uppercased field text wrapped in %, matched against
		  // upper(opis), so the search is a case-insensitive contains; empty text gives %% and
		  // lists every PLU of the company and store.
		  stmt_read.setString(3, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next())
			{
			  sifplu    = Fun.myGetString(rs,"plu");
			  nazplu1    = Fun.myGetString(rs,"opis").trim();
			  // The code is padded and cut to 15 characters and the description to 50, so the
			  // first 15 characters of each row always hold the code, e.g. plu 123 followed by
			  // spaces up to position 15.
			  srow = (sifplu + " " + RFormat.Repeat(" ",15)).substring(0, 15) + " " +
			         (nazplu1 + " " + RFormat.Repeat(" ",50)).substring(0, 50);
			  popak.add(srow);
			}
			stmt_read.close();
			rs.close();
		
			lista = (String[])popak.toArray(lista);
			// The dialog opens with the first row preselected, or an empty string when nothing
			// matched.
			ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540, 300);
			selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
		
			try
			{
			 // Trimming the first 15 characters gives the code back, e.g. 123; a null or too short
			 // selection throws here and selection stays null.
			 selection = selectedName.substring(0, 15).trim();
			} catch (Exception e) {};
		
		    return selection;
		  } catch (Exception sqle)
		  {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }
		
		  return selection;
  }   // end of dlg_plu
  
//	*************************************************************************************
//    MASTER get naziv plu-a
// *************************************************************************************
  private String GetNaziv(String poduzece, String sifplu, String trgovina)
  {  
    String nazplu1 = "", result="";
    String sql;
    
    // A blank code returns an empty description without querying.
    if (sifplu.trim().compareTo("") == 0) return "";
		try
		{		 	
		 	con = IniXml.getConnection();
		  sql = "select        opis     " +
		        "  from k_tplu        " +
		        " where poduzece = ?" +
		        "   and siftrg   = ?" +
		        "   and upper(trim(plu))= ? ";
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, poduzece);
		  stmt_read.setString(2, trgovina);
		  // Both sides are trimmed and uppercased, so input " abc " matches a stored plu "ABC".
		  stmt_read.setString(3, sifplu.toUpperCase().trim());
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next())
		  {
		    nazplu1   = Fun.myGetString(rs,"opis").trim();
		    // A trailing space is added to the description; with no matching row or on error the
		    // result stays empty.
		    result    = nazplu1 + " ";
		  }
		  stmt_read.close();
		  rs.close();
		} catch (Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return result;
  }   // end of GetNaziv

}   // end of class
