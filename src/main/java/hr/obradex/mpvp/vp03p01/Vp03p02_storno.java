/*
 * Builds a new document by copying a stored tizdgla_vp/tizdsta_vp document and multiplying every
 * line quantity by a user-chosen sign, then writes all matching rows in the other tables. The
 * constructor reads the configuration, opens one JDBC connection and loads the source lines into a
 * 999-row JTable that is never shown. It also fills the header fields through a chain of lookups,
 * each of which reads fields set by the one before it. The Ok button runs ctrl_all and then
 * pretvorba. pretvorba works in one transaction: it takes new numbers from tbroj, inserts the
 * header rows, walks the table rows through the per-line writers, and commits or rolls back.
 * Almost all state passes between methods through public fields, so the methods only give correct
 * results when called in the order pretvorba uses.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * One frame is both the dialog and the worker. Every database step shares the connection con and
 * the many public fields below: one step fills a field and a later step reads it. Changing the
 * call order in pretvorba or in the per-line methods therefore changes what gets written.
 */
public class Vp03p02_storno extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf" through
	 * Fun.run.
	 */
	public String w_prghelp = "Vp03p02_storno";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings come from IniXml options in the constructor, with the default "N/A" when
	 * a key is absent. They are used once, to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for every date field. Many methods cut the field text at fixed positions (0-2 day,
	 * 3-5 month, 6 onward year) to build yyyy-MM-dd. The pattern must therefore put a two-digit
	 * day and a two-digit month first with one separator each, as the default dd/MM/yyyy does.
	 */
	public String dateFormat = "";
	/**
	 * The single connection every query uses. pretvorba turns auto-commit off for the whole
	 * conversion, and the window listener closes it when the window closes.
	 */
	public Connection con;
	public Connection con1;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Values written to tira.sifosl and tira.siftran. citaj_obracpp replaces tira_sifosl only when
	 * tobracpp holds a non-zero value, so the default here stays otherwise.
	 */
	int tira_sifosl = 8;
	int tira_siftran = 1;

	public String url_dbf = "";

	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;

	public String databaseDriverName_dbf = "";

	public int wbrojac = 0;
	public int wbrojac_por = 0;

	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;

	public String sql_where = "";

	/**
	 * Set by citaj_dalioj from tvrdokum.oj for sifdok 300, 310 and 600. When a flag is 1, the
	 * matching tbroj counter read and update add "and oj = <warehouse code>", so the number is
	 * kept per warehouse instead of per company and year.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when the constructor cannot parse its numeric arguments. A non-zero value keeps the
	 * Ok button out of the button row, so no conversion can start.
	 */
	public int w_error = 0;


	public Vp03p02_storno f1;

	public JFormattedTextField w_datum;

	public ResultSet rr1;

/**
 * Due date. dodaj_glavu_fakture and mijenjaj_glavu_fakture set it to w_datizd plus w_dvo days and
 * then read it back to bind tira.datdvo.
 */
public   JFormattedTextField   w_datdvo   ;
public   JFormattedTextField   w_brojizd  ;
public   JFormattedTextField   w_datizd   ;
public   JFormattedTextField   w_sifpart  ;
public   JFormattedTextField   w_nazpart1 ;
public   JFormattedTextField   w_sifskla  ;
public   JFormattedTextField   w_rabgla   ;
public   JFormattedTextField   w_nazskla  ;
public   JFormattedTextField   w_sifprom  ;
public   JFormattedTextField   w_nazprom  ;
public   JFormattedTextField   w_siftrg   ;
public   JFormattedTextField   w_naztrg   ;
public   JFormattedTextField   w_primka   ;
public   JFormattedTextField   w_obracpp  ;
public   JFormattedTextField   w_nazobracpp;
/**
 * Payment term in days, loaded from the source header's rokdvo; written to the new header and
 * added to the document date for the due date.
 */
public   JFormattedTextField   w_dvo       ;
public   JFormattedTextField   w_nacin_otp ;
public  JTextArea  		        w_komentar ;
public   JFormattedTextField   w_sysdat    ;
public   JFormattedTextField   w_sifpromod    ;


	/**
	 * Copies of args[0..6]. The w_ fields below start with the same values, and the w_ fields are
	 * the ones the SQL uses.
	 */
	public   String p_poduzece     = "0";
	public   String p_nivo         = "0";
	public   String p_skladiste    = "0";
	public   String p_trgovina     = "0";
	public   String p_godina       = "0";
	public   String p_status       = "0";
	public   String p_operater     = "";



	public   String w_poduzece     = "0";
	public   String w_nivo         = "0";
	public   String w_skladiste    = "0";
	public   String w_trgovina     = "0";
	public   String w_godina       = "0";
	public   String w_status       = "0";
	public   String w_operater     = "";
	/**
	 * args[7]; stored in the new header's tipizda. The value 3 together with w_dali_ira == 1 turns
	 * on the tira write and the posting call after commit.
	 */
	public   String w_tipizda      = "0";
	public   String w_bropri_param = ""; 
	/**
	 * args[8], the number of the source document; shown in the prompt label and the komentar text.
	 * The same argument is parsed into insert_brojizd to locate the source.
	 */
	public   String w_ponuda     = "0";


	public   Object  porezi[][];


	/**
	 * Holds 999 rows of 8 columns and is never added to the window; it carries the source lines
	 * from citaj_izdatnice to the line loop in pretvorba. Columns are 0 line number, 1 article
	 * code as text (empty marks an unused row), 2 article code, 3 name, 4 jm, 5 quantity, 6 price,
	 * 7 discount percent.
	 */
	private JTable jt;
	public int w_mijenjanje=0;
	/**
	 * Row of jt being processed. Every per-line method reads its cells through w_y, so pretvorba
	 * sets it before each line's calls. Header writers called before the loop see whatever value
	 * it holds then (0 on the first run).
	 */
	public int w_y=0;


	public int w_editor = 0;
	public int w_editor1= 0;
	public String  w_filter = "";



	protected JLabel poruka;

	protected JLabel dummy;

	public String werrmsg = " ";


public   JFormattedTextField   w_sifartod ;   
/**
 * Multiplier for every line quantity, default -1. dodaj_stavku_izdatnice applies it and writes the
 * signed quantity back into jt column 5.
 */
public   JFormattedTextField   w_predznak ;   
	final public JButton   wartikli;
public  JComponent  p_artikal;

/**
 * Combo tied to w_sifpromod; it is built with w_sifpromod, width 15 and the company code args[0].
 */
