/*
 * Builds a Swing window that collects import parameters (partner, date, traffic type, formula,
 * file, calculation type and three flags) and hands them to a ProgressBean once for each store row
 * returned by a query on ttrgovin. The bean reports back through property-change events, which
 * update a progress bar, a status label and a log text area. The fields working and working_cancel
 * are shared state: propertyChange sets them on the event thread, and the wait loop in
 * prihvati_sve_butige and the cancel button read them. The constructor must read the INI settings
 * before it opens the JDBC connection, and that connection must exist before partner validation
 * and the store query run.
 */
package hr.obradex.mpvp.diona.di99p04;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame and listener in one object: it registers itself on the progress bean in the constructor,
 * so every bean event arrives in propertyChange.
 */
public class Di99p04 extends MyJFrame implements PropertyChangeListener {

    String w_prghelp = "Di99p04"; // ime programa za help
    /**
     * These settings are filled from IniXml.opcije in the constructor; each falls back to "N/A"
     * when its key is missing, and dateFormat falls back to dd/MM/yyyy.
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
    String dateFormat = "";

    /**
     * The one connection used for the check-flag lookup, partner validation and the store query;
     * the window-closing listener closes it.
     */
    Connection con;
    Connection dbfcon;
    /**
     * Startup arguments stored by position; see the constructor for the index of each.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String infilename = null;

    JLabel poruka, linija;
    String w_nazpart = "";
    /**
     * Used as the dialog owner inside anonymous listeners, where this would refer to the listener
     * object instead of the frame.
     */
    Di99p04 tf; // pokazivac na sebe radi potomaka
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
    JTextArea w_opis;

    public JFormattedTextField w_sifpart, w_datpri, w_sifprom, w_formula, w_file, tippart, w_vrkalk;
    public Tpartner_Combo Csifpart;// partner combo
    public Tvrprom_Combo Csifprom; // vrsta prometa
    public Tcheck_Combo Ctcheck; // kontrolno polje
    public final Tvrkalk_Combo C_tvrkalk; // vrsta obrade kalkulacije

    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * Set by the "records" and "inserted" events, cleared by "greska", "cancelled" and "kraj"; the
     * wait loop spins while it is true, and the cancel button uses it to choose between cancelling
     * the bean and closing the window.
     */
    boolean working = false; // progress bar se vrti ako je TRUE
    /**
     * Set only by the "cancelled" event; nothing in this class resets it.
     */
    boolean working_cancel = false; // na cancel je TRUE i prekida obradu kod prvog prolaza

    /**
     * Disabled when a non-test run starts, and enabled again by a "greska" event or by an
     * exception in the OK or print handlers.
     */
    final JButton wobrada = new ok_button();
    JRadioButton butt_test, butt_posto, butt_debug, butt_tekuca, butt_svi, butt_tip;

    public ButtonGroup g_obrada;
    public static int w_dali_kontrola_plava = 0; // flag kontrole iz Mp25p01

    /**
     * fiksna_godina replaces args[4] as p_godina, and fiksna_trgovina is concatenated into the
     * store query in prihvati_sve_butige.
     */
    String fiksna_godina = "2024"; // fiksna godina
    String fiksna_trgovina = "501"; // fiksna trgovina

