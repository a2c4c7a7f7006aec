/*
 * Edits one stored tpdvsta_eu row, identified by company, period start, period end and redbr, as
 * 78 formatted amount fields laid over a background picture in a fixed-size, scrollable Swing
 * window. The constructor takes its keys from a string array of at least twelve entries, opens a
 * JDBC connection from the IniXml options, loads the row if it exists, looks up the partner for
 * wp_oj and places the fields by pixel insets. Confirm runs insert_all, which wraps dodaj_pdvsta
 * in one transaction: an existing row gets its amounts updated, otherwise ins_pdvsta takes redbr
 * from the tbroj counter, advances that counter and inserts. The control button runs ctrl_all,
 * which only fills p_04_00_r when it is zero. Every database method uses the shared connection con
 * and the key fields set up in the constructor, and FscrollPane is a separate AWT container that
 * scrolls one child with two scrollbars.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd41p01_1 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help document: the help button opens helpDirectory + "/" + this value +
     * ".pdf" through Fun.run, so changing it changes which file is asked for.
     */
    public String w_prghelp="Pd41p01_1";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    /**
     * Connection settings read from the IniXml options in the constructor. A key missing from the
     * options comes back as "N/A"; for dbDriver that name reaches Class.forName, the lookup
     * throws, and con stays null for the life of the window.
     */
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String resourcepath="";
    public Connection con;
    /**
     * Background picture painted under the fields by the content panel. Being final, it is
     * assigned exactly once in the constructor, either to the loaded icon or to null when the
     * resource is not found on the classpath.
     */
    final ImageIcon  podloga;
    /**
     * Session values copied from args[0] to args[6]. In the shown SQL only p_poduzece (the company
     * key of every query) and p_godina (the year key of the tbroj counter) are read, both parsed
     * as int.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    /**
     * Status line shown above the buttons. dodaj_pdvsta, citaj_broj_pdva and ctrl_part write their
     * outcome here in red, and the confirm and control buttons blank it before they run, so it
     * always shows the latest action.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;
    public String werrmsg="";
    /**
     * Reference to this frame that the anonymous listeners and Greska can use, for example as the
     * owner of the error dialog.
     */
    public Pd41p01_1 f1;
    /**
     * Calling window, or null when started through the one-argument main. After each confirm its
     * pomrefresh is called, whatever the save returned, so the caller can reload its view.
     */
    public Pd41p01 parent;
    /**
     * Scroll pane around the field panel. It is created near the end of the constructor, after the
     * focus listener that reads it, which works because that listener only runs on focus events
     * that come later.
     */
    public JScrollPane jsp = null;
    public JFormattedTextField p0;
    /**
     * Amount fields named by section, line and column (_l left, _r right). Each maps to the table
     * column of the same name, and the same list in the same order drives the load, the INSERT,
     * the UPDATE and ctrl_all, so adding a field means touching all four.
     */
    public JFormattedTextField p_00_00_l;
    public JFormattedTextField p_00_00_r;
    public JFormattedTextField p_01_00_l;
    public JFormattedTextField p_01_00_r;
    public JFormattedTextField p_01_01_l;
    public JFormattedTextField p_01_01_r;
    public JFormattedTextField p_01_02_l;
    public JFormattedTextField p_01_02_r;
    public JFormattedTextField p_01_03_l;
    public JFormattedTextField p_01_03_r;
    public JFormattedTextField p_01_04_l;
    public JFormattedTextField p_01_04_r;
    public JFormattedTextField p_01_05_l;
    public JFormattedTextField p_01_05_r;
    public JFormattedTextField p_01_06_l;
    public JFormattedTextField p_01_06_r;
    public JFormattedTextField p_01_07_l;
    public JFormattedTextField p_01_07_r;
    public JFormattedTextField p_01_08_l;
    public JFormattedTextField p_01_08_r;
    public JFormattedTextField p_01_09_l;
    public JFormattedTextField p_01_09_r;
    public JFormattedTextField p_01_10_l;
    public JFormattedTextField p_01_10_r;
    public JFormattedTextField p_02_00_l;
    public JFormattedTextField p_02_00_r;
    public JFormattedTextField p_02_01_l;
    public JFormattedTextField p_02_01_r;
    public JFormattedTextField p_02_02_l;
    public JFormattedTextField p_02_02_r;
    public JFormattedTextField p_02_03_l;
    public JFormattedTextField p_02_03_r;
    public JFormattedTextField p_02_04_l;
    public JFormattedTextField p_02_04_r;
    public JFormattedTextField p_02_05_l;
    public JFormattedTextField p_02_05_r;
    public JFormattedTextField p_02_06_l;
    public JFormattedTextField p_02_06_r;
    public JFormattedTextField p_02_07_l;
    public JFormattedTextField p_02_07_r;
    public JFormattedTextField p_02_08_l;
    public JFormattedTextField p_02_08_r;
    public JFormattedTextField p_02_09_l;
    public JFormattedTextField p_02_09_r;
    public JFormattedTextField p_02_10_l;
    public JFormattedTextField p_02_10_r;
    public JFormattedTextField p_02_11_l;
    public JFormattedTextField p_02_11_r;
    public JFormattedTextField p_02_12_l;
    public JFormattedTextField p_02_12_r;
    public JFormattedTextField p_02_13_l;
    public JFormattedTextField p_02_13_r;
    public JFormattedTextField p_02_14_l;
    public JFormattedTextField p_02_14_r;
    public JFormattedTextField p_03_00_l;
    public JFormattedTextField p_03_00_r;
    public JFormattedTextField p_03_01_l;
    public JFormattedTextField p_03_01_r;
    public JFormattedTextField p_03_02_l;
    public JFormattedTextField p_03_02_r;
    public JFormattedTextField p_03_03_l;
    public JFormattedTextField p_03_03_r;
    public JFormattedTextField p_03_04_l;
    public JFormattedTextField p_03_04_r;
    public JFormattedTextField p_03_05_l;
    public JFormattedTextField p_03_05_r;
    public JFormattedTextField p_03_06_l;
    public JFormattedTextField p_03_06_r;
    public JFormattedTextField p_03_07_l;
    public JFormattedTextField p_03_07_r;
    public JFormattedTextField p_04_00_l;
    public JFormattedTextField p_04_00_r;
    public JFormattedTextField p_05_00_l;
    public JFormattedTextField p_05_00_r;
    public JFormattedTextField p_06_00_l;
    public JFormattedTextField p_06_00_r;
    public JFormattedTextField p_07_00_l;
    public JFormattedTextField p_07_00_r;
    /**
     * Display of the partner name that ctrl_part fetches from tpartner for wp_oj; it cannot take
     * focus and is never written to the database.
     */
    public JFormattedTextField w_nazpart;
    /**
     * Period start as passed in args[7], and its day, month and year pieces cut out by fixed
     * positions; the set ending in 1 holds the same for the period end from args[8].
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    /**
     * Period start rebuilt as year-month-day text from the pieces, so DD.MM.YYYY becomes
     * YYYY-MM-DD. It is rebuilt before every query, bound as a string in the selects and the
     * update, and converted through Date.valueOf in the insert.
     */
    public String novi_datum;
    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;
    /**
     * Sequence number that, with company and both dates, identifies the row. It starts from
     * args[11], but ins_pdvsta overwrites it with the tbroj counter, so after a first save the
     * window keeps pointing at the row it just inserted.
     */
    public int w_redbr;
    /**
     * Partner key used by ctrl_part and stored in the oj column on insert. It starts as args[9]
     * and is replaced by the oj of the loaded row when one exists; wp_komentar, from args[10], is
     * read only by the insert.
     */
    public String wp_oj;
    public String wp_komentar;
    /**
     * Stays 0.01 unless the RAZLIKA check value for this company parses as a whole number in the
     * constructor; for example "2" gives 2.0, while "0.5" makes Integer.parseInt throw and the
     * value stays 0.01.
     */
    public  double ctrl_razlika = 0.01;
    private Font labelFont;
    //-------------------------------------------------------------------------------------------------------------------------
    //dokument constructor
    //
    public Pd41p01_1(String[] args,Pd41p01 prnt) {
        // Builds the window in one pass: a fixed 1024x800 centred frame, configuration and
        // connection, the row load, the partner lookup, field layout, buttons and scrolling.
        // Entries 0 to 6 and 11 of args are read outside any try, so a short array or a
        // non-numeric args[11] escapes into main's catch.
        super.setTitle("EU - Stavke prijave PDV-a za razdoblje");
        f1 = this;
        parent = prnt;
        setSize(1024,800);
        Fun.center(this);
        f1.setResizable(false);
        // Entries are copied as given; nothing here checks their content, which is parsed later
        // where each one is used.
        p_poduzece = args[0];
        p_nivo =  args[1];
        p_skladiste =  args[2];
        p_trgovina =  args[3];
        p_godina =    args[4];
        p_status =    args[5];
        p_operater =  args[6];

        try {
            // A failure while reading the options is printed and construction goes on, so the get
            // calls below run against whatever state IniXml is left in.
            IniXml.IniXml();
        }
        catch (Exception ep){
            ep.printStackTrace();
        }
        // Each option falls back to "N/A" when its key is missing; for helpDirectory that gives a
        // help path starting with N/A/.
        helpDirectory=IniXml.opcije.get ("helpDirectory", "N/A");
        databaseDirectory=IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get ("dbUrl", "N/A");
        dbUser=IniXml.opcije.get ("dbUser", "N/A");
        dbPassword=IniXml.opcije.get ("dbPassword", "N/A");
        resourcepath=IniXml.opcije.get ("resourcePath", "N/A");
        // The background is looked up on the classpath beside this class; when it is absent,
        // podloga becomes null and a debug line is written.
        URL url= getClass().getResource("/hr/obradex/mpvp/pd41p01/PDV.gif" );
        if (url!=null){podloga=new ImageIcon(url);}
        else    {Fun.MyDebug("----------------nema podlogeeeee------------");podloga=null;}


        try {
            String databaseDriverName = dbDriver ;
            // Loading the driver class named in the options lets DriverManager hand out the
            // connection. Any failure (unknown class, bad URL, refused login) is printed and
            // leaves con null, and later database calls then fail inside their own catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        this.addWindowListener(
                new WindowAdapter() {
                    // Closes the shared connection when the window starts to close. Errors,
                    // including a null con after a failed connect, are swallowed so closing goes
                    // ahead.
                    public void windowClosing(WindowEvent e) {
                        try {
                            con.close();
                        } catch (Exception e1) {
                        }
                    }
                }


        );
//--------------------------------------------
//      citanje parametra za razliku D -P IZNOSA
        try {
            // Reads a company-specific check value through Fun.GetCheck. The catch is empty, so
            // any failure, including a value that is not a plain integer, keeps the 0.01 default
            // without a message.
            ctrl_razlika=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Pd21p01","RAZLIKA").trim());
            Fun.MyDebug("razlika="+ctrl_razlika);
        }
        catch (Exception e1){
        }
//--------------------------------------------

        w_redbr=Integer.parseInt(args[11]);
        // Both come in as raw strings. wp_oj must hold an integer because ctrl_part and the insert
        // parse it, while wp_komentar is written unchanged into the komentar column.
        wp_oj=args[9];
        wp_komentar=args[10];

        // One format shared by every amount field, always with two decimals; grouping and decimal
        // signs come from the default locale, so 1234.5 shows as 1,234.50 where the comma groups
        // and the point marks decimals. The save and control code turn the text back into numbers
        // with MyDouble.parseDouble.
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
//--------------------------------------------
        MaskFormatter f_nazpart =null;
        // Thirty '*' positions accept any character. If the mask cannot be built, the catch is
        // empty and the field below is created with a null formatter.
        try{f_nazpart = new MaskFormatter("******************************");}catch(Exception  e1){}
//--------------------------------------------
        w_nazpart = new JFormattedTextField(f_nazpart);
        // An empty string lets the field start blank until ctrl_part puts the partner name in.
        w_nazpart.setValue(new String(""));
        w_nazpart.setColumns(20);
        w_nazpart.setFocusable(false);
//--------------------------------------------
        p_00_00_l = new JFormattedTextField(kune);
        p_00_00_r = new JFormattedTextField(kune);
        p_01_00_l = new JFormattedTextField(kune);
        p_01_00_r = new JFormattedTextField(kune);
        p_01_01_l = new JFormattedTextField(kune);
        p_01_01_r = new JFormattedTextField(kune);
        p_01_02_l = new JFormattedTextField(kune);
        p_01_02_r = new JFormattedTextField(kune);
        p_01_03_l = new JFormattedTextField(kune);
        p_01_03_r = new JFormattedTextField(kune);
        p_01_04_l = new JFormattedTextField(kune);
        p_01_04_r = new JFormattedTextField(kune);
        p_01_05_l = new JFormattedTextField(kune);
        p_01_05_r = new JFormattedTextField(kune);
        p_01_06_l = new JFormattedTextField(kune);
        p_01_06_r = new JFormattedTextField(kune);
        p_01_07_l = new JFormattedTextField(kune);
        p_01_07_r = new JFormattedTextField(kune);
        p_01_08_l = new JFormattedTextField(kune);
        p_01_08_r = new JFormattedTextField(kune);
        p_01_09_l = new JFormattedTextField(kune);
        p_01_09_r = new JFormattedTextField(kune);
        p_01_10_l = new JFormattedTextField(kune);
        p_01_10_r = new JFormattedTextField(kune);
        p_02_00_l = new JFormattedTextField(kune);
        p_02_00_r = new JFormattedTextField(kune);
        p_02_01_l = new JFormattedTextField(kune);
        p_02_01_r = new JFormattedTextField(kune);
        p_02_02_l = new JFormattedTextField(kune);
        p_02_02_r = new JFormattedTextField(kune);
        p_02_03_l = new JFormattedTextField(kune);
        p_02_03_r = new JFormattedTextField(kune);
        p_02_04_l = new JFormattedTextField(kune);
        p_02_04_r = new JFormattedTextField(kune);
        p_02_05_l = new JFormattedTextField(kune);
        p_02_05_r = new JFormattedTextField(kune);
        p_02_06_l = new JFormattedTextField(kune);
        p_02_06_r = new JFormattedTextField(kune);
        p_02_07_l = new JFormattedTextField(kune);
        p_02_07_r = new JFormattedTextField(kune);
        p_02_08_l = new JFormattedTextField(kune);
        p_02_08_r = new JFormattedTextField(kune);
        p_02_09_l = new JFormattedTextField(kune);
        p_02_09_r = new JFormattedTextField(kune);
        p_02_10_l = new JFormattedTextField(kune);
        p_02_10_r = new JFormattedTextField(kune);
        p_02_11_l = new JFormattedTextField(kune);
        p_02_11_r = new JFormattedTextField(kune);
        p_02_12_l = new JFormattedTextField(kune);
        p_02_12_r = new JFormattedTextField(kune);
        p_02_13_l = new JFormattedTextField(kune);
        p_02_13_r = new JFormattedTextField(kune);
        p_02_14_l = new JFormattedTextField(kune);
        p_02_14_r = new JFormattedTextField(kune);
        p_03_00_l = new JFormattedTextField(kune);
        p_03_00_r = new JFormattedTextField(kune);
        p_03_01_l = new JFormattedTextField(kune);
        p_03_01_r = new JFormattedTextField(kune);
        p_03_02_l = new JFormattedTextField(kune);
        p_03_02_r = new JFormattedTextField(kune);
        p_03_03_l = new JFormattedTextField(kune);
        p_03_03_r = new JFormattedTextField(kune);
        p_03_04_l = new JFormattedTextField(kune);
        p_03_04_r = new JFormattedTextField(kune);
        p_03_05_l = new JFormattedTextField(kune);
        p_03_05_r = new JFormattedTextField(kune);
        p_03_06_l = new JFormattedTextField(kune);
        p_03_06_r = new JFormattedTextField(kune);
        p_03_07_l = new JFormattedTextField(kune);
        p_03_07_r = new JFormattedTextField(kune);
        p_04_00_l = new JFormattedTextField(kune);
        p_04_00_r = new JFormattedTextField(kune);
        p_05_00_l = new JFormattedTextField(kune);
        p_05_00_r = new JFormattedTextField(kune);
        p_06_00_l = new JFormattedTextField(kune);
        p_06_00_r = new JFormattedTextField(kune);
        p_07_00_l = new JFormattedTextField(kune);
        p_07_00_r = new JFormattedTextField(kune);
//--------------------------------------------
        p_00_00_l.setValue(new Double(0.00));
        p_00_00_r.setValue(new Double(0.00));
        p_01_00_l.setValue(new Double(0.00));
        p_01_00_r.setValue(new Double(0.00));
        p_01_01_l.setValue(new Double(0.00));
        p_01_01_r.setValue(new Double(0.00));
        p_01_02_l.setValue(new Double(0.00));
        p_01_02_r.setValue(new Double(0.00));
        p_01_03_l.setValue(new Double(0.00));
        p_01_03_r.setValue(new Double(0.00));
        p_01_04_l.setValue(new Double(0.00));
        p_01_04_r.setValue(new Double(0.00));
        p_01_05_l.setValue(new Double(0.00));
        p_01_05_r.setValue(new Double(0.00));
        p_01_06_l.setValue(new Double(0.00));
        p_01_06_r.setValue(new Double(0.00));
        p_01_07_l.setValue(new Double(0.00));
        p_01_07_r.setValue(new Double(0.00));
        p_01_08_l.setValue(new Double(0.00));
        p_01_08_r.setValue(new Double(0.00));
        p_01_09_l.setValue(new Double(0.00));
        p_01_09_r.setValue(new Double(0.00));
        p_01_10_l.setValue(new Double(0.00));
        p_01_10_r.setValue(new Double(0.00));
        p_02_00_l.setValue(new Double(0.00));
        p_02_00_r.setValue(new Double(0.00));
        p_02_01_l.setValue(new Double(0.00));
        p_02_01_r.setValue(new Double(0.00));
        p_02_02_l.setValue(new Double(0.00));
        p_02_02_r.setValue(new Double(0.00));
        p_02_03_l.setValue(new Double(0.00));
        p_02_03_r.setValue(new Double(0.00));
        p_02_04_l.setValue(new Double(0.00));
        p_02_04_r.setValue(new Double(0.00));
        p_02_05_l.setValue(new Double(0.00));
        p_02_05_r.setValue(new Double(0.00));
        p_02_06_l.setValue(new Double(0.00));
        p_02_06_r.setValue(new Double(0.00));
        p_02_07_l.setValue(new Double(0.00));
        p_02_07_r.setValue(new Double(0.00));
        p_02_08_l.setValue(new Double(0.00));
        p_02_08_r.setValue(new Double(0.00));
        p_02_09_l.setValue(new Double(0.00));
        p_02_09_r.setValue(new Double(0.00));
        p_02_10_l.setValue(new Double(0.00));
        p_02_10_r.setValue(new Double(0.00));
        p_02_11_l.setValue(new Double(0.00));
        p_02_11_r.setValue(new Double(0.00));
        p_02_12_l.setValue(new Double(0.00));
        p_02_12_r.setValue(new Double(0.00));
        p_02_13_l.setValue(new Double(0.00));
        p_02_13_r.setValue(new Double(0.00));
        p_02_14_l.setValue(new Double(0.00));
        p_02_14_r.setValue(new Double(0.00));
        p_03_00_l.setValue(new Double(0.00));
        p_03_00_r.setValue(new Double(0.00));
        p_03_01_l.setValue(new Double(0.00));
        p_03_01_r.setValue(new Double(0.00));
        p_03_02_l.setValue(new Double(0.00));
        p_03_02_r.setValue(new Double(0.00));
        p_03_03_l.setValue(new Double(0.00));
        p_03_03_r.setValue(new Double(0.00));
        p_03_04_l.setValue(new Double(0.00));
        p_03_04_r.setValue(new Double(0.00));
        p_03_05_l.setValue(new Double(0.00));
        p_03_05_r.setValue(new Double(0.00));
        p_03_06_l.setValue(new Double(0.00));
        p_03_06_r.setValue(new Double(0.00));
        p_03_07_l.setValue(new Double(0.00));
        p_03_07_r.setValue(new Double(0.00));
        p_04_00_l.setValue(new Double(0.00));
        p_04_00_r.setValue(new Double(0.00));
        p_05_00_l.setValue(new Double(0.00));
        p_05_00_r.setValue(new Double(0.00));
        p_06_00_l.setValue(new Double(0.00));
        p_06_00_r.setValue(new Double(0.00));
        p_07_00_l.setValue(new Double(0.00));
        p_07_00_r.setValue(new Double(0.00));

//--------------------------------------------
        p_00_00_l.setColumns(17);
        p_00_00_r.setColumns(17);
        p_01_00_l.setColumns(17);
        p_01_00_r.setColumns(17);
        p_01_01_l.setColumns(17);
        p_01_01_r.setColumns(17);
        p_01_02_l.setColumns(17);
        p_01_02_r.setColumns(17);
        p_01_03_l.setColumns(17);
        p_01_03_r.setColumns(17);
        p_01_04_l.setColumns(17);
        p_01_04_r.setColumns(17);
        p_01_05_l.setColumns(17);
        p_01_05_r.setColumns(17);
        p_01_06_l.setColumns(17);
        p_01_06_r.setColumns(17);
        p_01_07_l.setColumns(17);
        p_01_07_r.setColumns(17);
        p_01_08_l.setColumns(17);
        p_01_08_r.setColumns(17);
        p_01_09_l.setColumns(17);
        p_01_09_r.setColumns(17);
        p_01_10_l.setColumns(17);
        p_01_10_r.setColumns(17);
        p_02_00_l.setColumns(17);
        p_02_00_r.setColumns(17);
        p_02_01_l.setColumns(17);
        p_02_01_r.setColumns(17);
        p_02_02_l.setColumns(17);
        p_02_02_r.setColumns(17);
        p_02_03_l.setColumns(17);
        p_02_03_r.setColumns(17);
        p_02_04_l.setColumns(17);
        p_02_04_r.setColumns(17);
        p_02_05_l.setColumns(17);
        p_02_05_r.setColumns(17);
        p_02_06_l.setColumns(17);
        p_02_06_r.setColumns(17);
        p_02_07_l.setColumns(17);
        p_02_07_r.setColumns(17);
        p_02_08_l.setColumns(17);
        p_02_08_r.setColumns(17);
        p_02_09_l.setColumns(17);
        p_02_09_r.setColumns(17);
        p_02_10_l.setColumns(17);
        p_02_10_r.setColumns(17);
        p_02_11_l.setColumns(17);
        p_02_11_r.setColumns(17);
        p_02_12_l.setColumns(17);
        p_02_12_r.setColumns(17);
        p_02_13_l.setColumns(17);
        p_02_13_r.setColumns(17);
        p_02_14_l.setColumns(17);
        p_02_14_r.setColumns(17);
        p_03_00_l.setColumns(17);
        p_03_00_r.setColumns(17);
        p_03_01_l.setColumns(17);
        p_03_01_r.setColumns(17);
        p_03_02_l.setColumns(17);
        p_03_02_r.setColumns(17);
        p_03_03_l.setColumns(17);
        p_03_03_r.setColumns(17);
        p_03_04_l.setColumns(17);
        p_03_04_r.setColumns(17);
        p_03_05_l.setColumns(17);
        p_03_05_r.setColumns(17);
        p_03_06_l.setColumns(17);
        p_03_06_r.setColumns(17);
        p_03_07_l.setColumns(17);
        p_03_07_r.setColumns(17);
        p_04_00_l.setColumns(17);
        p_04_00_r.setColumns(17);
        p_05_00_l.setColumns(17);
        p_05_00_r.setColumns(17);
        p_06_00_l.setColumns(17);
        p_06_00_r.setColumns(17);
        p_07_00_l.setColumns(17);
        p_07_00_r.setColumns(17);
//--------------------------------------------
        p_00_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_00_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_08_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_08_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_09_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_09_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_10_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_01_10_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_08_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_08_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_09_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_09_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_10_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_10_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_11_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_11_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_12_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_12_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_13_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_13_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_14_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_02_14_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_03_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_04_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_04_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_05_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_05_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_06_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_06_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
        p_07_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
        p_07_00_r.setHorizontalAlignment(SwingConstants.RIGHT);

        //-------------------------------------------------------------------------------
        try{
            // Cuts both dates by position: characters 0 and 1 are the day, 3 and 4 the month, and
            // everything from 6 on the year, so the separators at 2 and 5 can be any character. A
            // string too short for these cuts throws, the error is only printed, and pieces still
            // null appear as "null" in the dates built later.
            ddd=args[7];
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
            ddd1=args[8];
            dday1=ddd1.substring(0,2);
            dmonth1=ddd1.substring(3,5);
            dyear1=ddd1.substring(6);
        }
        catch (Exception sqlf){
            System.out.println(sqlf);
        }
        //-------------------------------------------------------------------------------
        try {
            // Key of the row to show: company, both dates as year-month-day strings, and w_redbr.
            // dodaj_pdvsta and upd_pdvsta use the same four-part key, so all three must change
            // together.
            novi_datum=dyear+'-'+dmonth+'-'+dday;
            novi_datum1=dyear1+'-'+dmonth1+'-'+dday1;
            String sql="select * from tpdvsta_eu "+
                    "  where poduzece  = ?"+
                    "   and datumod   = ?"+
                    "   and datumdo   = ?"+
                    "   and redbr     = ?";
            // Parameters are bound rather than pasted into the SQL. p_poduzece is trimmed and
            // parsed here, so a non-numeric company code throws and the catch below returns from
            // the constructor.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setString(2, novi_datum);
            stmt_read.setString(3, novi_datum1);
            stmt_read.setInt(4, w_redbr);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used. With a row, the stored oj replaces args[9] in
            // wp_oj, so ctrl_part, called right after this block, looks up the partner saved with
            // the row; without a row every field keeps 0.00 and wp_oj keeps the argument.
            if (rs.next()){
                wp_oj= Fun.myGetString(rs,"oj"  );
                // Each column is read by the name of its field through Fun.myGetDouble and boxed
                // into a Double so the shared format can render it.
                p_00_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_00_00_l")));
                p_00_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_00_00_r")));
                p_01_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_00_l")));
                p_01_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_00_r")));
                p_01_01_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_01_l")));
                p_01_01_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_01_r")));
                p_01_02_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_02_l")));
                p_01_02_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_02_r")));
                p_01_03_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_03_l")));
                p_01_03_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_03_r")));
                p_01_04_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_04_l")));
                p_01_04_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_04_r")));
                p_01_05_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_05_l")));
                p_01_05_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_05_r")));
                p_01_06_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_06_l")));
                p_01_06_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_06_r")));
                p_01_07_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_07_l")));
                p_01_07_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_07_r")));
                p_01_08_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_08_l")));
                p_01_08_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_08_r")));
                p_01_09_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_09_l")));
                p_01_09_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_09_r")));
                p_01_10_l.setValue(new Double(Fun.myGetDouble(rs,"p_01_10_l")));
                p_01_10_r.setValue(new Double(Fun.myGetDouble(rs,"p_01_10_r")));
                p_02_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_00_l")));
                p_02_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_00_r")));
                p_02_01_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_01_l")));
                p_02_01_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_01_r")));
                p_02_02_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_02_l")));
                p_02_02_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_02_r")));
                p_02_03_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_03_l")));
                p_02_03_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_03_r")));
                p_02_04_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_04_l")));
                p_02_04_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_04_r")));
                p_02_05_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_05_l")));
                p_02_05_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_05_r")));
                p_02_06_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_06_l")));
                p_02_06_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_06_r")));
                p_02_07_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_07_l")));
                p_02_07_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_07_r")));
                p_02_08_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_08_l")));
                p_02_08_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_08_r")));
                p_02_09_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_09_l")));
                p_02_09_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_09_r")));
                p_02_10_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_10_l")));
                p_02_10_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_10_r")));
                p_02_11_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_11_l")));
                p_02_11_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_11_r")));
                p_02_12_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_12_l")));
                p_02_12_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_12_r")));
                p_02_13_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_13_l")));
                p_02_13_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_13_r")));
                p_02_14_l.setValue(new Double(Fun.myGetDouble(rs,"p_02_14_l")));
                p_02_14_r.setValue(new Double(Fun.myGetDouble(rs,"p_02_14_r")));
                p_03_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_00_l")));
                p_03_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_00_r")));
                p_03_01_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_01_l")));
                p_03_01_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_01_r")));
                p_03_02_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_02_l")));
                p_03_02_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_02_r")));
                p_03_03_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_03_l")));
                p_03_03_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_03_r")));
                p_03_04_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_04_l")));
                p_03_04_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_04_r")));
                p_03_05_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_05_l")));
                p_03_05_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_05_r")));
                p_03_06_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_06_l")));
                p_03_06_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_06_r")));
                p_03_07_l.setValue(new Double(Fun.myGetDouble(rs,"p_03_07_l")));
                p_03_07_r.setValue(new Double(Fun.myGetDouble(rs,"p_03_07_r")));
                p_04_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_04_00_l")));
                p_04_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_04_00_r")));
                p_05_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_05_00_l")));
                p_05_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_05_00_r")));
                p_06_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_06_00_l")));
                p_06_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_06_00_r")));
                p_07_00_l.setValue(new Double(Fun.myGetDouble(rs,"p_07_00_l")));
                p_07_00_r.setValue(new Double(Fun.myGetDouble(rs,"p_07_00_r")));
            }
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return;
        }
        //-------------------------------------------------------------------------------
        ctrl_part();
        //-------------------------------------------------------------------------------
        p_02_00_r.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            }});

