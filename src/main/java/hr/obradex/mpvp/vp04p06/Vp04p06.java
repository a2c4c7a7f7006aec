/*
 * Shows a filter form for a recapitulation of work orders by article and starts the report with
 * the chosen filters. The constructor reads seven launch arguments and the configuration options,
 * opens a JDBC connection that is closed when the window closes, builds the formatted input fields
 * with full-range defaults and lays them out in a grid. Pressing Ok turns the field values into an
 * SQL condition fragment and passes it, with the launch arguments and the checkbox flag, to
 * Vp04p06_1.main as a string array. The help button opens a PDF named after w_prghelp from the
 * configured help directory.
 */
package hr.obradex.mpvp.vp04p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The class registers itself as an ActionListener, but its own actionPerformed is empty; each
 * button gets its own anonymous listener in the constructor.
 */
public class Vp04p06 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Vp04p06";
    /**
     * Filled from IniXml options in the constructor, each with "N/A" as its default; sNameOfPdf is
     * derived from pdfDirectory and naziv_cjenika.
     */
    public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
    /**
     * JDBC driver class name, URL and credentials, read from the options and used once in the
     * constructor to open con.
     */
    public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
    /**
     * Pattern used by both date fields; the Ok handler reads day, month and year by fixed
     * character positions, so the pattern must give two-digit day and month, each followed by one
     * separator, then the year.
     */
    public String dateFormat = "";
    /**
     * Opened in the constructor and closed by the window listener; it stays null when loading the
     * driver or connecting fails.
     */
    public Connection con;
    /**
     * Combined with pdfDirectory to form sNameOfPdf, e.g. a pdfDirectory of "pdf/" gives
     * "pdf/Rek_rad_nal.pdf".
     */
    public String naziv_cjenika = "Rek_rad_nal";
    public Vp04p06 f1;
    /**
     * The p_ values are copied from args[0] to args[6] in this order and sent unchanged as par[0]
     * to par[6] when the report starts.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Red, centred message line in the last grid row; Ok clears it to a single space after the
     * report call.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    /**
     * Each od/do pair of fields becomes one inclusive SQL BETWEEN range; w_uvjet and w_korisnik
     * add optional text conditions.
     */
    public JFormattedTextField w_sifpartod;
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_uvjet;
    public JFormattedTextField w_fakod;
    public JFormattedTextField w_fakdo;
    public JFormattedTextField w_korisnik;
    public JFormattedTextField w_robgrupod;
    public JFormattedTextField w_robgrupdo;
    /**
     * Each combo is built around the field it is paired with and sits in the grid column right
     * after that field.
     */
    public Tpartner_Combo Csifpartod;
    public Tpartner_Combo Csifpartdo;
    public TvrpromVp_Combo Csifpromod;
    public TvrpromVp_Combo Csifpromdo;
    public Trobgrup_Combo Crobgrupod;
    public Trobgrup_Combo Crobgrupdo;
    /**
     * When selected, the report gets "1" in par[9], otherwise "0".
     */
    public JCheckBox b_dobart;

    /**
     * Suppresses the warnings for Class.newInstance and the boxed-number constructors used below.
     */
    @SuppressWarnings({ "deprecation" })
    public Vp04p06(String[] args) throws ParseException {
        super.setTitle("Rekapitulacija radnih naloga po artiklima (narudžba)");
        f1 = this;
        setSize(900, 330);
        Fun.center(this);
        // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException, which
        // main catches and reports as "Error in main".
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failure to load the options is only printed, so the reads below still run.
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
        // Unlike the other options, the date pattern has a usable default, dd/MM/yyyy, which
        // matches the positions the Ok handler expects.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // Loading the driver class by name lets DriverManager find it for the URL; any failure is
        // printed and leaves con null.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The empty catch lets the window close even if closing fails or con was never opened.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });
        // f_bropri is shared by the order and invoice fields; the patterns use only '#' and '0',
        // so values show without grouping separators or decimals.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        // Thirty '*' positions accept any character; unfilled positions hold the formatter's
        // placeholder, which the Ok handler removes with trim().
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_robgru = new DecimalFormat("###0");

        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_datumod = new JFormattedTextField(f_datum);
        // The to-date field gets its own SimpleDateFormat rather than sharing f_datum with the
        // from-date field.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);
        w_uvjet = new JFormattedTextField(f_naziv);
        w_fakod = new JFormattedTextField(f_bropri);
        w_fakdo = new JFormattedTextField(f_bropri);
        w_korisnik = new JFormattedTextField(new MaskFormatter("******************************"));
        w_robgrupod = new JFormattedTextField(f_robgru);
        w_robgrupdo = new JFormattedTextField(f_robgru);
        // Today minus five days is only a first from-date; it is replaced below by the start of
        // the working year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        // The od/do defaults span the widest values each format allows, so an untouched pair adds
        // a BETWEEN that filters nothing out, e.g. partners 0 to 99999999.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        // A single space trims to an empty string, so the text and operator filters are left out
        // unless the user types something.
        w_uvjet.setValue(new String(" "));
        w_fakod.setValue(new Integer(0));
        w_fakdo.setValue(new Integer(999999));
        w_korisnik.setValue(new String(" "));
        w_robgrupod.setValue(new Integer(0));
        w_robgrupdo.setValue(new Integer(9999));
        // Starts from the to-date (today) and moves it to 1 January of the year in p_godina,
        // keeping today's time of day; p_godina must parse as an integer.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        // This overwrites the five-days-back value set earlier, so the form opens with the range
        // from the start of the working year to today.
        w_datumod.setValue(odset);

        // Starts cleared, so by default par[9] is "0".
        b_dobart = new JCheckBox();
        JLabel l_dobart = new JLabel(Fun.Convert("Artikal dobavlja" + (char) 269 + " "));
        b_dobart.setToolTipText(Fun.Convert("Da li štampati artikal dobavlja" + (char) 269 + " umjesto šifre artikla"));
        b_dobart.setSelected(false);

        // The partner and turnover-type combos receive the company code as a string, while the
        // goods-group combos below parse args[0] to an int, so args[0] must be numeric.
        Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
        Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15, p_poduzece);
        Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15, p_poduzece);
        Crobgrupod = new Trobgrup_Combo(w_robgrupod, 15, Integer.parseInt(args[0]));
        Crobgrupdo = new Trobgrup_Combo(w_robgrupdo, 15, Integer.parseInt(args[0]));

        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od naloga "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
        JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
        JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));
        JLabel w_robgrupodLabel = new JLabel(Fun.Convert("Od grupe "));
        JLabel w_robgrupdoLabel = new JLabel(Fun.Convert("do "));
        // Only the first twelve fields get a label link; the goods-group labels are not linked to
        // their fields.
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);
        w_fakodLabel.setLabelFor(w_fakod);
        w_fakdoLabel.setLabelFor(w_fakdo);
        w_korisnikLabel.setLabelFor(w_korisnik);
        // Tooltip texts go through Fun.Convert just as the labels do.
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
        w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
        w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
        w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
        w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
        w_robgrupod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robgrupdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

        // Column counts set only the preferred width of each field, not how many characters it
        // accepts.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        w_uvjet.setColumns(15);
        w_fakod.setColumns(5);
        w_fakdo.setColumns(5);
        w_korisnik.setColumns(15);
        w_robgrupod.setColumns(5);
        w_robgrupdo.setColumns(5);
        // The blank text gives the empty message label a width before any message is shown.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // One GridBagConstraints object is reused for every cell; this works because
        // setConstraints stores a copy, so later changes to c do not affect components already
        // placed.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; // reset to default
        c.weightx = 0.0; // reset to default
        c.weighty = 0.0; // reset to default
        // Row 1 holds the date range: label, from-field, then the "do" label and to-field in
        // columns 3 and 4, with column 2 left empty because dates have no combo.
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        // Rows 2 to 4 follow one pattern: label, from-field, its combo, "do" label, to-field, its
        // combo in columns 0 to 5.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c);
        textControlsPane.add(w_sifpartodLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartod, c);
        textControlsPane.add(w_sifpartod);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartod, c);
        textControlsPane.add(Csifpartod);
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c);
        textControlsPane.add(w_sifpartdoLabel);
        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo, c);
        textControlsPane.add(w_sifpartdo);
        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartdo, c);
        textControlsPane.add(Csifpartdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);
        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);
        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupodLabel, c);
        textControlsPane.add(w_robgrupodLabel);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupod, c);
        textControlsPane.add(w_robgrupod);
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobgrupod, c);
        textControlsPane.add(Crobgrupod);
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupdoLabel, c);
        textControlsPane.add(w_robgrupdoLabel);
        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupdo, c);
        textControlsPane.add(w_robgrupdo);
        c.gridx = 5;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobgrupdo, c);
        textControlsPane.add(Crobgrupdo);

        // Rows 5 and 6 hold the order and invoice ranges, which have no combos, so columns 2 and 5
        // stay empty.
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c);
        textControlsPane.add(w_bropriodLabel);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriod, c);
        textControlsPane.add(w_bropriod);
        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c);
        textControlsPane.add(w_bropridoLabel);
        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broprido, c);
        textControlsPane.add(w_broprido);
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakodLabel, c);
        textControlsPane.add(w_fakodLabel);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakod, c);
        textControlsPane.add(w_fakod);
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakdoLabel, c);
        textControlsPane.add(w_fakdoLabel);
        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakdo, c);
        textControlsPane.add(w_fakdo);
        // The text and operator fields span two columns, covering the empty combo column so their
        // wider fields fit.
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnik, c);
        textControlsPane.add(w_korisnik);

        // Row 9 places the checkbox in the same two-column slot used by the text fields above.
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dobart, c);
        textControlsPane.add(l_dobart);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(b_dobart, c);
        textControlsPane.add(b_dobart);

        // Message label spans the entire width of the panel.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER makes the message label fill the rest of row 10 and CENTER centres it, unlike
        // the WEST anchor used for the rows above.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // The titled border has an empty title, so it draws only a frame, with a 5-pixel inner
        // margin.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // Put everything together, using the content pane's BoxLayout manager.
        JPanel leftPane = new JPanel();
        // The vertical box holds just the grid panel; the button panel is stacked under it in
        // contentPane.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Alt+O triggers Ok and Alt+H triggers help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Builds the WHERE fragment, each condition starting with " and ", then calls the report
        // with it.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every numeric bound goes through broj, so a field with no numeric value yields 0
                // rather than breaking the SQL text.
                String where = "";
                where = where + " and t1.sifpart between " + broj(w_sifpartod) + " and "
                        + broj(w_sifpartdo);
                where = where + " and t1.sifprom between " + broj(w_sifpromod) + " and "
                        + broj(w_sifpromdo);
                where = where + " and t3.sifrogr between " + broj(w_robgrupod) + " and "
                        + broj(w_robgrupdo);
                // The date text is cut by position: characters 0-1 are the day, 3-4 the month, 6
                // onward the year, so dd/MM/yyyy becomes yyyy-MM-dd for java.sql.Date.valueOf,
                // whose toString gives the same yyyy-MM-dd inside quotes.
                String ddd1 = w_datumod.getText().trim();
                String dday = ddd1.substring(0, 2);
                String dmonth = ddd1.substring(3, 5);
                String dyear = ddd1.substring(6);

                where = where + " and t1.datizd between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
                        + "' ";
                // The to-date is cut the same way and closes the BETWEEN opened for t1.datizd, so
                // both end dates are included.
                ddd1 = w_datumdo.getText().trim();
                dday = ddd1.substring(0, 2);
                dmonth = ddd1.substring(3, 5);
                dyear = ddd1.substring(6);

                where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

                where = where + " and t1.brojizd between " + broj(w_bropriod) + " and "
                        + broj(w_broprido);
                where = where + " and t1.brojfak between " + broj(w_fakod) + " and "
                        + broj(w_fakdo);

                // A non-empty text is matched anywhere in the comment field without regard to
                // case: it is upper-cased, each single quote is doubled so it stays inside the SQL
                // literal, and it is wrapped in '%...%'.
                if (w_uvjet.getText().trim().compareTo("") == 0) {
                    where = where + "";
                } else {
                    where = where + " and (    upper(t1.komentar)   like '%"
                            + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";

                }
                // The operator name must match exactly, with the same quote doubling; it is
                // trimmed but its case is kept.
                if (w_korisnik.getText().trim().compareTo("") == 0) {
                    where = where + "";
                } else {
                    where = where + " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''") + "'";
                }

                // Fourteen slots; slots 10 to 13 are sent as empty strings.
                String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is replaced at once by p_operater below, so par[6] always carries the
                // operator.
                par[6] = "Vp04p03_3";
                try {
                    par[6] = p_operater;
                    // --SQL - where
                    par[7] = where;
                    // par[8] is always a single space.
                    par[8] = " ";
                    // par[9] carries the checkbox as "1" or "0".
                    if (b_dobart.isSelected())
                        par[9] = "1";
                    else
                        par[9] = "0";

                    // Any exception thrown by the report call is caught below and only printed,
                    // leaving the message line unchanged.
                    Vp04p06_1.main(par);
                    // Resets the message line to a blank once the report call returns normally.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        // The Clear button's listener does nothing, and the button is never added to a panel.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        // The path is passed to Fun.run as a one-element array; a failure is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only Ok and help are placed on the button panel.
        p.add(wok);
        p.add(whelp);
        // The button panel's layout is replaced by a horizontal box after the buttons are added,
        // so they sit in one row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        // Stacks the filter panel above the button row and makes that the frame's content.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    /**
     * Required by the ActionListener interface; no component registers the frame itself as a
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Renders a field's committed value as a plain integer: a Number is formatted with pattern
     * "0", e.g. 99999999 gives "99999999" with no grouping and any fraction rounded away.
     */
    private static String broj(JFormattedTextField polje) {
        Object v = polje.getValue();
        if (v instanceof Number) {
            return new DecimalFormat("0").format(v);
        }
        // Any value that is not a Number, including null, becomes "0".
        return "0";
    }

    /**
     * Entry point; the seven launch arguments are passed straight to the constructor.
     */
    public static void main(String[] args) {
        try {
            // Any exception from building the form, such as too few arguments or a non-numeric
            // year or company code, is printed along with "Error in main" and no window is shown.
            Vp04p06 frm = new Vp04p06(args);
            frm.setVisible(true);
        } catch (Exception ep) {
            ep.printStackTrace();
            System.out.println("Error in main");

        }
    }
}
