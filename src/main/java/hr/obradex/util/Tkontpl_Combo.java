/*
 * Builds a panel with one yellow text field that shows the name of the account held in an external
 * account field, and lets the user pick an account from tkontpl for a company, year and oznaka. At
 * construction it loads settings and reads w_konto8 from tchk. F9 in the name field runs dlg_kon
 * and writes the chosen code into the account field. That field's value listener then looks the
 * name up through GetNaziv and shows it. The account length used for listing, cutting the pick and
 * padding the lookup depends on oznaka and w_konto8, so read_chk runs before any of that.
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
import java.sql.Statement;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Tkontpl_Combo extends JPanel {

   
	public String w_prghelp = "Tkontpl_Combo";  
	public String helpDirectory     = "";
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    
    public Connection con;
    
	
	/**
	 * 8 znakova (1) ili 6 znakova (0)
	 */
	public int w_konto8 = 0;
	
	protected JLabel poruka;
	
    /**
     * Read from comboLikeBehaviour with default "all". "all" makes name searches match anywhere in
     * the name; any other value matches only at its start.
     */
    String Combo_like_behaviour="";
	
	
	  
    JFormattedTextField w_nazkon;
   
	/**
	 * w_konto receives the picked code, while poduzece, godina and oznaka are concatenated
	 * directly into the SQL text of every query, so they must form valid SQL literals such as
	 * plain numbers.
	 */
	public   Tkontpl_Combo(	final JFormattedTextField w_konto, 
							final String 			  poduzece, 
							final String 			  godina, 
							final String 			  oznaka) {
								
		   		try {
					   	IniXml.IniXml();
					   } 
				   catch (Exception ep) {
					   ep.printStackTrace();
				   }
				   
				   helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
				   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				   pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
				   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
				   Combo_like_behaviour = IniXml.opcije.get("comboLikeBehaviour","all");
				   
				   con = IniXml.getConnection();

	 	 	// read from chk
	 	 	read_chk(poduzece);

		   // layout
	 	 	setLayout(new BorderLayout());
	 	 	
	 	 	
	/// EVENT HANDLERS ///
	 	 	    w_konto.addPropertyChangeListener("value", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent e) {
						// Committing first makes getValue match typed text. A null value, or an
						// event before w_nazkon is assigned below, fails inside the try and leaves
						// the name untouched.
						Object tf = e.getSource();
						try {((JFormattedTextField)tf).commitEdit();} catch (ParseException e2) {}
						try {
							String tv = ((JFormattedTextField)tf).getValue().toString();
							w_nazkon.setValue(GetNaziv(poduzece,godina,oznaka,tv));
						}
						catch (Exception ex) {}
					}});
 
			
    			
    			// FORMATS FOR TEXT FIELDS 			          
    			MaskFormatter f_naziv25 = null; try { f_naziv25 = new MaskFormatter("***********************************"); } catch (ParseException e1) {e1.printStackTrace();}
    			w_nazkon = new JFormattedTextField(f_naziv25);
    			w_nazkon.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
				w_nazkon.setColumns(20);
				w_nazkon.setBackground(new Color(255,255,204));
			
				
				w_nazkon.addKeyListener(new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                        // The event is passed through untouched when the field is read-only, for
                        // up and down arrows including keypad ones, and when Alt, Ctrl or Meta is
                        // held.
                        if (!w_nazkon.isEditable() || (isNavigationKey(e.getKeyCode())) ||
                            !(isTypeAheadKey(e))) {
                            return;
                        }   
                        
                        if(e.getKeyCode() == KeyEvent.VK_F9){
                			
              				// Setting w_konto fires its value listener, which replaces this
              				// field's search text with the stored account name. If the chosen code
              				// equals the current value, no change event fires and the search text
              				// stays.
              				String sifra = dlg_kon(poduzece, godina, oznaka, w_nazkon);
              				if(sifra != null) {
              					w_konto.setValue(sifra);
              				} 
              				e.consume();
                       
              			};
                    	
                        
                    }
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
			     			   			
				new LazyClose (w_nazkon,con).start();
    			
 	        	/// ASSEMBLE ///
	 	 	
				try	{ 
					add(w_nazkon,  BorderLayout.CENTER); 		
					}
					catch (Exception e) {
						System.out.println(e.getMessage());
					}	
	}

    /**
     * Builds a tkontpl query from company, year and oznaka plus one LIKE condition chosen from the
     * typed text. It shows the rows in a ListDialog with the first preselected and returns the
     * leading code of the pick, or null.
     */
    private String dlg_kon(String poduzece,String godina,String oznaka,JFormattedTextField trazi) {


	    	String lista[] = new String[0];
			Vector<String> popak = new Vector<String>();
			String selection = null;
		   
		   try
		   { 
			   // Only a positive integer switches the search to account-code prefixes; text, zero
			   // or negative numbers search names instead.
			   int ppp = 0;
				try {
					ppp = Integer.parseInt(trazi.getText().trim());
				}
				catch (Exception ex) {
				}
			   
			   
				con = IniXml.getConnection();
				// The listed code is cut to 3 characters when oznaka is "1", to 6 when w_konto8 is
				// 0, and left whole otherwise; "order by 1" sorts on this cut code.
				String sql = "select  substring(konto from 1 "+(oznaka.compareTo("1") == 0 ? "for 3" : (w_konto8 == 0 ? "for 6" : ""))+") as konto,"+		 
				             "       coalesce(trim(' ' from nazkon),'') as nazkon"+
				             " from tkontpl "+
				             " where poduzece = "+poduzece+
				             "   and  godina  = "+godina+
				             "   and  oznaka  = "+oznaka;
				             
				             String uvjet = trazi.getText().toUpperCase().trim();
				             // Example: "12" gives konto like '12%', while "blag" with the default
				             // setting gives upper(nazkon) like '%BLAG%' and with any other
				             // setting 'BLAG%'.
				             if(ppp > 0) {
				            	 sql = sql +" and konto like ?";
				            	 uvjet = uvjet+"%";
				             } else {
				            	 if(this.Combo_like_behaviour.compareTo("all") == 0) {
				            		 sql = sql +" and upper(nazkon) like ?";
				            		 uvjet = "%"+uvjet+"%";
				            	 } else {
				            		 sql = sql +" and upper(nazkon) like ?";
				            		 uvjet = uvjet+"%";
				            	 }
				             }
				             sql = sql+" order by 1";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, uvjet);
				ResultSet rs = stmt_read.executeQuery();
				while (rs.next()) {
					String sifkon 	= Fun.myGetString(rs, "konto");
					String nazkon 	= Fun.myGetString(rs, "nazkon").trim();
					// The name is padded or cut to exactly 50 characters after the code and a
					// space, so every row starts with its code for the substring taken below.
					String srow 	= "" + sifkon + " " + (nazkon+RFormat.Repeat(" ",50)).substring(0,50);              
					popak.add(srow);
				}
				stmt_read.close();
				rs.close();
					
				lista = (String[]) popak.toArray(lista);
				ListDialog.initialize(trazi, lista, "Odaberi konto","Popis konta za dani uvjet:", 540);		
				String selectedName = ListDialog.showDialog(trazi,(lista.length > 0 ? lista[0] : ""));
				
				try {
						// Takes the first 3, 6 or 8 characters by the same rule as the query. A
						// null result or a shorter row throws, leaving selection null so the F9
						// handler leaves the account field alone.
						selection = selectedName.substring(0,oznaka.compareTo("1") == 0 ? 3 : (w_konto8 == 0 ? 6 : 8));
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
       //-------------------------------------------------------------------------------d
	    private String GetNaziv(String poduzece,String godina,String oznaka, String konto) {
	    	   // Looks up one account name by padding the shown code back to full length. Oznaka
	    	   // "1" appends five zeros, w_konto8 0 appends two, otherwise the code is used as is,
	    	   // so "120" with oznaka "1" becomes "12000000". Returns an empty string when no row
	    	   // matches or the query fails.
	    	   String nazkon = "";
	    	   try
	    	   { 
		    	   String fullk =konto; fullk = fullk +(oznaka.compareTo("1") == 0 ? "00000" : (w_konto8 == 0 ? "00" : "")); 	
	    	       con = IniXml.getConnection();
	    	       String sql = "select        nazkon"+
	    	                    "  from tkontpl "+
	    		   			    "  where poduzece = "+poduzece+
			   			        "   and godina   = "+godina+
			   			        "   and oznaka   = "+oznaka+
			   			        "   and konto    = ?";				
	    			PreparedStatement stmt_read = con.prepareStatement(sql);
	    			stmt_read.setString(1, fullk);
	    			ResultSet rs = stmt_read.executeQuery();
	    		    if(rs.next()) {
	    		    	nazkon = Fun.myGetString(rs, "nazkon").trim();
	    			}
	    			stmt_read.close();
	    			rs.close();
 					
	    	
	    	    } catch (Exception sqle )
	    	   { 
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	   }
	    	   return nazkon;
	    }
	    
	   //-------------------------------------------------------------------------------
	    /**
	     * Reads the konto length setting (w_konto8) from tchk.
	     */
	    private boolean read_chk(String poduzece) {
	    	   // Only the first row for program 'Gk01p01' under "order by 1,2,3" is used, and its
	    	   // fifth column becomes w_konto8. A missing row keeps the current value, a
	    	   // non-numeric value throws into the catch, and the method returns true in every
	    	   // case.
	    	   try
	    	   { 
	    	       con = IniXml.getConnection();
	    	       String sql = "select * from tchk"+
	    			            " where  poduzece     = "+poduzece+
	    			            " and program  = 'Gk01p01' "+	    			          		    			            
	    			            " order by 1,2,3 ";
	    			Statement stmt_read = con.createStatement();
	    			ResultSet rs = stmt_read.executeQuery(sql);
	    		    if(rs.next()) {
	    		    	w_konto8 = Integer.parseInt(rs.getString(5));
	    			}
	    			rs.close();
	    			stmt_read.close();
	    			
	    	    } catch (Exception sqle )
	    	   { 
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	   }
	    	   return true;
	    }

    /**
     * Overridden with an empty body, so nothing extra runs when the panel is finalized.
     */
    @Override
    protected void finalize(){
      }
    //-------------------------------------------------------------------------------d
    
}
