/*
 * Lets an operator record payments against one incoming invoice and mark it resolved or open
 * again, working directly on a JDBC connection opened from settings read through IniXml. The
 * constructor loads the invoice header from tufa and its payment rows from tufup into a fixed
 * 100-row table. Per-column cell editors and the table's isCellEditable override then drive each
 * edited row into insert_all. That method checks the row, calls ctrl_akon, and runs dodaj_stavku,
 * which inserts or updates the tufup row and moves amounts between the used (potros) and remaining
 * (ostatak) parts of a partner advance in takonl inside one transaction. Shared state ties the
 * steps together: w_y names the row being edited, and the stats array keeps each row's last saved
 * values, used both to detect changes and to restore a row when a save fails.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrnap_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Window opened by Li02p03 for a single invoice; it reports back to that parent only by calling
 * pomrefresh when it closes.
 */
public class Li02p03_4 extends MyJFrame implements ActionListener
{
  /**
   * Used both as the help PDF file name and as the program key when the advance payment-type code
   * is read from tcheck.
   */
  String w_prghelp="Li02p03_4";
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="dd/MM/yyyy";

  /**
   * One connection serves the whole window; dodaj_stavku switches it to manual commit for the
   * duration of one save, and the window-closing listener closes it.
   */
  Connection	con;       // veza sa bazom...
  String w_poduzece   = "0";
  String w_nivo       = "0";
  String w_skladiste  = "0";
  String w_trgovina   = "0";
  String w_godina     = "0";
  String w_status     = "0";
  String w_operater   = "";
  /**
   * Row capacity of the table, set to 100 by getFileStats.
   */
  int wbrojac=0;
  String w_pdv="";

  JFrame f1;
  String ddd,dday,dmonth,dyear,novi_datum;
  final String SIFAKON="SIFAKON";

  DefaultTableModel _model = new DefaultTableModel();  // Default table model...
  private NumberFormat cijeli_brojevi;
  protected JLabel poruka;
  protected JLabel poruka2;
  String werrmsg = "";

  String w_sifakon="";
  /**
   * Set once the advance selection list has been shown for the current entry, so Cell_1_Editor
   * does not open it a second time after Cell_0_Editor already did.
   */
  boolean popped=false;
  Li02p03 parent;
  Li02p03_4 frame;
  JTable jt;
  int w_y=0;                // redak tablice koji se ureduje
  int w_editor=0;           // jeli ve kliknut u tablicu...
  /**
   * Ten values per row. Columns 0 to 3 are the table's initial data. Columns 4 to 7 hold the
   * payment type, statement number, payment date and amount last saved to tufup. Column 8 holds
   * the tufup redbr and column 9 the takonl redni the row draws on. insert_all compares against
   * columns 4 to 7 and restores from them when a save fails.
   */
  Object[][] stats;
  //polja u oknu
  public JFormattedTextField w_oj,w_nazoj,w_redbru,w_datknj,w_datfak,w_datdvo,w_sifpart,w_nazpart,w_iznospl,w_iznosak,w_placeno,w_razlika;
  public JBTextArea w_opis;
  JLabel l_iznosak,l_placeno,l_razlika;
  public JFormattedTextField w_tipnap;
  public Tvrnap_Combo Ctipnap;
  /**
   * Read from option 2 of Li02p03; when it is 1, citaj_fakturu_glavu shows the stored invoice date
   * in the booking-date field and the booking date in the invoice-date field.
   */
  int w_dali_pdvPoDatUnosa=0;
  /**
   * w_rjeseno is 8 when the invoice is marked resolved and 0 otherwise, as written by
   * OznaciRijeseno; it picks the button text and whether the table starts disabled.
   */
  int w_broobr,w_rjeseno;

  /**
   * Invoice number taken from args[7]; it is redbru in tufa and veza in tufup, and every query and
   * update in the window is keyed by it.
   */
  int insert_ura=0;
  /**
   * redbr given to the most recently inserted payment row by GetRedbr, kept so dodaj_stavku can
   * copy it into the snapshot after the commit.
   */
  int insert_redbr=0;
  /**
   * Key (redni) of the takonl advance record that the current row draws on; set by the advance
   * list or taken from stats column 9 before an update.
   */
  long redniakon;
  /**
   * Invoice total (iznospl) loaded from tufa; the difference, the overpayment warning and the
   * resolve confirmation compare against it.
   */
  double d_iznospl;
  /**
   * Saved and newly entered amount of the row being stored; their difference sizes the advance
   * adjustment.
   */
  double old_placeno=0.0;
  double new_placeno=0.0;
  double d_iznosak=0.0;      // iznos akontacije koja je total za sijeku
  double d_placeno=0.0;         // aktualni utro~ak fakture
  double d_razlika=0;         // razlika izmedu iznosa fakture i placenog

  int p_nivoorg=0;
  JButton wreseno;
  String porezi[];
  String sporezi[];

  // NAZIVI STUPACA TABLICE
  String titles[] = { Fun.Convert("Tip\npla}anja"),"Broj\nizvoda","Datum\nuplate",Fun.Convert("Pla}eno"),"","","","" };


  // *********************************************************
  // ***************     Konstruktor      ********************
  // *********************************************************

  public Li02p03_4(String[] args,Li02p03 prnt) throws ParseException
  {

    // Arguments 0 to 6 fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status and
    // w_operater, and args[7] is the invoice number. Fewer than eight arguments throws
    // ArrayIndexOutOfBoundsException, and a non-numeric args[7] throws NumberFormatException. The
    // steps below run in a fixed order because each lookup reads fields filled by the one before
    // it.
    super.setTitle("Unos uplata u knjigu ulaznih faktura");
    // Ovo su dimenzije frame-a

    parent=prnt;
    this.setLocation (110,130);
    this.setSize (800,500);
    frame=this;
    // Closing the window, whether by the frame control or by the Izlaz button, refreshes the
    // parent later on the event thread and closes the database connection; failures in either step
    // are ignored.
    addWindowListener (new WindowAdapter () {
	public void windowClosing (WindowEvent e) {
	    try {
		SwingUtilities.invokeLater (new Runnable () {
			public void run () {
			    try {
				parent.pomrefresh ();
			    } catch (Exception ex) {}
			}
		    });
	    } catch (Exception ex) {}
	    try {
		con.close ();
	    } catch (Exception ex) {}
	}
    });

    // Each argument is trimmed before being stored, so padded codes still parse when
    // Integer.parseInt is applied to them later.
    w_poduzece  = args[0].trim();
    w_nivo      = args[1].trim();
    w_skladiste = args[2].trim();
    w_trgovina  = args[3].trim();
    w_godina    = args[4].trim();
    w_status    = args[5].trim();
    w_operater  = args[6].trim();
    insert_ura  = Integer.parseInt(args[7].trim());

    // Ucitavanje ini file-a...
    try
    {
      // Settings are read before the driver and connection values below are taken from them; a
      // failure here only prints its stack trace.
      IniXml.IniXml();
    }
    catch(Exception ep)
    { ep.printStackTrace(); }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


   String databaseDriverName=dbDriver;

    try
    {
      // Loads the configured JDBC driver class and connects. On failure con stays null, and the
      // queries in this class then fail inside their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con    = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace ();
      System.out.println(sqle.getMessage ());
    }

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);


    w_dali_pdvPoDatUnosa=Fun.GetChk(con,w_poduzece,"Li02p03",2);

    MaskFormatter  f_naziv30 = new MaskFormatter ("******************************");
    DecimalFormat f_sifra2 = new DecimalFormat("#0");
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    DecimalFormat kune = new DecimalFormat("###,###,##0.00");


    // definiranje objekata na ekranu
    w_oj         = new JFormattedTextField (f_sifra4);
    w_nazoj      = new JFormattedTextField (f_naziv30);
    w_redbru     = new JFormattedTextField (f_sifra6);
    w_datknj     = new JFormattedTextField (new SimpleDateFormat (dateFormat));
    w_datfak     = new JFormattedTextField (new SimpleDateFormat (dateFormat));
    w_datdvo     = new JFormattedTextField (new SimpleDateFormat (dateFormat));
    w_sifpart    = new JFormattedTextField (f_sifra6);
    w_nazpart    = new JFormattedTextField (f_naziv30);
    w_opis       = new JBTextArea (3, 50);
    w_opis.setLineWrap(false);
    w_opis.setText(" ");
    JScrollPane opis_pane = new JScrollPane(w_opis);
    w_iznospl    = new JFormattedTextField (kune);
    w_iznosak    = new JFormattedTextField (kune);
    w_placeno    = new JFormattedTextField (kune);
    w_razlika    = new JFormattedTextField (kune);
    w_tipnap     = new JFormattedTextField (f_sifra2);
    poruka     = new JLabel(" ");
    //
    //   inicijalizacija objekata
    w_nazoj.setValue(new String (""));
    // The fields start with typed values. The dates show today until citaj_fakturu_glavu replaces
    // them, and they stay that way when the invoice number is 0.
    w_redbru.setValue (new Integer (0));
    w_datknj.setValue (new Date ());
    w_datfak.setValue (new Date ());
    w_datdvo.setValue (new Date ());
    w_sifpart.setValue (new Integer (0));
    w_nazpart.setValue (new String (""));
    w_iznospl.setValue (new Double (0.0));
    w_iznosak.setValue (new Double (0.0));
    w_placeno.setValue (new Double (0.0));
    w_razlika.setValue (new Double (0.0));
    w_iznospl.setHorizontalAlignment (JTextField.RIGHT);
    w_iznosak.setHorizontalAlignment (JTextField.RIGHT);
    w_placeno.setHorizontalAlignment (JTextField.RIGHT);
    w_razlika.setHorizontalAlignment (JTextField.RIGHT);

    //
    //   pridruzivanje labela i tip-panela

