/*
 * Shows a small Swing form that adds one row of company, list code and list name to the ttippog
 * table. main first copies seven command-line values into static fields. It then reads the
 * connection settings through IniXml and opens the shared static connection con. Only after that
 * does it build the frame, because the OK handler and ins_data use con directly. Pressing OK runs
 * ctrl_siflis, then ins_data inside a manual transaction, and then calls Gk08p01.pomrefresh; Clear
 * resets the fields through clear_data, and closing the window closes con.
 */
package hr.obradex.gk.gk08p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * One frame per run; the empty actionPerformed below only satisfies the ActionListener interface,
 * while each button gets its own anonymous listener in the constructor.
 */
public class Gk08p01_1 extends MyJFrame implements ActionListener {


private NumberFormat cijeli_brojevi;
  	
	//--------------------------------
	// DATA
	//--------------------------------
	public static String w_prghelp   = "Gk08p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	//---->>>  DATABASE
	public static String dbDriver = "";
	/**
	 * Each connection setting is read in main with "N/A" as the fallback for a missing key, and
	 * the settings are used only once, to open con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";		
	/**
	 * Shared by the button listeners and ins_data; it stays null if loading the driver or
	 * connecting fails in main, because that exception is only printed.
	 */
	public static Connection con;	
	/**
	 * Set from args[0] and passed through Integer.parseInt for every query, so it must hold a
	 * whole number such as "1".
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina  = "0";
	public static String p_status  = "0";
	public static String p_operater = "";
	
	JLabel poruka;
	public String werrmsg = "";		
	public JFormattedTextField w_siflis;	
  	public JFormattedTextField w_naziv;
  	static int w_konto8 = 0;
		
			//    ****************
			//    ***          ***
			//    *** P R O Z O R ***
			//    ****************
	 
	public Gk08p01_1 () throws ParseException  {
	   super.setTitle("Unos tipova listi za pogonsko");
	   setSize(550, 150);
	   Fun.center(this);
		   cijeli_brojevi = NumberFormat.getIntegerInstance();
	   cijeli_brojevi.setGroupingUsed(false);

	   // Each * in the mask accepts any character, so the mask length caps how long a name can be;
	   // unused positions show as the mask's placeholder spaces, which is why ins_data trims the
	   // text before storing it.
	   MaskFormatter f_naziv = new MaskFormatter( "**********************************************************************************************************************************************************************************************************************************************************");
	   
	   // The ###0 pattern has no grouping separator, so a code of 1234 shows as 1234 rather than
	   // 1,234, and Integer.parseInt in ctrl_siflis and ins_data can read getText directly.
	   DecimalFormat f_sifra    = new DecimalFormat ("###0"); 


	   
	   w_siflis        = new JFormattedTextField(f_sifra);
  	   w_naziv        = new JFormattedTextField(f_naziv);
	   
  	  
	   
	   // Starting at 0 means ctrl_siflis rejects OK until the user types a nonzero code.
	   w_siflis.setValue(new Integer(0));
	   w_naziv.setValue(new String(""));
   	       	   
	   // --- labele
	  
	   JLabel l_siflis = new JLabel( Fun.Convert("Šifra"));
  	   JLabel l_naziv = new JLabel(Fun.Convert("Naziv ")); 
  	    
  	   l_siflis.setLabelFor(w_siflis);
	   l_naziv.setLabelFor(w_naziv);
	   
  	   w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
	   w_naziv.setToolTipText(Fun.Convert("Naziv liste"));

	   
  	   w_siflis.setColumns(2);	   
	   w_naziv.setColumns(20);
	   

	   w_siflis.requestFocus ();	   	   
	   
	   
			   // --- komentar od programa
	  
	   	   		  
	   poruka = new JLabel(" ");
	   // One status line is shared by the validation, duplicate and success messages; ins_data
	   // switches it to red for a duplicate code and back to green after an insert.
	   poruka.setHorizontalAlignment(JLabel.CENTER);		   
	   poruka.setForeground (Color.green.darker());  
	   
	   
		//--------------------------
		//---------	    BUTTON     --------------
		//--------------------------
	   
	   JPanel textControlsPane = new JPanel();
			
			    JButton  wok   = new JButton("OK");
				JButton  wcancel         = new JButton(Fun.Convert("Clear"));		
				JButton  whelp         = new JButton(Fun.Convert("Pomo}"));		

			//--->    	MNEMONIC
				
				wok   .setMnemonic(KeyEvent.VK_O);
				wcancel      .setMnemonic(KeyEvent.VK_C);
				whelp      .setMnemonic(KeyEvent.VK_H);
		 
			//--->    	ACTIONLISTENER				
				   	    wok.addActionListener(new ActionListener() {
			   	            public void actionPerformed(ActionEvent e) {
			   	            	     // Only the text is reset here, not the colour, so after a
			   	            	     // duplicate-code message the next validation message is also
			   	            	     // red until a successful insert sets green again.
			   	            	     poruka.setText(" ");
							     if (ctrl_siflis() ){
					    		      try {
							      // Auto-commit is turned off so that the existence check and the
							      // insert in ins_data run in one transaction, which commit then
							      // ends.
							      con.setAutoCommit( false );
									// ins_data shows its own errors and returns false instead of
									// throwing, so its result is not looked at here and commit
									// runs in both cases.
									ins_data();
									con.commit();
								    
						    	     }

						    	       catch (Exception sqle) {
						    		// This path is reached only when setAutoCommit or commit
						    		// throws; any failure during the rollback itself is ignored.
						    		try {
						    			  con.rollback();
						    			  con.setAutoCommit( true );
						    			   System.out.println("rollback");
						    			   Fun.ErrDialog(null ,  sqle.getLocalizedMessage() );
						    				   
						    		}
						    		catch (Exception back) {  }	
								    
						    	}			
								    
								 // Auto-commit is restored after every validated attempt, so later
								 // statements on the shared connection commit on their own again.
								 try {
				    			   con.setAutoCommit( true );
				    			        }
				    		     catch (Exception back) {  }	
							
							    // Called after every attempt that passed ctrl_siflis, whether or
							    // not a row was added.
							    Gk08p01.pomrefresh();
							}	
			   	            }
			   	        });
			   	    
		    
				
			   	    wcancel.addActionListener(new ActionListener() {
			   	        public void actionPerformed(ActionEvent e) {
			   	        	 clear_data();
			   	        }
			   	    });  
				   
			   	    
			   	    
   	    	 
 			   	    
			   	whelp.addActionListener(new ActionListener() {	
				  	    public void actionPerformed (ActionEvent event) {
				  	    	// The help path is built from the configured directory and the program
				  	    	// name; with a helpDirectory of /help, Fun.run receives
				  	    	// /help/Gk08p01_1.pdf.
				  	    	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
				  	    	
				  	    try	
				  	    {  
				  	    	Fun.run(ppp);
				  	    }
				  	    catch(Exception e)
				  	    {
				  	    	e.printStackTrace();
				  	    }
				     	 }	
				  	    });	
			   	    
			   	    
		//----------------------------------------
		//--------     PORUKA
		//----------------------------------------
					   	    
					   	    
	     JPanel por= new JPanel();
	     // The message label sits in its own panel with a fixed preferred size, so the constraint
	     // por.hcenter can centre it above the buttons.
	     por.setLayout(new GridLayout());		 	   
	     por.add(poruka);
	     por.setPreferredSize(new Dimension(590,20));
	       
		//----->>>    	RASPORED	p_prozora            */
		
