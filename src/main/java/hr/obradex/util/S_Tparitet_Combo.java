/*
 * Text field for a company's parity values, backed by the s_tparitet table and filtered by the
 * poduzece passed to the constructor. When focus leaves, the trimmed text is looked up and
 * inserted as a new row if that company does not have it yet, so anything typed becomes a known
 * parity. Pressing F9 lists the company's parities that contain the typed text and puts the chosen
 * one into the field. Every query first takes a connection from IniXml, which the constructor
 * initialises before reading its options.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public  class S_Tparitet_Combo  extends JFormattedTextField {

	
	String w_prghelp = "S_Tparitet_Combo";	


	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	
	Connection con = null;        // databaza
	
	
	/**
	  * Constructor
	  *   
	  * @param  poduzece
	*/
		
	public S_Tparitet_Combo(final String poduzece) {
	  super();
	  
      // IniXml is initialised before opcije and getConnection are read. A failure is only printed,
      // and construction continues with whatever those calls then return.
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

		// One DefaultFormatter serves as the default, display and edit formatter, so the field
		// formats its value the same way whether it has focus or not.
		AbstractFormatter editFormatter = new DefaultFormatter();
		setFormatterFactory(new DefaultFormatterFactory(editFormatter,editFormatter,editFormatter));
		setToolTipText("Ukucaj dio teksta i pritisni F9" );
		this.setColumns(32);	
		this.setBackground(new Color(255, 255, 204));
        
		// Upisani paritet koji jos ne postoji dodaje se u tablicu
		addFocusListener(new FocusAdapter(){
			  public void focusLost(FocusEvent e) {
				  try {
					  Object tf = e.getSource();
					  String par = "";
					  
 					  // commitEdit pushes the typed text into the value before it is read. A
 					  // ParseException leaves the value as it was, but the text is still used.
 					  try {((JFormattedTextField) tf).commitEdit();
					  } catch (ParseException e1) {/*NOP*/}
					  
					  try { par = ((JFormattedTextField) S_Tparitet_Combo.this).getText().trim();
					  } catch (Exception e1) {/*NOP*/}
					  
					  // Blank input is neither looked up nor stored. The lookup trims the stored
					  // column, so an existing padded row such as 'FCO  ' still matches the input
					  // 'FCO' and no duplicate is inserted.
					  if (par.compareTo("") != 0) {
					  	con = IniXml.getConnection();
					  	String sql = "select paritet   from "
				         			+ "s_tparitet "
				         			+ " where poduzece    =  ?"
		         					+ "   and trim(paritet) = ?";
					    PreparedStatement st = con.prepareStatement(sql);
					    st.setString(1, poduzece);
					    st.setString(2, par);
					    ResultSet rs = st.executeQuery();
					    // A new row, keyed by poduzece and the trimmed text, is inserted only when
					    // the company has no matching row.
					    if (!rs.next()) {
					    	con = IniXml.getConnection();
		                    sql = "insert into s_tparitet "
		    			        + "(poduzece, paritet) values ("
		    			        + "?"
		    			        + ", ? )";
		                    PreparedStatement stmtu = con.prepareStatement(sql); 
		                    stmtu.setString(1, poduzece);
		    		        Fun.safeSetString(stmtu, 2, par,256);

			        		 stmtu.executeUpdate();
		                      stmtu.close();
							}
					        rs.close();
					        st.close();
					  }
					} 
					catch (Exception ep) {
					  ep.printStackTrace();
					  System.out.println(ep.getMessage());
					}
			  } 
		});	
 
        // Key
	    addKeyListener(new KeyListener () {
			public void keyPressed(KeyEvent e)  {
				// F9 opens the dialog only when the field is editable and no Alt, Ctrl or Meta
				// modifier is held. Up and down arrow keys never reach the F9 check.
				if ( isEditable()
				   &&	(!isNavigationKey(e.getKeyCode()))
				   &&	(isTypeAheadKey(e))
				   ) 
				{
					if (e.getKeyCode() == KeyEvent.VK_F9) { 
						Object tf = e.getSource();
						String naziv="";
						naziv=((JFormattedTextField)tf).getText();	
						
						String val = dlg_paritet(poduzece, naziv);
						// A null result, from a cancelled dialog or an error, leaves the current
						// text untouched.
						if (val != null) {
							S_Tparitet_Combo.this.setValue(val);
						}
						// The F9 press is consumed whether or not a value was chosen, so nothing
						// else handles it.
						e.consume();	  
					}  
				}
			}
			public void keyTyped(KeyEvent e)  {}
			public void keyReleased(KeyEvent e) {}
			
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
        
		new LazyClose(S_Tparitet_Combo.this,con).start();

 
  	}
		
   /**
 * <pre>
	* Odabir paritet prko dijaloga
	* </pre>
	* @param poduzece, naziv
	* @return odabrani paritet ili null
	*/

	private String dlg_paritet(String poduzece, String naziv) {
		String res = null;
		String[] lista = new String[0];
		
        Vector popak = new Vector();
        try {
    	  	this.con = IniXml.getConnection();
       		String sql = "select  paritet "
		     		+ " from s_tparitet"
		     		+ " where poduzece = ?" 
		     		+ "   and upper(paritet) like ?"
       				+ " order by 1";
       		PreparedStatement stmt_read = con.prepareStatement(sql);
       		stmt_read.setString(1, poduzece);
       		// This is a case-insensitive substring match on the trimmed input. Typing 'fc' binds
       		// '%FC%', and empty input binds '%%', which lists every parity of the company sorted
       		// by name.
       		stmt_read.setString(2, "%" + naziv.toUpperCase().trim() + "%");
       		ResultSet rs = stmt_read.executeQuery();
      		String srow="";
  			while (rs.next())
  			{
  					srow = Fun.myGetString(rs, "paritet").trim(); 
					popak.add(srow);
				
  			}//EOW
       		stmt_read.close();
       		rs.close();
       		
			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(null, lista, "Odaberi paritet", "Popis lokacija:",540);	

    		// The first row is preselected, or an empty string when nothing matched. A null
    		// selection makes trim throw, and that is turned into a null result.
    		String selectedName = ListDialog.showDialog(null, lista.length > 0 ? lista[0]:"");
			try 
			{ res  = selectedName.trim();
			} 
			catch (Exception e) 
			{
			res = null;
			}
			return res;	
        } catch (Exception sqle) {
     	   sqle.printStackTrace();
     	   System.out.println(sqle.getMessage());
        }
 
		return res;
	}  	

	protected void finalize()  {

	}

}
