package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.fito.Fito;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_oib;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import hr.obradex.util.Iznosi_old;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;

/**
 * Document entry window: settings, connection data, form controls,
 * pricing, tax and discount working values, and flags.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {

	
  public String w_prghelp="Vp03p02_1", 
                helpDirectory="", 
                databaseDirectory="",
                sNameOfPdf="",
                acrobatpath="",
                pdfDirectory="",
                dbDriver="",
                dbUrl="",
                dbUser="",
                dbPassword="",
                dateFormat="";
  /**
   * Shared by reference with whatever opened it. Closing it here also closes it for every other
   * user of the same object.
   */
  public Connection con;
  /**
   * Package-private, unlike most fields in this class, so only classes in this package can read or
   * change them.
   */
  int tira_sifosl=8,
      tira_siftran=1,
      tip_racuna_1=0,
      tip_racuna_2=0,
      tip_racuna_3=0,
      tip_racuna_4=0,
      tip_racuna_5=0,
      tip_racuna_6=0,
      w_vrplac=0;
  public int wbrojac=0, wbrojac_por=0;
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  /**
   * Starts as five spaces, not an empty string, so a length or isEmpty check treats it as already
   * holding a message.
   */
  public String werrmsg="     ";
  public String sql_where="";
  public int w_dali_300=0, w_dali_310=0, w_dali_600=0, w_dali_kalkscr=0;
  /**
   * These are strings holding "0" rather than empty strings. Checks against "0" and against ""
   * will give different results before they are set.
   */
  public String w_poduzece="0",
                w_nivo="0",
                w_skladiste="0",
                w_trgovina="0",
                w_godina="0",
                w_status="0",
                w_operater="",
                w_tipizda="0",
                w_bropri_param="";
 /**
  * An untyped two-dimensional table, so every read needs a cast that matches what was stored in
  * that position.
  */
 public Object porezi[][];
 public Object t_ugovori [];
 public JTable jt;
 private JTable jsume;
 public JFrame tf;
 public JButton JB_e_racun,
                wok;

 public int w_dali_smije_update=0,
            w_mijenjanje=0,
            w_y=0, 
            w_editor=0,
            w_editor1=0;
 int oj_za_iru=0,
     revers_indikator=0;
 /**
  * A ResultSet stays tied to its statement and connection and becomes unusable once either is
  * closed.
  */
 public ResultSet rr1;
	
 public JFormattedTextField w_brojizd, 
                            w_datizd, 
                            w_datdvo,
                            w_sifpart,
                            w_nazpart1,
                            w_sifskla, 
                            w_rabgla,
                            w_nazskla,
                            w_sifprom,
                            w_nazprom,
                            w_siftrg,
                            w_naztrg,
                            w_primka,
                            w_obracpp,
                            w_nazobracpp,
                            w_dvo,
                            w_nacin_otp;
  public JTextArea w_komentar;
  JFormattedTextField w_zki;
  /**
   * Stays null until something creates the button; callers must check for null before using it.
   */
  public JButton zakljuci_racun=null;
                
  public JFormattedTextField w_sysdat,
                             w_zirorac;
  public Vp03p02_1 f1;
  public Vp03p02 parent;
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp;
  public Tzirorac_Combo Czirorac;
  public JComponent p_artikal;
  public int tvrprom_oznaka,
             tvrprom_dalicije,
             tvrprom_zalumin,
             tvrprom_vpcije;
  
  /**
   * Four fixed rate and label pairs, kept as separate fields rather than an array, so supporting a
   * fifth rate means adding new fields.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;
	public String kalk_sifart = "",
	              kalk_bropri = "",
	              kalk_brstapri = "",
	              kalk_datpri = "";
	String tugovor_datvaz = "";
	double tugovor_cijena = 0.00;
	public double tugovor_rabat = 0.00;
	double tugovor_dali_komentar = 0.00;
	int tugovor_zad_cije = 0;
	String tugovor_komentar = "";
  int tugovor_s_izdatnica = 0,
      tugovor_s_racun = 0,
      tugovor_s_narudzba = 0,
      tugovor_s_ponuda = 0,
      tugovor_s_radnal = 0;
  /**
   * All sums and prices are held as double. Totals built by repeated addition can carry small
   * binary rounding errors, so equality checks on them need care.
   */
  public double  old_kolicina=0.00,
                 old_mpcije=0.00,
                 old_kolicina_vp=0.00,
                 old_mpcije_vp=0.00,
                 old_kolicina_mp=0.00,
                 old_mpcije_mp=0.00,
                 old_artikal_mp=0.00,
                 new_kolicina=0.00,
                 new_mpcije=0.00,
                 w_ira_ukupno=0.00,
                 w_ira_osnovica22=0.00,
                 w_ira_porez22=0.00,
                 w_ira_osnovica0=0.00,
                 w_ira_pet=0.00,
                 w_ira_osnovica10=0.00,
                 w_ira_porez10=0.00,
                 w_ira_osnovica23=0.00,
                 w_ira_porez23=0.00,
                 w_ira_osnovica25=0.00,
                 w_ira_porez25=0.00,
                 w_ira_osnovica5=0.00,
                 w_ira_porez5=0.00,
                 w_ira_osnovica13=0.00,
                 w_ira_porez13=0.00,
                 tzalihe_kolzal=0.00,
                 tzalihe_vrizal=0.00,
                 tzalihe_kolizl=0.00,
                 tzalihe_vriizl=0.00,
                 tzalihe_razlcije=0.00,
                 tzalihe_kolula=0.00,
                 tzalihe_vriula=0.00,
                 trobgrup_rabat1=0.00,
                 w_kolicna=0.00,
                 w_stcije=0.00,
                 w_mpcije=0.00,
                 w_pstp=0.00,
                 c_pom=0.00,
                 c_pom1=0.00,
                 w_ukupno=0.00,
                 w_ukupno_por=0.00;
  public int insert_bropri=0,
             insert_brojizd=0,
             insert_brojfak=0,
             insert_mp_bropri=0,
             insert_mp_brtrgok=0,
             insert_redbri=0,
             kk_formula=1;
  public double kk_fakcije=0.00,
                kk_fakrab=0.00;
  public String kk_ozrab="";
  public double kk_zavtro1=0.00;
  public String kk_oztros1="";
  public double kk_zavtro2=0.00;
  public String kk_oztros2="";
  public double kk_zavtro3=0.00;
  public String kk_oztros3="";
  public double kk_mpmarza=0.00;
  public String kk_ozmpmar="";
  public int kk_sifpor=0;
  public double kk_jporez=0.00,
                kk_vporez=0.00,
                kk_jfakvrije=0.00,
                kk_jnabvrije=0.00,
                kk_jrabat=0.00,
                kk_jtros1=0.00,
                kk_jtros2=0.00,
                kk_jtros3=0.00,
                kk_jmpmarza=0.00,
                kk_mpcije=0.00,
                kk_pet=0.00,
                kk_vpet=0.00,
                w_not_null=0.00;
  double w_vpcije=0.00,
         w_marza=0.00,
         w_pocetna_vpcije=0.00;
  public String tartikli_ambalaza="";
  public int tartikli_sifrogr=0;
  public int tartikli_sifpor=0;
  public double tartikli_kolicina=0.00,
                tartikli_pet=0.00;
  public String tartikli_sifartc="";
  public double tartikli_marza=0.00;
  public int tpartner_eracun=0;
  /**
   * Starts at 1 while almost every other flag starts at 0, so a code path that never sets it
   * behaves as if this flag were on.
   */
  public int tobracpp_dalipdv=1;
  public String w_sifpor="",
                w_nazkasa="",
                w_nazplac="",
                w_pdvbroj="";
  public int w_dali_ira=0,
             w_dali_stazal=0,
             w_dali_force=0,
             w_dali_poziv_kalk=0,
             w_dali_poziv_kalk_chk=0,
             w_dali_sk=0,
             w_dali_ziro=0,
             w_dali_blok_siftrg=0,
             w_dali_blok_sifskla=0,
             w_dali_kontrola_dupli=0,
             w_dali_vrprom=0,
             w_dali_obracpp=0,
             w_dali_skracena_i=0,
             w_dali_pitati_i=0;
  public String dali_je_e_racun="";
  public int w_dali_help_enter=0,
             w_dali_sa_zalihama0=0;
  public int w_dali_blokada_no_oib=0; // zabraniti ulazak artikala u vpizd ako na partneru nije definiran oib  
  public int w_dali_blokada_no_fakcije=0; // zabraniti ulazak artikala kod kojih faktcije = 0, u vpizd 
	public int w_dali_kontrola=0;	
	/**
	 * Static, so one value is shared by every open instance of this window; a change made in one
	 * window is seen by all the others.
	 */
	public static int w_dali_fartc=0;
	public int w_primka_vetura = 0;
  public int dali_marza=0;
  public int w_forsirani_ispravak=0;
  public TartikliCIJE_ZAL_Combo Tartikli;
  public TartikliC_Combo Tartiklic;
  /**
   * Static and shared across instances, like the other static flags; it keeps its value after a
   * window closes.
   */
  public static int w_ispravak_dana=0;
  public int w_dali_error_dialog=0;
	public int d_vrprom=0;
	public int d_obracpp=0;
	public String d_cjenik="";
	public int w_dali_ugovor=0;
	public double temp_rabsta=0.00,
	              temp_marza=0.00,
	              ppp_rabat = 0.00,
	              temp_kolicina=0.00;
	public String w_vlapart;
	public String ddd,
	              dday,
	              dmonth,
	              dyear,
	              novi_datum;
	public String temp_art="";
	public int temp_calc=0;
	public int win_calc=0;
	/**
	 * Declared final with no initializer, so every constructor must assign it exactly once, or the
	 * class will not compile.
	 */
	public final JButton wartikli;
	/**
	 * Same rule as wartikli: each constructor must assign this exactly once.
	 */
	public final JButton wkomentar;
	public String error_dodavanje="";
	/**
	 * Column order here fixes the column indexes of jt. Code that reads or writes cells by
	 * position depends on this order.
	 */
	String titles[] = {
	                    "Red.\nbr",
	                    "Barcod",
	                    "Artikal",
	                    " Naziv artikla ",
	                    "JM",
	                    Fun.Convert("Koli~ina"),
	                    "Cijena",
	                    "Rabat",
	                    "Ukupno"};
	/**
	 * Must keep the same number of entries as titles (nine), so each cell of the totals table
	 * lines up under a column of the item table. Adding or removing a column in titles needs the
	 * matching change here.
	 */
	String titlesSume[] = {
	                        "",
	                        "",
	                        "",
	                        "",
	                        "", 
	                        "",
	                        "", 
	                        "",
	                        ""};
	public int w_dali_iban=0,
	           w_brrac = 0;
	/**
	 * All of these are static and shared across every instance. Setting one in a single window
	 * changes the behaviour of all open windows.
	 */
	public static int w_kljuc001_char_sifra=0,
	                  w_kljuc001_kratka_nar=0,
	                  w_STAMPA_MPC=0,
	                  w_eracun_sifprom=0,
	                  BEZ_POR_PO_ST=0,
	                  w_blokada_cjene=0;
	public static String w_tpartner_tippart="";
	
	public double w_trobgrup_rabat1=0.00;
	public static int w_iban_po_oj=0;
	public String minus_moze="";
	/**
	 * Starts at -1 rather than 0 like the other flags, so 0 is an ordinary value here and not the
	 * "unset" state.
	 */
	public static int preskoci_red_gotovo=-1;
	public static int preskoci_nazart=0;
  JButton wexit;
  /**
   * Null until created, like zakljuci_racun.
   */
  public JButton woibkupca = null;
  /**
   * StringBuffer is mutable and shared by reference, so text appended through one holder is seen
   * by every holder of this reference.
   */
  public StringBuffer soibkupca = new StringBuffer();
  /**
   * Null until assigned; callers must check for null before use.
   */
  public Fito  fito = null;
  double jt_old_kolicina = 0.00;
	

	/**
	 * args[0..7] are required positional values and the constructor fails with an exception if any
	 * is missing. args[15] is optional: when present it becomes minus_moze, and the value "MINUS"
	 * skips the password dialogs for price and rabat. args[11] is optional; when it is non-zero
	 * the table gets no editors and OK is disabled. args[8] and args[10] select an existing
	 * document; when either is missing or unparsable, the window opens as a new document.
	 */
	public Vp03p02_1(String[] args, Vp03p02 prnt) throws ParseException {

		super.setTitle("Izdatnica");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];

		w_operater = args[6];
		w_tipizda = args[7];
		try {
			// Wrapped in try so a shorter args array leaves minus_moze at its default, and the
			// password checks then stay active.
			minus_moze = args[15];

		} catch (Exception e3) {
		}
		;
		// The title is replaced right away. It depends on w_tipizda, so w_tipizda must be set
		// first.
		setTitle(Koja_izdatnica(w_tipizda));
		if (w_tipizda.compareTo("4") == 0)
			super.setBackground(new Color(108, 191, 191));

		// Postavlja prozor u centar ekrana
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge.getCenterPoint();
		Rectangle bounds = ge.getMaximumWindowBounds();
		// Height follows the usable screen minus 20 px, and width is fixed at 910 to match the sum
		// of the table column widths (60+110+80+230+50+80+80+80+110 = 880, plus scrollbar and
		// borders).
		setSize(910, bounds.height - 20);
		Fun.center(this);

		f1 = this;
		parent = prnt;
		revers_indikator = 0;
		// Reading properties
		try {
			// If reading the configuration fails, the stack trace is printed and the defaults
			// below are used ("N/A", date format "dd/MM/yyyy"). The connection attempt that
			// follows would then fail.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Create a connection to the database
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before asking DriverManager for a connection. If
			// this fails, con stays null, and every following Fun.GetChk/GetCheck call receives
			// null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The configuration readers must run after con is opened and before any widget is built,
		// because the blocking flags they set (w_dali_blok_siftrg, w_dali_blok_sifskla,
		// w_dali_ziro) are read during widget setup further down.
		read_chk();
		read_chk1();
		// Forced to 1 regardless of configuration.
		w_dali_help_enter = 1;
		w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

		w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);
		try {
			// A missing or non-numeric PRIMKA_VETURA value falls back to 0, which disables the
			// receipt-based block on the traffic type near the end of the constructor.
			w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Kljuc_001", "PRIMKA_VETURA").trim());
		} catch (Exception ep) {
			w_primka_vetura = 0;
		}
		;
		// On close, the parent list is refreshed before the connection is closed. Any exception is
		// swallowed, including a null parent or a null con.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		tip_racuna_6 = 0;
		try {
			tip_racuna_6 = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 25);
		} catch (Exception e3) {
		}
		;
		// The keys are per warehouse, e.g. "Vp03p02_1.5" for warehouse 5. A value of 1 locks the
		// traffic type and tax-calculation fields to the defaults read below.
		w_dali_vrprom = Fun.GetChk(con, w_poduzece,
				"Vp03p02_1." + w_skladiste.trim(), 1);
		w_dali_obracpp = Fun.GetChk(con, w_poduzece,
				"Vp03p02_1." + w_skladiste.trim(), 2);
		w_dali_blokada_no_oib = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 13);
		w_dali_blokada_no_fakcije = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 14);

		try {
			// ISPRAVAK_DANA is a company-wide setting (key "ALL"). Any missing or bad value means
			// 0.
			w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"ALL", "ISPRAVAK_DANA").trim());
		} catch (Exception ep) {
			w_ispravak_dana = 0;
		}
		;

		try {
			d_cjenik = Fun.GetCheck(con, w_poduzece, "Vp03p01", "CJENIK");
		} catch (Exception e3) {
		}
		;
		try {
			dali_marza = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "DALI_MARZA").trim());
		} catch (Exception ep) {
			dali_marza = 0;
		}
		;
		w_dali_poziv_kalk_chk = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 4);
		try {
			// There is no trim here, unlike the other numeric reads. A value with spaces fails to
			// parse, and d_vrprom keeps 0.
			d_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p02_1." + w_skladiste.trim(), "VRPROM"));
		} catch (Exception e3) {
		}
		;
		try {
			d_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p02_1." + w_skladiste.trim(), "OBRACPP"));
		} catch (Exception e3) {
		}
		;
		try {
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
					"VRPLAC"));
		} catch (Exception e3) {
		}
		;
		try {
			w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "KONTROLA"));
		} catch (Exception e3) {
		}
		;
		try {
			// The e-invoice traffic type. When it is greater than 0, it is copied into w_sifprom
			// whenever the chosen partner has tpartner_eracun == 1.
			w_eracun_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "E_RACUN"));
		} catch (Exception e3) {
		}
		;
		w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 10);
		w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 11);
		w_dali_fartc = Fun.GetChk(con,w_poduzece, "Mp25p01_art", 4);
		// === Kljuc001 karakteristika ===
		try {
			// CHAR_SIFRA=1 also turns on the short order form. It switches the Exit button into an
			// MPC print, centres and left-aligns the code columns, and stops the automatic jump to
			// the next row after the total column.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			if (w_kljuc001_char_sifra == 1) // Kratka narudzbenica
				w_kljuc001_kratka_nar = 1; // Kratka narudzbenica

		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}
		;

		try {
			w_STAMPA_MPC = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Vp04p04", "STAMPA_MPC").trim()); 
		} catch (Exception ep) {
			w_STAMPA_MPC = 0;
		}
		;
		
		
		try {
			// Chooses which e-invoice program JB_e_racun runs: 0 runs Vp03p01v20_31, and any other
			// value runs Vp03p01v21_21.
			BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Vp03p01v21_21", "BEZ_POR_PO_ST").trim()); 
		} catch (Exception ep) {
			BEZ_POR_PO_ST = 0; 
		}
		;
		
		try {
			w_iban_po_oj = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Vp03p01", "IBAN_PO_OJ").trim()); 
		} catch (Exception ep) {
			w_iban_po_oj = 0; 
		}
		;
		
		
		try {
			// BLOKADA_CJENE=1 makes the price column (index 6) read-only in isCellEditable.
			w_blokada_cjene = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Kljuc_001", "BLOKADA_CJENE").trim()); 
		} catch (Exception ep) {
			w_blokada_cjene = 0; 
		}
		;
		
		
		try {
			w_forsirani_ispravak = Fun.GetChk(con,w_poduzece, "Vp03p02_1",3);
		} catch (Exception e3) {
		}
		;

		try {
			// PRESKOCI_NAZART=1 jumps from the name and unit columns (3, 4) straight to quantity
			// (5).
			preskoci_nazart = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "Vp03p01", "PRESKOCI_NAZART").trim()); // PRESKOCI_NAZART=1 preskace naziv artikla i JM i ide u kolonu kolicina
		} catch (Exception sqlf) {
			preskoci_nazart =0;
		}
		;
		

		// FITO inicijalizacija
		try {
			// fito must exist before the layout code below calls fito.isFito(). If construction
			// throws, fito stays unassigned, and the later isFito() calls fail.
			fito = new Fito(args);
		} catch (Exception ep) {
			Fun.MsgDialog(f1, "Gre\u0161ka kod kreiranja fito objekta\n"+ep.getMessage());
		}

		/*
		 * Kreiranje DecimalFormat, MaskFormatter objekata koji omogucuju
		 * formatiran prikaz teksta u odgovarajucem objektu tekstualnog okvira
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_zirorac = new MaskFormatter("******************************");
		MaskFormatter f_nacin_otp = new MaskFormatter("**********");

		/*
		 * Inicijalizacija komponenti za unos/prikaz podataka glave izdatnice
		 */
		insert_brojizd = 0;
		insert_brojfak = 0;
		insert_bropri = 0;
		insert_mp_bropri = 0;
		insert_mp_brtrgok = 0;
		// Document number 0 means "no document yet". The print and e-invoice buttons test for the
		// text "0" before acting.
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.));
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));

		w_dvo = new JFormattedTextField(f_sifra);
		// The default payment term is 15.
		w_dvo.setValue(new Integer(15));
		w_zirorac = new JFormattedTextField(f_zirorac);
		w_zirorac.setValue(new String(""));
		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		w_nacin_otp.setValue(new String(""));

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(true);
		// Starts as a single space rather than empty. The warehouse configuration below may
		// replace it.
		w_komentar.setText(" ");

		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		// The constructor fails with NumberFormatException when w_poduzece is not numeric.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));

		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);

		Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);

		Czirorac = new Tzirorac_Combo(w_zirorac, 15, Integer.parseInt(w_poduzece));

		/* Kreiranje labela za tekstualne okvire */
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
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

		JLabel l_zirorac = new JLabel(Fun.Convert("\u017diro ra\u010dun"));

		/* Postavljanje poveznice labela na pripadajuci tekstualni okvir */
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

		/* Postavljanje tooltipa za tekstualne okvire */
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
		w_zirorac.setToolTipText(Fun.Convert("\u017diro ra\u010dun "));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

		/* Postavljanje mnemonika labele na tekstualne okvire */
		l_datizd.setDisplayedMnemonic('D');
		/* Postavljanje tekstualnih okvira kao readonly */
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		w_primka.setEditable(false);
		w_brojizd.setFocusable(false);
		w_nazpart1.setFocusable(false);
		w_nazskla.setFocusable(false);
		w_nazprom.setFocusable(false);
		w_naztrg.setFocusable(false);
		w_nazobracpp.setFocusable(false);
		w_primka.setFocusable(false);
		// w_dali_ziro is never set in the constructor, so the account field stays disabled unless
		// read_chk/read_chk1 set the flag.
		if (w_dali_ziro == 0) {
			w_zirorac.setEditable(false);
			w_zirorac.setEnabled(false);
			w_zirorac.setFocusable(false);
			w_zirorac.setFocusable(false);
		}
		/* Postavljanje širine tekstualnih okvira */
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

		// ==== komentar iz konfiguracije skladista
		try {
			// Pre-fills the comment from the warehouse configuration when its dalikomentar column
			// is 1. Read errors are only logged.
			ResultSet rs = FunRacun.citaj_traccfg(con, Integer
					.parseInt(w_poduzece), Integer.parseInt(w_skladiste));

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
		;

		w_zki = new JFormattedTextField(f_naziv);
		// The comparison in isCellEditable uses this exact text and its "zaključen" counterpart.
		// Changing the wording without changing that comparison would drop the lock on closed
		// invoices.
		w_zki.setValue(new String("Ra\u010dun otvoren"));
		w_zki.setForeground(Color.green.darker());
		w_zki.setColumns(20);
		w_zki.setEditable(false);
		w_zki.setFocusable(false);

		zakljuci_racun = new lokot_button();

		zakljuci_racun.setBorderPainted(false);// ovako miču se rubovi na buttonu
		zakljuci_racun.setToolTipText("Zaklju\u010di ra\u010dun i po\u0161alji artikle u FIS");

		// With locking off (KONTROLA=0), both the status text and the lock button are hidden, so a
		// document can never be closed from here.
		if (w_dali_kontrola == 0) {
			w_zki.setVisible(false);
			zakljuci_racun.setVisible(false);
		}

		JB_e_racun = new e_rac_button();

		JB_e_racun.setBorderPainted(false);// ovako miču se rubovi na buttonu
		JB_e_racun.setMnemonic(KeyEvent.VK_E);
		JB_e_racun.setToolTipText("E-ra\u010dun");
		// FITO
		woibkupca = new JButton("OIB:");
		woibkupca.setMnemonic(KeyEvent.VK_B);
		woibkupca.setToolTipText("OIB kupca SZB");
		// FITO - kontrola
		woibkupca.addPropertyChangeListener("text",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						Object bt = e.getSource();
						try {
							String bs = ((JButton) bt).getText();
							bs = bs.substring(5).trim();
							woibkupca.setOpaque(true);
							// Copies the default button background from a fresh JButton, so each
							// new OIB starts from the neutral colour.
							woibkupca.setBackground(new JButton().getBackground());
							if(bs.length()==0)
								return;
							if (!Fun.KontrolaOIB(bs)){
								poruka.setForeground(Color.red);
								poruka.setText("OIB nije ispravan!");;
							}
							int levelk = fito.provjeriKupca(bs);
							if (levelk == 1){
								woibkupca.setBackground(FunColor.Color_c_2);
							}
							if (levelk == 2)
								woibkupca.setBackground(FunColor.Color_a_2);
							if (levelk == 3){
								woibkupca.setBackground(FunColor.Color_b_2);
							}
							if(levelk< 0){
								poruka.setForeground(Color.red);
								poruka.setText(fito.getKodGreske()+" "+fito.getGreska());
							}
						} catch (Exception e1) {
							Fun.MyDebug("OIB check: "+e1.getMessage());
						}
					}
				});
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		{
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);

			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		}
		;

		/* Postavljanje akcije pritiska na gumb Zakljuci racun */
		zakljuci_racun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Throws NumberFormatException if the field holds grouped or non-numeric text. The
				// formatter pattern "#####0" has no grouping, so the usual values parse.
				if ((Integer.parseInt(w_brojizd.getText()) == 0)) {

					Fun.MsgDialog(f1, "Za po\u010detak unesi ra\u010dun !! ");

				} else {
					if (Fun
							.DaNeDialog(
									null,
									Fun
											.Convert("POTVRDITE ZAKLJU\u010cAK RA\u010cUNA -  NAKON OVOGA RA\u010cUN SE VI\u0160E NE MO\u017dE DIRATI !! ?"))) {

						// ==== FITO - prodaja
						if(fito.isFito()){
							boolean st = fito.prodaja("tizdsta_vp",Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), 
								Fun.Str2Int(w_skladiste),Fun.Str2Int(w_brojizd.getText()),soibkupca.toString(),true);
								if(!st){
									Fun.MsgDialog(f1,"Gre\u0161ka FIS-a ["+fito.getKodGreske()+"]\n"+fito.getGreska());
									return;
								}
						}
						// =================
						zakljuci_racun();
						zakljuci_racun.setEnabled(false);
						w_zki.setValue(new String("Ra\u010dun zaklju\u010den"));
						w_zki.setForeground(Color.RED);
					}
				}
				;
			}
		});

		// Leaving the partner code, its name, or the partner combo all reload the partner
		// contract. A code of 0 means no partner and skips the load.
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
					if (tpartner_eracun == 1) {
						if (w_eracun_sifprom > 0) {
							w_sifprom.setValue(new Integer(w_eracun_sifprom));
						}
					}
				}
			}
		});
		w_nazpart1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
					if (tpartner_eracun == 1) {
						if (w_eracun_sifprom > 0) {
							w_sifprom.setValue(new Integer(w_eracun_sifprom));
						}
					}
				}
			}
		});
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
					if (tpartner_eracun == 1) {
						if (w_eracun_sifprom > 0) {
							w_sifprom.setValue(new Integer(w_eracun_sifprom));
						}
					}
				}
			}
		});
		// The contract is also reloaded when focus enters the warehouse field, so the rabat limit
		// matches the partner chosen just before.
		w_sifskla.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
				}
			}
		});
		if (w_dali_blok_siftrg == 1) {
			w_siftrg.setEditable(false);
			w_siftrg.setEnabled(false);
			Csiftrg.getComponent(0).setEnabled(false);
		}
		;
		if (w_dali_blok_sifskla == 1) {
			w_sifskla.setEditable(false);
			w_sifskla.setEnabled(false);
			Csifskla.getComponent(0).setEnabled(false);
		}
		;

		if (w_dali_vrprom == 1) {
			w_sifprom.setEditable(false);
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
		}
		;
		if (w_dali_obracpp == 1) {
			w_obracpp.setEditable(false);
			w_obracpp.setEnabled(false);
			Cobracpp.getComponent(0).setEnabled(false);
		}
		;
		/*
		 * Kreiranje panela glave izdatnice i smještanje odgovarajucih komponenti na panel
		 */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800, 500);
		if (w_tipizda.compareTo("4") == 0)
			textControlsPane.setBackground(new Color(108, 191, 191));
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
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
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datizd, c);
		textControlsPane.add(l_datizd);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datizd, c);
		textControlsPane.add(w_datizd);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zki, c);
		textControlsPane.add(w_zki);
		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 2;
		gridbag.setConstraints(zakljuci_racun, c);
		textControlsPane.add(zakljuci_racun);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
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
		if(fito.isFito()){
			gridbag.setConstraints(woibkupca, c);
			textControlsPane.add(woibkupca);
		}else{
			gridbag.setConstraints(w_nazpart1, c);
			textControlsPane.add(w_nazpart1);
		}
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifskla, c);
		textControlsPane.add(l_sifskla);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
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

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csiftrg, c);
		textControlsPane.add(Csiftrg);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp, c);
		textControlsPane.add(l_obracpp);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp, c);
		textControlsPane.add(w_obracpp);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazobracpp, c);
		textControlsPane.add(w_nazobracpp);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp, c);
		textControlsPane.add(Cobracpp);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabgla, c);
		textControlsPane.add(l_rabgla);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabgla, c);
		textControlsPane.add(w_rabgla);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dvo, c);
		textControlsPane.add(l_dvo);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_primka, c);
		textControlsPane.add(l_primka);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primka, c);
		textControlsPane.add(w_primka);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirorac, c);
		textControlsPane.add(l_zirorac);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_zirorac, c);
		textControlsPane.add(w_zirorac);
		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Czirorac, c);
		textControlsPane.add(Czirorac);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacin_otp, c);
		textControlsPane.add(l_nacin_otp);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacin_otp, c);
		textControlsPane.add(w_nacin_otp);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 4;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 2;
		gridbag.setConstraints(JB_e_racun, c);
		textControlsPane.add(JB_e_racun);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 3;

		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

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

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 16;

		/* Postavljanje rubova za panel sa glavom izdatnice */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
				" Glava izdatnice "), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/*
		 * Kreiranje panela za smještanje tipkica
		 */
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		wexit = new JButton("Exit");


		// With the MPC print option, the Exit button is replaced by a "Št.MPC" print button before
		// any listener is attached. For document types 3 and 5 it is hidden.
		if (w_kljuc001_char_sifra == 1 || w_STAMPA_MPC == 1){ 
			wexit = new JButton("\u0160t.MPC");
			if(w_tipizda.trim().compareTo("3")==0 || w_tipizda.trim().compareTo("5")==0) 
				wexit.setVisible(false);
		}
		
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
		JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));

		JButton wnarudzba = new JButton(Fun.Convert("Narud\u017eba"));
		JButton wstampa2 = new JButton(Fun.Convert("POS"));

		JButton wzalihe = new JButton(Fun.Convert("Zalihe"));

		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wstizda.setMnemonic(KeyEvent.VK_I);
		JB_kalk.setMnemonic(KeyEvent.VK_K);
		wOtvSta.setMnemonic(KeyEvent.VK_S);
		wnarudzba.setMnemonic(KeyEvent.VK_N);
		wkomentar = new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wartikli.setEnabled(false);
		wzalihe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				try {
					par[6] = w_operater;
					int pom_art = 0;
					// The article code in column 2 of the current row w_y. A non-numeric or
					// missing value counts as 0, and the stock screen is then not opened.
					try {
						pom_art = Integer
								.parseInt(jt.getValueAt(w_y, 2).toString());
					} catch (Exception ep) {
						pom_art = 0;
					}
					;
					par[7] = jt.getValueAt(w_y, 2).toString();
					par[8] = "";
					par[9] = "";
					par[10] = "";

					if (pom_art > 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						Mp80p01_StaZal.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Unesi artikal za prikaz kalkulacije ! "));
					}
					;

				} catch (Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		});

		JB_e_racun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// ctrl_racun is expected to fill w_brrac with the invoice number. If it stays 0,
				// the document has not been invoiced, so no e-invoice is sent.
				w_brrac = 0;
				if (!ctrl_racun()) {
					return;
				}
				;

				if (w_brrac == 0) {
					FunDialog.DaNe_Poruka_Dialog(null,
							"Ovo je samo izdatnica koja nije fakturirana !!!  ", con, par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
					return;
				} else {

					if (w_brojizd.getText().trim().compareTo("0") != 0) {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = new StringBuilder(String.valueOf(w_brrac)).toString(); // Broj računa
							par[9] = "5";
							par[10] = new StringBuilder(String.valueOf(w_brrac)).toString();
							int perent_je_null = 0;
							// parent.equals(null) throws when parent is null, so the catch is what
							// marks the window as opened without a parent (par[15] = "99").
							try {
								if (parent.equals(null))
									perent_je_null = 1;
								else
									perent_je_null = 0;
							} catch (Exception e2) {
								perent_je_null = 1;
							}
							;

							if (perent_je_null == 1) {
								par[15] = "99";
							} else {
								par[15] = "0";
							}
							;
							// Citanje tipa e-računa
							// ========================================================
							int w_tip_e_racuna = 0;
							// The e-invoice service type must be a number. When it is missing, an
							// error dialog is shown and nothing is sent.
							try {
								w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(
										con, w_poduzece, "ERACUN", "ER_SERVIS"));
							} catch (Exception sqle) {
								FunDialog
										.DaNe_Poruka_Dialog(
												null,
												"TIP E-RA\u010cUNA NE MO\u017dE PITI PRAZAN - GRE\u0160KA U KONFIGURACIJI !!!",
												con, par);
								return;
							}
							;
							ERacun w_eracun = new ERacun(w_tip_e_racuna);
							if (!w_eracun.equals(null)) {

								if (BEZ_POR_PO_ST == 0) {
									Vp03p01v20_31 ppp = new Vp03p01v20_31();
									ppp.main(par, w_eracun);
								} else {

									Vp03p01v21_21 ppp = new Vp03p01v21_21();
									ppp.main(par, w_eracun);
								}
								;
								
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun
										.Convert("Dali je E-Ra\u010dun  konfiguriran ??? == "
												+ Fun.GetCheck(con,
														w_poduzece, "ERACUN.",
														"ER_SERVIS")));
							}
							;
							// ========================================================
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						;
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("A da prvo napravimo fakturu ??? "));
					}
					;
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo napravimo izdratnicu ??? "));
				}
				else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						par[10] = w_brojizd.getText().trim();
						stampaj_izdatnicu(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					;
				}
				;
			}
		});

		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brojizd.getText().trim().compareTo("0") == 0) {

					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo napravimo izdratnicu ??? "));

				}
				;
				if (w_brojizd.getText().trim().compareTo("0") != 0) {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						par[10] = w_brojizd.getText().trim();
						Vp03p01_posi.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					;
				}
				;
			}
		});

		wstizda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brojizd.getText().trim().compareTo("0") == 0) {

					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo napravimo izdratnicu ??? "));

				}
				;
				if (w_brojizd.getText().trim().compareTo("0") != 0) {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = "4";
						par[10] = w_brojizd.getText().trim();
						par[11] = "0";

						// PITATI=1 asks each time whether to print the short form. Otherwise
						// SKRACENA chooses between the short and the full form.
						if (w_dali_pitati_i == 0) {
							if (w_dali_skracena_i == 0) {
								stampaj_izd(par);
							} else {
								Vp03p01_31S.main(par);
							}
						} else {
							if (Fun.DaNeDialog(null, " Skra\u0107ena izdatnica ?")) {
								Vp03p01_31S.main(par);
							} else {
								stampaj_izd(par);
							}
						}
						;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					;
				}
				;
			}
		});

		wnarudzba.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brojizd.getText().trim().compareTo("0") == 0) {

					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo napravimo izdratnicu ??? "));

				}
				;
				if (w_brojizd.getText().trim().compareTo("0") != 0) {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = "4";
						par[10] = w_brojizd.getText().trim();
						par[11] = new StringBuilder(String.valueOf(tugovor_s_narudzba)).toString();
						Fun.MyDebug("----ugovor narudzba="
								+ tugovor_s_narudzba);

						// The short order form takes precedence. Contract order type 5 uses the
						// second layout, and any other value uses the default layout.
						if (w_kljuc001_kratka_nar == 1) // Kratka narudzbenica
							Vp03p01_31N_skracena.main(par);
						else if (tugovor_s_narudzba == 5)
							Vp03p01_31N2.main(par);
						else
							Vp03p01_31N.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					;
				}
				;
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
				par[6] = "Vp03p02_1";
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
				;
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ctrl_all();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();

			}
		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(w_kljuc001_char_sifra == 1 || w_STAMPA_MPC == 1){
					String[] par = { "", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "" };		
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status; 
					par[6] = w_operater;
					par[7] = w_sifskla.getText().trim();
					par[8] = w_brojizd.getText().trim();
					par[9] = w_tipizda;
					par[10] = w_brojizd.getText().trim();
					par[11] = "1";
					Fun.MyDebug("\u0161tampa  Vp03p01v20_31 - mpcje ");
					Vp03p01v20_31 ppp = new Vp03p01v20_31(); 
					ppp.main(par);	
				}
				
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;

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
					// Uses the selected row. With no selection, getSelectedRow() is -1 and
					// getValueAt throws, and the catch only logs the error.
					read_art_kalk(jt.getValueAt(jt.getSelectedRow(), 2)
							.toString().trim(), 0);

					par[7] = kalk_sifart;
					par[8] = kalk_bropri;
					par[9] = kalk_brstapri;
					par[10] = kalk_datpri;
					Mp25p01_KalkVPI_scr.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		});

		wOtvSta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				if (w_sifpart.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo unesemo partnera ??? "));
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
					;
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
				;
			}
		});

		woibkupca.addActionListener(new ActionListener() {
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
					poruka.setForeground(Color.green);
					poruka.setText(" ");
					Mp41p01f_oib.main(par, woibkupca, soibkupca);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				;
			}
		});

		p.add(wartikli);
		p.add(wkomentar);
		p.add(wok);
		p.add(wzalihe);
		p.add(wstampa);
		p.add(wstizda);
		p.add(JB_help);
		p.add(wOtvSta);
		p.add(wnarudzba);

		p.add(wexit);
		p.add(JB_kalk);
		p.add(wstampa2);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/* Definiranje JTable za stavke izdatnice */
		Object[][] stats = getFileStats();

		// isCellEditable is also the row-entry state machine. Moving into a cell can validate,
		// save the previous row (insert_all), and move the selection, so the order of the checks
		// matters.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				// Set elsewhere once a row is finished. The next edit request jumps once to column
				// 1 of the following row, then the flag is reset to -1.
				if (preskoci_red_gotovo > -1) {
					jt.changeSelection(preskoci_red_gotovo + 1, 1, false, false);
					preskoci_red_gotovo = -1;
					return false;
				}
				;

				// Zakljucan racun se ne moze mijenjati
				if ((w_forsirani_ispravak == 0 && w_dali_kontrola == 1 && w_zki
						.getText().trim().compareTo("Ra\u010dun zaklju\u010den") == 0)) {

					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Ra\u010dun je zaklju\u010den i ne mo\u017ee se mjenjati !!! "));
					return false;
				}

				// While an article is being entered (kalk_sifart set), editing another row that
				// already has an article is refused, and the selection goes back to row w_y.
				if ((kalk_sifart.compareTo("") != 0)
						&& (kalk_sifart.compareTo("0") != 0)) {
					int kkk = 0;
					try {
						kkk = Integer.parseInt(kalk_sifart);
					} catch (Exception ep) {
						kkk = 0;
					}
					;
					if (((new StringBuilder(String.valueOf(
									kkk)).toString())
							.compareTo(jt.getValueAt(rowIndex, 2).toString()
									.trim()) != 0)
							&& (jt.getValueAt(rowIndex, 2).toString().trim()
									.compareTo("0") != 0)) {
						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "PorukaPanel";
						poruka.setText(Fun
								.Convert("Zavr\u0161i unos U REDU U KOJEM SI PO\u010cEO !!! "));
						jt.changeSelection(w_y, 1, false, false);
						return false;
					}
				}
				;

				// Loads the contract lazily on the first edit, then only after a partner change.
				if (w_dali_ugovor == 0) {
					citaj_ugovor();
					w_dali_ugovor = 1;
				}
				;
				wartikli.setEnabled(false);

				if (mColIndex == 0) {
					jt.changeSelection(rowIndex, 1, false, false);
					return false;
				}

				if (mColIndex == 3 || mColIndex == 4) { // naziv artikla i JM
					if (preskoci_nazart == 1) {
						jt.changeSelection(rowIndex, 5, false, false);
						return false;
					}
				}
				;

				// Ako je nesto navedeno u prethodnom redu onda dopusti unos
				// artikla
				if (mColIndex == 1 && rowIndex > 0
						&& stavka_postoji(rowIndex - 1) != true) {
					werrmsg = Fun
							.Convert("Zavr\u0161i unos u prija\u0161njem redu ="
									+ new StringBuilder(String.valueOf(rowIndex-1)).toString());

					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
				}
				;

				// While the header is still editable and the row has no article, ctrl_all()
				// validates and saves the header first. A failed check blocks the edit.
				if ((w_datizd.isEditable())
						&& (jt.getValueAt(rowIndex, 2).toString()
								.compareTo("0") == 0)) {

					if (ctrl_all() != true)
						return false;
				}
				;

				if (mColIndex == 2) {
					Fun.MyDebug("aaaaaa");
				}
				;

				if (mColIndex == 6 && w_blokada_cjene == 1) {
					return false;
				} 
				;

				// Price or later columns cannot be entered for a new item while its quantity is 0.
				if((mColIndex > 5) && (stavka_postoji(w_y)!=true)){
					double temp_kolicina = Double.parseDouble(jt.getValueAt(rowIndex,5).toString().trim());
					if (temp_kolicina == 0) {
						poruka.setText(" Koli\u010dina ne mo\u017ee biti 0 kod dodavanja nove stavke !!!!");
						jt.changeSelection(rowIndex, 5, false, false);

						return false;
					} else {
						poruka.setText(" ");
					};
				} ;

				// The save branch runs only when focus leaves the row being entered (w_y) while
				// the editor is active, or when the user enters the total column (8).
				if (((w_y == rowIndex) || (w_editor == 0))
						&& (mColIndex != 8)) {
				}// NOTHING
				else {
					temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
					ppp_rabat = temp_rabsta;
					Fun.MyDebug("ins-iz jt---"+jt.getValueAt(rowIndex, 7).toString().trim()+"--"+temp_rabsta);
					double fakcije;
					if (((kalk_sifart.trim()
							.compareTo("") == 0)
							|| (kalk_sifart.trim().compareTo("0") == 0)
							|| (kalk_bropri.trim().compareTo("") == 0) || (kalk_bropri
							.trim().compareTo("0") == 0)
							))
					{
						if  ((w_editor == 0) || (kalk_sifart.trim().compareTo("") == 0)
							|| (kalk_sifart.trim().compareTo("0") == 0))
 
						{
							read_art_za_insert(jt.getValueAt(rowIndex, 2).toString()
							 +"" );
						 read_art_kalk(jt.getValueAt(rowIndex, 2).toString()
						 +"", rowIndex);
						}
					}
					;

					fakcije = citaj_fakcije();
					double ccc0;
					//
					// PROVJERA MARZE
					//
					
					if (w_dali_blokada_no_fakcije == 1 && w_dali_error_dialog == 0) {
						double pom = 0.;
						// Net price = price × (1 − rabat/100). For example, price 100.00 with
						// rabat 10 gives 90.00. If that is below the purchase price from
						// citaj_fakcije, a password is asked. When the user refuses, the edit is
						// cancelled and the flag is reset so the check runs again.
						pom = temp_rabsta* Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2) / 100 * 1;
						ccc0 = round(pom, 2);
						double vrabat;
						double w_calc_rabat;
						vrabat = ccc0;
						w_calc_rabat = vrabat;
						pom = 0.;
						pom = Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2)
						* 1
						- w_calc_rabat;
						BigDecimal b = new BigDecimal(0);
						BigDecimal a = new BigDecimal(pom);
						b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
						pom = b.doubleValue();
						if (pom < fakcije) {
							String[] par = { "", "", "", "", "", "", "", "", "" };
							par[0] = w_poduzece;
							par[1] = w_nivo;
							par[2] = w_skladiste;
							par[3] = w_trgovina;
							par[4] = w_godina;
							par[5] = w_status;
							par[6] = "PorukaPanel";
							w_dali_error_dialog = 1;

							String porukas = " \u0160ef je rekao da ovo ne valja !!!! \n "

							+ " nabavna cijena artikla =" + fakcije
									+ " a \u017eelite ga prodati po "
									+ pom
									+ "  \n "
									+ " U svakom slu\u010daju za nastavak mora\u0161 unesti lozinku (1) "
									+ " ) ";
							if (minus_moze.trim().compareTo("MINUS") == 0) {
								// MINUS - kontrola se preskace
							} else {

								if (!FunDialog.DaNe_Kontrola_Dialog(null,
										porukas, con, par)) {
									poruka.setText(" Nabavna cijena artikla ="
											+ fakcije
											+ " a \u017eelite ga prodati po "
											+ pom);
									w_dali_error_dialog = 0;
									return false;
								} else {
									poruka.setText(" Nabavna cijena artikla ="
											+ fakcije
											+ " a \u017eelite ga prodati po "
											+ pom);
								}
								;
							}
							;
						}
						// end if (w_dali_blokada_no_fakcije==1
					}
					;

					// A rabat above the contracted one (when one is set) needs a password.
					// Partners of type "F" are exempt.
					if (
					((temp_rabsta > tugovor_rabat && tugovor_rabat > 0) && (w_tpartner_tippart
							.trim().compareTo("F") != 0))) {
						String[] par = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "PorukaPanel";
						w_dali_error_dialog = 1;

						String porukas = " \u0160ef je rekao da ovo ne valja !!!! \n "
								+ " Ugovoreni rabat za ovog partnera je  "
								+ tugovor_rabat
								+ "%"
								+ "  a ti mu \u017eeli\u0161 tati "
								+ temp_rabsta
								+ "  \n "
								+ " U svakom slu\u010daju za nastavak mora\u0161 unesti lozinku (2)"
								+ " ) ";

						if (minus_moze.trim().compareTo("MINUS") == 0) {
							// MINUS - kontrola se preskace
						} else {

							if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas,
									con, par)) {

								poruka
										.setText(" Poku\u0161ava\u0161 dati ve\u0107i rabat od ugovorenoga ");
								w_dali_error_dialog = 0;
								return false;
							}
							;

						}
						;
					}
					;

					double vetura_vpcije;
					double vetura_kolicina = 0;
					double vetura_rabat, vetura_fakcije;
					// Catering (CHAR_SIFRA=1 with partner type F): the rabat is recomputed from
					// the purchase price and the markup. Example: purchase price 50 with markup 20
					// gives 60. At price 80, the rabat is (1 − 60/80)·100 = 25.00. For quantity 0
					// or less, the purchase price alone is used. A price of 0 gives division by
					// zero (Infinity).
					if (w_kljuc001_char_sifra == 1
							&& w_tpartner_tippart.trim().compareTo("F") == 0) //Ketering
					{

						try {
							vetura_kolicina = Fun.round(Double
									.parseDouble(jt.getValueAt(w_y, 5).toString()),
									2);
						} catch (Exception ep) {
							vetura_kolicina = 0;
						}
						;
						read_art_1(jt.getValueAt(w_y, 1).toString(), w_y);
						fakcije = citaj_fakcije();
						
						
						if (vetura_kolicina > 0) {
							vetura_vpcije = Fun.round(Double
									.parseDouble(jt.getValueAt(w_y, 6).toString()),
									2);
							Fun.MyDebug("aaaaaaaaaaaaaaaaa");
							if (w_trobgrup_rabat1 == 0) {
								vetura_fakcije = fakcije
										* (tugovor_rabat / 100 + 1);
							}
							else {
								vetura_fakcije = fakcije
									* (w_trobgrup_rabat1 / 100 + 1);
							};
							
							vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
							vetura_rabat = Fun.round(vetura_rabat, 2);

							jt.setValueAt(vetura_rabat, w_y, 7);
							temp_rabsta = vetura_rabat;
						} else {

							vetura_vpcije = Fun.round(Double
									.parseDouble(jt.getValueAt(w_y, 6).toString()),
									2);
							Fun.MyDebug("manji od 0");
							vetura_fakcije = fakcije;

							vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
							vetura_rabat = Fun.round(vetura_rabat, 2);
							jt.setValueAt(vetura_rabat, w_y, 7);
							temp_rabsta = vetura_rabat;
						}
						;

					}
					;

					// The stock check runs before the save. Either check failing keeps the focus
					// and stores nothing.
					if (ctrl_zalihe(1) != true)
						return false;
					;

					if (insert_all() != true)
						return false;
					;
					// Resets the active row after a save, so the next cell starts a new row
					// context.
					w_y = 0;
					jt.changeSelection(rowIndex + 1, 1, false, false);
				}
				;

				Fun.MyDebug("-----------------------"+rowIndex+"-"+mColIndex);
				if ((jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)) {
					w_y = rowIndex;

					if (mColIndex == 2) {
						if (w_kljuc001_char_sifra == 1
								&& tartikli_sifartc.compareTo("") != 0) {
							jt.setValueAt(tartikli_sifartc, rowIndex, 1);
						}
						;
						return false;
					}

				}
				;

				if (Integer
						.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
					w_y = rowIndex;
					Fun.MyDebug("-aaa---"+w_y+"----"+rowIndex);
					if (mColIndex == 1) {
						// An article already stored in this row cannot have its code changed.
						if (ctrl_dali_postoji(w_y+1 +"") == true) {
							return false;
						}
						;
					}
					;
				}
				;

				if (mColIndex == 0) {
					return false;
				}
				;

				if (mColIndex == 1) {
					w_dali_kalkscr = 0;

					if (w_mijenjanje != 0)
						return false;
					;

					w_editor = 0;
				}
				if (mColIndex == 2) {
					return false;
				}
				// The first time the price column is entered for an article with a known receipt,
				// the calculation screen may open. This requires the KALK flag and that no editor
				// or calculator is active.
				if (mColIndex == 6 && w_editor1 == 0 && win_calc == 0
						&& w_dali_kalkscr == 0) {

					temp_art = jt.getValueAt(rowIndex, 2).toString();
					w_dali_kalkscr = 1;
					int ppp = 0;
					try {
						ppp = Integer.parseInt(kalk_bropri);
					} catch (Exception ep) {
						ppp = 0;
					}
					;

					if (!(ppp == 0) && w_dali_poziv_kalk_chk == 1) {
						call_kalk();
						Mp25p01_KalkVPI_scr.tf.toFront();
					}
					;
				}

				if (mColIndex == 7) {
				} else {
					w_not_null = 0.;
				}
				;

				if (mColIndex < 7) {
					w_dali_error_dialog = 0;
				}
				;

				// sifra artikla u retku
				long pppp = 0;
				try {
					pppp = Long.parseLong(jt.getValueAt(rowIndex, 2)
							.toString());
				} catch (Exception ep) {
					pppp = 0;
				}
				;

				if (mColIndex == 7) {

					double pom_kol = MyDouble.parseDouble(jt.getValueAt(w_y, 5).toString());
					double pom_cije = MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString());
					double pom_cije1;
					pom_cije1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString());
					
					temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
					ppp_rabat = temp_rabsta;
					Fun.MyDebug("___-------____---"+jt.getValueAt(rowIndex, 7).toString().trim()+"--"+temp_rabsta);

					if ((w_not_null == 0) && (pom_kol != 0) && (pom_cije == 0)
							&& (w_not_null == 0)) {

						Fun.MsgDialog(null, "Cijena je 0 a koli\u010dina postoji !!!!! \nNastaviti?");
						w_not_null = 1;

					}
					;

					if (pom_cije != 0 && w_not_null == 0) {

						// A price typed below the starting price is turned into a rabat at the
						// starting price. Example: start 100, typed 90 gives rabat 10% and
						// restores the price to 100. A higher price is recorded as margin in
						// temp_marza.
						if (pom_cije1 < w_pocetna_vpcije) {

							ppp_rabat = (w_pocetna_vpcije - pom_cije1) / w_pocetna_vpcije * 100;

							jt.setValueAt(new Double(w_pocetna_vpcije), w_y, 6);
							jt.setValueAt(new Double(ppp_rabat), w_y, 7);
							temp_rabsta = ppp_rabat;
						}
						;

						temp_marza = 0;
						if (pom_cije1 > w_pocetna_vpcije) {
							temp_marza = (pom_cije1 - w_pocetna_vpcije)	
							/ w_pocetna_vpcije * 100;

						}
						;

					}
					;
				}
				;

				if ((mColIndex == 5) && pppp == 0) // kolicina
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unesi {ifru artikla za po~etak"));

					return false;
				}
				;

				int pppp1 = 0;
				int pppp2 = 0;
				try {
					pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2)
							.toString());
					pppp2 = Integer.parseInt(jt.getValueAt(rowIndex, 2)
							.toString());
				} catch (Exception ep) {
					pppp1 = 0;
					pppp2 = 0;
				}
				;
				// An empty row cannot be used while the row above is also empty, so no gaps appear
				// in the item list.
				if ((rowIndex > 0) && pppp1 == 0 && pppp2 == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj "
							+ new StringBuilder(
									String.valueOf(rowIndex)).toString()));
					return false;
				}
				;

				if (mColIndex == 8) {
					if (w_kljuc001_char_sifra == 0)
						jt.changeSelection(rowIndex + 1, 1, false, false);
					return false;
				}
				return true;

			}
		};

		// In all three input maps (the focused, ancestor and window conditions), Enter moves right
		// one cell instead of down. isCellEditable depends on this left-to-right flow.
		jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");
		jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");
		jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");


		
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// HEADER REPAIR
		MultiLineHeaderRenderer h_renderer = null;

		h_renderer = new MultiLineHeaderRenderer();

		for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1
				.hasMoreElements();) {

			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

		}
		;
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(110);
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn redni = jt.getColumnModel().getColumn(0);
		if (w_kljuc001_char_sifra == 1)
			redni.setCellRenderer(centar);
		else
			redni.setCellRenderer(right);
		TableColumn art = jt.getColumnModel().getColumn(1);
		if (w_kljuc001_char_sifra == 1)
			art.setCellRenderer(left);
		else
			art.setCellRenderer(right);
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);
		TableColumn nazart = jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left);
		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(left);
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));
		TableColumn ukupno = jt.getColumnModel().getColumn(8);
		ukupno.setCellRenderer(new DecimalRenderer(kune));

		int blokada = 0;
		try {
			// Any non-zero args[11] makes the table read-only: no editors are installed, and OK is
			// disabled.
			blokada = Integer.parseInt(args[11].trim());
		} catch (Exception e3) {
		};

		if (blokada == 0) {
			art.setCellEditor(new Cell_1_Editor());
			kolicina.setCellEditor(new Cell_2_Editor());
			rabat.setCellEditor(new Cell_3_Editor());
			cijena.setCellEditor(new Cell_2_Editor());
		} else {
			wok.setEnabled(false);
		}
		;

		t_ugovori = get_t_ugovori();

		JScrollPane jsp = new JScrollPane(jt);

		/*
		 * Kreiranje panela za ukupni iznos
		 */
		Object[][] statsSume = getFileStatsSume();
		jsume = new JTable(statsSume, titlesSume) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jsume.setBackground(new Color(221, 255, 242));
		jsume.setRowSelectionAllowed(false);
		jsume.setColumnSelectionAllowed(false);
		jsume.setCellSelectionEnabled(true);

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

		TableColumn c0 = jsume.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jsume.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jsume.getColumnModel().getColumn(2);
		c2.setCellRenderer(right);
		TableColumn c5 = jsume.getColumnModel().getColumn(5);
		c5.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c6 = jsume.getColumnModel().getColumn(6);
		c6.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c7 = jsume.getColumnModel().getColumn(7);
		c7.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c8 = jsume.getColumnModel().getColumn(8);
		c8.setCellRenderer(new DecimalRenderer(kune));
		JScrollPane jspSume = new JScrollPane(jsume);

		jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jspSume.setPreferredSize(new Dimension(300, 20));

		// --------------------------------------------------------------------------------

		citaj_zirorac();

		// Opening an existing document needs both args[8] and args[10]. If anything in the load
		// chain throws, the window falls back to a new document with the configured defaults, even
		// when the load was only partly done.
		try {
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu();
			citaj_trgovinu();
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			citaj_ugovor_stampa();
			protect_glava();
			komentar_u_t_ugovori();
		} catch (Exception e3) {

			insert_brojizd = 0;
			w_obracpp.setValue(new Integer(d_obracpp));
			w_sifprom.setValue(new Integer(d_vrprom));
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_trgovinu();
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(d_obracpp));
			citaj_obracpp();
		}
		;

		JPanel textPane = new JPanel();
		// The header takes the top 360 px, the buttons sit under it, the item table fills the
		// rest, and the totals row is held in the last 20 px.
		String[] constraints = {
				"leftPane.left=form.left",
				"leftPane.right=form.right", "leftPane.top=form.top",
				"leftPane.bottom=form.top+360", "p.left=form.left",
				"p.right=form.right", "p.top=leftPane.bottom+3",
				"jsp.left=form.left", "jsp.right=form.right",
				"jsp.top=p.bottom", "jsp.bottom=form.bottom-20",
				"jspSume.left=form.left", "jspSume.right=form.right",
				"jspSume.top=jsp.bottom", "jspSume.bottom=form.bottom" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textPane.setLayout(mfm);
		textPane.add("leftPane", leftPane);
		textPane.add("p", p);
		textPane.add("jsp", jsp);
		textPane.add("jspSume", jspSume);
		setContentPane(textPane);

		// KONTROLA PRIMKE
		if (w_primka_vetura == 1 && Integer.parseInt(w_nivo.trim()) > 0
				&& Integer.parseInt(w_tipizda.trim()) != 4) {
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
			;

		}
		;

		if(fito.isFito()){
			// FITO code "200" means the initialisation succeeded. Any other code is shown in the
			// message line.
			if(fito.getKodGreske().compareTo("200")!= 0){
			poruka.setForeground(Color.red);
			poruka.setText(	"FITO: "+fito.getGreska());;

			};
		};
	}


    /**
     * Editor for the article column, which accepts a code directly or finds one through a lookup
     * dialog.
     */
    public class Cell_1_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        JComponent component = new JTextField();

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            ( (JTextField)component ).setText( (String) value );
            wartikli.setEnabled(true);
            if (w_editor == 0) w_editor=1;
            w_editor1=0;
            p_artikal = component;
            return component;
        }

        public Object getCellEditorValue() 
        {
            //  -------------------------------------------------------------
            if ( w_dali_help_enter == 0 ) 
            {
                return ((JTextField)component).getText();
            }
            else if (w_dali_help_enter == 1) 
            {
                // ispitati da li postoji unesena šifra
                if (read_art_4(((JTextField)component).getText().trim()) != 0) 
                {
                    return ((JTextField)component).getText();
                }
            }

            //  -------------------------------------------------------------
            JTextField pom = (JTextField) component;
            String s_uneseno = pom.getText().trim();
            long n_uneseno = 0;
            int trazi_charart=0;
            int pom_trazi_nazart=0;

            // An empty entry is returned unchanged, and stopCellEditing then reports the article
            // as required.
            if ( s_uneseno.length() == 0 ) 
            {
                Fun.MyDebug("nisi  nista uneso="+s_uneseno);
                return ((JTextField)component).getText();
            } 

            try 
            {
                // kod znakovne šifre uvijek se traži kroz dijalog
                if (w_kljuc001_char_sifra != 0) throw new Exception(" DUMMY !!");
                // upisana je numerička šifra artikla
                n_uneseno = Long.parseLong( s_uneseno );
                return ((JTextField)component).getText();
            } 
            catch (Exception e) 
            {

                // prođi tako ako slučajno upišeš slovo
                if (s_uneseno.substring(0,1).compareTo("*") == 0) 
                {
                    s_uneseno = s_uneseno.trim().substring(1);
                    pom.setText( s_uneseno );
                    trazi_charart=1;
                }

                if (w_dali_fartc==1) 
                {
                    try 
                    {
                        // A leading "//" asks for a search by article name and is only read when
                        // w_dali_fartc is 1; entries shorter than two characters throw here and
                        // are ignored.
                        if (s_uneseno.substring(0,2).compareTo("//") == 0) 
                        {
                            pom_trazi_nazart=1;
                            s_uneseno = s_uneseno.trim().substring(2);
                            pom.setText( s_uneseno );
                        }
                    }
                    catch (Exception exc) {}

                }

                JFormattedTextField w_nazpart = new JFormattedTextField();

                w_nazpart.setValue( new String(s_uneseno) );

                Tartiklic = new TartikliC_Combo(
                        w_nazpart,
                        25,
                        w_poduzece,
                        w_trgovina,
                        w_godina,
                w_dali_sa_zalihama0);

                // The same field is handed to both lookup combos and only one dialog runs per
                // edit: Tartiklic for the character code, Tartikli otherwise, and the picked code
                // is written back into the cell.
                Tartikli = new TartikliCIJE_ZAL_Combo(
                        w_nazpart,
                        25,
                        w_poduzece,
                        w_trgovina,
                        w_godina,
                w_dali_sa_zalihama0);

                Integer sifra = 0;
                String sifartc = "";

                if ( w_kljuc001_char_sifra == 1 ) 
                {
                    sifra = Tartiklic.dlg_part(
                            w_poduzece,			// poduzece
                            w_nazpart,
                            w_trgovina,
                            w_godina,
                    w_dali_sa_zalihama0
                    );

                    sifartc = read_art_sifartc(""+sifra);
                    Fun.MyDebug("aaaaa");
                } 
                else if ( w_dali_fartc == 1 ) 
                {
                    if (pom_trazi_nazart==1) 
                    {
                        // trazim naziv artikla !
                        sifra = Tartikli.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    }
                    else
                    {
                        if (trazi_charart==1) 
                        {
                            sifra = Tartiklic.dlg_part(
                                    w_poduzece,			// poduzece
                                    w_nazpart,
                                    w_trgovina,
                                    w_godina,
                            w_dali_sa_zalihama0
                            );
                        } 
                        else 
                        {
                            sifra = Tartikli.dlg_part(
                                    w_poduzece,		// poduzece
                                    w_nazpart,
                                    w_trgovina,
                                    w_godina,
                            w_dali_sa_zalihama0
                            );
                        }
                    }
                } 
                else 
                {
                    if (trazi_charart==1) 
                    {
                        sifra = Tartiklic.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    } 
                    else 
                    {
                        sifra = Tartikli.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    }
                }

                if (sifra != null) 
                {
                    ( (JTextField)component ).setText( ""+ sifra );
                    // For character codes the text shown is the character code read back for the
                    // chosen number, but only when one was found; otherwise the number stays.
                    if (sifartc.trim().length()>0 && w_kljuc001_char_sifra == 1) 
                    {
                        ( (JTextField)component ).setText( sifartc );
                    }
                } 
                else 
                {
                    ( (JTextField)component ).setText( "" );
                }
                // Once a lookup dialog has run, the value returned is always empty, so
                // stopCellEditing takes the empty-entry branch and keeps the editor open; the
                // chosen code stays in the field for the next confirmation.
                return "";
            }
        }

        public boolean stopCellEditing() 
        {
            String s = (String) getCellEditorValue();
            s.trim().compareTo("");
            // An empty article clears the rest of the row and all calculation state, so a later
            // column cannot reuse data from the previous article.
            if (s.trim().compareTo("") == 0) 
            {
                werrmsg = Fun.Convert("Unos artikla je obavezan ! "+w_y);
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);

                // zbog crash-a
                jt.setValueAt("", jt.getEditingRow(),1);
                jt.setValueAt(0, jt.getEditingRow(),2);
                jt.setValueAt(" ", jt.getEditingRow(),3);
                jt.setValueAt(" ", jt.getEditingRow(),4);
                jt.setValueAt(new Double(0),jt.getEditingRow(),6);
                jt.setValueAt(new Double(0),jt.getEditingRow(),7);

                w_editor=0;
                w_dali_error_dialog=0;
                tartikli_sifartc="";
                kalk_sifart = "0";
                kalk_bropri = "0";
                kalk_brstapri = "0";
                kalk_datpri = null;
                w_vpcije=0;
                w_marza=0;
                w_pocetna_vpcije=w_vpcije;
                temp_rabsta=0;
                return false;
            } 
            else 
            {

                werrmsg = "          ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
            }

            // The editor only closes and w_y is only taken as the current row after ctrl_art
            // accepts the article; the quantity and rebate editors work on w_y.
            if (!ctrl_art(s,jt.getEditingRow())) 
            {
                return false;
            }

            wartikli.setEnabled(false);
            w_y= jt.getEditingRow();
            w_editor=2;
            return super.stopCellEditing();
        }
    } // class Cell_1_Editor

    /**
     * Editor for the numeric columns; column 6 is the price and is stored without quantity and
     * stock checks.
     */
    public class Cell_2_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");

        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            // A zero value starts as an empty field so the user does not have to delete "0,00".
            if (((Double)value).doubleValue()==0) 
            {
                ( (JFormattedTextField)component ).setValue( null );
            } 
            else 
            {
                ( (JFormattedTextField)component ).setValue( value );
            }
            return component;
        }

        public Object getCellEditorValue()
        {
            String ppp = ( (JTextField)component ).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }


        public boolean stopCellEditing() 
        {

            // tekst se čita izravno iz polja
            String s = ( (JTextField)component ).getText();

            // Every column but the price sets temp_kolicina; a new row needs a non-zero quantity,
            // and stock is checked in both cases.
            if (jt.getEditingColumn() != 6) 
            {
                temp_kolicina= MyDouble.parseDouble(s);
                if(!stavka_postoji(w_y)) 
                {
                    if(temp_kolicina ==0) 
                    {
                        poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                        return false;
                    } 
                    else 
                    {
                        poruka.setText(" ");
                    }
                }

                if (!ctrl_zalihe(0)) 
                {
                    return false;
                }
            }

            w_editor=2;

            return super.stopCellEditing();
        }
    } // class Cell_2_Editor

    /**
     * Editor for the rebate column; confirming it runs the price checks and saves the row.
     */
    public class Cell_3_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) 
        {

            Fun.registerEnter(component);

            if (((Double)value).doubleValue()==0) 
            {
                ( (JFormattedTextField)component ).setValue( null );
            } 
            else 
            {
                ( (JFormattedTextField)component ).setValue( value );
            }
            return component;
        }

        public Object getCellEditorValue() 
        {
            String ppp = ( (JTextField)component ).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        }


        public boolean stopCellEditing() 
        {

            String s = ( (JTextField)component ).getText();

            // The rebate is read from the field text because getCellEditorValue has not yet been
            // put into the table.
            temp_rabsta = MyDouble.parseDouble(s);


            // --- START --- nova provjera maksimalnog rabata za profil parnera -------
            if ( (w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") != 0) )
            {
                // RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!
                if ( trobgrup_rabat1 == 9 && temp_rabsta > 0 )
                {
                    temp_rabsta=0;
                    jt.setValueAt(0,w_y,7);
                    poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
                    String[] par = {
                        "", "", "", "", "", "", "", "", "" };
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "PorukaPanel";
                    if ( !FunDialog.DaNe_Kontrola_Dialog(
                                null,
                                "RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!",
                                           con,
                                           par) ) 
                    {
                        w_dali_error_dialog=0;
                        return false;
                    }
                }
            }
            // --- END --------------------------------------------------------------

            int pom_art = Integer.parseInt(jt.getValueAt(w_y,2).toString());

            if (pom_art==0) 
            {
                poruka.setText(" Unesi artikal za početak ");
                return false;
            }

            // ako nema podataka pozivaj todje
            if (kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("") == 0 ||
                kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0)
            {

                // čitanje podataka
                read_art_kalk(""+pom_art,w_y);
                temp_rabsta=MyDouble.parseDouble(s);
            }


            // artikal u retku razlikuje se od artikla kalkulacije pa se ponovno čita
            if (pom_art!=Integer.parseInt(kalk_sifart)) 
            {
                String[] par = {
                    "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "PorukaPanel";

                // čitanje podataka
                read_art_1(""+pom_art,w_y);
                read_art_kalk(""+pom_art,w_y);
            }

            // -------------------------------------------------------------------------------------

            double fakcije = citaj_fakcije();

            // provjera štima li cijena-nije li ispod fakture !! (ako je uključeno)
            if ( w_dali_blokada_no_fakcije == 1 && w_dali_error_dialog == 0) 
            {

                // sad probaj izračunati rabat (za potrebe provjere)

                double pom=0;

                // The net price is the price rounded to 2 decimals minus the rebate amount, itself
                // rounded to 2 decimals; for example price 100.00 with rebate 12.5 gives 100.00 -
                // 12.50 = 87.50.
                pom = temp_rabsta * Fun.round(
                                Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)/100 * 1;
                double ccc0 = round(pom,2);
                double vrabat = ccc0;
                double w_calc_rabat = ccc0;

                // sad ponovno pročitaj cijenu iz tabele
                pom=0;
                pom = Fun.round(
                        Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * 1 - w_calc_rabat;

                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(pom);
                b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                pom = b.doubleValue();

                // Selling below the purchase price is shown in a confirmation dialog unless
                // minus_moze is "MINUS"; w_dali_error_dialog is set so the check does not run
                // again while the dialog is open.
                if (pom < fakcije)
                {

                    String[] par = {
                        "", "", "", "", "", "", "", "", "" };
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "PorukaPanel";					

                    w_dali_error_dialog = 1;

                    String porukas =
                    " Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="
                    + fakcije
                    + " a želite ga prodati po "
                    + pom
                    + "  \n "
                    + " U svakom slučaju za nastavak moraš unesti lozinku (3) "
                    + " ) ";
                    //-----------------------------------------

                    if (minus_moze.trim().compareTo("MINUS") != 0)
                    {

                        // If the dialog is refused, the editor stays open and the flag is cleared
                        // so the check runs on the next try.
                        if ( !FunDialog.DaNe_Kontrola_Dialog(
                                        null,
                                                   porukas,
                                                   con,
                                                   par) )
                        {
                            poruka.setText(" Nabavna cijena artikla ="
                                            + fakcije
                                            + " a želite ga prodati po "
                                            + pom);

                            w_dali_error_dialog = 0;
                            return false;
                        }
                        else 
                        {
                            poruka.setText(" Nabavna cijena artikla ="
                                            + fakcije
                                            + " a želite ga prodati po "
                                            + pom);
                        }
                    }
                }
            }


            // ---------- AZURIRANJE KOLONE  I  VETURE  KADA JE AUTO
            if ( (w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") == 0) )
            {

                double vetura_kolicina = 0.0;
                try {
                    vetura_kolicina = (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,5).toString()),2);
                }
                catch (Exception ep)
                {
                    vetura_kolicina = 0.0;
                }

                if (vetura_kolicina > 0)
                {
                    double vetura_fakcije = 0.0;
                    double vetura_vpcije  = 0.0;
                    double vetura_rabat = 0.0;

                    vetura_vpcije =  (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2);
                    Fun.MyDebug("aaaaaaaaaaaaaaaaa");
                    if ( w_trobgrup_rabat1 == 0.0)
                    {
                        // Example: purchase price 80, contract rebate 10 and price 100 give 80 *
                        // 1.10 = 88, so the rebate is (1 - 88/100) * 100 = 12.00.
                        vetura_fakcije = fakcije * (tugovor_rabat/100+1.0000);
                    }
                    else
                    {
                        vetura_fakcije = fakcije * (w_trobgrup_rabat1/100+1.0000);
                    }

                    vetura_rabat = (1-vetura_fakcije/vetura_vpcije)*100.0;
                    vetura_rabat = Fun.round( vetura_rabat, 2);

                    jt.setValueAt(vetura_rabat,w_y,7);
                    temp_rabsta=vetura_rabat;
                }
                else
                {
                    double vetura_fakcije = 0.0;
                    double vetura_vpcije  = 0.0;
                    double vetura_rabat = 0.0;

                    vetura_vpcije =  (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2);

                    // With no quantity in column 5 the purchase side stays 0, so the rebate works
                    // out to 100.
                    vetura_rabat = (1-vetura_fakcije/vetura_vpcije)*100.0;
                    vetura_rabat = Fun.round( vetura_rabat, 2);

                    jt.setValueAt(vetura_rabat,w_y,7);
                    temp_rabsta=vetura_rabat;
                }
            }


            // --------  KRAJ VETURA !!!   ----------------------------------------------------

            if (ctrl_zalihe(1)) 
            {
                if (!insert_all()) 
                {
                    jt.changeSelection(w_y+1,1, false, false);
                    return false;
                }

                // prihvatio je insert pa skoči na sljedeći red u artikal
                jt.changeSelection(w_y+1,1, false, false);

                // The saved row is remembered and all calculation state is reset so the next row
                // begins clean.
                preskoci_red_gotovo=w_y;

                // inicijalno postavljanje nula
                w_y=0;
                w_editor=0;

                kalk_sifart = "0";
                kalk_bropri = "0";
                kalk_brstapri = "0";
                kalk_datpri = null;
                w_vpcije=0;
                w_marza=0;
                w_pocetna_vpcije=w_vpcije;
                temp_rabsta=0;

                return super.stopCellEditing();
            } 
            else 
            {
                return false;
            }
        } // public boolean stopCellEditing() 
    } // Cell_3_Editor

    public void actionPerformed(ActionEvent e)  {}


   public boolean ctrl_all() {  

      try {
            ddd=w_datizd.getText();
            dday     = ddd.substring(0,2);
            dmonth  = ddd.substring(3,5);
            dyear   = ddd.substring(6);

      } catch (Exception sqlf) {System.out.println(sqlf);}
	 

      // The document date must be in the working year. dyear comes from dd.mm.yyyy text; if the
      // date field was too short dyear is null and parseInt throws.
      if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)){
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));   return false; }


      int pom=0;
      // A non-numeric promet code throws NumberFormatException here instead of showing a message.
      pom=Integer.parseInt(w_sifprom.getText());
      if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));   return false; }
      
      if ( w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));   return false; }
     // The lookups stop at the first failure, each one setting its own message, and later lookups
     // may rely on fields filled by earlier ones.
     if (citaj_sifprom() == false) {return false;}
    if (citaj_sifpart() == false) {return false;}
    if (citaj_ugovor()  == false) {return false;}
  if (citaj_skladiste() == false) return false;
  if (citaj_trgovinu()  == false) return false;
  if (citaj_obracpp()   == false) return false;


      // Clearing the message with a blank text marks that every check passed.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));   
      return true; }

  // --------------- ctrl_racun -------------------------------------
    private boolean ctrl_racun() {

    try {

    int ppp=0;
    // With no document number yet there is nothing to look up, so the document counts as not
    // invoiced.
    if (insert_brojizd == 0) return false;


    con  = IniXml.getConnection();

 String     sql = "";
            sql = sql + "select brojfak   ";
            sql = sql + "  from tizdgla_vp   ";
            sql = sql + "   where poduzece    = "  + w_poduzece.trim() ;
            sql = sql + "   and   sifskla     = "  + w_skladiste.trim() ;
            sql = sql + "   and   godizd      = "  + w_godina ;
            sql = sql + "   and   brojizd     = "  + insert_brojizd ;
            sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";  

    Fun.MyDebug("ctrl_racun=" + sql);


        Statement stmt_read = con.createStatement()  ;
        ResultSet rs = stmt_read.executeQuery(sql)  ;
        // The document can be sent only once a row in tizdgla_vp gives it an invoice number;
        // w_brrac holds it, or 0 when none exists.
        if (rs.next())
          {  // ako ga nadje
            w_brrac = Fun.myGetInt(rs,"brojfak");
            rs.close();
            stmt_read.close();
            return true;
          }  // ako ga nadje
       else
          {  // ako ga ne nadje
            w_brrac=0 ;  
            poruka.setForeground(Color.red);
	    poruka.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
            rs.close();
            stmt_read.close();
            return false;
          }  // ako ga ne nadje
       }  // try

    catch (Exception sqle)
      {  // catch
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      } // catch

  }  // ctrl

  // =====================================================
  private boolean read_art_kalk(String s,int red)
  {
    System.out.println("Artikal artikal");   
    try {
            String sql="";
            sql = sql + "select t1.sifart ";
            sql = sql + "   ,    t1.nazart ";
            sql = sql + "   ,    t1.ambalaza ";
            sql = sql + "   ,    t1.jmjere ";
            sql = sql + "   ,    t1.pet  ";
            sql = sql + "    from tartikli t1";
            sql = sql + "  where   "; 
            sql = sql + "         t1.sifart    = ?";
            sql = sql + "  and    t1.poduzece  = " + w_poduzece;

      System.out.println(sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
        {      // nasao ga
        } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
        }
        stmt_read.close();       
        

    } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
    }

    // ovdje cita cijenu u maloprodaji 
    try {
      String sql="";
      sql = sql + "select bropri ";
      sql = sql + "   ,    brstapri ";
      sql = sql + "   ,    cijena1  ";
      sql = sql + "   ,    datpri   ";
      sql = sql + "   ,    cijena2  ";
      sql = sql + "   from tcijene   where ";
      sql = sql + "          sifart    = ?";
      sql = sql + "   and    poduzece  = " + w_poduzece ;
      sql = sql + "   and    siftrg    = ?";

      System.out.println("-----------citam cijenu u za kalk mp-->" + sql);


          PreparedStatement stmt_read = con.prepareStatement(sql)  ;
          stmt_read.setString(1, s.trim());
          stmt_read.setString(2, w_siftrg.getText().trim());
          ResultSet rs = stmt_read.executeQuery()  ;
          // The kalk_ fields change only when a price row is found, so after a failure they still
          // hold the previous article's values.
          if (rs.next())
              {
                  // nasao je za artikal u trgovini cijenu
                  kalk_sifart =  s.trim();
                  kalk_bropri =  rs.getString("bropri"  );
                  kalk_brstapri=  rs.getString("brstapri");
                  kalk_datpri =  rs.getString("datpri");
              } else     {
                  // nema za artikal u trgovini cijenu
                  Greska("Nema cijene u maloprodaji za artikal " + s.trim());
                  return false;
             }
               stmt_read.close();
               return true;
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // read_art_kalk

  // ====================================================
  // ===read_art========================================================
  // =========================================================================
  private boolean ctrl_art(String s, int p_kljuc)
  {
    System.out.println("S----"+s);
    System.out.println(p_kljuc);

    // A barcode match wins: the article code found in tbarcod (temp_art) is used instead of the
    // typed text. Otherwise the text goes to read_art_1 as an article or character code.
    if (!read_art_2(s)) {
      if (read_art_1(s,p_kljuc) ==false) return false;
    } else {
      if (read_art_1(temp_art,p_kljuc) ==false) return false;
    }
  return true;

  } // ctrl_art

  //  pronadji sa sifrzajcem - ako si kucao s brojem pr.  * ili 1 2 3 4 5 6 ...
  private boolean read_art_1(String s,int p_kljuc)
  {

     // In character-code mode the typed text is turned into a numeric article code first. An
     // existing row keeps its stored code in column 2 on edit, and only a new row is looked up by
     // sifartc.
     if (w_kljuc001_char_sifra == 1) {
      long x=0;

          // ako je vec bilo upisivanja sifre
          if (   jt.getValueAt(p_kljuc,1).toString().trim().length() > 0
                  && Integer.parseInt(jt.getValueAt(p_kljuc,2).toString()) > 0)
          {
              if  (stavka_postoji( w_y) ==false) { //ako je insert
                    x=read_art_4(s);
                    if (x !=0) s = x + "";
                    
                    
              }  else { // ako je upisivanje
                      s = jt.getValueAt(p_kljuc,2).toString();
              }// ako je upisivanje  
          } else {
          // ako nije ranije uneseno nista
              x=read_art_4(s);
              if (x !=0) s = x + "";
          }
       }

       // Anything that still does not parse as a long gets one more sifartc lookup. A result of 0
       // means the input matches no article and the row is rejected.
       long n_uneseno=0;
       try {
            n_uneseno=Long.parseLong(s);
       } catch(Exception e){
              n_uneseno=read_art_4(s);
              if (n_uneseno ==0) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
                  return false;
              } else {
                  s = n_uneseno + "";
              }
       }




    System.out.println("Artikal artikal");
    try {
            String sql="";
            sql = sql + "select t1.sifart ";
            sql = sql + "   ,    t1.sifartc ";
            sql = sql + "   ,    t1.nazart ";
            sql = sql + "   ,    t1.ambalaza ";
            sql = sql + "   ,    t1.sifrogr ";
            sql = sql + "   ,    t1.jmjere ";
            sql = sql + "   ,    t2.rabat1 ";
            sql = sql + "   ,    t1.pet  ";
            // The inner join with trobgrup means an article whose group has no trobgrup row is
            // reported as not existing.
            sql = sql + "    from tartikli t1 , trobgrup t2";
            sql = sql + "  where   ";
            sql = sql + "         t1.sifart    = ?";
            sql = sql + "  and    t1.poduzece  = " + w_poduzece;
            sql = sql + " and     t1.poduzece  = t2.poduzece ";
            sql = sql + " and     t1.sifrogr  = t2.sifrogr ";
      System.out.println(sql);



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal - ispisuje ga u poljima
      {      // nasao ga
           System.out.println("Artikallllllllll");

            if (w_kljuc001_char_sifra == 1) {
                  jt.setValueAt(rs.getString("sifartc"), p_kljuc, 1 );
            }

           jt.setValueAt(rs.getString("sifart"), p_kljuc, 2 );

            // Name and unit are overwritten only on an empty row or when the user is editing the
            // code column (1), so text typed into the name is kept otherwise.
            String str_nazart = jt.getValueAt(p_kljuc,3).toString().trim();
            if (str_nazart.compareTo("") == 0
             || jt.getSelectedColumn() == 1 ) {
            jt.setValueAt(rs.getString("nazart")  , p_kljuc, 3 );
            jt.setValueAt(rs.getString("jmjere")  , p_kljuc, 4 );
            }

                 tartikli_pet=rs.getDouble("pet" );
                  tartikli_ambalaza=rs.getString("ambalaza" );
                  tartikli_sifrogr=Fun.myGetInt(rs,"sifrogr");  
                  tartikli_sifartc=Fun.myGetString(rs,"sifartc");
                  // rabat po robnoj grupi
                 trobgrup_rabat1=Fun.myGetDouble(rs,"rabat1"); 
                 tartikli_marza=0;
                  //citaj rabat za konkr artikl
                  if (jt.getValueAt(p_kljuc,7).toString().trim().compareTo("0.0") == 0 ) {
                       jt.setValueAt(new Double(  MyDouble.parseDouble(w_rabgla.getText().trim() )) ,  p_kljuc, 7 );
                       temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());

                        // kupac koji nije tipa F: robna grupa s oznakom 9 nema rabat
                       if (w_kljuc001_char_sifra == 1
                            && w_tpartner_tippart.trim().compareTo("F") != 0
                            && trobgrup_rabat1 == 9
                         ) {
                            jt.setValueAt(new Double( 0 ),  p_kljuc, 7 );
                            temp_rabsta=0;
                            poruka.setText("Rabat za ovu robnu grupu je 0 !!");
                        }

                  }

        } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
        }
        stmt_read.close();

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

     // ovdje cita cijenu u maloprodaji 
    try {
      String sql="";
      sql = sql + "select bropri ";
      sql = sql + "   ,    brstapri ";
      sql = sql + "   ,    cijena1  ";
      sql = sql + "   ,    datpri   ";
      sql = sql + "   ,    cijena2  ";
      sql = sql + "   from tcijene   where ";
      sql = sql + "          sifart    = ?";
      sql = sql + "   and    poduzece  = " + w_poduzece ;
      sql = sql + "   and    siftrg    = ?";

      System.out.println("-----------citam cijenu u mp-->" + sql);




          PreparedStatement stmt_read = con.prepareStatement(sql)  ;
          stmt_read.setString(1, s.trim());
          stmt_read.setString(2, w_siftrg.getText().trim());
          ResultSet rs = stmt_read.executeQuery()  ;
          if (rs.next())
              {
                  kalk_sifart =  s.trim();
                  kalk_bropri =  rs.getString("bropri"  );
                  kalk_brstapri=  rs.getString("brstapri");
                  kalk_datpri =  rs.getString("datpri");

                  // datpri is expected as yyyy-mm-dd and rebuilt as dd-mm-yyyy for Fun.myTo_Date;
                  // for example 2020-03-15 gives 15-03-2020. A shorter value leaves d_dat empty.
                  String d_dat="";
                  try{
                       String ddd;
                       String dday;
                       String dmonth;
                       String dyear;
                       String novi_datum;

                   
                          ddd=Fun.myGetString(rs,"datpri");
                          dday=ddd.substring(8);  //dan
                          dmonth=ddd.substring(5,7);  //mjesec
                          dyear=ddd.substring(0,4); // godina
                          novi_datum=dday + "-" + dmonth + "-" +dyear;
                          d_dat=novi_datum;

                  }  catch(Exception e) {d_dat="";}
                  // cijena2 is passed through Iznosi_old with the price date and the working year,
                  // and the result becomes the wholesale price.
                  double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2") , Fun.myTo_Date(d_dat),Integer.parseInt(w_godina) );
                  w_vpcije        =  x_euro;


                  double ppp=MyDouble.parseDouble(jt.getValueAt(p_kljuc,6).toString().trim()) ;
                  // The price goes into column 6 only when the cell is still 0 or the code column
                  // is being edited, so a price typed by the user stays.
                  if (ppp == 0  || jt.getSelectedColumn() == 1 )      
                  
                  {

                    double   xxx = w_vpcije;
                    w_marza=0;
                    w_pocetna_vpcije=w_vpcije;
                     jt.setValueAt(new Double(xxx),  p_kljuc, 6 );               

                  }


                 // marza iz prijema u maloprodaji
                 try {
				String sql_cije = " select *   ";
				    sql_cije = sql_cije + " from tprista_mp  ";
				    sql_cije = sql_cije + " where ";
				    sql_cije = sql_cije + "        poduzece    = " + w_poduzece;
				    sql_cije = sql_cije + " and     siftrg    = ?";
				    sql_cije = sql_cije + " and     bropri    = ?";
				    sql_cije = sql_cije + " and     brstapri  = ?";
				    sql_cije = sql_cije + " and     datpri    = ?";
				       	
                    

                    System.out.println(sql);

                    // The margin is read from the retail receipt that the price row points to
                    // (bropri, brstapri, datpri); with no such receipt tartikli_marza stays 0.
                    PreparedStatement stmt_read_cije = con.prepareStatement(sql_cije)  ;
                    stmt_read_cije.setString(1, w_siftrg.getText());
                    stmt_read_cije.setString(2, kalk_bropri);
                    stmt_read_cije.setString(3, kalk_brstapri);
                    stmt_read_cije.setString(4, kalk_datpri);
                    ResultSet rs_cije = stmt_read_cije.executeQuery()  ;
                    if (rs_cije.next())
                    {
                         tartikli_marza=Fun.myGetDouble(rs_cije,"mpmarza");

                    }

                    stmt_read_cije.close();

                 } catch (Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                         return false;
                 }




                  
             } else
         {
               // nema cijenu u mp
               w_pocetna_vpcije=0;
               Greska("Nema cijene u maloprodaji za artikal " + s.trim());
               return false;

        }
        

        // The order of overrides matters: the last price from the previous document, then the
        // contract price and discount, each written only when non-zero, so the contract wins.
        if (tugovor_zad_cije  == 1) {
             double w_zad_cije=citaj_zadnju_cijenu(s,p_kljuc) ;
             if (w_zad_cije != 0) {
                    jt.setValueAt(new Double(w_zad_cije), p_kljuc, 6 );
              }
        } 


        if (citaj_ugovor_artikal(s) ==  true)  {
             if (tugovor_cijena != 0) jt.setValueAt(new Double(tugovor_cijena), p_kljuc, 6 );
             if (tugovor_rabat  != 0) jt.setValueAt(new Double(tugovor_rabat),  p_kljuc, 7 );

        }
      // cita rabat robne grupe
       citaj_rabat_robgrup(s.trim() );
      
      // In character-code mode a failed stock check rejects the line; otherwise the check runs but
      // its result is ignored.
      if (w_kljuc001_char_sifra == 1) {
            if ( ctrl_zalihe0(1 ,s.trim(),p_kljuc ) == false)   return false; }
          else 
            { ctrl_zalihe0(1 ,s.trim(),p_kljuc ); }

           stmt_read.close();
           return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     } 
     } // read_art_1

  /**
   * Looks up a barcode; on a match the article code is left in temp_art for ctrl_art. A miss or a
   * database error both return false.
   */
  private boolean read_art_2(String s)
  {
    System.out.println("Artikal barcod");
    try {
	    String sql="";
            sql = sql + " select * from tbarcod  where barcode  = ?" ;
            sql = sql + "   and poduzece = "  + w_poduzece;



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal
          {
           temp_art=rs.getString("sifart");
           System.out.println("Artikal barcod"+ temp_art);
        } else {
               stmt_read.close();
               return false;
        }
        stmt_read.close();
        return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // read_art_2

  private int read_art_4(String s)
  {



      int result=0;
    // vraca  0 - nista nije nasao // vraca  ne nula - nasao je sifru
    try {

            // na 1. poziciji najprije brise poseban karakter *
            if (s.substring(0,1).equals("*")) s=s.substring(1);

	    String sql="";
            sql = sql + " select sifart from tartikli where   ";
            sql = sql + "           trim(sifartc) = ?";
            sql = sql + "           and poduzece = "  + w_poduzece.trim();

            Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        // The row is read only when the query found a match; with no match the result stays 0,
        // which callers treat as "not found".
        if (!rs.next())
          {
               result=Fun.myGetInt(rs,"sifart");
               stmt_read.close();
               result=0;
       } else {
               result=rs.getInt("sifart");
       }
          stmt_read.close();
          
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return 0;
     }


    return result;
  } // read_art_4

  /**
   * Returns the character code for an article code: " " when no article matches and "" on a
   * database error, so callers can tell the two apart.
   */
  private String read_art_sifartc(String s)
  {

    String result="";
    try {

	    String sql="";
            sql = sql + " select sifartc from tartikli where   ";
            sql = sql + "           sifart = ?";
            sql = sql + "           and poduzece = "  + w_poduzece.trim();

            Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (!rs.next())
          {
               stmt_read.close();
               result=" ";
       } else {
               result=Fun.myGetString(rs,"sifartc");
          }
          stmt_read.close();
          
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return "";
     }

        return  result;

  } // read_art_sifartc

  /**
   * Loads the tax code and packaging data for a line being inserted, then the tax rates in force
   * on the document date.
   */
  private boolean read_art_za_insert(String s)
  {
    System.out.println("Artikal artikal");   
    try {
        String sql="";
        sql = sql + "select t1.sifart ";
        sql = sql + "   ,    t1.sifartc ";
        sql = sql + "   ,    t1.nazart ";
        sql = sql + "   ,    t1.ambalaza";
        sql = sql + "   ,    t1.sifpor  ";
        sql = sql + "   ,    t1.pet   ";
        sql = sql + "    from tartikli t1";
        sql = sql + "  where   ";
        sql = sql + "         t1.sifart    = ?";
        sql = sql + "  and    t1.poduzece  = " + w_poduzece;
    System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal
        {      // nasao ga
           System.out.println("Artikallllllllll");

                 tartikli_sifpor=Integer.parseInt(rs.getString("sifpor" ));
                 tartikli_ambalaza=rs.getString("ambalaza" );
                 tartikli_pet=rs.getDouble("pet" );

       } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;

        }
        stmt_read.close();


        String ddd=" ";
        String dday=" ";
        String dmonth=" ";
        String dyear=" ";
        String novi_datum=" ";

        try {
            ddd=w_datizd.getText().trim();
            dday     = ddd.substring(0,2);
            dmonth  = ddd.substring(3,5);
            dyear   = ddd.substring(6);
        } catch (Exception sqlf) {System.out.println(sqlf);}
        // The date is rebuilt as yyyy-mm-dd so it compares as text against datum_vazenja; for
        // example 15.03.2020 gives 2020-03-15.
        novi_datum=dyear + "-" + dmonth + '-' +  dday;

        String sql2="";

        sql2 = sql2 + "select * from tporstop ";
        sql2 = sql2 + " where        sifpor   = "  + tartikli_sifpor ;
        sql2 = sql2 + "  and  poduzece =    " + w_poduzece;
        sql2 = sql2 + "  and  datum_vazenja <=  ?";
        // Sorting newest first makes the first row the most recent rate set valid on or before the
        // document date.
        sql2 = sql2 + " order by datum_vazenja desc";
               



        PreparedStatement stmt_read_csa =  con.prepareStatement(sql2)  ;
        stmt_read_csa.setString(1, novi_datum);
        ResultSet rs_csa = stmt_read_csa.executeQuery()  ;
        if (!rs_csa.next())
        {      // nema stopa za sifru poreza

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
                stmt_read_csa.close();
                return false;
      
        } else {
                 System.out.println("Naso porezzzz");
                  // All four rate and label pairs must be present; a null or non-numeric value
                  // throws and the line is rejected.
                  tporstop_stopa1=Double.parseDouble(rs_csa.getString("stopa1").trim());
                  tporstop_oznaka1=rs_csa.getString("oznaka1").trim();
                  tporstop_stopa2=Double.parseDouble(rs_csa.getString("stopa2").trim());
                  tporstop_oznaka2=rs_csa.getString("oznaka2").trim();
                  tporstop_stopa3=Double.parseDouble(rs_csa.getString("stopa3").trim());
                  tporstop_oznaka3=rs_csa.getString("oznaka3").trim();
                  tporstop_stopa4=Double.parseDouble(rs_csa.getString("stopa4").trim());
                  tporstop_oznaka4=rs_csa.getString("oznaka4").trim();

        }
          stmt_read_csa.close();
          return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }


    } // read_art_za_insert

  // =====================================================

  // ----------------- citaj_rabat_robgrup ----------------------------

   private boolean citaj_rabat_robgrup(String p_sifart) {
   System.out.println("Artikal barcod");
    try {
	    String sql="";
            sql = sql + " select * from tartikli_dodacii  where sifart  = ?";
            sql = sql + "   and poduzece = "  + w_poduzece;



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, p_sifart);
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          {
                w_trobgrup_rabat1=Fun.myGetDouble(rs,"rabulje");  
        } else {
                w_trobgrup_rabat1=0;
               stmt_read.close();
               return false;

        }
        stmt_read.close();
        return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // citaj_rabat_robgrup


                 /**
                  * Saves the current row w_y of jt and, when the header number is still "0", first
                  * creates the document header and its linked records. Every validation runs
                  * before the transaction starts, so a rejected row changes nothing in the
                  * database. Returns true only after a commit. Any false or exception from a step
                  * inside the transaction rolls back all of it and returns false.
                  */
                 public boolean insert_all() {
        
                	 
                	  // A zero quantity is refused only for a new item. An existing item can still
                	  // be saved with quantity 0. Column 5 must hold text that parses as a number,
                	  // or parseDouble throws before any check runs.
                	  if (!stavka_postoji (w_y) ) {
                             double temp_kolicina = Double.parseDouble(jt.getValueAt(w_y , 5).toString().trim());
                            if (temp_kolicina == 0 ) {
                          	 poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                          	 return false;
                            }   else { 
                          	 poruka.setText(" ");
                              }
                	 }
                	 
            		 // The discount check runs only when the partner has a contract discount above
            		 // 0, the requested discount is higher, and the partner type is not "F". A
            		 // contract discount of 0 means no limit.
            		 if (temp_rabsta > tugovor_rabat  && tugovor_rabat > 0 && w_tpartner_tippart.trim().compareTo("F") != 0 ) { 
                         String [] par = {"","","","","","","","","" };
                         par[0] = w_poduzece ;
                         par[1] = w_nivo;
                         par[2] = w_skladiste ;
                         par[3]= w_trgovina ;
                         par[4] = w_godina;
                         par[5] = w_status;
                         par[6]="PorukaPanel";
                         w_dali_error_dialog = 1 ;
                         String porukas = " Šef je rekao da ovo ne valja !!!! \n  Ugovoreni rabat za ovog partnera je  " +  tugovor_rabat + "%  a ti mu želiš dati " + temp_rabsta +
                                      "  \n " +
                                     " U svakom slučaju za nastavak moraš unesti lozinku (4)" +
                                     " ) ";
                         
                         // With minus_moze set to "MINUS" no dialog is shown and the higher
                         // discount goes through. Otherwise the save continues only if the control
                         // dialog returns true.
                         if (minus_moze.trim().compareTo("MINUS") != 0 )
                        	 if (FunDialog.DaNe_Kontrola_Dialog(null , porukas , con, par) == false ) {
                                poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
                                w_dali_error_dialog = 0 ; 
                                return false;
                         }
                             
            		 }

                	 // If GetChk throws, the value stays 0, so all the closed, e-invoice, tax and
                	 // day-limit checks below still apply. Only a result of 1 skips them, and in
                	 // that case the forced correction is blocked and logged after the item is
                	 // written.
                	 int p_forsirani_ispravak = 0;
          	        try { 
                          p_forsirani_ispravak  =  Fun.GetChk(this.con, w_poduzece , "Vp03p02_1" , 3);
                        } catch (Exception e) { } 
                        if (p_forsirani_ispravak == 0 ) { 
                    	   if (w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen") == 0) {
                            Greska("Račun je zaključen i ne može se mjenjati !!! ");
                    	    return false;
                    	   }
                    	   if (dali_je_e_racun.trim().length() > 1 ) {
                    		Greska("E-račun je već prošao pod brojem " + dali_je_e_racun.trim())   ;   
                    		return false;
                    	   } 
                    	
                    	    if (w_dali_smije_update == 1 && w_dali_force == 0) {
                             Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
                             return false;
                           }  
                                     
                         // A w_ispravak_dana of 0 turns the day limit off. Otherwise w_datizd must
                         // be "dd.MM.yyyy", because the substrings assume fixed positions.
                         if (w_ispravak_dana != 0 ) { 
                          String D_ddd = w_datizd.getText().trim() ;
                          String D_dday = D_ddd.substring(0,2) ;
                          String D_dmonth = D_ddd.substring(3,5) ;
                          String D_dyear = D_ddd.substring(6);
                         SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
                         Calendar calendar = Calendar.getInstance();
                         // Calendar months start at 0, hence the minus 1. The time fields are left
                         // as they are, but only the date is formatted afterwards.
                         calendar.set(Integer.parseInt(D_dyear),Integer.parseInt(D_dmonth) - 1, Integer.parseInt(D_dday));
                         calendar.add(Calendar.DATE, w_ispravak_dana);
                         String datum_dvo = f_datum.format(calendar.getTime());
                         int datdo = 0; 
                         int dat_danas = 0; 
                     	  try { 
                     	    // Both dates become yyyymmdd integers so that a plain comparison
                     	    // orders them. Example: 28.02.2024 plus 5 days gives 04.03.2024, which
                     	    // is 20240304. If parsing fails, both stay 0 and the check below lets
                     	    // the save through.
                     	    datdo = Integer.parseInt (datum_dvo.substring(6) + datum_dvo.substring(3,5) + datum_dvo.substring(0,2));
                     	    String danas = f_datum.format(new java.util.Date());
                      	    dat_danas = Integer.parseInt (danas.substring(6) + danas.substring(3,5) + danas.substring(0,2));
                    	  } catch (Exception sqlf) {
                    	    System.out.println("Error DateDiff---");
                  	      } 
                     	  
                     	   // Editing is refused from the first day after the limit. On the last
                     	   // allowed day the two values are equal, so the save passes.
                     	   if (dat_danas > datdo ) {
                     		   String poruka = "  POKUŠAVATE MJENJATI RAČUN nakon više od " + w_ispravak_dana + " dana. \n" + 
                     				   "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM " + "\n" +
                     				   "  HVALA NA RAZUMJEVANJU !!   " + 
                                        "( " + w_brojizd.getText() + " / " + w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y , 0).toString() + " )" ;
                                         String [] par = {"","","","","","","","","" ,"","","","","","","","","" ,"",""};
                                        par[0] = w_poduzece ;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste ;
                                        par[3]= w_trgovina ;
                                        par[4] = w_godina;   
                                        par[5] = w_status;
                                        FunDialog.DaNe_Poruka_Dialog(null , poruka , con, par);
                                      return false;  
                                   }
                             }          	  
                    }       
                     
                     
                   	  // The tax calculation and the partner must exist before any number is
                   	  // reserved, so a missing code never uses up document numbers.
                   	  if (citaj_obracpp() == false ) {
                             Greska("Obračun poreza ne postoji!!!");
                             return false;
                           }
                    
                   	   if (citaj_sifpart() == false ) {
                            Greska("Partner ne postoji!!!");
                             return false;
                      }
                   
                   	   
                	   try {
                		  // From here on, every write belongs to one transaction. The FOR UPDATE
                		  // reads keep the tbroj counter rows locked until commit or rollback, so
                		  // two users cannot get the same number.
                		  con.setAutoCommit(false);
                		   System.out.println("INSERTISEM mp-vp");

                          // This must run before citaj_broj_izdatnice, because it sets w_dali_300,
                          // which decides whether the issue-note counter is kept per warehouse.
                          if (citaj_dalioj() == false) throw new Exception (" Greska !!");
                	
                	    // Only a document number of "0" means the header does not exist yet. In
                	    // that case every counter is read and then raised by one, and the headers
                	    // are inserted. Later rows of the same document skip this block.
                	    if (w_brojizd.getText().trim().compareTo("0") == 0 ) {  
                	     System.out.println("Insertisem glafuuuu");
                	     if (citaj_broj_izdatnice () == false )  throw new Exception (" Greska !!");
                             if (update_broj_izdatnice ()  == false ) throw new Exception (" Greska !!");
                   	    
                             // The invoice counter is used only for document type "3". The extra
                             // counter read by citaj_broj is used only when w_dali_ira is 1 as
                             // well, and the same condition controls dodaj_ira below.
                             if (w_tipizda.compareTo("3") == 0 ) {
                           	 if (citaj_broj_fakture () == false ) throw new Exception (" Greska !!");
                           	 if (update_broj_fakture()  == false ) throw new Exception (" Greska !!");
                             }
                             
                             
                         	 if (w_dali_ira == 1 && w_tipizda.compareTo("3") == 0 ) {
                            	 if (citaj_broj () == false ) throw  new Exception (" Greska !!");
            			   		if (update_broj()  == false ) throw new Exception (" Greska !!");
                          	 }
           
                             System.out.println("citaj broj primke");
                         	 // Counter 200 is kept per warehouse (w_sifskla). Counters 500 and 550
                         	 // are kept per shop (w_siftrg), so both fields must hold the codes
                         	 // stored in tbroj.
                         	 if (citaj_broj_primke () == false )  throw new Exception (" Greska !!");
            		System.out.println("update broj primke");
            			 if (update_broj_primke() == false 	)  throw new Exception (" Greska !!");
            			 System.out.println("citaj broj primke mp");
            			 if (citaj_broj_mp_primke() == false )  throw new Exception (" Greska !!");
            		System.out.println("update broj primke mp");
            			 if (update_broj_mp_primke()  == false) throw new Exception (" Greska !!");
            			 System.out.println("citaj broj trgok");
            			 if (citaj_broj_mp_brtrgok() == false)   throw new Exception (" Greska !!");
            		System.out.println("update broj trgok");
                     		 if (update_broj_mp_brtrgok() == false ) throw new Exception (" Greska !!");
            		          System.out.println("dodaj_glavu_izdatnice");
            		 // The headers are inserted only after every counter has been reserved,
            		 // because they use the insert_* values read above.
            		 if (dodaj_glavu_izdatnice() == false)  throw new Exception (" Greska !!");
            				  System.out.println("dodaj_glavu_primke_vp");
            		 if (dodaj_glavu_primke_vp() == false ) throw new Exception (" Greska !!");
                                  System.out.println("dodaj_glavu_primke_mp");
            		 if (dodaj_glavu_primke_mp()  == false ) throw new Exception (" Greska !!");
            				  System.out.println("dodaj_tk");
            		 if (dodaj_tk() == false ) throw new Exception (" Greska !!");
                	 
                	   }
                	  
                	    // After the first row is saved, the header fields and combos become
                	    // read-only, so later rows cannot change the partner, warehouse or other
                	    // header data of a stored document.
                	    this.protect_glava();
                	      	   
                	   if (ctrl_stavku_izdatnice() == false ) throw new Exception (" Greska !!");
                	   if (dodaj_stavku_izdatnice () == false)  throw new Exception (" Greska dodaj_stavku_izdatnice !! -" + error_dodavanje );
                	   
               			    System.out.println("--------aloooooooooooooo=");
                    	if (w_dali_ira == 1 && w_tipizda.compareTo("3") == 0) {
                         if (dodaj_ira () == false ) throw new Exception (" Greska !!");
                	    }
                    	
                    	if (p_forsirani_ispravak == 1) {
                     	 if (blokiraj_forsirani_ispravak () == false ) throw new  Exception (" Greska blokiraj ispravak  !!");
                         String D_ddd = w_datizd.getText().trim() ;
                         String D_dday = D_ddd.substring(0,2) ;
                         String D_dmonth = D_ddd.substring(3,5) ;
                         String D_dyear = D_ddd.substring(6);
                         novi_datum = D_dyear + "-" + D_dmonth + "-" + D_dday;
                         Fun.progLog(this.con ,w_poduzece , w_nivo ,w_skladiste ,w_trgovina ,w_godina , w_status , w_operater, "Vp03p02_2" , " ispravak stavke  izdatnice  a Forsirani ispravak = " + w_forsirani_ispravak + " - " +  novi_datum + " - " + " Izdatnica = " + w_brojizd.getText().trim() + " Stabva broj =" + jt.getValueAt(w_y , 0).toString() + "  " + Fun.MyTime() + " \n log2 = ");
                      }
                    	    

                    	    // The per-row working state is cleared before commit. If the commit
                    	    // throws, these fields stay cleared anyway.
                    	    w_editor = 0;
                    	    w_dali_error_dialog = 0 ; 
                    	    tartikli_sifartc = "";
                            kalk_sifart = "0";
                            kalk_bropri = "0";
                            kalk_brstapri = "0";
                            kalk_datpri = null;
                            w_vpcije = 0;
                            w_marza = 0;
                            w_pocetna_vpcije = 0;
                            temp_rabsta = 0 ;

                            
                    	    con.commit();
                   } catch (Exception sqle) {
                	   // Autocommit is switched back on only in this path and after the commit
                	   // below. Errors while doing so are ignored.
                	   try {
                          con.rollback();
                    	  con.setAutoCommit(true);
                	         System.out.println("rollback");
                	       } catch (Exception e) {};
                	   
             	      return false;
             }
                	   try {
    	                	  con.setAutoCommit(true);
    	                  } catch (Exception e) {};
                	   
                   return true;
                   
            }

                 /**
                  * Locks every header input. w_zirorac is disabled rather than set to read-only.
                  * Always returns true.
                  */
                 private boolean protect_glava() {  
        	 
                	     w_brojizd.setEditable(false);
                	     w_datizd.setEditable(false);
                	     w_sifpart.setEditable(false);
                	     w_nazpart1.setEditable(false);
                	     w_sifskla.setEditable(false);
                	     w_rabgla.setEditable(false);
                	     w_nazskla.setEditable(false);
                	     w_sifprom.setEditable(false);
                	     w_nazprom.setEditable(false);
                	     w_siftrg.setEditable(false);
                	     w_naztrg.setEditable(false);
                	     w_primka.setEditable(false);
                	     w_obracpp.setEditable(false);
                	     w_nazobracpp.setEditable(false);
                	     w_dvo.setEditable(false);
                	     w_nacin_otp.setEditable(false);
                	     w_komentar.setEditable(false);
                	     w_zirorac.setEnabled(false);

                	     Csifpart.setEnabled(false); 
                	     Csiftrg.setEnabled(false); 
                	     Csifskla.setEnabled(false); 
                	     Csifprom.setEnabled(false);
                	     Cobracpp.setEnabled(false); 




                 
                	     return true;
                 }

                  private boolean clear_all () {
                		
                	  return true;  
                      
                  }

                  /**
                   * Reads the "oj" flag of document types 300, 310 and 600 into w_dali_300,
                   * w_dali_310 and w_dali_600. Returns true only if all three rows exist and parse
                   * as integers. A missing row shows a red message and returns false.
                   */
                  private boolean citaj_dalioj () {

                	   try {
                               String sql =
                              " select oj from tvrdokum where " +
                              "       poduzece = " + w_poduzece +
                              " and    sifdok =  300 " ;

                              System.out.println(sql);
                              Statement stmt_read;
                              stmt_read = con.createStatement();
                              ResultSet rs = stmt_read.executeQuery(sql);

                           if (rs.next()) {
                              // When oj is 1, the issue-note counter (300) is kept per warehouse.
                              // See citaj_broj_izdatnice.
                              w_dali_300 =    Integer.parseInt(rs.getString("oj").toString());
                              System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));

                              rs.close();
                              stmt_read.close();
                            } else {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
                               return false; 
                            }  

                      } catch (Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                      }
                	   
                	   try {
                              String sql =
                             " select oj from tvrdokum where " +
                             "       poduzece = " + w_poduzece +
                             " and    sifdok =  310 " ;

                             System.out.println(sql);
                             Statement stmt_read;
                             stmt_read = con.createStatement();
                             ResultSet rs = stmt_read.executeQuery(sql);

                          if (rs.next()) {
                             w_dali_310 =    Integer.parseInt(rs.getString("oj").toString());
                             System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));

                             rs.close();
                             stmt_read.close();
                           } else {
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
                              return false; 
                           }  


                        	   // This query is nested inside the 310 block, so it runs only after
                        	   // 310 was found.
                        	   try {
                                      String sql1 =
                                     " select oj from tvrdokum where " +
                                     "       poduzece = " + w_poduzece +
                                     " and    sifdok =  600 " ;

                                     System.out.println(sql1);
                                     Statement stmt_read1;
                                     stmt_read1 = con.createStatement();
                                     ResultSet rs1 = stmt_read1.executeQuery(sql1);

                                  if (rs1.next()) {
                                     w_dali_600 =    Integer.parseInt(rs1.getString("oj").toString());
                                     System.out.println("broj ira = " + Integer.toString(insert_brojizd));

                                     rs1.close();
                                     stmt_read1.close();
                                     return true;
                                   } else {
                                     poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
                                      return false; 
                                   }  





                             } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                             }   


                    } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return false;
                    }  			   



                }

                  /**
                   * Reads and locks the shop's counter for document type 500. It must run inside
                   * the open transaction, otherwise FOR UPDATE holds no lock until the matching
                   * update.
                   */
                  private boolean citaj_broj_mp_primke ()  {

                           try {
                            String sql =
                                     "select broj          from tbroj " +
                                     "       where poduzece  = " + w_poduzece +
                                     "   and godina    = " + w_godina +
                                     "   and oj        = ? " +
                                     "   and sifdok    =  500  for update";

                                      PreparedStatement stmt_read;
                                      stmt_read = con.prepareStatement(sql);
                                      stmt_read.setString(1, w_siftrg.getText().trim());
                                      ResultSet rs = stmt_read.executeQuery();

                                    if (rs.next()) {
                                      insert_mp_bropri = Integer.parseInt(rs.getString(1));
                                      System.out.println("insert_mp_bropri = " + Integer.toString(insert_mp_bropri));
                                      rs.close();
                                      stmt_read.close();
                                      return true;

                                   } else {
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
                                      return false;
                                  }  
                            } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                         }  	
                 }

                  /**
                   * Stores the value read by citaj_broj_mp_primke plus one, so the read value is
                   * the number used for the current document. Example: broj 41 means this document
                   * gets 41, and the counter becomes 42. An update that matches no row still
                   * returns true.
                   */
                  private boolean update_broj_mp_primke ()  {  
	                 
                	  try {
                   	  PreparedStatement stmt = con.prepareStatement(
                   			  "update tbroj         set broj = ?      where poduzece  = " + w_poduzece +
                                      "   and godina    = " + w_godina +
                                      "   and oj        = ? " +
                                      "   and sifdok    =  500 " );
                    
                   			  stmt.setInt(1, insert_mp_bropri+1);  
                   			  stmt.setString(2, w_siftrg.getText().trim());
                              stmt.executeUpdate();

                          return true;
        
                          } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                return false;
                        }    	 
                 }

                      /**
                       * The same pattern as the 500 counter, for type 550 of the same shop.
                       */
                      private boolean citaj_broj_mp_brtrgok ()  {

                           try {
                            String sql =
                                     "select broj          from tbroj " +
                                     "       where poduzece  = " + w_poduzece +
                                     "   and godina    = " + w_godina +
                                     "   and oj        = ? " +
                                     "   and sifdok    =  550  for update";

                                      PreparedStatement stmt_read;
                                      stmt_read = con.prepareStatement(sql);
                                      stmt_read.setString(1, w_siftrg.getText().trim());
                                      ResultSet rs = stmt_read.executeQuery();

                                    if (rs.next()) {
                                      insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
                                      System.out.println("insert_mp_brtrgok= " + Integer.toString(insert_mp_brtrgok));
                                      rs.close();
                                      stmt_read.close();
                                      return true;

                                   } else {
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
                                      return false;
                                  }  
                            } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                         }  	
                 }

                      /**
                       * Writes insert_mp_brtrgok plus one. It must follow citaj_broj_mp_brtrgok in
                       * the same transaction.
                       */
                      private boolean update_broj_mp_brtrgok ()  {  

                          try {
                        PreparedStatement stmt = con.prepareStatement(
                        		"update tbroj          set broj = ?      where poduzece  = " + w_poduzece +
                                        "   and godina    = " + w_godina +
                                        "   and oj        = ? " +
                                        "   and sifdok    =  550 " );

                               stmt.setInt(1, insert_mp_brtrgok+1);  
                               stmt.setString(2, w_siftrg.getText().trim());
                               stmt.executeUpdate();

                            return true;

                   } catch (Exception sqle) {
                             sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
                             return false;
                   }    	 
                  }

                     /**
                      * Counter 200 is always per warehouse, unlike 300, which depends on
                      * w_dali_300.
                      */
                     private boolean citaj_broj_primke ()  {


                              try {
                               String sql =
                                        "select broj          from tbroj " +
                                        "       where poduzece  = " + w_poduzece +
                                        "   and godina    = " + w_godina +
                                        "   and sifdok    = 200 " +
                                        "   and oj        = ? " +
                                        "  for update";

                                         System.out.println("Citam iydatnicuuuuu");					
                                         System.out.println(sql);
                                         PreparedStatement stmt_read;
                                         stmt_read = con.prepareStatement(sql);
                                         stmt_read.setString(1, w_sifskla.getText().trim());
                                         ResultSet rs = stmt_read.executeQuery();

                                       if (rs.next()) {
                                    	  
                                         insert_bropri = Integer.parseInt(rs.getString(1));
                                         System.out.println("broj primke = " + Integer.toString(insert_bropri));
                                         rs.close();
                                         stmt_read.close();
                                         return true;

                                      } else {
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
                                         return false;
                                   }  
                            } catch (Exception sqle) {
                                   sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
                                   return false;
                        }  	
                 }

                     /**
                      * With w_dali_300 equal to 1, the counter row is selected by warehouse.
                      * Otherwise there is no oj filter, and only the first row returned is used.
                      */
                     private boolean citaj_broj_izdatnice ()  {

                         try {
                          String sql =
                                   "select broj          from tbroj " +
                                   "       where poduzece  = " + w_poduzece +
                                   "   and godina    = " + w_godina +
                                   "   and sifdok    = 300 " ;
                           
                         if (w_dali_300 == 1 )    sql = sql + "   and oj        = ? ";   

                           sql = sql + "   for update ";
                                     
                                   System.out.println("Citam iydatnicuuuuu");
                                   System.out.println(sql);
                                   PreparedStatement stmt_read;
                                   stmt_read = con.prepareStatement(sql);
                                   // The parameter is bound only when the placeholder was added
                                   // above. Binding it in the other case would fail because the
                                   // statement has no parameter.
                                   if (w_dali_300 == 1 )  stmt_read.setString(1, w_sifskla.getText().trim());
                                   ResultSet rs = stmt_read.executeQuery();

                                 if (rs.next()) {
                                    insert_brojizd = Integer.parseInt(rs.getString(1));
                                    System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));
                                   rs.close();
                                    stmt_read.close();
                                    return true;

                                } else {
                                    poruka.setForeground(Color.red);
                                    poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
                                    return false;
                              }  
                       } catch (Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                  }  	
                  }


  /**
   * Reads the current number of document type 310 and locks the row with "for update", so no other
   * session can take the same number before it is written back. When w_dali_310 is 1 the counter
   * is kept per oj (the value of w_sifskla); otherwise there is one counter per poduzece and year.
   */
  private boolean citaj_broj_fakture() {
    try {
      String sql;
      sql = "select broj " +
            "         from tbroj " +
            "       where poduzece  = ? " +
            "   and godina    = ? " +
            "   and sifdok    = 310 ";
      
      if (w_dali_310 == 1)
        sql += "   and oj        = ? ";
        
     sql += "   for update ";
    
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      if (w_dali_310 == 1)
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
        // Only the first row is used. The result set and statement are closed only on this path.
        while (rs.next()) {
           insert_brojfak = Integer.parseInt(rs.getString(1));
           System.out.println("broj fakture = "+insert_brojfak);
           rs.close();
           stmt_read.close();
           return true;
        }
      // Ako nije pronadjen, nestao je broj stavke za preuzet???
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
      return false;
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  } // private boolean citaj_broj_fakture()

  /**
   * Sets counter 300 to insert_brojizd + 1, so insert_brojizd must already hold the number being
   * used. The oj filter must follow the same w_dali_300 rule used when the number was read, or a
   * different row is updated.
   */
  private boolean update_broj_izdatnice() {
    try {
      // Update broja
      String pom = "";
      if (w_dali_300 == 1)
        pom = "   and oj        = ? ";
          
      PreparedStatement stmt = con.prepareStatement(
          "update tbroj " +
          "        set broj = ? " +
          "     where poduzece  = ? " +
          "   and godina    = ? " +
          "   and sifdok    =  " + "300 "
          + pom);
      stmt.setInt(1,insert_brojizd+1);
      stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3,Integer.parseInt(w_godina.trim()));
      if (w_dali_300 == 1)
        stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
      stmt.executeUpdate();
      return true;
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  } // private boolean update_broj_izdatnice()

  /**
   * Sets counter 310 to insert_brojfak + 1, the number read by citaj_broj_fakture. The oj filter
   * follows w_dali_310, as in that read.
   */
  private boolean update_broj_fakture() {
  try {
        // Update broja
        String pom = "";
        if (w_dali_310 == 1)
          pom = "   and oj        = ? ";

        PreparedStatement stmt = con.prepareStatement(
              "update tbroj " +
              "        set broj = ? " +
              "     where poduzece  = ? " +
              "   and godina    = ? " +
              "   and sifdok    =  " + "310 "
              + pom);
        stmt.setInt(1,insert_brojfak+1);
        stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3,Integer.parseInt(w_godina.trim()));
        if (w_dali_310 == 1)
          stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
        stmt.executeUpdate();
        return true;
       }
      catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  } // private boolean update_broj_fakture()

  /**
   * The receipt counter (200) is always kept per oj, so there is no flag check here.
   */
  private boolean update_broj_primke() {
  try {
        // Update broja
        PreparedStatement stmt = con.prepareStatement(
              "update tbroj " +
              "        set broj = ? " +
              "     where poduzece  = ? " +
              "   and godina    = ? " +
              "   and oj        = ? " +
              "   and sifdok    =  " + "200 ");
        stmt.setInt(1,insert_bropri+1);
        stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3,Integer.parseInt(w_godina.trim()));
        stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
        stmt.executeUpdate();
        return true;
       }
      catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  } // private boolean update_broj_primke()

  /**
   * Writes the header row. The values list holds 36 entries: 34 placeholders and two literal
   * nulls, for datobr and autom. Those nulls make the placeholder numbers differ from the column
   * positions after punidat, so parameter 17 is sysdat and parameter 18 is kamion.
   */
  private boolean dodaj_glavu_izdatnice() {
    try {
    	
      PreparedStatement stmt = con.prepareStatement(
          "insert into tizdgla_vp (" +
          "  poduzece  " +
          "," +
          "  brojizd \t" +
          "," +
          "  godizd \t" +
          "," +
          "  datizd \t" +
          "," +
          "  sifpart \t" +
          "," +
          "  vlapart \t" +
          "," +
          "  sifprom \t" +
          "," +
          "  datfak \t" +
          "," +
          "  brojfak \t" +
          "," +
          "  sifskla \t" +
          "," +
          "  statusdo \t" +
          "," +
          "  obracpp \t" +
          "," +
          "  tippart \t" +
          "," +
          "  siftipk \t" +
          "," +
          "  rabgla \t" +
          "," +
          "  tipizda \t" +
          "," +
          "  punidat \t" +
          "," +
          "  sysdat \t" +
          "," +
          "  datobr \t" +
          "," +
          "  kamion \t" +
          "," +
          "  autom \t" +
          "," +
          "  rokdvo \t" +
          "," +
          "  nacotp \t" +
          "," +
          "  izdat \t" +
          "," +
          "  komentar \t" +
          "," +
          "  sifval \t" +
          "," +
          "  siftrg \t" +
          "," +
          "  bropri \t" +
          "," +
          "  broobr \t" +
          "," +
          "  pronal    " +
          "," +
          "  zirorac   " +
          "," +
          "  autom_sk  " +
          "," +
          "  sat_fak   " +
          "," +
          "  vrplac    " +
          "," +
          "  kor_ime   " +
          "," +
          "   zki           " +
          ") values ( " +
          "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " +
          "?,null,?,null,?,?,?,?,?,?,?,?,?,?,?," +
          "?,?,?,?,?,? " +
          ")");
      stmt.setInt(1,Integer.parseInt(w_poduzece));
      stmt.setInt(2,insert_brojizd);
      stmt.setInt(3,Integer.parseInt(w_godina));
      // Turns dd.mm.yyyy into yyyy-mm-dd for Date.valueOf. For example, "05.03.2021" becomes
      // "2021-03-05". If the text is shorter or badly formed, the error is only printed and the
      // parameter stays unset, so executeUpdate fails.
      try {
      		ddd=w_datizd.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
		}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(6,Integer.parseInt(w_vlapart));
      stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
      // datfak is filled from the issue date, not from a separate invoice date.
      try {
      		ddd=w_datizd.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
		}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setInt(9,insert_brojfak);
      stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
      stmt.setInt(11,0);
      stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
      stmt.setString(13," ");
      stmt.setInt(14,0);
      stmt.setDouble(15,(MyDouble.parseDouble(w_rabgla.getText())));
      stmt.setInt(16,Integer.parseInt(w_tipizda));
      try {
      		ddd=w_sysdat.getText();
      		dday=ddd.substring(0,2);
      		dmonth=ddd.substring(3,5);
      		dyear=ddd.substring(6);
    		novi_datum=dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf ) {
				System.out.println(sqlf);}
      stmt.setString(18," ");
      stmt.setInt(19,0);
      stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
      stmt.setString(21,w_nacin_otp.getText());
      // The izdat column receives insert_redbri as text.
      stmt.setString(22,""+insert_redbri);
      stmt.setString(23,w_komentar.getText());
      stmt.setInt(24,0);
      stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26,insert_bropri);
      stmt.setInt(27,0);
      stmt.setInt(28,0);
      stmt.setString(29,w_zirorac.getText().trim());
      stmt.setInt(30,0);
      stmt.setInt(31,Fun.MyTime());
      stmt.setInt(32,w_vrplac);
      stmt.setString(33,w_operater);
      // zki is "0" only when the field text is exactly "Račun otvoren"; any other text gives "1".
      if (w_zki.getText().trim().compareTo("Račun otvoren") == 0)
    	  stmt.setString(34,"0");
      else
    	  stmt.setString(34,"1");

      // The success message is set before executeUpdate. If the insert fails, the message stays on
      // screen while the method returns false.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      Fun.MyDebug("---------->"+stmt.toString());
      stmt.executeUpdate();
      stmt.close();
      
      // Shows the numbers used, so the form displays what was written.
      w_primka.setValue(new Integer(insert_bropri));
	  w_brojizd.setValue(new Integer(insert_brojizd));
	  	      
      return true;
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  } // private boolean dodaj_glavu_izdatnice()

  // Pamti stare vrijednosti stavke i brise je iz izdatnice, VP primke i MP primke
  private boolean ctrl_stavku_izdatnice() {
  
    // Clears every "old" value before the three lookups, so a lookup that finds nothing leaves
    // zero rather than figures from the previous row. old_mpcije is cleared twice; the other seven
    // fields once each.
    old_kolicina = 0; old_mpcije = 0; old_kolicina_mp = 0; old_mpcije_mp = 0; old_mpcije = 0; old_artikal_mp = 0; old_kolicina_vp = 0; old_mpcije_vp = 0;
    
    System.out.println("-ctrl stavku izdatnice-tizdsta_vp---"+w_y);
    try {
      String sql;
      sql = "select *          from tizdsta_vp   where          poduzece  = ? " +
            " and     sifskla   = ? " +
            " and     godizd    = ? " +
            " and     brojizd   = ? " +
            " and     brstaiz   = ? ";
                        
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_brojizd);
      // The line number is taken from column 0 of row w_y of the table. w_y must be a valid row,
      // and the cell must hold an integer, or the parse fails and the method returns false.
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
          // Stores the line value net of discount, rounded to 2 places. Example: vpcije 12.5,
          // kolizl 3, vrabat 1.25 gives 37.5 - 1.25 = 36.25.
          old_kolicina = Double.parseDouble(rs.getString("kolizl"));
          old_mpcije = ((Double.parseDouble(rs.getString("vpcije"))) * (Double.parseDouble(rs.getString("kolizl")))) - Double.parseDouble(rs.getString("vrabat"));
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          stmt_read.close();
        } else {
           old_kolicina = 0;
           old_mpcije = 0;
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");
   try {
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tizdsta_vp " +
             "  where          poduzece  = ? " +
             " and     sifskla   = ? " +
             " and     godizd    = ? " +
             " and     brojizd   = ? " +
             " and     brstaiz   = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_brojizd);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();

  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
   try {
      System.out.println("-ctrl stavku primke-tprista_vp---");
      String sql;
      sql = "select *          from tprista_vp   where          poduzece  = ? " +
            " and     sifskla   = ? " +
            " and     godpri    = ? " +
            " and     bropri    = ? " +
            " and     brstapri  = ? ";
            
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
          old_kolicina_vp = Double.parseDouble(rs.getString("kolicina"));
          // old_mpcije_vp is kept unrounded; the rounding step below works on old_mpcije, not on
          // this value.
          old_mpcije_vp = ((Double.parseDouble(rs.getString("mpcije"))) * (Double.parseDouble(rs.getString("kolicina"))));
          // Rounds old_mpcije, which was already rounded by the tizdsta_vp step, so the value does
          // not change here.
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          stmt_read.close();
        } else {
           old_kolicina_vp = 0;
           old_mpcije_vp = 0;
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   System.out.println("-delete stavku primke-tprista_vp---");
   try {
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tprista_vp " +
             "  where          poduzece  = ? " +
             " and     sifskla   = ? " +
             " and     godpri    = ? " +
             " and     bropri   = ? " +
             " and     brstapri   = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_bropri);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();

  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
   try {
      System.out.println("-ctrl stavku primke-tprista_mp---");
      String sql;
      sql = "select *          from tprista_mp   where          poduzece  = ? " +
            " and     siftrg    = ? " +
            " and     godpri    = ? " +
            " and     bropri    = ? " +
            " and     brstapri  = ? ";
            
      /* Creating a Statement object */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      // MP lines are keyed by siftrg and insert_mp_bropri, while the VP lines above use sifskla
      // and insert_bropri.
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_mp_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      /* Creating a ResultSet object */
      ResultSet rs = stmt_read.executeQuery();
      
       // Ako je pronadjen, zapamti stare vrijednosti
       if (rs.next()) {
    	   System.out.println("---------ima mp primkeeee"+sql);
          old_kolicina_mp = Double.parseDouble(rs.getString("kolicina"));
          // Stored negated. Example: mpcije 10, kolicina 2 gives -20.
          old_mpcije_mp = ((Double.parseDouble(rs.getString("mpcije"))) * (Double.parseDouble(rs.getString("kolicina")))) * (-1);
          // As in the VP step, this rounds old_mpcije, not old_mpcije_mp.
          double rounded = round(old_mpcije,2);
          old_mpcije = rounded;
          // Keeps the article code of the MP line, so the caller can tell which article the saved
          // quantity belongs to after the row is deleted.
          old_artikal_mp = Fun.myGetInt(rs,"sifart");
          
          stmt_read.close();
        } else {
           old_kolicina_mp = 0;
           old_mpcije_mp = 0;
           old_artikal_mp = 0;
           System.out.println("---------nema mp primkeeee"+sql);
           stmt_read.close();
           return true;
        }
     }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
   try {
      System.out.println("-delete stavku primke-tprista_mp---");
      PreparedStatement stmt;
      stmt = con.prepareStatement(
             "delete from  tprista_mp " +
             "  where          poduzece  = ? " +
             " and     siftrg    = ? " +
             " and     godpri    = ? " +
             " and     bropri    = ? " +
             " and     brstapri  = ? ");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, insert_mp_bropri);
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
      return true;
  } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  }


	//kraj podataka izlaza
	/*
	 * Stores one issue line: reads the article and its price record, inserts the issue line
	 * and the VP and MP receipt lines, resets the MP receipt header status and updates the
	 * MP stock totals.
	 */
	private boolean dodaj_stavku_izdatnice() {
		try {
			
			error_dodavanje="";

			//1. citaj podatke artikla
			if (read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())==false) return false;
			double w_calc_rabat=0;
			int w_bropri=0,w_brstapri=0;
			String w_datpri="";
			//seek prvu puristu
			try{
			    String sql="select bropri   "+
					       ",    brstapri "+
					       ",    cijena2  "+
					       ",    datpri    "+
					       " from tcijene   "+
					       "where          sifart    = ?"+
					       " and     poduzece  = ?"+
					       " and     siftrg    = ?";
			    
				PreparedStatement stmt_read=con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3,Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs=stmt_read.executeQuery();	
	    		// With no price record the receipt keys stay 0, and w_pocetna_vpcije keeps any
	    		// value from an earlier line.
	    		if (rs.next()==false) {
					   w_bropri=0;w_brstapri=0;
				   
			    }else{
			    	
						 String d_dat="";
						 // datpri is read as yyyy-MM-dd and rebuilt as dd-MM-yyyy for
						 // Fun.myTo_Date. If it cannot be split, an empty date is passed on.
						 try {
							 String ddd=Fun.myGetString(rs,"datpri");
							 String dday=ddd.substring(8);
					 		 String dmonth=ddd.substring(5,7);
					 		 String dyear=ddd.substring(0,4);
					 		 String novi_datum=dday+"-"+dmonth+"-"+dyear;
							 d_dat=novi_datum;
						 } catch (Exception e) {}
				 		 // Converts the stored price2 using its receipt date and the working year.
				 		 // The result becomes the base price for the margin below.
				 		 double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
						 w_bropri=Integer.parseInt(rs.getString("bropri"));
						 w_brstapri=Integer.parseInt(rs.getString("brstapri"));
						 w_datpri=rs.getString("datpri");
						 w_pocetna_vpcije =x_euro;
				}
				stmt_read.close();
		    } catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			//kraj citanja prve pristalice
			try{
			    String sql="select *  "+
				               "  from tprista_mp  "+ 
				               " where        poduzece    = ?"+
				               " and     siftrg    = ?"+
				               " and     bropri    = ?"+
				               " and     brstapri  = ?"+
				               " and     datpri    = ?";
			    System.out.println(sql);
				PreparedStatement stmt_read=con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
				stmt_read.setInt(3,w_bropri);
				stmt_read.setInt(4,w_brstapri);
				stmt_read.setString(5,w_datpri);
				ResultSet rs=stmt_read.executeQuery();	
				rr1=rs;
				// puni_kk runs whether or not the MP receipt row exists; the row is shared through
				// rr1.
				if (rs.next()==false) {
			         puni_kk();
			          System.out.println("Ne postojiiiii");
		  
				} else {
 
					puni_kk();
								}

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		double pom=0;
		new_kolicina=0;
		
		new_mpcije=0;
		//dodaj novi stavku teoretske kar se tice generirane pristalice
	        PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?," +
	        		"?,?,?,?,?,"+
	        		"?,?,?,?,?, "+  
	                "?,?,?,?,?," +
	        		"?,?,?,?,?,? "+
	        		")");

			 stmt.setInt(1,Integer.parseInt(w_poduzece));
			 stmt.setInt(2,insert_brojizd);
			 stmt.setInt(3,Integer.parseInt(w_godina));
			 stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			 stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			 // The form date is dd-MM-yyyy and is turned into yyyy-MM-dd for
			 // java.sql.Date.valueOf. On a bad date, parameter 6 is left unbound and the execute
			 // that follows fails.
			 try {
				 ddd=w_datizd.getText();
				 dday=ddd.substring(0,2);
				 dmonth=ddd.substring(3,5);
				 dyear=ddd.substring(6);
				 novi_datum=dyear+"-"+dmonth+"-"+dday;
			     stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			 } catch(Exception sqlf) {
				 System.out.println(sqlf);
			 }
			 stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			 stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			 stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
			 stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
               pom=0;
		    	double ccc01=0;
		    	   try{
		    		   // Margin in percent of the entered price over the price-list price. Entered
		    		   // price 12 and w_pocetna_vpcije 10 give 20. A zero price-list price makes
		    		   // this a division by zero, which is infinite or NaN for doubles, not an
		    		   // exception.
		    		   temp_marza=(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)-
		    		    w_pocetna_vpcije)/w_pocetna_vpcije*100;
		    		   // Margin amount for the whole quantity: 20/100 * 5 pcs * 10 = 10.00 after
		    		   // rounding.
		    		   pom=temp_marza/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString())*w_pocetna_vpcije ;
		    		   System.out.println("--temp marza----->"+temp_marza+"-"+Double.parseDouble(jt.getValueAt(w_y, 5).toString())+"-"+w_pocetna_vpcije+"-");
		    		   ccc01=Fun.round(pom,2);
		    	    	} catch(Exception sqlf) {
		    	    		 ccc01=0;
		    	     		 
		    	    	 }	
                 stmt.setDouble(11,ccc01);
               
			    stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2));
		        stmt.setDouble(13,0);
                stmt.setDouble(15,0);
                stmt.setDouble(16,0);
                if (tobracpp_dalipdv==1) stmt.setDouble(17,tporstop_stopa1); else stmt.setDouble(17,0);    //porez stopa                         
                
                stmt.setDouble(18,0);
                stmt.setInt(19,tartikli_sifpor);
               pom=0;
               // Discount amount is the percentage times the rounded price times the quantity. 10%
               // of 12.00 times 5 gives 6.00.
               pom=(temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
               double ccc0=Fun.round(pom,2);
               double vrabat=ccc0;
               stmt.setDouble(20,ccc0);
               w_calc_rabat=ccc0;
			   pom=0;
			double d_cije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
			double d_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			// Line tax base: the price times the quantity, rounded, less the discount. 12.00 * 5 =
			// 60.00, minus 6.00 gives 54.00, and 25% tax gives 13.50.
			double d_calc1=Fun.round((d_cije*d_kolicina),2);
			double d_calc2=Fun.round((d_calc1-w_calc_rabat),2);
			double d_calc3=d_calc2*tporstop_stopa1/100;
		    d_calc3=Fun.round(d_calc3,2);
		    // Tax amount and tax rate (17) are stored only when tobracpp_dalipdv is 1, otherwise
		    // as 0.
		    if (tobracpp_dalipdv==1) stmt.setDouble(14,d_calc3);  else stmt.setDouble(14,0);
							  
			  stmt.setDouble(21,temp_rabsta);
			  System.out.println("rabsta ="+temp_rabsta);
               stmt.setString(22,jt.getValueAt(w_y, 3).toString().trim());
               // Pads the text before cutting it to 3 characters, so a shorter or empty value does
               // not throw.
               stmt.setString(23,(jt.getValueAt(w_y, 4).toString().trim()+"    ").substring(0, 3));
               stmt.setInt(24,0);
               stmt.setInt(25,Integer.parseInt(w_tipizda));
               stmt.setDouble(26,tartikli_pet);

               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci dodani");
               System.out.println();
 		       stmt.executeUpdate();
 		       stmt.close();
				
 		       
 		       new_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			    pom=0;
	    		pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2) *Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
	    		double ccc1=Fun.round(pom,2);
	    		new_mpcije=ccc1;
	   			double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	   			double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
	   			double ukupno = Fun.round((kolicina*vpcije - vrabat),2);
	   			// Column 8 shows the line total net of discount: 5 * 12 - 6 = 54.00.
	   			jt.setValueAt(new Double (ukupno),w_y,8);
               w_brojizd.setValue(new Integer(insert_brojizd));

		    } catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		 }

		//2.2 Vpristalice
		
		try{
			 PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			 
			 stmt.setInt(1,Integer.parseInt(w_poduzece));
			 stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));
			 stmt.setInt(3,Integer.parseInt(w_godina));			 	 
			 try {
				 ddd=w_datizd.getText();
				 dday=ddd.substring(0,2);
				 dmonth=ddd.substring(3,5);
				 dyear=ddd.substring(6);
				 novi_datum=dyear+"-"+dmonth+"-"+dday;
			     stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			 } catch(Exception sqlf) {
				 System.out.println(sqlf);
			 }
			 
			 stmt.setInt(5,insert_bropri);	                
			 
			 stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			 stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			 stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			 
			 stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			 
			 // The VP receipt line always stores formula 3, while the MP line uses kk_formula.
			 stmt.setInt(10,3);
			 stmt.setDouble(11,kk_fakcije);  
			 stmt.setDouble(12,kk_fakrab);
			 stmt.setString(13,kk_ozrab);
			 
			 stmt.setDouble(14,kk_zavtro1);
			 stmt.setString(15,kk_oztros1);
			 stmt.setDouble(16,kk_zavtro2);
			 stmt.setString(17,kk_oztros2);
			 stmt.setDouble(18,kk_zavtro3);
			 
			 stmt.setString(19,kk_oztros3);
			 stmt.setDouble(20,kk_mpmarza);
			 stmt.setString(21,kk_ozmpmar);
			 stmt.setInt(22,tartikli_sifpor);    //tprista_sifpor
			 
			 stmt.setDouble(23,0);
			 stmt.setDouble(24,0);
			 // Price before margin and tax: kk_mpcije 125, kk_mpmarza 20 and kk_vporez 25 give 80.
			 stmt.setDouble(25,kk_mpcije-kk_mpmarza-kk_vporez);
			 stmt.setString(26,w_operater);
			 stmt.setDouble(27,kk_jfakvrije);
			 stmt.setDouble(28,kk_jnabvrije);
			 
			 stmt.setDouble(29,kk_jrabat);
			 stmt.setDouble(30,kk_jtros1);
			 stmt.setDouble(31,kk_jtros2);
			 stmt.setDouble(32,kk_jtros3);
			 stmt.setDouble(33,kk_jmpmarza);
			 
			 stmt.setDouble(34,0);
			 stmt.setDouble(35,kk_mpcije-kk_mpmarza-kk_vporez);
			 stmt.setDouble(36,0);
			 stmt.setString(37,"");
			 stmt.setDouble(38,0);
			 // Price net of tax only: 125 - 25 = 100.
			 stmt.setDouble(39,kk_mpcije-kk_vporez);
		     double pom_kol=0;
		     pom_kol=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			 stmt.setDouble(40,tartikli_pet);
			 stmt.setDouble(41,tartikli_pet*pom_kol);
				   
				   poruka.setForeground(Color.green.darker());
				   poruka.setText("Podaci dodani");
		    System.out.println("Ambalazaaaaa="+tartikli_ambalaza+"-"+tartikli_pet+"-"+pom_kol);
		    // When tartikli_ambalaza is "U" the VP receipt line is not written, although the issue
		    // line above already was.
		    if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
		//3.MP-pristalice
		try{
			 PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

               stmt.setInt(1,Integer.parseInt(w_poduzece));
			   stmt.setInt(2,Integer.parseInt(w_siftrg.getText()));
			   stmt.setInt(3,Integer.parseInt(w_godina));			 	 
			   try {
			       ddd=w_datizd.getText();
				   dday=ddd.substring(0,2);
				   dmonth=ddd.substring(3,5);
				   dyear=ddd.substring(6);
				   novi_datum=dyear+"-"+dmonth+"-"+dday;
				   stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			   } catch(Exception sqlf) {
		  		   System.out.println(sqlf);
			   }
               stmt.setInt(5,insert_mp_bropri);	
			   stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			   stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			   // The MP receipt line holds the quantity negated, since the goods leave the shop.
			   // The package total in 37 is negated the same way.
			   stmt.setDouble(9,(-1)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			   stmt.setInt(10,kk_formula);
				   stmt.setDouble(11,kk_fakcije);
				   stmt.setDouble(12,kk_fakrab);
			   stmt.setString(13,kk_ozrab);
			   stmt.setDouble(14,kk_zavtro1);
			   stmt.setString(15,kk_oztros1);
			   stmt.setDouble(16,kk_zavtro2);
			   stmt.setString(17,kk_oztros2);
			   stmt.setDouble(18,kk_zavtro3);
			   stmt.setString(19,kk_oztros3);
			   stmt.setDouble(20,kk_mpmarza);
			   stmt.setString(21,kk_ozmpmar);
			   stmt.setInt(22,kk_sifpor);    //tprista_sifpor
			   stmt.setDouble(23,kk_jporez);       
			   stmt.setDouble(24,kk_vporez);
			   stmt.setDouble(25,kk_mpcije);
			   stmt.setString(26,w_operater);
			   stmt.setDouble(27,kk_jfakvrije);
			   stmt.setDouble(28,kk_jnabvrije);			 
			   stmt.setDouble(29,kk_jrabat);
			   stmt.setDouble(30,kk_jtros1);
			   stmt.setDouble(31,kk_jtros2);
			   stmt.setDouble(32,kk_jtros3);
			   stmt.setDouble(33,kk_jmpmarza);
			   stmt.setDouble(34,tporstop_stopa1);
			   stmt.setDouble(35,kk_mpcije);
		       double pom_kol=0;
		       pom_kol=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		       stmt.setDouble(36,tartikli_pet);
		       stmt.setDouble(37,tartikli_pet*pom_kol*(-1));
		       System.out.println(stmt.toString());
			   poruka.setForeground(Color.green.darker());
			   poruka.setText("Podaci dodani");
		       // Same "U" rule as the VP insert: packaging lines write no MP receipt row.
		       if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
			   stmt.close();

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
        //4.MP-Tprigla
		try{
			try {
				ddd=w_datizd.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
		    } catch(Exception sqlf) {
	  		   System.out.println(sqlf);
		    }

			// Resets the status of the MP receipt header this line joins to 0. novi_datum is bound
			// as text in yyyy-MM-dd form. If the date failed to parse, the value left from an
			// earlier step is used.
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp "+
				"   set status = 0 "+                                     
                " where poduzece  = ?"+  
                " and     siftrg    = ?"+
                " and     bropri    = ?"+
                " and     datpri    = ?");
				   stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				   stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
				   stmt.setInt(3,insert_mp_bropri);
				   stmt.setString(4,novi_datum);
				   stmt.executeUpdate();
				   stmt.close();
		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
		//5.1.Tzalihe-MP

		try{
			String sql="select kolzal "+
			           ",             vrizal "+
			           ",             kolula "+
			           ",             vriula "+
			           ",              kolizl "+
			           ",             vriizl "+
			           "         from tzalihe_mp    "+ 
			           " where poduzece  = ?"+
			           "   and siftrg    = ?"+
			           "   and godzal    = ?"+
			           "   and sifart    = ?";
            System.out.println("----tzalihe-mp-citam----"+sql);
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs=stmt_read.executeQuery();	
			
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
		    tzalihe_kolula=0;
		    tzalihe_vriula=0;
         
			// A missing stock row leaves the totals at 0 for the update. kolizl and vriizl are not
			// reset, so they keep values from an earlier call.
			if (rs.next()==false) {
		    } else {
						 tzalihe_kolzal=Fun.myGetDouble(rs,"kolzal");
						 tzalihe_vrizal=Fun.myGetDouble(rs,"vrizal");
						 tzalihe_kolula=Fun.myGetDouble(rs,"kolula");			   
						 tzalihe_vriula=Fun.myGetDouble(rs,"vriula");
						 tzalihe_kolizl=Fun.myGetDouble(rs,"kolizl");
						 tzalihe_vriizl=Fun.myGetDouble(rs,"vriizl");
				         //citaj zalihe
			   }
			rs.close();
			stmt_read.close();
			
	    } catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
			
		try {
			
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "+
   	                                "   set kolzal = ?, "+
	                                "     vrizal = ?, "+
	                                "     kolizl   = ?, "+
	                                "     vriizl   = ?, "+
	                                "     zadizlaz = ?  "+
	                                " where poduzece  = ?"+
	                                "   and siftrg    = ?"+
	                                "   and godzal    = ?"+
	                                "   and sifart    = ?");
			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7,Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(8,Integer.parseInt(w_godina.trim()));
			stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula);                                                     
			System.out.println("--------old_kolicina="+old_kolicina);
			System.out.println("--------old_kolicina_mp="+old_kolicina_mp);
            System.out.println("-------------------old_artikal_mp="+old_artikal_mp);
            System.out.println("-------------------old_artikal_mp="+jt.getValueAt(w_y, 2).toString());
            System.out.println("--------new_kolicina="+new_kolicina);
            System.out.println("------------------------");
			System.out.println("-mp-------tzalihe_vrizal="+tzalihe_vrizal);
			System.out.println("-mp-------tzalihe_vriula="+tzalihe_vriula);                       
			System.out.println("--------old_mpcije_mp="+old_mpcije_mp);
            // Stock quantity falls by the new quantity and by old_kolicina_mp, so an edited line's
            // earlier quantity is taken into account. With kolzal 10, old 0 and quantity 3, kolzal
            // becomes 7.
            stmt.setDouble(1,tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            // Stock value falls by quantity times kk_mpcije and adds back old_mpcije_mp. With
            // kolicina 2, kk_mpcije 10 and old_mpcije_mp 0, vrizal drops by 20.
            stmt.setDouble(2,tzalihe_vrizal- (-1.0)*old_mpcije_mp -Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);                                               
            // kolizl grows by the new quantity, while old_kolicina_mp is added rather than taken
            // away.
            stmt.setDouble(3,tzalihe_kolizl-(-1.0)*old_kolicina_mp  + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            stmt.setDouble(4,tzalihe_vriizl-old_mpcije_mp +Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);
            System.out.println("----tzalihe-mp----"+stmt.toString());
		    try {
				ddd=w_datizd.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
		    } catch(Exception sqlf) {
	  		   System.out.println(sqlf);
		    }
		    // Articles with ambalaza "U" never change the MP stock totals, matching the skipped
		    // receipt inserts above.
		    if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
            stmt.close();               

	    } catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}	
		// The totals are refreshed only after every step succeeds. Any failure returns false and
		// leaves earlier inserts in place.
		refresh_sume();
		return true;
	}


  /**
   * The first block zeroes every kk_ field, so nothing is carried over from an earlier row before
   * the values for row w_y are set. The method always returns true.
   */
  private boolean puni_kk()
  {
  	kk_formula=1;
    kk_fakcije=0;
    kk_fakrab=0;
    kk_ozrab="";

    kk_zavtro1=0;
    kk_oztros1="";
    kk_zavtro2=0;
    kk_oztros2="";
    kk_zavtro3=0;
    kk_oztros3="";

    kk_mpmarza=0;
    kk_ozmpmar="";
    kk_sifpor=0;

    kk_jporez=0;
    kk_vporez=0;

    kk_jfakvrije=0;

   //*******************************************************************
   kk_jnabvrije=0;
   kk_jrabat=0;
   kk_jtros1=0;
   kk_jtros2=0;
   kk_jtros3=0;
   kk_jmpmarza=0;
   //*******************************************************************
   kk_mpcije=0;
   //*******************************************************************
   kk_pet=0;
   kk_vpet=0;
   w_vpcije=0;
   w_marza=0;

     // The price in column 6 of the current row w_y is rounded to 2 decimals. Later steps use
     // w_pocetna_vpcije instead of this value.
     w_vpcije=Fun.round(Double.parseDouble( jt.getValueAt(w_y,6).toString()),2);
     w_marza=0;

     //***************************************************************

    kk_formula=1;


    // The invoice price, the purchase price and the unit invoice value are all the starting price,
    // with no discount applied.
    kk_fakcije=w_pocetna_vpcije;

    kk_fakrab=0;
    kk_ozrab="";


    kk_zavtro1=0;
    kk_oztros1="";
    kk_zavtro2=0;
    kk_oztros2="";
    kk_zavtro3=0;
    kk_oztros3="";

    kk_mpmarza=0;
    kk_ozmpmar="";
    kk_sifpor=tartikli_sifpor;

    double pom=0.0;
    pom=0.0;
    //*************************************

   pom=w_pocetna_vpcije*tporstop_stopa1/100;

  //*****************************************

    kk_jporez=tporstop_stopa1;
    kk_vporez=pom;


    kk_jfakvrije=kk_fakcije;
   kk_jnabvrije=kk_fakcije; //nabavna vrijednost jedinicna ulazna
   kk_jrabat=0;
   kk_jtros1=0;//(vrijednost)
   kk_jtros2=0;//(vrijednost)
   kk_jtros3=0;//(vrijednost)
   kk_jmpmarza=0;
   //*******************************************************************
   kk_mpcije=pom+kk_fakcije;//pom je porez
   //*******************************************************************
   kk_pet=0;//vrijendonost ukupna
   kk_vpet=0;//vrijendonost ukupna

     System.out.println( "--------kkkkkkkk-pom="+pom);
     System.out.println( "--------kkkkkkkk-pocetna="+this.w_pocetna_vpcije);

     return true;
   }

