/*
 * Collects filter values for a report titled as a daily log of invoices with margin at average
 * prices, and passes them to Vp01p07_7 as a fixed string array. The static main builds one
 * instance and calls main_1 on it. main_1 reloads the ini settings, opens a JDBC connection, reads
 * a storage switch from table tchk and builds a second instance, which is the one shown. The
 * constructor takes startup args 0 to 6 and the optional slot 8, opens its own connection and lays
 * out the form, showing the storage range row only when slot 8 parses to 1. Print copies field
 * texts and checkbox states into slots 7 to 17 and calls Vp01p07_7.main, while Help opens a PDF
 * through Fun.run.
 */
package hr.obradex.mpvp.vp01p07;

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
import javax.swing.SwingConstants;

public class Vp01p07_11 extends MyJFrame implements ActionListener  {

  /**
   * Base name of the help PDF; the Help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Vp01p07_11";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "",acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "", dbUrl = "";
  public String dbUser = "", dbPassword = "";
  /**
   * Stays null when loading the driver or logging in fails; read_chk then fails inside its own
   * catch.
   */
  public Connection con;
  public String naziv_cjenika = "";
  /**
   * Pattern used to parse and show both date fields, replaced by the dateFormat ini key when
   * present.
   */
  public String dateFormat = "dd/MM/yyyy";
  public JFrame frame;

  /**
   * Startup arguments 0 to 6, kept as strings and forwarded unchanged in slots 0 to 6 of the
   * report parameters.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  public String w_filter = "";

  /**
   * Red message line on the bottom row of the form; Print sets it back to a converted blank after
   * a successful call.
   */
  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado;
  public JFormattedTextField w_datumod, w_datumdo;
  public JFormattedTextField w_sifpromod, w_sifpromdo;
  public TvrpromVpi_Combo Csifpromod,Csifpromdo;
  public Tpartner_Combo Csifpart;

  static public JComponent p_artikal;

  /**
   * Value 1 shows the storage from/to row and any other value hides it; in the shown window it
   * comes from args[8], which main_1 fills from read_chk.
   */
  public int w_dali_skladiste = 0;

  /**
   * Sent to the report as "1" when ticked and "0" otherwise, in slot 15.
   */
  public JCheckBox b_donos;
  /**
   * Together with b_usluge, chooses the condition and caption in slots 16 and 17; both start
   * ticked.
   */
  public JCheckBox b_roba;
  public JCheckBox b_usluge;


  /**
   * Needs at least seven args, and args[2] must parse as an integer for the storage defaults,
   * otherwise construction throws; args[8] is optional.
   */
  public Vp01p07_11 (String[] args) {
  
   super.setTitle("Dnevnik faktura sa mar\u017eom po prosje\u010dnim cijenama");
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];


  try {
    
    // A failed ini load is only printed, and construction goes on.
    IniXml.IniXml();
  } catch(java.lang.Exception ep) {
    ep.printStackTrace();
  }

  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

  // Connection settings fall back to "N/A" when a key is missing, so the driver lookup below then
  // fails and con stays null.
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");

  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    try {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by its configured name before connecting; any failure here or
      // at login is printed and construction continues.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
        // Slot 8 is optional: a missing or non-numeric entry gives 0, which hides the storage row.
        w_dali_skladiste = Integer.parseInt(args[8]);
    } catch(Exception sqle) {
        w_dali_skladiste = 0;
    }




    // These patterns have no grouping separator, so 1234 shows as "1234", and getText later passes
    // the digits without separators.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");

    w_sifpart = new JFormattedTextField(f_sifpart);

    w_sifsklaod = new JFormattedTextField(f_sifskla);
    w_sifsklado = new JFormattedTextField(f_sifskla);

    // The report receives these texts as shown, so the dates it gets follow the configured
    // pattern.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);


    w_sifpart.setValue(new Integer(0));

