/*
 * A Swing frame for entering, correcting and fiscalising a retail invoice whose lines are
 * services, each line stored as one fixed-width name built from service, period, persons and days.
 * The constructor loads configuration and check flags, opens its own JDBC connection, builds the
 * form and then either loads an existing invoice or starts a new one. A line is saved when the
 * operator leaves the rebate field or presses OK: ctrl_all validates the header, ctrl_zalihe
 * checks stock, and insert_all runs one transaction that numbers and inserts the header if needed,
 * replaces the line in tizdsta_mp and tizdstad_mp, and can also write price-change records and
 * stock. Lookup methods leave their results in instance and static fields (tartikli_*, tporstop_*,
 * zap_*, old_* and new_*) that the insert methods read afterwards, so the lookups must run first.
 * The fiscal button can charge a card terminal and then passes the invoice to FisTrg001, after
 * which the form is locked.
 */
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
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eftpos.EftMessage;
import hr.obradex.util.eftpos.EftPos;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.util.Iznosi_old;
import java.math.BigDecimal;
import java.awt.Component;
import javax.swing.table.DefaultTableCellRenderer;
import hr.obradex.fi.FisTrg001;

/**
 * The ActionListener implementation is empty, because every button gets its own anonymous listener
 * in the constructor. Most fields are public or static and act as shared working state between the
 * lookup, insert and delete methods. Static values such as zap_*, w_ispravak or ispravak_glave are
 * therefore shared by every open instance of this frame, not kept per window.
 */
public class Mp41p01f_1t extends MyJFrame implements ActionListener {
	
	
	/**
	 * Opened in the constructor from the configured driver, URL and credentials, and closed by the
	 * window-closing handler. The fiscal button replaces it with IniXml.getConnection(), so every
	 * query and transaction after that runs on the replacement. insert_all and the delete button
	 * switch auto-commit off around their work and back on afterwards.
	 */
	public Connection con;
	
	/**
	 * Serves both as the base name of the help PDF opened by the help button and as the program
	 * name that Fun.progLog records when a line is deleted.
	 */
	public String w_prghelp     = "Mp41p01f_1t";
	//========================================= GLOBALNE VARIJABLE ================================================================
	public String helpDirectory                         = "";
	/**
	 * Loaded from IniXml.opcije in the constructor, with N/A as the fallback for the paths and the
	 * connection settings.
	 */
	public String databaseDirectory                     = "";
	public String sNameOfPdf               = "";
	public String acrobatpath              = "";
	public String pdfDirectory             = "";
	public String dbDriver                 = "";
	public String dbUrl                    = "";
	public String dbUser                   = "";
	public String dbPassword               = "";
	/**
	 * Pattern for the document-date fields, defaulting to dd/MM/yyyy. Several methods cut the date
	 * text at fixed positions (0-2 day, 3-5 month, 6 onward year), so any configured pattern must
	 * keep that layout or the date parameters and the year check in ctrl_all stop working.
	 */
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
	public String werrmsg           = "     ";
	public String sql_where = "";
	/**
	 * Set by citaj_dalioj from the oj column of tvrdokum for document 510. When it is 1, the
	 * invoice counter in tbroj is read and incremented per warehouse by adding an oj filter bound
	 * to the w_sifskla value; otherwise a single counter covers the whole company and year.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310= 0;
	/**
	 * Static flags filled by read_chk from the second, third and fourth tchk rows of the program.
	 * w_dalizapisnik enables price-change records in insert_all, w_dalizalihe enables stock
	 * updates on save and delete, and w_dali_stazal makes ctrl_zalihe show the projected stock on
	 * the message line.
	 */
	public static int w_dalizapisnik= 0;
	public static int w_dalizalihe= 0;
	public static int w_dali_stazal= 0;
	/**
	 * When 0, a non-numeric article entry only shows a message; otherwise the article search
	 * dialog opens from the w_sifart focus-lost handler.
	 */
	public static int w_dali_help_enter  = 0;

		
	//================================= OSNOVNI GLOBALNI PARAMETRI =======================================
	public static int f_fiskalizacija = 0;
	
	/**
	 * Session parameters taken from args[0] to args[6]. They are kept as strings and parsed or
	 * pasted into SQL where needed, so all except the operator must hold plain numbers.
	 */
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";
	
	/**
	 * Starts from args[7] but is replaced by the RadnoMjesto option (default 2) right after
	 * configuration loads. The header insert writes it as tipizda, while ispravi_glavu writes a
	 * fixed 2.
	 */
	public String w_tipizda    = "2";
	
	public String w_bropri_param = "";
	
	public Object porezi[][];
	
	/**
	 * Item grid with 999 pre-filled rows from getFileStats. The user cannot edit cells;
	 * insert_all, citaj_izdatnicu and clear_table write them through setValueAt, and
	 * citaj_broj_stavke finds the next free row by a zero article code in column 2.
	 */
	private JTable jt;
	
	public int w_mijenjanje        = 0;
	public static int tekuci_red        = 0;
	public int w_y                 = 0;
	public int w_editor            = 0;
	public int w_editor1           = 0;



	/**
	 * Header fields of the invoice. w_brojizd shows 0 until insert_all creates the header, and
	 * insert_all compares its text with 0 to decide whether a new number and header are needed.
	 */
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
	/**
	 * Field holding today's date, never placed in the layout; it supplies sysdat when the header
	 * is inserted or corrected.
	 */
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
    Tvalute_Combo Csifval;
 	
	/**
	 * Line-entry fields. w_redbr holds the line number to write, w_sifart the article code, and
	 * w_usluga, w_razdoblje, w_osoba and w_dana are the four parts that slozi_nazart joins into
	 * the stored article name.
	 */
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
	 * Static labels showing the fiscal codes of the loaded invoice. racun_fiskaliziran fills them
	 * from tizdgla_mp or with placeholder text, and the A4 print and header-edit code read w_zki
	 * back, including the NO_FIS marker.
	 */
	public static JLabel       w_zki;
	public static JLabel       w_jir;
	
	/**
	 * Reference to this frame, used as the owner of message and error dialogs.
	 */
	public Mp41p01f_1t f1  = null;
	/**
	 * Calling frame whose pomrefresh runs on close, on exit and after a deleted line; it is null
	 * when the frame is started through the one-argument main.
	 */
	public Mp41p01ft parent = null;
	
	/**
	 * Combo boxes bound to the code fields. Their first child component is disabled and enabled
	 * together with the matching field by protect_glava and enable_glava.
	 */
	public Tpartner_Combo Csifpart;
	
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;
	
	/**
	 * Flags of the selected turnover type, read by citaj_sifprom. tvrprom_zalumin set to 1 makes a
	 * negative projected stock block the save in ctrl_zalihe; tvrprom_dalipdv, read from tobracpp
	 * when dali_pdv_po_obracpp is 1, set to 0 makes read_art_za_insert zero all tax rates.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	public int tvrprom_dalipdv=0;
	/**
	 * Fiscal marker of the payment type, read by citaj_obracpp. The value T keeps a fiscalised
	 * invoice editable and, together with w_fiskal_trans, gives a new header NO_FIS codes.
	 */
	public String tvrplac_oznfis;
	/**
	 * Tax rates and labels for the article's tax code, read by read_art_za_insert from the active
	 * tporstop row; only stopa1 feeds the stored tax amount and the stopapos column.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	
	/**
	 * Values of the line being replaced, set by ctrl_stavku_izdatnice before it deletes the old
	 * row, and all 0 for a new line. old_mpcije is price times quantity rounded to cents; the
	 * stock and Total updates take these out and put the new_* values in.
	 */
	public double old_kolicina=0.00;
	public double old_mpcije=0.00;
	public double old_vrabat=0.00;
	/**
	 * Quantity and value of the line just written. dodaj_stavku_izdatnice runs after the currency
	 * conversion and sets them last, so they are in domestic prices; for example 3 units at 12.50
	 * give new_mpcije 37.50.
	 */
	public double new_kolicina=0.00;
	public double new_mpcije=0.00;
	
	/**
	 * Current stock row for the article, loaded by ctrl_zalihe and again by dodaj_zalihe. Both
	 * reset the four values to 0 before reading, so a missing row counts as zero stock.
	 */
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
	/**
	 * Invoice total shown in total1. citaj_izdatnicu and citaj_total_izdatnice rebuild it from the
	 * database, and dodaj_stavku_izdatniced adjusts it by taking the old value net of rebate out
	 * and putting the new value net of rebate in.
	 */
	public double Total=0.00;
	public double w_ukupno=0.00;
	public double w_ukupno_por=0.00;
	
	/**
	 * Number of the current invoice, 0 for a new one until citaj_broj_izdatnice reserves a number;
	 * many queries paste it into their WHERE clauses.
	 */
	public int insert_bropri=0;
	public int insert_brojizd=0;
	public int insert_brojfak=0;
	public int insert_mp_bropri=0;
	public int insert_mp_brtrgok=0;
	/**
	 * Static number of the price-change record being handled, taken from the replaced line's
	 * zapisnik column or reserved through citaj_broj_zap.
	 */
	public static int insert_zapisnik=0;
	
	/**
	 * Article values left by the last article lookup. The ambalaza mark steers later steps: U
	 * skips stock and records, A skips records, and only R is checked against stock. tartikli_pet
	 * is a per-unit amount taken off the taxable base before tax is computed.
	 */
	public String tartikli_ambalaza="";
	public int tartikli_sifrogr=0;
	public int tartikli_sifpor=0;
	public double tartikli_kolicina=0.00;
	public double tartikli_pet=0.00;
	
	public double temp_rabsta=0.00;
	public double temp_kolicina=0.00;
	
	/**
	 * Partner value read by citaj_sifpart and written by the header insert and the header update;
	 * both parse it as an integer.
	 */
	public String w_vlapart;
	/**
	 * Set to 1 after the first header check on entering the article code, so that check runs only
	 * once per frame.
	 */
	public int w_dali_ugovor = 0;
	
    /**
     * Scratch strings for date conversion shared by many methods. Because they are fields, a slice
     * that fails leaves the values of the previous conversion in place.
     */
    public String ddd;
    public String dday; 
    public String dmonth; 
    public String dyear;

    public String novi_datum;
    /**
     * Article code copied by dodaj_zapisnik for ins_stavku_zapisnika.
     */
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
	 * Static price data for the price-change record. zap_cijena1, zap_primka and zap_stavka hold
	 * the current shop price and the receipt it came from, read from tcijene. zap1_cijena1 is the
	 * entered price less the per-unit rebate, zap1_stavka the invoice line number, and
	 * zap_kolicina the entered quantity.
	 */
	public static double zap_cijena1= 0.00;
	public static int    zap_primka= 0;
	public static int    zap_stavka= 0;
	
	public static double zap1_cijena1= 0.00;
	public static int    zap1_primka= 0;
	public static int    zap1_stavka= 0;

