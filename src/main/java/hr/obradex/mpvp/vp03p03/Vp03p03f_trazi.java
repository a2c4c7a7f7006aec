/*
 * Shows a small Swing dialog in which the user picks a warehouse, a customer, a dispatch-note date
 * range, a note number range and a turnover type. On OK it hands those filters to the parent
 * Vp03p03f frame and asks it to refresh. citaj_skladiste validates first: the warehouse row must
 * exist in tskladis and both dates must fall in the document year p_godina. The class also holds a
 * batch invoicing path, Fakturiraj, which walks unbilled tizdgla_vp notes ordered by vlapart and
 * gives each vlapart group one invoice number from the tbroj counters; when tchk enables it, it
 * also writes a tira row with totals per tax rate. That path depends on call order: the counter
 * readers fill insert_brojfak, insert_redbri and insert_broobr before the loop, and the update and
 * insert methods then read and advance these shared fields.
 */
package hr.obradex.mpvp.vp03p03;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Every button gets its own anonymous listener, so the class-level actionPerformed stays empty and
 * only satisfies the ActionListener interface.
 */
public class Vp03p03f_trazi extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp = "Vp03p03f_trazi";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dateFormat = "";

  /**
   * Reassigned from IniXml.getConnection() before most queries; citaj_broj_obrade and
   * update_broj_obrade use whatever value it last held.
   */
  public Connection con;

  public String naziv_cjenika = "";

  /**
   * Written into tira as sifosl and siftran. Fakturiraj overwrites them only while w_partner is
   * still 0, which is on the first note of the run, and overwrites sifosl only when that row's
   * tobracpp value is not 0. Every tira row of one run therefore gets the same pair.
   */
  int tira_sifosl = 8;
  int tira_siftran = 1;

  /**
   * Self-reference so the anonymous listeners can hide and dispose this frame and Greska can use
   * it as dialog owner.
   */
  public Vp03p03f_trazi f1;  // potrebno za message box

  /**
   * Filled once in the constructor from Fun.GetCheck; if the lookup or Integer.parseInt fails, the
   * exception is swallowed and the value stays 0. update_tizdgla writes it to vrplac of every
   * invoiced note.
   */
  int w_vrplac = 0;

  /**
   * Copied from args[0] to args[6] in the constructor and kept as strings. They are pasted into
   * SQL text or passed to Integer.parseInt, so non-numeric values raise NumberFormatException
   * wherever they are parsed.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public String w_filter      = "";
  public String w_nazskla     = "";

  /**
   * poruka is the red message line for validation and counter errors; poruka1 only holds blank
   * space in the same grid cell.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = " ";

   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_sifskla;
   public JFormattedTextField w_datfak;
   public JFormattedTextField w_dvo;
   public JFormattedTextField w_datdvo;

   public JFormattedTextField w_izdod;
   public JFormattedTextField w_izddo;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_nacin_otp;

   public Tpartner_Combo Csifpart;
   public Tskladis_Combo Csifskla;
   public TvrpromVpi_Combo Csifpromod;


    /**
     * Set by read_chk from column 5 of the first tchk row for this company. Only the value 1 makes
     * Fakturiraj read and advance the sifdok 600 counter and add tira rows.
     */
    public int w_dali_ira = 0;
    /**
     * Holds the invoice number being assigned. citaj_broj_fakture loads the next free number N
     * from tbroj and update_tizdgla stamps notes with it. update_broj_fakture then raises it to
     * N+1 and stores that back, so after a group is closed the closed invoice is always
     * insert_brojfak-1.
     */
    public int insert_brojfak = 0;
    /**
     * Flags read from the oj column of tvrdokum for sifdok 310, 311 and 600. A value of 1 adds an
     * oj = warehouse condition, so the matching tbroj counter row is kept per warehouse instead of
     * per company.
     */
    public int w_dali_310 = 0;
    public int w_dali_311 = 0;
    public int w_dali_600 = 0;
    /**
     * Row number for tira when w_dali_ira is 1. citaj_broj loads R and notes of the open group get
     * izdat = R. At group close, update_broj stores R+1, the field is incremented, and dodaj_ira
     * inserts tira with redbri R. When w_dali_ira is not 1 nothing loads it, and izdat receives
     * whatever value it currently holds.
     */
    public int insert_redbri = 0;
    /**
     * Batch number, read once by citaj_broj_obrade. Every note of one Fakturiraj run gets the same
     * broobr, and update_broj_obrade stores broobr+1 only when at least one invoice was produced.
     */
    public int insert_broobr = 0;


    public double new_kolicina=0.0;
    public double new_mpcije=0.0;
  
    /**
     * Net base and tax per stopapos value for the invoice being written to tira: 22 goes to
     * cl15osnov/cl15porez, 0 to neoporez, and 10, 13, 23, 25 and 5 to the t-columns of the same
     * number. dodaj_glavu_fakture fills them and dodaj_glavu_ira reads them.
     */
    public double w_ira_ukupno = 0.0;
    public double w_ira_osnovica22 = 0.0;
    public double w_ira_porez22 = 0.0;
    public double w_ira_osnovica0 = 0.0;
    public double w_ira_osnovica10 = 0.0;
    public double w_ira_porez10 = 0.0;
    public double w_ira_osnovica23 = 0.0;
    public double w_ira_porez23 = 0.0;
    public double w_ira_osnovica25 = 0.0;
    public double w_ira_porez25 = 0.0;
    public double w_ira_osnovica5 = 0.0;
    public double w_ira_porez5 = 0.0;
    public double w_ira_osnovica13 = 0.0;
    public double w_ira_porez13 = 0.0;

    
    /**
     * sifprom of the most recently read note in the Fakturiraj loop, written to tira as sifras.
     */
    public int w_ira_sifprom = 0;

    /**
     * Lowest sifpor among tporstop rows with status 0, fetched by dodaj_ira and parsed with
     * Integer.parseInt when the tira row is inserted.
     */
    public String w_sifpor = "";

  /**
   * Scratch strings for splitting date text into day, month and year, shared by citaj_skladiste
   * and dodaj_glavu_ira; Fakturiraj and update_tizdgla declare locals of the same names instead.
   */
  public String
    ddd,
    dday,
    dmonth,
    dyear,
    novi_datum;

    /**
     * vlapart of the group currently being invoiced. 0 means no group has started, which
     * Fakturiraj uses to take sifosl and siftran from the first row.
     */
    public int w_partner = 0;
    /**
     * Partner VAT number copied into tira as maticni. It is reset to empty before each lookup, so
     * an invoice without a matching tpartner row writes an empty string.
     */
    public String w_pdvbroj = "";
   public JCheckBox b_sifart;
   public JCheckBox b_nazart;

   public JComponent p_artikal;

  public JButton A_fakturiranje;

  /**
   * args must hold at least seven entries, copied in order into p_poduzece through p_operater. tf
   * is the parent frame whose filter fields are set when OK is pressed.
   */
  public Vp03p03f_trazi(String args[], final Vp03p03f tf) {
    super.setTitle("Odabir stavaka za fakturiranje !"); 
    f1 = this;

    setSize(700, 400);
    Fun.center(this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste =  args[2];
    p_trgovina =  args[3];
    p_godina =  args[4];
    p_status =  args[5];
    p_operater =  args[6];
    // Loads the configuration. A failure is only printed, and each option read below passes its
    // own default as the second argument.
    try {
   IniXml.IniXml();
   }catch (Exception ep ) {ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    // The default pattern dd/MM/yyyy matters beyond display. citaj_skladiste, Fakturiraj,
    // update_tizdgla and dodaj_glavu_ira split the field text with substring(0,2), substring(3,5)
    // and substring(6), so any configured pattern must keep day, month and year at those
    // positions.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf";
    con = IniXml.getConnection();

    
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
    
    // PRIPREMI KOMPONENTE U FORMI ----
    try {

      // Payment-type value for vrplac; any failure leaves w_vrplac at 0 without a message.
      w_vrplac = Integer.parseInt(Fun.GetCheck(con,p_poduzece, "Vp03p01","VRPLAC"));
    
    } catch (Exception e){}

    
    // definiraj masku za brojeve - sifra skladista, sifra kupca
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    // These patterns have no grouping separator and at least one digit, so a value such as 999999
    // shows as "999999". That is what lets the later Integer.parseInt(getText().trim()) calls read
    // the text directly.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_dvo = new DecimalFormat("##0");
    

    
    
    w_sifskla = new JFormattedTextField(f_sifskla);
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datfak   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dvo = new JFormattedTextField(f_dvo);
    w_izdod = new JFormattedTextField(f_sifpart);
    w_izddo = new JFormattedTextField(f_sifpart);
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    

    
    // The warehouse cannot be edited: the field takes no focus, the combo's first component is
    // disabled, and the value comes from p_skladiste at the end of the constructor. ctrl_partner
    // relies on this when it queries by p_skladiste.
    w_sifskla.setFocusable(false);
    
    // Partner 0 stands for all customers; it reaches the parent as filter_sifpart = 0 unless
    // ctrl_partner replaces it.
    w_sifpart.setValue(new Integer(0));

    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_datfak.setValue(new Date());
    w_dvo.setValue(new Integer(0));
    w_datdvo.setValue(new Date());
    

    // The default range 1 to 999999 spans every number the six-digit pattern can show, so by
    // default no note is excluded by number.
    w_izdod.setValue(new Integer(1));
    w_izddo.setValue(new Integer(999999));
    
    
    // pocetni datum je 1. sijecnja tekuce godine
    GregorianCalendar gc  =  new GregorianCalendar();
    // Starts from today's date taken from w_datumdo, then sets day 1 and month 0 (January in
    // Calendar numbering) while keeping year and time of day. The default range therefore runs
    // from the start of the current year to today.
    gc.setTime((Date)w_datumdo.getValue());
    gc.set(GregorianCalendar.DATE, 1);
    gc.set(GregorianCalendar.MONTH, 0);
    
    Date  date  =  new  Date();
    date.setTime(gc.getTimeInMillis());
    w_datumod.setValue(date);

    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt( p_poduzece));
    Csifskla.getComponent(0).setEnabled(false);
    
    
    JLabel w_sifsklaLabel       = new JLabel(Fun.Convert("Za skladište"));
    JLabel w_sifpartLabel       = new JLabel(Fun.Convert("Za Kupaca "));
    JLabel w_datumodLabel       = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel       = new JLabel(Fun.Convert("Do "));
    JLabel w_datfakLabel        = new JLabel(Fun.Convert("Datum fakture "));
    JLabel w_dvoLabel           = new JLabel(Fun.Convert("Rok plaćanja "));
    JLabel w_izdodLabel           = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_izddoLabel           = new JLabel(Fun.Convert("Do izdatnice "));
    

    w_sifsklaLabel.setLabelFor(w_sifskla);
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datfakLabel.setLabelFor(w_datfak);
    w_dvoLabel.setLabelFor(w_dvo);
    w_izdodLabel.setLabelFor(w_izdod);
    w_izddoLabel.setLabelFor(w_izddo);
   

    w_sifskla.setToolTipText(Fun.Convert("[ifra skladišta u kojem fakturiramo "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca za kojeg fakturiramo, prazno za sve kupce "));
    w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
    w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
    w_datfak.setToolTipText(Fun.Convert("Datum Koji će biti na fakturi "));
    w_dvo.setToolTipText(Fun.Convert("Rok plaćanja fakture "));
    w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
    w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));

    w_sifskla.setColumns(4);
    w_sifpart.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_datfak.setColumns(6);
    w_dvo.setColumns(3);
    w_izdod.setColumns(4);
    w_izddo.setColumns(4);
    // The invoice date and payment-term fields are hidden, so they keep today and 0.
    // update_tizdgla and dodaj_glavu_ira still read them, which makes datfak today, rokdvo 0 and
    // datdvo equal to datfak.
    w_dvo.setVisible(false);
    w_dvoLabel.setVisible(false);
    w_datfak.setVisible(false);
    w_datfakLabel.setVisible(false);
    
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    w_sifpromod = new JFormattedTextField(f_sifprom);
    // A turnover type of 0 means no filter: Fakturiraj adds the sifprom condition only when the
    // text differs from "0".
    w_sifpromod.setValue(new Integer(0));
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);


    JLabel w_sifpromodLabel       = new JLabel(Fun.Convert("Za vrstu prometa "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));
    w_sifpromod.setColumns(3);
    
    MaskFormatter f_nacin_otp = null;

    try {
      // Thirty '*' mask characters accept any character up to that length. If the mask cannot be
      // built, the ParseException is ignored and the field gets a null formatter.
      f_nacin_otp  = new MaskFormatter("******************************");
    } catch ( ParseException e) {}
    
    w_nacin_otp = new JFormattedTextField(f_nacin_otp);
    w_nacin_otp.setValue(new String(""));
    
    JLabel l_nacin_otp        = new JLabel(Fun.Convert("Broj naruđbe"));
    w_nacin_otp.setToolTipText(Fun.Convert("Broj naruđbe koji će biti obuhvaćen -  polje Na~in otpreme iz izdatnice"));
    w_nacin_otp.setColumns(20);
   

    // The order-number row is hidden, so the field keeps its empty start value.
    l_nacin_otp.setVisible(false);   // SAKRI OVO
    w_nacin_otp.setVisible(false);   // SAKRI OVO

    // KREIRAJ PORUKU KOD GREŠKE ----
    poruka   = new JLabel("                                       " );
    poruka1   = new JLabel("                                       " );

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(
                                                    0, //top
                                                    0, //left
                                                    0, //bottom
                                                    0));//right

    // KREIRAJ PANEL U KOJI ĆEMO DIZATI PODATKE ----
    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every cell. gridx, gridy, gridwidth and
    // gridheight are set again before each add, while insets, anchor WEST, fill and weights carry
    // over from these first settings. Labels go in column 0, text fields in column 1 and combos in
    // column 2, over rows 0 to 10.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;
    c.insets.top=5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE;
    c.weightx=0.0;
    c.weighty=0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifsklaLabel, c);
    textControlsPane.add(w_sifsklaLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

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
    gridbag.setConstraints(l_nacin_otp, c);
    textControlsPane.add(l_nacin_otp);

    c.gridx = 1;
    c.gridy = 9;
    // This field spans columns 1 to 3, so its 20-column width is shared across them rather than
    // widening column 1 alone.
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nacin_otp, c);
    textControlsPane.add(w_nacin_otp);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);
    

    // poruka goes in row 10 from column 0 to the end of the row, over the cell that already holds
    // poruka1, and is centred. The anchor change comes after every other add, so it affects only
    // this label.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                                                 BorderFactory.createTitledBorder(""),
                                                                 BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

 
    JPanel p = new JPanel();

    buttonBlue wcancel=
    new buttonBlue("wizlaz","Izlaz","","","",
    1,
    180,100,20,
    3,
    229,115,115,
    12,
    new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
    new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10);

    buttonBlue fakturiranje =
    new buttonBlue("OK","OK","","","",
    1,
    180,100,20,
    3,
    FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),
    12,
    new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
    new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10);
    // Alt+O activates OK from the keyboard.
    fakturiranje.setMnemonic(KeyEvent.VK_O);


    JButton whelp=
    new buttonBlue("whelp","Pomoć","","","",
      1,
      180,100,20,
      3,
      FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),
      12,
      new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
      new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
    

    // OK handler: validate, copy the filters to the parent, close this dialog, then refresh the
    // parent.
    fakturiranje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // When validation fails, the message is already in poruka and the dialog stays open with
        // nothing passed to tf.
        if ( citaj_skladiste() ){
        String [] par = {"","","","","","","","","","","","","","","","","",""};
        par[0] =  p_poduzece;
        par[1] =  p_nivo;
        par[2] =  p_skladiste;
        par[3] =  p_trgovina;
        par[4] =  p_godina;
        par[5] =  p_status;
        par[6] =  "Vp03p04";
        try {
           
        
        // Must run before w_sifpart is read. When the from and to note numbers are equal, it
        // replaces the partner field with that note's partner, so the parent is filtered on that
        // partner.
        ctrl_partner();
        // The fields are parsed one after another. A non-numeric text throws into the catch below,
        // which only prints, so tf keeps any filters already set in this block, the dialog stays
        // open and pomrefresh is not called.
        tf.filter_sifpart = Integer.parseInt(w_sifpart.getText().trim())  ;
        // Dates are passed as the text shown in the field, in the configured dateFormat, not as
        // Date objects.
        tf.filter_datumod =  w_datumod.getText() ;
        tf.filter_datumdo =  w_datumdo.getText() ;
        tf.filter_izdod =   Integer.parseInt(w_izdod.getText().trim());
        tf.filter_izddo =   Integer.parseInt(w_izddo.getText().trim());
        tf.filter_sifpromod =   Integer.parseInt(w_sifpromod.getText().trim());
       // This dialog is disposed first; the parent's three totals are then zeroed before
       // pomrefresh runs, and the parent is brought to the front.
       f1.setVisible(false);    
       f1.dispose(); 
       tf.w_suma_odabrano = 0.0;
       tf.w_suma_ostaje   = 0.0;
       tf.w_suma_total    = 0.0;
       tf.pomrefresh();
       tf.toFront();
    }catch( Exception ep){ep.printStackTrace();} 
        }
      } // actionPerformed

    });  // fakturiranje.addActionListener

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // A single-element argument array for Fun.run that names the help PDF path built from the
        // configured helpDirectory.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try{
          Fun.run(ppp);
        }catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // The panel keeps JPanel's default FlowLayout, which ignores the BorderLayout.CENTER
    // constraint, so the three buttons line up left to right in add order.
    p.add(fakturiranje, BorderLayout.CENTER);
    p.add(wcancel, BorderLayout.CENTER);
    p.add(whelp, BorderLayout.CENTER);

    JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    // Sets the warehouse last, after the combo has been built on w_sifskla; p_skladiste must be
    // numeric or Integer.parseInt throws here.
    w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste))) ;
  }




  public void actionPerformed(ActionEvent e) {
  }


  /**
   * Returns true only when the warehouse exists in tskladis for this company and both dates have
   * the year p_godina. Each false return leaves a red message in poruka and moves focus to the
   * offending field. An SQL error in the warehouse lookup is only printed, and the date checks
   * still run.
   */
  private boolean citaj_skladiste(){

    try {
             con = IniXml.getConnection();
      String sql =
        "select sifskla, "+
        "        nazskla   "+
        "from tskladis "+
        " where poduzece = "+p_poduzece.trim()+
        " and   sifskla   = "+w_sifskla.getText().trim()+
        " order by 1,2";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // A found row supplies the name for w_nazskla; no row means the warehouse code is unknown
      // for this company.
      if (rs.next() ) {
        w_nazskla = rs.getString("nazskla");
      } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
          w_nazskla = "Skladiste misteriozno nestalo !! ";
          w_sifskla.requestFocus();
          rs.close();
          stmt_read.close();
          return false;
      }
      rs.close();
      stmt_read.close();
    }catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // kontrola pocetnog datuma
    try {
      // With dd/MM/yyyy text, characters 0-1 are the day, 3-4 the month and everything from 6 the
      // year. If the text is too short, the exception is printed and the fields keep earlier
      // values, which are null on a first call, so the parseInt below then throws out of this
      // method.
      ddd = w_datumod.getText();
      dday   = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear  = ddd.substring(6);
    }catch(Exception sqlf) {
      System.out.println(sqlf);
    }

    // Both bounds must lie in the document year; the from-date is checked first, so only its
    // message shows when both are wrong.
    if ( Integer.parseInt(p_godina) != Integer.parseInt(dyear )) {
      w_datumod.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina početnog datuma ne može biti različita od godine dokumenta !!"));
      return false;
    }

    // kontrola krajnjeg datuma
    try {
      ddd = w_datumdo.getText();
      dday   = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear  = ddd.substring(6);
    }catch(Exception sqlf) {
      System.out.println(sqlf);
    }
    if ( Integer.parseInt(p_godina) != Integer.parseInt(dyear )) {
      w_datumdo.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina završnog datuma ne može biti različita od godine dokumenta !!"));
      return false;
    }
    return true;
  }

  /**
   * Invoices all matching unbilled notes in one run. args[7] is the partner filter ("0" for all),
   * args[8] and args[9] are the date bounds as dd/MM/yyyy text, and args[11] is the order number;
   * no other entries are read. Returns false as soon as a checked step fails, otherwise true with
   * a summary in poruka.
   */
  private boolean Fakturiraj(String [] args){

    // Sets w_dali_ira before anything else, so the counter and tira steps below know whether to
    // run.
    read_chk();

    con = IniXml.getConnection();
    try {
      // Reads the oj flag for sifdok 310 into w_dali_310, which citaj_broj_fakture and
      // update_broj_fakture use to decide whether the invoice counter is per warehouse. A missing
      // tvrdokum row stops the run.
      String sql = " select oj from tvrdokum where  "+
        "      poduzece = "+p_poduzece+
        " and    sifdok =  310 ";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next() ) {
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
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try {
      con = IniXml.getConnection();
      // Same lookup for sifdok 600, stored in w_dali_600 for citaj_broj, update_broj and the oj
      // value chosen in dodaj_glavu_ira.
      String sql = " select oj from tvrdokum where  "+
        "      poduzece = "+p_poduzece+
        " and    sifdok =  600 ";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next() ) {
        w_dali_600 = Integer.parseInt(rs.getString("oj"));
      } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
          rs.close();
          stmt_read.close();
          return false;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }



    // These locals hide the fields of the same names, so the date parts and filter built here
    // leave the shared ddd..dyear fields and the w_filter field unchanged.
    String
    ddd,
    dday,
    dmonth,
    dyear,
    ddd_1,
    dday_1,
    dmonth_1,
    dyear_1;

    String w_filter = "";

    // Cutting happens outside the try, so text shorter than the pattern throws
    // StringIndexOutOfBoundsException to the caller. The parts are rebuilt below as
    // year-month-day, the form java.sql.Date.valueOf accepts; any other text makes valueOf throw
    // IllegalArgumentException, which the catch turns into false.
    ddd = args[8].trim();
    dday   = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear  = ddd.substring(6);

    ddd_1 = args[9].trim();
    dday_1   = ddd_1.substring(0,2);
    dmonth_1 = ddd_1.substring(3,5);
    dyear_1  = ddd_1.substring(6);

    // The decision uses args[7] but the value put into the SQL is the current text of w_sifpart,
    // so a caller must keep the two in step.
    if (args[7].trim().compareTo("0") != 0 ) {
      w_filter = " and t1.sifpart ="+w_sifpart.getText().trim();
    };
    
    if (w_sifpromod.getText().trim().compareTo("0") != 0 ) {
      w_filter = w_filter +" and t1.sifprom = "+w_sifpromod.getText().trim();
    }
    
    // The order number is the only bound parameter, so when present it is always placeholder 1.
    String w_nacotp = args[11].trim();
    if (w_nacotp.compareTo("") != 0 ) {
      w_filter = w_filter +" and trim(t1.nacotp) = ? ";
    }
    
    int od_broja = 0;
    int insertirano=0;
    int upd_izd=0;

    con = IniXml.getConnection();
    try {
      // Selects this company's notes for the year and warehouse whose date and number fall in the
      // ranges and that have no invoice yet (brojfak = 0), joined to tobracpp for sifosl and
      // siftran. The order by vlapart, brojizd is required: the loop treats every change of
      // vlapart as the end of an invoice, so unsorted rows would split one partner across several
      // invoices.
      String sql = "select    "+
        "t1.*, "+
        "t2.dalipdv ,"+
        "t2.sifosl ,"+
        "t2.siftran "+
        "  from tizdgla_vp t1  "+
        "      left join tobracpp t2 on "+
        "                       t1.poduzece       =  t2.poduzece "+
        "                           and   t2.sifobrac  =  t1.obracpp "+
        "  where   t1.poduzece = "+p_poduzece+
        "   and   t1.godizd   = "+p_godina+
        "   and   t1.sifskla  = "+w_sifskla.getText()+
        " and  t1.datizd  between '"+java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday)+"'"+
        " and '"+java.sql.Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1)+"' "+
        "and t1.brojfak = 0"+
        " and  t1.brojizd  between "+w_izdod.getText()+ " and  "+w_izddo.getText()+
        w_filter +      // dodatni filteri (partner, vrsta prometa, nacin otpreme)
        " order by vlapart,brojizd";

      Fun.MyDebug("----fak="+sql);
      
      PreparedStatement stmt_read=con.prepareStatement(sql);
      if (w_nacotp.compareTo("") != 0 ) {
        stmt_read.setString(1, w_nacotp);
      }
      ResultSet rs = stmt_read.executeQuery();

      w_partner = 0;      
      upd_izd = 0;
      // Counters are read before the loop in this order: invoice number, then the tira row number
      // only when w_dali_ira is 1, then the batch number. od_broja keeps the first invoice number
      // for the summary. citaj_broj signals failure by throwing, which lands in the catch below.
      if ( citaj_broj_fakture() == false ) return false;
      Fun.MyDebug("DALI IRA="+w_dali_ira) ;
      if (w_dali_ira == 1) {
        if ( citaj_broj() == false ) return false;
      }
      if ( citaj_broj_obrade() == false ) return false;
      od_broja=insert_brojfak;
      
      // Grouping trace with starting counter N. Notes of partner A get brojfak N. At the first
      // note of partner B the counter moves to N+1, tira for N is written, and B's notes get N+1.
      // After the loop the last group is closed the same way, leaving tbroj at N+2; with N = 100
      // this gives invoices 100 and 101.
      while (rs.next()) {
           w_ira_sifprom = rs.getInt("sifprom");
        if ( w_partner == 0) {
          w_partner = Integer.parseInt(rs.getString("vlapart").trim());
          if (Fun.myGetInt(rs,"sifosl") != 0 )  tira_sifosl = Fun.myGetInt(rs,"sifosl");
          tira_siftran = Fun.myGetInt(rs,"siftran");
        }
        // Same partner as the open group: the note joins the current invoice and is counted.
        if ( w_partner == Integer.parseInt(rs.getString("vlapart").trim())) {

        upd_izd++;       //dodavanje broja odabranih izdatnica 

          if( update_tizdgla(rs.getString("brojizd").trim()) == false)  return false;
        } else {          
          if (update_broj_fakture() == false) return false;
          if (w_dali_ira == 1) {     // ako postoji IRA
            if ( update_broj() == false ) return false;
            insert_redbri ++;
            if (dodaj_ira() == false) return false;
          }
          
          insertirano++;
          
          upd_izd++;
          w_partner = Integer.parseInt(rs.getString("vlapart").trim());
          if( update_tizdgla(rs.getString("brojizd").trim()) == false)  return false;
        }
      } // end-while
      
      // upd_izd is above 0 only if the loop read at least one row, so an empty result closes no
      // invoice and leaves the counters in tbroj untouched.
      if(upd_izd > 0){
          insertirano++;

          if (update_broj_fakture() == false) return false;
          
          if (w_dali_ira == 1) {     // ako postoji IRA
            if ( update_broj() == false ) return false;
            insert_redbri ++;
            if (dodaj_ira() == false) return false;
          }

      }
      

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // After the final close, insert_brojfak is one past the last number used; two groups starting
    // at 100 give do_broja 101.
    int do_broja = insert_brojfak-1;

    poruka.setForeground(Color.red);

    // insertirano counts closed groups (one per partner change plus the final close), so the batch
    // counter advances only when something was invoiced.
    if ( insertirano > 0) {
      update_broj_obrade();
      String pom_por = Fun.Convert("Kreirane su fakture od broja "+od_broja+" do "+do_broja+",   BROJ OBRADE = "+insert_broobr);
      poruka.setText(pom_por);
    }
    else
      poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));

    return true;

  }
  

  /**
   * Loads the next free invoice number from the tbroj row for sifdok 310, limited to the warehouse
   * when w_dali_310 is 1. A missing row sets a message and returns false.
   */
  private boolean citaj_broj_fakture(){
    try {
      con = IniXml.getConnection();
      String sql = "select broj "+
        "         from tbroj        where poduzece  = "+p_poduzece+
        "   and godina    = "+p_godina+
        "   and sifdok    = 310 ";

        if (w_dali_310 == 1) 
          sql = sql + "   and oj        = "+w_sifskla.getText().trim();

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next() ) {
        insert_brojfak = Integer.parseInt(rs.getString(1));

        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Increments insert_brojfak and writes the new value, so tbroj always holds the number the next
   * invoice will take, while insert_brojfak-1 names the one just closed.
   */
  private boolean update_broj_fakture() {
    try {
      con = IniXml.getConnection();
      String pom = "";
      
      if (w_dali_310 == 1) pom =  " " + "   and oj        = "+w_sifskla.getText().trim();
      PreparedStatement stmt = con.prepareStatement(
      "update tbroj "+
        " set broj = ? "+
        "where poduzece  = "+p_poduzece+
        "   and godina    = "+p_godina+
        "   and sifdok    =  310 "+pom
        );
      insert_brojfak ++;
      stmt.setInt(1,insert_brojfak);
      stmt.executeUpdate();
      return true; 
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  

  /**
   * Marks one note as invoiced, keyed by company, year, warehouse and brojizd. Setting brojfak to
   * the open invoice number makes the brojfak = 0 condition exclude it from later runs. datfak
   * comes from the w_datfak text, izdat from insert_redbri as text, sat_fak from Fun.MyTime() and
   * rokdvo from w_dvo. A parse or SQL error returns false, which stops Fakturiraj.
   */
  private boolean update_tizdgla(String brojizd) {
    try {

      String
      ddd_1,
      dday_1,
      dmonth_1,
      dyear_1;

      ddd_1 = w_datfak.getText().trim();
      dday_1   = ddd_1.substring(0,2);
      dmonth_1 = ddd_1.substring(3,5);
      dyear_1  = ddd_1.substring(6);

      con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement(
      "update tizdgla_vp "+
        " set brojfak = ?, "+
        "     datfak  = ?, "+
        "     izdat   = ? , "+
        "     sat_fak = ?, "+
        "     vrplac  = ?, "+
        "     kor_ime = ?, "+
        "     broobr  = ?, "+
        "     rokdvo  = ? ,"+
        "     zki  = '1' "+
        "   where poduzece  = "+p_poduzece+
        "   and godizd    = "+p_godina+
        "   and   sifskla = "+w_sifskla.getText()+
        "   and   brojizd = "+brojizd
        );
      stmt.setInt(1,insert_brojfak);      
      stmt.setDate(2, java.sql.Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1));
      stmt.setString(3, insert_redbri + "");
      stmt.setInt(4, Fun.MyTime());
      stmt.setInt(5, w_vrplac);
      stmt.setString(6, p_operater);
      stmt.setInt(7, insert_broobr);
      stmt.setInt(8, Integer.parseInt(w_dvo.getText()));      
      stmt.executeUpdate();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

   /**
    * Loads the current tira row number for sifdok 600, per warehouse when w_dali_600 is 1. It
    * never returns false: a missing row or SQL error is rethrown as an Exception with a new
    * message, so callers must catch rather than test the result.
    */
   private boolean citaj_broj() throws Exception{

    try {
              String pom = "  ";
              if (w_dali_600 ==1) pom =  "   and oj        = "+w_sifskla.getText();

            con = IniXml.getConnection();
            String sql = "select broj "+
              "         from tbroj        where poduzece  = "+p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    =  600 "+pom;

            Statement stmt_read=con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next() ) {
              insert_redbri = rs.getInt(1);
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert( "TBroj 600 ne postoji "));
                throw new Exception(Fun.Convert("(600) !"));
            }
            rs.close();
            stmt_read.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
              throw new Exception(Fun.Convert( "Gre{ka kod ~itanja tbroj (600) !"));
          }

      return true;
    }

  /**
   * Stores insert_redbri+1 before the caller increments the field, keeping tbroj one ahead of the
   * row being written. Failures are rethrown with the SQL message appended.
   */
  private boolean update_broj() throws Exception {
    try {

      String pom = " ";
      if (w_dali_600 ==1) pom =  "   and oj        = "+w_sifskla.getText();

      con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement(
      "update tbroj "+
        " set broj = ? "+
        "where poduzece  = "+p_poduzece+
        "   and godina    = "+p_godina+
        "   and sifdok    =  600"+pom
        );
      stmt.setInt(1,insert_redbri+1);
      stmt.executeUpdate();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert( "Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
    }
  }

    /**
     * Adds the tira row for the invoice just closed. It first takes the lowest sifpor with status
     * 0 for the company, then checks that no tira row with redbri insert_redbri-1 exists for this
     * warehouse and year. An existing row makes it return false, which aborts Fakturiraj;
     * otherwise dodaj_glavu_fakture computes the totals and inserts.
     */
    private boolean dodaj_ira() {
        try {
          con = IniXml.getConnection();
          String sql =
          "select min(sifpor) from tporstop where         status =  0  and  poduzece  = "+p_poduzece;
          Statement stmt_read=con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          
          if (rs.next() ) {
            w_sifpor = rs.getString(1);
          } else {
            poruka.setForeground(Color.red);   
            poruka.setText("Nema pdv-a !!!");
            stmt_read.close();
            return false;
          }
          stmt_read.close();
          
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());  
          return false;
        }
        
      try {
        con = IniXml.getConnection();
      String sql =
        "select *               from tira           where poduzece  = "+p_poduzece+
        "   and oj        = "+w_sifskla.getText().trim()+
        "   and godina    = "+p_godina+
        "   and redbri    = "+(insert_redbri-1);

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Totals are cleared before the existence check, so a previous invoice's stopapos 22 figures
      // do not carry over when this invoice has no such items.
      w_ira_ukupno = 0;
      w_ira_osnovica22 = 0;
      w_ira_porez22 = 0;
      w_ira_osnovica0 = 0;
      w_ira_osnovica10 = 0;
      w_ira_porez10 = 0;
      w_ira_osnovica23 = 0;
      w_ira_porez23 = 0;
      w_ira_osnovica25 = 0;
      w_ira_porez25 = 0;

        // IRA s tim rednim brojem vec postoji - ne dodaji
        if (rs.next() ) {
          return false;
        }

        if ( dodaj_glavu_fakture() == false )  return false;
        rs.close();
        stmt_read.close();
        return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Sums the items of every note carrying invoice number insert_brojfak-1, with one query per
   * stopapos value: base = kolizl * vpcije - vrabat and tax = the sum of vporez1. For example, an
   * item with kolizl 2, vpcije 10.00 and vrabat 1.00 adds 19.00 to its rate's base. The results go
   * into the w_ira_ fields, and dodaj_glavu_ira then inserts them.
   */
  private boolean dodaj_glavu_fakture() throws Exception{
    try {

      con = IniXml.getConnection();
      // The stopapos 22 query is grouped by pdvbroj, so it yields no row when no item has that
      // rate and the cleared zeros stay; only the first group is read.
      String sql =
        "select  sum( (t1.kolizl*t1.vpcije) - vrabat),"+
        "        sum(t1.vporez1)          ,"+
        "        pdvbroj                    "+
        "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3   where"+
        "   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   t3.poduzece = "+p_poduzece+
        "   and   t2.sifpart  = t3.sifpart  "+
        "   and   t1.stopapos = 22  "+
        " group by pdvbroj";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        // These values of w_ira_ukupno are replaced by the full sum at the end of the method.
        w_ira_ukupno = Double.parseDouble(rs.getString(1)) +Double.parseDouble( rs.getString(2)) ;
        w_ira_porez22 = Double.parseDouble(rs.getString(2));
        w_ira_osnovica22 = Double.parseDouble(rs.getString(1));
        w_ira_osnovica0 = 0.0;
      }
      rs.close();
      stmt_read.close();

      w_pdvbroj = "";
      // The partner VAT number is read through the sifpart of the first note returned for this
      // invoice. Its parameters are parsed to int, so non-numeric text in the warehouse field
      // throws.
      PreparedStatement ps_read = con.prepareStatement(
        "select  t3.pdvbroj from tizdgla_vp t2, tpartner t3   where"+
        "   t2.poduzece = ? and t2.godizd = ? and t2.sifskla = ? and t2.brojfak = ?"+
        "   and   t3.poduzece = t2.poduzece and t2.sifpart = t3.sifpart ");
      ps_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ps_read.setInt(2, Integer.parseInt(p_godina.trim()));
      ps_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      ps_read.setInt(4, insert_brojfak-1);
      rs = ps_read.executeQuery();
      if (rs.next() )
        w_pdvbroj = rs.getString(1);
      rs.close();
      ps_read.close();

      con = IniXml.getConnection();
      // The zero-rate base counts only items where both stopapos and vporez1 are 0.
      sql =
        "select  sum(" +
        "(t1.kolizl*t1.vpcije) - vrabat " +
        ") from tizdsta_vp t1, tizdgla_vp t2   where"+
        "   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        " and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   t1.stopapos = 0  "+
        "   and   t1.vporez1  = 0 ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica0 = Fun.myGetDouble(rs,1);
      }
      rs.close();
      stmt_read.close();

      con = IniXml.getConnection();
      // This and the following rate queries have no GROUP BY, so each returns one row, from which
      // Fun.myGetDouble reads the base and tax columns.
      sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
        "        sum(t1.vporez1)                        from"+
        " tizdsta_vp t1, tizdgla_vp t2 "+
        "  where   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   ( t1.stopapos = 10 ) ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica10 = Fun.myGetDouble(rs,1);
        w_ira_porez10 = Fun.myGetDouble(rs,2);
      }
      rs.close();
      stmt_read.close();


      con = IniXml.getConnection();
      sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
        "        sum(t1.vporez1)                        from"+
        " tizdsta_vp t1, tizdgla_vp t2 "+
        "  where   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   ( t1.stopapos = 13 ) ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica13 = Fun.myGetDouble(rs,1);
        w_ira_porez13 = Fun.myGetDouble(rs,2);
      }
      rs.close();
      stmt_read.close();


      con = IniXml.getConnection();
      sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
        "        sum(t1.vporez1)                        from"+
        " tizdsta_vp t1, tizdgla_vp t2 "+
        "  where   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   t1.stopapos = 23  ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica23 = Fun.myGetDouble(rs,1);
        w_ira_porez23 = Fun.myGetDouble(rs,2);
      }

      rs.close();
      stmt_read.close();


      con = IniXml.getConnection();
      sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
        "        sum(t1.vporez1)                        from"+
        " tizdsta_vp t1, tizdgla_vp t2 "+
        "  where   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   t1.stopapos = 25  ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica25 = Fun.myGetDouble(rs,1);
        w_ira_porez25 = Fun.myGetDouble(rs,2);
      }
      rs.close();
      stmt_read.close();


      con = IniXml.getConnection();
      sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
        "        sum(t1.vporez1)                        from"+
        " tizdsta_vp t1, tizdgla_vp t2 "+
        "  where   t2.poduzece = "+p_poduzece+
        "   and   t2.godizd   = "+p_godina+
        "   and   t2.sifskla  = "+w_sifskla.getText()+
        "   and   t2.brojfak  = "+(insert_brojfak-1)+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.godizd   = t2.godizd   "+
        "   and   t1.sifskla  = t2.sifskla  "+
        "   and   t1.brojizd  = t2.brojizd  "+
        "   and   t1.stopapos = 5  ";

      stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_ira_osnovica5 = Fun.myGetDouble(rs,1);
        w_ira_porez5 = Fun.myGetDouble(rs,2);
      }
          rs.close();
          stmt_read.close();

      // The invoice total is every base plus every tax. For example, base 100.00 at rate 25 with
      // tax 25.00, plus a zero-rate base of 10.00, gives 135.00.
      w_ira_ukupno = w_ira_osnovica5+w_ira_osnovica25+w_ira_osnovica23+w_ira_osnovica22+w_ira_osnovica10+w_ira_osnovica0+w_ira_osnovica13+w_ira_porez5+w_ira_porez25+w_ira_porez23+w_ira_porez22+w_ira_porez10+w_ira_porez13;


      if( dodaj_glavu_ira() == false) return false;
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert(("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage())));
      }


    
  }

  /**
   * Inserts one 47-column tira row for the invoice just closed, using insert_redbri-1 as redbri
   * and insert_brojfak-1 as the invoice number. oj is the warehouse when w_dali_600 is not 0 and
   * p_trgovina otherwise; both must be numeric text.
   */
  private boolean dodaj_glavu_ira() throws Exception{

    String pom = w_sifskla.getText();
    if ( w_dali_600 == 0 ) pom = p_trgovina.trim();


    try {
      con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement(
        " insert into tira ( "+
        "  poduzece "+
        " ,  oj        "+
        " ,  godina    "+
        " ,  redbri    "+
        " ,  brofak    "+
        " ,  datfak    "+
        " ,  datdvo    "+      // datum plaćanja
        " ,  sifpart   "+
        " ,  maticni   "+
        " ,  sifpor    "+
        " ,  iznos     "+
        " ,  neoporez  "+
        " ,  neizvoz   "+
        " ,  neostalo  "+
        " ,  cl15osnov "+
        " ,  cl15porez "+
        " ,  kposnov   "+
        " ,  kpporez   "+
        " ,  rjeseno   "+
        " ,  autom     "+
        " ,  broobr    "+
        " ,  opisfak   "+
        " ,  automsk    "+
        " ,  nulaosn   "+
        " ,  autosk    "+
        " ,  autook    "+
        " ,  t10osnov  "+
        " ,  t10porez  "+
        " ,  dev       "+
        " ,  iznosd    "+
        " ,  netuzem   "+
        " ,  t23osnov  "+
        " ,  t23porez  "+
        " ,  t25osnov  "+
        " ,  t25porez  "+
        " ,  sifras    "+
        " ,  autogk    "+
        " ,  rj        "+
        " ,  t5osnov  "+
        " ,  t5porez  "+
        " ,  sifosl    "+
        " ,  siftran   "+
        " , t13osnov  "+
        " , t13porez  "+
        " ,  brrac      "+
        " ,  prostor   "+
        " ,  napl_ur  "+
        "  )  values ( "+
        "?,?,?,?,?,?,?,?,?,?,"+
        "?,?,?,?,?,?,?,?,?,?,"+
        "?,?,?,?,?,?,?,?,?,?,"+
        "?,?,?,?,?,?,?,?,?,?,"+
        "?,?,?,?,?,?,?"+
        " )"
        );
      stmt.setInt(1,Integer.parseInt(p_poduzece));
      stmt.setInt(2,Integer.parseInt(pom));
      stmt.setInt(3,Integer.parseInt(p_godina));
      stmt.setInt(4,insert_redbri-1);
      stmt.setInt(5,insert_brojfak-1);
      // datfak comes from the field's Date value, while update_tizdgla parses the same field's
      // text; both must describe the same day.
      stmt.setDate(6, new java.sql.Date(((Date)w_datfak.getValue()).getTime()));

              // datum plaćanja = datum fakture + rok plaćanja
              ddd = w_datfak.getText();
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear  = ddd.substring(6);      
              Calendar calendar = Calendar.getInstance();
              calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
              calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()));

      // The computed due date is also shown in w_datdvo before being read back for parameter 7.
      w_datdvo.setValue(calendar.getTime());
      stmt.setDate(7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime())); // DATUM PLAĆANJA 
      stmt.setInt(8,w_partner);
      stmt.setString(9,w_pdvbroj);
      stmt.setInt(10,Integer.parseInt(w_sifpor));
      stmt.setDouble(11,w_ira_ukupno);
      // Parameter 12 is set to 0 here and set again to w_ira_osnovica0 further down; the last
      // value bound before executeUpdate is the one sent.
      stmt.setDouble(12,MyDouble.parseDouble("0"));
      stmt.setDouble(13,MyDouble.parseDouble("0"));
      stmt.setDouble(14,MyDouble.parseDouble("0"));
      stmt.setDouble(15,w_ira_osnovica22);
      stmt.setDouble(16,w_ira_porez22);
      stmt.setDouble(17,MyDouble.parseDouble("0"));   // kposnov
      stmt.setDouble(18,MyDouble.parseDouble("0"));   // kpporez
      stmt.setInt(19,0);
      stmt.setInt(20,0);
      stmt.setInt(21,0);
      stmt.setString(22,"   ");
      stmt.setInt(23,0);

      // neoporez se popunjava osnovicom bez poreza
      stmt.setDouble(12,w_ira_osnovica0);
      stmt.setDouble(24,0.0);
      stmt.setInt(25,0);
      stmt.setInt(26,0);

      stmt.setDouble(27,w_ira_osnovica10);
      stmt.setDouble(28,w_ira_porez10);
      
      stmt.setInt(29,0);
      stmt.setDouble(30,0.0);
      stmt.setDouble(31,0.0);
      // t23
      stmt.setDouble(32,w_ira_osnovica23);
      stmt.setDouble(33,w_ira_porez23);
      // t25
      stmt.setDouble(34,w_ira_osnovica25);
      stmt.setDouble(35,w_ira_porez25);
      stmt.setInt(36,w_ira_sifprom);
      
      stmt.setDouble(37,0.0);
      stmt.setDouble(38,0.0);

      stmt.setDouble(39,w_ira_osnovica5);
      stmt.setDouble(40,w_ira_porez5);
      // sifosl is bound with setDouble although tira_sifosl is an int.
      stmt.setDouble(41,tira_sifosl);   
      stmt.setInt(42,tira_siftran);   

      stmt.setDouble(43,w_ira_osnovica13);
      stmt.setDouble(44,w_ira_porez13);
      // brrac repeats the invoice number, prostor gets the warehouse text and napl_ur is 1.
      stmt.setInt(45,insert_brojfak-1);
      stmt.setString(46,w_sifskla.getText());
      
      stmt.setInt(47,1);

      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      stmt.close();
      return true;
      
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert(("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage())));
    }
    
  }

  /**
   * Reads tchk rows for this company with program 'Vp03p02_1' and takes column 5 of the first row
   * (by order by 1,2,3) as w_dali_ira. With no row, the flag keeps its previous value. Returns
   * false only on an exception.
   */
  private boolean read_chk(){
    con = IniXml.getConnection();

    try {
      String sql = "select * from tchk where  poduzece     = "+p_poduzece+
        " and program  = 'Vp03p02_1' "+
        " order by 1,2,3 ";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_dali_ira = Integer.parseInt(rs.getString(5));
      }
      rs.next();
      rs.close();
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


  /**
   * Shows errmsg in Fun.ErrDialog owned by this frame.
   */
  private void Greska(String errmsg) {
    Fun.ErrDialog(f1,errmsg);
  }

  /**
   * Stores insert_broobr+1 in the tbroj row for sifdok 311, per warehouse when w_dali_311 is 1. It
   * runs on the connection already held in con rather than fetching a new one.
   */
  private boolean update_broj_obrade() {
    try {
      String pom = "";
      if (w_dali_311 == 1) pom =  " " + "   and oj        = "+w_sifskla.getText().trim();
      PreparedStatement stmt = con.prepareStatement(
      "update tbroj "+
        " set broj = ? "+
        "where poduzece  = "+p_poduzece+
        "   and godina    = "+p_godina+
        "   and sifdok    =  311 "+pom
        );
      stmt.setInt(1,insert_broobr+1);
      stmt.executeUpdate();
      return true; 
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Two steps on the current con: read the oj flag for sifdok 311 from tvrdokum into w_dali_311,
   * then read the batch number from tbroj, filtered by warehouse when that flag is 1. A missing
   * row in either table sets a message and returns false.
   */
  private boolean citaj_broj_obrade(){
    try {
      String sql = " select oj from tvrdokum where  "+
        "      poduzece = "+p_poduzece+
        " and    sifdok =  311 ";

      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
        w_dali_311 = Integer.parseInt(rs.getString("oj"));
      } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
          rs.close();
          stmt_read.close();
          return false;
      }

          sql = "select broj "+
        "         from tbroj        where poduzece  = "+p_poduzece+
        "   and godina    = "+p_godina+
        "   and sifdok    = 311 ";

        if (w_dali_311 == 1 )  sql = sql + "   and oj        = "+w_sifskla.getText().trim();

        stmt_read=con.createStatement();
      rs = stmt_read.executeQuery(sql);

      if (rs.next() ) {
        insert_broobr = Integer.parseInt(rs.getString(1));

        rs.close();
        stmt_read.close();
        return true;
      } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));
          return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Acts only when a single note is chosen (from number equals to number). It looks up that note
   * in warehouse p_skladiste and year p_godina and copies its sifpart into w_sifpart; for a range
   * such as 1 to 999999, or when the note is not found or the query fails, w_sifpart is left as it
   * is. Non-numeric range text throws before the query; every other path returns true.
   */
  public boolean ctrl_partner(){
    
    int izdod = Integer.parseInt(w_izdod.getText().trim());
    int izddo = Integer.parseInt(w_izddo.getText().trim());
    
    if ( izdod != izddo ) { 
        return true;
    }

    String sql = "";
    
    try {
      con = IniXml.getConnection();
      sql ="select *          from tizdgla_vp   where"+
        "          poduzece  = "+p_poduzece+
        " and     sifskla    = "+p_skladiste+
        " and     godizd    = "+p_godina+
        " and     brojizd    = "+izdod;
      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() ) {
      // ako postoji koja izdatnica
        w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
        rs.close();
        stmt_read.close();
        return true;
      } else  {
        rs.close();
        stmt_read.close();
      }
        
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(sql);
      return true;
    } 
   
    return true;
    
  }
  
  /**
   * The second parameter means this is not a JVM entry point; other code calls it to build and
   * show the dialog for parent tf, and it prints any construction error.
   */
  public static void main(String args[] , final Vp03p03f tf) {
    try {
      
      final Vp03p03f_trazi m = new Vp03p03f_trazi(args, tf);
      m.setVisible(true);
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }


}
