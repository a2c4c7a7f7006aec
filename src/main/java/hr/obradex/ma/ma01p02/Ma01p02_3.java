/*
 * Shows one work unit from table m_tradjed in read-only fields and deletes it when OK is pressed.
 * The constructor copies the call parameters from args, loads settings through IniXml and opens
 * its own JDBC connection. It then builds the four fields, fills them with popuni_polja, locks
 * them with protect_flds and lays out the form. The OK handler runs del_data inside a manual
 * transaction on the shared connection con, and del_data reports failure text back through
 * werrmsg. Closing the window closes con and asks the parent Ma01p02 to refresh its list, so con
 * must stay open until then.
 */
package hr.obradex.ma.ma01p02;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame opened from Ma01p02 with a positional args array; the window's lifetime bounds the use of
 * the connection con.
 */
public class Ma01p02_3 extends MyJFrame{
	

	/*****************************************************************
	 * tablica   m_tradjed                                           *
	 *                                                               *
	 * program  Ma01p02_3                                            *
	 * radna jedinica  pojedinacno + view opisa                      *
	 *****************************************************************/
	
	/** definicije varijabli */
	public String w_prghelp = "Ma01p02_3";      // OBAVEZNO, staviti ime programa 
    
 	   /**
 	    * Filled in the constructor from IniXml options, falling back to "undef" when the key is
 	    * absent; the help button builds the PDF path from it.
 	    */
 	   public String helpDirectory = "";           // OBAVEZNO, iz IniXml
 	                                                                     
 	   public String databaseDirectory = "";       // iz IniXml
            
 	   public String sNameOfPdf = "";              // OBAVEZNO, ime PDF fajla
 	   
 	   public String acrobatpath = "";             // iz IniXml
 	   
 	   public String pdfDirectory = "";            // iz IniXml
                                                   
 	   public String dbDriver = "";              // iz IniXml
 	   
 	   public String dbUrl = "";                 // iz IniXml
 	   
 	   public String dbUser = "";                // iz IniXml
 	   
 	   public String dbPassword = "";            // iz IniXml
 	   
 	   /**
 	    * Opened in the constructor and used by popuni_polja and del_data. If opening fails it
 	    * stays null, and the later calls throw into their own catch blocks.
 	    */
 	   public Connection con;                    // veza na bazu, OBAVEZNO
     
        /** definicije parametara modula */
        
        public String p_poduzece = "0";
        /**
         * The p_ fields are taken from args positions 0 to 7. p_poduzece goes through
         * Integer.parseInt in both SQL statements, so a non-numeric value makes those statements
         * fail.
         */
        public String p_nivo     = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
        /**
         * Key of the work unit to show and delete; it is trimmed before it is used in the select.
         */
        public String p_sifra = "";

        /**
         * Status line under the fields; del_data sets it to the success text and OK clears it
         * first.
         */
        JLabel poruka;

        /**
         * Caller whose pomrefresh is invoked when this window closes, so its list drops the
         * deleted row.
         */
        Ma01p02 parent;
        Ma01p02_3 frame;

    /**
     * Carries the exception text from del_data to the OK handler, which rethrows it to reach the
     * rollback path.
     */
    String werrmsg = "";
    
    /**
     * Holds the key used by the delete; it is set from p_sifra and disabled, so the user cannot
     * change which row is removed.
     */
    JFormattedTextField w_sifradj;
    JFormattedTextField w_nazradj;
    JFormattedTextField w_lokacija;
    JFormattedTextField w_volumen;

    
    
    //  ----------------------------------------------------------
    //      Konstruktor klase
    //  ----------------------------------------------------------