//----------------------------------------------------------
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka1 = new JLabel("  ");
        poruka2 = new JLabel("        ");
        poruka3 = new JLabel(" ovo je demo labelllllll ");
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
//-------------------------------------------------------------------------------------------------
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        wcancel.setMnemonic(KeyEvent.VK_C);

        // Image buttons from the shared button package, with borders hidden; the mnemonics give
        // Alt+K, Alt+O and Alt+H.
        JButton wkontrola = new kontrola_button();
        wkontrola.setBorderPainted(false);
        wkontrola.setMnemonic(KeyEvent.VK_K);
        wkontrola.setToolTipText("Kontrola dokumenta");

        JButton wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        wok.setToolTipText("Potvrdi promjene");

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
        whelp.setToolTipText("Pomoć");
//------------------------------------------------------------
        wok.addActionListener(new ActionListener(){

            // Confirm: clears the status, saves through insert_all, which reports its own errors,
            // then asks the parent to refresh whether or not the save succeeded. With a null
            // parent, as from the one-argument main, no refresh is attempted.
            public void actionPerformed(ActionEvent e){
                poruka.setText(" ");
                insert_all();
                if (parent!=null){parent.pomrefresh();}
            }});
//----------------------------------------------------------

        wkontrola.addActionListener(new ActionListener(){

            // Control: clears the status and runs ctrl_all, whose only effect is filling p_04_00_r
            // when it is zero; nothing is written to the database.
            public void actionPerformed(ActionEvent e){
                poruka.setText(" ");
                ctrl_all();
            }});
