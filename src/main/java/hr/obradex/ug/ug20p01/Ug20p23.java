/*
 * Shows a small Swing form that collects a range of processing numbers and a range of worker
 * codes, then passes them with the seven startup arguments to Ug20p23_1. The constructor reads the
 * arguments and the IniXml settings, then opens a JDBC connection into con. GetBroj then uses that
 * connection to prefill both processing-number fields with the company's highest brobrad. The
 * static main builds one instance and calls main_1 on it. main_1 swaps that instance's connection
 * for a fresh one and builds the visible frame, which is a second instance with its own
 * connection. Closing the frame closes both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p23 extends MyJFrame implements  ActionListener  {


    /**
     * Base name of the help PDF; the help button opens helpDirectory/Ug20p23.pdf.
     */
    public String       w_prghelp = "Ug20p23";

    public String       helpDirectory = "";
    public String       databaseDirectory = "";
    public String       sNameOfPdf = "";
    public String       acrobatpath = "";
    public String       pdfDirectory = "";
    public String  dbDriver = "";
    public String  dbUrl = "";
    public String  dbUser = "";
    public String  dbPassword = "";

    /**
     * Set by the constructor and replaced in main_1; GetBroj reads it, and the closing handler of
     * the shown frame closes it. It stays null if the driver or connection fails.
     */
    public Connection con;

    /**
     * Joined to pdfDirectory in main_1 to form sNameOfPdf.
     */
    public String       naziv_liste ="Plaća za suradnika III "  ;


    public javax.swing.JFrame frame;

    // parametri

    public String  p_poduzece = "0";
    /**
     * The p_ fields hold args[0] to args[6] as strings and are copied into par[0] to par[6] when
     * Ok is pressed.
     */
    public String  p_nivo = "0";
    public String  p_skladiste = "0";
    public String  p_trgovina = "0";
    public String  p_godina = "0";
    public String  p_status = "0";
    public String  p_operater = "";
    public String  w_filter = "";
    public String  werrmsg    = "";

    protected javax.swing.JLabel poruka = new javax.swing.JLabel(" ");


    public Tradniko_ComboUg Csifradod;
    public Tradniko_ComboUg Csifraddo;

    /**
     * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
     * any UI is built.
     */
    public Ug20p23(String [] args)
    {

        super.setTitle("Plaća za suradnika III");

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {ep.printStackTrace();}

        // Any missing setting becomes "N/A". A missing dbDriver makes Class.forName fail below,
        // which leaves con null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
        dbUser     = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");


        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // A failure is only printed, so the form still opens. GetBroj then returns 0 and both
            // processing fields show 0.
            con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //formatted text

        DecimalFormat f_brobrad = new DecimalFormat("######");

        w_brobradod = new JFormattedTextField(f_brobrad);
        w_brobraddo = new JFormattedTextField(f_brobrad);
        // Both ends start at the same value, the latest processing number. If the highest brobrad
        // is 42, the range is 42 to 42, so only the newest run is selected by default.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

        w_sifradod = new JFormattedTextField(f_brobrad);
        w_sifraddo = new JFormattedTextField(f_brobrad);
        w_sifradod.setValue(new Integer(1));
        // The default worker range 1 to 9999 covers every code of up to four digits.
        w_sifraddo.setValue(new Integer(9999));

        // Each combo is tied to the field it edits and to the company, so picking a worker writes
        // into w_sifradod or w_sifraddo.
        Csifradod =  new Tradniko_ComboUg(w_sifradod,15,p_poduzece);
        Csifraddo =  new Tradniko_ComboUg(w_sifraddo,15,p_poduzece);

        b_oj = new JCheckBox();


        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");
        JLabel w_sifradodLabel = new JLabel("Od radnika");
        JLabel w_sifraddoLabel = new JLabel("Do radnika");


        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifradodLabel.setLabelFor(w_sifradod);
        w_sifraddoLabel.setLabelFor(w_sifraddo);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));


        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifradod.setColumns(6);
        w_sifraddo.setColumns(6);


        JPanel textControlsPane = new JPanel();
        javax.swing.JButton wok =  new javax.swing.JButton("Ok");
        JButton wcancel =  new JButton("Clear");
        JButton whelp =  new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590, 20));

        // XmFormLayout places components by the names used in the add calls below. Renaming a
        // component means changing both its constraint strings and its add call. The buttons are
        // anchored to the bottom of the form, and por sits just above them.
        String[] constraints = {
                "w_brobradodLabel.top=form.top+20",
                "w_brobradodLabel.left=form.left+20",
                "w_brobradod.top=w_brobradodLabel.top",
                "w_brobradod.left=w_brobradodLabel.right+25",

                "w_brobraddoLabel.top=w_brobradodLabel.top",
                "w_brobraddoLabel.left=w_brobradod.right+20",
                "w_brobraddo.top=w_brobraddoLabel.top",
                "w_brobraddo.left=w_brobraddoLabel.right+20",

                "w_sifradodLabel.top=w_brobradodLabel.bottom+16",
                "w_sifradodLabel.left=w_brobradodLabel.left",
                "w_sifradod.top=w_sifradodLabel.top",
                "w_sifradod.left=w_brobradod.left",
                "Csifradod.vcenter=w_sifradodLabel.vcenter",
                "Csifradod.left=w_brobraddoLabel.left",

                "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
                "w_sifraddoLabel.left=w_sifradodLabel.left",
                "w_sifraddo.top=w_sifraddoLabel.top",
                "w_sifraddo.left=w_sifradod.left",
                "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
                "Csifraddo.left=Csifradod.left",


                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4",

        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        // This preferred size has no effect on the shown frame, because main_1 sets the frame size
        // to 500 by 230.
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
        textControlsPane.add("w_sifradod", w_sifradod);
        textControlsPane.add("Csifradod", Csifradod);
        textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
        textControlsPane.add("w_sifraddo", w_sifraddo);
        textControlsPane.add("Csifraddo", Csifraddo);

        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);


        setContentPane(textControlsPane);
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                // The array has twenty slots. Only indexes 0 to 11 are filled, and the rest stay
                // empty strings.
                String[] par = {"", "", "", "", "", "", "", "","","","","","","","","","","","",""};


                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                par[6]  = "Ug20p23_1";
                try
                {

                    par[6]  = p_operater;
                    // The checkbox state is passed as "1" for selected and "0" for clear; it
                    // starts selected.
                    if (b_oj.isSelected()) {par[7]  = "1";} else {par[7]  = "0"; }
                    // getText returns the text as displayed, so a value the user typed but has not
                    // yet committed is still passed on as typed.
                    par[8]  = w_brobradod.getText();
                    par[9]  = w_brobraddo.getText();
                    par[10]  = w_sifradod.getText();
                    par[11]  = w_sifraddo.getText();

                    Ug20p23_1    myprg = new Ug20p23_1();

                    // Ug20p23_1 receives the filled array. Any exception it throws is caught and
                    // printed below, and the form stays open.
                    myprg.main(par);

                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText("");

                }
                catch (Exception ep) {ep.printStackTrace();}

            }

        });

        // The Clear button's listener has an empty body, so pressing it changes nothing.
        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {


            }

        });

        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {

                // The path is built with a forward slash between helpDirectory and the file name.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try
                {
                    Fun.run(ppp);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the highest brobrad in tparmobr_ug for the given company number. It returns 0 if con
     * is null, if the company string is not an integer after trimming, or if the query fails,
     * because every exception is caught here.
     */
    private int GetBroj(String w_poduzece)
    {
        int res = 0;

        try
        {
            String sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // An aggregate query yields one row; how an empty table's null maximum is read depends
            // on Fun.myGetInt.
            if (rs.next())
            {
                res = Fun.myGetInt(rs,1);
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return res;
    }


    /**
     * Required by the ActionListener interface. The buttons use their own anonymous listeners, so
     * this body does nothing.
     */
    public void actionPerformed(ActionEvent e) {

    }

    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_sifradod;
    private JFormattedTextField w_sifraddo;
    private JCheckBox b_oj;

    /**
     * Reads the same seven arguments and settings as the constructor, opens its own connection,
     * then builds a second frame; closing that frame closes the connection opened here and the frame's own.
     */
    public void main_1 (String [] args) {




        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {ep.printStackTrace();}

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
        dbUser     = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // pdfDirectory is joined to the list name with no separator, so the setting has to end
        // with one.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Closes the connection the constructor opened before replacing it, so this instance does
        // not hold two.
        try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The constructor runs again for the frame, opening that frame's own connection and
        // rerunning the brobrad query.
        frame = new Ug20p23 (args);

        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    // The frame's connection is closed first. If that close throws, con.close is
                    // skipped; if con is null, the NullPointerException is caught and printed.
                    Connection fc = ((Ug20p23) frame).con;
                    if (fc != null) fc.close();
                    con.close();
                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // The explicit size overrides the content pane's preferred size, and Fun.center is applied
        // after the size is known.
        frame.setSize(500, 230);
        Fun.center(frame);
        frame.setVisible(true);
    }
    /**
     * The first instance is never shown; it only carries the settings and the connection that
     * main_1 uses, and the connection is closed when the frame closes.
     */
    public static void main (String [] args) {

        Ug20p23 m = new Ug20p23(args);

        m.main_1(args);
    }

}