public TvrpromVpi_Combo Csifpromod;


		/**
		 * Read from tvrprom columns 4 to 7 by position. ctrl_all uses tvrprom_dalicije to decide
		 * whether a negative sign is allowed.
		 */
		public  int tvrprom_oznaka   ;
		public  int tvrprom_dalicije ;
		public  int tvrprom_zalumin  ;
		public  int tvrprom_vpcije   ;

		/**
		 * Rate row picked for the current article by read_art_za_insert. Only tporstop_stopa1
		 * enters the tax calculations below.
		 */
		public  double tporstop_stopa1 ;
		public  String tporstop_oznaka1;
		public  double tporstop_stopa2 ;
		public  String tporstop_oznaka2;
		public  double tporstop_stopa3 ;
		public  String tporstop_oznaka3;
		public  double tporstop_stopa4 ;
		public  String tporstop_oznaka4;

		/**
		 * Quantity and value of a line already stored under the same key before this conversion,
		 * set by ctrl_stavku_izdatnice (0 when none). They are subtracted when stock and tira
		 * totals are adjusted.
		 */
		public double old_kolicina = 0.0; 
		public double old_mpcije   = 0.0; 

		/**
		 * Same idea as old_kolicina for the tprista_vp and tprista_mp rows. old_kolicina_mp and
		 * old_mpcije_mp are used in the retail stock update of dodaj_stavku_izdatnice.
		 */
		public double old_kolicina_vp = 0.0; 
		public double old_mpcije_vp   = 0.0; 
		public double old_kolicina_mp = 0.0; 
		public double old_mpcije_mp   = 0.0; 

		/**
		 * Set at the end of dodaj_stavku_izdatnice to the signed line quantity and to price times
		 * quantity. dodaj_zalihe reads both right after, so it must follow that call.
		 */
		public double new_kolicina = 0.0; 
		public double new_mpcije   = 0.0; 

		/**
		 * Stock row values read just before an update, so the new totals can be written as old
		 * value plus change.
		 */
		public  double tzalihe_kolzal  = 0.0 ;  
		public  double tzalihe_vrizal  = 0.0 ;
		public  double tzalihe_kolizl  = 0.0 ;  
		public  double tzalihe_vriizl  = 0.0 ;
		public  double tzalihe_razlcije = 0.0 ;
		public  double tzalihe_kolula  = 0.0 ;  
		public  double tzalihe_vriula  = 0.0 ;

		public  double w_kolicna = 0.0;
		public  double w_stcije = 0.0;
		public  double w_mpcije = 0.0;
		public  double w_pstp = 0.0;
		public  double c_pom = 0.0;
		public  double c_pom1= 0.0;
		public  double w_ukupno = 0.0;
		public  double w_ukupno_por = 0.0;



		/**
		 * Numbers taken from tbroj during pretvorba. insert_brojizd first holds the source number
		 * from args[8] and is replaced by the new number in citaj_broj_izdatnice. insert_brstaiz
		 * counts lines written and becomes each tizdsta_vp line number.
		 */
		public  int insert_bropri = 0;
		public  int insert_brojizd= 0;
		public  int insert_brojfak= 0;
    	public  int insert_mp_bropri= 0;
    	public  int insert_mp_brtrgok= 0;
    	public  int insert_redbri= 0;
    	public  int insert_brstaiz = 0;

    	/**
    	 * Filled per line by read_art_za_insert. An ambalaza value of "U" skips the stock and
    	 * tprista writes for that article.
    	 */
    	public  String tartikli_ambalaza ;
    	public  int tartikli_sifrogr;
    	public  int tartikli_sifpor ;
    	public  double tartikli_kolicina ;
    	public  double tartikli_pet = 0.0;

		/**
		 * Discount percent of the current line, taken from jt column 7 in dodaj_stavku_izdatnice
		 * and reused by the tira methods.
		 */
		public  double temp_rabsta; 
		public  String w_vlapart;
		public  String w_pdvbroj="";



    	/**
    	 * Calculation values for one line, filled by puni_kk and written to tprista_vp and
    	 * tprista_mp. They are reset and recomputed for every line.
    	 */
    	public   int    kk_formula   =  1    ;
    	public   double kk_fakcije   =  0.0    ;
    	public   double kk_fakrab    =  0.0    ;
    	public   String kk_ozrab     =  ""      ;
    	public   double kk_zavtro1   =  0.0    ;
    	public   String kk_oztros1   =  ""      ;
    	public   double kk_zavtro2   =  0.0    ;
    	public   String kk_oztros2   =  ""      ;
    	public   double kk_zavtro3   =  0.0    ;
    	public   String kk_oztros3   =  ""      ;
    	public   double kk_mpmarza   =  0.0    ;
    	public   String kk_ozmpmar   =  ""      ;
    	public   int kk_sifpor      =  0        ;
    	public   double kk_jporez    =  0.0     ;
    	public   double kk_vporez    =  0.0     ;

    	public   double kk_jfakvrije =  0.0     ;
        public   double kk_jnabvrije =  0.0     ;
    	public   double kk_jrabat    =  0.0     ;
    	public   double kk_jtros1    =  0.0     ;
    	public   double kk_jtros2    =  0.0     ;
    	public   double kk_jtros3    =  0.0     ;
    	public   double kk_jmpmarza  =  0.0     ;
    	public   double kk_mpcije    =  0.0     ;

    	public   double kk_pet       =  0.0     ;
    	public   double kk_vpet      =  0.0     ;
    	
    	/**
    	 * Price fields for the current line. puni_kk sets w_pocetna_vpcije to the table price, and
    	 * the margin and kk_ values are derived from it.
    	 */
    	double w_vpcije = 0.0;
    	double w_marza  = 0.0;
    	double w_pocetna_vpcije = 0.0;

    	public String ddd;
    	public String dday, dmonth, dyear, novi_datum;
    	

    	public String temp_art = "";
    	public int temp_calc = 0;
    	public int win_calc = 0;


	/**
	 * Column headers for jt; there are 8 and getFileStats builds 8 values per row to match.
	 */
	String[] titles = {
	            "Red.\nbr",
	            "Barcod",
	            "Artikal",
	            " Naziv artikla ",
	            "JM",
	            Fun.Convert("Koli~ina"),
	            "Cijena",
	            "Rabat"};


	/**
	 * Read by read_chk from tchk; 1 enables the sifdok 600 counter, the tira write for the first
	 * line and the posting call.
	 */
	public int w_dali_ira = 0;


	/**
	 * w_sifpor is the tax code written to tira. The w_ira_ fields hold the totals of an existing
	 * tira row and are reset to 0 before each read, so a missing row adds onto zeros.
	 */
	public  String w_sifpor="";
	public  double w_ira_ukupno=0.0;
    public  double w_ira_osnovica22=0.0;
    public  double w_ira_porez22=0.0;
    public  double w_ira_osnovica0=0.0;
    public  double w_ira_osnovica10=0.0;
    public  double w_ira_porez10=0.0;
    public  double w_ira_osnovica23=0.0;
    public  double w_ira_porez23=0.0;
    public  double w_ira_pet=0.0;
    public  double w_ira_osnovica25=0.0;
    public  double w_ira_porez25=0.0;
    public  double w_ira_osnovica5=0.0;
    public  double w_ira_porez5=0.0;
    public  double w_ira_osnovica13=0.0;
    public  double w_ira_porez13=0.0;
 
    /**
     * Loaded from tobracpp.dalipdv. With 1, tax is computed at tporstop_stopa1; any other value
     * writes tax as 0 and puts the whole base into neoporez.
     */
    public int tobracpp_dalipdv = 1;

    public String w_greska="";

    /**
     * Read through Fun.GetCheck for program Vp03p01. A missing or non-numeric value leaves 0.
     * w_vrplac goes to the header's vrplac, and w_vrprom_storno preloads the traffic code field.
     */
    public int w_vrplac = 0;
    public int w_vrprom_storno = 0;

	/**
	 * Argument layout: 0 company, 1 nivo, 2 skladiste, 3 trgovina, 4 year, 5 status, 6 operator, 7
	 * tipizda, 8 source number, 10 source sifskla; args[9] is not read. args[10] is read before
	 * the guarded block, so an array shorter than 11 makes the constructor throw and main prints
	 * its error.
	 */
	public Vp03p02_storno(String args[]) throws ParseException
	{
		super.setTitle("Storno fakture");

		f1 = this;

		setSize(600, 250);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		w_ponuda = args[8];

	        try
	        {
	               // A failure while loading the configuration is only printed; construction goes
	               // on and the option reads that follow supply their defaults.
	               IniXml.IniXml() ;
	        }
	        catch (Exception  ep)
	        {
	                ep.printStackTrace() ;
	        }

		helpDirectory = IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath",
				"N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat",
				"dd/MM/yyyy");

		sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(
				naziv_cjenika).append(".pdf").toString();

		// If the driver cannot load or the connection fails, the error is printed and con stays
		// null, so every later query in this window fails inside its own catch.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection when the window closes; errors from close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});



			// Each check value is parsed on its own; an exception leaves the field at 0 and does
			// not stop the second read.
			try {
				w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01" ,"VRPLAC"));
				
			} catch (Exception e) {
			}
			try {
				w_vrprom_storno = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01" ,"VRPROM_STORNO"));
				
			} catch (Exception e) {
			}


		// Display formats: whole numbers for codes and document numbers, two decimals for the
		// discount, and a MaskFormatter of 30 '*' positions (any character) for names.
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost  = new MaskFormatter("***************");

		DecimalFormat f_sifart = new DecimalFormat("########0");


				// The fields start at 0 or empty. citaj_izdatnice and the lookups after it
				// overwrite most of them with the source document's values.
				w_sifartod  = new JFormattedTextField(f_sifart);
				w_sifartod.setValue(new Integer(0));

				w_brojizd  = new JFormattedTextField(f_brdok);
				w_brojizd.setValue(new Integer(0));

				// Document date starts as today and citaj_izdatnice does not replace it, so every
				// date written by pretvorba is the current date, not the source date.
				w_datizd   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datizd.setValue(new Date());

				w_datdvo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datdvo.setValue(new Date());

				// Current date; its text is sliced the same way as w_datizd and bound to the
				// sysdat-type columns of the receipt headers and the main header.
				w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_sysdat.setValue(new Date());

				w_sifpart  = new JFormattedTextField(f_sifra);
				w_sifpart.setValue(new Integer(0));

				w_nazpart1 = new JFormattedTextField(f_naziv);
				w_nazpart1.setValue(new String(""));

				w_sifskla  = new JFormattedTextField(f_sifra);
				w_sifskla.setValue(new Integer(0));

				w_rabgla   = new JFormattedTextField(posto);
				w_rabgla.setValue( new Double(0.0));

				w_nazskla  = new JFormattedTextField(f_naziv);
				w_nazskla.setValue(new String(""));

				w_sifprom  = new JFormattedTextField(f_sifra);
				w_sifprom.setValue(new Integer(0));

				w_nazprom  = new JFormattedTextField(f_naziv);
				w_nazprom.setValue(new String(""));

				w_siftrg   = new JFormattedTextField(f_sifra);
				w_siftrg.setValue(new Integer(0));

				w_naztrg   = new JFormattedTextField(f_naziv);
				w_naztrg.setValue(new String(""));
				
				w_primka   = new JFormattedTextField(f_brdok);
				w_primka.setValue(new Integer(0));

				w_obracpp  = new JFormattedTextField(f_sifra);
				w_obracpp.setValue(new Integer(0));

				w_nazobracpp = new JFormattedTextField(f_naziv);
				w_nazobracpp.setValue(new String(""));

				w_dvo  = new JFormattedTextField(f_sifra);
				w_dvo.setValue(new Integer(0));

				w_nacin_otp = new JFormattedTextField(f_dost);
				w_nacin_otp.setValue(new String(""));

				// Placeholder text; citaj_izdatnice replaces it with a note that names w_ponuda,
				// and that note goes into the new header's komentar.
				w_komentar   = new JTextArea(2,50);
				w_komentar.setLineWrap(false);
				w_komentar.setText(" ");




		// The prompt label embeds w_ponuda (args[8]), the source number the user is asked to
		// confirm.
		JLabel w_sifartodLabel = new JLabel(Fun.Convert(new StringBuilder("@elite li stvarno stornirati izdatnicu broj ").append(w_ponuda).append(" ?? ").toString() ));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert("  "));

		w_datum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);




		DecimalFormat f_predznak = new DecimalFormat("0");

				// Default sign is -1. ctrl_all reads this field again when Ok is pressed, so the
				// user can change it before confirming.
				w_predznak  = new JFormattedTextField(f_predznak);
				w_predznak.setValue(new Integer(-1));

		JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s "));
		w_predznak.setToolTipText(Fun.Convert("Koli\u010dinu mno\u017eiti s (-1 za storno 1 za kloniranje) "));
		w_predznak.setColumns(2);



		DecimalFormat f_sifprom = new DecimalFormat("###0");

				w_sifpromod  = new JFormattedTextField(f_sifprom);
				// Preloaded with VRPROM_STORNO from the check table. ctrl_all validates this code
				// against tvrprom and copies it into w_sifprom, which the insert methods use.
				w_sifpromod.setValue(new Integer(w_vrprom_storno));

                Csifpromod = new TvrpromVpi_Combo( w_sifpromod,15,args[0]);

		JLabel l_sifpromod = new JLabel(Fun.Convert("Od vr.prom  "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromod.setColumns(3);



			// Must run after con is open; it sets w_dali_ira, which pretvorba reads later.
			read_chk();

			dummy = new JLabel("                                     ");
			dummy.setHorizontalAlignment(SwingConstants.CENTER);
			dummy.setForeground(Color.red);
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			poruka = new JLabel("                                  ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			//
			// PANEL ZA UNOS PODATAKA
			//

			JPanel textControlsPane = new JPanel();
			// GridBag rows: 0 prompt, 1 blank label, 2 sign label and field, 3 traffic label,
			// field and combo, 4 spacer label, 5 status message.
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left = 5;
			c.insets.top = 5;
			textControlsPane.setLayout(gridbag);

			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.weighty = 0;

			// tekstualna poruka gore

			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartodLabel, c);
			textControlsPane.add(w_sifartodLabel);

			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartod1Label, c);
			textControlsPane.add(w_sifartod1Label);


			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_predznak, c);
			textControlsPane.add(l_predznak);


			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints( w_predznak, c);
			textControlsPane.add( w_predznak);


			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifpromod, c);
			textControlsPane.add(l_sifpromod);


			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints( w_sifpromod, c);
			textControlsPane.add( w_sifpromod);
			

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);


			// zajednicka poruka gore

			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(dummy, c);
			textControlsPane.add(dummy);

			// Add poruka

			c.gridwidth = GridBagConstraints.REMAINDER; // end row
			c.anchor = GridBagConstraints.CENTER;

			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			// Set border for the text controls
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(5, 5, 5, 5)));



			// ///////////////////////////////////
	    // Popunjavanje jtabele
			//
            // ///////////////////////////////////


		Object[][] stats = getFileStats();
        // Create a new table instance
        jt = new javax.swing.JTable( stats, titles );

		// jt must exist before this point because citaj_izdatnice writes the source lines into it.
		System.out.println(new StringBuilder("args8").append(args[8]).toString());
		System.out.println(new StringBuilder("args10").append(args[10]).toString());
        // The lookups run in this order because each one reads fields the one before set.
        // citaj_izdatnice fills w_siftrg, w_sifskla, w_obracpp, w_sifprom and w_sifpart, which the
        // trgovina, skladiste, obracpp, sifprom and partner reads then use.
        try {
        	// insert_brojizd temporarily holds the source number so citaj_izdatnice can find it.
        	// w_sifskla is set from args[10] for the same query.
        	insert_brojizd =  (Integer.parseInt(args[8]) );
    		w_sifskla.setValue(new Integer(args[10]));
            
        	System.out.println("procitao parametre");
        	citaj_izdatnicu();
        	
        	System.out.println("procitao izdatnicu");
        	
        	citaj_trgovinu();
        	System.out.println("procitao trgovinu");
        	
        	citaj_skladiste();
        	System.out.println("procitao skladiste");
        	
			citaj_obracpp(); 
        	System.out.println("procitao obracpp");
			
			citaj_sifprom(); 
        	System.out.println("procitao sifprom");
			
			citaj_sifpart(); 
        	System.out.println("procitao partneraaaa");
        	
        	if ( !ctrl_ponuda() )
        	{
           			w_error = 1;

        	};            

        } catch (Exception e1 )
        {
           System.out.println(e1);
           w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema ponude !!!! "));
        };


		// ////////////////////////////////////////////////////////
		//
		// Add the panels to this component
		//
		// ///////////////////////////////////////////////////////


			JPanel leftPane = new JPanel();

			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			JPanel p = new JPanel();

			// Create an OK, cancel, and help buttons

			JButton wok = new JButton("Ok");

				wartikli = new JButton("Artikli");

			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			whelp.setMnemonic(KeyEvent.VK_H);

			wartikli.setMnemonic(KeyEvent.VK_A);
			wok.setMnemonic(KeyEvent.VK_O);


			// Ok runs ctrl_all first. Only if that passes does it call pretvorba, then show
			// insert_brojizd, which by then holds the newly taken number, and disable the button,
			// so one window runs the conversion once.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					String par[] = { "", "", "", "", "", "", "","", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp04p01_5";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "0";

							if (ctrl_all() )
							{
									pretvorba();
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(new StringBuilder("Kreirana je izdatnica broj ").append(insert_brojizd).toString() ));
									wok.setEnabled(false);
							};


					} catch (Exception ep) {
						ep.printStackTrace();

					}
				}
			});

			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
			// Opens the help PDF named from helpDirectory and w_prghelp through Fun.run; errors
			// are printed.
			whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
					System.out.println(ppp);
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});

			// The Ok button is only placed when construction raised no argument error; help is
			// always placed.
			if ( w_error == 0 )
			{
					p.add(wok);

			};            
			p.add(whelp);

			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

			JPanel contentPane = new JPanel();

			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);

			contentPane.add(leftPane);
			contentPane.add(p);

			setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners, so this does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Builds 999 blank rows for jt. Column 0 holds the row number as text, column 1 the empty
	 * string that marks an unused row, and columns 5 to 7 hold 0.0. Row 1 shows "1".
	 */
	public Object[][] getFileStats() {

	wbrojac = 999;
	  Object[][] results = new Object[wbrojac][8];

    int i=0;

	double a = 0.0;

	String pom = "";

    for (i = 0 ; i< wbrojac; i++) {
		results[i][0] = String.valueOf(i+1);
		results[i][1] = "";
		results[i][2] = new Integer(0);
		results[i][3] = "";
		results[i][4] = "";
		results[i][5] = new Double(a);
		results[i][6] = new Double(a);
		results[i][7] = new Double(a);
    };

	return results;
	
	};




	/**
	 * Joins the source header (tizdgla_vp), its traffic type (tvrprom) and its lines (tizdsta_vp),
	 * keyed by company, year, w_sifskla and insert_brojizd. Lines with kolizl 0 are left out.
	 * Header fields are taken from the first row only, and each row goes into jt row i. It returns
	 * true on every path, including when a query fails.
	 */
	private boolean citaj_izdatnicu() {
		try {

			String sql = "select                        "
				+ "t1.datizd "
				+ "\t,       t1.sifpart   "
				+ ",       t1.sifprom   "
				+ ",       t1.siftrg    "
				+ ",       t1.sifskla   "
				+ ",       t1.obracpp   "
				+ ",       t1.rabgla    "
				+ ",       t1.komentar  "
				+ ",       t1.nacotp    "
				+ ",       t1.obracpp   "
				+ ",       t1.bropri    "
				+ ",       t1.rokdvo    "
				+ ",       t2.nazprom   "
				+ ",       t3.brstaiz   "
				+ ",       t3.sifart    "
				+ ",       t3.kolizl    "
				+ ",       t3.vpcije    "
				+ ",       t3.rabsta    "
				+ ",       t3.nazart    "
				+ ",       t3.jm        "
				+ "   from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3  "
				+ " where "
				+ "  t1.poduzece = "
				+ w_poduzece
				+ "   and   t1.godizd   = "
	    		+ w_godina
				+ "   and   t1.sifskla  = "
	    		+ w_sifskla.getText()
				+ "   and   t1.brojizd  = "
	    		+ insert_brojizd
				+ "   and   t1.sifprom  = t2.sifprom "
	    		+ "   and   t1.poduzece = t2.poduzece "
				+ "   and   t3.poduzece = t1.poduzece "
				+ "   and   t3.godizd   = t1.godizd"
				+ "   and   t3.sifskla  = t1.sifskla  "
				+ "   and   t3.kolizl  != 0 "
                + "   and   t3.brojizd  = t1.brojizd"
				+ " order by 1,7 ";

			System.out.println(new StringBuilder("citammmmmmm").append(sql).toString());
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

	    	// At most 999 lines are copied, the size of jt. The loop stops at the first missing
	    	// row, so the rows after the last line keep their blank values.
	    	wbrojac = 999;

		    int i=0;
		    for (i = 0 ; i< wbrojac; i++) {

					if (rs.next())
					{
		    			if ( i==0 )
		    			{

			    			w_brojizd.setValue(new Integer(insert_brojizd));
							w_sifpart.setValue(new Integer(rs.getString("sifpart")));
							w_sifskla.setValue(new Integer(rs.getString("sifskla")));
							w_rabgla.setValue(new Double((rs.getString("rabgla"))));
							// The traffic code comes from w_sifpromod, not from the source header,
							// so the new document uses the code chosen for storno.
							w_sifprom.setValue(new Integer(w_sifpromod.getText().trim()));
							w_siftrg.setValue(new Integer(rs.getString("siftrg")));
							w_primka.setValue(new Integer(rs.getString("bropri")));
							w_obracpp.setValue(new Integer(rs.getString("obracpp")));
							w_dvo.setValue(new Integer(rs.getString("rokdvo")));
							w_nacin_otp.setValue(rs.getString("nacotp"));
							w_komentar.setText(new StringBuilder("Storno izdatnice br.").append( w_ponuda).toString());

		    			};

	    				System.out.println("-------->"+rs.getString("brstaiz"));

						// Column 1 gets the article code as text. This non-empty value is what the
						// line loop in pretvorba uses to tell filled rows from blank ones.
						jt.setValueAt(new Integer(i+1),i,0);
						jt.setValueAt((rs.getString("sifart")),i,1);
						jt.setValueAt(new Integer((rs.getString("sifart"))),i,2);
						jt.setValueAt(rs.getString("nazart"),i,3);
						jt.setValueAt((rs.getString("jm")),i,4);
						jt.setValueAt(new Double((rs.getString("kolizl"))),i,5);
					    System.out.println("-------->"+rs.getString("brstaiz")+"===="+new Double((rs.getString("kolizl"))));
						jt.setValueAt(new Double((rs.getString("vpcije"))),i,6);
						jt.setValueAt(new Double((rs.getString("rabsta"))),i,7);

					} else break;
				};	// for i
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;
	}


	/**
	 * Looks up the name of the w_siftrg shop through its partner row. If no row is found it shows
	 * a message and returns false. The constructor does not check the result, so a missing shop
	 * only leaves the message.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece, "
				+ "       t1.siftrg  , "
				+ "       t1.sifpart , "
				+ "       t2.nazpart1   "
				+ " from ttrgovin t1 ,tpartner t2 "
				+"where t1.poduzece = "+w_poduzece.trim()
				+" and   t2.poduzece = "+w_poduzece.trim()
				+" and   t1.siftrg   = "+w_siftrg.getText().trim()

				+" and   t1.sifpart = t2.sifpart "

				+ " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

    				w_naztrg.setValue(rs.getString("nazpart1"));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));

					w_naztrg.setValue("Trgovina misteriozno nestala !! ");

				w_siftrg.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;
	}





	/**
	 * Reads the warehouse name for w_sifskla. On no row it shows a message, sets the name field to
	 * that text and returns false.
	 */
	private boolean citaj_skladiste() {
		try {

			String sql = "select sifskla, "
				+ "        nazskla   "
				+ "from tskladis  "
				+"where poduzece = "+w_poduzece.trim()
				+" and   sifskla   = "+w_sifskla.getText().trim()
				+ " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

    				w_nazskla.setValue(rs.getString("nazskla"));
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
		};

		return true;
	}

	/**
	 * Reads the traffic type by company and w_sifprom, keeping only rows with oznaka 2. Columns 3
	 * to 7 are read by position, so the tvrprom column order must stay as it is.
	 */
	private boolean citaj_sifprom() {
		try {

			PreparedStatement stmt_read = con.prepareStatement(
					"select * from tvrprom where      poduzece = ? " +
					"and  oznaka   =  2 " +
					"and  sifprom  = ? ");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazprom.setValue(rs.getString(3));
			
				tvrprom_oznaka   = Integer.parseInt( rs.getString(4));
				tvrprom_dalicije = Integer.parseInt( rs.getString(5));
				tvrprom_zalumin  = Integer.parseInt( rs.getString(6));
				tvrprom_vpcije   = Integer.parseInt( rs.getString(7));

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
		};

		return true;
	}

	/**
	 * Reads the partner by w_sifpart. vlapart and pdvbroj are kept for later:
	 * dodaj_glavu_izdatnice parses vlapart as an int, and the tira writes store pdvbroj as
	 * maticni.
	 */
	private boolean citaj_sifpart() {
		try {

			String sql = " select * from tpartner  where sifpart  = "
				+ w_sifpart.getText()
				+ "   and poduzece = "
				+ w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				w_nazpart1.setValue(rs.getString("nazpart1"));


				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");

				rs.close();
				stmt_read.close();
				return true;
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
		};
		return true;
	}


	/**
	 * Reads the tax mode for w_obracpp. dalipdv sets tobracpp_dalipdv, which every tax amount
	 * below depends on. A non-zero sifosl replaces the tira_sifosl default.
	 */
	private boolean citaj_obracpp() {
		try {

			String sql = "select sifobrac, "
				+ "        nazobrac, "
				+ "        dalipdv , "
				+ "        sifosl   "
				+ "from tobracpp  "
				+"where poduzece = "+w_poduzece.trim()
				+"   and sifobrac = "+w_obracpp.getText().trim()
				+ " order by 1,2";
				System.out.println(sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

    				w_nazobracpp.setValue(rs.getString("nazobrac"));
    				tobracpp_dalipdv = rs.getInt("dalipdv");
    				System.out.println("tobracpp = "+tobracpp_dalipdv);
                    if ( Fun.myGetInt(rs,"sifosl") != 0 )
                            tira_sifosl =  Fun.myGetInt(rs,"sifosl") ;
					tira_siftran= Fun.myGetInt(rs,"siftran") ;
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));

				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");

				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;
	}


	/**
	 * Writes the new document inside one transaction. It takes numbers, inserts the headers, then
	 * handles each filled jt row (clear old rows, line and receipt rows, stock, and tira for the
	 * first line), then commits. Any step returning false throws, and the catch rolls everything
	 * back, restores auto-commit, shows the message through Greska and returns false.
	 */
	private boolean pretvorba() {
		try {


			// With auto-commit off, the tbroj number updates and all inserts stay uncommitted
			// until the commit, so a later failure also undoes the number changes.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");

			   // Must come first: it sets w_dali_300, w_dali_310 and w_dali_600, which decide
			   // whether the counter reads and updates below add an oj filter.
			   if ( !citaj_dalioj() )
			   {
			   	throw new Exception(new StringBuilder(" Greska citaj_dalioj !!\n").append(w_greska).toString());
			   }
			   
			   
			   // Each counter is a read followed by an update to the read value plus one. With
			   // broj 57 in tbroj, the new document gets 57 and the row becomes 58. The read must
			   // come before its update, and both before any insert that uses the number.
			   if ( !citaj_broj_izdatnice() )
			   {
			   	throw new Exception(new StringBuilder(" Greska citaj_broj_izdatnice !!\n").append(w_greska).toString());
			   }
			   
			   if ( !update_broj_izdatnice() )
			   {
			   	throw new Exception(new StringBuilder(" Greska update_broj_izdatnice() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !citaj_broj_fakture() )
			   {
			   	throw new Exception(new StringBuilder(" Greska citaj_broj_fakture() !!\n").append(w_greska).toString());
			   }
			   
			   
			   if ( !update_broj_fakture() )
			   {
			   	throw new Exception(new StringBuilder(" Greska update_broj_fakture() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !citaj_broj_primke() )
			    {
			   	throw new Exception(new StringBuilder(" Greska citaj_broj_primke() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !update_broj_primke() )
			   {
			   	throw new Exception(new StringBuilder(" Greska update_broj_primke() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !citaj_broj_mp_primke() )
			   {
			   	throw new Exception(new StringBuilder(" Greska citaj_broj_mp_primke() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !update_broj_mp_primke() )
			   {
			   	throw new Exception(new StringBuilder(" Greska update_broj_mp_primke() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !citaj_broj_mp_brtrgok() )
			   {
			   	throw new Exception(new StringBuilder(" Greska citaj_broj_mp_brtrgok() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !update_broj_mp_brtrgok() )
			   {
			   	throw new Exception(new StringBuilder(" Greska update_broj_mp_brtrgok() !!\n").append(w_greska).toString());
			   }
			   
			   // The sifdok 600 counter is taken only when tchk enables tira posting; otherwise
			   // insert_redbri keeps its default 0.
			   if ( w_dali_ira == 1  )
			   {


					if (!citaj_broj())
					{
						throw new Exception(new StringBuilder(" Greska  citaj_broj !!\n").append(w_greska).toString());
					}
					
					if ( !update_broj() )
					{
					throw new Exception(new StringBuilder(" Greska  update_broj !!\n").append(w_greska).toString());
					}


			   };
			   
			   // The header inserts read insert_brojizd, insert_brojfak, insert_bropri,
			   // insert_mp_bropri, insert_mp_brtrgok and insert_redbri, so they come after all
			   // counters.
			   if ( !dodaj_glavu_izdatnice() )
			   {
			   	throw new Exception(new StringBuilder(" Greska dodaj_glavu_izdatnice() !!\n").append(w_greska).toString());
			   }
			   
			   if ( !dodaj_glavu_primke_vp()  )
			   {
			   	throw new Exception(new StringBuilder(" Greska dodaj_glavu_primke_vp() !!\n").append(w_greska).toString());
			   }
			   
			   
			   if ( !dodaj_glavu_primke_mp() )
			   {
			   	throw new Exception(new StringBuilder(" Greska dodaj_glavu_primke_mp() !!\n").append(w_greska).toString());
			   }
			   
			   
			   if ( !dodaj_tk()  )
			   {
			   	throw new Exception(" Greska dodaj_tk() !!");
			   }
			   
			   
			   wbrojac = 999;
			   

             	// insert_brstaiz restarts at 0 so the new lines are numbered 1, 2, 3 in the order
             	// the rows are met. prvi_prolaz limits the tira write to the first filled row.
             	int i = 0;
             	insert_brstaiz = 0;
             	boolean prvi_prolaz = true;
	     	for (i = 0; i < wbrojac; i++) 
		    	{
					w_y = (int) i;


					// Only rows whose column 1 is non-empty are processed; blank rows from
					// getFileStats hold "".
					if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0) 
						{

						  // Loads the old_ values for this line number under the new document
						  // numbers and removes rows already stored under those keys, before the
						  // new rows are inserted.
						  ctrl_stavku_izdatnice();
						  
						  if ( !dodaj_stavku_izdatnice() )
						  {
							  throw new Exception(" Greska kod pretvorbe - dodaj stavku izdatnice !!\n"+w_greska);
						    
						  };
						  // tartikli_ambalaza is loaded inside dodaj_stavku_izdatnice, so this
						  // check is only valid after that call.
						  if ( tartikli_ambalaza.compareTo("U") !=0 ) 
						  {
							  if ( !dodaj_zalihe() )
							  {
								  throw new Exception(" Greska kod fakturiranja - zalihe !!\n"+w_greska);
							    
							  };
						  }

						  // IRA se dodaje samo kod prve stavke
						  if ( w_dali_ira == 1  && Integer.parseInt(w_tipizda.trim()) == 3 )
						  {
							  if ( prvi_prolaz )
							  {
								  if ( !dodaj_ira())
								  {
									  	throw new Exception(" Greska dodaj_ira  !!\n"+w_greska);
								  };
							  };
							  prvi_prolaz = false;
						  };
						  

						}

			   };
			   


			   if ( !update_ponuda()  )
			   {
			   	throw new Exception(" Greska update_ponuda() !!\n"+w_greska);
			   }
			   // All inserts and number updates become visible together here.
			   con.commit();
			    
			   
			   // Posting runs after the commit with the new invoice number in par[7], so it is
			   // outside the rolled-back transaction.
			   if ( w_dali_ira == 1  && Integer.parseInt(w_tipizda.trim()) == 3 )
			   {
					String par[] = { "", "", "", "", "", "", "", "", "", "","","" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
					par[7] = String.valueOf(insert_brojfak ) ;
				   
				  Vp03p99_11.proknjizi_fakturu_u_iru(par);
			   };
	    
		    } catch (Exception sqle) {

				// Rollback undoes the counter updates too. Auto-commit is restored before the
				// error dialog; errors during the rollback itself are ignored.
				try
				{
					con.rollback();
					con.setAutoCommit(true);
        	    			System.out.println("rollback");
					Greska(sqle.getLocalizedMessage());
				} catch (Exception e) {
				};

			return false;
	};
				// Reached only on the success path, because the catch returns first; it turns
				// auto-commit back on after the commit.
				try
				{
					con.setAutoCommit(true);
				} catch (Exception sqle) {
				};   

		return true;
	};

    /**
     * Adjusts tzalihe_mp for the current article, keyed by company, w_sifskla as siftrg, year and
     * article code. An existing row is updated through upd_zalihe; otherwise ins_zalihe creates
     * one. The tzalihe_ fields are reset to 0 first, so the insert path starts from zero stock.
     */
    private boolean dodaj_zalihe(){
	try {

			String sql = "select kolzal , "
				+ "            vrizal , "
                		+ "            kolizl , "
                		+ "            vriizl  "
                		+ "        from tzalihe_mp     "
				+"where poduzece  = "+w_poduzece
				+"   and siftrg    = "+w_sifskla.getText().trim()
				+"   and godzal    = "+w_godina
				+"   and sifart    = "+jt.getValueAt(w_y, 2).toString().trim();


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolizl = 0.0;
			tzalihe_vriizl = 0.0;
			
			if (rs.next())
			{
					tzalihe_kolzal = Double.parseDouble( rs.getString(1) ) ;
					tzalihe_vrizal = Double.parseDouble( rs.getString(2) ) ;
					tzalihe_kolizl = Double.parseDouble( rs.getString(3) ) ;
					tzalihe_vriizl = Double.parseDouble( rs.getString(4) ) ;
					
					if ( !upd_zalihe() )
					{
						rs.close();
						stmt_read.close();
						return false;
					};

			} else
			{
				
					if ( !ins_zalihe() )
					{
						rs.close();
						stmt_read.close();
						return false;
					};
			};

			rs.close();
			stmt_read.close();

	
	} catch (Exception sqle) {

	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    };
	
	
	return true;
    };
    
    

    /**
     * Inserts a new 16-column stock row built as zero stock plus this line's change. For a storno
     * line of -3 at 10.00 with no old line, kolzal is 3, vrizal 30, kolizl -3 and vriizl -30. The
     * row is only written when the article's ambalaza is not "U".
     */
    private boolean ins_zalihe () 
    {
	try 
	{
		
	    PreparedStatement stmt = 
	       con.prepareStatement(
				"insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

	    stmt.setInt(1,Integer.parseInt(w_poduzece) ); 
	    stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); 
	    stmt.setInt(3,Integer.parseInt(w_sifskla.getText().trim()) ); 
	    stmt.setInt(4,Integer.parseInt(w_godina) ); 

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(5, null );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};
	
              stmt.setInt   (6,  0); 
              stmt.setInt   (7,  0);  
              stmt.setDouble(8,  tzalihe_kolzal+old_kolicina-new_kolicina);  
              stmt.setDouble(9,  tzalihe_vrizal+old_mpcije-new_mpcije  ); 
              stmt.setDouble(10, 0.0  ); 
              stmt.setDouble(11, 0.0  ); 
              stmt.setDouble(12, tzalihe_kolizl-old_kolicina+new_kolicina  ); 
              stmt.setDouble(13, tzalihe_vriizl-old_mpcije+new_mpcije  );  
              stmt.setInt(14,  0 ); 
	
		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(15, null );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};


		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			// The sixteenth column takes the document date, rebuilt from the dd/MM/yyyy text as
			// yyyy-MM-dd, as java.sql.Date.valueOf needs.
			stmt.setDate(16, java.sql.Date.valueOf( novi_datum) );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};

if ( tartikli_ambalaza.compareTo("U") !=0 )
{
	    stmt.executeUpdate();
};
        stmt.close();
        return true;

	} catch (Exception sqle) {

	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
        }
    }





    /**
     * Adds the line's change to the stock row read by dodaj_zalihe. kolzal gains old minus new
     * quantity and kolizl gains new minus old, and the values work the same way. With kolzal 50,
     * old 0 and new -3, kolzal becomes 53 and kolizl drops by 3. zadizlaz takes the document date.
     */
    private boolean upd_zalihe (){
	                
       try 
	{

		    PreparedStatement stmt = con.prepareStatement(
				"update tzalihe_mp    set kolzal = ?, " +
				"     vrizal = ?, " +
                		"     kolizl = ?, " +
                		"     vriizl = ?, " +
                		"     zadizlaz = ? " +
                		"  where poduzece  = "+w_poduzece +
				"   and siftrg    = " +w_sifskla.getText().trim() +
				"   and godzal    = "+w_godina +
				"   and sifart    = "+jt.getValueAt(w_y, 2).toString().trim() ); 

              stmt.setDouble(1, tzalihe_kolzal+old_kolicina-new_kolicina);  
              stmt.setDouble(2, tzalihe_vrizal+old_mpcije-new_mpcije  ); 
              stmt.setDouble(3, tzalihe_kolizl-old_kolicina+new_kolicina  ); 
              stmt.setDouble(4, tzalihe_vriizl-old_mpcije+new_mpcije  );  

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(5, java.sql.Date.valueOf( novi_datum) );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};

if ( tartikli_ambalaza.compareTo("U") !=0 )
{
	    stmt.executeUpdate();
};
        stmt.close();
        return true;

	} catch (Exception sqle) {

	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
        }
    }

    /**
     * Loads the article's tax code, ambalaza and pet, then the tax rate row valid on the document
     * date. It returns false with a message when either row is missing, and on any exception.
     */
    private boolean read_art_za_insert ( String s)
    {
     System.out.println("Artikal artikal");

    String ddd = " ";
    String dday = " " ;
	String dmonth = " ";
	String dyear  = " ";
	String novi_datum = " ";

    
	try {
    	String sql1 = "select t1.sifart , "
    	+ "   t1.nazart , "
    	+ "   t1.ambalaza , "
    	+ "   t1.sifpor , "
    	+ "   t2.cijena1, "
    	+ "    t1.pet "
    	+ "      from tartikli t1 left join tcijene t2 on"
    	+ "                        t1.sifart   =  t2.sifart   and"
    	+ "                        t1.poduzece =  t2.poduzece    "
    	+ "                        and     t2.siftrg    = "+w_sifskla.getText()
    	+ "  where "
    	+ "         t1.sifart    = "+s.trim()
    	+ " and     t1.poduzece  = "+w_poduzece;

		System.out.println(sql1);

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql1);

			if ( rs.next() )
			{

				System.out.println("Artikallllllllll");
					tartikli_sifpor   = Integer.parseInt( rs.getString("sifpor"));
					tartikli_ambalaza = rs.getString("ambalaza");
					tartikli_pet = rs.getDouble("pet");
                                                        stmt_read.close();
		} else
		{

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                                                        stmt_read.close();
						return false;

		}

	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;

        };

    
	try {
		 try {
         	      ddd = w_datizd.getText().trim();
         	      dday = ddd.substring(0,2);
         	      dmonth = ddd.substring(3,5);
         	      dyear = ddd.substring(6);
	         } catch (Exception sqlf) 
		  {
         	     System.out.println(sqlf);
	         };
         
         // Turns the document date text dd/MM/yyyy into yyyy-MM-dd for the comparison with
         // datum_vazenja.
         novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
         
	     // Rate rows with datum_vazenja on or before the document date are sorted newest first, so
	     // the first row is the rate in force on that date.
	     String sql1 = "select * from tporstop where "  
		     + "       sifpor   = " + tartikli_sifpor
		     + "  and  poduzece =    " +w_poduzece
                                + "  and  datum_vazenja <=  '"+ novi_datum + "'"
		     + " order by datum_vazenja desc";


		     Statement stmt_read = con.createStatement();
		     ResultSet rs = stmt_read.executeQuery(sql1);

		     if ( rs.next() )
		     {

                            System.out.println("Naso porezzzz");
			     tporstop_stopa1   = Double.parseDouble( rs.getString("stopa1").trim() );
			     tporstop_oznaka1  = rs.getString("oznaka1").trim();
			     
			     tporstop_stopa2   = Double.parseDouble( rs.getString("stopa2").trim() );
			     tporstop_oznaka2  = rs.getString("oznaka2").trim();
			     
			     tporstop_stopa3   = Double.parseDouble( rs.getString("stopa3").trim() );
			     tporstop_oznaka3  = rs.getString("oznaka3").trim();
			     
			     tporstop_stopa4   = Double.parseDouble( rs.getString("stopa4").trim() );
			     tporstop_oznaka4  = rs.getString("oznaka4").trim();
			      stmt_read.close();
			     return true;
		     } else
                                     {  
                                        poruka.setForeground(Color.red);
                                        poruka.setText(Fun.Convert(new StringBuilder("Za {ifru poreza ").append(tartikli_sifpor).append(" ne  postoje prijavljene stope !").toString() ));
                                        stmt_read.close();
                                        return false;
                                     }
	         
	} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	        }
	    };


    
    /**
     * Writes one line. It loads the article and rate, checks the price in tcijene, computes the
     * kk_ values through puni_kk, inserts the tizdsta_vp line, the tprista_vp row, the retail
     * stock change and the tprista_mp row. Each insert failure stores its message in w_greska and
     * returns false, so pretvorba rolls back.
     */
    private boolean dodaj_stavku_izdatnice () {
	try {


		    read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim());
			
			int w_bropri   = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije = 0.0;
			double w_marza  = 0.0;


                	try 
			{
				// The price row is looked up by the shop code w_siftrg. A missing row stops the
				// line with a message that also goes into w_greska.
				String sql = "select bropri   , "
				+ "    brstapri , "
				+ "    cijena1  , "
				+ "    datpri   , "
				+ "    cijena2    "
				+ " from tcijene   where "
				+ "         sifart    = "+jt.getValueAt(w_y, 2).toString()
				+ " and     poduzece  = "+w_poduzece
				+ " and     siftrg    = "+w_siftrg.getText().trim();

                                            System.out.println(sql);

					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);

					if ( rs.next())
					{
						
							w_bropri   = Integer.parseInt(rs.getString("bropri"));
							w_brstapri = Integer.parseInt(rs.getString("brstapri"));
							w_datpri   = rs.getString("datpri");


							// These assign the fields. The local w_vpcije and w_marza declared
							// above stay 0, and the local w_marza is the one the margin formula
							// below uses.
							this.w_vpcije = Fun.myGetDouble(rs,"cijena2");
							this.w_marza  = 0.0;
							
							w_pocetna_vpcije = this.w_vpcije;
							
							w_greska = Fun.Convert(" ");


					              	stmt_read.close();

				} else 
				{

					w_bropri   = 0;
					w_brstapri = 0;
					
					w_pocetna_vpcije = 0.0;

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(new StringBuilder("Za artikal ").append(jt.getValueAt(w_y, 2).toString()).append(" nema cijene u maloprodaji !!").toString() ));
				w_greska= Fun.Convert(new StringBuilder("Za artikal ").append(jt.getValueAt(w_y, 2).toString()).append(" nema cijene u maloprodaji !!").toString() );

                                        stmt_read.close();
                                        return false;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			};

                	// Checks for a tprista_mp row with the tcijene receipt key, but both branches
                	// call puni_kk, so the result only changes a log line. puni_kk also resets
                	// w_pocetna_vpcije to the table price, replacing cijena2 read above.
                	try 
			{
            			        String sql = "select *    from tprista_mp   where "
			                   + "       poduzece    = "+w_poduzece
            			         + " and     siftrg    = "+w_siftrg.getText()
                                            + " and     bropri    = "+w_bropri
                                            + " and     brstapri  = "+w_brstapri
                                            + " and     datpri    ="+"'"+w_datpri+"'"; 

                                        System.out.println(sql);
                                        Statement stmt_read = con.createStatement();
                                        ResultSet rs = stmt_read.executeQuery(sql);
     
                                        if ( !rs.next() )
                                        {
                                                puni_kk();
                                                System.out.println("Ne postojiiiii");
					} else
					{
                                      puni_kk();
					};

					stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();
				return false;
			};

			double pom = 0.0 ;
			BigDecimal b =  new BigDecimal(0);
			BigDecimal a =  new BigDecimal(0);

			new_kolicina = 0.0;
			new_mpcije   = 0.0;

			// Increases before the insert, so the first written line gets number 1.
			insert_brstaiz = insert_brstaiz + 1; 
			
			
			temp_rabsta = (double) Double.parseDouble( (String) jt.getValueAt(w_y, 7).toString() );

              		PreparedStatement stmt = 
	              	con.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");

                  	stmt.setInt(1,Integer.parseInt(w_poduzece) ); //poduzece
                 	stmt.setInt(2,insert_brojizd);
                  	stmt.setInt(3,Integer.parseInt(w_godina) ); //godina
                	stmt.setInt(4,insert_brstaiz ); //brojac stavke

                 	stmt.setInt(5,Integer.parseInt((String) jt.getValueAt(w_y, 2).toString()) ); //sifart

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(6, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


	 		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()) ); //sifpart
	 		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()) ); //sifprom
	 		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()) ); //sifskla


                int p_predznak = Integer.parseInt(w_predznak.getText().trim());

			// The sign is written back into jt column 5, so every later step for this row (tprista
			// rows, stock, tira) sees the signed quantity. With quantity 3 and sign -1 the cell
			// becomes -3.0.
			jt.setValueAt(Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * p_predznak, w_y, 5 );
                 	stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ); //kolicina


			pom = 0.0;

				// Margin is (local w_marza 0 + price rounded to two places - w_pocetna_vpcije)
				// times quantity. Because puni_kk just set w_pocetna_vpcije to the same price, a
				// price already at two decimals gives 0. For example, 12.50 with quantity -4 gives
				// 0.
				pom = (w_marza + ( Fun.round( (double) Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString()) ,2) - w_pocetna_vpcije) )*Double.parseDouble(jt.getValueAt(w_y, 5).toString());


				b =  new BigDecimal(0);
				a =  new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				

			System.out.println(new StringBuilder("ins--->").append(w_pocetna_vpcije).toString() );
			System.out.println(new StringBuilder("ins--->").append(w_vpcije).toString() );
			System.out.println(new StringBuilder("ins--->").append( Fun.round( (double) Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString()) ,2)  - w_pocetna_vpcije).toString() );
			System.out.println(new StringBuilder("ins-kol-->").append(Double.parseDouble(jt.getValueAt(w_y, 5).toString())).toString() );
			System.out.println(new StringBuilder("ins--->").append( Fun.round(pom ,2) ).toString() );
			stmt.setDouble(11, pom ); //marza

			stmt.setDouble(12,Fun.round(Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString()) ,2) );

			stmt.setDouble(13,0.00 );

			stmt.setDouble(15,0.00 );

			stmt.setDouble(16,0.0);


		
		// Column 17 stores the tax rate only when tax is computed; otherwise 0.
		if ( tobracpp_dalipdv == 1 )
		{
			stmt.setDouble(17,tporstop_stopa1 );
		} else
		{
			stmt.setDouble(17, 0.0 ); 

		};
		stmt.setDouble(18, 0.00);
	
		
                stmt.setInt(19,tartikli_sifpor); 

			// Discount amount is percent times price over 100 times signed quantity. With 10
			// percent, price 10.00 and quantity -3 this is -3.00, and it is also kept in
			// w_calc_rabat for the tax base below.
			pom = temp_rabsta * Fun.round(Double.parseDouble((String) jt.getValueAt(w_y, 6).toString()), 2)/100.0  * Double.parseDouble((String) jt.getValueAt(w_y, 5).toString());

		stmt.setDouble(20,Fun.round(pom ,2)); //rabat

                                    double w_calc_rabat = pom;
                                    pom = 0.0;
                                    double w_calc_por =0.0;


          			  if ( insert_brstaiz == 8 ) 
          				  {
              			      Fun.MyDebug("debugirammmmm");
              			          
          				  };
          			    
          			    
          			    // Tax is worked on the absolute quantity and the sign is put back at the
          			    // end. With price 10.00, quantity -3, discount -3.00 and rate 25: base
          			    // 10*3 - (-3)(-1) = 27, tax 6.75, signed -6.75. Column 14 gets 0 when
          			    // tobracpp_dalipdv is not 1.
          			    double pom_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
                                    int pom_predznak = 1;
          			  if ( pom_kolicina < 0.0 )
          			  {
          			    pom_predznak = -1;
          			  };
          			  
          			  pom_kolicina = Math.abs(pom_kolicina);


          			  pom = Fun.round( Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString()) ,2) * pom_kolicina - w_calc_rabat*pom_predznak;
				  pom = Fun.round(pom,2); 
				  pom = pom * tporstop_stopa1/100.0;
				  pom = Fun.round(pom,2);

				  pom = pom * pom_predznak;


				if ( tobracpp_dalipdv == 1 )
				{
					w_calc_por = pom;
				} else
				{
					w_calc_por = 0.0;
				};

				stmt.setDouble(14, w_calc_por); //porez

				stmt.setDouble(21,temp_rabsta ); 
				System.out.println(new StringBuilder("rabsta =").append(temp_rabsta).toString());

		stmt.setString(22,(String) jt.getValueAt(w_y, 3).toString() ); //nazart
		stmt.setString(23,(String) jt.getValueAt(w_y, 4).toString() ); //jm
		stmt.setInt(24,0  );
		stmt.setString(25,"3"  );
    	
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");

		Fun.MyDebug(stmt.toString());

    		stmt.executeUpdate();
    	                stmt.close();
	
	
	// These feed dodaj_zalihe: quantity -3 at price 10.00 gives new_kolicina -3 and new_mpcije
	// -30.00.
	new_kolicina = Double.parseDouble( (String) jt.getValueAt(w_y, 5).toString() ) ;
	pom = 0.0;

  	pom = ( Fun.round( Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString()) ,2) ) * Double.parseDouble( (String) jt.getValueAt(w_y, 5 ).toString() );
	new_mpcije = Fun.round(pom,2);

	w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();
			return false;
		};
		


// Inserts the tprista_vp row under insert_bropri and the w_sifskla warehouse, with the jt line
// number, the signed quantity and the kk_ values. Columns 25 and 35 hold kk_mpcije minus margin
// minus tax. With price 10 and rate 25 that is 12.5 - 0 - 2.5 = 10. The row is skipped for
// ambalaza "U".
try {

    	PreparedStatement stmt = 
    	con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

	    stmt.setInt(1,Integer.parseInt(w_poduzece) ); //poduzece
	    stmt.setInt(2,Integer.parseInt(w_sifskla.getText()) ); //sifskla
	    stmt.setInt(3,Integer.parseInt(w_godina) ); //godina
	
		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(4, java.sql.Date.valueOf( novi_datum) );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};

	    stmt.setInt(5,insert_bropri); //bropri
	stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()) );
   stmt.setInt(7,Integer.parseInt( (String) jt.getValueAt(w_y, 2).toString() ) ); //sifart
   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()) ); //sifpart 
	stmt.setDouble(9,Double.parseDouble( (String) jt.getValueAt(w_y, 5 ).toString() ) ); //kolicina
	stmt.setInt(10,3 ); 
    	stmt.setDouble(11,kk_fakcije   ); 
    	stmt.setDouble(12,kk_fakrab    ); 
    	stmt.setString(13,kk_ozrab     );  
    	stmt.setDouble(14,kk_zavtro1   ); 
    	stmt.setString(15,kk_oztros1   ); 
    	stmt.setDouble(16,kk_zavtro2   ); 
    	stmt.setString(17,kk_oztros2   ); 
    	stmt.setDouble(18,kk_zavtro3   ); 
    	stmt.setString(19,kk_oztros3   ); 
    	stmt.setDouble(20,kk_mpmarza   ); 
    	stmt.setString(21,kk_ozmpmar   ); 
    	stmt.setInt(22,tartikli_sifpor ); 
	stmt.setDouble(23,0.0);
	stmt.setDouble(24,0.0);

    	stmt.setDouble(25,kk_mpcije-kk_mpmarza-kk_vporez    ); 
    	stmt.setString(26,w_operater); 
    	stmt.setDouble(27,kk_jfakvrije ); 
    	stmt.setDouble(28,kk_jnabvrije ); 
    	stmt.setDouble(29,kk_jrabat    ); 
    	stmt.setDouble(30,kk_jtros1    ); 
    	stmt.setDouble(31,kk_jtros2    ); 
    	stmt.setDouble(32,kk_jtros3    ); 
    	stmt.setDouble(33,kk_jmpmarza  ); 
    	stmt.setDouble(34,0.0          );
    	stmt.setDouble(35,kk_mpcije-kk_mpmarza-kk_vporez  );
    	stmt.setDouble(36,0.0          );
	stmt.setString(37,""          );
    	stmt.setDouble(38,0.0          );
    	stmt.setDouble(39,kk_mpcije -kk_vporez        );

    	stmt.setDouble(40,kk_pet       );
    	stmt.setDouble(41,kk_vpet       );


    	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");

