/*
 * Provides a partner-name field that stays in step with a separate partner-code field passed in by
 * the caller. Whenever the code field's value changes, a listener looks the code up in tpartner
 * and writes the joined names into the name field. In the other direction, F9 or a double click on
 * the name field searches for the typed text, shows the hits in ListDialog, and puts the chosen
 * code into the code field, which fires that lookup in turn. Both queries fetch a connection from
 * IniXml and filter by the company number given as poduzece, which must parse as a long.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tpartner_Combo_up extends JPanel  {
	
//	help
	String w_prghelp ="Tpartner_Combo";
	String helpDirectory = "";
	String databaseDirectory ="";
	String sNameOfPdf ="";
	String acrobatpath = "";
	String pdfDirectory = "";
	
	/**
	 * Reassigned from IniXml.getConnection() before every query in dlg_part and GetNaziv.
	 */
	Connection con;
	int wbrojac = 0;
	
	JLabel poruka;
			
	JFormattedTextField w_nazpart;
	
	/**
	 * Set by a company check in the constructor; when it equals 1, dlg_part leaves out partners
	 * whose tippart is '99'.
	 */
	int w_blokirani = 0;
	
	/**
	 * User name given to the constructor; dlg_part trims it and uses it to read that user's
	 * BEZ_DOBAVLJACA property.
	 */
	String w_oper = "";
	
	public Tpartner_Combo_up(final JFormattedTextField sifpart, int p_brojst, final String poduzece, String user ) {
		
		//	ini parametri
		try {
			// Configuration has to be loaded before the option reads and getConnection below; a
			// failure here is only printed, so the reads may fall back to their "nema" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		wbrojac = p_brojst;
		
		w_oper = user;
		
		helpDirectory = IniXml.opcije.get("helpDirectory","nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath = IniXml.opcije.get("acrobatpath","nema");
		
		con=IniXml.getConnection();
					
		// Read once here, so a change to this setting only affects panels built afterwards.
		w_blokirani = Fun.GetChk(con, poduzece, "Mp08p01_1",5);
		
		setLayout(new BorderLayout());

		 // Keeps the name in step with the code: any new value, whether typed or set by the search
		 // handlers below, triggers a lookup. A null value or any error is swallowed and leaves
		 // the name field as it was.
		 sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			    public void propertyChange(PropertyChangeEvent e) {

			        Object tf = e.getSource();
			        // Pushes pending text into the value before it is read; a parse failure keeps
			        // the previous value.
			        try{
			            ((JFormattedTextField)tf).commitEdit();
			        } catch(ParseException e2) {}
			        try {
			            String tv =((JFormattedTextField)tf).getValue().toString();
			            w_nazpart.setValue(GetNaziv(poduzece, tv)) ;
			        } catch(Exception e2) {}
					      
			    }
					 });   

		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' position accepts any character, so the name field holds at most as many
			// characters as the mask has asterisks.
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));
		
		w_nazpart.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// Only double or higher click counts open the search; single clicks are left
				// alone.
				if (e.getClickCount() > 1) {

						Integer sifra = dlg_part(poduzece, w_nazpart);
						// Setting the code fires the value listener above, which then refills the
						// name field from the database.
						if (sifra != null)
							sifpart.setValue(sifra);	
					
					e.consume();// event does not propagate
				}
			}
		});

		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// F9 starts the search only in an editable field with no Alt, Ctrl or Meta held;
				// the navigation check never blocks F9 because it matches only up and down keys.
				if (w_nazpart.isEditable()
						&& !isNavigationKey(e.getKeyCode())
						& isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra = dlg_part(poduzece, w_nazpart);
						if (sifra != null)
							sifpart.setValue(sifra);
						e.consume();// event does not propagate
					}
				}
			}

			public void keyTyped(KeyEvent e) {};
			public void keyReleased(KeyEvent e) {}; 

			boolean isTypeAheadKey(KeyEvent e) {
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}
				return true;
			}

			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP ||
						keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP")
								.getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN")
								.getKeyCode()) {
						return true;
					
				}
				return false;
			}
		});
	
		new LazyClose(w_nazpart,con).start();

		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
	}
	 
	
    /**
     * Searches on the typed text, fills ListDialog with one fixed-width row per match and returns
     * the code at the start of the chosen row. It returns null when the selection cannot be parsed
     * or any step throws, for example when poduzece is not numeric.
     */
    private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
    	
    	String[] lista = new String[0] ;
    	Vector popak= new Vector();
    	Integer selection = null;
		try {
    	    DecimalFormat f_sifra6  = new DecimalFormat("000000");
            con=IniXml.getConnection();

            
            // A value of 0 matches the text anywhere in the name; any other value requires the
            // name to start with it.
            int like_style = Fun.read_chk(Integer.parseInt(poduzece),"Tpartner_Combo",1,con);
            
            String filter = "";
            if ( w_blokirani == 1 ) {
        		filter = " and tippart not in ('99' ) ";
        	}   
           
            //da li operater ide na dobavljace?
            if ( Fun.getUserProp(con, w_oper.trim(), "Vp04p03_1","BEZ_DOBAVLJACA").compareTo("1") == 0) {
            	
               	// Added only when the user's BEZ_DOBAVLJACA property equals "1", keeping the list
               	// to codes below 800000.
               	filter = filter  +  " and sifpart < 800000 " ; 
            	
            }
           
			 // ucitaj listbox
    	    con=IniXml.getConnection();

			// nazpart1 and nazpart2 are upper-cased, nulls become empty strings and the two are
			// joined with no separator, so a pattern can match across the boundary between them.
			String sql = "select sifpart, " +
					"       nazpart1, " +
					"       nazpart2, " +
					"       iban as zirorac , " +
					"      oib   "  +
					"  from tpartner " + 
					" where poduzece = ? " + 
					"   and ( ( upper(coalesce(nazpart1,'')) ||  upper(coalesce(nazpart2,''))  ";
			// uzorak za pretragu po nazivu, ovisno o nacinu pretrage
			String uzorak;
			if (like_style == 0) {
				    sql = sql + "  like ?"  ;
				    // Example: typed " ab " becomes "%AB%" here, matching "XABY"; the else branch
				    // gives "AB%", matching only names that begin with AB.
				    uzorak = "%" + trazi.getText().toUpperCase().trim() + "%";
			} else {
				    sql = sql + "  like ?"  ;
				    uzorak = trazi.getText().toUpperCase().trim() + "%";
			}

			// The OIB test is ORed with the name test, so a row matches on either; the filter is
			// appended after the closing parenthesis and narrows both.
			sql = sql + " ) or  (coalesce(oib,'') like ?) ) "; 
			
			sql = sql + filter;
			sql = sql + " order by sifpart";



			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setString(2, uzorak);
			// The OIB pattern is a prefix match on the trimmed text, not upper-cased.
			stmt_read.setString(3, trazi.getText().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();


  	       while (rs.next()) {
	

  	        long sifpart = Fun.myGetLong(rs,"sifpart");
  	        String nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
  	   	      String nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
  	        String zirorac = Fun.myGetString(rs,"zirorac").trim();
  	        String oib = Fun.myGetString(rs,"oib").trim();

  	       
  	        // Example: code 42 gives "000042 " followed by names, IBAN and OIB, padded with 66
  	        // spaces and cut to exactly 66 characters, so each row is 73 characters long and long
  	        // tails are truncated.
  	        String srow = f_sifra6.format(sifpart) + " " + 
  	                      (nazpart1 + " "  + nazpart2 + " " + 
  	                     		  zirorac + " " + oib + RFormat.Repeat(" ",66)).substring(0,66);
  	        popak.add(srow);
  		   }
  		   stmt_read.close();
  		   rs.close();
  		   
  		   
	     lista = (String[]) popak.toArray(lista);
 	     ListDialog.initialize(trazi,lista, "Odaberi partnera","Popis partnera za dani uvjet:", 600,400);
	     String selectedName = ListDialog.showDialog(trazi, lista.length>0?lista[0]:"");
	    
	     try {
	     // The code is read back from the first six characters of the chosen row; a null or
	     // too-short selection throws here and leaves selection null.
	     selection = new Integer(selectedName.substring(0,6).trim());
	       return selection;
	     }catch(Exception e){
	    	 
	     }	 
    	 return selection;
		 } catch (Exception sqle){
			 sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}	 
	          
    	return selection;
    	
    }	

	/**
	 * Returns nazpart1 and nazpart2 joined by one space; for example "ACME" and an empty second
	 * line give "ACME " with a trailing space. Returns an empty string when no row exists or the
	 * lookup throws, such as for a code that does not parse as a long.
	 */
	public String GetNaziv(String poduzece, String sifpart) {

			String nazpart1="";
			String nazpart2 ="";
			String result = "";
			
			
    		try {
                con=IniXml.getConnection();

			  
			   String sql = "select " +
					"       nazpart1, " +
					"       nazpart2 " +
					"  from tpartner " + 
					" where poduzece = ? " + 
					"   and sifpart  = ? "; 
				     			   
 			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			   stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			   ResultSet rs = stmt_read.executeQuery();
		
			   if (rs.next()) {

					nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
					nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
					 						
             			result = nazpart1 +  " " + nazpart2; 
			  
					
			   }	

              stmt_read.close();
              rs.close();
       		
	         } catch (Exception sqle) {
	        		sqle.printStackTrace();
	        		System.out.println(sqle.getMessage());
	        	}
		

		return result;
		

	}
	
	/**
	 * Gives the name field's current text, not the partner code.
	 */
	public String getText() {
		return w_nazpart.getText();
	}
	

	protected void finalize() {
	}
	
    /**
     * Queues the request on the event dispatch thread so it runs after events already pending, and
     * sends focus to the inner name field rather than to the panel.
     */
    public void requestFocus() {
   	 
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	w_nazpart.requestFocus();
            }
        });        
    }
	
}
