/*
 * Provides a small window that deletes one stocktake from table tinv_mp after the user confirms.
 * The constructor copies seven run arguments into the p_ fields, loads settings through IniXml,
 * opens a JDBC connection and lays out a date field, a warning, a status label and the Ok and help
 * buttons. Pressing Ok asks for confirmation and calls sredi_inv, which opens a fresh connection
 * into con, turns auto-commit off and runs sredi_01. sredi_01 checks that rows exist for the
 * company, store, year and entered date, then deletes them, and sredi_inv commits or rolls back
 * the pair as one transaction. main builds one instance and lets main_1 create and show a second
 * frame.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp10p01_21 extends MyJFrame implements ActionListener{
	
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public String        w_prghelp         = "Vp10p01_21";
  public String       	 helpDirectory     = ""; 
  public String       	 databaseDirectory = ""; 
  /**
   * Built as pdfDirectory + naziv_cjenika + ".pdf"; with the default naziv_cjenika of one space
   * and a pdfDirectory of "/pdf/" it becomes "/pdf/ .pdf".
   */
  public String       	 sNameOfPdf        = ""; 
  public String      	 acrobatpath       = "";
  public String         pdfDirectory      = "";
    	   	   
  public String        dbDriver          = "";
  public String        dbUrl             = "";
  public String        dbUser            = "";
  public String        dbPassword        = "";
  /**
   * Reassigned every time settings are reloaded (constructor, main_1, sredi_inv), so sredi_01 runs
   * on whichever connection this instance opened last.
   */
  public Connection    con;
  public String        naziv_cjenika     = " ";

  /**
   * Pattern used by w_datumod; sredi_01 cuts the field text at fixed positions, so the pattern
   * must keep the day in characters 0-1, the month in 3-4 and the year from 6 on.
   */
  public String        dateFormat        = "dd/MM/yyyy";
  public JFrame		   frame;
  public String 	   p_poduzece	= "0";
  public String 	   p_nivo		= "0";
  /**
   * Bound to the siftrg column in both the check and the delete of sredi_01.
   */
  public String 	   p_skladiste	= "0";
  public String 	   p_trgovina	= "0";
  /**
   * Passed trimmed, as a string, for the godina column in both statements.
   */
  public String 	   p_godina		= "0";
  public String 	   p_status		= "0";
  public String 	   p_operater	= "";
  public String        w_filter    = "";
  
  /**
   * Status line written by sredi_inv and sredi_01; poruka1 holds the fixed warning text.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  
  public String   werrmsg = "";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_stranaod;
  public JFormattedTextField w_stranado;
  public JFormattedTextField w_godina;
  
  public static JComponent p_artikal;
 
   

  /**
   * runArgs must hold at least seven entries, mapped by index 0 to 6 onto the p_ fields; fewer
   * throws ArrayIndexOutOfBoundsException before any component is built.
   */
  public Vp10p01_21(String []runArgs) {
    super();
    super.setTitle("Brisanje invenure");
    
    p_poduzece = runArgs[0];
    p_nivo     = runArgs[1];
    p_skladiste= runArgs[2];
    p_trgovina      = runArgs[3];
    p_godina   = runArgs[4];
    p_status   = runArgs[5];
    p_operater = runArgs[6];
	
    //citamo inicijalizacijsku datoteku
    try {
      // A failure to read the settings is only printed, so construction goes on with whatever
      // opcije returns for each key below.
      IniXml.IniXml ();
     }
     catch(Exception ep){
         ep.printStackTrace();
     }
    
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
 
   
  
    //spajanje na bazu
      try {
          String databaseDriverName = dbDriver;
          // Loading the driver class by name registers it with DriverManager before getConnection;
          // a failure here is only printed and con keeps its previous value, null on first
          // construction.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
       
      DecimalFormat f_godina  =  new DecimalFormat("###0");
      // The date field parses and formats with dateFormat and starts at today, so pressing Ok
      // without editing targets today's stocktake.
      w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_godina   = new JFormattedTextField(f_godina);
      w_datumod.setValue(new Date());
      // The "###0" pattern has no grouping separator, so a year such as 2024 shows as 2024 rather
      // than 2,024.
      w_godina .setValue(new Integer(0));    
      JLabel w_datumodLabel  = new JLabel(Fun.Convert("Datum inventure"));
      JLabel w_godinaLabel   = new JLabel(Fun.Convert("Godina inventure"));
      w_datumodLabel.setLabelFor (w_datumod);
      w_godinaLabel .setLabelFor (w_godina);
      w_datumod .setToolTipText(Fun.Convert("Datum inventure"));
      w_godina  .setToolTipText(Fun.Convert("Godina inventure"));
      w_datumod .setColumns(6);
      w_godina   .setColumns(3);        
      
      poruka1  = new JLabel("OVO JE AGRESIVNA OPERACIJA OREZ !!!!! !!");
      poruka1.setHorizontalAlignment(SwingConstants.CENTER);
      poruka1.setForeground(Color.red);
    	
      // A text of blanks gives the status label a preferred width before any message is set into
      // it.
      poruka   = new JLabel("                                    ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
     
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The same constraints object is reused for every component, so this 5-pixel left inset
      // applies to all of them.
      c.insets.left = 5;

      textControlsPane.setLayout(gridbag);

      // Prvi red
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;  
      c.weightx = 0.0;
      c.weighty = 0.0;
      // The date label and field go in grid row 0, the warning in row 2 spanning two columns, and
      // the status in row 5; GridBagLayout gives the empty rows no height.
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;   
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);
      
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;      
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);      

      
      //Treci red
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 2;
      c.gridheight = 1;      
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add(poruka1); 
      

      //Sesti red
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER ; 
      c.gridx = 0;
      c.gridy = 5;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      
      JPanel leftPane = new JPanel ();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp  = new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1 = new JButton(Fun.Convert("Ok"));
      // Alt+H triggers help and Alt+O triggers Ok.
      whelp  .setMnemonic(KeyEvent.VK_H);
      wstampa1 .setMnemonic(KeyEvent.VK_O);
        
        wstampa1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
        			String[] par = {"","","","","","","","","","","","","","","","","",""};
        			par[0] = p_poduzece;
        			par[1] = p_nivo;
        			par[2] = p_skladiste;
        			par[3] = p_trgovina;
        			par[4] = p_godina;
        			par[5] = p_status  ;
        			par[6] = "Vp10p01_21";
               try {
                 par[6] = p_operater;
                 // The deletion runs only on a positive answer from Fun.DaNeDialog; any exception
                 // escaping the dialog or sredi_inv is printed and the window stays open.
                 if (Fun.DaNeDialog (null, "Želite stvarno obrisati inventuru ??")){    
                     sredi_inv(); 
                 }
               } catch (Exception ep) {
                  ep.printStackTrace(); 
               }                     				
          }  
        });
        
        wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          }  
        });        
        
        whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A){
        	  
             // The help path is joined with "/" and handed to Fun.run as a one-element array.
             String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try {
               Fun.run (ppp);
             } catch (Exception e) {
               e.printStackTrace();
             }
              
          }
        });
      
      
      // The button row holds Ok then help, laid out left to right.
      p.add(wstampa1);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);  
      p.setLayout(leftBox1);
             
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
     
      contentPane.add(p);
      
      this.setContentPane(contentPane);
	    
   }
  
