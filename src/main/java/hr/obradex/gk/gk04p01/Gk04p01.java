/*
 * Shows a Swing window listing rows of table tnalog, grouped by nalog, si, nazivsi and dknjiz,
 * with debit and credit sums and their difference for one poduzece and godina. The constructor
 * loads settings through IniXml, opens a JDBC connection in con, loads the first page with
 * getFileStats and builds the table, buttons and message label. getFileStats and pomrefresh share
 * con, the w_ context fields and the sql_where and sql_filter fragments. Paging works by setting
 * sql_where and calling pomrefresh, which reloads up to 200 rows and reapplies all renderers and
 * widths. Other buttons pass the context and the selected row to other screens, or delete the
 * selected group inside a transaction.
 */
package hr.obradex.gk.gk04p01;

import hr.obradex.util.BMException;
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
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame built from seven context strings in args, indexes 0 to 6. They are kept in the w_ fields
 * and forwarded as par[0] to par[6] to every screen opened from here.
 */
public class Gk04p01 extends MyJFrame {

  /**
   * Used both as the base name of the help PDF and as the program name given to Fun.progLog when a
   * deletion is logged.
   */
  public String w_prghelp        = "Gk04p01";
  public String helpDirectory    = "";
  public String databaseDirectory= "";
  public String sNameOfPdf       = "";
  public String acrobatpath      = "";
  public String pdfDirectory     = "";
  /**
   * The four connection settings are read from IniXml.opcije in the constructor; any key that is
   * absent becomes "N/A".
   */
  public String dbDriver         = "";
  public String dbUrl            = "";
  public String dbUser           = "";
  public String dbPassword       = "";
  /**
   * Defaults to dd/MM/yyyy. It formats the date column for other screens, and brisi_stavku expects
   * that format's fixed layout: day, separator, month, separator, year.
   */
  public String dateFormat       = "";

  /**
   * Opened in the constructor and closed when the window closes. If the connection fails it stays
   * null, and getFileStats then returns null.
   */
  public Connection con;
  /**
   * Row limit per page; getFileStats sets it to 200 before reading.
   */
  public int wbrojac= 0;
  protected JLabel poruka;

  /**
   * Appended straight after the godina condition, so any value must start with " and ". The Nazad
   * and Pocetak buttons set it; sql_filter is appended right after it.
   */
  public String sql_where="";
  public String sql_filter="";

  /**
   * Filled from args[0] to args[6] in the constructor; the "0" and "" defaults hold only until
   * then.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "";

  /**
   * nalog of the first and of the last row read by the latest getFileStats call.
   */
  public String w_prvi  = "";
  public String w_zadnji  = "";

  public JFormattedTextField w_datnal;

  JFrame f1;
  JTable jt;
  /**
   * Holds this frame, so anonymous listeners, where this means the listener, can pass the frame to
   * other screens.
   */
  Gk04p01 f2;

  /**
   * The seven column headings, in the same order as the fields of each row built by getFileStats.
   */
  Vector vnames;
  /**
   * Used only from pomrefresh on; the constructor's first table has its own model built by the
   * JTable constructor.
   */
  DefaultTableModel _model = new DefaultTableModel(); 

  /**
   * Extends ColorCellRenderer, so date cells get the same row colouring as the other columns.
   * Dates are shown as dd.MM.yyyy and right-aligned.
   */
  class DateRenderer extends ColorCellRenderer {

     DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

     public DateRenderer() { super(); }

     public void setValue(Object value) {
         // formatter is set when the field is declared, so the locale fallback runs only if it has
         // been set to null.
         if (formatter==null) {
           formatter = DateFormat.getDateInstance();
           this.setHorizontalAlignment(JLabel.RIGHT);
         }
         // A null cell shows as empty text. Any other value must be a Date, which getFileStats
         // always supplies for column 3, or format throws.
         setText((value == null) ? "" : formatter.format(value));
         this.setHorizontalAlignment(JLabel.RIGHT);
     }
  }

