/*
 * Shows up to 100 invoice rows from table tira for the company, unit and year passed in args, in a
 * read-only 24-column table whose rows are tinted by the settled flag. The constructor loads
 * settings through IniXml, opens the JDBC connection con, and only then calls getFileStats, which
 * needs con. getFileStats builds the query from the desktop parameters plus the shared strings
 * sql_where and sql_filter, and pomrefresh reruns it. The buttons open Vp07p01_1 in mode "I" or
 * "U", open Vp07p01_3, and page or reset the list by editing sql_where before calling pomrefresh.
 */
package hr.obradex.mpvp.vp07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The frame keeps its connection, query fragments and table as fields so that the listeners,
 * getFileStats and pomrefresh all work on the same state.
 */
public class Vp07p01 extends MyJFrame {


    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp ="Vp07p01";

    // VARIJABLE U KOJE CE SE PAMTITI PATH PODACI IZ KONFIG FILE-a

    public String helpDirectory = "";
    /**
     * Like the other path and database fields, this is filled in the constructor from
     * IniXml.opcije, with "N/A" passed as the fallback for a missing key.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened once in the constructor and shared by every getFileStats call; the window-closing
     * handler closes it. It stays null if loading the driver or connecting throws.
     */
    public Connection con;
    /**
     * Row limit for getFileStats, which sets it to 100 before reading; the Nazad paging reads row
     * index 99, the last row this limit allows.
     */
    public  int wbrojac = 0;

    // KOMPONENTE

    protected JLabel poruka;
    /**
     * Appended as-is right after the fixed WHERE conditions in getFileStats, so it must be empty
     * or start with " and ...". Pocetak, Nazad, Izlaz and window closing all rewrite it.
     */
    public String sql_where = "";
    /**
     * Appended after sql_where in the same way, so it must also be empty or begin with a leading "
     * and".
     */
    public String sql_filter = "";

    // VARIJABLE ZA DODJELU VRIJEDNOSTI GLOBALNIH PARAMETARA - IZ DESKTOPA
    public String w_poduzece = "0";
    /**
     * Desktop parameters copied from args[0]..args[6]; each one is forwarded in the par arrays
     * handed to Vp07p01_1 and Vp07p01_3.
     */
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    /**
     * Set by getFileStats to the redbri of the first and of the last row loaded. Because rows are
     * sorted by redbri descending, these are the highest and lowest numbers on the current page.
     */
    public String w_prvi = "";
    public String w_zadnji = "";


    /**
     * Holds this frame so the anonymous listeners can pass it to Vp07p01_1.main and
     * Vp07p01_3.main.
     */
    Vp07p01 f1;
    JTable jt;
    /**
     * Header list built once in the constructor and reused by pomrefresh when it swaps in new
     * data.
     */
    Vector vnames;
    /**
     * Model that pomrefresh fills and installs; the first table is built straight from vectors, so
     * the first refresh replaces that model with this one.
     */
    DefaultTableModel _model 	= new DefaultTableModel();

    //////////////  KONSTRUKTOR //////////////////

