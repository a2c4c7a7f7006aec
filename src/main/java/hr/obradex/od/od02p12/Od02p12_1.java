/*
 * Provides a Swing entry window that adds one row to the tvrprima table, made of a numeric code, a
 * one-digit marker and a free-text description. The constructor copies eight startup arguments,
 * loads settings through IniXml, and opens the JDBC connection con that the window keeps until it
 * closes. It then builds the form, which is placed by XmFormLayout constraint strings. OK runs
 * ctrl_flds and then ins_data inside a manual transaction, and Clear resets the fields. Izlaz
 * hides the window and fires a closing event, whose handler closes con and calls
 * parent.pomrefresh, while the help button opens a PDF through Fun.run.
 */
package hr.obradex.od.od02p12;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p12_1 extends MyJFrame 
      { 
   /**
    * The help button builds its path from this value as helpDirectory + "/" + w_prghelp + ".pdf",
    * for example "<helpDirectory>/Od02p12_1.pdf".
    */
   public String          w_prghelp = "Od02p12_1";      
	
  /**
   * These are filled from IniXml.opcije in the constructor and hold "N/A" when a key is missing;
   * the help button reads helpDirectory.
   */
  public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	/**
	 * The JDBC settings are read from the configuration and used once in the constructor to open
	 * con.
	 */
	public String dbDriver="";
	 public String dbUrl="";
	 public String dbUser="";
	 public String dbPassword="";
	 
	 /**
	  * The connection is shared by the OK handler and ins_data and is closed by the window-closing
	  * handler; it stays null if opening fails, because that exception is only printed.
	  */
	 public Connection con;
	
	/**
	 * The constructor overwrites these from args[0] to args[7] in this order.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String p_sifra="";
	
	   /**
	    * The status line: ins_data turns it green before each lookup and red for a duplicate code.
	    */
	   JLabel          poruka;
	   
	   /**
	    * The window-closing handler calls pomrefresh on this parent.
	    */
	   Od02p12 parent; 
	   /**
	    * Holds this window so the Runnable in the Izlaz handler can reach it.
	    */
	   Od02p12_1 frame;
	   String      werrmsg="";
	   JFormattedTextField      w_sifvrpri,w_ozpri;
       public JBTextArea       w_nazpri;

      public Od02p12_1 (String [] args, Od02p12  prnt ) 
         {
	    super.setTitle(Fun.Convert("Unos šifri osobnih primanja i naknada"));
	    frame = this;
		 parent = prnt;

	    // args must have at least eight elements, or the constructor fails here with an index
	    // exception.
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste= args[2];
	    p_trgovina= args[3];
	    p_godina= args[4];
	    p_status= args[5];
	    p_operater = args[6];
	    p_sifra    = args[7];

       try
 	     {
	       // A failure to load the configuration is only printed; the lookups below still run and
	       // fall back to "N/A".
	       IniXml.IniXml();
 	     }	
       catch(Exception ep)
        {
          ep.printStackTrace();
        }
	        
 	        helpDirectory = IniXml.opcije.get ( "helpDirectory", "N/A");
    	    databaseDirectory = IniXml.opcije.get ( "databaseDirectory", "N/A");
    	    pdfDirectory = IniXml.opcije.get ( "pdfDirectory", "N/A");
    	    acrobatpath = IniXml.opcije.get ( "acrobatpath", "N/A");
			      
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A");
		dbUrl= IniXml.opcije.get( "dbUrl", "N/A");
		dbUser=IniXml.opcije.get( "dbUser", "N/A");
		dbPassword=IniXml.opcije.get( "dbPassword", "N/A");

   	try
  	  {
   	   //Load the Driver class.
   	    String databaseDriverName = dbDriver;
  	    // The driver class is loaded before DriverManager.getConnection; any failure in either
  	    // step is printed and con is left unassigned.
  	    Class.forName(databaseDriverName).newInstance();
  	    con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
  	  } 
  	catch (Exception sqle) 
  	  {
   	   sqle.printStackTrace();
   	   System.out.println (sqle.getMessage());
        } 

	    // Each step has its own try, so a failed close, for example on a null con, still lets the
	    // parent refresh.
	    addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) 
                  {

		    try{
		       con.close();}
		       catch (Exception e1){};

		    try{
		       parent.pomrefresh();}
		       catch (Exception e1){};
        
                 }
              });
            
	    setSize ( 550 , 300 );
	    Fun.center(this);
          
	    // "##0" shows an integer without grouping, so 1234 is shown as "1234", which ctrl_flds
	    // then rejects for being longer than three characters.
	    DecimalFormat f_sifra = new DecimalFormat ("##0");
	    DecimalFormat f_oznaka = new DecimalFormat ("0");
	    MaskFormatter f_naziv = null;

     	 w_nazpri = new JBTextArea(5,50);
         w_nazpri.setLineWrap(true);
	 // The description starts as one space, the same value clear_data restores; ins_data trims it
	 // before storing.
	 w_nazpri.setText(" ");
 	 JScrollPane nazpri_pane = new JScrollPane(w_nazpri);

	 w_sifvrpri = new JFormattedTextField (f_sifra);
	 w_ozpri = new JFormattedTextField (f_oznaka);

	 // Both numeric fields start at 0, which ctrl_flds rejects for the code, so the user must type
	 // a code.
	 w_sifvrpri.setValue(new Integer (0));
	 w_ozpri.setValue(new Integer (0));
 
	 JLabel l_sifvrpri = new JLabel (Fun.Convert("Šifra primitka ili naknade"));
	 JLabel l_ozpri= new JLabel (Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu "));
	 JLabel l_nazpri= new JLabel (Fun.Convert("Opis"));

	 l_sifvrpri.setLabelFor(w_sifvrpri);
         l_ozpri.setLabelFor(w_ozpri);
         l_nazpri.setLabelFor(w_nazpri);

         w_sifvrpri.setToolTipText(Fun.Convert("Šifra primitka ili naknad "));
         w_ozpri.setToolTipText(Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu "));
         w_nazpri.setToolTipText(Fun.Convert("Opis"));

 
	 w_sifvrpri.setColumns(3);
	 w_ozpri.setColumns(1);
	 
		w_sifvrpri.requestFocusInWindow();

	 poruka = new JLabel (" ");
	 poruka.setHorizontalAlignment(JLabel.CENTER);
	 // Green is the default colour for success messages.
	 poruka.setForeground(Color.green.darker());
	 
   	 JPanel textControlsPane = new JPanel();
   	 JButton      wok      = new JButton ("OK");
   	 JButton      wcancel      = new JButton (Fun.Convert("Clear"));
   	 JButton      wizlaz = new JButton (Fun.Convert("Izlaz"));
   	 JButton      whelp = new JButton (Fun.Convert("Pomo}"));
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);
            wizlaz.setMnemonic(KeyEvent.VK_I);
            whelp.setMnemonic(KeyEvent.VK_H);
			 
			 wok.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) 
               	 {
		    // The old message is cleared before validation, so only the outcome of this press is
		    // shown.
		    poruka.setText(" ");
		    if (ctrl_flds()) 
		      {
                         try{ 
				// Auto-commit is turned off so the duplicate check and the insert in ins_data
				// commit together. ins_data catches and shows its own SQL errors and returns false;
				// the insert is then rolled back.
				con.setAutoCommit(false);
	                        if (ins_data()) con.commit(); else con.rollback();}
		             catch (Exception sqle)
				{
		                 // After an exception the transaction is rolled back, auto-commit is
		                 // restored and the message is shown; failures of the rollback itself are
		                 // ignored.
		                 try {
					con.rollback();
				        con.setAutoCommit(true);
 					System.out.println("rollback");
  	                                Fun.ErrDialog(null,sqle.getLocalizedMessage());
					        }
		                 catch (Exception e1) {}
			         }
                         // Auto-commit is switched back on at the end of every press.
                         try {con.setAutoCommit(true);}
                         catch (Exception e1) {}
		      }
                 }
            });
			 
			 wcancel.addActionListener(new ActionListener() {
               		 public void actionPerformed(ActionEvent e) 
            		   {
                                     clear_data();
            		   }
			 });

	    wizlaz.addActionListener(new ActionListener() 
	      {
               public void actionPerformed(ActionEvent e) 
               	 {
		  // The window is hidden first, and then a WINDOW_CLOSING event runs the closing listener,
		  // which closes con and refreshes the parent.
		  SwingUtilities.invokeLater(new Runnable() {
                  public void run() 
                    {    
		      frame.setVisible(false);
		      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                   });
                 }
              });

          whelp.addActionListener(new ActionListener() 
           {
 		public void actionPerformed(ActionEvent evt) 
		  {
	    		String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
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
			 
			 // The status label sits in its own grid panel so it fills the full fixed width above
			 // the buttons.
			 JPanel por = new JPanel();
			 por.setLayout(new GridLayout());
			 por.add(poruka);
			 por.setPreferredSize(new Dimension (600,20));

			 // Each string ties one edge of a named component to another edge plus an offset; the
			 // names must match the keys given to textControlsPane.add below. wcancel ends 2
			 // pixels left of centre, with wok on its left and wizlaz and whelp on its right, and
			 // all four share wok's row 8 pixels above the form bottom.
			 String constraints[] = 
 			 { 
                         "l_sifvrpri.top=form.top+20", 
                         "l_sifvrpri.left=form.left+20", 

                         "w_sifvrpri.vcenter=l_sifvrpri.vcenter",
                         "w_sifvrpri.left=l_sifvrpri.right+30", 

                         "l_ozpri.top=l_sifvrpri.bottom+12",
                         "l_ozpri.left=l_sifvrpri.left",

		         "w_ozpri.vcenter=l_ozpri.vcenter",
			 "w_ozpri.left=l_ozpri.right+20", 

		         "l_nazpri.top=l_ozpri.bottom+12",
		         "l_nazpri.left=l_ozpri.left",

		         "nazpri_pane.top=l_nazpri.bottom",
			 "nazpri_pane.left=l_nazpri.left+50", 

			 "por.bottom=wcancel.top-4", 
			 "por.hcenter=form.hcenter", 

                         "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
                         "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
			 "wcancel.right=form.hcenter-2",
                         "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
			 "wizlaz.left=wcancel.right+4",
                         "whelp.bottom=wok.bottom", "whelp.top=wok.top",
			 "whelp.left=wizlaz.right+4"

			 };
	    XmFormLayout mfm = new XmFormLayout (constraints);
	    mfm.setDebug(false);

            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize (new Dimension (300,300));

	   // These keys are the names the constraint strings refer to; a component added under another
	   // name would not be placed by them.
	   textControlsPane.add("l_sifvrpri",l_sifvrpri);
	   textControlsPane.add("w_sifvrpri",w_sifvrpri);
	    
           textControlsPane.add("l_ozpri",l_ozpri);
           textControlsPane.add("w_ozpri",w_ozpri);

           textControlsPane.add("l_nazpri",l_nazpri);
           textControlsPane.add("nazpri_pane",nazpri_pane);

	   textControlsPane.add("por", por);
	    
           textControlsPane.add("wcancel", wcancel);
           textControlsPane.add("wizlaz", wizlaz);
           textControlsPane.add("whelp", whelp);
           textControlsPane.add("wok", wok);

           setContentPane( textControlsPane);

         }
	 	/**
	 	 * Returns the fields to their starting state and moves focus to the code field; it always
	 	 * returns true and is called by Clear and after a successful insert.
	 	 */
	 	private boolean clear_data() 
	  {
            w_sifvrpri.setValue(new Integer (0));
            w_ozpri.setValue(new Integer (0));
            w_nazpri.setText(new String (" "));
	    w_sifvrpri.requestFocusInWindow();
	    return true;
          }
     /**
      * Each failing check moves focus to its field, writes a message to poruka and returns false,
      * so only the first problem is reported.
      */
     private boolean ctrl_flds() 
         {   
	   if (w_sifvrpri.getText().trim().length()==0)
	     {
	      w_sifvrpri.requestFocus();
  	      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
	      return false;
	     }

	   // The empty and length checks come before parseInt, so parsing only sees one to three
	   // characters; for example "12" passes, "1234" fails here, and "0" fails below.
	   if (w_sifvrpri.getText().trim().length() > 3) 
 	     {
	       w_sifvrpri.requestFocus();
  	       poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
	      return false;
	     }
		 
          if (Integer.parseInt(w_sifvrpri.getText().trim()) == 0)  
	    {
             w_sifvrpri.requestFocus();
  	     poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
   	    return false;
	    }	
		 
	   // The marker is checked only for length here, not for its value being 1 or 2.
	   if (w_ozpri.getText().trim().length() >1) 
 	     {
	       w_ozpri.requestFocus();
  	       poruka.setText(Fun.Convert("Oznakaa ne može biti duža od 1 mjesta ! "));
	      return false;
	     }		 
		 
	   if (w_ozpri.getText().trim().length() ==0)
	     {
	       w_ozpri.requestFocus();
  	       poruka.setText(Fun.Convert("Oznaka može biti 1-za primitak  , 2-za naknadu "));
	      return false;
	     }	
		 
	   if (w_ozpri.getText().trim().length() >2) 
 	     {
	       w_ozpri.requestFocus();
  	       poruka.setText(Fun.Convert("Oznaka može biti 1-za primitak  , 2-za naknadu "));
	      return false;
	     }		 
		 		 
	 return true;
         }

	/**
	 * Looks up the code and inserts the row only when no row with that code exists. A duplicate
	 * returns false with a red message. Success clears the form and returns true. Any exception is
	 * printed and shown and returns false rather than being propagated.
	 */
	private boolean ins_data() 
	   {   
	   try 
		   {
    	       // The insert is prepared first but executed only after the lookup finds no row; on
    	       // a duplicate, both statements are closed before the method returns.
    	       PreparedStatement stmt   = con.prepareStatement(
    	           "insert into tvrprima ( sifvrpri, nazpri, oznakast , ozpri ) values (?,?,?,?)");
	
    	       String sql = "select * from tvrprima where   "  +
	   	                    "sifvrpri   = " + w_sifvrpri.getText() ;
	   	   Statement stmt_read = con.createStatement();
	   	   ResultSet rs = stmt_read.executeQuery (sql); 
				  // The colour is reset to green on each call so the red from an earlier duplicate
				  // does not carry over to the next message.
				  poruka.setForeground(Color.green.darker());
            if (rs.next())
              {
                  stmt.close();
                  stmt_read.close();
		  Fun.ErrSound();
                  poruka.setForeground(Color.red);
                  poruka.setText("Šifra već postoji!");
                  return false;
              }
            // Parameter order is the code, the trimmed description passed with a limit of 500, one
            // space for oznakast with a limit of 4, and the marker as an integer.
            stmt.setInt(1,Integer.parseInt(w_sifvrpri.getText()));
		    Fun.safeSetString(stmt,2,w_nazpri.getText().trim(),500);
		    Fun.safeSetString(stmt,3," ",4);		    		    
		    stmt.setInt(4,Integer.parseInt(w_ozpri.getText()));			
            stmt.executeUpdate ();
            stmt.close();
	    stmt_read.close();
	    // The form is cleared for the next entry, while the commit happens in the OK handler after
	    // this method returns true.
	    clear_data();
            poruka.setText("Podaci dodani");
		    return true;
		}
		catch (Exception sqle)
		{
			// The exception is reported here and not rethrown, so the OK handler sees false and
			// rolls back.
			sqle.printStackTrace();
  	        System.out.println (sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

  /**
   * Because of the second parameter the JVM cannot start this method directly; it builds the
   * window for the given parent and shows it.
   */
  public static void main (String [] args, Od02p12  prnt )     
	  {
           Od02p12_1 frm = new Od02p12_1 (args,prnt);
           frm.setVisible(true);
          }
     }
