/*
 * Shows a filter form for the retail invoice log and passes the chosen ranges to Mp54p03_9, which
 * prints the list. main builds a first instance from the command-line arguments, and main_1 then
 * runs on that instance. main_1 reads the settings, opens a JDBC connection, reads from tchk the
 * flag that decides whether the warehouse range row appears, and builds a second instance, which
 * is the window the user sees. In that window, leaving the barcode field looks up an article code.
 * The print button copies the field texts into a fixed-position string array, and closing the
 * window closes the connection that main_1 opened.
 */
package hr.obradex.mpvp.mp54p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Swing frame with the filter fields and their layout. The buttons use their own anonymous
 * listeners, so the actionPerformed this class implements is never the one that runs for them.
 */
public class Mp54p03_13 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String    w_prghelp = "Mp54p03_13";       //Ime programa
    public String    helpDirectory = "";		              //Pozicioniranje pdf help-a
    public String    databaseDirectory = "";	          //Root v3pro-a
    public String    sNameOfPdf = "";                      //Ime pdf-a
    public String    acrobatpath = "";                     //putanja do acrobata;
    public String    pdfDirectory = "";                    //direktorij ispisnih lista
    /**
     * Filled from IniXml options in both the constructor and main_1. A missing key leaves the text
     * N/A, which makes the driver load in main_1 fail and only print the error.
     */
    public String    dbDriver = "";			    //Static parametri koji se citaju iz inixml
    public String    dbUrl = "";
    public String    dbUser = "";
    public String    dbPassword = "";
    /**
     * In the visible frame this comes from IniXml.getConnection and serves the barcode lookups. In
     * the instance that main_1 runs on, it is replaced by a DriverManager connection, which
     * read_chk uses and the window-closing handler closes.
     */
    public Connection con;
    /**
     * Stays empty, so sNameOfPdf becomes pdfDirectory followed directly by ".pdf".
     */
    public String    naziv_liste = "";                  //Naziv liste (ime pdf-a)
    /**
     * Pattern for both date fields, replaced by the dateFormat option when IniXml has one. The
     * report receives the dates as text in this pattern, not as Date objects.
     */
    public String    dateFormat = "dd/MM/yyyy"; //Uobicajen  format pri upisu/ispisu datuma

    //variables
    public JFrame    frame;
  
    /**
     * Session context taken from args[0] to args[6]. The "0" defaults are always overwritten, and
     * args shorter than seven elements throw in the constructor.
     */
    public String    p_poduzece       = "0";
    public String    p_nivo           = "0";
    public String    p_skladiste      = "0";
    public String    p_trgovina       = "0";
    public String    p_godina         = "0";
    public String    p_status         = "0" ;
    public String    p_operater       = ""  ;
    public String    w_filter         = "";

    /**
     * Red status line: read_art_2 writes its barcode error here, and the print button blanks it
     * after the report returns.
     */
    protected JLabel poruka;
    public String    werrmsg     = " ";
 
    /**
     * From/to pairs, as their labels read; each pair bounds one filter in the print parameters.
     */
    public JFormattedTextField w_sifpart,w_sifsklaod,w_sifsklado,w_datumod,w_datumdo;
    public JFormattedTextField w_sifpromod,w_sifpromdo;
    public TvrpromMpi_Combo Csifpromod,Csifpromdo;
    public JFormattedTextField w_iznosod,w_iznosdo,w_racunod,w_racundo;
    public JFormattedTextField  w_sifart;
    JFormattedTextField  w_oper;
    public Tpartner_Combo Csifpart;
    public Tauthor_Combo Cauthor;
    public JFormattedTextField w_uvjet;
    public static JComponent p_artikal;
    /**
     * 1 adds the warehouse range row to the form; any other value leaves it out. The constructor
     * sets it from args[8], and main_1 sets it from tchk.
     */
    public int  w_dali_skladiste = 0;
    public JCheckBox    b_donos;
    public JFormattedTextField  w_barcod;
    /**
     * Static flag read from the Kljuc_001 / CHAR_SIFRA check. At 1 the barcode field is shown and
     * its text is matched against the character article code; otherwise it is looked up in
     * tbarcod. Because the field is static, the last constructed instance decides the value the
     * focus listener reads.
     */
    public static int  w_kljuc001_char_sifra = 0;
    /**
     * args[0] to args[6] are required: company, level, warehouse, shop, year, status and operator.
     * args[8] is optional. main_1 fills it before building the visible frame, widening args to
     * nine elements.
     */
    public Mp54p03_13(String[] args) {
	    super.setTitle("Dnevnik ra\u010duna MP");

      p_poduzece       = args[0];
      p_nivo           = args[1];
      p_skladiste      = args[2];
      p_trgovina       = args[3];
      p_godina         = args[4];
      p_status         = args[5];
      p_operater       = args[6];

        // Parse errors are only printed; the option lookups below still run against whatever
        // IniXml.opcije holds.
        try {
                IniXml.IniXml();//Parsiranje INIXML parametara
        } catch (Exception ep) { ep.printStackTrace();}
            helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
            dbUser            = IniXml.opcije.get("dbUser", "N/A");
            dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
            dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
            sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
 // A missing args[8] or non-numeric text falls into the catch and gives 0. The seven-element args
 // from main therefore leave the first instance without the warehouse row.
 try {
   w_dali_skladiste = Integer.parseInt(args[8]);
 } catch (Exception sqle){ w_dali_skladiste = 0;}
 // Integer patterns without grouping that always show at least one digit, so 0 displays as "0".
 DecimalFormat f_sifpart = new DecimalFormat("#####0");
 DecimalFormat f_sifskla = new DecimalFormat("###0");
 DecimalFormat f_sifprom = new DecimalFormat("###0");
 // Two fixed decimals; the default bounds -9.999999E06 and 9.999999E06 display as -9999999.00 and
 // 9999999.00.
 DecimalFormat f_iznos   = new DecimalFormat("#######0.00");
    w_sifpart    = new JFormattedTextField(f_sifpart);
    w_sifsklaod  = new JFormattedTextField(f_sifskla);
    w_sifsklado  = new JFormattedTextField(f_sifskla);
    
    w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod   = new JFormattedTextField(f_sifprom);
    w_sifpromdo   = new JFormattedTextField(f_sifprom);
    w_iznosod   = new JFormattedTextField(f_iznos);
    w_iznosdo   = new JFormattedTextField(f_iznos);
    w_racunod   = new JFormattedTextField(f_sifprom);
    w_racundo   = new JFormattedTextField(f_sifprom);
    
    w_sifpart.setValue(new Integer(0));
    // Both ends of the warehouse range start at the shop code, so by default one warehouse is
    // selected. A non-numeric p_trgovina throws NumberFormatException out of the constructor.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
    
    // Both dates default to today, giving a one-day range.
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    
    w_sifpromod.setValue(new Integer(0));
    // Defaults span the whole range of each filter: trade codes 0 to 9999, amounts ±9999999.00,
    // invoices 1 to 999999.
    w_sifpromdo.setValue(new Integer(9999));
    w_iznosod.setValue(new Double(-9.999999E06));
    w_iznosdo.setValue(new Double( 9.999999E06));
    w_racunod.setValue(new Integer(1));
    w_racundo.setValue(new Integer(999999));
    
    w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT );
    w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT );
    w_datumdo.setValue(new Date());
    // Each combo is bound to the text field it describes, with a width and the company code;
    // args[0] is the same value as p_poduzece.
    this.Csifpart        = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    this.Csifpromod      = new TvrpromMpi_Combo(w_sifpromod,15, args[0]);
    this.Csifpromdo      = new TvrpromMpi_Combo(w_sifpromdo,15, args[0]);
    this.b_donos         = new JCheckBox();
    JLabel b_donosLabel  = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(this.b_donos);
    this.b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    this.b_donos.setSelected(false);
    
    JLabel w_sifpartLabel    = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel  = new JLabel(Fun.Convert("Od skladi\u0161ta "));
    JLabel w_sifskladoLabel  = new JLabel(Fun.Convert("Do skladi\u0161ta"));
    JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do datuma"));
    JLabel w_sifpromodLabel  = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel  = new JLabel(Fun.Convert("do "));
    JLabel w_iznosodLabel    = new JLabel(Fun.Convert("Od "));
    JLabel w_iznosdoLabel    = new JLabel(Fun.Convert("Do "));
    JLabel w_racunodLabel    = new JLabel(Fun.Convert("Od ra\u010duna"));
    JLabel w_racundoLabel    = new JLabel(Fun.Convert("Do ra\u010duna"));
    
    // Twenty '*' positions, each accepting any character. Unfilled positions show as the
    // formatter's placeholder space, so getText returns the full mask width.
    MaskFormatter f_oper = null;
          try { f_oper = new MaskFormatter("********************");} catch(ParseException e) {}
    w_oper = new JFormattedTextField(f_oper);
    w_oper.setValue(new String(" "));
    w_oper.setHorizontalAlignment(SwingConstants.LEFT );
    JLabel l_oper = new JLabel("Za operatera");
    this.w_oper.setToolTipText("Za operatera");
    this.w_oper.setColumns(15);
    // Operator picker bound to w_oper, filtered by company.
    Cauthor = new Tauthor_Combo(w_oper,15, p_poduzece);
