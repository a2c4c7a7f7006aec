/*
 * Lists donor records from a JDBC database in a JTable whose first column lets the user mark rows,
 * and writes each mark straight back to tdavaoci.daliprt. Filters are held in public uv_ values,
 * each switched on by a matching b_ flag. sloziWhere turns them into the sql_query, sql_where,
 * sql_group and sql_limit pieces, and getFileStats, get_suma and oznaci_sve all join those pieces
 * in the same order, so they agree on which rows are in view. Buttons pass the pieces and the
 * company context from the command line to the print, search and recapitulation screens after an
 * authorization check. pomrefresh reloads the table and the marked count after any change, and the
 * one connection opened in the constructor is closed on exit or window close.
 */
package hr.obradex.ddk.dk01p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PopdownButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;


/**
 * The frame is also the ActionListener for the sort menu items, so actionPerformed below only ever
 * receives JMenuItem sources.
 */
public class Dk01p03  extends MyJFrame implements ActionListener {
  /**
   * Used both as the help file base name and as the program key for per-user saved properties such
   * as the export directory.
   */
  public  String w_prghelp      = "Dk01p03"; 
  public  String helpDirectory  = ""; 
  public  String databaseDirectory  = ""; 
  public  String sNameOfPdf     = ""; 
  public  String acrobatpath    = ""; 
  public  String pdfDirectory   = ""; 
  public  String dbDriver  	    = ""; 
  public  String dbUrl  		= ""; 
  public  String dbUser  		= ""; 
  public  String dbPassword  	= ""; 
  public  String dateFormat  	= ""; 

  /**
   * Opened once in the constructor and shared by every query and update; if the driver or login
   * fails it stays null and each later database call fails inside its own catch.
   */
  public  Connection con;
  public  int wbrojac=0;

  protected JLabel poruka;
  public static Color pozadina = new Color(225,225,225);


  /**
   * The SQL is built from these pieces in the fixed order query, where, group, " order by ", sort,
   * limit; every piece starts with a space so the joins never run words together.
   */
  public  String sql_query = " ";
  public  String sql_group = " ";
  public  String sql_poz = " ";
  public  String sql_priz = " ";
  public  String sql_where = " ";
  /**
   * The default matches the first sort menu entry, so the first listing is ordered by donor code.
   */
  public  String sql_sort = " t1.sifra_dav ";
  public  String sql_limit = " ";

  /**
   * Highest processing number found by procitajObradu; zero means no processing run exists and the
   * b_obrada filter is turned off.
   */
  public  int 	uv_obrada   = 0 ;
  public  int 	uv_slogova  = 0 ;
  public  Date 	uv_od_datum_dav = null ;
  public  Date 	uv_do_datum_dav = null ;   
  public  String 	uv_kg      = ""  ;
  public  String 	uv_rhf     = ""  ;
  public  String 	uv_spol    = ""  ;
  /**
   * Letters from APNUIOX, each becoming an OR-ed status test in sloziWhere; the default lists only
   * status A.
   */
  public  String 	uv_status     = "A" ;
  public  int 	uv_sifmje      = 0  ;
  public  int 	uv_sifopc      = 0  ;
  public  String	uv_napomena = "" ;

  /**
   * Date range used only in the b_priznanja mode, where it limits t2.datum_dav.
   */
  public  Date 	uv_od_datuma = null ;
  public  Date 	uv_do_datuma = null ;


  /**
   * Each b_ flag decides whether sloziWhere applies the matching uv_ value; the values are ignored
   * while their flag is false.
   */
  public  boolean b_obrada = true ;
  public  boolean b_slogova = false ;
  public  boolean b_oddodav = false ;
  public  boolean b_kg      = false ;
  public  boolean b_rhf     = false ;
  public  boolean b_spol    = false ;
  public  boolean b_status     = true ;
  public  boolean b_sifmje      = false ;
  public  boolean b_sifopc      = false ;
  public  boolean b_napomena    = false ;
  /**
   * b_neisprt and b_isprt add opposite statprt tests, so setting both leaves an empty listing.
   */
  public  boolean b_neisprt     = true ;
  public  boolean b_isprt       = false ;
  public  boolean b_selekt     = false ;
  public  boolean b_priznanja     = false ;

  public  String 	w_poduzece  = "0" ;
  public  String 	w_nivo      = "0" ;
  public  String 	w_skladiste = "0" ;
  public  String 	w_trgovina  = "0" ;
  public  String 	w_godina    = "0" ;
  public  String 	w_status    = "0" ;
  public  String 	w_operater    = ""  ;
  /**
   * Read-only displays: w_ukdav shows i_ukdav, the count of records in the latest processing run,
   * and w_sumdav shows i_sumdav, the count of marked rows in the current listing.
   */
  public JFormattedTextField w_ukdav;
  public JFormattedTextField w_sumdav;
  public  int i_ukdav   = 0 ;
  public  int i_sumdav   = 0 ;
  public  Date d_datum   = null ;
  public  String s_datum   = null ;
  public  int i_godina = 0;

