/*
 * A Swing form that collects parameters for a default-interest report and hands them, with the
 * session arguments, to Sk08p04_30 when Ok is pressed. main builds an instance and calls main_1,
 * which reads INI settings, opens the shared JDBC connection in con and builds and shows a second
 * frame. On that frame the + and - buttons look up an account or partner code through con and add
 * or remove its label in a list. Typing '+' or '-' in the code fields clicks those buttons.
 * GetParams and GetParams1 then turn the typed code plus the listed codes into comma-separated
 * strings, and closing the window closes con.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

/**
 * Štampa zateznih kamata.
 * <p>Naziv programa: Sk08p04_3</p>
 *
 */

public class Sk08p04_3 extends MyJFrame implements ActionListener {

    /**
     * Integer-only formatter set up in the constructor with grouping turned off, so 12345 would
     * format as 12345 rather than 12,345.
     */
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public static String w_prghelp = "Sk08p04_3";
    /**
     * These static settings are filled by main_1 from IniXml options, each defaulting to "N/A"
     * when its key is absent, and are shared by every instance.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Shared connection opened in main_1 and used by GetNazpart and GetNazkon. If opening fails it
     * keeps its previous value (null at first), the lookups throw inside their own try blocks, and
     * they return an empty string.
     */
    public static Connection con;
    /**
     * Combined with pdfDirectory in main_1 to build sNameOfPdf.
     */
    public static String naziv_cjenika = "Rekapitulacija ";

    public JFrame frame;
    /**
     * Session parameters copied from the constructor arguments at positions 0 to 8; p_poduzece is
     * parsed as a long in every database lookup.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_datum = "";
    public String p_broobr = "";
    public String w_filter = "";
    /**
     * Status line shown in red under the form; static, so each constructor call replaces it, and
     * the Ok handler blanks it after starting the report.
     */
    protected static JLabel poruka;
    public String werrmsg = " ";

    //--------------------

    public JFormattedTextField w_opis;
    public JFormattedTextField w_minimum;
    public JFormattedTextField w_tippart;
    public Tvrkam_Combo Cvrkam;

    // =====================

    DefaultListModel plistModel;

    /**
     * Partner list widgets are static, so each constructor call reassigns them and they refer to
     * the most recently built instance, while plistModel belongs to each instance.
     */
    static JList plist;
    static JScrollPane ppane;
    static JButton wpplus;
    static JButton wpminus;

    /**
     * Partner picker bound to w_partner and the current company.
     */
    static Tpartner_Combo Cpartner;
    static JFormattedTextField w_partner;

    // ====================

    DefaultListModel klistModel;

    /**
     * Account list widgets, static like the partner ones and reassigned by each constructor call.
     */
    static JList klist;
    static JScrollPane kpane;
    static JButton wkplus;
    static JButton wkminus;

    /**
     * Account picker bound to w_konto and the current company.
     */
    static Tkonto_ComboSk Ckonto;
    static JFormattedTextField w_konto;

    // ==================

    PreparedStatement stmt1;


    //=========================================================================================================

