/*
 * Shows a read-only Swing table of retail receipt lines for one company, shop and year, taken from
 * a join of four tables and narrowed by the sql_where and sql_filter fragments. main copies seven
 * launch arguments into static fields, reads the options, opens the JDBC connection and builds the
 * frame. The constructor fills the first view through getFileStats, and pomrefresh runs the same
 * query again later. Buttons and a double click pass the static selection fields, plus the chosen
 * row's keys, to other screens as a String array. Every field is static and shared by the frame,
 * its listeners and those screens, so main must run before the constructor to set con and the
 * selection values.
 */
package hr.obradex.mpvp.mp06p03;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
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

public class Mp06p03 extends MyJFrame {

  // Class data
  public static String w_prghelp = "Mp06p03";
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
   * Holds a single space and is not read by any shown method.
   */
  public static String w_limit = " ";
  public static Connection con;
  public static int wbrojac = 0;

  /**
   * Status line under the table. Listeners write hints to it, and getFileStats writes the
   * row-limit warning to it; it is created in the constructor after the first getFileStats call.
   */
  protected static JLabel poruka;
  /**
   * Appended right after the last fixed join condition, so a non-blank value must begin with its
   * own connector such as "and" to form valid SQL. A blank or empty value makes getFileStats skip
   * the database and return no rows.
   */
  public static String sql_where = "";
  /**
   * Appended directly after sql_where and before the ORDER BY clause, so it too must carry its own
   * leading connector.
   */
  public static String sql_filter = "";
  /**
   * Text of the last query built by getFileStats. The two print buttons pass it on in slot 7, so
   * the printed list matches the rows on screen.
   */
  public static String w_sql_upit = "";

  /**
   * Selection context, copied from args[0] to args[5] in main and sent in slots 0 to 5 of every
   * parameter array built below; w_poduzece, w_trgovina and w_godina are also pasted into the
   * query.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  /**
   * Operator from args[6]; each launch below puts it in slot 6.
   */
  public static String w_operater = "";
  /**
   * Receipt number of the first row read and of the last row read. When the 1000-row limit is hit,
   * w_zadnji holds the number of the row that was read but not shown.
   */
  public static String w_prvi = "";
  public static String w_zadnji = "";

  public static int w_skracena = 0;
  public static int w_dalipitati = 0;
  JFrame f1;

  // Table view
  static JTable jt;

  // Deklariraj kolonu u tabeli
  static Vector vnames;

