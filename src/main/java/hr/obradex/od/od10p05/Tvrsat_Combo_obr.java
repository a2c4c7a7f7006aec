/*
 * Shows, in one formatted text field, the name of the hour type whose code sits in an external
 * field, and lets the user pick such a code from a list with F9. The constructor loads settings
 * and a connection from IniXml and listens to the external field's "value" property, so each
 * change runs GetNaziv, which reads nazsat from tvrsat and puts it into w_nazpart. F9 in w_nazpart
 * runs dlg_part, which lists tradsat rows joined to tvrsat for the company and the work order
 * numbers on the Od10p05_1 form. The chosen code is written back into the external field, which
 * fires the name lookup again. Both queries refresh the shared con field from IniXml before use.
 */
package hr.obradex.od.od10p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LazyClose;
import hr.obradex.util.ListDialog;
import hr.obradex.util.RFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class Tvrsat_Combo_obr  extends javax.swing.JPanel {

    
     // NAZIV PROGRAMA ZA HELP
    String w_prghelp ="Tradniko_Combo";
    String helpDirectory = "";
    String databaseDirectory ="";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory ="";
    Connection con;
    
    
    // BROJAC (RELATIVNI - SAMO ZA JEDAN GRUPNI)
    int wbrojac = 0;
   
    // PORUKA
    javax.swing.JLabel poruka;

    
    int w_sifrad = 0;            // BROJ RADNE NALOGA
    int w_brobrad = 0;         // STAVRI BROJ RADNOG NALOGA
    
    // NAZIV VRSTE SATI
    javax.swing.JFormattedTextField w_nazpart;
   
    
    
    
    /**
     * sifpart is the external code field this panel both watches and writes to, and f1 supplies
     * the work order numbers, whose fields must hold integer text at construction time.
     */
    public Tvrsat_Combo_obr(javax.swing.JFormattedTextField sifpart, int p_brojst,String poduzece,Od10p05_1 f1){
        
       
       // Postavi Ini
        try{
              // A failure while loading settings is only printed, so construction continues and
              // the option lookups below still run.
              IniXml.IniXml();
       }catch(Exception ep) {
           ep.printStackTrace();
       }
       
       wbrojac = p_brojst;
       // parseInt is not guarded here, so a non-numeric w_sifrad or w_brobrad text throws
       // NumberFormatException out of the constructor.
       w_sifrad = Integer.parseInt(f1.w_sifrad.getText());
       w_brobrad = Integer.parseInt(f1.w_brobrad.getText());
       
       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

       con = IniXml.getConnection();
      
       // BorderLayout lets the single field added at the end fill the panel's center.
       setLayout(new java.awt.BorderLayout());
       
        
       // Sifpart - osluskujem promjenu vrijednosti u sifpart UI control-i
          sifpart.addPropertyChangeListener("value",
            new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent e) {
                    Object tf = e.getSource();
                    // Committing first makes getValue reflect the typed text; if the text does not
                    // parse, the last valid value is kept and used.
                    try {((javax.swing.JFormattedTextField ) tf).commitEdit();}
                      catch (java.text.ParseException e2) {}
                    try {
                        // A null value makes toString throw, which the catch below swallows,
                        // leaving the name field as it was; an unknown code instead sets the name
                        // to an empty string.
                        String tv = ((javax.swing.JFormattedTextField ) tf).getValue().toString();
                        // Naziv part 1
                        w_nazpart.setValue(GetNaziv(poduzece,tv));
                    }
                     catch (Exception e2) {}
                    } // propertyChange
            } // new java.beans.PropertyChangeListener
        ); // addPropertyChangeListener

    

       // Deklaracije
        
             
	javax.swing.text.MaskFormatter f_naziv25 = null;
		
           
       // Each '*' in a MaskFormatter accepts any character, so the name field holds 25 characters.
       try {f_naziv25 = new javax.swing.text.MaskFormatter("*************************");}
       catch (java.text.ParseException e) {e.printStackTrace();}
       // Naziv part
       w_nazpart = new javax.swing.JFormattedTextField(f_naziv25);
       w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
       w_nazpart.setColumns(20);
       w_nazpart.setBackground(new	java.awt.Color(255,255,204));
       w_nazpart.addKeyListener(
          new java.awt.event.KeyListener() {
              
              public void keyPressed(java.awt.event.KeyEvent e) {


             // Keys are ignored while the field is read-only, for up/down arrows, and whenever
             // Alt, Ctrl or Meta is held, so Ctrl+F9 does not open the list.
             if (!w_nazpart.isEditable()
                         || isNavigationKey(e.getKeyCode())
                         || ! isTypeAheadKey(e)) {
                         return;
             }

             if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F9) {
                   Integer sifra;
                   sifra = dlg_part(poduzece,w_nazpart,f1);
                   if (sifra != null) {
                      // Setting the value fires the "value" listener registered above, which fills
                      // w_nazpart through GetNaziv; a null result leaves the code unchanged.
                      sifpart.setValue(sifra);
                   }
                   // Consuming the event stops F9 from being processed further by the field.
                   e.consume();
                }
                
                                 }
               public void keyReleased(java.awt.event.KeyEvent e) {}
               public void keyTyped(java.awt.event.KeyEvent e) {}
            // Helperi
            boolean isTypeAheadKey(java.awt.event.KeyEvent e)
              {
                  // True only when no Alt, Ctrl or Meta modifier is held.
                  return (! e.isAltDown() && ! e.isControlDown() && ! e.isMetaDown());
              }

              protected boolean isNavigationKey(int keyCode) {
                  // Covers both the main arrow keys and the keypad arrows named KP_UP and KP_DOWN.
                  return (keyCode == java.awt.event.KeyEvent.VK_UP
                          || keyCode == java.awt.event.KeyEvent.VK_DOWN
                          || keyCode == javax.swing.KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                          || keyCode == javax.swing.KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
              }
        
       }
      );// KeyListener

      // Try - close sve konekcije
       new LazyClose(w_nazpart,con).start();


        try  {
                // The only component the panel holds; getText, setEnabled and requestFocus all
                // delegate to it.
                add(w_nazpart,java.awt.BorderLayout.CENTER);
        }
        catch(Exception e) {
           System.out.println(e.getMessage());
        }
     
    } // Konstruktor

       
    
    
