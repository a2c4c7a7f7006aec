/*
 * A Swing window that builds a table of articles with two prices, receipt number, receipt date and
 * a quantity, ready to be handed to Mp42p01_9.main. main copies the company, level, warehouse,
 * store, year, status and operator context from args into static fields, loads settings through
 * IniXml and opens the shared JDBC connection con before constructing the frame, since every
 * lookup runs on con. Typing into column 0 goes through Cell_1_Editor, whose stopCellEditing calls
 * ctrl_art; ctrl_art resolves a barcode with read_art_2 and then fills the row with read_art_1.
 * getFileStats produces row vectors, either a blank grid or the result of a joined query over
 * tartikli and tcijene, and pomrefresh installs them in the shared model. The table, the message
 * label poruka, the connection and the context are all static, so they are shared by every
 * instance.
 */
package hr.obradex.mpvp.mp42p08;

import hr.obradex.mpvp.mp42p01.Mp42p01_9;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/** panel - Stampa naljepnica sa cijenama
 *
 *  args[0] = Poduzece;
 *  args[1] = Nivo;
 *  args[2] = Skl;
 *  args[3] = Trg;
 *  args[4] = Godina;
 *  args[5] = Status;
 *  args[6] = Operater;
 *  args[7] = Artikal;
 *  args[8] = X lokacija
 *  args[9] = Y lokacija
 *
 */

public class Mp42p08 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button opens helpDirectory/Mp42p08.pdf.
     */
    public static String w_prghelp = "Mp42p08";

    //  definicije iz ini-file-a
    public static String helpDirectory      ="";
    /**
     * Set in main from IniXml.opcije, each falling back to N/A when the key is absent.
     */
    public static String databaseDirectory  ="";
    public static String sNameOfPdf ="";
    public static String acrobatpath ="";
    public static String pdfDirectory ="";
    public static String dbDriver ="";
    public static String dbUrl ="";
    public static String dbUser ="";
    public static String dbPassword ="";

    /**
     * One connection opened in main and used by every query here; the window-closing listener
     * closes it. If opening fails it stays null, and later queries end in their catch blocks.
     */
    public static Connection con;

    /**
     * Row count of the last getFileStats call: 200 for the blank grid, otherwise the query count
     * capped at 2000.
     */
    public static int wbrojac = 0;


    /** GUI komponente : */
    protected static JLabel    poruka;


    public static String sql_where="";
    /**
     * Context copied from main's args; company and store are spliced unquoted into SQL text, so
     * they are expected to be numeric.
     */
    public static String p_poduzece="0";
    public static String p_nivo="0";
    public static String p_skladiste="0";
    public static String p_trgovina="0";
    public static String p_godina="0";
    public static String p_status="0";
    public static String p_operater="";
    public static String p_sifart="0";

    /**
     * p_x1 and p_y1 give the frame size used by the constructor; p_x and p_y take args 8 and 9
     * when both parse.
     */
    public static int p_x=110;
    public static int p_y=100;
    public static int p_x1=800;
    public static int p_y1=600;
    public static int w_lindi=0;
    JFrame f1;
    public static JFrame tf;
    public JButton wartikli = null;

    /**
     * Static table shared by the editor, the lookups and pomrefresh.
     */
    static  JTable jt;
    /**
     * Text field of the column-0 editor most recently opened, handed to Mp25p01_art.main by the
     * Artikli button.
     */
    public static JComponent p_artikal;
    /**
     * Code being resolved: the trimmed input, replaced by the matching sifart from tbarcod or
     * tartikli.
     */
    public static String temp_art ="";
    /**
     * Eight column names; DefaultTableModel pads shorter rows with nulls, so the six-value blank
     * rows still span all columns.
     */
    static Vector    vnames;
    /**
     * Model that pomrefresh fills and installs in place of the one the constructor's JTable
     * created.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    /**
     * Argument array for pomrefresh, in getFileStats' layout; a missing or zero element 1 yields
     * the blank grid.
     */
    public static String[] res ;
    public static DecimalFormat kune;
    public static DecimalFormat kolicina;

    /**
     *
     * konstruktor
     */

    public Mp42p08() {
        super.setTitle("\u0160tampa naljepnica sa cijenama - 13 x 5");
        setSize(p_x1,p_y1);
        Fun.center(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try{
                    con.close();
                }
                catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Empty strings make getFileStats fail to parse element 1, so it returns the blank grid
        // without touching con or poruka. poruka is still null here, so that path must stay free
        // of it.
        String rrr[]={"","","","","","",""  ,""  ,""   ,""};
        Vector stats =getFileStats(rrr);

        vnames = new    Vector();
        vnames.add(Fun.Convert("Artikal"));
        vnames.add(Fun.Convert("Naziv artikla"));
        vnames.add(Fun.Convert("JM"));
        vnames.add(Fun.Convert("Cijena"));
        vnames.add(Fun.Convert("Vp Cijena"));

        vnames.add(Fun.Convert("Primka"));
        vnames.add(Fun.Convert("Datum"));
        vnames.add(Fun.Convert("Koli\u010dina"));


// TABLE - elementi
        jt = new JTable(stats, vnames){
            // Every cell is editable. JTable.editCellAt asks this before preparing the editor, so
            // the Artikli button is disabled here and re-enabled by Cell_1_Editor only when the
            // edit is in column 0.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                wartikli.setEnabled(false);
                poruka.setText(" ");
                return true;
            }
        };

        // ENTER moves to the next cell instead of the next row, bound at all three input-map
        // levels so it works whether the table, its editor or another component of the window has
        // focus.
        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // With auto-resize off the preferred widths below hold and the table scrolls sideways.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);

        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth(68);
        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        // Only column 0 uses the editor that checks article codes and barcodes.
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(new Cell_1_Editor());


/**  dugmad */


        wartikli = new JButton("Artikli");
        wartikli.setMnemonic(KeyEvent.VK_A);
        JButton JB_dodaj = new JButton("Dodavanje");
        JB_dodaj.setMnemonic(KeyEvent.VK_D);
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton JB_izbor = new JButton("Izbor");
        JB_izbor.setMnemonic(KeyEvent.VK_I);

        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JB_stampa.setToolTipText(Fun.Convert("Normalne naljepnice"));

        JButton JB_exit = new JButton(Fun.Convert("Exit"));
        JB_exit.setMnemonic(KeyEvent.VK_X);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);


