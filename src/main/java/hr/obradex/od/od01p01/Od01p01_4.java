/*
 * Shows a small Swing window where the user types or picks a county code and, on Ok, hands the
 * session parameters plus that code to Od01p01_5.main, which writes and opens the report. main
 * must run first: it copies the command-line parameters into static fields, reads settings through
 * IniXml, opens the JDBC connection kept in the static con, and only then builds the frame. The Ok
 * handler reads those static fields, so their values always come from main. Closing the window
 * closes con, and the help button opens a PDF named after w_prghelp.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
 * Button clicks are handled by anonymous listeners attached in the constructor, not by this
 * class's own actionPerformed.
 */
public class Od01p01_4 extends MyJFrame implements ActionListener{
	
  /**
   * Integer format without grouping, so a code such as 1200 is shown and parsed without a
   * thousands separator.
   */
  private NumberFormat cijeli_brojevi;
  /**
   * The help button builds its path as helpDirectory + "/" + this value + ".pdf".
   */
  public static String w_prghelp = "Od01p01_4"; 
  
  // putanja i lokacija pdf/acrobat
  public static String helpDirectory   = "";
  public static String databaseDirectory   = "";
  public static String sNameOfPdf      = ""; 	    
  public static String acrobatpath     = "";
  public static String pdfDirectory    = "";
 
  public static String dbDriver   = "";
  public static String dbUrl      = "";
  public static String dbUser     = "";
  public static String dbPassword = "";
  
  /**
   * Opened in main before the frame exists and closed by the window-closing handler; if the
   * connection fails it stays null.
   */
  public static Connection		con;

  //naziv cjenika
  public static String naziv_cjenika = "Opcine";

  // parametri odabrane baze
  public static String p_poduzece = "0";
  /**
   * These values are set from args in main and forwarded unchanged as par[0] to par[5] when Ok is
   * pressed.
   */
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

//  poruka greske
  protected JLabel poruka;        
  public String werrmsg="";
  
  /**
   * Holds the county code that Ok passes on as par[7]; it is also handed to the combo below.
   */
  public JFormattedTextField w_sifzup;


	public Od01p01_4() {
	    super.setTitle(Fun.Convert("[tampa op}ina"));
	    cijeli_brojevi  = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// sifra zupanije i Combo za odabir zupanije
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		Tzupanije_Combo Csifzup  = new Tzupanije_Combo(w_sifzup,25);
		JLabel w_sifzupLabel       = new JLabel(Fun.Convert("@upanija : "));
		w_sifzupLabel.setLabelFor(w_sifzup);
		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije za koju se listaju poduze}a."));
	    w_sifzupLabel.setDisplayedMnemonic('P');
	    w_sifzup.setColumns(5);
	    
	    // poruka 
	    poruka=new JLabel("                                      ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));



		// The one constraints object c is reused for every component, so a field left unchanged,
		// such as anchor, carries over to the next component.
		final JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
	    
		// odabir zupanije
	    c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE; //reset to default
	    c.weightx = 0.0; //reset to default
	    c.weighty = 0.0;
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifzupLabel, c);
		textControlsPane.add(w_sifzupLabel);

	    // The combo goes in column 2 and still uses the EAST anchor set for the label, because
	    // anchor only changes to WEST afterwards.
	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);

	    // From here on WEST applies, so the code field in column 1 sits against the label on its
	    // left.
	    c.anchor = GridBagConstraints.WEST;
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);


	    // REMAINDER makes the message label take the rest of row 2; row 1 stays empty.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 2;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

        final JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        final JPanel p = new JPanel();

        final JButton wok     = new JButton("Ok");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Builds the nine-element argument array Od01p01_5.main expects: indices 0 to 5 are the
        // stored parameters, 6 is a program name, 7 is the county code and 8 stays empty.
        wok.addActionListener(new ActionListener() {
      	  public void actionPerformed(ActionEvent e) {
        	     try {
            	     String[] par={"","","","","","","","",""};
            	     par[0]=p_poduzece;
            	     par[1]=p_nivo;
            	     par[2]=p_skladiste;
            	     par[3]=p_trgovina;
            	     par[4]=p_godina;
            	     par[5]=p_status;
            	     par[6]="Od01p01_5";
            	     // A blank field sends "0", which Od01p01_5 reads as no county filter;
            	     // otherwise the trimmed text is sent, e.g. " 5 " becomes "5".
            	     if(w_sifzup.getText().trim().compareTo("")==0) {
            	    	 par[7]="0"; 
            	     } else {
            	    	 par[7]=w_sifzup.getText().trim(); 
            	     }

            	      // The report is built inside this event handler, so the window does not
            	      // respond until the PDF has been written and Fun.run has returned.
            	      new Od01p01_5();
            	      Od01p01_5.main(par);
    		          poruka.setForeground(Color.red);
    				  poruka.setText(Fun.Convert(""));
               } catch (Exception ep) {ep.printStackTrace();}
    		       // Runs whether or not the report call threw, and resets the message to a single
    		       // space.
    		       poruka.setText(" ");
        	  }
          });  
        wcancel.addActionListener(new ActionListener() {
      	  public void actionPerformed(ActionEvent e) {
        	 return;
          }
        });
        whelp.addActionListener(new ActionListener() {
        	  public void actionPerformed (ActionEvent event)  {
      		      String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
      		      try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
        	  }
          });  
        // Only Ok and help go into the button row.
        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
		final JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
       
        setContentPane(contentPane);
	}
	   public void actionPerformed(ActionEvent e) {
	   }
		
	  /**
	   * Expects at least seven arguments; with fewer, the first missing index throws before any
	   * settings are read.
	   */
	  public static void main(String[] args) {

		    p_poduzece = args[0];		    
		    p_nivo = args[1];
		    p_skladiste = args[2];
		    p_trgovina = args[3];
		    p_godina = args[4];
		    p_status = args[5];
		    p_operater = args[6];

		    try {
		    	IniXml.IniXml();
		    } catch (Exception ep) { ep.printStackTrace();}

			// Each lookup falls back to "N/A" when the key is absent from the settings.
			helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver        = IniXml.opcije.get("dbDriver","N/A");
			dbUrl           = IniXml.opcije.get("dbUrl","N/A");
			dbUser          = IniXml.opcije.get("dbUser","N/A");
			dbPassword      = IniXml.opcije.get("dbPassword","N/A");


	        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

	        
		    // The frame is shown even if loading the driver or connecting fails; the error is only
		    // printed.
		    try {
		      // Connecting to Database 
		      String databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		    
	
		    JFrame frame = new Od01p01_4();
		    frame.addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		    	try {
		          con.close();
		    	} catch (Exception sqle) {
		      	 sqle.printStackTrace();
		      	 System.out.println(sqle.getMessage());
		    	}
		      }
		    });
		    // The window is 400 by 150 pixels and is centred by Fun.center before it is shown.
		    frame.setSize(400, 150);
	    	Fun.center(frame);
        	frame.setVisible(true);
	      }
	}