//----------------------------------------------------------
        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            }});
//----------------------------------------------------------
        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                // Builds a one-element argument array holding the help PDF path and passes it to
                // Fun.run; any exception from that call is printed only, not shown to the user.
                String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                try {Fun.run(ppp);}
                catch (Exception e){e.printStackTrace();}
            }
        });
//-------------------------------------------------------------------------------------------------
        p.add(wok);
        p.add(wkontrola);
        p.add(whelp);


        BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        JPanel por  = new JPanel();
        BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
        por.setLayout(boxp);
        por.add(poruka);
        // rep stacks the status label over the button row. BoxLayout ignores the BorderLayout
        // constraint strings passed to add, so the order of the add calls alone decides the
        // layout.
        JPanel rep  = new JPanel();
        BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
        rep.setLayout(box_rep);
        rep.add(poruka,BorderLayout.NORTH);
        rep.add(p,BorderLayout.SOUTH);
//-------------------------------------------------------
        JPanel contentPane = new JPanel() {
            // Paints the panel white, draws podloga at the top-left corner, then marks the panel
            // non-opaque so the second super.paintComponent does not fill over the picture. Swing
            // paints the child fields after this method, so they appear on top of the background.
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                final Graphics2D g2 = (Graphics2D) g;
                g2.setColor(new Color(255, 255, 255));
                g2.setBackground(new Color(255, 255, 255));

                g2.fillRect(0, 0, 800, 1219);
                g.drawImage(podloga.getImage(),0,0, new Color(255, 255, 255),  null);
                setOpaque(false);
                super.paintComponent(g);
            }
        };
