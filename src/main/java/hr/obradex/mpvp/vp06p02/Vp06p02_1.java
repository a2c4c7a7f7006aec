/*
 * Builds a Swing window that collects a receipt number, an article code and a cutoff date, and
 * passes them to Vp06p02_24.main as a fixed-position string array from the "Ok", "Sredi primku"
 * and "Sredi artikal" button handlers. Startup arguments fill p_poduzece through p_operater from
 * positions 0 to 6. Positions 15 and 16, when present, prefill the receipt and article fields. The
 * constructor reads options through IniXml, opens a JDBC connection, creates the fields and
 * buttons, wires their listeners, and places everything with named XmFormLayout constraints. main
 * builds one instance and calls its main_1, which repeats the option read and connection, builds
 * and shows a second instance as the visible frame, and closes the first instance's connection
 * when that window closes.
 */
package hr.obradex.mpvp.vp06p02;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//*********************************************************************
//*                       S R E D I J V A N J E    C I J E N A
//*********************************************************************
public class Vp06p02_1 extends MyJFrame implements ActionListener {


    //*****************************************************************
    // private...
    //*****************************************************************
    public String w_prghelp = "Vp06p02_1";  // HELP FILE

    // HELP
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set in both the constructor and main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no
     * separator inserted, so pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf";
     * pdfDirectory must therefore end with its own separator.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";        // for pdf
    public String pdfDirectory = "";       // for pdf

    // db parms from xml file
    public String dbDriver = "";   // driver class
    /**
     * dbUrl, dbUser and dbPassword come from IniXml options and go straight to
     * DriverManager.getConnection together with the driver class named in dbDriver.
     */
    public String dbUrl = "";   // db url
    public String dbUser = "";   //  user name
    public String dbPassword = "";   // password

    // datoteke ...
    public Connection con;    // select/insert/update...

    public Connection con1;

    /**
     * In the shown code this is read only to build sNameOfPdf.
     */
    public String naziv_cjenika = "Rekapitulacija primki";

    public String url_dbf = "";
    public ResultSet rs1 = null;  // za select
    public ResultSet rs2 = null;  // za select
    public ResultSet rs3 = null;  // za select
    public ResultSet rs4 = null;  // za select
    public Statement stmt_read = null; // za select/insert/update...
    public Statement stmt_read_plu = null; // za select/insert/update PLU...
    public Statement stmt_read_barcode = null; // za select/insert/update BARCODE...

    public String databaseDriverName_dbf = "";

    // delkare main frame
    public static JFrame frame;

    // input fields
    public JFormattedTextField w_datum;

    // ulazni parametri
    public String p_poduzece = "0";
    /**
     * Like p_poduzece above, these are copied from args[1] to args[6] in order and forwarded
     * unchanged in the par arrays that the button handlers build.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * p_primka comes from args[15] and p_artikal1 from args[16]; each is left as "" when the
     * argument is missing.
     */
    public String  p_primka = "";
    public String  p_artikal1 = "";
    public String  w_filter = "";

    // label for messages
    protected JLabel poruka, dummy;

    // error messages for dialog
    public String werrmsg = " ";

    public JFormattedTextField w_sifartod;
    /**
     * Receipt number field; the "Sredi primku" handler sends its text as par[15].
     */
    public JFormattedTextField w_bropri;
    public JFormattedTextField w_datzal;
    /**
     * Article code field; the Ok and "Sredi artikal" handlers send its text as par[16], and it is
     * the component published through p_artikal for the lookup dialog.
     */
    public JFormattedTextField w_sifart;
    /**
     * Final, so each is assigned exactly once in the constructor.
     */
    public final JButton wartikli;
    public final JButton wprimka;

    public JButton wok;

    /**
     * Static, so it is shared by every instance: each constructor call points it at that
     * instance's w_sifart. Because main constructs two instances, it ends up holding the field of
     * the frame that main_1 shows, since that frame is constructed last.
     */
    public static JComponent p_artikal ;

