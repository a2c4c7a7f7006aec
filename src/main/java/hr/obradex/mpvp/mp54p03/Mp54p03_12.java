/*
 * Builds a Swing filter form for a retail invoice journal listed by article and passes the chosen
 * bounds, by position, to the Mp54p03_8 program. main builds one instance from the positional
 * arguments and calls main_1 on it. main_1 opens a JDBC connection, reads a per-warehouse flag
 * from the tchk table, and builds a second instance that gets the flag as args[8]; that second
 * instance is the one made visible. The constructor loads settings through IniXml, creates from/to
 * fields with wide default ranges, lays them out on a GridBagLayout, and wires a barcode field
 * whose focus loss fills the article code.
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
 * Parameters, settings and the connection live in public fields. The constructor and main_1 both
 * overwrite them, so the instance main builds holds the last values main_1 assigned.
 */
public class Mp54p03_12 extends MyJFrame implements ActionListener {

    public String  w_prghelp                 = "Mp54p03_12";
    public String  helpDirectory             = "";
    public String  databaseDirectory         = "";
    public String  sNameOfPdf                = "";
    public String  acrobatpath               = "";
    public String  pdfDirectory              = "";
    public String  dbDriver                  = "";
    public String  dbUrl                     = "";
    public String  dbUser                    = "";
    public String  dbPassword                = "";
    public Connection con;
    public String  naziv_liste               = "";
    public String  dateFormat                = "dd/MM/yyyy";
    public JFrame  frame;
    /**
     * Positional parameters are kept as strings. p_poduzece is parsed as an int in every SQL query
     * and p_trgovina as the default warehouse bounds, so both must be numeric text.
     */
    public String  p_poduzece                = "0";
    public String  p_nivo                    = "0";
    public String  p_skladiste               = "0";
    public String  p_trgovina                = "0";
    public String  p_godina                  = "0";
    public String  p_status                  = "0";
    public String  p_operater                = "";           // sifra operatera
    public String  w_filter                  = "";
    protected JLabel poruka;
    public String  werrmsg                   = " ";
    public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado, w_datumod,
                               w_datumdo, w_sifpromod, w_sifpromdo, 
                               w_iznosod, w_iznosdo,
                               w_racunod, w_racundo;
    public TvrpromMpi_Combo Csifpromod;
    public TvrpromMpi_Combo Csifpromdo;
    public JFormattedTextField w_sifart;
    JFormattedTextField w_oper;
    public Tpartner_Combo Csifpart;
    public Tauthor_Combo Cauthor;
    public static JComponent p_artikal;
    /**
     * A value of 1 adds the warehouse from/to row to the form; any other value leaves it out. The
     * constructor sets it from args[8] and read_chk sets it from tchk.
     */
    public int     w_dali_skladiste          = 0;          // dali vodimo zalihe po skladistima
    public JCheckBox b_donos;
    public JFormattedTextField w_barcod;
    /**
     * Being static, this value is shared by every instance, and the last constructor run sets it.
     * A value of 1 shows the barcode field and sends its lookup through read_art_4. Any other
     * value hides the field, and focus loss then goes through read_art_2.
     */
    public static int w_kljuc001_char_sifra  = 0;          // 1-OZNAKA ARTIKLA (skraceno) postoji i uvijek unos

