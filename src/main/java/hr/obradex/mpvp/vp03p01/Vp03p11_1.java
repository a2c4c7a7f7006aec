/*
 * Runs one Swing window that enters and edits a stored document: a tizdgla_vp header row and up to
 * 999 tizdsta_vp line rows shown in the table jt, plus a one-row total. The constructor reads INI
 * options, opens its own JDBC connection and loads configuration flags. It then either reloads the
 * document named by args[8] and args[10] or prepares a blank one. Cell edits pass through
 * jt.isCellEditable and the Cell_*_Editor classes, which check the article and the quantity held
 * in tzalihe_mp and then save a line through insert_all. insert_all writes tbroj counters, header,
 * line, tzalihe_mp and tira rows in one transaction and shares state through instance fields, so
 * the order of calls matters.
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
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
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.Statement;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The frame keeps all document state in instance fields and is opened by the static main, with the
 * launching Vp03p11 window as parent. It implements ActionListener only formally: actionPerformed
 * is empty, and each button gets its own anonymous listener in the constructor.
 */
public class Vp03p11_1 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  String  w_prghelp     = "Vp03p11_1" ;

  String  helpDirectory = "" ;   
  String  databaseDirectory = "" ;   
  String  sNameOfPdf = "" ;
  String  acrobatpath = "" ;
  String  pdfDirectory = "" ;

  /**
   * JDBC driver class, URL and credentials, filled from IniXml options in the constructor, with
   * "N/A" when a key is absent; the constructor opens con with them.
   */
  String  dbDriver   = "" ;
  String  dbUrl      = "" ;
	String  dbUser     = "" ;
	String  dbPassword = "" ;
	/**
	 * Pattern for the date fields. Code that turns field text into SQL dates cuts day, month and
	 * year at character positions 0-1, 3-4 and 6 onward, which fits the default dd/MM/yyyy.
	 */
	String  dateFormat = "" ;

	/**
	 * Defaults written into the tira row. citaj_obracpp replaces tira_sifosl only when
	 * tobracpp.sifosl is nonzero, and replaces tira_siftran whenever the tobracpp row is found.
	 */
	int  tira_sifosl = 8 ;
	int  tira_siftran = 1 ;

  /**
   * Layout switches. read_chk_1 fills the first five from consecutive tchk rows, and the
   * constructor reads tip_racuna_6 separately; stampaj_izdatnicu runs each layout class whose
   * switch is 1.
   */
  int   tip_racuna_1 = 0 ;
  int   tip_racuna_2 = 0 ;
  int   tip_racuna_3 = 0 ;
  int   tip_racuna_4 = 0 ;
  int   tip_racuna_5 = 0 ;
  int   tip_racuna_6 = 0 ;

  /**
   * Value from the VRPLAC check, stored in the header vrplac column; it stays 0 when the setting
   * is missing or not numeric.
   */
  int   w_vrplac     = 0 ;
  
  /**
   * Connection shared by every query here. insert_all switches its auto-commit off for a save and
   * back on afterwards. ctrl_dali_postoji and ctrl_racun replace it with IniXml.getConnection(),
   * and the window listener closes whichever one is current.
   */
  Connection   con 	 ;

	/**
	 * Set to 999 before the row loops in getFileStats, citaj_izdatnicu and refresh_sume, so it
	 * matches the number of rows in jt.
	 */
	int  wbrojac = 0 ;	
	int  wbrojac_por = 0 ;	
  /**
   * Message labels. poruka is the main line under the header: red for refusals, dark green after a
   * save. poruka1 and poruka2 sit in the rows above it.
   */
  protected JLabel	poruka;
  protected JLabel	poruka1;
  protected JLabel	poruka2;
  protected JLabel	poruka3;
  /**
   * Holds the last refusal text from the article editors before it is shown in poruka.
   */
  String   werrmsg 		= "     " ;

  String	 sql_where = "" ;
  

  /**
   * Flags read from tvrdokum.oj by citaj_dalioj for document types 300, 310 and 600. When a flag
   * is 1, the matching tbroj counter is selected and updated per oj (the sifskla code); otherwise
   * one counter serves the whole poduzece and godina.
   */
  int w_dali_300 = 0 ;
  int w_dali_310 = 0 ;
  int w_dali_600 = 0 ;

  /**
   * Launch context copied from args[0] to args[7]. w_skladiste stays the launch value, while the
   * editable field w_sifskla holds the document's sifskla. ctrl_zalihe, citaj_torgjed_sk,
   * ctrl_dali_postoji, ctrl_racun and the tprista_vp lookup in read_art_1 use w_skladiste; most
   * other queries read w_sifskla.
   */
  String w_poduzece = "0" ;
  String w_nivo = "0" ;  
  String w_skladiste = "0" ;  
  String w_trgovina = "0" ;  
  String w_godina = "0" ;  
  String w_status = "0" ;  
  String w_operater = "" ;  
  String w_tipizda = "0" ;  
  String w_bropri_param = "" ;  

  Object[][]	porezi ;
  
  /**
   * Line table with 999 preset rows and nine columns: 0 line number, 1 article code, 2 name, 3 the
   * configurable text column, 4 jmjere unit, 5 quantity, 6 price, 7 rabat percent, 8 line total.
   */
  private JTable jt ;
  /**
   * One-row total table; refresh_sume writes the sum of column 8 of jt into its column 8.
   */
  private JTable jsume ;

  /**
   * Set to 1 by citaj_izdatnicu when the loaded document's tira row has a nonzero broobr.
   * insert_all then refuses every save unless w_dali_force is 1.
   */
  int w_dali_smije_update = 0 ;

  /**
   * w_mijenjanje, when nonzero, blocks editing of the article column.
   */
  int w_mijenjanje = 0 ;
  /**
   * Row currently being filled or saved; the editors, ctrl_zalihe and every save step read line
   * data from this row.
   */
  int w_y = 0 ;
  /**
   * State of row w_y: 0 means nothing is pending, 1 means the article editor is open, 2 means a
   * cell was committed and the row is not yet saved. isCellEditable saves the row when the user
   * leaves it while this is above 1.
   */
  int w_editor = 0 ;
  /**
   * Reset to 0 by the article editor; it must be 0 for the Vp03p01_Kalk screen to be offered.
   */
  int w_editor1 = 0 ;

  

         /**
          * Header fields. Code fields use a format without grouping, so
          * Integer.parseInt(getText()) works on them; the name fields beside them are read-only
          * and filled by the lookup methods.
          */
         JFormattedTextField w_brojizd ;  
         JFormattedTextField w_datizd  ;  
         JFormattedTextField w_datdvo  ;  
         JFormattedTextField w_sifpart ;  
         JFormattedTextField w_nazpart1 ;  
         JFormattedTextField w_sifskla ;  
         JFormattedTextField w_rabgla ;  
         JFormattedTextField w_nazskla ;
         JFormattedTextField w_sifprom ;
         JFormattedTextField w_nazprom ;
         JFormattedTextField w_siftrg  ;  
         JFormattedTextField w_naztrg  ;
         JFormattedTextField w_primka  ;  
         JFormattedTextField w_obracpp ;
         JFormattedTextField w_nazobracpp ;
         JFormattedTextField w_dvo     ;
         JFormattedTextField w_nacin_otp ;
         JTextArea           w_komentar ;
         

         /**
          * wkomentar1 opens Vp04p03_skomentar with a fixed key. w_skr_otp runs stampaj_izdatnicu
          * with par[11] set to "1".
          */
         public final JButton wkomentar1 ;	
         public final JButton w_skr_otp ;	

          /**
           * Shows the lock state of the document. Its text is compared literally by insert_all and
           * dodaj_glavu_izdatnice, so these display strings are part of the logic.
           */
          JFormattedTextField w_zki ;
          public	JButton	zakljuci_racun = null ;
           JFormattedTextField w_sysdat ;
           JFormattedTextField w_zirorac  ;
         
  /**
   * f1 is this frame, used as dialog owner from inner classes. parent is the launching Vp03p11
   * window, refreshed on close; it may be null, which the E-račun handler tests.
   */
  Vp03p11_1 f1 ;
  Vp03p11   parent ; 

  /**
   * Lookup combos, each bound to the code field it fills.
   */
  Tpartner_Combo    Csifpart    ;
  Ttrgovine_Combo   Csiftrg     ;
  Tskladis_Combo    Csifskla    ;
  TvrpromVpi_Combo  Csifprom    ;
  Tobracpp_Combo    Cobracpp    ;
  Tzirorac_Combo    Czirorac    ;
  
  /**
   * Component of the open article cell editor, stored by Cell_1_Editor so the Artikli button can
   * pass it to Mp25p01_art.
   */
  JComponent p_artikal ;

  /**
   * tvrprom flags filled by citaj_sifprom. tvrprom_zalumin 1 makes ctrl_zalihe refuse quantities
   * below zero. tvrprom_vpcije 1 makes read_art_1 read tprista_vp. A nonzero tvrprom_azur_zal
   * makes insert_all skip the tzalihe_mp update.
   */
  int  tvrprom_oznaka     ;
  int  tvrprom_dalicije   ;
  int  tvrprom_zalumin    ;
  int  tvrprom_vpcije     ;
  int  tvrprom_indik_sk   ;  // 1-skracena 2-puna  po zadanoj vr.premije
  int  tvrprom_azur_zal = 0  ;

  /**
   * The ira column of the tskladis row. When w_dali_600 is 1 and this is nonzero, it replaces the
   * sifskla code as the oj of the 600 counter and of the tira row.
   */
  int  oj_za_iru   = 0  ;


  // porezi 
  double 		tporstop_stopa1   ;
  /**
   * Rates and marks of the article's sifpor, loaded by read_art_za_insert; only tporstop_stopa1
   * enters the calculations in this class.
   */
  String 		tporstop_oznaka1  ;
  double 		tporstop_stopa2   ;
  String 		tporstop_oznaka2  ;
  double 		tporstop_stopa3   ;
  String 		tporstop_oznaka3  ;
  double 		tporstop_stopa4   ;
  String 		tporstop_oznaka4  ;


  /**
   * old_ values describe line w_y as stored before the current save: quantity, net value (price ×
   * quantity − rabat money, 2 decimals) and rabat money. They are 0 for a new line. new_ values
   * are the line being written; tzalihe_mp and tira updates apply the difference.
   */
  double 		old_kolicina  = 0 ;
  double 		old_mpcije    = 0 ;  
  double 		old_vrabat    = 0 ;
  double 		new_kolicina  = 0 ;
  double 		new_mpcije    = 0 ;  

  /**
   * tzalihe_mp values read by ctrl_zalihe and again by dodaj_zalihe. Both reset them to 0 before
   * reading, so a missing row counts as zero.
   */
  double 		tzalihe_kolzal    = 0 ;
  double 		tzalihe_vrizal    = 0 ;
  double 		tzalihe_kolizl    = 0 ;
  double 		tzalihe_vriizl    = 0 ;
  double 		tzalihe_razlcije  = 0 ;

  /**
   * Totals of an existing tira row, loaded by dodaj_ira and adjusted by mijenjaj_glavu_fakture.
   * The 22 pair maps to the cl15osnov/cl15porez columns, and w_ira_pet maps to neostalo.
   */
  double 		w_ira_ukupno = 0 ;
  double 	  w_ira_osnovica22 = 0 ;
	double 		w_ira_porez22    = 0 ;
  double 	  w_ira_osnovica0  = 0 ;
  double 	  w_ira_osnovica10 = 0 ;
	double 		w_ira_porez10    = 0 ;
  double 	  w_ira_osnovica23 = 0 ;
	double 		w_ira_porez23    = 0 ;
  double 	  w_ira_osnovica25 = 0 ;
	double 		w_ira_porez25    = 0 ;
  double 	  w_ira_osnovica5  = 0 ;
	double 		w_ira_porez5     = 0 ;

  public double 	  w_ira_osnovica13  = 0 ;
	public double 		w_ira_porez13     = 0 ;
	public double 		w_ira_pet         = 0 ;

  /**
   * Keys of the article's tcijene record, set by read_art_1 and passed to Vp03p01_Kalk; insert_all
   * resets them after a save.
   */
  String  kalk_sifart   = "" ;  
  String  kalk_bropri   = "" ;  
  String  kalk_brstapri = "" ;  
  String  kalk_datpri   = "" ;  
  /**
   * tprista_vp.jnabvrije, read by read_art_1 only when tvrprom_vpcije is 1, and stored in line
   * parameter 16.
   */
  double 	kalk_nabcije    = 0 ;  
  
  
  /**
   * tugovori and tugosta data from citaj_ugovor and citaj_ugovor_artikal. An empty tugovor_datvaz
   * makes citaj_ugovor_artikal return without touching tugovor_cijena. tugovor_s_racun picks a
   * branch in stampaj_izdatnicu.
   */
  String   tugovor_datvaz      = "" ;
  double  tugovor_cijena     = 0 ;
  double  tugovor_rabat      = 0 ;
  int     tugovor_s_izdatnica = 0 ;
  int     tugovor_s_racun     = 0 ;
  int     tugovor_s_narudzba  = 0 ;
  int     tugovor_s_ponuda    = 0 ;
  int     tugovor_s_radnal    = 0 ;

  double   w_kolicna = 0 ;
  double   w_stcije  = 0 ;
  double   w_mpcije  = 0 ;
  double   w_pstp    = 0 ;
  double   c_pom	   = 0  ;
  double   c_pom1	   = 0  ;

  double   w_ukupno     = 0 ;
  double   w_ukupno_por = 0 ;

  int insert_bropri    = 0 ;  // broj primke - tip paragonski blok
  int insert_brojizd   = 0 ;  // tip 'C', oznaka i broj izdatnice
  int insert_brojfak   = 0 ;  // tip 'C', oznaka i broj fakture
  int insert_mp_bropri = 0 ;  //  master 
  int insert_mp_brtrgok = 0 ;  // u masteru ->  detail
  /**
   * Set from the 600 counter by citaj_broj for a new document, or from the header izdat column by
   * citaj_izdatnicu. It keys the tira row and is itself written into the header.
   */
  int insert_redbri =  0 ;     // detaila + 1


  int  tobracpp_dalipdv   =   1  ; // 0-ne_rac_s_pdv    1-ima_rac_s_pdv


  /**
   * Attributes of the current article. An ambalaza of "R" enables the checks in ctrl_zalihe, "U"
   * skips the tzalihe_mp update, and pet multiplies the quantity into the separate neostalo amount
   * of the tira row.
   */
  public String   tartikli_ambalaza = "" ;
  public 	int    tartikli_sifrogr  = 0 ;  
  public	int    tartikli_sifpor   = 0 ;  
  public	double tartikli_kolicina = 0 ;  
  public	double tartikli_pet      = 0 ;  


  /**
   * Flags read by read_chk from consecutive tchk rows. For type "1" documents, w_dali_ira and
   * w_dali_sk add the 600 and 660 counters and the tira row to a save. w_dali_ziro 0 disables the
   * w_zirorac field.
   */
  int w_dali_ira = 0 ;
  int w_dali_stazal = 0 ;
  public int w_dali_force = 0 ;
  int w_dali_sk = 0 ;

  int w_dali_ziro = 0 ;
  /**
   * When 1, the w_siftrg or w_sifskla field and its combo are disabled, so the launch value cannot
   * be changed.
   */
  public int w_dali_blok_siftrg = 0 ;
  public int w_dali_blok_sifskla = 0 ;
  
  public int w_dali_kontrola_dupli = 0 ;
  /**
   * Per-sifskla flags: when 1, w_sifprom or w_obracpp is locked to the defaults d_vrprom and
   * d_obracpp.
   */
  public int w_dali_vrprom = 0 ;
  public int w_dali_obracpp = 0 ;


  /**
   * Flags from Fun.GetChk. With w_dali_help_enter 1, a non-numeric entry in the article cell opens
   * a search. w_dali_sa_zalihama0 is passed on to that search.
   */
  public int w_dali_skracena_i = 0 ;
  public int w_dali_pitati_i   = 0 ;
  public int w_dali_help_enter = 0 ;
  public int w_dali_sa_zalihama0  = 0 ;
  /**
   * Search combos, created again for every search in the article editors.
   */
  public	TartikliCIJE_ZAL_Combo  Tartikli   ; // lokalno kreirani combo
  public	TartikliC_Combo         Tartiklic   ; // datalni combo

  
  /**
   * With 0, the lock display and lock button are hidden. With 1, insert_all refuses to change a
   * document whose w_zki text shows the locked state.
   */
  public	int w_dali_kontrola = 0 ; //  2-dali koristiti dulje kontrole sa l-komisioniranjem

  public	int d_vrprom = 0 ;   //  1-ima 2-nema  (vrsta prometa)
  public	int d_obracpp = 0 ;  //  1-ima 2-nema  (obracun po cijenama)

	/**
	 * Becomes 1 after the first isCellEditable call has read the tugovori row, so that call reads
	 * it only once per window.
	 */
	int w_dali_ugovor = 0 ;

  /**
   * temp_rabsta is the rabat percent applied to the line being saved, taken from column 7 or from
   * w_rabgla. temp_kolicina is the quantity typed in column 5, used by ctrl_zalihe. ppp_rabat
   * mirrors temp_rabsta.
   */
  double   temp_rabsta = 0.00 ;  // rabatna stata
  double   temp_kolicina = 0.00  ;
	double	 ppp_rabat = 0.00 ;
	
	

  /**
   * tpartner.vlapart of the chosen partner. The tugovori and tugosta queries and the header
   * vlapart column use it instead of the typed w_sifpart.
   */
  String w_vlapart		 ;

  /**
   * Shared scratch strings for slicing date text. Several methods overwrite them, so a value only
   * matters right after it is set.
   */
  String ddd ;
  String dday  ;
  String dmonth  ;
  String dyear  ;
  String novi_datum ;

  /**
   * w_sifpor is the lowest tporstop sifpor with status 0 and goes into tira.sifpor. w_pdvbroj is
   * the partner's pdvbroj, written as tira.maticni.
   */
  String w_sifpor  = ""  ;  
  String w_nazkasa  = ""  ;  
  String w_nazplac  = ""  ;  
  String w_pdvbroj  = ""  ;  

  /**
   * Article code found through tbarcod by read_art_2; ctrl_art then reads that article.
   */
  String temp_art  = ""  ;  
  int  temp_calc   = 0  ;  
  int  win_calc    = 0  ;  


  /**
   * w_dali_kalkscr becomes 1 once Vp03p01_Kalk has been offered for the current line and is reset
   * after a save. w_kalkcije is static; when nonzero, isCellEditable copies it into the price
   * column of row w_y.
   */
  public int w_dali_kalkscr    = 0 ;
  public static double w_kalkcije       = 0.00 ;
  public int w_dali_poziv_kalk = 0 ;
  public int w_dali_poziv_kalk_chk  = 0 ;

	/**
	 * kolona_vauc is the title of column 3, from STAVKA_KOMENT. When default_voucher is "DATE",
	 * read_art_1 puts the document date into column 3. error_dodavanje carries the reason for a
	 * failed line insert into the rollback message.
	 */
	String kolona_vauc = "" ;
  String default_voucher = "" ;
  String default_voucher_value = "" ;
  public String error_dodavanje = "" ;

	

  public final JButton wartikli ;
  public final JButton wkomentar ;
  
  

  /**
   * Column titles; "\n" splits a title over two lines in MultiLineHeaderRenderer. The constructor
   * replaces titles[3] with kolona_vauc before the table is built.
   */
  String titles[] = {
            "Red.\nbr", "Artikal", " Naziv artikla ", "Voucher","JM", Fun.Convert("Koli~ina")
            , "Cijena", "Rabat", "Ukupno"} ;

  
  String titlesSume[] = {""
      ,"", "", "", "", "", "", "", ""} ;

	/**
	 * SK data: sk_siforgj and sk_simbol come from torgjed_sk, the konto fields and sk_kam from
	 * tindik_sk. sk_simbol is the oj of the 660 counter, and sk_insert_brtem, the number taken
	 * from that counter, goes into the header autom_sk column.
	 */
	public int sk_siforgj ;
	public int sk_simbol ;
	public int sk_konto_kn ;
	public int sk_konto_dev ;
	public int sk_kam ;
	public int sk_insert_brtem = 0 ;

	/**
	 * 1 fills w_zirorac from tpartner.iban instead of zirorac.
	 */
	public 	int w_dali_iban = 0  ;
	
	/**
	 * Static; 1 makes the article search use TartikliC_Combo, anything else
	 * TartikliCIJE_ZAL_Combo.
	 */
	public static int  w_kljuc001_char_sifra = 0 ;

    public JButton JB_e_racun ;

	/**
	 * Static; 0 sends the E-račun through Vp03p01v20_31, any other value through Vp03p01v21_21. A
	 * missing or non-numeric setting counts as 0.
	 */
	public static int BEZ_POR_PO_ST = 0 ;
	
	/**
	 * brojfak of the saved header, set by ctrl_racun; 0 makes the E-račun handler stop.
	 */
	public int w_brrac = 0 ;
   

    /**
     * Right-aligned renderer for numeric columns 5 to 8 of both tables. With the kune pattern,
     * 1234.5 shows as 1,234.50 under English number symbols; the separators follow the default
     * locale.
     */
    class DecimalRenderer extends DefaultTableCellRenderer 
    {
         DecimalFormat formatter;
         DecimalRenderer(String pattern) { 
         this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) { 
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
        }


        public void setValue(Object value) 
        { 
         // Casts the cell value to Double, so these columns must hold Double objects; null shows
         // as empty text.
         setText((value == null) ? "" :
           formatter.format( (((Double)value).doubleValue())));
        }
    }

    /**
     * args[0] to args[7] are poduzece, nivo, skladiste, trgovina, godina, status, operater and
     * tipizda. args[8] (brojizd) and args[10] (sifskla) select a stored document. If they are
     * absent or not numeric, the window starts a new document. ParseException comes from the
     * MaskFormatter patterns.
     */
    public Vp03p11_1( String [] args,  Vp03p11   prnt )  throws ParseException
    {
    
      super.setTitle("Izdatnica");
	  
      w_poduzece      = args[0]  ;    
      w_nivo          = args[1]  ;
      w_skladiste     = args[2]  ;
      w_trgovina      = args[3]  ;
      w_godina        = args[4]  ;
      w_status        = args[5]  ;
      w_operater      = args[6]  ;
      w_tipizda       = args[7]  ;
      f1=this;  
      parent = prnt;
      // The title from the superclass call is replaced by the one Koja_izdatnica picks for
      // tipizda.
      setTitle(Koja_izdatnica(w_tipizda));
      
      setSize(910, 600); 
      Fun.center(this);
      
      try  {  
        // Loads the INI options. A failure is only printed, and every get below then returns its
        // default.
        IniXml.IniXml(); 
      }   catch ( Exception ep ) 
      {
      ep.printStackTrace();
      }  
      
      helpDirectory     = (String)IniXml.opcije.get("helpDirectory" ,"N/A");
      databaseDirectory = (String)IniXml.opcije.get("databaseDirectory" ,"N/A");
      pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory" ,"N/A");
      acrobatpath       = (String)IniXml.opcije.get("acrobatpath" ,"N/A");
      dbDriver          = (String)IniXml.opcije.get("dbDriver" ,"N/A");
	  dbUrl             = (String)IniXml.opcije.get("dbUrl" ,"N/A");
	  dbUser            = (String)IniXml.opcije.get("dbUser" ,"N/A");
	  dbPassword        = (String)IniXml.opcije.get("dbPassword" ,"N/A");
      dateFormat        = (String)IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
      
	
	
	  try {
	  String databaseDriverName = dbDriver;

	  // Loads the driver class and opens the frame's connection. On failure con stays null, and
	  // the later lookups fail and print their errors.
	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	  } catch (Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  }                                      
      // The tchk flags are read before the form is built, because w_dali_ziro and the blok flags
      // decide below which fields are enabled.
      read_chk() ; 
      read_chk_1() ; 
      w_dali_help_enter                           = Fun.GetChk(con,w_poduzece,"Vp03p01_1",4);    
      w_dali_sa_zalihama0                         = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);  
      w_dali_iban                                 = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);    
      kolona_vauc                                 = Fun.GetCheck(con,w_poduzece,"Vp03p01","STAVKA_KOMENT");  
      default_voucher                             = Fun.GetCheck(con,w_poduzece,"Vp03p01","DEFAULT_KOM");   
      
      
	  addWindowListener( new WindowAdapter() {
	  public void windowClosing(WindowEvent e) 
	  { try { parent.pomrefresh(); con.close();  } catch (Exception e1){ }
 
	   }
	  } );
      
      // The check key carries the launch w_skladiste, so each sifskla can lock w_sifprom and
      // w_obracpp separately and name its own defaults.
      w_dali_vrprom     = Fun.GetChk(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),1) ; 
      w_dali_obracpp    = Fun.GetChk(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),2) ; 
      // Each parse sits in its own try, so a missing or non-numeric setting leaves only that value
      // at 0.
      try { d_vrprom  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),"VRPROM"));  } catch (Exception e){ }
      try { d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),"OBRACPP")); } catch (Exception e){ }
      try { w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC")); } catch (Exception e){ }
      try { w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA")); } catch (Exception e){ }
      
       try { w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());  } catch (Exception ep){ w_kljuc001_char_sifra = 0; }
      
      try { BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());  } catch (Exception ep){ BEZ_POR_PO_ST = 0; }
      
      w_dali_skracena_i   = Fun.GetChk(con,w_poduzece,"Vp03p01_1",2) ; 
      w_dali_pitati_i     = Fun.GetChk(con,w_poduzece,"Vp03p01_1",3) ;
      w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
      //------------------------------------------
      tip_racuna_6 = 0;
      try { tip_racuna_6  = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25) ; } catch (Exception e){  };
      //------------------------------------------
      DecimalFormat kune      =  new DecimalFormat("##,###,##0.00");
      DecimalFormat posto      =  new DecimalFormat("##0.00");
      DecimalFormat  f_sifra =  new  DecimalFormat("###0");
      MaskFormatter  f_naziv    =  new MaskFormatter("******************************");
      DecimalFormat  f_brdok = new  DecimalFormat("#####0");
      MaskFormatter  f_nacin_otp    =  new MaskFormatter("**********");
      MaskFormatter  f_zirorac =  new  MaskFormatter("******************************");
       
      
      insert_brojizd = 0;
      insert_brojfak = 0;
      
      // A brojizd of 0 marks a document not yet saved; all three dates start at today.
      w_brojizd                      = new JFormattedTextField(f_brdok); w_brojizd.setValue(new Integer(0));
      w_datizd                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_datizd.setValue(new Date());
      w_datdvo                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_datdvo.setValue(new Date());
      w_sysdat                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_sysdat.setValue(new Date());
      w_sifpart                      = new JFormattedTextField(f_sifra); w_sifpart.setValue(new Integer(0));
      w_nazpart1                     = new JFormattedTextField(f_naziv); w_nazpart1.setValue(new String(""));
      w_sifskla                      = new JFormattedTextField(f_sifra); w_sifskla.setValue(new Integer(0));
      w_rabgla                      = new JFormattedTextField(posto); w_rabgla.setValue(new Double(0));
      w_nazskla                      = new JFormattedTextField(f_naziv); w_nazskla.setValue(new String(""));
      w_sifprom                      = new JFormattedTextField(f_sifra); w_sifprom.setValue(new Integer(0));
      w_nazprom                      = new JFormattedTextField(f_naziv); w_nazprom.setValue(new String(""));
      w_siftrg                       = new JFormattedTextField(f_sifra); w_siftrg.setValue(new Integer(0));
      w_naztrg                       = new JFormattedTextField(f_naziv); w_naztrg.setValue(new String(""));
      w_primka                       = new JFormattedTextField(f_brdok); w_primka.setValue(new Integer(0));
      
      w_obracpp                      = new JFormattedTextField(f_sifra); w_obracpp.setValue(new Integer(0));
      w_nazobracpp                   = new JFormattedTextField(f_naziv); w_nazobracpp.setValue(new String(""));
      w_dvo                          = new JFormattedTextField(f_sifra); w_dvo.setValue(new Integer(0));
      w_zirorac                      = new JFormattedTextField(f_zirorac); w_zirorac.setValue(new String("")); 
      w_nacin_otp                    = new JFormattedTextField(f_nacin_otp); w_nacin_otp.setValue(new String("")); 
      w_komentar                     = new JTextArea   (2,50); w_komentar.setLineWrap( true );  w_komentar.setText( " " );
      JScrollPane komentar_pane      = new JScrollPane  ( w_komentar );
      // Each combo is bound to its code field; the numeric ones parse w_poduzece, which must
      // therefore be numeric.
      Csifpart                       = new Tpartner_Combo(w_sifpart,15,w_poduzece);  
      Csiftrg                        = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
      Csifskla                       = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
      Csifprom                        = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);      
      Cobracpp                       = new Tobracpp_Combo(w_obracpp,15,w_poduzece);  
      Czirorac                       = new Tzirorac_Combo(w_zirorac,15,Integer.parseInt(w_poduzece));
      //-----------------------------------------------------------------
      JLabel l_brojizd               = new JLabel(Fun.Convert("Broj dokumenta"));
      JLabel l_datizd                = new JLabel(Fun.Convert("Datum dokumenta"));
      JLabel l_sifpart               = new JLabel(Fun.Convert("[ifra kupca"));
      JLabel l_sifskla               = new JLabel(Fun.Convert("[ifra skladi{ta"));
      JLabel l_rabgla                = new JLabel(Fun.Convert("Rabat"));
      JLabel l_sifprom               = new JLabel(Fun.Convert("[ifra prometa"));
      JLabel l_siftrg                = new JLabel(Fun.Convert("[ifra trgovine"));
      JLabel l_primka                 = new JLabel(Fun.Convert("Primka"));
      
      JLabel l_obracpp               = new JLabel(Fun.Convert("Obr.poreza"));
      JLabel l_dvo                   = new JLabel(Fun.Convert("DVO"));
      JLabel l_nacin_otp             = new JLabel(Fun.Convert("Na~in otpreme"));
      
      // When the DATUM_ DOST check of Vp03p01v20_31 is "1", only the label text changes; the field
      // stays the same and is still stored as nacotp.
      if ( Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","DATUM_ DOST").trim().compareTo("1")==0 )
      {
      l_nacin_otp             = new JLabel(Fun.Convert("Datum isporuke"));
      }
      
      JLabel l_komentar             = new JLabel(Fun.Convert("Komentar"));
      JLabel l_zirorac               = new JLabel(Fun.Convert("Žiro račun"));
     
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
      //-----------------------------------------------------------------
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
      //-----------------------------------------------------------------

      l_datizd.setDisplayedMnemonic('D');
      // brojizd is never typed: it comes from the 300 counter in insert_all or from the loaded
      // header.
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
      w_primka.setFocusable(false);  
      
      // With w_dali_ziro 0, w_zirorac stays read-only; citaj_zirorac still fills it, and its text
      // is stored in the header.
      if (w_dali_ziro==0)
      {
      w_zirorac.setEditable(false);
      w_zirorac.setEnabled(false);
      w_zirorac.setFocusable(false);
      w_zirorac.setFocusable(false);
      }
      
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
       
       ResultSet rs;
       try { 
          
          // Reads the traccfg row for poduzece and the launch w_skladiste. When its dalikomentar
          // is 1, its komentar becomes the starting header comment; a tugovori comment read later
          // can replace it.
          rs = FunRacun.citaj_traccfg(con,Integer.parseInt( w_poduzece), Integer.parseInt(w_skladiste));
           
           if ( rs.next() )
           {
             if (  Integer.parseInt(rs.getString("dalikomentar") ) ==1 )
             {
             w_komentar.setText(rs.getString("komentar"));
             }
            
           }
           rs.close();
        
       } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }
      
       // Starts in the unlocked state; citaj_izdatnicu switches it for a stored locked header.
       w_zki     = new JFormattedTextField(f_naziv); w_zki.setValue(new String("Račun otvoren"));
       w_zki.setForeground(Color.green.darker());
       w_zki.setColumns(20);
       w_zki.setEditable(false); 
       w_zki.setFocusable(false); 
      
       zakljuci_racun = new  lokot_button() ; 
       zakljuci_racun.setBorderPainted(false);
       zakljuci_racun.setToolTipText("Zaključi račun");
       
       // Without KONTROLA, the lock display and lock button are hidden.
       if ( w_dali_kontrola == 0 )
       {
       w_zki.setVisible(false);
       zakljuci_racun.setVisible(false);
       }
       
       // E-račun button, placed beside the comment area.
       JB_e_racun  = new e_rac_button() ;
       JB_e_racun.setBorderPainted(false);
       JB_e_racun.setMnemonic(KeyEvent.VK_E);
       JB_e_racun.setToolTipText("E-račun");
        
      poruka   =   new JLabel("   ");
      poruka1   =   new JLabel("   ");
      poruka2   =   new JLabel("   ");
      poruka3   =   new JLabel("   ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red) ;      
      poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));   
      
      zakljuci_racun.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
       
       // A brojizd of 0 means no line has been saved yet, so there is no header to lock.
       if (Integer.parseInt(w_brojizd.getText())  == 0 )
       {
        Fun.MsgDialog(f1,"Za početak unesi račun !! ");
       }
       else 
       {
       if ( Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
       {    
       // The display is switched to the locked text after zakljuci_racun returns, whatever its
       // result; insert_all compares this text to refuse later changes.
       zakljuci_racun();
       zakljuci_racun.setEnabled( false );
       w_zki.setValue(new String("Račun zaključen"));
       w_zki.setForeground(Color.RED);
       }
        
       }
      
      } } );
      /******************************************************************************************************/ 
    /**************************************************************************************
    * GLAVA  START                                                                        *
    **************************************************************************************/
  
    w_sifpart.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    // Leaving the partner code reads the tugovori row for its vlapart. A code of 0 means no
    // partner is chosen yet, so nothing is read.
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } );
    w_nazpart1.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {    
    citaj_ugovor();
    }
    }
    } );
    Csifpart.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } ); 
    
    w_sifskla.addFocusListener(new FocusAdapter(){
    // Runs on focus gained: the tugovori lookup is keyed by vlapart and sifskla, and here it reads
    // with the sifskla shown when the field is entered.
    public void focusGained(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } ); 
    
    /**************************************************************************************
    * GLAVA  END                                                                          *
    **************************************************************************************/
    
    if ( w_dali_blok_siftrg==1 )     
    {                              
    // A locked field is disabled together with the first child component of its combo, so the
    // value can be neither typed nor picked.
    w_siftrg.setEditable(false);
    w_siftrg.setEnabled(false); 
    Csiftrg.getComponent(0).setEnabled(false);      
    }
    if ( w_dali_blok_sifskla==1 )     
    {
    w_sifskla.setEditable(false);
    w_sifskla.setEnabled(false); 
    Csifskla.getComponent(0).setEnabled(false);
    }
    if ( w_dali_vrprom==1 )
    {
    w_sifprom.setEditable(false);
    w_sifprom.setEnabled(false); 
    Csifprom.getComponent(0).setEnabled(false);
    }
    if ( w_dali_obracpp==1 )
    {
    w_obracpp.setEditable(false);
    w_obracpp.setEnabled(false); 
    Cobracpp.getComponent(0).setEnabled(false);
    }
     
      
  //---------------------------------------------------------------------------      
      JPanel    textControlsPane       = new JPanel();
      // The header uses one GridBag grid. Date label and date field share cell (2,0), and DVO
      // label and field share (2,6); WEST and EAST anchors place each pair at opposite ends of its
      // cell.
      GridBagLayout gridbag            = new GridBagLayout();
      GridBagConstraints c             = new GridBagConstraints();
      c.insets.left = 20;
      textControlsPane.setLayout(gridbag);
      
      textControlsPane.setSize(800, 500);
      
      c.anchor     = GridBagConstraints.WEST;  
      c.fill = GridBagConstraints.NONE;     //reset to default
      //-----------------------------------------------------------------
      c.weightx = 0.0;                //reset to default
      c.weighty = 0.0;
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_brojizd, c);
      textControlsPane.add(l_brojizd);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_brojizd, c);
      textControlsPane.add(w_brojizd);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_datizd, c);
      textControlsPane.add(l_datizd);
      
      c.anchor     = GridBagConstraints.EAST;  
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datizd, c);
      textControlsPane.add(w_datizd);
      //-----------------------------------------------------------------
      c.anchor     = GridBagConstraints.WEST;  
      
      c.gridx = 3;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1; 
      gridbag.setConstraints(w_zki, c);
      textControlsPane.add(w_zki);
      
        //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifpart, c);
      textControlsPane.add(l_sifpart);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifpart, c);
      textControlsPane.add(w_sifpart);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazpart1, c);
      textControlsPane.add(w_nazpart1);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Csifpart, c);
      textControlsPane.add(Csifpart);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifskla, c);
      textControlsPane.add(l_sifskla);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifskla, c);
      textControlsPane.add(w_sifskla);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazskla, c);
      textControlsPane.add(w_nazskla);
      //-----------------------------------------------------------------
      
      c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Csifskla,  c);
      textControlsPane.add(Csifskla); 
      //-----------------------------------------------------------------
      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifprom, c);
      textControlsPane.add(l_sifprom);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifprom, c);
      textControlsPane.add(w_sifprom);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazprom, c);
      textControlsPane.add(w_nazprom);
      //-----------------------------------------------------------------
      
      c.gridx = 3;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1; 
      gridbag.setConstraints(Csifprom,  c);
      textControlsPane.add(Csifprom); 
      //-----------------------------------------------------------------
     
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_obracpp, c);
      textControlsPane.add(l_obracpp);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_obracpp, c);
      textControlsPane.add(w_obracpp);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazobracpp, c);
      textControlsPane.add(w_nazobracpp);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Cobracpp, c);
      textControlsPane.add(Cobracpp);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_rabgla, c);
      textControlsPane.add(l_rabgla);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_rabgla, c);
      textControlsPane.add(w_rabgla);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_dvo, c);
      textControlsPane.add(l_dvo);
      
      c.anchor     = GridBagConstraints.EAST;  
      
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_dvo, c);
      textControlsPane.add(w_dvo);
      //-----------------------------------------------------------------
      
      c.anchor     = GridBagConstraints.WEST;  
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_zirorac, c);
      textControlsPane.add(l_zirorac);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 2;
      c.gridheight = 1;  
      gridbag.setConstraints(w_zirorac, c);
      textControlsPane.add(w_zirorac);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Czirorac, c);
      textControlsPane.add(Czirorac);
      
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_nacin_otp, c);
      textControlsPane.add(l_nacin_otp);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 3;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nacin_otp, c);
      textControlsPane.add(w_nacin_otp);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_komentar, c);
      textControlsPane.add(l_komentar);
      
      //-----------------------------------------------------------------
      c.gridx = 4;
      // The E-račun button spans two grid rows beside the comment area, which spans three rows and
      // three columns.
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
  
      c.anchor     = GridBagConstraints.CENTER;   
      //-----------------------------------------------------------------
      c.gridx = 0;
      // Message rows span six columns under the header; poruka, on row 12, is the label the code
      // writes to.
      c.gridy = 10; 
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add(poruka1);
      
      c.anchor     = GridBagConstraints.CENTER;  
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 11;
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka2, c);
      textControlsPane.add(poruka2);
      
      c.anchor     = GridBagConstraints.CENTER; 
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 12;
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      //-----------------------------------------------------------------
      c.gridwidth = GridBagConstraints.REMAINDER; 
      c.anchor     = GridBagConstraints.CENTER;  
      c.gridx      = 0;
      c.gridy      = 16;
        
     //---------------------------------------------------------------------------   
    textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(
                               " Glava izdatnice "),
                               BorderFactory.createEmptyBorder(1,1,1,1)));
     
    JPanel   leftPane = new JPanel();
  
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
       
    JPanel p = new JPanel();
    
    // Artikli starts disabled and is enabled only while the article cell editor is open.
    wartikli      = new JButton( "Artikli" );
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton JB_help      = new JButton( Fun.Convert("Pomo}"   ) );
    JB_help.setMnemonic( KeyEvent.VK_H);
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    wkomentar      = new JButton( "Komentar" );
    wkomentar.setMnemonic( KeyEvent.VK_K );
    wkomentar1      = new JButton( "Komentar1" );
    
    wkomentar1.setToolTipText(Fun.Convert("Komentar po ključu Vp03p01.RIBA1 "));
    
    wkomentar1.setMnemonic( KeyEvent.VK_M );
    w_skr_otp = new JButton( "Skraćena otpr." );
    w_skr_otp.setToolTipText(Fun.Convert("Skraćena otpremnica sa LOT-om"));
    
    
    
    wartikli.setMnemonic( KeyEvent.VK_A );
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wartikli.setEnabled(false);
    
    
    JB_e_racun.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      
       // par carries the launch context in indices 0-5; later indices describe the document.
       String [] par= {"", "", "", "", "", "","","","","","","","","","","","","","","","",""};
       par[0] = w_poduzece ;    
       par[1] = w_nivo     ;
       par[2] = w_skladiste;
       par[3] = w_trgovina ;
       par[4] = w_godina   ;
       par[5] = w_status   ;
       w_brrac = 0 ;
       
       // ctrl_racun fails when no document is saved or its header row is missing, and it sets
       // w_brrac to the stored brojfak.
       if ( !ctrl_racun()    )
       {
        return;
       } 
       else
       {
        // A saved header with brojfak 0 is not sent; the message explains why.
        if ( w_brrac == 0 )
        {
         FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  " ,con,par);   
          poruka.setForeground(Color.red)   ;
          poruka.setText(Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));  
        return;
        }
       }
      
         
      if ( w_brojizd.getText().trim().compareTo("0") != 0 )
         {
         try {
         par[6] = w_operater ;
         par[7] = w_sifskla.getText().trim();
         // par[8] and par[10] carry the brojfak, and par[9] is "5".
         par[8] = w_brrac+""           ;   
         par[9] = "5";  
         par[10]= w_brrac+"" ;
         int perent_je_null = 0 ;
         try 
         {
         // Calling equals on a null parent throws NullPointerException, which the catch turns into
         // 1; a present parent gives 0. par[15] then becomes "99" or "0".
         if ( parent.equals(null) )
         {
         perent_je_null = 1;
         }
         else
         {
         perent_je_null = 0;
         }  
         }
         catch ( Exception e2 )
         {
         perent_je_null = 1;
         }
         
         if ( perent_je_null == 1 )
         {
         par[15]="99";  
         }
         else 
         {
         par[15]="0"; 
         }
         
         
         
         int w_tip_e_racuna = 0 ;
         // ER_SERVIS must be numeric; otherwise an error dialog appears and nothing is sent.
         try {  w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"ERACUN", "ER_SERVIS")); } 
         catch (Exception sqle)  {  FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!" ,con,par); return;};
         
          ERacun w_eracun = new ERacun (w_tip_e_racuna)   ;
          
          if ( !w_eracun.equals(null) )  
          {
            // BEZ_POR_PO_ST picks which screen handles the E-račun; both receive the same par and
            // ERacun object.
            if ( BEZ_POR_PO_ST == 0 )
            {
              Vp03p01v20_31  ppp = new Vp03p01v20_31();
          
              ppp.main(  par  ,  w_eracun  ) ;
            }
            else
            {  
              Vp03p01v21_21 ppp = new Vp03p01v21_21();
              ppp.main(  par  ,  w_eracun  ) ;       
            }
          
          }
          else
          {
          poruka.setForeground(Color.red)   ;
          poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == "+Fun.GetCheck(con,w_poduzece,"ERACUN.", "ER_SERVIS")));
          }
         
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
        }    
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
        
       }
       else
     {
        poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo fakturu ??? "));  
     }   
        
      } } );
      
    // Runs the layout classes for the saved document through stampaj_izdatnicu.
    wstampa.addActionListener( new ActionListener() {
     public void actionPerformed( final ActionEvent e ) { 
     
     String [] par= {"", "", "", "", "", "","","","","","","",""};
     par[0] = w_poduzece ;    
     par[1] = w_nivo     ;
     par[2] = w_skladiste;
     par[3] = w_trgovina ;
     par[4] = w_godina   ;
     par[5] = w_status   ;  
       
     // The layouts need a saved document; "0" in w_brojizd means nothing is stored yet.
     if ( w_brojizd.getText().trim().compareTo("0") == 0 )
     {  
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? ")); 
     }
     else
     {
     try {
     par[6] = w_operater ;
     par[7] = w_sifskla.getText().trim() ;
     par[8] = w_brojizd.getText().trim() ;   
     // par[9] passes tipizda, and par[11] stays empty, so stampaj_izdatnicu takes its tip_racuna
     // path.
     par[9] = w_tipizda ;   
     par[10]= w_brojizd.getText().trim()  ;  
     stampaj_izdatnicu(  par ) ;                                                                     
      
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
     }
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
     }   
     } } );
     
     w_skr_otp.addActionListener( new ActionListener() {
     public void actionPerformed( final ActionEvent e ) { 
     
     String [] par= {"", "", "", "", "", "","","","","","","",""};
     par[0] = w_poduzece ;    
     par[1] = w_nivo     ;
     par[2] = w_skladiste;
     par[3] = w_trgovina ;
     par[4] = w_godina   ;
     par[5] = w_status   ;  
       
     if ( w_brojizd.getText().trim().compareTo("0") == 0 )
     {  
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? ")); 
     }
     else
     {
     try {
     par[6] = w_operater ;
     par[7] = w_sifskla.getText().trim() ;
     par[8] = w_brojizd.getText().trim() ;   
     // par[9] "2" and par[11] "1" make stampaj_izdatnicu run only Vp03p01_35SL.
     par[9] = "2" ;   
     par[10]= w_brojizd.getText().trim()  ;  
     par[11] = "1" ; 
     stampaj_izdatnicu(  par ) ;                                                                     
      
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
     }
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
     }   
     } } );
     
    wartikli.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      
       String [] par= {"", "", "", "", "", "","","",""};
       par[0] = w_poduzece ;    
       par[1] = w_nivo     ;
       par[2] = w_skladiste;
       // par[3] gets w_skladiste here rather than w_trgovina; par[6] is overwritten below with the
       // operator.
       par[3] = w_skladiste ;
       par[4] = w_godina   ;
       par[5] = w_status   ;  
       par[6] = "Vp03p11_1" ;
     
         try   {   
          
         par[6] = w_operater ;
         par[7] = "0"        ;
         par[8] = "0"        ;    
         // Passes Mp25p01_art the open article editor component stored in p_artikal.
         Mp25p01_art.main(  par  ,  p_artikal ) ; 
          
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         {
         ep.printStackTrace() ;   
         }
         
        
      } } );
      
      wok.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      // OK only validates the header through ctrl_all; nothing is written.
      ctrl_all();
      } } );
      
      wcancel.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
       
      clear_all();
      }} );
      
      wexit.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      }  });
      
      JB_help.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent A)
      { 
      // The help PDF path is built from helpDirectory and w_prghelp and passed to Fun.run.
      String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"}; 
   
      try { Fun.run(ppp);} catch(Exception e) {e.printStackTrace();} 
      } }  )  ; 
     
      wkomentar.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      String [] par= {"", "", "", "", "", "","","",""};
      par[0] = w_poduzece ;    
      par[1] = w_nivo     ;
      par[2] = w_skladiste;
      par[3] = w_trgovina ;
      par[4] = w_godina   ;
      par[5] = w_status   ;  
      par[6] = "Vp04p03_komentar" ;
     
         try   {   
          
          par[6] = w_operater ;
          par[7] = "0"        ;
          par[8] = "0"        ;    
          // The screen receives the w_komentar area itself, so its result lands in the header
          // comment.
          Vp04p03_komentar.main( par , w_komentar ) ;
           
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         { ep.printStackTrace() ; }
         
        
      } } );
     
      wkomentar1.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      String [] par= {"", "", "", "", "", "","","",""};
      par[0] = w_poduzece ;    
      par[1] = w_nivo     ;
      par[2] = w_skladiste;
      par[3] = w_trgovina ;
      par[4] = w_godina   ;
      par[5] = w_status   ;  
      par[6] = "Vp04p04" ;
     
         try   {   
          
          par[6] = w_operater ;
          // par[7] passes the key of the comment list to Vp04p03_skomentar.
          par[7] = "Vp03p11_1.RIBA1"        ;
          par[8] = "0"        ;    
          Vp04p03_skomentar.main( par , w_komentar ) ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         { ep.printStackTrace() ; }
         
        
      } } ); 
      
      p.add(wartikli);
      p.add(wkomentar);
      p.add(wok);
      p.add(wcancel);
      p.add(wstampa);
      p.add(w_skr_otp);
      p.add(JB_help);
      p.add(wexit); 
      p.add(wkomentar1);
       
      BoxLayout leftBox1 = new BoxLayout(p , BoxLayout.X_AXIS);
    
      p.setLayout(leftBox1);
      
      JPanel contentPane = new JPanel();
      
      BoxLayout box =new  BoxLayout( contentPane , BoxLayout.Y_AXIS);
     
      contentPane.setLayout(box);
     
      contentPane.add(leftPane);
      contentPane.add(p);
      
      // Must happen before the JTable is built, because the table takes the column names at
      // construction.
      titles[3] = kolona_vauc ;
      Object[][] stats = getFileStats();

       jt = new JTable(stats, titles) {
       // Gatekeeper for every cell edit. Besides allowing or refusing the cell, it validates the
       // header before the first line, saves the pending row w_y when the user moves to another
       // row, and enforces the order in which columns and rows are filled.
       public boolean isCellEditable(int rowIndex, int mColIndex) {
       if  ( w_dali_ugovor == 0 )
       {
       // Reads the tugovori row once, on the first cell the user tries to edit.
       citaj_ugovor();
       w_dali_ugovor = 1;
       } 
       if ( w_kalkcije !=0 )
       {
       // A nonzero w_kalkcije is copied into the price column of row w_y on each call, until
       // insert_all resets it to 0.
       jt.setValueAt( new Double(w_kalkcije),w_y,6);
       } 
       wartikli.setEnabled(false);
       // Column 2 still holding its start value Integer 0 ("0") means the row has no article yet.
       // While the header is editable, the header must pass ctrl_all before such a row can be
       // edited.
       if  ( w_datizd.isEditable()  && jt.getValueAt(rowIndex , 2).toString().compareTo("0") == 0  )
       {
       if ( !ctrl_all() )  
       {
       return false ;
       }
       }
       // Moving to another row while w_editor is 2 saves row w_y first, taking its rabat from
       // column 7. If ctrl_zalihe(1) or the save fails, the move is refused.
       if  ( w_y !=rowIndex &&  w_editor > 1 )                       
       {  
       temp_rabsta =   Double.parseDouble( jt.getValueAt(w_y , 7).toString().trim() ); 
       ppp_rabat = temp_rabsta; 
       if( !ctrl_zalihe(1) )
       { 
       return false; 
       }
       if( !insert_all() )
       { 
        // When the target row has no article, the unsaved row w_y is set back to its start values
        // before the refusal.
        if ( jt.getValueAt(rowIndex , 1).toString().compareTo("") == 0 )
        {
        jt.setValueAt( "" ,w_y , 1)  ; 
        jt.setValueAt( "" ,w_y , 2)  ; 
        jt.setValueAt( "" ,w_y , 3)  ;  
        jt.setValueAt( "" ,w_y , 4)  ;  
        jt.setValueAt( new Double(0D) ,w_y , 5)  ;  
        jt.setValueAt( new Double(0D) ,w_y , 6)  ;  
        jt.setValueAt( new Double(0) ,w_y , 7)  ;  
        }
       w_y = 0;  
       w_editor = 0;  
       return false;
       } 
       w_y = 0;  
       }
       // A row that already has an article becomes the current row.
       if ( jt.getValueAt(rowIndex , 1   ).toString().compareTo("") != 0 )
       {
       w_y = rowIndex;
       }
        if ( mColIndex == 0 )
       {
       return false;
       } 
       int temp_try = 0;
       try { temp_try = Integer.parseInt(jt.getValueAt(rowIndex  , 1).toString());  } catch (Exception ep){ temp_try = 0; }
       
       if ( temp_try != 0  )
       {        
       w_y = rowIndex;
       if (mColIndex == 1 && ctrl_dali_postoji((w_y+1)+""))  return false;            //ne ažurira ako rb već postoji
       }
       
       if (mColIndex == 1 )
       {
        if (w_mijenjanje != 0 ) return false;  //ako je start mijenjanja
        w_editor = 0;
       }
       
       // Column 2 is filled by lookup only. An edit attempt on column 8 instead moves the
       // selection to column 0 of the next row.
       if (mColIndex == 2 ) return false;
       if (mColIndex == 8 )
       {
       jt.changeSelection(rowIndex +1,0, false, false)   ;
       return false;
       }
       long pppp = 0L;
       try {   pppp = Long.parseLong(jt.getValueAt(rowIndex  , 1).toString());       } catch (Exception ep){ pppp = 0L; }
       
       // Quantity needs an article code first; 0L stands for empty or non-numeric code text.
       if ( mColIndex == 5 && pppp == 0L ) 
       { 
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
       return false;
       }
       int pppp1 = 0;
       // For row 0 the lookup of row -1 throws and gives 0, which the rowIndex > 0 test then
       // ignores.
       try {   pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1 , 1).toString());        } catch (Exception ep){ pppp1 = 0; }
       
       // Lines must be filled in order: a row can be edited only when the row above has an
       // article.
       if ( rowIndex > 0  && pppp1 == 0  )
       {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
       return false;
       }
       // On entering the quantity, Vp03p01_Kalk is offered once per line when w_dali_poziv_kalk is
       // 1, and actually opened only when w_dali_poziv_kalk_chk is also 1.
       if ( mColIndex == 5  && w_editor1 == 0 && win_calc == 0 &&  w_dali_kalkscr == 0 && w_dali_poziv_kalk == 1)                   
       { 
       temp_art  = jt.getValueAt(rowIndex ,1).toString();
       w_dali_kalkscr = 1;
       if ( w_dali_poziv_kalk_chk == 1 )
       {
       call_kalk();                        // Moram pokrenuti kalk screen
       }
       }
       if ( mColIndex == 7  ) 
       { 
        // A rabat typed earlier in column 7 is remembered as temp_rabsta for the save.
        temp_rabsta =   Double.parseDouble( jt.getValueAt(rowIndex , 7).toString().trim() );
        ppp_rabat = temp_rabsta;
        Fun.MyDebug("___-------____---"+jt.getValueAt(rowIndex , 7).toString().trim()+"--"+temp_rabsta);
        }
       return true;
       }
       }  ;   
       
       // Enter is bound in all three input maps to move one cell right instead of one row down, so
       // the user walks across a line.
       jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell"); 
     
       jt.getInputMap(JComponent.WHEN_FOCUSED)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell"); 
       
       jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell");
      
      
      // Turning auto-resize off keeps the preferred widths below and gives a horizontal scroll bar
      // when the window is narrower.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
      jt.setRowSelectionAllowed(false); 
      jt.setColumnSelectionAllowed(false);    
      jt.setCellSelectionEnabled(false);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont); 
    
    // The multi-line renderer lets "Red.\nbr" show on two lines.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    // These widths match those set for jsume, so the total lines up under column 8.
    jt.getColumnModel().getColumn(0).setPreferredWidth( 60 );
    jt.getColumnModel().getColumn(1).setPreferredWidth( 110 );
    jt.getColumnModel().getColumn(2).setPreferredWidth( 230 );
    jt.getColumnModel().getColumn(3).setPreferredWidth( 80 );
    jt.getColumnModel().getColumn(4).setPreferredWidth( 50 ); 
    jt.getColumnModel().getColumn(5).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(6).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(7).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(8).setPreferredWidth( 110 ); 
    
    DefaultTableCellRenderer right =   new DefaultTableCellRenderer();
    right.setHorizontalAlignment(JLabel.RIGHT);
    
    DefaultTableCellRenderer left =   new DefaultTableCellRenderer();
    left.setHorizontalAlignment(JLabel.LEFT);
    
    DefaultTableCellRenderer centar =   new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(JLabel.CENTER);
    
    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer(right);
    
    TableColumn art = jt.getColumnModel().getColumn(1);
    art.setCellRenderer(right);
    
    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(left);
    
    TableColumn voucher = jt.getColumnModel().getColumn(3);
    voucher.setCellRenderer(left);
     
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    kolicina.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn rabat = jt.getColumnModel().getColumn(7);
    rabat.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn ukupno = jt.getColumnModel().getColumn(8);
    ukupno.setCellRenderer( new DecimalRenderer(kune)); 
    
    // Column 1 uses Cell_1_Editor, quantity and price use Cell_2_Editor, and rabat uses
    // Cell_3_Editor; column 3 keeps the default text editor.
    art.setCellEditor(new Cell_1_Editor()); 
    kolicina.setCellEditor(new Cell_2_Editor()); 
    cijena.setCellEditor(new Cell_2_Editor()); 
    rabat.setCellEditor(new Cell_3_Editor()); 
    
    JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp,BorderLayout.NORTH);
     
    //-----------------------------------------------------------------------------
    Object[][] statsSume = getFileStatsSume();

     // The total table is never editable; the code writes only its column 8.
     jsume = new JTable(statsSume, titlesSume) {
       public boolean isCellEditable(int rowIndex, int mColIndex) {
       return false;
       }
       } ;
       
    jsume.setBackground(new Color(221, 255, 242));     
      
    jsume.setRowSelectionAllowed(false); 
    jsume.setColumnSelectionAllowed(false);    
    jsume.setCellSelectionEnabled(true);
    Font sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font); 
    jsume.getTableHeader().setReorderingAllowed(false);
    
    jsume.getColumnModel().getColumn(0).setPreferredWidth( 60 );
    jsume.getColumnModel().getColumn(1).setPreferredWidth( 110 );
    jsume.getColumnModel().getColumn(2).setPreferredWidth( 230 );
    jsume.getColumnModel().getColumn(3).setPreferredWidth( 80 );
    jsume.getColumnModel().getColumn(4).setPreferredWidth( 50 ); 
    jsume.getColumnModel().getColumn(5).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(6).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(7).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(8).setPreferredWidth( 110 ); 
    
    TableColumn c0 = jsume.getColumnModel().getColumn(0) ;
    c0.setCellRenderer(right);
    
    TableColumn c1 = jsume.getColumnModel().getColumn(1) ;
    c1.setCellRenderer(right);
    
    TableColumn c2 = jsume.getColumnModel().getColumn(2) ;
    c2.setCellRenderer(right);
    
    TableColumn c5 = jsume.getColumnModel().getColumn(5) ;
    c5.setCellRenderer(new DecimalRenderer(kune) );
    
    TableColumn c6 = jsume.getColumnModel().getColumn(6) ;
    c6.setCellRenderer(new DecimalRenderer(kune) );
    
    TableColumn c7 = jsume.getColumnModel().getColumn(7) ;
    c7.setCellRenderer(new DecimalRenderer(kune) );

    TableColumn c8 = jsume.getColumnModel().getColumn(8) ;
    c8.setCellRenderer(new DecimalRenderer(kune) );
       
    JScrollPane jspSume = new JScrollPane(jsume);
    jspSume.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // A height of 20 keeps the total table to a one-row strip below the lines.
    jspSume.setPreferredSize(new Dimension(300, 20));
    contentPane.add(jspSume,BorderLayout.SOUTH);
    //-----------------------------------------------------------------------------
      citaj_zirorac() ;
      try {
      // args[8] and args[10] select the stored document. The lookups run in this order because
      // citaj_izdatnicu fills the header fields the later ones read, and protect_glava then locks
      // the header. Any exception, such as a missing argument, falls through to the new-document
      // defaults.
      insert_brojizd                           = Integer.parseInt(args[8]); 
      w_sifskla.setValue(new Integer(args[10]));
      citaj_izdatnicu() ;
      citaj_skladiste()  ;
      citaj_obracpp()  ;
      citaj_sifprom() ;
      citaj_sifpart() ;
      citaj_ugovor_stampa()  ;
      protect_glava()  ;   
      } catch (Exception e1) 
      { 
        // New document: the defaults from the check table are filled in, and their names are
        // looked up.
        insert_brojizd                           = 0;  
        w_obracpp.setValue(new Integer(d_obracpp)); 
        w_sifprom.setValue(new Integer(d_vrprom)); 
        w_sifskla.setValue(new Integer(w_skladiste)); 
        citaj_skladiste()  ;
        w_obracpp.setValue(new Integer(d_obracpp)); 
        citaj_obracpp()  ;
      }
      
      //-----------------------------------------------------------------------------
    setContentPane(contentPane);
   
    }


    @Override
    public void actionPerformed(ActionEvent e) {}

    /**
     * Editor for the article column. It accepts a numeric code as typed, or, with
     * w_dali_help_enter set, turns text into a search. It lets the edit end only when ctrl_art has
     * filled the row.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        /**
         * Opening the editor enables Artikli, moves w_editor from 0 to 1, clears w_editor1 and
         * stores the field in p_artikal.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            
            ((JTextField) component).setText((String) value);

            ((JTextField) component).selectAll();

            wartikli.setEnabled(true);

            if (w_editor == 0) {
                w_editor = 1;
            } // if
            w_editor1 = 0;
            p_artikal = component;

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String s_uneseno;
            JTextField pom;
            long n_uneseno = 0;

            // Without the search option the text is returned as typed; empty and numeric entries
            // below are returned as typed as well.
            if (w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            }

            pom = (JTextField) this.component;

            s_uneseno = pom.getText().trim();

            if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                return ((JTextField) component).getText();
            }
            try {
                n_uneseno = Long.parseLong(s_uneseno);

                return ((JTextField) component).getText();

            } catch (Exception e) {
                //  sorry dude..ovo nije broj...sad ce ici privremena
                JFormattedTextField w_nazpart = new JFormattedTextField();
                w_nazpart.setValue((String) (new String(s_uneseno)));

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);

                Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_trgovina, w_godina,
                    w_dali_sa_zalihama0);
                Integer sifra = 0;
                if (w_kljuc001_char_sifra == 1) {
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina,
                        w_dali_sa_zalihama0);
                    Fun.MyDebug("aaaaa");

                } else {
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                } // if
                if (sifra != null) {
                    ((JTextField) component).setText(sifra + "");
                } else {
                    //Sifra je null, tako da pobrisi to sto je sve proslo.
                    ((JTextField) component).setText("");
                }
            } // try
            // After a search the editor returns "". stopCellEditing then refuses with the
            // required-entry message, and the editor stays open with the chosen code in it; the
            // next Enter commits that code.
            return "";
        }

        @Override
        public boolean stopCellEditing() {
            // The edit ends only when ctrl_art accepts the code and fills name, unit and price.
            // The row then becomes w_y, and w_editor 2 marks it pending.
            String s = (String) getCellEditorValue();
            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            } // if
            // nije uspjesno
            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            } // if
            wartikli.setEnabled(false);
            w_y = jt.getEditingRow();
            w_editor = 2;
            return super.stopCellEditing();
        }

    } // Class Cell_1_Editor

    /**
     * Editor for quantity and price, both Double cells.
     */
    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00"); 
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            // A zero value opens an empty field so the user types a fresh number; any other value
            // is selected for overwriting.
            if (((Double) value).doubleValue() == 0.0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue((Double) value);

                ((JFormattedTextField) component).selectAll();

            } // if

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            // The text is parsed with MyDouble.parseDouble, and the cell stores the result as a
            // Double.
            String ppp = ((JTextField) component).getText();

            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        } // getCellEditorValue

        @Override
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();

            // The ctrl_zalihe check runs for column 5 only, since column 6 is the price.
            // ctrl_zalihe(0) reports a shortfall but lets the value through.
            if (jt.getEditingColumn() != 6) {
                temp_kolicina = MyDouble.parseDouble(s);
                // Gora nam je proslo, sad ga malo kontroliraj
                if (!ctrl_zalihe(0)) {
                    return false;
                }
            }

            // w_editor 2 marks row w_y as pending, so moving to another row saves it in
            // isCellEditable.
            w_editor = 2;
            return super.stopCellEditing();
        }

    } // class Cell_2_Editor

    /**
     * Editor for the rabat percent; finishing it runs ctrl_zalihe and saves the line.
     */
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00"); 
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            if (((Double) value).doubleValue() == 0.0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue((Double) value);

                ((JFormattedTextField) component).selectAll();

            } // if

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String ppp = ((JTextField) component).getText();

            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        } // getCellEditorValue

        @Override
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();
            // The typed percent becomes the line rabat; 10 takes ten percent off price × quantity.
            temp_rabsta = MyDouble.parseDouble(s);

            Fun.MyDebug("========" + temp_rabsta);
            // ctrl_zalihe(1) refuses a shortfall. Only after it passes does insert_all write the
            // line, and either failure keeps the editor open.
            if (ctrl_zalihe(1)) {
                Fun.MyDebug("==idem insertisatiiii======");
                if (!insert_all()) {
                    return false;
                }
            } else {
                return false;
            }
            // After a save, the next row becomes w_y, and w_editor 0 means nothing is pending, so
            // isCellEditable will not save this row again.
            w_y++;
            w_editor = 0;
            return super.stopCellEditing();
        }

    } // class Cell_3_Editor

    /**
     * Works like Cell_1_Editor, except that its TartikliC_Combo search passes w_skladiste where
     * Cell_1_Editor passes w_trgovina.
     */
    public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            ((JTextField) component).setText((String) value);

            ((JTextField) component).selectAll();

            wartikli.setEnabled(true);

            if (w_editor == 0) {
                w_editor = 1;
            } // if
            w_editor1 = 0;
            p_artikal = component;

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String s_uneseno;
            JTextField pom;
            long n_uneseno = 0;

            if (w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            }

            pom = (JTextField) this.component;

            s_uneseno = pom.getText().trim();

            if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                return ((JTextField) component).getText();
            }
            try {
                n_uneseno = Long.parseLong(s_uneseno);

                return ((JTextField) component).getText();

            } catch (Exception e) {
                //  sorry dude..ovo nije broj...sad ce ici privremena
                JFormattedTextField w_nazpart = new JFormattedTextField();
                w_nazpart.setValue((String) (new String(s_uneseno)));

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);

                Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);
                Integer sifra = 0;
                if (w_kljuc001_char_sifra == 1) {
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                    Fun.MyDebug("aaaaa");

                } else {
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                } // if
                if (sifra != null) {
                    ((JTextField) component).setText(sifra + "");
                } else {
                    //Sifra je null, tako da pobrisi to sto je sve proslo.
                    ((JTextField) component).setText("");
                }
            } // try
            return "";
        }

        @Override
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();

            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            } // if
            // nije uspjesno
            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            } // if
            wartikli.setEnabled(false);
            w_y = jt.getEditingRow();
            w_editor = 2;
            return super.stopCellEditing();
        }

    } // Class Cell_4_Editor

    private boolean ctrl_all() {
        try {
            // Day, month and year are cut from the date text at fixed positions; the year must
            // equal w_godina.
            ddd = w_datizd.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
            return false;
        } // if

        // ****************************************************************
        // **********----------   sifra prometa   ---------- **************
        // ****************************************************************
        int pom = 0;
        // w_sifprom is required and may have at most four digits before it is looked up.
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        } // if

        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        } // if

        // -- provjeri da li vec postoji u tvrpro
        if (!citaj_sifprom()) {
            return false;
        }

        // ****************************************************************
        // **********----------   KUPAC   ---------- **********************
        // ****************************************************************
        if (!citaj_sifpart()) {
            return false;
        }

        if (!citaj_ugovor()) {
            return false;
        }
        // ****************************************************************
        // **********----------,  SKLADISTE   ---------- *****************
        // ****************************************************************
        if (!citaj_skladiste()) {
            return false;
        }

        // ****************************************************************
        // **********----------,  OBRACUN   ---------- *******************
        // ****************************************************************
        if (!citaj_obracpp()) {
            return false;
        }

        // Passing validation clears the message line.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    } // ctrl_all

    // ********************************************************************
    // **********----------   rutine edit ARTIKLA  ---------- ***********
    // ********************************************************************
    private boolean ctrl_art(String s, int red) {
        // -- test za barcode
        if (!read_art_2(s)) {
            // s is first tried as a barcode in tbarcod; when that finds nothing, s is read as the
            // article code. A barcode hit reads the article found in temp_art instead, so a
            // numeric barcode wins over an article code of the same value.
            if (!read_art_1(s, red)) {
                return false;
            }
        } else {
            if (!read_art_1(temp_art, red)) {
                return false;
            }
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    } // ctrl_art

    // ********************************************************************
    // ********************************************************************
    // ********************************************************************
    private boolean read_art_1(String s, int red) {
        // Non-numeric input is refused before any query runs.
        long n_uneseno = 0;
        try {
            n_uneseno = Long.parseLong(s);
            
        } catch (Exception e) {
            //  sorry dude... nije broj
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
            return false;
        } // try

        // -- atributi vezani za singl.vrijednosti
        try {
            String sql = "select t1.sifart "
                         + ",    t1.nazart "
                         + ",    t1.ambalaza "
                         + ",    t1.jmjere "
                         + ",    t1.pet "
                         + "     from tartikli t1"
                         + "    where "
                         + "         t1.sifart    = " + s.trim()
                         + " and "
                         + "    t1.poduzece  = " + w_poduzece;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // A code with no tartikli row for this poduzece is refused with a message.
            if (!rs.next()) {
                // vani artikal ne postoji
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            // ok ...artikle bio pa nam je tako bre
            // dohvati ostale podatke za prikaz
            jt.setValueAt(rs.getString("sifart"), red, 1);
            jt.setValueAt(rs.getString("nazart").trim(), red, 2);

            // With DATE as the default, column 3 gets the document date text.
            if (default_voucher.compareTo("DATE") == 0) {
                default_voucher_value = w_datizd.getText().trim();
                jt.setValueAt(default_voucher_value.trim(), red, 3);
            }

            jt.setValueAt(rs.getString("jmjere"), red, 4);
            tartikli_pet=rs.getDouble("pet");
            tartikli_ambalaza=rs.getString("ambalaza");

            // A Double 0 prints as "0.0", so an untouched rabat cell gets w_rabgla, which also
            // becomes temp_rabsta.
            if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
                jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
                temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
            }
            
            
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // -- atributi vezani za singl.vrijednosti
        try {
            // Price for the article at the document's sifskla; with no tcijene row, column 6 gets
            // 0.
            String sql = "select bropri   "
                         + ",     brstapri "
                         + ",     cijena1  "
                         + ",     datpri   "
                         + ",     cijena2 "
                         + "     from tcijene"
                         + "    where "
                         + "        sifart    = " + s.trim()
                         + " and    "
                         + "poduzece  = " + w_poduzece
                         + " and    "
                         + "siftrg    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                // vani artikal ne postoji
                //za sada kao da je nabavna cijecna 0
                jt.setValueAt(new Double(0), red, 6);
            } else {
                String d_dat = "";
                try {
                    // datpri arrives as yyyy-MM-dd and is rearranged to dd-MM-yyyy for
                    // Fun.myTo_Date; if the slicing fails, the date text stays empty.
                    String ddd = Fun.myGetString(rs, "datpri");
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);
                    String novi_datum = dday + "-" + dmonth + "-" + dyear;
                    d_dat = novi_datum;
                } catch (Exception e) {
                }

                // cijena1 and the datpri date go through Iznosi_old.Iznosi_old with the working
                // year, and the result is what column 6 shows.
                double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
                    Integer.parseInt(w_godina));

                // nabavna cijene u valuti
                jt.setValueAt(new Double(x_euro), red, 6);
                // sacuva podatke o artiklu
                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");
            }
            stmt_read.close();

            // -- Nadjimo cijenu u ugovoru
            if (citaj_ugovor_artikal(s)) {
                if (tugovor_cijena != 0) {
                jt.setValueAt(new Double(tugovor_cijena), red, 6);    
                }
            }
            
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // -- sad to mozda imat i nabavnu kalkualciju
        kalk_nabcije = 0;
        // When tvrprom_vpcije is 1, kalk_nabcije comes from tprista_vp, keyed by the year of
        // kalk_datpri and the tcijene record numbers. Any failure is only printed and leaves
        // kalk_nabcije at 0.
        if (tvrprom_vpcije == 1) {
            try {
                String tc_godina = kalk_datpri.substring(0, 4);
                String sql = "select * "
                             + "            from tprista_vp "
                             + "  where poduzece  = " + w_poduzece
                             + "   and sifskla   = " + w_skladiste
                             + "   and godpri    = " + tc_godina
                             + "   and bropri    = " + kalk_bropri 
                             + "   and brstapri  = " + kalk_brstapri; 
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if (!rs.next()) {
                	
                	// -- nemamo nabavnu kalkulacinju
                	
                } else {

                	kalk_nabcije = Fun.myGetDouble(rs, "jnabvrije");
                    Fun.MyDebug("nabcije = " + kalk_nabcije);

                }
                rs.close();
                stmt_read.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }		// -- kraj za nabavnu kalkulaciju

        return true;
    } // read_art_1

    // ********************************************************************
    // ********************************************************************
    // ********************************************************************
    private boolean read_art_2(String s) {
        // Looks up s as a barcode. On a hit, temp_art holds the article code and true is returned;
        // otherwise false.
        try {

            // -- dohvartamo sifru artikla spram zadanog barcode-a
            String sql = " select * from tbarcod "
                         + " where barcode  = ?"
                         + "   and poduzece = " + w_poduzece;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                return false;
            }

            temp_art = rs.getString("sifart");
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    } // read_art_2


	//*****************************************************************************************************************************
	private boolean read_art_za_insert( String wsifra_art ){
		
		// These local date strings shadow the shared fields of the same names.
		String ddd = " ",dday = " ",dmonth = " ",dyear = " ",novi_datum = " ";
		try {
			// Reads sifpor, ambalaza and pet for the article to be saved; the left join on tcijene
			// keeps the article row even when there is no price for the sifskla.
			String sql = "select t1.sifart ,"+
			             "    t1.nazart ,"+
			             "    t1.ambalaza ,"+
			             "    t1.sifpor ,"+
			             "    t2.cijena1, "+
			             "    t1.pet       "+
			             "from tartikli t1 "+
			             "left join tcijene t2 on  "+
			             "                     t1.sifart   =  t2.sifart   "+
			             "             and     t1.poduzece =  t2.poduzece "+
			   	         "                         and     t2.siftrg    = ?  "+
		                 "where "+
		                 "         t1.sifart    = ?"+
		                 " and     t1.poduzece  = "+w_poduzece;
		                
			
			Fun.MyDebug("Read art za insert="+sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			stmt_read.setString(2, wsifra_art.trim());
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()){
	           tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	           tartikli_ambalaza = rs.getString("ambalaza");
	           tartikli_pet = rs.getDouble("pet");
		    } // nasao art
		    else{
		    poruka.setForeground(Color.red);	
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
			stmt_read.close();
		    return false;  
		    }
		    stmt_read.close();
	    	
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }
		
		try{
		    try{
		        ddd = w_datizd.getText().trim();
		    	dday = ddd.substring(0,2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		    }
		    catch( Exception sqlf ){
		    	System.out.println( sqlf );
		    }
		    // The document date is rebuilt as yyyy-MM-dd to match the text comparison with
		    // datum_vazenja below.
		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    
			// Sorting by datum_vazenja descending and taking the first row picks the newest rate
			// set in force on the document date.
			String sql = "select * from tporstop "+
						 "where        sifpor   = "+tartikli_sifpor+
						 "  and  poduzece =    "+w_poduzece+
						 "  and  datum_vazenja <=  '"+novi_datum+"'"+
						 " order by datum_vazenja desc";
			
			final Statement stmt_read=con.createStatement();
	        final ResultSet rs=stmt_read.executeQuery(sql);
	        if( rs.next() ){
	           tporstop_stopa1 = Double.parseDouble( rs.getString("stopa1").trim() );
	           tporstop_oznaka1 = rs.getString("oznaka1").trim();
	           tporstop_stopa2 = Double.parseDouble( rs.getString("stopa2").trim() );
	           tporstop_oznaka2 = rs.getString("oznaka2").trim();
	           tporstop_stopa3 = Double.parseDouble( rs.getString("stopa3").trim() );
	           tporstop_oznaka3 = rs.getString("oznaka3").trim();
	           tporstop_stopa4 = Double.parseDouble( rs.getString("stopa4").trim() );
	           tporstop_oznaka4 = rs.getString("oznaka4").trim();
	           
	        }
	        else {
			    poruka.setForeground(Color.red);	
				poruka.setText( Fun.Convert( "Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !") );
				stmt_read.close();
				// Without a rate set for the sifpor, the save is refused.
				return false;
	        }
	        stmt_read.close();
	        return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }
	}

	//*****************************************************************************************************************************
	private boolean insert_all( ){
		 	// Becomes true once this call takes a new brojizd. The catch then puts w_brojizd back
		 	// to "0", so the next save takes the new-document path again.
		 	boolean ideiglava = false;
		 	
		 	// While KONTROLA is 1, a document whose w_zki text shows the locked state cannot be
		 	// changed.
		 	if( w_dali_kontrola == 1 && 
		 			w_zki.getText().trim().compareTo("Ra\u010dun zaklju\u010den") == 0 ){
		 		Greska("Ra\u010dun je zaklju\u010den i ne mo\u017ee se mjenjati !!! ");
		 		return false;
		 	}

		 	
		 	// Set by citaj_izdatnicu when the tira row has a nonzero broobr; only w_dali_force
		 	// lets the save continue.
		 	if( w_dali_smije_update == 1 ){
			 	if( w_dali_force == 0 ){
			 		Greska("Pro\u0161la je obrada poreza - dokument se ne moze mijenjati");
			 		return false;
			 	}
		 	}
		 	
		 	try{
		 		// Everything up to commit runs in one transaction, so the counter rows read with
		 		// FOR UPDATE stay locked until commit or rollback. citaj_dalioj first decides
		 		// whether counters are kept per oj.
		 		con.setAutoCommit(false);
		 		
		 		//vrati 300, 310, 600
		 		if( !citaj_dalioj( ) )
		 			throw new Exception(" Greska citaj_dalioj()!!");
		 		
		 		
		 		// A w_brojizd of "0" means the header does not exist yet. The counters are read
		 		// and advanced, and the header is inserted, before the line.
		 		if( w_brojizd.getText().trim().compareTo("0") == 0 ){
		 			ideiglava = true;
		 			
		 			// ucitaj 300
			 		if( !citaj_broj_izdatnice( ) )
			 			throw new Exception(" Greska citaj_broj_izdatnice()!!");
		    	
			 		// updatej 300
			 		if( !update_broj_izdatnice( ) )
			 			throw new Exception(" Greska update_broj_izdatnice()!!");	
		    	
			 		// Type "1" also takes a brojfak from counter 310.
			 		if( w_tipizda.compareTo("1") == 0 ){
			 			//ucitaj 310
			 			if( !citaj_broj_fakture( ) )
		 					throw new Exception(" Greska citaj_broj_fakture()!!");
		 		
			 			// updatej 310
			 			if( !update_broj_fakture( ) )
		 					throw new Exception(" Greska update_broj_fakture() !!");
		 			}
			 		
			 		// ako zalazi ira 
			 		//ucitaj brojIRA
		 			if( w_dali_ira == 1 && w_tipizda.compareTo("1") == 0 ){
				 		// The 600 counter gives insert_redbri, which dodaj_glavu_izdatnice stores
				 		// in the header, so it must be read before the header insert.
				 		if( !citaj_broj( ) )
		 					throw new Exception(" Greska citaj_broj() ira !!");
		 		
				 		// updatej broj
				 		if( !update_broj( ) )
		 					throw new Exception(" Greska update_broj() -ira!!");
		 			}
		    	
		 			// The 660 counter gives sk_insert_brtem, also stored in the header, so it too
		 			// is read before the header insert.
		 			if( w_dali_sk == 1 && w_tipizda.compareTo("1") == 0){
		 				// ucitaj broj temeljnice
			 			if( !citaj_broj_temeljnice( ) )
		 					throw new Exception(" Greska citaj_broj_tem_sk !!");
		 			
			 			
			 			// update broj temeljnice
			 			if( !update_broj_temeljnice( ) )
		 					throw new Exception(" Greska  update_broj_tem_sk!!");
			 		}
		 			
		 			
			 		//upisi u glavu
			 		if( !dodaj_glavu_izdatnice( ) )
			 			throw new Exception(" Greska dodaj_glavu_izdatnice!!");
			 	} // ide 0 u sifri broja
			 	
			 	// zabraniti mijenjanje broja, datuma, siprom, sifskla, ....
			 	protect_glava();

			 // dodaj stavku izdatnice
			 if( !ctrl_stavku_izdatnice( ) )
		 			throw new Exception(" Greska ctrl_stavku_izdatnice!!");
		 // Before this step, protect_glava locks the header, and ctrl_stavku_izdatnice keeps the
		 // old values of line w_y and deletes the stored line; the line is then inserted anew.
		 if( !dodaj_stavku_izdatnice( ) )
	 			throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje);
			 

			// ako je ambalaza != U i tvrprom_azur_zal == 0 dodaj zalihe
			 
		 if( tartikli_ambalaza.compareTo("U") != 0 ){
			 // tzalihe_mp is updated only when ambalaza is not "U" and tvrprom_azur_zal is 0.
			 if( tvrprom_azur_zal == 0 ){
			 	if( !dodaj_zalihe( ) )
	 			throw new Exception(" Greska dodaj_zalihe !!");
			 }
		 }
		 
		 //ako je racun i vodi se IRA, dodaj u IRA
		 if( w_dali_ira == 1 && w_tipizda.compareTo("1") == 0 ){
		 	// The tira row is written for type "1" documents when w_dali_ira is 1.
		 	if( !dodaj_ira( ) )
	 			throw new Exception(" Greska dodaj_ira !!");
		 }
			 
		 // POSLIJE DODAVANJA UVIJEK PUSTATI		 
		 w_editor = 0;
		 // Per-line state is cleared after a successful save, so the next line starts without
		 // rabat, Vp03p01_Kalk record or w_kalkcije.
		 temp_rabsta = 0;
		 kalk_sifart = "0";
		 kalk_bropri = "0";
		 kalk_brstapri = "0";
		 kalk_datpri = null;
		 w_dali_kalkscr = 0;
		 w_kalkcije = 0;
		 
		 con.commit();
		 poruka.setForeground(Color.green.darker());
		 poruka.setText("Podaci dodani");
		}
		
	 	catch (Exception sqle){
				try{
					// Rolls back every write of this save, including the counter updates, and
					// shows the failure text on the message line.
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback-"+sqle.getLocalizedMessage());
					poruka.setForeground(Color.green.darker());
					poruka.setText(sqle.getLocalizedMessage());
				}
				catch( Exception e ){}
				
				if( ideiglava == true ){
					w_brojizd.setText("0");
				}
				
				return false;
		 }
   	
		 try{
		 	// Auto-commit is switched back on after a successful save.
		 	con.setAutoCommit(true);
		 }
		 catch( Exception e ){}
		 return true;
	 } // insert_all

	//*****************************************************************************************************************************
	
	private boolean protect_glava(){
	    
	// Locks all header fields and disables the combos. It is called after the first header insert
	// and after loading a stored document, so the stored header is not edited from this window.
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
	} // protect_glava()

	//*****************************************************************************************************************************

	private boolean clear_all(){
		
		return true;
	}

	//*****************************************************************************************************************************
	private boolean citaj_dalioj(){
		
		// Reads tvrdokum.oj for document types 300, 310 and 600 into w_dali_300, w_dali_310 and
		// w_dali_600. A missing row shows a message and returns false, which stops the save.
		try {
			//300
			String sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
							" and    sifdok =  300 ";
		    
			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		        
		    if (rs.next()){
	           w_dali_300 = Integer.parseInt(rs.getString("oj"));
		    }
		    else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;  
			}
		    rs.close();
	    	stmt_read.close();
	    	
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }

		
		try {
			//310  
			String sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
						" and    sifdok =  310 ";

			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		        
		    if (rs.next()){
	           w_dali_310 = Integer.parseInt(rs.getString("oj"));
		    }
		     
		    else{
				poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;    		
		    }
		    

			sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
							" and    sifdok =  600 ";

				stmt_read = con.createStatement();
		        rs = stmt_read.executeQuery(sql);
		        
		        if (rs.next()){
	               w_dali_600 = Integer.parseInt(rs.getString("oj"));
		       }
		       
		       else {
				poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;  
			}
	    rs.close();
	    stmt_read.close();
	    return true;
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return true;
	    }

		
	}

	//*****************************************************************************************************************************
