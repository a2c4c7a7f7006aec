/*
 * Builds a Swing form that collects report filters (date range, optional warehouse range, buyer,
 * transaction-type range, amount range, operator, article, invoice-number range and an
 * article-mark list) and, on the print button, passes them as a 28-slot string array to
 * Mp54p04_11.main. The static main first builds an instance, then calls main_1 on it. main_1 opens
 * a JDBC connection from the IniXml settings and reads a status flag from tchk. It then builds a
 * second, visible frame that gets the flag through args[8]. When the barcode field loses focus, a
 * lookup in tbarcod or tartikli (chosen by the static w_kljuc001_char_sifra flag) fills the
 * article field, using the connection held in con.
 */
package hr.obradex.mpvp.mp54p04;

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
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Dnevnik računa VP po vrstama prometa - unos parametara i poziv liste Mp54p04_11.
 */
public class Mp54p04_15 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp54p04_15";
    public String helpDirectory = "";
    public String databaseDirectory = ""; // lokacija baze podataka
    /**
     * Built in the constructor and in main_1 as pdfDirectory + naziv_liste + ".pdf"; with
     * naziv_liste empty it is just the directory followed by ".pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * The four database settings are filled from IniXml options with "N/A" as default, and main_1
     * uses them to load the driver and open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Set in the constructor from IniXml.getConnection(). main_1 replaces it with a DriverManager
     * connection, which its window listener closes when the shown frame is closed.
     */
    public Connection con;
    public String naziv_liste = "";
    /**
     * Pattern used by both date fields, so the dates passed to the report are text in this
     * pattern; overridden by the "dateFormat" option.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * p_poduzece to p_operater are copied from args[0] to args[6] and forwarded unchanged as
     * par[0] to par[6]; p_poduzece is also parsed as an int for every query.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";

    /**
     * Red status line: read_art_2 writes its not-found text here and a successful print blanks it.
     */
    protected JLabel poruka; //Poruka
    public String werrmsg = " ";
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromMpi_Combo Csifpromod;
    public TvrpromMpi_Combo Csifpromdo;
    public JFormattedTextField w_iznosod;
    public JFormattedTextField w_iznosdo;

    public JFormattedTextField w_racunod;
    public JFormattedTextField w_racundo;
    public JFormattedTextField w_sifart; // sifra artikla kod artikla
    public JFormattedTextField w_uvjet; //Oznaka artikla

    JFormattedTextField w_oper;
    public Tpartner_Combo Csifpart;
    public Tauthor_Combo Cauthor;
    
    public static JComponent p_artikal; 

    /**
     * When 1, the warehouse range row is laid out and its fields are sent as par[9]/par[10]; any
     * other value hides the row and sends p_skladiste for both.
     */
    public int w_dali_skladiste = 0;
    public JCheckBox b_donos ;
    public JFormattedTextField w_barcod;
    /**
     * Static, so both instances built by main share it. Value 1 shows the barcode field and
     * resolves it through tartikli.sifartc; 0 hides it, relabels it and resolves it through
     * tbarcod.
     */
    public static int w_kljuc001_char_sifra = 0;

    /**
     * Reads args[0] to args[6] and args[8], loads settings, builds every field with its default
     * and lays the form out. The anonymous listeners reach the frame's fields and its con.
     */
    public Mp54p04_15(String[] args) {
        super.setTitle("Dnevnik računa VP po vrstama prometa");
        //Ulazni parametri
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml(); //pozivam metodu koja ce procitati xml
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        //Zatim ce se  postaviti podaci za rad iz varijabli iz iniXml klase koje cu napraviti nakon sto parsiram
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // lokacija baze podataka
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        try {
            // Reads the warehouse flag set by main_1; a missing or non-numeric args[8] is caught
            // and gives 0, so the warehouse row is hidden.
            w_dali_skladiste = Integer.parseInt(args[8]);
        } catch (Exception sqle) {
            w_dali_skladiste = 0;
        }

        // Integer patterns without grouping, so codes show as plain digits, e.g. 1234 shows as
        // "1234" and not "1,234".
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        
        // Iznos Od   Do 
        DecimalFormat f_iznos = new DecimalFormat("#######0.00");

        w_sifpart = new JFormattedTextField(f_sifpart);
        w_sifsklaod = new JFormattedTextField(f_sifskla);
        w_sifsklado = new JFormattedTextField(f_sifskla);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_iznosod = new JFormattedTextField(f_iznos);
        w_iznosdo = new JFormattedTextField(f_iznos);
        // Invoice numbers reuse the transaction-type format; only the value range differs.
        w_racunod = new JFormattedTextField(f_sifprom);
        w_racundo = new JFormattedTextField(f_sifprom);

        w_sifpart.setValue(new Integer(0));
        // p_trgovina becomes the default for both warehouse ends; a non-numeric value throws
        // NumberFormatException here, which is not caught.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        // Iznos Od   Do 
        w_iznosod.setValue(new Double(-9999999.00));
        w_iznosdo.setValue(new Double(9999999.00));
        w_racunod.setValue(new Integer(1));
        w_racundo.setValue(new Integer(999999));
        w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
        w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);

        // Start date becomes the first of January of the current year, keeping the current time of
        // day, because only the day and month of a calendar taken from now are changed; the end
        // date stays today.
        w_datumdo.setValue(new Date());
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        // Day is set to 1 before the month is set to 0, and January has 31 days, so no day
        // overflow can roll the date into another month.
        dod.set(Calendar.DAY_OF_MONTH, 1);      // set the day
        dod.set(Calendar.MONTH, 0);      // set the month
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Each combo is built with the field it belongs to, a width of 15 and the company code
        // taken from p_poduzece or args[0].
        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);

        b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);
        
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

        // Iznos Od   Do 
        JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
        JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
        
        JLabel w_racunodLabel = new JLabel(Fun.Convert("Od računa"));
        JLabel w_racundoLabel = new JLabel(Fun.Convert("Do računa"));

        //******************    Vlasnik dokumenta   ****************
        //                Da bi ogranilo trazenje operater ima formatter
        MaskFormatter f_oper = null;
        try {
            f_oper = new MaskFormatter("********************");
        } catch (ParseException e1) {
        }

        w_oper = new JFormattedTextField(f_oper);
        // The single space is padded by the mask, so par[17] receives 20 characters unless it is
        // trimmed downstream.
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(JTextField.LEFT);

        JLabel l_oper = new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");

        w_oper.setColumns(15);

        Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece);

        //------------------------------------              Da li postoji __KAT_BR__
        try {
            // Fun.GetCheck is called with con before con is assigned later in this constructor.
            // Any exception, including a non-numeric or null result, leaves the flag at 0.
            w_kljuc001_char_sifra =
                Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
        } catch (Exception ep) {
            w_kljuc001_char_sifra = 0;
        }


        //******************    BARCOD    ************************
        MaskFormatter f_naziv = null;
        try {
            f_naziv = new MaskFormatter("******************************");
        } catch (Exception e1) {
        }
        
        w_barcod = new JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
        
        // Label text depends on the flag; the label object is replaced, not edited, so this must
        // happen before it is added to the panel.
        if (w_kljuc001_char_sifra == 0) {
            l_barcod = new JLabel(Fun.Convert("Kat.broj "));            
        }
        w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));

        w_barcod.setColumns(15);

        // The barcode pair is hidden by default and shown, with an orange background, only when
        // the flag is 1.
        w_barcod.setVisible(false);
        l_barcod.setVisible(false);
        if (w_kljuc001_char_sifra == 1) {
            w_barcod.setBackground(Color.ORANGE);
            w_barcod.setVisible(true);
            l_barcod.setVisible(true);
        }
        //******************    Artikl    ************************
        DecimalFormat f_sifart_fmt = new DecimalFormat("########0");
        
        w_sifart = new JFormattedTextField(f_sifart_fmt);
        w_sifart.setValue(new Integer(0));
        
        Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart, 25, p_poduzece);
        JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));

        w_sifart.setColumns(6);

        // ____________ Od _____   ___________
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);

        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));


        // __________ Kolone za sifre __________
        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        
        // Iznos Od   Do 
        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);

        w_racunod.setColumns(6);
        w_racundo.setColumns(6);

        
      //******************    Oznaka artikla    ************************
        MaskFormatter f_nazivu = null;
        // Thirty '*' positions accept any characters; like the other masks the text is padded, so
        // its value reaches par[22] with trailing placeholders.
        try {
            f_nazivu = new MaskFormatter("******************************");
        } catch (Exception e1) {
        }

        w_uvjet = new JFormattedTextField(f_nazivu);
        // The default list text is sent verbatim as par[22].
        w_uvjet.setValue(new String("'R','U','A'"));
        JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
        w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));

        w_uvjet.setColumns(20);

        //--------------------------------------------------------------

        // Labela s porukom
        poruka = new JLabel("                                       "); //empty text
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Connection used by the focus-lost lookups; in the instance built by main_1 it is the
        // IniXml one, not the DriverManager one.
        con = IniXml.getConnection();
        // Barcod (ili kataloski broj) postavlja sifru artikla
        w_barcod.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String ccc = w_barcod.getText().trim();
                // Flag 0: read_art_2 sets w_sifart itself when the code is in tbarcod. If the code
                // is not found or the query fails, and the text is shorter than 10 characters, the
                // text is taken as the article number (e.g. "12345" gives 12345). Non-digit text
                // then throws NumberFormatException in the listener. An empty field makes
                // read_art_2 return true, so nothing changes.
                if (w_kljuc001_char_sifra == 0) {
                    if (!read_art_2() && ccc.length() < 10) {
                        w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
                    }
                } else {
                    // Flag 1: a non-zero result from tartikli replaces the article number; 0 (not
                    // found, failure or empty text) keeps the previous one.
                    int sifra = read_art_4(ccc);
                    if (sifra != 0) {
                        w_sifart.setValue(sifra);
                    }
                }
            }
        });
        
        //--------------------------------------------------------------
        //Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // One constraints object is reused for every component; setConstraints stores a copy, so
        // changing c afterwards does not move components already placed.
        c.insets.left = 5;
        c.insets.top = 5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default

        // Rows 1, 3, 5, 7 and so on leave gaps, but GridBagLayout gives empty rows no height, so
        // skipping the warehouse row leaves no blank space.
        if (w_dali_skladiste == 1) {
            // Od skalad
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

            // Do skalad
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

        //Od datuma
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

        //Do datuma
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

        // Za kupca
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

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        // Od - do sifre prometa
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

        c.gridx = 2;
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

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);

        // Iznos Od   Do 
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

        // Za operatera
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

        c.gridx = 2;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cauthor, c);
        textControlsPane.add(Cauthor);

        // ******************    Barcod    ************************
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

        // ******************    Artikl    ************************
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

        c.gridx = 2;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Tartikli, c);
        textControlsPane.add(Tartikli);
        // ******************    Artikl    ************************

        // ---------  od -Do računa ------------------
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

        // ******************    Oznaka artikla   ************************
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
        // ******************    Oznaka artikla   ************************

        // Poruka
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // The titled border with an empty title plus a 5-pixel empty border frames the grid.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5))); //empty border for "grid" effect

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        // ---------- Unos parametara --------------------------
        leftPane.add(textControlsPane);

        
        //  Stampa _______________________________________________
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        //                                mnemonic
        whelp.setMnemonic('H');
        wstampa1.setMnemonic('P');
        // Builds the parameter array for Mp54p04_11 from the startup parameters and the displayed
        // text of each field.
        wstampa1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // 28 slots (indexes 0 to 27); par[21] and par[23] to par[27] are never filled and
                // go as empty strings.
                String[] par = 
                    new String[] { "", "", "", "", "", "", "", "", "",//8 
                                   "", "", "", "", "", "", "", "", "",//17 
                                   "", "", "", "", "", "", "", "", "", ""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is overwritten with p_operater at the first statement of the try
                // block.
                par[6] = "Mp54p01_1";
                try {
                    par[6] = p_operater;
                    // getText returns the displayed text, so dates go in the dateFormat pattern
                    // and numbers in their DecimalFormat, not as parsed values.
                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    // The buyer range is sent as a single value. The warehouse range comes from
                    // the warehouse fields when w_dali_skladiste is 1, otherwise both ends get
                    // p_skladiste.
                    par[9] = (w_dali_skladiste == 1) ? w_sifsklaod.getText() : p_skladiste;
                    par[10] = (w_dali_skladiste == 1) ? w_sifsklado.getText() : p_skladiste;
                    par[11] = w_sifpart.getText();
                    par[12] = w_sifpart.getText();
                    par[13] = w_sifpromod.getText();
                    par[14] = w_sifpromdo.getText();
                    
                    // Iznos Od   Do 
                    par[15] = w_iznosod.getText();
                    par[16] = w_iznosdo.getText();

                    // w_oper, w_uvjet and the other masked text go with their mask padding.
                    par[17] = w_oper.getText();
                    par[18] = w_sifart.getText();

                    par[19] = w_racunod.getText();
                    par[20] = w_racundo.getText();
                    par[22] = w_uvjet.getText();

                    // Any exception from building or running the report is only printed, and the
                    // status line is blanked only when the call completes.
                    Mp54p04_11 myprg = new Mp54p04_11();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {


            }
        });

        // Passes the help PDF path as a one-element array to Fun.run; failures are printed.
        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent A) {
                String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the print and help buttons are added, side by side on a horizontal BoxLayout.
        p.add(wstampa1);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //-------------------------------------------------------

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        // Locate this panel in mainFrame
        setContentPane(contentPane);

    }

    
    /**
     * Present because the class implements ActionListener; each button has its own anonymous
     * listener, so this one does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    // ===============================================
    public void main_1(String[] args) {
        //Ulazni parametri
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml(); //pozivam metodu koja ce procitati xml
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // lokacija baze podataka
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver by class name before DriverManager.getConnection. On failure the
            // error is printed and con keeps the IniXml connection from the constructor.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Must run after the connection is open and before args[8] is set, or the new frame gets
        // the default flag.
        read_chk(); // Dali je klasa vodi skladista

        // args is widened to 9 elements, because index 8 is overwritten here with the flag
        // read from tchk and then read back by the new frame's constructor.
        if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
        args[8] = "" + w_dali_skladiste;
        frame = new Mp54p04_15(args);
        // Closes the connection of the instance running main_1, not the new frame's own IniXml
        // connection; close errors are printed.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // Fixed 950 x 360 window, centred by Fun.center before it is shown.
        frame.setSize(950, 360);
        hr.obradex.util.Fun.center(frame);
        frame.setVisible(true);
    }

    // ================================
    // Dohvacam status iz tchk (prvi redak)
    private boolean read_chk() {
        ResultSet rs;

        try {
            // Selektiram iz baze
            String sql =
                "select status from tchk where "
                + " poduzece     = ?"
                + " and program  = 'Mp54p01_1' "
                + " order by redni";
            // The result set and statement are closed only on the success path.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_dali_skladiste = Fun.myGetInt(rs, "status");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Trazi barcod u tbarcod i postavlja sifru artikla.
     * Vraca true ako je barcod prazan ili pronaden, false ako ga nema ili je doslo do greske.
     */
    private boolean read_art_2() {
        // Ako je w_barcod prazan succes !
        if (w_barcod.getText().trim().compareTo("") == 0) {
            return true;
        }

        try {

            String sql =
                " select * from tbarcod "
                + " where barcode = ?"
                + " and trim(barcode)!= ''"
                + " and poduzece = ?";
            Fun.MyDebug(sql);
            // Selektiram iz baze

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if ( !rs.next() ) {
                stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Barcod ne postoji !"));
                return false;            }
            // sifart is read as a string and parsed; a non-numeric value throws, is caught, and
            // makes the method return false.
            w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));

            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }


    // Trazi artikl po znakovnoj sifri; vraca sifru artikla ili 0
    private int read_art_4(String s) {
        int result = 0;

        try {
            if (s.substring(0,1).equals("*")) {
                s = s.substring(1);
            }
            String sql =
                " select sifart from tartikli"
                + " where            trim(sifartc) = ?"
                + "           and poduzece = ?";
            Fun.MyDebug("charart=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim().toUpperCase());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // On the no-row branch the value read is discarded and replaced by 0, so callers can
            // only tell "not found" by the 0.
            if (!rs.next()) {
                result = Fun.myGetInt(rs, "sifart");
                stmt_read.close();
                result = 0;
            } else {
                result = rs.getInt("sifart");
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            result = 0;
        }
        return result;
    }
    
    
    
    //    ============================
    public static void main(String[] args) {
        // The first instance reads args 0 to 6 and args[8] (a missing args[8] falls back to 0).
        Mp54p04_15 m = new Mp54p04_15(args);
        m.main_1(args);
    }
}
