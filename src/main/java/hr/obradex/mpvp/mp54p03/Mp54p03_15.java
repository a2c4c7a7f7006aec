/*
 * Shows a Swing window for choosing report criteria and printing the retail article report, which
 * passes the logged-in user's company, level, warehouse, shop, year, status and operator values on
 * to Mp54p03_16. main builds one instance only to call main_1. main_1 loads settings, opens a JDBC
 * connection, reads the warehouse-tracking flag from tchk, and then builds and shows a second
 * frame, passing that flag in args[8]. The constructor builds formatted input fields with wide
 * default ranges. It also wires a barcode or character-code lookup that fills the article number
 * when the field loses focus. The shared connection con serves every SQL lookup and is closed when
 * the window closes.
 */
package hr.obradex.mpvp.mp54p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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

public class Mp54p03_15 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp54p03_15";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Shared JDBC connection used by read_chk, read_art_2 and read_art_4. main_1 opens it through
     * DriverManager, and the constructor sets it from IniXml.getConnection.
     */
    public Connection con;
    public String naziv_liste = "";
    public String dateFormat = "dd/MM/yyyy";

    public JFrame frame;

    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = ""; // blank
    public String w_filter = "";  // Uslov odabiranja

    /**
     * Status line where lookups report errors in red; the print button blanks it after a
     * successful call.
     */
    protected JLabel poruka;
    public String werrmsg = " ";

    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromMpi_Combo Csifpromod;
    public TvrpromMpi_Combo Csifpromdo;

    public JFormattedTextField w_iznosod;
    public JFormattedTextField w_iznosdo;
    public JFormattedTextField w_racunod;
    public JFormattedTextField w_racundo;
    public JFormattedTextField w_sifart;
    JFormattedTextField w_oper;   //  Ovo je lista operatera   A ne Sifra operatera
    public Tpartner_Combo Csifpart;
    public Tauthor_Combo Cauthor;
    public static JComponent p_artikal;
    /**
     * Warehouse-tracking flag. It is 0 unless args[8] or the first matching tchk row supplies a
     * number.
     */
    public int w_dali_skladiste = 0;

    public JCheckBox b_donos;         //  da,ne 
    public JFormattedTextField w_barcod; // barcod

    /**
     * Static, so the lookup mode set by the most recently constructed frame applies to the focus
     * listeners of every frame. A value of 1 switches the barcode field to character-code lookup,
     * and any other value uses barcode lookup.
     */
    public static int w_kljuc001_char_sifra = 0;

    /**
     * args[0] to args[6] are read without a length check, so fewer than seven entries throws.
     * args[8] is optional.
     */
    public Mp54p03_15(String[] args) {
        super.setTitle("Inventura MP po artiklima");
        p_poduzece = args[0];/*LOGIRANI OPERATER */
        p_nivo = args[1];/*LOGIRANI OPERATER */
        p_skladiste = args[2];/*LOGIRANI OPERATER */
        p_trgovina = args[3];/*LOGIRANI OPERATER */
        p_godina = args[4];/*LOGIRANI OPERATER */
        p_status = args[5];/*LOGIRANI OPERATER */
        p_operater = args[6]; // default ga setiraj na tvoj operater

        // A settings load failure is only printed; each later lookup then falls back to the
        // default given with it, such as "N/A" or "dd/MM/yyyy".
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // A missing ninth argument (ArrayIndexOutOfBounds) or a non-numeric one both leave the
        // flag at 0.
        try {
            w_dali_skladiste = Integer.parseInt(args[8]);    // skladiste se prati
        } catch (Exception sqle) {
            w_dali_skladiste = 0;    // skladiste se ne prati
        }

        // Code fields accept whole numbers only; amounts show two decimals, so 12.5 displays as
        // 12.50.
        DecimalFormat
                f_sifpart = new DecimalFormat("#####0"),
                f_sifskla = new DecimalFormat("###0"),
                f_sifprom = new DecimalFormat("###0"),
                f_iznos = new DecimalFormat("#######0.00");

        w_sifpart = new JFormattedTextField(f_sifpart);
        w_sifsklaod = new JFormattedTextField(f_sifskla);
        w_sifsklado = new JFormattedTextField(f_sifskla);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_iznosod = new JFormattedTextField(f_iznos);
        w_iznosdo = new JFormattedTextField(f_iznos);
        w_racunod = new JFormattedTextField(f_sifprom);
        w_racundo = new JFormattedTextField(f_sifprom);
        w_sifpart.setValue(new Integer(0));
        // Both warehouse bounds start at the logged-in shop, so p_trgovina must be numeric or the
        // constructor throws NumberFormatException.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        // Defaults span the whole range of each criterion: transaction types 0 to 9999, amounts
        // -9999990 to 9999990 and invoices 1 to 999999. Dates default to today.
        w_sifpromdo.setValue(new Integer(9999));
        w_iznosod.setValue(new Double(-9999990));
        w_iznosdo.setValue(new Double(9999990));
        w_racunod.setValue(new Integer(1));
        w_racundo.setValue(new Integer(999999));
        w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

        // The combo is bound to w_sifpart and offers partners of the logged-in company.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

        // args[0] is the same company value stored in p_poduzece.
        Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);

        b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);

        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_racunodLabel = new JLabel(Fun.Convert("Od "));
        JLabel w_racundoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od ra\u010duna"));
        JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do ra\u010duna"));

        MaskFormatter f_oper = null;
        try {
            // Twenty '*' positions accept any character, giving a fixed 20-character operator
            // field.
            f_oper = new MaskFormatter("********************");
        } catch (ParseException e1) {
        } // ne bavi se sa exceptionom
        w_oper = new JFormattedTextField(f_oper);
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel p_operaterLabel = new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");
        w_oper.setColumns(15);
        Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece);
        /* CHAR_SIFRA */
        try {
            // Any failure of the lookup or of parsing its trimmed result leaves the mode at 0,
            // which means barcode lookup.
            w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
        } catch (Exception ep) {
            w_kljuc001_char_sifra = 0;
        }

        MaskFormatter f_naziv = null;
        try {
            // Thirty free-character positions for a barcode or character code.
            f_naziv = new MaskFormatter("******************************");
        } catch (Exception e1) {
        } // ne bavi se sa exceptionom
        w_barcod = new JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
        // The label reads "Kat.broj" in mode 0 and "Barcod" otherwise, but it is only made visible
        // in mode 1.
        if (w_kljuc001_char_sifra == 0) {
            l_barcod = new JLabel(Fun.Convert("Kat.broj "));
        }
        w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017eimo"));
        w_barcod.setColumns(15);
        w_barcod.setVisible(false);
        l_barcod.setVisible(false);

        // Only in character-code mode is the lookup field shown, and it is highlighted orange.
        if (w_kljuc001_char_sifra == 1) {
            w_barcod.setBackground(Color.ORANGE);
            w_barcod.setVisible(true);
            l_barcod.setVisible(true);
        }

        DecimalFormat f_sifart = new DecimalFormat("########0");
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        // Binds an article combo to w_sifart, so choosing an article writes its number into that
        // field.
        Tartikli_Combo t = new Tartikli_Combo(w_sifart, 25, p_poduzece);
        JLabel w_sifartLabel = new JLabel(Fun.Convert("Od artikla "));
        w_sifart.setColumns(6);

        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);

        w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);
        w_racunod.setColumns(6);
        w_racundo.setColumns(6);

        // Padded with spaces so the label reserves width before any message is set.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        con = IniXml.getConnection();

        //	barcod
        w_barcod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String ccc = w_barcod.getText().trim();
                if (w_kljuc001_char_sifra == 0) {
                    // read_art_2 writes the article number itself when the barcode is found, and
                    // returns true without doing anything for blank input.
                    if (read_art_2() == true) // po katbr
                    {
                        // ima
                    } else {
                        // If no barcode matches, text under 10 characters is taken as the article
                        // number itself, so "1234" sets 1234.
                        if (ccc.length() < 10) {
                            w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
                        }
                    }
                } else {
                    // read_art_4 returns 0 for no match, and in that case w_sifart keeps its
                    // previous value.
                    int sifra = read_art_4(ccc);    // sifra
                    if (sifra != 0) {
                        w_sifart.setValue(sifra);
                    }
                }
            }
        });

        /////////////////////grupiranje
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // The message spans the rest of its row and is centred at grid row 13.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        ///////////////////////////////////////////////////////////	    

        /////////////glavni panel                          
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);
        ///////////////////////////////////////////////////////////

        ///////////////// panel s gumbima	
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        // Builds a 28-slot parameter array and calls Mp54p03_16.main with it. Slots 0 to 5 carry
        // the login values, slot 6 the operator, slot 7 a flag string, and the rest stay empty.
        wstampa1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp54p01_1";

                try {
                    // Replaces the program name put in slot 6 just above with the operator value.
                    par[6] = p_operater;

                    par[7] = "Ne pozivaj pdf";

                    Mp54p03_16 myprg = new Mp54p03_16();
                    myprg.main(par);

                    // Runs only if Mp54p03_16.main returned without throwing, and clears any
                    // earlier error message.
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

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // The help file path is helpDirectory, a slash, then w_prghelp plus ".pdf";
                // "/help" gives "/help/Mp54p03_15.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wstampa1);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        ///////////////// glavni panel                          	
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        ///////////////////////////////////////////////////////////	

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Expects the same args as the constructor. It opens its own connection, reads the tchk flag
     * and then creates and shows the working frame.
     */
    public void main_1(String[] args) {

        p_poduzece = args[0];/*LOGIRANI OPERATER */
        p_nivo = args[1];/*LOGIRANI OPERATER */
        p_skladiste = args[2];/*LOGIRANI OPERATER */
        p_trgovina = args[3];/*LOGIRANI OPERATER */
        p_godina = args[4];/*LOGIRANI OPERATER */
        p_status = args[5];/*LOGIRANI OPERATER */
        p_operater = args[6]; // default ga setiraj na tvoj operater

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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        try {

            String databaseDriverName = dbDriver;

            // The driver class named in settings is loaded before DriverManager is asked for a
            // connection. A failure is printed, which leaves con unset.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Must run after the connection is opened, because it queries tchk through con.
        read_chk();
        // args is widened to nine entries; the value read from tchk is passed to the new frame
        // through the ninth slot.
        if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
        args[8] = "" + w_dali_skladiste;

        frame = new Mp54p03_15(args);
        // Closing the window closes the connection opened here in main_1.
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

        // The frame is a fixed 950 by 260 pixels and is centred before being shown.
        frame.setSize(950, 260);
        Fun.center(frame);
        frame.setVisible(true);

    }

    /**
     * Copies status from the first tchk row for this company and program 'Mp54p01_1', ordered by
     * redni. With no row or an error the flag keeps its current value. It always returns true.
     */
    private boolean read_chk() {

        try {
            String sql = "select status"
                    + " from tchk"
                    + " where "
                    + "  poduzece     = " + p_poduzece
                    + " and program  = 'Mp54p01_1' "
                    + " order by redni";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_dali_skladiste = Fun.myGetInt(rs, "status");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;

    }
    //  read artikl      2

    private boolean read_art_2() {

        // Blank input counts as success, so the focus listener then changes nothing.
        if (w_barcod.getText().trim().compareTo("") == 0) {
            return true;    // ajde  nazalost stari pa jos stari 
        }

        try {
            // The barcode is bound as a parameter, and the company code is inserted into the SQL
            // text. Blank barcodes never match.
            String sql = " select * from tbarcod "
                    + " where barcode = ?"
                    + " and trim(barcode)!= ''"
                    + " and poduzece = " + p_poduzece.trim();
            Fun.MyDebug(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Matches the trimmed, upper-cased text, so " abc1 " looks up "ABC1".
            stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
            ResultSet rs = stmt_read.executeQuery();
            // When there is no match, a red "Barcod ne postoji !" message is shown and false is
            // returned, which lets the caller fall back to a numeric article code.
            if (rs.next() == false) {
                stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Barcod ne postoji !"));
                return false;
            } else {
                // sifart is read as a string and parsed, so a non-numeric value throws and ends in
                // the catch, which returns false.
                w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
            }
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    //  a char-sifra

    private int read_art_4(String s) {
        // Returns the article number whose trimmed sifartc equals the input, or 0 when there is no
        // match or any error.
        int result = 0;
        try {

            // One leading '*' is dropped, so "*AB12" searches for "AB12". An empty string throws
            // here and yields 0.
            if (s.substring(0, 1).equals("*")) {
                s = s.substring(1);
            }

// charart
            String sql = " select sifart"
                    + " from tartikli "
                    + " where  "
                    + "           trim(sifartc) = ?"
                    + "           and poduzece = " + p_poduzece.trim();

            Fun.MyDebug("charart=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim().toUpperCase());
            ResultSet rs = stmt_read.executeQuery();
            // No matching row gives a result of 0.
            if (rs.next() == false) {
                result = Fun.myGetInt(rs, "sifart");
                stmt_read.close();
                result = 0;
            } else {
                // When several articles share a code, the first row returned wins.
                result = rs.getInt("sifart");
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            result = 0;
        }
        return result;
    }

    /**
     * The frame constructed here is used only to call main_1, which builds and shows its own
     * frame.
     */
    public static void main(String args[]) {

        Mp54p03_15 m = new Mp54p03_15(args);
        m.main_1(args);
    }

}
