/*
 * Shows a window that lists audit rows from table tlog, joined to k_tprg for a program
 * description, for the company and year passed as launch arguments. The fields on the right set
 * store and warehouse ranges, a date range, an operator, a program and a search text.
 * getRFileStats turns those fields into a parameterised query and row vectors, and pomrefreshR
 * loads the rows into the table. Header clicks change the shared sql_order and titles, and
 * double-clicks copy a cell into the filters. The delete button passes Po30p14_3 the f_where
 * string built by the last query, so filter changes take effect only after a refresh.
 */
package hr.obradex.pos.po30p14;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tprg_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("serial")
public class Po30p14_1 extends MyJFrame {

    // HELP pdf
    public String w_prghelp = "Po30p14_1";

    /**
     * Filled from the XML settings in the constructor. Of these, helpDirectory is read again by
     * the help button and dateFormat by the date fields and DateRenderer.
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
     * getRFileStats slices the date text at fixed positions, so this pattern has to give a
     * two-digit day, one separator, a two-digit month, one separator and then the year.
     */
    public String dateFormat = "";
    /**
     * Replaced with a new IniXml.getConnection() result on each getRFileStats call.
     */
    public Connection con;
    public int wbrojac = 999;

    //-------------------------
    protected JLabel poruka;

    /**
     * Appended after the filter conditions and before sql_order. It stays a single space in this
     * class.
     */
    public String sql_where = " ";
    /**
     * The ORDER BY tail of the query, swapped by the header click handler. Every variant keeps
     * company and year first and the timestamp last, with store, warehouse, operator or program
     * between them.
     */
    public String sql_order = " order by t1.poduzece ,t1.godina ,t1.trgovina,trenutak asc   ";
    /**
     * Launch context from args[0] to args[6]. Company and year are put into the query as integers,
     * so they must parse as numbers. The first six values are also forwarded to Autorizacija,
     * Po30p14_2 and Po30p14_3.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    /**
     * Taken from args[7], or 0 when that argument is missing or not numeric.
     */
    public int w_z = 0;

    /**
     * Reference to this frame, used only while sizing and centering it.
     */
    Po30p14_1 f1;
    JTable jt;
    /**
     * Filter inputs that getRFileStats reads as text. Double-clicking a table cell writes into the
     * store, warehouse, operator and program fields.
     */
    JFormattedTextField w_datumod , w_datumdo , w_trgod , w_trgdo , w_sklod;
    JFormattedTextField w_skldo , w_oper , w_prg , w_funkcija ,w_trazi;
    /**
     * Filled from the table's isCellEditable with column 6 of the chosen row, which can span
     * several lines.
     */
    final JTextArea w_komentar;
    
    Vector vnames;
    /**
     * Model that pomrefreshR refills. The first table is built from plain vectors and switches to
     * this model at the first refresh.
     */
    DefaultTableModel _rmodel = new DefaultTableModel();
    /**
     * Titles for the seven values in each row. Header clicks rebuild them with a star on the sort
     * column, and pomrefreshR passes them along with the data so the marker shows.
     */
    Vector Rtitles;
    private JTable jracun;
    public int w_prikazan_racun = 0;
    public int w_y = 0;

    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;

    public static int w_dali_croascii = 0;
    public static int w_dali_czs = 0;
    String s_table = "";
    String s_where = "";
    String f_where = "";

    //--------------------

    public Tauthor_Combo Cauthor;
    public K_Tprg_Combo Cprg;

