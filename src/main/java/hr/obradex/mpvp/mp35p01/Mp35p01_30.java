/*
 * Builds a Swing entry form that records one sales line per submit: an article (found by barcode,
 * by its code text, or by its numeric code), a till, a date, a quantity and a value, written as a
 * row of tpluret. Startup runs main, which calls main_1, which loads settings from IniXml, opens
 * the shared static JDBC connection, reads the PLU-trimming flag into the static w_lindi, and then
 * builds and shows the frame. The constructor loads the store name and the current tbroj counter.
 * Focus listeners chain the lookups from PLU to article code to price and work out the line value.
 * Ok validates the article and till, then runs one transaction that re-reads the counter, advances
 * it and inserts the row.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;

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
 * Frame whose fields hold the session parameters, the connection settings and the input widgets.
 * Its private helpers all use the static con and report problems through poruka.
 */
public class Mp35p01_30 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF that the help button opens from helpDirectory.
     */
    public String w_prghelp = "Mp35p01_30";

    /**
     * Paths read from IniXml in the constructor and again in main_1. sNameOfPdf is built as
     * pdfDirectory + naziv_cjenika + ".pdf".
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * JDBC driver class name, URL and credentials. They are read from IniXml before any connection
     * is opened.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * A single connection shared by every instance because it is static. Each constructor run and
     * each main_1 run closes the current one and opens a new one, and closing the window closes
     * it.
     */
    public static Connection con;

    public String naziv_cjenika = "Rekapitulacija primki";

    /**
     * Overwritten from settings. It sets the parse and display pattern of w_datz, and
     * insert_tpluret then takes the day, month and year out of that text by character position.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;

    /**
     * Session parameters from args[0] to args[6]. The SQL mostly appends them as text, and
     * insert_tpluret parses company, store and year as int.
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
     * Counter value loaded from tbroj by citaj_broj. It is shown in w_brrac and stored in column
     * 13 of tpluret, and update_broj saves insert_broj + 1.
     */
    int insert_broj = 0;

    /**
     * Static so that the value read_chk sets in main_1, before the frame is built, is visible to
     * the PLU focus listener. Only the value 1 turns on PLU truncation.
     */
    public static int w_lindi = 0;

    /**
     * Status line for errors and confirmations, shown in red.
     */
    protected JLabel poruka;

    public String werrmsg = " ";

    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_sifkasa;
    public JFormattedTextField w_datz;
    public JFormattedTextField w_brrac;
    public JFormattedTextField w_plu;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_vrijednost;
    /**
     * Final, so it is assigned exactly once, in the constructor, before its listener is attached.
     */
    final public JButton wartikli;

    /**
     * Till picker built with w_sifkasa, the company and the store. Till validity is checked
     * separately in ctrl_all.
     */
    public Tkase_Combo Csifkasa;

    public JCheckBox b_sifart;
    public JCheckBox b_nazart;

    /**
     * Static reference set to w_sifart whenever that field loses focus. The Artikli button passes
     * it to Mp25p01_art.main.
     */
    public static JComponent p_artikal;

    /**
     * Empty. Every button gets its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Expects at least seven args. Fewer throws ArrayIndexOutOfBoundsException, and a non-numeric
     * args[3] fails later at new Integer(p_trgovina).
     */
    public Mp35p01_30(String[] args) throws ParseException {

        super.setTitle("Unos dnevnog prometa po artiklima");

        p_poduzece = args[0];

        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failed settings load is only printed. Every get below still passes a fallback as its
        // second argument.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory",
                "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Loads the driver class by name, closes any previous shared connection, then connects. On
        // failure the error is printed and con keeps its old reference, which may be null or
        // closed, so later queries fail inside their own catch blocks.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The patterns have no grouping, so getText yields plain digits that Integer.parseInt
        // accepts. For example 1234 shows as "1234", not "1,234".
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_brrac = new DecimalFormat("###0");
        DecimalFormat f_sifkasa = new DecimalFormat("###0");

        // Each '*' accepts any character, so the name field is a fixed 50 positions and the PLU
        // field 30. Unused positions hold the placeholder, which is why the readers trim the text.
        MaskFormatter f_naziv = new MaskFormatter(
                "**************************************************");

        MaskFormatter f_plu = new MaskFormatter("******************************");

        // Two decimals with grouping, so 1234.5 is shown as 1,234.50 in the default locale's
        // symbols.
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");

        w_siftrg = new JFormattedTextField(f_sifkasa);
        w_naztrg = new JFormattedTextField(f_naziv);
        w_sifkasa = new JFormattedTextField(f_sifkasa);
        w_datz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_brrac = new JFormattedTextField(f_brrac);
        w_plu = new JFormattedTextField(f_plu);
        w_sifart = new JFormattedTextField(f_sifart);
        w_nazart = new JFormattedTextField(f_naziv);
        w_cijena = new JFormattedTextField(kune);
        w_kolicina = new JFormattedTextField(kune);
        w_vrijednost = new JFormattedTextField(kune);

        // Starting values. The date defaults to the current moment, and the numeric fields start
        // at 0.
        w_siftrg.setValue(new Integer(p_trgovina));
        w_naztrg.setValue(new String(" "));
        w_sifkasa.setValue(new Integer(0));
        w_datz.setValue(new Date());
        w_brrac.setValue(new Integer(0));
        w_plu.setValue(new String(" "));
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(" "));
        w_cijena.setValue(new Double(0.));
        w_kolicina.setValue(new Double(0.));
        w_vrijednost.setValue(new Double(0.));

        // The till combo receives the w_sifkasa field, a width argument of 15, the company and the
        // store.
        Csifkasa = new Tkase_Combo(w_sifkasa, 15, p_poduzece, p_trgovina);

        JLabel w_siftrgLabel = new JLabel(Fun.Convert("Šifra trgovine"));
        JLabel w_sifkasaLabel = new JLabel(Fun.Convert("Šifra kase "));
        JLabel w_datzLabel = new JLabel(Fun.Convert("Datum"));
        JLabel w_brracLabel = new JLabel(Fun.Convert("Broj racuna"));
        JLabel w_pluLabel = new JLabel(Fun.Convert("Plu "));
        JLabel w_sifartLabel = new JLabel(Fun.Convert("Artikla "));
        JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena"));
        JLabel w_kolicinaLabel = new JLabel(Fun.Convert("Kolicina"));
        JLabel w_vrijednostLabel = new JLabel(Fun.Convert("Vrijednost"));

        w_siftrgLabel.setLabelFor(w_siftrg);
        w_sifkasaLabel.setLabelFor(w_sifkasa);
        w_datzLabel.setLabelFor(w_datz);
        w_brracLabel.setLabelFor(w_brrac);
        w_pluLabel.setLabelFor(w_plu);
        w_sifartLabel.setLabelFor(w_sifart);
        w_cijenaLabel.setLabelFor(w_cijena);
        w_kolicinaLabel.setLabelFor(w_kolicina);
        w_vrijednostLabel.setLabelFor(w_vrijednost);

        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine "));
        w_naztrg.setToolTipText(Fun.Convert("Naziv trgovine "));
        w_sifkasa.setToolTipText(Fun.Convert("[ifra kase za koju se unosi promet "));
        w_datz.setToolTipText(Fun.Convert("Datum za koji se unosi promet "));
        w_brrac.setToolTipText(Fun.Convert("Broj racuna - dodjeljuje se automatski "));
        w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod...... "));
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
        w_cijena.setToolTipText(Fun.Convert("Cijena "));
        w_kolicina.setToolTipText(Fun.Convert("Količina "));
        w_vrijednost.setToolTipText(Fun.Convert("Vrijednost "));

        Csifkasa.setToolTipText(Fun.Convert("Odaberi kasu "));

        w_siftrg.setColumns(5);
        w_naztrg.setColumns(20);
        w_sifkasa.setColumns(5);
        w_datz.setColumns(6);
        w_brrac.setColumns(6);
        w_plu.setColumns(15);
        w_sifart.setColumns(6);
        w_nazart.setColumns(20);
        w_cijena.setColumns(10);
        w_kolicina.setColumns(10);
        w_vrijednost.setColumns(10);

        // The blank text reserves width for the message line before any message is set.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, // top
                0, // left
                0, // bottom
                0) // right
        );

        // Fills w_naztrg with the store's partner name. Its result is ignored, since it returns
        // true in every case.
        ctrl_siftrg();

        boolean rc;
        // Loads insert_broj. If no counter row exists, or reading it fails, every field becomes
        // read-only and the form cannot be used.
        rc = citaj_broj();

        if (rc) {
            w_brrac.setValue(
                    new Integer(
                            insert_broj));
        } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
            w_siftrg.setEditable(false);
            w_naztrg.setEditable(false);
            w_sifkasa.setEditable(false);
            w_datz.setEditable(false);
            w_brrac.setEditable(false);
            w_plu.setEditable(false);
            w_sifart.setEditable(false);
            w_nazart.setEditable(false);
            w_cijena.setEditable(false);
            w_kolicina.setEditable(false);
            w_vrijednost.setEditable(false);
        }

        // These four fields are always filled by code, whatever citaj_broj returned, so they are
        // locked.
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_brrac.setEditable(false);
        w_nazart.setEditable(false);

        w_sifkasa.requestFocus();

        // Registered twice with the same effect: leaving the article code field makes it the
        // target passed to the article picker.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifart;
            }
        });

        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifart;
            }
        });

        // PLU lookup chain. It runs on every focus loss, even if the text has not changed.
        w_plu.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String ccc = w_plu.getText().trim();

                // With w_lindi set to 1, text longer than 13 characters keeps only its first 12.
                // For example, a 14-character code becomes its first 12 characters, while a
                // 13-character code is left unchanged.
                if (w_lindi == 1) {
                    if (ccc.length() > 13) {
                        ccc = ccc.substring(0, 12);
                        w_plu.setValue(new String(
                                ccc));
                    }
                }

                // First tries the barcode table. On a hit, read_art_1 adds the name and price. On
                // a miss, sifartc is matched against the PLU text, and a hit again goes to
                // read_art_1 for the price. If both miss, poruka keeps read_art_1_1's "not found"
                // message.
                boolean rc;
                rc = read_art_2();
                if (rc) {
                    read_art_1();
                } else {
                    rc = read_art_1_1();
                    if (rc) {
                        read_art_1();
                    }
                }
            }
        });

        // Leaving the article code reloads the name and price for whatever number is typed.
        // Non-numeric text makes read_art_1 return false after printing the exception.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                boolean rc;
                rc = read_art_1();
            }
        });

        // Value = price × quantity, read back from the formatted texts. For example 2.50 × 4 gives
        // 10.00.
        w_kolicina.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {

                double a = MyDouble.parseDouble(w_cijena.getText().trim());
                double b = MyDouble.parseDouble(w_kolicina.getText().trim());

                w_vrijednost.setValue(new Double(a * b));

            }
        });

        // Leaving the value field recomputes the product, so a hand-typed value is always replaced
        // before Ok reads it.
        w_vrijednost.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {

                double a = MyDouble.parseDouble(w_cijena.getText().trim());
                double b = MyDouble.parseDouble(w_kolicina.getText().trim());

                w_vrijednost.setValue(new Double(a * b));

            }
        });

        // Three-column grid: label, field, and an optional extra widget (store name, till combo,
        // article name) in rows 0 to 8.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // A 5-pixel left gap, kept by every cell because the same constraints object is reused.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrgLabel, c);
        textControlsPane.add(w_siftrgLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkasaLabel, c);
        textControlsPane.add(w_sifkasaLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkasa, c);
        textControlsPane.add(w_sifkasa);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifkasa, c);
        textControlsPane.add(Csifkasa);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datzLabel, c);
        textControlsPane.add(w_datzLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datz, c);
        textControlsPane.add(w_datz);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brracLabel, c);
        textControlsPane.add(w_brracLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brrac, c);
        textControlsPane.add(w_brrac);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pluLabel, c);
        textControlsPane.add(w_pluLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_plu, c);
        textControlsPane.add(w_plu);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazart, c);
        textControlsPane.add(w_nazart);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijenaLabel, c);
        textControlsPane.add(w_cijenaLabel);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena, c);
        textControlsPane.add(w_cijena);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kolicinaLabel, c);
        textControlsPane.add(w_kolicinaLabel);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kolicina, c);
        textControlsPane.add(w_kolicina);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrijednostLabel, c);
        textControlsPane.add(w_vrijednostLabel);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vrijednost, c);
        textControlsPane.add(w_vrijednost);

        // The message spans the whole width. GridBagLayout gives the empty rows 9 to 12 no height,
        // so it sits just below row 8.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Vertical box around the bordered grid, stacked above the button row in contentPane.
        JPanel leftPane = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        // Only Ok, Artikli and help are added to panel p below.
        JButton wok = new JButton("Ok");
        wartikli = new JButton("Artikli");

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Mnemonics allow Alt+O, Alt+H and Alt+A.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);

        // Save action.
        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp35p01_23";

                try {
                    par[6] = p_operater;

                    // ctrl_all must pass before anything is written. After a successful insert,
                    // clear_data resets only the article fields, so the till and date carry over
                    // to the next line.
                    boolean rc;
                    rc = ctrl_all();
                    if (!rc)
                        return;
                    rc = insert_all();
                    if (rc) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" Podaci dodali"));
                        clear_data();
                    }

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });

        // Opens the article picker with the session parameters, two "0" options and the field it
        // should fill, then blanks the message.
        wartikli.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String[] par = { "", "", "", "", "", "", "", "", "" };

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

        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

            }

        });

        // Passes helpDirectory + "/" + w_prghelp + ".pdf" to Fun.run. Failures are only printed.
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {

                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        p.add(wok);
        p.add(wartikli);
        p.add(whelp);

        // BoxLayout is set after the buttons are added. That works because it arranges the
        // children only when the panel is laid out.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);

        contentPane.add(p);

        setContentPane(contentPane);

    }

    /**
     * Resets the PLU, article, price, quantity and value fields and returns focus to the PLU
     * field. Store, till, date and number stay as they are. Always returns true.
     */
    private boolean clear_data() {

        w_plu.setValue(new String(" "));
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(" "));
        w_cijena.setValue(new Double(0.));
        w_kolicina.setValue(new Double(0.));
        w_vrijednost.setValue(new Double(0.));

        w_plu.requestFocus();

        return true;
    }

    /**
     * Two lookups for the numeric code in w_sifart. The first requires the article to exist for
     * the company, sets its name and moves focus to the quantity. The second loads cijena1 for the
     * company and store. Returns false if the article is missing or either query or parse throws.
     */
    private boolean read_art_1() {

        PreparedStatement stmt_read;
        ResultSet rs;
        String sql;

        try {
            // The company is appended as text. The article code is bound as an int parameter, so
            // non-numeric text throws before the query runs.
            sql = "select * from tartikli " + " where sifart   = ?"
                    + "   and poduzece = "
                    + p_poduzece.trim();

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
            rs = stmt_read.executeQuery();

            // Only the first matching row is used. No row leaves the name and price untouched and
            // shows the error.
            if (rs.next()) {
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            w_nazart.setValue(
                    new String(
                            rs.getString("nazart")));

            w_kolicina.requestFocus();

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // Price lookup. It runs only after the article lookup succeeded.
        try {

            sql = "select cijena1     from tcijene       where poduzece  = "
                    + p_poduzece + "   and siftrg    = " + p_trgovina
                    + "   and sifart    = ?";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
            rs = stmt_read.executeQuery();

            // With no price row for this store, w_cijena keeps whatever value it already had.
            if (rs.next()) {
                w_cijena.setValue(new Double(rs.getDouble("cijena1")));
            }

            rs.close();

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Finds an article whose trimmed sifartc equals the trimmed PLU text, then fills the numeric
     * code and name and moves focus to the quantity.
     */
    private boolean read_art_1_1() {

        PreparedStatement stmt_read;
        ResultSet rs;
        String sql;

        // An empty PLU returns true without querying. The caller then runs read_art_1 on whatever
        // code w_sifart already holds (0 after clear_data).
        if (w_plu.getText().trim().compareTo("") == 0)
            return true;

        try {
            sql = "select * from tartikli "
                    + " where  trim( from sifartc)   = ?"
                    + "   and poduzece = "
                    + p_poduzece.trim();

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_plu.getText().trim());
            rs = stmt_read.executeQuery();

            if (rs.next()) {
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            w_sifart.setValue(
                    new Integer(
                            rs.getInt("sifart")));

            w_nazart.setValue(
                    new String(
                            rs.getString("nazart")));

            w_kolicina.requestFocus();

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Barcode lookup in tbarcod for the company. It only sets w_sifart, and the caller fetches the
     * name and price.
     */
    private boolean read_art_2() {

        PreparedStatement stmt_read;
        ResultSet rs;
        String sql;

        try {
            sql = " select * from tbarcod " + " where barcode = ?"
                    + " and poduzece = "
                    + p_poduzece.trim();

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_plu.getText().trim());
            rs = stmt_read.executeQuery();

            // A miss returns false without any message, so the caller can fall back to
            // read_art_1_1 silently.
            if (rs.next()) {

            } else {
                stmt_read.close();
                return false;
            }

            w_sifart.setValue(
                    new Integer(
                            rs.getInt("sifart")));

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Pre-insert check. The article code must exist in tartikli, and the till code must exist in
     * tkase, both for the company. The first failure sets the message and returns false, and a
     * parse or SQL exception also returns false.
     */
    private boolean ctrl_all() {
        PreparedStatement stmt_read;
        ResultSet rs;
        String sql;

        try {
            sql = "select * from tartikli " + " where sifart   = ?"
                    + "   and poduzece = "
                    + p_poduzece.trim();

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
            rs = stmt_read.executeQuery();

            if (rs.next()) {
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            // The till is checked against the company only. The store is not part of this query.
            sql = "select * from tkase " + " where sifkasa   = ?"
                    + "   and poduzece = "
                    + p_poduzece.trim();

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifkasa.getText().trim()));
            rs = stmt_read.executeQuery();

            if (rs.next()) {
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Kasa ne postoji !! "));
                stmt_read.close();
                return false;
            }

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Joins the store row to its partner row through sifpart, and shows the fourth selected column
     * (nazpart1) as the store name.
     */
    private boolean ctrl_siftrg() {

        Statement stmt_read;
        ResultSet rs;
        String sql;

        try {

            sql = "select t1.poduzece,"
                    + "        t1.siftrg  , "
                    + "       t1.sifpart , "
                    + "       t2.nazpart1   "
                    + "  from ttrgovin t1 ," + "tpartner t2 where t1.poduzece = "
                    + p_poduzece.trim() + " and   t2.poduzece = "
                    + p_poduzece.trim() + " and   t1.siftrg   = "
                    + p_trgovina.trim() + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";

            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);

            // With no matching row, the message appears both in poruka and in the store-name field
            // itself.
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Returns true even after an exception, so callers cannot detect a failure here.
        return true;
    }

    /**
     * Reads the tbroj counter for this company, year, store (oj) and sifdok 560 into insert_broj.
     * It is called once when the form opens and again inside insert_all, so the number stored is
     * the one current at save time, not necessarily the one shown.
     */
    private boolean citaj_broj() {

        Statement stmt_read;
        ResultSet rs;
        String sql;

        int e = 0;

        try {
            sql = "select broj          from tbroj        where poduzece  = "
                    + p_poduzece + "   and godina    = " + p_godina
                    + "   and oj        = " + p_trgovina
                    + "   and sifdok    = " + " 560 ";

            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            // The value is fetched as a string and parsed. Non-numeric content throws and is
            // caught below, which returns false.
            if (rs.next()) {
                insert_broj = Integer.parseInt(
                        rs.getString(
                                1));
                e = 0;
            } else {
                e = -1;
            }

            if (e != 0) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Writes insert_broj + 1 back to the same counter row, so a counter read as 41 becomes 42. It
     * relies on citaj_broj having just refreshed insert_broj in the same transaction.
     */
    private boolean update_broj() {
        PreparedStatement stmt;
        String sql;

        try {
            sql = "update tbroj          set broj = ?       "
                    + "                where poduzece  = " + p_poduzece
                    + "   and godina    = " + p_godina + "   and oj        = "
                    + p_trgovina + "   and sifdok    = " + " 560 ";

            stmt =
                    con.prepareStatement(sql);

            stmt.setInt(
                    1,
                    insert_broj + 1);

            // The number of updated rows is not checked. Only an exception makes this return
            // false.
            stmt.executeUpdate();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs the counter read, the counter update and the row insert as one transaction on the
     * shared connection. Any step returning false is turned into an exception, which leads to
     * rollback, restoring autocommit, and an error dialog with the exception text.
     */
    private boolean insert_all() {

        try {
            // Autocommit off is what lets the three steps be committed together or rolled back
            // together.
            con.setAutoCommit(false);

            if (!citaj_broj()) {
                throw new Exception(" Greska  !!");
            }
            if (!update_broj()) {
                throw new Exception(" Greska  !!");
            }

            if (!insert_tpluret()) {
                throw new Exception(" Greska  !!");
            }

            con.commit();

        } catch (Exception sqle) {
            // Errors raised during rollback are swallowed, and false is returned either way.
            try {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;
        }

        // Autocommit is restored after success too, because the static connection is reused by
        // every later query.
        try {
            con.setAutoCommit(true);
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Inserts one tpluret row with 16 positional values, so the order must match the table's
     * column order.
     */
    private boolean insert_tpluret() {

        PreparedStatement stmt;
        String sql;

        try {
            sql = "insert into tpluret values "
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

            stmt = con.prepareStatement(sql);

            stmt.setInt(
                    1,
                    Integer.parseInt(p_poduzece));
            stmt.setInt(
                    2,
                    Integer.parseInt(p_trgovina));
            stmt.setInt(
                    3,
                    Integer.parseInt(p_godina));
            // The PLU is stored as the field's raw text, without the trim applied where it is
            // looked up.
            stmt.setString(4, w_plu.getText());
            stmt.setInt(
                    5,
                    Integer.parseInt(w_sifart.getText()));
            // Quantity and value are read back from their formatted texts.
            stmt.setDouble(6, MyDouble.parseDouble(w_kolicina.getText().trim()));
            stmt.setDouble(7, MyDouble.parseDouble(w_vrijednost.getText().trim()));

            // Rearranges text laid out as dd/MM/yyyy into yyyy-MM-dd, the form
            // java.sql.Date.valueOf requires. Only character positions are used, so the separator
            // can be any single character, but day and month must be two digits.
            String novi_datum = "";

            try {
                String ddd = w_datz.getText();
                String dday = ddd.substring(0, 2);
                String dmonth = ddd.substring(3, 5);
                String dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(
                        8,
                        java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                // A failure here is only printed and leaves parameter 8 unset.
                System.out.println(sqlf);
            }

            // Fixed values for columns 9, 10 and 12, and for 15 and 16 below.
            stmt.setInt(9, 999999);
            stmt.setInt(10, 9);
            stmt.setInt(
                    11,
                    Integer.parseInt(w_sifkasa.getText()));
            stmt.setInt(12, 0);
            // The counter value that citaj_broj re-read inside this transaction.
            stmt.setInt(13, insert_broj);

            // The same date is converted again for column 14. Here a failed conversion leaves
            // novi_datum empty, valueOf throws IllegalArgumentException, the outer catch returns
            // false, and insert_all rolls back.
            novi_datum = "";
            try {
                String ddd = w_datz.getText();
                String dday = ddd.substring(0, 2);
                String dmonth = ddd.substring(3, 5);
                String dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setDate(
                    14,
                    java.sql.Date.valueOf(novi_datum));

            stmt.setInt(15, 0);
            stmt.setInt(16, 0);

            stmt.executeUpdate();

            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Reads the company's tchk rows for program 'Mp25p01', ordered by the first three columns, and
     * parses column 5 of one of them into w_lindi.
     */
    private boolean read_chk() {

        Statement stmt_read;
        ResultSet rs;
        String sql;

        try {
            sql = "select * from tchk where  poduzece     = " + p_poduzece
                    + " and program  = 'Mp25p01' " + " order by 1,2,3 ";

            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);

            // the setting is read from the third row
            rs.next();
            // With fewer than three rows, the final next() is false and w_lindi keeps its previous
            // value, 0 unless set before. A non-numeric value throws and is only printed. Always
            // returns true.
            rs.next();

            if (rs.next()) {
                w_lindi = Integer.parseInt(
                        rs.getString(
                                5));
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
     * Repeats the constructor's settings load and connection setup, then reads the tchk flag
     * before building the frame, so the frame's PLU listener sees the flag. The new frame's
     * constructor closes and reopens the shared connection once more.
     */
    public void main_1(String[] args) throws ParseException {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory",
                "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        boolean rc;
        rc = read_chk();

        frame = new Mp35p01_30(args);

        // Closing the window closes the shared static connection. Any other instance still using
        // con loses it too.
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

        // Fixed 700×300 size, centered by Fun.center before it is shown.
        frame.setSize(700, 300);
        Fun.center(frame);
        frame.setVisible(true);
    }

    /**
     * Builds one instance, whose constructor opens the connection and builds a form, then calls
     * main_1 on it. main_1 builds and shows a second instance, and only that one is made visible.
     */
    public static void main(String[] args) throws ParseException {
        Mp35p01_30 m = new Mp35p01_30(args);
        m.main_1(args);
    }
}
