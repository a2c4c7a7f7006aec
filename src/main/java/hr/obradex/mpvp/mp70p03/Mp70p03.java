/*
 * Builds a Swing parameter form, titled as a top-100 statistics screen, that launches report
 * programs. The user sets ranges of dates, stores, articles, four pairs of goods-group codes, an
 * item range and a note filter, and ticks report variants in a two-column checkbox table loaded
 * from the tchk rows for program 'Mp70p03'. Construction reads settings through IniXml, opens one
 * JDBC connection, builds the fields and table, and places them with XmFormLayout by component
 * name. The print and CSV buttons first pass an authorization check with a parameter array, then
 * copy the field texts into that same array and hand it to Mp70p03_1, Mp70p03_2 or Mp70p03_1CSV.
 * The table model keeps ticks in memory: ins_data and mje_slog write them back to tchk by row
 * position, and pomrefreshR reloads them.
 */
package hr.obradex.mpvp.mp70p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Each instance holds the session values taken from the launch arguments, the configuration
 * strings and the JDBC connection that every query and update in this class uses.
 */
public class Mp70p03 extends MyJFrame {
   /**
    * Base name of the help PDF that the help button opens as helpDirectory + "/" + w_prghelp +
    * ".pdf".
    */
   public String w_prghelp     = "Mp70p03";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   /**
    * The four db* settings are filled from IniXml in the constructor and again in main_1, and are
    * used to load the driver and open con.
    */
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Pattern shared by both date fields and by DateRenderer; the constructor replaces it with the
    * "dateFormat" setting and falls back to this value.
    */
   public String dateFormat = "dd/MM/yyyy";
   /**
    * Stays null when the connection fails; every later query then throws inside its own try block
    * and is only printed.
    */
   public Connection con;
   /**
    * Store count found by getTrgovine; it starts at 999 and keeps its last value when the count
    * query fails, and that value then sizes the result array.
    */
   public int wbrojac = 999;
   protected JLabel poruka;
   public String sql_where = " ";
   /**
    * The session values from args[0] to args[6]; w_poduzece and w_godina go through
    * Integer.parseInt, so they must be whole numbers, and w_poduzece is also pasted directly into
    * SQL text.
    */
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   public String w_operater = "";
   public int w_z = 0;
   public JFrame tf;
   /**
    * Reference to this frame, used inside the anonymous listeners as the parent of the file dialog
    * and passed to the CSV report.
    */
   Mp70p03 f1;
   /**
    * Search field whose focus-lost handler compares its text with a stored check value and then
    * hides itself.
    */
   public JFormattedTextField w_trazi;
   public JLabel l_trazi;

   public JFormattedTextField w_trgod;
   public JFormattedTextField w_trgdo;
   public JFormattedTextField w_sifartod;
   public JFormattedTextField w_sifartdo;
   public JFormattedTextField w_robod;
   public JFormattedTextField w_robdo;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_brojst;
   public JFormattedTextField w_brojstdo;
   public Trobgrup_Combo Crobod;
   public Trobgrup_Combo Crobdo;
   public Trobgrup_Combo Crobod1;
   public Trobgrup_Combo Crobdo1;
   public Trobgrup_Combo Crobod2;
   public Trobgrup_Combo Crobdo2;
   public Trobgrup_Combo Crobod3;
   public Trobgrup_Combo Crobdo3;
   
   public JFormattedTextField w_robod1;
   public JFormattedTextField w_robdo1;
   public JFormattedTextField w_robod2;
   public JFormattedTextField w_robdo2;
   public JFormattedTextField w_robod3;
   public JFormattedTextField w_robdo3;
   
Vector  vnames;
DefaultTableModel _model = new DefaultTableModel();
/**
 * Filled in the constructor, but the table is built on a separate MyTableModel created later, so
 * this instance is not the model jracun shows.
 */
DefaultTableModel _Rmodel;
Vector  columnNames ; 
Vector  Rtitles ; 
   /**
    * Checkbox table: the tick in row 0 selects Mp70p03_1 and the tick in row 1 selects Mp70p03_2
    * when printing.
    */
   public JTable jracun;
   
   /**
    * Passed by the refresh button to pomrefreshR.
    */
   public String w_prikazan_prg= "";
   public int w_y = 0;
   private Font numericFont;
   private Font labelFont;
   private Font tableFont;
   private Font totalFont;
   String s_table = "";
   /**
    * SQL fragment for a query whose table is aliased t1; it is true only when tchk holds at least
    * one row with t1's poduzece and program.
    */
   String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

    JButton B_brisi = null;
    JButton B_ispravi_sta = null;
    
/**
 * Switches on the console trace in MyTableModel.setValueAt.
 */
private boolean DEBUG = false;
public Object[][] t_trgovine;
/**
 * Set together by select_CSV: bcsv becomes true only when the user chose a file, and outFile then
 * holds directory plus file name.
 */
boolean bcsv = false;
String outFile = "";