//--------------------------------------------------------
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The left inset of 20 is overwritten for every component below. weighty 1.0 lets rows
        // take extra height, and anchor WEST with fill NONE keeps each field at its preferred
        // size.
        c.insets.left=20;
        contentPane.setLayout(gridbag);
        c.anchor=GridBagConstraints.WEST;
        c.fill=GridBagConstraints.NONE;
        c.weightx=0.0;
        c.weighty=1.0;
        // i is the grid row shared by poruka1 and every amount field, so changing it moves them
        // all together.
        int i=1;
//------------------------------------line0-----------
        poruka3= new JLabel("                                        "+dday+"."+dmonth+"                "+dday1+"."+dmonth1+"              "+dyear);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        poruka3.setFont(labelFont);
        // poruka1 is an empty spacer whose 1520-pixel top inset gives row 1 its height. The fields
        // in the same cell are then lifted into place with negative top insets such as -1400,
        // counting up to positive values for the lower lines.
        c.insets.top=1520; c.insets.left=0;     c.gridx=0;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;gridbag.setConstraints(poruka1,c);        contentPane.add(poruka1);

//------------------------------------line0----------
        c.insets.left=-35;       c.insets.top=55; c.gridx=1;  c.gridy=0;c.gridwidth=2; c.gridheight=1;gridbag.setConstraints(w_nazpart,c);        contentPane.add(w_nazpart);
        // w_nazpart and poruka3 sit in row 0 spanning two columns, each placed only by its own
        // left and top insets, -35/55 and 335/165.
        c.insets.left=335;       c.insets.top=165; c.gridx=1;  c.gridy=0;c.gridwidth=2; c.gridheight=1;gridbag.setConstraints(poruka3,c);        contentPane.add(poruka3);
//--------------------------------------------------------------------------------------------
//------------------------------------line0----------
        c.insets.top=-1400;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_00_00_l,c);    contentPane.add(p_00_00_l);
//------------------------------------line1----------
        c.insets.top=-1333;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_00_l,c);    contentPane.add(p_01_00_l);
//------------------------------------line2--------------
        c.insets.top=-1263;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_01_l,c);    contentPane.add(p_01_01_l);
//------------------------------------line3--------------
        c.insets.top=-1195;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_02_l,c);    contentPane.add(p_01_02_l);
//------------------------------------line4--------------
        c.insets.top=-1145;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_03_l,c);    contentPane.add(p_01_03_l);
//------------------------------------line5--------------
        c.insets.top=-1106;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_04_l,c);    contentPane.add(p_01_04_l);
//------------------------------------line6--------------
        c.insets.top=-1065;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_05_l,c);    contentPane.add(p_01_05_l);
//------------------------------------line7--------------
        c.insets.top=-1013;  c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_06_l,c);    contentPane.add(p_01_06_l);
//------------------------------------line8--------------
        c.insets.top=-962; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_07_l,c);    contentPane.add(p_01_07_l);
//------------------------------------line9--------------
        c.insets.top=-920; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_08_l,c);    contentPane.add(p_01_08_l);
//------------------------------------line10-------------
        c.insets.top=-878; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_09_l,c);    contentPane.add(p_01_09_l);
//------------------------------------line11-------------
        c.insets.top=-834; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_01_10_l,c);    contentPane.add(p_01_10_l);
//------------------------------------line12--------------
        c.insets.top=-778; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_00_l,c);    contentPane.add(p_02_00_l);
        // A right-column field uses left inset 690 and the same top inset as its left partner, so
        // each pair shares one line; the left column uses 405.
        c.insets.top=-778; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_00_r,c);    contentPane.add(p_02_00_r);
//------------------------------------line13--------------
        c.insets.top=-724; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_01_l,c);    contentPane.add(p_02_01_l);
        c.insets.top=-724; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_01_r,c);    contentPane.add(p_02_01_r);
//------------------------------------line14--------------
        c.insets.top=-683; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_02_l,c);    contentPane.add(p_02_02_l);
        c.insets.top=-683; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_02_r,c);    contentPane.add(p_02_02_r);
//------------------------------------line15--------------
        c.insets.top=-644; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_03_l,c);    contentPane.add(p_02_03_l);
        c.insets.top=-644; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_03_r,c);    contentPane.add(p_02_03_r);
//------------------------------------line16--------------
        c.insets.top=-590; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_04_l,c);    contentPane.add(p_02_04_l);
         c.insets.top=-590; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_04_r,c);    contentPane.add(p_02_04_r);
//------------------------------------line17--------------
        c.insets.top=-536; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_05_l,c);    contentPane.add(p_02_05_l);
        c.insets.top=-536; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_05_r,c);    contentPane.add(p_02_05_r);
//------------------------------------line18--------------
        c.insets.top=-495; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_06_l,c);    contentPane.add(p_02_06_l);
        c.insets.top=-495; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_06_r,c);    contentPane.add(p_02_06_r);
//------------------------------------line19--------------
        c.insets.top=-455; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_07_l,c);    contentPane.add(p_02_07_l);
        c.insets.top=-455; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_07_r,c);    contentPane.add(p_02_07_r);
//------------------------------------line20--------------
        c.insets.top=-415; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_08_l,c);    contentPane.add(p_02_08_l);
        c.insets.top=-415; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_08_r,c);    contentPane.add(p_02_08_r);
//------------------------------------line21--------------
        c.insets.top=-372; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_09_l,c);    contentPane.add(p_02_09_l);
        c.insets.top=-372; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_09_r,c);    contentPane.add(p_02_09_r);
//------------------------------------line22--------------
        c.insets.top=-330; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_10_l,c);    contentPane.add(p_02_10_l);
        c.insets.top=-330; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_10_r,c);    contentPane.add(p_02_10_r);
//------------------------------------line23--------------
        c.insets.top=-275; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_11_l,c);    contentPane.add(p_02_11_l);
        c.insets.top=-275; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_11_r,c);    contentPane.add(p_02_11_r);
//------------------------------------line24--------------
        c.insets.top=-210; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_12_l,c);    contentPane.add(p_02_12_l);
        c.insets.top=-210; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_12_r,c);    contentPane.add(p_02_12_r);
//------------------------------------line25--------------
        c.insets.top=-140; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_13_l,c);    contentPane.add(p_02_13_l);
        c.insets.top=-140; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_13_r,c);    contentPane.add(p_02_13_r);
//------------------------------------line26--------------
        c.insets.top=-89; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_14_l,c);    contentPane.add(p_02_14_l);
        c.insets.top=-89; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_02_14_r,c);    contentPane.add(p_02_14_r);
//------------------------------------line27--------------
        c.insets.top=-35; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_00_l,c);    contentPane.add(p_03_00_l);
        c.insets.top=-35; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_00_r,c);    contentPane.add(p_03_00_r);

//------------------------------------line28--------------
        c.insets.top=25; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_01_l,c);    contentPane.add(p_03_01_l);
        c.insets.top=25; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_01_r,c);    contentPane.add(p_03_01_r);
//------------------------------------line29--------------
        c.insets.top=95; c.insets.left=405;      c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_02_l,c);    contentPane.add(p_03_02_l);
        c.insets.top=95; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_02_r,c);    contentPane.add(p_03_02_r);
//------------------------------------line30--------------
        c.insets.top=177; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_03_l,c);    contentPane.add(p_03_03_l);
        c.insets.top=177; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_03_r,c);    contentPane.add(p_03_03_r);
//------------------------------------line31--------------
        c.insets.top=230; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_04_l,c);    contentPane.add(p_03_04_l);
        c.insets.top=230; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_04_r,c);    contentPane.add(p_03_04_r);
//------------------------------------line32--------------
        c.insets.top=290; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_05_l,c);    contentPane.add(p_03_05_l);
        c.insets.top=290; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_05_r,c);    contentPane.add(p_03_05_r);
//------------------------------------line33--------------
        c.insets.top=350; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_06_l,c);    contentPane.add(p_03_06_l);
        c.insets.top=350; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_06_r,c);    contentPane.add(p_03_06_r);
//------------------------------------line34--------------
        c.insets.top=412; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_03_07_r,c);    contentPane.add(p_03_07_r);

//------------------------------------line35-----------------------
        c.insets.top=480; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_04_00_r,c);    contentPane.add(p_04_00_r);
//------------------------------------line36-------------------------
        c.insets.top=550; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_05_00_r,c);    contentPane.add(p_05_00_r);
//------------------------------------line37-------------------------
        c.insets.top=615; c.insets.left=690;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_06_00_r,c);    contentPane.add(p_06_00_r);
//------------------------------------line39-------------------------
        c.insets.top=695; c.insets.left=405;     c.gridx=1;  c.gridy=0+i;c.gridwidth=1; c.gridheight=1;       gridbag.setConstraints(p_07_00_l,c);    contentPane.add(p_07_00_l);






//----------------------------------------------------------
JPanel cPane  = new JPanel();
// Not all 78 fields are placed: p_00_00_r, the p_01_xx_r fields, p_03_07_l, p_04_00_l to p_06_00_l
// and p_07_00_r are never added, yet they are still loaded, saved and read by ctrl_all with the
// values they hold.
BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
cPane.setLayout(box);
// contentPane is added here but moves into the scroll pane's viewport when jsp is created below,
// since a component has only one parent; cPane therefore ends up holding jsp above rep, in add
// order, with the BorderLayout strings ignored by BoxLayout.
cPane.add(contentPane);


        // scroll the focused field into view
        FocusListener fokusiraj = new FocusAdapter()  {
            // Scrolls a field into view when it gains focus. If its top edge lies outside the
            // visible rectangle, the view moves so the field sits at mid-height; for example, with
            // a 600-pixel view at y 0, a field at y 900 moves the view to 900 - 300 = 600, while a
            // field at y 100 leaves it unchanged.
            public  void focusGained(FocusEvent e) {
                Point cp = e.getComponent().getLocation();
                Rectangle vr = jsp.getViewport().getViewRect();
                if (cp.y > vr.y+vr.height || cp.y < vr.y){
                    vr.y=cp.y-vr.height/2;
                }
                // Clamping keeps the view from a negative position: a field at y 100 in a view
                // scrolled to 500 would ask for 100 - 300 = -200, which becomes 0.
                if(vr.y<0) vr.y=0;
                jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
            }
        };
        // The listener is attached to each component in contentPane at this moment, so this loop
        // must stay after the last add; a component added later gets no scrolling.
        for(int co=0; co<contentPane.getComponentCount(); co++){
            contentPane.getComponent(co).addFocusListener(fokusiraj);
        }





// Wrapping contentPane makes it the viewport's view, so the component locations read by the focus
// listener are in the same coordinates as the view rectangle.
jsp = new JScrollPane(contentPane);


cPane.add(jsp,BorderLayout.NORTH);

cPane.add(rep,BorderLayout.SOUTH);
// The stack becomes the frame's content; the frame cannot be resized, so fields below the
// 800-pixel window height are reached by scrolling or by the focus listener.
setContentPane(cPane);
}
//----------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
    } //end of actionPerformed