	   String [] constraints =
			  
			{
			   
			   // sifra liste
				"l_siflis.top=form.top+10",
				"l_siflis.left=form.left+20",
				"w_siflis.top=l_siflis.top",
				"w_siflis.left=w_naziv.left",
				
			   // naziv liste
				"l_naziv.top=l_siflis.bottom+10",
				"l_naziv.left=form.left+20",
				"w_naziv.top=l_naziv.top",
				"w_naziv.left=l_naziv.right+20",
				"w_naziv.right=form.right-20",
				 
				   //ispis greski
				   
				      "por.bottom=wcancel.top-4",	
					  "por.hcenter=form.hcenter",
					  
					  
				  
				   //kontrolni gumbi
				   
					  "wok.bottom=form.bottom-8",
					  "wok.right=form.hcenter-20",				   
					  "wcancel.bottom=wok.bottom",
					  "wcancel.top=wok.top",
					  "wcancel.left=wok.right+4",				   
					  "whelp.bottom=wcancel.bottom",
					  "whelp.top=wcancel.top",
					  "whelp.left=wcancel.right+4"				   


				  
			 	
			  } 
			  
			 ; 
			   
			// Each constraint refers to a component by the string it is added under below, so
			// these names must match exactly; w_siflis.left=w_naziv.left lines the code field up
			// with the name field.
			XmFormLayout mfm = new XmFormLayout( constraints );
			mfm.setDebug        (false );
			  
			textControlsPane.setLayout        ( mfm );
			textControlsPane.setPreferredSize (new Dimension (300, 300));
			  
			   
			textControlsPane.add ("l_siflis",          l_siflis);
			textControlsPane.add ("w_siflis",          w_siflis);
		     textControlsPane.add ("l_naziv",          l_naziv);		   	
		     textControlsPane.add ("w_naziv",          w_naziv);
		     
