/*
 * Swing frame for entering and editing one goods-issue document, optionally invoiced, working
 * directly against a JDBC connection. The constructor reads settings through IniXml and option
 * flags from the database, builds a header form, a fixed 999-row item grid and a one-row totals
 * grid, and then either loads the document named in args[8] or applies defaults. Cell editors and
 * the isCellEditable override check each row. Leaving a row, or closing its discount cell, calls
 * insert_all, which in one transaction numbers the document, rewrites the item line and adjusts
 * stock, tax-ledger and journal rows. Shared fields such as w_y, w_editor, temp_rabsta and the
 * old_/new_ amounts carry values between these steps, so their call order matters.
 */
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
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.mpvp.vp04p03.Vp04p03_skomentar;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.eracun.ERacun;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.ResultSet;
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
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import java.sql.PreparedStatement;
import java.sql.Statement;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import java.util.Calendar;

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
	 * Default for the tira.sifosl column. citaj_obracpp replaces it only when the tax-calculation
	 * row it reads has a nonzero sifosl, so a zero there keeps whatever value was last set.
	 */
	int tira_sifosl = 8;

	/**
	 * Written to tira.siftran. citaj_obracpp always overwrites it from the row it finds, and
	 * resets it to 1 when no row is found.
	 */
	int tira_siftran = 1;

	// tipovi racuna
	int tip_racuna_1 = 0;
	/**
	 * tip_racuna_1 to tip_racuna_5 are filled by read_chk_1 from the first five tchk rows of
	 * program Vp03p01_6, and tip_racuna_6 by the constructor. When the contract sets no print
	 * type, stampaj_izdatnicu runs one print program for every flag that equals 1.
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

	String sql_where = "";

	// globalne kontrolne zastavice
	int w_dali_300 = 0;
	/**
	 * Like w_dali_300, these come from the oj column of tvrdokum in citaj_dalioj. A value of 1
	 * adds an oj condition to the matching tbroj counter: 310 yields insert_brojfak and 600 yields
	 * the tira redbri.
	 */
	int w_dali_310 = 0;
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
	// discount of the old line; stock is valued without it, like new_mpcije
	double old_vrabat = 0.00;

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
	 * kalk_sifart, kalk_bropri, kalk_brstapri and kalk_datpri identify the receipt line behind the
	 * article's current price. read_art_1 and read_art_kalk set them from tcijene. citaj_fakcije,
	 * the margin query and the calculation screens use them to find the tprista_vp row. insert_all
	 * resets them after every saved line and sets kalk_datpri to null.
	 */
	String kalk_bropri = "";
	String kalk_brstapri = "";
	String kalk_datpri = "";
	/**
	 * Cost written to the nabcije position of the item insert. read_art_1 zeroes it first and
	 * fills it only when the traffic type has vpcije = 1.
	 */
	double kalk_nabcije = 0.00;

	// sve varijable vezane za UGOVOR ...
	String tugovor_datvaz = "";
	/**
	 * Contract or price-list price for the article being read. read_art_1 writes it into the price
	 * column when it is nonzero, and isCellEditable opens the calculation screen only while it is
	 * 0.
	 */
	double tugovor_cijena = 0.00;
	/**
	 * Contract discount percent for the article. read_art_1 copies it into the discount column
	 * when it is nonzero.
	 */
	double tugovor_rabat = 0.00;
	/**
	 * dalikomentar of the contract as a number. A value of 1 makes citaj_ugovor_artikal fetch the
	 * contract comment and merge it into the header comment through puni_ugovore.
	 */
	double tugovor_dali_komentar = 0.00;
	/**
	 * When 1, read_art_1 first proposes the price and discount of the partner's latest
	 * positive-quantity line for the article (citaj_zadnju_cijenu); contract or price-list prices
	 * read after it can still override them.
	 */
	int tugovor_zad_cije = 0;
	/**
	 * Last contract comment read by citaj_ugovor_artikal; empty when that query finds no row.
	 */
	String tugovor_komentar = "";
	/**
	 * The s_ flags mirror the contract's print choices. citaj_ugovor and citaj_ugovor_stampa set
	 * them. tugovor_s_racun picks the print program in stampaj_izdatnicu, and tugovor_s_narudzba
	 * equal to 5 makes the order button use Vp03p01_31N2.
	 */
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
	double c_pom1 = 0.00;

	// globalna varijabla koja predstavlja UKUPNI IZNOS
	double w_ukupno = 0.00;

	// globalna varijabla koja predstavlja UKUPNI IZNOS POREZA
	double w_ukupno_por = 0.00;

	// brojevi dokumenata kod unosa
	int insert_bropri = 0;
	/**
	 * Document number: 0 for a new document until citaj_broj_izdatnice takes it from tbroj, or the
	 * number parsed from args[8] when an existing document is opened. insert_brojfak on the next
	 * line is filled only for document type "1".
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
	 * ddd, dday, dmonth, dyear and novi_datum are scratch fields overwritten by many methods. The
	 * slicing code reads the day at positions 0-1, the month at 3-4 and the year from 6 onward, so
	 * a date format that moves these parts breaks every conversion that uses them.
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
	 * Position 4 of the Vp03p02_1 check. isCellEditable opens the calculation screen for a
	 * quantity only when this flag and w_dali_poziv_kalk (the fourth tchk row read by read_chk)
	 * are both 1 and no contract price is set.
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
	 * Journal posting data. citaj_torgjed_sk fills sk_siforgj and sk_simbol, citaj_indik_sk fills
	 * the konto and kam values, and all of them are passed to Vp03p01_sk.dodaj_sk. sk_simbol also
	 * selects the oj of the tbroj 660 counter row.
	 */
	public int sk_siforgj;
	public int sk_simbol;
	public int sk_konto_kn;
	public int sk_konto_dev;
	public int sk_kam;
	/**
	 * Journal document number. It is taken from tbroj 660 when a new invoiced header is created,
	 * or loaded from the autom_sk column of an existing header, and it is stored back into
	 * autom_sk.
	 */
	public int sk_insert_brtem = 0;

	// globalne zastavice
	public int w_dali_iban = 0;
	/**
	 * A value of 1 turns on the below-cost check: before a row is saved, the net selling price
	 * after discount is compared with the cost returned by citaj_fakcije.
	 */
	public int w_dali_blokada_no_fakcije = 0;
	/**
	 * Set to 1 once the below-cost dialog has been shown for a row, so the discount editor and
	 * isCellEditable do not ask again. It is reset when a column before the discount is edited,
	 * when the dialog is declined, and after each saved line.
	 */
	public int w_dali_error_dialog = 0;
	/**
	 * e_racun value of the loaded header. insert_all refuses changes when its trimmed text is
	 * longer than one character.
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

  // **************
  // konstructor
  // **************
  public Vp03p01_1(String[] args, Vp03p01 prnt) throws ParseException {
    // This title is replaced a few lines below by the one Koja_izdatnica derives from the document
    // type.
    super.setTitle("Izdatnica");

    // args layout: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6 operator, 7
    // document type. Index 8 (number of a document to open), 10 (that document's warehouse) and 11
    // (edit-block flag) are optional and are read later inside try blocks.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];
    // f1 keeps the frame reachable from the anonymous listeners, which pass it as the parent of
    // dialogs.
    f1 = this;
    parent = prnt;
    setTitle(Koja_izdatnica(w_tipizda));
    setSize(910, 600);
    Fun.center(this);

    // Settings load first because the JDBC values below come from IniXml.opcije. A load failure is
    // only printed, and each get call then falls back to its second argument.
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
    // Every date field uses this pattern, and much of the class cuts the text at fixed offsets
    // (day 0-1, month 3-4, year from 6). Only patterns of the dd?MM?yyyy shape keep those
    // conversions working.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class and opens the shared connection. On failure con stays null, the
      // error is printed, and later database calls fail into their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser,
          dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    tip_racuna_6 = 0;
    try {
    	// Position 25 of program Vp03p01_6 enables the sixth print type; any exception leaves it
    	// 0.
    	tip_racuna_6 = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 25);
    } catch (Exception e) {
    }
    
    // ================================================================
    // moram odmah procitati podatke iz Chk tako da se mogu koristiti
    // u dalje
    // ================================================================

    read_chk();
    // Together with read_chk on the previous line, this must run before the flags are used further
    // down. w_dali_ziro, the shop and warehouse locks, w_dali_sk and tip_racuna_1..5 all come from
    // these two reads.
    read_chk_1();
    // Fixed at 1, so Cell_1_Editor always opens the article search dialog for text that is neither
    // a numeric code nor a known character code.
    w_dali_help_enter = 1;
    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
    w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);

    // DALI_MARZA equal to 1 adds the poruka_artikal panel that shows stock and margin. A missing
    // or non-numeric setting counts as 0.
    try {
      dali_marza = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
          "DALI_MARZA").trim());
    } catch (Exception ep) {
      dali_marza = 0;
    }
    // napravi postavke za ovaj frame

    addWindowListener(new WindowAdapter() {
      // On close, the parent list is refreshed and the shared connection closed. Exceptions are
      // swallowed so the window still closes.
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
    // Both flags are read under the key Vp03p01_1.<warehouse>. A value of 1 later disables the
    // traffic-type or tax-calculation field and its combo, so the per-warehouse default from
    // d_vrprom or d_obracpp stays as set.
    w_dali_obracpp = Fun.GetChk(con, w_poduzece, "Vp03p01_1" + "."
        + w_skladiste.trim(), 2);
    // Read by citaj_sifpart: 1 rejects partners whose oib is empty. The next setting turns on the
    // below-cost check.
    w_dali_blokada_no_oib = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 13);
    w_dali_blokada_no_fakcije = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 14);

    w_dali_poziv_kalk_chk = Fun.GetChk(con, w_poduzece,
        "Vp03p02_1", 4);

    try {
      // Number of days after the document date during which insert_all still accepts line changes;
      // 0 switches the limit off.
      w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "ALL", "ISPRAVAK_DANA").trim());
    } catch (Exception ep) {
      w_ispravak_dana = 0;
    }
    // char sifra artikla
    try {
      // CHAR_SIFRA equal to 1 sends every non-numeric article entry to the TartikliC_Combo search,
      // and it also selects the barcode column renderer.
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Kljuc_001", "CHAR_SIFRA").trim());
    } catch (Exception ep) {
      w_kljuc001_char_sifra = 0;
    }
    try {
      // IBAN_PO_OJ equal to 1 makes citaj_zirorac take the account from the partner record whose
      // code equals the warehouse instead of the company.
      w_iban_po_oj = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "IBAN_PO_OJ").trim());
    } catch (Exception ep) {
      w_iban_po_oj = 0;
    }
    try {
      // Chooses the e-invoice and sixth print program: 0 uses Vp03p01v20_31, any other value uses
      // Vp03p01v21_21.
      BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01v21_21", "BEZ_POR_PO_ST").trim());
    } catch (Exception ep) {
      BEZ_POR_PO_ST = 0;
    }
    try {
      // Price-list names used by citaj_artikal_iz_cjenika. The text is pasted as-is into an SQL IN
      // list, so it must already be in that list's syntax; empty text turns the lookup off.
      d_cjenik = Fun.GetCheck(con, w_poduzece, "Vp03p01", "CJENIK");
    } catch (Exception e) {
    }
    try {
      // Default traffic type, and on the next setting default tax calculation, for a new document
      // on this warehouse. A missing or non-numeric value leaves 0, which ctrl_all then rejects
      // for the traffic type.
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
      // Payment kind copied into the header's vrplac column; it stays 0 when not configured.
      w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
          "VRPLAC"));
    } catch (Exception e) {
    }
    try {
      // KONTROLA equal to 0 hides the open/closed indicator and the lock button. With 1,
      // insert_all refuses lines on a document whose indicator reads closed.
      w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "KONTROLA"));
    } catch (Exception e) {
    }
    try {
      // Traffic type forced into the header whenever the chosen partner is flagged for e-invoicing
      // (kbroj 1).
      w_eracun_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "E_RACUN"));
    } catch (Exception e) {
    }
    // ==================================================================
    try {
      // Price decimals for the default traffic type, read from CIJENE_DEC.<type> and 2 when
      // absent. This value drives f_cijena and every Fun.round and setScale applied to prices and
      // amounts.
      w_cijena_decimala = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Vp03p01", "CIJENE_DEC." + d_vrprom).trim());
    } catch (Exception ep) {
      w_cijena_decimala = 2;
    }
    // ==================================================================
    w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p01_1", 2);
    // Together with w_dali_skracena_i on the previous line, this decides what the Izdatnica button
    // prints: with neither set it prints the full form, with only the skracena flag it prints
    // Vp03p01_31S, and with the pitati flag it asks each time.
    w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p01_1", 3);
    // ==================================================================
    w_dali_fartc = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 4);

    // ================================================================
    // ako je uzeta izdatnica od konkretnog prometa zelim znati default
    // kako bi si namjestio w_cijena_decimala
    // ================================================================
    int pom_sifprom = 0;
    // For an existing document, the traffic type is read first so that CIJENE_DEC for that type
    // sets the decimals before the formats below are built. A missing or non-numeric args[8] skips
    // this.
    try {
      insert_brojizd = Integer.parseInt(args[8]);
      pom_sifprom = citaj_izdatnicu_before();
      if (pom_sifprom > 0) {
        w_cijena_decimala
            = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01",
            "CIJENE_DEC." + pom_sifprom).trim());
      }
    } catch (Exception e) {
    }
    // Reset so the document counts as new until the load near the end of the constructor parses
    // args[8] again.
    insert_brojizd = 0;
    // ================================================================

    // ===========================
    // masked fields za input
    // ===========================
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    // f_cijena is static, so every open frame shares it. For example, 3 decimals gives the pattern
    // #,###,##0.000, and 1234.5 shows as 1,234.500 with comma grouping. Values other than 3, 4 or
    // 5 keep two places.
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
    // A mask of 30 '*' placeholders, each accepting any character, so name fields hold at most 30
    // characters.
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
    // The text "0" in this field is the "no document yet" marker tested by the print, order,
    // e-invoice and lock buttons and by insert_all.
    w_brojizd.setValue(new Integer(0));
    //
    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Document date, due date and system date start as today. w_datdvo is recomputed from DVO
    // whenever a tax-ledger row is written.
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
    // When Vp03p01v20_31/DATUM_ DOST reads "1", the shipping field is relabelled as delivery date.
    // Its text still goes to the nacotp column.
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
    // The number and the name fields are display only; lookups fill them and they cannot be typed
    // into or focused.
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
      // Without the account flag from read_chk the account field is disabled. citaj_zirorac still
      // fills it, and dodaj_glavu_izdatnice still stores it.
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
      // The warehouse's default comment from traccfg is used when its dalikomentar is 1. A
      // contract comment or a loaded document can replace it later.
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
    // The status text doubles as state. insert_all compares it with "Račun zaključen", and
    // dodaj_glavu_izdatnice stores zki "0" only while it reads "Račun otvoren".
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
      // Without KONTROLA the lock feature is hidden completely.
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
      // Locks a saved document after confirmation. zakljuci_racun sets zki to '1' in tizdgla_vp,
      // then the button is disabled and the status turns red. A number of 0 means nothing has been
      // saved yet.
      public void actionPerformed(ActionEvent e) {
        if (Integer.parseInt(w_brojizd.getText()) == 0) {
          Fun.MsgDialog(f1, "Za početak unesi račun !! ");
        } else {

          if (Fun.DaNeDialog(
              null,
              Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?"))) {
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
      // Leaving the partner code re-reads the contract through citaj_ugovor (DVO, header discount,
      // comment, print flags), which also refreshes tpartner_eracun. An e-invoice partner then
      // gets traffic type w_eracun_sifprom. Partner code 0 is skipped.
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
    // ==============================
    // cim naz. partnera izgubi fokus
    // idi i edituj polje
    // ==============================
    w_nazpart1.addFocusListener(new FocusAdapter() {
      // Same contract refresh as for the code field, run when the name field loses focus.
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
      // Same contract refresh, run when the partner combo loses focus after a pick.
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
      // Contracts are keyed by warehouse as well as partner, so entering the warehouse field
      // re-reads them for the current partner.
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
      // Each lock flag disables the field and the first child component of its combo, so neither
      // typing nor picking can change the preset value.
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
    // GridBagLayout rows: 0 number, date, status and lock; 1 partner; 2 warehouse; 4 traffic type;
    // 5 tax calculation; 6 discount and DVO; 7 account; 8 shipping; 9 comment and e-invoice; 10-12
    // message labels.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The left inset of 20 pixels applies to every cell, because the same constraints object is
    // reused for all of them.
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

    // The date field goes into the same cell as its label, anchored EAST, so label and field share
    // column 2. The DVO field further down uses the same arrangement.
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
    // Spans two rows so the lock icon sits beside both the number line and the partner line.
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
    // The message labels span six columns and are centred under the form.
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
    // wartikli stays disabled until Cell_1_Editor opens an article cell, because Mp25p01_art needs
    // that editor's text field (p_artikal) as the place to write its pick.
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

    // Opens the calculation screen for the selected row. read_art_kalk fills the kalk_ fields from
    // tartikli and tcijene, and those become par[7..10]. With no selected row, getSelectedRow
    // returns -1 and getValueAt throws, which the catch prints.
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
      // Opens the comment picker for key Vp03p01_1.RIBA1 and hands it w_komentar to write into.
      // par[6] holds "Vp04p04" only until the operator code replaces it.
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
      // Sends the document as an e-invoice. ctrl_racun reads the header's brojfak into w_brrac; 0
      // means the document was never invoiced, and the user only gets a warning. ER_SERVIS picks
      // the ERacun variant and must be numeric, otherwise a configuration dialog appears and the
      // method returns.
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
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
                // BEZ_POR_PO_ST chooses the builder; stampaj_izdatnicu uses the same switch for
                // print type 6.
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
      // Print button. It needs a saved document, then passes par[9] "1" to stampaj_izdatnicu,
      // which chooses the programs from the contract or from the tip_racuna flags.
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
      // Issue-note print with par[9] "2". If w_dali_pitati_i is 1, the user is asked whether to
      // print the short form (Vp03p01_31S); otherwise w_dali_skracena_i alone decides between the
      // short and the full form.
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
    // Order print. Contract order type 5 uses Vp03p01_31N2 and every other value uses Vp03p01_31N;
    // the type is also passed in par[11].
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
      // Article picker. par[3] carries the warehouse in place of the shop, and p_artikal, set by
      // Cell_1_Editor, is the field the picker fills.
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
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

    // OK only validates and reads the header through ctrl_all; nothing is saved here.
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
        // Help opens helpDirectory/Vp03p01_1.pdf through Fun.run; failures are printed.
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
      // The open-items view needs a partner; partner code 0 blocks it with a message.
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
      // General comment picker that writes into w_komentar, with "0" passed in par[7] and par[8].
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
    // The stock and margin line appears only when DALI_MARZA is 1.
    if (dali_marza == 1) {
      contentPane.add(p_art);
    }
    contentPane.add(p);

    // The grid model is a fixed array of 999 blank rows. Column 0 holds the line numbers that
    // become brstaiz, and column 2 holds Integer 0 as the empty-row marker.
    Object stats[][] = getFileStats();

    // ========================
    // definira tabelu : jt
    // ========================

    jt = new JTable(stats, titles) {
      // Selection hook for keyboard flow. Landing on the discount column (7) opens its editor at
      // once, and reaching the total column (8) jumps to the barcode column of the next row. With
      // Enter mapped to selectNextColumnCell, Enter after a discount therefore moves straight to
      // the next line.
      public void changeSelection(int row, int col,
          boolean toggle, boolean extend) {
        super.changeSelection(row, col, toggle, extend);
        // editCellAt only succeeds when isCellEditable agrees, so the discount editor opens only
        // after all its checks pass.
        if (col == 7 && jt.editCellAt(row, col)) {
          jt.getEditorComponent().requestFocusInWindow();
        }
        if (col == 8) {
          // The jump passes through changeSelection again, landing on column 1 of row + 1.
          jt.changeSelection(row + 1, 1, false, false);
        }

      }

      // JTable.editCellAt asks this before each edit, and the override acts as the grid's main
      // controller. It reads the contract once, applies a price from the calculation screen,
      // validates the header for the first line, and saves row w_y through insert_all when the
      // user moves to another row with unsaved changes. Returning false keeps the cell read-only.
      // Swing may ask more than once, so these side effects can repeat.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        // With non-default decimals, the price and total columns get a renderer built from the
        // current f_cijena, so a traffic type read after construction is reflected in the display.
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

        // The contract is read once per frame, on the first edit attempt; w_dali_ugovor then stays
        // 1.
        if (w_dali_ugovor == 0) {
          citaj_ugovor();
          w_dali_ugovor = 1;
        }
        // w_kalkcije is static and set by the calculation screen. While it is nonzero, it is
        // written into the price of row w_y on every call until insert_all zeroes it.
        if (w_kalkcije != 0) {
          jt.setValueAt(new Double(w_kalkcije), w_y, 6);
        }
        wartikli.setEnabled(false);

        // While the header is still editable (no line saved yet, since protect_glava has not run),
        // editing a row without an article first requires a valid header from ctrl_all.
        if (w_datizd.isEditable())
          if (jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) {
            if (ctrl_all() == false)
              return false;
          }

        // *****************************************
        // cijena je switchabilna kolona
        // *****************************************
        if (mColIndex == 6) {
          // The price column is always editable and returns before the row-save block, so moving
          // into a price cell never saves the previous row.
          int c1 = jt.getEditingColumn();
          jt.getEditingRow();
          Fun.MyDebug("editirammmm " + c1);
          return true;
        }

        // ************************
        // ovo je obrada rabata !!!
        // ************************
        if ((w_y != rowIndex) && (w_editor > 1)) {
          // Row-save block. w_editor is 2 after an article, quantity or price editor stopped on
          // row w_y, so moving to any other row saves that row first. The discount currently in
          // its grid cell becomes temp_rabsta and ppp_rabat.
          temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7)
              .toString().trim());
          ppp_rabat = temp_rabsta;

          // Below-cost check, for example: price 10.00 with discount 15 gives 1.50 off and a net
          // of 8.50. If citaj_fakcije returns 9.00, the password dialog appears, and declining it
          // keeps the user on the row.
          if (w_dali_blokada_no_fakcije == 1)
          {
            if (w_dali_error_dialog == 0) {
              double fakcije = citaj_fakcije(); // nabavna cijena
              double pom = 0;
              pom = temp_rabsta
                  * Fun.round(
                      Double.parseDouble(jt.getValueAt(w_y, 6).toString()),
                      w_cijena_decimala) / 100
                  * 1.0;
              // The discount amount is rounded with round, which goes through the decimal string
              // of the value.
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
              // Rounds the net price half-up to the price decimals before the comparison. The
              // BigDecimal(double) constructor keeps the exact binary value, unlike round.
              b = a.setScale(w_cijena_decimala, BigDecimal.ROUND_HALF_UP);
              pom = b.doubleValue();
              // A citaj_fakcije result of 0, returned when no receipt line is found, never
              // triggers the dialog for non-negative prices.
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
                // Set before the dialog opens, so the discount editor and later calls skip the
                // check for this row once it has been accepted.
                w_dali_error_dialog = 1;

                String porukas = " Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="
                    + fakcije
                    + " a želite ga prodati po "
                    + pom
                    + "  \n "
                    + " U svakom slučaju za nastavak moraš unesti kozinku "
                    + " ) ";

                // DaNe_Kontrola_Dialog returning false means the user did not confirm. The flag is
                // cleared so the next attempt asks again.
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
          // Stock check with p_manji0 1: for stock-tracked articles, a negative result under a
          // traffic type with zalumin 1 blocks the save.
          if (ctrl_zalihe(1) == false)
            return false;

          // When saving fails and the cell being entered is on a blank row, columns 1-7 of row w_y
          // are cleared. In every failure case w_y and w_editor are reset, so the failed row no
          // longer counts as pending.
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
            // Resetting w_editor to 0 means the row-save block will not try this row again until
            // an editor marks it dirty.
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
          // A row with a barcode becomes the current row, and its article code column is never
          // editable.
          w_y = rowIndex;
          if (mColIndex == 2)
            return false;
        }

        // ovo je za prvu kolonu
        if (mColIndex == 0)
          return false;

        // For a row with an article, the barcode can change only while the line is not yet stored
        // in tizdsta_vp.
        if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
          w_y = rowIndex;
          if (mColIndex == 1) {
            // ctrl_dali_postoji looks the line up by its 1-based number, w_y + 1, which matches
            // column 0 and brstaiz.
            if (ctrl_dali_postoji(String.valueOf(w_y + 1))) {
              return false;
            }
          }
        }

        // Opening the barcode editor clears w_editor, marking a fresh article entry; a nonzero
        // w_mijenjanje blocks it.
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
        // A quantity needs an article code first; a non-numeric code counts as 0.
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

        // Lines must be filled in order. Editing row index 3 while row index 2 has no article
        // shows "Unesi prije stavku broj 3", the 1-based number of the missing line.
        int pppp1 = 0;
        try {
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

        // Opening a quantity may start the calculation screen once per line. w_dali_kalkscr
        // latches it until insert_all resets it, and it runs only with both calculation flags on
        // and no contract price.
        if (mColIndex == 5) {
          if ((w_editor1 == 0) && (win_calc == 0)) {
            if (w_dali_kalkscr == 0) {
              if (w_dali_poziv_kalk == 1) {

                temp_art = jt.getValueAt(rowIndex, 2).toString();
                // The latch is set before the screen opens, so later calls for the same line skip
                // it.
                w_dali_kalkscr = 1;
                if (tugovor_cijena == 0) {
                  if (w_dali_poziv_kalk_chk == 1) {
                    // Vp03p01_Kalk.tf is brought to the front so the calculation window is not
                    // hidden behind the grid.
                    call_kalk();
                    Vp03p01_Kalk.tf.toFront();
                  }
                }
              }
            }
          }
        }
        // Editing any column before the discount resets the below-cost dialog flag, so the next
        // discount is checked again.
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
    // Enter is bound to selectNextColumnCell in all three input maps. Enter therefore moves right
    // like Tab, and the changeSelection override handles the discount and the jump to the next
    // row.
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
    // Row, column and cell selection are off, so only the editor highlights a cell.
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
    // The multi-line header renderer lets titles containing \n, such as the line-number title,
    // wrap onto two lines.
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
    if (w_kljuc001_char_sifra == 1) {
      art.setCellRenderer(left);
    } else {
      art.setCellRenderer(right);
    }

    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(right);

    //
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    // Quantity and discount use two decimals; price and total use f_cijena.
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
      // A nonzero args[11] blocks editing: the custom editors are not installed and OK is
      // disabled. A missing or non-numeric value counts as 0.
      blokada = Integer.parseInt(args[11].trim());
    } catch (Exception ep) {
    }
    // ****************************
    // Ovo je za editor
    // ****************************
    if (blokada == 0) {
      // Column 1 (barcode or article) gets Cell_1_Editor, quantity (5) and price (6) share
      // Cell_2_Editor, and discount (7) gets Cell_3_Editor, which also saves the line.
      art.setCellEditor(new Cell_1_Editor());
      kolicina.setCellEditor(new Cell_2_Editor());
      cijena.setCellEditor(new Cell_2_Editor());
      rabat.setCellEditor(new Cell_3_Editor());
    } else {
      wok.setEnabled(false);
    }

    // t_ugovori holds 30 comment slots; puni_ugovore, Napuni_komentar and komentar_u_t_ugovori use
    // the first ten.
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
        // The totals grid is never editable; refresh_sume writes its column 8.
        return false;
      }
    };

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
    // A height of 20 pixels leaves room for the single totals row.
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
      // Opens an existing document, with args[8] as the number and args[10] as its warehouse.
      // citaj_izdatnicu fills the header and rows, the lookups fill names and flags, protect_glava
      // locks the header, and komentar_u_t_ugovori splits the stored comment back into t_ugovori.
      // Any exception here, including missing args, falls through to the new-document defaults.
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
      // New document: number 0, plus the per-warehouse default traffic type, tax calculation and
      // warehouse, with their names looked up.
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


  /** Performs the implementing action */
  public void actionPerformed(ActionEvent e)
  {
  } // actionPerformed//

  /** CellEditor for cell */
  public class Cell_1_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    JComponent component = new JTextField();

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      // Runs when an article cell opens. Enter handling is registered on the text field, the
      // picker button is enabled, w_editor moves from 0 to 1, and p_artikal points at this field
      // so Mp25p01_art can write into it. The cell value must be a String.
      Fun.registerEnter(component);  
      ((JTextField)component).setText((String)value);  
      ((JTextField)component).selectAll();                  
      wartikli.setEnabled(true);
      
      if (w_editor==0)
      {
          w_editor=1;
      }
      w_editor1=0;
      p_artikal=component;
      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
        // Returns the text unchanged when the help is off or when the text is a known character
        // code (read_art_4 nonzero); empty and numeric text also pass. Other text opens a search
        // dialog whose pick is written into the field, while "" is returned. stopCellEditing then
        // rejects the empty value, and the user confirms the picked code with a second Enter.
        if (w_dali_help_enter==0)
        {
            return ((JTextField)component).getText();
        }
        // read_art_4 runs a query on every call, and it drops a leading '*' before matching
        // sifartc.
        if (w_dali_help_enter==1 && read_art_4(((JTextField)component).getText().trim())!=0)
        {
            return ((JTextField)component).getText();
        }
       JTextField pom = (JTextField)component;
       String s_uneseno   = pom.getText().trim();
       long n_uneseno = 0;
       int trazi_charart = 0;
       int pom_trazi_nazart=0;
       
       if (s_uneseno.length()==0){
            Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
            return ((JTextField)component).getText();
       }
       try{
           //probamo dali je unesena sifra
           n_uneseno=Long.parseLong(s_uneseno);
           return ((JTextField)component).getText();
       }catch (Exception e){
           // A leading '*' asks for a search by character code and is removed from the text before
           // the dialog opens.
           if ( s_uneseno.substring(0,1).compareTo("*")==0 ){
               s_uneseno=s_uneseno.trim().substring(1);
               pom.setText(s_uneseno);
               //citaj artikl pomocu char reference
               trazi_charart = 1;
           }
           // With FARTC on, a leading "//" asks for a search by name and is removed the same way.
           if (w_dali_fartc==1 ){
             if (s_uneseno.startsWith("//")){
               pom_trazi_nazart=1;
               s_uneseno=s_uneseno.trim().substring(2);
               pom.setText(s_uneseno);
             }            
           }
           
           // The dialog works on a throwaway field seeded with the search text.
           JFormattedTextField w_nazpart=new JFormattedTextField();
           w_nazpart.setValue(new String(s_uneseno));

           Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_skladiste,w_godina,w_dali_sa_zalihama0);
           Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste,w_godina,w_dali_sa_zalihama0);

           Integer sifra = 0;
           // Dialog choice. CHAR_SIFRA 1 always uses TartikliC_Combo. With FARTC on, "//" or "*"
           // input uses TartikliC_Combo and other text uses TartikliCIJE_ZAL_Combo. Otherwise "*"
           // input uses TartikliC_Combo and other text uses TartikliCIJE_ZAL_Combo.
           if (w_kljuc001_char_sifra==1){
               sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
               Fun.MyDebug("aaaaa");
           }
           else if (w_dali_fartc==1){
               if (pom_trazi_nazart==1 ){
                   sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
                else if (trazi_charart==1 ){
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
                else{
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
           }
           else{
               if (trazi_charart==1 ){
                sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
               }
                else{
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
           }
           // A dialog that returns null empties the field.
           if (sifra != null) {
             ((JTextField)component).setText(""+sifra);
           }
           else {
             ((JTextField)component).setText("");
           }
           return "";
       }

    }

    /**
     * Rejects empty input with a message and keeps the editor open; otherwise ctrl_art must find
     * the article and fill the row. On success, row w_y is recorded and w_editor becomes 2, so
     * isCellEditable saves the row when the user leaves it.
     */
    public boolean stopCellEditing()
    {
      
      String s = (String)getCellEditorValue();
      if (s.compareTo("")==0)
      {
        werrmsg = Fun.Convert("Unos artikla je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }
      else
      {
        if (!ctrl_art(s,jt.getEditingRow())) 
        {
            return false;
        }
      }
      wartikli.setEnabled(false);
      w_y=jt.getEditingRow();
      w_editor=2;
      
      return super.stopCellEditing();
    }
  }

  /** CellEditor for cell */
  public class Cell_2_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    /**
     * The field captures f_cijena as it is when the editor is built, and uses it for quantity as
     * well as price.
     */
    JComponent component = new JFormattedTextField(f_cijena);

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      Fun.registerEnter(component);
      // A zero value opens as an empty field so typing replaces it; other values are selected for
      // overtyping. The cell must hold a Double.
      if (((Double)value).doubleValue()==0d)
      {
        ((JFormattedTextField)component).setValue (null);
      }
      else
      {
        ((JFormattedTextField)component).setValue (value);  
        ((JFormattedTextField)component).selectAll();                  
      }  

      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
      String ppp=((JTextField)component).getText();
      // The text is parsed with MyDouble.parseDouble and stored back as a Double.
      Double ppd= new Double(MyDouble.parseDouble(ppp));

      return ppd;
    }
   
    /**
     * For quantity (any column but price), the typed amount goes to temp_kolicina and
     * ctrl_zalihe(0) runs; with p_manji0 0 it only warns about negative stock. Price edits skip
     * the check. Either way w_editor becomes 2, so the row is saved when the user leaves it.
     */
    public boolean stopCellEditing()
    {
      String s = ((JTextField)component).getText();
      if (jt.getEditingColumn()!=6)
      {
          temp_kolicina=MyDouble.parseDouble(s);  
          if (!ctrl_zalihe(0))
          {
              return false;
          }
      }
      w_editor=2;
      return super.stopCellEditing();
    }
  }

  /** CellEditor for cell */
  public class Cell_3_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    /**
     * Discount percent is edited with two decimals.
     */
    JComponent component = new JFormattedTextField(kune);

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      Fun.registerEnter(component);
      if (((Double)value).doubleValue()==0d)
      {
        ((JFormattedTextField)component).setValue (null);
      }
      else
      {
        ((JFormattedTextField)component).setValue (value);  
        ((JFormattedTextField)component).selectAll();                  
      }  

      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
      String ppp=((JTextField)component).getText();
      Double ppd= new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }
   
    /**
     * Finishing the discount saves the line. The percent becomes temp_rabsta, then the below-cost
     * check and the blocking stock check run, then insert_all. On success w_y advances to the next
     * row and w_editor returns to 0, so isCellEditable does not save the same row again.
     */
    public boolean stopCellEditing()
    {
      String s = ((JTextField)component).getText();
      
      temp_rabsta=MyDouble.parseDouble(s);
      Fun.MyDebug("========"+temp_rabsta);
      ppp_rabat=temp_rabsta;
      Fun.MyDebug("___-------____-----"+temp_rabsta);

      // kontrola prodaje ispod nabavne cijene
      if (w_dali_blokada_no_fakcije==1 && w_dali_error_dialog==0 ){
          double fakcije=citaj_fakcije();
          double pom=0.0;
          // Same net-price calculation as in isCellEditable. setScale mode 4 is the value of
          // BigDecimal.ROUND_HALF_UP.
          pom = temp_rabsta*Fun.round(Double.parseDouble((jt.getValueAt(w_y,6)).toString()),w_cijena_decimala)/100*
                1.0;
          double ccc0 = round(pom,w_cijena_decimala);

          double vrabat=ccc0;
          double w_calc_rabat = ccc0;
          pom = 0.0;
          pom = Fun.round(Double.parseDouble((jt.getValueAt(w_y,6)).toString()),w_cijena_decimala)  *1.0 -w_calc_rabat;
          BigDecimal b = new BigDecimal(0);
          BigDecimal a = new BigDecimal(pom);
          b = a.setScale(w_cijena_decimala,4);
          pom = b.doubleValue();
          if (pom<fakcije)
          {
            String par[]= {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="PorukaPanel";

            w_dali_error_dialog = 1;
            String porukas =" Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="+
                            fakcije+" a želite ga prodati po "+pom+"  \n "+
                            " U svakom slučaju za nastavak moraš unesti kozinku "+
                            " ) ";
            if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con,par))
            {
              poruka.setText (" Nabavna cijena artikla ="+
                              fakcije+" a želite ga prodati po "+pom); 
               w_dali_error_dialog=0;
              return false;
            }
            else
            {
               poruka.setText (" Nabavna cijena artikla ="+
                              fakcije+" a želite ga prodati po "+pom); 
            }
            
          }
            
      }
     if (ctrl_zalihe(1))
      {
Fun.MyDebug("==idem insertisatiiii======");
          if (!insert_all())
          {
            return false;
          }
            // w_y now points at the row the cursor moves to, which is where a later
            // calculation-screen price is written.
            w_y=w_y+1;
            w_editor=0;
            return super.stopCellEditing();
      }
      else
      {
          return false;
      }
    }
  }

  /** Controlls all inputed data */
  private boolean ctrl_all()
  {
    // Header validation, used before the first line and by OK. Checks run in order and stop at the
    // first failure: the year in the date text must equal the working year, and the traffic type
    // must be nonzero with at most four digits. Then traffic type, partner, contract, warehouse
    // and tax calculation are looked up, each filling names and flags and setting the message on
    // failure.
    try
    {
      ddd     = w_datizd.getText();
      dday    = ddd.substring(0, 2);
      dmonth  = ddd.substring(3, 5);
      dyear   = ddd.substring(6);
    }
    catch (Exception sqlf )
    {
       System.out.println(sqlf);
    }

    // dyear comes from the slice above; if slicing failed, the shared field still holds an earlier
    // value.
    if( Integer.parseInt(w_godina)!=Integer.parseInt(dyear)) 
    {
      w_datizd.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return false;
    } 
    int pom=0; 
    pom=Integer.parseInt(w_sifprom.getText());
    if (pom==0) 
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    } 
    if (w_sifprom.getText().trim().length()>4) 
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    } 
    // citaj_sifprom runs first because it can change the price decimals and the journal settings.
    // citaj_ugovor needs the vlapart that citaj_sifpart1 reads again inside it.
    if (!citaj_sifprom()) 
    {
      return false;
    }
    if (!citaj_sifpart()) 
    {
      return false;
    }

    if (!citaj_ugovor()) 
    {
      return false;
    }

    if (!citaj_skladiste())
    {
       return false;
    }

    if (!citaj_obracpp()) 
    {
      return false;
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  private boolean ctrl_art(String s , int red)
  {
    // Barcode first. When tbarcod knows the text, read_art_2 leaves the article code in temp_art
    // and that code is read. Otherwise the text itself is treated as an article code or character
    // code.
    if (!read_art_2(s))
    {
      if (!read_art_1(s,red)) 
      {
        return false;
      }
    }
    else
    {
      if (!read_art_1(temp_art,red)) 
      {
        return false;
      }
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /** Read_article */
  private boolean read_art_1(String s , int red)
  {
        // Fills row red for article s in stages. tartikli gives code, name, unit, pet and
        // packaging mark; tcijene for the header warehouse gives the price and the kalk_ receipt
        // keys; tprista_vp gives the margin. Then the last-price, contract and price-list rules
        // may override price and discount, and the traffic type may ask for the cost. A
        // non-numeric s is first resolved through read_art_4.
        long n_uneseno = 0;

        try
       {
           //probamo dali je unesena sifra
           n_uneseno=Long.parseLong(s);
       }catch (Exception e){
           n_uneseno=read_art_4(s);
         if (n_uneseno==0)
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
            return false;
         }
         // The resolved numeric code replaces s for all later queries in this method.
         s = new String ( ((Long)n_uneseno).toString() );
       }

       try
       {
        String sql =
        " select "+'\n'+
              "t1.sifart ,"+
        '\n'+
              "t1.nazart ,"+
        '\n'+
              "t1.ambalaza ,"+
        '\n'+
              "t1.jmjere ,"+
        '\n'+
              "t1.pet "+     
        '\n'+
        "    from tartikli t1"+'\n'+
        "   where "+'\n'+
        "         t1.sifart    = ?"+'\n'+
        "    and  t1.poduzece  = ?"+'\n';

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setString(2, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();

        // Ako nema sloga !!!!!
        if (!rs.next()) 
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
        }
        else
        {
            jt.setValueAt(rs.getString("sifart"),red,2);
            jt.setValueAt(rs.getString("nazart").trim(),red,3);
            jt.setValueAt(rs.getString("jmjere"),red,4);
            tartikli_pet=rs.getDouble("pet");
            tartikli_ambalaza=rs.getString("ambalaza");
            tartikli_marza=0;
            // Only an untouched row still holds Double 0 in the discount cell, whose text is
            // "0.0"; such a row takes the header discount. For example, header 5 becomes 5.0 in
            // the cell and in temp_rabsta.
            if (jt.getValueAt(red,7).toString().trim().compareTo("0.0")==0)
            {
                jt.setValueAt(new Double (MyDouble.parseDouble(w_rabgla.getText().trim())),red,7);
                temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());
            }

            stmt_read.close();

        }
       }
       catch(Exception sqle )
       {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
       }

       try
       {
            String sql = 
            // select poslednja nabavna cijena
             " select "+
             '\n'+
             " bropri   ,"+
             '\n'+
             " brstapri ,"+
             '\n'+
             " cijena1  ,"+
             '\n'+
             " datpri   ,"+
             '\n'+
             " cijena2 "+
        '\n'+
        "    from tcijene "+
        '\n'+
        "   where "+
        '\n'+
        "        sifart    = ?"+
        '\n'+
        "   and  poduzece  = ?"+
        '\n'+
        "   and  siftrg    = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setString(2, w_poduzece);
        stmt_read.setString(3, w_sifskla.getText());
        ResultSet rs = stmt_read.executeQuery();

        // Ako nema sloga !!!!!
        if (!rs.next()) 
        {
            // With no price row, the price becomes 0 and the kalk_ fields keep their previous
            // values for the margin query below.
            jt.setValueAt(new Double(0),red,6);
        }
        else
        {
            String d_dat  = "";
            //logika datuma
           try 
           {
            // datpri text in yyyy-MM-dd form is turned into dd-MM-yyyy for Fun.myTo_Date; when it
            // cannot be cut, d_dat stays empty.
            String ddd     = Fun.myGetString(rs,"datpri");
            String dday    = ddd.substring(8);
            String dmonth  = ddd.substring(5,7);
            String dyear   = ddd.substring(0,4);
            String novi_datum = dday+"-"+dmonth+"-"+dyear;
            d_dat = novi_datum;
           }
           catch (Exception e )
           {
           }
           //tecaj
           double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
           // The price is passed through Iznosi_old.Iznosi_old with the receipt date and working
           // year before it is shown.
           jt.setValueAt(new Double(x_euro),red,6);
           kalk_sifart  = s.trim();
           kalk_bropri  = rs.getString("bropri");
           kalk_brstapri= rs.getString("brstapri");
           kalk_datpri  = rs.getString("datpri");
        }
        stmt_read.close();

        try
        {
            //procitaj marzu za tu tocno narudzbu
            String sql_cije=
            " select *"+
            '\n'+
            " from tprista_vp"+
            '\n'+
            "   where "+
            '\n'+
            "        poduzece  = ?"+
            '\n'+
            "   and  sifskla    = ?"+
            '\n'+
            "   and  bropri    = ?"+
            '\n'+
            "   and  brstapri  = ?"+
            '\n'+
            "   and  datpri    = ?";

 System.out.println(sql);

            // Margin of the receipt line identified by the kalk_ keys; with no row, tartikli_marza
            // stays 0.
            PreparedStatement stmt_read_cije = con.prepareStatement(sql_cije);
            stmt_read_cije.setString(1, w_poduzece);
            stmt_read_cije.setString(2, w_sifskla.getText());
            stmt_read_cije.setString(3, kalk_bropri);
            stmt_read_cije.setString(4, kalk_brstapri);
            stmt_read_cije.setString(5, kalk_datpri);

            ResultSet rs_cije = stmt_read_cije.executeQuery();
            if (rs_cije.next()) 
            {
                tartikli_marza=Fun.myGetDouble(rs_cije,"mpmarza");
            }
            stmt_read_cije.close();
        }
        catch(Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
        }

        //logika i za zadnju cijenu
        if (tugovor_zad_cije==1)
        {
            // Order of overrides: the last sold price first, then the contract or price-list price
            // and discount, so the contract wins when both exist.
            double w_zad_cije =citaj_zadnju_cijenu(s,red);
            if (w_zad_cije!=0)
            {
                jt.setValueAt(new Double(w_zad_cije),red,6);
            }            
        }
        //logika i ugovor
        if (citaj_ugovor_artikal(s))
        {
            if (tugovor_cijena!=0)
            {
                jt.setValueAt((new Double(tugovor_cijena)),red,6);
            }
            if (tugovor_rabat!=0)
            {
                jt.setValueAt((new Double(tugovor_rabat)),red,7);
            }            
        }
       }
       catch(Exception sqle )
       {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
       }


       kalk_nabcije=0;
       // Runs only when the traffic type's vpcije is 1: the unit cost jnabvrije of the receipt
       // line becomes kalk_nabcije. This query filters on the logged-in warehouse w_skladiste and
       // on the year taken from the first four characters of kalk_datpri.
       if (tvrprom_vpcije==1)
       {      
            try
            {
                //procitaj zadnju nabavnu cijenu
                String tc_godina = kalk_datpri.substring(0,4);
                String sql = 
                " select *"+
                '\n'+
                "        from tprista_vp  "+
                '\n'+
                "    where"+
                '\n'+
                "        poduzece  = ?"+
                '\n'+
                "   and  sifskla   = ?"+
                '\n'+
                "   and  godpri    = ?"+
                '\n'+
                "   and  bropri    = ?"+
                '\n'+
                "   and  brstapri  = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, w_skladiste);
                stmt_read.setString(3, tc_godina);
                stmt_read.setString(4, kalk_bropri);
                stmt_read.setString(5, kalk_brstapri);
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
                    kalk_nabcije = Fun.myGetDouble(rs, "jnabvrije");
                    Fun.MyDebug("nabcije = "+ kalk_nabcije);
                }
                rs.close();
                stmt_read.close();


            }
            catch(Exception sqle )
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
        }

    return true;
  }


	/**
	 * Read tbarcod
	 * <UL>
	 * <LI>Read by barcode ...
	 * <LI>Return true/false
	 * </UL>
	 * @param barcode
	 * @return boolean
	 */
	private boolean read_art_2(String barcode){
		// Barcode lookup in tbarcod. true leaves the article code in temp_art; false means no
		// match or an error.
		try {
		  String sql = " select * from tbarcod "
				 + "  where barcode  = ?"
				 + "   and poduzece = " + w_poduzece  ;
		  PreparedStatement stmt_read  = con.prepareStatement(sql);
		  stmt_read.setString(1, barcode.trim());
		  ResultSet rs         = stmt_read.executeQuery();
		  if (rs.next ()){
			   // Only the first matching row is used.
			   temp_art            = rs.getString("sifart");
			   stmt_read.close();
			   return true;
		  }
		  stmt_read.close();
		  return false;
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	  }
	}

	/**
	 * ReadTArtikli
	 * <UL>
	 * <LI>Read by sifartc
	 * <LI>Return sifart ili 0
	 * </UL>
	 * @param sifartc
	 * @return int
	 */
	private int read_art_4(String sifartc){
		// Resolves a character code (sifartc, compared trimmed, with a leading '*' dropped) to the
		// numeric article code. 0 means no match or an error.
		int result = 0;
		try {
		  if(sifartc.substring(0,1).equals("*")){
 		     sifartc = sifartc.substring(1);
 		  }
		  String sql = " select sifart from tartikli "
				     + " where            trim(sifartc) = ?"
				     + "           and poduzece = " + w_poduzece.trim() ;
		  Fun.MyDebug("charart="+sql);	
		  PreparedStatement stmt_read  = con.prepareStatement(sql);
		  stmt_read.setString(1, sifartc.trim());
		  ResultSet rs         = stmt_read.executeQuery();
		  if (!rs.next ()) {
			 // With no row, the method ends up returning 0.
			 result = Fun.myGetInt(rs,"sifart");
 		     stmt_read.close();
		     result=0;
		  }
		  else{
		    result = rs.getInt("sifart");
		  }	
		  stmt_read.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  result =0;
	    }
		return result;
	  }

	/**
	 * read_art_za insert
	 * @param sifart
	 * @return boolean
	 */
	private boolean read_art_za_insert(String sifart) {
      // Reads what writing a line needs: the article's tax key, packaging mark and pet (joined
      // with its tcijene row for the header warehouse), then the tax rates valid on the document
      // date.
      String ddd;
      String dday;
      String dmonth;
      String dyear;
      String novi_datum;
//    ****** zadnja stopa - datum je prond kod inserta ! ********
      try {
		String sql = "select t1.sifart ,"
       		   + "    t1.nazart ," 
		       + "    t1.ambalaza ," 
		       + "    t1.sifpor ,"
		       + "    t2.cijena1, "  
		       + "    t1.pet   "
		       + "    "
       		   + "    "
       		   + "      from tartikli t1 left join tcijene t2 on "
	    	   + "                        t1.sifart   =  t2.sifart  "
	    	   + "                        and                "
		       + "                        t1.poduzece =  t2.poduzece   " 
	           + "                            and     t2.siftrg    = ?"
		       + "  where "
       		   + "         t1.sifart    = " + sifart.trim() 
       		   + " and     t1.poduzece  = " + w_poduzece ;
 		Fun.MyDebug("Read art za insert="+sql);	
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs         = stmt_read.executeQuery();
		// The left join still returns the article when it has no price row; only a missing article
		// stops here.
		if (!rs.next ()) {
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
		   Fun.MyDebug("[ifra artikla ne postoji !! - za insert ="+sql);	
	 	   stmt_read.close();
		   return false;
		}
//		*** znaci da je artikl postojao ****
		tartikli_sifpor      = Integer.parseInt(rs.getString("sifpor"));
		tartikli_ambalaza    = rs.getString("ambalaza");
		tartikli_pet         = rs.getDouble("pet");
		stmt_read.close();
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
      ddd = " ";dday = " ";dmonth= " ";dyear= " ";novi_datum= " ";
//    ******************   datum za obracun poreza
      try {
  	     try{
	 	      ddd = w_datizd.getText().trim();
		      dday = ddd.substring(0,2);
		      dmonth = ddd.substring(3,5);
		      dyear = ddd.substring(6);
         }
 	     catch (Exception sqlf) {
 	        System.out.println(sqlf);
         }
	  	 // Date text in dd.MM.yyyy form becomes yyyy-MM-dd for the tporstop query.
	  	 novi_datum = dyear + "-" + dmonth + "-" + dday;
	  	 
	     // Rows are ordered newest first, so the first row is the latest rate set whose
	     // datum_vazenja is on or before the document date. No such row stops the save.
	     String sql =  "select * from tporstop where "
	    	  
	      		    +  "        sifpor   = " + tartikli_sifpor
	     		    +  "  and  poduzece =    " + w_poduzece
	      		    +  "  and  datum_vazenja <=  '" + novi_datum + "'"
	      		    +  " order by datum_vazenja desc" ;
 	     Statement stmt_read  = con.createStatement();
		 ResultSet rs         = stmt_read.executeQuery(sql);
		 if (!rs.next ()) {
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !" ));
		    Fun.MyDebug("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !" );	
		    stmt_read.close();
		    return false;
		 }
		 // Only stopa1 enters the line, stock and tax-ledger calculations; the other rates and
		 // marks are kept in fields.
		 tporstop_stopa1      = Double.parseDouble(rs.getString("stopa1").trim());
		 tporstop_oznaka1     = rs.getString("oznaka1").trim();
		 tporstop_stopa2      = Double.parseDouble(rs.getString("stopa2").trim());
		 tporstop_oznaka2     = rs.getString("oznaka2").trim();
		 tporstop_stopa3      = Double.parseDouble(rs.getString("stopa3").trim());
		 tporstop_oznaka3     = rs.getString("oznaka3").trim();
		 tporstop_stopa4      = Double.parseDouble(rs.getString("stopa4").trim());
		 tporstop_oznaka4     = rs.getString("oznaka4").trim();
	     stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
      return true;
    }

	/**
	 * insert_all (transaction) 
	 * <UL>
	 * <LI>citaj dali je jos obrada OJ
	 * <LI>citaj i update tbroj
	 * <LI>dodaj glavu izdatnice
	 * <LI>dodaj stavku izdatnice
	 * <LI>dodaj zalihe
	 * </UL> 
	 *
	 * @return boolean
	 */
	private boolean insert_all() {
      // Saves row w_y. Unless forced correction (Vp03p02_1 position 3) is on, the document must be
      // open, not yet sent as an e-invoice, not past tax processing, and within the edit window.
      // One transaction then allocates numbers for a new header, inserts it, replaces the line,
      // adjusts stock, the tax ledger and the journal, and commits. Any failure rolls everything
      // back.
      boolean ideiglava = false;
      int p_forsirani_ispravak = 0;
      try {
        p_forsirani_ispravak = Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);
      } catch (Exception sqle) {}
      
      if (p_forsirani_ispravak==0) {
    	// Closed documents are checked only when KONTROLA is 1.
    	if(w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen")==0){
	  	    Greska("Račun je zaključen i ne može se mjenjati !!! ");
		    return false;
	    }

	    // A stored e-invoice identifier longer than one character freezes the document.
	    if(dali_je_e_racun.trim().length() > 1){
		   Greska("E-račun je već prošao pod brojem " + dali_je_e_racun.trim() );
		   return false;	
	    }
  	  
	    // citaj_izdatnicu sets w_dali_smije_update when the tax-ledger row already has a broobr;
	    // w_dali_force from read_chk overrides it.
	    if (w_dali_smije_update == 1 && w_dali_force == 0) {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          return false;
        }
	  
        // Edit window, example: w_ispravak_dana 8 adds 8 days to the document date with Calendar,
        // which rolls over months and years. Both that limit and today become yyyyMMdd integers,
        // and a today value larger than the limit refuses the change.
        if(w_ispravak_dana!=0) {
          // *** kontrola isteka roka za ispravak
      	  String D_ddd   = w_datizd.getText().trim();
      	  String D_dday  = D_ddd.substring(0,2);
      	  String D_dmonth= D_ddd.substring(3,5);
      	  String D_dyear = D_ddd.substring(6);

      	  SimpleDateFormat f_datum= new SimpleDateFormat("dd.MM.yyyy");
      	  Calendar calendar = Calendar.getInstance();
      	  calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
      	  calendar.add(Calendar.DATE, w_ispravak_dana);
      	  String datum_dvo = f_datum.format(calendar.getTime());

	  	  int datdo = 0; int dat_danas =  0;
	  	  try {
	  	     datdo=(Integer.parseInt(datum_dvo.substring(6)+datum_dvo.substring(3,5)+datum_dvo.substring(0,2)));
		     String danas = f_datum.format(new Date());
		     dat_danas=(Integer.parseInt(danas.substring(6)+danas.substring(3,5)+danas.substring(0,2)));
          } catch (Exception sqlf) {System.out.println("Error DateDiff---");}
          // A larger yyyyMMdd integer is always a later day, so plain integer comparison works.
          if(dat_danas > datdo ){
        	String poruka;
        	poruka =        "  POKUŠAVATE MJENJATI RAČUN nakon više od " + w_ispravak_dana + " dana. \n";
            poruka= poruka +"  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ NOVIM DOKUMENTOM \n";
            poruka= poruka +"  HVALA NA RAZUMJEVANJU !!   " + "( " + w_brojizd.getText() + " / " + w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y,0).toString() + " )";
            String[] par = {"","","","","","","","","","","","","","","","","","","",""};
            par[0] = w_poduzece;   par[1] = w_nivo;   par[2] = w_skladiste; par[3] = w_trgovina;
            par[4] = w_godina;     par[5] = w_status;
            FunDialog.DaNe_Poruka_Dialog(null, poruka, con,par);
            return(false);
          }
        }
	  }
      // The tax-calculation row is re-read because tobracpp_dalipdv and the tira codes it sets are
      // used by the line and ledger inserts.
      if (!citaj_obracpp()) {
          Greska("Obračun poreza ne postoji!!!"); 
          return false;
      }
 	  try {
   	     // With autocommit off, the counter reads (SELECT ... FOR UPDATE), the counter updates and
   	     // the inserts form one unit. The counter rows stay locked for other sessions until commit
   	     // or rollback.
   	     con.setAutoCommit(false);
     	 // citaj_dalioj must run first, because its per-oj flags decide how every counter below is
     	 // selected.
     	 if (!citaj_dalioj()) {throw new Exception(" Greska citaj_dalioj()!!"); }
    	 // glava izdatnice
    	 if (w_brojizd.getText().trim().compareTo("0") == 0) {
    	   // Only a header that has never been saved gets numbers. ideiglava lets the catch reset
    	   // the displayed number to 0, so a retry allocates numbers again.
    	   ideiglava = true;    // nova glava - kod greske se broj vraca na 0
    	   // Each read and its update of the counter must stay paired inside the transaction.
    	   if(!citaj_broj_izdatnice() ){  throw new Exception(" Greska citaj_broj_izdatnice()!!"); }
   		   if(!update_broj_izdatnice()){throw new Exception(" Greska update_broj_izdatnice()!!"); }
           // Document type "1" also takes an invoice number.
           if (w_tipizda.compareTo("1")==0){
        	   if(!citaj_broj_fakture()      ) {throw new Exception(" Greska citaj_broj_fakture()!!"); }
        	   if(!update_broj_fakture()     ) {throw new Exception(" Greska update_broj_fakture() !!"); }
           }
  		   
    	   // Tax-ledger (600) and journal (660) numbers are taken only for type "1", and only when
    	   // their flags from read_chk are on.
    	   if(w_dali_ira == 1  && w_tipizda.compareTo("1")==0){
  	          if(!citaj_broj()           ) {throw new Exception(" Greska citaj_broj() ira !!" ); }
  		      if(!update_broj()          ) {throw new Exception(" Greska update_broj() -ira!!"); }
  		   }
    	   if (w_dali_sk == 1  && w_tipizda.compareTo("1")==0) {
     		  if(!citaj_broj_temeljnice()) {throw new Exception(" Greska citaj_broj_tem_sk !!"); }
   		      if(!update_broj_temeljnice()){throw new Exception(" Greska  update_broj_tem_sk!!" ); }
   		   }
    	   
    	   // dodaj_glavu_izdatnice needs every number above, because it stores brojfak, izdat
    	   // (insert_redbri) and autom_sk.
    	   if (!dodaj_glavu_izdatnice()    ) {throw new Exception(" Greska dodaj_glavu_izdatnice!!" ); }
  	     }
    	 // Locking the header here also moves isCellEditable out of its header-validation branch.
    	 protect_glava();
    	 // ctrl_stavku_izdatnice must come before the insert. It keeps the old quantity and
    	 // amounts of this line and deletes it, and those old values are what dodaj_zalihe and the
    	 // ledger update reverse.
    	 if(!ctrl_stavku_izdatnice()       ) {throw new Exception(" Greska ctrl_stavku_izdatnice!!"); }
		 if(!dodaj_stavku_izdatnice()      ) {throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje); }
		 // Packaging mark "U" skips stock; any other mark updates tzalihe_mp.
		 if (tartikli_ambalaza.compareTo("U")!=0 
				 && !dodaj_zalihe()   ) {throw new Exception(" Greska dodaj_zalihe !!"); }
    	 // The ledger step must stay after stock. Its helpers overwrite new_mpcije with the net
    	 // amount, while dodaj_zalihe needs the gross amount that dodaj_stavku_izdatnice left
    	 // there.
    	 if (w_dali_ira == 1 && w_tipizda.compareTo("1")==0){
  	        if (!dodaj_ira()               ) {throw new Exception(" Greska dodaj_ira !!"); }
  		 }
		 // The journal posting runs whenever w_dali_sk is 1, for any document type.
		 if (w_dali_sk == 1) {
   	        if (!Vp03p01_sk.dodaj_sk( con,   w_poduzece, w_nivo,            w_skladiste,  w_trgovina,
      		                          w_godina,   w_status, w_operater,     sk_siforgj,   sk_simbol,
      		                          sk_konto_kn,sk_konto_dev,         sk_kam, sk_insert_brtem,
      		                          w_datizd.getText(), w_sifpart.getText(), insert_brojfak, insert_redbri )) {
                                      throw new Exception(" Greska dodaj_sk !!");
 		    }
	     }
    	 // A forced correction is used up once: blokiraj_forsirani_ispravak resets the flag and
    	 // notes the correction on the header.
    	 if (p_forsirani_ispravak == 1) {
    	    if(!blokiraj_forsirani_ispravak() ) {throw new Exception(" Greska blokiraj ispravak  !!"); }
     	 }
	   // Per-line state is cleared only after every step succeeded, so a failed save keeps the
	   // discount, the calculation price and the receipt keys for a retry.
	   w_editor          = 0;
	   temp_rabsta       = 0.0d;
	   kalk_sifart       = "0";
	   kalk_bropri       = "0";
	   kalk_brstapri     = "0";
	   kalk_datpri       = null;
	   w_dali_kalkscr    = 0;
	   w_kalkcije        = 0.0d;
	   w_dali_error_dialog= 0;
	   con.commit();
	   poruka.setForeground(Color.green.darker());
	   poruka.setText("Podaci dodani");
   	  } 
       catch (Exception sqle) {
     	   	try {
     	   	   // Rollback undoes the counter updates and the inserts together, and the error text
     	   	   // is shown in poruka.
     	   	   con.rollback();
     		   con.setAutoCommit(true);
   		       System.out.println("rollback-"+ sqle.getLocalizedMessage());
   		       poruka.setForeground(Color.green.darker());
   		       poruka.setText(sqle.getLocalizedMessage());
     	   } catch (Exception sqlg) {}
   		   if(ideiglava){
   		     w_brojizd.setText("0");
   		   }
 	  	   return false;
       }
 	   try {
  	        // On success autocommit is restored here; on failure the catch restores it.
  	        con.setAutoCommit(true);
 	   } catch (Exception sqlg) {}
 	   return true;
    }

	/**
	 * Zakljucava polja glave izdatnice.
	 * @return boolean
	 */
	private boolean protect_glava()  {
		  // Makes every header field and combo read-only once a line exists. isCellEditable reads
		  // w_datizd.isEditable() to tell whether the header has been saved.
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
		  w_zirorac.setEditable(false);
		  w_zirorac.setEnabled(false);
		  
		  Csifpart.setEnabled(false);
		  Csiftrg.setEnabled(false);
		  Csifskla.setEnabled(false);
		  Csifprom.setEnabled(false);
		  Cobracpp.setEnabled(false);		    
		
		  return true;
	}

	private boolean clear_all()  {
		return true;

	}

	/**
	 * read tvrdokum
	 * @return boolean
	 */
	 private boolean citaj_dalioj() {
	  // Reads the oj column of tvrdokum for documents 300, 310 and 600 into w_dali_300, w_dali_310
	  // and w_dali_600; 1 makes the matching tbroj counter separate per organisational unit. A
	  // missing 300 row, or any failure in the first query, returns false.
	  try {
		String sql = " select oj from tvrdokum where " +
		             "       poduzece = " + w_poduzece +
		             " and    sifdok =  300 ";
		Statement stmt_read  = con.createStatement();
		ResultSet rs         = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
		  rs.close();
		  stmt_read.close();
		  return false;
		}
		w_dali_300 = Integer.parseInt(rs.getString("oj"));
		rs.close();
		stmt_read.close();
	  }
      catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	  }
	  try {
		String sql = " select oj from tvrdokum where " +
	                 "       poduzece = " + w_poduzece +
		             " and    sifdok =  310 ";
		Statement stmt_read  = con.createStatement();
		ResultSet rs         = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
		  rs.close();
	 	  stmt_read.close();
		  return false;
		}
		w_dali_310 = Integer.parseInt(rs.getString("oj"));
		sql = " select oj from tvrdokum where " +
		             "       poduzece = " + w_poduzece +
		             " and    sifdok =  600 ";
		stmt_read  = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
		  rs.close();
	 	  stmt_read.close();
		  return false;
		}
		w_dali_600 = Integer.parseInt(rs.getString("oj"));
		rs.close();
		stmt_read.close();
	  }
      catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  // A failure while reading 310 or 600 still returns true, leaving those flags as they
		  // were.
		  return true;
	  }
	  return true;
	}

	/**
	 * read tbroj
	 * @return boolean
	 */
	private boolean citaj_broj_izdatnice(){
		  // FOR UPDATE locks the counter row until the transaction ends, so two sessions cannot
		  // take the same number. The current broj becomes the new document number, and
		  // update_broj_izdatnice stores broj + 1: broj 57 gives document 57 and leaves 58. With
		  // w_dali_300 equal to 1 the counter is per header warehouse.
		  try {
			String sql = "select broj "
	                   + "          from tbroj                "
	                   + "        where poduzece  = "  + w_poduzece
	                   + "   and godina    = " + w_godina
	                   + "   and sifdok    = 300 ";
			if (w_dali_300 == 1) {
			    sql =sql + "   and oj        = ?";
			}
			sql =sql + "   for update " ;
		   	PreparedStatement stmt_read  = con.prepareStatement(sql);
			if (w_dali_300 == 1) {
			    stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
			   // Reading as a string and parsing keeps the value an int whatever the column's SQL
			   // type.
			   insert_brojizd       = Integer.parseInt(rs.getString(1));
			   rs.close();
			   stmt_read.close();
			   return true;
			}
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		  }
	      catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
            }
	}

	/**
	 * read tbroj
	 * @return boolean
	 */
  	private boolean citaj_broj_fakture(){
	  // Same locking scheme for counter 310, giving insert_brojfak; with w_dali_310 equal to 1 the
	  // counter is per header warehouse.
	  try {
         // broj fakture se preuzima prije insert-a glave !!!
  	     // oj za faktura skladiste.
		 String sql = "select broj "
	                  + "          from tbroj                "
	                  + "        where poduzece  = "  + w_poduzece
	                  + "   and godina    = " + w_godina
	                  + "   and sifdok    = 310 ";
		 if (w_dali_310 == 1) {
		   sql =sql + "   and oj        = ?";
		 }   
	     sql =sql + "   for update " ;
		 PreparedStatement stmt_read  = con.prepareStatement(sql);
		 if (w_dali_310 == 1) {
		   stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		 }
		 ResultSet rs = stmt_read.executeQuery();
		 if (rs.next()){
			   insert_brojfak       = Integer.parseInt(rs.getString(1));
			   rs.close();
			   stmt_read.close();
    	  return true;
		 }
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
		 rs.close();
	     stmt_read.close();
	     return false;
	  }
      catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
      }
	}

	/**
	 * update tbroj
	 * @return boolean
	 */
	private boolean update_broj_izdatnice(){
	  // Writes insert_brojizd + 1 back to the counter row locked by citaj_broj_izdatnice, using
	  // the same oj condition.
	  try {
		String pom = "";
		if (w_dali_300 == 1) {
			pom = "   and oj        = ?";
		}
		PreparedStatement stmt = con.prepareStatement(
				                                    "update tbroj "
				                                    + "        set broj = ? "
				                                    + "     where poduzece  = "   + w_poduzece
				                                    + "   and godina    = "   + w_godina
				                                    + "   and sifdok    =  300 " + pom);
		// The oj value, when present, is the second parameter, after the new broj.
		stmt.setInt(1, insert_brojizd + 1);
		if (w_dali_300 == 1) {
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		}
		stmt.executeUpdate();
		return true;
	  }  
	  catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
      }
	}


	private boolean update_broj_fakture()
	{
	 // Writes insert_brojfak + 1 back to the 310 counter locked by citaj_broj_fakture.
	 try
		{
		String	pom="";	
		if(w_dali_310==1) pom="   and oj        = ?";	
		PreparedStatement stmt = con.prepareStatement
		("update tbroj         set broj = ?      "+
		 "where poduzece  = ?" +
		"   and godina    = ?" +
		"   and sifdok    =  310 " + pom);

			// Company and year are bound as integers here, unlike the concatenated form used for
			// counter 300.
			stmt.setInt(1,insert_brojfak+1);      
			stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			if(w_dali_310==1) stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();

		}catch(Exception sqle)
			{
			sqle.printStackTrace();System.out.println(sqle.getMessage());
			return false;
			}
		return true;
	}

	private boolean dodaj_glavu_izdatnice()
	{

		// Inserts the document header from the form fields and the numbers allocated by
		// insert_all; on success the displayed number becomes insert_brojizd.
		try
			{
			// The column list has 36 names but VALUES has 34 markers, because punidat and datobr
			// get a literal null. The // numbers count columns, so parameter indexes shift after
			// them: parameter 17 is sysdat, 22 is izdat, 30 is autom_sk and 34 is zki.
			PreparedStatement stmt = con.prepareStatement(
			"insert into tizdgla_vp (  "+
			"poduzece  "+//1    
			",  brojizd "+//2       
			",  godizd "+//3      
			",  datizd "+//4      
			",  sifpart "+//5      
			",  vlapart "+//6      
			",  sifprom "+//7      
			",  datfak "+//8      
			",  brojfak "+//9      
			",  sifskla "+//10      
			",  statusdo "+//11     
			",  obracpp "+//12      
			",  tippart "+//13      
			",  siftipk "+//14      
			",  rabgla "+//15      
			",  tipizda "+//16      
			",  punidat "+// 17      
			",  sysdat "+//18      
			",  datobr "+//19      
			",  kamion "+//20      
			",  autom "+//21       
			",  rokdvo "+//22      
			",  nacotp "+//23      
			",  izdat "+//24       
			",  komentar "+//25     
			",  sifval "+//26       
			",  siftrg "+//27       
			",  bropri "+//28       
			",  broobr "+//29       
			",  pronal    "+//30     
			",  zirorac   "+
			",  autom_sk  "+
			",  sat_fak   "+
			",  vrplac    "+//34         
			",  kor_ime   "+
			",   zki      "+
			") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
			"           ?,null,?,null,?,?,?,?,?,?,?,?, "+    	
			"           ?,?,?,?,?,    ?,?,?,?             )");

			stmt.setInt(1,Integer.parseInt(w_poduzece));           // 1        poduzece
			stmt.setInt(2,insert_brojizd);                         // 2          brojizd
			stmt.setInt(3,Integer.parseInt(w_godina));              // 3      godizd

			// Document date text in dd.MM.yyyy form becomes yyyy-MM-dd for java.sql.Date.valueOf.
			// If cutting or parsing fails, the error is printed and the parameter stays unset, so
			// executeUpdate fails and insert_all rolls back.
			try
				{
				// datizd
				ddd  	         = w_datizd.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));     // datizd

				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));       // sifpart
			// vlapart comes from the last citaj_sifpart or citaj_sifpart1 call for this partner.
			stmt.setInt(6,Integer.parseInt(w_vlapart));                 // vlapart
			stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));       // sifprom

			try
				{
				// datizd
				ddd  	         = w_datizd.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				// datfak uses the same document date.
				stmt.setDate(8,java.sql.Date.valueOf(novi_datum));     // datfak
				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(9,insert_brojfak);                              // brojfak
			stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));      // sifskla
      // statusdo starts at 0 for every new header.
      stmt.setInt(11,0);                                          // statusdo
			stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));      // obracpp

			stmt.setString(13," ");                                     // tippart
			stmt.setInt(14,0);                                          // siftipk

			// The header discount is stored as typed, in percent.
			stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));        // Glavni rabat na fakturi
			stmt.setInt(16,Integer.parseInt(w_tipizda));                        // tipizda

			try
				{
				// sysdat
				ddd  	         = w_sysdat.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17,java.sql.Date.valueOf(novi_datum));     // sysdat
				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setString(18," ");                                     //  kamion
			stmt.setInt(19,0);
			stmt.setInt(20,Integer.parseInt(w_dvo.getText()));          //  rokdvo
			stmt.setString(21,w_nacin_otp.getText());
			// izdat stores the tax-ledger sequence insert_redbri as text; citaj_izdatnicu reads it
			// back to find the tira row.
			stmt.setString(22,"" + insert_redbri);
			stmt.setString(23,w_komentar.getText());
			stmt.setInt(24,0);
    	stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));      // siftrg
			stmt.setInt(26,Integer.parseInt(w_primka.getText()));      // primka
			stmt.setInt(27,0);
			stmt.setInt(28,0);

               
      stmt.setString(29,w_zirorac.getText().trim());
			// autom_sk stores the journal number, which is 0 when no journal number was taken.
			stmt.setInt(30,sk_insert_brtem);
			stmt.setInt(31,Fun.MyTime());
			stmt.setInt(32,w_vrplac);         	
      stmt.setString(33,w_operater);
      
      // zki is "0" while the status reads open, and "1" otherwise.
      if(w_zki.getText().trim().compareTo("Račun otvoren")==0) stmt.setString(34,"0");
      else                                                     stmt.setString(34,"1");

		  stmt.executeUpdate();
			stmt.close();
			// The displayed number changes only after the insert succeeded; that is what marks the
			// document as saved for the buttons.
			w_brojizd.setValue(new Integer(insert_brojizd));
			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}

			return true;
		}

	private boolean ctrl_stavku_izdatnice()
	{
		// Looks up the stored line, using the grid's line number (column 0) as brstaiz. If it
		// exists, its quantity, discount amount and net value are kept as old_ values and the line
		// is deleted so dodaj_stavku_izdatnice can insert it again. A new line sets the old_
		// values to 0 and deletes nothing.
		String sql="";

		try
			{
			sql = "select *          from tizdsta_vp   where          poduzece  = ?" +
			" and     sifskla   = ?" +
			" and     godizd    = ?" +
			" and     brojizd   = ?" +
			" and     brstaiz   = ?";
           

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4,insert_brojizd);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet  rs = stmt_read.executeQuery();

		    if(rs.next())
			    {

				// These old_ values are reversed by dodaj_zalihe and mjenjaj_glavu_fakture before
				// the new amounts are added.
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));	
				old_vrabat = Double.parseDouble(rs.getString("vrabat"));
			    // Old net = price × quantity − discount amount, rounded half-up. For vpcije 10,
			    // kolizl 3 and vrabat 1.50 this gives 28.50.
			    old_mpcije   = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl")) - old_vrabat ;
				double pom=0; 				
                BigDecimal b = new BigDecimal (0); 					 
				BigDecimal a = new BigDecimal (0);                
                pom = old_mpcije;
                a = new BigDecimal (pom);
                b = a.setScale(Vp03p01_1.w_cijena_decimala, BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue();
				stmt_read.close();
				}
			else
				{
				
				old_kolicina=0;
				old_mpcije = 0;
				old_vrabat = 0;
				stmt_read.close();
				
				return true;
				}

			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
			
	    
	    	
	    				
		try
			{
			sql =
			"delete from  tizdsta_vp   where          poduzece  = ?" +
			" and     sifskla   = ?" +
			" and     godizd    = ?" +
			" and     brojizd   = ?" +
			" and     brstaiz   = ?";


            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina.trim()));
            stmt.setInt(4,insert_brojizd);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            
		    stmt.executeUpdate();

			stmt.close();

			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
		return true;
	}

	private boolean dodaj_stavku_izdatnice()
		{
			// Writes line w_y of the grid. It takes the tax data from read_art_za_insert, the
			// receipt price from tcijene (required), and the receipt's mpcije and jmpmarza from
			// tprista_vp, then inserts 26 positional values. Afterwards the row total and the sums
			// are refreshed, and new_kolicina and new_mpcije are left for dodaj_zalihe.
			double pom;
		try
			{

			error_dodavanje =  "";	
				
		    if(read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())==false) 
		    {    
		    	Fun.MyDebug("greška readart za insert");
                return false;
		    }
		    
	    int    w_bropri=0;
		int    w_brstapri=0;
        java.sql.Date w_datpri=null;
        double w_vpcije=0;
		double w_marza=0;
		double w_calc_rabat= 0;
			try
				{
				String sql = "select bropri   ,    brstapri ,"+
								  						"    cijena1  ,    datpri     "+
								  						"from tcijene   where          "+
								  						"sifart    = ?" +
								  						" and     poduzece  = ?" +
								  						" and     siftrg    = ?";

                PreparedStatement   stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
                stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
                ResultSet   rs = stmt_read.executeQuery();

				// A missing tcijene row for the article in the header warehouse is fatal.
				// error_dodavanje carries the text into insert_all's exception, and the
				// transaction rolls back.
				if(rs.next())
				{
					// The receipt keys found here identify the tprista_vp row read next.
					w_bropri=Integer.parseInt(rs.getString("bropri"));
					w_brstapri=Integer.parseInt(rs.getString("brstapri"));
					w_datpri=rs.getDate("datpri");
					
					String d_dat="";
					try{				 
					String ddd  	    = Fun.myGetString(rs,"datpri");
					String dday  	  = ddd.substring(8);
					String dmonth  	= ddd.substring(5,7);
					String dyear  	= ddd.substring(0,4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				    }catch(Exception e){} 
					
					// The tcijene price, passed through Iznosi_old with the receipt date, is the
					// base price when no receipt line is found below.
					double x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("cijena1")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)); 
					w_vpcije=x_euro;
                    
					
				}
				else
				{
					w_bropri=0;
					w_brstapri=0;
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Nema cijene u cijenama  FATAL ERROR !!"));
		            error_dodavanje = "Nema cijene u cijenama  FATAL ERROR !! - Rollback !!";
		    	    Fun.MyDebug("Nema cijene u cijenama  FATAL ERROR !! - Rollback !!");
		            
		            
		            return false;
				}
                stmt_read.close();
                
				}catch(Exception sqle)
				{
                  	sqle.printStackTrace();System.out.println(sqle.getMessage());
                  	poruka.setForeground(Color.red);
                  	error_dodavanje = "Greška kod čitanja cijena u cijenama !!";
                	poruka.setText(Fun.Convert("Greška kod čitanja cijena u cijenama !!"));
                	return false;
				}


			try
				{
				String sql = "select *    from tprista_vp   where        "+
								  						" poduzece    = ?" +
								  						" and     sifskla   = ?" +
								  						" and     bropri    = ?" +
								  						" and     brstapri  = ?" +
								  						" and     datpri    = ?";

				System.out.println(sql);
                                      
                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(3,w_bropri);
                stmt_read.setInt(4,w_brstapri);
                stmt_read.setDate(5,w_datpri);
 	            ResultSet  rs = stmt_read.executeQuery();

		        // When the receipt line exists, its mpcije replaces the tcijene price as the base
		        // and jmpmarza becomes the margin; otherwise the margin is 0.
		        if(rs.next())
			      {
				
				String d_dat="";
				try{				 
				String ddd  	    = Fun.myGetString(rs,"datpri");
				String dday  	  = ddd.substring(8);
				String dmonth  	= ddd.substring(5,7);
				String dyear  	= ddd.substring(0,4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;
				d_dat = novi_datum;
			    }catch(Exception e){} 				
				// Both values go through Iznosi_old with the receipt date, like every stored
				// amount in this class.
				double x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("mpcije")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				w_vpcije=x_euro;
                w_vpcije=x_euro;
				x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("jmpmarza")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
 				w_marza=x_euro;
				}else w_marza=0d;
                stmt_read.close();
  
				}catch(Exception sqle)
				{
  		        sqle.printStackTrace();System.out.println(sqle.getMessage());
                  	return false;
				}

				pom=0;
				new_kolicina = 0;
                new_mpcije = 0;

				         

		// Positional insert: the parameter order must match the table's column order.
		PreparedStatement stmt = con.prepareStatement(
		"insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
		"            ?,?,?,?,?,?,?,?,?,?,?               )");

		stmt.setInt(1,Integer.parseInt(w_poduzece));    // poduzece               1 
		stmt.setInt(2,insert_brojizd);                  // brojizd                2    
    	stmt.setInt(3,Integer.parseInt(w_godina));      // godizd                 3    
    	stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y,0).toString()));      // brstaiz      4    
		stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));      // sifart       5   

		try
		{
		ddd  	         = w_datizd.getText();          // datizd                       6
		dday  	       = ddd.substring(0,2);
		dmonth  	     = ddd.substring(3,5);
		dyear  	       = ddd.substring(6);
		novi_datum     = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		}catch(Exception sqlf){System.out.println(sqlf);}

		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));          // sifpart        7
		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));          // sifprom        8
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));          // sifskla        9
		stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));   // kolicina

		pom=0;
        // Margin amount = (margin + grid price − base price) × quantity, rounded. With margin 2,
        // price 12, base 10 and quantity 3: (2 + 2) × 3 = 12.00.
        pom=(w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) - w_vpcije ) )*
       	Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        stmt.setDouble(11,pom);

		stmt.setDouble(12,Double.parseDouble(jt.getValueAt(w_y,6).toString()));   // vpcije

		stmt.setDouble(13,0);


		stmt.setDouble(15,0);

		stmt.setDouble(16,kalk_nabcije);                                 // nabcije

		// The rate is stored only when the tax calculation computes VAT (dalipdv 1).
		if(tobracpp_dalipdv==1) stmt.setDouble(17,tporstop_stopa1);                // stopapdv
		else stmt.setDouble(17,0);                // stopapdv

		stmt.setDouble(18,0);
               
		stmt.setInt(19,tartikli_sifpor);          // Kljuc za porez na potrosnju



		// With DALI_MARZA equal to 1, the margin line shows stock, the new quantity, and the
		// margin left after the discount.
		if(dali_marza==1)
		{
		poruka_artikal.setText(" Artikal " + jt.getValueAt(w_y,2).toString().trim()+
									" "+Fun.Convert(              "Količina na zalihi = "      + tzalihe_kolzal
									              +"  Nova količina = "
                        + (tzalihe_kolzal + Double.parseDouble(jt.getValueAt(w_y,5).toString()) - temp_kolicina)    
										+ " OSTATAK marže------>"       + (tartikli_marza - temp_rabsta) + " %"));
		}		

		pom=0;
        // Discount amount = percent × price / 100 × quantity, rounded. 10 % of 12.00 on 3 pieces
        // gives 3.60.
        pom=(temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        double vrabat = pom;        
        stmt.setDouble(20,pom);              // vrabat
		w_calc_rabat=pom;
		pom=0;
                                 
        // VAT on the discounted amount: (12.00 × 3 − 3.60) × 25 / 100 = 8.10 in the same example.
        pom=(Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString()) - w_calc_rabat)  * tporstop_stopa1/100;
        pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
		
     

		// Without VAT the amount is stored as 0, even though it was computed.
		if(tobracpp_dalipdv==1) stmt.setDouble(14,pom);                // iznos PDV-a
		else stmt.setDouble(14,0);

		stmt.setDouble(21,temp_rabsta);              //  rabat_stavka

		stmt.setString(22,jt.getValueAt(w_y,3).toString().trim());                 // jedmj
                
		// The unit is padded with spaces and cut to three characters, so "KG" becomes "KG ".
		stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));

		stmt.setInt(24,0);

		stmt.setString(25,w_tipizda);
		stmt.setDouble(26,tartikli_pet);       // tartikli_pet
		poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

		stmt.executeUpdate();
		stmt.close();
		// new_kolicina and new_mpcije are set only after the insert succeeded. new_mpcije is the
		// gross price × quantity (36.00 in the example), before discount, which is how
		// dodaj_zalihe values stock.
		new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom=0;
        pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        new_mpcije = pom ;
		
		double  kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		double  vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
		// Row total = quantity × price − discount amount, 36.00 − 3.60 = 32.40 in the example,
		// shown in column 8.
		double  ukupno = kolicina*vpcije-vrabat;
		ukupno = Fun.round(ukupno,Vp03p01_1.w_cijena_decimala);
		
		jt.setValueAt(new Double(ukupno),w_y,8);

		w_brojizd.setValue(new Integer(insert_brojizd));
		refresh_sume();

		}catch(Exception sqle)
			{
			sqle.printStackTrace();System.out.println(sqle.getMessage());
			error_dodavanje = "Greška kod Inserta !!";
			return false;
			}

	return true;
	}

	private boolean dodaj_zalihe()
		{
		String sql="";

		// Reads the stock row for company, header warehouse (siftrg), year and article into the
		// tzalihe_ fields, then updates that row or inserts one. Both paths apply the difference
		// between the old and the new line.
		try{
        sql ="select kolzal ,             "+
				              "vrizal ,             "+
				              "kolizl ,             "+
				              "vriizl          "+
				              "from tzalihe_mp     where "+
				              "poduzece  = ?" +
		 		              "   and siftrg    = ?" +
				              "   and godzal    = ?" +
				              "   and sifart    = ?";

        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
        stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
        stmt_read.setInt(4,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
        ResultSet  rs = stmt_read.executeQuery();

		tzalihe_kolzal=0;
		tzalihe_vrizal=0;
		tzalihe_kolizl=0;
		tzalihe_vriizl=0;

		if(rs.next())
		  {
			  // The stock values loaded here are the base for the arithmetic in upd_zalihe and
			  // ins_zalihe.
			  tzalihe_kolzal=Double.parseDouble(rs.getString(1));
			  tzalihe_vrizal=Double.parseDouble(rs.getString(2));
			  tzalihe_kolizl=Double.parseDouble(rs.getString(3));
			  tzalihe_vriizl=Double.parseDouble(rs.getString(4));
			  if(upd_zalihe()==false) return false;
  		  }
			else
            {
              // A missing stock row is created starting from zero balances.
              if(ins_zalihe()==false) return false;
			}
		rs.close();
		stmt_read.close();
			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
		return true;
	}


  private boolean ins_zalihe() {
    try {

      // Positional insert: the article comes before the warehouse here, whereas the queries filter
      // on siftrg. Dates 5 and 15 are null and date 16 is the document date.
      PreparedStatement stmt = con
          .prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
      stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina));
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(6, 0);
      stmt.setInt(7, 0);
      // Balances move by the line's change. With stock 100, an old line of 3 and a new line of 5,
      // stock becomes 98 and issued 20 becomes 22. Value uses gross amounts: old_mpcije +
      // old_vrabat rebuilds the old gross (28.50 + 1.50 = 30.00) and the new gross is 50.00, so a
      // stock value of 1000 becomes 980.
      stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(9, tzalihe_vrizal + old_mpcije + old_vrabat - new_mpcije);
      stmt.setDouble(10, 0.0);
      stmt.setDouble(11, 0.0);
      stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(13, tzalihe_vriizl - old_mpcije - old_vrabat + new_mpcije);
      stmt.setInt(14, 0);

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(15, null);
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  private boolean upd_zalihe() {
    try {

      // Same balance arithmetic as ins_zalihe; zadizlaz is set to the document date.
      PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
          + "   set kolzal = ?, " + "       vrizal = ?, " + "       kolizl = ?, "
          + "       vriizl = ?, " + "       zadizlaz = ?  " + " where poduzece  = " + w_poduzece
          + "   and siftrg    = ?" + "   and godzal    = "
          + w_godina + "   and sifart    = ?");

      stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
      stmt.setDouble(2, tzalihe_vrizal + old_mpcije + old_vrabat - new_mpcije);
      stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
      stmt.setDouble(4, tzalihe_vriizl - old_mpcije - old_vrabat + new_mpcije);
      stmt.setInt(6, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.executeUpdate();
      stmt.close();
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  private boolean citaj_izdatnicu() {
    // Loads document insert_brojizd of the header warehouse with all its lines, ordered by line
    // number. The join needs the traffic type in tvrprom and at least one line, otherwise nothing
    // is loaded. The first row fills the header and every row fills one grid row. Afterwards the
    // tax-ledger row is checked, and a processed one (broobr nonzero) makes the document read-only
    // through w_dali_smije_update.
    int test_ira = 0;

    try {

      // select izdatnice sa stavkama

      String sql = "" +

          "select "
          + "                       t1.datizd " + "	,       t1.sifpart   "
          + ",       t1.sifprom   " + ",       t1.siftrg    " + ",       t1.sifskla   "
          + ",       t1.obracpp   " + ",       t1.rabgla    " + ",       t1.komentar  "
          + ",       t1.nacotp    " + ",       t1.izdat     " + ",       t1.obracpp   "
          + ",       t1.bropri    " + ",       t1.rokdvo    " + ",       t1.zirorac   "
          + ",       t1.autom_sk  " + ",       t1.zki       " + ",       t2.nazprom   "
          + ",       t3.brstaiz   " + ",       t3.sifart    " + ",       t3.kolizl    "
          + ",       t3.vpcije    " + ",       t3.rabsta    " + ",       t3.vrabat    "
          + ",       t3.nazart    " + ",       t3.jm        " + ",      t1.e_racun      "
          + " from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3  " + " where  "
          + " t1.poduzece = " + w_poduzece + "  " + " and   t1.godizd   = " + w_godina + "  "
          + " and   t1.sifskla  = ?  " + " and   t1.brojizd  = "
          + insert_brojizd + "  " + " and   t1.sifprom  = t2.sifprom " +
          "  and   t1.poduzece = t2.poduzece " + "  and   t3.poduzece = t1.poduzece "
          + "  and   t3.godizd   = t1.godizd" + "  and   t3.sifskla  = t1.sifskla  "
          + "  and   t3.brojizd  = t1.brojizd" + " order by t3.brstaiz " +

          "";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      // The loop reads at most 999 rows, the size of the grid.
      wbrojac = 999;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          // Header fields are taken from the first row only; they repeat on every row of the join.
          if (i == 0) {
            w_brojizd.setValue(new Integer(insert_brojizd));
            try {
              w_datizd.setValue(datpom.parse(rs.getString("datizd")));
            } catch (Exception sqlf) {
              w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            ;
            w_sifpart.setValue(new Integer(rs.getString("sifpart")));
            w_sifskla.setValue(new Integer(rs.getString("sifskla")));
            w_rabgla.setValue(new Double(rs.getString("rabgla")));
            w_sifprom.setValue(new Integer(rs.getString("sifprom")));
            w_siftrg.setValue(new Integer(rs.getString("siftrg")));
            w_primka.setValue(new Integer(rs.getString("bropri")));
            w_obracpp.setValue(new Integer(rs.getString("obracpp")));
            w_dvo.setValue(new Integer(rs.getString("rokdvo")));
            w_nacin_otp.setValue(rs.getString("nacotp"));
            w_komentar.setText(rs.getString("komentar"));
            w_zirorac.setText(rs.getString("zirorac"));
            
            // A stored e-invoice identifier is kept so insert_all can refuse later changes.
            dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();
            
            // zki empty or "0" means open; anything else means closed, and the lock button is
            // hidden.
            try {
              if (rs.getString("zki").trim().compareTo("") == 0) {
                w_zki.setText("Račun otvoren");
                w_zki.setForeground(Color.green.darker());
              } else if (rs.getString("zki").trim().compareTo("0") == 0) {
                w_zki.setValue(new String("Račun otvoren"));
                w_zki.setForeground(Color.green.darker());
              } else {
                w_zki.setValue(new String("Račun zaključen"));
                w_zki.setForeground(Color.RED);
                
                zakljuci_racun.setVisible(false);
              }
            } catch (Exception eee) {
              w_zki.setValue(new String("Račun otvoren"));
              w_zki.setForeground(Color.green.darker());
            }
          }
          ;
          jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
          // The article code is also put into the barcode column, so the row counts as filled for
          // isCellEditable and refresh_sume.
          jt.setValueAt(rs.getString("sifart"), i, 1);
          jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
          try {
            jt.setValueAt(rs.getString("nazart").trim(), i, 3);
          } catch (Exception eee) {
            jt.setValueAt("   ", i, 3);
          }
          ;
          jt.setValueAt(rs.getString("jm"), i, 4);
          jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

          // convert date

          String d_dat = "";
          try {
            String ddd = Fun.myGetString(rs, "datizd");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);

            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            d_dat = novi_datum;
          } catch (Exception e) {
          }
          ;
          // Stored prices and discount amounts go through Iznosi_old.Iznosi_old with the document
          // date before display, and the total is rebuilt as quantity × price − discount.
          double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vpcije"),
              Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

          jt.setValueAt(new Double(x_euro), i, 6);

          // The discount percent is shown as stored.
          jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
          double kolicina = Fun.myGetDouble(rs, "kolizl");
          double vpcije = x_euro;
          double vrabat = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vrabat"),
              Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
          ;

          double ukupno = Fun.round(((kolicina * vpcije) - vrabat), w_cijena_decimala);
          jt.setValueAt(new Double(ukupno), i, 8);

          // The journal number of the header is kept, so later lines store the same autom_sk.
          sk_insert_brtem = Fun.myGetInt(rs, "autom_sk");

          try {
            // izdat holds the tax-ledger sequence. When it is not a number, ledger posting is
            // switched off for this document (w_dali_ira 0).
            insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
            test_ira = Integer.parseInt(rs.getString("izdat").trim());
          } catch (Exception eee) {
            insert_redbri = 0;
            w_dali_ira = 0;
          }
          ;

        } else {
          break;
        }
      }
      rs.close();
      stmt_read.close();

      refresh_sume();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // saznaj za "w_izdat" dali je "neka" obrada
    // koja je vec usla u VP - ako jeste ne dozvoli
    // promjene u izdatnicama !!!
    try {

      // The ledger row is looked up with oj equal to the header warehouse and with redbri from
      // izdat, which is 0 when none was read.
      String sql = "" +

          "select *        " + " from tira " + " where        "
          + " poduzece  = " + w_poduzece + " and     oj        = ?"
          + " and     godina    = " + w_godina + " and     redbri    = " + test_ira +

          "";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // A nonzero broobr marks the ledger row as already processed.
        int pom = Integer.parseInt(rs.getString("broobr").trim());
        if (pom != 0) {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          w_dali_smije_update = 1;
          return false;
        }
      }

      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // Reaching this point means no processed ledger row was found, so updates are allowed.
    w_dali_smije_update = 0;
    return true;
  }

  private int citaj_izdatnicu_before() {

    // Runs the same query as citaj_izdatnicu but with the logged-in warehouse, only to return the
    // traffic type of the first row; it returns 0 when there is no row or on error.
    int result = 0;

    try {

      // select izdatnice sa stavkama

      String sql = "" +

          "select "
          + "                       t1.datizd " + "	,       t1.sifpart   "
          + ",       t1.sifprom   " + ",       t1.siftrg    " + ",       t1.sifskla   "
          + ",       t1.obracpp   " + ",       t1.rabgla    " + ",       t1.komentar  "
          + ",       t1.nacotp    " + ",       t1.izdat     " + ",       t1.obracpp   "
          + ",       t1.bropri    " + ",       t1.rokdvo    " + ",       t1.zirorac   "
          + ",       t1.autom_sk  " + ",       t1.zki       " + ",       t2.nazprom   "
          + ",       t3.brstaiz   " + ",       t3.sifart    " + ",       t3.kolizl    "
          + ",       t3.vpcije    " + ",       t3.rabsta    " + ",       t3.vrabat    "
          + ",       t3.nazart    " + ",       t3.jm        " + ",      t1.e_racun      "
          + " from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3  " + " where  "
          + " t1.poduzece = " + w_poduzece + "  " + " and   t1.godizd   = " + w_godina + "  "
          + " and   t1.sifskla  = " + w_skladiste + "  " + " and   t1.brojizd  = "
          + insert_brojizd + "  " + " and   t1.sifprom  = t2.sifprom " +
          "  and   t1.poduzece = t2.poduzece " + "  and   t3.poduzece = t1.poduzece "
          + "  and   t3.godizd   = t1.godizd" + "  and   t3.sifskla  = t1.sifskla  "
          + "  and   t3.brojizd  = t1.brojizd" + " order by t3.brstaiz " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first row is needed, since sifprom is a header value.
      if (rs.next()) {
        result = Fun.myGetInt(rs, "sifprom");
      }
      rs.close();
      stmt_read.close();

      return result;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return result;
    }

  }

  private void Greska(String errmsg) {
    // Error dialog parented to this frame.
    Fun.ErrDialog(f1, errmsg);
  }

  public Object[][] getFileStats() {
    // Builds the 999 blank grid rows: line numbers "1".."999" as strings in column 0, Integer 0 as
    // the article code, and Double 0 in the numeric columns so the editors' Double casts hold.
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][9];
    int i = 0;
    double a = 0.0;
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = i + 1 + "";
      results[i][1] = "";
      results[i][2] = new Integer(0);
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = new Double(a);
      results[i][6] = new Double(a);
      results[i][7] = new Double(a);
      results[i][8] = new Double(a);
    }
    return results;
  }

  public Object[][] getFileStatsSume() {
    // The single totals row; column 8 is written by refresh_sume.
    Object[][] results = new Object[1][9];
    results[0][0] = "";
    results[0][1] = "";
    results[0][2] = "";
    results[0][3] = "UKUPNO";
    results[0][4] = "";
    results[0][5] = new Double(0.0);
    results[0][6] = new Double(0.0);
    results[0][7] = new Double(0.0);
    results[0][8] = new Double(0.0);

    return results;
  }

  private boolean read_chk() {
    // Reads the tchk rows of program Vp03p02_1, ordered by the first three columns, and takes
    // column 5 of the first nine rows as flags in fixed order: tax-ledger posting, stock message,
    // forced correction, calculation screen, journal posting, account field, shop lock, warehouse
    // lock, duplicate-partner check. Missing rows leave 0, and a row added in the middle shifts
    // every later meaning.
    try {

      String sql = "" +

          "select * " + " from tchk " + " where  " + " poduzece     = " + w_poduzece + "  "
          + " and program  = 'Vp03p02_1' " + " order by 1,2,3 " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        // Column 5 is read as text and parsed, so a non-numeric value throws and the remaining
        // flags keep their defaults.
        w_dali_ira = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_stazal = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_force = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_sk = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_ziro = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_blok_siftrg = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));
      }
      ;

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  private boolean read_chk_1() {
    // Same pattern for program Vp03p01_6: column 5 of the first five rows becomes tip_racuna_1 to
    // tip_racuna_5. Errors are printed and the method returns true regardless.
    try {

      String sql = "" +

          "select * " + " from tchk " + " where  " + " poduzece     = " + w_poduzece + "  "
          + " and program  = 'Vp03p01_6' " + " order by 1,2,3 " +

          "";
      java.sql.Statement stmt_read = con.createStatement();
      java.sql.ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        // Rows beyond the fifth are ignored here.
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      ;

      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      ;

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_skladiste() {
    // Fills the warehouse name, and oj_za_iru from the warehouse's ira column; 0 there makes the
    // tax ledger use the warehouse code itself (oj_broja). A missing warehouse refocuses the field
    // and returns false.
    try {

      // select skladiste

      String sql = ""
          +

          "select "
          + "sifskla,         "
          + "nazskla ,      "
          + "ira       "
          + "from tskladis  "
          + "where poduzece = "
          + w_poduzece.trim()
          + " and   "
          + "sifskla   = ?" + " order by 1,2" +

          "";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // oj_za_iru is used by oj_broja, dodaj_glavu_fakture and mjenjaj_glavu_fakture.
        w_nazskla.setValue(rs.getString("nazskla"));

        oj_za_iru = Fun.myGetInt(rs, "ira");

        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
        w_sifskla.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


	private boolean citaj_sifprom()
	{
		String sql;
	
		// Accepts only traffic types with oznaka 2 for this company. A match fills the name and
		// the tvrprom_ flags: zalumin blocks negative stock, vpcije asks for the cost, and
		// indik_sk drives journal posting. It also resets the price decimals from
		// CIJENE_DEC.<type>. With journal posting on, the type's indicator and the warehouse's org
		// data must be set up too. Any exception returns false.
		try
		{
			sql="select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk    from tvrprom"+
			" where"+
			"       poduzece = ?"+
			" and  oznaka   =  2 "+
			" and  sifprom  = ?" ;
				
 		
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_sifprom.getText().trim());
			ResultSet rs=stmt_read.executeQuery();
			if(!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
					
				Fun.MyDebug("eror kod vrste prometa !!!");
				  rs.close();
      		  stmt_read.close();
			  
				w_sifprom.requestFocus();
				return false;	          
			}
			else
			{
			 w_nazprom.setValue(rs.getString("nazprom"));
					 
			 tvrprom_oznaka=Integer.parseInt(rs.getString("oznaka"));
			 tvrprom_dalicije=Integer.parseInt(rs.getString("dalicije"));
			 tvrprom_zalumin=Integer.parseInt(rs.getString("zalumin"));
			 tvrprom_vpcije=Integer.parseInt(rs.getString("vpcije"));
			 tvrprom_indik_sk=Integer.parseInt(rs.getString("indik_sk"));	

  					//decimale 
				 
			 
					try
					{
					 // A missing or non-numeric setting falls back to 2 decimals; f_cijena is
					 // rebuilt only for 3, 4 or 5.
					 w_cijena_decimala=Integer.parseInt(Fun.GetCheck(con , w_poduzece ,"Vp03p01","CIJENE_DEC." +w_sifprom.getText().trim()));
					 
					 if (w_cijena_decimala==3)   f_cijena = new DecimalFormat("#,###,##0.000");
					 if (w_cijena_decimala==4)   f_cijena = new DecimalFormat("####,##0.0000");
					 if (w_cijena_decimala==5)   f_cijena = new DecimalFormat("###,##0.00000");					
					}
					catch(Exception ep)
					{
					 w_cijena_decimala=2 ;
					}	 			    
			 rs.close();
      		 stmt_read.close();

 			// Without journal posting the lookup is complete.
 			if (w_dali_sk==0) return true;
 			
 			// Journal posting requires the traffic type to carry an indicator.
 			if (w_dali_sk==1 && tvrprom_indik_sk==0)
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Indikatora knji\u017eenja u SK == 0 a prijavljena je AUTOMATIKA !!  ")) ;
 				w_sifprom.requestFocus();
 				return false;
 			}
				
 			// citaj_indik_sk and citaj_torgjed_sk fill the sk_ fields that dodaj_sk receives.
 			if (!citaj_indik_sk())
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Indikator knji\u017eenja u SK  iz vrste prometa nije prijavljen u SK !!  ")) ;
 				w_sifprom.requestFocus();
 				return false;
 			}
 			 
 			if (!citaj_torgjed_sk())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Orgjed i simbol knji\u017eenja za skladi\u0161te  nije prijavljen u SK !!  ")) ;
				w_sifprom.requestFocus();
				return false;
			}
			return true;
			    }

		}
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
	}

	private boolean citaj_indik_sk()          
	{
		String sql;
	
		try
		{
		 // Journal accounts for the traffic type's indicator with oznaka 1.
		 sql=" select  poduzece  ,  oznaka    ,  indik     ,  kontokn   ,  kontodev  ,  kam   "+
		     "       from tindik_sk  where        poduzece = "+w_poduzece.trim()+ 
		     "   and oznaka = 1 "+  
		     "   and indik = "+tvrprom_indik_sk  ;
			
		 Statement stmt_read=con.createStatement();				    
		 ResultSet rs=stmt_read.executeQuery(sql);
		  
		 if (!rs.next())
		 {
			 rs.close();
			 stmt_read.close();
					 
			 return false;
		 } 
		 
		 sk_konto_kn=Fun.myGetInt(rs,"kontokn");
		 sk_konto_dev=Fun.myGetInt(rs,"kontodev");
		 sk_kam=Fun.myGetInt(rs,"kam");	 
		 	 
		 rs.close();
		 stmt_read.close();

  	     // A missing row, kam 0 or kontokn 0 counts as not set up; kontodev may be 0.
  	     if(sk_kam==0) return false;
  	     if(sk_konto_kn==0) return false;
		 return true;

		}
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
	}

	private boolean citaj_torgjed_sk() 
	{
	 String sql;
	
	 try
     {
	  // Journal org unit and symbol for the logged-in warehouse.
	  sql=" select  poduzece     ,  siforgj      ,  siforgj_sk   ,  simbol_sk    ,  simbol_sk_sum,  siforgj_sd   ,  simbol_sd    ,  simbol_sd_sum   "+
	      "from torgjed_sk  where        poduzece = "+w_poduzece.trim()+ 
	      "   and siforgj  = "+w_skladiste.trim() ;
				
	  java.sql.Statement stmt_read=con.createStatement();					    
	  java.sql.ResultSet rs=stmt_read.executeQuery(sql);
	  
	  if (!rs.next())
	  {
		rs.close();
		stmt_read.close();
					 
		return false;
			} 
	  
	  sk_siforgj=Fun.myGetInt(rs,"siforgj_sk");
	  sk_simbol=Fun.myGetInt(rs,"simbol_sk");

	
    	// Both values must be nonzero; sk_simbol also selects the 660 counter row.
    	if (sk_siforgj==0) return false;
    	if (sk_simbol==0)  return false;
	
     	rs.close();
	    stmt_read.close();

		return true;
     }
     
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	 return false;
	}

	private boolean citaj_sifpart() 
	{
	 String sql;
	 
	 
	 try
	 {
	  // Validates the partner and loads what the header needs: name, vlapart, OIB and the
	  // e-invoice flag kbroj. It rejects a partner whose napomena starts with "BL" in any case,
	  // and one without OIB when that block is on. With the duplicate check on, a tippart "D"
	  // partner triggers a question, and answering yes replaces the code with vlapart and returns
	  // false so the new code is validated again.
	  sql=" select * from tpartner  where sifpart  = ?" +
	      "   and poduzece = ?";
	  PreparedStatement stmt_read=con.prepareStatement(sql);
	  stmt_read.setString(1,w_sifpart.getText().trim());
	  stmt_read.setString(2,w_poduzece.trim());
			
	  ResultSet rs=stmt_read.executeQuery();
	  if(!rs.next())
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
	   w_sifpart.requestFocus();
	   
	   rs.close();
  	   stmt_read.close();
	   return false;
	  }  
	  
	  w_nazpart1.setValue(rs.getString("nazpart1"));

	  w_vlapart=rs.getString("vlapart");
	  w_pdvbroj=rs.getString("oib");
	 
	  // Four spaces are appended so substring(0, 2) works even for an empty napomena; "bl" and
	  // "Blokiran" both match the check below.
	  String w_blokiran=Fun.myGetString(rs,"napomena").trim()+"    ";
	  
	  
	  
	  //elektronika
	  try
	  {
	   // A non-numeric kbroj means no e-invoicing.
	   tpartner_eracun=Integer.parseInt(Fun.myGetString(rs,"kbroj"));
	    
	  }	 
	  catch(Exception e)
	  {
	   tpartner_eracun=0;
	  }
  
	  
	  
	  // The partner-code field is refocused so the user can choose another partner.
	  if(w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0)
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran)) ;
	   w_sifpart.requestFocus();
	   rs.close();
   	   stmt_read.close();
	   return false;
	  }
	  
	  
	  // An OIB of only spaces also counts as empty.
	  if(w_dali_blokada_no_oib==1 && w_pdvbroj.trim().compareTo("")==0)
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner nema OIB !! ")) ;
	   w_sifpart.requestFocus();
	   rs.close();
   	   stmt_read.close();
	   return false;
	  }
	  
	  String w_tippart=Fun.myGetString(rs,"tippart").trim();
	  
	  // Answering no keeps the duplicate partner, and validation continues.
	  if(w_dali_kontrola_dupli==1 && w_tippart.compareTo("D")==0 )
	  {
		  if(Fun.DaNeDialog(null,"Ovo je dupli partner !! \n"+
		                "Faktura bi trebala i\u0107i na "+w_vlapart+"\n"+ 
		                "Promijeniti \u0161ifu partnera ?")) 		  
 
        {
		    w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
		    rs.close();
	   	    stmt_read.close();
		    return false; 
		}
	  }    
	  
	  rs.close();
  	  stmt_read.close();
	  return true;
	 }
	 
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  return false;
	}

	private boolean citaj_sifpart1() 
	{
	 String sql;
	 
	 
	 try
	 {
	  // Light partner read used before contract queries: it takes only vlapart, by which contracts
	  // are keyed, and the e-invoice flag, with no blocking checks.
	  sql=" select vlapart, kbroj  from tpartner  where sifpart  = ?" +
	      "   and poduzece = ?";
	  PreparedStatement stmt_read=con.prepareStatement(sql);
	  stmt_read.setString(1,w_sifpart.getText().trim());
	  stmt_read.setString(2,w_poduzece.trim());
			
	  ResultSet rs=stmt_read.executeQuery();
	  if(!rs.next())
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
	   w_sifpart.requestFocus();
	   
	   rs.close();
  	   stmt_read.close();
	   return false;
	  }  
	  
	  w_vlapart=rs.getString("vlapart");


	  
	  //elektronika
	  try
	  {
	   tpartner_eracun=Integer.parseInt(Fun.myGetString(rs,"kbroj"));
	    
	  }	 
	  catch(Exception e)
	  {
	   tpartner_eracun=0;
	  }
	 	  
	  rs.close();
  	  stmt_read.close();
	  return true;
	 }
	 
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  return false;
	}

	private boolean citaj_zirorac()
	{

		String sql;
		
		try
		{

		// Reads the company's own account from the partner row whose code equals the company code,
		// or the warehouse code when IBAN_PO_OJ is set.
		sql=" select zirorac,iban from tpartner  where sifpart  = "  + w_poduzece.trim() +
	       "   and poduzece = " +w_poduzece.trim();
		
		if(w_iban_po_oj==1)
		sql=" select zirorac,iban from tpartner  where sifpart  = "  + w_skladiste.trim() +
	            "   and poduzece = " +w_poduzece.trim();
		
		Statement stmt_read=con.createStatement();
				
		ResultSet rs=stmt_read.executeQuery(sql);
		if(rs.next())
		{   
		 // The iban column, not zirorac, is shown in the account field and later stored in the
		 // header.
		 w_zirorac.setValue(Fun.myGetString(rs,"iban").trim());

		 rs.close();
		 stmt_read.close();		
		 return true;		  
		}
		else
		{
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Podaci za poduzec\u0107e ne postoje ! "));				  
	
		}
		rs.close();
		stmt_read.close();
			}
	      
			
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
    }

	private boolean citaj_obracpp()
		{
			
			String sql;
			
			try
			{
		    // Reads the tax-calculation type: its name, dalipdv (1 makes lines and ledger compute
		    // VAT, otherwise amounts go untaxed) and the tira codes. With no row, the field is
		    // refocused and dalipdv and siftran are reset to 1.
		    sql="select sifobrac,         nazobrac,         dalipdv ,         sifosl  ,         siftran    from tobracpp  where poduzece = ?"+
			"   and sifobrac = ?"+
			" order by 1,2";
			 PreparedStatement stmt_read=con.prepareStatement(sql);
			 stmt_read.setString(1,w_poduzece.trim());
			 stmt_read.setString(2,w_obracpp.getText().trim());
					
			 ResultSet rs=stmt_read.executeQuery();
			 if(rs.next())
			 {     
				 w_nazobracpp.setValue(rs.getString("nazobrac"));
				 tobracpp_dalipdv=rs.getInt("dalipdv");
				// A zero sifosl keeps the previous tira_sifosl, which starts at 8.
				if(Fun.myGetInt(rs,"sifosl")!=0) tira_sifosl=Fun.myGetInt(rs,"sifosl");
				 tira_siftran=Fun.myGetInt(rs,"siftran");
			
				 rs.close();
				 stmt_read.close();		
				 return true;		  
				}
			  else
			  {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();

			 
				  rs.close();
				  stmt_read.close();
			}  
					
			tobracpp_dalipdv=1;
		    tira_siftran=1;
					  
			return false;
			
				}
		     catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		     return false;
			}

	private boolean citaj_ugovor()
	{	
		String sql;
		
		try
		{
        // Reads the partner's contract for the header warehouse, keyed by vlapart. Sorting the
        // first three columns descending puts the newest datvaz first, and only that row is used.
        // It sets DVO, the header discount, optionally the comment, the contract date, the print
        // flags and the last-price switch. With no contract it returns true and leaves the
        // previous values in place.
        if(!citaj_sifpart1()) return false;
		
		 sql="select"+
          "     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar  , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal  , zad_cije        "+
          "from tugovori "+
          " where poduzece = ?"+
          "   and sifpart  = ?"+
          "   and sifskla  = ?"+
          " order by 1,2,3 desc";	
		 
 		
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();

		
		 // Only the first, newest row is read.
		 if(rs.next())
		 {
		  w_dvo.setValue(new Integer(rs.getString("dvo")));
		  w_rabgla.setValue(new Double(rs.getString("rabat")));
		  
		  double w_dalikomentar=0;
		  w_dalikomentar=rs.getDouble("dalikomentar");
		  
          // The contract comment replaces the header comment only when its dalikomentar is 1.
          if(w_dalikomentar==1)
          {   
		   w_komentar.setText(new String(rs.getString("komentar")));		 
          }
		  
          try
          {
		   tugovor_datvaz=rs.getString("datvaz");
		 
		   // The contract date is kept only if tugosta has item rows for exactly that date;
		   // otherwise it is cleared, and citaj_ugovor_artikal then skips item prices.
		   if(!dali_tugosta()) tugovor_datvaz="";		   
		   
          }
		  
          catch(Exception sqlf)
          {
		   tugovor_datvaz="";
          }
		  
		  //elektronika
		
		  tugovor_s_izdatnica=Fun.myGetInt(rs,"s_izdatnica");
		  tugovor_s_racun=Fun.myGetInt(rs,"s_racun");
		  tugovor_s_narudzba=Fun.myGetInt(rs,"s_narudzba");
		  tugovor_s_ponuda=Fun.myGetInt(rs,"s_ponuda");
		  tugovor_s_radnal=Fun.myGetInt(rs,"s_radnal");
		  // zad_cije switches on the last-price logic used when an article is read.
		  tugovor_zad_cije=Fun.myGetInt(rs,"zad_cije");
		  
		
          tugovor_dali_komentar=Fun.myGetInt(rs,"dalikomentar");
		 }
		 rs.close();
       	 stmt_read.close();
		 return true; 
		}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}

	private boolean citaj_ugovor_stampa()
	{	
		String sql;
		
		try
		{
         // Used when an existing document is opened: only the print flags are taken from the
         // contract, so the stored header values are not overwritten.
         if(!citaj_sifpart1()) return false;
		
		 sql="select"+
          "     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal        "+
          "from tugovori "+
          " where poduzece = ?"+
          "   and sifpart  = ?"+
          "   and sifskla  = ?"+
          " order by 1,2,3 desc";	
		 
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 if (rs.next())
		 {
		  tugovor_s_izdatnica=Fun.myGetInt(rs,"s_izdatnica");
		  tugovor_s_racun=Fun.myGetInt(rs,"s_racun");
		  tugovor_s_narudzba=Fun.myGetInt(rs,"s_narudzba");
		  tugovor_s_ponuda=Fun.myGetInt(rs,"s_ponuda");
		  tugovor_s_radnal=Fun.myGetInt(rs,"s_radnal");
		 }
		

		 rs.close();
       	 stmt_read.close();
		 return true; 
		}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}

	private boolean dali_tugosta()
	{	
		String sql; 
		
		try
		{
		 // Returns true when tugosta has at least one row for the partner's vlapart, the header
		 // warehouse and exactly tugovor_datvaz.
		 String novi_datum="";
		 try 
	      {
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   // datvaz text in yyyy-MM-dd form is cut and rebuilt in the same order for
		   // java.sql.Date.valueOf.
		   novi_datum=""+dyear+"-"+dmonth+"-"+dday;
	      }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 
      	 sql="select * from tugosta "+
         "where"+
      	 "         poduzece =  ?"+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
         "  AND   sifskla  =  ?"+
         " order by datvaz desc";
		 		   
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 if (!rs.next())
		 {
		  rs.close();
		  stmt_read.close();
		  return false;
		 }
		 
		 
		 rs.close();
		 stmt_read.close();
		 return true; 
		}
       
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
	}

	private boolean citaj_ugovor_artikal(String sifart)
	{	
		String sql;
		
		// The price list is looked up first and may set tugovor_cijena; with no contract date,
		// that is the whole answer. Otherwise the newest tugosta row for the article on or before
		// the contract date supplies price and discount. When neither source matches, both are
		// zeroed.
		boolean artikal_iz_cije=citaj_artikal_iz_cjenika(sifart);
		
		// An empty contract date returns true and keeps whatever the price-list lookup set.
		if(tugovor_datvaz.trim().compareTo("")==0) return true;
		
        try
		{
		 String novi_datum="";

		 try 
	      {
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   novi_datum=""+dyear+"-"+dmonth+"-"+dday;
	      }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 
      	 sql="select * from tugosta "+
         "where"+
      	 "         poduzece =  ?"+
         "  AND   sifpart  =  ?"+
	     "  and   datvaz   <= "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
	     "  AND   sifskla  =  ?"+
         "  AND   sifart   =  ?"+
	     " order by datvaz desc ";
		 		   
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 stmt_read.setString(4,sifart.trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 
		 // The price date for Iznosi_old comes from tugovor_datvaz, while the date for the comment
		 // query below comes from the matched row's datvaz.
		 if(rs.next())
		 {
		  String d_dat="";
          try 
	      {
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   novi_datum=""+dday+"-"+dmonth+"-"+dyear;
		   d_dat=novi_datum;
	      }
		  catch(Exception e)
	      {
		  
	      }		
		  
		  double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena") , Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
		  
		  tugovor_cijena=x_euro; 
		  tugovor_rabat=rs.getDouble("rabat");
		  
		  ddd=rs.getString("datvaz");		
		  dday=ddd.substring(8);	
		  dmonth=ddd.substring(5,7);
		  dyear=ddd.substring(0,4);
		 }
		 else if(!artikal_iz_cije) 
		 {
		  tugovor_cijena=0;
		  tugovor_rabat=0;		
		 
		  rs.close();
	      stmt_read.close();
		  return true;
		 }
		
		 rs.close();
		 stmt_read.close();
         try
         {
		  novi_datum=""+dyear+"-"+dmonth+"-"+dday;		 
         }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 // With the contract comment flag on, the comment of the contract dated like the matched
		 // item row is read, here by the header's partner code, and merged through puni_ugovore.
		 if(tugovor_dali_komentar==1)
		 {
      	  sql="select"+
      	  "     komentar        from tugovori "+
          "where"+
      	  "         poduzece =  ?"+
          "  AND   sifpart  =  ?"+
          "  and   datvaz   = "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  ?";
          Fun.MyDebug(sql);
		
         stmt_read=con.prepareStatement(sql);
         stmt_read.setString(1,w_poduzece.trim());
         stmt_read.setString(2,w_sifpart.getText().trim());
         stmt_read.setString(3,w_sifskla.getText().trim());
         rs=stmt_read.executeQuery();
		 
		 if (rs.next())
		 {
		  tugovor_komentar=rs.getString("komentar").trim();
		 }
		 else
		 {
		  tugovor_komentar="";		  
		 }
 		 rs.close();
 		 stmt_read.close();		

		 puni_ugovore(tugovor_komentar);
		 }
		 return true; 
	 	}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}


	private boolean citaj_artikal_iz_cjenika(String sifart)
	{
		// Price-list lookup across the names in d_cjenik. The first match's cijena1 becomes
		// tugovor_cijena through Iznosi_old with the contract date; on a match tugovor_rabat is
		// left as it was. No match zeroes price and discount and returns false, and an empty
		// d_cjenik returns false at once.
		if(d_cjenik.trim().compareTo("")==0)
		{
			return false;
		}
		try
		{ 
			String sql="select  "+
			"  poduzece  "+
			",  nazcije   "+
			",  sifart   "+
			",  nazart   "+
			",  jmjere   "+
			",  cijena1  "+
			",  cijena2  "+
			" from tcjenik where "+
			"         poduzece =  "+w_poduzece+
			"  AND   trim(nazcije) in  ( "+d_cjenik.trim()+" )"+
			"  AND   sifart   =  "+sifart.trim()
			;
			System.out.println("cjenik="+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs= stmt_read.executeQuery(sql);
			// Only the first matching price list is used.
			if(rs.next())
			{ 
				String d_dat="";
				try
				{
					String ddd=tugovor_datvaz;
					String dday=ddd.substring(8);
					String dmonth=ddd.substring(5,7);
					String dyear=ddd.substring(0,4);
					novi_datum=dday+"-"+dmonth+"-"+dyear;
					d_dat=novi_datum;
				}
				catch (Exception e){}


				double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

				tugovor_cijena  = x_euro;
				rs.close();
				stmt_read.close();
				return(true);
			}
			tugovor_cijena  = 0;
			tugovor_rabat   = 0;
			rs.close();
			stmt_read.close();
			return(false);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}
	}

	private int oj_broja()
	{
		// Organisational unit for the 600 counter: the warehouse's ira value, or the header
		// warehouse when that value is 0.
		if(oj_za_iru==0)
		{
			return Integer.parseInt(w_sifskla.getText().trim());
		}
		return oj_za_iru;
	}

	private boolean citaj_broj() throws Exception
	{
		// Takes the tax-ledger sequence from counter 600 under FOR UPDATE into insert_redbri. Any
		// failure is rethrown, so insert_all rolls back.
		String pom="  ";
		if(w_dali_600==1)
		{
			pom="   and oj        = ? ";
		}
		try
		{ 
			String sql="select broj          "+
			"from tbroj        where poduzece  = "+w_poduzece+
			"   and godina    = "+w_godina+
			"   and sifdok    =  600 "+
			pom;
			sql=sql+"   for update ";
			Fun.MyDebug( sql );
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if(w_dali_600==1)
			{
				stmt_read.setInt(1, oj_broja());
			}
			ResultSet rs= stmt_read.executeQuery();
			if(rs.next())
			{
				// The current broj is used as the sequence; update_broj stores the next value.
				insert_redbri = rs.getInt(1);
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
			rs.close();
			stmt_read.close();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}

	private boolean update_broj() throws Exception
	{
		try
		{ 
			// Stores insert_redbri + 1 in the same counter row, with the same oj condition.
			String pom=" ";
			if(w_dali_600==1)
			{
				pom="   and oj        = ? ";
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "+
			w_poduzece+
			"   and godina    = "+w_godina+
			"   and sifdok    =  600 "+
			pom);
			// Failures here are also rethrown, so the counter and the inserts roll back together.
			stmt.setInt(1,insert_redbri+1);
			if(w_dali_600==1)
			{
				stmt.setInt(2, oj_broja());
			}
			Fun.MyDebug( stmt.toString() );
			stmt.executeUpdate();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !"+"\n"+sqle.getMessage()));
		}
	}

	private boolean dodaj_ira() 
	{ 
		try
		{
			// The lowest tax key with status 0 is stored as the ledger's sifpor.
			String sql="select min(sifpor) from tporstop where         status =  0  and  poduzece  = "+w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs= stmt_read.executeQuery(sql);
			if(rs.next())
			{ 
				// With no such key the method returns false, and insert_all rolls back.
				w_sifpor=rs.getString(1);
				stmt_read.close();
			}
			else
			{ 
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return(false);
			}
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}

		// Without per-oj numbering the ledger row is found under the shop code; with it, under
		// oj_broja.
		String pom="   and oj        = "+w_trgovina;
		if(w_dali_600==1)
		{
			pom="   and oj        = ? ";
		}

		try
		{ 
			String sql="select          poduzece "+
			",  oj       "+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov  "+
			",  cl15porez "+
			",  kposnov   "+
			",  kpporez   "+
			",  rjeseno   "+
			",  autom     "+
			",  broobr    "+
			",  opisfak   "+
			",  automsk   "+
			",  nulaosn   "+
			",  autosk    "+
			",  autook    "+
			",  t10osnov  "+
			",  t10porez  "+
			",  dev       "+
			",  iznosd    "+
			",  netuzem   "+
			",  t23osnov  "+
			",  t23porez  "+
			",   t25osnov  "+
			",   t25porez  "+
			",   t5osnov  "+
			",   t5porez  "+
			",   t5osnov  "+
			",   t5porez   "+
			",  t13osnov  "+
			",  t13porez  "+
			"     from tira           where poduzece  = "+
			w_poduzece+
			"   and godina    = "+w_godina+
			"   and redbri    = "+insert_redbri+
			pom;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if(w_dali_600==1)
			{
				stmt_read.setInt(1, oj_broja());
			}
			ResultSet rs= stmt_read.executeQuery();
			// Totals are zeroed before reading, so a new ledger row starts from zero. An existing
			// row's totals are loaded and mjenjaj_glavu_fakture applies this line's change;
			// otherwise dodaj_glavu_fakture inserts the row.
			w_ira_ukupno=0.0;
			w_ira_osnovica22=0.0;
			w_ira_porez22=0.0;
			w_ira_osnovica0=0.0;
			w_ira_osnovica10=0.0;
			w_ira_porez10=0.0;
			w_ira_osnovica23=0.0;
			w_ira_porez23=0.0;
			w_ira_osnovica25=0.0;
			w_ira_porez25=0.0;
			w_ira_pet=0.0;
			w_ira_osnovica5=0.0;
			w_ira_porez5=0.0;
			w_ira_osnovica13=0.0;
			w_ira_porez13=0.0;
			if(rs.next())
			{
				w_ira_ukupno=Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22=Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22=Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0=Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10=Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10=Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23=Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23=Double.parseDouble(rs.getString("t23porez"));
				w_ira_pet=Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica25=Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25=Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5=Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5=Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13=Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13=Double.parseDouble(rs.getString("t13porez"));
				// The loaded w_ira_ totals are the base that mjenjaj_glavu_fakture adds to.
				if(!mjenjaj_glavu_fakture())
				{
					return(false);
				}
			}
			else
			{
				// The first line of an invoice creates the ledger row from this line alone.
				if(!dodaj_glavu_fakture())
				{
					return(false);
				}
			}
			rs.close();
			stmt_read.close();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}
	}

	private boolean dodaj_glavu_fakture() throws Exception
	{
		try
		{
			// Inserts the tax-ledger row for the first line of an invoice, with 47 columns and 47
			// markers in matching order.
			PreparedStatement stmt = con.prepareStatement("insert into tira "+
			"(  poduzece "+
			",  oj		 "+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov"+
			",  cl15porez"+
			",  kposnov  "+
			",  kpporez  "+
			",  rjeseno  "+
			",  autom    "+
			",  broobr   "+
			",  opisfak  "+
			",  automsk  "+
			",  nulaosn  "+
			",  autosk   "+
			",  autook   "+
			",  t10osnov "+
			",  t10porez "+
			",  dev      "+
			",  iznosd   "+
			",  netuzem  "+
			",  t23osnov "+
			",  t23porez "+
			",  t25osnov "+
			",  t25porez "+
			",  sifras   "+
			",  autogk   "+
			",  rj       "+
			",  t5osnov  "+
			",  t5porez  "+

			",  sifosl   "+
			",  siftran  "+ 

			",  t13osnov  "+
			",  t13porez  "+
			",  brrac     "+
			",  prostor   "+
			",  napl_ur      "+

			")  "+
			"values ( "+
			"?,?,?,?,?,?,?,?,?,?,"+ 
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?  "+
			")"); 

			stmt.setInt( 1, Integer.parseInt(w_poduzece));
			// oj: with per-oj numbering, the warehouse's ira value, or the logged-in warehouse
			// when that is 0; otherwise the shop code.
			if(w_dali_600==1)
			{
				if(oj_za_iru==0)
				{
					stmt.setInt( 2, Integer.parseInt(w_skladiste)); 
				}
				else
				{
					stmt.setInt( 2, oj_za_iru); 
				}
			}
			else
			{
				stmt.setInt( 2, Integer.parseInt(w_trgovina)); 
			}
			stmt.setInt( 3, Integer.parseInt(w_godina)); 
			stmt.setInt( 4, insert_redbri); 
			stmt.setInt( 5, insert_brojfak); 

			// DATIZD
			stmt.setDate(6,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
			ddd=w_datizd.getText();
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
			// DATDVO
			Calendar calendar = Calendar.getInstance();
			// Due date = document date + DVO days, computed with Calendar, which rolls over
			// months; the result is also shown in w_datdvo.
			calendar.set( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			calendar.add( Calendar.DATE, Integer.parseInt(w_dvo.getText()) );
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
			stmt.setInt( 8, Integer.parseInt(w_sifpart.getText().trim())); 
			stmt.setString( 9, w_pdvbroj); 
			stmt.setInt( 10, Integer.parseInt(w_sifpor));

			double pom=0.0;
			double w_calc_rabat=0.0;
			double w_calc_por=0.0;
			double w_calc_pet=0.0;

			// BRUTO 

			double w_calc_brutosuma=0.0;

			// Amounts, for price 12.00 × 3 with 10 % discount: gross 36.00, discount 3.60, and a
			// net of 32.40 kept in new_mpcije. At rate 25 the VAT is 8.10 (unrounded), and a pet
			// of 0.50 per piece adds 1.50, so iznos is 32.40 + 8.10 + 1.50 = 42.00.
			double  ccc0;
			double  ccc2;
			// BRUTO  
			pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
			ccc0=round(pom,w_cijena_decimala);
			w_calc_brutosuma = ccc0; 
			pom=0.0;

			// new_mpcije is overwritten here; dodaj_zalihe has already used the gross value it
			// held.
			new_mpcije=w_calc_brutosuma;

			pom=0.0;
			// RABAT
			pom=temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100.0*Double.parseDouble(jt.getValueAt(w_y,5).toString());
			// The pet amount is quantity × tartikli_pet and is stored in neostalo.
			w_calc_pet=Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet; 
			ccc0=Fun.round(pom,w_cijena_decimala);
			w_calc_rabat=ccc0;
			new_mpcije=new_mpcije-w_calc_rabat;
			pom=0.0;     

			// POREZ
			pom=0.0;
			// VAT is counted only when dalipdv is 1.
			pom=(new_mpcije*tporstop_stopa1/100.0);
			ccc2=pom;
			if(tobracpp_dalipdv==1)                         
			{
				w_calc_por=ccc2;
			}
			else
			{
				w_calc_por=0.0;
			}

			stmt.setDouble(11, new_mpcije+w_calc_por+w_calc_pet);
			stmt.setDouble(12, 0.0);
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, w_calc_pet);   // neostalo pet

			// Net and VAT go only into the column pair matching stopa1: 22 to cl15osnov/cl15porez,
			// 10 to t10, 23 to t23, 25 to t25, 5 to t5 and 13 to t13. The other pairs get 0.
			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==22.0)
				{
					stmt.setDouble(15, new_mpcije);
				}
				else
				{
					stmt.setDouble(15, 0.0);
				}
				if(tporstop_stopa1==22.0)
				{
					stmt.setDouble(16, w_calc_por);
				}
				else
				{
					stmt.setDouble(16, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(15, 0.0);    
				stmt.setDouble(16, 0.0);
			}
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19  , 0);
			stmt.setInt(20  , 0);
			stmt.setInt(21  , 0);



			// With Vp07p01_1 position 3 on, opisfak reads "<brojfak>/<warehouse>/1 - <year>", for
			// example "57/2/1 - " followed by the year.
			if(Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1)      
			{
				stmt.setString(22, insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina); 
			}
			else
			{
				stmt.setString(22, "   "); 
			}
			stmt.setInt(23, 0);
			// Rate 0, or a tax calculation without VAT, puts the net into neoporez (position 12).
			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==0.0)
				{
					stmt.setDouble(24, 0.0);        
					stmt.setDouble(12, new_mpcije);          
				}
				else
				{
					stmt.setDouble(24, 0.0);         
				}
			}
			else
			{
				stmt.setDouble(24, 0.0);         
				stmt.setDouble(12, new_mpcije);     
			}
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==10.0)
				{
					stmt.setDouble(27, new_mpcije);
				}
				else
				{
					stmt.setDouble(27, 0.0);
				}
				if(tporstop_stopa1==10.0)
				{
					stmt.setDouble(28, w_calc_por);
				}
				else
				{
					stmt.setDouble(28, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(27, 0.0);    
				stmt.setDouble(28, 0.0);   
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==23.0)
				{
					stmt.setDouble(32, new_mpcije);
				}
				else
				{
					stmt.setDouble(32, 0.0);
				}
				if(tporstop_stopa1==23.0)
				{
					stmt.setDouble(33, w_calc_por);
				}
				else
				{
					stmt.setDouble(33, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(32, 0.0);    
				stmt.setDouble(33, 0.0);   
			}

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==25.0)
				{
					stmt.setDouble(34, new_mpcije);
				}
				else
				{
					stmt.setDouble(34, 0.0);
				}
				if(tporstop_stopa1==25.0)
				{
					stmt.setDouble(35, w_calc_por);
				}
				else
				{
					stmt.setDouble(35, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(34, 0.0);    
				stmt.setDouble(35, 0.0); 
			}          
			// sifras takes the traffic type.
			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));                   

			stmt.setDouble(37, 0.0);
			stmt.setDouble(38, 0.0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==5.0)
				{
					stmt.setDouble(39, new_mpcije);
				}
				else
				{
					stmt.setDouble(39, 0.0);
				}
				if(tporstop_stopa1==5.0)
				{
					stmt.setDouble(40, w_calc_por);
				}
				else
				{
					stmt.setDouble(40, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(39, 0.0);    
				stmt.setDouble(40, 0.0);   
			}
			stmt.setInt(41, tira_sifosl);                   
			stmt.setInt(42, tira_siftran);                   

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==13.0)
				{
					stmt.setDouble(43, new_mpcije);
				}
				else
				{
					stmt.setDouble(43, 0.0);
				}
				if(tporstop_stopa1==13.0)
				{
					stmt.setDouble(44, w_calc_por);
				}
				else
				{
					stmt.setDouble(44, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(43, 0.0);    
				stmt.setDouble(44, 0.0); 
			}          
			// brrac repeats the invoice number, prostor holds the logged-in warehouse, and napl_ur
			// is 1.
			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47,1);


			stmt.executeUpdate();
			stmt.close();

			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new
			Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !"+"\n\n"+sqle.getLocalizedMessage()));
		}
	}


/**
 * Declared inside Vp03p01_1 without static, so it is an inner class and each instance belongs to a
 * frame.
 */
class DecimalRenderer extends DefaultTableCellRenderer {


/**
 * 4 is the value of SwingConstants.RIGHT.
 */
static final int RIGHT = 4;

DecimalFormat formatter;

/** We define a constructor that builds a formatter from a given pattern, which also sets this renderer's alignment to the right. */

DecimalRenderer(String pattern) {
this(new DecimalFormat(pattern));
}

/** We define a constructor that takes a ready formatter and sets this renderer's alignment to the right. This lets the caller set the locale of the formatter programmatically rather than relying on the locale globally set for the JVM, for example:DecimalFormat format = new DecimalFormat("#,##0.00"); format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.FRENCH)); */

DecimalRenderer(DecimalFormat formatter) {
this.formatter = formatter;
setHorizontalAlignment(RIGHT);
}

/** method called each time a cell value is set. If the value to be set is ‘null’ or not a ‘Double’, then we initialize the text to be set to be the empty string. Otherwise, we use the formatter of this renderer to format the numeric value. */

public void setValue(Object value) {
try {
// With ##,###,##0.00, 1234.5 shows as 1,234.50 where comma is the grouping symbol. A non-Double
// value makes the cast fail and shows empty text.
setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
} catch (Exception sqle) {
setText("");
};
}
}

//-----------------------------------------------------------------------
//                        private boolean  mjenjaj_glavu_fakture()
//-----------------------------------------------------------------------
private boolean  mjenjaj_glavu_fakture() throws Exception
{
// Updates an existing tax-ledger row incrementally: each total gets this line's new value added
// and its old value, kept by ctrl_stavku_izdatnice, taken away.
try {
       // The oj condition mirrors dodaj_glavu_fakture: the shop code, or with per-oj numbering the
       // warehouse's ira value or the header warehouse.
       String pom_oj="   and oj        = "+w_trgovina;
       if(w_dali_600==1){
        if(oj_za_iru==0){
        pom_oj="   and oj        = "+w_sifskla.getText();
        }else{
        pom_oj="   and oj        = "+oj_za_iru;
        }
       }
      
       PreparedStatement stmt=con.prepareStatement
       (
       "update tira             "
       +"set             datfak    = ?,  "
       +"                datdvo    = ?,  "
       +"                sifpart   = ?,  "
       +"                maticni   = ?,  "
       +"                sifpor    = ?,  "
       
       +"                iznos     = ?,  "
       +"                neoporez  = ?,  "
       +"                neizvoz   = ?,  "
       +"                neostalo  = ?,  "
       
       
       +"                cl15osnov = ?,  "
       +"                cl15porez = ?,  "
       +"                kposnov   = ?,  "
       +"                kpporez   = ?,  "
       +"                nulaosn   = ?,  "
       
       
       +"                t10osnov  = ?,  "
       +"                t10porez  = ?,  "
       +"                t23osnov  = ?,  "
       +"                t23porez  = ?,  "
       +"                t25osnov  = ?,  "
       +"                t25porez  = ?,  "
	   +"                sifras    = ?,  "
       +"                t5osnov   = ?,  "
       +"                t5porez   = ?,   "
       +"                sifosl    = ?,  "
 	   +"                siftran   = ?,  "
       +"                t13osnov  = ?,  "
       +"                t13porez  = ?   "
       +"  where poduzece  = "+w_poduzece
       +"   and godina    = "+w_godina
       +"   and redbri    = "+insert_redbri
       +pom_oj
       
       );

//----------------------------
double pom_kol=0d;
// pet amount of the new quantity, rounded.
pom_kol      =Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
pom_kol      =Fun.round(pom_kol,w_cijena_decimala);

stmt.setDate(1,          new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
ddd  = (String)w_datizd.getText();
dday  = ddd.substring(0,2);
dmonth  = ddd.substring(3,5);
dyear  = ddd.substring(6);
//----------------------------
Calendar calendar = Calendar.getInstance();
calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()));
   w_datdvo.setValue(calendar.getTime());
stmt.setDate(2,          new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
stmt.setInt(3,           Integer.parseInt(w_sifpart.getText().trim()));
stmt.setString(4,        w_pdvbroj);
stmt.setInt(5,           Integer.parseInt(w_sifpor));

double pom=0d;
double w_calc_rabat    =0d;
double w_calc_por      =0d;
// New gross, discount and net are each rounded to the price decimals; the new VAT is left
// unrounded, while the old VAT is rounded.
pom      =Double.parseDouble(jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
double  rounded_mpcije = round(pom,w_cijena_decimala);
                new_mpcije=rounded_mpcije;
                pom=0;
                pom=temp_rabsta*Double.parseDouble(jt.getValueAt(w_y, 6).toString())/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
                w_calc_rabat    =round(pom,w_cijena_decimala);
                new_mpcije=round(new_mpcije-w_calc_rabat,w_cijena_decimala);
                pom=0;
                pom=(new_mpcije*tporstop_stopa1/100);
                double    por_pom =pom;
                if(tobracpp_dalipdv==1){
                w_calc_por      =por_pom;
                }
                double old_por=0;
                if(tobracpp_dalipdv==1){
                // Old VAT is rebuilt from the old net and the current stopa1.
                old_por=(old_mpcije*tporstop_stopa1/100);
                }else{
                old_por=0;
                }
                double      old_por_rounded=round(old_por,w_cijena_decimala);
                old_por=old_por_rounded;

// Example: stored iznos 100.00, an old line net of 28.50 with old VAT round(7.125) = 7.13, and a
// new net of 32.40 with VAT 8.10 and no pet give 100 + 32.40 + 8.10 − 7.13 − 28.50 = 104.87.
stmt.setDouble(6,        (w_ira_ukupno+new_mpcije+w_calc_por-old_por-old_mpcije-old_kolicina*tartikli_pet+pom_kol));
 stmt.setDouble(7, MyDouble.parseDouble("0"));
stmt.setDouble(8, MyDouble.parseDouble("0"));

// neostalo changes by the difference in pet, old quantity × pet against the new rounded amount.
stmt.setDouble(9,        w_ira_pet-old_kolicina*tartikli_pet+pom_kol);

// Only the pair matching stopa1 changes by new − old. The other pairs are written back with their
// loaded values, so the single UPDATE keeps them.
if(tobracpp_dalipdv==1){
if(tporstop_stopa1==22){
stmt.setDouble(10,        w_ira_osnovica22+new_mpcije-old_mpcije);
}else{
stmt.setDouble(10,        w_ira_osnovica22);
}

if(tporstop_stopa1==22){
stmt.setDouble(11,        w_ira_porez22+w_calc_por-old_por);
}else{
stmt.setDouble(11,        w_ira_porez22);
}
}else{
stmt.setDouble(10,        0);
stmt.setDouble(11,        0);
}
stmt.setDouble(12, MyDouble.parseDouble("0"));
stmt.setDouble(13, MyDouble.parseDouble("0"));
// neoporez (position 7) is first set to 0, then replaced by the updated untaxed base for rate 0 or
// when there is no VAT.
if(tobracpp_dalipdv==1){
if(tporstop_stopa1==0){
stmt.setDouble(14,        0);
stmt.setDouble(7,         w_ira_osnovica0+new_mpcije-old_mpcije);
}else{
stmt.setDouble(14,        0);
}
}else{
stmt.setDouble(14,        0);
stmt.setDouble(7,         w_ira_osnovica0+new_mpcije-old_mpcije);
}
if(tobracpp_dalipdv==1){
if(tporstop_stopa1==10){
stmt.setDouble(15,        w_ira_osnovica10+new_mpcije-old_mpcije);
}else{
stmt.setDouble(15,        w_ira_osnovica10);
}

if(tporstop_stopa1==10){
stmt.setDouble(16,        w_ira_porez10+w_calc_por-old_por);
}else{
stmt.setDouble(16,        w_ira_porez10);
}
}else{
stmt.setDouble(15,        0);
stmt.setDouble(16,        0);
}


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==23){
stmt.setDouble(17,        w_ira_osnovica23+new_mpcije-old_mpcije);
}else{
stmt.setDouble(17,        w_ira_osnovica23);
}

if(tporstop_stopa1==23){
stmt.setDouble(18,        w_ira_porez23+w_calc_por-old_por);
}else{
stmt.setDouble(18,        w_ira_porez23);
}
}else{
stmt.setDouble(17,        0);
stmt.setDouble(18,        0);
}


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==25){
stmt.setDouble(19,        w_ira_osnovica25+new_mpcije-old_mpcije);
}else{
stmt.setDouble(19,        w_ira_osnovica25);
}

if(tporstop_stopa1==25){
stmt.setDouble(20,        w_ira_porez25+w_calc_por-old_por);
}else{
stmt.setDouble(20,        w_ira_porez25);
}
}else{
stmt.setDouble(19,        0);
stmt.setDouble(20,        0);
}