//-------------------------------------------------------

    private boolean insert_all() {
        // Runs the save as one transaction: auto-commit off, dodaj_pdvsta, commit, auto-commit
        // back on. ins_pdvsta advances the tbroj counter before inserting, so a failed insert
        // rolls the counter back too and no number is used up. Returns true after a commit, false
        // after a rollback.
        try {
            con.setAutoCommit(false);
            if( !dodaj_pdvsta()            ) throw new Exception(" Greska kod dodavalja stavke PDV-a !!");
            con.commit();

        } catch(Exception sqle){

            try{
                // On any failure the work is rolled back, auto-commit restored and the exception's
                // message shown through Greska; errors during this cleanup are swallowed.
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Greska (sqle.getLocalizedMessage());
            }
            catch(Exception e){
            }
            return false;
        }
        // Auto-commit is restored after a successful commit as well, so later statements on the
        // shared connection commit on their own again.
        try {
            con.setAutoCommit(true);
        }
        catch(Exception e){
        }
        return true;
    }
    //------------------------------------------------------------------------------------------------------------------------
    private boolean dodaj_pdvsta(){
        // Chooses update or insert by reading the row with the current key. If it is found,
        // upd_pdvsta rewrites its 78 amounts; if not, ins_pdvsta creates it with a new redbr. Each
        // outcome leaves a red status message, and any failure returns false so insert_all rolls
        // back.
        try {
                novi_datum=dyear+'-'+dmonth+'-'+dday;
                novi_datum1=dyear1+'-'+dmonth1+'-'+dday1;
                String sql ="select *               "+
                            "from tpdvsta_eu      "+
                            "where poduzece  = ?"+
                            "   and datumod   = ?"+
                            "   and datumdo   = ?"+
                            "   and redbr     = ?"      ;

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setString(2, novi_datum);
                stmt_read.setString(3, novi_datum1);
                stmt_read.setInt(4, w_redbr);
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()){
                    // The update branch changes only the amounts; redbr, oj, komentar and both
                    // dates of an existing row stay as stored.
                    if (!upd_pdvsta()) { poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Greška kod mijenjanja !! "   ));  return false;  }else { poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Podaci promijenjeni !! "   ));}

                }
                else{
                    // dodavanje zapisa
                    if (!ins_pdvsta()) { poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Greška kod dodavanja !! "   ));  return false;  }else { poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Podaci dodani !! "   ));}

                }
                rs.close();
                stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }
//------------------------------------------------------------------------------------------------------------------------

    private boolean ins_pdvsta() {
        // Inserts a row numbered from the tbroj counter: citaj_broj_pdva loads the counter into
        // w_redbr, update_broj_pdva stores w_redbr+1, and the row is inserted with w_redbr. For
        // example counter 17 gives a row with redbr 17 and leaves 18 in tbroj; w_redbr keeps 17,
        // so a second confirm finds this row and updates it.
        if  (citaj_broj_pdva()) {
            // The counter moves before the insert; if the insert then fails, the rollback in
            // insert_all restores it.
            if (!update_broj_pdva()) return false;
            try {
                novi_datum=dyear+'-'+dmonth+'-'+dday;
                novi_datum1=dyear1+'-'+dmonth1+'-'+dday1;

                // Column list, placeholders and the set calls below must stay in the same order:
                // six key and text columns, then the 78 amounts in left/right pairs, 84 parameters
                // in all.
                PreparedStatement stmt = con.prepareStatement("insert into tpdvsta_eu( poduzece  ,  redbr     ,  komentar  ,  oj        ,  datumod   ,  datumdo   ,"+
                        " p_00_00_l ,  p_00_00_r ,  "+
                        " p_01_00_l ,  p_01_00_r ,  "+
                        " p_01_01_l ,  p_01_01_r ,  "+
                        " p_01_02_l ,  p_01_02_r ,  "+
                        " p_01_03_l ,  p_01_03_r ,  "+
                        " p_01_04_l ,  p_01_04_r ,  "+
                        " p_01_05_l ,  p_01_05_r ,  "+
                        " p_01_06_l ,  p_01_06_r ,  "+
                        " p_01_07_l ,  p_01_07_r ,  "+
                        " p_01_08_l ,  p_01_08_r ,  "+
                        " p_01_09_l ,  p_01_09_r ,  "+
                        " p_01_10_l ,  p_01_10_r ,  "+
                        " p_02_00_l ,  p_02_00_r ,  "+
                        " p_02_01_l ,  p_02_01_r ,  "+
                        " p_02_02_l ,  p_02_02_r ,  "+
                        " p_02_03_l ,  p_02_03_r ,  "+
                        " p_02_04_l ,  p_02_04_r ,  "+
                        " p_02_05_l ,  p_02_05_r ,  "+
                        " p_02_06_l ,  p_02_06_r ,  "+
                        " p_02_07_l ,  p_02_07_r ,  "+
                        " p_02_08_l ,  p_02_08_r ,  "+
                        " p_02_09_l ,  p_02_09_r ,  "+
                        " p_02_10_l ,  p_02_10_r ,  "+
                        " p_02_11_l ,  p_02_11_r ,  "+
                        " p_02_12_l ,  p_02_12_r ,  "+
                        " p_02_13_l ,  p_02_13_r ,  "+
                        " p_02_14_l ,  p_02_14_r ,  "+
                        " p_03_00_l ,  p_03_00_r ,  "+
                        " p_03_01_l  ,  p_03_01_r  ,  "+
                        " p_03_02_l  ,  p_03_02_r  ,  "+
                        " p_03_03_l  ,  p_03_03_r  ,  "+
                        " p_03_04_l  ,  p_03_04_r  ,  "+
                        " p_03_05_l  ,  p_03_05_r ,  "+
                        " p_03_06_l ,  p_03_06_r ,  "+
                        " p_03_07_l ,  p_03_07_r ,  "+
                        " p_04_00_l ,  p_04_00_r ,  "+
                        " p_05_00_l ,  p_05_00_r ,  "+
                        " p_06_00_l ,  p_06_00_r ,  "+
                        " p_07_00_l ,  p_07_00_r   )"+
                        " values ( "+
                        "  ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?,?,?,?,?,?,?,"+
                        " ?,?,?,?)");
                // Company, redbr from the counter, the comment from args[10] and wp_oj parsed as
                // int; a non-numeric wp_oj throws and ends in the catch as a failed insert.
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, w_redbr);
                stmt.setString(3,wp_komentar);
                stmt.setInt(4, Integer.parseInt(wp_oj));
                // Date.valueOf accepts only the year-month-day form, such as YYYY-MM-DD; anything
                // else throws IllegalArgumentException, which the catch below turns into false.
                stmt.setDate(5, Date.valueOf(novi_datum));
                stmt.setDate(6, Date.valueOf(novi_datum1));
                // Amounts come from each field's current text, so a value typed but not yet
                // committed by the field is still saved; MyDouble.parseDouble turns the formatted
                // text back into a number.
                stmt.setDouble(7, MyDouble.parseDouble(p_00_00_l.getText()));
                stmt.setDouble(8, MyDouble.parseDouble(p_00_00_r.getText()));
                stmt.setDouble(9, MyDouble.parseDouble(p_01_00_l.getText()));
                stmt.setDouble(10, MyDouble.parseDouble(p_01_00_r.getText()));
                stmt.setDouble(11, MyDouble.parseDouble(p_01_01_l.getText()));
                stmt.setDouble(12, MyDouble.parseDouble(p_01_01_r.getText()));
                stmt.setDouble(13, MyDouble.parseDouble(p_01_02_l.getText()));
                stmt.setDouble(14, MyDouble.parseDouble(p_01_02_r.getText()));
                stmt.setDouble(15, MyDouble.parseDouble(p_01_03_l.getText()));
                stmt.setDouble(16, MyDouble.parseDouble(p_01_03_r.getText()));
                stmt.setDouble(17, MyDouble.parseDouble(p_01_04_l.getText()));
                stmt.setDouble(18, MyDouble.parseDouble(p_01_04_r.getText()));
                stmt.setDouble(19, MyDouble.parseDouble(p_01_05_l.getText()));
                stmt.setDouble(20, MyDouble.parseDouble(p_01_05_r.getText()));
                stmt.setDouble(21, MyDouble.parseDouble(p_01_06_l.getText()));
                stmt.setDouble(22, MyDouble.parseDouble(p_01_06_r.getText()));
                stmt.setDouble(23, MyDouble.parseDouble(p_01_07_l.getText()));
                stmt.setDouble(24, MyDouble.parseDouble(p_01_07_r.getText()));
                stmt.setDouble(25, MyDouble.parseDouble(p_01_08_l.getText()));
                stmt.setDouble(26, MyDouble.parseDouble(p_01_08_r.getText()));
                stmt.setDouble(27, MyDouble.parseDouble(p_01_09_l.getText()));
                stmt.setDouble(28, MyDouble.parseDouble(p_01_09_r.getText()));
                stmt.setDouble(29, MyDouble.parseDouble(p_01_10_l.getText()));
                stmt.setDouble(30, MyDouble.parseDouble(p_01_10_r.getText()));
                stmt.setDouble(31, MyDouble.parseDouble(p_02_00_l.getText()));
                stmt.setDouble(32, MyDouble.parseDouble(p_02_00_r.getText()));
                stmt.setDouble(33, MyDouble.parseDouble(p_02_01_l.getText()));
                stmt.setDouble(34, MyDouble.parseDouble(p_02_01_r.getText()));
                stmt.setDouble(35, MyDouble.parseDouble(p_02_02_l.getText()));
                stmt.setDouble(36, MyDouble.parseDouble(p_02_02_r.getText()));
                stmt.setDouble(37, MyDouble.parseDouble(p_02_03_l.getText()));
                stmt.setDouble(38, MyDouble.parseDouble(p_02_03_r.getText()));
                stmt.setDouble(39, MyDouble.parseDouble(p_02_04_l.getText()));
                stmt.setDouble(40, MyDouble.parseDouble(p_02_04_r.getText()));
                stmt.setDouble(41, MyDouble.parseDouble(p_02_05_l.getText()));
                stmt.setDouble(42, MyDouble.parseDouble(p_02_05_r.getText()));
                stmt.setDouble(43, MyDouble.parseDouble(p_02_06_l.getText()));
                stmt.setDouble(44, MyDouble.parseDouble(p_02_06_r.getText()));
                stmt.setDouble(45, MyDouble.parseDouble(p_02_07_l.getText()));
                stmt.setDouble(46, MyDouble.parseDouble(p_02_07_r.getText()));
                stmt.setDouble(47, MyDouble.parseDouble(p_02_08_l.getText()));
                stmt.setDouble(48, MyDouble.parseDouble(p_02_08_r.getText()));
                stmt.setDouble(49, MyDouble.parseDouble(p_02_09_l.getText()));
                stmt.setDouble(50, MyDouble.parseDouble(p_02_09_r.getText()));
                stmt.setDouble(51, MyDouble.parseDouble(p_02_10_l.getText()));
                stmt.setDouble(52, MyDouble.parseDouble(p_02_10_r.getText()));
                stmt.setDouble(53, MyDouble.parseDouble(p_02_11_l.getText()));
                stmt.setDouble(54, MyDouble.parseDouble(p_02_11_r.getText()));
                stmt.setDouble(55, MyDouble.parseDouble(p_02_12_l.getText()));
                stmt.setDouble(56, MyDouble.parseDouble(p_02_12_r.getText()));
                stmt.setDouble(57, MyDouble.parseDouble(p_02_13_l.getText()));
                stmt.setDouble(58, MyDouble.parseDouble(p_02_13_r.getText()));
                stmt.setDouble(59, MyDouble.parseDouble(p_02_14_l.getText()));
                stmt.setDouble(60, MyDouble.parseDouble(p_02_14_r.getText()));
                stmt.setDouble(61, MyDouble.parseDouble(p_03_00_l.getText()));
                stmt.setDouble(62, MyDouble.parseDouble(p_03_00_r.getText()));
                stmt.setDouble(63, MyDouble.parseDouble(p_03_01_l.getText()));
                stmt.setDouble(64, MyDouble.parseDouble(p_03_01_r.getText()));
                stmt.setDouble(65, MyDouble.parseDouble(p_03_02_l.getText()));
                stmt.setDouble(66, MyDouble.parseDouble(p_03_02_r.getText()));
                stmt.setDouble(67, MyDouble.parseDouble(p_03_03_l.getText()));
                stmt.setDouble(68, MyDouble.parseDouble(p_03_03_r.getText()));
                stmt.setDouble(69, MyDouble.parseDouble(p_03_04_l.getText()));
                stmt.setDouble(70, MyDouble.parseDouble(p_03_04_r.getText()));
                stmt.setDouble(71, MyDouble.parseDouble(p_03_05_l.getText()));
                stmt.setDouble(72, MyDouble.parseDouble(p_03_05_r.getText()));
                stmt.setDouble(73, MyDouble.parseDouble(p_03_06_l.getText()));
                stmt.setDouble(74, MyDouble.parseDouble(p_03_06_r.getText()));
                stmt.setDouble(75, MyDouble.parseDouble(p_03_07_l.getText()));
                stmt.setDouble(76, MyDouble.parseDouble(p_03_07_r.getText()));
                stmt.setDouble(77, MyDouble.parseDouble(p_04_00_l.getText()));
                stmt.setDouble(78, MyDouble.parseDouble(p_04_00_r.getText()));
                stmt.setDouble(79, MyDouble.parseDouble(p_05_00_l.getText()));
                stmt.setDouble(80, MyDouble.parseDouble(p_05_00_r.getText()));
                stmt.setDouble(81, MyDouble.parseDouble(p_06_00_l.getText()));
                stmt.setDouble(82, MyDouble.parseDouble(p_06_00_r.getText()));
                stmt.setDouble(83, MyDouble.parseDouble(p_07_00_l.getText()));
                stmt.setDouble(84, MyDouble.parseDouble(p_07_00_r.getText()));
                stmt.executeUpdate();
    stmt.close();
    return true;
            } catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
        }
        else{
            // Reached when citaj_broj_pdva returns false; when the counter row was absent, that
            // method has already set the status and shown a dialog.
            Fun.MyDebug(" greska kod dodavanja brojeva pdv-a");
        return false;
        }
    }
