/*
 * Opens a Swing form that adds a three-digit synthetic account and its name to tkontpl for the
 * working year and for the year after it. main copies seven command-line arguments into static
 * fields and reads paths and database settings through IniXml. It then opens the static connection
 * con, which every query here shares, and only after that builds the window, because the
 * constructor already queries tchk through con. Pressing OK validates the account and turns off
 * auto-commit; ins_data then checks for duplicates and inserts both rows, and the handler commits
 * or rolls back on its result before calling Gk01p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.gk.gk01p01;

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
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Gk01p03_1 extends MyJFrame implements ActionListener
{	                      	
   /**
    * Integer format with the grouping separator turned off, so a number is written as plain
    * digits.
    */
   private NumberFormat cijeli_brojevi;
   
   public  static String   w_prghelp = "Gk01p03_1" ;
   public static String helpDirectory  = "" ;
   public static String databaseDirectory = "" ;
   public static String sNameOfPdf = "";
   public static String acrobatpath = "" ;
   public static String pdfDirectory = "" ;
   public static String     dbDriver        = "" ;
   public static String     dbUrl     	   = "" ;
   public static String     dbUser    	   = "" ;
   public static String     dbPassword 	   = "" ;
   
   /**
    * One connection, opened in main before the frame is built; the constructor, the OK handler and
    * the close handler all use it, so it must be set before any of their queries can work.
    */
   public static Connection con ;                        
   
   /**
    * Session parameters filled from args[0] to args[6] in main. p_poduzece and p_godina are parsed
    * as integers in every query, so a non-numeric value ends in that query's catch block.
    */
   public static String p_poduzece   = "0";
   public static String p_nivo       = "0";
   public static String p_skladiste  = "0";
   public static String p_trgovina   = "0";
   public static String p_godina     = "0";
   public static String p_status     = "0";
   public static String p_operater   = "";
   
   JLabel            poruka;
   public String      werrmsg    = "" ;     //wrk-varijable
//kontrola
   public JFormattedTextField w_konto    ;
   public JFormattedTextField w_nazkon   ;

   /**
    * Set by read_chk from column 5 of the first matching tchk row; it stays 0 when no row is found
    * or parsing fails.
    */
   static int      w_konto8  = 0;
  
   public Gk01p03_1() throws ParseException
   {     
      super.setTitle(Fun.Convert("Unos sintetičkog kont. pl. za 2 godine"));
      setSize(750, 150);
      Fun.center( this );   
      cijeli_brojevi = NumberFormat.getIntegerInstance() ;   
      cijeli_brojevi.setGroupingUsed(false);
 // settings
      MaskFormatter mf_naziv40    	  = new MaskFormatter("****************************************************************************************************************************************************************");	
      // Each # accepts one digit, so the account field holds three digits, which ctrl_konto then
      // requires.
      MaskFormatter konto   	     = new MaskFormatter("###");
      
      w_konto  	    = new JFormattedTextField( konto ) ;	
      w_nazkon   	 = new JFormattedTextField( mf_naziv40 ) ;
      	        
 //values
      w_konto.setValue ( new String("") );
      w_nazkon.setValue( new String("") );
      
      JLabel          l_konto  = new JLabel( Fun.Convert("Konto"          )) ; 
      JLabel   	      l_nazkon = new JLabel( Fun.Convert("Naziv konta"  )) ;
               
      l_konto.setLabelFor( w_konto     );
      l_nazkon.setLabelFor(w_nazkon    );
      
      w_konto.setToolTipText(  Fun.Convert( "Poduze}e za koje radimo"  ));
      w_nazkon.setToolTipText( Fun.Convert( "Simbol"               ));      
      
      w_konto.setColumns( 2 ) ; 
      w_nazkon.setColumns(60 ) ; 

      w_konto.requestFocus() ;
 
      // Needs con already open; its failures are only printed, so the form still opens.
      read_chk();
 
      poruka   	= new JLabel(" ");
      poruka    	  .setHorizontalAlignment(JTextField.CENTER);
      poruka    	  .setForeground(Color.green.darker());
   
// buttons
      JPanel textControlsPane = new JPanel();   
      JButton wok       = new JButton("OK");
      JButton wcancel   = new JButton(Fun.Convert("Clear"));
      JButton whelp     = new JButton(Fun.Convert("Pomo}"));

      wok    .setMnemonic(KeyEvent.VK_O );      
      wcancel.setMnemonic(KeyEvent.VK_C );      
      whelp  .setMnemonic(KeyEvent.VK_H );      
      
// listeners
 
      wok       .addActionListener(new ActionListener()
      {                 
          public void actionPerformed(ActionEvent e) 
          {
        	  // Clears the previous message before validation so that a stale result does not stay
        	  // on screen.
        	  poruka.setText(" ");
            if( ctrl_konto () ) 
            {// prihvatljivo
            	try 
            	{  
            		// With auto-commit off, the two inserts in ins_data succeed or fail together:
            		// a false return, including one from its own catch block, rolls back a row
            		// that was already inserted.
            		con.setAutoCommit(false) ;
            		if ( ins_data() ) con.commit(); else con.rollback();
            	}
            	catch (Exception sqle) 
            	{ try{ con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage()) ;}catch(Exception e2){}}
            	// Runs on every path, including after the catch block, so later statements on the
            	// shared connection are committed automatically again.
            	try {con.setAutoCommit(true);}catch (Exception sqle) {}
            	// Called after both commit and rollback, provided validation passed.
            	Gk01p01.pomrefresh() ;
 
            }         	
           
          }
        }) ;
      
      wcancel   .addActionListener(new ActionListener()
      {                 
          public void actionPerformed(ActionEvent e) 
          {
        	  clear_data() ;
          }
        }) ;  
     
      whelp     .addActionListener(new ActionListener()
      {                 
          public void actionPerformed(ActionEvent event) 
          {
              String[] ppp = new String[1];
              // For example, helpDirectory "help" gives "help/Gk01p03_1.pdf"; Fun.run receives it
              // as a one-element array.
              ppp[0] = helpDirectory +"/" + w_prghelp + ".pdf";
             
               try{  Fun.run(ppp) ; } 
              catch (Exception e) { e.printStackTrace(); }
          }
        }) ;  

     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20));

 // frame
     String[] constraints =
     { 
     "l_konto.top=form.top+10",     	        "l_konto.left=form.left+20",
     "w_konto.top=l_konto.top",     	        "w_konto.left=w_nazkon.left",
     "l_nazkon.top=l_konto.bottom+10",      "l_nazkon.left=form.left+20",    
     "w_nazkon.top=l_nazkon.top",           "w_nazkon.left=l_nazkon.right+20",
     "por.bottom=wcancel.top-4",        "por.hcenter=form.hcenter", 
     "wok.bottom=form.bottom-8",        "wok.right=form.hcenter-20",
     "wcancel.bottom=wok.bottom",       "wcancel.top=wok.top",        "wcancel.left=wok.right+4"  ,
     "whelp.bottom=wcancel.bottom",     "whelp.top=wcancel.top",      "whelp.left=wcancel.right+4"
     };
     
     XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize( new Dimension (300, 300) ) ;
   
     textControlsPane.add( "l_konto"     ,l_konto     ); 
     textControlsPane.add( "w_konto"     ,w_konto     );
     textControlsPane.add( "l_nazkon"    ,l_nazkon    );
     
     textControlsPane.add( "w_nazkon"     ,w_nazkon    );
     textControlsPane.add( "por"          ,por         );
     
     textControlsPane.add( "wcancel"      ,wcancel     );
     textControlsPane.add( "whelp"        ,whelp       );
     textControlsPane.add( "wok"          ,wok         );

     setContentPane(textControlsPane);

  } 
  
  public void actionPerformed(ActionEvent e) 
  {
  }
