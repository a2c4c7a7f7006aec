/*
 * Shows a Swing form for printing barcode labels on a sheet of label rows and columns, with
 * per-user layout defaults read through a database connection. Startup reads the program settings,
 * opens a JDBC connection and fills each layout field from a stored user property or a built-in
 * default. Pressing the print button packs the company context and the current field texts into a
 * fixed string array and hands it, with the caller's table, to Mp42p05_31.main. The static main
 * builds an instance whose main_1 creates and shows the visible frame and closes the connections
 * when that frame is disposed.
 */
package hr.obradex.mpvp.mp42p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Label-layout dialog; its own actionPerformed does nothing, and each button gets its own
 * anonymous listener in the constructor.
 */
public class Mp42p05_3 extends MyJFrame implements ActionListener {
    public String w_prghelp = "Mp42p05_3";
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
    /**
     * Points to this instance after construction, but main_1 replaces it with the newly shown
     * frame, whose connection the close listener then reaches through it.
     */
    public Mp42p05_3 frame;
    /**
     * Context values copied from args[0] to args[6] and passed on unchanged as par[0] to par[5]
     * and par[6] of the print call.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";

    public String werrmsg = "";
    protected JLabel poruka = new JLabel(" ");
    private JFormattedTextField w_redova;
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_razmak_k;
    private JFormattedTextField w_preskoci_x_naljepnica;
    public JCheckBox b_cijene;
    public JCheckBox b_zvijezdica;
    
    public String username = "";

    boolean bcsv = false;
    String outFile = "";
    
    public static String ID_PATH = "PTouchPath";

    /**
     * Builds the whole form; args must hold at least seven elements, or the copies below throw
     * ArrayIndexOutOfBoundsException before any UI exists.
     */
    public Mp42p05_3(final String args[], final JTable jt) {
        super.setTitle("Štampa barkodova - 10 x 4 (code 39");

        frame = this;

        p_poduzece = (String) args[0];
        p_nivo = (String) args[1];
        p_skladiste = (String) args[2];
        p_trgovina = (String) args[3];
        p_godina = (String) args[4];
        p_status = (String) args[5];
        p_operater = (String) args[6];

        username = System.getProperty("user.name");

        // A failed settings load is only printed, so construction goes on with whatever
        // IniXml.opcije then returns, falling back to "N/A" for each missing key.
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
        // If the driver or connection fails, the error is printed and con stays null, and that
        // null con is then handed to each Fun.getUserProp call below.
        try {

            // DatabaseConnect start
            String databaseDriverName = dbDriver;

            // Load the driver
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Two integer fields use "##" and four measurement fields use "###0.00", so a stored 3 is
        // shown with two decimals, for example 3.00.
        DecimalFormat fmtInt = new DecimalFormat("##");
        DecimalFormat fmtPoint = new DecimalFormat("###0.00");

        w_redova = new JFormattedTextField(fmtInt);
        w_kolona = new JFormattedTextField(fmtInt);
        w_x_ofs = new JFormattedTextField(fmtPoint);
        w_y_ofs = new JFormattedTextField(fmtPoint);
        w_razmak_r = new JFormattedTextField(fmtPoint);
        w_razmak_k = new JFormattedTextField(fmtPoint);

        String uprop = "";

        // Each layout field takes the user's stored value for this program under its key; an empty
        // result counts as unset and is replaced by the default, so with nothing stored the sheet
        // is 10 rows by 4 columns.
        uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
        if (uprop.compareTo("") == 0) {
            uprop = "10";
        }
        w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
        if (uprop.compareTo("") == 0) {
            uprop = "4";
        }
        w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
        Fun.MyDebug("------" + uprop + "-----" + w_prghelp);
        if (uprop.compareTo("") == 0) {
            // Measurement defaults are written with a comma before the decimals and go through
            // MyDouble.parseDouble, which the stored values also use.
            uprop = "3,00";
        }
        w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
        if (uprop.compareTo("") == 0) {
            uprop = "18,00";
        }
        w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
        if (uprop.compareTo("") == 0) {
            uprop = "83,40";
        }
        w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
        if (uprop.compareTo("") == 0) {
            uprop = "146,40";
        }
        w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

        b_cijene = new JCheckBox();
        final JLabel l_cijene = new JLabel(Fun.Convert("Štampati i cijenu? "));
        b_cijene.setSelected(false);

        b_zvijezdica = new JCheckBox();
        final JLabel l_zvijezdica = new JLabel(Fun.Convert("Štampati * ? "));
        b_zvijezdica.setSelected(false);

        // The skip count has its own "#0" format and always starts at 0 instead of coming from a
        // stored property.
        DecimalFormat fmtSkip = new DecimalFormat("#0");
        w_preskoci_x_naljepnica = new JFormattedTextField(fmtSkip);
        w_preskoci_x_naljepnica.setValue(0);
        w_preskoci_x_naljepnica.setToolTipText(Fun
                .Convert("Koliko naljepnica preskočiti"));
        w_preskoci_x_naljepnica.setColumns(2);
        final JLabel l_redova = new JLabel("Broj redova");
        final JLabel l_kolona = new JLabel("Broj kolona");
        final JLabel l_x_ofs = new JLabel("Odmak po X");
        final JLabel l_y_ofs = new JLabel("Odmak po Y");
        final JLabel l_razmak_r = new JLabel("Razmak redova");
        final JLabel l_razmak_k = new JLabel("Razmak kolona");
        final JLabel l_preskoci_x_naljepnica = new JLabel(
                "Koliko naljepnica preskočiti");

        l_redova.setLabelFor(w_redova);
        l_kolona.setLabelFor(w_kolona);
        l_x_ofs.setLabelFor(w_x_ofs);
        l_y_ofs.setLabelFor(w_y_ofs);
        l_razmak_r.setLabelFor(w_razmak_r);
        l_razmak_k.setLabelFor(w_razmak_k);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);

        // The tooltips describe the offsets as measured from the lower left corner of the sheet
        // and the grid as labels per A4 page.
        w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
        w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
        w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
        w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
        w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
        w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

        w_redova.setColumns(2);
        w_kolona.setColumns(2);
        w_x_ofs.setColumns(6);
        w_y_ofs.setColumns(6);
        w_razmak_r.setColumns(6);
        w_razmak_k.setColumns(6);

        JPanel textControlsPane = new JPanel();

        final JButton wok = new JButton("Štampa");
        final JButton wexport = new JButton("Export u CSV");
        final JButton wizlaz = new JButton("Izlaz");
        final JButton whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_T);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

