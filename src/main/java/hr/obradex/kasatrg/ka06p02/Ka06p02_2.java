/*
 * A Swing window for editing one row of the teftpos table, keyed by a company code and a device
 * code passed in through the startup arguments. The constructor reads settings through IniXml and
 * opens a JDBC connection. It builds and fills the input fields from the stored row through
 * popuni_polja, then lays them out with XmFormLayout. The OK button runs ctrl_flds and then
 * upd_data inside a manual transaction, and disables the fields once the update succeeds. The
 * shared connection, the poruka status label and werrmsg tie the handlers together, and closing
 * the window closes the connection and calls the parent's pomrefresh.
 */
package hr.obradex.kasatrg.ka06p02;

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

/**
 * The p_ fields hold the startup arguments in order, and con is the single connection shared by
 * the load, the update and the close handler.
 */
public class Ka06p02_2 extends MyJFrame {

  /**
   * Used to build the help PDF path, so a helpDirectory of "/h" gives "/h/Ka06p02_2.pdf".
   */
  public String  w_prghelp = "Ka06p02_2" ;
  
  /**
   * Each setting is filled in the constructor from IniXml.opcije with "N/A" as the fallback value;
   * of these, only helpDirectory and the db values are read elsewhere in this class.
   */
  public String  helpDirectory   = "";	
  public String  databaseDirectory   = "";	
  public String  sNameOfPdf      = "";	
  public String  acrobatpath     = "";
  public String  pdfDirectory    = "";
  public String  dbDriver        = "";
  public String  dbUrl           = "";	
  public String  dbUser          = "";
  public String  dbPassword      = "";
  
  public Connection con;

  /**
   * Copied from args[0] to args[7]; p_poduzece and p_sifpos together select the row that is
   * loaded.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifpos = "";
  
  JLabel poruka;
  Ka06p02  parent;
  Ka06p02_2  frame;
  /**
   * Carries the exception text from upd_data back to the OK handler, which rethrows it so the
   * rollback branch can show it.
   */
  String werrmsg = "" ;
  JFormattedTextField  w_sifpos;
  JFormattedTextField  w_nazpos;
  JFormattedTextField  w_ipadresa;
  JFormattedTextField  w_port;
  JFormattedTextField  w_speed;
  JFormattedTextField  w_parity;
  JFormattedTextField  w_databits;
  JFormattedTextField  w_stopbits;
  