	public static double zap_kolicina=0.00;
	/**
	 * Record number stored on the line that is being replaced; 0 when the line is new.
	 */
	public static int zap_redni= 0;
	/**
	 * Default codes read from Mp41p01_1 checks and written into the header fields after the layout
	 * is built.
	 */
	public static int w_def_sifval=0;
	public static int w_def_obracpp=0;
	public static int w_def_sifpart=0;
	public static int w_def_sifprom=0;
	/**
	 * When 1, ctrl_zalihe accepts a quantity of 0.
	 */
	public static int w_dali_knjiz=0;
	public static int w_dali_sa_zalihama0=0;
	public static int w_dali_preskoci_komentar=0;
	public static int dali_pdv_po_obracpp=0;
	/**
	 * Static switches read by position from the Mp41p01 checks: foreign currency entry (14),
	 * fiscal handling of T payments (15), skipping the comment field (13), character article codes
	 * (9) and tax by payment type (18).
	 */
	public static int w_dali_devizna=0;
	public static int w_fiskal_trans=0;
	public static int w_dali_charart=0;
	/**
	 * Next free line number found by citaj_broj_stavke. citaj_stavku sets it to the edited line,
	 * so insert_all writes the grid row at index w_broj_stavke-1 in both cases.
	 */
	public static int w_broj_stavke=0;
	/**
	 * 1 while an existing line is loaded by citaj_stavku; clear_all and clear_table reset it to 0.
	 */
	public static int w_ispravak=0;
    /**
     * True between opening the header for correction and confirming it. While true, the
     * article-code focus-lost handler does nothing and the fiscal button refuses to run.
     */
    public static boolean ispravak_glave=false;
    /**
     * Text of the NE_ZAP check that citaj_dali_zap pastes unquoted into a not in list, so it has
     * to be a comma-separated list of article codes that is valid inside SQL.
     */
    public String w_ne_zapisnik="";
	
	
 	/**
 	 * Column titles of the item grid. The nine positions match the columns written by insert_all,
 	 * citaj_izdatnicu and clear_table, and the newline makes MultiLineHeaderRenderer draw a
 	 * two-line title.
 	 */
 	String[] titles =
	{/*00*/"Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"),"Cijena",
                                                    "Rabat", "Iznos"};

 	/**
 	 * Titles of the header-only strip above the entry fields; the long second title is padded with
 	 * spaces so its words sit above the service, period, persons and days fields.
 	 */
 	String[] titles2 =
	{/*00*/"Red.\nbr", "               Usluga                                                         Razdoblje            Osoba Dana",Fun.Convert("Koli~ina"),"Cijena",
        "Rabat"};

	/**
	 * Receipt that the current price comes from, set by read_art_1 and read_art_calc and passed to
	 * the calculation window; insert_all resets them after a save.
	 */
	public String kalk_sifart   = "";   
	public String kalk_bropri   = "";
	public String kalk_brstapri = "";
	public String kalk_datpri   = "";

	private Font labelFont;



	
	/**
	 * Search combo created on demand when a non-numeric article entry opens the search dialog.
	 */
	public TartikliCIJE_ZAL_Combo Tartikliz;
	/**
	 * Static reference to w_artikal handed to the article search window so it can write the chosen
	 * code back.
	 */
	public static JComponent p_artikal;
        
    

	/**
	 * Expects at least eight args: company, level, warehouse, store, year, status, operator and
	 * type. When args[8] and args[10] are present and numeric they name an existing invoice and
	 * its warehouse to load; otherwise a new invoice is started. The order matters: configuration,
	 * connection, check flags, then widgets, listeners and layout, and only then the invoice load,
	 * because the load methods write into the grid and fields.
	 */
	public Mp41p01f_1t(final String[] args, Mp41p01ft prnt ) throws ParseException {
		super.setTitle("FISKALNI Račun MP  - Usluge ");
		f1 = this;
		this.parent = prnt;
	    setSize(1024,800);
		Fun.center(this);
		
		// Missing elements up to args[7] throw out of the constructor before the window exists.
		this.w_poduzece = args[0];
		this.w_nivo     = args[1];
		this.w_skladiste   = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
	    this.w_status = args[5];
	    this.w_operater = args[6];
	    this.w_tipizda  = args[7];
		
	    
	    // Loads configuration into IniXml.opcije; a failure is only printed and construction
	    // continues.
	    try {
	    	IniXml.IniXml();
	    } catch (Exception ep) {ep.printStackTrace();}
	    
		// Publishes the company code as a system property before any other lookup runs.
		System.setProperty("blueiis.poduzece", args[0]);
		Fun.MyDebug("-------sp--->" +(String)System.getProperty("blueiis.poduzece") );

		this.w_tipizda = IniXml.opcije.get("RadnoMjesto", "2"); 
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		
		// Loads the JDBC driver by reflection and connects. A failure is only printed, and con
		// stays null for the check reads that follow.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		// On closing, the parent list is refreshed and the connection closed; any exception,
		// including one caused by a null parent, is swallowed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
						try {
								parent.pomrefresh();
								con.close();
						} catch ( Exception e1) { }
			}
		});
		
		
		// The default codes are parsed without a guard, so a missing or non-numeric check value
		// throws out of the constructor.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPLAC").trim());
		w_def_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPART").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPROM").trim());
		w_def_sifval  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFVAL").trim());
		
		w_dali_knjiz  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","KNJIZENJE").trim());
		w_ne_zapisnik = Fun.GetCheck(con,w_poduzece,"Mp41p01_1","NE_ZAP").trim();
		

		w_dali_devizna = Fun.GetChk(this.con,w_poduzece,"Mp41p01",14);
		w_fiskal_trans = Fun.GetChk(this.con,w_poduzece,"Mp41p01",15);
		w_dali_preskoci_komentar = Fun.GetChk(this.con,w_poduzece,"Mp41p01",13);
		w_dali_charart = Fun.GetChk(this.con,w_poduzece,"Mp41p01",9);
		dali_pdv_po_obracpp = Fun.GetChk(this.con,w_poduzece,"Mp41p01",18);
		
		// Only the fiscal switch is wrapped, so an absent FIS check turns fiscalisation off
		// instead of stopping construction.
		try {
			f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"FIS","FISKALIZACIJA").trim());
		} catch (Exception sqle) {
			f_fiskalizacija = 0;
		}
		// w_dali_pos is read here and again by read_chk from the first tchk row; read_chk runs
		// later and decides the value used when the POS buttons are hidden.
		w_dali_pos = Fun.GetChk(this.con,w_poduzece,"Mp41p01",1);
		
		// kune formats amounts with grouping and two decimals; it is reused for the grid renderers
		// and the total label.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");	
		
		insert_brojizd = 0;
		insert_brojfak = 0;
		
		// Read-only field that shows 0 for a new invoice.
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj računa"));
		w_brojizd.setToolTipText(Fun.Convert("Broj računa"));
		w_brojizd.setColumns(6);

		// Defaults to today and stays disabled unless the configuration holds one particular
		// option value; even when it is enabled, ctrl_all still requires its year to equal the
		// session year.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_datizd.setColumns(6);
		w_datizd.setEnabled(false);
		String w_davor = IniXml.opcije.get("davor", "no");
		if ( w_davor.compareTo("abrakadabra") == 0 ) w_datizd.setEnabled(true);
		
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca") );
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca") );
		w_sifpart.setColumns(6);
		
		w_sifskla = new JFormattedTextField(f_sifra);
		// The warehouse starts as the session store code; loading an invoice replaces it with the
		// stored sifskla.
		w_sifskla.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_sifskla.setColumns(6);
		
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.00));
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
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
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
		w_dvo.setToolTipText(Fun.Convert("Datum dospijeća računa"));
		w_dvo.setColumns(6);
		
		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setColumns(20);
		
		// The comment starts as a single space and is replaced later by the store default, a
		// loaded invoice or the comment windows.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
				
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		
		this.Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
		this.Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
		this.Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		this.Csifprom = new TvrpromMpFis_Combo(w_sifprom,15,w_poduzece);
		this.Cobracpp = new TvrplacFis_Combo(w_obracpp,15,w_poduzece);
		this.Ckomentar = new Tkomentari_Combo(w_koji_komentar,15,w_poduzece);
		
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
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
		w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));	
		JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
		l_sifval.setLabelFor(w_sifval);		

		DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
		w_tecaj = new JFormattedTextField(f_tecaj);
		w_tecaj.setValue(new Double(0.00));
		w_tecaj.setEditable(true);
		w_tecaj.setColumns(6);
		w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
		w_tecaj.setToolTipText(Fun.Convert("Tečaj"));	
		JLabel l_tecaj = new JLabel(Fun.Convert("Tečaj"));
		l_tecaj.setLabelFor(w_tecaj);
		
		this.Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(w_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));
		// Without the foreign-currency switch, currency and rate stay at the defaults set after
		// the layout (rate 1), which is what ctrl_all requires for code 191.
		if ( w_dali_devizna == 0 ) {
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);
		}
		
		w_brojizd.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		
		MaskFormatter f_zki   = new MaskFormatter("**************************************************");
		MaskFormatter f_jir   = new MaskFormatter("********-****-****-****-************");

		JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
		// Blank labels until racun_fiskaliziran fills them.
		w_zki = new JLabel("                                        ");
		w_zki.setForeground(Color.red);		
		JLabel l_jir = new JLabel(Fun.Convert("JIR"));
		w_jir = new JLabel("                                        ");
		w_jir.setForeground(Color.red);		
		
		DecimalFormat f_redbr = new DecimalFormat("###0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		// The line number cannot be edited; the constructor and clear_all set it from
		// citaj_broj_stavke, and citaj_stavku sets it to the edited line.
		w_redbr.setEnabled(false);
		
		// Free entry for an article code or bar code; the search dialog and the lookups mirror the
		// chosen code into w_sifart.
		MaskFormatter f_artikal = new MaskFormatter("******************************");
		w_artikal = new JFormattedTextField(f_artikal);
		w_artikal.setValue(new String(" "));
		w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
		w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
		w_artikal.setColumns(11);

		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		w_sifart.setColumns(7);
		
		MaskFormatter f_nazart = new MaskFormatter("**************************************************");
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart.setValue(new String(" "));
		w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_nazart.setColumns(22);
		
		MaskFormatter f_usluga = new MaskFormatter("**************************************************");
		w_usluga = new JFormattedTextField(w_usluga);
		w_usluga.setValue(new String(" "));
		w_usluga.setHorizontalAlignment(SwingConstants.LEFT);
		w_usluga.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_usluga.setColumns(22);
		
		MaskFormatter f_razdoblje = new MaskFormatter("***********************");
		w_razdoblje = new JFormattedTextField(w_razdoblje);
		w_razdoblje.setValue(new String(" "));
		w_razdoblje.setHorizontalAlignment(SwingConstants.LEFT);
		w_razdoblje.setToolTipText(Fun.Convert("razdoblje, ispravite ako vam ne odgovara"));
		w_razdoblje.setColumns(15);
		
		MaskFormatter f_osoba = new MaskFormatter("****");
		w_osoba = new JFormattedTextField(w_osoba);
		w_osoba.setValue(new String(" "));
		w_osoba.setHorizontalAlignment(SwingConstants.RIGHT);
		w_osoba.setToolTipText(Fun.Convert("osoba, ispravite ako vam ne odgovara"));
		w_osoba.setColumns(3);
		
		MaskFormatter f_dana = new MaskFormatter("****");
		w_dana = new JFormattedTextField(w_dana);
		w_dana.setValue(new String(" "));
		w_dana.setHorizontalAlignment(SwingConstants.RIGHT);
		w_dana.setToolTipText(Fun.Convert("dana, ispravite ako vam ne odgovara"));
		w_dana.setColumns(3);
		
		
		MaskFormatter f_jm = new MaskFormatter("***");
		w_jm = new JFormattedTextField(f_jm);
		w_jm.setValue(new String(" "));
		w_jm.setHorizontalAlignment(SwingConstants.LEFT);
		w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_jm.setColumns(3);
		
		// Quantity is entered with three decimals, while the grid shows it with the two-decimal
		// kune format.
		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.00));
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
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

		
		// read_chk must run before the POS buttons are built, because it sets the flag that hides
		// them.
		read_chk();
		
		w_dali_help_enter = Fun.GetChk(this.con,w_poduzece,"Mp41p01",8);
		w_dali_sa_zalihama0 = Fun.GetChk(this.con,w_poduzece,"Mp25p01_art",6);
	
			// If the store configuration row has dalikomentar 1, its default comment replaces the
			// initial space; errors are printed and ignored.
			try {
					ResultSet rs = FunRacun.citaj_traccfg(this.con,Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina));
					
					if (rs.next() ) {
						if ( Integer.parseInt(rs.getString("dalikomentar")) == 1 )  w_komentar.setText(rs.getString("komentar"));
					}
					rs.close();

 			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		
		
		poruka=new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por = new JPanel();
		por.add(poruka , BorderLayout.CENTER);
		
		// Large bold font for the total at the bottom of the frame.
		labelFont = new Font("Helvetica", Font.BOLD, 45);
		
		total=new JLabel("TOTAL: ");
		total.setFont(labelFont);
		total.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		total1=new JLabel("                    0.00");
		total1.setFont(labelFont);
		total1.setHorizontalAlignment(SwingConstants.RIGHT);
		total1.setForeground(Color.orange.darker());
		
		l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.green.darker());
		l_okvir1.setForeground(Color.green.darker());


		l_okvir2 = new JLabel(" ");
		l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
		
		l_okvir3 = new JLabel(" ");
		l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// Two identical listeners push focus from the read-only invoice number to the customer
		// code; both run on the same focus event.
		w_brojizd.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) { 
			 	w_sifpart.requestFocus();		  
			 }
		 });
		
		w_brojizd.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) { 
				 w_sifpart.requestFocus();		  
			 }
		 });
		
		// Leaving the customer code calls citaj_ugovor when the code is not zero; the combo and
		// entering the turnover type do the same. citaj_ugovor returns true without any database
		// work, so these calls change nothing.
		w_sifpart.addFocusListener(new FocusAdapter() {
			 public void focusLost(final FocusEvent e) {
				 	int pom =0;
				 	pom = Integer.parseInt(w_sifpart.getText());
				 	if ( pom != 0 ) citaj_ugovor();
			 }
		 });

		Csifpart.addFocusListener(new FocusAdapter() {
			 public void focusLost(final FocusEvent e) {
				 	int pom =0;
				 	pom = Integer.parseInt(w_sifpart.getText());
				 	if ( pom != 0 ) citaj_ugovor();
			 }
		 });

		w_sifprom.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) {
				 	int pom =0;
				 	pom = Integer.parseInt(w_sifpart.getText());
				 	if ( pom != 0 ) citaj_ugovor();
			 }
		 });
		
		// With the skip switch set, focus jumps from the comment straight to the article entry.
		w_komentar.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) { 
				 	
				 	if ( w_dali_preskoci_komentar == 1 ) w_artikal.requestFocus();
			  }
		 });
		
		// On entering the article code after a successful header check, citaj_ugovor runs once and
		// w_dali_ugovor records that. The check only runs while the date field reports itself
		// editable.
		w_sifart.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) { 
				 if (w_datizd.isEditable() ) {
					if ( ctrl_all() ) {
						if ( w_dali_ugovor == 0 ) {
							citaj_ugovor();
							w_dali_ugovor= 1;
						}
					} 
				 }
			 }
		 });

		// Does nothing during header correction. An entry that does not parse as a non-zero
		// number, such as text typed into the article field, either gets a message or, with the
		// help switch on, opens the search. The chosen code then goes into w_sifart and w_artikal
		// and focus moves to the service text, where ctrl_art validates it.
		w_sifart.addFocusListener(new FocusAdapter() {
			 public void focusLost(final FocusEvent e) {
				 
				 if ( ispravak_glave ) return;
				 Fun.MyDebug("artikal fokus lost");
				 				 
				 int s_uneseno = 0;
				 try {
					 s_uneseno = Integer.parseInt(w_sifart.getText().trim());
				 } catch ( Exception e2) {
					 s_uneseno = 0;
				 }
				 // AKO NE LIČI NA ŠIFRU ARTIKLA, OTVORI DIALOG
				 if ( s_uneseno == 0 ) {

					if ( w_dali_help_enter == 0 ) {
						
						// da nema nikakvog popupa
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));
					} else {
						// sa popup-om
						Integer sifra;
						
						Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
						sifra = Tartikliz.dlg_part(w_poduzece,w_artikal,w_trgovina,w_godina,w_dali_sa_zalihama0);
						w_sifart.setValue(sifra);
						w_artikal.setValue(w_sifart.getText().trim());
						w_usluga.requestFocus();
						return;
					}
				 }
			 }
		 });

		// Entering the service text is the point where the article is looked up. ctrl_art fills
		// name, unit and price, and a failure sends focus back to the code.
		w_usluga.addFocusListener(new FocusAdapter() {
			 public void focusGained(final FocusEvent e) { 
				 
				 if ( w_sifart.isEditable() ) {
				 
				 	if ( ! ctrl_art(w_sifart.getText().trim()) ) w_sifart.requestFocus();
				 }
			 }
		 });
		
		// Leaving the rebate field saves the line: header check, hard stock check (flag 1), then
		// insert_all. On success insert_all clears the entry fields.
		w_rabat.addFocusListener(new FocusAdapter() {
			 public void focusLost(final FocusEvent e) {
				 	
				 if ( ctrl_all() ) {
					 if ( ctrl_zalihe(1) ) {
					 		if ( ! insert_all() ) w_sifart.requestFocus();
					 }
					 w_artikal.requestFocus();
				 }
			 }
		 });
		
		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_help=new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton wexit=new izlaz_button();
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
		JButton wstampar = new JButton(Fun.Convert("Račun"));
		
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
		prt1.setToolTipText("Štampa na pos printer");

		prt2 = new posprt1_button();
		prt2.setBorderPainted(false);
		prt2.setToolTipText("Štampa R1 na pos printer");

		// Without the POS switch both POS print buttons are hidden and disabled.
		if ( w_dali_pos == 0 ) {
			prt1.setVisible(false) ;
			prt1.setEnabled(false) ;
			prt2.setVisible(false) ;
			prt2.setEnabled(false) ;
		}
		
		prt3 = new stampa_button();
		prt3.setBorderPainted(false);
		prt3.setToolTipText("Štampa na A4 printer");

		prt4 = new stampa5_button();
		prt4.setBorderPainted(false);
		prt4.setToolTipText("Štampa R1 na A4 printer");
		
		wpartner = new dodaj1_button();
		wpartner.setBorderPainted(false);
		wpartner.setToolTipText("Dodaj partnera !");
				
		wfiskal = new fiskal_button();
		wfiskal.setBorderPainted(false);
		wfiskal.setToolTipText("Fiskalizacija !");
		
		// The two lock buttons start disabled; protect_glava enables them once the header is saved
		// or loaded.
		otvori_glavu = new lokot1_button();
		otvori_glavu.setBorderPainted(false);
		otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
		otvori_glavu.setEnabled(false);
		
		ispravi_glavu = new lokot_button();
		ispravi_glavu.setBorderPainted(false);
		ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
		ispravi_glavu.setEnabled(false);
		
		
		wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
	    wartikli.setToolTipText("Tra\u017ei artikal !");
		wartikli.setFocusPainted(true);
		
		// Opens the article search with nine parameters; par[6] is first set to a program name and
		// then replaced by the operator. The search window gets w_artikal through the static
		// p_artikal, through both its constructor and its static main.
		wartikli.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e) {  
				
				String[] par = {"", "", "", "", "", "", "", "", ""}; 
				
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
 					
 					new Mp25p01_art(par,p_artikal);
 					
 					Mp25p01_art.main(par,p_artikal);
 					
					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
 				} catch (Exception  ep) {
 					ep.printStackTrace();
 				}
			}  
		});
		
		// Fiscalisation is refused while the header is open with lines already saved (next line
		// number above 1) or while a header correction is pending. After confirmation, the payment
		// type's terminal number and the invoice's stored ZKI decide whether a card charge is
		// needed first.
		wfiskal.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 
				 if (w_sifpart.isEnabled() ) {
					 if ( Integer.parseInt(w_redbr.getText()) > 1 ) {
						 Fun.MsgDialog(f1,"Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
						 return;
					 }
				 }
				 
				 if (ispravak_glave ) {
					 Fun.MsgDialog(f1,"Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
					 return;
				 }

					 
				 if(Fun.DaNeDialog(null,Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RA\u010cUN SE VI\u0160E NE MO\u017dE DIRATI !! ?"))) {

					 	ResultSet rs;
						String sql;
						PreparedStatement stmt_read;				
						try { 
							// The connection is replaced here, and con keeps the new one for the
							// rest of the frame's life.
							con = IniXml.getConnection();
							int sifpos = 0;  
							// sifpos comes from the payment type, considering only rows with vp
							// below 9; 0 means the payment type has no card terminal.
							sql  = "select sifpos from tvrplac where  poduzece = ? and vp < 9 ";
							sql += " and sifplac = ?";
							stmt_read = con.prepareStatement(sql);
							stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
							stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
							rs = stmt_read.executeQuery();
							if (rs.next() ) sifpos = Fun.myGetInt(rs,1);
							rs.close();
							stmt_read.close();

							// Reads the invoice header joined with its payment type; only the zki
							// column is used below.
							sql  = "select";
							sql += "                        t1.jir \t";
							sql += "   ,       t1.zki  ";
							sql += "   ,       t1.obracpp";
							sql += " ,       t2.oznfis      from tizdgla_mp T1, tvrplac t2  ";
							sql += " where   t1.poduzece = ?";
							sql += "   and   t1.godizd   = ?";
							sql += "   and   t1.sifskla  = ?";
							sql += "   and   t1.brojizd  = ?";
							sql += "   and   t1.poduzece = t2.poduzece   ";
							sql += "   and   t1.obracpp  = t2.sifplac  ";
						

							System.out.println("da li je fiskalizirano" + sql);
							
							stmt_read = con.prepareStatement(sql);
							stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
							stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
							stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
							stmt_read.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
							rs = stmt_read.executeQuery();

							// Starts from the label text and is replaced by the stored ZKI when
							// the header row exists, so a missing row falls back to what the form
							// shows.
							int zki_length = w_zki.getText().trim().length();
							if (rs.next() ) {
								zki_length =Fun.myGetString(rs,"zki").trim().length();
							}
							rs.close();
							stmt_read.close();

							// The charged amount is the displayed total. For example with sifpos
							// 2, total 45.00 and a blank ZKI (length 0, below 10) the terminal is
							// asked for 45.00, while an invoice with a 32-character ZKI skips the
							// charge and is only fiscalised.
							double iznos = MyDouble.parseDouble(total1.getText().trim());

							// naplata karticom preko EftPOS terminala ako račun još nema ZKI
							if ( sifpos > 0 && iznos > 0.009 && zki_length < 10 ) {
								EftPos trm = new EftPos(w_poduzece,sifpos,1);
								EftMessage mh = trm.purchase(iznos);

								// A non-zero terminal status stops before fiscalisation. The
								// dialog shows the code, its text, the error and field 1/b of the
								// reply when present.
								if (mh.getStatusCode()!=0) {

								Object err = mh.getField("1", "b");
								String errtext = "";
								if ( err != null ) {
									errtext = err.toString();
								}
								
								Fun.ErrDialog(null,"EftPOS gre\u0161ka " + mh.getStatusCode()+"\n"+
										trm.getStatusText(mh.getStatusCode())+"\n"+
										mh.getStatusError()+"\n"+
										errtext);
								
								return;
								}
							}


							
						} catch (Exception ep) {
							// Any database or terminal exception also stops before fiscalisation.
							ep.printStackTrace();
							return;
						} 
							
						 // Reached only after a successful charge or when no charge was needed.
						 fiskaliziraj_racun();
				 }
			 }
		});		
		
		
		otvori_glavu.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
								 
				 // racun_fiskaliziran also refreshes the ZKI and JIR labels and the fiscal button.
				 // A T payment type keeps the header open even after fiscalisation.
				 if ( racun_fiskaliziran() && tvrplac_oznfis.compareTo("T") != 0 ) {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
				 } else {

					 try {
						 // Reopens the header fields, and the payment type only while no ZKI
						 // exists. The flag then blocks fiscalisation and the article-code handler
						 // until the lock button confirms the correction.
						 enable_glava();
						 ispravak_glave = true;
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
								 
				 if ( racun_fiskaliziran() && tvrplac_oznfis.compareTo("T") != 0 ) {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
				 } else {
 					try {
						 
						 // Writes the header fields back and locks them again; the flag is then
						 // cleared and focus returns to the article entry.
						 ispravi_glavu();
						 ispravak_glave = false;
						 w_artikal.requestFocus();

					} catch (Exception ep) {
							ep.printStackTrace();
					}
				 }
			 }  
		});
		
		
		
		wispravak.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e) {  
				
				poruka.setText(" ");
				// The selected row index is passed on; citaj_stavku takes the line number from
				// column 0 of that row.
				int yk = jt.getSelectedRow();

				try {
					
					if ( yk > -1 ) { 
									citaj_stavku(yk);
					} else {
						// poruka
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
					// Deletion works on the line loaded for editing, recognised by a non-zero
					// article code in the entry fields, and uses its line number from w_redbr.
					int provjera = Integer.parseInt(w_sifart.getText().trim());

					if ( provjera == 0) {
						// poruka
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));	
					} else {
						if(Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"))) {
							try {
								// The delete and renumbering in brisi_stavku run as one
								// transaction. Any failure rolls back and shows the message, and
								// auto-commit is switched back on in both paths.
								con.setAutoCommit(false);			
								
								if ( ! brisi_stavku() )   throw new Exception(" Greska kod brisanje  !!");
													
								con.commit();
								
								// The parent list is refreshed only after a committed delete.
								if (parent != null) parent.pomrefresh();
							
							} catch (Exception sqle) {
									try {
									    con.rollback();
										con.setAutoCommit(true);
								    	System.out.println("rollback");
										Fun.ErrDialog(null,sqle.getLocalizedMessage());
								    } catch (Exception e1) {}				
							}
							
							try {
								con.setAutoCommit(true);			
							} catch (Exception e1) {}				
								
						} 

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}  
		});
		
		JB_clear.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent evt) {
				// Clears only the entry fields; the header and the grid stay as they are.
				clear_all();
			}
		});

		wpartner.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""}; 
				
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

					// Opens partner entry; the new code is written into w_sifpart.
					Mp08p01_1u.main(par,w_sifpart);
					
					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
 				} catch (Exception  ep) {
 					ep.printStackTrace();
 				}
			}  
		});

		wkomentar.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""}; 
				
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

					// Opens free comment editing bound to w_komentar.
					Mp41p01f_komentar.main(par,w_komentar);
					
					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
 				} catch (Exception  ep) {
 					ep.printStackTrace();
 				}
			}  
		});
		
		
		wkomentar1.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""}; 
				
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
					
					// The formatted comment template defaults to Mp41p01f.1 and is replaced by the
					// combo's text when one is chosen.
					par[7] = "Mp41p01f.1";
					
					if ( w_koji_komentar.getText().trim().length() > 0 ) par[7] = w_koji_komentar.getText().trim(); 
					
					Mp50p01_komentar.main(par,w_komentar);
					
					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
 				} catch (Exception  ep) {
 					ep.printStackTrace();
 				}
			}  
		});
		
		JB_kalk.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
 				try {
			
 					par[6] = w_operater;

 					// A non-numeric or zero article code shows a message instead of opening the
 					// calculation.
 					int pom_art = 0;
 					try {
 						pom_art = Integer.parseInt(w_sifart.getText().trim());
 					} catch ( Exception ep) {
 						pom_art = 0;
 					}
 					
					// read_art_calc refreshes kalk_* from tcijene. If the article has no price row
					// they keep values from an earlier lookup, and those are what go out as
					// parameters 7 to 10.
					if ( pom_art  > 0 ) read_art_calc(w_sifart.getText().trim());	
					
					par[7] = kalk_sifart;
					par[8] = kalk_bropri; 
					par[9] = kalk_brstapri;  
					par[10] = kalk_datpri;  

					if ( pom_art  > 0 ) {
						// poruka
						poruka.setForeground(Color.red);
	 					poruka.setText(Fun.Convert(" "));

						Mp25p01_KalkVPI_scr.main(par);
					}else {
						// poruka
						poruka.setForeground(Color.red);
	 					poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
	 					
					}
 				} catch (Exception  ep) {
 					ep.printStackTrace();
 				}
			}  
		});
		
		prt1.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
 				// A new invoice (number 0) cannot be printed. Otherwise racun_fiskaliziran is
 				// consulted, which also refreshes the fiscal labels and button.
 				if ( w_brojizd.getText().trim().compareTo("0") == 0 ) {
					// poruka
					poruka.setForeground(Color.red);
 					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010Dun ??? "));
 					
 				} else if ( racun_fiskaliziran() ) {
 					try {

 						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;

						// poruka
						poruka.setForeground(Color.red);
 						poruka.setText(Fun.Convert(" "));
					} catch (Exception  ep) {
 						ep.printStackTrace();
 					}
 				}
			}  
		});
		
		prt2.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
 				if ( w_brojizd.getText().trim().compareTo("0") == 0 ) {
					// poruka
					poruka.setForeground(Color.red);
 					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010Dun ??? "));
 					
 				} else if ( racun_fiskaliziran() ) {
 					try {

 						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;

						// poruka
						poruka.setForeground(Color.red);
 						poruka.setText(Fun.Convert(" "));
					} catch (Exception  ep) {
 						ep.printStackTrace();
 					}
 				}
			}  
		});

		prt3.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
 				// For A4 print, par[9] is 3 when the invoice is neither fiscalised nor marked
 				// NO_FIS and 2 otherwise. Currency 191 selects Mp41p01f_41; any other currency
 				// selects Mp41p01f_41d.
 				if ( w_brojizd.getText().trim().compareTo("0") == 0 ) {
					// poruka
					poruka.setForeground(Color.red);
 					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010Dun ??? "));
 					
 				} else if ( ! racun_fiskaliziran()  &&  w_zki.getText().trim().compareTo("NO_FIS") != 0  ) {
 					try {
 							par[6] = w_operater;
 							par[7] = w_sifskla.getText().trim();
 							par[8] = w_brojizd.getText().trim();
 							par[9] = "3";

							if ( w_sifval.getText().trim().compareTo("191") == 0 ) {
								Mp41p01f_41.main(par);
							} else {
								Mp41p01f_41d.main(par);
							}

							// poruka
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
    	 			} catch (Exception  ep) {
    	 					ep.printStackTrace();
    	 			}
 				} else {
 					try {
 							par[6] = w_operater;
 							par[7] = w_sifskla.getText().trim();
 							par[8] = w_brojizd.getText().trim();
 							par[9] = "2";

							if ( w_sifval.getText().trim().compareTo("191") == 0 ) {
								Mp41p01f_41.main(par);
							} else {
								Mp41p01f_41d.main(par);
							}

							// poruka
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
    	 			} catch (Exception  ep) {
    	 					ep.printStackTrace();
    	 			}
 				}
			}  
		});

		
		// Same decision as the A4 button above, with 1 in place of 2 for a fiscalised or NO_FIS
		// invoice.
		prt4.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
 				if ( w_brojizd.getText().trim().compareTo("0") == 0 ) {
					// poruka
					poruka.setForeground(Color.red);
 					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010Dun ??? "));
 					
 				} else if ( ! racun_fiskaliziran()  &&  w_zki.getText().trim().compareTo("NO_FIS") != 0  ) {
 					try {
 							par[6] = w_operater;
 							par[7] = w_sifskla.getText().trim();
 							par[8] = w_brojizd.getText().trim();
 							par[9] = "3";

							if ( w_sifval.getText().trim().compareTo("191") == 0 ) {
								Mp41p01f_41.main(par);
							} else {
								Mp41p01f_41d.main(par);
							}

							// poruka
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
    	 			} catch (Exception  ep) {
    	 					ep.printStackTrace();
    	 			}
 				} else {
 					try {
 							par[6] = w_operater;
 							par[7] = w_sifskla.getText().trim();
 							par[8] = w_brojizd.getText().trim();
 							par[9] = "1";

							if ( w_sifval.getText().trim().compareTo("191") == 0 ) {
								Mp41p01f_41.main(par);
							} else {
								Mp41p01f_41d.main(par);
							}

							// poruka
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
    	 			} catch (Exception  ep) {
    	 					ep.printStackTrace();
    	 			}
 				}
			}  
		});

		// Same save sequence as leaving the rebate field.
		wok.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {					 		

				 if ( ctrl_all() ) {
					 
					 if ( ctrl_zalihe(1) ) {
					 		if ( ! insert_all() ) w_sifart.requestFocus();
					 }
					 w_artikal.requestFocus();
				 }				 
			}
		});

		wexit.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {					 		
				 setVisible(false);
				 dispose();
				 parent.pomrefresh();
			}
		});

		// help
		JB_help.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
		    	  
		    	  
		    	  // Help is a PDF named after w_prghelp inside the configured help directory.
		    	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		    	  try {  Fun.run(ppp);} catch ( Exception e ) {e.printStackTrace();}
		      }
		    });
		// help end	
		
		JPanel p = new JPanel();
		// Action buttons in a horizontal box; the layout constraints place this panel above the
		// message line and to the left of the lock buttons.
		p.add(wok);
		p.add(wispravak);
		p.add(wbrisanje);
		p.add(JB_help);
		p.add(JB_clear);
		p.add(JB_kalk);
		p.add(wexit);
		p.add(wpartner);
		p.add(wartikli);

		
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
		p2.add(otvori_glavu);
		p2.add(ispravi_glavu);

		
		
		
		// wbrojac is still 0 here, so the strip table has no rows and serves only as a column
		// header lined up above the entry fields.
		Object [][] results = new Object[0][8];
		int i=0;
		while(i<wbrojac){
			results[i][0] = (i+1)+ "";
			results[i][1] = "";
			results[i][2] = new Integer (0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(0);
			results[i][6] = new Double(0);
			results[i][7] = new Double(0);
			
			
			i++;
		} 
		
		JTable header = new JTable(results,titles2);

		
		// The multi-line renderer lets the newline in the first title break it into two lines.
		MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
		Enumeration enum2 = header.getColumnModel().getColumns();
		while (enum2.hasMoreElements())
		{
		((TableColumn)enum2.nextElement()).setHeaderRenderer(h_renderer1);
		}
		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
		header.getTableHeader().setFont(pomfont1);
		
		
		
		
		
		// These widths line the strip's titles up with the entry fields: 60 over the line number,
		// 550 over the four service parts, then quantity, price and rebate.
		header.getColumnModel().getColumn(0).setPreferredWidth( 60);
		header.getColumnModel().getColumn(1).setPreferredWidth(550);
		header.getColumnModel().getColumn(2).setPreferredWidth( 80);
		header.getColumnModel().getColumn(3).setPreferredWidth( 80);
		header.getColumnModel().getColumn(4).setPreferredWidth( 80);
		
		JScrollPane jsph  = new JScrollPane(header);

		// The grid starts with 999 blank rows, and isCellEditable returning false keeps user edits
		// out of it.
		Object [][] stats = getFileStats();
		jt = new JTable(stats,titles)  {
				
		public boolean  isCellEditable(int rowIndex, int mColIndex) {
                        return false;
                }
			
        };

        // Columns keep their fixed widths and the view scrolls horizontally instead of squeezing
        // them.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);


		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
       
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
        {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }


        jt.getColumnModel().getColumn(0).setPreferredWidth( 75);
        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(6).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(7).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(8).setPreferredWidth( 90);
		
		// Renderers that keep selection and focus colours while each column gets its own
		// alignment.
		ColorCellRenderer right = new ColorCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);		
        
        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
		
        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn redni = jt.getColumnModel().getColumn(0);
    	redni.setCellRenderer(right);

		TableColumn art   = jt.getColumnModel().getColumn(1);
    	art.setCellRenderer(right);
    	
		TableColumn art1   = jt.getColumnModel().getColumn(2);
    	art1.setCellRenderer(right);

		TableColumn art3   = jt.getColumnModel().getColumn(3);
    	art3.setCellRenderer(left);

		TableColumn art4   = jt.getColumnModel().getColumn(4);
    	art4.setCellRenderer(left);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
    	// Columns 5 to 8 use DecimalRenderer, which casts each value to Double, so only Double
    	// values may be written into them.
    	kolicina.setCellRenderer(new DecimalRenderer(kune));
    	
    	TableColumn cijena = jt.getColumnModel().getColumn(6);
    	cijena.setCellRenderer(new DecimalRenderer(kune));

    	TableColumn rabat = jt.getColumnModel().getColumn(7);
    	rabat.setCellRenderer(new DecimalRenderer(kune));
    	
    	TableColumn iznos = jt.getColumnModel().getColumn(8);
    	iznos.setCellRenderer(new DecimalRenderer(kune));
    	
		
        JScrollPane jsp = new JScrollPane(jt); 
		
      	JPanel textControlsPane = new JPanel();  
	
      	// Left offsets of the label column, the field column and the start and end of the combo
      	// column in the header form.
      	int poz_1 = 30;
      	int poz_2 = 130;
      	int poz_3 = 300;
      	int poz_4 = 430;
      	int poz_5 = 600;
      	
      	// XmFormLayout attachments: each entry ties one edge of a named component to the form or
      	// to another component. The names must match the keys passed to add() below; the grid is
      	// pinned 400 pixels below the top and fills down to the total box.
      	String [] constraints = {

      				"l_brojizd.top=form.top+20",
                    "l_brojizd.left=form.left+" + poz_1,
                    "w_brojizd.left=form.left+" + poz_2,
                    "w_brojizd.top=l_brojizd.top",
                    
                    "l_datizd.top=l_brojizd.top",
                    "l_datizd.left=form.left+" + poz_3,
                    "w_datizd.left=form.left+" + poz_4,
                    "w_datizd.top=l_datizd.top",
      	
					"l_sifpart.top=l_brojizd.bottom+10",
					"l_sifpart.left=form.left+" + poz_1,
					"w_sifpart.left=form.left+" + poz_2,
					"w_sifpart.top=l_sifpart.top",
					"Csifpart.left=form.left+" + poz_3,
					"Csifpart.right=form.left+" + poz_5,
					"Csifpart.top=l_sifpart.top",

					  
					"l_zki.top=Csifpart.top", 
					"l_zki.left=Csifpart.right+50", 
					"w_zki.top=l_zki.top", 
					"w_zki.left=l_zki.right+10",	
					
					"l_jir.top=l_zki.bottom+10", 
					"l_jir.left=l_zki.left", 
					"w_jir.top=l_jir.top", 
					"w_jir.left=w_zki.left",	
					
					"l_okvir3.top=l_zki.top-5", 
					"l_okvir3.left=l_zki.left-5", 
					"l_okvir3.right=l_okvir3.left+350", 
					"l_okvir3.bottom=l_jir.bottom+5",
					
					
					"l_sifprom.top=l_sifpart.bottom+10",
					"l_sifprom.left=form.left+" + poz_1,
					"w_sifprom.left=form.left+" + poz_2,
					"w_sifprom.top=l_sifprom.top",
					"Csifprom.left=form.left+" + poz_3,
					"Csifprom.right=form.left+" + poz_5,
					"Csifprom.top=l_sifprom.top",
					
					"l_obracpp.top=l_sifprom.bottom+10",
			    	"l_obracpp.left=form.left+" + poz_1,
					"w_obracpp.left=form.left+" + poz_2,
					"w_obracpp.top=l_obracpp.top",
					"Cobracpp.left=form.left+" + poz_3,
					"Cobracpp.right=form.left+" + poz_5,
					"Cobracpp.top=l_obracpp.top",
 
					"l_komentar.top=l_obracpp.bottom+10",
			    	"l_komentar.left=form.left+" + poz_1,
			    	"komentar_pane.left=form.left+" + poz_2,
					"komentar_pane.top=l_komentar.top",
					"komentar_pane.right=form.left+" + poz_5,
					"komentar_pane.bottom=l_komentar.top+60",
					
					"l_sifval.top=komentar_pane.bottom+6",
			    	"l_sifval.left=form.left+" + poz_1,
					"w_sifval.top=l_sifval.top",
					"w_sifval.left=form.left+" + poz_2,
					"Csifval.top=l_sifval.top",
					"Csifval.left=w_sifval.right+20",
					"l_tecaj.top=l_sifval.top",
			    	"l_tecaj.left=Csifval.right+20",
			    	"w_tecaj.top=l_tecaj.top",
			    	"w_tecaj.left=l_tecaj.right+20",
			    	
					"wkomentar.left=komentar_pane.right+10",
			    	"wkomentar.bottom=komentar_pane.bottom",
			    	"wkomentar1.left=wkomentar.right",
			    	"wkomentar1.bottom=wkomentar.bottom",
			    	
			    	"Ckomentar.left=wkomentar1.right+10", 
			    	"Ckomentar.bottom=wkomentar.bottom", 
			    	"Ckomentar.right=form.right-5", 
					
					"l_okvir1.top=l_sifval.bottom+10",
			    	"l_okvir1.left=form.left+5",  
			    	"l_okvir1.right=form.right-5",       
			    	"l_okvir1.bottom=l_okvir1.top+80",
			    	
			    	"jsph.top=l_okvir1.top+1",
			    	"jsph.left=l_okvir1.left+1",
			    	"jsph.bottom=jsph.top+47",
			    	"jsph.right=l_okvir1.right-1",
      		
		    		"w_redbr.top=jsph.bottom+5", 
			    	"w_redbr.left=form.left+30", 
			    	
			    	"w_sifart.top=w_redbr.top", 
			    	"w_sifart.left=form.left+103", 
			    	"w_sifart.right=w_sifart.left+40", 
			    	
			    	"w_usluga.top=w_redbr.top", 
			    	"w_usluga.left=w_sifart.right+5", 
			    	"w_usluga.right=w_usluga.left+275", 
			    	
			    	"w_razdoblje.top=w_redbr.top", 
			    	"w_razdoblje.left=w_usluga.right+5", 
			    	"w_razdoblje.right=w_razdoblje.left+150", 
			    	
			    	"w_osoba.top=w_redbr.top", 
			    	"w_osoba.left=w_razdoblje.right+5", 
			    	"w_osoba.right=w_osoba.left+40", 
			    	
			    	"w_dana.top=w_redbr.top", 
			    	"w_dana.left=w_osoba.right+5", 
			    	"w_dana.right=w_dana.left+40", 
			    	
			    	
			    	
			    	"w_kolicina.top=w_redbr.top", 
			    	"w_kolicina.left=form.left+697",
 
			    	"w_cijena.top=w_redbr.top", 
			    	"w_cijena.left=form.left+805", 
      		
			    	"w_rabat.top=w_redbr.top", 
			    	"w_rabat.left=form.left+920", 
			    	
			    	"p.bottom=por.top-10",
			    	"p.left=form.left",
			    	"p.right=p2.left",
			    	
			    	"p2.bottom=por.top-10",
			    	"p2.right=form.right",

			    	"por.bottom=jsp.top",
			    	"por.left=form.left",
			    	"por.right=form.right",
			    	
			    	"jsp.top=form.top+400",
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

			    	"wfiskal.bottom=form.bottom+4", 
			    	"wfiskal.right=l_okvir2.left",  
			    	
			    	"p1.bottom=form.bottom", 
			    	"p1.right=wfiskal.left"
			    	
			    	
      		
	        };		        
		    	        
		    XmFormLayout mfm=new  XmFormLayout(constraints); 
		    mfm.setDebug(false);
		    
        	textControlsPane.setLayout(mfm); 
        	textControlsPane.setPreferredSize(new Dimension(300, 300));

        	textControlsPane.add("l_brojizd", l_brojizd);
        	textControlsPane.add ("w_brojizd", w_brojizd);
        	
        	textControlsPane.add("l_datizd", l_datizd);
        	textControlsPane.add ("w_datizd", w_datizd);
        	
        	textControlsPane.add("l_sifpart", l_sifpart);
        	textControlsPane.add ("w_sifpart", w_sifpart);
        	textControlsPane.add("Csifpart", Csifpart);
   	
        	textControlsPane.add("l_sifprom", l_sifprom);
        	textControlsPane.add ("w_sifprom", w_sifprom);
        	textControlsPane.add("Csifprom", Csifprom);
   	
        	textControlsPane.add("l_obracpp", l_obracpp);
        	textControlsPane.add ("w_obracpp", w_obracpp);
        	textControlsPane.add("Cobracpp", Cobracpp);

        	textControlsPane.add("l_jir", l_jir);
        	textControlsPane.add("w_jir", w_jir);
        	textControlsPane.add("l_zki", l_zki);
        	textControlsPane.add("w_zki", w_zki);
        	textControlsPane.add("l_okvir3", l_okvir3);
        	
        	
        	textControlsPane.add("l_komentar", l_komentar);
        	textControlsPane.add ("komentar_pane", komentar_pane);
        	
        	textControlsPane.add("l_sifval", l_sifval);
        	textControlsPane.add ("w_sifval", w_sifval);
        	textControlsPane.add("Csifval", Csifval);
        	
        	textControlsPane.add("l_tecaj", l_tecaj);
        	textControlsPane.add ("w_tecaj", w_tecaj);
        	
        	textControlsPane.add("wkomentar", wkomentar);
        	textControlsPane.add("wkomentar1", wkomentar1);
        	
        	textControlsPane.add ("Ckomentar", Ckomentar);
        	
        	textControlsPane.add("jsph", jsph);
        	
        	textControlsPane.add("l_okvir1", l_okvir1);
        	
        	textControlsPane.add("w_redbr", w_redbr);
        	
        	textControlsPane.add ("w_sifart", w_sifart);
        	
        	textControlsPane.add ("w_usluga", w_usluga);
        	textControlsPane.add ("w_razdoblje", w_razdoblje);
        	textControlsPane.add ("w_osoba", w_osoba);
        	textControlsPane.add ("w_dana", w_dana);
        	
        	
        	textControlsPane.add ("w_kolicina", w_kolicina);
        	textControlsPane.add ("w_cijena", w_cijena);
        	textControlsPane.add("w_rabat", w_rabat);
        	
        	textControlsPane.add ("por", por);
        	textControlsPane.add ("jsp", jsp);
        	
        	textControlsPane.add ("p", p);
        	textControlsPane.add ("p1", p1);
        	textControlsPane.add ("p2", p2);
        	
        	textControlsPane.add("wfiskal", wfiskal);
        	
        	textControlsPane.add ("l_okvir2", l_okvir2);
        	textControlsPane.add ("total1", total1);
        	textControlsPane.add ("total", total);
        	
        	setContentPane(textControlsPane);
        	
        	// Defaults are set after the layout; a loaded invoice overwrites them in
        	// citaj_izdatnicu. The rate starts at 1 so that a 191 invoice passes ctrl_all.
        	w_obracpp.setValue(new Integer(w_def_obracpp));        	
        	w_sifprom.setValue(new Integer(w_def_sifprom));
        	w_sifpart.setValue(new Integer(w_def_sifpart));
        	w_sifval.setValue(new Integer(w_def_sifval));
        	w_tecaj.setValue(new Double(1));
        	
        	// args[8] is the invoice number to open and args[10] its warehouse. A missing or
        	// non-numeric argument throws here and falls through to the new-invoice branch.
        	try {
        		insert_brojizd = Integer.parseInt(args[8]);
        		insert_brojfak = Integer.parseInt(args[8]);
        		
        		w_sifskla.setValue (new Integer(args[10]));
        		// Loads header and lines, then re-reads turnover type, partner and payment type so
        		// the cached flags match the invoice, and locks the header.
        		citaj_izdatnicu(insert_brojizd);
        		citaj_skladiste();
        		citaj_obracpp();
        		citaj_sifprom();        		
        		citaj_sifpart();
        		protect_glava();
        	} catch (Exception e) { 
        		// New invoice: store and warehouse both take the session store code, and the total
        		// shows 0.00.
        		insert_brojizd = 0;
        		w_siftrg.setValue (new Integer(Integer.parseInt(w_trgovina)));
        		w_sifskla.setValue (new Integer(Integer.parseInt(w_trgovina)));
        		
        		citaj_skladiste();
        		citaj_obracpp();
        		citaj_sifprom();        		
        		citaj_sifpart();
        		total1.setText(new String(kune.format(0.00)));
        	}    
        	
        	// The next line number is the first grid row whose article code is 0.
        	citaj_broj_stavke();
        	w_redbr.setValue(new Integer(w_broj_stavke));

			// A saved invoice that is fiscalised with a payment type other than T opens read-only,
			// with the editing buttons and line fields disabled.
			if ( racun_fiskaliziran() && insert_brojizd > 0 && tvrplac_oznfis.compareTo("T") != 0 ) {
				wpartner.setEnabled(false);  
				wok.setEnabled(false);
				wispravak.setEnabled(false);
				wbrisanje.setEnabled(false);			
				JB_clear.setEnabled(false);
				JB_kalk.setEnabled(false);
				wpartner.setEnabled(false);
				otvori_glavu.setEnabled(false);
				ispravi_glavu.setEnabled(false);
				w_redbr.setEnabled(false);
				w_artikal.setEnabled(false);
				w_sifart.setEnabled(false);
				w_usluga.setEnabled(false);
				w_jm.setEnabled(false);
				w_kolicina.setEnabled(false);
				w_cijena.setEnabled(false);
				w_rabat.setEnabled(false);
				w_sifval.setEnabled(false);
				Csifval.getComponent(0).setEnabled(false);
				w_tecaj.setEnabled(false);
			}
			w_artikal.requestFocus();       	
	}


	/**
	 * Empty; every action is handled by the anonymous listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
{

   }

	/**
	 * Scans the grid for the first row whose article code in column 2 is 0 and sets w_broj_stavke
	 * to that row index plus one; rows 0 to 2 filled give 4. If all 999 rows are filled it stays
	 * 0. It also clears the message line and always returns true.
	 */
	private boolean citaj_broj_stavke()
{
	 int i = 0;
	 int ipart = 0;
	 
	 w_broj_stavke = 0;
	 
	 for (i=0; i < wbrojac; i++) {
	  	 try {                                                                                     	 
    		ipart    = Integer.parseInt(jt.getValueAt(i,2).toString()); 
	 	    } 
	 	    catch (Exception sqle) { 		 	    
	 	    	ipart = 0;   
     	    }  
	 	  
	 	if (ipart == 0)     {          
	 		w_broj_stavke = i+1; 
	 		break;     
	 	}
	 		 	         
   }	    
      poruka.setText(Fun.Convert(" "));     
      return true;
  }

	/**
	 * Validates the header before a line is saved: document year, turnover type, partner,
	 * warehouse, payment type, and the currency and rate pair. On a failure it writes the reason,
	 * moves focus to the field and returns false. The lookups also refresh the cached flags that
	 * read_art_za_insert and ctrl_zalihe use, so it must run before each save.
	 */
	private boolean ctrl_all()
{
     Fun.MyDebug("ctrlall------------------------------------");
	 try
	 {
		// Cuts the date text by position; with dd/MM/yyyy, 15/03/2024 gives 15, 03 and 2024. A
		// failed cut is only printed.
		ddd        = w_datizd.getText();
		dday       = ddd.substring(0,2);
		dmonth     = ddd.substring(3,5);
		dyear      = ddd.substring(6);
	 }
	 catch  (Exception sqlf) {System.out.println(sqlf);}
	 
	 // The document year must equal the session year; for example session 2024 with date
	 // 02/01/2025 is rejected.
	 if ( Integer.parseInt(w_godina) != Integer.parseInt(dyear) )
	 {	 
	 	 w_datizd.requestFocus();
		 poruka.setForeground(Color.red);
	   	 poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    	 return false;
	 }	 

	int pom = 0;	
	pom = Integer.parseInt(w_sifprom.getText());
    if (pom == 0)
    {
    	w_sifprom.requestFocus();
	    poruka.setForeground(Color.red);
    	poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    	return false;
    }	

    // A code longer than four characters is refused even when it parses.
    if (w_sifprom.getText().trim().length() > 4)
    {
    	w_sifprom.requestFocus();
	    poruka.setForeground(Color.red);
    	poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    	return false;
    }
        
    // Order matters: citaj_sifprom also reads tvrprom_dalipdv for the current payment code, which
    // read_art_za_insert depends on.
    if (!citaj_sifprom())    return false;
    if (!citaj_sifpart())    return false;
	if (!citaj_skladiste())  return false;
    if (!citaj_obracpp())    return false;
	
	// Currency 191 must have a rate of exactly 1, and any other currency needs a rate other than 0
	// and 1. So 191 with 1.000000 passes, 191 with 7.5 fails, and another currency with 1 fails.
	int    sifval     = Integer.parseInt(w_sifval.getText().trim());
	if (sifval != 191)
	{
 		double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
 		if (tecaj == 1 || tecaj == 0)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
          w_tecaj.requestFocus();
          return false;       
		}
	}
	
	if (sifval == 191)
	{
 		double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
 		if (tecaj != 1)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
          w_tecaj.requestFocus();
          return false;       
		}
	}
                 
	return true;
}

	/**
	 * Resolves the entered text to an article. It first tries it as a bar code through read_art_2,
	 * which sets w_sifart to the matching article, and then read_art_1 loads that article and its
	 * price; when no bar code matches, the text itself is tried as an article code.
	 */
	private boolean ctrl_art(String par_sifaart)
{
	if (! read_art_2(par_sifaart))
	{ 
		if (! read_art_1(par_sifaart))
		{
			return false;	
		}
	}
	else
	{            
		if (! read_art_1(w_sifart.getText().trim()))
		{
			return false;	
		}
	}
	return true;
	
}

	/**
	 * Looks up an article by its character code (trimmed sifartc) when the character-code switch
	 * is on and writes the numeric code into both w_artikal and w_sifart; with the switch off it
	 * returns false at once.
	 */
	private boolean read_art_4(String sifaart)
{
 try 	        
					 { 
	 					  if (w_dali_charart == 0)
	 					  {
	 						  return false;
	 					  }
	 					  String sql = "";
				          sql = " select sifart from tartikli where "
	 					      + "           trim(sifartc) = ?" 
				          	  + "           and poduzece = " + w_poduzece.trim(); 
				          
				          Fun.MyDebug("charart="+sql);
				           
				          PreparedStatement stmt_read = con.prepareStatement (sql);
				          stmt_read.setString(1, sifaart.trim());
				          ResultSet rs        = stmt_read.executeQuery () ;
				          if (!rs.next())
                          {                          
				     	     stmt_read.close();
 						     return false;
                          }
     					  w_artikal.setText(Fun.myGetString(rs,"sifart"));
					      w_sifart.setValue (new Integer(Fun.myGetInt(rs,"sifart")));				          
				          stmt_read.close();
					   return true;
					  }
  				 catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
  
}

