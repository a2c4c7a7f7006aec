/*
 * Builds a Swing window that turns un-invoiced rows of tizdgla_vp into invoices in one database
 * transaction. When the button is pressed, citaj_skladiste validates the inputs and Fakturiraj
 * selects rows with brojfak = 0 that match the transaction code, date range, issue-number range
 * and optional partner, ordered by vlapart and brojizd. Each run of rows with the same vlapart
 * becomes one invoice: its number comes from the tbroj row with sifdok 310, and the number is
 * written into every row of the run. When the tchk flag read by read_chk is 1, each finished
 * invoice also gets a tira row built from per-rate sums over tizdsta_vp, numbered from the tbroj
 * row with sifdok 600. The counters, totals and current partner are instance fields shared by
 * these methods, so the methods must run in the order Fakturiraj calls them.
 */
package hr.obradex.mpvp.vp03p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The instance fields act as working storage that the private methods read and write in turn, so
 * one invoicing run leaves its counters and totals in them until the next run overwrites them.
 */
public class Vp03p04_1 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp03p04_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  /**
   * The single JDBC connection used by every query; the button handler switches it to manual
   * commit for one invoicing run, and the window-closing handler closes it.
   */
  public Connection con;
  public String naziv_cjenika = "";

  /**
   * Holds this frame so the anonymous listeners and Greska can pass it as the parent of the error
   * dialog.
   */
  public Vp03p04_1 f1;
  /**
   * Value written into the vrplac column of every updated issue row; it stays 0 when the check
   * value cannot be read or parsed.
   */
  int w_vrplac = 0;

  // pokupljeni parametri
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  public String w_filter = "";
  public String w_nazskla = "";

  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = " ";

  /**
   * The text fields hold the user's input, and the methods read it back through getText, so their
   * formats decide what Integer.parseInt and the substring date parsing receive.
   */
  public JFormattedTextField w_sifpart, w_datumod, w_datumdo, w_sifskla, w_datfak, w_dvo, w_datdvo, w_izdod, w_izddo, w_sifpromod;
  public Tpartner_Combo Csifpart;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifpromod;
  /**
   * Set by read_chk from column 5 of the tchk row; only the value 1 makes Fakturiraj read the 600
   * counter and insert tira rows.
   */
  public int w_dali_ira = 0;
  /**
   * The next free invoice number during a run: it is loaded from tbroj, written into issue rows,
   * and raised by one each time an invoice is closed, so a closed invoice is always insert_brojfak
   * - 1.
   */
  public int insert_brojfak = 0;
  /**
   * Copied from tvrdokum.oj for documents 310 and 600; when a value is 1, that counter's tbroj row
   * is also selected and updated by oj equal to the warehouse field.
   */
  public int w_dali_310 = 0, w_dali_600 = 0;
  /**
   * The tira sequence number for the invoice now being filled; it is written into the izdat column
   * of each issue row, and the tira row for a closed invoice uses insert_redbri - 1.
   */
  public int insert_redbri = 0;

  public double new_kolicina = 0.0;
  public double new_mpcije = 0.0;

  // IRA
  public double w_ira_ukupno = 0.0;
  /**
   * Base and tax sums for one invoice, one pair per rate that dodaj_glavu_fakture queries;
   * dodaj_ira sets them all to zero before each invoice, so no total carries over from the
   * previous one.
   */
  public double w_ira_osnovica22 = 0.0;
  public double w_ira_porez22 = 0.0;
  public double w_ira_osnovica0 = 0.0;
  public double w_ira_osnovica10 = 0.0;
  public double w_ira_porez10 = 0.0;
  public double w_ira_osnovica23 = 0.0;
  public double w_ira_porez23 = 0.0;
  public double w_ira_osnovica25 = 0.0;
  public double w_ira_porez25 = 0.0;
  /**
   * Taken from each fetched row and written to tira as sifras; because the main query filters on a
   * single sifprom, every row gives the same value.
   */
  public int w_ira_sifprom = 0;

  public double w_ira_osnovica5 = 0.0;
  public double w_ira_porez5 = 0.0;
  public double w_ira_osnovica13 = 0.0;
  public double w_ira_porez13 = 0.0;

  /**
   * The lowest sifpor in tporstop with status 0 for the company, read as text by dodaj_ira and
   * parsed to int for the tira insert.
   */
  public String w_sifpor = "";

  /**
   * Day, month and year pieces cut out of the date fields; citaj_skladiste and dodaj_glavu_ira
   * both overwrite these shared fields.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  /**
   * Partner of the invoice being built; 0 means no row has been taken yet, and Fakturiraj resets
   * it to 0 at the start of every run.
   */
  public  int w_partner = 0;
  /**
   * Tax number of a partner on the closed invoice, found by dodaj_glavu_fakture and written to
   * tira as maticni; it is empty when no partner row matches.
   */
  public 	String w_pdvbroj = "";

  public JCheckBox b_sifart;
  public JCheckBox b_nazart;
  public JComponent p_artikal;

  /**
   * Expects pp to hold at least seven entries, in order: company, level, warehouse, shop, year,
   * status and operator. Entries 0, 2 and 4 must parse as integers, because later code calls
   * Integer.parseInt on them.
   */
  public Vp03p04_1(String pp[])  {
    super.setTitle("Fakturiranje po svim skladištima !!!");
    f1 = this;
    setSize(700, 350);
    Fun.center(this);

    // pokupljeni parametri
    p_poduzece = pp[0];
    p_nivo = pp[1];
    p_skladiste = pp[2];
    p_trgovina = pp[3];
    p_godina = pp[4];
    p_status = pp[5];
    p_operater = pp[6];

    // Configuration is loaded first because the paths, the JDBC settings and the date pattern read
    // just below all come from IniXml.opcije; a missing key yields the given default.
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

    // If the driver or connection fails, the error is only printed and con stays null, so every
    // later database call fails and is caught where it happens.
    try {
      /** konekcija s bazom */
      String dbname = "";
      dbname = dbDriver;
      Class.forName(dbname).newInstance();
      this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    

    // Closing the window closes the connection; any failure here, including a null connection, is
    // ignored.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception ep) {
        }
      }
    });

    // A failed lookup or a non-numeric value leaves w_vrplac at 0, because the exception is
    // swallowed.
    try {
      w_vrplac = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p01", "VRPLAC"));
    } catch (Exception ep) {
    }

    // These patterns have no grouping separator, so getText returns plain digits that
    // Integer.parseInt accepts; the issue upper bound 999999 shows as "999999" and not with a
    // thousands separator.
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_dvo = new DecimalFormat("##0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");

    // %%%%%%%%%%%  ispis teksta
    w_sifskla = new JFormattedTextField(f_sifskla);
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dvo = new JFormattedTextField(f_dvo);
    w_izdod = new JFormattedTextField(f_sifpart);
    w_izddo = new JFormattedTextField(f_sifpart);
    w_sifpromod   = new JFormattedTextField(f_sifprom);
    w_datdvo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    // The warehouse starts as the caller's warehouse code; citaj_skladiste validates its text, and
    // it selects the per-oj counters and the tira oj.
    w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifpart.setValue(new Integer(0));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_datfak.setValue(new Date());
    w_dvo.setValue(new Integer(0));
    w_datdvo.setValue(new Date());
    w_izdod.setValue(new Integer(1));
    // The default issue range 1 to 999999 takes in every issue number that the six-digit field can
    // show.
    w_izddo.setValue(new Integer(999999));
    w_sifpromod.setValue(new Integer(0));
    
    // The start date becomes the first day of the first month of the end date's year, so by
    // default the range runs from the start of the current year to today.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is built around the text field it works with, using the company code; the
    // warehouse combo needs the code as an int, so p_poduzece must be numeric.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);
    
    JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Za skladište"));
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel w_datfakLabel = new JLabel(Fun.Convert("Datum fakture "));
    JLabel w_dvoLabel = new JLabel(Fun.Convert("Rok plaćanja "));
    JLabel w_izdodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_izddoLabel = new JLabel(Fun.Convert("Do izdatnice "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa "));

    w_sifsklaLabel.setLabelFor(w_sifskla);
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datfakLabel.setLabelFor(w_datfak);
    w_dvoLabel.setLabelFor(w_dvo);
    w_izdodLabel.setLabelFor(w_izdod);
    w_izddoLabel.setLabelFor(w_izddo);

    w_sifskla.setToolTipText(Fun.Convert("[ifra skladišta u kojem fakturiramo "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra dobavljača za kojeg fakturiramo, prazno za sve dobavljače "));
    w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
    w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
    w_datfak.setToolTipText(Fun.Convert("Datum Koji će biti na fakturi "));
    w_dvo.setToolTipText(Fun.Convert("Rok plaćanja fakture "));
    w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
    w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));

    w_sifskla.setColumns(4);
    w_sifpart.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_datfak.setColumns(6);
    w_dvo.setColumns(3);
    w_izdod.setColumns(4);
    w_izddo.setColumns(4);
    w_sifpromod.setColumns(3);

    // poruke
    poruka = new JLabel("                                       ");
    poruka1 = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Lay out the text controls and the labels.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    c.insets.top = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    c.gridx = 0;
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

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datfakLabel, c);
    textControlsPane.add(w_datfakLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datfak, c);
    textControlsPane.add(w_datfak);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvoLabel, c);
    textControlsPane.add(w_dvoLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izdodLabel, c);
    textControlsPane.add(w_izdodLabel);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izdod, c);
    textControlsPane.add(w_izdod);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izddoLabel, c);
    textControlsPane.add(w_izddoLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izddo, c);
    textControlsPane.add(w_izddo);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    // REMAINDER with CENTER lets the message label take the whole last row and stay centred under
    // the grid.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // cijela lijeva strana
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // button panel
    JPanel buttonPane = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton fakturiranje = new JButton(Fun.Convert("Fakturiranje"));
    whelp.setMnemonic(KeyEvent.VK_H);
    fakturiranje.setMnemonic(KeyEvent.VK_F);

    // Runs one invoicing pass only when citaj_skladiste accepts the inputs. It then turns off
    // auto-commit so that every update and insert made by Fakturiraj is committed together, or
    // rolled back together when Fakturiraj returns false or throws.
    fakturiranje.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (citaj_skladiste()) {
          // Fakturiraj reads only slots 7 to 10 of this array: partner, date from, date to and
          // warehouse text. The other slots copy the caller's parameters.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Vp03p04";
          try {
            par[6] = p_operater;
            par[7] = w_sifpart.getText();
            par[8] = w_datumod.getText();
            par[9] = w_datumdo.getText();
            par[10] = w_sifskla.getText();
            try {
              // Auto-commit is switched off before any tbroj read, so the counter updates and the
              // issue updates share one transaction.
              con.setAutoCommit(false);
              if (Fakturiraj(par)) {
                con.commit();
              } else {
                throw new Exception(" Greska kod fakturiranja !!");
              }
            } catch (Exception sqle) {
              // A false result is turned into an exception above so that both failure paths end
              // here: the rollback undoes the counter, issue and tira changes, and the dialog
              // shows the exception text.
              try {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());
              } catch (Exception ep) {
              }
            }
            // Auto-commit is switched back on after both success and failure, so later statements
            // on the shared connection commit on their own again.
            try {
              con.setAutoCommit(true);
            } catch (Exception ep) {
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    // The help action passes the path helpDirectory/Vp03p04_1.pdf, built from w_prghelp, to
    // Fun.run.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String[] ppp = new String[1];
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    buttonPane.add(whelp);
    buttonPane.add(fakturiranje); // dodavanje buttona
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);

  }

  @Override
  public void actionPerformed(ActionEvent e)  { }

 /***************************************************************
  ********  citaj_skladiste()                                  ********
  ***************************************************************/
  private boolean citaj_skladiste()  {
    // Returns false and sets the red message when the warehouse is not found, or when the year of
    // any of the three date fields differs from p_godina; only a true result lets invoicing start.
    // If the database lookup throws, the error is printed and the date checks still run.
    try {
      // The company code is concatenated into the SQL text while the warehouse code is bound as a
      // parameter; the warehouse text must parse as an int.
      String sql = "select sifskla,         nazskla   " + "from tskladis  " + "where poduzece = " + p_poduzece.trim() + " and   " + "      sifskla   = ?" + " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_nazskla = "Skladiste misteriozno nestalo !! ";
        w_sifskla.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }

      // The warehouse name is only stored in w_nazskla; invoicing reads nothing from it.
      w_nazskla = rs.getString("nazskla");
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}


    // The substrings assume text laid out as a two-digit day, a separator, a two-digit month, a
    // separator and then the year, as the default dd/MM/yyyy pattern produces; substring(6) is
    // then the year compared below.
    try {
      ddd = w_datumod.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
    } catch (Exception sqlf) {
      System.out.println(sqlf);
    }
    // The start, end and invoice dates must all fall in the year given by p_godina, so one run
    // never spans two years of tbroj counters or tizdgla_vp rows.
    if ((Integer.parseInt(p_godina)) != (Integer.parseInt(dyear))) {
        w_datumod.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Godina početnog datuma ne može biti različita od godine dokumenta !!"));
        return false;
    }

    try {
      ddd = w_datumdo.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
    } catch (Exception sqlf) {
      System.out.println(sqlf);
    }
    if ((Integer.parseInt(p_godina)) != (Integer.parseInt(dyear))) {
        w_datumdo.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Godina završnog datuma ne može biti različita od godine dokumenta !!"));
        return false;
    }

    
    try {
      ddd = w_datfak.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
    } catch (Exception sqlf) {
      System.out.println(sqlf);
    }
    if ((Integer.parseInt(p_godina)) != (Integer.parseInt(dyear))) {
   	   w_datfak.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Godina datuma fakture ne može biti različita od godine dokumenta !!"));
        return false;
    }

    // Reaching this point means the warehouse exists and all three dates lie in the document year.
    return true;

  }
  
  
 /***************************************************************
  ********  fakturiraj()                                  ********
  ***************************************************************/
  private boolean Fakturiraj(String[] args) {

    // read_chk runs first so that w_dali_ira is set before Fakturiraj decides whether to read the
    // 600 counter; its boolean result is not checked.
    read_chk();
    
    try {
      // Reads whether the 310 counter is kept per oj; a missing tvrdokum row stops invoicing
      // before anything is updated.
      String sql = " select oj from tvrdokum where       poduzece = " + p_poduzece + " and " + "                                    sifdok =  310 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_dali_310 = Integer.parseInt(rs.getString("oj"));
     } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
          rs.close();
          stmt_read.close();
          return false;
      }    
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}


    try {
        // The same lookup for document 600, whose flag decides whether the tira counter and the
        // tira oj use the warehouse field.
        String sql = " select oj from tvrdokum where       poduzece = " + p_poduzece + " and " + "                                    sifdok =  600 ";
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
            w_dali_600 = Integer.parseInt(rs.getString("oj"));
        }else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
            rs.close();
            stmt_read.close();
            return false;
        }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}


    // These locals shadow the fields of the same names; they split the start and end date texts so
    // java.sql.Date.valueOf can receive yyyy-mm-dd strings.
    String w_filter = "";
    String ddd = args[8].trim();
    String dday = ddd.substring(0, 2);
    String dmonth = ddd.substring(3, 5);
    String dyear = ddd.substring(6);

    String ddd_1 = args[9].trim();
    String dday_1 = ddd_1.substring(0, 2);
    String dmonth_1 = ddd_1.substring(3, 5);
    String dyear_1 = ddd_1.substring(6);

    // ukoliko je upisan partner
    if (args[7].trim().compareTo("0") != 0) {  //sifpart
    	// A partner code of 0 means all partners; any other code adds a fourth bind parameter,
    	// which is why setInt(4) below runs only when the filter is not empty.
    	w_filter = " and t1.sifpart = ?";
    } else {
    	w_filter = "";
    }

    int od_broja = 0;
    int insertirano = 0;
    int upd_izd = 0;
    try {

      // Selects only issues that have no invoice yet (brojfak = 0), with no warehouse condition,
      // so issues from every warehouse are included. Ordering by vlapart and then brojizd puts all
      // issues of one partner next to each other, and the loop below depends on that to form one
      // invoice per partner.
      String sql = "select    *           " +
              "from tizdgla_vp t1   " +
              "where   t1.poduzece = " + p_poduzece + "   " +
              "and   t1.godizd   = " + p_godina + "   " +
              "and   t1.sifprom  = ? " + //sifpromod
              "and  t1.datizd  between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "' " +
              "and '"+ java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
              "and t1.brojfak = 0" +
              " and  t1.brojizd  between ? and  ?" +   //izdatnice od-do
              w_filter +
              " order by vlapart,brojizd";
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpromod.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_izdod.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_izddo.getText().trim()));
      // The parameter order must match the placeholders: sifprom, issue from, issue to, and then
      // sifpart only when the partner filter is present.
      if (w_filter.length() > 0) {
        stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
      }
      ResultSet rs = stmt_read.executeQuery();


        // Resets the current partner and the count of issues waiting for an invoice; both drive
        // the grouping and the final close-out below.
        w_partner = 0;
        upd_izd = 0;

        // dodajem broj 310
        if (citaj_broj_fakture()) {
        } else {return false;}

        // Reads the starting invoice number into insert_brojfak and, when tira rows are wanted,
        // the starting tira number into insert_redbri, before any row is processed.
        Fun.MyDebug("DALI IRA="+w_dali_ira);

        // ukoliko se puni ira
        if (w_dali_ira == 1) {
	        if (citaj_broj()) {
	        } else {return false;}
        }        
        
		// uzimaj od kojeg je broja radim fakturiranje, to je za UI
        od_broja = insert_brojfak;

        // Example with tbroj 310 at 100 and rows for vlapart 5, 5, 7: both rows for partner 5 get
        // brojfak 100. On the row for partner 7, the counter goes to 101, invoice 100 is closed
        // (with its tira row if enabled), and the row gets 101. After the loop, the counter goes
        // to 102 and invoice 101 is closed.
        while (rs.next()) {

        	w_ira_sifprom = rs.getInt("sifprom");

        	// The first fetched row starts the first invoice; vlapart is read as text and trimmed,
        	// so it must parse as an int.
        	if(w_partner == 0){
        		w_partner =  Integer.parseInt(rs.getString("vlapart").trim());
        	}
        	    // u istoj je fakturi
		        if (w_partner == Integer.parseInt(rs.getString("vlapart").trim())) {
		        	     // A row for the same partner joins the open invoice: it receives the
		        	     // current insert_brojfak, and upd_izd records that an invoice is open and
		        	     // still needs closing.
		        	     upd_izd = upd_izd + 1;
			        	 // izdatnici se upisuje broj fakture
				         if (update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim())) { }
				         else { return false;}
		               
		      	// mijenja se faktura
		        } else {
		        	// update broj fakture
		        	if (update_broj_fakture()) { } else {return false;}
		        	 
		        	// ukoliko se puni ira
			        if (w_dali_ira == 1) {		        	
		        	  // dodaj u IRA ukoliko je sve ok s brojevima
		 		      if (update_broj()){
				        	// The tira counter in the database is already one higher, and this
				        	// increment matches the field to it, so dodaj_ira uses insert_redbri -
				        	// 1 for the invoice just closed and later rows get the new number in
				        	// izdat.
				        	insert_redbri++;
				        	// dodavanje u IRA
				        	if (dodaj_ira()) {}
				        	else {
				        	 return false; }
				        }
				        // nemam uopce broj
		        	   else {return false;}
	 		        } //if (w_dali_ira == 1) {	
			        
			        // insertirano counts closed invoices and decides the final message; upd_izd is
			        // set above zero again because the new row opens the next invoice.
			        insertirano++;
		        	upd_izd = upd_izd + 1;
		        	// The partner changes only after dodaj_ira has run, so the tira row of the
		        	// closed invoice gets the old partner through w_partner, and the new row then
		        	// starts the next invoice.
		        	w_partner =  Integer.parseInt(rs.getString("vlapart").trim());
			         // izdatnici se upisuje broj fakture
			         if (update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim())) { }
			         else {return false;}
		        }
        } // while

        
	        // ukoliko je izasao iz while, update samo ako je bilo ista costa prenesena      	
	        if (upd_izd > 0) {    
		          // update broj fakture
	        	    insertirano++;
		        	// After the loop, the last open invoice still needs closing: the counter is
		        	// raised past it and its tira row is added. When no row matched, upd_izd is 0
		        	// and nothing is touched.
		        	if (update_broj_fakture()) { } else {return false;}
		        	 
		        	// ukoliko se puni ira
			        if (w_dali_ira == 1) {
		        	  // dodaj u IRA ukoliko je sve ok s brojevima
		 		      if (update_broj()){
				        	insert_redbri++;
				        	// dodavanje u IRA
				        	if (dodaj_ira()) {}
				        	else { return false;}
				        }
				        // nemam uopce broj
		        	   else { return false;}
	 		        } //if (w_dali_ira == 1) {		        
		        
	        } // upd_izd > 0			
        
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // insert_brojfak - 1 je jer je izasao funkcija i restirao na malo vecu vrijednost
    int do_broja = insert_brojfak - 1;
    poruka.setForeground(Color.red);
    // An empty selection still returns true, so the caller commits a transaction that only read
    // counters, and the message says no invoice was created.
    if (insertirano > 0) {
        poruka.setText(Fun.Convert("Kreirane su fakture od broja " + od_broja + " do " + do_broja));
        
        // zapis u log programa
        try {
        	String datum_fakture = w_datfak.getText().trim();
        	String dday_2 = datum_fakture.substring(0, 2);
            String dmonth_2 = datum_fakture.substring(3, 5);
            String dyear_2 = datum_fakture.substring(6);
        	// The log entry records the system user, the invoice range and the invoice date
        	// rebuilt as day.month.year; a failure while writing the log is only noted in debug
        	// output and does not undo the invoices.
        	Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, 
        			p_godina, p_status, p_operater, w_prghelp, 
        			System.getProperty("user.name") +  " - " + "Kreirane su fakture od broja "+od_broja + " do "+do_broja+ " s datumom "+dday_2+"."+dmonth_2+"."+dyear_2);
	      } catch (Exception sqle) {
		        Fun.MyDebug("Exeption kod zapisivanja loga");
	      }
        
        Fun.MyDebug(" prenos zavrsen");

    } else {
      poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));
     }
    return true;
  }

  // dohvati broj zadnje fakture
  private boolean citaj_broj_fakture() {
    // Loads the next free invoice number from tbroj for the company, the year and sifdok 310,
    // narrowed to the warehouse's oj when w_dali_310 is 1. A missing row stops the run with a
    // message.
    try {

      String sql = "select broj          " +
                   "from tbroj        " +
                   "where poduzece  = " + p_poduzece +
                   "   and godina    = " + p_godina +
                   "   and sifdok    = 310 ";

      // The oj condition and its setInt must be added together, because the statement has a bind
      // parameter only in the per-oj case.
      if (w_dali_310 == 1) {      
    	  sql = sql +  "   and oj        = ?";
      }    

      PreparedStatement stmt_read = con.prepareStatement(sql);
      if (w_dali_310 == 1) {
        stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      }
      ResultSet rs = stmt_read.executeQuery();

      // The stored broj is the number the first new invoice will take, not the last one used.
      if (rs.next()) {
        insert_brojfak = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
        return false; }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  // a`uriraj broj fakture
  private boolean update_broj_fakture() {
    // Closes the current invoice number: the field is raised first and the new value is stored, so
    // tbroj always holds the next free number and the closed invoice is insert_brojfak - 1.
    try {
    	
    	String pom = "";
        if (w_dali_310 == 1) {     
        	pom =   "   and oj        = ?";
        }

		PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ? " +
        "     where poduzece  = " + p_poduzece +
        "   and godina    = " + p_godina +
        "   and sifdok    =  310 " + pom);
        // The increment happens after prepareStatement and before the bind, so a failure in
        // prepare leaves the field unchanged while a failure in executeUpdate leaves it raised.
        insert_brojfak = insert_brojfak + 1;
        stmt.setInt(1, insert_brojfak);
        if (w_dali_310 == 1) {
          stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        }
        stmt.executeUpdate();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;   // da li ovo staviti na return ????
      }
      return true;
    }

  // a`uriraj
  private boolean update_tizdgla(String brojizd, String sifskla) {
    // Stamps one issue row, found by company, year, warehouse and issue number from the fetched
    // row, with the open invoice number and its invoice data. The warehouse and issue number are
    // concatenated into the SQL text.
    try {
      PreparedStatement stmt = con.prepareStatement("update tizdgla_vp  " +
              "     set brojfak = ?,          datfak  = ?, " +
              "         izdat   = ?,          rokdvo  = ?, sat_fak = ? , " +
              "         vrplac  = ?,       kor_ime = ? " +
              "   where poduzece  = " + p_poduzece +
              "   and godizd    = " + p_godina +
              "   and   sifskla = "+ sifskla +
              "   and   brojizd = "+ brojizd);
      // insert_brojfak is still the open invoice here, because it is raised only when an invoice
      // is closed.
      stmt.setInt(1, insert_brojfak);

      String ddd_1 = w_datfak.getText().trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      stmt.setDate(2, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));

      // izdat receives the tira number of the open invoice as text; when tira rows are not made,
      // this is whatever value insert_redbri last held.
      stmt.setString(3, new Integer(insert_redbri).toString());
      // rokdvo is the number of days typed in the payment-term field; dodaj_glavu_ira adds the
      // same number of days to the invoice date to get datdvo.
      stmt.setInt(4, Integer.parseInt(w_dvo.getText()));
      stmt.setInt(5, Fun.MyTime());
      stmt.setInt(6, w_vrplac);
      stmt.setString(7, p_operater);
      
      stmt.executeUpdate();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;   // da li ovo staviti na return ????
    }
    return true;
  }

 /*******************************************************************
  ********  Citaj Broj()                                   *********
  ******************************************************************/
  private boolean citaj_broj() throws Exception {
    // Loads the next tira sequence number from tbroj for sifdok 600, per oj when w_dali_600 is 1.
    // Unlike the 310 reader, a missing row or an error is thrown, and the outer catch in
    // Fakturiraj turns it into false.
    try {
    	
    	String pom = "  ";
        if (w_dali_600 == 1) {      
        	pom =   "   and oj        = ?";
        }
    	
      String sql = "select broj          " +
              "from tbroj        " +
              "where poduzece  = " + p_poduzece +
              "   and godina    = " + p_godina +
              "   and sifdok    =  600 " + pom;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      if (w_dali_600 == 1) {
        stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      }
      ResultSet rs = stmt_read.executeQuery();
      // The value read is the number the first tira row of this run will use; update_broj then
      // stores one more than it.
      if (rs.next()) {
        insert_redbri = rs.getInt(1);
        rs.close();
        stmt_read.close();
      } else {
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
	        throw new Exception(Fun.Convert("(600) !"));
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
    }
    return true;
  }

  // a`uriraj broj 600
  private boolean update_broj() throws Exception {
    // Stores insert_redbri + 1 without changing the field; Fakturiraj raises the field afterwards,
    // so after each close-out the database and the field agree.
    try {
    	
    	String pom = " ";
        if (w_dali_600 == 1) {      
        	pom =   "   and oj        = ?";
        }    	
    	
      PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ? " +
              "     where poduzece  = " + p_poduzece +
              "   and godina    = " + p_godina +
              "   and sifdok    =  600" + pom );
      // Example: if insert_redbri is 50, tbroj becomes 51, the caller raises the field to 51, and
      // the tira row is written with redbri 50.
      stmt.setInt(1, insert_redbri + 1);
      if (w_dali_600 == 1) {
        stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      }
      stmt.executeUpdate();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" +sqle.getMessage()) );
    }
    return true;
  }

  // dodaj u IRA
  private boolean dodaj_ira() {

	    // dohvati min. porez
	    try {
	      // Needs at least one tporstop row with status 0; min returns one row even when nothing
	      // matches, so a null sifpor can reach the int parse later.
	      String sql = "select min(sifpor) from tporstop " +
	              "where         status =  0 " +
	              " and  poduzece  = "+p_poduzece;
	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if(rs.next()) {
	      w_sifpor = rs.getString(1);
	      } else {
	    	     poruka.setForeground(Color.red);
	 	         poruka.setText("Nema pdv-a !!!");
	 	         stmt_read.close();
	 	         return false;
	      }
	      stmt_read.close();
	    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	     // Looks for a tira row that already has the sequence number about to be used, searching
	     // under the warehouse oj; if one exists, the method returns false and the whole run is
	     // rolled back.
	     try {
		     String sql = "select *               " +
		             "from tira           " +
		             "where poduzece  = " + p_poduzece +
		             "   and oj        = ?" +
		             "   and godina    = " + p_godina +
		             "   and redbri    = " + (insert_redbri - 1);
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		     ResultSet rs = stmt_read.executeQuery();

		     // Zeroing here matters because dodaj_glavu_fakture only overwrites a rate whose query
		     // returns a row, and the 22 query returns none when the invoice has no such lines.
		     w_ira_ukupno = 0.0;
		     w_ira_osnovica22 = 0.0;
		     w_ira_porez22 = 0.0;
		     w_ira_osnovica0 = 0.0;
		     w_ira_osnovica10 = 0.0;
		     w_ira_porez10 = 0.0;
		     w_ira_osnovica23 = 0.0;
		     w_ira_porez23 = 0.0;
		     w_ira_osnovica25 = 0.0;
		     w_ira_porez25 = 0.0;
		     w_ira_osnovica5 = 0.0;
		     w_ira_porez5 = 0.0;
		     w_ira_osnovica13 = 0.0;
		     w_ira_porez13 = 0.0;

		     // Only a free sequence number leads on to summing and inserting the header; any
		     // exception is printed and also ends in false.
		     if (rs.next()) {
		    	 return false;
		     }else{
			     if (!dodaj_glavu_fakture()) {
			        return false;
			     }
		    }
		    rs.close();
		    stmt_read.close();
		    return true;
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
	    } // catch
		return false;
   }

  /**************************************************************
   * * dodaj_glavu_fakture() u TIRA  **
   **************************************************************/
  private boolean dodaj_glavu_fakture() throws Exception {
    
	    // Sums the closed invoice's item lines by tax rate, taking each base as kolizl*vpcije -
	    // vrabat and each tax as vporez1, then calls dodaj_glavu_ira to insert the tira row. All
	    // queries select issues by brojfak = insert_brojfak - 1 with no warehouse condition, so
	    // lines from every warehouse on that invoice count.
	    try {

				     // Grouping by pdvbroj means no row comes back when the invoice has no lines
				     // at this rate, so the 22 values keep the zeros set in dodaj_ira; when there
				     // are several tax numbers, only the first group is read.
				     String	sql = "select  sum( (t1.kolizl*t1.vpcije) - vrabat),        sum(t1.vporez1)          ,        pdvbroj               "
				                    + "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3  "
				                    + "where   t2.poduzece = " + p_poduzece + "   "
				                    + "and   t2.godizd   = " + p_godina + "   "
				                    + "and   t2.brojfak  = " + (insert_brojfak - 1) + "   "
				                    + "and   t1.poduzece = t2.poduzece "
				                    + "and   t1.godizd   = t2.godizd   "
				                    + "and   t1.sifskla  = t2.sifskla  "
				                    + "and   t1.brojizd  = t2.brojizd  "
				                    + "and   t3.poduzece = " + p_poduzece 
				                    + "   and   t2.sifpart  = t3.sifpart  "
				                    + "and   t1.stopapos = 22  "
				                    + " group by pdvbroj";

	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);

	      //  22
	      if (rs.next()) {
	    	  // This total is provisional; it is replaced below by the sum over all rates.
	    	  w_ira_ukupno =Double.parseDouble(rs.getString(1)) + Double.parseDouble(rs.getString(2));
	          w_ira_porez22 = Double.parseDouble(rs.getString(2));
	          w_ira_osnovica22 = Double.parseDouble(rs.getString(1)); 
	          w_ira_osnovica0 = 0;
	        	  
	      }
	      rs.close();
	      stmt_read.close();
	      
	      // Takes the tax number of the first partner found on the invoice's issues, or an empty
	      // string when none is found; it goes into the maticni column.
	      PreparedStatement stmt_pdv = con.prepareStatement("select  t3.pdvbroj "
	              + "from tizdgla_vp t2, tpartner t3  "
	              + "where   t2.poduzece = ?   "
	              + "and   t2.godizd   = ?   "
	              + "and   t2.brojfak  = ?   "
	              + "and   t3.poduzece = t2.poduzece "
	              + "and   t2.sifpart  = t3.sifpart  ");
	      stmt_pdv.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt_pdv.setInt(2, Integer.parseInt(p_godina.trim()));
	      stmt_pdv.setInt(3, insert_brojfak - 1);
	      rs = stmt_pdv.executeQuery();
	      w_pdvbroj = rs.next() ? rs.getString(1) : "";
	      rs.close();
	      stmt_pdv.close();

	// 0
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ) " +
		        "from tizdsta_vp t1, tizdgla_vp t2 " +
		        "where   t2.poduzece = " + p_poduzece + "   " +
		        "and   t2.godizd   = " + p_godina + "   " +
		        "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		        "and   t1.poduzece = t2.poduzece " +
		        "and   t1.godizd   = t2.godizd   " +
		        "and   t1.sifskla  = t2.sifskla  " +
		        "and   t1.brojizd  = t2.brojizd  " +
		        "and   t1.stopapos = 0  " +
		        "and   t1.vporez1  = 0 ";
		
		// The zero-rate base counts only lines whose rate is 0 and whose tax is also 0.
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
			w_ira_osnovica0 = Fun.myGetDouble(rs, 1);
		}
		rs.close();
		stmt_read.close();

		//  10
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)               " +
		                            "from tizdsta_vp t1, tizdgla_vp t2 " +
		                            "where   t2.poduzece = " + p_poduzece + "   " +
		                            "and   t2.godizd   = " + p_godina + "   " +
		                            "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		                            "and   t1.poduzece = t2.poduzece " +
		                            "and   t1.godizd   = t2.godizd   " +
		                            "and   t1.sifskla  = t2.sifskla  " +
		                            "and   t1.brojizd  = t2.brojizd  " +
		                            "and  ( t1.stopapos = 10  ) ";
		// The 10, 13, 23, 25 and 5 rate queries below differ only in stopapos; each fills one
		// base-and-tax pair.
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			w_ira_osnovica10 = Fun.myGetDouble(rs, 1);
			w_ira_porez10 = Fun.myGetDouble(rs, 2);
		}
		rs.close();
		stmt_read.close();

		//  13
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                       " +
		                            "from tizdsta_vp t1, tizdgla_vp t2 " +
		                            "where   t2.poduzece = " + p_poduzece + "   " +
		                            "and   t2.godizd   = " + p_godina + "   " +
		                            "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		                            "and   t1.poduzece = t2.poduzece " +
		                            "and   t1.godizd   = t2.godizd   " +
		                            "and   t1.sifskla  = t2.sifskla  " +
		                            "and   t1.brojizd  = t2.brojizd  " +
		                            "and  ( t1.stopapos = 13  ) ";
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);

		if (rs.next()) {
			w_ira_osnovica13 = Fun.myGetDouble(rs, 1);
			w_ira_porez13 = Fun.myGetDouble(rs, 2);
		}
		rs.close();
		stmt_read.close();
		
		//  23
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                       " +
		                            "from tizdsta_vp t1, tizdgla_vp t2 " +
		                            "where   t2.poduzece = " + p_poduzece + "   " +
		                            "and   t2.godizd   = " + p_godina + "   " +
		                            "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		                            "and   t1.poduzece = t2.poduzece " +
		                            "and   t1.godizd   = t2.godizd   " +
		                            "and   t1.sifskla  = t2.sifskla  " +
		                            "and   t1.brojizd  = t2.brojizd  " +
		                            "and   t1.stopapos = 23  ";
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			w_ira_osnovica23 = Fun.myGetDouble(rs, 1);
			w_ira_porez23 = Fun.myGetDouble(rs, 2);
		}
		rs.close();
		stmt_read.close();
		
		//  25
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                       " +
		                            "from tizdsta_vp t1, tizdgla_vp t2 " +
		                            "where   t2.poduzece = " + p_poduzece + "   " +
		                            "and   t2.godizd   = " + p_godina + "   " +
		                            "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		                            "and   t1.poduzece = t2.poduzece " +
		                            "and   t1.godizd   = t2.godizd   " +
		                            "and   t1.sifskla  = t2.sifskla  " +
		                            "and   t1.brojizd  = t2.brojizd  " +
		                            "and   t1.stopapos = 25  ";
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			w_ira_osnovica25 = Fun.myGetDouble(rs, 1);
			w_ira_porez25 = Fun.myGetDouble(rs, 2);
		}
		rs.close();
		stmt_read.close();
		
		//  5
		sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                       " +
		                            "from tizdsta_vp t1, tizdgla_vp t2 " +
		                            "where   t2.poduzece = " + p_poduzece + "   " +
		                            "and   t2.godizd   = " + p_godina + "   " +
		                            "and   t2.brojfak  = " + (insert_brojfak - 1) + "   " +
		                            "and   t1.poduzece = t2.poduzece " +
		                            "and   t1.godizd   = t2.godizd   " +
		                            "and   t1.sifskla  = t2.sifskla  " +
		                            "and   t1.brojizd  = t2.brojizd  " +
		                            "and   t1.stopapos = 5  ";
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			w_ira_osnovica5 = Fun.myGetDouble(rs, 1);
			w_ira_porez5 = Fun.myGetDouble(rs, 2);
		}
		rs.close();
		stmt_read.close();
		
		// The gross amount is every base plus every tax; for example, a base of 100.00 at 22 with
		// tax 22.00 and a zero-rate base of 10.00 give 132.00.
		w_ira_ukupno = w_ira_osnovica5 + w_ira_osnovica25 + w_ira_osnovica23 +
		w_ira_osnovica22 + w_ira_osnovica10 + w_ira_osnovica13 + w_ira_osnovica0 + 
		w_ira_porez5 + w_ira_porez25 + w_ira_porez23 + w_ira_porez22 + w_ira_porez10 + w_ira_porez13 ; 
          
	      String opis = " "; 
	      // The description passed on is a single space, which dodaj_glavu_ira stores in opisfak.
	      if (dodaj_glavu_ira(opis))
	      {
	       return true;
	      } else { 
	    	  return false; }
    	 }catch (Exception sqle) { 
    		 	sqle.printStackTrace(); 
    		 	System.out.println(sqle.getMessage());
    		 	throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"  + sqle.getLocalizedMessage()));
    		}  
	}

  /**
   * Inserts one tira row for the invoice just closed, filling all 46 columns from the totals, the
   * counters and the current partner. A failure is thrown with the database message, and the
   * callers turn that into a rollback.
   */
  private boolean dodaj_glavu_ira(String opis) throws Exception {

	// oj: skladiste, ili trgovina ako se broj 600 ne vodi po oj
	String pom = w_sifskla.getText();
    
	// When the 600 counter is not kept per oj, the shop code is used as oj and as prostor in place
	// of the warehouse text.
	if (w_dali_600 == 0) {        
    	pom = p_trgovina.trim();
    }
    
    try {
      String sql = "insert into tira (  poduzece , " +
              " oj        , " +
              " godina   , " +
              " redbri   , " +
              " brofak   , " +
              " datfak   , " +
              " datdvo   , " +
              " sifpart  , " +
              " maticni  , " +
              " sifpor   , " +
              " iznos    , " +
              " neoporez , " +
              " neizvoz  , " +
              " neostalo , " +
              " cl15osnov, " +
              " cl15porez, " +
              " kposnov  , " +
              " kpporez  , " +
              " rjeseno  , " +
              " autom    , " +
              " broobr   , " +
              " opisfak  , " +
              " automsk  , " +
              " nulaosn  , " +
              " autosk   , " +
              " autook   , " +
              " t10osnov , " +
              " t10porez , " +
              " dev      , " +
              " iznosd   , " +
              " netuzem  , " +
              " t23osnov , " +
              " t23porez , " +
              " t25osnov , " +
              " t25porez , " +
              " sifras   , " +
              " autogk   , " +
              " rj       , " +
              " t5osnov  , " + 
              " t5porez  , " +
              " sifosl    , " +
              " t13osnov  , " +
              " t13porez  , " +
              " brrac     , " +
              " prostor   , " +
              " napl_ur      " +
              " ) " +
              "values " +
              "(?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,? ) ";
      // The parameter indexes follow the column list; index 12 is bound twice below, and the later
      // binding of the zero-rate base is the one JDBC sends, while nulaosn is 0.
      PreparedStatement stmt = con.prepareStatement(sql);

      // poduzece
      stmt.setInt(1, Integer.parseInt(p_poduzece));

      // oj
      stmt.setInt(2, Integer.parseInt(pom));
      // godina
      stmt.setInt(3, Integer.parseInt(p_godina));

      // redbri
      stmt.setInt(4, insert_redbri - 1); 

      // brofak
      stmt.setInt(5, insert_brojfak - 1);

      // datfak
      stmt.setDate(6, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
      
      // datdvo
      ddd = w_datfak.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);

      // The due date is the invoice date plus the day count; Calendar months are zero-based, hence
      // the minus one, so for example 15 days move the date 15 days forward, across a month end if
      // needed.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
      w_datdvo.setValue(calendar.getTime());

      stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
      // sifpart
      	stmt.setInt(8, w_partner);
      	// maticni	
      	stmt.setString(9, w_pdvbroj);           

      // sifpor
      stmt.setInt(10, Integer.parseInt(w_sifpor));
      // iznos
      stmt.setDouble(11, w_ira_ukupno);
      // neoporez
      stmt.setDouble(12, MyDouble.parseDouble("0"));
      // neizvoz
      stmt.setDouble(13, MyDouble.parseDouble("0"));
      // neostalo
      stmt.setDouble(14, MyDouble.parseDouble("0"));
      // cl15osnov
      stmt.setDouble(15, w_ira_osnovica22);
      // cl15porez
      stmt.setDouble(16, w_ira_porez22);
      // kposnov
      stmt.setDouble(17, MyDouble.parseDouble("0"));
      // kpporez
      stmt.setDouble(18, MyDouble.parseDouble("0"));
      // rjeseno
      stmt.setInt(19, 0);
      // automatski
      stmt.setInt(20, 0);
      // broobr
      stmt.setInt(21, 0);
      // opisfak
      stmt.setString(22, opis);
      // automsk
      stmt.setInt(23, 0);
      // neoporez
      stmt.setDouble(12, w_ira_osnovica0);
      // nulaosn
      stmt.setDouble(24, 0);
      // autosk
      stmt.setInt(25, 0);
      // autook
	  stmt.setInt(26, 0);
      // t10osnov
	  stmt.setDouble(27, w_ira_osnovica10);
      // t10porez
	  stmt.setDouble(28, w_ira_porez10);
      // dev
	  stmt.setInt(29, 0);
      // iznosd
	  stmt.setDouble(30, 0);
      // netuzem
	  stmt.setDouble(31, 0);
      // t23osnov
	  stmt.setDouble(32, w_ira_osnovica23);
      // t23porez
	  stmt.setDouble(33, w_ira_porez23);
      // t25osnov	
	  stmt.setDouble(34, w_ira_osnovica25);
      // t25porez
	  stmt.setDouble(35, w_ira_porez25);
      // sifras
	  stmt.setInt(36, w_ira_sifprom);
	  // autogk
	  stmt.setDouble(37, 0);
	  // rj
	  stmt.setDouble(38, 0);
	  // t5osnov
	  stmt.setDouble(39, w_ira_osnovica5);
	  // t5porez
	  stmt.setDouble(40, w_ira_porez5);
      // sifosl
	  stmt.setDouble(41, 8);
      // t13osnov
	  stmt.setDouble(42, w_ira_osnovica13);
      // t13porez
	  stmt.setDouble(43, w_ira_porez13);
      // brrac
	  stmt.setInt(44, insert_brojfak - 1);
      // prostor
	  stmt.setString(45, pom);
      // napl_ur
	  stmt.setInt(46, 1);		

      // Exactly one row is inserted per closed invoice; redbri and brrac both use the values one
      // below the fields, which point past this invoice.
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage() ));
    }
    return true;
  }

/***************************************************************
********  read_chk()                                      ********
***************************************************************/
  private boolean read_chk() {
    // Reads the switch for tira rows from the tchk row of program Vp03p02_1, column 5. When there
    // is no row, w_dali_ira keeps its previous value, which is 0 on the first run.
    try {
      String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Vp03p02_1' " + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
				w_dali_ira = Integer.parseInt(rs.getString(5));
      }
      rs.next();
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }  

  // poruka
  private void Greska(String errmsg) {
    // Shows the error text in a dialog owned by this frame.
    Fun.ErrDialog(f1, errmsg);
  }
 

  // MAIN
  public static void main(String[] args) {
    // Passes the command-line arguments straight to the constructor, so they must follow the
    // seven-entry parameter layout.
    try {
      Vp03p04_1 m = new Vp03p04_1(args);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
