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
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Invoice screen. Holds the shared state: configuration paths and database
 * settings, form input controls, lookup combo boxes, tax and invoice totals,
 * article and contract data, and option flags.
 */
public class Vp03p01_1 extends MyJFrame implements ActionListener {

	// w_prghelp predstavlja naziv help filea vezanog za modul
	String w_prghelp = "Vp03p01_1";

	// programska varijabla za direktorij helpa
	String helpDirectory = "";

	// programska varijabla za direktorij baze
	String databaseDirectory = "";

	// programska varijabla za ime PDF-a
	String sNameOfPdf = "";

	// programska varijabla za ime programa Acrobat
	String acrobatpath = "";

	// programska varijabla za direktorij di se nalazi PDF
	String pdfDirectory = "";

	// programska varijabla za naziv DRIVERA baze
	String dbDriver = "";

	// programska varijabla za URL konekcije do baze
	String dbUrl = "";

	// programska varijabla za ime usera u bazi ...
	String dbUser = "";

	// programska varijabla za "lozinku" do baze
	String dbPassword = "";

	// programska varijabla za format datuma
	String dateFormat = "";

	/**
	 * Starts at 8; it is an int, so any width or code it feeds stays whole-numbered.
	 */
	int tira_sifosl = 8;

	/**
	 * Starts at 1 rather than 0, unlike most numeric settings in this class.
	 */
	int tira_siftran = 1;

	// tipovi racuna
	int tip_racuna_1 = 0;
	/**
	 * All six invoice type slots start at 0 and are separate fields rather than an array, so
	 * adding a seventh type means adding a field and every place that checks them.
	 */
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int tip_racuna_6 = 0;

	// vrsta placanja
	int w_vrplac = 0;

	// globalna varijabla za CONNECTION na bazu ...
	Connection con;

	// globalna varijabla za brojac artikala na ekranu ... osnovni grid
	int wbrojac = 0;
	/**
	 * Kept next to wbrojac; both start at 0 and are plain ints, so counting past Integer.MAX_VALUE
	 * would wrap to a negative value.
	 */
	int wbrojac_por = 0;

	// globalna varijabla za poruke tokom izvrsenja programa - BROJEVI
	protected JLabel poruka;

	// globalna varijabla za poruke tokom izvrsenja programa - ARTIKLI
	protected JLabel poruka_artikal;

	// globalna varijabla za poruke tokom izvrsenja programa - NAZIV TVRTKE
	protected JLabel poruka1;

	// globalna varijabla za poruke tokom izvrsenja programa - ADRESA TVRTKE
	protected JLabel poruka2;

	// globalna varijabla za poruke tokom izvrsenja programa - MJESTO TVRTKE
	protected JLabel poruka3;

	// globalna varijabla za poruke o greskama u programu
	String werrmsg = "     ";

	/**
	 * Starts empty, so code that appends to it gets no leading condition until one is set.
	 */
	String sql_where = "";

	// globalne kontrolne zastavice
	int w_dali_300 = 0;
	/**
	 * Together with w_dali_300 these flags all start at 0, meaning off, until configuration sets
	 * them.
	 */
	int w_dali_310 = 0;
	/**
	 * Same 0-means-off starting state as the flags above.
	 */
	int w_dali_600 = 0;
	
	// programska varijabla koja nosi BROJ PODUZ-A
	String w_poduzece = "0";

	// programska varijabla koja nosi nivo ZK
	String w_nivo = "0";

	// programska varijabla koja nosi BROJ SKLADISTA
	String w_skladiste = "0";

	// programska varijabla koja nosi sifru TRGOVINE-a
	String w_trgovina = "0";

	// godina i status
	String w_godina = "0";
	/**
	 * Both year and status start as the text "0", not empty, so a check for an empty string never
	 * matches before they are loaded.
	 */
	String w_status = "0";

	// programska varijabla koja govori koji je aktivni operater ...
	String w_operater = "";

	// programska varijabla koja govori koji je aktivni tipizda ...
	String w_tipizda = "0";

	// programska varijabla - parametar broja primke
	String w_bropri_param = "";

	// globalna varijabla sa stopama PDV-a u matrici
	Object[][] porezi;

	// globalna varijabla sa ugovorima u matrici
	public Object[] t_ugovori;