    // Both storage bounds default to the caller's storage code, so even when the row is hidden the
    // report still gets that code as a one-value range.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    // The default traffic-code range is 0 to 9999.
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));

    w_datumdo.setValue(new Date());
    // pocetni datum je 1. sijecnja tekuce godine
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from the to-date, set to the current moment, and moves it to day 1 of January of the
    // same year; the time of day stays the current one.
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    Date odset =  new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is bound to the text field it is given and is built with the company code;
    // args[0] and p_poduzece hold the same value here.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
    Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);


    b_donos = new JCheckBox();
    JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    b_donos.setSelected(false);


    b_roba = new JCheckBox();
    JLabel b_robaLabel = new JLabel(Fun.Convert("Roba"));
    b_roba.setToolTipText(Fun.Convert("\u0160tampati samo robu ?"));
    b_roba.setSelected(true);

    b_usluge = new JCheckBox();
    JLabel b_uslugeLabel = new JLabel(Fun.Convert("Usluge"));
    b_usluge.setToolTipText(Fun.Convert("\u0160tampati samo usluge ?"));
    b_usluge.setSelected(true);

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
    

   // Poruka
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // One constraints object is reused for every cell, so anchor WEST, no fill, zero weights and a
    // left inset of 5 apply to all cells until the message row changes them.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0;
    c.weighty = 0.0;
   

    // When the switch is not 1, the storage fields are created but never added, and their defaults
    // still reach the report.
    if(w_dali_skladiste == 1) {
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
    // Row numbers skip values; GridBagLayout gives empty rows no height, so these gaps add no
    // space.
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
    // The partner combo sits to the right of the partner code field it was built with.
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);


    // Row 7 holds, in columns 0 to 5, the from-code label, field and combo, then the "do" label,
    // the to-code field and its combo.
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

    

    // Rows 8 to 10 each pair a checkbox label in column 0 with its box in column 1.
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
    gridbag.setConstraints(b_robaLabel, c);
    textControlsPane.add(b_robaLabel);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_roba, c);
    textControlsPane.add(b_roba);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_uslugeLabel, c);
    textControlsPane.add(b_uslugeLabel);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_usluge, c);
    textControlsPane.add(b_usluge);


    // Poruka

    c.gridwidth = GridBagConstraints.REMAINDER; //end row;
    // The message cell takes the rest of its row and is centered; being the last cell, it needs no
    // reset of the constraints.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));


    // The form goes into a vertical box that later sits above the button row.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

    // Alt+H opens help and Alt+P prints.
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    wstampa1.addActionListener(new ActionListener() {

                 public void actionPerformed(ActionEvent e) {
                    // Twenty slots, all starting empty; slots 0 to 17 are filled below, and 18 and
                    // 19 stay empty.
                    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Vp01p07_1";
                    try {
                            // Slot 6 finally carries the operator passed at startup.
                            par[6] = p_operater;

                            // Texts are sent as displayed, not as parsed values, so an edited but
                            // uncommitted entry goes as typed.
                            par[7] = w_datumod.getText();
                            par[8] = w_datumdo.getText();
                            par[9] = w_sifsklaod.getText();
                            par[10] = w_sifsklado.getText();
                            // The same partner text goes into both slot 11 and slot 12.
                            par[11] = w_sifpart.getText();
                            par[12] = w_sifpart.getText();
                            par[13] = w_sifpromod.getText();
                            par[14] = w_sifpromdo.getText();

                            if (b_donos.isSelected())
                            par[15] = "1";
                            else
                            par[15] = "0";

                     

                            // The four tests cover every combination of the two boxes, so exactly
                            // one runs and slots 16 and 17 are always set. Slot 16 gets an SQL
                            // condition on t4.ambalaza, blank when both are ticked, and slot 17
                            // gets a caption. For example, with only Roba ticked the condition is
                            // ambalaza = 'R' and the caption is SAMO ROBA.
                            if(b_roba.isSelected() && b_usluge.isSelected()) {
                                par[16] = " ";
                                par[17] = " ";
                            }

                            if(b_roba.isSelected() && !b_usluge.isSelected()) {
                                par[16] = " and t4.ambalaza = 'R' ";
                                par[17] = "  SAMO ROBA ";
                            }
                            if(!b_roba.isSelected() && b_usluge.isSelected()) {
                                par[16] = " and t4.ambalaza = 'U' ";
                                par[17] = " SAMO USLUGE ";
                            }
                            if(!b_roba.isSelected() && !b_usluge.isSelected()) {
                               par[16] = " and t4.ambalaza not in ('R','U')  ";
                               par[17] = " BEZ USLUGA I ROBE ??? ";
                             
                            }


                        
                             // Runs the report in this process with the collected array; if it
                             // throws, the error is printed and the message line stays as it was.
                             Vp01p07_7 myprg = new Vp01p07_7();
                             myprg.main(par);

                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(" "));

                             
                
                    } catch (Exception ep) {
                      ep.printStackTrace();
                    }

                 }

    });

    wcancel.addActionListener(new ActionListener() {

      // Clear has an empty handler and does nothing when triggered.
      public void actionPerformed(ActionEvent e) {
      }

    });

    whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // If helpDirectory is missing from the ini, the path becomes N/A/Vp01p07_11.pdf.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    // A failure to open the file is printed and leaves the window open.
                    Fun.run(ppp);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
    });

    // Print and Help are laid out left to right in the button row.
    p.add(wstampa1);
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // The content pane stacks the form above the buttons.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  /**
   * Every button has its own anonymous listener, so this method of the class's ActionListener does
   * nothing.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

 
  /**
   * Opens its own connection, reads the storage switch from tchk and then builds a second
   * Vp01p07_11 that becomes the visible window; a shorter args is padded to nine entries, since
   * slot 8 is written.
   */
  public void main_1(String[] args)  {

    // Needs at least seven args; any later slots are kept, and the array is padded further down.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {

        // Reloads the ini settings for this instance, so that it has the values it needs to
        // connect on its own.
        IniXml.IniXml();
    } catch (java.lang.Exception ep) {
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
    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // This connection is the one read_chk queries, and it is closed when the shown window
      // closes.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // Must run after the connection is opened and before args[8] is written, because the new frame
    // reads the switch only from args.
    read_chk();

    if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
    // The switch is passed to the new instance as text. If read_chk found no row, this is the
    // value the instance already held, which came from args[8] or from 0.
    args[8] = "" + w_dali_skladiste;

    // The frame built here opens a second connection in its own constructor.
    frame = new Vp01p07_11(args);

    frame.addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent e) {
        // Each close has its own try, so a failure on the first close still lets the second run.
        try {
          // This closes the connection of this instance, the one read_chk used.
          con.close();//zatvaraj bazu
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        try {
          // The connection opened by the frame's own constructor.
          ((Vp01p07_11)frame).con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Sets the frame to 1000 by 300 pixels before handing it to Fun.center and showing it.
    frame.setSize(1000, 300);
    Fun.center(frame);
    frame.setVisible(true);


  }   
   
 // cita status opcije iz tchk; 1 = prikazuju se polja za skladista
 private boolean read_chk() {

        try {

            String sql;
            // Reads the switch stored for program Vp01p04_1, not for this one, for the current
            // company; rows come ordered by redni and only the first is used.
            sql = "select status from tchk" +
                        " where  poduzece     = ?" +
                        " and program  = 'Vp01p04_1' " +
                        " order by redni";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            // With a null con, the call above throws, and the catch below leaves w_dali_skladiste
            // unchanged.
            ResultSet rs = stmt_read.executeQuery();

            // When no row exists, the field keeps its earlier value.
            if (rs.next()) {
                w_dali_skladiste = Fun.myGetInt(rs, "status");
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }


        // Returns true on every path, so the result carries no status, and main_1 ignores it.
        return (true);
 }

 /**
  * Builds one instance, which already opens a connection and lays out its form, then calls main_1
  * on it. This code does not make that first instance visible; the window shown is the one main_1
  * creates.
  */
 public static void main(String[] args) {
     Vp01p07_11 m = new Vp01p07_11(args);
     m.main_1(args);
 }

}