/** Akcije dugmadi*/
        JB_dodaj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

            }
        });
        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A row must be selected, otherwise a red prompt appears. pomrefresh then replaces
                // the whole data vector with getFileStats(res) rather than removing that one row.
                int yk=jt.getSelectedRow();
                String par[] = {"","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]=p_operater;
                par[7]=p_sifart;
                if (yk>-1){
                    pomrefresh(res);
                    poruka.setText(Fun.Convert("Barcod brisan"));
                }
                else{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
                }
            }
        });

        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String par[] = {"","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                // Authorisation is checked with the program code Mp42p02_3 in par[6]; only on
                // success are par[6] and par[7] replaced by the operator and article code before
                // the table and the value 5 go to Mp42p01_9.main.
                par[6]="Mp42p02_3";
//		  Provjera autorizacije
                if (Autorizacija.Autorizacija(par)){
                    try {
                        par[6]=p_operater;
                        par[7]=p_sifart;
                        Mp42p01_9.main(par, jt, 5);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
                else{
                    Fun.Greska(f1);
                }
            }
        });

        JB_exit.addActionListener(new ActionListener() {
            // Hides and disposes tf, the frame main created.
            public void actionPerformed(ActionEvent evt) {
                // Exit
                tf.setVisible(false);
                tf.dispose();
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Builds helpDirectory/Mp42p08.pdf and passes it to Fun.run; failures are only
                // logged.
                String [] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wartikli.addActionListener(new ActionListener() {

            // The button is enabled only while a column-0 editor is open, so p_artikal passed here
            // is the field of the cell being edited.
            public void actionPerformed(ActionEvent e) {
                String par[] = {"","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Mp42p02";
                try {
                    par[6]=p_operater;
                    par[7]="";

                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                }
                catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Single status line reused for every message; red for errors, green while a code is being
        // checked.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(poruka.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Starts disabled; Cell_1_Editor enables it when a column-0 edit begins.
        wartikli.setEnabled(false);

/** panel */
//  donji dio (gumbi)
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(wartikli, BorderLayout.CENTER);
        p.add(JB_izbor, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_exit, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = this.getContentPane();
        // Absolute layout tied to the 800x600 frame: table at y 0 to 500, message row from 501,
        // buttons from 531.
        contentPane.setLayout(null);
        this.getContentPane().add(jsp);
        jsp.setBounds(0,0,800,500);

        contentPane.add(p1);
        p1.setBounds(0, 501, 800, 30);
        contentPane.add(p);
        p.setBounds(0, 531, 800, 80);
        this.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
            }
        });
    }

///////////////////////////////////////////////////////////////////////////////

    public class Cell_1_Editor extends AbstractCellEditor
            implements TableCellEditor {
        /**
         * One text field reused for every row this editor opens.
         */
        JComponent component = new JTextField();

        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int rowIndex, int vColIndex) {
            // Loads the cell's current text, enables the Artikli button and publishes the field
            // through p_artikal so the button acts on this edit.
            Fun.registerEnter(component);
            ((JTextField)component).setText((String)value);

            /** inicijalizacija**/
            wartikli.setEnabled(true);
            p_artikal=component;
            return component;
        }

        /**
         * Returns the raw, untrimmed text; ctrl_art does the trimming.
         */
        public Object getCellEditorValue() {
            String ccc=((JTextField)component).getText();
            return ccc;
        }

        public boolean stopCellEditing() {
            // Returning false keeps the editor open with the red message, so an unknown code
            // cannot be committed. On success the superclass lets JTable store this editor value
            // in column 0, replacing the sifart read_art_1 wrote there; a barcode typed here is
            // what the cell keeps.
            String s = (String)getCellEditorValue();

            /** poruka**/
            poruka.setText("          ");
            poruka.setForeground(Color.green.darker());
            // getEditingRow is the row read_art_1 fills with name, unit, prices and receipt data.
            if (!ctrl_art(s,jt.getEditingRow())) {
                String werrmsg =
                        Fun.Convert("Artikal ne postoji !!!");
                /** poruka**/
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }
            wartikli.setEnabled(false);
            return super.stopCellEditing();
        }
    }
    private boolean ctrl_art(String s,int red) {
        /** napomena:
         *    ako je zadan barkod - prvo se trazi u tabeli barkodova (tbarcod) pod 2
         *    inace se sifra artikla trazi izravno pod 1
         */

        temp_art = s.trim();

        // Both branches end in read_art_1(temp_art, red): on a barcode hit read_art_2 has already
        // replaced temp_art with that barcode's sifart, otherwise temp_art is the trimmed input.
        // For example, input " X " with no barcode row looks up sifart "X". The result is false
        // only when read_art_1 fails.
        if (!read_art_2(s)){
            if (!read_art_1(temp_art,red))
                return false;
        }
        else if (!read_art_1(temp_art,red))
            return false;

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    private boolean read_art_1 (String s,int red) {

        // Blank input fails without a query.
        if (s.trim().compareTo("") == 0)
            return false;

        // The code is bound as a parameter; the company is appended as text.
        String sql  =
                "select * from tartikli " +
                " where sifart   = ?" +
                "   and poduzece = " + p_poduzece.trim();
        PreparedStatement stmt_read;
        try {
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs  = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            //  puni polja
            temp_art=rs.getString("sifart");
            jt.setValueAt(rs.getString("sifart"),red,0);
            jt.setValueAt(rs.getString("nazart"),red,1);
            jt.setValueAt(rs.getString("jmjere"),red,2);

            // Price row for this company and store. With no row, columns 3 to 6 keep their old
            // values and the method still returns true.
            String sql1  =
                    "select     cijena1,    cijena2,    bropri,     datpri    " +
                    "from  tcijene   " +
                    "where sifart = ?" +
                    "   and poduzece = " + p_poduzece +
                    "   and siftrg   = " + p_trgovina;

            Fun.MyDebug(sql1);
            PreparedStatement stmt_read1;
            stmt_read1 = con.prepareStatement(sql1);
            stmt_read1.setString(1, s.trim());
            ResultSet rs1  = stmt_read1.executeQuery();
            if (rs1.next()) {
                // datpri read as yyyy-mm-dd text becomes dd-mm-yyyy for Fun.myTo_Date; if it is
                // null or too short the exception is swallowed and d_dat stays empty.
                String d_dat="";
                try{
                    String ddd=Fun. myGetString(rs1,"datpri");
                    String dday=ddd.substring(8);
                    String dmonth=ddd.substring(5,7);
                    String dyear=ddd.substring(0,4);
                    String novi_datum =dday+"-"+dmonth+"-"+dyear;
                    d_dat=novi_datum;
                }
                catch(Exception  e){
                }
                // Both prices go through Iznosi_old.Iznosi_old with the receipt date and the year
                // parsed from p_godina; a non-numeric p_godina throws into the outer catch, which
                // returns false.
                double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
                jt.setValueAt(x_euro,red,3);
                x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
                jt.setValueAt(x_euro,red,4);
                jt.setValueAt(rs1.getString("bropri"),red,5);
                try{
                    String ddd=rs1.getString("datpri");
                    // Despite the names, dday holds the year and dyear the day, so the cell shows
                    // dd-mm-yyyy; a date that cannot be cut shows a blank placeholder.
                    String dday=ddd.substring(0,4);
                    String dmonth=ddd.substring(5,7);
                    String dyear=ddd.substring(8);

                    jt.setValueAt(dyear+"-"+dmonth+"-"+dday,red,6);
                }
                catch (Exception  sqlf) {
                    jt.setValueAt("    -  -  ",red,6);
                }
            }
            stmt_read1.close();
            stmt_read.close();
            return true;
        }
        catch(Exception  sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Looks the input up as a barcode for the company and on a hit sets temp_art to the linked
     * sifart. False covers both no match and any SQL error.
     */
    private boolean read_art_2 (String s) {

        String sql  =
                " select * from tbarcod  where barcode = ?" +
                        " and poduzece = " + p_poduzece.trim();
        PreparedStatement stmt_read;
        try {
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs  = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                return false;
            }

            //  puni polja
            temp_art=rs.getString("sifart");
            stmt_read.close();
            return true;
        }
        catch(Exception  sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Refills _model from getFileStats(args) and sets it on the table; setModel rebuilds the
     * columns, so the preferred widths are applied again, here for all eight columns.
     */
    public static void pomrefresh(String[] args) {
        //refresh tabele
        String par[] = {"","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]=p_operater;
        par[7]=p_sifart;
        Vector pom = getFileStats(args);
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth(68);
        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        jt.getColumnModel().getColumn(7).setPreferredWidth(130);

/** poruka **/
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }


// izbor artikala za stampu
    public static Vector getFileStats(String rrr[]) {
        int pomm=0;
        try {
            // An unparsable or zero upper code in rrr[1] selects the blank grid and skips the
            // database.
            pomm=Integer.parseInt(rrr[1]);
        }
        catch (Exception e) {
        }
        if (pomm==0) {
            // 200 rows of six blanks give an empty grid to type codes into; the model pads them to
            // eight columns.
            Vector results =    new Vector();
            Vector     red =   null;
            wbrojac=200;
            int i=0;
            for (;i<wbrojac; i++) {
                red =   new	Vector();
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                results.add(red);
            }
            return results;
        }
        try{
            String ddd=rrr[4];
            // Characters 0 to 1 are taken as day, 3 to 4 as month and from 6 as year, recombined
            // for Date.valueOf, which throws on a malformed result and so makes the method return
            // null.
            String dday=ddd.substring(0,2);
            String dmonth=ddd.substring(3,5);
            String dyear=ddd.substring(6);
            String ddd1=rrr[5];
            String dday1=ddd1.substring(0,2);
            String dmonth1=ddd1.substring(3,5);
            String dyear1=ddd1.substring(6);

            // Range bounds are spliced unquoted into the SQL; the dates appear as quoted
            // yyyy-mm-dd literals from Date.toString.
            String sql =
                    "select t1.sifart ,    "+ //1
                    "   t1.nazart ,    "+  //2
                    "   t1.jmjere ,    "+  //3
                    "   t2.cijena1,    "+  //4
                    "   t2.cijena2,    "+  //5
                    "   t2.bropri,     "+  //6
                    "   t2.datpri    "+   //7
                    "from tartikli t1, tcijene t2  "
                    + "where t1.sifart between " + rrr[0] + " and " + rrr[1] + " "
                    + "   and t2.bropri between " + rrr[2] + " and " + rrr[3] + " "
                    + "   and t2.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "   and '" + Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1) + "' "
                    + "   and t1.poduzece = " + p_poduzece
                    + "   and t1.sifart   = t2.sifart  "
                    + "   and t2.poduzece = " + p_poduzece
                    + "   and t2.siftrg   = " + p_trgovina
                    + " order by 1";

            // Same filter counted first so the loop knows how many rows to take.
            String sql_count =
                    "select count(*)  "+
                            "from tartikli t1, tcijene t2  "
                            + "where t1.sifart between " + rrr[0] + " and " + rrr[1] + " "
                            + "   and t2.bropri between " + rrr[2] + " and " + rrr[3] + " "
                            + "   and t2.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                            + "   and '" + Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1) + "' "
                            + "   and t1.poduzece = " + p_poduzece
                            + "   and t1.sifart   = t2.sifart  "
                            + "   and t2.poduzece = " + p_poduzece
                            + "   and t2.siftrg   = " + p_trgovina
                            + " order by 1";

            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs  = stmt_read.executeQuery(sql);

            Statement stmt_count;
            stmt_count = con.createStatement();
            ResultSet rs1  = stmt_count.executeQuery(sql_count);
            rs1.next();
            wbrojac=rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            // For example, a count of 2500 is cut to 2000, the warning is shown and the loop stops
            // after 2000 rows.
            if (wbrojac>2000) {
                wbrojac=2000;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Izabrano vi\u0161e od 2000 naljepnica - \u0161tampam samo 2000 !!!"));
            }
            /**
             *   inicijalizacija table
             */
            Vector results = new Vector();
            Vector     red = null;
            int i=0;
            // Stops at the cap or at the end of the result set, whichever comes first.
            for (;i<wbrojac && rs.next(); i++) {
                red = new Vector();
                red.add(rs.getString(1));
                red.add(rs.getString(2));
                red.add(rs.getString(3));
                String d_dat="";
                try{
                    // Same yyyy-mm-dd to dd-mm-yyyy conversion as in read_art_1, feeding
                    // Fun.myTo_Date.
                    ddd=Fun. myGetString(rs,"datpri");
                    dday=ddd.substring(8);
                    dmonth=ddd.substring(5,7);
                    dyear=ddd.substring(0,4);
                    String novi_datum =dday+"-"+dmonth+"-"+dyear;
                    d_dat=novi_datum;
                }
                catch(Exception  e){
                }
                double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
                red.add(x_euro);
                x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
                red.add(x_euro);
                red.add(rs.getString(6));
                try{
                    // Display date in dd-mm-yyyy; if datpri cannot be cut, the current date object
                    // goes into the cell instead.
                    ddd=rs.getString(7);
                    dday=ddd.substring(0,4);
                    dmonth=ddd.substring(5,7);
                    dyear=ddd.substring(8);
                    red.add(dyear+"-"+dmonth+"-"+dday);
                }
                catch (Exception  sqlf) {
                    red.add(new java.util.Date());
                }
                // Quantity column starts at 1 for each loaded row.
                red.add(1);
                results.add(red);
            }
            // A trailing row with one empty value, padded by the model to eight columns, ends the
            // data with an empty row.
            red = new Vector();
            red.add("");
            results.add(red);
            rs.close();
            stmt_read.close();
            return results;
        }
        catch(Exception  sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }


    /**
     * args 0 to 6 are read outside any try, so fewer than seven arguments throw before anything
     * else runs; 7 to 9 are optional.
     */
    public static void main(String[] args) {

/** kreirati konekciju na dbase i spojiti se na bazu    */
        p_poduzece   =args[0];
        p_nivo       =args[1];
        p_skladiste  =args[2];
        p_trgovina   =args[3];
        p_godina     =args[4];
        p_status     =args[5];
        p_operater   =args[6];
        try{
            p_sifart   =args[7];
        }
        catch (Exception  e1) {
        }
        try{
            p_x   =Integer.parseInt(args[8]);
            p_y   =Integer.parseInt(args[9]);
        }
        catch (Exception  e1) {
        }

        try{
            try {
                // An IniXml failure is only logged; the lookups below then use whatever
                // IniXml.opcije holds.
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver  = IniXml.opcije.get("dbDriver","N/A");
            dbUrl  = IniXml.opcije.get("dbUrl","N/A");
            dbUser  = IniXml.opcije.get("dbUser","N/A");
            dbPassword  = IniXml.opcije.get("dbPassword","N/A");
            try{
                String databaseDriverName = dbDriver;
                // Loads the driver class named in the settings, then connects; a failure is logged
                // and con stays null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch(Exception  sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Built after con is set; the window still opens when the connection failed.
            tf = new Mp42p08();
            tf.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            });
            tf.setVisible(true);
        }
        catch (Exception  e1) {
            e1.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