  /**
   * Single model shared across refreshes. pomrefresh swaps its data and columns in place and sets
   * it on jt again.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  // Constructor

  public Mp06p03() {
    super.setTitle("Kartica cijene MP detaljna");
    setLocation(110, 100);
    setSize(800, 560);
    Fun.center(this);

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // Runs before jt and poruka exist and reads con and the static selection fields. Unless
    // sql_where is already non-blank, it returns an empty Vector and the table opens empty.
    Vector stats = getFileStats();

    // Deklariraj kolonu u tabeli
    vnames = new Vector();
    // The index comments give each column's position in a row built by getFileStats. The row
    // listeners read columns 5, 0, 2 and 1 by these numbers, so reordering this list means
    // updating them too.
    vnames.add(Fun.Convert("Broj \nprimke"));// 0
    vnames.add(Fun.Convert("Datum \nprimke")); // 1
    vnames.add(Fun.Convert("Stavka")); // 2
    vnames.add(Fun.Convert("Partner")); // 3
    vnames.add(Fun.Convert("Naziv partnera")); // 4
    vnames.add(Fun.Convert("Artikal")); // 5
    vnames.add(Fun.Convert("Naziv artikla")); // 6
    vnames.add(Fun.Convert("Jm")); // 7
    vnames.add(Fun.Convert("Fakturna \n vrijednost")); // 8
    vnames.add(Fun.Convert("Rabat")); // 9
    vnames.add(Fun.Convert("Nabavna \n vrijednost")); // 10
    vnames.add(Fun.Convert("Trošak 1")); // 11
    vnames.add(Fun.Convert("Trošak 2")); // 12
    vnames.add(Fun.Convert("Trošak 3")); // 13
    vnames.add(Fun.Convert("Marža")); // 14
    vnames.add(Fun.Convert("Cijena")); // 15

    // Modifikacija table
    jt = new JTable(stats, vnames) {
      // Every cell is read-only, so a double click reaches the mouse listener instead of starting
      // an edit.
      public boolean isCellEditable(int rowIndex, int mColIndex) {

        return false;
      }
    };
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only a double click opens the detail screen; a single click just selects a row.
        if (e.getClickCount() > 1) {
          int yk = jt.getSelectedRow();
          // Eleven slots: 0 to 5 the context, 6 the operator, 7 the article (column 5), 8 the
          // receipt number (column 0), 9 the item (column 2) and 10 the date in its shown
          // dd-MM-yyyy form (column 1). Slot 6 first holds a screen name, which the operator
          // replaces before any call.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp06p03_KalkVP_scr";
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 5).toString();
              par[8] = jt.getValueAt(yk, 0).toString();
              par[9] = jt.getValueAt(yk, 2).toString();
              par[10] = jt.getValueAt(yk, 1).toString();

              Mp06p03_KalkVP_scr.main(par);

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
            }
            // Runs whether or not a row was chosen: it drops the selection and reloads the rows
            // from the database through pomrefresh.
            jt.clearSelection();
            pomrefresh();
            poruka.setForeground(Color.red);
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });
    // With auto-resize off, the preferred widths below are kept as set. They add up to 1340 pixels
    // (60+80+50+80+150+80+150+50+8×80), more than the 800-pixel frame, so the scroll pane shows a
    // horizontal bar.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    // Nacrtaj
    JScrollPane jsp = new JScrollPane(jt);
    // The same scroll pane is added again further down in the NORTH slot. Adding it again takes it
    // out of CENTER, so the final layout is table NORTH, message CENTER, buttons SOUTH.
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Column order must stay fixed because the listeners read cells by model position.
    jt.getTableHeader().setReorderingAllowed(false); // => kolona ne moze da se pomjera
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    for (Enumeration columns = jt.getColumnModel().getColumns(); columns.hasMoreElements();) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Assumes exactly the 16 columns named in vnames; getColumn throws if the model has fewer.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(50);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(150);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(150);
    jt.getColumnModel().getColumn(7).setPreferredWidth(50);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(80);
    jt.getColumnModel().getColumn(13).setPreferredWidth(80);
    jt.getColumnModel().getColumn(14).setPreferredWidth(80);
    jt.getColumnModel().getColumn(15).setPreferredWidth(80);

    // Renderers
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    // Columns 0, 2, 3 and 5 (codes) and 8 to 15 (formatted amounts) are right-aligned. Date, names
    // and unit keep the default left alignment.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);
    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_right);
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_right);
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_right);
    TableColumn namecol13 = jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(renderer_right);
    TableColumn namecol14 = jt.getColumnModel().getColumn(14);
    namecol14.setCellRenderer(renderer_right);
    TableColumn namecol15 = jt.getColumnModel().getColumn(15);
    namecol15.setCellRenderer(renderer_right);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    final JButton JB_stampa1 = new JButton(Fun.Convert("[tampa za dobavlja\u010da"));
    final JButton JB_sort = new JButton(Fun.Convert("Sort"));
    final JButton JB_kalk = new JButton(Fun.Convert("Kalk."));
    JB_kalk.setMnemonic(KeyEvent.VK_K);

    // Sends the context and operator in a nine-slot array to Mp06p03_3, through both its
    // constructor and its main, and then clears the status line.
    JB_trazi.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp06p03_3";

        try {

          par[6] = w_operater;

          new Mp06p03_3(par);
          Mp06p03_3.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Thirteen-slot array: slot 6 holds the operator and slot 7 the last query text. Slots 8 to 12
    // stay empty.
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp06p03_4";

        try {

          par[6] = w_operater;
          par[7] = w_sql_upit;

          Mp06p03_24 myprg = new Mp06p03_24();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Same array layout as the print button above, handed to Mp06p03_25 instead.
    JB_stampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp06p03_25";

        try {

          par[6] = w_operater;
          par[7] = w_sql_upit;

          Mp06p03_25 myprg = new Mp06p03_25();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help file path as helpDirectory + "/" + w_prghelp + ".pdf", for example
        // "<helpDirectory>/Mp06p03.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Keyboard path (mnemonic K) to the same detail launch as a double click, using the same
    // eleven-slot layout. With no row selected, it only shows the hint.
    JB_kalk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp06p03_KalkVP_scr";
        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = jt.getValueAt(yk, 5).toString();
            par[8] = jt.getValueAt(yk, 0).toString();
            par[9] = jt.getValueAt(yk, 2).toString();
            par[10] = jt.getValueAt(yk, 1).toString();

            Mp06p03_KalkVP_scr.main(par);
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
          }

          jt.clearSelection();
          pomrefresh();
          poruka.setForeground(Color.red);
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // A single space gives the label its text height, so the layout does not shift when a message
    // appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint here and in the button
    // panel, so components are simply laid out in the order added.
    p1.add(poruka, BorderLayout.CENTER);

    // Lower panel
    JPanel p = new JPanel();
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_stampa1, BorderLayout.CENTER);
    p.add(JB_sort, BorderLayout.CENTER);
    p.add(JB_kalk, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

  }

  // Renders date values as dd.MM.yyyy
  static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Renderer for Date or Number cell values, shown as day.month.year with right alignment.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    @Override
    public void setValue(Object value) {
      // The formatter is set where it is declared, so this locale-default fallback runs only if
      // the field has been set to null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // A null value shows as empty text. Any other value goes to DateFormat.format, which accepts
      // only Date or Number and throws for other types.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  // Reads the receipt lines for the current selection into table rows
  public static Vector getFileStats() {
    try {
      Fun.MyDebug("GETFILESTATS 000=" + sql_where);
      // Joins receipt lines t1 to partner t2, article t3 and receipt header t4 on company code
      // plus shop, year and receipt number. "order by 1 desc" sorts by the first selected column,
      // datpri, so the newest receipts come first.
      String sql = " select                t1.datpri    ," + "  t1.bropri    ,"
          + "  t1.brstapri  ," + "  t1.sifart    ," + "  t1.sifpart   ," + "  t1.jfakvrije ,"
          + "  t1.jrabat    ," + "  t1.jnabvrije ," + "  t1.jtros1    ," + "  t1.jtros2    ,"
          + "  t1.jtros3    ," + "  t1.jmpmarza  ," + "  t1.jmpvrije  ," + "  t1.mpcije    ,"
          + "  t2.nazpart1  ," + "  t3.nazart    ," + "  t3.jmjere      "
          + "from tprista_mp t1," + "       tpartner   t2,"
          + "       tartikli   t3," + "       tprigla_mp t4"
          + "  where t1.poduzece   = " + w_poduzece + "   and   " + "t1.siftrg   = "
          + w_trgovina + "   and   " + "t1.godpri   = " + w_godina + "   and   "
          + "t1.sifpart  = t2.sifpart   " + "   and   " + "t1.poduzece = t2.poduzece  "
          + "   and   " + "t1.poduzece = t3.poduzece  " + "   and   "
          + "t1.sifart   = t3.sifart    " + "   and   " + "t1.poduzece = t4.poduzece "
          + "   and   " + "t1.siftrg   = t4.siftrg     " + "   and   "
          + "t1.godpri   = t4.godpri     " + "   and   " + "t1.bropri   = t4.bropri     "
          + sql_where + sql_filter + " order by 1 desc ";

      // Saved before the blank check, so the print buttons receive the full text even when no
      // query runs.
      w_sql_upit = sql;

      if (sql_where.trim().compareTo("") == 0) {
        return new Vector();
      } else {

        Fun.MyDebug("GETFILESTATS33333=" + sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        Vector results = new Vector();
        Vector red = null;
        // Only assigned here; nothing in this class reads the value.
        wbrojac = 200;

        int i = 0;
        // Two fixed decimals with no grouping, for example 1234.5 becomes "1234.50" and 0.2
        // becomes "0.20". The decimal separator comes from the default locale.
        DecimalFormat f_cijena = new DecimalFormat("######0.00");
        while (rs.next()) {
          // Because rows arrive newest first, w_prvi gets the receipt number of the most recent
          // line.
          if (i == 0) {
            w_prvi = Fun.myGetString(rs, "bropri");
          }
          w_zadnji = Fun.myGetString(rs, "bropri");
          i++;
          // The counter is raised before the check, so rows 1 to 999 are added and the 1000th is
          // read but dropped. The loop then stops with the warning shown.
          if (i == 1000) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Pre\u0111en limit od 1000 stavaka za prikaz !!)) "));
            break;
          }

          red = new Vector();

          red.add((Object) Fun.myGetString(rs, "bropri")); // 0
           // A null datpri or a string shorter than eight characters throws inside this block, and
           // the cell gets the blank placeholder instead. The day is taken from index 8 to the end
           // of the string.
           try {
          // yyyy-MM-dd -> dd-MM-yyyy
          String ddd = rs.getString("datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5,7);
          String dyear = ddd.substring(0,4);
          String novi_datum=dday+"-"+dmonth+"-"+dyear;
          red.add((Object) novi_datum); // 1
          } catch (Exception sqlf) {
        	  red.add((Object) "  .  .    ");
          }

          // Columns 2 to 7 follow the header order in vnames. The amounts that follow are read as
          // doubles and formatted with f_cijena.
          red.add((Object) Fun.myGetString(rs, "brstapri")); // 2
          red.add((Object) Fun.myGetString(rs, "sifpart")); // 3
          red.add((Object) Fun.myGetString(rs, "nazpart1")); // 4
          red.add((Object) Fun.myGetString(rs, "sifart")); // 5
          red.add((Object) Fun.myGetString(rs, "nazart")); // 6
          red.add((Object) Fun.myGetString(rs, "jmjere")); // 7
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jfakvrije"))); // 8
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jrabat"))); // 9
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jnabvrije"))); // 10
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jtros1"))); // 11
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jtros2"))); // 12
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jtros3"))); // 13
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jmpmarza"))); // 14
          red.add((Object) f_cijena.format(Fun.myGetDouble(rs, "jmpvrije"))); // 15

          results.add(red);
        }

        rs.close();
        stmt_read.close();
        return results;
      }
    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Runs the query again and loads the result into the shared model. setDataVector replaces the
   * column structure, so JTable rebuilds its columns, which resets the header font, header
   * renderers, widths and cell renderers. That is why they are all applied again below, matching
   * the constructor.
   */
  public static void pomrefresh() {
    // Filled from the static context but not passed on to anything.
    String[] par = { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    Vector pom = getFileStats();
    // vnames must already be built by the constructor, or the model gets no column names.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getTableHeader().setReorderingAllowed(false); // => kolona ne moze da se pomjera
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    for (Enumeration columns = jt.getColumnModel().getColumns(); columns.hasMoreElements();) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(50);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(150);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(150);
    jt.getColumnModel().getColumn(7).setPreferredWidth(50);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(80);
    jt.getColumnModel().getColumn(13).setPreferredWidth(80);
    jt.getColumnModel().getColumn(14).setPreferredWidth(80);
    jt.getColumnModel().getColumn(15).setPreferredWidth(80);

    // Renderers
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);
    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_right);
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_right);
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_right);
    TableColumn namecol13 = jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(renderer_right);
    TableColumn namecol14 = jt.getColumnModel().getColumn(14);
    namecol14.setCellRenderer(renderer_right);
    TableColumn namecol15 = jt.getColumnModel().getColumn(15);
    namecol15.setCellRenderer(renderer_right);
  }

  /**
   * args must hold at least seven values in order: company, level, warehouse, shop, year, status
   * and operator. These reads sit outside the try, so a shorter array ends main before any window
   * is built.
   */
  public static void main(java.lang.String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {

      try {
        // A failure to load the options is only printed; the option reads below still run.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the options before DriverManager opens the connection. A
        // failure here is only printed, con stays unset, and the frame is still built.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      Mp06p03 tf = new Mp06p03();
      // Closing the window closes the shared connection, so pomrefresh or any query after that
      // point cannot use con.
      tf.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
