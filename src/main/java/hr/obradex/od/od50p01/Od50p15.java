/*
 * Builds a Swing form for a report on workers and their birth dates, then hands the user's choices
 * to Od50p15_1.main. The form offers a worker-status choice, a second three-way choice and a
 * "Podaci po OJ" flag, and passes them on together with the seven startup arguments. main builds
 * one instance and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC
 * connection into con, and shows a second Od50p15 frame whose closing closes that connection. The
 * Ok button packs everything into an 18-slot string array, and Help opens a PDF through Fun.run.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p15 extends MyJFrame implements ActionListener {

  //program i naslov pomoci
  public String w_prghelp = "Od50p15";
  /**
   * Each settings field keeps "N/A" when IniXml.opcije has no entry for its key, because that is
   * the default passed to every get call.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";

  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Opened by main_1 on the instance that main builds, and closed by the window listener attached
   * to the frame that main_1 shows.
   */
  public Connection con;
  public String naziv_liste = "Prikaz radnika sa datumom rodjenja";
  public JFrame frame;
  /**
   * These seven p_ fields come from args[0] through args[6] in that order, so the constructor
   * throws ArrayIndexOutOfBoundsException when fewer than seven arguments are given.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  public String w_filter = "";
  public String werrmsg = "";

  protected JLabel poruka;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JRadioButton button6;
  private JCheckBox b_oj;

  public Od50p15(String[] args) {
    super.setTitle("Datum rodjenja radnika");

    try {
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

    // Both the constructor and main_1 copy the same seven arguments, so either entry point leaves
    // the fields filled.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_oj = new JCheckBox();
    button1 = new JRadioButton("Svi radnici", false);
    button2 = new JRadioButton("Aktivni", true);
    button3 = new JRadioButton("Otišli", false);
    button4 = new JRadioButton("Šifri", false);
    button5 = new JRadioButton("Prezimenu", false);
    button6 = new JRadioButton("Datrodj", true);

    // Each ButtonGroup lets only one of its three radio buttons be selected. The Ok handler maps
    // the first group to par[8] and the second to par[9], each as "1", "2" or "3".
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);

    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);
    group2.add(button6);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5); // Date - 5 days

    // w_datumdo starts at today. The calendar below copies that value and sets day 1 of month 0,
    // so w_datumod becomes January 1 of the same year. For example, any day in October gives 1.1.
    // of that year.
    w_datumdo.setValue(new Date());

    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);

    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);

    JLabel bl_oj = new JLabel("Podaci po OJ");

    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");

    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumdo.setColumns(6);

    // poruka
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(
        BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The one constraints object is reused for every component. Only gridx and gridy change per
    // component, while anchor WEST, fill NONE and the 5-pixel left inset carry over.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;

    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // The radio buttons sit in columns 0, 2 and 4, on grid row 3 for the first group and row 5 for
    // the second. GridBagLayout collapses the unused rows and columns, so these numbers fix only
    // order, not spacing.
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);

    c.gridx = 4;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button6, c);
    textControlsPane.add(button6);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_oj, c);
    textControlsPane.add(bl_oj);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oj, c);
    textControlsPane.add(b_oj);

    // red za poruke
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 9;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        // The array has 18 slots. Slots 0 to 10 are filled below, and the rest stay empty strings
        // for Od50p15_1.
        String[] par = { "", "", "", "", "", "", "", "", //
            "", "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od50p15_1";

        try {
          // par[6] is overwritten here, so the value passed is the operator from args[6].
          par[6] = p_operater;

          if (b_oj.isSelected()) {
            par[7] = "1";
          } else {
            par[7] = "0";
          }

          // Only one radio button per group can be selected, so at most one of these branches sets
          // each slot. par[8] and par[9] keep "" if none is selected.
          if (button1.isSelected()) {
            par[8] = "1";
          }

          if (button2.isSelected()) {
            par[8] = "2";
          }

          if (button3.isSelected()) {
            par[8] = "3";
          }

          if (button4.isSelected()) {
            par[9] = "1";
          }

          if (button5.isSelected()) {
            par[9] = "2";
          }

          if (button6.isSelected()) {
            par[9] = "3";
          }

          // Sends the text as shown in dd.MM.yyyy form, not a Date object. This field is the only
          // date taken from the form.
          par[10] = w_datumdo.getText();

          Od50p15_1 myprg = new Od50p15_1();
          myprg.main(par);

          // The message line is cleared only after Od50p15_1.main returns without throwing. An
          // exception skips this step and is just printed.
          poruka.setForeground(Color.red);
          poruka.setText("");

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { "" };
        // Builds helpDirectory + "/Od50p15.pdf" and gives that single path to Fun.run.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    // Top level. Vertical
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  @Override
  public void actionPerformed(ActionEvent e) {

  }

  public void main_1(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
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

    // The pdfDirectory value is joined to the list title with no separator added, so any slash
    // must already end pdfDirectory.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name from settings before getConnection. If loading or
      // connecting fails, the error is printed, con stays null and the form still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // A new Od50p15 is built and shown here. The instance that main created is never made visible
    // and only holds con.
    frame = new Od50p15(args);

    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // If the connection was never opened, con is null, and the resulting exception is caught
          // and printed like any close failure.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
    });

    frame.setSize(500, 200);
    Fun.center(frame);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    // The constructor reads args[0] to args[6] before main_1 reads them again, so both calls need
    // at least seven arguments.
    Od50p15 m = new Od50p15(args);
    m.main_1(args);
  }
}
