/*
 * Shows a Swing form that collects a date range, a range of issue-slip numbers and a transaction
 * type code, then hands them with the session parameters to Pr07p01_200.main. The constructor
 * reads settings through IniXml, opens a JDBC connection into con, builds the fields and places
 * them with XmFormLayout constraints that refer to components by the names used when adding them.
 * The Kreiranje pr.nal. button first calls ctrl_sifprom, which checks the typed code against
 * tvrprom over con. GetNazpod is a separate lookup over the same connection. The static main
 * builds one instance and calls main_1 on it, which builds and shows a second instance whose close
 * handler refreshes Pr07p01 and closes both connections.
 */
package hr.obradex.mpvp.pr07p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame implements ActionListener, but its own actionPerformed does nothing; every button gets
 * its own anonymous listener inside the constructor.
 */
public class Pr07p01_2 extends MyJFrame implements ActionListener {

    // ******************************************
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public String w_prghelp = "Pr07p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Driver class name and JDBC URL come from IniXml in the constructor and are used there once
     * to open con.
     */
    public String dbDriver = "", dbUrl = "";
    public String dbUser = "", dbPassword = "";
    /**
     * Opened in the constructor and used by ctrl_sifprom and GetNazpod. If the connection fails it
     * stays null; the calls on it then throw inside their try blocks and end up in the catch
     * paths.
     */
    public Connection con;
    // ********************************************

    public String p_poduzece = "0";
    /**
     * p_poduzece through p_operater are copied from args[0] to args[6] and forwarded unchanged as
     * par[0] to par[6] when the next program is started.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * The default pattern is replaced by the dateFormat setting from IniXml before the date fields
     * are built, so both date fields use the configured pattern.
     */
    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat = "dd.MM.yyyy";

    // 1. upravljanje prikazom
    public static JComponent p_artikal;
    /**
     * Static, so each new instance replaces it with its own label. Because main_1 builds the shown
     * frame last, the listeners, which read this field at click time, write to the shown frame's
     * label.
     */
    public static JLabel poruka;
    JLabel linija, linija1;
    // 2. ostale smještajne varijable
    public String werrmsg = "";
    // 4. gui components
    public JFormattedTextField w_datumod, w_datumdo;
    public JFormattedTextField w_izdod, w_izddo;
    JFormattedTextField w_sifprom;
    TvrpromVpi_Combo Csifprom;
    // **********************************************
    public JFrame frame;
    /**
     * Like f1 below, it is static and set by every constructor call, so it holds the values from
     * the last instance built.
     */
    public static Pr07p01 parent;
    public static Pr07p01_2 f1;
    public int insert_brojobr = 0;
    // ***************************

    final JButton wok;