private boolean citaj_broj_izdatnice(){
	
	// Reads the 300 counter for poduzece and godina, per sifskla when w_dali_300 is 1. FOR UPDATE
	// locks the row inside the save transaction, so another session waits instead of taking the
	// same number. The stored value itself becomes the new brojizd.
	try{
		String sql = "select broj "+
					"    from tbroj  "+
					"  where poduzece  = "+ w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    = 300 ";
		if( w_dali_300 == 1 )
			sql += "   and oj        = ?";
		
		sql += "   for update ";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		if( w_dali_300 == 1 )
			stmt_read.setString(1, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	        
  	    if( rs.next() ){
	      	insert_brojizd = Integer.parseInt(rs.getString(1));
	    }
  	    else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			rs.close();
		    stmt_read.close();
		    return false;
	    }
  	    rs.close(); 
        stmt_read.close(); 

		return true;
	} //try
catch (Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
	return false;
}
}

//*****************************************************************************************************************************
private Date procitaj_datum_zadnje_izdatnice(){
	// Returns the datizd of the highest brojizd of the year, or today when there is none or the
	// query fails.
	Date wdatum = new Date();
	
	try{
		String sql = "select datizd " +
					 "     from tizdgla_vp   "+
					 "  where poduzece  = "+ w_poduzece+
					 "   and godizd    = "+w_godina+
					 "   and brojizd   = (select max(brojizd) "+
					 "                      from tizdgla_vp  "+
				 	 "                     where poduzece  = "+ w_poduzece+
				 	 "                       and godizd    = "+w_godina+")";
		
		Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	        
  	    if( rs.next() ){
  	    	//pokupiti datum
  	    	wdatum = Fun.myGetDate(rs, 1);
	    }
  	    
  	    rs.close(); 
        stmt_read.close(); 

	}
	 catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	}

	return wdatum;	
}