  /**
   * args needs at least eight elements, and args[7] must parse as a decimal int, because both the
   * field setup and the select call Integer.parseInt on it.
   */
  public Ka06p02_2(String[] args , Ka06p02 prnt) {
	  
	    super.setTitle("Mijenjanje EftPOS uređaja" );
	    frame = this;
	    parent = prnt;
		
    	p_poduzece = args[0];
	      p_nivo = args[1];
	      p_skladiste = args[2];
	      p_trgovina = args[3];
	      p_godina = args[4];
	      p_status = args[5];
	      p_operater = args[6];
	      p_sifpos = args[7];

		    // If loading fails, the error is only printed and construction goes on to the option
		    // lookups below.
		    try {
		        IniXml.IniXml();
		       } catch (Exception ep){
		         ep.printStackTrace();
		       };
	    
		    helpDirectory   = IniXml.opcije.get("helpDirectory" , "N/A");	
		    databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");	
		    pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");	
		    acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
		    dbDriver       =  IniXml.opcije.get("dbDriver" , "N/A");
		    dbUrl          =  IniXml.opcije.get("dbUrl" , "N/A");	
		    dbUser         =  IniXml.opcije.get("dbUser" , "N/A");
		    dbPassword     =  IniXml.opcije.get("dbPassword" , "N/A");
	    
	    // The driver class named in the settings is loaded by reflection before getConnection; if
	    // either step throws, con stays null and the error is only printed.
	    try  {
	            String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	             con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
	           }
	         catch (Exception sqle)
	           {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           };
	           
	         // Each close step has its own try, so the parent is still refreshed when closing the
	         // connection throws.
	         addWindowListener(
				      new WindowAdapter(){
				        public void windowClosing(WindowEvent e){
				          try { con.close(); } catch (Exception e1){};  
				          try {parent.pomrefresh(); } catch (Exception e1){}; 
				        }
				      }
				    );

	         setSize(640,380);
			 Fun.center(this);

			 // Integer-only formats for the numeric fields; the text fields use no format so any
			 // string is accepted.
			 DecimalFormat f_n2 = new DecimalFormat("#0");
			 DecimalFormat f_n6 = new DecimalFormat("#####0");
		    w_sifpos = new JFormattedTextField(f_n2);
		    w_nazpos = new JFormattedTextField();
		    w_ipadresa = new JFormattedTextField();
		    w_port = new JFormattedTextField();
		    w_speed = new JFormattedTextField(f_n6);
		    w_parity = new JFormattedTextField(f_n2);
		    w_databits = new JFormattedTextField(f_n2);
		    w_stopbits = new JFormattedTextField(f_n2);

		    // The device code is shown but disabled, so the key that upd_data puts in its where
		    // clause can't be edited.
		    w_sifpos.setValue(new Integer(Integer.parseInt(p_sifpos)));
		    w_sifpos.setEnabled(false);
		    w_nazpos.setValue(new String());
		    w_ipadresa.setValue(new String());
		    w_port.setValue(new String());
		    w_speed.setValue(new Integer(0));
		    w_parity.setValue(new Integer(0));
		    w_databits.setValue(new Integer(0));
		    w_stopbits.setValue(new Integer(0));

		    
		    JLabel l_sifpos = new JLabel ("Šifra uređaja");
		    JLabel l_nazpos = new JLabel ("Naziv uređaja");
		    JLabel l_ipadresa = new JLabel ("IP adresa");
		    JLabel l_port = new JLabel ("Port");
		    JLabel l_speed = new JLabel ("Brzina");
		    JLabel l_parity = new JLabel ("Paritet");
		    JLabel l_databits = new JLabel ("Data bitova");
		    JLabel l_stopbits = new JLabel ("Stop bitova");

		    l_sifpos.setLabelFor(w_sifpos);
		    l_nazpos.setLabelFor(w_nazpos);
		    l_ipadresa.setLabelFor(w_ipadresa);
		    l_port.setLabelFor(w_port);
		    l_speed.setLabelFor(w_speed);
		    l_parity.setLabelFor(w_parity);
		    l_databits.setLabelFor(w_databits);
		    l_stopbits.setLabelFor(w_stopbits);
		    
		    
		    w_sifpos.setToolTipText("Šifra uređaja");
		    w_nazpos.setToolTipText("Naziv uređaja");
		    w_ipadresa.setToolTipText("<html>IP adresa uređaja<br>ako ostavimo prazno podrazumijeva se<br>da se radi o COM ili USB portu</html>");
		    w_port.setToolTipText("TCP/IP port ili serijski port (COM/USB)");
		    w_speed.setToolTipText("Brzina (...,9600,19200,38400,...");
		    w_parity.setToolTipText("Paritet (0=NONE, 1=ODD, 2=EVEN, 3=MARK, 4=SPACE)");
		    w_databits.setToolTipText("Broj data bitova (5,6,7,8)");
		    w_stopbits.setToolTipText("Broj stop bitova (1=1, 2=2, 3=1.5)");
		    
		    w_sifpos.setColumns(3);
		    w_nazpos.setColumns(50);
		    w_ipadresa.setColumns(50);
		    w_port.setColumns(20);
		    w_speed.setColumns(6);
		    w_parity.setColumns(2);
		    w_databits.setColumns(2);
		    w_stopbits.setColumns(2);
			 
		    // Runs after the defaults are set, so when no row matches, the fields keep the empty
		    // strings and zeros.
		    popuni_polja() ;
		    
		    w_nazpos.requestFocusInWindow();
		    
		    // Status line shared by ctrl_flds, upd_data and the OK handler, which blanks it before
		    // each attempt.
		    poruka = new JLabel(" ");
		    poruka.setHorizontalAlignment(0);
		    poruka.setForeground(Color.green.darker()); 
		    
		    JPanel textControlsPane = new JPanel();
		    
		    JButton wok = new JButton("OK");
		    JButton wcancel = new JButton(Fun.Convert("Clear"));
		    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_C);
		    wizlaz.setMnemonic(KeyEvent.VK_I);
		    whelp.setMnemonic(KeyEvent.VK_H);
		    