//===============================================================
public void actionPerformed(ActionEvent e) {
//===============================================================
	
}
//
//**************************************************************************************************************
private boolean  sredi_inv() {
	   // Re-reads settings and opens a new connection on every call, then runs sredi_01 inside one
	   // transaction; it returns true on every path, so the outcome reaches the user only through
	   // poruka and the error dialog.
	   try {
           try {
               IniXml.IniXml ();
           }
           catch(Exception ep){
           ep.printStackTrace();
           }
	    
       //citamo inicijalizacijsku datoteku
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
       
        //spajanje na bazu
          try {
              String databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
         
	       // With auto-commit off, the existence check and the delete in sredi_01 are committed or
	       // rolled back together.
	       con.setAutoCommit(false); 
	       
	       //obrada
	      if (!sredi_01()) {
            // A false from sredi_01, whether no rows matched or any parsing or SQL error occurred,
            // becomes this exception so the catch below rolls back and shows its message.
            throw new Exception(" Greska u prebacivanju !!");
	       }

	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" Obrada završena ! "));
     
   	   con.commit ();      
        
	   } catch (Exception sqle) {
	        try {
	        	System.out.println("-------izlazima-rollback-"+con);
	        	// Rolling back discards any delete already executed; errors raised while rolling
	        	// back or showing the dialog fall into the empty catch.
	        	con.rollback ();
	            con.setAutoCommit(true);
	        	System.out.println("rollback");
	        	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        }
	        catch(Exception ep) {
	        }
	        System.out.println("-------izlazima");
	        
	    }

	    try{
	        // Auto-commit is restored after both success and failure, so later statements on con
	        // commit one by one again.
	        con.setAutoCommit(true);
	    }
	    catch(Exception ep){
        }
	
	return true; 
}
//===============================================================
 private boolean sredi_01 () {
//===============================================================
	 try {
			 
	      // Day, month and year are cut by position: "15/03/2024" gives "15", "03" and "2024", and
	      // Date.valueOf receives "2024-03-15". Text with another layout, or shorter than six
	      // characters, throws and ends in the catch below as false.
	      String ddd  = w_datumod .getText();
	      String dday = ddd.substring(0,2);
	      String dmonth = ddd.substring(3,5);
	      String dyear  = ddd.substring(6);
		  
	      java.sql.Date datinv = java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday);
	      // Only whether a first row exists is read from this query; it confirms that at least one
	      // stocktake row matches all four keys.
	      String sql   = "select *"+
	                "          from  tinv_mp t1 " +
	                "   where t1.poduzece = ?"+
	                " and   t1.siftrg   = ?"+
	                " and  t1.godina    = ?"+
	                " and  t1.datinv  = ?"+
	                " order by  t1.sifart";
	      PreparedStatement stmt = con.prepareStatement(sql);
	      stmt.setString(1, p_poduzece.trim());
	      stmt.setString(2, p_skladiste.trim());
	      stmt.setString(3, p_godina.trim());
	      stmt.setDate(4, datinv);
	      ResultSet rs   = stmt.executeQuery();
	      // With no matching row the message is set and false returned, which sredi_inv turns into
	      // a rollback and an error dialog.
	      if (!rs.next()) {
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(" Ne postoji inventura za zadani datum !!! "));
		      return false;
	      }
	      rs.close();
	      stmt.close();
	     
	        // The delete uses the same four keys as the check, so it removes the rows just found,
	        // inside the caller's open transaction.
	        sql =         "delete from tinv_mp "+
	                      "   where poduzece = ?"+
                          " and  siftrg   = ?"+
                          " and  godina    = ?"+
                          " and  datinv  = ?";
             PreparedStatement stmt1 = con.prepareStatement(sql);
             stmt1.setString(1, p_poduzece.trim());
             stmt1.setString(2, p_skladiste.trim());
             stmt1.setString(3, p_godina.trim());
             stmt1.setDate(4, datinv);
             stmt1.executeUpdate();
             stmt1.close();   
	     
	     return true;
	 }
		
		
	catch(Exception sqle) {
	      
		 // Any exception is printed and reported as false so that sredi_inv rolls the transaction
		 // back.
		 sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
      return false; 
    }
 
 }

