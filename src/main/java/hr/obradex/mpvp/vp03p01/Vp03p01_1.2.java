package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.mpvp.vp04p03.Vp04p03_skomentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.eracun.ERacun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for entering a goods issue document (izdatnica).
 */
public class Vp03p01_1 extends MyJFrame implements ActionListener {

  String w_prghelp = "Vp03p01_1"; // ime programa za help
  String helpDirectory = "";
  String databaseDirectory = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  int tip_racuna_6 = 0;
  int w_vrplac = 0;

  Connection con;

  protected JLabel poruka;
  protected JLabel poruka_artikal;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;

  // hidden field: d.h. no visible component
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  String w_tipizda = "0";

  public Object[] t_ugovori; // pravljenje array of objects

  private JTable jt;
  private JTable jsume;

  int w_mijenjanje = 0;
  int w_y = 0;
  int w_editor = 0;
  int w_editor1 = 0;

  // ovo je za frame
  JFormattedTextField w_brojizd;
  JFormattedTextField w_datizd;
  JFormattedTextField w_datdvo;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_nazpart1;
  JFormattedTextField w_sifskla;
  JFormattedTextField w_rabgla;
  JFormattedTextField w_nazskla;
  JFormattedTextField w_sifprom;
  JFormattedTextField w_nazprom;
  JFormattedTextField w_siftrg;
  JFormattedTextField w_naztrg;
  JFormattedTextField w_primka;
  JFormattedTextField w_obracpp;
  JFormattedTextField w_nazobracpp;
  JFormattedTextField w_dvo;
  JFormattedTextField w_nacin_otp;
  JTextArea w_komentar;
  JFormattedTextField w_zki; // ovo je zakljuceno/otvoreno
  public JButton zakljuci_racun = null;
  public final JButton wkomentar1;
  JFormattedTextField w_sysdat;
  JFormattedTextField w_zirorac;

  Vp03p01_1 f1; // ovo je za metode
  Vp03p01 parent;
  Tpartner_Combo Csifpart;
  Ttrgovine_Combo Csiftrg;
  Tskladis_Combo Csifskla;
  TvrpromVpi_Combo Csifprom;
  Tobracpp_Combo Cobracpp;
  Tzirorac_Combo Czirorac;
  JComponent p_artikal;

  String kalk_sifart = "";
  String kalk_bropri = "";
  String kalk_brstapri = "";
  String kalk_datpri = "";
  double tugovor_cijena = 0;
  int tugovor_s_narudzba = 0;

  int insert_brojizd = 0; // ovo je 0 ako se radi o novoj izdatnici !!!
  int insert_brojfak = 0; // ovo je 0 ako se radi o novoj fakturi !!!

  public int tpartner_eracun = 0;
  int w_dali_ziro = 0; // 1 - ako se unosi u frame
  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  public int w_dali_blokada_no_oib = 0;
  public int w_dali_vrprom = 0;
  public int w_dali_obracpp = 0;
  public int w_dali_skracena_i = 0;
  public int w_dali_pitati_i = 0;
  public int w_dali_help_enter = 0;
	public int w_dali_sa_zalihama0 = 0;
  public int w_dali_kontrola = 0;
  public int dali_marza = 0;

  public int d_vrprom = 0; // default vrsta prometa
  public int d_obracpp = 0; // default obracun poreza

  public String d_cjenik = ""; // default cjenik

  int w_dali_ugovor = 0; // mora ici u citaj ugovor

  double temp_rabsta = 0D;
  double ppp_rabat = 0D;

  String temp_art = "";

  int win_calc = 0;
  public int w_dali_kalkscr = 0;
  public static double w_kalkcije = 0;
  public int w_dali_poziv_kalk = 0;
  public int w_dali_poziv_kalk_chk = 0;

  public static int w_ispravak_dana = 0;
  public static int w_cijena_decimala = 2;
  public static DecimalFormat f_cijena = null;
  public final JButton wartikli;
  public final JButton wkomentar;

