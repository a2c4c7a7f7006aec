/*
 * Shows a form for listing enforcement proposals through a public notary and passes the entered
 * values on to Sk01p03_51. The constructor reads settings through IniXml, opens a JDBC connection
 * and builds the fields, code-bound combos, radio buttons and buttons. Losing focus on the partner
 * code runs citaj_naziv_partnera, which builds a name, address and ID text into w_nazpart_e. The
 * Ok button checks the note type, looks up the notary name, packs 26 string parameters and calls
 * Sk01p03_51.main. All three paths share the con field: each opens its own fresh connection and
 * closes it when done, and closing the window closes whichever connection is current.
 */
package hr.obradex.sk.sk01p03;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TJbiljeznica_Combo;
import hr.obradex.util.TPosebni_komentar_Combo;
import hr.obradex.util.Tvrovrhe_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Sk01p03_41
extends MyJFrame {

    /**
     * Base name of the help PDF; the Pomoć button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String                           w_prghelp        = "Sk01p03_4";
    public String                           helpDirectory    = "";
    public String                           databaseDirectory = "";

    /**
     * Set once in the constructor from pdfDirectory + naziv_liste + ".pdf". Because naziv_liste is
     * still "" at that point, the result is pdfDirectory followed directly by ".pdf".
     */
    public String                           sNameOfPdf       = "";
    public String                           acrobatpath      = "";
    private String               pdfDirectory     = "";

    /**
     * JDBC settings read from IniXml.opcije, with "N/A" as the default for a missing key. Both the
     * constructor and citaj_naziv_partnera read them again before connecting.
     */
    private String                           dbDriver         = "";
    private String                           dbUrl            = "";
    private String                           dbUser           = "";
    private String                           dbPassword       = "";

    

    /**
     * Shared connection. The constructor opens it, and the Ok handler and citaj_naziv_partnera
     * each replace it with a fresh one that they close after use. It stays null if the first
     * connect fails.
     */
    private Connection                       con;

    /**
     * Always "" in the shown code, so it adds nothing to sNameOfPdf.
     */
    private String                           naziv_liste      = "";

    /**
     * Call parameters taken from args[0]..args[6] and kept as strings. p_poduzece is concatenated
     * into SQL and parsed as an int for Cbiljeznica, so it must be numeric. p_godina is compared
     * with 2011 in citaj_naziv_partnera.
     */
    private String                           p_poduzece       = "0";
    private String                           p_nivo           = "0";
    private String                           p_skladiste      = "0";
    private String                           p_trgovina       = "0";
    private String                           p_godina         = "0";
    private String                           p_status         = "0";
    private String                           p_operater       = "";

    /**
     * Status line in red: shows the missing-note-type message and is cleared after Sk01p03_51
     * runs.
     */
    protected JLabel                 poruka;

    private JFormattedTextField      w_broj_obrade;
    private JDateChooser             w_datumOdabir;

    private JFormattedTextField      w_sifpart;
    private JFormattedTextField      w_tipovr;
    private JFormattedTextField      w_napomena;
    private JTextArea                w_razlog;
    private JTextArea                w_nazpart_e;
    /**
     * Not placed in the layout. The Ok handler fills it with the notary name looked up by code and
     * sends its trimmed text as par[14].
     */
    private JTextArea                w_biljeznica;
    /**
     * Receives the notary code selected in Cbiljeznica. The Ok handler parses it as an integer for
     * the tjbiljeznik lookup.
     */
    private JFormattedTextField      w_biljeznicax;
    private JFormattedTextField      w_pristojbe;
    private JFormattedTextField      w_urbroj;
    private JFormattedTextField      w_klasa;
    private JFormattedTextField      w_trosak;
    /**
     * Starts with the text "37,50" and is sent unchanged, after trimming, as par[25].
     */
    private JFormattedTextField      w_trosak3750;
    private JFormattedTextField      w_poslodavac;
    private JFormattedTextField      w_racun;
    private JFormattedTextField      w_banka;
    private JFormattedTextField      w_mirovinski;
    private JFormattedTextField      w_pristojbe1;
    private JFormattedTextField      w_pristojbe2;
    private JFormattedTextField      w_pristojbe3;
    private JFormattedTextField      w_pristojbe4;

    private Tvrovrhe_Combo           Cvrovrhe;
    private TPosebni_komentar_Combo    Cpkomentar;
    private TJbiljeznica_Combo         Cbiljeznica;

    /**
     * Both buttons are in one ButtonGroup, so exactly one is selected. button1 selected gives
     * par[16] = "8", otherwise par[16] = "5".
     */
    private JRadioButton             button1;
    private JRadioButton             button2;

    /**
     * Starts selected. When selected, par[23] becomes "1"; otherwise it keeps its initial "".
     */
    private JCheckBox                w_fizicka;

    /**
     * Display pattern for the date chooser only. The value sent to Sk01p03_51 is reformatted as
     * dd.MM.yyyy.
     */
    String                           dateFormat       = "dd/MM/yyyy";

    /**
     * Needs args with at least seven elements. If there are fewer, an
     * ArrayIndexOutOfBoundsException is thrown before any component exists. A non-numeric args[0]
     * fails later at Integer.parseInt for Cbiljeznica.
     */
    public
    Sk01p03_41(String[] args) {

        super.setTitle( "Listanje prijedloga za ovrhu - putem javnog bilježnika - verzija nakon 1.8.2015." );

        // postavljanje direktory-a
        try {

          // Loads the options store before IniXml.opcije is read. A failure is only printed, and
          // the get calls below then fall back to their "N/A" defaults.
          IniXml.IniXml();

        }

        catch (Exception ep) {

          ep.printStackTrace();

        }

        // program se poziva sa slijedecim parametrima
        p_poduzece     = args[0];
        p_nivo         = args[1];
        p_skladiste    = args[2];
        p_trgovina     = args[3];
        p_godina       = args[4];
        p_status       = args[5];
        p_operater     = args[6];


        // citanje zajednickih varijabli sa xml datoteke
        helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
        dbUser                   = IniXml.opcije.get("dbUser","N/A");
        dbPassword               = IniXml.opcije.get("dbPassword","N/A");

        // Example: pdfDirectory "out/" gives "out/.pdf", because naziv_liste is empty here.
        sNameOfPdf               = "" + pdfDirectory + naziv_liste + ".pdf";

        try {

           String databaseDriverName =   dbDriver ;
           // Loads the driver class named in the settings so DriverManager can find it for dbUrl.
           Class.forName(databaseDriverName).newInstance();

           // If this throws, the exception is printed and con stays null. The Fun.GetCheck call
           // below then receives that null connection.
           con = DriverManager.getConnection( dbUrl , dbUser, dbPassword );

        } // try

        catch( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());

        } // catch   

       // Closes the connection current at close time. Any exception is printed, including the
       // NullPointerException raised when con was never opened.
       addWindowListener(new WindowAdapter() {

                         public void windowClosing(WindowEvent e) {

                                try {

                                    con.close();

                                } // try

                                catch( Exception sqle ) {
                                    sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());

                                } // catch
                         }
       });     

       setSize(750, 500);

        /*** komponente glavnog dijaloga **/

       DecimalFormat f_sifpart       = new DecimalFormat("#####0");
       DecimalFormat f_broj_obrade   = new DecimalFormat("###0");
       DecimalFormat f_iznos         = new DecimalFormat("####0.00");

        w_broj_obrade        = new JFormattedTextField(f_broj_obrade);
        // The mask "####/##/##" uses '_' as the placeholder for unfilled positions. The chooser
        // starts at the current date.
        w_datumOdabir        = new JDateChooser (dateFormat, "####/##/##", '_');
        w_datumOdabir .setDate(new java.util.Date());
        w_sifpart            = new JFormattedTextField(f_sifpart);
        // The type and note-type fields reuse the integer format. Their combos below write the
        // chosen code into them.
        w_tipovr             = new JFormattedTextField(f_broj_obrade);
        w_napomena           = new JFormattedTextField(f_broj_obrade);

        // The initial reason text comes from Fun.GetCheck for the company and the keys
        // "Sk01p03_5"/"RAZLOG". It needs the con opened above, so it must stay after the connect
        // block.
        w_razlog           = new JTextArea( Fun.GetCheck(con, p_poduzece, "Sk01p03_5", "RAZLOG" ).trim(),3, 40);
        w_razlog.setLineWrap(true);
        w_razlog.setWrapStyleWord(true);
        JScrollPane f_1_pane = new JScrollPane(w_razlog);


        w_nazpart_e          = new JTextArea( "",2, 40);
        w_nazpart_e.setLineWrap(true);
        w_nazpart_e.setWrapStyleWord(true);
        JScrollPane f_2_pane  = new JScrollPane(w_nazpart_e);

        w_biljeznica          = new JTextArea( "",2, 40);
        w_biljeznica.setLineWrap(true);
        w_biljeznica.setWrapStyleWord(true);

        w_biljeznicax         = new JFormattedTextField();
        new JScrollPane(w_biljeznica);


        w_pristojbe          = new JFormattedTextField(f_iznos);
        w_pristojbe1         = new JFormattedTextField(f_iznos);
        w_pristojbe2         = new JFormattedTextField(f_iznos);
        w_pristojbe3         = new JFormattedTextField(f_iznos);
        w_pristojbe4         = new JFormattedTextField(f_iznos);

        w_trosak             = new JFormattedTextField();
        w_trosak3750            = new JFormattedTextField();

        w_urbroj             = new JFormattedTextField();
        w_klasa              = new JFormattedTextField();

        w_poslodavac         = new JFormattedTextField();
        w_racun              = new JFormattedTextField();
        w_banka              = new JFormattedTextField();
        w_mirovinski         = new JFormattedTextField("Hrvatski zavod za mirovinsko osiguranje, Podru\u010dna slu\u17eba u Puli");

        // Builds the notary combo, which writes the chosen code into w_biljeznicax.
        // Integer.parseInt throws NumberFormatException if p_poduzece is not numeric.
        Cbiljeznica          = new TJbiljeznica_Combo    (w_biljeznicax, Integer.parseInt(p_poduzece) );

        /** Defaultne vrijednosti */
        w_broj_obrade     .setValue( new Integer( 0 ) );
        // Code fields start at 0. For w_napomena, 0 fails the Ok check, which accepts only 1 or 2,
        // so a note type must be picked first.
        w_sifpart         .setValue( new Integer( 0 ) );
        w_tipovr          .setValue( new Integer( 0 ) );
        w_napomena        .setValue( new Integer( 0 ) );
        w_trosak3750      .setValue( new String( "37,50" ) );

        // Each combo is bound to the text field that receives its code. Cpkomentar is also given
        // this class's name "Sk01p03_41".
        Cvrovrhe = new Tvrovrhe_Combo(w_tipovr, p_poduzece);
        Cpkomentar = new TPosebni_komentar_Combo ( w_napomena, p_poduzece, "Sk01p03_41"  );


        w_fizicka  = new JCheckBox();
        w_fizicka.setSelected(true);


        /* LABELE */

        JLabel w_broj_obradeLabel  = new JLabel ("Broj obrade");  
        JLabel w_datumOdabirLabel  = new JLabel ("Datum listanja");  

        JLabel w_sifpartLabel      = new JLabel ("Šifra partnera");
        JLabel w_biljeznicaLabel   = new JLabel ("Javni bilježnik");
        JLabel w_tipovrLabel       = new JLabel ("Tip ovrhe");  
        JLabel w_razlogLabel       = new JLabel ("Razlog ovrhe");  
        JLabel w_pristojbeLabel    = new JLabel ("Javnobilježnička nagrada");  

        JLabel w_urbrojLabel      = new JLabel ("Urudžebeni broj");  
        JLabel w_trosakLabel      = new JLabel ("Trošak ovrhovoditelja");  
        JLabel w_trosak3750Label  = new JLabel ("Pedvidivi trošak pravomoćnosti");  
        JLabel w_klasaLabel       = new JLabel ("Klasa");  

        JLabel w_poslodavacLabel   = new JLabel ("Zaposlen kod poslodavca");
        JLabel w_racunLabel        = new JLabel ("Račun");  
        JLabel w_bankaLabel        = new JLabel ("Banka");  
        JLabel w_mirovinskiLabel   = new JLabel ("Mirovinski fond");  

        JLabel w_pristojbe1Label    = new JLabel ("Javnobilježnička nagrada");  
        JLabel w_pristojbe2Label    = new JLabel ("JB trošak");  
        JLabel w_pristojbe3Label    = new JLabel ("Klauzula pravomoćnosti");  
        JLabel w_pristojbe4Label    = new JLabel ("PDV");  

        JLabel w_napomenaLabel      = new JLabel ("Vrsta napomene");  
        JLabel w_fizickaLabel      = new JLabel ("Fizička osoba");  

        /* FLAGIRANJE LABELA PRIRIVILEGIRANOM KOMPONENTOM */
        w_broj_obradeLabel       . setLabelFor( w_broj_obrade );
        w_datumOdabirLabel       . setLabelFor( w_datumOdabir );
        w_sifpartLabel           . setLabelFor( w_sifpart );
        w_biljeznicaLabel        . setLabelFor( w_biljeznica );
        w_tipovrLabel            . setLabelFor( w_tipovr );
        w_napomenaLabel          . setLabelFor( w_napomena );
        w_pristojbeLabel         . setLabelFor( w_pristojbe );
        w_pristojbe1Label        . setLabelFor( w_pristojbe1 );
        w_pristojbe2Label        . setLabelFor( w_pristojbe2 );
        w_pristojbe3Label        . setLabelFor( w_pristojbe3 );
        w_pristojbe4Label        . setLabelFor( w_pristojbe4 );
        w_trosakLabel            . setLabelFor( w_trosak );
        w_trosak3750Label           . setLabelFor( w_trosak3750 );
        w_urbrojLabel            . setLabelFor( w_urbroj );
        w_klasaLabel             . setLabelFor( w_klasa );

        w_poslodavacLabel        . setLabelFor( w_poslodavac );
        w_racunLabel             . setLabelFor( w_racun );
        w_bankaLabel             . setLabelFor( w_banka );
        w_mirovinskiLabel        . setLabelFor( w_mirovinski );
        w_fizickaLabel           . setLabelFor( w_fizicka );

        /* TOOL TIP TEXT */
        w_broj_obrade    .setToolTipText("Broj obrade");
        w_datumOdabir    .setToolTipText("Datum listanja");
        w_sifpart        .setToolTipText("Šifra partnera");
        w_biljeznica     .setToolTipText("Puni naziv javno bilježničkog ureda");
        w_tipovr         .setToolTipText("Tip ovrhe");
        w_napomena       .setToolTipText("Vrsta napomene");
        w_razlog         .setToolTipText("Upisati razlog ovrhe");
        w_pristojbe      .setToolTipText("Upisati iznos javnobiljžničke naknade");
        w_pristojbe      .setToolTipText("Upisati iznos ostalih troškova");
        w_poslodavac     .setToolTipText("Upisati gdje je zaposlen ovršenik");
        w_racun          .setToolTipText("Upisati ovršenikov bankovni račun");
        w_banka          .setToolTipText("Upisati banku ovršenika");
        w_mirovinski     .setToolTipText("Upisati mirovinski fond ovršenika");


        /* DUZINA FORMATIRANIH TEKST POLJA */
        w_broj_obrade  .setColumns(3);
        w_sifpart      .setColumns(5);
        w_tipovr       .setColumns(2);
        w_napomena     .setColumns(2);
        w_pristojbe    .setColumns(7);
        w_pristojbe1   .setColumns(7);
        w_pristojbe2   .setColumns(7);
        w_pristojbe3   .setColumns(7);
        w_pristojbe4   .setColumns(7);
        w_trosak       .setColumns(20);
        w_trosak3750      .setColumns(20);
        w_urbroj       .setColumns(20);
        w_klasa        .setColumns(20);
        w_poslodavac   .setColumns(48);
        w_racun        .setColumns(48);
        w_banka        .setColumns(48);
        w_mirovinski   .setColumns(48);

        // Only the selection state is read, in the Ok handler when par[16] is filled.
        button1 = new JRadioButton("8% kamate", true); 
        button2 = new JRadioButton("5% kamate", false);

        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        // Leaving the partner code field runs the lookup, then moves focus to w_nazpart_e so the
        // composed text can be edited before Ok.
        w_sifpart      .addFocusListener( new FocusAdapter() {
            public void focusLost(FocusEvent e) {

                citaj_naziv_partnera();

                w_nazpart_e      .requestFocus(); 
            }   });


        /* PORUKE - PORUKA_GRANE; SIROKI RED */
        poruka   = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        /** GLAVNO PLATNO **/
        JPanel textControlsPane = new JPanel();
        // A single constraints object c is reused for every cell. GridBagLayout.setConstraints
        // stores a copy, so changing c afterwards does not affect components already added.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5;

        textControlsPane .setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; 
        c.weightx = 0.0;
        c.weighty = 0.0;


        // Labels go in column 0, short code fields in column 1, and combos and text areas start at
        // column 2. Rows 6 to 9 hold no components, so rows 10 to 15 follow directly after row 5.
        int q = 0;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_broj_obradeLabel,c); textControlsPane.add(w_broj_obradeLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_broj_obrade,c);      textControlsPane.add(w_broj_obrade);

        q = 1;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumOdabirLabel,c); textControlsPane.add(w_datumOdabirLabel);

        c.gridx = 2; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumOdabir,c); textControlsPane.add(w_datumOdabir);

        q = 2;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_biljeznicaLabel,c); textControlsPane.add(w_biljeznicaLabel);
        c.gridx = 2; c.gridy = q; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(Cbiljeznica,c); textControlsPane.add(Cbiljeznica);


        q = 3;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartLabel,c); textControlsPane.add(w_sifpartLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpart     ,c); textControlsPane.add(w_sifpart);
        // The partner text area shares row 3 with the code field, so the looked-up text appears
        // beside the code.
        q = 3; c.gridx = 2; c.gridy = q; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(f_2_pane,c);textControlsPane.add(f_2_pane);

        q = 4;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_tipovrLabel,c); textControlsPane.add(w_tipovrLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_tipovr,c); textControlsPane.add(w_tipovr);
        c.gridx = 2; c.gridy = q; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(Cvrovrhe,c); textControlsPane.add(Cvrovrhe);

        q = 5;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_razlogLabel,c); textControlsPane.add(w_razlogLabel);
        c.gridx = 2; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(f_1_pane,c); textControlsPane.add(f_1_pane);


        // These single-line fields start at column 1 and span two columns, unlike the code fields
        // above.
        q = 10;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_klasaLabel,c); textControlsPane.add(w_klasaLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(w_klasa,c); textControlsPane.add(w_klasa);

        q = 11;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_urbrojLabel,c); textControlsPane.add(w_urbrojLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(w_urbroj,c); textControlsPane.add(w_urbroj);


        q = 12;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_trosakLabel,c); textControlsPane.add(w_trosakLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(w_trosak,c); textControlsPane.add(w_trosak);

        q = 13;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_trosak3750Label,c); textControlsPane.add(w_trosak3750Label);
        c.gridx = 1; c.gridy = q; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(w_trosak3750,c); textControlsPane.add(w_trosak3750);

        q = 14;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_napomenaLabel,c); textControlsPane.add(w_napomenaLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_napomena,c); textControlsPane.add(w_napomena);
        c.gridx = 2; c.gridy = q; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(Cpkomentar,c); textControlsPane.add(Cpkomentar);

        q = 15;
        c.gridx = 0; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_fizickaLabel,c); textControlsPane.add(w_fizickaLabel);
        c.gridx = 1; c.gridy = q; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_fizicka,c); textControlsPane.add(w_fizicka);


        /** PORUKA **/
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 20;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

        /** POMOCNO PLATNO I NJIHOVI LEFT PRIKAZI **/
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add( textControlsPane );

        /**** button pane ****/
        JPanel p = new JPanel(); 
        JButton wok = new JButton("Ok");
        JButton whelp = new JButton("Pomoć");

        // Gives Ok the Alt+O shortcut and Pomoć the Alt+H shortcut.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(     
                     new ActionListener() {

                         public void actionPerformed(ActionEvent e) 
                         
                         {

                                // provjerava upisnu vrstu napomene
                                
                                try {
                                   
                                  // The note type must parse to 1 or 2. "3" shows the message and
                                  // returns, and so does an empty or non-numeric text through the
                                  // NumberFormatException branch. Nothing is looked up or called
                                  // in those cases.
                                  if ( ( Integer.parseInt(w_napomena.getText() ) == 1 ) || ( Integer.parseInt(w_napomena.getText() ) == 2 ) ) {
                                    
                                    
                                    
                                  }
                                   
                                  else {
                                    
                                    poruka.setForeground(Color.red);
                                    poruka.setText( "Unos vrste napomene je obavezan");
                                  
                                    return;
                                  }
                                 
                                }
                                
                                catch (NumberFormatException nfe) {
                                   
                                    poruka.setForeground(Color.red);
                                    poruka.setText( "Unos vrste napomene je obavezan");
                             
                                    return;
                                    
                                }

                                // Holds 26 slots, indexes 0 to 25. Any slot not assigned below,
                                // such as par[23] when the checkbox is off, stays "".
                                String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};

                                par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; par[4] = p_godina; par[5] = p_status;
                                par[6] = "Sk01p03_5";

                                try {
                                
                                      // The notary code is parsed as an integer before going into
                                      // the SQL. An empty code throws NumberFormatException, which
                                      // the outer catch only prints, so Sk01p03_51 is not called
                                      // and poruka is not changed.
                                      String sql = "select * from tjbiljeznik  " 
                                              +" where sifbilj = " + Integer.parseInt(w_biljeznicax.getText())
                                              + "        and poduzece  = " + p_poduzece ;

                                      try {

                                        // A fresh connection is opened because the constructor's
                                        // connection may already be closed by citaj_naziv_partnera
                                        // or an earlier Ok press.
                                        String databaseDriverName =   dbDriver ;
                                        Class.forName(databaseDriverName).newInstance();

                                        con = DriverManager.getConnection( dbUrl , dbUser, dbPassword );

                                       } // try

                                      catch( Exception sqle ) {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());

                                      } // catch 

                                      Statement stmt_read = con.createStatement();
                                      ResultSet rs        = stmt_read.executeQuery(sql);

                                      // With no matching row, w_biljeznica keeps whatever text it
                                      // had before, and that text goes into par[14].
                                      if ( rs .next() ) {

                                         w_biljeznica.setText( Fun.myGetString( rs, "nazbilj" ) );

                                      }


                                      rs.close();
                                      stmt_read.close();
                                      // Closed right after the lookup, so con holds a closed
                                      // connection until the next lookup or Ok press opens a new
                                      // one.
                                      con.close();

                                   // From here on, indexes 7 to 25 follow the form fields in a
                                   // fixed order that Sk01p03_51 reads by position. Changing any
                                   // index here requires the same change there.
                                   par[6] = p_operater;
                                   par[7] = w_broj_obrade.getText();
                                   par[8] = w_sifpart.getText();
                                   par[9] = w_tipovr.getText();
                                   par[10]= w_razlog.getText().trim();
                                   par[11]= w_nazpart_e.getText().trim();
                                   par[12]= w_pristojbe.getText().trim();
                                   par[13]= w_urbroj.getText().trim();
                                   par[14]= w_biljeznica.getText().trim();
                                   par[15]= w_pristojbe1.getText().trim();
                                   par[16]= ( button1.isSelected() ? "8" : "5"  );
                                   par[17]= w_pristojbe2.getText().trim();
                                   par[18]= w_pristojbe3.getText().trim();
                                   par[19]= w_pristojbe4.getText().trim();
                                   par[20]= w_napomena.getText().trim();
                                   par[21]= w_klasa.getText().trim();
                                   par[22]= w_trosak.getText().trim();
                                   // Converts the chooser's Date to the dd.MM.yyyy text pattern,
                                   // which differs from the dd/MM/yyyy display pattern.
                                   par[24]= Fun.FormatDate(w_datumOdabir.getDate(), "dd.MM.yyyy");
                                   par[25]= w_trosak3750. getText().trim();


                                   if ( w_fizicka .isSelected() ) { par[23] = "1" ; }

                                    // Calls the static main through a new instance. It runs on the
                                    // current event thread, so the form does not respond until it
                                    // returns.
                                    Sk01p03_51 myprg = new Sk01p03_51();
                                    myprg.main(par);

                                    // Clears the status line only after Sk01p03_51.main returns
                                    // without an exception.
                                    poruka.setForeground(Color.red);
                                    poruka.setText("");

                                }

                                catch ( Exception ep ) {

                                      ep.printStackTrace();

                                } 

                 }

        });
        whelp.addActionListener(
                     new ActionListener() {
                         public void actionPerformed(ActionEvent A) {

                            // Builds a one-element argument array with the help PDF path, for
                            // example helpDirectory "help" gives "help/Sk01p03_4.pdf".
                            String [] ppp = { helpDirectory + "/" + w_prghelp +  ".pdf" };

                            try {

                              // Any exception from Fun.run is printed and the form stays open.
                              Fun.run (ppp);

                            } 

                            catch ( Exception e ) {
                                e.printStackTrace ();
                            }
                    } } );


        p.add(wok);
        p.add(whelp);

        // The horizontal BoxLayout is set after the buttons are added and places them side by
        // side.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        /** dijalog **/
        JPanel contentPane = new JPanel();
        // Stacks the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add( leftPane );
        contentPane.add( p ); 

        setContentPane(contentPane);

        /** centriranje diloga **/
        Fun.center(this);

    }

    /**
     * Looks up the partner by company and code in tpartner, with the place name from tmjesto
     * through a left join, and writes one text line into w_nazpart_e. A blank or non-numeric code
     * makes Long.parseLong throw, and the catch only prints it, so w_nazpart_e keeps its old text.
     */
    private void citaj_naziv_partnera() {

      try {

            String ime     = "";
            String nazpart1 = "";
            String nazpart2 = "";
            String ulica   = "";
            String mjesto  = "";
            String jmbg    = "";
            String oib     = "";
           
            // sifra partnera se parsira kao broj da se u upit ne ubaci proizvoljan tekst
            String strsql =
                      "select t1.nazpart1, "
                     +"        t1.nazpart2, "
                     +"        t1.ulpart  , " 
                     +"        t2.nazmje  , " 
                     +"        t1.pdvbroj , "
                     +"        t1.oib       "
                     +" from tpartner t1 left join "
                     +"       tmjesto  t2 on "
                     +"       t2.sifmje   =  t1.sifmje "
                     +" where t1.poduzece = "+p_poduzece + " and "
                     +"       t1.sifpart  = "+Long.parseLong(w_sifpart.getText().trim());

        // Reloads the settings and opens a new connection on every call, because con may already
        // be closed by a previous lookup or Ok press.
        try {

          IniXml.IniXml();

       } // try

       catch (Exception ep) {

          ep.printStackTrace();

       } // catch

        // citanje zajednickih varijabli sa xml datoteke
        helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
        dbUser                   = IniXml.opcije.get("dbUser","N/A");
        dbPassword               = IniXml.opcije.get("dbPassword","N/A");

        try {

           String databaseDriverName =   dbDriver ;

           Class.forName(databaseDriverName).newInstance();

           con = DriverManager.getConnection( dbUrl , dbUser, dbPassword );

        } // try

        catch( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());

        } // catch     

        // If the connect above failed and con is null or closed, this throws and the catch at the
        // end skips the rest, leaving w_nazpart_e unchanged.
        Statement stmt   = con.createStatement();
        ResultSet rs     = stmt.executeQuery(strsql);

        // Only the first row is used. With no row, ime stays "" and w_nazpart_e is cleared.
        if ( rs .next()) {

              nazpart1 =  Fun.myGetString( rs , "nazpart1" );
              nazpart2 =  Fun.myGetString( rs , "nazpart2" );
              ulica    =  Fun.myGetString( rs , "ulpart" );
              mjesto   =  Fun.myGetString( rs , "nazmje" );
              jmbg     =  Fun.myGetString( rs , "pdvbroj" ).trim();
              oib      =  Fun.myGetString( rs , "oib" ).trim();

              // Joins the two name parts and trims them, so an empty second part leaves no
              // trailing space. For example, "X " and "" give "X", and a street "Y 1" then gives
              // "X, Y 1".
              ime = nazpart1.trim() + " "+ nazpart2.trim();

              ime = ime.trim();

              if ( ulica .trim() .compareTo("") != 0 ) {
                          ime = ime + ", " + ulica.trim();
              }

              // The place is appended unless it is blank or exactly "nepoznato" after trimming.
              if ( ( mjesto .trim() .compareTo("") != 0 ) && (  mjesto .trim() .compareTo("nepoznato") !=0 ) ) {
                          ime = ime + ", " + mjesto.trim();
              }

              // The two ID checks depend on p_godina and are mutually exclusive, so at most one ID
              // is appended. Year 2010 with a 13-character pdvbroj appends ", JMBG …". Year 2011
              // or later with an 11-character oib appends ", OIB …". Any other length adds
              // nothing.
              if ( ( jmbg.length() == 13 ) &&  Fun .Str2Int( p_godina ) < 2011 ) {
                 ime = ime + ", JMBG " + jmbg;
              }

              if ( ( oib.length() == 11 ) &&  Fun .Str2Int( p_godina ) >=  2011 ) {
                 ime = ime + ", OIB " + oib;
              }


        }

        // Closed before the text is set, so the next lookup opens its own connection.
        rs  .close();
        stmt.close(); 
        con .close();

        // Runs whether or not a row was found, so a missing partner clears the field.
        w_nazpart_e  .setText(ime);

     }

     catch ( Exception e ) {

            e .printStackTrace();

     }

  }

  /**
   * Passes the command-line arguments straight to the constructor, which needs at least seven of
   * them, then shows the window.
   */
  public static void main(String[] args) {

        Sk01p03_41 m = new Sk01p03_41(args);
        m.setVisible(true);
  }


}