if ( tartikli_ambalaza.compareTo("U") !=0 ) 
{
    	stmt.executeUpdate();
};
     	 stmt.close();
				

	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();
		return false;

        };

// Reads the retail stock row again so the update below starts from current values. A read failure
// is only recorded in w_greska, and the update then starts from 0.
try {

			String sql2 = "select kolzal , "
				+ "            vrizal , "
                		+ "            kolula , "
                		+ "            vriula  "
                		+ "        from tzalihe_mp     "
				+"where poduzece  = "+w_poduzece
				+"   and siftrg    = "+w_sifskla.getText()
				+"   and godzal    = "+w_godina
				+"   and sifart    = "+jt.getValueAt(w_y, 2).toString();

                Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql2);

			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;

			tzalihe_kolula = 0.0;
			tzalihe_vriula = 0.0;

			if (rs.next())
			{
					tzalihe_kolzal = Double.parseDouble( rs.getString(1) ) ;
					tzalihe_vrizal = Double.parseDouble( rs.getString(2) ) ;

					tzalihe_kolula = Double.parseDouble( rs.getString(3) ) ;
					tzalihe_vriula = Double.parseDouble( rs.getString(4) ) ;
			};

			rs.close();
			stmt_read.close();

	
	} catch (Exception sqle) {

	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();
    };



	try {
			
                           PreparedStatement stmt; 

		    stmt = con.prepareStatement(
				"update tzalihe_mp    set kolzal = ?, " +
				"     vrizal = ?, " +
                		"     kolula = ?, " +
                		"     vriula = ?, " +
                		"     zadulaz = ? " +
                		"  where poduzece  = "+w_poduzece +
				"   and siftrg   = " +w_sifskla.getText().trim() +
				"   and godzal   = "+w_godina +
				"   and sifart   = "+jt.getValueAt(w_y, 2).toString() ); 

               // Stock changes by minus the old quantity minus the signed new quantity. Storno
               // quantity -3 with no old row raises kolzal and kolula by 3, and value by 3 times
               // kk_mpcije (3 * 12.5 = 37.5). dodaj_zalihe later reads this row again, so it
               // starts from the values written here.
               stmt.setDouble(1, tzalihe_kolzal+old_kolicina_mp*-1.0-Double.parseDouble( (String) jt.getValueAt(w_y,5).toString() )); 
               stmt.setDouble(2, tzalihe_vrizal+old_kolicina_mp*old_mpcije_mp*-1.0  - Double.parseDouble(  jt.getValueAt(w_y, 5   ).toString() )*kk_mpcije)  ;

               stmt.setDouble(3, tzalihe_kolula+old_kolicina_mp*-1.0-Double.parseDouble( (String) jt.getValueAt(w_y,5).toString() )); 
               stmt.setDouble(4, tzalihe_vriula+old_kolicina_mp*old_mpcije_mp*-1.0  - Double.parseDouble(  jt.getValueAt(w_y, 5   ).toString() )*kk_mpcije)  ;

		System.out.println(new StringBuilder("----tzalihe-mp----").append(stmt.toString()).toString() );

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(5, java.sql.Date.valueOf( novi_datum) );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
                    w_greska = sqlf.toString();
		};


			if ( tartikli_ambalaza.compareTo("U") !=0 ) 
			{

    				stmt.executeUpdate();
			};

		stmt.close();

	
	} catch (Exception sqle) {

	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();

		return false;
    };



