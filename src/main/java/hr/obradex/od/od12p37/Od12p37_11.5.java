package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class Od12p37_11 extends MyJFrame {
  Connection con;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka = new JLabel(" ");
  JFormattedTextField w_redbr;
  JTable jt;
  Vector<String> vnames;
  DefaultTableModel _model =
      new DefaultTableModel();
  Od12p37_11 frame;
  int i_redbr = 0;

  boolean dorenum = false;

  // Renumeriranje stavki obrasca
  public void Renumeriraj() throws Exception {
    try {
      // Reset on every call, so a previous Ok cannot trigger renumbering when this dialog is
      // cancelled.
      dorenum = false;

      JDialog dialog;
      JPanel textControlsPane = new JPanel();

      // The pattern has no grouping separator, so the field text can be read back as a plain
      // integer.
      DecimalFormat f_n6 = new DecimalFormat("#####0");
      JLabel l_bst = new JLabel("Početni broj stavke");
      JFormattedTextField w_bst = new JFormattedTextField(f_n6);
      w_bst.setValue(new Integer(1));
      w_bst.setToolTipText("Početni broj stavke unutar obrasca");
      w_bst.setColumns(5);

      JLabel w_por = new JLabel(" ");
      w_por.setHorizontalAlignment(SwingConstants.CENTER);
      w_por.setForeground(Color.green.darker());

      JPanel rporuka = new JPanel();
      rporuka.setLayout(new GridLayout());
      rporuka.add(w_por);
      rporuka.setPreferredSize(new Dimension(440, 20));

      JButton wdok = new JButton("Ok");
      JButton wdizlaz = new JButton("Izlaz");

      // postaviti raspored komponenti
      String[] constraints = {
          "l_bst.top=form.top+15", "l_bst.left=form.left+20",
          "w_bst.vcenter=l_bst.vcenter", "w_bst.left=l_bst.right+8",

          "rporuka.bottom=wdizlaz.top-4", "rporuka.hcenter=form.hcenter",

          "wdok.bottom=form.bottom-4", "wdok.right=form.hcenter-20",
          "wdizlaz.bottom=wdok.bottom", "wdizlaz.top=wdok.top",
          "wdizlaz.left=wdok.right+8"

      };

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);

      // Objekti
      textControlsPane.add("l_bst", l_bst);
      textControlsPane.add("w_bst", w_bst);
      textControlsPane.add("rporuka", rporuka);

      textControlsPane.add("wdok", wdok);
      textControlsPane.add("wdizlaz", wdizlaz);

      textControlsPane.setSize(300, 100);

      dialog = new JDialog(frame, "Renumeriraj", true);

      // Add content pane to the dialog.
      dialog.setContentPane(textControlsPane);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent we) {
        }
      });

      // Listener za gumb Ok
      wdok.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          dorenum = true;
          dialog.setVisible(false);
          dialog.dispose();
        }
      });
      wdizlaz.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          dialog.setVisible(false);
          dialog.dispose();
        }
      });
      dialog.pack();
      // Center the dialog on the screen.
      Fun.center(dialog);

      w_por.setText(" ");

      dialog.setAlwaysOnTop(true);
      // The dialog is modal, so this call blocks until Ok or Izlaz disposes it. Closing the window
      // leaves dorenum false and nothing is changed.
      dialog.setVisible(true);

      // *** Promijeniti stavke u samom obrascu
      // ***------------------------------------------------------------------------
      if (dorenum) {
        // Autocommit is turned off before the select, so the FOR UPDATE lock and both updates
        // belong to one transaction that ends at the commit below.
        con.setAutoCommit(false);

        // redbr
        String redbr = w_redbr.getText().trim();
        int ibst = Fun.Str2Int(w_bst.getText().trim());

        // ----------------------------------------
        // Minimalni broj stavke u ovom obrascu
        // ----------------------------------------
        long l_poduzece = Long.parseLong(p_poduzece.trim());
        long l_redbr = Long.parseLong(redbr);
        // The lowest item number of the form becomes the base of the shift. No row means the form
        // is empty, and renumbering is refused.
        String sql =
            new StringBuilder(" select ")
                .append("    coalesce(rbstavke,0) as rbstavke ").append(" from tjoppdru_sta where poduzece = ?")
                .append("   and redbr    = ?")
                .append(" order by rbstavke limit 1").append(" for update").toString();
        // ----------------------------------------------------------------
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, l_poduzece);
        stmt_read.setLong(2, l_redbr);
        ResultSet rs = stmt_read.executeQuery();
        int iminrb = 0;
        if (rs.next()) {
          iminrb = Fun.myGetInt(rs, "rbstavke");
        } else {
          rs.close();
          stmt_read.close();
          // This exception reaches the catch below, which rolls back and rethrows it with the same
          // message.
          throw new BMException("Najprije unesi barem jednu stavku!");
        }

        PreparedStatement stmt;

        // ------------------------------------------------------------------
        //
        // Prvo sve redove pozitivno preskociti za 100000
        //
        // ------------------------------------------------------------------
        stmt =
            con.prepareStatement(new StringBuilder("update tjoppdru_sta ").append(" set rbstavke=rbstavke + 100000 ")
                .append(" where poduzece  = ?").append("   and redbr = ?").toString());
        stmt.setLong(1, l_poduzece);
        stmt.setLong(2, l_redbr);
        stmt.executeUpdate();
        stmt.close();

        // ------------------------------------------------------------------
        //
        // Sada oduzeti razliku da stavke pocnu od pocetnog broja
        //
        // ------------------------------------------------------------------
        stmt =
            con.prepareStatement(
                new StringBuilder("update tjoppdru_sta ").append(" set rbstavke=rbstavke - ")
                    .append(100000 - (ibst - iminrb)).append(" where poduzece  = ?")
                    .append("   and redbr = ?").toString());
        stmt.setLong(1, l_poduzece);
        stmt.setLong(2, l_redbr);
        stmt.executeUpdate();
        stmt.close();

        con.commit();
        con.setAutoCommit(true);
        poruka.setText("Renumeriranje uspješno obavljeno.");
      }

    } catch (Exception sqle) {
      // Each cleanup step has its own try, so a failing rollback still lets autocommit be restored
      // before the error is rethrown.
      try {
        con.rollback();
      } catch (Exception e2) {
      }
      try {
        con.setAutoCommit(true);
      } catch (Exception e2) {
      }
      try
      {
        System.out.println("rollback Renumeriraj");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

      } catch (Exception e2) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  // *******************************************************************************
  // IzracunajJoppd
  // *******************************************************************************
  private String IzracunajJoppd(Date datj) throws Exception {

    String godina = Fun.FormatDate(datj, "yyyy");

    GregorianCalendar gc = new GregorianCalendar();
    gc.setTime(datj);
    int danugod = gc.get(GregorianCalendar.DAY_OF_YEAR);

    // substring(2) assumes a four-digit year from FormatDate.
    return new StringBuilder(godina.substring(2)).append(RFormat.StrRight("000" + danugod, 3)).toString();
  }

  // ************************************************************************************
  // Metoda za citanje podataka JOPPD obrasca
  // ************************************************************************************
  public Vector<Vector<String>> getFileStats() {
    try {
      String sql =
          new StringBuilder(" select ").append("  t1.poduzece   , ").append("  t1.redbr      , ")
              .append("  t1.rbstavke   , ").append("  t1.sifrad     , ").append("  t1.j_6_1      , ")
              .append("  t1.j_6_2      , ").append("  t1.j_2        , ").append("  t1.j_7_1      , ")
              .append("  t1.j_7_2      , ").append("  t1.j_8        , ").append("  t1.j_9        , ")
              .append("  t1.j_10       , ").append("  t1.j_10_0     , ").append("  t1.j_10_1     , ")
              .append("  t1.j_10_2     , ").append("  t1.j_11       , ").append("  t1.j_12       , ")
              .append("  t1.j_12_1     , ").append("  t1.j_12_2     , ").append("  t1.j_12_3     , ")
              .append("  t1.j_12_4     , ").append("  t1.j_12_5     , ").append("  t1.j_12_6     , ")
              .append("  t1.j_12_7     , ").append("  t1.j_12_8     , ").append("  t1.j_12_9     , ")
              .append("  t1.j_13_1     , ").append("  t1.j_13_2     , ").append("  t1.j_13_3     , ")
              .append("  t1.j_13_4     , ").append("  t1.j_13_5     , ").append("  t1.j_14_1     , ")
              .append("  t1.j_14_2     , ").append("  t1.j_15_1     , ").append("  t1.j_15_2     , ")
              .append("  t1.j_16_1     , ").append("  t1.j_16_2     , ").append("  t1.j_17       , ")
              .append("  t2.prezime    , ").append("  t2.ime          ").append(" from tjoppdru_sta t1 left join tradniko t2 on ")
              .append("         t2.poduzece = t1.poduzece and ").append("         t2.sifrad   = t1.sifrad ")
              .append("       where ").append("              t1.poduzece = ").append(p_poduzece)
              .append("  and  t1.redbr    = ").append(i_redbr)
              .append(" order by t1.poduzece,t1.redbr,t1.rbstavke").toString();

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      Vector<Vector<String>> results = new Vector<Vector<String>>();
      Vector<String> red = null;
      int i = 0;
      // The grouping size is three and the separators follow the default locale. For example,
      // 1234567.5 becomes 1,234,567.50 in an English locale.
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      DecimalFormat sati = new DecimalFormat("####0.00");
      // SQL NULL numeric columns come back from getDouble as 0 and are shown as 0.00.
      while (rs.next()) {

        red = new Vector<String>();

        // id
        red.add(rs.getString("rbstavke"));
        red.add(rs.getString("sifrad"));
        red.add(new StringBuilder(rs.getString("prezime").trim()).append(" ").append(rs.getString("ime").trim())
            .toString());

        // f_37_6_1
        red.add(rs.getString("j_6_1"));
        // f_37_6_2
        red.add(rs.getString("j_6_2"));
        // f_37_7_1
        red.add(rs.getString("j_7_1"));
        // f_37_7_2
        red.add(rs.getString("j_7_2"));
        // f_37_8
        red.add(rs.getString("j_8"));
        // f_37_9
        red.add(rs.getString("j_9"));
        // f_37_10 + f_37_10_0
        red.add(sati.format(rs.getDouble("j_10")));
        red.add(sati.format(rs.getDouble("j_10_0")));

        String novi_datum = "";

        try {
          // ----------------------
          // f_37_10_1
          // ----------------------
          String ddd = Fun.myGetString(rs, "j_10_1");
          // 0123456789
          // 2010-01-19
          // Mora se izvaditi dan.mjesec.godina
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          // Spojiti natrag
          novi_datum = new StringBuilder(dday).append(".").append(dmonth).append(".").append(dyear).toString();

          red.add(novi_datum);
        } catch (Exception sqlf) {
          red.add("ERROR");
        }

        try {
          // ----------------------
          // f_37_10_2
          // ----------------------
          String ddd = Fun.myGetString(rs, "j_10_2");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          // Spojiti natrag
          novi_datum = new StringBuilder(dday).append(".").append(dmonth).append(".").append(dyear).toString();

          red.add(novi_datum);
        } catch (Exception sqlf) {
          red.add("ERROR");
        }

        // f_37_11
        red.add(kune.format(rs.getDouble("j_11")));

        // f_37_12_0
        red.add(kune.format(rs.getDouble("j_12")));
        // f_37_12_1
        red.add(kune.format(rs.getDouble("j_12_1")));
        // f_37_12_2
        red.add(kune.format(rs.getDouble("j_12_2")));
        // f_37_12_3
        red.add(kune.format(rs.getDouble("j_12_3")));
        // f_37_12_4
        red.add(kune.format(rs.getDouble("j_12_4")));
        // f_37_12_5
        red.add(kune.format(rs.getDouble("j_12_5")));
        // f_37_12_6
        red.add(kune.format(rs.getDouble("j_12_6")));
        // f_37_12_7
        red.add(kune.format(rs.getDouble("j_12_7")));
        // f_37_12_8
        red.add(kune.format(rs.getDouble("j_12_8")));
        // f_37_12_9
        red.add(kune.format(rs.getDouble("j_12_9")));
        // f_37-13_1
        red.add(kune.format(rs.getDouble("j_13_1")));
        // f_37-13_2
        red.add(kune.format(rs.getDouble("j_13_2")));
        // f_37-13_3
        red.add(kune.format(rs.getDouble("j_13_3")));
        // f_37-13_4
        red.add(kune.format(rs.getDouble("j_13_4")));
        // f_37-13_5
        red.add(kune.format(rs.getDouble("j_13_5")));
        // f_37-14_1
        red.add(kune.format(rs.getDouble("j_14_1")));
        // f_37-14_2
        red.add(kune.format(rs.getDouble("j_14_2")));
        // f_37_tdohr_15
        red.add(rs.getString("j_15_1"));
        // j_15_2
        red.add(kune.format(rs.getDouble("j_15_2")));

        // f_37-16_1
        red.add(rs.getString("j_16_1"));
        // j_16_2
        red.add(kune.format(rs.getDouble("j_16_2")));

        // This is the 36th value, index 35, and the last column pomrefresh sizes and aligns.
        red.add(kune.format(rs.getDouble("j_17")));
        results.add(red);

      } // While

      rs.close();
      stmt_read.close();

      return results;
    }
    // - - - - - - - -
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return null;
  }

  // ********************************************************************************************************************************
  // Brisanje stavke P37 pomocne tabele
  // ********************************************************************************************************************************
  public void ObrisiStavku(String redbr, String rbsta) throws BMException {
    try {

      con.setAutoCommit(false);
      PreparedStatement stmtu = null;
      long l_poduzece = Long.parseLong(p_poduzece.trim());
      // An empty item number parses to 0, and then the shift below applies to every row of the
      // form with rbstavke >= 0.
      long l_redbr = parseBroj(redbr);
      long l_rbsta = parseBroj(rbsta);

      // Prvo obrisati pomocnu stavku!
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("delete from tjoppdru_sta ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke  = ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      stmtu.executeUpdate();
      stmtu.close();

      // Sljedece stavke privremeno pomaknuti za 99999
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("update tjoppdru_sta set rbstavke = rbstavke + 99999 ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke >= ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      stmtu.executeUpdate();
      stmtu.close();

      // Vratiti ih natrag, umanjene za jedan
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("update tjoppdru_sta set rbstavke = rbstavke - 100000 ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke >= ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      stmtu.executeUpdate();
      stmtu.close();

      con.commit();
      con.setAutoCommit(true);

      return;

    }
    catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e) {
      }
      try {
        con.setAutoCommit(true);
      } catch (Exception e) {
      }
      try
      {
        System.out.println("rollback delete tjoppdru_sta");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

      } catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Null or blank text gives 0. Non-numeric text throws NumberFormatException, which callers turn
   * into a BMException.
   */
  private static long parseBroj(String s) {
    String t = (s == null) ? "" : s.trim();
    return t.isEmpty() ? 0L : Long.parseLong(t);
  }

  // ********************************************************************************************************************************
  // Osvježavanje rezimea za trenutne parametre
  // ********************************************************************************************************************************
  public void pomrefresh() {

    String[] par = {"", "", "", "", "", "", ""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector<?> pom = getFileStats();

    // setDataVector replaces the columns, so every width and renderer below must be set again
    // after each reload.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    // Povecati font header-a
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Multi-line izgled headera za sve kolone
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration<?> enum1 = jt.getColumnModel().getColumns();
    TableColumn c;
    while (enum1.hasMoreElements()) {
      c = (TableColumn) enum1.nextElement();
      c.setHeaderRenderer(h_renderer);
    }
    // The indexes assume exactly 36 columns. With fewer, getColumn throws.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(200);

    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);

    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(80);
    jt.getColumnModel().getColumn(13).setPreferredWidth(100);
    jt.getColumnModel().getColumn(14).setPreferredWidth(100);
    jt.getColumnModel().getColumn(15).setPreferredWidth(100);
    jt.getColumnModel().getColumn(16).setPreferredWidth(100);
    jt.getColumnModel().getColumn(17).setPreferredWidth(100);
    jt.getColumnModel().getColumn(18).setPreferredWidth(100);
    jt.getColumnModel().getColumn(19).setPreferredWidth(100);
    jt.getColumnModel().getColumn(20).setPreferredWidth(100);
    jt.getColumnModel().getColumn(21).setPreferredWidth(100);
    jt.getColumnModel().getColumn(22).setPreferredWidth(100);
    jt.getColumnModel().getColumn(23).setPreferredWidth(100);
    jt.getColumnModel().getColumn(24).setPreferredWidth(100);
    jt.getColumnModel().getColumn(25).setPreferredWidth(100);
    jt.getColumnModel().getColumn(26).setPreferredWidth(100);
    jt.getColumnModel().getColumn(27).setPreferredWidth(100);
    jt.getColumnModel().getColumn(28).setPreferredWidth(100);
    jt.getColumnModel().getColumn(29).setPreferredWidth(100);
    jt.getColumnModel().getColumn(30).setPreferredWidth(100);
    jt.getColumnModel().getColumn(31).setPreferredWidth(100);
    jt.getColumnModel().getColumn(32).setPreferredWidth(100);
    jt.getColumnModel().getColumn(33).setPreferredWidth(100);
    jt.getColumnModel().getColumn(34).setPreferredWidth(100);
    jt.getColumnModel().getColumn(35).setPreferredWidth(100);

    // Poravnati nadesno neke kolone...
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // Index 9 holds j_10. Indexes 13 to 32 and 34 to 35 hold the amounts from j_11 onward. Index
    // 33 holds the j_16_1 text and keeps the default alignment.
    TableColumn c_9 = jt.getColumnModel().getColumn(9);
    c_9.setCellRenderer(renderer_right);
    TableColumn c_13 = jt.getColumnModel().getColumn(13);
    c_13.setCellRenderer(renderer_right);
    TableColumn c_14 = jt.getColumnModel().getColumn(14);
    c_14.setCellRenderer(renderer_right);
    TableColumn c_15 = jt.getColumnModel().getColumn(15);
    c_15.setCellRenderer(renderer_right);
    TableColumn c_16 = jt.getColumnModel().getColumn(16);
    c_16.setCellRenderer(renderer_right);
    TableColumn c_17 = jt.getColumnModel().getColumn(17);
    c_17.setCellRenderer(renderer_right);
    TableColumn c_18 = jt.getColumnModel().getColumn(18);
    c_18.setCellRenderer(renderer_right);
    TableColumn c_19 = jt.getColumnModel().getColumn(19);
    c_19.setCellRenderer(renderer_right);
    TableColumn c_20 = jt.getColumnModel().getColumn(20);
    c_20.setCellRenderer(renderer_right);
    TableColumn c_21 = jt.getColumnModel().getColumn(21);
    c_21.setCellRenderer(renderer_right);
    TableColumn c_22 = jt.getColumnModel().getColumn(22);
    c_22.setCellRenderer(renderer_right);
    TableColumn c_23 = jt.getColumnModel().getColumn(23);
    c_23.setCellRenderer(renderer_right);
    TableColumn c_24 = jt.getColumnModel().getColumn(24);
    c_24.setCellRenderer(renderer_right);
    TableColumn c_25 = jt.getColumnModel().getColumn(25);
    c_25.setCellRenderer(renderer_right);
    TableColumn c_26 = jt.getColumnModel().getColumn(26);
    c_26.setCellRenderer(renderer_right);
    TableColumn c_27 = jt.getColumnModel().getColumn(27);
    c_27.setCellRenderer(renderer_right);
    TableColumn c_28 = jt.getColumnModel().getColumn(28);
    c_28.setCellRenderer(renderer_right);
    TableColumn c_29 = jt.getColumnModel().getColumn(29);
    c_29.setCellRenderer(renderer_right);
    TableColumn c_30 = jt.getColumnModel().getColumn(30);
    c_30.setCellRenderer(renderer_right);
    TableColumn c_31 = jt.getColumnModel().getColumn(31);
    c_31.setCellRenderer(renderer_right);
    TableColumn c_32 = jt.getColumnModel().getColumn(32);
    c_32.setCellRenderer(renderer_right);
    TableColumn c_34 = jt.getColumnModel().getColumn(34);
    c_34.setCellRenderer(renderer_right);
    TableColumn c_35 = jt.getColumnModel().getColumn(35);
    c_35.setCellRenderer(renderer_right);

  }

  /**
   * Opens this window for a form chosen in the Od12p37_10 window. Constructor errors are shown in
   * a dialog instead of being thrown.
   */
  public static void main(String[] args, Od12p37_10 prnt) {
    try {
      Od12p37_11 m = new Od12p37_11(args, prnt);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null, e.getMessage());
    }
  }

  } // End class
