/*
 * Shows a small form that exports an IDD form to an XML file: the user gives a year and a from/to
 * range of processing numbers, picks a file with a save dialog, and the values go to Ug12p24_1,
 * which does the writing. The constructor reads settings through IniXml and opens one JDBC
 * connection. GetBroj, GetMB and the saved-directory lookups all use that connection, and closing
 * the window closes it. GetMB runs during construction, so the zero-padded company number in mb is
 * already set for the default file name when Ok is pressed. Seven positional arguments are
 * required.
 */
package hr.obradex.ug.ug12p24;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A JFrame subclass whose constructor builds the whole form and its listeners, so nothing else has
 * to be called before setVisible.
 */
public class Ug12p24 extends MyJFrame {

    String w_prghelp = "Ug12p24";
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
     * Opened once in the constructor and closed in windowClosing. If opening fails, it stays null
     * and the later database calls throw.
     */
    Connection con;

    //ulazni parametar
    String p_poduzece = "0";
    /**
     * These fields hold the caller's positional arguments, copied from args[0] to args[6] in the
     * constructor and passed on to Ug12p24_1 unchanged.
     */
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    protected JLabel poruka = new JLabel(" ");

    JFormattedTextField w_godina;     //godina razdoblja
    JFormattedTextField w_odobr;      //od broja obrade
    JFormattedTextField w_doobr;      //do broja obrade
    Tparmobr_ComboUg odCparmobr;
    Tparmobr_ComboUg doCparmobr;

    /**
     * Lets the anonymous listeners reach the window, since this inside them refers to the listener
     * object.
     */
    Ug12p24 frame;

    /**
     * The company's registration number from tpoduzec_ug, padded by GetMB and used in the default
     * output file name.
     */
    String mb = "";


//------------------------------------------------------------------
// Konstruktor
//------------------------------------------------------------------


