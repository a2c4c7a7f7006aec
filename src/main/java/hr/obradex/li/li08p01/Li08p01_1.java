/*
 * Edits the lines of one automatic general-ledger posting scheme, stored as tshema_gk rows with
 * ozkni = 1 and keyed by company, year, scheme code and row number. The constructor reads the ini
 * options, opens its own JDBC connection, builds the form and a 999-row read-only grid, loads the
 * scheme's rows with citaj_podatke and works out the next row number with citaj_broj_stavke. OK
 * runs ctrl_all and then ins_data inside one manual transaction, and ins_data picks insert or
 * update from w_ispravak. The Ispravak button sets w_ispravak by loading a grid row through
 * citaj_stavku. Deletion renumbers the later rows and reloads the grid. Shared state is
 * w_broj_stavke (the 1-based grid position), w_ispravak, and w_konto8, which chooses 8-character
 * accounts or 6-character ones stored with "00" appended.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LiShema_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Unos formula za automatsko knji&#382;enje u GK (tablica tshema_gk).
 */
public class Li08p01_1 extends MyJFrame implements ActionListener {
  
  // ----------- inicijaliziraj varijable
  
  private NumberFormat cijeli_brojevi;

  /**
   * Help file base name: the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp       = "Li08p01_1";
  public String helpDirectory   = "";
  public String databaseDirectory   = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory   = "";
  /**
   * The four connection settings are filled from IniXml with "N/A" as default and are read only
   * once, when the constructor opens con.
   */
  public String dbDriver        = "";
  public String dbUrl           = "";
  public String dbUser          = "";
  public String dbPassword      = "";
  /**
   * Opened in the constructor and shared by every query in the form; OK and delete switch it to
   * manual commit for their work, and closing the window closes it.
   */
  public Connection con;
  /**
   * Start-up parameters copied from args[0..6]; they are kept as strings and converted with
   * Fun.Str2Int each time a query binds them.
   */
  public String  p_poduzece     = "0";
  public String  p_nivo         = "0";
  public String  p_skladiste    = "0";
  public String  p_trgovina     = "0";
  public String  p_godina       = "0";
  public String  p_status       = "0";
  public String  p_operater     = ""; 
  /**
   * Scheme code from args[7], 0 when it is missing or fails to convert. A value above 0 opens an
   * existing scheme: the code and name fields are locked and no new code is proposed.
   */
  public int     p_shema     =  0 ;
  

  public int w_stavka         = 0;
  public int wmjezad          = 0;
  public String   p_datumk   = "";
  /**
   * Overwritten in the constructor from the ini option dateFormat.
   */
  public String dateFormat      = "dd/MM/yyyy"; 
  String stdateFormat           = "dd.MM.yyyy";
  
  /**
   * Account length switch read from tchk by read_chk_konto. 0 means accounts are typed with 6
   * characters and written to the database with "00" appended; any other value means 8 characters
   * as typed.
   */
  public int w_konto8 = 0;

  /**
   * Name of the last account found by citaj_konto or ctrl_konto; ins_data copies it into grid
   * column 2.
   */
  public String  w_konto_naziv   = "";  
    
  /**
   * Single status line: red text for validation and database errors, dark green for success.
   */
  JLabel        poruka;
  JLabel        linija;
  JLabel        linija1;
  public String  werrmsg         = "";

  // ---------- definicija polja   
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_nazpod;  
  public JFormattedTextField w_sifras;
  public JFormattedTextField w_nazivs;
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_konto;
  public JFormattedTextField w_dali_rj;
  public JFormattedTextField w_oznaka;
  /**
   * Never added to the panel; it only holds the dali_izvor flag of the current account, which
   * decides whether the source code can be entered and is written with each row.
   */
  public JFormattedTextField w_dali_izvor;
  public JFormattedTextField w_rj;
  public JFormattedTextField w_sifizvor;
  /**
   * Company option read through Fun.GetChk under "Li02p01.izvor" (default 1). When it is 1, the RJ
   * and source rows are laid out and added to the form; otherwise the formula sits directly under
   * the line fields.
   */
  int g_dali_izvor = 0;

  public JFormattedTextField w_formula;
  int w_ozkni = 1;
  public JFormattedTextField w_shema;  
  
  public JFrame frame;


  // ---------- combo za konto za odabir konta 
  public LiShema_Combo      Cshema;
  public Tkontpl_Combo      Ckontpl;
  public Tizvor_Combo       Cizvor;
  public Torgjed_Combo      Corgjed;
  Li08p01 parent;
  /**
   * Reference to this frame, passed to the copy dialogs Li08p01_4 and Li08p01_7.
   */
  Li08p01_1 f1;
  // ---------- varijable za setiranje redova za grid predaje
  private JTable        jt;  
  /**
   * Fixed number of grid rows. getFileStats, citaj_broj_stavke and clear_table all loop to this
   * bound, so one scheme can show at most 999 lines.
   */
  public int            wbrojac          = 999   ;
  /**
   * 1-based grid position: ins_data writes grid row w_broj_stavke-1, and the same number is
   * offered as the next row number in w_redbr.
   */
  public int            w_broj_stavke   = 0;
  public int            i_ozv            = 0;
  public int            insert_brojobr   = 0;
  /**
   * 1 after citaj_stavku has loaded a grid row for editing. ins_data then updates instead of
   * inserting, and citaj_broj_stavke stops at that row. upd_sat and clear_table reset it to 0.
   */
  public int            w_ispravak       = 0;

  final JButton wok;
  /**
   * Eight column titles; their order matches the column indexes 0-7 used by every setValueAt and
   * getValueAt call.
   */
  String[] titles = {"Red.br", "Konto", "Naziv konta", "Da li rj", "Strana", "RJ" , "Izvor" , "Formula" };
  