// Inserts the tprista_mp row under insert_mp_bropri for the shop w_siftrg. The quantity is the jt
// quantity times -1, so a storno line of -3 is stored as 3. The price is kk_mpcije and the rate
// tporstop_stopa1.
try {

    	PreparedStatement stmt = 
    	con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

	    stmt.setInt(1,Integer.parseInt(w_poduzece) ); //poduzece
	    stmt.setInt(2,Integer.parseInt(w_siftrg.getText()) ); //siftrg
	    stmt.setInt(3,Integer.parseInt(w_godina) ); //godina
	
		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			stmt.setDate(4, java.sql.Date.valueOf( novi_datum) );

		} catch (Exception sqlf) {
		  System.out.println(sqlf);
		};

	    stmt.setInt(5,insert_mp_bropri); //bropri
	stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
	stmt.setInt(7,Integer.parseInt( (String) jt.getValueAt(w_y, 2).toString() ) ); //sifart
	stmt.setInt(8,Integer.parseInt(w_sifpart.getText()) ); //sifpart 
	stmt.setDouble(9,Double.parseDouble( (String) jt.getValueAt(w_y, 5 ).toString() ) * -1.0 ); //kolicina	
	stmt.setInt(10,kk_formula  ); 
    	stmt.setDouble(11,kk_fakcije   ); 
    	stmt.setDouble(12,kk_fakrab    ); 
    	stmt.setString(13,kk_ozrab     );  
    	stmt.setDouble(14,kk_zavtro1   ); 
    	stmt.setString(15,kk_oztros1   ); 
    	stmt.setDouble(16,kk_zavtro2   ); 
    	stmt.setString(17,kk_oztros2   ); 
    	stmt.setDouble(18,kk_zavtro3   ); 
    	stmt.setString(19,kk_oztros1   ); 
    	stmt.setDouble(20,kk_mpmarza   ); 
    	stmt.setString(21,kk_ozmpmar   ); 
    	stmt.setInt(22,kk_sifpor ); 
	stmt.setDouble(23,kk_jporez);
	stmt.setDouble(24,kk_vporez);

    	stmt.setDouble(25,kk_mpcije    ); 
    	stmt.setString(26,w_operater); 


    	stmt.setDouble(27,kk_jfakvrije ); 
    	stmt.setDouble(28,kk_jnabvrije ); 
    	stmt.setDouble(29,kk_jrabat    ); 
    	stmt.setDouble(30,kk_jtros1    ); 
    	stmt.setDouble(31,kk_jtros2    ); 
    	stmt.setDouble(32,kk_jtros3    ); 
    	stmt.setDouble(33,kk_jmpmarza  ); 
    	stmt.setDouble(34,tporstop_stopa1);
    	stmt.setDouble(35,kk_mpcije       );
    	stmt.setDouble(36,0.0);
    	stmt.setDouble(37,0.0);


	System.out.println(stmt.toString() );

	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");