//------------------------------------------------------------------------------------------------------------------------

    private boolean citaj_broj_pdva(){
        // Reads the current counter for this company and year, under sifdok 400, from tbroj into
        // w_redbr. Returns true with w_redbr set; false with a red status and an error dialog when
        // the row is absent; false after printing on any exception.
        try {
            String sql ="select broj          from tbroj        where poduzece  = ?"+
                        "   and godina    = ?"+
                        "   and sifdok    = 400 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()){

                // broj is read as a string and parsed, so a non-numeric value throws into the
                // catch below and the method returns false with w_redbr unchanged.
                w_redbr=Integer.parseInt( rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;

            }
            else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 400 misteriozno nestao :)) "   ));
                rs.close();
                stmt_read.close();
                Greska("Fale brojevi dokumenta 400 !!!! - fatal error !");
                return false;
            }
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
    //------------------------------------------------------------------------------------------------------------------------

    private boolean update_broj_pdva(){

        // Stores w_redbr+1 as the counter for the same company, year and sifdok 400 that
        // citaj_broj_pdva just read; for example it writes 18 after reading 17. It runs inside the
        // transaction opened by insert_all.
        try {
                String pom="";
                PreparedStatement s = con.prepareStatement
                        ("update tbroj         set broj = ?      where poduzece  = ?"+
                                "   and godina    = ?"+
                                "   and sifdok    =  400 "+pom);

                s.setInt(1, w_redbr+1);
                s.setInt(2, Integer.parseInt(p_poduzece.trim()));
                s.setInt(3, Integer.parseInt(p_godina.trim()));
            // Exceptions here are printed and end in false, so the caller can tell whether the
            // counter moved.
            s.executeUpdate();

            }catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
        return true;
    }
    //------------------------------------------------------------------------------------------------------------------------
    private boolean upd_pdvsta(){
    // Overwrites the 78 amount columns of the row matching company, both dates and w_redbr with
    // the fields' current texts. Parameters 1 to 78 follow the SET list and 79 to 82 the WHERE
    // key; the dates are bound as strings, as in the reads. Returns false after printing on any
    // exception.
    try{

        novi_datum=dyear+'-'+dmonth+'-'+dday;
        novi_datum1=dyear1+'-'+dmonth1+'-'+dday1;

        PreparedStatement stmt = con.prepareStatement  ("update tpdvsta_eu  "+
                "set     p_00_00_l = ? ,   "+
                "   p_00_00_r = ? ,   "+
                "   p_01_00_l = ? ,   "+
                "   p_01_00_r = ? ,   "+
                "   p_01_01_l = ? ,   "+
                "   p_01_01_r = ? ,   "+
                "   p_01_02_l = ? ,   "+
                "   p_01_02_r = ? ,   "+
                "   p_01_03_l = ? ,   "+
                "   p_01_03_r = ? ,   "+
                "   p_01_04_l = ? ,   "+
                "   p_01_04_r = ? ,   "+
                "   p_01_05_l = ? ,   "+
                "   p_01_05_r = ? ,   "+
                "   p_01_06_l = ? ,   "+
                "   p_01_06_r = ? ,   "+
                "   p_01_07_l = ? ,   "+
                "   p_01_07_r = ? ,   "+
                "   p_01_08_l = ? ,   "+
                "   p_01_08_r = ? ,   "+
                "   p_01_09_l = ? ,   "+
                "   p_01_09_r = ? ,   "+
                "   p_01_10_l = ? ,   "+
                "   p_01_10_r = ? ,   "+
                "   p_02_00_l = ? ,   "+
                "   p_02_00_r = ? ,   "+
                "   p_02_01_l = ? ,   "+
                "   p_02_01_r = ? ,   "+
                "   p_02_02_l = ? ,   "+
                "   p_02_02_r = ? ,   "+
                "   p_02_03_l = ? ,   "+
                "   p_02_03_r = ? ,   "+
                "   p_02_04_l = ? ,   "+
                "   p_02_04_r = ? ,   "+
                "   p_02_05_l = ? ,   "+
                "   p_02_05_r = ? ,   "+
                "   p_02_06_l = ? ,   "+
                "   p_02_06_r = ? ,   "+
                "   p_02_07_l = ? ,   "+
                "   p_02_07_r = ? ,   "+
                "   p_02_08_l = ? ,   "+
                "   p_02_08_r = ? ,   "+
                "   p_02_09_l = ? ,   "+
                "   p_02_09_r = ? ,   "+
                "   p_02_10_l = ? ,   "+
                "   p_02_10_r = ? ,   "+
                "   p_02_11_l = ? ,   "+
                "   p_02_11_r = ? ,   "+
                "   p_02_12_l = ? ,   "+
                "   p_02_12_r = ? ,   "+
                "   p_02_13_l = ? ,   "+
                "   p_02_13_r = ? ,   "+
                "   p_02_14_l = ? ,   "+
                "   p_02_14_r = ? ,   "+
                "   p_03_00_l = ? ,   "+
                "   p_03_00_r = ? ,   "+
                "   p_03_01_l = ? ,   "+
                "   p_03_01_r = ? ,   "+
                "   p_03_02_l = ? ,   "+
                "   p_03_02_r = ? ,   "+
                "   p_03_03_l = ? ,   "+
                "   p_03_03_r = ? ,   "+
                "   p_03_04_l = ? ,   "+
                "   p_03_04_r = ? ,   "+
                "   p_03_05_l = ? ,   "+
                "   p_03_05_r = ? ,   "+
                "   p_03_06_l = ? ,   "+
                "   p_03_06_r = ? ,   "+
                "   p_03_07_l = ? ,   "+
                "   p_03_07_r = ? ,   "+
                "   p_04_00_l = ? ,   "+
                "   p_04_00_r = ? ,   "+
                "   p_05_00_l = ? ,   "+
                "   p_05_00_r = ? ,   "+
                "   p_06_00_l = ? ,   "+
                "   p_06_00_r = ? ,   "+
                "   p_07_00_l = ? ,   "+
                "   p_07_00_r = ?    "+
                "where poduzece  = ?"+
                "   and datumod   = ?"+
                "   and datumdo   = ?"+
                "   and redbr     = ?"      );

        // Parameter numbers are positional, so adding a column to the SET list means renumbering
        // every later call, including the four key parameters.
        stmt.setDouble(1, MyDouble.parseDouble(p_00_00_l.getText()));
        stmt.setDouble(2, MyDouble.parseDouble(p_00_00_r.getText()));
        stmt.setDouble(3, MyDouble.parseDouble(p_01_00_l.getText()));
        stmt.setDouble(4, MyDouble.parseDouble(p_01_00_r.getText()));
        stmt.setDouble(5, MyDouble.parseDouble(p_01_01_l.getText()));
        stmt.setDouble(6, MyDouble.parseDouble(p_01_01_r.getText()));
        stmt.setDouble(7, MyDouble.parseDouble(p_01_02_l.getText()));
        stmt.setDouble(8, MyDouble.parseDouble(p_01_02_r.getText()));
        stmt.setDouble(9, MyDouble.parseDouble(p_01_03_l.getText()));
        stmt.setDouble(10, MyDouble.parseDouble(p_01_03_r.getText()));
        stmt.setDouble(11, MyDouble.parseDouble(p_01_04_l.getText()));
        stmt.setDouble(12, MyDouble.parseDouble(p_01_04_r.getText()));
        stmt.setDouble(13, MyDouble.parseDouble(p_01_05_l.getText()));
        stmt.setDouble(14, MyDouble.parseDouble(p_01_05_r.getText()));
        stmt.setDouble(15, MyDouble.parseDouble(p_01_06_l.getText()));
        stmt.setDouble(16, MyDouble.parseDouble(p_01_06_r.getText()));
        stmt.setDouble(17, MyDouble.parseDouble(p_01_07_l.getText()));
        stmt.setDouble(18, MyDouble.parseDouble(p_01_07_r.getText()));
        stmt.setDouble(19, MyDouble.parseDouble(p_01_08_l.getText()));
        stmt.setDouble(20, MyDouble.parseDouble(p_01_08_r.getText()));
        stmt.setDouble(21, MyDouble.parseDouble(p_01_09_l.getText()));
        stmt.setDouble(22, MyDouble.parseDouble(p_01_09_r.getText()));
        stmt.setDouble(23, MyDouble.parseDouble(p_01_10_l.getText()));
        stmt.setDouble(24, MyDouble.parseDouble(p_01_10_r.getText()));
        stmt.setDouble(25, MyDouble.parseDouble(p_02_00_l.getText()));
        stmt.setDouble(26, MyDouble.parseDouble(p_02_00_r.getText()));
        stmt.setDouble(27, MyDouble.parseDouble(p_02_01_l.getText()));
        stmt.setDouble(28, MyDouble.parseDouble(p_02_01_r.getText()));
        stmt.setDouble(29, MyDouble.parseDouble(p_02_02_l.getText()));
        stmt.setDouble(30, MyDouble.parseDouble(p_02_02_r.getText()));
        stmt.setDouble(31, MyDouble.parseDouble(p_02_03_l.getText()));
        stmt.setDouble(32, MyDouble.parseDouble(p_02_03_r.getText()));
        stmt.setDouble(33, MyDouble.parseDouble(p_02_04_l.getText()));
        stmt.setDouble(34, MyDouble.parseDouble(p_02_04_r.getText()));
        stmt.setDouble(35, MyDouble.parseDouble(p_02_05_l.getText()));
        stmt.setDouble(36, MyDouble.parseDouble(p_02_05_r.getText()));
        stmt.setDouble(37, MyDouble.parseDouble(p_02_06_l.getText()));
        stmt.setDouble(38, MyDouble.parseDouble(p_02_06_r.getText()));
        stmt.setDouble(39, MyDouble.parseDouble(p_02_07_l.getText()));
        stmt.setDouble(40, MyDouble.parseDouble(p_02_07_r.getText()));
        stmt.setDouble(41, MyDouble.parseDouble(p_02_08_l.getText()));
        stmt.setDouble(42, MyDouble.parseDouble(p_02_08_r.getText()));
        stmt.setDouble(43, MyDouble.parseDouble(p_02_09_l.getText()));
        stmt.setDouble(44, MyDouble.parseDouble(p_02_09_r.getText()));
        stmt.setDouble(45, MyDouble.parseDouble(p_02_10_l.getText()));
        stmt.setDouble(46, MyDouble.parseDouble(p_02_10_r.getText()));
        stmt.setDouble(47, MyDouble.parseDouble(p_02_11_l.getText()));
        stmt.setDouble(48, MyDouble.parseDouble(p_02_11_r.getText()));
        stmt.setDouble(49, MyDouble.parseDouble(p_02_12_l.getText()));
        stmt.setDouble(50, MyDouble.parseDouble(p_02_12_r.getText()));
        stmt.setDouble(51, MyDouble.parseDouble(p_02_13_l.getText()));
        stmt.setDouble(52, MyDouble.parseDouble(p_02_13_r.getText()));
        stmt.setDouble(53, MyDouble.parseDouble(p_02_14_l.getText()));
        stmt.setDouble(54, MyDouble.parseDouble(p_02_14_r.getText()));
        stmt.setDouble(55, MyDouble.parseDouble(p_03_00_l.getText()));
        stmt.setDouble(56, MyDouble.parseDouble(p_03_00_r.getText()));
        stmt.setDouble(57, MyDouble.parseDouble(p_03_01_l.getText()));
        stmt.setDouble(58, MyDouble.parseDouble(p_03_01_r.getText()));
        stmt.setDouble(59, MyDouble.parseDouble(p_03_02_l.getText()));
        stmt.setDouble(60, MyDouble.parseDouble(p_03_02_r.getText()));
        stmt.setDouble(61, MyDouble.parseDouble(p_03_03_l.getText()));
        stmt.setDouble(62, MyDouble.parseDouble(p_03_03_r.getText()));
        stmt.setDouble(63, MyDouble.parseDouble(p_03_04_l.getText()));
        stmt.setDouble(64, MyDouble.parseDouble(p_03_04_r.getText()));
        stmt.setDouble(65, MyDouble.parseDouble(p_03_05_l.getText()));
        stmt.setDouble(66, MyDouble.parseDouble(p_03_05_r.getText()));
        stmt.setDouble(67, MyDouble.parseDouble(p_03_06_l.getText()));
        stmt.setDouble(68, MyDouble.parseDouble(p_03_06_r.getText()));
        stmt.setDouble(69, MyDouble.parseDouble(p_03_07_l.getText()));
        stmt.setDouble(70, MyDouble.parseDouble(p_03_07_r.getText()));
        stmt.setDouble(71, MyDouble.parseDouble(p_04_00_l.getText()));
        stmt.setDouble(72, MyDouble.parseDouble(p_04_00_r.getText()));
        stmt.setDouble(73, MyDouble.parseDouble(p_05_00_l.getText()));
        stmt.setDouble(74, MyDouble.parseDouble(p_05_00_r.getText()));
        stmt.setDouble(75, MyDouble.parseDouble(p_06_00_l.getText()));
        stmt.setDouble(76, MyDouble.parseDouble(p_06_00_r.getText()));
        stmt.setDouble(77, MyDouble.parseDouble(p_07_00_l.getText()));
        stmt.setDouble(78, MyDouble.parseDouble(p_07_00_r.getText()));
        // These key values mirror the select in dodaj_pdvsta; if the two drift apart, the row that
        // led to choosing the update is not the row that gets updated.
        stmt.setInt(79, Integer.parseInt(p_poduzece.trim()));
        stmt.setString(80, novi_datum);
        stmt.setString(81, novi_datum1);
        stmt.setInt(82, w_redbr);
        stmt.executeUpdate();
            stmt.close();
            return true;
                }
catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
           return false;
        }
    }
    //------------------------------------------------------------------------------------------------------------------------

    private boolean ctrl_all() {
        // Reads every amount from its field's text; the rule below uses wp_02_00_r, wp_03_00_r and
        // wp_04_00_r.
        double wp_00_00_l = MyDouble.parseDouble(p_00_00_l.getText());
        double wp_00_00_r = MyDouble.parseDouble(p_00_00_r.getText());
        double wp_01_00_l = MyDouble.parseDouble(p_01_00_l.getText());
        double wp_01_00_r = MyDouble.parseDouble(p_01_00_r.getText());
        double wp_01_01_l = MyDouble.parseDouble(p_01_01_l.getText());
        double wp_01_01_r = MyDouble.parseDouble(p_01_01_r.getText());
        double wp_01_02_l = MyDouble.parseDouble(p_01_02_l.getText());
        double wp_01_02_r = MyDouble.parseDouble(p_01_02_r.getText());
        double wp_01_03_l = MyDouble.parseDouble(p_01_03_l.getText());
        double wp_01_03_r = MyDouble.parseDouble(p_01_03_r.getText());
        double wp_01_04_l = MyDouble.parseDouble(p_01_04_l.getText());
        double wp_01_04_r = MyDouble.parseDouble(p_01_04_r.getText());
        double wp_01_05_l = MyDouble.parseDouble(p_01_05_l.getText());
        double wp_01_05_r = MyDouble.parseDouble(p_01_05_r.getText());
        double wp_01_06_l = MyDouble.parseDouble(p_01_06_l.getText());
        double wp_01_06_r = MyDouble.parseDouble(p_01_06_r.getText());
        double wp_01_07_l = MyDouble.parseDouble(p_01_07_l.getText());
        double wp_01_07_r = MyDouble.parseDouble(p_01_07_r.getText());
        double wp_01_08_l = MyDouble.parseDouble(p_01_08_l.getText());
        double wp_01_08_r = MyDouble.parseDouble(p_01_08_r.getText());
        double wp_01_09_l = MyDouble.parseDouble(p_01_09_l.getText());
        double wp_01_09_r = MyDouble.parseDouble(p_01_09_r.getText());
        double wp_01_10_l = MyDouble.parseDouble(p_01_10_l.getText());
        double wp_01_10_r = MyDouble.parseDouble(p_01_10_r.getText());
        double wp_02_00_l = MyDouble.parseDouble(p_02_00_l.getText());
        double wp_02_00_r = MyDouble.parseDouble(p_02_00_r.getText());
        double wp_02_01_l = MyDouble.parseDouble(p_02_01_l.getText());
        double wp_02_01_r = MyDouble.parseDouble(p_02_01_r.getText());
        double wp_02_02_l = MyDouble.parseDouble(p_02_02_l.getText());
        double wp_02_02_r = MyDouble.parseDouble(p_02_02_r.getText());
        double wp_02_03_l = MyDouble.parseDouble(p_02_03_l.getText());
        double wp_02_03_r = MyDouble.parseDouble(p_02_03_r.getText());
        double wp_02_04_l = MyDouble.parseDouble(p_02_04_l.getText());
        double wp_02_04_r = MyDouble.parseDouble(p_02_04_r.getText());
        double wp_02_05_l = MyDouble.parseDouble(p_02_05_l.getText());
        double wp_02_05_r = MyDouble.parseDouble(p_02_05_r.getText());
        double wp_02_06_l = MyDouble.parseDouble(p_02_06_l.getText());
        double wp_02_06_r = MyDouble.parseDouble(p_02_06_r.getText());
        double wp_02_07_l = MyDouble.parseDouble(p_02_07_l.getText());
        double wp_02_07_r = MyDouble.parseDouble(p_02_07_r.getText());
        double wp_02_08_l = MyDouble.parseDouble(p_02_08_l.getText());
        double wp_02_08_r = MyDouble.parseDouble(p_02_08_r.getText());
        double wp_02_09_l = MyDouble.parseDouble(p_02_09_l.getText());
        double wp_02_09_r = MyDouble.parseDouble(p_02_09_r.getText());
        double wp_02_10_l = MyDouble.parseDouble(p_02_10_l.getText());
        double wp_02_10_r = MyDouble.parseDouble(p_02_10_r.getText());
        double wp_02_11_l = MyDouble.parseDouble(p_02_11_l.getText());
        double wp_02_11_r = MyDouble.parseDouble(p_02_11_r.getText());
        double wp_02_12_l = MyDouble.parseDouble(p_02_12_l.getText());
        double wp_02_12_r = MyDouble.parseDouble(p_02_12_r.getText());
        double wp_02_13_l = MyDouble.parseDouble(p_02_13_l.getText());
        double wp_02_13_r = MyDouble.parseDouble(p_02_13_r.getText());
        double wp_02_14_l = MyDouble.parseDouble(p_02_14_l.getText());
        double wp_02_14_r = MyDouble.parseDouble(p_02_14_r.getText());
        double wp_03_00_l = MyDouble.parseDouble(p_03_00_l.getText());
        double wp_03_00_r = MyDouble.parseDouble(p_03_00_r.getText());
        double wp_03_01_l = MyDouble.parseDouble(p_03_01_l.getText());
        double wp_03_01_r = MyDouble.parseDouble(p_03_01_r.getText());
        double wp_03_02_l = MyDouble.parseDouble(p_03_02_l.getText());
        double wp_03_02_r = MyDouble.parseDouble(p_03_02_r.getText());
        double wp_03_03_l = MyDouble.parseDouble(p_03_03_l.getText());
        double wp_03_03_r = MyDouble.parseDouble(p_03_03_r.getText());
        double wp_03_04_l = MyDouble.parseDouble(p_03_04_l.getText());
        double wp_03_04_r = MyDouble.parseDouble(p_03_04_r.getText());
        double wp_03_05_l = MyDouble.parseDouble(p_03_05_l.getText());
        double wp_03_05_r = MyDouble.parseDouble(p_03_05_r.getText());
        double wp_03_06_l = MyDouble.parseDouble(p_03_06_l.getText());
        double wp_03_06_r = MyDouble.parseDouble(p_03_06_r.getText());
        double wp_03_07_l = MyDouble.parseDouble(p_03_07_l.getText());
        double wp_03_07_r = MyDouble.parseDouble(p_03_07_r.getText());
        double wp_04_00_l = MyDouble.parseDouble(p_04_00_l.getText());
        double wp_04_00_r = MyDouble.parseDouble(p_04_00_r.getText());
        double wp_05_00_l = MyDouble.parseDouble(p_05_00_l.getText());
        double wp_05_00_r = MyDouble.parseDouble(p_05_00_r.getText());
        double wp_06_00_l = MyDouble.parseDouble(p_06_00_l.getText());
        double wp_06_00_r = MyDouble.parseDouble(p_06_00_r.getText());
        double wp_07_00_l = MyDouble.parseDouble(p_07_00_l.getText());
        double wp_07_00_r = MyDouble.parseDouble(p_07_00_r.getText());
        //----------------------------------------------------------------------------
        Color color_bijeli = new Color(240, 224, 224);
        Color color_zuti   = new Color(224, 240, 224);

        // Fills p_04_00_r only when it is exactly 0.0, with p_02_00_r minus p_03_00_r, and gives
        // it focus so the focus listener scrolls it into view. For example 1,000.00 and 250.00
        // give 750.00; a non-zero p_04_00_r, typed or loaded, stays as it is. Both paths return
        // true.
        if (wp_04_00_r==0.0){
            double result=(wp_02_00_r-wp_03_00_r);
            p_04_00_r.setValue(new Double(result));
            p_04_00_r.requestFocus();
            return true;
        }

        return true;
    }
    //------------------------------------------------------------------------------------------------------------------------
    private void Greska(String errmsg) {

        // Shows errmsg in an error dialog owned by this frame through Fun.ErrDialog.
        Fun.ErrDialog(f1,errmsg);

    }
    //------------------------------------------------------------------------------------------------------------------------