  /**
   * Konstruktor
   */  
  public Li08p01_1(String[] args , Li08p01 prnt) throws ParseException {

   // The constructor builds and fills the form but does not show it; main_1 does that.
   super.setTitle("Unos formula za automatsko knji\u017eenje u GK");

    // args[0] to args[6] are read without a length check, so args needs at least seven entries.
    // Only args[7] is optional.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    f1          = this;
    parent      = prnt;
    
    // Example: args of length 7 makes args[7] throw, and the catch sets p_shema to 0, which is
    // new-scheme mode.
    try{ p_shema        =  Fun.Str2Int(args [7]) ; } catch (Exception ep) {p_shema        =   0;} 
    System.out.println ( "p_shema="+p_shema);
    
  // ----------- postavke iz ini datoteke
   
   try{ IniXml.IniXml();  } catch (Exception ep){ep.printStackTrace();}
    
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    
   // The driver class is loaded by name before connecting; on any failure the error is printed and
   // con stays unset.
   try {
            String databaseDriverName = dbDriver;
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

   // Must run before the account mask is chosen below, because it sets w_konto8.
   read_chk_konto();
   g_dali_izvor = Fun.GetChk(con, p_poduzece, "Li02p01.izvor" , 1 );

   // Fixed window size of 800 by 600, centred on screen.
   setSize(800,600);
   Fun.center(this) ;

   // ----------- formati polja
   
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);
   
   // DecimalFormat patterns without grouping, so numeric fields show plain digits.
   DecimalFormat   f_poduzece          = new DecimalFormat("###0");
   // A MaskFormatter "*" accepts any character, so this is a 40-character free-text mask.
   MaskFormatter   f_nazpod            = new MaskFormatter("****************************************");     
   DecimalFormat   f_sifras            = new DecimalFormat("###0");
   MaskFormatter   f_nazivs            = new MaskFormatter("****************************************");
   DecimalFormat   f_redbr             = new DecimalFormat("##0");
   DecimalFormat   f_dali_rj           = new DecimalFormat("0");
   DecimalFormat   f_oznaka           = new DecimalFormat("0");
   DecimalFormat   f_rj                = new DecimalFormat("###0");
   DecimalFormat   f_sifizvor           = new DecimalFormat("####0");
   MaskFormatter   f_konto           = new MaskFormatter("********");  
   // The account mask is 6 or 8 characters, matching the exact length that ctrl_konto requires.
   if (w_konto8 == 0 ) f_konto = new MaskFormatter("******");  
   MaskFormatter   f_shema           = new MaskFormatter("****************************************");  

   w_poduzece           = new JFormattedTextField(f_poduzece);
   w_nazpod             = new JFormattedTextField(f_nazpod);
   w_sifras             = new JFormattedTextField(f_sifras);
   w_nazivs             = new JFormattedTextField(f_nazivs);
   w_redbr              = new JFormattedTextField(f_redbr);
   w_konto              = new JFormattedTextField(f_konto);
   w_dali_rj            = new JFormattedTextField(f_dali_rj);
   w_oznaka             = new JFormattedTextField(f_oznaka);
   // Uses the same single-digit format as w_dali_rj, since both hold 0/1 flags.
   w_dali_izvor         = new JFormattedTextField(f_dali_rj);
   w_rj             = new JFormattedTextField(f_rj);
   w_sifizvor          = new JFormattedTextField(f_sifizvor);
   // No formatter, so the formula field takes free text of any length.
   w_formula            = new JFormattedTextField();  
   w_shema              = new JFormattedTextField(f_shema);  
   
   
   // new Integer parses the string directly, so a non-numeric company parameter throws
   // NumberFormatException out of the constructor.
   w_poduzece.setValue(new Integer(p_poduzece));
   w_nazpod.setValue(new String(""));
   w_sifras.setValue(new Integer(0));
   w_nazivs.setValue(new String(""));
   w_redbr.setValue(new Integer(0));
   w_konto.setValue(new String(""));
   w_dali_rj.setValue(new Integer(0));
   w_oznaka.setValue(new Integer(0));
   w_formula.setValue(new String(""));
   w_shema.setValue(new String(""));
   w_rj.setValue(new Integer(0));
   // 99999 is the source code written when none is chosen; every reset of the line fields restores
   // it.
   w_sifizvor.setValue(new Integer(99999));
   
   // ----------- COMBOCONTROL PLAN RACUNA  
   
   Ckontpl      = new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
   Cshema       = new LiShema_Combo(w_formula,15,Fun.Str2Int(p_poduzece) ) ;
   Corgjed      = new Torgjed_Combo(w_rj,15,p_poduzece,50) ;
   Cizvor      = new Tizvor_Combo(w_sifizvor,25,p_poduzece) ;

   // ---------------------------------
   
   JLabel l_poduzece           = new JLabel( Fun.Convert("Poduze\u0107e" ));
   JLabel l_nazpod             = new JLabel( Fun.Convert("") );
   JLabel l_sifras             = new JLabel( Fun.Convert("\u0160ifra sheme ") );
   JLabel l_nazivs             = new JLabel( Fun.Convert("Naziv sheme") ) ;
   JLabel l_redbr              = new JLabel( Fun.Convert("Red.br" ) );
   JLabel l_konto              = new JLabel( Fun.Convert("Konto" ) );
   JLabel l_dali_rj            = new JLabel( Fun.Convert("Da li RJ" ) );
   JLabel l_oznaka             = new JLabel( Fun.Convert("Dug/Pot" ) );
   JLabel l_formula            = new JLabel( Fun.Convert("Formula" ) );
   JLabel l_rj             = new JLabel( Fun.Convert("Rj" ) );
   JLabel l_izvor          = new JLabel( Fun.Convert("Izvor" ) );
   
   l_poduzece.setLabelFor(w_poduzece);
   l_nazpod.setLabelFor(w_poduzece);
   l_sifras.setLabelFor(w_sifras);
   l_nazivs.setLabelFor(w_nazivs);
   l_redbr.setLabelFor(w_redbr);
   l_konto.setLabelFor(w_konto);
   l_dali_rj.setLabelFor(w_dali_rj); 
   l_oznaka.setLabelFor(w_oznaka);
   l_formula.setLabelFor(w_formula);
   l_rj.setLabelFor(w_rj);
   l_izvor.setLabelFor(w_sifizvor);
  
  // --------------------------------- TOOLTIPOVI -------
      
   w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e" ) );
   w_nazpod.setToolTipText(Fun.Convert(""));
   w_sifras.setToolTipText(Fun.Convert("\u0160ifra sheme knji\u017eenja"));
   w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));
   w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
   w_konto.setToolTipText(Fun.Convert("Konto"));
   w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
   w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potra\u017eno"));
   w_formula.setToolTipText(Fun.Convert("Formula"));
   w_rj.setToolTipText("Organizacijska jedinica za koju radimo");
   w_sifizvor.setToolTipText("Vrste izvora");
             
   // ---------------------------------

   w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));    
   w_sifras.setValue(new Integer(p_shema) );

   // An existing scheme keeps its code and name fixed; only its lines are edited.
   if ( p_shema > 0){
   w_sifras.setEditable(false);
   w_nazivs.setEditable(false);
   }   
   
   // The company field is never made editable again in this class.
   w_poduzece.setEditable(false);
   w_nazpod.setEditable(false);
   // The row number is computed by citaj_broj_stavke and not typed; its focus handler passes focus
   // on to the account.
   w_redbr.setEditable(false);  
   w_dali_rj.setEditable(false);
   
   // Column counts size the fields by character width; XmFormLayout places them.
   w_poduzece.setColumns(2);
   w_nazpod.setColumns(20);
   w_sifras.setColumns(3);
   w_nazivs.setColumns(40);
   w_redbr.setColumns(2);
   w_konto.setColumns(5);
   w_dali_rj.setColumns(1);
   w_oznaka.setColumns(1);
   w_formula.setColumns(20);
   w_rj.setColumns(4);
   w_sifizvor.setColumns(5);

   // ---------- poruka -----------
   
   poruka = new JLabel(" ");
   // 0 is SwingConstants.CENTER.
   poruka.setHorizontalAlignment(0);
   poruka.setForeground(Color.green.darker());

  // ---------- linija --------------
   
   linija = new JLabel("_______________________________________________________________________________________________________");
   linija.setHorizontalAlignment(0);
   linija.setForeground(Color.black.darker());
   
   linija1 = new JLabel("_______________________________________________________________________________________________________");
   linija1.setHorizontalAlignment(0);
   linija1.setForeground(Color.black.darker());
   
   // ------------------------------ listeneri za selekciju fokusa na pojedina polja

   w_poduzece.addFocusListener(
            new FocusAdapter(){
                    public void focusGained(FocusEvent e){
                        if ( p_shema > 0 ){
                            w_konto.requestFocus();
                        }
                             else {
                            w_sifras.requestFocus();
                             }
                    }});
    
   // Leaving the code field validates it; ctrl_sifras also copies an existing scheme's name into
   // w_nazivs.
   w_sifras.addFocusListener(
            new FocusAdapter(){
                    public void focusLost(FocusEvent e){
                      System.out.println("-sifra sheme lost");
                      if  ( ctrl_sifras() == false ) w_sifras.requestFocus();  
                    }});

