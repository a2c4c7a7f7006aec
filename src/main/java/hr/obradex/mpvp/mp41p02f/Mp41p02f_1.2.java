package hr.obradex.mpvp.mp41p02f;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.fiskal.fiskal_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.recept.recept_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TSerija_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eftpos.EftMessage;
import hr.obradex.util.eftpos.EftPos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp41p02f_1 extends MyJFrame implements ActionListener {

  //  inicijalizacija potrebnih varijabli

  public String w_prghelp = "Mp41p02f_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  // baza
  public Connection con;

  public int wbrojac = 0;

  // Labels

  protected JLabel poruka, poruka1, poruka2, poruka3, total, total1, l_okvir1,
      l_okvir2, l_okvir3;

  // pom tankice

  public static int w_dali_help_enter = 0;

  public static int f_fiskalizacija = 0;

  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  public String w_tipizda = "2";

  // polja

  public JFormattedTextField w_brojizd, w_brojizd1, w_datizd;

  public JFormattedTextField w_sifpart, w_sifskla, w_rabgla, w_nazskla;

  public JFormattedTextField w_sifprom, w_nazprom;

  public JFormattedTextField w_siftrg, w_naztrg;

  public JFormattedTextField w_primka, w_obracpp, w_nazobracpp;

  public JFormattedTextField w_dvo, w_nacin_otp;

  public JTextArea w_komentar;

  public JFormattedTextField w_paragon;

  public JFormattedTextField w_sysdat;

  public JFormattedTextField w_sifval;

  public JFormattedTextField w_tecaj;

  Tvalute_Combo Csifval;

  public JFormattedTextField w_redbr, w_artikal, w_sifart, w_nazart, w_jm,
      w_kolicina, w_cijena, w_rabat,w_koji_komentar;

  public JFormattedTextField w_serija, w_rok_trajanja;
  
  public static JLabel w_zki, w_jir;
  
  public Mp41p02f_1 f1;

  public Mp41p02f parent;

  public Tpartner_Combo Csifpart;

  public Ttrgovine_Combo Csiftrg;

  public Tskladis_Combo Csifskla;

  public TvrpromMpFis_Combo Csifprom;

  public TvrplacFis_Combo Cobracpp;

  public Tkomentari_Combo Ckomentar;

  
  public int insert_brojizd = 0;

  public int insert_brojfak = 0;

  public int tartikli_sifrogr3 = 0;

  public int trecept_broj_recepta = 0;

  public String tvrplac_oznfis = "";

  public int w_dali_ugovor = 0;

  public int w_dali_pos = 0;

  public JButton wkomentar = null;

  public JButton wkomentar1 = null;

  public JButton prt1 = null;

  public JButton prt2 = null;

  public JButton prt3 = null;

  public JButton prt4 = null;

  public JButton prt_ponuda = null;

  public JButton wfiskal = null;

  public JButton wartikli = null;

  public JButton wrecept = null;

  public JButton wok = null;

  public JButton wispravak = null;

  public JButton wbrisanje = null;

  public JButton JB_clear = null;

  public JButton JB_kalk = null;

  public JButton otvori_glavu = null;

  public JButton ispravi_glavu = null;

  public JButton wpartner = null;

  public static int w_def_sifval = 0;

  public static int w_def_obracpp = 0;

  public static int w_def_sifpart = 0;

  public static int w_def_sifprom = 0;

  public static int w_dali_knjiz = 0;

  public static int w_dali_sa_zalihama0 = 0;

  public static int w_dali_preskoci_komentar = 0;
  
  public static int w_dali_ponuda = 0;
  
  public static int w_robgrup_recept = 999999;
  
  public static int w_focus_barcod = 0;
  
  public static int w_dali_devizna = 0;
  
  // 1 - transakcijske racune ne fiskaliziramo
  
  public static int w_fiskal_trans = 0;
  
  public static int w_izdatnica_vrprom = 0;
  
  public static int w_dali_charart = 0;
  
  public static int w_broj_stavke = 0;
  
  public static boolean ispravak_glave = false;
  
  public String w_ne_zapisnik = "";
  public static int w_old_sifplac = 0;

  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM",
      Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos" };

  public String kalk_sifart = "";

  public String kalk_bropri = "";

  private JTable jt;

  /* it is possible to set different fonts for the different components */

  private Font labelFont;

  public Mp41p02f_1(String[] args, Mp41p02f prnt) throws ParseException {

    super.setTitle("FISKALNI Ra\u010dun MP  - APOTEKA ");

      
    f1 = this;
    parent = prnt;

    setSize(1024, 800);
    Fun.center(this);
    
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2]; 
	    w_trgovina = args[3];
	    w_godina = args[4];     
	    w_status = args[5];    
	    w_operater = args[6];     
	    w_tipizda = args[7];    
	    
	    // varijable iz ini.xml datoteke    
		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); } 

	    // Published as a JVM-wide system property, so every component in this process sees the
	    // company of the window opened last.
	    System.setProperty("blueiis.poduzece",args[0]);
	    Fun.MyDebug(  "-------sp--->"+System.getProperty("blueiis.poduzece")); 
	    
	    // Missing ini keys fall back to "N/A"; only dateFormat has a usable default. A "N/A"
	    // driver or URL makes the connection attempt below fail.
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");	    
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");	    
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");	    
	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");	    
	    dbDriver=IniXml.opcije.get("dbDriver","N/A");
	    dbUrl=IniXml.opcije.get("dbUrl","N/A");
	    dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    // A failed connection is only printed. con then stays null and the configuration reads
	    // that follow run against it.
	    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    // Closing the window closes the connection and refreshes the parent list. Any exception
	    // here, including a null con, is swallowed so the window still closes.
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	          try {
	            con.close();
	            parent.pomrefresh();
	          } catch (Exception e1) {
	          }
	          ;
	        }
	      });

	    // These values go through Integer.parseInt with no catch. A missing or non-numeric setting
	    // throws a NumberFormatException out of the constructor and the screen never opens. Only
	    // the IZDATNICE_MP, RECEPT and FISKALIZACIJA reads further down fall back to defaults.
	    w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());
	    w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());
	    w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());
	    w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());
	    w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
	    w_ne_zapisnik=Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();	
	    // GetChk flags are read by position in the Mp41p01 check string: 14 enables foreign
	    // currency, 15 skips fiscalization of transaction-account payments, 19 shows the quote
	    // print button.
	    w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);
	    w_fiskal_trans  = Fun.GetChk(con, w_poduzece, "Mp41p01", 15); // TRANSAKCIJSKE NE FISKALIZIRAJ
	    w_dali_ponuda = Fun.GetChk(con, w_poduzece, "Mp41p01", 19);
	    // da li da preskace komentar
	    w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
	    // Flag 13 skips the comment field on focus. Flag 9 is read here but nothing in this
	    // constructor uses it. Flag 17 sends focus straight to the barcode field.
	    w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
	    w_focus_barcod = Fun.GetChk(con, w_poduzece, "Mp41p01", 17);
	    
	    
	    
	    // A missing or unparsable issue-note turnover code becomes 0.
	    try {
	    	w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "IZDATNICE_MP").trim());
		} catch (Exception ep) {
			w_izdatnica_vrprom = 0;
		} 
	    
	    // 999999 is the value used when no recipe goods group is configured. Both 0 and a failed
	    // read map to it, so the recipe branch is taken only when an article's group equals a
	    // configured non-zero group.
	    try {
	    	w_robgrup_recept = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT").trim());
			if (w_robgrup_recept==0) w_robgrup_recept = 999999;
	  	 } catch (Exception ep) {
	 		w_robgrup_recept = 999999;
	  	 }

	    // Fiscalization counts as off (0) whenever the FIS setting cannot be read.
	    try {
	      f_fiskalizacija = Integer
	          .parseInt(Fun.GetCheck(con, w_poduzece , "FIS", "FISKALIZACIJA").trim());
	    } catch (Exception sqle) {
	      f_fiskalizacija = 0;
	    }
	    