/**
 * Loads the article by numeric code, then its current price for the warehouse from tcijene. The
 * name goes into w_usluga and the unit into w_jm, while ambalaza and pet are cached for later
 * steps. A missing article or a non-numeric code returns false; a missing price sets 0 and a
 * message but still returns true.
 */
private boolean read_art_1(String par_sifart)
{
	System.out.println("Artikal artikal");
	
	// provjerim da li je artikal
	long     n_uneseno  = 0;
    // The code is parsed as a long, so text such as a service name is rejected here.
    try{ n_uneseno = Long.parseLong(par_sifart);
    }
    catch (Exception e) { 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
        return false;
    }
	
    try{
		 String sql = "";
         sql = 	 "select t1.sifart ,    t1.nazart ,    t1.ambalaza, "
		     +   "   t1.jmjere  ,    t1.pet       from tartikli t1  " 	 
		     +   "  where          t1.sifart    = ?"
		     +   " and     t1.poduzece  = "          + w_poduzece; 
         
          System.out.println(sql);
	
          PreparedStatement stmt_read = con.prepareStatement (sql);
          stmt_read.setLong(1, n_uneseno);
          ResultSet rs        = stmt_read.executeQuery () ;
    
          if (!rs.next())
          {
        	  poruka.setForeground(Color.red);
          	  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
    	      stmt_read.close();
 		      return false;
          }
          else
          {
           System.out.println("Artikallllllllll");
           w_sifart.setValue   (new Integer(Fun.myGetInt(rs,"sifart")));
	       w_usluga.setValue   (Fun.myGetString(rs,"nazart"));
	       w_jm.setValue       (Fun.myGetString(rs,"jmjere"));
	       tartikli_pet        = rs.getDouble("pet");
	       tartikli_ambalaza   = rs.getString("ambalaza");
          }
          stmt_read.close();
	}
    catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
	                            return false;
    }
    
    //---cijena
    try {    
		 String sql = "";
		 // Price data are reset first, so a missing price leaves zeros for the price-change
		 // record.
		 zap_cijena1 = 0;
		 zap_primka = 0;
		 zap_stavka = 0;
		 
         sql = 	 "select cijena1  ,       bropri   ,       datpri   ,        brstapri    from tcijene   " 	 
		     +   "  where         sifart    = ?"
		     +   " and    poduzece  = "          + w_poduzece 
		     +   " and    siftrg    = ?";
         
         System.out.println(sql);
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setLong(1, n_uneseno);
         stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
         ResultSet rs        = stmt_read.executeQuery () ;
         if (!rs.next())
         {
    	    w_cijena.setValue(new Double(0));
            poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
        	zap_cijena1 = 0;
        	zap_primka  = 0;
        	zap_stavka  = 0;
         }
         else
         {
	   	    // The receipt of the price is kept for the calculation window.
	   	    kalk_sifart     = par_sifart.trim();
	        kalk_bropri     = rs.getString("bropri");
	        kalk_brstapri   = rs.getString("brstapri");
	        kalk_datpri     = rs.getString("datpri");
    
	        // Turns the stored yyyy-MM-dd date into dd-MM-yyyy for Fun.myTo_Date, so 2023-07-14
	        // becomes 14-07-2023; on failure an empty string is passed on.
	        String d_dat = "";
	        try {
	        	  String ddd = Fun.myGetString(rs,"datpri");
	              String dday   = ddd.substring(8);
	              String dmonth = ddd.substring(5,7);
	              String dyear  = ddd.substring(0,4);
	              String novi_datum = dday + "-" + dmonth + "-" + dyear;
	              d_dat = novi_datum;
              }
	        catch (Exception e) {}
	     
    	    // The stored price goes through Iznosi_old with the receipt date and the session year
    	    // before it is shown and kept.
    	    double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
    	    w_cijena.setValue(new Double(x_euro));
      	    zap_cijena1 = x_euro;
        	zap_primka  = rs.getInt("bropri");
        	zap_stavka  = rs.getInt("brstapri");
         }
         stmt_read.close();
     }
     catch  (Exception sqle) 
   { sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
	
	return true;
	
}