    public Ug12p24(String[] args) throws Exception {

        super.setTitle("Export IDD obrasca u XML");

        frame = this;

        // There must be at least seven arguments. Otherwise the array access throws out of the
        // constructor and main reports the error.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failed configuration load is only printed, and construction goes on to read the
        // options below.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "noop");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "noop");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "noop");
        acrobatpath = IniXml.opcije.get("acrobatpath", "noop");
        dbDriver = IniXml.opcije.get("dbDriver", "noop");
        dbUrl = IniXml.opcije.get("dbUrl", "noop");
        dbUser = IniXml.opcije.get("dbUser", "noop");
        dbPassword = IniXml.opcije.get("dbPassword", "noop");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // The driver class is loaded by reflection before DriverManager is asked for the
        // connection. Any failure is printed and con stays null.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window closes the shared connection before disposing. The Izlaz button
        // reaches this same code by posting WINDOW_CLOSING.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }
        });

        // The patterns have no grouping separators, so a year of 2023 shows as "2023" and not
        // "2,023".
        DecimalFormat f_godina = new DecimalFormat("###0");
        DecimalFormat f_brobrad = new DecimalFormat("#####0");

        w_godina = new JFormattedTextField(f_godina);
        w_odobr = new JFormattedTextField(f_brobrad);
        w_doobr = new JFormattedTextField(f_brobrad);

        // Each combo gets the text field it works with, a width of 15, and the company and year
        // from the arguments.
        odCparmobr = new Tparmobr_ComboUg(w_odobr, 15, p_poduzece, p_godina);
        doCparmobr = new Tparmobr_ComboUg(w_doobr, 15, p_poduzece, p_godina);

        // p_godina must parse as an integer after trimming. " 2023" works, but a non-numeric value
        // throws and stops construction.
        w_godina.setValue(new Integer(p_godina.trim()));
        // Both range fields start at the highest processing number found for the year (obrade[1]).
        // If the query fails, the value is 0, which Ok later rejects as missing.
        int[] obrade = GetBroj(p_poduzece, p_godina);
        w_odobr.setValue(new Integer(obrade[1]));
        w_doobr.setValue(new Integer(obrade[1]));

        JLabel l_godina = new JLabel("Za godinu");
        JLabel l_odobr = new JLabel("Od obrade");
        JLabel l_doobr = new JLabel("Do obrade");

        l_godina.setLabelFor(w_godina);
        l_odobr.setLabelFor(w_odobr);
        l_doobr.setLabelFor(w_doobr);

        w_godina.setToolTipText(Fun.Convert("Godina u kojoj su izvr{ene uplate."));
        w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
        w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));

        w_godina.setColumns(4);
        w_odobr.setColumns(4);
        w_doobr.setColumns(4);

        JPanel textControlsPane = new JPanel();

        JButton wok, wizlaz, whelp;
        wok = new JButton("Ok");
        wizlaz = new JButton("Izlaz");
        whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment(JLabel.CENTER);
        por.add(poruka);
        por.setPreferredSize(new Dimension(440, 20));

        // Each constraint names components by the strings given to textControlsPane.add below, so
        // a renamed key must change in both places.
        String[] constraints = {
                "l_godina.top=form.top+20",
                "l_godina.left=form.left+20",
                "w_godina.vcenter=l_godina.vcenter",
                "w_godina.left=l_godina.right+8",

                "l_odobr.top=l_godina.bottom+12",
                "l_odobr.left=l_godina.left",
                "w_odobr.vcenter=l_odobr.vcenter",
                "w_odobr.left=w_godina.left",
                "odCparmobr.vcenter=l_odobr.vcenter",
                "odCparmobr.left=w_odobr.right+8",
                "odCparmobr.right=form.right-20",

                "l_doobr.top=l_odobr.bottom+12",
                "l_doobr.left=l_odobr.left",
                "w_doobr.vcenter=l_doobr.vcenter",
                "w_doobr.left=w_odobr.left",
                "doCparmobr.vcenter=l_doobr.vcenter",
                "doCparmobr.left=odCparmobr.left",
                "doCparmobr.right=odCparmobr.right",

                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",

                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wok.right+4",

                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4"
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(440, 340));

        textControlsPane.add("l_godina", l_godina);
        textControlsPane.add("w_godina", w_godina);

        textControlsPane.add("l_odobr", l_odobr);
        textControlsPane.add("w_odobr", w_odobr);
        textControlsPane.add("odCparmobr", odCparmobr);

        textControlsPane.add("l_doobr", l_doobr);
        textControlsPane.add("w_doobr", w_doobr);
        textControlsPane.add("doCparmobr", doCparmobr);

        textControlsPane.add("por", por);

        textControlsPane.add("wok", wok);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        // Throws BMException when the company is not in tpoduzec_ug, so construction fails before
        // any button can be used.
        GetMB();

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // 22 slots in all: 0–5 carry the arguments, 6 the operator, 7 the chosen output
                // path, and 8–10 the year and the from/to numbers. The rest stay empty.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""}; // prazno za ucitavanje parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = w_prghelp + "_1";

                try {
                    poruka.setText("");
                    par[6] = p_operater;
                    par[8] = w_godina.getText().trim();
                    par[9] = w_odobr.getText().trim();
                    par[10] = w_doobr.getText().trim();

                    poruka.setForeground(Color.red);
                    // Each check stops at the first field whose value converts to 0, focuses that
                    // field and shows the message in red. No file dialog opens.
                    if (Fun.Str2Long(par[8]) == 0) {
                        w_godina.requestFocus();
                        poruka.setText("Obavezan unos godine");
                        return;
                    }
                    if (Fun.Str2Long(par[9]) == 0) {
                        w_odobr.requestFocus();
                        poruka.setText("Obavezan unos");
                        return;
                    }
                    if (Fun.Str2Long(par[10]) == 0) {
                        w_doobr.requestFocus();
                        poruka.setText("Obavezan unos");
                        return;
                    }

                    // For example, mb "00012345678" gives the suggested name
                    // "IDD_00012345678_01.xml".
                    String outtmpl = "IDD_" + mb + "_01" + ".xml";
                    // trazi Frame u kojem se nalazi polje godine
                    Object fr;
                    // Climbs the parent chain from the year field until it finds the enclosing
                    // Frame, which FileDialog needs as its owner.
                    for (fr = w_godina; fr != null && !(fr instanceof Frame); fr = ((Component) fr).getParent()) {
                    }
                    FileDialog saveFile = new FileDialog((Frame) fr, "Zapis IDD u XML", FileDialog.SAVE);
                    // Reads the last save directory stored for this operator under program key
                    // Ug12p24 and property "savedir". An empty value falls back to A:\.
                    String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
                    if (defdir.compareTo("") == 0) {
                        defdir = "A:\\";
                    }
                    saveFile.setDirectory(defdir);
                    saveFile.setFile(outtmpl);
                    // FileDialog is modal, so setVisible(true) blocks until the user confirms or
                    // cancels.
                    saveFile.setVisible(true);
                    saveFile.setVisible(false);

                    // A null file means the user cancelled. Nothing is written and the stored
                    // directory is left unchanged.
                    if (saveFile.getFile() == null) {
                        return;
                    }
                    String outFile = saveFile.getDirectory() + saveFile.getFile();
                    // Stores the chosen directory so the next export opens the dialog there.
                    Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                    par[7] = outFile;
                    // The export runs inside the Ug12p24_1 constructor. The green success text
                    // below is shown only if it returns without throwing.
                    Ug12p24_1 myprg = new Ug12p24_1(par);              // ovdje pozivamo XML program
                    try {
                        // Any exception from this call is swallowed, so it never stops the success
                        // message.
                        myprg.wait(1);
                    } catch (Exception e1) {
                    }

                    poruka.setForeground(Color.green.darker());
                    poruka.setText("IDD uspješno snimljen.");
                } catch (BMException er) {
                    Fun.ErrDialog(null, er.getMessage());
                } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getMessage());
                }
            }
        });

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deferred until the current event finishes. The frame is hidden, then
                // WINDOW_CLOSING is dispatched so the window listener closes the connection and
                // disposes.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    String[] ppp = new String[1];
                    // The help document is a PDF named after w_prghelp in helpDirectory, for
                    // example helpDirectory/Ug12p24.pdf, opened through Fun.run.
                    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        setContentPane(textControlsPane);
        setSize(new Dimension(500, 200));
        Fun.center(this);

    }

    // end konstruktor

    //---------------------------------------------------------------------------------
    //  GetBroj() - vraca min i max broj obrade u godini.
    //---------------------------------------------------------------------------------

    private int[] GetBroj(String poduzece, String godina) {
        // res[0] holds the smallest and res[1] the largest processing number. Both stay 0 if the
        // query throws.
        int[] res = new int[2];

        try {

            // Company and year are bound as strings, the same way they arrived as arguments.
            String sql = " select min(brobrad), max(brobrad)"
                    + "    from  tparmobr_ug "
                    + " where poduzece = ?"
                    + "    and godobr   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, godina);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                res[0] = Fun.myGetInt(rs, 1);
                res[1] = Fun.myGetInt(rs, 2);
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return res;
    }


    //-----------------------------------------------------------------
    // Select maticni broj
    //-----------------------------------------------------------------
    private void GetMB() throws Exception {


        String sql = " select matbroj"
                + "    from tpoduzec_ug "
                + " where poduzece = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
            mb = Fun.myGetString(rs, "matbroj").trim();
            // The number is prefixed with thirteen zeros and passed to RFormat.StrRight with
            // length 11 to get its fixed-width form.
            mb = RFormat.StrRight("0000000000000" + mb, 11);

            rs.close();
            stmt_read.close();
        } else {
            // The missing company's code appears in the message, which propagates out of the
            // constructor to main and is shown in an error dialog.
            throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
        }

    }

    //-----------------------------------------------------------------
    // MAIN
    //-----------------------------------------------------------------

    public static void main(String[] args) {

        // Any constructor failure, including a missing company or missing arguments, ends here.
        // The window is then never shown.
        try {
            Ug12p24 m = new Ug12p24(args);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
            Fun.ErrDialog(null, e.getMessage());
        }
    }

}