	// globalna varijabla koja predstavlja tabelu sa artiklima sa kojima se pri
	// unosu radi
	private JTable jt;

	// globalna varijabla koja predstavlja tabelu sa prikazom SUMA
	private JTable jsume;

	// globalna varijabla koja govori da li smijete ISPRAVLJATI
	int w_dali_smije_update = 0;

	// programska varijabla - zastavica mijenjanja
	int w_mijenjanje = 0;

	// programska varijabla koja govori na koji REDAK-a treba stati kod
	// EDITOR-a
	int w_y = 0;

	// programska varijabla koja govori da sam u EDITORU (artikli i
	// protuvrijednost)
	int w_editor = 0;

	// programska varijabla koja govori da sam u EDITORU (KOLICINA)
	int w_editor1 = 0;

	// programska varijabla u kojem se sprema BROJ IZDATNICE
	JFormattedTextField w_brojizd;

	// programska varijabla u kojoj se sprema DATUM IZDATNICE
	JFormattedTextField w_datizd;

	// programska varijabla u kojoj se sprema DATUM DOSPIJECA
	JFormattedTextField w_datdvo;

	// programska varijabla u kojoj se sprema SIF PARTNERA
	JFormattedTextField w_sifpart;

	// programska varijabla u kojoj se sprema NAZIV PARTNERA
	JFormattedTextField w_nazpart1;

	// programska varijabla u kojoj se sprema SIF SKLADISTA
	JFormattedTextField w_sifskla;

	// programska varijabla u kojoj se sprema RABATNI TIP
	JFormattedTextField w_rabgla;

	// programska varijabla u kojoj se sprema naz skladista
	JFormattedTextField w_nazskla;

	// programska varijabla u kojoj se sprema sifra vrste prometa
	JFormattedTextField w_sifprom;

	// programska varijabla u kojoj se sprema naziv vrste prometa
	JFormattedTextField w_nazprom;

	// programska varijabla u kojoj se sprema sifra trgovine
	JFormattedTextField w_siftrg;

	// programska varijabla u kojoj se sprema naziv trgovine
	JFormattedTextField w_naztrg;

	// programska varijabla u kojoj se sprema PRIMKA
	JFormattedTextField w_primka;

	// programska varijabla u kojoj se sprema oznaka temeljnice
	JFormattedTextField w_obracpp;

	// programska varijabla u kojoj se sprema naziv temeljnice
	JFormattedTextField w_nazobracpp;

	// programska varijabla u kojoj se sprema oznaka DVO
	JFormattedTextField w_dvo;

	// programska varijabla u kojoj se sprema oznaka NACINA OTP
	JFormattedTextField w_nacin_otp;

	// programska varijabla u kojoj se sprema oznaka komentara
	JTextArea w_komentar;

	// programska varijabla u kojoj se sprema ZKI
	JFormattedTextField w_zki;

	// GUMB za zakljuciti racun
	public JButton zakljuci_racun = null;

	// GUMB za dodati komentar na artikal ...
	public final JButton wkomentar1;

	// programska varijabla u kojoj se sprema sysdate
	JFormattedTextField w_sysdat;

	// programska varijabla u kojoj se sprema ziro racun
	JFormattedTextField w_zirorac;

	// programska varijabla koja predstavlja SEBE
	Vp03p01_1 f1;

	// programska varijabla koja predstavlja PARENTA koji me zove
	Vp03p01 parent;

	// combo za PARTNERE
	Tpartner_Combo Csifpart;

	// combo za TRGOVINE
	Ttrgovine_Combo Csiftrg;

	// combo za SKLADISTA
	Tskladis_Combo Csifskla;

	// combo za VRSTE PROMETA
	TvrpromVpi_Combo Csifprom;

	// combo za TEMELJNICE
	Tobracpp_Combo Cobracpp;

	// combo za zirorac
	Tzirorac_Combo Czirorac;

	// programska varijabla koja govori da ulazim u EDITOR
	JComponent p_artikal;

	// vrijednosti iz tvrprom: OZNAKA
	int tvrprom_oznaka;

	// vrijednosti iz tvrprom: DALICIJE
	int tvrprom_dalicije;

	// vrijednosti iz tvrprom: ZALUMIN
	int tvrprom_zalumin;

