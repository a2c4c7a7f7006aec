/*
 * Opens a Swing form that renames an existing synthetic account in tkontpl for the working year
 * only. main reads the same seven session arguments as the add form and passes all arguments on,
 * because the constructor takes the account's three digits from args[7]. Before building the
 * frame, main also loads settings and opens the shared static connection con. The constructor
 * fills and locks the account field, loads the current name through citaj_konto, and keeps moving
 * focus from the account field to the name field. On OK, ins_data updates only nazkon inside a
 * manual transaction, which is committed or rolled back on its result, and Gk01p01.pomrefresh is
 * called afterwards.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class Gk01p03_2 extends MyJFrame implements ActionListener
{	                      	
   private NumberFormat cijeli_brojevi;
   
   public  static String   w_prghelp = "Gk01p03_2" ;
   public static String helpDirectory  = "" ;
   public static String databaseDirectory = "" ;
   public static String sNameOfPdf = "";
   public static String acrobatpath = "" ;
   public static String pdfDirectory = "" ;
   public static String     dbDriver        = "" ;
   public static String     dbUrl     	   = "" ;
   public static String     dbUser    	   = "" ;
   public static String     dbPassword 	   = "" ;
   
   public static Connection con ;                        
   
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
  
   static int      w_konto8  = 0;
  
   /**
    * args must hold at least eight entries; args[7] is trimmed and used both as the displayed
    * account and in citaj_konto's lookup.
    */
   public Gk01p03_2(String[] args) throws ParseException
   {     
      super.setTitle(Fun.Convert("Ispravak sintetičkog kontnog plana "));
      setSize(750, 150);
      Fun.center( this );   
      cijeli_brojevi = NumberFormat.getIntegerInstance() ;   
      cijeli_brojevi.setGroupingUsed(false);
 // settings
      MaskFormatter mf_naziv40    	  = new MaskFormatter("****************************************************************************************************************************************************************");	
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
      
      poruka   	= new JLabel(" ");
      poruka    	  .setHorizontalAlignment(JTextField.CENTER);
      poruka    	  .setForeground(Color.green.darker());
           
      w_konto.setValue ( new String(args[7].trim()));
      // Must run after poruka exists, because a missing account is reported there in red; the
      // window still opens, with an empty name.
      citaj_konto(args);
      // Once the field is filled and locked, only the name can be changed here, never the account.
      w_konto.setEditable( false );
      
      w_konto.setColumns( 2 ) ; 
      w_nazkon.setColumns(60 ) ; 

      w_konto.requestFocus() ;
 
      read_chk();
   
// buttons
      JPanel textControlsPane = new JPanel();   
      JButton wok       = new JButton("OK");
      JButton wcancel   = new JButton(Fun.Convert("Clear"));
      JButton whelp     = new JButton(Fun.Convert("Pomo}"));

      wok    .setMnemonic(KeyEvent.VK_O );      
      wcancel.setMnemonic(KeyEvent.VK_C );      
      whelp  .setMnemonic(KeyEvent.VK_H );      
      
 // listeners
      w_konto.addFocusListener(new FocusAdapter()
      {
          // Any focus on the locked account field, including the requestFocus call in the
          // constructor, is passed straight on to the name field.
          public void focusGained(FocusEvent e ) 
          {
        	  w_nazkon.requestFocus() ;
          } 
      });
      
      wok       .addActionListener(new ActionListener()
      {                 
          public void actionPerformed(ActionEvent e) 
          {
        	  poruka.setText(" ");
            if( ctrl_konto () ) 
            {// prihvatljivo
            	try 
            	{  
            		// Manual transaction: a false result from ins_data, including one from its
            		// catch block, is rolled back.
            		con.setAutoCommit(false) ;
            		if ( ins_data() ) con.commit(); 
            		else con.rollback();  
            	}
            	catch (Exception sqle) 
            	{ try{ con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage()) ;}catch(Exception e2){}}
            	// Runs on every path, so the shared connection returns to auto-commit after both
            	// success and failure.
            	try {con.setAutoCommit(true);}catch (Exception sqle) {}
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

  private boolean clear_data() 
  {  
    return true ;
  }
	
 
  private boolean ctrl_konto() 
  { 
    if ( w_konto.getText().trim().length() == 0 ) 
    { w_konto.requestFocus(); poruka.setText(Fun.Convert("Unos konta je obavezan ! ")); return false ; }
    if ( w_konto.getText().trim().length() < 3 ) 
    { w_konto.requestFocus(); poruka.setText(Fun.Convert("Unos 3 mjesta je obavezan ! ")); return false ; }
    return true ;
  }
// ispravak naziva konta
  private boolean ins_data() 
  { 
	try
	{
	// Parameters are bound out of order but match the placeholders: 1 is the new name, and 2 to 4
	// select the row by company, working year and eight-character account.
	PreparedStatement stmt   = con.prepareStatement( "update tkontpl"
												    + "  set "
												    + "  nazkon = ?  "
			 										+ "  where          "                                      
													+ "                     poduzece = ? "
													+ "  and godina   = ? "
													+ "  and konto    = ? "
                                                    ) ;
      stmt.setInt       (2,     Integer.parseInt(p_poduzece)                );
      stmt.setInt       (3,     Integer.parseInt(p_godina)                  );
      stmt.setString    (4,     w_konto.getText() + "00000"                 );
      // Trimmed so that the mask's trailing placeholder spaces are not stored with the name.
      stmt.setString    (1,     w_nazkon.getText().trim()                   )  ;  // naz 
        
	    stmt.executeUpdate();
	    stmt.close();
   
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");        	              	  	

	}
	catch (Exception sqle) 
	{
	  sqle.printStackTrace();
	  poruka.setForeground(Color.red);
	  poruka.setText(sqle.getLocalizedMessage());
	  System.out.println(sqle.getMessage()) ; return false ;
	} 

	return true;
 }
  
  private boolean citaj_konto(String[] args) 
  { 
	try
	{
	    // Looks up the account in the working year with the same eight-character key; for example,
	    // args[7] " 120" becomes 12000000.
	    String sql = "select * from tkontpl "
	            + " where      poduzece = ? "
	            + " and godina   = ? "
	            + " and konto    = ? " ;
	            
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	    stmt_read.setInt(2, Integer.parseInt(p_godina));
	    stmt_read.setString(3, args[7].trim() + "00000");
	    ResultSet rs = stmt_read.executeQuery();
	    if ( rs.next() )
	    { 
	        // Shows the stored name so it can be edited; when no row matches, the field keeps its
	        // empty value.
	        w_nazkon.setValue( new String( rs.getString("nazkon"   ))) ; 
	    }      
 
	    else
	{
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Konto ne postoji !! ")); 
	    stmt_read.close();
	    return false ;
	}
	    stmt_read.close();
	    clear_data();
	}
	catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()) ; return false ;} 

    return true;
 }
  
  // parametri  
private boolean read_chk()
{                          	
	// Reads the first tchk row for the company and program 'Gk01p01', in the order of the first
	// three columns.
	try
	{                              
	// Tchk
	String sql = "select * from tchk "
                + " where  poduzece     = ? "
                + " and program  = 'Gk01p01' "
                + " order by 1,2,3 "
                ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() )
    {   
        // Column 5 is parsed as an integer; a null or non-numeric value goes to the catch block
        // and w_konto8 keeps its old value.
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
        	
	return true;
}
   
   public static void main(String[] args) throws ParseException
   {                              
	// args[0] to args[6] fill the session fields; the constructor later also needs args[7].
	p_poduzece = args[0] ;
	p_nivo     = args[1] ;
	p_skladiste= args[2] ;
	p_trgovina = args[3] ;
	p_godina   = args[4] ;
	p_status   = args[5] ;
	p_operater = args[6] ;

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
		Class.forName(databaseDriverName).newInstance();

		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
	}
	catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
		Fun.ErrDialog(null,sqle.getLocalizedMessage()) ;
		return;
	}
	    
	// The full argument array is passed on so the constructor can read the account from args[7].
	JFrame frame = new Gk01p03_2(args);
	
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
