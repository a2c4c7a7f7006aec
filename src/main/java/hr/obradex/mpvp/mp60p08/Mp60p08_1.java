/*
 * Builds a Swing window that turns one list, read from the t_tliste_gla and t_tliste_sc tables,
 * into an offer. The offer is a header row in tpredgla_vp and one row per list item in
 * tpredsta_vp. The constructor reads the call parameters, the ini options and two defaults from
 * the database, then lays out a date, the list number and a confirmation field that expects a
 * random number shown on screen. Pressing OK runs insert_all, which calls citaj_dalioj,
 * citaj_broj_izdatnice, update_broj_izdatnice, dodaj_glavu_izdatnice and dodaj_stavku_izdatnice in
 * that order inside one transaction on the shared connection con. It then marks the list header as
 * processed, and rolls everything back if any step reports false or throws.
 */
package hr.obradex.mpvp.mp60p08;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp60p08_1 extends MyJFrame implements ActionListener {
    /*
     *******************************************************************************************
     systemske varijable
     *******************************************************************************************
     */
    public String w_prghelp = "Mp60p05_1";
    /**
     * Read from the ini options in the constructor; "nema" is the fallback when the option is
     * absent, and the help button builds its PDF path from this value.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    public String naziv_cjenika = " ";
    /**
     * Static, so the value loaded from the ini file in one constructor is shared by every
     * instance; it is passed to JDateChooser as its display pattern.
     */
    public static String dateFormat = "dd/MM/yyyy";
    /*
     *******************************************************************************************
     parametri
     *******************************************************************************************
     */
    Mp60p08_1 frame;
    /**
     * Call parameters, all kept as strings and concatenated straight into SQL text or parsed with
     * Integer.parseInt when bound, so they must hold numbers except p_operater.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Stays 0 when parameter index 8 is missing or not a number; the constructor then disables the
     * form.
     */
    public int p_broj_liste = 0;
    /*
     *******************************************************************************************
     deklaracija varijabli vezanih za ekran
     *******************************************************************************************
     */
    protected JLabel poruka;
    /**
     * Created and styled but never added to the panel in this class; poruka is the label that
     * shows messages.
     */
    protected JLabel poruka1;
    public String werrmsg = "";
    public JFormattedTextField w_strana;
    public JFormattedTextField w_potvrda;
    JTextArea w_komentar;
    /**
     * Random number from 0 to 9999 printed in the text area as the password; OK compares the typed
     * confirmation against it.
     */
    int w_rnd_broj = 0;
    /**
     * The chosen date becomes datizd, datfak and sysdat of the header and datizl of every item.
     */
    final JDateChooser w_datumod;
    /**
     * Set by citaj_dalioj from the oj column of document type 320; when it equals 1 the number
     * counter is read and bumped per warehouse (oj = p_skladiste).
     */
    public int w_dali_300 = 0;
    /**
     * Filled by citaj_broj_izdatnice and reused as brojizd in header and items and as brdok in the
     * list header, so it must be read before any insert.
     */
    public int insert_brojizd = 0;
    /**
     * Not assigned in this class, so the header's brojfak is bound with its initial 0.
     */
    public int insert_brojfak = 0;
    /**
     * Static defaults loaded in the constructor from Fun.GetCheck; w_def_sifpart is not assigned
     * in this class and is only used when the list header has sifpart 0.
     */
    public static int w_def_obracpp = 0;
    public static int w_def_sifpart = 0;
    public static int w_def_sifprom = 0;
    public static int w_dali_knjiz = 0;
    /**
     * Tax rates and markers copied from the tporstop row of the current item; they are overwritten
     * for every item, and only stopa1 feeds the insert.
     */
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    public static double tzalihe_kolzal = 0;
    public static double tzalihe_vrizal = 0;
    public static double tzalihe_kolula = 0;
    public static double tzalihe_vriula = 0;
    /**
     * Partner chosen by dodaj_glavu_izdatnice (header sifpart, or w_def_sifpart when that is 0)
     * and then reused by dodaj_stavku_izdatnice, which is why the header must be inserted first.
     */
    public int insert_sifpart;

    /**
     * Parameters are read by fixed position: 0 to 6 are company, level, warehouse, shop, year,
     * status and operator, and 8 is the list number; index 7 is not read.
     */
    public Mp60p08_1(String[] pparam, final Mp60p02_2 parent) throws ParseException {
        super.setTitle("Kreiranje ponude iz liste sa terminala !!");
        /*
         *******************************************************************************************
         preuzmi parametre
         *******************************************************************************************
         */
        p_poduzece = pparam[0];
        p_nivo = pparam[1];
        p_skladiste = pparam[2];
        p_trgovina = pparam[3];
        p_godina = pparam[4];
        p_status = pparam[5];
        p_operater = pparam[6];
        frame = this;
        try {
            // Any parse failure, including a too-short array, falls back to 0, which later
            // disables the form instead of aborting construction.
            p_broj_liste = Integer.parseInt(pparam[8]);
        } catch (Exception ep) {
            p_broj_liste = 0;
        }

        /*
         *******************************************************************************************
         uzmi parametre iz ini filea
         *******************************************************************************************
         */
        try {
            // A failed ini load is only printed; the lookups below then rely on their defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        this.helpDirectory = IniXml.opcije.get("helpDirectory","nema");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
        this.acrobatpath = IniXml.opcije.get("acrobatpath","nema");
        // Written through this but stored in the static field, so it changes the pattern for later
        // windows too.
        this.dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        /*
         *******************************************************************************************
         definicija varijabli
         *******************************************************************************************
         */
        this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika+".pdf";
        // Repeats the lookup done above; the value is the same.
        this.helpDirectory = IniXml.opcije.get("helpDirectory","nema");
        /*
         *******************************************************************************************
         potrebni podaci za program
         *******************************************************************************************
         */
        con=IniXml.getConnection() ;

        // Both defaults are trimmed and parsed as integers; a non-numeric setting throws
        // NumberFormatException out of the constructor, and the static main catches it.
        w_def_obracpp = Integer.parseInt(Fun.GetCheck( con,p_poduzece, "Vp03p01_1." + p_skladiste, "OBRACPP").trim());
        w_def_sifprom = Integer.parseInt(Fun.GetCheck( con,p_poduzece, "Vp03p01_1." + p_skladiste, "VRPROM").trim());
        // The chooser starts on the current date; the text in the area below warns that the offer
        // is meant for the current day.
        w_datumod = new JDateChooser(this.dateFormat, "####/##/##", '_');
        w_datumod.setDate((java.util.Date) new java.util.Date());
        JLabel l_datumod = new JLabel("Datum ");
        l_datumod.setLabelFor(w_datumod);
        w_datumod.setToolTipText(("Datum "));
        DecimalFormat f_strana = new DecimalFormat("#####0");
        w_strana = new JFormattedTextField(f_strana);
        JLabel l_strana = new JLabel(Fun.Convert("Lista"));
        w_strana.setHorizontalAlignment(SwingConstants.RIGHT);
        w_strana.setColumns(5);
        // The list number is only displayed here; every query uses p_broj_liste, not the value in
        // this field.
        w_strana.setValue(new Integer(p_broj_liste));
        // The mask accepts up to ten characters of any kind; the OK handler trims the text and
        // parses it as an integer.
        MaskFormatter f_potvrda = new MaskFormatter("**********");
        w_potvrda = new JFormattedTextField(f_potvrda);
        w_potvrda.setValue(new String(""));

        JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
        w_potvrda.setToolTipText((Fun.Convert("Upiši gornju lozinku za potvrdu")));
        w_potvrda.setColumns(8);

        // For example, Math.random() returning 0.4321 gives 4321, which is written into the text
        // area as "LOZINKA =4321" and must be typed into w_potvrda.
        w_rnd_broj = (int) (Math.random() * 10000);

        // Read-only text area that carries the instructions and the password; it has no other
        // role.
        w_komentar = new JTextArea(8, 50);
        w_komentar.setLineWrap(true);
        String tekst = "";
        tekst = tekst + "Puni se sadržaj liste u ponudu VP za željeni datum na unešenu stranicu  " + "\n";
        tekst = tekst + "( Pazite da radite za tekući datum !!)!!" + "\n";
        tekst = tekst + "  " + "\n";
        tekst = tekst + "" + "\n";
        tekst = tekst + "LOZINKA =" + w_rnd_broj + " " + "\n";
        tekst = tekst + "" + "\n";
        w_komentar.setText(tekst);
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        w_komentar.setEditable(false);
        poruka1 = new JLabel("  ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);

        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // Clicking or tabbing into the read-only text area passes focus straight to the
        // confirmation field.
        w_komentar.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_potvrda.requestFocus();
            }
        });
        /*
         *******************************************************************************************
         definicija dugmadi
         *******************************************************************************************
         */
        JButton wizlaz = new nazad_button();
        wizlaz.setBorderPainted(false);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        JButton wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            /***************************************************************** 
             provjera lozinke i kreiranje ponude
             *******************************************************************/
            public void actionPerformed(ActionEvent e) {
                // par is filled with the session values but is not passed anywhere in this
                // handler.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Po99p01_1";
                try {
                    par[6] = p_operater;
                    int pom = 0;

                    // ctrl_all returns true unconditionally, so the password comparison is the
                    // only gate before inserting.
                    if (ctrl_all() == false) {
                        ;
                    } else {

                        try {
                            // Text that does not parse leaves pom at 0; the exception is
                            // swallowed.
                            pom = Integer.parseInt(w_potvrda.getText().trim());
                        } catch (Exception e1) {
                        }
                        // A wrong number keeps the window open and puts focus back on the field so
                        // the user can retry.
                        if (pom != w_rnd_broj) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
                            w_potvrda.requestFocus();
                        } else if (insert_all()) {
                            poruka.setForeground(Color.green.darker());
                            poruka.setText(Fun.Convert("Ponuda kreirana  !! "));
                            // Disabling OK after success keeps this window from turning the same
                            // list into a second offer; the parent is then asked to refresh.
                            wok.setEnabled(false);
                            parent.pomrefresh();
                        }
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }

                return;
            }
        });
        /***************************************************************** 
         prekida rad s programom  Exit 
         *******************************************************************/
        wizlaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing is queued on the event thread so the click handler returns before the
                // frame is disposed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame.setVisible(false);
                        frame.dispose();
                    }
                });
            }
        });
        /***************************************************************** 
         poziv help-a
         *******************************************************************/
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The help file is helpDirectory + "/" + w_prghelp + ".pdf", with w_prghelp set to
                // "Mp60p05_1", and Fun.run is given that path.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        });
        // -----------------------------------------------------------------------------
        // osnovni parametri izgleda prozora
        // -----------------------------------------------------------------------------
        JPanel textControlsPane = new JPanel();
        // XmFormLayout matches these constraint strings to components by the names used in the add
        // calls below, so renaming a component means changing both places.
        String[] constraints = {
                "l_datumod.top=form.top+20",
                "l_datumod.left=form.left+20",
                "w_datumod.top=l_datumod.top",
                "w_datumod.left=l_datumod.right+20",
                "w_datumod.right=w_datumod.left+100",
                "l_strana.top=l_datumod.bottom+20",
                "l_strana.left=form.left+20",
                "w_strana.top=l_strana.top",
                "w_strana.left=w_datumod.left",
                "komentar_pane.top=l_strana.bottom+20",
                "komentar_pane.left=form.left+20",
                "komentar_pane.right=form.right-20",
                "l_potvrda.top=komentar_pane.bottom+15",
                "l_potvrda.left=komentar_pane.left",
                "w_potvrda.top=l_potvrda.top",
                "w_potvrda.left=l_potvrda.right+20",
                "por.bottom=wok.top-10",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.left=form.left+140",
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wok.right+30",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right+30" };
        // The positions chain from the form edges: labels 20 pixels in, fields 20 pixels right of
        // their labels, and the three buttons in a row 8 pixels above the bottom with the message
        // panel 10 pixels above OK.
        XmFormLayout mfm = new XmFormLayout(constraints);
        /*
         *******************************************************************************************
         postavi komponente na formu
         *******************************************************************************************
         */
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_strana", l_strana);
        textControlsPane.add("w_strana", w_strana);
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("l_potvrda", l_potvrda);
        textControlsPane.add("w_potvrda", w_potvrda);
        textControlsPane.add("por", por);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        this.setContentPane(textControlsPane);
        // --------------------------------------------------------------------
        // da li uopće postoji broj liste!!
        // --------------------------------------------------------------------
        if (p_broj_liste == 0) {
            // Without a list number nothing can be queried, so the date, list field and OK are
            // disabled and an error is shown.
            w_strana.setEnabled(false);
            w_datumod.setEnabled(false);
            
            wok.setEnabled(false);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj liste nije poslan kao parametar - GREŠKA ! "));
        }
    }

    /**
     * Required by the ActionListener interface; each button uses its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

    // -----------------------------------------------------------------------------
    // insert u bazu podataka
    // -----------------------------------------------------------------------------
    private boolean insert_all() {
        // Runs the whole creation as one transaction. Each helper returns false after printing or
        // showing its error, and a false is turned into an exception so that the single catch
        // below rolls back. Order matters: the oj flag decides how the counter is read, the
        // counter gives the number for header and items, and the header sets insert_sifpart for
        // the items.
        try {
            // -------------------------------------------------------------
            // komitie sve skupa
            // -------------------------------------------------------------
            this.con.setAutoCommit(false);
            // Auto-commit is switched off before the first statement so the counter update, both
            // inserts and the list status change commit or roll back together.
            if (citaj_dalioj() == false) {
                throw new Exception(" Greska citaj_dalioj !!");
            }
            // The empty messages are not shown to the user; each helper has already written its
            // own text to poruka.
            if (citaj_broj_izdatnice() == false) {
                throw new Exception(" Greska  !!");
            }
            // update_broj_izdatnice returns false when its update fails. A failed
            // counter bump therefore stops the transaction.
            if (update_broj_izdatnice() == false) {
                throw new Exception(" Greska  !!");
            }
            // Must run before the items because it sets insert_sifpart, which every item row
            // binds.
            if (dodaj_glavu_izdatnice() == false) {
                throw new Exception(" Greska  !!");
            }
            // Returns false when a list item has no tax rates, which rolls back the header and
            // counter too.
            if (dodaj_stavku_izdatnice() == false) {
                throw new Exception(" Greska  !!");
            }

            // -------------------------------------------------------------
            // uspješno dodani podaci preko terminala
            // upišem u glavi liste statuse
            // -------------------------------------------------------------
            try {
                
                // con is reassigned from IniXml.getConnection() just before the status update, and
                // the commit below uses it.
                con=IniXml.getConnection() ;
                // Marks the list header with status 2, tip_obrade 25 and the new offer number in
                // brdok, so the list can be matched to its offer. For example, offer 57 from list
                // 12 sets brdok = 57 on that list row.
                String query = "update t_tliste_gla set " + "   status     = 2 , " + "   tip_obrade = 25 , "
                        + "   brdok      =  " + this.insert_brojizd + " " + " where  "
                        + "        poduzece    = " + this.p_poduzece + " " + " and   siftrg      = " + this.p_trgovina + " "
                        + " and   broj_liste  = " + this.p_broj_liste;

                PreparedStatement stmt = con.prepareStatement(query);
                stmt.executeUpdate();
                stmt.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw sqle;
            }

            // -------------------------------------------------------------
            // završio s unosom
            // -------------------------------------------------------------
            this.con.commit();
            // This message is replaced by the OK handler's own success text right after insert_all
            // returns true.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Kreirana ponuda br. " + this.insert_brojizd);

        } catch (Exception sqle) {
            // Errors during rollback are swallowed; the error dialog shows the message of the
            // exception that caused the rollback.
            try {
                // -------------------------------------------------------------
                // nije moglo nešto biti pa rollbekam
                // -------------------------------------------------------------
                this.con.rollback();
                // Auto-commit is restored on both paths, here after a rollback and below after a
                // commit.
                this.con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;
        }
        // Reached only after a successful commit.
        try {
            this.con.setAutoCommit(true);
        } catch (Exception e) {
        }
        return true;
    }
    /**********************************
     * dodavanje stavki ponude ! **********************************
     */

    private boolean dodaj_stavku_izdatnice() {
        // Reads the list items joined to tartikli in redbr order and inserts one tpredsta_vp row
        // for each. For each row it first looks up the tax rates for the article's sifpor. It
        // returns false as soon as a rate is missing or any statement fails, leaving the rollback
        // to insert_all. An empty list inserts nothing and still returns true.
        try {
            // -------------------------------------------------------------
            // cursor stavke liste
            // -------------------------------------------------------------
            String ddd = "";
            String dday = "";
            String dmonth = "";
            String dyear = "";
            String novi_datum = "";
            // The left join keeps items whose article is not in tartikli; for those, nazart,
            // jmjere, sifpor and pet come back null.
            String sql = " select " + " t1.poduzece   "+
                    ", t1.siftrg     "+
                    ", t1.sifra      "+
                    ", t1.broj_liste "+
                    ", t1.redbr      "+
                    ", t1.sifart     "+
                    ", t1.barcode    "+
                    ", t1.kolicina   "+
                    ", t1.cijena     "+
                    ", t1.komentar   "+
                    ", t1.status     "+
                    ", t1.operater   "+
                    ", t2.nazart     "+
                    ", t2.jmjere     "+
                    ", t2.sifpor     "+
                    ", t2.pet       "+
                    ", t2.ambalaza    "+
                    " from t_tliste_sta t1  "+
                    " left join tartikli t2 "+
                    "on t1.poduzece = t2.poduzece " +
                    "and t1.sifart = t2.sifart "+
                    "  where "+ " t1.poduzece    = " + this.p_poduzece + " " + " and   t1.siftrg      = " + this.p_trgovina + " "
                    + " and   t1.broj_liste  = " + this.p_broj_liste + " " + " order by redbr   ";
            Fun.MyDebug("-stavka-"+sql);
            Statement stmt_read = this.con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Running item number within the offer; it starts at 1 and follows redbr order, so
            // gaps in redbr are closed up.
            int i = 0;
            while (rs.next()) {
                Fun.MyDebug("-------------------1-------------");
                // Twenty-six columns and twenty-six placeholders, bound in the same order below.
                String query = "insert into tpredsta_vp( "+
                " poduzece  "+
                ", brojizd   "+
                ", godizd  "+
                ", brstaiz  "+
                ", sifart  "+
                ", datizl   "+
                ", sifpart "+
                ", sifprom  "+
                ", sifskla "+
                ", kolizl "+
                ", vpmarz  "+
                ", vpcije   "+
                ", vtroizvo "+
                ", vporez1    "+
                ", vporez2   "+
                ", vporez3    "+
                ", stopapos   "+
                ", stopafix   "+
                ", sifpor     "+
                ", vrabat     "+
                ", rabsta     "+
                ", nazart     "+
                ", jm         "+
                ", broobr     "+
                ", tip        "+
                ", pet ) values ("+
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


                PreparedStatement stmt = this.con.prepareStatement(query);
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, insert_brojizd);
                stmt.setInt(3, Integer.parseInt(p_godina));
                i++;
                // The first item gets brstaiz 1, the second 2, and so on.
                stmt.setInt(4, i);
                stmt.setLong(5, rs.getLong("sifart"));
                try {
                    // The formatted day-month-year string is cut at fixed positions 0-2, 3-5 and 6
                    // onward and rebuilt as year-month-day, the form java.sql.Date.valueOf
                    // accepts. If this fails the error is only printed and parameter 6 stays
                    // unbound.
                    ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                // Partner set earlier by dodaj_glavu_izdatnice; every item gets the same partner
                // as the header.
                stmt.setInt(7, this.insert_sifpart);
                stmt.setInt(8, this.w_def_sifprom);
                stmt.setInt(9, Integer.parseInt(p_skladiste));

                stmt.setDouble(10, rs.getDouble("kolicina"));
                stmt.setDouble(11, 0);
                stmt.setDouble(12, rs.getDouble("cijena"));
                stmt.setDouble(13, 0);
                Fun.MyDebug("-------------------2-------------");

                // Looks up the active (status 0) tax row for the item's sifpor within the company;
                // the result fills the tporstop fields used for parameters 14 and 17.
                try {
                    // Fun.myGetInt reads sifpor from the current item row and is concatenated
                    // directly into the SQL.
                    String sql_por = "select * from tporstop where  sifpor = " +
                    Fun.myGetInt(rs, "sifpor") + " and " +
                    " status =  0 " +
                    " and  poduzece  = " + this.p_poduzece;
                    Fun.MyDebug(sql_por);
                    Statement stmt_read_por = this.con.createStatement();
                    ResultSet rs_por = stmt_read_por.executeQuery(sql_por);
                    // No active rate stops the whole insert: the message names the tax code and
                    // the false return makes insert_all roll back.
                    if (rs_por.next() == false) {
                        this.poruka.setForeground(Color.red);
                        this.poruka.setText(Fun.Convert("Za {ifru poreza " +
                            Fun.myGetInt(rs, "sifpor") + " ne  postoje prijavljene stope !"));
                        stmt_read_por.close();
                        return false;
                    } else {
                        System.out.println("Naso porezzzz");
                        // Each rate is read as a string, trimmed and parsed, so a null or
                        // non-numeric column throws here and also ends in false.
                        this.tporstop_stopa1 = Double.parseDouble(rs_por.getString("stopa1").trim());
                        this.tporstop_oznaka1 = rs_por.getString("oznaka1").trim();
                        this.tporstop_stopa2 = Double.parseDouble(rs_por.getString("stopa2").trim());
                        this.tporstop_oznaka2 = rs_por.getString("oznaka2").trim();
                        this.tporstop_stopa3 = Double.parseDouble(rs_por.getString("stopa3").trim());
                        this.tporstop_oznaka3 = rs_por.getString("oznaka3").trim();
                        this.tporstop_stopa4 = Double.parseDouble(rs_por.getString("stopa4").trim());
                        this.tporstop_oznaka4 = rs_por.getString("oznaka4").trim();
                    }
                    stmt_read_por.close();

                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                }
                Fun.MyDebug("-------------------3-------------");

                // udio poreza u cijeni s porezom
                double w_pstp = 100 * this.tporstop_stopa1 /  (100 + this.tporstop_stopa1) ;
                // vporez1 is the tax contained in a tax-inclusive price: the share is
                // 100·s/(100+s), and the price times that share over 100 is rounded to two
                // decimals. For example, s = 25 gives 2500/125 = 20 %, so a price of 125.00 yields
                // 25.00.
                stmt.setDouble(14, Fun.round(rs.getDouble("cijena") * w_pstp/100, 2));
                stmt.setDouble(15, 0);
                stmt.setDouble(16,  0);
                // Only the first rate is stored as stopapos; vporez2, vporez3 and stopafix are
                // written as 0.
                stmt.setDouble(17, this.tporstop_stopa1);
                stmt.setDouble(18, 0);
                // Bound with getInt on the joined column; an item whose article is missing from
                // tartikli gets 0 here, while the tax lookup above uses Fun.myGetInt.
                stmt.setInt(19,rs.getInt("sifpor"));
                stmt.setDouble(20, 0);
                stmt.setDouble(21, 0);
                stmt.setString(22,rs.getString("nazart"));
                stmt.setString(23,rs.getString("jmjere"));
                stmt.setInt(24,0);
                // Items are stored with tip "2", and the header's tipizda is bound to 2 as well.
                stmt.setString(25,"2");
                stmt.setDouble(26,rs.getDouble("pet"));
                Fun.MyDebug(stmt.toString());
                stmt.executeUpdate();
                stmt.close();

            }

            // The success message is set after the last item; insert_all later replaces it with
            // the offer number.
            this.poruka.setForeground(Color.green.darker());
            this.poruka.setText("Podaci dodani");
            stmt_read.close();
            // ------------------------------------------------------------------
            // sab upisano dobro uslo
            // ------------------------------------------------------------------
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    /**************************************
     *                            dodavanje glave ponude !!
     ************************************/

    private boolean dodaj_glavu_izdatnice() {
        // Reads the list header and inserts the matching tpredgla_vp row, also fixing
        // insert_sifpart for the items. It returns false when the list header is missing or any
        // statement fails.
        String ddd = "";
        String dday = "";
        String dmonth = "";
        String dyear = "";
        String novi_datum = "";
        // The working strings above are reused by the three date conversions below.
        try {

            // --------------------------------------------------------------
            // glava liste s terminala
            // --------------------------------------------------------------
            String sql = " select " +

            " poduzece  " +
            ", siftrg    " +
            ", sifra     " +
            ", datum     " +
            ", broj_liste " +
            ", opis       " +
            ", status     " +
            ", operater   " +
            ", tip_obrade " +
            ", brdok      " +
            ", sifpart   " +
            " from t_tliste_gla " +
            "  where " + " poduzece    = " + this.p_poduzece + " " + " and   siftrg      = " + this.p_trgovina + " "
                    + " and   broj_liste  = " + this.p_broj_liste;

            // A missing header shows an error and returns false before anything is inserted, which
            // aborts the transaction.
            Fun.MyDebug(sql);
            Statement stmt_read = this.con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next() == false) {
                this.poruka.setForeground(Color.red);
                this.poruka.setText("Greška kod dodavanja glave ponude !!");
                return false;
            } else {
                // Thirty columns but twenty-eight placeholders: punidat and datobr get literal
                // nulls in the VALUES list, so after position 16 the parameter numbers no longer
                // match column positions. Parameter 17 is sysdat and parameter 18 is kamion.
                String query = "insert into tpredgla_vp(" + " poduzece,  " + " brojizd ,  " + " godizd ,  "
                        + " datizd ,  " + " sifpart ,  " + " vlapart ,  " + " sifprom ,  " + " datfak, "
                        + " brojfak ,  " + " sifskla ,  " + " statusdo ,  " + " obracpp ,  "
                        + " tippart ,  " + " siftipk ,  " + " rabgla ,  " + " tipizda, " + " punidat, " + " sysdat , "
                        + " datobr ,  " + " kamion ,  " + " autom ,  " + " rokdvo ,  " + " nacotp ,  "
                        + " izdat ,  " + " komentar ,  " + " sifval ,  " + " siftrg ,  " + " bropri ,  "
                        + " broobr ,  " + " kor_ime  " + ") values ( "
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,?,?,?,?,?,?,?,?,?,?)";

                // Binds the company, the number from tbroj and the year first, all parsed from the
                // call parameters.
                PreparedStatement stmt = this.con.prepareStatement(query);
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, this.insert_brojizd);
                stmt.setInt(3, Integer.parseInt(p_godina));
                // Same day-month-year to year-month-day rebuild as for items; if it fails the
                // datizd parameter stays unbound.
                try {
                    ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                // A header with sifpart 0 falls back to w_def_sifpart; the same value goes into
                // both sifpart and vlapart.
                if (rs.getInt("sifpart") != 0) {
                    this.insert_sifpart = rs.getInt("sifpart");
                } else {
                    this.insert_sifpart = this.w_def_sifpart;
                }
                stmt.setInt(5, this.insert_sifpart);
                stmt.setInt(6, this.insert_sifpart);
                stmt.setInt(7, this.w_def_sifprom);

                try {
                    ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                // Parameters 9 to 16 are brojfak, sifskla, statusdo, obracpp, tippart, siftipk,
                // rabgla and tipizda; obracpp uses the default loaded in the constructor.
                stmt.setInt(9, this.insert_brojfak);
                stmt.setInt(10, Integer.parseInt(p_skladiste));
                stmt.setInt(11, 0);
                stmt.setInt(12, this.w_def_obracpp);
                stmt.setString(13, " ");
                stmt.setInt(14, 0);
                stmt.setDouble(15, 0);
                // Parameter 17 binds sysdat, because punidat before it is a literal null.
                stmt.setInt(16, Integer.parseInt("2"));
                try {
                    ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    // The offer date is also stored as sysdat rather than the current time.
                    stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                stmt.setString(18, " ");
                stmt.setInt(19, 0);
                stmt.setInt(20, 0);
                stmt.setString(21, " ");
                stmt.setString(22, "  ");
                // The comment links the offer back to its source, for example "Lista 12 " followed
                // by the header's opis.
                stmt.setString(23, "Lista " + p_broj_liste + " " + rs.getString("opis"));
                stmt.setInt(24, 0);
                stmt.setInt(25, Integer.parseInt(p_trgovina));
                stmt.setInt(26, 0);
                stmt.setInt(27, 0);
                stmt.setString(28, this.p_operater);
                // The message is set before executeUpdate, so a failing insert still leaves it on
                // screen until insert_all shows its error dialog.
                this.poruka.setForeground(Color.green.darker());
                this.poruka.setText("Podaci dodani");

                // The read statement is closed only on this success path.
                stmt.executeUpdate();
                stmt.close();
                stmt_read.close();
            }

            // ------------------------------------------------------------------
            // sab upisano dobro uslo
            // ------------------------------------------------------------------
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // -----------------------------------------------------------------------------
    // da li se broj dokumenta 320 vodi po organizacijskoj jedinici
    // -----------------------------------------------------------------------------
    private boolean citaj_dalioj() {
        // Reads the oj flag of document type 320 for the company into w_dali_300. The flag decides
        // whether the number counter is kept per warehouse, so it must run before both counter
        // methods. A missing tvrdokum row or a non-numeric oj makes it return false.
        try {
            // The company code is concatenated directly into the SQL, as in the other queries of
            // this class.
            String sql = " select oj from tvrdokum where "
                    + "      poduzece = " + this.p_poduzece + " "
                    + " and    sifdok =  320 ";
            System.out.println(sql);
            Statement stmt_read;
            stmt_read = this.con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            // Only the first row is used when several match.
            if (rs.next()) {
                // Any value other than 1 is treated as a company-wide counter by the two counter
                // methods.
                w_dali_300 = Integer.parseInt(rs.getString("oj"));
                System.out.println("broj izdatnice = " + insert_brojizd);
                rs.close();
                stmt_read.close();
                return true;
            } else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Dokument 320 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // -----------------------------------------------------------------------------
    // na izdatnici broj!!!
    // -----------------------------------------------------------------------------
    private boolean citaj_broj_izdatnice() {
        // Reads the current counter for document type 320 and the given year into insert_brojizd.
        // When w_dali_300 is 1 it narrows to the warehouse, so the same condition must be used
        // when the counter is bumped. Returns false when no counter row exists.
        try {
            String sql = "select broj " + "         from tbroj  "
                    + "       where poduzece  = " + this.p_poduzece + " "
                    + "   and godina    = " + this.p_godina + " " + "   and sifdok    = 320 ";
            // Leaving this filter out when the flag is 1 could match several rows; only the first
            // would be read.
            if (w_dali_300 == 1) {
                sql = sql + "   and oj        = " + this.p_skladiste + " ";
            }

            System.out.println("Citam iydatnicuuuuu");
            System.out.println(sql);
            Statement stmt_read = this.con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            // The stored value is used as is: a counter holding 57 gives offer number 57, and
            // update_broj_izdatnice then writes 58.
            if (rs.next()) {
                // give it number
                insert_brojizd = Integer.parseInt(rs.getString(1));
                // Debug output only; the user sees the number through insert_all's message.
                System.out.println("broj ponude = " + insert_brojizd);
                rs.close();
                stmt_read.close();
                return true;
            } else {
                System.out.println("Nema broja ponude " + insert_brojizd);
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Broj 320 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // -----------------------------------------------------------------------------
    // povećaj brojač dokumenta 320
    // -----------------------------------------------------------------------------
    private boolean update_broj_izdatnice() {

        // Writes insert_brojizd + 1 back to the same tbroj row that citaj_broj_izdatnice read,
        // using the same oj condition, so the next offer gets the next number. Because it runs
        // inside insert_all's transaction, a later failure rolls the counter back as well.
        try {
            String pom = "";
            if (this.w_dali_300 == 1) {
                pom = "   and oj        = " + this.p_skladiste + " ";
            }

            // The pom fragment mirrors the optional oj filter of citaj_broj_izdatnice; the two
            // must stay in step.
            String query = "update tbroj " + " set broj = ? " + "      where poduzece  = " + this.p_poduzece + " "
                    + "   and godina    = " + this.p_godina + " " + "   and sifdok    =  320 " + pom;

            PreparedStatement stmt = this.con.prepareStatement(query);
            // The statement is not closed here; only the counter value is parameterised.
            stmt.setInt(1, this.insert_brojizd + 1);
            stmt.executeUpdate();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
    // -----------------------------------------------------------------------------
    // kontrola unosa
    // -----------------------------------------------------------------------------

    private boolean ctrl_all() {
        // Validation hook; the OK handler calls it before the password check.
        return true;
    }

    /**
     * Stores the parameters on this instance, reloads the ini file, then builds a separate
     * Mp60p08_1 and shows it at 600 by 450 pixels, centred. The new instance reads its own
     * parameters in its constructor, so the values stored here do not reach it.
     */
    public void main_1(String[] pparam, Mp60p02_2 parent) {
        try {
            this.p_poduzece = pparam[0];
            this.p_nivo = pparam[1];
            this.p_skladiste = pparam[2];
            this.p_trgovina = pparam[3];
            this.p_godina = pparam[4];
            this.p_status = pparam[5];
            this.p_operater = pparam[6];

            /*
             *******************************************************************************************
             uzmi parametre iz ini filea
             *******************************************************************************************
             */
            try {
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            // frame now points at the new window, which is the one the exit button hides and
            // disposes.
            frame = new Mp60p08_1(pparam, parent);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            });

           // The constraints above were laid out for this width; the message panel alone is 590
           // pixels wide.
           frame.setSize(600, 450);

            Fun.center(frame);
            frame.setVisible(true);
        } catch (Exception ep) {
            ep.printStackTrace();
            ;
        }
        ;
    }

    /**
     * Entry point called with the parameter array and the parent window. It builds one instance
     * only to call main_1, and main_1 creates and shows a second instance, so the first is never
     * made visible. Construction errors, such as a bad default from Fun.GetCheck, are printed and
     * no window appears.
     */
    public static void main(String[] pparam, Mp60p02_2 parent) {
        try {
            Mp60p08_1 m = new Mp60p08_1(pparam, parent);
            // parent is passed on so the shown window can call its pomrefresh after a successful
            // insert.
            m.main_1(pparam, parent);
        } catch (Exception ep) {
            ep.printStackTrace();
            ;
        }
        ;

    }

}