        final JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590, 20));

        // XmFormLayout constraints place each component by name, so these strings must match the
        // names used in add below. For example, w_redova.left follows w_razmak_r.left, which is
        // l_razmak_r.right+8, so the row and column count fields line up with the spacing fields
        // beneath them.
        final String[] constraints = {
                "l_redova.top=form.top+30",
                "l_redova.left=form.left+40",
                "w_redova.vcenter=l_redova.vcenter",
                "w_redova.left=w_razmak_r.left",
                "l_kolona.vcenter=l_redova.vcenter",
                "l_kolona.left=form.hcenter",
                "w_kolona.vcenter=l_kolona.vcenter",
                "w_kolona.left=w_razmak_k.left",
                "l_x_ofs.top=l_redova.bottom+12",
                "l_x_ofs.left=l_redova.left",
                "w_x_ofs.vcenter=l_x_ofs.vcenter",
                "w_x_ofs.left=w_redova.left",
                "l_y_ofs.vcenter=l_x_ofs.vcenter",
                "l_y_ofs.left=l_kolona.left",
                "w_y_ofs.vcenter=l_y_ofs.vcenter",
                "w_y_ofs.left=w_kolona.left",
                "l_razmak_r.top=l_x_ofs.bottom+12",
                "l_razmak_r.left=l_redova.left",
                "w_razmak_r.vcenter=l_razmak_r.vcenter",
                "w_razmak_r.left=l_razmak_r.right+8",
                "l_razmak_k.vcenter=l_razmak_r.vcenter",
                "l_razmak_k.left=l_kolona.left",
                "w_razmak_k.vcenter=l_razmak_k.vcenter",
                "w_razmak_k.left=l_razmak_k.right+8",

                "l_cijene.top=l_razmak_r.bottom+12",
                "l_cijene.left=l_razmak_r.left",
                "b_cijene.top=l_cijene.top",
                "b_cijene.left=l_cijene.right+20",
                "l_zvijezdica.top=l_cijene.bottom+12",
                "l_zvijezdica.left=l_cijene.left",
                "b_zvijezdica.top=l_zvijezdica.top",
                "b_zvijezdica.left=b_cijene.left",

                "l_preskoci_x_naljepnica.vcenter=l_zvijezdica.bottom+30",
                "l_preskoci_x_naljepnica.left=l_zvijezdica.left",
                "w_preskoci_x_naljepnica.vcenter=l_preskoci_x_naljepnica.vcenter",
                "w_preskoci_x_naljepnica.left=l_preskoci_x_naljepnica.right+8",

                "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",
                "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
                "wizlaz.left=form.hcenter-2", "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

        // Debug output of the form layout is switched off; the panel asks for 350 by 350, but
        // main_1 later sets the frame to 500 by 300.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(350, 350));

        // Names given here are the keys the constraint strings refer to; a component added under
        // another name would not match any constraint.
        textControlsPane.add("l_redova", l_redova);
        textControlsPane.add("l_kolona", l_kolona);
        textControlsPane.add("l_x_ofs", l_x_ofs);
        textControlsPane.add("l_y_ofs", l_y_ofs);
        textControlsPane.add("l_razmak_r", l_razmak_r);
        textControlsPane.add("l_razmak_k", l_razmak_k);
        textControlsPane.add("w_redova", w_redova);
        textControlsPane.add("w_kolona", w_kolona);
        textControlsPane.add("w_x_ofs", w_x_ofs);
        textControlsPane.add("w_y_ofs", w_y_ofs);
        textControlsPane.add("w_razmak_r", w_razmak_r);
        textControlsPane.add("w_razmak_k", w_razmak_k);

        textControlsPane.add("l_cijene", l_cijene);
        textControlsPane.add("b_cijene", b_cijene);
        textControlsPane.add("l_zvijezdica", l_zvijezdica);
        textControlsPane.add("b_zvijezdica", b_zvijezdica);

        textControlsPane.add("l_preskoci_x_naljepnica",
                l_preskoci_x_naljepnica);
        textControlsPane.add("w_preskoci_x_naljepnica",
                w_preskoci_x_naljepnica);

        textControlsPane.add("por", por);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

        wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

        
        // Collects the form into the 30-slot array that Mp42p05_31.main reads; slots from par[22]
        // on stay empty strings.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = new String[] { "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp42p05_3_1";

                // par[7] to par[12] are always sent as "0".
                try {
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    par[9] = "0";
                    par[10] = "0";
                    par[11] = "0";
                    par[12] = "0";

                    // The displayed texts are sent as shown, not the parsed values, so the format
                    // of each field decides the strings. With the defaults, par[13] is "10" and
                    // par[14] is "4".
                    par[13] = w_redova.getText();
                    par[14] = w_kolona.getText();
                    par[15] = w_x_ofs.getText();
                    par[16] = w_y_ofs.getText();
                    par[17] = w_razmak_r.getText();
                    par[18] = w_razmak_k.getText();

                    // Each checkbox becomes "1" when ticked and "0" otherwise; with both unticked
                    // and no skip entered, par[19], par[20] and par[21] are "0", "0" and "0".
                    if (b_cijene.isSelected()) {
                        par[19] = "1";
                    } else {
                        par[19] = "0";
                    }

                    if (b_zvijezdica.isSelected()) {
                        par[20] = "1";
                    } else {
                        par[20] = "0";
                    }

                    par[21] = w_preskoci_x_naljepnica.getText();

                    // A fresh Mp42p05_31 is created for each press, and the same JTable given to
                    // this form is passed on.
                    Mp42p05_31 myprg = new Mp42p05_31();
                    myprg.main(par, jt);

                    // The message label is set to red and cleared only after the print call
                    // returns without throwing.
                    poruka.setForeground(Color.red);
                    poruka.setText("");
                } catch (BMException ep) {
                    Fun.ErrDialog(frame, ep.getMessage());
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }

        });
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dispose() fires windowClosed, so the listener registered in main_1 closes the
                // connections.
                Mp42p05_3.this.setVisible(false);
                Mp42p05_3.this.dispose();
            }
        });

        // Help opens a PDF named after w_prghelp in the configured help directory through Fun.run,
        // and a failure is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Required by ActionListener but empty, since the button actions are handled by the anonymous
     * listeners set up in the constructor.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Reloads the settings and reconnects on this instance, then builds the frame the user
     * actually sees; args needs the same seven leading elements as the constructor.
     */
    public void main_1(final String args[], JTable jt) {
        p_poduzece = (String) args[0];
        p_nivo = (String) args[1];
        p_skladiste = (String) args[2];
        p_trgovina = (String) args[3];
        p_godina = (String) args[4];
        p_status = (String) args[5];
        p_operater = (String) args[6];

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
        try {

            // DatabaseConnect start
            String databaseDriverName = dbDriver;

            // Load the driver
            Class.forName(databaseDriverName).newInstance();
            // The connection made by the constructor is closed before it is replaced, so this
            // instance holds only one open connection at a time.
            if (con != null) {
                con.close();
            }
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // main_1 has already connected on this instance, yet the new frame connects again in its
        // constructor. The close listener below closes both this instance's con and the
        // connection held by the shown frame.
        frame = new Mp42p05_3(args, jt);
        // The listener is attached to the new frame, so closing it through its exit button, which
        // calls dispose, closes both that frame's connection and this instance's connection.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                try {
                    if (frame.con != null) {
                        frame.con.close();
                    }
                    // If this instance failed to connect, con is null here and the resulting
                    // exception is caught and printed like any close failure.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // The frame gets a fixed 500 by 300 size and is centered by Fun.center before it is shown,
        // so the panel's own preferred size is not used for the window.
        frame.setSize(500, 300);
        Fun.center(frame);
        frame.setVisible(true);
    }

    /**
     * Entry point taking the seven context arguments and the table to print from. The instance
     * built here is never made visible; it only runs main_1, which creates, wires and shows the
     * second frame.
     */
    public static void main(String args[], JTable jt) {
        Mp42p05_3 m = new Mp42p05_3(args, jt);
        m.main_1(args, jt);
    }
}