/**
 * Looks up the trimmed text in tbarcod. A match sets w_sifart to the linked article and returns
 * true; anything else returns false so the caller tries the text as an article code.
 */
private boolean read_art_2(String par_sifaart)
{
	System.out.println("Artikal barcod");
	try 	        
					 { 
				          String sql = "";
				          sql = " select * from tbarcod  where barcode  = ?"  
				          	   +"   and poduzece = " + w_poduzece; 
                          
				          PreparedStatement stmt_read = con.prepareStatement (sql);
				          stmt_read.setString(1, par_sifaart.trim());
				          ResultSet rs        = stmt_read.executeQuery () ;
				          if (!rs.next())
                          {                          
				     	     stmt_read.close();
 						     return false;
                          }
     					  w_sifart.setValue (new Integer(Fun.myGetInt(rs,"sifart")));
     					  System.out.println("Artikal barcod" + temp_art);
				          stmt_read.close();
					   return true;
					  }
  				 catch  (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
 
}

/**
 * Reads what the insert needs: the article's tax code and ambalaza, then the active (status 0) tax
 * rates for that code. A missing article or missing rates give a message and false, which stops
 * the save.
 */
private boolean read_art_za_insert(String par_sifart)
{
	System.out.println("Artikal artikal");
	try{
		 String sql = "";
         sql = 	 "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.ambalaza  " 	 
		     +   " from tartikli t1  " 	 
		     +   "  where          t1.sifart    = ?"
		     +   " and     t1.poduzece  = "          + w_poduzece; 
         
         System.out.println(sql);
	
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setLong(1, Long.parseLong(par_sifart.trim()));
         ResultSet rs        = stmt_read.executeQuery () ;
    
         if (!rs.next())
         {
       	  poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
   	      stmt_read.close();
		      return false;
         }
         else
         {
          System.out.println("Artikallllllllll");
	       // The tax code is parsed from text, so a null value throws and ends in the catch below.
	       tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
	       tartikli_ambalaza   = rs.getString("ambalaza");
         }
         stmt_read.close();
	} catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
       return false;
	}
	
	try {
		 String sql = "";
         sql = 	 "select * from tporstop where  sifpor = " + tartikli_sifpor + " and "  
		     +   " status =  0 " 
		     +   " and  poduzece  = "          + w_poduzece; 
         
         Statement stmt_read = con.createStatement (  );
         ResultSet rs        = stmt_read.executeQuery (sql) ;
         if (!rs.next())
         {
       	  poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
   	      stmt_read.close();
		      return false;
         }
         else
         {
          System.out.println("Naso porezzzz");
          tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1").trim())   ; 
          tporstop_oznaka1  =          rs.getString("oznaka1").trim(); 
          tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2").trim());    
          tporstop_oznaka2  =          rs.getString("oznaka2").trim();
          tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3").trim());    
          tporstop_oznaka3  =          rs.getString("oznaka3").trim();
          tporstop_stopa4   = Double.parseDouble(rs.getString("stopa4").trim());   
          tporstop_oznaka4  =          rs.getString("oznaka4").trim();
          
          // When tax follows the payment type and the current one says no VAT, all four rates
          // become 0 and the tax code is replaced by the FISNEOPOREZIVO check value when that is
          // above 0. For example a stopa1 of 25 becomes 0, so the stored tax amount is 0.
          if (dali_pdv_po_obracpp == 1 && tvrprom_dalipdv == 0 )
          {
        	  if (Integer.parseInt(Fun.GetCheck(con,w_poduzece+"","FIS","FISNEOPOREZIVO"))>0)
      		  {
        		  tartikli_sifpor = Integer.parseInt(Fun.GetCheck(con,w_poduzece+"","FIS","FISNEOPOREZIVO"));
      		  }
        	  tporstop_stopa1   = 0;     
        	  tporstop_stopa2   = 0;     
        	  tporstop_stopa3   = 0;     
        	  tporstop_stopa4   = 0;     
          }
        
         }
         stmt_read.close();
	} catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
       return false;
	}
	     
	return true;
	
}

	/**
	 * Saves the entered line in one transaction. Order: document settings; number and header for a
	 * new invoice; header lock; removal of the line being replaced; insert into tizdstad_mp at the
	 * entered price; insert into tizdsta_mp after conversion to the domestic price; then
	 * price-change record and stock. Any false step throws, which rolls back and shows the
	 * message; only after the commit is auto-commit restored and the entry cleared.
	 */
	private boolean insert_all()
{
	// The price text is kept so it can be put back after a rollback, because
	// dodaj_stavku_izdatnice converts w_cijena in place.
	String cijena_txt = w_cijena.getText();
	
	try                          
{    // micem AUTOCOMMIT
	  // Auto-commit off, so every write below belongs to one transaction.
	  con.setAutoCommit(false);
	  System.out.println("INSERTISEM");
  	  // citaj_dalioj must come first because it sets w_dali_300, which decides how the number is
  	  // read and updated.
  	  if (!citaj_dalioj()) 
	  {
   	    throw (new Exception(" Greska  !! - " + poruka.getText().trim()));	  
	  }	
  	  // An invoice number of 0 means no header yet: reserve the next number, store the incremented
  	  // counter and insert the header. All of this is inside the transaction, so a later failure
  	  // also releases the number.
  	  if (w_brojizd.getText().trim().compareTo("0")==0) 
	  {
  	  System.out.println("Insertisem glafuuuu");
  	  
  	   if (!citaj_broj_izdatnice()) 
	   {
   	     throw (new Exception(" Greska citaj_broj_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
  	   if (!update_broj_izdatnice()) 
	   {
   	     throw (new Exception(" Greska update_broj_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
  	   if (!dodaj_glavu_izdatnice()) 
	   {
   	     throw (new Exception(" Greska dodaj_glavu_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
	  } 
  	  // The header is locked after every save, for a new invoice or an existing one.
  	  if (!protect_glava())
  	  {
  		throw (new Exception(" Gre\u0161ka protect_glava !! - " + poruka.getText().trim()));
  	  }
  	  // Deletes any existing line with the same number and remembers its values in old_*, so
  	  // saving over a loaded line replaces it rather than adding a second one.
  	  if (!ctrl_stavku_izdatnice()) 
	  {
   	    throw (new Exception(" Greska  ctrl_stavku_izdatnice !! - " + poruka.getText().trim()));	  
	  }			                    

	  double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
	  double  rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
	  
	  int    sifval       = Integer.parseInt(w_sifval.getText().trim());
	  int    i_sifval     = Integer.parseInt(w_sifval.getText().trim());
	  
    // The foreign-price table is written first while w_cijena still holds the entered price;
    // dodaj_stavku_izdatnice then converts it with the rate.
    if (!dodaj_stavku_izdatniced()) 
	{
      throw (new Exception(" Greska dodaj_stavku_izdatnice decizne !! - " + poruka.getText().trim()));	  
	} 

	if (!dodaj_stavku_izdatnice()) 
	{
      throw (new Exception(" Greska dodaj_stavku_izdatnice !! - " + poruka.getText().trim()));	  
	} 
	// A price-change record is written only when records are enabled and the article is not in the
	// NE_ZAP list.
	if (w_dalizapisnik == 1 && citaj_dali_zap())
	{
	  	if (!dodaj_zapisnik()) 
		{
	      throw (new Exception(" Greska kod dodavanja zapisnika !! - " + poruka.getText().trim()));	  
		}
	}
	// Stock is not touched for articles marked U.
	if (w_dalizalihe == 1 && tartikli_ambalaza.compareTo("U") != 0)
	{
	  	if (!dodaj_zalihe()) 
		{
	      throw (new Exception(" Greska kod dodavanja zaliha!! - " + poruka.getText().trim()));	  
		}
	}
	
	// Calculation data are reset after the save: kalk_* to 0 and the receipt date to null.
	w_editor = 0;
	kalk_sifart     = "0";
	kalk_bropri     = "0"; 
	kalk_brstapri   = "0";
	kalk_datpri     = null;
	
	
	// For foreign currency the entered price is put back so the grid shows it rather than the
	// converted one; for example 10.00 at rate 7.5 was stored as 75.00 but the grid shows 10.00.
	if (i_sifval != 191)
	{
	   w_cijena.setValue (new Double(rez_cijena));
	}
	
	// The grid row is w_broj_stavke-1, which is the next free row for a new line or the edited
	// line's row after citaj_stavku.
	jt.setValueAt( new Integer(Integer.parseInt(w_redbr.getText().trim()))   ,w_broj_stavke-1,0);
	jt.setValueAt( w_artikal.getText().trim()             ,w_broj_stavke-1,1);
    jt.setValueAt( new Integer(Integer.parseInt(w_sifart.getText().trim()))  ,w_broj_stavke-1,2);
	jt.setValueAt( slozi_nazart()                         ,w_broj_stavke-1,3);
	jt.setValueAt( w_jm.getText().trim()                  ,w_broj_stavke-1,4);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_kolicina.getText().trim()))  ,w_broj_stavke-1,5);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_cijena.getText().trim()))  ,w_broj_stavke-1,6);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_rabat.getText().trim()))  ,w_broj_stavke-1,7);
	double rkol = MyDouble.parseDouble(w_kolicina.getText().trim());

    double pom_mpvrije  = 0;
    // The amount column is price times quantity minus the rebate, each rounded to cents: 12.50 × 3
    // gives 37.50, a 10% rebate gives 3.75, and the amount is 33.75.
    pom_mpvrije  = (MyDouble.parseDouble(w_cijena.getText().trim()) 
    		        *   MyDouble.parseDouble(w_kolicina.getText().trim()));
    double new_mpcije   = Fun.round(pom_mpvrije,2);
    
    double     pom_rab = (MyDouble.parseDouble(w_rabat.getText().trim())
    	       	            *    MyDouble.parseDouble(w_cijena.getText().trim()) / 100
                             *    MyDouble.parseDouble(w_kolicina.getText().trim()));

    double    w_pom_vrabat  = Fun.round(pom_rab,2);
    jt.setValueAt( new Double(new_mpcije - w_pom_vrabat)    , w_broj_stavke-1,8);
	
	tekuci_red++;
	// The commit comes only after every step and the grid update have succeeded.
	con.commit();
	 
	// For foreign currency the total is rebuilt from the database; for 191 the running Total kept
	// by dodaj_stavku_izdatniced stays on screen.
	if (i_sifval != 191)
	{
       citaj_total_izdatnice(insert_brojizd);
	}	
}
    catch (Exception sqle) 
    {try
    {	
    	           // Undoes everything in the transaction, restores the entered price text and
    	           // shows the error dialog.
    	           con.rollback();
    	           con.setAutoCommit(true);
    	           w_cijena.setText(cijena_txt);
                   sqle.printStackTrace();  
	               System.out.println(sqle.toString());
	               System.out.println("rollback");
	               Greska(sqle.getLocalizedMessage()); 
    } catch (Exception e) {}
            return false;	
    }

try
{	 
  con.setAutoCommit(true);
} catch (Exception e) {}
  
// Entry fields are cleared and the next line number computed only after a successful save.
clear_all();
   return true;
  }

/**
 * Locks the header once it exists: disables partner, turnover type, payment type, comment tools
 * and currency fields together with their combos, and enables the two lock buttons. It has no
 * false path.
 */
