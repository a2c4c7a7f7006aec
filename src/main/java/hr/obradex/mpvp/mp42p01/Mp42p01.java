/*
 * Shows an editable table of articles and prints price labels from the rows in it. main copies
 * positional arguments into the static p_* fields, reads settings through IniXml and opens the
 * shared JDBC connection con, then builds the window. The table starts with blank rows. The Izbor
 * button asks Mp42p01_13 for selection criteria, and pomrefresh runs getFileStats with them to
 * fill the table from tartikli and tcijene. Typing into the first column runs Cell_1_Editor, which
 * checks the input through ctrl_art and fills that row. The two print buttons check authorization
 * and then hand the table to Mp42p01_4.main, with mode 1 or mode 2.
 */
package hr.obradex.mpvp.mp42p01;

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

public class Mp42p01  extends MyJFrame
{
    private static final long serialVersionUID = 1L;
    public static String  w_prghelp      = "Mp42p01";
    public static String  helpDirectory  = "";
    public static String  databaseDirectory = "";
    public static String  sNameOfPdf     = "";
    public static String  acrobatpath    = "";
    public static String  pdfDirectory   = "";
    public static String  dbDriver ="";
    public static String  dbUrl ="";
    public static String  dbUser ="";
    public static String  dbPassword ="";
    public static Connection  con;
    /**
     * Number of rows getFileStats builds: 200 for an empty table, otherwise the query's match
     * count capped at 2000.
     */
    public static int wbrojac = 0;
    /**
     * Status line shared by every handler and by the editor. It is created late in the
     * constructor, so nothing may write to it before then.
     */
    protected static JLabel  poruka;
    public  static String sql_where = "";
    /**
     * The p_* fields come from main's arguments 0 to 7. The "0" defaults only hold if the class is
     * used without main.
     */
    public static String p_poduzece    = "0";
    public static String p_nivo        = "0";
    public static String p_skladiste   = "0";
    public static String p_trgovina    = "0";
    public static String p_godina      = "0";
    public static String p_status      = "0";
    public static String p_operater    = "";
    public static String p_sifart      = "0";
    public static int    p_x             =  110;
    public static int    p_y             =  100;
    public static int    p_x1            =  800;
    public static int    p_y1            =  600;
    public static int    w_lindi         = 0;
    JFrame  f1;
    /**
     * The frame instance created by main; the Exit button hides and disposes it.
     */
    public static JFrame tf;
    /**
     * Static so that pomrefresh, the cell editor and the row-filling methods all work on the same
     * table.
     */
    static  JTable   jt;
    /**
     * Enabled only while the first-column editor is active: getTableCellEditorComponent turns it
     * on, and both isCellEditable and a successful stopCellEditing turn it off.
     */
    public final JButton wartikli;
    /**
     * The editor's text field, stored when editing starts and passed to Mp25p01_art.main by the
     * Artikli button.
     */
    public static JComponent p_artikal;
    /**
     * Article code worked out by ctrl_art: the trimmed input, or the sifart that read_art_2 or
     * read_art_1 read for it.
     */
    public static String temp_art = "";
    /**
     * Column headers, kept so pomrefresh can rebuild the model with the same eight columns.
     */
    static Vector vnames;
    static DefaultTableModel _model = new DefaultTableModel();
    /**
     * Criteria returned by Mp42p01_13: indices 0 and 1 are the article code range, 2 and 3 the
     * receipt number range, and 4 and 5 the from and to dates, which getFileStats parses.
     */
    public static String[]     res;
    public static DecimalFormat kune;
    public static DecimalFormat kolicina;

