/*
 * Swing frame that enters, edits, deletes and splits the line rows of one document in table
 * tnalog, keyed by company, year, si, nalog, redni and booking date. The constructor reads
 * settings and tchk flags, opens the JDBC connection con used by every method, and builds the
 * fields, lookup combos, a fixed-size grid and an XmFormLayout. When p_temelj is nonzero it then
 * loads the existing rows through citaj_podatke. Saving runs the ctrl_ validators in a set order
 * and then ins_data in a manual transaction, which inserts or updates the row and keeps the
 * w_hrkdug, w_hrkpot and w_hrksal totals. Grid row index is kept equal to redni minus one, and
 * deletion and renumbering keep redni running 1..n.
 */
package hr.obradex.gk.gk04p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tindik_ComboGk;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tplannab_Combo;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame owns one connection, con, shared by every validator and writer below. Those methods
 * read the text of the form fields directly rather than taking arguments, so what each one returns
 * depends on what the focus listeners and earlier validators have already written into the fields
 * and flag variables.
 */
public class Gk04p01_1 extends MyJFrame implements ActionListener
{
 private NumberFormat cijeli_brojevi;
 public  String w_prghelp       = "Gk04p01_1";
 public  String helpDirectory   = "";
 public  String databaseDirectory   = "";
 public  String sNameOfPdf      = "";
 public  String acrobatpath     = "";
 public  String pdfDirectory    = "";
 public  String dbDriver        = "";
 public  String dbUrl           = "";
 public  String dbUser          = "";  
 public  String dbPassword      = "";  
 public  Connection con;
 /**
  * The values of args[0] to args[6] are kept as strings and concatenated straight into SQL text.
  * p_poduzece and p_godina must be numeric, because they are also parsed with new Integer and
  * Integer.parseInt when the fields are filled.
  */
 public String p_poduzece = "0";
 public String p_nivo = "0";
 public String p_skladiste = "0";
 public String p_trgovina = "0";
 public String p_godina = "0";
 public String p_status = "0";
 public String p_operater = "";
 /**
  * A nonzero p_temelj means an existing document is opened and loaded by citaj_podatke; zero means
  * a new one. It is set to the saved nalog by update_broj_temeljnice and again after delete and
  * split.
  */
 public int  p_temelj  = 0;
 public int  p_si      = 0;
 public int  p_konto   = 0;
 public int  w_stavka = 0;
 /**
  * Every date conversion here reads day, month and year by position: characters 0-1, 3-4 and 6
  * onward. A text "DD.MM.YYYY" becomes "YYYY-MM-DD" for java.sql.Date.valueOf, so any format that
  * moves these positions breaks the conversions.
  */
 public String p_datumk = "";
 /**
  * Replaced from IniXml at start-up. It drives w_dknjiz, whose text the positional substring
  * parsing relies on.
  */
 public String dateFormat = "dd/MM/yyyy";
 String stdateFormat = "dd.MM.yyyy";
 JLabel          poruka    ;
 JLabel          linija    ;
 JLabel          linija1   ;

 public String werrmsg = "";

 public JFormattedTextField w_poduzece;
 public JFormattedTextField w_godina;
 public JFormattedTextField w_simbol;
 public JFormattedTextField w_nalog;
 public JFormattedTextField w_redni;
 public JFormattedTextField w_pdv;
 public JFormattedTextField w_dknjiz;
 public JFormattedTextField w_konto;
 public JFormattedTextField w_rj;
 public JFormattedTextField w_oznaka;
 public JFormattedTextField w_iznos;
 public JFormattedTextField w_opis;
 public JFormattedTextField w_oper;
 public JFormattedTextField w_kontrol;
 public JFormattedTextField w_sifra_vt;
 public JFormattedTextField w_sifart;
 public JFormattedTextField w_sifizvor;
 public JFormattedTextField w_plan_nab;
 public JFormattedTextField w_nazivoj;
 public JFormattedTextField w_hrkdug;
 public JFormattedTextField w_hrkpot;
 public JFormattedTextField w_hrksal;
 public JFrame frame;

 public JFormattedTextField w_prelk;
 //polja iz other table
 public int w_konto8  = 0;
 /**
  * Set from the second tchk row. When 1, the vehicle row is laid out, and the automatic save moves
  * from losing focus on w_opis to gaining focus on w_hrkdug.
  */
 public int w_dali_vozilo  = 0;
 /**
  * Per-account flag loaded by ctrl_konto or ctrl_konto_2 from tkontpl.dali_izvor. It decides
  * whether the w_sifizvor focus listener opens the field or skips to w_oznaka.
  */
 int        w_dali_izvor  = 0;
 /**
  * Per-account flag from tkontpl.dali_rj. ctrl_oj skips all rj checks when it is 0, and the w_rj
  * focus listener jumps past the field.
  */
 public int w_dali_rj  = 0;

 public Tsimbol_ComboGk Csimbol;
 public Tkontpl_Combo Ckontpl;
 public Torgjed_Combo Corgjed;
 public Tindik_ComboGk CindikGk;
 public Tplannab_Combo Cplannab;
 static Tizvor_Combo Cizvor;
 //varijable
 public String w_nazkonto = "";
 public String w_nazoj = "";
 /**
  * Copied from tsimbol.dalibroj by ctrl_simbol. When it is 1, the nalog number on the first line
  * of a new document is drawn from tbroj instead of typed.
  */
 int w_dalibroj = 0;
 Gk04p01 parent;
 Gk04p01_1 f1;
 /**
  * When Fun.GetChk returns 1, the "Rasporedi po %" button is added to the layout and the form.
  */
 int w_dali_raspored = 0; //spec modul
// polja za raspored
 public int brSheme = 0; 
 public double pdv = 0.00; 
 public boolean pdvobi; 
 public int oznakaknji = 0; 