		    // Validation runs before any database work. Autocommit is switched off so the update
		    // only persists on commit, and any failure, including one upd_data reports as false,
		    // reaches rollback and an error dialog.
		    wok.addActionListener(
				      new ActionListener(){
				        public void actionPerformed(ActionEvent e) {
				        
				        	poruka.setText(" ") ;
				        	
				          if (ctrl_flds()) {
				            try {
				              con.setAutoCommit(false);
				              if (!upd_data()) throw new Exception(werrmsg);
				              con.commit();
				            } catch (Exception sqle){
				              try {
				                con.rollback();
												con.setAutoCommit(true);
				                System.out.println("rollback");
				                Fun.ErrDialog(null,sqle.getLocalizedMessage());
				              } catch (Exception e1){};
				            }
				            // Restores autocommit after the success path too, so later use of the
				            // connection is not left inside an open transaction.
				            try { con.setAutoCommit(true); } catch (Exception e1){}  
				          }  
				        }
				      }
				    );
				    
				    wcancel.addActionListener(
				      new ActionListener(){
				        public void actionPerformed(ActionEvent e) {
				        	clear_data();

				        }
				      }
				    );
				    
				    
				    wizlaz.addActionListener(
				      new ActionListener(){
				        public void actionPerformed(ActionEvent e) {
				    		  // Hides the frame and then posts WINDOW_CLOSING, so the same
				    		  // listener that closes the connection and refreshes the parent also
				    		  // runs for the exit button.
				    		  SwingUtilities.invokeLater(
		 				              new Runnable(){
				        		    	  public void run() { 
				        				    frame.setVisible(false);
				
				        				    frame.dispatchEvent(new
				        				        WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
				        		          }
				        				    
				        				});
				        }
				      }
				    );

				    whelp.addActionListener(
						      new ActionListener(){
						        public void actionPerformed(ActionEvent event) {
						  			     
						  			    // Fun.run gets a one-element array holding the path of the
						  			    // help PDF.
						  			    String[] ppp = new String[1]; 
						  			    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
						  			    try {
						  			     Fun.run(ppp);
						  			   } catch (Exception e){
						  			     e.printStackTrace();
						  			   }
						        }
						      }
						    );
				    
				  // Fixed preferred size so the status line spans most of the 640-pixel-wide
				  // window.
				  JPanel  por = new JPanel();
					por.setLayout(new GridLayout());
					por.add(poruka);
					por.setPreferredSize(new java.awt.Dimension(590,20)); 
		    
		    // Every name here must match a name given to textControlsPane.add below. Labels stack
		    // 12 pixels apart and inputs share w_sifpos.left. The buttons straddle the centre:
		    // wcancel ends at hcenter-2 and wizlaz starts at wcancel.right+4, which is hcenter+2.
		    String constraints[] = {
		      "l_sifpos.top=form.top+20",
		      "l_sifpos.left=form.left+20",
		      "w_sifpos.vcenter=l_sifpos.vcenter",
		      "w_sifpos.left=l_sifpos.right+8",
		      
		      "l_nazpos.top=l_sifpos.bottom+12",
		      "l_nazpos.left=l_sifpos.left",
		      "w_nazpos.vcenter=l_nazpos.vcenter",
		      "w_nazpos.left=w_sifpos.left",
		      "w_nazpos.right=form.right-20",
		      
		      "l_ipadresa.top=l_nazpos.bottom+12",
		      "l_ipadresa.left=l_sifpos.left",
		      "w_ipadresa.vcenter=l_ipadresa.vcenter",
		      "w_ipadresa.left=w_sifpos.left",
		      "w_ipadresa.right=w_nazpos.left+w_nazpos.right*3/4",

		      "l_port.top=l_ipadresa.bottom+12",
		      "l_port.left=l_sifpos.left",
		      "w_port.vcenter=l_port.vcenter",
		      "w_port.left=w_sifpos.left",
		      "w_port.right=w_nazpos.left+w_nazpos.right/2",
		      		      
		      "l_speed.top=l_port.bottom+12",
		      "l_speed.left=l_sifpos.left",
		      "w_speed.vcenter=l_speed.vcenter",
		      "w_speed.left=w_sifpos.left",

		      "l_parity.top=l_speed.bottom+12",
		      "l_parity.left=l_sifpos.left",
		      "w_parity.vcenter=l_parity.vcenter",
		      "w_parity.left=w_sifpos.left",
		      
		      "l_databits.top=l_parity.bottom+12",
		      "l_databits.left=l_sifpos.left",
		      "w_databits.vcenter=l_databits.vcenter",
		      "w_databits.left=w_sifpos.left",

		      "l_stopbits.top=l_databits.bottom+12",
		      "l_stopbits.left=l_sifpos.left",
		      "w_stopbits.vcenter=l_stopbits.vcenter",
		      "w_stopbits.left=w_sifpos.left",
						        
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
		    
		    XmFormLayout mfm = new XmFormLayout(constraints);
		    
		    mfm.setDebug(false);
		    
		    textControlsPane.setLayout(mfm);
		    
		    // Each component is registered under the name its constraints use.
		    textControlsPane.add("l_sifpos",l_sifpos);
		    textControlsPane.add("w_sifpos",w_sifpos);

		    textControlsPane.add("l_nazpos",l_nazpos);
		    textControlsPane.add("w_nazpos",w_nazpos);

		    textControlsPane.add("l_ipadresa",l_ipadresa);
		    textControlsPane.add("w_ipadresa",w_ipadresa);

		    textControlsPane.add("l_port",l_port);
		    textControlsPane.add("w_port",w_port);

		    textControlsPane.add("l_speed",l_speed);
 		    textControlsPane.add("w_speed",w_speed);
		   
		    textControlsPane.add("l_parity",l_parity);
		    textControlsPane.add("w_parity",w_parity);

		    textControlsPane.add("l_databits",l_databits);
		    textControlsPane.add("w_databits",w_databits);

		    textControlsPane.add("l_stopbits",l_stopbits);
		    textControlsPane.add("w_stopbits",w_stopbits);
				        
		    textControlsPane.add("por",por);			        
		    textControlsPane.add("wcancel",wcancel);
		    textControlsPane.add("wizlaz",wizlaz);
		    textControlsPane.add("whelp",whelp);
		    textControlsPane.add("wok",wok);  
		    
		    setContentPane(textControlsPane);
  

  };

  /**
   * Resets every editable field to its construction default but leaves the device code, so the key
   * is unchanged; the result is always true and the caller ignores it.
   */
  private boolean clear_data() {

	 
	  w_nazpos.setValue(new String());
	  w_ipadresa.setValue(new String());
	  w_port.setValue(new String());
	  w_speed.setValue(new Integer(0));
	  w_parity.setValue(new Integer(0));
	  w_databits.setValue(new Integer(0));
	  w_stopbits.setValue(new Integer(0));

	  w_nazpos.requestFocusInWindow();
	  return true;

  }


  
  /**
   * Called after a successful update; nothing in this class enables these fields again, so Clear
   * afterwards only resets their values.
   */
  private void protect_flds() {

	  w_nazpos.setEnabled(false);
	  w_ipadresa.setEnabled(false);
	  w_port.setEnabled(false);
	  w_speed.setEnabled(false);
	  w_parity.setEnabled(false);
	  w_databits.setEnabled(false);
	  w_stopbits.setEnabled(false);

	 }

  /**
   * Checks the name, IP address and port in that order and stops at the first one that is empty
   * after trimming, so whitespace alone counts as empty. It focuses that field and puts the
   * message in poruka; the numeric fields are not checked here.
   */
  private boolean ctrl_flds() {

	  if ((w_nazpos.getText().trim().length() == 0 )) {
	    w_nazpos.requestFocus();
	    poruka.setText(Fun.Convert("Unos naziva je obavezan ! ")); 
	    return false;
	  }
	  if ((w_ipadresa.getText().trim().length() == 0 )) {
		    w_ipadresa.requestFocus();
		    poruka.setText("Unos IP adrese je obavezan ! (serijski portovi još nisu implementirani)"); 
		    return false;
		  }  
	  if ((w_port.getText().trim().length() == 0 )) {
		    w_port.requestFocus();
		    poruka.setText("Unos porta je obavezan !"); 
		    return false;
		  }  

	  return true;
  }  
 

  /**
   * Reads the row for this company and device code and copies only the first result into the
   * fields. On any exception, the trace is printed and an error dialog shows the message, and the
   * fields keep their defaults.
   */
  private void popuni_polja() {
	  
	    try {
		         String sql =
		          "select  nazpos,  ipadresa , port , speed , parity , databits , stopbits   from teftpos  where poduzece = ?"
		           + "   and sifpos = ?" ;

		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         // The company code goes through Fun.Str2Int, while the device code uses
		         // Integer.parseInt, which throws on non-numeric text.
		         stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
		         stmt_read.setInt(2, Integer.parseInt(p_sifpos));
		         ResultSet rs = stmt_read.executeQuery(); 
		         if (rs.next())  { 
		             w_nazpos.setValue(Fun.myGetString(rs , "nazpos"));
		             w_ipadresa.setValue(Fun.myGetString(rs , "ipadresa"));
		             w_port.setValue(Fun.myGetString(rs , "port"));
		             w_speed.setValue(new Integer(Fun.myGetInt(rs , "speed")));
		             w_parity.setValue(new Integer(Fun.myGetInt(rs , "parity")));
		             w_databits.setValue(new Integer(Fun.myGetInt(rs , "databits")));
		             w_stopbits.setValue(new Integer(Fun.myGetInt(rs , "stopbits")));
		           };

		         rs.close();
		         stmt_read.close();
		        } catch (Exception sqle) {
		            sqle.printStackTrace();
		            Fun.ErrDialog(null,sqle.getLocalizedMessage());
		            
		        };

  };


  /**
   * Writes the trimmed field texts back to the row. It does not commit; the OK handler commits or
   * rolls back around this call.
   */
  private boolean upd_data() {

		    try {
		    	 
		        PreparedStatement stmt = con.prepareStatement(
		          "update teftpos set" + 
		          "  nazpos = ?," +
		          "  ipadresa = ?," +
		          "  port = ?," +
		          "  speed = ?," +
		          "  parity = ?," +
		          "  databits = ?," +
		          "  stopbits = ?" +
		          "   where " +
		          " poduzece= ?" +
		          " and " +
		          " sifpos= ?"   
		        );

		        // Limits of 250, 64 and 64 are passed to Fun.safeSetString for the three text
		        // columns.
		        Fun.safeSetString(stmt,1,w_nazpos.getText().trim(),250);
		        Fun.safeSetString(stmt,2,w_ipadresa.getText().trim(),64);
		        Fun.safeSetString(stmt,3,w_port.getText().trim(),64);
		        // The numeric columns are converted from the displayed text through Fun.Str2Int.
		        stmt.setInt(4,Fun.Str2Int(w_speed.getText()));
		        stmt.setInt(5,Fun.Str2Int(w_parity.getText()));
		        stmt.setInt(6,Fun.Str2Int(w_databits.getText()));
		        stmt.setInt(7,Fun.Str2Int(w_stopbits.getText()));
		        stmt.setInt(8,Fun.Str2Int(p_poduzece));
		        // The key uses the device code from the disabled field's text, not p_sifpos.
		        stmt.setInt(9,Fun.Str2Int(w_sifpos.getText()));
		        

		        // The affected row count is not read, so true is returned even when no row
		        // matches.
		        stmt.executeUpdate();

		        stmt.close();
		        
		        // Locks the inputs only once the statement has run without an exception.
		        protect_flds(); 
		        
		        poruka.setText("Podaci ažurirani"); 
            return true;
		    } catch (Exception sqle)
		    {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		          // Stored so the OK handler can rethrow it and show it after rollback.
		          werrmsg = sqle.getLocalizedMessage();
            return false;
		    }

  };

  /**
   * This takes a second parameter, so it is not the JVM entry point; a caller passes the arguments
   * and parent, and gets a visible frame.
   */
  public static void main(String[] args , Ka06p02 prnt) {
	  
    Ka06p02_2 frm = new Ka06p02_2 (args , prnt);
    frm.setVisible(true);

  };

};