 public Ma01p02_3(String[] args,Ma01p02 prnt) {

    // The title is translated by Fun.trans for the company in args[0].
    super.setTitle(Fun.trans(args[0],"MA","Brisanje radne jedinice"));
        frame = this;
        parent = prnt;
        
        /** parametri poziva */
        
        p_poduzece = args[0];
        // args must have at least eight elements, or an ArrayIndexOutOfBoundsException stops
        // construction before any window is built.
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifra  = args[7];

 try {
            // A failure here is only printed, and the lookups below then return "undef".
            IniXml.IniXml();
        }  catch (Exception ep) { ep.printStackTrace(); }
        
        helpDirectory	    =	IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory	=	IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory	    =	IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath	        =	IniXml.opcije.get("acrobatpath","undef");
        dbDriver            =   IniXml.opcije.get("dbDriver","undef");
        dbUrl               =   IniXml.opcije.get("dbUrl","undef");
        dbUser              =   IniXml.opcije.get("dbUser","undef");
        dbPassword          =   IniXml.opcije.get("dbPassword","undef");
	        
        try                               { 
          String databaseDriverName        = dbDriver;
	  // The driver class name comes from the config. Any failure, including a bad driver or URL,
	  // is printed and leaves con null.
	  Class.forName(databaseDriverName).newInstance(); 
	 
	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       
	  } catch (Exception sqle)  { sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
        }
       
          addWindowListener(new WindowAdapter()                   {           
	                  public void windowClosing(WindowEvent e)   {           
			  // Each step has its own try, so an error closing con does not stop the parent
			  // refresh.
			  try  {   con.close();  }                       
                          catch (Exception ignored) {}
                          
                          try { parent.pomrefresh(); }
                              catch (Exception ignored) {}
		      }
	                   }
                          );


    int my_w = 550;
    int my_h = 220;


// POSTAVI DIMENZIJE PROZORA

           setSize(my_w, my_h);

// WINDOW LOCATION

           Fun.center(this);


	   // Initialised to null so that the field constructors still run if a mask fails to parse.
	   // Every "*" accepts any character, so the masks only limit length: 10 for the code, 64 for
	   // the location.
	   MaskFormatter f_sifra=null;
	   MaskFormatter f_nazradj=null;
	   MaskFormatter f_lokacija=null;
	   DecimalFormat f_vol=null;
	   try 
	   {   f_sifra = new MaskFormatter("**********");        
	       f_nazradj = new MaskFormatter
	        ("******************************************************************************************************************************************************");
	       f_lokacija = new MaskFormatter("****************************************************************");
	       // Shows the volume with two fixed decimals and grouping separators.
	       f_vol = new DecimalFormat("##,##,###,##0.00");
	   }
	   catch(java.text.ParseException pe)    {} 
	    

	    w_sifradj = new JFormattedTextField(f_sifra);
	    w_nazradj = new JFormattedTextField(f_nazradj);
	    w_lokacija = new JFormattedTextField(f_lokacija);
	    w_volumen = new JFormattedTextField(f_vol);


            w_sifradj.setValue(new String(p_sifra));
            w_sifradj.setEnabled(false);
	    w_nazradj.setValue(new String());
	    w_lokacija.setValue(new String());
	    // Starts as a Double so that the DecimalFormat-backed field holds a numeric value.
	    w_volumen.setValue(new Double(0.00));
	    
	    

	    JLabel l_sifradj = new JLabel(Fun.trans(args[0],"MA","Šifra RJ"));
	    JLabel l_nazradj = new JLabel(Fun.trans(args[0],"MA","Naziv RJ"));
	    JLabel l_lokacija = new JLabel(Fun.trans(args[0],"MA","Lokacija"));
	    JLabel l_volumen = new JLabel(Fun.trans(p_poduzece,"MA","Volumen"));

	    l_sifradj.setLabelFor(w_sifradj);
	    l_nazradj.setLabelFor(w_nazradj);
	    l_lokacija.setLabelFor(w_lokacija);
	    l_volumen.setLabelFor(w_volumen);

	    w_sifradj.setToolTipText(Fun.trans(args[0],"MA","Šifra radne jedinice"));
	    w_nazradj.setToolTipText(Fun.trans(args[0],"MA","Naziv radne jedinice"));
	    w_lokacija.setToolTipText(Fun.trans(args[0],"MA","Lokacija radne jedinice"));
	    w_volumen.setToolTipText(Fun.trans(p_poduzece,"MA","Volumen radne jedinice"));

	    w_sifradj.setColumns(10);        
	    w_nazradj.setColumns(80);
	    w_lokacija.setColumns(64);        
	    w_volumen.setColumns(16);        


    
    // POZOVI ROUTINU I OBRADI PODATKE u w_xxx - poljima
       popuni_polja();  //obavezno
       
       // Disables the data fields, so the form only displays the row and the only possible action
       // is deleting it.
       protect_flds();

       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.green.darker());

// GUMBI 

