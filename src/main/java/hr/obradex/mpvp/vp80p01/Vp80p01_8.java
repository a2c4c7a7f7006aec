/*
 * Maintains, in a Swing form, the rows of table tshema_gk that have ozkni 2 for one sifras of
 * company p_poduzece. Each row pairs a redbr with a konto, a dug/pot oznaka, a formula and
 * optional rj and sifizvor values. The constructor reads connection settings through IniXml, opens
 * the JDBC connection con, reads the konto width from tchk, builds the fields, combos and a fixed
 * 999-row read-only table, then fills the table through citaj_podatke. Focus, mouse and button
 * listeners call the ctrl_ checks, which query tkontpl and tshema_gk, and they show or hide the rj
 * and izvor inputs from the dali_rj and dali_izvor flags of the chosen konto. The OK and Brisanje
 * buttons run ins_data or brisi_stavku inside a manual transaction on con and then rewrite the
 * table, with ins_sat writing each new row for p_godina and p_godina+1 and brisi_stavku deleting
 * from both years.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.InShema_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Extends MyJFrame; the work is done by the constructor's anonymous listeners and the private
 * helpers, which share the form fields, the table jt, the connection con and the counters
 * w_broj_stavke and w_ispravak.
 */
public class Vp80p01_8 extends MyJFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public String w_prghelp = "Vp80p01_8";

    // definiranje varijabli za .ini datoteku
    public String helpDirectory = "";
    /**
     * Filled from IniXml.opcije in the constructor, each falling back to "N/A" when its key is
     * absent; dbDriver, dbUrl, dbUser and dbPassword feed the JDBC connection.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Single connection used by every query and update here; the OK and Brisanje handlers switch
     * it to manual commit for one save or delete and then restore auto-commit.
     */
    public Connection con;

    /**
     * Filled from args[0] to args[6] in the constructor and copied, in the same order, into the
     * parameter arrays of the launched programs; p_poduzece and p_godina are parsed as integers
     * for every query.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    /**
     * Static, so all instances of this class share one value, and each constructor overwrites it
     * with its own args[4].
     */
    public static String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Parsed from args[7]; a missing or non-numeric argument gives 0 through the catch. A value
     * above 0 fixes the shema: w_sifras takes it, w_sifras and w_nazivs become read-only, and
     * citaj_broj_sheme does not propose a new code.
     */
    public int p_shema = 0; // sifra sheme koja se preuzima od starter
                            // programa
    // global data

    public int w_stavka = 0;
    public int wmjezad = 0;
    int w_ozkni = 2;
    public String p_datumk = "";

    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Konto width switch set by read_chk_konto. At 0 the konto is typed with six characters and
     * "00" is appended before the database is used; any other value means eight characters stored
     * as typed. It also picks the w_konto mask length, so it must be known before the formatters
     * are built.
     */
    public int w_konto8 = 0;
    /**
     * nazkon of the last konto found by ctrl_konto or citaj_konto; ins_data copies it into column
     * 2 of the saved row.
     */
    public String w_konto_naziv = "";
    /**
     * Status line for all checks and actions: errors set it red, successful writes set it dark
     * green, and most actions blank it first.
     */
    JLabel poruka;
    JLabel linija;
    JLabel linija1;
    public String werrmsg = "";
    public JFormattedTextField w_poduzece,
            w_nazpod,
            w_sifizvor,
            w_sifras,
            w_nazivs,
            w_redbr;
    public JFormattedTextField w_konto, w_dali_rj, w_dali_izvor, w_oznaka,
            w_formula, w_shema;
    public JFrame frame;

    /**
     * Combo helpers, each built with the text field it is tied to: Cshema with w_formula, Ckontpl
     * with w_konto, Corgjed with w_rj and Cizvor with w_sifizvor.
     */
    public InShema_Combo Cshema;
    public Tkontpl_Combo Ckontpl;
    /**
     * Calling form. Its pomrefresh is called after a committed delete, when parent is not null,
     * and when the window closes.
     */
    Vp80p01 parent;
    /**
     * Reference to this frame for the anonymous listeners, where this names the listener itself;
     * the Kopiraj iz handler hands it to Vp80p01_9.main.
     */
    Vp80p01_8 f1;
    Tizvor_Combo Cizvor;

    public Torgjed_Combo Corgjed;
    public JFormattedTextField w_rj;
    private JTable jt;
    /**
     * Number of table rows created by getFileStats. citaj_broj_stavke and clear_table loop over
     * exactly this many rows, and the code writes only into these rows and adds none.
     */
    public int wbrojac = 999;
    /**
     * One-based position of the row that the next save writes: ins_data stores into table row
     * w_broj_stavke - 1, and citaj_broj_stavke recomputes the value from the table contents.
     */
    public int w_broj_stavke = 0;
    public int i_ozv = 0;
    public int insert_brojobr = 0;
    JLabel l_rj = new JLabel(Fun.Convert("Rj"));
    JLabel l_izvor = new JLabel(Fun.Convert("Izvor"));
    /**
     * Holds 1 while an item loaded by the Ispravak button is being edited and 0 otherwise. It
     * makes ins_data update instead of insert and makes citaj_broj_stavke stop at the edited row;
     * upd_sat and clear_table reset it.
     */
    public int w_ispravak = 0;
    final JButton wok;
    // tabela

    String titles[] = { "Red.br", "Konto", "Naziv konta", "Da li rj",
            "Da li izvor", "Strana", "Formula", "Rj", "Izvor" };

    /**
     * args needs at least seven entries, and the eighth is optional; ParseException can come from
     * the MaskFormatter patterns. The steps run in a fixed order: settings, connection, konto
     * width, fields, listeners, table, layout and finally the data load.
     */
    public Vp80p01_8(String[] args, Vp80p01 prnt) throws ParseException {
        super.setTitle("Unos formula za autom. knji\u017eenje u GK u teku\u0107u i idu\u0107u god.");

        // preuzmi argumente od pozivnog programa
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        f1 = this;
        parent = prnt;

        try {
            p_shema = Integer.parseInt(args[7]);
        } catch (Exception ep) {
            p_shema = 0;
        }
        System.out.println("p_shema=" + p_shema);
        // definiranje direktorija za startanje modula i fajlova
        // preuzimanje podataka iz .ini datoteke
        try {
            // A failure while loading the settings is only printed; the get calls below then
            // supply their defaults.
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
        // otvaranje veze na bazu
        try {
            // spajanje na bazu

            String databaseDriverName = dbDriver;
            // If the driver class or the connection fails, the error is printed and con stays
            // null. Every later query then throws inside its own try, and its method reports
            // failure instead of the constructor stopping.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Must run before the masks are created, because w_konto8 decides whether f_konto takes
        // six or eight characters.
        read_chk_konto();

        setSize(800, 600); // set frame size
        Fun.center(this);
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        DecimalFormat f_poduzece = new DecimalFormat("###0");
        MaskFormatter f_nazpod = new MaskFormatter(
                "****************************************");

        DecimalFormat f_sifras = new DecimalFormat("###0");
        MaskFormatter f_nazivs = new MaskFormatter(
                "****************************************");

        DecimalFormat f_redbr = new DecimalFormat("##0");
        DecimalFormat f_dali_rj = new DecimalFormat("0");
        DecimalFormat f_oznaka = new DecimalFormat("0");

        DecimalFormat f_rj = new DecimalFormat("###0");
        MaskFormatter f_formula = new MaskFormatter(
                "********************************************************************************");
        MaskFormatter f_konto = new MaskFormatter("********");
        if (w_konto8 == 0)
            f_konto = new MaskFormatter("******");
        MaskFormatter f_shema = new MaskFormatter(
                "****************************************");

        w_rj = new JFormattedTextField(f_rj);
        w_poduzece = new JFormattedTextField(f_poduzece);
        w_nazpod = new JFormattedTextField(f_nazpod);

        DecimalFormat f_sifizvor = new DecimalFormat("####0");
        w_sifizvor = new JFormattedTextField(f_sifizvor);

        w_sifras = new JFormattedTextField(f_sifras);
        w_nazivs = new JFormattedTextField(f_nazivs);
        w_redbr = new JFormattedTextField(f_redbr);
        w_konto = new JFormattedTextField(f_konto);
        w_dali_rj = new JFormattedTextField(f_dali_rj);
        // w_dali_izvor reuses the one-digit format object of w_dali_rj; both show the 0 or 1
        // copied from tkontpl or from the table.
        w_dali_izvor = new JFormattedTextField(f_dali_rj);

        w_oznaka = new JFormattedTextField(f_oznaka);
        w_formula = new JFormattedTextField(f_formula);
        w_shema = new JFormattedTextField(f_shema);

        // setiranje defaultnih vrijednosti
        w_poduzece.setValue(new Integer(p_poduzece));
        w_nazpod.setValue(new String(""));
        w_sifras.setValue(new Integer(0));
        w_nazivs.setValue(new String(""));
        w_redbr.setValue(new Integer(0));
        w_konto.setValue(new String(""));
        w_dali_rj.setValue(new Integer(0));
        w_dali_izvor.setValue(new Integer(0));

        w_oznaka.setValue(new Integer(0));

        w_formula.setValue(new String(""));
        w_shema.setValue(new String(""));
        w_rj.setValue(new Integer(0));
        w_sifizvor.setValue(new Integer(99999));

        // Konstruktori za combo box

        Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
        Cshema = new InShema_Combo(w_formula, 15, Integer.parseInt(p_poduzece));
        Corgjed = new Torgjed_Combo(w_rj, 15, p_poduzece, 50);
        Cizvor = new Tizvor_Combo(w_sifizvor, 25, p_poduzece);

        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
        JLabel l_nazpod = new JLabel(Fun.Convert(""));
        JLabel l_sifras = new JLabel(Fun.Convert("\u0160ifra sheme "));
        JLabel l_nazivs = new JLabel(Fun.Convert("Naziv sheme"));
        JLabel l_redbr = new JLabel(Fun.Convert("Red.br"));
        JLabel l_konto = new JLabel(Fun.Convert("Konto"));
        JLabel l_dali_rj = new JLabel(Fun.Convert("Da li RJ"));
        JLabel l_oznaka = new JLabel(Fun.Convert("Dug/Pot"));
        JLabel l_formula = new JLabel(Fun.Convert("Formula"));

        l_poduzece.setLabelFor(w_poduzece);
        l_nazpod.setLabelFor(w_poduzece);
        l_sifras.setLabelFor(w_sifras);
        l_nazivs.setLabelFor(w_nazivs);
        l_redbr.setLabelFor(w_redbr);
        l_konto.setLabelFor(w_konto);
        l_dali_rj.setLabelFor(w_dali_rj);
        l_oznaka.setLabelFor(w_oznaka);
        l_formula.setLabelFor(w_formula);
        l_rj.setLabelFor(w_rj);
        l_izvor.setLabelFor(w_sifizvor);

        // tool tipovi
        w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
        w_nazpod.setToolTipText(Fun.Convert(""));
        w_sifras.setToolTipText(Fun.Convert("\u0160ifra sheme knji\u017eenja"));
        w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));
        w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
        w_konto.setToolTipText(Fun.Convert("Konto"));
        w_dali_rj.setToolTipText(Fun
                .Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
        w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potra\u017eno"));
        w_formula.setToolTipText(Fun.Convert("Formula"));
        w_rj.setToolTipText(Fun
                .Convert("Organizacijska jedinica za koju radimo"));
        w_sifizvor.setToolTipText(Fun.Convert("Vrste izvora"));
        // stavljanje defaulta
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_sifras.setValue(new Integer(p_shema));
        if (p_shema > 0) {
            w_sifras.setEditable(false);
            w_nazivs.setEditable(false);
        }
        w_poduzece.setEditable(false);
        w_nazpod.setEditable(false);
        w_redbr.setEditable(false);
        w_dali_rj.setEditable(false);
        // The rj and izvor inputs start hidden; the konto listeners show them when the looked-up
        // dali_rj or dali_izvor is 1.
        l_rj.setVisible(false);
        w_rj.setVisible(false);
        Corgjed.setVisible(false);
        l_izvor.setVisible(false);
        w_sifizvor.setVisible(false);
        Cizvor.setVisible(false);

        // duljine editboxova
        w_poduzece.setColumns(2);
        w_nazpod.setColumns(20);
        w_sifras.setColumns(3);
        w_nazivs.setColumns(40);
        w_redbr.setColumns(2);
        w_konto.setColumns(5);
        w_dali_rj.setColumns(1);
        w_oznaka.setColumns(1);
        w_formula.setColumns(20);
        w_rj.setColumns(3);
        w_sifizvor.setColumns(3);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        linija = new JLabel(
                "_______________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());
        linija1 = new JLabel(
                "_______________________________________________________________________________________________________");
        linija1.setHorizontalAlignment(SwingConstants.CENTER);
        linija1.setForeground(Color.black.darker());
        // dodavanje fokus listenera

        w_poduzece.addFocusListener(new FocusAdapter() { // poduzece

                    public void focusGained(FocusEvent e) {
                        if (p_shema > 0)
                            w_konto.requestFocus();
                        else
                            w_sifras.requestFocus();
                    }
                });
        // Leaving w_sifras runs ctrl_sifras. On failure focus returns there, so the user cannot
        // move on with code 0, or with a code already in use while a new shema is being entered.
        w_sifras.addFocusListener(new FocusAdapter() { // sifra sheme

                    public void focusLost(FocusEvent e) {
                        System.out.println("-sifra sheme lost");
                        if (!ctrl_sifras())
                            w_sifras.requestFocus();
                    }
                });

        // Klikni rereads the konto flags on mouse release over w_konto or over the first child of
        // Cizvor. Choosing with the mouse therefore updates the rj and izvor inputs the same way
        // that leaving the field does.
        Klikni mis = new Klikni();
        w_konto.addMouseListener(mis); // upisano za prepoznavanje RJ
        Cizvor.getComponent(0).addMouseListener(mis); // upisano za prepoznavanje RJ
        // Entering the name field rechecks the code first and sends focus back to w_sifras when
        // that check fails.
        w_nazivs.addFocusListener(new FocusAdapter() { // naziv sheme

                    public void focusGained(FocusEvent e) {

                        System.out.println("-nazivs gained");
                        if (!ctrl_sifras())
                            w_sifras.requestFocus();
                    }
                });
        // Leaving the name field checks the code and then the name, and focuses whichever failed
        // first.
        w_nazivs.addFocusListener(new FocusAdapter() { // naziv sheme

                    public void focusLost(FocusEvent e) {
                        System.out.println("-sifra sheme");

                        if (!ctrl_sifras())
                            w_sifras.requestFocus();
                        else if (!ctrl_nazivs())
                            w_nazivs.requestFocus();
                    }
                });
        // w_redbr is read-only and filled by citaj_broj_stavke, so focus passes on to w_konto.
        w_redbr.addFocusListener(new FocusAdapter() { // redni broj

                    public void focusGained(FocusEvent e) {
                        w_konto.requestFocus();
                    }
                });
        // Entering the read-only w_dali_rj validates the konto; ctrl_konto also copies its dali_rj
        // and dali_izvor before focus moves to w_oznaka.
        w_dali_rj.addFocusListener(new FocusAdapter() { // da li je potrebno
                                                        // unijeti rj

                    public void focusGained(FocusEvent e) {
                        System.out.println("-sifra sheme");

                        if (!ctrl_konto())
                            w_konto.requestFocus();
                        else
                            w_oznaka.requestFocus();
                    }
                });
        // Leaving w_konto looks the konto up and shows or hides the rj and izvor inputs from its
        // flags. When the konto is not found, citaj_konto leaves the previous flags in place, so
        // visibility follows the last konto that was found.
        w_konto.addFocusListener(new FocusAdapter() { // 6 ili 8 !!!!

                    public void focusLost(FocusEvent e) {
                        citaj_konto();
                        if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
                            l_rj.setVisible(true);
                            w_rj.setVisible(true);
                            Corgjed.setVisible(true);
                        }
                        else {
                            l_rj.setVisible(false);
                            w_rj.setVisible(false);
                            Corgjed.setVisible(false);
                        }
                        if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
                            l_izvor.setVisible(true);
                            w_sifizvor.setVisible(true);
                            Cizvor.setVisible(true);
                        }
                        else {
                            l_izvor.setVisible(false);
                            w_sifizvor.setVisible(false);
                            Cizvor.setVisible(false);
                        }
                    }
                });
        // Same lookup and visibility switch when focus leaves the first child component of
        // Ckontpl.
        Ckontpl.getComponent(0).addFocusListener(new FocusAdapter() { // 6 ili
                                                                      // 8
                                                                      // !!!!

                    public void focusLost(FocusEvent e) {
                        citaj_konto();
                        if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
                            l_rj.setVisible(true);
                            w_rj.setVisible(true);
                            Corgjed.setVisible(true);
                        }
                        else {
                            l_rj.setVisible(false);
                            w_rj.setVisible(false);
                            Corgjed.setVisible(false);
                        }
                        if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
                            l_izvor.setVisible(true);
                            w_sifizvor.setVisible(true);
                            Cizvor.setVisible(true);
                        }
                        else {
                            l_izvor.setVisible(false);
                            w_sifizvor.setVisible(false);
                            Cizvor.setVisible(false);
                        }
                    }
                });

        // tabela

        Object[][] stats = getFileStats();

        jt = new JTable(stats, titles) {

            // No cell is editable; items change only through the form fields and the OK button.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        // Auto-resize is off so that the preferred widths set below are kept; the scroll pane
        // scrolls horizontally when they exceed the view.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221, 255, 242));

        // Single-cell selection; the Ispravak handler uses getSelectedRow, which returns the row
        // of the selected cell.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);

        // tabela header
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // renderiranje headera
        final MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // set headerRenderer for each column
        final Enumeration columns = jt.getColumnModel().getColumns();
        // Every column gets the same multi-line header renderer.
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement())
                    .setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(220);
        jt.getColumnModel().getColumn(7).setPreferredWidth(50);
        jt.getColumnModel().getColumn(8).setPreferredWidth(50);

        // renderers

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        // Red.br and Konto are right-aligned and the two 0/1 flag columns are centred; the others
        // keep the default renderer.
        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);

        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(centar);
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(centar);

        JScrollPane jsp = new JScrollPane(jt);

        JPanel textControlsPane = new JPanel();

        // buttoni

        wok = new JButton("OK");
        JButton wispravak = new JButton("Ispravak");
        JButton wbrisanje = new JButton("Brisanje");
        JButton wstavka = new JButton("Stavka");
        JButton wstampa = new JButton("\u0160tampa");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wtest = new JButton(Fun.Convert("Test"));
        JButton wkopiraj = new JButton(Fun.Convert("Kopiraj iz"));
        JButton wkopirajp = new JButton(Fun.Convert(""));

        // ------- mnemonici

        wok.setMnemonic('O');
        wispravak.setMnemonic('I');
        wbrisanje.setMnemonic('B');
        wstampa.setMnemonic('P');
        wcancel.setMnemonic('C');
        whelp.setMnemonic('H');
        wtest.setMnemonic('T');
        wkopiraj.setMnemonic('K');
        wkopirajp.setMnemonic('G');
        // ------- action listeneri

        // OK
        wok.addActionListener(new ActionListener() {

            // ctrl_all validates the form, then ins_data saves inside a manual transaction. A
            // false result is turned into an exception, so any partial write is rolled back and
            // the message appears in an error dialog.
            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");
                System.out.println("ok-1");
                if (ctrl_all() == true) {
                    poruka.setText(" ");
                    System.out.println("ok-2");

                    try {

                        // Auto-commit is off so that ins_sat's two inserts, one per year, commit
                        // or roll back together.
                        con.setAutoCommit(false);
                        // insert

                        if (ins_data() == false)
                            throw new Exception(" Greska kod dodavanja  !!");

                        con.commit();

                    }

                    catch (Exception sqle) {
                        try {
                            // Rollback and the dialog share one try, so if the rollback itself
                            // fails the dialog is not shown.
                            con.rollback();

                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } // try

                        catch (Exception e1) {}

                        System.out.println("-------izlazima");
                    } // catch

                    try {

                        // Restores auto-commit on both paths, because the catch above may not have
                        // reached its own reset.
                        con.setAutoCommit(true);

                    } // try

                    catch (Exception e1) {}

                } // if ctrl_all

            }

        });
        wispravak.addActionListener(new ActionListener() {

            // Copies the selected table row into the form through citaj_stavku, which sets
            // w_ispravak so that the next OK updates that item, then shows or hides the rj and
            // izvor inputs from the copied flags. With no cell selected, getSelectedRow returns -1
            // and only a red message is shown.
            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");

                int yk = jt.getSelectedRow();
                try {
                    if (yk > -1) {
                        citaj_stavku(yk);
                        if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
                            l_rj.setVisible(true);
                            w_rj.setVisible(true);
                            Corgjed.setVisible(true);
                        }
                        else {
                            l_rj.setVisible(false);
                            w_rj.setVisible(false);
                            Corgjed.setVisible(false);
                        }
                        if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
                            l_izvor.setVisible(true);
                            w_sifizvor.setVisible(true);
                            Cizvor.setVisible(true);
                        }
                        else {
                            l_izvor.setVisible(false);
                            w_sifizvor.setVisible(false);
                            Cizvor.setVisible(false);
                        }
                    }
                    else {

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun
                                .Convert("Selektiraj stavku za ispravak"));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }

        });
        wbrisanje.addActionListener(new ActionListener() {

            // The konto field must be non-blank, as it is after Ispravak loads a row, and the user
            // must confirm. brisi_stavku then deletes and renumbers in one transaction, and the
            // parent is refreshed only after the commit.
            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");

                try {
                    if (w_konto.getText().trim().compareTo("") == 0) {

                        poruka.setForeground(Color.red);
                        poruka
                                .setText(Fun
                                        .Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                    }

                    else if (Fun.DaNeDialog(null, Fun
                            .Convert("@elite li stvarno brisati stavku  !!! ")))
                    { // da ne dialog

                        try {

                            con.setAutoCommit(false);

                            if (brisi_stavku() == false)
                                throw new Exception(" Greska kod brisanje  !!");

                            con.commit();
                            if (parent != null)
                                parent.pomrefresh();

                        }

                        catch (Exception sqle) {
                            try {
                                con.rollback();

                                con.setAutoCommit(true);
                                System.out.println("rollback");
                                Fun.ErrDialog(null, sqle.getLocalizedMessage());
                            } // try

                            catch (Exception e1) {}

                            System.out.println("-------izlazima");
                        } // catch

                        try {

                            con.setAutoCommit(true);

                        } // try

                        catch (Exception e1) {}

                    } // if daNedialog
                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });

        wstavka.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");

                if (w_poduzece.isEditable() == false) {
                    String[] par = { "", "", "", "", "", "", "", "", "" };
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Vp80p01_3";
                    try {

                        par[6] = p_operater;
                        par[7] = "0";
                        par[8] = "";

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    poruka.setText(" ");

                }
                else
                    poruka
                            .setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");

            }

        });
        wstampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {

                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp80p01_2";

                try {
                    par[6] = p_operater;
                    par[7] = "4";
                    par[8] = "1";

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });

        wtest.addActionListener(new ActionListener() {

            // Passes the p_ values, the operator in par[6] and the current shema code in par[7] to
            // Vp80p01_5.main.
            public void actionPerformed(ActionEvent A) {

                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp80p01_5";

                try {
                    par[6] = p_operater;
                    par[7] = w_sifras.getText().trim();
                    Vp80p01_5.main(par);

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });

        wkopiraj.addActionListener(new ActionListener() {

            // Passes the shema code and name in par[7] and par[8], together with this frame as f1,
            // to Vp80p01_9.main.
            public void actionPerformed(ActionEvent A) {

                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp80p01_";

                try {
                    par[6] = p_operater;
                    par[7] = w_sifras.getText().trim();
                    par[8] = w_nazivs.getText().trim();
                    Vp80p01_9.main(par, f1);

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });
        wkopirajp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {

                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp80p01_7";

                try {
                    par[6] = p_operater;
                    par[7] = w_sifras.getText().trim();
                    par[8] = w_nazivs.getText().trim();

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }

        });
        // CANCEL
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }

        });
        // help
        whelp.addActionListener(new ActionListener() {

            // The help path joins helpDirectory, a slash, w_prghelp and ".pdf". With helpDirectory
            // "/help" it becomes "/help/Vp80p01_8.pdf", which is passed to Fun.run.
            public void actionPerformed(ActionEvent A) {

                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        // GridLayout makes the status label fill its fixed 590 by 20 panel.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // get nazpod

        try {
            // An unknown company does not stop the constructor: GetNazpod throws, and only the red
            // status message reports it.
            w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));

        } catch (Exception sqle) {
            poruka.setForeground(Color.red);
            poruka
                    .setText(Fun
                            .Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
        }

        // Proposes the next free shema code while the table is still empty, so citaj_broj_stavke
        // right after gives item number 1.
        citaj_broj_sheme();
        citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));

        // Each entry ties an edge of a named component to another component or to the form, with
        // an optional pixel offset; the names must match the keys given to textControlsPane.add
        // below. The input rows sit between linija and the scroll pane, which starts 130 pixels
        // below it, and the buttons are chained left to right along the bottom.
        String[] constraints = {

        "l_poduzece.top=form.top+15", // 1 prvi red
                "l_poduzece.left=linija.left",
                "w_poduzece.top=l_poduzece.top",
                "w_poduzece.left=w_sifras.left",
                "w_nazpod.top=l_poduzece.top",
                "w_nazpod.left=w_poduzece.right+50",

                "l_sifras.top=l_poduzece.bottom+10", // 2 red
                "l_sifras.left=linija.left",
                "w_sifras.top=l_sifras.top",
                "w_sifras.left=l_sifras.right+20",
                "w_nazivs.top=l_sifras.top",
                "w_nazivs.left=w_nazpod.left",

                "linija.top=l_sifras.bottom+10",
                "linija.hcenter=form.hcenter",

                "l_redbr.top=linija.bottom+10", // 3 red
                "l_redbr.left=linija.left",

                "l_konto.top=linija.bottom+10",
                "l_konto.left=l_redbr.right+20",

                "l_dali_rj.top=linija.bottom+10",
                "l_dali_rj.left=Ckontpl.right+20",
                "l_oznaka.top=linija.bottom+10",
                "l_oznaka.left=l_dali_rj.right+10",

                "w_redbr.top=l_redbr.bottom+10", // 4 red
                "w_redbr.left=linija.left",

                "w_konto.top=l_redbr.bottom+10",
                "w_konto.left=w_redbr.right+10",
                "Ckontpl.top=l_redbr.bottom+10",
                "Ckontpl.left=w_konto.right+10",
                "Ckontpl.right=Ckontpl.left+300",

                "w_dali_rj.top=l_redbr.bottom+10",
                "w_dali_rj.left=Ckontpl.right+35",

                "w_oznaka.top=l_redbr.bottom+10",
                "w_oznaka.left=w_dali_rj.right+35",

                "l_rj.top=w_redbr.bottom+10", // 5 red
                "l_rj.left=linija.left",

                "w_rj.top=l_rj.top",
                "w_rj.left=l_rj.right+5",

                "Corgjed.top=w_redbr.bottom+10",
                "Corgjed.left=w_rj.right+5",
                "Corgjed.right=Ckontpl.right",

                "l_izvor.top=w_redbr.bottom+10",
                "l_izvor.left=Corgjed.right+15",
                "w_sifizvor.top=l_izvor.top",
                "w_sifizvor.left=l_izvor.right+5",
                "Cizvor.top=l_izvor.top",
                "Cizvor.left=w_sifizvor.right+5",

                "w_formula.top=w_rj.bottom+10", // 6 red
                "w_formula.left=linija.left",
                "w_formula.right=Ckontpl.right",
                "Cshema.top=w_rj.bottom+10",
                "Cshema.left=w_formula.right+20",

                "jsp.top=linija.bottom+130", // 7 red tabela
                "jsp.left=form.left",
                "jsp.right=form.right",
                "jsp.bottom=por.top-10", // por

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8", // buuttoni 
                "wok.left=form.left+100",
                "wispravak.bottom=form.bottom-8",
                "wispravak.top=wok.top",
                "wispravak.left=wok.right+4",
                "wbrisanje.bottom=form.bottom-8",
                "wbrisanje.top=wok.top",
                "wbrisanje.left=wispravak.right+4",
                "wstampa.bottom=form.bottom-8",
                "wstampa.top=wbrisanje.top",
                "wstampa.left=wbrisanje.right+4",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wstampa.right+4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4",
                "wtest.bottom=wcancel.bottom",
                "wtest.top=wcancel.top",
                "wtest.left=whelp.right+4",
                "wkopiraj.bottom=wcancel.bottom",
                "wkopiraj.top=wcancel.top",
                "wkopiraj.left=wtest.right+4",
                "wkopirajp.bottom=wkopiraj.bottom",
                "wkopirajp.top=wkopiraj.top",
                "wkopirajp.left=wkopiraj.right+4",

        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_poduzece", l_poduzece);
        textControlsPane.add("w_poduzece", w_poduzece);
        textControlsPane.add("w_nazpod", w_nazpod);

        textControlsPane.add("l_sifras", l_sifras);
        textControlsPane.add("w_sifras", w_sifras);
        textControlsPane.add("w_nazivs", w_nazivs);

        textControlsPane.add("linija", linija);

        textControlsPane.add("l_redbr", l_redbr);
        textControlsPane.add("l_konto", l_konto);
        textControlsPane.add("l_dali_rj", l_dali_rj);
        textControlsPane.add("l_oznaka", l_oznaka);

        textControlsPane.add("l_rj", l_rj);
        textControlsPane.add("w_rj", w_rj);
        textControlsPane.add("Corgjed", Corgjed);

        textControlsPane.add("l_izvor", l_izvor);
        textControlsPane.add("w_sifizvor", w_sifizvor);
        textControlsPane.add("Cizvor", Cizvor);

        textControlsPane.add("w_redbr", w_redbr);
        textControlsPane.add("w_konto", w_konto);
        textControlsPane.add("Ckontpl", Ckontpl);
        textControlsPane.add("w_dali_rj", w_dali_rj);
        textControlsPane.add("w_oznaka", w_oznaka);

        textControlsPane.add("w_formula", w_formula);
        textControlsPane.add("Cshema", Cshema);

        textControlsPane.add("jsp", jsp);
        textControlsPane.add("por", por);
        // buttoni

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wispravak", wispravak);
        textControlsPane.add("wbrisanje", wbrisanje);
        textControlsPane.add("wtest", wtest);
        textControlsPane.add("wkopiraj", wkopiraj);
        textControlsPane.add("wkopirajp", wkopirajp);

        setContentPane(textControlsPane);
        // Loads the current shema's items, then recounts so that w_redbr shows the number after
        // the last loaded item; citaj_broj_stavke reads the table, so it must run after
        // citaj_podatke.
        citaj_podatke();
        citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));

    }

    public void actionPerformed(ActionEvent e) {
    } // actionPerformed

    /**
     * Runs the checks in this order and stops at the first failure, which focuses the field and
     * sets a red message. ctrl_konto also refreshes w_dali_rj, w_dali_izvor and w_konto_naziv,
     * which ins_data then saves.
     */
    private boolean ctrl_all() { //kontrola unesenih vrijednosti prije spremanja u bazu
        
        if (ctrl_sifras() == false)
            return (false);
        if (ctrl_nazivs() == false)
            return (false);
        if (ctrl_konto() == false)
            return (false);
        if (Integer.parseInt(w_oznaka.getText().trim()) != 1
                && Integer.parseInt(w_oznaka.getText().trim()) != 2) { // oznaka
                                                                       // knji\u017eenja
            w_oznaka.requestFocus();
            poruka.setForeground(Color.red);
            poruka
                    .setText(Fun
                            .Convert("Oznaka knji\u017eenja mo\u017ee biti samo 1 ili 2 (dugovno/potra\u017eno) ! "));
            return (false);
        }
        // The formula is only checked for being non-blank after trimming; its content is stored as
        // typed, minus outer blanks.
        if (w_formula.getText().trim().length() == 0) { // formula
            w_formula.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos formule je obavezan !!!"));
            return (false);
        }

        return true;
    }

    /**
     * Accepts a konto whose trimmed text has exactly the configured width and which exists in
     * tkontpl with oznaka 2 for the company and p_godina. In six-character mode "123456" is
     * queried as "12345600". On success it copies nazkon, dali_rj and dali_izvor into the shared
     * fields; any SQL error counts as a failure.
     */
    private boolean ctrl_konto() {

        System.out.println("ctrl-konto-" + w_konto.getText());
        int lenght_konto = 8;
        String w_sufiks = "";

        if (w_konto8 == 0) {
            lenght_konto = 6;
            w_sufiks = "00";
        }

        System.out.println("kontooooooo-" + w_konto.getText().trim().length()
                + "-" + lenght_konto);
        // Because the length is measured after trimming, a partly filled mask fails here with a
        // message naming the required width.
        if (w_konto.getText().trim().length() != lenght_konto) { // konto
            w_konto.requestFocus();
            poruka.setForeground(Color.red); 
            poruka.setText(Fun.Convert("Konto ima " + lenght_konto
                    + " mjesta."));
            return (false);
        }
        try {

            String sql = "select * from tkontpl where       poduzece = ? "
                    + " and  godina   = ? "
                    + " and  konto    = ? "
                    + " and  oznaka   =  2 ";

            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setString(3, w_konto.getText() + w_sufiks);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) { // postoji
                w_konto_naziv = rs.getString("nazkon");
                w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
                w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));
                System.out.println("Konto-oj-" + w_dali_rj.getText());
            }

            else { // ne postoji
                w_konto_naziv = "";
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Konto ne postoji !! "));
                w_konto.requestFocus();
                stmt_read.close();
                return (false);

            }

            stmt_read.close();

            return (true);

        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

    }

    /**
     * Rejects code 0, then looks for the code in tshema_gk with ozkni 2 in p_godina or p_godina+1.
     * A hit loads the name, and while w_nazivs is still editable, as when a new shema is being
     * entered, the hit means the code is taken and the check fails. Once the name is locked, after
     * a first save or when p_shema was passed in, an existing code is accepted; a code that is not
     * found passes in both cases.
     */
    private boolean ctrl_sifras() { //sifra sheme

        System.out.println("ctrl shema");
        if (Integer.parseInt(w_sifras.getText().trim()) == 0) { // sifra
                                                                // shema
            w_sifras.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun
                    .Convert("Unos \u0161ifre sheme knji\u017eenja je obavezan ! "));
            return (false);
        }
        try {

            String sql = "select * from tshema_gk where       poduzece = ? "
                    + " and ozkni = 2 " + " and godina   between  ? and ? "
                    + " and  sifras   = ? ";
            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_godina.trim()) + 1);
            stmt_read.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) { // postoji
                w_nazivs.setValue(new String(rs.getString("nazivs")));
                if (w_nazivs.isEditable()) {
                    poruka.setForeground(Color.red);
                    poruka
                            .setText(Fun
                                    .Convert("Shema ve\u0107 postoji u jednoj od godina ili u obe idi  kroz mijenjanje !! "));
                    w_sifras.requestFocus();
                    stmt_read.close();
                    return (false);
                }

            }

            stmt_read.close();

            return (true);

        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

    }

    /**
     * Only rejects a name that is blank after trimming.
     */
    private boolean ctrl_nazivs() { // naziv sheme

        System.out.println("ctrl naziv shema-" + w_nazivs.getText() + "-");
        if (w_nazivs.getText().trim().compareTo("") == 0) {
            w_nazivs.requestFocus();
            poruka.setForeground(Color.red);
            poruka
                    .setText(Fun
                            .Convert("Unos naziva sheme knji\u017eenja je obavezan ! "));
            return (false);
        }

        return (true);

    }

    /**
     * Saves the form as item w_redbr. It checks whether the item exists in p_godina: a missing
     * item is inserted in new-item mode, an existing item is updated in edit mode, and an existing
     * item in new-item mode is refused. On success it writes the values into table row
     * w_broj_stavke - 1, locks the shema code and name, and clears the inputs for the next item.
     */
    private boolean ins_data() { // insert u bazu podataka

        try {

            System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
            // The recount must happen while w_ispravak is still set. With w_ispravak 1 and redbr 2
            // the scan stops at the row holding 2, index 1, so w_broj_stavke is 2 and row 1 is
            // overwritten; in new-item mode with three items it gives 4, and row 3 is written.
            w_broj_stavke = 0;
            citaj_broj_stavke();
            String sql = "select * from tshema_gk where         poduzece =  ? "
                    + "  AND   godina   =  ? "
                    + "  and   ozkni = 2 " + "  AND   sifras   =  ? "
                    + "  AND   redbr    =  ? ";
            System.out.println("N/A=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
            stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) { // insert
                if (w_ispravak == 0) {
                    if (!ins_sat())
                        return (false);

                }
                else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun
                            .Convert("Shema misteriozno nestala !"));
                }

            }
            else { // ispravak u tabeli je postavqen ali je evidentirana
                   // stavka
                if (w_ispravak == 1) // update
                {

                    if (!upd_sat())
                        return (false);
                    w_ispravak = 0;
                }
                else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun
                            .Convert("Shema je ve\u0107 unesena idi kroz mijenjanje !"));
                    stmt_read.close();
                    return (false);
                }

            }
            System.out.println("zavrsavam insert");
            stmt_read.close();

            jt.setValueAt(w_redbr.getText(), w_broj_stavke - 1, 0); // red
                                                                    // broj
            jt.setValueAt(w_konto.getText(), w_broj_stavke - 1, 1);
            jt.setValueAt(w_konto_naziv, w_broj_stavke - 1, 2);
            jt.setValueAt(w_dali_rj.getText(), w_broj_stavke - 1, 3);
            jt.setValueAt(w_dali_izvor.getText(), w_broj_stavke - 1, 4);
            jt.setValueAt(w_oznaka.getText(), w_broj_stavke - 1, 5);
            jt.setValueAt(w_formula.getText().trim(), w_broj_stavke - 1, 6);
            jt.setValueAt(w_rj.getText(), w_broj_stavke - 1, 7);
            jt.setValueAt(w_sifizvor.getText(), w_broj_stavke - 1, 8);

            // Locking the name puts ctrl_sifras into the mode that accepts the now existing code,
            // so further items can be added to it.
            w_sifras.setEditable(false);
            w_nazivs.setEditable(false);
            // This recount runs after upd_sat has reset w_ispravak, so w_redbr moves to the first
            // empty row rather than to the edited one.
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));

            w_konto.setValue(new String(""));
            w_dali_rj.setValue(new Integer(0));
            w_dali_izvor.setValue(new Integer(0));
            w_oznaka.setValue(new Integer(0));

            w_formula.setValue(new String(""));
            w_shema.setValue(new String(""));
            w_rj.setValue(new Integer(0));
            w_sifizvor.setValue(new Integer(99999));
            w_konto.requestFocus();
            l_rj.setVisible(false);
            w_rj.setVisible(false);
            Corgjed.setVisible(false);
            l_izvor.setVisible(false);
            w_sifizvor.setVisible(false);
            Cizvor.setVisible(false);
            return (true);
        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

    }

    // stavka se upisuje za tekucu i iducu godinu
    private boolean ins_sat() { // insert
        try {
            // insert
            PreparedStatement stmt = con
                    .prepareStatement("insert into tshema_gk"
                            + " ( poduzece , "
                            + "godina   , "
                            + "sifras   , "
                            + "nazivs   , "
                            + "redbr    , "
                            + "konto    , "
                            + "dali_rj  , "
                            + "oznaka   , "
                            + "formula  ,  "
                            + "ozkni    ,  "
                            + "dali_izvor,  "
                            + "rj       ,  "
                            + "sifizvor )"
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_godina));
            stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
            stmt.setString(4, w_nazivs.getText().trim());
            stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
            if (w_konto8 == 0)
                stmt.setString(6, w_konto.getText().trim() + "00");

            else
                stmt.setString(6, w_konto.getText());

            stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim()));
            stmt.setInt(8, Integer.parseInt(w_oznaka.getText().trim()));
            stmt.setString(9, w_formula.getText().trim());
            stmt.setInt(10, 2);
            stmt.setInt(11, Integer.parseInt(w_dali_izvor.getText().trim()));
            // rj and sifizvor are stored whether or not their inputs are visible; both texts are
            // parsed without trimming.
            stmt.setInt(12, Integer.parseInt(w_rj.getText()));
            stmt.setInt(13, Integer.parseInt(w_sifizvor.getText()));

            stmt.executeUpdate();
            stmt.setInt(2, Integer.parseInt(p_godina) + 1);
            stmt.executeUpdate();

            stmt.close();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

        } // try

        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);

    }

    /**
     * Updates konto, flags, oznaka, formula, rj and sifizvor of item redbr for p_godina only; the
     * p_godina+1 copy made by ins_sat is not changed here. Code and name are not in the SET list,
     * so they stay as stored. It resets w_ispravak on success.
     */
    private boolean upd_sat() { // update
        try {
            // update
            PreparedStatement stmt = con
                    .prepareStatement(

                    "update  tshema_gk set  konto    = ? , "
                            + "dali_rj  = ? , "
                            + "oznaka   = ? , "
                            + "formula  = ? , dali_izvor  = ?, rj  = ?  , sifizvor  = ?  "
                            + " where             poduzece =  ? "
                            + "  AND   godina   =  ? "
                            + "  and   ozkni    = 2"
                            + "  AND   sifras   =  ? "
                            + "  AND   redbr    =  ? ");
            if (w_konto8 == 0)
                stmt.setString(1, w_konto.getText().trim() + "00");
            else
                stmt.setString(1, w_konto.getText());

            stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
            stmt.setInt(3, Integer.parseInt(w_oznaka.getText().trim()));
            stmt.setString(4, w_formula.getText().trim());
            stmt.setInt(5, Integer.parseInt(w_dali_izvor.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_rj.getText()));
            stmt.setInt(7, Integer.parseInt(w_sifizvor.getText()));
            stmt.setInt(8, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(9, Integer.parseInt(p_godina.trim()));
            stmt.setInt(10, Integer.parseInt(w_sifras.getText().trim()));
            stmt.setInt(11, Integer.parseInt(w_redbr.getText().trim()));

            stmt.executeUpdate();

            stmt.close();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            w_ispravak = 0;

        } // try

        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);

    }

    /**
     * Removes item redbr from both years, then shifts every later item of the same shema down by
     * one so that the numbering has no gap: deleting 3 of items 1 to 5 leaves 1 to 4, with old 4
     * and 5 becoming 3 and 4. The delete must come first, because renumbering first would give old
     * 4 the redbr 3, and it would be deleted too.
     */
    private boolean brisi_stavku() {
        try {
            // delete
            PreparedStatement stmt = con
                    .prepareStatement("delete from tshema_gk   where             poduzece =  ? "
                            + "  AND   godina   between  ? and ? "
                            + "  and   ozkni = 2 "
                            + "  AND   sifras   =  ? "
                            + "  AND   redbr    =  ? ");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt.setInt(3, Integer.parseInt(p_godina.trim()) + 1);
            stmt.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
            stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

            stmt.executeUpdate();
            stmt.close();

            // prenumeriranje stavki iza obrisane
            stmt = con
                    .prepareStatement("update  tshema_gk set  redbr = redbr-1  where             poduzece =  ? "
                            + "  AND   godina   between  ? and ? "
                            + "  and   ozkni = 2 "
                            + "  AND   sifras   =  ? "
                            + "  AND   redbr    >  ? ");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt.setInt(3, Integer.parseInt(p_godina.trim()) + 1);
            stmt.setInt(4, Integer.parseInt(w_sifras.getText().trim()));
            stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

            stmt.executeUpdate();

            stmt.close();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            // Temporary value; the real next number is set after the reload below.
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_konto.setValue(new String(""));
            w_dali_rj.setValue(new Integer(0));
            w_dali_izvor.setValue(new Integer(0));
            w_oznaka.setValue(new Integer(0));
            w_formula.setValue(new String(""));
            w_shema.setValue(new String(""));
            w_rj.setValue(new Integer(0));
            w_sifizvor.setValue(new Integer(99999));
            // clear_table resets w_ispravak, returning the form to new-item mode. citaj_podatke
            // then refills the table from the renumbered rows, and citaj_broj_stavke points past
            // the last one.
            clear_table();
            citaj_podatke();
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_konto.requestFocus();
        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }
        return (true);
    }

    /**
     * Loads the ozkni 2 items of the current shema for p_poduzece and p_godina into table rows
     * from 0 upward, in the order the database returns them, since the query has no ORDER BY. The
     * left join supplies nazkon, and the filter keeps items whose konto has no match in tkontpl as
     * well as those matching an oznaka 2 konto. Rows beyond the result are not blanked, so the
     * table must be cleared first when fewer items may come back.
     */
    private boolean citaj_podatke() {
        try {
            int lenght_konto = 8;
            if (w_konto8 == 0)
                lenght_konto = 6;

            String sql = "select   t1.poduzece ,  t1.godina   ,  t1.sifras   ,  t1.nazivs   ,  t1.redbr    , "
                    + " t1.konto    ,  t1.dali_rj  ,  t1.dali_izvor  ,  t1.oznaka   ,  t1.formula  , "
                    + " t1.rj    , "
                    + " t1.sifizvor    ,  t2.nazkon    "
                    + "  from tshema_gk t1     "
                    + "  left join  tkontpl t2 on  t1.poduzece  = t2.poduzece  and t2.konto = t1.konto "
                    + " and t1.godina   = t2.godina where  "
                    + " t1.poduzece =  ? "
                    + "  AND   t1.godina   =  ? "
                    + "  and   t1.ozkni = 2 "
                    + "  AND   t1.sifras   =  ? "
                    + "  AND (t2.nazkon is null or t2.oznaka= 2) ";
            System.out.println("citaj_podatke=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            int i = 0;
            while (rs.next()) {
                if (i == 1) {

                    w_nazivs.setValue(new String(rs.getString("nazivs")));
                }

                jt.setValueAt(rs.getString("redbr"), i, 0);
                // Cuts the stored konto to the configured width, so "12345600" shows as "123456"
                // in six-character mode. A shorter stored konto throws here, and the method
                // returns false with the rows read so far.
                jt.setValueAt(rs.getString("konto").substring(0, lenght_konto),
                        i, 1);
                jt.setValueAt(rs.getString("nazkon"), i, 2);
                jt.setValueAt(rs.getString("dali_rj"), i, 3);
                jt.setValueAt(rs.getString("dali_izvor"), i, 4);
                jt.setValueAt(rs.getString("oznaka"), i, 5);
                jt.setValueAt(rs.getString("formula"), i, 6);
                jt.setValueAt(rs.getString("rj"), i, 7);
                jt.setValueAt(rs.getString("sifizvor"), i, 8);

                i++;
            } // while

            stmt_read.close();
        } // try

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);

    }

    /**
     * Copies table row p_bst into the form, every column except nazkon, and sets w_ispravak only
     * after each value has parsed. An empty row fails on the first parse, before any field
     * changes, so edit mode is not entered.
     */
    private boolean citaj_stavku(int p_bst) {
        try {
            System.out.println("citam stavku-" + p_bst);
            int i = 0;
            i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
            w_redbr.setValue(new Integer(i));
            w_konto.setValue(new String(jt.getValueAt(p_bst, 1).toString()));
            w_dali_rj.setValue(new Integer(Integer.parseInt(jt
                    .getValueAt(p_bst, 3).toString())));
            w_dali_izvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(
                    p_bst, 4).toString())));
            w_oznaka.setValue(new Integer(Integer.parseInt(jt
                    .getValueAt(p_bst, 5).toString())));
            w_formula.setValue(new String(jt.getValueAt(p_bst, 6).toString()));
            w_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 7)
                    .toString())));
            w_sifizvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(
                    p_bst, 8).toString())));
            w_ispravak = 1;

        } // try

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);

    }

    /**
     * Builds the wbrojac by 9 backing array. Columns 0 to 6 start as empty strings and columns 7
     * and 8 stay null; citaj_broj_stavke reads an empty column 0 as the end of the items.
     */
    private Object[][] getFileStats() {

        // Prepare data for table
        System.out.println("w_brojac------->>>>" + wbrojac);
        Object[][] results = new Object[wbrojac][9]; // brojstavki od 0

        int i = 0;
        for (i = 0; i < wbrojac; i++) {

            results[i][0] = "";
            results[i][1] = "";
            results[i][2] = "";
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = "";
            results[i][6] = "";

        }
        return results;
    }

    /**
     * Returns the trimmed naziv from tpoduzece for the company and year. A missing row or any SQL
     * error ends as a BMException: the one thrown inside the try is caught by the same catch and
     * rethrown with its message.
     */
    private String GetNazpod(String poduzece, String godina) throws BMException {

        String naziv = "";
        try {

            String sql = "select naziv   from tpoduzece  where        poduzece = ? "
                    + "   and godina   = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(godina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) { // postoji
                naziv = Fun.myGetString(rs, "naziv").trim();
            }

            else {

                naziv = "";
                throw new BMException(
                        "Poduze} ne postji u TPODUZECE - Fatall error !!!");

            }

            rs.close();
            stmt_read.close();
            return naziv;
        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

    } // GetNazpod

    /**
     * Proposes max(sifras)+1 over the ozkni 2 rows of p_godina, for example 8 when the highest
     * code is 7. An aggregate without GROUP BY returns one row even when nothing matches, and
     * getInt reads its NULL as 0, so an empty table yields 1 through the first branch. Does
     * nothing when p_shema fixed the code.
     */
    private boolean citaj_broj_sheme() {
        if (p_shema > 0)
            return (true);
        // sljedeca slobodna sifra sheme iz tabele tshema_gk
        try {

            String sql = "select  max(sifras)   from tshema_gk "
                    + "       where poduzece  = ? "
                    + " and   godina    = ? " + " and   ozkni = 2 ";

            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));

            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) { // postoji
                w_sifras.setValue(new Integer(rs.getInt(1) + 1));
            }

            else {
                w_sifras.setValue(new Integer(1));
            }

            rs.close();
            stmt_read.close();
        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);

    }

    /**
     * Same tkontpl lookup as ctrl_konto but without the width check or messages; the listeners use
     * it to refresh nazkon and the flags. When nothing matches, those fields keep their values.
     */
    private void citaj_konto() {
        int lenght_konto = 8;
        String w_sufiks = "";
        if (w_konto8 == 0) {
            lenght_konto = 6;
            w_sufiks = "00";
        }

        try {

            String sql = "select * from tkontpl where       poduzece = ? "
                    + " and  godina   = ? "
                    + " and  konto    = ? "
                    + " and  oznaka   =  2 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setString(3, w_konto.getText() + w_sufiks);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) { // postoji

                w_konto_naziv = rs.getString("nazkon");
                w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
                w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));
            }

            stmt_read.close();
        } // try
        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        return;

    }

    /**
     * Sets w_broj_stavke to one more than the index of the first row whose column 0 reads as 0,
     * meaning blank or unparsable, or, in edit mode, of the row whose column 0 equals w_redbr.
     * With items 1, 2 and 3 the scan stops at index 3 and gives 4; when editing item 2 it stops at
     * index 1 and gives 2. It also blanks poruka, so a message meant to stay must be set after it
     * runs.
     */
    private boolean citaj_broj_stavke() {
        int i = 0;
        int ipart = 0;
        w_broj_stavke = 0;
        for (i = 0; i < wbrojac; i++) {
            try {
                ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());

            }

            catch (Exception sqle) {
                ipart = 0;
            }
            if (ipart == 0) {
                w_broj_stavke = i;
                break;
            }

            if (ipart == Integer.parseInt(w_redbr.getText())
                    && w_ispravak == 1) {
                // stavka koja se ispravlja
                w_broj_stavke = i;
                break;
            }
        }

        w_broj_stavke++;
        System.out.println("citam broj end-" + i + "-" + ipart + "-"
                + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());
        poruka.setText(Fun.Convert(" "));

        return (true);
    } // citaj_broj_stavke

    /**
     * Blanks all wbrojac rows and returns the form to new-item mode by zeroing w_broj_stavke and
     * w_ispravak.
     */
    private boolean clear_table() {

        int i = 0;

        w_broj_stavke = 0;
        w_ispravak = 0;

        for (i = 0; i < wbrojac; i++) {

            jt.setValueAt("", i, 0);
            jt.setValueAt("", i, 1);
            jt.setValueAt("", i, 2);
            jt.setValueAt("", i, 3);
            jt.setValueAt("", i, 4);
            jt.setValueAt("", i, 5);
            jt.setValueAt("", i, 6);
            jt.setValueAt("", i, 7);
            jt.setValueAt("", i, 8);
        }

        return true;

    } // clear table

    /**
     * Reads the fifth column of the first tchk row for the company and program 'Gk01p01', ordered
     * by the first three columns, into w_konto8. With no row, or on any error, w_konto8 stays 0,
     * the six-character mode; the method returns true in every case.
     */
    private boolean read_chk_konto() {

        // citanje duljine konta
        try {

            String sql = "select * from tchk"
                    + " where  poduzece     = ? "
                    + " and program  = 'Gk01p01' " + " order by 1,2,3 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                w_konto8 = Integer.parseInt(rs.getString(5));

            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        return (true);
    }

    /**
     * Clears the inputs and the table, refills them from the database for the shema in w_sifras,
     * recomputes the next item number and locks the name so that the code counts as existing.
     * Errors are only printed, and it returns true in every case.
     */
    public boolean refresh() {

        try {
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_konto.setValue(new String(""));
            w_dali_rj.setValue(new Integer(0));
            w_dali_izvor.setValue(new Integer(0));
            w_oznaka.setValue(new Integer(0));
            w_formula.setValue(new String(""));
            w_shema.setValue(new String(""));
            w_rj.setValue(new Integer(0));
            w_sifizvor.setValue(new Integer(99999));
            clear_table();
            citaj_podatke();
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_konto.requestFocus();
            w_nazivs.setEditable(false);

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return (true);

    }

    /**
     * Renderer that right-aligns values formatted with a DecimalFormat pattern.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));

        } // DecimalRenderer

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);

        } // DecimalRenderer

        /**
         * The value is cast to Double, so it suits only columns holding Double values; null is
         * shown blank.
         */
        public void setValue(Object value) {

            setText((value == null) ? "" : formatter.format(((Double) value)
                    .doubleValue()));

        } // setValue

    } // DecimalRenderer

    /**
     * Builds a further instance of this frame, stores it in frame, wires the closing handler and
     * shows it.
     */
    public void main_1(String[] args, Vp80p01 prnt) throws ParseException {

        frame = new Vp80p01_8(args, prnt);

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window refreshes the parent first, then closes the connections of
                // the shown frame and of this instance.
                parent.pomrefresh();

                // save your data & end program ...
                try {
                    ((Vp80p01_8) frame).con.close();
                    con.close();
                } // try

                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());

                }
            } // windowClosing

        }); // frame.addWindowListener

        frame.setVisible(true);

    }

    /**
     * Entry point taking the caller's arguments and form. It constructs m and calls main_1, which
     * builds and shows the frame the user sees; each instance opens its own connection, and the
     * closing handler closes both.
     */
    public static void main(String args[], Vp80p01 prnt)
            throws ParseException {

        Vp80p01_8 m = new Vp80p01_8(args, prnt);

        m.main_1(args, prnt);

    }

    /**
     * Mouse listener for the konto and izvor inputs. Only mouseReleased acts, repeating the lookup
     * and visibility switch of the focus listeners.
     */
    private class Klikni implements MouseListener {
        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {

            citaj_konto();
            if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
                l_rj.setVisible(true);
                w_rj.setVisible(true);
                Corgjed.setVisible(true);
            }
            else {
                l_rj.setVisible(false);
                w_rj.setVisible(false);
                Corgjed.setVisible(false);
            }
            if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
                l_izvor.setVisible(true);
                w_sifizvor.setVisible(true);
                Cizvor.setVisible(true);
            }
            else {
                l_izvor.setVisible(false);
                w_sifizvor.setVisible(false);
                Cizvor.setVisible(false);
            }

        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

    }
}
