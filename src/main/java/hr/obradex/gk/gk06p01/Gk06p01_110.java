/*
 * Swing frame that gathers options for the "Brutobilanca" report and hands them to Gk06p01_112.
 * The constructor takes seven positional arguments and loads paths, database settings and the date
 * pattern through IniXml. It then opens a JDBC connection and builds the form: a date range, four
 * level checkboxes, a symbol filter and a landscape flag. The form is laid out by XmFormLayout
 * using named constraints. The print button packs the form values into a 23-slot string array. The
 * connection is closed either by the window-closing listener or by the exit button, which then
 * disposes the frame.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/******************************************************************************
* Gk06p01_110
*
* br.forma Gk06p01_110:  "Brutobilanca" 
******************************************************************************
*/

public class Gk06p01_110 extends MyJFrame implements ActionListener {

  /**
   * Builds the help file name at 306, e.g. helpDirectory "/h" gives "/h/Gk06p01_110.pdf".
   */
  public String      w_prghelp = "Gk06p01_110";

  /**
   * Each starts empty and is overwritten from IniXml options in the constructor.
   */
  public String   helpDirectory = "";
  public String   databaseDirectory = "";
  public String   sNameOfPdf    = "";
  public String   acrobatpath   = "";
  public String   pdfDirectory = "";
  public String   dbDriver = "";
  public String   dbUrl = "";
  public String   dbUser = "";
  public String   dbPassword = "";
  public String   dateFormat = "";
  /**
   * Opened in the constructor; stays null if loading the driver or connecting throws, and both
   * close paths catch any exception from close().
   */
  public Connection con;


  /**
   * Joined directly onto pdfDirectory at 114, so pdfDirectory must end with a separator: "/pdf/"
   * gives "/pdf/Brutobilanca_.pdf".
   */
  public String      naziv_liste  = "Brutobilanca_" ;

  public JFrame      frame;

  /**
   * Filled from args[0]..args[6] in this order; slots 0-5 are copied into par[0]..par[5] when
   * printing.
   */
  public String       p_poduzece  = "0";    /* firma */
  public String             p_nivo  = "0";    /* nivo */
  public String        p_skladiste  = "0";    /* skladiste */
  public String         p_trgovina  = "0";    /* poslovnica */
  public String          p_godina   = "0";    /* T godina */
  public String           p_status  = "0";    /* StatusAP */
  public String         p_operater  = "";     /* Operater (from login)*/


  protected JLabel    poruka;

  private JFormattedTextField  w_datumod ;
  private JFormattedTextField  w_datumdo ;
  private JCheckBox   cbox_analitika;
  private JCheckBox   cbox_sintetika;
  private JCheckBox   cbox_grupa;
  private JCheckBox   cbox_klasa;
  private JFormattedTextField  w_simboli ;
  private JCheckBox   cbox_land;
  boolean bcsv = false; // default
  String  outFile     = "";

