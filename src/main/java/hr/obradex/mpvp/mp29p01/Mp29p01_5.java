/*
 * Shows a small window where the user picks a cutoff date, then either posts summed goods-receipt
 * values into the trgok table or prints a report of where the two disagree. The constructor loads
 * settings from IniXml, takes the static connection and lays out the date field, a message label
 * and the buttons. The Ok button runs insert_tk inside a manual transaction: autocommit is
 * switched off, the work is committed on success, and on any failure it is rolled back and a modal
 * warning is shown through Greska. Autocommit is then restored and Mp29p01.pomrefresh is called.
 * The Test button runs test_tk in the same frame; it issues only SELECT statements and turns the
 * rows whose totals differ by more than 1 into a PDF that is opened through Fun.run.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Frame for the posting step. Instance fields hold the seven launch parameters and the values read
 * from IniXml, while conn and dateFormat are static and so are shared by every instance of this
 * class.
 */
public class Mp29p01_5 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp29p01_5";  // ime programa

    public String helpDirectory = ""; //Help directorij
    public String databaseDirectory = ""; //Database directorij
    public String sNameOfPdf = ""; //Pdf datoteka
    public String acrobatpath = ""; //Acrobat reader
    public String pdfDirectory = ""; //folder za pdf datoteke
    public String dbDriver = ""; //database driver
    public String dbUrl = ""; //database provider - url
    public String dbUser = ""; //database provider - user
    public String dbPassword = ""; //database provider - password
    /**
     * The constructor assigns it from IniXml.getConnection. main_1 opens one through
     * DriverManager, but the constructor it calls next reassigns it, so the buttons work on the
     * IniXml connection. The window-closing handler closes whichever connection is current.
     */
    public static Connection conn;  // varijabla za konekciju na bazu
    /**
     * Used only to build sNameOfPdf.
     */
    public String naziv_cjenika = "Rek_ulaza"; //naziv obrasca i pdf datoteke
    /**
     * Overwritten from settings in the constructor. The same pattern builds the field's formatter
     * and parses the field text in insert_tk and test_tk, so what is displayed and what is parsed
     * always agree.
     */
    public static String dateFormat = "dd/MM/yyyy"; //display format za datum (default)

    public JFrame frame;
    public static JFrame f1;

    /**
     * Filled from args[0] through args[6] in declaration order. The UPDATE and trgok lookups use
     * p_poduzece, p_godina and p_trgovina, while the receipt SELECTs read the matching positions
     * 0, 4 and 3 straight from args.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    public String w_filter = "";

    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_datum;

    public JButton wok = null;

    /**
     * Konstruktor
     */
    public Mp29p01_5(String args[]) {
        super.setTitle(Fun.Convert("Knji`enje prijemnih listova u knjigu popisa"));
        // args must hold at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException before any component is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            // A failure to load settings is only printed, and construction carries on to the
            // lookups below.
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
        // Plain concatenation with no separator, so pdfDirectory has to end with one for the name
        // to land inside that folder.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Every statement run from this frame's buttons goes through this connection.
        conn = IniXml.getConnection();

        // The field starts at the current date and is formatted with the configured pattern; its
        // text is parsed again with that same pattern when a button is pressed.
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        w_datum = new JFormattedTextField(f_datum);
        Calendar calendar = Calendar.getInstance();
        w_datum.setValue(calendar.getTime());
        JLabel w_datumLabel = new JLabel(Fun.Convert("Knj`iti do datuma"));
        w_datumLabel.setLabelFor(w_datum);
        w_datum.setToolTipText(Fun.Convert("Datum do kojeg `elimo proknji`iti primke "));

        w_datum.setColumns(6);
        w_datum.requestFocus();

        // The spaces give the label an initial width. insert_tk and test_tk switch it to dark
        // green with a completion text when they succeed.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        /*  kreiranje panela  */
        JPanel textControlsPane = new JPanel();

        /* Use GridBagLayout for these panels since it is more
         * capable than BoxLayout. */
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // A 5-pixel left inset is applied to every cell, because the same constraints object is
        // reused for all three components.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        // The label sits at column 0 and the field at column 1 of row 2. The message goes to row
        // 5, and the empty rows between them take no space.
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);

        // REMAINDER lets the message span both columns, so centering is measured across the whole
        // row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;    // poruka centrirana
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        /*  postavljanje panela na lijevi pane  */
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        //--
        wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wtest = new JButton("Test");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        //------------------------

        /**
         * ActionListener za knjizenje
         */
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // With autocommit off, every update insert_tk makes forms one transaction. For
                // example, if three receipts are found and the third one's update fails, insert_tk
                // returns false, the throw below triggers a rollback, and the trgok and tprigla_mp
                // changes for the first two are undone as well.
                try {
                    // Postavljanje autocommit-a
                    conn.setAutoCommit(false);

                    //  knjizenje primki u tk
                    //-------------------------------
                    if (!insert_tk(args)) {
                        throw new Exception(" Greska - kod dodavanja zapisnika");
                    }

                    //------------------------------------------
                    conn.commit();
                } catch (Exception sqle) {
                    try {
                        // Any exception raised while rolling back or showing the dialog is
                        // swallowed, so the listener always goes on to restore autocommit.
                        conn.rollback();         // vracanje izmjena
                        conn.setAutoCommit(true);           // vracanje auto komita
                        System.out.println("rollback");
                        Mp29p01_5.Greska(sqle.getLocalizedMessage());
                    } catch (Exception e1) { /* Not much we can do at this point */ }
                }
                // Runs on both paths, so the shared connection is back in autocommit mode before
                // any other button uses it.
                try {
                    conn.setAutoCommit(true);           // vracanje auto komita
                } catch (Exception e1) { /* Not much we can do at this point */ }

                try {
                    // Runs after every attempt, whether it succeeded or failed. Its exceptions are
                    // ignored here.
                    Mp29p01.pomrefresh();
                } catch (Exception e1) { /* Not much we can do at this point */ }
            }
        });
        /**
         * ActionListener za Clear
         */
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        /*  click na button W_HELP */
        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {

                // Re-read on each click, then built into helpDirectory/Mp29p01_5.pdf and passed to
                // Fun.run as a one-element array.
                helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //------------------------
        /**
         * ActionListener za testni ispis razlika
         */
        wtest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Same transaction frame as Ok. test_tk issues only SELECTs, so the commit or
                // rollback carries none of its own changes.
                try {
                    // Postavljanje autocommit-a
                    conn.setAutoCommit(false);

                    //  usporedba primki i tk
                    //-------------------------------
                    if (!test_tk(args)) {
                        throw new Exception(" Greska - kod dodavanja zapisnika");
                    }

                    //------------------------------------------
                    conn.commit();
                } catch (Exception sqle) {
                    try {
                        conn.rollback();         // vracanje izmjena
                        conn.setAutoCommit(true);           // vracanje auto komita
                        System.out.println("rollback");
                        Mp29p01_5.Greska(sqle.getLocalizedMessage());
                    } catch (Exception e1) { /* Not much we can do at this point */ }
                }
                try {
                    conn.setAutoCommit(true);           // vracanje auto komita
                } catch (Exception e1) { /* Not much we can do at this point */ }

                // Unlike the Ok handler, this call is not wrapped, so an exception from pomrefresh
                // propagates out of the listener.
                Mp29p01.pomrefresh();
            }
        });
        p.add(wok);
        p.add(whelp);
        p.add(wtest);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // KRAJ KREIRANJA 

        //--------------------------------
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    //=====================================================================================================//
    //=====================================================================================================//
    private boolean insert_tk(String args[]) {
        // The field text is parsed with the dateFormat setting and rewritten as dd/MM/yyyy, then
        // cut by fixed positions: day at 0-1, month at 3-4, year from 6 on. Text that does not
        // parse throws ParseException, which the catch below turns into false.
        try {
            // datum iz polja u formatu dd/MM/yyyy
            String ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datum.getText()));
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            // Returns one row per not-yet-posted receipt (header status 0) dated on or before the
            // cutoff. The row carries its trgok row number and a value total. Lines with formula 8
            // add jmpvrije as is, other lines add jmpvrije times kolicina, and lines with formula
            // 9 or above are left out. For example, a line with formula 1, quantity 3 and price 10
            // plus a formula-8 line of 5 give 3*10 + 5 = 35.
            String sql = "select t1.poduzece , "
                    + "       t1.siftrg   , "
                    + "       t1. godpri  , "
                    + "       t1.bropri   , "
                    + "       t2.brtrgok  , "
                    + "  sum(case when (t1.formula=8) then t1.jmpvrije "
                    + "                               else (t1.jmpvrije * t1.kolicina) end) "
                    + " from tprista_mp t1, tprigla_mp t2"
                    + " where  t2.status   =  0 "
                    + "           and   t1.poduzece = t2.poduzece  "
                    + "           and   t1.siftrg   = t2.siftrg    "
                    + "           and   t1. godpri  = t2.godpri    "
                    + "           and   t1.bropri   = t2.bropri    "
                    + "           and   t1.formula  < 9            "
                    + "           and   t1.poduzece = ?"
                    + "           and   t1.siftrg   = ?"
                    + "           and   t1.godpri   = ?"
                    + "           and   t1.datpri   <= ?"
                    + " group by t1.poduzece,t1.siftrg,t1.godpri,t1.bropri,t2.brtrgok";
            PreparedStatement stmt_read = conn.prepareStatement(sql);
            stmt_read.setString(1, args[0]);
            stmt_read.setString(2, args[3]);
            stmt_read.setString(3, args[4]);
            // Date.valueOf expects year-month-day, so the pieces are reordered. Day 05, month 03
            // and a four-digit year become year-03-05.
            stmt_read.setDate(4, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                /**
                 * SubQuery
                 */
                try {
                    // Overwrites mpvrije rather than adding to it. The trgok row is matched on the
                    // p_ fields and on redbr equal to the receipt's brtrgok.
                    PreparedStatement stmt = conn.prepareStatement(
                            "update trgok set"
                            + "  mpvrije  = ?"
                            + " where poduzece = ?"
                            + "   and godina   = ?"
                            + "   and siftrg   = ?"
                            + "   and redbr    = ?");

                    stmt.setDouble(1, rs.getDouble(6));
                    stmt.setString(2, p_poduzece);
                    stmt.setString(3, p_godina);
                    stmt.setString(4, p_trgovina);
                    stmt.setString(5, rs.getString(5));
                    stmt.executeUpdate();
                    stmt.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    // Returning false makes the Ok listener roll back everything done so far in
                    // this run.
                    return false;
                }
                // update tabele ako je ok
                // update tprigla_mp  za knjizen
                try {
                    // Setting status to 1 takes the receipt out of the status-0 filter above, so
                    // pressing Ok again does not post it a second time. It runs in the same
                    // transaction as the trgok update.
                    PreparedStatement stmt = conn.prepareStatement(
                            "update tprigla_mp set"
                            + "   status  = 1"
                            + " where poduzece = ?"
                            + "   and godpri   = ?"
                            + "   and siftrg   = ?"
                            + "   and bropri   = ?");

                    stmt.setString(1, p_poduzece);
                    stmt.setString(2, p_godina);
                    stmt.setString(3, p_trgovina);
                    stmt.setString(4, rs.getString(4));
                    stmt.executeUpdate();
                    stmt.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                }
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        // zavrsna poruka
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Proces zavr{en !"));
        return true;
    }

    //=====================================================================================================//
    //=====================================================================================================//
    private boolean test_tk(String args[]) {
        String result = "";
        // fiznos groups thousands and always shows two decimals, using the default locale's
        // symbols; broj prints whole numbers without grouping.
        DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
        DecimalFormat broj = new DecimalFormat("########");

        try {

            /* select tprista_mp do zadanog datuma */
            String ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datum.getText()));
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            // The same total as in insert_tk, but without the status filter, so receipts already
            // posted are compared too. The sum is aliased vrijednost so it can be read by name.
            String sql = "select t1.poduzece , "
                    + "       t1.siftrg   , "
                    + "       t1. godpri  , "
                    + "       t1.bropri   , "
                    + "       t2.brtrgok  , "
                    + " sum(case when formula=8 then jmpvrije else (kolicina*jmpvrije) end) as vrijednost "
                    + " from tprista_mp t1, tprigla_mp t2"
                    + " where "
                    + "           t1.poduzece = t2.poduzece  "
                    + "           and   t1.siftrg   = t2.siftrg    "
                    + "           and   t1. godpri  = t2.godpri    "
                    + "           and   t1.bropri   = t2.bropri    "
                    + "           and   t1.formula  < 9            "
                    + "           and   t1.poduzece = ?"
                    + "           and   t1.siftrg   = ?"
                    + "           and   t1.godpri   = ?"  // godina unosa
                    + "           and   t1.datpri   <= ?"
                    + " group by t1.poduzece,t1.siftrg,t1.godpri,t1.bropri,t2.brtrgok";
            PreparedStatement stmt_read = conn.prepareStatement(sql);
            stmt_read.setString(1, args[0]);
            stmt_read.setString(2, args[3]);
            stmt_read.setString(3, args[4]);
            stmt_read.setDate(4, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {

                /**
                 * SubQuery
                 * nadji vrijednost u tk
                 */
                try {
                    String sql2 = "Select * from trgok "
                            + " where poduzece = ?"
                            + "   and godina   = ?"
                            + "   and siftrg   = ?"
                            + "   and redbr    = ?";
                    PreparedStatement stmt_read1 = conn.prepareStatement(sql2);
                    stmt_read1.setString(1, p_poduzece);
                    stmt_read1.setString(2, p_godina);
                    stmt_read1.setString(3, p_trgovina);
                    // Looks up the trgok row whose redbr equals the receipt's brtrgok. When none
                    // exists, rs2.next() is false and that receipt does not appear in the report.
                    stmt_read1.setString(4, Fun.myGetString(rs, "brtrgok"));
                    ResultSet rs2 = stmt_read1.executeQuery();
                    if (rs2.next()) {
                        // usporedba iznosa
                        if (Math.abs((Fun.myGetDouble(rs, "vrijednost") - Fun.myGetDouble(rs2, "mpvrije"))) > 1) { // znaci da nije ista vrijednost            
                            result += broj.format((Fun.myGetInt(rs, "bropri"))) + " / "
                                    + broj.format(Fun.myGetInt(rs, "brtrgok")) + " / "
                                    + fiznos.format(Fun.myGetDouble(rs, "vrijednost")) + " / "
                                    + fiznos.format(Fun.myGetDouble(rs2, "mpvrije")) + " / "
                                    + fiznos.format((Fun.myGetDouble(rs, "vrijednost") - Fun.myGetDouble(rs2, "mpvrije"))) + "\n";
                        }
                    }
                    rs2.close();
                    stmt_read1.close();
                    // kraj provjere u tk
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                }
            }
            rs.close();
            stmt_read.close();
            // ispis
            //-------------
            if (result.trim().compareTo("") != 0) {
                result = " primka - tk - suma(primka)- suma(tk) - razlika \n" + result;
                String[] ppp = {FunPDF.string_to_pdf(result)};
                Fun.run(ppp);
            } else {
                result = " NEMA RAZLIKA ";
                String[] ppp = {FunPDF.string_to_pdf(result)};
                Fun.run(ppp);
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        // zavrsna poruka
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Proces zavr{en !"));
        return true;
    }

    //=========================================================================//
    //=========================================================================//
  
    private static void Greska(String errmsg) {

        // Shows errmsg in a modal warning dialog owned by f1 and returns once the user dismisses
        // it.
        JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
        optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // The option pane does not close its dialog on its own. This listener hides the
                // dialog when the pane's value changes, which happens when its button is pressed.
                if (dialog.isVisible()
                        && (e.getSource() == optionPane)
                        && JOptionPane.VALUE_PROPERTY.equals(prop)) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.setContentPane(optionPane);
        // Only the pane's button can dismiss the dialog; the window close control does nothing.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        // The dialog is modal, so this call blocks until the listener above hides it.
        dialog.setVisible(true);
    }

    //---------------------------------  main
    public void main_1(String[] args) {

        // Repeats the constructor's parameter and settings setup, and likewise needs at least
        // seven args.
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
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            (Class.forName(databaseDriverName)).newInstance();
            // Opens a connection from the settings' driver, URL and credentials. A failure is only
            // printed, and the frame below is built anyway.
            conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Create and set up the window.
        frame = new Mp29p01_5(args);

        // Closing the window closes the static conn, which every instance shares.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // zatvaranje konekcije na bazu
                try {
                    conn.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // Fixed 500 by 150 size, centered through Fun.center before it is shown.
        frame.setSize(500, 150);
        Fun.center(frame);
        frame.setVisible(true);

    }

    //---------------------------------  main
    public static void main(String[] args) {
        // m itself is never made visible. main_1 constructs and shows a separate frame, and both
        // constructions run the settings and connection setup.
        Mp29p01_5 m = new Mp29p01_5(args);
        m.main_1(args);
    }

}