// barcod
    try {   w_kljuc001_char_sifra= Integer.parseInt
           (Fun.GetCheck(con, p_poduzece, "Kljuc_001","CHAR_SIFRA").trim()); }
    catch (Exception ep) { w_kljuc001_char_sifra= 0;}

    MaskFormatter f_naziv = null;
          try { f_naziv = new MaskFormatter("******************************");} catch(Exception e) {}
    w_barcod = new JFormattedTextField(f_naziv);
   JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
   // Under flag 0 the label text becomes Kat.broj. Both the label and the field stay hidden unless
   // the flag is 1, so only the Barcod text is ever shown.
   if (w_kljuc001_char_sifra == 0)  
     l_barcod = new JLabel(Fun.Convert("Kat.broj "));
   this.w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017eimo"));
   this.w_barcod.setColumns(15);
   this.w_barcod.setVisible(false);
   l_barcod.setVisible(false);
    // Flag 1 makes the barcode field and its label visible and colours the field orange. A failed
    // or missing check has already left the flag at 0 through the catch above.
    if ( w_kljuc001_char_sifra   == 1 ) {
        this.w_barcod.setBackground(Color.ORANGE);
        this.w_barcod.setVisible(true);
        l_barcod.setVisible(true);
    }
//end barcod  
    DecimalFormat f_sifart = new DecimalFormat("########0");
    // Article code, default 0; Tartikli is the picker bound to it.
    w_sifart  = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));
    Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart,25, p_poduzece);
    JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));
    w_sifart.setColumns(6);//Vidljiva velicina polja
    
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
 
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));

    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

    w_sifpart.setColumns(4);//Vidljiva velicina polja
    w_sifsklaod.setColumns(3);//Vidljiva velicina polja
    w_sifsklado.setColumns(3);//Vidljiva velicina polja
    w_datumod.setColumns(6);//Vidljiva velicina polja
    w_datumdo.setColumns(6);//Vidljiva velicina polja
    w_sifpromod.setColumns(3);//Vidljiva velicina polja
    w_sifpromdo.setColumns(3);//Vidljiva velicina polja
    w_iznosod.setColumns(8);//Vidljiva velicina polja
    w_iznosdo.setColumns(8);//Vidljiva velicina polja
   
    w_racunod.setColumns(6);//Vidljiva velicina polja
    w_racundo.setColumns(6);//Vidljiva velicina polja
   
    MaskFormatter f_nazivu = null;
          try { f_nazivu = new MaskFormatter("******************************");} catch(Exception e) {}
    // Default is a list of three quoted letters, matching the Oznaka artikla in ( label. The text
    // goes to the report as par[22] exactly as typed.
    w_uvjet= new JFormattedTextField(f_nazivu);
    w_uvjet.setValue(new String("'R','U','A'"));
    JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
    this.w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U') "));
    this.w_uvjet.setColumns(20);
    //-----------------------------------------------------------
    poruka = new JLabel("                                       ");
    // The run of spaces the label starts with gives it width in the layout before any message is
    // set.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);//poravnanje
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // This connection belongs to this frame and serves read_art_2 and read_art_4. It is a
    // different object from the one main_1 opens and later closes.
    con = IniXml.getConnection();