    // ////////////////////////////////////////////////////////////////////////
    public Mp54p03_12(String[] args) {
        // /////// glavni dio programa: opcije i ekran ///////////////////
        super.setTitle("Dnevnik ra\u010Duna MP po artiklima");
        // Positional arguments: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6
        // operator, and 8 the per-warehouse stock flag. The array needs at least seven elements, or
        // these reads throw ArrayIndexOutOfBoundsException.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // ini stuff
        try {
            // A failure to load the settings is only printed, and construction goes on to the
            // reads below.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // This pattern drives both date fields, so the date text later handed to the report is
        // written in it.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // naziv_liste is still empty here, so the name is pdfDirectory followed directly by
        // ".pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        try {
            // If args[8] is missing, or is not a number, the exception falls back to 0 and the
            // warehouse row is left out. main_1 pads the array so this slot always exists for the
            // frame it shows.
            w_dali_skladiste = Integer.parseInt(args[8]);
        } catch (Exception sqle) {
            w_dali_skladiste = 0;          // default vrijednost = nema skladista
        }
        // text i forma OD i DO
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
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
        w_racunod = new JFormattedTextField(f_sifprom);
        w_racundo = new JFormattedTextField(f_sifprom);
        // The defaults open every range wide: transaction codes 0 to 9999, amounts from -9999999
        // to 9999999, invoices 1 to 999999, and both dates set to today. Printing straight away
        // therefore covers today's invoices.
        w_sifpart.setValue(new Integer(0));
        // Both warehouse bounds start at the shop code. For example, "3" gives a range of 3 to 3.
        // A non-numeric p_trgovina makes parseInt throw out of the constructor.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_iznosod.setValue(new Double(-9999999D));
        w_iznosdo.setValue(new Double(9999999D));
        w_racunod.setValue(new Integer(1));
        w_racundo.setValue(new Integer(999999));
        w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
        // combo box za partnere
        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);
        //
        b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun
                .Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);
        //
        // tekst ispred i forma OD i DO
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
        JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_racunodLabel = new JLabel(Fun.Convert("Od ra\u010duna"));
        JLabel w_racundoLabel = new JLabel(Fun.Convert("Do ra\u010duna"));
        MaskFormatter f_oper = null;
        try {
            // Each of the twenty '*' positions accepts any character. getText therefore returns a
            // 20-character string padded with the mask's placeholder, and the print button sends
            // it untrimmed.
            f_oper = new MaskFormatter("********************");
        } catch (ParseException e) {
        }
        w_oper = new JFormattedTextField(f_oper);
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_oper = new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");
        w_oper.setColumns(15);
        Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece);

        // ima li artikala stavljen char sifru (barcode) ?
        try {
            // This reads the company's CHAR_SIFRA check. Any exception, whether non-numeric text
            // or a failing call, leaves the value at 0.
            w_kljuc001_char_sifra = Integer.parseInt(Fun
                    .GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
        } catch (Exception ep) {
            w_kljuc001_char_sifra = 0;
        }
        MaskFormatter f_naziv = null;
        try {
            // Thirty open positions. The focus listener trims the padding before any lookup.
            f_naziv = new MaskFormatter("******************************");
        } catch (Exception e) {
        }
        w_barcod = new JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
        // With the check at 0 the label reads "Kat.broj", but the statements below hide both it
        // and the field unless the check is exactly 1.
        if (w_kljuc001_char_sifra == 0) {
            l_barcod = new JLabel(Fun.Convert("Kat.broj "));
        }
        ;
        w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017Eimo"));
        w_barcod.setColumns(15);
        w_barcod.setVisible(false);
        l_barcod.setVisible(false);
        // Only the value 1 makes the field visible, and the orange background sets it apart from
        // the other inputs.
        if (w_kljuc001_char_sifra == 1) {
            w_barcod.setBackground(Color.ORANGE);
            w_barcod.setVisible(true);
            l_barcod.setVisible(true);
        }
        // combo box za artikle
        DecimalFormat f_sifart = new DecimalFormat("########0");
        // The article code starts at 0. Both the barcode lookups and the Tartikli combo write into
        // this same field.
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart, 25, p_poduzece);
        JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));
        w_sifart.setColumns(6);

        //
        // povezi tekst sa poljima radi hendikepiranih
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
        w_sifpromod.setToolTipText(Fun
                .Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun
                .Convert("[ifra prometa do koje se listaju podaci"));
        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);
        w_racunod.setColumns(6);
        w_racundo.setColumns(6);
        //
        // poruka za greske kod unosa-ispisa
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        //
        // spoji se na bazu
        con = IniXml.getConnection();
        //
        // focus listener define //
        w_barcod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String ccc = w_barcod.getText().trim();
                if (w_kljuc001_char_sifra == 0) {
                    // In mode 0, text that is not a known barcode and is shorter than 10
                    // characters is taken as the article code itself; "12345" with no tbarcod row
                    // gives 12345. Empty text makes read_art_2 return true, so nothing is parsed.
                    // Short non-numeric text that is not a barcode makes parseInt throw
                    // NumberFormatException out of the listener, and w_sifart keeps its old value.
                    if (!read_art_2() && ccc.length() < 10) {
                        w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
                    }
                } else {
                    // A result of 0 means not found or failed, and the previous article code
                    // stays.
                    int sifra = read_art_4(ccc);
                    if (sifra != 0) {
                        w_sifart.setValue(sifra);
                    }
                }
            }
        });
        // pripremi textControlsPane
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // When the flag is not 1, row 1 gets no components. GridBagLayout gives empty rows no
        // height, so the date row shows first. The gaps left by the odd gridy values 1, 3, 5 and 7
        // collapse the same way.
        if (w_dali_skladiste == 1) {        // dali se vode zalihe po skl- dio 1 od 2
            // /sklad od-do//////////////////////////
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
            // /sklad od-do////kraj//////////////////////
        }
        // /////////////////////////////////////////////////////////////////////////
        // /datum od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // //datum od-do kraj/////////////////////////
        // /////////////////////////////////////////////////////////////////////////
        // /part od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // //part od-do kraj/////////////////////////
        // /////////////////////////////////////////////////////////////////////////
        // /vr.prom od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // //vr.prom od-do kraj/////////////////////////

        // /////////////////////////////////////////////////////////////////////////
        // /iznos od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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

        // The amount row skips column 2, so its "Do" label sits at column 3 under the transaction
        // row's "do" label.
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
        // ////////////////////////////////////////////
        // //iznos od-do kraj/////////////////////////
        // /////////////////////////////////////////////////////////////////////////
        // /oper////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // //operater od-do kraj/////////////////////////

        // /////////////////////////////////////////////////////////////////////////
        // /bar cod//////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // /bar cod kraj/////////////////////////

        // /////////////////////////////////////////////////////////////////////////
        // /sifart od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ////////////////////////////////////////////
        // /sifart od-do kraj/////////////////////////
        // /////////////////////////////////////////////////////////////////////////
        // /raun od-do////////////////////////
        // /////////////////////////////////////////////////////////////////////////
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
        // ///////////////////////////////////////
        // /raun od-do kraj//////////////////////

        // /////////////////////////////////////////////////////////////////////////
        // /////////////////////////////////////////////////////////////////////////
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        // ///////////////////////////////////////////////////////////////////////
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""), BorderFactory
                        .createEmptyBorder(5, 5, 5, 5)));
        // /////////kraj ........ pripremi textControlsPane/////////////////////

        // sredi gumbe i panelche ..
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        // ////////////////////////////////////////////////////////////////////
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        // The print action reads the current text of every field and hands it to Mp54p03_8.
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // ovo je opcija = Priprema dokumenta za ispis }tampaj
                String[] par = new String[] { "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "","","","","","","","" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp54p01_1";
                try {
                    par[6] = p_operater;
                    // getText returns the displayed text: dates in the dateFormat pattern, and
                    // amounts as "#######0.00" formats them, for example -9999999 shows as
                    // "-9999999.00". An edit that has not been committed is still sent as typed.
                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    par[9] = w_sifsklaod.getText();
                    par[10] = w_sifsklado.getText();
                    // The one customer field fills both slot 11 and slot 12, so the report gets a
                    // range holding a single customer.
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
                    // Any exception from the report is only printed, and the message label is left
                    // unchanged.
                    Mp54p03_8 myprg = new Mp54p03_8();
                    myprg.main(par);
                    // The message label is cleared only after the report call returns normally.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // With helpDirectory "docs" the path is "docs/Mp54p03_12.pdf". If the setting is
                // missing, the directory part is "N/A".
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the print and help buttons go into the button row, in that order from left to
        // right.
        p.add(wstampa1);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //
        // /kreiraj frejm/////////////////////////////////////////////////////
        //
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        // ubaci sve u frejm - ekran
        contentPane.add(leftPane);
        contentPane.add(p);
        // The field panel sits above the button row in a vertical box.
        setContentPane(contentPane);

    }// ------------------kraj main dijela konstruktora------------------

    /**
     * Required by ActionListener. The buttons here use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Opens its own JDBC connection, reads the per-warehouse flag from tchk, and then builds and
     * shows a new frame that receives that flag as args[8]. args is widened to nine elements.
     */
    public void main_1(String[] args) {
        // citaj pa to predaj konstruktoru sve kao parove;

        // /////////////////////////////////////////////////////////////////////////
        // /////////main dio programa: opcije i ekran ////////////////////////////
        // /// inicijalizacija/////////glavni i otvaranje baze/////////////////////////////////
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // ini stuff
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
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
            // Loading the driver class by name registers it before DriverManager connects. On
            // failure the error is printed and con keeps the connection the constructor set.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // procitaj check
        read_chk();
        // predaj ovo read_chk prgu kao zadnji argument
        if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
        // A tchk status of 1 becomes "1" here, which the new frame's constructor parses back into
        // w_dali_skladiste.
        args[8] = new StringBuilder(String.valueOf(w_dali_skladiste)).toString();
        // ////////////////////////////////////////////////////////////////
        frame = new Mp54p03_12(args);
        // On closing, this handler closes the connection held by the instance main_1 runs on,
        // which is the one opened above, not the connection inside the new frame.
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
        frame.setSize(950, 260);
        Fun.center(frame);
        frame.setVisible(true);
    }

    // citaj podatke o checku
    private boolean read_chk() {
        try {
            String sql = "select status from tchk where "
                    + " poduzece     = ?"
                    + " and program  = 'Mp54p01_1' "
                    + " order by redni";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first row in redni order counts. With no rows, w_dali_skladiste keeps its
            // earlier value, which is 0 or whatever the constructor parsed from args[8].
            if (rs.next()) {
                w_dali_skladiste = Fun.myGetInt(rs, "status");

            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The result is always true. A non-numeric company code or a failing query is only
        // printed, and on that path the statement is not closed.
        return true;
    }
    
    
    // citaj podatke o artiklu iz barcoda
    private boolean read_art_2() {
        // Empty text counts as success without a query, so the focus listener does not try to
        // parse it.
        if ( w_barcod.getText().trim().compareTo("")==0 ) {
            return true;
        }
        try {
            // The trim(barcode) != '' condition keeps blank barcodes from matching. The bound
            // value is trimmed and upper-cased first.
            String sql = " select * from tbarcod " + " where barcode = ?"
                    + " and trim(barcode)!= ''" + " and poduzece = ?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // sifart is read as a string and parsed. A non-numeric value throws, is caught
                // below, and gives false.
                w_sifart.setValue(new Integer(Integer.parseInt(rs
                        .getString("sifart"))));
            } else {
                // On a miss the red message tells the user, and the false result lets the caller
                // fall back to treating the text as an article code.
                stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Barcod ne postoji !"));
                return false;
            }
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    
    // trazi artikl za char_sifru varijanta 4 (tartikli.sifartc)
    private int  read_art_4( String s ) {
        int result=0;
        try {
            // One leading '*' is dropped, so "*AB12" is looked up as "AB12". Empty text makes
            // substring throw StringIndexOutOfBoundsException, which the catch below turns into 0.
            if ( s.substring(0,1).equals("*") ) {
                s = s.substring(1);
            }
            String sql =  " select sifart from tartikli where " + 
                          "           trim(sifartc) = ?" +
                          "           and poduzece = ?";    
            Fun.MyDebug(  "charart=" + sql ) ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim().toUpperCase());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // With no row, result ends at 0, whatever the myGetInt call returns or throws.
            if (! rs.next()) {
                result = Fun.myGetInt( rs, "sifart" );
                stmt_read.close();
                result = 0;
            } else {
                    // When several articles share the code, the first row the query returns is
                    // used.
                    result = rs.getInt( "sifart" ) ;
            } ;
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            result = 0;
        }
        return result;
    }

    /**
     * The array needs at least seven elements for the first constructor. main_1 then reads the
     * flag, builds the second frame and shows it.
     */
    public static void main(String[] args) {
        Mp54p03_12 m = new Mp54p03_12(args);
        m.main_1(args);
    }
}
