/*
 * Provides a three-column text field for a currency short code that can fill a separate name field
 * and offers a picker over tvalute. The company is passed as an Object and resolved on each query:
 * a JFormattedTextField is read through its text, anything else through toString, so later edits
 * of a company field are honoured. F9 runs dlg_val with the typed text and writes the chosen short
 * code into this field and its name into the name field. When a name field was given, a value
 * listener also reloads the name through GetNaziv whenever the value changes.
 */
package hr.obradex.util;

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
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Tkratval_Combo extends JFormattedTextField {

	   String w_prghelp = "Tkratval_Combo";  
	   String helpDirectory     = "";
	   String databaseDirectory = "";
	   String sNameOfPdf        = "";
	   String acrobatpath       = "";
	   String pdfDirectory      = "";
	   
	   /**
	    * Reassigned from IniXml.getConnection() before each query; the one obtained at
	    * construction is the one handed to LazyClose.
	    */
	   Connection con;

	   JFormattedTextField w_nazval;
	   public Tkratval_Combo(Object poduzece) {
		   // Without a name field no value listener is registered, and F9 only sets this field's
		   // value.
		   this(null, poduzece);
	   }
	   
	 
	   public Tkratval_Combo(JFormattedTextField nazval, Object poduzece) {
		   super();
		   
		   w_nazval = nazval;
		   
		   try {
			   	IniXml.IniXml();
			   } 
		   catch (Exception ep) {
			   ep.printStackTrace();
		   }
		   
		   helpDirectory     = IniXml.opcije.get("helpDirectory",     "undef");
		   databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		   pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "undef");
		   acrobatpath       = IniXml.opcije.get("acrobatpath", 	  "undef");

		   con = IniXml.getConnection();
			
		   
			// One DefaultFormatter serves as default, display and edit formatter, so the value is
			// handled as plain text with no mask.
			DefaultFormatter editFormatter = new DefaultFormatter();
		    DefaultFormatterFactory tff =
		    		new DefaultFormatterFactory(editFormatter,
		                                    editFormatter,
		                                    editFormatter);
		    setFormatterFactory(tff);
		    setToolTipText("Ukucaj kraticu ili dio naziva i pritisni F9");
		    setColumns(3);
		    
		    setBackground(new Color(255,255,204));
		    
		    if(w_nazval != null) {
		    addPropertyChangeListener("value", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent e) {
					Object tf = e.getSource();
					try {((JFormattedTextField)tf).commitEdit();} catch (ParseException e2) {}
					try {
						// Reads this field's own trimmed value; a null value throws, and the name
						// field is left as it was.
						String sif = getValue().toString().trim();
						w_nazval.setValue(GetNaziv(poduzece, sif));
					}
					catch (Exception ex) {}
				}});
		    }
					addKeyListener(new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                  	  
                        // The event is passed through untouched when the field is read-only, for
                        // up and down arrows including keypad ones, and when Alt, Ctrl or Meta is
                        // held.
                        if (!isEditable() || (isNavigationKey(e.getKeyCode())) ||
                            !(isTypeAheadKey(e))) {
                            return;
                        }
                        
                        if(e.getKeyCode() == KeyEvent.VK_F9){
                        	
                        	Object tf = e.getSource();
                          	String naziv = "";
    						naziv = ((JFormattedTextField)tf).getText();
    						// A lone "0" is treated as empty text, so the picker lists every
    						// currency of the company instead of names containing "0".
    						if(naziv.trim().compareTo("0") == 0) naziv = "";
    						
                        	String[] val = dlg_val(poduzece, naziv);
    						if(val != null) {
    							if(w_nazval != null) {
    								// The name is set first, and setValue then fires the value
    								// listener, which replaces it with the name stored for the
    								// short code. If the code equals the current value, no change
    								// event fires and the name set here remains.
    								w_nazval.setValue(val[1]);
    							}
    							setValue(new String(val[0]));
    							
    						}
    						e.consume();
                        
               			};
                    }
                    // more of the plumbing
                    @Override
                    public void keyTyped(KeyEvent e) {
                    }
                    @Override
                    public void keyReleased(KeyEvent e) {
                    }
                    boolean isTypeAheadKey(KeyEvent e) {
                        if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
                            return true;
                        }
                        return false;
                    }
                    protected boolean isNavigationKey(int keyCode) {
                        if (keyCode == KeyEvent.VK_UP ||
                            keyCode == KeyEvent.VK_DOWN ||
                            keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
                            keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
                            return true;
                        }
                        return false;
                    }
                });
			    
				new LazyClose (this,con).start();
	   }
	   
	   /**
	    * Returns the short code and name of the picked currency, or null when the dialog gives no
	    * usable row. Any failure before the dialog, such as a company that is not an integer,
	    * leaves the initial pair of empty strings, which the F9 handler then applies.
	    */
	   private String[] dlg_val(Object iu_poduzece, String naziv) {
		   	
		   String res[]    	= {"",""};// sifra, naziv 
		   String lista[] 	= new String[0];
		   Vector<String> popak = new Vector<String>();
		   String poduzece = "";
		   
		   try
		   { 
			   int ppp = 0;
				try {
					ppp = Integer.parseInt(naziv.trim());
				}
				catch (Exception ex) {
				}
			   
				if(iu_poduzece instanceof JFormattedTextField) {
					poduzece = ((JFormattedTextField)iu_poduzece).getText();
				} else {
					poduzece = iu_poduzece.toString();
				}
				
			   
				con = IniXml.getConnection();
				String sql = "select  sifval,"+		 
				             "        kratval,"+
				             "        coalesce(trim(' ' from nazval),'') as nazval"+
				             " from tvalute "+
				             " where poduzece = ?";
				
				String uvjet = null;
				// A positive integer searches by numeric currency code, which is written into the
				// SQL text, and binds only the company. Other text becomes a substring pattern
				// bound as the second parameter. Example: "5" gives sifval = 5, and "ab" gives
				// upper(nazval) like '%AB%'.
				if(ppp > 0) {
					sql = sql + " and sifval = "+ppp;
				} else {
					sql = sql + " and upper(nazval) like ?" ;
					uvjet = "%"+naziv.toUpperCase().trim()+"%";
				}
				sql = sql+ " order by 3" ;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
				if(uvjet != null) {
					stmt_read.setString(2, uvjet);
				}
				ResultSet rs = stmt_read.executeQuery();
				while (rs.next()) {
					int sifval 	 = Fun.myGetInt    (rs, "sifval");
					String kratval = Fun.myGetString (rs, "kratval").trim();
					String nazval = Fun.myGetString  (rs, "nazval").trim();
					// Each row holds the numeric code from RFormat, a space, the short code padded
					// or cut to 3 characters, a space, and the name padded or cut to 40; results
					// are sorted by name.
					String srow = ""+ RFormat.RFormat(sifval,0,3) + " " + (kratval+RFormat.Repeat(" ",3)).substring(0,3) + " " + (nazval+RFormat.Repeat(" ",40)).substring(0,40);              
					popak.add(srow);
				}
				stmt_read.close();
				rs.close();
				lista = (String[]) popak.toArray(lista);
				ListDialog.initialize(null, lista, "Odaberi valutu","Popis valuta za dani uvjet:", 540);		
				String selectedName = ListDialog.showDialog(null,(lista.length > 0 ? lista[0] : ""));
				
				try {
						// The offsets assume the numeric column takes three characters, so
						// positions 4 to 6 hold the short code and position 8 onward the name; a
						// row such as "012 ABC Name" gives "ABC" and "Name". A null or too-short
						// result makes res null.
						res[0] = (selectedName.substring(4,7)).trim();
						res[1] = (selectedName.substring(8)).trim();
				}
				catch (Exception ex) {
					res = null;
				}
				
				} catch (Exception sqle )
			   { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			   }
			    return res;
		   }
      //-------------------------------------------------------------------------------d
	    private String GetNaziv(Object iu_poduzece,String sifra) {
	    	// Returns the name of the currency whose short code equals sifra for the resolved
	    	// company. It gives an empty string when none matches or the lookup fails, including
	    	// when the company text is not an integer.
	    	String nazval = "";
	    	String poduzece = "";
	    	try
	    	{ 
	    		if(iu_poduzece instanceof JFormattedTextField) {
	    			poduzece = ((JFormattedTextField)iu_poduzece).getText();
				} else {
					poduzece = iu_poduzece.toString();
				}
	    		
		    	   con = IniXml.getConnection();
		    	       String sql = "select        nazval"+
		    	                    " from tvalute "+
		    		   			    " where poduzece = ?"+
				   			        "   and kratval  = ?";				
		    			PreparedStatement stmt_read = con.prepareStatement(sql);
		    			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		    			stmt_read.setString(2, sifra);
		    			ResultSet rs = stmt_read.executeQuery();
		    		    if(rs.next()) {
		    		    	nazval =  Fun.myGetString(rs, "nazval").trim();
		    			}
		    			stmt_read.close();
		    			rs.close();
	 					
		    	} catch (Exception sqle )
	    	   { 
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	   }
	    	   return nazval;
	    }    
	   
	   /**
	    * Overridden with an empty body, so nothing extra runs when the field is finalized.
	    */
	   @Override
	   protected void finalize(){
	     }
	   
}