    final JPanel textControlsPane = new JPanel();
    JButton wok  = new JButton("OK") ;             
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        

// ACTION COMMANDS    

        wok.addActionListener(new ActionListener()   {
                               public void actionPerformed(ActionEvent e)
                                {
                                  poruka.setText(" ");
                                  try {
                                   // Autocommit is switched off so that the delete and the commit
                                   // form one transaction.
                                   con.setAutoCommit(false);
                                   // A false result is turned into an exception carrying werrmsg,
                                   // so SQL errors and del_data failures share the same rollback
                                   // path.
                                   if (!del_data()) throw new Exception(werrmsg);
                                   con.commit();
                                   } catch (Exception sqle)        		
                                                               {
                          
                                  // The rollback undoes the uncommitted delete, and the dialog
                                  // shows the error message.
                                  try  { con.rollback();
                                         con.setAutoCommit(true);
                                         System.out.println("rollback");
                                         Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                        
                                       }                       
                                  catch (Exception ignored) {}
                                                               }  /* odbi-catch */
                                  // Autocommit is restored on both the success and the failure
                                  // path.
                                  try  { con.setAutoCommit(true); }                       
                                  catch (Exception ignored) {}
                                                                    
                                }                 
       });
    
       wcancel.addActionListener(new ActionListener()   {           
                                public void actionPerformed(ActionEvent e)
                                {        
                                     // Only clears the displayed values; w_sifradj keeps the key.
                                     clear_data();  
                                }         
		       });


 	wizlaz.addActionListener(new ActionListener()   {           
		     public void actionPerformed(ActionEvent e)
		     {        
		     // Hides the frame and then sends it WINDOW_CLOSING, so the same listener closes con
		     // and refreshes the parent.
		     SwingUtilities.invokeLater(new Runnable() 
		         {
			  public void run() 
			  {      
                          frame.setVisible(false);
	                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));             
			  }
			  }  /* tu zavrsava run */
			  ); /* poziv od invoke */ 
			  
		     }  /* over e */         
		     }  /*  over anonimne kl ActionListener      */
	            );

        whelp.addActionListener(new ActionListener()    {                                
          public void actionPerformed(ActionEvent A)  {
      				
     // The help file is helpDirectory plus "/Ma01p02_3.pdf", opened by Fun.run.
     String[]ppp= {helpDirectory+"/"+w_prghelp+".pdf"};	
     try	{		
                 Fun.run(ppp);	
		} catch(Exception ex)   {	
			ex.printStackTrace();
                    }	
           }	                				
       });
           wok.requestFocusInWindow();   // fokus na dugme
           
           
           JPanel por = new JPanel();      
	   por.setLayout(new GridLayout());
	  
	   por.add(poruka);
           por.setPreferredSize(new Dimension(590,20));
                           
          // Each name in these constraints must match the key passed to textControlsPane.add
          // below. The labels stack 12 px apart, and every field starts 16 px right of l_sifradj.
          // In the button row, wcancel ends 2 px left of the form's centre, wok sits 4 px to its
          // left, and wizlaz and whelp follow 4 px apart to the right.
          String[] constraints = 
	            {                               
			"l_sifradj.top=form.top+20","l_sifradj.left=form.left+20",
			"w_sifradj.vcenter=l_sifradj.vcenter","w_sifradj.left=l_sifradj.right+16",
		        "l_nazradj.top=l_sifradj.bottom+12","l_nazradj.left=l_sifradj.left",
			"w_nazradj.vcenter=l_nazradj.vcenter","w_nazradj.left=w_sifradj.left",
		        "w_nazradj.right=form.right-20",
			"l_lokacija.top=l_nazradj.bottom+12","l_lokacija.left=l_sifradj.left",
			"w_lokacija.vcenter=l_lokacija.vcenter","w_lokacija.left=w_sifradj.left",
		        "w_lokacija.right=form.right-20",
			"l_volumen.top=l_lokacija.bottom+12","l_volumen.left=l_sifradj.left",
			"w_volumen.vcenter=l_volumen.vcenter","w_volumen.left=w_sifradj.left",
			
			
		        "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
 			
		        "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
			"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
			"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
			"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
		};
		
                   
        XmFormLayout mfm = new XmFormLayout(constraints);
        
        //	Set this to true if you want it to paint a visual "grid"
        //	for debugging.

       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);

       // The frame size was already fixed at 550x220 by setSize, so this preferred size does not
       // set the window's dimensions.
       textControlsPane.setPreferredSize(new Dimension(300, 300));
       textControlsPane.add("l_sifradj",l_sifradj);
       textControlsPane.add("w_sifradj",w_sifradj);

       textControlsPane.add("l_nazradj",l_nazradj);
       textControlsPane.add("w_nazradj",w_nazradj);

       textControlsPane.add("l_lokacija",l_lokacija);
       textControlsPane.add("w_lokacija",w_lokacija);

       textControlsPane.add("l_volumen",l_volumen);
       textControlsPane.add("w_volumen",w_volumen);
       
        textControlsPane.add("por",por);
        
       textControlsPane.add("wcancel",wcancel);
       textControlsPane.add("wizlaz",wizlaz);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wok",wok);

       setContentPane(textControlsPane);



      }