public  class FscrollPane extends Container
                          implements  AdjustmentListener,
                                      ComponentListener
{
    /**
     * FscrollPane shows one child component with its own horizontal and vertical scrollbars and
     * scrolls by moving the child to negative coordinates. The bars work on a 0 to 100 scale of
     * the child's size, and the child is placed by hand because the layout is null.
     */
    Scrollbar  hbar; // horizontal scroll bar for the graphics
    Scrollbar  vbar; // vertical scroll bar for the graphics
    /**
     * The single scrolled child; add replaces it, and doLayout needs it set before it runs.
     */
    Component  contained = null;
    int        containedw; // height and width of the contained
    int        containedh;
    int        viewwidth;  // current height and width of the view area
    int        viewheight;
    /**
     * Pixel offsets of the child's top-left corner, kept in step with the bars by
     * adjustmentValueChanged; the child sits at (-xoffset, -yoffset).
     */
    int        yoffset=0;  // current scroll offset
    int        xoffset=0;
    /**
     * When true, each scroll clears the visible part of the child before clipping; set through
     * setClear.
     */
    boolean    doClear=false;

    /**
     * Starts with a 90x90 view, creates both bars and registers this object as their listener. The
     * bars are added with super.add because the overridden add below treats whatever it receives
     * as the scrolled child.
     */
    public FscrollPane()
    {
        super();
        viewwidth  = 90;
        viewheight = 90;
        hbar       = new Scrollbar(Scrollbar.HORIZONTAL);
        vbar       = new Scrollbar(Scrollbar.VERTICAL);
        super.add(hbar);
        super.add(vbar);
        // With a null layout nothing is placed automatically; doLayout sets the bounds of both
        // bars and the child's location.
        setLayout(null);
        hbar.addAdjustmentListener(this);
        vbar.addAdjustmentListener(this);
    }

    /**
     * Splits the area into view and bars: the vertical bar takes its preferred width on the right,
     * the horizontal bar its preferred height at the bottom. For example 300x200 with 16-pixel
     * bars leaves a 284x184 view; a zero width or height is treated as 100.
     */
    public void doLayout()
    {
        Dimension mysize=getSize();
        if(mysize.width==0) mysize.width=100;
        if(mysize.height==0) mysize.height=100;
        int swidth=vbar.getPreferredSize().width;
        int sheight=hbar.getPreferredSize().height;
        // Resize scrollbars to fit
        viewwidth=mysize.width-swidth;
        viewheight=mysize.height- sheight;
        vbar.setBounds(viewwidth,0,swidth,viewheight);
        hbar.setBounds(0,viewheight,viewwidth,sheight);
        // The child is re-placed at the current offsets, so a child must be added before the
        // container is laid out.
        contained.setLocation(-xoffset,-yoffset);
    }

    public void setClear(boolean cv) { doClear=cv; }

    /**
     * Updates the bars only for a dimension whose preferred size changed since the last call,
     * recording the new size, then lays out again; computed values follow view size and offset
     * relative to the child size, on the 0 to 100 scale.
     */
    void adjustScrollsize() {
        if(contained==null) return;
        Dimension dim=contained.getPreferredSize();
        int neww=dim.width;     int newh=dim.height;
        if(neww!=containedw) {
            int thsize=viewwidth/neww*100;
            int thpos =xoffset/neww*100;
            hbar.setValues(thpos, thsize, 0, 100);
            containedw=dim.width;
        }
        if(newh!=containedh) {
            int thsize=viewheight/newh*100;
            int thpos =yoffset/newh*100;
            vbar.setValues(thpos, thsize, 0, 100);
            containedh=dim.height;
        }
        doLayout();
    }

    /**
     * Turns a bar value back into a pixel offset as value times child size / 100; for example a
     * vertical value of 50 on an 800-pixel-high child gives yoffset 400. An unchanged offset
     * returns early; otherwise the child moves and its graphics are clipped to the visible area.
     */
    public void adjustmentValueChanged(AdjustmentEvent evt) {
        int newyoff,newxoff;
        int val=evt.getValue();
        if(evt.getSource().equals(vbar)) {
                newyoff=val*containedh/100;
                if(newyoff==yoffset) return;
                yoffset=newyoff;
        }
        else {
                newxoff=val*containedw/100;
                if(newxoff==xoffset) return;
                xoffset=newxoff;
        }
        contained.setLocation(-xoffset,-yoffset);
        Graphics gc=contained.getGraphics();
        if(doClear) gc.clearRect(xoffset,yoffset,viewwidth,viewheight);
        gc.setClip(xoffset,yoffset,viewwidth,viewheight);
    }

    /**
     * A resize re-derives the bar settings from the child's current preferred size; move, hide and
     * show need no action.
     */
    public void componentResized(ComponentEvent evt) {
        adjustScrollsize();
    }
    public void componentMoved(ComponentEvent evt) { }
    public void componentHidden(ComponentEvent evt) { }
    public void componentShown(ComponentEvent evt) { }

    /**
     * Makes obj the only scrolled child: any previous child is removed, offsets return to 0, obj
     * is sized to its preferred size, then layout and bar setup run. Returns obj, as Container.add
     * does.
     */
    public Component add(Component obj) {
            if(contained!=null) { remove(contained); contained=null; }
            super.add(obj);
            contained=obj;
            xoffset=0; yoffset=0;
            Dimension csize=contained.getPreferredSize();
            contained.setSize(csize);
            doLayout();
            adjustScrollsize();
            return obj;
    }

    void debug(String msg) { System.out.println(msg); }

    /**
     * Records the requested size as the view size, so getPreferredSize reports it until doLayout
     * subtracts the bars again.
     */
    public void setSize(int width,int height) {
            super.setSize(width,height);
            viewwidth=width;
            viewheight=height;
    }

    /**
     * Without a child the preferred size is 100x100; otherwise it is the view size, or the child's
     * size in any dimension where the view value is -1.
     */
    public Dimension getPreferredSize() {
            if(contained==null) return new Dimension(100,100);
            Dimension dim=new Dimension();
            if(viewwidth!=-1) dim.width=viewwidth;
            else dim.width=containedw;
            if(viewheight!=-1) dim.height=viewheight;
            else dim.height=containedh;
            return dim;
    }

    /**
     * Minimum and maximum both equal the preferred size, so a layout manager that honours them
     * keeps this container at one size.
     */
    public Dimension getMinimumSize() {
            return getPreferredSize();
    }

    public Dimension getMaximumSize() {
            return getPreferredSize();
    }
}
/**
 * Looks up the partner coded by wp_oj in tpartner for the current company and puts its nazpart1
 * into w_nazpart. A code of 0 is reported with the raw value, a missing partner with a status
 * message, and a database error is printed and returns true; the constructor ignores the result.
 */