  /**
   * Handshake between the CSV button and the recapitulation button: export sets bcsv and outFile,
   * then recapitulation passes outFile on and clears bcsv.
   */
  boolean bcsv=false;
  String  outFile="";
  /**
   * Refers to this frame so the anonymous listeners can hand it to dialogs and to the other
   * screens.
   */
  Dk01p03 tf;
  JTable jt;
  Vector vnames;
  /**
   * Reused by pomrefresh; the first table is built with its own model, and _model takes its place
   * on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * args must hold at least seven entries: company, level, warehouse, shop, year, status and
   * operator, in that order. With fewer, the constructor throws an index exception that main
   * catches.
   */
  public Dk01p03(String [] args) {
    super.setTitle("Listanje poziva");
    setLocation(110,100);
    setSize(1240,555);
    tf=this;
    w_poduzece  = args[0] ;
    w_nivo      = args[1] ;
    w_skladiste = args[2] ;
    w_trgovina  = args[3] ;
    w_godina    = args[4] ;
    w_status    = args[5] ;
    w_operater    = args[6] ;
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    // Every setting falls back to "N/A" except dateFormat, whose fallback dd/MM/yyyy the year
    // arithmetic below relies on.
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
    dbUser    = IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  

    try {
      String databaseDriverName = dbDriver ;
      // Loads the configured JDBC driver class by name before DriverManager is asked for a
      // connection.
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closing the window by its frame button also closes the shared connection; on a null
    // connection the resulting exception is only printed.
    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          }
          catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      }
    );

    d_datum  	= new java.util.Date() ;
    s_datum  	= Fun.FormatDate(d_datum , dateFormat);
    i_godina = Fun.Str2Int(Fun.FormatDate(d_datum , "yyyy")) ;
    // Keeps the first six characters of today's formatted date and appends the year minus three;
    // under dd/MM/yyyy that keeps the day and month, so the default range for the last donation
    // starts three years before today.
    uv_od_datum_dav = Fun.Str2Date(s_datum.substring(0,6)+(i_godina-3), dateFormat) ;
    uv_do_datum_dav = d_datum;
    // The day-month literals match the default dd/MM/yyyy order and give the whole current
    // calendar year as the default range.
    uv_od_datuma    = Fun.Str2Date("01/01/"+i_godina, dateFormat) ;
    uv_do_datuma    = Fun.Str2Date("31/12/"+i_godina, dateFormat) ;

    // Base listing with one row per record of the company, plus correlated subqueries for the
    // highest tpriznanja broj_dav, the highest and latest tdavanja entry and the earliest donation
    // date. It ends in a where clause, so every filter in sql_where can begin with " and".
    sql_poz = "select        t1.sifra_dav,"
        +"        trim(t1.prezime) || ' ' || trim(t1.imeime) as ime   ,"
        +"        t1.prezime ,"
        +"        t1.imeime  ,"
        +"        t1.ulica ,"
        +"        t1.sifmje,"
        +"        t5.nazmje,"
        +"        t6.nazopc,"
        +"        t1.kg    ,"
        +"        t1.rhf   ,"
        +"        t1.spol  ,"
        +"        t1.daliprt,"
        +"        t1.jmbg  ,"
        +"        t1.oib   ,"
        +"        t1.mobitel ,"
        +"        t1.telefon ,"
        +"        t1.tvrtkatel ,"
        +"        t1.status    ,"
        +"        t1.datum_rodj,"
        +"        t1.email ,"
        +"        (select max(coalesce(broj_dav,0)) from tpriznanja"
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) as priznanja, "
        +"       (select max(rbr) from tdavanja "
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) as broj_dav, "
        +"       (select max(datum_dav) from tdavanja "
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) as datum_dav, "
        +"       (select min(datum_dav) from tdavanja "
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) as datum_pdav "
        +" from  tdavaoci t1 left join tmjesto t5 on       "
        +"               t5.sifmje = t1.sifmje "
        +"          left join topcine t6 on    "
        +"               t6.sifopc = t1.sifopc "
        +"          left join tpartner t7 on "
        +"               t7.poduzece = t1.poduzece and "
        +"               t7.sifpart  = t1.sifpart "
        +" where t1.poduzece = "+w_poduzece;

    // Alternative listing with one row per tdavanja entry. The left join to tpriznanja combined
    // with "t3.broj_dav is null" keeps only entries with no matching tpriznanja row, and broj_dav
    // comes from tmatpriz for the donor's spol and that entry's rbr.
    sql_priz = "select "
        +"\tt1.sifra_dav, "
        +"\tt2.rbr      , "
        +"\ttrim(t1.prezime) || ' ' || trim(t1.imeime) as ime      , "
        +"   t1.prezime , "
        +"   t1.imeime  , "
        +"\tt1.ulica    , "
        +"\tt1.sifmje   , "
        +"\tt5.nazmje   , "
        +"\tt6.nazopc   , "
        +"\tt1.kg  , "
        +"\tt1.rhf , "
        +"\tt1.spol , "
        +"\tt1.daliprt,"
        +"    t1.jmbg  ,"
        +"    t1.oib   ,"
        +"    t1.mobitel ,"
        +"    t1.telefon ,"
        +"    t1.tvrtkatel ,"
        +"    t1.status    ,"
        +"    t1.datum_rodj,"
        +"    t1.email , "
        +"\t0 as priznanja, "
        +"\t(select max(t4.broj) from tmatpriz t4 where spol=t1.spol and broj=t2.rbr) as broj_dav, "
        +"\tt2.datum_dav,  (select min(datum_dav) from tdavanja "
        +"\t  where poduzece="+w_poduzece
        +"\t    and sifra_dav=t1.sifra_dav) as datum_pdav "
        +"from tdavanja t2 left join tpriznanja t3 on "
        +"\t\tt3.poduzece = t2.poduzece and "
        +"\t\tt3.sifra_dav= t2.sifra_dav and "
        +"\t\tt3.broj_dav = t2.rbr "
        +"\t   left join tdavaoci t1 on "
        +"\t\tt1.poduzece = t2.poduzece and "
        +"\t\tt1.sifra_dav= t2.sifra_dav "
        +"\t     left join tmjesto t5 on "
        +"\t\tt5.sifmje = t1.sifmje "
        +"\t     left join topcine t6 on "
        +"\t\tt6.sifopc = t1.sifopc "
        +"        left join tpartner t7 on "
        +"      t7.poduzece = t2.poduzece and "
        +"      t7.sifpart  = t1.sifpart "
        +" where "
        +"\tt1.poduzece  = "+w_poduzece+" and"
        +"\tt3.broj_dav is null ";
    
    // sloziWhere later replaces this with sql_priz when b_priznanja is set; the assignment makes
    // the plain listing the starting state.
    sql_query  = sql_poz; 
    // Must run before sloziWhere, because the obrada filter uses uv_obrada and i_ukdav is needed
    // for the count field further down.
    procitajObradu() ;
    if (uv_obrada == 0) {
      b_obrada = false ;
    }

    // The SQL pieces have to exist before the first getFileStats call, or the query would be only
    // blank strings.
    sloziWhere() ;
    Vector stats = getFileStats();
    // Column headers in the exact order getFileStats adds values to each row; the two lists must
    // change together. The \n breaks are left for the multi-line header renderer.
    vnames = new Vector();
    vnames.add("Sel.") ;
    vnames.add("\u0160ifra") ;
    vnames.add("Prezime i ime") ;
    vnames.add("Broj\ndavanja") ;
    vnames.add("Datum\ndavanja") ;
    vnames.add("Adresa") ;
    vnames.add("Mjesto") ;
    vnames.add("Kg") ;
    vnames.add("Rhf") ;
    vnames.add("Podru\u010Dje") ;
    vnames.add("Datum\nro\u0111enja") ;
    vnames.add("OIB") ;
    vnames.add("Mobitel") ;
    vnames.add("E-mail") ;
    
    jt = new JTable(stats,vnames);
    // Auto-resize is off so the preferred widths below stay as set and the table scrolls sideways
    // instead.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    
    Font pomfont = new Font("Dialog",Font.BOLD,12);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    jt.getColumnModel().getColumn(1).setPreferredWidth(50);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(150);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);
    jt.getColumnModel().getColumn(7).setPreferredWidth(30);
    jt.getColumnModel().getColumn(8).setPreferredWidth(30);
    jt.getColumnModel().getColumn(9).setPreferredWidth(90);
    jt.getColumnModel().getColumn(10).setPreferredWidth(75);
    jt.getColumnModel().getColumn(11).setPreferredWidth(85);
    jt.getColumnModel().getColumn(12).setPreferredWidth(90);
    jt.getColumnModel().getColumn(13).setPreferredWidth(180);

    MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer() ;
    // The same header renderer instance is shared by every column.
    Enumeration enum1=jt.getColumnModel().getColumns();

    while ( enum1.hasMoreElements() ) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    ColorCellRenderer renderer_right = new ColorCellRenderer() ;
    renderer_right.setHorizontalAlignment(JTextField.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer() ;
    renderer_center.setHorizontalAlignment(JTextField.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer() ;
    renderer_left.setHorizontalAlignment(JTextField.LEFT);

    // Whole numbers with no grouping, so 1234.0 is shown as 1234.
    DecimalFormat broj = new DecimalFormat("###0");

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new ColorDecimalRenderer(broj));

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(new ColorDateRenderer());

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_left);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_left);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_left);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_left);

    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_left);

    TableColumn namecol10= jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(new ColorDateRenderer());

    TableColumn namecol11= jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_left);

    TableColumn namecol12= jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);

    TableColumn namecol13= jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(renderer_left);

    // Column 0 gets both a checkbox renderer and the checkbox editor, so a click writes the mark
    // to the database at once.
    namecol0.setCellEditor(new Cell_0_Editor());
   
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_M);
    
    JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
    
    JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
    
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    
    PopdownButton JB_sort = new PopdownButton("Sort");
    JPopupMenu srtp= JB_sort.getPopupMenu();
    JMenuItem mit = new JMenuItem("Po \u0161ifri davaoca");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po prezimenu davaoca");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po adresi");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po po\u0161ti");
    mit.addActionListener(this);
    srtp.add(mit);
    mit = new JMenuItem("Po podru\u010dju");
    mit.addActionListener(this);
    srtp.add(mit);

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    
    JButton JB_rekap = new JButton(Fun.Convert("Rekapitulacija"));
    JB_rekap.setMnemonic(KeyEvent.VK_R);
    
    JButton JB_export = new JButton(Fun.Convert("CSV"));
    JB_export.setMnemonic(KeyEvent.VK_C);
    
    JButton JB_exit = new JButton("Izlaz");
    JB_exit.setMnemonic(KeyEvent.VK_I);
    
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);
    
    JB_stampa.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
          // par[6] first names the program whose rights are checked and is then overwritten with
          // the operator before the SQL pieces go into par[7] to par[11].
          String par[] ={"","","","","","","","","","","","","" };
    	  par[0]=w_poduzece ;
    	  par[1]=w_nivo ;
    	  par[2]=w_skladiste ;
    	  par[3]=w_trgovina ;
    	  par[4]=w_godina ;
    	  par[5]=w_status ;
          par[6]="Dk01p03_2";
          if(Autorizacija.Autorizacija(par)){
            try {
              par[6]=w_operater ;
              par[7]=sql_query;
              par[8]=sql_group;
              par[9]=sql_where;
              par[10]=sql_sort;
              par[11]=sql_limit;
              // The current SQL pieces are passed as they stand, so the print covers what the last
              // sloziWhere call selected, even if the table was not refreshed since.
              Dk01p03_2.main(par,tf);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
            catch (Exception er) {
              er.printStackTrace();
              Fun.ErrDialog(null,er.getLocalizedMessage());
            }
          }
          else {
            Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
          }
        }
      }
    );

    JB_dsve.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
          try {
            // Marks or unmarks every row in the current selection in the database, then the
            // refresh reloads the rows and recounts the marked total.
            oznaci_sve(false);
            pomrefresh();
          }
          catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null,er.getLocalizedMessage());
          }
        }
      }
    );
   
    JB_ssve.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
          try {
            oznaci_sve(true);
            pomrefresh();
          }
          catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null,er.getLocalizedMessage());
          }
        }
      }
    );
   
    JB_trazi.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
    	  String par[]= {"","","","","","",""};
    	  par[0]=w_poduzece ;
    	  par[1]=w_nivo ;
    	  par[2]=w_skladiste ;
    	  par[3]=w_trgovina ;
    	  par[4]=w_godina ;
    	  par[5]=w_status ;
    	  // Unlike printing and recapitulation, the search screen receives par with the program
    	  // name still in par[6], together with this frame.
    	  par[6]="Dk01p03_1" ;
          if(Autorizacija.Autorizacija(par)){
            try {
              Dk01p03_1.main(par,tf);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
            catch(Exception ep) {
              ep.printStackTrace();
            }
          }
          else {
            Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
          }
        }
      }
    );
   
    JB_refres.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
          // Re-runs the current SQL without rebuilding it, so only database changes show up, not
          // changed filter values.
          pomrefresh();
        }
      }
    );
   
    JB_rekap.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
      	  // One slot longer than the print array because par[12] carries the CSV target, which is
      	  // empty for a normal on-screen recapitulation.
      	  String par[]={"","","","","","","","","","","","","","","","","" };
      	  par[0]=w_poduzece ;
      	  par[1]=w_nivo ;
      	  par[2]=w_skladiste ;
      	  par[3]=w_trgovina ;
      	  par[4]=w_godina ;
      	  par[5]=w_status ;
          par[6]="Dk01p03_4";
          if(Autorizacija.Autorizacija(par)){
            try {
              par[6]=w_operater ;
              par[7]=sql_query;
              par[8]=sql_group;
              // the recapitulation also includes already printed donors
              par[9]=sql_where.replaceFirst("and coalesce\\(t1\\.statprt\\,0\\)\\=0","");
              par[10]=sql_sort;
              par[11]=sql_limit;
              if(bcsv){
            	  par[12]=outFile;
              }else{
            	  par[12]="";
              }
              // Cleared before the call, so even if the recapitulation fails, the next plain click
              // does not reuse the old file name.
              bcsv=false;
              Dk01p03_4.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
            catch (Exception er) {
              er.printStackTrace();
              Fun.ErrDialog(null,er.getLocalizedMessage());
            }
          }
          else {
            Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
          }
        }
      }
    );
   
    JB_export.addActionListener (
      new ActionListener() {
        public void actionPerformed(ActionEvent e){	 
          FileDialog saveFile = new FileDialog(tf,Fun.Convert("Export u CSV"), FileDialog.SAVE);
          // The last used directory is stored per operator and program key; a blank value falls
          // back to the root of drive C.
          String defdir=Fun.getUserProp(con,w_operater,w_prghelp,"savedir").trim();
          if(defdir.compareTo("")==0){
        	  defdir="C:\\";
          }
          saveFile.setDirectory(defdir);
          saveFile.setFile("Rekapitulacija_"+Fun.FormatDate(new java.util.Date(),"yyyyMMdd")+".csv");
          // FileDialog is modal, so setVisible(true) returns only after the user confirms or
          // cancels. getFile() is null on cancel, and the export stops there.
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          if (saveFile.getFile() == null) return;
          // Adds .csv only when the chosen name does not already end in csv: "report" becomes
          // report.csv, while "report.csv" stays as it is.
          outFile = saveFile.getDirectory()+saveFile.getFile()+(!saveFile.getFile().endsWith("csv")?".csv":"");
          Fun.setUserProp(con,w_operater,w_prghelp,"savedir",saveFile.getDirectory());
          bcsv=true;
          // Runs the recapitulation button's own handler, including its authorization check, with
          // bcsv set so the file name goes along.
          JB_rekap.doClick();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
      }
    );

    JB_exit.addActionListener (
      new ActionListener() {
        public void actionPerformed(ActionEvent e){	 
          // The window is hidden and the connection closed before dispose, so no listener can
          // query after the close.
          setVisible(false);
          try {
            con.close();
          }
          catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          dispose();
        }
      }
    );
   
    JB_help.addActionListener(
      new ActionListener () {
        public void actionPerformed(ActionEvent event)  {
          String [] ppp = new String [1];
          // Opens the program's PDF help, a file named after w_prghelp in helpDirectory, through
          // Fun.run.
          ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try {
        	  Fun.run(ppp);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    );
      
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // A zero processing number means there are no call records to show, which the message tells
    // the user at startup.
    if(uv_obrada==0) {
      poruka.setText("Nije napravljena obrada (kreiranje poziva) !");
    }
    
    JLabel l_ukdav = new JLabel(Fun.Convert("Ukupno"));
    JLabel l_sumdav = new JLabel(Fun.Convert("Odabrano davaoca"));

    w_ukdav  = new JFormattedTextField(broj);
    w_ukdav.setValue(new Double(i_ukdav));
    w_ukdav.setHorizontalAlignment(JTextField.RIGHT);
    l_ukdav.setLabelFor(w_ukdav);
    w_ukdav.setEditable(false);
    w_ukdav.setPreferredSize(new Dimension(100,16));
    w_sumdav = new JFormattedTextField(broj);
    // Counts the marked rows with the same filters as the table, so the field matches the
    // checkboxes shown.
    i_sumdav = get_suma() ;
    w_sumdav.setValue(new Double(i_sumdav));
    w_sumdav.setHorizontalAlignment(JTextField.RIGHT);
    l_sumdav.setLabelFor(w_sumdav);
    w_sumdav.setEditable(false);
    w_sumdav.setPreferredSize(new Dimension(100,16));
    
    // p1 and p keep JPanel's default flow layout, so the components line up in the order added.
    JPanel p1 = new JPanel();
    p1.add(l_ukdav,BorderLayout.NORTH);
    p1.add(w_ukdav,BorderLayout.NORTH);
    p1.add(l_sumdav,BorderLayout.NORTH);
    p1.add(w_sumdav,BorderLayout.NORTH);
    
    JPanel po = new JPanel();
    po.add(poruka,BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_dsve,BorderLayout.CENTER);
    p.add(JB_ssve,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_sort.getComponent(),BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_rekap,BorderLayout.CENTER);
    p.add(JB_export,BorderLayout.CENTER);
    p.add(JB_exit,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    
    Container contentPane = getContentPane();
    // Stacks the table, the count fields, the message line and the button row from top to bottom.
    BoxLayout pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(pgBox);
    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(po);
    contentPane.add(p);
    Fun.center(this) ;
  }

  /**
   * Checkbox editor for column 0: each toggle updates tdavaoci.daliprt for that row's code at once
   * and adjusts the marked counter, instead of waiting for a save.
   */
  class Cell_0_Editor extends JCheckBox implements TableCellEditor {
    protected EventListenerList listenerList = new EventListenerList();
    protected ChangeEvent changeEvent = new ChangeEvent(this);
    public Cell_0_Editor() {
      super();
      addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            boolean st = isSelected() ;
            // Reads the code from model column 1 turned into its view index, so it still finds the
            // code if the user moves columns.
            Integer br=(Integer)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(1));
            oznaci_daliprt(br,st) ;
            // Ending the edit makes the table store getCellEditorValue in the cell, so the
            // checkbox keeps the state just written to the database.
            fireEditingStopped();
          }
        }
      );
    }
    public void addCellEditorListener(CellEditorListener listener) {
      listenerList.add(CellEditorListener.class, listener);
    }
    public void removeCellEditorListener(CellEditorListener listener) {
      listenerList.remove(CellEditorListener.class, listener);
    }
    protected void fireEditingStopped() {
      // EventListenerList stores class and listener entries side by side; only class entries equal
      // CellEditorListener.class, and the next entry is the listener to notify.
      Object[] listeners = listenerList.getListenerList();
      for (int i=0; i<listeners.length; i++) {
        if (listeners[i]==CellEditorListener.class) {
          ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
        }
      }
    }
    protected void fireEditingCanceled() {
      Object[] listeners = listenerList.getListenerList();
      for (int i=0; i<listeners.length; i++) {
        if (listeners[i]==CellEditorListener.class) {
          ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
        }
      }
    }
    public void cancelCellEditing() {
      fireEditingCanceled();
    }
    public boolean stopCellEditing() {
      fireEditingStopped();
      return true;
    }
    /**
     * Any event starts editing, so one click toggles the mark without a double click.
     */
    public boolean isCellEditable(EventObject event) {
      return true;
    }
    public boolean shouldSelectCell(EventObject event) {
      return true;
    }
    public Object getCellEditorValue() {
      return new Boolean(isSelected());
    }
    public Component getTableCellEditorComponent(JTable table,
      Object value, boolean isSelected, int row, int column) {
      try {
        // A cell value that is not a Boolean ends in a caught exception, and the checkbox keeps
        // its previous state.
        setSelected((Boolean)value);
      }  catch (Exception e) {
    	  System.out.println(e.getMessage());
  	  }
      return this;
    }
  }

  /**
   * Draws column 0 as a checkbox showing the stored daliprt mark.
   */
  class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }
    public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        setSelected(b);
      }
      // The selection colours are set first, but the later super.setBackground call replaces the
      // background with pozadina in every state, so only the foreground and border show selection
      // and focus.
      setBackground(isSelected&&!hasFocus ? table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected&&!hasFocus ? table.getSelectionForeground() : table.getForeground());
      super.setBackground(pozadina);
      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
      return this;
    }
  }

  class ColorCellRenderer extends DefaultTableCellRenderer {

    public ColorCellRenderer() {
      super();
    }

    public Component getTableCellRendererComponent ( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
      // DefaultTableCellRenderer returns itself, so setting the background afterwards colours the
      // returned component, overriding the selection colour set by super.
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      super.setBackground(pozadina);
      return pt ;
    }
  }

  class ColorDateRenderer extends DateRenderer {

    public ColorDateRenderer() {
      super();
    }

    public Component getTableCellRendererComponent ( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      super.setBackground(pozadina);
      // Alignment is forced on every call, so dates are centred whatever the base class set.
      setHorizontalAlignment(JTextField.CENTER);
      return pt ;
    }
  }

  class ColorDecimalRenderer extends DecimalRenderer {
    public ColorDecimalRenderer ( String pattern ) {
      super(pattern);
    }
    public ColorDecimalRenderer ( DecimalFormat formatter ) {
      super(formatter);
    }
    public Component getTableCellRendererComponent ( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
      // Same background override as ColorCellRenderer, on top of the formatting done by
      // DecimalRenderer.
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      super.setBackground(pozadina);
      return pt ;
    }
  }

  public void actionPerformed(ActionEvent e){
    JMenuItem source = (JMenuItem)e.getSource();
    // Each sort ends with t1.sifra_dav so rows with equal keys keep a fixed order. The t5 and t6
    // aliases exist in both sql_poz and sql_priz, so every entry works in either mode.
    if(source.getText()=="Po \u0161ifri davaoca"){
      sql_sort = " t1.sifra_dav ";
    }
    if(source.getText()=="Po prezimenu davaoca"){
      sql_sort = " t1.prezime, t1.imeime, t1.sifra_dav ";
    }
    if(source.getText()=="Po adresi"){
      sql_sort = " t1.ulica, t1.prezime, t1.imeime, t1.sifra_dav ";
    }
    if(source.getText()=="Po po\u0161ti"){
      sql_sort = " t5.nazmje, t1.ulica, t1.prezime, t1.imeime, t1.sifra_dav ";
    }
    if(source.getText()=="Po podru\u010dju"){
      sql_sort = " t6.nazopc, t5.nazmje, t1.ulica, t1.prezime, t1.imeime, t1.sifra_dav ";
    }
    // The reload is queued on the event thread to run after the menu has finished its own event
    // handling.
    SwingUtilities.invokeLater(new Runnable () {
      public void run() {
        pomrefresh();
      }
    });
  }

  public Vector getFileStats() {
    try {
      // Example with defaults: sql_poz, then " and coalesce(t1.obrada,0)=N and (t1.status ='A')
      // and coalesce(t1.statprt,0)=0 ", a blank group, " order by  t1.sifra_dav " and a blank
      // limit.
      String sql = sql_query+sql_where+sql_group+" order by "+sql_sort+sql_limit ;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      Vector results = new Vector();
      Vector red = null;
      int daliprt=0;
      while (rs.next()) {
        red = new Vector();
        daliprt = rs.getInt("daliprt");
        // getInt gives 0 for SQL NULL, but wasNull makes the fallback explicit: an unmarked or
        // NULL daliprt shows as an empty checkbox.
        if (rs.wasNull()) daliprt = 0 ;
        red.add(new Boolean(daliprt!=0)) ;
        // Values are added in the column order of vnames; code and broj_dav are kept as Integer so
        // the editor's cast and the decimal renderer work on them.
        red.add(new Integer(rs.getInt("sifra_dav"))) ;
        red.add(Fun.myGetString(rs, "ime")) ;
        red.add(new Integer(rs.getInt("broj_dav"))) ;
        red.add(Fun.myGetDate(rs, "datum_dav")) ;
        red.add(Fun.myGetString(rs, "ulica")) ;
        red.add(Fun.myGetString(rs, "nazmje")) ;
        red.add(Fun.myGetString(rs, "kg")) ;
        red.add(Fun.myGetString(rs, "rhf")) ;
        red.add(Fun.myGetString(rs, "nazopc")) ;
        red.add(Fun.myGetDate(rs, "datum_rodj")) ;
        red.add(Fun.myGetString(rs, "oib").trim()) ;
        red.add(Fun.myGetString(rs, "mobitel").trim()) ;
        red.add(Fun.myGetString(rs, "email").trim()) ;

        results.add(red) ;
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Reached only after an exception, so callers get null rather than an empty vector when the
    // query fails.
    return null;
  }

  public int get_suma() {
    int sv=0;
    try {
      // Wraps the listing query as a subquery with an extra daliprt = 1 test and counts its rows.
      // The test is inserted after sql_where but before sql_group, because sql_group may start
      // with group by or having. For example, with 40 listed rows of which 7 are marked, the
      // result is 7.
      String sql = "select  count(t0.daliprt) as suma  from  ( "+
          sql_query+sql_where+
          "   and coalesce(t1.daliprt,0) = 1 "+
          sql_group+ 
          " order by "+sql_sort+sql_limit+
          " ) t0 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        sv = Fun.myGetInt(rs, "suma") ;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Stays 0 when the query fails or returns no row.
    return sv;
  }

  /**
   * Writes one row's mark and adjusts i_sumdav by one instead of recounting. The counter changes
   * only after executeUpdate returns, so a failed update leaves it as it was.
   */
  private boolean oznaci_daliprt(Integer br,boolean daliprt){
    try {
      PreparedStatement stmt = con.prepareStatement
      (
    		 "update tdavaoci set  daliprt  = ? "
          +" where"
    	  +"       poduzece = "+w_poduzece
          +" and  sifra_dav= "+br
      );
      if(daliprt){
        stmt.setInt(1,1);
      }
      else{
        stmt.setInt(1,0);
      }
      stmt.executeUpdate();
      stmt.close();
      if(daliprt){
        i_sumdav++;
      }
      else{
        i_sumdav--;
      }
      w_sumdav.setValue(new Integer(i_sumdav));
      return true;
    }
    catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }
  
  private boolean oznaci_sve(boolean daliprt){
    try {
      // Updates exactly the rows of the current listing, limit included, by feeding the whole
      // listing query in as the sifra_dav subquery. i_sumdav is not touched here; the callers
      // recount through pomrefresh.
      PreparedStatement stmt = con.prepareStatement
      (
    		  "update tdavaoci set  daliprt  = ? "
    		  +" where poduzece  = "+w_poduzece
     		  +"  and sifra_dav in (select t0.sifra_dav from ( "+
          sql_query+sql_where+sql_group+
          " order by "+sql_sort+sql_limit+" ) t0 )"
      );
      if(daliprt){
        stmt.setInt(1,1);
      }
      else{
        stmt.setInt(1,0);
      }
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }
  
  public void procitajObradu() {
    try {
      // Finds the highest processing number recorded for the company.
      String sql = "select  max(obrada)  from  tdavaoci  where poduzece= "+w_poduzece ;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        uv_obrada = Fun.myGetInt(rs,1) ;
      }
      rs.close();
      stmt_read.close();
 
      // coalesce makes a missing obrada count as 0, so when no processing exists, i_ukdav counts
      // the records whose obrada is empty or zero.
      sql = "select  count(sifra_dav)  from  tdavaoci  where poduzece= "+w_poduzece+" and   coalesce(obrada,0)  = "+uv_obrada ;
      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next()) { 
        i_ukdav    = Fun.myGetInt(rs,1) ;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Rebuilds sql_query, sql_group, sql_where and sql_limit from the b_ flags and uv_ values; it
   * must run again after any of them change, and pomrefresh alone does not call it.
   */
  public void sloziWhere() {
    if (b_priznanja) {
      // The grouping repeats the select list of sql_priz, and the having clause keeps only entries
      // whose rbr has a tmatpriz row for the donor's spol.
      sql_group   = " group by " 
    		  +" \tt1.sifra_dav, "
    		  +"\tt2.rbr      , "
    		  +"\ttrim(t1.prezime) || ' ' || trim(t1.imeime) , "
    		  +" t1.prezime , "
    		  +" t1.imeime  , "
    		  +"\tt1.ulica    , "
    		  +"\tt1.sifmje   , "
    		  +"\tt5.nazmje   , "
    		  +"\tt6.nazopc   , "
    		  +"\tt1.kg  , "
    		  +"\tt1.rhf , "
    		  +"\tt1.spol, "
    		  +"\tt1.daliprt, "
    		  +" t1.jmbg  , "
    		  +"  t1.oib   , "
    		  +"  t1.mobitel , "
    		  +"  t1.telefon , "
    		  +"  t1.tvrtkatel , "
    		  +"  t1.status    , "
    		  +"  t1.datum_rodj, "
    		  +"  t1.email, "
    		  +"\t20, "
    		  +" \tt2.datum_dav having"
    		  +"\t \t(select max(t4.broj) from tmatpriz t4 where spol=t1.spol and broj=t2.rbr) is not null" ;
      // Appended to sql_priz, whose where clause already ends with the tpriznanja test, and bounds
      // the donation date by uv_od_datuma and uv_do_datuma in yyyy-MM-dd form.
      sql_query  = sql_priz + " and  t2.datum_dav between '"
      +Fun.FormatDate(uv_od_datuma, "yyyy-MM-dd") + "' and '"
      +Fun.FormatDate(uv_do_datuma, "yyyy-MM-dd") + "' " ;
    }
    else {
      sql_group   = " ";
      sql_query   = sql_poz; 
    }
    // Starts from a single space on every call, so repeated calls never add the same filter twice.
    sql_where = " " ;
    if (b_obrada) {
      sql_where += " and coalesce(t1.obrada,0)="+uv_obrada;
    }
    if (b_oddodav && (!b_priznanja)) {
      // Applies only to the plain listing, which needs a grouping for a having clause. It groups
      // on output positions 1 to 22, up to broj_dav in sql_poz, and keeps rows whose latest
      // donation falls between uv_od_datum_dav and uv_do_datum_dav, both ends included.
      sql_group += " group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22 "
        +" having       "
        +" (select max(datum_dav) from tdavanja "
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) >='"+Fun.FormatDate(uv_od_datum_dav,"yyyy-MM-dd")+"'"
        +"   and (select max(datum_dav) from tdavanja "
        +"\t      where poduzece="+w_poduzece
        +"\t\t   and sifra_dav=t1.sifra_dav) <='"+Fun.FormatDate(uv_do_datum_dav,"yyyy-MM-dd")+"'";
    }
    if (b_kg) {
      // Single quotes are doubled before the value is placed in the literal, so ab'c becomes
      // 'ab''c'.
      sql_where += " and t1.kg" + "      ='"+uv_kg.trim().replace("'", "''")+"' ";
    }
    if (b_rhf) {
      sql_where += " and t1.rhf" + "     ='"+uv_rhf.trim().replace("'", "''")+"' ";
    }
    if (b_spol) {
      sql_where += " and t1.spol" + "    ='"+uv_spol.trim().replace("'", "''")+"' ";
    }
    
    String wstatus = uv_status.trim() ;
    String uvs = "" ;
    String hs = "" ;
    // Takes uv_status one character at a time, in upper case, and keeps only the letters A, P, N,
    // U, I, O and X. For example, "a x" gives t1.status ='A' or t1.status ='X', and the space is
    // skipped.
    while (wstatus.length() > 0) {
      hs  = wstatus.substring(0,1).toUpperCase() ;
      wstatus = wstatus.substring(1) ;
      if ("APNUIOX".indexOf(hs)>=0) {
        if (uvs.length()>0) {
          uvs += " or " ;
        }
        uvs += "t1.status"+" ='"+hs+"'" ;
      }
    }
    // With no valid letter the status filter is dropped by clearing b_status; this method only
    // ever clears it and never sets it back to true.
    if (uvs.length() == 0) {
      b_status = false ;
    }
    if (b_status) {
      sql_where += " and ("+uvs+")" ;
    }
    if (b_sifmje) {
      sql_where += " and t1.sifmje  ="+uv_sifmje ;
    }
    if (b_sifopc) {
      sql_where += " and t1.sifopc  ="+uv_sifopc ;
    }
    if (b_napomena) {
      // Joins the note, partner name, surname and first name into one string and searches it for
      // uv_napomena anywhere, without regard to case, through ilike.
      sql_where += " and coalesce(t1.napomena,'') || "
          +"coalesce(t7.nazpart1,'') || "
          +"trim(coalesce(t1.prezime,'')) || "
    	  +"trim(coalesce(t1.imeime,'')) ilike '%"+String.valueOf(uv_napomena).replace("'", "''")+"%' ";
    }
    if (b_neisprt) {
      sql_where += " and coalesce(t1.statprt,0)=0 ";
    }
    if (b_isprt) {
      sql_where += " and coalesce(t1.statprt,0)<>0 ";
    }
    // Limits the listing to rows already marked in column 0.
    if (b_selekt) {
      sql_where += " and coalesce(t1.daliprt,0)<>0 ";
    }
    if (b_slogova) {
      // For example, uv_slogova 100 gives " limit 100", which also caps the rows marked by
      // oznaci_sve and counted by get_suma.
      sql_limit = " limit "+uv_slogova ;
    }
    else {
      sql_limit = " ";
    }
  }

  public void pomrefresh(){
	Vector pom = getFileStats();
	// Replacing the data vector rebuilds the table columns, which loses the widths, renderers and
	// editor, so all of them are set again below.
	_model.setDataVector(pom,vnames);
	jt.setModel(_model);
	Font pomfont = new Font("Dialog",Font.BOLD,12);
	jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(40);
	jt.getColumnModel().getColumn(1).setPreferredWidth(50);
	jt.getColumnModel().getColumn(2).setPreferredWidth(140);
	jt.getColumnModel().getColumn(3).setPreferredWidth(60);
	jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	jt.getColumnModel().getColumn(5).setPreferredWidth(150);
	jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	jt.getColumnModel().getColumn(7).setPreferredWidth(30);
	jt.getColumnModel().getColumn(8).setPreferredWidth(30);
	jt.getColumnModel().getColumn(9).setPreferredWidth(90);
	jt.getColumnModel().getColumn(10).setPreferredWidth(75);
	jt.getColumnModel().getColumn(11).setPreferredWidth(85);
	jt.getColumnModel().getColumn(12).setPreferredWidth(90);
	jt.getColumnModel().getColumn(13).setPreferredWidth(180);
	
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1=jt.getColumnModel().getColumns();
	while ( enum1.hasMoreElements() ) {
	    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	ColorCellRenderer renderer_right = new ColorCellRenderer() ;
	renderer_right.setHorizontalAlignment(JTextField.RIGHT);
	ColorCellRenderer renderer_center = new ColorCellRenderer() ;
	renderer_center.setHorizontalAlignment(JTextField.CENTER);
	ColorCellRenderer renderer_left = new ColorCellRenderer() ;
	renderer_left.setHorizontalAlignment(JTextField.LEFT);
	DecimalFormat broj = new DecimalFormat("###0");
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(new CheckCellRenderer());
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(new ColorDecimalRenderer(broj));
	
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(new ColorDateRenderer());
	
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);
	
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_left);
	
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_left);
	
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);
	
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_left);
	
	TableColumn namecol10= jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(new ColorDateRenderer());
	
	TableColumn namecol11= jt.getColumnModel().getColumn(11);
	namecol11.setCellRenderer(renderer_left);
	
	TableColumn namecol12= jt.getColumnModel().getColumn(12);
	namecol12.setCellRenderer(renderer_left);
	
	TableColumn namecol13= jt.getColumnModel().getColumn(13);
	namecol13.setCellRenderer(renderer_left);
			
	namecol0.setCellEditor(new Cell_0_Editor());
	
	// Recounts from the database, which replaces the running total that the cell editor kept, and
	// then clears the message line.
	i_sumdav = get_suma() ;
	w_sumdav.setValue(new Integer(i_sumdav));
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));
  }
    
  public static void main(String [] args) {
    try {
      // Any exception from the constructor, such as too few arguments, is printed here and no
      // window is shown.
      Dk01p03 frm = new Dk01p03(args);
      frm.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }		
}
