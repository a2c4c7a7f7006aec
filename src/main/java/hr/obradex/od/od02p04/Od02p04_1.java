/*
 * Shows a small window for entering a new occupation record (code plus name) and inserting it into
 * the tzanima table for the company passed in by the caller. The constructor reads settings
 * through IniXml, opens its own JDBC connection, builds the fields and buttons, and lays them out
 * with named XmFormLayout constraints. On OK, ctrl_flds validates the input, and then ins_data
 * checks for an existing code and inserts inside a manual transaction. Closing the window closes
 * the connection and asks the parent Od02p04 to refresh.
 */
package hr.obradex.od.od02p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p04_1 extends MyJFrame {

public String w_prghelp   = "Od02p04_1" ;
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver  = "";
public String dbUrl     = "";
public String dbUser    = "";
public String dbPassword= "";
public Connection con;

/**
 * Filled from the constructor's args in order 0 to 7; p_poduzece must parse as an int because
 * ins_data binds it as an integer in both queries.
 */
public String p_poduzece="0" ;
public String p_nivo="0" ; 
public String p_skladiste="0" ; 
public String p_trgovina="0" ; 
public String p_godina="0" ; 
public String p_status="0" ; 
public String p_operater="" ;
public String p_sifra="" ; 
JLabel poruka;
/**
 * Receives pomrefresh when this window closes, so the caller can reload after inserts.
 */
Od02p04  parent ;
Od02p04_1  frame ;
String werrmsg = "";
 
JFormattedTextField  w_zanima ;
JFormattedTextField  w_naziv ;
 
/**
 * args must hold at least eight elements, or the indexing below throws before any window is built.
 */
public Od02p04_1 ( String[] args , Od02p04 prnt) {
	super.setTitle("Unos zanimanja");
	frame=this;
	parent=prnt ;
 	 
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2]; 
	p_trgovina = args[3];
	p_godina=args[4] ;
	p_status=args[5] ;
	p_operater=args[6] ;
	p_sifra=args[7] ;
	
    // A failed settings load is only printed; each lookup below then falls back to the "N/A"
    // default.
    try
    {
       	 IniXml. IniXml () ;
    }
    catch( Exception ep )
    {
       ep.printStackTrace();
    }
	  
    helpDirectory  = IniXml.opcije.get ("helpDirectory","N/A") ;
    databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A") ;
    pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A") ;
    acrobatpath = IniXml.opcije.get ("acrobatpath","N/A") ;
    dbDriver = IniXml.opcije.get ("dbDriver","N/A") ;
    dbUrl = IniXml.opcije.get ("dbUrl","N/A") ;
    dbUser = IniXml.opcije.get ("dbUser","N/A") ;
    dbPassword = IniXml.opcije.get ("dbPassword","N/A") ;

    // spoji  se  na  bazu
    try
    {
            String databaseDriverName = dbDriver ;
            // The driver class named in the settings is loaded by reflection before DriverManager
            // is asked for a connection; any failure is printed and leaves con unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl ,
                                               dbUser,
                                               dbPassword);
     }
     catch( Exception sqle )
     {
         sqle.printStackTrace();
         System. out .println( sqle.getMessage() );
     }



	// Runs for the title-bar close and for the Izlaz button. Each step is in its own try so a
	// failed close still lets the parent refresh.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(final WindowEvent e) {
			try {

			con.close();
			} catch (Exception ee) {

			}
			try {
				parent.pomrefresh ();
                } catch (Exception ex) {

			}

		}
	});

	setSize(550, 160);
	Fun.center(this);
    
	 
    
    // "##0" shows whole numbers with no grouping separator, so a four-digit code stays four
    // characters and is caught by the length check in ctrl_flds.
    DecimalFormat f_sifra = new DecimalFormat("##0"); 
	MaskFormatter f_naziv=null ;
 		try {
			// In a MaskFormatter, '*' accepts any character at that position, and the mask length
			// caps how long the name can be.
			f_naziv=new MaskFormatter("******************************");
		} catch (ParseException e1) {
		 
		}
		  
	 w_zanima=new JFormattedTextField( f_sifra);
	 w_naziv=new JFormattedTextField( f_naziv);
	 
	 
	 // Starts at 0, which ctrl_flds rejects as a missing code.
	 w_zanima.setValue(new Integer(0));
	 w_naziv.setValue(new String());
	
	 JLabel l_zanima= new JLabel(Fun.Convert("[ifra zanimanja"));
	 JLabel l_naziv= new JLabel(Fun.Convert("Naziv zanimanja"));

	 l_zanima.setLabelFor(w_zanima);
	 l_naziv.setLabelFor(w_naziv);

	 
		 
	w_zanima.setToolTipText(Fun.Convert("Šifra zanimanja"));
	w_naziv.setToolTipText(Fun.Convert("Naziv zanimanja"));
	
	
	
	w_zanima.setColumns(3);
	w_naziv.setColumns(30);
	
	w_zanima.requestFocusInWindow(); 

	poruka=new JLabel(" ");
	poruka.setHorizontalAlignment ( JLabel.CENTER) ;
	poruka.setForeground(Color.green.darker ());
   
    
	final JPanel textControlsPane =   new JPanel () ;
	 
    final JButton wok=new    JButton("OK");
    final JButton wcancel=new     JButton (Fun.Convert("Clear")); 
    final JButton wizlaz=new JButton(Fun.Convert("Izlaz"));

    final JButton whelp=new JButton(Fun.Convert("Pomo}"));
    
    // Alt plus the letter triggers each button from the keyboard.
    wok  .setMnemonic('O');
    wcancel  .setMnemonic('C');
    wizlaz  .setMnemonic('I');
    whelp  .setMnemonic('H');
 
    
     
    wok.addActionListener(new ActionListener() {
       public void actionPerformed( ActionEvent e ){
    	// Clears the previous message so a stale success or error text does not stay while the new
    	// input is validated.
    	poruka.setText(" ");
    	if (   ctrl_flds  ()  ) {
    	   try
           {
               // Turning auto-commit off groups the duplicate check and the insert into one
               // transaction; auto-commit is switched back on afterwards on both the success and
               // the failure path.
               con.setAutoCommit(false);
               ins_data ();
               con.commit();
           }
           catch(Exception sqle)
           {
              try
               {
                 con.rollback();
                 con.setAutoCommit(true);
                 System.out.println("rollback");
                 Fun.ErrDialog(null ,sqle.getLocalizedMessage() );
               } catch (Exception e1)  {
                 
               }   
            }
           try
            {
              con.setAutoCommit(true);
             } catch (Exception e1)  {
             }   
    	 
    	}
    	  
       }
     });
     
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ){
    	  clear_data ()  ;
        }
    });
    wizlaz.addActionListener(new ActionListener() {
     public void actionPerformed( ActionEvent e ){
       
   	   
  	       // Deferred to the event queue. The frame is hidden first, then a WINDOW_CLOSING event
  	       // is sent, so the same cleanup as a title-bar close runs.
  	       SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    				 
    			     
    				      frame.setVisible(false); 
    				     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

    				 

    			}

    		});
    	   	 
       }
    });
       
       whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A) {

                    // Builds a single-element argument for Fun.run; for example, helpDirectory
                    // "help" gives "help/Od02p04_1.pdf".
                    String[] ppp = { helpDirectory   + "/" + w_prghelp + ".pdf" };
                    try {
                        Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                         
                    }
                 
               }

           });
      
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    
    
    // Each name before the dot must match a name used in textControlsPane.add. Clear's right edge
    // sits 2 pixels left of the form's centre, so OK extends left of it and Izlaz and the help
    // button extend right, with the message strip just above the row.
    final    String[] constraints = new  String[]{
            "l_zanima.top=form.top+20",
            "l_zanima.left=form.left+20",
            
            "w_zanima.vcenter=l_zanima.vcenter",
            "w_zanima.left=l_zanima.right+8",

            "l_naziv.top=l_zanima.bottom+12",
            "l_naziv.left=l_zanima.left",
            
            "w_naziv.vcenter=l_naziv.vcenter",
            "w_naziv.left=w_zanima.left",
            
             
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8",
             "wok.right=wcancel.left-4",
    
             "wcancel.bottom=wok.bottom",
             "wcancel.top=wok.top",
             "wcancel.right=form.hcenter-2",
             
             "wizlaz.bottom=wok.bottom",
             "wizlaz.top=wok.top",
             "wizlaz.left=wcancel.right+4",
             
             "whelp.bottom=wok.bottom",
             "whelp.top=wok.top",
             "whelp.left=wizlaz.right+4",
            };

           // With debug off, the layout prints no diagnostics while it resolves the constraints.
           final    XmFormLayout mfm = new XmFormLayout (constraints) ;
            mfm.setDebug(false);   
            
            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(300, 300));

            // form
         

           
            textControlsPane.add ("l_zanima" ,  l_zanima ); 
            textControlsPane.add ("w_zanima" ,  w_zanima ); 
           
            textControlsPane.add ("l_naziv" ,  l_naziv ); 
            textControlsPane.add ("w_naziv" ,  w_naziv ); 
 
             
            textControlsPane.add ("por" ,  por );
        
           textControlsPane.add("wcancel", wcancel);
     	   textControlsPane.add("wizlaz", wizlaz);
     	    
     	   textControlsPane.add("whelp", whelp);
     	  textControlsPane.add("wok", wok);
 
  
	 
	setContentPane(textControlsPane);
 
	

}

 
  
      /**
       * Resets both fields to their starting values and returns focus to the code field. It is
       * called by the Clear button and after each successful insert.
       */
      private boolean clear_data () {

	
	
	 	 
		
	     
		 

		w_zanima.setValue(new Integer(0));
		 w_naziv.setValue(new String());
		
     	w_zanima .requestFocusInWindow(); 

		 
		 
		

		return true;

	}
      /**
       * Checks run in order and stop at the first failure, which focuses the offending field and
       * shows a message. For example, "" fails the first check, "1234" the second, and "0" or "00"
       * the third.
       */
      private boolean ctrl_flds () {
			
		    
		   
		    if  (w_zanima .getText().trim().length() == 0) {
		      w_zanima .requestFocus();
		      poruka .setText(Fun.Convert("Unos šifre je obavezan ! "));
		      return false ;
		    }  
		    
		    if   (w_zanima .getText().trim().length() > 3 ) {
			      w_zanima .requestFocus();
			      poruka .setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
			      return false ;
			    }  

		    
		    // Reached only with one to three characters, so a value such as "000" gets past the
		    // length checks but parses to 0 and is rejected here.
		    if (Integer.parseInt (w_zanima .getText().trim()) == 0) {
			      w_zanima .requestFocus();
			      poruka .setText(Fun.Convert("Unos šifre je obavezan ! "));
			      return false ;
			    }  
			    
		    if (w_naziv .getText().trim().length() == 0) {
			      w_naziv .requestFocus();
			      poruka .setText(Fun.Convert("Unos naziva je obavezan ! "));
			      return false ;
			    }  
			 
		    
		   
			return true ;
			    
	 						
	};

 
	
	
	 
 
	   
	    /**
	     * Returns false on a duplicate code or any exception; exceptions are reported here with a
	     * dialog rather than passed to the OK handler.
	     */
	    private boolean ins_data () {
	 		try

		    {

		      PreparedStatement  stmt ;
		      
		       
		      stmt = con.prepareStatement("insert into tzanima ( naziv , poduzece, zanima) values (?,?,?)" );
		      // Looks for an existing row with the same company and code before inserting, so each
		      // pair is stored at most once through this window.
		      String sql = "select * from tzanima where      poduzece = ? and zanima   = ?" ;
		      PreparedStatement stmt_read = con.prepareStatement( sql );
		      stmt_read.setInt(1, Integer.parseInt (p_poduzece ));
		      stmt_read.setInt(2, Integer.parseInt (w_zanima .getText() ));
		      ResultSet rs = stmt_read.executeQuery();
		      poruka.setForeground (  Color.green.darker());
			 
			  // A match closes both statements, plays the error sound and shows a red message
			  // without inserting anything.
			  if ( rs.next() ) {
				  stmt.close();
				  stmt_read.close();
			      Fun.ErrSound ();
				  poruka.setForeground (  Color.red );
				  poruka.setText ( "Šifra već postoji!");
				
				 
				
				 
				  return false ;
			  }
			   	
			   
		      // Fun.safeSetString receives 30 as its last argument, the same width as the name
		      // field.
		      Fun.safeSetString(stmt, 1, w_naziv .getText().trim(), 30);    		    	
		      stmt.setInt(2, Integer.parseInt (p_poduzece ));
		      stmt.setInt(3, Integer.parseInt (w_zanima .getText() )); 
		     
			  
		        	    stmt.executeUpdate();
		     stmt .close ();
		     stmt_read.close();
		        

		  // Resets the form for the next entry before the success message is set; the message
		  // colour was set to green before the lookup.
		  clear_data   ();
		  
		  poruka.setText ( "Podaci dodani");
		  return true ;
		    }

		catch(Exception sqle)
		{
			sqle.printStackTrace();

		    System. out .println( sqle.getMessage() );
		    Fun.ErrDialog(null ,sqle.getLocalizedMessage() );
		    return false;
		}

		    }

 


      /**
       * Not a JVM entry point because of the second parameter. The parent calls it to build and
       * show the window with its context arguments.
       */
      public   static void main ( String[] args , Od02p04  prnt )   {
	 
	Od02p04_1   frm = new Od02p04_1  ( args , prnt );
	frm.setVisible( true); 
 
 
 
}

 



}
