/*
 * Builds a Swing window where the user sets a date range, article types, direction, article,
 * traffic type and warehouse for a warehouse transfer listing, then passes these values as a
 * string array to Vp01p05_8.main. The constructor copies seven session values from args, loads
 * settings through IniXml, opens a JDBC connection and lays out the fields in a GridBagLayout
 * panel above a row of buttons. The print button reads the field texts at click time and builds a
 * SQL "in" fragment from the three checkboxes. If no checkbox is ticked it shows a red message
 * instead of calling the report. main builds one instance and calls main_1 on it, which
 * reconnects, then builds and shows a second instance whose close handler closes both connections.
 */
package hr.obradex.mpvp.vp01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The class is registered as an ActionListener, but its own actionPerformed has an empty body; the
 * buttons act through anonymous listeners created in the constructor.
 */
@SuppressWarnings("serial")
public class Vp01p05_12 extends MyJFrame implements ActionListener
{
  // -------------------------------------------------------------------------
  // ----------- Deklaracija lokalnih varijabli ------------------------------
  public String w_prghelp  = "Vp01p05_12";       /* Help file  */
  // nazivi direktorija - path
  public String helpDirectory     = "";          /* path of pdf manual-a           */
  public String databaseDirectory = "";          /* path of database               */
  /**
   * Set in both the constructor and main_1 by joining pdfDirectory, naziv_cjenika and ".pdf" with
   * no separator, so pdfDirectory must carry its own trailing path separator if one is needed.
   */
  public String sNameOfPdf        = "";          /* path of output pdf             */
  public String acrobatpath       = "";          /* path of Adobe Reader           */
  public String pdfDirectory      = "";          /* path of adobe PDFs             */

  
  public  String dbDriver      = "";             /* name of DB Driver              */
  public  String dbUrl         = "";             /* url of DB i.e. string of connection */
  public  String dbUser        = "";             /* username for DB access         */
  public  String dbPassword    = "";             /* password for DB access         */
  /**
   * Opened in the constructor and opened again in main_1. It stays null when loading the driver or
   * connecting fails, because those exceptions are only printed. It is closed by the window
   * listener set up in main_1.
   */
  public Connection con;
  public String naziv_cjenika = "";
  
  // formati za datum picker
  public String  dateFormat  = "dd/MM/yyyy";
  public JFrame frame;
  /**
   * These seven fields are filled from args[0] to args[6] in declaration order and forwarded
   * unchanged into par[0] to par[6]. p_skladiste and p_poduzece must hold integer text, because
   * they are parsed with Integer.parseInt.
   */
  public String p_poduzece      = "0";
  public String p_nivo          = "0";
  public String p_skladiste     = "0";
  public String p_trgovina      = "0";
  public String p_godina        = "0";
  public String p_status        = "0";
  public String p_operater      = "";
  /**
   * Rebuilt from scratch on every print click. It holds only the opening part of an "in" clause,
   * and the closing parenthesis is added when it is copied into par[11].
   */
  public String w_filter = "";
  protected JLabel poruka;
  
   
  // ----------- Varijable za formu ------------------------------------
  public    String werrmsg       =  " ";
  /**
   * Each formatted field is sent to the report through getText(), so the report receives the text
   * exactly as displayed, not a parsed value.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_sifprom;
   
  
  // Deklaracija JComboBox-ova
  public Tpartner_Combo     Csifpart  ;
  /**
   * Final, so it must be assigned exactly once in the constructor. It is created linked to
   * w_sifart.
   */
  public final Tartikli_Combo      Cartikli  ;
  public TvrpromVpi_Combo       	Csifprom;
  public Tskladis_Combo     Csifskla;
  
  public static JComponent p_artikal;
  
  /**
   * Each checkbox adds one code letter to the filter: b_roba adds 'R', b_ambalaza adds 'A' and
   * b_usluge adds 'U'. All three start selected.
   */
  public JCheckBox b_roba ;
  public JCheckBox b_ambalaza ;
  public JCheckBox b_usluge;

  /**
   * Both buttons share one ButtonGroup, so only one can be selected at a time. button1 ("Izlaz")
   * starts selected and sends "1" as par[12]; button2 ("Ulaz") leads to "0".
   */
  private JRadioButton button1 ;
  private JRadioButton button2 ;
  