// ------------- klik mi\u0161em na konto ili izvor
    
        Klikni mis = new Klikni();
        w_konto.addMouseListener(mis);
        // getComponent(0) is the combo's first child; listeners and enabling are applied to it.
        Cizvor.getComponent(0).addMouseListener(mis);

   
   // Entering the name field checks the code again, so the name cannot be typed while the code is
   // invalid.
   w_nazivs.addFocusListener(
            new FocusAdapter(){
                public void focusGained(FocusEvent e){
                  System.out.println("-nazivs gained");
                  if  ( ctrl_sifras() == false ) w_sifras.requestFocus();
               }});
   
   // On leaving the name field, the code is checked first and the name only when the code passes;
   // focus goes back to the field that failed.
   w_nazivs.addFocusListener(
            new FocusAdapter(){
                public void focusLost(FocusEvent e){
                      System.out.println("-sifra sheme");
                if (ctrl_sifras()==false) w_sifras.requestFocus();
                else{         
                if (ctrl_nazivs() == false) w_nazivs.requestFocus();
                }
                }});  
      
   // The row number field cannot keep focus; it hands focus straight to the account.
   w_redbr.addFocusListener(
            new FocusAdapter(){
                public void focusGained(FocusEvent e){
                     w_konto.requestFocus();
                  }});
   

    
   // citaj_konto refreshes dali_rj and dali_izvor for the typed account, and RJ and source input
   // are then turned on only where the flag is 1. An unknown account leaves the flags from the
   // previous lookup in place.
   w_konto.addFocusListener(
            new FocusAdapter(){
                public void focusLost(FocusEvent e){
            
                    citaj_konto();
                    if (Fun.Str2Int(w_dali_rj.getText().trim()) == 1 ) {
                             w_rj.setEditable(true);
                             Corgjed.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_rj.setEditable(false);
                             Corgjed.getComponent(0).setEnabled(false);
                                 }
                    if (Fun.Str2Int(w_dali_izvor.getText().trim()) == 1 ) {
                             w_sifizvor.setEditable(true);
                             Cizvor.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_sifizvor.setEditable(false);
                             Cizvor.getComponent(0).setEnabled(false);
                                 }
                    }});
  
    // Same refresh as for the account field, run when focus leaves the account combo.
    Ckontpl.getComponent(0).addFocusListener(
            new FocusAdapter(){
                public void focusLost(FocusEvent e){
            
                    citaj_konto();
                    if (Fun.Str2Int(w_dali_rj.getText().trim()) == 1 ) {
                             w_rj.setEditable(true);
                             Corgjed.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_rj.setEditable(false);
                             Corgjed.getComponent(0).setEnabled(false);
                                 }
                    if (Fun.Str2Int(w_dali_izvor.getText().trim()) == 1 ) {
                             w_sifizvor.setEditable(true);
                             Cizvor.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_sifizvor.setEditable(false);
                             Cizvor.getComponent(0).setEnabled(false);
                                 }
                    }});

  // w_dali_rj is read-only but still takes focus during traversal. Arriving there validates the
  // account and moves on to the debit/credit mark when it is valid.
  w_dali_rj.addFocusListener(
            new FocusAdapter(){
                public void focusGained(FocusEvent e){
                      System.out.println("-sifra sheme");
                if (ctrl_konto()==false)w_konto.requestFocus();
                else{
                w_oznaka.requestFocus();
                }
                 } });

    // Starts as 999 rows of empty strings; the grid is then filled in place with setValueAt.
    Object[][] stats =     getFileStats();

    // isCellEditable returns false for every cell, so all edits go through the form fields and the
    // database.
    jt = new JTable(stats, titles)  {public boolean isCellEditable(int rowIndex, int mColIndex) { return false; }};
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221,255,242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Single-cell selection; getSelectedRow still reports the row of the selected cell, which
    // Ispravak uses.
    jt.setCellSelectionEnabled(true);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);    
    jt.getTableHeader().setFont(pomfont);


   // define renderer instance

   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
   
   // Every column gets the shared multi-line header renderer.
   for (Enumeration columns=jt.getColumnModel().getColumns(); columns.hasMoreElements();) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
         }

   // With AUTO_RESIZE_OFF these widths are kept as set: 60+80+250+75+75+50+50+400 = 1040 pixels,
   // wider than the 800-pixel window, so the scroll pane scrolls sideways.
   jt.getColumnModel().getColumn(0).setPreferredWidth(60);
   jt.getColumnModel().getColumn(1).setPreferredWidth(80);
   jt.getColumnModel().getColumn(2).setPreferredWidth(250);
   jt.getColumnModel().getColumn(3).setPreferredWidth(75);
   jt.getColumnModel().getColumn(4).setPreferredWidth(75);
   jt.getColumnModel().getColumn(5).setPreferredWidth(50);  
   jt.getColumnModel().getColumn(6).setPreferredWidth(50);  
   jt.getColumnModel().getColumn(7).setPreferredWidth(400);  
   
   // Numeric columns (row number, account, RJ, source) are right-aligned; the two flag columns are
   // centred.
   DefaultTableCellRenderer right = new DefaultTableCellRenderer();
   right.setHorizontalAlignment(SwingConstants.RIGHT);
   
   DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
   centar.setHorizontalAlignment(SwingConstants.CENTER);

   TableColumn c0 = jt.getColumnModel().getColumn(0);
   c0.setCellRenderer(right);
   
   TableColumn c1 = jt.getColumnModel().getColumn(1);
   c1.setCellRenderer(right);

   TableColumn c3 = jt.getColumnModel().getColumn(3);
   c3.setCellRenderer(centar);
   
   TableColumn c4 = jt.getColumnModel().getColumn(4);
   c4.setCellRenderer(centar);

   TableColumn c5 = jt.getColumnModel().getColumn(5);
   c5.setCellRenderer(right);
   
   TableColumn c6 = jt.getColumnModel().getColumn(6);
   c6.setCellRenderer(right);


   final JScrollPane jsp = new JScrollPane(jt);

   // ---------------------- konec tabele za unos u grid
   
   final JPanel textControlsPane = new JPanel();

   wok = new JButton("OK");
   JButton wispravak        = new JButton("Ispravak");
   JButton wbrisanje        = new JButton("Brisanje");
   JButton wstavka          = new JButton("Stavka");
   JButton wstampa          = new JButton("\u0160tampa");
   JButton wcancel          = new JButton(Fun.Convert("Clear"));
   JButton whelp            = new JButton(Fun.Convert("Pomo}"));
   JButton wtest            = new JButton(Fun.Convert("Test"));
   JButton wkopiraj         = new JButton(Fun.Convert("Kopiraj iz"));
   JButton wkopirajp        = new JButton(Fun.Convert("Kopi god.-1"));
  
  // ---------------------- naredbe za shortkey   
   wok.setMnemonic(KeyEvent.VK_O);

   wispravak.setMnemonic(KeyEvent.VK_I);

   wbrisanje.setMnemonic(KeyEvent.VK_B);
   
   wstampa.setMnemonic(KeyEvent.VK_P);
      
   wcancel.setMnemonic(KeyEvent.VK_C);
  
   whelp.setMnemonic(KeyEvent.VK_H);

   wtest.setMnemonic(KeyEvent.VK_T);
 
   wkopiraj.setMnemonic(KeyEvent.VK_K);

   wkopirajp.setMnemonic(KeyEvent.VK_G);
   
   
   // ctrl_all must pass before any write. ins_data runs with auto-commit off: if it returns false,
   // an exception sends control to the rollback and error dialog, otherwise the row is committed.
   wok.addActionListener(new ActionListener() { 
    public void actionPerformed(ActionEvent e){
        poruka.setText(" ");
        System.out.println("ok-1");
    if  ( ctrl_all() ) {
        poruka.setText(" ");
        System.out.println("ok-2");
        try{
            con.setAutoCommit(false);
           if ( ins_data() == false )  throw new Exception(" Greska kod dodavanja  !!");
            con.commit();
       } catch ( Exception sqle ){ 
            try{ con.rollback() ; con.setAutoCommit(true) ;  System.out.println("rollback") ;
            Fun.ErrDialog(null,sqle.getLocalizedMessage());    
            } catch (Exception e1){}
          System.out.println ( "-------izlazima");
       }
       
       // Auto-commit is switched back on after both the success and the failure path.
       try{        con.setAutoCommit(true) ; } catch (Exception e1){}
       }
    }
    });  
   
   // The selected grid row is loaded into the form with citaj_stavku, which sets edit mode; with
   // no selection, getSelectedRow gives -1 and only a message is shown.
   wispravak.addActionListener(new ActionListener() { 
  public void actionPerformed(ActionEvent e){
    poruka.setText(" ");
    int yk =  jt.getSelectedRow();
    try{                             
      if ( yk > -1 ) {
          citaj_stavku(yk);
       } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
        }
      } catch (Exception ep){
         ep.printStackTrace();
    }
  }
});

   // Deletion needs a row loaded into the form first, tested by a non-empty account, plus
   // confirmation in Fun.DaNeDialog. brisi_stavku then deletes and renumbers in one transaction.
   wbrisanje.addActionListener(new ActionListener() { 
  public void actionPerformed(ActionEvent e){
    poruka.setText(" ");
    try{
        if (w_konto.getText().trim().compareTo("") == 0)           
        {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
        }
          else if ( Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku  !!! ")) )
          {
          try{
            con.setAutoCommit(false);
           if ( brisi_stavku() == false )  throw new Exception(" Greska kod brisanje  !!");
            con.commit();            
            // Li08p01.pomrefresh is static and runs only when this form was opened with a parent.
            if ( parent != null ) Li08p01.pomrefresh();
          } catch ( Exception sqle ){ 
             try{ con.rollback() ; con.setAutoCommit(true) ;  System.out.println("rollback") ;
              Fun.ErrDialog(null,sqle.getLocalizedMessage());
              } catch (Exception e1){}
            System.out.println ( "-------izlazima");
           }     
          try{        con.setAutoCommit(true) ; } catch (Exception e1){}
       }
    } catch (Exception ep){
      ep.printStackTrace();
    }
  }
});


   wstavka.addActionListener(new ActionListener() { 
     public void actionPerformed(ActionEvent e){
      poruka.setText(" ");
      if (w_poduzece.isEditable() == false){
        String[] par = {"","","","","","","","","",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li08p01_3";
        try{
        par[6] = p_operater;
        par[7] = "0";
        par[8] = "";
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){
           ep.printStackTrace();
        }
        poruka.setText(" ");
      } else{
            poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
             }           
     }
    });

         
   wstampa.addActionListener(
           new ActionListener(){
              @Override public void actionPerformed(ActionEvent event){
                 String[] par = {"","","","","","","","","","","","","",};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Li08p01_2";
                 try{
                 par[6] = p_operater;
                 par[7] = "4";
                 par[8] = "1";
                 poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
                 } catch (Exception ep){
                    ep.printStackTrace();
                 }
         } 
          }
      );
   

   // Opens Li08p01_5 for the current scheme code in par[7]; par[6] ends up holding the operator,
   // because the program name written there first is overwritten.
   wtest.addActionListener(
           new ActionListener(){
              @Override public void actionPerformed(ActionEvent event){
                 String[] par = {"","","","","","","","","","","","","",};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Li08p01_5";
                 try{
                 par[6] = p_operater;
                 par[7] = w_sifras.getText().trim();
                  Li08p01_5.main(par);
                 poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
                 } catch (Exception ep){
                    ep.printStackTrace();
                 }
         } 
          }
      );
   

   // Opens the copy dialog Li08p01_4 with the current scheme code and name and a reference to this
   // frame.
   wkopiraj.addActionListener(
           new ActionListener(){
              @Override public void actionPerformed(ActionEvent event){
                 String[] par = {"","","","","","","","","","","","","",};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Li08p01_4";
                 try{
                 par[6] = p_operater;
                 par[7] = w_sifras.getText().trim();
                 par[8] = w_nazivs.getText().trim();
                  Li08p01_4.main(par,f1);
                 poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
                 } catch (Exception ep){
                    ep.printStackTrace();
                 }
         } 
          }
      );
   

   // Same call pattern as the copy button, but it opens Li08p01_7.
   wkopirajp.addActionListener(
           new ActionListener(){
              @Override public void actionPerformed(ActionEvent event){
                 String[] par = {"","","","","","","","","","","","","",};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Li08p01_7";
                 try{
                 par[6] = p_operater;
                 par[7] = w_sifras.getText().trim();
                 par[8] = w_nazivs.getText().trim();
                  Li08p01_7.main(par,f1);
                 poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
                 } catch (Exception ep){
                    ep.printStackTrace();
                 }
         } 
          }
      );
   
   wcancel.addActionListener(new ActionListener()  {
     public void actionPerformed(ActionEvent e){
   }
    });
                                      

    // Passes the help PDF path to Fun.run; errors are only printed.
    whelp.addActionListener(
           new ActionListener(){
              @Override public void actionPerformed(ActionEvent event){
                  String[] ppp = {""  };
                  ppp[0] = helpDirectory+"/"+ w_prghelp + ".pdf" ;
                  try{
                  Fun.run(ppp);
                   } catch (Exception e) { e.printStackTrace(); }
               }
           }
   );

           
   // ---------------- panel za poruke  
   
   JPanel por = new JPanel();
   // The one-cell GridLayout stretches the status label across the 590x20 panel.
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));

   // ---------------- 

   try{
   // Company name for the header from tpoduzece. If the row is missing, GetNazpod throws
   // BMException, the status line shows the error and construction carries on.
   w_nazpod.setValue(new String(GetNazpod( p_poduzece, p_godina)));
   } catch (Exception sqle )
           { poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
   }
   
   // For a new scheme this proposes the next free code, which then selects the rows citaj_podatke
   // loads; a new code has no rows, so the grid stays empty.
   citaj_broj_sheme();
   // The grid is still empty here, so this yields 1; it is worked out again once the rows are
   // loaded.
   citaj_broj_stavke();
   w_redbr.setValue(new Integer(w_broj_stavke)) ;

   // --------------- XmFormLayout ------------------
   
   String[] cons_head = new String[] { 
       "l_poduzece.top=form.top+15"
       ,"l_poduzece.left=linija.left" 
       ,"w_poduzece.top=l_poduzece.top" 
       ,"w_poduzece.left=w_sifras.left" 
       ,"w_nazpod.top=l_poduzece.top"
       ,"w_nazpod.left=w_poduzece.right+50"
       ,"l_sifras.top=l_poduzece.bottom+10"
       ,"l_sifras.left=linija.left"
       ,"w_sifras.top=l_sifras.top"
       ,"w_sifras.left=l_sifras.right+20"
       ,"w_nazivs.top=l_sifras.top"
       ,"w_nazivs.left=w_nazpod.left"
       ,"linija.top=l_sifras.bottom+10"
       ,"linija.hcenter=form.hcenter"
       ,"l_redbr.top=linija.bottom+10"
       ,"l_redbr.left=linija.left"
       ,"l_konto.top=linija.bottom+10"
       ,"l_konto.left=l_redbr.right+20"
       ,"l_dali_rj.top=linija.bottom+10"
       ,"l_dali_rj.left=Ckontpl.right+20"
       ,"l_oznaka.top=linija.bottom+10"
       ,"l_oznaka.left=l_dali_rj.right+10"
       ,"w_redbr.top=l_redbr.bottom+10"
       ,"w_redbr.left=linija.left"
       ,"w_konto.top=l_redbr.bottom+10"
       ,"w_konto.left=w_redbr.right+10"
       ,"Ckontpl.top=l_redbr.bottom+10"
       ,"Ckontpl.left=w_konto.right+10"
       ,"Ckontpl.right=Ckontpl.left+300"
       ,"w_dali_rj.top=l_redbr.bottom+10"
       ,"w_dali_rj.left=Ckontpl.right+35"
       ,"w_oznaka.top=l_redbr.bottom+10"
       ,"w_oznaka.left=w_dali_rj.right+35"

   };
   
   // Used only when g_dali_izvor is 1: the RJ and source rows go under the line fields, each combo
   // is centred on its field, and the formula goes below the source.
   String[] cons_rj = new String[] {      
       "l_rj.top=w_redbr.bottom+10"
       ,"l_rj.left=linija.left"
       ,"w_rj.top=l_rj.top"
       ,"w_rj.left=w_konto.left"
       ,"Corgjed.left=Ckontpl.left"
       ,"Corgjed.right=Ckontpl.right"
       ,"Corgjed.vcenter=w_rj.vcenter"

       ,"l_izvor.top=l_rj.bottom+10"
       ,"l_izvor.left=l_rj.left"
       ,"w_sifizvor.top=l_izvor.top"
       ,"w_sifizvor.left=w_konto.left"
       ,"Cizvor.left=Ckontpl.left"
       ,"Cizvor.right=Ckontpl.right"
       ,"Cizvor.vcenter=w_sifizvor.vcenter"

       ,"w_formula.top=w_sifizvor.bottom+10"

   };
   
   // Alternative to cons_rj: the formula goes straight under the line fields.
   String[] cons_form = new String[] {      
       "w_formula.top=w_redbr.bottom+10"
   };
   
   // Common tail: formula and scheme combo, a grid that fills the space between the combo and the
   // status panel, and the button row 8 pixels above the form's bottom.
   String[] cons_tail = new String[] {
   
        "w_formula.left=linija.left"
       ,"w_formula.right=Ckontpl.right"
       ,"Cshema.top=w_formula.top"
       ,"Cshema.left=w_formula.right+20"
   
       ,"jsp.top=Cshema.bottom+10"  
       ,"jsp.left=form.left"
       ,"jsp.right=form.right"     
       ,"jsp.bottom=por.top-10"

       ,"por.bottom=wcancel.top-4"  
       ,"por.hcenter=form.hcenter"
    
       ,"wok.bottom=form.bottom-8"
       ,"wok.left=form.left+100"

       ,"wispravak.bottom=form.bottom-8"
       ,"wispravak.top=wok.top"
       ,"wispravak.left=wok.right+4"

       ,"wbrisanje.bottom=form.bottom-8"
       ,"wbrisanje.top=wok.top"
       ,"wbrisanje.left=wispravak.right+4"

        ,"wstampa.bottom=form.bottom-8"
       ,"wstampa.top=wbrisanje.top"
       ,"wstampa.left=wbrisanje.right+4"
      
       ,"wcancel.bottom=wok.bottom"
       ,"wcancel.top=wok.top"
       ,"wcancel.left=wstampa.right+4"
     
       ,"whelp.bottom=wcancel.bottom"
       ,"whelp.top=wcancel.top"
       ,"whelp.left=wcancel.right+4"

        ,"wtest.bottom=wcancel.bottom"
       ,"wtest.top=wcancel.top"
       ,"wtest.left=whelp.right+4"

        ,"wkopiraj.bottom=wcancel.bottom"
       ,"wkopiraj.top=wcancel.top"
       ,"wkopiraj.left=wtest.right+4"

        ,"wkopirajp.bottom=wkopiraj.bottom"
       ,"wkopirajp.top=wkopiraj.top"
       ,"wkopirajp.left=wkopiraj.right+4"

   };
   
   // Arrays.copyOf copies cons_head and pads with nulls up to the combined length, and the
   // arraycopy calls below fill the rest. With 33 head, 15 RJ/source, 1 formula and 36 tail
   // entries the result has 84 entries when g_dali_izvor is 1 and 70 otherwise.
   String[] constraints = Arrays.copyOf(cons_head,  g_dali_izvor==1  ? cons_head.length    +    cons_rj.length +    cons_tail.length :   cons_head.length    +    cons_form.length +    cons_tail.length);
   
   if (g_dali_izvor==1){
     System.arraycopy(cons_rj,0,constraints,cons_head.length,cons_rj.length);
     System.arraycopy(cons_tail,0,constraints,cons_head.length+cons_rj.length,cons_tail.length);
   } else{
     System.arraycopy(cons_form,0,constraints,cons_head.length,cons_form.length);
     System.arraycopy(cons_tail,0,constraints,cons_head.length+cons_form.length,cons_tail.length);
   }

   XmFormLayout mfm = new XmFormLayout(constraints);
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(300,300));
   
   // The names given to add are how XmFormLayout matches components to the constraint strings.
   textControlsPane.add("l_poduzece",l_poduzece );
   textControlsPane.add("w_poduzece", w_poduzece   );
   textControlsPane.add("w_nazpod", w_nazpod   );
   textControlsPane.add("l_sifras",l_sifras    );
   textControlsPane.add("w_sifras", w_sifras   );
   textControlsPane.add("w_nazivs", w_nazivs   );
   textControlsPane.add("linija", linija   );
   textControlsPane.add("l_redbr",l_redbr    );            
   textControlsPane.add("l_konto",l_konto    );            
   textControlsPane.add("l_dali_rj",l_dali_rj);
   textControlsPane.add("l_oznaka",l_oznaka);
   textControlsPane.add("w_redbr",w_redbr    );
   textControlsPane.add("w_konto",w_konto    );
   textControlsPane.add("Ckontpl",Ckontpl);
   textControlsPane.add("w_dali_rj",w_dali_rj);
   textControlsPane.add("w_oznaka",w_oznaka);
   // Without the source option these components are created but never added, although the focus
   // and mouse handlers still toggle them.
   if (g_dali_izvor==1){
      textControlsPane.add("l_rj",l_rj);
      textControlsPane.add("w_rj", w_rj);
      textControlsPane.add("Corgjed", Corgjed);   
      textControlsPane.add("l_izvor",l_izvor);
      textControlsPane.add("w_sifizvor", w_sifizvor);
      textControlsPane.add("Cizvor", Cizvor);   
   }
   textControlsPane.add("w_formula", w_formula);
   textControlsPane.add("Cshema", Cshema);
   textControlsPane.add("jsp",jsp);
   textControlsPane.add("por",por);
   textControlsPane.add("wcancel",wcancel);
   textControlsPane.add("whelp",whelp);
   textControlsPane.add("wok",wok);
   textControlsPane.add("wstampa",wstampa);
   textControlsPane.add("wispravak",wispravak);
   textControlsPane.add("wbrisanje",wbrisanje);
   textControlsPane.add("wtest",wtest);
   textControlsPane.add("wkopiraj",wkopiraj);
   textControlsPane.add("wkopirajp",wkopirajp);

   setContentPane(textControlsPane);

   // ---------- unos podataka pri inicijalizaciji
   
   citaj_podatke();
   
   // For an existing scheme, RJ and source input stay off unless the flags read say otherwise;
   // focus then starts on the account.
   if (p_shema > 0 ) {
       w_sifras.setEditable(false);
       w_nazivs.setEditable(false);
       citaj_konto();
       if (Fun.Str2Int(w_dali_rj.getText().trim()) == 0 ) {
                 w_rj.setEditable(false);
                 Corgjed.getComponent(0).setEnabled(false);
       }
       if (Fun.Str2Int(w_dali_izvor.getText().trim()) == 0 ) {
                 w_sifizvor.setEditable(false);
                 Cizvor.getComponent(0).setEnabled(false);
       }
       w_konto.requestFocus();
   } else {
        
   // For a new scheme, RJ and source input start disabled until an account with the matching flags
   // turns them on.
   w_rj.setEditable(false);
   Corgjed.getComponent(0).setEnabled(false);
   w_sifizvor.setEditable(false);
   Cizvor.getComponent(0).setEnabled(false);
   w_sifras.requestFocus();
   }
   // Now that the grid is loaded, the scan finds the first empty row. Example: stored rows 1, 2
   // and 3 fill grid rows 0-2, row 3 is empty, and w_broj_stavke and w_redbr become 4.
   citaj_broj_stavke();
   w_redbr.setValue(new Integer(w_broj_stavke)) ;

  }
  

