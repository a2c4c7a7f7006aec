/*
 * Shows, in one text field, the class name from table tnkdraz for the code held in a caller's code
 * field, and lets the user search names by prefix with F9 and pick a code from a list dialog. The
 * constructor loads settings through IniXml and attaches a value listener to the code field that
 * fills the name through GetNaziv. It also attaches a key listener to the name field that opens
 * dlg_list. A picked code is written back into the code field, which fires that value listener, so
 * the shown name refreshes without a separate call. Each query method fetches con again from
 * IniXml before it runs.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class Tnkdraz_Combo extends JPanel  {

	private static final long serialVersionUID = 1L;
	String w_prghelp="Tnkdraz_Combo";
	String helpDirectory="";
	String databaseDirectory="";
        String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	Connection con;
	int wbrojac=0;
	JLabel poruka;
	JFormattedTextField w_nazraz;
	
	
	
	public Tnkdraz_Combo(final JFormattedTextField sifraz, 
						 final JFormattedTextField podrucje) {
		 
		// Pocitavaj ini xml file 
		try {             
			// Settings must be loaded before opcije and getConnection are read below; a failure is
			// only printed, so the lookups then fall back to "undef".
			IniXml.IniXml();			
	    } 
		catch(Exception ep) {
			ep.printStackTrace();            
		}             	
    
		helpDirectory=IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "undef");
                pdfDirectory=IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath=IniXml.opcije.get("acrobatpath", "undef");
		con=IniXml.getConnection();
		
		setLayout(new BorderLayout()); 
				
		// Runs on every value change of the code field. It commits pending text, then replaces the
		// shown name. A null value throws inside the try and leaves the old name in place, while a
		// non-numeric or unknown code yields an empty name because GetNaziv returns "".
		sifraz.addPropertyChangeListener("value", new PropertyChangeListener() { // Start listening
			public void propertyChange(PropertyChangeEvent e) {
				Object tf=e.getSource();
				try {
					((JFormattedTextField)tf).commitEdit();
				} 
				catch (ParseException e1) {
				}               

				try {
					String tv=((JFormattedTextField)tf).getValue().toString();
					w_nazraz.setValue(GetNaziv(tv));
				}
				catch (Exception e1) {
				}
			} 
		});        
		
		// Created after the listener above is registered; the listener reads it only when it fires
		// later, so this order holds.
		w_nazraz = new JFormattedTextField(); 
		w_nazraz.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazraz.setBackground(new Color(255,255,204));
		w_nazraz.setColumns(24);
		
		w_nazraz.addKeyListener(new KeyListener() {
			
			public void keyPressed(KeyEvent e) {
			    // Provjeri je li u pitanju edit mode i da li je pozvana tekuca vrijednost
				if(w_nazraz.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)){
					 // Ako je pritisnuti F9
				     if ( e.getKeyCode() == KeyEvent.VK_F9) {
				    	 String sifpod=podrucje.getText().trim();
				    	 // An empty podrucje text means no area filter in the search; a null
				    	 // result (cancel or unreadable row) leaves the code field untouched.
				    	 Integer sifra=dlg_list(w_nazraz, sifpod);
				    	 if (sifra!=null) {				    		
				    		 // Setting the value triggers the code field's value listener, which
				    		 // then fills this name field.
				    		 sifraz.setValue(sifra);
				    	 }					    	
						e.consume();
				     }
				}
			}
			
			public void keyTyped(KeyEvent e) {
			}
			
			public void keyReleased(KeyEvent e){
			}
			
			/**
			 * Vraca true ako nije pritisnut Alt, Ctrl ni Meta
			 */ 
			boolean isTypeAheadKey(KeyEvent e) {
		        if (e.isAltDown() || e.isControlDown() || e.isMetaDown()){
		            return false;
		        }
		        
		        return true;
		    }
			
		    /**
		     * Vraca true za _navigacijske_ tipke (up/down/gore/dole)
		     */
		    protected boolean isNavigationKey(int keyCode) {
		        // Covers both the main arrow keys and the keypad arrows (KP_UP, KP_DOWN).
		        if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) || 
		        	(keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
			        (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
		        {
		            return true;
		        }
		        return false;
		    }		    
		});									
				
		// Otvori lazy listener
		(new LazyClose(w_nazraz,con)).start();

		try {
		    // Postavi glavni panel
			add(w_nazraz, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());             	    	
		}
	}  
	
	
	// Interni metode 
	
	// ____________________________________________________________________________________________
    private Integer dlg_list(final JFormattedTextField trazi, String podrucje) { // Lista sifarnika
    //____________________________________________________________________________________________
    	String[] lista = {};
    	Vector<String> popak = new Vector<String>();
    	Integer selection=null;
    	
        try {                	
        
        	// Formatiraj
        	DecimalFormat f_sifra =new DecimalFormat("0000");

        	con=IniXml.getConnection();        		          
        	
       	    // Popis razreda za dani uvjet
       	    String sql="select sifraz, sifpod, nazraz " +
       	    			"  from tnkdraz " +
       	    			" where  "+
       	    			" (upper(coalesce(nazraz,' ')) "+
       	    			"like ?) ";
       	    // Matches names by upper-cased prefix, and null names are compared as a single space.
       	    // For example, typing "proiz" binds "PROIZ%", and an empty field binds "%", which
       	    // lists every row.
       	    if (podrucje.length()>0)   {
       	    	sql+=" and sifpod = ?";
       	    }
       	    sql+=" order by sifraz";
       	    	
       	    PreparedStatement stmt_read=con.prepareStatement(sql);
       	    stmt_read.setString(1, trazi.getText().toUpperCase().trim()+"%");
       	    // The second parameter exists only when the area clause was appended above, so both
       	    // checks must stay in step.
       	    if (podrucje.length()>0)   {
       	    	stmt_read.setString(2, podrucje);
       	    }
       	    ResultSet rs=stmt_read.executeQuery();
            
            while(rs.next()) {            	
            	int    sifraz=Fun.myGetInt(rs,"sifraz");
            	String nazraz=Fun.myGetString(rs,"nazraz").trim();
                   	
            	String sifpod=Fun.myGetString(rs,"sifpod").trim();
            	         	
            	// Each row starts with the code zero-padded by the "0000" pattern. The area code
            	// follows only when no area filter was given, then the name is padded or cut to 80
            	// characters. For example, code 12, area "C" and name "X" give "0012 C X" followed
            	// by padding.
            	String srow=f_sifra.format(sifraz)+" "+(podrucje.length()==0?sifpod+" ":"")+ (nazraz+RFormat.Repeat(" ", 80)).substring(0, 80);
    		    popak.add(srow);
            }
            stmt_read.close();
     	    rs.close();
      
     	    lista=popak.toArray(lista);
     	    // Prikazi dijalog za odabir
            ListDialog.initialize(trazi, lista, "Odaberi razred", "Popis razreda (NKD 2007) za dani uvjet:", 540);    	           
            // The first row is preselected, or "" when the search found nothing.
            String selectedName = ListDialog.showDialog(trazi,(lista.length>0?lista[0]:""));           
            try {
            	// Reads the code back from the first four characters of the chosen row. A
            	// cancelled dialog or a short string throws here, so selection stays null.
            	selection=new Integer(selectedName.substring(0,4).trim());
            }
            catch(Exception e) {
            	
            }
        }
        catch (Exception sqle ){

         	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
            	
        }    
        
        return selection;
    }
    
    /**
     * Returns the trimmed name for a numeric code, or "" when no row matches, the code is not a
     * number, or the query fails.
     */
    public String GetNaziv(String sifraz) {
    	String naziv="";
    	try {
    		// Ucitaj 
    		con=IniXml.getConnection();
    		     	    
    		// Ucitaj naziv
    		String sql="select        nazraz "+	
    					" from tnkdraz  " +
    					" where     sifraz = ?";
    		    	    
    		PreparedStatement stmt_read=con.prepareStatement(sql);
    		// The code is trimmed before parsing, so " 12 " looks up 12.
    		stmt_read.setInt(1, Integer.parseInt(sifraz.trim()));
    		ResultSet rs=stmt_read.executeQuery();
    		            
    		if(rs.next()) {
    			naziv=Fun.myGetString(rs,"nazraz").trim();    		                	
    		}
    		stmt_read.close();
    		rs.close();
    	}
        catch (Exception sqle ){
         	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());            	
        }    	
    	return naziv;
    }

	protected void finalize() {
	}
	
	// Vrati vrijednost 
	public String getText() {  			       
		return w_nazraz.getText();							
	}	
	
	public boolean empty(){
		// Ako je prazan string
		if (w_nazraz.getText().trim().length()==0) 
			return true;
		else
			return false;
	}	
		
	// Set focus na combo
	public void requestFocus() {
		// Defers the focus request until pending Swing events have been processed, so it is not
		// overridden by focus changes still queued.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {  
        		w_nazraz.requestFocus();
          	}
        });		
	}
	
}