// =============================================================
 public void main_1 (String[] args) {
// =============================================================
    p_poduzece = args[0];
    // main_1 repeats the constructor's argument and settings setup on this instance, opens its own
    // connection, then builds and shows a second Vp10p01_21 frame.
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina      = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
	
	    //citamo inicijalizacijsku datoteku
	    try {
	      IniXml.IniXml ();
	     }
	     catch(Exception ep){
	         ep.printStackTrace();
	     }
    
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
     
	    //spajanje na bazu
	    try {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }

	    
	    // The new frame runs its own constructor with args and so opens a separate connection; the
	    // closing listener below closes this instance's con, the one opened just above.
	    frame = new Vp10p01_21(args);
	    frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	        
            //prekid spajanja na bazu
            try{ 
               con.close();
            } 
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
	        
	        
	    }
	    }); 
		  
	    
	    //Display the window.
	    frame.setSize(500, 180);
	    // Centering comes after setSize so the 500 by 180 size is used when placing the window.
	    Fun.center (frame);     
	    frame.setVisible(true);
	  
		  
 }
 
 
 
 /**
  * Constructs m, which opens a connection and builds its components without being shown, then
  * main_1 on m creates and displays the frame the user works with.
  */
 public static void main(String[] args) {

    System.out.println("Eto mainnnnnnnn");
    Vp10p01_21 m  = new Vp10p01_21(args);
    m.main_1      (args);

    }
 
}
