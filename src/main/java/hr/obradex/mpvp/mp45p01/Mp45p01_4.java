/*
 * Shows a small options window for printing a price list from the rows of a given JTable, and
 * passes the chosen settings to Mp45p01_5 for printing or to Mp45p01_5E for CSV export. The static
 * main builds one instance whose main_1 loads settings through IniXml, opens the shared static
 * JDBC connection, reads w_lindi from table tchk, and then creates a second instance that becomes
 * the shown static frame. The caller's nine arguments are copied into the p_ fields. Each action
 * button builds a positional String array from those fields and the font size field, then disposes
 * the frame and hands off the array, the table and the font size as an int.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Implements ActionListener itself, but each button in the constructor gets its own anonymous
 * listener instead.
 */
public class Mp45p01_4 extends MyJFrame implements ActionListener {

    //GLOBALS
    public String w_prghelp = "Mp45p01_4";       /* help  */
    public String helpDirectory = "";            /* Full Path to Help      Documents */
    public String databaseDirectory = "";            /* Full Path to Config    Baze */
    public String sNameOfPdf = "";                  /* Full Name of Pdf file to print */
    public String acrobatpath = "";                 /* Full Path to Acrobat Reader */
    public String pdfDirectory = "";               /* Full Path to sNameOfPdf */
    public String dbDriver = "";                  /* Database Driver */
    public String dbUrl = "";                     /* URL to Database */
    public String dbUser = "";                    /* Database User */
    public String dbPassword = "";                /* Database Password */
    /**
     * Shared by every instance: opened in main_1, used by read_chk, and closed when the shown
     * window is closing.
     */
    public static Connection con;
    /**
     * Used only in main_1, where sNameOfPdf becomes pdfDirectory plus this title plus ".pdf".
     */
    public String naziv_cjenika = "Rekapitulacija primki"; /* Rekapitulacija primki */

    /**
     * Holds the window created in main_1; the Ok and Export listeners hide and dispose this one
     * before handing off.
     */
    public static JFrame frame;
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifart = "0";
    /**
     * Filled from args[8] and passed on unchanged as par[8] by both Ok and Export.
     */
    public String p_tip_cijenika = "0";
    /**
     * Selected by default; Ok passes "1" in par[9] when it is selected, otherwise "0".
     */
    JCheckBox b_euro;
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = " ";
    /**
     * Holds the font size: its text goes into par[7] and, trimmed and parsed as an int, becomes
     * the third argument of the next program's main.
     */
    public JFormattedTextField w_cijena1;
    public JFormattedTextField w_cijena2;
    public JFormattedTextField w_cijena3;
    /**
     * Set by read_chk from the fifth column of the third tchk row; it keeps its previous value
     * when that row is missing or the read fails.
     */
    public static int w_lindi = 0;
    /**
     * Set together with outFile by select_CSV: true only after a file was chosen, and outFile then
     * holds the dialog's directory joined with the file name.
     */
    boolean bcsv = false; /* CSV ili ne */
    String outFile = "";
    //INTERFACE
    Mp45p01_4 f1;
    
    //CONSTRUCTOR
    public Mp45p01_4(String args[],JTable jt) {
        super.setTitle("Štampa cjenika");
        setSize(400, 150);
        Fun.center(this);

        //INTERFACE
        f1 = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifart = args[7];
        p_tip_cijenika = args[8];

        // The pattern #0 shows whole numbers without decimals, so the default Double 12 appears as
        // "12", which Integer.parseInt later accepts once trimmed.
        DecimalFormat f_cijena = new DecimalFormat("#0");
        w_cijena1 = new JFormattedTextField(f_cijena);
        w_cijena2 = new JFormattedTextField(f_cijena);
        w_cijena3 = new JFormattedTextField(f_cijena);
        w_cijena1.setValue(new Double(12));
        w_cijena2.setValue(new Double(0));
        w_cijena3.setValue(new Double(0));

        JLabel w_cijena1Label = new JLabel(Fun.Convert("Veli\u010dina fonta"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);

        w_cijena1.setToolTipText(Fun.Convert("Veli\u010dina fonta"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
        w_cijena1.setColumns(5);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);

        b_euro = new JCheckBox();
        JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
        b_euro.setSelected(true);

        // The spaces give the message label its starting width; the listeners later set it to a
        // single space.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_euro, c);
        textControlsPane.add(l_euro);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_euro, c);
        textControlsPane.add(b_euro);


        // REMAINDER lets the message label span the rest of its row; gridy 13 only places it below
        // rows 0 and 1, since empty grid rows take no space.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        /**************************/
        /* Put it all on contentPane */
        /**************************/
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        /**************************/
        /*   Buttons                */
        /**************************/
        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wexport = new JButton("Export");
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);
        wexport.setMnemonic(KeyEvent.VK_E);

        wok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Seventeen slots, of which indexes 0 to 9 are filled and the rest stay empty
                // strings. For example, font size 12 with the checkbox ticked gives par[7] = "12"
                // and par[9] = "1".
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp45p01_5";

                try {

                    par[6] = p_operater;
                    par[7] = w_cijena1.getText();
                    par[8] = p_tip_cijenika;
                    par[9] = "0";
                    if (b_euro.isSelected()) {
                        par[9] = "1";
                    }

                    // The window is disposed before the font size is parsed below; a
                    // NumberFormatException from a non-numeric size is caught and only printed.
                    frame.setVisible(false);
                    frame.dispose();
                    Mp45p01_5 myprg = new Mp45p01_5();
                    // main is reached through an instance; it receives par, the same table and the
                    // trimmed font size as an int.
                    myprg.main(par, jt,Integer.parseInt(w_cijena1.getText().trim()));

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });


        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Builds the help PDF path from helpDirectory and w_prghelp and hands it to
                // Fun.run; any error is only printed.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        wexport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                /* CSV */
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                // Same layout as for Ok but with sixteen slots; par[9] stays empty and par[10]
                // receives the chosen CSV path.
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp45p01_6";

