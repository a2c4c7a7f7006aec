/*
 * Builds a Swing window that collects report filters and hands them to separate report and CSV
 * classes. The constructor reads settings through IniXml, opens the shared JDBC connection con,
 * and lays out five w_sifpart code fields, several code ranges, a date range and three checkboxes.
 * The print button packs the field texts into a 34-slot string array for Mp38p04_1. The CSV button
 * first passes Autorizacija.K_Autorizacija, then asks for a target file through select_CSV, which
 * leaves the path in outFile, and passes a 37-slot array to Mp38p04_CSV. Closing the window closes
 * con.
 */
package hr.obradex.mpvp.mp38p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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

public class Mp38p04 extends MyJFrame implements ActionListener {
    private static final long serialVersionUID = -5074052947337476583L;
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this value +
     * ".pdf".
     */
    public String w_prghelp = "Mp38p04";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set once in the constructor from pdfDirectory and naziv_cjenika; naziv_cjenika must be
     * assigned before that point to appear in the name.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    /**
     * Opened in the constructor and closed by the windowClosing handler; if loading the driver or
     * connecting fails, the exception is only printed and con stays null.
     */
    public Connection con;
    public String naziv_cjenika = "";
    public JFrame frame;
    /**
     * The p_ fields are overwritten from args[0] to args[6] in the constructor and are copied
     * unchanged into indexes 0 to 5 of each parameter array the buttons build.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    /**
     * Must hold a parseable integer, because the constructor feeds it to Integer.parseInt when it
     * computes the start of the date range.
     */
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    /**
     * Status line under the form; each button handler resets its text after it dispatches its
     * work.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    public JFormattedTextField w_sifpart1;
    public JFormattedTextField w_sifpart2;
    public JFormattedTextField w_sifpart3;
    public JFormattedTextField w_sifpart4;
    public JFormattedTextField w_sifpart5;
    public JFormattedTextField w_siftrgod;
    public JFormattedTextField w_siftrgdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    /**
     * Declared final, so it must be assigned exactly once in the constructor, which it is when the
     * button row is built.
     */
    public final JButton wartikli;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;
    public Tpartner_Combo Csifpart1;
    public Tpartner_Combo Csifpart2;
    public Tpartner_Combo Csifpart3;
    public Tpartner_Combo Csifpart4;
    public Tpartner_Combo Csifpart5;
    public Tvrprom_Combo Csifpromod;
    public Tvrprom_Combo Csifpromdo;

    public JCheckBox b_stampaj_sve;

    public JCheckBox b_nabcije;

    public JCheckBox b_sve_trg;

    /**
     * Static, so every instance of this window shares it; it holds whichever article field last
     * lost focus and is passed to Mp25p01_art.main by the Artikli button. It is null until one of
     * the two fields has lost focus.
     */
    public static JComponent p_artikal;

    /**
     * Set by select_CSV: true only after the user confirms a file in the save dialog; the CSV
     * handler resets it to false after use.
     */
    boolean bcsv = false;
    /**
     * Full path chosen in the save dialog, built by select_CSV from the dialog's directory and
     * file name.
     */
    String outFile = "";