private boolean protect_glava()
{
	
	w_sifpart.setEnabled(false);
	Csifpart.getComponent(0).setEnabled(false);
	w_sifprom.setEnabled(false);
	Csifprom.getComponent(0).setEnabled(false);
	w_obracpp.setEnabled(false);
	Cobracpp.getComponent(0).setEnabled(false);
	w_komentar.setEnabled(false);
	wkomentar.setEnabled(false);
	wkomentar1.setEnabled(false);
	Ckomentar.getComponent(0).setEnabled(false);
	ispravi_glavu.setEnabled(true);
	otvori_glavu.setEnabled(true);
    w_sifval.setEnabled(false);
    Csifval.getComponent(0).setEnabled(false);
    w_tecaj.setEnabled(false);
		
	return true;
	
}


   /**
    * Reopens the header for correction: partner, turnover type and comment tools with their
    * combos. Currency and rate stay locked.
    */
   private boolean enable_glava ()
   {
      w_sifpart    . setEnabled (true);
      Csifpart     . getComponent (0)            . setEnabled (true);
      w_sifprom    . setEnabled (true);
      Csifprom     . getComponent (0)            . setEnabled (true);
      w_komentar   . setEnabled (true);
      wkomentar    . setEnabled (true);
      wkomentar1   . setEnabled (true);
      Ckomentar    . getComponent (0)            . setEnabled (true);

      // payment method stays editable only while no ZKI has been created
      if (w_zki.getText ().trim ().compareTo ("") == 0 ||
          w_zki.getText ().trim ().compareTo ("------------------------   Nije kreiran ZKI  ------------------------") == 0)
         {
         w_obracpp    . setEnabled (true);
         Cobracpp     . getComponent (0)            . setEnabled (true);
         }

      return (true);
   }

   /**
    * Resets the line-entry fields, recomputes the next line number, re-enables and unlocks the
    * article field that citaj_stavku locked, and ends edit mode. Header and grid are left as they
    * are, and errors are only printed.
    */
   private boolean clear_all ()
   {
      try
         {
         w_redbr    . setValue (new Integer (0));
         w_artikal  . setValue (new String (""));
         w_sifart   . setValue (new Integer (0));
         w_usluga   . setValue (new String (""));
         w_razdoblje. setValue (new String (""));
         w_osoba    . setValue (new String (""));
         w_dana     . setValue (new String (""));
         w_usluga   . setValue (new String (""));
         w_razdoblje. setValue (new String (""));
         w_osoba    . setValue (new String (""));
         w_dana     . setValue (new String (""));
         w_jm       . setValue (new String (""));
         w_kolicina . setValue (new Double (0.00));
         w_cijena   . setValue (new Double (0.00));
         w_rabat    . setValue (new Double (0.00));

         citaj_broj_stavke ();
         w_redbr    . setValue (new Integer (w_broj_stavke));

         w_artikal  . setEnabled  (true);
         w_artikal  . setEditable (true);
         w_artikal  . requestFocus ();

         w_ispravak = 0;

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         }
      return (true);
   }

   /**
    * Reads the oj setting of document 510 into w_dali_300. A missing row sets a message and
    * returns false, which stops insert_all.
    */
   private boolean citaj_dalioj ()
   {

      ResultSet    rs;
      Statement    stmt_read;


      try
         {
         // The settings row of document 510 for this company.
         String sql = " select oj from tvrdokum where " +
                      "       poduzece = " + w_poduzece + " and " +
                      "    sifdok =  510 ";


         System.out.println (sql);
         stmt_read = con.createStatement ();
         rs = stmt_read.executeQuery (sql);

         if (rs.next ())
            {
            w_dali_300 = Integer.parseInt (rs.getString ("oj"));

            System.out.println ("broj izdatnice = " + insert_brojizd);
            rs.close ();
            stmt_read.close ();
            }
         else
            {
            poruka.setForeground (Color.red);
            poruka.setText (Fun.Convert ("Dokument 510 misteriozno nestao :)) "));
            rs.close ();
            stmt_read.close ();
            return (false);
            }
         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }


      return (true);

   }

   /**
    * Reads the current counter value of document 510 for the session year, adding the warehouse as
    * oj when w_dali_300 is 1. The value becomes both the new invoice number and its brojfak; no
    * row means no number and the save is stopped.
    */
   private boolean citaj_broj_izdatnice ()
   {

      ResultSet          rs;
      PreparedStatement  stmt_read;


      try
         {
         String sql = "select broj " +
                      "         from tbroj " +
                      "       where poduzece  = " + w_poduzece    +
                      "   and godina    = "       + w_godina      +
                      "   and sifdok    = 510 ";

         if (w_dali_300 == 1)
            sql += "   and oj        = ?";

        System.out.println ("Citam iydatnicuuuuu");

        System.out.println (sql);
        stmt_read = con.prepareStatement (sql);
        if (w_dali_300 == 1)
           stmt_read.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
        rs = stmt_read.executeQuery ();

        if (rs.next ())
           {
           insert_brojizd = Integer.parseInt (rs.getString (1));
           insert_brojfak = Integer.parseInt (rs.getString (1));

           System.out.println ("broj izdatnice = " + insert_brojizd);
           rs.close ();
           stmt_read.close ();
           }
        else
           {
           poruka.setForeground (Color.red);
           poruka.setText (Fun.Convert ("Broj 510 misteriozno nestao :)) "));
           rs.close ();
           stmt_read.close ();
           return (false);
           }

        }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }

      return (true);
   }

   /**
    * Stores the counter plus one, so 57 read becomes 58, using the same oj filter as the read so
    * both touch the same row.
    */
   private boolean update_broj_izdatnice ()
   {

      PreparedStatement stmt;

      try
         {
         String pom = "";


         if (w_dali_300 == 1)
            pom = "   and oj        = ?";


         stmt = con.prepareStatement ("update tbroj " +
                                      "         set broj = ? " +
                                      "       where poduzece  = " + w_poduzece    +
                                      "   and godina    = "       + w_godina      +
                                      "   and sifdok    =  510 "  + pom);

         stmt.setInt (1, insert_brojizd + 1);
         if (w_dali_300 == 1)
            stmt.setInt (2, Integer.parseInt (w_sifskla.getText ().trim ()));
         stmt.executeUpdate ();

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }
      return (true);
   }

   /**
    * Inserts the invoice header. The list has 34 columns but only 32 parameters, because punidat
    * and datobr are given as null in the values list; so from sysdat on each parameter index is
    * one below its column position, and from kamion on two below. On success the number is shown
    * in w_brojizd so later saves skip this step.
    */
   private boolean dodaj_glavu_izdatnice ()
   {
      PreparedStatement stmt;
      try
         {
         stmt = con.prepareStatement ("insert into tizdgla_mp(" +
                                      "  poduzece   ," +       //   1
                                      "  brojizd    ," +
                                      "  godizd     ," +
                                      "  datizd     ," +
                                      "  sifpart    ," +
                                      "  vlapart    ," +
                                      "  sifprom    ," +
                                      "  datfak     ," +
                                      "  brojfak    ," +
                                      "  sifskla    ," +
                                      "  statusdo   ," +
                                      "  obracpp    ," +
                                      "  tippart    ," +
                                      "  siftipk    ," +
                                      "  rabgla     ," +
                                      "  tipizda    ," +    // 16
                                      "  punidat    ," +
                                      "  sysdat     ," +
                                      "  datobr     ," +
                                      "  kamion     ," +
                                      "  autom      ," +    // 21
                                      "  rokdvo     ," +
                                      "  nacotp     ," +
                                      "  izdat      ," +
                                      "  komentar   ," +    // 25
                                      "  sifval     ," +
                                      "  siftrg     ," +    // 27
                                      "  bropri     ," +    // 28
                                      "  broobr     ," +    // 29
                                      "  oper       ," +
                                      "  sat        ," +
                                      "  zki        ," +    // 32
                                      "  jir        ," +    // 33
                                      "  tecaj        " +   // 34
                                      ")values ( " +
                                      "?,?,?,?,?,?,?,?,?,?," +
                                      "?,?,?,?,?, " +
                                      "?,null,?,null," +
                                      "?,?,?,?,?,?,?,?,?,?," +
                                      "?,?,?,?,? " +
                                      ")");


         stmt.setInt   (1, Integer.parseInt (w_poduzece));
         stmt.setInt   (2, insert_brojizd);
         stmt.setInt   (3, Integer.parseInt (w_godina));


         try
            {
            // The document date goes from dd/MM/yyyy to yyyy-MM-dd for java.sql.Date.valueOf, so
            // 05/11/2024 becomes 2024-11-05; the same conversion fills datizd and datfak.
            ddd   = w_datizd.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (4, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 4


         stmt.setInt    (5, Integer.parseInt (w_sifpart.getText ()));
         stmt.setInt    (6, Integer.parseInt (w_vlapart));
         stmt.setInt    (7, Integer.parseInt (w_sifprom.getText ()));

         try
            {
            ddd   = w_datizd.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (8, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 8


         stmt.setInt   (9, insert_brojfak);
         // The warehouse column receives the session store code, not the value of the w_sifskla
         // field.
         stmt.setInt   (10, Integer.parseInt (w_trgovina));


         stmt.setInt   (11, 0);  // statusdo

         stmt.setInt   (12, Integer.parseInt (w_obracpp.getText ()));



         stmt.setString(13, " "); // tippart
         stmt.setInt   (14, 0);   // siftipk

         // Header rebate parsed from the formatted rebate field.
         stmt.setDouble(15, MyDouble.parseDouble (w_rabgla.getText ()));

         stmt.setInt (16, Integer.parseInt (w_tipizda)); // tipizda

         try
            {
            ddd   = w_sysdat.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (17, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 17

            stmt.setString (18, " ");  // kamion
            stmt.setInt (19, 0);  // autom

           stmt.setInt (20, Integer.parseInt (w_dvo.getText ())); // rokdvo
           stmt.setString (21, w_nacin_otp.getText ());   // nacotp
           stmt.setString (22, "  ");                     // izdat
           stmt.setString (23, w_komentar.getText ());    // komentar
           stmt.setInt (24,Integer.parseInt (w_sifval.getText ()));  // sifval
           stmt.setInt (25,Integer.parseInt (w_siftrg.getText ()));  //  siftrg
           stmt.setInt (26,Integer.parseInt (w_primka.getText ()));  //  bropri
           stmt.setInt (27,0);  //  broobr
           stmt.setString (28, w_operater.trim ());    //  oper
           stmt.setInt (29, Fun.MyTime ());  // sat


           // ZKI and JIR start blank when the invoice waits for fiscalisation, and as NO_FIS when
           // it will not be fiscalised: fiscalisation off, or a T payment with w_fiskal_trans set.
           // racun_fiskaliziran later reads these values.
           if (f_fiskalizacija == 1)
              {
              if (tvrplac_oznfis.compareTo ("T") == 0)
                 {
                 if (w_fiskal_trans == 1)
                    {
                    stmt.setString (30, "NO_FIS");   // zki
                       stmt.setString (31, "NO_FIS");   // jir
                    }
                 else
                    {
                    stmt.setString (30, " ");   // zki
                    stmt.setString (31, " ");   // jir
                    }
                 }
              else
                 {
                 stmt.setString (30, " ");   // zki
                 stmt.setString (31, " ");   // jir
                 }
              }
           else
              {
              stmt.setString (30, "NO_FIS");   // zki
              stmt.setString (31, "NO_FIS");   // jir
              }

           stmt.setDouble (32, MyDouble.parseDouble (w_tecaj.getText().trim ()));



           poruka.setForeground (Color.green.darker());
           poruka.setText ("Podaci dodani");

           stmt.executeUpdate ();
           stmt.close ();
           w_brojizd   . setValue (new Integer (insert_brojizd));

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }
      return (true);
   }

   /**
    * Prepares the slot for the line number in w_redbr. It refuses a fiscalised invoice whose
    * payment type is not T, remembers the values of an existing line in old_* and zap_redni, and
    * then deletes that line from tizdsta_mp and tizdstad_mp. A new line number finds nothing and
    * leaves old_* at 0.
    */
   private boolean ctrl_stavku_izdatnice ()
   {

      ResultSet          rs;
      PreparedStatement  stmt_read;


      try
         {

         if (racun_fiskaliziran () &&
             insert_brojizd > 0 && tvrplac_oznfis.compareTo ("T") != 0)
            {
            poruka.setForeground (Color.red);
            poruka.setText (Fun.Convert (" RAČUN JE NETKO VEĆ FISKALIZIRAO - ISPRAVAK NIJE DOZVOLJEN !!!!! "));
            return (false);
            }



         String sql = "select * " +
                      "         from tizdsta_mp " +
                      "   where          poduzece  = " + w_poduzece          +
                      " and     sifskla   = ?"                               +
                      " and     godizd    = "           + w_godina          +
                      " and     brojizd   = "           + insert_brojizd    +
                      " and     brstaiz   = ?";

        stmt_read = con.prepareStatement (sql);
        stmt_read.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
        stmt_read.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));
        rs = stmt_read.executeQuery ();
        // Reset so a new line carries no record number from an earlier save.
        zap_redni = 0;
        if (!rs.next ())
           {
           old_kolicina = 0;
           old_mpcije = 0;
           old_vrabat = 0;
           stmt_read.close ();
           return (true);
           }
        else
           {
           zap_redni = rs.getInt ("zapisnik");

           // The old value is price times quantity rounded half up to cents; 2.50 × 4 gives 10.00.
           old_kolicina = Double.parseDouble (rs.getString ("kolizl"));
           old_mpcije = Double.parseDouble (rs.getString ("vpcije")) * Double.parseDouble (rs.getString ("kolizl"));
           old_vrabat = Double.parseDouble (rs.getString ("vrabat"));
           double pom = 0;
           BigDecimal b = new BigDecimal (0);
           BigDecimal a = new BigDecimal (0);
           pom = old_mpcije;
           a = new BigDecimal (pom);
           b = a.setScale (2, BigDecimal.ROUND_HALF_UP);
           old_mpcije = b.doubleValue ();


           stmt_read.close ();
           }


        }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }




       // Both tables lose the line inside the caller's transaction, so a later failure brings it
       // back.
       try
          {
          PreparedStatement stmt;
          stmt = con.prepareStatement ("delete from  tizdsta_mp " +
                                       "   where          poduzece  = " + w_poduzece              +
                                       " and     sifskla   = ?"                                   +
                                       " and     godizd    = "           + w_godina              +
                                       " and     brojizd   = "           + insert_brojizd        +
                                       " and     brstaiz   = ?");
          stmt.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
          stmt.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));

          System.out.println (stmt);
          stmt.executeUpdate ();
          stmt.close ();
          }
       catch (Exception sqle)
          {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage ());
          return (false);
          }


       try
          {
          PreparedStatement stmt;
          stmt = con.prepareStatement ("delete from  tizdstad_mp " +
                                       "   where          poduzece  = " + w_poduzece              +
                                       " and     sifskla   = ?"                                   +
                                       " and     godizd    = "           + w_godina              +
                                       " and     brojizd   = "           + insert_brojizd        +
                                       " and     brstaiz   = ?");
          stmt.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
          stmt.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));

          System.out.println (stmt);
          stmt.executeUpdate ();
          stmt.close ();
          }
       catch (Exception sqle)
          {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage ());
          return (false);
          }

      return (true);

   }


  /**
   * Inserts the line into tizdstad_mp at the price as entered, before any currency conversion. It
   * reloads the article's tax data, looks up the current price and its receipt margin, computes
   * margin, rebate and tax, and adjusts the running Total and the total label. Any failure sets
   * the message and returns false.
   */
  private boolean dodaj_stavku_izdatniced()
  { 
    try {
      // The tax data are read again so the insert uses the rates of the article being saved.
      if (!read_art_za_insert(this.w_sifart.getText().trim()))
        return false;
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      
      double w_vpcije = 0.0D;
      double w_marza = 0.0D;
      double w_calc_rabat = 0.0D;
      
      zap_cijena1 = 0.0D;
      zap_primka = 0;
      zap_stavka = 0;
      // Current price and its receipt for the warehouse; without a row the cost price and margin
      // stay 0.
      try {
        String sql = "select bropri   ,    brstapri ,    cijena1  ,    datpri     from tcijene   where          sifart    = ?" + 
          " and     poduzece  = ?" + 
          " and     siftrg    = ?";
        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(this.w_sifart.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
        stmt_read.setInt(3, Integer.parseInt(this.w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next()) {
          w_bropri = 0;
          w_brstapri = 0;
        }
        else
        {
          String d_dat = "";
          try
          {
            String ddd = Fun.myGetString(rs, "datpri");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = String.valueOf(dday) + "-" + dmonth + "-" + 
              dyear;
            d_dat = novi_datum;
          }
          catch (Exception e) {}
          
          // The current price goes through Iznosi_old with its receipt date and serves as the cost
          // base of the margin and as the old price of the record.
          double x_euro = Iznosi_old.Iznosi_old(
            Fun.myGetDouble(rs, "cijena1"), 
            Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          w_datpri = rs.getString("datpri");
          w_vpcije = x_euro;
          zap_cijena1 = x_euro;
          zap_primka = rs.getInt("bropri");
          zap_stavka = rs.getInt("brstapri");
          
          try
          {
            // The unit margin is read from the receipt line that produced the current price; a
            // missing receipt line only logs and keeps the margin at 0.
            String sql1 = "select jmpmarza,     mpcije    from tprista_mp   where        poduzece    = ?" + 
              " and     siftrg    = ?" + 
              " and     bropri    = ?" + 
              " and     brstapri  = ?" + 
              " and     datpri    = ?";
            

            System.out.println(sql1);
            PreparedStatement stmt_read1 = this.con.prepareStatement(sql1);
            stmt_read1.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt_read1.setInt(2, Integer.parseInt(this.w_sifskla.getText().trim()));
            stmt_read1.setInt(3, w_bropri);
            stmt_read1.setInt(4, w_brstapri);
            stmt_read1.setString(5, w_datpri);
            ResultSet rs1 = stmt_read1.executeQuery();
            
            if (!rs1.next()) {
              System.out.println("Ne postojiiiii primka iz cijena");
            } else {
              x_euro = Iznosi_old.Iznosi_old(
                Fun.myGetDouble(rs1, "jmpmarza"), 
                Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
              w_marza = x_euro;
              System.out.println("Cijena u primki = " + w_vpcije);
            }
            stmt_read1.close();

          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
        }
        stmt_read.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(sqle.getMessage()));
        return false;
      }
      double pom = 0.0D;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);
      
      this.new_kolicina = 0.0D;this.new_mpcije = 0.0D;
      PreparedStatement stmt = this.con.prepareStatement("insert into tizdstad_mp ( poduzece   ,  brojizd    ,  godizd     ,  brstaiz    ,  sifart     ,  datizl     ,  sifpart    ,  sifprom    ,  sifskla    ,  kolizl     ,  vpmarz     ,  vpcije     ,  vtroizvo   ,  vporez1    ,  vporez2    ,  vporez3    ,  stopapos   ,  stopafix   ,  sifpor     ,  vrabat     ,  rabsta     ,  nazart     ,  jm         ,  broobr     ,  tip        ,  zapisnik   ,  pet          )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
      // Per-unit rebate rounded to cents; 10% of 12.50 is 1.25, so the record's new price
      // zap1_cijena1 is 11.25.
      double ccc_rabat = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D;
      ccc_rabat = Fun.round(ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble(this.w_cijena.getText().trim()) - ccc_rabat;
      zap1_primka = 0;
      zap1_stavka = Integer.parseInt(this.w_redbr.getText().trim());
      zap_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      stmt.setInt(1, Integer.parseInt(this.w_poduzece));
      stmt.setInt(2, this.insert_brojizd);
      stmt.setInt(3, Integer.parseInt(this.w_godina));
      stmt.setInt(4, Integer.parseInt(this.w_redbr.getText().trim()));
      stmt.setInt(5, Integer.parseInt(this.w_sifart.getText().trim()));
      
      try {
        this.ddd = this.w_datizd.getText();
        this.dday = this.ddd.substring(0, 2);
        this.dmonth = this.ddd.substring(3, 5);
        this.dyear = this.ddd.substring(6);
        this.novi_datum = (String.valueOf(this.dyear) + "-" + this.dmonth + 
          "-" + this.dday);
        stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      stmt.setInt(7, Integer.parseInt(this.w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(this.w_sifprom.getText()));
      // The warehouse column gets the session store code here as well.
      stmt.setInt(9, Integer.parseInt(this.w_trgovina));
      stmt.setDouble(10, MyDouble.parseDouble(this.w_kolicina.getText().trim()));
      pom = 0.0D;
      // Margin is (receipt margin + entered price − current price) × quantity, rounded to cents:
      // margin 2.00, price 12.00, current price 10.00 and 3 units give 12.00.
      pom = (w_marza + (MyDouble.parseDouble(this.w_cijena.getText().trim()) - w_vpcije)) * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      stmt.setDouble(11, Fun.round(pom, 2));
      stmt.setDouble(12, Fun.round(MyDouble.parseDouble(this.w_cijena.getText().trim()), 2));
      stmt.setDouble(13, 0.0D);  // vtroizvo
      stmt.setDouble(15, 0.0D);  // vporez2
      stmt.setDouble(16, 0.0D);  // vporez3
      stmt.setDouble(17, this.tporstop_stopa1);
      stmt.setDouble(18, 0.0D);
      stmt.setInt(19, this.tartikli_sifpor);
      
      pom = 0.0D;
      // The rebate amount is rate × price / 100 × quantity and is stored without rounding.
      pom = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      double w_pom_vrabat = pom;
      stmt.setDouble(20, pom);
      w_calc_rabat = pom;
      // Tax share of a gross amount is 100 × rate / (100 + rate), so 25 gives 20. Tax is (price ×
      // quantity − rebate − quantity × pet) × share / 100, so 12.50 × 2 with no rebate and no pet
      // gives 25.00 × 20% = 5.00.
      double w_pstp = 100.0D * this.tporstop_stopa1 / (100.0D + this.tporstop_stopa1);
      pom = 0.0D;
      pom = (MyDouble.parseDouble(this.w_cijena.getText().trim()) * MyDouble.parseDouble(this.w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(this.w_kolicina.getText().trim()) * this.tartikli_pet) * w_pstp / 100.0D;
      pom = Fun.round(pom, 2);
      stmt.setDouble(14, pom);
      stmt.setDouble(21, MyDouble.parseDouble(this.w_rabat.getText().trim()));
      System.out.println("rabsta =" + this.temp_rabsta);
      stmt.setString(22, slozi_nazart());
      stmt.setString(23, this.w_jm.getText().trim());
      stmt.setInt(24, 0);
      stmt.setString(25, "2");
      // The record number of the replaced line is carried over, so the line keeps its link to its
      // price-change record.
      stmt.setInt(26, zap_redni);
      stmt.setDouble(27, this.tartikli_pet);
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci dodani");
      System.out.println();
      stmt.executeUpdate();
      stmt.close();
      this.new_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_cijena.getText().trim()) * 
        MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      this.new_mpcije = b.doubleValue();
      
      System.out.println("===insert tprista====" + pom + "/" + this.w_y);
      
      // Running total: take out the old value, add back the old rebate, add the new value and
      // subtract the new rebate. Replacing 2 × 10.00 with 3 × 10.00 and no rebate raises it by
      // 10.00.
      this.Total = (this.Total - this.old_mpcije + this.old_vrabat + this.new_mpcije - w_pom_vrabat);
      
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      
      this.total1.setText(new String(kune.format(this.Total)));
      
      this.w_brojizd.setValue(new Integer(this.insert_brojizd));
      
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(sqle.getMessage()));
    }
    return false;
  }

  /**
   * Inserts the line into tizdsta_mp in domestic prices. For a currency other than 191 it first
   * replaces w_cijena with price × rate rounded to cents, so 10.00 at 7.5 becomes 75.00, and every
   * later calculation here reads the converted price. It repeats the lookups and formulas of
   * dodaj_stavku_izdatniced but leaves the Total alone; its new_kolicina and new_mpcije are what
   * the stock update uses.
   */
  private boolean dodaj_stavku_izdatnice() {
    double d_tecaj = MyDouble.parseDouble(this.w_tecaj.getText().trim());
    double d_cijena = MyDouble.parseDouble(this.w_cijena.getText().trim());
    int i_sifval = Integer.parseInt(this.w_sifval.getText().trim());
    if (i_sifval != 191) {
      double p99 = Fun.round(d_cijena * d_tecaj, 2);
      this.w_cijena.setValue(new Double(p99));
    }
    
    try
    {
      if (!read_art_za_insert(this.w_sifart.getText().trim()))
        return false;
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      
      double w_vpcije = 0.0D;
      double w_marza = 0.0D;
      double w_calc_rabat = 0.0D;
      
      zap_cijena1 = 0.0D;
      zap_primka = 0;
      zap_stavka = 0;
      try
      {
        String sql = "select bropri   ,    brstapri ,    cijena1  ,    datpri     from tcijene   where          sifart    = ?" + 
          " and     poduzece  = ?" + 
          " and     siftrg    = ?";
        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(this.w_sifart.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
        stmt_read.setInt(3, Integer.parseInt(this.w_sifskla.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next())
        {
          w_bropri = 0;
          w_brstapri = 0;
        }
        else
        {
          String d_dat = ""; 
          try
          { 
            String ddd = Fun.myGetString(rs, "datpri");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = String.valueOf(dday) + "-" + dmonth + 
              "-" + dyear;
            d_dat = novi_datum;
          } catch (Exception e) {}
          
          double x_euro = Iznosi_old.Iznosi_old(
            Fun.myGetDouble(rs, "cijena1"), 
            Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          w_datpri = rs.getString("datpri");
          w_vpcije = x_euro;
          zap_cijena1 = x_euro;
          zap_primka = rs.getInt("bropri");
          zap_stavka = rs.getInt("brstapri");
          
          try
          {
            String sql1 = "select jmpmarza,     mpcije    from tprista_mp   where        poduzece    = ?" + 
              " and     siftrg    = ?" + 
              " and     bropri    = ?" + 
              " and     brstapri  = ?" + 
              " and     datpri    = ?";
            

            System.out.println(sql1);
            PreparedStatement stmt_read1 = this.con.prepareStatement(sql1);
            stmt_read1.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt_read1.setInt(2, Integer.parseInt(this.w_sifskla.getText().trim()));
            stmt_read1.setInt(3, w_bropri);
            stmt_read1.setInt(4, w_brstapri);
            stmt_read1.setString(5, w_datpri);
            ResultSet rs1 = stmt_read1.executeQuery();
            if (!rs1.next()) {
              System.out.println("Ne postojiiiii primka iz cijena");
            } else {
              x_euro = Iznosi_old.Iznosi_old(
                Fun.myGetDouble(rs1, "jmpmarza"), 
                Fun.myTo_Date(d_dat), Integer.parseInt(this.w_godina));
              w_marza = x_euro;
              System.out.println("Cijena u primki = " + w_vpcije);
            }
            
            stmt_read1.close();
          } catch (Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
            return false; }
        }
        stmt_read.close();
      } catch (Exception sqle) { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert(sqle.getMessage()));
        return false;
      }
      
      double pom = 0.0D;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);
      
      this.new_kolicina = 0.0D;this.new_mpcije = 0.0D;
      PreparedStatement stmt = this.con.prepareStatement("insert into tizdsta_mp ( poduzece   ,  brojizd    ,  godizd     ,  brstaiz    ,  sifart     ,  datizl     ,  sifpart    ,  sifprom    ,  sifskla    ,  kolizl     ,  vpmarz     ,  vpcije     ,  vtroizvo   ,  vporez1    ,  vporez2    ,  vporez3    ,  stopapos   ,  stopafix   ,  sifpor     ,  vrabat     ,  rabsta     ,  nazart     ,  jm         ,  broobr     ,  tip        ,  zapisnik   ,  pet          )values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
      double ccc_rabat = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D;
      ccc_rabat = Fun.round(ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble(this.w_cijena.getText().trim()) - ccc_rabat;
      zap1_primka = 0;
      zap1_stavka = Integer.parseInt(this.w_redbr.getText().trim());
      zap_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      stmt.setInt(1, Integer.parseInt(this.w_poduzece));
      stmt.setInt(2, this.insert_brojizd);
      stmt.setInt(3, Integer.parseInt(this.w_godina));
      stmt.setInt(4, Integer.parseInt(this.w_redbr.getText().trim()));
      stmt.setInt(5, Integer.parseInt(this.w_sifart.getText().trim()));
      
      try {
        this.ddd = this.w_datizd.getText();
        this.dday = this.ddd.substring(0, 2);
        this.dmonth = this.ddd.substring(3, 5);
        this.dyear = this.ddd.substring(6);
        this.novi_datum = (String.valueOf(this.dyear) + "-" + this.dmonth + 
          "-" + this.dday);
        stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      stmt.setInt(7, Integer.parseInt(this.w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(this.w_sifprom.getText()));
      stmt.setInt(9, Integer.parseInt(this.w_trgovina));
      stmt.setDouble(10, MyDouble.parseDouble(this.w_kolicina.getText().trim()));
      pom = 0.0D;
      // Here the margin uses the converted price, so price and current price are both in domestic
      // terms.
      pom = (w_marza + (MyDouble.parseDouble(this.w_cijena.getText().trim()) - w_vpcije)) * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      stmt.setDouble(11, Fun.round(pom, 2));
      stmt.setDouble(12, Fun.round(MyDouble.parseDouble(this.w_cijena.getText().trim()), 2));
      stmt.setDouble(13, 0.0D);  // vtroizvo
      stmt.setDouble(15, 0.0D);  // vporez2
      stmt.setDouble(16, 0.0D);  // vporez3
      stmt.setDouble(17, this.tporstop_stopa1);
      stmt.setDouble(18, 0.0D);
      stmt.setInt(19, this.tartikli_sifpor);
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_rabat.getText().trim()) * MyDouble.parseDouble(this.w_cijena.getText().trim()) / 100.0D * MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      double w_pom_vrabat = pom;
      stmt.setDouble(20, pom);
      w_calc_rabat = pom;
      double w_pstp = 100.0D * this.tporstop_stopa1 / (100.0D + this.tporstop_stopa1);
      pom = 0.0D;
      // Same tax formula as in the foreign-price table, applied to the converted price.
      pom = (MyDouble.parseDouble(this.w_cijena.getText().trim()) * MyDouble.parseDouble(this.w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(this.w_kolicina.getText().trim()) * this.tartikli_pet) * w_pstp / 100.0D;
      pom = Fun.round(pom, 2);
      stmt.setDouble(14, pom);
      stmt.setDouble(21, MyDouble.parseDouble(this.w_rabat.getText().trim()));
      System.out.println("rabsta =" + this.temp_rabsta);
      stmt.setString(22, slozi_nazart());
      stmt.setString(23, this.w_jm.getText().trim());
      stmt.setInt(24, 0);
      stmt.setString(25, "2");
      stmt.setInt(26, zap_redni);
      stmt.setDouble(27, this.tartikli_pet);
      
      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci dodani");
      System.out.println();
      stmt.executeUpdate();
      stmt.close();
      this.new_kolicina = MyDouble.parseDouble(this.w_kolicina.getText().trim());
      
      pom = 0.0D;
      pom = MyDouble.parseDouble(this.w_cijena.getText().trim()) * 
        MyDouble.parseDouble(this.w_kolicina.getText().trim());
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2, 4);
      
      this.new_mpcije = b.doubleValue();
      
      System.out.println("===insert tprista====" + pom + "/" + this.w_y);
      
      this.w_brojizd.setValue(new Integer(this.insert_brojizd));
      
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert(sqle.getMessage()));
    }
    return false;
  }


    /**
     * Loads an invoice into the form: header fields from the first row and one grid row per line
     * in line order, up to 999. The inner join with tizdsta_mp means an invoice without lines
     * returns no rows and leaves the form as it was. Total is rebuilt as quantity × price − stored
     * rebate, summed over the lines.
     */
    private boolean citaj_izdatnicu( int insert_brojizd )
    {

        Total =  0  ;
        try
        {
            String sql =  "select "
                        + "                       t1.datizd "
                        + "        ,              t1.sifpart   "
                        + "        ,              t1.sifprom   "
                        + "        ,              t1.siftrg    "
                        + "        ,              t1.sifskla   "
                        + "        ,              t1.obracpp   "
                        + "        ,              t1.rabgla    "
                        + "        ,              t1.komentar  "
                        + "        ,              t1.nacotp    "
                        + "        ,              t1.obracpp   "
                        + "        ,              t1.bropri    "
                        + "        ,              t1.tecaj     "
                        + "        ,              t1.sifval    "
                        + "        ,              t1.rokdvo    "
                        + "        ,              t2.nazprom   "
                        + "        ,              t3.brstaiz   "
                        + "        ,              t3.sifart    "
                        + "        ,              t3.kolizl    "
                        + "        ,              t3.vpcije as vpcije191   "
                        + "        ,       ( select "
                        + "                         t4.vpcije "
                        + "                  from   tizdstad_mp t4 "
                        + "                  where    t4.poduzece = t1.poduzece "
                        + "                   and   t4.godizd   = t1.godizd   "
                        + "                   and   t4.sifskla  = t1.sifskla "
                        + "                   and   t4.brojizd  = t1.brojizd "
                        + "                   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
                        + "        ,              t3.rabsta    "
                        + "        ,              t3.vrabat    "
                        + "        ,              t3.nazart    "
                        + "        ,              t3.jm        "
                        +"   from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3  "
                        +"  where   t1.poduzece = " + w_poduzece
                        +"   and   t1.godizd   = " + w_godina
                        +"   and   t1.sifskla  = ? "
                        +"   and   t1.brojizd  = " + insert_brojizd
                        +"   and   t1.sifprom  = "    + "t2.sifprom  "
                        +"   and   t1.poduzece = t2.poduzece  "
                        +"   and   t3.poduzece = t1.poduzece  "
                        +"   and   t3.godizd   = t1.godizd  "
                        +"   and   t3.sifskla  = t1.sifskla  "
                        +"   and   t3.brojizd  = t1.brojizd "
                        +" order by t3.brstaiz ";

            System.out.println( "citammmmmmm" + sql );


            PreparedStatement stmt_read = con.prepareStatement( sql );  
            stmt_read.setString( 1, w_sifskla.getText() );
            ResultSet rs = stmt_read.executeQuery();

            // Caps the loop at the 999 grid rows.
            wbrojac =  999  ;
            int i =  0  ;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            for ( ;(i < wbrojac) && (rs.next());i++ )
            {
                if (i ==  0 ) 
                {
                        // Header fields are filled only once, from the first joined row.
                        w_brojizd.setValue( new Integer( insert_brojizd ));
                    
                        try  
                        {  
                          // The stored date arrives as yyyy-MM-dd and is parsed into a Date for
                          // the formatted field.
                          w_datizd.setValue( datpom.parse( rs.getString( "datizd"))); 
                        }  
                        catch ( Exception sqlf ) 
                          { 
                            w_datizd = new JFormattedTextField( new SimpleDateFormat( dateFormat )); 
                          }
                        w_sifpart.setValue(  new Integer( rs.getString( "sifpart"  ) ));
                        w_sifskla.setValue(  new Integer( rs.getString( "sifskla"  ) ));
                        w_rabgla.setValue(   new Double ( rs.getString( "rabgla" ) ));
                        w_sifprom.setValue(  new Integer( rs.getString( "sifprom"  ) ));
                        w_siftrg.setValue(   new Integer( rs.getString( "siftrg"  ) ));
                        w_primka.setValue(   new Integer( rs.getString( "bropri"  ) ));
                        w_obracpp.setValue(  new Integer( rs.getString( "obracpp"  ) ));
                        w_dvo.setValue(      new Integer( rs.getString( "rokdvo"  )  ));
                        w_nacin_otp.setValue( rs.getString( "nacotp"  ) );
                        w_komentar.setText(   rs.getString( "komentar"  ) );
                        w_sifval.setValue(   new Integer( Fun.myGetInt(    rs, "sifval"  ) ));
                        w_tecaj.setValue(    new Double (  Fun.myGetDouble( rs, "tecaj" ) ));
                 }
                 // Popunjavanje tabele sve dok ima stavki izdatnicu
                        jt.setValueAt( new Integer( rs.getString(  "brstaiz" ) ), i, 0 );
                        jt.setValueAt( rs.getString(  "sifart" ) , i, 1 );
                        jt.setValueAt( new Integer( rs.getString( "sifart" ) ), i, 2 );
                        jt.setValueAt(  rs.getString( "nazart" ), i, 3 );
                        jt.setValueAt(  rs.getString( "jm" ), i, 4 );
                        jt.setValueAt( new Double(  rs.getString( "kolizl" ) ), i, 5 );

                        //  Za valutu 191 uzima se cijena iz stavke izdatnice,
                        //  inace cijena iz tizdstad_mp
                        double d_vpcije = 0 ;
                        // Chooses between the two aliased price columns by the stored currency
                        // code of each row.
                        if ( Fun.myGetInt( rs, "sifval" ) ==  191  ) 
                           {
                            d_vpcije =  rs.getDouble( "vpcije191" );
                            }
                        else
                           {
                            d_vpcije =  rs.getDouble( "vpcije" );
                           }

                       jt.setValueAt(  new Double( d_vpcije  ), i, 6 );
                       jt.setValueAt( new Double(  rs.getString( "rabsta") ), i, 7 );

                      Fun.myGetDouble( rs, "kolizl") ;
                      // The amount column uses separately rounded value and rebate, while Total
                      // below uses the stored vrabat, so the two can differ by rounding.
                      double pom_mpvrije = d_vpcije * Fun.myGetDouble( rs, "kolizl") ;
                      double new_mpcije = Fun.round(pom_mpvrije, 2);
                      double pom_rab =  Fun.myGetDouble(rs, "rabsta") * d_vpcije / 100 * Fun.myGetDouble( rs, "kolizl") ;
                      double w_pom_vrabat = Fun.round(pom_rab, 2)  ;
                      jt.setValueAt( new Double( new_mpcije-w_pom_vrabat), i, 8 );


                    Total +=  rs.getDouble( "kolizl" ) * d_vpcije  -
                      rs.getDouble ( "vrabat"               )  ;


                   DecimalFormat kune = new DecimalFormat( "##,###,##0.00" );
                   total1.setText(  new String( kune.format( Total ) ) );

             }

            rs.close();
            stmt_read.close();

            return true;

        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();  System.out.println(sqle.getMessage());
            poruka.setForeground( Color.red);
            poruka.setText( Fun.Convert( sqle.getMessage() ) );

            return false;
        }

    }

    /**
     * Builds 999 empty rows for the grid: column 0 holds the row number as text, column 2 the
     * Integer 0 that citaj_broj_stavke treats as free, and columns 5 to 8 Double zeros for the
     * DecimalRenderer.
     */
    public Object[][] getFileStats()
      {

       wbrojac =  999  ;
       Object[][] results =  new Object[wbrojac][9];
       int i =  0  ;
       double a =  0  ;
       for ( i =  0 ; i < wbrojac ; i++ )
         {
          results[i][0] =  new String( (i+1) + "" ) ;
          results[i][1] =  ""  ;
          results[i][2] =  new Integer( 0 ) ;
          results[i][3] =  ""  ;
          results[i][4] =  ""  ;
          results[i][5] =  new Double( a ) ;
          results[i][6] =  new Double( a ) ;
          results[i][7] =  new Double( a ) ;
          results[i][8] =  new Double( a ) ;
          }
        return results;
        }

    /**
     * Reads this company's tchk rows for Mp41p01 ordered by the first three columns and takes
     * column 5 of the first four rows, in that order, into w_dali_pos, w_dalizapisnik,
     * w_dalizalihe and w_dali_stazal. Fewer rows leave the later flags unchanged; errors go to the
     * message line and it still returns true.
     */
    private boolean read_chk()
    {
      try
      {
      String sql  = "select * from tchk where "+
                    "  poduzece     = " + w_poduzece  +
                    " and program  = 'Mp41p01' " +
                    " order by 1,2,3 "           ;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );
      if (rs.next()) w_dali_pos        =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dalizapisnik    =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dalizalihe      =  Integer.parseInt( rs.getString( 5 )  );
      if (rs.next()) w_dali_stazal     =  Integer.parseInt( rs.getString( 5 )  );
      rs.close();
      stmt_read.close();
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
     }

      return true;

    }

    /**
     * Returns true without checking the warehouse.
     */
    private boolean citaj_skladiste()
    {
      return true;
    }

    /**
     * Validates the turnover type among those with oznaka 3 and caches its name and flags, read by
     * column position 3 to 7. When tax follows the payment type it also reads dalipdv for the
     * current payment code from tobracpp; with no such row the previous value stays.
     */
    private boolean citaj_sifprom()
    {
      try
     {
      String sql  = "select * from tvrprom where "  +
                    "      poduzece = " + w_poduzece +
                    " and  oznaka   =  3 " +
                    "and  sifprom  = ? " ;
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, w_sifprom.getText() );
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
        w_nazprom.setValue( rs.getString( 3 ) );
        tvrprom_oznaka   =  Integer.parseInt( rs.getString( 4 ) );
        tvrprom_dalicije =  Integer.parseInt( rs.getString( 5 ) );
        tvrprom_zalumin  =  Integer.parseInt( rs.getString( 6 ) );
        tvrprom_vpcije   =  Integer.parseInt( rs.getString( 7 ) );

        rs.close();
        stmt_read.close();

        if ( dali_pdv_po_obracpp == 1 )
        {


            sql  = "select * from tobracpp where      poduzece  = " + w_poduzece   +
                   " and  sifobrac  = ? " ;

            stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_obracpp.getText() );
            rs = stmt_read.executeQuery();

            if ( rs.next() )
            {
                tvrprom_dalipdv    =  Fun.myGetInt( rs, "dalipdv" );
            }


            rs.close();
            stmt_read.close();
        }


        return true;
      }
      else
      {
        poruka.setForeground( Color.red );
        poruka.setText( Fun.Convert( "Vrsta prometa ne postoji !)) " ) );
        rs.close();
        stmt_read.close();
        w_sifprom.requestFocus();
        return false;
      }
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
       return false;
     }
    }

    /**
     * Validates the partner and caches vlapart. A missing partner, or one whose note starts with
     * BL in any letter case, is refused with focus on the code.
     */
    private boolean citaj_sifpart()
    {
     try
     {
     String sql  = " select * from tpartner  where sifpart  = ? "    +
                  "   and poduzece = " + w_poduzece.trim()  ;


     PreparedStatement stmt_read = con.prepareStatement( sql );
     stmt_read.setString( 1, w_sifpart.getText() );
     ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {

         w_vlapart =  rs.getString( "vlapart" );
         // Ako je partner blokiran
         String w_blokiran = ( rs.getString( "Napomena" ) == null ? "" : rs.getString( "Napomena" ).trim() ) + "    " ;
         // A null Napomena counts as empty, so such a partner is not treated as blocked.
         if ( w_blokiran.substring( 0, 2 ).toUpperCase().compareTo("BL") == 0 )
         {
            // The note is padded with four spaces so substring(0,2) works even on short notes;
            // both a note "bl dug" and a note "Blagajna" start with BL and block the partner.
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Blokiran partner !! "+w_blokiran ) );
            w_sifpart.requestFocus();
            rs.close();
            stmt_read.close();
            return false;
         }
       rs.close();
       stmt_read.close();

       return true;

      }
      else
      {
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( "Partner ne postoji ! "  ) );
       w_sifpart.requestFocus();
       rs.close();
       stmt_read.close();
       return false;
      }
     }
     catch ( Exception sqle ) 
     { 
       sqle.printStackTrace(); 
       System.out.println( sqle.getMessage() ); 
       poruka.setForeground( Color.red );
       poruka.setText( Fun.Convert( sqle.getMessage() ) );
       return false;
     }
    }

    /**
     * Validates the payment type and caches its trimmed fiscal marker in tvrplac_oznfis. A missing
     * type also writes the message into the name field and returns false.
     */
    private boolean citaj_obracpp()
      {
       try
       {
        String sql  = "select sifplac,"        +
                      "        nazplac," +
                      "        oznfis   from tvrplac "  +
                      " where poduzece = " + w_poduzece.trim()  +
                      "   and sifplac = ? " +
                      " order by 1,2" ;
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString( 1, w_obracpp.getText().trim() );
        ResultSet rs = stmt_read.executeQuery();
        System.out.println(sql);
        if ( rs.next() )
         {
          w_nazobracpp.setValue( rs.getString( "nazplac" ) );
          tvrplac_oznfis    =  Fun.myGetString( rs, "oznfis"    ).trim() ;

          rs.close();
          stmt_read.close();

          return true;
         }
         else
         {
          poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert( "Vrsta placanja misteriozno nestala !! " ) );
          w_nazobracpp.setValue( "Vrsta placanja misteriozno nestala !! " ) ;
          w_obracpp.requestFocus();
          rs.close();
          stmt_read.close();
          return false;
         }
       }
       catch ( Exception sqle ) 
       { 
         sqle.printStackTrace(); 
         System.out.println( sqle.getMessage() ); 
         poruka.setForeground( Color.red );
         poruka.setText( Fun.Convert( sqle.getMessage() ) );
         return false;
       }
    }

    /**
     * Returns true without database work, so the listeners that call it have no further effect.
     */
    private boolean citaj_ugovor()
    {
      return true;
    }

    /**
     * True when the article exists for the company and its code is not in the NE_ZAP list; the
     * list is pasted into the SQL, so articles in it get no price-change record.
     */
    private boolean citaj_dali_zap()
    {
        try
         {
             // The article code of the line being saved is checked here.
             String pom_art = w_sifart.getText().trim() ;

             String sql  = "select     sifart  from tartikli "            +
                           " where poduzece = " + w_poduzece.trim()   +
                           "   and sifart  = ? "                       +
                           "   and sifart  not in ( " + w_ne_zapisnik + " )" ;

             PreparedStatement stmt_read = con.prepareStatement( sql );
             stmt_read.setString( 1, pom_art );
             ResultSet rs = stmt_read.executeQuery();


             if( rs.next() )
             {

                 rs.close();
                 stmt_read.close();

              return true;
             }
            else
           {
              rs.close();
              stmt_read.close();
              return false;
            }

         }

        catch ( Exception sqle ) 
        { 
          sqle.printStackTrace(); 
          System.out.println( sqle.getMessage() ); 
          poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert( sqle.getMessage() ) );
          return false;
        }

    }

    /**
     * Shows the error dialog over this frame.
     */
    private void Greska( String errmsg )
    {
      Fun.ErrDialog( f1, errmsg );
    }

     /**
      * Checks that the just-inserted line exists, takes the record number remembered from the
      * replaced line (0 for a new line), and passes on to dodaj_stavku_zapisnika. A missing line
      * returns false, which rolls back the save.
      */
     private boolean dodaj_zapisnik( )
    {
        try
           {


                // The warehouse filter is the session store code and the line number comes from
                // w_redbr.
                String sql =  "select *   from tizdsta_mp  "
                        + " where poduzece  = "  +w_poduzece
                        + "   and sifskla    = "  +w_trgovina
                        + "   and godizd    = "  +w_godina
                        + "   and brojizd    = "  +insert_brojizd
                        + "   and brstaiz  = ? ";


                System.out.println( "zapisnik stavku izdatnice-" + sql );

                PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setString( 1, w_redbr.getText().trim() );
                ResultSet rs = stmt_read.executeQuery();

                 // Article code kept for ins_stavku_zapisnika.
                 temp_art = w_sifart.getText().trim() ;
                 
                if (  rs.next() )
                  {
                      int pom = zap_redni;
                      System.out.println( "menjam-" + pom );

                      if ( pom == 0 )
                      {
                         insert_zapisnik = 0;
                      }
                      else
                      {
                         insert_zapisnik= pom;
                      }
                      if ( ! dodaj_stavku_zapisnika ( ) ) return false;
                  }
                  else
                  {
                      poruka.setForeground( Color.red );
                      poruka.setText( Fun.Convert( "Stavka izdatnice misteriozno nestala kod zapisnika !!!)) " ) );
                      return false;
                  }

                rs.close();
                stmt_read.close();

              return true;
            }

             catch ( Exception sqle ) 
             { 
              sqle.printStackTrace(); 
              System.out.println( sqle.getMessage() ); 
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert( sqle.getMessage() ) );
              return false;
             }
    }

     /**
      * Keeps the price-change records in tpromc_prep in step with the line. An existing record
      * with status 0 is updated in place; one with a higher status is left alone and followed by a
      * new record with the new values and a reversing record; with no record, one is created only
      * when the entered net price differs from the current price.
      */
     private boolean dodaj_stavku_zapisnika( )
    {

           // Artikli s oznakom ambalaze U ili A ne idu na zapisnik
           if ( tartikli_ambalaza.trim().compareTo("U") == 0 ) return true;

           // Articles marked A also stop here, after the U check and before any query.
           if ( tartikli_ambalaza.trim().compareTo("A") == 0 ) return true;

           System.out.println( "ambalaza->" + tartikli_ambalaza );



        try
           {
                String sql = "select                 poduzece  " +
                            " ,       siftrg    " +
                            " ,       godina    " +
                            " ,       redni     " +
                            " ,       status    " +  
                            " ,       sifart    " +
                            " ,       datum     " +
                            " ,       sifpor    " + 
                            " ,       bropri1   " +  
                            " ,       brstapri1 " + 
                            " ,       bropri2   " + 
                            " ,       brstapri2 " + 
                            " ,       kolinv    " +  
                            " ,       stcije    " +  
                            " ,       novcije       " +
                            " from tpromc_prep " +
                            " where poduzece  = "  + w_poduzece +
                            "   and siftrg    = "  + w_trgovina +
                            "   and godina    = "  + w_godina +
                            "   and redni     = "  + insert_zapisnik ;

                System.out.println( "dodaj stavku zapisnika->" + sql );

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery( sql );

                 // The lookup uses the record number from the replaced line, which is 0 for a new
                 // line.
                 if (  rs.next() )
                  {
                      int w_status = rs.getInt("status" ) ;

                      if ( w_status > 0 )
                      {
                          //  Ako je status veci od nule, za artikl se pravi
                          //  novi zapis s novim brojem zapisnika
                          if ( ! citaj_broj_zap( ) ) return false;
                          // The line is pointed at the first new record before the second number
                          // is reserved, so the reversing record is not linked to the line.
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika1( rs ) ) return false;
                          if ( ! update_stavka_primke_zap( ) ) return false;

                          if ( ! citaj_broj_zap( ) ) return false;
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika_old( rs ) ) return false;


                      }
                      else
                      {
                        if ( ! upd_stavku_zapisnika( ) ) return false;
                      }
                  }
                  else
                  {
                      //  Za artikl jos nema zapisa: novi zapisnik se pravi
                      //  samo ako se cijena promijenila

                      if ( zap_cijena1 != zap1_cijena1 ) 
                      {
                          // Current price 10.00 and entered 12.00 with no rebate differ, so a
                          // record is created; an entered 10.00 gives none. The comparison is
                          // exact on doubles.
                          if ( ! citaj_broj_zap( ) ) return false;
                          if ( ! update_broj_zap( ) ) return false;
                          if ( ! ins_stavku_zapisnika( ) ) return false;
                          if ( ! update_stavka_primke_zap( ) ) return false;
                      }
                  }

                rs.close();
                stmt_read.close();

              return true;
            }

             catch ( Exception sqle ) 
             { 
              sqle.printStackTrace(); 
              System.out.println( sqle.getMessage() ); 
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert( sqle.getMessage() ) );
              return false;
             }
    }

    /**
     * Inserts a new record that copies keys, date, tax code and receipts from the existing one,
     * with status 0, the new quantity, the old stcije as old price and the entered net price as
     * new price, and a comment holding the invoice number.
     */
    private boolean ins_stavku_zapisnika1( ResultSet rs )
    {
      PreparedStatement stmt;
      try
      {

          stmt = con.prepareStatement( "insert into tpromc_prep ( " +
                                         "      poduzece  " +
                                         ",       siftrg    " +
                                         ",       godina    " +
                                         ",       redni     " +
                                         ",       status    " +
                                         ",       sifart    " +
                                         ",       datum     " +
                                         ",       sifpor    " +
                                         ",       bropri1   " +
                                         ",       brstapri1 " +
                                         ",       bropri2   " +
                                         ",       brstapri2 " +
                                         ",       kolinv    " +
                                         ",       stcije    " +
                                         ",       novcije   " +
                                         ",       komentar    " +
                                         ")  values " +
                                         " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" );


          stmt.setInt(    1,  rs.getInt  ("poduzece"  ) );
          stmt.setInt(    2,  rs.getInt  ("siftrg"    ) );
          stmt.setInt(    3,  rs.getInt  ("godina"    ) );
          stmt.setInt(    4,  insert_zapisnik );
          stmt.setInt(    5,  0   );
          stmt.setInt(    6,  rs.getInt("sifart"    ) );
          try
                               {
                                    // The stored date is already yyyy-MM-dd, and the cut-and-join
                                    // rebuilds the same text for Date.valueOf.
                                    ddd = rs.getString("datum");
                                    dyear = ddd.substring  (0, 4);
                                    dmonth = ddd.substring (5, 7);
                                    dday = ddd.substring   (8);
                                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                                    stmt.setDate(   7,   java.sql.Date.valueOf( novi_datum ) );

                                }
                               catch (Exception sqlf)
                                {
                                    System.out.println(sqlf);
                                }
          stmt.setInt(    8,  rs.getInt  ("sifpor"    ) );
          stmt.setInt(    9,  rs.getInt  ("bropri1"   ) );
          stmt.setInt(    10,  rs.getInt  ("brstapri1") );
          stmt.setInt(    11, rs.getInt  ("bropri2"   ) );
          stmt.setInt(    12, rs.getInt  ("brstapri2" ) );
          stmt.setDouble( 13, zap_kolicina                 );
          stmt.setDouble( 14, rs.getDouble  ("stcije"    ) );
          stmt.setDouble( 15, zap1_cijena1                  );
          stmt.setString( 16, insert_brojizd + "/racun MP"   );
          stmt.executeUpdate();

          stmt.close();

        return true;
     }
    catch ( Exception sqle ) 
     { 
      sqle.printStackTrace(); 
      System.out.println( sqle.getMessage() ); 
      poruka.setForeground( Color.red );
      poruka.setText( Fun.Convert( sqle.getMessage() ) );
      return false;
     }
    }


	/**
	 * Inserts the reversing record: same keys and prices as the existing record with kolinv
	 * negated, so 4 becomes -4, and a comment marking it as a correction of the invoice.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep "
					+"(      poduzece  "
					+",       siftrg    "
					+",       godina    "
					+",       redni     "
					+",       status    "
					+",       sifart    "
					+",       datum     "
					+",       sifpor    "
					+",       bropri1   "
					+",       brstapri1 "
					+",       bropri2   "
					+",       brstapri2 "
					+",       kolinv    "
					+",       stcije    "
					+",       novcije   "
					+",       komentar     "
							+") values     "
							+"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);        
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			// datum
			try {
				
			ddd=rs.getString("datum");
			dyear=ddd.substring(0,4);
			dmonth=ddd.substring(5,7);             
			dday=ddd.substring(8);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			
				}catch (Exception sqlf) {
					System.out.println(sqlf);
				}
			stmt.setInt(8,    rs.getInt("sifpor"));
			stmt.setInt(9,    rs.getInt("bropri1"));
			stmt.setInt(10,   rs.getInt("brstapri1"));
			stmt.setInt(11,   rs.getInt("bropri2"));
			stmt.setInt(12,   rs.getInt("brstapri2"));
			stmt.setDouble(13,rs.getDouble("kolinv")*-1);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,rs.getDouble("novcije"));
			stmt.setString(16, insert_brojizd+"/"+"racun MP - ispravak");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts a first record for the line: tax code from the article, current price and receipt as
	 * old values, entered net price and line number as new values, quantity and document date from
	 * the form.
	 */
	private boolean ins_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep "
					+"(      poduzece  "
					+",       siftrg    "
					+",       godina    "
					+",       redni     "
					+",       status    "
					+",       sifart    "
					+",       datum     "
					+",       sifpor    "
					+",       bropri1   "
					+",       brstapri1 "
					+",       bropri2   "
					+",       brstapri2 "
					+",       kolinv    "
					+",       stcije    "
					+",       novcije   "
					+",      komentar    "
							+") values     "
							+"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2,    Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);        
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));
			// datum
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
				}catch (Exception sqlf) {
					System.out.println(sqlf);
				}
			// A tax code of 0 is refused with a message before binding, which rolls back the whole
			// save.
			if(tartikli_sifpor==0){
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				return false;
			}
			stmt.setInt(8,    tartikli_sifpor);
			// Old receipt data come from zap_*, set by the latest price lookup in
			// dodaj_stavku_izdatnice; bropri2 is 0 and brstapri2 is the invoice line number.
			stmt.setInt(9,    zap_primka);
			stmt.setInt(10,   zap_stavka);
			stmt.setInt(11,   zap1_primka);
			stmt.setInt(12,   zap1_stavka);
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, insert_brojizd+"/"+"racun MP");
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Overwrites quantity and new price of the open record with the values of the current entry.
	 */
	private boolean upd_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tpromc_prep "
							+"set      kolinv = ?  "   
							+",        novcije = ?   "    
							
							+" where poduzece  = "+w_poduzece    
							+"   and siftrg    = "+w_trgovina 
							+"   and godina    = "+w_godina   
							+"   and redni     = "+insert_zapisnik 
					       );
			stmt.setDouble(1,zap_kolicina);
			stmt.setDouble(2,zap1_cijena1);
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Stores the record number on the line in tizdsta_mp, matched by the line number from w_redbr
	 * and the session store as warehouse.
	 */
	private boolean update_stavka_primke_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tizdsta_mp "
							+"        set zapisnik  = ?  "
							+" where poduzece  = "+w_poduzece    
							+"   and sifskla   = "+w_trgovina 
							+"   and godizd    = "+w_godina   
							+"   and brojizd   = "+insert_brojizd 
							+"   and brstaiz   = ?"
					);
			stmt.setInt(1, insert_zapisnik);
			stmt.setString(2, w_redbr.getText().trim());
			System.out.println("=======>>>"+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Reads the record counter of document 505 for the store and year into insert_zapisnik; a
	 * missing counter row returns false with a message.
	 */
	private boolean citaj_broj_zap() {
		String sql="";
		try {
			sql="select broj          "
					+"from tbroj        "
					+"where poduzece  = "+w_poduzece 
					+"   and godina    = "+w_godina   
					+"   and oj        = "+w_trgovina 
					+"   and sifdok    =  505 ";                                               
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_zapisnik=Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = "+insert_zapisnik);

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}


	}

	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj "
							+"        set broj = ?  "
							+"where poduzece  = "+w_poduzece 
							+"   and godina    = "+w_godina   
							+"   and oj        = "+w_trgovina 
							+"   and sifdok    =  505 "      
					    );
			// Stores the counter plus one, so 12 read becomes 13; the increment is part of the
			// save transaction.
			stmt.setInt(1,insert_zapisnik+1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Applies the stock change of the saved or deleted line: loads the stock row and then updates
	 * it or inserts a new one from the tzalihe values with old_* and new_*. insert_all calls it
	 * after a save, and brisi_stavku calls it with new values of 0 to give stock back.
	 */
	private boolean dodaj_zalihe() {
		String sql = "";
		try {
			sql = "select kolzal ,             "
				+ "vrizal ,             "
				+ "kolizl ,             "
				+ "vriizl          "
				+ "from tzalihe_mp     "
				+ "where poduzece  = "+w_poduzece   
				+"   and siftrg    = "+w_trgovina  
				+"   and godzal    = "+w_godina    
				+"   and sifart    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_sifart.getText().trim());
					ResultSet rs = stmt_read.executeQuery();
					tzalihe_kolzal=0.00;
					tzalihe_vrizal=0.00;
					tzalihe_kolizl=0.00;
					tzalihe_vriizl=0.00;
					if (rs.next()) {
						tzalihe_kolzal=Double.parseDouble((rs.getString("kolzal")));
						tzalihe_vrizal=Double.parseDouble((rs.getString("vrizal")));
						tzalihe_kolizl=Double.parseDouble((rs.getString("kolizl")));
						tzalihe_vriizl=Double.parseDouble((rs.getString("vriizl")));
                        if(!upd_zalihe()){
                        	return false;
                        }
					}else {
                        if(!ins_zalihe()){
                        	return false;
                        }
						
					}
					rs.close();
					stmt_read.close();
			        return true;




		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts a stock row by column position, so the sixteen values must follow the table's column
	 * order. With no earlier row the tzalihe values are 0, so a new 3-unit line worth 37.50 gives
	 * kolzal −3, vrizal −37.50, kolizl 3 and vriizl 37.50. Positions 5 and 15 get null and
	 * position 16 the document date.
	 */
	private boolean ins_zalihe() {
		try {
			        PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			// datum
			try {
			ddd=w_datizd.getText(); 
			dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);             
			dyear=ddd.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(5, null);
			}catch (Exception sqlf) {
				    System.out.println(sqlf);
			                }
			
			stmt.setInt(6,    0);
			stmt.setInt(7,    0);
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);  // kolzal
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije); // vrizal
			stmt.setDouble(10, 0 );
			stmt.setDouble(11, 0 );
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);   //kolizl
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);   //vriizl
			stmt.setInt(14,    0);
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15, null);
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Moves the difference between old and new line into the stock row: quantity on hand goes up
	 * by old and down by new, issued quantity the other way, and the values likewise. Stock 10
	 * with old 2 and new 3 gives 9 on hand, and issued 5 becomes 6; zadizlaz gets the document
	 * date.
	 */
	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					               "update tzalihe_mp "+
                                   "   set kolzal = ?," +
								   "      vrizal = ?," + 
								   "      kolizl = ?," + 
								   "      vriizl = ?," + 
								   "      zadizlaz = ? "  +   
							       " where poduzece  = "+w_poduzece+ 
							       "   and siftrg    = "+w_trgovina+
							       "   and godzal    = "+w_godina+
							       "   and sifart    = ?" );
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina );   // kol_zal 
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);   // vri_zal 
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);   // kol_izl 
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);   //vri_izl
			// The article is parameter 6 and the date parameter 5, bound below.
			stmt.setString(6, w_sifart.getText().trim());
			try {
				ddd=w_datizd.getText(); 
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);             
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {
						System.out.println(sqlf);
					}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