  /**
   * Note filter; its text reaches the reports as par[25] exactly as typed, without trimming.
   */
  public JFormattedTextField w_uvjet;   // filter na napomenu
//**************************
  @SuppressWarnings({ "unchecked" })
public Mp70p03(String arg[]) throws ParseException {

    // Fixed frame size, centred on screen before any content exists.
    super.setTitle("Statistika po dobavljačima - top 100...");
      
      f1   = this; 
    f1.setSize(1024, 768);
    Fun.center(f1);
    // args must carry at least seven entries in this order: company, level, warehouse, store,
    // year, status and operator. With fewer entries the constructor throws, and main catches and
    // prints the exception.
    w_poduzece  = arg[0];
    w_nivo      = arg[1];
    w_skladiste = arg[2];
    w_trgovina  = arg[3];
    w_godina    = arg[4];
    w_status    = arg[5];
    w_operater  = arg[6];

    try{
    // A configuration load failure is only printed, and construction goes on with whatever
    // IniXml.opcije then holds.
    IniXml.IniXml();
    }
    catch(Exception ep){
    ep.printStackTrace();
    }

    // A missing key gives "N/A", which makes the driver load or connection below fail.
    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver  = IniXml.opcije.get("dbDriver","N/A");
    dbUrl  = IniXml.opcije.get("dbUrl","N/A");
    dbUser  = IniXml.opcije.get("dbUser","N/A");
    dbPassword  = IniXml.opcije.get("dbPassword","N/A");
    dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    try{
    String   databaseDriverName = dbDriver ;
    // Loads the configured driver class so that DriverManager can find it for the URL.
    Class.forName(databaseDriverName).newInstance() ; 
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    
    }
    catch (Exception sqle)
    {
    // On failure con stays null; the driver, URL and user are printed, the password is not.
    sqle.printStackTrace();
	System.out.println("1="+dbDriver);
	System.out.println("2="+dbUrl);
	System.out.println("3="+dbUser);
	System.out.println(sqle.getMessage());
    }

  // Constructing the model runs getRFileStats, one query against tchk.
  _Rmodel = new MyTableModel();

 // The closing handler does nothing itself, so what closing does is left to the frame's default
 // close operation.
 addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // bold GUI elementi uz desnu stranu 20 point Helvetica font
    numericFont = new Font("Helvetica", Font.BOLD, 20);  

    // bold GUI elementi uz lijevu stranu s 20 point Helvetica font
    labelFont = new Font("Helvetica", Font.BOLD, 20);  
     
    // iznosi u tablici
    tableFont = new Font("Helvetica", Font.PLAIN, 20);

    totalFont = new Font("Helvetica", Font.BOLD, 50);

    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");


    // Each '*' in a MaskFormatter accepts any character, so this allows twenty free characters.
    MaskFormatter f_trazi = new MaskFormatter("********************");
    // Patterns like "###0" have no grouping, so getText yields plain digits such as "9999" rather
    // than "9,999". getTrgovine binds that text directly as SQL parameters, and the reports
    // receive it unchanged.
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_brojst = new DecimalFormat("#####0");


    w_trazi = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String("")) ;
    
   l_trazi = new JLabel(Fun.Convert("Traži"));
    w_trazi.setColumns(15);
    
    
    
    
    // Defaults 0 to 9999 cover every store code of up to four digits.
    w_trgod = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Double(0));
    JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgod.setColumns(3);
    // Lookup combo bound to w_trgod for the company parsed from w_poduzece.
    Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(w_poduzece));
    
    w_trgdo = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999));
    JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgdo.setColumns(3);
    Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));
    
// Defaults 0 to 999999999 cover the full nine-digit article range; the texts go to par[7] and
// par[8].
w_sifartod = new JFormattedTextField(f_sifart);
w_sifartod.setValue(new Integer(0)) ;
    w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
w_sifartod.setColumns(5);
    TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25,w_poduzece);

w_sifartdo = new JFormattedTextField(f_sifart);
w_sifartdo.setValue(new Integer(999999999)) ;
w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
w_sifartdo.setColumns(5);
    TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25,w_poduzece);

// First of four goods-group pairs, each defaulting to 0 to 9999. They map to par[11]/par[12], then
// par[19] to par[24] in pair order.
w_robod = new JFormattedTextField(f_sifrogr);
w_robod.setValue(new Integer(0)) ;
    w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod = new JLabel(Fun.Convert("Od robne grupe "));
w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
w_robod.setColumns(3);
    
w_robdo = new JFormattedTextField(f_sifrogr);
w_robdo.setValue(new Integer(9999));    
    w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));
w_robdo.setColumns(3);
    
    
w_robod1 = new JFormattedTextField(f_sifrogr);
w_robod1.setValue(new Integer(0)) ;
    w_robod1.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod1 = new JLabel(Fun.Convert("Od robne grupe1 "));
w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod1 = new Trobgrup_Combo(w_robod1,15,Integer.parseInt(w_poduzece));
w_robod1.setColumns(3);
    
w_robdo1 = new JFormattedTextField(f_sifrogr);
w_robdo1.setValue(new Integer(9999));    
    w_robdo1.setHorizontalAlignment(SwingConstants.RIGHT);
w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo1 = new JLabel(Fun.Convert("Do robne grupe1 "));
    Crobdo1 = new Trobgrup_Combo(w_robdo1,15,Integer.parseInt(w_poduzece));
w_robdo1.setColumns(3);
    
w_robod2 = new JFormattedTextField(f_sifrogr);
w_robod2.setValue(new Integer(0)) ;
    w_robod2.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod2 = new JLabel(Fun.Convert("Od robne grupe2 "));
w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod2 = new Trobgrup_Combo(w_robod2,15,Integer.parseInt(w_poduzece));
w_robod2.setColumns(3);
    
w_robdo2 = new JFormattedTextField(f_sifrogr);
w_robdo2.setValue(new Integer(9999));    
    w_robdo2.setHorizontalAlignment(SwingConstants.RIGHT);