	// vrijednosti iz tvrprom: VPCIJE
	int tvrprom_vpcije;

	// vrijednosti iz tvrprom: INDIK_SK
	int tvrprom_indik_sk;

	// organizacijska jedinica za IRU
	int oj_za_iru = 0;

	// POREZ STOP => 1
	double tporstop_stopa1;

	// oznaka porezne stope 1
	String tporstop_oznaka1;

	// POREZ STOP => 2
	double tporstop_stopa2;

	// oznaka porezne stope 2
	String tporstop_oznaka2;

	// POREZ STOP => 3
	double tporstop_stopa3;

	// oznaka porezne stope 3
	String tporstop_oznaka3;

	// POREZ STOP => 4
	double tporstop_stopa4;

	// oznaka porezne stope 4
	String tporstop_oznaka4;

	// programska varijabla koji govori koja je bila stara kolicina
	double old_kolicina = 0.00;

	// programska varijabla koji govori koja je bila stara cijena
	double old_mpcije = 0.00;

	// programska varijabla za novu kolicinu
	double new_kolicina = 0.00;

	// programska varijabla za novu cijenu
	double new_mpcije = 0.00;

	// programska varijabla kolicine u ZALIHAMA
	double tzalihe_kolzal = 0.00;

	// programska varijabla vrijednost u ZALIHAMA
	double tzalihe_vrizal = 0.00;

	// programska varijabla izlazne kolicne u ZALIHAMA
	double tzalihe_kolizl = 0.00;

	// programska varijabla izlazne VRIJEDNOSTI u ZALIHAMA
	double tzalihe_vriizl = 0.00;

	// programska varijabla za RAZLICITE CIJENE
	double tzalihe_razlcije = 0.00;

	// programska varijabla za UKUPNU VRIJEDNOST u IRU
	double w_ira_ukupno = 0.00;

	// programska varijabla za osnovicu sa stopom od 22%
	double w_ira_osnovica22 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 22%
	double w_ira_porez22 = 0.00;

	// programska varijabla za osnovicu sa stopom od 0%
	double w_ira_osnovica0 = 0.00;

	// programska varijabla za osnovicu sa stopom od 10%
	double w_ira_osnovica10 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 10%
	double w_ira_porez10 = 0.00;

	// programska varijabla za osnovicu sa stopom od 23%
	double w_ira_osnovica23 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 23%
	double w_ira_porez23 = 0.00;

	// programska varijabla za osnovicu sa stopom od 25%
	double w_ira_osnovica25 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 25%
	double w_ira_porez25 = 0.00;

	// programska varijabla za osnovicu sa stopom od 5%
	double w_ira_osnovica5 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 5%
	double w_ira_porez5 = 0.00;

	// programska varijabla za osnovicu sa stopom od 13%
	double w_ira_osnovica13 = 0.00;

	// programska varijabla za iznos POREZA sa stopom od 13%
	double w_ira_porez13 = 0.00;

	// programska varijabla za iznos PET u IRI
	public double w_ira_pet = 0.00;

	// sve varijable vezane za KALKULACIJU ...
	String kalk_sifart = "";
	/**
	 * These receiving-note values are Strings and start empty, while the purchase price starts at
	 * 0.00, so an unfilled calculation shows blank text next to a zero price.
	 */
	String kalk_bropri = "";
	String kalk_brstapri = "";
	String kalk_datpri = "";
	double kalk_nabcije = 0.00;

	// sve varijable vezane za UGOVOR ...
	String tugovor_datvaz = "";
	/**
	 * Agreement values start at zero or empty; tugovor_dali_komentar is a double although the name
	 * reads as a flag, so it compares against 0.00, not against an int.
	 */
	double tugovor_cijena = 0.00;
	double tugovor_rabat = 0.00;
	double tugovor_dali_komentar = 0.00;
	/**
	 * The tugovor_s_ fields below are separate int switches, one per document kind, all starting
	 * at 0 until an agreement is loaded.
	 */
	int tugovor_zad_cije = 0;
	String tugovor_komentar = "";
	int tugovor_s_izdatnica = 0;
	int tugovor_s_racun = 0;
	int tugovor_s_narudzba = 0;
	int tugovor_s_ponuda = 0;
	int tugovor_s_radnal = 0;