/**
 * Required by ActionListener; every button uses its own anonymous listener.
 */
public void actionPerformed(ActionEvent e){ }

/**
 * Checks run in this order and stop at the first failure, which puts focus on that field and shows
 * a red message. ctrl_konto also reloads the account name and flags that ins_data then writes.
 */
private boolean ctrl_all()
{
     if  ( ctrl_sifras()== false) return false;          
     if  ( ctrl_nazivs()== false) return false;          
     if  ( ctrl_konto()== false) return false;          
     // The debit/credit mark must be exactly 1 or 2.
     if (Fun.Str2Int(w_oznaka.getText().trim()) != 1 && Fun.Str2Int(w_oznaka.getText().trim()) != 2)          
     { w_oznaka.requestFocus(); 
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Oznaka knji\u017eenja mo\u017ee biti samo 1 ili 2 (dugovno/potra\u017eno) ! "));
          return false;          
    }    
    if (w_formula.getText().trim().length() == 0) 
    { w_formula.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos formule je obavezan !!!"));
      return false;
     }
     return true;          
}

/**
 * Looks the account up in tkontpl for the company and year with oznaka = 2. Six-character entries
 * get "00" appended, so "123456" is searched as "12345600". On a hit it copies the name and both
 * flags into the form; on no hit it changes nothing and shows no message.
 */