// clear zaslona

  private boolean clear_data() 
  { 
    w_konto    .setValue ( new String("") );
    w_nazkon   .setValue ( new String("") );
    return true ;
  }
	
// kontrola konta
  private boolean ctrl_konto() 
  { 
    // Trimming makes a field of only placeholder spaces count as empty; a partial entry such as
    // "12 " trims to length 2 and fails the second check.
    if ( w_konto.getText().trim().length() == 0 ) 
    { w_konto.requestFocus(); poruka.setText(Fun.Convert("Unos konta je obavezan ! ")); return false ; }
    if ( w_konto.getText().trim().length() < 3 ) 
    { w_konto.requestFocus(); poruka.setText(Fun.Convert("Unos 3 mjesta je obavezan ! ")); return false ; }
    return true ;
  }
// unos novog
  private boolean ins_data() 
  { 
	try
	{
	PreparedStatement stmt   = con.prepareStatement( "INSERT INTO tkontpl    (poduzece    "
												    + "                     ,     godina      "
												    + "                     ,     oznaka\t  "   
												    + "                     ,\t    nazkon\t  "	
												    + "                     ,\t    pogonsko    "	
												    + "                     ,\t    podbil\t  "	
												    + "                     ,\t    dali_rj\t  "	
												    + "                     ,\t    konto       "
												    + "                     ,     pogonskod   "
												    + "                      ) VALUES "
												    + "             ( ?        "
												    + "             ,      ?        "
												    + "             ,      ?        "
												    + "             ,      ?        "
												    + "             ,      ?        " 
												    + "             ,      ?        "	
												    + "             ,      ?        "	
												    + "             ,      ?        "	
												    + "             ,      ?         "											       + "             )              " ) ;

      // Checks both years at once: for year Y the BETWEEN range is Y to Y+1, so an account already
      // present in either year blocks both inserts.
      String sql = "select * from tkontpl "
      	   + " where      poduzece = ? "
      	   + " and godina   between  ? "
      	   + "      and ? "
      	   + " and konto    = ? " ;
              
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(p_godina) + 1);
      // Accounts are stored as eight characters, the three entered digits plus five zeros; for
      // example, 120 becomes 12000000.
      stmt_read.setString(4, w_konto.getText() + "00000");
      ResultSet rs = stmt_read.executeQuery();
      
      // If the konto already exists in either year, nothing is written and false is returned; the
      // caller then rolls back, which is harmless because no insert has run.
      if ( rs.next() ) 
      { // ima vec konto
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("konto ve} postoji !! ")); 
         stmt_read.close();
         return false ;
      }
	
		// oznaka, pogonsko, podbil, dali_rj and pogonskod always receive the fixed values bound
		// here; only the company, year, name and account come from the session or the form.
		stmt.setInt(    1, Integer.parseInt(  p_poduzece     ));// poduzece
		stmt.setInt(2, Integer.parseInt  (  p_godina       ));// godina
		stmt.setInt(3, 1            )                         ;// oznaka
		stmt.setString  (4, w_nazkon.getText()       )                 ;// nazkon
		stmt.setInt(5, 0           )                         ;// pogonsko
		stmt.setInt(6, 1          )                         ; // podbil
		stmt.setString(7, new String("")         )                 ; // dali_rj
		stmt.setString(8, w_konto.getText()+"00000")       ; // konto
		stmt.setInt(9, 0            )                         ;// pogonskod
		stmt.executeUpdate();
		
		// isti konto i za sljedecu godinu
		stmt.setInt(2, Integer.parseInt  (  p_godina       ) + 1);
		// Reuses the statement with every other parameter still bound, so the second row differs
		// from the first only in godina, which is one year later.
		stmt.executeUpdate();
	       
		stmt.close();
   
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");        	              	  	
	    stmt_read.close();
	    
	    // The fields are emptied only after both inserts have run, so on any failure the input
	    // stays on screen for correction.
	    clear_data();

	  	}
		catch (Exception sqle) 
		{
		// Returning false below makes the caller roll back, which undoes the first-year insert if
		// the second one failed.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()) ;
		poruka.setForeground(Color.red);
		poruka.setText(String.valueOf(sqle.getLocalizedMessage()));
		return false ;}

	    return true;
 }