//**********************************************************************************
//**********************************************************************************
private boolean dodaj_zalihe()
{
   //********* citaj stanje zaliha artikla
   try
   {
    String sql = "select kolzal , " +
      "            vrizal , " +
      "            kolizl , " +
      "            vriizl , " +
      "            kolula , " +
      "            vriula " +
      "         from tzalihe_mp    " +
      "    where poduzece  = ?" +
      "      and siftrg    = ?" +
      "      and godzal    = ?" +
      "      and sifart    = ?" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, this.w_poduzece);
      stmt_read.setString(2, this.w_sifskla.getText().trim());
      stmt_read.setString(3, this.w_godina);
      stmt_read.setString(4, this.jt.getValueAt(w_y,2).toString().trim());
      ResultSet rs = stmt_read.executeQuery();
      // The totals are reset before reading, so ins_zalihe and upd_zalihe never see values left
      // over from an earlier article.
      tzalihe_kolzal=0;   tzalihe_vrizal=0;
      tzalihe_kolizl=0;   tzalihe_vriizl=0;
      tzalihe_kolula=0;   tzalihe_vriula=0;
      // At most one stock row is expected per company, store, year and article. If it exists, its
      // totals are loaded and adjusted; otherwise a zeroed row is inserted.
      if(rs.next())
      {
        tzalihe_kolzal=Double.parseDouble(rs.getString(1).toString() );
        tzalihe_vrizal=Double.parseDouble(rs.getString(2).toString() );
        tzalihe_kolizl=Double.parseDouble(rs.getString(3).toString() );
        tzalihe_vriizl=Double.parseDouble(rs.getString(4).toString() );
        tzalihe_kolula=Double.parseDouble(rs.getString(5).toString() );
        tzalihe_vriula=Double.parseDouble(rs.getString(6).toString() );
        // On a failed update or insert the method returns before the result set and statement are
        // closed.
        if (!this.upd_zalihe()) return false;
      }
      else
      { //nema zapisa
        System.out.println( "--------tzalihe_ins="+sql);
        if (!this.ins_zalihe())return false;
      }
      rs.close();
      stmt_read.close();
    return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

//**********************************************************************************
//**********************************************************************************
private boolean ins_zalihe()   //upisivanje novog zapisa u tzalihe_mp
{
  try
  {
    // This is a positional insert into every column of tzalihe_mp, so the sixteen parameters must
    // match the table's column order.
    PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp "+
  " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    // A non-numeric company, article or year value makes parseInt throw, and the method then
    // returns false.
    stmt.setInt(1,Integer.parseInt(this.w_poduzece)  );
    stmt.setInt(2,Integer.parseInt(this.jt.getValueAt(w_y,2).toString().trim())  );
    // The new row is keyed by w_siftrg, while dodaj_zalihe searches with w_sifskla in the siftrg
    // column. The two only match when both fields hold the same number.
    stmt.setInt(3,Integer.parseInt(this.w_siftrg.getText().trim() ) );
    stmt.setInt(4,Integer.parseInt(this.w_godina)  );
    try
    {
      // The date field is split by fixed positions, so its text must be dd.MM.yyyy. Characters 0-1
      // are the day, 3-4 the month and 6 onward the year; for example 05.03.2024 becomes
      // 2024-03-05.
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      // Column 5 is always set to null here; the parsed date is only used for column 16.
      stmt.setDate(5,null  )   ;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    stmt.setInt(6,0)  ;    //int
    stmt.setInt(7,0)  ;            //int

    System.out.println( "-i-------tzalihe_kolzal="+tzalihe_kolzal);
    System.out.println( "-i-------tzalihe_kolizl="+tzalihe_kolizl);
    System.out.println( "-i-------tzalihe_kolula="+tzalihe_kolula);
    System.out.println( "-i-------old_kolicina="+old_kolicina);
    System.out.println( "-i-------new_kolicina="+new_kolicina);

    stmt.setDouble(8,0)  ;//double
    stmt.setDouble(9,0)  ;//double
    stmt.setDouble(10,0)  ;//double
    stmt.setDouble(11,0)  ;//double
    stmt.setDouble(12,0)  ;//double
    stmt.setDouble(13,0)  ;//double

    stmt.setInt(14,0)  ;//int

    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      // Column 15 is always set to null as well; the date text is split again here but not used.
      stmt.setDate(15,null  )   ;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    //**************************************************************************
    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
        // Only column 16 receives the document date. If parsing fails, the catch leaves the
        // parameter unset and executeUpdate fails.
        stmt.setDate(16,java.sql.Date.valueOf(this.novi_datum)  );
     }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    //************************************************


    stmt.executeUpdate();
    stmt.close();
    return true;
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
  }

 }

//**********************************************************************************
//**********************************************************************************
private boolean upd_zalihe()
{
 try
 {
  PreparedStatement stmt = con.prepareStatement(
    "update tzalihe_mp "+
    "   set kolzal = ?, "+     //float
    "     vrizal = ?, "+     //float
    "     kolizl = ?, "+     //float
    "     vriizl = ?, "+     //float
    "     kolula = ?, "+     //float
    "     vriula = ?, "+     //float
    "     zadulaz = ?  "+     //date
    " where poduzece  = ?" +
    "   and siftrg    = ?" +
    "   and godzal    = ?" +
    "   and sifart    = ?");
    // Parameters 8 to 11 fill the WHERE clause and 1 to 7 fill the SET list, so the setter order
    // here does not follow the SQL text.
    stmt.setString(8, this.w_poduzece);
    stmt.setString(9, this.w_sifskla.getText().trim());
    stmt.setString(10, this.w_godina);
    stmt.setString(11, this.jt.getValueAt(w_y,2).toString().trim());
    System.out.println( "-i-------tzalihe_kolzal="+tzalihe_kolzal);
    System.out.println( "-i-------tzalihe_kolizl="+tzalihe_kolizl);
    System.out.println( "-i-------tzalihe_kolula="+tzalihe_kolula);
    System.out.println( "--------old_kolicina="+old_kolicina);
    System.out.println( "--------new_kolicina="+new_kolicina);

    // kolzal is stored as the new kolula minus the new kolizl, so the stock on hand equals
    // received minus issued after the line's old quantity is swapped for the new one. For example,
    // kolula 100, kolizl 40, old 5, new 8 gives kolizl 43, kolula 103 and kolzal 60.
    stmt.setDouble(1,tzalihe_kolula - old_kolicina+new_kolicina-(tzalihe_kolizl - old_kolicina+new_kolicina));
    // The value columns follow the quantity rule with old_mpcije and new_mpcije: vrizal is the new
    // vriula minus the new vriizl.
    stmt.setDouble(2,tzalihe_vriula - old_mpcije+new_mpcije-(tzalihe_vriizl - old_mpcije+new_mpcije) );
    stmt.setDouble(3,tzalihe_kolizl - old_kolicina+new_kolicina);
    stmt.setDouble(4,tzalihe_vriizl - old_mpcije+new_mpcije);
    stmt.setDouble(5,tzalihe_kolula - old_kolicina+new_kolicina);
    stmt.setDouble(6,tzalihe_vriula - old_mpcije+new_mpcije);
    System.out.println( "--------update tzalihe_vp="+stmt.toString());

    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      stmt.setDate(7,java.sql.Date.valueOf(this.novi_datum)  )   ;
    }
    catch (Exception sqlf)
    {
      // If the date cannot be parsed, this fallback call throws as well, and the outer catch then
      // returns false without running the update.
      stmt.setDate(7,java.sql.Date.valueOf("    -  -  ")  )   ;

      System.out.println(sqlf );
    }


    stmt.executeUpdate();
    stmt.close();
    return true;
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
  }
 }