stmt.setInt(21,           Integer.parseInt(w_sifprom.getText().trim()));


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==5){
stmt.setDouble(22,        w_ira_osnovica5+new_mpcije-old_mpcije);
}else{
stmt.setDouble(22,        w_ira_osnovica5);
}

if(tporstop_stopa1==5){
stmt.setDouble(23,        w_ira_porez5+w_calc_por-old_por);
}else{
stmt.setDouble(23,        w_ira_porez5);
}
}else{
stmt.setDouble(22,        0);
stmt.setDouble(23,        0);
}

stmt.setInt(24,           tira_sifosl);
stmt.setInt(25,           tira_siftran);

if(tobracpp_dalipdv==1){
if(tporstop_stopa1==13){
stmt.setDouble(26,        w_ira_osnovica13+new_mpcije-old_mpcije);
}else{
stmt.setDouble(26,        w_ira_osnovica13);
}

if(tporstop_stopa1==13){
stmt.setDouble(27,        w_ira_porez13+w_calc_por-old_por);
}else{
stmt.setDouble(27,        w_ira_porez13);
}
}else{
stmt.setDouble(26,        0);
stmt.setDouble(27,        0);
}


stmt.executeUpdate();
stmt.close();

return true;
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
        throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
}
}

/**
 * Half-up rounding through the decimal string of d, so 2.675 rounds to 2.68. new
 * BigDecimal(2.675), as used elsewhere in this class, holds a slightly smaller binary value and
 * rounds to 2.67.
 */