// PART DLG
private	Integer dlg_part(String poduzece,javax.swing.JFormattedTextField	trazi,Od10p05_1 f1) {
		
     // The empty array passed to toArray below lets it return a String[] of the right length
     // rather than an Object[].
     String[] lista = new String[0];
     Vector popak = new Vector();
     Integer selection = null;
                
		try	{
                    
                    
                    // Deklaracije
                    java.text.DecimalFormat f_sifra6 = new java.text.DecimalFormat("000");
                    ResultSet rs;
                    PreparedStatement stmt_read;

                    // CONNECTION REFRESH
                    con = IniXml.getConnection();

                // Joins one company's tradsat rows for one work order with tvrsat to get each hour
                // type's name, limited to the listed sifst values.
                StringBuilder sql = new StringBuilder()

                        .append(" select  t1.sifrad  ,   t1.sifvrsat,   t1.brsat   ,   t2.nazsat ")
                        .append("       from tradsat t1, tvrsat t2 ")
                        .append(" where  t1.poduzece = ? ")
                        .append("   and  t1.brobrad = ? ")
                        .append("   and  t1.sifrad = ? ")
                        .append("   and  t1.poduzece = t2.poduzece ")
                        .append("   and  t1.sifvrsat= t2.sifvrsat ")
                        .append("   and  t2.sifst in (5201,5202,5203,5204,5205,5206,5207,5208,5209,5210,5211 ) ")
                        .append(" order by sifrad");
                    
                    
                    Fun.MyDebug("==xx==>" + sql.toString());
                    
                    // KREIRAJ I IZVRSI SQL
                    stmt_read =  con.prepareStatement(sql.toString());
                    stmt_read.setString(1, poduzece);
                    // Both work order numbers are bound from the form's current text, not from the
                    // integers parsed in the constructor, so later edits on the form are honored.
                    stmt_read.setString(2, f1.w_brobrad.getText());
                    stmt_read.setString(3, f1.w_sifrad.getText());
                    rs = stmt_read.executeQuery();
                    
                    
                    while (rs.next()) {
                       
                        // Each list row is the code zero-padded to at least three digits, a space,
                        // the name padded with 50 spaces and cut to 30 characters, then brsat; for
                        // example, code 7, name "ABC" and brsat 8.0 give "007 ABC", then 27
                        // spaces, then "8.0".
                        long sifpart =  Fun.myGetLong(rs,"sifvrsat");
                        
                       // Spremi red u vector
                        String srow = f_sifra6.format(sifpart) + " " + (Fun.myGetString(rs, "nazsat") + " " + RFormat.Repeat(" ", 50)).substring(0,30)+Fun.myGetDouble(rs,"brsat");

                        // U popak
                        popak.add((Object) srow);

                        
                    } // while
                    
                    
                    // CLOSE
                    stmt_read.close();
                    rs.close();
                    

                     // Vector -> String array
                     lista = (String[]) popak.toArray(lista);
                     
                    // G_LISTDIALOG INICIJALIZIRAJ
                    ListDialog.initialize(trazi,lista,"Odaberi sate","Popis unešenih sati za dani uvjet:",540);
                    
                    // POZOVI DLG
                    String selectedName = ListDialog.showDialog(trazi,(lista.length > 0 ? lista[0] : ""));

                           
                    // (RETURN TYPE) SIFPART
                    try {
                        
                    // The code is read back from the row's first three characters, so "007 ABC…"
                    // yields 7; a null, too short or non-numeric selection throws here, is
                    // swallowed, and null is returned.
                    selection = new Integer(selectedName.substring(0,3).trim());
                    
                    } catch (Exception qe) {}
                    

		}
          catch(Exception sqle)
                                {
                                  // Any database or dialog error is printed, and the method then
                                  // returns whatever selection holds, null unless parsing already
                                  // succeeded.
                                  sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  
                                }
		return selection;

	}
  

        