    //**************************************************
    // constructor
    //**************************************************
    public Vp06p02_1(String args[]) {

        // Order of construction: arguments are copied first, then options are read, then the
        // connection is opened, and only then are the widgets built. The widgets need p_primka and
        // p_artikal1 to prefill, and the listeners capture the p_ fields.
        super.setTitle(("Sre\u0111ivanje cijena VP"));
        int sX = 500, sY = 300;
        setSize(sX, sY);

        Fun.center(this);


        // args must hold at least seven elements. A shorter array throws
        // ArrayIndexOutOfBoundsException here, which is not caught, so construction fails.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


        // read parms...
        try {
            // A failure while reading options is only printed; the option reads below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // broj primke (optional)
        try {
            // Any exception, including the index error from an array shorter than 16 elements, is
            // caught and yields "". For example, a 7-element args array leaves both p_primka and
            // p_artikal1 empty.
            p_primka = args[15];
        } catch (Exception ep) {
            p_primka = "";
        }

        // sifra artikla (optional)
        try {
            p_artikal1 = args[16];
        } catch (Exception ep) {
            p_artikal1 = "";
        }


        // odredi ini parms
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // Every option read passes "N/A" as its default value.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // odredi pdf name
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // postavi connection to db
        try {
            String databaseDriverName = dbDriver;
            // Creates an instance of the named driver class before connecting.
            Class.forName(databaseDriverName).newInstance();
            // If loading the driver or connecting throws, the error is printed and con stays
            // unassigned. The window is still built, so later use of con must allow for that.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno srediti cijene ?"));
        // Dates are parsed and shown in dd/MM/yyyy form. The field starts at the current date, and
        // its text is what the handlers forward as par[17].
        w_datum = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
        w_datum.setValue(new Date());
        final JLabel l_datum = new JLabel(Fun.Convert("Srediti do "));
        w_datum.setToolTipText(Fun.Convert("Srediti cijene do dana"));
        w_datum.setColumns(7);

        DecimalFormat f_bropri = new DecimalFormat("#####0");
        w_bropri = new JFormattedTextField(f_bropri);
        // The literal 00 is octal zero, so the field starts at 0. The pattern "#####0" always
        // shows at least one digit and never shows a fraction.
        w_bropri.setValue(new Integer(00));
        final JLabel l_bropri = new JLabel(Fun.Convert("Srediti cijene za primku broj "));
        w_bropri.setToolTipText(Fun.Convert(" Srediti cijene samo za artikle iz primke ???"));
        w_bropri.setColumns(5);

        // A non-empty p_primka must be a plain integer. Integer.parseInt throws
        // NumberFormatException for anything else, and that exception is not caught here.
        if (p_primka.trim().compareTo("") != 0) {
            w_bropri.setValue(Integer.parseInt(p_primka.trim()));
        }

        DecimalFormat f_sifart = new DecimalFormat("########0");
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(00));
        // Publishes this instance's article field through the static p_artikal before the lookup
        // listener that reads it is attached.
        p_artikal = w_sifart;
        final JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koji sre\u0111ujemo cjene"));
        w_sifart.setColumns(5);

        if (p_artikal1.trim().compareTo("") != 0) {
            // Same rule as for the receipt: a non-numeric args[16] throws NumberFormatException,
            // which is not caught.
            w_sifart.setValue(Integer.parseInt(p_artikal1.trim()));
        }

        //*******************************************************
        // RADNO POLJE ZA PORUKE
        //*******************************************************
        poruka = new JLabel("                                  ");
        // poruka shows status text in red. It is created with blank text and rewritten by the
        // handlers before and after each run.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //**************************************************
        // DUGMAD KOJA  SE NEPOSREDNO NALAZE
        // NA RADNOM POLJU
        //**************************************************
        wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = null;
        whelp = new JButton(Fun.Convert("Pomo}"));
        wprimka = new JButton("Sredi primku");
        wprimka.setMnemonic(KeyEvent.VK_P);
        JButton wsartikal = new JButton("Sredi artikal");
        wsartikal.setMnemonic(KeyEvent.VK_A);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);

        //*******************************************************
        // dugme za lookup sifara artikala ...
        //*******************************************************
        wartikli = new trazi2_button();

        // The settings below only change the mnemonic, border, focus painting and tooltip of the
        // trazi2_button instance.
        wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Traži artikal !");
        wartikli.setFocusPainted(true);

        //*************************************************************
        //                   AKCIJA NA DUGMAD
        //*************************************************************

        //*******************************************************
        // AKCIJA NA DUGME OK
        //*******************************************************


        wok.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The array has 20 slots, all starting as "". Only indexes 0 to 8 and 15
                        // to 17 are filled, so Vp06p02_24 receives empty strings everywhere else.
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_skladiste;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Vp06p02_24";
                        try {
                            // This assignment replaces the "Vp06p02_24" placed in par[6] two lines
                            // above, so the operator value is what is actually sent.
                            par[6] = p_operater;
                            par[7] = "0";
                            par[8] = "0";

                            // selektirani artikl ...
                            par[15] = "0";
                            // par[15] = "0" and par[16] carrying the article text select the run
                            // by article. With the pattern "########0" there is no grouping
                            // separator, so article 12345 is sent as "12345".
                            par[16] = w_sifart.getText().trim() + "";
                            // Sends the cutoff date exactly as displayed, for example
                            // day/month/year separated by slashes.
                            par[17] = w_datum.getText();

                            //--------------------------------------------------
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena u toku. "));
                            // Vp06p02_24.main runs directly inside this listener, on the Swing
                            // event thread. The message after it is set only once the call
                            // returns, and an exception from it skips that message and is printed
                            // by the catch below.
                            Vp06p02_24 myprg = new Vp06p02_24();
                            myprg.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "));
                            //--------------------------------------------------
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
        );


        //*******************************************************
        // AKCIJA NA DUGME SREDI PRIMKU
        //*******************************************************


        wprimka.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_skladiste;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Vp06p02_24";
                        try {
                            par[6] = p_operater;
                            par[7] = "0";
                            par[8] = "0";

                            // selektirana primka ...
                            par[15] = w_bropri.getText().trim() + "";
                            par[16] = "";
                            // Uses the same date text as the other two handlers, so all three runs
                            // share one cutoff field.
                            par[17] = w_datum.getText();

                            //--------------------------------------------------
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena u toku. "));
                            // Each click creates a new Vp06p02_24 instance before calling main
                            // with the array.
                            Vp06p02_24 myprg = new Vp06p02_24();
                            myprg.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "));
                            //--------------------------------------------------
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
        );


        //*******************************************************
        // AKCIJA NA DUGME SREDI ARTIKL
        //*******************************************************


        wsartikal.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Builds the same array as the Ok handler: par[15] is "0", par[16] holds
                        // the article text and par[17] holds the date.
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_skladiste;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Vp06p02_24";
                        try {
                            // As in the other handlers, the operator replaces the placeholder in
                            // par[6].
                            par[6] = p_operater;
                            par[7] = "0";
                            par[8] = "0";

                            // selektirani artikl ...
                            par[15] = "0";
                            par[16] = w_sifart.getText().trim() + "";
                            par[17] = w_datum.getText();

                            //--------------------------------------------------
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena u toku. "));
                            Vp06p02_24 myprg = new Vp06p02_24();
                            myprg.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Sre\u0111ivanje cijena je zavr{eno. "));
                            //--------------------------------------------------
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
        );


        //*******************************************************
        // AKCIJA NA DUGME CANCEL
        //*******************************************************

        wcancel.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                }
        );