 /**
  * Amount of the row last read by citaj_stavku_za_raspored or citaj_stavku. rasporedi_stavku
  * splits this value.
  */
 public Double iznosSt   = 0.00; 
 public int redniSt = 0;
 public String kontoSt = "";
 /**
  * Row kind of the current tshema_gk record in rasporedi_stavku: 8 or 9.
  */
 int ozkni = 0;  
 public int rjSt = 0;
 private JTable jt;
/**
 * Number of grid rows, which is also the scan limit in citaj_broj_stavke. It defaults to 1999 and
 * is replaced by BRREDA when that value reads as an integer.
 */
public int wbrojac = 1999;  
/**
 * Line number of the current row, starting at 1. Grid writes target row index w_broj_stavke - 1.
 */
public int w_broj_stavke = 0;
public int i_ozv = 0;
/**
 * Amount of a row loaded for editing by citaj_stavku. ins_data subtracts it from the old side's
 * total before adding the new amount, so an edited line is not counted twice. clear_data and
 * ins_data reset it to 0.
 */
public double old_iznos  = 0.0;  
public double old_iznosd  = 0.0;  
/**
 * Per-account flags from tkontpl.dalivt and dali_plan_nab. When a flag is 0 the related field is
 * zeroed, locked and its combo disabled.
 */
public int    tkonto_dalivt = 0; 
public int    tkonto_dali_plan_nab = 0; 
/**
 * The nine grid column titles. Code writes cells by the index of this array, and column 0 keeps
 * the fixed line number strings made by getFileStats.
 */
String[] titles = new String[] {"Red.br", "Konto", "Naziv konta" , "Rj ", "Naziv Rj", "Ozn", "Iznos","Opis", "Izvor" };
String w_labela_vozilo = "Vozilo";
String w_labela_izvor  = "Izvor" ;
 /**
  * args[7], args[8] and args[9] are optional. If any is missing or not numeric, the catch resets
  * all three, so the form opens as a new document.
  */
 public Gk04p01_1(String[] args,  Gk04p01 prnt) throws ParseException 
 {		
  super.setTitle("Unos temeljnice Gk!");
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste= args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  f1 = this;
  parent = prnt;
  try
  {
   p_temelj    = Integer.parseInt(args[7]);
   p_si        = Integer.parseInt(args[8]);
   p_datumk   = args[9];   
  }catch(Exception ep){p_temelj = 0;p_si = 0; p_datumk = "";}

  //parametri
  try {IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
  helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver        = IniXml.opcije.get("dbDriver","N/A");
  dbUrl           = IniXml.opcije.get("dbUrl","N/A");
  dbUser          = IniXml.opcije.get("dbUser","N/A");
  dbPassword      = IniXml.opcije.get("dbPassword","N/A") ;
  dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  //connection
  try 
  {
   String databaseDriverName = dbDriver;
   Class.forName(databaseDriverName).newInstance();      
   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch( Exception sqle ) 
  { 
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
  }

  // Closing the window tells the parent to refresh through pomrefresh. Any exception from that
  // call is ignored.
  addWindowListener(new WindowAdapter() 
  {
	public void windowClosing(WindowEvent e) 
    {
	 try
	 {
	  if(parent != null )parent.pomrefresh(); 
     }catch(Exception e1){}
    }
  })           ; 

  // A missing or non-numeric BRREDA leaves wbrojac at 1999 and prints a note.
  try 
  {
   wbrojac = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Gk04p01", "BRREDA").trim());
  }
  catch( Exception sqle ) 
  { 
   System.out.println("Nema sloga u tcheck za GK04p01_1");
  }
  // read_chk must run before the konto mask is chosen below and before the vehicle and layout
  // blocks, because all of them test w_konto8 or w_dali_vozilo.
  read_chk(); 
  w_dali_raspored = Fun.GetChk(con, p_poduzece, "Li02p01.izvor", 1);

  setSize(800,600);
  Fun.center(this);
  cijeli_brojevi = NumberFormat.getIntegerInstance(); 
  cijeli_brojevi.setGroupingUsed(false);

//w_poduzece   
  DecimalFormat   f_poduzece  = new DecimalFormat("###0");
  DecimalFormat   f_godina    = new DecimalFormat("###0");
  DecimalFormat   f_simbol    = new DecimalFormat("#0");
  DecimalFormat   f_rj        = new DecimalFormat("###0");
  DecimalFormat   f_nalog     = new DecimalFormat("###0");
  DecimalFormat   f_redni     = new DecimalFormat("####0");
  DecimalFormat   f_sifra_vt  = new DecimalFormat("##0");
  // Each asterisk in the mask accepts any character. The mask length, 8 or 6, matches the length
  // ctrl_konto requires.
  MaskFormatter   f_konto = new MaskFormatter ("********");
  if(w_konto8 == 0)     f_konto = new MaskFormatter ("******");
  DecimalFormat   f_oznaka    = new DecimalFormat("0");
  // This pattern groups thousands, so amount text is read back with MyDouble.parseDouble. The
  // integer patterns have no grouping, so their text goes through Integer.parseInt.
  DecimalFormat   f_iznos     = new DecimalFormat("###,###,##0.00");
  // The length of this mask caps how many characters w_opis and w_nazivoj can hold.
  MaskFormatter   f_opis      = new MaskFormatter ("************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************");
     
  w_poduzece    = new JFormattedTextField(f_poduzece);
  w_godina      = new JFormattedTextField(f_godina);
  w_simbol      = new JFormattedTextField(f_simbol);
  w_nalog       = new JFormattedTextField(f_nalog);
  w_redni       = new JFormattedTextField(f_redni);
  // The date field formats with dateFormat. Its text is what the positional substring conversions
  // elsewhere take apart.
  w_dknjiz      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_konto       = new JFormattedTextField(f_konto);
  w_rj          = new JFormattedTextField(f_rj);
  w_oznaka      = new JFormattedTextField(f_oznaka);
  w_iznos       = new JFormattedTextField(f_iznos);
  w_opis        = new JFormattedTextField(f_opis);
  w_sifizvor    = new JFormattedTextField(f_redni);
  w_sifra_vt    = new JFormattedTextField(f_sifra_vt);
  w_hrkdug      = new JFormattedTextField(f_iznos);
  w_hrkpot      = new JFormattedTextField(f_iznos);
  w_hrksal      = new JFormattedTextField(f_iznos);
  w_nazivoj     = new JFormattedTextField(f_opis);

  w_poduzece.setValue(new Integer(p_poduzece)     );
  w_godina.setValue  (new Integer(p_godina)       );
  w_simbol.setValue  (new Integer(0)              );
  w_nalog.setValue   (new Integer(0)              );
  w_redni.setValue   (new Integer(0)              );
  w_dknjiz.setValue  (new Date()                  );
  w_konto.setValue   (new String("")              );
  w_rj.setValue      (new Integer(0)              );
  // 99999 is the izvor value written whenever no izvor applies, both here and in clear_data,
  // ctrl_konto and ctrl_konto_2.
  w_sifizvor.setValue(new Integer(99999));
  w_oznaka.setValue  (new Integer(0)              );
  w_iznos.setValue   (new Double(0.00)            );
  w_opis.setValue    (new String("")              );
  w_nazivoj.setValue (new String("")              );
  w_sifra_vt.setValue(new Integer(0)              );
  w_hrkdug.setValue  (new Double(0.00)            );
  w_hrkpot.setValue  (new Double(0.00)            );
  w_hrksal.setValue  (new Double(0.00)            );

  DecimalFormat f_sifart   = new DecimalFormat("#######0");
  w_sifart        = new JFormattedTextField(f_sifart);
  w_sifart.setValue  (new Integer(0));
  JLabel l_sifart   = new JLabel(Fun.Convert(w_labela_vozilo));
  w_sifart.setToolTipText (Fun.Convert("Šifra vozila na koji se odnose podaci !!"));
  w_sifart.setColumns     (7);

  DecimalFormat f_sifizvor   = new DecimalFormat("####0");
  // This second instance replaces the one made above. It is the one Cizvor is bound to and the one
  // the layout adds.
  w_sifizvor        = new JFormattedTextField(f_sifizvor);
  w_sifizvor.setValue  (new Integer(99999));


//trazilice
  Csimbol = new Tsimbol_ComboGk(w_simbol,15,p_poduzece);
  Ckontpl = new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
  Corgjed = new Torgjed_Combo(w_rj, 15,p_poduzece,50);
  CindikGk = new Tindik_ComboGk(w_sifra_vt, 15,p_poduzece);
  Cizvor = new Tizvor_Combo(w_sifizvor, 25,p_poduzece);
  Tvozilo_Combo Cvozilo = new Tvozilo_Combo(w_sifart, 25,p_poduzece);

  JLabel l_poduzece   = new JLabel(Fun.Convert("Poduze}e"));
  JLabel l_godina     = new JLabel(Fun.Convert("Godina"));
  JLabel l_simbol     = new JLabel(Fun.Convert("Simbol"));
  JLabel l_nalog      = new JLabel(Fun.Convert("Nalog"));
  JLabel l_redni      = new JLabel(Fun.Convert("Red.Br."));
  JLabel l_dknjiz     = new JLabel(Fun.Convert("Datum"));
  JLabel l_konto      = new JLabel(Fun.Convert("Konto"));
  JLabel l_rj         = new JLabel(Fun.Convert("Rj"));
  JLabel l_oznaka     = new JLabel(Fun.Convert("Oznaka"));
  JLabel l_iznos      = new JLabel(Fun.Convert("Iznos"));
  JLabel l_opis       = new JLabel(Fun.Convert("Opis"));
  JLabel l_sifra_vt   = new JLabel(Fun.Convert("VT"));
  JLabel l_izvor      = new JLabel(Fun.Convert("Izvor"));
  JLabel l_hrkdug     = new JLabel(Fun.Convert("Duguje"));
  JLabel l_hrkpot     = new JLabel(Fun.Convert("Potražuje"));
  JLabel l_hrksal     = new JLabel(Fun.Convert("Saldo"));

  l_poduzece.setLabelFor(w_poduzece);
  l_godina.setLabelFor(w_godina);
  l_simbol.setLabelFor(w_simbol);
  l_nalog.setLabelFor(w_nalog);
  l_redni.setLabelFor(w_redni);
  l_dknjiz.setLabelFor(w_dknjiz);
  l_konto.setLabelFor(w_konto);
  l_rj.setLabelFor(w_rj);
  l_oznaka.setLabelFor(w_oznaka);
  l_iznos.setLabelFor(w_iznos);
  l_opis.setLabelFor(w_opis);
  l_sifra_vt.setLabelFor(w_sifra_vt);
  l_sifra_vt.setLabelFor(w_sifra_vt);
  l_izvor.setLabelFor(w_sifizvor);
  l_hrkdug.setLabelFor(w_hrkdug);
  l_hrkpot.setLabelFor(w_hrkpot);
  l_hrksal.setLabelFor(w_hrksal);

  w_poduzece.setToolTipText  (Fun.Convert("Poduze}e za koje radimo"));
  w_godina.setToolTipText    (Fun.Convert("Godina za koju radimo"));   
  w_simbol.setToolTipText    (Fun.Convert("Simbol"));   
  w_nalog.setToolTipText     (Fun.Convert("Nalog"));  
  w_redni.setToolTipText     (Fun.Convert("Broj stavke"));  
  w_dknjiz.setToolTipText    (Fun.Convert("Datum temeljnice"));  
  w_konto.setToolTipText     (Fun.Convert("Konto"));
  w_rj.setToolTipText        (Fun.Convert("Organizacijska jedinica za koju radimo"));
  w_oznaka.setToolTipText    (Fun.Convert("Oznaka 1-dugovno 2-potraženo"));  
  w_iznos.setToolTipText     (Fun.Convert("Iznos"));
  w_opis.setToolTipText      (Fun.Convert("Opis"));
  w_sifra_vt.setToolTipText  (Fun.Convert("Šifra vrste troška"));
  w_sifizvor.setToolTipText  (Fun.Convert("Vrste izvora"));

  w_hrkdug.setValue      (new Double(0.00));
  w_hrkpot.setValue      (new Double(0.00));
  w_hrksal.setValue      (new Double(0.00));
  w_poduzece.setValue    (new Integer(Integer.parseInt(p_poduzece)));
  w_godina.setValue      (new Integer(Integer.parseInt(p_godina)));
  // The line number is never typed. It comes from citaj_broj_stavke or from a loaded row.
  w_redni.setEditable    (false)   ;
  w_hrkdug.setEditable   (false);
  w_hrkpot.setEditable   (false);
  w_hrksal.setEditable   (false);

  w_poduzece.setColumns(2);
  w_godina.setColumns(2);
  w_simbol.setColumns(2);
  w_nalog.setColumns(6);
  w_redni.setColumns(3);
  w_dknjiz.setColumns(6);
  w_konto.setColumns(6);
  w_rj.setColumns(3);
  w_oznaka.setColumns(1);
  w_iznos.setColumns(10);
  w_opis.setColumns(15);
  w_nazivoj.setColumns(15);
  w_sifra_vt.setColumns(3);
  w_sifizvor.setColumns(3);
  w_hrkdug.setColumns(8);
  w_hrkpot.setColumns(8);
  w_hrksal.setColumns(8);
//vozilo
  //sifart
  if(w_dali_vozilo == 0)  
  {
   l_sifart.setEnabled(false);
   w_sifart.setEnabled(false);
   Cvozilo.getComponent(0).setEnabled(false);
  }

  DecimalFormat plan_nab   = new DecimalFormat("###0");
  w_plan_nab        = new JFormattedTextField(plan_nab);
  w_plan_nab.setValue  (new Integer("0"));
  JLabel l_plan_nab = new JLabel(Fun.Convert("Pl.N."));
  w_plan_nab.setToolTipText (Fun.Convert("Plan nabave "));
  w_plan_nab.setColumns(3);

  Cplannab = new Tplannab_Combo(w_plan_nab,15,p_poduzece);

  if(p_temelj == 0 ) w_simbol.requestFocus();


  poruka      = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());
  linija      = new JLabel("___________________________________________________________________________________________________________");
  linija.setHorizontalAlignment(JLabel.CENTER);
  linija.setForeground(Color.black.darker());
  linija1      = new JLabel("___________________________________________________________________________________________________________");
  linija1.setHorizontalAlignment(JLabel.CENTER);
  linija1.setForeground(Color.black.darker());
  
//FOCUS event
 w_redni.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   w_konto.requestFocus();
  }
 });

  // Once the symbol is locked, after the first save or a load, focus skips past it to w_konto.
  w_simbol.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   if(w_simbol.isEditable());
    else
     w_konto.requestFocus();
  }
 });

 // Entering w_nalog validates the symbol first. ctrl_simbol may fill and lock w_nalog through
 // ctrl_autom_brtem, and with dalibroj 1 focus moves on to the date. A failed check sends focus
 // back to w_simbol.
 w_nalog.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   if(ctrl_simbol() )
   {
    if(w_dalibroj == 1) w_dknjiz.requestFocus();
     else               w_nalog.requestFocus();
   }
   else w_simbol.requestFocus();
  }
 });

 w_konto.addFocusListener(new FocusAdapter() 
 {
  public void focusLost(FocusEvent e) 
  {
  }
 });

 // Entering w_rj validates the account first, because ctrl_konto sets w_dali_rj. If the account
 // has no rj, focus jumps to w_sifizvor; otherwise the field is made editable here, since
 // ctrl_konto only ever locks it.
 w_rj.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   if( ctrl_konto() == true)
   {
    if(w_dali_rj == 0 )     w_sifizvor.requestFocus();
     else                   {w_rj.setEditable(true); w_rj.requestFocus();}
   }
  }
 });

  // Same pattern for izvor: after the account check, the field is skipped to w_oznaka when
  // dali_izvor is 0, otherwise it is unlocked.
  w_sifizvor.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   if( ctrl_konto() == true)
   {
    if(w_dali_izvor == 0 )     w_oznaka.requestFocus();
     else                   {w_sifizvor.setEditable(true); w_sifizvor.requestFocus();}
   }
  }
 });

 // After the account check, accounts without VT send focus on to w_rj.
 w_sifra_vt.addFocusListener(new FocusAdapter() 
 {
  public void focusGained(FocusEvent e) 
  {
   if( ctrl_konto() == true)
   {
    if(tkonto_dalivt == 1 ) w_sifra_vt.requestFocus();
     else                   w_rj.requestFocus();
   }
  }
 });

 //tabela
 Object[][] stats = getFileStats();
 jt = new JTable(stats,titles)
 { 
  public boolean isCellEditable(int rowIndex, int mColIndex)
  {
   return false; 
  }
 };
 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 jt.setSelectionBackground(new Color(221,255,242));
 jt.setRowSelectionAllowed(false);
 jt.setColumnSelectionAllowed(false);
 // Cell selection is what wispravak and wrasporedi read. The selected row index plus one is used
 // as redni.
 jt.setCellSelectionEnabled(true);
 Font pomfont = new Font("Dialog",Font.BOLD, 15);
 jt.getTableHeader().setFont(pomfont);

 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enumX = jt.getColumnModel().getColumns();
    while (enumX.hasMoreElements()) 
    {
        ((TableColumn)enumX.nextElement()).setHeaderRenderer(h_renderer);
    }

 jt.getColumnModel().getColumn(0).setPreferredWidth(60);
 jt.getColumnModel().getColumn(1).setPreferredWidth(65);
 jt.getColumnModel().getColumn(2).setPreferredWidth(150);
 jt.getColumnModel().getColumn(3).setPreferredWidth(40);
 jt.getColumnModel().getColumn(4).setPreferredWidth(150);
 jt.getColumnModel().getColumn(5).setPreferredWidth(46);
 jt.getColumnModel().getColumn(6).setPreferredWidth(80);
 jt.getColumnModel().getColumn(7).setPreferredWidth(140);
 jt.getColumnModel().getColumn(8).setPreferredWidth(80);
 DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      
 DefaultTableCellRenderer right = new DefaultTableCellRenderer(); 
 right.setHorizontalAlignment(SwingConstants.RIGHT);
 DefaultTableCellRenderer centar = new DefaultTableCellRenderer(); 
 centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
      
 TableColumn c0  = jt.getColumnModel().getColumn(0);  
 c0.setCellRenderer(right); 
 TableColumn c1   = jt.getColumnModel().getColumn(1);
 c1.setCellRenderer(right); 
 TableColumn c5   = jt.getColumnModel().getColumn(5);
 c5.setCellRenderer(right); 
 TableColumn c6   = jt.getColumnModel().getColumn(6);
 c6.setCellRenderer(new DecimalRenderer(kune)); 
 TableColumn c7   = jt.getColumnModel().getColumn(7);
 c7.setCellRenderer(centar);

  JScrollPane jsp = new JScrollPane(jt);
  JPanel textControlsPane = new JPanel();

  JButton wok     = new JButton("OK");
  JButton wprelk     = new JButton("Prelazni");
  JButton wispravak     = new JButton("Ispravak");
  JButton wbrisanje     = new JButton("Brisanje");
  JButton wstavka     = new JButton("Stavka");
  JButton wstampa     = new JButton("Štampa");
  JButton wotvsta     = new JButton("OTv.sta.");
  JButton wcancel = new JButton(Fun.Convert("Clear")     );
  JButton whelp   = new JButton(Fun.Convert("Pomo}")     );
  JButton wrasporedi  = new JButton(Fun.Convert("Rasporedi po %"));

  wok.setMnemonic('O');
  wprelk.setMnemonic('K');
  wispravak.setMnemonic('I');
  wbrisanje.setMnemonic('B');
  wotvsta.setMnemonic('T');
  wstampa.setMnemonic('P');
  wcancel.setMnemonic('C');
  whelp.setMnemonic('H');
  wrasporedi.setMnemonic('R');

  // The validators are joined with && and so run left to right, stopping at the first failure,
  // which has already set poruka and focus. The order matters: ctrl_konto sets w_dali_rj and
  // tkonto_dalivt, which ctrl_oj and ctrl_vt then read.
  wok.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    poruka.setText(" ");
    if(
      ( ctrl_simbol() == true)  &&
      ( ctrl_konto()  == true)  &&
      ( ctrl_brtem()  == true)  &&
      ( ctrl_oj()     == true)  &&
      ( ctrl_oznaka() == true)  &&
      ( ctrl_iznos()  == true)   &&
      ( ctrl_vt()     == true)   &&
      ( ctrl_temelj_postoji()   == true) &&
      ( ctrl_vozilo() == true)
    )
    {
     poruka.setText(" ");
     // Autocommit is switched off so that the tbroj counter update and the tnalog write in
     // ins_data commit or roll back together. A false result is turned into an exception to reach
     // the rollback path. Autocommit is restored on both paths.
     try 
     {
      con.setAutoCommit(false);  
      if(ins_data() == false) 
      { 
       throw new Exception(" Greska kod dodavanja  !!");
      }
      else
      {
       con.commit();
      }
     }  
     catch(Exception sqle) 
     {
      try
      {
       con.rollback();
       con.setAutoCommit(true);
       System.out.println("rollback");
       Fun.ErrDialog( null,sqle.getLocalizedMessage());
      }catch(Exception e1){}
     }//catch
     try
     {
      con.setAutoCommit(true);
     }catch(Exception e1){}
    }//if
   }
  });

  // The selected grid row plus one is taken as redni. The row must be read with a positive amount
  // and a scheme must be confirmed before rasporedi_stavku writes anything.
  wrasporedi.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    redniSt = 0;
    kontoSt = "";
    rjSt = 0;
    poruka.setText(" ");
    int yk = jt.getSelectedRow();
    try 
    {
     if(yk > -1)
     {
      if(
            (citaj_stavku_za_raspored(yk+1) == true) &&
            (OdaberiShemuDialog() == true) 
      )
      {
       rasporedi_stavku(yk+1, brSheme, iznosSt.doubleValue(), pdv,  oznakaknji );
      }
     }
     else
     {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Selektiraj stavku za raspored"));
     }
    }catch(Exception ep){ep.printStackTrace();}
   }
  });

  wprelk.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    poruka.setText(" ");
    if(!w_konto.isEditable()  )
    {
     String[] par = {"","","","","","","","",""};
     par[0] = p_poduzece;
     par[1] = p_nivo    ;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = "Gk04p01_2";
     try 
     {
      par[6] = p_operater;
      par[7] = "0";
      par[8] = "";
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
     }
     catch(Exception ep)
     { ep.printStackTrace(); }
     poruka.setText(" ");
    }
    else
    {
     poruka.setText(" Prije unosa prelaznog konta bilo bi poželjno unesti temeljnicu ! ");
    }  
   }
  });

  // Loads the selected row's stored values into the fields. A later OK finds the row by key, so
  // ins_data updates it rather than inserting.
  wispravak.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    poruka.setText(" ");
    int yk = jt.getSelectedRow();
    try 
    {
     if(yk > -1)
     {
      citaj_stavku(yk+1);
     }
     else
     {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
     }
    }catch(Exception ep){ep.printStackTrace();}
   }
  });


  // Deletes the row whose values are currently in the fields, not the selected grid row.
  // brisi_stavku matches on key, konto, rj and oznaka.
  wbrisanje.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    poruka.setText(" ");
    try 
    {
     if
       (
        Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku temeljnice?"))
       )
     {
      try 
      {
       con.setAutoCommit(false);  
       if(brisi_stavku() == false) 
       { 
        throw new Exception(" Greska kod brisanje  !!");
       }
       else
       {
        con.commit();
        if(parent != null )parent.pomrefresh(); 
        // The p_ keys are refreshed from the header fields so that citaj_podatke reloads this
        // document. p_temelj must be nonzero for the reload to run.
        p_temelj = Integer.parseInt(w_nalog.getText().trim());
        p_datumk = w_dknjiz.getText().trim();
        p_si =  Integer.parseInt(w_simbol.getText().trim());
        p_konto =  Integer.parseInt(w_konto.getText().trim());
        // After the reload, the last grid row still holds the old last line. citaj_broj_stavke
        // therefore returns the old count plus one. With 5 lines and one deleted, rows 1 to 4 are
        // rewritten, row 5 keeps stale data, and w_broj_stavke becomes 6. Row index 6 - 2 = 4 is
        // the stale row, which is blanked, and the decrement leaves 5 as the next free line.
        citaj_podatke();
        citaj_broj_stavke();
        w_redni.setValue(new Integer(w_broj_stavke));
        jt.setValueAt("",w_broj_stavke-2,1);
        jt.setValueAt("",w_broj_stavke-2,2);
        jt.setValueAt("",w_broj_stavke-2,3);
        jt.setValueAt("",w_broj_stavke-2,4);
        jt.setValueAt("",w_broj_stavke-2,5);
        jt.setValueAt(new Double(0.00),w_broj_stavke-2,6);
        jt.setValueAt("",w_broj_stavke-2,7);
        jt.setValueAt("",w_broj_stavke-2,8);
        w_broj_stavke--;
        w_redni.setValue(new Integer(w_broj_stavke));
       }
      }  
      catch(Exception sqle) 
      {
       try
       {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog( null,sqle.getLocalizedMessage());
       }catch(Exception e1){}
      }//catch
      try
      {
       con.setAutoCommit(true);
      }catch(Exception e1){}
     }//if
    }catch(Exception ep){ep.printStackTrace();}
   }
  });

  wstavka.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    poruka.setText(" ");
    if(!w_konto.isEditable()  )
    {
     String[] par = {"","","","","","","","",""};
     par[0] = p_poduzece;
     par[1] = p_nivo    ;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = "Gk04p01_3";
     try 
     {
      par[6] = p_operater;
      par[7] = "0";
      par[8] = "";
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
     }
     catch(Exception ep)
     { ep.printStackTrace(); }
     poruka.setText(" ");
    }
    else
    {
     poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
    }  
   }
  });

  // Builds the 13-entry argument array for the print frame Gk04p01_1_101. The date text is
  // rewritten as dd/MM/yyyy by position, and a blank mask is sent if it is too short.
  wstampa.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent event) 
   {
    String[] par = {"","","","","","","","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo    ;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Gk04p01_2";
    try 
    {
     par[6] = p_operater;
     par[7] = "4";
     par[8] = "1";
     par[9]  =  w_simbol.getText().trim();
     par[10] = w_nalog.getText().trim();
     par[11] = w_konto.getText().trim();
     String ddd = "";
     String novi_datum="";
     try
     {
      ddd = w_dknjiz.getText();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);
      novi_datum = dday+"/"+dmonth+"/"+dyear; 
     }catch( Exception sqlf)
      {
        novi_datum = "  /  /    ";
      }
     par[12] = novi_datum;
     Gk04p01_101 myprg = new Gk04p01_101(par);
     try {myprg.wait(100);}catch(Exception e){}
     poruka.setForeground(Color.green.darker());
     poruka.setText(Fun.Convert(" "));
     }
    catch(BMException ep)
    { Fun.ErrDialog( null,ep.getMessage()); }
    catch(Exception ep)
    { ep.printStackTrace(); }
   }
  });

  wotvsta.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent event) 
   {
    String[] par = {"","","","","","","","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo    ;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Sk06p01";
    try 
    {
     par[6] = p_operater;
    }
    catch(Exception ep)
    { ep.printStackTrace(); }
   }
  });

  wcancel.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    clear_data();
   }
  });


  // Opens helpDirectory/Gk04p01_1.pdf through Fun.run.
  whelp.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent event) 
   {
    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    try 
    {
     Fun.run(ppp);
    } 
    catch(Exception e ) { e.printStackTrace(); }
   } 
  });


  // Without vehicles, leaving w_opis for any component clicks OK, so finishing the description
  // saves the line.
  w_opis.addFocusListener(new FocusAdapter() 
  {
   public void focusLost(FocusEvent e) 
   {
    if(w_dali_vozilo == 0)
    {
     Fun.MyDebug("==========================opis do klick !!!!");
     wok.doClick();
    }
   }
  });

  Cvozilo.getComponent(0).addFocusListener(new FocusAdapter() 
  {
   public void focusLost(FocusEvent e) 
   {
   }
  });

  // With vehicles, the save fires when focus reaches w_hrkdug after the vehicle row instead.
  w_hrkdug.addFocusListener(new FocusAdapter() 
  {
   public void focusGained(FocusEvent e) 
   {
    if(w_dali_vozilo == 1)
    {
     Fun.MyDebug("==========================vozilo do klick !!!!");
     wok.doClick();
    }
   }
  });

  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590,20));

  // Each string ties one edge of a named component to another component's edge, or to the form,
  // plus an offset. The names are the keys passed to textControlsPane.add below, and the vehicle
  // and raspored constraints are added under the same flags as their components.
  Vector v_ekran = new Vector();
  v_ekran.add("l_simbol.top=form.top+15");
  v_ekran.add("l_simbol.left=linija.left");
  v_ekran.add("w_simbol.top=l_simbol.top");
  v_ekran.add("w_simbol.left=w_redni.left");
  v_ekran.add("Csimbol.top=w_simbol.top");
  v_ekran.add("Csimbol.left=w_simbol.right+20");
    
  v_ekran.add("l_nalog.top=l_simbol.top");
  v_ekran.add("l_nalog.right=w_nalog.left-8");
  v_ekran.add("w_nalog.top=l_simbol.top");
  v_ekran.add("w_nalog.right=Ckontpl.right");

  v_ekran.add("l_dknjiz.top=l_simbol.top");
  v_ekran.add("l_dknjiz.right=w_dknjiz.left-20");
  v_ekran.add("w_dknjiz.top=l_dknjiz.top");
  v_ekran.add("w_dknjiz.right=linija.right");

  v_ekran.add("linija.top=l_simbol.bottom+5");
  v_ekran.add("linija.hcenter=form.hcenter");

  v_ekran.add("l_redni.top=linija.bottom+15");
  v_ekran.add("l_redni.left=linija.left");
  v_ekran.add("w_redni.top=l_redni.top");
  v_ekran.add("w_redni.left=l_redni.right+5");

  v_ekran.add("l_konto.top=w_redni.top");
  v_ekran.add("l_konto.left=w_redni.right+20");
  v_ekran.add("w_konto.top=l_konto.top");
  v_ekran.add("w_konto.left=l_konto.right+5");
  v_ekran.add("Ckontpl.top=w_konto.top");
  v_ekran.add("Ckontpl.left=w_konto.right+20");


  v_ekran.add("l_sifra_vt.top=w_redni.top");
  v_ekran.add("l_sifra_vt.left=Ckontpl.right+20");
  v_ekran.add("w_sifra_vt.top=w_redni.top");
  v_ekran.add("w_sifra_vt.left=l_sifra_vt.right+20");
  v_ekran.add("CindikGk.top=w_redni.top");
  v_ekran.add("CindikGk.left=w_sifra_vt.right+10");
  v_ekran.add("CindikGk.right=linija.right");

  v_ekran.add("l_rj.top=l_redni.bottom+15");
  v_ekran.add("l_rj.left=l_konto.left");
  v_ekran.add("w_rj.top=l_rj.top");
  v_ekran.add("w_rj.left=w_konto.left");
  v_ekran.add("Corgjed.top=w_rj.top");
  v_ekran.add("Corgjed.right=Ckontpl.right");
  v_ekran.add("Corgjed.left=Ckontpl.left");

  v_ekran.add("l_plan_nab.top=w_rj.top");
  v_ekran.add("l_plan_nab.left=l_sifra_vt.left");
  v_ekran.add("w_plan_nab.top=l_plan_nab.top");
  v_ekran.add("w_plan_nab.left=w_sifra_vt.left");
  v_ekran.add("Cplannab.top=l_plan_nab.top");
  v_ekran.add("Cplannab.left=CindikGk.left");
  v_ekran.add("Cplannab.right=CindikGk.right");

  v_ekran.add("l_izvor.top=l_rj.bottom+15");
  v_ekran.add("l_izvor.left=l_konto.left");
  v_ekran.add("w_sifizvor.top=l_izvor.top");
  v_ekran.add("w_sifizvor.left=w_konto.left");
  v_ekran.add("Cizvor.top=w_sifizvor.top");
  v_ekran.add("Cizvor.right=Ckontpl.right");
  v_ekran.add("Cizvor.left=Ckontpl.left");

  v_ekran.add("l_oznaka.top=l_izvor.bottom+15");
  v_ekran.add("l_oznaka.left=linija.left");
  v_ekran.add("w_oznaka.top=l_oznaka.top");
  v_ekran.add("w_oznaka.left=l_oznaka.right+5");
  v_ekran.add("l_iznos.top=l_oznaka.top");
  v_ekran.add("l_iznos.left=l_izvor.left");
  v_ekran.add("w_iznos.top=l_iznos.top");
  v_ekran.add("w_iznos.left=l_iznos.right+5");
  v_ekran.add("l_opis.top=l_oznaka.top");
  v_ekran.add("l_opis.left=w_iznos.right+20");
  v_ekran.add("w_opis.top=l_opis.top");
  v_ekran.add("w_opis.left=l_opis.right+20");
  v_ekran.add("w_opis.right=linija.right");

  if(w_dali_vozilo == 1)
  {
   v_ekran.add("l_sifart.top=w_opis.bottom+15");
   v_ekran.add("l_sifart.left=l_konto.left");
   v_ekran.add("w_sifart.top=l_sifart.top");
   v_ekran.add("w_sifart.left=w_konto.left");
   v_ekran.add("Cvozilo.top=w_sifart.top");
   v_ekran.add("Cvozilo.left=Ckontpl.left");
   v_ekran.add("linija1.top=l_sifart.bottom+10");
   v_ekran.add("linija1.hcenter=form.hcenter");
  }
  else
  {
   v_ekran.add("linija1.top=l_oznaka.bottom+10");
   v_ekran.add("linija1.hcenter=form.hcenter");
  }

  v_ekran.add("l_hrkdug.top=linija1.bottom+5");
  v_ekran.add("l_hrkdug.left=linija1.left");
  v_ekran.add("w_hrkdug.top=l_hrkdug.top");
  v_ekran.add("w_hrkdug.left=l_hrkdug.right+20");
  v_ekran.add("l_hrkpot.top=w_hrkdug.top");
  v_ekran.add("l_hrkpot.left=w_hrkdug.right+105");
  v_ekran.add("w_hrkpot.top=l_hrkpot.top");
  v_ekran.add("w_hrkpot.left=l_hrkpot.right+20");

  v_ekran.add("l_hrksal.top=w_hrkpot.top");
  v_ekran.add("l_hrksal.left=w_hrkpot.right+105");
  v_ekran.add("w_hrksal.top=l_hrksal.top");
  v_ekran.add("w_hrksal.left=l_hrksal.right+20");

  v_ekran.add("jsp.top=w_hrkpot.bottom+10");
  v_ekran.add("jsp.left=form.left");
  v_ekran.add("jsp.right=form.right");
  v_ekran.add("jsp.bottom=por.top-10");

  v_ekran.add("por.bottom=wcancel.top-4");
  v_ekran.add("por.hcenter=form.hcenter");

  v_ekran.add("wok.bottom=form.bottom-8");
  v_ekran.add("wok.left=form.left+140");

  v_ekran.add("wispravak.bottom=form.bottom-8");
  v_ekran.add("wispravak.top=wok.top");
  v_ekran.add("wispravak.left=wok.right+4");

  v_ekran.add("wbrisanje.bottom=form.bottom-8");
  v_ekran.add("wbrisanje.top=wok.top");
  v_ekran.add("wbrisanje.left=wispravak.right+4");

  v_ekran.add("wstavka.bottom=form.bottom-8");
  v_ekran.add("wstavka.top=wok.top");
  v_ekran.add("wstavka.left=wbrisanje.right+4");

  v_ekran.add("wstampa.bottom=form.bottom-8");
  v_ekran.add("wstampa.top=wstavka.top");
  v_ekran.add("wstampa.left=wstavka.right+4");

  v_ekran.add("wcancel.bottom=wok.bottom");
  v_ekran.add("wcancel.top=wok.top");
  v_ekran.add("wcancel.left=wstampa.right+4");

  v_ekran.add("whelp.bottom=wcancel.bottom");
  v_ekran.add("whelp.top=wcancel.top");
  v_ekran.add("whelp.left=wcancel.right+4");

  if(w_dali_raspored == 1)
  {
   v_ekran.add("wrasporedi.bottom=wcancel.bottom");
   v_ekran.add("wrasporedi.top=wcancel.top");
   v_ekran.add("wrasporedi.left=whelp.right+4");
  }

  // The constraint vector is copied into the String array the XmFormLayout constructor takes.
  String[] constraints = new String[v_ekran.size()];
  int i = 0;
  for(i=0;i<v_ekran.size();i++)
  {  
   constraints[i] = ( String)v_ekran.get(i);
  }
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false); 
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300, 300));
        
  textControlsPane.add("l_simbol"   ,     l_simbol);
  textControlsPane.add("w_simbol"  ,      w_simbol);
  textControlsPane.add("Csimbol"  ,      Csimbol);
  textControlsPane.add("l_nalog"    ,     l_nalog);
  textControlsPane.add("w_nalog"   ,   w_nalog);
  textControlsPane.add("linija"   ,   linija);
  textControlsPane.add("l_dknjiz"   ,     l_dknjiz);
  textControlsPane.add("w_dknjiz"  ,      w_dknjiz);
  textControlsPane.add("l_redni"    ,     l_redni);
  textControlsPane.add("w_redni"   ,   w_redni);
  textControlsPane.add("l_konto"    ,     l_konto);
  textControlsPane.add("w_konto"   ,   w_konto);
  textControlsPane.add("Ckontpl"   ,   Ckontpl);
  textControlsPane.add("l_sifra_vt"   ,   l_sifra_vt);
  textControlsPane.add("w_sifra_vt"  ,  w_sifra_vt);
  textControlsPane.add("CindikGk"  ,  CindikGk);
  textControlsPane.add("l_plan_nab"  ,  l_plan_nab);
  textControlsPane.add("w_plan_nab"  ,  w_plan_nab);
  textControlsPane.add("Cplannab"  ,  Cplannab);
  textControlsPane.add("l_rj"       ,  l_rj);
  textControlsPane.add("w_rj"       ,  w_rj);
  textControlsPane.add("Corgjed"       ,  Corgjed);
  textControlsPane.add("l_izvor"       ,  l_izvor);
  textControlsPane.add("w_sifizvor"       ,  w_sifizvor);
  textControlsPane.add("Cizvor"       ,  Cizvor);
  textControlsPane.add("l_oznaka"   ,    l_oznaka);
  textControlsPane.add("w_oznaka"  ,  w_oznaka);
  textControlsPane.add("l_iznos"    ,   l_iznos);
  textControlsPane.add("w_iznos"  ,   w_iznos);
  textControlsPane.add("l_opis"     ,   l_opis);
  textControlsPane.add("w_opis"    ,  w_opis);
  if(w_dali_vozilo == 1)
  {
   textControlsPane.add("l_sifart"       ,  l_sifart);
   textControlsPane.add("w_sifart"       ,  w_sifart);
   textControlsPane.add("Cvozilo"       ,  Cvozilo);
  }
  textControlsPane.add("linija1"    ,   linija1);
  textControlsPane.add("l_hrkdug"    ,   l_hrkdug);
  textControlsPane.add("w_hrkdug"    ,   w_hrkdug);
  textControlsPane.add("l_hrkpot"    ,   l_hrkpot);
  textControlsPane.add("w_hrkpot"    ,   w_hrkpot);
  textControlsPane.add("l_hrksal"    ,   l_hrksal);
  textControlsPane.add("w_hrksal"    ,   w_hrksal);
  textControlsPane.add("jsp"    ,   jsp);
  textControlsPane.add("por"    ,   por);
  textControlsPane.add("wcancel", wcancel);
  textControlsPane.add("whelp"  , whelp);
  textControlsPane.add("wok", wok);
  textControlsPane.add("wstavka", wstavka);
  textControlsPane.add("wstampa", wstampa);
  textControlsPane.add("wispravak", wispravak);
  textControlsPane.add("wbrisanje", wbrisanje);
  if(w_dali_raspored == 1)
  {
   textControlsPane.add("wrasporedi", wrasporedi);
  }
  setContentPane(textControlsPane);
  // On an empty grid, row 0 has no account, so the first line number is 1.
  citaj_broj_stavke();
  w_redni.setValue(new Integer(w_broj_stavke));
  
  // Runs last because it uses jt, the combos and every field made above. For a new document,
  // p_temelj 0 makes it return at once.
  citaj_podatke();
 }

 public void actionPerformed(ActionEvent e)
 {
 }

 /**
  * Clears only the line fields and re-enables the VT and plan inputs. The header (symbol, nalog,
  * date) and the totals stay as they are. The next line number is recomputed from the grid, and
  * old_iznos is zeroed so the next save is not treated as an edit.
  */
 private boolean clear_data()
 {
  w_konto.setValue    (new String(""));
  w_rj.setValue       (new Integer(0));
  w_oznaka.setValue   (new Integer(0));
  w_iznos.setValue    (new Double(0.00));
  w_opis.setValue     (new String(""));
  w_nazivoj.setValue  (new String(""));
  w_sifart.setValue   (new Integer(0));        
  w_plan_nab.setValue (new Integer(0));        
  w_sifra_vt.setEditable(true);
  CindikGk.getComponent(0).setEnabled(true);
  CindikGk.getComponent(0).setEnabled(true);
  Cplannab.getComponent(0).setEnabled(true);
  w_plan_nab.setEditable(true);

  w_sifizvor.setValue (new Integer(99999)); 
  citaj_broj_stavke();
  w_redni.setValue  (new Integer(w_broj_stavke));
  old_iznos = 0.00;
  old_iznosd  = 0.00;
  w_konto.requestFocus();

  return true;
 }


 /*CTRL NA UI*/

 private boolean ctrl_simbol()
 {
  // The symbol must be non-empty, not "0", at most 2 characters, and present in tsimbol for this
  // company with kupdob 'G'. The found row's dalibroj is then stored.
  if(w_simbol.getText().trim().length() == 0)
  {
   w_simbol.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
   return(false);
  }
  if(w_simbol.getText().trim().compareTo("0") == 0)
  {
   w_simbol.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
   return(false);
  }
  if(w_simbol.getText().trim().length() > 2)
  {
   w_simbol.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
   return(false);
  }
  try 
  {
   String sql =  "select * from tsimbol where       "+
                 " poduzece = "+p_poduzece+
                 " and  simbol   = ? "+
                 " and  kupdob   = "+"'G'";
   PreparedStatement stmt_read  = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   ResultSet rs         = stmt_read.executeQuery();
   if(!rs.next()) 
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Simbol ne postoji !! "));
    w_simbol.requestFocus();
    stmt_read.close();
    return(false);
   }
   w_dalibroj = rs.getInt("dalibroj");
   // The remaining result depends on ctrl_autom_brtem, which may read a new nalog number.
   stmt_read.close();
  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
  //autom_brtem
  return(ctrl_autom_brtem()); 
 }


 /**
  * Acts only on the first line (w_redni 1) of a new document (p_temelj 0). With dalibroj 1 the
  * next number is read into w_nalog and the field locked; without it the field is unlocked for
  * typing. Every other case passes.
  */
 private boolean ctrl_autom_brtem()
 {
  int pom_tem = Integer.parseInt(w_redni.getText());
  if(pom_tem == 1 )
  {
   if(w_dalibroj == 1)
   {
    if(p_temelj == 0)
    {
     if(citaj_broj_temeljnice() == true) 
     {
      w_nalog.setEditable(false);
      w_dknjiz.requestFocus();
      return(true); 
     }
     else
     {
      w_simbol.requestFocus();
      w_nalog.setEditable(true);
      return(false); 
     }
    }
   }
   else //nema dalibroj
   {
    if(p_temelj == 0)
    {
     w_nalog.setEditable(true);
     return(true); 
    }
   }  
  }
  return(true); 
 }

 /**
  * Only zero is rejected, so negative amounts pass.
  */
 private boolean ctrl_iznos()
 { 
  double pom = MyDouble.parseDouble(w_iznos.getText());
  if(pom == 0 )
  {
   w_iznos.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Iznos ne može biti  0 !"));
   return(false);
  }
  return(true);
 }

 /**
  * Reads the counter row in tbroj for sifdok 662 whose oj equals the symbol, and shows it in
  * w_nalog without advancing it. For example, broj 17 shows as nalog 17; update_broj_temeljnice
  * later writes 18 in the same transaction as the save.
  */
 private boolean citaj_broj_temeljnice()
 {
  try 
  {
   String sql =  "select broj "+
                 "         from tbroj "+
                 "        where poduzece  = "+p_poduzece+
                 "   and godina    = "+p_godina+
                 "   and sifdok    = "+"662"+
                 "   and oj        = ?";
   PreparedStatement stmt_read  = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   ResultSet rs         = stmt_read.executeQuery();
   if(rs.next()) 
   { 
    w_nalog.setValue(new Integer(rs.getInt("broj"))); 
    rs.close(); 
    stmt_read.close();
    return(true);
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Broj 662 misteriozno nestao za oj = simbol = "+w_simbol.getText().trim()));
    rs.close(); 
    stmt_read.close();
    return(false);
   }

  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
 }

 /**
  * Writes nalog + 1 back to the counter and records nalog as p_temelj. From then on the document
  * counts as existing, so ctrl_autom_brtem and ins_data stop drawing numbers.
  */
 private boolean update_broj_temeljnice()
 {
  try 
  {
   PreparedStatement stmt = con.prepareStatement(
    "update tbroj         "+
    "set broj = ?      "+   
    "where poduzece  = "+p_poduzece+
    "   and godina    = "+p_godina+
    "   and sifdok    =  "+"662"+
    "   and oj        = ?");
  
   stmt.setInt(1, Integer.parseInt ( w_nalog.getText() )+1);
   stmt.setInt(2, Integer.parseInt ( w_simbol.getText().trim() ));
   stmt.executeUpdate();
   p_temelj = Integer.parseInt( w_nalog.getText());
   return(true);
  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
 }


 /**
  * The nalog must be 1 to 6 digits and greater than 0. The year part of the date text, from
  * position 6, must equal p_godina as a string. A date too short for substring(6) lands in the
  * catch and is reported as a wrong date.
  */
 private boolean ctrl_brtem()
 {
  if(w_nalog.getText().trim().length() == 0 )
  {
   w_nalog.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Broj temeljnica ne mož biti 0 !"));
   return(false);
  }

  if(w_nalog.getText().trim().length() > 6 )
  {
   w_nalog.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));
   return(false);
  }

  int pom = Integer.parseInt( w_nalog.getText());
  if(pom <= 0 )
  {
   w_nalog.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Broj temeljnice mora biti veći od 0 !"));
   return(false);
  }
 try
  {
   String ddd    = w_dknjiz.getText();
   String dyear  = ddd.substring(6);
   if( dyear.compareTo(p_godina) != 0)
   {
    w_dknjiz.requestFocus();  
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Godina unosa mora biti jednaka godini za koju radite !!!! "));
    return(false);
   }
  }catch( Exception sqlf)
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Pogrešand datum temeljnice !"));
    return(false);
   }
  poruka.setText(Fun.Convert(" "));
  return(true);
 }