//**************************************************************************************
private boolean citaj_broj_fakture(){
	
	// Reads the 310 counter into insert_brojfak, per sifskla when w_dali_310 is 1, locked with FOR
	// UPDATE.
	try{
		String sql = "select broj "+
					"    from tbroj  "+
					"  where poduzece  = "+ w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    = 310 ";
		
		if( w_dali_310 == 1 )
			sql += "   and oj        = ?";
		
		sql += "   for update ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		if( w_dali_310 == 1 )
			stmt_read.setString(1, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
  	    if( rs.next() ){
	      	insert_brojfak = Integer.parseInt(rs.getString(1));
	    }
  	    else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			rs.close(); 
			stmt_read.close();  
		    return false;
    	}
  	    rs.close();
        stmt_read.close(); 

	} //try 
	catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
	}
	//sve je proslo
	return true;
}

//**************************************************************************************
private boolean update_broj_izdatnice(){
	
	// Stores insert_brojizd + 1, so a counter at 41 gives brojizd 41 and becomes 42. With per-oj
	// counters, the sifskla code is parameter 2.
	try{
	   	String pom ="";
	   	if( w_dali_300 == 1 )
	   		pom = "   and oj        = ?";
	   		
	   	
	   	final PreparedStatement stmt=con.prepareStatement("update tbroj "+
	   						   "    set broj = ? "+
	   						   " where poduzece  = "+ w_poduzece+
	   						   "   and godina    = "+w_godina+
	   						   "   and sifdok    =  300 "+
	   						   pom);
		stmt.setInt(1,insert_brojizd+1);
		if( w_dali_300 == 1 )
			stmt.setString(2, w_sifskla.getText().trim());
		stmt.executeUpdate();

	}
	catch (Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
	   }
	
	
	return true;
}