        //*******************************************************
        // AKCIJA NA DUGME HELP
        //*******************************************************

        whelp.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent A) {
                        // The help path is helpDirectory + "/" + w_prghelp + ".pdf". For example,
                        // helpDirectory "help" gives "help/Vp06p02_1.pdf", and it is passed to
                        // Fun.run as a one-element array.
                        String ppp[] = {(helpDirectory + "/" + w_prghelp + ".pdf").toString()};
                        try {
                            // Any failure from Fun.run is printed, and the window stays open.
                            Fun.run(ppp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );

        //***********************************************************************
        //                     AKCIJA PRI DUGMETU za unos ARTIKLA (LOOKUP)
        //***********************************************************************

        wartikli.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The lookup uses a 9-element array, indexes 0 to 8 only. Here par[3] is
                        // p_trgovina, and par[6] again ends up holding the operator.
                        String[] par = {"", "", "", "", "", "", "", "", ""};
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
                            // The lookup dialog receives the static p_artikal, which is the
                            // article field of the most recently constructed instance, along with
                            // the parameter array.
                            Mp25p01_art myart = new Mp25p01_art(par, p_artikal);
                            myart.main(par, p_artikal);
                            poruka.setForeground(Color.red);
                            // Clears any earlier status message after the lookup call returns.
                            poruka.setText(Fun.Convert(" "));

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
        );


        //*******************************************************
        // PORUKE SU NA PANELU
        //*******************************************************

        JPanel por = new JPanel();
        // A single-cell GridLayout stretches poruka across the whole panel, which is given a
        // preferred size of 590 by 20.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        //*******************************************************
        // RADNO POLJE
        //*******************************************************

        JPanel textControlsPane = new JPanel();

        // Each constraint ties an edge of a named component to an edge of another named component
        // or of the form, plus an offset. For example, wok sits 8 pixels above the form bottom,
        // and por sits 10 pixels above wok. The buttons then chain left to right from wok with
        // 10-pixel gaps, and each takes its top and bottom from wok.
        String[] constraints = {
                "l_bropri.top=form.top+40",
                "l_bropri.left=form.left+40",
                "w_bropri.top=l_bropri.top",
                "w_bropri.left=l_bropri.right+40",

                "l_sifart.top=l_bropri.bottom+15",
                "l_sifart.left=form.left+40",
                "w_sifart.top=l_sifart.top",
                "w_sifart.left=w_bropri.left",
                "wartikli.top=w_bropri.top-10",
                "wartikli.left=w_bropri.right+50",

                "l_datum.top=l_sifart.bottom+15",
                "l_datum.left=form.left+40",
                "w_datum.top=l_datum.top",
                "w_datum.left=w_bropri.left",

                "w_sifartodLabel.top=l_datum.bottom+15",
                "w_sifartodLabel.left=form.left+40",

                "por.bottom=wok.top-10",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.left=form.left+20",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+10",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wcancel.right+10",

                "wprimka.bottom=wok.bottom",
                "wprimka.top=wok.top",
                "wprimka.left=whelp.right+10",
                "wsartikal.bottom=wok.bottom",
                "wsartikal.top=wok.top",
                "wsartikal.left=wprimka.right+10",

        };
        // The layout is built from the constraint strings before any component is added.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        // Each name passed to add must match a name used in the constraints, because that name is
        // how the layout finds the component each rule refers to.
        textControlsPane.add("l_bropri", l_bropri);
        textControlsPane.add("w_bropri", w_bropri);
        textControlsPane.add("l_datum", l_datum);
        textControlsPane.add("w_datum", w_datum);
        textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
        textControlsPane.add("l_sifart", l_sifart);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("wartikli", wartikli);

        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);

        textControlsPane.add("wprimka", wprimka);
        textControlsPane.add("wsartikal", wsartikal);


        // The form panel becomes the whole content pane, so the 500 by 300 size set earlier frames
        // this layout.
        setContentPane(textControlsPane);

    }


    //****************************************
    //   ACTION PERFORMED (unused)
    //****************************************
    public void actionPerformed(ActionEvent pE) {
    } // actionPerformed



    /**
     * Expects the same argument layout as the constructor, with at least seven elements. It
     * rereads the options and reconnects for the instance it runs on, then constructs and shows a
     * separate instance.
     */
    public void main_1(String args[]) {
        this.p_poduzece = args[0];
        this.p_nivo = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina = args[3];
        this.p_godina = args[4];
        this.p_status = args[5];
        this.p_operater = args[6];

        // read parms...
        try {
            // As in the constructor, a failure here is only printed.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // odredi ini parms
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // odredi pdf name
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // postavi connection to db
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Assigns this instance's con again, replacing the connection object the constructor
            // stored in the same field.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //create a new Frame subclass
        frame = new Vp06p02_1(args);

        //add listeners to the frame
        frame.addWindowListener(
                new WindowAdapter() {
                    // This listener belongs to the newly shown frame, but con here is the field of
                    // the instance running main_1, so closing the window closes that instance's
                    // connection. If con was never assigned, the resulting exception is caught and
                    // printed.
                    public void windowClosing(WindowEvent e) {
                        try {
                            // close connection
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                    }
                });

        //show the Frame
        frame.setVisible(true);

    }//end of main_1

    /**
     * The first instance builds a full window and connection in its constructor but is never made
     * visible. main_1 then creates and shows a second instance and stores it in the static frame
     * field.
     */
    public static void main(String[] args) {
        Vp06p02_1 m = new Vp06p02_1(args);
        m.main_1(args);
    }

}   //end of class Vp06p02_1