/**
 * Accepts exactly one character, 1 or 2. That value later chooses whether the amount goes to
 * w_hrkdug (1) or w_hrkpot (any other value).
 */
private boolean ctrl_oznaka()
{
 if(w_oznaka.getText().trim().length() == 0 )
 {
  w_oznaka.requestFocus();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));
  return(false);
 }
 if(w_oznaka.getText().trim().length() > 1 )
 {
  w_oznaka.requestFocus();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));
  return(false);
 }
  
 int pom = Integer.parseInt( w_oznaka.getText());
 if(pom != 1 && pom != 2 )
 {
  w_oznaka.requestFocus();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"));
  return(false);
 }

 poruka.setText(Fun.Convert(" "));
 return(true);
}


 private boolean citaj_broj_stavke()
 {
  int i = 0;
  int ipart = 0;
  w_broj_stavke = 0;
  for(i=0;i<wbrojac;i++)
  {
   try
   {
    ipart = Integer.parseInt (jt.getValueAt( i,1).toString()) ;
   }
   catch(Exception sqle) { ipart = 0; }

   if(ipart == 0) 
   {
    w_broj_stavke = Integer.parseInt (jt.getValueAt( i,0).toString().trim()) ;
    break;
   }
  } 

  if(w_broj_stavke == 0)
  {
   poruka.setText(Fun.Convert(" Temeljnica moze imati 9999 stavaka. "));
   return(false);
  }

  poruka.setText(Fun.Convert(" "));
  return(true); 
 }

 /**
  * The account must have exactly 6 or 8 characters, following w_konto8, and exist in tkontpl for
  * this year with oznaka 2. In 6-character mode "00" is appended before the lookup.
  */
 private boolean ctrl_konto()
 {
  int lenght_konto = 8;
  String w_sufiks  = "";
  if(w_konto8 == 0)
  {
   lenght_konto = 6;
   w_sufiks = "00";
  }
  if(w_konto.getText().trim().length() != lenght_konto)
  {
   w_konto.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta."));
   return(false);
  }

  try 
  {
   String sql =  "select * from tkontpl where       "+
                 " poduzece = "+p_poduzece+
                 " and  godina   = "+p_godina+
                 " and  konto    = ? "+
                 " and  oznaka   =  2 ";
   PreparedStatement stmt_read  = con.prepareStatement(sql);  
   stmt_read.setString(1, w_konto.getText()+w_sufiks);
   ResultSet rs         = stmt_read.executeQuery();
   if(!rs.next()) 
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Konto ne postoji !! "));
    w_konto.requestFocus();
    stmt_read.close();
    return(false);
   }
   w_nazkonto    = rs.getString("nazkon");
   
   // The flags are parsed from column strings, so a null column throws NumberFormatException and
   // the check fails through the catch. The rj and izvor fields are only locked here; their focus
   // listeners unlock them.
   w_dali_rj = Integer.parseInt(rs.getString("dali_rj"))    ;
   if(w_dali_rj == 0 )
   {
    w_rj.setEditable(false);
    w_rj.setValue(new Integer(0));
   }

   w_dali_izvor = Integer.parseInt(rs.getString("dali_izvor"))    ;
   if(w_dali_izvor == 0 )
   {
    w_sifizvor.setEditable(false);
    w_sifizvor.setValue(new Integer(99999));
   }

   tkonto_dalivt = Integer.parseInt(rs.getString("dalivt"));
   if(tkonto_dalivt == 0)
   {
    w_sifra_vt.setEditable(false);
    w_sifra_vt.setValue  (new Integer(0));
    CindikGk.getComponent(0).setEnabled(false);
   }
   else
   {
    w_sifra_vt.setEditable(true);
    CindikGk.getComponent(0).setEnabled(true);
   }

   tkonto_dali_plan_nab = Integer.parseInt(rs.getString("dali_plan_nab"));
   if(tkonto_dali_plan_nab == 0)
   {
    w_plan_nab.setEditable(false);
    w_plan_nab.setValue  (new Integer(0));
    Cplannab.getComponent(0).setEnabled(false);
   }
   else
   {
    w_plan_nab.setEditable(true);
    Cplannab.getComponent(0).setEnabled(true);
   }
   stmt_read.close();
  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
  return(true);
 }

 /**
  * Applies the same flag handling as ctrl_konto, but from the current row of citaj_podatke's join
  * instead of a new query. A row with no matching account gives null flag columns, and the parse
  * then fails into the catch.
  */
 private boolean ctrl_konto_2(ResultSet rs)
 {
  int lenght_konto = 8;
  String w_sufiks  = "";
  if(w_konto8 == 0)
  {
   lenght_konto = 6;
   w_sufiks = "00";
  }
  try 
  {
   w_nazkonto    = rs.getString("nazkon");
   
   w_dali_rj = Integer.parseInt(rs.getString("dali_rj"))    ;
   if(w_dali_rj == 0 )
   {
    w_rj.setEditable(false);
    w_rj.setValue(new Integer(0));
   }

   w_dali_izvor = Integer.parseInt(rs.getString("dali_izvor"))    ;
   if(w_dali_izvor == 0 )
   {
    w_sifizvor.setEditable(false);
    w_sifizvor.setValue(new Integer(99999));
   }

   tkonto_dalivt = Integer.parseInt(rs.getString("dalivt"));
   if(tkonto_dalivt == 0)
   {
    w_sifra_vt.setEditable(false);
    w_sifra_vt.setValue  (new Integer(0));
    CindikGk.getComponent(0).setEnabled(false);
   }
   else
   {
    w_sifra_vt.setEditable(true);
    CindikGk.getComponent(0).setEnabled(true);
   }

   tkonto_dali_plan_nab = Integer.parseInt(rs.getString("dali_plan_nab"));
   if(tkonto_dali_plan_nab == 0)
   {
    w_plan_nab.setEditable(false);
    w_plan_nab.setValue  (new Integer(0));
    Cplannab.getComponent(0).setEnabled(false);
   }
   else
   {
    w_plan_nab.setEditable(true);
    Cplannab.getComponent(0).setEnabled(true);
   }
  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
  return(true);
 }


/**
 * Skipped when vehicles are off. An empty, unreadable or 0 code also passes. Any other code must
 * exist in tvozilo for this company.
 */
private boolean ctrl_vozilo()
{
 if(w_dali_vozilo == 0) return(true);
 int w_vozilo = 0;
 try
 {
  w_vozilo = Integer.parseInt( w_sifart.getText().trim());
 }
 catch(Exception sqle){w_vozilo = 0;}
 
 if(w_vozilo == 0) return(true);
 try 
 {
  String sql =  "select * from tvozilo where       "+
                " poduzece = "+p_poduzece+
                " and  sifvoz   = "+w_vozilo; 
  Statement stmt_read  = con.createStatement();  
  ResultSet rs         = stmt_read.executeQuery(sql);
  if(!rs.next()) 
  {
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Vozilo ne postoji !! "));
   w_sifart.requestFocus();
   stmt_read.close();
   return(false);
  }
  stmt_read.close();
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
 return(true); 
}


 /**
  * For the first line of a new auto-numbered document, the counter is re-read and advanced inside
  * the caller's transaction. The grid row is then written, and the row key decides between insert
  * and update.
  */
 private boolean ins_data()
 {
  try 
  {
   //autom. broj
   int pom_tem = Integer.parseInt(w_redni.getText());
   if( (w_dalibroj == 1) && (pom_tem == 1) && (p_temelj == 0) )
   {
    if(citaj_broj_temeljnice() == false ) return(false);
    if(update_broj_temeljnice() == false ) return(false);
   }

   // A line number of 0 is replaced by the next free grid row before it is used as redni.
   int pom = Integer.parseInt( w_redni.getText());
   if(pom == 0 )
   {
    if(citaj_broj_stavke() == false ) return(false);
   }
   w_broj_stavke = Integer.parseInt (w_redni.getText()) ;
   jt.setValueAt(w_konto.getText(),w_broj_stavke-1,1);
   jt.setValueAt(w_nazkonto,w_broj_stavke-1,2);
   jt.setValueAt(w_rj.getText(),w_broj_stavke-1,3);
   jt.setValueAt(w_nazivoj.getText(),w_broj_stavke-1,4);
   jt.setValueAt(w_oznaka.getText(),w_broj_stavke-1,5);
   jt.setValueAt(new Double(MyDouble.parseDouble (w_iznos.getText())),w_broj_stavke-1,6);
   jt.setValueAt(w_opis.getText(),w_broj_stavke-1,7);
   jt.setValueAt(w_sifizvor.getText(),w_broj_stavke-1,8);
   w_nalog.setEditable(false);
   String novi_datum="";
   try
   {
    String ddd   = w_dknjiz.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);
    novi_datum   = dyear+"-"+dmonth+"-"+dday; 
   }catch( Exception sqlf)
   {
    System.out.println(sqlf);
    return(false);
   }

   String sql =  "select * from tnalog where         poduzece =  "+p_poduzece+
                 "  AND   godina   =  "+p_godina+    
                 "  AND   si       =  ?"+
                 "  AND   nalog    =  ?"+
                 "  AND   redni    =  ?"+
                 "  AND   dknjiz   =  ?";
   PreparedStatement stmt_read  = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   stmt_read.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
   stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
   stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
   ResultSet rs         = stmt_read.executeQuery();
   int old_oznaka = 0; 
   if(!rs.next())
   {
    if(ins_tnalog() == false) { return(false); }
   }
   else
   {
    // The side of the stored row, read before it is overwritten. The totals below use it with
    // old_iznos to take back the old amount.
    old_oznaka = Integer.parseInt(rs.getString("oznaka"));
    if(upd_tnalog() == false) { return(false); }
   }
   stmt_read.close();
   double pom_iznos  = MyDouble.parseDouble ( w_iznos.getText());
   double pom_w_hrkdug    = MyDouble.parseDouble ( w_hrkdug.getText());
   double pom_w_hrkpot    = MyDouble.parseDouble ( w_hrkpot.getText());
   double pom_w_hrksal    = 0.0d;

   int pom_oznaka = Integer.parseInt(w_oznaka.getText());
   // For an edit from oznaka 1 with 100 to oznaka 2 with 150, w_hrkdug drops by 100, w_hrkpot
   // rises by 150, and the balance moves by -250. For a new row old_oznaka is 0 and old_iznos is
   // 0, so the first step changes nothing.
   if(old_oznaka == 1)
   { pom_w_hrkdug -= old_iznos; w_hrkdug.setValue(new Double(pom_w_hrkdug));}
   else
   { pom_w_hrkpot -= old_iznos; w_hrkpot.setValue(new Double(pom_w_hrkpot));}

   if(pom_oznaka == 1)
   { pom_w_hrkdug += pom_iznos; w_hrkdug.setValue(new Double(pom_w_hrkdug));}
   else
   { pom_w_hrkpot += pom_iznos; w_hrkpot.setValue(new Double(pom_w_hrkpot));}
   pom_w_hrksal  =  pom_w_hrkdug - pom_w_hrkpot;
   w_hrksal.setValue(new Double(pom_w_hrksal));

   w_konto.setValue    (new String(""));
   w_rj.setValue       (new Integer(0));
   w_sifra_vt.setValue (new Integer(0));
   w_oznaka.setValue   (new Integer(0));
   w_iznos.setValue    (new Double(0.00));
   w_nazivoj.setValue  (new String(""));
   w_sifart.setValue   (new Integer(0));

   // After the first saved line, the header fields and symbol combo are locked, so every further
   // line shares si, nalog and date.
   w_simbol.setEditable(false);
   w_nalog.setEditable(false);
   w_dknjiz.setEditable(false);
   w_konto.requestFocus();
   w_rj.setEditable(true);
   w_sifizvor.setEditable(true);
   w_sifra_vt.setEditable(true);
   Csimbol.getComponent(0).setEnabled(false);

   citaj_broj_stavke();
   w_redni.setValue  (new Integer(w_broj_stavke));
   CindikGk.getComponent(0).setEnabled(true);
   Cplannab.getComponent(0).setEnabled(true);
   w_plan_nab.setEditable(true);

   w_iznos.setValue(new Double(0.00));
   old_iznos = 0.00;
   old_iznosd  = 0.00;
   return(true);
  }  
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
 }


 /**
  * Inserts one row. kontrol and sto are always 0, sifra1 takes the vehicle code, and sif_nab takes
  * the plan code. In 6-character mode the account gets "00" appended. Any parse failure on the
  * field text returns false.
  */
 private boolean ins_tnalog()
 {
  try 
  {
   PreparedStatement stmt = con.prepareStatement(
"INSERT INTO tnalog                      "+
"   (poduzece  ,                         "+
"    godina    ,                         "+
"    si        ,                         "+
"    nalog     ,                         "+
"    redni     ,                         "+
"    dknjiz    ,                         "+
"    konto     ,                         "+
"    rj        ,                         "+
"    oznaka    ,                         "+
"    iznos     ,                         "+
"    opis      ,                         "+
"    oper      ,                         "+
"    kontrol   ,                         "+
"    sto       ,                         "+
"    sifra_vt  ,                         "+
"    sifra1    ,                         "+
"    sif_nab,"+
"    sifizvor)                         "+
     " VALUES  "+
      "        (  ?,?,?,?,?,      ?,?,?,?,?,     ?,?,?,?,?,     ?,?,?)                             "
 );

   stmt.setInt(1, Integer.parseInt ( p_poduzece));
   stmt.setInt(2, Integer.parseInt ( p_godina));
   stmt.setInt(3, Integer.parseInt ( w_simbol.getText()));
   stmt.setInt(4, Integer.parseInt ( w_nalog.getText()));
   stmt.setInt(5, Integer.parseInt ( w_redni.getText()));
   String ddd = "";
   try
   {
    ddd   = w_dknjiz.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);
    String novi_datum   = dyear+"-"+dmonth+"-"+dday; 
    stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
   }catch( Exception sqlf)
    {
     System.out.println(sqlf);
     return(false);
    }

  if(w_konto8 == 0)
  {
   stmt.setString(7, w_konto.getText().trim()+"00");
  }
  else
  {
   stmt.setString(7, w_konto.getText());
  }
   stmt.setInt(8, Integer.parseInt ( w_rj.getText()));
   stmt.setInt(9, Integer.parseInt ( w_oznaka.getText()));
   stmt.setDouble ( 10, MyDouble.parseDouble ( w_iznos.getText()   ));
   stmt.setString    ( 11, w_opis.getText());
   stmt.setString ( 12, p_operater);
   stmt.setInt(13, 0);
   stmt.setInt(14, 0);
   stmt.setInt(15, Integer.parseInt ( w_sifra_vt.getText()));
   stmt.setInt(16, Integer.parseInt ( w_sifart.getText()));
   stmt.setInt(17, Integer.parseInt ( w_plan_nab.getText()));
   stmt.setInt(18, Integer.parseInt ( w_sifizvor.getText()));
   stmt.executeUpdate();
   return(true);
  }
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage());
   return(false);
  }
 }

 /**
  * Updates every non-key column of the row matched by si, nalog, redni and date. The account is
  * not part of the key, so an edit may change it.
  */
 private boolean upd_tnalog()
 {
  try 
  {
   String novi_datum="";
   try
   {
    String ddd   = w_dknjiz.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);
    novi_datum   = dyear+"-"+dmonth+"-"+dday; 
   }catch( Exception sqlf)
   {
    System.out.println(sqlf);
    return(false);
   }


   PreparedStatement stmt = con.prepareStatement(
   "  UPDATE  tnalog   SET             "+
   "       konto    = ?       ,        "+
   "       rj       = ?       ,        "+
   "       oznaka   = ?       ,        "+
   "       iznos    = ?       ,        "+
   "       opis     = ?       ,        "+
   "       oper     = ?       ,        "+
   "       kontrol  = ?       ,        "+
   "       sto      = ?       ,        "+
   "       sifra_vt = ?       ,        "+
   "       sifra1   = ?       ,        "+
   "       sif_nab  = ?       ,        "+
   "        sifizvor = ?   "+
   "     WHERE                         "+
   "                 poduzece =  "+p_poduzece+
   "  AND   godina   =  "+p_godina+    
   "  AND   si       =  ?"+
   "  AND   nalog    =  ?"+
   "  AND   redni    =  ?"+
   "  AND   dknjiz   =  ?"
 );


  if(w_konto8 == 0)
  {
   stmt.setString(1, w_konto.getText().trim()+"00");
  }
  else
  {
   stmt.setString(1, w_konto.getText()  );
  }
   stmt.setInt(2, Integer.parseInt ( w_rj.getText()));
   stmt.setInt(3, Integer.parseInt ( w_oznaka.getText()));
   stmt.setDouble ( 4, MyDouble.parseDouble ( w_iznos.getText()   ));
   stmt.setString    ( 5, w_opis.getText());
   stmt.setString ( 6, p_operater);
   stmt.setInt(7, 0);
   stmt.setInt(8, 0);
   stmt.setInt(9, Integer.parseInt ( w_sifra_vt.getText()));
   stmt.setInt(10, Integer.parseInt ( w_sifart.getText()));
   stmt.setInt(11, Integer.parseInt ( w_plan_nab.getText()));
   stmt.setInt(12, Integer.parseInt ( w_sifizvor.getText()));
   stmt.setInt(13, Integer.parseInt ( w_simbol.getText().trim()));
   stmt.setInt(14, Integer.parseInt ( w_nalog.getText().trim()));
   stmt.setInt(15, Integer.parseInt ( w_redni.getText().trim()));
   stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

   System.out.println(stmt.toString());
   stmt.executeUpdate();
   return(true);
  }
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage()); 
   return(false);
  }
 }


 /**
  * The account check runs first and also refreshes the per-account flags. The delete matches the
  * key plus konto, rj and oznaka, so the fields must still show the loaded row unchanged.
  */
 private boolean brisi_stavku()
 {
  if(ctrl_konto() == false) return(false);
  try 
  {
   String novi_datum="";
   try
   {
    String ddd   = w_dknjiz.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);
    novi_datum   = dyear+"-"+dmonth+"-"+dday; 
   }catch( Exception sqlf)
   {
    System.out.println(sqlf);
    return(false);
   }
   String ppp = "";
   if(w_konto8 == 0) ppp="00";
   //delete
   PreparedStatement stmt = con.prepareStatement(
   "  delete from  tnalog where              "+
   "              poduzece =  "+p_poduzece+
   "  AND   godina   =  "+p_godina+    
   "  AND   si       =  ?"+
   "  AND   nalog    =  ?"+
   "  AND   redni    =  ?"+
   "  AND   dknjiz   =  ?"+
   "  AND   konto    = ? " +
   "  AND   rj       =  ?"+
   "  AND   oznaka   =  ?"
   );
   stmt.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   stmt.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
   stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));
   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
   stmt.setString(5, w_konto.getText()+ppp);
   stmt.setInt(6, Integer.parseInt(w_rj.getText().trim()));
   stmt.setInt(7, Integer.parseInt(w_oznaka.getText().trim()));
   stmt.executeUpdate();
   //plus
   stmt = con.prepareStatement(
   "  update tnalog  set redni = redni + 45000"+
   "     WHERE                              "+
   "                 poduzece =  "+p_poduzece+
   "  AND   godina   =  "+p_godina+    
   "  AND   si       =  ?"+
   "  AND   nalog    =  ?"+
   "  AND   redni    >  ?"+
   "  AND   dknjiz   =  ?"
   );
   stmt.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   stmt.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
   stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));
   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
   stmt.executeUpdate();
   //refresh
   stmt = con.prepareStatement(
   "  update tnalog  set redni = redni - 45001"+
   "   WHERE                              "+
   "                 poduzece =  "+p_poduzece+
   "  AND   godina   =  "+p_godina+    
   "  AND   si       =  ?"+
   "  AND   nalog    =  ?"+
   "  AND   redni    >  ?"+
   "  AND   dknjiz   =  ?"
   );
   stmt.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
   stmt.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
   stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));
   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
   stmt.executeUpdate();
   // The totals are zeroed here; the caller's citaj_podatke rebuilds them row by row through
   // dadaj_sume.
   w_hrkdug.setValue(new Double(0.00));
   w_hrkpot.setValue(new Double(0.00));
   w_hrksal.setValue(new Double(0.00));
   return(true);
  }
  catch(Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage());
   return(false);
  }
 }


