/*
 * Shows a Swing window listing, for one company, year and store, up to 500 joined rows of tpromc
 * and tvrprom, newest record number first, in a four-column table. main copies the launch
 * arguments into static context fields and opens the shared connection; the constructor then
 * builds the table from getFileStats. The buttons either re-query through pomrefresh, which
 * rewrites the same 500 table rows in place using the static sql_where and sql_filter fragments,
 * or start other programs with a parameter array built from the context fields. The table, message
 * label, connection, paging bounds and query fragments are all static, so every listener and both
 * query methods work on the same state.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp31p01 extends MyJFrame {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public static String w_prghelp = "Mp31p01";

    /**
     * Filled from IniXml.opcije by both main and the constructor; a key missing from the
     * configuration leaves the literal "N/A" in its field.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Single connection used by every query here. Both main and the constructor assign it, so the
     * constructor's connection replaces the one main opened, and main's close listener closes
     * whichever one is held at that point.
     */
    public static Connection con;

    /**
     * Reset to w_limit before each read; it bounds the row loops in getFileStats and pomrefresh.
     */
    public static int wbrojac = 0;
    /**
     * Fixes the table at 500 rows: getFileStats allocates exactly this many, and pomrefresh writes
     * or blanks each of them.
     */
    public static int w_limit = 500;
    /**
     * Static so the listeners, citaj_status and the static pomrefresh can all reach it; it is
     * created near the end of the constructor.
     */
    protected static JLabel poruka;
    /**
     * Both fragments are appended as raw text after the fixed WHERE conditions in both queries, so
     * each must be empty, whitespace, or start with " and ". Nazad sets sql_where and Pocetak
     * resets both.
     */
    public static String sql_where  = "";
    public static String sql_filter  = "";

    /**
     * Context set by main from args[0..6]. w_poduzece, w_godina and w_trgovina bind the query
     * parameters, and the first six are copied into par[0..5] of every launch array.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    /**
     * First and last brpromc of the most recent read. Rows come in descending brpromc order, so
     * w_zadnji is the lowest number on the page. A read that returns no rows leaves both values
     * unchanged.
     */
    public static String w_prvi = "";
    public static String w_zadnji = "";

    JFrame f1;

    Mp31p01 parent;

    /**
     * Static so pomrefresh can write into it; its row count comes from the array getFileStats
     * returns.
     */
    static JTable jt ;
    /**
     * Header texts pass through Fun.Convert; the order must match the four result columns filled
     * in getFileStats and pomrefresh.
     */
    String[] titles = { Fun.Convert("Broj zapisnika"),
                        Fun.Convert("Datum zapisnika"),
                        Fun.Convert("Vrprom"),
                        Fun.Convert("Naziv vrste prometa")
                        };


    static DefaultTableModel _model =  new DefaultTableModel();

    /**
     * Builds the frame: reloads configuration, reconnects, fills the table from getFileStats, lays
     * out the table, message label and buttons, and wires each button. The context fields must
     * already be set, because getFileStats binds them.
     */
    public Mp31p01(String[] args)
    {
        super.setTitle("Zapisnik o promjeni cijena");

        setSize( 800, 560 );

    Fun.center(this);
        parent = this ;

        // A failed load is only printed; the get calls below then fall back to "N/A".
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory"  ,"N/A" );
        databaseDirectory = IniXml.opcije.get("databaseDirectory"  ,"N/A" );
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"  ,"N/A" );
        acrobatpath       = IniXml.opcije.get("acrobatpath"  ,"N/A" );
        dbDriver          = IniXml.opcije.get("dbDriver"  ,"N/A" );
        dbUrl             = IniXml.opcije.get("dbUrl"  ,"N/A" );
        dbUser            = IniXml.opcije.get("dbUser"  ,"N/A" );
        dbPassword        = IniXml.opcije.get("dbPassword"  ,"N/A" );

        try
        {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class before DriverManager looks for a driver
            // matching dbUrl.
            Class.forName( databaseDriverName ).newInstance();
            // On failure the exception is printed and con keeps its previous value, which is the
            // connection opened by main when launched through main.
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

        // Empty handler; the connection is closed by the listener added in main.
        this.addWindowListener ( new WindowAdapter () {
                public void windowClosing ( WindowEvent e ) {
                }
            } );

        // Returns a 500-row array whose rows beyond the data are null, which the table shows as
        // empty cells.
        Object[][] stats = getFileStats();

        jt = new JTable ( stats, titles );
        jt = new JTable ( stats, titles );
        // With auto-resize off the preferred widths below are kept: 130+130+100+420 = 780 pixels,
        // which fits the 800-wide frame. A narrower window scrolls horizontally instead of
        // squeezing the columns.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane( jt );

        getContentPane().add (jsp , BorderLayout.CENTER);
         getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        // One renderer instance is shared by every column header.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()){
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // za promjenu sirine kolone
        TableColumn column = null ;

        column = jt.getColumnModel().getColumn(0);
        column.setPreferredWidth(130);

        column = jt.getColumnModel().getColumn(1);
        column.setPreferredWidth(130);

        column = jt.getColumnModel().getColumn(2);
        column.setPreferredWidth(100);

        column = jt.getColumnModel().getColumn(3);
        column.setPreferredWidth(420);

        // Only renderer_right is installed; columns 0–2 are right-aligned and column 3 keeps the
        // table's default renderer.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);


       // PODESAVANJE TABLICE ZAVRSENO ...
        JButton JB_unos = new JButton("Unos zapisnika");
        // Mnemonics let Alt plus the given key press the button.
        JB_unos.setMnemonic(KeyEvent.VK_N);
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
        JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);

        JB_unos.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                // Nine slots: par[0..5] carry the context and par[6] first carries the program
                // name that Autorizacija checks. After approval par[6] is overwritten with the
                // operator before the launch, so this order of steps matters.
                String[] par =
                { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp31p01_1";
                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        par[6] = w_operater;

                        Mp31p01_1.main( par );
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    }
                    catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                }
                else
                {
                    // A refused authorization only calls Fun.Greska; nothing is launched.
                    Fun.Greska(f1);
                }

            }
        });

        JB_ispravak.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                // -1 when no row is selected, which leads to the message below instead of a
                // launch.
                int yk = jt.getSelectedRow();
                String[] par =
                { "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // Authorization is checked under this name, while the program launched below is
                // Mp31p01_1, now with ten parameters.
                par[6] = "Mp31p01_2";
                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        if (yk > -1)
                        {
                            par[6] = w_operater;
                            // Values are read from the displayed cells, so par[8] holds the
                            // reformatted date (dd-MM-yyyy) or the fallback Date text, not the raw
                            // column value. A selected row past the end of the data holds blank
                            // strings, and these are passed on as they are.
                            par[7] = jt.getValueAt(yk, 0).toString();
                            par[8] = jt.getValueAt(yk, 1).toString();
                            par[9] = jt.getValueAt(yk, 2).toString();

                            Mp31p01_1.main( par );
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        }
                        else
                        {
                            poruka.setForeground(Color.red);
                            poruka
                                .setText(Fun.Convert("Selektiraj zapisnik za ispravak"));
                        }

                    }
                    catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                }
                else
                {
                    Fun.Greska(f1);
                }

            }
        });

        JB_nazad.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    // Pages toward older records: the next query keeps only brpromc at or below
                    // the lowest number now shown, inserted unquoted. If rows 900 down to 401 are
                    // shown, the next page starts at 401, so that row appears again at the top.
                    // sql_filter is left as it is, so any filter stays in force.
                    sql_where = " and t1.brpromc <= "
                        + w_zadnji.trim();
                    pomrefresh();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        JB_pocetak.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    // Whitespace-only fragments add nothing to the WHERE clause, so the query
                    // returns to the newest records without any filter.
                    sql_where = "  ";
                    sql_filter = "  ";
                    pomrefresh();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        JB_trazi.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // No Autorizacija call is made for this button; the program name in par[6] is
                // replaced by the operator before use.
                par[6] = "Mp31p01_3";

                try
                {
                    par[6] = w_operater;

                    // Unlike the other launches, this one also passes this frame.
                    Mp31p01_13.main( par, parent );
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                }

            }
        });

        JB_stampa.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                int yk = jt.getSelectedRow();
                String[] par =
                { "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // No authorization check here either; the launch happens only when a row is
                // selected, and par[7..9] come from that row as in Ispravak.
                par[6] = "Mp31p01_20";

                try
                {
                    if (yk > -1)
                    {
                        par[6] = w_operater;
                        par[7] = jt.getValueAt(yk, 0).toString();
                        par[8] = jt.getValueAt(yk, 1).toString();
                        par[9] = jt.getValueAt(yk, 2).toString();
                        Mp31p01_20 myprg = new Mp31p01_20();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    }
                    else
                    {
                        poruka.setForeground(Color.red);
                        poruka
                            .setText(Fun.Convert("Selektiraj zapisnik za {tampu"));
                    }
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                }

            }
        });

        JB_help.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent ae)
            {
                // Fun.run receives the single path; if helpDirectory was not configured, the path
                // starts with "N/A".
                String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

                try {
                      Fun.run(ppp);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            };
        });

        // Creating the label after the listeners is fine, because they only run once the frame is
        // shown, when poruka is already set.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel();
        // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
        // buttons sit left to right in the order they are added.
        p1.add(poruka, BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add(JB_unos, BorderLayout.CENTER)        ;
        p.add(JB_ispravak, BorderLayout.CENTER)    ;
        p.add(JB_help, BorderLayout.CENTER)        ;
        p.add(JB_pocetak, BorderLayout.CENTER)     ;
        p.add(JB_nazad, BorderLayout.CENTER)       ;
        p.add(JB_trazi, BorderLayout.CENTER)       ;
        p.add(JB_stampa, BorderLayout.CENTER)      ;


        Container contentPane = getContentPane();
        // jsp was added at CENTER earlier; adding it again moves it to NORTH, leaving the CENTER
        // slot free for the message panel.
        contentPane.add(jsp,    BorderLayout.NORTH);
        contentPane.add(p1,     BorderLayout.CENTER);
        contentPane.add(p,      BorderLayout.SOUTH);

        // Another empty close handler; it has no effect on closing.
        this.addWindowListener ( new WindowAdapter () {
                public void windowClosing ( WindowEvent e ) {
                }
            } );

    }

    /**
     * Shows Date values as dd.MM.yyyy, right-aligned. A non-Date value makes DateFormat.format
     * throw IllegalArgumentException.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;

        public DateRenderer() {formatter = new SimpleDateFormat("dd.MM.yyyy");  }

        public void setValue(Object value) {
            // The constructor already sets formatter, so this default-locale fallback runs only if
            // the field is later cleared.
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }

            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Runs the listing query once and returns a fixed 500x4 array for the JTable constructor, or
     * null on any exception. As it reads, it also records w_prvi and w_zadnji.
     */
    public Object[][] getFileStats()
    {
        try
        {
            // The fixed conditions join each record to its tvrprom row on both sifprom and
            // poduzece. sql_where and sql_filter follow, then "order by 1,2,3,4 desc", where desc
            // applies only to brpromc; the first three columns are pinned by the parameters
            // anyway.
            String sql = "" +
            "select " +
            " " + " " + "distinct " +
            " " + " " +
            " " + " " + "t1.poduzece  , " +
            " " + " " + "t1.siftrg    , " +
            " " + " " + "t1.godina    , " +
            " " + " " + "t1.brpromc   , " +
            " " + " " + "t1.datum     , " +
            " " + " " + "t1.sifprom   , " +
            " " + " " + "t2.nazprom   " +
            " " + " " + "   "            +
            " " + " " + "from tpromc t1," +
            " " + " " + "tvrprom t2     " +

            " " + " " + "  where     " +
            " " + " " + " t1.poduzece = ? " +
            " " + " " + " and  "          +
            " " + " " + " t1.godina   = ? " +
            " " + " " + " and  "          +
            " " + " " + " t1.siftrg   = ? " +
            " " + " " + " and  "          +
            " " + " " + " t1.sifprom  = t2.sifprom  " +
            " " + " " + " and  "          +
            " " + " " + " t1.poduzece = t2.poduzece "   +
            " " + " " + sql_where         +
            " " + " " + sql_filter        +
            " " + " " + " order by 1,2,3,4 desc"   ;

            // Parameters bind by position: 1 company, 2 year, 3 store, matching the order of the
            // placeholders.
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_poduzece );
            stmt_read.setString( 2, w_godina );
            stmt_read.setString( 3, w_trgovina );
            ResultSet rs = stmt_read.executeQuery();
            wbrojac = w_limit;
            // Rows past the last result stay null.
            Object[][] results = new Object[wbrojac][4];
            int i = 0;

            // i < wbrojac is tested first, so rs.next() is never called once 500 rows are stored;
            // any further records are reached through Nazad.
            for ( i = 0; i < wbrojac 
                  && rs.next();i++) 
            {
                 if (i == 0) { w_prvi = rs.getString("brpromc"); }
                 w_zadnji = rs.getString("brpromc"); 
                 results[i][0] = rs.getString("brpromc");
                 try { 
                 // Reorders a yyyy-MM-dd string: chars 0–3 are the year, 5–6 the month, and 8
                 // onward the day. So 2015-03-07 becomes 07-03-2015. Any time part after the day
                 // stays attached to it.
                 String ddd = rs.getString("datum");
                 String dday = ddd.substring(8);
                 String dmonth = ddd.substring(5,7);
                 String dyear = ddd.substring(0,4);
                 String novi_datum = dday+"-"+dmonth+"-"+dyear;
                 results[i][1] = novi_datum;
                 }
                 catch(Exception sqlf)
                 {
                    // A null or too-short datum throws here and the cell gets the current Date
                    // object instead of text.
                    results[i][1] = new Date();
                 } 

                 results[i][2] = rs.getString("sifprom");
                 results[i][3] = rs.getString("nazprom");
            }

            rs.close();
            stmt_read.close();

            return results;
        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            // Callers get null on any failure, including a missing connection.
            return null;
        }

    }


    /**
     * Returns trgok.zo as an int for the given redbr within the current company, year and store.
     * It returns 0 when no row matches (after showing a message) and 0 on any exception, including
     * a non-numeric zo, since w_zo is assigned only after parseInt succeeds.
     */
    public int citaj_status(String redbr)
    {
        int w_zo = 0 ;

        try
        {
            String sql = "" +
            "select " +
            " " + " " + "     " +
            " " + " " + "     " +
            " " + " " + "t1.zo   " +
            " " + " " + "from trgok t1 " +

            " " + " " + "  where " +
            " " + " " + " t1.poduzece = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.godina   = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.siftrg   = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.redbr    = ? " ;


            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_poduzece );
            stmt_read.setString( 2, w_godina );
            stmt_read.setString( 3, w_trgovina );
            stmt_read.setString( 4, redbr );
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {
                w_zo = Integer.parseInt(rs.getString("zo"));
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
                w_zo = 0 ;
            }

            rs.close();
            stmt_read.close();

        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

        return w_zo  ;
    }

       /**
        * Re-runs the listing query and writes the results into the existing table cells instead of
        * replacing the model, so jt must already have at least w_limit rows and four columns.
        * Afterward it sets the header renderer, widths and alignment again, to the same values as
        * the constructor.
        */
       public static void pomrefresh()
        {

        try
            {

            // Same text as getFileStats, so the two methods must change together to stay in step
            // with the table columns.
            String sql = "" +
            "select " +
            " " + " " + " distinct     " +
            " " + " " + "  "     +
            " " + " " + " t1.poduzece  , " +
            " " + " " + " t1.siftrg    , " +
            " " + " " + " t1.godina    , " +
            " " + " " + " t1.brpromc   , " +
            " " + " " + " t1.datum     , " +
            " " + " " + " t1.sifprom   , " +
            " " + " " + " t2.nazprom   " +
            " " + " " + "   "            +
            " " + " " + "from tpromc t1," +
            " " + " " + "tvrprom t2     " +

            " " + " " + " where " +
            " " + " " + " t1.poduzece = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.godina   = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.siftrg   = ? " +
            " " + " " + " and "          +
            " " + " " + " t1.sifprom  = t2.sifprom " +
            " " + " " + " and "          +
            " " + " " + " t1.poduzece = t2.poduzece " +
            " " + " " + sql_where + sql_filter +
            " " + " " + " order by 1,2,3,4 desc"   ;

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_poduzece );
            stmt_read.setString( 2, w_godina );
            stmt_read.setString( 3, w_trgovina );
            ResultSet rs = stmt_read.executeQuery();

            wbrojac = w_limit;
            int i = 0;
            // Every one of the 500 rows is visited: rows with data are filled, and the rest are
            // blanked so no record from an earlier, longer page is left showing.
            for ( i = 0; i < wbrojac ; i++ ) {


                 // Each rs.next() advances the cursor one row; once it returns false, every later
                 // iteration takes the blanking branch.
                 if (rs.next())
                 {
                    if (i == 0) { w_prvi = rs.getString("brpromc");  }
                    w_zadnji = rs.getString("brpromc");   
                    
                    jt.setValueAt( rs.getString("brpromc"), i, 0 );

                    try { 
                    String ddd = rs.getString("datum");
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5,7);
                    String dyear = ddd.substring(0,4);
                    String novi_datum = dday+"-"+dmonth+"-"+dyear;
                    jt.setValueAt( novi_datum, i, 1 );
                    }
                    catch(Exception sqlf)
                    {
                      jt.setValueAt( new Date(), i, 1 );
                    } 
                    
                    jt.setValueAt( rs.getString("sifprom"), i, 2 );
                    jt.setValueAt( rs.getString("nazprom"), i, 3 );
                 }
                 else
                 {
                     // blank out rows past the end of the result set
                     jt.setValueAt(" ", i, 0);
                     // The date column is blanked with a wider run of spaces than the other
                     // columns.
                     jt.setValueAt("          ", i, 1);
                     jt.setValueAt(" ", i, 2);
                     jt.setValueAt(" ", i, 3);
                 }
              }


            rs.close();
            stmt_read.close();
        } catch ( Exception sqle ) {  sqle.printStackTrace();
           System.out.println( sqle.getMessage() );     }

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()){
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // za promjenu sirine kolone
        TableColumn column = null ;

        column = jt.getColumnModel().getColumn(0);
        column.setPreferredWidth(130);

        column = jt.getColumnModel().getColumn(1);
        column.setPreferredWidth(130);

        column = jt.getColumnModel().getColumn(2);
        column.setPreferredWidth(100);

        column = jt.getColumnModel().getColumn(3);
        column.setPreferredWidth(420);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

         }

    /**
     * Right-aligned renderer for numbers using a DecimalFormat pattern; the value must be a
     * Double, otherwise the cast throws ClassCastException.
     */
    static class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {

            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value)
                    .doubleValue()));
        }
    }


    public static void main(String[] args)
    {
        // At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before
        // the try block below. They must be stored before the constructor runs, because its first
        // query binds them.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try
        {

        // The constructor repeats this configuration load and connection; the connection opened
        // here is replaced by the one the constructor opens.
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory"  ,"N/A" );
        databaseDirectory = IniXml.opcije.get("databaseDirectory"  ,"N/A" );
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"  ,"N/A" );
        acrobatpath       = IniXml.opcije.get("acrobatpath"  ,"N/A" );
        dbDriver          = IniXml.opcije.get("dbDriver"  ,"N/A" );
        dbUrl             = IniXml.opcije.get("dbUrl"  ,"N/A" );
        dbUser            = IniXml.opcije.get("dbUser"  ,"N/A" );
        dbPassword        = IniXml.opcije.get("dbPassword"  ,"N/A" );

        try
        {
            String databaseDriverName = dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

            Mp31p01 tf = new Mp31p01(args);

            // Closes the shared connection when the window is closing; a failure is printed and
            // the window still closes according to its default close operation.
            tf.addWindowListener ( new WindowAdapter () {
                public void windowClosing ( WindowEvent e ) {
                    try
                    {
                       con.close();
                    }
                    catch ( Exception sqle )
                    {
                        sqle.printStackTrace(  );
                        System.out.println(    sqle.getMessage(  )    );
                    }
                }
            } );
            // The frame is shown only after the table is filled, so the first paint already has
            // data.
            tf.setVisible( true );
        }
        catch ( Exception e )
        {
            e.printStackTrace(  );
            System.out.println( "Error in main" );
        }
    }
}