//--------------------------------------------------------------------------------------------
private boolean ctrl_zalihe(int flag) {
	
	// kolicina mora biti broj i ne smije biti 0
	double temp_kolicina=0;
	// Both callers pass flag 1, the hard mode in which a shortage stops the save; flag 0 would
	// only warn. A quantity that does not parse fails at once, and 0 fails unless the booking
	// switch allows it.
	try {
		temp_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
	}catch (Exception sqlf) {
		poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
		poruka.setForeground(Color.red);
		Fun.ErrSound();
		return false;
	}

		if(temp_kolicina==0 && w_dali_knjiz== 0){
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}
	
	// zaliha se provjerava samo za artikle s oznakom "R"
	if(tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0){
		// Every article not marked R passes here without a stock read.
		return true;
	}
	
	String sql = "";
	try {
		sql = "select kolzal ,             "
			+ "vrizal ,             "
			+ "kolizl ,             "
			+ "vriizl          "
			+ "from tzalihe_mp     "
			+ "where poduzece  = "+w_poduzece   
			+"   and siftrg    = "+w_trgovina  
			+"   and godzal    = "+w_godina    
			+"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifart.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
				// Reset so a missing stock row counts as zero stock.
				tzalihe_kolzal=0.00;
				tzalihe_vrizal=0.00;
				tzalihe_kolizl=0.00;
				tzalihe_vriizl=0.00;
				if (rs.next()) {
					tzalihe_kolzal=Double.parseDouble((rs.getString("kolzal")));
					tzalihe_vrizal=Double.parseDouble((rs.getString("vrizal")));
					tzalihe_kolizl=Double.parseDouble((rs.getString("kolizl")));
					tzalihe_vriizl=Double.parseDouble((rs.getString("vriizl")));
					rs.close();
					stmt_read.close();
					
					// With the stock switch on, the projected stock is shown, in red when it falls
					// below zero.
					if(w_dali_stazal==1 ){
						poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+Fun.round((tzalihe_kolzal-temp_kolicina),3)));
						if((tzalihe_kolzal-temp_kolicina)<0){
							poruka.setForeground(Color.red);
						}else{
							poruka.setForeground(Color.green.darker());
						}
					}
					// A shortage stops the save only when the turnover type sets zalumin; stock 5
					// and quantity 7 give −2 and return false with flag 1.
					if(tvrprom_zalumin==1 && (tzalihe_kolzal-temp_kolicina)<0){
						poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)));
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if(flag==0){
							return true;
						}else{
							return false;
						}
					}else{
						return true;
					}
				}
				// No stock row: message and sound, and false only under zalumin with flag 1.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla "+w_sifart.getText().trim()+" ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				// ako je tvrda provjera ....
				if(tvrprom_zalumin != 1){
					return true;
				}else{
					if(flag==0){
						return true;
					}else{
						return false;
					}
				}
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return false;
	}

	} // end ctrl_zalihe