//**********************************************************************************
//**********************************************************************************

  private boolean citaj_izdatnicu()
  {
    int test_ira=0;
    try
    {
      String sql = "select " +
      "                       t1.datizd ," +
      "       t1.sifpart        , " +
      "       t1.sifprom   ," +
      "       t1.siftrg    , " +
      "       t1.sifskla        , " +
      "       t1.obracpp   ," +
      "       t1.brojfak   ," +
      "       t1.rabgla    ," +
      "       t1.komentar   ," +
      "       t1.nacotp    ," +
      "       t1.obracpp   ," +
      "       t1.bropri    ," +
      "       t1.rokdvo    ," +
      "       t1.izdat    ," +
      "       t1.zirorac    ," +
      "       t1.zki    ," +


      "       t2.nazprom   , " + //****************************************************
      "       t3.brstaiz   ," +
      "       t3.sifart    ," +
      "       t3.kolizl    ," +
      "       t3.vpcije    ," +
      "       t3.rabsta    ," +
      "       t3.vrabat    ," +
      "       t3.nazart    ," +
      "       t3.jm        ," +
      "       t4.sifartc      ," +
      "       t1.e_racun       "+


      " from tizdgla_vp t1,tvrprom t2 ,"+
      " tizdsta_vp t3 ,"+
      " tartikli t4  "+
      " where   t1.poduzece = ?" +
      "   and   t1.godizd   = ?" +
      "   and   t1.sifskla  = ?" +
      "   and   t1.brojizd  = ?" +
      "   and   t1.sifprom  = t2.sifprom "+
      "   and   t1.poduzece = t2.poduzece "+
      "   and   t3.poduzece = t1.poduzece "+
      "   and   t3.godizd   = t1.godizd"+
      "   and   t3.sifskla  = t1.sifskla  "+
      "   and   t3.brojizd  = t1.brojizd"+
      "   and   t4.poduzece = t3.poduzece "+
      "   and   t4.sifart   = t3.sifart "+
      " order by t3.brstaiz ";
      System.out.println("citammmmmmm"+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, this.w_poduzece);
      stmt_read.setString(2, this.w_godina);
      stmt_read.setString(3, this.w_sifskla.getText());
      stmt_read.setInt(4, this.insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      // At most 999 rows are read from the result set.
      wbrojac=999;//max broj  redova u tablici
      //******************************************************************************
      // Puni se tablica (jt)
      int z=0,i=0;
      java.text.SimpleDateFormat datpom= new java.text.SimpleDateFormat("yyyy-MM-dd");

      for(z=0;z<this.wbrojac;z++)
      {
        if(rs.next() ==false)break;

        // vrati se u tablicu
        i = Fun.myGetInt(rs,"brstaiz")-1;// redni broj stavke, indeksira se od 0
        // The header fields are the same in every joined row, so they are copied only from the
        // first row.
        if(z==0) // puni se samo prvi put
          {
          w_brojizd.setValue( new Integer (insert_brojizd));
          try
          {
            w_datizd.setValue(  datpom.parse(rs.getString("datizd"    )    ));
          }
          catch (Exception sqlf)
          {
            // If the date cannot be parsed, the field is replaced by a new object that is not
            // shown in the window, and the old field keeps its value.
            w_datizd=new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
          }
          w_sifpart.setValue(new Integer (rs.getString("sifpart")));
          w_sifskla.setValue(new Integer (rs.getString("sifskla")));
          w_rabgla.setValue( new Double (rs.getString("rabgla")));
          w_sifprom.setValue(new Integer (rs.getString("sifprom")));
          w_siftrg.setValue(new Integer (rs.getString("siftrg"    )));
          w_primka.setValue(new Integer (rs.getString("bropri"    )));
          insert_bropri = Integer.parseInt(rs.getString("bropri"));
          insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
          w_obracpp.setValue(new Integer (rs.getString("obracpp"    )));
          w_dvo.setValue(new Integer (rs.getString("rokdvo")));
          w_nacin_otp.setValue(rs.getString("nacotp"));
          w_komentar.setText(rs.getString("komentar"));
          w_zirorac.setText(rs.getString("zirorac"));

          this.dali_je_e_racun = Fun.myGetString(rs,"e_racun").trim();

          try
            {
               // An empty zki or zki equal to "0" marks the bill as open. Any other value marks it
               // closed and hides the button for closing the bill. A null zki throws, and the
               // catch shows the bill as open.
               if (rs.getString("zki").trim().compareTo("")==0  )
               {
                 w_zki.setText("Račun otvoren");
                 w_zki.setForeground(Color.green.darker());
               }
               else if(rs.getString("zki").trim().compareTo( "0") ==0 )
               {
                 w_zki.setValue(new String ("Račun otvoren"));
                 w_zki.setForeground( Color.green.darker());
               }
               else
               {
                 w_zki.setValue(new String ("Račun zaključen"));
                 w_zki.setForeground( Color.RED);
                 zakljuci_racun.setVisible(false);

               }
            }
            catch (Exception eee)
            {
                 w_zki.setValue(new String ("Račun otvoren"));
                 w_zki.setForeground( Color.green.darker());

            }

         //*******************************************************************
            }

          this.jt.setValueAt(new Integer ( rs.getString("brstaiz")), i, 0);
          // A setting of 1 shows the character article code in column 1. Column 2 always keeps the
          // numeric code, which dodaj_zalihe uses for its lookup.
          if(this.w_kljuc001_char_sifra==1)
          {
            jt.setValueAt(rs.getString("sifartc"), i, 1);
          }
          else
          {
            jt.setValueAt(rs.getString("sifart"), i, 1);
          }
          jt.setValueAt( new Integer(rs.getString("sifart")), i, 2);
          jt.setValueAt(rs.getString("nazart"), i, 3);
          jt.setValueAt(rs.getString("jm"), i, 4);
          jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
          jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
          jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
          double kolicina = Fun.myGetDouble(rs,"kolizl");
          double vpcije = Fun.myGetDouble(rs,"vpcije");
          double vrabat = Fun.myGetDouble(rs,"vrabat");
          // The line total is quantity times price minus the discount amount, rounded to 2
          // decimals. For example, 3 at 10.00 with a 2.50 discount gives 27.50.
          double ukupno = Fun.round(kolicina*vpcije-vrabat,2);
          jt.setValueAt(new Double(ukupno), i, 8);
          try
          {
            insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
            // The izdat value of the last row read is kept as the number used for the tira lookup
            // below. A non-numeric value gives 0 for insert_redbri but leaves test_ira at its
            // previous value.
            test_ira = Integer.parseInt(rs.getString("izdat").trim());
          }
          catch (Exception eee)
          {
               insert_redbri = 0;
               this.w_dali_ira = 0;
          }

       } // kraj naprijed po tablici
       rs.close();
       stmt_read.close();
       refresh_sume();
      }
      catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }
      // The update flag is cleared only after the table has loaded without error. An earlier
      // failure returns with the previous value unchanged.
      this.w_dali_smije_update=0;

      //***************************************** dali smije dalje
      try
      {
        System.out.println("-citaj broj ira aaaaa---");
        String sql = "select * " +
        "         from tira   "+
        "  where          poduzece  = ?" +
        "   and     oj        = ?" +
        "   and     godina    = ?" +
        "   and     redbri    = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, this.w_poduzece);
        stmt_read.setString(2, this.w_sifskla.getText().trim());
        stmt_read.setString(3, this.w_godina);
        stmt_read.setInt(4, test_ira);
        ResultSet rs = stmt_read.executeQuery();
        System.out.println(sql);
        if(rs.next())
        {
          int pom1 = Integer.parseInt(rs.getString("broobr").trim());
          int perent_je_null=0;
          try
          {
            // Calling equals(null) on a null parent throws a NullPointerException, and the catch
            // then sets the null flag. The lock below applies only when a parent is present.
            if (parent.equals(null)) perent_je_null=1;
            else perent_je_null=0;
          }
          catch (Exception e)
          {
            perent_je_null=1;
          }
          // When broobr is non-zero, the document is marked as not allowed to change through
          // w_dali_smije_update equal to 1. The method still goes on and returns true.
          if (perent_je_null!=1 && pom1 != 0)
          {
            this.Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
            this.w_dali_smije_update=1;
          }
        }

        stmt_read.close();
     }
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
     //*******************************************

     // *********************************** uzmi primku mp od vp *************************
     try
     {
       System.out.println("-citaj broj primke mp---");
       String sql = "select * " +
       "         from tprigla_vp   "+
       "  where          poduzece  = ?" +
       "   and     sifskla   = ?" +
       "   and     godpri    = ?" +
       "   and     bropri    = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, this.w_poduzece);
       stmt_read.setString(2, this.w_sifskla.getText().trim());
       stmt_read.setString(3, this.w_godina);
       stmt_read.setInt(4, this.insert_bropri);
       ResultSet rs = stmt_read.executeQuery();
       System.out.println(sql);
       if(rs.next())
       {
         // The retail receipt number is read from the komentar column of the wholesale receipt
         // header. Non-numeric text throws and makes the method return false.
         this.insert_mp_bropri =Integer.parseInt(rs.getString("komentar").trim());

       }
       else
       {
         //**********************************
         poruka.setForeground(Color.red);
         // A missing wholesale receipt header stops loading with a red message and returns false.
         poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
         stmt_read.close();
         return false;
       } // jel postoji primka mp

       stmt_read.close();
    }
    catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
    }