if ( tartikli_ambalaza.compareTo("U") !=0 ) 
{
    	stmt.executeUpdate();
};
     	stmt.close();


	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
                    w_greska = sqle.getMessage();

		return false;

        };



		return true;
	};


    /**
     * Clears the kk_ fields and recomputes them from the line price. Base (fakcije, jfakvrije,
     * jnabvrije) is the price, and tax per unit is price times rate over 100. The retail price is
     * base plus tax. With price 100 and rate 25, kk_jporez and kk_vporez are 25 and kk_mpcije is
     * 125. It always returns true.
     */
    private boolean puni_kk ()
    {
            kk_formula   =  1    ;
	    kk_fakcije   =  0.0    ;
	    kk_fakrab    =  0.0    ;
	    kk_ozrab     =  ""      ;
	    kk_zavtro1   =  0.0    ;
	    kk_oztros1   =  ""      ;
	    kk_zavtro2   =  0.0    ;
	    kk_oztros2   =  ""      ;
	    kk_zavtro3   =  0.0    ;
	    kk_oztros3   =  ""      ;
	    kk_mpmarza   =  0.0    ;
	    kk_ozmpmar   =  ""      ;
	    kk_sifpor      =  0        ;
	    kk_jporez    =  0.0     ;
	    kk_vporez    =  0.0     ;

	    kk_jfakvrije =  0.0     ;
	    kk_jnabvrije =  0.0     ;
	    kk_jrabat    =  0.0     ;
	    kk_jtros1    =  0.0     ;
	    kk_jtros2    =  0.0     ;
	    kk_jtros3    =  0.0     ;
	    kk_jmpmarza  =  0.0     ;
	    kk_mpcije    =  0.0     ;
	    
	    kk_pet       =  0.0     ;
	    kk_vpet      =  0.0     ;
	    	
	    w_vpcije = 0.0;
	    w_marza  = 0.0;


			// Because w_vpcije was just set to 0.0 this branch always runs. It takes the price
			// from jt column 6 and makes it the starting price for this line.
			if ( w_vpcije == 0.0 )
			{
				w_vpcije = (double) Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString() );
				w_pocetna_vpcije = w_vpcije;
			};
			w_marza  = 0.0;

			kk_formula   =  1    ;
			kk_fakcije   =  w_pocetna_vpcije    ;
			kk_fakrab    =  0.0    ;
			kk_ozrab     =  ""      ;
			kk_zavtro1   =  0.0    ;
			kk_oztros1   =  ""      ;
			kk_zavtro2   =  0.0    ;
			kk_oztros2   =  ""      ;
			kk_zavtro3   =  0.0    ;
			kk_oztros3   =  ""      ;
			kk_mpmarza   =  0.0    ;
			kk_ozmpmar   =  ""      ;
			kk_sifpor      =  tartikli_sifpor       ;

			double pom = 0.0;

              		pom = 0.0;


				pom = w_pocetna_vpcije * tporstop_stopa1/100.0 ;

			kk_jporez    =  pom     ;
			kk_vporez    =  pom     ;

			kk_jfakvrije =  kk_fakcije     ;
			kk_jnabvrije =  kk_fakcije     ;
			kk_jrabat    =  0.0     ;
			kk_jtros1    =  0.0     ;
			kk_jtros2    =  0.0     ;
			kk_jtros3    =  0.0     ;
			kk_jmpmarza  =  0.0     ;
			kk_mpcije    =  pom+kk_fakcije     ;

			kk_pet       =  0.0     ;
			kk_vpet      =  0.0     ;

			System.out.println(new StringBuilder("--------kkkkkkkk-pom=").append(pom).toString());
			System.out.println(new StringBuilder("--------kkkkkkkk-pocetna=").append(w_pocetna_vpcije).toString());

    return true;
    }


    /**
     * Clears old data for the current line number (jt column 0) under the new document numbers. It
     * reads the tizdsta_vp line to set old_kolicina and old_mpcije, reads tprista_vp and deletes
     * the line, then reads tprista_mp and runs two more deletes. Each lookup that finds no row
     * sets its old_ pair to 0 and returns true at once, so later steps run only when every earlier
     * lookup found a row.
     */
    private boolean ctrl_stavku_izdatnice () {
		try {

			String sql = "select *          from tizdsta_vp   where "
				+"         poduzece  = "+w_poduzece
				+" and     sifskla   = "+w_sifskla.getText().trim()
				+" and     godizd    = "+w_godina
				+" and     brojizd   = "+insert_brojizd
				+" and     brstaiz   = "+jt.getValueAt(w_y, 0).toString() ;


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( !rs.next() )
			{
				old_kolicina = 0.0;
				old_mpcije   = 0.0;
                                              	stmt_read.close();
				return true;

			} else
			{
	                	old_kolicina = Double.parseDouble( rs.getString("kolizl") ) ;
	            		// Old value is price times quantity rounded half-up to two places; vpcije
	            		// 10 and kolizl 4 give 40.00.
	            		old_mpcije   = Double.parseDouble( rs.getString("vpcije") ) * Double.parseDouble( rs.getString("kolizl"));

				double pom = 0.0 ;
				BigDecimal b =  new BigDecimal(0);
				BigDecimal a =  new BigDecimal(0);


				pom = old_mpcije;
				a =  new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();



				stmt_read.close();

			};
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};

		try {

			String sql = "select *          from tprista_vp   where "
				+"         poduzece  = "+w_poduzece
				+" and     sifskla   = "+w_sifskla.getText().trim()
				+" and     godpri    = "+w_godina
				+" and     bropri    = "+insert_bropri
				+" and     brstapri  = "+jt.getValueAt(w_y, 0).toString() ;


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( !rs.next() )
			{
				old_kolicina_vp = 0.0;
				old_mpcije_vp   = 0.0;
                                                	stmt_read.close();
				return true;
			} else 
			{
                        		old_kolicina_vp = Double.parseDouble( rs.getString("kolicina") ) ;
                    		old_mpcije_vp   = Double.parseDouble( rs.getString("mpcije") ) * Double.parseDouble( rs.getString("kolicina"));
 
				double pom = 0.0 ;
				BigDecimal b =  new BigDecimal(0);
				BigDecimal a =  new BigDecimal(0);


				pom = old_mpcije;
				a =  new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();
 
                                                	stmt_read.close();
					
 			};
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		};

		try {

			// Removes the line found above so the insert in dodaj_stavku_izdatnice can use the
			// same key.
			PreparedStatement stmt = con.prepareStatement(
				"delete from  tizdsta_vp   where "
				+"         poduzece  = "+w_poduzece
				+" and     sifskla   = "+w_sifskla.getText().trim()
				+" and     godizd    = "+w_godina
				+" and     brojizd   = "+insert_brojizd
				+" and     brstaiz   = "+jt.getValueAt(w_y, 0).toString() ); 

				System.out.println(stmt);

			stmt.executeUpdate();
                stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};

		try {

			String sql = "select *          from tprista_mp   where "
				+"         poduzece  = "+w_poduzece
				+" and     siftrg    = "+w_siftrg.getText().trim()
				+" and     godpri    = "+w_godina
				+" and     bropri    = "+insert_mp_bropri
				+" and     brstapri  = "+jt.getValueAt(w_y, 0).toString() ;


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( !rs.next() )
			{
				old_kolicina_mp = 0.0;
				old_mpcije_mp   = 0.0;
                                                 	stmt_read.close();
				return true;
			};

                    		old_kolicina_mp = Double.parseDouble( rs.getString("kolicina") ) ;
                    		old_mpcije_mp   = Double.parseDouble( rs.getString("mpcije") ) * Double.parseDouble( rs.getString("kolicina"));


				double pom = 0.0 ;
				BigDecimal b =  new BigDecimal(0);
				BigDecimal a =  new BigDecimal(0);


				pom = old_mpcije;
				a =  new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();



                                                stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};


		try {

			PreparedStatement stmt = con.prepareStatement(
				"delete from  prista_vp   where "
				+"         poduzece  = "+w_poduzece
				+" and     sifskla   = "+w_sifskla.getText().trim()
				+" and     godpri    = "+w_godina
				+" and     bropri    = "+insert_bropri
				+" and     brstapri  = "+jt.getValueAt(w_y, 0).toString() ); 

				System.out.println(stmt);

			stmt.executeUpdate();
                                        stmt.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};


		try {

			PreparedStatement stmt = con.prepareStatement(
				"delete from  prista_mp   where "
				+"         poduzece  = "+w_poduzece
				+" and     siftrg    = "+w_siftrg.getText().trim()
				+" and     godpri    = "+w_godina
				+" and     bropri    = "+insert_mp_bropri
				+" and     brstapri  = "+jt.getValueAt(w_y, 0).toString() ); 

				System.out.println(stmt);

			stmt.executeUpdate();
                                        stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
               return false;
		};

               return true;


    };


    /**
     * Inserts one trgok row for the shop with insert_mp_brtrgok, the document date, partner and
     * insert_mp_bropri. The description is cut to 30 characters. substring throws when the text is
     * shorter, and the catch then stores the full text, so both lengths work.
     */
    private boolean dodaj_tk() {
		try {

			PreparedStatement stmt = con.prepareStatement(
				"insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(w_poduzece) );
			stmt.setInt(2,Integer.parseInt(w_godina) );
			stmt.setInt(3,Integer.parseInt(w_siftrg.getText()) );
			stmt.setInt(4,insert_mp_brtrgok );

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(5, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};

			stmt.setInt(6,Integer.parseInt( w_sifpart.getText() ) );
			stmt.setInt(7,insert_mp_bropri );

			try
			{
				stmt.setString(8,new StringBuilder("izdatnica vp-mp/").append(w_sifprom.getText().trim()).append( '-').append(w_nazpart1.getText().trim()).toString().substring(0,30) );
			} catch (Exception sqlf) {
			stmt.setString(8,new StringBuilder("izdatnica vp-mp/").append(w_sifprom.getText().trim()).append( '-').append(w_nazpart1.getText().trim()).toString());
			};
			
       			 stmt.setDouble(9 , 0.0);
			 stmt.setDouble(10, 0.0);
			 stmt.setDouble(11, 0.0);
		 	stmt.setDouble(12, 0.0);
			 stmt.setInt(13,1 );
			
			 stmt.setInt(14,0);
			 stmt.setInt(15,0);

			stmt.executeUpdate();
                stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	};


     /**
      * Inserts the tprigla_vp header for insert_bropri in the w_sifskla warehouse. Column 5 comes
      * from jt column 0 of row w_y, which before the line loop is the first row on the first run.
      * Column 9 stores insert_mp_bropri as text and column 11 stores insert_brojizd.
      */
     private boolean dodaj_glavu_primke_vp () {
		try {


    		PreparedStatement stmt = 
    		con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

	    	stmt.setInt(1,Integer.parseInt(w_poduzece) );
	    	stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()) );
	    	stmt.setInt(3,Integer.parseInt(w_godina) );
	    	stmt.setInt(4,insert_bropri );
	    	stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 0).toString() ) );
   	    	stmt.setInt(6,0);
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(7, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


   	    	stmt.setInt(8,Integer.parseInt(w_sifpart.getText() ) );
  		stmt.setString(9,new StringBuilder(String.valueOf(insert_mp_bropri)).toString() ); 


   	 	stmt.setInt(10,Integer.parseInt(w_sifprom.getText() ));
		
   		stmt.setInt(11, insert_brojizd );


			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(12, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


	    	stmt.setString(13,"0");

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(14, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};

   		stmt.setString(15, "  ");

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(16, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


  		stmt.setString(17, "   "); 

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(18, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};



 		stmt.setInt(19,0);
		stmt.setString(20,w_operater);
System.out.println(stmt.toString() );
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");

		stmt.executeUpdate();
                stmt.close();

		return true;
	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;

        }

	};


    /**
     * Inserts the tprigla_mp header for insert_mp_bropri in shop w_siftrg, with insert_mp_brtrgok
     * in column 6, so it must follow both counter reads.
     */
    private boolean dodaj_glavu_primke_mp () {
		try {


    		PreparedStatement stmt = 
    		con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

	    	stmt.setInt(1,Integer.parseInt(w_poduzece) );
	    	stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()) );
	    	stmt.setInt(3,Integer.parseInt(w_godina) );
	    	stmt.setInt(4,insert_mp_bropri );
   	    	stmt.setInt(5, 0);
  		stmt.setInt(6, insert_mp_brtrgok); 

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(7, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


   	    	stmt.setInt(8,Integer.parseInt(w_sifpart.getText() ) );
  		// Column 9 lists every number taken in this run, as " bropri-57 brojizd-12 brojfak-8
  		// mp_bropri-30 mp_brtrgok-4" for example.
  		stmt.setString(9,new StringBuilder(" bropri-").append(Integer.toString(insert_bropri)).append(" brojizd-").append(Integer.toString(insert_brojizd)).append(" brojfak-").append(Integer.toString(insert_brojfak)).append(" mp_bropri-").append(Integer.toString(insert_mp_bropri)).append(" mp_brtrgok-").append(Integer.toString(insert_mp_brtrgok)).toString());


   	 	stmt.setInt(10,Integer.parseInt(w_sifprom.getText() ));
		
   		stmt.setString(11, Integer.toString(insert_bropri) );


			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(12, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


	    	stmt.setString(13,"    ");

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(14, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};

    		stmt.setString(15, "       ");

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(16, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};


  		stmt.setString(17, "  ");

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(18, java.sql.Date.valueOf( novi_datum) );

			} catch (Exception sqlf) {
			  System.out.println(sqlf);
			};



	 	stmt.setInt(19,0);
		stmt.setString(20,w_operater);

		stmt.executeUpdate();
                stmt.close();

		return true;
	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;

        }

	};



        /**
         * Inserts the new tizdgla_vp header. Two of the 35 columns (punidat and datobr) are
         * literal null, so there are 33 placeholders: parameter 17 is sysdat, 18 kamion, and from
         * there each parameter is two columns after its position. Parameter 22 is izdat, which
         * receives insert_redbri as text (0 when tira is off).
         */
        private boolean dodaj_glavu_izdatnice () {
		try {


    		PreparedStatement stmt = 
    		con.prepareStatement("insert into tizdgla_vp ( poduzece  ,  brojizd   ,  godizd    ,  datizd    ,  sifpart   ,  vlapart   ,  sifprom   ,  datfak    ,  brojfak   ,  sifskla   ,  statusdo  ,  obracpp   ,  tippart   ,  siftipk   ,  rabgla    ,  tipizda   ,  punidat   ,  sysdat    ,  datobr    ,  kamion    ,  autom     ,  rokdvo    ,  nacotp    ,  izdat     ,  komentar  ,  sifval    ,  siftrg    ,  bropri    ,  broobr    ,  pronal    ,  zirorac   ,  autom_sk  ,  sat_fak   ,  vrplac    ,  kor_ime      ) values (   "
		+ "?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?)"
		);

	    	stmt.setInt(1,Integer.parseInt(w_poduzece) );
	    	stmt.setInt(2,insert_brojizd);
	    	stmt.setInt(3,Integer.parseInt(w_godina) );

		
		try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(4, java.sql.Date.valueOf( novi_datum) );
		} catch (Exception sqlf) {
			  System.out.println(sqlf);
		};


	    	stmt.setInt(5,Integer.parseInt(w_sifpart.getText() ) );
		
		// w_vlapart comes from citaj_sifpart in the constructor and must parse as an int, or the
		// insert fails and pretvorba rolls back.
		stmt.setInt(6,Integer.parseInt(w_vlapart)  );
		stmt.setInt(7,Integer.parseInt(w_sifprom.getText()) );


			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(8, java.sql.Date.valueOf( novi_datum) );
			} catch (Exception sqlf) {
				  System.out.println(sqlf);
			};


	    	stmt.setInt(9,insert_brojfak);
	    	stmt.setInt(10,Integer.parseInt(w_sifskla.getText() ) );
	    	stmt.setInt(11,0);

    		          stmt.setInt(12, Integer.parseInt( w_obracpp.getText() ) ); 

    		         stmt.setString(13,  " " ); 
    		          stmt.setInt(14,0 ); 
    		          stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); 

		stmt.setInt(16,Integer.parseInt(w_tipizda.trim()) );



			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(17, java.sql.Date.valueOf( novi_datum) );
			} catch (Exception sqlf) {
				  System.out.println(sqlf);
			};


		stmt.setString(18, " ");
		stmt.setInt(19,0);
		stmt.setInt(20,Integer.parseInt(w_dvo.getText()) );
		stmt.setString(21,w_nacin_otp.getText()) ;
		stmt.setString(22, new StringBuilder().append(insert_redbri).toString()   );
		stmt.setString(23,w_komentar.getText());
		stmt.setInt(24,0);
	    	stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
	    	stmt.setInt(26,insert_bropri);	    
	    	stmt.setInt(27,0);	    
	    	stmt.setInt(28,0);
		stmt.setString(29,"");
		stmt.setInt(30,0 );
		stmt.setInt(31,Fun.MyTime());

		stmt.setInt(32,w_vrplac );

		stmt.setString(33, w_operater);
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		stmt.executeUpdate();
		stmt.close();

	    	// Shows the new receipt and document numbers in their fields once the header is
	    	// written.
	    	w_primka.setValue(new Integer(insert_bropri) );
	    	w_brojizd.setValue(new Integer(insert_brojizd));


		return true;
	} catch (Exception sqle) {

		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;

        }

	};

  
    /**
     * Reads the sifdok 500 counter for shop w_siftrg into insert_mp_bropri. A missing row only
     * shows a message; the field keeps its earlier value and the method still returns true.
     */
    private boolean citaj_broj_mp_primke() {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
				+w_poduzece
				+"   and godina    = "+w_godina
				+"   and oj        = "+w_siftrg.getText()
				+"   and sifdok    =  500 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				insert_mp_bropri = Integer.parseInt(rs.getString(1)) ;
				System.out.println(new StringBuilder("insert_mp_bropri = ").append(insert_mp_bropri).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		return true;
	};


    /**
     * Writes insert_mp_bropri + 1 back to the sifdok 500 row of the shop; errors are printed and
     * the method returns true.
     */
    private boolean update_broj_mp_primke() {
		try {

    			PreparedStatement stmt = 
    			con.prepareStatement(
				"update tbroj         set broj = ? " +
				"     where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and oj        = "+w_siftrg.getText() +
				"   and sifdok    =  500 ");

			stmt.setInt(1,insert_mp_bropri+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;

	};



    /**
     * Reads the sifdok 550 counter for shop w_siftrg into insert_mp_brtrgok; a missing row only
     * shows a message.
     */
    private boolean citaj_broj_mp_brtrgok () {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "
				+w_poduzece
				+"   and godina    = "+w_godina
				+"   and oj        = "+w_siftrg.getText()
				+"   and sifdok    =  550 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				insert_mp_brtrgok = Integer.parseInt(rs.getString(1)) ;
				System.out.println(new StringBuilder("insert_mp_brtrgok= ").append(insert_mp_brtrgok).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		return true;
	};




    /**
     * Writes insert_mp_brtrgok + 1 back to the sifdok 550 row of the shop.
     */
    private boolean update_broj_mp_brtrgok () {
		try {

    			PreparedStatement stmt = 
    			con.prepareStatement(
				"update tbroj          set broj = ? " +
				"     where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and oj        = "+w_siftrg.getText() +
				"   and sifdok    =  550 ");

			stmt.setInt(1,insert_mp_brtrgok+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;

	};


	
    /**
     * Reads the sifdok 200 counter, always filtered by the w_sifskla warehouse, into
     * insert_bropri.
     */
    private boolean citaj_broj_primke () {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "+w_poduzece
				+"   and godina    = "+w_godina
				+"   and sifdok    = 200 "
				+"   and oj        = "+w_sifskla.getText();
				

				System.out.println("Citam iydatnicuuuuu");
				System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				insert_bropri = Integer.parseInt(rs.getString(1)) ;
				System.out.println(new StringBuilder("broj primke = ").append(insert_bropri).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		return true;
	};
	
    /**
     * Reads the sifdok 300 counter into insert_brojizd, which replaces the source number held
     * since construction. The oj filter is added only when w_dali_300 is 1.
     */
    private boolean citaj_broj_izdatnice () {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "+w_poduzece
				+"   and godina    = "+w_godina
				+"   and sifdok    = 300 ";
				
				if ( w_dali_300 == 1 )
				{
					sql+="   and oj        = "+ w_sifskla.getText() ;
				};
				System.out.println("Citam iydatnicuuuuu");
				System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				insert_brojizd = Integer.parseInt(rs.getString(1)) ;
				System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		return true;
	};


    /**
     * Reads the sifdok 310 counter into insert_brojfak, with the oj filter only when w_dali_310 is
     * 1.
     */
    private boolean citaj_broj_fakture () {
		try {

			String sql = "select broj          from tbroj        where poduzece  = "+w_poduzece
				+"   and godina    = "+w_godina
				+"   and sifdok    = 310 ";
				
				if ( w_dali_310 == 1 )
				{
					sql+="   and oj        = "+ w_sifskla.getText() ;
				};

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				insert_brojfak = Integer.parseInt(rs.getString(1)) ;
				System.out.println(new StringBuilder("broj fakture = ").append( insert_brojfak ).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;
	};



	
    /**
     * Writes insert_brojizd + 1 back with the same oj condition as the read, so read and update
     * touch the same row.
     */
    private boolean update_broj_izdatnice() {
		try {
			String pom = "" ;

			if ( w_dali_300 == 1 )
			{
				pom = "   and oj        = "+w_sifskla.getText() ;
			};


    			PreparedStatement stmt = 
    			con.prepareStatement(
				"update tbroj         set broj = ? " +
				"     where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and sifdok    =  300 " + pom

				);

			stmt.setInt(1,insert_brojizd+1);

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;

	};
	



    /**
     * Writes insert_brojfak + 1 back with the same optional oj condition as citaj_broj_fakture.
     */
    private boolean update_broj_fakture () {
		try {
			String pom = "" ;

			if ( w_dali_310 == 1 )
			{
				pom = "   and oj        = "+w_sifskla.getText() ;
			};


    			PreparedStatement stmt = 
    			con.prepareStatement(
				"update tbroj         set broj = ? " +
				"     where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and sifdok    =  310 "
				
				+ pom

				);

			stmt.setInt(1,insert_brojfak+1);

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;

	};

    /**
     * Writes insert_bropri + 1 to the warehouse's sifdok 200 row.
     */
    private boolean update_broj_primke () {
		try {

    			PreparedStatement stmt = 
    			con.prepareStatement(
				"update tbroj         set broj = ? " +
				"     where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and oj        = "+w_sifskla.getText() +
				"   and sifdok    =  200 ");

			stmt.setInt(1,insert_bropri+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};

		return true;

	};

	/**
	 * Reads tvrdokum.oj for sifdok 300, 310 and 600 into the w_dali_ flags. Unlike the counter
	 * reads, a missing row or an error returns false, which stops pretvorba before any number is
	 * taken.
	 */
	private boolean citaj_dalioj() {
		try {

			String sql = " select oj from tvrdokum where "
				+ "       poduzece = "+w_poduzece
				+ " and    sifdok =  300 ";

			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				w_dali_300 = Integer.parseInt(rs.getString("oj")) ;
				System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
                                return false;
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};

		try {

			String sql = " select oj from tvrdokum where "
				+ "       poduzece = "+w_poduzece
				+ " and    sifdok =  310 ";

			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				w_dali_310 = Integer.parseInt(rs.getString("oj")) ;
				System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				return false;
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};


try {

			String sql = " select oj from tvrdokum where "
				+ "       poduzece = "+w_poduzece
				+ " and    sifdok =  600 ";

			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( 
				rs.next()
				)
			{
				w_dali_600 = Integer.parseInt(rs.getString("oj")) ;
				System.out.println(new StringBuilder("broj ira = ").append(insert_brojizd).toString());
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				return false;
			};

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};


		return true;
    };



    private boolean update_ponuda() {
		return true;
		};


    private boolean ctrl_ponuda() {
		return true;
		};



	/**
	 * Reads the tchk rows for program Vp03p02_1. The fifth column of the first row becomes
	 * w_dali_ira; with no row it stays 0 and tira posting stays off.
	 */
	private boolean read_chk() {
		try {

			String sql = "select * from tchk where  "
				+"poduzece     = "+w_poduzece
				+ " and program  = 'Vp03p02_1' "
				+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (
				rs.next()
				)
			{
				w_dali_ira = Integer.parseInt(rs.getString(5)) ;
			};


			rs.next();

System.out.println(new StringBuilder("w_dali_ira ---------------->").append(w_dali_ira).toString());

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
     * Reads the sifdok 600 counter into insert_redbri, filtered by warehouse when w_dali_600 is 1.
     * A missing row or any error throws, which pretvorba turns into a rollback.
     */
    private boolean citaj_broj() throws Exception
    {
	    try
	    {
    	          
		    String pom = "  ";

			if ( w_dali_600 == 1 )
			{
				pom = "   and oj        = "+w_sifskla.getText() ;
			};

		
		      String sql = "select broj          from tbroj        where poduzece  = "
		      		+ w_poduzece
		      		+ "   and godina    = "+w_godina 
    		      		+ "   and sifdok    =  600 " + pom;



		      Statement stmt_read = con.createStatement();
		      ResultSet rs = stmt_read.executeQuery(sql);

		      if (
			                      rs.next()
		      )
		      {
		             	insert_redbri = rs.getInt(1) ;
		System.out.println(new StringBuilder("broj ira = ").append(insert_redbri).toString());
              	rs.close();
		             	stmt_read.close();

                              	return true;
		      } 
		      
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
               	      throw new Exception(Fun.Convert("(600) !"));

		  } 
		  
		  catch(Exception sqle) 
		  {
		  	sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		  	throw new Exception (Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		  }
	};
	
	
    /**
     * Writes insert_redbri + 1 back with the same optional oj filter; errors are rethrown with the
     * database message appended.
     */
    private boolean update_broj() throws Exception {
	    try {
	    
		    String pom = "  " ;


			if ( w_dali_600 == 1 )
			{
				pom = "   and oj        = "+w_sifskla.getText() ;
			};
		   
	           PreparedStatement stmt = 
	                con.prepareStatement(
		                         "update tbroj         set broj = ? " +
		                         "     where poduzece  = "+w_poduzece +
		                         "   and godina    = "+w_godina +
		                         "   and sifdok    =  600 " + pom
			 		            );

	            stmt.setInt(1,insert_redbri+1);
		stmt.executeUpdate();
		    return true;
	        } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        throw new Exception (Fun.Convert(new StringBuilder("Gre{ka kod a`uriranja tbroj (600) !\n").append(sqle.getMessage()).toString()));
	        }
	};


	
	/**
	 * Writes tira for the current line. It takes the lowest tax code with status 0 as w_sifpor,
	 * then looks for a tira row with insert_redbri. If one exists its totals are read and
	 * mijenjaj_glavu_fakture adds this line; otherwise dodaj_glavu_fakture inserts one. pretvorba
	 * calls it only for the first filled line.
	 */
	private boolean dodaj_ira () 
	{
		try 
		{
			String sql = "select min(sifpor) from tporstop where "
					+ "        status =  0  " 
					+ "and  poduzece  = "
						+ w_poduzece;

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				System.out.println(new StringBuilder("stopapor za iru ").append(sql).toString());

				// With no matching rows, min still returns one row whose value is null, so
				// w_sifpor becomes null and parsing it in the tira insert throws.
				if ( rs.next()  ) 
				{
					w_sifpor = rs.getString(1);
	                			stmt_read.close();

				} else
				{

					poruka.setForeground(Color.red);
					poruka.setText("Nema pdv-a !!!");

    				stmt_read.close();
					return false;

				};
			
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		};


		   
		// The oj filter defaults to the shop code from args[3] and switches to the w_sifskla
		// warehouse when w_dali_600 is 1.
		String pom = "  " ;

		pom = "   and oj        = "+w_trgovina ;

		if ( w_dali_600 == 1 )
		{
			pom = "   and oj        = "+w_sifskla.getText() ;
		};
		


		try {
			String sql = "select               "
			+ "poduzece ,  "
			+ "oj       ,  "
			+ "godina   ,  "
			+ "redbri   ,  "
			+ "brofak   ,  "
			+ "datfak   ,  "
			+ "datdvo   ,  "
			+ "sifpart  ,  "
			+ "maticni  ,  "
			+ "sifpor   ,  "
			+ "iznos    ,  "
			+ "neoporez ,  "
			+ "neizvoz  ,  "
			+ "neostalo ,  "
			+ "cl15osnov ,  "
			+ "cl15porez ,  "
			+ "kposnov   ,  "
			+ "kpporez   ,  "
			+ "rjeseno   ,  "
			+ "autom     ,  "
			+ "broobr    ,  "
			+ "opisfak   ,  "
			+ "automsk   ,  "
			+ "nulaosn   ,  "
			+ "autosk    ,  "
			+ "autook    ,  "
			+ "t10osnov  ,  "
			+ "t10porez  ,  "
			+ "dev       ,  "
			+ "iznosd    ,  "
			+ "netuzem   ,  "
			+ "t23osnov  ,  "
			+ "t23porez  ,  "
			+ " t25osnov  ,  "
			+ " t25porez  ,  "
			+ " t5osnov   ,  "
			+ " t5porez   ,  "
			+ " t13osnov  ,  "
			+ " t13porez     "


			+ "  from tira           where "
			+ "poduzece  = "+w_poduzece
			+ "   and godina    = "+w_godina
			+ "   and redbri    = "+insert_redbri
			+ pom;

			System.out.println(new StringBuilder("Citam ira old").append(sql).toString());
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			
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
			
				
			if ( rs.next() )
			{
				
				w_ira_ukupno= Double.parseDouble( rs.getString("iznos") ) ;
				w_ira_osnovica22= Double.parseDouble( rs.getString("cl15osnov") ) ;
				w_ira_porez22=Double.parseDouble( rs.getString("cl15porez") ) ;
				w_ira_osnovica0=Double.parseDouble( rs.getString("neoporez") ) ;
				w_ira_osnovica10=Double.parseDouble( rs.getString("t10osnov") ) ;
				w_ira_porez10=Double.parseDouble( rs.getString("t10porez") ) ;
				w_ira_osnovica23=Double.parseDouble( rs.getString("t23osnov") ) ;
				w_ira_porez23=Double.parseDouble( rs.getString("t23porez") ) ;
				w_ira_pet=Double.parseDouble( rs.getString("neostalo") ) ;
				w_ira_osnovica25=Double.parseDouble( rs.getString("t25osnov") ) ;
				w_ira_porez25=Double.parseDouble( rs.getString("t25porez") ) ;
				w_ira_osnovica5=Double.parseDouble( rs.getString("t5osnov") ) ;
				w_ira_porez5=Double.parseDouble( rs.getString("t5porez") ) ;
				w_ira_osnovica13=Double.parseDouble( rs.getString("t13osnov") ) ;
				w_ira_porez13=Double.parseDouble( rs.getString("t13porez") ) ;

					if ( mijenjaj_glavu_fakture() == false )
					{
						return false;
					};

			} else
			{

				if ( dodaj_glavu_fakture() == false )
				{
					return false;
				};

			};


	rs.close();
	stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();


			System.out.println(sqle.getMessage());
			return false;
		};


		return true;

		
	};


	/**
	 * Inserts a tira row from the current line: base is price times quantity minus the discount,
	 * tax is base times rate when dalipdv is 1, and pet is quantity times the article's pet. There
	 * are 47 columns and 47 placeholders. Any failure is rethrown with the database message.
	 */
	private boolean dodaj_glavu_fakture () throws Exception
	{

		try {


			PreparedStatement stmt = con.prepareStatement(
			"insert into tira (  "
			+ "poduzece ,  "
			+ "oj"+"\t\t,  "
			+ "godina   ,  "
			+ "redbri   ,  "
			+ "brofak   ,  "
			+ "datfak   ,  "
			+ "datdvo   ,  "
			+ "sifpart  ,  "
			+ "maticni  ,  "
			+ "sifpor   ,  "
			+ "iznos    ,  "
			+ "neoporez ,  "
			+ "neizvoz  ,  "
			+ "neostalo ,  "
			+ "cl15osnov,  "
			+ "cl15porez,  "
			+ "kposnov  ,  "
			+ "kpporez  ,  "
			+ "rjeseno  ,  "
			+ "autom    ,  "
			+ "broobr   ,  "
			+ "opisfak  ,  "
			+ "automsk  ,  "
			+ "nulaosn  ,  "
			+ "autosk   ,  "
			+ "autook   ,  "
			+ "t10osnov ,  "
			+ "t10porez ,  "
			+ "dev      ,  "
			+ "iznosd   ,  "
			+ "netuzem  ,  "
			+ "t23osnov ,  "
			+ "t23porez ,  "
			+ "t25osnov ,  "
			+ "t25porez ,  "
			+ "sifras   ,  "
			+ "autogk   ,  "
			+ "rj       ,  "
			+ "t5osnov  ,  "
			+ "t5porez  ,  "
			+ "sifosl   ,  "
			+ "siftran  ,  "
			+ "t13osnov  ,  "
			+ "t13porez  ,  "

			+ "brrac     ,  "

			+ "prostor   ,  "
			+ "napl_ur      "
			
			+ ")  values "
			+ "(?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,? )" );

					stmt.setInt(1,Integer.parseInt(w_poduzece));
			// The oj column takes the skladiste argument when w_dali_600 is 1, otherwise the
			// trgovina argument.
			if ( w_dali_600 == 1 )
			{
					stmt.setInt(2,Integer.parseInt(w_skladiste));
			} else
			{
					stmt.setInt(2,Integer.parseInt(w_trgovina));
			};
					stmt.setInt(3,Integer.parseInt(w_godina));
					stmt.setInt(4,insert_redbri);
					stmt.setInt(5,insert_brojfak);
					stmt.setDate(6, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));


			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);

			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);


            // The due date is the document date plus w_dvo days. Calendar months count from 0,
            // hence month - 1; with a term of 30 the date moves 30 days forward, across months as
            // needed.
            Calendar  calendar = Calendar.getInstance();
            
			calendar.set  (  Integer.parseInt(dyear)            		// year
            		    ,  Integer.parseInt(dmonth)-1  		// month
            	  	    ,  Integer.parseInt(dday)  );		// day

            
            calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()));
            w_datdvo.setValue(calendar.getTime() );  
            
            stmt.setDate(7, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));

					stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()) ); 
					stmt.setString (9,w_pdvbroj);
					stmt.setInt(10,Integer.parseInt(w_sifpor) );


                              double pom = 0.0 ; 
					double w_calc_rabat = 0.0;
                                        double w_calc_pet = 0.0;
                                        double w_calc_por = 0.0;

					// With price 10.00, quantity -3, discount 10 percent, rate 25 and pet 0.5:
					// gross -30.00, discount -3.00, base -27.00, tax -6.75, pet -1.50. iznos is
					// -35.25.
					pom = Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
					double ccc0 = Fun.round(pom,2);


					new_mpcije = ccc0;

	                		pom = 0.0;


					pom = temp_rabsta*Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString())/100.0 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
                                        w_calc_pet = Double.parseDouble(jt.getValueAt(w_y, 5).toString())* tartikli_pet;
                                        w_calc_pet = Fun.round(w_calc_pet,2);

          				w_calc_rabat = Fun.round(pom,2); 


                                        new_mpcije = new_mpcije - w_calc_rabat;
        	          			pom = 0.0;
  	        				pom = new_mpcije * tporstop_stopa1/100.0;

		          		double ccc2 = pom;
                                        if ( tobracpp_dalipdv == 1 )
                                        {
	  		        		w_calc_por = ccc2 ;
                                        } else
                                        {
          		        		w_calc_por = 0.0 ;

                                        };
                                        
                    
					stmt.setDouble(11,(new_mpcije+w_calc_por+w_calc_pet )); //iznos
		stmt.setDouble(12,0.0); //neoporez
				stmt.setDouble(13,MyDouble.parseDouble(("0"))); //neizvoz

                              stmt.setDouble(14,w_calc_pet); //neostalo

// The whole base and tax go into the single pair of columns whose rate equals tporstop_stopa1
// exactly (22, 0, 10, 23, 25, 5 or 13). A rate not in this list leaves every pair at 0 while iznos
// still includes the amount.
if ( tobracpp_dalipdv == 1 )
{

	if ( tporstop_stopa1 == 22.0 )
	{
		stmt.setDouble(15,new_mpcije); //cl15osnov
	} else
	{
		stmt.setDouble(15,0.0); //cl15osnov
	};

	if ( tporstop_stopa1 == 22.0 )
	{
		stmt.setDouble(16,w_calc_por); //cl15porez
	} else
	{
		stmt.setDouble(16,0.0); //cl15porez
	};

} else
{
		stmt.setDouble(15,0.0); //cl15osnov
		stmt.setDouble(16,0.0); //cl15porez

};

				stmt.setDouble(17,MyDouble.parseDouble(("0"))); //kposnov
				stmt.setDouble(18,MyDouble.parseDouble(("0"))); //kpporez
				stmt.setInt(19,0); //rjeseno
				stmt.setInt(20,0); //autom
				stmt.setInt(21,0); //broobr
				stmt.setString(22,"   "); //opisfak

	stmt.setInt(23,0); //automsk


if ( tobracpp_dalipdv == 1 )
{

if ( tporstop_stopa1 == 0.0 )
{

		stmt.setDouble(24,0.0); //nulaosn
		// Parameter 12 (neoporez) was bound to 0 earlier; binding it again here replaces that, so
		// the base lands in neoporez for a zero rate or when tax is not computed.
		stmt.setDouble(12,new_mpcije); //neoporez

} else
{
		stmt.setDouble(24,0.0); //nulaosn
};

} else
{
			stmt.setDouble(24,0.0); //nulaosn
			stmt.setDouble(12,new_mpcije); //neoporez
};
				stmt.setInt(25,0); //autosk
				stmt.setInt(26,0); //autook


if ( tobracpp_dalipdv == 1 )
{

	if ( tporstop_stopa1 == 10.0 )
	{
		stmt.setDouble(27,new_mpcije); //t10osnov
	} else
	{
		stmt.setDouble(27,0.0); //t10osnov
	};


	if ( tporstop_stopa1 == 10.0 )
	{
		stmt.setDouble(28,w_calc_por); //t10porez
	} else
	{
		stmt.setDouble(28,0.0); //t10porez

	};
} else
{
		stmt.setDouble(27,0.0); //t10osnov
		stmt.setDouble(28,0.0); //t10porez
};
				stmt.setInt(29,0); //dev
				stmt.setDouble(30,0.0); //iznosd
				stmt.setDouble(31,0.0); //netuzem

if ( tobracpp_dalipdv == 1 )
{
	if ( tporstop_stopa1 == 23.0 ) 
	{
		stmt.setDouble(32,new_mpcije); //t23osnov
	} else
	{
		stmt.setDouble(32,0.0); //t23osnov
	};


	if ( tporstop_stopa1 == 23.0 ) 
	{
		stmt.setDouble(33,w_calc_por); //t23porez
	} else
	{
		stmt.setDouble(33,0.0); //t23porez
	};


} else
{
		stmt.setDouble(32,0.0); //t23osnov
		stmt.setDouble(33,0.0); //t23porez
};


if ( tobracpp_dalipdv == 1 )
{
	if ( tporstop_stopa1 == 25.0 )
	{
		stmt.setDouble(34,new_mpcije); //t25osnov
	} else
	{
		stmt.setDouble(34,0.0); //t25osnov
	};

	if ( tporstop_stopa1 == 25.0 )
	{
		stmt.setDouble(35,w_calc_por); //t25porez
	} else
	{
		stmt.setDouble(35,0.0); //t25porez
	};
} else
{
		stmt.setDouble(34,0.0); //t25osnov
		stmt.setDouble(35,0.0); //t25porez

};


				stmt.setInt(36, Integer.parseInt(w_sifprom.getText() ) ); //sifras
				stmt.setDouble(37,0.0); //autogk
				stmt.setDouble(38,0.0); //rj

if ( tobracpp_dalipdv == 1 )
{
	if ( tporstop_stopa1 == 5.0 )
	{
		stmt.setDouble(39,new_mpcije); //t5osnov
	} else
	{
		stmt.setDouble(39,0.0); //t5osnov
	};


	if ( tporstop_stopa1 == 5.0 )
	{
		stmt.setDouble(40,w_calc_por); //t5porez
	} else
	{
		stmt.setDouble(40,0.0); //t5porez
	};
} else
{
		stmt.setDouble(39,0.0); //t5osnov
		stmt.setDouble(40,0.0); //t5porez

};


				// sifosl is bound as a double though it is an int field; the value is whole either
				// way.
				stmt.setDouble(41, tira_sifosl); //sifosl
				stmt.setInt(42, tira_siftran); //siftran

if ( tobracpp_dalipdv == 1 )
{
	if ( tporstop_stopa1 == 13.0 )
	{
		stmt.setDouble(43,new_mpcije); //t13osnov
	} else
	{
		stmt.setDouble(43,0.0); //t13osnov
	};


	if ( tporstop_stopa1 == 13.0 )
	{
		stmt.setDouble(44,w_calc_por); //t13porez
	} else
	{
		stmt.setDouble(44,0.0); //t13porez
	};
} else
{
		stmt.setDouble(43,0.0); //t13osnov
		stmt.setDouble(44,0.0); //t13porez
};


				stmt.setInt(45, insert_brojfak); //brrac
				stmt.setString(46, w_skladiste); //prostor
				stmt.setInt(47,1); //napl_ur


				System.out.println(new StringBuilder("ira-insert=").append(stmt.toString()).toString());
				      stmt.executeUpdate();
	
				stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception (Fun.Convert(new StringBuilder("Gre{ka kod dodavanja u IRA !\n\n").append(sqle.getLocalizedMessage()).toString()));

		};
		return true;
	};


	/**
	 * Updates an existing tira row by adding this line's change to the totals read in dodaj_ira.
	 * Base and tax move by new minus old (old_mpcije and its tax), and pet by the new quantity
	 * times pet minus the old quantity times pet. Rate buckets use the same exact-rate matching as
	 * the insert.
	 */
	private boolean mijenjaj_glavu_fakture () throws Exception {
		try {

                       String  pom_oj = "   and oj        = "+w_trgovina ;

                       if ( w_dali_600 == 1 )
                       {
                        	pom_oj = "   and oj        = "+w_sifskla.getText() ;

                       };
			PreparedStatement stmt = con.prepareStatement(
			"update tira set " +
				"            datfak    = ?," +
				" datdvo    = ?," +
				" sifpart   = ?," +
				" maticni   = ?," +
				" sifpor    = ?," +
				" iznos     = ?," +
				" neoporez  = ?," +
				" neizvoz   = ?," +
				" neostalo  = ?," +
				" cl15osnov = ?," +
				" cl15porez = ?," +
				" kposnov   = ?," +
				" kpporez   = ?," +
				" nulaosn   = ?," +
				" t10osnov  = ?," +
				" t10porez  = ?," +
				" t23osnov  = ?," +
				" t23porez  = ?," +
				" t25osnov  = ?," +
				" t25porez  = ?," +
				" sifras    = ?," +
				" t5osnov   = ?," +
				" t5porez   = ?," +
				" sifosl    = ?," +
				" siftran   = ?," +
				" t13osnov  = ?," +
				" t13porez  = ? " +

				"   where poduzece  = "+w_poduzece +
				"   and godina    = "+w_godina +
				"   and redbri    = "+insert_redbri +
				pom_oj
                  );

	// Pet for this line is quantity times the article's pet; quantity -3 and pet 0.5 give -1.50.
	double pom_kol = 0.0;
		pom_kol = Double.parseDouble(  jt.getValueAt(w_y, 5).toString() ) *tartikli_pet;
		pom_kol = Fun.round(pom_kol ,2);


		stmt.setDate(1, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));


			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);

			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);


            Calendar  calendar = Calendar.getInstance();
            
			calendar.set  (  Integer.parseInt(dyear)            		// year
            		    ,  Integer.parseInt(dmonth)-1  		// month
            	  	    ,  Integer.parseInt(dday)  );		// day

            
            calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()));
            w_datdvo.setValue(calendar.getTime() );  

					stmt.setDate(2, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
					
					stmt.setInt (3,Integer.parseInt(w_sifpart.getText().trim()) ); 
					stmt.setString (4,w_pdvbroj)  ;
					stmt.setInt    (5,Integer.parseInt(w_sifpor) );


                              double pom = 0.0 ; 
					double w_calc_rabat = 0.0;
                                        double w_calc_por =0.0;

					pom = Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
					new_mpcije = Fun.round(pom,2);
	                		pom = 0.0;
 					pom = temp_rabsta*Double.parseDouble( (String) jt.getValueAt(w_y, 6).toString())/100.0 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
				w_calc_rabat = Fun.round(pom,2);
                                        // The base here is rounded again after the discount; with
                                        // -30.00 and -3.00 it is -27.00.
                                        new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2) ;
        	          			pom = 0.0;
  	        				pom = new_mpcije * tporstop_stopa1/100.0;

		          		double ccc1 = pom;
                                        if ( tobracpp_dalipdv == 1 )
                                        {
	  		        		w_calc_por = ccc1 ;
                                        };

                                        double old_por = 0.0;

                                        if ( tobracpp_dalipdv == 1 )
                                        {
	     	        			old_por = old_mpcije * tporstop_stopa1/100.0; 
                                        } else
                                        {
     	        			old_por = 0.0; 
                                             
                                        };

                            		double ccc2 = Fun.round(old_por,2);
                                        old_por = ccc2;


				// With an existing iznos of 100, a new base of -27.00, tax -6.75 and no old line,
				// the row's iznos becomes 66.25.
				stmt.setDouble(6,(w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije  - old_kolicina*tartikli_pet )); //iznos
				stmt.setDouble(7,MyDouble.parseDouble(("0"))); //neoporez
				stmt.setDouble(8,MyDouble.parseDouble(("0"))); //neizvoz

                              stmt.setDouble(9,w_ira_pet-old_kolicina*tartikli_pet+pom_kol); //neostalo


if ( tobracpp_dalipdv == 1 )
{


	if ( tporstop_stopa1 == 22.0 )
					stmt.setDouble(10,w_ira_osnovica22+new_mpcije-old_mpcije); //cl15osnov
			else stmt.setDouble(10,w_ira_osnovica22); //cl15osnov

	if ( tporstop_stopa1 == 22.0 )
					stmt.setDouble(11,w_ira_porez22+w_calc_por-old_por); //cl15porez
			else stmt.setDouble(11,w_ira_porez22); //cl15porez


} else
{

				stmt.setDouble(10,0.0); 
				stmt.setDouble(11,0.0); //cl15porez

};
				stmt.setDouble(12,MyDouble.parseDouble("0")); //kposnov
				stmt.setDouble(13,MyDouble.parseDouble("0")); //kpporez


if ( tobracpp_dalipdv == 1 )
{


	  // Parameter 7 (neoporez) is bound again here; the last bind wins, so the zero-rate or no-tax
	  // case adds the base change to neoporez, and any other case keeps the stored value.
	  if ( tporstop_stopa1 == 0.0 )
	  {
		  stmt.setDouble(14,0.0);

		  stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije);
	  } else
	  {

		  stmt.setDouble(14,0.0); //nulaosn

		  stmt.setDouble(7, w_ira_osnovica0);
	  };
} else
{
			stmt.setDouble(14,0.0); //nulaosn
			stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije); //neoporez
};