// barcod    
      w_barcod.addFocusListener(new FocusAdapter() {
	   // Under flag 0 the text is looked up in tbarcod first. If that fails and the text is under
	   // 10 characters, it is taken as the article number itself, e.g. "1234" sets w_sifart to
	   // 1234, while a longer unknown code leaves w_sifart unchanged. Under flag 1, read_art_4
	   // resolves the character code, and a result of 0 leaves the article unchanged.
	   public void focusLost(FocusEvent e) {
     String  ccc = w_barcod.getText().trim();
      int sifra = 0 ;
       if (w_kljuc001_char_sifra == 0 ) {
         // read_art_2 returns true for an empty field, so leaving it empty changes nothing.
         if (!read_art_2())  {
           if ( ccc.length() < 10  )               // ako nije barkod i ima manje od 10 charova
              w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
         }
       } else {
         sifra = read_art_4(ccc);
         if ( sifra != 0) w_sifart.setValue(sifra);
       }
     }
      });
// end barcod
     //GridBag Layout
    JPanel textControlsPane = new JPanel();
    // One constraints object is reused; every component sets gridx, gridy and the span again
    // before setConstraints copies them.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;                                    //Lijevi inset
    c.insets.top  = 5;                                    //Gornji inset 5 piskela

    textControlsPane.setLayout(gridbag);

    // Every cell is left-aligned at its natural size until the status label switches the anchor to
    // CENTER.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;
    // The warehouse row exists only when the flag is 1. GridBagLayout gives no height to rows with
    // no components, so gaps in the gridy numbers, such as 0, 2, 4 and 6, leave no blank space.
    if ( w_dali_skladiste == 1 ){
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaodLabel, c);
        textControlsPane.add(w_sifsklaodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaod, c);
        textControlsPane.add(w_sifsklaod);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskladoLabel, c);
        textControlsPane.add(w_sifskladoLabel);
        
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklado, c);
        textControlsPane.add(w_sifsklado);
    }
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;                               // Tpartner_kombo
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;                               // TvrpromMpi_kombo
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    
    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;                               // TvrpromMpi_kombo
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosodLabel, c);
    textControlsPane.add(w_iznosodLabel);
    
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosod, c);
    textControlsPane.add(w_iznosod);
    
    // The "to" amount starts at column 3, leaving column 2 empty in this row.
    c.gridx = 3;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosdoLabel, c);
    textControlsPane.add(w_iznosdoLabel);
    
    c.gridx = 4;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosdo, c);
    textControlsPane.add(w_iznosdo);
