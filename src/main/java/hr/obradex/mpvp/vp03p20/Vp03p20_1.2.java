package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/*
 * Ekran za unos deviznog racuna: zaglavlje, stavke, tabela stavki i sume.
 */
public class Vp03p20_1  extends MyJFrame implements ActionListener
{
  public String w_prghelp   = "Vp03p20_1";
    public  String helpDirectory="";
    public  String databaseDirectory="";
    public  String acrobatpath="", pdfDirectory="";
    public  String dbDriver="";
    public  String dbUrl="";
    public  String dbUser="";
    public  String dbPassword="";
    public  Connection con ;
    public  String dateFormat="dd/MM/yyyy" ;

    public   String p_poduzece = "0";
    public   String p_nivo     = "0";
    public   String p_skladiste= "0";
    public   String p_trgovina = "0";
    public   String p_godina   = "0";
    public   String p_status   = "0";
    public   String p_operater = "";
    public   int    p_brojizd      = 0;
  
  int w_vrplac = 0;

  int w_dali_ira         = 0;
  int w_dali_komadi      = 0;
  int w_dali_netto       = 0;
  int w_dali_rabat       = 0;
  int w_dali_komadi_calc = 0;
  public int w_dali_help_enter= 0;
  public int w_dali_sa_zalihama0= 0;

   

    JLabel   poruka;
    JLabel   linija;
    JLabel   linija1;
     public JFormattedTextField w_brojizd;
     public JFormattedTextField w_datizd;
     public JFormattedTextField w_datdvo;
     public final JFormattedTextField w_sifpart;
     public JFormattedTextField w_sifskla;
     public JFormattedTextField w_rabgla;
     public JFormattedTextField w_sifprom;
     public JFormattedTextField w_obracpp;
     public JFormattedTextField w_dvo;
     public JTextArea           w_komentar;
     public JTextArea           w_komentar1;
     public JFormattedTextField w_sifval;
     public JFormattedTextField w_tecaj;
     public JFormattedTextField w_sifdrz;
     public JFormattedTextField w_sysdat;

     public JFormattedTextField w_redbr;
     public JFormattedTextField w_sifart;
     public JFormattedTextField w_artikal;
     public JFormattedTextField w_nazart;
     public JFormattedTextField w_nazartd;
     public JFormattedTextField w_jm;
     public JFormattedTextField w_kolicina;
     public JFormattedTextField w_komada;
     public JFormattedTextField w_tezina;
     public JFormattedTextField w_bruto;
     public JFormattedTextField w_cijena;
     public JFormattedTextField w_cijenad;
     public JFormattedTextField w_rabat;
     public JFormattedTextField w_iznos;
     public JFormattedTextField w_iznosd;
     public JFormattedTextField w_nadzor;



     Tpartner_Combo      Csifpart;
     Tskladis_Combo      Csifskla;
     TvrpromVpi_Combo    Csifprom;
     Tobracpp_Combo      Cobracpp;
     Tvalute_Combo       Csifval;
     Tdrzava_Combo       Cdrzava;
    TartikliCIJE_ZAL_Combo Cartikli;



  Vp03p20 parent;
  Vp03p20_1 f1;
  // tip računa
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int w_dali_dap = 0;

    private JTable jt;
    private JTable jsume;
    public int  w_broj_stavke=0;

    public int  d_obracpp=   0;
    public int  d_sifdrz=    0;
    public int  d_sifpart=   0;
    public int  d_sifprom=   0;
    public int  d_sifval=    0;
    public double   d_tecaj=     0.000000;


  //STAVKE

    public final JButton wartikli;
    public final JButton wkomentar;
    public final JButton wkomentar1;

    String[] titles = { "Red.br", "Artikal","Naziv artikla", "JM ", "Kolicina", "Komada","Netto","Cijena","Cijena dev.","Rabat","Iznos","Iznosd" } ;
    String[] titlesSume = { "", "","", "", "", "","","","","","","" } ;

    private Font labelFont;
    public  int w_partod = 0;
    public  int w_partdo = 9999999;

  int insert_brojizd = 0;
  int insert_brojfak = 0;

  public double  tartikli_sadrjm   = 0.0D;
  public double  tvaluta_jedinica = 0.0D;
  public double  tvaluta_tecaj    = 0.0D;

  String tpartner_dap= "";

  public int w_zaokruzi_dev = 2;
  
  public Vp03p20_1(String[] args,Vp03p20 prnt) throws ParseException
  {
    super.setTitle("Devizni ra\u010dun");
    setSize(1015,768);
    Fun.center(this);
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    f1         = this;
    parent     = prnt;
    try
    {

      // args[8] holds the document number; when it is missing or not a number the form opens as a
      // new document, number 0. The same argument also fills insert_brojizd further down.
      p_brojizd= Integer.parseInt(args[8]);
    }
    catch (Exception ep)
    {
      p_brojizd= 0;
    }

    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory     =IniXml.opcije.get("helpDirectory"       ,"N/A");
    databaseDirectory =IniXml.opcije.get("databaseDirectory"   ,"N/A");
    pdfDirectory      =IniXml.opcije.get("pdfDirectory"        ,"N/A");
    acrobatpath       =IniXml.opcije.get("acrobatpath"         ,"N/A");
    dbDriver          =IniXml.opcije.get("dbDriver"            ,"N/A");
    dbUrl             =IniXml.opcije.get("dbUrl"               ,"N/A");
    dbUser            =IniXml.opcije.get("dbUser"              ,"N/A");
    dbPassword        =IniXml.opcije.get("dbPassword"          ,"N/A");
    dateFormat        =IniXml.opcije.get("dateFormat"          ,"dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // Driver and connection failures are only printed to the console. If that happens, con stays
      // null and every later read through it will fail.
      Class.forName (databaseDriverName).newInstance();
      con =    DriverManager.getConnection( dbUrl ,dbUser ,dbPassword);

    } catch (Exception sqle) {
       sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }

    read_chk();
    read_chk_1();

    // Note that the option key here is "Vp03p020_1", which differs from "Vp03p20_1" used for the
    // other checks below.
    w_dali_help_enter  = Fun.GetChk(con,p_poduzece,"Vp03p020_1",4);
    w_dali_sa_zalihama0= Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);

    w_dali_dap         = Fun.GetChk(con,p_poduzece,"Vp03p20_1",9);

