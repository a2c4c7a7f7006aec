/*
 * Shows a Swing window for entering the items of one supplier-side temeljnica; each item is stored
 * as a row of tunosd and mirrored in a read-only 9999-row grid with running debit, credit and
 * balance totals in both the kuna and the foreign amount. The constructor takes at least eight
 * string arguments, opens its own JDBC connection from IniXml settings and builds the form. When a
 * nonzero document number is passed, citaj_podatke loads that document and locks the header
 * fields. The OK button runs the ctrl_* checks in a fixed order and then ins_data inside one
 * transaction. ins_data inserts or updates the item, advances the counter in tbroj when the symbol
 * asks for automatic numbering, updates the totals and moves the form to the next item number. The
 * grid, the item number in w_broj_stavke and w_bst, and the totals fields are state shared by
 * loading, inserting and deleting, while further buttons open sibling windows and the F9
 * open-items picker.
 */
package hr.obradex.sd.sd05p01;

import hr.obradex.sd.sd06p01.Sd06p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Sd05p01_1 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  
  /* popis IN parametara */
  public String w_prghelp = "Sd05p01_1";
  /**
   * Configuration values filled in the constructor from IniXml.opcije; a missing key yields the
   * literal "N/A", except dateFormat, which falls back to dd/MM/yyyy.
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
   * Connection opened once by the constructor and used by every query here; the window-closing
   * handler closes it, and so does the delete handler once the frame has been hidden.
   */
  public Connection con;
  public String dateFormat = "dd/MM/yyyy";
  
  /**
   * Context passed in args[0] to args[6]; most of these are later fed to Integer.parseInt, so they
   * must hold digits or the query that uses them fails inside its catch block.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";  
  
  /**
   * Zero means a new document: the header is still editable and the first successful OK may draw a
   * number from tbroj. A nonzero value means the document exists, so citaj_podatke loads it and
   * ins_data skips the counter step.
   */
  public int p_temelj = 0;
  /**
   * Symbol and account of the document to open, from args[8] and args[9]; both stay 0 when those
   * arguments are missing or not numeric.
   */
  public int p_si  = 0;
  public int p_konto  = 0;
  public int w_stavka  = 0;    
  /**
   * Document date from args[10]; citaj_podatke slices it at fixed positions (day 0-1, month 3-4,
   * year from 6), so any one-character separator works but the order must be day, month, year.
   */
  public String p_datumk = "";
  public String stdateFormat = "dd.MM.yyyy";
  
  String datumForm = "";
  /**
   * Result of Fun.GetCheck, read in the constructor; dlg_otv compares it with one fixed name to
   * decide whether to preset the interest mark.
   */
  String in_out = "";
  
  /**
   * poruka is the status line at the bottom of the form; the checks write red error text into it,
   * and the blank string " " clears it without collapsing the label.
   */
  JLabel 
      poruka,
      linija,
      linija1;
  
  
  public String werrmsg = "";

  
  /**
   * Input and display fields; w_ozp, w_ozk, w_ozv, w_vrsta and w_nazpart are never added to the
   * panel and only carry values between the account or partner lookup and the insert or update.
   */
  public JFormattedTextField 
    w_poduzece,
    w_godina,
    w_oj,
    w_ozp,
    w_si,
    w_temelj,
    w_bst,
    w_konto,
    w_sifpart,   
    w_veza,  
    w_datumk,
    w_datumd,
    w_oznaka,
    w_iznos,
    w_iznosd,
    w_sto,
    w_ozk,     
    w_ozv,
    w_vrsta,
    w_prijava,
    w_dev,
    w_kam,
    w_nazpart,
    w_hrkdug,
    w_hrkpot,
    w_hrksal,
    w_devdug,
    w_devpot,
    w_devsal;  
  
  public JBTextArea   w_opis;
  /**
   * Owning window; its pomrefresh is called when this window closes and after each committed
   * delete.
   */
  public Sd05p01 parent;
  public Sd05p01_1 frame;
  public JFormattedTextField  w_nazivoj;
  public JFormattedTextField  w_prelk;
  /**
   * Lookup combos bound to w_si, w_sifpart, w_konto and w_kam; the constructor passes each combo
   * its text field, a width of 15 and the company.
   */
  public Tsimbol_ComboSd  Csimbol;
  public Tpartner_Combo  Csifpart;
  public Tkonto_ComboSd Ckonto;
  public Tvrkam_Combo  Cvrkam;
  /**
   * Copied from tsimbol.dalibroj by ctrl_simbol; the value 1 makes the document number come from
   * tbroj and locks w_temelj, and w_temelj's focus handler then skips ahead to w_konto.
   */
  int w_dalibroj=0;
  /**
   * Grid of wbrojac rows whose row i shows item number i+1; columns 6 and 8 must hold Double
   * objects because DecimalRenderer casts to Double.
   */
  private JTable jt;

  /**
   * Row count of the grid and the scan limit of citaj_broj_stavke; a document therefore holds at
   * most this many items in the grid.
   */
  public int wbrojac=9999;   
  /**
   * Item number (bst) that the form is working on, 1-based, so the matching grid row is
   * w_broj_stavke - 1.
   */
  public int w_broj_stavke=0;   
  /**
   * ozv flag of the current account, set by ctrl_konto. The value 1 forces and locks the currency
   * and the foreign amount and skips their checks; only the value 2 makes the foreign totals move.
   */
  public int i_ozv=0;
  /**
   * Amount of the item last loaded by citaj_stavku. ins_data subtracts it from the totals before
   * adding the new amount, so editing an item replaces its share instead of counting it twice;
   * clear_data and ins_data reset both to 0.
   */
  public double old_iznos=0.0;
  public double old_iznosd=0.0;
  /**
   * Nine column headers; their order matches the nine cells built by getFileStats and the column
   * indexes written by ins_data and dadaj_u_tabelu.
   */
  String[] titles = {"Red.br","Partner","Naziv partnera","Veza ","Dvo","Ozn.","Iznos" ,"Dev","Iznosd"};


  /*
   * Konstruktor.
   */      
  public Sd05p01_1(String[] args,Sd05p01 prnt) throws ParseException
  {
      
    super.setTitle(Fun.Convert("Unos temeljnice dobavljača!"));
    setSize(800,600);
    
    frame = this;
    parent = prnt;
    // On close the parent is refreshed before the connection is closed; any exception, including a
    // null connection, is swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          parent.pomrefresh();
          con.close();
        } catch (Exception e1) {
        }
      }
    });
    
    // args[0] to args[6] are required: fewer than seven elements make the constructor throw
    // ArrayIndexOutOfBoundsException.
    p_poduzece= args[0];
    p_nivo= args[1];
    p_skladiste= args[2];
    p_trgovina= args[3];
    p_godina= args[4];
    p_status= args[5];
    p_operater= args[6];
    
    // args[7] is parsed outside any try, so a missing or non-numeric document number aborts
    // construction. args[8] to args[10] are optional and reset together to 0, 0 and "" as soon as
    // any one of them fails.
    p_temelj     = Integer.parseInt(args[7]);
    try {
      p_si     = Integer.parseInt(args[8]);
      p_konto    = Integer.parseInt(args[9]);
      p_datumk   = args[10];
    } catch (Exception ep){
      p_si  = 0;
      p_konto  = 0;
      p_datumk = "";
    }
    
    
    // IniXml.IniXml() loads the settings that the following lines read; a failure is only printed,
    // and the reads below then fall back to their defaults.
    try {
      IniXml.IniXml();
    } catch (Exception ep){ep.printStackTrace();}
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");    
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    /* otvori bazu */
    try {
      // The driver class is loaded by name before DriverManager is asked for a connection. On any
      // failure con stays null, and the later queries fail inside their own catch blocks.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // Read once with the open connection; the stored value is used only by dlg_otv.
    in_out = Fun.GetCheck(con,p_poduzece,"Fd05p02","Naziv primatelja");
    
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    MaskFormatter f_naziv30   = null ; 
    MaskFormatter f_vrsta   = null ; 
    DecimalFormat f_poduzece   = null ; 
    DecimalFormat f_godina   = null ;   
    DecimalFormat f_simbol   = null ;     
    DecimalFormat f_oj   = null ;
    DecimalFormat f_temelj = null ;  
    DecimalFormat f_bst   = null ;      
    DecimalFormat f_konto = null ;   
    DecimalFormat f_sifpart     = null ;   
    DecimalFormat f_veza     = null ;   
    DecimalFormat f_oznaka   = null ;    
    DecimalFormat f_iznos   = null ;    
    DecimalFormat f_dev   = null ; 
    DecimalFormat f_kam   = null ;        
    
    
    // In MaskFormatter "*" accepts any character, so w_nazivoj and w_nazpart take 30 free
    // characters and w_vrsta takes 3.
    f_naziv30 = new MaskFormatter("******************************") ;
    f_vrsta = new MaskFormatter("***") ;    
    // Patterns made only of "#" and "0" add no grouping separators, so the code fields display
    // plain digits that Integer.parseInt can read back from getText().
    f_poduzece = new DecimalFormat("###0");
    f_godina   = new DecimalFormat("###0");
    f_simbol   = new DecimalFormat("#0");

    f_oj   = new DecimalFormat("###0");
    f_temelj= new DecimalFormat("###0");
    f_bst   = new DecimalFormat("####0");
    f_konto = new DecimalFormat("####0"); 
    f_sifpart = new DecimalFormat("####0");
    f_veza = new DecimalFormat("######0");
    f_oznaka   = new DecimalFormat("0");
    
    // Amount format with thousands grouping and exactly two decimals in the default locale's
    // symbols, so 1234.5 shows as 1,234.50 with English symbols; the text is read back through
    // MyDouble.parseDouble, not Integer.parseInt.
    f_iznos   = new DecimalFormat("###,###,##0.00");
    
    f_dev  = new DecimalFormat("##0"); 
    f_kam  = new DecimalFormat("0");      
        
    w_poduzece = new JFormattedTextField(f_poduzece);
    w_godina   = new JFormattedTextField(f_godina);
    w_oj       = new JFormattedTextField(f_oj);
    w_si       = new JFormattedTextField(f_simbol);    
    w_temelj   = new JFormattedTextField(f_temelj);
    w_bst      = new JFormattedTextField(f_bst);
    w_konto    = new JFormattedTextField(f_konto);
    w_sifpart  = new JFormattedTextField(f_sifpart);
    w_veza     = new JFormattedTextField(f_veza);
    w_veza.setBackground(new Color(255,255,204));
    // Both date fields use the configured dateFormat, but every reader of their text slices it at
    // fixed positions, so the configured pattern must keep two-digit day and month first and the
    // year from position 6.
    w_datumk   = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    w_datumd   = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat)) ;
    w_oznaka    = new JFormattedTextField(f_oznaka);
    w_iznos    = new JFormattedTextField(f_iznos);
    w_iznosd    = new JFormattedTextField(f_iznos);
    w_dev   = new JFormattedTextField(f_dev);
    w_kam   = new JFormattedTextField(f_kam);    
    // w_ozp, w_ozk and w_ozv share the one-digit pattern of w_kam; ctrl_konto fills them from
    // tkonto, and ins_tunosk and upd_tunosk write them back into tunosd.
    w_ozp   = new JFormattedTextField(f_kam);    
    w_ozk   = new JFormattedTextField(f_kam);    
    w_ozv   = new JFormattedTextField(f_kam); 
    w_vrsta   = new JFormattedTextField(f_vrsta);    
    w_nazivoj   = new JFormattedTextField(f_naziv30);     
    // w_prelk receives tkonto.kontop in ctrl_konto, and w_nazpart receives the partner name that
    // ins_data and dadaj_u_tabelu copy into grid column 2.
    w_prelk   = new JFormattedTextField(f_konto);
    w_nazpart   = new JFormattedTextField(f_naziv30);   
    w_hrkdug   = new JFormattedTextField(f_iznos);  
    w_hrkpot   = new JFormattedTextField(f_iznos);  
    w_hrksal   = new JFormattedTextField(f_iznos); 
    w_devdug   = new JFormattedTextField(f_iznos);  
    w_devpot   = new JFormattedTextField(f_iznos);  
    w_devsal   = new JFormattedTextField(f_iznos);
    // The description starts as one space, and clear_data resets it to one space as well.
    w_opis     = new JBTextArea(2,50);
    w_opis.setLineWrap(false);
    w_opis.setText(" ");
    
    JScrollPane   opis_pane    = new JScrollPane(w_opis);
    
    
    // Initial values; w_oj is first set to the company here and later replaced by p_trgovina,
    // which is also the oj value used in every tunosd query.
    w_poduzece    .setValue(new Integer(p_poduzece));
    w_godina      .setValue(new Integer(p_godina)); 
    w_oj          .setValue(new Integer(p_poduzece)); 
    w_si          .setValue(new Integer(0));         
    w_temelj      .setValue(new Integer(0));
    w_bst         .setValue(new Integer(0));     
    w_konto       .setValue(new Integer(0));
    w_sifpart     .setValue(new Integer(0));
    w_veza        .setValue(new Integer(0));
    w_datumk      .setValue(new java.util.Date()) ;
    w_datumd      .setValue(new java.util.Date()) ;       
    w_oznaka      .setValue(new Integer(0)); 
    w_iznos       .setValue(new Double(0.0));
    w_iznosd      .setValue(new Double(0.0)); 
    
    w_dev         .setValue(new Integer(0));  
    w_kam         .setValue(new Integer(0));  
    w_nazivoj     .setValue(new String("")); 
    w_prelk       .setValue(new Integer(0)); 
    w_hrkdug       .setValue(new Double(0.0));     
    w_hrkpot      .setValue(new Double(0.0));  
    w_hrksal      .setValue(new Double(0.0)); 
    w_devdug      .setValue(new Double(0.0));     
    w_devpot      .setValue(new Double(0.0));  
    w_devsal      .setValue(new Double(0.0));  
    
    // Each combo is tied to its text field, so choosing an entry in a combo fills the code field
    // that the ctrl_* checks read.
    Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece); 
    Csimbol  = new Tsimbol_ComboSd(w_si,15,p_poduzece); 
    Ckonto = new Tkonto_ComboSd(w_konto,15,p_poduzece); 
    Cvrkam     = new Tvrkam_Combo(w_kam,15,p_poduzece);  
    
    JLabel        l_poduzece    = new JLabel(Fun.Convert("Poduze}e"));
    JLabel        l_godina      = new JLabel(Fun.Convert("Godina")); 
    JLabel        l_oj          = new JLabel(Fun.Convert("Oj"));
    JLabel        l_si          = new JLabel(Fun.Convert("Simbol"));   
    JLabel        l_temelj      = new JLabel(Fun.Convert("Br.Tem.")); 
    JLabel        l_bst         = new JLabel(Fun.Convert("Br.Stavke"));     
    JLabel        l_konto       = new JLabel(Fun.Convert("Konto"));
    JLabel        l_sifpart     = new JLabel(Fun.Convert("Partner"));
    JLabel        l_veza        = new JLabel(Fun.Convert("Veza"));  
    JLabel        l_datumk      = new JLabel(Fun.Convert("Datum")); 
    JLabel        l_datumd      = new JLabel(Fun.Convert("Datum valute")); 
    JLabel        l_oznaka      = new JLabel(Fun.Convert("Oznaka"));     
    JLabel        l_iznos       = new JLabel(Fun.Convert("Iznos"));   
    JLabel        l_iznosd      = new JLabel(Fun.Convert("Devizni iznos"));      
    JLabel        l_opis        = new JLabel(Fun.Convert("Opis"));      
    JLabel        l_dev         = new JLabel(Fun.Convert("Valuta")); 
    JLabel        l_kam         = new JLabel(Fun.Convert("Oznaka Kamata")); 
    JLabel        l_hrkdug      = new JLabel(Fun.Convert("Dug. Kn")); 
    JLabel        l_hrkpot      = new JLabel(Fun.Convert("Pot. Kn")); 
    JLabel        l_hrksal      = new JLabel(Fun.Convert("Saldo Kn")); 
    JLabel        l_devdug      = new JLabel(Fun.Convert("Dug. Dev.")); 
    JLabel        l_devpot      = new JLabel(Fun.Convert("Pot. Dev.")); 
    JLabel        l_devsal      = new JLabel(Fun.Convert("Saldo Dev")); 
    
    l_poduzece    .setLabelFor(w_poduzece);   
    l_godina      .setLabelFor(w_godina);  
    l_oj          .setLabelFor(w_oj);  
    l_si          .setLabelFor(w_si);      
    l_temelj      .setLabelFor(w_temelj);  
    l_bst         .setLabelFor(w_bst);      
    l_konto       .setLabelFor(w_konto);     
    l_sifpart     .setLabelFor(w_sifpart); 
    l_veza        .setLabelFor(w_veza); 
    l_datumk      .setLabelFor(w_datumk); 
    l_datumd      .setLabelFor(w_datumd); 
    l_oznaka      .setLabelFor(w_oznaka);     
    l_iznos       .setLabelFor(w_iznos);  
    l_iznosd      .setLabelFor(w_iznosd);  
    l_opis        .setLabelFor(w_opis); 
    l_dev         .setLabelFor(w_dev);
    l_kam         .setLabelFor(w_kam);    
    l_hrkdug      .setLabelFor(w_hrkdug);     
    l_hrkpot      .setLabelFor(w_hrkpot);  
    l_hrksal      .setLabelFor(w_hrksal); 
    l_devdug      .setLabelFor(w_devdug);     
    l_devpot      .setLabelFor(w_devpot);  
    l_devsal      .setLabelFor(w_devsal);
     
    w_poduzece    .setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
    w_godina      .setToolTipText(Fun.Convert("Godina za koju radimo"));
    w_oj          .setToolTipText(Fun.Convert("Organizacijska jedinica za koju radimo"));
    w_si          .setToolTipText(Fun.Convert("Simbol"));     
    w_temelj      .setToolTipText(Fun.Convert("Temeljnica"));
    w_bst         .setToolTipText(Fun.Convert("Broj stavke"));    
    w_konto       .setToolTipText(Fun.Convert("Konto"));
    w_sifpart     .setToolTipText(Fun.Convert("Partner"));
    w_veza        .setToolTipText(Fun.Convert("Veza")); 
    w_datumk      .setToolTipText(Fun.Convert("Datum temeljnice"));
    w_datumd      .setToolTipText(Fun.Convert("Datum dospije\u0106a"));
    w_oznaka      .setToolTipText(Fun.Convert("Oznaka 1-dugovno 2-potražno"));    
    w_iznos       .setToolTipText(Fun.Convert("Iznos fakture")); 
    w_iznosd      .setToolTipText(Fun.Convert("Iznos fakture u valuti")); 
    w_opis        .setToolTipText(Fun.Convert("Opis"));       
    w_dev         .setToolTipText(Fun.Convert("Valuta u kojoj je devizni iznos"));
    w_kam         .setToolTipText(Fun.Convert("Oznaka vrste obračuna kamata"));
  

    // w_oj shows the org unit p_trgovina, which citaj_oj resolves to a name; it and the totals are
    // read-only because only code fills them.
    w_poduzece.setValue(new Integer(java.lang.Integer.parseInt(p_poduzece)));
    w_oj.setValue(new Integer(java.lang.Integer.parseInt(p_trgovina)));
    w_oj.setEditable(false);
    w_nazivoj.setEditable(false); 
    w_hrkdug.setEditable(false);     
    w_hrkpot.setEditable(false);  
    w_hrksal.setEditable(false);
    w_devdug.setEditable(false);     
    w_devpot.setEditable(false);  
    w_devsal.setEditable(false);     
    w_bst.setEditable(false);        
    
    w_poduzece    .setColumns(2);
    w_godina      .setColumns(2);     
    w_oj          .setColumns(2);
    w_si          .setColumns(2);    
    w_temelj      .setColumns(6);
    w_bst         .setColumns(2);       
    w_konto       .setColumns(6);
    w_sifpart     .setColumns(6);
    w_veza        .setColumns(7);    
    w_datumk      .setColumns(6);
    w_datumd      .setColumns(6);
    w_oznaka      .setColumns(1);    
    w_iznos       .setColumns(8); 
    w_iznosd      .setColumns(8);     
    w_opis        .setColumns(2);        
    w_dev         .setColumns(2);
    w_kam         .setColumns(2);    
    w_nazivoj     .setColumns(30) ;
    w_hrkdug      .setColumns(8);     
    w_hrkpot      .setColumns(8); 
    w_hrksal      .setColumns(8); 
    w_devdug      .setColumns(8);     
    w_devpot      .setColumns(8); 
    w_devsal      .setColumns(8); 
    
    // The first field to edit depends on the mode: symbol for a new document, partner for an
    // existing one whose header is locked.
    if (p_temelj == 0) { w_si.requestFocus(); }  
    else               { w_sifpart.requestFocus(); }
    
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker()); 
    
    
    linija = new JLabel("_________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());     
    
    linija1 = new JLabel("_________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());     
    
    // F9 in the link field opens the open-items picker from dlg_otv and writes the chosen link
    // back; cancelling leaves the field as it was.
    w_veza.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {        
        // The handler acts only when the field is editable, the key is not an up or down arrow
        // (keypad included) and no Alt, Ctrl or Meta modifier is held.
        if (! (w_veza.isEditable() && !isNavigationKey(e.getKeyCode()) &&
            isTypeAheadKey(e))) {
          return;
        }
        if (e.getKeyCode() == KeyEvent.VK_F9) {
          Integer veza = dlg_otv(w_veza);
          if (veza != null) {
            w_veza.setValue(veza);
          }
          // Consuming the event keeps the F9 press from reaching other handlers once the picker
          // has run.
          e.consume();
        }
      }
      public void keyTyped(KeyEvent e) { }
      public void keyReleased(KeyEvent e) { }
      
      boolean isTypeAheadKey(KeyEvent e) {
        if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
          return true;
        }
        return false;
      }
      protected boolean isNavigationKey(int keyCode) {
        if (keyCode == KeyEvent.VK_UP
            || keyCode == KeyEvent.VK_DOWN
            || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
            || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
          return true;
        }
        return false;
      }
    });
    
    // w_oj cannot be edited, so focus that lands on it is passed on, to the symbol for a new
    // document or to the partner for an existing one.
    w_oj.addFocusListener(new FocusAdapter() { 
      public void focusGained(FocusEvent e) { 
      if (p_temelj == 0) { w_si.requestFocus(); }  
      else               { w_sifpart.requestFocus(); }
      }
      
    });
    
    w_si.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) { 
      }
    });
    
    // With automatic numbering the document number is filled from tbroj and locked, so focus skips
    // straight to the account.
    w_temelj.addFocusListener(new FocusAdapter() { 
      public void focusGained(FocusEvent e) { 
        if (w_dalibroj == 1) {  w_konto.requestFocus();  }
      }
    });
    
    // ctrl_konto both checks the account and loads its attributes (i_ozv, ozp, ozk, vrsta, kontop)
    // into fields; when the check passes, focus moves on to the account combo.
    w_konto.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) { 
        if(ctrl_konto() ) { Ckonto.requestFocus(); } 
      }
    });
    
    // w_bst is filled only by code, so focus is sent on to the partner field.
    w_bst.addFocusListener(new FocusAdapter() { 
      public void focusGained(FocusEvent e) { 
        w_sifpart.requestFocus(); 
      }
    });
    
    w_sifpart.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) { 
      }
    });
    
    
    w_sifpart.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) { 
        
      }
    });    
    
    /* tabela */
    Object[][]    stats = getFileStats();
    
    // Cells are never editable; the grid changes only through setValueAt calls in this class.
    jt = new JTable(stats, titles)
    {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      { 
        return false;
      }
    };    
    // Auto-resize is off so the preferred widths below take effect and a horizontal scroll bar
    // appears when the columns are wider than the pane.
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);
    
    java.awt.Font pomfont = new java.awt.Font("Dialog", Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);            
    
    // One shared renderer draws every header cell.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    } 
    // Preferred widths in pixels, set per column index.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
    jt.getColumnModel().getColumn(2).setPreferredWidth(200);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);   
    jt.getColumnModel().getColumn(5).setPreferredWidth(55); 
    jt.getColumnModel().getColumn(6).setPreferredWidth(80); 
    jt.getColumnModel().getColumn(7).setPreferredWidth(50);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);    
        
    // Format for the two amount columns; DecimalRenderer applies it to the Double held in each
    // cell.
    DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(JTextField.RIGHT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(JTextField.CENTER);
    
    // Code columns are right-aligned; the D/P mark and the currency column are centred.
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);    
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);
    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer(centar);  
    TableColumn c6 = jt.getColumnModel().getColumn(6);
    c6.setCellRenderer(new DecimalRenderer(kune));
    TableColumn c7 = jt.getColumnModel().getColumn(7);
    c7.setCellRenderer(centar);    
    TableColumn c8 = jt.getColumnModel().getColumn(8);
    c8.setCellRenderer(new DecimalRenderer(kune));
    
    JScrollPane jsp = new JScrollPane(jt);
    
    
    // Every component added to this panel is placed by the name given in the constraints array
    // below.
    JPanel      textControlsPane   = new JPanel();    
    JButton wok        = new JButton("OK");   
    JButton wprelk     = new JButton("Prelazni"); 
    JButton wispravak  = new JButton("Ispravak");       
    JButton wbrisanje  = new JButton("Brisanje");
    JButton wstavka    = new JButton("Stavka");   
    JButton wstampa    = new JButton("Štampa");   
    JButton wotvsta    = new JButton("OTv.sta.");   
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
    
    // Alt shortcuts for the buttons.
    wok       .setMnemonic('O');    
    wprelk    .setMnemonic('K');    
    wispravak .setMnemonic('I');    
    wbrisanje .setMnemonic('B');   
    wotvsta   .setMnemonic('T');    	
    wstampa   .setMnemonic('P');    	    
    wcancel   .setMnemonic('C');
    whelp     .setMnemonic('H');
    
    // OK runs the checks in this order because earlier ones prepare state for later ones:
    // ctrl_simbol sets w_dalibroj and may fill w_temelj before ctrl_brtem reads it, and ctrl_konto
    // sets i_ozv, which ctrl_val and ctrl_iznosd depend on. The first failed check stops the save
    // and leaves its message in poruka.
    wok.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        poruka.setText(" ");
        if(!ctrl_simbol())       { return; };
        if(!ctrl_konto())        { return; };
        if(!ctrl_sifpart())      { return; };
        if(!ctrl_brtem())        { return; };
        if(!ctrl_veza())         { return; };
        if(!ctrl_oznaka())       { return; };
        if(!ctrl_val())          { return; };
        if(!ctrl_iznos())        { return; };
        if(!ctrl_iznosd())       { return; };
        
        poruka.setText(" ");
        
        try {
          // With auto-commit off, the tbroj counter update and the tunosd insert or update made by
          // ins_data are committed together, or rolled back together when ins_data reports false
          // or throws.
          con.setAutoCommit(false); 
          if (!ins_data())        { 
            throw new Exception(" Greska kod dodavanja  !!");
          }
          con.commit();
          // After a commit the document counts as existing, so later OKs take the ins_data branch
          // that does not draw another number from tbroj.
          p_temelj = Integer.parseInt( w_temelj.getText().trim());
        } 
        catch (Exception sqle) {
          // On failure the transaction is rolled back, auto-commit is restored and the message is
          // shown in a dialog.
          try {
            con.rollback();
            con.setAutoCommit(true); 
            System.out.println("rollback");
            Fun.ErrDialog(null,sqle.getLocalizedMessage());
          }
          catch( Exception e1) {}
        }
        
        // Auto-commit is restored on the success path too, so statements run outside OK and delete
        // commit on their own.
        try {
          con.setAutoCommit(true);
        } catch (Exception e1) {return;}
        
        
        
      }
    });
    
    // When the foreign amount is locked (account with ozv 1), leaving a nonzero kuna amount
    // presses OK, so an item can be saved by typing the amount and tabbing away.
    w_iznos.addFocusListener(new FocusAdapter() {            
      public void focusLost(FocusEvent e) {            
        double pom =  MyDouble.parseDouble( w_iznos.getText());
        if (!(w_iznosd.isEditable()) && pom != 0 ) {            
          wok.doClick();
        }
        
      }
    });
    
    // When the foreign amount is editable, leaving it with a nonzero value presses OK instead, so
    // the foreign amount is the last field of the item.
    w_iznosd.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {        
        double pom =  MyDouble.parseDouble( w_iznosd.getText());
        if (w_iznosd.isEditable()  && pom != 0 ) {   
          wok.doClick();
        }
      }
    });    
    
    
    // Transitional-account entry needs a saved header: w_konto becomes read-only only after
    // ins_data or citaj_podatke has locked it.
    wprelk.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        poruka.setText(" ");
        if (!w_konto.isEditable()){
          String[] par = {"","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Sd05p01_2"  ;    
          
          try
          {
            // Index 6 first receives a placeholder and is then overwritten with the operator
            // before the call; index 7 is "0" and index 8 is empty.
            par[6] = p_operater;
            par[7] = "0" ;
            par[8] = "" ;      
            
            // The current frame is passed along with the nine arguments, so the opened window can
            // refer back to this one.
            Sd05p01_2.main(par,frame); 
            
            poruka.setForeground(Color.red); 
            poruka.setText(Fun.Convert(" ") );       
          }
          catch (Exception ep){ep.printStackTrace();}
          
          poruka.setText(" ");
        } 
        else {
          poruka.setText(" Prije unosa prelanog konta bilo bi poželjno unesti temeljnicu ! ");
        }               
      }
    });
    
    // The grid position maps to the item number as row + 1; citaj_stavku then loads that item into
    // the fields and remembers its amounts for ins_data.
    wispravak.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        poruka.setText(" ");
        int yk = jt.getSelectedRow();
        try {	
          if (yk > -1 ) { citaj_stavku(yk+1); }
           else {
             poruka.setForeground(Color.red); 
             poruka.setText(Fun.Convert("Selektiraj stavku za ispravak") );
          }
        } catch (Exception ep) {ep.printStackTrace();}        
      }
    });
    
    
    // Delete asks for confirmation and then, in one transaction, removes the item shown in the
    // fields, renumbers the later items and reloads the grid and totals from the database.
    wbrisanje.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        poruka.setText(" ");
        try {
          if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku temeljnice?")))  {
            try {
              con.setAutoCommit(false); 
              if (!brisi_stavku())        { 
                throw new Exception(" Greska kod brisanje  !!");
              }
              con.commit();
              // The parent is refreshed and the document key is copied from the locked fields into
              // p_*, because citaj_podatke reads its key only from those fields.
              parent.pomrefresh();
              p_temelj = Integer.parseInt( w_temelj.getText().trim());
              p_datumk   = w_datumk.getText().trim();
              p_si       = Integer.parseInt( w_si.getText().trim());
              p_konto    = Integer.parseInt( w_konto.getText().trim());
              // brisi_stavku zeroed the totals, so citaj_podatke rebuilds them and rewrites the
              // grid rows of the remaining items in bst order.
              citaj_podatke();
              // Rows shift up by one after the renumbering, so the old last row still shows the
              // former last item. Example: with items 1 to 3 and item 2 deleted, rows 0 and 1 are
              // rewritten, row 2 still holds item 3, the scan returns 4, and the row at 4 - 2 = 2
              // is blanked.
              citaj_broj_stavke();  
              w_bst.setValue(new Integer(w_broj_stavke));
              jt.setValueAt("", w_broj_stavke-2,1);
              jt.setValueAt("", w_broj_stavke-2,2);
              jt.setValueAt("", w_broj_stavke-2,3);
              jt.setValueAt("", w_broj_stavke-2,4);
              jt.setValueAt("", w_broj_stavke-2,5);
              jt.setValueAt(new Double(0.0), w_broj_stavke-2,6);
              jt.setValueAt("", w_broj_stavke-2,7);
              jt.setValueAt(new Double(0.0), w_broj_stavke-2,8);
              // After the stale row is blanked, it is the first empty row, so the next item number
              // drops by one.
              w_broj_stavke--;
              w_bst.setValue(new Integer(w_broj_stavke)); 
              
              // brisi_stavku hides the frame when the deleted item was the last one of the
              // document; in that case the connection is closed and the window disposed.
              if(frame.isVisible()){} 
              else {
                try {
                  con.close();
                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
                frame.dispose();
              }
            }
            catch (Exception sqle) {
              try {
                con.rollback();
                con.setAutoCommit(true); 
                System.out.println("rollback");
                Fun.ErrDialog(null,sqle.getLocalizedMessage());
              }
              catch( Exception e1) {}        
            }
            
            try {
              con.setAutoCommit(true);
            } catch (Exception e1) {return;}
            
          }
        } catch (Exception ep) {ep.printStackTrace();}        
        
      }
    });
    
    // Item editing likewise needs the header to be saved and locked first; the argument layout
    // matches the transitional-account button.
    wstavka.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e)  {
        poruka.setText(" ");
        
        if (!w_konto.isEditable()){
          
           
          String[] par = {"","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Sd05p01_3"  ;    
          
          try
          {            
            par[6] = p_operater;
            par[7] = "0" ;
            par[8] = "" ;      
            
            Sd05p01_3.main(par,frame);
            
            poruka.setForeground(Color.red); 
            poruka.setText(Fun.Convert(" ") );        
          }
          catch (Exception ep){ep.printStackTrace();}
          
          poruka.setText(" ");
        } 
        else {
          poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
        }               
      }
    });
    
    wstampa.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent A){
          
        
        // The print window takes thirteen arguments: context, operator, two fixed flags, symbol,
        // document number, account and the document date.
        String par[] =   {"","","","","","","","","","","","",""};   
        
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Sd05p01_2"    ;
        try
        {
          par[6] = p_operater;
          par[7] = "4" ;
          par[8] = "1" ;   	
          par[9] = w_si.getText().trim();   
          par[10] = w_temelj.getText().trim();    
          par[11] = w_konto.getText().trim();  
          
          String novi_datum = "";
          
          try {
            
            // The date is rebuilt from the field text as day/month/year by slicing at fixed
            // positions; when the text is too short, a blank pattern of the same shape is sent
            // instead.
            String ddd = w_datumk.getText();
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            novi_datum = dday + "/" + dmonth + "/" + dyear;
          } catch (Exception sqlf) {novi_datum = "  /  /    ";}
          par[12] = novi_datum;        
          
          // The print program receives the argument array in its constructor.
          Sd05p01_101 myprg = new Sd05p01_101(par);
          
          try{myprg.wait(100);}catch(Exception e){}
          
          poruka.setForeground(Color.green.darker()); 
          poruka.setText(Fun.Convert(" ") ); 
        }
        catch (Exception ep){ep.printStackTrace();}
        
      }
    });
    
    // Open items opens the open-items window for the current account and partner, covering 1
    // January of the document year up to the document date.
    wotvsta.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent A){
        
        String par[] =   {"","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Sd06p01"    ;
        try
        {          
          par[6] = p_operater;
          
          String novi_datum     = "";
          String dyear          = "";
          
          try {            
            String ddd = w_datumk.getText();
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dday + "/" + dmonth + "/" + dyear;
          } catch (Exception sqlf) {novi_datum = "  /  /    "; dyear="    ";}
          
          // When the date cannot be sliced, the year is four spaces, so the start date becomes
          // 01/01 followed by blanks.
          par[7] = "01/01/" + dyear;           
          par[8] =  novi_datum;       
          // Sort columns passed as one comma-separated string.
          par[9] =  "datumk, veza, si, temelj, bst";
          par[10] = w_konto.getText().trim();
          par[11] = w_sifpart.getText().trim();                
          // The window opens only when the account and partner exist; these checks also refresh
          // i_ozv and the partner name as a side effect.
          if (ctrl_konto() && ctrl_sifpart()) {
            Sd06p01_1 myprg = new Sd06p01_1(par);      
            try{myprg.wait(100);}catch(Exception e){}
            
            poruka.setForeground(Color.green.darker()); 
            poruka.setText(Fun.Convert(" ") ); 
          }
        }
        catch (hr.obradex.util.BMException ep){Fun.ErrDialog(frame, ep.getMessage());}
        catch (Exception ep){ep.printStackTrace();}
        
      }
    });
    
    // Clear resets only the item fields and keeps the header, so the next item of the same
    // document can be typed.
    wcancel.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        clear_data();
      }
    }
   );
    
    whelp.addActionListener( new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent A)
          {        
           String ppp[] = new String[1];
           // The help document is the PDF named after w_prghelp in the help directory, opened
           // through Fun.run.
           ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";        
           try{ Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
          }
         })
    ;


    // The status label sits in its own grid panel so it keeps a fixed width of 590 by 20 pixels.
    JPanel     por      = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));     
 
    // Each constraint ties one edge of a named component to another component or to the form; the
    // names must equal those passed to textControlsPane.add, and a component may be referenced
    // before it is added.
    String[] constraints = {
        "l_oj.top=form.top+10",              "l_oj.left=form.left+20",
        "w_oj.top=l_oj.top",                 "w_oj.left=l_oj.right+5",
        "w_nazivoj.top=w_oj.top",            "w_nazivoj.left=w_oj.right+5",
        "l_si.top=w_nazivoj.top",            "l_si.left=w_nazivoj.right+20",
        "w_si.top=l_si.top",                 "w_si.left=l_si.right+5",
        "Csimbol.top=w_si.top",              "Csimbol.right=form.right-25",
        
        "l_datumk.top=Csimbol.bottom+10",    "l_datumk.left=form.left+20",
        "w_datumk.top=l_datumk.top",         "w_datumk.left=w_nazivoj.left",
        "l_temelj.top=w_datumk.top",         "l_temelj.left=w_datumk.right+50",
        "w_temelj.top=l_temelj.top",         "w_temelj.left=l_temelj.right+5",
        "l_konto.top=w_temelj.top",          "l_konto.right=w_konto.left-5",
        "w_konto.top=l_konto.top",           "w_konto.right=Ckonto.left-5",
        "Ckonto.top=w_konto.top",            "Ckonto.right=Csimbol.right",
        
        "linija.top=w_temelj.bottom+5",      "linija.hcenter=form.hcenter",
        
        "l_bst.top=linija.bottom+10",        "l_bst.left=form.left+20",
        "w_bst.top=l_bst.top",               "w_bst.left=w_datumd.left",
        "l_sifpart.top=w_bst.top",           "l_sifpart.left=w_bst.right+10",
        "w_sifpart.top=l_sifpart.top",       "w_sifpart.left=l_sifpart.right+5",
        "Csifpart.top=w_sifpart.top",        "Csifpart.left=w_sifpart.right+20",
        "l_veza.top=Csifpart.top",           "l_veza.left=Csifpart.right+10",
        "w_veza.top=l_veza.top",             "w_veza.right=Ckonto.right+5",
        
        "l_datumd.top=l_veza.bottom+10",     "l_datumd.left=form.left+20",
        "w_datumd.top=l_datumd.top",         "w_datumd.left=l_datumd.right+5",
        "l_oznaka.top=w_datumd.top",         "l_oznaka.left=Csifpart.left",
        "w_oznaka.top=l_oznaka.top",         "w_oznaka.left=l_oznaka.right+5",
        
        "l_opis.top=l_datumd.bottom+10",     "l_opis.left=form.left+20",
        "opis_pane.top=l_opis.top+10",       "opis_pane.left=w_datumd.left",
        "opis_pane.right=Ckonto.right",
        
        "l_iznos.top=opis_pane.bottom+10",   "l_iznos.left=form.left+20",
        "w_iznos.top=l_iznos.top",           "w_iznos.left=opis_pane.left",
        "l_dev.top=l_iznos.top",             "l_dev.left=l_oznaka.left",
        "w_dev.top=l_dev.top",               "w_dev.right=Csifpart.right",
        "l_iznosd.top=w_dev.top",            "l_iznosd.left=l_veza.left",
        "w_iznosd.top=l_iznosd.top",         "w_iznosd.right=w_veza.right",
        
        "linija1.top=w_iznosd.bottom+5",     "linija1.hcenter=form.hcenter",
        
        "l_hrkdug.top=linija1.bottom+5",     "l_hrkdug.left=linija1.left",
        "w_hrkdug.top=l_hrkdug.top",         "w_hrkdug.left=l_hrkdug.right+20",
        "l_hrkpot.top=w_hrkdug.top",         "l_hrkpot.left=w_hrkdug.right+105",
        "w_hrkpot.top=l_hrkpot.top",         "w_hrkpot.left=l_hrkpot.right+20",
        "l_hrksal.top=w_hrkpot.top",         "l_hrksal.left=w_hrkpot.right+105",
        "w_hrksal.top=l_hrksal.top",         "w_hrksal.left=l_hrksal.right+20",
        
        "l_devdug.top=l_hrkdug.bottom+5",    "l_devdug.left=l_hrkdug.left",
        "w_devdug.top=l_devdug.top",         "w_devdug.left=w_hrkdug.left",
        "l_devpot.top=w_devdug.top",         "l_devpot.left=w_devdug.right+105",
        "w_devpot.top=l_devpot.top",         "w_devpot.left=w_hrkpot.left",
        "l_devsal.top=w_devpot.top",         "l_devsal.left=w_devpot.right+105",
        "w_devsal.top=l_devsal.top",         "w_devsal.left=w_hrksal.left",
        
        "jsp.top=w_devpot.bottom+10",        "jsp.left=form.left",
        "jsp.right=form.right",              "jsp.bottom=por.top-10",
        
        "por.bottom=wcancel.top-4",          "por.hcenter=form.hcenter",
        
        "wok.bottom=form.bottom-8",          "wok.left=form.left+40",
        "wprelk.bottom=form.bottom-8",       "wprelk.top=wok.top",
        "wprelk.left=wok.right+4",
        "wispravak.bottom=form.bottom-8",    "wispravak.top=wok.top",
        "wispravak.left=wprelk.right+4",
        "wbrisanje.bottom=form.bottom-8",    "wbrisanje.top=wok.top",
        "wbrisanje.left=wispravak.right+4",
        "wstavka.bottom=form.bottom-8",      "wstavka.top=wok.top",
        "wstavka.left=wbrisanje.right+4",
        "wstampa.bottom=form.bottom-8",      "wstampa.top=wstavka.top",
        "wstampa.left=wstavka.right+4",
        "wotvsta.bottom=form.bottom-8",      "wotvsta.top=wstavka.top",
        "wotvsta.left=wstampa.right+4",
        "wcancel.bottom=wok.bottom",         "wcancel.top=wok.top",
        "wcancel.left=wotvsta.right+4",
        "whelp.bottom=wcancel.bottom",       "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"
    };
    
    // Debug output of the form layout is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    
    
    textControlsPane.add("l_oj"        , l_oj);
    textControlsPane.add("w_oj"        , w_oj);
    textControlsPane.add("w_nazivoj"   , w_nazivoj);
    textControlsPane.add("l_si"        , l_si);
    textControlsPane.add("w_si"        , w_si);
    textControlsPane.add("Csimbol"     , Csimbol);
    
    textControlsPane.add("l_datumk"    , l_datumk);
    textControlsPane.add("w_datumk"    , w_datumk);
    textControlsPane.add("l_temelj"    , l_temelj);
    textControlsPane.add("w_temelj"    , w_temelj);
    textControlsPane.add("l_konto"     , l_konto);
    textControlsPane.add("w_konto"     , w_konto);
    textControlsPane.add("Ckonto"      , Ckonto);
    
    textControlsPane.add("linija"      , linija);
    
    textControlsPane.add("l_bst"       , l_bst);
    textControlsPane.add("w_bst"       , w_bst);
    textControlsPane.add("l_sifpart"   , l_sifpart);
    textControlsPane.add("w_sifpart"   , w_sifpart);
    textControlsPane.add("Csifpart"    , Csifpart);
    textControlsPane.add("l_veza"      , l_veza);
    textControlsPane.add("w_veza"      , w_veza);
    
    textControlsPane.add("l_datumd"    , l_datumd);
    textControlsPane.add("w_datumd"    , w_datumd);
    textControlsPane.add("l_oznaka"    , l_oznaka);
    textControlsPane.add("w_oznaka"    , w_oznaka);
    
    textControlsPane.add("l_opis"      , l_opis);
    textControlsPane.add("opis_pane"   , opis_pane);
    textControlsPane.add("l_iznos"     , l_iznos);
    textControlsPane.add("w_iznos"     , w_iznos);
    
    textControlsPane.add("l_dev"       , l_dev);
    textControlsPane.add("w_dev"       , w_dev);
    
    textControlsPane.add("l_iznosd"    , l_iznosd);
    textControlsPane.add("w_iznosd"    , w_iznosd);
    
    textControlsPane.add("linija1"     , linija1);
    
    textControlsPane.add("l_hrkdug"    , l_hrkdug);
    textControlsPane.add("w_hrkdug"    , w_hrkdug);
    textControlsPane.add("l_hrkpot"    , l_hrkpot);
    textControlsPane.add("w_hrkpot"    , w_hrkpot);
    
    textControlsPane.add("l_hrksal"    , l_hrksal);
    textControlsPane.add("w_hrksal"    , w_hrksal);
    
    textControlsPane.add("l_devdug"    , l_devdug);
    textControlsPane.add("w_devdug"    , w_devdug);
    textControlsPane.add("l_devpot"    , l_devpot);
    textControlsPane.add("w_devpot"    , w_devpot);
    
    textControlsPane.add("l_devsal"    , l_devsal);
    textControlsPane.add("w_devsal"    , w_devsal);
    
    textControlsPane.add("jsp"         , jsp);
    
    textControlsPane.add("por"         , por);
    
    textControlsPane.add("wcancel"     , wcancel);
    textControlsPane.add("whelp"       , whelp);
    textControlsPane.add("wok"         , wok);
    textControlsPane.add("wprelk"      , wprelk);
    textControlsPane.add("wstavka"     , wstavka);
    textControlsPane.add("wstampa"     , wstampa);
    textControlsPane.add("wotvsta"     , wotvsta);
    textControlsPane.add("wispravak"   , wispravak);
    textControlsPane.add("wbrisanje"   , wbrisanje);
    
    // The panel with all fields, the grid and the buttons becomes the whole window content.
    setContentPane(textControlsPane);
    
 
    // The org unit name is read first; on the still-empty grid citaj_broj_stavke then returns 1 as
    // the first item number.
    citaj_oj();
    citaj_broj_stavke();          
    w_bst.setValue(new Integer(w_broj_stavke));

    // citaj_podatke returns at once for a new document; for an existing one it fills the grid and
    // totals and locks the header.
    citaj_podatke();
    Fun.center(this);                 
  }
  
  public void actionPerformed(ActionEvent e)
  {
  }   
    
  /**
   * Resets the item fields while keeping the header and totals, then takes the next item number
   * from the first empty grid row. Resetting old_iznos and old_iznosd makes the next save count as
   * a new amount rather than a replacement.
   */
  private boolean clear_data() {
      w_bst.setValue(new Integer(0));
      w_sifpart.setValue(new Integer(0));
      w_veza.setValue(new Integer(0));
      w_oznaka.setValue(new Integer(0));
      w_iznos.setValue(new Double(0.0));
      w_iznosd.setValue(new Double(0.0));
      w_kam.setValue(new Integer(0));
      w_opis.setText(" ");
      
      citaj_broj_stavke();          
      w_bst.setValue(new Integer(w_broj_stavke));
      old_iznos=0.0;
      old_iznosd=0.0;
      
      return true;
  } 
 
  /**
   * Checks the symbol text (not empty, not "0", at most two characters) and that tsimbol has the
   * symbol for the company with kupdob 'D'. On success it stores the dalibroj flag and lets
   * ctrl_autom_brtem set up the document number.
   */
  private boolean ctrl_simbol()
  {
    if(w_si.getText().trim().length() == 0)
    {
      w_si.requestFocus();
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Unos simbola je obavezan ! ") );
      return false;
    }
    
    // The text is compared with "0" as a string, so a value such as "00" passes here and is then
    // judged by the database lookup.
    if (w_si.getText().trim().compareTo("0") == 0)
    {
      w_si.requestFocus();
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !") );
      return false;        
    }
    
    if(w_si.getText().trim().length() > 2)
    {
      w_si.requestFocus();
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !") );
      return false;        
    }
    
    // Non-numeric text makes Integer.parseInt throw; the catch returns false without writing a
    // message to poruka.
    try {
      String sql = "select * from tsimbol " +
          "where       poduzece = ?" +
          
          " and  simbol   = ?" +
          " and  kupdob   = " + "'D'" ;
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_si.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Simbol ne postoji !! "));
        w_si.requestFocus();
        stmt_read.close();
        return false;
      }
      // The flag is kept even when the document number is typed by hand, because ins_data consults
      // it again before drawing a number.
      w_dalibroj = rs.getInt("dalibroj");
      stmt_read.close();
    }
    
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }        
    
    ctrl_autom_brtem();
    
    return true;
  }
  
  /**
   * Only a new document (p_temelj 0) is affected: with dalibroj 1 the number is read from tbroj
   * and the field locked, otherwise the field is unlocked for typing. An existing document keeps
   * its locked number.
   */
  private boolean ctrl_autom_brtem() {
    if (w_dalibroj == 1) {
      if (p_temelj == 0) {
        citaj_broj_temeljnice();
        w_temelj.setEditable(false);
      }
    }
    else {
      if(p_temelj ==0){
        w_temelj.setEditable(true);
      }
    }
    return true;
  }
  
  
  /**
   * Looks up the partner for the company and puts its nazpart1 into w_nazpart for grid column 2. A
   * missing partner sets an error message, while non-numeric text fails in the catch with no
   * message.
   */
  private boolean ctrl_sifpart()
  {   
    try {
      String sql = " select * from tpartner " +
          " where sifpart  = ?" +
          "   and poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
          w_nazpart.setValue(new String(rs.getString("nazpart1")));
          rs.close();
          stmt_read.close();
          return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  
  
  /**
   * When ctrl_konto found ozv 1, it has already forced and locked the currency, so the tvalute
   * lookup is skipped.
   */
  private boolean ctrl_val()
  { 
      if (i_ozv == 1 ) return true;
      
    try {
      String sql = " select * from tvalute " +
          " where sifval   = ?" +
          "   and poduzece = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_dev.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra valute ne postoji ") );
        w_dev.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
      
      rs.close();
      stmt_read.close();
      
    }
    
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    
    return true;
  }  
     
  /**
   * Only zero is rejected; negative amounts pass.
   */
  private boolean ctrl_iznos()
  { 
    double pom = MyDouble.parseDouble(w_iznos.getText());
    
    if(pom == 0)
    { 
      w_iznos.requestFocus();
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Iznos ne može biti  0 !") );
      return false;
    }
    return true;
  }
  
  /**
   * The foreign amount is required only for accounts whose ozv is not 1.
   */
  private boolean ctrl_iznosd()
  { 
      if (i_ozv == 1 ) return true;
    double pom = MyDouble.parseDouble(w_iznosd.getText()) ;
    if(pom == 0)
    { 
      w_iznosd.requestFocus();
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Devizni iznos ne može biti  0 !") );
      return false;
    }
    return true;
  }
  
    
  /**
   * Reads the current counter from the tbroj row for the company, year and document kind 661 into
   * w_temelj. The oj column is matched with the symbol value, not the org unit; a missing row
   * leaves w_temelj unchanged and returns false.
   */
  private boolean citaj_broj_temeljnice()  {    
    try {
      String sql = "select broj          " +
          "from tbroj        " +
          "where poduzece  = ?" +
          "   and godina    = ?" +
          "   and sifdok    = 661\t " +
          "   and oj        = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(w_si.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())  { 
        w_temelj.setValue(new Integer(rs.getInt("broj")));
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 661 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;        
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }
    }
    
    /**
     * Stores the shown document number plus one, so the next document gets the following number.
     * Example: w_temelj 120 sets broj to 121. It runs inside the OK transaction, so a rollback
     * also undoes this step.
     */
    private  boolean update_broj_temeljnice() {
      try {
        PreparedStatement stmt = con.prepareStatement(
              "update tbroj         " +
              "set broj = ?      " +
              "where poduzece  = ?" +
              "   and godina    = ?" +
              "   and sifdok    =  661 " +
              "   and oj        = ?" );
          // Parameters are set out of order, but each index matches its placeholder: 1 is the new
          // value, 2 to 4 are the key.
          stmt.setInt(2, Integer.parseInt(p_poduzece));
          stmt.setInt(3, Integer.parseInt(p_godina));
          stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
          stmt.setInt(1, Integer.parseInt(w_temelj.getText())+1);          
          Fun.MyDebug("AAAAA="+stmt.toString());
          stmt.executeUpdate();         
          return true;
      }
      
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
    }
   
    /**
     * Checks the document number (present, at most six characters, greater than 0) and that the
     * year in the date text equals p_godina.
     */
    private boolean ctrl_brtem()        
    {
      
      if(w_temelj.getText().trim().length() == 0)
      {
        w_temelj.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Broj temeljnica ne mož biti 0 !"));        
        return false;
      }
      
      if(w_temelj.getText().trim().length() > 6)
      {
        w_temelj.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));        
        return false;
      }
      
      int pom = java.lang.Integer.parseInt(w_temelj.getText());
      
      if(pom <= 0)
      {
        w_temelj.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Broj temeljnice mora biti veći od 0 !"));        
        return false;
      }
      
      
      // The year is taken from position 6 to the end and compared with p_godina as a string, so
      // any extra characters after the year fail the check; text shorter than six characters lands
      // in the catch with a date error.
      try {
          String ddd = w_datumk.getText();
          String dyear = ddd.substring(6);
          if(dyear.compareTo(p_godina) != 0){
              w_datumk.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Godina unosa mora biti jednaka godini za koju radite !!!! "));
              return false;
          }

      }
      catch (Exception sqlf) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Pogrešand datum temeljnice !"));
          return false;
      }
      
      
      poruka.setText(Fun.Convert(" ") );
      return true;
    }

    
    
    /**
     * Checks that the link is present, has at most eight characters and is greater than 0;
     * brisi_stavku also calls this before deleting.
     */
    private boolean ctrl_veza()         
    {
      
      if(w_veza.getText().trim().length() == 0)
      {
        w_veza.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Veza ne mož biti 0 !"));        
        return false;
      }
      
      if(w_veza.getText().trim().length() > 8)
      {
        w_veza.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Veza smije imati najvi{e 8 znamenki !"));        
        return false;
      }
      
      int pom = java.lang.Integer.parseInt(w_veza.getText());
      
      if(pom <= 0)
      {
        w_veza.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Veza mora biti veća od 0 !"));        
        return false;
      }
      
      
      poruka.setText(Fun.Convert(" ") );
      return true;
    }        
        
    /**
     * The mark must be a single character and must be 1 (debit) or 2 (credit); every failure shows
     * the same message.
     */
    private boolean ctrl_oznaka()         
    {
      
      if(w_oznaka.getText().trim().length() == 0)
      {
        w_oznaka.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));        
        return false;
      }
      
      if(w_oznaka.getText().trim().length() > 1)
      {
        w_oznaka.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));        
        return false;
      }
      
      int pom = java.lang.Integer.parseInt(w_oznaka.getText());
      
      if(pom != 1 && pom != 2 )
      {
        w_oznaka.requestFocus(); 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));        
        return false;
      }
      
      
      poruka.setText(Fun.Convert(" ") );
      return true;
    }    
    
    /**
     * Scans the grid from the top for the first row whose partner cell is not a nonzero integer
     * and takes that row's Red.br as the next item number. Example: rows 0 to 2 hold partners and
     * row 3 is empty, so the result is 4.
     */
    private boolean citaj_broj_stavke()         
    {
      int i      = 0 ;
      int ipart  = 0;
      w_broj_stavke   = 0;              
      
      for (i=0 ;i < wbrojac ;i++)
      {
        try
        {
          // An empty cell, text or "0" all parse to 0 here, so each of them marks the row as free.
          ipart = Integer.parseInt(  jt.getValueAt(i,1).toString());
        }
        catch (Exception   sqle) {ipart = 0;}
        
        
        if (ipart == 0)
        {
          w_broj_stavke= Integer.parseInt(jt.getValueAt(i,0).toString());
          break;
        }
      }
      
      // If all 9999 rows are taken, w_broj_stavke stays 0 and false is returned, which makes
      // ins_data stop when it needs a new item number.
      if (w_broj_stavke == 0)
      {
        poruka.setText(Fun.Convert(" Temeljnica moze imati 9999 stavaka. ") );
        return false;  
      }
      

      poruka.setText(Fun.Convert(" ") );
      return true;
    }         
    
    
    /**
     * Checks the account (present, not "0", at most six characters, existing in tkonto for the
     * company with kupdob 'D') and loads ozp, ozk, ozv, vrsta and kontop into fields and i_ozv;
     * unlike the other checks it does not move the focus.
     */
    private boolean ctrl_konto() {
      
      if(w_konto.getText().trim().length() == 0)
      { 
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Unos konta je obavezan ! ") );
        return false;
      }
      
      if (w_konto.getText().trim().compareTo("0") == 0)
      {
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Konto ne mo`e biti 0 !") );
        return false;        
      }
      
      if(w_konto.getText().trim().length() > 6)
      {
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert("Konto ima samo 6 mjesta !") );
        return false;        
      }
      
      try {        
        
        String sql = "select * from tkonto " +
            "where       poduzece = ?" +
            
            " and  konto    = ?" +
            " and  kupdob   = " + "'D'" ;
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_konto.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next())
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Konto ne postoji !! "));
          stmt_read.close();
          return false;
        }
        
        // ozv is read as a string and parsed, so a null or non-numeric value lands in the catch
        // and the check fails.
        i_ozv = Integer.parseInt(rs.getString("ozv"));
        w_ozp.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("ozp"))));
        w_ozk.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("ozk"))));
        w_ozv.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("ozv"))));
        w_vrsta.setValue(new String(rs.getString("vrsta")));
        w_prelk.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("kontop"))));
        
        
        // For ozv 1 the foreign fields are locked, the foreign amount is set to 0 and the currency
        // to 385, so ctrl_val and ctrl_iznosd can skip their checks.
        if(i_ozv == 1){ 
          w_dev.setEditable(false); 
          w_iznosd.setEditable(false); 
          w_iznosd.setValue(new Double(0.0));
          w_dev.setValue(new Integer(385)); 
        }  
        
        
        stmt_read.close();
      }
      
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      
      return true;  
    }
    
    
    /**
     * Saves the item shown in the fields. It draws a document number if needed, writes the grid
     * row, inserts or updates the tunosd row, moves the totals and prepares the next item. It must
     * run with auto-commit off, as the OK handler does, so the counter and the item commit
     * together.
     */
    private boolean ins_data()
    {  
      
      try {   
        int pom_tem = Integer.parseInt(w_temelj.getText())  ;
        Fun.MyDebug("0000000-"+p_temelj+"/"+pom_tem);
        // A number is drawn only for a new document with automatic numbering. It is read again
        // here because the field may be stale, and the counter is then raised by one.
        if (w_dalibroj == 1 && p_temelj == 0){
          Fun.MyDebug("111111-"+p_temelj);
          if (!citaj_broj_temeljnice())        { return false; }
          Fun.MyDebug("22222-"+p_temelj);
          if (!update_broj_temeljnice())        { return false; }
        }
        // An item number of 0 (for example after external resets) is replaced by the first free
        // grid row.
        int pom = Integer.parseInt(w_bst.getText())  ;
        if (pom == 0 ) {
          if (!citaj_broj_stavke())        { return false; }
        }
        w_broj_stavke   = Integer.parseInt(w_bst.getText());           
        // The grid row is written before the database call, at index w_broj_stavke - 1, with
        // amounts as Double for DecimalRenderer.
        jt.setValueAt(w_sifpart.getText(),w_broj_stavke-1,1);
        jt.setValueAt(w_nazpart.getText().trim(),w_broj_stavke-1,2);
        jt.setValueAt(w_veza.getText(),w_broj_stavke-1,3);
        jt.setValueAt(w_datumd.getText(),w_broj_stavke-1,4);        
        jt.setValueAt(w_oznaka.getText(),w_broj_stavke-1,5);              
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())) ,w_broj_stavke-1,6);
        jt.setValueAt(w_dev.getText(),w_broj_stavke-1,7);        
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())) ,w_broj_stavke-1,8);
        
        w_temelj.setEditable(false);
        
        // The field text is turned into yyyy-MM-dd because java.sql.Date.valueOf accepts only that
        // form; a date that cannot be sliced makes the save fail.
        String novi_datum = "";
        
        try {
          
          String ddd = w_datumk.getText();
          String dday = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
         
        } catch (Exception sqlf) {System.out.println(sqlf);
          return false;}
        
        
        // The item key is company, year, org unit, symbol, document, item number, account and
        // date; finding a row decides between update and insert.
        String sql = "select * from tunosd " +
            "where         poduzece =  ?" +
            
            "  AND   godina   =  ?" +
            
            "  AND   oj       =  ?" +
            
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +
            
            "  AND   bst      =  ?" +
            
            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        stmt_read.setInt(2, Integer.parseInt(p_godina));
        stmt_read.setInt(3, Integer.parseInt(p_trgovina));
        stmt_read.setInt(4, Integer.parseInt(w_si.getText().trim()));
        stmt_read.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
        stmt_read.setInt(6, Integer.parseInt(w_bst.getText().trim()));
        stmt_read.setInt(7, Integer.parseInt(w_konto.getText().trim()));
        stmt_read.setDate(8, java.sql.Date.valueOf(novi_datum));
        ResultSet rs = stmt_read.executeQuery();
        // The stored mark of an existing row is kept, so the old amount can be taken off the side
        // it was counted on; for a new row it stays 0.
        int old_oznaka = 0;
        if(!rs.next()) {
          
          if(!ins_tunosk())    
          {  
           return false; 
          }
        }
        else
        {
             old_oznaka = Integer.parseInt(rs.getString("oznaka")); 
             if(!upd_tunosk())    
             {  
              return false; 
             }
        }
          
        stmt_read.close();
        // Totals are read back from the display fields, changed and written back, so the fields
        // themselves hold the running sums.
        double pom_iznos =  MyDouble.parseDouble(w_iznos.getText());
        double pom_iznosd =  MyDouble.parseDouble(w_iznosd.getText());
        double pom_w_hrkdug = MyDouble.parseDouble(w_hrkdug.getText());
        double pom_w_hrkpot = MyDouble.parseDouble(w_hrkpot.getText());
        double pom_w_hrksal = 0.;
        double pom_w_devdug = MyDouble.parseDouble(w_devdug.getText());
        double pom_w_devpot = MyDouble.parseDouble(w_devpot.getText());
        double pom_w_devsal = 0.;
        int    pom_oznaka   = Integer.parseInt(w_oznaka.getText()); 
              // The old amount leaves the side of the old mark; a mark other than 1 (including 0
              // for a new row) takes the credit branch, where subtracting the zeroed old_iznos
              // changes nothing.
              if ( old_oznaka == 1 )
              {      
                  pom_w_hrkdug -= old_iznos;
                w_hrkdug.setValue(new Double(pom_w_hrkdug));   
              }
              else
              {  
                  pom_w_hrkpot -= old_iznos;
                w_hrkpot.setValue(new Double(pom_w_hrkpot));           
              }  
              // Foreign totals move only for accounts with ozv 2.
              if (i_ozv == 2)
              {
                if ( old_oznaka == 1 )
                {                  
                  pom_w_devdug -= old_iznosd;
              w_devdug.setValue(new Double(pom_w_devdug));
              } 
              else
                {
                  pom_w_devpot -= old_iznosd;
                  w_devpot.setValue(new Double(pom_w_devpot));
                }
          }
              // Then the new amount joins the side of the new mark. Example: an item loaded as
              // debit 100 and saved as credit 80 turns debit 100 into 0 and credit 0 into 80.
              if (pom_oznaka == 1)
              {
                pom_w_hrkdug += pom_iznos;
                w_hrkdug.setValue(new Double(pom_w_hrkdug));
              }
              else
              {  
                pom_w_hrkpot += pom_iznos;
                w_hrkpot.setValue(new Double(pom_w_hrkpot));
              }
              
              if (i_ozv == 2)
              {
                if (pom_oznaka == 1)
                {
                  pom_w_devdug += pom_iznosd;
                  w_devdug.setValue(new Double(pom_w_devdug));
                }
                else
                {
                  pom_w_devpot += pom_iznosd;
                  w_devpot.setValue(new Double(pom_w_devpot));
                }
              }   
              
              // Balance is credit minus debit; with the example above it becomes 80 - 0 = 80.
              pom_w_hrksal = pom_w_hrkpot - pom_w_hrkdug;
              pom_w_devsal = pom_w_devpot - pom_w_devdug;
            w_hrksal.setValue(new Double(pom_w_hrksal));  
            w_devsal.setValue(new Double(pom_w_devsal));
                                      
            // After the first saved item the header (symbol, date, number, account) is locked, as
            // it is when an existing document is loaded.
            w_si.setEditable(false);            
            w_datumk.setEditable(false);            
            w_temelj.setEditable(false);         
            w_konto.setEditable(false);
            
            w_sifpart.requestFocus();
            
            
            // Disabling the first child component of each combo stops it from changing the locked
            // account and symbol.
            Ckonto.getComponent(0).setEnabled(false);
            Csimbol.getComponent(0).setEnabled(false);
            
            // The next item number comes from the first empty grid row, and the amounts and
            // remembered old amounts are cleared for that item.
            citaj_broj_stavke();          
            w_bst.setValue(new Integer(w_broj_stavke));        
            w_iznos       .setValue(new Double(0.0));
            w_iznosd      .setValue(new Double(0.0)); 
            old_iznos=0.0;
            old_iznosd=0.0;
            
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    
    
    /**
     * Inserts a new tunosd row with 23 columns. The key values come from p_* and the header
     * fields, ozp, ozk, ozv and vrsta from the last account lookup, and the placeholder order
     * follows the column list.
     */
    private boolean ins_tunosk()
    {
      
        try {
                         
            
            PreparedStatement stmt = con.prepareStatement(
                "INSERT INTO tunosd    " +         
                "(poduzece  ,     " +
                     "godina    ,     " +
                     "oj        ,     " +
                     "ozp       ,     " +
                     "si        ,     " +
                     "temelj    ,     " +
                     "bst       ,     " +
                     "konto     ,     " +
                     "sifpart   ,     " +
                     "veza      ,     " +
                     "datumk    ,     " +
                     "datumd    ,     " +
                     "oznaka    ,     " +
                     "iznos     ,     " +
                     "iznosd    ,     " +
                     "opis      ,     " +
                     "sto       ,     " +
                     "ozk       ,     " +
                     "ozv       ,     " +
                     "vrsta     ,     " +
                     "prijava   ,     " +
                     "dev       ,     " +
                     "kam       ) " +
                "VALUES             ( ?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?  \t  ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ,      " +
                       "?        ) ");              
                      
            
            
            stmt.setInt(    1, Integer.parseInt(p_poduzece)) ;     
            stmt.setInt(    2, Integer.parseInt(p_godina)) ;	 
            stmt.setInt(    3, Integer.parseInt(p_trgovina)) ; 
            stmt.setInt(    4, Integer.parseInt(w_ozp.getText())) ;                        	 
            stmt.setInt(    5, Integer.parseInt(w_si.getText())) ;		 	
            stmt.setInt(    6, Integer.parseInt(w_temelj.getText())) ; 
            stmt.setInt(    7, Integer.parseInt(w_bst.getText())) ; 
            stmt.setInt(    8, Integer.parseInt(w_konto.getText())) ;                        	
            stmt.setInt(    9, Integer.parseInt(w_sifpart.getText())) ;		
            stmt.setInt(    10, Integer.parseInt(w_veza.getText())) ; 
            
            // Both dates go through yyyy-MM-dd text for java.sql.Date.valueOf; a date that cannot
            // be sliced returns false before anything is written.
            String novi_datum = "";
                  
                  try {
                      
                      String ddd = w_datumk.getText();
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;          
                    
                    stmt.setDate(11, java.sql.Date.valueOf(novi_datum) );   
                    
                  } catch (Exception sqlf) {System.out.println(sqlf);
                    return(false);}                    
													
            
              try {
                                    
                  String ddd = w_datumd.getText();
                String dday = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                  stmt.setDate(12, java.sql.Date.valueOf(novi_datum) );   
                } catch (Exception sqlf) {System.out.println(sqlf);
                  return(false);}             
                    
          
            stmt.setInt(    13, Integer.parseInt(w_oznaka.getText())) ;   
            stmt.setDouble( 14, MyDouble.parseDouble(w_iznos.getText())) ;     
            stmt.setDouble( 15, MyDouble.parseDouble(w_iznosd.getText())) ; 	          
            stmt.setString(	16, w_opis.getText());
            // sto is stored as 0 and prijava as the operator.
            stmt.setInt(    17, 0) ;		 
            stmt.setInt(    18, Integer.parseInt(w_ozk.getText())) ;     	 
            stmt.setInt(    19, Integer.parseInt(w_ozv.getText())) ; 
            stmt.setString(	20, w_vrsta.getText());          
            stmt.setString(	21, p_operater);
            stmt.setInt(    22, Integer.parseInt(w_dev.getText())) ; 
            stmt.setInt(    23, Integer.parseInt(w_kam.getText())) ;
                
            stmt.executeUpdate();
           
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }      
    
    /**
     * Updates the non-key columns of an existing item; the WHERE clause uses the same eight key
     * columns that ins_data used to find the row.
     */
    private boolean upd_tunosk()
    {
        try {                 
         
                  String novi_datum = "" ; 
                  
                  try {
                      
                      String ddd = w_datumk.getText();
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                  } catch (Exception sqlf) {System.out.println(sqlf);
                    return(false);}                  
                    
            // Placeholders 1 to 15 belong to the SET list and 16 to 23 to the key, which is why
            // the key is bound first with high indexes.
            PreparedStatement stmt = con.prepareStatement(
                "  UPDATE  tunosd   SET" +                             
               "                 ozp      = ?         ,         " +
               "sifpart  = ?         ,         " +  
               "veza     = ?         ,         " + 
               "datumd   = ?         ,         " + 
               "oznaka   = ?         ,         " +
               "iznos    = ?         ,         " + 
               "iznosd   = ?         ,         " + 
               "opis     = ?         ,         " + 
               "sto      = ?         ,         " + 
               "ozk      = ?         ,         " + 
               "ozv      = ?         ,         " +
               "vrsta    = ?         ,         " +	
               "prijava  = ?         ,         " +
               "dev      = ?         ,         " +
               "kam      = ?             "        +
               "WHERE                                poduzece =  ?" +
            "  AND   godina   =  ?" +
            "  AND   oj       =  ?" +
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +
            
            "  AND   bst      =  ?" +
            
            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?");
            stmt.setInt(   16, Integer.parseInt(p_poduzece)) ;
            stmt.setInt(   17, Integer.parseInt(p_godina)) ;
            stmt.setInt(   18, Integer.parseInt(p_trgovina)) ;
            stmt.setInt(   19, Integer.parseInt(w_si.getText().trim())) ;
            stmt.setInt(   20, Integer.parseInt(w_temelj.getText().trim())) ;
            stmt.setInt(   21, Integer.parseInt(w_bst.getText().trim())) ;
            stmt.setInt(   22, Integer.parseInt(w_konto.getText().trim())) ;
            stmt.setDate(  23, java.sql.Date.valueOf(novi_datum)) ;
                            
            stmt.setInt(    1, Integer.parseInt(w_ozp.getText())) ; 
            stmt.setInt(    2, Integer.parseInt(w_sifpart.getText())) ; 
            stmt.setInt(    3, Integer.parseInt(w_veza.getText())) ; 
            try {
                String ddd = w_datumd.getText();
              String dday = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear = ddd.substring(6);
              novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );   
              } catch (Exception sqlf) {System.out.println(sqlf);
                return(false);}   
            stmt.setInt(    5, Integer.parseInt(w_oznaka.getText())) ; 
            stmt.setDouble( 6, MyDouble.parseDouble(w_iznos.getText())) ; 
            stmt.setDouble( 7, MyDouble.parseDouble(w_iznosd.getText())) ; 
            stmt.setString( 8, w_opis.getText());
            stmt.setInt(    9,0) ; 
            stmt.setInt(   10,Integer.parseInt(w_ozk.getText())) ; 
            stmt.setInt(   11,Integer.parseInt(w_ozv.getText())) ; 
            stmt.setString(12, w_vrsta.getText());	
            stmt.setString(13, p_operater);
            stmt.setInt(   14,Integer.parseInt(w_dev.getText())) ; 
            stmt.setInt(   15,Integer.parseInt(w_kam.getText())) ;   
            

            stmt.executeUpdate();
            
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }         
    
    /**
     * Deletes the item shown in the fields and closes the gap in item numbers. When no items
     * remain for the account, it also removes the bst 99999 row of account + 9 and hides the
     * frame. It runs inside the delete handler's transaction.
     */
    private boolean brisi_stavku()
    {
      // The link field must hold a valid value before anything is deleted, even though the link is
      // not part of the delete key.
      if (!ctrl_veza())                          {return false;}
      
        try {                 
         
                  String novi_datum = "" ; 
                  
                  try {
                      
                     String ddd = w_datumk.getText();
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                  } catch (Exception sqlf) {System.out.println(sqlf);
                    return(false);}                  
            
                  PreparedStatement stmt = null ;
            stmt = con.prepareStatement(
            "  delete from  tunosd          " +
              "WHERE                                poduzece =  ?" +
            "  AND   godina   =  ?" +
            "  AND   oj       =  ?" +
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +

            "  AND   bst      =  ?" +
            
            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?");
            // The key binds the current item number from w_bst, so the row deleted is the one last
            // loaded or saved into the fields.
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_godina));
            stmt.setInt(3, Integer.parseInt(p_trgovina));
            stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
            stmt.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_bst.getText().trim()));
            stmt.setInt(7, Integer.parseInt(w_konto.getText().trim()));
            stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
            
            stmt.executeUpdate();
          
            
            // Renumbering happens in two passes: later items are first lifted by 45000 and then
            // lowered by 45001, a net shift of -1, so that within one statement no row takes a
            // number another row still holds. Example: after deleting item 2 of 1 to 4, items 3
            // and 4 become 45003 and 45004 and then 2 and 3.
            stmt = con.prepareStatement("  update tunosd  set bst = bst + 45000    " +
              "WHERE                                poduzece =  ?" +
            "  AND   godina   =  ?" +
            "  AND   oj       =  ?" +
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +

            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?" +
                  
                  "  AND   bst     in " +

        "\t  (select t1.bst from tunosd t1 " +

        "  \t\tWHERE                        " +

              "        \t  t1.poduzece =  ?" +

        "  \t\tAND   t1.godina   =  ?" +

        "  \t\tAND   t1.oj       =  ?" +

        "  \t\tAND   t1.si       =  ?" +

        "  \t\tAND   t1.temelj   =  ?" +

        "       AND   t1.bst      >  ?" +

        "  \t\tAND   t1.konto    =  ?" +

        "  \t\tAND   t1.datumk   = ?" +

        "  \t\torder by t1.bst)");
            // Placeholders 1 to 7 bind the outer filter and 8 to 15 the subquery, whose t1.bst > ?
            // is the deleted item number.
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_godina));
            stmt.setInt(3, Integer.parseInt(p_trgovina));
            stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
            stmt.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_konto.getText().trim()));
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            stmt.setInt(8, Integer.parseInt(p_poduzece));
            stmt.setInt(9, Integer.parseInt(p_godina));
            stmt.setInt(10, Integer.parseInt(p_trgovina));
            stmt.setInt(11, Integer.parseInt(w_si.getText().trim()));
            stmt.setInt(12, Integer.parseInt(w_temelj.getText().trim()));
            stmt.setInt(13, Integer.parseInt(w_bst.getText().trim()));
            stmt.setInt(14, Integer.parseInt(w_konto.getText().trim()));
            stmt.setDate(15, java.sql.Date.valueOf(novi_datum));

            stmt.executeUpdate();
            
            // The second pass matches the lifted rows because they still lie above the deleted
            // number.
            stmt = con.prepareStatement("  update tunosd  set bst = bst - 45001    " +
              "WHERE                                poduzece =  ?" +
            "  AND   godina   =  ?" +
            "  AND   oj       =  ?" +
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +

            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?" +
                  
                  "  AND   bst     in " +

        "\t  (select t1.bst from tunosd t1 " +

        "  \t\tWHERE                        " +

              "        \t  t1.poduzece =  ?" +

        "  \t\tAND   t1.godina   =  ?" +

        "  \t\tAND   t1.oj       =  ?" +

        "  \t\tAND   t1.si       =  ?" +

        "  \t\tAND   t1.temelj   =  ?" +

        "       AND   t1.bst      >  ?" +

        "  \t\tAND   t1.konto    =  ?" +

        "  \t\tAND   t1.datumk   = ?" +

        "  \t\torder by t1.bst)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_godina));
            stmt.setInt(3, Integer.parseInt(p_trgovina));
            stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
            stmt.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_konto.getText().trim()));
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            stmt.setInt(8, Integer.parseInt(p_poduzece));
            stmt.setInt(9, Integer.parseInt(p_godina));
            stmt.setInt(10, Integer.parseInt(p_trgovina));
            stmt.setInt(11, Integer.parseInt(w_si.getText().trim()));
            stmt.setInt(12, Integer.parseInt(w_temelj.getText().trim()));
            stmt.setInt(13, Integer.parseInt(w_bst.getText().trim()));
            stmt.setInt(14, Integer.parseInt(w_konto.getText().trim()));
            stmt.setDate(15, java.sql.Date.valueOf(novi_datum));

            stmt.executeUpdate();
                              
            // Counts what is left of the document for this account and date, after the
            // renumbering.
            String sql = "select count(*) from tunosd " +
            "where         poduzece =  ?" +
            
            "  AND   godina   =  ?" +
            
            "  AND   oj       =  ?" +
            
            "  AND   si       =  ?" +
            
            "  AND   temelj   =  ?" +
            
            "  AND   konto    =  ?" +
            
            "  AND   datumk   = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina));
            stmt_read.setInt(4, Integer.parseInt(w_si.getText().trim()));
            stmt_read.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
            stmt_read.setInt(6, Integer.parseInt(w_konto.getText().trim()));
            stmt_read.setDate(7, java.sql.Date.valueOf(novi_datum));
            ResultSet rs = stmt_read.executeQuery();
        
            if(!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Nesto se cudno dogodilo") );
                stmt_read.close();
                return false;
            } 
            poruka.setText(Fun.Convert("Countisao----") + rs.getString(1) );   
            int ccc1   =  Integer.parseInt(rs.getString(1));
            // A count of 0 means the deleted item was the last one.
            if (ccc1 == 0) {
                /* uz zadnju stavku brise se i zbirna stavka (konto + 9, bst 99999) */
                stmt = con.prepareStatement("  delete from  tunosd          " +
                "WHERE                                poduzece =  ?" +
                "  AND   godina   =  ?" +
                "  AND   oj       =  ?" +
                "  AND   si       =  ?" +
                "  AND   temelj   =  ?" +
                "  AND   bst      =  99999 "+
                "  AND   konto    =  ?" +
                "  AND   datumk   = ?");
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_godina));
                stmt.setInt(3, Integer.parseInt(p_trgovina));
                stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
                stmt.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
                // The extra row belongs to the account plus 9 and item number 99999, the same
                // pairing citaj_podatke reads.
                stmt.setInt(6, Integer.parseInt(w_konto.getText().trim()) + 9);
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            
                stmt.executeUpdate();
                
                // Hiding the frame is the signal the delete handler checks in order to close the
                // connection and dispose the window.
                frame.setVisible(false);
            }
            
            stmt_read.close();
            
            // The totals are zeroed so that citaj_podatke, called next by the delete handler, can
            // rebuild them from the remaining rows.
            w_hrkdug.setValue(new Double(0.0));    
            w_hrkpot.setValue(new Double(0.0));  
            w_hrksal.setValue(new Double(0.0));    
            w_devdug.setValue(new Double(0.0));    
            w_devpot.setValue(new Double(0.0));  
            w_devsal.setValue(new Double(0.0));     
            
            return true;
        }
        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    
     /**
      * Reads the name of org unit p_trgovina at level 10 for the company into w_nazivoj; when no
      * such unit exists, the message is set and false is returned.
      */
     private boolean citaj_oj()
    {
        
      try {        
        
        String sql = "select * from torgjed " +
            "where      poduzece = " +  p_poduzece +
            
            " and  siforgj  = " +  p_trgovina + 
            " and  nivoorg  = " +  "10";            
        
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (!rs.next())
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Oj ne postoji !! "));
          stmt_read.close();
          return false;
        }
        
        w_nazivoj     .setValue(new String(rs.getString("nazorgj")));
        stmt_read.close();
      } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
      
      return true;
      
    }
      
    /**
     * Loads an existing document. It reads every tunosd row of the account and of account + 9 for
     * the passed key in bst order, fills the grid and totals, sets the header fields from the data
     * and leaves the form on the next free item.
     */
    private boolean citaj_podatke()
        {
          try {                
              // For a new document there is nothing to load.
              if(p_temelj ==0) return true;
              
             
              w_si.setEditable(false);
              w_datumk.setEditable(false);
              w_temelj.setEditable(false);
              w_konto.setEditable(false);
              
              w_sifpart.requestFocus();
                
              String novi_datum = "";          
                      
                      // p_datumk is sliced as day, month and year into yyyy-MM-dd; text that
                      // cannot be sliced makes the load return false.
                      try {
                          
                         
                     String ddd = p_datumk;
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    
                      } catch (Exception sqlf) {System.out.println("greska parse datum-"+sqlf+p_datumk);
                        return(false);}  
              
            String kkk = "";
            // Rows of both the account and the account + 9 are read, so the items and the row with
            // item number 99999 arrive in one ordered query.
            int kontopom = p_konto  + 9;
            String sql = "select * from tunosd " +
            "where         poduzece =  " +  p_poduzece +
            
            "  AND   godina   =  " +  p_godina +
            
            "  AND   oj       =  " +  p_trgovina +
            
            "  AND   si       =  " +  p_si +
            
            "  AND   temelj   =  " +  p_temelj +
               
            "  AND   konto   in (" +  p_konto + "," + kontopom + ")" +
              
            "  AND   datumk   = ?" +
                      
            "  order by bst";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
            ResultSet rs = stmt_read.executeQuery();
            // No rows means an empty document: the header fields stay as they were and true is
            // returned.
            if(!rs.next()) return true ; 
            
            
            // The account shown is rebuilt from the first row as its first five characters
            // followed by "0". Example: either 123400 or 123409 yields 123400, so it works
            // whichever account the first row carries, provided the account has at least five
            // digits.
            kkk = rs.getString("konto").trim().substring(0,5) + 0;
            
            int pom = rs.getInt("si");
            w_si     .setValue(new Integer(pom));    
            
            
            try {
                java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
                
                w_datumk.setValue(datpom.parse(rs.getString("datumk")));
            } catch (Exception sqlf) {w_datumk = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));}
            
            w_temelj.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("temelj"))));    
            
            w_konto.setValue(new Integer(java.lang.Integer.parseInt(kkk)));    
            // The symbol and account are checked again to load w_dalibroj, i_ozv and the other
            // account attributes; i_ozv must be set before dadaj_sume decides whether to add
            // foreign totals.
            ctrl_simbol();
            ctrl_konto();
         
            // Grid rows are filled by an independent counter starting at 1, so items land in
            // consecutive rows in bst order whatever their stored numbers are.
            w_broj_stavke= 1;      
            int pom_bst = java.lang.Integer.parseInt(rs.getString("bst"));
            
            // Rows below 99999 are items and go into the fields, the grid and the totals.
            if(pom_bst < 99999){  
              w_opis        .setText(rs.getString("opis"));
              
              w_bst     .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("bst"))));    
              w_sifpart     .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("sifpart"))));
              w_veza        .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("veza"))));
             
            try {
                java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");                
                w_datumd      .setValue(datpom.parse(rs.getString("datumd")));
            } catch (Exception sqlf) {w_datumd = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));}
                        
              w_oznaka      .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("oznaka")))); 
              
              w_iznos       .setValue(new Double(Double.parseDouble(rs.getString("iznos"))));  
              w_iznosd      .setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));  
              w_dev         .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("dev"))));
              w_kam         .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("kam"))));
              dadaj_u_tabelu();              
              dadaj_sume();
              w_broj_stavke++;     
            }
            else
            {
                // The bst 99999 row is not shown in the grid, but its amount and mark still feed
                // the totals.
                w_oznaka      .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("oznaka"))));                
                w_iznos       .setValue(new Double(Double.parseDouble(rs.getString("iznos"))));  
                w_iznosd      .setValue(new Double(Double.parseDouble(rs.getString("iznosd")))); 
                dadaj_sume(); 
                
            }
            
            // The remaining rows are handled exactly like the first.
            while(rs.next()) 
            {
              pom_bst = java.lang.Integer.parseInt(rs.getString("bst"));
              if(pom_bst < 99999){ 
                w_opis        .setText(rs.getString("opis"));
                
                w_bst        .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("bst"))));
                w_sifpart     .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("sifpart"))));
                w_veza        .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("veza"))));
               
            try {
                java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");                
                w_datumd      .setValue(datpom.parse(rs.getString("datumd")));
            } catch (Exception sqlf) {w_datumd = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));}                
                
                w_oznaka      .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("oznaka")))); 
                
                w_iznos       .setValue(new Double(Double.parseDouble(rs.getString("iznos"))));    
                w_iznosd      .setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));   
                w_dev         .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("dev"))));
                w_kam         .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("kam"))));   
                dadaj_u_tabelu();                
                dadaj_sume();  
                w_broj_stavke++;
              }
              else
              {
                w_oznaka      .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("oznaka")))); 
                w_iznos       .setValue(new Double(Double.parseDouble(rs.getString("iznos"))));    
                w_iznosd      .setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));   
                dadaj_sume();                
              }
            }  
            
            // After loading, the item fields are cleared and the item number is set to one past
            // the last loaded item.
            clear_data();
            w_bst.setValue(new Integer(w_broj_stavke));
            stmt_read.close();
            
            w_si.setEditable(false);            
            w_datumk.setEditable(false);            
            w_temelj.setEditable(false);         
            w_konto.setEditable(false);
            
            w_sifpart.requestFocus();
            
            
            // The combos are locked just as ins_data locks them after the first save.
            Ckonto.getComponent(0).setEnabled(false);
            Csimbol.getComponent(0).setEnabled(false);
            
            
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
       }
    
    /**
     * Writes the fields into grid row w_broj_stavke - 1; it calls ctrl_sifpart first to fetch the
     * partner name for column 2, and its result is not checked.
     */
    private boolean  dadaj_u_tabelu()         
    { 
      
      ctrl_sifpart();
      jt.setValueAt(w_sifpart.getText(),w_broj_stavke-1,1);
      jt.setValueAt(w_nazpart.getText().trim(),w_broj_stavke-1,2);
      jt.setValueAt(w_veza.getText(),w_broj_stavke-1,3);
      jt.setValueAt(w_datumd.getText() ,w_broj_stavke-1,4);        
      jt.setValueAt(w_oznaka.getText()                  ,w_broj_stavke-1,5);              
      jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())) ,w_broj_stavke-1,6);
      jt.setValueAt(w_dev .getText()                    ,w_broj_stavke-1,7);        
      jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())) ,w_broj_stavke-1,8);
      
      return true;                    
    }
    
    
    /**
     * Adds the amount in the fields to the running totals on the side given by the mark, moves the
     * foreign totals only for ozv 2, and recomputes both balances as credit minus debit. Example:
     * debit 150 and credit 100 give a balance of -50.
     */
    private boolean dadaj_sume()
    {
      double pom_iznos =  MyDouble.parseDouble(w_iznos.getText());
      double pom_iznosd =  MyDouble.parseDouble(w_iznosd.getText());
      double pom_w_hrkdug = MyDouble.parseDouble(w_hrkdug.getText());
      double pom_w_hrkpot = MyDouble.parseDouble(w_hrkpot.getText());
      double pom_w_hrksal = 0.;
      double pom_w_devdug = MyDouble.parseDouble(w_devdug.getText());
      double pom_w_devpot = MyDouble.parseDouble(w_devpot.getText());
      double pom_w_devsal = 0.;
      // A mark other than 1 is counted as credit.
      int    pom_oznaka   = Integer.parseInt(w_oznaka.getText()); 
      
      if (pom_oznaka == 1)
      {
        pom_w_hrkdug += pom_iznos;
        w_hrkdug.setValue(new Double(pom_w_hrkdug));
      }
      else
      {
        pom_w_hrkpot += pom_iznos;
        w_hrkpot.setValue(new Double(pom_w_hrkpot));
      }
      
      if (i_ozv == 2 )
      {
          if (pom_oznaka == 1)
          {
              pom_w_devdug += pom_iznosd;
              w_devdug.setValue(new Double(pom_w_devdug));
          }
          else
          {
              pom_w_devpot += pom_iznosd;
              w_devpot.setValue(new Double(pom_w_devpot));
          }
      }
      
      pom_w_hrksal = pom_w_hrkpot - pom_w_hrkdug;
      pom_w_devsal = pom_w_devpot - pom_w_devdug;
      
      w_hrksal.setValue(new Double(pom_w_hrksal));
      w_devsal.setValue(new Double(pom_w_devsal));
      
      return true;
    }
    
    /**
     * Loads one item by item number into the fields and records its amounts in old_iznos and
     * old_iznosd for the next save. If the item does not exist, the fields are left unchanged and
     * true is still returned.
     */
    public boolean citaj_stavku(int p_bst){   
        
        try {                 
            
            String novi_datum = "" ;
			
            
            try {
                
                String ddd = w_datumk.getText();
                String dday = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
            } catch (Exception sqlf) {System.out.println(sqlf);
                return(false);}                      
            
            String sql = "select * from tunosd " +
                "where         poduzece =  ?" +
                
                "  AND   godina   =  ?" +
                
                "  AND   oj       =  ?" +
                
                "  AND   si       =  ?" +
                
                "  AND   bst      =  ?" +
                
                "  AND   temelj   =  ?" +
                
                "  AND   konto    =  ?" +
                
                "  AND   datumk   = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina));
            stmt_read.setInt(4, Integer.parseInt(w_si.getText().trim()));
            stmt_read.setInt(5, p_bst);
            stmt_read.setInt(6, Integer.parseInt(w_temelj.getText().trim()));
            stmt_read.setInt(7, Integer.parseInt(w_konto.getText().trim()));
            stmt_read.setDate(8, java.sql.Date.valueOf(novi_datum));
            ResultSet rs = stmt_read.executeQuery();
            // A missing item returns true with the statement left open.
            if (!rs.next()) {
                return true;
            }
            
            w_opis   .setText(rs.getString("opis").trim());
            w_bst    .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("bst"))));
            w_sifpart.setValue(new Integer(java.lang.Integer.parseInt(rs.getString("sifpart"))));
            w_veza   .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("veza"))));
            
            try {
                java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");                
                w_datumd .setValue(datpom.parse(rs.getString("datumd")));
            } catch (Exception sqlf) {w_datumd = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));}                   
            w_oznaka .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("oznaka"))));             
            w_iznos  .setValue(new Double(Double.parseDouble(rs.getString("iznos")))); 
            w_iznosd  .setValue(new Double(Double.parseDouble(rs.getString("iznosd")))); 
            w_dev    .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("dev"))));
            w_kam    .setValue(new Integer(java.lang.Integer.parseInt(rs.getString("kam"))));
            // The remembered amounts are read back from the formatted fields, so they carry the
            // field's two-decimal rounding.
            old_iznos=MyDouble.parseDouble(w_iznos.getText());
            old_iznosd=MyDouble.parseDouble(w_iznosd.getText());            
            stmt_read.close();
            
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        return true;  
    }
    
    /**
     * Lists the open tdobav rows (os 0) for the current account and partner, lets the user pick
     * one and returns its link. As side effects it sets the mark to the opposite side, copies the
     * amount and may set the interest mark. It returns null when nothing usable was picked.
     */
    private Integer dlg_otv(Component cveza) {
        String[] lista = new String[0];      
        Vector popak = new Vector();
        Integer selection = null;
        int oznaka = 0;
        double iznos = 0.0;
        
        try {
          // The link is printed zero-padded to eight digits so it occupies positions 0 to 7 of
          // each line, where the selection is parsed back.
          DecimalFormat f_sifra6 = new DecimalFormat("00000000");
          DateFormat dform = new SimpleDateFormat(stdateFormat);                           
          String sql = "select veza  ,        datumd,        oznaka,        opis  ,        iznos ,        brrac ,        prostor ,        napl_ur    " +
          "from tdobav  " +
          "where poduzece = ?" +
          "   and godina   = ?" +
          "   and oj       = ?" +
          "   and os       = 0" +
          "   and konto    = ?" +
          "   and sifpart  = ?"
          ;
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(p_godina));
          stmt_read.setInt(3, Integer.parseInt(p_trgovina));
          stmt_read.setInt(4, Integer.parseInt(w_konto.getText().trim()));
          stmt_read.setInt(5, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            while (rs.next()) {
                long veza = Fun.myGetLong(rs, "veza");
                java.util.Date datumd = Fun.myGetDate(rs, "datumd");
                oznaka = Fun.myGetInt(rs, "oznaka");
                // The description is padded with 15 spaces before being cut to 15 characters, so
                // short or empty texts still fill their slot and substring does not throw.
                String opis = Fun.myGetString(rs, "opis").trim() + "               ";
                iznos = Fun.myGetDouble(rs, "iznos");
                // The last part joins brrac, prostor and napl_ur with slashes; it follows the
                // amount and is not parsed back.
                String eracun = new StringBuilder().append(Fun.myGetInt(rs, "brrac")).append('/')
                    .append(Fun.myGetString(rs, "prostor")).append('/').append(Fun.myGetInt(rs, "napl_ur")).toString();
                // Each line has fixed positions: link 0-7, date 9-18 in stdateFormat, description
                // 20-34, D or P at 36, amount from 38. The parsing below depends on this layout
                // and on RFormat filling 16 characters.
                String srow = f_sifra6.format(veza) + " " +
                    dform.format(datumd) + " " +
                    opis.substring(0,15) + " " +
                    (oznaka == 1 ? "D" : "P") + " " + 
                    RFormat.RFormat(iznos, 0, 16) + " " +
                    eracun;
                popak  .add(srow);    
            }
          stmt_read.close();
          rs.close();
          
          lista = (String[])popak.toArray(lista);
          // The dialog is prepared with the list and the title texts, using the link field as its
          // anchor.
          ListDialog.initialize(cveza, lista, "Odaberi vezu",
          "Otvorene stavke za partnera:",380); 
          
          // The first line is offered as the initial choice when the list is not empty.
          String selectedName = ListDialog.showDialog(cveza,
                                              lista.length != 0 ? lista[0] : "");
          // A failed parse, such as a cancelled dialog with no text, leaves the selection null, so
          // the F9 handler keeps the old link.
          try {selection = new Integer(selectedName.substring(0,8).trim());} catch (Exception e) {}
          try {
              // A D item is answered with mark 2 and a P item with mark 1; a selection too short
              // to hold the flag sets the mark to 0.
              if (selectedName.substring(36,37).trim().compareTo("D") == 0) {
                 w_oznaka.setValue(new Integer(2));
              } else {
                 w_oznaka.setValue(new Integer(1));
              }
          } catch (Exception e) {w_oznaka.setValue(0);}
          // The amount is read back from positions 38 to 53 of the chosen line.
          try {w_iznos.setValue(new Double(MyDouble.parseDouble(selectedName.substring(38,54).trim())));} catch (Exception e) {}
          // Only when in_out equals this one fixed name is the interest mark set to 1.
          if (in_out.compareTo("Primjer d.o.o.") == 0) {
              w_kam.setValue(new Integer(1));
          }
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
    }
    
    /**
     * Builds the initial grid content: wbrojac rows numbered 1 upward, with empty strings in the
     * text columns and Double 0 in columns 6 and 8, as DecimalRenderer needs.
     */
    public Object[][] getFileStats()
    {                
        Object[][] results = new Object[wbrojac][9];
        int    i   = 0;
        double a   = 0;
        String pom = "";
        
        for (i=0 ;i < wbrojac ;i++)	
            {                   
                results[i][0] = String.valueOf(i+1); 
                results[i][1] = ""; 
                results[i][2] = ""; 
                results[i][3] = ""; 
                results[i][4] = ""; 
                results[i][5] = ""; 
                results[i][6] = new Double(a);
                results[i][7] = ""; 
                results[i][8] = new Double(a);
        }                                                                      
        return results;        
    }
    
    /**
     * Cell renderer that right-aligns amounts and formats them with a DecimalFormat; the cell
     * value must be a Double or null, since anything else fails the cast in setValue.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(JTextField.RIGHT);
        }
        /**
         * A null cell shows as empty text.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
       
    }   
    
    
    /**
     * Entry point used by the parent window: builds the form with the parent for refresh callbacks
     * and shows it; a date format error from the constructor is passed to the caller.
     */
    public static void main(String[] args,Sd05p01 prnt) throws java.text.ParseException
    {  
      Sd05p01_1 tf = new Sd05p01_1(args,prnt);
      tf.setVisible(true);     
    } 
    
    
}