//  operater
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_oper, c);
    textControlsPane.add(l_oper);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_oper, c);
    textControlsPane.add(w_oper);

    c.gridx = 2;                               // Opis operatera
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cauthor, c);
    textControlsPane.add(Cauthor);
    
    // The barcode row is always added. While its components are hidden, GridBagLayout skips them
    // and row 10 takes no space.
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_barcod, c);
    textControlsPane.add(l_barcod);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_barcod, c);
    textControlsPane.add(w_barcod);
    
    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifart, c);
    textControlsPane.add(l_sifart);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    
    c.gridx = 2;                               // Opis artikla
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Tartikli, c);
    textControlsPane.add(Tartikli);
    
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racunodLabel, c);
    textControlsPane.add(w_racunodLabel);
    
    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racunod, c);
    textControlsPane.add(w_racunod);
    
    c.gridx = 2;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racundoLabel, c);
    textControlsPane.add(w_racundoLabel);
    
    c.gridx = 3;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racundo, c);
    textControlsPane.add(w_racundo);

    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_uvjet, c);
    textControlsPane.add(l_uvjet);

    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

    // The status label starts at column 0 of row 13 and spans the remaining columns, centred, in
    // the same row as the condition field.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    //Set border for the panel
    textControlsPane.setBorder(
		            BorderFactory.createCompoundBorder(
		            BorderFactory.createTitledBorder(""),
		            BorderFactory.createEmptyBorder(5,5,5,5)));
    // Vertical box holding the form panel above the buttons.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    // Only the print and help buttons are added to this panel.
    JPanel p = new JPanel();                               // Kreiranje panela za tipke

    JButton wcancel  = new JButton(Fun.Convert("Clear"));  // Tipke
    JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
    JButton wstampa1  = new JButton(Fun.Convert("\u0160tampa"));
    whelp.setMnemonic(KeyEvent.VK_H); //bind to Alt-H
    wstampa1.setMnemonic(KeyEvent.VK_P); //bind to Alt-P

    wstampa1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	    // Twenty-eight empty slots. Only indexes 0 to 22 are filled below; the rest stay "".
	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
	            "", "", "", "", "", ""};
            par[0]  = p_poduzece;
            par[1]  = p_nivo;
            par[2]  = p_skladiste;
            par[3]  = p_trgovina;
            par[4]  = p_godina;
            par[5]  = p_status;
            par[6]  = "Mp54p01_1";
       try
        {
            par[6]  = p_operater;
            // Field texts go as displayed, so the dates arrive in the dateFormat pattern and the
            // amounts with two decimals.
            par[7]  = w_datumod.getText();
            par[8]  = w_datumdo.getText();
            par[9]  = w_sifsklaod.getText();
            par[10]  = w_sifsklado.getText();
            // The one partner code is sent as both par[11] and par[12].
            par[11] = w_sifpart.getText();
            par[12] = w_sifpart.getText();
            par[13] = w_sifpromod.getText();
            par[14] = w_sifpromdo.getText();
            par[15] = w_iznosod.getText();
            par[16] = w_iznosdo.getText();
            par[17] = w_oper.getText();
            par[18] = w_sifart.getText();
            par[19] = w_racunod.getText();
            par[20] = w_racundo.getText();
            par[21] = ""; 
            par[22] = w_uvjet.getText(); 
	    
	    // The report runs in the same process through the main of Mp54p03_9. An exception is only
	    // printed, and the form stays open for another try.
	    Mp54p03_9 myprg = new Mp54p03_9();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
        }
            catch (Exception ep){ ep.printStackTrace(); }
	}
    });
    
    wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {}
         });
    //Listener za help
	whelp.addActionListener(new ActionListener() {
	    // With no helpDirectory option the path becomes N/A/Mp54p03_13.pdf; a failure from Fun.run
	    // is only printed.
	    public void actionPerformed(ActionEvent event) {
		/* prikaz Help-a */
		String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
	    }
	});

	p.add(wstampa1);
	p.add(whelp);
        // The layout is set after the buttons are added; they keep their order, print then help.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

	// Form above the button row.
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);

	setContentPane(contentPane);
    }

    /**
     * Satisfies ActionListener; no code shown here registers this frame as a listener.
     */
    public void actionPerformed(ActionEvent e) {}

