/*
 * Builds a Swing window that collects the filters for a per-customer cumulative report and hands
 * them to Vp01p04_1.main as a fixed 30-slot String array. Session values arrive as the first seven
 * program arguments. The constructor reads path and connection settings through IniXml, fills
 * every field with a default that covers the widest range, and lays the fields out. main_1 opens
 * the JDBC connection and shows a second instance of the window. The print button is the only path
 * into the report: the CSV export button picks a target file, stores it in outFile, sets bcsv and
 * then clicks print so that this call picks the file up.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Window whose fields hold the report filters. It implements ActionListener, but each button gets
 * its own anonymous listener instead.
 */
public class Vp01p04_3 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF: the help button opens helpDirectory/Vp01p04_3.pdf.
   */
  public String  w_prghelp  = "Vp01p04_3";
  public String  helpDirectory    = "";
  public String  databaseDirectory    = "";
  public String  sNameOfPdf = "";
  public String  acrobatpath = "";
  public String  pdfDirectory = "";
  public String  dbDriver = "";
  public String  dbUrl = "";
  public String  dbUser = "";  
  public String  dbPassword = "";  
  /**
   * Opened in main_1 and closed by the window-closing listener registered there. It stays null if
   * loading the driver or connecting fails.
   */
  public Connection  con;
  public String  naziv_cjenika = "";
  /**
   * Pattern for both date fields. The constructor replaces it with the dateFormat setting, so the
   * dates sent to the report in par[10] and par[11] are text in that pattern.
   */
  public String  dateFormat = "dd/MM/yyyy";

  public JFrame  frame;
  
  /**
   * Session values copied from args[0] to args[6]. They are passed unchanged as par[0] to par[5],
   * and the operator as par[6], on every report call.
   */
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public String w_filter      = "";

  
  protected          JLabel    poruka;
  public             String    werrmsg      = " ";
  public JFormattedTextField   w_sifpart;
  public JFormattedTextField   w_sifsklaod;
  public JFormattedTextField   w_sifsklado;
  public JFormattedTextField   w_datumod;
  public JFormattedTextField   w_datumdo;
  public JFormattedTextField   w_sifartod;
  public JFormattedTextField   w_sifartdo;
  public JFormattedTextField   w_sifrogrod;
  public JFormattedTextField   w_sifrogrdo;
  public JFormattedTextField   w_sifpromod;
  public JFormattedTextField   w_sifpromdo;
  
  
  public TvrpromVpi_Combo    Csifpromod;
  public TvrpromVpi_Combo    Csifpromdo;

  
  public Tpartner_Combo      Csifpart;
  public static JComponent   p_artikal;

  public JCheckBox     b_donos;  
  public JCheckBox     b_oib;  
  
  /**
   * Target path of a CSV export. The export listener sets it, and the print listener resets it
   * right after copying it into par[17].
   */
  String  outFile     = "";
  /**
   * The export listener sets this true before it clicks print. The print listener sets it false on
   * failure, and that is how the export learns whether to show its success message.
   */
  boolean bcsv = false;

  /**
   * Needs at least seven arguments, and args[0] and args[2] must parse as integers, otherwise
   * Integer.parseInt throws before the window is built.
   */
  public Vp01p04_3( String[] args) {
    super.setTitle("Kumulativ za kupca");
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    
    
		// A failure to load the settings is only printed, and the constructor goes on to read the
		// options.
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory =     IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
    
    
    // None of these patterns has a grouping separator, so getText later yields plain digits such
    // as 12345 rather than 12,345.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifart  = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");

    w_sifpart    = new JFormattedTextField(f_sifpart);
    w_sifsklaod  = new JFormattedTextField(f_sifskla); 
    w_sifsklado  = new JFormattedTextField(f_sifskla); 

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_sifartod  = new JFormattedTextField(f_sifart);
    w_sifartdo  = new JFormattedTextField(f_sifart);
    w_sifrogrod = new JFormattedTextField(f_sifrogr);
    w_sifrogrdo = new JFormattedTextField(f_sifrogr);
    
    
    // Defaults cover the widest range: partner 0, the login store at both ends of the store range,
    // articles 0 to 999999999 and goods groups 0 to 9999.
    w_sifpart.setValue(new Integer(0));
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
    
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_sifrogrod.setValue(new Integer(0));
    w_sifrogrdo.setValue(new Integer(9999));
    

    // Both dates start at today, and the block below then moves the start date back.
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    
    // Copies the end date into a calendar and sets day 1 of month 0, so a date anywhere in the
    // year becomes the first of January of that same year. The time of day is carried over, but
    // the date pattern does not show it.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset); // od početka godine

     


    // Each combo is built around its own text field. args[0] is passed as text for partners,
    // articles and turnover types, and as an int for goods groups.
    Csifpart  = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    TartikliN_Combo  Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
    TartikliN_Combo  Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
    Trobgrup_Combo  Csifrogrod = new Trobgrup_Combo(w_sifrogrod, 15,Integer.parseInt(args[0]));
    Trobgrup_Combo  Csifrogrdo = new Trobgrup_Combo(w_sifrogrdo, 15,Integer.parseInt(args[0]));
        
    // The state of this box is sent as "1" or "0" in par[16]; b_oib below is sent the same way in
    // par[20].
    b_donos  = new JCheckBox();
    JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    b_donos.setSelected(false);
    
    b_oib  = new JCheckBox();
    JLabel l_oib = new JLabel(Fun.Convert("PO OIB-u"));
    l_oib.setLabelFor(b_oib);
    b_oib.setToolTipText(Fun.Convert("Da uzme sve partnere sa tim oibom ?"));
    b_oib.setSelected(false);
    
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
    
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel w_sifrogrodLabel = new JLabel(Fun.Convert("Od grupa "));
    JLabel w_sifrogrdoLabel = new JLabel(Fun.Convert("Do "));
    

    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
      

    w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

    w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
    w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
    w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
    w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));
    
    // Column counts only set preferred widths; they do not limit how many digits can be typed.
    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_sifrogrod.setColumns(3);
    w_sifrogrdo.setColumns(3);
    
    DecimalFormat f_sifprom = new DecimalFormat("###0");
  
    // The pair bound to TvrpromVpi_Combo defaults to 0 and 9999 and reaches the report as par[18]
    // and par[19].
    w_sifpromod  = new JFormattedTextField(f_sifprom);
    w_sifpromod.setValue(new Integer(0));
    JLabel  w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    w_sifpromod.setColumns(3);
    
    Csifpromod  = new TvrpromVpi_Combo(w_sifpromod, 15,args[0]);
    
    w_sifpromdo  = new JFormattedTextField(f_sifprom);
    w_sifpromdo.setValue(new Integer(9999));
    JLabel  w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    w_sifpromdo.setColumns(3);
    
    Csifpromdo  = new TvrpromVpi_Combo(w_sifpromdo, 15,args[0]);

    
    
    
    // Status line shared by print and export. It is blank after a successful print, shows the
    // exception text after a failure, and shows a green confirmation after a successful export.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every cell. This works because
    // GridBagLayout.setConstraints stores a copy, so each cell differs only in the fields changed
    // since the last call. The left and top insets of 5 set here carry into every cell.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
  
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 5;
    
    

    // Rows 1 and 2 stay empty because the store range fields are never added to the panel, yet
    // their values still reach par[8] and par[9].
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);
    
  
    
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
    
    
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);




    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifartod, c);
    textControlsPane.add(Csifartod);

    
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);
    

    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifartdo, c);
    textControlsPane.add(Csifartdo);

    
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogrodLabel, c);
    textControlsPane.add(w_sifrogrodLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogrod, c);
    textControlsPane.add(w_sifrogrod);
    

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogrod, c);
    textControlsPane.add(Csifrogrod);

    
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogrdoLabel, c);
    textControlsPane.add(w_sifrogrdoLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogrdo, c);
    textControlsPane.add(w_sifrogrdo);
    

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifrogrdo, c);
    textControlsPane.add(Csifrogrdo);

    
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donosLabel, c);
    textControlsPane.add(b_donosLabel);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donos, c);
    textControlsPane.add(b_donos);

    
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_oib, c);
    textControlsPane.add(l_oib);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oib, c);
    textControlsPane.add(b_oib);

    
    

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
    

    c.gridx = 2;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    
    
    
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
    

    c.gridx = 2;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
    
    
    

    // REMAINDER with CENTER lets the status label take the rest of row 13 and sit centred, unlike
    // the west-anchored cells above it.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    
    textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);
    
    
    
    JPanel p = new JPanel();
    
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
  
    
    // The only route into the report, used both for plain printing and, through doClick, for the
    // CSV export.
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Thirty empty slots. Indexes 21 to 29 are never filled here, so they reach the report as
        // empty strings.
        String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Slot 6 is overwritten with the operator at the start of the try, so the report receives
        // the operator.
        par[6] = "Vp01p04_1";
        try {
          par[6] = p_operater;
          // getText passes the text as shown, not the committed value, so a typed edit that never
          // parsed still reaches the report as typed.
          par[7] = w_sifpart.getText();
          par[8] = w_sifsklaod.getText();
          par[9] = w_sifsklado.getText();
          par[10] = w_datumod.getText();
          par[11] = w_datumdo.getText();
          par[12] = w_sifartod.getText();
          par[13] = w_sifartdo.getText();
          par[14] = w_sifrogrod.getText();
          par[15] = w_sifrogrdo.getText();
          if( b_donos.isSelected() ) par[16] = "1";
          else                       par[16] = "0";
          
          // outFile is set only by the CSV export and cleared once read here, so a plain print
          // sends an empty string.
          par[17] = outFile;
          outFile = "";
          par[18] = w_sifpromod.getText();
          par[19] = w_sifpromdo.getText();
          if( b_oib.isSelected() ) par[20] = "1";
          else                       par[20] = "0";
          
          // The report runs synchronously on the event thread, and the status line is cleared only
          // if it returns without throwing.
          Vp01p04_1 myprg = new Vp01p04_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));
        } catch (Exception ep) {
          // Any exception from the report is shown in the status line, and bcsv is cleared so a
          // running export skips its success message.
          ep.printStackTrace();
          bcsv = false;
          poruka.setForeground(Color.red);
          poruka.setText(ep.toString());
        }
      }
    });
    
    
    
    
    wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {


          // A FileDialog in SAVE mode is modal, so setVisible(true) blocks until the user closes
          // it. It proposes the user home directory, or c:\ when that property is missing, and a
          // file name of KK_ plus today as yyyyMMdd plus .csv.
          FileDialog saveFile = new FileDialog(frame,Fun.Convert("Kumulativi kupaca - nakon pritiska tipke \"Snimi\" sačekajte malo"),FileDialog.SAVE );
          saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
          saveFile.setFile("KK_"+Fun.FormatDate( new Date(),"yyyyMMdd")+".csv");

          saveFile.setVisible(true);
          saveFile.setVisible(false);
          // getFile returns null when the dialog is cancelled, and returning here leaves outFile
          // and bcsv untouched.
          if(saveFile.getFile() == null) { // ako je pritisnuo cancell u fileDialog-u
            return;
          }
          
          // Directory and file name are joined as given; the print listener reads and clears this
          // value during the doClick below.
          outFile     = saveFile.getDirectory() + saveFile.getFile();
          
          poruka.setText(Fun.Convert("Proces u toku"));
          bcsv = true;
          
          // doClick runs the print listener synchronously, so by the next line outFile has been
          // consumed and bcsv shows whether the report threw.
          wstampa1.doClick();
          
          
          // The green colour and success text are applied after doClick has returned, only when
          // the print call did not fail.
          if (bcsv) {
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
          }
        

        }
      });
    
    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {

      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // Opens the help PDF through Fun.run; any error is only printed.
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
        try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }

      }
    });
    
    

    // Only print, export and help are placed in the button row.
    p.add(wstampa1);
    p.add(wexport);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // The content pane stacks the filter panel above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }
  
  /**
   * No component registers this frame as its listener, so nothing arrives here.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

	}
  
  /**
   * Resets this instance from args and the settings, opens the JDBC connection into con, then
   * builds and shows a separate window. It expects the same arguments as the constructor.
   */
  public void main_1( String[] args) {

    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
  
    
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory =     IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    sNameOfPdf    = pdfDirectory+naziv_cjenika+".pdf";
     
//======== proboj db ======================================================================
    try 
    {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class by name before calling DriverManager.getConnection. Any
      // failure is printed and leaves con null, and the window still opens.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {  sqle.printStackTrace(); System.out.println( sqle.getMessage()); }

		// The window shown is a new instance; the listener below closes the connection held by
		// this one.
		frame = new Vp01p04_3 (args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        
        try {
          // If the connection never opened, con is null, and the resulting exception is caught and
          // printed like a failed close.
          con.close();
          
        } catch (Exception sqle) {  sqle.printStackTrace(); System.out.println( sqle.getMessage()); }
      }
    });
    
    
	  // Fixed size of 530 by 400, then centred by Fun.center before it is shown.
	  frame.setSize( 530,400 );
		Fun.center(frame);  
    frame.setVisible(true);

	}  

  
  
  /**
   * Builds one instance only to call main_1 on it; main_1 creates and shows the window the user
   * actually sees.
   */
  public static void main(String[] args) {
    Vp01p04_3 m = new Vp01p04_3(args);
    m.main_1(args);
  }
}