private  double round(double d, int decimals) {
return (new BigDecimal(d+"")).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
}

//-----------------------------------------------------------------------
//                        private String  Koja_izdatnica()
//-----------------------------------------------------------------------
private  String Koja_izdatnica(String w_tipizda  )
{
// Window title by document type. "1" is the type that also takes invoice, ledger and journal
// numbers in insert_all, and "2" is a plain issue note.
if(w_tipizda.compareTo("1")==0){
return(new String("Izdatnica/Faktura"));
}
else if(w_tipizda.compareTo("2")==0){
return(new String("Izdatnica"));
}
else{
return(new String("Nepoznati tip izdatnice"));
}
}

//-----------------------------------------------------------------------
//                        private boolean ctrl_zalihe()
//-----------------------------------------------------------------------
private boolean ctrl_zalihe(int p_manji0)
{
// zalihe se kontroliraju samo za artikle s oznakom ambalaze R
if((tartikli_ambalaza.trim().toUpperCase()).compareTo("R")!=0){
// Only articles with packaging mark "R" are checked; all others pass.
return(true);
}
try {
// Reads the stock row for the header warehouse. While an editor is closing, the grid cell still
// holds the previous quantity, so the displayed new quantity is stock + cell − temp_kolicina:
// stock 10, cell 2 and typed 5 give 7. The colour and the zalumin test use stock − temp_kolicina
// (10 − 5 = 5).
String sql =
 "select kolzal ,                 "+
 "       vrizal ,                 "+
 "       kolizl ,                 "+
 "       vriizl                   "+
 "from tzalihe_mp                 "+
 "where poduzece  = " +w_poduzece  +
 "  and siftrg    = ? " +
 "  and godzal    = " +w_godina     +
 "  and sifart    = ? "   ;
PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
stmt_read.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
ResultSet rs = stmt_read.executeQuery();
tzalihe_kolzal=0;
      tzalihe_vrizal=0;
      tzalihe_kolizl =0;
      tzalihe_vriizl =0;
      double jt_old_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim());
// A missing stock row goes to the else branch, which warns and lets the line through.
if (rs.next()){
tzalihe_kolzal=Double.parseDouble(rs.getString(1));
      tzalihe_vrizal=Double.parseDouble(rs.getString(2));
      tzalihe_kolizl =Double.parseDouble(rs.getString(3));
      tzalihe_vriizl =Double.parseDouble(rs.getString(4));
rs.close();
stmt_read.close();
stmt_read=null;
// The stock message appears only when the stock display flag from read_chk is on.
if(w_dali_stazal==1){
poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
if(dali_marza==1){
 poruka_artikal.setText(Fun.Convert(" Artikal "+jt.getValueAt(w_y, 2).toString().trim()+" "+"Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" Marža------>"+tartikli_marza+" %")) ; 
}    

// Red marks a result below zero, green anything else.
if((tzalihe_kolzal-temp_kolicina)< 0 ){
poruka.setForeground(Color.red );
}else{
poruka.setForeground(Color.green.darker() );
}
}



 // Fun.ctrl_zalihe_mpvp gets the logged-in warehouse and the date text, and false from it stops
 // the check.
 if(Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_skladiste),Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()),w_datizd.getText().trim())==false){
                   return false;
               }


// Negative stock under a zalumin traffic type only warns with p_manji0 0 (quantity editor) and
// blocks with 1 (saving).
if((tvrprom_zalumin==1)&&((tzalihe_kolzal-temp_kolicina)< 0 )){
poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
if(dali_marza==1){
 poruka_artikal.setText(" Artikal "+jt.getValueAt(w_y, 2).toString().trim()+" "+Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" Marža------>"+tartikli_marza+" %")) ; 
} 
poruka.setForeground(Color.red );
Fun.ErrSound();
  
         if(p_manji0==0){return(true);}else{return(false);}
}else{
return(true);
}
}
else{
// No stock row only warns and lets the line through.
poruka.setForeground(Color.red );
poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y, 2).toString().trim()+" ne postoji u zalihama !!!"));
Fun.ErrSound();
rs.close();
stmt_read.close();
stmt_read=null;
return(true);
}
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}