  /**
   * Needs at least seven arguments, or indexing args throws. args[4] must parse as an int, because
   * the date setup parses it three times.
   */
  public Gk06p01_110(String[]args) {

    super.setTitle ( "Brutobilanca" ); 
    frame = this;

    this.p_poduzece      = args[0] ;
    this.p_nivo          = args[1] ;
    this.p_skladiste     = args[2] ;
    this.p_trgovina      = args[3] ;
    this.p_godina        = args[4] ;
    this.p_status        = args[5] ;
    this.p_operater      = args[6] ;

    try {
          // A failure here is only printed, and construction goes on to read options.
          IniXml.IniXml();
        }
    catch ( Exception ep ) {
          ep.printStackTrace ();
        }

    // Missing keys fall back to "N/A"; only dateFormat has a real default, "dd/MM/yyyy".
    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver       = IniXml.opcije.get("dbDriver"  , "N/A");
    dbUrl          = IniXml.opcije.get("dbUrl"  , "N/A");
    dbUser         = IniXml.opcije.get("dbUser"  , "N/A");
    dbPassword     = IniXml.opcije.get("dbPassword"  , "N/A");
    dateFormat     = IniXml.opcije.get("dateFormat",     "dd/MM/yyyy");


    sNameOfPdf     = pdfDirectory + naziv_liste + ".pdf" ;

    // otvaranje konekcije na bazu
    try {
         String databaseDriverName = dbDriver;

         // The driver class name comes from configuration; any failure here or in getConnection is
         // printed and leaves con null.
         Class.forName(databaseDriverName).newInstance();

         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    this.addWindowListener(new java.awt.event.WindowAdapter() {
        // zatvaranje konekcije na bazu 
        public void windowClosing(WindowEvent e) {
            try {
                 con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
    });

    // time
    w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Both date fields display and parse with the configured pattern, so the text read at print
    // time is in that pattern.
    w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    MaskFormatter   f_simboli    = null;
    try { 
          // Forty '*' mask characters accept any character in each of forty positions.
          f_simboli   = new MaskFormatter ( "****************************************" );
    } catch (ParseException e1) {
          e1.printStackTrace();
    } 
    w_simboli    =new JFormattedTextField (f_simboli);

    // Starts blank, which means no symbol filter.
    w_simboli.setValue(new String(""));

    // danas date
    GregorianCalendar   danas   = new  GregorianCalendar();
    
    GregorianCalendar   ddo   = new  GregorianCalendar();
    // If the report year is the current year, the end date is today. Otherwise it is 31 December
    // of that year, e.g. year Y gives 31/12/Y with the current time of day kept.
    if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
	    w_datumdo.setValue ( new java.util.Date());
    } else {
	    // postavi do kraja
	    ddo.set(GregorianCalendar.DATE, 31);
	    ddo.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
	    ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	    java.util.Date  doset = new java.util.Date();
	    doset.setTime(ddo.getTimeInMillis());
	    w_datumdo.setValue ( doset);
    }
    // The start date is always 1 January of the report year, keeping the current time of day.
    GregorianCalendar   dod   = new  GregorianCalendar();
    dod.set(GregorianCalendar.DATE, 1);
    dod.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
    dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date  odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue ( odset);
  
    // All four level checkboxes and the landscape flag start selected.
    cbox_analitika = new JCheckBox ( Fun.Convert("Analitika"), true ); 
    cbox_sintetika = new JCheckBox ( Fun.Convert("Sintetika"), true ); 
    cbox_grupa = new JCheckBox ( Fun.Convert("Grupa"), true ); 
    cbox_klasa = new JCheckBox ( Fun.Convert("Klasa"), true ); 
    cbox_land = new JCheckBox ( ); // DEFAULT
    cbox_land.setSelected(true); // DEFAULT

    JLabel l_datumod =  new JLabel ( Fun.Convert("Datum od"));
    JLabel l_datumdo =  new JLabel ( Fun.Convert(" do ")) ;
    JLabel l_simboli =  new JLabel ( Fun.Convert("Ispi\u0161i samo ove simbole")) ;
    JLabel l_landscape =  new JLabel ( ("Polo\u017eeni ispis stranice")) ;
    l_datumod.setLabelFor(w_datumod ) ;
    l_datumdo.setLabelFor(w_datumdo ) ;
    l_simboli.setLabelFor(w_simboli ) ;
    l_landscape.setLabelFor(cbox_land ) ;
    w_datumod.setToolTipText ( Fun.Convert("Po\u010detni datum" ));
    w_datumdo.setToolTipText ( Fun.Convert("Zavr\u0161ni datum" ));
    w_simboli.setToolTipText ( Fun.Convert("Ispi\u0161i samo ove simbole (prazno za sve, ako ih ima vi\u0161e odvoji zarezom)" ));
    w_datumod.setColumns  ( 6 ) ; // w_datumod
    w_datumdo.setColumns  ( 6 ) ; // w_datumdo
    w_simboli.setColumns  ( 30 ) ; // w_simboli
  
    // The spaces give the label an initial width; it is reset to a single space after a successful
    // print.
    poruka = new JLabel ( "                                       " ) ;
    poruka.setHorizontalAlignment ( SwingConstants.CENTER );
    poruka.setForeground ( Color.green.darker() );
    poruka.setBorder     ( BorderFactory.createEmptyBorder(0, 0, 0, 0) ) ;
    JPanel   por = new JPanel  ( ) ;
    por.setLayout ( new GridLayout()) ;
    por.add  ( poruka ) ;
    // Fixes the message strip at 490 by 20 pixels.
    por.setPreferredSize ( new Dimension (Integer.parseInt("490"), 20) ) ;

    JButton   wstampa     = new JButton (Fun.Convert ( "\u0160tampa" ));
    JButton   wizlaz      = new JButton (Fun.Convert ( "Izlaz"  ));
    JButton   whelp       = new JButton (Fun.Convert ( "Pomo\u0107" ));

    whelp.setMnemonic ( KeyEvent.VK_P );
    wizlaz.setMnemonic ( KeyEvent.VK_I );
    wstampa.setMnemonic ( KeyEvent.VK_T );

    JPanel   textControlsPane = new JPanel ( ) ;

    // Each name here must match a name passed to add() below. The four checkboxes stack down the
    // upper right as button1..button4, and the date row sits 16 pixels below button4. The three
    // buttons line up along the bottom, just below the message strip.
    String[] constraints = new String[] {
           "button1.top=form.top+20", "button1.hcenter=form.hcenter", "button1.right=form.right-20", 
           "button2.top=button1.bottom+2", "button2.left=button1.left", "button2.right=button1.right", 
           "button3.top=button2.bottom+2", "button3.left=button2.left", "button3.right=button2.right", 
           "button4.top=button3.bottom+2", "button4.left=button3.left", "button4.right=button3.right", 
           "l_datumod.top=button4.bottom+16", "l_datumod.left=form.left+110", 
           "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20", 
           "l_datumdo.top=button4.bottom+16", "l_datumdo.left=w_datumod.right+20", 
           "w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+20", 
           "l_simboli.top=button4.bottom+52", "l_simboli.left=form.left+20", 
           "w_simboli.top=l_simboli.top", "w_simboli.left=w_datumod.left", 
           "l_landscape.top=l_simboli.bottom+8", "l_landscape.left=form.left+20", 
           "cbox_land.vcenter=l_landscape.vcenter", "cbox_land.left=w_simboli.left-2", 
           "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
           "wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+4",
           "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4", 
           "whelp.bottom=wizlaz.bottom",   "whelp.top=wizlaz.top",   "whelp.left=wizlaz.right+4" };
    XmFormLayout mfm =   new XmFormLayout (constraints);

    textControlsPane.setLayout(mfm);

    // button1..button4 are the layout names for the analitika, sintetika, grupa and klasa
    // checkboxes.
    textControlsPane.add("button1", cbox_analitika) ;
    textControlsPane.add("button2", cbox_sintetika) ;
    textControlsPane.add("button3", cbox_grupa) ;
    textControlsPane.add("button4", cbox_klasa) ;
    textControlsPane.add("l_datumod", l_datumod) ;
    textControlsPane.add("w_datumod", w_datumod) ;
    textControlsPane.add("l_datumdo", l_datumdo) ;
    textControlsPane.add("w_datumdo", w_datumdo) ;
    textControlsPane.add("l_simboli", l_simboli) ;
    textControlsPane.add("w_simboli", w_simboli) ;
    textControlsPane.add("l_landscape", l_landscape) ;
    textControlsPane.add("cbox_land", cbox_land) ;
    textControlsPane.add("por"    , por     ) ;            
    textControlsPane.add("wstampa", wstampa ) ;    	
    textControlsPane.add("wizlaz" , wizlaz  ) ;    	
    textControlsPane.add("whelp"  , whelp   ) ;

    wstampa.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {

    		// Twenty-three slots; 6-10 and 13-16 are left as empty strings.
    		String[]    par = { "", "", "", "", "", "", "", "", "", "", "",          /* 0-10  */
					  "", "", "", "", "", "", "", "", "", "", "", ""}; /* 11-22 */
				par[ 0] = p_poduzece;
				par[ 1] = p_nivo;
				par[ 2] = p_skladiste;
				par[ 3] = p_trgovina;
				par[ 4] = p_godina;	// T_FY_ID
				par[ 5] = p_status;	// fy_status

				try {
				    // Raw field text is passed rather than parsed dates, so it is whatever the
				    // field shows in dateFormat.
				    par[11] = w_datumod.getText();
				    par[12] = w_datumdo.getText();
				    // Slots 17-20 carry "1" or "0" for each level checkbox.
				    if ( cbox_analitika.isSelected() ) par[17] = "1"; else par[17] = "0";
				    if ( cbox_sintetika.isSelected() ) par[18] = "1"; else par[18] = "0";
				    if ( cbox_grupa.isSelected() ) par[19] = "1"; else par[19] = "0";
				    if ( cbox_klasa.isSelected() ) par[20] = "1"; else par[20] = "0";
				    // Trimming strips the padding left by the mask. Per the tooltip, several
				    // symbols are separated by commas.
				    par[21] = w_simboli.getText().trim();
				    if ( cbox_land.isSelected() ) par[22] = "1"; else par[22] = "0";

				    // The message is cleared only if the constructor returns normally. A
				    // BMException's message is shown in an error dialog, and any other exception
				    // is only printed.
				    new Gk06p01_112(par);
				    poruka.setText ( Fun.Convert ( " " ) ) ;
				} catch (BMException ep) {
				    Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
				    ex.printStackTrace();
				}
	
		} // actionPerformed
    });
       
    wizlaz.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            // Closing by this button skips windowClosing, so the database connection is closed
            // here.
            try {
                 // Exiting through this button also releases the connection before the frame is
                 // hidden and disposed.
                 con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            setVisible(false);
            // Releases the frame's native resources after it is hidden.
            dispose();
	}
    });

    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
		// Fun.run receives a one-element array holding the help PDF path.
		String[]    ppp = { helpDirectory + "/" + w_prghelp +".pdf" };

                try {
	              // A failure to launch is only printed.
	              Fun.run ( ppp ) ;
                } catch ( Exception e ) {
	              e.printStackTrace () ;
                }

	}
    });

    this.setContentPane(textControlsPane);
    // The frame is sized to 550 by 320 and centred before being shown.
    setSize(550,320);
    Fun.center(this);
    setVisible(true);

  }

	 /**
	  * Required by ActionListener; each button has its own anonymous listener, so this body is
	  * empty.
	  */
	 public void actionPerformed(ActionEvent e) {
	 }
	 
	 /**
	  * Command-line arguments go straight to the constructor, which already shows the frame.
	  */
	 public static void main(String[]args) {

				Gk06p01_110  m = new Gk06p01_110(args);
				m.setVisible(true);
	 }
  
}
