/*
 * Text field for a siforgj code of table torgjed, limited by poduzece and nivoorg. When a
 * companion field is given, each change of this field's value runs GetNaziv and shows the matching
 * nazorgj there. Pressing F9 without Alt, Ctrl or Meta opens a pick list built by dlg_oj, and the
 * chosen row fills both fields. Both lookups read poduzece at query time, either from a
 * JFormattedTextField's current text or from toString of the object passed.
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

public class Torgjed_Search extends JFormattedTextField {

	String w_prghelp="Torgjed_Search";
	String helpDirectory="";
	String databaseDirectory="";
        String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	Connection con;
	JFormattedTextField w_nazorgj;
	
		

	/**
	 * With no companion field, no name is shown when the value changes, but choosing with F9 still
	 * sets the code.
	 */
	public Torgjed_Search(Object poduzece, String nivo)  {
		this(null, poduzece,nivo);
	}
	
	// Dohvati sifru OJ i prikazi njen naziv
	public Torgjed_Search(JFormattedTextField nazorgj, final Object poduzece, final String nivo)  {	
		
		w_nazorgj=nazorgj;
		
		// Pocitavaj ini xml file 
		try {             
			IniXml.IniXml();			
		} 
		catch(Exception ep) {
			ep.printStackTrace();            
		}							
		
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");		
		
		con=IniXml.getConnection();		
		 
		// Format
		JFormattedTextField.AbstractFormatter editFormatter =new DefaultFormatter();	      		
		// One DefaultFormatter serves the default, display and edit roles, so the value follows
		// the typed text without any pattern.
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));			
		setToolTipText(Fun.Convert("Ukucaj {ifru ili dio naziva i pritisni F9"));
		setColumns(4);
		setBackground(new Color(255,255,204));
	    
		
		// Set listener kojem se javlja promjena
		if(w_nazorgj != null)
			addPropertyChangeListener("value", new PropertyChangeListener() { // Start listening
				public void propertyChange(PropertyChangeEvent e) {
					Object tf=e.getSource();
					// commitEdit moves typed text into the value before it is read, and a parse
					// failure keeps the previous value.
					try {
					    ((JFormattedTextField)tf).commitEdit();
				    } 
					catch (ParseException e1) {}               							
					
			    	// A null value throws here and the name is not updated, while a code that
			    	// GetNaziv cannot parse or find yields an empty name.
			    	try {
			    		String sif=getValue().toString();
			    		w_nazorgj.setValue(GetNaziv(poduzece, nivo, sif));
					} 
					catch (Exception e1) {}	
				} 
			});
		
		addKeyListener(new KeyListener() {			
			public void keyPressed(KeyEvent e) {
				// Provjeri je li u pitanju edit mode i da li je pozvana tekuca vrijednost
				if(isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)){
					 // Ako je pritisnuti F9
				     if ( e.getKeyCode() == KeyEvent.VK_F9) {				    	 
				    	 Object tf=e.getSource();				    	
				    	 String naziv="";
					     naziv=((JFormattedTextField)tf).getText(); // Dohvati sifru
				    	 // A lone 0 counts as no filter, so dlg_oj uses the name search with
				    	 // pattern %% and lists every row for that poduzece and nivoorg.
				    	 if (naziv.trim().compareTo("0")==0) { naziv="";}
				    	 String[] oj= dlg_oj(poduzece, nivo, naziv);
				    	 if (oj!=null) {
				    		 if(w_nazorgj != null)
				    			 w_nazorgj.setValue(oj[1]);
				    		 // The name is set first, but setting the code fires the value
				    		 // listener, which looks the name up again through GetNaziv.
				    		 setValue(new Integer(oj[0]));
				    	 }					    	
						// Consuming the event keeps F9 from being handled again after the dialog
						// closes.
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
		(new LazyClose(this, con)).start();		
	}	
												   
	// Lista sifarnika OJ
	private String[] dlg_oj(Object iu_poduzece, String nivo, String naziv) {
		// Two empty strings are returned when the query fails, and null when the dialog yields no
		// selection long enough to split.
		String[] res={"",""};
		String[] lista = {};
    	Vector popak = new Vector();
    	String poduzece="";
    	
    	try {                	
    		// Only text that parses to a positive integer gives an exact-code search. Text, 0 and
    		// negative numbers fall back to the name search.
    		int ppp=0;
    		try {
    			ppp=Integer.parseInt(naziv.trim());
    		}
    		catch(Exception e) {}
    		

    		if (iu_poduzece instanceof JFormattedTextField) { 
    			poduzece=((JFormattedTextField)iu_poduzece).getText();
    		}
    		else {
    			poduzece=iu_poduzece.toString();
    		}
    		
    		con=IniXml.getConnection();			
    		    		    
    		// Ucitaj OJ							
    		String sql="select  siforgj, " +
    			       " coalesce(trim(' ' from nazorgj),'') as nazorgj "+	
    					"from torgjed  " +
    					"where poduzece = ?" +							
						"   and nivoorg  = ?";
    					
    		if (ppp>0) {
    			sql=sql+" and siforgj = ?";
    		}
    		else {
    			sql=sql+" and upper(nazorgj) like ?";
    		}
    		sql+=" order by 2";
    		    	    
    		PreparedStatement stmt_read=con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
    		stmt_read.setInt(2, Integer.parseInt(nivo.trim()));
    		if (ppp>0) {
    			stmt_read.setInt(3, ppp);
    		}
    		else {
    			// For example, naziv " abc" becomes %ABC%, a case-insensitive substring match on
    			// nazorgj.
    			stmt_read.setString(3, "%"+naziv.toUpperCase().trim()+"%");
    		}
    		ResultSet rs=stmt_read.executeQuery();
    		            
    		while(rs.next()) {
    			int    siforgj=Fun.myGetInt(rs,"siforgj");
    			String nazorgj=Fun.myGetString(rs,"nazorgj").trim();
   			
    			// Each row is the code formatted by RFormat with arguments 0 and 4, a space, then
    			// nazorgj padded or cut to exactly 40 characters. Splitting the selection below
    			// assumes the code text fills characters 0 to 3.
    			String srow=RFormat.RFormat(siforgj, 0, 4)+" "+(nazorgj+RFormat.Repeat(" ", 40)).substring(0, 40);
    		    popak.add(srow);
    		}
    		stmt_read.close();
    		rs.close();
       
    		lista=(String[]) popak.toArray(lista);                        
    		// Prikazi dijalog za odabir
    		ListDialog.initialize(null, lista, "Odaberi OJ", "Popis OJ za dani uvjet:", 540);    	           
    		// The first row is offered as the initial selection, or an empty string when nothing
    		// matched.
    		String selectedName = ListDialog.showDialog(null,(lista.length>0?lista[0]:""));           
    		try {
    			// Characters 0 to 3 give the code and everything from index 5 gives the name. A
    			// null selection throws and makes the result null.
    			res[0]=selectedName.substring(0,4).trim();
    			res[1]=selectedName.substring(5).trim();
    		}
    		catch(Exception e) {
    			res=null;
    		}
    	}
    	catch (Exception sqle ){
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());            	
    	}    

    	return res;
    }


	
    /**
     * Returns the trimmed nazorgj for the exact code, or an empty string when no row matches or
     * any step throws, including integer parsing of poduzece, nivo or sifra.
     */
    private String GetNaziv(Object iu_poduzece, String nivo, String sifra) {
    	String nazorgj="";
    	String poduzece="";

    	try {
    		// Ucitaj 

    		if (iu_poduzece instanceof JFormattedTextField) { 
    			poduzece=((JFormattedTextField)iu_poduzece).getText();
    		}
    		else {
    			poduzece=iu_poduzece.toString();
    		}


    		con=IniXml.getConnection();			
    		// Ucitaj naziv
    		String sql="select        nazorgj "+	
    					" from torgjed  " +
    					"where poduzece = ?" +							
						"   and nivoorg  = ?" +
						"   and siforgj  = ?";		    	    
    		    	    
    		PreparedStatement stmt_read=con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
    		stmt_read.setInt(2, Integer.parseInt(nivo.trim()));
    		stmt_read.setInt(3, Integer.parseInt(sifra.trim()));
    		ResultSet rs=stmt_read.executeQuery();
    		            
    		// Only the first matching row is read.
    		if(rs.next()) {
    			nazorgj=Fun.myGetString(rs,"nazorgj").trim();    		                	
    		}
    		stmt_read.close();
    		rs.close();
    	}
        catch (Exception sqle ){
         	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());            	
        }    	
    	return nazorgj;
    }

	protected void finalize() {
	}

}
