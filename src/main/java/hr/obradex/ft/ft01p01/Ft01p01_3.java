/*
 * Shows one record from table f_tsprave, chosen by company and code, in read-only fields and
 * deletes it when the user confirms. The constructor copies the caller's parameters, loads
 * settings through IniXml, opens the shared connection `con` and reads the record into the fields.
 * The OK handler runs ctrl_flds and then ins_data inside one transaction. ins_data asks for
 * confirmation, issues the DELETE and reports errors back through werrmsg. Closing the window, by
 * the title bar or by the Izlaz button, calls parent.pomrefresh so the calling screen reloads its
 * data.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

//Brisanje
public class Ft01p01_3  extends MyJFrame
{

	private static final long serialVersionUID = 1L;

	/* varijable za ekran */
	public String    w_prghelp       = "Ft01p01_3";     // ime help datoteke (.pdf)
	/**
	 * These paths are filled in the constructor from IniXml.opcije, with "N/A" passed as the
	 * default when a key is missing.
	 */
	public String    helpDirectory   = "";
	public String    databaseDirectory   = "";
	public String    sNameOfPdf      = "";
	public String    acrobatpath         = "";
	public String    pdfDirectory         = "";
	public String    dbDriver        = "";
	public String    dbUrl           = "";
	public String    dbUser          = "";
	public String    dbPassword      = "";
	/**
	 * The constructor's lookup query and ins_data share this connection, and the OK handler
	 * switches its auto-commit off and back on around each delete.
	 */
	public Connection con;  		     			 // iz IniXml.getConnection()

	/**
	 * These are copied from p_parm indices 0 to 6, but only p_poduzece enters the SQL statements
	 * below.
	 */
	public String    p_poduzece = "0";
	public String    p_nivo   = "0";
	public String    p_skladiste   = "0";
	public String    p_trgovina   = "0";
	public String    p_godina   = "0";
	public String    p_status   = "0";
	public String    p_operater   = "";

	/**
	 * This is parsed from p_parm[7]; for example " 12 " becomes 12 after trim, and an unparsable
	 * value such as "abc" leaves it at 0.
	 */
	public int      p_sifsp   = 0;
	
    /**
     * This is the status line: green for normal messages, switched to red when the record lookup
     * finds no row.
     */
    JLabel           poruka;
    Ft01p01      parent;
    Ft01p01_3       frame;
    /**
     * ins_data sets this to the SQL error text, and the OK handler throws it so ErrDialog shows it
     * after rollback.
     */
    String           werrmsg = "";
    JFormattedTextField w_sifnap, w_opis, w_status   ;
    
 