w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo2 = new JLabel(Fun.Convert("Do robne grupe2 "));
    Crobdo2 = new Trobgrup_Combo(w_robdo2,15,Integer.parseInt(w_poduzece));
w_robdo2.setColumns(3);
    
w_robod3 = new JFormattedTextField(f_sifrogr);
w_robod3.setValue(new Integer(0)) ;
    w_robod3.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod3 = new JLabel(Fun.Convert("Od robne grupa3 "));
w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod3 = new Trobgrup_Combo(w_robod3,15,Integer.parseInt(w_poduzece));
w_robod3.setColumns(3);
    
w_robdo3 = new JFormattedTextField(f_sifrogr);
w_robdo3.setValue(new Integer(9999));    
    w_robdo3.setHorizontalAlignment(SwingConstants.RIGHT);
w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo3 = new JLabel(Fun.Convert("Do robne grupe3 "));
    Crobdo3 = new Trobgrup_Combo(w_robdo3,15,Integer.parseInt(w_poduzece));
w_robdo3.setColumns(3);
    
    
// Each date field gets its own SimpleDateFormat built from the configured pattern.
w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumod.setValue(new java.util.Date()) ;
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
w_datumod.setColumns(6);

w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo.setValue(new java.util.Date()) ;
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
w_datumdo.setColumns(6);

// pocetni datum je 1. sijecnja radne godine
GregorianCalendar dod = new GregorianCalendar();
dod.setTime((Date) w_datumdo.getValue());
dod.set(Calendar.DATE,1);
dod.set(Calendar.MONTH,0);
dod.set(Calendar.YEAR,Integer.parseInt(w_godina));

Date odset = new Date();

odset.setTime(dod.getTimeInMillis());

 w_datumod.setValue(odset);

 
// Defaults 1 to 100 select the first hundred positions; the texts go to par[17] and par[18].
w_brojst = new JFormattedTextField(f_brojst);
w_brojst.setValue(new Integer(1)) ;
    w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
w_brojst.setColumns(5);

w_brojstdo = new JFormattedTextField(f_brojst);
w_brojstdo.setValue(new Integer(100)) ;
w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
w_brojstdo.setColumns(5);

    // Thirty-character free mask for the note filter.
    MaskFormatter f_naziv = new MaskFormatter("******************************");
w_uvjet = new JFormattedTextField(f_naziv);
w_uvjet.setValue(new String(" ")) ;
    JLabel l_uvjet = new JLabel(Fun.Convert("Filter na napomenu"));
w_uvjet.setColumns(20);
   
    
  
    // This local model, which runs getRFileStats again, is the one the table displays and the one
    // pomrefreshR later reloads.
    DefaultTableModel _Rmodel = new MyTableModel();
    jracun = new JTable(_Rmodel);
    Font pomfont   =  new Font("Dialog", Font.BOLD, 15);
    // With auto-resize off, the preferred widths below are kept and the pane scrolls sideways if
    // needed.
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jracun.setColumnSelectionAllowed(false);
    JScrollPane jspr    = new JScrollPane(jracun);
    jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    Font vel15 = new Font("Dialog", Font.BOLD, 15);
jracun.getTableHeader().setFont(pomfont);
    // Columns 0 and 1 always exist because getRFileStats_names supplies exactly two headers.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
    jracun.setFont(pomfont);

    int      i    = 0;
    int      wbr  = 0;
    
    wbr  = jracun.getRowCount();
    i    = 0;
    
    // Gives the rows loaded now a height of 30 pixels; pomrefreshR repeats this after each reload.
    for (i=0; i<wbr; i++)
    jracun.setRowHeight(i,30) ;
    
    JButton JB_ok = new JButton("Štampa");
            JB_ok.setMnemonic(KeyEvent.VK_P);
            JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
            JB_trazi.setMnemonic(KeyEvent.VK_T);
            JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
            JB_refres.setMnemonic(KeyEvent.VK_O);
            JButton JB_help = new JButton(Fun.Convert("Pomo}"));
            JB_help.setMnemonic(KeyEvent.VK_H);
    JButton   wexport = new JButton(Fun.Convert("CSV"));
    wexport.setMnemonic(KeyEvent.VK_C);

 JB_ok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
             // Only indexes 0 to 25 are filled; the remaining slots stay empty strings.
             String[] par = {"","","","","","","" , "","","","","","","" ,"","","","","","","","","","","","","","","","","","","","",""};
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             // During the check, par[6] carries the program code and par[10] the operator. After a
             // successful check they are overwritten with the operator and "9999", so the check
             // must run first.
             par[6] = "Mp70p03";
             par[10] = w_operater;
          
             // A false result skips all report work and shows the "not authorized" dialog.
             if(Autorizacija.K_Autorizacija(par)){
               try {
                 par[6] = w_operater;
                 par[7] = w_sifartod.getText();
                 par[8] = w_sifartdo.getText();
                 // par[9] and par[10] are fixed at "0" and "9999" and not taken from any field.
                 par[9] = "0";
                 par[10] = "9999";
                 par[11] = w_robod.getText();
                 par[12] = w_robdo.getText();
                 par[13] = w_datumod.getText() ;
                 par[14] = w_datumdo.getText() ;
                 par[15] = w_trgod.getText() ;
                 par[16] = w_trgdo.getText() ;
                 par[17] = w_brojst.getText() ;
                 par[18] = w_brojstdo.getText() ;
                 
                 par[19] = w_robod1.getText();
                 par[20] = w_robdo1.getText();
                 par[21] = w_robod2.getText();
                 par[22] = w_robdo2.getText();
                 par[23] = w_robod3.getText();
                 par[24] = w_robdo3.getText();
                                 par[25] = w_uvjet.getText();

                 try{
                 
                 
                  // A tick in row 0 runs Mp70p03_1 and a tick in row 1 runs Mp70p03_2; with both
                  // ticked, both run in that order. If the table has fewer rows, getValueAt
                  // throws, the catch below prints it, and any later report is skipped.
                  if(( Boolean ) jracun.getValueAt(0,1) == true){
                 Fun.MyDebug("alooooooo");
                 Mp70p03_1 myprg1 =  new  Mp70p03_1();
myprg1.main(par);
     }
                 if(( Boolean ) jracun.getValueAt(1,1) == true){
                 Mp70p03_2 myprg =  new  Mp70p03_2();
 
 myprg.main(par);
}
                 
                 
         }
         catch (Exception ep)
        {
         ep.printStackTrace();
        }
                 
                // After the reports return, the message label is reset to red and emptied.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                 
               }
               catch (Exception ep)
                {
                ep.printStackTrace();
                }
             }
             else { Fun.ErrDialog(null,"Niste autorizirani!"); };
        }
        }) ;