/**
 * String, String --> String
 *
 * - DAJ NAZ PART
 *
 */

    public String GetNaziv(String poduzece,String sifpart) {

        // Deklaracije
        String nazpart1 = "";
        String nazpart2 = "";
        // An empty result is returned when no row matches or the query fails, which clears the
        // displayed name.
        String result =  "";
                
        
        
        try {
            
            // CONNECTION REFRESH
            con = IniXml.getConnection();
            
            StringBuilder sql = new StringBuilder()

                        .append("select        nazsat ")
                        .append("    from tvrsat where poduzece = ? ")
                        .append("   and sifvrsat = ? ")
                        .append(" order by nazsat");
            

            // KREIRAJ I IZVRSI SQL
            PreparedStatement stmt_read =  con.prepareStatement(sql.toString());
            stmt_read.setString(1, poduzece);
            // The code is bound as a string, just as it arrives from the external field's value.
            stmt_read.setString(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();
            
            // Only the first row is read; with several matches, the ordering makes it the
            // alphabetically first name.
            if (rs.next()) {
                                    
                               
                    // nazpart1
                    nazpart1 = Fun.myGetString(rs,"nazsat").trim();
                                            
                    result = nazpart1;
                    
                 }


            // CLOSE
            stmt_read.close();
            rs.close();
            
            
     }
          catch(Exception sqle)
                                {
                                  sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                }
          
          
    
    return result;
    
    
    }
    
       /**
     * GETTER/SETTER
     */
    public String getText() {
	// Returns the displayed name text, not the code.
	return w_nazpart.getText();
    }
    
    public void setEnabled(boolean fl) {
	// Only the inner field is toggled; the panel's own enabled state is left untouched.
	w_nazpart.setEnabled(fl);
    }

	
	
	protected void finalize() {
	}
	
	
        
        public void requestFocus()  {
             // Deferring through invokeLater lets the focus request run after events already
             // queued, such as the panel being shown.
             javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable() {
                                            public void run() {
                                                w_nazpart.requestFocus();
                                            }
             });

        }  
        
        
}