// *****************************************************************************
    //konstruktor
    public Ft01p01_3(String p_parm[],Ft01p01 prnt)
    {
        super.setTitle("Brisanje sprava-usluga za terminski plan");
        frame = this;
        parent=prnt;
        
        p_poduzece   = p_parm[0];
        p_nivo       = p_parm[1];
        p_skladiste  = p_parm[2];
        p_trgovina   = p_parm[3];
        p_godina     = p_parm[4];
        p_status     = p_parm[5];
        p_operater   = p_parm[6];
        // Parsing happens before the settings load, so a bad code silently gives 0 and the lookup
        // below then searches for sifsp "0".
        try { p_sifsp = Integer.parseInt(p_parm[7].trim()); } catch (Exception pe) {}
   
        // IniXml must be initialised before opcije and getConnection are used; a failure here is
        // only printed and the constructor continues.
        try             {           	 IniXml.IniXml();       }
	    catch  (Exception ep)       { ep.printStackTrace();  }
        
    	helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    	
   	    con = IniXml.getConnection();
    	
		 
		// Exceptions from the refresh are swallowed, so closing never fails because of the parent
		// screen.
		this.addWindowListener(new WindowAdapter() {    		
				public void windowClosing(WindowEvent e) {
				   try  {parent.pomrefresh();} 	  catch (Exception ER)   {} 
				}});
        
        //Set the window's location.
        setSize(550, 200);
        Fun.center(this);
        
		//formatiranje 		
		MaskFormatter   f_opis     = null;
    	// The pattern has no grouping separator, so 1234 displays as "1234" and the text can be
    	// bound directly as the sifsp parameter.
    	DecimalFormat   f_sifnap   = new DecimalFormat("#####0");
    	DecimalFormat   f_status   = new DecimalFormat("0");
    	
        try	
         {
    	   // In a MaskFormatter each '*' accepts any character, so the description field holds at
    	   // most one character per asterisk; if the mask fails to parse, f_opis stays null.
    	   f_opis     = new MaskFormatter("************************************************************");
         }    
        catch ( ParseException n) { }     
    	w_sifnap    = new JFormattedTextField(f_sifnap);
    	w_opis      = new JFormattedTextField(f_opis  );
    	w_status    = new JFormattedTextField(f_status);
    	
    	// The lookup query below reads this field's text rather than p_sifsp, so the two always
    	// hold the same code.
    	w_sifnap.setValue(new Integer(p_sifsp));
    	w_opis.setValue(new String());
    	w_status.setValue(new Integer(0));
        
        w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);
        w_status.setHorizontalAlignment(SwingConstants.RIGHT);
		
        JLabel           l_sifnap   = new JLabel("Šifra sprave-usluge");
        JLabel           l_opis     = new JLabel("Opis");
        JLabel           l_status   = new JLabel("Status");
        
        l_sifnap.setLabelFor(w_sifnap);
        l_opis.setLabelFor(w_opis);
        
        w_sifnap.setToolTipText("Šifra sprave-usluge");
        w_opis.setToolTipText("Opis");
        w_status.setToolTipText("1-Aktivan 2-Neaktivan");
       
        w_sifnap.setColumns(6);
        w_opis.setColumns(30);
        w_status.setColumns(1);
        
        // All three fields are read-only, so the user can only confirm or abandon the deletion of
        // the record shown.
        w_sifnap.setEditable(false);
        w_opis.setEditable(false);
        w_status.setEditable(false);
     
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
 		poruka.setForeground(Color.green.darker());

        try
        {
        	String sql =  
                    "select  poduzece"+ 
             	    "   ,  sifsp"+
            	    "      ,  naziv"+
             	    "      ,  status"+ 
                    "  from  f_tsprave "+
                    " where poduzece = ?"+
            	    " and   sifsp    = ?";
            // Both keys are bound as strings, and only naziv and status are taken from the row.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifnap.getText().trim());
        	ResultSet  rs = stmt_read.executeQuery();
        	// Only the first matching row is used.
        	if (rs.next())  
            { 	
        		w_opis.setValue(Fun.myGetString(rs,"naziv"));
        		w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
                
            } 
        	else 
        	{
        		poruka.setForeground(Color.red);  
        		// When no row is found, the description stays empty, which later makes ctrl_flds
        		// reject the delete.
        		poruka.setText(Fun.Convert("Podaci misteriozno nestali sprava= "+w_sifnap.getText().trim()+ " ne postoji !"));
        	}
        	rs.close();
 	        stmt_read.close(); 
        } catch (Exception sqle)  { 
      	  sqle.printStackTrace();  
  		  System.out.println(sqle.getMessage());	      
            // Returning here skips building the buttons and layout below.
            return ;
        } 
  
// *****************************************************************************
        
        JPanel     textControlsPane = new JPanel(); 

        // OK is final because its own listener disables it after an attempt.
        final JButton  wok                = new JButton("OK");
        final JButton  wcancel            = new JButton(Fun.Convert("Clear"));
        final JButton  wizlaz             = new JButton(Fun.Convert("Izlaz"));
        JButton  whelp                    = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        
		wok.addActionListener(
            new ActionListener ( )
            {
				@Override
				public void actionPerformed(ActionEvent e)
				{
	    	        // The previous message is cleared so that only the outcome of this attempt is
	    	        // shown.
	    	        poruka.setText(" ");
                    if (ctrl_flds())
                    {
		                try
		 		        {
	          	            // With auto-commit off, the DELETE becomes permanent only at commit;
	          	            // any exception leads to rollback.
	          	            con.setAutoCommit(false);
	          	            // ins_data returns false on an SQL error, and throwing werrmsg sends
	          	            // control to the rollback branch.
	          	            if (!ins_data()) throw new Exception(werrmsg);
	          	            con.commit();
		               } catch ( Exception sqle)     { 
		        		   try 
		        		   { 
		        			   con.rollback();
	     		               con.setAutoCommit(true);
	     		               System.out.println("rollback") ;
                               Fun.ErrDialog(null,sqle.getLocalizedMessage());
		        		   } catch (Exception e2) {}
		               } 
		               // Auto-commit is restored whether the attempt succeeded or failed, because
		               // other code may use the same connection.
		               try  { con.setAutoCommit(true);      	 } 	  catch (Exception ER)   {}		
		               try 	 {parent.pomrefresh();} 	  catch (Exception ER)   {}
					   // OK is disabled after every validated attempt, including a failure or a
					   // "no" at the confirmation prompt.
					   wok.setEnabled(false);
		               
	                }
				}		
            }
		  ); 
        
		wcancel.addActionListener(
           new ActionListener ( )
           {
				@Override
				public void actionPerformed(ActionEvent e)
				{
				}	
           }
           ); 

        wizlaz.addActionListener(
	           new ActionListener ( ) 
	           {
					@Override
					public void actionPerformed(ActionEvent e)
					{
					 // The frame is hidden and a WINDOW_CLOSING event is sent, so the same parent
					 // refresh runs as when the title-bar close is used.
					 SwingUtilities.invokeLater(new Runnable() {
					 public void run() {
					       frame.setVisible(false);
					       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					     }});    
					}
	           }
           ); 
        
		whelp.addActionListener(
		         new ActionListener ( )
		         {
							
		        	@Override
					public void actionPerformed(ActionEvent A)
		        	{
	                // This yields helpDirectory + "/Ft01p01_3.pdf", which Fun.run opens.
	                String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};  
	                try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
		    	
		         }}  ); 
		
        JPanel           por    = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        
        
