/*
 * Panel with one name field that shows the name from table f_tsprave for the code held in another
 * formatted field, sifpart, within the company p_poduzece. When sifpart's value changes, GetNaziv
 * looks up the row with status > 0 and fills the name field. Pressing F9 in the name field lists
 * names containing the typed text in ListDialog and writes the chosen code into sifpart. That
 * change fires sifpart's listener, which then fills in the name. Each database call fetches
 * IniXml's connection again.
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
import javax.swing.text.MaskFormatter;

/**
 * Panel za prikaz naziva sprave iz tablice f_tsprave.<p>
 * Upisom dijela naziva i tipkom F9 otvara se popis sprava za odabir sifre.<p>
 */

public class F_Tsprave_Combo extends JPanel
{
	private static final long serialVersionUID = 1L;
	String  w_prghelp   = "Tporgru_Combo";
	
    /**
     * Filled from IniXml options in the constructor.
     */
    String  helpDirectory     = "";
    String  databaseDirectory     = "";
    String  sNameOfPdf    = "";
    String  acrobatpath    = "";
    String  pdfDirectory    = "";
  
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
  
    Connection con;  // Manteins the database connection
 	int wbrojac=0;
 	
 	JLabel poruka;
 	
 	JFormattedTextField w_nazpart;

    public F_Tsprave_Combo(final JFormattedTextField  sifpart,int p_brojst, final int     p_poduzece)
 	{
		try
		{
			// IniXml is initialised before its options and connection are read below; a failure is
			// only printed.
			IniXml.IniXml();
		}
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
        
        wbrojac=p_brojst;
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
 	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
 	    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");

       con=IniXml.getConnection(); 
        
	    this.setLayout(new BorderLayout());
	    
	    // Runs on every value change of the code field, including those made by the F9 search, so
	    // the name always follows the code.
	    sifpart.addPropertyChangeListener("value", new PropertyChangeListener()
	    {
	    	@Override
			public void propertyChange(PropertyChangeEvent e)
	    	{
	    		Object tf = e.getSource();  
	    		try
	    		{
	    			((JFormattedTextField) tf).commitEdit();
    			}
	    		catch (ParseException e1){}
	    		try {
	    			String tv=((JFormattedTextField) tf).getValue().toString();
	    			w_nazpart.setValue(GetNaziv(p_poduzece+"",tv));
    			} catch (Exception e1) {}  
    		}
	    });
	   
		// Twenty-five '*' mask characters accept any character, limiting the name field to 25
		// characters.
		MaskFormatter f_naziv25 = null;
		try {
				f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) { 
				e1.printStackTrace();  }
	    w_nazpart = new JFormattedTextField(f_naziv25);
	    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));
	  	w_nazpart.addKeyListener(new KeyListener()
	    {
	    	public void keyPressed(KeyEvent e)
	      	{ 
	    		if (w_nazpart.isEditable())
	            {
	        	    if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) 
	        	    {
	                	// Key code 120 is F9; the event is consumed whether or not a code is
	                	// chosen.
	                	if(e.getKeyCode() == 120) 
	                	{
	                		Integer sifra = dlg_part(p_poduzece+"",w_nazpart);
	             	    	if (sifra!=null)
	             		   		sifpart.setValue(sifra);
	                		e.consume();
	            	    }
	                }
	            }
	       	}
	       	public void keyTyped(KeyEvent e) {}
	        public void keyReleased(KeyEvent e) { }
	
	        boolean isTypeAheadKey (KeyEvent e)
	        { 
	        	if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
	        		return false;
	           	}
	           	return true;
	        };
	        protected boolean isNavigationKey(int keyCode)    {
	        	if (keyCode == KeyEvent.VK_UP || 
	        			keyCode == KeyEvent.VK_DOWN ||
	        			keyCode == KeyStroke.getKeyStroke("KP_UP" ).getKeyCode() ||
	        			keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode() ) {
	        		return true;}
	        	return false;   }
	    });
		try
		{
		    this.add(this.w_nazpart, BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}
	
    /**
     * Returns the chosen code, or null when nothing is chosen, the choice cannot be parsed or the
     * query fails.
     */
    private Integer dlg_part(String poduzece, final JFormattedTextField  trazi) 
 	{
     	String[] lista = {};
     	Vector popak=new Vector();
 	    String  selectedName    ="";
        Integer selection=null;
 	    
 	    long sifpart;
 	    String nazpart1;
 	   String srow;

 	    try 
 	    {
 	    	DecimalFormat f_sifra6  = new DecimalFormat("0000");
			con = IniXml.getConnection();
		    // Matches the typed text anywhere in the upper-cased name, among rows of the given
		    // company with status > 0, ordered by code.
		    String sql =  "select sifsp,        naziv "
				        +"   from f_tsprave "
						+"    where       poduzece =  "+poduzece+ " "
						+" and status > 0 " 
						+" and upper(naziv) "
                        +" like ?" +
                        " order by sifsp";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
		    ResultSet rs = stmt_read.executeQuery();
		  	
		   	while(rs.next())
		   	{	
	 	       	sifpart = Fun.myGetLong(rs,"sifsp");
	       		nazpart1= Fun.myGetString(rs,"naziv").trim();
	       		// Code padded to four digits, a space, then the name padded or cut to 66
	       		// characters, e.g. code 7 and "Kran" give "0007 Kran" followed by spaces up to 71
	       		// characters.
	       		srow= f_sifra6.format(sifpart)+" "+(nazpart1+" "+RFormat.Repeat(" ",66)).substring(0,66);
				popak.add(srow); 
		   	} // while 1
		   	stmt_read.close();
		     rs.close();
			//Start the dialog
		   	lista = (String[])popak.toArray(lista);
		   	ListDialog.initialize(
		   			trazi,lista,"Odaberi spravu","Popis sprava za zadani uvjet:",540);    
		   	// The first entry is offered as the initial choice; an empty list passes an empty
		   	// string.
		   	String sele=(lista.length>0)?lista[0]:"";
		   	selectedName = ListDialog.showDialog(trazi, sele);
			//Process the result: the first four characters hold the code
            try
			{
             // The code is read back from the entry's first four characters; a null or too-short
             // result throws here and leaves selection null.
             selection=new Integer(selectedName.substring(0,4).trim());	
            } catch (Exception e) {}
        }
        catch (Exception sqle) 
        {
        	sqle.printStackTrace();
       		System.out.println(sqle.getMessage() );
        } 
        return selection;
 	}
    /**
     * Returns the trimmed name of the row with this company and code and status > 0, or an empty
     * string when none is found or the query fails; both values are bound as strings.
     */
    public String GetNaziv(String poduzece,String sifpart) {
    	String nazpart1 = "";
    	String result="";
    	try 
    	{
    		con=IniXml.getConnection(); 
    		String sql =  "select        naziv "
		        +"   from f_tsprave "
				+"    where    status > 0  "
			    +" and poduzece =  ? "
				+" and sifsp    =  ? ";

    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, poduzece);
    		stmt_read.setString(2, sifpart);
    		ResultSet rs = stmt_read.executeQuery();
    		if (rs.next()) 
    		{
    			nazpart1 = Fun.myGetString(rs,"naziv").trim();
    			result=nazpart1;
    		}

    		stmt_read.close();
    		rs.close();
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}
    	return result;

    }
    @Override
	protected void finalize()
    {
    }
    /**
     * Focus moves to the name field later on the event thread, after events already queued.
     */
    public void requestFocus() {
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			w_nazpart.requestFocus();
    		}
    	});
    }

}