/**
 * The VAT percent is taken off first. An amount of 1000 at 20 gives a base of 1000 - 200 = 800; a
 * pdv of 0 leaves the full amount.
 */
private boolean rasporedi_stavku( int p_bst, int shema, double iznos, double pdvodbi, int oznaka )
{
 System.out.println(shema+"..."+p_bst+"..."+iznos);
 double iznos_osn = iznos;
 try 
 {
  if(pdvodbi > 0 )
  {
   iznos_osn = iznos - (iznos * (pdvodbi/100.0d));  
  }
  con.setAutoCommit(false);
  // Ordering by ozkni puts the type 8 row before the type 9 rows of the chosen scheme.
  String sql =  "select * from tshema_gk  where  poduzece = "+p_poduzece+
                " and godina  = "+p_godina+
                " and ozkni in(8, 9)  "+
                " and  sifras   = "+shema+
                " ORDER BY ozkni ";
  Statement stmt_read  = con.createStatement();
  ResultSet rs         = stmt_read.executeQuery(sql);
  while(rs.next())
  { 
   // Each scheme row takes the next free line number. Writing its account into grid column 1
   // afterwards marks that row used, so the next scan moves on.
   if(citaj_broj_stavke() == false) { throw new Exception(poruka.getText()); }
   w_redni.setValue(new Integer(w_broj_stavke));
   ozkni  = new Integer(Integer.parseInt(rs.getString("ozkni")));
   // The type 8 row books the whole base on the scheme's account with the opposite side, 1
   // becoming 2 and 2 becoming 1. rj, izvor and the other fields keep the values
   // citaj_stavku_za_raspored loaded.
   if(ozkni == 8 )
   {
    w_konto.setValue    (new String(rs.getString("konto")));
    w_iznos.setValue(new Double(iznos_osn));
    if(oznaka == 1 ) w_oznaka.setValue(new Integer(2));
    else if (oznaka == 2) w_oznaka.setValue(new Integer(1));
   }
   else
   {
    // Type 9 rows keep the original side and take account, rj and izvor from the scheme, with
    // postotak percent of the base. A postotak of 60 on a base of 800 gives 480.
    w_oznaka.setValue(new Integer(oznaka));
    w_konto.setValue( new String(rs.getString("konto")));
    w_rj.setValue   ( new Integer(Integer.parseInt(rs.getString("rj"))));
    w_sifizvor.setValue ( new Integer(Integer.parseInt(rs.getString("sifizvor"))));
    w_iznos.setValue(new Double((Double.parseDouble(rs.getString("postotak"))/100.0d)*iznos_osn)); 
   }
   if(ins_tnalog() == false) { throw new Exception(" Greska kod dodavanja  !!"); }
   jt.setValueAt(rs.getString("konto"),w_broj_stavke-1,1);
  }
  con.commit();
  stmt_read.close();
  // After the commit the header is copied into the p_ keys and the totals are zeroed, so
  // citaj_podatke rebuilds grid and totals from the stored rows.
  if(parent != null )parent.pomrefresh(); 
  p_temelj = Integer.parseInt(w_nalog.getText().trim());
  p_datumk = w_dknjiz.getText().trim();
  p_si = Integer.parseInt(w_simbol.getText().trim());
  p_konto = Integer.parseInt(w_konto.getText().trim());
  w_hrkdug.setValue(new Double(0.00));
  w_hrkpot.setValue(new Double(0.00));
  w_hrksal.setValue(new Double(0.00));
  citaj_podatke();
  citaj_broj_stavke();
  w_redni.setValue(new Integer(w_broj_stavke));
  try
  {
   con.rollback();
   con.setAutoCommit(true);
  }catch(Exception e){}
 } 
 catch(Exception sqle) 
 {
  try
  {
   con.rollback();
   con.setAutoCommit(true);
  }catch(Exception e){}
  System.out.println("rollback");
  Fun.ErrDialog( null,sqle.getLocalizedMessage());
  return(false);
 }  
 return(true);
}