if ( tobracpp_dalipdv == 1 )
{


	if ( tporstop_stopa1 == 10.0 )
					stmt.setDouble(15,w_ira_osnovica10+new_mpcije-old_mpcije); //t10osnov
			else stmt.setDouble(15,w_ira_osnovica10); //t10osnov


	if ( tporstop_stopa1 == 10.0 )
		
					stmt.setDouble(16,w_ira_porez10+w_calc_por-old_por); //t10porez
			else stmt.setDouble(16,w_ira_porez10); //t10porez

} else
{

				stmt.setDouble(15,0.0); //t10osnov
				stmt.setDouble(16,0.0); //t10porez

};


	if ( tobracpp_dalipdv == 1 )
{


	if ( tporstop_stopa1 == 23.0 )
		
					stmt.setDouble(17,w_ira_osnovica23+new_mpcije-old_mpcije); //t23osnov
			else stmt.setDouble(17,w_ira_osnovica23); //t23osnov

	if ( tporstop_stopa1 == 23.0 )
		
					stmt.setDouble(18,w_ira_porez23+w_calc_por-old_por); //t23porez
			else stmt.setDouble(18,w_ira_porez23); //t23porez

} else
{
				stmt.setDouble(17,0.0);
				stmt.setDouble(18,0.0); //t23porez
};