  /**
   * Returns one Vector per group with seven entries: nalog, si, nazivsi, the dknjiz Date, dug and
   * pot as Double, and the saldo as a String. It reads at most wbrojac rows and returns null on
   * any exception, including a null connection.
   */
  public Vector getFileStats() {
    try {
         // A row with oznaka 1 counts toward dug and any other oznaka toward pot. For example, one
         // group with iznos 100 at oznaka 1 and 40 at oznaka 2 gives dug 100 and pot 40. The left
         // join keeps rows without a matching G symbol, with nazivsi null.
         String sql = "select t1.nalog,        t1.si     ,        t3.nazivsi,        t1.dknjiz ,"+
                      "   sum(case when t1.oznaka=1 then t1.iznos                                     else 0.0 end) as dug," +
                      "   sum(case when t1.oznaka!=1 then t1.iznos                                     else 0.0 end) as pot "+
                      "   from tnalog t1 left join tsimbol t3 on                             t3.poduzece = t1.poduzece and"+
                      "                       t3.simbol  = t1.si       and"+
                      "                       t3.kupdob  = 'G'                  where t1.poduzece = ?"+
                      "   and t1.godina   = ?";
         // Sorting by nalog descending puts the highest nalog first. The Nazad paging relies on
         // this order, since it takes the nalog of the page's last row as the upper bound of the
         // next page.
         sql+=sql_where+sql_filter+" group by t1.nalog, t1.si,t3.nazivsi, t1.dknjiz"+
                      " order by t1.nalog desc, t1.si desc,t3.nazivsi, t1.dknjiz desc";

      // Only poduzece and godina are bound as parameters; the appended fragments go into the SQL
      // text as written.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;
        wbrojac = 200;

        int i = 0;
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

        // i is tested before rs.next(), so the cursor is never advanced past the 200th row.
        while (i<wbrojac && rs.next()) {
          // w_prvi is set once on the first row, and w_zadnji is overwritten on every row, so it
          // ends as the last row's nalog.
          if (i==0) w_prvi = rs.getString("nalog");
          w_zadnji = rs.getString("nalog");
          red = new Vector();

          red.add(rs.getString("nalog"));
          red.add(rs.getString("si"));
          red.add(rs.getString("nazivsi"));
          try {
            // dknjiz is read as text and parsed as yyyy-MM-dd. If parsing fails the row gets the
            // current date, so it still renders, but with today's date.
            red.add(datpom.parse(rs.getString("dknjiz")));
          } catch (Exception sqlf) {
            red.add(new Date()); 
          }
          double dug = Fun.myGetDouble(rs,"dug");
          double pot = Fun.myGetDouble(rs,"pot");
          red.add(new Double(dug));
          red.add(new Double(pot));
          // The saldo is dug minus pot, for example 100 - 40 = 60, stored as formatted text.
          // Column 6 is therefore a String, while ColorCellRenderer reads columns 4 and 5 as
          // Double.
          red.add(Fun.FormatDouble(dug-pot,"###,###,##0.00"));
          results.add(red);
          i++;
        }
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println("exeptionnnnnnnn");
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Reloads rows with the current sql_where and sql_filter. setDataVector fires a structure
   * change, so the table rebuilds its columns and loses header renderers, widths and cell
   * renderers; everything after that call reapplies them.
   */
  public void pomrefresh() {
    String[] par= {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

    Vector pom = getFileStats();
    // A failed query passes null here; DefaultTableModel treats a null data vector as empty, so
    // the table ends up with no rows.
    _model.setDataVector(pom,vnames);
    // On the first refresh this swaps the constructor's model for _model; later calls set the same
    // model again.
    jt.setModel(_model);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration e=jt.getColumnModel().getColumns();e.hasMoreElements();) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
        }
    // vnames is refilled with the same seven headings in the same order.
    vnames.clear();
    vnames.add(Fun.Convert("Temelj."));
    vnames.add(Fun.Convert("Simbol"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Datum "));
    vnames.add(Fun.Convert("Duguje"));
    vnames.add(Fun.Convert("Potražuje"));
    vnames.add(Fun.Convert("Saldo"));

    // Auto-resize is off, so these widths stay fixed and a wider total width gets a horizontal
    // scroll bar.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 87);
    jt.getColumnModel().getColumn(2).setPreferredWidth(200);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);

    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);

    // Same mapping as in the constructor: date renderer on column 3, left alignment on column 2,
    // right alignment everywhere else.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    // Clears the selection so a row index from the old data is not reused against the new rows.
    jt.clearSelection();            
  }

  /**
   * Colours each row by comparing its dug and pot, read from model columns 4 and 5 of the same
   * row. Every column using it needs those two cells to be Double, which getFileStats guarantees.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {

    public ColorCellRenderer() { }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                     boolean isSelected, boolean hasFocus,
                                                    int row, int column) {

      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                   row, column);
       double dug=0;
       double pot=0;

       // convertColumnIndexToView maps model columns to view positions; with reordering disabled
       // they are the same.
       dug= ((Double )table.getValueAt(row,table.convertColumnIndexToView(4))).doubleValue();
       pot= ((Double )table.getValueAt(row,table.convertColumnIndexToView(5))).doubleValue();


       // The test is exact equality: dug 100.0 and pot 100.0 give light green (224,240,224), while
       // 100.0 and 99.99 give light red (240,224,224).
       if (Math.abs(dug-pot)==0) {
           super.setBackground(new Color(224,240,224));
         } else {
           super.setBackground(new Color(240,224,224));
         }

      // Selection overrides the balance colour.
      if (isSelected) super.setBackground(Color.cyan);

      // DefaultTableCellRenderer returns itself, so pt is the component whose background was just
      // set.
      return pt;
    }
  }
  /**
   * args must have at least seven entries or reading args[6] throws. The steps run in order:
   * settings, then connection, then first query, then table and buttons, because getFileStats
   * needs con and the table needs its rows.
   */
  public Gk04p01(String args[]) {
    setTitle("Temeljnice Gk");
    setLocation(110,100);
    setSize(800,560);
    Fun.center(this);

    f2=this;

    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    try {
       // A failure to load settings is only printed; the reads below still run.
       IniXml.IniXml();
       } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // The driver class named in the settings is loaded, then the connection is opened. On failure
    // con stays null and the window still opens.
    try { 
      String databaseDriverName=dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window closes the connection and resets paging before disposing the frame.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try { con.close(); } catch (Exception e1) { };
        sql_where="";
        dispose();
      }
    });

