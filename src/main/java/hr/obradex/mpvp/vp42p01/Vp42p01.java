/*
 * Shows a window with a seven-column table of articles, names, units, prices, receipt numbers and
 * dates, which is filled from a database and passed on to a separate label printing routine. main
 * copies the caller's parameters into static fields, reads settings through IniXml, opens the one
 * shared JDBC connection and builds the frame, whose constructor starts the table with 200 blank
 * rows from getFileStats. Rows are filled in two ways. The Izbor button runs a selection dialog
 * and passes its result array through pomrefresh to getFileStats, which queries articles, prices
 * and tax rates. Typing into column 0 goes through Cell_1_Editor, which checks the text with
 * ctrl_art, read_art_2 and read_art_1 and fills that row. State is shared through static fields
 * (con, jt, poruka and the p_ parameters), so main must run before any lookup.
 */
package hr.obradex.mpvp.vp42p01;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Vp42p01 extends MyJFrame {


  //===============================================================  
  //==========  Definicija globalnih ( public static ) varijabli
  //===============================================================

  public static String    w_prghelp          = "Vp42p01";
  /**
   * Set from the settings in main; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String    helpDirectory      = "";
  public static String    databaseDirectory  = "";
  public static String    sNameOfPdf         = "";
  public static String    acrobatpath        = "";
  public static String    pdfDirectory       = "";
  /**
   * The four database settings are read in main and used once there to open con.
   */
  public static String    dbDriver           = "";
  public static String    dbUrl              = "";
  public static String    dbUser             = "";
  public static String    dbPassword         = "";
  /**
   * The only connection used by every query in this class; it is opened in main and closed by the
   * first windowClosing listener in the constructor.
   */
  public static Connection con;
  /**
   * Number of rows getFileStats builds: 200 for the blank table, or the count(*) result capped at
   * 2000 when a selection is loaded.
   */
  public static int       wbrojac = 0;
  /**
   * Status line shared by the table, the editor and the queries; it is assigned in the
   * constructor.
   */
  protected static JLabel poruka;
  public static String    sql_where = "";

  /**
   * Copied from args[0] to args[7] in main; p_poduzece and p_skladiste are joined into SQL text,
   * p_godina is parsed as an int for every price conversion, and all of them are passed on in par
   * arrays.
   */
  public static String p_poduzece  ="0";
  public static String p_nivo      ="0";
  public static String p_skladiste ="0";
  public static String p_trgovina  ="0";
  public static String p_godina    ="0";
  public static String p_status    ="0";
  public static String p_operater  ="";
  public static String p_sifart    ="0";
  /**
   * p_x and p_y are replaced from args[8] and args[9] only as far as parsing succeeds, so a bad
   * args[9] still leaves a parsed args[8] in p_x; p_x1 and p_y1 size the frame.
   */
  public static int p_x  =110;
  public static int p_y  =100;
  public static int p_x1 =800;
  public static int p_y1 =600;
  public static int w_lindi=0;

  JFrame f1;
  public static JFrame tf;
  /**
   * Static so that pomrefresh, the button listeners and the editor all act on the same table.
   */
  static JTable jt;
  /**
   * Enabled only while a column 0 cell is being edited; isCellEditable and a successful
   * stopCellEditing disable it again.
   */
  public final JButton wartikli;
  /**
   * Text field of the active column 0 editor, handed to Mp25p01_art.main by the Artikli button.
   */
  public static JComponent p_artikal;
  public static String temp_art="";
  /**
   * Column headers, reused by pomrefresh whenever the data vector is replaced.
   */
  static Vector vnames;
  /**
   * Shared model that replaces the constructor's table model on the first pomrefresh and is
   * refilled on each later one.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  /**
   * Last array returned by the Izbor dialog; both Izbor and Brisanje reload the table from it.
   */
  public static String[] res;
  public static DecimalFormat kune,
                              kolicina;


  //===============================================================
  // definicija Vp42p01 konstruktora
  //===============================================================
  public Vp42p01() {
    // The frame takes its size from p_x1 by p_y1 (800 by 600) and is then centred.
    super.setTitle( "Štampa naljepnica sa cijenama" );
    setSize( p_x1, p_y1 );
    Fun.center(this);
    // Closes the shared connection when the window closes; if main failed to open it, the
    // resulting exception is caught and printed.
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent we ) {
        try {
           con.close();
        } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
      }
    } );

    // An all-empty parameter array makes res[1] fail to parse in getFileStats, so the table starts
    // as 200 blank rows and no query is run.
    String[] rrr = {"","","","","","","","","",""};

    Vector stats = getFileStats(rrr);
    vnames = new Vector();
    vnames.add(Fun.Convert("Artikal"));
    vnames.add(Fun.Convert("Naziv artikla"));
    vnames.add(Fun.Convert("JM"));
    vnames.add(Fun.Convert("Cijena"));
    vnames.add(Fun.Convert("Vp Cijena"));
    vnames.add(Fun.Convert("Primka"));
    vnames.add(Fun.Convert("Datum"));


    // Every cell counts as editable. Each check also disables the Artikli button and clears the
    // status line. The column 0 editor re-enables the button afterwards, because JTable asks
    // isCellEditable before it fetches the editor component.
    jt = new JTable(stats, vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        wartikli.setEnabled(false);
        poruka.setText(" ");
        return true;
      }
    };

    // Enter is bound to selectNextColumnCell in all three input maps, so Enter moves right instead
    // of down and ends an edit through the editor's stopCellEditing.
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt .getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

    // With auto-resize off, the preferred widths below are kept: 120+350+68+4*130 = 1058 pixels
    // against an 800 pixel scroll pane, so a horizontal scrollbar appears.
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);                      

    Font pomfont = new Font ("Dialog", Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(120);
    jt.getColumnModel().getColumn(1).setPreferredWidth(350);
    jt.getColumnModel().getColumn(2).setPreferredWidth(68);
    jt.getColumnModel().getColumn(3).setPreferredWidth(130);
    jt.getColumnModel().getColumn(4).setPreferredWidth(130);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    jt.getColumnModel().getColumn(6).setPreferredWidth(130);

    // Only column 0 gets the validating editor; the other columns keep JTable's default editors.
    TableColumn barcode = jt.getColumnModel().getColumn(0);
    barcode.setCellEditor (new Cell_1_Editor());

    wartikli   = new JButton("Artikli");
    wartikli  .setMnemonic('A');

    final JButton JB_dodaj  = new JButton("Dodavanje");
    JB_dodaj .setMnemonic('D');

    final JButton JB_brisi  = new JButton("Brisanje");
    JB_brisi .setMnemonic('B');

    final JButton JB_izbor = new JButton("Izbor");
    JB_izbor.setMnemonic('I') ;

    final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P') ;

    final JButton JB_exit   = new JButton(Fun.Convert("Exit"));
    JB_exit  .setMnemonic('X') ;

    final JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
    JB_help  .setMnemonic('H') ;

    // Add listeners to each button ----------------------------------
    JB_dodaj.addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent ae) {

        }
    } );

    // Brisanje handler: the par array is filled with the menu parameters, and the selected row
    // decides which message is shown.
    JB_brisi.addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent ae) {

          int yk = jt.getSelectedRow();

          String[] par = {"","","","","","","","","",""};

          // parametri primljeni iz main menu-a
          par[0]=p_poduzece  ;
          par[1]=p_nivo      ;
          par[2]=p_skladiste ;
          par[3]=p_trgovina  ;
          par[4]=p_godina    ;
          par[5]=p_status    ;
          par[6]=p_operater  ;
          par[7]=p_sifart    ;

          // With any row selected, the whole table is rebuilt by pomrefresh from the last Izbor
          // result in res, not from the selected row. If Izbor never ran, res is null, res[1]
          // throws inside getFileStats and the table resets to 200 blank rows.
          if (yk > -1) {
              pomrefresh(res);
              poruka.setText(Fun.Convert("Barcod brisan"));

           } else {
              // nista nije selektirano
              poruka.setForeground( Color.red );
              poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
           }
        }
    } );

    // Print handler: par[6] first carries the program identifier for the authorization check, then
    // is overwritten with the operator before the parameters and the live table go to
    // Vp42p01_4.main.
    JB_stampa.addActionListener (new ActionListener () {
     public void actionPerformed (ActionEvent ae) {
        String[] par = {"","","","","","","","","",""};

        // parametri primljeni iz main menu-a
        par[0]=p_poduzece  ;
        par[1]=p_nivo      ;
        par[2]=p_skladiste ;
        par[3]=p_trgovina  ;
        par[4]=p_godina    ;
        par[5]=p_status    ;
        par[6]="Vp42p01_5";

        if(Autorizacija.Autorizacija(par)) {
            try {
              par[6]=p_operater  ;
              par[7]=p_sifart    ;

              // The printing routine receives jt itself, so it works on whatever rows are
              // currently in the table, including rows typed in by hand.
              Vp42p01_4.main(par,jt);
              // ---------------------------------------------------------------
              poruka.setForeground( Color.red );
              poruka.setText(Fun.Convert(""));
              // ---------------------------------------------------------------
            } catch (Exception ep) {
              ep.printStackTrace();
            }

        } else {
          // nemaš autorizaciju za promjenu programa
          Fun.Greska(f1);
        }
      }
    } );


    // Selection handler: it uses the same authorization pattern with its own identifier, then
    // builds the dialog object, calls its static main and reads the chosen range from that
    // instance through Vp42p01_13_ret.
    JB_izbor.addActionListener (new ActionListener () {
     public void actionPerformed (ActionEvent ae) {
        String[] par = {"","","","","","","","","",""};

        // parametri primljeni iz main menu-a
        par[0]=p_poduzece  ;
        par[1]=p_nivo      ;
        par[2]=p_skladiste ;
        par[3]=p_trgovina  ;
        par[4]=p_godina    ;
        par[5]=p_status    ;
        par[6]="Vp42p01_13";

        if(Autorizacija.Autorizacija(par)) {
            try {
              par[6]=p_operater  ;
              par[7]=p_sifart    ;

              Vp42p01_13 myprg = new Vp42p01_13(par);
              Vp42p01_13.main(par);
              // The returned array is kept in res and must follow the layout that getFileStats
              // expects: res[0] to res[3] are code and receipt bounds, and res[4] and res[5] are
              // dates.
              res = myprg.Vp42p01_13_ret();
              pomrefresh(res);
              // ---------------------------------------------------------------
              poruka.setForeground( Color.red );
              poruka.setText(Fun.Convert(""));
              // ---------------------------------------------------------------
            } catch (Exception ep) {
              ep.printStackTrace();
            }

        } else {
          // nemaš autorizaciju za promjenu programa
          Fun.Greska(f1);
        }
      }
    } );

    // Hides and disposes the static frame tf that main created.
    JB_exit.addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent ae) {
          tf.setVisible(false);
          tf.dispose();
        }
    } );

    JB_help.addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent ae) {

          // Fun.run receives a one-element array holding the help PDF path.
          String[] ppp = new String[1];
          ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
    } );

    // Artikli handler: it passes the menu parameters in a nine-element array, with par[6] ending
    // as the operator and par[7] empty, together with the text field of the cell being edited.
    wartikli.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e) {
            String[] par = {"","","","","","","","",""};

            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Vp42p01";

            try {
                   par[6]=p_operater;
                   par[7]="";

                   Mp25p01_art.main(par,p_artikal);

                   // ---------------------------------------------------------------
                   poruka.setForeground( Color.red );
                   poruka.setText(Fun.Convert(" "));
                   // ---------------------------------------------------------------
            } catch (Exception ep) {
              ep.printStackTrace();
            }
           }
    });

    // The label is created after the listeners are attached; it is only read when those listeners
    // fire, after construction.
    poruka = new JLabel(" ");
    poruka .setHorizontalAlignment(SwingConstants.CENTER);
    poruka .setForeground(Color.red);
    poruka .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // The button starts disabled; only getTableCellEditorComponent turns it on.
    wartikli.setEnabled(false);

    // JPanel defaults to FlowLayout, so the BorderLayout.CENTER constraints passed to add on p1
    // and p have no effect and the components sit side by side.
    JPanel p1 = new JPanel();

    p1.add(poruka, BorderLayout.CENTER);

    JPanel p     = new JPanel();

    p.add(wartikli, BorderLayout.CENTER);

    p   .add(JB_izbor , BorderLayout.CENTER);
    p   .add(JB_stampa, BorderLayout.CENTER);
    p   .add(JB_exit  , BorderLayout.CENTER);
    p   .add(JB_help  , BorderLayout.CENTER);


    Container contentPane = getContentPane();
    contentPane.setLayout(null);

    getContentPane().add(jsp);
    jsp.setBounds(0,0,800,500);

    contentPane.add(p1);
    p1 .setBounds(0,501,800,30);

    contentPane.add(p);
    p  .setBounds(0,531,800,80);

    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent we ) {
      }
    } );

   }

   //===============================================================
   // getFileStats
   //===============================================================
   public static Vector getFileStats(String[] res) {
     //----------------------------------------------------
     // samo zbog inicijalizacije kad nema parametara
     //----------------------------------------------------
     int pomm =0;
     // res[1] is the upper article code bound. Empty, zero, non-numeric or null input leaves pomm
     // at 0, for example "" or "A100", and that selects the blank-table branch.
     try {
       pomm = Integer.parseInt(res[1]);
     } catch (Exception e) {}  
     if(pomm==0) {
        // Blank branch: it builds 200 rows of six single spaces, and the seven-column model pads
        // each row with a null seventh cell.
        Vector results = new Vector();
        Vector red = null;
        //---------------------------------------------------------
        wbrojac = 200;
        int i = 0;

        for (i = 0; i < wbrojac; i++) {
          red = new Vector();
          red.add(" ");
          red.add(" ");
          red.add(" ");
          red.add(" ");
          red.add(" ");
          red.add(" ");
          results.add(red);
        }

        return(results);
     }
     // ------ kraj inicijalizacije  ------ //

     try {
      // res[4] and res[5] are cut by position as dd?mm?yyyy: characters 0-2 give the day, 3-5 the
      // month and the rest the year, so any separator works. A wrong length or order makes
      // Date.valueOf throw, and the method returns null.
      String ddd   = res[4];
      String dday  = ddd.substring(0,2);
      String dmonth= ddd.substring(3,5);
      String dyear = ddd.substring(6);

      String ddd1   = res[5];
      String dday1  = ddd1.substring(0,2);
      String dmonth1= ddd1.substring(3,5);
      String dyear1 = ddd1.substring(6);

      // Joins article, price and tax-rate rows for one company and store, and only tax rows with
      // status 0. The code and receipt ranges are bound as strings, while the dates, company and
      // store are spliced in as text.
      String sql = "select t1.sifart ,"
      +    " t1.nazart ,"
      +    " t1.jmjere ,"
      +    " t2.cijena1,"
      +    " t2.cijena2," // vp cijena
      +    " t2.bropri,"
      +    " t2.datpri ,"
      +    " t3.stopa1"
      +    " from tartikli t1, tcijene t2, tporstop t3"
      +   " where t1.sifart between ? and ? "
      +   " and t2.bropri between ? and ? "
      +   " and t2.datpri between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+ dday) + "' "
      +   " and '"     + Date.valueOf(dyear1+"-"+dmonth1+"-"+ dday1) + "' "
      +   " and t1.poduzece = " + p_poduzece
      +   " and t1.sifart   = t2.sifart  "
      +   " and t2.poduzece = " + p_poduzece
      +   " and t2.siftrg   = " + p_skladiste
      +   " and t3.poduzece = t1.poduzece "
      +   " and t3.sifpor   = t1.sifpor "
      +   " and t3.status   =  0 "
      +   " order by 1";

      // The count query has no tax-rate join, so it can count more rows than the main query
      // returns; the read loop below stops when the result set runs out.
      String sql_count =
        "select count(*)"
      + " from tartikli t1, tcijene t2"
      +   " where t1.sifart between ? and ? "
      +   " and t2.bropri between ? and ? "
      +   " and t2.datpri between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+ dday) + "' "
      +   " and '"     + Date.valueOf(dyear1+"-"+dmonth1+"-"+ dday1) + "' "
      +   " and t1.poduzece = " + p_poduzece
      +   " and t1.sifart   = t2.sifart  "
      +   " and t2.poduzece = " + p_poduzece
      +   " and t2.siftrg   = " + p_skladiste
      + " order by 1";

     Fun.MyDebug(sql);
     PreparedStatement stmt_read   = con.prepareStatement (sql);
     stmt_read.setString(1, res[0]);
     stmt_read.setString(2, res[1]);
     stmt_read.setString(3, res[2]);
     stmt_read.setString(4, res[3]);
     ResultSet rs = stmt_read.executeQuery();

     PreparedStatement stmt_count   = con.prepareStatement (sql_count);
     stmt_count.setString(1, res[0]);
     stmt_count.setString(2, res[1]);
     stmt_count.setString(3, res[2]);
     stmt_count.setString(4, res[3]);
     ResultSet rs1 = stmt_count.executeQuery();
     // count(*) always yields exactly one row, so next() is not checked.
     rs1 .next();

     wbrojac = rs1.getInt(1);
     rs1.close();
     stmt_count.close();

     //-----------------------------------------------------------
     if (wbrojac>2000) {

        wbrojac = 2000;

        poruka.setForeground( Color.red );
        poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));

      }
     //-----------------------------------------------------------

        Vector results = new Vector();
        Vector red = null;

        int i = 0;

        // Reads at most wbrojac rows and stops early when the result set runs out.
        for (i = 0; i < wbrojac ; i++) {
              if (!rs.next()) break;
          red = new Vector();
          double stopa = Fun.myGetDouble(rs,"stopa1");


          red.add(Fun.myGetString(rs,"sifart"));
          red.add(Fun.myGetString(rs,"nazart"));
          red.add(Fun.myGetString(rs,"jmjere"));

          String d_dat="";

          try {
            // datpri is read as a yyyy-mm-dd string and turned into dd-mm-yyyy for Fun.myTo_Date;
            // if it is too short, d_dat stays "".
            String ddd2 = Fun.myGetString(rs,"datpri");
            String dday2  = ddd2.substring(8);
            String dmonth2= ddd2.substring(5,7);
            String dyear2 = ddd2.substring(0,4);
            String novi_datum2 = dday2 + "-" + dmonth2 + "-" + dyear2;
            d_dat = novi_datum2;
          } catch (Exception e) {}
          // The retail price goes through Iznosi_old with the receipt date and year, and the tax
          // rate is then added and the result rounded to two decimals: 10.00 at 25 becomes 12.5.
          // It is stored as a String, while the cijena2 price below is stored as a Double with no
          // tax added.
          double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
          x_euro = Fun.round( x_euro*(1+stopa/100),2);
          red.add(Double.toString(x_euro));
          x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
          red.add(x_euro);
          red.add(Fun.myGetString(rs,"bropri"));
          try {
            // The old date variables are reused with swapped meanings: dday holds the year and
            // dyear the day, so "yyyy-mm-dd" is shown as "dd-mm-yyyy". On failure the current
            // java.util.Date is stored instead.
            ddd   = Fun.myGetString(rs,"datpri");
            dday  = ddd.substring(0,4);
            dmonth= ddd.substring(5,7);
            dyear = ddd.substring(8);
            red.add(dyear + "-" + dmonth + "-" + dday);
          } catch (Exception sqlf) {
            java.util.Date d = new java.util.Date();
            red.add(d);
          }
          results.add(red);
        }
        // After the data rows, one extra row with an empty first cell is added; the model pads it
        // to seven columns.
        red = new Vector();
        red.add("");
        results.add(red);
        rs.close();
        stmt_read   .close();
        return(results);
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(null);
      }
    }


  //===============================================================
  // definisanje klase Cell_1_Editor
  //===============================================================
  public class Cell_1_Editor extends AbstractCellEditor
                             implements TableCellEditor { 

    /**
     * Editor for article codes in column 0. It reuses one text field for every row, registers
     * Enter on it through Fun.registerEnter, loads the cell's String value, enables the Artikli
     * button and publishes the field in p_artikal.
     */
    @Override
    public Component getTableCellEditorComponent(JTable itm_table,
      Object value,boolean isSelected,int rowIndex,int vColIndex) {

      Fun.registerEnter(component);                                       

      String  pomc = (String) value;
      ((JTextField)component).setText(pomc);

      wartikli.setEnabled(true);
      p_artikal=component;
      return component;
    }

    /**
     * One text field per editor instance, created when the editor is constructed and shared by all
     * rows.
     */
    JComponent  component = new JTextField();

    @Override
    public boolean stopCellEditing() {
      String s = (String)getCellEditorValue();

      // The message is reset and set to green before the check; ctrl_art leaves it red and blank
      // on success.
      poruka.setText("          ");
      poruka.setForeground( Color.green.darker() );

      if (!ctrl_art(s,jt.getEditingRow() )) {
          String werrmsg = Fun.Convert("Artikal ne postoji !!!");

          poruka.setForeground( Color.red );
          poruka.setText(werrmsg);

          return(false);
      } else {
          wartikli.setEnabled(false);
          return(super.stopCellEditing());
      }
    }

    @Override
    public Object getCellEditorValue() { 
      // Returns the raw text; trimming happens in ctrl_art and the read methods.
      String ccc = ((JTextField)component).getText();
      return ccc ;
    }

  }

  //===============================================================
  private boolean ctrl_art(String s,int red) {
  //===============================================================
     temp_art=s.trim();

     // Barcode first: a hit in read_art_2 replaces temp_art with the article code linked to that
     // barcode, and a miss leaves the trimmed input as the code. Both branches then call
     // read_art_1 with temp_art, so the result is true only when that article exists.
     if (!read_art_2(s)) {
       if (!read_art_1(temp_art, red)) {
         //------------------------------------
          return(false);
         //------------------------------------
       }
     } else {
        if (!read_art_1(temp_art, red)) {
            //------------------------------------
            return(false);
            //------------------------------------
        }

     }

   // kraj funkcije
   poruka.setForeground( Color.red );
   // On success the status line is cleared to blanks.
   poruka.setText(Fun.Convert("  "));
   return(true);
  }

  //===============================================================
  private boolean read_art_1(String s, int red) {
  //===============================================================
    // citaj artikle po sifri
    try{
      // Looks up one article code for the company. p_poduzece is trimmed here, but not in the
      // price query further down.
      String sql  = "select * from tartikli "
                  + " where sifart   = ?"
                  + "   and poduzece = " + p_poduzece.trim();

      PreparedStatement stmt_read   = con.prepareStatement (sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();

      // If the article is missing, the row is left unchanged and false makes stopCellEditing
      // reject the edit.
      if (!rs.next()) {
        //--------------
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert ("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return(false);
        //--------------
      }

      // Every fetched value goes into the row being edited. Columns 0 to 2 are filled here.
      // Columns 3 to 6 are filled only when a matching price row with an active tax rate exists,
      // and otherwise they are cleared.
      temp_art = rs.getString("sifart");
      // temp_art now holds the code as stored in the table of articles.
      jt.setValueAt(rs.getString("sifart"),   red, 0);
      jt.setValueAt(rs.getString("nazart"),   red, 1);
      jt.setValueAt(rs.getString("jmjere"), red, 2);

      // cijene, primka i porezna stopa artikla

      String sql1 = "select "
      +    " t1.cijena1,"
      +    " t1.cijena2," // vp cijena
      +    " t1.bropri,"
      +    " t1.datpri ,"
      +    " t3.stopa1"
      +    " from  tcijene t1,tartikli t2, tporstop t3"
      +   " where t1.sifart = ?"
      +   " and t1.poduzece = " + p_poduzece
      +   " and t1.siftrg   = " + p_skladiste
      +   " and t2.poduzece = " + p_poduzece
      +   " and t2.sifart   = t1.sifart  "
      +   " and t3.poduzece = t1.poduzece "
      +   " and t3.sifpor   = t2.sifpor "
      +   " and t3.status   =  0 ";

      // This query can match several price rows for the same article, for example from different
      // receipts. Only the first row returned is used, and there is no ORDER BY to fix which one
      // that is.
      Fun.MyDebug(sql1);
      PreparedStatement stmt_read1  = con.prepareStatement (sql1);
      stmt_read1.setString(1, s.trim());
      ResultSet rs1 = stmt_read1.executeQuery();


      if (rs1 .next()) {
        double stopa = Fun.myGetDouble(rs1,"stopa1");

        // -------------------- promjenom datuma mijenja se i fiksni tecaj !!!!

        String d_dat="";

        try {
          String ddd2 = Fun.myGetString(rs1,"datpri");
          String dday2  = ddd2.substring(8);
          String dmonth2= ddd2.substring(5,7);
          String dyear2 = ddd2.substring(0,4);
          String novi_datum2 = dday2 + "-" + dmonth2 + "-" + dyear2;
          d_dat = novi_datum2;
        } catch (Exception e) {}

        // Uses the same conversion and tax step as getFileStats, for example 10.00 at a rate of 25
        // shows as 12.5 in column 3, while column 4 gets the converted wholesale price without
        // tax.
        double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));

        double cijena1  = x_euro;
        cijena1 = Fun.round( cijena1*(1+stopa/100),2);

        jt.setValueAt(Double.toString(cijena1),
                    red, 3);

        x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));

        jt.setValueAt(x_euro,
                    red, 4);

        jt.setValueAt(rs1.getString("bropri"),
                    red, 5);

        // The date is reformatted from yyyy-mm-dd to dd-mm-yyyy; a null or short value shows the
        // placeholder "    -  -  " instead.
        try {
           String ddd = rs1.getString("datpri");
           String dday  = ddd.substring(0,4);
           String dmonth= ddd.substring(5,7);
           String dyear = ddd.substring(8);
           jt.setValueAt(dyear + "-" + dmonth + "-" + dday,
                    red, 6);
        } catch (Exception sqlf) {
           jt.setValueAt("    -  -  ",
                    red, 6);
        }
      } else {
        jt.setValueAt(" ", red, 3);
        jt.setValueAt(" ", red, 4);
        jt.setValueAt(" ", red, 5);
        jt.setValueAt(" ", red, 6);
      }
      stmt_read1.close();
      stmt_read.close();
    } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
    } 
    // true means the article row was found and written into the table, whether or not a price row
    // existed.
    return(true);
  }

  //===============================================================
  private boolean read_art_2(String s) {
  //===============================================================
    // citaj  artikle po barcodu
    try{
      // Maps a barcode to an article code for the company. It returns false both when no barcode
      // row exists and when the query fails, and ctrl_art then treats the input as an article
      // code.
      String sql = " select * from tbarcod "
          + " where barcode = ?"
          + " and poduzece = " + p_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setString(1, s.trim());

      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {
        stmt_read.close();
        return(false);
      }

      // Only the article code from the first matching barcode row is kept.
      temp_art = rs.getString("sifart");

      stmt_read.close();
    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return(false);
    } 
    return(true);
  }