    // Every optional setting is parsed separately, so a setting that is missing or not a number
    // keeps its field default (for example 0 to 9999999 for the partner range) without affecting
    // the others.
    try{w_partod      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","OD").trim());}catch (Exception e1){}
    try{w_partdo      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","DO").trim());}catch (Exception e1){}
    try{d_obracpp     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","OBRACPP").trim());}catch (Exception e1){}
    try{d_sifdrz      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFDRZ").trim());}catch (Exception e1){}
    try{d_sifpart     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPART").trim());}catch (Exception e1){}
    try{d_sifprom     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPROM").trim());}catch (Exception e1){}
    try{d_sifval      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFVAL").trim());}catch (Exception e1){}
    try{d_tecaj       = Double.parseDouble(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","TECAJ").trim());}catch (Exception e1){}


    // Unlike the lines above, this value is not trimmed before parsing, so surrounding spaces make
    // it fall back to 0.
    try{w_vrplac      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));}
    catch (Exception e1){}

    labelFont = new Font("Helvetica", Font.BOLD, 20);

    DecimalFormat f_brojizd = new DecimalFormat("#####0");
    w_brojizd = new JFormattedTextField(f_brojizd);
    w_brojizd.setValue(new Integer(p_brojizd));
    // The document number is shown for reference only; its value comes from args[8].
    w_brojizd.setEditable(false);
    w_brojizd.setColumns(6);
    w_brojizd.setHorizontalAlignment(JTextField.RIGHT);
    w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
    JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
    l_brojizd.setLabelFor(w_brojizd);

    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new Date());
    w_datizd.setEditable(true);
    w_datizd.setColumns(6);
    w_datizd.setHorizontalAlignment(JTextField.RIGHT);
    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    l_datizd.setLabelFor(w_datizd);

    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdvo.setValue(new Date());

    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setEditable(true);
    w_sifpart.setColumns(6);
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca"));
    JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra kupca"));
    l_sifpart.setLabelFor(w_sifpart);

    DecimalFormat f_sifskla = new DecimalFormat("###0");
    w_sifskla = new JFormattedTextField(f_sifskla);
    w_sifskla.setValue(new Integer(0));
    w_sifskla.setEditable(false);
    // The warehouse cannot be changed here, and the combo's button is disabled below as well. Its
    // value comes from args[10], or from p_skladiste when that argument is missing.
    w_sifskla.setFocusable(false);
    w_sifskla.setColumns(6);
    w_sifskla.setHorizontalAlignment(JTextField.RIGHT);
    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    l_sifskla.setLabelFor(w_sifskla);

    DecimalFormat f_sifprom = new DecimalFormat("###0");
    w_sifprom = new JFormattedTextField(f_sifprom);
    w_sifprom.setValue(new Integer(0));
    w_sifprom.setEditable(true);
    w_sifprom.setColumns(2);
    w_sifprom.setHorizontalAlignment(JTextField.RIGHT);
    w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    l_sifprom.setLabelFor(w_sifprom);

    DecimalFormat f_obracpp = new DecimalFormat("#0");
    w_obracpp = new JFormattedTextField(f_obracpp);
    w_obracpp.setValue(new Integer(0));
    w_obracpp.setEditable(true);
    w_obracpp.setColumns(2);
    w_obracpp.setHorizontalAlignment(JTextField.RIGHT);
    w_obracpp.setToolTipText(Fun.Convert("Obr.poreza"));
    JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
    l_obracpp.setLabelFor(w_obracpp);



    DecimalFormat f_rabgla = new DecimalFormat("#,##0.00");
    w_rabgla = new JFormattedTextField(f_rabgla);
    w_rabgla.setValue(new Integer(0));
    w_rabgla.setEditable(true);
    w_rabgla.setColumns(6);
    w_rabgla.setHorizontalAlignment(JTextField.RIGHT);
    w_rabgla.setToolTipText(Fun.Convert("Rabat koji ce biti ponu\u0111en u svim stavkama"));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
    l_rabgla.setLabelFor(w_rabgla);



    DecimalFormat f_dvo = new DecimalFormat("##0");
    w_dvo = new JFormattedTextField(f_dvo);
    w_dvo.setValue(new Integer(0));
    w_dvo.setEditable(true);
    w_dvo.setColumns(3);
    w_dvo.setHorizontalAlignment(JTextField.RIGHT);
    w_dvo.setToolTipText(Fun.Convert("DVO"));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    l_dvo.setLabelFor(w_dvo);


    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(true);
    // The comment areas start with a single space rather than empty text, so the blank-check on
    // trim() still sees them as empty.
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));

    w_komentar1 = new JTextArea(2, 50);
    w_komentar1.setLineWrap(true);
    w_komentar1.setText(" ");
    JScrollPane komentar_pane1 = new JScrollPane(w_komentar1);
    JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar kraj"));
    w_komentar1.setToolTipText(Fun.Convert("Komentar kraj"));

    DecimalFormat f_sifval = new DecimalFormat("##0");
    w_sifval = new JFormattedTextField(f_sifval);
    w_sifval.setValue(new Integer(0));
    w_sifval.setEditable(true);
    w_sifval.setColumns(3);
    w_sifval.setHorizontalAlignment(JTextField.RIGHT);
    w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
    l_sifval.setLabelFor(w_sifval);

    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
    w_tecaj = new JFormattedTextField(f_tecaj);
    w_tecaj.setValue(new Double(0.0));
    w_tecaj.setEditable(true);
    w_tecaj.setColumns(6);
    w_tecaj.setHorizontalAlignment(JTextField.RIGHT);
    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
    l_tecaj.setLabelFor(w_tecaj);


    DecimalFormat f_sifdrz = new DecimalFormat("##0");
    w_sifdrz = new JFormattedTextField(f_sifdrz);
    w_sifdrz.setValue(new Integer(0));
    w_sifdrz.setEditable(true);
    w_sifdrz.setColumns(3);
    w_sifdrz.setHorizontalAlignment(JTextField.RIGHT);
    w_sifdrz.setToolTipText(Fun.Convert("Jezik na kojemu je ra\u010dun"));
    JLabel l_sifdrz = new JLabel(Fun.Convert("Jezik ra\u010duna"));
    l_sifdrz.setLabelFor(w_sifdrz);

    DecimalFormat f_nadzor = new DecimalFormat("#####0");
    w_nadzor = new JFormattedTextField(f_nadzor);
    w_nadzor.setValue(new Integer(0));
    w_nadzor.setEditable(true);
    w_nadzor.setColumns(5);
    w_nadzor.setHorizontalAlignment(JTextField.RIGHT);
    w_nadzor.setToolTipText(Fun.Convert("Broj u nadzornoj knjizi"));
    JLabel l_nadzor = new JLabel(Fun.Convert("Nadzorna knjiga br."));
    l_nadzor.setLabelFor(w_nadzor);

    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());

    // STAVKE

    DecimalFormat f_redbr = new DecimalFormat("##0");
    w_redbr = new JFormattedTextField(f_redbr);
    w_redbr.setValue(new Integer(0));
    w_redbr.setEditable(false);
    w_redbr.setFocusable(false);
    w_redbr.setColumns(3);
    w_redbr.setHorizontalAlignment(JTextField.RIGHT);
    w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
    JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
    l_redbr.setLabelFor(w_redbr);

    // The mask allows at most 25 characters of any kind, because the field accepts article codes,
    // barcodes and similar input.
    MaskFormatter f_artikal = new MaskFormatter("*************************");
    w_artikal = new JFormattedTextField(f_artikal);
    w_artikal.setValue(new String(" "));
    w_artikal.setEditable(true);
    w_artikal.setColumns(9);
    w_artikal.setToolTipText(Fun.Convert("Artikal,barcod,..."));
    JLabel l_artikal = new JLabel(Fun.Convert("Artikal,barcod,.."));
    l_artikal.setLabelFor(w_artikal);


    DecimalFormat f_sifart = new DecimalFormat("#######0");
    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));
    w_sifart.setEditable(false);
    w_sifart.setFocusable(false);
    w_sifart.setColumns(6);
    w_sifart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
    JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra art."));
    l_sifart.setLabelFor(w_sifart);


    MaskFormatter f_jm = new MaskFormatter("***");
    w_jm = new JFormattedTextField(f_jm);
    w_jm.setValue(new String(" "));
    w_jm.setEditable(false);
    w_jm.setFocusable(false);
    w_jm.setColumns(2);
    w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
    JLabel l_jm = new JLabel(Fun.Convert("JM"));
    l_jm.setLabelFor(w_jm);

    MaskFormatter f_nazart = new MaskFormatter("****************************************");
    w_nazart = new JFormattedTextField(f_nazart);
    w_nazart.setValue(new String(" "));
    w_nazart.setEditable(false);
    w_nazart.setFocusable(false);
    w_nazart.setColumns(12);

    MaskFormatter f_nazartd = new MaskFormatter("****************************************************************************************************************************************************************************************************************************************************************************************");
    w_nazartd = new JFormattedTextField(f_nazartd);
    w_nazartd.setValue(new String(" "));
    w_nazartd.setEditable(false);
    w_nazartd.setFocusable(false);
    w_nazartd.setColumns(12);

    DecimalFormat f_kolicina = new DecimalFormat("#####0.0000");
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_kolicina.setValue(new Double(0.0));
    w_kolicina.setEditable(true);
    w_kolicina.setColumns(6);
    w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
    w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
    JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));
    l_kolicina.setLabelFor(w_kolicina);

    DecimalFormat f_komada = new DecimalFormat("#####0");
    w_komada = new JFormattedTextField(f_komada);
    w_komada.setValue(new Integer(0));
    w_komada.setEditable(true);
    w_komada.setColumns(5);
    w_komada.setHorizontalAlignment(JTextField.RIGHT);
    w_komada.setToolTipText(Fun.Convert("Komada - koleta"));
    JLabel l_komada = new JLabel(Fun.Convert("Komada"));
    l_komada.setLabelFor(w_komada);

    DecimalFormat f_tezina = new DecimalFormat("#####0.00");
    w_tezina = new JFormattedTextField(f_tezina);
    w_tezina.setValue(new Double(0.0));
    w_tezina.setEditable(true);
    w_tezina.setColumns(5);
    w_tezina.setHorizontalAlignment(JTextField.RIGHT);
    w_tezina.setToolTipText(Fun.Convert("Netto"));
    JLabel l_tezina = new JLabel(Fun.Convert("Netto"));
    l_tezina.setLabelFor(w_tezina);

    DecimalFormat f_bruto = new DecimalFormat("#####0.00");
    w_bruto = new JFormattedTextField(f_bruto);
    w_bruto.setValue(new Double(0.0));
    w_bruto.setEditable(true);
    w_bruto.setColumns(5);
    w_bruto.setHorizontalAlignment(JTextField.RIGHT);
    w_bruto.setToolTipText(Fun.Convert("Bruto"));
    JLabel l_bruto = new JLabel(Fun.Convert("Bruto"));
    l_bruto.setLabelFor(w_bruto);

    DecimalFormat f_cijena = new DecimalFormat("#####0.0000");
    w_cijena = new JFormattedTextField(f_cijena);
    w_cijena.setValue(new Double(0.0));
    w_cijena.setEditable(true);
    w_cijena.setColumns(6);
    w_cijena.setHorizontalAlignment(JTextField.RIGHT);
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
    l_cijena.setLabelFor(w_cijena);

    DecimalFormat f_cijenad = new DecimalFormat("#####0.0000");
    w_cijenad = new JFormattedTextField(f_cijenad);
    w_cijenad.setValue(new Double(0.0));
    w_cijenad.setEditable(true);
    w_cijenad.setColumns(6);
    w_cijenad.setHorizontalAlignment(JTextField.RIGHT);
    w_cijenad.setToolTipText(Fun.Convert("Cijena dev."));
    JLabel l_cijenad = new JLabel(Fun.Convert("Cijena u valuti"));
    l_cijenad.setLabelFor(w_cijenad);

    // The line discount is shown as a whole percent, with no decimals.
    DecimalFormat f_rabat = new DecimalFormat("##0");
    w_rabat = new JFormattedTextField(f_rabat);
    w_rabat.setValue(new Integer(0));
    w_rabat.setEditable(true);
    w_rabat.setColumns(3);
    w_rabat.setHorizontalAlignment(JTextField.RIGHT);
    w_rabat.setToolTipText(Fun.Convert("Rabat %"));
    JLabel l_rabat = new JLabel(Fun.Convert("Rabat %"));
    l_rabat.setLabelFor(w_rabat);

    DecimalFormat f_iznos = new DecimalFormat("#####0.0000");
    w_iznos = new JFormattedTextField(f_iznos);
    w_iznos.setValue(new Double(0.0));
    w_iznos.setEditable(false);
    w_iznos.setFocusable(false);
    w_iznos.setColumns(6);
    w_iznos.setHorizontalAlignment(JTextField.RIGHT);
    w_iznos.setToolTipText(Fun.Convert("Iznos"));
    JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));
    l_iznos.setLabelFor(w_iznos);

    DecimalFormat f_iznosd = new DecimalFormat("#####0.0000");
    w_iznosd = new JFormattedTextField(f_iznosd);
    w_iznosd.setValue(new Double(0.0));
    w_iznosd.setEditable(false);
    w_iznosd.setFocusable(false);
    w_iznosd.setColumns(6);
    w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
    JLabel l_iznosd = new JLabel(Fun.Convert("Iznos dev."));
    l_iznosd.setLabelFor(w_iznosd);

    // ZA POZIVE KOMBO BOXOVA
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera")); 
   
    Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta")); 
    Csifskla.getComponent(0).setEnabled(false);
    
    Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa")); 
   
    Cobracpp = new Tobracpp_Combo(w_obracpp,15,p_poduzece);
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza")); 
   
    Csifval  = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
    Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun")); 

    Cdrzava  = new Tdrzava_Combo(w_sifdrz);
    Cdrzava.setToolTipText(Fun.Convert("Izaberi jezik na kojem \b7e biti ispisan ra\u010dun ")); 
    
    Cartikli = new TartikliCIJE_ZAL_Combo(w_sifart,25,p_poduzece,p_skladiste,p_godina,w_dali_sa_zalihama0);
    Cartikli.setToolTipText(Fun.Convert("Izaberi artikal ")); 
   
    try
    {
      insert_brojizd= Integer.parseInt(args[8]);
    }
    catch (Exception ep)
    {
      insert_brojizd= 0;
    }

    try
    {
      w_sifskla.setValue(new Integer(args[10]));
    }
    catch (Exception ep)
    {
      w_sifskla.setValue(new Integer(p_skladiste));
    }

  // ostale postave
    w_sifpart.setValue(new Integer(d_sifpart));
    w_sifdrz.setValue(new Integer(d_sifdrz));
    w_tecaj.setValue(new Double(d_tecaj));
    w_sifval.setValue(new Integer(d_sifval));
    w_sifprom.setValue(new Integer(d_sifprom));
    w_obracpp.setValue(new Integer(d_obracpp));


    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    linija = new JLabel("_________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1= new JLabel("________________________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    // ****** INICIJALIZACIJA TABELE *****************
    Object[][] stats = getFileStats();
    // Both tables are read-only and are used only for display; items are edited through the fields
    // above them.
    jt = new JTable(stats, titles)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);

    Font  pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

    // The sums table below uses these same column widths so that each total lines up under its
    // column.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);  // RBR
    jt.getColumnModel().getColumn(1).setPreferredWidth(65);  // ARTIKAL
    jt.getColumnModel().getColumn(2).setPreferredWidth(180); // NAZIV
    jt.getColumnModel().getColumn(3).setPreferredWidth(40);

    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);


    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn c0 = jt.getColumnModel().getColumn(0);  // RBR
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);  // ARTIKAL
    c1.setCellRenderer(right);

    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);
    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer(right);
    TableColumn c6 = jt.getColumnModel().getColumn(6);
    c6.setCellRenderer(right);
    TableColumn c7 = jt.getColumnModel().getColumn(7);
    c7.setCellRenderer(right);
    TableColumn c8 = jt.getColumnModel().getColumn(8);
    c8.setCellRenderer(right);
    TableColumn c9 = jt.getColumnModel().getColumn(9);
    c9.setCellRenderer(right);
    TableColumn c10 = jt.getColumnModel().getColumn(10);
    c10.setCellRenderer(right);
    TableColumn c11 = jt.getColumnModel().getColumn(11);
    c11.setCellRenderer(right);

    JScrollPane jsp = new JScrollPane(jt);

    // ########   TABELA SUME

    Object[][] statsSume = getFileStatsSume();
    // The sums table has blank headers and shares the column layout of the items table.
    jsume = new JTable(statsSume, titlesSume)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };

    jsume.setBackground(new Color(221, 255, 242));
    jsume.setRowSelectionAllowed(false);
    jsume.setColumnSelectionAllowed(false);
    jsume.setCellSelectionEnabled(true);

    Font  sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font);

    jsume.getTableHeader().setReorderingAllowed(false);

    jsume.getColumnModel().getColumn(0).setPreferredWidth(60);  // RBR
    jsume.getColumnModel().getColumn(1).setPreferredWidth(65);  // ARTIKAL
    jsume.getColumnModel().getColumn(2).setPreferredWidth(180); // NAZIV
    jsume.getColumnModel().getColumn(3).setPreferredWidth(40);

    jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(8).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(9).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(10).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(11).setPreferredWidth(80);
    
    TableColumn cs0 = jsume.getColumnModel().getColumn(0);  // RBR
    cs0.setCellRenderer(right);
    TableColumn cs1 = jsume.getColumnModel().getColumn(1);  // ARTIKAL
    cs1.setCellRenderer(right);
    
    TableColumn cs4 = jsume.getColumnModel().getColumn(4);
    cs4.setCellRenderer(right);
    TableColumn cs5 = jsume.getColumnModel().getColumn(5);
    cs5.setCellRenderer(right);
    TableColumn cs6 = jsume.getColumnModel().getColumn(6);
    cs6.setCellRenderer(right);
    TableColumn cs7 = jsume.getColumnModel().getColumn(7);
    cs7.setCellRenderer(right);
    TableColumn cs8 = jsume.getColumnModel().getColumn(8);
    cs8.setCellRenderer(right);
    TableColumn cs9 = jsume.getColumnModel().getColumn(9);
    cs9.setCellRenderer(right);
    TableColumn cs10 = jsume.getColumnModel().getColumn(10);
    cs10.setCellRenderer(right);
    TableColumn cs11 = jsume.getColumnModel().getColumn(11);
    cs11.setCellRenderer(right);
    
    
    JScrollPane jspSume = new JScrollPane(jsume);
    jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jspSume.setPreferredSize(new Dimension(300, 20));


    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    wok.setMnemonic(KeyEvent.VK_O);
    JButton wispravak = new JButton("Ispravak");
    wispravak.setMnemonic(KeyEvent.VK_I);
    JButton wbrisanje = new JButton("Brisanje");
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    JButton wstavka = new JButton("Stavka");

    JButton wstampa = new JButton("\u0160tampa");
    wstampa.setMnemonic(KeyEvent.VK_P);
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    wcancel.setMnemonic(KeyEvent.VK_C);
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wkomentar = new JButton("Komentar");
    wkomentar.setMnemonic(KeyEvent.VK_K);
    
    wkomentar1 = new JButton("Komentar");
    wkomentar1.setMnemonic(KeyEvent.VK_M);
    
    wartikli = new JButton("Artikli");
    wartikli.setMnemonic(KeyEvent.VK_A);
    
    JButton wnazartd = new JButton("Naziv artikla");
    wnazartd.setMnemonic(KeyEvent.VK_D);
    
    wnazartd.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            String [] par = { "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Vp03p20_komentar";

            try
            {
                par[6] = p_operater;
                par[7] = "0";
                par[8] = "0";
                Vp03p20_komentar.main(par, w_nazartd);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));

            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    });
    
    wartikli.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
              String [] par = { "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp03p01_1";

              try
              {
                  par[6] = p_operater;
                  par[7] = "0";
                  par[8] = "0";
                  Mp25p01_art.main(par, w_artikal);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("  "));

              } catch (Exception ep) {
                  ep.printStackTrace();
              }
        }
    });
 
    wartikli.addFocusListener(new FocusAdapter()
    {
        public void focusGained(FocusEvent e)
        {
            if (!w_datizd.isEditable())
            {
                return;
            }
           
            ctrl_all();
        }
        
    });
    
    wkomentar.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
           
              String [] par = { "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp03p20.top";

              try
              {
                  par[6] = p_operater;
                  par[7] = "Vp03p20.top";
                  par[8] = "0";
                  Mp50p01_komentar.main(par, w_komentar);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("  "));

              } catch (Exception ep) {
                  ep.printStackTrace();
              }


        }
        
    });
    
    wkomentar1.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
           
          String [] par = { "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Vp03p20.bot";
            try
            {
                par[6] = p_operater;
                par[7] = "Vp03p20.bot";
                par[8] = "0";
                // When the DAP option is on and the end comment is blank, the comment is
                // pre-filled with the partner's DAP text before the comment editor opens. A
                // comment that already has text is left as it is.
                if (w_dali_dap==1 && w_komentar1.getText().trim().compareTo("")==0) 
                {
                  ctrl_sifpart();
                  w_komentar1.setText(tpartner_dap);
                }
                Mp50p01_komentar.main(par, w_komentar1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));

            } catch (Exception ep) {
                ep.printStackTrace();
            }


        }
    });
    
    wok.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            poruka.setText(" ");
            if (!ctrl_all()) return;
            poruka.setText(" ");

            try
            {
                // Autocommit is switched off so the insert commits as a single unit. The IRA step
                // below runs after the commit, so a dodaj_ira failure only shows a message and
                // does not undo the saved item.
                con.setAutoCommit(false); // eliminacija autocommit-a
                if (!ins_data())
                {
                    throw new Exception(" Greska kod dodavanja  !!");
                }
                // From here on the item is committed. A later exception still reaches the rollback
                // below, but that rollback has nothing left to undo for ins_data.
                con.commit();
                // ======= DODAJ_IRA ==============================
                if (w_dali_ira == 1)
                {
                    if (!dodaj_ira())
                    {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));
                    }
                }
             
                refresh_sume();
            } catch (Exception sqle)
            {
                try
                {
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception e1){}
                System.out.println("-------izlazima");
            }
            // Autocommit is restored on both the success and the failure path, because the same
            // connection is shared by every handler on this form.
            try
            {
                con.setAutoCommit(true);
            } catch (Exception e1){}
        }
    });
    
    wispravak.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          poruka.setText(" ");

          int yk = jt.getSelectedRow();

          try
          {
              if (yk > -1 )
              {
                  // Table rows are 0-based, but the value passed on is used as a 1-based item
                  // number, so the selected row plus one is what gets read.
                  citaj_stavku(yk + 1 );
              }
              else
              {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
              }
          } catch(Exception ep){
              ep.printStackTrace();
          }
        }
    });
      
    
 
    wbrisanje.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            poruka.setText(" ");
            try
            {
                // Item 1 can never be deleted; the user is told to set its quantity to 0 instead.
                // The check parses w_redbr, so a non-numeric value there falls through to the
                // outer catch.
                if (Integer.parseInt(w_redbr.getText().trim()) == 1)
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MO\u017dE\u0160 BRISATI STAVKU BROJ 1 - STAVI KOLI\u010cINU NA 0"));
                    return;
                }
                if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
                {
                    try
                    {
                        // Same transaction pattern as OK. After the delete commits, the parent
                        // list is refreshed only when a parent window was passed in.
                        con.setAutoCommit(false); // eliminacija autocommit-a
                        // ================ BRISI STAVKU  ============
                        if (!brisi_stavku())
                        {
                            throw new Exception(" Greska kod brisanje  !!");
                        }
                        con.commit();
                        // =============OSVJEZI PARENT TABELU  =================
                        if (parent !=null) parent.pomrefresh();
                        refresh_sume();
                    } catch (Exception sqle)
                    {
                        try
                        {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1){}
                        System.out.println("-------izlazima");
                    }
                    try
                    {
                        con.setAutoCommit(true);
                    } catch (Exception e1){}
                }
            } catch (Exception ep){
                ep.printStackTrace();
            }
        }
    });
    
    wstavka.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {

            poruka.setText(" ");
        }
    });
    
    wstampa.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent A)
        {
              String [] par = {"","","","","","","","","","","","","",};
              par[0]=p_poduzece;
              par[1]=p_nivo    ;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p20_3";
              
              try
              {
                  par[6]=p_operater;
                  par[7]=p_skladiste;
                  // The document number is sent twice, in par[8] and par[10], as the same
                  // insert_brojfak value.
                  par[8]=insert_brojfak+"";
                  par[9]="5";
                  par[10]=insert_brojfak+"";
                  // Each tip_racuna flag that equals 1 launches its own print variant, so several
                  // reports can open from one click. If no flag is 1, nothing is printed.
                  if (tip_racuna_1==1) Vp03p20_31.main(par);
                  if (tip_racuna_2==1) Vp03p20_32.main(par);
                  if (tip_racuna_3==1) Vp03p20_33.main(par);
                  if (tip_racuna_4==1) Vp03p20_34.main(par);
                  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
              } catch (Exception ep){
                  ep.printStackTrace();
              }

        }
    });

    wcancel.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            clear_data();
        }
    });
    
    whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent A) 
             {
                 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                 try{ Fun.run(ppp); }
                 catch (Exception e){ e.printStackTrace();}
             }
           });
    
    w_brojizd.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Fun.MyDebug ("brojizd gained fokus="+w_brojizd.isEditable());
        // Focus on the number field is bounced away: to the date while the header can still be
        // edited, otherwise straight to the article field.
        if ( w_datizd.isEditable())
        {
          w_datizd.requestFocus();
        }
        else
        {
            w_artikal.requestFocus();
        }
      }
    });
    
    w_redbr.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_artikal.requestFocus();
      }
    });
    
    w_rabgla.addFocusListener(new FocusAdapter() {
    public void focusGained(FocusEvent e) 
    {
      double pom_rabgla  = 0f;
      pom_rabgla =   MyDouble.parseDouble(w_rabgla.getText().trim());
      
      // A header discount of 0 counts as "not set yet", so the contract is read again each time
      // the field gains focus. A deliberate 0 therefore cannot suppress the lookup.
      if (pom_rabgla==0)
      {
        citaj_ugovor();
      }
    }
  });
    w_artikal.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
      {
          // A non-editable date field is the sign that editing is locked, and both the article
          // focus handler and the Artikli button check it before running any validation.
          if (!w_datizd.isEditable()) return;
          wartikli.setEnabled(true);
          wartikli.setFocusable(true);
          // Header checks run only when the cursor enters the first line item. After that the
          // header is taken as settled for the remaining items.
          if (Integer.parseInt(w_redbr.getText().trim())==1) //  prva stavka
          {
            ctrl_all_1(); // CONTROLA 1-og DIJELA
          }
      }
    });
    w_artikal.addFocusListener(new FocusAdapter() 
    {
      public void focusLost(FocusEvent e) 
      {
        ctrl_art();
      }
    });
    
    w_kolicina.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
      {
        Fun.MyDebug ("------"+w_artikal.getText().trim());
        Fun.MyDebug ("------"+w_sifart.getText().trim());
        // The article is checked again when quantity gains focus, so a code typed without leaving
        // the article field normally still gets looked up.
        ctrl_art();
      }
    });
    
    //KOLICINA
    w_kolicina.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          ctrl_iznos();
          
          // sve sto je vezano za  w_dali_komadi_calc == 1
          try
          {
            if (w_dali_komadi_calc == 1)
            {
            // netto = kolicina * sadrzaj JM, zaokruzeno na 2 decimale
            double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
            // Netto is quantity times the unit-of-measure content, rounded to 2 places. Example:
            // 12.5 * 0.75 = 9.375, which becomes 9.38. Any parse failure resets netto to 0 instead
            // of leaving a stale value.
            double result = Fun.round(kkk*tartikli_sadrjm, 2);
              w_tezina.setValue(new Double (result));
            }
          }
          catch (Exception sqle) 
          {
            w_tezina.setValue(new Double (0));
            Fun.MyDebug("_iznos- 2");
          }
          
        }
    });

    w_tezina.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
         try
            {
              
              double ttt = MyDouble.parseDouble(w_tezina.getText().trim());
              //je li dali_komadi_calc aktivan i tezina je 0
              //TEZINU PONOVOM RACUNAJ 
              if (w_dali_komadi_calc == 1 && ttt==0)
              {
                // netto = kolicina * sadrzaj JM, zaokruzeno na 2 decimale
                double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
                double result = Fun.round(kkk*tartikli_sadrjm, 2);
                w_tezina.setValue( new Double (result));
               }
              
            }
            catch (Exception sqle)
            {
              w_tezina.setValue(new Double (0));
              Fun.MyDebug("_iznos- 2");
            }
        }
    });
    //CIJENA
    w_cijena.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          double pom_cijena = 0.0f;
         
          //I) preračun u devize
          // XX.XXXX = XXX.XY / TECAJ  / JEDINICA
          pom_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
          Fun.MyDebug(" pom cijena ="+pom_cijena);
          Fun.MyDebug(" tecaj      ="+tvaluta_tecaj);
          Fun.MyDebug(" jedinica   ="+tvaluta_jedinica);

          // Converts the domestic price to the invoice currency as price / rate / unit, rounded to
          // w_zaokruzi_dev places (2 by default). Example: 75.00 / 7.50 / 1 = 10.00. If the rate
          // or unit is still 0.0 here, the double division gives Infinity or NaN rather than
          // throwing.
          double pom_cijenad =  Fun.round((pom_cijena / tvaluta_tecaj / tvaluta_jedinica),w_zaokruzi_dev);
          w_cijenad.setValue(new Double (pom_cijenad));
          
          //II ) preracun po rabatu
          ctrl_iznos();
        }
    });
    
     //CIJENA DEV
    w_cijenad.addFocusListener(new FocusAdapter() 
    {
        public void focusLost(FocusEvent e)
        {
          double pom_cijenad = 0.0f; 
          //I) preračun u domaću valutu
          // XX.XXXX = XXX.XYXZ x TECAJ  / JEDINICA
          pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim());
          
          // Reverse conversion, foreign price * rate / unit, rounded to the same w_zaokruzi_dev
          // places. Example: 10.00 * 7.50 / 1 = 75.00. Each direction rounds separately, so going
          // back and forth can drift by a rounding step.
          pom_cijenad = Fun.round(pom_cijenad * tvaluta_tecaj / tvaluta_jedinica,w_zaokruzi_dev);
          w_cijena.setValue(new Double (pom_cijenad));
          
          //II ) preracun po rabatu
          ctrl_iznos();
        }
    });
    
    //RABAT
    w_rabat.addFocusListener(new FocusAdapter() 
    {
        public void focusGained(FocusEvent e) 
        {
          double pom_rabgla  = 0f;
          
           // The line discount takes the header discount only while the line value is still 0. An
           // explicit line discount is never overwritten on focus.
           if (MyDouble.parseDouble(w_rabat.getText().trim()) == 0)
           {
            pom_rabgla =  MyDouble.parseDouble(w_rabgla.getText().trim());
            w_rabat.setValue(new Double(pom_rabgla));
           }
       }
    });
    
     w_rabat.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) 
        {
            ctrl_iznos();
        }
    });
    w_tecaj.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent e)
        {
            // Leaving the rate field re-runs the currency check, which can refresh the rate and
            // unit used for the price conversions.
            ctrl_sifval();
        }
    });


      
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    int w_x_koord = 190;
    int w_x_koord1= 290;
    int w_x_koord2= 490;

    // The form layout positions every component by the name it is added under below, so the names
    // in these rules must match those add() names exactly.
    String constraints[] =
    {
    //EKRAN
    //prvi dio zaglavlja 

        "l_brojizd.top=form.top+15",
        "l_brojizd.left=form.left+60",
        "w_brojizd.top=l_brojizd.top",    
        "w_brojizd.left=form.left+"+w_x_koord,

        "l_datizd.top=l_brojizd.top",
        "l_datizd.left=form.left+"+w_x_koord1,
        "w_datizd.top=l_brojizd.top",    
        "w_datizd.left=form.left+"+w_x_koord2,

    // KUPAC
        "l_sifpart.top=l_brojizd.bottom+6",
        "l_sifpart.left=form.left+60",
        "w_sifpart.top=l_sifpart.top",    
        "w_sifpart.left=form.left+"+w_x_koord,
        "Csifpart.top=l_sifpart.top",   
        "Csifpart.left=form.left+"+w_x_koord1,
        "Csifpart.right=w_datizd.right",

     // SKLADISTE
        "l_sifskla.top=l_sifpart.bottom+6",
        "l_sifskla.left=form.left+60",
        "w_sifskla.top=l_sifskla.top",    
        "w_sifskla.left=form.left+"+w_x_koord,
        "Csifskla.top=l_sifskla.top",   
        "Csifskla.left=form.left+"+w_x_koord1,
        "Csifskla.right=w_datizd.right",

     // PROMET
        "l_sifprom.top=l_sifskla.bottom+10",
        "l_sifprom.left=form.left+60",
        "w_sifprom.top=l_sifprom.top",    
        "w_sifprom.left=form.left+"+w_x_koord,
        "Csifprom.top=l_sifprom.top",   
        "Csifprom.left=form.left+"+w_x_koord1,
        "Csifprom.right=w_datizd.right",

     // obracun poreza
        "l_obracpp.top=l_sifprom.bottom+10",
        "l_obracpp.left=form.left+60",
        "w_obracpp.top=l_obracpp.top",    
        "w_obracpp.left=form.left+"+w_x_koord,
        "Cobracpp.top=l_obracpp.top",   
        "Cobracpp.left=form.left+"+w_x_koord1,
        "Cobracpp.right=w_datizd.right",

     // rabat
        "l_rabgla.top=l_obracpp.bottom+10",
        "l_rabgla.left=form.left+60",
        "w_rabgla.top=l_rabgla.top",    
        "w_rabgla.left=form.left+"+w_x_koord,
    //DVO
        "l_dvo.top=l_rabgla.top",
        "l_dvo.left=form.left+"+w_x_koord1,
        "w_dvo.top=l_dvo.top",    
        "w_dvo.right=w_datizd.right",

    //komentar 
        
        "l_komentar.top=l_dvo.bottom+6",
        "l_komentar.left=form.left+60",
        "komentar_pane.top=l_komentar.top",    
        "komentar_pane.left=form.left+"+w_x_koord,
        // button komentar
        "wkomentar.top=l_komentar.top",    
        "wkomentar.left=komentar_pane.right+10",
        
    // valute
        "l_sifval.top=komentar_pane.bottom+6",
        "l_sifval.left=form.left+60",
        "w_sifval.top=l_sifval.top",    
        "w_sifval.left=form.left+"+w_x_koord,
        "Csifval.top=l_sifval.top",   
        "Csifval.left=form.left+"+w_x_koord1,
    // tecaj
        "l_tecaj.top=l_sifval.top",
        "l_tecaj.right=w_datizd.right",
        "w_tecaj.top=l_tecaj.top",    
        "w_tecaj.right=komentar_pane.right",
    // jezik
        "l_sifdrz.top=l_tecaj.bottom+10",
        "l_sifdrz.left=form.left+60",
        "w_sifdrz.top=l_sifdrz.top",    
        "w_sifdrz.left=form.left+"+w_x_koord,
        "Cdrzava.top=l_sifdrz.top",   
        "Cdrzava.left=form.left+"+w_x_koord1,
    // nadzor
        "l_nadzor.top=l_sifdrz.top",
        "l_nadzor.left=l_tecaj.left",
        "w_nadzor.top=l_nadzor.top",    
        "w_nadzor.left=w_tecaj.left",


    // artikal stavka
        "linija1.top=l_sifdrz.bottom",
        "linija1.left=form.left+60",
        
        // RBR
        "l_redbr.top=linija1.bottom",
        "l_redbr.left=form.left+60",
        "w_redbr.top=l_redbr.bottom+4",    
        "w_redbr.left=l_redbr.left",
        
         // ARTIKAL
        "l_artikal.top=linija1.bottom",
        "l_artikal.left=w_redbr.right+10",
        "w_artikal.top=l_artikal.bottom+4",    
        "w_artikal.left=l_artikal.left",
         //SIFRA ARTIKLA
        "l_sifart.top=linija1.bottom",
        "l_sifart.left=w_artikal.right+10",
        "w_sifart.top=l_sifart.bottom+4",    
        "w_sifart.left=l_sifart.left",
        // ARTIKLI
        "Cartikli.top=w_sifart.top",
        "Cartikli.left=w_sifart.right+10",
        
        // JM
        "l_jm.top=linija1.bottom",
        "l_jm.left=Cartikli.right+10",
        "w_jm.top=l_jm.bottom+4",    
        "w_jm.left=l_jm.left",
        
        //Kolicina
        "l_kolicina.top=linija1.bottom",
        "l_kolicina.left=w_jm.right+10",
        "w_kolicina.top=l_kolicina.bottom+4",    
        "w_kolicina.left=l_kolicina.left",
        
        //KOMADA
        "l_komada.top=linija1.bottom",
        "l_komada.left=w_kolicina.right+10",
        "w_komada.top=l_komada.bottom+4",    
        "w_komada.left=l_komada.left",
        
        // TEZINA
        "l_tezina.top=linija1.bottom",
        "l_tezina.left=w_komada.right+10",
        "w_tezina.top=l_tezina.bottom+4",    
        "w_tezina.left=l_tezina.left",
        
         //BRUTO
        "l_bruto.top=linija1.bottom",
        "l_bruto.left=w_tezina.right+10",
        "w_bruto.top=l_bruto.bottom+4",    
        "w_bruto.left=l_bruto.left",

        //CIJENA
        "l_cijena.top=w_redbr.bottom+10",
        "l_cijena.left=w_artikal.left",
        "w_cijena.top=l_cijena.bottom+4",    
        "w_cijena.left=l_cijena.left",


        //CIJENA DEV
        "l_cijenad.top=l_cijena.top",
        "l_cijenad.left=w_sifart.left",
        "w_cijenad.top=l_cijenad.bottom+4",    
        "w_cijenad.left=l_cijenad.left",

        //RABAT
        "l_rabat.top=l_cijena.top",
        "l_rabat.left=Cartikli.left+30",
        "w_rabat.top=l_rabat.bottom+4",    
        "w_rabat.left=l_rabat.left",

        //IZNOS
        "l_iznos.top=l_rabat.top",
        "l_iznos.left=l_rabat.right+30",
        "w_iznos.top=l_iznos.bottom+4",    
        "w_iznos.left=l_iznos.left",

        //IZNOS DEV
        "l_iznosd.top=l_iznos.top",
        "l_iznosd.left=l_iznos.right+60",
        "w_iznosd.top=l_iznosd.bottom+4",    
        "w_iznosd.left=l_iznosd.left",
        
        //ARTIKLI
        "wartikli.bottom=w_iznosd.bottom",
        "wartikli.left=wkomentar.left",
        "wartikli.right=wkomentar.right",
        
        //Naziv artikla
        "wnazartd.bottom=w_iznosd.bottom",
        "wnazartd.right=wartikli.left-10",

    // TABELA
        "jsp.top=form.top+360",
        "jsp.left=form.left",
        "jsp.right=form.right",
        "jsp.bottom=por.top-60",
        
        //SUMS
        "jspSume.top=jsp.bottom",
        "jspSume.left=form.left",
        "jspSume.right=jsp.right",
        "jspSume.bottom=jspSume.top+20",

   // komentar kraj 
        "l_komentar1.top=jspSume.bottom+6",
        "l_komentar1.left=form.left+60",
        "komentar_pane1.top=l_komentar1.top",    
        "komentar_pane1.left=form.left+"+w_x_koord,
        // button komentar1
        "wkomentar1.top=l_komentar1.top",    
        "wkomentar1.left=komentar_pane1.right+10",
        
    //PORUKE S LETE
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

    // DUGMICI    
        "wok.bottom=form.bottom-8",
        "wok.left=form.left+180",

    // ispravak
        "wispravak.bottom=form.bottom-8",
        "wispravak.top=wok.top",
        "wispravak.left=wok.right+4",

    // brisanje    
        "wbrisanje.bottom=form.bottom-8",
        "wbrisanje.top=wok.top",
        "wbrisanje.left=wispravak.right+4",

     // STAMPA    
        "wstampa.bottom=form.bottom-8",
        "wstampa.top=wok.top",
        "wstampa.left=wbrisanje.right+4",
        
        
    // CLEAR    
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wstampa.right+4",

    // POMOC    
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4",
    };

    // The components added below rely on these constraints, and any missing name breaks the layout
    // for that component.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800, 600));
    // ********* RASPORED TEXT CONTROLA *****************************
    // ********* HEADER DOKUMENTA
    textControlsPane.add("l_brojizd",l_brojizd);
    textControlsPane.add("w_brojizd",w_brojizd);
    textControlsPane.add("l_datizd",l_datizd);
    textControlsPane.add("w_datizd",w_datizd);

    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);

    textControlsPane.add("l_sifskla",l_sifskla);
    textControlsPane.add("w_sifskla",w_sifskla);
    textControlsPane.add("Csifskla",Csifskla);

    textControlsPane.add("l_sifprom",l_sifprom);
    textControlsPane.add("w_sifprom",w_sifprom);
    textControlsPane.add("Csifprom",Csifprom);

    textControlsPane.add("l_obracpp",l_obracpp);
    textControlsPane.add("w_obracpp",w_obracpp);
    textControlsPane.add("Cobracpp",Cobracpp);

    textControlsPane.add("l_rabgla",l_rabgla);
    textControlsPane.add("w_rabgla",w_rabgla);
    
    textControlsPane.add("l_dvo",l_dvo);
    textControlsPane.add("w_dvo",w_dvo);

    textControlsPane.add("l_komentar",l_komentar);
    textControlsPane.add("komentar_pane",komentar_pane);
    textControlsPane.add("wkomentar",wkomentar);

    textControlsPane.add("l_sifval",l_sifval);
    textControlsPane.add("w_sifval",w_sifval);
    textControlsPane.add("Csifval",Csifval);

    textControlsPane.add("l_tecaj",l_tecaj);
    textControlsPane.add("w_tecaj",w_tecaj);

    textControlsPane.add("l_sifdrz",l_sifdrz);
    textControlsPane.add("w_sifdrz",w_sifdrz);
    textControlsPane.add("Cdrzava",Cdrzava);

    textControlsPane.add("l_nadzor",l_nadzor);
    textControlsPane.add("w_nadzor",w_nadzor);


    textControlsPane.add("linija1",linija1);

    

    textControlsPane.add("l_redbr",l_redbr);
    textControlsPane.add("w_redbr",w_redbr);
    textControlsPane.add("l_artikal",l_artikal);
    textControlsPane.add("w_artikal",w_artikal);
    textControlsPane.add("l_sifart",l_sifart);
    textControlsPane.add("w_sifart",w_sifart);
    textControlsPane.add("Cartikli",Cartikli);
    textControlsPane.add("l_jm",l_jm);
    textControlsPane.add("w_jm",w_jm);
    textControlsPane.add("l_kolicina",l_kolicina);
    textControlsPane.add("w_kolicina",w_kolicina);
    textControlsPane.add("l_komada",l_komada);
    textControlsPane.add("w_komada",w_komada);
    textControlsPane.add("l_tezina",l_tezina);
    textControlsPane.add("w_tezina",w_tezina);
    textControlsPane.add("l_bruto",l_bruto);
    textControlsPane.add("w_bruto",w_bruto);
    textControlsPane.add("l_cijena",l_cijena);
    textControlsPane.add("w_cijena",w_cijena);
    textControlsPane.add("l_cijenad",l_cijenad);
    textControlsPane.add("w_cijenad",w_cijenad);
    textControlsPane.add("l_rabat",l_rabat);
    textControlsPane.add("w_rabat",w_rabat);
    textControlsPane.add("l_iznos",l_iznos);
    textControlsPane.add("w_iznos",w_iznos);
    textControlsPane.add("l_iznosd",l_iznosd);
    textControlsPane.add("w_iznosd",w_iznosd);
    
    textControlsPane.add("wartikli",wartikli);
    
    //TABLE
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("jspSume",jspSume);

    textControlsPane.add("l_komentar1",l_komentar1);
    textControlsPane.add("komentar_pane1",komentar_pane1);
    textControlsPane.add("wkomentar1",wkomentar1);
    
    textControlsPane.add("por",por);
     // DUGMICI
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wispravak",wispravak);
    textControlsPane.add("wbrisanje",wbrisanje);
    textControlsPane.add("wnazartd",wnazartd);
 
    setContentPane(textControlsPane);

    // PO DEFAULTU ISPUNI HEADER

    if ( p_brojizd > 0 ) citaj_podatke();

    citaj_broj_stavke();
    // The next item number starts at w_broj_stavke, which gets its value from citaj_broj_stavke.
    w_redbr.setValue(new Integer(w_broj_stavke));
    w_artikal.requestFocus();

    
    // Options read from settings turn off pieces, net/gross weight or discount entry. Those fields
    // are made non-focusable as well, so tab order skips them.
    if (w_dali_komadi==0)
    {
      w_komada.setEditable(false);
      w_komada.setFocusable(false);
    }
    if (w_dali_netto==0)
    {
      w_tezina.setEditable(false);
      w_tezina.setFocusable(false);
      w_bruto.setEditable(false);
      w_bruto.setFocusable(false);
    }
    if (w_dali_rabat==0)
    {
      w_rabat.setEditable(false);
      w_rabat.setFocusable(false);
    }
  }
  
 
 }
