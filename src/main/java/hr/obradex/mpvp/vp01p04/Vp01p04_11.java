/*
 * Builds a Swing form for report filters and passes them, as a positional string array, to one of
 * two report classes. main first builds an instance whose constructor reads the XML options and
 * opens a database connection. main_1 on that instance then reloads the options, replaces that
 * connection, reads the tchk flag that decides whether warehouse fields are shown, writes the flag
 * into args[8] and builds a second, visible instance from the same args. The print buttons copy
 * the fields' displayed text into the array, and closing the visible frame closes both instances'
 * connections.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Serves both as the entry point, through main and main_1, and as the form itself, since main_1
 * creates a second instance of this class as the visible window.
 */
public class Vp01p04_11 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
   */
  public String                           w_prghelp             = "Vp01p04_11";
  public String                           helpDirectory         = "";
  public String                           databaseDirectory     = "";
  public String                           sNameOfPdf            = "";
  public String                           acrobatpath           = "";
  public String                           pdfDirectory          = "";
  public String                           dbDriver              = "";
  public String                           dbUrl                 = "";
  public String                           dbUser                = "";
  public String                           dbPassword            = "";
  public Connection                       con;
  public String                           naziv_cjenika         = "";
  /**
   * Replaced by the dateFormat option in the constructor; the date fields format with it, so the
   * date text handed to the reports follows this pattern.
   */
  public String                           dateFormat            = "dd/MM/yyyy";
  public JFrame                           frame;
  public String                           p_poduzece            = "0";                                                       // 0
  public String                           p_nivo                = "0";                                                       // 1
  public String                           p_skladiste           = "0";                                                       // 2
  public String                           p_trgovina            = "0";                                                       // 3
  public String                           p_godina              = "0";                                                       // 4
  public String                           p_status              = "0";                                                       // 5
  public String                           p_operater            = "";                                                        // 6
  public String                           w_filter              = "";
  protected JLabel                        poruka;
  public String                           werrmsg               = " ";
  public JFormattedTextField              w_sifpart, w_sifsklaod, w_sifsklado, w_datumod, w_datumdo, w_sifpromod, w_sifpromdo;
  public TvrpromVpi_Combo                 Csifpromod, Csifpromdo;
  public JFormattedTextField              w_racod, w_racdo;
  public Tpartner_Combo                   Csifpart;
  public static JComponent                p_artikal;
  /**
   * The constructor sets it from args[8], falling back to 0 when that entry is missing or not
   * numeric; main_1 overwrites it from tchk before building the visible frame.
   */
  public int                              w_dali_skladiste      = 0;

  /**
   * Its state becomes par[15] as "1" or "0", but only for the Vp01p04_7 report; the Rek.PDV button
   * does not read it.
   */
  public JCheckBox                        b_donos;

  /**
   * Needs args[0] to args[6] present and args[2] numeric, because neither access is guarded;
   * args[8] is optional.
   */
  public Vp01p04_11(String[] args) {
    super.setTitle("Dnevnik faktura sa mar\u017eom");
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // ************ ucitaj opcije
    try {
      // Options are loaded before any lookup; a failure is only printed, and the lookups below
      // still run.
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    // spajaj se na bazu
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before connecting; on any failure con stays null and
      // the later tchk query fails inside read_chk's own catch.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // ******* ovo ucitaj iz chk
    try {
      w_dali_skladiste = Integer.parseInt(args[8]);
    } catch (Exception sqle) {
      w_dali_skladiste = 0;
    }
    // None of these patterns has a grouping separator, so 999999 displays as "999999" and the text
    // reaches the reports without separators.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifsklaod = new JFormattedTextField(f_sifskla);
    w_sifsklado = new JFormattedTextField(f_sifskla);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    w_sifpart.setValue(new Integer(0));
    // Both warehouse bounds start at the session warehouse from args[2], so the default range is
    // that single warehouse.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_sifpromod.setValue(new Integer(0));
    // The default range 0 to 9999 spans every code the four-digit pattern can show.
    w_sifpromdo.setValue(new Integer(9999));
    w_datumdo.setValue(new java.util.Date());
    // Derives the start of the current year: the day is set to 1 and the month to 0 (January),
    // while the year and time of day are kept, so the default period runs from the first of
    // January to today.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((java.util.Date) w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue((java.util.Date) odset);
    // Each combo receives the field it is paired with, plus the company code; p_poduzece and
    // args[0] hold the same value here.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
    Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);
    b_donos = new JCheckBox();
    JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    b_donos.setSelected(false);
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    DecimalFormat f_rac = new DecimalFormat("#####0");
    // The invoice bounds reuse the six-digit customer pattern, and the default range 0 to 999999
    // covers every number it can show.
    w_racod = new JFormattedTextField(f_sifpart);
    w_racod.setValue(new Integer(0));
    w_racod.setColumns(4);
    JLabel l_racod = new JLabel(Fun.Convert("Od ra\u010duna"));
    w_racdo = new JFormattedTextField(f_sifpart);
    w_racdo.setValue(new Integer(999999));
    w_racdo.setColumns(4);
    JLabel l_racdo = new JLabel(Fun.Convert("Do "));
    // errormessage
    // *************** LAYOUT
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One constraints object is reused for every component, so anchor, fill, weights and the left
    // inset set here carry over, while gridx, gridy and the span are set again before each add.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;

    // The warehouse row appears only when the flag is 1; otherwise the fields keep the args[2]
    // default and are still sent as par[9] and par[10].
    if (w_dali_skladiste == 1) {
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaodLabel, c);
      textControlsPane.add(w_sifsklaodLabel);
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaod, c);
      textControlsPane.add(w_sifsklaod);
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifskladoLabel, c);
      textControlsPane.add(w_sifskladoLabel);
      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklado, c);
      textControlsPane.add(w_sifsklado);
    }
    // Row indices skip values (1, 3, 5, 7, 8, 9, 13); GridBagLayout gives rows without components
    // no height, so the indices only fix the order.
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donosLabel, c);
    textControlsPane.add(b_donosLabel);
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donos, c);
    textControlsPane.add(b_donos);
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_racod, c);
    textControlsPane.add(l_racod);
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racod, c);
    textControlsPane.add(w_racod);
    c.gridx = 2;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_racdo, c);
    textControlsPane.add(l_racdo);
    c.gridx = 3;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racdo, c);
    textControlsPane.add(w_racdo);
    // Set last because the full-width span and centring would also apply to any component added
    // after this point.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    // layout
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
    JButton wstampa2 = new JButton(Fun.Convert("Rek.PDV"));
    whelp.setMnemonic('H');
    wstampa1.setMnemonic('P');
    // Fills the 20-slot array expected by Vp01p04_7: indices 0 to 6 hold the session values and 7
    // to 17 the form filters.
    wstampa1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Overwritten with p_operater at the start of the try block below.
        par[6] = "Vp01p04_1";
        // postavi parametre
        try {
          par[6] = p_operater;
          // getText returns the field's formatted text, so dates arrive in the dateFormat pattern,
          // dd/MM/yyyy by default.
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();
          par[9] = w_sifsklaod.getText();
          par[10] = w_sifsklado.getText();
          // The same customer code fills both bounds, so the report receives one customer as both
          // lower and upper limit.
          par[11] = w_sifpart.getText();
          par[12] = w_sifpart.getText();
          par[13] = w_sifpromod.getText();
          par[14] = w_sifpromdo.getText();
          if (b_donos.isSelected()) {
            par[15] = "1";
          } else {
            par[15] = "0";
          }
          par[16] = w_racod.getText();
          par[17] = w_racdo.getText();
          Vp01p04_7 myprg = new Vp01p04_7();
          // Any exception from the report is only printed, and the message line then keeps its
          // previous text.
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    wstampa2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // This 26-slot array follows the same layout, but par[15] stays "" because the checkbox is
        // not copied, and slots 18 to 25 stay empty.
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp01p04_1";
        // postavi parametre
        try {
          par[6] = p_operater;
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();
          par[9] = w_sifsklaod.getText();
          par[10] = w_sifsklado.getText();
          par[11] = w_sifpart.getText();
          par[12] = w_sifpart.getText();
          par[13] = w_sifpromod.getText();
          par[14] = w_sifpromdo.getText();
          par[16] = w_racod.getText();
          par[17] = w_racdo.getText();
          Vp01p04_19a myprg = new Vp01p04_19a();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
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

      public void actionPerformed(ActionEvent A) {
        String[] ppp = { "" };
        // Builds the path helpDirectory/Vp01p04_11.pdf and passes it as the single argument to
        // Fun.run.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {

          e.printStackTrace();
        }
      }
    });
    // Only these three buttons are placed in the button row, laid out left to right.
    p.add(wstampa1);
    p.add(wstampa2);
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

  /**
   * Required by ActionListener; every button registers its own anonymous listener, so nothing is
   * routed through this method.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Re-reads the options and session values on this instance so that read_chk can query tchk with
   * a fresh connection before the visible frame is built.
   */
  public void main_1(String[] args) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // ************ ucitaj opcije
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    // spajanje na bazu
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // Closes the connection opened by the constructor before reconnecting, so this instance
      // holds only one open connection.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // ******* ovo ucitaj iz chk
    read_chk();// read_chk postavlja w_dali_skladiste, 1 = prikazuju se polja skladista
    // args must have at least nine entries here; the flag written into args[8] is what the new
    // instance's constructor parses to decide whether to show the warehouse row.
    args[8] = new StringBuilder(String.valueOf(w_dali_skladiste)).toString();
    // The new instance runs the full constructor again, so it loads the options and opens its own
    // connection.
    frame = new Vp01p04_11(args);
    // Closing the frame closes its own connection and the one of this instance.
    frame.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        try {
          ((Vp01p04_11) frame).con.close();
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Fixed size and centring are applied before the frame is shown, so it first appears at its
    // final position.
    frame.setSize(1000, 250);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Reads the warehouse-display flag for the current company from tchk, using the program key
   * 'Vp01p04_1', and stores it in w_dali_skladiste; it requires con to be open.
   */
  private boolean read_chk() {
    try {
      String sql = "select status from tchk where "
                   + " poduzece     = ? "
                   + " and program  = 'Vp01p04_1' "
                   + " order by redni";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first row in redni order counts; with no row, the field keeps the value parsed
      // from args[8] or 0.
      if (rs.next()) {
        w_dali_skladiste = Fun.myGetInt(rs, "status");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Returns true on every path, including a failed query, so callers cannot tell from the result
    // whether the flag was read.
    return true;
  }

  /**
   * The first instance is never shown; it only hosts main_1, and its connection is closed when the
   * visible frame closes.
   */
  public static void main(String[] args) {
    Vp01p04_11 m = new Vp01p04_11(args);
    m.main_1(args);
  }
}