/**
 * Resets name and location to empty and volume to 0.00. It always returns true.
 */
private boolean clear_data()
{
      w_nazradj.setValue(new String());
      w_lokacija.setValue(new String());
      w_volumen.setValue(new Double(0.00));
      return true;
}



/**
 * Locks the three data fields; del_data calls it again after deleting.
 */
private void protect_flds() {
        w_nazradj.setEnabled(false);
        w_lokacija.setEnabled(false);
        w_volumen.setEnabled(false);
       }
/**
* popuni polja podacima radne jedinice iz baze
*/
private void popuni_polja()
{
  try {
       // Reads the row by company number and trimmed key. Only the first row is used, and if none
       // matches the fields keep their empty and zero values.
       PreparedStatement stmt_read = con.prepareStatement
                     ("select  nazradj,   lokacija,  volumen"
                      + "  from m_tradjed "
                      + " where poduzece = ?"
                      + "   and sifradj  = ?");
       stmt_read.setInt(1, Integer.parseInt(p_poduzece));
       stmt_read.setString(2, p_sifra.trim());
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) {
           w_nazradj.setValue(Fun.myGetString(rs,"nazradj"));
           // Only the location is trimmed; the name is shown as returned.
           w_lokacija.setValue(Fun.myGetString(rs,"lokacija").trim());
           w_volumen.setValue(Fun.myGetDouble(rs,"volumen"));      
       }

       rs.close();
       stmt_read.close();
   }
   catch (Exception sqle)        
   {   sqle.printStackTrace();
       // Any failure, including a non-numeric p_poduzece, is shown in a dialog and the form stays
       // open with empty values.
       Fun.ErrDialog(null,sqle.getLocalizedMessage());
    }

}


/**
 * Deletes the row for the company and the trimmed key text from w_sifradj, which is limited to 10
 * characters to match the mask. It does not commit; the OK handler commits or rolls back. On an
 * exception it stores the message in werrmsg and returns false. The update count is not read, so
 * it returns true whenever executeUpdate does not throw.
 */
private boolean del_data()
{
        try  {
              PreparedStatement stmt = con.prepareStatement
                            ("delete from m_tradjed "
                             + " where "
                             + " poduzece= ? "
                             + "and sifradj = ?");


            stmt.setInt(1, Integer.parseInt(p_poduzece));
            Fun.safeSetString(stmt,2,w_sifradj.getText().trim(),10);


             stmt.executeUpdate();
             stmt.close();

             protect_flds();
	     poruka.setText("Podaci obrisani");
             }  
        catch (Exception sqle)        
                { 
		 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 // Read by the OK handler when this method returns false.
                 werrmsg = sqle.getLocalizedMessage();
		 return false;
                }     
   return true;
}






/**
 * Takes an extra parameter, so the JVM does not treat it as an entry point. Ma01p02 calls it to
 * create the frame and show it.
 */
public static void main(String[] args,Ma01p02 prnt) {
      Ma01p02_3 frm = new Ma01p02_3(args,prnt);
      frm.setVisible(true);
   }

}
//*** KRAJ ***
