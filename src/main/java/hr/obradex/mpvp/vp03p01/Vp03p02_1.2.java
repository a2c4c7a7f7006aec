package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_oib;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.JFrame;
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
 * Invoice/issue-note entry window. The header fields sit on top, the item table (jt) below it, and
 * a one-row totals table (jsume) at the bottom. Most behaviour switches come from configuration
 * flags read once in the constructor.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {

	// Naziv programa
	public String w_prghelp = "Vp03p02_1";

	// Putanja programa pomoci
	public String helpDirectory = "";

	// Putanja baze podataka
	public String databaseDirectory = "";

	// Putanja programa acrobat reader koji se koristi za pregled/ispis pdf
	// dokumenata
	public String acrobatpath = "";

	// Putanja za spremanje pdf dokumenata
	public String pdfDirectory = "";

	// Parametri za spajanje na bazu podataka
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// Format prikaza datuma u programu
	public String dateFormat = "";

	// Konekcija
	public Connection con;

	int tip_racuna_6 = 0;

	int w_vrplac = 0;
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String werrmsg = "     ";
	public int w_dali_kalkscr = 0;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";

	public String w_operater = "";
	public String w_tipizda = "0";
	public Object[] t_ugovori;

	public JTable jt;
	private JTable jsume;
	public JFrame tf;
	public JButton JB_e_racun;
	public JButton wok;
	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	int revers_indikator = 0;
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;

	public JFormattedTextField w_datdvo;

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;

	public JFormattedTextField w_dvo;

	public JFormattedTextField w_nacin_otp;

	public JTextArea w_komentar;

	JFormattedTextField w_zki;
	public JButton zakljuci_racun = null;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_zirorac;

	public Vp03p02_1 f1;

	public Vp03p02 parent;
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifprom;
	public Tobracpp_Combo Cobracpp;
	public Tzirorac_Combo Czirorac;
	public JComponent p_artikal;
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	public double tugovor_rabat = 0;

	int tugovor_s_narudzba = 0;
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;

	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;

	public double w_not_null = 0.;
	double w_pocetna_vpcije = 0.;

	public String tartikli_sifartc = "";

	// ERACUN indikator partnera
	public int tpartner_eracun = 0;

	public int w_dali_poziv_kalk_chk = 0;
	/* ZIRORAC */
	public int w_dali_ziro = 0;
	/* KONFIGURACIJA */
	public int w_dali_blok_siftrg = 0;
	public int w_dali_blok_sifskla = 0;
	public int w_dali_vrprom = 0;
	public int w_dali_obracpp = 0;
	public int w_dali_skracena_i = 0;
	public int w_dali_pitati_i = 0;
	public int w_dali_help_enter = 0;
	public int w_dali_sa_zalihama0 = 0;
	public int w_dali_blokada_no_oib = 0;
	public int w_dali_blokada_no_fakcije = 0;
	public int w_dali_kontrola = 0; // da li se koristi zakljucavanje racuna
	public static int w_dali_fartc = 0;

	public int w_primka_vetura = 0;
	public int dali_marza = 0;

	public int w_forsirani_ispravak = 0; // Forsirano aktiviranje ispravka
											// zakljucanog racuna
	public static int w_ispravak_dana = 0; // ISPRAVAK_DANA iz konfiguracije
	public int w_dali_error_dialog = 0;
	/* VRPROMVPI */
	public int d_vrprom = 0;
	/* OBRACPP */
	public int d_obracpp = 0;
	/* CJENIK */
	public String d_cjenik = "";

	public int w_dali_ugovor = 0; /* 1-ugovor partnera je ucitan */
	public double temp_rabsta = 0.;

	public double temp_marza = 0.;
	public double ppp_rabat = 0.;
	public double temp_kolicina = 0.;

	public String temp_art = "";
	public int win_calc = 0;
	public final JButton wartikli;
	public final JButton wkomentar;

	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ",
			"JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno" };

	String[] titlesSume = { "", "", "", "", "", "", "", "", "" };

	public int w_dali_iban = 0;
	public int w_brrac = 0;
	// === Kljuc001 karakteristika ===
	public static int w_kljuc001_char_sifra = 0;

	// Kratka narudzbenica
	public static int w_kljuc001_kratka_nar = 0;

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

}