  String titles[] = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ",
      "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno" };

  String titlesSume[] = { "", "", "", "", "", "", "", "", "" };

  public int w_dali_iban = 0;
  public int w_dali_blokada_no_fakcije = 0;
  public int w_dali_error_dialog = 0;
  public static int w_dali_fartc = 0;
  public static int w_eracun_sifprom = 0;
  public int w_brrac = 0;

  public static int w_kljuc001_char_sifra = 0;
  public static int w_iban_po_oj = 0;
  public static int BEZ_POR_PO_ST = 0;

  // **************
  // konstructor
  // **************
  public Vp03p01_1(String[] args, Vp03p01 prnt) throws ParseException {
    super.setTitle("Izdatnica");

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];
    f1 = this;
    parent = prnt;
    setTitle(Koja_izdatnica(w_tipizda));
    setSize(910, 600);
    Fun.center(this);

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

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser,
          dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    tip_racuna_6 = 0;
    try {
    	// A failed lookup leaves the invoice type at 0.
    	tip_racuna_6 = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 25);
    } catch (Exception e) {
    }
    
    // ================================================================
    // moram odmah procitati podatke iz Chk tako da se mogu koristiti
    // u dalje
    // ================================================================

    read_chk();
    read_chk_1();
    // This is set after read_chk so the fixed value 1 wins over anything read there.
    w_dali_help_enter = 1;
    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
    w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);

    try {
      dali_marza = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
          "DALI_MARZA").trim());
    } catch (Exception ep) {
      dali_marza = 0;
    }
    // napravi postavke za ovaj frame

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          parent.pomrefresh();
          con.close();
        } catch (Exception ev) {
        }
      }
    });

    // ovo je za skladiste od korisnika ili default
    // ako je w_dali_vrprom == 1 onda je to skladiste je
    // imalo default v.pr.
    w_dali_vrprom = Fun.GetChk(con, w_poduzece, "Vp03p01_1" + "."
        + w_skladiste.trim(), 1);
    w_dali_obracpp = Fun.GetChk(con, w_poduzece, "Vp03p01_1" + "."
        + w_skladiste.trim(), 2);
    w_dali_blokada_no_oib = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 13);
    w_dali_blokada_no_fakcije = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 14);

    w_dali_poziv_kalk_chk = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 4);

    // Every numeric setting read through GetCheck falls back to 0 (or keeps its default) when the
    // value is missing or not a whole number.
    try {
      w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "ALL", "ISPRAVAK_DANA").trim());
    } catch (Exception ep) {
      w_ispravak_dana = 0;
    }
    // char sifra artikla
    try {
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Kljuc_001", "CHAR_SIFRA").trim());
    } catch (Exception ep) {
      w_kljuc001_char_sifra = 0;
    }
    try {
      w_iban_po_oj = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "IBAN_PO_OJ").trim());
    } catch (Exception ep) {
      w_iban_po_oj = 0;
    }
    try {
      BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01v21_21", "BEZ_POR_PO_ST").trim());
    } catch (Exception ep) {
      BEZ_POR_PO_ST = 0;
    }
    // d_cjenik keeps "" if the lookup fails.
    try {
      d_cjenik = Fun.GetCheck(con, w_poduzece, "Vp03p01", "CJENIK");
    } catch (Exception e) {
    }
    try {
      d_vrprom
          = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01_1" + "."
          + w_skladiste.trim(), "VRPROM"));
    } catch (Exception e) {
    }
    try {
      d_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01_1"
          + "." + w_skladiste.trim(), "OBRACPP"));
    } catch (Exception e) {
    }
    try {
      w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
          "VRPLAC"));
    } catch (Exception e) {
    }
    try {
      w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "KONTROLA"));
    } catch (Exception e) {
    }
    try {
      w_eracun_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "E_RACUN"));
    } catch (Exception e) {
    }
    // ==================================================================
    try {
      // This must run after d_vrprom is read, because the key uses it. For example, a default
      // turnover type 12 reads "CIJENE_DEC.12". A missing or non-numeric value gives 2 decimals.
      w_cijena_decimala = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "CIJENE_DEC." + d_vrprom).trim());
    } catch (Exception ep) {
      w_cijena_decimala = 2;
    }
    // ==================================================================
    w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p01_1", 2);
    w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p01_1", 3);
    // ==================================================================
    w_dali_fartc = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 4);

    // ================================================================
    // ako je uzeta izdatnica od konkretnog prometa zelim znati default
    // kako bi si namjestio w_cijena_decimala
    // ================================================================
    int pom_sifprom = 0;
    // For an existing document, its turnover type sets the price decimals before any formats are
    // built. A missing args[8], or a failure in citaj_izdatnica_before, keeps the decimals chosen
    // above.
    try {
      insert_brojizd = Integer.parseInt(args[8]);
      pom_sifprom = citaj_izdatnicu_before();
      // A result of 0 or less means no turnover type was found, and the warehouse-default decimals
      // stay.
      if (pom_sifprom > 0) {
        w_cijena_decimala
            = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
            "CIJENE_DEC." + pom_sifprom).trim());
      }
    } catch (Exception e) {
    }
    // This is reset to 0 so the screen is built as if for a new document. The real document number
    // is set again near the end of the constructor, when the document is loaded.
    insert_brojizd = 0;
    // ================================================================

    // ===========================
    // masked fields za input
    // ===========================
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    f_cijena = new DecimalFormat("##,###,##0.00");
    if (w_cijena_decimala == 3) {
      f_cijena = new DecimalFormat("#,###,##0.000");
    }
    if (w_cijena_decimala == 4) {
      f_cijena = new DecimalFormat("####,##0.0000");
    }
    if (w_cijena_decimala == 5) {
      f_cijena = new DecimalFormat("###,##0.00000");
    }

    DecimalFormat posto = new DecimalFormat("##0.00");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    DecimalFormat f_brdok = new DecimalFormat("#####0");
    MaskFormatter f_nacin_otp = new MaskFormatter("**********");
    MaskFormatter f_zirorac = new MaskFormatter("******************************");

    // ========================
    // inicijalizacija teksta
    // ========================
    insert_brojizd = 0;
    insert_brojfak = 0;
    // ovo je broj racuna za prometni dio
    w_brojizd = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));
    //
    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new java.util.Date());
    //
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datdvo.setValue(new java.util.Date());
    //
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new java.util.Date());
    //
    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));
    //
    w_nazpart1 = new JFormattedTextField(f_naziv);
    w_nazpart1.setValue(new String(""));
    //
    w_sifskla = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer(0));
    //
    w_rabgla = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0));
    //
    w_nazskla = new JFormattedTextField(f_naziv);
    w_nazskla.setValue(new String(""));
    //
    w_sifprom = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer(0));
    //
    w_nazprom = new JFormattedTextField(f_naziv);
    w_nazprom.setValue(new String(""));
    //
    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));
    //
    w_naztrg = new JFormattedTextField(f_naziv);
    w_naztrg.setValue(new String(""));
    //
    w_primka = new JFormattedTextField(f_brdok);
    w_primka.setValue(new Integer(0));
    //
    w_obracpp = new JFormattedTextField(f_sifra);
    w_obracpp.setValue(new Integer(0));
    //
    w_nazobracpp = new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));
    //
    w_dvo = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));
    //
    w_zirorac = new JFormattedTextField(f_zirorac);
    w_zirorac.setValue(new String(""));
    //
    w_nacin_otp = new JFormattedTextField(f_nacin_otp);
    w_nacin_otp.setValue(new String(""));
    //
    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(true);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    //
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
    //
    Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
    //
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
    //
    Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
    //
    Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
    //
    Czirorac = new Tzirorac_Combo(w_zirorac, 15, Integer.parseInt(w_poduzece));

    // ================================================
    // vidljivi tekstovi
    // ================================================
    JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
    JLabel l_primka = new JLabel(Fun.Convert("Primka"));
    JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
    // The key is used exactly as written, space included. Only the trimmed value "1" relabels the
    // shipping field as a delivery date.
    if (Fun.GetCheck(con, w_poduzece, "Vp03p01v20_31", "DATUM_ DOST")
        .trim().compareTo("1") == 0) {
      l_nacin_otp = new JLabel(Fun.Convert("Datum isporuke"));
    }
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));

    // ================================================
    // labeli i mnemonici za glavu izdatnice
    // ================================================

    l_brojizd.setLabelFor(w_brojizd);
    l_datizd.setLabelFor(w_datizd);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifskla.setLabelFor(w_sifskla);
    l_rabgla.setLabelFor(w_rabgla);
    l_sifprom.setLabelFor(w_sifprom);
    l_siftrg.setLabelFor(w_siftrg);
    l_primka.setLabelFor(w_primka);
    l_obracpp.setLabelFor(w_obracpp);
    l_dvo.setLabelFor(w_dvo);
    l_nacin_otp.setLabelFor(w_nacin_otp);
    l_komentar.setLabelFor(w_komentar);

    // ================================================
    // tooltips za glavu izdatnice
    // ================================================

    w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
    w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
    w_rabgla.setToolTipText(Fun.Convert("Rabat"));
    w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
    w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
    w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_primka.setToolTipText(Fun.Convert("Primka"));
    w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
    w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
    w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
    w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

    // ================================================
    // pravila rada na ekranu
    // ================================================

    l_datizd.setDisplayedMnemonic('D');
    w_brojizd.setEditable(false);
    w_nazpart1.setEditable(false);
    w_nazskla.setEditable(false);
    w_nazprom.setEditable(false);
    w_naztrg.setEditable(false);
    w_nazobracpp.setEditable(false);
    w_brojizd.setFocusable(false);
    w_nazpart1.setFocusable(false);
    w_nazskla.setFocusable(false);
    w_nazprom.setFocusable(false);
    w_naztrg.setFocusable(false);
    w_nazobracpp.setFocusable(false);
    //
    if (w_dali_ziro == 0) {
      w_zirorac.setEditable(false);
      w_zirorac.setEnabled(false);
      w_zirorac.setFocusable(false);
      w_zirorac.setFocusable(false);
    }

    // ==============================
    // start gui design
    // ==============================

    // ================================
    // level 1
    // prikazane poznate velicine
    // glava fakture
    // ================================

    w_brojizd.setColumns(6);
    w_datizd.setColumns(6);
    w_sifpart.setColumns(6);
    w_nazpart1.setColumns(20);
    w_sifskla.setColumns(6);
    w_nazskla.setColumns(20);
    w_rabgla.setColumns(6);
    w_sifprom.setColumns(6);
    w_nazprom.setColumns(20);
    w_siftrg.setColumns(6);
    w_naztrg.setColumns(20);
    w_obracpp.setColumns(6);
    w_nazobracpp.setColumns(20);
    w_primka.setColumns(6);
    w_dvo.setColumns(6);
    w_nacin_otp.setColumns(20);
    w_zirorac.setColumns(20);

    // ================================================
    // dohvati default komentar za ovo skladiste
    // ================================================
    try {
      // A default comment is used only when dalikomentar is exactly 1. A non-numeric value goes to
      // the catch and the comment stays " ".
      ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece),
          Integer.parseInt(w_skladiste));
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

    w_zki = new JFormattedTextField(f_naziv);
    w_zki.setValue(new String("Račun otvoren"));
    w_zki.setForeground(Color.green.darker());
    w_zki.setColumns(20);
    w_zki.setEditable(false);
    w_zki.setFocusable(false);
    zakljuci_racun = new lokot_button();
    zakljuci_racun.setBorderPainted(false);
    zakljuci_racun.setToolTipText("Zaključi račun");
    //
    if (w_dali_kontrola == 0) {
      w_zki.setVisible(false);
      zakljuci_racun.setVisible(false);
    }
    //
    JButton JB_e_racun = new e_rac_button();
    JB_e_racun.setBorderPainted(false);
    JB_e_racun.setMnemonic(KeyEvent.VK_E);
    JB_e_racun.setToolTipText("E-račun");

    //
    // message labela
    //
    poruka = new JLabel("   ");
    poruka1 = new JLabel("   ");
    poruka2 = new JLabel("   ");
    poruka3 = new JLabel("   ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    //
    // Button za zakljucavanje racuna
    //
    zakljuci_racun.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Document number 0 means the document is not saved yet, so there is nothing to lock.
        if (Integer.parseInt(w_brojizd.getText()) == 0) {
          Fun.MsgDialog(f1, "Za početak unesi račun !! ");
        } else {

          if (Fun.DaNeDialog(
              null,
              Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?"))) {
            // Locking cannot be undone from this screen. The button stays disabled afterwards.
            zakljuci_racun();
            zakljuci_racun.setEnabled(false);
            w_zki.setValue(new String("Račun zaključen"));
            w_zki.setForeground(Color.RED);
          }// end if
        } // end else
      }// end actionPerformed
    });

    // ==============================
    // cim sifra partnera izgubi fokus
    // idi i edituj polje
    // ==============================
    w_sifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {

        int pom = 0;
        pom = (Integer.parseInt(w_sifpart.getText()));
        // Partner code 0 means no partner is chosen. The contract is read only for a real code.
        if (pom != 0) {
          if (citaj_ugovor() == true) {
          }
          ;

          // For a partner flagged for e-invoicing, the turnover type is overwritten with the
          // configured e-invoice type.
          if (tpartner_eracun == 1) {
            w_sifprom.setValue(new Integer(w_eracun_sifprom));
          }
        } // end if
      }
    });
    //
    // ==============================
    // cim naz. partnera izgubi fokus
    // idi i edituj polje
    // ==============================
    w_nazpart1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {

        int pom = 0;
        pom = (Integer.parseInt(w_sifpart.getText()));
        if (pom != 0) {
          if (citaj_ugovor() == true) {
          }
          ;

          if (tpartner_eracun == 1) {
            w_sifprom.setValue(new Integer(w_eracun_sifprom));
          }
        } // end if
      }
    });

    Csifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {

        int pom = 0;
        pom = (Integer.parseInt(w_sifpart.getText()));
        if (pom != 0) {
          if (citaj_ugovor() == true) {
          }
          ;

          if (tpartner_eracun == 1) {
            w_sifprom.setValue(new Integer(w_eracun_sifprom));
          }
        } // end if
      }
    });
    //
    // ==============================================
    // cim dobije fokus prozor sifskla
    // desilo se nesto sa partnerom
    // ==============================================
    w_sifskla.addFocusListener(new FocusAdapter() {
      // Entering the warehouse field re-reads the contract, so any change of partner made just
      // before is taken into account.
      public void focusGained(FocusEvent e) {

        int pom = 0;
        pom = (Integer.parseInt(w_sifpart.getText()));
        if (pom != 0) {
          citaj_ugovor();
        } // end if
      }
    });

    //
    // vrste prometa iskljuceno
    // nema edita bez obzira na to dali se ili ne kriju
    //
    if (w_dali_blok_siftrg == 1) {
      w_siftrg.setEditable(false);
      w_siftrg.setEnabled(false);
      Csiftrg.getComponent(0).setEnabled(false);
    }
    if (w_dali_blok_sifskla == 1) {
      w_sifskla.setEditable(false);
      w_sifskla.setEnabled(false);
      Csifskla.getComponent(0).setEnabled(false);
    }
    if (w_dali_vrprom == 1) {
      w_sifprom.setEditable(false);
      w_sifprom.setEnabled(false);
      Csifprom.getComponent(0).setEnabled(false);
    }
    if (w_dali_obracpp == 1) {

      w_obracpp.setEditable(false);
      w_obracpp.setEnabled(false);
      Cobracpp.getComponent(0).setEnabled(false);
    }
    // ================================
    // sljedeci dio je rucno pozicioniranje polja
    // ================================

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 20;
    textControlsPane.setLayout(gridbag);
    textControlsPane.setSize(800, 500);

    // =========================================
    // labela za broj racuna i njegovo polje
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0; // reset to the default
    c.weighty = 0; // reset to the default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_brojizd, c);
    textControlsPane.add(l_brojizd);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brojizd, c);
    textControlsPane.add(w_brojizd);

    // =========================================
    // labela za datum racuna i njegovo polje
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datizd, c);
    textControlsPane.add(l_datizd);

    // The label and the field share one grid cell. The WEST and EAST anchors place them at
    // opposite edges of it.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datizd, c);
    textControlsPane.add(w_datizd);

    // =========================================
    // labela za zakljuceno/otvoreno racun i
    // lijepi u tabelu
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_zki, c);
    textControlsPane.add(w_zki);
    // ***********************************
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 4;
    c.gridy = 0;
    c.gridwidth = 1;
    // The lock button spans two rows so the icon fits beside the number and partner lines.
    c.gridheight = 2;
    gridbag.setConstraints(zakljuci_racun, c);
    textControlsPane.add(zakljuci_racun);

    // ===============================================
    // labela za site kod izbora sifre i naziva partnera
    // ===============================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpart, c);
    textControlsPane.add(l_sifpart);

    // ===============================================
    // i posto se oni nalaze u te iste zavrsne boxove
    // mora izaci sifra i naziv
    // ===============================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazpart1, c);
    textControlsPane.add(w_nazpart1);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    // ===============================================
    // labela za site kod izbora sifre i naziva MAGACINA
    // ===============================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifskla, c);
    textControlsPane.add(l_sifskla);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazskla, c);
    textControlsPane.add(w_nazskla);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

    // =========================================
    // labela za site kod izbora sifre i naziva prometa
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifprom, c);
    textControlsPane.add(l_sifprom);
    //
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifprom, c);
    textControlsPane.add(w_sifprom);
    //
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazprom, c);
    textControlsPane.add(w_nazprom);
    //
    c.gridx = 3;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifprom, c);
    textControlsPane.add(Csifprom);

    // =========================================
    // labela za site kod izbora sifre i naziva obracuna poreza
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_obracpp, c);
    textControlsPane.add(l_obracpp);
    //
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_obracpp, c);
    textControlsPane.add(w_obracpp);
    //
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazobracpp, c);
    textControlsPane.add(w_nazobracpp);
    //
    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cobracpp, c);
    textControlsPane.add(Cobracpp);

    // =========================================
    // labela i polje u istoj liniji za rabat
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_rabgla, c);
    textControlsPane.add(l_rabgla);
    //
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_rabgla, c);
    textControlsPane.add(w_rabgla);

    // ================================================
    // labela za DVO
    // ================================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_dvo, c);
    textControlsPane.add(l_dvo);
    //
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo);

    // ============================================
    // LABEL ZA ZIRO RACUN
    // ============================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zirorac, c);
    textControlsPane.add(l_zirorac);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_zirorac, c);
    textControlsPane.add(w_zirorac);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Czirorac, c);
    textControlsPane.add(Czirorac);

    // =========================================
    // labela i polje u istoj liniji za nacin otpreme
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nacin_otp, c);
    textControlsPane.add(l_nacin_otp);
    //
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nacin_otp, c);
    textControlsPane.add(w_nacin_otp);

    // =========================================
    // labela i polje u istoj liniji za komentar
    // =========================================
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_komentar, c);
    textControlsPane.add(l_komentar);
    // **********************************
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 4;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 2;
    gridbag.setConstraints(JB_e_racun, c);
    textControlsPane.add(JB_e_racun);
    // **********************************
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 3;
    c.gridheight = 3;
    gridbag.setConstraints(komentar_pane, c);
    textControlsPane.add(komentar_pane);

    // ==============================================================================
    // labele za bolje obavjestavanje korisnika
    // ==============================================================================
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka2, c);
    textControlsPane.add(poruka2);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // ========================
    // trebalo bi biti zadnje
    // ========================
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 16;

    // ===========================
    // frejm za glavu izdatnice
    // ===========================
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(" Glava izdatnice "),
        BorderFactory.createEmptyBorder(1, 1, 1, 1)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    // ======================
    // buttons
    // ======================
    JPanel p = new JPanel();
    wartikli = new JButton("Artikli");
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
    JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
    JButton wnarudzba = new JButton(Fun.Convert("Narudžba"));
    JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
    wkomentar = new JButton("Komentar");
    wkomentar.setMnemonic(KeyEvent.VK_K);
    wkomentar1 = new JButton("Komentar1");
    wkomentar1.setToolTipText(Fun.Convert("Komentar po ključu Vp03p01.RIBA1 "));
    wkomentar1.setMnemonic(KeyEvent.VK_M);
    //
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wstizda.setMnemonic(KeyEvent.VK_I);
    wOtvSta.setMnemonic(KeyEvent.VK_S);
    wnarudzba.setMnemonic(KeyEvent.VK_N);

    //
    wartikli.setEnabled(false);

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
          // The article comes from column 2 of the selected row. With no row selected the lookup
          // fails and is only printed.
          read_art_kalk(
              jt.getValueAt(jt.getSelectedRow(), 2).toString().trim(),
              0);
          par[7] = kalk_sifart;
          par[8] = kalk_bropri;
          par[9] = kalk_brstapri;
          par[10] = kalk_datpri;

          Mp25p01_KalkVP_scr.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }// end actionPerformed
    });
    //
    //
    wkomentar1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p04";
        try {
          // par[6] is overwritten with the operator, so the key string set above is not passed on.
          par[6] = w_operater;
          par[7] = "Vp03p01_1.RIBA1";
          par[8] = "0";
          Vp04p03_skomentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }// end actionPerformed
    });
    //
    // E-račun
    // ***********
    JB_e_racun.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // w_brrac is cleared so an invoice number from an earlier check cannot carry over. After
        // ctrl_racun, 0 means this issue note has no invoice.
        w_brrac = 0;
        if (ctrl_racun() == false)
            return;
        if (w_brrac == 0) {
          poruka.setForeground(Color.red);
          FunDialog.DaNe_Poruka_Dialog(null,
              "Ovo je samo izdatnica koja nije fakturirana !!!  ", con, par);
          poruka.setText(Fun
              .Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
        } else {
          if (w_brojizd.getText().trim().compareTo("0") != 0) {
            try {
              par[6] = w_operater;
              par[7] = w_sifskla.getText().trim();
              par[8] = String.valueOf(w_brrac);
              par[9] = "5";
              par[10] = String.valueOf(w_brrac);
              //
              int w_tip_e_racuna = 0;

              // The e-invoice service type must be a whole number in the configuration. Otherwise
              // a dialog is shown and nothing is sent.
              try {
                w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
                    "ERACUN", "ER_SERVIS"));
              } catch (Exception sqle) {
                FunDialog.DaNe_Poruka_Dialog(null, "TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!", con, par);
                return;
              }
              // Napravi novi eracun
              ERacun w_eracun = new ERacun(w_tip_e_racuna);

              if (w_eracun.equals(null) == false) {
                // BEZ_POR_PO_ST selects which of the two e-invoice builders is used. Any non-zero
                // value picks the second one.
                if (BEZ_POR_PO_ST == 0) {
                  Vp03p01v20_31 ppp = new Vp03p01v20_31();
                  ppp.main(par, w_eracun);
                } else {
                  Vp03p01v21_21 ppp = new Vp03p01v21_21();
                  ppp.main(par, w_eracun);
                }
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == "
                    + Fun.GetCheck(con, w_poduzece, "ERACUN.", "ER_SERVIS")));
              }

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("A da prvo napravimo fakturu ??? "));
          }
        }
      }// end actionPerformed
    });
    //
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_brojizd.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
        } else {
          try {
            par[6] = w_operater;
            par[7] = w_sifskla.getText().trim();
            par[8] = w_brojizd.getText().trim();
            par[9] = "1";
            par[10] = w_brojizd.getText().trim();
            stampaj_izdatnicu(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }// end actionPerformed
    });

    //
    wstizda.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_brojizd.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
        } else {
          try {
            par[6] = w_operater;
            par[7] = w_sifskla.getText().trim();
            par[8] = w_brojizd.getText().trim();
            par[9] = "2";
            par[10] = w_brojizd.getText().trim();

            // Print choice: with no question configured, the short form is used only when
            // w_dali_skracena_i is non-zero. With the question on, the user decides each time.
            if (w_dali_pitati_i == 0) {
              if (w_dali_skracena_i == 0) {
                stampaj_izdatnicu(par);
              } else {
                Vp03p01_31S.main(par);
              }
            } else {
              if (Fun.DaNeDialog(null, " Skraćena izdatnica ?")) {
                Vp03p01_31S.main(par);
              } else {
                stampaj_izdatnicu(par);
              }
            }

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }// end actionPerformed
    });
    wnarudzba.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_brojizd.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
        } else {
          try {
            par[6] = w_operater;
            par[7] = w_sifskla.getText().trim();
            par[8] = w_brojizd.getText().trim();
            par[9] = "2";
            par[10] = w_brojizd.getText().trim();
            par[11] = String.valueOf(tugovor_s_narudzba);
            Fun.MyDebug("----ugovor narudzba=" + tugovor_s_narudzba);
            // A contract order type of 5 selects the second order layout. Every other value uses
            // the standard one.
            if (tugovor_s_narudzba == 5) {
              Vp03p01_31N2.main(par);
            } else {
              Vp03p01_31N.main(par);
            }

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }// end actionPerformed
    });
    //
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        // Slot 3 carries the warehouse code, not the shop code, for the article window.
        par[3] = w_skladiste; // !!!!
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p01_1";
        try {
          par[6] = w_operater;
          par[7] = "0";
          par[8] = "0";
          Mp25p01_art.main(par, p_artikal);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }// end actionPerformed
    });

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ctrl_all();

      }// end actionPerformed
    });
    //
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_all();

      }// end actionPerformed
    });
    //
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
      // end actionPerformed
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // The help file is the PDF named after this program, found in the help directory.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    //
    wOtvSta.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_sifpart.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo unesemo partnera ??? "));
        } else {
          try {
            par[6] = w_operater;
            par[7] = w_sifpart.getText().trim();

            Vp03p01_OtvSta.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }// end actionPerformed
    });
    //

    wkomentar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p03_komentar";
        try {
          par[6] = w_operater;
          par[7] = "0";
          par[8] = "0";

          Vp04p03_komentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }// end actionPerformed
    });

    //
    p.add(wartikli);
    p.add(wkomentar);
    p.add(wok);
    p.add(wcancel);
    p.add(wstampa);
    p.add(wstizda);
    p.add(wOtvSta);
    p.add(wnarudzba);
    p.add(JB_help);
    p.add(JB_kalk);
    p.add(wkomentar1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel p_art = new JPanel();
    poruka_artikal = new JLabel("  ");
    p_art.add(poruka_artikal);

    // =======================
    // glavni contener za ekran
    // =======================
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    // The margin message line is shown only when DALI_MARZA is 1.
    if (dali_marza == 1) {
      contentPane.add(p_art);
    }
    contentPane.add(p);

    Object stats[][] = getFileStats();

    // ========================
    // definira tabelu : jt
    // ========================

    jt = new JTable(stats, titles) {
      // Selecting the discount column starts editing it immediately. Reaching the total column
      // jumps to column 1 of the next row, so typing flows line by line.
      public void changeSelection(int row, int col,
          boolean toggle, boolean extend) {
        super.changeSelection(row, col, toggle, extend);
        if (col == 7 && jt.editCellAt(row, col)) {
          jt.getEditorComponent().requestFocusInWindow();
        }
        if (col == 8) {
          jt.changeSelection(row + 1, 1, false, false);
        }

      }

      // This override is called by JTable for every edit attempt. Besides answering true or false
      // it changes state: renderers, contract reading, price injection, row saving. Reordering its
      // steps changes when rows are stored.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        // With non-default price decimals, the renderers for price and total are replaced with
        // f_cijena each time those columns are queried. Their display then follows the current
        // decimal setting.
        if (w_cijena_decimala != 2) {
          if (mColIndex == 6) {
            jt.getColumnModel().getColumn(6)
                .setCellRenderer(new DecimalRenderer(f_cijena));
          }
          if (mColIndex == 8) {
            jt.getColumnModel().getColumn(8)
                .setCellRenderer(new DecimalRenderer(f_cijena));
          }
        }

        // The contract is read once, on the first edit attempt. Later focus changes on the partner
        // field re-read it separately.
        if (w_dali_ugovor == 0) {
          citaj_ugovor();
          w_dali_ugovor = 1;
        }
        // A non-zero price from the costing window is written into the price column of the
        // remembered row w_y. It stays non-zero until other code clears it, so it is applied on
        // every edit attempt.
        if (w_kalkcije != 0) {
          jt.setValueAt(new Double(w_kalkcije), w_y, 6);
        }
        wartikli.setEnabled(false);

        // While the header is still editable and the row has no article, the whole header must
        // pass ctrl_all before any cell can be edited. A failed check blocks editing.
        if (w_datizd.isEditable())
          if (jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) {
            if (ctrl_all() == false)
              return false;
          }

        // *****************************************
        // cijena je switchabilna kolona
        // *****************************************
        if (mColIndex == 6) {
          int c1 = jt.getEditingColumn();
          jt.getEditingRow();
          Fun.MyDebug("editirammmm " + c1);
          return true;
        }

        // ************************
        // ovo je obrada rabata !!!
        // ************************
        if ((w_y != rowIndex) && (w_editor > 1)) {
          temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7)
              .toString().trim());
          ppp_rabat = temp_rabsta;

          if (w_dali_blokada_no_fakcije == 1)
          {
            // w_dali_error_dialog stays 1 after the warning is accepted, so the same row is not
            // checked again. It returns to 0 only when a column below 7 becomes editable (see the
            // end of this method) or when the dialog is refused.
            if (w_dali_error_dialog == 0) {
              double fakcije = citaj_fakcije(); // nabavna cijena
              double pom = 0;
              pom = temp_rabsta
                  * Fun.round(
                      Double.parseDouble(jt.getValueAt(w_y, 6).toString()),
                      w_cijena_decimala) / 100
                  * 1.0;
              double ccc0 = round(pom, w_cijena_decimala);
              double vrabat = ccc0;
              double w_calc_rabat = ccc0;
              pom = 0;
              pom = Fun.round(
                  Double.parseDouble(jt.getValueAt(w_y, 6).toString()),
                  w_cijena_decimala)
                  * 1.0
                  - w_calc_rabat;
              BigDecimal b = new BigDecimal(0);
              BigDecimal a = new BigDecimal(pom);
              // The net price is rounded half-up to the price decimals before it is compared with
              // the purchase price. With 2 decimals, 8.505 becomes 8.51.
              b = a.setScale(w_cijena_decimala, BigDecimal.ROUND_HALF_UP);
              pom = b.doubleValue();
              if (pom < fakcije) {
                String[] par;
                par = new String[] { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "PorukaPanel";
                w_dali_error_dialog = 1;

                String porukas = " Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="
                    + fakcije
                    + " a želite ga prodati po "
                    + pom
                    + "  \n "
                    + " U svakom slučaju za nastavak moraš unesti kozinku "
                    + " ) ";

                // A false result keeps the cell from editing and clears the flag, so the check
                // runs again on the next attempt. A true result only shows the message and
                // continues to the stock check.
                if (FunDialog.DaNe_Kontrola_Dialog(null, porukas, con, par) == false) {
                  poruka.setText(" Nabavna cijena artikla =" + fakcije
                      + " a želite ga prodati po " + pom);
                  w_dali_error_dialog = 0;
                  return false;
                } else {
                  poruka.setText(" Nabavna cijena artikla =" + fakcije
                      + " a želite ga prodati po " + pom);
                }
              }

            } // end if (w_dali_error_dialog == 0)
          }
          // The stock check runs before the insert. A refusal leaves w_y and w_editor unchanged,
          // so leaving the row triggers the same processing again.
          if (ctrl_zalihe(1) == false)
            return false;

          // If the row cannot be stored and the target row has no barcode, the remembered row w_y
          // is blanked back to an empty line. w_y and w_editor are then reset so the discount step
          // does not repeat.
          if (insert_all() == false) {
            if (jt.getValueAt(rowIndex, 1).toString().compareTo("") == 0) {
              jt.setValueAt("", w_y, 1);
              jt.setValueAt(new Integer(0), w_y, 2);
              jt.setValueAt("", w_y, 3);
              jt.setValueAt("", w_y, 4);
              jt.setValueAt(new Double(0), w_y, 5);
              jt.setValueAt(new Double(0), w_y, 6);
              jt.setValueAt(new Double(0), w_y, 7);
            }
            w_y = 0;
            w_editor = 0;
            return false;
          } else {
            w_y = 0;
          }
        }
        // ************************
        // ovo je obrada edita
        // ************************

        if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
          w_y = rowIndex;
          if (mColIndex == 2)
            return false;
        }

        // ovo je za prvu kolonu
        if (mColIndex == 0)
          return false;

        // For a stored row, the barcode column is locked when ctrl_dali_postoji confirms the line
        // number. The line number is w_y + 1, because row 0 is line 1.
        if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
          w_y = rowIndex;
          if (mColIndex == 1) {
            if (ctrl_dali_postoji(String.valueOf(w_y + 1))) {
              return false;
            }
          }
        }

        // While w_mijenjanje is non-zero the barcode column cannot be edited. Otherwise the edit
        // counter restarts for a new line.
        if (mColIndex == 1) {
          if (w_mijenjanje != 0)
            return false;
          w_editor = 0;
        }
        // ovo je za kolonu 2
        // ovu ne treba editirati !!!!
        if (mColIndex == 2)
          return false;

        // ovo je za kolonu 8
        // ovu ne treba editirati !!!!
        if (mColIndex == 8)
          return false;

        // Ovo je za kolonu 5
        long pppp = 0;
        // A non-numeric article code counts as 0, so quantity cannot be entered until an article
        // is chosen.
        try {
          pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
        } catch (Exception ep) {
          pppp = 0;
        }
        if (mColIndex == 5)
          if (pppp == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
            return false;
          }

        int pppp1 = 0;
        try {
          // Rows must be filled in order. For row 0 the lookup of row -1 throws and is treated as
          // 0, but the rowIndex > 0 test exempts the first row.
          pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
        } catch (Exception ep) {
          pppp1 = 0;
        }
        if ((rowIndex > 0) && (pppp1 == 0)) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unesi prije stavku broj "
              + rowIndex));
          return false;
        }

        // When the quantity is entered, the costing window opens only once per article. It opens
        // only when no other editor or calculator is active, a costing call is enabled by
        // configuration, and the contract gives no fixed price (tugovor_cijena == 0).
        if (mColIndex == 5) {
          if ((w_editor1 == 0) && (win_calc == 0)) {
            if (w_dali_kalkscr == 0) {
              if (w_dali_poziv_kalk == 1) {

                temp_art = jt.getValueAt(rowIndex, 2).toString();
                w_dali_kalkscr = 1;
                if (tugovor_cijena == 0) {
                  if (w_dali_poziv_kalk_chk == 1) {
                    call_kalk();
                    Vp03p01_Kalk.tf.toFront();
                  }
                }
              }
            }
          }
        }
        if (mColIndex < 7)
          w_dali_error_dialog = 0;
        return true;
      }
    };
    // ============================================================
    // ============================================================
    // ENTER SETTINGS
    // ============================================================
    // ============================================================
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        .put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    // ============================================================
    // ============================================================
    // podesi tako da se field moze puniti samo na EDIT
    // property=select | cell |row | column
    // ============================================================
    // ============================================================
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Row, column and cell selection are all off, so cells change only through editing.
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);

    // font aplikacije

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // **********************************
    // Ovo je update wrapp headera
    // **********************************

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement())
          .setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(110);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(230);
    jt.getColumnModel().getColumn(4).setPreferredWidth(50);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(110);

    // ============================================================
    // map custom renderer, cell x col tocno koji je TIP
    // ============================================================
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    //
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(SwingConstants.RIGHT);
    //
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    // ============================================================
    // ============================================================
    // postavi custom decimal renderer, cell x col tocno koja je
    // CIJENA
    // ============================================================

    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer(right);

    TableColumn art = jt.getColumnModel().getColumn(1);
    // A character article key (CHAR_SIFRA = 1) uses the second renderer for the barcode column.
    if (w_kljuc001_char_sifra == 1) {
      art.setCellRenderer(left);
    } else {
      art.setCellRenderer(right);
    }

    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(right);

    //
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    kolicina.setCellRenderer(new DecimalRenderer(kune));
    //
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer(new DecimalRenderer(f_cijena));
    //
    TableColumn rabat = jt.getColumnModel().getColumn(7);
    rabat.setCellRenderer(new DecimalRenderer(kune));
    //
    TableColumn ukupno = jt.getColumnModel().getColumn(8);
    ukupno.setCellRenderer(new DecimalRenderer(f_cijena));
    // ****************************
    // kako systemom blokiranja
    // ****************************
    int blokada = 0;
    try {
      // Locking mode comes from args[11]. It stays 0 (editable) when that argument is missing or
      // not a number. Any other value leaves the table without custom editors and disables OK, so
      // the document can only be viewed and printed.
      blokada = Integer.parseInt(args[11].trim());
    } catch (Exception ep) {
    }
    // ****************************
    // Ovo je za editor
    // ****************************
    if (blokada == 0) {
      art.setCellEditor(new Cell_1_Editor());
      kolicina.setCellEditor(new Cell_2_Editor());
      cijena.setCellEditor(new Cell_2_Editor());
      rabat.setCellEditor(new Cell_3_Editor());
    } else {
      wok.setEnabled(false);
    }

    // Contracts are loaded after the table exists and before any document data is read.
    this.t_ugovori = this.get_t_ugovori();

    // =======================
    // define jt
    // end of jt def
    // =======================

    JScrollPane jsp = new JScrollPane(this.jt);
    contentPane.add(jsp, BorderLayout.NORTH);

    // ========================
    // definira tabelu : jsume
    // ========================
    Object statsSume[][] = getFileStatsSume();

    // ========================
    // definira tabelu : jsume
    // ========================
    jsume = new JTable(statsSume, titlesSume) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    // The totals table is read-only. Its column widths match the item table, so each sum sits
    // under its column.
    jsume.setBackground(new Color(221, 255, 242));
    jsume.setRowSelectionAllowed(false);
    jsume.setColumnSelectionAllowed(false);
    jsume.setCellSelectionEnabled(true);
    // font aplikacije
    Font sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font);

    jsume.getTableHeader().setReorderingAllowed(false);

    jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
    jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
    jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
    jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
    jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
    jsume.getColumnModel().getColumn(8).setPreferredWidth(110);
    //
    // ============================================================
    // postavi custom renderer, cell x col tocno koja je kolicina
    // ============================================================
    //
    TableColumn c0 = jsume.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    //
    TableColumn c1 = jsume.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    //
    TableColumn c2 = jsume.getColumnModel().getColumn(2);
    c2.setCellRenderer(right);

    // ============================================================
    // postavi custom decimal renderer, cell x col tocno ima kolicine
    // ============================================================
    TableColumn c5 = jsume.getColumnModel().getColumn(5);
    c5.setCellRenderer(new DecimalRenderer(kune));
    //
    TableColumn c6 = jsume.getColumnModel().getColumn(6);
    c6.setCellRenderer(new DecimalRenderer(f_cijena));
    //
    TableColumn c7 = jsume.getColumnModel().getColumn(7);
    c7.setCellRenderer(new DecimalRenderer(kune));
    //
    TableColumn c8 = jsume.getColumnModel().getColumn(8);
    c8.setCellRenderer(new DecimalRenderer(f_cijena));

    // =======================
    // define jsume
    // end of jsume def
    // =======================

    JScrollPane jspSume = new JScrollPane(this.jsume);
    jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // A fixed small height and an always-present scrollbar keep the totals row aligned with the
    // item table above, which also shows a scrollbar.
    jspSume.setPreferredSize(new Dimension(300, 20));
    contentPane.add(jspSume, BorderLayout.SOUTH);

    // =======================
    // moram procitati broj partnera
    // moram izlistati ziro racune od tog partnera
    // =======================
    citaj_zirorac();

    // *************************************************
    // ako ima insertiranje_brojizd
    // sastavi naslovnicu
    // *************************************************
    try {
      // An existing document is opened only when both args[8] (document number) and args[10]
      // (warehouse) are present and numeric. Any exception during loading, including one thrown by
      // a citaj_ method, lands in the catch below. That resets insert_brojizd to 0 and sets up a
      // new document with the warehouse, turnover type and tax defaults.
      insert_brojizd = Integer.parseInt(args[8]);
      w_sifskla.setValue(new Integer(args[10]));
      citaj_izdatnicu();
      //
      citaj_skladiste();
      citaj_obracpp();
      //
      citaj_sifprom();
      citaj_sifpart();
      citaj_ugovor_stampa();
      //
      protect_glava();
      komentar_u_t_ugovori();

    } catch (Exception e) {
      insert_brojizd = 0;
      w_obracpp.setValue(new Integer(d_obracpp));
      w_sifprom.setValue(new Integer(d_vrprom));
      w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
      citaj_skladiste();
      w_obracpp.setValue(new Integer(d_obracpp));
      citaj_obracpp();
    } // end try
    //
    setContentPane(contentPane);

  }// end konstruktor

} // end class
