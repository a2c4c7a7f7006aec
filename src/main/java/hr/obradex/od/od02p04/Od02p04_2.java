/*
 * Shows a window for renaming one existing occupation in the tzanima table, identified by the
 * company and the code passed in by the caller. The constructor reads settings through IniXml,
 * opens its own JDBC connection, shows the code as a disabled field, and loads the current name
 * with popuni_polja. On OK, ctrl_flds checks that the name is not empty, and upd_data writes it
 * inside a manual transaction. After a successful update the name field is disabled. Closing the
 * window closes the connection and asks the parent Od02p04 to refresh.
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

public class Od02p04_2 extends MyJFrame {

public String w_prghelp   = "Od02p04_2" ;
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
 * Set from args 0 to 7 in the constructor; p_poduzece and p_sifra must parse as ints because they
 * are bound as integers in the SQL and shown in the code field.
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
 * Gets pomrefresh on close so the caller can show the renamed entry.
 */
Od02p04  parent ;
Od02p04_2  frame ;
String werrmsg = "";
 
JFormattedTextField  w_zanima ;
JFormattedTextField  w_naziv ;
 
/**
 * args needs at least eight elements; index 7 is the code of the record being edited.
 */
public Od02p04_2 ( String[] args , Od02p04 prnt) {
	super.setTitle("Mijenjanje zanimanja");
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
	
    // Settings load errors are only printed; each lookup then yields "N/A".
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
            // Loads the configured driver class by name before connecting; on failure the
            // exception is printed and con stays unset.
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



	// Shared by the title-bar close and the Izlaz button. The separate try blocks let the parent
	// refresh even if closing the connection fails.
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
    
	 
    
    // "##0" prints the code without grouping, so upd_data can parse the field text straight back
    // to an int.
    DecimalFormat f_sifra = new DecimalFormat("##0"); 
	MaskFormatter f_naziv=null ;
 		try {
			f_naziv=new MaskFormatter("******************************");
		} catch (ParseException e1) {
		 
		}
		  
	 w_zanima=new JFormattedTextField( f_sifra);
	 w_naziv=new JFormattedTextField( f_naziv);
	 
	 
	 // Shows the code being edited and disables the field, because the code is the key used by the
	 // update and cannot change in this window. For example, p_sifra "7" displays "7".
	 w_zanima.setValue(new Integer(Integer.parseInt (p_sifra  ) ));
	 w_zanima.setEnabled (false ) ;
	 w_naziv.setValue(new String());
	
	 JLabel l_zanima= new JLabel(Fun.Convert("[ifra zanimanja"));
	 JLabel l_naziv= new JLabel(Fun.Convert("Naziv zanimanja"));

	 l_zanima.setLabelFor(w_zanima);
	 l_naziv.setLabelFor(w_naziv);

	 
		 
	// Both fields need a tooltip set before the layout is built.
	w_zanima.setToolTipText(Fun.Convert("Šifra vrste sati"));
	w_naziv.setToolTipText(Fun.Convert("Naziv vrste sati"));
	
	
	
	w_zanima.setColumns(3);
	w_naziv.setColumns(30);
	 

	// Must run after w_naziv exists and con is open, because it writes the loaded name into that
	// field.
	popuni_polja ()  ;
	w_naziv.requestFocusInWindow(); 

	poruka=new JLabel(" ");
	poruka.setHorizontalAlignment ( JLabel.CENTER) ;
	poruka.setForeground(Color.green.darker ());
   
    
	final JPanel textControlsPane =   new JPanel () ;
	 
    final JButton wok=new    JButton("OK");
    final JButton wcancel=new     JButton (Fun.Convert("Clear")); 
    final JButton wizlaz=new JButton(Fun.Convert("Izlaz"));

    final JButton whelp=new JButton(Fun.Convert("Pomo}"));
    
    wok  .setMnemonic('O');
    wcancel  .setMnemonic('C');
    wizlaz  .setMnemonic('I');
    whelp  .setMnemonic('H');
 
    
     
    // Validation comes first, and only a valid name reaches the transaction.
    wok.addActionListener(new ActionListener() {
       public void actionPerformed( ActionEvent e ){
    	poruka.setText(" ");
    	if (   ctrl_flds  ()  ) {
    	   try
           {
               con.setAutoCommit(false);
               // upd_data reports its own errors and returns false, so its result decides between
               // commit and rollback; auto-commit is restored afterwards on every path.
               if (upd_data  ()) con.commit(); else con.rollback();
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
       
   	   
  	       // Hides the frame and then posts WINDOW_CLOSING on the event queue, so the close
  	       // listener does the cleanup.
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

                    // For example, helpDirectory "help" gives "help/Od02p04_2.pdf" for Fun.run.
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
    
    
    // Names must match those given to textControlsPane.add. The buttons are grouped around the
    // form's horizontal centre, and the message strip sits 4 pixels above them.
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
       * Clears only the name and refocuses it; the code field stays, since it identifies the
       * record.
       */
      private boolean clear_data () {

	
	
	 	 
		
	     
		 

		 w_naziv.setValue(new String());
		
     	w_naziv.requestFocusInWindow(); 

		 
		 
		

		return true;

	}
      /**
       * Called after a successful update, so the name cannot be edited and saved again until the
       * window is reopened.
       */
      private void protect_flds () {
			
		    
		   
          w_naziv.setEnabled(false);
		    
	   						
	};
	
      /**
       * The code is fixed by the caller, so only an empty or blank name is rejected here.
       */
      private boolean ctrl_flds () {
			
		    
		   
		   
		    
		    if   (w_naziv .getText().trim().length() == 0) {
			      w_naziv .requestFocus();
			      poruka .setText(Fun.Convert("Unos naziva je obavezan ! "));
			      return false ;
			    }  
			 
		    
		   
			return true ;
			    
	 						
	};

 
	
	
	 
 
	   
      /**
       * Reads the stored name for the company and p_sifra. If no row matches, the field keeps its
       * empty starting value.
       */
      private void popuni_polja () {
			 
		
			try
			{
				String sql = "select  naziv  from tzanima  where poduzece = ?" +
				           "   and zanima = ?"  ;

				 PreparedStatement stmt_read = con.prepareStatement( sql );
				 stmt_read.setInt(1, Integer.parseInt (p_poduzece ));
				 stmt_read.setInt(2, Integer.parseInt (p_sifra ));
				 ResultSet rs = stmt_read.executeQuery();
				 
				 if ( rs.next() )
				{
					 
					// Fun.myGetString reads the naziv column from the current row.
					w_naziv .setValue(Fun.myGetString( rs, "naziv"  ));
					 
			 	}
			 rs.close();
			 stmt_read.close();
					  
				 
			 
			}
	  
		 catch(Exception sqle)
		 {
		  
		   sqle.printStackTrace();
		    
		   Fun.ErrDialog (  null , sqle.getLocalizedMessage() );
		  
		}
						
	};
	
 /**
  * Returns true after the update and false on any exception, which it reports with a dialog. The
  * code is taken from the disabled field, which holds p_sifra.
  */
 private boolean upd_data () {
	   	 		try

	    {

	      PreparedStatement  stmt ;
	       
	 
	      stmt = con.prepareStatement("update tzanima set  naziv = ?  where  poduzece= ? and  zanima= ?" ); 
	      // The value 30 passed to Fun.safeSetString matches the 30-column name field.
	      Fun.safeSetString(stmt, 1, w_naziv .getText().trim(), 30);     	    	
	     
	      stmt.setInt(2, Integer.parseInt (p_poduzece ));
	        stmt.setInt(3, Integer.parseInt (w_zanima .getText() )); 
	           
	         
	        	    stmt.executeUpdate();
	         stmt .close ();
	       
	        

	      // Disabling the name field marks the save as done before the success message is shown.
	      protect_flds   ();
	     
	     
	      poruka.setText ( "Podaci ažurirani");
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
       * Takes a second parameter, so the JVM cannot use it as an entry point; the parent calls it
       * to build and show the edit window.
       */
      public   static void main ( String[] args , Od02p04  prnt )   {
	 
	Od02p04_2   frm = new Od02p04_2  ( args , prnt );
	frm.setVisible( true); 
 
 
 
}

 



}