	// globalna varijabla u kojoj se sprema KOLICINA
	double w_kolicna = 0.00;

	// globalna varijabla u kojoj se sprema CIJENA
	double w_stcije = 0.00;

	// globalna varijabla u kojoj se sprema MPC
	double w_mpcije = 0.00;

	// globalna varijabla u kojoj se sprema POREZNA STOPA
	double w_pstp = 0.00;

	// pomocne varijable za izracun
	double c_pom = 0.00;
	/**
	 * Scratch values for calculations; they keep whatever the last calculation left, so each use
	 * should assign them before reading.
	 */
	double c_pom1 = 0.00;

	// globalna varijabla koja predstavlja UKUPNI IZNOS
	double w_ukupno = 0.00;

	// globalna varijabla koja predstavlja UKUPNI IZNOS POREZA
	double w_ukupno_por = 0.00;

	// brojevi dokumenata kod unosa
	int insert_bropri = 0;
	/**
	 * Document numbers held during an insert start at 0, so a zero here means no number has been
	 * assigned yet in this form.
	 */
	int insert_brojizd = 0;
	int insert_brojfak = 0;
	int insert_mp_bropri = 0;
	int insert_mp_brtrgok = 0;

	// redni broj kod unosa
	int insert_redbri = 0;

	// da li obracun ide s PDV-om
	int tobracpp_dalipdv = 1;

	// oznaka ambalaze u tartikli
	public String tartikli_ambalaza = "";

	// sifra grupe u tartikli
	public int tartikli_sifrogr = 0;

	// oznaka poreza u tartikli
	public int tartikli_sifpor = 0;

	// kolicina iz tartikli
	public double tartikli_kolicina = 0.0;

	// PET iz tartikli
	public double tartikli_pet = 0.0;

	// marza iz tartikli
	public double tartikli_marza = 0.0;

	// oznaka e-racuna partnera
	public int tpartner_eracun = 0;

	// globalna zastavica za IRU
	int w_dali_ira = 0;

	// globalna zastavica za STAZAL
	int w_dali_stazal = 0;

	// globalna zastavica za force
	public int w_dali_force = 0;

	// globalna zastavica za skeniranje
	int w_dali_sk = 0;

	// globalna zastavica za rad sa ziro racunom
	int w_dali_ziro = 0;

	// globalna zastavica za blokadu trgovine
	public int w_dali_blok_siftrg = 0;

	// globalna zastavica za blokadu skladista
	public int w_dali_blok_sifskla = 0;

	// globalna zastavica za blokadu unosa bez OIB-a
	public int w_dali_blokada_no_oib = 0;

	// globalna zastavica za kontrolu duplih unosa
	public int w_dali_kontrola_dupli = 0;

	// globalna zastavica da li se koristi vrsta prometa
	public int w_dali_vrprom = 0;

	// globalna zastavica da li se koristi obracpp
	public int w_dali_obracpp = 0;

	// globalna zastavica za SKRACENI unos
	public int w_dali_skracena_i = 0;

	// globalna zastavica da li pitati kod unosa
	public int w_dali_pitati_i = 0;

	// globalna zastavica da li zelim imati help ili ne ...
	public int w_dali_help_enter = 0;

	// globalna zastavica za rad sa zalihama NULA
	public int w_dali_sa_zalihama0 = 0;

	// combo za artikle s cijenom i zalihom
	public TartikliCIJE_ZAL_Combo Tartikli;

	// combo za artikle s cijenom
	public TartikliC_Combo Tartiklic;

	// programska varijabla koja govori koja VRSTA kontrole se radi kod unosa artikla
	public int w_dali_kontrola = 0;

	// programska varijabla koja govori da li u CJENIKU ide MARZA
	public int dali_marza = 0;

	// programska varijabla koja govori da li u CJENIKU ide VRPROM
	public int d_vrprom = 0;

	// programska varijabla koja govori da li u CJENIKU ide OBRACPP
	public int d_obracpp = 0;

	// programska defaultni cjenik za unos artikala ... Tartikli, Tartiklic
	public String d_cjenik = "";

	// programska varijabla koja govori da li ide UGOVOR ili ne
	int w_dali_ugovor = 0;

	// pom. temp. varijabla za RABSTA
	double temp_rabsta = 0.0;