  // ----------- Konstruktor forme -------------------------------------
  public Vp01p05_12(String args[])
   {

     super.setTitle("Promet skladišta - prelaznice");
       

     // args must have at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
     // before any component exists.
     p_poduzece      = args[0];
     p_nivo          = args[1];
     p_skladiste     = args[2];
     p_trgovina      = args[3];
     p_godina        = args[4];
     p_status        = args[5];
     p_operater      = args[6];
     
    // Ulazne  opcije  -------------------------------------------
    try {
        // A failure to load the settings is only printed, and construction goes on to the lookups
        // below.
        IniXml.IniXml();
        } catch (Exception ep) {
         ep.printStackTrace();
       }

    // nazivi direktorija - path
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); /* path of pdf manual-a    */
    // Each lookup passes "N/A" as the fallback given to get for a missing key.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  /* path of database                    */
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");  /* path of adobe PDFs                    */
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");  /* path of Adobe Reader   */

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");  /* name of DB Driver     */
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    // formati za datum picker
    dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // pdf name
    sNameOfPdf      = pdfDirectory + naziv_cjenika + ".pdf";

    // Create JDBC connection.
    try {
       String databaseDriverName = dbDriver;
       // Loading the driver class by name runs its static initializer, which is how older JDBC
       // drivers register themselves with DriverManager before getConnection is called.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
    catch( Exception sqle )
      { sqle.printStackTrace();
        // Any failure is printed and swallowed, leaving con null, and the form is still built.
        System.out.println( sqle.getMessage() ); }
   
    	// Edit masks 
   	
		// Postavljamenost field - ova

		 DecimalFormat f_sifskla = new DecimalFormat("###0");
    	 // "###0" and "########0" both format integers without grouping separators and with at
    	 // least one digit. For example, 12345 shows as "12345", not "12,345".
    	 DecimalFormat f_sifart = new DecimalFormat("########0");

		 w_sifsklaod= new JFormattedTextField( f_sifskla );
		 w_sifsklado= new JFormattedTextField( f_sifskla );
		 // Both date fields parse and display using dateFormat from the settings, so typed text
		 // must match that pattern to be accepted as a value.
		 w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat) );
		 w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat) );

		 w_sifart= new JFormattedTextField( f_sifart);
		 
		 b_roba =new  JCheckBox();
		 b_ambalaza =new  JCheckBox();
		 b_usluge =new  JCheckBox();
		 button1 = new JRadioButton("Izlaz", true);
		 button2 = new JRadioButton("Ulaz", false);

		  final ButtonGroup group = new ButtonGroup();
		  group.add(button1);
		  group.add(button2);
          // Init Početne vrijednosti
          w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
          w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
          w_datumod.setValue(new Date());
          w_datumdo.setValue(new Date());
          w_sifart.setValue(new Integer(0));
          
         
          // The end date is set to the current moment again, and the start date below is derived
          // from it.
          w_datumdo.setValue(new Date());
          // datum od = 1. siječnja tekuće godine
  		  GregorianCalendar dod = new GregorianCalendar();
  		  // Copies the end date and sets day-of-month to 1 and month to 0 (January). Year and time
  		  // of day stay unchanged, giving the first day of the current year at the current clock
  		  // time.
  		  dod.setTime((Date)w_datumdo.getValue());
  		  dod.set(Calendar.DAY_OF_MONTH, 1);
  		  dod.set(Calendar.MONTH, 0);
  		  Date odset  = new Date();   
  		  // Moves the calendar's milliseconds into a plain Date, because the field value is set as
  		  // a java.util.Date.
  		  odset.setTime(dod.getTimeInMillis());
  		  w_datumod.setValue(odset);

       // Must run after w_sifart is created, since the combo is bound to that field, and before
       // the layout code adds it at row 8.
       Cartikli  = new Tartikli_Combo(w_sifart,25,p_poduzece);

       
        // Labele 
       JLabel w_sifsklaodLabel = new JLabel( Fun.Convert("U skladište ") );
       final JLabel w_sifskladoLabel = new JLabel( Fun.Convert("Do skladišta") );
       JLabel w_datumodLabel   = new JLabel( Fun.Convert("Od datuma") );
       JLabel w_datumdoLabel   = new JLabel( Fun.Convert("Do datuma") );
       JLabel l_sifart  = new JLabel( Fun.Convert("Artikal glava") );
	   JLabel bl_roba  = new JLabel( Fun.Convert("Roba") );
       JLabel bl_ambalaza   = new JLabel( Fun.Convert("Ambalaža") );
       JLabel bl_usluge  = new JLabel( Fun.Convert("Usluge ") );
       
       
      // TeKST ZA HELP
       w_sifsklaodLabel.setLabelFor( w_sifsklaod );
       // setLabelFor ties each label to its component, so a mnemonic on the label moves focus
       // there and accessibility tools announce the pair.
       w_sifskladoLabel.setLabelFor( w_sifsklado );
       w_datumodLabel.setLabelFor( w_datumod );
       w_datumdoLabel.setLabelFor( w_datumdo );
       l_sifart.setLabelFor( w_sifart );
       bl_roba.setLabelFor( b_roba );
       bl_ambalaza.setLabelFor( b_ambalaza);
       bl_usluge.setLabelFor( b_usluge );
       
       
       // Tooltips, like the label texts, go through Fun.Convert before display.
       w_sifsklaod.setToolTipText( Fun.Convert("Od skladišta ") );
       w_sifsklado.setToolTipText( Fun.Convert("Do skladišta ") );
       w_datumod.setToolTipText( Fun.Convert("Datum od kojeg se lista ") );
       w_datumdo.setToolTipText( Fun.Convert("Datum do kojeg se lista ") );
       w_sifart.setToolTipText( Fun.Convert("Šifra artikla iz glave prelaznice ") );
       b_roba.setToolTipText( Fun.Convert("Da li da štampa robu") );
       b_ambalaza.setToolTipText( Fun.Convert("Da li da štampa ambalazu") );
       b_usluge.setToolTipText( Fun.Convert("Da li da štampa usluge") );

       // Koliko da su duga polja  
       w_sifsklaod.setColumns( 3 );
       // Column counts set the preferred width in characters: 3 for warehouse codes and 6 for
       // dates and the article code.
       w_sifsklado.setColumns( 3 );
       w_datumod.setColumns( 6 );
       w_datumdo.setColumns( 6 );
       w_sifart.setColumns( 6 );
	   
	    // All three types start ticked, so a print without changes includes every type and never
	    // hits the empty-filter message.
	    b_roba.setSelected(true);
	    b_ambalaza.setSelected(true);
	    b_usluge.setSelected(true);
	   
	   // vrsta prometa
	   w_sifprom = new JFormattedTextField( f_sifskla);
	   w_sifprom.setValue(new Integer(0) );
       JLabel w_sifpromLabel = new JLabel( Fun.Convert("Za vr. prometa") );
       w_sifprom.setToolTipText( Fun.Convert("Šifra vrste prometa, prazno za sve vrste.") );
       w_sifprom.setColumns( 3 );
       // The traffic type combo is bound to w_sifprom and receives p_poduzece as a string.
       Csifprom   = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
       
       // The warehouse combo is bound to w_sifsklaod, the field whose text becomes par[15].
       // p_poduzece is parsed as an int here, so non-numeric text throws NumberFormatException.
       Csifskla = new Tskladis_Combo( w_sifsklaod,15, Integer.parseInt(p_poduzece) );



       // PORUKE 
       poruka       = new JLabel( "                                       ");
       // The message label starts as a run of spaces so its row already has width before any
       // message is shown. It is centred and red.
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
       // labela skladišta prati odabrani smjer (izlaz / ulaz)
       button1.addFocusListener( new FocusAdapter() {
           public void focusLost(FocusEvent e){
              if(button1.isSelected()) w_sifsklaodLabel.setText("U skladište ");
              if(button2.isSelected()) w_sifsklaodLabel.setText("Iz skladišta ");
           }
       } );
      
       button2.addFocusListener( new FocusAdapter() {
         public void focusLost(FocusEvent e){
             if(button1.isSelected()) w_sifsklaodLabel.setText("U skladište ");
             if(button2.isSelected()) w_sifsklaodLabel.setText("Iz skladišta ");
         }
     } );


      // Together with the focusLost listeners above, these focusGained listeners cover both focus
      // edges on both buttons, so the label catches up whenever focus moves onto or off a radio
      // button.
      button1.addFocusListener( new FocusAdapter() {
         public void focusGained(FocusEvent e){
            if(button1.isSelected()) w_sifsklaodLabel.setText("U skladište ");
            if(button2.isSelected()) w_sifsklaodLabel.setText("Iz skladišta ");
         }
      } );
     
     button2.addFocusListener( new FocusAdapter() {
          public void focusGained(FocusEvent e){
              if(button1.isSelected()) w_sifsklaodLabel.setText("U skladište ");
              if(button2.isSelected()) w_sifsklaodLabel.setText("Iz skladišta ");
          }
     } );
       

       
       // ---------- set Panel 
       JPanel textControlsPane = new JPanel();
       // GridBagLayout.setConstraints stores a copy of c, so the single constraints object can be
       // changed and reused for every component. Any value not set again, such as anchor WEST,
       // fill NONE and the insets, carries over to the following cells.
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       c.insets.left = 5;
       textControlsPane.setLayout(gridbag);

    
   	      // Label Od datuma
                                c.anchor = GridBagConstraints.WEST;
                                // The left inset of 20 replaces the 5 set above before any
                                // component is added. Together with the top inset of 6, it applies
                                // to every cell that follows.
                                c.insets.left = 20;
                                c.insets.top  = 6;
                                c.fill = GridBagConstraints.NONE;      
                                c.weightx = 0.0;
                                c.weighty = 0.0;
                                c.gridx  = 0;
                                // The grid starts at row 3. Rows with no components take no space,
                                // so the date row is the top of the panel.
                                c.gridy  = 3;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_datumodLabel, c);
                                textControlsPane.add( w_datumodLabel);
                               // Field Od datuma
                                c.gridx  = 1;
                                c.gridy  = 3;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_datumod, c);
                                textControlsPane.add( w_datumod);
                               // Label Do datuma
                                c.gridx  = 2;
                                c.gridy  = 3;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_datumdoLabel, c);
                                textControlsPane.add(  w_datumdoLabel);
                               // Field Do datuma
                                c.gridx  = 3;
                                c.gridy  = 3;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_datumdo, c);
                                textControlsPane.add( w_datumdo);
                               // Label Roba
                                c.gridx  = 0;
                                c.gridy  = 4;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( bl_roba, c);
                                textControlsPane.add(bl_roba);
                               // Field Roba
                                c.gridx  = 1;
                                c.gridy  = 4;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( b_roba, c);
                                textControlsPane.add( b_roba );
                               // Label Ambalaža
                                c.gridx  = 0;
                                c.gridy  = 5;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( bl_ambalaza, c);
                                textControlsPane.add( bl_ambalaza );
                               // Field Ambalaža
                                c.gridx  = 1;
                                c.gridy  = 5;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( b_ambalaza , c);
                                textControlsPane.add( b_ambalaza );
                               // Label Usluge
                                c.gridx  = 0;
                                c.gridy  = 6;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( bl_usluge , c);
                                textControlsPane.add( bl_usluge);
                                // The usluge checkbox sits in column 1 of row 6, under the other
                                // two checkboxes.
                                c.gridx  = 1;
                                c.gridy  = 6;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( b_usluge , c);
                                textControlsPane.add( b_usluge );
                                // The two direction buttons share row 7, in columns 1 and 2.
                                c.gridx  = 1;
                                c.gridy  = 7;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( button1 , c);
                                textControlsPane.add( button1 );
                                c.gridx  = 2;
                                c.gridy  = 7;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( button2 , c);
                                textControlsPane.add( button2 );
                               // Label Artikal
                                c.gridx  = 0;
                                c.gridy  = 8;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( l_sifart , c);
                                textControlsPane.add( l_sifart);
                               // Field Artikal
                                c.gridx  = 1;
                                c.gridy  = 8;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_sifart , c);
                                textControlsPane.add( w_sifart );
                               // Opis Artikal
                                c.gridx  = 2;
                                c.gridy  = 8;
                                // Description combos span columns 2 and 3 (gridwidth 2), so they
                                // line up under the "Do datuma" label and field of row 3.
                                c.gridwidth  = 2;
                                c.gridheight = 1;
                                gridbag.setConstraints( Cartikli, c);
                                textControlsPane.add( Cartikli );
                               // Label Vrsta prometa
                                c.gridx  = 0;
                                c.gridy  = 9;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_sifpromLabel , c);
                                textControlsPane.add( w_sifpromLabel);
                               // Field Vrsta prometa
                                c.gridx  = 1;
                                c.gridy  = 9;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_sifprom , c);
                                textControlsPane.add( w_sifprom );
                               // Opis Vrsta prometa
                                c.gridx  = 2;
                                c.gridy  = 9;
                                c.gridwidth  = 2;
                                c.gridheight = 1;
                                gridbag.setConstraints( Csifprom, c);
                                textControlsPane.add( Csifprom );
                               // Label Skladište
                                c.gridx  = 0;
                                c.gridy  = 10;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_sifsklaodLabel , c);
                                textControlsPane.add( w_sifsklaodLabel);
                               // Field Skladište
                                c.gridx  = 1;
                                c.gridy  = 10;
                                c.gridwidth  = 1;
                                c.gridheight = 1;
                                gridbag.setConstraints( w_sifsklaod , c);
                                textControlsPane.add( w_sifsklaod );
                               // Opis Skladište
                                c.gridx  = 2;
                                c.gridy  = 10;
                                c.gridwidth  = 2;
                                c.gridheight = 1;
                                gridbag.setConstraints( Csifskla, c);
                                textControlsPane.add( Csifskla );

                                //---------------------- PORUKE
                                c.gridwidth = GridBagConstraints.REMAINDER; //end row
                                c.anchor = GridBagConstraints.CENTER;
                                c.gridx  = 0;
                                c.gridy  = 13;
                                gridbag.setConstraints( poruka, c );
                                textControlsPane.add( poruka);

       textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                             BorderFactory.createTitledBorder(""),
                             BorderFactory.createEmptyBorder(5,5,5,5)
                                             )
             );


       // BOX  
       JPanel leftPane = new JPanel();
       // The vertical box holds the field panel. The button panel is stacked below it in
       // contentPane.
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add( textControlsPane );
       
       //----------------------- Parametri bottuna
       JPanel p = new JPanel();
       JButton wcancel = new JButton( Fun.Convert("Clear") );
       JButton whelp = new JButton( Fun.Convert("Pomoć") );
       JButton wstampa1 = new JButton( Fun.Convert("Štampa") );
       // Mnemonics let Alt+H open help and Alt+P print in the usual look and feels.
       whelp.setMnemonic(KeyEvent.VK_H  );
       wstampa1.setMnemonic(KeyEvent.VK_P );

              // All values are read when the button is clicked, so edits made after the window
              // opened are included.
              wstampa1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                    // Poziv sa parametrima

			 String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","",
					"","" }; 
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;	
			// par[6] ends up holding p_operater, because it is assigned again at the start of the
			// try block.
			par[6] = "Vp01p05_1";
			try {
			par[6] = p_operater;
			// getText returns the text currently shown, even if it has not yet been committed as
			// the field's value.
			par[7] = w_datumod.getText();
			par[8] = w_datumdo.getText();

			// par[9] and par[10] both come from the session warehouse, not from the form. The
			// warehouse chosen on the form goes in par[15].
			par[9] = p_skladiste;
			par[10] = p_skladiste;
	
			w_filter  = "";		   		
			// The first ticked type opens the clause and each later one appends a comma and its
			// letter. For example, roba and usluge give " and t2.ambalaza in ( 'R' ,'U'".
			if( b_roba.isSelected()) {w_filter = w_filter + " and t2.ambalaza in ( 'R'" ; } 
			if( b_ambalaza.isSelected()) {if(w_filter.compareTo("") == 0) { w_filter = w_filter + " and t2.ambalaza in ( 'A'" ; } else {w_filter = w_filter + " ,'A'" ;};  } 
			if( b_usluge.isSelected()) {if(w_filter.compareTo("") == 0) { w_filter = w_filter + " and t2.ambalaza in ( 'U'" ; } else { w_filter = w_filter + " ,'U'" ;};  }  
			// Adding the closing parenthesis completes the clause. With all three ticked, par[11]
			// becomes " and t2.ambalaza in ( 'R' ,'A' ,'U') ".
			par[11] = w_filter + ") ";
			
			// The direction is sent as "1" when button1 (Izlaz) is selected and as "0" when
			// button2 (Ulaz) is selected.
			if( button1.isSelected()) {par[12] = "1"; } else {par[12] = "0"; }
			par[13] = w_sifart.getText();
			par[14] = w_sifprom.getText();
			par[15] = w_sifsklaod.getText();
			
        
       // NE STAMPA AKO JE NI JEDAN FILTER
	   if(w_filter.compareTo("") == 0)
    	   {
    	   // An empty w_filter means no checkbox was ticked. The report is then not called, and
    	   // only the red message is shown.
    	   poruka.setForeground(Color.red);
    	   poruka.setText( Fun.Convert("Šta da štampa ako ne ni robu ni ambalazu ni usluge ?? ") );
    	   }
    	   else
    	   {
	  	   // par is filled before the report is called. The message is reset to a single space
	  	   // afterwards, which clears any earlier warning.
	  	   Vp01p05_8 myprg = new Vp01p05_8();
	  	   myprg.main(par);
	       poruka.setForeground(Color.red);
		   poruka.setText( Fun.Convert(" ") );
    	   }
 	   
			} catch (Exception ep)  { ep.printStackTrace();   }

                        }
                } );
                
            wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            } );
            
       whelp.addActionListener(new ActionListener(){
                           public void actionPerformed( ActionEvent event)
                   {
                    // The help path is built from the help directory and the program name. For
                    // example, a helpDirectory of "/docs" gives "/docs/Vp01p05_12.pdf", passed to
                    // Fun.run as a one-element array.
                    String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"  }; 
                    try {
		            Fun.run(ppp);
		      } catch (Exception e) {
		            e.printStackTrace();
		      }

                   }
                    } );
       // Only the print and help buttons are placed in the button row.
       p.add( wstampa1); 
       p.add( whelp); 
       
       // The horizontal box lays the buttons side by side in the order they were added.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS );
       p.setLayout(leftBox1);
        
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS );
       contentPane.setLayout(box);       
       contentPane.add( leftPane );
       contentPane.add( p );
   
       // The content pane stacks the field panel and the button row vertically.
       setContentPane( contentPane );    
     
       }
   
   // ---------------------------------------------------------------------
    public void actionPerformed( ActionEvent e )
        {
        }
   
   // --------------------- M A I N  -----------------------------------------
   // ----------------------------------------------------------------------
    public void main_1( String args[] ) 
      	{
   		
   	      // main_1 repeats the constructor's setup on this instance: it copies the session values,
   	      // reloads the settings and rebuilds the connection.
   	      p_poduzece      = args[0];
   	      p_nivo          = args[1];
   	      p_skladiste     = args[2];
   	      p_trgovina      = args[3];
   	      p_godina        = args[4];
   	      p_status        = args[5];
   	      p_operater      = args[6];

      	
      		
          // Ulazne  opcije  -------------------------------------------
          try {
              IniXml.IniXml();
              } catch (Exception ep) {
               ep.printStackTrace();
             }
          
          // nazivi direktorija - path
          helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); /* path of pdf manual-a    */
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  /* path of database                    */
          pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");  /* path of adobe PDFs                    */
          acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");  /* path ofAdobe Reader   */
          
          dbDriver          = IniXml.opcije.get("dbDriver", "N/A");  /* name of DB Driver     */
          dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
          dbUser            = IniXml.opcije.get("dbUser", "N/A");
          dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

          // formati za datum picker
          dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          // pdf name
          sNameOfPdf      = pdfDirectory + naziv_cjenika + ".pdf";
          
         // Create JDBC connection.
          try {
             String databaseDriverName = dbDriver;
             Class.forName(databaseDriverName).newInstance();
             // Closes the connection opened by the constructor before replacing it, so this
             // instance holds only the new connection.
             if (con != null) con.close();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
          catch( Exception sqle )
            { sqle.printStackTrace();
              System.out.println( sqle.getMessage() ); }

          
  	
 	        // Builds a second window from the same args. Its constructor opens its own connection,
 	        // and this window is the one shown to the user.
 	        frame = new Vp01p05_12(args);
            // This is an anonymous class which extends the WindowAdapter class
            // this has than has to implement the windowClosing() method.
            frame.addWindowListener ( new WindowAdapter() {
                                      // Closes the shown window's connection and then this
                                      // instance's connection. Each close has its own try block,
                                      // so a failure on the first still lets the second run. A
                                      // null connection throws NullPointerException, which is
                                      // caught and printed.
                                      public void windowClosing(WindowEvent e)
                                        {
                                          try {
                                                ((Vp01p05_12) frame).con.close();
                                              }
                                          catch( Exception sqle )
                                            { sqle.printStackTrace();
                                              System.out.println( sqle.getMessage() ); }
                                          try {
                                                con.close();
                                              }
                                          catch( Exception sqle )
                                            { sqle.printStackTrace();
                                              System.out.println( sqle.getMessage() ); }
                                        } // end of of windowClosing()
                                    } // end of of WindowAdapter class
                                  );

            // Sets the window to 550 by 350 pixels before Fun.center, so centring uses the final
            // size.
            frame.setSize(550,350);
            Fun.center(frame);
         
            frame.setVisible(true);
      	} // end of the main_1 method.    


	/**
	 * The instance m is built by the constructor and never made visible itself. It serves as the
	 * owner whose main_1 creates the displayed window.
	 */
	public static void main( String args[])
	 {
		  Vp01p05_12 m = new Vp01p05_12(args);
		  m.main_1(args);
	 }

    
}