/**
 * The rj name field is blanked first. Accounts without rj pass. Otherwise rj must not be "0" and
 * must exist in torgjed at nivoorg 50, and its name is shown in w_nazivoj.
 */
private boolean ctrl_oj()
{
 w_nazivoj.setValue(new String(" "));
 if(w_dali_rj == 0) 
 {
  w_rj.setEditable(false);
  return(true);
 }
 if(w_rj.getText().trim().compareTo("0") == 0)
 {
  w_rj.requestFocus();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
  return(false);
 }
  
 try 
 {
  String sql =  "select * from torgjed where      "+
                " poduzece = "+p_poduzece+
                " and  siforgj  = ? "+
                " and  nivoorg  = "+"50";
  PreparedStatement stmt_read  = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_rj.getText().trim()));
  ResultSet rs         = stmt_read.executeQuery();
  if(!rs.next()) 
  {
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Oj ne postoji !! "));
   w_nazivoj.setValue(new String("Oj ne postoji !! "));
   stmt_read.close();
   return(false);
  }
  w_nazivoj.setValue  (new String(rs.getString("nazorgj")));
  stmt_read.close();
  return(true); 
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
}

/**
 * Used while loading. It takes the unit name from the joined t3 columns instead of querying, and
 * skips accounts without rj.
 */
