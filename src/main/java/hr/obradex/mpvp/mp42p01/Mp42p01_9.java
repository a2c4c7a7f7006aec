/*
 * Shows a Swing form for placing 13 x 5 price labels on a page, then passes its values to
 * Mp42p01_54 for printing. The constructor copies args[0..6] into p_poduzece through p_operater
 * and loads options through IniXml. It then opens its own JDBC connection, reads a per-warehouse
 * VPMP check and stored user properties to prefill the fields, and lays the widgets out with
 * XmFormLayout. The Štampa button packs parameters and field texts into a 35-slot array for
 * Mp42p01_54.main, together with the JTable and koja_stampa it received. The static main builds
 * one instance and calls main_1 on it; main_1 reconnects, builds and shows a second frame, and
 * closes both connections when that frame closes.
 */
package hr.obradex.mpvp.mp42p01;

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
* <b> Pomoc kod pozicioniranja ispisa naljepnica </b><p>
* 
*/

@SuppressWarnings("serial")
public class Mp42p01_9 extends MyJFrame
        implements ActionListener
{
    /**
     * Serves twice: as the program key under which user properties are read, and as the base name
     * of the help PDF.
     */
    public String w_prghelp = "Mp42p01_9";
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
     * Opened by the constructor and stays null if loading the driver or connecting fails.
     * Fun.GetCheck and Fun.getUserProp receive it as it is, and main_1 closes and replaces it on
     * the instance it runs on.
     */
    public Connection con;

    /**
     * The constructor points this at its own instance, and the Štampa handler uses it as the
     * parent of error dialogs. main_1 reassigns it to the frame it creates and shows.
     */
    public Mp42p01_9 frame;

    public String p_poduzece = "0";     // Parametri
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";

    public String werrmsg = "";

    protected JLabel poruka = new JLabel (" ");

    // komponente forme

    // tekstovna polja forme

    private JFormattedTextField w_redova;
    /**
     * Offsets and spacings use a two-decimal pattern, while the row, column and skip fields use
     * whole-number patterns.
     */
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_pomak_svakog_stupca;
    private JFormattedTextField w_preskoci_x_naljepnica;

    // parametri (propertyji) korisnika
    public String username = "";

    // ispis u *.csv file
    boolean bcsv = false;
    String outFile = "";

    public static String ID_PATH = "PTouchPath";

    // postavka VPMP za skladiste (1 = stampati cijene)
    public int w_dali_vpmp = 0;

    // checkbox - stampati na naljepnicama i prodajnu cijenu
    public JCheckBox b_cijene;

    /* ---------------------------------------------------------------- Mp42p01_9 ---------- */
    public Mp42p01_9 (String[] args, JTable jt, int koja_stampa)
    {
        // The title names the fixed 13 x 5 grid, matching the 13 and 5 that the Štampa handler
        // always sends.
        super.setTitle ("Štampa naljepnica sa cijenama - 13 x 5 ");

        frame = this;
        // args needs at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException before any window exists.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        //  parametri (propertyji) korisnika
        username = System.getProperty ("user.name");

        try
        {
            // A load failure is only printed, and the constructor goes on. Any key that opcije
            // lacks comes back as the literal "N/A".
            IniXml.IniXml ();
        }
        catch (Exception ep)
        {
            ep.printStackTrace ();   // ne bi trebao nikad doci tamo
        }

        helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword = IniXml.opcije.get ("dbPassword", "N/A");

        // DB setup
        try
        {
            String databaseDriverName = dbDriver;
            // Creating the driver class registers it with DriverManager. Any failure here is
            // printed and con stays null, yet the form is still built.
            Class.forName (databaseDriverName).newInstance ();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace ();
            System.out.println (sqle.getMessage ());
        }

        // da li je za skladiste postavljen check VPMP

        try
        {
            // Expects the check text to parse as an integer after trimming, e.g. " 1 " gives 1. A
            // missing check, a non-numeric value or a null connection lands in the empty catch and
            // leaves w_dali_vpmp at 0.
            w_dali_vpmp = Integer.parseInt (Fun.GetCheck (con, p_poduzece, "Mp41p01_1", "VPMP." + p_skladiste).trim ());
        }
        catch (Exception e1)
        {
            // Ne treba prijaviti gresku jer nije nesto bitno. Znaci da nije postavljen check
        }

        // DecimalFormat(String) takes its symbols from the default locale, so "###0.00" may show
        // 25 as "25.00" or "25,00".
        DecimalFormat f_i2 = new DecimalFormat ("##");
        DecimalFormat f_point = new DecimalFormat ("###0.00");
        DecimalFormat f_skok = new DecimalFormat ("#0");
        w_redova = new JFormattedTextField (f_i2);
        w_kolona = new JFormattedTextField (f_i2);
        w_x_ofs = new JFormattedTextField (f_point);
        w_y_ofs = new JFormattedTextField (f_point);
        w_razmak_r = new JFormattedTextField (f_point);
        w_pomak_svakog_stupca = new JFormattedTextField (f_point);
        w_preskoci_x_naljepnica = new JFormattedTextField (f_skok);
        // Each property is read for the current OS user and this program key, with a literal
        // string passed next to the key, e.g. "13" for REDOVA.
        String uprop = Fun.getUserProp (con, username, w_prghelp, "REDOVA", "13");
        // The cast to int drops any fraction of the stored value: a stored "25.7" shows as 25,
        // formatted as 25.00 in the offset fields.
        w_redova.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        uprop = Fun.getUserProp (con, username, w_prghelp, "KOLONA", "5");
        w_kolona.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        uprop = Fun.getUserProp (con, username, w_prghelp, "X_OFS", "25");
        w_x_ofs.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        uprop = Fun.getUserProp (con, username, w_prghelp, "Y_OFS", "35");
        w_y_ofs.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        uprop = Fun.getUserProp (con, username, w_prghelp, "RAZMAK_R", "91");
        w_razmak_r.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        uprop = Fun.getUserProp (con, username, w_prghelp, "RAZMAK_K", "109");
        w_pomak_svakog_stupca.setValue (new Integer ((int) MyDouble.parseDouble (uprop)));
        // The skip count always starts at 0; unlike the other fields, it is not read from user
        // properties.
        w_preskoci_x_naljepnica.setValue (0);

        // labele forme
        JLabel l_redova = new JLabel ("Broj redova");
        JLabel l_kolona = new JLabel ("Broj kolona");
        JLabel l_x_ofs = new JLabel ("Odmak po X");
        JLabel l_y_ofs = new JLabel ("Odmak po Y");
        JLabel l_razmak_r = new JLabel ("Razmak redova");
        JLabel l_razmak_k = new JLabel ("Razmak kolona");
        JLabel l_pomak_svakog_stupca = new JLabel ("Razmak između stupaca");
        JLabel l_preskoci_x_naljepnica = new JLabel ("Koliko naljepnica preskočiti");

        // labele polja forme
        l_redova.setLabelFor (w_redova);
        l_kolona.setLabelFor (w_kolona);
        l_x_ofs.setLabelFor (w_x_ofs);
        l_y_ofs.setLabelFor (w_y_ofs);

        Calendar calendar = Calendar.getInstance ();
        // zadnjih 5 dana
        calendar.add (Calendar.DAY_OF_MONTH, -5);

        // TOOL TIP TEXT
        w_redova.setToolTipText (Fun.Convert ("Broj redova naljepnica\nna jednoj strani A4"));
        w_kolona.setToolTipText (Fun.Convert ("Broj kolona naljepnica\nna jednoj strani A4"));
        w_x_ofs.setToolTipText (Fun.Convert ("Odmak po osi X (odmak od lijevog ruba stranice)"));
        w_y_ofs.setToolTipText (Fun.Convert ("Odmak po osi Y (odmak od vrha stranice)"));
        w_razmak_r.setToolTipText (Fun.Convert ("Razmak između redova"));
        w_pomak_svakog_stupca.setToolTipText (Fun.Convert ("Razmak između stupaca"));
        w_preskoci_x_naljepnica.setToolTipText (Fun.Convert ("Koliko naljepnica preskočiti"));

        w_redova.setColumns (2);
        // Rows and columns are display-only. The Štampa handler never reads these two fields and
        // sends 13 and 5 instead.
        w_redova.setEditable (false);
        w_kolona.setColumns (2);
        w_kolona.setEditable (false);
        w_x_ofs.setColumns (6);
        w_y_ofs.setColumns (6);
        w_razmak_r.setColumns (6);
        w_pomak_svakog_stupca.setColumns (6);
        w_preskoci_x_naljepnica.setColumns (2);

        // stampati i cijene na naljepnicama
        b_cijene = new javax.swing.JCheckBox ();
        JLabel l_cijene = new JLabel (Fun.Convert ("Štampati MP cij. (+PDV) ? "));
        b_cijene.setSelected (false);
        // Only a check value of exactly 1 pre-ticks the price box; 0, 2 or a failed read leave it
        // clear. The user can still change it before printing.
        if (w_dali_vpmp == 1)
        {
            b_cijene.setSelected (true);
        }

        // panel sa tekstovnim poljima kontrolnog panela

        JPanel textControlsPane = new JPanel ();

        // gumbi na kontrolnom panelu
        JButton wok = new JButton ("Štampa");
        JButton wizlaz = new JButton ("Izlaz");
        JButton whelp = new JButton ("Pomoć");

        // SETUP MNEMONICS
        wok.setMnemonic ('T');
        wizlaz.setMnemonic ('I');
        whelp.setMnemonic ('P');

        JPanel por = new JPanel ();
        por.setLayout (new java.awt.GridLayout ());
        // Reserves a 590 x 20 strip above the buttons for messages.
        por.setPreferredSize (new java.awt.Dimension (590, 20));  // da bi bio dovoljno veliki

        // Each string ties one edge or centre of a named component to an edge of another, or of
        // the form, plus a pixel offset. For example, w_redova sits 80 px right of l_redova's left
        // edge. The names must match the keys passed to add below.
        String[] constraints = {
            "l_redova.top=form.top+30",
            "l_redova.left=form.left+40",
            "w_redova.vcenter=l_redova.vcenter",
            "w_redova.left=l_redova.left+80",
            "l_kolona.vcenter=l_redova.vcenter",
            "l_kolona.left=form.hcenter",
            "w_kolona.vcenter=l_kolona.vcenter",
            "w_kolona.left=l_kolona.left+80",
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
            "l_pomak_svakog_stupca.vcenter=l_razmak_r.bottom+30",
            "l_pomak_svakog_stupca.left=l_razmak_r.left",
            "w_pomak_svakog_stupca.vcenter=l_pomak_svakog_stupca.vcenter",
            "w_pomak_svakog_stupca.left=l_pomak_svakog_stupca.right+8",
            "l_preskoci_x_naljepnica.vcenter=l_pomak_svakog_stupca.bottom+30",
            "l_preskoci_x_naljepnica.left=l_pomak_svakog_stupca.left",
            "w_preskoci_x_naljepnica.vcenter=l_preskoci_x_naljepnica.vcenter",
            "w_preskoci_x_naljepnica.left=l_preskoci_x_naljepnica.right+8",
            "l_cijene.top=l_preskoci_x_naljepnica.bottom+12",
            "l_cijene.left=l_redova.left",
            "b_cijene.vcenter=l_cijene.vcenter",
            "b_cijene.left=w_preskoci_x_naljepnica.left",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=wizlaz.left-4",    // lijevo od wizlaz
            "wizlaz.bottom=wok.bottom", // iste visine sa wok
            "wizlaz.top=wok.top",
            "wizlaz.left=form.hcenter-2", // u sredini
            "whelp.bottom=wizlaz.bottom", // desno od wizlaz
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4"
        };

        // Debug output is turned off.
        XmFormLayout mfm = new XmFormLayout (constraints);
        mfm.setDebug (false);
        textControlsPane.setLayout (mfm);
        textControlsPane.setPreferredSize (new java.awt.Dimension (350, 300));

        // dodavanje labela
        textControlsPane.add ("l_redova", l_redova);
        // The string key is the name the constraint strings use for this component.
        textControlsPane.add ("l_kolona", l_kolona);
        textControlsPane.add ("l_x_ofs", l_x_ofs);
        textControlsPane.add ("l_y_ofs", l_y_ofs);
        textControlsPane.add ("l_razmak_r", l_razmak_r);
        textControlsPane.add ("l_pomak_svakog_stupca", l_pomak_svakog_stupca);
        textControlsPane.add ("l_preskoci_x_naljepnica", l_preskoci_x_naljepnica);

        // dodavanje tekstovnih polja
        textControlsPane.add ("w_redova", w_redova);
        textControlsPane.add ("w_kolona", w_kolona);
        textControlsPane.add ("w_x_ofs", w_x_ofs);
        textControlsPane.add ("w_y_ofs", w_y_ofs);
        textControlsPane.add ("w_razmak_r", w_razmak_r);
        textControlsPane.add ("w_pomak_svakog_stupca", w_pomak_svakog_stupca);
        textControlsPane.add ("w_preskoci_x_naljepnica", w_preskoci_x_naljepnica);

        // dodavanje labele za prodajnu cijenu i check box-a
        textControlsPane.add ("l_cijene", l_cijene);
        textControlsPane.add ("b_cijene", b_cijene);

        // dodavanje porukice
        textControlsPane.add ("por", por);

        // dodavanje gumba
        textControlsPane.add ("wizlaz", wizlaz);
        textControlsPane.add ("whelp", whelp);
        textControlsPane.add ("wok", wok);

        // The pane with the custom layout becomes the whole window content.
        setContentPane (textControlsPane);

        /* --------------------------------  A O K -------------------------------------------------------- */
        wok.addActionListener
        (
            new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // Has 35 slots, all starting as empty strings. Slots 21 to 34 are never filled, so
                // Mp42p01_54 receives "" there.
                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp42p06_4_1";

                try
                {
                    // Slot 6 ends up holding the operator, replacing the value assigned just
                    // above.
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    par[9] = "0";
                    par[10] = "0";
                    par[11] = "0";
                    par[12] = "0";
                    par[13] = "13"; // Naljepnica 13x5
                    par[14] = "5";  // Naljepnica 13x5
                    // getText sends the displayed text, not the parsed number. With the default 25
                    // this is "25.00" or "25,00", depending on the locale.
                    par[15] = w_x_ofs.getText ();
                    par[16] = w_y_ofs.getText ();
                    par[17] = w_razmak_r.getText ();
                    par[18] = w_pomak_svakog_stupca.getText ();
                    // Passes how many label positions to skip, as its whole-number text, e.g. "3".
                    par[19] = w_preskoci_x_naljepnica.getText ();
                    // Defaults to "0" and becomes "1" only when the price box is ticked.
                    par[20] = "0";

                    // da li se stampaju i cijene na naljepnicama
                    if (b_cijene.isSelected ())
                    {
                        par[20] = "1";
                    }

                    // Each click creates a fresh Mp42p01_54 and hands it the JTable and
                    // koja_stampa received by the constructor. A BMException it throws is shown in
                    // an error dialog, while any other exception is only printed.
                    Mp42p01_54 myprg = new Mp42p01_54 ();
                    myprg.main (par, jt, koja_stampa);

                    // Clears the message label after a print call that did not throw.
                    poruka.setForeground (Color.red);
                    poruka.setText ("");
                }

                catch (BMException ep)  // ovi exceptioni dolaze iz Mp42p01_54
                {
                    Fun.ErrDialog (frame, ep.getMessage ());
                }

                catch (Exception ep)
                {
                    ep.printStackTrace ();
                }
            } // actionPerformed
        }
        ); // wok -> addActionListener

        /* --------------------------------  I Z L A Z -------------------------------------------------------- */
        wizlaz.addActionListener
        (
            new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // dispose fires windowClosed, and main_1 has attached a listener there that closes
                // the connections.
                setVisible (false);
                dispose ();
            }
        }
        );
        /* --------------------------------  whelp -------------------------------------------------------- */
        whelp.addActionListener
        (
            new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent event)
            {
                // Builds the help path from the help directory option, e.g. "/docs" gives
                // "/docs/Mp42p01_9.pdf". If the option is missing, the path becomes
                // "N/A/Mp42p01_9.pdf".
                String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try
                {
                    // The one-element array is handed to Fun.run; any exception is printed and the
                    // form stays open.
                    Fun.run (ppp);
                }
                catch (Exception e)
                {
                    e.printStackTrace ();
                }
            }
        }
        );
    } // konstruktor

    /* --------------------------------  ACTION PERFORMED -------------------------------------------------------- */
    @Override
    public void actionPerformed ( ActionEvent e)
    {
    } // actionPerformed

    /* --------------------------------  MAIN_1 -------------------------------------------------------- */
    public void main_1 (String[] args, JTable jt, int koja_stampa)
    {
        // Runs on the instance built by main. It refreshes that instance's parameters and options,
        // swaps its connection for a new one, then builds, wires and shows a separate frame. The
        // instance itself is never made visible; its connection lives until the shown frame
        // closes.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try
        {
            IniXml.IniXml ();
        }
        catch (Exception ep)
        {
            ep.printStackTrace ();   // ne bi trebao nikad doći tamo
        }

        helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword = IniXml.opcije.get ("dbPassword", "N/A");

        // DB setup
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName (databaseDriverName).newInstance ();
            // Closes the connection the constructor opened on this same instance before replacing
            // it. Otherwise that connection would be lost without being closed.
            if (con != null)
                con.close ();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace ();
            System.out.println (sqle.getMessage ());
        }

        // The new frame runs the whole constructor again, opening a second connection and a second
        // form. This instance keeps only the reference to it.
        frame = new Mp42p01_9 (args, jt, koja_stampa);

        frame.addWindowListener
        (
            new WindowAdapter ()
        {
            // Fires only once the frame has been disposed, for example by the Izlaz button.
            @Override
            public void windowClosed (WindowEvent e)
            {
                try
                {
                    // Closing the window closes the connection that this main_1 call opened and
                    // the frame's own; the catch also covers a null con after a failed connection.
                    con.close ();
                    frame.con.close ();
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace ();
                    System.out.println (sqle.getMessage ());
                }
            }
        }
        );
        // Sets a fixed 500 x 320 size, centres the frame with Fun.center, and only then shows it.
        frame.setSize (500, 320);
        Fun.center (frame);
        frame.setVisible (true);
    } //  main_1

    /* ---------------------------------------------------------------- main ---------- */
    public static void main (String[] args, JTable jt, int koja_stampa)
    {
        // The constructor already opens a connection and builds a form on m. main_1 then reuses m
        // only as the holder of a connection and of the visible frame.
        Mp42p01_9 m = new Mp42p01_9 (args, jt, koja_stampa);
        m.main_1 (args, jt, koja_stampa);
    } // main

}
