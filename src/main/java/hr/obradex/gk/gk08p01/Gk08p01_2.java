/*
 * Shows a Swing form that changes the name of one existing row in the ttippog table, chosen by
 * company and list code. main copies the first seven command-line values into static fields and
 * reads the connection settings through IniXml. It opens the shared connection con before building
 * the frame, because the constructor already queries the database. The constructor takes the code
 * from args[7], loads the stored name with citaj_siflis and locks the code field, so only the name
 * can be edited. OK validates with ctrl_siflis, runs the update from ins_data in a manual
 * transaction and then calls Gk08p01.pomrefresh.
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
 * Built like the entry form in this package but for editing; the empty actionPerformed only
 * satisfies ActionListener, and each button has its own listener.
 */
public class Gk08p01_2 extends MyJFrame implements ActionListener {


private NumberFormat cijeli_brojevi;
  	
	//--------------------------------
	// DATA
	//--------------------------------
	public static String w_prghelp   = "Gk08p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	//---->>>  DATABASE
	public static String dbDriver = "";
	/**
	 * Each connection setting is read in main with "N/A" as the fallback for a missing key, and
	 * the settings are used only to open con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";		
	/**
	 * Opened in main and used by citaj_siflis during construction, so it must be set before new
	 * Gk08p01_2 runs; it stays null if connecting failed, because that exception is only printed.
	 */
	public static Connection con;	
	/**
	 * Set from args[0] and passed through Integer.parseInt in both the read and the update, so it
	 * must hold a whole number such as "1".
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina  = "0";
	public static String p_status  = "0";
	public static String p_operater = "";
	
	JLabel poruka;
	/**
	 * Carries the message of the last failed update from ins_data to the OK handler, where it
	 * becomes the text of the rethrown exception and so of the error dialog.
	 */
	public String werrmsg = "";		
	public JFormattedTextField w_siflis;	
  	public JFormattedTextField w_naziv;
  	static int w_konto8 = 0;
		
			//    ****************
			//    ***          ***
			//    *** P R O Z O R ***
			//    ****************
	 
