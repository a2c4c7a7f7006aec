/*
 * Edits the list of primka rows (table tufapri) that belong to one incoming-invoice header (table
 * tufa). The header is picked by company, unit, year and the redbru given in args[7]. The
 * constructor reads the settings, opens its own JDBC connection, loads the header read-only,
 * builds the form and fills a fixed 999-row table through FetchPrimke. A row typed in the lower
 * fields goes through ctrl_all and ins_data into tufapri and then back into the table, where
 * FetchPrimke recomputes a control difference against the header bases. The Kontrola button stamps
 * status into the primka headers in tprigla_mp or tprigla_vp and into tufa, and closing the window
 * closes the connection.
 */
package hr.obradex.li.li02p03;

import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TMT_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All buttons get their own anonymous listeners in the constructor, so the actionPerformed
 * required by ActionListener has an empty body and no component is registered with this frame as
 * its listener.
 */
public class Li02p03_9 extends MyJFrame implements ActionListener {

    // deklaracija
    String w_prghelp = "Li02p03_9";

    /**
     * These settings are copied from IniXml.opcije in the constructor. A missing key yields "N/A",
     * except dateFormat, which falls back to dd/MM/yyyy.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "dd/MM/yyyy";
    /**
     * A single connection is opened in the constructor and shared by every query and update in
     * this class. The save and delete handlers switch auto-commit off around their writes and back
     * on afterwards, and the window-closing listener closes it.
     */
    Connection con;

    /**
     * These hold the context passed in args[0..6]. Most of them are pasted straight into SQL text,
     * so they must hold plain numbers. w_trgovina doubles as the oj of the header and of every
     * tufapri row written here.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";

    /**
     * Number of rows in the table model, set to 999 by getFileStats. FetchPrimke zeroes every row
     * from the last fetched one up to this count so that stale rows vanish.
     */
    int wbrojac = 0;

    private java.text.NumberFormat cijeli_brojevi;

    protected JLabel poruka;
    Li02p03 parent;
    Li02p03_9 frame;
    JTable jt;
    JScrollPane jsp;
    Object[][] stats;

    public JFormattedTextField w_oj;
    public JFormattedTextField w_nazoj;
    public JFormattedTextField w_redbru;
    public JFormattedTextField w_datfak;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart;
    public JBTextArea w_opis;
    public JFormattedTextField w_osnov;
    public JFormattedTextField w_osnov0;
    public JFormattedTextField w_neoporez;
    public JFormattedTextField w_osnov10;
    public JFormattedTextField w_iznospl;
    public JFormattedTextField w_razlika;

    JSeparator linija;
    JSeparator linija1;

    /**
     * When true, update_status writes status into each primka header. The Štampa button sets it
     * false for a single call so that only printing happens.
     */
    boolean dali_samo_stampa = true;

    JLabel l_razlika = new JLabel("Kontrola");

    /**
     * Flags read through Fun.GetChk in the constructor. A 1 in w_dali_pdvPoDatUnosa shows the
     * header's datknj instead of datfak. A 0 in w_dali_strogaKontrola makes a duplicate primka
     * block the save, and any other value only records a warning.
     */
    int w_dali_pdvPoDatUnosa = 0;
    int w_dali_strogaKontrola = 0;

    JLabel l_redbr = new JLabel("Red. br.");
    JLabel l_siforgj = new JLabel("Mjesto troška");
    JLabel l_brprimka = new JLabel("Broj primke");
    JLabel l_mvrijed = new JLabel("Maloprodajna vrijednost");
    JLabel l_mmarza = new JLabel("Maloprodajna marza");
    JLabel l_mporez = new JLabel("Maloprodajni porez");

    JFormattedTextField w_redbr;
    JFormattedTextField w_siforgj;
    TMT_Combo Csiforgj;
    JFormattedTextField w_brprimka;
    JFormattedTextField w_mvrijed;
    JFormattedTextField w_mmarza;
    JFormattedTextField w_mporez;

    JButton wkontrola;

    /**
     * poruka_istaPrimka takes the redbru of another invoice that already lists the same cost unit
     * and primka, and is set only when duplicates merely warn. w_broobr and w_rjeseno are read
     * from the header row. w_rjeseno (column primkar) picks the Kontrola button's label and
     * whether editing is locked.
     */
    int poruka_istaPrimka = 0;
    int w_broobr;
    int w_rjeseno;

    /**
     * The redbru of the header this window works on, parsed from args[7]. It also becomes the
     * initial value of w_redbru, which the queries read back as text.
     */
    int insert_ura = 0;

    long redniakon;
    /**
     * Header amounts loaded by citaj_fakturu_glavu and subtracted in FetchPrimke's control
     * difference. pom_osnov only serves to choose d_osnov. They stay 0 when no header row is
     * found.
     */
    double d_osnov;
    double pom_osnov;
    double d_osnov0;
    double d_neoporez;
    double d_osnov10;
    double d_iznospl;

    /**
     * dali_fakturne_cijene = 1 switches the labels, the column titles and the amounts taken from a
     * primka to the invoice-price columns. dali_stampa_primke = 1 lets update_status launch
     * Mp25p01_4 for each primka. w_vp is 1 when the cost unit matches a Tskladis row.
     */
    public int dali_fakturne_cijene = 0;
    public int dali_stampa_primke = 0;
    public int w_vp = 0;

    /**
     * The \n in each title splits the header over two lines through MultiLineHeaderRenderer. The
     * constructor swaps in titles2 when dali_fakturne_cijene is 1. The number of titles fixes the
     * number of table columns.
     */
    String[] titles = {"Redni\nbroj", "Mjesto\ntroška", "Broj\nprimke",
            "Maloprodajna\nvrijednost", "Maloprodajna\nmarža",
            "Maloprodajni\nporez"};

    /**
     * bcsv turns true only after select_CSV got a file name from the dialog. outFile then holds
     * the chosen directory plus file name, which the export receives in par[12].
     */
    boolean bcsv = false;
    String outFile = "";