private boolean ctrl_oj_2(ResultSet rs)
{
 w_nazivoj.setValue(new String(" "));
 if(w_dali_rj == 0) {w_rj.setEditable(false); return(true);}
  
 try 
 {
  w_nazivoj.setValue  (new String(rs.getString("nazorgj")));
  return(true); 
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
}




/**
 * Refuses the save when tdnev already has a row with the same symbol, nalog and date.
 */
private boolean ctrl_temelj_postoji()
{
 try 
 { 
  String novi_datum="";
  try
  {
   String ddd   = w_dknjiz.getText();
   String dday   = ddd.substring(0,2);
   String dmonth = ddd.substring(3,5);
   String dyear  = ddd.substring(6);
   novi_datum   = dyear+"-"+dmonth+"-"+dday; 
  }catch( Exception sqlf)
  {
   System.out.println(sqlf);
   return(false);
  }
  String sql =  "select * from tdnev where         poduzece =  "+p_poduzece+
                "  AND   godina   =  "+p_godina+    
                "  AND   simbol   =  ?"+
                "  AND   nalog    =  ?"+
                "  AND   dknjiz   =  ?";
  PreparedStatement stmt_read  = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
  stmt_read.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
  stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
  ResultSet rs         = stmt_read.executeQuery();
  if(rs.next())
  { 
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Temeljnica sa istim simbolom, brojem naloga i datumom je već proknjižena!"));
   w_nalog.requestFocus();
   stmt_read.close();
   return(false);
  }
  stmt_read.close();
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
 return(true);
}

/**
 * Accounts without VT pass. Otherwise the code must not be "0" and must exist in tindik_gk for
 * this company.
 */
private boolean ctrl_vt()
{
 w_nazivoj.setValue(new String(" "));
 if(tkonto_dalivt == 0) 
 {
  w_sifra_vt.setEditable(false);
  return(true);
 }
 if(w_sifra_vt.getText().trim().compareTo("0") == 0)
 {
  w_sifra_vt.requestFocus();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Unos VT je obavezan ! "));
  return(false);
 }
  
 try 
 {
  String sql =  "select * from tindik_gk where      "+
                " poduzece = "+p_poduzece+
                " and  sifra_vt  = ?";
  PreparedStatement stmt_read  = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_sifra_vt.getText().trim()));
  ResultSet rs         = stmt_read.executeQuery();
  if(!rs.next()) 
  {
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Indikator VT ne postoji !! "));
   w_sifra_vt.requestFocus();
   stmt_read.close();
   return(false);
  }
  stmt_read.close();
  return(true); 
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
}


private boolean citaj_podatke()
{
 try 
 {
  // A new document has nothing to load.
  if(p_temelj == 0) return(true);
  String novi_datum="";
  try
  {
   String ddd   = p_datumk;
   String dday   = ddd.substring(0,2);
   String dmonth = ddd.substring(3,5);
   String dyear  = ddd.substring(6);
   novi_datum   = dyear+"-"+dmonth+"-"+dday; 
  }catch( Exception sqlf)
  {
   System.out.println("greska parse datum-"+sqlf+"-"+p_datumk);
   return(false);
  }

  String sqlc =  "select count(redni), "+
                 "       max(redni),   "+
                 "       sum(redni)    "+
                 "from tnalog where          poduzece =  "+p_poduzece+
                 "  AND   godina   =  "+p_godina+    
                 "  AND   si       =  "+p_si+    
                 "  AND   nalog    =  "+p_temelj+    
                 "  AND   dknjiz   = '"+novi_datum+"' " ; 
   Statement stmtc  = con.createStatement();
   ResultSet rsc         = stmtc.executeQuery(sqlc);
   if( rsc.next())
   {
    int icnt = Fun.myGetInt(rsc,1);
    int imax = Fun.myGetInt(rsc,2);
    int isum = Fun.myGetInt(rsc,3);
    if( icnt != imax || isum != icnt*(icnt+1)/2)
    {
     napravi_renum();
    }
   }
   rsc.close();
   stmtc.close();



  String sql =  "select t1.*, t2.* , t3.* "+
                "  from tnalog t1 "+         //nalog
               " left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina "+  //konto
               "  and  t1.konto  = t2.konto "+   //konto
               "  and  t2.oznaka   =  2 "+   //konto
               " left join  torgjed t3 on t3.poduzece = t1.poduzece and t2.siforgj  = t3.siforgj "+   //odj
               "  and  nivoorg  = 50 "+   //odj
                "                where         t1.poduzece =  "+p_poduzece+
                "  AND   t1.godina   =  "+p_godina+    
                "  AND   t1.si       =  "+p_si+    
                "  AND   t1.nalog    =  "+p_temelj+    
                "  AND   t1.dknjiz   = '"+novi_datum+"' " +
                " order by t1.redni";  
  Statement stmt_read  = con.createStatement();
  ResultSet rs         = stmt_read.executeQuery(sql);
Fun.MyDebug("--->"+sql);

  w_broj_stavke  = 1;
  boolean prvi_prolaz = true;
  // Each stored row is put into the fields, checked with the join-based helpers, and appended to
  // the grid at w_broj_stavke. Its amount is added to the totals. The symbol is validated only on
  // the first row, which also sets w_dalibroj.
  while(rs.next())
  { 
   w_simbol.setValue(new Integer( Integer.parseInt(rs.getString("si")  )));
   w_nalog.setValue(new Integer( Integer.parseInt(rs.getString("nalog")  )));
   w_konto.setValue(new String(rs.getString("konto")));
   w_rj.setValue(new Integer( Integer.parseInt(rs.getString("rj")  )));
   w_sifizvor.setValue(new Integer( Integer.parseInt(rs.getString("sifizvor")  )));
   if(prvi_prolaz) ctrl_simbol();
   ctrl_konto_2(rs); 
   ctrl_oj_2(rs);    
   w_opis.setText(rs.getString("opis"));
   w_redni.setValue(new Integer( Integer.parseInt(rs.getString("redni")  )));
   try 
   {
    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
    w_dknjiz.setValue(datpom.parse(rs.getString("dknjiz")));
   } 
   catch( Exception sqlf)
   {
    w_dknjiz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   }
   w_oznaka.setValue(new Integer( Integer.parseInt(rs.getString("oznaka")  )));     
   w_iznos.setValue(new Double( Double.parseDouble( rs.getString("iznos")  )));

   dadaj_u_tabelu();
   dadaj_sume();
   w_broj_stavke++;
   prvi_prolaz = false;
  }  
  // clear_data empties the line fields and recomputes the next free line from the grid. The header
  // is then locked, as after a first save.
  clear_data();
  w_redni.setValue  (new Integer(w_broj_stavke));
  stmt_read.close();
  w_simbol.setEditable(false);
  w_nalog.setEditable(false);
  w_dknjiz.setEditable(false);
  w_rj.setEditable(true);
  Csimbol.getComponent(0).setEnabled(false);
  w_konto.requestFocus();
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
 return(true);
}



/**
 * Copies the current fields into grid row w_broj_stavke - 1 in the column order of titles. Column
 * 6 gets a Double, as DecimalRenderer requires.
 */
private boolean dadaj_u_tabelu()
{
 jt.setValueAt(w_konto.getText(),w_broj_stavke-1,1);
 jt.setValueAt(w_nazkonto,w_broj_stavke-1,2);
 jt.setValueAt(w_rj.getText(),w_broj_stavke-1,3);
 jt.setValueAt(w_nazivoj.getText(),w_broj_stavke-1,4);
 jt.setValueAt(w_oznaka.getText(),w_broj_stavke-1,5);
 jt.setValueAt(new Double(MyDouble.parseDouble (w_iznos.getText())),w_broj_stavke-1,6);
 jt.setValueAt(w_opis.getText(),w_broj_stavke-1,7);
 jt.setValueAt(w_sifizvor.getText(),w_broj_stavke-1,8);
 return(true);
}

/**
 * Adds the current amount to w_hrkdug when oznaka is 1 and to w_hrkpot otherwise, then sets the
 * balance to their difference. With 500 and 200 and a new oznaka 2 line of 100, the result is 500,
 * 300 and a balance of 200.
 */
private boolean dadaj_sume()
{
 
 double pom_iznos  = MyDouble.parseDouble ( w_iznos.getText());
 double pom_w_hrkdug    = MyDouble.parseDouble ( w_hrkdug.getText());
 double pom_w_hrkpot    = MyDouble.parseDouble ( w_hrkpot.getText());
 double pom_w_hrksal    = 0.0d;

 int pom_oznaka = Integer.parseInt(w_oznaka.getText());
 if(pom_oznaka == 1)
 { pom_w_hrkdug += pom_iznos; w_hrkdug.setValue(new Double(pom_w_hrkdug));}
 else
 { pom_w_hrkpot += pom_iznos; w_hrkpot.setValue(new Double(pom_w_hrkpot));}
 pom_w_hrksal  =  pom_w_hrkdug - pom_w_hrkpot;
 w_hrksal.setValue(new Double(pom_w_hrksal));

 return(true);
}

/**
 * Runs in its own transaction. Every row of the document is first moved up by 45000. The rows are
 * then read in order and numbered 1, 2, 3 by matching the shifted redni plus konto, rj and oznaka,
 * so 1, 2, 4 become 45001, 45002, 45004 and then 1, 2, 3.
 */
public void napravi_renum() throws Exception
{
 try 
 {
  con.setAutoCommit(false);
  String ddd   = p_datumk;
  String dday   = ddd.substring(0,2);
  String dmonth = ddd.substring(3,5);
  String dyear  = ddd.substring(6);
  String novi_datum   = dyear+"-"+dmonth+"-"+dday; 
  PreparedStatement stmt = con.prepareStatement(
   "  update tnalog  set redni = redni + 45000"+
   "     WHERE                              "+
   "                 poduzece =  "+p_poduzece+
   "  AND   godina   =  "+p_godina+    
   "  AND   si       =  "+p_si+    
   "  AND   nalog    =  "+p_temelj+    
   "  AND   dknjiz   = '"+novi_datum+"' " 
   );
  stmt.executeUpdate();
  stmt.close();

  String sql =  "select redni,konto,rj,oznaka from tnalog where         poduzece =  "+p_poduzece+
                "  AND   godina   =  "+p_godina+    
                "  AND   si       =  "+p_si+    
                "  AND   nalog    =  "+p_temelj+    
                "  AND   dknjiz   = '"+novi_datum+"' " +
                " order by redni for update"; 

  Statement stmt_read  = con.createStatement();
  ResultSet rs         = stmt_read.executeQuery(sql);
  stmt = con.prepareStatement(
       "  update tnalog  set redni = ?   "+ 
       "     WHERE                              "+
       "                 poduzece =  "+p_poduzece+
       "  AND   godina   =  "+p_godina+    
       "  AND   si       =  "+p_si+    
       "  AND   nalog    =  "+p_temelj+
       "  AND   redni    = ?"+   
       "  AND   dknjiz   = '"+novi_datum+"' " +
       "  AND   konto    = ?"+
       "  AND   rj       = ?"+
       "  AND   oznaka   = ?" 
      );
  int rbr = 1;
  while(rs.next())
  { 
   int    redni  = Fun.myGetInt(rs,"redni");
   String konto  = Fun.myGetString(rs,"konto").trim();
   int    rj     = Fun.myGetInt(rs,"rj");
   int    oznaka = Fun.myGetInt(rs,"oznaka");
   stmt.setInt(1,rbr);
   stmt.setInt(2,redni);
   stmt.setString(3,konto);
   stmt.setInt(4, rj);
   stmt.setInt(5, oznaka);
   stmt.executeUpdate();
   rbr++;
  }  
  con.commit();
  con.setAutoCommit(true);
  stmt.close();
  rs.close();
  stmt_read.close(); 
 } 
 catch(Exception sqle) 
 {
  // On failure the work is rolled back and autocommit restored, and the error is rethrown. The
  // caller citaj_podatke then prints it and returns false.
  try{con.rollback();}catch(Exception e){}
  try{con.setAutoCommit(true);}catch(Exception e){}
  System.out.println("rollback-renum:"+sqle.getMessage());
  sqle.printStackTrace();
  throw new Exception(" Greska kod renum !\n"+sqle.getMessage());
 }  
}



/**
 * Resets the choice, then offers a VAT field preset to 20 with a checkbox ticked, plus the list of
 * schemes that have type 9 rows. It returns true only for the first option, "Rasporedi".
 */
public  boolean OdaberiShemuDialog()
{
 brSheme = 0; 
 pdv = 0.0; 
 pdvobi = true; 
 String[] lista = new String[0];
 Vector   popak = new Vector();
 Integer selection = null;
 Object[] options = { "Rasporedi", "Odustani"  };
 JPanel panel = new JPanel(new BorderLayout());
 JPanel panel_naslov = new JPanel(new BorderLayout());
 JPanel pdv_naslov = new JPanel(new FlowLayout());
//Dijalog
 JLabel upit = new JLabel("Izaberi shemu za raspored       ");
 DecimalFormat   f_pdv  = new DecimalFormat("##0");
 JFormattedTextField w_pdv = new JFormattedTextField(f_pdv);
 w_pdv.setValue(new Integer(20));
 upit.setBorder(new EmptyBorder(8,0,0,0));
 JLabel l_pdv    = new JLabel("Odbiti PDV ");
 JLabel l_pdv2    = new JLabel(" %");
 JCheckBox b_pdv    = new JCheckBox();
 b_pdv.setSelected(true);
 upit.requestFocus();
 panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

 pdv_naslov.add(l_pdv);
 pdv_naslov.add(w_pdv);
 pdv_naslov.add(l_pdv2);
 panel_naslov.add(pdv_naslov,BorderLayout.WEST);
 panel_naslov.add(b_pdv     ,BorderLayout.EAST);
 panel.add(panel_naslov, BorderLayout.PAGE_START);
 panel.add(upit, BorderLayout.CENTER);

 try 
 {
  DecimalFormat f_sifra6     = new DecimalFormat("0000");
  String sql =  "select distinct(sifras), "+
                "       nazivs    "+
                " from tshema_gk  where poduzece = "+p_poduzece+
                "   and godina   = "+p_godina+ 
                "   and ozkni = 9 "+
                " order by sifras "; 
  Statement stmt_read  = con.createStatement();
  ResultSet rs         = stmt_read.executeQuery(sql);
  while(rs.next())
  { 
   int    sifras   = Fun.myGetInt(rs,"sifras");
   String nazsifra = Fun.myGetString(rs,"nazivs").trim();
   // The scheme number is padded to four digits, so scheme 7 shows as "0007 - name". The choice is
   // read back from those first four characters.
   String srow     = f_sifra6.format(sifras)+" - "+nazsifra;
   popak.add(srow);
  }
  stmt_read.close();
  rs.close(); 
  lista = (String[])popak.toArray(lista);
  JComboBox shemaBox = new JComboBox(lista);  
  panel.add(shemaBox,BorderLayout.PAGE_END);
  int result = JOptionPane.showOptionDialog(
             null                             
            ,panel                               
            ,"Raspored stavke prema shemi" 
            ,JOptionPane.OK_CANCEL_OPTION 
            ,JOptionPane.QUESTION_MESSAGE 
            , null                       
            , options                    
            , options[0]);               
  if(result == 0)              //rasporedit 
  {
   brSheme = Integer.parseInt(shemaBox.getSelectedItem().toString().substring(0,4));
   if(b_pdv.isSelected())
   {
    // pdv is set only while the checkbox is ticked; otherwise it stays 0 and the full amount is
    // split.
    pdv = Integer.parseInt(w_pdv.getText() );
   }
   return(true); 
  }
  else return(false);
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
}


/**
 * Reads row p_bst of the current header into the fields that ins_tnalog writes, so the split rows
 * inherit rj, izvor, vehicle, description, plan and VT. Its amount and side go to iznosSt and
 * oznakaknji. A missing row returns false with no message, and an amount of zero or below is
 * refused.
 */
public boolean citaj_stavku_za_raspored(int p_bst)
{
 try 
 {
  String novi_datum="";
  try
  {
   String ddd   = w_dknjiz.getText();
   String dday   = ddd.substring(0,2);
   String dmonth = ddd.substring(3,5);
   String dyear  = ddd.substring(6);
   novi_datum   = dyear+"-"+dmonth+"-"+dday; 
  }catch( Exception sqlf)
  {
   System.out.println(sqlf);
   return(false);
  }
  String sql =  "select * from tnalog where         poduzece =  "+p_poduzece+
                "  AND   godina   =  "+p_godina+    
                "  AND   si       =  ?"+
                "  AND   nalog    =  ?"+
                "  AND   redni    =  "+p_bst+    
                "  AND   dknjiz   =  ?";
  PreparedStatement stmt_read  = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
  stmt_read.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
  stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
  ResultSet rs         = stmt_read.executeQuery();
  if(!rs.next())
  {
   return(false);
  }
  w_rj.setValue(new Integer( Integer.parseInt(rs.getString("rj")  )));
  w_sifizvor.setValue(new Integer( Integer.parseInt(rs.getString("sifizvor")  )));
  iznosSt  = new Double( Double.parseDouble( rs.getString("iznos")  ));
  redniSt  = new Integer(Fun.myGetInt(rs,"redni"));
  kontoSt  = new String(Fun.myGetString(rs,"konto").trim());
  rjSt     = new Integer(Fun.myGetInt(rs,"rj"));
  w_sifart.setValue(new Integer(rs.getInt("sifra1")));
  oznakaknji = new Integer(Integer.parseInt(rs.getString("oznaka"))); 
  w_opis.setValue    (new String(rs.getString("opis")));
  w_plan_nab.setValue (new Integer(Fun.myGetInt(rs,"sif_nab")));        
  w_sifra_vt.setValue (new Integer(Fun.myGetInt(rs,"sifra_vt")));        
  stmt_read.close();
  if(iznosSt > 0) return(true);
  else
  {
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Ne mogu rasporediti iznos od 0"));
   return(false);
  }
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
}


/**
 * Loads row p_bst into the fields for editing and stores its amount in old_iznos. Validating
 * symbol, account and rj afterwards restores the per-account flags and the unit name. A missing
 * row returns true with the fields unchanged.
 */
public boolean citaj_stavku(int p_bst)
{
 try 
 {
  String novi_datum="";
  try
  {
   String ddd   = w_dknjiz.getText();
   String dday   = ddd.substring(0,2);
   String dmonth = ddd.substring(3,5);
   String dyear  = ddd.substring(6);
   novi_datum   = dyear+"-"+dmonth+"-"+dday; 
  }catch( Exception sqlf)
  {
   System.out.println(sqlf);
   return(false);
  }
  String sql =  "select * from tnalog where         poduzece =  "+p_poduzece+
                "  AND   godina   =  "+p_godina+    
                "  AND   si       =  ?"+
                "  AND   nalog    =  ?"+
                "  AND   redni    =  "+p_bst+    
                "  AND   dknjiz   =  ?";
  PreparedStatement stmt_read  = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
  stmt_read.setInt(2, Integer.parseInt(w_nalog.getText().trim()));
  stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
  ResultSet rs         = stmt_read.executeQuery();
  if(!rs.next())
  {
   return(true); //??znak da je nova
  }
  w_opis.setText(rs.getString("opis"));
  w_redni.setValue(new Integer( Integer.parseInt(rs.getString("redni")  )));
  w_konto.setValue(new String(rs.getString("konto")));
  w_rj.setValue(new Integer( Integer.parseInt(rs.getString("rj")  )));
  w_sifizvor.setValue(new Integer( Integer.parseInt(rs.getString("sifizvor")  )));
  w_sifra_vt.setValue(new Integer( Integer.parseInt(rs.getString("sifra_vt")  )));
  iznosSt  = new Double( Double.parseDouble( rs.getString("iznos")  ));
  w_sifart.setValue(new Integer(rs.getInt("sifra1")));
  try 
  {
   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
   w_dknjiz.setValue(datpom.parse(rs.getString("dknjiz")));
  } 
  catch( Exception sqlf)
  {
   w_dknjiz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  }
  w_oznaka.setValue(new Integer( Integer.parseInt(rs.getString("oznaka")  )));     
  w_iznos.setValue(new Double( Double.parseDouble( rs.getString("iznos")  )));
  w_opis.setValue(new String(rs.getString("opis")));
  old_iznos = MyDouble.parseDouble(w_iznos.getText()); 
  w_plan_nab.setValue (new Integer(Fun.myGetInt(rs,"sif_nab")));        
  ctrl_simbol();
  ctrl_konto();
  ctrl_oj(); //izvor dodati
  w_konto.requestFocus();
  stmt_read.close();
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
  return(false);
 }
 return(true);
}

 /**
  * Builds wbrojac placeholder rows: column 0 holds the strings "1" upward, the amount column holds
  * Double 0.0 for DecimalRenderer, and every other cell holds "".
  */
 public Object[][] getFileStats() 
 { 
   Object[][] results = new Object[wbrojac][9];
   int i = 0;
   double amount = 0.00;
   for(i=0;i<wbrojac;i++)
   {
     results[i][0] = (new StringBuilder()).append(i + 1).toString();
     results[i][1] = "";
     results[i][2] = "";
     results[i][3] = "";
     results[i][4] = "";
     results[i][5] = "";
     results[i][6] = new Double(amount);
     results[i][7] = "";
     results[i][8] = "";
   }
   return results;
 }

 /**
  * Renders amounts right-aligned with the given format. setValue casts to Double, so every value
  * written to column 6 must be a Double or null.
  */
 class DecimalRenderer extends DefaultTableCellRenderer 
 {
  DecimalFormat formatter;
  DecimalRenderer(String pattern) 
  {
   this(new DecimalFormat(pattern));
  }
  DecimalRenderer(DecimalFormat formatter) 
  {
   this.formatter = formatter;
   setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  }
  public void setValue(Object value) 
  { 
   setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  }
 }


/**
 * Reads this company's tchk rows for program Gk01p01, ordered by the first three columns. Column 5
 * of the first row becomes w_konto8 and of the second w_dali_vozilo; a missing row leaves the flag
 * at 0.
 */
private boolean read_chk()
{
 try 
 {
  String sql =  "select * from tchk where  poduzece     = "+p_poduzece+
                " and program  = 'Gk01p01' "+                   
                " order by 1,2,3 ";
  Statement stmt_read  = con.createStatement();  
  ResultSet rs         = stmt_read.executeQuery(sql);
  if(rs.next())
  {  
   w_konto8   = Integer.parseInt(rs.getString(5));
  }

  if(rs.next())
  {  
   w_dali_vozilo   = Integer.parseInt(rs.getString(5));
  }
  rs.close();
  stmt_read.close();
 }  
 catch(Exception sqle) 
 {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage()); 
 }
 return(true);
}

/**
 * Builds a new frame, stores it in frame, and shows it. The added close listener refreshes the
 * parent and closes the connection.
 */
public void main_1(String args[], Gk04p01 prnt) throws ParseException 
{
frame = new Gk04p01_1(args, prnt);
frame.addWindowListener(new WindowAdapter() 
 {
  public void windowClosing(WindowEvent e) 
  {
   if(parent != null) parent.pomrefresh(); 
   try
    {
     con.close();
    } 
   catch( Exception sqle ) 
    { 
     sqle.printStackTrace();
     System.out.println( sqle.getMessage()); 
    }
  }
 })           ; 
 frame.setVisible(true);
}




/**
 * Takes an extra parameter, so it is not the launcher's main(String[]) entry point. It builds the
 * frame and shows it.
 */
public static void main(String args[], Gk04p01 prnt) throws ParseException 
{
 Gk04p01_1 m = new Gk04p01_1(args, prnt);
 m.setVisible(true);
}
}