//--------------------------------------------------------------------------
class ColorCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Table cell renderer that reapplies the table's normal or selection colours on each call, so
	 * one instance can serve any column with its own alignment.
	 */
	public ColorCellRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component pt = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		// A focused cell gets a near-white background over the selection colour.
		if (hasFocus) {
			setBackground(new Color(251, 251, 251));
		}
		return pt;
	}
}

	/**
	 * Formats Double cells with its DecimalFormat, right-aligned; a null value shows as empty
	 * text.
	 */
	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * Casts to Double, so the column must hold Double values.
		 */
		public void setValue(Object value) {

			setText((value == null) ? "" : formatter
				.format(((Double) value).doubleValue()));
		}

	}


/**
 * Lookup for the calculation button. It caches the article's pet and ambalaza, then the current
 * price and its receipt into zap_* and kalk_* without the Iznosi_old conversion. A missing price
 * row still returns true with zap_* at 0 and kalk_* unchanged.
 */
private boolean read_art_calc(final String s)
{
    /** iznadjem ulazne cijene artikla */
    System.out.println("Artikal artikal");
    try
    {
      String sql = "select t1.sifart ,    "
                 + "t1.nazart ,    "
                 + "t1.ambalaza,    "
                 + "t1.jmjere  ,    "
                 + "t1.pet       "
                 + "from tartikli t1    "
                 + "where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece ;
      System.out.println(sql);
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      final ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
         stmt_read.close();
         return false;
      }

      // These overwrite the cached article values that a following save reads.
      tartikli_pet       = rs.getDouble("pet");
      tartikli_ambalaza  = rs.getString("ambalaza");

      stmt_read.close();

    } catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);
    }
/** idem do cijene sa stanja */
  try  {

    zap_cijena1 = 0;
    zap_primka = 0;
    zap_stavka = 0;

    String sql = "select cijena1  ,       "
                 + "bropri   ,       "
                 + "datpri   ,        "
                  + "brstapri    "
                  + "from tcijene    "
                  + "where         sifart    = ?"
                  + " and    poduzece  = " + w_poduzece
                  + " and    siftrg    = ?" ;
      System.out.println(sql);
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      stmt_read.setString(2, w_sifskla.getText());
      final ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
        zap_cijena1 = 0;
        zap_primka = 0;
        zap_stavka = 0;
      }
      else
      {
       kalk_sifart     = s.trim()  ;
       kalk_bropri     = rs.getString("bropri")  ;
       kalk_brstapri   = rs.getString("brstapri")  ;
       kalk_datpri     = rs.getString("datpri")  ;
       zap_cijena1      = rs.getDouble("cijena1");
       zap_primka       = rs.getInt("bropri") ;
       zap_stavka       = rs.getInt("brstapri");
     }

     stmt_read.close();
     return(true);
    } catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);


   }
} /** //private boolean read_art_calc() */

/**
 * Loads the grid row's line into the entry fields for correction. The line number comes from
 * column 0 and also becomes w_broj_stavke, so the later save rewrites the same grid row. Price
 * comes from tizdstad_mp, i.e. as entered before conversion, and the stored name is split back
 * into its four parts; edit mode is set and the article entry locked.
 */
private boolean citaj_stavku(final int p_bst)
{
    try
    {
        int i= 0;
        // Column 0 holds a String for blank rows and an Integer for saved lines; toString handles
        // both.
        i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
        w_broj_stavke = i;

        final String sql =
        "select       t1.poduzece ,  "
           + "t1.brojizd  ,  "
           + "t1.godizd   ,  "
           + "t1.brstaiz  ,  "
           + "t1.sifart   ,  "
           + "t1.datizl   ,  "
           + "t1.sifpart  ,  "
           + "t1.sifprom  ,  "
           + "t1.sifskla  ,  "
           + "t1.kolizl   ,  "
           + "t1.vpmarz   ,  "
           + "t2.vpcije   ,  "
           + "t1.vtroizvo ,  "
           + "t1.vporez1  ,  "
           + "t1.vporez2  ,  "
           + "t1.vporez3  ,  "
           + "t1.stopapos ,  "
           + "t1.stopafix ,  "
           + "t1.sifpor   ,  "
           + "t1.vrabat   ,  "
           + "t1.rabsta   ,  "
           + "t1.nazart   ,  "
           + "t1.jm       ,  "
           + "t1.broobr   ,  "
           + "t1.tip      ,  "
           + "t1.zapisnik ,  "
           + "t1.pet      ,  "
           + "t1.vrijeme   "
           + "from tizdsta_mp t1 , "
           + "tizdstad_mp t2  "
           + "where          t1.poduzece  = " + w_poduzece
           + " and     t1.sifskla   = ?"
           + " and     t1.godizd    = " + w_godina
           + " and     t1.brojizd   = " + insert_brojizd
           + " and     t1.brstaiz   = " + w_broj_stavke
           + " and     t1.poduzece  = t2.poduzece "
           + " and     t1.sifskla   = t2.sifskla  "
           + " and     t1.godizd    = t2.godizd   "
           + " and     t1.brojizd   = t2.brojizd  "
           + " and     t1.brstaiz   = t2.brstaiz  "
           ;

        Fun.MyDebug(sql);
        final PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifskla.getText().trim());
        final ResultSet rs = stmt_read.executeQuery();
        // A blank grid row has no stored line, so choosing it reports the line as missing.
        if (!rs.next())
        {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
           rs.close();
           stmt_read.close();
           return false;
        }
            w_redbr.setValue(new Integer (w_broj_stavke));
            w_artikal.setText(new String (Fun.myGetString(rs,"sifart")));
            w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
            rastavi_nazart(Fun.myGetString(rs,"nazart"));
            w_jm.setText(new String( Fun.myGetString(rs,"jm")));
            w_kolicina.setValue(new Double(Fun.myGetDouble(rs,"kolizl")));
            w_cijena.setValue(new Double(Fun.myGetDouble(rs,"vpcije")));
            w_rabat.setValue(new Double(Fun.myGetDouble(rs,"rabsta")));
            rs.close();
            stmt_read.close();
           w_ispravak = 1;
           w_artikal.setEditable(false);
           w_kolicina.requestFocus();
           return(true);
        } catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
          return(false);
        }
      }

