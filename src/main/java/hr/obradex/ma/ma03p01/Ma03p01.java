/*
 * Builds a Swing parameter form for a stock report and hands the entered values to Ma03p01_1. The
 * constructor takes seven start-up values from the command line, reads settings through IniXml,
 * opens one JDBC connection, lays out the fields with XmFormLayout and fills the goods group and
 * work unit ranges through NapuniOdDo. The print button packs the start-up values and the current
 * field contents into a fixed-position string array for Ma03p01_1. The exit button raises a
 * window-closing event, which closes the shared connection.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A single frame that works both as the start-up program and as the form itself: all state lives
 * in instance fields set by the constructor and read later by the button listeners.
 */
public class Ma03p01 extends MyJFrame {

  String w_prghelp = "Ma03p01";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened once in the constructor, read by NapuniOdDo and closed by the window-closing listener,
   * so it stays open for the whole life of the form.
   */
  Connection con;
  /**
   * Holds this frame so the anonymous listeners can reach it, because inside them this refers to
   * the listener.
   */
  Ma03p01 frame;
  /**
   * The seven p_ fields start as "0" (p_operater as ""), are overwritten from args[0] to args[6],
   * and are copied unchanged into par[0] to par[6] when printing.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  /**
   * Message label under the form, cleared after each print request.
   */
  JLabel poruka;

  JFormattedTextField w_sifskla;
  JFormattedTextField w_sifsklado;
  JFormattedTextField w_datum;
  JFormattedTextField w_odsifrogr;
  JFormattedTextField w_dosifrogr;
  JFormattedTextField w_odsifradj;
  JFormattedTextField w_dosifradj;
  JCheckBox b_art0;
  JCheckBox b_samokol;
  JCheckBox b_sumaskl;
  JComboBox podsumeCombo;

  /**
   * Each combo is built around the text field of the same range end, with p_poduzece passed to all
   * six.
   */
  M_Tskladis_Combo Csifskla;
  M_Tskladis_Combo Csifsklado;
  M_Trobgrup_Combo Codsifrogr;
  M_Trobgrup_Combo Cdosifrogr;
  M_Tradjed_Combo Codsifradj;
  M_Tradjed_Combo Cdosifradj;

