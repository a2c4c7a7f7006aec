/*
 * Shows a Swing form that gathers a stock-card request and launches a report program with it. The
 * inputs are an article code, a date range, a warehouse, a partner and two mutually exclusive
 * options. The static main builds one instance and calls main_1 on it. main_1 reads the ini
 * options, opens a JDBC connection into that instance's con field, then builds and shows a second
 * instance of the form. The Print button packs the caller's seven start-up arguments and the form
 * values into one string array and hands it to Vp01p04_13.main, but only when the article code is
 * above zero.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame's own ActionListener method is empty, and each button gets its own anonymous listener
 * in the constructor.
 */
public class Vp01p04_16 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp01p04_16";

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
   * Set only by main_1 and closed by the window listener that main_1 attaches to the frame it
   * shows; it stays null if the driver or connection fails.
   */
  public Connection con;

  public String naziv_cjenika = "Rekapitulacija primki"; // Naziv dokumenta

  public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";


  protected JLabel poruka;

  public String werrmsg = " ";

  public JFormattedTextField w_sifart;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_sifpart;

  public Tskladis_Combo Csifskla;
  public Tpartner_Combo Csifpart;

  public final JButton wartikli;

  public JCheckBox b_donos;
  public JCheckBox b_vise_godina;

  /**
   * Static, so it is shared by every instance of the form. It stays null until w_sifart loses
   * focus for the first time, and the Artikli button passes it as is to the article dialog.
   */
  public static JComponent p_artikal;


  /**
   * argv must hold at least seven entries (company, level, warehouse, shop, year, status,
   * operator). Indices 0, 2 and 4 must be integer text, because the constructor parses them with
   * no catch around those calls.
   */
  public Vp01p04_16(String argv[]) {
    super.setTitle("Robna kartica - DUGA");
    p_poduzece = argv[0];
    p_nivo = argv[1];
    p_skladiste = argv[2];
    p_trgovina = argv[3];
    p_godina = argv[4];
    p_status = argv[5];
    p_operater = argv[6];


    // Read Ini file and fill neccesary parameters --------------------------

    try {
      // A failed ini load is only printed, so the option reads below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Read properties ------------------------------------------------------

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // This one pattern is used both to show and to parse the two date fields, so the operator
    // types dates in the ini's format.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // ----------------------------------------------------------------------
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    SimpleDateFormat f_datumod = new SimpleDateFormat(dateFormat);
    SimpleDateFormat f_datumdo = new SimpleDateFormat(dateFormat);

    w_sifart = new JFormattedTextField(f_sifart);
    w_datumod = new JFormattedTextField(f_datumod);
    w_datumdo = new JFormattedTextField(f_datumdo);
    w_sifskla = new JFormattedTextField(f_sifskla);
    w_sifpart = new JFormattedTextField(f_sifpart);

    b_donos = new JCheckBox();
    b_vise_godina = new JCheckBox();

    JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz vi\u0161e godina "));
    b_vise_godina.setToolTipText(Fun.Convert("Da li da \u0161tampa kroz vi\u0161e godina a ne samo iz teku\u0107e ? "));

    w_sifart.setValue(new Integer(0));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifskla.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_datumdo.setValue(new Date());
    // Datum od: 1.1. zadane godine
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from today's date, sets day 1 and month 0 (January), then replaces the year with
    // p_godina. With p_godina "N", the from-date becomes 1 January of year N and keeps today's
    // time of day, while the to-date stays today.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(dod.DATE, 1);
    dod.set(dod.MONTH, 0);
    dod.set(dod.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
    JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladi\u0161te "));
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));


    w_sifartLabel.setLabelFor(w_sifart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    b_donosLabel.setLabelFor(b_donos);
    w_sifsklaLabel.setLabelFor(w_sifskla);

    // Each combo receives its matching code field. The warehouse combo gets the company as an int
    // and the partner combo gets it as text.
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

    // Add tool tips

    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
    w_sifskla.setToolTipText(Fun.Convert("\u0160ifra skladi\u0161ta za koje se lista "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    // Replaces the 0 set earlier with the caller's warehouse, so the form opens on that warehouse.
    w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));

    w_sifart.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifskla.setColumns(6);
    w_sifpart.setColumns(5);

    b_donos.setSelected(true);
    // Grouping the two check boxes makes them act like radio buttons. b_donos starts selected, and
    // because the group ignores a click that would clear the current choice, exactly one of the
    // two stays selected. So par[11] and par[13] are always one "1" and one "0".
    ButtonGroup g_buton = new ButtonGroup();
    g_buton.add(b_donos);
    g_buton.add(b_vise_godina);

    // Setup the messages pane:
    poruka = new JLabel("                                       ");
    // The long run of spaces in the initial text gives the message label a visible width before
    // any message is set.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Records w_sifart as the target field for the article picker the first time it loses focus,
    // so p_artikal holds the field itself, not its value.
    w_sifart.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal = w_sifart;
      }
    });


    // Setup left pane ------------------------------------------------------------------------------------

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // c is reused for every cell, so these insets and the WEST anchor apply to all components
    // placed after this. setConstraints stores a copy, so changing c afterwards does not alter
    // cells already placed.
    c.insets.left = 10;
    c.insets.top = 10;

    textControlsPane.setLayout(gridbag);
    // add components
    // prva linija
    c.anchor = c.WEST;
    c.fill = c.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    // Druga linija
    c.gridx = 0;
    // No component uses grid row 1, so GridBagLayout gives it no height and the date row sits
    // directly under the article row.
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    // Treca linija

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifsklaLabel, c);
    textControlsPane.add(w_sifsklaLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    // The combo spans columns 2 and 3, lining up with the "Do" label and to-date field in the row
    // above. The partner combo below does the same.
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

    // Cetvrta linija
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);


    // peta linija
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donosLabel, c);
    textControlsPane.add(b_donosLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donos, c);
    textControlsPane.add(b_donos);


    //sesta linija
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vise_godina, c);
    textControlsPane.add(l_vise_godina);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_vise_godina, c);
    textControlsPane.add(b_vise_godina);


    // sedma linija
    c.gridwidth = GridBagConstraints.REMAINDER;
    //end row
    c.anchor = GridBagConstraints.CENTER;
    // REMAINDER plus a CENTER anchor lets the message label fill the last row and sit centred.
    c.gridx = 0;
    c.gridy = 7;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    // Setup right pane------------------------------------------------------------------------------------
    JPanel p = new JPanel();
    // wartikli is a final field so the constructor must assign it exactly once. Only Artikli, Help
    // and Print are added to the button row below.
    wartikli = new JButton("Artikli");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    final JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    // Poziva se uvijek za pregled ------------------------------------------------------------------
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Eighteen slots: indices 0 to 13 are filled below and 14 to 17 stay empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp01p04_16";
        try {
          // This later assignment wins, so Vp01p04_13 receives the operator code at index 6.
          par[6] = p_operater;
          par[7] = w_sifart.getText();
          par[8] = w_sifskla.getText();
          par[9] = w_datumod.getText();
          par[10] = w_datumdo.getText();
          // The check boxes travel as "1" or "0" text at indices 11 and 13.
          if (b_donos.isSelected()) {
            par[11] = "1";
          } else {
            par[11] = "0";
          }
          par[12] = w_sifpart.getText();
          if (b_vise_godina.isSelected()) {
            par[13] = "1";
          } else {
            par[13] = "0";
          }

          // The text is parsed after trim, and the field's format has no grouping separator, so a
          // code such as 1234 parses directly. Empty or non-numeric text throws
          // NumberFormatException, which the catch below only prints, leaving the message label
          // unchanged.
          int pom_art = (Integer.parseInt(w_sifart.getText().trim()));
          if (pom_art > 0) {
              Vp01p04_13 myprg = new Vp01p04_13();
              myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("   "));
          } else { // Ako nema artikla
            // Covers the default code 0 and any negative code. Focus returns to the article field
            // and a red message is shown instead of starting the report.
            w_sifart.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos \u0161ifre artikla je obavezan !! "));
          }
        } catch (Exception ep) {
          // Any exception from parsing or from the report program is printed to the console only,
          // and the form stays open.
          ep.printStackTrace();
        }
      }
    });

    // Poziva se uvijek tipka ARTIKLI ------------------------------------------------------------
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // par[7] and par[8] are fixed at "0", and index 6 again ends up holding the operator.
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_skladiste;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_1";

        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";

          // The dialog is built with p_artikal and then its main is called with the same
          // arguments. The field handed over is whichever w_sifart last lost focus, or null if
          // none has.
          Mp25p01_art dialog_mp = new Mp25p01_art(par, p_artikal);
          dialog_mp.main(par, p_artikal);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Poziva se uvijek CANCEL tipka ------------------------------------------------------------
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    // Poziva se uvijek HELP tipka ------------------------------------------------------------
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The help file is helpDirectory, then a slash, then the program name and ".pdf". Without
        // a helpDirectory ini key this gives "N/A/Vp01p04_16.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });


    // Add buttons
    p.add(wartikli);
    // The buttons are added before the BoxLayout is set, and the X_AXIS box then lays them out in
    // this order from left to right.
    p.add(whelp);
    p.add(wstampa1);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Create the content pane----------------------------------------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // The field grid on top and the button row below are stacked vertically as the frame's
    // content.
    setContentPane(contentPane);

  }

  public void actionPerformed(ActionEvent e) {

  }


  /**
   * Repeats the constructor's ini reads and also reads the four database options. It then loads
   * the JDBC driver class by name before asking DriverManager for a connection. A failure is
   * printed and leaves con null.
   */
  public void main_1(String argv[]) {

    p_poduzece = argv[0];
    p_nivo = argv[1];
    p_skladiste = argv[2];
    p_trgovina = argv[3];
    p_godina = argv[4];
    p_status = argv[5];
    p_operater = argv[6];

    // Read Ini file and fill neccesary parameters --------------------------

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Read properties ------------------------------------------------------

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // Connect to database
    try {
      String databaseDriverName = dbDriver;
      // Creating an instance of the named driver class makes it available to DriverManager, which
      // must happen before getConnection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Create and set up the window.
    frame = new Vp01p04_16(argv);

    // Add a window listner for close button
    frame.addWindowListener(new WindowAdapter() {
      // The anonymous listener reaches con through the instance that ran main_1, so closing the
      // shown frame closes that instance's connection.
      public void windowClosing(WindowEvent e) {
        try {
          // If the connection was never opened, con is null; the resulting NullPointerException is
          // caught and printed like an SQL error.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // The frame is sized to 600 by 300 pixels and centred by Fun.center before it becomes visible.
    frame.setSize(600, 300);
    Fun.center(frame);
    frame.setVisible(true);
  }


  /**
   * The instance created here only runs main_1; the window the user sees is the second instance
   * that main_1 creates.
   */
  public static void main(String argv[]) {
    Vp01p04_16 m = new Vp01p04_16(argv);
    m.main_1(argv);
  }

}