private void citaj_konto() {
    int lenght_konto = 8;
    String w_sufiks = "";
    if (w_konto8 == 0) { lenght_konto = 6 ; w_sufiks = "00"; }
    try{   
    String sql = "select * from tkontpl where " + 
                    "       poduzece = ? " +
                    " and  godina   = ? " +
                    " and  konto    = ? " + 
                    " and  oznaka   =  2 "             ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
    stmt_read.setInt(2, Fun.Str2Int(p_godina));
    stmt_read.setString(3, w_konto.getText() + w_sufiks);
    ResultSet rs = stmt_read.executeQuery();
    if ( rs.next()) {
        w_konto_naziv = rs.getString("nazkon");
        w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));   
        w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor"))); 
    }
    stmt_read.close();
 
    } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }    

}

/**
 * Two checks: the trimmed account must have exactly 6 or 8 characters according to w_konto8, and
 * it must exist in tkontpl with oznaka = 2. Both failures, and any SQL error, return false.
 */
private boolean ctrl_konto()
{
  System.out.println( "ctrl-konto-" + w_konto.getText() ) ;
  int lenght_konto = 8;
  String w_sufiks = "";
  if (w_konto8 == 0) { lenght_konto = 6 ; w_sufiks = "00"; }
  System.out.println( "kontooooooo-" + w_konto.getText().trim().length()  +"-"+ lenght_konto);

  // Example: with w_konto8 = 0 the entry "1234" has length 4, not 6, so the message reads "Konto
  // ima 6 mjesta.".
  if (w_konto.getText().trim().length() != lenght_konto) 
  { w_konto.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta."));
    return false;
  }
  
  try{
    String sql = "select * from tkontpl where " + 
                    "       poduzece = ? " +
                    " and  godina   = ? " +
                    " and  konto    = ? " +  
                    " and  oznaka   =  2 "             ;
    System.out.println(sql) ;   
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
    stmt_read.setInt(2, Fun.Str2Int(p_godina));
    stmt_read.setString(3, w_konto.getText() + w_sufiks);
    ResultSet rs = stmt_read.executeQuery();
    // No matching account: the stored name is cleared, so a stale name is not shown, and focus
    // returns to the account.
    if ( rs.next() == false) {
        w_konto_naziv = "";
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Konto ne postoji !! "));
        w_konto.requestFocus();
        stmt_read.close();
        return false;
    }
    w_konto_naziv = rs.getString("nazkon");
    w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));    
    w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor"))); 
    System.out.println( "Konto-oj-" + w_dali_rj.getText() ) ;
    stmt_read.close();
    
    } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }    
     return true;          
}

