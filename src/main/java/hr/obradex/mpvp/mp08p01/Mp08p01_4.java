/*
 * Builds a Swing window where the user enters a range of partner codes, partner types, a postal
 * number, a search text and one of three radio choices. On OK it packs these, together with the
 * static session values, into a 21-slot string array and passes it to Mp08p01_5.main. main must
 * run first: it stores seven command-line arguments in static fields, loads settings through
 * IniXml, opens the shared static JDBC connection, and only then builds and shows the frame. The
 * constructor reads p_poduzece for the partner combos, so that static must already be set. Closing
 * the window closes the shared connection.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

/**
  *
  *      Filename:    Mp08p01_4.java
  *      Description: Ispis partnera
 **/

public class Mp08p01_4 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so a code such as 1234 shows as "1234" and not with
	 * a separator, which keeps the field text parseable by Integer.parseInt in the OK handler.
	 */
	private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String w_prghelp = "Mp08p01_4";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver  = "";
  public static String dbUrl  = "";
  public static String dbUser  = "";
  public static String dbPassword = "";
  /**
   * Opened in main and closed by the window listener; it stays null if opening fails.
   */
  public static Connection con;   // KONEKCIJA NA BAZU
  public static int wbrojac = 0;
  /**
   * Session values copied from args in main; they keep the "0" defaults if the constructor runs
   * before main sets them.
   */
  public static String p_poduzece = "0";
  public static String p_nivo      = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina  = "0";
  public static String p_godina    = "0";
  public static String p_status    = "0";
  public static String p_operater  = "";
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField sifpartod;
  public JFormattedTextField sifpartdo;
  public JFormattedTextField w_tipovi;
  public JFormattedTextField sifmje;
  public JFormattedTextField w_trazi;
  public JFormattedTextField w_filter;
  /**
   * Set back to 0 by clear_data.
   */
  public int w_mijenjanje = 0;
  
  public JRadioButton b_telefon;
  public JRadioButton b_mail;
  public JRadioButton b_svi;
  
  
  public Mp08p01_4() {
    super.setTitle(Fun.Convert("[tampa partnera"));
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Pattern with no fraction part, so the postal field shows whole numbers only.
    DecimalFormat f_mjesto = new DecimalFormat("####0");
    MaskFormatter f_trazi = null;
    try {
    	// Mask of '*' characters that accepts any character in each position; if the mask fails to
    	// parse, the empty catch leaves f_trazi null.
    	f_trazi = new MaskFormatter("*****************************************************");
    	}
    	catch (java.text.ParseException e1){}

    sifpartod = new JFormattedTextField(cijeli_brojevi);
    sifpartdo = new JFormattedTextField(cijeli_brojevi);
    sifmje =    new JFormattedTextField(f_mjesto);
    w_trazi     =   new JFormattedTextField(f_trazi);
    // Each combo is bound to its code field and gets p_poduzece at construction, so main must set
    // that static before the frame is created.
    Tpartner_Combo Csifpartod = new Tpartner_Combo(sifpartod, 15, p_poduzece);
    Tpartner_Combo Csifpartdo = new Tpartner_Combo(sifpartdo, 15, p_poduzece);
    Tmjesto_Combo  Csifmje    = new Tmjesto_Combo(sifmje, 25);
    JLabel sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel sifmjeLabel = new JLabel("Pošta");
    JLabel l_trazi     = new JLabel("Traži ");
    sifpartodLabel.setLabelFor(sifpartod);
    sifpartdoLabel.setLabelFor(sifpartdo);
    sifmjeLabel.setLabelFor(sifmje);
    l_trazi.setLabelFor(w_trazi);
    sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
    sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");
    sifmje.setToolTipText("Broj pošte (0 za sve)");
    w_trazi.setToolTipText("Dio teksta koji tražimo");
    sifpartodLabel.setDisplayedMnemonic('O');
    sifpartdoLabel.setDisplayedMnemonic('D');
    // Defaults 0 to 999999 span the whole code range until the user narrows it.
    sifpartod.setValue(new Integer(0));
    sifpartdo.setValue(new Integer(999999));
    sifmje.setValue(new Integer(0));
    w_trazi.setValue(new String());
    sifpartod.setColumns(5);
    sifpartdo.setColumns(5);
    sifmje.setColumns(5);
    w_trazi.setColumns(20);
	b_telefon = new JRadioButton();
	b_mail = new JRadioButton();
	b_svi = new JRadioButton();
	b_telefon.setSelected(false);
	b_mail.setSelected(false);
	b_svi.setSelected(true);
	JLabel l_telefon = new JLabel("Partneri koji imaju telefon");
	JLabel l_mail = new JLabel("Partneri koji imaju E-mail");
	JLabel l_svi = new JLabel("Svi partneri");
	// The shared ButtonGroup lets at most one of the three buttons be selected; b_svi starts
	// selected.
	ButtonGroup group = new ButtonGroup();
	group.add(b_telefon);
	group.add(b_mail);
	group.add(b_svi);

	MaskFormatter f_tipovi = null;
	try {
		f_tipovi = new MaskFormatter("*****************************************************");
		}
		catch (java.text.ParseException e1){}
	w_tipovi = new JFormattedTextField(f_tipovi);
	w_tipovi.setValue(new String(""));
    JLabel l_tipovi = new JLabel("Tip partnera");
    l_tipovi.setLabelFor(w_tipovi);
    // The text is passed unchanged in par[9], so it must already be in the quoted, comma-separated
    // form shown in the tooltip.
    w_tipovi.setToolTipText("Nabroji tipove partnera u jednostrukim navodnicima odvojene zarezom ('A','B')");
	w_tipovi.setColumns(20);

 // poruka
    poruka = new JLabel("                                      ");
    // Red status line; the OK handler resets it to a single space on every click.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
  	por.setLayout(new GridLayout());
  	por.add(poruka);
  	por.setPreferredSize(new Dimension(590,20));
  
	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton("Clear");
	    JButton wexit = new JButton("Exit");
	    JButton whelp = new JButton("Pomoć");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wexit.setMnemonic(KeyEvent.VK_X);
	    whelp.setMnemonic(KeyEvent.VK_H);

	/************* prihvat OK ************/
 
	wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        		Mp08p01_4.this.poruka.setText(" ");
        		

          	try {
        		// 21 empty strings; only indexes 0 to 14 are filled below, and the rest are passed
        		// as "".
        		String[] par = {"","","","","","","","","","","","","","","","","","","","",""};

			    par[0] = Mp08p01_4.p_poduzece;
	  		    par[1] = Mp08p01_4.p_nivo;
		  		par[2] = Mp08p01_4.p_skladiste;
		  		par[3] = Mp08p01_4.p_trgovina;
			  	par[4] = Mp08p01_4.p_godina;
			  	par[5] = Mp08p01_4.p_status;
	  		    // par[6] carries the name "Mp08p01_5" alongside the session values.
	  		    par[6] = "Mp08p01_5";
	            par[7]       = Mp08p01_4.this.sifpartod.getText();
	            par[8]       = Mp08p01_4.this.sifpartdo.getText();
        	    // parseInt throws NumberFormatException on empty or non-numeric text; the catch
        	    // below then prints the trace and Mp08p01_5 is never called.
        	    int wp1 = Integer.parseInt(Mp08p01_4.this.sifpartod.getText());
        	    int wp2 = Integer.parseInt(Mp08p01_4.this.sifpartdo.getText());
        	    // Puts the smaller code first. For example, od = 500 and do = 100 give par[7] =
        	    // "100" and par[8] = "500". Equal values go through the else branch with the same
        	    // result.
        	    if(wp1 < wp2) {
        	      par[7]       = Mp08p01_4.this.sifpartod.getText();
      		      par[8]       = Mp08p01_4.this.sifpartdo.getText();
        	    } else {
      		      par[7]       = Mp08p01_4.this.sifpartdo.getText();
      		      par[8]       = Mp08p01_4.this.sifpartod.getText();
        	    }
      		    par[9]       = Mp08p01_4.this.w_tipovi.getText();
      		    par[10] = "0";
      		    par[11] = "0";
      		    par[12] = "0";
      		    // Each flag is "0" or "1"; because of the ButtonGroup, at most one of par[10],
      		    // par[11] and par[12] becomes "1".
      		    if(Mp08p01_4.this.b_telefon.isSelected()) par[10] = "1";
      		    if(Mp08p01_4.this.b_mail.isSelected()) par[11] = "1";
      		    if(Mp08p01_4.this.b_svi.isSelected()) par[12] = "1";

      	      // The integer from Fun.Str2Int is turned into a string by concatenating it with "".
      	      par[13]        = Fun.Str2Int(Mp08p01_4.this.sifmje.getText())+"";        	    
  	            // trim removes the blanks that the mask's default space placeholder leaves in
  	            // unfilled positions.
  	            par[14]    = Mp08p01_4.this.w_trazi.getText().trim();

	  	    // main is static, so calling it through wrpt passes par just as Mp08p01_5.main(par)
	  	    // would.
	  	    Mp08p01_5 wrpt = new Mp08p01_5();
	  		wrpt.main(par);
        	    
	        } catch (Exception ep) {
		            ep.printStackTrace();
	        }
       }
	}
);

 /*************    CLEAR ************/
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                clear_data();
        }
    }
	);

   /*************** POMOC *********/
         whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
        	  // For example, helpDirectory "/h" gives "/h/Mp08p01_4.pdf", which is passed to
        	  // Fun.run as a one-element array.
        	  String[] ppp = { Mp08p01_4.helpDirectory + "/" + Mp08p01_4.w_prghelp + ".pdf" };
      	      try {
                	    Fun.run(ppp);
      	      } catch (Exception e) {
      	        e.printStackTrace();
      	      }
            }
          }
         );

  /*************** EXIT **********/
    wexit.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
    }
	);
    JPanel textControlsPane = new JPanel();
    // Each entry places a component relative to the form or to another component by the names used
    // in the add calls below, so renaming one side without the other breaks the placement. Rows
    // run top to bottom, while the buttons and the status panel are anchored to the bottom edge.
    String[] constraints = {
    		"sifpartodLabel.top=form.top+20","sifpartodLabel.left=form.left+20",
    		"sifpartod.top=sifpartodLabel.top","sifpartod.left=sifpartodLabel.right+20",
            "Csifpartod.top=sifpartodLabel.top", "Csifpartod.left=sifpartod.right+20", 
    		
    		"sifpartdoLabel.top=form.top+20","sifpartdoLabel.left=Csifpartod.right+20",
    		"sifpartdo.top=sifpartdoLabel.top","sifpartdo.left=sifpartdoLabel.right+20",
            "Csifpartdo.top=sifpartdoLabel.top", "Csifpartdo.left=sifpartdo.right+20",    		
            
    		"l_tipovi.top=sifpartdoLabel.bottom+20","l_tipovi.left=form.left+20",
    		"w_tipovi.top=l_tipovi.top","w_tipovi.left=l_tipovi.right+20",

    		"sifmjeLabel.top=l_tipovi.bottom+20","sifmjeLabel.left=form.left+20",
    		"sifmje.top=sifmjeLabel.top","sifmje.left=sifpartod.left",
            "Csifmje.top=sifmjeLabel.top", "Csifmje.left=Csifpartod.left", "Csifmje.right=Csifpartod.right",     		
            
    		"l_trazi.top=sifmjeLabel.bottom+20","l_trazi.left=form.left+20",
    		"w_trazi.top=l_trazi.top","w_trazi.left=sifpartod.left",
    		
            "l_telefon.top=l_trazi.bottom+20", "l_telefon.left=form.left+20",    		
            "b_telefon.top=l_telefon.top", "b_telefon.left=l_telefon.right+20",      		
            "l_mail.top=l_telefon.bottom+20", "l_mail.left=form.left+20",    		
            "b_mail.top=l_mail.top", "b_mail.left=l_mail.right+20", 
            "l_svi.top=l_mail.bottom+20", "l_svi.left=form.left+20",    
            "b_svi.top=l_svi.top", "b_svi.left=l_svi.right+20",    
            
            "por.bottom=wcancel.top-4","por.hcenter=form.hcenter" , 
            "wok.bottom=form.bottom-8", "wok.left=form.left+200",
    		"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+10",
    		"whelp.bottom=wok.bottom", "whelp.top=wok.top" ,"whelp.left=wcancel.right+10"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // The preferred size is overridden later, because main sets the frame to 800 by 400.
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("sifpartodLabel", sifpartodLabel);
    textControlsPane.add("sifpartod", sifpartod);
    textControlsPane.add("Csifpartod", Csifpartod);
    
    textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
    textControlsPane.add("sifpartdo", sifpartdo);
    textControlsPane.add("Csifpartdo", Csifpartdo);
   
    textControlsPane.add("w_tipovi", w_tipovi);
    textControlsPane.add("l_tipovi", l_tipovi);
    textControlsPane.add("sifmjeLabel", sifmjeLabel);
    textControlsPane.add("sifmje", sifmje);
    textControlsPane.add("Csifmje", Csifmje);
    textControlsPane.add("w_trazi", w_trazi);
    textControlsPane.add("l_trazi", l_trazi);
    textControlsPane.add("b_telefon", b_telefon);
    textControlsPane.add("l_telefon", l_telefon); 
    textControlsPane.add("l_mail", l_mail); 
    textControlsPane.add("b_mail", b_mail); 
    textControlsPane.add("l_svi", l_svi); 
    textControlsPane.add("b_svi", b_svi); 
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel );
    textControlsPane.add("whelp", whelp );
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
    }

  /**
   * Restores the constructor's default values but leaves the radio buttons and the status text as
   * they are; it always returns true.
   */
  private boolean clear_data() {
  	   sifpartod.setValue(new Integer(0));
  	   sifpartdo.setValue(new Integer(999999));
  	   w_tipovi.setValue(new String());
  	   sifmje.setValue(new Integer(0));
  	   w_trazi.setValue(new String());
    	   w_mijenjanje = 0;
    return true;
  }
// ===       MAIN      ================================
  public static void main(String[] args) {
    // args must have at least seven elements, otherwise an ArrayIndexOutOfBoundsException stops
    // main before any setting is loaded.
    p_poduzece = args[0];
	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
    p_operater  = args[6];  
	try {
	    // A failure here is only printed; the get calls below then supply the "N/A" default for
	    // any key they don't find.
	    IniXml.IniXml();
	} catch (Exception ep) {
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
	try {
    	String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before connecting; any failure is printed
        // and leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
    	sqle.printStackTrace();    
        System.out.println(sqle.getMessage());   
    }

    JFrame frame = new Mp08p01_4();
    // Closes the shared connection when the window is closed; if con is null, the exception is
    // caught and printed.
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

    // The size is set before Fun.center so the frame is centered at its final dimensions.
    frame.setSize(800,400);
    Fun.center(frame);
    frame.setVisible(true);
    
  }
}
