/*
 * Shows one company's contracts in a read-only table, with summed amounts and partner and
 * investment names, and launches the print, list, card and search programs for them. The
 * constructor copies the command-line context and config values, opens one JDBC connection, fills
 * the table through getFileStats and then wires the buttons. pomrefresh runs the same query again
 * and loads the result into the shared _model. sql_where and sql_order are shared state:
 * getFileStats puts them into its SQL, and the list print passes them on with txt_where and
 * txt_order. Every launching button first passes a program code in param[6] to Autorizacija and
 * fills the rest of the array only after that check succeeds.
 */
package hr.obradex.in.in06p01;

import hr.obradex.in.in05p01.In05p01_5;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class In06p01 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String                w_prghelp               ="In06p01";
  /**
   * These settings are filled from IniXml.opcije in the constructor, with "N/A" passed as the
   * fallback value for each key.
   */
  public String                helpDirectory           ="";
  public String                databaseDirectory       ="";
  public String                sNameOfPdf              ="";
  public String                acrobatpath             ="";
  public String                pdfDirectory            ="";
  public  String               dbDriver                ="";
  public  String               dbUrl                   ="";
  public  String               dbUser                  ="";
  public  String               dbPassword              ="";
  /**
   * Opened once in the constructor and closed by the window listener; it stays null if the
   * connection attempt fails.
   */
  public Connection            con;
  int                          wbrojac                 =0; // brojac stampe
  protected JLabel             poruka;
  /**
   * Condition text inserted right after "t1.poduzece = ?". It must begin with a connective such as
   * " and " and end with a space, because "group by" follows with no separator; empty lists all
   * contracts of the company.
   */
  public String                sql_where               = "";
  /**
   * Appended as the last part of the query, so it keeps its leading space.
   */
  public String                sql_order               = " order by t1.sifrai ";
  /**
   * Caption texts passed only to the list print, so they should describe the current sql_where and
   * sql_order.
   */
  public String                txt_where               = "";
  public String                txt_order               = " Složeno po šifri investicije ";
  /**
   * Context taken from args[0..5]; these six values fill param[0..5] of every launched program and
   * of every authorization check.
   */
  public String                w_poduzece              ="0";
  public String                w_nivo                  ="0";
  public String                w_skladiste             ="0";
  public String                w_trgovina              ="0";
  public String                w_godina                ="0";
  public String                w_status                ="0";
  /**
   * After a successful authorization check, it replaces the program code in param[6].
   */
  public String                w_operater              ="";
  public String                w_investicija           ="";
  public String                w_naziv_inv             ="";




  /**
   * Reference to this frame, so the anonymous listeners can pass it as the dialog parent and to
   * In06p01_6.main.
   */
  In06p01 f1;
  JTable jt;  
  /**
   * Column headers, reused by pomrefresh; their order must match the row vectors built in
   * getFileStats.
   */
  Vector vnames;

  /**
   * The first table does not use this model; pomrefresh loads fresh rows into it and installs it
   * on jt.
   */
  DefaultTableModel _model = new DefaultTableModel(); // za refresh tablice

  /**
   * args must hold at least nine entries. With fewer, an exception is thrown before any window is
   * built, and main prints it.
   */
  public In06p01(String[] args) {

    super.setTitle("Prikaz i štampa ugovora za investiciju ");  
    f1=this;
    setSize(1280, 600);
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4]; 
    w_status     = args[5];
    w_operater   = args[6];
    w_investicija= args[7];
    w_naziv_inv  = args[8];
    try {
      try {
        // A failure here is only printed, and the keys below are still read.
        IniXml.IniXml();
      }
      catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory       =IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   =IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        =IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         =IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            =IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               =IniXml.opcije.get("dbUrl", "N/A");
      dbUser              =IniXml.opcije.get("dbUser", "N/A");
      dbPassword          =IniXml.opcije.get("dbPassword", "N/A");

      try {
        String databaseDriverName=dbDriver;
        // Loads the driver class named in the config. If any step fails, a dialog reports it and
        // con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
      }

    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
    // Replaces the untrimmed value from args[0] before getFileStats runs, so the query parameter
    // and every launched program receive the trimmed code.
    w_poduzece   = args[0].trim();
    // Closes the connection when the window closes; any exception is ignored, including when con
    // is null.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {  try{
           con.close();
         }catch(Exception e2){}
      }
    });

    // ovdje krece formiranje pomocnih tablica
    // i ostale radnje oko prikaza programa na ekrnu
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Investicija"));
    vnames.add(Fun.Convert("Naziv investicije"));
    vnames.add(Fun.Convert("Ugovor"));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("Iznos u kunama"));
    vnames.add(Fun.Convert("Iznos u EUR-ima"));
    // The "\n" splits this header over two lines, which relies on the MultiLineHeaderRenderer set
    // below.
    vnames.add(Fun.Convert("Tip\nugovora"));

    // The overridden isCellEditable makes every cell read-only, so a double-click never starts
    // editing.
    jt = new JTable(stats,vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    // Auto-resize is off so the preferred widths below hold; a wider total scrolls horizontally.
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    Font pomfont=new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    for ( Enumeration e = jt.getColumnModel().getColumns(); e.hasMoreElements();)
      ((TableColumn)e.nextElement()).setHeaderRenderer( h_renderer );

    // nasetaj sirinu columna
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(250);
    jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(250);
    jt.getColumnModel().getColumn(6).setPreferredWidth(150);
    jt.getColumnModel().getColumn(7).setPreferredWidth(150);
    jt.getColumnModel().getColumn(8).setPreferredWidth(90);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
    renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
    // Column 3 gets the DateRenderer because index 3 of each row holds the object from
    // Fun.myGetDate, not text.
    DefaultTableCellRenderer renderer_date = new DateRenderer();
    renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_date);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_left);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    // Both amount columns already hold formatted strings, so only the renderer sets their
    // alignment.
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_centar);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_centar);

    jt.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount()>1)
        {
          int yk=jt.getSelectedRow();
          String param [] = {"","","","","","","","","","",""};
          param[0]=w_poduzece;
          param[1]=w_nivo;
          param[2]=w_skladiste;
          param[3]=w_trgovina;
          param[4]=w_godina;
          param[5]=w_status;
          param[6]="In06p01_2";

            try {
              if (yk>-1) // moze se birati!
              {
                  param[6]  =w_operater;
                  param[7]  =w_investicija;
                  param[8]  =w_naziv_inv;
                  param[9]  =(jt.getValueAt(yk,0)).toString(); // Šifra investicije
                  param[10] =(jt.getValueAt(yk,2)).toString(); // Broj ugovora
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
              } // kraj else od "if (yk>-1)"
            }//try
            catch (Exception ep) { ep.printStackTrace(); }
        } //nadji red
      } //mouse clickec
    });

     // gumbi
    JButton JB_stampa  = new JButton(Fun.Convert("[tampa ugovora"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_stampa_1  = new JButton(Fun.Convert("Lista ugovora"));
    JB_stampa_1.setMnemonic(KeyEvent.VK_L);
    JButton JB_stampa_2  = new JButton(Fun.Convert("Kartica ugovora"));
    JB_stampa_2.setMnemonic(KeyEvent.VK_K);

    JButton JB_trazi   = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    // dogadjaji
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk=jt.getSelectedRow();
        String param [] = {"","","","","","","","","","","","",""};
        param[0]=w_poduzece;
        param[1]=w_nivo;
        param[2]=w_skladiste;
        param[3]=w_trgovina;
        param[4]=w_godina;
        param[5]=w_status;
        // Program code that Autorizacija receives in param[6].
        param[6]="In05p01_5";

        if (Autorizacija.Autorizacija(param)) {
          if (yk>-1) {
            // param[7..10] come from columns 0, 1, 2 and 4 of the selected row. No row sorter is
            // installed, so the view row index also indexes the data.
            param[6]=w_operater;
            param[7]=(jt.getValueAt(yk,0)).toString();  // Šifra investicije
            param[8]=(jt.getValueAt(yk,1)).toString();  // Naziv investicije
            param[9]=(jt.getValueAt(yk,2)).toString();  // Broj ugovora
            param[10]=(jt.getValueAt(yk,4)).toString();  // Šifra partnera za grupiranje
            // Stays "0" unless the user answers yes to the domestic-currency question, which sets
            // it to "1".
            param[11]="0";
            if (Fun.DaNeDialog(f1," Samo iznosi u domaćoj valuti ?")) {
              param[11]="1";
            }
            // The called main runs in this JVM on the event thread, with the filled param array.
            In05p01_5 myprg= new In05p01_5();
            myprg.main(param);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else {
            poruka.setForeground(Color.red);
            // With no selected row, only the message label changes and nothing is launched.
            poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!")) ;
          }
        }
        else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // Same flow as the print button, but it checks and launches In06p01_7.
    JB_stampa_2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk=jt.getSelectedRow();
        String param [] = {"","","","","","","","","","","","",""};
        param[0]=w_poduzece;
        param[1]=w_nivo;
        param[2]=w_skladiste;
        param[3]=w_trgovina;
        param[4]=w_godina;
        param[5]=w_status;
        param[6]="In06p01_7";

        if (Autorizacija.Autorizacija(param)) {
          if (yk>-1) {
            param[6]=w_operater;
            param[7]=(jt.getValueAt(yk,0)).toString();  // Šifra investicije
            param[8]=(jt.getValueAt(yk,1)).toString();  // Naziv investicije
            param[9]=(jt.getValueAt(yk,2)).toString();  // Broj ugovora
            param[10]=(jt.getValueAt(yk,4)).toString();  // Šifra partnera za grupiranje
            param[11]="0";
            if (Fun.DaNeDialog(f1," Samo iznosi u domaćoj valuti ?")) {
              param[11]="1";
            }
            In06p01_7 myprg= new In06p01_7();
            myprg.main(param);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!")) ;
          }
        }
        else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // The list print needs no selected row. It passes the current filter and order both as SQL and
    // as captions, so the printed list matches what the table shows.
    JB_stampa_1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String param [] = {"","","","","","","","","","","","",""};
        param[0]=w_poduzece;
        param[1]=w_nivo;
        param[2]=w_skladiste;
        param[3]=w_trgovina;
        param[4]=w_godina;
        param[5]=w_status;
        param[6]="In06p01_5";
        if (Autorizacija.Autorizacija(param))
        {
          param[6]=w_operater;
          param[7]=sql_where;
          param[8]=sql_order;
          param[9]=txt_where;
          param[10]=txt_order;
          param[11]="0";
          if (Fun.DaNeDialog(f1," Samo iznosi u domaćoj valuti ?")) {
            param[11]="1";
          }
          In06p01_5 myprg= new In06p01_5();
          myprg.main(param);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // Search: In06p01_6.main receives this frame along with a seven-element param array.
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String param [] = {"","","","","","",""};
        param[0]=w_poduzece;
        param[1]=w_nivo;
        param[2]=w_skladiste;
        param[3]=w_trgovina;
        param[4]=w_godina;
        param[5]=w_status;
        param[6]="In06p01_6";

        if (Autorizacija.Autorizacija(param)) {
          try {
            In06p01_6.main(param,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep) {ep.printStackTrace(); }
        }
        else {
        Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // Runs the query again with the current sql_where and sql_order.
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String param [] = {"","","","","","",""};
        param[0]=w_poduzece;
        param[1]=w_nivo;
        param[2]=w_skladiste;
        param[3]=w_trgovina;
        param[4]=w_godina;
        param[5]=w_status;
        param[6]=w_operater;
        pomrefresh();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // If helpDirectory was missing from the config, the path becomes "N/A/In06p01.pdf".
        String[] ppp={ helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } // kraj trya
        catch(Exception e) { e.printStackTrace(); }
      } //action
    } // Action lisener
    );// na gumb "H"

    // Created after the listeners that use it. Those listeners run only on user events after
    // construction, so poruka is set by then.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder((BorderFactory.createEmptyBorder(0,0,0,0)));
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);
    JPanel p = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so the buttons line up in
    // the order they are added.
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_stampa_1,BorderLayout.CENTER);
    p.add(JB_stampa_2,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH, because a
    // component has only one place in its container. p1 then takes CENTER and the buttons take
    // SOUTH.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    Fun.center(this);
  } // konstruktor




  /**
   * Builds one row per grouped contract line, as a Vector of nine-element Vectors in header order.
   * Any exception is printed and null is returned, so no rows are kept.
   */
  public  Vector getFileStats()
  {

  try {

    // The left joins keep contracts that have no matching partner or investment, and their names
    // come back empty. ratak is summed per investment, contract, partner, date and vrugo.
    String sql="select  t1.poduzece , t1.sifrai , t3.nazivi , t1.sifugo , t1.datugo , t1.sifpart ,  t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1 "+" from i_tugovor t1 "
    +" left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart "
    +" left join i_tinvest t3 on t1.poduzece=t3.poduzece and t1.sifrai=t3.sifrai "
    +" where "
    +" t1.poduzece = ? "+sql_where
    +"group by t1.poduzece ,t1.sifrai,t3.nazivi,t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 "
    +sql_order;
    Fun.MyDebug(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // Only the company code is bound; sql_where and sql_order are already part of the SQL text.
    stmt_read.setString(1, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    Vector results = new Vector();
    Vector red = null;
    // The pattern groups by three with two decimals. For example, 1234567.8 prints as 1,234,567.80
    // with English-locale symbols.
    DecimalFormat  fiznos = new DecimalFormat("####,###,##0.00");

    while (rs.next() )
    {
      red = new Vector();
      red.add(Fun.myGetString(rs,"sifrai"));
      red.add(Fun.myGetString(rs,"nazivi"));
      red.add(Fun.myGetString(rs,"sifugo"));
      red.add(Fun.myGetDate(rs,"datugo"));
      red.add(Fun.myGetString(rs,"sifpart")); // šifra partnera za grupiranje
      red.add(Fun.myGetString(rs,"nazpart1"));
      red.add(fiznos.format(Fun.myGetDouble(rs,"iznos")));
      // Takes the first four characters of the date's text as the year. Text that is too short or
      // not numeric throws, and the catch then returns null for the whole list.
      int godugo = (Integer.parseInt((Fun.myGetDate(rs,"datugo").toString()).substring(0,4)));

      // Years at or below the cutoff divide the sum by 7.5345 and round to two places: 753.45
      // gives 100.00. Later years copy the sum unchanged.
      if (godugo<=2022)
      {
        red.add(fiznos.format(Fun.round(Fun.myGetDouble(rs,"iznos")/7.5345,2))); // iznos u eur-ima
      }
      else
      {
        red.add(fiznos.format(Fun.myGetDouble(rs,"iznos"))); // iznos u eur-ima
      }
      // Label from koji_status, using the integer vrugo value.
      red.add(new String(koji_status( Fun.myGetInt(rs,"vrugo")))); // tip ugovora
      results.add(red);
    } // while
    // Closed only when the loop finishes; on an exception, the catch returns without closing them.
    rs.close();
    stmt_read.close();
    return results;
  }
  catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return null;
  }

  } // GetFileStats

  /**
   * Maps 1 to "Ugovor" and 2 to "Anex". Any other value returns "ERROR=" followed by the number,
   * for example 5 gives "ERROR=5".
   */
  public String koji_status(int status)
  {
    if (status==1) return "Ugovor";
    else if (status==2) return "Anex";
    else return "ERROR="+status;
  }


  /**
   * setDataVector signals a structure change, and jt rebuilds its columns from the model. That
   * drops the header renderer, widths and cell renderers, so they are set again below in the same
   * way as in the constructor.
   */
  public  void pomrefresh() {

  Fun.MyDebug(" u pom refreshhhhhh !!!");
  String param [] = {"","","","","","",""};
  param[0]=w_poduzece;
  param[1]=w_nivo;
  param[2]=w_skladiste;
  param[3]=w_trgovina;
  param[4]=w_godina;
  param[5]=w_status;
  param[6]=w_operater;
  // A null result leaves the table empty, as in the constructor.
  Vector pom = getFileStats();
  _model.setDataVector(pom,vnames);
  jt.setModel(_model);
  Font pomfont=new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  for ( Enumeration e = jt.getColumnModel().getColumns(); e.hasMoreElements();)
    ((TableColumn)e.nextElement()).setHeaderRenderer( h_renderer );
  // nasetaj sirinu columna
  jt.getColumnModel().getColumn(0).setPreferredWidth(90);
  jt.getColumnModel().getColumn(1).setPreferredWidth(250);
  jt.getColumnModel().getColumn(2).setPreferredWidth(90);
  jt.getColumnModel().getColumn(3).setPreferredWidth(90);
  jt.getColumnModel().getColumn(4).setPreferredWidth(90);
  jt.getColumnModel().getColumn(5).setPreferredWidth(250);
  jt.getColumnModel().getColumn(6).setPreferredWidth(150);
  jt.getColumnModel().getColumn(7).setPreferredWidth(150);
  jt.getColumnModel().getColumn(8).setPreferredWidth(90);


  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
  renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
  DefaultTableCellRenderer renderer_date = new DateRenderer();
  renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_left);
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_date);
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_right);
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(renderer_left);
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  namecol6.setCellRenderer(renderer_right);
  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
  namecol7.setCellRenderer(renderer_centar);
  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
  namecol8.setCellRenderer(renderer_centar);

  // Clears any message left from earlier actions.
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert(""));

  } // pomrefresh


// inner class DateRenderer
class DateRenderer extends DefaultTableCellRenderer {
  /**
   * Shows dates as day.month.year with two-digit day and month. For example, day 5 of month 3
   * shows as 05.03 followed by the four-digit year.
   */
  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
  public DateRenderer() { super(); }
  public void setValue(Object value) {
  if (formatter==null) {
    formatter = DateFormat.getDateInstance();
    setHorizontalAlignment( SwingConstants.RIGHT);
  }
  // A null value shows as empty text. Any other value goes to DateFormat.format, which accepts a
  // Date or a Number.
  setText((value==null) ? "" : formatter.format(value));
  setHorizontalAlignment( SwingConstants.RIGHT);
  }
};

/**
 * Builds and shows the frame. Exceptions thrown by the constructor, such as too few args, are
 * printed and no window appears.
 */
public static void main(String[] args) {
  try {
    In06p01 tf= new In06p01(args);
    tf.setVisible(true);
  }
  catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
}

} ////  In06p01 klasa
