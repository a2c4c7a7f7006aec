/*
 * A Swing window that changes a business partner code in the tdobav table. The user types the old
 * and the new integer code, and OK first selects tdobav rows that have the old code in the current
 * oj, year and company. Only if at least one row exists does it update them all to the new code,
 * and then it reports how many rows changed. main fills the static context fields from seven
 * command-line arguments, loads settings through IniXml and opens the shared JDBC connection
 * before it builds the frame. That connection is closed when the window closes.
 */
package hr.obradex.sd.sd12p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button handling lives in anonymous listeners registered in the constructor, each with its own
 * actionPerformed.
 */
public class Sd12p01 extends MyJFrame implements ActionListener{

    	/**
    	 * Integer-only format with grouping off, so a code such as 1234 is shown and parsed as
    	 * 1234 and not as 1,234.
    	 */
    	private NumberFormat cijeli_brojevi;

  	/**
  	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
  	 */
  	public static String w_prghelp  =     "Sd12p01";     
        public static String helpDirectory =  "";
        public static String databaseDirectory =  "";
        public static String sNameOfPdf = "";

         public static String acrobatpath = "";
         public static String pdfDirectory =  "";

       
	 /**
	  * Filled by main from IniXml.opcije, with "N/A" passed as the default for a missing key.
	  */
	 public static String dbDriver =  "";
	 public static String dbUrl =  "";
	 public static String dbUser =  "";
	 public static String dbPassword =  "";
          
	 /**
	  * Single connection shared by every instance, opened in main, used by ins_partner and closed
	  * by the window-closing handler. If opening fails it stays null, and ins_partner then throws
	  * inside its try, so it returns false.
	  */
	 public static Connection con;                                                               
          
   /**
    * Context values hold "0" until main overwrites them from args; p_trgovina, p_godina and
    * p_poduzece are bound as oj, godina and poduzece in both SQL statements.
    */
   public static String p_poduzece="0";
   public static String p_nivo= "0";
   public static String p_skladiste="0";
   public static String p_trgovina="0";
   public static String p_godina="0";
   public static String p_status="0";
   public static String p_operater="";

  /**
   * Status line written by both the OK handler and ins_partner; the handler reads it back to tell
   * whether ins_partner already reported a failure.
   */
  protected JLabel poruka;
  public String werrmsg = "";	
	
  public JFormattedTextField w_sifpart, w_sifpart1;

  /**
   * Row count from the last successful update, shown in the success message.
   */
  int broj_slogova = 0;
  

  JPanel textControlsPane = null;
	
       public Sd12p01 () {
		   super ();
		   
		   super.setTitle("Promijena partnera !");
		   setSize(300,200);
		   Fun.center(this);
		   
		   // Instancira formatiranje brojeva
                    cijeli_brojevi = NumberFormat.getIntegerInstance();
                    cijeli_brojevi.setGroupingUsed(false);
                    
		    // Instancira text polja
		    w_sifpart   = new JFormattedTextField(cijeli_brojevi);
		    w_sifpart1  = new JFormattedTextField(cijeli_brojevi);
		   
		   // Instancira labele
		    JLabel  w_sifpartLabel = new JLabel("Šifra partnera - stara: ");
                    JLabel  w_sifpart1Label = new JLabel("Šifra partnera - nova: ");

		   // Postavi labele i text polja, povezi ih sa me|usobno mnemonicima
		    w_sifpartLabel.setLabelFor(w_sifpart);
		    w_sifpart1Label.setLabelFor(w_sifpart1);
		   
		   //Postavi tooltips za text polja
		    w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera");
		    w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");
		    		    
                    w_sifpartLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		    
  		    w_sifpart.setColumns(5);
  		    w_sifpart1.setColumns(5);
		    
		 //instanciraj poruku..
		    poruka = new JLabel(" "); 
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    
		    //Rasporedi text polja i labele na text panelu gridbag layout-om
		    textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    
		    textControlsPane.setLayout(gridbag);
		    
		    // Labels go in column 0 anchored east and fields in column 1 anchored west, so each
		    // label sits flush against its field.
		    c.anchor = GridBagConstraints.EAST;
		    c.fill   = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty  = 0.0;
		    c.gridx = 0;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifpartLabel,c);	
		    textControlsPane.add(w_sifpartLabel);
				    
