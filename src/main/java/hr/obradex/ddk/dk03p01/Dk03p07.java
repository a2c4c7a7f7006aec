/*
 * A Swing window gathers a date interval, a place code, an area code and a choice between two
 * radio buttons, and hands them to Dk03p07_1 when the print button is pressed. The constructor
 * does all the work in order. It reads the program options through IniXml, opens a JDBC connection
 * into con, builds the fields and lays them out with named XmFormLayout constraints. It then wires
 * the button listeners and shows the window. The seven startup arguments are kept in the p_ fields
 * and copied unchanged into the front of the parameter array that the print listener builds. The
 * connection is closed either by the Izlaz button or by the window's close box.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.Topcine_Combo;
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
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener only to satisfy the interface; each button is given its own anonymous
 * listener instead of this one.
 */
public class Dk03p07 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Dk03p07";

    /**
     * These settings are filled from IniXml options in the constructor, with "undef" as the
     * fallback value passed for each key.
     */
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
     * Pattern shared by both date fields, so the dates passed on for printing are text in this
     * pattern.
     */
    public String dateFormat = "";

    /**
     * Opened in the constructor; if loading the driver or connecting fails it stays null, and the
     * close calls later end in their catch blocks.
     */
    public Connection con;
    /**
     * Points to this window so the anonymous listeners, where this means the listener, can use it
     * as the parent of the error dialog.
     */
    public Dk03p07 frame;

    /**
     * Copied from args[0] to args[6] and forwarded as par[0] to par[6] without change.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Status line under the form, blanked after each print request.
     */
    protected JLabel poruka;

    // tekst polja
    JFormattedTextField w_oddatum_dav;
    JFormattedTextField w_dodatum_dav;
    /**
     * Each code field is wrapped by the component built from it in the constructor; per the
     * tooltips, a value of 0 selects all.
     */
    JFormattedTextField w_sifmje;
    Tmjesto_Search Csifmje;
    JFormattedTextField w_sifopc;
    Topcine_Combo Csifopc;

    /**
     * Only button1 is checked when printing: selected gives par[13] = "1", otherwise "0".
     */
    JRadioButton button1, button2;

    // konstruktor
    public Dk03p07(final String[] args) {

        super.setTitle("Analitički pregled davanja/davaoca");
        frame = this;

        // The args array must hold at least seven elements, or this block throws
        // ArrayIndexOutOfBoundsException before the window is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        try { 
        	// A failure here is only printed, so the option lookups below still run.
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // direktoriji iz INI datoteke
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        // parametri baze podataka iz INI datoteke
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        // konf. datum format
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // connection to database	
        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the options before DriverManager is
            // asked for a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		
		/* event for closing window
		*/
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    // Closes the connection on the window's close box; the Izlaz button closes it
                    // in its own listener.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        //------------------------------------------------
        DecimalFormat f_4 = new DecimalFormat("###0");
        DecimalFormat f_5 = new DecimalFormat("####0");

        // textfields for DATE
        w_oddatum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatum_dav = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));

        w_sifmje = new JFormattedTextField(f_5);
        Csifmje = new Tmjesto_Search(w_sifmje);

        w_sifopc = new JFormattedTextField(f_4);
        Csifopc = new Topcine_Combo(w_sifopc, 15);

        //Create group of buttons.
        button1 = new JRadioButton("Davanja", true);
        button2 = new JRadioButton("Davaoci", false);

        //Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        // default values
        w_sifmje.setValue(new Integer("0"));
        w_sifopc.setValue(new Integer("0"));
        w_dodatum_dav.setValue(new java.util.Date());
        // Builds the default start date by setting the day to 1 and the month to January on
        // today's date, giving the first day of the current year with the current time of day
        // kept.
        java.util.Date wd = new java.util.Date();
        java.util.GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(wd);
        gc.set(java.util.Calendar.DATE, 1);
        gc.set(java.util.Calendar.MONTH, 0);
        wd.setTime(gc.getTimeInMillis());
        w_oddatum_dav.setValue(wd);


        // labels
        JLabel l_oddatum_dav = new JLabel("Od datuma");
        JLabel l_dodatum_dav = new JLabel("do");
        JLabel l_sifmje = new JLabel("Mjesto");
        JLabel l_sifopc = new JLabel("Područje");


        //set labels for text fields
        l_oddatum_dav.setLabelFor(w_oddatum_dav);
        l_dodatum_dav.setLabelFor(w_dodatum_dav);
        l_sifmje.setLabelFor(w_sifmje);
        l_sifopc.setLabelFor(w_sifopc);

        //tooltips
        w_oddatum_dav.setToolTipText("Početni datum za interval");
        w_dodatum_dav.setToolTipText("Početni datum za interval");
        w_sifmje.setToolTipText("Za Mjesto (poštu) (0 - za sve)");
        w_sifopc.setToolTipText("Za područje (općinu) (0 - za sve)");

        // size of text fields
        w_oddatum_dav.setColumns(8);
        w_dodatum_dav.setColumns(8);
        w_sifmje.setColumns(5);
        w_sifopc.setColumns(4);

        // poruka
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        // buttons
        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        ////////////////////// layout definition /////////////////////////

        JPanel textControlsPane = new JPanel();
        // Each rule reads "name.edge=other.edge+offset", and the names must match the keys used in
        // the add calls below. The radio buttons sit at one third and two thirds of the form
        // width. Izlaz is centred 8 pixels above the bottom, Štampa sits to its left and Pomoć to
        // its right, and the message panel sits just above the row.
        String[] constraints = {
                "l_oddatum_dav.top=form.top+20",//top
                "l_oddatum_dav.left=form.left+20",
                "w_oddatum_dav.vcenter=l_oddatum_dav.vcenter",
                "w_oddatum_dav.left=l_oddatum_dav.right+8",
                "l_dodatum_dav.vcenter=l_oddatum_dav.vcenter",
                "l_dodatum_dav.left=w_oddatum_dav.right+20",
                "w_dodatum_dav.vcenter=l_oddatum_dav.vcenter",
                "w_dodatum_dav.left=l_dodatum_dav.right+8",

                "l_sifmje.top=l_oddatum_dav.bottom+16",
                "l_sifmje.left=l_oddatum_dav.left",
                "w_sifmje.top=l_sifmje.top",
                "w_sifmje.left=w_oddatum_dav.left",
                "Csifmje.vcenter=w_sifmje.vcenter",
                "Csifmje.left=w_sifmje.right+8",
                "Csifmje.right=form.right-20",

                "l_sifopc.top=l_sifmje.bottom+16",
                "l_sifopc.left=l_oddatum_dav.left",
                "w_sifopc.top=l_sifopc.top",
                "w_sifopc.left=w_sifmje.left",
                "Csifopc.vcenter=w_sifopc.vcenter",
                "Csifopc.left=Csifmje.left",
                "Csifopc.right=form.right-20",

                "button1.top=l_sifopc.bottom+16",
                "button1.left=form.right/3",
                "button2.vcenter=button1.vcenter",
                "button2.left=form.right*2/3",

                "por.bottom=wizlaz.top-4",//bottom
                "por.hcenter=form.hcenter",//middle

                "wizlaz.bottom=form.bottom-8",//bottom
                "wizlaz.hcenter=form.hcenter",//middle

                "wstampa.bottom=wizlaz.bottom",
                "wstampa.top=wizlaz.top",
                "wstampa.right=wizlaz.left-4",

                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4",
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        // add components on layout for textControlsPane
        textControlsPane.add("w_oddatum_dav", w_oddatum_dav);
        textControlsPane.add("l_oddatum_dav", l_oddatum_dav);
        textControlsPane.add("w_dodatum_dav", w_dodatum_dav);
        textControlsPane.add("l_dodatum_dav", l_dodatum_dav);
        textControlsPane.add("l_sifmje", l_sifmje);
        textControlsPane.add("w_sifmje", w_sifmje);
        textControlsPane.add("Csifmje", Csifmje);
        textControlsPane.add("l_sifopc", l_sifopc);
        textControlsPane.add("w_sifopc", w_sifopc);
        textControlsPane.add("Csifopc", Csifopc);
        textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        //////////////////// PRINT  /////////////////////////////////////////////////////

        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Twenty slots: indices 0 to 13 are filled below and 14 to 19 stay as empty
                // strings.
                String[] par = {"0", "0", "0", "0", "0", "0",
                        "0", "0", "0", "0", "0", "0", "", "", "", "", "", "",
                        "", "",};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;

                try {
                    par[6] = p_operater;
                    // getText returns the text as currently shown, trimmed, not the committed
                    // value, so an unedited field yields its default formatted by the field's
                    // format.
                    par[7] = w_oddatum_dav.getText().trim();
                    par[8] = w_dodatum_dav.getText().trim();
                    par[9] = w_sifmje.getText().trim();
                    // par[10] and par[12] carry the text of the components built around the code
                    // fields, alongside the raw codes in par[9] and par[11].
                    par[10] = Csifmje.getText().trim();
                    par[11] = w_sifopc.getText().trim();
                    par[12] = Csifopc.getText().trim();
                    
                    if (button1.isSelected()) {
                    	par[13] = "1";
                    } else {
                    	par[13] = "0";
                    }

                    // Any exception thrown while the parameters are read or while Dk03p07_1 is
                    // built is shown in an error dialog owned by this window.
                    Dk03p07_1 myprg = new Dk03p07_1(par);

                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }

                    // Blanks the status line once the request has been handed off.
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ex) {
                    Fun.ErrDialog(frame, ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });

        ///////////////////////// Quit and Help buttons /////////////////////////////////////

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the window first, then closes the connection, then releases the frame's
                // resources, so a failed close still disposes of the window.
                setVisible(false);
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // Path of the help PDF, built from the configured directory; if the option was
                // missing it starts with "undef".
                String ppp = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    Fun.run(new String[]{ppp});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////
        this.setContentPane(textControlsPane);

        // Fixed 480 by 230 size, centred on screen by Fun.center before the window is made
        // visible.
        this.setSize(480, 230);
        Fun.center(this);
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
    }

    public static void main(String[] args) {
        // Passes the command-line arguments straight through, so the program must be started with
        // at least seven of them.
        Dk03p07 m = new Dk03p07(args);
        m.setVisible(true);
    } // end of main

}