    /**
     * Reads the launch arguments, loads settings, builds the filter fields, runs the first query
     * and lays out the window. The first query reads the filter fields, so it must come after they
     * are created. Fewer than seven arguments throw out of the constructor.
     */
    @SuppressWarnings("static-access")
    public Po30p14_1(String[] args) throws ParseException {

        super.setTitle("Prikaz LOG-ova - KONTROLNI MODUL");
        f1 = this;
        f1.setSize(1150, 800);
        Fun.center(f1);

        /* 00 - poduzece
         * 01 - nivo
         * 02 - skladiste
         * 03 - trgovina
         * 04 - godina
         * 05 - IS
         */

        this.w_poduzece = args[0];
        this.w_nivo = args[1];
        this.w_skladiste = args[2];
        this.w_trgovina = args[3];
        this.w_godina = args[4];
        this.w_status = args[5];
        this.w_operater = args[6];

        // dali startan z programa
        try {
            // Any failure here, including a missing eighth argument, leaves w_z at 0.
            this.w_z = Integer.parseInt(args[ 7 ].trim());
        } catch (Exception ep) {
            this.w_z = 0;
        }



        //------- ucitavanje iz ini datoteke    XML
        //---------------------------

        try {
            // A failed load is only printed, so the window still opens with whatever the settings
            // object then holds.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        this.dateFormat = IniXml.opcije.get("dateFormat", "N/A");

        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
            }
        });
        //-------------------------
        // fontovi i razno ...
        //--------------------------
        MaskFormatter f_nazgr;
        MaskFormatter f_oper;
        MaskFormatter f_prg;

        // Integer-only pattern for the four range fields. getRFileStats parses their text with
        // Long.parseLong, so a blank range field makes the query fail.
        DecimalFormat f_z = new DecimalFormat("#####0");

        f_nazgr = null;
        f_oper = null;
        f_prg = null;

        // In MaskFormatter '*' accepts any character, so these masks allow free text of 50 or 20
        // positions. A ParseException leaves the formatter null.
        try {
            f_nazgr = new MaskFormatter("**************************************************");
            f_oper = new MaskFormatter("********************");
            f_prg = new MaskFormatter("********************");
        } catch (java.text.ParseException e) {
        }

        new DecimalFormat("###0");

        //-------------------------
        // DTM od
        //------------------------

        w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
        w_datumod.setValue(new java.util.Date());
        JLabel l_datumod = new JLabel("Od datuma");

        w_datumod.setToolTipText("Od datuma za koji listamo");
        w_datumod.setColumns(7);

        //-------------------------
        // DTM do
        //------------------------

        w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new java.util.Date());
        JLabel l_datumdo = new JLabel("Do ");
        w_datumdo.setToolTipText("Do datuma za koji listamo");
        w_datumdo.setColumns(7);

        //-------------------------
        // trgovina od
        //------------------------
        w_trgod = new JFormattedTextField(f_z);
        // The defaults 0 and 9999 pass every store in that span. Double-clicking a store cell
        // later sets both ends to that one store.
        w_trgod.setValue(new Integer(0));
        w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_trgod.setColumns(6);
        JLabel l_trgod = new JLabel("Od trg.");
        w_trgod.setToolTipText("Od Trgovine");
        
        w_trgdo = new JFormattedTextField(f_z);
        w_trgdo.setValue(new Integer(9999));
        w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_trgdo.setColumns(6);
        JLabel l_trgdo = new JLabel("Do   ");
        w_trgdo.setToolTipText("Do Trgovine");
 

        //-------------------------
        // skladiste od
        //------------------------
        w_sklod = new JFormattedTextField(f_z);
        w_sklod.setValue(new Integer(0));
        w_sklod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sklod.setColumns(6);
        JLabel l_sklod = new JLabel("Od skl.");
        w_sklod.setToolTipText("Od skladista");
        w_skldo = new JFormattedTextField(f_z);
        w_skldo.setValue(new Integer(9999));
        w_skldo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_skldo.setColumns(6);
        JLabel l_skldo = new JLabel("Do   ");
        w_skldo.setToolTipText("Do skladista");
        

        //-------------------------
        // operater od
        //------------------------
        w_oper = new JFormattedTextField(f_oper);
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_oper = new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");
        

        w_oper.setColumns(15);
        // Combo tied to w_oper and the current company. The layout constraints place it just below
        // the field.
        Cauthor = new Tauthor_Combo(w_oper, 15, w_poduzece);

        //-------------------------
        // program od
        //------------------------
        w_prg = new JFormattedTextField(f_prg);
        w_prg.setValue(new String(" "));
        w_prg.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_prg = new JLabel("Za program");
        w_prg.setToolTipText("Za program");
        

        w_prg.setColumns(15);
        // Integer.parseInt throws for a non-numeric company, which aborts construction.
        Cprg = new K_Tprg_Combo(w_prg, 15, Integer.parseInt(w_poduzece));

        //-------------------------
        // trazi
        //------------------------
        w_trazi = new JFormattedTextField(f_prg);
        w_trazi.setValue(new String(" "));
        w_trazi.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_trazi = new JLabel("Tra\u017ei tekst");
        w_trazi.setToolTipText("Tra\u017ei tekst");
        

        w_trazi.setColumns(15);

        

        w_datumod.requestFocusInWindow();

        //-------------------------------------
        // RemarkArea .........................
        //-------------------------
        w_komentar = new JTextArea(20, 40);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);


        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        tableFont = new Font("Helvetica", Font.PLAIN, 20);
        totalFont = new Font("Helvetica", Font.BOLD, 50);


        // One title per value that getRFileStats puts in each row, in the same order.
        Rtitles = new Vector();

        {
            Rtitles.add(Fun.Convert("Trg."));
            Rtitles.add(Fun.Convert("Skl."));
            Rtitles.add(Fun.Convert("Oper"));
            Rtitles.add(Fun.Convert("Program"));
            Rtitles.add(Fun.Convert("Naziv Programa"));
            Rtitles.add(Fun.Convert("Datum"));
            Rtitles.add(Fun.Convert("Opis operacije"));

        }



        // First load with the default filters: today's rows for stores and warehouses 0 to 9999.
        Vector Rstats = getRFileStats(0);

        // Swing asks isCellEditable before starting an edit, for example on a double-click. This
        // override uses that moment to copy the row's full description into w_komentar, then
        // refuses the edit so cells stay read-only.
        jracun = new JTable(Rstats, Rtitles) {
            // tablica nije editabilna, opis odabranog reda ide u komentar

            public boolean isCellEditable(int rowIndex , int mColIndex) {
            	w_komentar.setText( jracun.getValueAt(rowIndex,6).toString() );
                return false;
            }
        };


        // A double-click copies the clicked value into the matching filter. A store or warehouse
        // cell sets both ends of its range, and an operator or program cell sets its text field;
        // other columns change nothing. The new filter applies on the next refresh:
        // double-clicking store 12 and then pressing refresh lists only store 12.
        jracun.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1) {
                    int yk = jracun.getSelectedRow();
                    int xk = jracun.getSelectedColumn();

                    String[] par = new String[]{"", "", "", "", "", "", "", "", ""};
                    par[ 0 ] = w_poduzece;
                    par[ 1 ] = w_nivo;
                    par[ 2 ] = w_skladiste;
                    par[ 3 ] = w_trgovina;
                    par[ 4 ] = w_godina;
                    par[ 5 ] = w_status;
                    par[ 6 ] = "program";

                    try {
                        if (yk > -1 && xk > -1) {

                            Fun.MyDebug("Misko" + "-" + yk + " - " + xk);

                            if (xk == 3) {
                            	w_prg.setValue(jracun.getValueAt(yk, 3).toString());
                            }

                            if (xk == 2) {
                            	w_oper.setValue(jracun.getValueAt(yk, 2).toString());
                            }

                            if (xk == 1) {
                            	// A non-numeric cell makes parseInt throw; the catch below only
                            	// prints it.
                            	w_sklod.setValue(Integer.parseInt(jracun.getValueAt(yk, 1).toString()));
                            	w_skldo.setValue(Integer.parseInt(jracun.getValueAt(yk, 1).toString()));
                            }

                            if (xk == 0) {
                            	w_trgod.setValue(Integer.parseInt(jracun.getValueAt(yk, 0).toString()));
                            	w_trgdo.setValue(Integer.parseInt(jracun.getValueAt(yk, 0).toString()));
                            }

			              } else {

                            // Reached when no cell is selected at the time of the double-click.
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();

                    }
                }
            }
        });

        // klik na zaglavlje mijenja sortiranje
        jracun.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {

            // Maps the clicked column index to an ORDER BY and a title set with a star on that
            // column. Columns 4 and 6 match no branch, so order and titles stay as they were, but
            // the table is still reloaded.
            public void mouseClicked(MouseEvent e) {
                int col = jracun.columnAtPoint(e.getPoint());
                String name = jracun.getColumnName(col);
                System.out.println("Column index selected " + col + " " + name);

                // Same order as the initial sql_order; the star marks store as the sort key.
                if (col == 0) {
                    sql_order = " order by t1.poduzece ,t1.godina ,t1.trgovina,trenutak asc   ";

                    Rtitles = new Vector();

                    {
                        Rtitles.add(Fun.Convert("*Trg."));
                        Rtitles.add(Fun.Convert("Skl."));
                        Rtitles.add(Fun.Convert("Oper"));
                        Rtitles.add(Fun.Convert("Program"));
                        Rtitles.add(Fun.Convert("Naziv Programa"));
                        Rtitles.add(Fun.Convert("Datum"));
                        Rtitles.add(Fun.Convert("Opis operacije"));
                    }
                }
                if (col == 1) {
                    sql_order = " order by t1.poduzece ,t1.godina ,t1.skladiste,trenutak asc   ";

                    Rtitles = new Vector();

                    {
                        Rtitles.add(Fun.Convert("Trg."));
                        Rtitles.add(Fun.Convert("*Skl."));
                        Rtitles.add(Fun.Convert("Oper"));
                        Rtitles.add(Fun.Convert("Program"));
                        Rtitles.add(Fun.Convert("Naziv Programa"));
                        Rtitles.add(Fun.Convert("Datum"));
                        Rtitles.add(Fun.Convert("Opis operacije"));
                    }

                }
                if (col == 2) {
                    sql_order = " order by t1.poduzece ,t1.godina ,t1.operater,trenutak asc   ";

                    Rtitles = new Vector();

                    {
                        Rtitles.add(Fun.Convert("Trg."));
                        Rtitles.add(Fun.Convert("Skl."));
                        Rtitles.add(Fun.Convert("*Oper"));
                        Rtitles.add(Fun.Convert("Program"));
                        Rtitles.add(Fun.Convert("Naziv Programa"));
                        Rtitles.add(Fun.Convert("Datum"));
                        Rtitles.add(Fun.Convert("Opis operacije"));
                    }

                }
                if (col == 3) {
                    sql_order = " order by t1.poduzece ,t1.godina ,t1.prghelp,trenutak asc   ";

                    Rtitles = new Vector();

                    {
                        Rtitles.add(Fun.Convert("Trg."));
                        Rtitles.add(Fun.Convert("Skl."));
                        Rtitles.add(Fun.Convert("Oper"));
                        Rtitles.add(Fun.Convert("*Program"));
                        Rtitles.add(Fun.Convert("Naziv Programa"));
                        Rtitles.add(Fun.Convert("Datum"));
                        Rtitles.add(Fun.Convert("Opis operacije"));
                    }

                }

                // The date column sorts by company, year and timestamp only.
                if (col == 5) {
                    sql_order = " order by t1.poduzece ,t1.godina ,trenutak asc ";

                    Rtitles = new Vector();

                    {
                        Rtitles.add(Fun.Convert("Trg."));
                        Rtitles.add(Fun.Convert("Skl."));
                        Rtitles.add(Fun.Convert("Oper"));
                        Rtitles.add(Fun.Convert("Program"));
                        Rtitles.add(Fun.Convert("Naziv Programa"));
                        Rtitles.add(Fun.Convert("*Datum"));
                        Rtitles.add(Fun.Convert("Opis operacije"));
                    }

                }

                System.out.println("sql_order=" + sql_order);
                // Reloads so the new order and the starred titles appear. Any edited filter fields
                // are applied at the same time.
                pomrefreshR();
            }
        });


        // With auto-resize off the preferred widths below hold, 1540 pixels in total, so the pane
        // scrolls sideways.
        jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jracun.setSelectionBackground(new Color(221, 255, 242));
        // Only single-cell selection is on, so getSelectedColumn names the clicked cell, which the
        // double-click handler depends on.
        jracun.setRowSelectionAllowed(false);
        jracun.setColumnSelectionAllowed(false);
        jracun.setCellSelectionEnabled(true);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jracun.getTableHeader().setFont(pomfont);


        // One renderer instance is shared by all header columns.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        Enumeration columns = jracun.getColumnModel().getColumns();

        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
        }

        // pomrefreshR repeats these widths because setDataVector rebuilds the columns.
        jracun.getColumnModel().getColumn(0).setPreferredWidth(40);
        jracun.getColumnModel().getColumn(1).setPreferredWidth(40);
        jracun.getColumnModel().getColumn(2).setPreferredWidth(60);
        jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
        jracun.getColumnModel().getColumn(4).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(5).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(6).setPreferredWidth(900);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        JScrollPane jspr = new JScrollPane(jracun);
        jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // -------------------------------------
        // ------------ buttoni
        JButton JB_stampa = new JButton(Fun.Convert("[tampa "));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_brisi = new JButton(Fun.Convert("Bri\u0161i"));
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        // button 3 - help
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);


        // Print checks authorisation with Po30p14_2 in par[6]. Only when that is granted is par[6]
        // replaced by the operator and slots 7 to 10 filled with fixed bounds before the call. The
        // other slots of the 37-element array stay empty strings.
        JB_stampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String[] par = new String[]{"", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", ""};
                par[ 0 ] = w_poduzece;
                par[ 1 ] = w_nivo;
                par[ 2 ] = w_skladiste;
                par[ 3 ] = w_trgovina;
                par[ 4 ] = w_godina;
                par[ 5 ] = w_status;
                
                par[ 6 ] = "Po30p14_2";
                if ( Autorizacija.Autorizacija( par )  )  {
                    try {
                        par[ 6 ] = w_operater;
                        par[ 7 ] = "0";
                        par[ 8 ] = "9999999999999";
                        par[ 9 ] = "0";
                        par[ 10 ] = "9999";
                        Po30p14_2 myprg = new Po30p14_2();

                        // Called through an instance, with the launch context and the table passed
                        // along.
                        myprg.main(par, jracun);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.ErrDialog(null, "Niste autorizirani!");
                }
            }
        });

        // Delete passes Po30p14_3 f_where, the literal-value copy of the conditions from the last
        // query, not the current field contents. The table is reloaded afterwards to show the
        // result.
        JB_brisi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String[] par = new String[]{"", "", "", "", "", "", ""};
                par[ 0 ] = w_poduzece;
                par[ 1 ] = w_nivo;
                par[ 2 ] = w_skladiste;
                par[ 3 ] = w_trgovina;
                par[ 4 ] = w_godina;
                par[ 5 ] = w_status;
                par[ 6 ] = "Po30p14_3";

                try {
                    Po30p14_3.main(par, f_where );
                    pomrefreshR();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        JB_refres.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                pomrefreshR();
            }
        });

        JB_help.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Builds helpDirectory + "/Po30p14_1.pdf" from w_prghelp and hands it to Fun.run
                // as a one-element array.
                String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // ------------------------------------
        // alarm poruka
        //----------------------------------
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
        por.setLayout(new java.awt.GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));


        JPanel textControlsPane = new JPanel();

        // Each key before the dot names a component added below under the same string. The table
        // pane runs from 10 px inside the left edge to 450 px short of the right edge, and the
        // filter column is placed from its right edge. The buttons sit in one row 8 px above the
        // bottom, with print ending 100 px left of the centre.
        String[] constraints = new String[]{"jspr.top=form.top+30", "jspr.left=form.left+10", "jspr.right=form.right-450", "jspr.bottom=form.bottom-150", "l_trgod.top=form.top+20", "l_trgod.left=jspr.right+40", "w_trgod.vcenter=l_trgod.vcenter", "w_trgod.left=jspr.right+120", "l_trgdo.top=l_trgod.top", "l_trgdo.left=jspr.right+220", "w_trgdo.vcenter=l_trgdo.vcenter", "w_trgdo.left=jspr.right+270", "l_sklod.top=l_trgod.bottom+10", "l_sklod.left=jspr.right+40", "w_sklod.vcenter=l_sklod.vcenter", "w_sklod.left=jspr.right+120", "l_skldo.top=l_sklod.top", "l_skldo.left=jspr.right+220", "w_skldo.vcenter=l_skldo.vcenter", "w_skldo.left=jspr.right+270", "l_datumod.top=l_sklod.bottom+10", "l_datumod.left=jspr.right+40", "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=jspr.right+120", "l_datumdo.top=l_datumod.top", "l_datumdo.left=jspr.right+220", "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=jspr.right+270", "l_oper.top=l_datumdo.bottom+10", "l_oper.left=jspr.right+40", "w_oper.vcenter=l_oper.vcenter", "w_oper.left=jspr.right+120", "Cauthor.top=w_oper.bottom+10", "Cauthor.left=w_oper.left", "Cauthor.right=form.right-10", "l_prg.top=Cauthor.bottom+10", "l_prg.left=jspr.right+40", "w_prg.vcenter=l_prg.vcenter", "w_prg.left=jspr.right+120", "Cprg.top=w_prg.bottom+10", "Cprg.left=w_prg.left", "Cprg.right=form.right-10", "l_trazi.top=Cprg.bottom+10", "l_trazi.left=jspr.right+40", "w_trazi.vcenter=l_trazi.vcenter", "w_trazi.left=jspr.right+120", "komentar_pane.top=l_trazi.bottom+30", "komentar_pane.left=jspr.right+40", "komentar_pane.right=komentar_pane.left+350", "komentar_pane.bottom=jspr.bottom", "por.bottom=form.bottom-50", "por.hcenter=form.hcenter", "JB_stampa.bottom=form.bottom-8", "JB_stampa.right=form.hcenter-100", "JB_brisi.bottom=JB_stampa.bottom", "JB_brisi.top=JB_stampa.top", "JB_brisi.left=JB_stampa.right+15", "JB_help.bottom=JB_brisi.bottom", "JB_help.top=JB_brisi.top", "JB_help.left=JB_brisi.right+15", "JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top", "JB_refres.left=JB_help.right+15"};

        XmFormLayout mfm = new XmFormLayout( constraints );

        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // These names must match the constraint keys above, or the layout cannot place the
        // component.
        textControlsPane.add("jspr", jspr);
        textControlsPane.add("l_trgod", l_trgod);
        textControlsPane.add("w_trgod", w_trgod);
        textControlsPane.add("l_trgdo", l_trgdo);
        textControlsPane.add("w_trgdo", w_trgdo);
        textControlsPane.add("l_sklod", l_sklod);
        textControlsPane.add("w_sklod", w_sklod);
        textControlsPane.add("l_skldo", l_skldo);
        textControlsPane.add("w_skldo", w_skldo);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_oper", l_oper);
        textControlsPane.add("w_oper", w_oper);
        textControlsPane.add("Cauthor", Cauthor);
        textControlsPane.add("l_prg", l_prg);
        textControlsPane.add("w_prg", w_prg);
        textControlsPane.add("Cprg", Cprg);
        textControlsPane.add("l_trazi", l_trazi);
        textControlsPane.add("w_trazi", w_trazi);
        textControlsPane.add("komentar_pane", komentar_pane);


        textControlsPane.add("por", por);
        // ..................................
        // buttoni....
        // ....................................
        textControlsPane.add("JB_stampa", JB_stampa);
        textControlsPane.add("JB_brisi", JB_brisi);
        textControlsPane.add("JB_help", JB_help);
        textControlsPane.add("JB_refres", JB_refres);

        setContentPane(textControlsPane);


    }

    /**
     * Formats dates with the ini dateFormat, right-aligned. A null formatter falls back to the
     * locale default, and a null value shows as blank.
     */
    class DateRenderer extends DefaultTableCellRenderer {

        DateFormat formatter;

        public DateRenderer() {
            formatter = new java.text.SimpleDateFormat(dateFormat);
        }

        public void setValue(Object value) {
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Right-aligned number renderer. setValue casts to Double, so a cell of another type throws
     * ClassCastException, while null shows as blank.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    //--------------------------------------------------------
    // Dohvat log zapisa prema filteru
    //------------------------------------------------
    public Vector getRFileStats(int p_racun) {


        try {
            // Parsing to long and back means only digits reach the range conditions; " 12" becomes
            // "12". Blank or non-numeric text throws here.
            String trgod = String.valueOf(Long.parseLong(w_trgod.getText().trim()));
            String trgdo = String.valueOf(Long.parseLong(w_trgdo.getText().trim()));
            String sklod = String.valueOf(Long.parseLong(w_sklod.getText().trim()));
            String skldo = String.valueOf(Long.parseLong(w_skldo.getText().trim()));
            Vector params = new Vector();

            s_where = " and  t1.trgovina  between " + trgod+" and "+trgdo;
            f_where = " and  trgovina  between " + trgod+" and "+trgdo;
            
            s_where = s_where	+" and  t1.skladiste between " + sklod+" and "+skldo;
            f_where = f_where	+" and  skladiste between " + sklod+" and "+skldo;

        	// Placeholders are appended in the order operator, program, search text, and params is
        	// filled in the same order. The binding loop below depends on that match.
        	if ( w_oper.getText().trim().compareTo("") !=0 ) {
                s_where = s_where	+ " and  trim(t1.operater) = ?" ;
                params.add(w_oper.getText().trim());
                // In f_where the value is quoted and each single quote doubled, so ab'c becomes
                // 'ab''c'.
                f_where = f_where	+ " and  trim(operater) = '"+w_oper.getText().trim().replace("'", "''")+"'" ;            	
            }

            if ( w_prg.getText().trim().compareTo("") !=0 ) {
                s_where = s_where	+ " and  trim(t1.prghelp) = ?" ;
                params.add(w_prg.getText().trim());
                f_where = f_where	+ " and  trim(prghelp) = '"+w_prg.getText().trim().replace("'", "''")+"'" ;            	
            }
             SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

             Calendar calendar = Calendar.getInstance();

             // The text is cut at fixed positions: characters 0-1 are the day, 3-4 the month and 6
             // onward the year. Calendar.set is lenient, so day 32 of month 1 becomes day 1 of
             // month 2. Formatting as dd.MM.yyyy then restores fixed positions for the yyyy-MM-dd
             // string.
             String ddd = w_datumod.getText();
             String dday = ddd.substring(0,2);
             String dmonth = ddd.substring(3,5);
             String dyear = ddd.substring(6);

             calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
             ddd = f_datum.format(calendar.getTime());

             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             String novi_datum = dyear+"-"+dmonth+"-"+dday;

             // The novi_datum1 built here is replaced below by the following day.
             String ddd1 = w_datumdo.getText();
             String dday1 = ddd1.substring(0,2);
             String dmonth1 = ddd1.substring(3,5);
             String dyear1 = ddd1.substring(6);
             String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

             calendar = Calendar.getInstance();

             // gornja granica je dan nakon "do" datuma
             calendar.set(Integer.parseInt(dyear1),Integer.parseInt(dmonth1)-1,Integer.parseInt(dday1));
             // Adding a day carries across month and year ends, so day 31 of month 12 becomes day
             // 1 of month 1 of the next year.
             calendar.add(Calendar.DATE,+1);

             ddd1 = f_datum.format(calendar.getTime());

             dday1 = ddd1.substring(0,2);
             dmonth1 = ddd1.substring(3,5);
             dyear1 = ddd1.substring(6);
             novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;	

        	// Both bounds are plain dates in yyyy-MM-dd. BETWEEN includes its ends, so the range
        	// runs from the start of the "od" day through the start of the day after "do". With
        	// the defaults this covers today.
        	s_where = s_where	+ " and  t1.trenutak between  '"+novi_datum+"' and '"+novi_datum1+"' " ;
        	f_where = f_where	+ " and  trenutak between  '"+novi_datum+"' and '"+novi_datum1+"' " ;

        	// The search text is upper-cased and wrapped in %, so it matches anywhere in opis
        	// regardless of case: "cijena" matches "Nova CIJENA".
        	if ( w_trazi.getText().trim().compareTo("") !=0 ) {
            	s_where = s_where	+ " and  upper(t1.opis) like ?" ;
            	params.add("%"+w_trazi.getText().trim().toUpperCase()+"%");
            	f_where = f_where	+ " and  upper(opis) like '%"+w_trazi.getText().trim().toUpperCase().replace("'", "''")+"%'" ;            	
        	}

            
            con = IniXml.getConnection();

            // The left join keeps log rows that have no k_tprg entry, looked up under poduzece
            // 9999 and not under the current company. Company and year are inlined as integers,
            // followed by s_where, sql_where and sql_order in that order.
            String sql = "select " +
            " t1.poduzece  "  +
            ",t1.nivo      "  +
            ",t1.skladiste "  +
            ",t1.trgovina  "  +
            ",t1.godina    "  +
            ",t1.status    "  +
            ",t1.operater  "  +
            ",t1.prghelp   "  +
            ",t1.opis      "  +
            ",t1.trenutak  "  +
            ",t2.opis_programa"+
            ",t1.sifrad    "  +
            ",t1.staro     "  +
            ",t1.novo         "+
            " from tlog t1 "   +
            "   left join k_tprg t2  on    "       +
            "     t2.poduzece    = 9999      and " +
            "     t2.prg      = t1.prghelp  "      +
            " where t1.poduzece    = "+Integer.parseInt(w_poduzece.trim()) +
            " and   t1. godina     = "+Integer.parseInt(w_godina.trim())   +
            s_where +
            sql_where +
            sql_order;
            Fun.MyDebug("Rgetfilestats"+sql);
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // setString indexes start at 1, so element k of params binds placeholder k+1.
            for (int k = 0; k < params.size(); k++) {
                stmt_read.setString(k + 1, (String) params.get(k));
            }
            ResultSet rs = stmt_read.executeQuery();

            Vector results = new Vector();
            Vector red = null;

            int i = 0;
            
            int sifrad =0;
            String opis = "";
            String staro = "";
            String novo = "";

            while (rs.next()) {
                red = new Vector();

                // i counts the rows copied, and the check passes for i from 0 through 2000, so up
                // to 2001 data rows are copied. On the next result row a warning row is added in
                // place of data and the loop stops, giving at most 2002 rows.
                if (i <= 2000) {
                          red.add(Fun.myGetString(rs, "trgovina").trim());
                          red.add(Fun.myGetString(rs, "skladiste").trim());
                          red.add(Fun.myGetString(rs, "operater").trim());
                          red.add(Fun.myGetString(rs, "prghelp").trim());
                          red.add(Fun.myGetString(rs, "opis_programa").trim());
                          red.add(Fun.myGetString(rs, "trenutak").trim());
                          // Column 6 text is opis, then "Za radnika: n" when sifrad is non-zero,
                          // then the old and new values when sifrad is non-zero or either value is
                          // non-empty. For example, sifrad 12 with empty staro and novo still adds
                          // both value lines, empty.
                          opis = Fun.myGetString(rs, "opis").trim();
                          sifrad = Fun.myGetInt(rs, "sifrad");
                          staro = Fun.myGetString(rs, "staro").trim();
                          novo = Fun.myGetString(rs, "novo").trim();

                          if (sifrad !=0) {
                        	  opis = opis +"\n"+"Za radnika: "+ sifrad;
                          }
                          if (sifrad !=0 || staro.length() !=0 || novo.length() !=0) {
                        	  opis = opis +"\n"+"Stara vrijednost: "+ staro +"\n" +"Nova vrijednost: "+ novo;
                          }

                          red.add(opis);
                        i++;
                    	results.add(red);
                } else {
                          red.add("-----");
                          red.add("-----");
                          red.add("-----");
                          red.add("-----");
                          red.add(" ERROR -  previ\u0161e podataka !!");
                          red.add("SADA !!!");
                          red.add(" Ima vi\u0161e od 2000 slogova  filtriraj i bri\u0161i stare podatke !!! ");

                    results.add(red);

                    break;
                }

            }
            // Result set and statement are closed here on the success path.
            rs.close();
            stmt_read.close();
            return results;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }
    //--------------------------------------------------------
    // Osvjezavanje tablice logova
    //------------------------------------------------

    public void pomrefreshR() {
        String[] par = new String[]{"", "", "", "", "", "", ""};
        par[ 0 ] = w_poduzece;
        par[ 1 ] = w_nivo;
        par[ 2 ] = w_skladiste;
        par[ 3 ] = w_trgovina;
        par[ 4 ] = w_godina;
        par[ 5 ] = w_status;
        par[ 6 ] = w_operater;
        Vector pom = getRFileStats(0);

        _rmodel.setDataVector(pom, Rtitles);
        jracun.setModel(_rmodel);
        //------------------------
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jracun.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        Enumeration columns = jracun.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
        }
        //----------------------------




        jracun.getColumnModel().getColumn(0).setPreferredWidth(40);
        jracun.getColumnModel().getColumn(1).setPreferredWidth(40);
        jracun.getColumnModel().getColumn(2).setPreferredWidth(60);
        jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
        jracun.getColumnModel().getColumn(4).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(5).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(6).setPreferredWidth(900);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);


        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));

    }
    /***********************/
    /* Run the application */
    /***********************/

    public static void main(String[] args) {
        try {
            Po30p14_1 tf = new Po30p14_1(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
