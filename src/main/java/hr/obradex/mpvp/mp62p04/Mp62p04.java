/*
 * A Swing form that collects filter ranges for the "Statistika akcija" report and passes them,
 * with the session values, to Mp62p04_1. main copies command-line arguments into the static p_*
 * fields and loads the options through IniXml, then opens a JDBC connection and builds the frame.
 * The constructor builds each from/to field with its lookup combo, lays them out with named
 * XmFormLayout constraints, and then calls ctrl_akcije_za_obradu. That method looks up the action
 * row and its price-list partner and fills the date and partner fields with them. The statics must
 * be set before the constructor runs, because it parses p_poduzece and p_godina as integers.
 */
package hr.obradex.mpvp.mp62p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp62p04 extends MyJFrame implements ActionListener
 {
 /**
  * Base name of the help file: the help button opens helpDirectory + "/" + this value + ".pdf".
  */
 public static String w_prghelp   = "Mp62p04";
 /**
  * Set by main from the loaded options before the frame is built.
  */
 public static String helpDirectory="";

 public static  String databaseDirectory  ="";
 /**
  * Built in main as pdfDirectory + naziv_cjenika + ".pdf".
  */
 public static  String sNameOfPdf         ="";
 public static  String acrobatpath        = "";
 public static  String pdfDirectory       ="";

 /**
  * These four database settings are read in main and used for the DriverManager connection.
  */
 public static  String dbDriver   ="";
 public static  String dbUrl      ="";
 public static  String dbUser     ="";
 public static  String dbPassword ="";
 /**
  * Pattern for the date fields. main overwrites it from the options before calling the
  * constructor, so the configured pattern is the one the fields use.
  */
 public static  String dateFormat ="dd/MM/yyyy";


 
 /**
  * Shared connection. main opens it, ctrl_akcije_za_obradu replaces it with
  * IniXml.getConnection(), and the window-closing handler closes whichever connection is current
  * at that time.
  */
 public static Connection con;
 /**
  * Used only as the base name in sNameOfPdf, e.g. a pdfDirectory of "out/" gives
  * "out/Porezne_stope.pdf".
  */
 public static  String naziv_cjenika            = "Porezne_stope";
        
         

 
 /**
  * Holds the dialog built in main; the Ok handler hides and disposes this instance.
  */
 public static JFrame frame ;                         // Glavni JFrame-okvir za Dialog
 /**
  * Must be integer text: the constructor passes it to Integer.parseInt for the goods-group and
  * store combos, and a non-numeric value aborts construction.
  */
 public static String p_poduzece   =  "0";       //   se preuzimaju iz komandne linije
 public static String p_nivo       =  "0" ;      //   se preuzimaju iz komandne linije
 public static String p_skladiste  =  "0" ;      //   se preuzimaju iz komandne linije
 public static String p_trgovina   =  "0" ;      //   se preuzimaju iz komandne linije
 /**
  * Also parsed as an integer by the constructor to build 1 January of this year, and sent as the
  * year parameter of both queries.
  */
 public static String p_godina     =  "0" ;      //   se preuzimaju iz komandne linije
 public static String p_status     =  "0" ;      //   se preuzimaju iz komandne linije
 public static String p_operater   =  ""  ;      //   se preuzimaju iz komandne linije
 /**
  * Set in the constructor from args[8]; a missing or non-numeric argument gives 0, which is then
  * looked up like any other action number.
  */
 public static int    p_akcija     =   0  ;      //   broj akcije, iz komandne linije
 /**
  * Taken from args[7] and used only in the message shown when the action row is not found.
  */
 public static String p_datum      =  "" ;
       
                                                                                          
 /**
  * Red, centred status line. It is blank at start and shows the not-found message from the action
  * lookup.
  */
 protected JLabel poruka;
 public    String werrmsg          = "";

 /**
  * Each filter is a from/to pair of formatted fields. The Ok handler sends their display text, not
  * their parsed values, so the text must stay in a form the report class accepts.
  */
 public  JFormattedTextField w_sifpartod;
 public  JFormattedTextField w_sifpartdo;
 public  JFormattedTextField w_sifartod;
 public  JFormattedTextField w_sifartdo;
 public  JFormattedTextField w_datumod;
 public  JFormattedTextField w_datumdo;
 public  JFormattedTextField w_predcije;
 public  JFormattedTextField w_bropriod;
 public  JFormattedTextField w_broprido;
 public  JFormattedTextField w_uvjet;
 public  JFormattedTextField w_sifpromod;
 public  JFormattedTextField w_sifpromdo;
 public  JFormattedTextField w_robod;
 public  JFormattedTextField w_robdo;
 public  Trobgrup_Combo      Crobod;
 public  Trobgrup_Combo      Crobdo;
 public  Tvrprom_Combo       Csifpromod;
 public  Tvrprom_Combo       Csifpromdo;
 public  Tpartner_Combo      Csifpartod;
 public  Tpartner_Combo      Csifpartdo;
 public  TartikliN_Combo     Csifartod;
 public  TartikliN_Combo     Csifartdo;
 public  JFormattedTextField  w_trgod;
 public  JFormattedTextField  w_trgdo;


 public   String w_ddd     = "";
 public   String w_dday    = "";
 public   String w_dmonth  = "";
 public   String w_dyear   = "";
 public   int     w_pocetak = 0 ;      
 public   int     w_kraj    = 0 ;        
 public   int     w_predcije_status    = 0 ;        

 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");


 /**
  * Parts of the action start date: the raw text, its year, month and day substrings, and i_dat_poc
  * as the integer year*10000 + month*100 + day.
  */
 String ddd     = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_poc
 String dday    = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_poc
 String dmonth  = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_poc
 String dyear   = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_poc
 int    i_dat_poc = 0;       
                             
 /**
  * Same split for the end date, which the query already returns one day before the stored end.
  */
 String ddd_1     = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_kraj
 String dday_1    = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_kraj
 String dmonth_1  = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_kraj
 String dyear_1   = "";        //   ; a                               IZVEDENI PARAMETRI ZA datum_kraj
 int    i_dat_kraj= 0;        
                              
 JFormattedTextField  w_datum ;
 String ddd_2     = "";
 String dday_2    = "";
 String dmonth_2  = "";
 String dyear_2   = "";
 int    i_danas= 0;        

 /**
  * Same split for the predcije_poc column of the action row.
  */
 String ddd_3     = "";        //   ; a                               IZVEDENI PARAMETRI ZA predcije_poc
 String dday_3    = "";        //   ; a                               IZVEDENI PARAMETRI ZA predcije_poc
 String dmonth_3  = "";        //   ; a                               IZVEDENI PARAMETRI ZA predcije_poc
 String dyear_3   = "";        //   ; a                               IZVEDENI PARAMETRI ZA predcije_poc
 int    i_pred= 0;        
 /**
  * Price-list number of the action. It stays 0 if the lookup fails, keys the partner query, and is
  * sent to the report in slot 19.
  */
 int    w_br_cje = 0 ;
 

 
 // Konstruktor u kojem se definiraju svi vizualni atributi za dialog
 public  Mp62p04(String[] args) throws ParseException
 {
 // The window title is the only text here not passed through Fun.Convert.
 super.setTitle("Statistika akcija");                                                 ;


 // None of these integer patterns has a grouping separator or fraction digits, so a code such as
 // 999999 displays, and is later sent, as plain digits.
 DecimalFormat    f_bropri    = new  DecimalFormat("#####0");  ;
 DecimalFormat    f_sifpart   = new  DecimalFormat("#######0");  ;
 DecimalFormat    f_sifprom   = new  DecimalFormat("###0");   ;
 DecimalFormat    f_sifrogr   = new  DecimalFormat("###0");   ;
 // Uses dateFormat as set by main, so dates sent to the report follow the configured pattern.
 SimpleDateFormat f_datum     = new  SimpleDateFormat(dateFormat);
 // Thirty '*' characters: MaskFormatter accepts any character at each position. Its ParseException
 // is why the constructor declares that exception.
 MaskFormatter f_naziv = null ; f_naziv = new MaskFormatter("******************************");
 
 try
 {
  // Any failure, including fewer than nine arguments, falls back to action 0 instead of stopping
  // the form.
  p_akcija   =  Integer.parseInt(args[8].trim()) ;
 } catch (Exception sqle) { p_akcija=0 ; }
 // Unlike args[8], this read has no guard, so the program needs at least eight arguments or the
 // constructor throws.
 p_datum   = args[7].trim();         


 

 
 w_sifpartod = new  JFormattedTextField(f_sifpart);
 w_sifpartdo = new  JFormattedTextField(f_sifpart);
 w_sifartod  = new  JFormattedTextField(f_sifpart);
 w_sifartdo  = new  JFormattedTextField(f_sifpart);
 w_datumod   = new  JFormattedTextField(f_datum);   
 w_datumdo   = new  JFormattedTextField(f_datum) ;   
 w_bropriod  = new  JFormattedTextField(f_bropri);  
 w_broprido  = new  JFormattedTextField(f_bropri);  
 w_uvjet     = new  JFormattedTextField(f_naziv);   
 w_sifpromod = new  JFormattedTextField(f_sifprom) ; 
 w_sifpromdo = new  JFormattedTextField(f_sifprom);  
 w_robod     = new  JFormattedTextField(f_sifrogr);  
 w_robdo     = new  JFormattedTextField(f_sifrogr);  

 // Defaults select everything: partners and articles 0 to 999999, promotion types and goods groups
 // 0 to 9999, both dates today, and the action field showing p_akcija.
 w_sifpartod.setValue( new Integer(0));  // pocetna vrijednost
 w_sifpartdo.setValue( new Integer(999999));  // pocetna vrijednost
 w_sifartod.setValue(  new Integer(0));  // pocetna vrijednost
 w_sifartdo.setValue(  new Integer(999999));  // pocetna vrijednost
 w_datumod.setValue(   new  Date());   
 w_datumdo.setValue(   new  Date());   
 w_bropriod.setValue(  new Integer(p_akcija));  // pocetna vrijednost
 w_uvjet.setValue(     new String(" "));  // pocetna vrijednost
 w_sifpromod.setValue( new Integer(0));  // pocetna vrijednost
 w_sifpromdo.setValue( new Integer(9999));  // pocetna vrijednost
 w_robod.setValue(     new Integer(0));  // pocetna vrijednost
 w_robdo.setValue(     new Integer(9999));  // pocetna vrijednost
 w_datumdo.setValue(   new  Date());   

 // Builds 1 January of p_godina while keeping today's time of day. For year Y, the from-date
 // becomes 1 January of Y. The action lookup replaces it when the row is found.
 GregorianCalendar dod = new  GregorianCalendar(); ;
    
 dod.setTime((Date) w_datumdo.getValue());
 dod.set(Calendar.DAY_OF_MONTH, 1);
 dod.set(Calendar.MONTH, Calendar.JANUARY);
 dod.set(Calendar.YEAR, Integer.parseInt(p_godina) );
 Date odset = new Date();
     odset.setTime((dod.getTimeInMillis()));        
 w_datumod.setValue(  odset);   

 // Each combo is bound to its text field. The partner and article combos get the company as text,
 // the promotion combos get args[0] directly, and the goods-group combos need it parsed to int.
 Csifpartod  = new Tpartner_Combo(w_sifpartod,  15,  p_poduzece );
 Csifpartdo  = new Tpartner_Combo(w_sifpartdo,  15,  p_poduzece );
 Csifartod   = new TartikliN_Combo(w_sifartod,  25,  p_poduzece );
 Csifartdo   = new TartikliN_Combo(w_sifartdo,  25,  p_poduzece );
 Csifpromod  = new Tvrprom_Combo(w_sifpromod, 15 , args[0]);
 Csifpromdo  = new Tvrprom_Combo(w_sifpromdo, 15,  args[0]);    
 Crobod      = new Trobgrup_Combo(w_robod,    15 , Integer.parseInt(p_poduzece) );  
 Crobdo      = new Trobgrup_Combo(w_robdo,    15 , Integer.parseInt(p_poduzece) );  

 JLabel w_sifpartodLabel  = new  JLabel(Fun.Convert("Od partnera "));
 JLabel w_sifpartdoLabel  = new  JLabel(Fun.Convert("do "));        
 JLabel w_sifartodLabel   = new  JLabel(Fun.Convert("Od artikla  "));
 JLabel w_sifartdoLabel   = new  JLabel(Fun.Convert("do "));
 JLabel w_datumodLabel    = new  JLabel(Fun.Convert("Od datuma "));
 JLabel w_datumdoLabel    = new  JLabel(Fun.Convert("do "));
 JLabel w_bropriodLabel   = new  JLabel(Fun.Convert("Od Akcije "));
 JLabel w_bropridoLabel   = new  JLabel(Fun.Convert("do "));
 JLabel w_uvjetLabel      = new  JLabel(Fun.Convert("Tekst : "));  
                                                    
 JLabel w_sifpromodLabel  = new  JLabel(Fun.Convert("Od vr.prom  "));
 JLabel w_sifpromdoLabel  = new  JLabel(Fun.Convert("do "));
 JLabel w_robodLabel      = new  JLabel(Fun.Convert("Od rob.gr."));
 JLabel w_robdoLabel      = new  JLabel(Fun.Convert("Do"));          

 // setLabelFor ties each label to its field, so a label mnemonic or an accessibility tool moves to
 // that field.
 w_sifpartodLabel.setLabelFor(w_sifpartod);
 w_sifpartdoLabel.setLabelFor(w_sifpartdo);
 w_sifartodLabel.setLabelFor(w_sifartod);
 w_sifartdoLabel.setLabelFor(w_sifartdo);
 w_datumodLabel.setLabelFor(w_datumod);
 w_datumdoLabel.setLabelFor(w_datumdo);
 w_bropriodLabel.setLabelFor(w_bropriod);
 w_bropridoLabel.setLabelFor(w_broprido);
 w_uvjetLabel.setLabelFor(w_uvjet);
                   
  w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
  w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
  w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
  w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
  w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
  w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
  w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
  w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));  
  w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

 // Column counts set the preferred width in characters. The date fields get six columns and the
 // short codes three.
 w_sifpartod.setColumns(5);
 w_sifpartdo.setColumns(5);
 w_sifartod.setColumns(5);
 w_sifartdo.setColumns(5);
 w_datumod.setColumns(6);
 w_datumdo.setColumns(6);
 w_bropriod.setColumns(5);
 w_broprido.setColumns(5);
 w_uvjet.setColumns(15);
 w_sifpromod.setColumns(3);
 w_sifpromdo.setColumns(3);
 w_robod.setColumns(3);
 w_robdo.setColumns(3);



 // Predecessor-price-list date field, using the same date pattern as the range fields.
 w_predcije     = new JFormattedTextField( f_datum );  

 w_predcije.setValue(new  Date());    
 // Starts at the same 1 January as w_datumod. ctrl_akcije_za_obradu overwrites it with
 // predcije_poc when the action is found.
 w_predcije.setValue(odset);

 JLabel       l_predcije   = new JLabel(Fun.Convert("Datum predcijenika "));
 w_predcije.setToolTipText( Fun.Convert("Datum predcijenika "));
 w_predcije.setColumns(6); 

 // The store range holds Double values, but the "###0" pattern shows them as "0" and "9999", so
 // the text sent to the report has no decimal part.
 DecimalFormat    f_siftrg   = new  DecimalFormat("###0");  ;
 w_trgod = new JFormattedTextField( f_siftrg );  
 w_trgod.setValue(new Double(0));         //Pocetna vrijednost
 JLabel     l_trgod  = new JLabel(Fun.Convert("Od trgovine"));
 w_trgod.setHorizontalAlignment(JTextField.RIGHT);
 w_trgod.setColumns(3);                           
 // The store combos are locals: after construction they are reached only through the panel they
 // are added to.
 Ttrgovine_Combo  Ctrgod  = new Ttrgovine_Combo(w_trgod,    15 , Integer.parseInt(p_poduzece) );   

 w_trgdo = new JFormattedTextField( f_siftrg );  
 w_trgdo.setValue(new Double(9999));      //  pocetna vrijednost
 JLabel     l_trgdo  = new JLabel(Fun.Convert("do"));
 w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
 w_trgdo.setColumns(3);                            
 Ttrgovine_Combo  Ctrgdo  = new Ttrgovine_Combo(w_trgdo,    15 , Integer.parseInt(p_poduzece) );   



            
 
 // A label of spaces starts blank. The por panel below fixes its size, so later messages do not
 // shift the layout.
 poruka = new JLabel("                                      ");
 poruka.setHorizontalAlignment(JLabel.CENTER); poruka.setForeground(Color.red);
 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );
                                                                                   
 JPanel  textControlsPane  = new JPanel();   
 JButton   wok          = new JButton( "Ok");
 JButton   wcancel      = new JButton( Fun.Convert("Clear"));
 JButton   whelp        = new JButton( Fun.Convert("Pomo}"));
 
 wok.setMnemonic(KeyEvent.VK_O);
 wcancel.setMnemonic(KeyEvent.VK_O);
 // Alt+H presses the help button under the usual Swing look-and-feels.
 whelp.setMnemonic(KeyEvent.VK_H);
 
 wok.addActionListener
 (new ActionListener()
   {
    // Builds a 25-slot array: slots 0–6 carry the session values and slots 7–20 the filter texts,
    // while 21–24 stay empty strings. Mp62p04_1 reads these by position, so the order must be kept
    // in step with that class.
    public void actionPerformed( ActionEvent e)
   {       
     String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","" };
     par[0] =  p_poduzece;    
     par[1] =  p_nivo;    
     par[2] =  p_skladiste;    
     par[3] =  p_trgovina;    
     par[4] =  p_godina;    
     par[5] =  p_status;    
     par[6] =  "Mp38p01_3";    
     try
     {

      par[6] =  p_operater;           // operater  
      par[7] =  w_sifpartod.getText();           // od partnera
      par[8] =  w_trgod.getText();               // od trgovine
      par[9] =  w_trgdo.getText();               // do trgovine
      par[10] =  w_datumod.getText();            // od datuma
      par[11] =  w_datumdo.getText();            // do datuma
      par[12] =  w_sifartod.getText();           // od artikl
      par[13] =  w_sifartdo.getText();           // do artikla
      par[14] =  w_robod.getText();              // od robne grupe
      par[15] =  w_robdo.getText();              // do robne grupe
      par[16] =  w_sifpromod.getText();          // od vri promocije
      par[17] =  w_sifpromdo.getText();          // do vri promocije
      par[18] =  w_bropriod.getText();           // Redni broj akcije
      // Converts w_br_cje to decimal text, for example 0 when the action lookup did not run to
      // that point.
      par[19] =  (new StringBuilder(String.valueOf(w_br_cje))).toString();              //  Redni broj pocetno cijene
      // Text in the dateFormat pattern, like the other date slots.
      par[20] =  w_predcije.getText();           // Predcije
           
      // Hands the parameters to the report class. Any exception it throws lands in the catch
      // below, which only logs it and leaves this dialog open.
      new  Mp62p04_1(par);
       
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("   "));
      // This relies on main having stored this instance in frame. After a successful hand-off the
      // form closes and frees its window resources.
      frame.setVisible(false);
      frame.dispose();

     } catch(Exception ep) {  ep.printStackTrace(); } 
  }});
 
  
 wcancel.addActionListener
 (new ActionListener()
 {
     public void actionPerformed( ActionEvent e)

     { 

     }
  });



  whelp.addActionListener(new ActionListener()
  {
     public  void actionPerformed( ActionEvent event)
           {
               // A one-element argument array for Fun.run. If helpDirectory kept the "N/A"
               // fallback, the path becomes "N/A/Mp62p04.pdf".
               String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
               try {
                      Fun.run(ppp);
                   } catch(Exception e) { e.printStackTrace();}
         
          }
     });