    /**
     * Self reference, used as the owner frame of the save dialog in select_CSV.
     */
    Mp38p04 f1 ;
    @SuppressWarnings("deprecation")
	public Mp38p04(String args[]) {
        super.setTitle("Kumulativ dobavlja\u010da - usporedba cijena");
        f1 = this;
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failure to load the settings is only printed; construction continues and the lookups
        // below run anyway.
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
        // The date pattern drives both date fields, so the text read from them later follows this
        // pattern.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before
            // getConnection; newInstance is deprecated, which the annotation on the constructor
            // suppresses.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Closing the window closes con before disposing of the frame; an exception from close,
        // including when con is null, is printed and dispose still runs.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }
        });
        DecimalFormat f_sifpart;
        DecimalFormat f_siftrg;
        DecimalFormat f_sifart;
        DecimalFormat f_sifrogr;
        DecimalFormat f_sifprom;
        // None of these patterns has a grouping separator, so the text later read with getText is
        // plain digits, for example 1570 shows as "1570", not with a thousands mark.
        f_sifpart = new DecimalFormat("#####0");
        f_siftrg = new DecimalFormat("###0");
        f_sifart = new DecimalFormat("#####0");
        f_sifrogr = new DecimalFormat("#0");
        f_sifprom = new DecimalFormat("###0");
        w_sifpart1 = new JFormattedTextField(f_sifpart);
        w_sifpart2 = new JFormattedTextField(f_sifpart);
        w_sifpart3 = new JFormattedTextField(f_sifpart);
        w_sifpart4 = new JFormattedTextField(f_sifpart);
        w_sifpart5 = new JFormattedTextField(f_sifpart);
        w_siftrgod = new JFormattedTextField(f_siftrg);
        w_siftrgdo = new JFormattedTextField(f_siftrg);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);

        b_stampaj_sve = new JCheckBox();
        b_nabcije = new JCheckBox();
        b_sve_trg = new JCheckBox();
        
        // Defaults open every range as wide as its format allows, for example articles 0 to
        // 999999999 and groups 0 to 9999, while w_sifpart1 starts with a preset nonzero code and
        // the other four codes start at 0.
        w_sifpart1.setValue(new Integer(1570));
        w_sifpart2.setValue(new Integer(0));
        w_sifpart3.setValue(new Integer(0));
        w_sifpart4.setValue(new Integer(0));
        w_sifpart5.setValue(new Integer(0));
        w_siftrgod.setValue(new Integer(1));
        w_siftrgdo.setValue(new Integer(9999));
        // Both dates start at the current moment; w_datumod is replaced just below.
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        // od datuma filter uvijek pravi kao da je od 1.1.tekuce_godine
        GregorianCalendar dod = new GregorianCalendar();
        // Starts from the value in w_datumdo and overwrites only day, month and year, so the time
        // of day is kept. For p_godina "2020" and any current day, the result is 1 January 2020 at
        // the present clock time, stored back into w_datumod.
        dod.setTime((java.util.Date) w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Each combo is built around its text field with a width argument of 15 and the company
        // code; the w_sifpart combos take the company as a string.
        Csifpart1 = new Tpartner_Combo(w_sifpart1, 15, p_poduzece);
        Csifpart2 = new Tpartner_Combo(w_sifpart2, 15, p_poduzece);
        Csifpart3 = new Tpartner_Combo(w_sifpart3, 15, p_poduzece);
        Csifpart4 = new Tpartner_Combo(w_sifpart4, 15, p_poduzece);
        Csifpart5 = new Tpartner_Combo(w_sifpart5, 15, p_poduzece);
        // Trobgrup_Combo takes the company code as an int, so p_poduzece is parsed here, while the
        // Tvrprom_Combo pair below receives args[0] directly as a string.
        Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
        Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);

        JLabel w_sifpartLabel1 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
        JLabel w_sifpartLabel2 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
        JLabel w_sifpartLabel3 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
        JLabel w_sifpartLabel4 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
        JLabel w_sifpartLabel5 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
        JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
        JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
        JLabel l_stampaj_sve = new JLabel(Fun.Convert("\u0160tampati sve stavke"));
        JLabel l_nabcije = new JLabel(Fun.Convert("Nabavna vrijednost umjesto fakturne "));
        JLabel l_sve_trg = new JLabel(Fun.Convert("Kroz sve trgovine "));
        
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

        // Only the range fields get a label link; the five w_sifpart labels and the checkbox
        // labels are not linked to their components.
        w_siftrgodLabel.setLabelFor(w_siftrgod);
        w_siftrgdoLabel.setLabelFor(w_siftrgdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);

        w_sifpart1.setToolTipText(Fun.Convert("\u0160ifra primarnog dobavlja\u010da  "));
        w_sifpart2.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
        w_sifpart3.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
        w_sifpart4.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
        w_sifpart5.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
        w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
        w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        b_stampaj_sve.setToolTipText(Fun.Convert("Da \u0161tampa sve artikle an ne samo presijek "));
        b_nabcije.setToolTipText(Fun.Convert("Da donese nabavnu cijenu umjesto fakturne "));
        b_sve_trg.setToolTipText(Fun.Convert("Da cleda cijenu kroz sve trgovine "));
        
        b_stampaj_sve.setSelected(false);
        b_nabcije.setSelected(false);
        // Because this box starts checked, par[25] is "1" by default in both the print and CSV
        // arrays; the other two flags start at "0".
        b_sve_trg.setSelected(true);

        w_sifpart1.setColumns(4);
        w_sifpart2.setColumns(4);
        w_sifpart3.setColumns(4);
        w_sifpart4.setColumns(4);
        w_sifpart5.setColumns(4);
        w_siftrgod.setColumns(3);
        w_siftrgdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Records w_sifartod as the last article field left, so the Artikli button passes it to
        // Mp25p01_art.main.
        w_sifartod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartod;
            }
        });
        // Same as above for the upper article field; whichever of the two loses focus last wins.
        w_sifartdo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartdo;
            }
        });

        // Grid layout: column 0 holds labels, column 1 the text field and column 2 the matching
        // combo, which spans two columns in the w_sifpart rows. Each block below sets gridx,
        // gridy, gridwidth and gridheight explicitly, because the single shared constraints object
        // keeps the last values.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // A left inset of 5 and a top inset of 10 stay in effect for every component added through
        // c.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.insets.top = 10;

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel1, c);
        textControlsPane.add(w_sifpartLabel1);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart1, c);
        textControlsPane.add(w_sifpart1);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart1, c);
        textControlsPane.add(Csifpart1);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel2, c);
        textControlsPane.add(w_sifpartLabel2);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart2, c);
        textControlsPane.add(w_sifpart2);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart2, c);
        textControlsPane.add(Csifpart2);

        // Row 2 gets no component; GridBagLayout gives an empty row no height, so the third code
        // row sits directly under the second.
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel3, c);
        textControlsPane.add(w_sifpartLabel3);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart3, c);
        textControlsPane.add(w_sifpart3);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart3, c);
        textControlsPane.add(Csifpart3);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel4, c);
        textControlsPane.add(w_sifpartLabel4);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart4, c);
        textControlsPane.add(w_sifpart4);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart4, c);
        textControlsPane.add(Csifpart4);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel5, c);
        textControlsPane.add(w_sifpartLabel5);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart5, c);
        textControlsPane.add(w_sifpart5);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart5, c);
        textControlsPane.add(Csifpart5);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);

        // w_sifartdo is placed in the same cell (2, 6) as its label; the label is anchored west
        // and the field east, so both share the cell side by side. The anchor must go back to WEST
        // afterwards, or every later component would align east.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        // In the group and w_sifprom rows the combos take one column each, so the upper bound uses
        // columns 3 to 5 instead of spanning.
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);

        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);

        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);

        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);

        c.gridx = 3;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);

        c.gridx = 5;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);

        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        // Same shared-cell arrangement as the article row: w_datumdo is anchored east in cell (2,
        // 9) next to its west-anchored label.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        // Each checkbox row puts a label spanning columns 0 and 1 and the box in column 2.
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(l_stampaj_sve, c);
        textControlsPane.add(l_stampaj_sve);
        c.gridx = 2;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_stampaj_sve, c);
        textControlsPane.add(b_stampaj_sve);
        
        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabcije, c);
        textControlsPane.add(l_nabcije);
        c.gridx = 2;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_nabcije, c);
        textControlsPane.add(b_nabcije);
        
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(l_sve_trg, c);
        textControlsPane.add(l_sve_trg);
        c.gridx = 2;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sve_trg, c);
        textControlsPane.add(b_sve_trg);


        
        // REMAINDER lets the status label take the rest of row 13, and CENTER centers it there.
        // gridwidth is not reset, because nothing is added to the grid after this.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // A titled border with empty text draws a plain outline, with 5 pixels of empty padding
        // inside.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Button row, laid out horizontally by the BoxLayout set below.
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
        wartikli = new JButton("Artikli");
        JButton wstampa2 = new JButton(Fun.Convert("Za naru\u010diti"));
        JButton wexport = new JButton(Fun.Convert("CSV"));
        wexport.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        // Fills a 34-slot array. Indexes 0 to 5 are the p_ fields, 6 ends up as p_operater, 7 and
        // 18 both carry the first code, 8 and 9 both carry p_trgovina, 10 to 17 hold the date,
        // article, group and w_sifprom bounds as typed, 19 to 22 hold the other four codes, and 23
        // to 25 are "1" or "0" for the three checkboxes. Indexes 26 to 33 stay empty strings.
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp38p04_1";
                try {
                	par[6] = p_operater;
                    par[7] = w_sifpart1.getText();
                    par[8] = p_trgovina;
                    par[9] = p_trgovina;
                    // getText returns the displayed text, formatted with dateFormat for dates and
                    // with the digit patterns for codes, so the receiver must parse the same
                    // formats.
                    par[10] = w_datumod.getText();
                    par[11] = w_datumdo.getText();
                    par[12] = w_sifartod.getText();
                    par[13] = w_sifartdo.getText();
                    par[14] = w_robod.getText();
                    par[15] = w_robdo.getText();
                    par[16] = w_sifpromod.getText();
                    par[17] = w_sifpromdo.getText();
                    par[18] = w_sifpart1.getText();
                    par[19] = w_sifpart2.getText();
                    par[20] = w_sifpart3.getText();
                    par[21] = w_sifpart4.getText();
                    par[22] = w_sifpart5.getText();
                    par[23] = "0";
                    par[24] = "0";
                    par[25] = "0";
                    if (b_stampaj_sve.isSelected())
                    	 par[23] = "1";
                    if (b_nabcije.isSelected())
                    	 par[24] = "1";
                    if (b_sve_trg.isSelected())
                    	 par[25] = "1";

                    // The whole array goes to the Mp38p04_1 constructor; any exception from
                    // building it or from this call is caught below and printed.
                    Mp38p04_1 myprg = new Mp38p04_1(par);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {}
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wstampa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp38p04_3";
                try {
                	par[6] = p_operater;
                    par[7] = w_sifpart1.getText();
                    par[8] = p_trgovina;
                    par[9] = p_trgovina;
                    par[10] = w_datumod.getText();
                    par[11] = w_datumdo.getText();
                    par[12] = w_sifartod.getText();
                    par[13] = w_sifartdo.getText();
                    par[14] = w_robod.getText();
                    par[15] = w_robdo.getText();
                    par[16] = w_sifpromod.getText();
                    par[17] = w_sifpromdo.getText();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {}
        });
        // Passes a one-element array holding the help document path to Fun.run; failures are only
        // printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds a 9-slot array: the p_ fields at 0 to 5, p_operater at 6, and "0" at 7 and 8. It
        // is passed to Mp25p01_art.main together with the shared p_artikal field, which may still
        // be null if no article field has lost focus.
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String par[] = { "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";
                try {
                	par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        // Uses the same layout as the print array up to index 25, in a 37-slot array whose index
        // 26 receives the output path.
        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Before authorization, index 6 holds this program identifier and index 10 holds
                // p_operater; that is the layout K_Autorizacija receives. Both slots are
                // overwritten with report values only after the check passes, so the order
                // matters.
                par[6] = "Mp38p04_CSV";
                par[10] = p_operater;
                if (Autorizacija.K_Autorizacija(par)) {
                    try {
                    	par[6] = p_operater;
                        par[7] = w_sifpart1.getText();
                        par[8] = p_trgovina;
                        par[9] = p_trgovina;
                        par[10] = w_datumod.getText();
                        par[11] = w_datumdo.getText();
                        par[12] = w_sifartod.getText();
                        par[13] = w_sifartdo.getText();
                        par[14] = w_robod.getText();
                        par[15] = w_robdo.getText();
                        par[16] = w_sifpromod.getText();
                        par[17] = w_sifpromdo.getText();
                        par[18] = w_sifpart1.getText();
                        par[19] = w_sifpart2.getText();
                        par[20] = w_sifpart3.getText();
                        par[21] = w_sifpart4.getText();
                        par[22] = w_sifpart5.getText();
                        par[23] = "0";
                        par[24] = "0";
                        par[25] = "0";
                        if (b_stampaj_sve.isSelected())
                        	 par[23] = "1";
                        if (b_nabcije.isSelected())
                        	 par[24] = "1";
                        if (b_sve_trg.isSelected())
                        	 par[25] = "1";
                	
                        // select_CSV wraps this name as "CSV-" + name + ".csv", so the dialog
                        // proposes "CSV-Usporedba_cijena-.csv.csv".
                        String ppp = "Usporedba_cijena-.csv";
                        // The report runs only if the user confirms a file; on cancel nothing is
                        // exported and only the status line is cleared.
                        if (select_CSV(ppp)) {
                            if (bcsv) {
                                // The chosen path travels to Mp38p04_CSV in index 26. bcsv is then
                                // reset, so each export requires a fresh confirmation in the
                                // dialog.
                                par[26] = outFile;
                                Fun.MyDebug("-csvrucni rad file =" + outFile);
                                new Mp38p04_CSV(par);
                            }
                            bcsv = false;
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }                    

                    
                   
                } else {
                    // Shown when the check fails; no parameters are read and no dialog opens.
                    Fun.ErrDialog(null, "Niste autorizirani!");
                }
            }
        });
        // Only these four buttons are placed in the row.
        p.add(wartikli);
        p.add(wstampa1);
        p.add(wexport);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
        // Fixed initial size of 800 by 500, after which Fun.center positions the frame.
        setSize(800, 500);
        Fun.center(this);

    }

    /**
     * Required by the ActionListener interface; each button has its own anonymous listener, so
     * this method does nothing.
     */
    public void actionPerformed(ActionEvent e) {}

	/**
	 * Opens a save dialog owned by f1 and proposes "CSV-" + trimmed par + ".csv" in a fixed
	 * starting directory. It returns true and sets outFile and bcsv only when the user confirms a
	 * file. Any exception is printed and yields false, with bcsv left false.
	 */
	private boolean select_CSV(String par) {
        try {
            bcsv = false;
            FileDialog saveFile = new FileDialog(this.f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("CSV-" + par.trim() + ".csv");
            // Showing a modal save dialog blocks until the user confirms or cancels, so the file
            // can be read right after this call.
            saveFile.setVisible(true);
            // getFile is null when the dialog is cancelled, and outFile then keeps its previous
            // value.
            if (saveFile.getFile() == null)
                return false;
            // Joins the dialog's directory and file name; for directory "D:\out\" and file "a.csv"
            // this gives "D:\out\a.csv".
            outFile = saveFile.getDirectory() + saveFile.getFile();
            bcsv = true;
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

	/**
	 * Entry point: passes the raw arguments to the constructor, so at least seven are needed. Any
	 * exception during construction is printed and shown in an error dialog instead of the window.
	 */
	public static void main(final String[] args) {
        try {
            Mp38p04 m = new Mp38p04(args);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getMessage());
        }
    }

}