    // KONSTRUKTOR ***************KONSTRUKTOR*************KONSTRUKTOR
    // ******************
    public Li02p03_9(final String[] args, Li02p03 prnt) throws ParseException {
        // args must hold at least eight entries: company, level, warehouse, trgovina, year,
        // status, operator and header redbru. A non-numeric args[7], or args[3] at the point where
        // it is parsed for w_oj, throws NumberFormatException out of the constructor, and main
        // catches it. ParseException is declared for the MaskFormatter pattern.
        super.setTitle("Unos primki u knjigu ulaznih faktura");
        setLocation(110, 130);
        setSize(800, 500);
        parent = prnt;
        frame = this;

        // On closing, the parent's pomrefresh is queued on the event thread so that the parent
        // list reloads once this window's close handling ends. The shared connection is then
        // closed. Failures in either step are ignored. The Izlaz button reaches this same path by
        // dispatching WINDOW_CLOSING.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                try {
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parent.pomrefresh();
                            } catch (Exception e) {
                            } // do nothing
                        }
                    });
                } catch (Exception e1) {
                }
                try {
                    con.close();
                } catch (Exception e1) {
                }

            }
        });

        w_poduzece = args[0].trim();
        w_nivo = args[1].trim();
        w_skladiste = args[2].trim();
        w_trgovina = args[3].trim();
        w_godina = args[4].trim();
        w_status = args[5].trim();
        w_operater = args[6].trim();
        insert_ura = Integer.parseInt(args[7].trim());

        // odredi setup
        try {
            // IniXml() loads the options. If it throws, only the trace is printed and every get
            // below falls back to its default.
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

        try {
            String databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded before DriverManager is asked for
            // the connection. On failure only the trace and message are printed and con stays
            // null, so each later query fails inside its own method's catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The flags are read with keys 1, 2 and 3 for this program and key 2 for Li02p03. They
        // must be known before the labels, the table titles and the header date are chosen further
        // down.
        dali_fakturne_cijene = Fun.GetChk(con, w_poduzece, "Li02p03_9", 1);
        dali_stampa_primke = Fun.GetChk(con, w_poduzece, "Li02p03_9", 2);

        cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        w_dali_pdvPoDatUnosa = Fun.GetChk(con, w_poduzece, "Li02p03", 2);
        w_dali_strogaKontrola = Fun.GetChk(con, w_poduzece, "Li02p03_9", 3);

        // The mask of thirty '*' accepts any thirty characters in the name fields. The kune
        // pattern shows amounts with grouping and two decimals, for example 1234.5 as 1,234.50,
        // using the separators of the default locale.
        MaskFormatter f_naziv30 = new MaskFormatter("******************************");

        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");

        w_oj = new JFormattedTextField(f_sifra4);
        w_nazoj = new JFormattedTextField(f_naziv30);
        w_redbru = new JFormattedTextField(f_sifra6);
        w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpart = new JFormattedTextField(f_sifra6);
        w_nazpart = new JFormattedTextField(f_naziv30);
        w_opis = new JBTextArea(1, 50);
        w_opis.setLineWrap(false);
        w_opis.setText(" ");
        JScrollPane opis_pane = new JScrollPane(w_opis);
        w_osnov = new JFormattedTextField(kune);
        w_osnov0 = new JFormattedTextField(kune);
        w_neoporez = new JFormattedTextField(kune);
        w_osnov10 = new JFormattedTextField(kune);
        w_iznospl = new JFormattedTextField(kune);
        w_razlika = new JFormattedTextField(kune);

        w_redbr = new JFormattedTextField(f_sifra4);
        w_siforgj = new JFormattedTextField(f_sifra4);
        Csiforgj = new TMT_Combo(w_siforgj, 15, w_poduzece);
        w_brprimka = new JFormattedTextField(f_sifra6);
        w_mvrijed = new JFormattedTextField(kune);
        w_mmarza = new JFormattedTextField(kune);
        w_mporez = new JFormattedTextField(kune);

        linija = new JSeparator();
        linija1 = new JSeparator();

        poruka = new JLabel(" ");

        // These initial values give every formatted field a typed value (Integer, Double, Date or
        // String). That lets later casts succeed, such as the (Integer) cast on w_redbru's value.
        w_nazoj.setValue(new String(""));
        w_redbru.setValue(new Integer(0));
        w_datfak.setValue(new java.util.Date());
        w_sifpart.setValue(new Integer(0));
        w_nazpart.setValue(new String(""));
        w_osnov.setValue(new Double(0.00));
        w_osnov0.setValue(new Double(0.00));
        w_neoporez.setValue(new Double(0.00));
        w_osnov10.setValue(new Double(0.00));
        w_iznospl.setValue(new Double(0.00));
        w_razlika.setValue(new Double(0.00));

        w_redbr.setValue(new Integer(0));
        w_siforgj.setValue(new Integer(0));
        w_brprimka.setValue(new Integer(0));
        w_mvrijed.setValue(new Double(0.00));
        w_mmarza.setValue(new Double(0.00));
        w_mporez.setValue(new Double(0.00));

        w_osnov.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_osnov0.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_neoporez.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_osnov10.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_iznospl.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_razlika.setHorizontalAlignment(JFormattedTextField.RIGHT);

        w_mvrijed.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_mmarza.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_mporez.setHorizontalAlignment(JFormattedTextField.RIGHT);

        // labels _____________________________________

        JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
        JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
        JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
        JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
        JLabel l_opis = new JLabel(Fun.Convert("Opis"));
        JLabel l_osnov = new JLabel("Osnovica");
        JLabel l_osnov0 = new JLabel("Osnovica 0%");
        JLabel l_neoporez = new JLabel("Neoporezivo");
        JLabel l_osnov10 = new JLabel("Osnovica(5+10+13)%");
        JLabel l_iznospl = new JLabel("Ukupno");

        // With invoice prices on, the three amount fields keep their variables but get new
        // captions. The setLabelFor calls below bind whichever label objects are current, so this
        // swap has to come first.
        if (dali_fakturne_cijene == 1) {
            l_mvrijed = new JLabel("Fakturna vrijednost");
            l_mmarza = new JLabel("Rabat");
            l_mporez = new JLabel("Nabavna vrijednost");
        }

        l_oj.setLabelFor(w_oj);
        l_redbru.setLabelFor(w_redbru);
        l_datfak.setLabelFor(w_datfak);
        l_sifpart.setLabelFor(w_sifpart);
        l_opis.setLabelFor(w_opis);
        l_osnov.setLabelFor(w_osnov);
        l_osnov0.setLabelFor(w_osnov0);
        l_neoporez.setLabelFor(w_neoporez);
        l_osnov10.setLabelFor(w_osnov10);
        l_iznospl.setLabelFor(w_iznospl);
        l_razlika.setLabelFor(w_razlika);
        l_redbr.setLabelFor(w_redbr);
        l_siforgj.setLabelFor(w_siforgj);
        l_brprimka.setLabelFor(w_brprimka);

        l_mvrijed.setLabelFor(w_mvrijed);
        l_mmarza.setLabelFor(w_mmarza);
        l_mporez.setLabelFor(w_mporez);

        // toltips

        w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
        w_redbru.setToolTipText(Fun.Convert("Redni broj"));
        w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
        w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
        w_opis.setToolTipText(Fun.Convert("Opis"));
        w_osnov.setToolTipText(Fun.Convert("Osnovica"));
        w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%"));
        w_neoporez.setToolTipText(Fun.Convert("Neoporezivi dio"));
        w_osnov10.setToolTipText(Fun.Convert("Osnovica(5+10+13)%"));
        w_iznospl.setToolTipText(Fun.Convert("Ukupno"));
        w_razlika.setToolTipText(Fun.Convert("Kontrola"));
        w_redbr.setToolTipText("Redni broj");
        w_siforgj.setToolTipText("Mjesto troška");
        w_brprimka.setToolTipText("Broj primke");
        w_mvrijed.setToolTipText("Maloprodajna vrijednost");
        w_mmarza.setToolTipText("Maloprodajna marza");
        w_mporez.setToolTipText("Maloprodajni porez");

        // w_oj must hold the unit before citaj_fakturu_glavu builds its SQL from w_oj's text.
        // w_redbru gets the header redbru, which FetchPrimke, GetNRedbr, del_data and
        // OznaciRijeseno read back as text.
        w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
        w_redbru.setValue(new Integer(insert_ura));

        // podaci fakture su samo za citanje
        ctrl_oj();
        // Order matters here. citaj_fakturu_glavu fills w_sifpart, the d_ amounts and w_rjeseno,
        // so only afterwards can ctrl_sifpart look up the partner name and the Kontrola button
        // pick its label.
        citaj_fakturu_glavu();
        ctrl_sifpart();
        // The header part is made both read-only and disabled. Only the lower row fields and the
        // buttons take input.
        w_oj.setEditable(false);
        w_nazoj.setEditable(false);
        w_redbru.setEditable(false);
        w_datfak.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart.setEditable(false);
        w_opis.setEditable(false);
        w_osnov.setEditable(false);
        w_osnov0.setEditable(false);
        w_neoporez.setEditable(false);
        w_osnov10.setEditable(false);
        w_iznospl.setEditable(false);
        w_razlika.setEditable(false);

        w_oj.setEnabled(false);
        w_nazoj.setEnabled(false);
        w_redbru.setEnabled(false);
        w_datfak.setEnabled(false);
        w_sifpart.setEnabled(false);
        w_nazpart.setEnabled(false);
        w_opis.setEnabled(false);
        w_osnov.setEnabled(false);
        w_osnov0.setEnabled(false);
        w_neoporez.setEnabled(false);
        w_osnov10.setEnabled(false);
        w_iznospl.setEnabled(false);
        w_razlika.setEnabled(false);

        w_oj.setColumns(3);
        w_nazoj.setColumns(20);
        w_redbru.setColumns(5);
        w_datfak.setColumns(6);
        w_sifpart.setColumns(5);
        w_nazpart.setColumns(20);
        w_osnov.setColumns(10);
        w_osnov0.setColumns(10);
        w_neoporez.setColumns(10);
        w_osnov10.setColumns(10);
        w_iznospl.setColumns(10);
        w_razlika.setColumns(10);

        w_redbr.setColumns(3);
        w_siforgj.setColumns(3);
        w_brprimka.setColumns(5);
        w_mvrijed.setColumns(10);
        w_mmarza.setColumns(10);
        w_mporez.setColumns(10);

        // Leaving the primka number pulls its amounts from the primka tables. When the typed cost
        // unit exists in Tskladis, the vp tables are read, otherwise the mp tables. Text that does
        // not parse leaves pom_primka at 0, and a 0 skips the read, so the amount fields keep what
        // they had.
        w_brprimka.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {

                // provjeri dali ima primka-->VP
                if (w_brprimka.isEditable()) {
                    w_vp = ctrl_sifskla(w_siforgj.getText().trim());

                    int pom_primka = 0;

                    try {
                        pom_primka = Integer.parseInt(w_brprimka.getText());
                    } catch (Exception e1) {
                    }

                    if (w_vp == 1) {
                        if (pom_primka != 0) {
                            citaj_primku_vp();
                        }
                    } else {
                        if (pom_primka != 0) {
                            citaj_primku();
                        }
                    }
                }
            }
        });

        // The label is created anew here, and this new one is the label placed in the form. It
        // starts blank, so text written earlier by ctrl_oj or ctrl_sifpart is not what appears.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        // --3--- opisi layout veze----------------------------
        String[] constraints = {
                "l_oj.top=form.top+10","l_oj.left=form.left+10",
                "w_oj.vcenter=l_oj.vcenter","w_oj.left=l_oj.right+8",
                "w_nazoj.vcenter=l_oj.vcenter","w_nazoj.left=w_redbru.right+8","w_nazoj.right=form.right-20",

                "l_redbru.top=l_oj.bottom+8","l_redbru.right=l_oj.right","w_redbru.vcenter=l_redbru.vcenter",
                "w_redbru.left=w_oj.left",

                "l_datfak.vcenter=l_redbru.vcenter","l_datfak.left=w_nazoj.left","w_datfak.vcenter=l_datfak.vcenter",
                "w_datfak.left=l_datfak.right+8",

                "l_sifpart.vcenter=l_datfak.vcenter","l_sifpart.left=w_datfak.right+8","w_sifpart.vcenter=l_sifpart.vcenter",
                "w_sifpart.left=l_sifpart.right+8","w_nazpart.vcenter=l_sifpart.vcenter",
                "w_nazpart.left=w_sifpart.right+8","w_nazpart.right=w_nazoj.right",

                "l_opis.top=l_redbru.bottom+8","l_opis.right=l_oj.right", "opis_pane.top=l_opis.top","opis_pane.left=w_oj.left","opis_pane.right=w_nazoj.right",

                "l_osnov.top=opis_pane.bottom+8", "l_osnov.right=l_oj.right", "w_osnov.vcenter=l_osnov.vcenter",
                "w_osnov.left=w_oj.left", "l_osnov10.vcenter=l_osnov.vcenter", "l_osnov10.right=l_sifpart.right",
                "w_osnov10.vcenter=l_osnov10.vcenter",
                "w_osnov10.left=w_sifpart.left", "l_neoporez.vcenter=l_osnov.vcenter",
                "l_neoporez.right=l_razlika.right", "w_neoporez.vcenter=l_neoporez.vcenter",
                "w_neoporez.left=w_razlika.left",
                "l_osnov0.top=l_osnov.bottom+8", "l_osnov0.right=l_oj.right", "w_osnov0.vcenter=l_osnov0.vcenter",
                "w_osnov0.left=w_oj.left", "l_iznospl.vcenter=l_osnov0.vcenter",
                "l_iznospl.right=l_osnov10.right",
                "w_iznospl.vcenter=l_osnov0.vcenter", "w_iznospl.left=w_osnov10.left",
                "l_razlika.vcenter=l_osnov0.vcenter", "l_razlika.right=w_razlika.left-8", "w_razlika.vcenter=l_osnov0.vcenter", "w_razlika.right=w_nazoj.right",

                "linija.top=l_osnov0.bottom+8", "linija.left=l_oj.left",
                "linija.right=w_nazoj.right",

                "l_redbr.top=linija.bottom+6", "l_redbr.left=w_redbr.left",
                "l_siforgj.vcenter=l_redbr.vcenter", "l_siforgj.left=w_siforgj.left", 
                "l_brprimka.vcenter=l_redbr.vcenter", "l_brprimka.left=w_brprimka.left",
                "l_mvrijed.vcenter=l_redbr.vcenter", "l_mvrijed.right=w_mvrijed.right",
                "l_mmarza.vcenter=l_redbr.vcenter", "l_mmarza.right=w_mmarza.right",
                "l_mporez.vcenter=l_redbr.vcenter",
                "l_mporez.right=w_mporez.right",

                "w_redbr.top=l_redbr.bottom+8", "w_redbr.left=l_oj.left",
                "w_siforgj.vcenter=w_redbr.vcenter", "w_siforgj.left=w_redbr.right+16",
                "Csiforgj.vcenter=w_redbr.vcenter", "Csiforgj.left=w_siforgj.right+8",
                "Csiforgj.right=w_brprimka.left-8",
                "w_brprimka.vcenter=w_redbr.vcenter", "w_brprimka.right=w_mvrijed.left-40",
                "w_mvrijed.vcenter=w_redbr.vcenter", "w_mvrijed.right=w_mmarza.left-10",
                "w_mmarza.vcenter=w_redbr.vcenter", "w_mmarza.right=w_mporez.left-10",
                "w_mporez.vcenter=w_redbr.vcenter",
                "w_mporez.right=w_nazoj.right",

                "linija1.top=w_redbr.bottom+8","linija1.left=l_oj.left",
                "linija1.right=w_nazoj.right",

                // komande
                "jsp.top=linija1.bottom+6", "jsp.left=form.left","jsp.right=form.right",
                "jsp.bottom=poruka.top-5", "poruka.bottom=wispravak.top-5", "poruka.left=form.left","poruka.right=form.right",

                "wispravak.bottom=form.bottom-2",
                "wispravak.left=form.left+20", "wspremi.top=wispravak.top",
                "wspremi.left=wispravak.right+4", "wnovi.top=wispravak.top", "wnovi.left=wspremi.right+4",
                "wobrisi.top=wispravak.top","wobrisi.left=wnovi.right+4", "wexit.top=wispravak.top",
                "wexit.left=wobrisi.right+4", "whelp.top=wispravak.top","whelp.left=wexit.right+4",
                "wprikaziPrimke.top=wispravak.top", "wprikaziPrimke.left=whelp.right+4",
                "wkontrola.top=whelp.top", "wkontrola.left=wprikaziPrimke.right+4",
                "wcsv.top=whelp.top", "wcsv.left=wkontrola.right+4"};

        // The button variables are local. The constraint strings above refer to them, and to the
        // fields, by the same names that the add calls below register, so a name changed on only
        // one side leaves a component unplaced.
        JButton wnovi = new JButton("Novi");
        JButton wspremi = new JButton("Spremi");

        // citaj_fakturu_glavu has already set w_rjeseno, so the button starts with the label of
        // the action it will perform when pressed.
        if (w_rjeseno == 0) {
            wkontrola = new JButton(Fun.Convert("Kontrolirane/Riješene"));
        } else {
            wkontrola = new JButton(Fun.Convert("  Vrati neriješeno  "));
        }

        JButton wispravak = new JButton(Fun.Convert("Ispravak"));
        JButton wobrisi = new JButton(Fun.Convert("Obri{i"));
        JButton wexit = new JButton("Izlaz");
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wprikaziPrimke = new JButton(Fun.Convert("Štampa"));
        JButton wcsv = new JButton(Fun.Convert("CSV"));
        wcsv.setToolTipText("Export primki u CSV");

        wnovi.setMnemonic(KeyEvent.VK_N);
        wspremi.setMnemonic(KeyEvent.VK_S);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wobrisi.setMnemonic(KeyEvent.VK_B);
        wexit.setMnemonic(KeyEvent.VK_Z);
        whelp.setMnemonic(KeyEvent.VK_P);
        wkontrola.setMnemonic(KeyEvent.VK_K);
        wprikaziPrimke.setMnemonic(KeyEvent.VK_R);

        // glavni pnael-------------------------------------------------
        JPanel textControlsPane = new JPanel();

        // XmFormLayout places each component by the name given in add(name, component), following
        // the constraints list. jsp and poruka are added later, after the table exists.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.setPreferredSize(new Dimension(790, 480));

        textControlsPane.add("l_oj", l_oj);
        textControlsPane.add("w_oj", w_oj);
        textControlsPane.add("w_nazoj", w_nazoj);

        textControlsPane.add("l_redbru", l_redbru);
        textControlsPane.add("w_redbru", w_redbru);
        textControlsPane.add("l_datfak", l_datfak);
        textControlsPane.add("w_datfak", w_datfak);

        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("w_nazpart", w_nazpart);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("opis_pane", opis_pane);

        textControlsPane.add("l_osnov", l_osnov);
        textControlsPane.add("l_osnov0", l_osnov0);
        textControlsPane.add("l_osnov10", l_osnov10);
        textControlsPane.add("l_neoporez", l_neoporez);
        textControlsPane.add("l_iznospl", l_iznospl);
        textControlsPane.add("l_razlika", l_razlika);

        textControlsPane.add("w_osnov", w_osnov);
        textControlsPane.add("w_osnov0", w_osnov0);
        textControlsPane.add("w_osnov10", w_osnov10);
        textControlsPane.add("w_neoporez", w_neoporez);
        textControlsPane.add("w_iznospl", w_iznospl);
        textControlsPane.add("w_razlika", w_razlika);

        textControlsPane.add("linija", linija);
        textControlsPane.add("l_redbr", l_redbr);
        textControlsPane.add("l_siforgj", l_siforgj);
        textControlsPane.add("l_brprimka", l_brprimka);
        textControlsPane.add("l_mvrijed", l_mvrijed);
        textControlsPane.add("l_mmarza", l_mmarza);
        textControlsPane.add("l_mporez", l_mporez);
        textControlsPane.add("w_redbr", w_redbr);
        textControlsPane.add("w_siforgj", w_siforgj);
        textControlsPane.add("Csiforgj", Csiforgj);
        textControlsPane.add("w_brprimka", w_brprimka);
        textControlsPane.add("w_mvrijed", w_mvrijed);
        textControlsPane.add("w_mmarza", w_mmarza);
        textControlsPane.add("w_mporez", w_mporez);

        textControlsPane.add("linija1", linija1);

        textControlsPane.add("wnovi", wnovi);
        textControlsPane.add("wspremi", wspremi);
        textControlsPane.add("wispravak", wispravak);
        textControlsPane.add("wobrisi", wobrisi);
        textControlsPane.add("wexit", wexit);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wprikaziPrimke", wprikaziPrimke);
        textControlsPane.add("wkontrola", wkontrola);
        textControlsPane.add("wcsv", wcsv);

        textControlsPane
                .setBorder(BorderFactory
                        .createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // poruka w_panel
        JPanel por = new JPanel();
        BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
        por.setLayout(porBox1);

        por.add(poruka);
        por.setPreferredSize(new Dimension(790, 20));

        // glavni w_panel
        JPanel p = new JPanel();
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        p.setPreferredSize(new Dimension(790, 24));

        // The user never types w_redbr. It always holds GetNRedbr's next free row number for this
        // header, or the number of a row loaded by FetchStavka.
        w_redbr.setEnabled(false);
        int sr = ((Integer) w_redbru.getValue()).intValue();
        w_redbr.setValue(new Integer(GetNRedbr(w_poduzece, w_godina, w_trgovina,
                sr)));

        // buttons actionListener---------------------------------------
        wnovi.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the row fields and proposes the next row number. The save handler
                // triggers this through doClick after a successful save.
                clear_data();
                int sr = ((Integer) w_redbru.getValue()).intValue();
                w_redbr.setValue(new Integer(GetNRedbr(w_poduzece, w_godina,
                        w_trgovina, sr)));
                w_siforgj.requestFocusInWindow();
            }
        });

        wspremi.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The save runs only when every check in ctrl_all passes. On a failed check the
                // message from the check stays visible and nothing is written.
                boolean nemagreske = true;
                poruka.setText(" ");
                if (ctrl_all()) {
                    try {
                        // With auto-commit off, ins_data's existence check and its insert or
                        // update form one transaction. Any exception rolls it back and restores
                        // auto-commit before the error dialog. The restore after the catch runs on
                        // both paths.
                        con.setAutoCommit(false);
                        ins_data();
                        con.commit();
                        FetchPrimke(w_redbru.getText().trim());
                    } catch (Exception sqle) {
                        nemagreske = false;
                        poruka.setText(sqle.getLocalizedMessage());
                        sqle.printStackTrace();
                        try {
                            con.rollback();
                        } catch (Exception e1) {
                        }
                        try {
                            con.setAutoCommit(true);
                        } catch (Exception e1) {
                        }
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                    }
                    try {
                        con.setAutoCommit(true);
                    } catch (Exception e1) {
                    }
                    // A non-zero poruka_istaPrimka means the duplicate check only warned. The row
                    // was saved anyway, and the message names the invoice that already has this
                    // primka.
                    if (poruka_istaPrimka != 0) {
                        poruka.setForeground(Color.red.darker());
                        poruka.setText(Fun.Convert("Već postoji primka za fakturu "
                                + poruka_istaPrimka));
                    }

                    // Only a successful save resets the fields and advances w_redbr. After an
                    // error the typed values stay for correction.
                    if (nemagreske)
                        wnovi.doClick();
                }
            }
        });

        wispravak.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Column 0 holds redbr. A zero there marks one of the padding rows of the
                    // fixed-size table, and such a row has nothing to load.
                    int yk = jt.getSelectedRow();
                    if (yk > -1) {
                        String redni = jt.getValueAt(yk, 0).toString().trim();
                        if (Fun.Str2Int(redni) == 0) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("E ne može :)"));
                        } else {
                            // FetchStavka copies the row into the edit fields, including w_redbr.
                            // The next save therefore finds the existing row, and ins_data turns
                            // into an update of that row.
                            FetchStavka(w_poduzece, w_godina, w_trgovina,
                                    w_redbru.getText().trim(), redni);
                        }
                        jt.clearSelection();
                        w_siforgj.requestFocusInWindow();
                        poruka.setText("");
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText("Selektiraj stavku za ispravak");
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());
                }
            }
        });

        wobrisi.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    int yk = jt.getSelectedRow();
                    if (yk > -1) {
                        String redni = jt.getValueAt(yk, 0).toString().trim();
                        if (Fun.Str2Int(redni) == 0) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("E ne može :)"));
                        } else {
                            // The delete and the renumbering in del_data run in one transaction.
                            // The table is refetched only after the commit. The catch below rolls
                            // back and restores auto-commit.
                            con.setAutoCommit(false);
                            del_data(w_poduzece, w_godina, w_trgovina,
                                    w_redbru.getText().trim(), redni);
                            con.commit();
                            con.setAutoCommit(true);
                            FetchPrimke(w_redbru.getText().trim());
                            jt.clearSelection();
                        }
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText("Selektiraj stavku za brisanje");
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                    try {
                        con.rollback();
                    } catch (Exception e1) {
                    }
                    try {
                        con.setAutoCommit(true);
                    } catch (Exception e1) {
                    }
                    System.out.println("rollback on delete");
                    Fun.ErrDialog(frame, ep.getMessage());
                }
            }
        });

        wcsv.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                jt.getSelectedRow();
                // The export receives company, level, warehouse, unit, year and status in slots 0
                // to 5, the operator in 6, the header redbru in 7, the unit from w_oj in 8 and the
                // output file in 12. The other slots stay empty strings.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "",
                        "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp03p01_3";

                try {
                    par[6] = w_operater;
                    par[7] = w_redbru.getText().trim();
                    par[8] = w_oj.getText().trim();

                    // For header redbru 17 the base name is "PrimkeUra-17-", and select_CSV offers
                    // "CSV-PrimkeUra-17-.csv". The export runs only when a file was chosen, and
                    // bcsv is cleared again afterwards.
                    String ppp = new StringBuilder("PrimkeUra").append("-")
                            .append(w_redbru.getText().trim()).append("-")
                            .toString();

                    if (select_CSV(ppp)) {
                        if (bcsv == true) {
                            par[12] = outFile;
                            Li02p03_9CSV pom = new Li02p03_9CSV();
                            pom.main(par);
                        }
                        bcsv = false;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wexit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The window is hidden first. The dispatched WINDOW_CLOSING event then runs the
                // listener that refreshes the parent and closes the connection.
                setVisible(false); // hide the Frame
                dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });

        whelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {
                // The help file path is helpDirectory, a slash and "Li02p03_9.pdf". When the
                // helpDirectory setting is missing, the path starts with "N/A".
                String[] ppp = new String[1];
                ppp[0] = new StringBuilder(helpDirectory).append("/")
                        .append(w_prghelp).append(".pdf").toString();
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wprikaziPrimke.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {
                // With dali_samo_stampa false, update_status skips the status writes and only
                // launches printing for each primka, which happens only when dali_stampa_primke is
                // 1. The flag is restored at once, so the Kontrola path still writes.
                dali_samo_stampa = false;
                update_status();
                dali_samo_stampa = true;
            }
        });

        wkontrola.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {
                try {
                    // w_rjeseno is changed before update_status, because update_status_1 writes
                    // its current value into ctrl_status of every listed primka. OznaciRijeseno
                    // then sets primkar in tufa, and protect_rjeseno locks or unlocks the row
                    // fields and the table.
                    if (w_rjeseno == 0) {
                        if (Fun.DaNeDialog(null,
                                "Označiti primke kao kontrolirane/riješene ?")) {
                            w_rjeseno = 1;
                            update_status();
                            OznaciRijeseno(w_rjeseno);
                            protect_rjeseno(false);
                            wkontrola.setText(Fun.Convert("  Vrati neriješeno  "));
                            poruka.setForeground(Color.green.darker());
                            poruka.setText(Fun.Convert("Primke kontrolirane/riješene"));
                        }
                    } else {
                        if (Fun.DaNeDialog(null,
                                "Primke su označene kao kontrolirane/riješene. Želite li ponovno otvoriti primke?")) {
                            w_rjeseno = 0;
                            update_status();
                            OznaciRijeseno(w_rjeseno);
                            protect_rjeseno(true);
                            wkontrola.setText(Fun
                                    .Convert("Kontrolirane/Riješene"));
                            poruka.setForeground(Color.green.darker());
                            poruka.setText(Fun.Convert("Primke otvorene"));
                        }
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getLocalizedMessage());
                }
            }
        });

        // contPane-----------------------------------------------------
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(textControlsPane);

        // Leaving the last amount field saves the row by clicking Spremi. The click is deferred to
        // the event queue, so it runs after the focus change has completed.
        w_mporez.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        wspremi.doClick();
                    }
                });
            }
        });

        // These titles replace the default ones, so the table headers match the invoice-price
        // captions set on the labels earlier.
        if (dali_fakturne_cijene == 1) {
            String[] titles2 = {"Redni\nbroj", "Mjesto\ntroška",
                    "Broj\nprimke", "Fakturna\nvrijednost", "Rabat",
                    "Neto\nfakturna"};
            titles = titles2;
        }

        // The table sits over a fixed 999-row array, and its cells are never editable. FetchPrimke
        // overwrites rows in place and never changes the row count.
        stats = getFileStats();
        jt = new JTable(stats, titles) {
            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jt.setSelectionBackground(new Color(221, 255, 242));
        // Only single cells can be selected. The button handlers still read getSelectedRow, which
        // gives the row of the selected cell, or -1 when nothing is selected.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);

        Font pomfont = new Font("Dialog", Font.BOLD, 12);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        for (java.util.Enumeration enum1 = jt.getColumnModel().getColumns(); enum1
                .hasMoreElements();)
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

        // Exactly six columns exist because titles has six entries. The model's rows have ten
        // slots, but only the first six are shown.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(160);
        jt.getColumnModel().getColumn(4).setPreferredWidth(160);
        jt.getColumnModel().getColumn(5).setPreferredWidth(160);

        final DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(JLabel.RIGHT);
        final DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment(JLabel.LEFT);
        final DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(JLabel.CENTER);

        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(right);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        // Columns 3 to 5 always hold Double values, from getFileStats and from FetchPrimke.
        // DecimalRenderer casts to Double, so those columns must keep that type.
        c3.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer(kune));

        jsp = new JScrollPane(jt);

        textControlsPane.add("jsp", jsp);
        textControlsPane.add("poruka", poruka);

        setContentPane(contentPane);
        Fun.center(this);

        // This call fills the table and computes the control difference. It needs jt to exist and
        // the header amounts to be loaded already.
        FetchPrimke(w_redbru.getText().trim());

        // A header already marked as done opens with the table and the row fields disabled. This
        // has to come after jt exists, because protect_rjeseno uses it.
        if (w_rjeseno != 0) {
            protect_rjeseno(false);
        }
    }

    // ****************END-OF-KONSTRUKTOR ### END-OF-KONSTRUKTOR
    // #####################

    // ********** BUTTONS ACTION LISTENER ##################### BUTTONS
    // ACTION LISTENER
    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Resets the row fields to zero. The caller then overwrites w_redbr with the value from
     * GetNRedbr.
     */
    private void clear_data() {
        w_redbr.setValue(new Integer(0));
        w_siforgj.setValue(new Integer(0));
        w_brprimka.setValue(new Integer(0));
        w_mvrijed.setValue(new Double(0.00));
        w_mmarza.setValue(new Double(0.00));
        w_mporez.setValue(new Double(0.00));
    }

    /**
     * Runs the field checks in screen order and stops at the first one Fun.ctrl_Unos_Ob rejects.
     * The cost-unit and primka checks get the extra arguments 4 and 6, passed as they stand. When
     * all pass, the duplicate-primka check decides. Any exception counts as a failed check, and
     * its message is shown.
     */
    private boolean ctrl_all() {
        try {
            if (!Fun.ctrl_Unos_Ob(poruka, w_redbr, l_redbr)) {
                return false;
            }
            if (!Fun.ctrl_Unos_Ob(poruka, w_siforgj, l_siforgj, 4, false)) {
                return false;
            }
            if (!Fun.ctrl_Unos_Ob(poruka, w_brprimka, l_brprimka, 6, false)) {
                return false;
            }
            if (!Fun.ctrl_Unos_Ob(poruka, w_mvrijed, l_mvrijed)) {
                return false;
            }
            if (!Fun.ctrl_Unos_Ob(poruka, w_mmarza, l_mmarza)) {
                return false;
            }
            if (!Fun.ctrl_Unos_Ob(poruka, w_mporez, l_mporez)) {
                return false;
            }
            if (ctrl_ojPlusPri()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            poruka.setText(e.getMessage());
            return false;
        }
    }

    /**
     * Looks for another tufapri row in the same company and year with the same cost unit and
     * primka number. The row now being saved is excluded by its oj, redbru and redbr, so re-saving
     * an edited row does not match itself. A query error counts as a failed check.
     */
    private boolean ctrl_ojPlusPri() {
        try {
            String sql = "select * from tufapri "
                    + "where      poduzece = " + w_poduzece
                    + " and godina   = " + w_godina
                    + " and siforgj   = ?"
                    + " and brprimka   = ?"
                    + " and not (oj = ? and redbru = ? and redbr = ?)";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_siforgj.getText().trim()));
            stmt_read.setLong(2, Fun.Str2Long(w_brprimka.getText().trim()));
            stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
            stmt_read.setInt(4, Fun.Str2Int(w_redbru.getText().trim()));
            stmt_read.setInt(5, Fun.Str2Int(w_redbr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // With w_dali_strogaKontrola 0 the first match rejects the save at once. Otherwise
            // each match only records its redbru for the warning, and the check still passes.
            while (rs.next()) {
                poruka.setForeground(Color.red.darker());
                poruka.setText(Fun.Convert("Već postoji primka za fakturu "
                        + Fun.myGetInt(rs, "redbru")));
                if (w_dali_strogaKontrola == 0)
                    return false;
                else
                    poruka_istaPrimka = Fun.myGetInt(rs, "redbru");
            }
            rs.close();
            stmt_read.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Deletes one row of the header and closes the gap it leaves. The caller owns the transaction:
     * auto-commit must already be off for the delete and the renumbering to commit or roll back
     * together.
     */
    private void del_data(String poduzece, String godina, String oj,
            String ufa, String redni) throws SQLException {

        PreparedStatement stmt = con
                .prepareStatement("delete from tufapri "
                        + " where poduzece = " + poduzece
                        + "   and godina   = " + godina + "   and oj       = "
                        + oj + "   and redbru   = " + ufa + "   and redbr    = "
                        + redni);
        stmt.executeUpdate();

        // prenumeriraj preostale stavke
        stmt = con.prepareStatement("update tufapri set redbr = redbr - 1"
                + " where poduzece = " + poduzece + "   and godina   = "
                + godina + "   and oj       = " + oj + "   and redbru   = "
                + ufa + "   and redbr    > " + redni);

        // Closing gaps keeps redbr contiguous from 1, so GetNRedbr's max + 1 equals the row count
        // + 1. For example, with rows 1 to 5 and row 3 deleted, rows 4 and 5 become 3 and 4.
        stmt.executeUpdate();

        stmt.close();
        poruka.setText("Stavka br: " + redni + " obrisana.");
    }

    /**
     * Writes the current row fields as an insert or an update, depending on whether the key
     * (company, year, oj, redbru, redbr) already exists. The save handler runs it inside a
     * transaction.
     */
    private void ins_data() throws SQLException {
        PreparedStatement stmt = con
                .prepareStatement("insert into tufapri ( siforgj ,  brprimka,  mporez  ,  mvrijed"
                        + " ,  mmarza  ,  poduzece,  godina,    oj,        redbru,    redbr     ) "
                        + "values (?,?,?,?,?,?,?,?,?,?)");

        String sql = "select * from tufapri "
                + "where      poduzece = " + w_poduzece
                + " and godina   = " + w_godina
                + " and oj       = " + w_trgovina
                + " and redbru   = " + w_redbru.getText()
                + " and redbr    = " + w_redbr.getText();

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        poruka.setForeground(Color.green.darker());
        // A found key swaps the insert for an update. Both statements name siforgj, brprimka,
        // mporez, mvrijed, mmarza and then the five key columns in the same order, so one set of
        // parameter bindings fits either statement.
        if (rs.next()) {
            stmt.close();
            stmt = con
                    .prepareStatement("update tufapri set  siforgj = ?, brprimka= ?"
                            + ", mporez  = ?, mvrijed = ?, mmarza  = ?"
                            + "  where      poduzece = ?"
                            + "  and godina   = ?"
                            + "  and oj       = ?"
                            + "  and redbru   = ?" + "  and redbr    = ? ");
            poruka.setText("Podaci ažurirani");
        } else {
            poruka.setText("Podaci dodani");
        }

        // The amount texts carry the grouping of the kune format and are parsed by
        // MyDouble.parseDouble. The codes go through Fun.Str2Int and Fun.Str2Long.
        stmt.setInt(1, Fun.Str2Int(w_siforgj.getText().trim()));
        stmt.setLong(2, Fun.Str2Long(w_brprimka.getText().trim()));
        stmt.setDouble(3, MyDouble.parseDouble(w_mporez.getText().trim()));
        stmt.setDouble(4, MyDouble.parseDouble(w_mvrijed.getText().trim()));
        stmt.setDouble(5, MyDouble.parseDouble(w_mmarza.getText().trim()));
        stmt.setInt(6, Fun.Str2Int(w_poduzece));
        stmt.setInt(7, Fun.Str2Int(w_godina));
        stmt.setInt(8, Fun.Str2Int(w_trgovina));
        stmt.setInt(9, Fun.Str2Int(w_redbru.getText().trim()));
        stmt.setInt(10, Fun.Str2Int(w_redbr.getText().trim()));

        stmt.executeUpdate();
        stmt.close();
        stmt_read.close();
    }

    /**
     * Returns the highest redbr of the header plus one. coalesce turns an empty header into 0, so
     * the first row gets 1. For example, existing rows 1, 2 and 3 give 4. A query error leaves nr
     * at 0, which also returns 1.
     */
    private int GetNRedbr(String poduzece, String godina, String oj, int redbru) {
        int nr = 0;
        try {
            String sql = "select coalesce(max(redbr),0) from tufapri "
                    + "where        poduzece = " + poduzece
                    + "   and godina   = " + godina
                    + "   and oj       = " + oj
                    + "   and redbru   = " + redbru;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                nr = Fun.myGetInt(rs, 1);
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            System.out.println(sqle.getMessage());
            sqle.printStackTrace();
        }
        return nr + 1;
    }

    /**
     * Copies the header's rows, ordered by redbr, into the table from row 0 and sums the three
     * amount columns. It then sets w_razlika and colours it: red when the difference is at least
     * 0.01 in absolute value, otherwise black.
     */
    private void FetchPrimke(String redbru) {
        double u_mvrijed = 0.00;
        double u_mmarza = 0.00;
        double u_mporez = 0.00;

        try {
            String sql = "select * from tufapri where      poduzece = "
                    + w_poduzece + " and godina   = " + w_godina
                    + " and oj       = " + w_trgovina + " and redbru   = "
                    + redbru + " order by redbr";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            int it = 0;
            while (rs.next()) {
                double mvrijed = Fun.myGetDouble(rs, "mvrijed");
                double mmarza = Fun.myGetDouble(rs, "mmarza");
                double mporez = Fun.myGetDouble(rs, "mporez");
                jt.setValueAt(new Integer(Fun.myGetInt(rs, "redbr")), it, 0);
                jt.setValueAt(new Integer(Fun.myGetInt(rs, "siforgj")), it, 1);
                jt.setValueAt(new Long(Fun.myGetLong(rs, "brprimka")), it, 2);
                jt.setValueAt(new Double(mvrijed), it, 3);
                jt.setValueAt(new Double(mmarza), it, 4);
                jt.setValueAt(new Double(mporez), it, 5);
                u_mvrijed = u_mvrijed + mvrijed;
                u_mmarza = u_mmarza + mmarza;
                u_mporez = u_mporez + mporez;

                it++;
            }

            // Rows past the last fetched one are reset to zeros up to wbrojac. This removes rows
            // left over from a longer earlier fetch, for example after a delete.
            while (it < wbrojac) {
                jt.setValueAt(new Integer(0), it, 0);
                jt.setValueAt(new Integer(0), it, 1);
                jt.setValueAt(new Long(0), it, 2);
                jt.setValueAt(new Double(0.00), it, 3);
                jt.setValueAt(new Double(0.00), it, 4);
                jt.setValueAt(new Double(0.00), it, 5);
                it++;
            }

            rs.close();
            stmt_read.close();

            // The difference is the summed first amount minus the header bases and the other two
            // sums. For example, rows summing to 1250.00, 150.00 and 100.00 against a header base
            // of 1000.00 give 1250 - (1000 + 150 + 100) = 0, shown in black.
            double razlika = u_mvrijed
                    - (d_osnov + d_neoporez + d_osnov0 + d_osnov10 + u_mmarza + u_mporez);
            w_razlika.setValue(new Double(razlika));

            if (Math.abs(razlika) >= 0.01) {
                l_razlika.setForeground(Color.red);
                w_razlika.setForeground(Color.red);
            } else {
                l_razlika.setForeground(Color.black);
                w_razlika.setForeground(Color.black);
            }

        } catch (Exception sqle) {
            System.out.println(sqle.getMessage());
            sqle.printStackTrace();
        }
    }

    /**
     * Loads one row into the edit fields. A missing row throws BMException, which the Ispravak
     * handler shows in an error dialog. SQL errors are only printed, and the fields keep their
     * previous values.
     */
    private void FetchStavka(String poduzece, String godina, String oj,
            String redbru, String redbr) throws BMException {
        try {
            String sql = "select * from tufapri where      poduzece = "
                    + poduzece + " and godina   = " + godina
                    + " and oj       = " + oj + " and redbru   = " + redbru
                    + " and redbr    = " + redbr;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                rs.close();
                stmt_read.close();
                throw new BMException("Stavka br. " + redbr + " ne postoji?!");
            } else {
                w_redbr.setValue(new Integer(Fun.myGetInt(rs, "redbr")));
                w_siforgj.setValue(new Integer(Fun.myGetInt(rs, "siforgj")));
                w_brprimka.setValue(new Long(Fun.myGetLong(rs, "brprimka")));
                w_mvrijed.setValue(new Double(Fun.myGetDouble(rs, "mvrijed")));
                w_mmarza.setValue(new Double(Fun.myGetDouble(rs, "mmarza")));
                w_mporez.setValue(new Double(Fun.myGetDouble(rs, "mporez")));
            }
            rs.close();
            stmt_read.close();
        } catch (SQLException sqle) {
            System.out.println(sqle.getMessage());
            sqle.printStackTrace();
        }
    }

    /**
     * Reads the header row of tufa chosen by company, w_oj, year and insert_ura. It fills the
     * read-only fields, the d_ amounts, w_broobr and w_rjeseno. Any error shows a dialog. The
     * method always returns true.
     */
    private boolean citaj_fakturu_glavu() {

        try {
            String sql = "select  *              from  tufa "
                    + "         where poduzece =    " + w_poduzece
                    + "   and oj       =    " + w_oj.getText().trim()
                    + "   and godina   =    " + w_godina
                    + "   and redbru   =    " + insert_ura;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                // The header date is read as yyyy-MM-dd text, from datknj when
                // w_dali_pdvPoDatUnosa is 1 and from datfak otherwise.
                if (w_dali_pdvPoDatUnosa == 1) {

                    try {
                        SimpleDateFormat datpom = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        w_datfak.setValue(datpom.parse(rs.getString("datknj")));
                    } catch (Exception sqlf) {
                        // On a date that does not parse, w_datfak is replaced by a new empty
                        // field. This runs before the fields are added to the form, so the
                        // replacement is the one that ends up shown.
                        w_datfak = new JFormattedTextField(
                                new SimpleDateFormat(dateFormat));
                    }

                } else {

                    try {
                        SimpleDateFormat datpom = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        w_datfak.setValue(datpom.parse(rs.getString("datfak")));
                    } catch (Exception sqlf) {
                        w_datfak = new JFormattedTextField(
                                new SimpleDateFormat(dateFormat));
                    }

                }

                w_opis.setText(rs.getString("opis"));
                // A null or non-numeric sifpart throws here. The catch then shows the error, and
                // the amounts below stay unread at 0.
                w_sifpart.setValue(new Integer(rs.getString("sifpart")));

                pom_osnov = rs.getDouble("osnov");

                // A zero osnov means the base is the sum of osnov23 and osnov25. For example,
                // osnov 0, osnov23 800.00 and osnov25 200.00 give d_osnov 1000.00, while osnov
                // 1000.00 is taken as it is. d_osnov10 likewise adds osnov5 to osnov10.
                if (pom_osnov == 0 ) {
                    d_osnov = rs.getDouble("osnov23") + Fun.myGetDouble(rs, "osnov25");
                }else {
                    d_osnov = rs.getDouble("osnov");
                }
                
                d_neoporez = rs.getDouble("neoporez");
                d_osnov0 = rs.getDouble("osnov0");
                d_osnov10 = rs.getDouble("osnov10") + Fun.myGetDouble(rs, "osnov5");
                d_iznospl = rs.getDouble("iznospl");
                
                pom_osnov = rs.getDouble("osnov23") + Fun.myGetDouble(rs, "osnov25");

                w_osnov.setValue(new Double(d_osnov));
                w_neoporez.setValue(new Double(d_neoporez));
                w_osnov0.setValue(new Double(d_osnov0));
                w_osnov10.setValue(new Double(d_osnov10));
                w_iznospl.setValue(new Double(d_iznospl));
                
                // broobr and primkar are read separately, so a missing column or a read error only
                // zeroes that one value and the rest of the header still loads.
                try {
                    w_broobr = rs.getInt("broobr");
                } catch (Exception sqlf) {
                    w_broobr = 0;
                }

                try {
                    w_rjeseno = rs.getInt("primkar");
                } catch (Exception sqlf) {
                    w_rjeseno = 0;
                }

            }// if

            stmt_read.close();
        } catch (Exception sqle) {
            try {
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }

        }

        return true;
    }

    /**
     * Fetches the name of the unit w_trgovina from torgjed, looking only at rows with nivoorg 10.
     * A missing unit writes an error into w_nazoj and poruka and returns false. A query error
     * still reaches the blank message and returns true.
     */
    private boolean ctrl_oj() {
        try {
            String sql = " select * from torgjed  where poduzece = "
                    + w_poduzece + "   and siforgj  = " + w_trgovina.trim()
                    + "   and nivoorg  = 10 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next() == false) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
                w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));
                rs.close();
                stmt_read.close();
                return false;
            } else {
                w_nazoj.setValue(rs.getString("nazorgj"));
                rs.close();
                stmt_read.close();
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Returns 1 when Tskladis has a row for this company and code, and 0 when it has none or the
     * query fails. This result routes primka reads and status writes to the vp tables or the mp
     * tables. It also blanks poruka.
     */
    private int ctrl_sifskla(String skla) {
        int result = 0;
        try {
            String sql = " select * from Tskladis  where poduzece = "
                    + w_poduzece + "   and sifskla  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(skla.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next() == false) {
                result = 0;
            } else {
                result = 1;
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return result;
    }

    /**
     * Enables or disables the table, its child components and the row fields together. It always
     * writes the "resolved" message, and callers that unlock replace that text with their own
     * right after.
     */
    private void protect_rjeseno(boolean rj) {
        jt.setEnabled(rj);
        Component[] comps = jt.getComponents();
        for (int i = 0; i < comps.length; i++) {
            comps[i].setEnabled(rj);
        }
        w_siforgj.setEnabled(rj);
        Csiforgj.getComponent(0).setEnabled(rj);
        w_brprimka.setEnabled(rj);
        w_mvrijed.setEnabled(rj);
        w_mmarza.setEnabled(rj);
        w_mporez.setEnabled(rj);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka je rijesena"));
    }

    /**
     * Looks up the partner name for the code in w_sifpart. A missing partner writes a message,
     * asks for focus on the code field and returns false, as does a query error.
     */
    private boolean ctrl_sifpart() {
        try {
            String sql = " select * from tpartner  where sifpart  = "
                    + w_sifpart.getText() + "   and poduzece = "
                    + w_poduzece.trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_nazpart.setValue(rs.getString("nazpart1"));
                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Builds the fixed table content: 999 rows of zeros, typed Integer, Integer, Long and three
     * Doubles, which match the column types FetchPrimke writes. Each row has ten slots, but only
     * the first six are filled and shown.
     */
    public Object[][] getFileStats() {

        int i = 0;

        wbrojac = 999;

        Object[][] results = new Object[wbrojac][10];

        for (i = 0; i < wbrojac; i++) {
            results[i][0] = new Integer(0);
            results[i][1] = new Integer(0);
            results[i][2] = new Long(0);
            results[i][3] = new Double(0.0);
            results[i][4] = new Double(0.0);
            results[i][5] = new Double(0.0);
        }

        return results;

    }

    /**
     * Formats numbers with the given DecimalFormat and aligns them to the right.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
            setHorizontalAlignment(RIGHT);
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(RIGHT);
        }

        @Override
        public void setValue(Object value) {
            // A null cell shows empty text. Any other value is cast to Double, so a cell of
            // another type throws here.
            setText(value == null ? "" : formatter.format((Double) value));
        }
    }

    private boolean citaj_primku() {
        try {

            // Sums one retail primka (tprista_mp lines joined to their tprigla_mp header) over
            // lines with formula below 9. For formula 8, jmpvrije and vporez are added as stored,
            // and for other formulas they are multiplied by kolicina. Columns 16, 17 and 18 are
            // the sums over jmpmarza, jmpvrije and vporez.
            String sql = "select t1.poduzece                , "
                    + "       t1.siftrg                  , "
                    + "       t1.godpri                  , "
                    + "       t1.datpri                  , "
                    + "       t1.bropri                  , "
                    + "       t2.brdost                       , "
                    + "       t2.datdost                      , "
                    + "       t2.sifpart                      , "
                    + "       t2.sifprom                      , "
                    + "       sum(t1.jfakvrije * t1.kolicina) as fakvrije, "
                    + "       sum(t1.jnabvrije * t1.kolicina) as rabat, "
                    + "       sum(t1.jrabat    * t1.kolicina) as nabvrije, "
                    + "       sum(t1.jtros1    * t1.kolicina) , "
                    + "       sum(t1.jtros2    * t1.kolicina) , "
                    + "       sum(t1.jtros3    * t1.kolicina) , "
                    + "       sum(t1.jmpmarza  * t1.kolicina) , "
                    + "  sum(case when (t1.formula=8) then t1.jmpvrije                              else (t1.jmpvrije * t1.kolicina) end),"    
                    + "   sum(case when (t1.formula=8) then t1.vporez                              else (t1.vporez * t1.kolicina) end),"        
                    + "       sum(t1.vpet )                   , "
                    + "       sum(t1.kolicina )               , "
                    + "       t2.datrac                       , "
                    + "       t2.brrac                           "
                    + "  from tprista_mp t1 ,tprigla_mp t2 "
                    + "  where t1.poduzece    = "
                    + w_poduzece.trim()
                    + " and   t1.siftrg      = ?"
                    + " and   t1.godpri      = "
                    + w_godina
                    + " and   t1.poduzece    = t2.poduzece "
                    + " and   t1.siftrg      = t2.siftrg "
                    + " and   t1.godpri      = t2.godpri "
                    + " and   t1.bropri      = t2.bropri "
                    + " and   t1.formula     < 9 "
                    + " and   t1.bropri =  ?"
                    + " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"
                    + " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac "
                    + " order by  t1.poduzece,t1.siftrg,t1.godpri";

            Fun.MyDebug("--donesi primku-->" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_siforgj.getText().trim()));
            stmt_read.setLong(2, Fun.Str2Long(w_brprimka.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            poruka.setForeground(Color.green.darker());
            // By default the fields get column 17 as the first amount, 16 as the second and 18 as
            // the third. With invoice prices on, the aliased sums replace them: fakvrije, then the
            // column aliased nabvrije (built from jrabat), then the one aliased rabat (built from
            // jnabvrije).
            if (rs.next()) {
                w_mvrijed.setValue(new Double(rs.getDouble(17)));
                w_mmarza.setValue(new Double(rs.getDouble(16)));
                w_mporez.setValue(new Double(rs.getDouble(18)));
                
                if (dali_fakturne_cijene == 1) {
                    w_mvrijed.setValue(new Double(Fun.myGetDouble(rs,
                            "fakvrije")));
                    w_mmarza.setValue(new Double(Fun.myGetDouble(rs, "nabvrije")));
                    w_mporez.setValue(new Double(Fun.myGetDouble(rs, "rabat")));
                }
                
            } else {
                // When no such primka exists, the amount fields keep what they held and only the
                // message is written.
                poruka.setText("Podaci dodani");
            }

            stmt_read.close();
        } // end of try
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
            return false;
        }

        return true;
    }

    /**
     * Works like citaj_primku, with the same column positions and field assignments, but reads the
     * tprista_vp and tprigla_vp tables and matches the typed code against sifskla instead of
     * siftrg.
     */
    private boolean citaj_primku_vp() {
        try {

            String sql = "select t1.poduzece                , " + "       t1.sifskla                  , "
                    + "       t1.godpri                  , " + "       t1.datpri                  , "
                    + "       t1.bropri                  , " + "       t2.brdost                       , "
                    + "       t2.datdost                      , " + "       t2.sifpart                      , "
                    + "       t2.sifprom                      , "
                    + "       sum(t1.jfakvrije * t1.kolicina) as fakvrije, "
                    + "       sum(t1.jnabvrije * t1.kolicina) as rabat, "
                    + "       sum(t1.jrabat    * t1.kolicina) as nabvrije, "
                    + "       sum(t1.jtros1    * t1.kolicina) , " + "       sum(t1.jtros2    * t1.kolicina) , "
                    + "       sum(t1.jtros3    * t1.kolicina) , "
                    + "       sum(t1.jmpmarza  * t1.kolicina) , "
                    + "  sum(case when (t1.formula=8) then t1.jmpvrije                              else (t1.jmpvrije * t1.kolicina) end),"    
                    + "   sum(case when (t1.formula=8) then t1.vporez                              else (t1.vporez * t1.kolicina) end),"        
                    + "       sum(t1.vpet )                   , "
                    + "       sum(t1.kolicina )               , " + "       t2.datrac                       , "
                    + "       t2.brrac                           " + "  from tprista_vp t1 ,tprigla_vp t2 "
                    + "  where t1.poduzece    = " + w_poduzece.trim() + " and   t1.sifskla      = ?"
                    + " and   t1.godpri      = " + w_godina
                    + " and   t1.poduzece    = t2.poduzece " + " and   t1.sifskla      = t2.sifskla "
                    + " and   t1.godpri      = t2.godpri " + " and   t1.bropri      = t2.bropri "
                    + " and   t1.formula     < 9 " + " and   t1.bropri =  ?"
                    + " group by  t1.poduzece,t1.sifskla,t1.godpri,t1.datpri,t1.bropri,"
                    + " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac "
                    + " order by  t1.poduzece,t1.sifskla,t1.godpri";

            Fun.MyDebug("--donesi primku-->" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_siforgj.getText().trim()));
            stmt_read.setLong(2, Fun.Str2Long(w_brprimka.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            poruka.setForeground(Color.green.darker());
            if (rs.next()) {
                w_mvrijed.setValue(new Double( rs.getDouble(17)));
                w_mmarza.setValue(new Double(rs.getDouble(16)));
                w_mporez.setValue(new Double(rs.getDouble(18)));
                
                if (dali_fakturne_cijene == 1) {
                    w_mvrijed.setValue(new Double(Fun.myGetDouble(rs,
                            "fakvrije")));
                    w_mmarza.setValue(new Double(Fun.myGetDouble(rs, "nabvrije")));
                    w_mporez.setValue(new Double(Fun.myGetDouble(rs, "rabat")));
                }
                
            } else {
                poruka.setText("Podaci dodani");
            }

            stmt_read.close();
        } // end of try
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
            return false;
        }

        return true;
    }

    /**
     * Goes over every table row and handles each row that has both a cost unit and a primka
     * number. The zero padding rows are skipped this way. The first line of w_opis is passed on as
     * brrac. A failure outside the per-row calls shows a message and returns false.
     */
    private boolean update_status() {
        try {
            int i = 0;
            int i_end = jt.getRowCount();
            if (i_end == 0)
                return true;

            String text = "";
            int start = 0;
            int end = 0;
            text = w_opis.getText();
            // Only the first line of the description is used. Its start and end offsets come from
            // the text area, so a one-line text is taken whole and then trimmed.
            start = w_opis.getLineStartOffset(0);
            end = w_opis.getLineEndOffset(0);
            String line = " ";
            try {
                line = text.substring(start, end).trim();
            } catch (Exception ep) {
                Fun.MyDebug("ERROR-" + w_redbr);
                line = "ERROR-" + w_redbr;
            }

            for (i = 0; i < i_end; i++) {

                int trg = 0;
                int primka = 0;

                try {
                    trg = Integer.parseInt(jt.getValueAt(i, 1).toString());
                } catch (Exception e) {
                }
                try {
                    primka = Integer.parseInt(jt.getValueAt(i, 2).toString());
                } catch (Exception e) {
                }
                // A primka number too large for int fails to parse and stays 0, so its row is
                // skipped just like a padding row.
                if (primka > 0 && trg > 0) {
                    if (dali_samo_stampa) {
                        update_status_1(trg, primka, line);
                    }
                    // The printing program receives the row's unit in par[3] and its primka in
                    // par[7]. It is launched once per qualifying row, whether or not the status
                    // update ran.
                    if (dali_stampa_primke == 1) {
                        String[] par = {"", "", "", "", "", "", "", "", ""};
                        par[0] = w_poduzece;
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = new StringBuilder().append(trg).toString();
                        par[4] = w_godina;
                        par[5] = w_status;
                        par[6] = "Mp25p01_4";

                        try {
                            par[6] = w_operater;
                            par[7] = new StringBuilder().append(primka).toString();

                            Mp25p01_4 myprg = new Mp25p01_4();
                            myprg.main(par);
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }// if primka>0
            }// for
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
            return false;
        }
        return true;
    }

    private boolean update_status_1(int siftrg, int primka, String line) {

        // vp ili primka ?
        w_vp = ctrl_sifskla(new StringBuilder().append(siftrg).toString());

        // The unit code from the table is checked against Tskladis, and the vp variant handles the
        // update when it matches. w_vp is left holding the result for the last row processed.
        if (w_vp == 1) {
            return update_status_1vp(siftrg, primka, line);
        }

        // A primka with any formula-8 line is refused, and its header is not touched. The method
        // returns false, and the loop in update_status goes on with the next row.
        try {
            String sql = "select poduzece from tprista_mp "
                    + " where poduzece    = " + w_poduzece.trim()
                    + " and   siftrg      = " + siftrg
                    + " and   godpri      = " + w_godina
                    + " and   bropri      = " + primka
                    + " and   formula = 8 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun
                        .Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
                rs.close();
                stmt_read.close();
                return false;
            }
            rs.close();
            stmt_read.close();

            // datum fakture iz dd/MM/yyyy u yyyy-MM-dd
            String ddd = w_datfak.getText();
            // These substrings assume the field text follows the dd/MM/yyyy layout: day in
            // characters 0-1, month in 3-4 and year from 6 on. They are joined as year-month-day.
            // A differently configured dateFormat puts other characters into each slot.
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            String novi_datum = new StringBuilder().append(dyear).append("-")
                    .append(dmonth).append("-").append(dday).toString();

            // Writes the current w_rjeseno into ctrl_status, the description line into brrac, the
            // converted date into datrac and the operator into ctrl_oper for this primka header.
            // The connection is in auto-commit here, so each header is committed on its own.
            PreparedStatement stmt = con
                    .prepareStatement("update tprigla_mp "
                            + "      set ctrl_status = " + w_rjeseno + "  , "
                            + "      brrac       = ?  , "
                            + "      datrac      = '" + novi_datum + "'  , "
                            + "      ctrl_oper = ?"
                            + " where poduzece    = " + w_poduzece.trim()
                            + " and   siftrg      = " + siftrg
                            + " and   godpri      = " + w_godina
                            + " and   bropri      = " + primka);
            stmt.setString(1, line);
            stmt.setString(2, w_operater.trim());
            stmt.executeUpdate();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
            return false;
        }
    }

    /**
     * Mirrors update_status_1 for the vp tables, keyed by sifskla. Its update sets ctrl_status,
     * brrac and datrac but no operator.
     */
    private boolean update_status_1vp(int siftrg, int primka, String line) {
        try {

            String sql = "select poduzece from tprista_vp "
                    + " where poduzece    = " + w_poduzece.trim()
                    + " and   sifskla      = " + siftrg
                    + " and   godpri      = " + w_godina
                    + " and   bropri      = " + primka
                    + " and   formula = 8 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun
                        .Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
                rs.close();
                stmt_read.close();
                return false;
            }
            rs.close();
            stmt_read.close();

            // datum fakture iz dd/MM/yyyy u yyyy-MM-dd
            String ddd = w_datfak.getText();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            String novi_datum = new StringBuilder().append(dyear).append("-")
                    .append(dmonth).append("-").append(dday).toString();

            PreparedStatement stmt = con
                    .prepareStatement("update tprigla_vp "
                            + "      set ctrl_status = " + w_rjeseno + "  , "
                            + "      brrac       = ?  , "
                            + "      datrac      = '" + novi_datum + "'  "
                            + " where poduzece    = " + w_poduzece.trim()
                            + " and   sifskla      = " + siftrg
                            + " and   godpri      = " + w_godina
                            + " and   bropri      = " + primka);
            stmt.setString(1, line);
            stmt.executeUpdate();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
            return false;
        }
    }

    /**
     * Opens a save dialog that starts in c:\ and proposes "CSV-" + par + ".csv". A cancel leaves
     * getFile null and returns false with bcsv false. Otherwise outFile is the directory plus file
     * name and bcsv becomes true.
     */
    private boolean select_CSV(String par) {
        try {
            bcsv = false;
            FileDialog saveFile = new FileDialog(parent,
                    Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile
                    .setFile(new StringBuilder().append("CSV-").append(par.trim())
                            .append(".csv").toString());
            saveFile.setVisible(true);

            if (saveFile.getFile() == null)
                return false;

            outFile = new StringBuilder().append(saveFile.getDirectory())
                    .append(saveFile.getFile()).toString();

            bcsv = true;
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;
        }

    }

    /**
     * Sets primkar in tufa for this company, unit and year, matching rows whose veza equals the
     * header redbru. Errors propagate to the Kontrola handler's dialog.
     */
    private boolean OznaciRijeseno(int rjeseno) throws Exception {

        PreparedStatement stmt = con
                .prepareStatement("update tufa set primkar  = " + rjeseno
                        + " where poduzece  = " + w_poduzece
                        + "   and oj        = " + w_trgovina
                        + "   and godina    = " + w_godina
                        + "   and veza      = " + w_redbru.getText().trim());

        stmt.executeUpdate();
        stmt.close();

        return true;
    }

    /**
     * main method
     */
    public static void main(String[] args, Li02p03 prnt) {
        // Takes the parent window in addition to the arguments, so the caller opens this form
        // in-process. Constructor failures are only printed, and then no window is shown.
        try {
            Li02p03_9 tf = new Li02p03_9(args, prnt);
            tf.setVisible(true);
        } // end of try
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    } // end of main

} // end of class Li02p03_9