    public Sk08p04_3(String[] args) throws ParseException {

        // The constructor needs at least nine arguments; with fewer, the copying below throws
        // ArrayIndexOutOfBoundsException before any widget exists.
        super.setTitle("Štampa zateznih kamata");

        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];
        // Date and run number are trimmed because they are joined into the read-only description
        // shown in w_opis.
        p_datum       = args[7].trim();
        p_broobr      = args[8].trim();
        //=========================================

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);


        //-----------------------------------------


        MaskFormatter   f_tippart           = new MaskFormatter  ("*");
        // A '*' mask accepts any character, so w_opis takes up to 25 characters and w_tippart
        // exactly one.
        MaskFormatter   f_opis              = new MaskFormatter  ("*************************");
        // "#####0" shows whole numbers without grouping, while the amount format groups thousands
        // with two decimals, e.g. 1234.5 shows as 1,234.50.
        DecimalFormat   f_konto             = new DecimalFormat  ("#####0");
        DecimalFormat   f_glavnica          = new DecimalFormat  ("###,###,##0.00");
        DecimalFormat   partner             = new DecimalFormat  ("#####0");

        //------------

        w_opis     = new JFormattedTextField(f_opis);
        w_konto    = new JFormattedTextField(f_konto);
        w_minimum  = new JFormattedTextField(f_glavnica);
        w_tippart  = new JFormattedTextField(f_tippart);
        w_partner  = new JFormattedTextField(partner);

        w_opis.setValue(new String(" "));
        // Codes start at 0, which GetParams and GetParams1 treat the same as an empty field,
        // meaning no typed code.
        w_konto.setValue(new Integer(0));
        w_minimum.setValue(new Double(0.00));
        w_tippart.setValue(new String(" "));
        w_partner.setValue(new Integer(0));

        wpplus = new JButton("+");
        wpminus = new JButton("-");

        plistModel = new DefaultListModel();
        plist = new JList(plistModel);
        ppane = new JScrollPane(plist);

        // =========================================================

        wkplus = new JButton("+");
        wkminus = new JButton("-");

        klistModel = new DefaultListModel();
        klist = new JList(klistModel);
        kpane = new JScrollPane(klist);

        Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);

        Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);

        //====================================================

        JLabel w_opisLabel = new JLabel(Fun.Convert("Obrada "));
        JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto "));
        JLabel w_minimumLabel = new JLabel(Fun.Convert("Minimalan iznos"));
        JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera"));
        JLabel l_partner = new JLabel(Fun.Convert("Partner"));

        w_opisLabel.setLabelFor(w_opis);
        w_kontoLabel.setLabelFor(w_konto);
        w_minimumLabel.setLabelFor(w_minimum);
        w_tippartLabel.setLabelFor(w_tippart);
        l_partner.setLabelFor(w_partner);
        // =======================================================
        w_opis.setToolTipText(Fun.Convert("Datum i broj obrade kamata"));
        w_konto.setToolTipText(Fun.Convert("Konto za koji računamo kamate"));
        w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
        w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
        w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
        wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
        wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

        // =======================================================

        w_opis.setColumns(10);
        w_konto.setColumns(6);
        w_minimum.setColumns(6);
        w_tippart.setColumns(1);
        w_partner.setColumns(6);

        // The description is display-only and reads as the run number, " od ", then the date; with
        // run number 7 it starts "7 od ".
        w_opis.setEditable(false);
        w_opis.setValue(new String(p_broobr + " od " + p_datum));

        w_opis.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //======================================
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        //---

        w_opis.addFocusListener(new FocusAdapter() {
            // Moves focus from the read-only description to the account field so the cursor never
            // rests on a field that cannot be edited.
            public void focusGained(FocusEvent e) {
                w_konto.requestFocus();
            }
        });

        //=========================================

        JPanel por = new JPanel();
        // The status label sits in a fixed 490x20 panel so its text length does not change the
        // layout.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        //=====================================================

        JButton wok        = new JButton("Ok");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));
        JButton whelp      = new JButton(Fun.Convert("Pomo}"));
        //-----------------------------------------------------

        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);

        //---------------------------------------------
        /*
         * Use a container and constraints to lay out some
         * interesting controls
         */

        JPanel textControlsPane = new JPanel();

        //----------------------------------------------
        /*
         * Use XmFormLayout to lay out the components.
         */

        String[] constraints = {
                "w_opisLabel.top=form.top+20",
                "w_opisLabel.left=form.left+20",
                "w_opis.top=w_opisLabel.top",
                "w_opis.left=w_opisLabel.right+8",
                "w_kontoLabel.top=w_opisLabel.bottom+10",
                "w_kontoLabel.left=form.left+20",
                "w_konto.top=w_kontoLabel.top",
                "w_konto.left=w_kontoLabel.right+8",
                "Ckonto.top=w_konto.top",
                "Ckonto.left=w_konto.right+8",
                "wkplus.top=w_konto.top",
                "wkplus.left=Ckonto.right+8",
                "wkminus.top=w_konto.top",
                "wkminus.left=wkplus.right+8",
                "kpane.top=w_kontoLabel.bottom+10",
                "kpane.left=form.left+20",
                "kpane.right=Ckonto.right",
                "l_partner.top=kpane.bottom+10",
                "l_partner.left=form.left+20",
                "w_partner.top=l_partner.top",
                "w_partner.left=l_partner.right+8",
                "Cpartner.top=w_partner.top",
                "Cpartner.left=w_partner.right+8",
                "Cpartner.right=Ckonto.right",
                "wpplus.top=w_partner.top",
                "wpplus.left=Cpartner.right+8",
                "wpminus.top=w_partner.top",
                "wpminus.left=wpplus.right+8",
                "ppane.top=l_partner.bottom+15",
                "ppane.left=form.left+20",
                "ppane.right=Cpartner.right",

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wcancel.bottom=form.bottom-8",
                "wcancel.hcenter=form.hcenter",

                "wok.bottom=wcancel.bottom",
                "wok.top=wcancel.top",
                "wok.right=wcancel.left-4",

                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"};

        // The layout is built from the rules before any component is added, so each add call can
        // find its constraints by name.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        //--------------------------

        textControlsPane.add("w_opisLabel", w_opisLabel);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("w_kontoLabel", w_kontoLabel);
        textControlsPane.add("w_konto", w_konto);
        textControlsPane.add("Ckonto", Ckonto);
        textControlsPane.add("wkplus", wkplus);
        textControlsPane.add("wkminus", wkminus);
        textControlsPane.add("kpane", kpane);
        textControlsPane.add("l_partner", l_partner);
        textControlsPane.add("w_partner", w_partner);
        textControlsPane.add("Cpartner", Cpartner);
        textControlsPane.add("wpplus", wpplus);
        textControlsPane.add("wpminus", wpminus);
        textControlsPane.add("ppane", ppane);


        // Message panel and buttons are laid out from the bottom of the form, independent of the
        // upper fields.
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);

        //-------------------------------------------
        w_partner.addKeyListener(new KeyListener() {
            // For key-typed events Java reports the key code as undefined (0), so the check
            // matches typed characters. '+' and '-' click the add or remove button, and consuming
            // the event keeps the sign out of the numeric field; the caret is then put back at the
            // end of the text.
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
                    wpminus.doClick();
                    w_partner.requestFocus();
                    w_partner.setCaretPosition(w_partner.getText().length());
                    e.consume();
                } else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
                    wpplus.doClick();
                    w_partner.requestFocus();
                    w_partner.setCaretPosition(w_partner.getText().length());
                    e.consume();
                }
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        //---------------------------------------------
        w_konto.addKeyListener(new KeyListener() {
            // Same shortcut handling for the account field, driving the account add and remove
            // buttons.
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
                    wkminus.doClick();
                    w_konto.requestFocus();
                    w_konto.setCaretPosition(w_konto.getText().length());
                    e.consume();
                } else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
                    wkplus.doClick();
                    w_konto.requestFocus();
                    w_konto.setCaretPosition(w_konto.getText().length());
                    e.consume();
                }
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        // ===============================================================

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                try {

                    // Of the fourteen slots, only 0 to 10 are filled below and the rest stay empty
                    // strings. Slot 6 is set twice, so it ends up holding p_operater.
                    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Sk08p01_1";

                    try {

                        par[6]            = p_operater;
                        par[7]            = p_datum;
                        par[8]            = p_broobr;
                        // Slot 9 gets the partner code string and slot 10 the account code string,
                        // both built from the typed field plus the list contents.
                        par[9]            = GetParams();
                        par[10]           = GetParams1();

                        // The report parameters are handed to Sk08p04_30 as an array, in the fixed
                        // positions set above.
                        Sk08p04_30 myprg = new Sk08p04_30(par);

                        try {
                            myprg.wait(100);
                        } catch (Exception e1) {
                        }
                        ;

                        // After the report object is created the status line is reset to red with
                        // blank text.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        //-------------------------------------------------

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        //-------------------------------------------------

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // The help path is built from the INI help directory and the program name, e.g.
                // helpDirectory "h" gives "h/Sk08p04_3.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    // Fun.run gets the path as a one-element array; any failure is only printed.
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        //-------------------------------------------------

        wpplus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // The typed code is replaced by its label from the database; GetNazpart returns ""
                // when the code is empty, not numeric or not found for this company.
                String partner = w_partner.getText();

                partner = GetNazpart(p_poduzece, partner);

                // Duplicates are caught by exact match on the full label, so the same code always
                // produces the same label and cannot be listed twice.
                if (partner.equals("") || partner.equals("0") ||
                        alreadyInList(plistModel, partner)) {

                    //------- ne moze dodati

                    Toolkit.getDefaultToolkit().beep();
                    Cpartner.requestFocusInWindow();

                } else {

                    // The new entry goes right after the selected one, or first when nothing is
                    // selected; with index 2 selected it is inserted at 3.
                    int index = plist.getSelectedIndex(); //get selected index
                    if (index == -1) { //no selection, so insert at beginning
                        index = 0;
                    } else {           //add after the selected item
                        index++;
                    }

                    plistModel.insertElementAt(partner, index);

                    //Select the new item and make it visible.
                    wpminus.setEnabled(true);
                    Cpartner.requestFocusInWindow();
                    plist.setSelectedIndex(index);
                    plist.ensureIndexIsVisible(index);
                }

            }
        });

        wpminus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // With nothing selected the click is ignored.
                int index = plist.getSelectedIndex();
                if (index == -1) return;

                plistModel.remove(index);

                int size = plistModel.getSize();

                // An empty list leaves nothing to remove, so the button is disabled until the next
                // add.
                if (size == 0) { //Nobody's left, disable removing.
                    wpminus.setEnabled(false);

                } else { //Select an index.
                    // The selection stays near the removed entry. With three entries and the last
                    // (index 2) removed, the size becomes 2, so index drops to 1 and the new last
                    // entry is selected.
                    if (index == plistModel.getSize()) {
                        //removed item in last position

                        index--;
                    }

                    plist.setSelectedIndex(index);
                    plist.ensureIndexIsVisible(index);
                }

            }
        });

        //-------------------------------------------------

        wkplus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Same flow as the partner add button, using GetNazkon, which only accepts
                // accounts flagged 'K' for this company.
                String konto = w_konto.getText();

                konto = GetNazkon(p_poduzece, konto);

                if (konto.equals("") || konto.equals("0") ||
                        alreadyInList(klistModel, konto)) {

                    //------- ne moze dodati

                    Toolkit.getDefaultToolkit().beep();
                    Ckonto.requestFocusInWindow();

                } else {

                    // With no selection the account goes first; otherwise it goes just after the
                    // selected entry.
                    int index = klist.getSelectedIndex(); //get selected index
                    if (index == -1) { //no selection, so insert at beginning
                        index = 0;
                    } else {           //add after the selected item
                        index++;
                    }

                    klistModel.insertElementAt(konto, index);

                    //Select the new item and make it visible.
                    wkminus.setEnabled(true);
                    Ckonto.requestFocusInWindow();
                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
                }

            }
        });

        wkminus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Same selection-keeping removal as for partners, applied to the account list.
                int index = klist.getSelectedIndex();
                if (index == -1) return;

                klistModel.remove(index);

                int size = klistModel.getSize();

                if (size == 0) { //Nobody's left, disable removing.
                    wkminus.setEnabled(false);

                } else { //Select an index.
                    // After removing the last entry the index equals the new size, so it steps
                    // back one to stay in range.
                    if (index == klistModel.getSize()) {
                        //removed item in last position

                        index--;
                    }

                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
                }

            }
        });

        //-------------------------------------------------

        setContentPane(textControlsPane);
        //-------------------------------------------------
        Fun.center(this);
    }

    //--------------------------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Copies only positions 0 to 6; the date and run number are read again from args when the
     * frame is built below.
     */
    public void main_1(String[] args) throws ParseException { // main
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        //=========================================
        //Citanje INI-ja

        try {
            // Loads the INI options; a failure is only printed, and the reads below then depend on
            // what IniXml.opcije already holds.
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

        // The directory and name are joined with no separator added, so the result is pdfDirectory
        // immediately followed by "Rekapitulacija .pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        //Citanje INI-ja
        //=========================================

        //=====================================================================================
        //Otvaranje baze

        try {
            // The driver class is loaded by name from the INI value before connecting; any failure
            // is printed and con is left as it was.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //!----------------------

        frame = new Sk08p04_3(args);

        // Closing the window closes the shared connection; if con is null the resulting exception
        // is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
                                    public void windowClosing(WindowEvent e) {
                                        try {
                                            con.close();
                                        } catch (Exception sqle) {
                                            sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                        }
                                    }
                                }
        );

        // Location, then size, are set before Fun.center is called on the frame.
        frame.setLocation(110, 130);

        //Устанавливаем размер окна
        frame.setSize(550, 490);

        Fun.center(frame);

        //Выводим окно приложения
        frame.setVisible(true);

    }

    //-----------------------------------------

    protected boolean alreadyInList(DefaultListModel listModel, String name) {
        // contains compares with equals, so only an identical label string counts as already
        // present.
        return listModel.contains(name);
    }

    //------------------------------------------

    private String GetNazpart(String poduzece, String sifpart) {

        // Looks up one partner by company and code and returns "code - name1 name2", with the code
        // put through RFormat.RFormat(sifra, 0, 6). GetParams later takes the first six characters
        // of this label as the partner code. Empty or non-numeric text makes parseLong throw,
        // which is caught, so the result stays "".
        String sql = "";
        String res = "";

        try {
            sql = "select sifpart, nazpart1, nazpart2 ";
            sql += "  from tpartner ";
            sql += " where poduzece = ? ";
            sql += "   and sifpart  = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
            ResultSet rs = stmt_read.executeQuery();

            // Only the first matching row is used; with no row the method returns "".
            if (rs.next() == true) {
                long sifra = Fun.myGetLong(rs, "sifpart");
                String naz1 = Fun.myGetString(rs, "nazpart1").trim();
                String naz2 = Fun.myGetString(rs, "nazpart2").trim();
                res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return res;

    }

    //-----------------


    private String GetNazkon(String poduzece, String konto) {

        // Same lookup pattern as GetNazpart, for the account table and returning "code - name".
        String sql = "";
        String res = "";

        try {
            sql = "select konto, nazivk ";
            sql += "  from tkonto ";
            sql += " where poduzece = ? ";
            sql += "   and konto    = ? ";
            // Only accounts whose kupdob column is 'K' are found, so any other account code gives
            // "" and is refused by the add button.
            sql += "   and kupdob   = 'K'";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(konto.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next() == true) {
                long sifra = Fun.myGetLong(rs, "konto");
                String naz1 = Fun.myGetString(rs, "nazivk").trim();
                res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return res;

    }

    //-----------------

    public String GetParams() throws Exception {

        // Joins the typed partner code with the codes in the partner list. A typed 15 with list
        // entries starting A and B gives "15,A, B"; a typed empty or 0 gives just "A, B"; and an
        // empty list with nothing typed gives "".
        String par = "";

        try {
            String partner = w_partner.getText().trim();

            if (!partner.equals("") && !partner.equals("0")) {
                par = partner;
            }
        } catch (Exception e) {
        }

        String pars = "";

        for (int i = 0; i < plistModel.getSize(); i++) {
            if (i > 0) pars += ", ";
            // Each entry contributes its first six characters, the formatted code in front of the
            // " - " separator.
            pars += plistModel.get(i).toString().substring(0, 6);
        }

        // The typed code and the list part are joined with "," without a space, while list items
        // are joined with ", ".
        if (par.compareTo("") == 0) {
            par = pars;
        } else if (pars.compareTo("") != 0) {
            par += "," + pars;
        }

        return par;
    }

    //-----------------

    public String GetParams1() throws Exception {

        // Same combination as GetParams for the account field and account list; e.g. a typed 0
        // with list entries A and B gives "A, B".
        String kon = "";

        try {
            String konto = w_konto.getText().trim();

            if (!konto.equals("") && !konto.equals("0")) {
                kon = konto;
            }
        } catch (Exception e) {
        }

        String kons = "";

        for (int i = 0; i < klistModel.getSize(); i++) {
            if (i > 0)
                kons += ", ";
            // Each account entry contributes the six-character code prefix of its label.
            kons += klistModel.get(i).toString().substring(0, 6);
        }

        if (kon.compareTo("") == 0) {
            kon = kons;
        } else if (kons.compareTo("") != 0) {
            kon += "," + kons;
        }

        return kon;

    }


    //=========================================================================================================

    public void main(String[] args) throws ParseException {// main

        // Being an instance method, this is not a JVM entry point; a caller needs an instance. It
        // builds one frame from args, then main_1 loads settings, opens con and builds and shows
        // another frame.
        Sk08p04_3 m = new Sk08p04_3(args);
        m.main_1(args);

    }
}