		    c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifpart1Label,c);	
		    textControlsPane.add(w_sifpart1Label);

		    
		    c.anchor = GridBagConstraints.WEST;
		    c.gridx = 1;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifpart,c);	
		    textControlsPane.add(w_sifpart);
		    
		    c.gridx = 1;
		    c.gridy = 1;
		    c.gridwidth = 3;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifpart1,c);	
		    textControlsPane.add(w_sifpart1);
                    
		    c.gridwidth = GridBagConstraints.REMAINDER;
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    // Row 15 only places the message below both field rows; the empty rows between have no
		    // components and take no height.
		    c.gridy = 15;
		    gridbag.setConstraints(poruka,c);	
		    textControlsPane.add(poruka);
		    
		   
	 	   	       
	      //prika`i text panel na panelu
		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
		    
		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		    
		    leftPane.add(textControlsPane);
		   
		    JPanel p = new JPanel();
		    JButton wok = new JButton("OK");
		    JButton wcancel = new JButton(Fun.Convert("Clear"));
		    JButton whelp = new JButton(Fun.Convert("Pomo}"));
                    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_C);
	            whelp.setMnemonic(KeyEvent.VK_H);
		   
		    // The message is blanked before ins_partner runs, so afterwards a blank text means
		    // ins_partner failed without writing one (an exception) and the generic failure text
		    // is shown. If the old code is not found, ins_partner leaves its own red text, which
		    // stays because it is not blank.
		    wok.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
                            poruka.setText(" ");
                            if (ins_partner()) {
                                    poruka.setForeground(Color.green.darker());
                                    poruka.setText("Promijenjeno " + broj_slogova + " slogova ");
                                    // On success both fields go back to 0, ready for the next
                                    // pair.
                                    clear_data();
                            } else if (poruka.getText().trim().length() == 0) {
                                    poruka.setForeground(Color.red);
 				    poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
		            }    
			}	
		    } );
		    wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
			             clear_data();	
                                   }	
		    });
		    whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) { 
				// Single-element argument array handed to Fun.run; any exception it throws is only
				// printed.
				String[] ppp =  {helpDirectory + "/" + w_prghelp + ".pdf"};
				try { 
					Fun.run(ppp);
					} catch (Exception e)
				{e.printStackTrace();}
			}
		    });
		    p.add(wok);
		    p.add(wcancel);
		    p.add(whelp);
		    
 		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		    p.setLayout(leftBox1);
		    									       
		    // -------------------------------------------------------------------
		    JPanel  contentPane = new JPanel();
		    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		    
		    contentPane.setLayout(box);
		    
		    contentPane.add(leftPane);
		    contentPane.add(p);
		   setContentPane(contentPane);		    
		    
		   }

		    
		    public void actionPerformed(ActionEvent e)
		    {
		    
		    }
                
          /**
           * Resets both code fields to 0; called after a successful change and by the Clear
           * button.
           */
          private boolean clear_data () {
		   w_sifpart.setValue(new Integer(0));
		   w_sifpart1.setValue(new Integer(0));
		   return true; 
	      }
        
         /**
          * Moves every tdobav row of the old partner code to the new code, within the current oj
          * (p_trgovina), year and company. Returns false when an exception is thrown. When no
          * row has the old code it also returns false, after putting its own red message in
          * poruka.
          */
         private boolean ins_partner () {
                // Integer.parseInt on an empty or non-numeric field throws NumberFormatException,
                // which the catch below turns into false with poruka still blank.
                try {
                    // provjera postoji li partner sa starom sifrom
                    
                    PreparedStatement stmt = con.prepareStatement(                                     "update tdobav set sifpart  = ?"
                                                         + "  where sifpart  = ?"
                                                         + " and oj = ?"
                                                         + " and godina = ?"
                                                         + "  and poduzece = ?");
                                                         

                    // The existence check binds the same four filters as the update, so the update
                    // runs only when it will match at least one row.
                    String sql ="select * from tdobav"
                                                         + " where sifpart = ?"
                                                         + " and oj = ?"
                                                         + " and godina = ?"
                                                         + " and poduzece = ?";
                                             

                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText()));
                    stmt_read.setString(2, p_trgovina);
                    stmt_read.setString(3, p_godina);
                    stmt_read.setString(4, p_poduzece);
                    ResultSet rs = stmt_read.executeQuery();
                    
                  
                    // One row is enough to decide; the update then changes every matching row, not
                    // just this one.
                    boolean postoji = rs.next();
                    if (postoji) {
                        // Parameter 1 is the new code and parameter 2 the old code, the reverse of
                        // the field order on screen. For example, old 120 and new 450 give "set
                        // sifpart = 450 where sifpart = 120".
                        stmt.setInt(1, Integer.parseInt(w_sifpart1.getText()));
                        stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
                        stmt.setString(3, p_trgovina);
                        stmt.setString(4, p_godina);
                        stmt.setString(5, p_poduzece);

                        // executeUpdate returns the number of changed rows; three tdobav rows with
                        // the old code give broj_slogova = 3.
                        broj_slogova = stmt.executeUpdate();
                        
                        
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Mijenjanje neuspješno => ne postoji partner sa tom šifrom"));
                    }  
                    
                    rs.close();
                    stmt.close();
                    stmt_read.close();
                   
                    // true exactly when the select found a row; the update's row count is not
                    // checked here.
                    return postoji;
                    
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
		}
                

        	
        }
                                                                         
        /**
         * Expects at least seven arguments in the order company, level, warehouse, oj, year,
         * status, operator. With fewer, an ArrayIndexOutOfBoundsException is thrown before any
         * window appears.
         */
        public static void main(String[] args) {
			
                    p_poduzece= args[0];
                    p_nivo= args[1];
                    p_skladiste= args[2];
                    p_trgovina = args[3];
                    p_godina= args[4];
                    p_status  = args[5];
                    p_operater = args[6];

                   
                    try {
                        // A failed settings load is only printed, and execution continues to the
                        // option reads below.
                        IniXml.IniXml();
                    } catch(Exception ep) {
                           ep.printStackTrace();
                    }

                    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
                    pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
                    acrobatpath  =  IniXml.opcije.get("acrobatpath", "N/A");

                    dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
                    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                    dbUser =  IniXml.opcije.get("dbUser", "N/A");
                    dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
                        
                    try {
                        String databaseDriverName = dbDriver;
                        // The driver class is loaded by its configured name before the connection
                        // is requested. Any failure is printed, con stays unset and the frame is
                        // still shown.
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }		
                 	
 		  JFrame frame = new Sd12p01();
		  // Closes the shared connection when the user closes the window; an error, including a
		  // null con, is only printed.
		  frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
                                    // Close con
                                    try {
                                        con.close();
                                    } catch (Exception sqle) {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                    }
		  	        }
		  	    });

		   // The frame is shown only after the connection attempt, so con is already set or has
		   // failed by the time OK can be pressed.
		   frame.setVisible(true);
		   
	}

        	   
}