		     textControlsPane.add ("por",          por);
             textControlsPane.add ( "wcancel",          wcancel);   
             textControlsPane.add ( "whelp",          whelp);   
	         textControlsPane.add ( "wok", wok );      
		
		    setContentPane    (textControlsPane);
		


 
	} // end construktora
	
	
	//--------------------------------
	// ACTIONPERFORMED
	//--------------------------------
	public void    actionPerformed (ActionEvent e)
	{

	} // end actionPerformed


	
	//---------------------------------
	// Clear DATA
	//---------------------------------
	private boolean    clear_data () 
	{
	
	   // Returns the form to its starting state, with code 0 and an empty name, and puts the
	   // cursor back in the code field; it always returns true.
	   w_siflis.setValue(new Integer(0));
	   w_naziv.setValue(new String(""));
	   w_siflis.requestFocus ();	   
	   
		return true;
		
		
    } // end clear_data


	
	//---------------------------------
	//ctrl_siflis
	//---------------------------------
	
	private boolean    ctrl_siflis () 
	
	{   
		
		   // Two checks run in order, first empty text and then a parsed value of 0; for example
		   // "" and "0" both show the required-code message and return false, while "12" returns
		   // true.
		   if (w_siflis.getText().trim().length()==0) {
			   w_siflis.requestFocus();
			   poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));				 
	           return false;
	   }
	   if (Integer.parseInt(w_siflis.getText().trim())==0) {
			   w_siflis.requestFocus();
			   poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));				 
	           return false;
	   }
		
		
		
		return true;
		
	} //end ctrl_siflis
	

	
//---------------------------------
//ins_data
//---------------------------------

private boolean ins_data() 
{
   
	
	// Reads before it writes: a select on the same company and code decides whether the insert may
	// run, so a code that already exists for this company is reported in red and nothing is
	// inserted.
	try {
	       // The insert lists no columns, so it depends on ttippog having exactly three columns in
	       // the order company, code, name, matching the parameters set below.
	       PreparedStatement  stmt  = 
	           con.prepareStatement ("insert into ttippog values (?,?,?)");
	
	   //------->>>>
	       	String sql = 
			   "select * from ttippog where "
			  + "     poduzece = ? "	
			  + "and  siflis   = ?";

	 
	 		 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			 stmt_read.setInt(2, Integer.parseInt(w_siflis.getText().trim()));
			 ResultSet rs =  stmt_read.executeQuery();
			 
	          if (rs.next() ){
	        	  	poruka.setForeground (Color.red);
					poruka.setText(Fun.Convert("Šifra ve} postoji !! "));
					stmt_read.close();
	        	  	return false;	
	          }   	 
	 
	 
	 	stmt.setInt(1,       Integer.parseInt(p_poduzece));
	    stmt.setInt(2,    Integer.parseInt(w_siflis.getText().trim()));
	    stmt.setString(3, w_naziv.getText().trim());
	
	   	stmt.executeUpdate();
	    
	    stmt.close();
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci dodani");
	    
	   	    stmt_read.close();
	    
	    // After a successful insert the fields are reset for the next code, while the green
	    // message set just above stays visible.
	    clear_data();

	   	return true;
	}
	catch (Exception sqle) {
		// Any SQL or parse failure is printed, shown in a dialog through Fun.ErrDialog and turned
		// into a false result.
		sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      Fun.ErrDialog(null, sqle.getLocalizedMessage());
	      return false;
        }

}// end ins_data

	
	//-----------------------------    MAIN
	
	public static void main(String[] args) throws ParseException {
		
		// Expects at least seven arguments in fixed positions; with fewer, an
		// ArrayIndexOutOfBoundsException is thrown before any window appears. Of these values,
		// this class's queries read only p_poduzece.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];	

		    try
			{
			   // A failure to load the settings is only printed, and execution continues to the
			   // lookups below.
			   IniXml.IniXml();
			} 
			
			catch (Exception ep) {
				ep.printStackTrace();
		      }
		    
	  		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	  		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	  		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	  		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	  		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
			dbUser             = IniXml.opcije.get("dbUser", "N/A");
			dbPassword         = IniXml.opcije.get("dbPassword", "N/A");		
			
	
			//--->   connect to DATABASE	
			try
			{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name lets it register with
			// DriverManager before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      }		
				
		
		
		
		JFrame frame = new Gk08p01_1();
		// Closing the window closes the shared connection; any error, including a null con after a
		// failed connect, is printed.
		frame.addWindowListener( new WindowAdapter( ){		
		 		public void windowClosing( WindowEvent e )
		 		{ 
					   try {  
							con.close();
					   } catch (Exception sqle) {
						   sqle.printStackTrace();
					       System.out.println(sqle.getMessage());
			           }
		 		}			              
		 			});
		 		
		
		frame.setVisible (true);

	} // end METHOD main
	
}  // end CLASS
