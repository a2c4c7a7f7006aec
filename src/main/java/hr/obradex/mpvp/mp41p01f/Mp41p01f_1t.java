package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {
	
	
	public Connection con;
	
	public String w_prghelp     = "Mp41p01f_1t";
	//========================================= GLOBALNE VARIJABLE ================================================================
	public String helpDirectory                         = "";
	public String databaseDirectory                     = "";
	public String sNameOfPdf               = "";
	public String acrobatpath              = "";
	public String pdfDirectory             = "";
	public String dbDriver                 = "";
	public String dbUrl                    = "";
	public String dbUser                   = "";
	public String dbPassword               = "";
	public String dateFormat               = "";
	
	// ========================================= GLOBALNE VARIJABLE ================================================================
    public int wbrojac=0;
    public int wbrojac_por=0;
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2; 
	protected JLabel poruka3; 
	protected JLabel total;
	protected JLabel total1;
	protected JLabel l_okvir1;
	protected JLabel l_okvir2; 
	protected JLabel l_okvir3;
	/**
	 * Five spaces rather than an empty string, so a check for an empty message never matches the
	 * initial value.
	 */
	public String werrmsg           = "     ";
	public String sql_where = "";
	public int w_dali_300 = 0;
	public int w_dali_310= 0;
	/**
	 * The static flags here and below are shared by every instance and keep their values across
	 * windows. Reset them explicitly if one window must not see another's setting.
	 */
	public static int w_dalizapisnik= 0;
	public static int w_dalizalihe= 0;
	public static int w_dali_stazal= 0;
	public static int w_dali_help_enter  = 0;

		
	//================================= OSNOVNI GLOBALNI PARAMETRI =======================================
	public static int f_fiskalizacija = 0;
	
	/**
	 * Company, level, warehouse, store, year and status are kept as strings, so compare them as
	 * text. Each one reads "0" until it is assigned.
	 */
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";
	
	/**
	 * Starts at "2", not "0" or empty, unlike the other parameters above.
	 */
	public String w_tipizda    = "2";
	
	public String w_bropri_param = "";
	
	/**
	 * Declared without size and stays null until assigned, so code that reads it before then
	 * throws NullPointerException.
	 */
	public Object porezi[][];
	
	private JTable jt;
	
	public int w_mijenjanje        = 0;
	/**
	 * Static, so the current table row is shared by all instances of this window, not kept per
	 * window.
	 */
	public static int tekuci_red        = 0;
	public int w_y                 = 0;
	public int w_editor            = 0;
	public int w_editor1           = 0;



	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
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
	public JTextArea          w_komentar; 
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
    Tvalute_Combo Csifval;
 	
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;                                  
	public JFormattedTextField w_sifart;                                  
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;                                 
	public JFormattedTextField w_cijena;                                  
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_usluga;
	public JFormattedTextField w_razdoblje; 
	public JFormattedTextField w_osoba; 
	public JFormattedTextField w_dana;      
	
	public JFormattedTextField w_koji_komentar;
	
	/**
	 * Static, so every open window shares these two labels. A Swing component has only one parent,
	 * so adding them to a second window removes them from the first.
	 */
	public static JLabel       w_zki;
	public static JLabel       w_jir;
	
	/**
	 * Both references are null until set, so any use of them must follow assignment.
	 */
	public Mp41p01f_1t f1  = null;
	public Mp41p01ft parent = null;
	
	public Tpartner_Combo Csifpart;
	
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;
	
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	/**
	 * Initialised explicitly, but int fields already start at 0, so the other tvrprom_ flags begin
	 * at the same value.
	 */
	public int tvrprom_dalipdv=0;
	public String tvrplac_oznfis;
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	
	public double old_kolicina=0.00;
	public double old_mpcije=0.00;
	public double old_vrabat=0.00;
	public double new_kolicina=0.00;
	public double new_mpcije=0.00;
	
	public double tzalihe_kolzal=0.00;
	public double tzalihe_vrizal=0.00;
	public double tzalihe_kolizl=0.00;
	public double tzalihe_vriizl=0.00;
	public double tzalihe_razlcije=0.00;
	
	public double w_kolicna=0.00;
	public double w_stcije=0.00;
	public double w_mpcije=0.00;
	public double w_pstp=0.00;
	public double c_pom=0.00;
	public double c_pom1=0.00;
	public double Total=0.00;
	public double w_ukupno=0.00;
	public double w_ukupno_por=0.00;
	
	public int insert_bropri=0;
	public int insert_brojizd=0;
	public int insert_brojfak=0;
	public int insert_mp_bropri=0;
	public int insert_mp_brtrgok=0;
	public static int insert_zapisnik=0;
	
	public String tartikli_ambalaza="";
	public int tartikli_sifrogr=0;
	public int tartikli_sifpor=0;
	public double tartikli_kolicina=0.00;
	public double tartikli_pet=0.00;
	
	public double temp_rabsta=0.00;
	public double temp_kolicina=0.00;
	
	public String w_vlapart;
	public int w_dali_ugovor = 0;
	
    public String ddd;
    public String dday; 
    public String dmonth; 
    public String dyear;

    public String novi_datum;
    public String temp_art="";
    
    public int temp_calc=0;
	public int win_calc=0;
	public int w_dali_pos=0;
	
	public JButton wkomentar     = null;                                
	public JButton wkomentar1    = null;
	public JButton prt1          = null;
	public JButton prt2          = null;
	public JButton prt3          = null;
	public JButton prt4          = null;
	public JButton wfiskal       = null;
	public JButton wartikli      = null;
	public JButton wok           = null;
	public JButton wispravak     = null;
	public JButton wbrisanje     = null;
	public JButton JB_clear      = null;
	public JButton JB_kalk        = null;
	public JButton otvori_glavu        = null;
	public JButton ispravi_glavu        = null;
	
	public JButton wpartner     = null;
	/**
	 * These static zap_ and zap1_ values live for the whole JVM. Each one stays at its last value
	 * until it is overwritten, even after the window closes.
	 */
	public static double zap_cijena1= 0.00;
	public static int    zap_primka= 0;
	public static int    zap_stavka= 0;
	
	public static double zap1_cijena1= 0.00;
	public static int    zap1_primka= 0;
	public static int    zap1_stavka= 0;

	public static double zap_kolicina=0.00;
	public static int zap_redni= 0;
	public static int w_def_sifval=0;
	public static int w_def_obracpp=0;
	public static int w_def_sifpart=0;
	public static int w_def_sifprom=0;
	public static int w_dali_knjiz=0;
	public static int w_dali_sa_zalihama0=0;
	public static int w_dali_preskoci_komentar=0;
	public static int dali_pdv_po_obracpp=0;
	public static int w_dali_devizna=0;
	public static int w_fiskal_trans=0;
	public static int w_dali_charart=0;
	public static int w_broj_stavke=0;
	public static int w_ispravak=0;
    /**
     * Static, so edit mode for the document header is shared across all instances of this window.
     */
    public static boolean ispravak_glave=false;
    public String w_ne_zapisnik="";
	
	
 	/**
 	 * Nine headers for the item grid. Any row data shown under them needs the same nine columns,
 	 * in this order.
 	 */
 	String[] titles =
	{/*00*/"Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"),"Cijena",
                                                    "Rabat", "Iznos"};

 	/**
 	 * The second header holds the service, period, person and days captions in one padded string.
 	 * That gives five columns, so rows shown under it need five values.
 	 */
 	String[] titles2 =
	{/*00*/"Red.\nbr", "               Usluga                                                         Razdoblje            Osoba Dana",Fun.Convert("Koli~ina"),"Cijena",
        "Rabat"};

	public String kalk_sifart   = "";   
	public String kalk_bropri   = "";
	public String kalk_brstapri = "";
	public String kalk_datpri   = "";

	private Font labelFont;



	
	public TartikliCIJE_ZAL_Combo Tartikliz;
	public static JComponent p_artikal;
        
    
	}
