/*
 * A Swing window that starts a yearly batch run for one company and shows its progress. On
 * construction it reads settings through IniXml, opens a JDBC connection, and queries tparmobr for
 * the lowest and highest brobrad whose datobr falls within the year in p_godina, showing both with
 * their dates. The run button packs the static p_ parameters, those two numbers and the checkbox
 * state into an array and hands it to the ProgressBean, which main wraps with Spin. The bean
 * reports back through property change events, which drive the progress bar, the status line and
 * the working flag that decides whether Izlaz cancels a run or closes the window. main must set
 * the static parameters before the window is built, because the constructor reads p_godina and
 * p_poduzece.
 */
package hr.obradex.od.od13p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od13p02_1 extends MyJFrame
  implements PropertyChangeListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF that the Pomoć button opens from helpDirectory.
   */
  String w_prghelp = "Od13p02_1";
  /**
   * helpDirectory, databaseDirectory, pdfDirectory, acrobatpath and the four db settings are
   * filled from IniXml.opcije in the constructor, falling back to "N/A" when a key is absent.
   */
  String helpDirectory = "";
  String databaseDirectory = ""; String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  /**
   * Opened once in the constructor and used for the two tparmobr lookups; it stays null if the
   * driver load or connect fails, and the lookups then throw inside their own try blocks, where
   * the exception is only printed.
   */
  Connection con;
  Connection dbfcon;
  /**
   * Run parameters shared by all instances; main overwrites them from args[0] to args[6] before
   * building the window, so the "0" defaults apply only when the class is constructed some other
   * way.
   */
  static String p_poduzece = "0";
  static String p_nivo = "0";
  static String p_skladiste = "0";
  static String p_trgovina = "0";
  static String p_godina = "0";
  static String p_status = "0";
  static String p_operater = "";
  String infilename = null;
  public JCheckBox b_vratiti;
  JLabel l_vratiti;
  JLabel l_upozorenje;
  JLabel poruka;
  String w_nazpart = "";
  String w_brobrad_od = "";
  String w_brobrad_do = "";
  String w_datum_od = "";
  String w_datum_do = "";
  /**
   * Reference to this window so the anonymous listeners can pass it as the parent of an error
   * dialog.
   */
  Od13p02_1 tf;
  static final Logger logger = Logger.getLogger("hr.obradex.od.od12p01"); 

  JLabel od_obrade;
  JLabel do_obrade;

  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True only between a "records" event and the next step, count or error event; the Izlaz handler
   * reads it to choose between cancelling and closing.
   */
  boolean working = false;

  /**
   * The window registers as the bean's listener here, so events fired once start is called reach
   * propertyChange.
   */
  public Od13p02_1(ProgressBean progress)
  {
    super.setTitle("Godišnji obračun poreza");

    this.tf = this;

    this.progressBean = progress;
    this.progressBean.addPropertyChangeListener(this);

    try
    {
      // Loads settings into IniXml.opcije; a failure is only logged and printed, so construction
      // continues with whatever IniXml.opcije holds.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      logger.throwing("Od13p02_1", "IniXml()", ep);
      ep.printStackTrace();
    }
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try
    {
      String databaseDriverName = this.dbDriver;
      // Loads the JDBC driver class named in the settings before DriverManager.getConnection, for
      // drivers that register themselves when loaded; any failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window always asks the bean to cancel, whether or not a run is in progress.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {
        Od13p02_1.this.progressBean.cancel();
      }
    });
    String dday = " ";
    String dmonth = " ";
    String dyear = " ";
    String novi_datum = " ";

    String dday1 = " ";
    String dmonth1 = " ";
    String dyear1 = " ";
    String novi_datum1 = " ";
    try
    {
      dday = "01";
      dmonth = "01";
      dyear = p_godina;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }
    // For a p_godina value Y this lower bound is "Y-01-01" and the upper bound below is "Y-12-31";
    // both are bound as strings, so the database converts them for the BETWEEN comparison on
    // datobr.
    novi_datum = dyear + "-" + dmonth + "-" + dday;
    try
    {
      dday1 = "31";
      dmonth1 = "12";
      dyear1 = p_godina;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }
    novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
    // Ordering by brobrad ascending and reading only the first row yields the lowest run number in
    // the year; if no row matches, w_brobrad_od and w_datum_od stay empty and the label shows
    // blanks.
    String sql = "select brobrad , datobr  from tparmobr  where poduzece   = ?  and  datobr" + " between " + "?" + " and " + "?" + " order by 1 asc ";
    try
    {
      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, novi_datum);
      stmt_read.setString(3, novi_datum1);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        this.w_brobrad_od = Fun.myGetString(rs, 1);
        this.w_datum_od = Fun.myGetString(rs, "datobr");
        // Reorders the date text from the YYYY-MM-DD layout to DD.MM.YYYY by fixed positions; a
        // datobr value shorter than ten characters throws here, and the catch below only prints
        // it.
        this.w_datum_od = (this.w_datum_od.substring(8) + "." + this.w_datum_od.substring(5, 7) + "." + this.w_datum_od.substring(0, 4));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqlf) {
      System.out.println(sqlf);
    }

    this.od_obrade = new JLabel("Od obrade " + this.w_brobrad_od + " na dan " + this.w_datum_od);
    // 2 is SwingConstants.LEFT.
    this.od_obrade.setHorizontalAlignment(2);

    // Same query in descending order, so the first row is the highest brobrad; when the year has a
    // single row both labels show the same run.
    sql = "select brobrad , datobr  from tparmobr  where poduzece   = ?  and  datobr" + " between " + "?" + " and " + "?" + " order by 1 desc  ";
    try
    {
      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, novi_datum);
      stmt_read.setString(3, novi_datum1);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        this.w_brobrad_do = Fun.myGetString(rs, 1);
        this.w_datum_do = Fun.myGetString(rs, "datobr");
        this.w_datum_do = (this.w_datum_do.substring(8) + "." + this.w_datum_do.substring(5, 7) + "." + this.w_datum_do.substring(0, 4));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }

    this.do_obrade = new JLabel("Do obrade " + this.w_brobrad_do + " na dan " + this.w_datum_do);
    this.do_obrade.setHorizontalAlignment(2);

    // Unchecked by default; its state becomes par[9], "1" when checked and "0" otherwise.
    this.b_vratiti = new JCheckBox();
    this.b_vratiti.setSelected(false);

    JLabel l_vratiti = new JLabel(Fun.Convert("Vratiti porez radniku ?  "));
    l_vratiti.setToolTipText(Fun.Convert("Da li vratiti pretplaćeni porez radniku umjesto porezne uprave ?"));

    this.l_upozorenje = new JLabel(" AKO ODABERETE KOMPLETAN POVRAT POREZA RADNIKU BUDITE SIGURNI DA ZNATE ŠTA RADITE !!!!! ");
    this.l_upozorenje.setForeground(Color.red);

    this.poruka = new JLabel(" ");
    // 0 is SwingConstants.CENTER; the status line starts blank and green, and propertyChange
    // recolours it per event.
    this.poruka.setHorizontalAlignment(0);
    this.poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    this.progressBar = new JProgressBar();
    this.progressBar.setValue(0);
    this.progressBar.setStringPainted(true);

    final JButton wobrada = new JButton(Fun.Convert("Obradi"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(80);
    wcancel.setMnemonic(73);
    wobrada.setMnemonic(79);

    wobrada.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // Seventeen slots, all empty text; indices 0 to 9 are filled below and the rest reach the
        // bean as empty strings.
        String[] par = { 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "", 
          "" };
        // Indices 0 to 5 carry the static parameters in the order main read them from args, and
        // index 6 is the fixed name "Od13p02_1"; p_operater is not included.
        par[0] = Od13p02_1.p_poduzece;
        par[1] = Od13p02_1.p_nivo;
        par[2] = Od13p02_1.p_skladiste;
        par[3] = Od13p02_1.p_trgovina;
        par[4] = Od13p02_1.p_godina;
        par[5] = Od13p02_1.p_status;
        par[6] = "Od13p02_1";
        try {
          Od13p02_1.this.poruka.setText("");
          if (Od13p02_1.this.poruka.getText().length() == 0)
          {
            String opis = "Proces u toku, pričekajte malo";
            Od13p02_1.this.poruka.setForeground(Color.red);
            Od13p02_1.this.poruka.setText(opis);
            // Indices 7 and 8 are the lowest and highest brobrad found in the constructor, empty
            // if the year had no rows.
            par[7] = Od13p02_1.this.w_brobrad_od;
            par[8] = Od13p02_1.this.w_brobrad_do;

            if (Od13p02_1.this.b_vratiti.isSelected())
              par[9] = "1";
            else
              par[9] = "0";

            // Called through the Spin proxy, so this handler resumes only after start returns
            // while the event thread keeps dispatching the bean's progress events; the button is
            // disabled only after that return.
            Od13p02_1.this.progressBean.start(par);
            wobrada.setEnabled(false);

            // Set after start returns, so this text replaces the last message posted by
            // propertyChange.
            opis = "Proces završen. ";
            Od13p02_1.this.poruka.setForeground(Color.red);
            Od13p02_1.this.poruka.setText(opis);
            // The run button stays disabled, so only one run is possible per window.
          } else {
            Od13p02_1.this.poruka.setForeground(Color.red);
          }
        } catch (Exception ex) {
          // An exception from start is printed and shown in a dialog parented to this window; the
          // button stays enabled in that case because setEnabled(false) was skipped.
          ex.printStackTrace();
          Fun.ErrDialog(Od13p02_1.this.tf, ex.getMessage());
        }
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // While working is true a press only asks the bean to cancel and leaves the window open;
        // when no run is marked as working the window is hidden and disposed.
        if (Od13p02_1.this.working)
          Od13p02_1.this.progressBean.cancel();
        else {
          Od13p02_1.this.setVisible(false);
          Od13p02_1.this.dispose();
        }
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Builds helpDirectory/Od13p02_1.pdf; with the "N/A" default the path starts with "N/A/".
        // Fun.run failures are only printed.
        String[] ppp = { Od13p02_1.this.helpDirectory + "/" + Od13p02_1.this.w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      } } );
    // Wraps the status label in a single-cell grid so it stretches to the fixed 590-pixel width
    // that the form centres.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(this.poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each string ties one edge or centre of a named component to the form or to another
    // component, using the names given to add below. The buttons are chained from wcancel: it is
    // centred 8 pixels above the bottom edge, Obradi sits 8 pixels to its left, Pomoć 8 pixels to
    // its right, and the status panel 15 pixels above it.
    String[] constraints = { 
      "od_obrade.left=form.left+20", 
      "od_obrade.top=form.top+20", 
      "do_obrade.left=form.left+20", 
      "do_obrade.top=od_obrade.bottom+20", 

      "l_vratiti.left=form.left+20", 
      "l_vratiti.top=do_obrade.bottom+20", 

      "b_vratiti.left=l_vratiti.right+20", 
      "b_vratiti.top=l_vratiti.top", 
      "l_upozorenje.left=form.left+20", 
      "l_upozorenje.top=l_vratiti.bottom+20", 

      "progressBar.left=form.left+20", 
      "progressBar.right=form.right-20", 
      "progressBar.top=form.top+160", 

      "por.bottom=wcancel.top-15", 
      "por.hcenter=form.hcenter", 

      "wcancel.bottom=form.bottom-8", 
      "wcancel.hcenter=form.hcenter", 
      "wobrada.bottom=wcancel.bottom", 
      "wobrada.top=wcancel.top", 
      "wobrada.right=wcancel.left-8", 

      "whelp.bottom=wcancel.bottom", 
      "whelp.top=wcancel.top", 
      "whelp.left=wcancel.right+8" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));
    textControlsPane.add("od_obrade", this.od_obrade);
    textControlsPane.add("do_obrade", this.do_obrade);
    textControlsPane.add("b_vratiti", this.b_vratiti);
    textControlsPane.add("l_vratiti", l_vratiti);
    textControlsPane.add("l_upozorenje", this.l_upozorenje);
    textControlsPane.add("progressBar", this.progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);
    setSize(640, 350);
    Fun.center(this);
  }

  /**
   * Runs on the event thread, which Assert.isEDT checks; each event name is compared separately
   * and at most one test matches. The step names "001" to "012", plus "009H", set the bar to the
   * Long in getNewValue, post a green message and clear working; their "ERROR" variants do the
   * same with a red message. A newValue that is not a Long throws ClassCastException.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    Assert.isEDT();
    String evname = evt.getPropertyName();

    if ("001".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert(" Procitani parametri obrade !"));
      this.working = false;
    }
    if ("001ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greška kod  parametra obrade - ili je nema ili je već zaključena !"));
      this.working = false;
    }

    if ("002".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert(" Procitane formule za sate !"));
      this.working = false;
    }
    if ("002ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greška kod  citanja formula po satima  !!!"));
      this.working = false;
    }

    if ("003".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izra~un bruto  vrijednosti za svaku vrstu sati po radniku "));
      this.working = false;
    }
    if ("003ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska 003-d100_proc1 Izracun bruto  vrijednosti  !!"));
      this.working = false;
    }

    if ("004".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izracun stimulacije d100_pro10 "));
      this.working = false;
    }
    if ("004ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska 004-d100_pro10 - izracun stimulacije  !!"));
      this.working = false;
    }

    if ("005".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun minulog rada  d100_pro12 "));
      this.working = false;
    }
    if ("005ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_pro12 - izračun minulog rada   !!"));
      this.working = false;
    }

    if ("006".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun bruto osnovice d100_proc2 "));
      this.working = false;
    }
    if ("006ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_proc2 - izračun bruto osnovice   !!"));
      this.working = false;
    }

    if ("007".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun iznosa doprinosa d100_proc3 "));
      this.working = false;
    }
    if ("007ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_proc3 - izračun iznosa doprinosa   !!"));
      this.working = false;
    }

    if ("008".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun neto plaće po satima  d100_pro31 "));
      this.working = false;
    }
    if ("008ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_pro31 - izračun neto plaće po satima    !!"));
      this.working = false;
    }

    if ("009".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun poreza iz neto pla}a  d100_proc4 "));
      this.working = false;
    }
    if ("009ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_proc4 - izračun poreza iz neto pla}a   !!"));
      this.working = false;
    }

    if ("009H".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun KRIZNOG poreza d100_proc4_h "));
      this.working = false;
    }
    if ("009HERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_proc4_h - izračun kriznog poreza  !!"));
      this.working = false;
    }

    if ("010".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun članarine  od34p03o "));
      this.working = false;
    }
    if ("010ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska od34p03o - izračun članarine   !!"));
      this.working = false;
    }

    if ("011".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Izračun obustava  d100_pro13 "));
      this.working = false;
    }
    if ("011ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_pro13 - izračun obustava   !!"));
      this.working = false;
    }

    if ("012".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert("Punjenje regosa  d100_reg00() "));
      this.working = false;
    }
    if ("012ERROR".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(" Greska d100_reg00() - Punjenje regosa   !!"));
      this.working = false;
    }

    // Sets the bar maximum to the total, so with 250 records a later "value" of 125 fills half the
    // bar, and marks the run as working so Izlaz cancels instead of closing.
    if ("records".equals(evname)) {
      long rec = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setMaximum((int)rec);
      this.working = true;
    }
    // Only moves the bar; working and the message are left unchanged.
    if ("value".equals(evname)) {
      long status = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)status);
    }
    // Final count: sets the bar and shows the count worded by Padez, so 250 gives the "slogova"
    // form.
    if ("inserted".equals(evname)) {
      long ins = ((Long)evt.getNewValue()).longValue();
      this.progressBar.setValue((int)ins);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText(Fun.Convert(Padez((int)ins)));
      this.working = false;
    }
    // Shows the bean's error text as given, without Fun.Convert, and ends the working state.
    if ("greska".equals(evname)) {
      String opis = ((String)evt.getNewValue()).toString();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(opis);
      this.working = false;
    }
  }

  /**
   * Picks the noun form for a count from its last digit: last digit 1 gives "slog" unless the
   * count is exactly 11, last digit 2 to 4 gives "sloga" unless the count is 12 to 14, and all
   * other counts give "slogova". So 1 and 21 give "slog", 3 and 22 give "sloga", and 11, 13 and 25
   * give "slogova"; only the exact counts 11 to 14 are exceptions, so 111 gives "slog" and 112
   * gives "sloga".
   */
  public String Padez(int sta) {
    String res = "";
    int mod = sta % 10;

    // This branch covers last digits other than 2 to 4 together with the counts 12 to 14; within
    // it only a last digit of 1 outside 11 takes the singular form.
    if (((mod != 2) && (mod != 3) && (mod != 4)) || ((sta >= 12) && (sta <= 14))) { if ((mod == 1) && (sta != 11)) res = "Obra|en " + sta + " slog."; else
        res = "Obra|eno " + sta + " slogova.";
    } else {
      // Reached only for a last digit of 2, 3 or 4 with the count outside 12 to 14.
      res = "Obra|eno " + sta + " sloga.";
    }
    return res;
  }

  /**
   * args needs at least ten elements: indices 0 to 6 are read before the try, so fewer than seven
   * throws uncaught, and index 9 is written inside it, so seven to nine elements end in the catch.
   * The whole array goes to Od13p02_2 with args[9] forced to "0".
   */
  public static void main(String[] args)
  {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Spin.off wraps the bean so calls made on it from the event thread run on another thread, and
    // this evaluator routes listener callbacks back to the event thread, which propertyChange
    // checks.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Od13p02_1 ppf = null;
    try
    {
      args[9] = "0";
      ProgressBean progressBean = new Od13p02_2(args);
      // The window gets the Spin proxy rather than the bean itself, so its start and cancel calls
      // go through Spin.
      ppf = new Od13p02_1((ProgressBean)Spin.off(progressBean));
      ppf.setVisible(true);
    } catch (Exception ex) {
      logger.throwing("Od13p02_1", "main", ex);
      // ppf is still null if the failure came before or during construction, so the dialog then
      // has no parent window.
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}