    /**
     * args must have at least seven elements, or the copies below throw
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Pr07p01_2(String args[], Pr07p01 prnt) {
        super.setTitle("Kreiranje proizvodnog naloga iz RN  1 na 1");
        // *******************************
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // *******************************
        // 0. init
        this.f1 = this;
        this.parent = prnt;
        // *********************
        try {
            // A failure here is only printed; the lookups below still run and fall back to their
            // defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Each lookup returns the second argument ("N/A" here) when the key is missing.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // *****************************************************************
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // *****************************************************************
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // *****************************
        try {
            // *****************************
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before opening the connection. Any failure only
            // prints the stack trace and message and leaves con unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // *****************************************************
        setSize(520, 230);
        Fun.center(this);
        // *******************************
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Patterns with no grouping separator: a code of 1234 is shown as "1234", not "1,234".
        final DecimalFormat f_sifprom = new DecimalFormat("###0");
        final DecimalFormat f_izd = new DecimalFormat("#####0");
        // *******************************
        // definiraj komponente
        // textfield >>>>>>>>>>>>>>>>>>>>>>>>>>>
        this.w_datumod = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        // Both date fields start at today's date, shown in the configured pattern, for example
        // 05/03/2024 for dd/MM/yyyy.
        w_datumod.setValue(new Date());
        this.w_datumdo = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        this.w_izdod = new JFormattedTextField(f_izd);
        w_izdod.setValue(new Integer(0));
        this.w_izddo = new JFormattedTextField(f_izd);
        // The slip range starts as 0 to 999999, so by default it covers every number the six-digit
        // pattern can show.
        w_izddo.setValue(new Integer(999999));
        this.w_sifprom = new JFormattedTextField(f_sifprom);
        w_sifprom.setValue(new Integer(0));
        // Built around the w_sifprom field and the company code, with 15 as its second argument,
        // and placed next to that field in the layout.
        this.Csifprom = new TvrpromVpi_Combo(w_sifprom, 15,
                p_poduzece);
        // *******************************
        // Labels >>>>>>>>>>>>>>>>>>>>>>>>>>>
        final JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
        final JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
        final JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
        final JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
        final JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_izdod.setLabelFor(w_izdod);
        l_izddo.setLabelFor(w_izddo);
        l_sifprom.setLabelFor(w_sifprom);

        l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
        l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
        l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
        l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
        l_sifprom.setToolTipText(Fun
                .Convert("Vrsta prometa koja se obradjuje"));
        // definiraj duljinu >>>>>>>>>>>>>>>>>>>>
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_izdod.setColumns(6);
        w_izddo.setColumns(6);
        w_sifprom.setColumns(4);
        // *****************************
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        // ***************************************
        linija = new JLabel(
                "_____________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

        linija1 = new JLabel(
                "_____________________________________________________________________________________________");
        linija1.setHorizontalAlignment(SwingConstants.CENTER);
        linija1.setForeground(Color.black.darker());
        // *****************************
        // definiraj glavne komponente
        // *****************************
        final JPanel textControlsPane = new JPanel();

        // wok is a final field, so it must be assigned exactly once here in the constructor.
        wok = new JButton("OK");
        final JButton wispravak = new JButton("Ispravak");
        final JButton wbrisanje = new JButton("Brisanje");
        final JButton wstavka = new JButton("Stavka");
        final JButton wstampa = new JButton("Kreiranje pr.nal.");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // mnemnonics >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // ********************************************
        wok.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // The OK, Ispravak and Brisanje listeners only clear the status message.
                poruka.setText(" ");
            }
        });

        wispravak.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
            }
        });

        wbrisanje.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
            }
        });

        wstavka.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // test ispravnosti temeljnice
                if (w_datumod.isEditable() == false) {
                    String[] par = { "", "", "", "", "", "", "", "", "" };
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Pr06p01_3";
                    try {
                        // par[6] is overwritten with the operator, replacing the program name
                        // assigned just above.
                        par[6] = p_operater;
                        par[7] = "0";
                        par[8] = "";
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    poruka.setText(" ");
                } else {
                    poruka
                            .setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
                }
            }
        });

        wstampa.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Thirteen slots: 0 to 6 hold the session values, 7 to 11 hold the trimmed field
                // texts, and 12 stays an empty string.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "" };
                par[0] = p_poduzece; // poduzece
                par[1] = p_nivo; // nivo
                par[2] = p_skladiste; // skladiste
                par[3] = p_trgovina; // trgovina
                par[4] = p_godina; // godina
                par[5] = p_status; // status
                par[6] = "Pr06p01_2";
                try {
                    par[6] = p_operater; // operater
                    // The raw texts are passed, so dates travel as strings in the configured
                    // pattern and slip numbers in the "#####0" form, for example "999999".
                    par[7] = w_datumod.getText().trim();
                    par[8] = w_datumdo.getText().trim();
                    par[9] = w_izdod.getText().trim();
                    par[10] = w_izddo.getText().trim();
                    par[11] = w_sifprom.getText().trim();
                    // kontrola da ima za ovo sifru
                    if (ctrl_sifprom()) {
                        // Receives the par array built above, with session values first and the
                        // form values after them.
                        final Pr07p01_200 myprg = new Pr07p01_200();
                        myprg.main(par);
                        poruka.setForeground(Color.green.darker());
                        poruka.setText(Fun.Convert(" "));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // The Clear button has a listener that does nothing.
        wcancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // With helpDirectory set to /help this builds /help/Pr07p01_2.pdf and hands it to
                // Fun.run as a one-element array.
                final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                try {
                    Fun.run(ppp);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // ************************************************
        final JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // The message strip is given a preferred width of 590, wider than the 520-pixel frame set
        // above.
        por.setPreferredSize(new Dimension(590, 20));
        // kontrole_2 >>>>>>>>>>>>>>>>>>>>>>>>>>

        // point constraints separated by commas
        final String[] constraints = { "l_datumod.top=form.top+15",
                "l_datumod.left=form.left+70", "w_datumod.top=l_datumod.top",
                "w_datumod.left=w_sifprom.left",
                "l_datumdo.top=form.top+15",
                "l_datumdo.left=w_datumod.right+20",
                "w_datumdo.top=l_datumdo.top",
                "w_datumdo.left=w_izddo.left",
                "l_izdod.top=l_datumod.bottom+15",
                "l_izdod.left=form.left+70", "w_izdod.top=l_izdod.top",
                "w_izdod.left=w_sifprom.left", "l_izddo.top=l_izdod.top",
                "l_izddo.left=w_izdod.right+20", "w_izddo.top=l_izddo.top",
                "w_izddo.left=l_izddo.right+20",
                "l_sifprom.top=l_izddo.bottom+15",
                "l_sifprom.left=form.left+70", "w_sifprom.top=l_sifprom.top",
                "w_sifprom.left=l_sifprom.right+20",
                "Csifprom.top=l_sifprom.top",
                "Csifprom.left=w_sifprom.right+20",
                "Csifprom.right=w_izddo.right", "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
                "wstampa.bottom=form.bottom-8",
                "wstampa.left=form.left+150", "wcancel.bottom=wstampa.bottom",
                "wcancel.top=wstampa.top", "wcancel.left=wstampa.right+4",
                "whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top",
                "whelp.left=wcancel.right+4"

        };
        // The layout is built from the constraint strings above, with debug output switched off.
        final XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        // put everything together
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_izdod", l_izdod);
        textControlsPane.add("w_izdod", w_izdod);
        textControlsPane.add("l_izddo", l_izddo);
        textControlsPane.add("w_izddo", w_izddo);
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);

        // The message strip and the three buttons are added under the names that the por, wcancel,
        // whelp and wstampa constraints use.
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wstampa", wstampa);
        // *************************************
        setContentPane(textControlsPane);

    }

    // end of constructor

    @Override
	public void actionPerformed(ActionEvent e) {
    }

    // helper methods
    public boolean ctrl_sifprom() {
        try {
            final String sql = "select nazprom   from tvrprom "
                    + " where        poduzece = ?"
                    + "   and sifprom  = ?";

            final PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifprom.getText().trim());
            final ResultSet rs = stmt_read.executeQuery();
            // Only the presence of a row matters; the nazprom column is not read.
            if (rs.next()) {
                // provjera uspješnosti
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u0160ifra vrste prometa ne postoji !! "));
                w_sifprom.requestFocus();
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
     * Returns the trimmed naziv for the given company and year, or throws BMException when no row
     * matches or the query fails.
     */
    public String GetNazpod(String poduzece, String godina) throws BMException {
        String naziv = "";
        try {
            final String sql = "select naziv   from tpoduzece "
                    + " where        poduzece = ?"
                    + "   and godina   = ?";
            final PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, godina);
            final ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "naziv").trim();
            } else {
                naziv = "";
                // This exception is caught by the catch below, which prints it and throws a new
                // BMException with the same message.
                throw new BMException(
                        "Poduze} ne postji u TPODUZECE - Fatall error !!!");
            }
            rs.close();
            stmt_read.close();

            return naziv;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /**
     * Builds and shows the frame the user works with. The close handler uses both this instance's
     * con and the new frame's con.
     */
    public void main_1(String args[], Pr07p01 prnt) {

        Fun.MyDebug("uso u pr01p02_2");
        // The shown frame is a new instance, so the close handler below closes both the
        // connection the visible frame opened in its own constructor and that of this outer
        // instance.
        this.frame = new Pr07p01_2(args, prnt);
        frame.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosed(WindowEvent e) {
                // The parent is refreshed before the connections are closed, so the refresh runs
                // even if closing fails.
                Pr07p01.pomrefresh();
                try {
                    ((Pr07p01_2) frame).con.close();
                    // If closing the shown frame's connection throws, this line is skipped and the
                    // outer instance's connection stays open.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Shown only after the listener is attached, so closing the window always goes through the
        // handler above.
        frame.setVisible(true);
    }

    // **************************************

    public static void main(String args[], Pr07p01 prnt) {

        // This constructs one window and its database connection, then main_1 constructs a second
        // one, which is the frame actually shown; the first instance stays hidden and its
        // connection is closed by the window listener together with the shown frame's.
        final Pr07p01_2 m = new Pr07p01_2(args, prnt);
        // main_1 runs on the instance built above, so its con is one of the two connections the
        // close handler closes.
        m.main_1(args, prnt);
    }

}