if ( tobracpp_dalipdv == 1 )
{
	if ( tporstop_stopa1 == 25.0 )
		
					stmt.setDouble(19,w_ira_osnovica25+new_mpcije-old_mpcije); //t25osnov
			else stmt.setDouble(19,w_ira_osnovica25); //t25osnov

	if ( tporstop_stopa1 == 25.0 )
		
					stmt.setDouble(20,w_ira_porez25+w_calc_por-old_por); //t25porez
			else stmt.setDouble(20,w_ira_porez25); //t25porez

} else
{

				stmt.setDouble(19,0.0); //t25osnov
				stmt.setDouble(20,0.0); //t25porez

};


				stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim() ) ); //sifras


if ( tobracpp_dalipdv == 1 )
{

	if ( tporstop_stopa1 == 5.0 )
		
					stmt.setDouble(22,w_ira_osnovica5+new_mpcije-old_mpcije); //t5osnov
			else stmt.setDouble(22,w_ira_osnovica5); //t5osnov

	if ( tporstop_stopa1 == 5.0 )
		
					stmt.setDouble(23,w_ira_porez5+w_calc_por-old_por); //t5porez
			else stmt.setDouble(23,w_ira_porez5); //t5porez

} else
{

				stmt.setDouble(22,0.0); //t5osnov
				stmt.setDouble(23,0.0); //t5porez

};


				stmt.setInt(24, tira_sifosl); //sifosl
				stmt.setInt(25, tira_siftran); //siftran