    JLabel l_oj = new JLabel (Fun.Convert("Org. jedinica"));
    JLabel l_redbru = new JLabel (Fun.Convert("Redni broj"));
    JLabel l_datknj = new JLabel (Fun.Convert("Datum knjiženja"));
    JLabel l_datfak = new JLabel (Fun.Convert("Datum fakture "));
    JLabel l_datdvo = new JLabel (Fun.Convert("Datum dospijeća"));
    JLabel l_sifpart = new JLabel (Fun.Convert("Šifra partnera"));
    JLabel l_opis = new JLabel (Fun.Convert("Opis"));
    JLabel l_iznospl = new JLabel (Fun.Convert("Ukupno"));
    JLabel l_iznosak = new JLabel (Fun.Convert("Akontacija"));
    l_placeno = new JLabel (Fun.Convert("Pla}eno"));
    l_razlika = new JLabel (Fun.Convert("Razlika"));

    l_oj.setLabelFor(w_oj);
    l_redbru.setLabelFor(w_redbru);
    l_datknj.setLabelFor(w_datknj);
    l_datfak.setLabelFor(w_datfak);
    l_datdvo.setLabelFor(w_datdvo);
    l_sifpart.setLabelFor(w_sifpart);
    l_opis.setLabelFor(w_opis);
    l_iznospl.setLabelFor(w_iznospl);
    l_placeno.setLabelFor(w_placeno);
    l_razlika.setLabelFor(w_razlika);


    w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
    w_redbru.setToolTipText(Fun.Convert("Redni broj"));
    w_datknj.setToolTipText(Fun.Convert("Datum knjiženja"));
    w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
    w_datdvo.setToolTipText(Fun.Convert("Datum dospijeća"));
    w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
    w_opis.setToolTipText(Fun.Convert("Opis"));
    w_iznospl.setToolTipText(Fun.Convert("Ukupno"));

    // w_oj must hold the shop code before citaj_fakturu_glavu and provjeri_tuzemni_porez_uplata
    // read it back from the field text. w_redbru shows the invoice number passed in args[7].
    w_oj.setValue(new Integer (Integer.parseInt(w_trgovina)));
    w_redbru.setValue (new Integer (insert_ura));
    // Looks up the name of the unit w_trgovina at level 50 and puts it into w_nazoj.
    ctrl_oj();

    // The advance payment-type code. When tcheck has no row it is an empty string, and since no
    // Integer prints as empty, every advance-specific rule in the table is then skipped.
    w_sifakon= GetCheck(w_poduzece,w_prghelp,SIFAKON);

    // UCITAVANJE PODATAKA FAKTURE...
    if(insert_ura!=0)
      citaj_fakturu_glavu();

    // The header read fills w_sifpart, so the partner name lookup and the advance total must
    // follow it; with invoice number 0 no header is read and the partner stays 0.
    ctrl_sifpart();

    // pripremi akontaciju...
    d_iznosak=get_akonall();
    // d_iznosak is the partner's total remaining advance across all takonl records, not only those
    // used by this invoice.
    w_iznosak.setValue(new Double (d_iznosak));

    //
    //   postavljanje protect-a i velicina polja
    w_oj.setEditable(false);
    // Every header field is display-only; only the payment table accepts input.
    w_nazoj.setEditable(false);
    w_redbru.setEditable(false);
    w_datknj.setEditable(false);
    w_datfak.setEditable(false);
    w_datdvo.setEditable(false);
    w_sifpart.setEditable(false);
    w_nazpart.setEditable(false);
    w_iznospl.setEditable(false);
    w_iznosak.setEditable(false);
    w_placeno.setEditable(false);
    w_razlika.setEditable(false);
    w_opis.setEditable(false);

    w_oj.setEnabled(false);
    w_nazoj.setEnabled(false);
    w_redbru.setEnabled(false);
    w_datknj.setEnabled(false);
    w_datfak.setEnabled(false);
    w_datdvo.setEnabled(false);
    w_sifpart.setEnabled(false);
    w_nazpart.setEnabled(false);
    w_iznospl.setEnabled(false);
    w_iznosak.setEnabled(false);
    w_placeno.setEnabled(false);
    w_razlika.setEnabled(false);
    w_opis.setEnabled(false);

    w_oj.setColumns(3);
    w_nazoj.setColumns(20);
    w_redbru.setColumns(5);
    w_datknj.setColumns(6);
    w_datfak.setColumns(6);
    w_datdvo.setColumns(6);
    w_sifpart.setColumns(5);
    w_nazpart.setColumns(20);
    w_iznospl.setColumns(15);
    w_iznosak.setColumns(15);
    w_placeno.setColumns(15);
    w_razlika.setColumns(15);


    // porukovni label
    poruka     = new JLabel(" ");
    poruka.setHorizontalAlignment (JLabel.CENTER);
    poruka.setForeground(Color.red);

    poruka2     = new JLabel(" ");
    poruka2.setHorizontalAlignment (JLabel.CENTER);
    poruka2.setForeground(new Color(204, 100, 0));
    // Adds a notice and enlarges the window when the invoice's transaction code is 2; it needs
    // w_oj set and poruka2 created, which is why it runs at this point.
    provjeri_tuzemni_porez_uplata();


    // Each constraint ties an edge or centre of a named component to another component or to the
    // form; the names must match the keys used in the textControlsPane.add calls below.
    String[] constraints={"l_oj.top=form.top+10",                 "l_oj.right=l_datfak.right",                 "w_oj.vcenter=l_oj.vcenter",
                                                                                                                "w_oj.left=l_oj.right+8",                 "w_oj.right=w_datfak.right",         "w_nazoj.vcenter=l_oj.vcenter",
                                                                                                                                                                                               "w_nazoj.left=w_oj.right+8",         "w_nazoj.right=form.right-40",       "l_redbru.top=l_oj.bottom+8",
                                                                                                                                                                                                                                                                                           "l_redbru.right=l_oj.right",         "w_redbru.vcenter=l_redbru.vcenter",
                                                                                                                                                                                                                                                                                                                                                                               "w_redbru.left=w_oj.left",           "w_redbru.right=w_datfak.right",     "l_datknj.vcenter=l_redbru.vcenter",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        "l_datknj.left=w_nazoj.left",        "w_datknj.vcenter=l_redbru.vcenter", "w_datknj.left=l_datknj.right+8",    "l_datfak.top=l_redbru.bottom+8",    "l_datfak.left=form.left+20",        "w_datfak.vcenter=l_datfak.vcenter","w_datfak.left=l_datfak.right+8",    "l_datdvo.vcenter=l_datfak.vcenter", "l_datdvo.left=l_datknj.left",       "w_datdvo.vcenter=l_datfak.vcenter","w_datdvo.left=w_datknj.left",       "l_sifpart.top=l_datfak.bottom+8",   "l_sifpart.left=form.left+20",       "w_sifpart.vcenter=l_sifpart.vcenter","w_sifpart.left=w_oj.left",        "w_sifpart.right=w_datfak.right",    "w_nazpart.vcenter=l_sifpart.vcenter","w_nazpart.left=w_nazoj.left",      "w_nazpart.right=w_nazoj.right",     "l_opis.top=l_sifpart.bottom+8",     "l_opis.right=l_datfak.right",       "opis_pane.top=l_opis.top",          "opis_pane.left=w_oj.left",          "opis_pane.right=w_nazoj.right",     "l_iznospl.top=opis_pane.bottom+8",  "l_iznospl.right=l_datfak.right",    "w_iznospl.vcenter=l_iznospl.vcenter","w_iznospl.left=w_oj.left",         "l_placeno.top=l_iznospl.top",       "l_placeno.left=w_iznospl.right+40", "w_placeno.vcenter=l_placeno.vcenter","w_placeno.left=l_placeno.right+8", "w_placeno.right=w_placeno.left+160",  "l_iznosak.top=l_iznospl.bottom+8",  "l_iznosak.right=l_datfak.right",    "w_iznosak.vcenter=l_iznosak.vcenter","w_iznosak.left=w_iznospl.left",  "w_iznosak.right=w_iznospl.right",   "l_razlika.top=l_iznosak.top",       "l_razlika.right=l_placeno.right",   "w_razlika.vcenter=l_razlika.vcenter","w_razlika.left=w_placeno.left",   "w_razlika.right=w_placeno.right",   "poruka2.top=w_razlika.bottom+4",            "poruka2.hcenter=form.hcenter",
    };