/* ************************************************************************************************* */
        String constraints[] = {
        		"l_sifnap.top=form.top+20"       , "l_sifnap.left=form.left+20",						
        		"w_sifnap.vcenter=l_sifnap.vcenter", "w_sifnap.left=l_sifnap.right+30",				

        		"l_opis.top=l_sifnap.bottom+12"  , "l_opis.left=l_sifnap.left",						
        		"w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_sifnap.left",				

        		"l_status.top=l_opis.bottom+12"  , "l_status.left=l_opis.left",			
        		"w_status.vcenter=l_status.vcenter", "w_status.left=w_opis.left",				
        		
        		"por.bottom=wcancel.top-4"    , "por.hcenter=form.hcenter",			
 
        		"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",				
        		"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",				
        		"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",				       
        		"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"			        		
        		};

        XmFormLayout mfm = new XmFormLayout(constraints);
        //isključi debug
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension( 300, 300 ));
        
        // These string keys must match the names used in the constraints, or XmFormLayout cannot
        // place the component.
        textControlsPane.add("l_sifnap", l_sifnap);
        textControlsPane.add("w_sifnap", w_sifnap);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("l_status", l_status);
        textControlsPane.add("w_status", w_status);
        textControlsPane.add("por", por);     
		textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        
        this.setContentPane(textControlsPane);
	
 }
   
// *****************************************************************************
 // kontrola prije upisa
   	private boolean ctrl_flds()
   	{
   		 // The checks run in order (empty, longer than 6, zero, empty description), and the first
   		 // one that fails focuses its field and returns false.
   		 if (w_sifnap.getText().trim().length() == 0)
         {
	    	 w_sifnap.requestFocus();
             poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
             return false;
         }
   		 if (w_sifnap.getText().trim().length() > 6)
         {
	    	 w_sifnap.requestFocus();
             poruka.setText(Fun.Convert("Šifra ne može biti duža od 6 mjesta ! "));
             return false;
         }
   		 // The text holds only digits from the "#####0" format, so the parse succeeds; a code of 0
   		 // (for example, from a bad p_parm[7]) is rejected here.
   		 if (Integer.parseInt(w_sifnap.getText().trim()) == 0 )
         {
	    	 w_sifnap.requestFocus();
             poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
             return false;
         }
   		 // The description is empty when the lookup found no row, so this check stops a delete of
   		 // a record that is not there.
   		 if (w_opis.getText().trim().length() == 0)
         {
	    	 w_opis.requestFocus();
             poruka.setText("Unos naziva naziva je obavezan ! ");
             return false;
         }


         return true;
   	}

   	
// *****************************************************************************   	
//***   			baza podataka       ***
// *****************************************************************************   	
   	private boolean ins_data()
   	{
   	    try
    	{
   	         // Answering "no" returns true, so the caller commits an unchanged transaction and
   	         // treats the attempt as finished.
   	         if ( Fun.DaNeDialog(frame, "Želite li stvarno brisati podatke ??"))
	         {
	              
	         }
	          else return true;

              // The delete is keyed exactly like the lookup query, on poduzece and the displayed
              // sifsp.
              PreparedStatement stmt = con.prepareStatement
              (
                               "delete from f_tsprave  " +
                               " where poduzece = ?" +
                               " and   sifsp    = ?"
               );
        	  stmt.setString(1, p_poduzece);
        	  stmt.setString(2, w_sifnap.getText().trim());
        	  stmt.executeUpdate();
        	  stmt.close();
        	  
	          poruka.setText("Podaci brisani");
			  return true;
		} catch (Exception sqle)  { 
    	  sqle.printStackTrace();  
		  System.out.println(sqle.getMessage());	      
	      // The message is kept for the OK handler, which throws it to trigger rollback and the
	      // error dialog.
	      werrmsg = sqle.getMessage();
	      return false;
	    } 
	 
     }

// *****************************************************************************   	
//***   			main program       ***
// *****************************************************************************   	
   	public static void main(String p_parm[],Ft01p01 prnt) 
    {
      // The parent screen calls this with its parameter array and itself, so closing this window
      // can refresh the parent.
      Ft01p01_3 frm = new Ft01p01_3(p_parm,prnt);
      frm.setVisible(true);
  
    }
}