if ( tobracpp_dalipdv == 1 )
{

	if ( tporstop_stopa1 == 13.0 )
		
					stmt.setDouble(26,w_ira_osnovica13+new_mpcije-old_mpcije); //t13osnov
			else stmt.setDouble(26,w_ira_osnovica13); //t13osnov

	if ( tporstop_stopa1 == 13.0 )
		
					stmt.setDouble(27,w_ira_porez13+w_calc_por-old_por); //t13porez
			else stmt.setDouble(27,w_ira_porez13); //t13porez


} else
{

				stmt.setDouble(26,0.0); //t13osnov
				stmt.setDouble(27,0.0); //t13porez


};

				Fun.MyDebug( new StringBuilder("ira=").append(stmt.toString()).toString());

				      stmt.executeUpdate();
	
				stmt.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception (Fun.Convert(new StringBuilder("Gre{ka kod dodavanja u IRA !\n\n").append(sqle.getLocalizedMessage()).toString()));

		};
		return true;

	};



    /**
     * Validates the chosen traffic code before conversion: it must exist in tvrprom with oznaka 2,
     * and on success it is copied into w_sifprom. A non-numeric sign or code throws and returns
     * false with a message.
     */
    private boolean ctrl_all() {
        String p_w_nazprom = ""  ;
        String p_tvrprom_oznaka = ""  ;
        String p_tvrprom_dalicije = ""  ;
        String p_tvrprom_zalumin = ""  ;
        String p_tvrprom_vpcije = ""  ;
        int p_predznak = 0;


	    try {
           
                    p_predznak = Integer.parseInt(w_predznak.getText().trim());

		      PreparedStatement stmt_read = con.prepareStatement(
		                "select * from tvrprom where      poduzece = ? " +
		                "and  oznaka   =  2 " +
		                "and  sifprom  = ? ");
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_sifpromod.getText().trim()));
		      ResultSet rs = stmt_read.executeQuery();
		     	if (rs.next()) 
			{
		     	      w_nazprom.setValue(rs.getString(3));
			      tvrprom_oznaka   = Integer.parseInt( rs.getString(4));
			      tvrprom_dalicije = Integer.parseInt( rs.getString(5));
			      tvrprom_zalumin  = Integer.parseInt( rs.getString(6));
			      tvrprom_vpcije   = Integer.parseInt( rs.getString(7));
                        		w_sifprom.setValue(Integer.parseInt(w_sifpromod.getText().trim()));
		      		rs.close();
		     		stmt_read.close();

                            // A negative sign is refused when the traffic type has dalicije 0.
                            // Sign -1 with dalicije 0 is refused, sign 1 with dalicije 0 is
                            // allowed, and sign -1 with dalicije 1 is allowed.
                            if ( tvrprom_dalicije != 0 || p_predznak != -1 )
                            {
		                    return true;
                            } else
                            {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta prometa za storno ne smije dirati cijene !!! )) "));
                                return false;
                            }

		       } else
		       {
				
					w_sifpromod.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
               	    		rs.close();
                     	    	stmt_read.close();
	                    	return false;
		        }
		} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Exeption -  kontrola- provjeri une\u0161ene vrijednosti !! )) "));
				return false;
	        }
    }

	/**
	 * Shows errmsg in a dialog owned by this frame through Fun.ErrDialog; pretvorba uses it after
	 * a rollback.
	 */
	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg);
	};

	/**
	 * Builds and shows the frame from the command-line arguments; any constructor exception,
	 * including too few arguments, is printed.
	 */
	public static void main(String s[]) {
		try {
			Vp03p02_storno frm = new Vp03p02_storno(s);
			frm.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	};
}