//===============================================================
// kraj funkcije
//===============================================================
  //===============================================================
  // pomrefresh
  //===============================================================
  public static void pomrefresh(String[] args){

    String[] par = {"","","","","","","",""};

      // parametri primljeni iz main menu-a
      par[0]=p_poduzece  ;
      par[1]=p_nivo      ;
      par[2]=p_skladiste ;
      par[3]=p_trgovina  ;
      par[4]=p_godina    ;
      par[5]=p_status    ;
      par[6]=p_operater  ;
      par[7]=p_sifart    ;

      // Builds the rows from the selection array. A null or blank-selection array gives the 200
      // blank rows.
      Vector pom = getFileStats(args);
      // setModel rebuilds the columns from the new model and drops the custom editor and the
      // widths, so the editor is saved first and both are restored afterwards.
      TableCellEditor ed0 = jt.getColumnModel().getColumn(0).getCellEditor();
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setCellEditor(ed0);

      jt.getColumnModel().getColumn(0).setPreferredWidth(120);
      jt.getColumnModel().getColumn(1).setPreferredWidth(350);
      jt.getColumnModel().getColumn(2).setPreferredWidth(68);
      jt.getColumnModel().getColumn(3).setPreferredWidth(130);
      jt.getColumnModel().getColumn(4).setPreferredWidth(130);
      jt.getColumnModel().getColumn(5).setPreferredWidth(130);
      jt.getColumnModel().getColumn(6).setPreferredWidth(130);

      poruka.setForeground( Color.red );
      poruka.setText(Fun.Convert(""));
  }


  //===============================================================
  // main
  //===============================================================
  public static void main(String[] args) {
    // args must hold at least eight entries, and this copying is outside any try; args[8] and
    // args[9] are optional.
    p_poduzece  =args[0];
    p_nivo      =args[1];
    p_skladiste =args[2];
    p_trgovina  =args[3];
    p_godina    =args[4];
    p_status    =args[5];
    p_operater  =args[6];
    p_sifart    =args[7];

    try {
      p_x = Integer.parseInt(args[8]);
      p_y = Integer.parseInt(args[9]);
    } catch (Exception e) {}

    try {
      try {
          // If IniXml fails to load, the error is only printed and the lookups below still run,
          // each with "N/A" passed as the fallback.
          IniXml.IniXml();
      } catch (Exception ep) {
            ep.printStackTrace();
      }
      /* ------------------------------------------ citaj ini.xml */
      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
      dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

      try {
           String databaseDriverName = dbDriver;
           // Loads the driver class and opens the shared connection; on failure con stays unset
           // and the frame still opens, but every lookup then fails.
           Class.forName (databaseDriverName).newInstance ();

           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }


      // tf keeps the frame so the Exit handler can hide and dispose it.
      tf = new Vp42p01();
      tf.addWindowListener( new WindowAdapter() {
        public void windowClosing( WindowEvent we ) {
        }
      });
      tf.setVisible(true);

    } catch (Exception e1) {
      e1.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