/**
 * Rejects code 0, then looks for any line of this scheme. If one exists, its name is copied into
 * the form. While the name field is still editable (entering a new scheme), an existing code is
 * rejected. After the first row is saved, ins_data locks the name field, so later checks of the
 * same code pass.
 */
private boolean ctrl_sifras()
{
     System.out.println( "ctrl shema");
       if (Fun.Str2Int(w_sifras.getText().trim()) == 0 )          
       { w_sifras.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos \u0161ifre sheme knji\u017eenja je obavezan ! "));
          return false;
          }
      try{   
      String sql = "select * from tshema_gk where " + 
                    "       poduzece = ? " +
                    " and godina  = ? " +
                    " and ozkni = 1  " +
                    " and  sifras   = ? " ;
      System.out.println(sql) ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(p_godina));
      stmt_read.setInt(3, Fun.Str2Int(w_sifras.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next()==true) {
      w_nazivs.setValue(new String(rs.getString("nazivs")));
         if(w_nazivs.isEditable() == true){ 
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Shema ve\u0107 postoji idi kroz mijenjanje !! "));
         w_sifras.requestFocus();
         stmt_read.close();
         return false;
         }
      }
      stmt_read.close();
      } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }    
      return true;          
}

/**
 * Only checks that the trimmed name is not empty.
 */
private boolean ctrl_nazivs()
{
    System.out.println( "ctrl naziv shema-" + w_nazivs.getText() + "-") ;
    if (w_nazivs.getText().trim().compareTo("") == 0 )          
    { w_nazivs.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos naziva sheme knji\u017eenja je obavezan ! ")) ;       
    return false;
    }
  return true;          
}

/**
 * Recomputes the target grid position, then checks whether the key (company, year, code, w_redbr)
 * exists. Not found in normal mode inserts; not found in edit mode is an error; found outside edit
 * mode is a duplicate; found in edit mode updates. On success it writes the grid row, locks the
 * code and name, and clears the line fields for the next entry.
 */
private boolean ins_data()
{
        try{
            System.out.println( "dodajem polja u tabeli-" + w_broj_stavke) ;
            // Reset before the scan, so the position always comes from the current grid and edit
            // state.
            w_broj_stavke = 0 ;
            citaj_broj_stavke();
            String sql    = "select * from tshema_gk where " + 
                    "         poduzece =  ? " + 
                    "  AND   godina   =  ? " + 
                    "  and   ozkni = 1  " +
                    "  AND   sifras   =  ? " + 
                    "  AND   redbr    =  ? "    ;
       System.out.println( "N/A=" + sql) ;       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       // Binds the four key parameters 1-4 of the query above.
       postavi_kljuc(stmt_read, 1);
       ResultSet rs = stmt_read.executeQuery();
       if ( rs.next() == false ) 
       {
       if (w_ispravak == 0 )
      {
               if (ins_sat()==false) return false;
      } else // nije pronadjena a trebala je biti ispravak
      { poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Shema misteriozno nestala !"));
          stmt_read.close();
          return false;
      }
        } else{
           if (w_ispravak != 1 )       
           { 
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Shema je ve\u0107 unesena idi kroz mijenjanje !"));
              stmt_read.close();
              return false;
           }
           if (upd_sat()==false) return false;
           w_ispravak = 0;
        }
       System.out.println("zavrsavam insert") ;      
       stmt_read.close();
      
       // Example: editing row number 2 while rows 1-5 are shown stops the scan at index 1, so
       // w_broj_stavke is 2 and grid row 1 is overwritten; a new row goes to the first empty grid
       // row.
       jt.setValueAt(w_redbr.getText(), w_broj_stavke-1, 0);
       jt.setValueAt(w_konto.getText(), w_broj_stavke-1, 1);
       jt.setValueAt(w_konto_naziv, w_broj_stavke-1, 2);
       jt.setValueAt(w_dali_rj.getText(), w_broj_stavke-1, 3);
       jt.setValueAt(w_oznaka.getText(), w_broj_stavke-1, 4);
       jt.setValueAt(w_rj.getText(), w_broj_stavke-1, 5);
       jt.setValueAt(w_sifizvor.getText(), w_broj_stavke-1, 6);
       jt.setValueAt(w_formula.getText().trim(), w_broj_stavke-1, 7);
       
      // From the first saved line on, the scheme code and name are fixed for this session.
      w_sifras.setEditable(false);
      w_nazivs.setEditable(false);

            // w_ispravak is 0 again by now, so this scan finds the first empty row and gives the
            // next row number.
            citaj_broj_stavke();
            
       w_redbr.setValue(new Integer(w_broj_stavke)) ;   
       w_konto.setValue(new String(""));
       w_dali_rj.setValue(new Integer(0)) ;
       w_oznaka.setValue(new Integer(0)) ;
       w_formula.setValue(new String(""));
       w_shema.setValue(new String(""));
       w_rj.setValue(new Integer(0) ) ;
       w_sifizvor.setValue(new Integer(99999) ) ;

       w_konto.requestFocus();
       } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
       return true;
}

/**
 * Writes all 13 columns of a new line; ozkni is always 1, and the company, year, code and name are
 * repeated on every line of the scheme.
 */
private boolean ins_sat()
{
   try{
  PreparedStatement stmt = con.prepareStatement( "insert into tshema_gk ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni    ,  dali_izvor,  rj       ,  sifizvor   ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
    stmt.setInt(1,Fun.Str2Int(p_poduzece)) ;
    stmt.setInt(2,Fun.Str2Int(p_godina)) ;
    stmt.setInt(3,Fun.Str2Int(w_sifras.getText().trim()) ) ;
    stmt.setString(4,w_nazivs.getText().trim());
    stmt.setInt(5,Fun.Str2Int(w_redbr.getText().trim()) ) ;
    // Six-character accounts are stored with "00" appended, the same form citaj_konto searches
    // for.
    if (w_konto8 == 0)                
      stmt.setString(6,w_konto.getText().trim()+"00");
      else
      stmt.setString(6,w_konto.getText());
    stmt.setInt(7,Fun.Str2Int(w_dali_rj.getText().trim()) ) ;
    stmt.setInt(8,Fun.Str2Int(w_oznaka.getText().trim())) ;
    stmt.setString(9,w_formula.getText().trim());
    stmt.setInt(10,1) ;
    stmt.setInt(11,Fun.Str2Int(w_dali_izvor.getText().trim()) ) ;
    stmt.setInt(12,Fun.Str2Int(w_rj.getText()) ) ;
    stmt.setInt(13,Fun.Str2Int(w_sifizvor.getText()) ) ;

    stmt.executeUpdate();
    stmt.close( ) ;
                
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
   
    } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }    
   return true;
}

/**
 * Changes only the line's own columns; the key, including redbr, is bound by postavi_kljuc from
 * parameter 8, and the scheme name is left as stored.
 */
