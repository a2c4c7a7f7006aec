/*
 * Shows a small window with two buttons. Each button starts Vp01p01_4 with the seven context
 * values taken from the command line plus a key: "sifval" for Šifri and "kratval" for Kratici.
 * main builds one instance and calls main_1 on it. main_1 reads the IniXml settings, opens a JDBC
 * connection into that instance's con, then constructs a second instance, which is the window that
 * is sized, centred and shown. That window's close listener closes the connection held by the
 * instance that ran main_1; the constructor itself opens no connection.
 */
package hr.obradex.mpvp.vp01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each instance keeps its own copy of the context values, settings and connection; p_orderby is
 * the only static field.
 */
public class Vp01p01_6 extends MyJFrame implements ActionListener {
	  public String          w_prghelp     ="Vp01p01_6";
	  public String          helpDirectory ="";
	  public String       databaseDirectory ="";
	  public String          sNameOfPdf    ="";
	  public String          acrobatpath   ="";
	  public String          pdfDirectory  ="";
	  public String          dbDriver      ="";
	  public String          dbUrl         ="";
	  public String          dbUser        ="";
	  public String          dbPassword    ="";
	  public Connection      con;
	
	  public String          naziv_cjenika="";
	  
	  public JFrame          frame;

	  /**
	   * Context values copied from args[0] to args[6] in this order; both button handlers forward
	   * them unchanged as par[0] to par[6].
	   */
	  public String          p_poduzece = "0";
	  public String          p_nivo     = "0";
	  public String          p_skladiste= "0";
	  public String          p_trgovina = "0";
	  public String          p_godina   = "0";
	  public String          p_status   = "0";
	  public String          p_operater = "" ;
	  public String          w_filter   = "";
	   
	  protected JLabel       poruka; 
	  public String          werrmsg       =" ";
	  
	  public  JFormattedTextField w_orderby;
	  public  JFormattedTextField w_sifsklaod;
	  public  JFormattedTextField w_sifsklado;
	  public  JFormattedTextField w_datumod;
	  public  JFormattedTextField w_datumdo;
	  public  Tpartner_Combo      Csifpart;

      public  static  JComponent      p_orderby;

  	 

	  //Initialize the components into the frame