//-----------------------------------------------------------------------
//            call_kalk
//-----------------------------------------------------------------------
private  boolean call_kalk(    )  {
        // Opens Vp03p01_Kalk with the kalk_ receipt keys of the current article; it always returns
        // true.
        String par[] =   { "","","","","","","","","","","","","" };         // creating array and allocating memory
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

try {  
    par[6] = w_operater;
    par[7] = kalk_sifart;
    par[8] = kalk_bropri;
    par[9] = kalk_brstapri;
    par[10]= kalk_datpri;


    Vp03p01_Kalk.main(par);
    }                                                                    // run main
    catch(Exception ep){ep.printStackTrace();}                                            // print stack trace
return(true);
}

//-----------------------------------------------------------------------
//     refresh_sume
//-----------------------------------------------------------------------
private boolean refresh_sume()
{



 // Sums column 8 from the top until the first row whose article code is 0 or less: totals of 32.40
 // and 15.00 followed by an empty row give 47.40. Rows after a gap are not counted.
 wbrojac=999;
int i=0;

int pom=0;

double ukupno=0;

 double suma=0;


for (i=0; i<wbrojac;i++)
{


// The empty-row marker is Integer 0 from getFileStats.
pom=Integer.parseInt(jt.getValueAt(i, 2).toString());

if(pom<=0){
break;
}

 ukupno=Double.parseDouble(jt.getValueAt(i, 8).toString());
  suma=suma+ukupno;
}

jsume.setValueAt (new Double(suma),0, 8);

return(true);

}