wexport.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
             String[] par = {"","","","","","","" , "","","","","","","" ,"","","","","","","","","","","","","","","","","","","","",""};
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             // The export is checked under program code "Mp70p01_2CSV" through
             // Autorizacija.Autorizacija rather than K_Autorizacija.
             par[6] = "Mp70p01_2CSV";
             if(Autorizacija.Autorizacija(par)){
               try {
                 par[6] = w_operater;
                 par[7] = w_sifartod.getText();
                 par[8] = w_sifartdo.getText();
                 par[9] = "0";
                 par[10] = "9999";
                 par[11] = w_robod.getText();
                 par[12] = w_robdo.getText();
                 par[13] = w_datumod.getText() ;
                 par[14] = w_datumdo.getText() ;
                 par[15] = w_trgod.getText() ;
                 par[16] = w_trgdo.getText() ;
                 par[17] = w_brojst.getText() ;
                 par[18] = w_brojstdo.getText() ;
                 
                 par[19] = w_robod1.getText();
                 par[20] = w_robdo1.getText();
                 par[21] = w_robod2.getText();
                 par[22] = w_robdo2.getText();
                 par[23] = w_robod3.getText();
                 par[24] = w_robdo3.getText();
                 par[25] = w_uvjet.getText();
 
                                              
// Suffix for the suggested file name, which becomes "CSV-top10D-.csv".
String  ppp = "top10D-";

           // select_CSV returns true and sets bcsv only when the user picked a file; on cancel
           // nothing runs.
           if(select_CSV(ppp)){
           if(bcsv)
            {
             par[26] = outFile;
             Fun.MyDebug("-csv file ="+outFile);
             // Always runs the CSV variant of the first report; the checkboxes are not consulted.
             // par[26] carries the chosen path.
             Mp70p03_1CSV   myprg    = new Mp70p03_1CSV();
             myprg.main(par,f1);
}
             // bcsv is cleared, so the next export needs a fresh file choice.
             bcsv = false;
poruka.setForeground(Color.red);
};
poruka.setForeground(Color.red);
         }
       catch (Exception ep)
        {
         ep.printStackTrace();
        }
             }
               else {Fun.ErrDialog(null,"Niste autorizirani!");};
             }
        }) ;

      
            // The search button only checks authorization under "Mp70p03_6" and, on success,
            // clears the message label.
            JB_trazi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
           String[] par = {"","","","","","",""} ;
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp70p03_6";
          if(Autorizacija.Autorizacija(par)){
          try {

poruka.setForeground(Color.red);
poruka.setText(Fun.Convert(""));
        }
        catch (Exception ep)
        {
         ep.printStackTrace();
        } }
              else {Fun.ErrDialog(null,"Niste autorizirani!");};
         }
        }) ;



   JB_refres.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
         pomrefreshR(w_prikazan_prg);
         } }) ;


  JB_help.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
          // The help PDF path is built from the configured directory and w_prghelp, and Fun.run
          // receives it as a one-element array.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                 try {
                  Fun.run(ppp);
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                    }
             } }) ;
             
    
             
    w_trazi.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
           String pom = w_trazi.getText().trim();
           
           String pom1 = "";
           try {
        	   // Reads the stored check value for this company under the two keys given; any
        	   // exception leaves the comparison value empty.
        	   pom1 = Fun.GetCheck(con,w_poduzece,"Bl04p01_101","TRAY_ID").trim();
        	} catch (Exception sqle){pom1 = "";}
           // On an exact match of the trimmed texts, the two hidden buttons appear. Either way the
           // search field and its label are hidden and cleared, so the field can be used once.
           if (pom.compareTo(pom1) == 0){
              B_brisi.setVisible(true);
              B_ispravi_sta.setVisible(true);
                w_trazi.setVisible(false);
                 l_trazi.setVisible(false);
                 w_trazi.setValue(new String());
                 
                 
          } else {
             w_trazi.setVisible(false);
             l_trazi.setVisible(false);
             w_trazi.setValue(new String());
          }
        }
    });
    

   // The listeners above use poruka although it is created here; that works because they only run
   // after the constructor finishes.
   poruka = new JLabel("  ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));

    JPanel textControlsPane = new JPanel();

      	// Each entry reads "name.edge=other.edge+offset", and every name must match the string
      	// passed to add below. Labels sit at form.left+10, fields at +120, and combos at +200,
      	// stretching to 30 pixels left of the table. The table runs from form.left+470 to
      	// form.right-10 and ends 150 pixels above the bottom. Print and CSV sit under the table,
      	// the message 50 pixels above the bottom, and search, help and refresh in the bottom row.
      	String[] constraints = {
          "l_datumod.top=form.top+30"
          ,"l_datumod.left=form.left+10"
          ,"w_datumod.top=l_datumod.top"
          ,"w_datumod.left=l_datumod.right+20"
          ,"l_datumdo.top=l_datumod.top"
          ,"l_datumdo.left=w_datumod.right+20"
          ,"w_datumdo.top=l_datumod.top"
          ,"w_datumdo.left=l_datumdo.right+20"

          ,"l_trgod.top=l_datumod.bottom+35"
          ,"l_trgod.left=form.left+10"
          ,"w_trgod.top=l_trgod.top"
          ,"w_trgod.left=form.left+120"
          ,"Ctrgod.top=l_trgod.top"
          ,"Ctrgod.left=form.left+200"
            ,"Ctrgod.right=jspr.left-30"

          ,"l_trgdo.top=l_trgod.bottom+15"
          ,"l_trgdo.left=form.left+10"
          ,"w_trgdo.top=l_trgdo.top"
          ,"w_trgdo.left=form.left+120"
          ,"Ctrgdo.top=l_trgdo.top"
          ,"Ctrgdo.left=form.left+200"
            ,"Ctrgdo.right=jspr.left-30"
                  
          ,"l_sifartod.top=l_trgdo.bottom+35"
          ,"l_sifartod.left=form.left+10"
          ,"w_sifartod.top=l_sifartod.top"
          ,"w_sifartod.left=form.left+120"
          ,"Csifartod.top=l_sifartod.top"
          ,"Csifartod.left=form.left+200"
            ,"Csifartod.right=jspr.left-30"

          ,"l_sifartdo.top=l_sifartod.bottom+15"
          ,"l_sifartdo.left=form.left+10"
          ,"w_sifartdo.top=l_sifartdo.top"
          ,"w_sifartdo.left=form.left+120"
          ,"Csifartdo.top=l_sifartdo.top"
          ,"Csifartdo.left=form.left+200"
            ,"Csifartdo.right=jspr.left-30"

          ,"l_robod.top=l_sifartdo.bottom+35"
          ,"l_robod.left=form.left+10"
          ,"w_robod.top=l_robod.top"
          ,"w_robod.left=form.left+120"
          ,"Crobod.top=l_robod.top"
          ,"Crobod.left=form.left+200"
            ,"Crobod.right=jspr.left-30"

          ,"l_robdo.top=l_robod.bottom+15"
          ,"l_robdo.left=form.left+10"
          ,"w_robdo.top=l_robdo.top"
          ,"w_robdo.left=form.left+120"
          ,"Crobdo.top=l_robdo.top"
          ,"Crobdo.left=form.left+200"
            ,"Crobdo.right=jspr.left-30"

          ,"l_robod1.top=l_robdo.bottom+35"
          ,"l_robod1.left=form.left+10"
          ,"w_robod1.top=l_robod1.top"
          ,"w_robod1.left=form.left+120"
          ,"Crobod1.top=l_robod1.top"
          ,"Crobod1.left=form.left+200"
            ,"Crobod1.right=jspr.left-30"

          ,"l_robdo1.top=l_robod1.bottom+15"
          ,"l_robdo1.left=form.left+10"
          ,"w_robdo1.top=l_robdo1.top"
          ,"w_robdo1.left=form.left+120"
          ,"Crobdo1.top=l_robdo1.top"
          ,"Crobdo1.left=form.left+200"
            ,"Crobdo1.right=jspr.left-30"

          ,"l_robod2.top=l_robdo1.bottom+15"
          ,"l_robod2.left=form.left+10"
          ,"w_robod2.top=l_robod2.top"
          ,"w_robod2.left=form.left+120"
          ,"Crobod2.top=l_robod2.top"
          ,"Crobod2.left=form.left+200"
            ,"Crobod2.right=jspr.left-30"

          ,"l_robdo2.top=l_robod2.bottom+15"
          ,"l_robdo2.left=form.left+10"
          ,"w_robdo2.top=l_robdo2.top"
          ,"w_robdo2.left=form.left+120"
          ,"Crobdo2.top=l_robdo2.top"
          ,"Crobdo2.left=form.left+200"
            ,"Crobdo2.right=jspr.left-30"

          ,"l_robod3.top=l_robdo2.bottom+15"
          ,"l_robod3.left=form.left+10"
          ,"w_robod3.top=l_robod3.top"
          ,"w_robod3.left=form.left+120"
          ,"Crobod3.top=l_robod3.top"
          ,"Crobod3.left=form.left+200"
            ,"Crobod3.right=jspr.left-30"

          ,"l_robdo3.top=l_robod3.bottom+15"
          ,"l_robdo3.left=form.left+10"
          ,"w_robdo3.top=l_robdo3.top"
          ,"w_robdo3.left=form.left+120"
          ,"Crobdo3.top=l_robdo3.top"
          ,"Crobdo3.left=form.left+200"
            ,"Crobdo3.right=jspr.left-30"

          ,"l_brojst.top=l_robdo3.bottom+35"
          ,"l_brojst.left=form.left+10"
          ,"w_brojst.top=l_brojst.top"
          ,"w_brojst.left=form.left+120"

          ,"l_brojstdo.top=l_robdo.bottom+35"
          ,"l_brojstdo.left=w_brojst.right+20"

          ,"w_brojstdo.top=l_brojst.top"
          ,"w_brojstdo.left=l_brojstdo.right+20"

          ,"l_uvjet.top=l_brojst.bottom+10"
          ,"l_uvjet.left=form.left+10"
          ,"w_uvjet.top=l_uvjet.top"
          ,"w_uvjet.left=form.left+120"
            ,"w_uvjet.right=jspr.left-30"

          ,"jspr.top=form.top+30"
          ,"jspr.left=form.left+470"
          ,"jspr.right=form.right-10"
          ,"jspr.bottom=form.bottom-150"

          ,"JB_ok.top=jspr.bottom+20"
          ,"JB_ok.left=jspr.left"
           ,"wexport.top=JB_ok.top"
           ,"wexport.left=JB_ok.right+20"
          ,"por.bottom=form.bottom-50"
          ,"por.hcenter=form.hcenter"
       ,"JB_trazi.bottom=form.bottom-8"
       ,"JB_trazi.left=form.left+140"
       ,"JB_help.bottom=JB_trazi.bottom"
       ,"JB_help.top=JB_trazi.top"
       ,"JB_help.left=JB_trazi.right+4"
       ,"JB_refres.bottom=JB_help.bottom"
       ,"JB_refres.top=JB_help.top"
       ,"JB_refres.left=JB_help.right+4"

    } ;

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // Only a preferred size; the actual size comes from the 1024x768 frame.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    
    textControlsPane.add("l_trgod", l_trgod);
    textControlsPane.add("w_trgod", w_trgod);
    textControlsPane.add("Ctrgod", Ctrgod);
    textControlsPane.add("l_trgdo", l_trgdo);
    textControlsPane.add("w_trgdo", w_trgdo);
    textControlsPane.add("Ctrgdo", Ctrgdo);
    
    textControlsPane.add("l_sifartod", l_sifartod);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("Csifartod", Csifartod);
    textControlsPane.add("l_sifartdo", l_sifartdo);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("Csifartdo", Csifartdo);

    textControlsPane.add("l_robod", l_robod);
    textControlsPane.add("w_robod", w_robod);
    textControlsPane.add("Crobod", Crobod);
    textControlsPane.add("l_robdo", l_robdo);
    textControlsPane.add("w_robdo", w_robdo);
    textControlsPane.add("Crobdo", Crobdo);
    
    textControlsPane.add("l_robod1", l_robod1);
    textControlsPane.add("w_robod1", w_robod1);
    textControlsPane.add("Crobod1", Crobod1);
    textControlsPane.add("l_robdo1", l_robdo1);
    textControlsPane.add("w_robdo1", w_robdo1);
    textControlsPane.add("Crobdo1", Crobdo1);
    
    textControlsPane.add("l_robod2", l_robod2);
    textControlsPane.add("w_robod2", w_robod2);
    textControlsPane.add("Crobod2", Crobod2);
    textControlsPane.add("l_robdo2", l_robdo2);
    textControlsPane.add("w_robdo2", w_robdo2);
    textControlsPane.add("Crobdo2", Crobdo2);
    
    textControlsPane.add("l_robod3", l_robod3);
    textControlsPane.add("w_robod3", w_robod3);
    textControlsPane.add("Crobod3", Crobod3);
    textControlsPane.add("l_robdo3", l_robdo3);
    textControlsPane.add("w_robdo3", w_robdo3);
    textControlsPane.add("Crobdo3", Crobdo3);


    textControlsPane.add("l_brojst", l_brojst);
    textControlsPane.add("w_brojst", w_brojst);

    
    textControlsPane.add("l_brojstdo", l_brojstdo);
    textControlsPane.add("w_brojstdo", w_brojstdo);

    textControlsPane.add("l_uvjet", l_uvjet);    
    textControlsPane.add("w_uvjet", w_uvjet);    
    textControlsPane.add("jspr", jspr);
    textControlsPane.add("JB_ok", JB_ok);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("por",por);
    textControlsPane.add("JB_trazi",JB_trazi);
    textControlsPane.add("JB_help",JB_help);
    textControlsPane.add("JB_refres",JB_refres);

    setContentPane(textControlsPane);

}
//**************************
  private JTextPane createTextPane() {
    // Returns a new empty text pane each time it is called.
    JTextPane textPane = new JTextPane();
    return textPane;
  }
  //**************************
  class DateRenderer extends DefaultTableCellRenderer {

    /**
     * Built from the configured dateFormat when the renderer is created.
     */
    DateFormat formatter;

    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value) {
      // The fallback to the locale's default date format applies only when no formatter exists
      // yet.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);

      }
      // A null value shows as blank; any other value must be something the formatter accepts, such
      // as a Date.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }      
  }
