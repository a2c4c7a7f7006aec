/*
 * Collects report options for a list of workers grouped by qualification, then starts the shared
 * worker-list report with them. main builds one instance from the command-line arguments and calls
 * main_1 on it. main_1 reloads configuration, opens a database connection, and builds and shows a
 * second instance as the visible window. The constructor copies the seven context arguments into
 * the p_ fields and lays out two radio groups and two checkboxes. The Ok handler reads those
 * controls into an 18-slot array and passes it to Od50p03_1, which is set up with the
 * qualification column, join and heading and writes the PDF.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Parameter form for the worker list by qualification (tstrusp). It collects filter choices and
 * hands them, as an 18-slot string array, to Od50p03_1 set up for the qualification.
 */
public class Od50p02 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it and places it under
   * helpDirectory.
   */
  public String w_prghelp = "Od50p02";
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
   * Only main_1 assigns this connection, and only the window listener it registers closes it; the
   * report class opens a connection of its own.
   */
  public Connection con;


  public String naziv_liste = "Šifarnik radnika";
  public JFrame frame;
  /**
   * The context values p_poduzece to p_operater come from args[0] to args[6] and are forwarded
   * unchanged as slots 0 to 6 of the report parameters.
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
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JCheckBox b_sprema;
  private JCheckBox b_oj;

  /**
   * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException at the
   * copy below, before any widget exists.
   */
  public Od50p02(String[] args) {

    super.setTitle("Šifarnik radnika po stručnoj spremi");

    // A failure to load the configuration is only printed, and construction goes on with the
    // lookups below.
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

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    b_sprema = new JCheckBox();
    b_oj = new JCheckBox();

    // Each group starts with one button selected, and a ButtonGroup lets the user move the
    // selection but not clear it, so the Ok handler always finds exactly one status and one sort
    // choice set.
    button1 = new JRadioButton("Svi radnici", true);
    button2 = new JRadioButton("Aktivni", false);
    button3 = new JRadioButton("Otišli", false);

    button4 = new JRadioButton("Šifri", true);
    button5 = new JRadioButton("Prezimenu", false);

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);

    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -5);

    // Both checkboxes start selected, so an untouched form asks for a page per organizational unit
    // and a heading per qualification.
    JLabel bl_sprema = new JLabel("Podaci po stručnoj spremi");
    b_sprema.setToolTipText("Radnike pokazati po stručnoj spremi?");
    b_sprema.setSelected(true);

    JLabel bl_oj = new JLabel("Podaci po OJ");
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);

    // The blank padding text gives the red, centred message label a width before any text is set.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    // Components go on odd rows 1 to 9; GridBagLayout gives the unused even rows no height, so
    // they add no space between the rows.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    // The one constraints object c is reused because setConstraints copies its current values, so
    // each later block only needs to change the fields that differ.
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add(button3);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_sprema, c);
    textControlsPane.add(bl_sprema);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sprema, c);
    textControlsPane.add(b_sprema);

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

    // REMAINDER makes the message the last cell of row 9 and lets it stretch across every column,
    // centred.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 9;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane
            .setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), // kreira okvir
                                                                                               // s onim
                                                                                               // gore
                                                                                               // lijevo
                    BorderFactory.createEmptyBorder( // ova unutra kreira okvir da
                                                     // izgleda bolje
                            5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // panel s gumbima
    JPanel p = new JPanel();

    JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Slots 11 to 17 are never filled here and stay empty strings; the report reads slots 0, 4
        // and 7 to 10.
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od50p02";
        try {
          // Slot 6 ends up holding the operator, replacing the program name assigned just above.
          par[6] = p_operater;

          // "1" makes the report start a new page with a unit heading whenever the level-50 unit
          // owner changes.
          if (b_oj.isSelected()) {
            par[7] = "1";
          } else {
            par[7] = "0";
          }
          // Status filter: 1 keeps all workers, 2 keeps rows with statusr not 0, and 3 keeps rows
          // with statusr 0. Both the report's WHERE clause and its subtitle key on this slot.
          if (button1.isSelected()) {
            par[8] = "1";
          }
          if (button2.isSelected()) {
            par[8] = "2";
          }
          if (button3.isSelected()) {
            par[8] = "3";
          }

          // Sort order: 2 orders by surname and then first name, and 1 orders by worker code.
          if (button4.isSelected()) {
            par[9] = "1";
          }
          if (button5.isSelected()) {
            par[9] = "2";
          }

          // Slot 10 is "1" when grouping by qualification is selected, otherwise "0".
          if (b_sprema.isSelected()) {
            // Slot 10 also adds the group code to the report's ORDER BY, so rows of one
            // qualification arrive together.
            par[10] = "1";
          } else {
            par[10] = "0";
          }

          // These arguments replace the report's default occupation grouping. t1.strucsp becomes
          // the group code, the join exposes tstrusp as t3 so t3.naziv can serve as naziv_grupe,
          // and "Stručna sprema" heads the fifth column.
          Od50p03_1 myprg = new Od50p03_1("Šifarnik radnika po stručnoj spremi", "t1.strucsp",
              "left join tstrusp t3 on t3.poduzece = t1.poduzece and t3.strucsp = t1.strucsp", "t3.naziv", "Stručna sprema");
          // This call runs on the event thread and returns only after the query has run, the whole
          // PDF has been written and the file has been passed to Fun.run, so the form does not
          // respond until then.
          myprg.main(par);

          // Clear the text components.
          poruka.setForeground(Color.red);
          poruka.setText("");

        }

        catch (Exception ep) {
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

        // Help opens <helpDirectory>/Od50p02.pdf. With no configuration this becomes
        // "N/A/Od50p02.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf", };
        try {
          hr.obradex.util.Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace(); // If there was an error.
        }
      }
    });

    // Only Ok and Pomoć go into the button row, laid out left to right beneath the options panel.
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Repeats the constructor's argument copy and configuration load, then opens the connection,
   * because the constructor never does.
   */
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

    // The report writes to a temporary file of its own, so this name is only stored on this
    // instance.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try {
      String databaseDriverName = dbDriver;
      // The driver class named by dbDriver is loaded before connecting; if either step throws, con
      // stays null and the error is only printed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }

    // The window shown is this new instance, while the listener below closes the connection held
    // by this, the instance that ran main_1.
    frame = new Od50p02(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try {
          // If the connection never opened, con is null here and the resulting
          // NullPointerException is caught and printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());

        }

      }
    });

    // 500 x 200 size
    frame.setSize(500, 200);

    // centers the frame

    Fun.center(frame);

    frame.setVisible(true);

  }

  public static void main(String[] args) {

    // The first instance serves only as the receiver of main_1; the frame main_1 builds is the one
    // made visible.
    Od50p02 m = new Od50p02(args);
    m.main_1(args);

  }
}
