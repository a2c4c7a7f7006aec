/*
 * Shows a small form for choosing a date range, an Oj number and a comment, and hands these on
 * together with the company, level, warehouse, shop, year, status and operator values it was
 * given. The constructor reads settings through IniXml, loads the configured JDBC driver and opens
 * a connection that is closed when the window is closed, then lays out the fields, a message line
 * and the buttons. Pressing OK packs the arguments and field texts into an 18-element string
 * array, passes it with the parent frame to Pd11p01_1.main, and then hides and disposes this
 * frame. Help opens a per-screen PDF through Fun.run.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The frame is its own ActionListener, but its actionPerformed is empty, and each button gets its
 * own anonymous listener instead.
 */
public class Pd11p01_2 extends MyJFrame implements ActionListener {

    public String w_prghelp     = "Pd11p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf    = "";
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    public String dateFormat    = "";

    public Connection con;

    public String naziv_cjenika = "Rekapitulacija primki";

    /**
     * Holds this frame so the anonymous listeners can hide and dispose it after OK.
     */
    public Pd11p01_2  f1;
    public Pd11p01    parent;

    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    public String w_filter   = "";

    protected JLabel poruka;
    public String    werrmsg = " ";

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_oj;

    public JTextArea           w_komentar;

    /**
     * args needs at least seven entries, read by position from 0 to 6; a shorter array throws
     * ArrayIndexOutOfBoundsException out of the constructor, which main catches and reports as
     * "Error in main".
     */
    public Pd11p01_2(String[] args, Pd11p01 prnt) {
        super.setTitle("Stavke prijave PDV-a za razdoblje");
        f1 = this;

        parent = prnt;

        setSize(550, 250);

        Fun.center(this);

        p_poduzece        = args[0];
        p_nivo            = args[1];
        p_skladiste       = args[2];
        p_trgovina        = args[3];
        p_godina          = args[4];
        p_status          = args[5];
        p_operater        = args[6];

        // If the settings cannot be loaded, the error is only printed and each setting below falls
        // back to its default.
        try {
            hr.obradex.util.IniXml.IniXml();
        }
        catch(Exception ep) { ep.printStackTrace(); }

        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");

        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
        dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // The name is joined with no separator, so pdfDirectory must end in one; for example
        // "/pdf/" gives "/pdf/Rekapitulacija primki.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Creating an instance makes sure the driver class is loaded and registered before
            // DriverManager looks it up; any failure leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter () {
            public void windowClosed(WindowEvent e) {
                // Fires after dispose(), which OK calls; if con is null the NullPointerException
                // is swallowed here along with any close error.
                try { con.close(); } catch(Exception e0) {}
            }
        });

        // Formats whole numbers with no grouping or decimals, so 1234 is shown as "1234".
        DecimalFormat f_oj     = new DecimalFormat("###0");

        // Both date fields parse and show dates in the configured format (default dd/MM/yyyy), and
        // getText later returns the text in that same format.
        w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_oj         = new JFormattedTextField(f_oj);
        w_komentar   = new JTextArea(2, 40);

        w_komentar.setLineWrap(false);

        // Starts as a single space, so an untouched comment is sent on as " " rather than an empty
        // string.
        w_komentar.setText(" ");

        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // Both ends of the range start at the current date, giving a one-day range unless the user
        // edits them.
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());

        w_oj.setValue(new Integer(0));

        JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel   = new JLabel(Fun.Convert(" do "));
        JLabel w_ojLabel        = new JLabel(Fun.Convert("Oj"));
        JLabel w_komentarLabel  = new JLabel(Fun.Convert("Komentar"));

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_ojLabel.setLabelFor(w_oj);
        w_komentarLabel.setLabelFor(w_komentar);

        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        w_oj.setToolTipText(     Fun.Convert("Oj za koju se odnosu stavka obra\u010duna"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        w_oj.setColumns(4);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground (Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel  textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();

        // One constraints object is reused for every component; setConstraints stores a copy, so
        // each block must set gridx, gridy, gridwidth and gridheight again before the next add.
        c.insets.left = 5;
        c.insets.top  = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor       = GridBagConstraints.WEST;
        c.fill         = GridBagConstraints.NONE;
        c.weightx      = 0.0;
        c.weighty      = 0.0;

        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx      = 2;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx      = 3;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ojLabel, c);
        textControlsPane.add(w_ojLabel);

        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oj, c);
        textControlsPane.add(w_oj);

        c.gridx      = 0;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentarLabel, c);
        textControlsPane.add(w_komentarLabel);

        // The comment area spans four columns and three rows, so it takes up rows 2 to 4 to the
        // right of its label.
        c.gridx      = 1;
        c.gridy      = 2;
        c.gridwidth  = 4;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        // GridBagLayout gives empty rows no height, so row 13 puts the message line just under the
        // comment area and REMAINDER lets it span the full width.
        c.gridwidth    = GridBagConstraints.REMAINDER;
        c.anchor       = GridBagConstraints.CENTER;
        c.gridx        = 0;
        c.gridy        = 13;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wcancel = new JButton(Fun.Convert("Clear"));

        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        JButton wok     = new JButton(Fun.Convert("Ok"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);

        // Any exception from the next screen is printed, and this frame then stays open with its
        // fields as they were.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "order by barcode";

                // Eighteen slots; indexes 14 to 17 are never set here and stay empty strings.
                String[] par = {"","","","","","","","","","","","","","","","","",""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Pd11p01_2";

                try {

                       // Overwrites the screen name written to slot 6 above, so the operator is
                       // what gets passed on in that slot.
                       par[6]  = p_operater;
                       par[7]  = w_datumod.getText();
                       par[8]  = w_datumdo.getText();
                       // getText returns the field's current text, which may not have been
                       // committed to the formatted value yet.
                       par[9]  = w_oj.getText();
                       par[10] = w_komentar.getText();
                       par[11] = "0";
                       par[12] = "";
                       par[13] = "";

                       // The parent frame is passed through unchanged, so the next screen gets the
                       // same owner this one received.
                       Pd11p01_1.main( par, parent );

                       poruka.setForeground (Color.red);
                       poruka.setText(Fun.Convert("   "));

                       // Disposing the frame triggers the windowClosed listener, which closes the
                       // database connection.
                       f1.setVisible(false);
                       f1.dispose();
                } catch(Exception ep) { ep.printStackTrace(); }
            }
        });


        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                        String[] ppp = {""};
                        // The help file path is the help directory, a slash, the screen name and
                        // ".pdf", e.g. "<helpDirectory>/Pd11p01_2.pdf".
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try {Fun.run(ppp); } catch(Exception e) {e.printStackTrace();} ;

                }
        });

        // Only OK and Help are placed on the button row.
        p.add(wok);
        p.add(whelp);


        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //creates main contentPane and puts main panels in it
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }


    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Takes the parent frame as a second parameter, so other screens call it directly rather than
     * the JVM using it as a start point.
     */
    public static void main( String[] args, Pd11p01 prnt) {
        try {
            Pd11p01_2 m = new Pd11p01_2(args, prnt);

            m.setVisible(true);
        } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
        }
    }

}