    public Vp07p01( String[] args) {

        // The args array must hold at least seven elements. A shorter one throws
        // ArrayIndexOutOfBoundsException below, which main catches and reports as "Error in main".
        super.setTitle("Izlazne fakture");
        setLocation(110,100);
        setSize(800, 560);
        f1 = this;

        //////////////////////// PARAMETRI IZ DESKTOPA ////////////////////////////////////

        w_poduzece   = args[0];
        w_nivo   	 = args[1];
        w_skladiste  = args[2];
        w_trgovina 	 = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // exit handler

        addWindowListener( new WindowAdapter() {

            // Closes the shared connection before disposing; a failure, including a null con, is
            // swallowed so the window still closes. sql_where is cleared as well.
            public void windowClosing( WindowEvent e ) {
                try {
                    con.close();
                } catch (Exception e1){

                }
                sql_where="";
                dispose();
            }
        } );

        try {
            // Settings must be loaded before the opcije lookups below; if loading throws, the
            // trace is printed and the lookups still run.
            IniXml.IniXml();
        } catch (Exception ep){
            ep.printStackTrace();
        }

        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory		= IniXml.opcije.get("pdfDirectory",  "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath",   "N/A");
        dbDriver            = IniXml.opcije.get("dbDriver",      "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl",         "N/A");
        dbUser              = IniXml.opcije.get("dbUser",        "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword",    "N/A");


        try {
            String databaseDriverName = dbDriver;

            // Loading and instantiating the driver class registers it with DriverManager, so
            // getConnection can find a driver for dbUrl. Any failure is printed and leaves con
            // unset, and getFileStats then runs with no connection.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

        } catch(Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // TABLICA

        Vector stats = getFileStats();

        // set column headers
        vnames = new Vector();

        // The 24 headers are matched to the 24 values that getFileStats adds to each row, by
        // position only. The widths and renderers below address the same indices 0 to 23, so
        // adding or moving a column means changing all four places. The "\n" in a title gives a
        // two-line header through MultiLineHeaderRenderer.
        vnames.add(Fun.Convert("Redni \nbroj"));
        vnames.add(Fun.Convert("Broj \nfakture"));

        vnames.add(Fun.Convert("Datum \nfakture"));
        vnames.add(Fun.Convert("Datum \ndospje}a"));
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera"));

        vnames.add(Fun.Convert("Opis"));
        vnames.add(Fun.Convert("Ukupni \nIznos"));
        vnames.add(Fun.Convert("Osnovica \n(0%)"));
        vnames.add(Fun.Convert("Osnovica 22%"));
        vnames.add(Fun.Convert("Iznos \nPoreza"));
        vnames.add(Fun.Convert("Osnovica 10%"));
        vnames.add(Fun.Convert("Iznos \nPoreza"));
        vnames.add(Fun.Convert("Rje{eno"));

        vnames.add(Fun.Convert("Pla}eni \niznos"));
        vnames.add(Fun.Convert("Ostaje za \nnaplatiti"));

        vnames.add(Fun.Convert("Deviza"));
        vnames.add(Fun.Convert("Devizni\niznos"));

        vnames.add(Fun.Convert("Osnovica 23%"));
        vnames.add(Fun.Convert("Iznos \nPoreza"));
        vnames.add(Fun.Convert("Osnovica 25%"));
        vnames.add(Fun.Convert("Iznos \nPoreza"));
        vnames.add(Fun.Convert("Osnovica 5%"));
        vnames.add(Fun.Convert("Iznos \nPoreza"));

        jt = new JTable(stats,vnames)
        {
            // Returning false for every cell makes the table read-only, so editing goes only
            // through the Ispravak button.
            public boolean isCellEditable(int rowIndex, int mColIndex)
            {
                return false;
            }
        };

        // With auto-resize off, the preferred widths below are kept, and the roughly 3,000 pixels
        // of total width scroll horizontally in the scroll pane.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(true);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane(jt);

        getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);

        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        // MULTILINE HEADING
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column gets the same multi-line header renderer, so titles containing a line break
        // show on two lines.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }


        jt.getColumnModel().getColumn(  0).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  1).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  2).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(  3).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(  4).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  5).setPreferredWidth( 200);
        jt.getColumnModel().getColumn(  6).setPreferredWidth( 200);
        jt.getColumnModel().getColumn(  7).setPreferredWidth( 150);
        jt.getColumnModel().getColumn(  8).setPreferredWidth( 150);
        jt.getColumnModel().getColumn(  9).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 10).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 11).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 12).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 13).setPreferredWidth( 70);
        jt.getColumnModel().getColumn( 14).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 15).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 16).setPreferredWidth( 60);
        jt.getColumnModel().getColumn( 17).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 18).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 19).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 20).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 21).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 22).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 23).setPreferredWidth( 150);

        // PORAVNANJE
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        // One renderer instance is shared by all columns that use the same alignment. Three
        // instances are needed because alignment is a property of the renderer, not of the column.
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);  // Redni broj
        namecol0.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);  // Broj fakture
        namecol1.setCellRenderer(renderer_right);

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);  // Datum fakture
        // Columns 2 and 3 hold java.util.Date objects produced by getFileStats, so they use
        // DateRenderer, which formats them as dd.MM.yyyy.
        namecol2.setCellRenderer(new DateRenderer());

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);  // Datum dvo
        namecol3.setCellRenderer(new DateRenderer());

        TableColumn namecol4 = jt.getColumnModel().getColumn(4);  // Sifpart
        namecol4.setCellRenderer(renderer_right);

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);  // nazpart
        namecol5.setCellRenderer(renderer_left);

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);  // Opis
        namecol6.setCellRenderer(renderer_left);

        TableColumn namecol7 = jt.getColumnModel().getColumn(7);  // Iznos
        namecol7.setCellRenderer(renderer_right);

        TableColumn namecol8 = jt.getColumnModel().getColumn(8);  // osnovica 0%
        namecol8.setCellRenderer(renderer_right);

        TableColumn namecol9 = jt.getColumnModel().getColumn(9);  // osnov 22
        namecol9.setCellRenderer(renderer_right);

        TableColumn namecol10 = jt.getColumnModel().getColumn(10);  // porez 22
        namecol10.setCellRenderer(renderer_right);

        TableColumn namecol11 = jt.getColumnModel().getColumn(11);  // osnov 10
        namecol11.setCellRenderer(renderer_right);

        TableColumn namecol12 = jt.getColumnModel().getColumn(12);  // porez 10
        namecol12.setCellRenderer(renderer_right);

        TableColumn namecol13 = jt.getColumnModel().getColumn(13);  // Rje{eno
        // Column 13 holds the "DA"/"NE"/"??" text from rijeseno; ColorCellRenderer reads this
        // column to pick each row's background.
        namecol13.setCellRenderer(renderer_center);

        TableColumn namecol14 = jt.getColumnModel().getColumn(14);  // placeno
        namecol14.setCellRenderer(renderer_right);

        TableColumn namecol15 = jt.getColumnModel().getColumn(15);  // ost_na_naplati
        namecol15.setCellRenderer(renderer_right);

        TableColumn namecol16 = jt.getColumnModel().getColumn(16);  // deviza
        namecol16.setCellRenderer(renderer_left);

        TableColumn namecol17 = jt.getColumnModel().getColumn(17);  // devizni iznos
        namecol17.setCellRenderer(renderer_right);

        TableColumn namecol18 = jt.getColumnModel().getColumn(18);  // osnov 23
        namecol18.setCellRenderer(renderer_right);

        TableColumn namecol19 = jt.getColumnModel().getColumn(19);  // porez 23
        namecol19.setCellRenderer(renderer_right);

        TableColumn namecol20 = jt.getColumnModel().getColumn(20);  // osnov 25
        namecol20.setCellRenderer(renderer_right);

        TableColumn namecol21 = jt.getColumnModel().getColumn(21);  // porez 25
        namecol21.setCellRenderer(renderer_right);

        TableColumn namecol22 = jt.getColumnModel().getColumn(22);  // osnov 5
        namecol22.setCellRenderer(renderer_right);

        TableColumn namecol23 = jt.getColumnModel().getColumn(23);  // porez 5
        namecol23.setCellRenderer(renderer_right);

        // When the query returns exactly one row, that row is preselected, so Ispravak works
        // without a click.
        if(stats.size() == 1) jt.getSelectionModel().setSelectionInterval(0,0);

        // GUMBI ZA UPRAVLJANJE
        final JButton JB_nova 		= new JButton("Novi Unos");
        JB_nova.setMnemonic(KeyEvent.VK_N);

        final JButton JB_ispravak 	= new JButton("Ispravak / Unos uplata");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        final JButton JB_pocetak 	= new JButton(Fun.Convert("Po~etak"));
        final JButton JB_nazad  	= new JButton(Fun.Convert("Nazad"));
        final JButton JB_trazi  	= new JButton(Fun.Convert("Tra`i"));  JB_trazi.setMnemonic(KeyEvent.VK_T);
        final JButton JB_izlaz  	= new JButton(Fun.Convert("Izlaz"));  JB_izlaz.setMnemonic(KeyEvent.VK_Z);

        /////// akcije  /////

        // GUMB >Novi Unos<

        JB_nova.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // Of the 11 slots, only indices 0 to 8 are filled. Index 7 gets "0" in place of a
                // row number and index 8 gets "I"; Ispravak sends a real redbri and "U" instead.
                String[] par = {"","","","","","","","","","",""};

                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                try {
                    par[6] = w_operater;

                    par[7] = "0";
                    par[8] = "I";

                    Vp07p01_1.main( par, f1 );

                    // After the other window is opened, the message label is reset, which wipes
                    // any earlier warning.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ep) { ep.printStackTrace();}
            }
        });

        // GUMB >Ispravak<

        JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // getSelectedRow returns -1 when nothing is selected; that case shows a message
                // instead of opening Vp07p01_1.
                int yk = jt.getSelectedRow();

                String[] par = {"","","","","","","","","","",""};

                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                try {
                    if(yk > -1) {
                        par[6] = w_operater;
                        // Column 0 holds redbri, so the selected invoice is identified to
                        // Vp07p01_1 by its sequence number.
                        par[7] = jt.getValueAt(yk, 0 ).toString();
                        par[8] = "U";


                        Vp07p01_1.main( par,  f1 );

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj izlaznu fakturu za ispravak"));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // GUMB >Nazad<

        JB_nazad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    // Pages toward lower redbri values. Row index 99 is the 100th and lowest row
                    // on the current page, and its number becomes the new upper bound. For
                    // example, a page showing 500 down to 401 gets the bound " and t1.redbri <=
                    // 401" and then shows 401 down to 302, so the boundary row appears again at
                    // the top. When the clause is found past the first character of sql_where,
                    // everything from it on is cut off before the new bound is appended.
                    int rpos = sql_where.indexOf(" and t1.redbri <= ");
                    if(rpos > 0){
                        sql_where = sql_where.substring(0, rpos);
                    }
                    // With fewer than 100 rows shown, getValueAt(99,0) throws; the empty catch
                    // swallows it and the view stays as it is.
                    sql_where += " and t1.redbri <= "+jt.getValueAt(99,0).toString().trim();
                    pomrefresh();
                } catch(Exception e){
                }
            }
        });

        // GUMB >Pocetak<

        JB_pocetak.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    // Two spaces rather than an empty string drop every search and paging clause.
                    // Any paging clause appended later then starts past index 0, which lets
                    // Nazad's indexOf check find and cut it.
                    sql_where = "  ";
                    pomrefresh();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // GUMB >Trazi<

        JB_trazi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // par[6] first gets "Vp07p01_3", but the assignment inside the try overwrites it
                // with the operator, so Vp07p01_3 receives the operator at that index.
                String[] par = {"","","","","","","","",""};

                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp07p01_3";
                try {

                    par[6] = w_operater;
                    Vp07p01_3.main( par, f1 );

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ep) { ep.printStackTrace();}

            };
        });

        // GUMB >Pomoć<

        JB_help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {

                String[] ppp = new String[1];

                // The path is built from the configured help directory and w_prghelp, then handed
                // to Fun.run as a one-element argument array.
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e){ e.printStackTrace(); }
            }
        });


        // GUMB >Izlaz<

        JB_izlaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    // Clears sql_where before disposing, as the window-closing handler does;
                    // unlike that handler, this path does not close con.
                    sql_where = "";
                    dispose();
                } catch(Exception e){
                }
            }
        });

        // The message label starts as a single space rather than empty, so it keeps the height of
        // one line of text before any message is set.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel p1 = new JPanel();
        // A plain JPanel uses FlowLayout, which ignores the BorderLayout constraint, so the label
        // and the buttons below are simply placed left to right in the order they are added.
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(JB_nova,      BorderLayout.CENTER);
        p.add(JB_ispravak,  BorderLayout.CENTER);
        p.add(JB_help,      BorderLayout.CENTER);
        p.add(JB_pocetak,   BorderLayout.CENTER);
        p.add(JB_nazad,     BorderLayout.CENTER);
        p.add(JB_trazi,     BorderLayout.CENTER);
        p.add(JB_izlaz,     BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Adding jsp again with NORTH moves it out of the CENTER slot it got earlier, leaving
        // CENTER for the message panel and SOUTH for the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1,  BorderLayout.CENTER);
        contentPane.add(p,   BorderLayout.SOUTH);

        setContentPane(contentPane);
        Fun.center(this);
    }

    // BOJANJE  POZADINE  ///


    class ColorCellRenderer extends DefaultTableCellRenderer {
        /**
         * Colours every cell by its row's settled value, so all columns using this renderer or
         * DateRenderer show the same row tint.
         */
        public ColorCellRenderer() {
            super();
        }


        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {

            // The superclass call sets text, font and borders first; only the background is
            // changed afterwards, on the component it returned.
            Component pt =
                    super.getTableCellRendererComponent(table,
                            value,
                            isSelected,
                            hasFocus,
                            row,
                            column);

            // Cells are by default rendered as a JLabel.

            String rj = table.getValueAt(row, table.convertColumnIndexToView(13)).toString();

            // rj is the text of the settled column for this row. getValueAt takes a view index, so
            // model column 13 is converted first, and the lookup still works if the user drags
            // columns into another order. Selection colour takes precedence over the tint.
            if(isSelected) {
                super.setBackground(table.getSelectionBackground());
            } else if(rj.compareTo("DA") ==0) {
                // Light green for rows whose settled flag is "DA".
                super.setBackground(new Color(224, 240, 224));
            } else {
                // Light red for every other value, including "NE" and the "??" produced for
                // unparsable input.
                super.setBackground(new Color(240, 224, 224));
            }


            // Returns the component from the superclass call, which DefaultTableCellRenderer
            // returns as the renderer itself, so the background set through super applies to it.
            return pt;


        }
    }

    // DATE RENDERER

    class DateRenderer extends ColorCellRenderer {
        /**
         * Formats the Date objects that getFileStats puts in columns 2 and 3. Extending
         * ColorCellRenderer keeps the row tint on date cells too.
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() {
            super();
        } // end of constructor

        /**
         * Swing calls setValue from the inherited getTableCellRendererComponent, so the date text
         * is set before the row colour is applied. A null value shows as an empty cell, and the
         * text is right-aligned like the numeric columns.
         */
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText( (value==null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        } // end of setValue()
    } // end of DateRenderer

    ////////////////////////////////////////////////////////////////
    //////////////    POPNI tablicu sa podacima -stats  ///////////
    ////////////////////////////////////////////////////////////////

    public Vector getFileStats() {

        // Returns one 24-element Vector per invoice, in the same column order as vnames, and
        // records the first and last redbri in w_prvi and w_zadnji. It returns null if the query
        // or reading throws.
        try {

            String sql = "";

            // The correlated subquery sums placeno from tirup for the same redbri, limited to the
            // current company, year and unit, and names the result placeno. Both joins are left
            // joins, so an invoice with no partner or currency match is still listed, with null
            // name and currency text. "order by 1,2,3 desc" sorts by company and year ascending,
            // then redbri descending, so the newest numbers come first.
            sql += "select   "
                    + "                   t1.poduzece  ,  "
                    + "                   t1.godina    ,  "
                    + "                   t1.redbri    ,  "
                    + "                   t1.brofak    ,  "
                    + "                   t1.datfak    ,  "
                    + "                   t1.datdvo    ,  "
                    + "                   t1.sifpart   ,  "
                    + "                   t1.iznos     ,  "
                    + "                   t1.cl15osnov ,  "
                    + "                   t1.cl15porez ,  "
                    + "                   t1.rjeseno   ,  "
                    + "                   t1.opisfak   ,  "
                    + "                   t1.nulaosn   ,  "
                    + "                   t1.t10osnov  ,  "
                    + "                   t1.t10porez  ,  "
                    + "                   t2.nazpart1  ,("

                    + " select sum(coalesce(placeno,0)) from tirup t3 where"
                    + "		  t3.poduzece = "+w_poduzece+" and "
                    + "		  t3.godina  =  "+w_godina   +" and "
                    + "		  t3.oj      =  "+w_trgovina +" and "
                    + "		  t3.redbri  = t1.redbri   "
                    + "		) as placeno   , "
                    + "		  t4.kratval   , "
                    + "		  t1.iznosd    , "
                    + "		  t1.t23osnov  , "
                    + "		  t1.t23porez  , "
                    + "		  t1.t25osnov  , "
                    + "		  t1.t25porez  , "
                    + "		  t1.t5osnov   , "
                    + "		  t1.t5porez     "

                    + "  from tira     t1 "
                    + "  left join tpartner t2 on "
                    + "            t2.poduzece=t1.poduzece "
                    + "        and t2.sifpart=t1.sifpart "
                    + "  left join tvalute t4 on "
                    + "            t4.poduzece=t1.poduzece "
                    + "        and t4.sifval=t1.dev "

                    + " where t1.poduzece   = "+w_poduzece
                    + "   and   t1.oj       = "+w_trgovina
                    + "   and   t1.godina   = "+w_godina
                    + sql_where
                    + sql_filter
                    + " order by 1,2,3 desc";


            // Uses the connection opened in the constructor; both the ResultSet and the Statement
            // are closed after the loop.
            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            Vector results = new Vector();
            Vector red = null;

            // Caps the page at 100 rows; the Nazad button's row-99 lookup depends on this limit.
            wbrojac = 100;

            int i=0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            // Checking i before rs.next() means the cursor is not advanced past the 100th row.
            while(i<wbrojac && rs.next()) {
                // Only the first row sets w_prvi; w_zadnji is overwritten on every row, so it ends
                // up holding the last row's redbri.
                if(i==0)w_prvi = rs.getString("redbri");
                w_zadnji = rs.getString("redbri");
                red = new Vector();

                red.add(rs.getString("redbri"));        // REDBRI
                red.add(rs.getString("brofak"));        // BROJ FAKTURE

                // Dates arrive as text and are parsed as yyyy-MM-dd. If the text is null or
                // doesn't parse, the current date is shown in place of the stored one.
                try { red.add(datpom.parse(rs.getString("datfak")));          } // DATFAK
                catch (Exception sqlf) { red.add(new java.util.Date());}

                try { red.add(datpom.parse(rs.getString("datdvo")));          } // DATDVO
                catch (Exception sqlf) { red.add(new java.util.Date());}

                red.add(rs.getString("sifpart"));       // SIFRA PARTNERA
                red.add(rs.getString("nazpart1"));      //  NAZIV PARTNERA

                red.add(rs.getString("opisfak"));       //Opis

                // IZNOS / PLACENO / OST ZA PLATITI  ( valuta , devizni iznos)

                double iznos   = Fun.myGetDouble(rs, "iznos");
                // Read through Fun.myGetDouble, like the other amounts, and then passed to
                // Fun.FormatDouble with the same two-decimal grouping pattern, so the cells hold
                // Strings and not numbers.
                double placeno = Fun.myGetDouble(rs, "placeno");

                red.add(Fun.FormatDouble(iznos, "###,###,##0.00"));                    // IZNOS
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "nulaosn"), "###,###,##0.00"));        // 0%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "cl15osnov"), "###,###,##0.00"));      // osnov 22
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "cl15porez"), "###,###,##0.00"));      // porez 22
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t10osnov"), "###,###,##0.00"));       // osnov 10
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t10porez"), "###,###,##0.00"));       // porez 10

                // RJESENO
                red.add(rijeseno(rs.getString("rjeseno")));

                red.add(Fun.FormatDouble(placeno         , "###,###,##0.00"));   // PLACENO
                // The outstanding amount is calculated here rather than in SQL. For example, an
                // invoice of 1250.00 with 400.00 paid shows 850.00.
                red.add(Fun.FormatDouble(iznos - placeno , "###,###,##0.00"));   // Ostaje za naplatiti

                red.add(rs.getString("kratval"));         // deviza
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznosd"), "###,###,##0.00"));       // IZNOS devizni

                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t23osnov"), "###,###,##0.00"));    // osnov 23
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t23porez"), "###,###,##0.00"));    // porez 23
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t25osnov"), "###,###,##0.00"));    // osnov 25
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t25porez"), "###,###,##0.00"));    // porez 25
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t5osnov")                 , "###,###,##0.00"));    // osnov  5
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "t5porez")                 , "###,###,##0.00"));    // porez  5




                // Each row must hold exactly 24 entries in header order, or values will land under
                // the wrong columns.
                results.add(red);
                i++;

            }
            rs.close();
            stmt_read.close();

            return results;

        }  catch(Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Returning null on failure leaves the caller to handle a missing result: the
            // constructor passes it to the JTable constructor, and pomrefresh passes it to
            // setDataVector.
            return null;
        }
    }

    /**
     * Maps the numeric rjeseno code to the text shown in column 13, which ColorCellRenderer
     * compares with "DA".
     */
    private String rijeseno(String param)
    {
        try {
            int ppp = Integer.parseInt(param.trim());
            // The input is trimmed and parsed; values up to 7 map to "NE" and larger ones to "DA".
            // For example, "3" gives NE and " 9 " gives DA. Null or non-numeric text is caught and
            // gives "??".
            if(ppp <= 7)
                return "NE";
            else
                return "DA";
        } catch (Exception e) {
            return "??";
        }
    }

    /**
     * Reruns getFileStats with the current sql_where and sql_filter and puts the result into
     * _model. Installing the model on jt rebuilds the columns from it, which throws away the
     * header renderers, widths and cell renderers, so all of them are applied again below exactly
     * as in the constructor. The par array is filled but not passed anywhere.
     */
    public void pomrefresh() {

        String[] par = {"","","","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        // TABLICA

        Vector pom  = getFileStats();

        // The same vnames list is passed again so the model keeps the 24 headers alongside the new
        // rows.
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);

        // MULTILINE HEADING
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // These widths must stay in step with the constructor's, since each refresh rebuilds the
        // columns and only these values survive.
        jt.getColumnModel().getColumn(  0).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  1).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  2).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(  3).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(  4).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(  5).setPreferredWidth( 200);
        jt.getColumnModel().getColumn(  6).setPreferredWidth( 200);
        jt.getColumnModel().getColumn(  7).setPreferredWidth( 150);
        jt.getColumnModel().getColumn(  8).setPreferredWidth( 150);
        jt.getColumnModel().getColumn(  9).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 10).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 11).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 12).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 13).setPreferredWidth(  70);
        jt.getColumnModel().getColumn( 14).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 15).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 16).setPreferredWidth(  60);
        jt.getColumnModel().getColumn( 17).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 18).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 19).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 20).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 21).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 22).setPreferredWidth( 150);
        jt.getColumnModel().getColumn( 23).setPreferredWidth( 150);

        // PORAVNANJE
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        // Fresh renderer instances are created on every refresh, configured the same way as the
        // ones in the constructor.
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);  // Redni broj
        namecol0.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);  // Broj fakture
        namecol1.setCellRenderer(renderer_right);

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);  // Datum fakture
        namecol2.setCellRenderer(new DateRenderer());

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);  // Datum dvo
        namecol3.setCellRenderer(new DateRenderer());

        TableColumn namecol4 = jt.getColumnModel().getColumn(4);  // Sifpart
        namecol4.setCellRenderer(renderer_right);

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);  // nazpart
        namecol5.setCellRenderer(renderer_left);

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);  // Opis
        namecol6.setCellRenderer(renderer_left);

        TableColumn namecol7 = jt.getColumnModel().getColumn(7);  // Iznos
        namecol7.setCellRenderer(renderer_right);

        TableColumn namecol8 = jt.getColumnModel().getColumn(8);  // osnovica 0%
        namecol8.setCellRenderer(renderer_right);

        TableColumn namecol9 = jt.getColumnModel().getColumn(9);  // osnov 22
        namecol9.setCellRenderer(renderer_right);

        TableColumn namecol10 = jt.getColumnModel().getColumn(10);  // porez 22
        namecol10.setCellRenderer(renderer_right);

        TableColumn namecol11 = jt.getColumnModel().getColumn(11);  // osnov 10
        namecol11.setCellRenderer(renderer_right);

        TableColumn namecol12 = jt.getColumnModel().getColumn(12);  // porez 10
        namecol12.setCellRenderer(renderer_right);

        TableColumn namecol13 = jt.getColumnModel().getColumn(13);  // Rje{eno
        namecol13.setCellRenderer(renderer_center);

        TableColumn namecol14 = jt.getColumnModel().getColumn(14);  // placeno
        namecol14.setCellRenderer(renderer_right);

        TableColumn namecol15 = jt.getColumnModel().getColumn(15);  // ost_na_naplati
        namecol15.setCellRenderer(renderer_right);

        TableColumn namecol16 = jt.getColumnModel().getColumn(16);  // deviza
        namecol16.setCellRenderer(renderer_left);

        TableColumn namecol17 = jt.getColumnModel().getColumn(17);  // devizni iznos
        namecol17.setCellRenderer(renderer_right);

        TableColumn namecol18 = jt.getColumnModel().getColumn(18);  // osnov 23
        namecol18.setCellRenderer(renderer_right);

        TableColumn namecol19 = jt.getColumnModel().getColumn(19);  // porez 23
        namecol19.setCellRenderer(renderer_right);

        TableColumn namecol20 = jt.getColumnModel().getColumn(20);  // osnov 25
        namecol20.setCellRenderer(renderer_right);

        TableColumn namecol21 = jt.getColumnModel().getColumn(21);  // porez 25
        namecol21.setCellRenderer(renderer_right);

        TableColumn namecol22 = jt.getColumnModel().getColumn(22);  // osnov 5
        namecol22.setCellRenderer(renderer_right);

        TableColumn namecol23 = jt.getColumnModel().getColumn(23);  // porez 5
        namecol23.setCellRenderer(renderer_right);

        // As in the constructor, a result with exactly one row leaves that row selected after the
        // refresh.
        if(pom.size() == 1) jt.getSelectionModel().setSelectionInterval(0,0);

    }

    ///////////////////////////////////////////
    ///////      M A I N     //////////////////
    ///////////////////////////////////////////

    public static void main(String[] args)
    {
        // Creates the frame from the desktop arguments and shows it. Any exception during
        // construction, such as too few arguments, is printed together with "Error in main", and
        // no window is shown.
        try {
            Vp07p01 tf  = new Vp07p01(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