//**************************
  class DecimalRenderer extends DefaultTableCellRenderer {

    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    
    public void setValue(Object value) {
        // Values must be Double; null shows as blank. For example, with pattern "####,##0.00",
        // 1234.5 renders as "1,234.50".
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
    
}
//**************************
public Vector getRFileStats() {

        try {
      
        // Loads this company's tchk rows for 'Mp70p03'. ORDER BY 1,2,3 sorts by poduzece, program
        // and redni, so the table rows follow redni, which ins_data relies on.
        String  sql =  "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        "
        + "from tchk t1  where               poduzece =  "+w_poduzece + " and   program  = 'Mp70p03' "
        + " order by 1,2,3";
        
Fun.MyDebug("---Rgetfilestats="+sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
Vector   results = new Vector<Object>();
Vector   red = null;
int i = 0;
    while( rs.next() )  {
    red = new Vector<Object>();
    // Column 0 of each table row is the description text.
    red.add(rs.getString("opis"));

    // The trimmed status decides the checkbox: exactly "0" gives false, and any other value, such
    // as "1" or "2", gives true.
    if(rs.getString(5).trim().compareTo("0")==0)
    red.add(new Boolean(false));
    else
    red.add(new Boolean(true));
    
 results.add(red);

  }
              rs.close();
          stmt_read.close(); 
return results;

}
  catch (Exception sqle)
        {
     // On any failure the method returns null, and MyTableModel.getRowCount turns that into zero
     // rows.
     sqle.printStackTrace();
	System.out.println(sqle.getMessage());

        return null;
        } 
        }
//**************************
public Object[][] getTrgovine() {

        try {
        // Counts the company's stores whose code lies between the two field texts, which are bound
        // as strings.
        String   sql_count = " select count(*)  from ttrgovin t1  where                t1.poduzece  = "+  w_poduzece
                     + " and  t1.siftrg  between ?"
                     + " and ?" ;
      	PreparedStatement stmt_count = con.prepareStatement( sql_count );
      	stmt_count.setString(1, w_trgod.getText());
      	stmt_count.setString(2, w_trgdo.getText());
      	ResultSet rs1  = stmt_count.executeQuery();
	      if (rs1.next())
          wbrojac = rs1.getInt(1);
          else
          wbrojac = 0;
	      rs1.close();
              stmt_count.close(); 
        } 
      	catch (Exception sqle)
        {
       sqle.printStackTrace();
	System.out.println(sqle.getMessage());
        } 
    // One row per counted store. Column 0 holds the row index, columns 1 and 2 are filled below
    // with siftrg and sifpart, and columns 3 to 13 start as Double zero.
    Object[][] t_trgovine = new Object[wbrojac][14];
    int i = 0;
    for (i=0; i<wbrojac; i++)
    {
     t_trgovine[i][0] = new Integer(i);
     t_trgovine[i][1] = new Integer(0);
     t_trgovine[i][2] = new Integer(0);
     t_trgovine[i][3] = new Double(0);
     t_trgovine[i][4] = new Double(0); 
     t_trgovine[i][5] = new Double(0);
     t_trgovine[i][6] = new Double(0);
     t_trgovine[i][7] = new Double(0);
     t_trgovine[i][8] = new Double(0);
     t_trgovine[i][9] = new Double(0); 
     t_trgovine[i][10] = new Double(0);
     t_trgovine[i][11] = new Double(0);
     t_trgovine[i][12] = new Double(0);
     t_trgovine[i][13] = new Double(0);
     }
        try {
        // The same filter, read in ascending siftrg order, fills columns 1 and 2 row by row. If
        // more rows come back than were counted, the index overflow lands in the catch, and the
        // partly filled array is returned.
        String   sql_count = " select      siftrg ,    sifpart   from ttrgovin t1  where                t1.poduzece  = "+  w_poduzece
                     + " and  t1.siftrg  between ?"
                     + " and ?" 
                     + " order by siftrg asc       " ;
        
      	PreparedStatement stmt_count = con.prepareStatement( sql_count );
      	stmt_count.setString(1, w_trgod.getText());
      	stmt_count.setString(2, w_trgdo.getText());
      	ResultSet rs1  = stmt_count.executeQuery();
	      i=0;
	while (rs1.next()) {
     t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "siftrg"));
     t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1, "sifpart"));
  i++;
 }
	      rs1.close();
 stmt_count.close(); 