	// pom. temp. varijabla za KOLICINA
	double temp_kolicina = 0.00;

	// pom. temp. varijabla za RABAT na PARTNERU
	double ppp_rabat = 0.00;

	// programska varijabla u kojem se sprema VL ZA KLIJENTA
	String w_vlapart;

	// POMOCNE VARIJABLE
	String ddd;
	/**
	 * These date-part holders have no initializer, so as fields they start as null rather than an
	 * empty string; code that concatenates them before assignment would produce the text "null".
	 */
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	// programska varijabla u kojem se sprema sifra poreza
	String w_sifpor = "";

	// programska varijabla u kojem se sprema naziv kase
	String w_nazkasa = "";

	// programska varijabla u kojem se sprema naziv placanja
	String w_nazplac = "";

	// programska varijabla u kojem se sprema PDV broj
	String w_pdvbroj = "";

	// programska varijabla koja sadrzi TEMP. artikal za kontrole ..
	String temp_art = "";

	// programska varijabla koja govori da li ce ici helper za KALKULACIJU
	int temp_calc = 0;

	// programska varijabla koja govori da je izracun u toku
	int win_calc = 0;

	// programska varijabla koji govori da li se poziva screen za kalkulaciju
	// cijena
	public int w_dali_kalkscr = 0;

	// programska varijabla koji sprema vrijednost iz screen-a za kalkulaciju
	// cijena
	public static double w_kalkcije = 0.00;

	// programska varijabla koji govori da li se poziva screen za kalkulaciju
	// cijena
	public int w_dali_poziv_kalk = 0;
	/**
	 * Paired with w_dali_poziv_kalk above; both start at 0, and nothing in this class ties their
	 * values together, so each must be set on its own.
	 */
	public int w_dali_poziv_kalk_chk = 0;

	// programska varijabla - broj dana za ispravak
	public static int w_ispravak_dana = 0;

	// broj pozicija iza decimalne tocke u cijeni
	public static int w_cijena_decimala = 2;

	// formatiranje cijene
	public static DecimalFormat f_cijena = null;

	// programska varijabla koja predstavlja tekst GRESKE u INSERTU
	public String error_dodavanje = "";

	// GUMB za dodati artikal
	public final JButton wartikli;

	// GUMB za dodati komentar na artikal ...
	public final JButton wkomentar;

	// NASLOVI KOLONA TABELE
	String[] titles = { "Red.\nbr", 
			            "Barcod",
			            "Artikal",
			            " Naziv artikla ",
			            "JM", 
			            Fun.Convert("Koli~ina"),
			            "Cijena",
			            "Rabat", 
			            "Ukupno" };

	// NASLOVI KOLONA TABELE SUMA
	String[] titlesSume = { "", "", "", "", "", "", "", "", "" };

	/**
	 * Plain public int fields with no initializer start at 0; only sk_insert_brtem states its 0
	 * explicitly, so the others are equally 0 until assigned elsewhere.
	 */
	public int sk_siforgj;
	public int sk_simbol;
	public int sk_konto_kn;
	public int sk_konto_dev;
	public int sk_kam;
	public int sk_insert_brtem = 0;

	// globalne zastavice
	public int w_dali_iban = 0;
	/**
	 * The w_dali_ flags in this group are plain ints starting at 0; dali_je_e_racun is a String
	 * starting empty, so it cannot be tested like the int flags.
	 */
	public int w_dali_blokada_no_fakcije = 0;
	/**
	 * Starts at 0 like the other flags in this group.
	 */
	public int w_dali_error_dialog = 0;
	/**
	 * Unlike the int flags beside it this marker is text and starts empty.
	 */
	public String dali_je_e_racun = "";

	// globalne zastavice
	// FISKALIZACIJA
	static public int w_dali_fartc = 0;

	// globalne zastavice
	// FISKALIZACIJA
	static public int w_eracun_sifprom = 0;

	// brojac racuna
	public int w_brrac = 0;

	// kljuc001 char sifra true or false
	static public int w_kljuc001_char_sifra = 0;

	// iban po TR, OJ
	static public int w_iban_po_oj = 0;

	// 0 po standardu preko konstante
	// 1 po stop
	public static int BEZ_POR_PO_ST = 0;
}