                try {

                    par[6] = p_operater;
                    par[7] = w_cijena1.getText();
                    par[8] = p_tip_cijenika;

                    frame.setVisible(false);
                    frame.dispose();
                    // CJENIK makes the save dialog propose the file name CSV-CJENIK.csv.
                    String ppp = "CJENIK";

                    // select_CSV returns false when the dialog is cancelled or fails, and then
                    // nothing is exported.
                    if (select_CSV(ppp)) {
                        if (bcsv) {
                            par[10] = outFile;
                            Mp45p01_5E myprg = new Mp45p01_5E();

                            myprg.main(par, jt,Integer.parseInt(w_cijena1.getText().trim()));
                        }
                        // Reset so that the next export starts with no file chosen.
                        bcsv = false;


                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));


                    }

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        p.add(wok);
        p.add(whelp);
        p.add(wexport);


        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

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

    /**
     * Cita postavke programa Mp25p01 iz tabele tchk i puni w_lindi.
     *
     * @return - uvijek true
     */
    private boolean read_chk() {

        try {
            // Rows come sorted by the first three columns, and that order decides which row is
            // treated as the third one below.
            String sql = "select * from tchk where  poduzece     = ? "
                    + " and program  = 'Mp25p01' "
                    + " order by 1,2,3 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // The first two rows are skipped by position; with fewer than three rows the if below
            // is false and w_lindi is left unchanged.
            rs.next(); /* polje */
            rs.next(); /* visible */
            if (rs.next()) { /* linija/dinamika */
                // Column 5 must hold an integer text; otherwise the NumberFormatException is
                // caught below and printed, and true is still returned.
                w_lindi = Integer.parseInt(rs.getString(5));
            }

            rs.close();

            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    // salje u CSV
    private boolean select_CSV(String par) {
        // Returns true only when a file was chosen, with bcsv and outFile set to match; par only
        // shapes the proposed file name.
        try {
            bcsv = false;
            FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("CSV-" + par.trim() + ".csv");
            // An AWT FileDialog is modal, so this call blocks until the user confirms or cancels.
            saveFile.setVisible(true);
            // getFile gives null when the dialog is cancelled, so outFile keeps its old value and
            // bcsv stays false.
            if (saveFile.getFile() == null) {
                return false;
            }
            outFile = saveFile.getDirectory() + saveFile.getFile();
            bcsv = true;
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Copies only the first seven args into this instance, then prepares shared state in a fixed
     * order: settings, connection, w_lindi, and last the shown frame, whose constructor reads all
     * nine args itself.
     */
    public void main_1(String args[],JTable jt) {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            // Fills IniXml.opcije; a failure is only printed, and each lookup below supplies "N/A"
            // as its default value.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Full Path to Help Documents
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // Full Path to Database


        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        // Full Path to Pdf file
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        // Full Path to Acrobat Reader
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // Database Driver
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        // URL to Database
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        // Database User
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        // Database Password
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Full Name of Pdf file to print
        sNameOfPdf = (pdfDirectory + naziv_cjenika + ".pdf");

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before the
            // connection is requested; any failure is printed and con keeps whatever it held
            // before.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Must run after the connection step above, because it queries through con.
        read_chk();

        // A new instance becomes the visible window; the instance running main_1 is never shown.
        frame = new Mp45p01_4(args,jt);
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    // Closing the window also closes the connection shared by all instances.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        //Display the window.
        frame.setVisible(true);

    }

    /**
     * Takes the table as a second parameter, so it is not a JVM entry point; it creates an
     * instance only to run main_1, which builds the window actually shown.
     */
    public static void main(String args[],JTable jt) {
        Mp45p01_4 m = new Mp45p01_4(args,jt);
        m.main_1(args,jt);
    }

}