w_uvjet.addFocusListener( new FocusAdapter() 
 {
      public void focusLost(FocusEvent e)
       {
        wok.doClick();
       }
   }) ;
   
     // Wraps the status label in a GridLayout panel so the label stretches to the fixed 590×20
     // size.
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20) ) ;
  
     // Each string ties an edge or centre of a named component to the form or to another
     // component, plus an offset. Rows run top to bottom: partner, article, goods group, promotion
     // type, store, dates, then action and predecessor date. Each row's label top is 15 below the
     // previous row's label bottom. "From" items sit at form.left+20, 120 and 180; "to" items sit
     // at 430, 460 and 530; every combo is 240 wide. The message panel and buttons hang from the
     // form bottom and centre. The names must match the strings used in add() below.
     String constraints[] =
 { 
    
  "w_sifpartodLabel.top=form.top+20" ,                //  linia   1              
    "w_sifpartodLabel.left=form.left+20" ,                   
      "w_sifpartod.vcenter=w_sifpartodLabel.vcenter" ,            
    "w_sifpartod.left=form.left+120" ,   
      "Csifpartod.vcenter=w_sifpartodLabel.vcenter" ,               
    "Csifpartod.left=form.left+180" , 
    "Csifpartod.right=Csifpartod.left+240" ,
    "w_sifartodLabel.top=w_sifpartodLabel.bottom+15" ,    //  linia   2        
    "w_sifartodLabel.left=form.left+20" ,
      "w_sifartod.vcenter=w_sifartodLabel.vcenter" , 
    "w_sifartod.left=form.left+120" ,
      "Csifartod.vcenter=w_sifartodLabel.vcenter" , 
    "Csifartod.left=form.left+180" ,      
    "Csifartod.right=Csifartod.left+240" ,
    "w_sifartdoLabel.top=w_sifartodLabel.top" ,
    "w_sifartdoLabel.left=form.left+430" ,  
     "w_sifartdo.vcenter=w_sifartdoLabel.vcenter" , 
    "w_sifartdo.left=form.left+460" ,    
     "Csifartdo.vcenter=w_sifartdoLabel.vcenter" , 
    "Csifartdo.left=form.left+530" , 
    "Csifartdo.right=Csifartdo.left+240" ,
    "w_robodLabel.top=w_sifartodLabel.bottom+15" ,
    "w_robodLabel.left=form.left+20" , 
    "w_robod.vcenter=w_robodLabel.vcenter" ,     
    "w_robod.left=form.left+120" ,  
    "Crobod.vcenter=w_robodLabel.vcenter" ,  
    "Crobod.left=form.left+180" ,
    "Crobod.right=Crobod.left+240" ,
    "w_robdoLabel.top=w_sifartodLabel.bottom+15" ,
    "w_robdoLabel.left=form.left+430" , 
    "w_robdo.vcenter=w_robdoLabel.vcenter" ,
    "w_robdo.left=form.left+460" , 
    "Crobdo.vcenter=w_robdoLabel.vcenter" ,  
    "Crobdo.left=form.left+530" ,   
    "Crobdo.right=Crobdo.left+240" , 
    "w_sifpromodLabel.top=w_robodLabel.bottom+15" ,
    "w_sifpromodLabel.left=form.left+20" , 
    "w_sifpromod.vcenter=w_sifpromodLabel.vcenter" ,    
    "w_sifpromod.left=form.left+120" ,   
    "Csifpromod.vcenter=w_sifpromodLabel.vcenter" , 
    "Csifpromod.left=form.left+180" , 
    "Csifpromod.right=Csifpromod.left+240" ,
    "w_sifpromdoLabel.top=w_sifpromodLabel.top" ,
    "w_sifpromdoLabel.left=form.left+430" , 
    "w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter" ,   
    "w_sifpromdo.left=form.left+460" ,   
    "Csifpromdo.vcenter=w_sifpromdoLabel.vcenter" ,      
    "Csifpromdo.left=form.left+530" , 
    "Csifpromdo.right=Csifpromdo.left+240" ,
    "l_trgod.top=w_sifpromdoLabel.bottom+15" ,
    "l_trgod.left=form.left+20" ,
    "w_trgod.top=l_trgod.top" ,
    "w_trgod.left=form.left+120" ,
    "Ctrgod.top=l_trgod.top" ,
    "Ctrgod.left=form.left+180" , 
    "Ctrgod.right=Ctrgod.left+240" ,
    "l_trgdo.top=l_trgod.top" ,
    "l_trgdo.left=form.left+430" , 
    "w_trgdo.top=l_trgdo.top" ,
    "w_trgdo.left=form.left+460" ,
    "Ctrgdo.top=l_trgdo.top" , 
    "Ctrgdo.left=form.left+530" ,   
    "Ctrgdo.right=Ctrgdo.left+240" , 
    "w_datumodLabel.top=l_trgod.bottom+15" ,
    "w_datumodLabel.left=form.left+20" , 
    "w_datumod.vcenter=w_datumodLabel.vcenter" ,     
    "w_datumod.left=form.left+120" ,  
    "w_datumdoLabel.top=w_datumodLabel.top" ,
    "w_datumdoLabel.left=form.left+430" , 
    "w_datumdo.vcenter=w_datumdoLabel.vcenter" ,
    "w_datumdo.left=form.left+460" ,   
    "w_bropriodLabel.top=w_datumodLabel.bottom+15" ,
    "w_bropriodLabel.left=form.left+20" ,      
    "w_bropriod.vcenter=w_bropriodLabel.vcenter" , 
    "w_bropriod.left=form.left+120" , 
    "l_predcije.top=w_bropriodLabel.top" ,
    "l_predcije.right=w_datumdoLabel.right" ,
    "w_predcije.vcenter=l_predcije.vcenter" ,
    "w_predcije.left=form.left+460" ,
    "por.bottom=wcancel.top-4" , 
    "por.hcenter=form.hcenter" ,                     
    "wok.bottom=form.bottom-8" ,   
      "wok.right=wcancel.left-4" ,    
    "wcancel.bottom=wok.bottom" ,   
    "wcancel.top=wok.top" ,   
      "wcancel.right=form.hcenter-2" ,                  
    "whelp.bottom=wok.bottom" ,  
    "whelp.top=wok.top" ,   
    "whelp.left=wcancel.right+4" ,   
 };

     // The layout is built from the constraint strings, with its debug output switched off.
     XmFormLayout mfm = new XmFormLayout(constraints);            
     mfm.setDebug(false);
 
           
 textControlsPane.setLayout(mfm);
 // This preferred size is superseded in practice, because main sets the frame to 800×400.
 textControlsPane.setPreferredSize(new Dimension(300,300));

 // The first argument is the component's name in the constraint strings. A name that differs from
 // the constraints leaves that component unplaced by those rules.
 textControlsPane.add( "w_sifpartodLabel"   , w_sifpartodLabel);  
 textControlsPane.add( "w_sifpartod"        , w_sifpartod);
 textControlsPane.add( "Csifpartod"         , Csifpartod);
 textControlsPane.add( "w_sifartodLabel"    , w_sifartodLabel);
 textControlsPane.add( "w_sifartod"         , w_sifartod);
 textControlsPane.add( "Csifartod"          , Csifartod);
 textControlsPane.add( "w_sifartdoLabel"    , w_sifartdoLabel);                    
 textControlsPane.add( "w_sifartdo"         , w_sifartdo);                
 textControlsPane.add( "Csifartdo"          , Csifartdo);   
 textControlsPane.add( "w_robodLabel"  , w_robodLabel);                    
 textControlsPane.add( "w_robod"       , w_robod);                
 textControlsPane.add( "Crobod"        , Crobod);      
 textControlsPane.add( "w_robdoLabel"  , w_robdoLabel);                    
 textControlsPane.add( "w_robdo"       , w_robdo);                
 textControlsPane.add( "Crobdo"        , Crobdo); 
 textControlsPane.add( "w_sifpromodLabel"   , w_sifpromodLabel);                    
 textControlsPane.add( "w_sifpromod"        , w_sifpromod);                
 textControlsPane.add( "Csifpromod"         , Csifpromod);  
 textControlsPane.add( "w_sifpromdoLabel"   , w_sifpromdoLabel);                    
 textControlsPane.add( "w_sifpromdo"        , w_sifpromdo);                
 textControlsPane.add( "Csifpromdo"         , Csifpromdo);  
 textControlsPane.add( "w_datumodLabel"     , w_datumodLabel);
 textControlsPane.add( "w_datumod"          , w_datumod);
 textControlsPane.add( "w_datumdoLabel"     , w_datumdoLabel);
 textControlsPane.add( "w_datumdo"          , w_datumdo);  
 textControlsPane.add( "w_bropriodLabel"    , w_bropriodLabel);
 textControlsPane.add( "w_bropriod"         , w_bropriod);
 
 textControlsPane.add( "l_predcije"         , l_predcije);     
 textControlsPane.add( "w_predcije"         , w_predcije);     
 textControlsPane.add( "l_trgod"  , l_trgod );             
 textControlsPane.add( "w_trgod"  , w_trgod);              
 textControlsPane.add( "Ctrgod"   , Ctrgod)  ;             
 textControlsPane.add( "l_trgdo"  , l_trgdo );             
 textControlsPane.add( "w_trgdo"  , w_trgdo);              
 textControlsPane.add( "Ctrgdo"   , Ctrgdo); 
     
   textControlsPane.add( "por"         , por);
   textControlsPane.add( "wcancel"     , wcancel);
   textControlsPane.add( "whelp"       , whelp);
   textControlsPane.add( "wok"         , wok); 

 setContentPane(textControlsPane);

 // Runs last because it writes into the fields created above. Its boolean result is ignored, so
 // the dialog opens either way: with the action's values, or with the defaults and, if the row is
 // missing, a message.
 ctrl_akcije_za_obradu();

 } // kontruktor endr
 
 
 
 public void actionPerformed(ActionEvent e) {}
 

 // Cita podatke akcije (datumi, cjenik, predcijenik) i partnera cjenika te puni polja dialoga
 private boolean ctrl_akcije_za_obradu()
 {
 
 try
 {
   // Replaces the connection opened in main with the one IniXml supplies. This is the connection
   // the window-closing handler later closes.
   con = IniXml.getConnection();   
   // Reads the action row for the company, year and action number, with store code fixed at 7. The
   // end date is reduced by one in SQL, so the form shows one day before the stored end.
   String sql  =  " select  t1.datum_poc  "+
                  " , (t1.datum_kraj-1) as datum_kraj "+
                  " , t1.br_cije    " +  
                  " , t1.predcije_poc    " + 
                  "  from t_takcije2_gla  t1" +
                  "  where            "+
                  "  t1.poduzece    = ? "  +
                  "   and   t1.siftrg      = 7 "+
                  "   and   t1.godina      = ? " +
                  "   and   t1.broj_akcije = ? "            ;

   // Logs the statement text through Fun.MyDebug before it runs.
   Fun.MyDebug("--sql--"+sql);

   // Company and year are bound as strings and the action number as an int, in the order of the
   // three placeholders.
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setString(1, p_poduzece);
   stmt_read.setString(2, p_godina);
   stmt_read.setInt(3, p_akcija);
   ResultSet rs = stmt_read.executeQuery();
   // With no matching row, the method reports the action number and p_datum, closes the statement
   // and returns false. All fields keep their constructor defaults.
   if (  !rs.next() ) { poruka.setText( "Akcija "+p_akcija+" od dana "+ p_datum+" ne postoji \n" ); 
 
    rs.close();
    stmt_read.close();
    return false;
 }
    w_pocetak    = Fun.myGetInt(rs,"status_poc")   ; 
    w_kraj       = Fun.myGetInt(rs,"status_kraj")  ; 
    w_predcije_status    = Fun.myGetInt(rs,"status_pred")   ; 
    // The price-list number drives the partner query below and slot 19 of the report parameters.
    w_br_cje     = Fun.myGetInt(rs,"br_cije")      ; 

 

   // This assumes the text starts with yyyy-MM-dd. substring(8) takes everything after the day's
   // start, so a trailing time part goes into dday and makes parseInt throw. Control then jumps to
   // the outer catch before w_datumod is set.
   ddd 	         =	Fun.myGetString(rs,"datum_poc")  ;  dyear= ddd.substring(0,4);  dmonth= ddd.substring(5,7);  dday = ddd.substring(8)       ;  i_dat_poc    = Integer.parseInt(dyear+dmonth+dday);
    // SimpleDateFormat.parse stops after the pattern, so trailing text is tolerated here. A parse
    // failure is only logged, and w_datumod keeps 1 January.
    try  { SimpleDateFormat datpom          = new  SimpleDateFormat("yyyy-MM-dd" );  w_datumod.setValue( datpom.parse(Fun.myGetString(rs,"datum_poc"))); } catch (Exception sqlf) { sqlf.printStackTrace() ; }
                        

   // Same split as the start date, with the same failure mode if the text carries more than the
   // day.
   ddd_1 	         =	Fun.myGetString(rs,"datum_kraj")  ;  dyear_1= ddd_1.substring(0,4);  dmonth_1= ddd_1.substring(5,7);  dday_1 = ddd_1.substring(8)   ;  i_dat_kraj    = Integer.parseInt(dyear_1+dmonth_1+dday_1);
    try  { SimpleDateFormat datpom          = new  SimpleDateFormat("yyyy-MM-dd" );  w_datumdo.setValue( datpom.parse(Fun.myGetString(rs,"datum_kraj"))); } catch (Exception sqlf) { sqlf.printStackTrace() ; }


   // Runs before the split on the next line, so w_predcije is already updated even if that split
   // then throws.
   try  { SimpleDateFormat datpom          = new  SimpleDateFormat("yyyy-MM-dd" );  w_predcije.setValue( datpom.parse(Fun.myGetString(rs,"predcije_poc"))); } catch (Exception sqlf) { sqlf.printStackTrace() ; }
   
   ddd_3 	     =	Fun.myGetString(rs,"predcije_poc")  ;  dyear_3= ddd_3.substring(0,4);  dmonth_3= ddd_3.substring(5,7);  dday_3 = ddd_3.substring(8)       ;  i_pred    = Integer.parseInt(dyear_3+dmonth_3+dday_3);
   
   stmt_read.close();
   rs.close();
   rs.close();
   stmt_read.close();
   
    
   // Looks up the partner on the action's price-list header: same company, godpri equal to the
   // year, bropri equal to br_cije, store code 7.
   sql =  "  select t5.sifpart from  c_tprigla_mp t5 where " + 
          " t5.poduzece   = ? " +
          " and t5.godpri   = ? " +
          " and t5.bropri   = ? " +
          " and t5.siftrg     =  7 "    ; 
         

 stmt_read = con.prepareStatement(sql);
 stmt_read.setString(1, p_poduzece);
 stmt_read.setString(2, p_godina);
 stmt_read.setInt(3, w_br_cje);
 rs = stmt_read.executeQuery();

 // Only the first row is used. It sets both partner fields to the same code, so the range covers
 // one partner. With no row, the 0–999999 defaults stay.
 if (rs.next())
 {
  w_sifpartod.setValue( new Integer(Fun.myGetInt(rs,"sifpart")));  // pocetna vrijednost
  w_sifpartdo.setValue( new Integer(Fun.myGetInt(rs,"sifpart")));  // pocetna vrijednost
 }
   
 rs.close();
 stmt_read.close();
        
  // Reached only when both queries and all date splits completed without an exception.
  return true;
 
  } catch (Exception sqle)
 {
  // Any failure, whether SQL, substring or number parsing, is printed and gives false. Fields set
  // before the failure keep their new values.
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
 }

  
 }

        




 