/**
 * Cita parametre, otvara vezu na bazu i prikazuje ekran
 * @param args komandna linija
 */
 
 public void main_1(String[] args){
      // Same values the constructor already stored on this instance; main_1 needs args[0] to
      // args[6] just as the constructor does.
      p_poduzece       = args[0];
      p_nivo           = args[1];
      p_skladiste      = args[2];
      p_trgovina       = args[3];
      p_godina         = args[4];
      p_status         = args[5];
      p_operater       = args[6];

        try {
                IniXml.IniXml();//Parsiranje INIXML parametara
        } catch (Exception ep) { ep.printStackTrace();}
            helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
            dbUser            = IniXml.opcije.get("dbUser", "N/A");
            dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
            dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
            sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

	  // Loads the driver class by name, then connects with the URL, user and password from the
	  // settings. On failure the error is printed and con keeps the connection the constructor got
	  // from IniXml.
	  try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	  } catch (Exception sqle) {
            sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	   }
          // Runs before the visible frame is built, so the tchk status reaches that frame through
          // args[8].
          read_chk();
         // Pads with nulls to nine elements so index 8 exists; longer args are left as they are.
         if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
         // E.g. a tchk status of 1 becomes "1", and the new frame shows the warehouse range row.
         args[8]  = "" + w_dali_skladiste;
	 // Second instance: it builds its own form and its own IniXml connection and is the one shown.
	 // The instance main_1 runs on is never shown.
	 frame = new Mp54p03_13(args);
	   frame.addWindowListener(new WindowAdapter() {
		// Closes the connection of main_1's instance, not the visible frame's own IniXml
		// connection.
		public void windowClosing(WindowEvent e) {
		    try { con.close(); } catch (Exception sqle) { 
			sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		 
		 }
	    });
	  frame.setSize(950, 360);

        Fun.center(frame);
	frame.setVisible(true);
    }

    /**
     * Reads the first tchk row, ordered by redni, for this company and program Mp54p01_1, and
     * stores its status in w_dali_skladiste. With no row the value is left as it was; errors are
     * printed, and the method always returns true.
     */
    private boolean read_chk(){
        String sql;
     try{
        sql ="select status from tchk where  poduzece     = ?" +
        " and program  = 'Mp54p01_1' " + " order by redni";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) {
                   w_dali_skladiste = Fun.myGetInt(rs, "status");
      }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
     return true;
   }
    /**
     * Returns true with no query when the barcode field is empty. Otherwise it looks up the
     * trimmed, uppercased barcode for this company. With no row it writes the red message and
     * returns false; with a row it stores the sifart column as an integer in w_sifart and returns
     * true. Any exception, including a non-numeric sifart, returns false, which lets focusLost
     * fall back to the raw text.
     */
    private  boolean  read_art_2(){
      String  sql;
      // compareTo returns 0 only for equal strings, so this tests for empty text.
      if ( w_barcod.getText().trim().compareTo("") == 0) return true;
     try{
          sql = " select * from tbarcod  where barcode = ?" +  
	  " and trim(barcode)!= ''" +
          " and poduzece = ?";
	  Fun.MyDebug(sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
          stmt_read.setString(2, p_poduzece.trim());
          ResultSet rs = stmt_read.executeQuery();
         if  (!rs.next()) {
            // Closing the statement also closes its result set, as JDBC requires.
            stmt_read.close();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Barcod ne postoji !"));  
            return false; 
         }
          w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
          stmt_read.close();
          return true; 
      }  catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
     }
   } 

