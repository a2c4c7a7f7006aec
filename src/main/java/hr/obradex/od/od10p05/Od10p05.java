/*
 * Shows, in a table, the rows of tobrnak for one poduzece and its latest brobrad, joined to
 * tradniko for names and to tnaknad for naznak, with a row of buttons below. main copies its
 * arguments into static fields, reads settings through IniXml and opens the shared JDBC connection
 * con before it builds the frame. The constructor then calls citaj_broj, which sets
 * insert_brojobrr, and getFileStats, which reads that value together with w_poduzece. Each button
 * except Osvije`i and Pomo} first passes the same context values to Autorizacija. pomrefresh
 * reloads the rows into the shared static table, so con, w_poduzece and jt must already be set
 * when it runs.
 */
package hr.obradex.od.od10p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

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

public class Od10p05   extends MyJFrame
{

  /**
   * Forms the name of the help PDF, which the help button opens as helpDirectory/Od10p05.pdf.
   */
  public   static String w_prghelp="Od10p05";
  /**
   * These paths and the four database settings are filled in main from IniXml options; any key
   * that is absent gets the default "N/A".
   */
  public   static String helpDirectory = "";
  public   static String databaseDirectory = "";
  public   static String  sNameOfPdf = "";
  public   static String  acrobatpath="";
  public   static String  pdfDirectory = "";
  public   static String dbDriver="";
  public   static String dbUrl ="";
  public   static String dbUser ="";
  public   static String dbPassword="";

  /**
   * main opens this one connection, citaj_broj and getFileStats run every query on it, and the
   * window-closing listeners close it.
   */
  public  static Connection con=null;           // Veza - link

  /**
   * Holds the row count from the count query; getFileStats uses it as the upper limit of its row
   * loop.
   */
  public  static int wbrojac=0;


  /**
   * Created near the end of the constructor; the button handlers, pomrefresh and citaj_broj write
   * status text to it.
   */
  protected static JLabel poruka;

  public   static String sql_where = "";
  /**
   * Set by citaj_broj to the highest brobrad for the company and bound as the second parameter of
   * both queries in getFileStats; it stays 0 until a row is found.
   */
  public   static int insert_brojobrr= 0;


  /**
   * main sets these seven from args[0] to args[6]; every permission check copies the first six
   * into par[0] to par[5].
   */
  public   static String w_poduzece="0";
  public   static String w_nivo="0";
  public   static String w_skladiste="0";
  public   static String w_trgovina="0";
  public   static String w_godina="0";
  public   static String w_status="0";
  public   static String w_operater="";
  JFrame f1;
  Od10p05 f2 ;


  /**
   * Static so that the static pomrefresh can reach the table the constructor built; the renderer
   * code uses column indexes 0 to 9, so the order of vnames must stay fixed.
   */
  static JTable jt ;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel();


  public Od10p05()  {


    super.setTitle("Naknade po radniku");
    setSize(800,600);
    Fun.center(this);
    // Closes the shared connection when the window closes; main adds a second listener that does
    // the same.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try {
          con.close();
        } catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // 1. broj obrade
    citaj_broj() ;


    // Runs after citaj_broj, so the query uses the brobrad it found; citaj_broj's result is
    // ignored, and if it finds no row the filter stays at brobrad 0.
    Vector stats = getFileStats();

    // The "\n" in the first header is drawn as two lines by the MultiLineHeaderRenderer set below.
    vnames = new Vector<>();

    vnames.add(Fun.Convert("Broj \nobrade"));
    vnames.add(Fun.Convert("Radnik"));
    vnames.add(Fun.Convert("Ime/Prezime"));
    vnames.add(Fun.Convert("Naknada"));
    vnames.add(Fun.Convert("Naziv naknade"));
    vnames.add(Fun.Convert("Iznos"));
    vnames.add(Fun.Convert("N.isp."));
    vnames.add(Fun.Convert("Naziv načina isplate"));
    vnames.add(Fun.Convert("Razdoblje od"));
    vnames.add(Fun.Convert("Do"));

    // DefaultTableModel treats a null data vector as zero rows, so a failed read shows an empty
    // table; this model is not _model until the first refresh.
    jt = new JTable(stats, vnames);
    // Without auto-resize the preferred widths below hold as set; they add up to
    // 70+70+230+80+237+80+60+150+100+90 = 1167 pixels, which is more than the 800-pixel frame, so
    // the scroll pane scrolls sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    // The same scroll pane is added again with BorderLayout.NORTH further down; adding a component
    // that is already in the container moves it, so NORTH is where it ends up.
    getContentPane().add(jsp,"Center");
    getContentPane().setBounds(75, 90, 800, 800);




    // ovo je naslov