private boolean upd_sat()
{
    try{
        PreparedStatement stmt = con.prepareStatement("update  tshema_gk set  konto    = ? , dali_rj  = ? , oznaka   = ? , formula  = ? , dali_izvor = ?  , rj  = ?  , sifizvor  = ?   where             poduzece =  ? " + 
            "  AND   godina   =  ? " + 
            "  and   ozkni    = 1 " +
            "  AND   sifras   =  ? " + 
            "  AND   redbr    =  ? "  );

    if (w_konto8 == 0)                
      stmt.setString(1,w_konto.getText().trim()+"00");
      else
      stmt.setString(1,w_konto.getText());

    stmt.setInt(2,Fun.Str2Int(w_dali_rj.getText().trim()) ) ;
    stmt.setInt(3,Fun.Str2Int(w_oznaka.getText().trim())) ;
    stmt.setString(4,w_formula.getText().trim());
    stmt.setInt(5,Fun.Str2Int(w_dali_izvor.getText().trim()) ) ;
    stmt.setInt(6,Fun.Str2Int(w_rj.getText()) ) ;
    stmt.setInt(7,Fun.Str2Int(w_sifizvor.getText()) ) ;
    postavi_kljuc(stmt, 8);

    stmt.executeUpdate();
    stmt.close( ) ;
                
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci promijenjeni");
    w_ispravak = 0 ;

    } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }    
   return true;
}

/**
 * Binds company, year, scheme code and row number to four consecutive parameters starting at prvi.
 * Each SQL that uses it must list these columns in that order; example: prvi 8 binds parameters
 * 8-11.
 */
private void postavi_kljuc(PreparedStatement stmt, int prvi) throws Exception
{
    stmt.setInt(prvi,   Fun.Str2Int(p_poduzece)) ;
    stmt.setInt(prvi+1, Fun.Str2Int(p_godina)) ;
    stmt.setInt(prvi+2, Fun.Str2Int(w_sifras.getText().trim()) ) ;
    stmt.setInt(prvi+3, Fun.Str2Int(w_redbr.getText().trim()) ) ;
}

/**
 * Deletes the line with the key in the form, then renumbers every later line down by one, so the
 * row numbers stay 1..n without gaps.
 */
private boolean brisi_stavku()
{   
   try{
                           
    PreparedStatement stmt = con.prepareStatement("delete from tshema_gk   where             poduzece =  ? " + 
               "  AND   godina   =  ? " + 
               "  and   ozkni    = 1 " +
               "  AND   sifras   =  ? " + 
               "  AND   redbr    =  ? "  );
    postavi_kljuc(stmt, 1);

    stmt.executeUpdate();
    stmt.close( ) ;                

           // stavke iza obrisane se u dva koraka pomi\u010du za jedno mjesto naprijed
           stmt = con.prepareStatement("update  tshema_gk set  redbr = redbr+500  where             poduzece =  ? " + 
               "  AND   godina   =  ? " + 
               "  and   ozkni    = 1 " +
               "  AND   sifras   =  ? " + 
               "  AND   redbr    >  ? "  );
           // The redbr bound here is the deleted row's number, used as the lower threshold of the
           // shift.
           postavi_kljuc(stmt, 1);

   stmt.executeUpdate();
   stmt.close( ) ;                        

           stmt = con.prepareStatement("update  tshema_gk set  redbr = redbr-501  where             poduzece =  ? " + 
               "  AND   godina   =  ? " + 
               "  and   ozkni    = 1 " +
               "  AND   sifras   =  ? " + 
               "  AND   redbr    >  ? "  );
           postavi_kljuc(stmt, 1);

   stmt.executeUpdate();
   stmt.close( ) ;                        

    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci brisani");

     // This value is provisional; the grid is reloaded and the next row number is computed again a
     // few lines below.
     w_redbr.setValue(new Integer(w_broj_stavke)) ;   
     w_konto.setValue(new String(""));
     w_dali_rj.setValue(new Integer(0)) ;
     w_oznaka.setValue(new Integer(0)) ;
     w_formula.setValue(new String(""));
     w_shema.setValue(new String(""));
     w_rj.setValue(new Integer(0) ) ;
     w_sifizvor.setValue(new Integer(99999) ) ;
     
    // Reloading from the database shows the renumbered lines; clear_table also leaves edit mode.
    clear_table();
    citaj_podatke();
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke)) ;   
    w_konto.requestFocus();
    } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
   return true ;
}

/**
 * Reads all lines of the scheme, with the account name taken from a left join to tkontpl on
 * company, year and account. The filter keeps lines whose account has no match (nazkon null) or
 * whose match has oznaka = 2. Rows are written from grid row 0 upward, so the caller must clear
 * the grid first, or rows from a longer earlier list remain.
 */
private boolean citaj_podatke()
{ 
  try{
    int lenght_konto = 8;
    if (w_konto8 == 0) { lenght_konto = 6 ; }    
    String sql = "select   t1.poduzece ,  t1.godina   ,  t1.sifras   ,  t1.nazivs   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka   ,  t1.formula  ,  t1.ozkni    ,  t2.nazkon   ,  t1.dali_izvor,  t1.rj        ,  t1.sifizvor      from tshema_gk t1" +  
                  "       left join  tkontpl t2 on "+
                  "  t1.poduzece  = t2.poduzece  "+
                  "  and t2.konto = t1.konto  "+
                  "  and t1.godina   = t2.godina where "+
                  " " + 
                  "   t1.poduzece =  ? " + 
                  "  AND   t1.godina   =  ? " +
                  "  and   t1.ozkni = 1 " +
                  "  AND   t1.sifras   =  ? " +  
                  "  AND (t2.nazkon is null or t2.oznaka= 2) " 
                ;
     System.out.println( "citaj_podatke=" + sql) ;
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
     stmt_read.setInt(2, Fun.Str2Int(p_godina));
     stmt_read.setInt(3, Fun.Str2Int(w_sifras.getText().trim()));
     ResultSet rs        = stmt_read.executeQuery();

     int i = 0;
     while ( rs.next () ) {  
     // The scheme name and dali_izvor are taken from the row at index 1, so they change only when
     // the scheme has at least two lines.
     if (i == 1 ){
     w_nazivs.setValue(new String(rs.getString("nazivs")));
     w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));
     }
     jt.setValueAt(rs.getString("redbr"), i, 0);
     // Cuts the stored account back to the 6 or 8 characters typed in the form; a stored value
     // shorter than that throws, and loading stops with false.
     jt.setValueAt(rs.getString("konto").substring(0,lenght_konto), i, 1);
     jt.setValueAt(rs.getString("nazkon"), i, 2);
     jt.setValueAt(rs.getString("dali_rj"), i, 3);
     jt.setValueAt(rs.getString("oznaka"), i, 4);
     jt.setValueAt(rs.getString("rj"), i, 5);
     jt.setValueAt(rs.getString("sifizvor"), i, 6);

     jt.setValueAt(rs.getString("formula"), i, 7);

          i =  i+1 ;                                
     }
     stmt_read.close();      

     } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
     
     return true;
}

/**
 * Copies grid row p_bst into the form. ctrl_konto revalidates the account and reloads its name and
 * dali_izvor, and dali_rj is then taken from grid column 3. Setting w_ispravak to 1 makes the next
 * OK update this line.
 */