public static void main(String[] args)  throws  ParseException 
 {
 // main reads args[0]–args[6] here and passes all arguments to the constructor, which also needs
 // args[7]; fewer than eight arguments ends with an exception.
 p_poduzece   = args[0] ;     // Sifra   vlasnika   se preuzima iz komandne linije
 p_nivo       = args[1];      // Sifra   nivoa      se preuzima iz komandne linije
 p_skladiste  = args[2] ;     // Sifra   skladista  se preuzima iz komandne linije
 p_trgovina   = args[3] ;     // Sifra   trgovine   se preuzima iz komandne linije
 p_godina     = args[4] ;     // Tekuca  godina     se preuzima iz komandne linije
 p_status     = args[5] ;     // Status  skladista  se preuzima iz komandne linije
 p_operater   = args[6] ;     // Operater sustava   se preuzima iz komandne linije


 // Loads the options store. A failure is only printed, and the reads below then use their
 // fallbacks.
 try{ IniXml.IniXml();} catch(Exception ep) {  ep.printStackTrace(); }

 
   // Each read passes a fallback: "N/A" for paths and database settings, and the constructor's own
   // default pattern for dateFormat.
   helpDirectory                   = IniXml.opcije.get("helpDirectory"        , "N/A");
    
   databaseDirectory               = IniXml.opcije.get("databaseDirectory"    , "N/A");
   pdfDirectory                    = IniXml.opcije.get("pdfDirectory"         , "N/A");  
   acrobatpath                     = IniXml.opcije.get("acrobatpath"          , "N/A");

   dbDriver                        = IniXml.opcije.get("dbDriver"             , "N/A");
   dbUrl                           = IniXml.opcije.get("dbUrl"                , "N/A");
   dbUser                          = IniXml.opcije.get("dbUser"               , "N/A");
   dbPassword                      = IniXml.opcije.get("dbPassword"           , "N/A");
   // Must be set before the constructor runs, because the date formatters are created from it
   // there.
   dateFormat                      = IniXml.opcije.get("dateFormat"           , "dd/MM/yyyy");


   
    // Concatenated without a separator, so pdfDirectory must end with one for the name to land
    // inside it.
    sNameOfPdf         = pdfDirectory+naziv_cjenika +".pdf";            

    try
    {
    String  databaseDriverName   = dbDriver ;
    // Loads the driver class by name and opens the connection. A failure is only printed, leaving
    // con as it was, and ctrl_akcije_za_obradu later assigns its own connection regardless.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);

    } catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }

  


// Built only after every static above is set, and stored in frame so the Ok handler can close this
// instance.
frame                       = new   Mp62p04(args);

frame.addWindowListener(new WindowAdapter()
{
public void windowClosing(WindowEvent e) 
{ 
       // Closes the connection current at closing time, normally the one assigned in
       // ctrl_akcije_za_obradu. Errors are printed and ignored.
       try  {   con.close(); } catch (Exception sqle)  {   sqle.printStackTrace();   System.out.println(sqle.getMessage());  }
   
      }});



// The fixed size is larger than the panel's preferred 300×300, so it decides the window size.
// Fun.center positions the window before it is shown.
frame.setSize( 800,400) ;
Fun.center(frame);
frame.setVisible(true);

 }


 
}