/**
 * Strips one leading '*' ("*AB12" becomes "AB12"), then matches the trimmed, uppercased text
 * against trim(sifartc) for this company. Returns that article's sifart, or 0 when there is no row
 * or an exception occurs. An empty string throws on substring and so also returns 0.
 */
private int read_art_4(String s){
   
   int result = 0;
       try{
         if (s.substring(0, 1).equals("*")) s = s.substring(1);
         String sql = " select sifart from tartikli where            trim(sifartc) = ?" + 
		"           and poduzece = ?";
	  Fun.MyDebug("charart="+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim().toUpperCase());
        stmt_read.setString(2, p_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();
        // No matching row: the result is forced to 0, which focusLost treats as "leave the article
        // unchanged".
        if  (!rs.next() ){
         result = Fun.myGetInt(rs, "sifart");
         stmt_read.close();
        result = 0;
       }  else {
         result= rs.getInt("sifart");
       }
       stmt_read.close();
       }  catch (Exception sqle) {
      
       sqle.printStackTrace();
        System.out.println(sqle.getMessage());
         result = 0;
    }
       return result;
     }
/**
  * Main funkcija za ispis liste
  */
    public static void main(String param[]){
       Mp54p03_13 m = new Mp54p03_13(param);
       m.main_1(param);
    }
}