private boolean citaj_stavku(int p_bst )
{ 
  try{
    System.out.println( "citam stavku-" + p_bst) ;
     int i = 0;
     i = Fun.Str2Int(jt.getValueAt( p_bst, 0 ).toString());
     w_redbr.setValue(new Integer(i)) ;   
     w_konto.setValue(new String(jt.getValueAt( p_bst, 1 ).toString()));
     ctrl_konto();
     w_dali_rj.setValue(new Integer(Fun.Str2Int(jt.getValueAt( p_bst, 3 ).toString())) );
     w_oznaka.setValue(new Integer(Fun.Str2Int(jt.getValueAt( p_bst, 4 ).toString())) );
     w_rj.setValue(new Integer(Fun.Str2Int(jt.getValueAt( p_bst, 5 ).toString())) );
     w_sifizvor.setValue(new Integer(Fun.Str2Int(jt.getValueAt( p_bst, 6 ).toString())) );

                            
     w_formula.setValue(new String(jt.getValueAt( p_bst, 7 ).toString()));
          
     if (Fun.Str2Int(w_dali_rj.getText().trim()) == 1 ) {
             w_rj.setEditable(true);
             Corgjed.getComponent(0).setEnabled(true);
     } else{
             w_rj.setEditable(false);
             Corgjed.getComponent(0).setEnabled(false);
     }
     if (Fun.Str2Int(w_dali_izvor.getText().trim()) == 1 ) {
             w_sifizvor.setEditable(true);
             Cizvor.getComponent(0).setEnabled(true);
     } else{
             w_sifizvor.setEditable(false);
             Cizvor.getComponent(0).setEnabled(false);
     }
     w_ispravak = 1;


     } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
     
     return true;
}

   /**
    * Fills every cell with "" rather than null, so citaj_broj_stavke can call toString on column 0
    * of any row.
    */
   private Object[][] getFileStats()
     { System.out.println( "w_brojac------->>>>" + wbrojac ) ;
      Object[][] results = new Object[wbrojac][8];
      int i = 0;
      for( i = 0; i < wbrojac; i++ ) {
        results[i][0] = "" ;
        results[i][1] = "" ;
        results[i][2] = "" ;
        results[i][3] = "" ;
        results[i][4] = "" ;
        results[i][5] = "" ;                        
        results[i][6] = "" ;
        results[i][7] = "" ;     
      }   
      return results;
   }

 /**
  * Returns the trimmed company name for the year. Both a missing row and a database error reach
  * the caller as BMException; the missing-row exception is caught by the local catch and thrown
  * again with its message.
  */
 private  String GetNazpod( String poduzece, String godina) throws BMException {
  String naziv = "";
  try{
      String sql = "select naziv   from tpoduzece  where        poduzece = ? " + 
                   "   and godina   = ? "  ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(godina));
      ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() == false) {naziv = ""; throw new BMException ( "Poduze} ne postji u TPODUZECE - Fatall error !!!");}
      naziv = Fun.myGetString(rs,"naziv").trim();
      rs.close();
      stmt_read.close();
  } catch (Exception sqle)     
    { sqle.printStackTrace(); System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage()); 
    }
  return naziv;
}

/**
 * Proposes max(sifras)+1 among this company's and year's schemes. With no lines, max returns one
 * row holding NULL, getInt reads it as 0, and the proposal is 1.
 */
private boolean citaj_broj_sheme()
{ if (p_shema > 0 ) return true;
try{
    String sql = "select  max(sifras)   from tshema_gk        where poduzece  = ? " + 
                 " and   godina    = ? " +  
                 " and   ozkni = 1  "
                 ;
    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
    stmt_read.setInt(2, Fun.Str2Int(p_godina));
    ResultSet rs   = stmt_read.executeQuery();

    if (rs.next () == true ){
      w_sifras.setValue(new Integer(rs.getInt(1)+1));
      } else {
      w_sifras.setValue(new Integer(1));
      }
    rs.close();
    stmt_read.close();     
    return true;
 } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
}

/**
 * Scans grid column 0 from the top and stops at the first row whose number is 0 or unreadable, or
 * in edit mode at the row whose number equals w_redbr. The 0-based index plus one becomes
 * w_broj_stavke. Example: numbers 1, 2, 3 and then an empty row stop at index 3, giving 4.
 */
private boolean citaj_broj_stavke()
{
   int i = 0;
   int ipart = 0 ;
   w_broj_stavke = 0 ;
   for ( i = 0 ; i < wbrojac; i++ ) {
          try{
            ipart = Fun.Str2Int(jt.getValueAt( i, 0 ).toString()) ;
          } catch (Exception sqle)     
          { ipart = 0 ;}   
          if (ipart == 0) {
             w_broj_stavke = i;
             break;
          }
          // In edit mode the match on w_redbr keeps the edited line at its own grid position
          // instead of the first free one.
          if (ipart == Fun.Str2Int(w_redbr.getText()) && w_ispravak == 1){
             w_broj_stavke = i;
             break;
          }
   }
  w_broj_stavke = w_broj_stavke+ 1;
  System.out.println( "citam broj end-" + i + "-" + ipart+"-"+w_broj_stavke +"-"+jt.getValueAt( i, 0 ).toString());
  poruka.setText(Fun.Convert(" "));
   
  return true ;
}

/**
 * Empties every grid cell and leaves edit mode; callers reload with citaj_podatke afterwards.
 */
private boolean clear_table()
{
   int i = 0;
   w_broj_stavke   = 0 ;
   w_ispravak      = 0 ;
   for ( i = 0 ; i < wbrojac; i++ ) {
    
        jt.setValueAt("", i, 0);
        jt.setValueAt("", i, 1);
        jt.setValueAt("", i, 2);
        jt.setValueAt("", i, 3);
        jt.setValueAt("", i, 4);
        jt.setValueAt("", i, 5);                        
        jt.setValueAt("", i, 6);                        
        jt.setValueAt("", i, 7);                        
      }
      return true ;
}

/**
 * Takes column 5 of the first tchk row for this company and program 'Gk01p01' (ordered by the
 * first three columns) as the account length switch. Without a row, w_konto8 stays 0, meaning
 * 6-character accounts.
 */
private boolean read_chk_konto() {
   try{
  String sql = "select * from tchk where  poduzece     = ? " + 
                 " and program  = 'Gk01p01' "+
                 " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() ) {
          w_konto8 = Fun.Str2Int(rs.getString(5));
       }

      rs.close();
      stmt_read.close();

    } catch(Exception sqle ) { 
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
    }
    
   return true;   
}

/**
 * Resets the line fields, leaves edit mode, reloads the grid and next row number for the current
 * scheme code, and locks the name field; the sequence is the same one brisi_stavku follows after a
 * delete.
 */
public boolean refresh()
{
   try {
      w_redbr.setValue(new Integer(w_broj_stavke)) ;   
      w_konto.setValue(new String(""));
      w_dali_rj.setValue(new Integer(0)) ;
      w_oznaka.setValue(new Integer(0)) ;
      w_rj.setValue(new Integer(0) ) ;
      w_sifizvor.setValue(new Integer(99999) ) ;            
      w_formula.setValue(new String(""));
      w_shema.setValue(new String(""));
    
       clear_table();
       citaj_podatke();
       citaj_broj_stavke();
       w_redbr.setValue(new Integer(w_broj_stavke)) ;   
       w_konto.requestFocus();
       w_nazivs.setEditable(false);
       } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
       return true;
}

// Dec for grid klase

class DecimalRenderer extends DefaultTableCellRenderer {
   DecimalFormat formatter;
   DecimalRenderer( String pattern) {
              this(new DecimalFormat(pattern));
   }
   DecimalRenderer( DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment( SwingConstants.RIGHT );
   }
   public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
   }
}

/**
 * Shows the frame built by the constructor. Closing the window calls the static Li08p01.pomrefresh
 * and closes the connection this form opened.
 */
public void main_1 (String args[], Li08p01 prnt) throws ParseException
    {
       frame = this;
       frame.addWindowListener( new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            Li08p01.pomrefresh();
           try {
              con.close();
           } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
          }
       });

      frame.setVisible(true);

  }

  
/**
 * Entry point used with a parent form: build the frame, then show it with main_1.
 */
public static void main(String[] args,Li08p01 prnt) throws ParseException
  {
    System.out.println("Eto mainnnnnnnn");
    // This constructs the frame, and main_1 shows it.
    Li08p01_1 m = new Li08p01_1(args,prnt);
    m.main_1(args,prnt);                                   
  }
  
/**
 * On mouse release over the account field or the source combo, re-reads the account flags and
 * turns RJ and source input on or off, as the account focus handlers do.
 */
private class Klikni implements MouseListener {
    @Override public void mouseClicked(MouseEvent e) {    }
    @Override public void mousePressed(MouseEvent e) { }
    @Override public void mouseReleased(MouseEvent e) {
                    citaj_konto();
                    if (Fun.Str2Int(w_dali_rj.getText().trim()) == 1 ) {
                             w_rj.setEditable(true);
                             Corgjed.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_rj.setEditable(false);
                             Corgjed.getComponent(0).setEnabled(false);
                                 }
                    if (Fun.Str2Int(w_dali_izvor.getText().trim()) == 1 ) {
                             w_sifizvor.setEditable(true);
                             Cizvor.getComponent(0).setEnabled(true);
                    }
                             else{
                             w_sifizvor.setEditable(false);
                             Cizvor.getComponent(0).setEnabled(false);
                                 }
       }   
    @Override public void mouseEntered(MouseEvent e) {  }
    @Override public void mouseExited(MouseEvent e) {  }
    }



}
