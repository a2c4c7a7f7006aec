/*
 * Shows a fixed-size window for entering a tax return for one company and one date range over a
 * scanned form image, with 42 amount fields placed by grid insets onto the printed boxes. The
 * constructor reads settings through IniXml, opens one JDBC connection, loads the matching tpdv
 * row if there is one, and then builds the layout. That connection stays open until the window
 * closes. OK runs insert_all, where dodaj_pdvsta picks upd_pdvsta or ins_pdvsta inside one
 * transaction, and then asks the parent to refresh. Kontrola runs ctrl_all, which checks sums and
 * rates in a fixed order and may fill in p4 and p6, while FscrollPane is a separate AWT scrolling
 * container nested in the class.
 */
package hr.obradex.mpvp.pd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * One instance edits exactly one tpdv row, keyed by the company and the two dates taken from args.
 * All working state is held in instance fields that the constructor fills once, and every later
 * button action reads those same fields.
 */
public class Pd02p01_1 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Pd02p01_1";
  /**
   * These directory and path settings are filled in the constructor from IniXml.opcije, with "N/A"
   * passed as the second argument of each get call. The values are used as returned.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * These are the connection settings handed to DriverManager in the constructor. dbDriver is the
   * class name that is loaded by reflection before connecting.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String resourcepath = "";

  /**
   * Opened once in the constructor and shared by the first read, the tolerance lookup and every
   * later save. windowClosing closes it. It stays null when the driver load or the connection
   * fails.
   */
  public Connection con;

  /**
   * Because the field is final, the constructor must assign it on both branches of the resource
   * lookup. paintComponent tests it for null before drawing it.
   */
  final ImageIcon podloga;

  /**
   * Filled from args 0 to 6 in the constructor. p_poduzece is passed to Integer.parseInt for every
   * tpdv query and is also the key of the tolerance lookup, so it must hold a decimal integer.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * poruka shows results and errors. poruka1 and poruka2 are blank spacer labels in the grid, and
   * poruka3 is replaced by the date heading before it is placed.
   */
  protected JLabel poruka, poruka1, poruka2, poruka3;
  public String werrmsg = "";
  /**
   * Always refers to this frame. It is the owner passed to Fun.ErrDialog.
   */
  public Pd02p01_1 f1;
  /**
   * The list window that is told to refresh after each OK click. It may be null, and the OK
   * listener checks for that.
   */
  public Pd02p01 parent;
  /**
   * Assigned near the end of the constructor. The focus listener reads it only when a field gains
   * focus, which cannot happen before the frame is shown, so it is set by then.
   */
  public JScrollPane jsp = null;

  /**
   * One field per amount on the form. Each is created with the shared money format, set to zero,
   * overwritten from tpdv when a row exists, and written back by both save methods. The six _23
   * fields go through the same steps as the others.
   */
  public JFormattedTextField p0, p1, p11, p12, p121, p122, p123, p13, p21, p22, p211, p212, p221, p222, p231, p232, p241, p242, p251, p252, p31,
      p32, p311, p312, p321, p322, p331, p332, p341, p342, p351, p352, p362, p4, p5, p6, p221_23, p222_23, p321_23, p322_23, p351_23, p352_23;


  /**
   * ddd and ddd1 hold the raw period start and end from args 7 and 8. The day, month and year
   * parts are cut from them by position, and novi_datum and novi_datum1 are rebuilt from those
   * parts as yyyy-mm-dd before every query.
   */
  public String ddd, dday, dmonth, dyear, novi_datum, ddd1, dday1, dmonth1, dyear1, novi_datum1;
  /**
   * Tolerance passed to Fun.EqlEpsilon by every rule in ctrl_all. It is replaced by the
   * per-company value when the constructor's lookup and parse succeed.
   */
  public double ctrl_razlika = 0.01;

  /**
   * args must have at least nine entries. Indexes 0 to 6 are read outside any try, so a shorter
   * array throws out of the constructor into the catch in main. Indexes 7 and 8 are the start and
   * end dates of the period.
   */
  public Pd02p01_1(String[] args, Pd02p01 prnt) {
    super.setTitle("Prijava PDV-a za razdoblje");
    f1 = this;
    parent = prnt;
    // The window is 890 by 800 pixels and cannot be resized, while the form image and the bottom
    // padding are taller. That is why the field panel is later put into a scroll pane.
    setSize(890, 800); // prozor siroki
    Fun.center(this);
    f1.setResizable(false);

    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];


    try {
      // Loads the options. A failure here is only printed, and the reads below still go ahead
      // against whatever IniXml.opcije holds.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each value is stored as a plain string. helpDirectory is used later by the help button, and
    // the four db settings are used by the connection step below.
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    this.resourcepath = IniXml.opcije.get("resourcePath", "N/A");

    // The form image is drawn as the window background, and every field below is positioned by
    // insets to sit over its printed box.
    URL url = this.getClass().getResource("/hr/obradex/mpvp/pd01p01/PDVN-800-23.gif");
    if (url != null)
      podloga = new ImageIcon(url);
    else {
      // Without the image the panel is still built, and paintComponent then draws only the white
      // fill behind the fields.
      Fun.MyDebug("----------------nema podlogeeeee------------");
      podloga = null;
    }

    try {
      String databaseDriverName = dbDriver;
      // Creating an instance loads and initialises the driver class, which registers it with
      // DriverManager before getConnection looks for a driver that accepts dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } // try
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // catch
    // Closing the window closes the shared connection, which any later use of this frame depends
    // on.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {

          // Any exception from close is swallowed, including the case where no connection was ever
          // opened.
          con.close();
        } // try
        catch (Exception e1) {

        } // catch
      } // windowClosing
    }); // windowlistener
    // ovdje ide citanje za razliku

    try {
      // The tolerance is read per company from the check table. If the lookup or the parse fails,
      // the 0.01 default above stays in force.
      ctrl_razlika = Double.parseDouble(Fun.GetCheck(con, p_poduzece, "Pd01p01", "RAZLIKA").trim());
      // Only reached when the parse succeeded, so the printed value is the one now in force.
      Fun.MyDebug("razlika=" + ctrl_razlika);
    } catch (Exception e1) {
    }

    // sad ucitaj sve iz pdvs za ta dva datuma, polazne vrijednosti su 0

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    // All amount fields share one format with two decimals and grouping, for example 1234567.5
    // shows as 1,234,567.50 in the default locale. MyDouble.parseDouble reads the displayed text
    // back.
    this.p0 = new JFormattedTextField(kune);
    // Giving the field a Double value lets the DecimalFormat formatter display 0.00 from the start
    // instead of an empty box.
    this.p0.setValue(new Double(0.00));

    this.p1 = new JFormattedTextField(kune);
    this.p1.setValue(new Double(0.00));

    this.p11 = new JFormattedTextField(kune);
    this.p11.setValue(new Double(0.00));

    this.p12 = new JFormattedTextField(kune);
    this.p12.setValue(new Double(0.00));

    this.p121 = new JFormattedTextField(kune);
    this.p121.setValue(new Double(0.00));

    this.p122 = new JFormattedTextField(kune);
    this.p122.setValue(new Double(0.00));

    this.p123 = new JFormattedTextField(kune);
    this.p123.setValue(new Double(0.00));

    this.p13 = new JFormattedTextField(kune);
    this.p13.setValue(new Double(0.00));

    this.p21 = new JFormattedTextField(kune);
    this.p21.setValue(new Double(0.00));

    this.p22 = new JFormattedTextField(kune);
    this.p22.setValue(new Double(0.00));

    this.p211 = new JFormattedTextField(kune);
    this.p211.setValue(new Double(0.00));

    this.p212 = new JFormattedTextField(kune);
    this.p212.setValue(new Double(0.00));

    this.p221 = new JFormattedTextField(kune);
    this.p221.setValue(new Double(0.00));

    this.p222 = new JFormattedTextField(kune);
    this.p222.setValue(new Double(0.00));

    this.p231 = new JFormattedTextField(kune);
    this.p231.setValue(new Double(0.00));

    this.p232 = new JFormattedTextField(kune);
    this.p232.setValue(new Double(0.00));

    this.p241 = new JFormattedTextField(kune);
    this.p241.setValue(new Double(0.00));

    this.p242 = new JFormattedTextField(kune);
    this.p242.setValue(new Double(0.00));

    this.p251 = new JFormattedTextField(kune);
    this.p251.setValue(new Double(0.00));

    this.p252 = new JFormattedTextField(kune);
    this.p252.setValue(new Double(0.00));

    this.p31 = new JFormattedTextField(kune);
    this.p31.setValue(new Double(0.00));

    this.p32 = new JFormattedTextField(kune);
    this.p32.setValue(new Double(0.00));

    this.p311 = new JFormattedTextField(kune);
    this.p311.setValue(new Double(0.00));

    this.p312 = new JFormattedTextField(kune);
    this.p312.setValue(new Double(0.00));

    this.p321 = new JFormattedTextField(kune);
    this.p321.setValue(new Double(0.00));

    this.p322 = new JFormattedTextField(kune);
    this.p322.setValue(new Double(0.00));

    this.p331 = new JFormattedTextField(kune);
    this.p331.setValue(new Double(0.00));

    this.p332 = new JFormattedTextField(kune);
    this.p332.setValue(new Double(0.00));

    this.p341 = new JFormattedTextField(kune);
    this.p341.setValue(new Double(0.00));

    this.p342 = new JFormattedTextField(kune);
    this.p342.setValue(new Double(0.00));

    this.p351 = new JFormattedTextField(kune);
    this.p351.setValue(new Double(0.00));

    this.p352 = new JFormattedTextField(kune);
    this.p352.setValue(new Double(0.00));

    this.p362 = new JFormattedTextField(kune);
    this.p362.setValue(new Double(0.00));

    this.p4 = new JFormattedTextField(kune);
    this.p4.setValue(new Double(0.00));

    this.p5 = new JFormattedTextField(kune);
    this.p5.setValue(new Double(0.00));

    this.p6 = new JFormattedTextField(kune);
    this.p6.setValue(new Double(0.00));


    // The six _23 fields use the same shared format and the same zero start as the fields above;
    // they are simply created together as a group.
    this.p221_23 = new JFormattedTextField(kune);
    this.p222_23 = new JFormattedTextField(kune);
    this.p321_23 = new JFormattedTextField(kune);
    this.p322_23 = new JFormattedTextField(kune);
    this.p351_23 = new JFormattedTextField(kune);
    this.p352_23 = new JFormattedTextField(kune);
    p221_23.setValue(new Double(0.00));
    p222_23.setValue(new Double(0.00));
    p321_23.setValue(new Double(0.00));
    p322_23.setValue(new Double(0.00));
    p351_23.setValue(new Double(0.00));
    p352_23.setValue(new Double(0.00));

    // Dates are expected as dd.mm.yyyy, with the day and month two digits each. Example:
    // "01.03.2013" gives day 01, month 03 and year 2013. The separator characters themselves are
    // never checked.
    try {
      // Positions are fixed. A string shorter than 6 characters throws here, and the parts not yet
      // assigned stay null. The date built below is then, for example, "null-null-null", which
      // Date.valueOf rejects, so the constructor returns before the layout.
      ddd = args[7];
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      ddd1 = args[8];
      dday1 = ddd1.substring(0, 2);
      dmonth1 = ddd1.substring(3, 5);
      dyear1 = ddd1.substring(6);

    } catch (Exception sqlf) {
      System.out.println(sqlf);
    }


    try {
      // Built as yyyy-mm-dd because java.sql.Date.valueOf accepts only that form and throws
      // IllegalArgumentException otherwise. Example: 2013-03-01.
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

      // Looks up the row stored for this company and exactly this start and end date. A different
      // range, even an overlapping one, counts as a separate row.
      String sql = "select *" + " from tpdv" + "   where poduzece  = ?" + "   and datumod   = ?"
          + "   and datumdo   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Integer.parseInt throws NumberFormatException on a non-numeric company code. That ends the
      // read through the catch below.
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setDate(2, Date.valueOf(novi_datum));
      stmt_read.setDate(3, Date.valueOf(novi_datum1));

      ResultSet rs = stmt_read.executeQuery();
      // With no stored row, every field keeps the zero set above. Saving such a window then
      // inserts a new row.
      if (rs.next()) {

        // Each column is read as text and parsed into Double. A NULL column makes the constructor
        // throw and leave the read early, so the layout is never built.
        this.p0.setValue(new Double(rs.getString("p0")));
        this.p1.setValue(new Double(rs.getString("p1")));
        this.p11.setValue(new Double(rs.getString("p11")));
        this.p12.setValue(new Double(rs.getString("p12")));
        this.p121.setValue(new Double(rs.getString("p121")));
        this.p122.setValue(new Double(rs.getString("p122")));
        this.p13.setValue(new Double(rs.getString("p13")));
        this.p21.setValue(new Double(rs.getString("p21")));
        this.p22.setValue(new Double(rs.getString("p22")));
        this.p211.setValue(new Double(rs.getString("p211")));
        // p123 is read out of form order here. Columns are fetched by name, so the order of these
        // calls does not change the result.
        this.p123.setValue(new Double(rs.getString("p123")));
        this.p212.setValue(new Double(rs.getString("p212")));
        this.p221.setValue(new Double(rs.getString("p221")));
        this.p222.setValue(new Double(rs.getString("p222")));
        this.p231.setValue(new Double(rs.getString("p231")));
        this.p232.setValue(new Double(rs.getString("p232")));
        this.p241.setValue(new Double(rs.getString("p241")));
        this.p242.setValue(new Double(rs.getString("p242")));
        this.p251.setValue(new Double(rs.getString("p251")));
        this.p252.setValue(new Double(rs.getString("p252")));
        this.p31.setValue(new Double(rs.getString("p31")));
        this.p32.setValue(new Double(rs.getString("p32")));
        this.p311.setValue(new Double(rs.getString("p311")));
        this.p312.setValue(new Double(rs.getString("p312")));
        this.p321.setValue(new Double(rs.getString("p321")));
        this.p322.setValue(new Double(rs.getString("p322")));
        this.p331.setValue(new Double(rs.getString("p331")));
        this.p332.setValue(new Double(rs.getString("p332")));
        this.p341.setValue(new Double(rs.getString("p341")));
        this.p342.setValue(new Double(rs.getString("p342")));
        this.p351.setValue(new Double(rs.getString("p351")));
        this.p352.setValue(new Double(rs.getString("p352")));
        this.p362.setValue(new Double(rs.getString("p362")));
        this.p4.setValue(new Double(rs.getString("p4")));
        this.p5.setValue(new Double(rs.getString("p5")));
        this.p6.setValue(new Double(rs.getString("p6")));
        p221_23.setValue(new Double(rs.getString("p221_23")));
        p222_23.setValue(new Double(rs.getString("p222_23")));
        p321_23.setValue(new Double(rs.getString("p321_23")));
        p322_23.setValue(new Double(rs.getString("p322_23")));
        p351_23.setValue(new Double(rs.getString("p351_23")));
        p352_23.setValue(new Double(rs.getString("p352_23")));

      } // if(rs.next())
      rs.close();
      stmt_read.close();
    } // try i
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Returning here leaves the frame without fields placed or content set.
      return;
    } // catch
    // setColumns fixes the preferred width at 19 columns. Every field therefore has the same width
    // and lines up with the box edges whatever its content.
    p0.setColumns(19);
    p1.setColumns(19);
    p11.setColumns(19);
    p12.setColumns(19);
    p121.setColumns(19);
    p122.setColumns(19);
    p123.setColumns(19);
    p13.setColumns(19);
    p21.setColumns(19);
    p22.setColumns(19);
    p211.setColumns(19);
    p212.setColumns(19);
    p221.setColumns(19);
    p222.setColumns(19);
    p231.setColumns(19);
    p232.setColumns(19);
    p241.setColumns(19);
    p242.setColumns(19);
    p251.setColumns(19);
    p252.setColumns(19);
    p31.setColumns(19);
    p32.setColumns(19);
    p311.setColumns(19);
    p312.setColumns(19);
    p321.setColumns(19);
    p322.setColumns(19);
    p331.setColumns(19);
    p332.setColumns(19);
    p341.setColumns(19);
    p342.setColumns(19);
    p351.setColumns(19);
    p352.setColumns(19);
    p362.setColumns(19);
    p4.setColumns(19);
    p5.setColumns(19);
    p6.setColumns(19);
    p221_23.setColumns(19);
    p222_23.setColumns(19);
    p321_23.setColumns(19);
    p322_23.setColumns(19);
    p351_23.setColumns(19);
    p352_23.setColumns(19);


    // Starting with a single space instead of empty text gives the label the height of one text
    // line, so the buttons below do not move when a message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka1 = new JLabel("                                                              ");
    poruka2 = new JLabel("        ");
    // This text is never shown, because poruka3 is replaced by the date heading label before it is
    // added to the panel.
    poruka3 = new JLabel(" ovo je demo labelllllll ");

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wkontrola = new JButton(Fun.Convert("Kontrola"));
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // With the default look and feel, Alt+O, Alt+C and Alt+H trigger OK, Clear and help. Kontrola
    // gets no mnemonic.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // The message label is cleared first, so the text left after the click is the one set by the
    // save.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        poruka.setText(" ");

        // The parent list is refreshed only after the save attempt, so it shows the stored state.
        // ctrl_all is not run first, so OK saves values even when the checks would fail.
        insert_all();
        if (parent != null)
          parent.pomrefresh();

      } // actionperformed
    }); // wok.addActionListener

    wkontrola.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The old message is cleared first. ctrl_all writes a message only when a rule fails, so a
        // blank label after the click means every rule passed. The boolean result is not used
        // here; the colours show the outcome.
        poruka.setText(" ");

        ctrl_all();
      } // actionperformed
    }); // wkontrola.addActionListener

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only the message label is reset. The field values and their check colours stay as they
        // are.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } // actionperformed
    }); // wcancel.addActionListener
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The help file is named after w_prghelp inside the configured help directory.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          // The path is passed to Fun.run as a one-element array. A failure is printed to the
          // console, and nothing is shown to the user.
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } // actionperformed
    }); // whelp.addActionListener

    p.add(wok);
    p.add(wkontrola);
    p.add(wcancel);
    p.add(whelp);
    // The buttons lie in one horizontal row, in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel por = new JPanel();
    BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
    por.setLayout(boxp);
    por.add(poruka);

    // rep stacks the message label above the button row and sits below the scroll pane in cPane.
    JPanel rep = new JPanel();
    BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
    rep.setLayout(box_rep);

    // BoxLayout ignores the BorderLayout constraints, so the label sits above the buttons only
    // because it is added first. Adding poruka here also moves it out of por, since a Swing
    // component has one parent at a time.
    rep.add(poruka, BorderLayout.NORTH);
    rep.add(p, BorderLayout.SOUTH);


    // The white fill and the image are painted before the children. Marking the panel non-opaque
    // makes the second super.paintComponent call leave that image visible behind the fields.
    JPanel contentPane = new JPanel() {

      public void paintComponent(Graphics g) {

        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(new Color(255, 255, 255));
        // The fill covers a fixed 800 by 1219 area, sized for the form image rather than for the
        // window.
        g2.fillRect(0, 0, 800, 1219);
        // ne crtam tablicu, samo podlogu tehnickog lica
        if (podloga != null)
          g.drawImage(podloga.getImage(), 0, 0, new Color(255, 255, 255), null);
        setOpaque(false); // ovo omogucuje da prikazem sliku kao pozadinu
        super.paintComponent(g);
      }
    };

    // One GridBagConstraints object is reused for every component. setConstraints stores a copy,
    // so each field keeps the values set just before its own call, and any value not reset carries
    // over to the next field.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();


    c.insets.left = 20;
    contentPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    // NONE keeps each field at its 19-column preferred width. WEST pins it to the left of its
    // cell, so the left inset alone decides its x position.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 1.0;

    // Row offset: the date heading takes grid row 0, so form rows start at 1 and each field uses
    // gridy = k + i.
    int i = 1;
    // The spaces in this label set the horizontal position of the period dates over the form
    // heading. Changing their count moves the dates.
    poruka3 =
        new JLabel("                                                          " + dday + "." + dmonth + "                                     "
            + dday1 + "." + dmonth1 + "                                 " + dyear);

    // crtamo prvi red
    c.insets.left = 40;
    // A large top inset pushes the first row below the heading of the form image.
    c.insets.top = 195;

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    // The heading spans both amount columns in grid row 0.
    gridbag.setConstraints(poruka3, c);
    contentPane.add(poruka3);
    // SLIJEDI PRVI RED

    c.insets.top = 66;
    // poruka1 is a wide blank label in column 0. It holds the left margin so that column 1 lines
    // up with the image.
    c.gridx = 0;
    c.gridy = 0 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    contentPane.add(poruka1);

    // From here on, each insets.top value is the pixel gap to the previous row, tuned to the
    // printed boxes. A field inserted between rows shifts all later fields off their boxes.
    c.insets.top = 49;
    c.insets.left = 55;
    c.gridx = 1;
    c.gridy = 0 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p0, c);
    // p0 shares grid row 1 with the spacer label. A GridBagLayout row is as tall as its tallest
    // component plus that component's top inset, so whichever of the 66-pixel and the 49-pixel
    // gaps gives more height decides where row 2 starts.
    contentPane.add(p0);

    // SLIJEDI DRUGI RED ISPOD TEHNICKO LICE TABLICE
    c.insets.top = 25;
    c.gridx = 1;
    c.gridy = 1 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p1, c);
    contentPane.add(p1);


    c.insets.top = 15;
    c.gridx = 1;
    c.gridy = 2 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p11, c);
    contentPane.add(p11);

    c.insets.top = 7;
    c.gridx = 1;
    c.gridy = 3 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p12, c);
    contentPane.add(p12);

    c.insets.top = 4;
    c.gridx = 1;
    c.gridy = 4 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p121, c);
    contentPane.add(p121);

    c.insets.top = 5;
    c.gridx = 1;
    c.gridy = 5 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p122, c);
    contentPane.add(p122);

    c.insets.top = 4;
    c.gridx = 1;
    c.gridy = 6 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p123, c);
    contentPane.add(p123);

    c.insets.top = 5;
    c.gridx = 1;
    c.gridy = 7 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p13, c);
    contentPane.add(p13);


    // p21 opens the first two-column row. Its tax partner p22 goes into column 2 of the same grid
    // row, which is why gridy is repeated.
    c.insets.top = 9;
    c.gridx = 1;
    c.gridy = 8 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p21, c);
    contentPane.add(p21);

    // Column 2 holds the tax amounts and uses a smaller left inset, since column 1 already sits at
    // its offset.
    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 8 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p22, c);
    contentPane.add(p22);

    // The inset is reset for column 1 of the next row because the constraints object is shared and
    // keeps the last value.
    c.insets.left = 55;
    c.insets.top = 17;
    c.gridx = 1;
    c.gridy = 9 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p211, c);
    contentPane.add(p211);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 9 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p212, c);
    contentPane.add(p212);


    // ---------------------------------------------------------
    c.insets.left = 55;
    c.insets.top = 30;
    c.gridx = 1;
    c.gridy = 10 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p221, c);
    contentPane.add(p221);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 10 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p222, c);
    contentPane.add(p222);

    // p221_23 gets its own grid row directly under p221, with the same 30-pixel gap and column
    // offsets. Its tax p222_23 sits beside it in column 2.
    c.insets.left = 55;
    c.insets.top = 30;
    c.gridx = 1;
    c.gridy = 11 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p221_23, c);
    contentPane.add(p221_23);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 11 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p222_23, c);
    contentPane.add(p222_23);
    // ---------------------------------------------------------


    c.insets.left = 55;
    c.insets.top = 19;
    c.gridx = 1;
    c.gridy = 12 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p231, c);
    contentPane.add(p231);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 12 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p232, c);
    contentPane.add(p232);

    c.insets.left = 55;
    c.insets.top = 11;
    c.gridx = 1;
    c.gridy = 13 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p241, c);
    contentPane.add(p241);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 13 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p242, c);
    contentPane.add(p242);

    c.insets.left = 55;
    c.insets.top = 30;
    c.gridx = 1;
    c.gridy = 14 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p31, c);
    contentPane.add(p31);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 14 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p32, c);
    contentPane.add(p32);

    c.insets.left = 55;
    c.insets.top = 24;
    c.gridx = 1;
    c.gridy = 15 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p311, c);
    contentPane.add(p311);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 15 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p312, c);
    contentPane.add(p312);

    c.insets.left = 55;
    c.insets.top = 18;
    c.gridx = 1;
    c.gridy = 16 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p321, c);
    contentPane.add(p321);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 16 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p322, c);
    contentPane.add(p322);

    // ----------------------------------------------------
    c.insets.left = 55;
    c.insets.top = 18;
    c.gridx = 1;
    c.gridy = 17 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p321_23, c);
    contentPane.add(p321_23);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 17 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p322_23, c);
    contentPane.add(p322_23);
    // ----------------------------------------------------

    c.insets.left = 55;
    c.insets.top = 18;
    c.gridx = 1;
    c.gridy = 18 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p331, c);
    contentPane.add(p331);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 18 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p332, c);
    contentPane.add(p332);

    c.insets.left = 55;
    c.insets.top = 23;
    c.gridx = 1;
    c.gridy = 19 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p341, c);
    contentPane.add(p341);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 19 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p342, c);
    contentPane.add(p342);

    c.insets.left = 55;
    c.insets.top = 23;
    c.gridx = 1;
    c.gridy = 20 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p351, c);
    contentPane.add(p351);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 20 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p352, c);
    contentPane.add(p352);

    // ----------------------------------------------------
    c.insets.left = 55;
    c.insets.top = 20;
    c.gridx = 1;
    c.gridy = 21 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p351_23, c);
    contentPane.add(p351_23);

    c.insets.left = 25;
    c.gridx = 2;
    c.gridy = 21 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p352_23, c);
    contentPane.add(p352_23);
    // ----------------------------------------------------


    c.insets.top = 12;
    c.gridx = 2;
    c.gridy = 22 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p362, c);
    contentPane.add(p362);


    // p4 and p6 are the fields that ctrl_all fills in with computed values when they are left at
    // zero.
    c.insets.top = 12;
    c.gridx = 2;
    c.gridy = 23 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p4, c);
    contentPane.add(p4);

    c.insets.top = 12;
    c.gridx = 2;
    c.gridy = 24 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p5, c);
    contentPane.add(p5);

    c.insets.top = 8;
    c.gridx = 2;
    c.gridy = 25 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(p6, c);
    contentPane.add(p6);


    // A blank label with a large top gap pads the bottom of the panel so the lower part of the
    // image can be scrolled into view.
    c.insets.top = 130;
    c.gridx = 2;
    c.gridy = 26 + i;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka2, c);
    contentPane.add(poruka2);


    // cPane stacks the scroll pane on top of the message and button panel.
    JPanel cPane = new JPanel();

    BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);


    cPane.setLayout(box);

    // contentPane is added here first, but the JScrollPane built below takes it as its view, which
    // moves it out of cPane. In the end cPane holds jsp and rep.
    cPane.add(contentPane);


    // pomice pogled tako da polje koje dobije fokus bude vidljivo
    final FocusListener fokusiraj = new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        // getLocation is relative to contentPane, which is the scroll pane's view, so it uses the
        // same coordinates as the view rectangle.
        Point cp = e.getComponent().getLocation();

        Rectangle vr = jsp.getViewport().getViewRect();
        // Only the top edge of the field is compared with the view, so a field cut off at the
        // bottom edge does not scroll.
        if (cp.y > vr.y + vr.height || cp.y < vr.y)
          vr.y = cp.y - vr.height / 2;
        // Example: a view 700 pixels high at y 0 and a field at y 1000 give vr.y = 1000 - 350 =
        // 650, which centres the field. A field close to the top would give a negative y, which is
        // clamped here to 0.
        if (vr.y < 0)
          vr.y = 0;
        jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
      } // focusGained
    }; // fokusiraj

    // The listener is added only to components already placed in contentPane, so every field must
    // be added before this loop.
    for (int co = 0; co < contentPane.getComponentCount(); co++) {
      contentPane.getComponent(co).addFocusListener(fokusiraj);
    }

    jsp = new JScrollPane(contentPane);
    cPane.add(jsp, BorderLayout.NORTH);
    cPane.add(rep, BorderLayout.SOUTH);

    // The frame shows cPane. Nothing is visible until main calls setVisible.
    setContentPane(cPane);

  } // konstruktor

  /**
   * The buttons are wired to their own anonymous listeners in the constructor. This interface
   * method does nothing.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Runs the save as one transaction. Autocommit is switched off so that the tpdv write commits
   * or rolls back as a whole. Autocommit is restored on both paths,
   * because the same connection is shared by every later read. Failures of dodaj_pdvsta are
   * reported through Greska after rollback.
   */
  private boolean insert_all() {
    try {
      // Must precede dodaj_pdvsta. Otherwise each statement inside it would commit on its own and
      // the rollback below would undo nothing.
      con.setAutoCommit(false);
      if (!dodaj_pdvsta())
        throw new Exception(" Greska kod dodavalja stavke PDV-a !!");
      con.commit();
    } // try
    catch (Exception sqle) {
      try {
        con.rollback();
        // Autocommit is restored on the failure path as well, since the connection stays open for
        // the window's lifetime.
        con.setAutoCommit(true);
        System.out.println("rollback");
        // The dialog shows the exception's message. For a false result from dodaj_pdvsta, that is
        // the fixed text thrown above.
        Greska(sqle.getLocalizedMessage());
      } // proba
      catch (Exception e) {
      } // catch
      // The OK listener ignores this result and refreshes the parent in either case.
      return false;
    } // catch
    try {
      con.setAutoCommit(true);
    } // try
    catch (Exception e) {
    }
    return true;
  } // insert_all


  /**
   * Chooses between update and insert by looking up the tpdv row for company and period. The
   * message label is set to report which of the two happened. Returns false when the chosen
   * write reports failure or the lookup throws.
   */
  private boolean dodaj_pdvsta() {
    try {
      // The dates are rebuilt from the same parts each time, so the key matches the row that the
      // constructor read.
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

      // This repeats the constructor's lookup at save time. A row added elsewhere after the window
      // opened is therefore updated rather than duplicated.
      String sql =
          "select *               from tpdv        where poduzece  = ?" + "   and datumod   = ?"
              + "   and datumdo   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setDate(2, Date.valueOf(novi_datum));
      stmt_read.setDate(3, Date.valueOf(novi_datum1));
      ResultSet rs = stmt_read.executeQuery();
      // An existing row is updated in place, and only a missing one gets a new number.
      if (rs.next()) {
        if (!upd_pdvsta()) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
          return false;
        }
        // Success messages also use red. The message text is the only sign of which branch ran.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
      } else {
        if (!ins_pdvsta()) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Greška kod dodavanja !! "));
          return false;
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci dodani !! "));
      }
      rs.close();
      stmt_read.close();
    } // i
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } // catch
    return true;
  }

  /**
   * Inserts the tpdv row of the company and period, with the amounts in the column list order.
   */
  private boolean ins_pdvsta() {
    try {
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

      PreparedStatement stmt =
          con.prepareStatement("insert into tpdv"
              + "( poduzece  ,  datumod   ,  datumdo   ,  p0        ,  p1        ,  p11       ,  p12       ,  p121      ,  p122      ,  p13       ,  p21       ,  p22       ,  p211      ,  p212      ,  p221      ,  p222      ,  p231      ,  p232      ,  p241      ,  p242      ,  p251      ,  p252      ,  p31       ,  p32       ,  p311      ,  p312      ,  p321      ,  p322      ,  p331      ,  p332      ,  p342      ,  p4        ,  p5        ,  p6        ,  p123      ,  p351      ,  p352      ,  p341      ,  p362      ,  p221_23   ,  p222_23   ,  p321_23   ,  p322_23   ,  p351_23   ,  p352_23     )"
              + " values" + " ( ?,?,?,?,?,?,?,?,?,?," + " ?,?,?,?,?,?,?,?,?,?,"
              + " ?,?,?,?,?,?,?,?,?,?," + " ?,?,?,?,?,?,?,?,?,?," + " ?,?,?,?,? )");

      // The key columns take parameters 1 to 3, and the amounts start at 4.
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setDate(2, Date.valueOf(novi_datum));
      stmt.setDate(3, Date.valueOf(novi_datum1));
      // The array order must match the column list above, not the form order: p342 comes before
      // p4, and p123, p351, p352, p341 and p362 come after p6. p251 and p252 are never placed on
      // the panel, so they carry the loaded value, or zero, through unchanged.
      JFormattedTextField[] iznosi = {p0, p1, p11, p12, p121, p122, p13, p21, p22, p211, p212, p221, p222, p231, p232, p241, p242,
          p251, p252, p31, p32, p311, p312, p321, p322, p331, p332, p342, p4, p5, p6, p123, p351, p352, p341, p362, p221_23,
          p222_23, p321_23, p322_23, p351_23, p352_23};
      // Index i binds parameter 4 + i: p0 goes to 4, and p352_23 at i = 41 goes to 45, the last
      // placeholder. getText is parsed, so the text as displayed, including an edit not yet
      // committed to the value, is what gets stored.
      for (int i = 0; i < iznosi.length; i++)
        stmt.setDouble(4 + i, MyDouble.parseDouble(iznosi[i].getText()));

      // When called from insert_all, autocommit is off here, so the row becomes permanent only at
      // the commit there.
      stmt.executeUpdate();
      stmt.close();

    } // i
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } // catch
    return true;
  }

  /**
   * Overwrites every amount of the existing tpdv row identified by company and dates. The 42
   * amount setters follow the SET list order, where p342 precedes p4 and p123 follows p6, and then
   * 3 key parameters follow.
   */
  private boolean upd_pdvsta() {
    try {
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;


      PreparedStatement stmt =
          con.prepareStatement("update tpdv      " + "set p0 \t= ?,      " + "p1 \t= ?,      " + "p11 \t= ?,      " + "p12 \t= ?,      "
              + "p121 \t= ?,      " + "p122 \t= ?,      " + "p13 \t= ?,      " + "p21 \t= ?,      " + "p22 \t= ?,      " + "p211 \t= ?,      "
              + "p212 \t= ?,      " + "p221 \t= ?,      " + "p222 \t= ?,      " + "p231 \t= ?,      " + "p232 \t= ?,      " + "p241 \t= ?,      "
              + "p242 \t= ?,      " + "p251 \t= ?,      " + "p252 \t= ?,      " + "p31 \t= ?,      " + "p32 \t= ?,      " + "p311 \t= ?,      "
              + "p312 \t= ?,      " + "p321 \t= ?,      " + "p322 \t= ?,      " + "p331 \t= ?,      " + "p332 \t= ?,      " + "p342 \t= ?,      "
              + "p4 \t= ?,      " + "p5 \t= ?,      " + "p6 \t= ?,      " + "p123 \t= ?,      " + "p351 \t= ?,      " + "p352  \t= ?,      "
              + "p341 \t= ?,      " + "p362 \t= ?,      " + "p221_23= ?,      " + "p222_23= ?,      " + "p321_23= ?,      " + "p322_23= ?,      "
              + "p351_23= ?,      " + "p352_23= ?    " + "where poduzece  = ?" + "   and datumod   = ?"
              + "   and datumdo   = ?");
      // Each value is parsed from the field's current text, as in ins_pdvsta, so both write paths
      // store the same numbers for the same screen.
      stmt.setDouble(1, MyDouble.parseDouble(p0.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(p1.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(p11.getText()));
      stmt.setDouble(4, MyDouble.parseDouble(p12.getText()));

      stmt.setDouble(5, MyDouble.parseDouble(p121.getText()));
      stmt.setDouble(6, MyDouble.parseDouble(p122.getText()));
      stmt.setDouble(7, MyDouble.parseDouble(p13.getText()));
      stmt.setDouble(8, MyDouble.parseDouble(p21.getText()));
      stmt.setDouble(9, MyDouble.parseDouble(p22.getText()));
      stmt.setDouble(10, MyDouble.parseDouble(p211.getText()));
      stmt.setDouble(11, MyDouble.parseDouble(p212.getText()));
      stmt.setDouble(12, MyDouble.parseDouble(p221.getText()));
      stmt.setDouble(13, MyDouble.parseDouble(p222.getText()));
      stmt.setDouble(14, MyDouble.parseDouble(p231.getText()));
      stmt.setDouble(15, MyDouble.parseDouble(p232.getText()));
      stmt.setDouble(16, MyDouble.parseDouble(p241.getText()));
      stmt.setDouble(17, MyDouble.parseDouble(p242.getText()));
      stmt.setDouble(18, MyDouble.parseDouble(p251.getText()));
      stmt.setDouble(19, MyDouble.parseDouble(p252.getText()));
      stmt.setDouble(20, MyDouble.parseDouble(p31.getText()));
      stmt.setDouble(21, MyDouble.parseDouble(p32.getText()));
      stmt.setDouble(22, MyDouble.parseDouble(p311.getText()));
      stmt.setDouble(23, MyDouble.parseDouble(p312.getText()));
      stmt.setDouble(24, MyDouble.parseDouble(p321.getText()));
      stmt.setDouble(25, MyDouble.parseDouble(p322.getText()));
      stmt.setDouble(26, MyDouble.parseDouble(p331.getText()));
      stmt.setDouble(27, MyDouble.parseDouble(p332.getText()));
      stmt.setDouble(28, MyDouble.parseDouble(p342.getText()));
      stmt.setDouble(29, MyDouble.parseDouble(p4.getText()));
      stmt.setDouble(30, MyDouble.parseDouble(p5.getText()));
      stmt.setDouble(31, MyDouble.parseDouble(p6.getText()));
      stmt.setDouble(32, MyDouble.parseDouble(p123.getText()));
      stmt.setDouble(33, MyDouble.parseDouble(p351.getText()));
      stmt.setDouble(34, MyDouble.parseDouble(p352.getText()));
      stmt.setDouble(35, MyDouble.parseDouble(p341.getText()));
      stmt.setDouble(36, MyDouble.parseDouble(p362.getText()));

      stmt.setDouble(37, MyDouble.parseDouble(p221_23.getText()));
      stmt.setDouble(38, MyDouble.parseDouble(p222_23.getText()));
      stmt.setDouble(39, MyDouble.parseDouble(p321_23.getText()));
      stmt.setDouble(40, MyDouble.parseDouble(p322_23.getText()));
      stmt.setDouble(41, MyDouble.parseDouble(p351_23.getText()));
      stmt.setDouble(42, MyDouble.parseDouble(p352_23.getText()));
      // The key parameters 43 to 45 must come last to match the WHERE clause order.
      stmt.setInt(43, Integer.parseInt(p_poduzece));
      stmt.setDate(44, Date.valueOf(novi_datum));
      stmt.setDate(45, Date.valueOf(novi_datum1));


      // dodaj_pdvsta calls this only after finding the row, so the key is expected to match that
      // one row.
      stmt.executeUpdate();
      stmt.close();

    } // try
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } // catch
    return true;
  }

  /**
   * Reads every field through MyDouble.parseDouble and checks the sum and rate rules of the form.
   * Fields of a passing rule are coloured green and fields of a failing rule red. Returns true
   * only when all rules pass. It can also write computed values into p4 and p6, so running it
   * changes what a later OK saves.
   */
  private boolean ctrl_all() {
    // All values are read at the start, so the rules compare the numbers as they were at the
    // click. The exception is w_p4 and w_p6, which may be replaced by the filled-in values.
    double w_p0 = MyDouble.parseDouble(p0.getText());
    double w_p1 = MyDouble.parseDouble(p1.getText());
    double w_p11 = MyDouble.parseDouble(p11.getText());
    double w_p12 = MyDouble.parseDouble(p12.getText());
    double w_p121 = MyDouble.parseDouble(p121.getText());
    double w_p122 = MyDouble.parseDouble(p122.getText());
    double w_p123 = MyDouble.parseDouble(p123.getText());
    double w_p13 = MyDouble.parseDouble(p13.getText());
    double w_p21 = MyDouble.parseDouble(p21.getText());
    double w_p22 = MyDouble.parseDouble(p22.getText());
    double w_p211 = MyDouble.parseDouble(p211.getText());
    double w_p212 = MyDouble.parseDouble(p212.getText());
    double w_p221 = MyDouble.parseDouble(p221.getText());
    double w_p222 = MyDouble.parseDouble(p222.getText());
    double w_p231 = MyDouble.parseDouble(p231.getText());
    double w_p232 = MyDouble.parseDouble(p232.getText());
    double w_p241 = MyDouble.parseDouble(p241.getText());
    double w_p242 = MyDouble.parseDouble(p242.getText());
    double w_p251 = MyDouble.parseDouble(p251.getText());
    double w_p252 = MyDouble.parseDouble(p252.getText());
    double w_p31 = MyDouble.parseDouble(p31.getText());
    double w_p32 = MyDouble.parseDouble(p32.getText());
    double w_p311 = MyDouble.parseDouble(p311.getText());
    double w_p312 = MyDouble.parseDouble(p312.getText());
    double w_p321 = MyDouble.parseDouble(p321.getText());
    double w_p322 = MyDouble.parseDouble(p322.getText());
    double w_p331 = MyDouble.parseDouble(p331.getText());
    double w_p332 = MyDouble.parseDouble(p332.getText());
    double w_p341 = MyDouble.parseDouble(p341.getText());
    double w_p342 = MyDouble.parseDouble(p342.getText());
    double w_p351 = MyDouble.parseDouble(p351.getText());
    double w_p352 = MyDouble.parseDouble(p352.getText());
    double w_p362 = MyDouble.parseDouble(p362.getText());

    double w_p4 = MyDouble.parseDouble(p4.getText());
    double w_p5 = MyDouble.parseDouble(p5.getText());
    double w_p6 = MyDouble.parseDouble(p6.getText());
    double w_p221_23 = MyDouble.parseDouble(p221_23.getText());
    double w_p222_23 = MyDouble.parseDouble(p222_23.getText());
    double w_p321_23 = MyDouble.parseDouble(p321_23.getText());
    double w_p322_23 = MyDouble.parseDouble(p322_23.getText());
    double w_p351_23 = MyDouble.parseDouble(p351_23.getText());
    double w_p352_23 = MyDouble.parseDouble(p352_23.getText());


    // Pale backgrounds are used so the numbers stay readable over the form image.
    Color crvena = new Color(240, 224, 224);
    Color zelena = new Color(224, 240, 224);

    // 1. ---------------------------------
    if (!(Fun.EqlEpsilon(w_p0, w_p1 + w_p21, ctrl_razlika))) {
      p0.setBackground(crvena);
      p1.setBackground(crvena);
      p21.setBackground(crvena);
      p0.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("1. Error p0 = p1 + p21  "));
      return false;
    } else {
      p0.setBackground(zelena);
      p1.setBackground(zelena);
      p21.setBackground(zelena);
    }
    // 2. ----------------------------------
    if (!(Fun.EqlEpsilon(w_p1, w_p11 + w_p12 + w_p13, ctrl_razlika))) {
      p1.setBackground(crvena);
      p11.setBackground(crvena);
      p12.setBackground(crvena);
      p13.setBackground(crvena);
      p1.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("2. Error p1 = p11 + p12 + p13  "));
      return false;
    } else {
      p1.setBackground(zelena);
      p11.setBackground(zelena);
      p12.setBackground(zelena);
      p13.setBackground(zelena);
    }
    // 3. ----------------------------------
    if (!(Fun.EqlEpsilon(w_p12, w_p121 + w_p122 + w_p123, ctrl_razlika))) {
      p12.setBackground(crvena);
      p121.setBackground(crvena);
      p122.setBackground(crvena);
      p123.setBackground(crvena);
      p12.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("3. Error p12 = p121 + p122 + p123  "));
      return false;
    } else {
      p12.setBackground(zelena);
      p121.setBackground(zelena);
      p122.setBackground(zelena);
      p123.setBackground(zelena);
    }
    // 4. ----------------------------------
    if (!(Fun.EqlEpsilon(w_p21, w_p211 + w_p221 + w_p221_23 + w_p231 + w_p241, ctrl_razlika))) {
      p21.setBackground(crvena);
      p211.setBackground(crvena);
      p221.setBackground(crvena);
      p221_23.setBackground(crvena);
      p231.setBackground(crvena);
      p241.setBackground(crvena);
      p21.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("4. Error p21 = p211 + p221 + p221_23 + w_p231 + p241  "));
      return false;
    } else {
      p21.setBackground(zelena);
      p211.setBackground(zelena);
      p221.setBackground(zelena);
      p221_23.setBackground(zelena);
      p231.setBackground(zelena);
      p241.setBackground(zelena);
    }
    // 5. -----------------------------------
    if (!(Fun.EqlEpsilon(w_p22, w_p212 + w_p222 + w_p222_23 + w_p232 + w_p242, ctrl_razlika))) {
      p22.setBackground(crvena);
      p212.setBackground(crvena);
      p222.setBackground(crvena);
      p222_23.setBackground(crvena);
      p232.setBackground(crvena);
      p242.setBackground(crvena);
      p22.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("5. Error p22 = p212 + p222 + p222_23 + w_p232 + p242  "));
      return false;
    } else {
      p22.setBackground(zelena);
      p212.setBackground(zelena);
      p222.setBackground(zelena);
      p222_23.setBackground(zelena);
      p232.setBackground(zelena);
      p242.setBackground(zelena);
    }
    // 6. ------------------------------------
    if (!(Fun.EqlEpsilon(w_p31, w_p311 + w_p321 + w_p321_23 + w_p331 + w_p341 + w_p351 + w_p351_23, ctrl_razlika))) {
      p31.setBackground(crvena);
      p311.setBackground(crvena);
      p321.setBackground(crvena);
      p321_23.setBackground(crvena);
      p331.setBackground(crvena);
      p341.setBackground(crvena);
      p351.setBackground(crvena);
      p351_23.setBackground(crvena);
      p31.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("6. Error  p31 = p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23  "));
      return false;
    } else {
      p31.setBackground(zelena);
      p311.setBackground(zelena);
      p321.setBackground(zelena);
      p321_23.setBackground(zelena);
      p331.setBackground(zelena);
      p341.setBackground(zelena);
      p351.setBackground(zelena);
      p351_23.setBackground(zelena);
    }

    // 7 -------------------------------------
    if (!(Fun.EqlEpsilon(w_p32, w_p312 + w_p322 + w_p322_23 + w_p332 + w_p342 + w_p352 + w_p352_23 + w_p362, ctrl_razlika))) {
      p32.setBackground(crvena);
      p312.setBackground(crvena);
      p322.setBackground(crvena);
      p322_23.setBackground(crvena);
      p332.setBackground(crvena);
      p342.setBackground(crvena);
      p352.setBackground(crvena);
      p352_23.setBackground(crvena);
      p362.setBackground(crvena);
      p32.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("7. Error  p32 = p312 + p322 + p322_23 + w_p332 + p342 + p352 + p352_23  + p362 "));
      return false;
    } else {
      p32.setBackground(zelena);
      p312.setBackground(zelena);
      p322.setBackground(zelena);
      p322_23.setBackground(zelena);
      p332.setBackground(zelena);
      p342.setBackground(zelena);
      p352.setBackground(zelena);
      p352_23.setBackground(zelena);
      p362.setBackground(zelena);
    }
    // 8. ---------------------------------------------------------
    // prazna polja p4 i p6 popunjavaju se izracunatim vrijednostima
    double pom_4 = w_p22 - w_p32;
    double pom_6 = pom_4 - w_p5;


    // An empty p4 counts as one within 0.01 of zero and is overwritten with p22 - p32 before check
    // 8 runs. A value the user typed on purpose is left alone and then checked. Example: p22 =
    // 1000.00, p32 = 400.00 and p4 blank gives p4 = 600.00.
    if (Fun.EqlEpsilon(MyDouble.parseDouble(p4.getText()), 0, 0.01)) {
      w_p4 = pom_4;
      p4.setValue(new Double(pom_4));
    }
    // p6 is filled from pom_6, which was derived from the computed pom_4 and not from a p4 the
    // user may have typed. If the user entered a p4 different from p22 - p32, check 8 fails first,
    // so check 9 never compares against a stale p6.
    if (Fun.EqlEpsilon(MyDouble.parseDouble(p6.getText()), 0, 0.01)) {
      w_p6 = pom_6;
      p6.setValue(new Double(pom_6));
    }



    // This compares w_p4, which holds pom_4 when p4 was auto-filled. An auto-filled p4 therefore
    // always passes this rule.
    if (!(Fun.EqlEpsilon(w_p4, w_p22 - w_p32, ctrl_razlika))) {
      p4.setBackground(crvena);
      p22.setBackground(crvena);
      p32.setBackground(crvena);
      p4.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("8. Error p4 = p22 - p32  "));
      return false;
    } else {
      p4.setBackground(zelena);
      p22.setBackground(zelena);
      p32.setBackground(zelena);
    }
    // 9. --------------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p6, w_p4 - w_p5, ctrl_razlika))) {
      p4.setBackground(crvena);
      p5.setBackground(crvena);
      p6.setBackground(crvena);
      p6.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("9. Error p6 = p4 - p5  "));
      return false;
    } else {
      p4.setBackground(zelena);
      p5.setBackground(zelena);
      p6.setBackground(zelena);
    }
    // 10. -------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p212, w_p211 * .10, ctrl_razlika))) {
      p212.setBackground(crvena);
      p211.setBackground(crvena);
      p212.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("10. Error p212 = p211 * 10%  "));
      return false;
    } else {
      p212.setBackground(zelena);
      p211.setBackground(zelena);
    }



    // 11. -------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p222, w_p221 * .22, ctrl_razlika))) {
      p222.setBackground(crvena);
      p221.setBackground(crvena);
      p222.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("11. Error p222 = p221 * 22%  "));
      return false;
    } else {
      p222.setBackground(zelena);
      p221.setBackground(zelena);
    }


    // 12.

    if (!(Fun.EqlEpsilon(w_p222_23, w_p221_23 * .23, ctrl_razlika))) {
      p222_23.setBackground(crvena);
      p221_23.setBackground(crvena);
      p222_23.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("12. Error p222_23 = p221_23 * 23%  "));
      return false;
    } else {
      p222_23.setBackground(zelena);
      p221_23.setBackground(zelena);
    }


    // 14. -------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p312, w_p311 * .10, ctrl_razlika))) {
      p312.setBackground(crvena);
      p311.setBackground(crvena);
      p312.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("14. Error p312 = p311 * 10%  "));
      return false;
    } else {
      p312.setBackground(zelena);
      p311.setBackground(zelena);
    }



    // 15. -------------------------------------------------------

    if (!(Fun.EqlEpsilon(w_p322, w_p321 * .22, ctrl_razlika))) {
      p322.setBackground(crvena);
      p321.setBackground(crvena);
      p322.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("15. Error p322 = p321 * 22%  "));
      return false;
    } else {
      p322.setBackground(zelena);
      p321.setBackground(zelena);
    }

    // 16
    if (!(Fun.EqlEpsilon(w_p322_23, w_p321_23 * .23, ctrl_razlika))) {
      p322_23.setBackground(crvena);
      p321_23.setBackground(crvena);
      p322_23.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("16. Error p322_23 = p321_23 * 23%  "));
      return false;
    } else {
      p322_23.setBackground(zelena);
      p321_23.setBackground(zelena);
    }


    // 17. ----------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p342, w_p341 * .10, ctrl_razlika))) {
      p341.setBackground(crvena);
      p342.setBackground(crvena);
      p342.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("17. Error p342 = p341 * 10%  "));
      return false;
    } else {
      p342.setBackground(zelena);
      p341.setBackground(zelena);
    }

    // 18 ------------------------------------------------------
    if (!(Fun.EqlEpsilon(w_p352, w_p351 * .22, ctrl_razlika))) {
      p352.setBackground(crvena);
      p351.setBackground(crvena);
      p352.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("18. Error p352 = p351 * 22%  "));
      return false;
    } else {
      p352.setBackground(zelena);
      p351.setBackground(zelena);
    }


    // 19.
    if (!(Fun.EqlEpsilon(w_p352_23, w_p351_23 * .23, ctrl_razlika))) {
      p352_23.setBackground(crvena);
      p351_23.setBackground(crvena);
      p352_23.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("19. Error p352_23 = p351_23 * 23%  "));
      return false;
    } else {
      p352_23.setBackground(zelena);
      p351_23.setBackground(zelena);
    }

    // Reached only when every rule passes. No message is written, so the label stays blank as the
    // Kontrola listener left it.
    return true;
  }

  /**
   * Shows errmsg in a dialog owned by this frame. insert_all calls it after a rollback.
   */
  private void Greska(String errmsg) {

    Fun.ErrDialog(f1, errmsg);

  }



  /**
   * An AWT container that scrolls one child component with its own scrollbars. Scrollbar values
   * run from 0 to 100 and are mapped onto the child's preferred size.
   */
  public class FscrollPane extends Container implements AdjustmentListener, ComponentListener {

    /**
     * Both bars are children of this container, next to the one child that is scrolled.
     */
    Scrollbar hbar, vbar;
    Component contained; // jednostruki container

    /**
     * The last seen preferred size of the child. Both start at 0, so the first adjustScrollsize
     * call sees a change in both directions unless the child reports a zero size.
     */
    int containedw, containedh; // velicina sadrzaja
    /**
     * The visible area left after the bars. setSize sets it to the whole size, doLayout reduces
     * it, and a value of -1 makes getPreferredSize follow the child.
     */
    int viewwidth, viewheight; // odabrane velicine izgleda

    int yoffset = 0, xoffset = 0; // odakle zapoceti sa crtanjem

    boolean doClear = false; // brise li se vidljivi dio prije crtanja


    /**
     * Starts with no child and a 90 by 90 view. super.add is used here because the overridden add
     * would treat a bar as the single child and reset the offsets.
     */
    public FscrollPane() {
      contained = null;
      viewwidth = 90;
      viewheight = 90;
      hbar = new Scrollbar(Scrollbar.HORIZONTAL);
      vbar = new Scrollbar(Scrollbar.VERTICAL);
      super.add(hbar);
      super.add(vbar);
      // With no layout manager, doLayout below is what places the bars and the child.
      setLayout(null);

      hbar.addAdjustmentListener(this);
      vbar.addAdjustmentListener(this);

    }

    /**
     * The vertical bar takes the right edge and the horizontal bar the bottom. The rest is the
     * view, and the child is shifted by the negative offsets. A zero size is treated as 100 so the
     * bars still get bounds before the first real layout.
     */
    public void doLayout() {
      // zadatak nader jednostavan ... iscrtati sve scrollbar-e te
      // sadrzaj staviti na odgovarajuce mjesto
      Dimension mysize = getSize();
      if (mysize.width == 0)
        mysize.width = 100;
      if (mysize.height == 0)
        mysize.height = 100;

      int swidth = (vbar.getPreferredSize()).width;
      int sheight = (hbar.getPreferredSize()).height;

      // Example: a 300 by 200 container with bars 16 pixels thick gives a 284 by 184 view, with
      // vbar at x 284 and hbar at y 184.
      viewwidth = mysize.width - swidth; // vertikalni
      viewheight = mysize.height - sheight; // je na desno

      vbar.setBounds(viewwidth, 0, swidth, viewheight); // vertikalni na desno
      hbar.setBounds(0, viewheight, viewwidth, sheight); // na donje

      // staviti sve na svoje mjesto
      contained.setLocation(-xoffset, -yoffset);

    }


    // ukljucuje brisanje vidljivog dijela pri pomicanju
    public void setClear(boolean cv) {
      // adjustmentValueChanged reads this flag on every scroll step.
      doClear = cv;
    }

    /**
     * Bars are recomputed only when the child's preferred size changes from the stored one, and
     * then the layout is redone.
     */
    void adjustScrollsize() {
      if (contained == null)
        return;
      // Thumb size and position are computed as percentages of the child's size, in the same 0 to
      // 100 range that adjustmentValueChanged maps back to pixels.
      Dimension dim = contained.getPreferredSize();
      int neww = dim.width;
      int newh = dim.height;
      if (neww != containedw)
      {
        // odgovarajuci scroll bar valja namjestiti

        int thsize = viewwidth / neww * 100;
        int thpos = xoffset / neww * 100;

        // setValues takes the value, the visible amount, the minimum and the maximum, in that
        // order.
        hbar.setValues(thpos, thsize, 0, 100);
        containedw = dim.width;
      }
      if (newh != containedh) {
        int thsize = viewheight / newh * 100;
        int thpos = yoffset / neww * 100;

        vbar.setValues(thpos, thsize, 0, 100);
        containedh = dim.height;
      }
      // doLayout runs even when neither size changed, which reapplies the current offsets to the
      // child.
      doLayout(); // sve na svoje mjesto
    }


    /**
     * The bar value, a percentage, is turned into a pixel offset of the child. Example: value 25
     * with a child 2000 pixels tall gives yoffset 500. No repaint is done when the offset does not
     * change.
     */
    public void adjustmentValueChanged(AdjustmentEvent evt) {
      int newyoff = 0;
      int newxoff = 0;
      int val;


      val = evt.getValue();
      // The event source decides the axis. Any event that is not from vbar is treated as
      // horizontal.
      if (evt.getSource().equals(vbar)) {
        newyoff = val * containedh / 100;
        if (newyoff == yoffset)
          return;
        yoffset = newyoff;
      } // if vbar
      else {
        newxoff = val * containedw / 100;

        if (newxoff == xoffset)
          return;
        xoffset = newxoff;
      } // else hbar
      // Scrolling is done by moving the child by the negative offsets. The child itself is never
      // resized here.
      contained.setLocation(-xoffset, -yoffset);

      Graphics gc = contained.getGraphics();
      // clearRect uses the child's own coordinates, where the visible part starts at xoffset and
      // yoffset.
      if (doClear) {
        gc.clearRect(xoffset, yoffset, viewwidth, viewheight);
      }
      gc.setClip(xoffset, yoffset, viewwidth, viewheight);
    }

    public void componentResized(ComponentEvent evt) {
      // A resize re-checks the child's preferred size and then redoes the layout.
      adjustScrollsize();
    }

    public void componentMoved(ComponentEvent evt) {
    }

    public void componentHidden(ComponentEvent evt) {
    }

    public void componentShown(ComponentEvent evt) {

    }


    /**
     * Only one child is kept. Adding another replaces it and resets the scroll offsets to the top
     * left.
     */
    public Component add(Component obj) {
      if (contained != null) {
        remove(contained);
        contained = null;
      }
      super.add(obj);
      contained = obj;
      xoffset = 0;
      yoffset = 0;

      // sadrzaj dobiva svoju preferiranu velicinu
      Dimension csize = contained.getPreferredSize();
      // The child is sized to its preferred size once, here. Scrolling later moves it but does not
      // resize it.
      contained.setSize(csize);
      doLayout();
      adjustScrollsize();

      return obj;
    }

    void debug(String msg) {
      System.out.println(msg);
    }


    public void setSize(int width, int height) {
      // The stored view covers the whole size until the next doLayout subtracts the bars from it.
      super.setSize(width, height);
      viewwidth = width;
      viewheight = height;

    }

    /**
     * A view size of -1 means the size follows the child. Otherwise the chosen view size is
     * reported, and minimum and maximum sizes equal it.
     */
    public Dimension getPreferredSize() {
      // With no child the pane asks for 100 by 100, which matches the fallback size used in
      // doLayout.
      if (contained == null)
        return new Dimension(100, 100);

      Dimension dim = new Dimension();
      if (viewwidth != -1)
        dim.width = viewwidth;
      else
        dim.width = containedw;
      if (viewheight != -1)
        dim.height = viewheight;
      else
        dim.height = containedh;

      return dim;
    }

    /**
     * Minimum and maximum equal the preferred size, so layouts that honour them keep the pane at
     * exactly that size.
     */
    public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    public Dimension getMaximumSize() {
      return getPreferredSize();
    }
  }



  /**
   * Builds and shows the entry frame for one period row. prnt receives pomrefresh after each OK
   * and may be null.
   */
  public static void main(String[] args, Pd02p01 prnt) {
    // Because of the two-argument signature, the JVM does not use this as a program entry point.
    // The caller passes the args and the list to refresh.
    try {


      // A constructor exception, for example from too few args, is caught here. A database failure
      // inside the constructor does not reach this catch: the frame is still built and setVisible
      // shows it without its fields.
      Pd02p01_1 frm = new Pd02p01_1(args, prnt);
      frm.setVisible(true);


    } // try
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    } // catch
  } // main
} // class Pd02p01_1