/*******************************************************************/
    private boolean brisi_stavku()
    {
    // Deletes the line loaded for editing and closes the gap in line numbers. The last remaining
    // line cannot be deleted. With stock enabled, the line's quantity and value are given back
    // through dodaj_zalihe. It runs inside the transaction opened by the delete button.
    try {
        final String sql =
        " select count(*) as brojac "
           + "  from tizdsta_mp   "
           + " where          poduzece  = " + w_poduzece
           + " and     sifskla   = ?"
           + " and     godizd    = " + w_godina
           + " and     brojizd   = " + insert_brojizd
           ;
           System.out.println(sql);
        final PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifskla.getText().trim());
        final ResultSet rs = stmt_read.executeQuery();
        int brsta = 0;
        if (!rs.next())
        {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Nema stavaka za brisanje");
           stmt_read.close();
           return true;
        }
        brsta = Fun.myGetInt(rs,"brojac");
        // A single remaining line is refused with a message but still returns true, so the caller
        // commits with nothing changed.
        if (brsta == 1 )
        {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
           stmt_read.close();
           return true;
        }
            // vraca na zalihu kolicinu i iznos stavke koja se brise
            if (w_dalizalihe == 1) {
               final PreparedStatement p_read = con.prepareStatement("select t1.kolizl, t1.vpcije, t2.ambalaza from tizdsta_mp t1, tartikli t2"
                  + " where t1.poduzece = ? and t1.sifskla = ? and t1.godizd = ? and t1.brojizd = ? and t1.brstaiz = ?"
                  + " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart");
               p_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
               p_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
               p_read.setInt(3, Integer.parseInt(w_godina.trim()));
               p_read.setInt(4, insert_brojizd);
               p_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
               final ResultSet p_rs = p_read.executeQuery();
               boolean ok = true;
               if (p_rs.next() && Fun.myGetString(p_rs, "ambalaza").trim().compareTo("U") != 0) {
                  old_kolicina = Fun.myGetDouble(p_rs, "kolizl");
                  // Old values come from the stored line and new ones are 0, so dodaj_zalihe adds
                  // the whole line back; 3 units at 12.50 return 3 units and 37.50.
                  old_mpcije = Fun.round(Fun.myGetDouble(p_rs, "vpcije") * old_kolicina, 2);
                  new_kolicina = 0;
                  new_mpcije = 0;
                  ok = dodaj_zalihe();
               }
               p_read.close();
               if (!ok) return false;
            }
            PreparedStatement stmt =  con.prepareStatement("delete from  tizdsta_mp  "
           + " where          poduzece  = " + w_poduzece
           + " and     sifskla   = ?"
           + " and     godizd    = " + w_godina
           + " and     brojizd   = " + insert_brojizd
           + " and     brstaiz   = ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

            // The delete is logged with the system user name, the statement text, the line number
            // and the partner.
            Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,
                  w_prghelp,System.getProperty("user.name") + "  brišem stavku "
                 + stmt.toString()
                 + "/" + w_redbr.getText().trim()
                 + "/" + w_sifpart.getText().trim());

            stmt.executeUpdate();

            stmt.close();
            stmt = con.prepareStatement("update  tizdsta_mp  set brstaiz = brstaiz + 10000 "
                 + " where          poduzece  = " + w_poduzece
                 + " and     sifskla   = ?"
                 + " and     godizd    = " + w_godina
                 + " and     brojizd   = " + insert_brojizd
                 + " and     brstaiz   > ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

            stmt.executeUpdate();
            stmt.close();
            stmt = con.prepareStatement("update tizdsta_mp  set brstaiz = brstaiz - 10001 "
                 + " where          poduzece  = " + w_poduzece
                 + " and     sifskla   = ?"
                 + " and     godizd    = " + w_godina
                 + " and     brojizd   = " + insert_brojizd
                 + " and     brstaiz   > ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

            stmt.executeUpdate();
            stmt.close();

            // The same delete and renumbering is repeated on tizdstad_mp so both tables keep
            // matching line numbers.
            stmt =  con.prepareStatement("delete from  tizdstad_mp  "
            + " where          poduzece  = " + w_poduzece
            + " and     sifskla   = ?"
            + " and     godizd    = " + w_godina
            + " and     brojizd   = " + insert_brojizd
            + " and     brstaiz   = ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

           Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,
                     w_prghelp,System.getProperty("user.name") + "  brišem stavku d "
                 + stmt.toString()
                 + "/" + w_redbr.getText().trim()
                 + "/" + w_sifpart.getText().trim());

         stmt.executeUpdate();
         stmt.close();

         stmt = con.prepareStatement("update  tizdstad_mp  set brstaiz = brstaiz + 10000 "
                + " where          poduzece  = " + w_poduzece
                + " and     sifskla   = ?"
                + " and     godizd    = " + w_godina
                + " and     brojizd   = " + insert_brojizd
                + " and     brstaiz   > ?");
         stmt.setString(1, w_sifskla.getText().trim());
         stmt.setString(2, w_redbr.getText().trim());

           stmt.executeUpdate();
           stmt.close();
           stmt = con.prepareStatement("update tizdstad_mp  set brstaiz = brstaiz - 10001 "
               + " where          poduzece  = " + w_poduzece
               + " and     sifskla   = ?"
               + " and     godizd    = " + w_godina
               + " and     brojizd   = " + insert_brojizd
               + " and     brstaiz   > ?");
           stmt.setString(1, w_sifskla.getText().trim());
           stmt.setString(2, w_redbr.getText().trim());

          stmt.executeUpdate();
          stmt.close();

/** postavljanje elemenata na pocetno stanje */
            poruka.setForeground(Color.green.darker());
            // After the changes the grid is cleared and reloaded from the database and the entry
            // fields are reset.
            poruka.setText("Podaci brisani");
            clear_table();
            citaj_izdatnicu(insert_brojizd);
            clear_all();

        return(true);
    } catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
    }
} /** private boolean brisi_stavku() */

    /**
     * Resets all grid rows to the blank state of getFileStats and ends edit mode; w_broj_stavke
     * stays 0 until the next citaj_broj_stavke.
     */
    private boolean clear_table()
   {
     int i=0;
     w_broj_stavke = 0;
     w_ispravak = 0;
     for (i=0;i<wbrojac;i++)
   {
    jt.setValueAt(i + 1 + "",i,0);
    jt.setValueAt("",i,1);
    jt.setValueAt(new Integer (0),i,2);
    jt.setValueAt("",i,3);
    jt.setValueAt("",i,4);
    jt.setValueAt(new Double (0),i,5);
    jt.setValueAt(new Double (0),i,6);
    jt.setValueAt(new Double (0),i,7);
    jt.setValueAt(new Double (0),i,8);
  }
    return true;
} /** private boolean clear_table() */

/**
 * Tells whether the invoice counts as fiscalised and refreshes the ZKI and JIR labels and the
 * fiscal button. With fiscalisation off it is false. A T payment type counts as fiscalised when
 * w_fiskal_trans is 0. A blank ZKI shows placeholders and gives false; NO_FIS disables the button
 * and gives false; ZKI without JIR enables the button and gives true; both present disable the
 * button and give true.
 */
private boolean racun_fiskaliziran()
{
 String s_jir ="";
 String s_oznfis = "";
 String s_zki = "";
   if (f_fiskalizacija == 0 )
   {
      return false;
   }
   try
   {
      final String sql = "select                        "
                          + "t1.jir     ,       "
                          + "t1.zki     ,       "
                          + "t1.obracpp ,       "
                          + "t2.oznfis      "
                          + "from tizdgla_mp T1, tvrplac t2   "
                          + "where   t1.poduzece = " + w_poduzece
                          + "   and   t1.godizd   = "  + w_godina
                          + "   and   t1.sifskla  = ?"
                          + "   and   t1.brojizd  = ?"
                          + "   and   t1.poduzece = t2.poduzece   "
                          + "   and   t1.obracpp  = t2.sifplac  "
                          ;
       System.out.println(new StringBuilder("da li je fiskalizirano").append(sql).toString());
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifskla.getText());
      stmt_read.setString(2, w_brojizd.getText().trim());
      final ResultSet rs = stmt_read.executeQuery();
      // Without a header row, as for invoice number 0, the reads below throw, the labels are
      // blanked and the ZKI counts as blank.
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
      }

/** jir */
    try
    {
       w_jir.setForeground(Color.red);
       w_jir.setText(Fun.myGetString(rs,"jir"));
       s_jir = Fun.myGetString(rs,"jir").trim();
    }
    catch(Exception sqlf)
    {
      w_jir.setText("");
    }
    try
    {
       s_oznfis = Fun.myGetString(rs,"oznfis");
    }
    catch(Exception sqlf)
    {
       s_oznfis = "";
    }
    Fun.MyDebug(new StringBuilder("---1------").append(w_jir.getText()).append("/").toString());
/** zki */
    try
    {
       w_zki.setForeground(Color.red);
       w_zki.setText(Fun.myGetString(rs,"zki"));
    }
    catch(Exception sqlf)
    {
       w_zki.setText("");
    }
    Fun.MyDebug(new StringBuilder("---1------").append(w_zki.getText()).append("/").toString());
    try
    {
     s_zki = Fun.myGetString(rs,"zki").trim();
    }
    catch(Exception sqlf)
    {
     s_zki = "";
    }
      rs.close();
      stmt_read.close();
try
{
    // A T payment type with the T-handling switch off counts as fiscalised without looking at the
    // codes.
    if (s_oznfis.compareTo("T") == 0 && w_fiskal_trans == 0 )
    {
       return true;
    }
}
catch(Exception e)
{

}

    if (s_zki.compareTo("" ) == 0)
    {
       // This placeholder text is the value enable_glava checks to keep the payment type editable.
       w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
       w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
       poruka.setForeground(Color.red);
       poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
       return false;
    }

   }
   catch(Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);
    }
    // The NO_FIS marker written by the header insert means the invoice is never sent for
    // fiscalisation.
    if (s_zki.compareTo("NO_FIS" ) == 0)
    {
     wfiskal.setEnabled( false);
    return(false);
    }
    if (s_zki.compareTo("" ) != 0 && s_jir.compareTo("") == 0)
    {
       wfiskal.setEnabled( true);
       return true;
    }
    if (s_jir.compareTo("") == 0 )
    {
       wfiskal.setEnabled( true);

       return(false);
    }
       wfiskal.setEnabled( false);
       return(true);
/** gotovo fiskal */
}

/**
 * Writes the corrected header back to tizdgla_mp for the warehouse and invoice number, with the
 * document date also as datfak, tipizda fixed at 2 and today's date as sysdat, and then locks the
 * header again. vlapart is the value last read by citaj_sifpart.
 */
private boolean ispravi_glavu()
{
    try
    {
    PreparedStatement stmt =  con.prepareStatement("update tizdgla_mp          "
    + "set datizd  = ?,      "
     + "sifpart  = ?,      "
     + "vlapart  = ?,      "
     + "sifprom  = ?,      "
     + "obracpp  = ?,      "
     + "tippart  = ?,      "
     + "siftipk  = ?,       "
    + "rabgla  = ?,      "
    + "tipizda  = ?,       "
    + "sysdat  = ?,       "
      + "kamion  = ?,        "
    + "autom  = ?,       "
    + "rokdvo  = ?,       "
     + "nacotp  = ?,        "
    + "izdat  = ?,     "
    + "komentar  = ?,       "
    + "sifval  = ?,       "
    + "siftrg  = ?,       "
    + "datfak  = ?   "
    + "where poduzece   = " + w_poduzece
    + "   and sifskla   = ?"
    + "   and godizd    = " + w_godina
    + "   and brojizd   = ?"
    ) ;
    // The key parameters 20 and 21 are bound first; JDBC accepts parameters in any order.
    stmt.setString(20, w_sifskla.getText().trim());
    stmt.setString(21, w_brojizd.getText().trim());

     try
   {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;

      stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
      stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
   }
  catch(Exception sqlf)
   {
     System.out.println(sqlf);
   }
        stmt.setInt(2, Integer.parseInt(w_sifpart.getText())) ;
        stmt.setInt(3, Integer.parseInt(w_vlapart)) ;
        stmt.setInt(4, Integer.parseInt(w_sifprom.getText())) ;
        stmt.setInt(5, Integer.parseInt(w_obracpp.getText())) ;
        stmt.setString(6, " ") ;
        stmt.setInt(7, 0) ;
        stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText())) ;
        stmt.setInt(9, 2) ;
   try
   {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
      stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
     System.out.println(sqlf);
   }

        stmt.setString(11, " ") ;
        stmt.setInt(12, 0) ;
        stmt.setInt(13, Integer.parseInt(w_dvo.getText())) ;
        stmt.setString(14, w_nacin_otp.getText()) ;
        stmt.setString(15, "  ") ;
        stmt.setString(16, w_komentar.getText()) ;
        stmt.setInt(17, Integer.parseInt(w_sifval.getText())) ;
        stmt.setInt(18, Integer.parseInt(w_siftrg.getText())) ;

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();

       protect_glava();
       return true;

     } catch(Exception sqle)
    {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
       return(false);
    }
  }


/**
 * With fiscalisation on, FisTrg001 fiscalises the invoice identified by company, year, operator,
 * store and invoice number. When the invoice then reads as fiscalised with a payment type other
 * than T, all editing controls are disabled; the success message is set after the block.
 */
private boolean fiskaliziraj_racun() {

	if (f_fiskalizacija == 1 ) {
	FisTrg001.do_fiskalizacija_prep( Integer.parseInt(w_poduzece)  , Integer.parseInt(w_godina)    ,
												    w_operater
												   ,Integer.parseInt(w_trgovina), Integer.parseInt(w_brojizd.getText().trim()),0,false);

	// once fiscalised (and not a "T" payment type) the invoice is locked for editing
	if ( racun_fiskaliziran() && tvrplac_oznfis.compareTo("T")!=0 ) {
	wpartner.setEnabled(false);
	wok.setEnabled(false);
	wispravak.setEnabled(false);
	wbrisanje.setEnabled(false);
    JB_clear.setEnabled(false);
	JB_kalk.setEnabled(false);
	wpartner.setEnabled(false);

	otvori_glavu.setEnabled(false);
	ispravi_glavu.setEnabled(false);

	w_redbr.setEnabled(false);
	w_artikal.setEnabled(false);
	w_sifart.setEnabled(false);
	w_usluga.setEnabled(false); 
	w_razdoblje.setEnabled(false);
	w_osoba.setEnabled(false);
	w_dana.setEnabled(false);
	w_jm.setEnabled(false);
	w_kolicina.setEnabled(false);
	w_cijena.setEnabled(false);
	w_rabat.setEnabled(false);
	}
	}

	poruka.setForeground(Color.green.darker());
	poruka.setText("Račun fiskaliziran");
	return true;
}

/**
 * Joins the four service fields into one fixed-width name of 81 characters: 50 for the service, 23
 * for the period and 4 each for persons and days, each trimmed, padded with spaces and cut. For
 * example Najam, 01-03/2024, 2 and 30 start at positions 0, 50, 73 and 77; longer texts are cut.
 */
private String slozi_nazart(){
	
	String result = "";
	
	result = 	(w_usluga.getText().trim() +"                                                  ").substring(0,50) +
			(w_razdoblje.getText().trim() +"                       ").substring(0,23) +
			(w_osoba.getText().trim()+ "    ").substring(0,4) +
			(w_dana.getText().trim()+ "    ").substring(0,4)
	;
	return result;
}

/**
 * Splits a stored name at the offsets used by slozi_nazart (0-50, 50-73, 73-77, 77 onward). A
 * shorter name throws partway and leaves the remaining fields as they were; it always returns
 * true.
 */
private boolean rastavi_nazart(String nazart){
	
	try {

		w_usluga.setValue(new String(nazart.substring(0,50)));
		w_razdoblje.setValue(new String(nazart.substring(50,73))); 
		w_osoba.setValue(new String(nazart.substring(73,77))); 
		w_dana.setValue(new String(nazart.substring(77)));
	} catch ( Exception nt ) {};
		
	return true;
}

/**
 * Rebuilds the invoice total from the database with the same currency-dependent price choice as
 * citaj_izdatnicu: quantity × price − stored rebate, summed over the lines and formatted into
 * total1. The per-line rounded values are computed but do not enter the total.
 */
private boolean citaj_total_izdatnice(int insert_brojizd)     {
	
	int i; Total = 0.0;
	try              	{             			
		//********   citam cjelokupnu izdatnicu
         String sql =
        	    "select         "
        	  + "               t1.datizd  "
        	  + ",       t1.sifpart   "
        	  + ",       t1.sifprom   "
        	  + ",       t1.siftrg    "
        	  + ",       t1.sifskla   "
        	  + ",       t1.obracpp   "
        	  + ",       t1.rabgla    "
        	  + ",       t1.komentar  "
        	  + ",       t1.nacotp    "
        	  + ",       t1.obracpp   "
        	  + ",       t1.bropri    "
        	  + ",       t1.tecaj     "
        	  + ",       t1.sifval    "
        	  + ",       t1.rokdvo    "
        	  + ",       t2.nazprom   "
        	  + ",       t3.brstaiz   "
        	  + ",       t3.sifart    "
        	  + ",       t3.kolizl    " 
   			  + ",       t3.vpcije as vpcije191   " 
        	  + ",      ( select  t4.vpcije     " 
        	  + " from   tizdstad_mp t4 "
   			  + " where    t4.poduzece = t1.poduzece "
   			  + "    and   t4.godizd   = t1.godizd  "
   			  + "    and   t4.sifskla  = t1.sifskla  "
   			  + "    and   t4.brojizd  = t1.brojizd "
   			  + "    and   t4.brstaiz  = t3.brstaiz ) as vpcije "  
    		  + ",       t3.rabsta    "
        	  + ",       t3.vrabat    "
        	  + ",       t3.nazart    "

        	  + ",       t3.jm        " 
        	  + "        ";



         sql+=
        		 "from tizdgla_mp t1"
        		 		 + ",tvrprom t2"
        		 	+ " , tizdsta_mp t3"
        		 	+ "  where   t1.poduzece = ? "
        			+ "   and   t1.godizd   = ? "
        			+ "   and   t1.sifskla  = ? "
        			+ "   and   t1.brojizd  = ? "
        			+ "   and   t1.sifprom  = t2.sifprom "
        			+ "   and   t1.poduzece = t2.poduzece "

        			+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					         			
        			+ " order by t3.brstaiz " 			 
			 							  						
         ;
         System.out.println("citammmmmmm sumu"+sql);
 		 PreparedStatement stmt 	   	= null;
 		 stmt 					= con.prepareStatement(sql);
 		 stmt.setString(1, w_poduzece);
 		 stmt.setString(2, w_godina);
 		 // The warehouse is bound as an integer here, unlike the string binding in
 		 // citaj_izdatnicu.
 		 stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
 		 stmt.setInt(4, insert_brojizd);
  		 ResultSet rs 			= stmt.executeQuery();    		

  		 // Resets the grid row count to its fixed size of 999.
  		 wbrojac = 999;
  		 
  		 //*********************************  ucitavam tabelu		
  		 i = 0;
  		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
  		 while ( rs.next() ) {
  			
    		Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs,"brstaiz")); 			
  			double d_vpcije = 0d;
  						// 191 = domestic currency code
  						if (Fun.myGetInt(rs,"sifval")==191) 
  							d_vpcije  = rs.getDouble("vpcije191") ; 
  						else 
  							d_vpcije = rs.getDouble("vpcije") ;
  			
  			
  			double pom_kolizl 	= Fun.myGetDouble(rs,"kolizl");
  			
  			double pom_mpvrije 	= 0d;
 			pom_mpvrije = d_vpcije *  Fun.myGetDouble(rs,"kolizl") ;;	
 			pom_mpvrije = Fun.round(pom_mpvrije,2);

 			double pom_rab 	= 0d;
 			pom_rab = ( Fun.myGetDouble(rs,"rabsta") * d_vpcije / 100.d ) * Fun.myGetDouble(rs,"kolizl") ;;	
 			pom_rab = Fun.round(pom_rab,2);

 			Total += rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") ;
  		 }      		
  			
  		//******************************************************************
  		
  		rs.close();			
  		stmt.close();
  	 
  	    DecimalFormat kune  = new DecimalFormat ( "##,###,##0.00");
  	    
  	    total1.setText(new String(kune.format(Total)));
  	    
	} catch  ( Exception sqle ) {

		
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return false;
	}
	return true;

}

/**
 * Entry point used by the calling list: builds the frame with its parent and shows it;
 * construction errors are printed.
 */
public static void main(String[] args, Mp41p01ft prnt )   {
	 
	try {
		// show frame ...
		Mp41p01f_1t tf = new Mp41p01f_1t  ( args,prnt );
		tf.setVisible	  ( true		          );
	}
	catch  ( Exception e ) {
		e.printStackTrace();
		System.out.println("Error in main") ;
		
	}
}

/**
 * Stand-alone entry point: publishes the company code and opens the frame without a parent, so
 * parent stays null.
 */
public static void main(String[] args ) {

	try {
		//Create an instance of  frame...
		System.setProperty("blueiis.poduzece" , args[0]);
		Fun.MyDebug("-------sp--->"+System.getProperty("blueiis.poduzece"));
		Mp41p01f_1t tf = new Mp41p01f_1t  ( args ,null) ;
		tf.setVisible	  ( true			       );
	}
	catch  ( Exception e ) {
		e.printStackTrace();
		System.out.println("Error in main") ;
	
	}
}

	}