    // JTable
    Vector stats = getFileStats();

    vnames = new Vector();
    vnames.add(Fun.Convert("Temelj."));
    vnames.add(Fun.Convert("Simbol"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Datum "));
    vnames.add(Fun.Convert("Duguje"));
    vnames.add(Fun.Convert("Potražuje"));
    vnames.add(Fun.Convert("Saldo"));
    jt = new JTable(stats, vnames);
    // Fixed widths and no column reordering keep view indexes equal to model indexes, which the
    // renderers and the button handlers rely on.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.getTableHeader().setReorderingAllowed(false);
    // The scroll pane is added at CENTER here and re-added at NORTH further down; the second add
    // moves it.
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);

    // Bold 15-point header font, set on the header before the multi-line header renderer is
    // installed.
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration e=jt.getColumnModel().getColumns();e.hasMoreElements();) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
        }
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 87);
    jt.getColumnModel().getColumn(2).setPreferredWidth(200);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);

    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    JButton JB_nova        = new JButton("Temeljnica"); JB_nova.setMnemonic(KeyEvent.VK_N);
    JButton JB_ispravak    = new JButton("Ispravak"); JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_ispravak_gl = new JButton("Ispr. glave"); JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);
    JButton JB_help        = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_brisi       = new JButton(Fun.Convert("Brisi tem")); JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_pocetak     = new JButton(Fun.Convert("Po~etak")); 
    JButton JB_nazad       = new JButton(Fun.Convert("Nazad")); 
    JButton JB_trazi       = new JButton(Fun.Convert("Tra`i"));
    JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
    JButton JB_sort        = new JButton(Fun.Convert("Sort"));
    JButton JB_knjizi      = new JButton(Fun.Convert("Knji`i"));
    JButton JB_knjizi1     = new JButton(Fun.Convert("Knji`i 1"));

    // Opens Gk04p01_1 with nine parameters. par[6] ends as w_operater, par[7] is "0" and par[8] is
    // empty; no row needs to be selected.
    JB_nova.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Gk04p01_1";
        try {
                 par[6] = w_operater;
                 par[7] = "0";
                 par[8] = "";
                 Gk04p01_1.main(par,f2);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
                 jt.clearSelection();            
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    // Needs a selected row. It passes nalog, si and the dknjiz date, formatted with dateFormat, as
    // par[7] to par[9]. Without a selection it only shows a prompt in poruka.
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Gk04p01_1";
        try {
     
               if (yk > -1) {
                 par[6] = w_operater;
                 par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                 par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
                 par[9] = Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(3)),dateFormat);

                 // citaj_primku_glavu returns true, so Gk04p01_1 opens whenever a row is selected.
                 if (citaj_primku_glavu()) {
                   Gk04p01_1.main(par,f2);
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
                   jt.clearSelection();            
                 }
               } else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj nalog za ispravak"));
               }
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    // Deletes the selected group after a yes/no confirmation. par[7] to par[9] hold the row's
    // nalog, si and formatted date, which brisi_stavku uses as delete keys.
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Gk04p01_1";
        try {
     
               if (yk > -1) {
                 par[6] = w_operater;
                 par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                 par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
                 par[9] = Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(3)),dateFormat);

                 if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati temeljnicu  !!! "))) 
                 {
                   try {
                       // The delete and the refresh run in one transaction. pomrefresh runs on the
                       // same connection before the commit, so it already sees the rows gone.
                       con.setAutoCommit(false);
                       if (brisi_stavku(par)) {
                           pomrefresh();
                           con.commit();
                       } else {
                         // A false result from brisi_stavku becomes an exception, so both failure
                         // paths reach the same rollback and error dialog.
                         throw new Exception (" Greska kod brisanje  !!");
                       }
                   } catch (Exception sqle) {
                       try {
                          con.rollback();
                          con.setAutoCommit(true);
                          System.out.println("rollback");
                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
                       } catch (Exception e) { }
                   }
                   // Auto-commit is turned back on after both success and failure, so later
                   // statements on con commit on their own.
                   try { con.setAutoCommit(true); } catch (Exception e) { }
                 } //imamo potvrdu za brisanje
                 jt.clearSelection();            
               } else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj nalog za brisanje"));
               }
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });


    // Reads nalog and si of the selected row by model index, which matches the view index because
    // reordering is off.
    JB_ispravak_gl.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Gk04p01_2";
        try {
               if (yk > -1) {
                 par[6] = w_operater;
                 par[7] = jt.getValueAt(yk, 0).toString();
                 par[8] = jt.getValueAt(yk, 1).toString();

                 if (citaj_primku_glavu()) {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
                 }
               } else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
               }
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    // Opens Gk04p01_2 through its main with the seven context values; no selected row is needed.
    JB_knjizi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par= {"","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
        try {
                 par[6] = w_operater;
                 Gk04p01_2.main(par, f2);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });
    // Posts the selected group after confirmation. It opens a Gk04p01_2 frame, calls Proknjizi on
    // it, reports success and then closes that frame. A BMException shows only its message, while
    // any other exception is also printed.
    JB_knjizi1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par= {"","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;

        int yk = jt.getSelectedRow();
        Gk04p01_2 tf=null;
        try {
           if (yk > -1) {
                 par[6] = w_operater;
                 par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                 par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
                 par[9] = Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(3)),dateFormat);
                 if(Fun.DaNeDialog(null,"Želite li stvarno proknjižiti temeljnicu "+par[7]+" / "+par[8]+" od "+par[9])){
                   tf = new Gk04p01_2(par,f2);
                   // The closing event is stored on tf so it can be dispatched after a successful
                   // post to close the frame the normal way.
                   tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
                   tf.setVisible(true);
                   tf.Proknjizi();
                   Fun.MsgDialog(tf ,"Temeljnica proknjižena.");

                   poruka.setForeground(Color.green);
                   poruka.setText(Fun.Convert(" "));
                   // Reached only if Proknjizi did not throw. On an exception the frame stays open
                   // and the error dialog is attached to it.
                   tf.dispatchEvent(tf.windowClosingEvent);
                 } 
                 jt.clearSelection();            
            } else {
              poruka.setForeground(Color.red);
              poruka.setText("Selektiraj temeljnicu za knjiženje");
            }
        } catch (BMException ep) {   // namjerno bacena iznimka
            Fun.ErrDialog(tf ,ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(tf,e.getMessage());
        }
      }
    });

    
    JB_nazad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
             // Row 199 exists only when the page is full with 200 rows; otherwise getValueAt
             // throws and the exception is only printed. The filter uses column t1.nalog, the
             // sort key.
             sql_where=" and t1.nalog <= "+jt.getValueAt(199,0).toString().trim() ;

          // Example: a full page with nalog values running from 500 down to 301 loads the next
          // page from nalog 301 downward. Because of <=, rows of that same nalog reappear at the
          // top of the new page.
          pomrefresh();
        } catch (Exception e) { e.printStackTrace(); }
      }
    });
    JB_pocetak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          // A blank fragment adds no condition, so the refresh returns to the first page, starting
          // at the highest nalog.
          sql_where="  ";
          pomrefresh();
        } catch (Exception e) { e.printStackTrace(); }
      }
    });
    // Fills par but only resets the message text.
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par= {"","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Gk04p01_3";
        try {
                 par[6] = w_operater;
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    // With a row selected it opens Gk04p01_101 with "4" and "1" in par[7] and par[8]. Here si
    // comes before nalog, in par[9] and par[10], then an empty par[11] and the date in par[12].
    // Without a selection Gk04p01_100 gets only the seven context values.
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par= {"","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = w_operater;
        try {
               if (yk > -1) {
                 par[6] = w_operater;
                 par[7] = "4";
                 par[8] = "1";
                 par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();
                 par[10]= jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                 par[11]= "";
                 par[12]= Fun.FormatDate((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(3)),dateFormat);
                 Gk04p01_101 myprg = new Gk04p01_101(par);

                 try { myprg.wait(100); } catch (Exception e) {};
                 jt.clearSelection();            
               } 
               else {
                 Gk04p01_100.main(par);
               }
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert(" "));
        } catch (BMException ep) { Fun.ErrDialog(null, ep.getMessage());
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The path is helpDirectory, a slash, then w_prghelp with .pdf, for example helpDirectory
        // plus /Gk04p01.pdf.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {    
          Fun.run(ppp);  // open the help PDF
        } catch (Exception e) { e.printStackTrace(); }
      }
    });

    // The label is created after the listeners that use it, which is fine because they only run on
    // clicks, after the constructor has finished.
    poruka = new JLabel(" "); poruka.setHorizontalAlignment(JLabel.CENTER); poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    // south panel
    JPanel p = new JPanel();
    // JPanel uses FlowLayout, which ignores the BorderLayout.CENTER constraint, so the buttons
    // simply line up in the order they are added.
    p.add(JB_nova, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_knjizi, BorderLayout.CENTER);
    p.add(JB_knjizi1, BorderLayout.CENTER);

    // add buttons panel and message label to content pane
    Container contentPane = getContentPane();
    // Final layout: table at the top, message label in the middle, buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);


    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

  /**
   * Clears the message and returns true, so every caller goes ahead.
   */
  private boolean citaj_primku_glavu() {

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;
  }
  /**
   * brisanje stavki za naznačeni nalog
   */
  private boolean brisi_stavku(String[] args) {
       // Returns true once the delete statement has run without error, and false on any failure.
       // The caller uses that result to commit or roll back.
       try {
              String	ddd, dday,dmonth,dyear;
              String    novi_datum;

              try {
                // args[9] must follow the dateFormat layout: day in characters 0 to 1, month in 3
                // to 4, year from 6 on. It is rebuilt as year-month-day. A shorter string throws
                // here and the method returns false before any SQL runs.
                ddd     = args[9];
                dday    = ddd.substring(0,2);
                dmonth  = ddd.substring(3,5);
                dyear   = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                Format formatter = new SimpleDateFormat(dateFormat);
                w_datnal = new JFormattedTextField(formatter);
              } catch (Exception sqlf) {
                System.out.println("greska parse datum-"+sqlf+"-"+args[9]);
                return false;
              }
              // Deletes every tnalog row of the group, matched on poduzece, godina, si, nalog and
              // the rebuilt dknjiz text, so all rows shown as one table row go together.
              String sql = "delete from tnalog " +
                           "  where             poduzece = ?"+
                           "  AND   godina   = ?"+
                           "  AND   si       = ?"+
                           "  AND   nalog    = ?"+
                           "  AND   dknjiz   = ? ";

           PreparedStatement stmt = con.prepareStatement(sql); // it is a DELETE event
           stmt.setString(1, w_poduzece);
           stmt.setString(2, w_godina);
           stmt.setString(3, args[8]);
           stmt.setString(4, args[7]);
           stmt.setString(5, novi_datum);
            // The log entry is written on the same connection before the delete, so a rollback in
            // the caller also covers it if Fun.progLog uses that connection.
            Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp,System.getProperty("user.name")+
                        "  je obrisao(la) tem. gk po slijedecim uvjetima : "+
                        "   poduzece = "+w_poduzece+"   godina = "+w_godina+
                        "   si = "+args[8]+"   nalog = "+args[7]+"   dknjiz = '"+novi_datum+"'");

            // The affected-row count is not checked, so a delete that matches no rows still
            // returns true.
            stmt.executeUpdate();
        
           stmt.close();
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci brisani");
           return true;
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
  }
  
  /**
   * Command-line entry point: args must carry the seven context values the constructor reads.
   */
  public static void main(String args[]) {

    try {
       Gk04p01 tf = new Gk04p01(args);
       tf.setVisible(true);
    }
    catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
    }
  }
}