    // konstruktor
    public Di99p04(final ProgressBean progress, String[] args) {
        super.setTitle(Fun.Convert("Punjenje inventure  u primke (fiksna godina i poduze\u0107e) Ivo !! "));
        tf = this;
        progressBean = progress;
        setSize(800, 650);
        Fun.center(this); // centriraj prozor
        // javni GET parametri )->
        // 0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-story status,6-userid
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        // args must have at least seven elements, because index 6 is read. args[4] is still
        // expected in its position but is not used.
        p_godina = fiksna_godina; // fiksna godina umjesto args[4]
        p_status = args[5];
        p_operater = args[6];

        // Registered before any run can start, so no event from the bean is missed.
        progressBean.addPropertyChangeListener(this); // osluskuj evente iz progress beana

        /* citaj INI fajl i uzmi postavke */
        try {
            // IniXml.IniXml() loads the settings that the opcije lookups below read. A failure is
            // only logged, and construction continues with whatever opcije then holds.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Gk13p01", "IniXml()", ep);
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
        // The same pattern drives the date field's formatter and Fun.FormatDate for par[7], so the
        // value sent to the bean matches what the user sees.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // pristup bazi
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the configuration so that DriverManager can resolve
            // dbUrl. On any failure the exception is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // uzmi flag kontrole iz Mp25p01
        w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);

        //
        // closing listener
        //
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Cancels any running bean work first, then closes the connection; a failure while
                // closing is only printed.
                progressBean.cancel();
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                ;

            }
        });

        /* FORMATOR ZA BROJEVE */
        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        /////////////////////////
        // EDITNA POLJA
        /////////////////////////
        MaskFormatter f_naziv = null;
        MaskFormatter f_file = null;
        MaskFormatter f_formula = null;

        // In a MaskFormatter mask each '*' accepts any character, so the mask length caps the
        // input length. If construction throws, the formatter stays null.
        try {
            f_naziv = new MaskFormatter("****************************************");
            f_file = new MaskFormatter("****************************************************************************************************");
            f_formula = new MaskFormatter("****************");
        }

        catch (Exception e1) {
            e1.printStackTrace();
        }

        // Parses and formats with the configured dateFormat, and starts at the current date.
        w_datpri = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
        w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
        w_datpri.setColumns(6);

        w_sifpart = new JFormattedTextField(f_sifra6);
        // Default partner code; Csifpart is built around this same field below.
        w_sifpart.setValue(new Integer(13));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifpart.setColumns(6);

        w_sifprom = new JFormattedTextField(f_sifra4);
        w_sifprom.setValue(new Integer(10));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_sifprom.setColumns(4);
        Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

        w_formula = new JFormattedTextField(f_formula);
        w_formula.setValue(new String("PRIMJER"));
        // The second setValue replaces the first, so "VELPRO" is the value the field starts with.
        w_formula.setValue(new String("VELPRO"));
        JLabel l_formula = new JLabel(Fun.Convert("Formula"));
        w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihva\u0107amo cijene"));
        w_formula.setColumns(12);
        Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);

        w_file = new JFormattedTextField(f_file);
        w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
        // As with the formula, the later value wins and becomes the initial file path.
        w_file.setValue(new String("C:/pom/ver5.csv"));
        JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
        w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
        w_file.setColumns(30);

        //// definiranje filtra za tip trgovine
        MaskFormatter f_tippart;
        JLabel l_tippart;
        try {
            f_tippart = new MaskFormatter("************************************************************");
        } catch (Exception ep) {
            f_tippart = null;
        }

        tippart = new JFormattedTextField(f_tippart);
        l_tippart = new JLabel("Tip trgovine ");
        tippart.setToolTipText(
                "tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
        tippart.setColumns(8);

        DecimalFormat vrkalk = new DecimalFormat("0");
        // Its trimmed text is sent as par[15] and identifies the calculation type.
        w_vrkalk = new JFormattedTextField(vrkalk);
        w_vrkalk.setValue(new Integer(0));
        JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
        w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
        w_vrkalk.setColumns(1);

        C_tvrkalk = new Tvrkalk_Combo(w_vrkalk, 25);
        C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

        poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        linija = new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());
        // Test, Posto and DEBUG are not in any ButtonGroup, so each toggles on its own; the OK
        // handler maps them to "1" or "0" in par[12], par[13] and par[14].
        butt_test = new JRadioButton("Test", true);
        butt_test.setToolTipText(Fun.Convert("Test prolaz samo \u010dita podatke i ispisuje gre\u0161ke !!!"));
        butt_posto = new JRadioButton("Posto", true);
        butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
        butt_debug = new JRadioButton("DEBUG", false);
        butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

        butt_tekuca = new JRadioButton("Teku\u0107a trgovina", true);
        butt_tekuca.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za teku\u0107u trgovinu- onu u kojoj se nalazimo!!!"));
        butt_tekuca.setSelected(true);
        butt_svi = new JRadioButton("Sve trgovine", true);
        butt_svi.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za sve trgovine !!!"));
        butt_svi.setSelected(false);
        butt_tip = new JRadioButton("Po tipu trgovine", true);
        butt_tip.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za une\u0161ene tipove trgovine !!!"));
        butt_tip.setSelected(false);

        // The explicit setSelected calls leave only butt_tekuca selected when the buttons join the
        // group, and the group then keeps at most one selected.
        g_obrada = new ButtonGroup();
        g_obrada.add(butt_tekuca);
        g_obrada.add(butt_svi);
        g_obrada.add(butt_tip);
        JPanel textControlsPane = new JPanel();
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced", 0, 12));
        // The area also serves as the run log: "list" events append to it, and the print button
        // renders its contents.
        w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za teku\u0107u trgovinu !!\n" + "OPREZ-podesi fiksne vrijednosti i u _kalk kod poreza");

        JScrollPane opis_pane = new JScrollPane(w_opis);
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        wobrada.setBorderPainted(false);
        wobrada.setMnemonic(KeyEvent.VK_O);
        final JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
        final JButton wcancel = new izlaz_button();
        wcancel.setBorderPainted(false);
        wcancel.setMnemonic(KeyEvent.VK_X);
        JButton wstampa = new stampa_button();
        wstampa.setBorderPainted(false);
        wstampa.setToolTipText("\u0160tampa ektana s porukama ");
        JButton wfile = new file_button();
        wfile.setBorderPainted(false);
        wfile.setToolTipText("\u0160tampa ");
        // file button
        wfile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // parametri
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = p_operater;

                try {
                    String ppp = "";
                    // An empty filter gives the pattern "*.*". A null result means the user
                    // cancelled, so the field keeps its previous path.
                    String izbor = select_File(ppp);
                    if (izbor != null) w_file.setValue(new String(izbor));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Fun.ErrDialog(tf, ex.getMessage());
                }
            }
        });

        // -------------- OBRADA KNJIZENJA ------------------
        wobrada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // 22 slots, of which only 0 to 15 are filled here; the rest stay empty strings.
                // Slot 3 is overwritten for each store in prihvati_sve_butige.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "" };

                try {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(" ");
                    // Validation writes its own red message and focuses the field at fault, so a
                    // false result only skips the run.
                    if (ctrl_simbol() == true) {
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        // Fixed literals take the place of p_skladiste, p_trgovina and the
                        // program-name slot.
                        par[2] = "1500"; // fiksno
                        par[3] = "501"; // fiksno
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp25p01_2"; // fiksno
                        par[7] = Fun.FormatDate((Date) w_datpri.getValue(), dateFormat);
                        par[8] = w_sifpart.getText();
                        par[9] = w_sifprom.getText();
                        par[10] = w_formula.getText();
                        par[11] = w_file.getText();
                        if (butt_test.isSelected())
                            par[12] = "1";
                        else
                            par[12] = "0";
                        if (butt_posto.isSelected())
                            par[13] = "1";
                        else
                            par[13] = "0";
                        if (butt_debug.isSelected())
                            par[14] = "1";
                        else
                            par[14] = "0";
                        par[15] = w_vrkalk.getText().trim();
                        // Runs in this handler and returns only after the loop over stores ends;
                        // its boolean result is ignored.
                        prihvati_sve_butige(par);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Fun.ErrDialog(tf, ex.getMessage());
                    // An exception may arrive after the button was disabled, so it is enabled
                    // again here.
                    wobrada.setEnabled(true);
                }
            }
        });
        // ---------- stampaj ekran ------------
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

                try {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(" ");
                    String[] ppp = { "" };
                    // -------------------------------
                    ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
                    Fun.run(ppp);
                    // -------------------------------
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Fun.ErrDialog(tf, ex.getMessage());
                    wobrada.setEnabled(true);
                }
                ;
            }
        });
        // ---------- CANCEL ------------
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // While a run is active, the first press only signals the bean. Once an ending
                // event clears working, a further press hides and disposes the window.
                if (working)
                    progressBean.cancel(); // javi dretvi cancel
                else {
                    setVisible(false);
                    dispose();
                }
            }
        });

        // ---------- help ------------
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // Builds the help path from helpDirectory and w_prghelp; for example,
                // helpDirectory "/h" gives "/h/Di99p04.pdf".
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ;
            }
        });

        // gridlayout za poruku
        JPanel por = new JPanel();
        // A default GridLayout is one row with one cell per component, so poruka takes the whole
        // panel width.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // definiranje objekata
        String[] constraints = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
                "w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+20",
                "Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20", "Csifpart.right=form.right-20", "l_datpri.top=l_sifpart.bottom+10", "l_datpri.left=form.left+20", "w_datpri.top=l_datpri.top",
                "w_datpri.left=l_datpri.right+20",

                "l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left", "w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20", "Csifprom.top=l_sifprom.top",
                "Csifprom.left=w_sifprom.right+20", "Csifprom.right=form.right-20", "l_formula.top=l_datpri.bottom+10", "l_formula.left=form.left+20", "w_formula.top=l_formula.top", "w_formula.left=w_sifpart.left",
                "Ctcheck.top=l_formula.top", "Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20", "l_file.top=l_formula.bottom+10", "l_file.left=form.left+20", "w_file.top=l_file.top",
                "w_file.left=w_sifpart.left", "wfile.top=l_file.top-5", "wfile.left=w_file.right+20",

                "opis_pane.top=form.top+170", "opis_pane.left=form.left+20", "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6", "progressBar.left=opis_pane.left",
                "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

                "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60", // OK,Cancel, Help i stampa
                "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
                "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8", "wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };

        // Each constraint names a component by the key it is added under below, so names must
        // match exactly. For example, w_sifpart.left=l_sifpart.right+20 places the field 20 to the
        // right of its label.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590, 300));

        // dodavanje objekata u layout
        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);
        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", w_datpri);
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);
        textControlsPane.add("l_formula", l_formula);
        textControlsPane.add("w_formula", w_formula);
        textControlsPane.add("Ctcheck", Ctcheck);
        textControlsPane.add("l_file", l_file);
        textControlsPane.add("w_file", w_file);
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wfile", wfile);
        setContentPane(textControlsPane);

    }

    // Called when the worker thread sends a property change event.
    public void propertyChange(PropertyChangeEvent evt) {
        // Touches Swing components, so it asserts it is on the event thread. Numeric events carry
        // a Long that is narrowed to int for JProgressBar, and text events carry a String.
        Assert.isEDT();
        String evname = evt.getPropertyName(); // string je ime eventa
        if ("records".equals(evname)) { // setuj progress bar na max recorda
            long rec = ((Long) evt.getNewValue()).longValue();
            // With a string-painted bar, "records" 1200 followed by "value" 300 shows 25%.
            progressBar.setMaximum((int) rec); // long->int
            working = true; // trigger na progress bar update
        }
        if ("value".equals(evname)) { // setuj progress bar updejt
            long status = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) status); // long->int
        }
        if ("inserted".equals(evname)) { // setuj progress bar na broj unesenih
            long ins = ((Long) evt.getNewValue()).longValue();
            // Reuses the bar for the count of inserted rows, measured against the maximum last set
            // by "records".
            progressBar.setValue((int) ins); // long->int
            working = true; // trigger na progress bar update
        }
        if ("list".equals(evname)) { // dodaj liniju opisa
            String line = ((String) evt.getNewValue()).toString();
            w_opis.append(line); // dodaj liniju opisa
        }
        // Shows the error text in red, ends the wait loop in prihvati_sve_butige and enables the
        // OK button again.
        if ("greska".equals(evname)) {
            String opis = ((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);
        }
        // Ends the wait loop, and working_cancel makes the store loop break after the current
        // store.
        if ("cancelled".equals(evname)) { // reset bez progress bar updejta
            working = false;
            working_cancel = true;
        }
        if ("kraj".equals(evname)) {
            // Ends the wait for the current store. Unlike "greska", it leaves wobrada as it is.
            working = false;
        }

    }

    // odabir dokumenta preko dijaloga
    private String select_File(String par) {
        // Opens a load dialog in a fixed starting directory, with a file pattern built from par:
        // "csv" gives "*csv.*". It returns directory plus file name, null if the user cancels, and
        // an empty string if the dialog throws.
        String result = "";
        try {

            FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("*" + par.trim() + ".*");
            saveFile.setVisible(true);
            // FileDialog.getFile returns null when the dialog is closed without a choice.
            if (saveFile.getFile() == null) return null;
            result = saveFile.getDirectory() + saveFile.getFile();

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return result;

    }

    // provjeri partnera i obavezna polja
    private boolean ctrl_simbol() {
        // Checks run in this order: the partner exists for the company in tpartner, the formula is
        // not blank, the file is not blank, and a processing mode is chosen (the type mode also
        // needs tippart). The method returns false at the first failure and true only when every
        // check passes. A database exception returns false without any message on the form.
        try {
            // partner ispravan, gresku ispisuje na formi
            String sql = "select sifpart from tpartner where       poduzece = ?" + " and  sifpart   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            // Binds the field's current text, so the partner shown on screen is the one checked.
            stmt_read.setString(2, w_sifpart.getText());
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji !! "));
                w_sifpart.requestFocus();
                stmt_read.close();
                return false;
            } else
                stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        if (w_formula.getText().trim().compareTo("") == 0) {
            w_formula.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
            return false;
        }

        if (w_file.getText().trim().compareTo("") == 0) {
            w_file.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
            return false;
        }

        // The current-store and all-stores modes need no further input.
        if (butt_tekuca.isSelected())
            return true;
        else if (butt_svi.isSelected())
            return true;
        else if (butt_tip.isSelected()) {
            if (tippart.getText().trim().compareTo("") == 0) {
                tippart.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihva\u0107a\u0161 cjenik."));
                return false;
            } else
                return true;

        } else {
            // Reached only when none of the three mode buttons is selected.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Odaberi jedan od na\u010dina prihvata !!!"));
            return false;
        }

    }

    /**
     * Reads fiscal stores of the company whose code equals fiksna_trgovina, in ascending code
     * order. For each row it writes the code into args[3], starts the bean and waits until an
     * ending event clears working. It returns true after all rows or a cancel and false on a
     * database exception. Because args is changed in place, the caller's array keeps the last
     * store code.
     */
    public boolean prihvati_sve_butige(String[] args) {
        try {
            String filter = "";
            filter = " and t1.siftrg = " + p_trgovina;
            String sql = "select t1.siftrg    from ttrgovin t1 ";
            sql += "  where t1.poduzece = ?";
            sql += "   and fiskal = 1 ";
            // The company is a bound parameter, but this code is pasted into the SQL text as it
            // stands.
            sql += "   and t1.siftrg= " + fiksna_trgovina; // fiksna trgovina
            sql += " order by siftrg asc";

            Fun.MyDebug("--upit-->" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            while (rs.next()) {
                progressBar.setValue(0);
                // Test runs leave the OK button enabled.
                if (!butt_test.isSelected())
                    wobrada.setEnabled(false);
                // Set before start, so an ending event delivered while start runs is not
                // overwritten afterwards and the loop below can exit.
                working = true;

                // Fun.myGetInt reads the siftrg column as an int, which is turned back into text
                // for the bean.
                args[3] = String.valueOf(Fun.myGetInt(rs, "siftrg"));
                // -----------------------------
                progressBean.start(args);
                // -----------------------------

                // konsultiraj se s dretvom i cekaj da se obavi
                while (working) { // vrti dok dretva ne digne signal working=false
                    // The loop body only logs timestamps; the loop exits once propertyChange sets
                    // working to false on "greska", "cancelled" or "kraj".
                    long kraj = System.currentTimeMillis();
                    Fun.MyDebug("----->" + kraj);
                }
                ;
                Fun.MyDebug("--eof------>" + args[3]);
                // A cancel skips any remaining stores.
                if (working_cancel)
                    break;
                ;
            }

            stmt_read.close();
            return true;
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // main
    public static void main(String[] args) {

        // Installs ListenerSpinOver as Spin's default off-evaluator before the bean is wrapped, so
        // the proxy created below uses it.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Di99p04 ppf = null;

        try {
            // generiraj progress bean
            ProgressBean progressBean = new Di99p04_1(args);
            // napravi master okvir
            ppf = new Di99p04((ProgressBean) Spin.off(progressBean), args);
            // The frame receives the Spin.off proxy rather than the bean itself, so its start,
            // cancel and listener-registration calls go through Spin. The Di99p04_1 bean gets the
            // same args as the frame.
            ppf.setVisible(true);
        } catch (Exception ex) {
            logger.throwing("Di05p01_1", "main", ex);
            ex.printStackTrace();
            // If the constructor threw, ppf is still null, so the error dialog has no owner frame.
            Fun.ErrDialog(ppf, ex.getMessage());
        }

    }

}