    // definiranje panela za prikaz objekata
    JPanel textControlsPane = new JPanel();
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension (790, 200));

    // dodavanje objekata u panel
    textControlsPane.add("l_oj", l_oj);
    textControlsPane.add("w_oj", w_oj);

    textControlsPane.add("w_nazoj", w_nazoj);

    textControlsPane.add("l_redbru", l_redbru);
    textControlsPane.add("w_redbru", w_redbru);

    textControlsPane.add("l_datknj", l_datknj);
    textControlsPane.add("w_datknj", w_datknj);

    textControlsPane.add("l_datfak", l_datfak);
    textControlsPane.add("w_datfak", w_datfak);
    textControlsPane.add("l_datdvo", l_datdvo);
    textControlsPane.add("w_datdvo", w_datdvo);

    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("w_nazpart", w_nazpart);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);

    textControlsPane.add("l_iznospl", l_iznospl);
    textControlsPane.add("w_iznospl", w_iznospl);
    textControlsPane.add("l_placeno", l_placeno);
    textControlsPane.add("w_placeno", w_placeno);

    textControlsPane.add("l_iznosak", l_iznosak);
    textControlsPane.add("w_iznosak", w_iznosak);
    textControlsPane.add("l_razlika", l_razlika);
    textControlsPane.add("w_razlika", w_razlika);
    textControlsPane.add("poruka2",poruka2);

    // podešavanje framea

    textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                                                                BorderFactory.createTitledBorder(""),
                                                                BorderFactory.createEmptyBorder(5,5,5,5)));

    // definiranje porukovnog panela
    JPanel por = new JPanel();
    BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
    por.setLayout(porBox1);
    por.add(poruka);
    por.setPreferredSize(new Dimension (790, 20));

    // definiranje panela za dugumad
    JPanel p = new JPanel();
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    p.setPreferredSize(new Dimension(790, 24));

    // dugumad
    JButton wexit = new JButton("Izlaz");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // tekst gumba ovisi o tome je li faktura vec rijesena
    if (w_rjeseno==0)
      wreseno = new JButton(Fun.Convert("Rije{eno"));
    else
      wreseno = new JButton(Fun.Convert("Otvori"));

    wexit.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
    wreseno.setMnemonic(KeyEvent.VK_R);


    // REŠENA FAKTURA ?

    wreseno.addActionListener(new ActionListener() {
	// Toggles the resolved mark. With w_rjeseno 8 it asks before reopening; otherwise it asks only
	// when the invoice total differs from the amount paid. Table enablement, button text and
	// mnemonic change only after OznaciRijeseno returns true, and database errors reach the catch
	// and are shown in a dialog.
	public void actionPerformed(ActionEvent e) {
	  try {
	    if(w_rjeseno==8)
	    {
	      if (!Fun.DaNeDialog(f1,Fun.Convert("Faktura zatvorena, `elite li je ponovno otvoriti?")))
	      { return; }
	      if (OznaciRijeseno(false))
	      {
		protect_rjeseno(true);
		wreseno.setText(Fun.Convert("Rije{eno"));
		wreseno.setMnemonic(KeyEvent.VK_R);
		// protect_rjeseno has just written its own red notice, so the green message is set
		// afterwards to replace it.
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("Faktura otvorena"));
	      }
	    }
	    else
	    {
	      if(d_iznospl!=d_placeno)
		if (!Fun.DaNeDialog(f1,Fun.Convert("<html><b style='color:#FF0000'>FAKTURA NIJE DO KRAJA PLA\u0106ENA !</b></br>\nSvejedno ozna~iti kao rije{enu?")))
		{ return; }
	      if (OznaciRijeseno(true))
	      {
		protect_rjeseno(false);
		wreseno.setText("Otvori");
		wreseno.setMnemonic(KeyEvent.VK_O);
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("Faktura zatvorena"));
	      }
	    }
	  }
	  catch(Exception ep)
	  {
	    ep.printStackTrace();
	    Fun.ErrDialog(null,ep.getLocalizedMessage());
	  }
	}
      }
    );

    // IZLAZ IZ KONTROLA

    wexit.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  // Hides the window and then sends WINDOW_CLOSING, so the exit button goes through the same
	  // listener that refreshes the parent and closes the connection.
	  setVisible(false); //you can't see me!
	  dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	}
      }
    );
    // POMOC !!

    whelp.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent A) {
	  String pdfPath="";

	  // Help is a PDF named after w_prghelp in helpDirectory, passed to Fun.run as a one-element
	  // argument array.
	  pdfPath=helpDirectory+"/"+w_prghelp+".pdf";
	  String[] ppp={ pdfPath };

	  try
	  { Fun.run(ppp); }
	  catch(Exception ep)
	  { ep.printStackTrace(); }
	}
      }
    );
    p.add(wexit);
    p.add(whelp);
    p.add(wreseno);

    // multipanel

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    // The table's data starts as 100 blank rows. stats keeps the same reference so the snapshot
    // columns 4 to 9 can be read and written alongside the table.
    stats=getFileStats ();
    Object[][] stats1=stats;
    String[] titles1=titles;
    // Only columns 0 to 3 may be edited; the remaining entries cover the snapshot columns.
    boolean[] columnEditable  = {true,true,true,true,false,false,false,false,false,false};
    HcTableModel htm = new HcTableModel(stats1,titles1,columnEditable);

    jt = new JTable(htm) {

	// Besides answering Swing, this works as the row-change hook. The first call for a different
	// row while an edit is open saves the previous row through insert_all, and a failed save
	// restores that row from stats and refuses. The remaining checks force the order of entry
	// within a row (payment type, then statement number, then date and amount) and across rows.
	public boolean isCellEditable(int rowIndex, int mColIndex) {
	    // w_editor is set only when a cell passes every check below and is cleared by
	    // Cell_3_Editor after a save. This branch therefore runs when the user leaves a row before
	    // committing its amount column.
	    if ((w_y != rowIndex) && (w_editor!=0)) {

		// centralni file se update-a samo u slucaju da su promijenjeni stupci od 0 do 3
		w_editor=0;
		if (!insert_all()) {
		    // vrati stare vrijednosti retka
		    jt.setValueAt(stats[w_y][4],w_y,0);
		    jt.setValueAt(stats[w_y][5],w_y,1);
		    jt.setValueAt(stats[w_y][6],w_y,2);
		    jt.setValueAt(stats[w_y][7],w_y,3);
		    return false;
		}
		// After a successful save w_y is reset to 0; it is set again to rowIndex at the end if the
		// new cell is allowed.
		w_y=0;
	    }
	    // Column 0 of rowIndex holds the payment type. A 0 means the row is still blank, so only
	    // column 0 may be edited.
	    int pppp = Integer.parseInt(jt.getValueAt(rowIndex,0).toString());       // jesam li unio stavku na prvoj poziciji ?
	    if ((mColIndex>0)&&(pppp==0)) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Unesi vrstu pla}anja za po~etak"));
		return false;
	    }
	    // The date column is locked for advance rows because fetch_datupl and the advance list
	    // fill the date from the takonl record; the type checked here is read from row w_y.
	    if ((mColIndex==2)&&(w_sifakon.compareTo(((Integer)jt.getValueAt(w_y,0)).toString())==0))
		return false;
	    // From here pppp holds the statement number of rowIndex.
	    pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());           // jesam li unio stavku na drugoj poziciji ?
	    // An advance row that already has a statement number and a saved takonl key in stats
	    // column 9 keeps its statement number fixed.
	    if ((mColIndex==1) && (pppp!=0) && (((Long)stats[rowIndex][9]).longValue()!=0) && (w_sifakon.compareTo(((Integer)jt.getValueAt(rowIndex,0)).toString())==0))
		return false;
	    // Starting an advance row requires at least 0.01 of remaining advance for the partner, as
	    // summed by get_akonall.
	    if ((mColIndex==1)&&(pppp==0)&&(w_sifakon.compareTo(((Integer)jt.getValueAt(rowIndex,0)).toString())==0))
		if (!(get_akonall()>=0.01)) {      // nema akontacije...
		    Fun.ErrSound();
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Nema akontacije za partnera"));
		    return false;
		}
	    if ((mColIndex>1)&&(pppp==0)) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
		return false;
	    }
	    // Rows must be filled in order. For rowIndex 3 the check reads the statement number of row
	    // 2 and, if it is 0, refuses with "Unesi prije stavku broj 3".
	    if ((rowIndex>0)) {
		if (Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString())==0) {
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
		    return false;
		}
	    }

	    // Marks an edit in progress on this row. werrmsg, set by the editors (for example to the
	    // payment type's name by ctrl_tipnap), is shown in green.
	    w_editor=1;
	    w_y = rowIndex;
	    poruka.setText(werrmsg);
	    poruka.setForeground(Color.green.darker());

	    return true;
	}

    };


    // Binding Enter to selectNextColumnCell in all three input maps makes Enter move right through
    // a row, so the amount editor, whose commit saves the row, is reached last.
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "selectNextColumnCell");

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);

    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(280);

    TableColumn tipnap;
    TableColumn izvod;
    TableColumn datupl;
    TableColumn placeno;

    DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer(); // desno poravnanje
    desnoba.setHorizontalAlignment(JLabel.RIGHT);

    tipnap      = jt.getColumnModel().getColumn(0);
    tipnap.setCellRenderer(desnoba);
    izvod       = jt.getColumnModel().getColumn(1);
    izvod.setCellRenderer(desnoba);
    datupl      = jt.getColumnModel().getColumn(2);
    datupl.setCellRenderer(new DateRenderer());
    placeno     = jt.getColumnModel().getColumn(3);
    placeno.setCellRenderer(new DecimalRenderer(kune));


    // ucitavanje stavki racuna

    citaj_fakturu_stavke();


    // Rows are loaded before the editors are installed and after jt exists, since the loader
    // writes through jt.setValueAt and fills stats at the same time.
    tipnap.setCellEditor(new Cell_0_Editor ());
    izvod.setCellEditor(new Cell_1_Editor ());
    datupl.setCellEditor(new Cell_2_Editor ());
    placeno.setCellEditor(new Cell_3_Editor ());
    JScrollPane jsp = new JScrollPane (jt);
    jsp.setPreferredSize(new Dimension (790, 170));

    // dodavanje panela u content

    contentPane.add (textControlsPane);
    contentPane.add (por);
    contentPane.add (p);
    contentPane.add (jsp);
    // A resolved invoice opens with the table disabled.
    if(w_rjeseno!=0)
      protect_rjeseno(false);
    setContentPane(contentPane);

    Fun.center(this);
  }

  /**
   * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
   * this method does nothing.
   */
  public void actionPerformed(ActionEvent e) {
      // nista
  }

  /**
   * Editor for the payment type column. On commit it validates the code against tnap. When the
   * code is the advance type, the row has no statement number yet and the partner has advance
   * left, it opens the advance list so that the statement number, date and amount are filled in
   * one step.
   */
  public class Cell_0_Editor
  extends AbstractCellEditor
  implements TableCellEditor {
    DecimalFormat f_sifra = new DecimalFormat ("#0");
    JComponent component = new JFormattedTextField(f_sifra);

    //Implement the one CellEditor method that AbstractCellEditor doesn't.
    public Component getTableCellEditorComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 int rowIndex,
						 int vColIndex) {
      Fun.registerEnter(component);

      // An empty cell opens the editor at 1, and the whole text is selected so that typing
      // replaces it.
      if(value!=null)
	((JFormattedTextField)component).setValue(new Integer (value.toString()));
      else
	((JFormattedTextField)component).setValue(new Integer (1));
      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
      return component;
    }

    //Implement the one method defined by TableCellEditor.
    public Object getCellEditorValue() {
      // The text is parsed directly, so text that is not a whole number makes new Integer throw
      // NumberFormatException out of this call.
      return new Integer (((JFormattedTextField)component).getText().trim());
    }

    public boolean stopCellEditing() {
      String s = ((Integer)getCellEditorValue()).toString();
      if(s.compareTo("")==0)
      {
	werrmsg=Fun.Convert("Unos vrste pla}anja je obavezan !");
	poruka.setForeground(Color.red);
	poruka.setText(werrmsg);
	return false;
      }
      else
	werrmsg = "          ";
      poruka.setText(werrmsg);
      poruka.setForeground(Color.green.darker());

      // ctrl_tipnap shows its own error for an unknown code; for a known one it leaves the type's
      // name in werrmsg for isCellEditable to display.
      if (ctrl_tipnap(s)==false)
	{ return false; }
      // ponudi da se pokrije iz akontacije...
      popped=false;
      int rowIndex = jt.getSelectedRow();

      // treba li ponuditi akontaciju
      int pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
      if ((pppp==0)&&(w_sifakon.compareTo(s)==0)&&(get_akonall()>=0.01)&&(!popped)) {
	popped=true;
	// dlg_akon writes the chosen date and amount into row w_y, so w_y is pointed at the edited row
	// for the call and restored afterwards. The returned statement number, 0 when nothing is
	// chosen, goes into column 1.
	int aaa=w_y;
	w_y=rowIndex;
	Integer broizv = dlg_akon(frame);
	jt.setValueAt(broizv,rowIndex,1);
	w_y=aaa;
      }
      return super.stopCellEditing();
    }
  }

  // ***********************************************
  // klasa za broj izvoda
  // ***********************************************
  //
  public class Cell_1_Editor
  extends AbstractCellEditor
  implements TableCellEditor {
    /**
     * Editor for the statement number. It opens the advance list itself when the row's type is the
     * advance code, the value is 0 and Cell_0_Editor has not already shown the list. On commit it
     * requires a non-zero number, and for advance rows that number must match a record in
     * fetch_datupl.
     */
    DecimalFormat f_sifra = new DecimalFormat ("#####0");
    JComponent component = new JFormattedTextField(f_sifra);

    //Implement the one CellEditor method that AbstractCellEditor doesn't.
    public Component getTableCellEditorComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 int rowIndex,
						 int vColIndex) {
      Fun.registerEnter(component);
      if(value!=null)
	((JFormattedTextField)component).setValue(new Integer (value.toString()));
      if ((w_sifakon.compareTo(((Integer)jt.getValueAt(w_y,0)).toString())==0) && (((JFormattedTextField)component).getValue().equals(new Integer(0))) && (!popped)) {
	popped=true;
	Integer broizv = dlg_akon(component);
	((JFormattedTextField)component).setValue(broizv);
      }
      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
      return component;
    }

    //Implement the one method defined by TableCellEditor.
    public Object getCellEditorValue() {
      // A leading "0" makes empty text read as 0 and leaves other numbers unchanged: "" gives 0
      // and "45" gives 45.
      return new Integer ("0"+((JFormattedTextField)component).getText().trim());
    }

    public boolean stopCellEditing() {
      String s = getCellEditorValue().toString();

      if(s.compareTo("0")==0)
      {
	werrmsg=Fun.Convert("Broj izvoda je obavezan !");
	poruka.setForeground(Color.red);
	poruka.setText(werrmsg);
	return false;
      }

      // For advance rows fetch_datupl looks the number up as a takonl redni and, when it is found,
      // fills the row's date and proposed amount; for other types it succeeds at once.
      if (fetch_datupl(s)==false) {
	Fun.ErrSound();
	werrmsg=Fun.Convert("Ne postoji akontacija za ovaj broj izvoda!");
	poruka.setForeground(Color.red);
	poruka.setText(werrmsg);
	return false;
      }

      werrmsg = "          ";
      poruka.setText(werrmsg);
      poruka.setForeground(Color.green.darker());
      // w_y follows the row being edited, so the later save acts on that row.
      w_y = jt.getEditingRow();
      return super.stopCellEditing();
    }
  }

  // ***********************************************
  // klasa za datum
  // ***********************************************
  //

  public class Cell_2_Editor
  extends AbstractCellEditor
  implements TableCellEditor {

    /**
     * Editor for the payment date. Its field formats with the configured dateFormat, and shorthand
     * entries are expanded by Datum_ctrl before parsing.
     */
    JComponent component;

    //Implement the one CellEditor method that AbstractCellEditor doesn't.

    public Cell_2_Editor() {
      component = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    }


    public Component getTableCellEditorComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 int rowIndex,
						 int vColIndex) {
      Fun.registerEnter(component);

      if(value!=null) {
	((JFormattedTextField)component).setValue(value);
      }
      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

      return component;
    }

    //Implement the one method defined by TableCellEditor.
    public Object getCellEditorValue() {
      SimpleDateFormat sf = new SimpleDateFormat (dateFormat);
      ParsePosition pos = new ParsePosition (0);
      java.util.Date dv = new java.util.Date ();
      // Datum_ctrl first rewrites shorthand input in the field. The text is then parsed with a
      // ParsePosition, and that parse returns null instead of throwing when the text does not
      // match, which stopCellEditing reports as a missing date.
      Datum_ctrl(component);
      try {
	dv =  sf.parse(((JFormattedTextField)component).getText(),pos);
      }
      catch(Exception ex) {
	System.out.println(ex.getMessage ());
      }

      return dv;
    }

    public boolean stopCellEditing() {
      Object du = getCellEditorValue();
      if(du==null)
      {
	werrmsg=Fun.Convert("Unos datuma uplate je obavezan !");
	poruka.setForeground(Color.red);
	poruka.setText(werrmsg);
	return false;
      }

      String s = du.toString();
      if(s.compareTo("")==0)
      {
	werrmsg=Fun.Convert("Unos datuma uplate je obavezan !");
	poruka.setForeground(Color.red);
	poruka.setText(werrmsg);
	return false;
      }

      werrmsg = "          ";
      poruka.setText(werrmsg);
      poruka.setForeground(Color.green.darker());
      w_y = jt.getEditingRow();

      return super.stopCellEditing();
    }
  }

  // ***********************************************
  // klasa za iznos uplate
  // ***********************************************

  public class Cell_3_Editor
  extends AbstractCellEditor
  implements TableCellEditor {

    /**
     * Editor for the amount column, the last in a row; committing it is what saves the row.
     */
    DecimalFormat kune = new DecimalFormat ("##,###,##0.00");

    JComponent component = new JFormattedTextField(kune);

    //Implement the one CellEditor method that AbstractCellEditor doesn't.
    public Component getTableCellEditorComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 int rowIndex,
						 int vColIndex) {
      Fun.registerEnter(component);
      // A stored amount of 0 opens as an empty field, so the user types a fresh amount instead of
      // editing 0.00.
      if (((Double)value).doubleValue()==0)
	((JFormattedTextField)component).setValue(null);
      else
	((JFormattedTextField)component).setValue(value);

      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
      return component;
    }

    public Object getCellEditorValue() {
      String ppp=((JTextField)component).getText();
      Double ppd=new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }

    public boolean stopCellEditing() {
      // The amount is written into row w_y before insert_all reads the whole row back from the
      // table.
      new_placeno=((Double)getCellEditorValue()).doubleValue();

      jt.setValueAt(new Double(new_placeno),w_y,3);

      // ako spremanje ne uspije, vrati stare vrijednosti retka
      if (insert_all() == false) {
	jt.setValueAt(stats[w_y][4],w_y,0);
	jt.setValueAt(stats[w_y][5],w_y,1);
	jt.setValueAt(stats[w_y][6],w_y,2);
	jt.setValueAt(stats[w_y][7],w_y,3);
	return false;
      } else {
	// After a save, w_y moves to the next row and w_editor is cleared, so isCellEditable does not
	// try to save this row again when the user moves on.
	w_y++;
      }
      w_editor=0;
      return super.stopCellEditing();
    }
  }

  /**
   * Validates and stores row w_y. Each of the four cells is cast to its expected type, and a
   * failed cast, a null date or a zero statement number sets a red message and returns false. A
   * row equal to its snapshot in stats columns 4 to 7 returns true without touching the database.
   * Otherwise ctrl_akon and dodaj_stavku run, the saved values are copied into the snapshot, and
   * the advance, paid and difference totals are refreshed from the database.
   */
  private boolean insert_all() {
    Integer tipnap;
    try {
      tipnap = (Integer)jt.getValueAt(w_y,0);
    } catch (Exception ex1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte tip naplate!"));
      return false;
    }
    Integer broizv;
    try {
      broizv = (Integer)jt.getValueAt(w_y,1);
    } catch (Exception ex1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
      return false;
    }
    if (broizv.intValue()==0) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
      return false;
    }
    Date tupl;
    try {
      tupl = (Date)jt.getValueAt(w_y,2);
    } catch (Exception ex1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
      return false;
    }
    if (tupl==null) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
      return false;
    }
    Double pl;
    try {
      pl = (Double)jt.getValueAt(w_y,3);
    } catch (Exception ex1) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ukucajte iznos!"));
      return false;
    }

    // nista nije promijenjeno
    if ((tipnap.equals(stats[w_y][4])) && (broizv.equals(stats[w_y][5])) && ((tupl==(Date)stats[w_y][6]) || (tupl.equals((Date)stats[w_y][6]))) && (pl.equals(stats[w_y][7]))) {
      return true;
    }


    try {

      if (ctrl_akon() == false)
	{ return false; }

      // dodaj_stavku rolls back and throws on any database or advance error; the catch below shows
      // the message in a dialog and leaves the row unsaved.
      dodaj_stavku();

      stats[w_y][4] = jt.getValueAt(w_y,0);
      stats[w_y][5] = jt.getValueAt(w_y,1);
      stats[w_y][6] = jt.getValueAt(w_y,2);
      stats[w_y][7] = jt.getValueAt(w_y,3);
      d_iznosak=get_akonall();
      w_iznosak.setValue(new Double (d_iznosak));
      d_placeno=GetPlaceno();
      // Example: a total of 1000.00 with 750.00 paid gives a difference of 250.00 and a red label;
      // an overpayment gives a negative difference and a green label, and exact payment gives
      // black.
      d_razlika=d_iznospl-d_placeno;
      w_placeno.setValue(new Double (d_placeno));
      w_razlika.setValue(new Double (d_razlika));
      if(d_razlika>0)
	  l_razlika.setForeground(Color.red);
      else if(d_razlika<0)
	  l_razlika.setForeground(Color.green);
      else
	  l_razlika.setForeground(Color.black);
      return true;
    }
    catch(Exception sqle)
    {
      try {
	Fun.ErrDialog(this,sqle.getLocalizedMessage());
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Pritisni ESC za poni{titi unos"));
      } catch (Exception ex1) {}
      return false;
    }
  }

  /**
   * Reads the invoice header for the w_oj shop and insert_ura from tufa into the display fields,
   * keeping the total in d_iznospl and the resolved mark in w_rjeseno. Dates arrive as yyyy-MM-dd
   * text. The method returns true in every case; errors only show a dialog.
   */
  private boolean citaj_fakturu_glavu()
  {
    try
    {   String sql = "select  *              "
		   + "from  tufa          "
		   + "where poduzece =    ?"
		   + "   and oj       =    ?"
		   + "   and godina   =    ?"
		   + "   and redbru   =    ?"
	;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_oj.getText().trim()));
      stmt_read.setInt (3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (4, this.insert_ura);
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
      {
	// With option value 1 the stored datfak goes into the booking-date field and datknj into the
	// invoice-date field.
	if (w_dali_pdvPoDatUnosa==1) {
	  try {
	    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	    w_datknj.setValue(datpom.parse(rs.getString("datfak")));
	  } catch (Exception sqlf) {
	    w_datknj = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	  }
	  try {
	    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	    w_datfak.setValue(datpom.parse(rs.getString("datknj")));
	  } catch (Exception sqlf) {
	    w_datfak = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	  }
	} else {
	  try {
	    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	    w_datknj.setValue(datpom.parse(rs.getString("datknj")));
	  } catch (Exception sqlf) {
	    w_datknj = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	  }
	  try {
	    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	    w_datfak.setValue(datpom.parse(rs.getString("datfak")));
	  } catch (Exception sqlf) {
	    w_datfak = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	  }
	}

	try {
	  SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	  w_datdvo.setValue(datpom.parse(rs.getString("datdvo")));
	} catch (Exception sqlf) {
	  w_datdvo = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	}
	w_opis.setText(rs.getString("opis"));
	w_sifpart.setValue(new Integer (rs.getString("sifpart")));
	d_iznospl=rs.getDouble("iznospl");
	w_iznospl.setValue(new Double (d_iznospl));
	d_iznosak=get_akonall();
	w_iznosak.setValue(new Double (d_iznosak));
	try {
	  // broobr and rjeseno fall back to 0 when the column cannot be read.
	  w_broobr=rs.getInt("broobr");
	}
	catch(Exception sqlf)
	{
	  w_broobr=0;
	}
	try {
	  w_rjeseno=rs.getInt("rjeseno");
	}
	catch(Exception sqlf)
	{
	  w_rjeseno=0;
	}
	stmt_read.close ();
      }
      stmt_read.close ();

    }
    catch(Exception sqle)
    {
      try
      { Fun.ErrDialog(null,sqle.getLocalizedMessage()); }
      catch(Exception ep)
      { }
    }
    return true;
  }

  // ********************************************************
  //  stavke glavne fakture
  //

  private  boolean citaj_fakturu_stavke()
  {
    // Loads the invoice's payment rows, ordered by statement number, into both the table and the
    // stats snapshot, including each row's redbr and advance key, and sums their amounts into
    // d_placeno. The difference and its label colour are set even when the query fails, from
    // whatever had been summed by then.
    try
    {   String sql = "select *        "
		   + "from tufup          "
		   + "where poduzece    = ?"
		   + " and   oj          = ?"
		   + " and   godina      = ?"
		   + " and   veza        = ?"
		   + " order by  broizv "
	;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(this.w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt (3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (4, insert_ura);
      ResultSet rs = stmt_read.executeQuery ();
      int i;
      // The limit matches the 100 blank rows from getFileStats; any further rows are not read.
      int wbrojac=100;
      double wplaceno=0;
      d_placeno=0; // iznos placen

      for (i=0;(i<wbrojac && rs.next () ); i++)
      {
	jt.setValueAt(new Integer(rs.getInt("tipnap")),i,0);
	jt.setValueAt(new Integer(rs.getInt("broizv")),i,1);

	stats[i][4]=new Integer(rs.getInt("tipnap"));
	stats[i][5]=new Integer(rs.getInt("broizv"));

	try {
	  jt.setValueAt(rs.getDate("datupl"),i,2);
	  stats[i][6]=rs.getDate("datupl");
	}
	catch(Exception sqlf) {
	  jt.setValueAt(null,i,2);
	  stats[i][6]=null;
	}
	try {
	  wplaceno=rs.getDouble("placeno");
	} catch (Exception ex) {
	  wplaceno=0;
	}
	jt.setValueAt(new Double(wplaceno),i,3);
	stats[i][7]=new Double(wplaceno);
	d_placeno+=wplaceno;
	// Columns 8 and 9 let later updates find the stored tufup row and the advance record it drew
	// on.
	stats[i][8]=new Integer(rs.getInt("redbr"));
	stats[i][9]=new Long(rs.getLong("redniakon"));
      }

      rs.close ();
      stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    d_razlika=d_iznospl-d_placeno;
    w_placeno.setValue(new Double (d_placeno));
    w_razlika.setValue(new Double (d_razlika));
    if(d_razlika>0)
	l_razlika.setForeground(Color.red);
    else if(d_razlika<0)
	l_razlika.setForeground(Color.green);
    else
	l_razlika.setForeground(Color.black);

    return true;
  }
  /**
   * Sets tufa.rjeseno to 8 when akcija is true and to 0 otherwise, and mirrors the value in
   * w_rjeseno. When option 11 of Mp25p01 is 1, it also sets ctrl_status to 1 on every tprigla_mp
   * row whose bropri is listed for the invoice in tufapri, both when closing and when reopening.
   * Errors propagate to the button handler.
   */
  private boolean OznaciRijeseno(boolean akcija) throws Exception
  {
    PreparedStatement stmt = null;
    stmt = con.prepareStatement ("update tufa "+
				 "set  rjeseno  = ?  "+
				 "where poduzece  = ?"+
				 "   and oj        = ?"+
				 "   and godina    = ?"+
				 "   and redbru    = ?"
				);

    if(akcija==true)
    {
      stmt.setInt (1, 8);
    }
    else
    {
      stmt.setInt (1, 0);
    }
    stmt.setInt (2, Integer.parseInt(w_poduzece.trim()));
    stmt.setInt (3, Integer.parseInt(w_trgovina.trim()));
    stmt.setInt (4, Integer.parseInt(w_godina.trim()));
    stmt.setInt (5, insert_ura);

    stmt.executeUpdate ();
    stmt.close ();
    if (akcija)
      w_rjeseno=8;
    else
      w_rjeseno=0;
    // uzmi sve primke u računu
    int sstatus=Fun.GetChk(con, w_poduzece,"Mp25p01",11);
    if (sstatus==1) {
      String sprimke="";
      String sql="select      distinct brprimka  "+
		   "from tufapri  "+
		   "where        poduzece  = ?"+
		   "   and oj        = ?"+
		   "   and godina    = ?"+
		   "   and redbru    = ?";
      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt (3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (4, insert_ura);
      ResultSet rs = stmt_read.executeQuery ();

      // Builds a comma-separated list for the IN clause; numbers 12 and 15 give "12,15".
      while(rs.next ()) {
	if (sprimke.length()>0)
	  sprimke+=",";
	sprimke+=Fun.myGetLong(rs,1);
      }

      rs.close ();
      stmt_read.close ();
      // With no linked numbers the update is skipped, which also avoids an empty IN list.
      if (sprimke.length()>0) {
	stmt = con.prepareStatement ("update tprigla_mp  "+
				     "set    ctrl_status=1  "+
				     "where poduzece  = ?"+
				     "   and siftrg    = ?"+
				     "   and godpri    = ?"+
				     "   and bropri   in ("+sprimke+")"
				    );
	stmt.setInt (1, Integer.parseInt(w_poduzece.trim()));
	stmt.setInt (2, Integer.parseInt(w_trgovina.trim()));
	stmt.setInt (3, Integer.parseInt(w_godina.trim()));
	stmt.executeUpdate ();
	stmt.close ();
      }
    }
    return true;
  }
  /**
   * Sums placeno over all tufup rows of this invoice. With no rows the SQL sum is null, which
   * getDouble reads as 0, and a query error also returns 0.
   */
  private double GetPlaceno()
  {
    double dpl=0.0;
    try
    {   String sql = "select sum(placeno)  "
		   + "from tufup           "
		   + "where poduzece    = ?"
		   + " and   oj          = ?"
		   + " and   godina      = ?"
		   + " and   veza        = ?"
      ;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(this.w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt (3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (4, insert_ura);
      ResultSet rs = stmt_read.executeQuery ();
      if(rs.next ())
      {
	try
	{ dpl=rs.getDouble(1); }
	catch(Exception ep)
	{ dpl=0; }
      }
      rs.close ();
      stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return dpl;
  }
  // *****************************************
  // provjera legalnosti  org. jed
  //
  private boolean ctrl_oj()
  {

    // Checks that w_trgovina is a unit at nivoorg 50 of the company and shows its name. An unknown
    // unit puts a red message into poruka and into the name field and returns false; a query error
    // still returns true.
    try
    {   String sql = " select * from torgjed  where poduzece = ?"
		   + "   and siforgj  = ?"
		   + "   and nivoorg  = 50 "
      ;
      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
      {
	w_nazoj.setValue(rs.getString("nazorgj"));
      }
      else
      {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
	w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));
	rs.close ();
	stmt_read.close ();
    
	return false;
      }

      rs.close ();
      stmt_read.close ();

    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }
  // *****************************************
  // privjera legalnosti partnera
  //
  private boolean ctrl_sifpart()
  {
    // Looks up the partner in w_sifpart and shows its nazpart1. An unknown partner returns false
    // with a red message and focus on the field; a query error returns false without a message.
    try
    {   String sql = " select * from tpartner  where sifpart  = ?"
		   + "   and poduzece = ?"
      ;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt (2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
      {
	w_nazpart.setValue(rs.getString("nazpart1"));
	rs.close ();
	stmt_read.close ();

	return true;
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Partner ne postoji ! "));
      w_sifpart.requestFocus();
      rs.close ();
      stmt_read.close ();
      return false;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }
  // ***************************************************
  // pribavi informaciju
  //

  private String GetCheck(String pod,String prog,String id)
  {
    // Returns the sifra text stored in tcheck for the company, program and id, or an empty string
    // when no row exists or the query fails.
    String val="";
    try
    {   String sql = " select sifra from tcheck  "
		   + "where poduzece = ?"
		   + "   and program  = ?"
		   + "   and id  = ?"
      ;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(pod.trim()));
      stmt_read.setString (2, prog.trim());
      stmt_read.setString (3, id.trim());
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
      {
	val=rs.getString("sifra");
      }

      rs.close ();
      stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return val;
  }
  // ********************************************************
  // provjeri ima li akontacije za partnera
  //


  private double get_akonall()
  {
    // Total remaining advance (ostatak, with nulls as 0) over all takonl records of the partner in
    // w_sifpart. It is 0 when there are no records or the query fails, and the table treats
    // anything below 0.01 as no advance.
    double av=0.0;

    try
    {   String sql = "select sum(coalesce(ostatak,0)) from takonl "
		   + "where      poduzece = ?"
		   + " and sifpart  = ?"
	;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(this.w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ()) {
	av=rs.getDouble(1);
      }
      stmt_read.close ();

    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return av;
  }

  /**
   * Lists the partner's advances with a positive remainder as fixed-layout text rows, lets the
   * user pick one, and parses the pick back. The statement number is returned, the date and amount
   * are written into row w_y, and the record key goes into redniakon. It returns 0 when nothing is
   * chosen or the statement number cannot be read.
   */
  private Integer dlg_akon(Component cbroizv) {
    String lista[] = {};
    Vector popak = new Vector();
    Integer selection=new Integer(0);
    double ost=0.0;
    // dohvati datume, broj akontacije...
    try {
      DateFormat dform = new SimpleDateFormat(dateFormat);
      DecimalFormat f_sifra6 = new DecimalFormat ("000000");
      DecimalFormat f_sifra12 = new DecimalFormat ("000000000000");
      DecimalFormat kune = new DecimalFormat ("###,###,##0.00");

      String sql = "select broizv, datupl, opis, ostatak, redni from takonl "
		   + "where      poduzece = ?"
		   + " and ostatak > 0"
		   + " and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(this.w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery ();

      while(rs.next ()) {
	int izv=rs.getInt(1);
	if (rs.wasNull())
	  izv = 0;
	java.util.Date dup=rs.getDate(2);
	if (rs.wasNull())
	  dup = new java.util.Date();
	String opis=rs.getString(3);
	if (rs.wasNull())
	  opis = "";
	// Padding makes substring(0,15) safe for short or empty descriptions and keeps the columns
	// aligned.
	opis+="               ";
	ost=rs.getDouble(4);
	if (rs.wasNull())
	  ost = 0;
	long redni=rs.getLong(5);
	if (rs.wasNull())
	  redni = 0;

	// Row layout: six-digit statement number, two spaces, the date, two spaces, 15 description
	// characters, two spaces, the amount, two spaces, and a twelve-digit key. With a ten-character
	// date, as dd/MM/yyyy gives, the date sits at positions 8 to 17 and the amount starts at 37,
	// which the parsing below relies on. Statement 123 shows as 000123.
	String srow=f_sifra6.format(izv)+"  "+
		    dform.format(dup)+"  "+
		    opis.substring(0,15)+"  "+
		    kune.format(ost)+"  "+
		    f_sifra12.format(redni);
	popak.add(srow);
      }

      stmt_read.close ();
      lista = (String[])popak.toArray(lista);
      ListDialog.initialize(cbroizv,lista,"Odaberi akontaciju","Lista akontacija za partnera:",500);
      // The first row is preselected; with no advances the list is empty and "" is passed instead.
      String selectedName = (String)ListDialog.showDialog(cbroizv,(lista.length>0) ? lista[0] : "");
      if (selectedName!=null) {
	try {
	  selection=new Integer(selectedName.substring(0,6).trim());
	} catch (Exception ex1) {}
	try {
	  // Reads the date back from positions 8 to 18 using the same format that wrote it.
	  java.util.Date dup = dform.parse(selectedName.substring(8,18));
	  jt.setValueAt((Date)dup,w_y,2);
	} catch (Exception ex1) {}
	// iznos nema fiksnu sirinu, pa se iznos i redni broj citaju od kraja retka
	try {
	  ost=MyDouble.parseDouble(selectedName.substring(37,selectedName.length()-14).trim());
	  jt.setValueAt(new Double(ost),w_y,3);
	} catch (Exception ex1) {}
	try {
	  // The last twelve characters are the zero-padded key, so "000000004711" parses to 4711.
	  redniakon=Long.parseLong(selectedName.substring(selectedName.length()-12).trim());
	} catch (Exception ex1) {}
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }

  /**
   * Receives the statement number typed into column 1. For non-advance rows it returns true at
   * once. For advance rows it reads the takonl record whose redni equals that number, puts the
   * record's date into column 2 and proposes its remainder in column 3. It returns false when no
   * record matches or on error.
   */
  private boolean fetch_datupl(String redni) {
    double ost=0.0;
    try {
      if (w_sifakon.compareTo(((Integer)jt.getValueAt(w_y,0)).toString())!=0) {
	return true;
      }
      GregorianCalendar dupl = new GregorianCalendar();
      try {
	dupl.setTime((Date)jt.getValueAt(w_y,2));
      } catch (RuntimeException ex) {
	dupl.setTime(new Date());
      }
      String sql = "select datupl, ostatak from takonl "
		   + "where   redni  = ?";
      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setLong (1, Long.parseLong(redni.trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ()) {
	java.util.Date dup=rs.getDate(1);
	// Example: a remainder of 500.00 with 300.00 still owed on the invoice proposes 300.00.
	ost=rs.getDouble(2);
	// ako je veći iznos nego razlika, predloži razliku
	if (ost>d_razlika)
	  ost=d_razlika;
	jt.setValueAt(dup,w_y,2);
	jt.setValueAt(new Double(ost),w_y,3);
	stmt_read.close ();
	return true;
      }
      stmt_read.close ();

    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Remaining advance of one takonl record. It is 0 when the record is missing or on error,
   * including when row w_y has no date, since Calendar.setTime on a null date throws before the
   * query runs.
   */
  private double get_akon(Long redni) {
    double av=0.0;
	
    try {
      GregorianCalendar dupl = new GregorianCalendar();
      dupl.setTime((Date)jt.getValueAt(w_y,2));
      String sql = "select sum(coalesce(ostatak,0)) from takonl "
		   + "where    redni   = ?";
      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setLong (1, redni.longValue());
      ResultSet rs = stmt_read.executeQuery ();
      if(rs.next ()) {
	av=rs.getDouble(1);
      }
      stmt_read.close ();

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return av;
  }
  
  /**
   * Checks an advance-type row before saving: the amount the row would newly take from advance
   * record redniakon must not exceed that record's remainder, or the save is refused. An
   * overpayment of the invoice only sets a warning, and any exception is printed and treated as a
   * pass.
   */
  private boolean ctrl_akon() {
    // mijenjam red...
    try {
      double d_iznosak = get_akon (new Long(redniakon));
      d_placeno = GetPlaceno ();
      // Both amounts come from stats: column 7 is the saved amount and column 3 is read as the new
      // one.
      old_placeno = ((Double)stats[w_y][7]).doubleValue();
      new_placeno = ((Double)stats[w_y][3]).doubleValue();

      // utvrdi je li iznos veći od dostupne akontacije
      if (w_sifakon.compareTo(((Integer)jt.getValueAt(w_y,0)).toString())==0)
      {
	double akupd;
	if(((Integer)jt.getValueAt(w_y,0)).intValue()!=((Integer)stats[w_y][4]).intValue())
	  // tip promijenjen u akontaciju: cijeli novi iznos
	  akupd=new_placeno;
	else
	  // isti tip: samo razlika
	  akupd=new_placeno - old_placeno;

	// Example: remainder 200.00, same type, saved 100.00 and new 350.00 gives a change of 250.00,
	// and 200.00 minus 250.00 is below 0, so the row is refused; switching the type to advance
	// compares the full 350.00 instead.
	if (d_iznosak-akupd < 0){
	  Fun.ErrSound();
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert("Iznos je ve}i od raspolo`ive akontacije"));
	  return false;
	}
      }
      // Warns when the new total paid exceeds the invoice by more than half a cent. With 900.00
      // paid, a row changed from 100.00 to 250.00 and a total of 1000.00, the new total is
      // 1050.00, and 50.00 is above 0.005.
      if (new_placeno-old_placeno+d_placeno-d_iznospl > 0.005) {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Upla}eno je vi{e nego {to je iznos fakture"));
      }
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
    return true;
  }

  /**
   * Accepts a payment type only if tnap has it for the company. On success its naznap name goes
   * into werrmsg; on a missing type or an error, a red message is shown and false is returned.
   */
  private boolean ctrl_tipnap(String sif)
  {
    boolean ima=false;
    try
    {   String sql = "select * from tnap where  tipnap = ? and "
		   + "poduzece = ?"
	;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(sif.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
      {
	werrmsg=Fun.myGetString(rs,"naznap");
	ima = true;
      }
      else
      {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Tip plaćanja ne postoji !!"));
	ima = false;
      }

      rs.close ();stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      ima = false;
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
    }


    return ima;
  }

  /**
   * Sets tufa.statvir of invoice br to 1 or 0; an SQL error is printed and gives false. The only
   * call in this class passes false.
   */
  private boolean oznaci_statvir(Integer br,boolean statvir) {
    try {
      PreparedStatement stmt = con.prepareStatement (
	"update tufa "+
	"set  statvir  = ?  "+
	"where poduzece  = ?"+
	"   and oj        = ?"+
	"   and godina    = ?"+
	"   and redbru    = ?"
	    );
      if (statvir==true)
	stmt.setInt(1,1);
      else
	stmt.setInt(1, 0);
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(4, Integer.parseInt(w_godina.trim()));
      stmt.setInt(5, br.intValue());
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Saves row w_y as one transaction. A snapshot statement number of 0 means the row was never
   * stored, so a new tufup row is inserted and the invoice's statvir is cleared. Otherwise the
   * stored row is updated, using the advance key from stats column 9. The advance record is
   * adjusted next, and everything commits together; on any failure it rolls back, restores
   * auto-commit and rethrows with the message.
   */
  private boolean dodaj_stavku() throws Exception
  {
    boolean doda=false;
    try
    {
      con.setAutoCommit (false);

        if(stats[w_y][5].toString().trim().compareTo("0")==0)
        {
	      dodaj_stavku_uplate();
          oznaci_statvir(new Integer(this.insert_ura), false);
          doda=true;
        }
        else {
          // For an update, the advance key comes from the snapshot and replaces any value left in
          // redniakon by an earlier selection.
          redniakon=((Long)stats[w_y][9]).longValue();
          update_stavka_uplate();
	    }
      update_akontacija();
      // The row write and the advance changes become visible together at this commit, and
      // auto-commit is restored only afterwards.
      con.commit ();con.setAutoCommit (true);
      // The new redbr and advance key enter the snapshot only after the commit, so a rolled-back
      // insert leaves the row marked as never saved.
      if(doda==true) {
        stats[w_y][8] = new Integer(insert_redbr);
        stats[w_y][9] = new Long(redniakon);
      }

      return true;
    }
    catch(Exception sqle)
    {
      try
      {   con.rollback (); con.setAutoCommit (true); }
      catch(Exception ec){}
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(sqle.getMessage());
    }
  }

  /**
   * Moves amounts between potros and ostatak of advance records to match the row change. A row
   * that becomes advance takes its whole amount. An advance row with a new statement number
   * returns the old amount and takes the new one. An advance row whose amount alone changed takes
   * or returns the difference. A row that stops being advance returns its old amount to the key in
   * stats column 9. Rows that are not advance before or after leave takonl alone.
   */
  private void update_akontacija() throws Exception {
    double akupd=0;
	
    d_placeno = GetPlaceno();
    old_placeno = ((Double)stats[w_y][7]).doubleValue();
    new_placeno = ((Double)stats[w_y][3]).doubleValue();

    if (w_sifakon.compareTo(((Integer)jt.getValueAt(w_y,0)).toString())==0) {                 // ako je akontacija tekući tip plaćanja
      if(((Integer)jt.getValueAt(w_y,0)).intValue()!=((Integer)stats[w_y][4]).intValue()) {   // ako mijenja iz drugog tipa u akontaciju
        skini_akontaciju(new_placeno,new Long(redniakon),(java.util.Date)jt.getValueAt(w_y,2));   // skini cijeli novi iznos
      } else if (((Integer)jt.getValueAt(w_y,1)).intValue()!=((Integer)stats[w_y][5]).intValue()) { // ako isti tip zadrži, ali promijeni broj izvoda
        vrati_akontaciju(old_placeno,new Long(redniakon),(java.util.Date)stats[w_y][6]);    // za stari izvod vrati uplaćeni iznos
        skini_akontaciju(new_placeno,new Long(redniakon),(java.util.Date)jt.getValueAt(w_y,2));   // za novi skini novi iznos
      } else {
        // Example: saved 100.00 and new 80.00 gives -20.00, so 20.00 goes back to the advance; a
        // new 130.00 would take 30.00.
        akupd = new_placeno - old_placeno;
        if (akupd!=0) {
          if (akupd>0)
            skini_akontaciju(akupd,new Long(redniakon),(java.util.Date)jt.getValueAt(w_y,2));
          else
            vrati_akontaciju(-akupd,new Long(redniakon),(java.util.Date)jt.getValueAt(w_y,2));
        }
      }
    } else if (w_sifakon.compareTo(((Integer)stats[w_y][4]).toString())==0)     // ako je akontacija starog tipa plaćanja, vrati cijeli iznos
      vrati_akontaciju(old_placeno,(Long)stats[w_y][9],(Date)stats[w_y][6]);

  }

  /**
   * Takes iznos from the advance record: the remainder drops and potros grows by as much as is
   * available. Whatever is left over 0.005 raises BMException, which makes dodaj_stavku roll back.
   * Example: a remainder of 300.00 and iznos 500.00 raise potros by 300.00, set the remainder to
   * 0, and fail with 200 missing.
   */
  private void skini_akontaciju(double iznos,Long redni, Date datupl) throws Exception {
    double potros=0.0;
    double ostatak=0.0;
	
    GregorianCalendar dupl = new GregorianCalendar();
    dupl.setTime(datupl);

    String sql = "select potros, ostatak from takonl where  redni = ?";
    PreparedStatement stmt_read = con.prepareStatement (sql);
    stmt_read.setLong (1, redni.longValue());
    ResultSet rs = stmt_read.executeQuery ();

    if(rs.next ())
    {
      potros = rs.getDouble("potros");
      if (rs.wasNull())
        potros = 0;
      ostatak = rs.getDouble("ostatak");
      if (rs.wasNull())
        ostatak = 0;
      // A record with no remainder is not written, and the whole iznos then counts as missing.
      if (ostatak>0) {
        if (iznos > ostatak) {
          potros+=ostatak;
          iznos-=ostatak;
          ostatak=0;
        } else {
          potros+=iznos;
          ostatak-=iznos;
          iznos=0;
        }
        // ažuriraj
        upd_akon (redni,potros,ostatak);
      }
    }

    // akontacija ne pokriva cijeli iznos !
    if (iznos>0.005)
      throw new BMException(Fun.Convert("Akontacija za partnera "+this.w_sifpart.getText()+"\n ne pokriva iznos (nedostaje "+iznos+" kn)!"));
  }

  /**
   * Returns iznos to the advance record, lowering potros and raising the remainder by at most the
   * amount used. Example: potros 150.00 and iznos 100.00 leave potros at 50.00 and add 100.00 to
   * the remainder. An iznos of 200.00 would restore only 150.00 and fail with 50 too much, rolling
   * the save back.
   */
  private void vrati_akontaciju(double iznos,Long redni, Date datupl) throws Exception {
    double potros=0.0;
    double ostatak=0.0;
	
    GregorianCalendar dupl = new GregorianCalendar();
    dupl.setTime(datupl);

    String sql = "select potros, ostatak from takonl where  redni = ?";
    PreparedStatement stmt_read = con.prepareStatement (sql);
    stmt_read.setLong (1, redni.longValue());
    ResultSet rs = stmt_read.executeQuery ();

    if(rs.next ())
    {
      potros = rs.getDouble("potros");
      if (rs.wasNull())
        potros = 0;
      ostatak = rs.getDouble("ostatak");
      if (rs.wasNull())
        ostatak = 0;
      if (potros>0) {
        if (iznos > potros) {
          ostatak+=potros;
          iznos-=potros;
          potros=0;
        } else {
          potros-=iznos;
          ostatak+=iznos;
          iznos=0;
        }
        upd_akon (redni,potros,ostatak);
      }
    }
    // vraćeni iznos veći od potrošenog dijela akontacije !
    if (iznos>0.005)
      throw new BMException(Fun.Convert("Smanjeni iznos za partnera "+this.w_sifpart.getText()+"\n ve}i od upla}ene akontacije (prevelik za "+iznos+" kn)!"));
  }

  /**
   * Writes both amounts of one takonl record; it runs inside the transaction opened by
   * dodaj_stavku.
   */
  private void upd_akon (Long redni,double potros, double ostatak) throws Exception {
    PreparedStatement stmt = con.prepareStatement (
      "update takonl "
      + "            set       potros    = ? , "
      + "        ostatak   = ?  "
      + "    where redni    = ?");
    stmt.setDouble (1, potros);
    stmt.setDouble (2, ostatak);
    stmt.setLong (3, redni.longValue());
    stmt.executeUpdate ();
    stmt.close ();
  }

  /**
   * Rewrites the stored payment row with the table values. The row is found by its redbr and its
   * previously saved statement number from stats, since the statement number itself may be
   * changing. Any failure becomes a generic exception for dodaj_stavku to roll back.
   */
  private boolean update_stavka_uplate() throws Exception {
    try {
      PreparedStatement stmt = con.prepareStatement (
	"update tufup "+
	"            set broizv    = ? , "+
	"                tipnap    = ? , "+
	"                datupl    = ? , "+
	"                placeno   = ?  "+
	"where poduzece  = ?"+
	"   and oj        = ?"+
	"   and godina    = ?"+
	"   and veza      = ?"+
	"   and redbr     = ?"+
	"   and broizv    = ?"
      );
      stmt.setInt                (1, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
      stmt.setInt       	   (2, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
      stmt.setDate	      	   (3, new java.sql.Date (((java.util.Date)jt.getValueAt(w_y,2)).getTime()));
      stmt.setDouble(4,new_placeno);
      stmt.setInt(5, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(6, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(7, Integer.parseInt(w_godina.trim()));
      stmt.setInt(8, insert_ura);
      stmt.setInt(9, Integer.parseInt(stats[w_y][8].toString().trim()));
      stmt.setInt(10, Integer.parseInt(stats[w_y][5].toString().trim()));
      stmt.executeUpdate ();
      stmt.close ();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage ());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja uplate !"));
    }
  }

  /**
   * Inserts a new payment row numbered by GetRedbr, recording the operator and the current
   * redniakon. Any failure is rethrown with the driver's message for dodaj_stavku to roll back.
   */
  private boolean dodaj_stavku_uplate() throws Exception
  {
    try
    {
      PreparedStatement stmt = con.prepareStatement ("insert into tufup"
							+ " (  poduzece,"
							+ "  oj      ,"
							+ "  godina  ,"
							+ "  veza    ,"
							+ "  redbr   ,"
							+ "  broizv  ,"
							+ "  datupl  ,"
							+ "  placeno ,"
							+ "  tipnap  ,"
							+ "  oper    ,"
							+ "  redniakon )"
							+ " values ( ?,?,?,?,?,?,?,?,?,?,? )"
      );
      this.insert_redbr=GetRedbr();
      stmt.setInt    (1, Integer.parseInt(this.w_poduzece));
      stmt.setInt    (2, Integer.parseInt(this.w_trgovina));
      stmt.setInt    (3, Integer.parseInt(this.w_godina));
      stmt.setInt    (4, this.insert_ura);
      stmt.setInt    (5, this.insert_redbr);
      stmt.setInt                (6, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
      stmt.setDate	      	   (7, new java.sql.Date (((java.util.Date)jt.getValueAt(w_y,2)).getTime()));
      stmt.setDouble (8,new_placeno);
      stmt.setInt       	   (9, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
      stmt.setString(10,w_operater);
      stmt.setLong(11,redniakon);
      stmt.executeUpdate ();
      stmt.close ();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      return true;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage ());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja uplate !"+sqle.getLocalizedMessage()));
    }
  }

  /**
   * Enables or disables the table and its child components. It always shows the red resolved
   * message, so callers that reopen the invoice replace the text afterwards.
   */
  private void protect_rjeseno (boolean rj)
  {
    jt.setEnabled(rj);
    Component[] comps = jt.getComponents();

    for(int i=0;i<comps.length;i++){
      comps[i].setEnabled(rj);
    }

    werrmsg=Fun.Convert("Faktura je pla}ena / rijesena");
    poruka.setForeground(Color.red);
    poruka.setText(werrmsg);

  }
  // ********************************************************************
  // prazni redovi tablice
  //

  public Object[][] getFileStats ()
  {
    // rezervni redovi...

    wbrojac=100;
    // Builds 100 blank rows: type and statement number 0, no date, amount 0.0, and a matching
    // blank snapshot, so a snapshot statement number of 0 marks a row that was never saved.
    Object[][] results = new Object [wbrojac][10];
    int i;

    for (i=0;i<wbrojac; i++) {
      results[i][0] = new Integer(0);
      results[i][1] = new Integer(0);
      results[i][2] = null;
      results[i][3] = new Double (0.0);
      results[i][4] = new Integer(0);
      results[i][5] = new Integer(0);
      results[i][6] = null;
      results[i][7] = new Double (0.0);
      results[i][8] = new Integer(0);
      results[i][9] = new Long(0L);

    }

    return results;
  }

  // desna orjentacija stupaca

  class DecimalRenderer extends DefaultTableCellRenderer {
    /**
     * Renders amounts right-aligned through the given format; null shows as empty text and a
     * non-Double value makes the cast throw.
     */
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
      setHorizontalAlignment(JLabel.RIGHT);
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(JLabel.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Right-aligns dates in the configured format; null renders as empty text and String values
     * are shown as they are.
     */
    DateFormat formatter;

    public DateRenderer() {
      this.formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
      }
      setHorizontalAlignment(JLabel.RIGHT);
      if(value == null)
      {
	setText ("");
      }
      if(value instanceof Date)
      {
	setText((value == null) ? "" : formatter.format(value));
      }
      if(value instanceof String)
      {
	setText(value.toString());
      }
    }
  }

  /**
   * Next row number among the invoice's payment rows: the highest redbr plus one, so existing
   * numbers 1, 2 and 5 give 6. Errors are rethrown as BMException, so the insert fails.
   */
  private int GetRedbr() throws BMException {
    int red=0;
    try
    {   String sql = "select max(redbr) from tufup where      poduzece = ?"
		   + " and godina   = ?"
		   + " and oj       = ?"
		   + " and veza     = ?"
      ;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(this.w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (3, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt (4, this.insert_ura);
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next ())
	red=Fun.myGetInt (rs,1);

      rs.close ();
      stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage ());
      throw new BMException("GetRedbr: "+sqle.getMessage ());
    }
    return  red+1;
  }

  /**
   * Reads the invoice's siftran. For code 2 it shows the orange poruka2 notice and makes the
   * window 20 pixels taller to fit it; it always returns true.
   */
  private boolean provjeri_tuzemni_porez_uplata() {

    try
    {

      String sql =   "select siftran   "
		     + "from tufa           "
		     + "where poduzece =    ?"
		     + "   and oj       =    ?"
		     + "   and godina   =    ?"
		     + "   and redbru   =    ?"
	;

      PreparedStatement stmt_read = con.prepareStatement (sql);
      stmt_read.setInt (1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt (2, Integer.parseInt(w_oj.getText().trim()));
      stmt_read.setInt (3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt (4, this.insert_ura);
      ResultSet rs = stmt_read.executeQuery ();
      int w_sifraTrans = 0;
      // With no header row the code stays 0 and no notice is shown.
      if (rs.next()) {
	w_sifraTrans=Fun.myGetInt(rs,"siftran");
      }

      if(w_sifraTrans==2)
      {
	poruka2.setText("Zatvaranje poreza za transakciju sa oznakom 2 (tuzemni prijenos porezne obveze) ide sa tipom naplate 99");
	setSize(800,520);
      }

      rs.close ();
      stmt_read.close ();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Expands shorthand date input in the field into a full date. Ten characters are read as day,
   * month and year at positions 0, 3 and 6, whatever the separators. Four are read as ddmm in the
   * current year. Eight are read as ddmmyyyy, or as dd?mm?yy with 20 prefixed when those digits do
   * not parse. Six are read as ddmmyy with 20 prefixed. The result is written back with setValue,
   * and the returned string is always empty.
   */
  public String Datum_ctrl (Component comp) {  //kontrola poslanog datuma (ne samo kontrola ispravnosti vec i provjera nedostajucih znakova-grešaka korisnika)

    String result="";

    try {
      String ddd = ((JFormattedTextField)comp).getText().trim();
      String dday="";
      String dmonth="";
      String dyear="";
      String novi_datum;
      SimpleDateFormat df = new SimpleDateFormat("dd/mm/yyyy");

      try {
	// DateFormat.format accepts only Date and Number values, so a String here throws and control
	// passes to the expansions in the catch block.
	df.format(ddd);

      } catch (Exception e){

	if (ddd.length()==10 ) {

	  dday=ddd.substring(0,2);
	  dmonth=ddd.substring(3,5);
	  dyear=ddd.substring(6);

	  novi_datum = dday+"/"+dmonth+"/"+dyear;
	  try {

	    // The calendar starts from the current moment, so the time of day is kept and only the
	    // day, month and year are replaced.
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(GregorianCalendar.DATE, Integer.parseInt(dday));
	    dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth)-1);
	    dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    ((JFormattedTextField)comp).setValue(odset);

	  }
	  catch (Exception sqle1) {
	    sqle1.printStackTrace();
	  }

	}
	if (ddd.length()==4 ) {

	  JFormattedTextField p_datumdo = new JFormattedTextField (new SimpleDateFormat ("dd/mm/yyyy"));
	  p_datumdo.setValue (new java.util.Date());
	  

	  dday=ddd.substring(0,2);
	  dmonth=ddd.substring(2,4);
	  // The year is taken from a field holding today's date, whose text from position 6 onward is
	  // the four-digit year.
	  dyear=p_datumdo.getText().substring(6);

	  novi_datum = dday+"/"+dmonth+"/"+dyear;
	  try {

	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(GregorianCalendar.DATE, Integer.parseInt(dday));
	    dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth)-1);
	    dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    ((JFormattedTextField)comp).setValue(odset);

	  }
	  catch (Exception sqle1) {
	    sqle1.printStackTrace();
	  }
	}


	if (ddd.length()==8 ) {

	  dday=ddd.substring(0,2);
	  dmonth=ddd.substring(2,4);
	  dyear=ddd.substring(4);

	  novi_datum = dday+"/"+dmonth+"/"+dyear;
	  try {

	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(GregorianCalendar.DATE, Integer.parseInt(dday));
	    dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth)-1);
	    dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    ((JFormattedTextField)comp).setValue(odset);


	  }
	  catch (Exception sqle1) {
	    // Fallback for eight characters with separators, such as dd/mm/yy: positions 2 to 4 then
	    // contain a separator and parsing throws, so the day, month and two-digit year are reread
	    // from positions 0, 3 and 6 and the year gets 20 in front.
	    dday=ddd.substring(0,2);
	    dmonth=ddd.substring(3,5);
	    dyear="20"+ddd.substring(6);

	    novi_datum = dday+"/"+dmonth+"/"+dyear;

	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(GregorianCalendar.DATE, Integer.parseInt(dday));
	    dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth)-1);
	    dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear));
	    java.util.Date odset = new java.util.Date();
	    odset.setTime(dod.getTimeInMillis());
	    ((JFormattedTextField)comp).setValue(odset);

	  }
	}
	else if (ddd.length()==6 ) {

	  dday=ddd.substring(0,2);
	  dmonth=ddd.substring(2,4);
	  // Concatenating 20 with the last two characters gives a year from 2000 to 2099, so yy 07
	  // becomes 2007.
	  dyear=20+ddd.substring(4);

	  novi_datum = dday+"/"+dmonth+"/"+dyear;


	  GregorianCalendar dod = new GregorianCalendar();
	  dod.set(GregorianCalendar.DATE, Integer.parseInt(dday));
	  dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth)-1);
	  dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear));
	  java.util.Date odset = new java.util.Date();
	  odset.setTime(dod.getTimeInMillis());
	  ((JFormattedTextField)comp).setValue(odset);

	}
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }
  /**
   * Builds the window for the given arguments and parent and shows it; a constructor failure is
   * printed. With two parameters this is not a JVM entry point and has to be called directly.
   */
  public static void main(String args[],Li02p03 prnt)
  {
    try
    {
      Li02p03_4 tf = new Li02p03_4(args,prnt);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