  public Ma03p01(String[] args) {
    super.setTitle("Stanje zaliha");
    frame = this;

    // args must hold at least seven elements, or this line throws ArrayIndexOutOfBoundsException
    // before the form is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // A failure here is only printed, and the constructor goes on to read the settings below.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup passes its own fallback: "undef" for every key except dateFormat.
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    // This pattern drives the w_datum formatter, so the date text sent as par[8] follows it, e.g.
    // 05/03/2024 under the fallback dd/MM/yyyy.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class by name before DriverManager is asked for a connection;
      // any failure is only logged, and the form is still built and shown.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Runs for a real window close and also for the exit button, which raises the same event.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    JLabel l_sifskla;
    JLabel l_sifsklado;
    JLabel l_datum;
    JLabel l_odsifrogr;
    JLabel l_dosifrogr;
    JLabel l_odsifradj;
    JLabel l_dosifradj;
    JLabel l_art0;
    JLabel l_samokol;
    JLabel l_sumaskl;
    JLabel l_podsume;

    // The "###0" pattern formats whole numbers with no grouping, so 1234 shows as "1234" and not
    // "1,234"; both warehouse fields share it.
    DecimalFormat f_4 = new DecimalFormat("###0");

    w_sifskla = new JFormattedTextField(f_4);
    w_sifsklado = new JFormattedTextField(f_4);
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_odsifrogr = new JFormattedTextField();
    w_dosifrogr = new JFormattedTextField();
    w_odsifradj = new JFormattedTextField();
    w_dosifradj = new JFormattedTextField();
    b_art0 = new JCheckBox();
    b_samokol = new JCheckBox();
    b_sumaskl = new JCheckBox();
    podsumeCombo = new JComboBox();
    // The order of these five items matters: par[15] carries the selected position, 0 for the
    // first item up to 4 for the last.
    podsumeCombo.addItem("bez podsume");
    podsumeCombo.addItem("po robnoj grupi");
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po radnoj jedinici"));
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RG pa onda po RJ"));
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RJ pa onda po RG"));

    Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
    Csifsklado = new M_Tskladis_Combo(w_sifsklado, 15, p_poduzece);
    Codsifrogr = new M_Trobgrup_Combo(w_odsifrogr, 15, p_poduzece);
    Cdosifrogr = new M_Trobgrup_Combo(w_dosifrogr, 15, p_poduzece);
    Codsifradj = new M_Tradjed_Combo(w_odsifradj, 15, p_poduzece);
    Cdosifradj = new M_Tradjed_Combo(w_dosifradj, 15, p_poduzece);

    // new Integer throws NumberFormatException unless p_skladiste is integer text; from and to
    // both start at the same warehouse, so the default range covers one warehouse.
    w_sifskla.setValue(new Integer(p_skladiste));
    w_sifsklado.setValue(new Integer(p_skladiste));
    w_datum.setValue(new Date());
    b_art0.setSelected(false);
    b_samokol.setSelected(false);
    b_sumaskl.setSelected(false);
    podsumeCombo.setSelectedIndex(0);
    // Must come after con is opened and after the four range fields exist, because it queries the
    // database and writes into those fields.
    NapuniOdDo();

    l_sifskla = new JLabel("Od skladišta");
    l_sifsklado = new JLabel("Do skladišta");
    l_datum = new JLabel("Stanje na dan");
    l_odsifrogr = new JLabel("Od robne grupe");
    l_dosifrogr = new JLabel("do");
    l_odsifradj = new JLabel(Fun.trans(p_poduzece, "MA", "Od radne jedinice"));
    l_dosifradj = new JLabel("do");
    l_art0 = new JLabel("Ispisivati artikle sa količinom 0 ?");
    l_samokol = new JLabel("Ispisivati samo količine ?");
    l_sumaskl = new JLabel("Sumirati artikal po svim skladištima ?");
    l_podsume = new JLabel("Podsuma");

    l_sifskla.setLabelFor(w_sifskla);
    l_sifsklado.setLabelFor(w_sifsklado);
    l_datum.setLabelFor(w_datum);
    l_odsifrogr.setLabelFor(w_odsifrogr);
    l_dosifrogr.setLabelFor(w_dosifrogr);
    l_odsifradj.setLabelFor(w_odsifradj);
    l_dosifradj.setLabelFor(w_dosifradj);
    l_art0.setLabelFor(b_art0);
    l_samokol.setLabelFor(b_samokol);
    l_sumaskl.setLabelFor(b_sumaskl);
    l_podsume.setLabelFor(podsumeCombo);

    w_sifskla.setToolTipText("Početna šifra skladišta");
    w_sifsklado.setToolTipText("Završna šifra skladišta");
    w_datum.setToolTipText("Stanje na određeni dan");
    w_odsifrogr.setToolTipText("Početna robna grupa");
    w_dosifrogr.setToolTipText("Završna robna grupa");
    w_odsifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Početna radna jedinica"));
    w_dosifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Završna radna jedinica"));
    b_art0.setToolTipText("Da li da se ispisuju stavke sa količinom 0?");
    b_samokol.setToolTipText("Da li da se ispisuju samo količine (ulaz,izlaz,stanje)?");
    b_sumaskl.setToolTipText("Da li da se artikal sumira po svim skladištima?");
    podsumeCombo.setToolTipText(Fun.trans(p_poduzece, "MA", "Grupiranje/podsume po RJ ili RG ..."));

    w_sifskla.setColumns(4);
    w_sifsklado.setColumns(4);
    w_datum.setColumns(7);
    w_odsifrogr.setColumns(8);
    w_dosifrogr.setColumns(8);
    w_odsifradj.setColumns(8);
    w_dosifradj.setColumns(8);

    // The label starts as a run of spaces, and its panel has a fixed preferred size of 490 by 20,
    // so later messages appear without changing the layout.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();
    // Each entry ties one edge or centre of a named component to another edge plus an offset; for
    // example "l_sifsklado.top=l_sifskla.bottom+14" puts the second row 14 pixels under the first.
    // Several fields align to w_odsifradj.left, which is set from l_odsifradj.right+16, so they
    // share one column. Every name used here must match a key given to add() below.
    String[] constraints = {
        "l_sifskla.top=form.top+20",
        "l_sifskla.left=form.left+20",
        "w_sifskla.vcenter=l_sifskla.vcenter",
        "w_sifskla.left=w_odsifradj.left",
        "Csifskla.vcenter=l_sifskla.vcenter",
        "Csifskla.left=Codsifradj.left",
        "Csifskla.right=Cdosifradj.right",
        "l_sifsklado.top=l_sifskla.bottom+14",
        "l_sifsklado.left=l_sifskla.left",
        "w_sifsklado.vcenter=l_sifsklado.vcenter",
        "w_sifsklado.left=w_odsifradj.left",
        "Csifsklado.vcenter=l_sifsklado.vcenter",
        "Csifsklado.left=Codsifradj.left",
        "Csifsklado.right=Cdosifradj.right",
        "l_datum.top=l_sifsklado.bottom+14",
        "l_datum.left=l_sifskla.left",
        "w_datum.vcenter=l_datum.vcenter",
        "w_datum.left=w_sifskla.left",
        "l_odsifrogr.top=l_datum.bottom+14",
        "l_odsifrogr.left=l_sifskla.left",
        "w_odsifrogr.vcenter=l_odsifrogr.vcenter",
        "w_odsifrogr.left=w_sifskla.left",
        "Codsifrogr.vcenter=l_odsifrogr.vcenter",
        "Codsifrogr.left=w_odsifrogr.right+8",
        "Codsifrogr.right=form.hcenter",
        "l_dosifrogr.vcenter=l_odsifrogr.vcenter",
        "l_dosifrogr.left=form.hcenter+20",
        "w_dosifrogr.vcenter=l_dosifrogr.vcenter",
        "w_dosifrogr.left=l_dosifrogr.right+8",
        "Cdosifrogr.vcenter=l_dosifrogr.vcenter",
        "Cdosifrogr.left=w_dosifrogr.right+8",
        "Cdosifrogr.right=form.right-20",
        "l_odsifradj.top=l_odsifrogr.bottom+14",
        "l_odsifradj.left=l_sifskla.left",
        "w_odsifradj.vcenter=l_odsifradj.vcenter",
        "w_odsifradj.left=l_odsifradj.right+16",
        "Codsifradj.vcenter=l_odsifradj.vcenter",
        "Codsifradj.left=w_odsifradj.right+8",
        "Codsifradj.right=form.hcenter",
        "l_dosifradj.vcenter=l_odsifradj.vcenter",
        "l_dosifradj.left=form.hcenter+20",
        "w_dosifradj.vcenter=l_dosifradj.vcenter",
        "w_dosifradj.left=l_dosifradj.right+8",
        "Cdosifradj.vcenter=l_dosifradj.vcenter",
        "Cdosifradj.left=w_dosifradj.right+8",
        "Cdosifradj.right=form.right-20",
        "l_podsume.top=l_odsifradj.bottom+14",
        "l_podsume.left=l_sifskla.left",
        "podsumeCombo.vcenter=l_podsume.vcenter",
        "podsumeCombo.left=w_odsifradj.left",
        "podsumeCombo.right=form.hcenter",
        "l_art0.top=l_podsume.bottom+14",
        "l_art0.left=l_sifskla.left",
        "b_art0.vcenter=l_art0.vcenter",
        "b_art0.left=b_sumaskl.left",
        "l_samokol.top=l_art0.bottom+14",
        "l_samokol.left=l_sifskla.left",
        "b_samokol.vcenter=l_samokol.vcenter",
        "b_samokol.left=b_sumaskl.left",
        "l_sumaskl.top=l_samokol.bottom+14",
        "l_sumaskl.left=l_sifskla.left",
        "b_sumaskl.vcenter=l_sumaskl.vcenter",
        "b_sumaskl.left=l_sumaskl.right+8",
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
    };
    // The constraint strings go to the layout before any component is added, and the components
    // are then matched to them by name.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // The string keys must match the component names used in the constraints array exactly.
    textControlsPane.add("l_sifskla", l_sifskla);
    textControlsPane.add("l_sifsklado", l_sifsklado);
    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("l_odsifrogr", l_odsifrogr);
    textControlsPane.add("l_dosifrogr", l_dosifrogr);
    textControlsPane.add("l_odsifradj", l_odsifradj);
    textControlsPane.add("l_dosifradj", l_dosifradj);
    textControlsPane.add("l_art0", l_art0);
    textControlsPane.add("l_samokol", l_samokol);
    textControlsPane.add("l_sumaskl", l_sumaskl);
    textControlsPane.add("l_podsume", l_podsume);

    textControlsPane.add("w_sifskla", w_sifskla);
    textControlsPane.add("w_sifsklado", w_sifsklado);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("w_odsifrogr", w_odsifrogr);
    textControlsPane.add("w_dosifrogr", w_dosifrogr);
    textControlsPane.add("w_odsifradj", w_odsifradj);
    textControlsPane.add("w_dosifradj", w_dosifradj);
    textControlsPane.add("b_art0", b_art0);
    textControlsPane.add("b_samokol", b_samokol);
    textControlsPane.add("b_sumaskl", b_sumaskl);
    textControlsPane.add("podsumeCombo", podsumeCombo);

    textControlsPane.add("Csifskla", Csifskla);
    textControlsPane.add("Csifsklado", Csifsklado);
    textControlsPane.add("Codsifrogr", Codsifrogr);
    textControlsPane.add("Cdosifrogr", Cdosifrogr);
    textControlsPane.add("Codsifradj", Codsifradj);
    textControlsPane.add("Cdosifradj", Cdosifradj);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Twenty-one slots: positions 0 to 17 are filled below, and 18 to 20 are left as "".
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;

        try {
          // Reads the text as displayed and trimmed, not a parsed value, so the warehouse and date
          // slots carry exactly what the user sees.
          par[7] = w_sifskla.getText().trim();
          par[8] = w_datum.getText().trim();
          par[9] = w_odsifrogr.getText().trim();
          par[10] = w_dosifrogr.getText().trim();
          par[11] = w_odsifradj.getText().trim();
          par[12] = w_dosifradj.getText().trim();
          // Check boxes are encoded as "1" when ticked and "0" otherwise.
          par[13] = b_art0.isSelected() ? "1" : "0";
          par[14] = b_samokol.isSelected() ? "1" : "0";
          // For example, picking the last grouping item sends "4".
          par[15] = podsumeCombo.getSelectedIndex() + "";
          // The "to" warehouse goes to slot 16, after the flags, not next to the "from" warehouse
          // in slot 7.
          par[16] = w_sifsklado.getText().trim();
          par[17] = b_sumaskl.isSelected() ? "1" : "0";
          // Any exception from building Ma03p01_1 reaches the outer catch and is shown in an error
          // dialog over this frame.
          Ma03p01_1 myprg = new Ma03p01_1(par);
          try {
            // Any exception from this pause is swallowed so the message reset below still runs.
            myprg.wait(100);
          }
          catch (Exception e1) {
          }
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ex) {
          // The dialog shows only the exception message; the full stack trace goes to standard
          // error.
          Fun.ErrDialog(frame, ex.getMessage());
          ex.printStackTrace();
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Raising the event instead of closing directly sends the exit button through the same
        // listener that closes the connection.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // With helpDirectory set to "help" this gives "help/Ma03p01.pdf"; if the setting is absent
        // the path becomes "undef/Ma03p01.pdf".
        String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          // The path is passed as a one-element array to Fun.run, and any failure is only printed.
          Fun.run(new String[]{ppp});
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    setContentPane(textControlsPane);
    // A fixed size of 900 by 350 pixels; the constraint offsets are measured against this form.
    setSize(900, 350);
    Fun.center(this);
    setVisible(true);
  }

  // Presets the goods group and work unit ranges to the lowest and highest codes of the company
  void NapuniOdDo() {
    try {
      // Reads the lowest and highest goods group codes for the current p_poduzece in one query.
      String sql =
          "select min(sifrogr),       " +
          "max(sifrogr)   " +
          "from m_trobgrup " +
          " where        " +
          "poduzece = ?";
      // A parameter binds p_poduzece instead of joining it into the SQL text.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // The codes are set as trimmed strings, so the range fields hold text, not numbers.
        w_odsifrogr.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifrogr.setValue(Fun.myGetString(rs, 2).trim());
      }
      else {
        // Fallback range "0" to "9999999999", used only when the query returns no row.
        w_odsifrogr.setValue(new String("0"));
        w_dosifrogr.setValue(new String("9999999999"));
      }
      // The result set and statement are closed before the variables are reused for the second
      // query.
      rs.close();
      stmt_read.close();

      // Same min and max lookup for work unit codes, filling the second pair of range fields.
      sql =
          "select min(sifradj),       " +
          "max(sifradj)   " +
          "from m_tradjed " +
          " where        " +
          "poduzece = ?";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_odsifradj.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifradj.setValue(Fun.myGetString(rs, 2).trim());
      }
      else {
        w_odsifradj.setValue(new String("0"));
        w_dosifradj.setValue(new String("9999999999"));
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      // Any failure, including one in the first query, skips every remaining preset, and the
      // affected fields stay unset.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Expects the same seven start-up values the constructor reads from args[0] to args[6], in that
   * order.
   */
  public static void main(String[] args) {
    Ma03p01 m = new Ma03p01(args);
    m.setVisible(true);
  }
}