    public Mp42p01()
    {
        super.setTitle("Štampa naljepnica sa cijenama");
        setSize(p_x1,p_y1);
        Fun.center( this);
        // Closing the window from its frame closes con. An exception, including a null con, is
        // only printed.
        addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e )  {
                    try {
                        con.close();
                    }   catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            } );

        // Every entry is empty, so Integer.parseInt(res[1]) in getFileStats fails and the table
        // starts with 200 blank rows without any query. This is also why that call works before
        // poruka exists.
        String[] rrr = new String[]{"","","","","","","","","",""};
        
        Vector stats = getFileStats(rrr);
        // create the table model and add to the table

        vnames = new Vector();
        vnames.add(Fun.Convert("Artikal"));
        vnames.add(Fun.Convert("Naziv artikla"));
        vnames.add(Fun.Convert("Barcod"));
        vnames.add(Fun.Convert("JM"));
        vnames.add(Fun.Convert("Cijena"));
        vnames.add(Fun.Convert("Vp Cijena"));
        vnames.add(Fun.Convert("Primka"));
        vnames.add(Fun.Convert("Datum"));
        // Every cell reports itself editable. Each check also disables the Artikli button and
        // clears the message; JTable checks this before it asks the editor for its component, and
        // that call then re-enables the button.
        jt =new JTable(stats, vnames) {
                private static final long serialVersionUID = 1L;
                public boolean isCellEditable(int rowIndex, int mColIndex)  {
                    wartikli.setEnabled(false);
                    poruka.setText(" ");
                    return true;
                }
            };// table end
        // Enter is bound to selectNextColumnCell in all three input maps, so it moves one cell to
        // the right instead of down, whether the table, the open editor or anything else in the
        // window has focus.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
      
        // With auto-resize off, the preferred widths below are kept as set. They add up to
        // 120+350+110+68+4×130 = 1168 pixels, so the 800-wide scroll pane scrolls sideways.
        jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp =new JScrollPane(jt);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth(110);
        jt.getColumnModel().getColumn(3).setPreferredWidth( 68);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        jt.getColumnModel().getColumn(7).setPreferredWidth(130);
        // Column 0 is the article column; its editor checks each typed value against the database
        // before the edit is allowed to end.
        TableColumn barcode =  jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(new Cell_1_Editor( ));

        wartikli  = new JButton("Artikli");
        wartikli.setMnemonic(KeyEvent.VK_A);
        
        JButton JB_dodaj  = new JButton("Dodavanje");
        JB_dodaj.setMnemonic(KeyEvent.VK_D);

        JButton JB_brisi  = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        
        JButton JB_izbor  = new JButton("Izbor");
        JB_izbor.setMnemonic(KeyEvent.VK_I);

        JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JB_stampa.setToolTipText(Fun.Convert("Normalne naljepnice"));

        JButton JB_stampa1  = new JButton("Štampa sa JM");
        JB_stampa1.setMnemonic(KeyEvent.VK_1);
        JB_stampa1.setToolTipText(Fun.Convert("Naljepnice s cijenom u mjernoj jedinici"));

        JButton JB_exit  = new JButton(Fun.Convert("Exit"));
        JB_exit.setMnemonic(KeyEvent.VK_X);        

        JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_dodaj.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        JB_brisi.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int     yk = 0;
                    String[] par = new String[] {"","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]=p_operater;
                    par[7]=p_sifart;
                    yk = jt.getSelectedRow();
                    if (yk  > -1) {
                        pomrefresh(res);
                        poruka.setText(Fun.Convert("Barcod brisan"));
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
                        }      
                }
            });
        // par[6] carries the program id "Mp42p01_5" only for the authorization check. After the
        // check it is replaced by the operator, and the article goes in par[7], before par is
        // passed to the printer together with the live table. Mode 1 prints the normal labels.
        JB_stampa.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String[] par = new String[]{"","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Mp42p01_5";
                    if  (Autorizacija.Autorizacija(par)) {
                        try
                            {
                                par[6]=p_operater;
                                par[7]=p_sifart;
                                Mp42p01_4.main(par,jt,1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }
                        catch (Exception  ep) {
                            ep.printStackTrace();
                        }
                    }   else
                        Fun.Greska(f1);
                }
            });
        // Same check and the same program id as the normal print button, but mode 2 is passed to
        // Mp42p01_4.main; its tooltip describes labels with the price per unit of measure.
        JB_stampa1.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String[] par = new String[]{"","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Mp42p01_5";
                    if  (Autorizacija.Autorizacija(par)) {
                        try
                            {
                                par[6]=p_operater;
                                par[7]=p_sifart;
                                Mp42p01_4.main(par,jt,2);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }
                        catch (Exception  ep) {
                            ep.printStackTrace();
                        }
                    }   else
                        Fun.Greska(f1);
                }
            });
        // After authorization, the dialog's static main runs and the criteria are then read from
        // the instance created just before it. pomrefresh reloads the table with them, and res
        // keeps them for later refreshes.
        JB_izbor.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String[] par = new String[]{"","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Mp42p01_13";
                    if  (Autorizacija.Autorizacija(par)) {
                        try
                            {
                                par[6]=p_operater;
                                par[7]=p_sifart;
                                Mp42p01_13 myprg = new  Mp42p01_13(par);
                                Mp42p01_13.main(par);
                                res =  myprg.Mp42p01_13_ret();
                                pomrefresh(res);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }   
                        catch (Exception  ep) {
                            ep.printStackTrace();
                        }
                    }   else
                        Fun.Greska(f1);
                }
            });
        // dispose raises windowClosed, not windowClosing, so the constructor's first listener,
        // which closes con, does not run for this button.
        JB_exit.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tf.setVisible(false);
                    tf.dispose();
                }
            });
        // The help file is looked up as helpDirectory/Mp42p01.pdf and opened through Fun.run. A
        // missing helpDirectory setting leaves the directory part as "N/A".
        JB_help.addActionListener(new  ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String[] ppp = new String[1];
                    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                    try
                        {
                            Fun.run(ppp);
                        }   
                    catch (Exception  exception) {
                        exception.printStackTrace();
                    }
                }
            });

        // artikli
        wartikli.addActionListener
            (
             new ActionListener()
                 {
                     public void actionPerformed(ActionEvent e)
                     {
                         // Nine slots, one fewer than the other handlers use. Only slots 0 to 7
                         // are filled before par goes to Mp25p01_art.main along with the active
                         // editor field.
                         String[] par = new String[]{"","","","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo;
                         par[2]=p_skladiste;
                         par[3]=p_trgovina;
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Mp42p01";
                         
                         try
                             {
                                 par[6]=p_operater;
                                 par[7]="";
                                 Mp25p01_art.main(par,p_artikal);
                                 poruka.setForeground(Color.red);
                                 poruka.setText(Fun.Convert(" "));
                             }
                         catch (Exception  ep) {
                             ep.printStackTrace();
                         }
                     }
                 } // listener
             );
        
        // Created here, after the constructor's first call to getFileStats and after all the
        // listeners; none of those listeners can fire until the window is shown.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // Artikli
        wartikli.setEnabled(false);

        // PORUKA
        JPanel p1  = new JPanel();
        // A JPanel lays out with FlowLayout by default, which ignores the BorderLayout.CENTER
        // constraint, so the label and the buttons below are placed left to right and centred.
        p1.add(poruka,BorderLayout.CENTER);
        //dodavanje dugmadi na panel
        JPanel p    = new JPanel();
        
        p.add(wartikli,BorderLayout.CENTER);
        p.add(JB_izbor,BorderLayout.CENTER);
        p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_stampa1,BorderLayout.CENTER);
        p.add(JB_exit,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);

        
        Container contentPane = getContentPane();
        // With the null layout, the fixed bounds below stack the parts: the table from 0 to 500,
        // the message strip from 501 to 531, and the buttons from 531 to 611.
        contentPane.setLayout(null);

        // dodaj tablicu u content pane
        getContentPane().add(jsp);
        jsp.setBounds(0,0,800,500);

        contentPane.add(p1);
        p1.setBounds(0,501,800,30);

        // ...a za buttone napravi donji panel
        contentPane.add(p);
        p.setBounds(0,531,800,80);

        addWindowListener
            ( new WindowAdapter()
                 {
                     public void windowClosing( WindowEvent e )
                     {
                     }
                 }
             );
        
    } // KONSTRUKTOR


    /**
     * Builds the table's row vectors from criteria in the res layout. It returns 200 rows of six
     * blank cells when res[1] does not parse to a non-zero int, the matching rows plus one empty
     * row after a query, or null when anything throws. DefaultTableModel pads short rows to the
     * eight columns with nulls.
     */
    public static Vector getFileStats(String[] res)
    {
        int pomm = 0;
       
        try
            {
                // Only the upper article code decides whether a query runs. "00123" parses to 123
                // and runs it, while "0", "" or a code with letters in it gives the blank table.
                pomm = Integer.parseInt(res[1]);
            }   
        catch (Exception  ee) {
        }

        // bez odabira - prazna tablica
        if (pomm ==       0) {
            Vector results = new Vector();
            Vector red =null;
            wbrojac = 200;
            int i  = 0;

            for (i=0; i < wbrojac; i++) {
                red = new Vector();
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
        
        //priprema podataka
        try
            {
                // Each date is cut by fixed positions: two digits, one separator, two digits, one
                // separator, then the year. A dd.mm.yyyy value becomes yyyy-mm-dd for
                // Date.valueOf, which throws on a shorter or invalid string and so ends in the
                // catch with null.
                String ddd  = res[4];
                String dday = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear  = ddd.substring(6);

                String  ddd1   = res[5];
                String  dday1  = ddd1.substring(0,2);
                String  dmonth1= ddd1.substring(3,5);
                String  dyear1 = ddd1.substring(6);

                // The article and receipt ranges are bound as string parameters and compared as
                // strings. The dates, company and shop are written into the SQL text. Articles are
                // joined to their prices on sifart and ordered by article code.
                String  sql = 
                    "select t1.sifart ,"+
                    "    t1.nazart ,"+
                    "    t1.jmjere ,"+
                    "    t2.cijena1,"+
                    "    t2.cijena2,"+
                    "    t2.bropri, "+
                    "    t2.datpri    "+
                    "from tartikli t1, tcijene t2   where t1.sifart between ?"+
                    " and ? "+
                    "   and t2.bropri between ?"+
                    " and ? "+
                    "   and t2.datpri between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
                    "   and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' "+
                    "   and t1.poduzece = "+p_poduzece+
                    "   and t1.sifart   = t2.sifart  "+
                    "   and t2.poduzece = "+p_poduzece+
                    "   and t2.siftrg   = "+p_trgovina+
                    " order by 1";
                
                // Uses the same filter as the data query, so its count sets how many rows the loop
                // below may read.
                String sql_count =
                    "select count(*) "+
                    " from tartikli t1, tcijene t2   where t1.sifart between ?"+
                    " and ? "+
                    "   and t2.bropri between ?"+
                    " and ? "+
                    "   and t2.datpri between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
                    "   and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' "+
                    "   and t1.poduzece = "+p_poduzece+
                    "   and t1.sifart   = t2.sifart  "+
                    "   and t2.poduzece = "+p_poduzece+
                    "   and t2.siftrg   = "+p_trgovina+
                    " order by 1";
                
                // The data result set stays open while the count query runs on the same
                // connection.
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, res[0]);
                stmt_read.setString(2, res[1]);
                stmt_read.setString(3, res[2]);
                stmt_read.setString(4, res[3]);
                ResultSet rs        = stmt_read.executeQuery();

                PreparedStatement stmt_count= con.prepareStatement(sql_count);
                stmt_count.setString(1, res[0]);
                stmt_count.setString(2, res[1]);
                stmt_count.setString(3, res[2]);
                stmt_count.setString(4, res[3]);
                ResultSet rs1       = stmt_count.executeQuery();
                rs1.next();
                wbrojac = rs1.getInt(1);
                rs1.close();
                stmt_count.close();
                
                // The number of rows is capped and a warning shown. For example, 2500 matches give
                // 2000 filled rows plus the trailing empty row.
                if (wbrojac >  2000) {
                    wbrojac = 2000;
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
                } 


                Vector results = new Vector();
                Vector red =null;
                int i  = 0;
        
                // The loop stops at the cap or when the result set runs out, whichever comes
                // first.
                for (i=0; i < wbrojac; i++) {
                    if  (!rs.next())  break;
                    red = new Vector();
                    red.add(rs.getString("sifart"));
                    red.add(rs.getString("nazart"));
                    // get_barcode runs its own query for every row and gives "" when the article
                    // has no barcode.
                    red.add(get_barcode(rs.getString("sifart")));
                    red.add(rs.getString("jmjere"));
                    // cijena za datum primke
                    double x_euro   = 0;
                    String d_dat    = "";
                    try {
                        // datpri is expected to start yyyy-mm-dd and is turned into dd-mm-yyyy for
                        // Fun.myTo_Date. If it can't be cut, d_dat stays "" and is passed on as it
                        // is.
                        ddd  = Fun.myGetString(rs,"datpri");
                        dday = ddd.substring(8);
                        dmonth = ddd.substring(5,7);
                        dyear  = ddd.substring(0,4);
                        String novi_datum = dday+"-"+dmonth+"-"+dyear;
                        d_dat = novi_datum;
                    }   
                    catch (Exception  ddex) {  
                    } 
                    // Both prices go through Iznosi_old with the receipt date and p_godina. A
                    // non-numeric p_godina throws here and discards the whole load through the
                    // outer catch.
                    x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(
                                    Fun.myGetDouble(rs,"cijena1"),
                                      Fun.myTo_Date(d_dat) ,
                                      Integer.parseInt(p_godina));
                    red.add(x_euro);
                    x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(
                                    Fun.myGetDouble(rs,"cijena2"),
                                      Fun.myTo_Date(d_dat) ,
                                      Integer.parseInt(p_godina));
                    red.add(x_euro);
                    red.add(rs.getString("bropri"));             // broj primke
                    // The variable names are swapped: dday takes the year and dyear the day, so
                    // yyyy-mm-dd comes out as dd-mm-yyyy. If datpri is null or too short, a
                    // java.util.Date object goes in that cell instead of a string.
                    try {
                        ddd = rs.getString("datpri");
                        dday = ddd.substring(0,4);
                        dmonth = ddd.substring(5,7);
                        dyear  = ddd.substring(8);
                        red.add(dyear+"-"+dmonth+"-"+dday);      // datum primke
                    }   
                    catch  (Exception  sqlf) {
                        red.add( new java.util.Date());
                    }
                    results.add(red);
                }
                
                // dodaj prazan red
                red = new Vector();
                red.add("");
                results.add(red);
                rs.close();
                stmt_read.close();
                return results;
            }   
        catch (Exception  sqle) {
            // Any failure, including a null con, is printed and turned into a null result.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
        
    }

    /**
     * A single JTextField is reused for every edit in column 0. Editing can only end once ctrl_art
     * accepts the text.
     */
    public class Cell_1_Editor
        extends AbstractCellEditor
        implements TableCellEditor
    {
        JComponent component = new JTextField();
        public Component getTableCellEditorComponent
            (JTable table, Object value, boolean isSelected,
             int rowIndex, int vColIndex)
        {
            Fun.registerEnter(component);
            ((JTextField)component).setText((String)value);
            // Turning the Artikli button on and publishing the field in p_artikal lets the lookup
            // started from that button reach this edit.
            wartikli.setEnabled(true);
            p_artikal = component;
            return component;
        }

        public Object  getCellEditorValue()
        {
            String ccc = ((JTextField)component).getText();
            return ccc;
        }

        /**
         * Returning false keeps the editor open with the rejected text. A successful check has
         * already filled the row through read_art_1 before the edit ends.
         */
        public boolean stopCellEditing()
        {
            String s = (String) getCellEditorValue();
            poruka.setText("          ");
            poruka.setForeground(Color.green.darker());
            // The row being edited is passed so the article and price columns are written into
            // that row.
            if  (ctrl_art(s,jt.getEditingRow()) == false)
                {
                    String werrmsg = (Fun.Convert("Artikal ne postoji !!!"));
                    poruka.setForeground(Color.red);
                    poruka.setText(werrmsg);
                    return false;
                                        
                } else {
                    wartikli.setEnabled(false);
                    return super.stopCellEditing();
                }
        }
    }
    
    /**
     * Tries the input first as a barcode and then as an article code. When read_art_2 finds the
     * barcode, temp_art becomes its sifart; otherwise temp_art stays the trimmed input. Either way
     * read_art_1 fills row red from temp_art, and its result decides the return value.
     */
    private  boolean ctrl_art(String s,int  red)
    {
        // prvi read
        temp_art=s.trim();
        // s is passed untrimmed, but read_art_2 trims it before binding.
        if  (read_art_2(s) == false )
            {
                if (read_art_1(temp_art,red) == false)
                    return false;
            } 
        else  // reading
            if (read_art_1(temp_art,red) == false)
                return false;
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }
    
    /**
     * Fills columns 0 to 3 of row red from tartikli and, if the article has a price in tcijene for
     * this company and shop, columns 4 to 7 from the first such row. Without a price row those
     * columns keep their old values. It returns false, with a message, when the article is
     * missing, and false on any exception.
     */
    private boolean read_art_1(String s,int  red)
    {
        try {
            String sql    =  "select * from tartikli "+
                " where sifart   = ?"+
                "   and poduzece = "+p_poduzece.trim();

                        
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next())
                {
                    temp_art = rs.getString("sifart");
                    // Column 0 gets the stored sifart, so a barcode that was entered is shown as
                    // its article code.
                    jt.setValueAt(rs.getString("sifart"),red,0);
                    jt.setValueAt(rs.getString("nazart"),red,1);
                    jt.setValueAt(get_barcode(rs.getString("sifart")),red,2);
                    jt.setValueAt(rs.getString("jmjere"),red,3);
                    
                    // There is no ORDER BY, so when several price rows exist the database decides
                    // which one comes first and gets used.
                    String  sql1    = "select "+
                        "    cijena1,"+
                        "    cijena2,"+
                        "    bropri, "+
                        "    datpri "+
                        "   from  tcijene "+
                        "  where sifart = ?"+
                        "   and poduzece = "+p_poduzece+
                        "   and siftrg   = "+p_trgovina;
                    
                    Fun.MyDebug(sql1);
                    PreparedStatement stmt_read1 = con.prepareStatement(sql1);
                    stmt_read1.setString(1, s.trim());
                    ResultSet rs1        = stmt_read1.executeQuery();
                    // The price and date handling matches getFileStats. A date that can't be cut
                    // leaves d_dat as "", and the amount is then computed with that.
                    if(rs1.next()) {
                        // cijena za datum primke

                        double x_euro   = 0;
                        String d_dat    = "";
                        try {
                            String ddd  = Fun.myGetString(rs1,"datpri");
                            String dday = ddd.substring(8);
                            String dmonth = ddd.substring(5,7);
                            String dyear  = ddd.substring(0,4);
                            String novi_datum = dday+"-"+dmonth+"-"+dyear;
                            d_dat = novi_datum;
                        }   
                        catch (Exception  ddex) {  
                        } 
                                                                                                
                        x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(
                                    Fun.myGetDouble(rs1,"cijena1"),
                                      Fun.myTo_Date(d_dat) ,
                                      Integer.parseInt(p_godina));
                        jt.setValueAt(x_euro,red,4);
                        x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(
                                    Fun.myGetDouble(rs1,"cijena2"),
                                      Fun.myTo_Date(d_dat) ,
                                      Integer.parseInt(p_godina));
                        jt.setValueAt(x_euro,red,5);

                        jt.setValueAt(rs1.getString("bropri"),red,6);
                        try {
                            String ddd = rs1.getString("datpri");
                            String dday = ddd.substring(0,4);
                            String dmonth = ddd.substring(5,7);
                            String dyear  = ddd.substring(8);
                            // The names are swapped here too, giving dd-mm-yyyy. If cutting fails,
                            // a blank placeholder with dashes goes into the cell.
                            jt.setValueAt(dyear+"-"+dmonth+"-"+dday,red,7);
                        }   
                        catch  (Exception  sqlf) {
                            jt.setValueAt("    -  -  ",red,7);
                        }
                    }
                    stmt_read1.close();
                    
                }
            else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                    stmt_read.close();
                    return false;
                }
            stmt_read.close();
            
            return true;
        }   
        catch (Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }
    
    /**
     * Checks whether s is a barcode of the current company. On a hit it stores the linked sifart
     * in temp_art and returns true; a miss or any exception returns false.
     */
    private boolean read_art_2(String s)
    {
        try {
            String sql    =  " select * from tbarcod "+
                " where barcode = ?"+
                " and poduzece = "+p_poduzece.trim();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next())
                 temp_art = rs.getString("sifart");
            else
                {
                    stmt_read.close();
                    return false;
                }
             
            stmt_read.close();
            return true;
        }   
        catch (Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Returns the first barcode found for sifart in the current company, or "" when there is none
     * or the query fails.
     */
    public static String get_barcode(String sifart)
    {
        String result = "";
        
        try {
            String sql    =  " select barcode from tbarcod "+
                " where sifart = ?"+
                " and poduzece = "+p_poduzece.trim();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifart);
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next())
                result = rs.getString("barcode");
            
            stmt_read.close();
            return result;
        }   
        catch (Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return result;
        }
    }
    
    /**
     * Rebuilds the whole table from getFileStats. Column widths are set again because setModel
     * recreates the column model, and the barcode cell editor set in the constructor is carried
     * over here. The par array is filled but never used.
     */
    public  static void pomrefresh(String[] args)
    {
        String[] par = new String[]{"","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]=p_operater;
        par[7]=p_sifart;
        Vector pom = getFileStats(args);
        // Refresh table
        TableCellEditor artEditor = jt.getColumnModel().getColumn(0).getCellEditor();
        // The constructor built the table with its own model, so the first refresh swaps in
        // _model. Later refreshes pass the same instance to setModel, and setDataVector's
        // structure-change event rebuilds the columns from vnames, which is why the editor and
        // widths are set again. A null from getFileStats is passed on as it is.
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setCellEditor(artEditor);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth(110);
        jt.getColumnModel().getColumn(3).setPreferredWidth( 68);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        jt.getColumnModel().getColumn(7).setPreferredWidth(130);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        
    }


    // ***************************************************************************
    //
    //   MAIN - MAIN - MAIN - MAIN - MAIN - MAIN
    //
    // ***************************************************************************


    public static void main(String args[])
    {
        // Arguments 0 to 7 are required; fewer throw ArrayIndexOutOfBoundsException before any
        // setup.
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        p_sifart    = args[7];
        try {
            // Optional window position. If it is missing or not a number, the catch keeps the
            // defaults 110 and 100.
            p_x         = Integer.parseInt(args[8]);
            p_y         = Integer.parseInt(args[9]);
        }   catch (Exception  e1) {
        }                    


        try 
            {
                try {
                // A failed settings load is only printed; each get below then returns its "N/A"
                // default if the key isn't there.
                IniXml.IniXml();
                }
                catch(Exception ep){
                ep.printStackTrace();
                   
                }
                
                helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver=IniXml.opcije.get("dbDriver", "N/A");
                dbUrl=IniXml.opcije.get("dbUrl", "N/A");
                dbUser=IniXml.opcije.get("dbUser", "N/A");
                dbPassword=IniXml.opcije.get("dbPassword", "N/A");
         
                try {
                    String    databaseDriverName  = dbDriver;
                    // Loads the driver class named in the settings, then opens the connection. On
                    // failure con stays null, the window still opens, and each later query fails
                    // into its own catch.
                    Class.forName( databaseDriverName ).newInstance();
                    con                           = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
                }   
                catch  (Exception  sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                // tf must be set before the Exit button is used, since its handler disposes tf.
                tf = new Mp42p01();
                tf.addWindowListener(
                                     new WindowAdapter()
                                     { 
                                         public void windowClosing( WindowEvent e )
                                         {
                                         }
                                     } );                
                
                tf.setVisible(true);
            }
        catch (Exception e1) 
            {
                e1.printStackTrace();
                System.out.println("Error in main");   
            }
    } // Main
} // CLASS