    Font pomfont = new Font("Dialog",Font.BOLD,  15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Each column gets the multi-line header renderer; JTable does not apply one renderer to all
    // headers by itself.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);


    jt.getColumnModel().getColumn(0).setPreferredWidth (70);
    jt.getColumnModel().getColumn(1).setPreferredWidth (70);
    jt.getColumnModel().getColumn(2).setPreferredWidth (230);
    jt.getColumnModel().getColumn(3).setPreferredWidth (80);
    jt.getColumnModel().getColumn(4).setPreferredWidth (237);
    jt.getColumnModel().getColumn(5).setPreferredWidth (80);
    jt.getColumnModel().getColumn(6).setPreferredWidth (60);
    jt.getColumnModel().getColumn(7).setPreferredWidth (150);
    jt.getColumnModel().getColumn(8).setPreferredWidth (100);
    jt.getColumnModel().getColumn(9).setPreferredWidth (90);

    // Columns 0, 1, 3, 5, 6, 8 and 9 (codes, amount and dates) are right-aligned; columns 2, 4 and
    // 7 hold names and keep the default alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol=jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    TableColumn namecol1=jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol3=jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol5=jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6=jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol8=jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    TableColumn namecol9=jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);



    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);


    // par[6] first carries the program code "Od10p05_1" for the permission check and is only
    // overwritten with the operator afterwards; the array has eight slots, so par[7] is passed on
    // empty.
    JB_dodavanje.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent A)
    {
      String[] par={"","","","","","","",""};

      par[0]= w_poduzece ;
      par[1]= w_nivo;
      par[2]= w_skladiste;
      par[3]= w_trgovina;
      par[4]= w_godina;
      par[5]= w_status;
      par[6]= "Od10p05_1";

      // Autorizacija decides from the six context values and the program code; when it refuses,
      // Fun.Greska is shown instead.
      boolean au = Autorizacija.Autorizacija(par);

      if (au) {
         try {
           par[6]= w_operater ;

           Od10p05_1.main(par,f2);  // dodaj

           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(""));

         } catch (Exception ep) { ep.printStackTrace(); }
      }
      else
      {
        Fun.Greska(f1);
      }

    } } );

    // Needs a selected row and calls the same Od10p05_1.main as Dodavanje, but with a ten-slot
    // array whose par[7] holds the sifrad taken from column 1.
    JB_ispravak.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent A)
    {
      // getSelectedRow returns -1 when no row is selected, and that case only sets the status
      // message.
      int yk=-1; yk= jt.getSelectedRow();

      String[] par={"","","","","","","","","",""};

      par[0]= w_poduzece ;
      par[1]= w_nivo;
      par[2]= w_skladiste;
      par[3]= w_trgovina;
      par[4]= w_godina;
      par[5]= w_status;
      par[6]= "Od10p05_2";



      boolean au = Autorizacija.Autorizacija(par);

      if (au) {

        try {

          if (yk > -1) {

            par[6]= w_operater;



            par[7] = (jt.getValueAt( yk,1)).toString();


            Od10p05_1.main(par,f2); // ispravi

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));


          }

          else{
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));

          }; // kraj ako je dohvatio red


        } catch (Exception ep) {
          ep.printStackTrace();
        }

      } // kraj ako je autorizacija Ok
      else
      {
        Fun.Greska(f1);
      }

    } } );


    // With the permission check passed and a row selected, puts brobrad (column 0) into par[7] and
    // the name from column 2 into par[8], then clears the status label.
    JB_brisi.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent A)
    {
      int yk=-1; yk= jt.getSelectedRow();

      String[] par={"","","","","","","","","",""};

      par[0]= w_poduzece ;
      par[1]= w_nivo;
      par[2]= w_skladiste;
      par[3]= w_trgovina;
      par[4]= w_godina;
      par[5]= w_status;
      par[6]= "Od10p05_3";


      boolean au = Autorizacija.Autorizacija(par);

      if (au) {
      try {

        if (yk > -1) {

          par[6]= w_operater ;
          par[7] = (jt.getValueAt( yk,0)).toString();
          par[8] = (jt.getValueAt( yk,2)).toString();



          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));

        }
        else{
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));

        }; // kraj ako je dohvatio red

      } catch (Exception ep) {
        ep.printStackTrace();
      }

      } // kraj ako je autorizacija Ok
      else
      {
        Fun.Greska(f1);
      }

    } } );



    // Checks permission for "Od10p05_5"; once allowed, sets par[6] to the operator and par[7] to
    // "0" and clears the status label.
    JB_stampa.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent A)
    {
      String[] par={"","","","","","","","","",""};

      par[0]= w_poduzece ;
      par[1]= w_nivo;
      par[2]= w_skladiste;
      par[3]= w_trgovina;
      par[4]= w_godina;
      par[5]= w_status;
      par[6]= "Od10p05_5";


      boolean au = Autorizacija.Autorizacija(par);

      if (au) {

        try {

          par[6]= w_operater;
          par[7]= "0";


          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));


        } catch (Exception ep) {
          ep.printStackTrace();
        }

      } // kraj ako je autorizacija Ok
      else
      {
        Fun.Greska(f1);
      }

    } } );

    // Checks permission for "Od10p05_6"; once allowed, it only clears the status label.
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A)
      {
        String[] par={"","","","","","",""};
        par[0]= w_poduzece ;
        par[1]= w_nivo;
        par[2]= w_skladiste;
        par[3]= w_trgovina;
        par[4]= w_godina;
        par[5]= w_status;
        par[6]= "Od10p05_6";

        boolean au = Autorizacija.Autorizacija(par);

        if (au) {
          try
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));


          } catch (Exception ep) { ep.printStackTrace(); }
        } // kraj ako je autorizacija Ok
        else
        {
          Fun.Greska(f1);
        }

      } } );


    // Refresh has no permission check and reloads the rows straight from the database through
    // pomrefresh.
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A)
      {

        pomrefresh();


      } } );




    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A)
      {

        String [] ppp = new String[1];


        // If IniXml had no helpDirectory key, the path begins with "N/A".
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

        try
        {
          // Fun.run takes the path as a one-element array; any exception is only printed.
          Fun.run(ppp);

        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      } } );




    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground( Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );

    JPanel p1 = new JPanel();

    p1.add(poruka,"Center");

    JPanel p = new JPanel();
    p.add(JB_dodavanje, "Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_brisi, "Center");
    p.add(JB_stampa, "Center");
    p.add(JB_trazi, "Center");
    p.add(JB_refres, "Center");
    p.add(JB_help, "Center");

    // Final layout: the table at the top, the status label in the middle and the buttons at the
    // bottom.
    Container contentPane = getContentPane();
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);

    addWindowListener(
      new WindowAdapter() {public void windowClosing(WindowEvent e) {}});
  }


  /**
   * Formats cell values with the pattern dd.MM.yyyy and right-aligns them; if formatter is null it
   * falls back to DateFormat's default date instance, and a null value is shown as empty text.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
      super();
    }

    public void setValue(Object value)
    {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }



  /**
   * Returns one ten-element Vector per tobrnak row, in the same order as vnames, or null if any
   * step throws.
   */
  public static Vector getFileStats() {

    String sql = "";
    String sql_count = "";

    try {


      // Left joins keep a tobrnak row even when it has no matching worker or tnaknad entry; the
      // missing ime, prezime and naznak are then read through Fun.myGetString.
      sql = " select   " +
              "  t1.brobrad  ,   " +
              "  t1.sifrad   ,   " +
              "  t1.sifnak   ,   " +
              "  t1.nakizn   ,   " +
              "  t1.datumod  ,   " +
              "  t1.datumdo  ,   " +
              "  t1.nacinisp ,   " +
              "  t2.ime      ,   " +
              "  t2.prezime  ,   " +
              "  t3.naznak      " +

              "from tobrnak t1 " +
              "left join tradniko t2 on   " +
              "        t2.poduzece = t1.poduzece " +
              "  and   t2.sifrad   = t1.sifrad  " +

              "left join tnaknad t3 on   " +
              "        t3.poduzece = t1.poduzece " +
              "  and   t3.sifnak   = t1.sifnak  " +


              " where      " +
              "     t1.poduzece =  ? " +
              "  AND   t1.brobrad  =  ? " +
              " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifnak";



      // Uses the same two filters as the main query, so its count matches the rows that query
      // returns.
      sql_count = "select count(*) from tobrnak where" +
              "               " +
              "    poduzece = ? " +
              " " +
              " AND  brobrad  =  ? "
              + "";



      // Binds w_poduzece as a string and insert_brojobrr as an int; both statements share these
      // bindings.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, insert_brojobrr);
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      stmt_count.setInt(2, insert_brojobrr);
      ResultSet rs1 = stmt_count.executeQuery();

      // count(*) always returns exactly one row, so next() is called without checking its result.
      rs1.next();
      wbrojac = rs1.getInt(1);

      rs1.close();

      stmt_count.close();


      Vector results = new Vector();
      Vector red = null;
      int nacinisp = 0;


      int i=0;
      // Stops at whichever ends first, the count or the result set; with a count of 3 and 3 rows,
      // three rows are built.
      for (i = 0; i < wbrojac && rs.next(); i++) {

          red = new Vector();

          // The read value is used as an index into Tnacisp_Combo.naziv; a value outside that
          // array throws, the outer catch takes over and the method returns null.
          nacinisp = Fun.myGetInt (rs,"nacinisp");


          red.add(rs.getString("brobrad"));
          red.add(rs.getString("sifrad"));
          // The name column shows prezime, then a space, then ime, each trimmed.
          red.add(Fun.myGetString(rs,"prezime").trim() + " " + Fun.myGetString(rs,"ime").trim());
          red.add(rs.getString("sifnak"));   // Naknada
          red.add(Fun.myGetString (rs,"naznak"));   // Naziv naknade
          red.add(rs.getString("nakizn"));   // iznos
          red.add(""+nacinisp);   // nacinisp
          red.add(Tnacisp_Combo.naziv[nacinisp]);   // Naziv nacina isplate
          // The two date columns are text produced by Fun.FormatDate, not Date objects.
          red.add(Fun.FormatDate(Fun.myGetDate (rs,"datumod")));
          red.add(Fun.FormatDate(Fun.myGetDate (rs,"datumdo")));


          results.add(red);

      }

      rs.close();

      stmt_read.close();

      return results;

    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }

  }


  /**
   * setModel makes JTable rebuild its columns from the model, which drops header renderers, widths
   * and cell renderers; that is why all of them are set again below.
   */
  public static void pomrefresh ()
  {

    String [] par =  { "" ,"","","","","","" };

    par[0]= w_poduzece ;
    par[1]= w_nivo      ;
    par[2]= w_skladiste ;
    par[3]= w_trgovina  ;
    par[4]= w_godina  ;
    par[5]= w_status ;
    par[6]= w_operater;

    Vector pom = getFileStats();

    // A null from getFileStats gives an empty table here.
    _model.setDataVector(pom ,vnames);

    jt.setModel( _model );

    Font pomfont=new Font("Dialog",Font.BOLD,  15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    jt.getColumnModel().getColumn(0).setPreferredWidth (70);
    jt.getColumnModel().getColumn(1).setPreferredWidth (70);
    jt.getColumnModel().getColumn(2).setPreferredWidth (230);
    jt.getColumnModel().getColumn(3).setPreferredWidth (80);
    jt.getColumnModel().getColumn(4).setPreferredWidth (237);
    jt.getColumnModel().getColumn(5).setPreferredWidth (80);
    jt.getColumnModel().getColumn(6).setPreferredWidth (60);
    jt.getColumnModel().getColumn(7).setPreferredWidth (150);
    jt.getColumnModel().getColumn(8).setPreferredWidth (100);
    jt.getColumnModel().getColumn(9).setPreferredWidth (90);


    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol=jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    TableColumn namecol1=jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol3=jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol5=jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6=jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol8=jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    TableColumn namecol9=jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);


    // Clears any earlier status message after a reload.
    poruka.setForeground( Color.red);
    poruka.setText(Fun.Convert(""));




  }


  /**
   * Sets insert_brojobrr from the tparmobr row with the highest brobrad for w_poduzece; returns
   * false and sets a status message when no row exists, and returns false when the query fails or
   * brobrad is not an integer.
   */
  private boolean citaj_broj  ()
  {
    try
    {
      // citanje broja obrade
      String sql="select  brobrad,statobr,nazobr  from tparmobr  where poduzece  = ? " +
              " and brobrad =  (select max(brobrad) " +
              " from tparmobr " +
              "  where poduzece = ? " +
              " )";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The company is bound twice, once for the outer query and once for the max() subquery.
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next())
      { insert_brojobrr = Integer.parseInt (rs.getString("brobrad"));
        rs.close();
        stmt_read.close();
        return true;
      }
      else
      {
        poruka.setForeground( Color.red);
        poruka.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
        rs.close();
        stmt_read.close();
        return false;
      }


    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }

  }



  /**
   * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown before
   * the try block and is not caught here.
   */
  public static void main(String[] args)
  {

    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater = args[6];

    try {

      try
      {
        // If reading the settings fails, the error is printed and the defaults ("N/A") are used.
        IniXml.IniXml (); // citaj iz xml-a
      } catch (Exception ep)
      {
        ep.printStackTrace();
      }

      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");

      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver   = IniXml.opcije.get("dbDriver","N/A");
      dbUrl      = IniXml.opcije.get("dbUrl","N/A");
      dbUser     = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");

      try
      {
        // Choose the appropriate database driver.

        String databaseDriverName = dbDriver;

        // If loading the driver or connecting fails, con stays null; the frame is still built, and
        // citaj_broj and getFileStats catch the errors their queries then throw.
        Class.forName (databaseDriverName).newInstance();

        // Create a connection to the database.
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }


      // Built only after con and the w_ fields are set, because the constructor queries the
      // database right away.
      Od10p05  tf = new Od10p05();
      tf.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try {
            // Close the connection
            con.close();

          } catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });

      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println( "Error in main" );
    }

  }
}