private boolean ctrl_part() {
    int pom=0;
    // wp_oj is parsed outside the try, so a non-numeric value throws out of ctrl_part and, from
    // the constructor, on into main's catch.
    pom = Integer.parseInt(wp_oj);
    if ( (pom==0)  ){
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("!!="+wp_oj)); return false;}
    try {
        // Partner code and company are bound as ints; only the first matching row is read.
        String sql=" select * from tpartner  where sifpart  = ?"+
                "   and poduzece = ?";
        Fun.MyDebug("part="+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, pom);
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()){
            w_nazpart.setValue(rs.getString("nazpart1"));
            rs.close();
            stmt_read.close();
            return true;
        }
        else{
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! "   ));
            rs.close();
            stmt_read.close();
            return false;
        }
    }
    catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return true;
    }
}
//------------------------------------------------------------------------------------------------------------------------
    public static void main(String[] args,Pd41p01 prnt) {

        // An ordinary static method, not a program entry point, since it takes two parameters: it
        // builds the frame with the given caller as parent and shows it, printing any constructor
        // failure.
        try {
            Pd41p01_1 frm = new Pd41p01_1(args,prnt);
            frm.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
    public static void main(String[] args) {

    try {
        // Standalone start: the parent is null, so confirm saves without asking anyone to refresh;
        // args still needs the twelve entries the constructor reads.
        Pd41p01_1 frm = new Pd41p01_1(args,null);
        frm.setVisible(true);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
}
} //end of Pd41p01_1
