/*
 * Builds a panel holding one yellow text field that shows the value of an external program field
 * and lets the user pick that value from the distinct programs stored in tkomentar for a company.
 * The constructor loads settings and a connection through IniXml, then wires three paths. A value
 * listener on the external field copies its value into the text field through GetNaziv. A double
 * click or F9 opens dlg_komentar, and the chosen entry is written back to both the external field
 * and the text field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class Tkomentar_Search extends JPanel {
	
	   String w_prghelp = "Tkometar_Search";
	   String helpDirectory     = "";
	   String databaseDirectory = "";
	   String sNameOfPdf        = "";
	   String acrobatpath       = "";
	   String pdfDirectory      = "";
	  
	
	   
	   /**
	    * Replaced by a fresh IniXml.getConnection() on every dialog call, so the value kept here
	    * is only the one obtained at construction.
	    */
	   Connection con;
	   JLabel poruka;
	   
	   JFormattedTextField w_komentar;
    
	    
	   /**
	    * program receives the chosen code, poduzece is converted to an integer inside the query,
	    * and filter is a LIKE pattern where a blank value means any program.
	    */
	   public Tkomentar_Search(	final JFormattedTextField  	program, 
								final String 		   		poduzece,
								final String					filter) {
							
		   		// A failed IniXml load is only printed, so construction continues with whatever
		   		// the option lookups return, each given "N/A" as its default.
		   		try {
					   	IniXml.IniXml();
					   } 
				   catch (Exception ep) {
					   ep.printStackTrace();
				   }
				   
				   helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
				   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				   pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
				   acrobatpath       = IniXml.opcije.get("acrobatpath", 	  "N/A");

				   
				   con = IniXml.getConnection();
		   
		   // layout
	 	 	setLayout(new BorderLayout());
 

	 	 	
	 	 	

	/// EVENT HANDLERS ///
	 	 	
	 	 	    program.addPropertyChangeListener("value", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent e) {
						// Committing first makes getValue reflect typed text, and an unparsable
						// edit is ignored. w_komentar is only assigned further down, so an event
						// before that point fails inside the try and is dropped, as is a null
						// value.
						Object tf = e.getSource();
						try {((JFormattedTextField)tf).commitEdit();} catch (ParseException e2) {}
						try {
							String tv = ((JFormattedTextField)tf).getValue().toString();
							w_komentar.setValue(GetNaziv(tv,poduzece));
						}
						catch (Exception ex) {}
					}});
 
    			
    			// FORMATS FOR TEXT FIELDS 			          
    			MaskFormatter f_naziv25 = null; try { f_naziv25 = new MaskFormatter("***********************************"); } catch (ParseException e1) {e1.printStackTrace();}
    			// The 35-character mask of '*' accepts any character, so getText returns the typed
    			// text padded to the mask length, which dlg_komentar trims before building its
    			// pattern.
    			w_komentar = new JFormattedTextField(f_naziv25);
    			w_komentar.setToolTipText("Ukucaj dio naziva i pritisni F9");
				w_komentar.setColumns(20);
				// filter - mouse clicked
				w_komentar.addMouseListener(new MouseAdapter(){
					  public void mouseClicked(MouseEvent e){
						  // Only double clicks open the picker, so single clicks keep normal caret
						  // behaviour.
						  if(e.getClickCount()>1){
							  String sifra = dlg_komentar(w_komentar,poduzece, filter);
							  // dlg_komentar returns an empty string rather than null when nothing
							  // is chosen or the query fails, so this branch also runs then and
							  // writes an empty code.
							  if(sifra != null) {
								  program.setValue(sifra);
								  w_komentar.setValue(GetNaziv(sifra,poduzece));
							  }
							  e.consume();
						  }
					  }
				  });
				// filter - key pressed
				w_komentar.addKeyListener(new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                    	// filter
                        if (!w_komentar.isEditable() || isNavigationKey(e.getKeyCode()) || !isTypeAheadKey(e)) {
                            return;
                        }
                    	// post call
                        if(e.getKeyCode() == KeyEvent.VK_F9){
                        	// Blanking the field first makes the text part of the search "%%" on
                        	// F9, so the list shows every program the filter allows; a double
                        	// click instead searches with the text already typed.
                        	w_komentar.setValue(new String(" "));
            				String sifra = dlg_komentar(w_komentar,poduzece, filter);
							if(sifra != null) {
								  program.setValue(sifra);
								  w_komentar.setValue(GetNaziv(sifra,poduzece));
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
				w_komentar.setBackground(new Color(255,255,204));
			     	
    			
 	        	/// ASSEMBLE ///
	 	 	
				try	{ 
					// BorderLayout.CENTER lets the single field take the whole panel.
					add(w_komentar,  BorderLayout.CENTER); 		
					}
					catch (Exception e) {
						e.printStackTrace();
						System.out.println(e.getMessage());
					}	
	}

       //-------------------------------------------------------------------------------d
	    private String dlg_komentar(JFormattedTextField trazi, String poduzece, String filter) {

	    	// Queries the distinct programs of the company that match both the filter and the
	    	// field text as a substring, shows them in a ListDialog with the first entry
	    	// preselected, and returns the trimmed pick.
	    	String lista[] = new String[0];
			   Vector<String> popak = new Vector<String>();
			   String selection = "";
			   String program = ""; 
		    
		       String nazdrz 	= "";
		       String kod2   	= "";
		       String kod3   	= "";
			   try
			   { 
				con = IniXml.getConnection();
				
				// Example: a blank filter with field text "ab" binds "%" and "%AB%", so any
				// program containing AB is listed.
				if(filter.trim().compareTo("") == 0) {
					filter = "%";
				}
				
				String sql = "";
		        
				// Both conditions compare the program uppercased, stripped of spaces and with null
				// turned into an empty string, so a null program only matches patterns that accept
				// an empty string.
				sql = "select distinct program  from tkomentar "+
					      " where      poduzece = " + Fun.Str2Int(poduzece)+
					      " and upper(trim(' ' from coalesce(program,''))) "+ "  like ?"+
					      " and upper(trim(' ' from coalesce(program,''))) "+ "  like ?" +
					      " order by program";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, filter.toUpperCase().trim());
				stmt_read.setString(2, "%"+trazi.getText().toUpperCase().trim()+"%");
				ResultSet rs = stmt_read.executeQuery();
				while (rs.next()) {
					program = Fun.myGetString(rs,"program").trim();
					// Each row is the program formatted through RFormat plus a trailing space; the
					// pick is trimmed below, so that padding never reaches the caller.
					String srow = "" + RFormat.RFormat(program,1,30)   + " " ;              
					popak.add(srow);
				}
				stmt_read.close();
				rs.close();
					
				lista = (String[]) popak.toArray(lista);
				ListDialog.initialize(trazi, lista, "Odaberi stavku","Lista opcija za dani uvjet :", 540,300);		
				
				String selectedName = ListDialog.showDialog(trazi,(lista.length > 0 ? lista[0] : ""));
				
				// A null result from the dialog makes trim throw, and the empty catch then leaves
				// selection as the empty string.
				try {
						selection = selectedName.trim();
				}
				catch (Exception ex) {
				}	
				} catch (Exception sqle )
			   { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			   }
			   return selection;
		}
	
	   //-------------------------------------------------------------------------------
	    
		private String GetNaziv(String program,String poduzece) {
			   // The code itself is returned as the displayed name, and an all-blank code becomes
			   // an empty string. A null code throws NullPointerException, which the value
			   // listener catches.
			   String result = program;
			   if(program.trim().compareTo("") == 0) return "";
			   
			   return result;
		}
	    	
	   
	    		    

}