	public Gk08p01_2 (String[] args) throws ParseException  {
	   super.setTitle("Mijenjanje tipova listi za pogonsko");
	   setSize(550, 150);
	   Fun.center(this);
		   cijeli_brojevi = NumberFormat.getIntegerInstance();
	   cijeli_brojevi.setGroupingUsed(false);

	   // Each * accepts any character, and the mask length caps the name length; unused positions
	   // appear as placeholder spaces, which ins_data strips with trim before updating.
	   MaskFormatter f_naziv = new MaskFormatter( "**********************************************************************************************************************************************************************************************************************************************************");
	   
	   // Without a grouping separator, a code such as 1234 shows as 1234, so ctrl_siflis can parse
	   // getText with Integer.parseInt.
	   DecimalFormat f_sifra    = new DecimalFormat ("###0"); 


	   
	   w_siflis        = new JFormattedTextField(f_sifra);
  	   w_naziv        = new JFormattedTextField(f_naziv);
	   
  	  
	   
	   w_siflis.setValue(new Integer(0));
	   w_naziv.setValue(new String(""));
   	       	   
	   // --- labele
	  
	   JLabel l_siflis = new JLabel( Fun.Convert("Šifra"));
  	   JLabel l_naziv = new JLabel(Fun.Convert("Naziv ")); 
  	    
  	   l_siflis.setLabelFor(w_siflis);
	   l_naziv.setLabelFor(w_naziv);
	   
  	   w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
	   w_naziv.setToolTipText(Fun.Convert("Naziv liste"));
	   
			   // --- komentar od programa (mora postojati prije citaj_siflis)
	  
	   poruka = new JLabel(" ");
	   poruka.setHorizontalAlignment(JLabel.CENTER);		   
	   poruka.setForeground (Color.green.darker());  
	   
	   // args[7] must hold the numeric code of the row to edit, for example "5"; a missing eighth
	   // argument or non-numeric text makes the constructor throw before the frame exists.
	   w_siflis.setValue(new Integer(Integer.parseInt(args[7])));	   
	   // The return value is not used, so when the code does not exist the red message is shown,
	   // the name stays empty and the form still opens.
	   citaj_siflis(args);
	   
	   // The code identifies the row being changed, so it is shown read-only and only the name
	   // takes input.
	   w_siflis.setEditable(false);

  	   w_siflis.setColumns(2);	   
	   w_naziv.setColumns(20);
	   
	   
	   w_naziv.requestFocus ();	   	   
	   
	   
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
			   	            	     // Only the text is reset, not the colour, so a red message
			   	            	     // from citaj_siflis keeps later validation messages red until
			   	            	     // a successful update sets green.
			   	            	     poruka.setText(" ");
							     if (ctrl_siflis() ){
					    		      try {
							      // Auto-commit is turned off so that the update can be undone by
							      // the rollback below if it fails.
							      con.setAutoCommit( false );
									// ins_data catches its own exceptions and returns false; a
									// false result is rethrown here so the update is rolled back.
									if (!ins_data()) throw new Exception(werrmsg);
									con.commit();
								    
						    	     }

						    	       catch (Exception sqle) {
						    		// Reached when the update fails through the rethrow above or
						    		// when commit throws; the rollback leaves the row as it was,
						    		// and the dialog shows the captured message.
						    		try {
						    			  con.rollback();
						    			  con.setAutoCommit( true );
						    			   System.out.println("rollback");
						    			   Fun.ErrDialog(null ,  sqle.getLocalizedMessage() );
						    				   
						    		}
						    		catch (Exception back) {  }	
								    
						    	}			
								    
								 // Auto-commit is restored after every validated attempt, so the
								 // shared connection returns to committing each statement on its
								 // own.
								 try {
				    			   con.setAutoCommit( true );
				    			        }
				    		     catch (Exception back) {  }	
							
							    // Called after every attempt that passed ctrl_siflis, whether the
							    // update succeeded or was rolled back.
							    Gk08p01.pomrefresh();
							}	
			   	            }
			   	        });
			   	    
		    
				
			   	    // Clear sets the read-only code to 0, so a later OK is stopped by ctrl_siflis
			   	    // with the required-code message; the form cannot be pointed at a different
			   	    // row.
			   	    wcancel.addActionListener(new ActionListener() {
			   	        public void actionPerformed(ActionEvent e) {
			   	        	 clear_data();
			   	        }
			   	    });  
				   
			   	    
			   	    
   	    	 
 			   	    
			   	whelp.addActionListener(new ActionListener() {	
				  	    public void actionPerformed (ActionEvent event) {
				  	    	// With a helpDirectory of /help, Fun.run receives /help/Gk08p01_2.pdf.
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
			   
			// Components are matched to these constraints by the names they are added under below,
			// so each name here must match its add call exactly.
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
	
	   // Resets the code to 0 and the name to empty and focuses the code field; because the code
	   // field is not editable, the form then stays in a state that ctrl_siflis rejects.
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
		
		   // Two checks run in order, first empty text and then a parsed value of 0; a loaded code
		   // such as "5" passes, while "0" after Clear fails.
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
	

	
//----------------------------
//ins_data
//----------------------------
private boolean ins_data()
{
	// The update is keyed on company and code and rewrites only naziv; the number of changed rows
	// is not checked, so a code with no matching row still reports a change and returns true.
	try {
		
	   PreparedStatement  stmt  = 
           con.prepareStatement (
  			  "update ttippog set "
  			+"naziv = ?  " 
			+"where                       poduzece = ? "
       			+"and siflis   = ?" );

	
	 	// The parameters follow the placeholder order: the name first, then company and code for
	 	// the where clause.
	 	stmt.setString(1, w_naziv.getText().trim());
	 	stmt.setInt(2, Integer.parseInt(p_poduzece));
	 	stmt.setInt(3, Integer.parseInt(w_siflis.getText().trim()));

	 	stmt.executeUpdate();
	    stmt.close();
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci promijenjeni");
	    

	   	
	    
	   	return true;
	}
	catch (Exception sqle) {
		// Instead of showing a dialog here, the message is kept in werrmsg and false is returned
		// for the OK handler to act on.
		sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      werrmsg = sqle.getLocalizedMessage();
	      return false;

	}

}// end ins_data	
	
	//----------------------------
	//citaj_siflis
	//----------------------------
	private boolean    citaj_siflis (String[] args) 
	{
	// Looks up the row by company and the code in args[7] and copies its naziv into the name
	// field. It returns false after a red message when no row matches, and returns false after
	// printing when any exception occurs.
	try {		 
	       	   

	   String sql = 
		   "select * from ttippog where "
		  + "     poduzece = ? "	
		  + "and siflis   = ?";

	 		 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			 stmt_read.setInt(2, Integer.parseInt(args[7].trim()));
			 ResultSet rs =  stmt_read.executeQuery();
			 	
	          if (!rs.next() ){
	        	  	poruka.setForeground (Color.red);
					poruka.setText(Fun.Convert("Šifra ne postoji !! "));
					stmt_read.close();
	        	  	return false;	
	          }   	          
	          
		   w_naziv.setValue(new String(rs.getString("naziv")));
		     
		   stmt_read.close();
		
		   
		   return true;
		   
	}//end try
	   catch (Exception sqle) {
		sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return false;

	}

		
	} //end citaj_siflis
	
	//-----------------------------    MAIN
	
	public static void main(String[] args) throws ParseException {
		
		// Expects at least eight arguments: the first seven fill these fields, and the constructor
		// reads args[7] as the code to edit.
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
				
		
		
		
		// The whole args array is passed so the constructor can read args[7], and con must already
		// be open here because construction queries the database.
		JFrame frame = new Gk08p01_2(args);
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