//	   da li je pos fiskalni printer dostupan	    
	    w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);
	    	    
	    // Amount format with the default locale's separators: 1234567.5 is shown as 1,234,567.50.
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

	    DecimalFormat posto = new DecimalFormat("##0.00");
	    
	    DecimalFormat f_sifra = new DecimalFormat("###0");

	    MaskFormatter f_naziv = new MaskFormatter("******************************");

	    DecimalFormat f_brdok = new DecimalFormat("#####0");

	    MaskFormatter f_dost = new MaskFormatter("***************");

	    // 0 means no saved document yet. Print handlers and the lock checks at the end rely on
	    // that.
	    insert_brojizd = 0;
	    insert_brojfak = 0;
	    // polja

	    w_brojizd = new JFormattedTextField(f_brdok);
	    w_brojizd.setValue(new Integer(0));
	    JLabel l_brojizd = new JLabel(Fun.Convert("Ra\u010dun/izdatnica"));
	    w_brojizd.setToolTipText(Fun.Convert("Broj ra\u010duna"));
	    w_brojizd.setColumns(6);

	    w_brojizd1 = new JFormattedTextField(f_brdok);
	    w_brojizd1.setValue(new Integer(0));
	    JLabel l_brojizd1 = new JLabel(Fun.Convert("/"));
	    w_brojizd1.setToolTipText(Fun.Convert("broj izdatnice"));
	    w_brojizd1.setColumns(6);

	    // Date fields parse and display with the configured pattern, dd/MM/yyyy by default.
	    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datizd.setValue(new java.util.Date());
	    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
	    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
	    w_datizd.setColumns(6);
	    // The document date is display-only; it is always set to the current date.
	    w_datizd.setEnabled(false);
	    
	    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sysdat.setValue(new Date());

	    w_sifpart = new JFormattedTextField(f_sifra);
	    w_sifpart.setValue(new Integer(0));
	    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
	    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
	    w_sifpart.setColumns(6);

	    w_sifskla = new JFormattedTextField(f_sifra);
	    // The warehouse code starts equal to the shop code; loading an existing document
	    // overwrites it from args[10].
	    w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
	    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
	    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
	    w_sifskla.setColumns(6);

	    w_rabgla = new JFormattedTextField(posto);
	    w_rabgla.setValue(new Double(0.000000));
	    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
	    w_rabgla.setToolTipText(Fun.Convert("Rabat"));
	    w_rabgla.setColumns(6);

	    w_nazskla = new JFormattedTextField(f_naziv);
	    w_nazskla.setValue(new String(""));

	    w_sifprom = new JFormattedTextField(f_sifra);
	    w_sifprom.setValue(new Integer(0));
	    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
	    w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
	    w_sifprom.setColumns(6);

	    w_nazprom = new JFormattedTextField(f_naziv);
	    w_nazprom.setValue(new String(""));
	    w_nazprom.setColumns(20);

	    w_siftrg = new JFormattedTextField(f_sifra);
	    w_siftrg.setValue(new Integer(0));
	    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
	    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
	    w_siftrg.setColumns(6);

	    w_naztrg = new JFormattedTextField(f_naziv);
	    w_naztrg.setValue(new String(""));
	    w_naztrg.setColumns(20);

	    w_primka = new JFormattedTextField(f_brdok);
	    w_primka.setValue(new Integer(0));
	    JLabel l_primka = new JLabel(Fun.Convert("Primka"));

	    w_obracpp = new JFormattedTextField(f_sifra);
	    w_obracpp.setValue(new Integer(0));
	    JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
	    w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja"));
	    w_obracpp.setColumns(6);

	    w_nazobracpp = new JFormattedTextField(f_naziv);
	    w_nazobracpp.setValue(new String(""));
	    w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
	    w_nazobracpp.setColumns(20);
	  
	    w_koji_komentar = new JFormattedTextField(f_naziv);
	    w_koji_komentar.setValue(new String(""));
	    w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
	    w_koji_komentar.setColumns(20);
	    
	    w_dvo = new JFormattedTextField(f_sifra);
	    w_dvo.setValue(new Integer(0));
	    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
	    w_dvo.setToolTipText(Fun.Convert("Datum dospije\u0107a ra\u010duna"));
	    w_dvo.setColumns(6);


	    w_nacin_otp = new JFormattedTextField(f_dost);
	    w_nacin_otp.setValue(new String(""));
	    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
	    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
	    w_nacin_otp.setColumns(20);

	    w_komentar = new JTextArea(2,50);
	    w_komentar.setLineWrap(false);
	    // Starts as a single space rather than empty. The shop configuration below may replace it
	    // with a default comment.
	    w_komentar.setText(" ");
	    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
	    w_komentar.setToolTipText(Fun.Convert("Komentar"));
	   
	    
	    JScrollPane komentar_pane = new JScrollPane(w_komentar);

	    Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
	     
	    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));

	    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

	    Csifprom = new TvrpromMpFis_Combo(w_sifprom, 15, w_poduzece);
	   
	    Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, w_poduzece);

	    Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);
	
	    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
	    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
	    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
	    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
	    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

	    l_datizd.setDisplayedMnemonic('D');

	   
	    DecimalFormat f_sifval = new DecimalFormat("##0");
	    w_sifval = new JFormattedTextField(f_sifval);
	    w_sifval.setValue(new Integer(0));
	    w_sifval.setEditable(true);
	    w_sifval.setColumns(3);
	    w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
	    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
	    l_sifval.setLabelFor(w_sifval);

	    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
	    w_tecaj = new JFormattedTextField(f_tecaj);
	    w_tecaj.setValue(new Double(0.00));
	    w_tecaj.setEditable(true);
	    w_tecaj.setColumns(6);
	    w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
	    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
	    l_tecaj.setLabelFor(w_tecaj);

	    Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));    
	    Csifval
	        .setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));
	    
		// Without the foreign-currency flag, the currency code, its picker and the exchange rate
		// all stay disabled, so receipts are kept in the default currency.
		if (w_dali_devizna==0) {
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);
		} 
	    
	    
	    
	    w_brojizd.setEditable(false);
	    w_brojizd1.setEditable(false);
	    w_nazskla.setEditable(false);
	    w_nazprom.setEditable(false);
	    w_naztrg.setEditable(false);
	    w_nazobracpp.setEditable(false);

	    
	    MaskFormatter f_zki = new MaskFormatter("**************************************************");
	    // The dash layout matches the JIR value, which is shown only as a label, so this formatter
	    // is not attached to any field.
	    MaskFormatter f_jir = new MaskFormatter("********-****-****-****-************");

	    JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
	    
	    // ZKI and JIR start as blank padding in red. w_zki text is compared with "NO_FIS" by the
	    // print handlers, and its trimmed length is used as a fallback in the fiscalization check.
	    w_zki = new JLabel("                                        ");
	    w_zki.setForeground(Color.red);
	    
	    JLabel l_jir = new JLabel(Fun.Convert("JIR"));
	    
	    w_jir = new JLabel("                                        ");
	    w_jir.setForeground(Color.red);
	    
	    
	    MaskFormatter f_paragon = new MaskFormatter("******************************");
	    w_paragon = new JFormattedTextField(f_paragon);
	    w_paragon.setToolTipText("Paragon blok");
	    JLabel l_paragon = new JLabel("Paragon");
	    w_paragon.setColumns(10);

	    DecimalFormat f_redbr = new DecimalFormat("###0");

	    w_redbr = new JFormattedTextField(f_redbr);
	    w_redbr.setValue(new Integer(0));
	    w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_redbr.setToolTipText(Fun.Convert("Red.br."));
	    w_redbr.setColumns(3);
	    // The row number is computed, not typed in; it is set from citaj_broj_stavke at the end of
	    // the constructor.
	    w_redbr.setEnabled(false);

	    MaskFormatter f_artikal = new MaskFormatter("******************************");

	    w_artikal = new JFormattedTextField(f_artikal);
	    w_artikal.setValue(new String(" "));
	    w_artikal.setHorizontalAlignment(2);
	    w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
	    w_artikal.setColumns(11);

	    DecimalFormat f_sifart = new DecimalFormat("########0");

	    w_sifart = new JFormattedTextField(f_sifart);
	    w_sifart.setValue(new Integer(0));
	    w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
	    w_sifart.setColumns(7);
	    // The article code is filled only by lookups (name search, picker, editing a row), never
	    // typed by hand.
	    w_sifart.setEnabled(false);
	    w_sifart.setEditable(false);

	    MaskFormatter f_nazart = new MaskFormatter("**************************************************");

	    w_nazart = new JFormattedTextField(f_nazart);
	    w_nazart.setValue(new String(" "));
	    w_nazart.setHorizontalAlignment(2);
	    w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
	    w_nazart.setColumns(22);
	    
	    MaskFormatter f_serija = new MaskFormatter("**************************************************");

	    w_serija = new JFormattedTextField(f_serija);
	    w_serija.setValue(new String(" "));
	    JLabel l_serija = new JLabel(Fun.Convert("Serija:"));
	    w_serija.setHorizontalAlignment(2);
	    w_serija.setToolTipText(Fun.Convert("Serija artikla"));
	    w_serija.setColumns(22);

	    w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_rok_trajanja.setValue(new Date());
	    JLabel l_rok_trajanja = new JLabel(Fun.Convert("Rok trajanja"));
	    w_rok_trajanja.setToolTipText(Fun.Convert("Rok trajanja"));
	    w_rok_trajanja.setColumns(6);
	    w_rok_trajanja.setEnabled(true);

	    
	    MaskFormatter f_jm = new MaskFormatter("***");

	    w_jm = new JFormattedTextField(f_jm);
	    w_jm.setValue(new String(" "));
	    w_jm.setHorizontalAlignment(2);
	    w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
	    w_jm.setColumns(3);

	    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");

	    w_kolicina = new JFormattedTextField(f_kolicina);
	    w_kolicina.setValue(new Double(0.000));
	    w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
	    w_kolicina.setColumns(7);

	    DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");

	    w_cijena = new JFormattedTextField(f_cijena);
	    w_cijena.setValue(new Double(0.00));
	    w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_cijena.setToolTipText(Fun.Convert("Cijena"));
	    w_cijena.setColumns(7);

	    DecimalFormat f_rabat = new DecimalFormat("##0.00");

	    w_rabat = new JFormattedTextField(f_rabat);
	    w_rabat.setValue(new Double(0.00));
	    w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_rabat.setToolTipText(Fun.Convert("Rabat"));
	    w_rabat.setColumns(5);


	    // Flag 8 chooses between a plain warning and opening the article picker when the typed
	    // text matches no article. Mp25p01_art flag 6 is handed to the picker and decides whether
	    // zero-stock articles are listed.
	    read_chk();
	    w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
	    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);


	     // Shop configuration: when dalikomentar is 1, the stored shop comment is preloaded into
	     // the receipt comment. A missing row leaves the single space in place.
	     try {
	          ResultSet rs = FunRacun.citaj_traccfg(con, Integer
	              .parseInt(w_poduzece), Integer.parseInt(w_trgovina));
	          if (rs.next()) {
	            if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
	              w_komentar.setText(rs.getString("komentar"));
	            }
	          }
	          rs.close();
	        } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	    }

		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");

		poruka = new JLabel("   ");
		
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0,0, 0));

	    // Lay out the label in a panel.
	    JPanel por = new JPanel();
	    por.add(poruka,BorderLayout.CENTER);

		labelFont = new Font("Helvetica", Font.BOLD, 45);
	    
	    total = new JLabel("TOTAL: ");
	    total.setFont(labelFont);
	    
	    total.setBorder(BorderFactory.createEmptyBorder(0, 0,0, 0));
	    total1 = new JLabel("                    0.00");
	    total1.setFont(labelFont);
	    total1.setHorizontalAlignment(SwingConstants.RIGHT);
	    total1.setForeground(Color.orange.darker());
	    
	    l_okvir1 = new JLabel(" ");
	    l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
	    l_okvir1.setBackground(Color.GREEN.darker());
	    l_okvir1.setForeground(Color.GREEN.darker());
	    l_okvir2 = new JLabel(" ");
	    l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
	    l_okvir3 = new JLabel(" ");
	    l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());

	    // pom events

	    w_brojizd.addFocusListener(new FocusAdapter() {

	      // Document number is read-only, so focus is passed on. With the barcode-focus flag set,
	      // both requestFocus calls run and the later one, on the customer field, is the request
	      // made last.
	      public void focusGained(FocusEvent e) {
	    	  if (w_focus_barcod == 1) {
	    		   w_artikal.requestFocus();
	    	  }
	    	  w_sifpart.requestFocus();
	      }
	    });
	    
	    w_brojizd.addFocusListener(new FocusAdapter() {

	          public void focusGained(FocusEvent e) {
	          
	    		  w_sifpart.requestFocus();
	          }
	      });

	    // With the barcode-focus flag set, the customer field is skipped and the cursor jumps to
	    // article entry.
	    w_sifpart.addFocusListener(new FocusAdapter() {

	          public void focusGained(FocusEvent e) {
	        	  if (w_focus_barcod == 1) {
	      		   w_artikal.requestFocus();
	        	  }
	          }
	      });
	  
	    w_sifpart.addFocusListener(new FocusAdapter() {
	      // Leaving the customer field with a non-zero code loads that customer's contract terms.
	      // Text that is not a number throws from parseInt inside the listener.
	      public void focusLost(FocusEvent e) {
	       int pom = 0;
	       pom = Integer.parseInt(w_sifpart.getText());
	       if (pom != 0 ) citaj_ugovor();
	       
	      }
	    });
	    
	    Csifpart.addFocusListener(new FocusAdapter() {
		      public void focusLost(FocusEvent e) {
		    	int pom = 0;
		        pom = Integer.parseInt(w_sifpart.getText());
		        if (pom != 0 ) citaj_ugovor();;
		      }
		    });
	    
	    // Entering the turnover type reloads the contract as well, so a customer chosen through
	    // the combo is picked up even if its focusLost did not fire.
	    w_sifprom.addFocusListener(new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	            int pom = 0;
	            pom = Integer.parseInt(w_sifpart.getText());
	            if (pom != 0 ) citaj_ugovor();;
	          }
	        });

	    w_komentar.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	    	        	  
	    	if (w_dali_preskoci_komentar == 1) {
	    		w_artikal.requestFocus();
	    	}
	      }
	    });

	    w_artikal.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	                
	        // The contract is read only once per document: only while the header is still editable
	        // and valid, and w_dali_ugovor blocks repeats.
	        if (w_datizd.isEditable() && ctrl_all() && w_dali_ugovor == 0) {
	          citaj_ugovor();
	          w_dali_ugovor = 1;
	        }

	      }

	    });

	    w_artikal.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {
	        // During header correction, focus moving through the article field must not trigger
	        // article lookups.
	        if (ispravak_glave) return;
	        
	        Fun.MyDebug("artikal fokus lost");

	        String s_uneseno = w_artikal.getText().trim();
	        long n_uneseno = 0;
	        if (s_uneseno.length() != 0) {
	          // A purely numeric entry (code or barcode) gets no lookup here; it is resolved when
	          // the name field gains focus through ctrl_art. Only non-numeric text goes to name
	          // search, and after that to the warning or the picker.
	          try {
	            n_uneseno = Long.parseLong(s_uneseno);
	          Fun.MyDebug("unesen je broj trebao bi stati");
	          } catch (Exception e2) {

	          
	            if (read_art_4(s_uneseno)) {
	              w_nazart.requestFocus();
	            } else {

	              if (w_dali_help_enter == 0) {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("ovo ne li\u010di na artikal ??? "));
	              } else {

	                // The picker returns the chosen article code. It is written both to the code
	                // field and back into the article field, so the later ctrl_art check finds a
	                // numeric code.
	                Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece,
	                    w_trgovina, w_godina, w_dali_sa_zalihama0);

	                Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina,
	                    w_godina,w_dali_sa_zalihama0);
	                w_sifart.setValue(sifra);
	                w_artikal.setValue(w_sifart.getText().trim());
	                w_nazart.requestFocus();

	              }
	            }

	          }
	        }

	      }
	    });

	    w_nazart.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	        // Focus is sent back to the article field until ctrl_art accepts the entry, so no row
	        // can get a name or quantity without a resolved article.
	        if (w_artikal.isEditable()
	            && (ctrl_art(w_artikal.getText().trim()) == false)) {

	          w_artikal.requestFocus();
	        }

	      }

	    });

	    w_kolicina.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {

	        // The stock check runs as soon as the quantity is left, before price and discount, so
	        // a shortage is reported early. The result is ignored here; it is checked again when
	        // the row is saved.
	        ctrl_zalihe(1);
	      }
	    });

	    w_serija.addFocusListener(new FocusAdapter() {

	      public void focusGained(FocusEvent e) {
	        if (ispravak_glave) return;

	          // The batch picker opens only while the batch field is empty, so an existing batch
	          // is not overwritten when the field is revisited.
	          if (w_serija.getText().trim().length() == 0)
	          {
	            Fun.MyDebug("serija got focus");
	            Cserija = new TSerija_Combo(w_serija, 25, w_poduzece, w_trgovina, w_sifart.getText().trim());
	            String  sifra = Cserija.dlg_part(w_poduzece, w_serija, w_trgovina, w_sifart.getText().trim());
	            try {
	            	// The picker returns a 50-character batch name and then the expiry date. A
	            	// shorter return throws in substring, and then the whole string is used as the
	            	// batch.
	            	w_serija.setValue(sifra.substring(0,50));
	            } catch (Exception sqlf) {
	            	w_serija.setValue(sifra);
	            }
	            // iza serije (50 znakova) slijedi rok trajanja dd.MM.yyyy
	            String datum =sifra.substring(51);
	            Fun.MyDebug("--"+datum+"--");
	            int dan=0;
	            int mjesec=0;
	            int godina=0;
	            try {
	            	dan=Integer.parseInt(datum.substring(0,2));
	            	mjesec=Integer.parseInt(datum.substring(3,5));
	            	godina=Integer.parseInt(datum.substring(6));
	            } catch (Exception sqlf) {
		          	System.out.println(sqlf);
		        }		  
			    GregorianCalendar dod = new GregorianCalendar();  
			    dod.set(Calendar.DATE,dan);
		        // Calendar months count from 0, so month 3 from the text becomes 2 here.
		        dod.set(Calendar.MONTH,mjesec-1);	
		        dod.set(Calendar.YEAR,godina);
	            // Only date fields are set, so the expiry keeps the current time of day.
	            Date odset = new Date();
	            odset.setTime(dod.getTimeInMillis());
	            w_rok_trajanja.setValue(odset);
	            
	          }
	        
	      }
	    });
	    
	    
	    w_rabat.addFocusListener(new FocusAdapter() {

	      public void focusLost(FocusEvent e) {
	    	  
	    	  // Leaving the discount field is what saves a row. Ordinary articles save here after
	    	  // a stock check. Articles in the recipe goods group go through prescription entry
	    	  // instead.
	    	  if (tartikli_sifrogr3 != w_robgrup_recept) {
	    	  	// result has 25 slots. Ordinary rows carry "0" in the first four; it is then
	    	  	// cleared to all blanks so the next recipe row starts empty.
	    	  	result = new String[] {"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};
	    	  
                if (ctrl_zalihe(1)) {
                  // When the insert fails, focus goes back to the article code so the row can be
                  // corrected.
                  if (insert_all() == false) w_sifart.requestFocus();
                  
                  result = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","",""};
  		        
  		        }
	    	  } else {

	    			unesi_recept();
	    				    		 
	    	 }
	      }
	    });

	    wok = new ok_button();
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);

	    JButton JB_help = new help_button();
	    JB_help.setBorderPainted(false);
	    JB_help.setMnemonic(KeyEvent.VK_H);

	    JButton wexit = new izlaz_button();
	    wexit.setBorderPainted(false);
	    wexit.setMnemonic(KeyEvent.VK_X);

	    wispravak = new ispravak1_button();
	    wispravak.setBorderPainted(false);
	    wispravak.setMnemonic(KeyEvent.VK_I);
	    wispravak.setToolTipText("Ispravi stavku");

	    wbrisanje = new brisi1_button();
	    wbrisanje.setBorderPainted(false);
	    wbrisanje.setToolTipText("Bri\u0161i stavku");

	    JB_clear = new cancel_button();
	    JB_clear.setBorderPainted(false);
	    JB_clear.setToolTipText("O\u010disti ekran");

	    JB_kalk = new kalkulator_button();
	    JB_kalk.setBorderPainted(false);
	    JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
	    JB_kalk.setMnemonic(KeyEvent.VK_L);

	    JButton wstampa = new JButton(Fun.Convert("R1"));
	    JButton wstampar = new JButton(Fun.Convert("Ra\u010dun"));

	    wstampa.setMnemonic(KeyEvent.VK_1);
	    wstampar.setMnemonic(KeyEvent.VK_R);

	    wkomentar = new ispravak_button();
	    wkomentar.setBorderPainted(false);
	    wkomentar.setMnemonic(KeyEvent.VK_K);
	    wkomentar.setToolTipText("Unesi komentar slobodan unos");

	    wkomentar1 = new komentar_button();
	    wkomentar1.setBorderPainted(false);
	    wkomentar1.setMnemonic(KeyEvent.VK_K);
	    wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");

	    prt1 = new posprt_button();
	    prt1.setBorderPainted(false);
	    prt1.setToolTipText("\u0160tampa na pos printer");

	    prt2 = new posprt1_button();
	    prt2.setBorderPainted(false);
	    prt2.setToolTipText("\u0160tampa R1 na pos printer");

	    if (w_dali_pos == 0) {
	      prt1.setVisible(false);
	      prt1.setEnabled(false);
		  prt2.setVisible(false);
		  prt2.setEnabled(false);
		    	
	    }

	    prt3 = new stampa_button();
	    prt3.setBorderPainted(false);
	    prt3.setToolTipText("\u0160tampa na A4 printer");

	    prt4 = new stampa5_button();
	    prt4.setBorderPainted(false);
	    prt4.setToolTipText("\u0160tampa R1 na A4 printer");

	    prt_ponuda = new stampa1_button();
	    prt_ponuda.setBorderPainted(false);
	    prt_ponuda.setToolTipText("\u0160tampa ponuda-radni nalog");
	    
	    
	    if (w_dali_ponuda == 0) {
	    	prt_ponuda.setVisible(false);		    	
	    }
	    
	    	    
	    wpartner = new dodaj1_button();
	    wpartner.setBorderPainted(false);
	    wpartner.setToolTipText("Dodaj partnera !");

	    wfiskal = new fiskal_button();
	    wfiskal.setBorderPainted(false);
	    wfiskal.setToolTipText("Fiskalizacija !");

	    otvori_glavu = new lokot1_button();
	    otvori_glavu.setBorderPainted(false);
	    otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
	    if (f_fiskalizacija == 1)
			otvori_glavu.setEnabled(false);
	    
	    ispravi_glavu = new lokot_button();
	    ispravi_glavu.setBorderPainted(false);
	    ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
	    if (f_fiskalizacija == 1)
	    	ispravi_glavu.setEnabled(false);

	    wartikli = new trazi2_button();
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wartikli.setBorderPainted(false);
	    wartikli.setToolTipText("Tra\u017ei artikal !");
	    wartikli.setFocusPainted(true);

	    wrecept = new recept_button();
	    wrecept.setMnemonic(KeyEvent.VK_A);
	    wrecept.setBorderPainted(false);
	    wrecept.setToolTipText("Tra\u017ei artikal !");
	    wrecept.setFocusPainted(true);
  
	    wrecept.addActionListener(new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	        // 17 parameters; index 9 carries the current prescription number. result is
	    	        // handed over cleared and gets filled in by the prescription form.
	    	        String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","" };
	    	        par[0] = w_poduzece;
	    	        par[1] = w_nivo;
	    	        par[2] = w_skladiste;
	    	        par[3] = w_trgovina;
	    	        par[4] = w_godina;
	    	        par[5] = w_status;
	    	        par[6] = "Mp30p01_1";
	    	        try {
	    	          // The literal in par[6] above is overwritten at once by the operator; the
	    	          // array only has to have the size the called form expects.
	    	          par[6] = w_operater;
	    	          par[7] = w_sifart.getText();
	    	          par[8] = w_sifpart.getText();
	    	          par[9] = trecept_broj_recepta+"";
	    	          
	    	    	  result = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	    	    	      			  
	    	          new Mp41p02f_rec1(par,result,f1);
	    	          Mp41p02f_rec1.main(par,result,f1);

	    	          poruka.setForeground(Color.red);
	    	          poruka.setText(Fun.Convert(" "));
	    	        } catch (Exception ep) {
	    	          ep.printStackTrace();
	    	        }
	    	      }
	    });

	    wartikli.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Mp30p01_1";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          p_artikal = w_artikal;
	          // The search form writes the chosen article straight into w_artikal through
	          // p_artikal.
	          new Mp25p01_art(par, p_artikal);
	          Mp25p01_art.main(par, p_artikal);

	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert(" "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    
	    // fiskalizacija
	    
	    wfiskal.addActionListener(new ActionListener() {

	      public void actionPerformed(ActionEvent e) {
	        // Fiscalization needs a complete header. An open header correction is refused in two
	        // ways: the customer field is enabled while rows already exist (row number above 1),
	        // or ispravak_glave is set.
	        if (!ctrl_all()) return;  
	        
        	if (w_sifpart.isEnabled() && Integer.parseInt(w_redbr.getText())> 1) {
            	Fun.MsgDialog(f1, "Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
        		return;
        	}
        	
        	if (ispravak_glave) {
            	Fun.MsgDialog(f1, "Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
        		return;
        	}
        		

	        // With configuration flag 15 on, a payment type whose fiscal mark is "T" (transaction
	        // account) is not fiscalized at all. The user only gets a green notice.
	        if (w_fiskal_trans ==1 && tvrplac_oznfis.compareTo("T")==0) {
	          poruka.setForeground(Color.green.darker());
	          poruka.setText("TRANSAKCIJSKE RA\u010cUNE NE FISKALIZIRAMO PO KONFIGURACIJI !! ");
	          return;
	        }
	        
	        // The confirmation warns that after fiscalization the receipt can no longer be
	        // changed.
	        if (Fun
	            .DaNeDialog(null,
	                Fun
	                    .Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RA\u010cUN SE VI\u0160E NE MO\u017dE DIRATI !! ?"))) {

	          try {
	        	  
	        	  // da li je EFTPOS

		          con = IniXml.getConnection();

	        	  int sifpos=0;
		    	  // Payment types with vp below 9 may point to a card terminal (sifpos). 0 or no
		    	  // row means no terminal for this payment.
		    	  String sql = "select sifpos from tvrplac where "
		    		  + "  poduzece = ?"
		 	          +	" and vp < 9 "
		 	          + " and sifplac = ?";
		    	  PreparedStatement stmt_read = con.prepareStatement(sql);
		    	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    	  stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
		    	  ResultSet rs = stmt_read.executeQuery();
		    	  if (rs.next()) {	             	            
		             sifpos=Fun.myGetInt(rs, 1);
		    	  }
		    	  rs.close();
		    	  stmt_read.close();
	        	  
		    	  
		    	  // Reads the stored ZKI of this receipt. It decides whether the card was already
		    	  // charged, so a repeated fiscalization attempt does not charge the card again.
		    	  sql = "select " +
		    	  		"                        t1.jir " +
		    	  		"\t   ,       t1.zki " +
		    	  		"     ,       t1.obracpp " +
		    	  		"     ,       t2.oznfis " +
		    	  		"      from tizdgla_mp T1, tvrplac t2 " +
		    	  		"   where   t1.poduzece = ?" +
			    	  	"   and   t1.godizd   = ?" +
			    	  	"   and   t1.sifskla  = ?" +
			    	  	"   and   t1.brojizd  = ?" +
			    	  	"   and   t1.poduzece = t2.poduzece "  +
			    	  	"   and   t1.obracpp  = t2.sifplac ";
		    	  System.out.println("da li je fiskalizirano"+sql);
		    	  stmt_read = con.prepareStatement(sql);
		    	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    	  stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		    	  stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		    	  stmt_read.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
		    	  rs = stmt_read.executeQuery();
		    	  // The on-screen ZKI length is used only when the receipt is not found in the
		    	  // table; a stored value always takes precedence.
		    	  int zki_length=w_zki.getText().trim().length();
		    	  if (rs.next()) {	             	            
		    		  zki_length=Fun.myGetString(rs, "zki").trim().length();
		    	  }
		    	  rs.close();
		    	  stmt_read.close();

		    	  double iznos= MyDouble.parseDouble(total1.getText().trim());
		    	  		    	  
		    	  // The card is charged only when all three hold: a terminal is configured, the
		    	  // total is at least 0.01 (0.009 absorbs rounding), and no real ZKI exists yet
		    	  // (under 10 characters).
		    	  if (sifpos>0 && iznos>0.009 && zki_length<10) {
		    		  
		    		    EftPos trm = new EftPos(w_poduzece,sifpos,1);
		    		    EftMessage mh = trm.purchase(iznos);
		    		    
		    		    // A non-zero terminal status aborts before fiscalization. Field "1"/"b" of
		    		    // the reply is added to the error text when present.
		    		    if (mh.getStatusCode() != 0) {
		    		    	Object err=mh.getField("1", "b");
		    		    	String errtext="";
		    		    	if (err!=null) errtext=err.toString();
		    		    	Fun.ErrDialog(null,"EftPOS gre\u0161ka "+mh.getStatusCode()+"\n"
		    			                   +trm.getStatusText(mh.getStatusCode())+"\n"+
		    			                    mh.getStatusError()+"\n"+errtext);
		    			    return;
		    		    }

		    	  }
	        
	          } catch (Exception ep) {
		          ep.printStackTrace();
		          return;
		      }

	        	// Reached after an approved card payment, or when no card payment was needed.
	        	fiskaliziraj_racun();
	          }

	      }

	    });
	    

	    otvori_glavu.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Header correction is refused only when all three hold: the receipt is fiscalized, it
	        // is not a transaction-account payment, and fiscalization is on.
	        if (racun_fiskaliziran()&& tvrplac_oznfis.compareTo("T")!=0 && f_fiskalizacija != 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
	        } else {
	        	try {
	        		enable_glava();
		        	ispravak_glave = true;
		        	// The payment type before correction is remembered, so ctrl_sifplac can judge
		        	// the change when the correction is confirmed.
		        	w_old_sifplac=Integer.parseInt(w_obracpp.getText());
	   	            poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));

	        	} catch (Exception ep) {
	                ep.printStackTrace();
	              }	
		    } 
	       
	      }
	    });
	    
	    
	    ispravi_glavu.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {

	          String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	          par[0] = w_poduzece;
	          par[1] = w_nivo;
	          par[2] = w_skladiste;
	          par[3] = w_trgovina;
	          par[4] = w_godina;
	          par[5] = w_status;
	          
		        if (racun_fiskaliziran()&& tvrplac_oznfis.compareTo("T")!=0 && f_fiskalizacija != 0) {
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
			        } else {
			        	try {
			        		// The header is written only when the new payment type passes
			        		// ctrl_sifplac; otherwise correction mode stays on.
			        		if (ctrl_sifplac(par)) {
				        		ispravi_glavu();
					        	ispravak_glave = false;
					        	// After confirmation the reference goes back to the configured
					        	// default payment type.
					        	w_old_sifplac=w_def_obracpp;
					        	w_artikal.requestFocus();
			        		}
			        	} catch (Exception ep) {
			                ep.printStackTrace();
			              }	
			      } 

	         }
	       });
	    

	    wispravak.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");
	        // Editing needs a selected table row; -1 means none.
	        int yk = jt.getSelectedRow();
	        try {
	          if (yk > -1)
	        	  
	            citaj_stavku(yk);
	          else {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	          }
	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    wbrisanje.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        poruka.setText(" ");
	        try {

	          // Deletion works on the row loaded for editing; an article code of 0 means no row is
	          // loaded.
	          if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));

	          } else {
	            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
	              try {
	                // The delete runs in its own transaction: any failure, including a false
	                // return from brisi_stavku, rolls back and shows the message. Auto-commit is
	                // switched back on in both paths.
	                con.setAutoCommit(false);
	                    if (! brisi_stavku() ) throw new Exception(" Greska kod brisanje  !!");
	                con.commit();
	                if (parent != null) parent.pomrefresh();
	              } catch (Exception sqle) {
	                try {
	                  con.rollback();
	                  con.setAutoCommit(true);
	                  System.out.println("rollback");
	                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
	                } catch (Exception e1) {
	                }
	                ;
	              }
	              try {
	                con.setAutoCommit(true);
	              } catch (Exception e1) {
	              }
	            }
	          }
	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    prt1.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        // "0" means the document has not been saved, so there is nothing to print yet.
	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	        		  && w_zki.getText().trim().compareTo("NO_FIS")!=0) {
	        	
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] = w_tipizda;
	            // Both POS buttons pass the same parameters, including print mode "1", to the same
	            // report.
	            par[10] =  "1";
	            Mp41p01f_101.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    prt2.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	        		  && w_zki.getText().trim().compareTo("NO_FIS")!=0) {
	        	
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] = w_tipizda;
	            par[10] =  "1";
	            Mp41p01f_101.main(par);            
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    prt3.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        // A4 printing runs even before fiscalization: mode "3" for a non-fiscalized receipt,
	        // "2" otherwise. Printing happens only when the currency code is 191; for any other
	        // currency the click only clears the message.
	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	            && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] =  "3";
	            if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        } else {
	          try {
	            try {
	              par[6] = w_operater;
	              par[7] = w_sifskla.getText().trim();
	              par[8] = w_brojizd1.getText().trim();
	              par[9] =  "2";
		          if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	              poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(" "));

	            } catch (Exception ep) {
	              ep.printStackTrace();
	            }	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    prt4.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));

	        } else if (racun_fiskaliziran() == false
	            && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            // R1 on A4 uses mode "3" before fiscalization and "1" after, again only for
	            // currency 191.
	            par[9] =  "3";
		          if (w_sifval.getText().trim().compareTo("191")==0) Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            par[8] = w_brojizd1.getText().trim();
	            par[9] =  "1";
		          if (w_sifval.getText().trim().compareTo("191")==0)	Mp41p02f_31.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    prt_ponuda.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;

	        if (w_brojizd.getText().trim().compareTo("0") == 0) {
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
	        } else {
	          try {
	            par[6] = w_operater;
	            par[7] = w_sifskla.getText().trim();
	            // Unlike the other print buttons, this one passes the receipt number rather than
	            // the issue-note number. Nothing is launched; the parameters are only filled and
	            // the message cleared.
	            par[8] = w_brojizd.getText().trim();
	            par[9] =  "1";
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));

	          } catch (Exception ep) {
	            ep.printStackTrace();
	          }
	        }
	      }
	    });

	    

	    wok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Same save path as leaving the discount field, but a recipe article is inserted with
	        // result as left by the prescription form instead of being sent there again.
	        if (ctrl_all()) {
	          if (ctrl_zalihe(1)) {
	        	  
	        	if (tartikli_sifrogr3 != w_robgrup_recept) {
	        		result = new String[] {"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};
        		        
	        	}
                
                if (insert_all() == false) w_sifart.requestFocus();
                
	          }
	          // Focus returns to article entry once the header is valid, even when the stock check
	          // fails.
	          w_artikal.requestFocus();
	        }

	      }
	    });

	    wexit.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Closing by exit button does not close the connection; only the window-closing
	        // handler does.
	        f1.setVisible(false);
	        f1.dispose();
	        parent.pomrefresh();

	      }
	    });

	    JB_help.addActionListener(new ActionListener() {

	      public void actionPerformed(ActionEvent  A) {
	  		    // The help file is expected as <helpDirectory>/Mp41p02f_1.pdf.
	  		    String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
	     		try {
	                 Fun.run(ppp);
	            }
	             catch (Exception e) {
	    			 e.printStackTrace();
	    		}

	      }
	    });

	    JB_clear.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent  A) {
	        clear_all();

	      }
	    });

	    wpartner.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = {"", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          Mp08p01_1u.main(par, w_sifpart);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });


	    wkomentar.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	          par[7] = "0";
	          par[8] = "0";
	          Mp41p01f_komentar.main(par, w_komentar);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    wkomentar1.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = "Vp04p01_komentar";
	        try {
	          par[6] = w_operater;
	   	      Fun.MyDebug("----->"+w_koji_komentar.getText().trim());
	   	      par[7] = "Mp41p01f.1";
	          // The formatted comment form uses the template picked in the comment combo, or
	          // "Mp41p01f.1" when none is picked.
	          if (w_koji_komentar.getText().trim().length()>0) par[7] = w_koji_komentar.getText().trim();
	          Mp50p01_komentar.main(par, w_komentar);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("  "));

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    
	    JB_kalk.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        try {
	          par[6] = w_operater;
	          int pom_art = 0;
	          try {
	            pom_art = Integer.parseInt(w_sifart.getText().trim());
	          } catch (Exception ep) {
	            pom_art = 0;
	          }
	          // read_art_calc fills the kalk_* fields for the current article. Without an article,
	          // the previous values are passed on but the calculation screen is not opened.
	          if (pom_art > 0) read_art_calc(w_sifart.getText().trim());

	          par[7] = kalk_sifart;

	          par[8] = kalk_bropri;

	          par[9] = kalk_brstapri;

	          par[10] = kalk_datpri;
	          if (pom_art > 0) {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" "));
	            Mp25p01_KalkVPI_scr.main(par);
	          } else {
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun
	                .Convert("Unesi artikal za prikaz kalkulacije ! "));
	          }

	        } catch (Exception ep) {
	          ep.printStackTrace();
	        }
	      }
	    });

	    JPanel p = new JPanel();

	    p.add(wok);
	    p.add(wispravak);
	    p.add(wbrisanje);
	    p.add(JB_help);
	    p.add(JB_clear);
	    p.add(JB_kalk);
	    p.add(wexit);

	    p.add(wpartner);
	    p.add(wartikli);
	    p.add(wrecept);

	    
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    
	    JPanel p1 = new JPanel();

	    p1.add(prt1);
	    p1.add(prt2);
	    p1.add(prt3);
	    p1.add(prt4);
	    
	    BoxLayout leftBox2 = new BoxLayout(p1, BoxLayout.X_AXIS);
	    p1.setLayout(leftBox2);

	    JPanel p2 = new JPanel();
	    p2.add(prt_ponuda);
	    p2.add(otvori_glavu);
	    p2.add(ispravi_glavu);

	    
	    
	    // The header table has no data rows; it only shows column titles above the entry fields,
	    // and the loop runs only when wbrojac is above 0.
	    Object[][] results = new Object[0][8];
	    int i = 0;
	    for (i = 0; i < wbrojac; i++) {
	      results[i][0] = (i + 1) + "";

	      results[i][1] = "";

	      results[i][2] = new Integer(0);

	      results[i][3] = "";

	      results[i][4] = "";

	      results[i][5] = new Double(0.000);

	      results[i][6] = new Double(0.00);

	      results[i][7] = new Double(0.00);
	    }

	    JTable header = new JTable(results, titles2);

	    MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();

	    Enumeration enum2 = header.getColumnModel().getColumns();

	    while (enum2.hasMoreElements()) {
	      ((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
	    }

	    Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
	    header.getTableHeader().setFont(pomfont1);

		header.getColumnModel().getColumn(0).setPreferredWidth(60);
		header.getColumnModel().getColumn(1).setPreferredWidth(110);
		header.getColumnModel().getColumn(2).setPreferredWidth(80);
		header.getColumnModel().getColumn(3).setPreferredWidth(230);
		header.getColumnModel().getColumn(4).setPreferredWidth(50);
		header.getColumnModel().getColumn(5).setPreferredWidth(80);
		header.getColumnModel().getColumn(6).setPreferredWidth(80);
		header.getColumnModel().getColumn(7).setPreferredWidth(80);
	 	   
	    JScrollPane jsph = new JScrollPane(header);

	    Object[][] stats = getFileStats();

	    // Rows cannot be edited in place; changes go through wispravak, which loads the row into
	    // the entry fields.
	    jt = new JTable(stats, titles) {
	      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	    };

	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    // Prevent column selection

	    jt.setColumnSelectionAllowed(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	    Enumeration enum1 = jt.getColumnModel().getColumns();

	    while (enum1.hasMoreElements()) {
	         ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }

		// Nine preferred widths, one per entry in titles; changing the columns means changing both
		// lists together.
		jt.getColumnModel().getColumn(0).setPreferredWidth(75);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	    
	    ColorCellRenderer right = new ColorCellRenderer();

   		right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer centar = new ColorCellRenderer();

	    centar.setHorizontalAlignment(SwingConstants.CENTER);

	    ColorCellRenderer left = new ColorCellRenderer();

	    left.setHorizontalAlignment(SwingConstants.LEFT);

	    
	    
	    TableColumn redni = jt.getColumnModel().getColumn(0);
	    redni.setCellRenderer(right);

	    TableColumn art = jt.getColumnModel().getColumn(1);
	    art.setCellRenderer(right);

	    TableColumn art1 = jt.getColumnModel().getColumn(2);
	    art1.setCellRenderer(right);

	    TableColumn art3 = jt.getColumnModel().getColumn(3);
	    art3.setCellRenderer(left);

	    TableColumn art4 = jt.getColumnModel().getColumn(4);
	    art4.setCellRenderer(left);

	    TableColumn kolicina = jt.getColumnModel().getColumn(5);
	    // Quantity, price, discount and amount all use the two-decimal amount format, so
	    // quantities show only two decimals in the table.
	    kolicina.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn cijena = jt.getColumnModel().getColumn(6);
	    cijena.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn rabat = jt.getColumnModel().getColumn(7);
	    rabat.setCellRenderer(new DecimalRenderer(kune));

	    TableColumn iznos = jt.getColumnModel().getColumn(8);
	    iznos.setCellRenderer(new DecimalRenderer(kune));

	    JScrollPane jsp = new JScrollPane(jt);

	   
	    JPanel textControlsPane = new JPanel();

	    // Position control

	    int poz_1 = 30;
	    int poz_2 = 130;
	    int poz_3 = 300;
	    int poz_4 = 430;
	    
	    int poz_5 = 600;
	    
	    // Constraint names must match the names given in textControlsPane.add. jsp is fixed 440
	    // pixels from the top, and the message line and button rows are placed relative to it.
	    String[] constraints = {

	    /* w_brobizd l_brobizd */

	    "l_brojizd.top=form.top+20",
	    "l_brojizd.left=form.left+" + poz_1,
	    "w_brojizd.left=form.left+" + poz_2, "w_brojizd.top=l_brojizd.top",

	    "l_brojizd1.top=l_brojizd.top", "l_brojizd1.left=w_brojizd.right+5",
	    "w_brojizd1.left=l_brojizd1.right+5", "w_brojizd1.top=l_brojizd.top",

	    /* w_datizd l_datizd */

	    "l_datizd.top=l_brojizd.top", "l_datizd.left=form.left+" + poz_3,
	    "w_datizd.left=form.left+" + poz_4, "w_datizd.top=l_datizd.top",

	    /* w_sifpart l_sifpart */

	    "l_sifpart.top=l_brojizd.bottom+10",
	    "l_sifpart.left=form.left+" + poz_1, "w_sifpart.left=form.left+" + poz_2,
	    "w_sifpart.top=l_sifpart.top", "Csifpart.left=form.left+" + poz_3,
	    "Csifpart.right=form.left+" + poz_5, "Csifpart.top=l_sifpart.top",

	    /* zki, jir */
	    
	    "l_zki.top=Csifpart.top",
	    "l_zki.left=Csifpart.right+50", 
	    "w_zki.top=l_zki.top",
	    "w_zki.left=l_zki.right+10",

	    "l_jir.top=l_zki.bottom+3",
	    "l_jir.left=l_zki.left", 
	    "w_jir.top=l_jir.top",
	    "w_jir.left=w_zki.left",

	    "l_okvir3.top=l_zki.top-5",
	    "l_okvir3.left=l_zki.left-5", 
	    "l_okvir3.right=l_okvir3.left+350",
	    "l_okvir3.bottom=l_jir.bottom+5",
	    
	    /* w_sifprom l_sifprom */ 
	    
	    "l_sifprom.top=l_sifpart.bottom+10",
	    "l_sifprom.left=form.left+" + poz_1, "w_sifprom.left=form.left+" + poz_2,
	    "w_sifprom.top=l_sifprom.top", "Csifprom.left=form.left+" + poz_3,
	    "Csifprom.right=form.left+" + poz_5, "Csifprom.top=l_sifprom.top",

	    
	    /* w_obracpp l_obracpp */
	    
	    "l_obracpp.top=l_sifprom.bottom+10",
	    "l_obracpp.left=form.left+" + poz_1, "w_obracpp.left=form.left+" + poz_2,
	    "w_obracpp.top=l_obracpp.top", "Cobracpp.left=form.left+" + poz_3,
	    "Cobracpp.right=form.left+" + poz_5, "Cobracpp.top=l_obracpp.top",

	    
	    /* w_komentar l_komentar */
	    
	    "l_komentar.top=l_obracpp.bottom+10",
	    "l_komentar.left=form.left+" + poz_1,
	    "komentar_pane.left=form.left+" + poz_2, "komentar_pane.top=l_komentar.top",
	    "komentar_pane.right=form.left+" + poz_5, "komentar_pane.bottom=l_komentar.top+60",
	
	    /* w_sifval, text w_sifval*/

	    "l_sifval.top=komentar_pane.bottom+6", 
	    "l_sifval.left=form.left+"+poz_1, 
	    "w_sifval.top=l_sifval.top",
	    "w_sifval.left=form.left+" + poz_2,
	    "Csifval.top=l_sifval.top", 
	    "Csifval.left=w_sifval.right+20",

	    
	    /* w_tecaj l_tecaj */

	    "l_tecaj.top=l_sifval.top", 
	    "l_tecaj.left=Csifval.right+20", 
	    "w_tecaj.top=l_tecaj.top",
	    "w_tecaj.left=l_tecaj.right+20", 

	    
	    /* paragon -recenica  */

	    "l_paragon.top=l_sifval.top", 
	    "l_paragon.left=w_tecaj.right+40", 
	    "w_paragon.top=l_paragon.top",
	    "w_paragon.left=l_paragon.right+20", 

	
	    /* komentar gumbovi  */
	    
	    "wkomentar.left=komentar_pane.right+10",
	    "wkomentar.bottom=komentar_pane.bottom", 
	    "wkomentar1.left=wkomentar.right",
	    "wkomentar1.bottom=wkomentar.bottom",
	    "Ckomentar.left=wkomentar1.right+10",
	    "Ckomentar.bottom=wkomentar.bottom",
	    "Ckomentar.right=form.right-5", 
	    
   	    /* okvir ispod unosa glave */

	    "l_okvir1.top=l_sifval.bottom+10",
	    "l_okvir1.left=form.left+5",
	    "l_okvir1.right=form.right-5",
	    "l_okvir1.bottom=l_okvir1.top+110",
	    
	    
	    /* spoji objekte za unos stavke */
	  
	    "jsph.top=l_okvir1.top+1", "jsph.left=l_okvir1.left+1", "jsph.bottom=jsph.top+47", "jsph.right=l_okvir1.right-1",
	    
	    /*red br, artikl, kol, cijena, rabat */
	    
	    "w_redbr.top=jsph.bottom+5", 
	    "w_redbr.left=form.left+30",
	    "w_artikal.top=w_redbr.top", 
	    "w_artikal.left=form.left+103", 
	    "w_sifart.top=w_redbr.top", 
	    "w_sifart.left=form.left+250",
	    "w_nazart.top=w_redbr.top", 
	    "w_nazart.left=form.left+350", 
	    "w_jm.top=w_redbr.top", 
	    "w_jm.left=form.left+625",
	    "w_serija.top=w_artikal.top", 
	    "w_serija.left=form.left+697",
	    "w_serija.right=w_serija.left+200",

	    "w_rok_trajanja.top=w_artikal.top", 
	    "w_rok_trajanja.left=w_serija.right+10", 

	    "w_kolicina.top=w_artikal.bottom+10",
	    "w_kolicina.left=form.left+697", 
	    "w_cijena.top=w_artikal.bottom+7",
	    "w_cijena.left=form.left+805", 
	    "w_rabat.top=w_artikal.bottom+7",
	    "w_rabat.left=form.left+920",


	    /* poruke  */

	    "p.bottom=por.top-10", "p.left=form.left", 
	    "p.right=p2.left",
	    
	    "p2.bottom=por.top-10", "p2.right=form.right",


	    "por.bottom=jsp.top", "por.left=form.left",
	    "por.right=form.right",


	    "jsp.top=form.top+440", 
	    "jsp.left=form.left", 
	    "jsp.right=form.right", 
	    "jsp.bottom=l_okvir2.top-5", 
	   
	    
	    "l_okvir2.top=total1.top", 
	    "l_okvir2.bottom=form.bottom-1", 
	    "l_okvir2.right=form.right-1", 
	    "l_okvir2.left=total.left-10", 
	    
	    "total1.bottom=form.bottom-3", 
	    "total1.right=form.right-3", 
	    "total1.left=form.right-250",

	    "total.bottom=form.bottom-3", 
	    "total.right=total1.left", 
	    
	    "wfiskal.bottom=form.bottom+4", "wfiskal.right=l_okvir2.left" ,
	    		    
	    "p1.bottom=form.bottom", 
	             "p1.right=wfiskal.left"
	    		    
	  };

	    XmFormLayout mfm = new XmFormLayout(constraints);

	    mfm.setDebug(false);

	    textControlsPane.setLayout(mfm);

	    // Put the components in the text controls pane.
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    textControlsPane.add("l_brojizd", l_brojizd);
	    textControlsPane.add("w_brojizd", w_brojizd);
	    textControlsPane.add("l_brojizd1", l_brojizd1);
	    textControlsPane.add("w_brojizd1", w_brojizd1);

	    textControlsPane.add("l_datizd", l_datizd);
	    textControlsPane.add("w_datizd", w_datizd);

	    textControlsPane.add("l_sifpart", l_sifpart);
	    textControlsPane.add("w_sifpart", w_sifpart);
	    textControlsPane.add("Csifpart", Csifpart);

	    
	    textControlsPane.add("l_sifprom", l_sifprom);
	    textControlsPane.add("w_sifprom", w_sifprom);
	    textControlsPane.add("Csifprom", Csifprom);

	    textControlsPane.add("l_obracpp", l_obracpp);
	    textControlsPane.add("w_obracpp", w_obracpp);
	    textControlsPane.add("Cobracpp", Cobracpp);

	    textControlsPane.add("l_jir", l_jir);
	    textControlsPane.add("w_jir", w_jir);

	    textControlsPane.add("l_zki", l_zki);
	    textControlsPane.add("w_zki", w_zki);

	    textControlsPane.add("l_okvir3", l_okvir3);

	    textControlsPane.add("l_komentar", l_komentar);
	    textControlsPane.add("komentar_pane", komentar_pane);
	    
	    
	    textControlsPane.add("l_sifval", l_sifval);
	    textControlsPane.add("w_sifval", w_sifval);
	    textControlsPane.add("Csifval", Csifval);

	    textControlsPane.add("l_tecaj", l_tecaj);
	    textControlsPane.add("w_tecaj", w_tecaj);

	    textControlsPane.add("l_paragon", l_paragon);
	    textControlsPane.add("w_paragon", w_paragon);
	    
	    textControlsPane.add("wkomentar", wkomentar);
	    textControlsPane.add("wkomentar1", wkomentar1);
	    textControlsPane.add("Ckomentar", Ckomentar);
	
	    textControlsPane.add("jsph", jsph);
	    
	    textControlsPane.add("l_okvir1", l_okvir1);
	    
	    textControlsPane.add("w_redbr", w_redbr);
	    textControlsPane.add("w_artikal", w_artikal);
	    textControlsPane.add("w_sifart", w_sifart);
	    textControlsPane.add("w_nazart", w_nazart);
	    textControlsPane.add("w_jm", w_jm);
	    textControlsPane.add("w_kolicina", w_kolicina);
	    textControlsPane.add("w_cijena", w_cijena);
	    textControlsPane.add("w_rabat", w_rabat);
	    
	    textControlsPane.add("w_serija", w_serija);
	    textControlsPane.add("w_rok_trajanja", w_rok_trajanja);

	    textControlsPane.add("por",por);
	    
	    textControlsPane.add("jsp", jsp);

	    textControlsPane.add("p", p);
	    textControlsPane.add("p1", p1);
	    textControlsPane.add("p2", p2);
	    
	    textControlsPane.add("wfiskal", wfiskal);

	    textControlsPane.add("l_okvir2", l_okvir2);
	    textControlsPane.add("total1", total1);
	    textControlsPane.add("total", total);

	    f1.setContentPane(textControlsPane);

	 

	    // The configured defaults are applied after the combos are built. When an existing
	    // document is loaded, the read calls below overwrite them.
	    w_obracpp.setValue(new Integer(w_def_obracpp));
	    w_sifprom.setValue(new Integer(w_def_sifprom));
	    w_sifpart.setValue(new Integer(w_def_sifpart));
	    w_sifval.setValue(new Integer(w_def_sifval));
	    w_tecaj.setValue(new Double(1.000000));
	    
	    // Missing or non-numeric args[8] or args[10], or any failure while loading, falls back to
	    // a new document in the shop's own warehouse with a zero total.
	    try {
	        insert_brojizd = Integer.parseInt(args[8]);
	        insert_brojfak = Integer.parseInt(args[8]);
	        w_sifskla.setValue(new Integer(args[10]));

	        citaj_izdatnicu(insert_brojizd);
	        citaj_skladiste();
	        citaj_obracpp();
	        citaj_sifprom();
	        citaj_sifpart();
	        protect_glava();
	   
	      } catch (Exception e) {

	        insert_brojizd = 0;
	        insert_brojfak = 0;
	        
	      	w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
	      	
	        w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
	        citaj_skladiste();
	        citaj_obracpp();
	        citaj_sifprom();
	        citaj_sifpart();
	       total1.setText(new String(kune.format(0)));
	       
	      }

	    // The next row number comes from the rows already saved for this document.
	    citaj_broj_stavke();
	    w_redbr.setValue(new Integer(w_broj_stavke));
	    
	    // w_z is expected to be positive once a Z report has been made; then every entry and edit
	    // control is locked, and the header buttons too when fiscalization is on.
	    if (w_z > 0) {
	    	wpartner.setEnabled(false);
	    	
	    	wok.setEnabled(false);
	   	    wispravak.setEnabled(false);
	   	    wbrisanje.setEnabled(false);
	   	    JB_clear.setEnabled(false);
	   	    JB_kalk.setEnabled(false);
	    	wpartner.setEnabled(false);
	    	
	   	   if (f_fiskalizacija == 1) {
	   		otvori_glavu.setEnabled(false);
			ispravi_glavu.setEnabled(false);
	   		
	   	   }
	   	    
	    	w_redbr.setEnabled(false);
	   	    w_artikal.setEnabled(false);
	   	    w_sifart.setEnabled(false);
	   	    w_nazart.setEnabled(false);
	   	    w_jm.setEnabled(false);
	   	    w_kolicina.setEnabled(false);
	   	    w_cijena.setEnabled(false);
	   	    w_rabat.setEnabled(false);
	   	    w_paragon.setEnabled(false);

	   	    w_sifval.setEnabled(false);
	   	    Csifval.getComponent(0).setEnabled(false);
	   	    w_tecaj.setEnabled(false);
	    	

	   	    poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Napravljen je z-obra\u010dun ne smije se dirati !! !!"));

	   	 }

    
	    // A fiscalized receipt that is not a transaction-account payment is locked the same way,
	    // with batch and expiry also disabled. A new document (number 0) is never locked here.
	    if (racun_fiskaliziran()&& insert_brojizd >0 && tvrplac_oznfis.compareTo("T")!=0) {
	    	wpartner.setEnabled(false);
	    	
	    	wok.setEnabled(false);
	   	    wispravak.setEnabled(false);
	   	    wbrisanje.setEnabled(false);
	   	    JB_clear.setEnabled(false);
	   	    JB_kalk.setEnabled(false);
	    	wpartner.setEnabled(false);
		    if (f_fiskalizacija==1) {
		    	otvori_glavu.setEnabled(false);
		    	ispravi_glavu.setEnabled(false);
		    } 
	    	
	    	w_redbr.setEnabled(false);
	   	    w_artikal.setEnabled(false);
	   	    w_sifart.setEnabled(false);
	   	    w_nazart.setEnabled(false);
	   	    w_jm.setEnabled(false);
	   	    w_kolicina.setEnabled(false);
	   	    w_cijena.setEnabled(false);
	   	    w_rabat.setEnabled(false);
	   	    w_paragon.setEnabled(false);

	   	    w_sifval.setEnabled(false);
	   	    Csifval.getComponent(0).setEnabled(false);
	   	    w_tecaj.setEnabled(false);
	   	    
	   	    w_serija.setEnabled(false);
	   	    w_rok_trajanja.setEnabled(false);

	   	 }
	    
	    
	    // Focus ends on article entry; the focus listeners above may pass it elsewhere.
	    w_artikal.requestFocus();
	  }

}