	  public Vp01p01_6(String[] args) { 
		super.setTitle("Šifarnik valuta");
        // args must hold at least seven entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any component is built.
        p_poduzece  = args[0] ;
        p_nivo      = args[1] ;
        p_skladiste = args[2] ;
        p_trgovina  = args[3] ;
        p_godina    = args[4] ;
        p_status    = args[5] ;
        p_operater  = args[6] ;

        //----------------------------------------------------------
        // *****   Deklaracija konstanti za panele i layouta  *******
        //----------------------------------------------------------

	    poruka  = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel  textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left=5;

	    textControlsPane.setLayout(gridbag);
	    //na kojim koordinatama se pocinje
	    c.anchor= GridBagConstraints.WEST ;
	    c.fill =  GridBagConstraints.NONE;
	    c.weightx =0.0;
	    c.weighty =0.0;
	    c.gridwidth=GridBagConstraints.REMAINDER; //last on line
	    // CENTER replaces the WEST anchor set above, so the message label sits centred across the
	    // whole row that REMAINDER gives it.
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 13;
	    gridbag.setConstraints(poruka,c);
	    textControlsPane.add(poruka);      
	 
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	            BorderFactory.createTitledBorder(""),
	            BorderFactory.createEmptyBorder(5,5,5,5)));

	    JPanel  leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	
	    //----------------------------------------------------------
	    // *********   Deklaracija botuna i njihov klik   ***********
	    //----------------------------------------------------------
	    JPanel p = new JPanel();
	    JButton wcancel   = new JButton(Fun.Convert("Clear"));
	    JButton wstampa1  = new JButton(Fun.Convert("Šifri"));
	    JButton wstampa2  = new JButton(Fun.Convert("Kratici"));
	    wstampa1.setMnemonic('I');
	    wstampa2.setMnemonic('K');
	    // Every click builds a fresh eight-element array. par[6] is first set to the program name
	    // and then replaced by the operator, so the called program gets the operator at index 6
	    // and the key "sifval" at index 7.
	    wstampa1.addActionListener(new ActionListener() { 
 	    public void actionPerformed (ActionEvent e) { 
			String [] par = { "","","","","","","",""};
			par[0]=p_poduzece;
			par[1]=p_nivo    ;
			par[2]=p_skladiste    ;
			par[3]=p_trgovina    ;
			par[4]=p_godina ;
			par[5]=p_status ;
			par[6]="Vp01p01_4";
			try {
			  par[6]=p_operater;
			  par[7]="sifval";
			  Vp01p01_4 myprg = new Vp01p01_4();
			  myprg.main(par);
			  // The message label is reset only after Vp01p01_4.main returns normally; an
			  // exception skips this and is only printed.
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("   "));
			} catch (Exception ep) { ep.printStackTrace(); };
 	     }  //kraj stampe1 actionperformed
	    });
	    // Same as the Šifri handler, except that par[7] carries "kratval".
	    wstampa2.addActionListener(new ActionListener() { 
 	    public void actionPerformed (ActionEvent e) { 
			String [] par = { "","","","","","","",""};
			par[0]=p_poduzece;
			par[1]=p_nivo    ;
			par[2]=p_skladiste    ;
			par[3]=p_trgovina    ;
			par[4]=p_godina ;
			par[5]=p_status ;
			par[6]="Vp01p01_4";
			try {
			  par[6]=p_operater;
			  par[7]="kratval";
			  Vp01p01_4 myprg = new Vp01p01_4();
			  myprg.main(par);
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("   "));
			} catch (Exception ep) { ep.printStackTrace(); };
 	     }  //kraj stampe2 actionperformed
	    });
	    wcancel.addActionListener(new ActionListener() { 
	 	    public void actionPerformed (ActionEvent e) { 
		 	     }    });
	    JLabel naziv1 = new JLabel(Fun.Convert("Sort po"));
	    JLabel naziv2 = new JLabel(Fun.Convert(" valute"));
	    naziv1.setHorizontalAlignment(JLabel.CENTER);
	    p.add(naziv1);  
	    // The 105-pixel-high spacer sets the height of the X_AXIS row, because BoxLayout takes the
	    // row height from its tallest child.
	    p.add(Box.createRigidArea(new Dimension(20, 105)));
	    p.add(wstampa1);
	    p.add(Box.createRigidArea(new Dimension(20, 20)));
	    p.add(wstampa2);
	    p.add(Box.createRigidArea(new Dimension(20, 15)));
	    p.add(naziv2);  
	    // BoxLayout keeps the order of adding, so the row reads: Sort po, gap, Šifri, gap,
	    // Kratici, gap, valute.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    // Put the button panel into a JPanel using a BoxLayout
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    // BoxLayout ignores the BorderLayout.CENTER constraint, so the button row is simply the
	    // only child of the vertical box.
	    contentPane.add(p, BorderLayout.CENTER);
	    setContentPane(contentPane);

	  }  //end constructor




	  /**
	   * Does nothing; the buttons use their own anonymous listeners instead.
	   */
	  public void actionPerformed(ActionEvent e) {

	  }  //end ActionPerformed





	  /**
	   * Reads the settings, opens the database connection and shows a new frame
	   */

	  public   void main_1(String[] args) {
	    //Hvatanje parametara
        p_poduzece  = args[0] ;
        p_nivo      = args[1] ;
        p_skladiste = args[2] ;
        p_trgovina  = args[3] ;
        p_godina    = args[4] ;
        p_status    = args[5] ;
        p_operater  = args[6] ;

        // A failure to load the settings is only printed; the reads below still run, and each
        // missing key falls back to "N/A".
        try {
           IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); };
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver =IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");

	    sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager. If loading or
            // connecting fails, the error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
      	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 		   } catch(Exception sqle) {
  		   sqle.printStackTrace();
  		   System.out.println(sqle.getMessage());
       }
       // This second instance is the one that is shown. Its own con is never assigned here, while
       // the close listener below uses con of the instance running main_1.
       frame = new Vp01p01_6(args);
  	   frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) { 
		  try {
  	   	    // If the connection was never opened, con is null; the resulting NullPointerException
  	   	    // is caught and printed here.
  	   	    con.close();
 		   } catch(Exception sqle) {
  		     sqle.printStackTrace();
  		     System.out.println(sqle.getMessage());
            }
       }});
	   frame.setSize(310,150);
	   Fun.center(frame);
	   frame.setVisible(true);
	  
	   }
  
	  public static void main(String[] args) {
	   // m serves only to run main_1; the panel built in its own constructor is not the window
	   // made visible.
	   Vp01p01_6 m = new Vp01p01_6(args);
	   m.main_1(args);  
      
	  }
	}