return t_trgovine;
        } 
      	catch (Exception sqle)
        {
 sqle.printStackTrace();
	System.out.println(sqle.getMessage());
        return t_trgovine;
        } 
        }
//**************************

//**************************
public Vector getRFileStats_names(){
// Exactly two headers: the description column and the yes/no checkbox column.
Vector   results = new Vector();
    results.add(Fun.Convert("Opis"));
    results.add(Fun.Convert("Da/Ne"));
return results;
}

//**************************
public void  pomrefreshR(String p_prg)
    {
    String[] par  =  {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

((MyTableModel)jracun.getModel()).pomrefresh();

        
        int      i    = 0;
        int      wbr  = 0;
    
        // A full data change makes JTable drop per-row heights, so the 30-pixel height is applied
        // again to every row.
        wbr  = jracun.getRowCount();
        Fun.MyDebug("=??======="+wbr);
        i    = 0;
        
        for (i=0; i<wbr; i++){
        Fun.MyDebug("=??======="+i);
        jracun.setRowHeight(i,30) ;
        }
poruka.setForeground(Color.red);
        
        poruka.setText(Fun.Convert(""));
    }
    
//**************************
private boolean ctrl_all()
    {
    // Always returns true.
    return true;
    }

//**************************
class MyTableModel extends DefaultTableModel  {
  

        private Vector columnNames;
        /**
         * A Vector of row Vectors, each holding [String opis, Boolean ticked], or null after a
         * failed load.
         */
        private Vector data;

        MyTableModel() {
    columnNames = getRFileStats_names();
    data = getRFileStats();

        }

        public int getColumnCount()  {
    return columnNames.size();
        }

        public int getRowCount() {
    // A null data vector makes size() throw, which is reported as zero rows.
    try { return data.size(); } catch (Exception e) {return 0;}
        }

        public String getColumnName(int col) {
    return (String)columnNames.get(col);
        }

        public Object getValueAt(int row, int col) {
    Vector  pom = (Vector)data.get(row);
    Object  pom1  = pom.get(col);
    
    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

    return pom1 ;
        }

        /**
         * Column classes come from the first row: String for column 0 and Boolean for column 1,
         * which makes JTable draw column 1 as checkboxes.
         */
        public Class getColumnClass(int c)  {
    Vector  pom = (Vector)data.get(0);
    Object  pom1  = pom.get(c);
    
    return  pom1.getClass();
        }
        

        /**
         * Only the checkbox column (index 1 and above) can be edited; the description stays
         * read-only.
         */
        public boolean isCellEditable(int row, int col)  {

        if (col < 1 ){
           return false;
        } else {
           return true;
       }
        }

        /**
         * Changes only the in-memory row and fires a cell update so the checkbox repaints; tchk is
         * not touched until ins_data runs.
         */
        public void setValueAt(Object value, int row, int col) {
        if (DEBUG) {
            System.out.println("Setting value at " + row + "," + col
                               + " to " + value
                               + " (an instance of "
                               + value.getClass() + ")");
        }
    Vector  pom = (Vector)data.get(row);
    Object  pom1  = pom.get(col);
    
    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

    pom.setElementAt(value,col);
    data.setElementAt(pom,row);
    
            fireTableCellUpdated(row, col);

        if (DEBUG) {
            System.out.println("New value of data:");
            printDebugData();
        }
    }
    /**
     * Replaces both vectors from the database and tells listeners the whole table changed.
     */
    public void   pomrefresh(){
    
    columnNames = getRFileStats_names();
    data = getRFileStats();
    
    fireTableDataChanged();


        }
    private void printDebugData() {
    System.out.println("-----debug data jos ne radi nistaaa--------");


        }

    }
//**************************
 public boolean ins_data(JTable jt)
    {

int        i    = 0;
// Local row count of the given table, separate from the field of the same name.
int        wbrojac   = jt.getRowCount();
String     pstatus   = "";


for (i=0; i<wbrojac; i++){

pstatus = "";
// Unboxes the checkbox value of column 1 in row i.
boolean strue =  ( Boolean ) jt.getValueAt(i,1);

if( strue ){
pstatus = "1";
} else {
pstatus = "0";
}
// Row i is written to redni i+1, so the update lands on the right record only when the stored
// redni values run 1, 2, 3 and so on in load order. Each mje_slog result is ignored, and the
// method returns true regardless.
mje_slog(i+1,pstatus);
            }

 return true;
}
//**************************
  private boolean mje_slog(int redni,String status)
    {
        try{
        // Company and redni are pasted into the SQL text, and only the status is bound as a
        // parameter.
        PreparedStatement stmt = con.prepareStatement
         ("update tchk  set "
        + "                  status  = ?   where             poduzece  =  " + w_poduzece+" and program   = 'Mp70p03' and redni     =  " + redni);


                // The status arrives as "1" or "0" from ins_data and is stored as an integer.
                stmt.setInt(1,Integer.parseInt(status));

    // The message colour switches to dark green before the update runs, but no text is set here.
    poruka.setForeground(Color.green.darker());

        stmt.executeUpdate();

                stmt.close();

        return true;

   	  }
	  catch (Exception sqle)
        {
     sqle.printStackTrace();
	System.out.println(sqle.getMessage());

        // Any failure in preparing or executing the update is printed and reported as false.
        return false;
        }
    }
//**************************
 private boolean select_CSV(String par)
    {
try {
bcsv = false;
   // Save dialog starting in c:\ and suggesting "CSV-" + trimmed suffix + ".csv".
   FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
       saveFile.setDirectory("c:\\");
       saveFile.setFile("CSV-"+par.trim() +".csv");
       saveFile.setVisible(true);
       // getFile returns null when the dialog is cancelled, so the method returns false and bcsv
       // stays false.
       if(saveFile.getFile() != null){
       outFile =  saveFile.getDirectory() + saveFile.getFile();
       bcsv = true;
       } else {
       return false;
       }
       return true;
}
catch (Exception sqle)
        {
     sqle.printStackTrace();
	System.out.println(sqle.getMessage());

        return false;
        }
}
//**************************
public void   main_1(String args[])
  {
// Copies args into fields, reloads configuration and reconnects, then builds and shows a second
// frame that performs its own loading again.
try{
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try{
    IniXml.IniXml();
    }
    catch(Exception ep){
    ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver  = IniXml.opcije.get("dbDriver","N/A");
    dbUrl  = IniXml.opcije.get("dbUrl","N/A");
    dbUser  = IniXml.opcije.get("dbUser","N/A");
    dbPassword  = IniXml.opcije.get("dbPassword","N/A");

    try{
    String   databaseDriverName = dbDriver ;
    Class.forName(databaseDriverName).newInstance() ; 
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    
    }
    catch (Exception sqle){
    sqle.printStackTrace();
	System.out.println(sqle.getMessage());
    }
    // This new frame is the window the user sees; the instance running main_1 is never made
    // visible.
    tf = new Mp70p03(args);

    tf.setVisible(true);

    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
        }
  }
//**************************
  public static  void main(String args[]) {
    try {
    // The first instance is built only to call main_1 and is not shown itself; any exception,
    // including too few arguments, is printed.
    Mp70p03   menu = new Mp70p03(args);
    menu.main_1(args);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }
//**************************
}