//**************************************************************************************
private boolean update_broj_fakture(){
	
	// Same as update_broj_izdatnice for counter 310: stores insert_brojfak + 1.
	try{
	   	String pom ="";
	   	if( w_dali_310 == 1 )
	   		pom = "   and oj        = ?";
	   		
	   	
	   	final PreparedStatement stmt=con.prepareStatement("update tbroj "+
	   						   "    set broj = ? "+
	   						   " where poduzece  = "+ w_poduzece+
	   						   "   and godina    = "+w_godina+
	   						   "   and sifdok    =  310 "+
	   						   pom);
		stmt.setInt(1,insert_brojfak+1);
		if( w_dali_310 == 1 )
			stmt.setString(2, w_sifskla.getText().trim());
		stmt.executeUpdate();

	}
	catch (Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
	   }
	
	
	return true;
}


	//---------------------------------------------------------------------------------------
	// glava izdatnice
	//---------------------------------------------------------------------------------------
	private boolean dodaj_glavu_izdatnice(){
        // Inserts the header under the new brojizd. datfak is the document date, punidat and
        // datobr are null, izdat carries insert_redbri and autom_sk carries sk_insert_brtem, so
        // those counters must already have been read.
        try{
            PreparedStatement stmt = con.prepareStatement(
            "insert into tizdgla_vp ("+
                 "  poduzece  "+
                 ",  brojizd \t"+
                 ",  godizd \t"+
                 ",  datizd \t"+
                 ",  sifpart \t"+
                 ",  vlapart \t"+
                 ",  sifprom \t"+
                 ",  datfak \t"+
                 ",  brojfak \t"+
                 ",  sifskla \t"+
                 ",  statusdo \t"+
                 ",  obracpp \t"+
                 ",  tippart \t"+
                 ",  siftipk \t"+
                 ",  rabgla \t"+
                 ",  tipizda \t"+
                 ",  punidat \t"+
                 ",  sysdat \t"+
                 ",  datobr \t"+
                 ",  kamion \t"+
                 ",  autom \t"+
                 ",  rokdvo \t"+
                 ",  nacotp \t"+
                 ",  izdat \t"+
                 ",  komentar \t"+
                 ",  sifval \t"+
                 ",  siftrg \t"+
                 ",  bropri \t"+
                 ",  broobr \t"+
                 ",  pronal    "+
                 ",  zirorac   "+
                 ",  autom_sk  "+
                 ",  sat_fak   "+
                 ",  vrplac    "+
                 ",  kor_ime   " +
                 ",   zki           " + 
                 ") values ( "+
                 	// poduzece
                 	"?,"+
                 	// brojizd
                 	"?,"+
                 	// godizd
                 	"?,"+
                 	// datizd
                 	"?,"+
                 	// sifpart
                 	"?,"+
                 	// vlapart
                 	"?,"+
                 	// sifprom
                 	"?,"+
                 	// datfak
                 	"?,"+
                 	// brojfak
                 	"?,"+
                 	// sifskla
                 	"?,"+
                 	// statusdo
                 	"?,"+
                 	// obracpp
                 	"?,"+
                 	// tippart
                 	"?,"+
                 	// siftipk
                 	"?,"+
                 	// rabgla
                 	"?,"+
                 	// tipizda
                 	" ?,"+
                 	// punidat
                 	"null,"+
                 	// sysdat
                 	"?,"+
                 	// datobr
                 	"null,"+
                 	// kamion
                 	"?,"+
                 	// autom
                 	"?,"+
                 	// rokdvo
                 	"?,"+
                 	// nacotp
                 	"?,"+
                 	// izdat
                 	"?,"+
                 	// komentar
                 	"?,"+
                 	// sifval
                 	"?,"+
                 	// siftrg
                 	"?,"+
                 	// bropri
                 	"?,"+
                 	// broobr 
                 	"?,"+
                 	// pronal
                 	"?,"+
                 	// zirorac
                 	"?,"+
                 	// autom_sk
                 	"?,"+
                 	// sat_fak
                 	"?,"+
                 	// vrplac
                 	"?,"+
                 	// kor_ime
                 	"?," +
                 	// zki
                 	"? )"); 
            
	        // poduzece
	        stmt.setInt( 1, Integer.parseInt(w_poduzece		   ));
	        // brojizd
	        stmt.setInt( 2, insert_brojizd);
	        // godizd
	        stmt.setInt( 3, Integer.parseInt(w_godina       )   );
	        // datizd
	        try {
		   		// Text in dd/MM/yyyy form is rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. If
		   		// that fails, only the error is printed and the parameter stays unset;
		   		// executeUpdate then fails and insert_all rolls back.
		   		ddd = w_datizd.getText();
		   		dday =  ddd.substring(0,2) ;
		   		dmonth = ddd.substring(3,5) ;;
		   		dyear =  ddd.substring(6);
		   		novi_datum = dyear+"-"+dmonth+"-"+dday ;
		   		stmt.setDate( 4, java.sql.Date.valueOf( novi_datum ));
		   	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	         
	        // sifpart
	        stmt.setInt( 5, Integer.parseInt(w_sifpart.getText()));
	        // vlapart
	        stmt.setInt( 6, Integer.parseInt(w_vlapart    ));
	        // sifprom
	        stmt.setInt( 7, Integer.parseInt(w_sifprom.getText()));
	        // datfak
	         try {
	    		// datfak gets the document date as well.
	    		ddd = w_datizd.getText();
	    		dday =  ddd.substring(0,2) ;
	    		dmonth = ddd.substring(3,5) ;;
	    		dyear =  ddd.substring(6);
	    		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	    	   	stmt.setDate( 8, java.sql.Date.valueOf( novi_datum ));
	    	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	
	        // brojfak
	        stmt.setInt( 9, insert_brojfak);
	        // sifskla
	        stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
	        // statusdo
	        stmt.setInt(11, 0   );
	        // obracpp
	        stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
	        // tippart
	        stmt.setString(13,  " ");
	        // siftipk
	        stmt.setInt(14, 0          );
	        // rabgla
	        stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); 
	        // tipizda
	        stmt.setInt(16, Integer.parseInt(w_tipizda   ) );
	        // sysdat
	        try {
	    		// sysdat comes from the hidden field, set to today when the window opened.
	    		ddd = w_sysdat.getText();
	    		dday =  ddd.substring(0,2) ;
	    		dmonth = ddd.substring(3,5) ;;
	    		dyear =  ddd.substring(6);
	    		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	    		stmt.setDate( 17, java.sql.Date.valueOf( novi_datum ));
	    	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	
	        // kamion
	        stmt.setString( 18,  " " );
	        // autom
	        stmt.setInt( 19, 0   );
	        // rokdvo
	        stmt.setInt( 20, Integer.parseInt(w_dvo.getText()));
	        // nacotp
	        stmt.setString( 21,  w_nacin_otp.getText());
	        // izdat (red_broj)
	        stmt.setString( 22,  "" + insert_redbri);
	        // komentar
	        stmt.setString(23, w_komentar.getText());
	        // sifval
	        stmt.setInt(24, 0        );
	        // siftrg
	        stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
	        // bropri
	        stmt.setInt(26, Integer.parseInt(w_primka.getText())   ); 
	        // broobr
	        stmt.setInt(27, 0                                   ); 
	        // pronal
	        stmt.setInt(28, 0                                );
	        // zirorac
	        stmt.setString(29,w_zirorac.getText().trim()     );  
	        // autom_sk
	        stmt.setInt(30, sk_insert_brtem                                )  ;
	        // sat_fak
	        stmt.setInt(31, Fun.MyTime()                               ); ;
	        // vrplac
	        stmt.setInt(32, w_vrplac                               ); ;
	        // kor_ime
	        stmt.setString(33, w_operater                                ); ;
	        // ZKI
	    	if(w_zki.getText().trim().compareTo("Račun otvoren")==0){ 
	            // zki stores "0" while w_zki shows the unlocked text, and "1" otherwise.
	            stmt.setString(34, "0");
	        } else {
	        	stmt.setString(34, "1");
	        }
	        
	        stmt.executeUpdate();
	        stmt.close();
	        // Showing the number also switches later saves in this window to the existing-document
	        // path.
	        w_brojizd.setValue(new Integer(insert_brojizd));   
		  } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		  }
	  return true;
	}

	//---------------------------------------------------------------------------------------
	// procitaj postojecu stavku izdatnice i obrisi je
	//---------------------------------------------------------------------------------------
	
	private boolean ctrl_stavku_izdatnice(){
		// Reads line w_y by its line number in column 0. If the line exists, its quantity, rabat
		// money and net value are kept as old_ values and the row is deleted, so
		// dodaj_stavku_izdatnice can insert it again. Otherwise the old_ values are 0.
		try {
			   String sql = 
			          			  " select *"+ 
			               		  "          from tizdsta_vp  "+
			               		  "          where          "+
			               		  "          poduzece  = ?"+
			               		  " and     sifskla   = ?"+
			               		  " and     godizd    = ?"+
			               		  " and     brojizd   = ?"+ 
			               		  " and     brstaiz   = ?"
			               ;  

				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
				   stmt_read.setInt(3, Integer.parseInt(w_godina));
				   stmt_read.setInt(4, insert_brojizd);
				   stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
				   ResultSet rs = stmt_read.executeQuery();
				
				// ako postoji, procitaj kolicinu i vrijednost
				if (rs.next()) {
					
					old_kolicina = Double.parseDouble(rs.getString("kolizl"));
					old_vrabat   = Double.parseDouble(rs.getString("vrabat"));
					// Net value is price × quantity minus rabat money, rounded half-up to 2
					// decimals: price 12.50, quantity 3 and rabat 1.88 give 37.50 − 1.88 = 35.62.
					old_mpcije   = Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"))
					                                                          -Double.parseDouble(rs.getString("vrabat")); 
					
					// smanjuj na 2 dec
					double pom = 0;
					BigDecimal b = new BigDecimal(0);
					BigDecimal a = new BigDecimal(0);
					
					pom = old_mpcije;
					
					a = new BigDecimal(pom);
					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					 
					old_mpcije = b.doubleValue();
					
					
					
					stmt_read.close();
				} else {
					old_kolicina = 0;
					old_mpcije   = 0;
					old_vrabat   = 0;
							
					stmt_read.close();
					
					return true;
				}
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}


		// obrisi postojecu stavku
		try {
			// The delete uses the same five key columns as the read above.
			PreparedStatement stmt = con.prepareStatement(
					"delete from  " +
					" tizdsta_vp "  +
					"  where  " +
					"          poduzece  = ?"+
					" and     sifskla   = ?"+
					" and     godizd    = ?"+
					" and     brojizd   = ?"+ 
					" and     brstaiz   = ?"
			);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
			stmt.executeUpdate( );
			
			stmt.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}

		return true;

	}

	private boolean dodaj_stavku_izdatnice(){
		try {
					error_dodavanje ="";
		            // read_art_za_insert loads sifpor and the tporstop rates; without them the
		            // line is not written.
		            if ( !read_art_za_insert(jt.getValueAt(w_y,1).toString().trim())) {
		            	Fun.MyDebug("greška readart za insert");
		            	return false;
		            } ;
		         
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			
			double w_vpcije = 0;
			double w_marza = 0;
		  	double w_calc_rabat = 0;
		  	// procitaj cijene iz cijena
		  	try {
				   
		  		String sql = 
						" select bropri   ,"+
   					    "        brstapri ,"+
   						"        cijena1  ,"+
   						"        datpri    "+
					               		  "    from tcijene  "+
					               		  "   where          "+
					               		"          sifart    = ?"+
					               		"     and     poduzece  = ?"+
					               		"     and     siftrg    = ?"
					               		 			               ;

					   // Reads the tcijene record at the document's sifskla; without one the line
					   // is refused, and the reason also goes into error_dodavanje.
					   PreparedStatement stmt_read = con.prepareStatement(sql);
					   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
					   stmt_read.setInt(2, Integer.parseInt(w_poduzece));
					   stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
					   ResultSet rs = stmt_read.executeQuery();
					   
						if (rs.next()) {
							w_bropri 	= Integer.parseInt(rs.getString("bropri"));
							w_brstapri 	= Integer.parseInt(rs.getString("brstapri"));
							w_datpri 	= rs.getString("datpri");
							w_vpcije 	= Double.parseDouble(rs.getString("cijena1")); 
							
							stmt_read.close();
						} else {
							w_bropri = 0;
							w_brstapri = 0;
							
							poruka.setForeground(Color.red) ;
							poruka.setText (Fun.Convert("Nema cijene u cijenama " +
									" FATAL ERROR !!"));

							error_dodavanje ="Nema cijene u cijenama " +
							" FATAL ERROR !! - Rollback !!";
							
							Fun.MyDebug("Nema cijene u cijenama " +
							" FATAL ERROR !! - Rollback !!");
														
							return false;
						}
			 
		  	} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage( ));
				
				poruka.setForeground(Color.red) ;
				error_dodavanje ="Greška kod čitanja cijena u cijenama !!";
				poruka.setText (Fun.Convert("Greška kod čitanja cijena u cijenama !!" ));
				return false;
			  }						
	// prođi u pristine i procitaj sve
			  try {
				   
			  		// The tprista_vp row with the same keys replaces w_vpcije with its mpcije and
			  		// gives w_marza. Without one, w_marza is 0 and w_vpcije stays the tcijene
			  		// value.
			  		String sql = 
					               		  "  select *    from tprista_vp  "+
					               		  "  where        poduzece    = ?"+
					               		  " and     sifskla   = ?"+
					               		  " and     bropri    = ?"+
					               		  " and     brstapri  = ?"+
					               		  " and     datpri    ='"+ w_datpri + "'" 
					               		 			               ;
			  		System.out.println(sql);

					   PreparedStatement stmt_read = con.prepareStatement(sql);
					   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					   stmt_read.setInt(3, w_bropri);
					   stmt_read.setInt(4, w_brstapri);
					   ResultSet rs = stmt_read.executeQuery();
					   
						if (rs.next()) {
							w_vpcije = Double.parseDouble(rs.getString("mpcije"));
							w_marza = Double.parseDouble(rs.getString("jmpmarza"));
						} else {
							w_marza = 0;
						}
						stmt_read.close();
			 
			  	} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage( ));
					return false;
				  }
			  
			  double pom = 0;
			  BigDecimal b = new BigDecimal(0);
			  BigDecimal a = new BigDecimal(0);

				new_kolicina = 0;
				new_mpcije   = 0;
				
				// The insert lists no column names, so the 27 parameters must follow the column
				// order of tizdsta_vp.
				PreparedStatement stmt = con.prepareStatement(
				"insert into tizdsta_vp values ( "
                 + "?,?,?,"  // 3
                 + "?,"      // 4
                 + "?,?," +  // 6
                  "?,?," + // 8
                  "?,?," + // 10
                  "?,?," + // 12
                  "?,?," + // 14
                  "?,?," + // 16
                  "?,?," + // 18
                  "?,?," + // 20
                  "?,?," + // 22
                  "?,?,"+  // 24
                  "?,?,"+  // 26
                  		  "?)"  // 27
                   );

        stmt.setInt( 1, Integer.parseInt(w_poduzece
               ));


        // 2 brojizd
       stmt.setInt(2, insert_brojizd);

       // 3 godizd
       stmt.setInt(3, Integer.parseInt(w_godina));


       //4 brstaiz
       stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y,0).toString()));

          // 5 sifart
          stmt.setInt(5, Integer.parseInt(  jt.getValueAt(w_y,1).toString()   ));


              //6 datizd
              
              	try {
              		ddd = w_datizd.getText();
              		dday =  ddd.substring(0,2) ;
              		dmonth = ddd.substring(3,5) ;;
              		dyear =  ddd.substring(6);
              		novi_datum = dyear+"-"+dmonth+"-"+dday ;
              		stmt.setDate( 6, java.sql.Date.valueOf( novi_datum ));
              	} catch ( Exception sqlf ) {
	               	System.out.println(sqlf);
	             }	
           
          
              // 7 sifpart
              stmt.setInt(7,Integer.parseInt( w_sifpart.getText()                  ));
              // 8 sifprom
              stmt.setInt(8,Integer.parseInt( w_sifprom.getText()                  ));

              // 9 sifskla
              stmt.setInt(9,Integer.parseInt( w_sifskla.getText()                  ));


              // 10 kolicina
              stmt.setDouble(10, Double.parseDouble(    jt.getValueAt(w_y,5).toString()                           ));
              // 11 marza
            	  pom = (w_marza+(Double.parseDouble(    jt.getValueAt(w_y,6).toString())
              	                	-w_vpcije))*Double.parseDouble(    jt.getValueAt(w_y,5).toString());
            	  					
              			// smanjuj na 2 dec 
	              
          	 
          	 b = new BigDecimal(0);
          	 a = new BigDecimal(0);

          	 // Parameter 11 is (w_marza + line price − w_vpcije) × quantity, rounded half-up to 2
          	 // decimals: 2, 15, 12 and 4 give (2 + 3) × 4 = 20.00.
          	 a = new BigDecimal(pom);
          	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
          	 pom = b.doubleValue();
          	 
          	 
          	stmt.setDouble(11, b.doubleValue());
            // 12 cijena
            stmt.setDouble( 12, Double.parseDouble(         jt.getValueAt(w_y,6).toString()     ));


            // 13
            stmt.setDouble(13, 0);
            // 15
            stmt.setDouble(15, 0);
            
            // 16 kalk_nabcije
            stmt.setDouble(16, kalk_nabcije);

            // 17 stopa poreza


                               if ( tobracpp_dalipdv == 1) {
                                 // obracun s pdv
                                 stmt.setDouble(17, tporstop_stopa1);
                               } else {
                                 // obracun bez pdv
                                 stmt.setDouble(17,  0             );
                               }
            stmt.setDouble(18,  0);
            // 19 sifra poreza

            stmt.setInt(19,  tartikli_sifpor        );

              // 20 rabat u novcu
            
          pom = 0;
      	  // Parameter 20 is rabat money: percent × price / 100 × quantity, rounded to 2 decimals;
      	  // 10 on price 15 and quantity 4 is 6.00.
      	  pom = temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100*Double.parseDouble(    jt.getValueAt(w_y,5).toString());			      
      	  // smanjuj na 2 dec 
      	 b = new BigDecimal(0);
      	 a = new BigDecimal(0);


      	 a = new BigDecimal(pom);
      	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      	 pom = b.doubleValue();
      	 
      	  stmt.setDouble(20,  b.doubleValue()  );
      	  w_calc_rabat = pom;
            
	      	// smanjuj na 2 dec 
	      	 pom = 0;
           // Parameter 14 is (price × quantity − rabat money) × stopa1 / 100, rounded: (60 − 6) ×
           // 25 / 100 = 13.50. When tobracpp_dalipdv is not 1, both this amount and the rate in
           // parameter 17 are stored as 0.
           pom = (Double.parseDouble(jt.getValueAt(w_y,6).toString())*
        		Double.parseDouble(jt.getValueAt(w_y,5).toString())-w_calc_rabat)*tporstop_stopa1/100;
      	 b = new BigDecimal(0);
      	 a = new BigDecimal(0);


      	 a = new BigDecimal(pom);
      	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      	 pom = b.doubleValue();
            // 14 iznos poreza
               if ( tobracpp_dalipdv == 1) {
                 // obracun s pdv
                 stmt.setDouble(14,                   b.doubleValue()   );
               } else {
                 // obracun bez pdv
                 stmt.setDouble(14,                   0   );
               }
            
            // 21 stopa rabata
            stmt.setDouble(21,  temp_rabsta );

			          // 22 jmjart
			          stmt.setString(22,jt.getValueAt(w_y,2).toString().trim() );
			          // 23 konto - prva tri znaka
			          stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));
			          
			          	// 24 uvjminkol
			           	stmt.setInt(24, 0);
			           	
			           	// 25
			           	stmt.setString(25, w_tipizda);
			           	
			           	// 26 tartikli_pet
			           	stmt.setDouble(26, tartikli_pet);
			           	
			           	// 27 komentar
			           	String rezi_na_100 = jt.getValueAt(w_y,3).toString().trim();
			           	
			           	// The column 3 text is cut to 100 characters before it is stored.
			           	if(rezi_na_100.length()>100) {
			           		rezi_na_100 = rezi_na_100.substring(0, 100);
			           	}
			           	
			           	stmt.setString(27, rezi_na_100);

			         // The success message is set before the insert runs; if the insert fails,
			         // insert_all overwrites it.
			         poruka.setForeground(Color.green.darker()) ;
				     poruka.setText ("Podaci dodani" );
			         stmt.executeUpdate();
			         stmt.close();     
			  
			     //	postavi nove kolicine
			     new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());			      
			     pom = 0;
             // new_mpcije is price × quantity before rabat, rounded: 15 × 4 = 60.00.
             pom = Double.parseDouble(jt.getValueAt(w_y,6).toString())*
              		Double.parseDouble(jt.getValueAt(w_y,5).toString());			      
			      
			      
             b = new BigDecimal(0);
          	 a = new BigDecimal(0);

          	 a = new BigDecimal(pom);
          	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
          	 pom = b.doubleValue()  ;
			     new_mpcije   = b.doubleValue()  ; 

          double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
          double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
          // Column 8 shows quantity × price − rabat money, rounded: 4 × 15 − 6 = 54.00.
          double ukupno = Fun.round(kolicina * vpcije -w_calc_rabat,2);
          jt.setValueAt( new Double(ukupno),w_y,8);
          w_brojizd.setValue(new Integer(insert_brojizd)); 
      refresh_sume();
	    return true;
		  } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			error_dodavanje = "Greška kod Inserta !!";
			return false;
		  }
		 
	}

	/**
	 * Reads the tzalihe_mp row of the article for the document's sifskla and godina, then updates
	 * it or inserts one. Either way, kolzal moves by old − new quantity and kolizl by new − old.
	 */
	private boolean dodaj_zalihe(){
		
		// citaj
		
		try {
			   
	  		String sql = 
					             "  select kolzal ,             " +
					                      "         vrizal ,             " +
					                      "         kolizl ,             " +
					                      "         vriizl         " +
					               		  "  from tzalihe_mp    "+
					               		  " where poduzece  = ?"+ 
					               		  "   and siftrg    = ?"+ 
					               		  "   and godzal    = ?"+ 
					               		  "   and sifart    = ?"
					               		 
					               ;  
	 		   PreparedStatement stmt_read = con.prepareStatement(sql);
	 		   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	 		   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	 		   stmt_read.setInt(3, Integer.parseInt(w_godina));
	 		   stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
			   ResultSet rs = stmt_read.executeQuery();
			   
			   // ako postoji update kolzal vrizal kolizl vriizl
			   // new_kolicina, new_mpcije
				
				tzalihe_kolzal =0;
				tzalihe_vrizal =0;
				tzalihe_kolizl =0;
				tzalihe_vriizl =0;
				
				
				if (rs.next()) {
				
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				if(! upd_zalihe()) return false;
				
			} else {
				// treba insertati
				
				if(! ins_zalihe()) return false;
				
			}
		   	
			rs.close();
			stmt_read.close();
			return true;
		
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}
		

		
	}

	/**
	 * Inserts a row when the article has none. The tzalihe_ values are then 0, so a first line of
	 * 5 gives kolzal −5 and kolizl 5. The insert lists no column names, so the 16 parameters
	 * follow the tzalihe_mp column order.
	 */
	private boolean ins_zalihe() {
			    try {
					
					PreparedStatement stmt = con.prepareStatement(
					"insert into tzalihe_mp values ( "
					+ "?,?,?,"  //3
					+ "?,"      //4
					+ "?,?, "  +//6
					"?,?," + // 8
					"?,?," + // 10
					"?,?," + // 12
					"?,?," + // 14
					"?,?" + // 16
					")"
					  );

					stmt.setInt( 1, Integer.parseInt(w_poduzece
					       ));

					  // sifart
					  stmt.setInt( 2, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
					  
					  // siftrg
					  stmt.setInt( 3, Integer.parseInt(w_sifskla.getText().trim()));
					  
	 	              stmt.setInt(  4, Integer.parseInt(w_godina        )   );
	 	              
	 	             try {
	 	            	 ddd = w_datizd.getText();
		         		dday =  ddd.substring(0,2) ;
		         		dmonth = ddd.substring(3,5) ;;
		         		dyear =  ddd.substring(6);
		         		novi_datum = dyear+"-"+dmonth+"-"+dday ;
		        		stmt.setDate( 5, null  );
		         	} catch ( Exception sqlf ) {
		             	System.out.println(sqlf);
		         }
		        	                           
	 	       
	              stmt.setInt( 6, 0   );  
	              stmt.setInt( 7, 0   );        
	              
	              stmt.setDouble( 8,  tzalihe_kolzal + old_kolicina - new_kolicina      );
	              // Value columns use gross amounts: old_mpcije + old_vrabat equals the old price
	              // × quantity, and new_mpcije is the new one.
	              stmt.setDouble( 9,  tzalihe_vrizal + old_mpcije + old_vrabat - new_mpcije        );
	              stmt.setDouble( 10, 0  );
	              stmt.setDouble( 11, 0  );
	              stmt.setDouble( 12, tzalihe_kolizl - old_kolicina + new_kolicina       );
	              stmt.setDouble( 13, tzalihe_vriizl - old_mpcije - old_vrabat + new_mpcije         );
	              stmt.setInt(   14, 0 );
	              
	              
	              try {
	            	  ddd = w_datizd.getText();
	          		dday =  ddd.substring(0,2) ;
	          		dmonth = ddd.substring(3,5) ;;
	          		dyear =  ddd.substring(6);
	          		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	         		stmt.setDate( 15, null  ); 
	          	} catch ( Exception sqlf ) {
	              	System.out.println(sqlf);
		         }
		                    
	              try {
	            	  ddd = w_datizd.getText();
	          		dday =  ddd.substring(0,2) ;
	          		dmonth = ddd.substring(3,5) ;;
	          		dyear =  ddd.substring(6);
	          		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	         		stmt.setDate( 16, java.sql.Date.valueOf( novi_datum ) );
	          	} catch ( Exception sqlf ) {
	              	System.out.println(sqlf);
		         }	  
	             stmt.executeUpdate();
		         stmt.close();     
					return true;
		  } catch ( Exception sqle ) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage( ));
						return false;
					}
		
	}


    private boolean upd_zalihe()
    {
    	// Rewrites the row by the difference between the stored and the new line. kolzal 100 with
    	// an old line of 3 and a new one of 4 becomes 99; vrizal 500 with old gross 37.50 and new
    	// 60.00 becomes 477.50. zadizlaz gets the document date.
    	try{

    		String sql= "update tzalihe_mp " +
    			  	"   set kolzal = ?, " +
    			  	"      vrizal = ?, " +
    			  	"      kolizl = ?, " +
    			  	"      vriizl = ?, " +
    			  	"      zadizlaz = ?  " +
    			  	 "  where poduzece  = " + w_poduzece  +
    			  	 "   and siftrg    = ? " +
					 "   and godzal    = " + w_godina    +					
					 "   and sifart    = ? ";

    		PreparedStatement stmt= con.prepareStatement(sql);
    		// JDBC parameters may be set in any order; 6 and 7 are the placeholders in the WHERE
    		// clause.
    		stmt.setInt(6, Integer.parseInt(w_sifskla.getText().trim()));
    		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));

    		stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
    		stmt.setDouble(2, tzalihe_vrizal + old_mpcije + old_vrabat - new_mpcije);

    		stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
    		stmt.setDouble(4, tzalihe_vriizl - old_mpcije - old_vrabat + new_mpcije);

    		// datum izdatnice dd.MM.yyyy -> yyyy-MM-dd za zadizlaz
    		try{
    			
    			ddd = w_datizd.getText();
    			
    			dday   = ddd.substring(0, 2);    			
    			dmonth = ddd.substring(3, 5);
    			dyear  = ddd.substring(6);
    			
    			novi_datum = dyear + "-" + dmonth + "-" + dday;
    			
    			stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

    		} catch(Exception sqlf) { 
    			
    			System.out.println(sqlf);
    		} 
 
    		stmt.executeUpdate();
    		
    		stmt.close();

    		return true;

    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 

    } // upd_zalihe

    private boolean citaj_izdatnicu()
    { 
    
    	// Loads a stored document through a join of header, tvrprom and lines, ordered by line
    	// number. The first row fills the header fields and the lock display, and every row fills
    	// one table row. Afterwards the tira row is checked, and changes are blocked when its
    	// broobr is nonzero.
    	int test_ira = 0;
        double kolicina;
        double vpcije;
        double vrabat;
        double ukupno;
    	try{

    		String sql= "select " +   
    			"                        t1.datizd " +
    			"\t,       t1.sifpart   " +
    			"       ,       t1.sifprom   " +
    			"       ,       t1.siftrg    " +
    			"       ,       t1.sifskla   " +
    			"       ,       t1.obracpp   " +
    			"       ,       t1.rabgla    " +
    			"       ,       t1.komentar  " +
    			"       ,       t1.nacotp    " +
    			"       ,       t1.izdat     " +
    			"       ,       t1.obracpp   " +
    			"       ,       t1.bropri    " +
    			"       ,       t1.rokdvo    " +
    			"       ,       t1.zirorac   " +
    			"       ,       t1.autom_sk  " +
    			"       ,       t1.zki       " +
    		    "       ,       t2.nazprom   " +
    			"       ,       t3.brstaiz   " +
    			"       ,       t3.sifart    " +
    		    "       ,       t3.kolizl    " +
    		    "       ,       t3.vpcije    " +
    		    "       ,       t3.rabsta    " +
    		    "       ,       t3.vrabat    " +
    		    "       ,       t3.nazart    " +
    			"       ,       t3.voucher   " +
    		    "       ,       t3.jm        " +
                "    from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 " +
                "  where   t1.poduzece = " + w_poduzece +
                "   and   t1.godizd   = " + w_godina +
                "   and   t1.sifskla  = ? " +
                "   and   t1.brojizd  = " + insert_brojizd +
                "   and   t1.sifprom  = t2.sifprom " +
                "   and   t1.poduzece = t2.poduzece " +
                "   and   t3.poduzece = t1.poduzece " +
                "   and   t3.godizd   = t1.godizd" +
                 "   and   t3.sifskla  = t1.sifskla  " + 
                 "   and   t3.brojizd  = t1.brojizd" +
                  " order by t3.brstaiz ";

    		
    		
    		PreparedStatement stmt_read= con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

    		wbrojac = 999;

            int i = 0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            // At most 999 lines are read, the number of table rows.
            while(i< wbrojac && rs.next())
            { 
            		
                if (i == 0)
                { 
                	w_brojizd.setValue(new Integer(insert_brojizd));
                	 try{
                	
						// datizd arrives as yyyy-MM-dd text and is parsed for the date field.
						w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                	
                	 } catch(Exception sqlf) { 
                		 w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                	 } 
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
                	try{

                		// An empty zki counts as unlocked; "0" is unlocked and also hides the lock
                		// button; any other value shows the locked state.
                		if(rs.getString("zki").trim().compareTo("") == 0)
                		{
                			w_zki.setText("Ra\u010dun otvoren");
                			w_zki.setForeground(Color.green.darker());                			
                			
                		}
                		else if(rs.getString("zki").trim().compareTo("0")== 0)
                		{
                			w_zki.setValue(new String("Ra\u010dun otvoren"));
                			w_zki.setForeground(Color.green.darker());  
                			
                			zakljuci_racun.setVisible(false);
                		}
                		else
                		{
                			w_zki.setValue(new String("Ra\u010dun zaklju\u010den"));
                			w_zki.setForeground(Color.RED);
                			            			
                			
                		}

                	} catch (Exception eee)  {
                		// zapisi bez zki
                		w_zki.setValue(new String("Ra\u010dun otvoren"));
                		w_zki.setForeground(Color.green.darker());  
                	}
                	
                } // if i == 0
                jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
                jt.setValueAt((rs.getString("sifart")),i,1);
                // Column 1 ends up holding an Integer, which later reads use through toString().
                jt.setValueAt(new Integer((rs.getString("sifart"))),i,1);
                jt.setValueAt(rs.getString("nazart").trim(),i,2);
                jt.setValueAt(Fun.myGetString(rs,"voucher").trim(),i,3);
                jt.setValueAt(rs.getString("jm"),i,4);
                jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
                jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
                jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
				kolicina = Fun.myGetDouble(rs, "kolizl");
				vpcije   = Fun.myGetDouble(rs, "vpcije");
				vrabat   = Fun.myGetDouble(rs, "vrabat");
				// Column 8 is quantity × price − vrabat, rounded to 2 decimals, the same value a
				// save writes.
				ukupno   = Fun.round(kolicina * vpcije - vrabat,2);
				jt.setValueAt(new Double(ukupno),i,8);
                
				sk_insert_brtem = Fun.myGetInt(rs, "autom_sk");
				
				// try zbog starih zapisa (izdat moze biti null)
				try {
 					// izdat holds the tira row number. A null or non-numeric value gives 0 and
 					// turns w_dali_ira off for this window.
 					insert_redbri   =  Integer.parseInt(rs.getString("izdat").trim());
 					test_ira   =  Integer.parseInt(rs.getString("izdat").trim());
 				} catch (Exception eee) {
 					insert_redbri   =  0;
 					w_dali_ira = 0;
 				}
				
                i++;
                
            } // while rs.next()

            rs.close();
            stmt_read.close();
            
            refresh_sume();
            
    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}
    	

	    	
	    try{
			

	    		// The tira row is found with the sifskla code as oj and the number read from
	    		// izdat.
	    		String sql= "select *     " +   
    				 "     from tira " +
    				 "  where  " +  
    				 "          poduzece  = " + w_poduzece +
    				 " and     oj        = ? " +
    				 " and     godina    = " + w_godina +
    				 " and     redbri    = " + test_ira ;
    				 
	    		PreparedStatement stmt_read= con.prepareStatement(sql);
	    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
	    		ResultSet rs = stmt_read.executeQuery();

	           if(rs.next())
	        	{  
	        		// A nonzero broobr sets w_dali_smije_update to 1, which makes insert_all
	        		// refuse changes.
	        		int pom = Integer.parseInt(rs.getString("broobr").trim()); 
	        		if (pom != 0) {
	    			Greska("Pro\u0161la je obrada poreza - dokument se ne moze mijenjati");
	    			w_dali_smije_update = 1;
	        		 return false;
	        		} // if
	        	}
	    	stmt_read.close();
	    	 
	    } catch(Exception sqle) { 
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }
    	// Reached when the tira row is absent or has broobr 0, so saves are allowed.
    	w_dali_smije_update = 0;
    		    	
    	return true;

    } //citaj_izdatnicu()

   /**
    * Greska.
    *
    * @param errmsg the errmsg
    *
    * Ispise poruku greske
    */
   private void Greska(String errmsg)
    {
        Fun.ErrDialog(f1,errmsg);
    }

    public Object[][] getFileStats()
    {

		wbrojac = 999;

    	// Each row starts with its line number as text in column 0, "" in column 1, Integer 0 in
    	// column 2 (tested as "0" by isCellEditable), and Double 0 in columns 5 to 8, which the
    	// Double editors and renderers need.
    	Object[][] results = new Object [wbrojac][9];
        int i = 0;
        double a = 0d;

        for (i = 0; i < wbrojac; i++)
        {
        	results[i][0] = (i+1) + "";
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

    public Object[][] getFileStatsSume()
    {
 
    	// The single total row; only column 8 is updated later.
    	Object[][] results = new Object [1][9];
        int i = 0;
        double a = 0d;
    
        	results[i][0] = "";
        	results[i][1] = "";
        	results[i][2] = "";
			results[i][3] = "UKUPNO";
			results[i][4] = "";
        	results[i][5] = new Double(a);
        	results[i][6] = new Double(a);
        	results[i][7] = new Double(a);
        	results[i][8] = new Double(a);
        return results;
    }

	/** Read_Chk()
	 * 
	 * Cita zastavice programa Vp03p02_1 iz tablice tchk, redom po retcima:
	 * w_dali_ira, w_dali_stazal, w_dali_force, w_dali_poziv_kalk, w_dali_sk,
	 * w_dali_ziro, w_dali_blok_siftrg, w_dali_blok_sifskla, w_dali_kontrola_dupli
	 * */
    private boolean read_chk()
    {
    	// Each flag's meaning comes from its position among the ordered tchk rows, so adding or
    	// removing a row shifts the later flags. Missing rows leave their flags at 0, and a
    	// non-numeric fifth column stops reading and returns false.
    	try{
    		
    		String sql= "select * from tchk where  poduzece     = " + w_poduzece +
    		             " and program  = 'Vp03p02_1' " +
    		             " order by 1,2,3 ";
    		Statement stmt_read= con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next())	
            	w_dali_ira = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_stazal = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_force = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_sk= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_ziro= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_blok_siftrg= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_blok_sifskla= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_kontrola_dupli= Integer.parseInt(rs.getString(5));
            
			
            rs.close();
            stmt_read.close();	

        }  catch(Exception sqle)  {
	   	
    		sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
		return false;
   	} 
   	
   	    	
   	return true;
   	
   } // read_chk()

	/** Read_Chk_1()
	 * 
	 * Cita tipove racuna programa Vp03p01_6 iz tablice tchk, redom po retcima:
	 * tip_racuna_1 .. tip_racuna_5
	 * */
    private boolean read_chk_1()
    {
    	// Same positional reading for the five layout switches; errors are only printed, and true
    	// is still returned.
    	try{
    		
    		String sql= "select * from tchk where  poduzece     = " + w_poduzece +
    		             " and program  = 'Vp03p01_6' " +
    		             " order by 1,2,3 ";
    		Statement stmt_read= con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next())	
            	tip_racuna_1 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_2 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_3 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_4 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_5 = Integer.parseInt(rs.getString(5));
            
           rs.close();
           stmt_read.close();	

        }  catch(Exception sqle)  {
	   	
    		sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
   			
   	} 
   	
   	    	
   	return true;
   	
   } // read_chk_1()

	/** Provjera da li je skladiste misteriozno nestalo
    */
    private boolean citaj_skladiste()
    {
    	// Reads the tskladis row for w_sifskla and fills its name and oj_za_iru. A missing row
    	// shows a message and returns false.
    	try{

    		String sql= "select sifskla, " +
        		        "         nazskla,  " +
                        "         ira " +
        		        "from tskladis " +
        		        "where poduzece = "  + w_poduzece.trim() +
        		        " and   sifskla   = ? " +
        		        " order by 1,2";

    		PreparedStatement stmt_read= con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
    		ResultSet rs = stmt_read.executeQuery();
 		
    		if (rs.next())
 	    	{
    			w_nazskla.setValue(rs.getString("nazskla"));
 	    		oj_za_iru = Fun.myGetInt(rs,"ira");
     			
     			rs.close();
     			stmt_read.close();
 	    	} else {
 	    		poruka.setForeground(Color.red);
 	    		poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
 	    		w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
 	    		w_sifskla.requestFocus();
 	    		
 	    		rs.close();
 	    		stmt_read.close();
 	    		
 	    		return false;
 	    	}
    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	return true; 
    } // citaj_skladiste()

    /** Provjera da li je vrsta prometa OK
     *  puni:
     *  tvrprom_oznaka
     *        tvrprom_dalicije
     *        tvrprom_zalumin
     *        tvrprom_vpcije
     *        tvrprom_indik_sk
     *        tvrprom_azur_zal
     *        
     *  Kod knjizenja u SK provjerava i indikator i orgjed za SK
     */
     private boolean citaj_sifprom()
     {
     	// Reads the tvrprom row for w_sifprom, limited to oznaka 2, and fills the tvrprom_ flags.
     	// When w_dali_sk is 1, the row must also carry a nonzero indik_sk that citaj_indik_sk
     	// accepts, and citaj_torgjed_sk must pass.
     	try{
     		
     		String sql= " select  poduzece ,  " +
     		             " sifprom  ,  " +
 		                 " nazprom  ,  " +
 		                 " oznaka   ,  " +
 		                 " dalicije ,  " +
 		                 " zalumin  ,  " +
 		                 " vpcije   ,  " +
 		                 " avans    ,  " +
 		                 " indik_sk ,  " +
 		                 " azur_zal   " +
 		                 
 			            "  from tvrprom where " +
 			            "       poduzece = "  + w_poduzece  +
 			            " and  oznaka   =  2 " +
 			            " and  sifprom  = ? ";

     		PreparedStatement stmt_read= con.prepareStatement(sql);
     		stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
             ResultSet rs = stmt_read.executeQuery();

 			if(rs.next() == false)
 	        {  
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));	
 				Fun.MyDebug("eror kod vrste prometa !!!");	
 	        	rs.close();
 	        	stmt_read.close();
 	        	w_sifprom.requestFocus();
 	        	return false;
 	        }   else {
 	        	w_nazprom.setValue(rs.getString("nazprom"));
 	            tvrprom_oznaka    = Integer.parseInt(rs.getString("oznaka"));
 		    	 tvrprom_dalicije  = Integer.parseInt(rs.getString("dalicije"));
 		    	 tvrprom_zalumin   = Integer.parseInt(rs.getString("zalumin"));
 		    	 tvrprom_vpcije    = Integer.parseInt(rs.getString("vpcije"));
 		    	 tvrprom_indik_sk  = Integer.parseInt(rs.getString("indik_sk"));
 		    	 tvrprom_azur_zal  = Integer.parseInt(rs.getString("azur_zal"));
 		    	 
 		    	 rs.close();
 		    	 stmt_read.close();
 		    	 
 		    	 // With w_dali_sk 0, the check ends once the row is found.
 		    	 if (w_dali_sk == 0)
 		    	 	return true;
 		    	 	 
 					if (w_dali_sk == 1 && tvrprom_indik_sk == 0)
 					{
 						poruka.setForeground(Color.red);
 						poruka.setText(Fun.Convert("Indikatora knji\u017eenja u SK == 0 a prijavljena je AUTOMATIKA !!  "));	
 					    w_sifprom.requestFocus();
 					    return false;
 					} else if (!citaj_indik_sk())
 						{
 					          poruka.setForeground(Color.red);
 					          poruka.setText(Fun.Convert("Indikator knji\u017eenja u SK  iz vrste prometa nije prijavljen u SK !!  "));
 					          w_sifprom.requestFocus();
 					          return false;
 						} else if (citaj_torgjed_sk())
 							{
 								  return true;
 							} else {
 								poruka.setForeground(Color.red);
 								poruka.setText(Fun.Convert("Orgjed i simbol knji\u017eenja za skladi\u0161te  nije prijavljen u SK !!  "));
 				 			    w_sifprom.requestFocus();
 				 			    return false;
 							}
 	        } // else
 	        
     	       	
     	} catch(Exception sqle) { 
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
     		return false;
     	} 
     	
     } // citaj_sifprom

     // Ako se nesto zapisuje u SK mora imati indikator_sk

    /**
     * Citaj indik sk.
     *
     * @return true, if successful
     */
    private boolean citaj_indik_sk()
    {
    	// Reads the tindik_sk row for tvrprom_indik_sk. A missing row, or kam or kontokn equal to
    	// 0, returns false.
    	try{
    		
    		String sql= " select  poduzece  ,  " +
    					" oznaka    ,  " +
    				    " indik     ,  " +
    				    " kontokn   ,  " +
    				    " kontodev  ,  " +
    				    " kam          " +
    				    " from tindik_sk  " +
	                    " where        poduzece = " + w_poduzece.trim() +
	                    "   and oznaka = 1 " + 
                        "   and indik = " + tvrprom_indik_sk;
    		             
    		           
    		Statement stmt_read= con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
 		
    		if (rs.next())
 	    	{
                 
                    sk_konto_kn= Fun.myGetInt(rs,"kontokn");
                    sk_konto_dev= Fun.myGetInt(rs,"kontodev");
                    sk_kam= Fun.myGetInt(rs,"kam");
    		
    		} else {
    			
    			rs.close();
    	    	stmt_read.close();
 	    		
 	    		return false;
 	    	}
    		
    		rs.close();
        	stmt_read.close();
    		
    		if (sk_kam== 0)
    			return false;
    		
    		if (sk_konto_kn== 0)
    			return false;

    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	
    	
    	
    	return true;
    	
    } // citaj_indik_sk

    /** Provjera organizacijske jedinice skladista za SK
     *  Provjera simbola za SK
     */
    private boolean citaj_torgjed_sk()
    {
    	// Reads torgjed_sk for the launch w_skladiste; siforgj_sk and simbol_sk must both be
    	// nonzero. sk_simbol later selects the 660 counter.
    	try{
    		
    		String sql= " select  poduzece     ,  " +
    					" siforgj      ,  " +
    					" siforgj_sk   ,  " +
    					" simbol_sk    ,  " +
 	                    " simbol_sk_sum,  " +	                    
 	                    " siforgj_sd   ,  " +
 	                    " simbol_sd    ,  " +
 	                    " simbol_sd_sum   " +
 	                    " from torgjed_sk  " +
	                    " where        poduzece = " + w_poduzece.trim() +
	                    "   and siforgj  = " + w_skladiste.trim();

    		Statement stmt_read= con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
 		
    		if (rs.next())
 	    	{
                 
                    sk_siforgj= Fun.myGetInt(rs,"siforgj_sk");
                    sk_simbol= Fun.myGetInt(rs,"simbol_sk");
                    
                    if (sk_siforgj== 0)
                		return false;
                    
                    if (sk_simbol== 0)
                		return false;
    		
    		} else {
    			
    			rs.close();
    	    	stmt_read.close();
 	    		
 	    		return false;
 	    	}
    		rs.close();
    		stmt_read.close();
    	}  catch(Exception sqle)  {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	return true;
    	
    } // citaj_torgjed_sk


//======================  S i f p a r t   r a d i . . . . ============
//select nazpart1  from tpartner where sifpart = 0  and poduzece = 00 

	private boolean citaj_sifpart( ) {
		// Reads the tpartner row for w_sifpart, fills its name and keeps vlapart and pdvbroj.
		try {
			String sql = " select * from tpartner "
		               + " where sifpart  = ?"
		               + "   and poduzece = " + w_poduzece.trim() ;

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_sifpart.getText().trim() );
			ResultSet rs  = stmt_read.executeQuery();
			if ( rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} 
			w_nazpart1.setValue( rs.getString("nazpart1")          );
			w_vlapart           = rs.getString("vlapart");
			w_pdvbroj           = rs.getString("pdvbroj");   //  za IRU
			// Four spaces are appended so the first two characters exist even for an empty
			// napomena. A napomena starting with "BL", in any case, refuses the partner.
			String  w_blokiran  = Fun.myGetString(rs, "napomena").trim() + "    ";      //     blokirn || BL  napomena
			//---  cetiri blanka jer napomena moze biti prazna ------
			if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0) {
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Blokiran partner !! " + w_blokiran ));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			
			String w_tippart           = Fun.myGetString(rs, "tippart").trim();
			// With w_dali_kontrola_dupli 1, a partner whose tippart is "D" can be swapped for its
			// vlapart. Accepting puts that code into w_sifpart and returns false, so the user
			// validates again.
			if (w_dali_kontrola_dupli == 1) {
				if (w_tippart.compareTo("D") == 0)  {
					if (Fun.DaNeDialog(null, "Ovo je dupli partner !! " 
							                    + "\nFaktura bi trebala i\u0107i na "
							                    + w_vlapart + "\n"
							                    + "Promijeniti \u0161ifu partnera ?") ) {
						w_sifpart.setValue(new Integer( Integer.parseInt( w_vlapart)));
						rs.close();
						stmt_read.close();
						return false;
					}
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}
		return true;
}

//=========  v l a p a r t    p a r t n e r a     s i f p a r t   r a d i . . . . ============
//select vlapart from tpartner where sifpart = 0  and poduzece = 00 
private boolean citaj_sifpart1( ) {
	// Reads only vlapart of the partner in w_sifpart, and returns false when there is no such
	// partner.
	try {
		String sql = " select vlapart from tpartner "
	               + " where sifpart  = ?"
	               + "   and poduzece = " + w_poduzece.trim() ;

		PreparedStatement stmt_read = con.prepareStatement( sql );
		stmt_read.setString( 1, w_sifpart.getText().trim() );
		ResultSet rs  = stmt_read.executeQuery();

		if ( rs.next() == true ) {
			w_vlapart      = rs.getString("vlapart");
			rs.close();
			stmt_read.close();
			return true;
		} 
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Partner ne postoji ! "));
		w_sifpart.requestFocus();
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}
	return false;
}

//=========  ZIROV PODUZECE PARTNER   iz  tpartner     firma strane ============
//select    ZIROVI   from tpartner where sifpart = POTUZE    and poduzece = 00 
//
private boolean citaj_zirorac( ) {
	// Reads the tpartner row whose sifpart equals the poduzece code, and fills w_zirorac with iban
	// or zirorac depending on w_dali_iban.
	try {
		String sql = " select zirorac,iban from tpartner "
	               + " where sifpart  = " + w_poduzece.trim()
	               + "   and poduzece = " + w_poduzece.trim() ;

		Statement stmt_read = con.createStatement();
		ResultSet rs  = stmt_read.executeQuery( sql );

		if ( rs.next()  == false ) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci za poduzec\u0107e ne postoje ! "));
			rs.close();
			stmt_read.close();
			return false;
		} 
		if ( w_dali_iban == 1) {
			w_zirorac.setValue( Fun.myGetString(rs, "iban").trim() );
        
		} else {
			w_zirorac.setValue( Fun.myGetString(rs, "zirorac").trim() );
        }
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}
	return true;
}

// ================================================================
//   ukl tobracpp (tip obracuna )       dalipdv 
// ================================================================
//======  ToBracPp    citaj ===========================
//select sifobrac,nazobrac,dalipdv ,sifosl, siftran from tobracpp  where poduzece = 00  order by 1,2

private boolean citaj_obracpp() {
   // Reads the tobracpp row for w_obracpp: its name, dalipdv, and the sifosl and siftran written
   // to tira. A missing row resets tobracpp_dalipdv to 1 and returns false.
   try {
	   String sql =  "select sifobrac,         nazobrac,         dalipdv ," 
                + "         sifosl  ,         siftran "
                + "   from tobracpp "
                + " where poduzece = " + w_poduzece.trim()
                + "   and sifobrac = ?"
      		    + " order by 1,2";

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_obracpp.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
      		    w_nazobracpp.setValue(   rs.getString("nazobrac")   );
      		    tobracpp_dalipdv =        rs.getInt("dalipdv");
        	    //=====  sifra ovlasti =================
  		     	if (Fun.myGetInt(rs, "sifosl") !=  0) tira_sifosl= Fun.myGetInt(rs, "sifosl") ;
  		     	//===== iz tobracpp uzmem siftran =======
  		     	tira_siftran= Fun.myGetInt(rs,"siftran");
      		    rs.close();
      		    stmt_read.close();
      		    return true;
    		}
       		poruka.setForeground(Color.red);
       		poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
       		w_nazobracpp.setValue(  "Tip obracuna poreza misteriozno nestao !! ");
       		w_obracpp.requestFocus();
       		rs.close();
       		stmt_read.close();
    		tobracpp_dalipdv = 1;
       		return false;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_obracpp =============

//======  TUgovor    citaj ===========================
//select  poduzece , sifpart  , datvaz   , rabat    , dvo          , dalikomentar  , komentar  , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal     
// from tugovori  where poduzece = 00 and sifpart  = 00   and sifskla   = 00  order by 1,2,3 desc     

private boolean citaj_ugovor() {
	// Reads tugovori for vlapart and sifskla. "3 desc" in the ORDER BY puts the latest datvaz
	// first, and only that row is used. It fills w_dvo, w_rabgla and, when dalikomentar is 1, the
	// comment; datvaz is kept only when dali_tugosta finds rows for it. Without a row, the
	// tugovor_ fields keep their earlier values and true is returned.
	try {
		if   (!citaj_sifpart1()) return false;
	
		  String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar  , "
		  + "komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  , "
		  + " s_ponuda    ,  s_radnal        "
		  + "from tugovori  where poduzece = " + w_poduzece.trim()
			+ "   and sifpart  = ?"
			+ "   and sifskla  = ?"
			+ " order by 1,2,3 desc";

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
      		    w_dvo.setValue(new Integer( rs.getString("dvo")));
      		    w_rabgla.setValue(new Double( rs.getString("rabat")));
      		    double w_dalikomentar = 0.00;
      		  	w_dalikomentar  = rs.getDouble("dalikomentar");
      		    if (w_dalikomentar  == 1) w_komentar.setText( new String(rs.getString("komentar")));

          		 try {
	      		     tugovor_datvaz = rs.getString("datvaz");       //  datum vazenja tugovora ================
		     		 //  Provjeri dali je tugovor slovima  ==============
    	      		if (dali_tugosta() == false )    tugovor_datvaz = "";     //  ne bi trebao dati popust ako vrijdije tugovor 
	      		 } catch( Exception sqlf) {
	      			tugovor_datvaz = "";      //  ne bi trebao dati popust ako ga nema  
	      		 }
      	
         		
   		     	tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica"); 
   		     	tugovor_s_racun     = Fun.myGetInt(rs, "s_racun"); 
   		     	tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba"); 
   		     	tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda"); 
   		     	tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal"); 
 
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_ugovor   =============

//======  TUgovor    citaj ===========================
//select  poduzece , sifpart  , datvaz   , rabat    , dvo          , dalikomentar  , komentar  , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal     
// from tugovori  where poduzece = 00 and sifpart  = 00   and sifskla   = 00  order by 1,2,3 desc     

private boolean citaj_ugovor_stampa() {
	// Same tugovori lookup as citaj_ugovor, but it only loads the s_ switches used by
	// stampaj_izdatnicu.
	try {
		if   (!citaj_sifpart1()) return false;
	
		String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     , "
		            + " s_izdatnica ,  s_racun     ,  s_narudzba  , "
		            + " s_ponuda    ,  s_radnal        "
		            + "from tugovori  where poduzece = " + w_poduzece.trim()
			        + "   and sifpart  = ?"
			        + "   and sifskla  = ?"
			        + " order by 1,2,3 desc";
		Fun.MyDebug( sql ); 

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
    		     	tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica"); 
   		     	tugovor_s_racun     = Fun.myGetInt(rs, "s_racun"); 
   		     	tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba"); 
   		     	tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda"); 
   		     	tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal"); 
 
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_ugovor_stampa   =============

//======  da tugosta    citaj ===========================
private boolean dali_tugosta() {

	   // Returns true when tugosta has rows for vlapart, sifskla and tugovor_datvaz. The date text
	   // is reassembled as yyyy-MM-dd; if it cannot be parsed, java.sql.Date.valueOf throws and
	   // false is returned.
	   try {
		  	  
		    String novi_datum = "";
			 try {
				  String  ddd  = tugovor_datvaz;
				 //1999-03-29
				  String  dday   = ddd.substring( 8 );          //29
				  String  dmonth = ddd.substring( 5,7 );   //03
				  String  dyear  = ddd.substring( 0,4 );   //1999
				   novi_datum = dyear + "-" + dmonth + "-" + dday ;
			} catch( Exception sqlf) {
				 System.out.println( sqlf);
		     }
      
      
      		String sql = "select * from tugosta where         poduzece =  " + w_poduzece
                       + "  AND   sifpart  =  ?"
                       + "  and   datvaz   = " +  "'" + java.sql.Date.valueOf( novi_datum ) + "'"    
                       + "  AND   sifskla  =  ?"
                       + " order by datvaz desc";
      		Fun.MyDebug( sql );
      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == false ) {		
   		        rs.close();
  		        stmt_read.close();
  		        return false;
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

}

//======  TUgosta    citaj ===========================
// cita cijenu i rabat artikla iz tugosta
private boolean citaj_ugovor_artikal(String sifart) {

       
	   //.........  da nema ugovor .....................
	   if (tugovor_datvaz.trim().compareTo("") == 0) return true;
	

		// Reads the tugosta price and rabat of one article. A matching row sets tugovor_cijena and
		// tugovor_rabat; no row sets both to 0.
		try {
			  	  
			    String novi_datum = "";
				 try {
					 //1999-03-29
					  String  ddd  = tugovor_datvaz;
					  String  dday   = ddd.substring( 8 );          //29
					  String  dmonth = ddd.substring( 5,7 );   //03
					  String  dyear  = ddd.substring( 0,4 );   //1999
					   novi_datum = dyear + "-" + dmonth + "-" + dday ;
				} catch( Exception sqlf) {
					 System.out.println( sqlf);
			     }
      
      
      		String sql = "select * from tugosta where         poduzece =  " + w_poduzece
		                                           + "  AND   sifpart  =  ?"
                                                   + "  and   datvaz   = " +  "'" + java.sql.Date.valueOf( novi_datum ) + "'"    
		                                           + "  AND   sifskla  =  ?"
                                                   + "  AND   sifart   =  ?";
      		Fun.MyDebug( sql );
      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		stmt_read.setString( 3, sifart.trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
               		//---   cijena je iz vremena ugovora, pa je preracunamo ==============
               		String d_dat ="";
               		// tugovor_datvaz becomes dd-MM-yyyy for Fun.myTo_Date, and the tugosta price
               		// goes through Iznosi_old.Iznosi_old like the tcijene price.
               		try {
						  String  ddd  = tugovor_datvaz;
						  String  dday   = ddd.substring( 8 );          //29
						  String  dmonth = ddd.substring( 5,7 );   //03
						  String  dyear  = ddd.substring( 0,4 );   //1999
						   novi_datum = dday + "-" + dmonth + "-" + dyear ;
						   d_dat = novi_datum;
               		} catch (Exception e) {
               			
               		}

 
					double x_euro = 0.00;
     	            x_euro = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"cijena"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina)  );
     	            tugovor_cijena = x_euro;
				    //-----  Ova je za sad   ===============
					tugovor_rabat = rs.getDouble("rabat");
     		} else {
     			tugovor_cijena = 0.00;
     			tugovor_rabat = 0.00;
      		} 
  		  rs.close();
  		  stmt_read.close();
  		  return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

}//  citaj_ugovor_artikal

//======  Broj    citaj ===========================
//select broj from tbroj where poduzece  =  godina  =  sifdok    =  
private boolean citaj_broj( ) throws Exception {
	// Reads the 600 counter into insert_redbri with FOR UPDATE. With w_dali_600 at 1, oj is the
	// w_sifskla text as a parameter when oj_za_iru is 0, and oj_za_iru as a literal otherwise;
	// with w_dali_600 at 0 no oj is used. Errors are thrown, which rolls the save back.
	String pom = "  ";
	String w_oj = null;
	   if (w_dali_600 == 1) {
		   if (oj_za_iru == 0) {
			   pom = "   and oj        = ?";
			   w_oj = w_sifskla.getText().trim();
		   } else {
			   pom = "   and oj        = " +  oj_za_iru;
		   }
	   }
	try {

		String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
		            + "   and godina    = " + w_godina 
		            + "   and sifdok    =  600 " + pom;
		sql = sql + "   for update ";
		Fun.MyDebug( sql );
		PreparedStatement stmt_read = con.prepareStatement( sql );
		if (w_oj != null) stmt_read.setString( 1, w_oj );
		ResultSet rs  = stmt_read.executeQuery();
		if ( rs.next()  == false ) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
			throw new Exception( Fun.Convert("(600) !" ));
		} 
		insert_redbri = rs.getInt(1);
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert("Gre{ka kod ~itanja tbroj (600) !" ));
 	}
	return true;
}

//======  Broj    broj + 1  ===========================
//update tbroj set broj = broj + 1 where poduzece  =  godina  =  sifdok    =  
private boolean update_broj( ) throws Exception {
	// Stores insert_redbri + 1 in the 600 counter, using the same oj rule as citaj_broj.
	try {
		String pom =" ";
		String w_oj = null;
		   if (w_dali_600 == 1) {
			   if (oj_za_iru == 0) {
				   pom = "   and oj        = ?";
				   w_oj = w_sifskla.getText().trim();
			   } else {
				   pom = "   and oj        = " +  oj_za_iru;
			   }
		   }
		PreparedStatement stmt = con.prepareStatement(
			"update tbroj         set broj = ?      "
        +"where poduzece  = " + w_poduzece
        + "   and godina    = " + w_godina 
        + "   and sifdok    =  600 " + pom) ;
		stmt.setInt( 1,insert_redbri + 1 );
		if (w_oj != null) stmt.setString( 2, w_oj );
		Fun.MyDebug(  stmt.toString() );
		stmt.executeUpdate();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" 
		                                       +  sqle.getMessage() ));
	}
	return true;
}

//======  INSERT IntRA  ===========================
//select       poduzece ,  oj       ,  godina   ,  redbri   ,  
//             brofak   ,  datfak   ,  datdvo   ,  sifpart  , 
//             maticni  ,  sifpor   ,  iznos    ,  neoporez ,  
//             neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,
//             kposnov   ,  kpporez   ,  
//             rjeseno   ,  autom     ,  broobr    ,  opisfak    ,
//             automsk   ,  nulaosn   ,  
//             autosk    ,  autook   ,  
//             t10osnov  ,  t10porez  ,   
//             dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez
//        ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez

//select min(sifpor) from tporstop where poduzece = 0 and status = 0
private boolean dodaj_ira() {

	//1.  sifpor.................
	try {
		// The lowest sifpor with status 0 becomes w_sifpor. If there is none, a message is shown
		// and the save stops.
		String sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = " 
	                         +  w_poduzece;
		Statement stmt_read = con.createStatement();
		ResultSet rs  = stmt_read.executeQuery( sql );
		System.out.println( "stopapor za iru " + sql );
		if ( rs.next() == false) {
			poruka.setForeground( Color.red );
			poruka.setText( "Nema pdv-a !!!" );
			stmt_read.close();
			return false;
		}  
		w_sifpor = rs.getString( 1 );
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}


	// oj defaults to w_trgovina; with w_dali_600 at 1 it follows the rule of the 600 counter.
	String  pom = "   and oj        = "+  w_trgovina;
	String  w_oj = null;
	if (w_dali_600 == 1) {
		   if (oj_za_iru == 0) {
			   pom = "   and oj        = ?";
			   w_oj = w_sifskla.getText().trim();
		   } else {
			   pom = "   and oj        = " +  oj_za_iru;
		   }
	}

	try {
		   String sql = "select       poduzece ,  oj       ,  godina   ,  redbri   ,  "
			                     + "brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  "
			                     + "maticni  ,  sifpor   ,  iznos    ,  neoporez ,  "
			                     + "neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  "
			                     + "kposnov   ,  kpporez   ,  "
			                     + "rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  "
			                     + "automsk   ,  nulaosn   ,  "
			                     + "autosk    ,  autook    ,  "
			              		 + "t10osnov  ,  t10porez  ,  "
			              		 + "dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez      "     
	         		     + "from tira           "
	         		     + "where poduzece  = " + w_poduzece
	         		     + "   and godina    = " + w_godina 
	         		     + "   and redbri    = " + insert_redbri
	         		     + pom;
	      		System.out.println("Citam ira old" + sql );
	      		PreparedStatement stmt_read = con.prepareStatement( sql );
	      		if (w_oj != null) stmt_read.setString( 1, w_oj );
	      		ResultSet rs  = stmt_read.executeQuery();
	      		//-----  nule u iru koja se dodaje --------------
	      		w_ira_ukupno   = 0.00;
	      		w_ira_osnovica22 = 0.00;
	      		w_ira_porez22 = 0.00;
	      		w_ira_osnovica0 = 0.00;
	      	    w_ira_pet = 0.00;
	      		w_ira_osnovica10 = 0.00;
	      		w_ira_porez10 = 0.00;
	      		w_ira_osnovica23 = 0.00;
	      		w_ira_porez23 = 0.00;
	      		w_ira_porez25 = 0.00;
	      	    w_ira_pet = 0.00;
	      		w_ira_osnovica5 = 0.00;
	      		w_ira_porez5 = 0.00;
				w_ira_osnovica13 = 0.00;
				w_ira_porez13 = 0.00;
				
				if ( rs.next()  == true ) {
				      	w_ira_ukupno = Double.parseDouble( rs.getString("iznos") );
				      	w_ira_osnovica22 = Double.parseDouble( rs.getString("cl15osnov") );
				      	w_ira_porez22 = Double.parseDouble( rs.getString("cl15porez") );
				      	
				      	w_ira_osnovica0 = Double.parseDouble( rs.getString("neoporez") );
					      	w_ira_pet = Double.parseDouble( rs.getString("neostalo") );
				      	
				      	w_ira_osnovica10 = Double.parseDouble( rs.getString("t10osnov") );
				      	w_ira_porez10 = Double.parseDouble( rs.getString("t10porez") );
				      	
				      	w_ira_osnovica23 = Double.parseDouble( rs.getString("t23osnov") );
				      	w_ira_porez23 = Double.parseDouble( rs.getString("t23porez") );
				
				      	w_ira_osnovica25 = Double.parseDouble( rs.getString("t25osnov") );
				      	w_ira_porez25 = Double.parseDouble( rs.getString("t25porez") );
				      	
				      	w_ira_osnovica5 = Double.parseDouble( rs.getString("t5osnov") );
				      	w_ira_porez5 = Double.parseDouble( rs.getString("t5porez") );
	
				      	w_ira_osnovica13 = Double.parseDouble( rs.getString("t13osnov") );
				      	w_ira_porez13 = Double.parseDouble( rs.getString("t13porez") );
	
				        if (mijenjaj_glavu_fakture() == false  ) {
			               return false;
				        }   
			    }   else {
			    	if (dodaj_glavu_fakture() == false  ) {
			    		return false;
			    	}
			    }
			
	  		    rs.close();
	  		    stmt_read.close();
	  		    return true;
		   } catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
				return false;
		   } 
	} //dodaj_ira


	/**
	 * Inserts the tira row from line w_y. Only the base/porez pair matching tporstop_stopa1 is
	 * filled; with rate 0, or when tobracpp_dalipdv is not 1, the net value goes to neoporez.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		// Execute a query

		try {

			PreparedStatement stmt;

			// The 47 positional parameters follow the column list of the statement.
			stmt = con.prepareStatement(
					"insert into tira (  poduzece ,  oj\t\t,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur      )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ?  )");

			double pom_kol = 0d;

			// pom_kol is quantity × pet rounded to 2 decimals; it is kept apart in neostalo and
			// added to iznos. 24 pieces with pet 0.5 give 12.00.
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			if (this.w_dali_600 == 1) {
				if (this.oj_za_iru == 0) {
					stmt.setInt(2, Integer.parseInt(w_skladiste));
				} else {
					stmt.setInt(2, this.oj_za_iru);
				}
			} else {
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			}
			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_redbri);

			stmt.setInt(5, insert_brojfak);

			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// w_datdvo is the document date plus w_dvo days, so 30 gives the date 30 calendar days
			// later; it is also shown in the field.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(9, w_pdvbroj);

			stmt.setInt(10, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			// new_mpcije is recomputed here as a net value: price (rounded to 2 decimals) ×
			// quantity minus rabat money. Price 15, quantity 4 and rabat 10 give 60.00 − 6.00 =
			// 54.00.
			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()); // new
																			// mpcije
			double ccc0 = this.round(pom, 2);
			this.new_mpcije = ccc0;
			pom = 0d;

			pom = (this.temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100d)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			w_calc_rabat = Fun.round(pom, 2);

			this.new_mpcije = this.new_mpcije - w_calc_rabat;

			pom = 0d;

			// The porez amount is net × stopa1 / 100, not rounded: 54.00 × 25 / 100 = 13.50. It is
			// 0 when tobracpp_dalipdv is not 1.
			pom = this.new_mpcije * tporstop_stopa1 / 100d;

			double ccc2 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc2;
			} else {
				w_calc_por = 0d;
			}

			// iznos is net + porez + pom_kol: 54.00 + 13.50 + 0 = 67.50.
			stmt.setDouble(11, this.new_mpcije + w_calc_por + pom_kol);

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, pom_kol);

			System.out.println("=====new mpcije=======>" + this.new_mpcije);

			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 22d) {
					stmt.setDouble(15, (new_mpcije));
				} else {
					stmt.setDouble(15, (0d));

				} // if

				if (tporstop_stopa1 == 22d) {
					stmt.setDouble(16, (w_calc_por));
				} else {
					stmt.setDouble(16, (0d));
				} // if

			} else { // ako ne vode pdv
				stmt.setDouble(15, (0d));
				stmt.setDouble(16, (0d));
			}

			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));

			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);

			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			// opis fakture
			if (Fun.GetChk(this.con, w_poduzece, "Vp07p01_1", 3) == 1) {
				// With check 3 of Vp07p01_1 on, opisfak is brojfak/w_skladiste/1 - w_godina, for
				// example "57/3/1 - " followed by the year.
				stmt.setString(22, String.valueOf(insert_brojfak) + "/" + w_skladiste + "/" + 1 + " - " + w_godina);
			} else {
				stmt.setString(22, "   ");
			}

			stmt.setInt(23, 0);

			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 0d) {
					stmt.setDouble(24, (0d));
					// With rate 0 under PDV, or without PDV at all, parameter 12 (neoporez) gets
					// the net value.
					stmt.setDouble(12, (new_mpcije));
				} else {
					stmt.setDouble(24, (0d));

				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(24, (0d));
				stmt.setDouble(12, (new_mpcije));
			}

			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if (this.tobracpp_dalipdv == 1) {

				// 10
				if (tporstop_stopa1 == 10d) {
					stmt.setDouble(27, (new_mpcije));
				} else {
					stmt.setDouble(27, (0d));
				} // if

				if (tporstop_stopa1 == 10d) {
					stmt.setDouble(28, (w_calc_por));
				} else {
					stmt.setDouble(28, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(27, (0d));
				stmt.setDouble(28, (0d));
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0d);
			stmt.setDouble(31, 0d);

			// 23
			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(32, (new_mpcije));
				} else {
					stmt.setDouble(32, (0d));
				} // if

				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(33, (w_calc_por));
				} else {
					stmt.setDouble(33, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(32, (0d));
				stmt.setDouble(33, (0d));
			}

			if (this.tobracpp_dalipdv == 1) {
				// 25
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(34, (new_mpcije));
				} else {
					stmt.setDouble(34, (0d));
				} // if

				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(35, (w_calc_por));
				} else {
					stmt.setDouble(35, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(34, (0d));
				stmt.setDouble(35, (0d));
			}

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
			stmt.setDouble(37, 0d);
			stmt.setDouble(38, 0d);
			if (this.tobracpp_dalipdv == 1) {
				// 5PDV
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(39, (new_mpcije));
				} else {
					stmt.setDouble(39, (0d));
				} // if

				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(40, (w_calc_por));
				} else {
					stmt.setDouble(40, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(39, (0d));
				stmt.setDouble(40, (0d));
			}

			stmt.setInt(41, this.tira_sifosl);
			stmt.setInt(42, this.tira_siftran);

			if (this.tobracpp_dalipdv == 1) {
				// 13PDV
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(43, (new_mpcije));
				} else {
					stmt.setDouble(43, (0d));
				} // if

				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(44, (w_calc_por));
				} else {
					stmt.setDouble(44, (0d));
				} // if
			} else { // ako ne vode pdv
				stmt.setDouble(43, (0d));
				stmt.setDouble(44, (0d));
			}

			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			stmt.executeUpdate();
			stmt.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !" + "\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

	/**
	 * Updates an existing tira row by the change in line w_y. Each amount moves by new minus old,
	 * and only the pair matching tporstop_stopa1 changes. The old values come from
	 * ctrl_stavku_izdatnice, so a line with no stored version adds its full amounts.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {

		// Execute a query

		try {

			// oj follows the same rule as in dodaj_ira and fills both oj placeholders.
			String pom_oj = this.w_trgovina;
			if (this.w_dali_600 == 1) {
				if (this.oj_za_iru == 0) {
					pom_oj = this.w_sifskla.getText();
				} else {
					pom_oj = String.valueOf(this.oj_za_iru);
				}
			}

			PreparedStatement stmt;

			// oj appears twice in the where clause, and both parameters 29 and 32 come from
			// pom_oj.
			stmt = con.prepareStatement("update tira set             datfak    = ?,  datdvo    = ?,  sifpart   = ?,  maticni   = ?,  sifpor    = ?,  iznos     = ?,  neoporez  = ?,  neizvoz   = ?,  neostalo  = ?,  cl15osnov = ?,  cl15porez = ?,  kposnov   = ?,  kpporez   = ?,  nulaosn   = ?,  t10osnov  = ?,  t10porez  = ?,  t23osnov  = ?,  t23porez  = ?,  t25osnov  = ?,  t25porez  = ?,  sifras    = ?,  t5osnov   = ?,  t5porez   = ?,  sifosl    = ?,  siftran   = ?,  t13osnov  = ?,  t13porez  = ?"
					+ "   where poduzece  = ?   and oj        = ?"
					+ "   and godina    = ?   and redbri    = ?   and oj        = ?");

			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(pom_oj.trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_redbri);
			stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

			double pom_kol = 0d;

			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * this.tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, (Integer.parseInt(w_dvo.getText())));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()); // new
																			// mpcije

			double ccc0 = this.round(pom, 2);
			this.new_mpcije = ccc0;

			pom = 0d;

			pom = ((this.temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100d)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			// Here rabat money and net value are rounded with round(), the string-based half-up
			// rounding.
			w_calc_rabat = round(pom, 2);

			this.new_mpcije = round(this.new_mpcije - w_calc_rabat, 2);

			pom = 0d;

			pom = this.new_mpcije * tporstop_stopa1 / 100d;

			double ccc1 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc1;
			}

			double old_por = 0d;
			if (tobracpp_dalipdv == 1) {
				// The old porez is old net × stopa1 / 100, rounded to 2 decimals: 35.62 × 25 / 100
				// = 8.905, which becomes 8.91.
				old_por = this.old_mpcije * this.tporstop_stopa1 / 100d;
			} else {
				old_por = 0d;
			}

			double ccc2 = this.round(old_por, 2);

			old_por = ccc2;

			// iznos gets new net + pom_kol + new porez − old porez − old net − old pet amount.
			// From 200.00, with old net 35.62 and new net 54.00 at 25: 200 + 54 + 13.50 − 8.91 −
			// 35.62 = 222.97.
			stmt.setDouble(6,
					this.w_ira_ukupno + this.new_mpcije + pom_kol + w_calc_por - old_por - this.old_mpcije
							- this.old_kolicina * this.tartikli_pet); // iznos
			stmt.setDouble(7, MyDouble.parseDouble("0")); // neoporez
			stmt.setDouble(8, MyDouble.parseDouble("0")); // neizvoz
			// neostalo moves by the change in the pet amount.
			stmt.setDouble(9, this.w_ira_pet - this.old_kolicina * this.tartikli_pet + pom_kol); // neostalo

			/** dal ima pdva */
			if (this.tobracpp_dalipdv == 1) {
				// osnovica
				if (tporstop_stopa1 == 22.0d) {
					// The 22 pair (cl15osnov/cl15porez) moves only when the line rate is 22;
					// otherwise its stored values are written back.
					stmt.setDouble(10, (this.w_ira_osnovica22 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(10, (this.w_ira_osnovica22));
				} // if
				if (tporstop_stopa1 == 22.0d) {
					stmt.setDouble(11, (this.w_ira_porez22 + w_calc_por - old_por));
				} else {
					stmt.setDouble(11, (this.w_ira_porez22));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(10, (0d));
				stmt.setDouble(11, (0d));
			}

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));

			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 0d) {
					stmt.setDouble(14, (0d));
					stmt.setDouble(7, (this.w_ira_osnovica0 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(14, (0d));
				} // if
			} else {
				stmt.setDouble(14, (0d));
				// Without PDV, every pair is written as 0, and the net change goes to neoporez.
				stmt.setDouble(7, (this.w_ira_osnovica0 + this.new_mpcije - this.old_mpcije));
			}

			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 10D) {
					stmt.setDouble(15, (this.w_ira_osnovica10 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(15, (this.w_ira_osnovica10));
				} // if
				if (tporstop_stopa1 == 10D) {
					stmt.setDouble(16, (this.w_ira_porez10 + w_calc_por - old_por));
				} else {
					stmt.setDouble(16, (this.w_ira_porez10));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(15, (0d));
				stmt.setDouble(16, (0d));
			}

			if (this.tobracpp_dalipdv == 1) { // ako vode PDV
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(17, (this.w_ira_osnovica23 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(17, (this.w_ira_osnovica23));
				} // if
				if (tporstop_stopa1 == 23D) {
					stmt.setDouble(18, (this.w_ira_porez23 + w_calc_por - old_por));
				} else {
					stmt.setDouble(18, (this.w_ira_porez23));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(17, (0d));
				stmt.setDouble(18, (0d));
			}

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(19, (this.w_ira_osnovica25 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(19, (this.w_ira_osnovica25));
				} // if
				if (tporstop_stopa1 == 25D) {
					stmt.setDouble(20, (this.w_ira_porez25 + w_calc_por - old_por));
				} else {
					stmt.setDouble(20, (this.w_ira_porez25));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(19, (0d));
				stmt.setDouble(20, (0d));
			}

			stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(22, (this.w_ira_osnovica5 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(22, (this.w_ira_osnovica5));
				} // if
				if (tporstop_stopa1 == 5D) {
					stmt.setDouble(23, (this.w_ira_porez5 + w_calc_por - old_por));
				} else {
					stmt.setDouble(23, (this.w_ira_porez5));
				} // if
			} else {// ako ne vode pdv
				stmt.setDouble(22, (0d));
				stmt.setDouble(23, (0d));
			}

			stmt.setInt(24, this.tira_sifosl);
			stmt.setInt(25, this.tira_siftran);

			if (this.tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(26, (this.w_ira_osnovica13 + this.new_mpcije - this.old_mpcije));
				} else {
					stmt.setDouble(26, (this.w_ira_osnovica13));
				} // if
				if (tporstop_stopa1 == 13D) {
					stmt.setDouble(27, (this.w_ira_porez13 + w_calc_por - old_por));
				} else {
					stmt.setDouble(27, (this.w_ira_porez13));
				} // if
			} else { // ako ne vode PDV
				stmt.setDouble(26, (0d));
				stmt.setDouble(27, (0d));
			}

			System.out.println("update_ira --->" + stmt.toString());

			stmt.executeUpdate();

			stmt.close();

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !" + "\n\n" + sqle.getLocalizedMessage()));

		}

		return true;
	}

	private double round(double val, int places) {

		// Rounds half-up through the decimal string of the double: 2.675 becomes "2.675" and
		// rounds to 2.68, whereas new BigDecimal(2.675) holds the binary value just below and
		// would round to 2.67.
		String val1 = val + "";
		BigDecimal decim_val = new BigDecimal(val1);
		decim_val = decim_val.setScale(places, BigDecimal.ROUND_HALF_UP);
		double ddd = decim_val.doubleValue();
		return ddd;
	}

	private String Koja_izdatnica(String w_tipizda) {

		// Window title by tipizda: "1" and "2" have their own titles, and any other value gets the
		// fallback text.
		if (w_tipizda.compareTo("1") == 0) {
			return new String("Izdatnica/Faktura");
		}
		if (w_tipizda.compareTo("2") == 0) {
			return new String("Izdatnica");
		}

		return new String("Nepoznati tip izdatnice");

	} // Koja_izdatnica


	/**
	 * check for Providing Zalihe
	 * 
	 * @param flag
	 *            0 = negative stock is only reported, otherwise it is refused
	 * @return boolean
	 */
	private boolean ctrl_zalihe(int flag) {

		// zalihe se provjeravaju samo za artikle s oznakom ambalaze "R"

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) {
			return true;
		}

		// Only articles whose ambalaza is "R" are checked; the others return at once. The
		// tzalihe_mp row is read for the launch w_skladiste and the article in row w_y.
		try {

			String sql = " select kolzal ,"
					+ "             vrizal ,"
					+ "             kolizl ,"
					+ "             vriizl "
					+ "         from tzalihe_mp "
					+ "    where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_skladiste + "   and godzal    = "
					+ w_godina + "   and sifart    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1)
					.toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			double jt_old_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString().trim());

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				rs.close();
				stmt_read.close();

				// With w_dali_stazal 1, the message shows kolzal and the value after this row's
				// change, in red when kolzal minus the new quantity is below 0.
				if (w_dali_stazal == 1) {

					poruka
							.setText(Fun
									.Convert("Količina na zalihi = "
											+ tzalihe_kolzal
											+ "  Nova količina = "
											+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
					if (tzalihe_kolzal - temp_kolicina < 0) {
						poruka.setForeground(Color.red);
					} else {
						poruka.setForeground(Color.green.darker());
					}
				}

				// Fun.ctrl_zalihe_mpvp is asked first, and its false refuses the value.
				if (!Fun.ctrl_zalihe_mpvp(con, Integer.parseInt(w_poduzece), Integer
						.parseInt(w_godina), Integer.parseInt(w_skladiste),
						Integer.parseInt(jt.getValueAt(w_y, 1).toString()
								.trim()), w_datizd.getText().trim())) {
					return false;

				} else {
					if (tvrprom_zalumin == 1) {
						// The check adds back the quantity already stored for this line: kolzal 5,
						// stored 3 and new 10 give 5 + 3 − 10 = −2. flag 0 only reports this; any
						// other flag refuses.
						if (tzalihe_kolzal + stored_kolicina() - temp_kolicina < 0) { // jel ce artikl
																	// postati
																	// manji od
																	// 0
							poruka.setText(Fun
									.Convert("Količina na zalihi = "
											+ tzalihe_kolzal
											+ "  Nova količina = "
											+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
							poruka.setForeground(Color.red);
							Fun.ErrSound();

							if (flag == 0) {
								return true;
							} else {
								return false;
							}

						} else {
							return true;
						}
					} else {
						return true;
					}
				}

			} else { // ako ne postoji u zalihama

				// upozorenje da ne postoji u zalihama
				poruka.setForeground(Color.red);
				// An article with no tzalihe_mp row gets only a warning and a sound; the value is
				// accepted.
				poruka.setText(Fun.Convert("Artikal "
						+ jt.getValueAt(w_y, 1).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
			}

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Quantity already stored for line w_y of this document, or 0 when none is stored.
	 */
	private double stored_kolicina() {
		// A failed query only prints its error and returns 0, the same as for a line not yet
		// stored.
		double kol = 0;
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					" select kolizl from tizdsta_vp where poduzece = ? and sifskla = ?"
					+ " and godizd = ? and brojizd = ? and brstaiz = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				kol = Double.parseDouble(rs.getString(1));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return kol;
	}

	/**
	 * Call kalk Frame
	 * 
	 * @return boolean
	 */

	private boolean call_kalk() {

		// Passes Vp03p01_Kalk the tcijene keys found by read_art_1; errors are only printed.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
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
			par[10] = kalk_datpri;

			Vp03p01_Kalk.main(par);

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	/**
	 * Refresh sume at the end of table
	 * 
	 * @return boolean
	 */


	private boolean refresh_sume() {

		// Adds column 8 of rows that have a positive article code and stops at the first row
		// without one, since lines are filled in order. Lines of 12.00 and 7.50 give 19.50 in
		// jsume.
		wbrojac = 999;
		int i = 0;
		double ukupno = 0;
		double suma = 0;
		int pom = 0;
		for (i = 0; i < wbrojac; i++) {

			try {
				pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
			} catch (java.lang.NumberFormatException e) {
				pom = 0;
			}

			if (pom > 0) {

				ukupno = Double.parseDouble(jt.getValueAt(i, 8).toString());
				suma = suma + ukupno;

			} else {
				break;
			}
		}

		jsume.setValueAt(new Double(suma), 0, 8);

		return true;

	}

	/**
	 * Citaj broj temeljnice
	 * 
	 * @return boolean
	 */

	private boolean citaj_broj_temeljnice() {

		// Reads the 660 counter for sk_simbol into sk_insert_brtem, locked with FOR UPDATE inside
		// the save transaction.
		try {

			String sql = "select broj "
					+ "         from tbroj "
					+ "    where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and sifdok    = 660 " // put 660-temeljnica
					+ "   and oj        = " + this.sk_simbol;

			sql = sql + "   for update ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				sk_insert_brtem = Fun.myGetInt(rs, "broj");

				System.out.println("broj temeljnice = " + sk_insert_brtem);

				rs.close();
				stmt_read.close();

				return true;

			} else {

				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Broj temeljnice 660 misteriozno nestao :)) "));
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

	/**
	 * update broj temeljnice u bazi
	 * 
	 * @return boolean
	 */

	private boolean update_broj_temeljnice() {

		// Stores sk_insert_brtem + 1 in the same counter.
		try {

			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+

							"     where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  660 " // put 660-temeljnica
							+ "   and oj        = " + this.sk_simbol);

			stmt.setInt(1, this.sk_insert_brtem + 1);
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * stampanje izdatnice
	 * 
	 * @param par
	 *            parametri ispisa
	 * @return boolean
	 */

	private boolean stampaj_izdatnicu(String[] par) {
		try {

			// par[11] "1" runs only Vp03p01_35SL. Otherwise each layout switch set to 1 runs its
			// class in turn, so several can run. The two branches differ only in what tip_racuna_6
			// runs.
			if (par[11].compareTo("1") == 0) { // poseban ispis Vp03p01_35SL

				Fun.MyDebug("štampa  Vp03p01_35SL ");
				new Vp03p01_35SL(par);
				return true;
			}

			if (this.tugovor_s_racun == 0) { // ako nepostoji ugovor kupoprodaji

				if (this.tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");
					Vp03p01v20_31 ppp = new Vp03p01v20_31();
					ppp.main(par);
				}
			} else {

				if (this.tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01_35SL ");
					new Vp03p01_35SL(par);
					Vp03p01_35SL.main(par);
				}
			}

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * check if the item exists for this.insert_brojizd in database
	 * 
	 * @param redni
	 *            redni broj stavke
	 * @return boolean
	 */

	private boolean ctrl_dali_postoji(String redni) {
		// Returns false for a new document or when the line is not stored, and true otherwise,
		// including when the query throws; true also shows a message. isCellEditable then refuses
		// to edit the article code. The method first replaces con with IniXml.getConnection().
		try {

			int ppp = 0;

			// ako još ne postoji broj izdatnice, nova je -> add

			if (this.insert_brojizd == 0) {
				return false;
			}

			con = IniXml.getConnection();

			String sql = "select kolizl "
					+ "   from tizdsta_vp " + "    where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + this.insert_brojizd
					+ " and   brstaiz     = " + redni
					+ " order by  poduzece,sifskla,godizd,brojizd,brstaiz ";

			Fun.MyDebug("dali_postoji=" + sql);

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				return false;
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
		return true;

	}

	/**
	 * zakljuci racun
	 * 
	 * @return boolean
	 */

	private boolean zakljuci_racun() {

		// Sets zki to '1' on the stored header. The log entry, which includes the statement text,
		// is written before the update runs.
		try {

			PreparedStatement stmt = con.prepareStatement("update tizdgla_vp " +

			"         set zki  = " + "'"+"1"+"'" +

			"  where poduzece   = " + w_poduzece
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina + "   and brojizd   = ? ");
			stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,
					w_godina, w_status, w_operater, "Vp03p11_1",
					" Zaključena izdatnica  - " + w_brojizd.getText().trim()
							+ " - " + stmt.toString() + Fun.MyTime() + " \n log2 = ");

			stmt.executeUpdate();
			stmt.close();
		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * check whether the document has been invoiced
	 * 
	 * @return false -invoice not exists
	 */
	private boolean ctrl_racun() {
		// Reads brojfak of the stored header into w_brrac and returns true whenever the header
		// exists, even with brojfak 0; the caller tests w_brrac. The method first replaces con
		// with IniXml.getConnection().
		try {

			int ppp = 0;
			// ako još ne postoji broj izdatnice, nova je -> add
			if (this.insert_brojizd == 0) {
				return false;
			}

			con = IniXml.getConnection();
			String sql = "select brojfak "
					+ "   from tizdgla_vp " + "    where poduzece    = "
					+ w_poduzece.trim() + " and   sifskla     = "
					+ w_skladiste.trim() + " and   godizd      = " + w_godina
					+ " and   brojizd     = " + this.insert_brojizd
					+ " order by  poduzece,sifskla,godizd,brojizd ";
			Fun.MyDebug("ctrl_racun=" + sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				this.w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				this.w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka
						.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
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

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(java.lang.String[] args, Vp03p11 prnt) {

		// Builds and shows the window; any failure during construction is printed, and no window
		// appears.
		try {
			Vp03p11_1 tf = new Vp03p11_1(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