// ************************************************ kraj uzmi primku mp od vp ***********

      return true;

  }  //iz baze uzima slogove za puniti tablicu


   /**
    * Inserts the wholesale receipt header into tprigla_vp. It returns true after executeUpdate and
    * false on any exception, which is printed and not rethrown.
    */
   private boolean dodaj_glavu_primke_vp()
  {
  try
   {
   // primka  
     PreparedStatement stmt = con.prepareStatement( " insert into tprigla_vp values " +
                                                  " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 skladiste oj            
     stmt . setInt (2,  Integer.parseInt( w_sifskla.getText().trim()));
     // 3 godina
     stmt . setInt (3,  Integer.parseInt( w_godina));
     // 4 bropri
     stmt . setInt (4,  insert_bropri);
     // 5 status
     stmt . setInt (5,  Integer.parseInt(jt.getValueAt(w_y,0).toString()));
     // 6 brtrgok
     stmt . setInt (6,  0);
     // 7 datizd
     // dodaj polje: datum isporuke 
        try
                    { 
                       // Reads the dd.mm.yyyy field by position: characters 0-1 are the day, 3-4
                       // the month, and everything from 6 on the year. The characters at 2 and 5
                       // are skipped whatever they are.
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       // The parts are rebuilt as yyyy-mm-dd because java.sql.Date.valueOf only
                       // accepts that form. For example, day "07", month "11" and year "2020" give
                       // "2020-11-07".
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       // A field that is too short, or not a valid date, throws before this call.
                       // Parameter 7 is then left unset and only the exception is printed. The
                       // same holds for every date block below.
                       stmt . setDate (7  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 8 sifpart
     stmt . setInt (8, Integer.parseInt(w_sifpart.getText()));
     // 9 mp_bropri 
     stmt . setString (9, insert_mp_bropri + "");
     // 10 traskil            
     stmt . setInt (10, Integer.parseInt(w_sifprom.getText()));
     // 11 dali_urac
     stmt . setInt (11, insert_brojizd);
     // 12 datizd
      // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (12  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: nu nu oh  
                    stmt . setString (13  , "0" );
        // dodaj polje: datum_total zavrsetka
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (14  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: radni nalog  
                    stmt . setString (15  , "  ");
       // dodaj polje: datum prijema 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (16  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }       
          // dodaj polje: cijena 
                    stmt . setString (17  , "   " );
       // dodaj polje: datum unosa nu nu oh 
        try
                    { 
                       // The entry-date parameter 18 comes from w_sysdat, not from w_datizd like
                       // the other dates.
                       ddd   = w_sysdat.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (18  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }  
     // dodaj polje: vrijeme   nu nu oh 
                     stmt.setInt(19,(0)) ;
     // 20 operater
     stmt . setString (20,  w_operater);
           // The success message is set before executeUpdate runs.
           poruka.setForeground( Color.green.darker());
       poruka.setText( "Podaci dodani" );
  
     stmt.executeUpdate();
    stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );      
     System.out.println(sqle.getMessage());  
     return false;
   }
  }

   /**
    * Inserts the retail receipt header into tprigla_mp. It has the same 20-column layout as the vp
    * header, and the same result: true after the insert, false on any exception.
    */
   private boolean dodaj_glavu_primke_mp()
  {
  try
   {
   // primka  
     PreparedStatement stmt = con.prepareStatement( " insert into tprigla_mp values " +
                                                  " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 skladiste oj            
     stmt . setInt (2,  Integer.parseInt( w_siftrg.getText().trim()));
     // 3 godina  
     stmt . setInt (3,  Integer.parseInt( w_godina));
     // 4 bropri  
     stmt . setInt (4,  insert_mp_bropri);
     // 5 status  
     stmt . setInt (5,  0);
     // 6 brtrgok  
     stmt . setInt (6,  insert_mp_brtrgok);
     // 7 datizd 
     // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (7  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 8 sifpart 
     stmt . setInt (8, Integer.parseInt(w_sifpart.getText()));
     // 9 mp_bropri 
     stmt . setString (9, " bropri-"+Integer.toString(insert_bropri)+
                          " brojizd-"+Integer.toString(insert_brojizd)+
                          " brojfak-"+Integer.toString(insert_brojfak)+
                          " mp_bropri-"+Integer.toString(insert_mp_bropri)+
                          " mp_brtrgok-"+Integer.toString(insert_mp_brtrgok));
     // 10 traskil 
     stmt . setInt (10, Integer.parseInt(w_sifprom.getText()));
     // 11 dali_urac 
     stmt . setString (11, Integer.toString(insert_bropri));
     // 12 datizd 
      // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (12  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }
       // dodaj polje: nu nu oh  
                    stmt . setString (13  , "    " );
        // dodaj polje: datum_total zavrsetka  
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (14  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: radni nalog  
                    stmt . setString (15  , "       " );
       // dodaj polje: datum prijema
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (16  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
          // dodaj polje: cijena
                    stmt . setString (17  , "  " ); 
       // dodaj polje: datum unosa nu nu oh 
        try
                    { 
                       ddd   = w_sysdat.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (18  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }  
     // dodaj polje: vrijeme   nu nu oh 
                     stmt.setInt(19,(0)) ;
     // 20 operater    
     stmt . setString (20,  w_operater);
     stmt.executeUpdate();
    stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );      
     System.out.println(sqle.getMessage());  
     return false;
   }  
  }

   /**
    * Adds one trade-book row to trgok for store w_siftrg under insert_mp_brtrgok, with the mp
    * receipt number as the invoice number.
    */
   private  boolean dodaj_tk() 
  {
  try
   {
   // trgovacka knjiga  
    PreparedStatement  stmt = con.prepareStatement( " insert into trgok values " +
                                                  " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 godina            
     stmt . setInt (2,  Integer.parseInt( w_godina));
     // 3 trgovina            
     stmt . setInt (3,  Integer.parseInt(w_siftrg.getText()));
     // 4 brtrgok
     stmt . setInt (4,  insert_mp_brtrgok);
     // 5 datizd
     try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (5  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 6 sifpart
     stmt . setInt (6, Integer.parseInt(w_sifpart.getText()));
     // 7 brojfak
     stmt . setInt (7,  insert_mp_bropri);
     // 8 tiplmi, skraceno na 30 znakova ako je duze
      try 
               {
            // substring(0,30) throws when the text is shorter than 30 characters, so the catch
            // binds the full text instead; either way the value is at most 30 characters.
            stmt . setString(8,("izdatnica vp-mp/" + (w_sifprom.getText()).trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));  
               } catch (Exception  sqlf)
               {
            stmt . setString (8,"izdatnica vp-mp/" + (w_sifprom.getText()).trim()+'-'+w_nazpart1.getText().trim());
               }
     // Parameters 9 through 12 are amounts, all set to zero.
     for (int xx=9;xx < 13 ; xx ++)
     stmt . setDouble (xx,  0.);                                             
     // Parameters 13 to 15 are fixed flags: 1, then 0 and 0.
     stmt.setInt(13,1) ;                                                     
     stmt.setInt(14,0) ;     
     stmt.setInt(15,0) ;     
     stmt.executeUpdate();
     stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );       
     System.out.println(sqle.getMessage());  
     return false;
   }  
  }

 //=====================

   private boolean citaj_broj( ) throws Exception
  {
    // Reads the current counter for document type 600 from tbroj. It returns true or throws; it
    // never returns false.
    try
     {
       // tbroj podaci
        String pom = " ";
        int oj = oj_za_iru;
        // Only when w_dali_600 is 1 is the counter looked up per organisational unit. oj_za_iru
        // wins when it is not 0; otherwise the warehouse code from w_sifskla is used.
        if ( w_dali_600  == 1)
        {
           if(oj_za_iru == 0)
             oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
           pom = "   and oj        = ? ";  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi
        }
          
        String sql = 
       "select broj "+
       "         from tbroj "+
       "        where poduzece  = ? " +
       "   and godina    = ? " +
       "   and sifdok    =  600 "+ 
       pom;

       // The number of placeholders depends on w_dali_600. The oj parameter exists only when it is
       // 1, so it must be bound under the same condition.
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
       if ( w_dali_600  == 1)
         stmt_read.setInt(3, oj);
       ResultSet rs = stmt_read.executeQuery();

      // No tbroj row for document 600 shows the message and throws. The catch below turns this
      // into the generic read-error exception, so callers never see the return value false.
      if (! rs.next())
       {
         poruka.setForeground( Color.red);
         poruka.setText( Fun.Convert("TBroj 600 ne postoji " ) );
         throw new Exception( Fun.Convert("(600) !") );
       }
      
      // Holds the current counter value. update_broj writes this value plus one, so citaj_broj
      // must run first in the same flow.
      insert_redbri = rs.getInt(1);
      System.out.println ("broj ira = "+ insert_redbri);
       rs.close();
       stmt_read.close( );  
      
      return true;
     } 
     catch ( Exception sqle )
     {
       sqle.printStackTrace( );       
       System.out.println(sqle.getMessage());  
       throw new Exception( Fun.Convert("Gre{ka kod ~itanja tbroj (600) !" ));
     }
  }

  //=====================

   private boolean update_broj( ) throws Exception
  {
    // Advances the tbroj counter for type 600. Any failure is rethrown with the driver message
    // attached.
    try
     {
       // tbroj podaci
        String pom = "  ";
        int oj = oj_za_iru;
        // This must choose oj exactly as citaj_broj does, otherwise a different tbroj row is
        // advanced than the one that was read.
        if ( w_dali_600  == 1)
        {
          if(oj_za_iru == 0)
            oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
          pom = "   and oj        = ? ";  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi          
        }
        
        PreparedStatement stmt = con.prepareStatement( "update tbroj        " +
                                                         " set broj = ?     " +
       " where poduzece  = ? " +
       "   and godina    = ? " +
       "   and sifdok    =  600 "+ 
       pom);
        // Stores insert_redbri + 1 as the next free number, for example 41 becomes 42. The same
        // poduzece, godina and optional oj conditions as citaj_broj pick the row.
        stmt.setInt(1,insert_redbri+1);
        stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3, Integer.parseInt(w_godina.trim()));
        if ( w_dali_600  == 1)
          stmt.setInt(4, oj);
        Fun.MyDebug(stmt.toString());
        stmt.executeUpdate();      
      return true;
     } 
     catch ( Exception sqle )
     {
       sqle.printStackTrace( );       
       System.out.println(sqle.getMessage());  
       throw new Exception( Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage()  ));
     }
  }

//=====================
 // dodaj ira  Ako glava ve} postoji onda rad s njom
      private  boolean dodaj_ira() 
  { 
  // Finds the lowest active tax code, then loads the tira header for insert_redbri. It updates
  // that header if it exists and adds one if it does not. It returns false on any failure and does
  // not throw.
  try
    {
           
         String sql = 
      
             "select min(sifpor) from tporstop where "+
             "        status =  0  and "+
             " poduzece  = " + w_poduzece  ;
                 
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            System.out.println ("stopapor za iru "+sql);
            if (! rs.next())
              {
                poruka.setForeground( Color.red);
                poruka.setText( "Nema pdv-a !!!"   ) ;
                stmt_read.close( );  
                return false;
              }
            // min() with no GROUP BY returns one row even when nothing matches, and then sifpor is
            // null. The check above therefore only catches a failed read.
            w_sifpor = rs.getString(1);
            
        stmt_read.close( );         
        
     } catch ( Exception sqle )
     {
       sqle.printStackTrace( );      
       System.out.println(sqle.getMessage());  
       return false;
     } 
        
         // Unlike citaj_broj and update_broj, the oj condition is always appended here, so
         // parameter 4 is always bound.
         String pom = "   and oj        = ? " ; // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
		  
    try {
         int oj;
         // With w_dali_600 equal to 1, oj is oj_za_iru, or the warehouse code when that is 0.
         // Otherwise the store from w_trgovina is used.
         if ( w_dali_600  == 1)
             if(oj_za_iru == 0)
              oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi   
             else 
          	  oj = oj_za_iru;  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi
         else
             oj = Integer.parseInt(w_trgovina.trim());
         String sql = 
      
           "select "+
         "      poduzece ,  oj       ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  kposnov   ,  kpporez   ,  rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  automsk   ,  nulaosn   ,  autosk    ,  autook    ,  t10osnov  ,  t10porez  ,  dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez  "+    
         "    from tira          " +
         " where poduzece  = ? " +
         "   and godina    = ? " +
         "   and redbri    = ? " + 
          pom ;
           
         System.out.println ("Citam ira old"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, insert_redbri);
            stmt_read.setInt(4, oj);
            ResultSet rs = stmt_read.executeQuery();

             // The totals are zeroed before the read, so a missing tira row starts the new invoice
             // header from zero.
             w_ira_ukupno        = 0.; 
             w_ira_osnovica22    = 0.; 
             w_ira_porez22       = 0.; 
             w_ira_osnovica0     = 0.;  // ovo je neoporez
             w_ira_pet           = 0.; 
             w_ira_osnovica10    = 0.; 
             w_ira_porez10       = 0.; 
             w_ira_osnovica23    = 0.; 
             w_ira_porez23       = 0.; 
             w_ira_porez25       = 0.; 
             w_ira_pet           = 0.; 
             w_ira_osnovica5     = 0.; 
             w_ira_porez5        = 0.; 
             w_ira_osnovica13    = 0.; 
             w_ira_porez13       = 0.; 

            // An existing tira row for this redbri and oj means the header is updated with the
            // loaded totals. Otherwise a new header is added.
            if (rs.next())
              {
                // parseDouble throws on a null column. That lands in the catch and makes dodaj_ira
                // return false.
                w_ira_ukupno        = Double.parseDouble(rs.getString("iznos")    );
                w_ira_osnovica22    = Double.parseDouble(rs.getString("cl15osnov") );
                w_ira_porez22       = Double.parseDouble(rs.getString("cl15porez") );
                w_ira_osnovica0     = Double.parseDouble(rs.getString("neoporez")  );  // ovo je neoporez
                w_ira_pet           = Double.parseDouble(rs.getString("neostalo")  );
                w_ira_osnovica10    = Double.parseDouble(rs.getString("t10osnov")  );
                w_ira_porez10       = Double.parseDouble(rs.getString("t10porez")  );
                w_ira_osnovica23    = Double.parseDouble(rs.getString("t23osnov")  );
                w_ira_porez23       = Double.parseDouble(rs.getString("t23porez")  );
                w_ira_osnovica25    = Double.parseDouble(rs.getString("t25osnov")  );
                w_ira_porez25       = Double.parseDouble(rs.getString("t25porez")  );
                w_ira_osnovica5     = Double.parseDouble(rs.getString("t5osnov")   );
                w_ira_porez5        = Double.parseDouble(rs.getString("t5porez")   );
                w_ira_osnovica13    = Double.parseDouble(rs.getString("t13osnov")  );
                w_ira_porez13        = Double.parseDouble(rs.getString("t13porez")  );
                
                // A false result from the header update or insert returns at once, leaving rs and
                // stmt_read open.
                if ( ! mijenjaj_glavu_fakture()) return false  ;
            }
              else
          if ( ! dodaj_glavu_fakture()) return false  ;  // ili dodaj ili azuriraj  
                
              
              rs.close();
              stmt_read.close( );   
   
         }  catch( Exception sqle) { sqle.printStackTrace( );
                                    System.out.println(sqle.getMessage());
                                    return false;
        }
         
    
    return true ;
           
  } // kraj dodaj_ira


  //------------------------------------------------------------------------------
  //    INSERT INTO THE TAX FILE

  private boolean dodaj_glavu_fakture() throws Exception {

    try {

      PreparedStatement stmt  = null;

      // The insert has 47 placeholders, and every index from 1 to 47 must be bound before
      // executeUpdate or the driver rejects the statement; indexes 12, 45, 46 and 47 are set more
      // than once, and the last value set wins.
      stmt = con.prepareStatement("insert into tira ("+
         "  poduzece "   +
         ",  oj\t\t"     +
         ",  godina   " +
         ",  redbri   "   +
         ",  brofak   " +
         ",  datfak   "   +
         ",  datdvo   " +
         ",  sifpart  " +
         ",  maticni  " +
         ",  sifpor   "+
         ",  iznos    " +
         ",  neoporez " +
         ",  neizvoz  " +
         ",  neostalo " +
         ",  cl15osnov" +
         ",  cl15porez" +
         ",  kposnov  " +
         ",  kpporez  " +
         ",  rjeseno  " +
         ",  autom    " +
         ",  broobr   " +
         ",  opisfak  " +
         ",  automsk  " +
         ",  nulaosn  " +
         ",  autosk   " +
         ",  autook   " +
         ",  t10osnov " +
         ",  t10porez " +
         ",  dev      " +
         ",  iznosd   " +
         ",  netuzem  " +
         ",  t23osnov " +
         ",  t23porez " +
         ",  t25osnov " +
         ",  t25porez " +
         ",  sifras   " +
         ",  autogk   " +
         ",  rj       " +
         ",  t5osnov  " +
         ",  t5porez  " +
         ",  sifosl   " +
         ",  siftran  " +
         ",  t13osnov  " +
         ",  t13porez  " +
         ",  brrac     " +
         ",  prostor   " +
         ",  napl_ur      "+
         ")  values "+
         "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ? "+
         " )");



      double pom_kol = 0;
      // Surcharge part of the amount: table column 5 (quantity) times tartikli_pet, rounded to 2
      // decimals; e.g. 3 * 0.50 = 1.50. It is added to iznos and written alone to neostalo.
      pom_kol  = Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
      pom_kol  = Fun.round(pom_kol,2);



      stmt.setInt(1, Integer.parseInt(w_poduzece));
      // The oj column depends on w_dali_600: when it is 1, oj_za_iru is used unless it is 0, which
      // falls back to the warehouse; otherwise the store code is used.
      if(w_dali_600==1) {
        if(oj_za_iru==0) {
          stmt.setInt(2, Integer.parseInt(w_skladiste));  //oj je skladiste kad je oj_za_iru = 0
        } else {
          stmt.setInt(2, oj_za_iru);
        }
      } else {
        stmt.setInt(2, Integer.parseInt(w_trgovina));
      }

      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, insert_redbri);
      stmt.setInt(5, insert_brojfak);


      stmt.setDate(6, new java.sql.Date( ((java.util.Date)w_datizd.getValue() ).getTime() ));

      // Expects the text in dd.mm.yyyy form; a shorter text throws
      // StringIndexOutOfBoundsException, which the catch below turns into the insert error.
      ddd = (String)w_datizd.getText();  //dd.mm.yyyy
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);

      Calendar calendar = java.util.Calendar.getInstance();

      // Calendar months are zero-based, so one is subtracted. The due date is the issue date plus
      // w_dvo days; e.g. 28.02.2023 + 3 gives 03.03.2023, because Calendar rolls over the month.
      // The computed date is written back to w_datdvo before it is bound.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

      Date _d = calendar.getTime();

      w_datdvo.setValue(_d);

      stmt.setDate(7, new java.sql.Date( ((java.util.Date)w_datdvo.getValue() ).getTime() ));
      stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setString(9, w_pdvbroj);


      stmt.setInt(10, Integer.parseInt(w_sifpor));




      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;

      //zaokruzenje cijene na 2 znamenke
      new_mpcije = round(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);

      pom = 0;
      // Discount per line: temp_rabsta percent of the price rounded to 2 decimals, times quantity;
      // e.g. 10 * 12.50 / 100 * 4 = 5.00.
      pom = temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = Fun.round(pom,2);

      new_mpcije = new_mpcije - w_calc_rabat;


      pom = 0;
      // Tax on the discounted net amount, not yet rounded; e.g. 45.00 * 25 / 100 = 11.25. It only
      // counts when tobracpp_dalipdv is 1.
      pom = new_mpcije*tporstop_stopa1/100;

      if(tobracpp_dalipdv==1) {
        w_calc_por = pom;
      } else {
        w_calc_por = 0;
      }

      // Total = net + tax + surcharge; e.g. 45.00 + 11.25 + 1.50 = 57.75.
      stmt.setDouble(11,  new_mpcije + w_calc_por + pom_kol );   //iznos

      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));
      stmt.setDouble(14,pom_kol);

      System.out.println("=====new mpcije=======>"+ new_mpcije);


      // Only the base/tax column pair that matches tporstop_stopa1 exactly (22, 10, 23, 25, 5 or
      // 13) gets the amounts; all other pairs get 0. A rate outside this list still counts in
      // iznos but in no rate column.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==22) {
          stmt.setDouble(15, new_mpcije );
        } else {
          stmt.setDouble(15, 0  );
        }
        if(tporstop_stopa1==22) {
          stmt.setDouble(16, w_calc_por );
        } else {
          stmt.setDouble(16, 0  );
        }
      } else {
        stmt.setDouble(15,0);
        stmt.setDouble(16,0);
      }

      stmt.setDouble(17, MyDouble.parseDouble("0"));
      stmt.setDouble(18, MyDouble.parseDouble("0"));
      stmt.setInt(19, 0);
      stmt.setInt(20, 0);
      stmt.setInt(21, 0);
      stmt.setInt(45, insert_brojfak);
      stmt.setString(46, w_skladiste);
      stmt.setInt(47,1);



      // The description is filled only when the flag of check 3 for Vp07p01_1 equals 1; otherwise
      // it gets three spaces.
      if(Fun.GetChk(con, w_poduzece, "Vp07p01_1", 3)==1) {
        stmt.setString(22, insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
      } else {
        stmt.setString(22, "   ");
      }

      stmt.setInt(23, 0);


      // A zero rate, or a document with tobracpp_dalipdv other than 1, moves the net amount into
      // neoporez (index 12), overwriting the 0 set earlier.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==0) {
          stmt.setDouble(24, 0  );
          stmt.setDouble(12, new_mpcije);
        } else {
          stmt.setDouble(24, 0  );
        }
      } else {
        stmt.setDouble(24, 0  );
        stmt.setDouble(12, new_mpcije);
      }

      stmt.setInt(25, 0);
      stmt.setInt(26, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==10) {
          stmt.setDouble(27, new_mpcije);
        } else {
          stmt.setDouble(27, 0 );
        }
        if(tporstop_stopa1==10) {
          stmt.setDouble(28, w_calc_por);
        } else {
          stmt.setDouble(28, 0 );
        }
      } else {
        stmt.setDouble(27, 0  );
        stmt.setDouble(28, 0  );
      }


      stmt.setInt(29, 0);
      stmt.setDouble(30, 0);
      stmt.setDouble(31, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==23) {
          stmt.setDouble(32, new_mpcije );
        } else {
          stmt.setDouble(32, 0  );
        }
        if(tporstop_stopa1==23) {
          stmt.setDouble(33, w_calc_por );
        } else {
          stmt.setDouble(33, 0  );
        }
      } else {
        stmt.setDouble(32,0  );
        stmt.setDouble(33,0  );
      }


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==25) {
          stmt.setDouble(34, new_mpcije );
        } else {
          stmt.setDouble(34, 0 );
        }
        if(tporstop_stopa1==25) {
          stmt.setDouble(35, w_calc_por );
        } else {
          stmt.setDouble(35, 0 );
        }
      } else {
        stmt.setDouble(34, 0  );
        stmt.setDouble(35, 0  );
      }


      stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim())); //sifprom

      stmt.setDouble(37, 0);


      stmt.setDouble(38, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==5) {
          stmt.setDouble(39,  new_mpcije);
        } else {
          stmt.setDouble(39, 0 );
        }
        if(tporstop_stopa1==5) {
          stmt.setDouble(40, w_calc_por );
        } else {
          stmt.setDouble(40, 0);
        }
      } else {
        stmt.setDouble(39, 0  );
        stmt.setDouble(40, 0  );
      }

      stmt.setInt(41, tira_sifosl);
      stmt.setInt(42, tira_siftran);

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==13) {
          stmt.setDouble(43,  new_mpcije);
        } else {
          stmt.setDouble(43, 0 );
        }
        if(tporstop_stopa1==13) {
          stmt.setDouble(44, w_calc_por );
        } else {
          stmt.setDouble(44, 0);
        }
      } else {
        stmt.setDouble(43, 0 );
        stmt.setDouble(44, 0 );
      }

      stmt.setInt(45, insert_brojfak);
      stmt.setString(46, w_skladiste);
      stmt.setInt(47,1);



      stmt.executeUpdate();
      stmt.close();

     
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Every failure, SQL or parsing alike, is rethrown as one generic error that carries the
      // original localized message.
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

  }

  // UPDATE OF THE TAX FILE

  private boolean mijenjaj_glavu_fakture() throws Exception {

    try {

      PreparedStatement stmt  = null;
      // pom_oj repeats the oj choice of the insert, but with the warehouse taken from the
      // w_sifskla field instead of w_skladiste.
      String pom_oj = w_trgovina;

      if(w_dali_600==1) {
        if(oj_za_iru==0) {
          pom_oj = w_sifskla.getText();
        } else {
          pom_oj = String.valueOf(oj_za_iru);
        }
      }

      stmt = con.prepareStatement("update tira set"+
         "             datfak    = ?"+
         ",  datdvo    = ?"+
         ",  sifpart   = ?"+
         ",  maticni   = ?"+
         ",  sifpor    = ?"+
         ",  iznos     = ?"+
         ",  neoporez  = ?"+
         ",  neizvoz   = ?"+
         ",  neostalo  = ?"+
         ",  cl15osnov = ?"+
         ",  cl15porez = ?"+
         ",  kposnov   = ?"+
         ",  kpporez   = ?"+
         ",  nulaosn   = ?"+
         ",  t10osnov  = ?"+
         ",  t10porez  = ?"+
         ",  t23osnov  = ?"+
         ",  t23porez  = ?"+
         ",  t25osnov  = ?"+
         ",  t25porez  = ?"+
         ",  sifras    = ?"+
         ",  t5osnov   = ?"+
         ",  t5porez   = ?"+
         ",  sifosl    = ?"+
         ",  siftran   = ?"+
         ",  t13osnov  = ?"+
         ",  t13porez  = ?"+
         "   where poduzece  = ?"+
         "   and oj        = ?"+
         "   and godina    = ?"+
         "   and redbri    = ?"+
         "   and oj        = ?"
      );



      // Same surcharge formula as the insert, so the old and new line amounts stay comparable.
      double pom_kol = 0;
      pom_kol  = Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
      pom_kol  = Fun.round(pom_kol,2);


      stmt.setDate(1, new java.sql.Date( ((java.util.Date)w_datizd.getValue() ).getTime() ));

      ddd = (String)w_datizd.getText();  //dd.mm.yyyy
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);

      Calendar calendar = java.util.Calendar.getInstance();

      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
      Date _d = calendar.getTime();

      w_datdvo.setValue(_d);

      stmt.setDate(2, new java.sql.Date( ((java.util.Date)w_datdvo.getValue() ).getTime() ));
      stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setString(4, w_pdvbroj);


      stmt.setInt(5, Integer.parseInt(w_sifpor));


      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;

      //zaokruzenje cijene na 2 znamenke
      new_mpcije = round(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);

      pom = 0;
      pom = temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = round(pom,2);

      // Unlike the insert, the discounted net is rounded here, so the delta arithmetic below works
      // with values of 2 decimals.
      new_mpcije = round(new_mpcije - w_calc_rabat,2);

      pom = 0;
      pom = new_mpcije*tporstop_stopa1/100;


      if(tobracpp_dalipdv==1) {
        w_calc_por = pom;
      }

      double old_por = 0;

      if(tobracpp_dalipdv==1) {
        // The old tax is recomputed from old_mpcije at the current rate and rounded, so the line's
        // previous contribution can be taken out of the stored totals.
        old_por = old_mpcije*tporstop_stopa1/100;
      } else {
        old_por = 0;
      }

      double rounded_old_por = round(old_por,2);
      old_por = rounded_old_por;

      // Delta update: stored total + new line (net, surcharge, tax) - old line (net, tax,
      // old_kolicina * tartikli_pet). E.g. 100 + 45 + 1.5 + 11.25 - 40 - 10 - 1.5 = 106.25. The
      // w_ira_* fields must hold the row's current values before this call.
      stmt.setDouble(6,      w_ira_ukupno + new_mpcije+pom_kol + w_calc_por -old_por-old_mpcije - (old_kolicina*tartikli_pet) );
      stmt.setDouble(7, MyDouble.parseDouble("0"));
      stmt.setDouble(8,MyDouble.parseDouble("0"));
      stmt.setDouble(9,w_ira_pet-old_kolicina*tartikli_pet+pom_kol );



      // Only the pair for the matching rate changes by the delta; the other pairs are written back
      // with the values held in the fields. With tobracpp_dalipdv other than 1, every rate pair is
      // set to 0.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==22) {
          stmt.setDouble(10, w_ira_osnovica22+ new_mpcije - old_mpcije );
        } else {
          stmt.setDouble(10, w_ira_osnovica22);
        }
        if(tporstop_stopa1==22) {
          stmt.setDouble(11, w_ira_porez22+w_calc_por - old_por);
        } else {
          stmt.setDouble(11, w_ira_porez22);
        }
      } else {
        stmt.setDouble(10, 0);
        stmt.setDouble(11, 0);
      }

      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==0) {
          stmt.setDouble(14, 0  );
          // The zero-rate base goes into neoporez (index 7), replacing the 0 bound just above.
          stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije );
        } else {
          stmt.setDouble(14, 0  );
        }
      } else {
        stmt.setDouble(14, 0  );
        stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije );
      }



      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==10) {
          stmt.setDouble(15,  w_ira_osnovica10 + new_mpcije -  old_mpcije );
        } else {
          stmt.setDouble(15, w_ira_osnovica10  );
        }

        if(tporstop_stopa1==10) {
          stmt.setDouble(16,  w_ira_porez10 + w_calc_por - old_por );
        } else {
          stmt.setDouble(16, w_ira_porez10  );
        }
      } else {
        stmt.setDouble(15,0);
        stmt.setDouble(16, 0);
      }



      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==23) {
          stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije    );
        } else {
          stmt.setDouble(17, w_ira_osnovica23 );
        }
        if(tporstop_stopa1==23) {
          stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por   );
        } else {
          stmt.setDouble(18, w_ira_porez23  );
        }
      } else {
        stmt.setDouble(17, 0  );
        stmt.setDouble(18, 0  );
      }

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==25) {
          stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije  );
        } else {
          stmt.setDouble(19, w_ira_osnovica25  );
        }
        if(tporstop_stopa1==25) {
          stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por       );
        } else {
          stmt.setDouble(20, w_ira_porez25 );
        }
      } else {
        stmt.setDouble(19, 0  );
        stmt.setDouble(20, 0  );
      }

      stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==5) {
          stmt.setDouble(22, w_ira_osnovica5+  new_mpcije-old_mpcije   );
        } else {
          stmt.setDouble(22, w_ira_osnovica5   );
        }
        if(tporstop_stopa1==5) {
          stmt.setDouble(23, w_ira_porez5+w_calc_por - old_por   );
        } else {
          stmt.setDouble(23, w_ira_porez5  );
        }
      } else {
        stmt.setDouble(22, 0  );
        stmt.setDouble(23, 0  );
      }

      stmt.setInt(24, tira_sifosl);
      stmt.setInt(25, tira_siftran);

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==13) {
          stmt.setDouble(26, w_ira_osnovica13+  new_mpcije-old_mpcije     );
        } else {
          stmt.setDouble(26, w_ira_osnovica13     );
        }
        if(tporstop_stopa1==13) {
          stmt.setDouble(27, w_ira_porez13+w_calc_por - old_por   );
        } else {
          stmt.setDouble(27, w_ira_porez13     );
        }
      } else {
        stmt.setDouble(26 , 0  );
        stmt.setDouble(27, 0  );
      }

      // where clause keys
      stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
      // Binds 28 to 32 must follow the WHERE order: poduzece, oj, godina, redbri, oj. Parameters
      // 29 and 32 both filter on oj, so the row is found only when w_sifskla and pom_oj give the
      // same number.
      stmt.setInt(29, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(30, Integer.parseInt(w_godina.trim()));
      stmt.setInt(31, insert_redbri);
      stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

      System.out.println("update_ira --->"+stmt.toString());
      stmt.executeUpdate();
      stmt.close();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

  }

  private void Greska(String errmsg) {
    Fun.ErrDialog(f1,errmsg);
  }

  public Object[][] getFileStats(){

    // Always builds a fixed table of 999 empty rows; column 0 holds a 1-based row number as text,
    // and columns 5 to 8 start at 0.0.
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][9];

    int i=0;

    double amount = 0;

    for (i=0;i<wbrojac;i++){
      results[i][0] = String.valueOf(i + 1) ; //redni broj
      results[i][1] = "" ;
      results[i][2] = new Integer(0);
      results[i][3] = "" ;
      results[i][4] = "";
      results[i][5] = new Double(amount);
      results[i][6] = new Double(amount);
      results[i][7] = new Double(amount);
      results[i][8] = new Double(amount);

    }

    return results;
  }

  public Object[][] getFileStatsSume() {


    // A single totals row labelled in column 3; the columns line up with the 9 columns of
    // getFileStats.
    Object[][] results = new Object[1][9];
    results[0][0] = "";
    results[0][1] = "" ;
    results[0][2] = "" ;
    results[0][3] = "UKUPNO";
    results[0][4] = "";
    results[0][5] = new Double(0);
    results[0][6] = new Double(0);
    results[0][7] = new Double(0);
    results[0][8] = new Double(0);


    return results;
  }


	/**
	 * Flags are taken by row position, not by key: the query orders rows and the nth row sets the
	 * nth flag, so inserting or removing a tchk row shifts every later flag. Fewer rows leave the
	 * remaining flags at their defaults; a non-numeric column 5 aborts reading and returns false,
	 * with earlier flags already set.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where " + " poduzece     = ?"
					+ " and program  = 'Vp03p02_1' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			// each consecutive row holds one flag in column 5
			if  (rs.next()) w_dali_ira    	    = Integer.parseInt(rs.getString(5));
			// Each further flag is read only if another row exists.
			if  (rs.next()) w_dali_stazal    	= Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_force    	= Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_sk           = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_ziro         = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_blok_siftrg  = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));
			if  (rs.next()) w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));

			System.out.println("w_dali_ira ---------------->"+ w_dali_ira);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1  "
					+ "  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_siftrg.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_naztrg.setValue((rs.getString("nazpart1")));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				w_siftrg.requestFocus();
				rs.close();
				stmt_read.close();
				returnValue = false;
			}

			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_skladiste() {
		try {
			String sql = "select sifskla, "
					+ "        nazskla,   "
					+ "        ira       "
					+ " from tskladis "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_nazskla.setValue((rs.getString("nazskla")));
				oj_za_iru = Fun.myGetInt(rs, "ira");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				returnValue = false;
			}
			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  oznaka   =  2 "
					+ " and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifprom.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue((rs.getString(3)));
				// Columns 4 to 7 are read by position and parsed as integers; a null or
				// non-numeric value throws and the method returns false with only some fields set.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
				// The literal "MINUS" in minus_moze clears tvrprom_zalumin whatever the table row
				// holds.
				if (minus_moze.trim().compareTo("MINUS") == 0)
					tvrprom_zalumin = 0;
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_sifpart() {
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1.setValue((rs.getString("nazpart1")));
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("oib");
				w_tpartner_tippart = Fun.myGetString(rs, "tippart");
				// A missing or non-numeric kbroj yields 0 rather than failing the lookup.
				try {
					tpartner_eracun = Integer.parseInt(Fun.myGetString(rs,
					"kbroj"));
				} catch (Exception e) {
					tpartner_eracun = 0;
				}

				// Padding with spaces lets substring(0, 2) run even when napomena is empty or one
				// character long; any text starting with "BL" in any case blocks the partner.
				String w_blokiran = Fun.myGetString(rs, "napomena").trim()
						+ "    ";
				if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "
							+ w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}
				
				// With w_dali_blokada_no_oib at 1, an empty OIB rejects the partner.
				if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Partner nema OIB !! "));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}

				String w_tippart = rs.getString("tippart").trim();

				// The dialog is shown only when duplicate checking is on and tippart is "D"; a yes
				// answer swaps in vlapart as the partner code and returns false so the caller runs
				// the lookup again. vlapart must then parse as an integer, else the exception also
				// returns false.
				if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D") == 0
						&& Fun.DaNeDialog(
								null,
								"Ovo je dupli partner !! \nFaktura bi trebala ići na "
										+ w_vlapart + "\n"
										+ "Promijeniti šifu partnera ?")) {

					w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
					rs.close();
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Lighter partner read used before contract lookups: sets vlapart and the e-invoice flag, and
	 * may prefill the buyer OIB.
	 */
	private boolean citaj_sifpart1() {
		try {
			String sql = " select t1.vlapart,t1.kbroj," 
				      + " t2.email as szboib"
				      + " from tpartner t1 left join tpartner_tel t2 on "
				      + "      t2.poduzece = t1.poduzece "
				      + "and       t2.sifpart  = t1.sifpart  "
				      + "and       t2.kontakt  = '@SZBOIB' "
				      + "  where t1.sifpart  = ?"
					+ "   and t1.poduzece = ?";
			// This replaces the connection field, so every later query in the form runs on the
			// connection returned here.
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_vlapart = rs.getString("vlapart");
				try {
					tpartner_eracun = Integer.parseInt(Fun.myGetString(rs,
					"kbroj"));
				} catch (Exception e) {
					tpartner_eracun = 0;
				}
				// The buyer OIB is remembered only under the FITO check; it is copied only when it
				// passes the OIB check and no buyer OIB is set yet, so one already chosen is never
				// overwritten.
				if (fito.isFito()
						&& Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "FITO",
								"PAMTISZBOIB", "0")) != 0) {
					String w_szboib = Fun.myGetString(rs,
					"szboib").trim();
					if (Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length()==0) {
						woibkupca.setText("OIB: "+ w_szboib);
						soibkupca.setLength(0);
						soibkupca.append(w_szboib);
					}
				}
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_obracpp() {
		try {
			String sql = "select sifobrac, "
					+ "        nazobrac, "
					+ "        dalipdv , "
					+ "        sifosl  , "
					+ "        siftran   "
					+ " from tobracpp "
					+ " where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean returnValue = true;
			if (rs.next()) {
				w_nazobracpp.setValue((rs.getString("nazobrac")));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				// A zero sifosl keeps the previous value (8 at start), while siftran is always
				// taken from the row, zero included.
				if (Fun.myGetInt(rs, "sifosl")  != 0)   tira_sifosl  = Fun.myGetInt(rs, "sifosl");
				tira_siftran = Fun.myGetInt(rs, "siftran");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				// On a missing row the tax flag and siftran go back to 1; tira_sifosl keeps
				// whatever it last held.
				tobracpp_dalipdv = 1;
				tira_siftran = 1;
				returnValue = false;
			}
			return returnValue;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Going through the decimal string avoids binary error before rounding: round(2.675, 2) gives
	 * 2.68, whereas scaling the double directly can give 2.67.
	 */
	private double round(double value, int scale) {
		return new BigDecimal(value + "").setScale(scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Loads the contract for the partner and warehouse. The partner is read again first, and a
	 * failed read stops here. With several rows only the first in query order is used; with none,
	 * every contract field keeps its old value.
	 */
	private boolean citaj_ugovor() {
		try {
			if (!citaj_sifpart1())
				return false;
			String sql = "select "
					+ "    poduzece , "
					+ "    sifpart  , "
					+ "    datvaz   , "
					+ "    rabat    , "
					+ "    dvo      , "
					+ "    dalikomentar , "
					+ "    komentar      , "
					+ "    s_izdatnica , "
					+ "    s_racun     , "
					+ "    s_narudzba  , "
					+ "    s_ponuda    , "
					+ "    s_radnal    , "
					+ "    zad_cije      "
					+ " from tugovori "
					+ " where poduzece = ?"
					+ "   and sifpart  = ?"
					+ "   and sifskla  = ?"
					+ " order by 1,2,3 desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dvo.setValue(new Integer(rs.getString("dvo")));
				w_rabgla.setValue(new Double(rs.getString("rabat")));
				tugovor_rabat = Fun.myGetDouble(rs, "rabat");
				double w_dalikomentar = 0.0;
				w_dalikomentar = rs.getDouble("dalikomentar");
				// The contract comment is copied only when the contract asks for it and the user
				// has typed none, so user text is never overwritten.
				if (w_dalikomentar == 1.0
						&& w_komentar.getText().trim().compareTo("") == 0) {
					w_komentar
							.setText(new String(rs.getString("komentar")));
				}
				// The contract date is kept only when tugosta has rows for that exact date;
				// otherwise it is cleared, which later makes citaj_ugovor_artikal skip per-item
				// contract prices.
				try {
					tugovor_datvaz = rs.getString("datvaz");
					if (!dali_tugosta()) tugovor_datvaz = "";
				} catch (Exception sqlf) {
					tugovor_datvaz = "";
				}				
				tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
				tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
				tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
				tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
				tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");
				tugovor_zad_cije    = Fun.myGetInt(rs, "zad_cije");
				tugovor_dali_komentar = Fun.myGetInt(rs, "dalikomentar");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Same contract query, but keyed on vlapart instead of the typed partner code, and only the
	 * s_* fields are refreshed.
	 */
	private boolean citaj_ugovor_stampa() {
		try {
			if (!citaj_sifpart1())
				return false;
			String sql = "select "
					+ "    poduzece , "
					+ "    sifpart  , "
					+ "    datvaz   , "
					+ "    rabat    , "
					+ "    dvo      , "
					+ "    dalikomentar , "
					+ "    komentar     , "
					+ "    s_izdatnica , "
					+ "    s_racun     , "
					+ "    s_narudzba  , "
					+ "    s_ponuda    , "
					+ "    s_radnal      "
					+ " from tugovori "
					+ " where poduzece = ?"
					+ "   and sifpart  = ?"
					+ "   and sifskla  = ?"
					+ " order by 1,2,3 desc";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_vlapart.trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
				tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
				tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
				tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
				tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * True when tugosta has at least one row for the partner, warehouse and contract date. The
	 * date is rebuilt as yyyy-mm-dd from its text, e.g. "2020-03-15 00:00:00" keeps day "15
	 * 00:00:00" and then Date.valueOf throws, so such a value makes this return false. A malformed
	 * date likewise ends in false through the outer catch.
	 */
	private boolean dali_tugosta() {
		try {
			String novi_datum = "";
			try {
				String ddd = tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String sql = "select * from tugosta where         poduzece ="
					+ "  ?  AND   sifpart  =  "
					+ "?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'"
					+ "  AND   sifskla  =  ?"
					+ " order by datvaz desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return false;
			}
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
	 * The price list is read first in every case. Without a contract date this returns true at
	 * once; otherwise an item row in tugosta overrides price and rebate.
	 */
	private boolean citaj_ugovor_artikal(String sifart) {
		boolean artikal_iz_cije = citaj_artikal_iz_cjenika(sifart);
		if (tugovor_datvaz.trim().compareTo("") == 0)
			return true;
		try {
			String novi_datum = "";
			try {
				String ddd = tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String sql = "select * from tugosta where         poduzece ="
					+ "  ?  AND   sifpart  =  "
					+ "?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'"
					+ "  AND   sifskla  =  ?"
					+ "  AND   sifart   =  ?"
					+ " order by datvaz desc ";
			System.out.println("N/A="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifpart.getText().trim());
			stmt_read.setString(3, w_sifskla.getText().trim());
			stmt_read.setString(4, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				String d_dat = "";
				try {
					String ddd = tugovor_datvaz;
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					// Date is reordered to dd-mm-yyyy here because myTo_Date receives this form,
					// unlike the yyyy-mm-dd used in the SQL.
					novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				// The contract price is passed through Iznosi_old with the contract date and the
				// working year before it is stored.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"),
						Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				tugovor_cijena = x_euro;
				tugovor_rabat = rs.getDouble("rabat");
				// This writes the ddd field, which the date rebuild below reads; when no tugosta
				// row was found it still holds its earlier value.
				ddd = rs.getString("datvaz");
			} else {
				// With no contract row and no price-list hit the price is zeroed; with a
				// price-list hit the values already loaded from the price list stay.
				if (!artikal_iz_cije) {
					tugovor_cijena = 0.0;
					rs.close();
					stmt_read.close();
					return true;
				}
			}
			rs.close();
			stmt_read.close();
			try {
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The comment lookup reuses the date built just above from ddd, so it depends on that
			// field holding a yyyy-mm-dd prefixed value.
			if (tugovor_dali_komentar == 1.0) {
				sql = "select     komentar        from tugovori where         poduzece ="
						+ "  ?"
						+ "  AND   sifpart  =  ?"
						+ "  and   datvaz   = '"
						+ java.sql.Date.valueOf(novi_datum)
						+ "'"
						+ "  AND   sifskla  =  ?";

				Fun.MyDebug(sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_sifpart.getText().trim());
				stmt_read.setString(3, w_sifskla.getText().trim());
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					tugovor_komentar = rs.getString("komentar").trim();
				} else
					tugovor_komentar = "";

				rs.close();
				stmt_read.close();
				puni_ugovore(tugovor_komentar);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


   private boolean citaj_artikal_iz_cjenika (String sifart)
   {
        if (d_cjenik.trim().compareTo("")==0) return false;
        try
        {

            PreparedStatement stmt_read = null ;
            ResultSet rs        = null ;

            String sql =  "select "
                +"  poduzece "
                +",  nazcije  "
                +",  sifart  "
                +",  nazart  "
                +",  jmjere  "
                +",  cijena1 "
                +",  cijena2 "
                +" from tcjenik"
                +" where         poduzece =  " + w_poduzece
                +"  AND   trim(nazcije) in " + " ( " + d_cjenik.trim() + " )"
                +"  AND   sifart   =  ?" ;


            System.out.println("cjenik="+sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
            rs        = stmt_read.executeQuery();
            if (rs.next())
            {
                tugovor_cijena           = rs.getDouble("cijena1") ;
                rs.close();
                stmt_read.close();
                return true ;
            }
            else
            {
                tugovor_cijena           = 0 ;
                rs.close();
                stmt_read.close();
                return false;
            }
        }
        catch (Exception sqle )
        {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage())         ;
            return false;  // Izlazi
        }
   }

   private boolean call_kalk()
   {
        String[] par = {"","","","","","",
                      "","","","","","",""      } ;
        par[0]       = w_poduzece ;              // Poduzece
        par[1]       = w_nivo     ;
        par[2]       = w_skladiste;
        par[3]       = w_trgovina ;
        par[4]       = w_godina   ;
        par[5]       = w_status   ;

        try
        {   par[6]     = w_operater     ;
            par[7]     = kalk_sifart    ;
            par[8]     = kalk_bropri    ;
            par[9]     = kalk_brstapri  ;
            par[10]    = kalk_datpri    ;
            Mp25p01_KalkVPI_scr.main(par);
        }
        catch (Exception ep )  { ep.printStackTrace(); }
        return true ;
   }

   private String Koja_izdatnica(String w_tipizda)
   {
            if ( w_tipizda.compareTo("3") == 0)  return new String("Izdatnica iz Mp/Faktura")  ;
            if ( w_tipizda.compareTo("4") == 0)  return new String("Izdatnica iz Mp")          ;
            return new String("Nepoznati tip izdatnice")                                    ;

   }

   private boolean read_chk1()
   {
       try
       {
           Statement stmt_read      = null ;
           ResultSet rs             = null ;

           String   sql = "select * from tchk where  poduzece     = " +  w_poduzece
           + " and program  = 'Vp03p01_6' "
           + " order by 1,2,3 "
           ;
           stmt_read = con.createStatement();
           rs        = stmt_read.executeQuery(sql);
           if (rs.next())  tip_racuna_1 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_2 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_3 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_4 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_5 = Integer.parseInt(rs.getString(5));
           rs.close();
           stmt_read.close();
       }
       catch (Exception sqle )
       {
           sqle.printStackTrace() ;
           System.out.println(sqle.getMessage())         ;
       }

      return true;
   }

   private boolean ctrl_zalihe(int flag)
   {
       System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");
       if ( tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true  ;

       try
       {
           PreparedStatement stmt_read      = null ;
           ResultSet rs             = null ;
           String   sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl "
           +         "         from tzalihe_mp "
           +         "    where poduzece  = " +  w_poduzece
           +         "   and siftrg    = " +  w_siftrg.getText().trim()
           +         "   and godzal    = " +  w_godina
           +         "   and sifart    = ?" ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
           rs        = stmt_read.executeQuery();

           tzalihe_kolzal   =  0 ;
           tzalihe_vrizal   =  0 ;
           tzalihe_kolizl   =  0 ;
           tzalihe_vriizl   =  0 ;
           ctrl_dali_postoji(jt.getValueAt(w_y,0).toString().trim());


           if (rs.next())
           {
                System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
                tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl   = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl   = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                if (w_dali_stazal==1)
                {
                   poruka.setText(Fun.Convert("(1)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
                   if (dali_marza==1) poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)+" Marža------>"+tartikli_marza+" %"));
                   if ((tzalihe_kolzal-temp_kolicina)<0d)
                   poruka.setForeground(Color.red);
                   else
                   poruka.setForeground(Color.green.darker());

                }
                if (!Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_trgovina),Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()),w_datizd.getText().trim() )) return false;

                if (tvrprom_zalumin==1 && (tzalihe_kolzal+jt_old_kolicina-temp_kolicina)<0d)
                {
                    poruka.setText(Fun.Convert("(2)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" - (1)ZALIHE NE SMIJU U MINUS !"));
                    if (w_kljuc001_char_sifra==1 )
                     {
                         String[] par = {"","","","","","",
                                         "","","","","","",
                                         "","","","","","",
                                         "",""} ;
                         par[0]       = w_poduzece ;              // Poduzece
                         par[1]       = w_nivo     ;
                         par[2]       = w_skladiste;
                         par[3]       = w_trgovina ;
                         par[4]       = w_godina   ;
                         par[5]       = w_status   ;
                         FunDialog.DaNe_Poruka_Dialog(null,
                              poruka.getText().trim(),
                              con,par);
                         jt.setValueAt(new Double(jt_old_kolicina ), w_y,5);
                         temp_kolicina=jt_old_kolicina ;
                         jt.changeSelection( w_y,1,false,false);

                         return false;
                     }
                     else
                     {
                         poruka.setForeground(Color.red);
                         Fun.ErrSound();
                         if (flag==0) return true ; else return false ;
                     }
                 }
               return true;
            }
            else
            {
               poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,2).toString().trim()+" ne postoji u zalihama !!!"));
               Fun.ErrSound();
               rs.close();
               stmt_read.close();
               if (w_kljuc001_char_sifra!=0) return false;
               ins_zalihe();
               return true ;

            }
         }
               catch (Exception sqle )
               {
                    sqle.printStackTrace() ;
                    System.out.println(sqle.getMessage())         ;
                    return false;  // Izlazi
               }
   }

   private boolean ctrl_zalihe0(int flag,String sifart,int red)
   {
       System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");
       temp_kolicina=0d;

       if ( tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true  ;

       try
       {
           PreparedStatement stmt_read      = null ;
           ResultSet rs             = null ;
           String   sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl "
           +         "         from tzalihe_mp "
           +         "    where poduzece  = " +  w_poduzece
           +         "   and siftrg    = " +  w_trgovina
           +         "   and godzal    = " +  w_godina
           +         "   and sifart    = ?" ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
           rs        = stmt_read.executeQuery();

           tzalihe_kolzal   =  0 ;
           tzalihe_vrizal   =  0 ;
           tzalihe_kolizl   =  0 ;
           tzalihe_vriizl   =  0 ;
           double jt_old_kolicina=0d; jt_old_kolicina=Double.parseDouble(jt.getValueAt(red,5).toString().trim());
           if (rs.next())
           {
                System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
                tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl   = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl   = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                if (w_dali_stazal==1)
                {
                     poruka.setText(Fun.Convert(sifart+" (3)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-jt_old_kolicina)));
                     if (dali_marza==1) poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)+" Marža------>"+tartikli_marza+" %"));
                     if ((tzalihe_kolzal-jt_old_kolicina)<0d)
                     poruka.setForeground(Color.red);
                     else
                     poruka.setForeground(Color.BLACK);
                }

                if (tvrprom_zalumin==1 && (tzalihe_kolzal-jt_old_kolicina)<0d)
                {
                     poruka.setText(Fun.Convert("(4)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-jt_old_kolicina)+" - (2)ZALIHE NE SMIJU U MINUS !"));
                     if (w_kljuc001_char_sifra==1 )
                     {
                         String[] par = {"","","","","","",
                                         "","","","","","",
                                         "","","","","","",
                                         "",""} ;
                         par[0]       = w_poduzece ;              // Poduzece
                         par[1]       = w_nivo     ;
                         par[2]       = w_skladiste;
                         par[3]       = w_trgovina ;
                         par[4]       = w_godina   ;
                         par[5]       = w_status   ;
                         FunDialog.DaNe_Poruka_Dialog(null,
                                      poruka.getText().trim(),
                                      con,par);
                         jt.setValueAt(new Double(0 ), w_y,5);
                         return false;
                     }
                     else
                     {
                         poruka.setForeground(Color.red);
                         Fun.ErrSound();
                         if (flag==0) return true ; else return false ;
                     }
                 }
               return true;
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,2).toString().trim()+" ne postoji u zalihama !!!"));
                Fun.ErrSound();
                rs.close();
                stmt_read.close();
                return false;
            }
         }
               catch (Exception sqle )
               {
                    sqle.printStackTrace() ;
                    System.out.println(sqle.getMessage())         ;
               }
		return false;
   }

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
        setHorizontalAlignment(JLabel.RIGHT);

    }

    public void setValue(Object value)
    {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
}

  private boolean refresh_sume()
  {

      wbrojac=999;

       int    i            = 0;
       double suma         = 0;
       int pom=0;
       double ukupno = 0;
       // rows are summed until the first row without an article code
       for (i=0; i<wbrojac; i++)
       {
          pom= Integer.parseInt(jt.getValueAt(i,2).toString());
          if (pom <=0 ) break;
          ukupno= Double.parseDouble(jt.getValueAt(i,8).toString());
          suma  += ukupno ;
       }
    jsume.setValueAt(new Double(suma),0,8);
    return true;
  }

private boolean citaj_zirorac()
   {

     try
       {
           Statement stmt_read          = null ;
           ResultSet rs                 = null ;

           String sql = " select zirorac,iban from tpartner "
           + " where sifpart  = " + w_poduzece.trim()
           + "   and poduzece = " + w_poduzece.trim() ;
           if (w_iban_po_oj==1)
           {
                sql = " select zirorac,iban from tpartner "
                + " where sifpart  = " + w_skladiste.trim()
                + "   and poduzece = " + w_poduzece.trim() ;

           }

           stmt_read = con.createStatement();
           rs        = stmt_read.executeQuery(sql);
           if (rs.next())
           {
               w_zirorac.setValue( Fun.myGetString(rs,"iban").trim() ) ;
               rs.close();
               stmt_read.close();
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! ")) ;
                rs.close();
                stmt_read.close();
                return false ;
            }
            return true;
        }
        catch (Exception sqle )
        {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage())         ;
            return false;     // Izlazi
        }
    }

   private  boolean stampaj_izdatnicu(String[] par)
   {
      try
       {


           par[11]    = "0"  ;

           if ( tugovor_s_racun == 0)
           {
                if (tip_racuna_1==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_3") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tip_racuna_2==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_31") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tip_racuna_3==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_32") ;
                      Vp03p01_32.main(par);
                }
                if (tip_racuna_4==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_33") ;
                      Vp03p01_33 ppp = new Vp03p01_33() ;
                      ppp.main(par);
                }
                if (tip_racuna_5==1)
                {
                      Fun.MyDebug("štampa normal Vp03p01_34 ") ;
                      Vp03p01_34 ppp = new Vp03p01_34() ;
                      ppp.main(par);
                }
                if (tip_racuna_6==1)
                {
                      Fun.MyDebug("štampa  Vp03p01v20_31 ") ;
                      if (BEZ_POR_PO_ST==0)
                      {
                         Vp03p01v20_31 ppp = new Vp03p01v20_31() ;
                         ppp.main(par);
                      }
                      else
                      {
                           Vp03p01v21_21 ppp = new Vp03p01v21_21() ;
                           ppp.main(par);
                      }
                }
           }
           else
           {
                if (tugovor_s_racun == 1)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_3") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 2)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_31") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 3)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_32") ;
                      Vp03p01_32.main(par);
                }
                if (tugovor_s_racun == 4)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_33") ;
                      Vp03p01_33 ppp = new Vp03p01_33() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 5)
                {
                      Fun.MyDebug("štampa ugovor Vp03p01_34 ") ;
                      Vp03p01_34 ppp = new Vp03p01_34() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 6)
                {
                      Fun.MyDebug("štampa  Vp03p01v20_31 ") ;
                      if (BEZ_POR_PO_ST==0)
                      {
                        Vp03p01v20_31 ppp = new Vp03p01v20_31() ;
                        ppp.main(par);
                      }
                      else
                      {
                        Vp03p01v21_21 ppp = new Vp03p01v21_21() ;
                        ppp.main(par);
                      }
                }

           }
         return true  ;
       }
       catch (Exception sqle )
       {
           sqle.printStackTrace() ;
           System.out.println(sqle.getMessage()) ;
           return false;
       }
   }


	//  private boolean stampaj_izd()
	//  -----------------------------------------------------
	//  - Ispis izdatnice                                   -
	//  -----------------------------------------------------
	private boolean stampaj_izd(String[] par )
	{
        try
        {
                // Element 11 of par is always overwritten with "0" before any print routine sees
                // the array.
                par[11] = "0" ;
                // With tugovor_s_izdatnica at 0 every tip_racuna flag set to 1 prints, so several
                // layouts can come out for one issue; otherwise exactly one layout is chosen by
                // the value 1 to 6.
                if ( this.tugovor_s_izdatnica == 0 ) {
                   if  ( this.tip_racuna_1 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_3");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_2 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_31");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_3 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_32");
                       Vp03p01_32 .main(par) ;
                   }
                   if  ( this.tip_racuna_4 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_33");
                       Vp03p01_33 ppp = new Vp03p01_33();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_5 == 1 ) {
                       Fun.MyDebug("štampa normal Vp03p01_34 ");
                       Vp03p01_34 ppp = new Vp03p01_34();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_6 == 1 ) {
                       Fun.MyDebug("štampa  Vp03p01v20_31 ");
                       // BEZ_POR_PO_ST is static, so its value is shared by every open window of
                       // this class.
                       if ( BEZ_POR_PO_ST == 0 ) {     // SA PDV-om
                          Vp03p01v20_31 ppp = new Vp03p01v20_31();
                          ppp.main(par) ;
                       } else {
                          Vp03p01v21_21 ppp = new Vp03p01v21_21();
                          ppp.main(par) ;
                       }
                   }
                } else {
                    if ( tugovor_s_izdatnica == 1 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_3");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 2 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_31");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 3 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_32");
                       Vp03p01_32 .main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 4 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_33");
                       Vp03p01_33 ppp = new Vp03p01_33();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 5 ) {
                       Fun.MyDebug("štampa ugovor Vp03p01_34 ");
                       Vp03p01_34 ppp = new Vp03p01_34();
                       ppp.main(par) ;
                    }
                    // Value 6 always prints Vp03p01v20_31 here, whatever BEZ_POR_PO_ST holds,
                    // unlike the tip_racuna_6 path.
                    if ( tugovor_s_izdatnica == 6 ) {
                       Fun.MyDebug("štampa  Vp03p01v20_31 ");
                       Vp03p01v20_31 ppp = new Vp03p01v20_31();
                       ppp.main(par) ;
                    }
                }
                // True only says no exception escaped; when no flag matches, nothing is printed
                // and true is still returned.
                return true ;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false ;
        }
	}

	//  private boolean ctrl_dali_postoji(String redni)
	//  ----------------------------------------
	//  - postoji li vec stavka izdatnice s tim rednim brojem
	//  ---------------------------------------
	private boolean ctrl_dali_postoji(String redni)
	{
        try
        {
            int ppp = 0 ;
            // With no issue number yet, nothing can exist in tizdsta_vp, so the change is allowed
            // without touching the database.
            if ( insert_brojizd == 0 ) return false ;
            con = IniXml.getConnection()   ;
            String sql = "select kolizl "  +
                         "  from tizdsta_vp " +
                         " where poduzece    = ? " +
                         " and   sifskla     = ? " +
                         " and   godizd      = ? " +
                         " and   brojizd     = ? " +
                         " and   brstaiz     = ? " +
                         " order by  poduzece,sifskla,godizd,brojizd,brstaiz " ;
            Fun.MyDebug("dali_postoji=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_brojizd);
            stmt_read.setInt(5, Integer.parseInt(redni.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row counts; the order by makes that the row with the lowest
            // key, though the key is already fully bound.
            if ( !rs.next() )
            {
              // A missing row resets the saved quantity, so a value from an earlier row is not
              // reused.
              jt_old_kolicina = 0 ;
              return false ;
            }
            // The stored quantity is kept so the caller can check whether the item was first set
            // to 0 before its article is changed.
            jt_old_kolicina  =  Fun.myGetDouble(rs,"kolizl") ;
            rs.close  () ;
            stmt_read.close () ;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reached both when a row exists and when the query throws, so any failure reports the
        // item as existing and blocks the change.
        poruka.setForeground(Color.red) ;
        poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !") ;
        return true ;
	}

	//  private boolean zakljuci_racun()
	//  -----------------------------------------------------
	//  - Zakljucuje izdatnicu (zki = '1')                   -
	//  -----------------------------------------------------
    private boolean zakljuci_racun()
    {

		try
		{
			PreparedStatement stmt = null ;

            //  tizdgla_vp
            stmt = con.prepareStatement(
              " update tizdgla_vp " +
              "          set zki  = '1' " +
              " where poduzece   = ? " +
              "   and sifskla   = ? " +
              "   and godizd    = ? " +
              "   and brojizd   = ? "
            );
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));

            // The success message is set before the update runs; if executeUpdate throws, the
            // catch returns false but the text still says the data changed.
            poruka.setForeground(Color.green.darker()) ;
            poruka.setText("Podaci promijenjeni") ;
            //  Log blok
            hr.obradex.util.Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
                         w_godina,w_status,w_operater,"Vp03p02_1"," Zaključena izdatnica "
               + " - " +  w_brojizd.getText().trim() + " - " + "" +
                stmt.toString() +
                hr.obradex.util.Fun.MyTime() +
                " \n log2 = ") ;
            stmt.executeUpdate();

            stmt.close();
            //-------------------------------
            //  zapamti OIB kupca na partnera
            //-------------------------------
           if (  this.fito.isFito () && Fun.Str2Int(hr.obradex.util.Fun.GetCheck(this.con, w_poduzece, "FITO","PAMTISZBOIB","0")) != 0 ) {
                   String sql = " select t2.redbr, t2.email as szboib from tpartner_tel t2 " +
                                " where t2.sifpart  = ? " +
                                "   and t2.kontakt  = '@SZBOIB' " +
                                "   and t2.poduzece = ? " ;
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                   ResultSet rs = stmt_read.executeQuery();
                   if ( rs.next() ) {
                         int  rbupd = Fun.myGetInt(rs,"redbr");
                         String w_szboib  = Fun.myGetString(rs,"szboib").trim();
                         // An existing row is rewritten only when the entered OIB passes
                         // KontrolaOIB and differs from the stored one, so an invalid OIB never
                         // overwrites a valid one.
                         if ( hr.obradex.util.Fun.KontrolaOIB(soibkupca.toString()) &&  w_szboib.compareTo(soibkupca.toString()) != 0 ) {
                             stmt = con.prepareStatement("update tpartner_tel set  email    = ? " +
                                                         "   where        poduzece = ? " +
                                                         "   and          sifpart  = ? " +
                                                         "   and          redbr    = ? " ) ;

                             stmt.setString(1,soibkupca.toString());
                             stmt.setInt(2,Integer.parseInt(w_poduzece));
                             stmt.setInt(3,Integer.parseInt(w_sifpart.getText()));
                             stmt.setInt(4,rbupd);
                             stmt.executeUpdate();
                             stmt.close() ;
                         }
                 } else {             // nije našao
                      // Read and insert run as separate statements, so two sessions doing this
                      // together can compute the same redbr.
                      sql =  " select coalesce(max(redbr),0) from tpartner_tel  where sifpart  = ? " +
                              "   and poduzece = ? " ;
                      stmt_read.close();
                      stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                      rs = stmt_read.executeQuery();
                      if ( rs.next() ) {
                          // The new row number is one above the partner's highest; a partner with
                          // no rows gets 1, because coalesce turns a null max into 0.
                          int  rbins = 1 + Fun.myGetInt(rs,1);
                          if ( hr.obradex.util.Fun.KontrolaOIB(soibkupca.toString()) ) {
                              // This closes the statement from the tizdgla_vp update a second time
                              // before it is reused.
                              stmt.close() ;
                              stmt = con.prepareStatement("insert into  tpartner_tel ( " +
                                  "  poduzece  " + ",  sifpart   " + ",  redbr     " + ",  kontakt   " +
                                  ",  telefon   " + ",  napomena  " + ",  email     " +
                                  ") values (  ?,?,?,?,?,?,? )");
                              stmt.setInt(1,Integer.parseInt(w_poduzece));
                              stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
                              stmt.setInt(3,rbins);
                              stmt.setString(4,"@SZBOIB");
                              stmt.setString(5,"");
                              stmt.setString(6,"");
                              stmt.setString(7,soibkupca.toString());
                              stmt.executeUpdate();
                              stmt.close() ;
                          }
                      }
                 }
                 rs.close();
                 stmt_read.close();
           }
			return true  ;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}
    }

    //  private double citaj_zadnju_cijenu(String p_artikal, int red)
    //  -----------------------------------------------------
    //  - Pitaj zadnju fakturnu cijenu za partnera i artikl -
    //  -----------------------------------------------------
    private double  citaj_zadnju_cijenu(String p_artikal,int red)
    {
        try
        {
            con = IniXml.getConnection()   ;
            String sql = "select vpcije, vrabat, rabsta " +
                         "  from tizdsta_vp " +
                         " where poduzece    = ? " +
                         " and   sifskla     = ? " +
                         " and   sifart      = ? " +
                         " and   sifpart     = ? " +
                         " and   godizd      = ? " +
                         " and   kolizl > 0  " +
                     " order by  poduzece,sifskla,godizd desc , brojizd desc " ;
            // brojizd u silaznom smjeru - prvi red je zadnja izdatnica
            Fun.MyDebug("citaj_zadnju_cijenu=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_artikal.trim()));
            stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if ( !rs.next() )
            {
                rs.close  () ;
                stmt_read.close () ;
                // Zero means both "no earlier sale" and "read failed", so callers cannot tell the
                // two apart.
                return 0 ;
            }
            double  result = Fun.myGetDouble(rs,"vpcije") ;
            // Columns 6 and 7 of the grid are filled with the old price and the item discount as a
            // side effect of the read; the value returned is the price alone.
            jt.setValueAt(  new Double(Fun.myGetDouble(rs,"vpcije")) ,red, 6);
            jt.setValueAt(  new Double(Fun.myGetDouble(rs,"rabsta")) ,red, 7);
            rs.close  () ;
            stmt_read.close () ;
            return result ;
        }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        return 0 ;
    }

    //  private boolean blokiraj_forsirani_ispravak()
    //  -----------------------------------------------------
    //  - Gasi dozvolu forsiranog ispravka i biljezi ga na izdatnici -
    //  -----------------------------------------------------
    private boolean blokiraj_forsirani_ispravak( )
    {
        String opis = "" ;
        try
        {
            PreparedStatement stmt = null ;
            // This turns off every tchk check 3 for this program within the company, so the forced
            // correction is allowed once and then must be granted again.
            stmt = con.prepareStatement(
              " update tchk " +
              "        set                   status  = 0 " +
              "  where poduzece   = ? " +
              "    and trim(program)  = 'Vp03p02_1' " +
              "    and redni    =  3 "
            );
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.executeUpdate();
            stmt.close();
            //  pamti na izdatnici zapis o forsiranom ispravku
            stmt = con.prepareStatement(
              " update tizdgla_vp " +
              "          set      greska  = greska ||  ? " +
              " where poduzece   = ? " +
              "   and sifskla   = ? " +
              "   and godizd    = ? " +
              "   and brojizd   = ? "
            );
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_godina.trim()));
            stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
              try {
                ddd =  w_sysdat.getText() ;
                // w_sysdat is expected as dd?MM?yyyy, for example 05.03.2024 giving 2024-03-05; if
                // parsing fails the fields keep their earlier values, or null, and still go into
                // the text.
                dday  = ddd.substring(0,2)  ;
                dmonth = ddd.substring(3,5) ;
                dyear  = ddd.substring(6) ;
                novi_datum = dyear + "-" +
                                    dmonth + "-" + dday  ;
            } catch (Exception sqlf) {
                System.out.println(sqlf) ;
            }
            opis = "FORSIRANI ISPRAVAK " + " dana " + dyear + "-"+ dmonth  + "-"+ dday + " od strane operatera: " + w_operater ;
            stmt.setString(1,opis);
            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true ;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false ;
        }

  }

    //  public double citaj_fakcije()
    //  ----------------------------------------
    // -  Pitaj fakturne cijene (primke)   -
    //  ---------------------------------------

     public  double  citaj_fakcije()
     {
         double result = 0 ;
         String sql = "" ;
         double x_euro = 0 ;
         try {

             con = IniXml.getConnection()   ;
             int w_nab_troskovi = 0 ;
             try {
                // A missing or non-numeric NAB_TROSKOVI leaves extra costs off; the catch resets
                // w_kljuc001_char_sifra, not w_nab_troskovi.
                w_nab_troskovi = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece, "Kljuc_001", "NAB_TROSKOVI").trim());
             } catch (Exception ep) {
                w_kljuc001_char_sifra = 0 ;
             }
             System.out.println("-ctrl vpcije > fakcije ");
             int ooooo = 0 ;
             if ( kalk_bropri.trim().compareTo("0") == 0 ) ooooo = 1 ;
             if ( ooooo == 1 ) System.out.println("-debug") ;
             try
             {
                   // This only probes whether kalk_datpri has at least 4 characters; the same
                   // substring in the parameter binding will still throw and end up in the outer
                   // catch.
                   kalk_datpri.substring(0,4) ;
             } catch (Exception sqlf)
             {
                   System.out.println("-datum exeption kod citaj fakcije debug") ;
             }
             sql = "select *  " +
                   "         from tprista_mp " +
                   "  where          poduzece  = ? " +
                   " and     siftrg   = ? " +
                   " and     godpri    = ? " +
                   " and     bropri    = ? " +
                   " and     brstapri  = ? " ;
             hr.obradex.util.Fun.MyDebug("ctrl vpcije > fakcije =" + sql + "==" + kalk_datpri);
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
             // The receipt year is the first 4 characters of kalk_datpri, so that value must start
             // with yyyy.
             stmt_read.setInt(3, Integer.parseInt(kalk_datpri.substring(0,4).trim()));
             stmt_read.setInt(4, Integer.parseInt(kalk_bropri.trim()));
             stmt_read.setInt(5, Integer.parseInt(kalk_brstapri.trim()));
             ResultSet rs = stmt_read.executeQuery();
             if ( !rs.next() )
             {
                   rs.close  () ;
                   stmt_read.close () ;
                   return result ;
             }
             String d_dat = "" ;
             try
             {
              // datpri is read as yyyy-MM-dd and turned into dd-MM-yyyy, for example 2024-03-05
              // becomes 05-03-2024; on failure d_dat stays empty.
              String ddd = Fun.myGetString(rs, "datpri") ;
              String dday  = ddd.substring(8)  ;

              String dmonth = ddd.substring(5,7) ;
              String dyear  = ddd.substring(0,4) ;
              String novi_datum = dday + "-" +
                                    dmonth + "-" + dyear  ;
              d_dat = novi_datum ;      // dd-MM-yyyy
             } catch (Exception e) {}

             //  fakturna cijena umanjena za rabat, uz zavisne troskove ako su ukljuceni
             double x1 = 0 ;
             // Net cost is the invoice price less the unit discount; for example fakcije 10.00,
             // jrabat 1.50 and costs 0.20+0.10+0.05 give 8.50 + 0.35 = 8.85 when NAB_TROSKOVI is
             // 1.
             x1 =  Fun.myGetDouble(rs,"fakcije") - Fun.myGetDouble(rs,"jrabat") ;
              if  ( w_nab_troskovi == 1 ) {
                 double zavtro = Fun.myGetDouble(rs,"jtros1") + Fun.myGetDouble(rs,"jtros2")  + Fun.myGetDouble(rs,"jtros3") ;
                 zavtro = hr.obradex.util.Fun.round(zavtro,2);
                 x1 = x1 + zavtro ;
              }
              // The amount is converted with Iznosi_old using the receipt date and the working
              // year, so the result depends on d_dat being parsed.
              x_euro = Iznosi_old.Iznosi_old(x1 ,Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina) ) ;
              result = x_euro;
             rs.close  () ;
             stmt_read.close () ;
             return result ;
         }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            System.out.println(sql);
         }
         return 0 ;
    }

    private Object[] get_t_ugovori ( ) {
	  // All 30 slots start as empty strings so later toString calls never meet null, though the
	  // contract code only uses the first 10.
	  Object[]  results = new Object[30];
      int i = 0 ;
	  try {
	     for ( i = 0 ; i < 30 ; i++ ) {
              results[i] =  "" ;
         }
         return  results ;
	  } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	   }
       return results ;
     }

     private void  puni_ugovore(String tugovor_komentar) {
      int i = 0 ;
	  try {
	     for ( i = 0 ; i < 10 ; i++ ) {
              // A contract already in the list stops the scan, so a duplicate is never added or
              // saved again.
              if (  t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0   ) {
                  break ;   //----->
              }
              // A contract is placed in the first empty slot, the comment text is rebuilt, and the
              // issue header is updated at once; when all 10 slots are full the new contract is
              // dropped silently.
              if ( t_ugovori[i].toString().compareTo("") == 0 &&
                   t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0   ) {
                  t_ugovori[i] = tugovor_komentar.trim() ;
                  String pom_komentar = Napuni_komentar();
                  w_komentar.setText(pom_komentar);
                  Fun.MyDebug("Komentar=" + pom_komentar) ;
                  try
                  {
                    PreparedStatement stmt = con.prepareStatement(
                      "update  tizdgla_vp set komentar = ? " +
                      " where poduzece    = " + w_poduzece.trim() +
                      " and   sifskla     = " + w_skladiste.trim() +
                      " and   godizd      = " + w_godina +
                      " and   brojizd     = " + insert_brojizd );
                    stmt.setString(1, pom_komentar);
                    System.out.println(stmt);
                    stmt.executeUpdate();
                    stmt.close() ;
                    return ;
                  }
                  catch (Exception sqle)
                  {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     return ;
                  }
              }
         }
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
 }

       private String Napuni_komentar( ) {
            String results = "";
            int i = 0 ;
            try {
                for ( i = 0 ; i < 10 ; i++ ) {
                    if (  t_ugovori[i].toString().compareTo("") != 0   ) {
                        // The separator is skipped only for slot 0; if slot 0 is empty the text
                        // starts with " , ".
                        if ( i == 0 ) {
                           results = t_ugovori[i].toString().trim();
                        } else {
                           results = results + " , " +  t_ugovori[i].toString().trim() ;
                        }
                   }
               }
              return results;
           } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
           return results;
     }

       private void komentar_u_t_ugovori( ) {
       int  pozicija = 0 ;
       int i = 0 ;
       try {
         String PoljeKomentar = w_komentar.getText().toString().trim();
         for ( i = 0 ; i < 10 ; i++ ) {
                 pozicija = PoljeKomentar.indexOf(",");
                 String w_right = ""  ;
                 String w_left = ""  ;
                 // A comma at position 0 or no comma at all puts the whole rest in this slot and
                 // stops, so a leading comma keeps the text in one piece; only the first 10 parts
                 // are split off.
                 if  ( pozicija <= 0 )     // -->
                 {
                     t_ugovori[i] = PoljeKomentar ;
                     break  ;
                 }
                 w_left = (PoljeKomentar.substring(0,pozicija)).trim() ;
                 w_right =  (PoljeKomentar.substring(pozicija+1,PoljeKomentar.length())).trim()   ;
                 t_ugovori[i] = w_left ;
                 PoljeKomentar = w_right ;
          }
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
     }

    //  zanima me dali  postoji  stavka u ssta-vp, arg= redni broj stavke u izdatnici
	private boolean stavka_postoji(int redbr)
	{
	  System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
       try   {
           con = IniXml.getConnection()   ;
           String sql = "select *  " +
                        "         from tizdsta_vp " +
                    " where          poduzece  = ? " +
                    " and     sifskla   = ? " +
                    " and     godizd    = ? " +
                    " and     brojizd   = ? " +
                    " and     brstaiz   = ? " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, insert_brojizd);
           // The item number comes from column 0 of grid row redbr, not from redbr itself.
           stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(redbr,0).toString().trim()));
           ResultSet rs = stmt_read.executeQuery();
           if ( !rs.next() )
           {
             rs.close  () ;
             stmt_read.close () ;
             return false ;

           }
           rs.close  () ;
           stmt_read.close () ;
         return true ;
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
     // Failures report the item as not existing, the opposite of ctrl_dali_postoji.
     return false ;
    }

	public static void main(String[] args, Vp03p02 prnt)
	{
     try {
		   // The constructor takes the launch arguments and the parent Vp03p02 window; errors are
		   // only printed, so the window may simply not open.
		   Vp03p02_1 tf = new Vp03p02_1(args, prnt);
              tf.setVisible(true);
        } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
        }
	}

}