// parametri  
private boolean read_chk()
{                          	
	// Reads the tchk rows for the company and program 'Gk01p03', sorted by the first three
	// columns, and uses only the first row.
	try
	{                              
	// Tchk
	String sql = "select * from tchk "
                + " where  poduzece     = ? "
                + " and program  = 'Gk01p03' "
                + " order by 1,2,3 "
                ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() )
    {   
        // Column 5 is read as text and then parsed, so a null or non-numeric value lands in the
        // catch block and w_konto8 keeps its old value.
        w_konto8            = Integer.parseInt( rs.getString(5)) ; 
    }
    rs.close();
    stmt_read.close();

         
	}
	catch (Exception sqle) 
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage()); 
	}
        	
	// Always returns true; errors are only printed.
	return true;
}
   
   public static void main(String[] args) throws ParseException
   {                              
	// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before any
	// window opens.
	p_poduzece = args[0] ;
	p_nivo     = args[1] ;
	p_skladiste= args[2] ;
	p_trgovina = args[3] ;
	p_godina   = args[4] ;
	p_status   = args[5] ;
	p_operater = args[6] ;
	
	// If IniXml fails, the error is only printed and the reads below still run, each with "N/A" as
	// its fallback.
	try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();} 
	helpDirectory = ((String) IniXml.opcije.get("helpDirectory", "N/A" ));
	databaseDirectory = ((String) IniXml.opcije.get("databaseDirectory", "N/A" ));
	pdfDirectory = ((String) IniXml.opcije.get("pdfDirectory", "N/A" ));
	acrobatpath = ((String) IniXml.opcije.get("acrobatpath", "N/A" ));
	dbDriver = ((String) IniXml.opcije.get("dbDriver", "N/A" ));
	dbUrl = ((String) IniXml.opcije.get("dbUrl", "N/A" ));
	dbUser = ((String) IniXml.opcije.get("dbUser", "N/A" ));
	dbPassword = ((String) IniXml.opcije.get("dbPassword", "N/A" ));


	try 
	{  
		String databaseDriverName = dbDriver;                                                                                                                  
		// Loading the driver class lets DriverManager find it for the URL below.
		Class.forName(databaseDriverName).newInstance();

		// If the connection fails, the error is shown and the window is not opened.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
	}
	catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
		Fun.ErrDialog(null, sqle.getLocalizedMessage());
		return;
	}
	    
	JFrame frame = new Gk01p03_1();
	
	frame.addWindowListener(new WindowAdapter() 
	                         {
	                          public void windowClosing(WindowEvent e) 
	                          {
	                            // Closing the window closes the shared connection; a failure there
	                            // is only printed.
	                            try{ con.close() ;}      
	                            catch (Exception sqle) 
	                            {
	                            sqle.printStackTrace();
	                            System.out.println(sqle.getMessage()) ;
	                            }
	                          }
	});  
	frame.setVisible(true);      

   }

}
