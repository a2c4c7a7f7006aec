/*
 * Text field showing the name of a cost from s_ttrosak, tied to a separate field that holds the
 * cost's numeric code, both scoped to one company. When the code field's value changes, the name
 * is looked up through GetNaziv and written here under the rules in that listener. Pressing F9
 * searches by code or by part of the name and shows the matches in a list dialog. The chosen code
 * and name are then written back into the two fields. Each query first takes a connection from
 * IniXml.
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public  class S_Ttrosak_Combo  extends JFormattedTextField {

	
	String w_prghelp = "S_Ttrosak_Combo";	
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	
	/**
	 * This is the companion field holding the numeric cost code. Changes to its value drive the
	 * name lookups, and F9 writes the chosen code back into it.
	 */
	JFormattedTextField w_siftro = null;
	Connection con = null;        // database
	
	/**
   	* Constructor
	* 
	* @param  siftro
	* @param poduzece
	*/
	public S_Ttrosak_Combo(final JFormattedTextField siftro, final String poduzece) {
	super();

	w_siftro = siftro; 
	
		
	try {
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

 	// The listener is on the code field's value, not on this field, so every change of the code
 	// can refresh the name shown here.
 	w_siftro.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
			try {((JFormattedTextField) tf).commitEdit(); } catch (ParseException e2) {/*NOP*/}
			try {
				int sif = Fun.Str2Int(((JFormattedTextField) tf).getText());
				// A code that parses to 0 is ignored. Otherwise the name is reloaded for any code
				// below 96, and for larger codes only when this field is blank. For example, code
				// 120 keeps a name already shown, while code 40 always reloads it.
				if (sif != 0)
				{
					String naz = ((JFormattedTextField) S_Ttrosak_Combo.this).getText().trim();
					if (    ( (sif  <  96 )                   )
					     ||	( (naz.compareTo("") == 0)                            ) 
					   )
						{((JFormattedTextField) S_Ttrosak_Combo.this).setValue(GetNaziv(poduzece, sif + "" ));}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				System.out.println(e2.getMessage());
			}
		}
	});	

	MaskFormatter f_naziv40 = null;
	try {
		// Each asterisk is one mask position accepting any character, so the mask bounds how much
		// of a name the field holds. If construction fails, the factory is built with a null
		// formatter.
		f_naziv40 = new MaskFormatter ("************************************************************");
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	setFormatterFactory(new DefaultFormatterFactory(f_naziv40));
	
	setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	this.setColumns(40);	
	this.setBackground(new Color(255, 255, 204));

	new LazyClose(S_Ttrosak_Combo.this,con).start();
 	
    // F9 - odabir troška iz popisa
	addKeyListener(new KeyListener () {
		public void keyPressed(KeyEvent e)  { 
			
			// F9 is handled only when the field is editable and no Alt, Ctrl or Meta modifier is
			// held. Up and down arrows are excluded.
			if ( isEditable()
			   &&	(!isNavigationKey(e.getKeyCode()))
			   &&	(isTypeAheadKey(e))
			   ) 
			{
				if (e.getKeyCode() == KeyEvent.VK_F9) { 
					Object tf = e.getSource();
					try {((JFormattedTextField) tf).commitEdit(); } catch (ParseException e2) {/*NOP*/}

					String naziv="";
					// The committed value, not the raw text, becomes the search term.
					naziv=((JFormattedTextField)tf).getValue().toString();	

					String[] artikal = dlg_tro(poduzece, naziv);
					if (artikal != null) {
						// The code field is set first, which fires its value listener and may load
						// a name. This field is then set to the name taken from the chosen row,
						// overwriting whatever the listener wrote.
						if (S_Ttrosak_Combo.this.w_siftro != null) {S_Ttrosak_Combo.this.w_siftro.setValue(new Integer(artikal[0].trim())); }
						S_Ttrosak_Combo.this.setValue(artikal[2]);
					}//IF
			    	e.consume();           
				}  
			}
		}
		public void keyTyped(KeyEvent e)  {/*NOP*/}
		public void keyReleased(KeyEvent e) {/*NOP*/}
		
		boolean isTypeAheadKey(KeyEvent e)
		{
			if (   (!e.isAltDown())
					&&(!e.isControlDown())
					&&(!e.isMetaDown()) )
				{return true;}
				else 
				{return false;}
		}
	    protected boolean isNavigationKey(int keyCode) {
	        if (    (keyCode == KeyEvent.VK_UP) 
	        		||(keyCode == KeyEvent.VK_DOWN)
	        		||(keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
	                ||(keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
		    	)
	        {return true;}
	        else
	        {return false;}
	    }
	});
	}

   /**
 *<pre>
	* Odabir troškova prko dijaloga
	* </pre>
	* @param poduzece, naziv
	* @return array od  3 Stringa ( siftro, "", naztro ) ili null
	*/
	private String[] dlg_tro(String poduzece, String naziv) {
		String[] res = {"", "", ""};
		String[] lista = new String[0];
		
        Vector popak = new Vector();
        try {
       		int ppp = 0;
       		// A term that parses as a positive integer selects by exact code, so '15' finds cost
       		// 15. Anything else, such as 'ulje', falls back to a case-insensitive substring match
       		// on the name.
       		try { ppp = Integer.parseInt(naziv.trim()); } catch (Exception x) {/*NOP*/}
       		
    	  	this.con = IniXml.getConnection();
       		String sql = "select  siftros, " + "  coalesce(trim(' ' from naztros),'') as naztros"
		     		+ " from s_ttrosak"
		     		+ "  where poduzece = ?" ;
           	if (ppp > 0) 
           		{
           			// The code is an int, so it is appended directly, and only the name branch has
           			// a second placeholder. The binding below must test the same condition.
           			sql = sql + " and siftros = " + ppp;
           		}
           	else
            	{
           			sql = sql + " and upper(naztros) like ?";
            	}
           	sql = sql + " order by siftros" ;

       		PreparedStatement stmt_read = con.prepareStatement(sql);
       		stmt_read.setString(1, poduzece);
       		if (ppp <= 0) {
       			stmt_read.setString(2, "%" + naziv.toUpperCase().trim() + "%");
       		}
       		ResultSet rs = stmt_read.executeQuery();
      		String srow="";
  			while (rs.next())
  			{
  				long siftro = (long) Fun.myGetLong(rs, "siftros"); 
				String naztro = Fun.myGetString(rs, "naztros").trim(); 
      			// Each row is the code formatted by RFormat with width 4, one space, then the name
      			// padded or cut to 60 characters. The selection parsing below reads the code from
      			// characters 0–3 and the name from index 5 on, so these widths must stay in step.
      			srow = RFormat.RFormat(siftro,0,4) + " " + (naztro + RFormat.Repeat(" ", 60)).substring(0, 60);
      			popak.add(srow);
      			
  			}//EOW
       		stmt_read.close();
       		rs.close();
       		
			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(null, lista, "Odaberi trošak", "Popis troškova:",540);	
 
    		// The first row is preselected, or an empty string when there are none.
    		String selectedName = ListDialog.showDialog(null, lista.length > 0 ? lista[0]:"");
			try 
			{ res[0] = selectedName.substring(0, 4).trim();
			  res[2] = selectedName.substring(5).trim();
			} 
			catch (Exception e) 
			{
			// A null or too-short selection, as from a cancelled dialog, makes substring throw,
			// and the method returns null.
			res = null;
			}
			return res;	
        } catch (Exception sqle) {
     	   sqle.printStackTrace();
     	   System.out.println(sqle.getMessage());
        }
 
		return res;
	}  	
	
    /**
     * Returns the trimmed name of the cost with this code for the company. It returns an empty
     * string when no row exists or the query fails. The code is bound as a string parameter.
     */
    public String GetNaziv(String poduzece, String sifra) {
    	String naztro = ""; 
        try {
    	  	this.con = IniXml.getConnection();
       		String sql = "select  coalesce(trim(' ' from naztros),'') as naztros "
		     		+ " from s_ttrosak "
		     		+ " where poduzece = ?" 
		     		+ "   and siftros   = ?";
       		PreparedStatement stmt_read = con.prepareStatement(sql);
       		stmt_read.setString(1, poduzece);
       		stmt_read.setString(2, sifra);
       		ResultSet rs = stmt_read.executeQuery();
       		if (rs.next())
  			{
				naztro = Fun.myGetString(rs, "naztros").trim(); 
  			}//IF
       		stmt_read.close();
       		rs.close();
   	        
        } catch (Exception sqle) {
    	   sqle.printStackTrace();
    	   System.out.println(sqle.getMessage());
        }
		return naztro;
	  } 

	protected void finalize()  {

	}
}