//-----------------------------------------------------------------------
//        citaj_broj_temeljnice()
//-----------------------------------------------------------------------
private  boolean  citaj_broj_temeljnice()
{
// Journal number from counter 660 for oj sk_simbol, locked with FOR UPDATE like the other
// counters.
try {

String sql = new String
(
"select broj          "+
"from tbroj        "+
"where poduzece  = "  +w_poduzece            +
"  and godina    = "  +w_godina              +
"  and sifdok    = 660 "+
"  and oj        = "+sk_simbol);

sql +="   for update ";
Statement stmt_read = con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);

// The current broj becomes sk_insert_brtem, which is stored in the header and passed to dodaj_sk.
if (rs.next()){
sk_insert_brtem=Fun.myGetInt(rs,"broj");
System.out.println("broj temeljnice = "+sk_insert_brtem);
rs.close();
stmt_read.close();
stmt_read=null;

return(true);
}
else{
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert("Broj temeljnice 660 misteriozno nestao :)) "));
rs.close();
stmt_read.close();
stmt_read=null;
return(false);
}
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}

//-----------------------------------------------------------------------
//                        private boolean update_broj_temeljnice()
//-----------------------------------------------------------------------
private boolean update_broj_temeljnice()
{
// Stores sk_insert_brtem + 1 in that counter.
try {
String sql = new String
(
"update tbroj         "+
"set broj = ?      "+
"where poduzece  = "  +w_poduzece            +
"  and godina    = "  +w_godina              +
"  and sifdok    =  660 "+
"  and oj        = "+sk_simbol);
PreparedStatement stmt=con.prepareStatement(sql);

stmt.setInt(1, (sk_insert_brtem+1));
stmt.executeUpdate();

return(true);
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}


	private boolean stampaj_izdatnicu(String[] par)
		{	  
		// Without a contract print type (tugovor_s_racun 0), every tip_racuna flag equal to 1 runs
		// its program in turn, so several forms can print. With a contract type, only that program
		// runs: 1 or 2 runs Vp03p01_31, 4 runs Vp03p01_33, 5 runs Vp03p01_34, and 6 runs
		// Vp03p01v20_31 or Vp03p01v21_21 depending on BEZ_POR_PO_ST.
		try
		{
		// A contract print type takes priority over the company-wide flags.
		if (tugovor_s_racun == 0)
		  {  
			if (tip_racuna_1==1)  
			  {	 Vp03p01_31 ppp = new  Vp03p01_31();
				 ppp.main(par);
			  };

			if (tip_racuna_2==1)  
			  { Vp03p01_31 ppp = new  Vp03p01_31();
				ppp.main(par);
			  };
			if (tip_racuna_4==1)  
			  { Vp03p01_33 ppp = new  Vp03p01_33();
				ppp.main(par);
			  };
			if (tip_racuna_5==1)  
			  { Vp03p01_34 ppp = new  Vp03p01_34();
				ppp.main(par);
			  };
			if (tip_racuna_6==1)  
			  { if (BEZ_POR_PO_ST == 0 )
			   { Vp03p01v20_31 ppp = new  Vp03p01v20_31();
			      ppp.main(par);}
			    else
			      { Vp03p01v21_21 ppp = new  Vp03p01v21_21();
			      ppp.main(par);}
			  };
		  }
		else
		  {  
		  // Only one of these values can match, so exactly one program runs for the types 1, 2, 4,
		  // 5 and 6.
		  if (tugovor_s_racun == 1)
		      { Vp03p01_31 ppp = new  Vp03p01_31();
			    ppp.main(par);
			  };
		  if (tugovor_s_racun == 2)
		      {	 Vp03p01_31 ppp = new  Vp03p01_31();
			     ppp.main(par);
			   };
          if (tugovor_s_racun == 4)
		      {	 Vp03p01_33 ppp = new  Vp03p01_33();
			     ppp.main(par);
			   };
		  if (tugovor_s_racun == 5)
		      { Vp03p01_34 ppp = new  Vp03p01_34();
			    ppp.main(par);
			  };
		  if (tugovor_s_racun == 6)
		   {
		    if (BEZ_POR_PO_ST == 0 )
			 {Vp03p01v20_31 ppp = new  Vp03p01v20_31();
			    ppp.main(par);}
			      else
			      { Vp03p01v21_21 ppp = new  Vp03p01v21_21();
			      ppp.main(par);}
		   };

		  }   		
		   return true;
		}
		catch (Exception sqle)
		   {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
			return false;
		   }//catch	  	 
		}

	// true ako stavka vec postoji (ili kod greske) - tada se artikal ne smije mijenjati
	private boolean ctrl_dali_postoji(String redni)
	{
	    // Returns true, with a message, when line number redni already exists in tizdsta_vp for
	    // this document or when the lookup fails. It returns false for a new document or an
	    // unsaved line.
	    try
		{
		   int ppp = 0;
	       // A document with number 0 has no stored lines.
	       if ( insert_brojizd == 0) return false;
		   // This reassigns the shared con field, so every later statement of the frame, including
		   // insert_all's transaction and the close on exit, uses the connection
		   // IniXml.getConnection returns.
		   con = IniXml.getConnection();
		   String sql =   new StringBuilder( "").append("select kolizl  "). 
				   									append(" from tizdsta_vp    ").
		                                			append(" where poduzece    = ").append(w_poduzece.trim()).
		                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
		                                			append(" and   godizd      = ").append(w_godina). 
		                                			append(" and   brojizd     = ").append(insert_brojizd). 
		                                			append(" and   brstaiz     = ? ").
		                                			append(" order by  poduzece,sifskla,godizd,brojizd,brstaiz "). toString();

		   Fun.MyDebug("dali_postoji="+sql);
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, redni);
		   ResultSet rs = stmt_read.executeQuery();
		   // No row means the line is not stored yet, so the barcode can still change.
		   if (!rs.next()) 
		    {
		     return false;
			}
		   rs.close();
		   stmt_read.close();  
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch

	   poruka.setForeground(Color.red);
	   poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
	   return true;	
	}

	private boolean zakljuci_racun()
	{  
	 // Sets zki '1' on the header for the header warehouse and the displayed number. The success
	 // message and the program log are written before the update runs.
	 try
	   {
		PreparedStatement stmt = null;
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tizdgla_vp ").
	     			                                       append("         set zki  = '1' ").
                                  				               append(" where poduzece   = ").append(w_poduzece).
                                  				               append("   and sifskla   = ? ").
                                  		                       append("   and godizd    = ").append(w_godina).
                                  				               append("   and brojizd   = ? ").
                                  		         		 toString());
		stmt.setString(1, w_sifskla.getText().trim());
		stmt.setString(2, w_brojizd.getText().trim());
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		Fun.progLog(con, w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,
				w_status,w_operater,"Vp03p01_1",
				new StringBuilder(" Zaklju\u010dena izdatnica  - ").append(w_brojizd.getText().trim()).
                                              append(" - ").append(stmt.toString()).append(Fun.MyTime()).
                                              append(" \n ").
									    append("log2 = ").
                                        toString());

		stmt.executeUpdate();
		stmt.close();
		   return true;
	   }
	   catch (Exception sqle)
	   {
		  sqle.printStackTrace( );
		  System.out.println( sqle.getMessage() );
	   return false;
	   }
	}

	private double citaj_zadnju_cijenu(String p_artikal, int red)
	{
	    // Finds the newest line for this article and partner in the working year with positive
	    // quantity, ordered by year and document number descending. Its price and discount percent
	    // go into row red, and the price is returned; 0 means none. This method also reassigns
	    // con.
	    try
		{
	
	      con = IniXml.getConnection();
		  double result = 0.00;
		  String sql =   new StringBuilder( "").append("select vpcije, vrabat, rabsta  "). 
	                                		append(" from tizdsta_vp    ").
                                			append(" where poduzece    = ").append(w_poduzece.trim()).
                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
                                			append(" and   sifart      = ? ").
                                			append(" and   sifpart     = ? ").
                                			append(" and   godizd      = ").append(w_godina). 
                                			append(" and   kolizl > 0  "). 
		                                	append(" order by  poduzece,sifskla,godizd desc , brojizd desc "). toString();
		   Fun.MyDebug("citaj_zadnju_cijenu="+sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, p_artikal);
		  stmt_read.setString(2, w_sifpart.getText().trim());
		  ResultSet rs = stmt_read.executeQuery();
	      // Only the first, newest row is used.
	      if (rs.next()) 
			 {
			 result    = Fun.myGetDouble(rs, "vpcije");
			 jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6); 
			 jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7); 
			 rs.close();
			 stmt_read.close();
	    	 return result;
			 }
	      rs.close();
	      stmt_read.close();
		  return 0.00;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	    return 0;
	}

	private double citaj_fakcije()
     {
     // Cost of the receipt line behind the current price, found through the kalk_ keys: fakcije −
     // jrabat, plus jtros1 + jtros2 + jtros3 rounded when NAB_TROSKOVI is 1, then passed through
     // Iznosi_old with the receipt date. Example: 9.50 − 0.50 + 0.30 = 9.30. It returns 0 when
     // there is no row or on any error.
     try
       {
    		   
      // Reassigns the shared con field, as ctrl_dali_postoji does; in the discount flow this runs
      // before insert_all.
      con = IniXml.getConnection();
      double result = 0.00;
	  int w_nab_troskovi = 0 ;
	  
      // A missing or non-numeric NAB_TROSKOVI counts as 0, so additional costs are left out.
      try
       { w_nab_troskovi =  Integer.parseInt(Fun.GetCheck(con, this.w_poduzece, "Kljuc_001","NAB_TROSKOVI").trim());
       }
	  catch(Exception ep)
	   {
		w_nab_troskovi = 0;
	   }
	   
	  System.out.println("-ctrl vpcije > fakcije ");
      String sql = new StringBuilder("").append("select *  ").
                                         append("        from tprista_vp  ").
				                         append(" where          poduzece  = ").append(this.w_poduzece).
                              		     append(" and     sifskla   = ? ").
                              		     append(" and     godpri    = ").append(kalk_datpri.substring(0, 4)).
                              		     append(" and     bropri    = ").append(kalk_bropri).  
                              		     append(" and     brstapri  = ").append(kalk_brstapri).   
                              		     toString();

      Fun.MyDebug("ctrl vpcije > fakcije ="+sql+"=="+kalk_datpri);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      // uzmi prvu koju našao
      if (rs.next())
          {
          }
      else
          {
          rs.close();
          stmt_read.close();
          return 0;
          }
       // datum primke iz yyyy-MM-dd u dd-MM-yyyy
        String d_dat = "";
          try
          {
          String ddd = Fun.myGetString(rs,"datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5,7);
          String dyear = ddd.substring(0,4);
          String novi_datum = new StringBuilder(dday).append("-").
                                                      append(dmonth).
                                                      append("-").
                                                      append(dyear).
                                                      toString();
          d_dat = novi_datum;
          }
        catch (Exception e)
          {
          }

      double x_euro = 0;

      // Net receipt cost before additional costs.
      result = Fun.myGetDouble(rs,"fakcije") - Fun.myGetDouble(rs,"jrabat");

      // zavisni troskovi ulaze u cijenu ako je NAB_TROSKOVI = 1
      if (w_nab_troskovi == 1)
	   {
         // The three cost columns are summed and rounded to the price decimals before being added.
         double zavtro = Fun.myGetDouble(rs,"jtros1") +
         Fun.myGetDouble(rs,"jtros2") +
              Fun.myGetDouble(rs,"jtros3") ;

         zavtro = Fun.round(zavtro,w_cijena_decimala); 
         result += zavtro;
	    }

      // preracun iznosa prema datumu primke i godini
      x_euro = Iznosi_old.Iznosi_old(result,
      Fun.myTo_Date(d_dat),
      Integer.parseInt(w_godina));

      result = x_euro;

      rs.close();
      stmt_read.close();
      return result;

       }
       catch (Exception sqle)
       {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
       }//catch

       return 0;

     }

    private boolean blokiraj_forsirani_ispravak()
	{  
	 // Uses up a forced correction inside insert_all's transaction. It sets status 0 on the tchk
	 // row of program Vp03p02_1 with redni 3, the program and position that insert_all passes to
	 // Fun.GetChk, and appends a note to the header's greska.
	 try
	   {
		PreparedStatement stmt = null;
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tchk ").
	     			                                       append("       set                   status  = 0 ").
                                  				           append("   where poduzece   = ").append(w_poduzece).
                                  		                   append("   and trim(program)  = 'Vp03p02_1' ").
                                  		                   append("   and redni    =  3 ").
                                  		         		 toString());
		// The header note is written after the flag reset, in the same transaction.
		stmt.executeUpdate();
		stmt.close();
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tizdgla_vp ").
	     			                                       append("         set      greska  = greska ||  ? ").
                                  				               append(" where poduzece   = ").append(w_poduzece).
                                  				               append("   and sifskla   = ? ").
                                  		                       append("   and godizd    = ").append(w_godina).
                                  				               append("   and brojizd   = ? ").
                                  		         		 toString());

        try
           {
           ddd        = w_sysdat.getText();           // format dd.MM.yyyy
           dday       = ddd.substring(0,2);
           dmonth     = ddd.substring(3,5);
           dyear      = ddd.substring(6);

           novi_datum =   new StringBuilder(dyear).
                          append("-").
                          append(dmonth).
                          append("-").
                          append(dday).
                          toString();
         }

          catch (Exception sqlf)
          {
          System.out.println (sqlf);
          }
		// The note text is "FORSIRANI ISPRAVAK  dana " followed by the system date as yyyy-MM-dd
		// and the operator code.
		String opis = new StringBuilder("FORSIRANI ISPRAVAK  dana ").
                         append(dyear).append("-").
                         append(dmonth).append("-").
                         append(dday).append(" od strane operatera: ").
                         append(w_operater).
                    toString();
		
		// The note is appended to greska through the SQL || operator, so earlier notes are kept.
		stmt.setString(1, opis);
		stmt.setString(2, w_sifskla.getText().trim());
		stmt.setString(3, w_brojizd.getText().trim());

		
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();
		   return true;
	   }
	   catch (Exception sqle)
	   {
		  sqle.printStackTrace( );
		  System.out.println( sqle.getMessage() );
	   return false;
	   }
	}//blokiraj_forsirani_ispravak

	private boolean ctrl_racun()
	{
	    // Used by the e-invoice button. It reads the document's brojfak into w_brrac and returns
	    // true when the header exists; an unsaved document (number 0) returns false at once.
	    try
		{
		   int ppp = 0;
	       if ( insert_brojizd == 0) return false;
		   // Reassigns con like the other lookups.
		   con = IniXml.getConnection();
		   String sql =   new StringBuilder( "").append("select brojfak  "). 
				   									append(" from tizdgla_vp    ").
		                                			append(" where poduzece    = ").append(w_poduzece.trim()).
		                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
		                                			append(" and   godizd      = ").append(w_godina). 
		                                			append(" and   brojizd     = ").append(insert_brojizd). 
		                                			append(" order by  poduzece,sifskla,godizd,brojizd "). toString();


		   Fun.MyDebug("ctrl_racun="+sql);
		   Statement stmt_read = con.createStatement();
		   ResultSet rs = stmt_read.executeQuery(sql);
		   if (rs.next()) 
		    {
		     // brojfak 0 means the document has no invoice number yet, and the button then only
		     // warns.
		     w_brrac = Fun.myGetInt(rs, "brojfak");
		     rs.close();
		     stmt_read.close();
		     return true;
			}
		   w_brrac =  0;
		   poruka.setForeground(Color.red);
		   poruka.setText("Dokument jo\u0161 nije fakturiran !!!! - ne mo\u017eete ga poslati kao e-ra\u010dun");
		   rs.close();
		   stmt_read.close();
		   return false;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	     return false;
	}

	  private Object[] get_t_ugovori()
	  {
	  // Fills the 30 comment slots with empty strings.
	  Object results[] = new Object[30];
	  int i            = 0;
	  try
		 {
	      // Empty strings, not null, let the toString comparisons in the comment helpers run
	      // without null checks.
	      for (i=0;i<30;i++) results[i] = ""; 
		  return results;
		 } 
		 catch (Exception sqle)
		 {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 }//catch
	   return results;
	  }

	  // upisuje ugovor u prvo prazno mjesto i sprema komentar u bazu
	  private void puni_ugovore(String tugovor_komentar)
	  {
	  // Adds a contract comment to the first empty slot among the first ten, unless it is already
	  // present. It then rebuilds the header comment from all slots and writes it to tizdgla_vp at
	  // once, outside insert_all's transaction.
	  int i = 0;
	  try
		 {
	     for (i=0 ;i < 10;i++)
		   {
		   // A comment already in a slot stops the scan, so it is never added twice.
		   if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) break;
              // The first empty slot takes the comment, and the method returns after one update.
              if  (t_ugovori[i].toString().compareTo("") == 0 &&  
                     t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0 )
                {
                  t_ugovori[i] = tugovor_komentar.trim();

                   String pom_komentar = Napuni_komentar();
                   w_komentar.setText(pom_komentar);

                   Fun.MyDebug("Komentar="+pom_komentar);
                   try
	               {
                   PreparedStatement stmt = null;
                   stmt = con.prepareStatement (new StringBuilder( "").append("update  tizdgla_vp set komentar = ? ").
									     append(" where poduzece    = ").append(w_poduzece.trim()).
	                                		append(" and   sifskla     = ").append(w_skladiste.trim()).
	                                		append(" and   godizd      = ").append(w_godina). 
	                                		append(" and   brojizd     = ").append(insert_brojizd). 
	                                 toString());
                  stmt.setString(1, pom_komentar);

                  System.out.println(stmt);
                  stmt.executeUpdate();
                  stmt.close();
                   	 return;
		           }
	               catch (Exception sqle)
	               {
	               sqle.printStackTrace();
	               System.out.println( sqle.getMessage() );
                   return ;
	               }//catch
				}
			}  
     		} 
     	  catch (Exception sqle)
		  {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
		  }//catch
	  return;
     }

	  // spaja neprazne ugovore u jedan komentar odvojen zarezima
	  private String Napuni_komentar()   
	  {  
	  // Joins the non-empty slots among the first ten with " , "; slots "A" and "B" give "A , B".
	  String results = "";
	  int i=0;
	  try
		 {
		 for (i=0 ;i < 10;i++)
		       {
		        // Empty slots are skipped.
		        if  (t_ugovori[i].toString().compareTo("") != 0) 
	                if (i == 0) results = t_ugovori[i].toString().trim();
	            else results = new  StringBuilder(results).append(" , ").append(t_ugovori[i].toString().trim()).toString();
		        }  
      		  
				return results;
		 } 
		 catch (Exception sqle)
		 {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 }
	  return results;
	  }

	  // rastavlja komentar po zarezima natrag u t_ugovori
	  private void komentar_u_t_ugovori()
	  {  
	  // Splits the stored comment at commas back into the slots, so "A , B , C" fills A, B and C.
	  // Text without a comma, or starting with one, goes whole into the current slot and ends the
	  // split; at most ten slots are filled.
	  int i=0;
	  try
		 {
		 String PoljeKomentar = w_komentar.getText().toString().trim();
	     for (i=0 ;i < 10;i++)
	       {
  		   // indexOf returns -1 when there is no comma, which the <= 0 test treats as the last
  		   // piece.
  		   int pozicija = PoljeKomentar.indexOf(",");
		   String w_right = "",w_left = "";
		   if ( pozicija <= 0)
             { 
             t_ugovori[i] = PoljeKomentar;
 		     return ;
			 }
		   else
		     {
             // Each piece is trimmed, so the spaces around the separators do not end up in the
             // slots.
             w_left = PoljeKomentar.substring (0, pozicija).trim();
             w_right = PoljeKomentar.substring (pozicija + 1, PoljeKomentar.length()).trim();
	         t_ugovori[i] = w_left;
	         PoljeKomentar = w_right;  
  	       }  
		 }
	     return;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	    return ;
	}

	private boolean read_art_kalk(String s, int red)
	{
	System.out.println("Artikal artikal");
	  /////Informacije o artiklu///////////////////////////////////////////////
	  try
	  {
		  // Checks that the article exists, then reads its tcijene row for the logged-in warehouse
		  // into the kalk_ fields. A missing price row shows an error dialog and returns false.
		  String sql = new StringBuilder("").
		  append("select t1.sifart , ").
		  append("   t1.nazart , ").
		  append("   t1.ambalaza , ").
		  append("   t1.jmjere , ").
		  append("   t1.pet  ").
		  append("    from tartikli t1  ").
		  append("  where          t1.sifart    = ? ").
		  append(" and     t1.poduzece  = ").append(this.w_poduzece).
		  toString();

          System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, s.trim());
		  ResultSet rs = stmt_read.executeQuery();
		  // uzmi prvu koju našao
		  if (rs.next())
		   {
		   }
		  else
		  {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

		   stmt_read.close();
		   return false;
		  }
		  stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	  return false;
	  }

	  // cijena artikla za kalkulaciju
	  try
	  {
      String sql = new StringBuilder("").
	  append("select bropri   , ").
	  append("    brstapri , ").
	  append("    cijena1  , ").
	  append("    datpri   , ").
	  append("    cijena2  ").
	  append("   from tcijene  ").
	  append(" where          sifart    = ? ").
	  append(" and     poduzece  = ").append(this.w_poduzece).
	  append(" and     siftrg    = ").append(this.w_skladiste).
	  toString();

      System.out.println("-----------citam cijenu u za kalk mp-->"+sql);
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, s.trim());
	  ResultSet rs = stmt_read.executeQuery();
	  // Only the first price row is used.
	  if (rs.next())
	  {
      kalk_sifart   = s.trim();
      kalk_bropri   = rs.getString("bropri");
      kalk_brstapri = rs.getString("brstapri");
      kalk_datpri   =  rs.getString("datpri");
	  }
      else
	  {
      Greska(new StringBuilder("Nema cijene u Vp za artikal ").
      append(s.trim()).
      toString() );

	  return false;
	  }
	  stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
      return false;
	  }
	  return true;
	 }

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main(String args[], Vp03p01 prnt)
	{
		// Builds and shows the frame; a constructor failure, such as a ParseException from the
		// masks, is printed.
		try {
			Vp03p01_1 tf =new  Vp03p01_1(args, prnt);
			tf.setVisible(true);
			}
			catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			}

	}

}
