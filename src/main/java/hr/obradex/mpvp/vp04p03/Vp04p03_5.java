/*
 * Converts one stored order, a tnalgla_vp header with its tnalsta_vp lines, into a new set of
 * linked documents within one JDBC transaction. The constructor loads settings and opens the
 * connection, copies the order into form fields and the grid jt, and offers the Ok button only
 * when loading worked and ctrl_nalog finds statusdo not yet 1. Ok runs pretvorba, which draws
 * numbers from tbroj, writes the headers, then for each grid row writes lines and stock changes,
 * optionally writes a tira row, marks the order and commits. Methods pass state through fields
 * such as w_y, insert_*, kk_*, old_* and new_*, so their call order matters.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;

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
 * One window handles one conversion: after pretvorba succeeds, the Ok button is disabled. The
 * class implements ActionListener, but every button gets its own anonymous listener, so the
 * class-level actionPerformed is never registered on any component.
 */
public class Vp04p03_5 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp ="Vp04p03_5";
	public String helpDirectory = "";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * JDBC driver class, URL and credentials, filled from IniXml.opcije in the constructor. A
	 * missing key yields "N/A". That makes the driver load or the connection fail, which leaves
	 * con null, and every later query then fails inside its own try block.
	 */
	public String dbDriver = "" ;
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="" ;
	/**
	 * Pattern for all date fields, default dd/MM/yyyy. Every insert splits the field text by fixed
	 * positions (characters 0-2 day, 3-5 month, 6 onward year), so any other pattern must keep
	 * that layout or the dates are not bound.
	 */
	public String dateFormat = "";
	/**
	 * The single connection used by every query and statement. pretvorba turns auto-commit off for
	 * the whole conversion and back on at the end; the window listener closes it when the window
	 * closes.
	 */
	public Connection con;
	public Connection con1;

	/**
	 * Only used to build sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Default sifosl and siftran written into tira. citaj_obracpp replaces tira_sifosl only when
	 * tobracpp.sifosl is non-zero, but always replaces tira_siftran when the tobracpp row exists.
	 */
	int tira_sifosl =8, tira_siftran =1;

	public String url_dbf=		"";
	public ResultSet rs1		= null; 
	public ResultSet rs2		= null;
	public ResultSet rs3		= null;
	public ResultSet rs4		= null;
		
	public Statement stmt_read		= null;
	public Statement stmt_read_plu		= null;
	public Statement stmt_read_barcode= null;

	public String databaseDriverName_dbf	= "";
	   	 	
	/**
	 * Reused as a loop bound and always set to 999 before use, matching the 999 rows built by
	 * getFileStats, so no loop runs past the end of jt.
	 */
	public int wbrojac =0;
	public int wbrojac_por =0;

	 protected JLabel poruka1;
	 protected JLabel poruka2;
	 protected JLabel poruka3;

	public	 String sql_where = "";

	/**
	 * Flags read from tvrdokum.oj by citaj_dalioj. When a flag is 1, the tbroj read and update for
	 * that document type (300, 310 or 600) add an oj condition on w_sifskla. w_error becomes 1
	 * when loading the order fails, and then the Ok button is never added.
	 */
	public int w_dali_300=0, w_dali_310=0, w_dali_600=0,w_error=0;


	public Vp04p03_5 f1;
	public JFormattedTextField	
	w_datum;

	public ResultSet rr1;
	
	/**
	 * Form fields for the order header. None of them is added to the window; they act as typed
	 * holders whose getText() is pasted into SQL text and passed to Integer.parseInt by the insert
	 * methods.
	 */
	public JFormattedTextField w_datdvo,   
 	   w_brojizd,      w_datizd	,    w_sifpart ,
       w_nazpart1,    
       w_sifskla,      w_rabgla,
   	   w_nazskla	,    w_sifprom ,     w_nazprom  ,
   	   w_siftrg   ,    w_naztrg   ,    w_primka    ,  
       w_obracpp  ,    w_nazobracpp  , w_dvo      ,
   	   w_nacin_otp ;

	/**
	 * Order comment from tnalgla_vp; dodaj_glavu_izdatnice copies it into tizdgla_vp.komentar
	 * after a reference line.
	 */
	public JTextArea w_komentar;

	/**
	 * Date the window was created; written as sysdat in the tizdgla_vp, tprigla_vp and tprigla_mp
	 * headers.
	 */
	public JFormattedTextField w_sysdat;	

	/**
	 * The first seven launch arguments, kept as received. The w_ set below holds the same values
	 * and is the one the SQL uses.
	 */
	public String p_poduzece        ="0", 
    p_nivo               ="0", 
    p_skladiste          ="0",
    p_trgovina           ="0", 
    p_godina             ="0",
    p_status			 ="0",
	p_operater			 ="";

	/**
	 * Context values pasted into the SQL. w_poduzece and w_godina filter almost every query,
	 * w_trgovina picks the tira oj when w_dali_600 is not 1, w_skladiste goes to tira.prostor and
	 * w_operater becomes kor_ime.
	 */
	public String w_poduzece        ="0", 
    w_nivo               ="0", 
    w_skladiste          ="0",
    w_trgovina           ="0", 
    w_godina             ="0",
    w_status			 ="0",
	w_operater			 ="";

	/**
	 * Holds args[7]; tizdgla_vp.tipizda is bound to the constant 3, not to this value.
	 */
	public String w_tipizda = "0";
	public	String w_bropri_param 	= "";
	/**
	 * Order number from args[8]. ctrl_nalog and update_nalog find the tnalgla_vp header by it.
	 * insert_brojizd starts with the same value but is later overwritten by the new 300 number, so
	 * only this field keeps the order number.
	 */
	public String w_nalog             ="0" ; 

	public Object[][] porezi  ;

	/**
	 * In-memory grid of 999 rows by 8 columns that carries the order lines from citaj_izdatnicu to
	 * the insert methods. Columns: 0 line number brstaiz, 1 article code as text, 2 the same code
	 * as Integer, 3 name, 4 unit, 5 quantity, 6 price, 7 discount percent. The grid is never added
	 * to the window.
	 */
	private JTable jt;

	/**
	 * w_y is the index of the jt row being processed. pretvorba sets it before each row, and every
	 * line method reads jt through it, so those methods only work inside that loop or with w_y set
	 * by hand.
	 */
	public int w_mijenjanje=0, w_y=0, w_editor=0, w_editor1 =0;  
	public String w_filter="";
	
	protected JLabel poruka;
	protected JLabel dummy;


	public String werrmsg=" ";
	public JFormattedTextField w_sifartod;
	public final JButton wartikli;
	public JComponent p_artikal;	

	/**
	 * Flags of the tvrprom row found by citaj_sifprom, parsed as ints.
	 */
	public int tvrprom_oznaka   ;
	public int tvrprom_dalicije ;
	public int tvrprom_zalumin  ;
	public int tvrprom_vpcije   ;
	/**
	 * Tax rates and labels of the tporstop row in force on the issue date, loaded per article by
	 * read_art_za_insert. Only stopa1 feeds the line, receipt and tira amounts.
	 */
	public double tporstop_stopa1     ;
	public String tporstop_oznaka1    ;
	public double tporstop_stopa2     ;
	public String tporstop_oznaka2    ;
	public double tporstop_stopa3     ;
	public String tporstop_oznaka3    ;
	public double tporstop_stopa4     ;
	public String tporstop_oznaka4    ;
	
	/**
	 * Quantity and value of rows about to be replaced, found by ctrl_stavku_izdatnice. They are
	 * zero when no such row exists, which is the usual case for freshly numbered documents.
	 * old_mpcije is already quantity times price, rounded to two places.
	 */
	public double old_kolicina=0.0,  old_mpcije=0.0 ,old_kolicina_vp=0.0,  old_mpcije_vp=0.0 
	                                ,old_kolicina_mp=0.0,  old_mpcije_mp=0.0 ;
	/**
	 * Quantity and rounded undiscounted value of the line just written by dodaj_stavku_izdatnice.
	 * dodaj_zalihe moves stock by new minus old, and the tira methods overwrite new_mpcije with
	 * their discounted base.
	 */
	public double new_kolicina=0.0,  new_mpcije=0.0;	
	/**
	 * Scratch copies of tzalihe_mp columns. They are reset to 0 before each read, so a missing
	 * stock row counts as zero stock.
	 */
	public double tzalihe_kolzal=0.0, tzalihe_vrizal=0.0,  tzalihe_kolizl=0.0, tzalihe_vriizl=0.0,  
	                   tzalihe_razlcije=0.0,  tzalihe_kolula=0.0, tzalihe_vriula=0.0;	                   

	public double w_kolicna=0.0,       w_stcije=0.0, 
	                   w_mpcije=0.0,       w_pstp=0.0,  c_pom=0.0, c_pom1=0.0, w_ukupno =0.0, w_ukupno_por=0.0;

	/**
	 * Numbers drawn from tbroj in pretvorba: insert_brojizd (300), insert_brojfak (310),
	 * insert_bropri (200), insert_mp_bropri (500), insert_mp_brtrgok (550) and insert_redbri (600,
	 * only with IRA). insert_brstaiz counts the tizdsta_vp lines written in this run, starting
	 * from 1.
	 */
	public int insert_bropri=0, insert_brojizd=0, insert_brojfak=0, insert_mp_bropri=0, insert_mp_brtrgok=0, insert_redbri=0, insert_brstaiz=0;
 	
 	/**
 	 * Article data from read_art_za_insert. An ambalaza of "U" suppresses the tprista_vp,
 	 * tprista_mp and stock writes for that line, but its tizdsta_vp line is still written.
 	 */
 	public String tartikli_ambalaza;
 	public int tartikli_sifrogr, tartikli_sifpor;
 	public double tartikli_kolicina;

	/**
	 * Discount percent of the current row (jt column 7). It is set in dodaj_stavku_izdatnice and
	 * reused by the tira methods for the same row.
	 */
	public double temp_rabsta;
	/**
	 * Partner data from citaj_sifpart. w_vlapart is parsed as an int for tizdgla_vp.vlapart, and
	 * w_pdvbroj goes to tira.maticni.
	 */
	public String w_vlapart;
	public String w_pdvbroj ="";

	/**
	 * Calculation values written into tprista_vp and tprista_mp. puni_kk rebuilds all of them from
	 * the row price and the tax rate for every line, so no value carries over from the previous
	 * row.
	 */
	public int kk_formula=1;
	public double kk_fakcije=0.0, kk_fakrab=0.0; 
	public String kk_ozrab="";
	public double kk_zavtro1=0.0; 
	public String kk_oztros1="";
	public double kk_zavtro2=0.0; 
	public String kk_oztros2="";
	public double kk_zavtro3=0.0; 
	public String kk_oztros3="";
	public double kk_mpmarza=0.0;
	public String kk_ozmpmar="";
	public int kk_sifpor=0;
	public double kk_jporez=0.0, kk_vporez=0.0, kk_jfakvrije=0.0, kk_jnabvrije=0.0, kk_jrabat=0.0, kk_jtros1=0.0, kk_jtros2=0.0, kk_jtros3=0.0, kk_jmpmarza=0.0, kk_mpcije=0.0, kk_pet=0.0, kk_vpet=0.0;

	/**
	 * Price state of the current line. dodaj_stavku_izdatnice first takes cijena1 from tcijene,
	 * then puni_kk replaces w_vpcije with the jt price. w_marza is set to 0 in every place that
	 * assigns it.
	 */
	double w_vpcije=0.0,  w_marza=0.0,    w_pocetna_vpcije=0.0;			

	
    /**
     * Scratch strings for turning the field text in dd/MM/yyyy layout into the yyyy-MM-dd form
     * that java.sql.Date.valueOf accepts. Many methods overwrite them, so they hold no value
     * between calls.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public String temp_art = "";
    public int temp_calc = 0;
    public int win_calc = 0;

	/**
	 * Column headers for jt; the eight entries match the eight columns built by getFileStats.
	 */
	String[] titles = {"Red.\nbr" , "Barcod" , "Artikal",   " Naziv artikla "   , "JM"     ,  Fun.Convert("Koli~ina")     ,     "Cijena"   ,"Rabat" };
	
	/**
	 * Set by read_chk from column 5 of the first tchk row for program Vp03p02_1. When 1, pretvorba
	 * draws a 600 number, writes tira for the first line and posts the invoice after the commit.
	 */
	public int w_dali_ira=0;
    /**
     * Lowest sifpor among tporstop rows with status 0, read by dodaj_ira as text and parsed for
     * tira.sifpor.
     */
    public String w_sifpor="";
	/**
	 * Current tira totals per rate, loaded by dodaj_ira when the tira row already exists.
	 * mijenjaj_glavu_fakture uses them as the base to which the new line is added. All are reset
	 * to 0 before each read.
	 */
	public double w_ira_ukupno         =0.0;
	public double w_ira_osnovica22     =0.0;	
	public double w_ira_porez22        =0.0;  
	public double w_ira_osnovica0      =0.0;	 
	public double w_ira_osnovica10     =0.0;  
	public double w_ira_porez10        =0.0;  
	public double w_ira_osnovica23     =0.0;	 
	public double w_ira_porez23        =0.0;	 
	public double w_ira_osnovica25     =0.0;  
	public double w_ira_porez25        =0.0;  
	public double w_ira_osnovica5      =0.0;  
	public double w_ira_porez5         =0.0;  
	public double w_ira_osnovica13     =0.0;  
	public double w_ira_porez13        =0.0;

	/**
	 * From tobracpp.dalipdv, default 1. When 1, tax is calculated and split by rate; otherwise tax
	 * is 0 everywhere and the whole base goes to the untaxed tira column.
	 */
	public int tobracpp_dalipdv=1;

	/**
	 * From Fun.GetCheck for VRPLAC; stays 0 when the check cannot be read or parsed. Written into
	 * tizdgla_vp.vrplac.
	 */
	public int w_vrplac =0;	


	/**
	 * Expects at least 11 arguments: 0-6 context, 7 w_tipizda, 8 order number, 10 sifskla of the
	 * order. args[8] and args[10] are read outside any try block, so fewer arguments end
	 * construction with an exception that main prints. Order of work: settings, connection,
	 * fields, read_chk, jt, then the order and its lookups. jt must exist before citaj_izdatnicu
	 * fills it.
	 */
	public Vp04p03_5	(String[] args  ) throws java.text.ParseException  {
			
		super.setTitle("Pretvorba radnog naloga u fakturu");
		f1=this;
		
		setSize ( 400, 150);	
		Fun.center(this);

		p_poduzece    = args[0]; 
		p_nivo        = args[1]; 
		p_skladiste   = args[2];
		p_trgovina    = args[3]; 
		p_godina      = args[4];
		p_status      = args[5]; 
		p_operater    = args[6];


		w_poduzece    = args[0]; 
		w_nivo        = args[1]; 
		w_skladiste   = args[2];
		w_trgovina    = args[3]; 
		w_godina      = args[4];
		w_status      = args[5]; 
		w_operater    = args[6];
		w_tipizda 	  = args[7];

		w_nalog       = args[8];

		// Loads the settings that the gets below read; a failure is only printed.
		try {	               
	    	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
    	}

        // Each setting falls back to "N/A" when absent, except dateFormat, which falls back to
        // dd/MM/yyyy.
        helpDirectory 	= IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath",  "N/A");
		
		dbDriver 	= IniXml.opcije.get("dbDriver",  "N/A");
		dbUrl 		= IniXml.opcije.get("dbUrl",  "N/A");
		dbUser 		= IniXml.opcije.get("dbUser",  "N/A");
		dbPassword 	= IniXml.opcije.get("dbPassword",  "N/A");
		dateFormat  = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");
	
		sNameOfPdf = pdfDirectory+ naziv_cjenika+ ".pdf";
		try
		{
				String databaseDriverName = dbDriver;
				// Loads the driver class by name before asking DriverManager for a connection. Any
				// failure is only printed and leaves con null.
				Class.forName (databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
		}

		// Reads the VRPLAC check for Vp03p01. Any failure, including a null con or non-numeric
		// text, is swallowed and leaves w_vrplac at 0.
		try { w_vrplac = Integer.parseInt(Fun.GetCheck( con,  w_poduzece, "Vp03p01" ,"VRPLAC"  ));
		} catch (java.lang.Exception e) { }

		
		 // Closes the shared connection when the window is closed; errors during close are
		 // ignored.
		 addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					 try {
							con.close();							 
				   }catch (java.lang.Exception e1) {}
				}
		} );


		 //format za edit polja	 
	     DecimalFormat posto	= new DecimalFormat( "##0.00");
	     // None of these number patterns has a grouping separator, so getText() on these fields
	     // yields plain digits that can be pasted into SQL and passed to Integer.parseInt.
	     DecimalFormat f_sifra	= new DecimalFormat( "###0");
	     MaskFormatter f_naziv	= new MaskFormatter("******************************");

	     DecimalFormat f_brdok	= new DecimalFormat( "#####0");
	     MaskFormatter f_dost	= new MaskFormatter("***************");
	     DecimalFormat f_sifart	= new DecimalFormat( "########0");
	     
	     
		 w_sifartod = new JFormattedTextField(f_sifart);
		 w_sifartod.setValue(new Integer(0));
		 
		 w_brojizd = new JFormattedTextField(f_brdok);
		 w_brojizd.setValue(new Integer(0));

		 
		 // Issue date for every new document. It is set to today and never replaced by the order's
		 // own datizd, so all documents carry the date the window was opened.
		 w_datizd	= new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		 w_datizd.setValue(new java.util.Date( ));

		 // Due date; the tira methods recompute it as w_datizd plus w_dvo days.
		 w_datdvo	= new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		 w_datdvo.setValue(new java.util.Date( ));

		 
		 // Separate field for the sysdat columns; it also holds today's date.
		 w_sysdat	= new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		 w_sysdat.setValue(new java.util.Date( ));

		 w_sifpart = new JFormattedTextField(f_sifra);
		 w_sifpart.setValue(new Integer(0));

		 w_nazpart1 = new JFormattedTextField(f_naziv);
		 w_nazpart1.setValue(new String(""));

		 w_sifskla = new JFormattedTextField(f_sifra);
		 w_sifskla.setValue(new Integer(0));

		 w_rabgla = new JFormattedTextField(posto);
		 w_rabgla.setValue(new Double(0.0));
		 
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
		 w_dvo.setValue(new Integer(0));

		 w_nacin_otp = new JFormattedTextField(f_dost);
		 w_nacin_otp.setValue(new String(""));


		 // Two-row area for the order comment, starting with a single space until citaj_izdatnicu
		 // replaces it.
		 w_komentar = new JTextArea(2, 50); 
		 w_komentar.setLineWrap(false);
		 w_komentar.setText(" ");

		 
		 // The only visible content is these two labels forming the confirmation question, the
		 // dummy spacer and the poruka status line.
		 JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		 JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "  ));
		 
		 w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datum.setValue(new java.util.Date( ));
		 
		 w_sifartodLabel.setLabelFor(w_sifartod);
		 w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		 w_sifartod.setColumns(5);

		 // Must run after con is opened. It sets w_dali_ira, which pretvorba reads later.
		 read_chk();

		 
		dummy = new JLabel("                                     ");
		 
 	    dummy.setHorizontalAlignment(SwingConstants.CENTER);
 	    dummy.setForeground( Color.red);
 	    dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 	    // Status line that every method writes to: red for errors, darker green after inserts.
 	    // Later messages overwrite earlier ones, so only the last step's text remains visible.
 	    poruka = new JLabel("                                  ");
 	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
 	    poruka.setForeground( Color.red);
 	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

 	    
 		 // Stacks the two question labels, the spacer and the status line in one column of a
 		 // GridBagLayout, in rows 0 to 3.
 		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();
		 c.insets.left=5;

		 textControlsPane.setLayout(gridbag);

		 c.anchor=GridBagConstraints.CENTER;
		 c.fill = GridBagConstraints.NONE;
		 c.weightx = 0.0;
		 c.weighty = 0.0;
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
		 gridbag.setConstraints(dummy, c);
		 textControlsPane.add(dummy);

 		 // The status line ends its row, so it takes the rest of the grid width.
 		 c.gridwidth = GridBagConstraints.REMAINDER; //end row
 		 c.anchor=GridBagConstraints.CENTER;
 		 c.gridx = 0;
 		 c.gridy = 3;
 		 gridbag.setConstraints(poruka, c);
 		 textControlsPane.add(poruka);

 		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                    BorderFactory.createEmptyBorder(5,5,5,5)));
 		
 		// jt starts with 999 empty rows from getFileStats. Every setValueAt in citaj_izdatnicu
 		// replaces one cell of an existing row, so jt must be built before the order is read.
 		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		System.out.println( "args8"+args[8]);
		System.out.println( "args10"+args[10]);
		
  
		try {

			// Temporarily holds the order number so citaj_izdatnicu can select the tnalgla_vp
			// header. pretvorba later overwrites it with the new 300 number.
			insert_brojizd =  Integer.parseInt(args[8]);
      		w_sifskla.setValue(new Integer( args[10] ));
			System.out.println("procitao parametre");

			// citaj_izdatnicu must run first because it fills w_siftrg, w_sifprom, w_sifpart and
			// w_obracpp, which the following lookups use. The lookups' return values are ignored;
			// they fill names, tvrprom_*, tobracpp_dalipdv, tira_*, w_vlapart and w_pdvbroj, and
			// show messages.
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

			// Blocks an order whose statusdo is already 1. The error flag keeps the Ok button out
			// of the window.
			if ( ! ctrl_nalog() ) w_error = 1;
			
		} catch (Exception e1) {
			// Mostly reached by parse errors of args or field values, because the citaj methods
			// catch their own SQL errors.
			System.out.println( e1);
			w_error=1;
        	poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert( "Nema radnog naloga !!!! "));
			
		}

		 
		
		 JPanel leftPane = new JPanel();
		 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		 leftPane.setLayout(leftBox);
		 leftPane.add(textControlsPane);

		 JPanel p = new JPanel();
		 // Four buttons are created, but only wok (when w_error is 0) and whelp are placed in the
		 // button row.
		 JButton wok  	= new JButton("Ok");
		 wartikli = new JButton("Artikli");
		 JButton wcancel= new JButton(Fun.Convert("Clear"));
		 JButton whelp= new JButton(Fun.Convert("Pomo}"));
		 whelp.setMnemonic(KeyEvent.VK_H);
		 wartikli.setMnemonic(KeyEvent.VK_A);
		 wok.setMnemonic(KeyEvent.VK_O);


		 // Runs pretvorba. On false it returns with the rollback and error dialog already done by
		 // pretvorba, and Ok stays enabled for another try. On success it reports the new
		 // tizdgla_vp number and disables Ok, so the same order cannot be converted twice from
		 // this window.
		 wok.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 
				 String[] par={"","","","","","","","",""};

				 par[0] =p_poduzece;
				 par[1] =p_nivo;
				 par[2] =p_skladiste;
				 par[3] =p_trgovina; 
				 par[4] =p_godina;
				 par[5] =p_status; ;
				 par[6]="Vp04p03_5";
				 
				 try {
						par[6]=p_operater;

						par[7]="0";
						par[8]="0";


						// All database work, including commit and rollback, happens inside
						// pretvorba.
						if ( ! pretvorba() ) return;
						
						poruka.setForeground(Color.red);	
						poruka.setText(Fun.Convert( "Radni nalog je pretvoren u izdatnicu broj "+ insert_brojizd ));
				
						// Disabling Ok is the only guard against a second run in the same window;
						// ctrl_nalog is not called again.
						wok.setEnabled(false);
	
				 
				 } catch (Exception ep) {
				    ep.printStackTrace();
				 }					 
			 }
 		 });

		 wcancel.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			 }
 		 });
			 
		 // Passes a one-element array with the help PDF path built from helpDirectory and
		 // w_prghelp to Fun.run; errors are printed.
		 whelp.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent A){
				String[] ppp = { helpDirectory+ "/"+ w_prghelp +".pdf"};
				System.out.println(ppp);  

				try { 
					Fun.run ( ppp);
					}
				catch (Exception e) {e.printStackTrace();}

  		 }});

		 // The decision is made once, after loading. A later failure of pretvorba does not remove
		 // the button.
		 if ( w_error == 0)  p.add(wok);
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
	 * Required by ActionListener. The frame is not registered on any component, so no event
	 * reaches this method.
	 */
	public void actionPerformed(ActionEvent e){
	
	}


	/**
	 * Builds the 999 x 8 starting grid for jt. Column 0 holds the row number as text ("1" to
	 * "999"), the text columns hold empty strings, column 2 holds Integer 0 and the numeric
	 * columns hold Double 0.0. The empty column 1 is how pretvorba recognises unused rows, and an
	 * order longer than 999 lines is cut at 999.
	 */
	public Object[][] getFileStats(){  	  	    		        
		 wbrojac=999;
  	 	 Object[][] results = new Object[wbrojac][8];		 

		 int i=0;
		 double a=0.0;
		 String pom="";

		  
		 	 for ( i=0; i<wbrojac ; i++) {
		  		 
		 		results[i][0] = new StringBuilder().append(i + 1).toString();
		 		results[i][1] = "";
		 		results[i][2] = new Integer(0);
		 		results[i][3] = "";
		 		results[i][4] = "";
		 		results[i][5] = new Double(a);
		 		results[i][6] = new Double(a);
		 		results[i][7] = new Double(a);
	 		
		 	 } //for ( i=0; i<wbrojac ; i++) {

		 	 return results;
		 	 
	}




	/**
	 * Reads the order header tnalgla_vp, joined to tvrprom, together with its tnalsta_vp lines in
	 * one query, so every result row repeats the header columns. Header fields are taken from the
	 * first row only; each result row i fills jt row i. With no matching rows the loop never runs
	 * and the method still returns true, leaving jt empty and the fields at 0. An SQL or parse
	 * error sets w_error and returns false.
	 */
	private boolean citaj_izdatnicu( ) {


		String sql ="";

		try{

			// The sort is by result positions 1 and 7, t1.datizd and t1.rabgla, both header values
			// that are the same for every line, so the order of the lines is left to the database.
			sql= "select " 
				+"                        t1.datizd " 
				+"\t,       t1.sifpart   "
				+",       t1.sifprom   " 
				+",       t1.siftrg    " 
				+",       t1.sifskla   " 
				+",       t1.obracpp   " 
				+",       t1.rabgla    " 
				+",       t1.komentar  " 
				+",       t1.nacotp    " 
				+",       t1.obracpp   " 
				+",       t1.bropri    "   
				+",       t1.rokdvo    "  
				+",       t2.nazprom   " 
				+",       t3.brstaiz   "
				+",       t3.sifart    "
				+",       t3.kolizl    "
				+",       t3.vpcije    "
				+",       t3.rabsta    "
				+",       t3.nazart    "
				+",       t3.jm           "
				+"from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 "
				+"  where   t1.poduzece = "+ w_poduzece  
				+"   and   t1.godizd   = "+ w_godina 
				+"   and   t1.sifskla  = "+ w_sifskla.getText() 
				+"   and   t1.brojizd  = "+ insert_brojizd 
				+"   and   t1.sifprom  = t2.sifprom "
				+"   and   t1.poduzece = t2.poduzece "
				+"   and   t3.poduzece = t1.poduzece "
				+"   and   t3.godizd   = t1.godizd"
				+"   and   t3.sifskla  = t1.sifskla  "
				+"   and   t3.brojizd  = t1.brojizd" 
				+" order by 1,7 ";


            System.out.println("citammmmmmm"+sql);
            

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
			 // Caps the rows read at the size of jt.
			 wbrojac=999;
			 
			 int i=0;
    		 // The loop stops at 999 rows or when the result ends, whichever comes first.
    		 for ( i=0; i<wbrojac && rs.next() ; i++) {
    			 
    			 // Header values are the same in every row, so they are taken from the first row
    			 // only.
    			 if ( i == 0 ) {

    				 w_brojizd.setValue(new Integer(insert_brojizd));
    				 w_sifpart.setValue( new Integer(rs.getString("sifpart")));
    				 w_sifskla.setValue( new Integer(rs.getString("sifskla")));
    				 w_rabgla.setValue(new Double(rs.getString("rabgla")));
    				 w_sifprom.setValue( new Integer(rs.getString("sifprom")));
    				 w_siftrg.setValue( new Integer(rs.getString("siftrg")));
    				 w_primka.setValue( new Integer(rs.getString("bropri")));
     				 w_obracpp.setValue( new Integer(rs.getString("obracpp")));
    				 w_dvo.setValue( new Integer(rs.getString("rokdvo")));
    				 w_nacin_otp.setValue(rs.getString("nacotp"));
    				 w_komentar.setText(rs.getString("komentar"));
    			 
    			 } //if ( i == 0 ) {

    			 
    			 System.out.println("-------->"+ rs.getString("brstaiz"));
	    			   // Column 0 becomes the order line number brstaiz. It later serves as
	    			   // brstapri in tprista_vp and tprista_mp, while tizdsta_vp gets the fresh
	    			   // running number insert_brstaiz.
	    			   jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);

	    			   // Column 1 holds the code as text and is the filled-row marker that
	    			   // pretvorba tests; column 2 holds the same code as Integer for the SQL
	    			   // filters and inserts.
	    			   jt.setValueAt(rs.getString("sifart"), i, 1);
    				   jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
    				   jt.setValueAt(rs.getString("nazart"), i, 3);
    				   jt.setValueAt(rs.getString("jm"), i, 4);
    				   // Quantity kolizl, price vpcije and discount percent rabsta. Each is parsed
    				   // from text, so a null column throws and the whole load fails.
    				   jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
    				   jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
    				   jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
    		 			
  		 	 } //for ( i=0; i<wbrojac ; i++) {

    		 rs.close();
    		 stmt_read.close();
    		         		 
    		 return true;


        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               // A failure marks w_error, so the Ok button is not offered.
               w_error=1;
	    }
        
        return false;
    }


	/**
	 * Looks up the name of the partner linked to shop w_siftrg through ttrgovin and tpartner and
	 * puts it in w_naztrg. A missing row sets an error message and returns false; an SQL failure
	 * is only printed and returns true. The constructor ignores the result, so neither case stops
	 * the conversion.
	 */
	private boolean citaj_trgovinu() {
		

		String sql ="";

		try{

			sql= "select t1.poduzece, " 
				+"       t1.siftrg  ," 
				+"       t1.sifpart ," 
				+"       t2.nazpart1 "
				+"   from ttrgovin t1 ,tpartner t2 "
				+"where t1.poduzece = "+ w_poduzece.trim()   
				+" and   t2.poduzece = "+ w_poduzece.trim() 
				+" and   t1.siftrg   = "+ w_siftrg.getText().trim() 
				+" and   t1.sifpart = t2.sifpart "
				+" order by 1,2";


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    						
    				w_naztrg.setValue(rs.getString("nazpart1"));
    				
	    			rs.close();
	    		    stmt_read.close();
	    		
	    		    return true;
    			 	    			   
    			   		
  		 	 } //if ( rs.next() ) {

    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert( "Trgovina misteriozno nestala !! "));
    		     w_naztrg.setValue("Trgovina misteriozno nestala !! ");
    		     w_siftrg.requestFocus();
    		     

    		     rs.close();
	    		 stmt_read.close();
	    		
    		     return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	    }
        
        return true;
    }


	/**
	 * Looks up the name of warehouse w_sifskla in tskladis. A missing row shows a message and
	 * returns false; an SQL failure is printed and returns true. The constructor ignores the
	 * result in both cases.
	 */
	private boolean citaj_skladiste() {
		
		String sql ="";

		try{

			sql= "select sifskla, "
				+"        nazskla   from tskladis  where poduzece = "+ w_poduzece.trim()
				+" and   sifskla   = "+ w_sifskla.getText().trim() 				
				+" order by 1,2";


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    						
    				w_nazskla.setValue(rs.getString("nazskla"));
    				
	    			rs.close();
	    		    stmt_read.close();
	    		
	    		    return true;
    			 	    			   
    			   		
  		 	 } //if ( rs.next() ) {

    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert( "Skladiste misteriozno nestalo !! "));
    		     w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
    		     w_sifskla.requestFocus();
    		     

    		     rs.close();
	    		 stmt_read.close();
	    		
    		     return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	    }
        
        return true;

    } 


	/**
	 * Accepts only tvrprom rows with oznaka 2 for w_sifprom. On a hit it stores the name and
	 * parses oznaka, dalicije, zalumin and vpcije as ints. A non-numeric or null column throws and
	 * lands in the catch, which returns true. A miss shows a message and returns false, which the
	 * constructor ignores.
	 */
	private boolean citaj_sifprom() {
		

		String sql ="";

		try{

			sql= "select  poduzece "
			    +",  sifprom  "
			    +",  nazprom  "
			    +",  oznaka   "
			    +",  dalicije "
			    +",  zalumin  " 
			    +",  vpcije   "
			    +",  avans    "
			    +",  indik_sk   "
			    +"  from tvrprom where   "
				+"   poduzece = "+ w_poduzece
				+" and  oznaka   =  2 "
				+"and  sifprom  = "+ w_sifprom.getText();

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    			 
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka		= Integer.parseInt(rs.getString(4));
			    tvrprom_dalicije	= Integer.parseInt(rs.getString(5));
			    tvrprom_zalumin	= Integer.parseInt(rs.getString(6)); 
			    tvrprom_vpcije	= Integer.parseInt(rs.getString(7));

    		    rs.close();
		    	stmt_read.close();
		
	    		return true;
			   		
		 	 } //if ( rs.next() ) {

			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert( "Vrsta prometa ne postoji !)) "));
			 


	    		     rs.close();
		    		 stmt_read.close();
		    		
	    		     w_sifprom.requestFocus();
	    		     
			 return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	    }
        
        return true;

    } 




	/**
	 * Loads the partner name, vlapart and pdvbroj for w_sifpart. vlapart must later parse as an
	 * int in dodaj_glavu_izdatnice, and pdvbroj goes to tira.maticni. A missing partner only shows
	 * a message, so the conversion can still be started and then fails at that parse.
	 */
	private boolean citaj_sifpart() {
		

		String sql ="";

		try{

			sql= " select  nazpart1 , "
            +" vlapart  , "
            +" pdvbroj    "
		    +"from tpartner  where sifpart  = "+ w_sifpart.getText() 
			+" and poduzece = "+ w_poduzece.trim() ; 


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    						
    				w_nazpart1.setValue(rs.getString("nazpart1"));
    				w_vlapart		   = rs.getString("vlapart");    				
    				w_pdvbroj		   = rs.getString("pdvbroj");
    				
	    			rs.close();
	    		    stmt_read.close();
	    		
	    		    return true;
    			 	    			   
    			   		
  		 	 } //if ( rs.next() ) {

    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert( "Partner ne postoji ! "));
    		     w_sifpart.requestFocus();
    		     

    		     rs.close();
	    		 stmt_read.close();
	    		
    		     return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	    }
        
        return true;

    } 


	/**
	 * Reads tax-calculation type w_obracpp from tobracpp: its name, the dalipdv switch that
	 * decides whether lines carry tax, and the sifosl and siftran values later written into tira.
	 * A missing row keeps the defaults and shows a message.
	 */
	private boolean citaj_obracpp() {
		
		String sql ="";

		try{

			sql= "select sifobrac, "
				+"        nazobrac, "
				+"        dalipdv , "
				+"        sifosl,    "
				+"        siftran    "
				+"from tobracpp  where poduzece = "+ w_poduzece.trim()
				+" and   sifobrac = "+ w_obracpp.getText().trim() 
				
				+" order by 1,2";


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    						
    				w_nazobracpp.setValue(rs.getString("nazobrac"));
    				tobracpp_dalipdv=rs.getInt("dalipdv");			    
			        // A sifosl of 0 keeps the default 8, so tira never gets sifosl 0 from here.
			        if ( Fun.myGetInt(rs,"sifosl") !=0 )tira_sifosl=Fun.myGetInt(rs,"sifosl");
			        tira_siftran=Fun.myGetInt(rs,"siftran");
			        
    				
	    			rs.close();
	    		    stmt_read.close();
	    		
	    		    return true;
    			 	    			   
    			   		
  		 	 } //if ( rs.next() ) {

    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert( "Tip obracuna poreza misteriozno nestao !! "));
    		     w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
    		     w_obracpp.requestFocus();
    		     

    		     rs.close();
	    		 stmt_read.close();
	    		
    		     return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	    }
        
        return true;

    } 



	
    /**
     * Runs the conversion as one transaction on con. It reads the document-type flags, then reads
     * each counter and increments it at once (300, 310, 200, 500, 550, and 600 only with IRA).
     * Then it writes four headers, and for every filled row it cleans up old rows, inserts the
     * lines and updates stock. Finally it marks the order converted and commits. Any exception
     * rolls everything back, restores auto-commit and shows the message.
     */
    private boolean pretvorba() {

		try{

			// From here on nothing is visible to other sessions until the commit, and a rollback
			// removes every counter change and insert made by this run.
			con.setAutoCommit(false);


			System.out.println("INSERTISEM");

			// Fills w_dali_300, w_dali_310 and w_dali_600, which decide whether the 300, 310 and
			// 600 counter statements filter by oj, so it must run before the counter reads. Its
			// return value is ignored.
			citaj_dalioj();
			
			// Only the 300 read stops the run when its tbroj row is missing. The other reads keep
			// the previous insert_* value, 0 on a first run, and the run goes on.
			if ( ! citaj_broj_izdatnice() ) throw new Exception(" Greska !!");
					
			// Each read is followed at once by its update to broj + 1. For example, broj 41
			// becomes the new document number 41 and leaves 42 in tbroj.
			update_broj_izdatnice();
				
			citaj_broj_fakture();
						 
			update_broj_fakture();
			
			citaj_broj_primke();
						 
			update_broj_primke();

			citaj_broj_mp_primke();
		 
			update_broj_mp_primke();
			
			citaj_broj_mp_brtrgok();
		 
			update_broj_mp_brtrgok();

			 // The IRA counter is used only when w_dali_ira is 1. Both methods throw on failure,
			 // which goes straight to the rollback.
			 if ( w_dali_ira ==1) {
				 if ( ! citaj_broj()   ) throw new Exception(" Greska !!");
				 if ( ! update_broj()  ) throw new Exception(" Greska !!");
			 }


			
			// Headers come before lines. dodaj_glavu_izdatnice needs all counters, because it
			// stores insert_brojizd, insert_brojfak, insert_bropri and insert_redbri.
			if ( ! dodaj_glavu_izdatnice() ) throw new Exception(" Greska !!");
			
			if ( ! dodaj_glavu_primke_vp() ) throw new Exception(" Greska !!");
		 
			if ( ! dodaj_glavu_primke_mp() ) throw new Exception(" Greska !!");
		
			// Writes the trgok row numbered insert_mp_brtrgok. Its result is ignored, so a failed
			// insert is only printed.
			dodaj_tk();
					
			 		  
			 wbrojac=999;
			 int i=0;
			 // Restarts the tizdsta_vp line numbering at 1 for this run. prvi_prolaz limits the
			 // tira write to the first qualifying row.
			 insert_brstaiz=0;
			 boolean prvi_prolaz = true;
			 
	  		 // Walks all 999 rows. A row qualifies when column 1 is not empty and its quantity is
	  		 // not 0, so an order line with quantity 0 is left out of every new document, and the
	  		 // empty rows from getFileStats are skipped.
	  		 for ( i=0; i<wbrojac  ; i++) {
	  			
	  			w_y=i;
	  			
	  			 
	  			 if (  ( jt.getValueAt(w_y, 1).toString().compareTo("") !=0 )
	  			      && ( Double.parseDouble( jt.getValueAt(w_y, 5).toString()) != 0.0 )
	  			    ) {
	  

	  				// Result ignored. It prepares the old_* amounts and deletes existing rows that
	  				// carry the numbers about to be written.
	  				ctrl_stavku_izdatnice();

	  				// A false here aborts and rolls back the whole conversion. That happens when
	  				// the article, its tax rate or its tcijene price is missing, or when an insert
	  				// fails.
	  				if ( ! dodaj_stavku_izdatnice() ) throw new Exception(" Greska kod pretvorbe !!");
		 				
	  				// Stock goes through dodaj_zalihe only when the article's ambalaza is not "U".
	  				// tartikli_ambalaza is set by the read inside dodaj_stavku_izdatnice, so that
	  				// call must come first.
	  				if ( tartikli_ambalaza.compareTo("U") !=0  ) 
	  					if ( ! dodaj_zalihe()         ) throw new Exception(" Greska kod fakturiranja - zalihe !!");

	  				
					 // With IRA on, dodaj_ira runs only for the first qualifying row, so tira
					 // receives that row's amounts and no later row changes it here.
					 if ( w_dali_ira ==1) {
						 if  ( prvi_prolaz) if ( ! dodaj_ira()            ) throw new Exception(" Greska !!");
						 prvi_prolaz = false;
					 }
					  			

	  			} //	  			if (  ( jt.getValueAt(w_y, 1).toString().compareTo("") !=0 )
	  		
	  		 } //for ( i=0; i<wbrojac  ; i++) {
  					
	  		 // Marks the order converted. Its result is ignored, so a failed update is printed and
	  		 // the commit still happens.
	  		 update_nalog();
	  		 
	    	// Commits counters, headers, lines, stock and the order status together.
	    	con.commit();

		    // Posting to IRA happens after the commit, outside the transaction. It passes the
		    // context and the new invoice number insert_brojfak in par[7]. If it throws, the catch
		    // below runs after the commit, so the documents already written stay in place.
		    if ( w_dali_ira ==1) {
		    	
		    	String[] par={"","","","","","","","","","","",""};

				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status; ;
				par[6] =w_operater;
				par[7] =insert_brojfak+"";
		    	 Vp03p99_11.proknjizi_fakturu_u_iru( par );
		     }
	 
	    } catch (Exception sqle) {
	    
	 		
	 		  // Undoes every insert, update and counter increment made since setAutoCommit(false).
	 		  // Errors from the rollback itself, and from the dialog, are swallowed.
	 		  try { 
					con.rollback();							 
					con.setAutoCommit(true);

					System.out.println( "rollback");
						
					Greska( sqle.getLocalizedMessage() );
			      }catch (java.lang.Exception e) {}
			 
	         return false;
	    }
		 	  

	       
		 // Restores auto-commit after a successful run, so later work on con is committed per
		 // statement again.
		 try { 
				con.setAutoCommit(true);
					
			  }catch (java.lang.Exception e) {}
	       
	     return true;	  

	}


	/**
	 * Applies the current line to the issue side of tzalihe_mp for the article at siftrg =
	 * w_sifskla. It reads the stock row first: if the row exists, upd_zalihe adjusts it; otherwise
	 * ins_zalihe creates it. Both use new_* from dodaj_stavku_izdatnice and old_* from
	 * ctrl_stavku_izdatnice. For example, kolzal 14, kolizl 6, old 0 and new 3 give kolzal 11 and
	 * kolizl 9.
	 */
	private boolean dodaj_zalihe()  {
	

	String sql ="";

	try{

		sql= "select kolzal , "
	       +"            vrizal , "
	       +"            kolizl , "
	       +"            vriizl    "  
		   +" from tzalihe_mp " 
		   + " where poduzece  = "+ w_poduzece
		   + "   and siftrg    = "+ w_sifskla.getText().trim() 
		   + "   and godzal    = "+ w_godina
		   + "   and sifart    = "+ jt.getValueAt(w_y, 2).toString().trim();

		Statement stmt_read = con.createStatement();
	
 	 	ResultSet rs = stmt_read.executeQuery(sql);
		
 	 	// Zeroed before the read so the insert path starts from an empty stock row.
 	 	tzalihe_kolzal = 0;
	 	tzalihe_vrizal = 0;
	 	tzalihe_kolizl = 0;
	 	tzalihe_vriizl = 0;
	 	
 	    // At most one stock row is expected per firm, shop, year and article; only the first is
 	    // read.
 	    if ( rs.next() ) {
        
	 	 	tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		 	tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		 	tzalihe_kolizl = Double.parseDouble(rs.getString(3));
		 	tzalihe_vriizl = Double.parseDouble(rs.getString(4));

 	    	if ( ! upd_zalihe() ) return false;
 	    	
 	    } else if ( ! ins_zalihe() ) return false; //if ( rs.next() ) {


	    rs.close();
	    stmt_read.close();

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
	    }
 
         return true;

    } 

	/**
	 * Creates a tzalihe_mp row for an article with no stock row yet. Since dodaj_zalihe zeroed the
	 * tzalihe_* values, the row starts negative on hand: new quantity 3 and value 150.00 with no
	 * old line give kolzal -3, vrizal -150, kolizl 3 and vriizl 150. The inventory and receipt
	 * columns start at 0.
	 */
	private boolean ins_zalihe()  {

		try{
			
			    PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp("
			       +" poduzece "  
			       +",  sifart   "  
			       +",  siftrg   "  
			       +",  godzal   "  
			       +",  datinv   "  
			       +",  kolinv   "  
			       +",  vriinv   "  
			       +",  kolzal   "  
			       +",  vrizal   "  
			       +",  kolula   "  
			       +",  vriula   "  
			       +",  kolizl   "  
			       +",  vriizl   "  
			       +",  razlcije "  
			       +",  zadulaz  "  
			       +",  zadizlaz    "  
			       +") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
		    stmt.setInt(1, Integer.parseInt(w_poduzece));	
		    stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
		    stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));	
		    stmt.setInt(4, Integer.parseInt(w_godina));	

            try {  
               	ddd = w_datizd.getText();
            	dday = ddd.substring(0,2);
            	dmonth = ddd.substring(3,5);
            	dyear = ddd.substring(6);
            	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
            	// datinv is bound as SQL NULL even though the field text is split just before.
            	stmt.setDate(5, null);
            	
			         } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

        stmt.setInt(6,0);
        stmt.setInt(7,0);

        // Quantity and value move from on hand to issued by new minus old, starting from the
        // zeroed tzalihe_* values.
        stmt.setDouble(8, tzalihe_kolzal+old_kolicina-new_kolicina);
        stmt.setDouble(9, tzalihe_vrizal+old_mpcije-new_mpcije);
        stmt.setDouble(10,0.0);
        stmt.setDouble(11,0.0);        
        stmt.setDouble(12,tzalihe_kolizl-old_kolicina+new_kolicina);
        stmt.setDouble(13, tzalihe_vriizl-old_mpcije+new_mpcije);
        stmt.setInt(14,0);

        try {   	ddd = w_datizd.getText();
        			dday = ddd.substring(0,2);
                	dmonth = ddd.substring(3,5);
                	dyear = ddd.substring(6);
                	novi_datum = dyear+ "-" +dmonth + "-"  + dday ;
                	stmt.setDate(15, null );
		
                } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

        try {   	ddd = w_datizd.getText();
	                dday = ddd.substring(0,2);
	                dmonth = ddd.substring(3,5);
	                dyear = ddd.substring(6);
	                novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
	                // zadizlaz gets the issue date. If the field text does not fit the fixed
	                // layout, the exception is only printed and parameter 16 stays unbound.
	                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
		
		         } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}
		
                 // Repeats the "U" test from pretvorba. When it applies, the statement is closed
                 // without running.
                 if ( tartikli_ambalaza.compareTo("U") !=0  )  stmt.executeUpdate();
                 stmt.close();

		    
    return true;

	} catch (Exception sqle) {
		   sqle.printStackTrace();
	       System.out.println (sqle.getMessage());
	       return false;
	}      	



    } 


	/**
	 * Moves quantity and value from on hand to issued for the current article: kolzal and vrizal
	 * drop by new minus old, kolizl and vriizl rise by the same amount, and zadizlaz takes the
	 * issue date. For example, kolzal 20, kolizl 5, old 0 and new 3 give kolzal 17 and kolizl 8.
	 * The key values are pasted into the SQL text; only the new values are bound.
	 */
	private boolean upd_zalihe()  {
		

		try{
			
			PreparedStatement stmt = con.prepareStatement("update " +
			                "tzalihe_mp    "
			                +"set kolzal = ?,  "    
			                +"      vrizal = ?,  "    
			                +"      kolizl = ?,  "    
			                +"      vriizl = ?,  "    
			                +"      zadizlaz = ?   "
			       + "where poduzece  = "+ w_poduzece
			       + "   and siftrg    = "+ w_sifskla.getText().trim() 
			       + "   and godzal    = "+ w_godina
			       + "   and sifart    = "+ jt.getValueAt(w_y, 2).toString().trim()) ; 

           
            // With no earlier line (old 0) this subtracts exactly the new quantity and value.
            stmt.setDouble(1, tzalihe_kolzal+old_kolicina-new_kolicina);
            stmt.setDouble(2, tzalihe_vrizal+old_mpcije-new_mpcije);
            stmt.setDouble(3, tzalihe_kolizl-old_kolicina+new_kolicina);
            stmt.setDouble(4, tzalihe_vriizl-old_mpcije+new_mpcije);

  		    try {  
	            	ddd = w_datizd.getText();
	            	dday = ddd.substring(0,2);
	            	dmonth = ddd.substring(3,5);
	            	dyear = ddd.substring(6);
	            	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
	            	stmt.setDate(5, java.sql.Date.valueOf(novi_datum));            
            	}		         
  		    catch (java.lang.Exception sqlf) { System.out.println (sqlf); }
            
            if ( tartikli_ambalaza.compareTo("U") !=0  ) stmt.executeUpdate();            
  		    stmt.close();

		    
		  return true;

		} catch (Exception sqle) {
				   sqle.printStackTrace();
			       System.out.println (sqle.getMessage());
			       return false;
		}      	



		} 


    /**
     * Loads sifpor and ambalaza of the article from tartikli, then the tporstop row for that
     * sifpor with the latest datum_vazenja not after the issue date. The four rates and labels go
     * into the tporstop_* fields. It returns false with a message when the article or a rate row
     * is missing, which makes pretvorba roll back.
     */
    private boolean read_art_za_insert ( String s_sifart ) {


		String sql ="";

		try{

			sql= "select t1.sifart , "
				+"   t1.nazart , "
				+"   t1.ambalaza , "
				+"   t1.sifpor  "
			
				+ "from tartikli t1 "
				+ "   where "
				+" 	        t1.sifart    = "+ s_sifart.trim()
				+" and    t1.poduzece  = "+ w_poduzece;

            System.out.println(sql);
            

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 if ( rs.next() ) {
    						
    			tartikli_sifpor 		= Integer.parseInt(rs.getString("sifpor"));
    			tartikli_ambalaza		= rs.getString("ambalaza");
    			stmt_read.close();
				// These locals shadow the class fields of the same names, so this date split
				// leaves the fields untouched.
				String ddd=" ";
				String dday=" ";
				String dmonth=" ";
				String dyear=" ";
				String novi_datum=" ";

				try {
					
						ddd = w_datizd.getText().trim();
		            	dday = ddd.substring(0,2);
		            	dmonth = ddd.substring(3,5);
		            	dyear = ddd.substring(6);
            	
        
  				} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

  				novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
            	// datum_vazenja is compared with a 'yyyy-MM-dd' text literal. datum_vazenja_kraj
            	// and status are selected but not compared, so only the start date limits the
            	// choice.
            	sql ="select  poduzece "
	               +",  sifpor   "
	               +",  datum_vazenja "
	               +",  datum_vazenja_kraj "
	               +",  status   "
			       +",  stopa1   "
			       +",  oznaka1  "
			       +",  stopa2   "
			       +",  oznaka2  "
			       +",  stopa3   "
			       +",  oznaka3  "
			       +",  stopa4   "
			       +",  oznaka4     "
			       +"  from tporstop where        sifpor   = "+ tartikli_sifpor + " "

 				   +" and  poduzece =    " + w_poduzece + " "

					+" and  datum_vazenja <=  '"+ novi_datum +"'" 
					+" order by datum_vazenja desc";
	                        
	    		   stmt_read = con.createStatement();
		
	    		   rs = stmt_read.executeQuery(sql);
    		   	       		        
	    		   // Descending order puts the rate that started most recently, on or before the
	    		   // issue date, first; only that row is read.
	    		   if ( rs.next() ) {

	    			   System.out.println("Naso porezzzz");
	    			   
	    			   tporstop_stopa1  	= Double.parseDouble(rs.getString("stopa1").trim());
	    			   tporstop_oznaka1 	= rs.getString("oznaka1").trim();
	    			   tporstop_stopa2  	= Double.parseDouble(rs.getString("stopa2").trim());
	    			   tporstop_oznaka2 	= rs.getString("oznaka2").trim();
	    			   tporstop_stopa3  	= Double.parseDouble(rs.getString("stopa3").trim());
	    			   tporstop_oznaka3 	= rs.getString("oznaka3").trim();
	    			   tporstop_stopa4  	= Double.parseDouble(rs.getString("stopa4").trim());
	    			   tporstop_oznaka4 	= rs.getString("oznaka4").trim();
	    			   stmt_read.close();
	    							   
	    		   } else {
	    			   
	    			   poruka.setForeground(Color.red);
	    		       poruka.setText(Fun.Convert( "Za {ifru poreza "+tartikli_sifpor +" ne  postoje prijavljene stope !"));
	    			   			    			   
	    			   stmt_read.close();
	    			   return false;
	    						   
	    		   } //if ( rs.next() ) {
  						
   			return true;
   			 	    			   
    			   		
  		 	 } //if ( rs.next() ) {

    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert( "[ifra artikla ne postoji !! "));
    		     
    		     stmt_read.close();

   			return false;

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               
               return false;
	    }
        

    } 

	/**
	 * Writes jt row w_y to four places: a tizdsta_vp line with running number insert_brstaiz, a
	 * tprista_vp line under insert_bropri, a stock reduction in tzalihe_mp, and a tprista_mp line
	 * with negative quantity under insert_mp_bropri. The article, its tax rate and a tcijene price
	 * for the article at w_siftrg must all exist; otherwise it returns false and pretvorba rolls
	 * back. It also sets new_kolicina and new_mpcije for dodaj_zalihe.
	 */
	private boolean dodaj_stavku_izdatnice() {

		String sql="";
		try {
			
				// This read sets tartikli_* and tporstop_*, which every insert below and puni_kk
				// depend on.
				if ( ! read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()) ) return false;

		} catch (Exception sqle) {
    	   sqle.printStackTrace();
           System.out.println (sqle.getMessage());
           return false;
        }
		
		int w_bropri=0, w_brstapri=0;
		
		String w_datpri = "";
		
		int tip_cijene=0;


		try {

		    // Fetches the retail price record for the article at w_siftrg; only the first row is
		    // used. cijena1 is selected a second time under the alias cijena2 and read through
		    // that alias.
		    sql= "select bropri   ,  " 
		        +"    brstapri ,  "
		        +"    cijena1  ,  "
		        +"    datpri   ,  "
		        +"    cijena1 as cijena2  ,  "
		        +"    fc          "
		        
			    +" from tcijene  where  "
				+"         		sifart    = "+ jt.getValueAt(w_y, 2).toString()
				+" and     poduzece  = "+ w_poduzece
				+" and     siftrg    = "+ w_siftrg.getText().trim() ;

            System.out.println(sql);
            

			Statement stmt_read;
	            stmt_read = con.createStatement();
				
		 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if (  rs.next() ) {

	    			// bropri, brstapri and datpri locate the matching tprista_mp row below. The
	    			// price becomes w_vpcije, which puni_kk then replaces with the jt price.
	    			w_bropri = Integer.parseInt(rs.getString("bropri"));
	    			w_brstapri = Integer.parseInt(rs.getString("brstapri"));
	    			w_datpri= rs.getString("datpri");
	    			w_vpcije = Fun.myGetDouble(rs,"cijena2");
	    			w_marza = 0.0;
	    			w_pocetna_vpcije = w_vpcije;
	    			
	    			tip_cijene = Fun.myGetInt(rs,"fc");
		    		

	    		}

	    		else {
		    		     // With no price, the status text and a FunDialog.DaNe_Poruka_Dialog both
		    		     // show the message, then the method returns false, which aborts the
		    		     // conversion.
		    		     w_bropri=0;
		    		     w_brstapri=0;
		    		     w_pocetna_vpcije=0.0;
		    		     tip_cijene=0;

		    		     poruka.setForeground(Color.red);
		    		     poruka.setText(Fun.Convert( "Za artikal "+ jt.getValueAt(w_y, 2).toString()+" nema cijene u maloprodaji !!"));

		    		     String[] par={"","","","","","","","",""};
		    		     par[0] =p_poduzece;
		    			 par[1] =p_nivo;
		    			 par[2] =p_skladiste;
		    			 par[3] =p_trgovina; 
		    			 par[4] =p_godina;
		    			 par[5] =p_status; ;

		    			 String msg = Fun.Convert( "Za artikal "+ jt.getValueAt(w_y, 2).toString()+" nema cijene u maloprodaji !!");

		    		     FunDialog.DaNe_Poruka_Dialog(null, msg , con, par);
		    		     stmt_read.close();
		    		     return false;
		    		     
		    	}
		    
			    rs.close();
			    stmt_read.close();


	        } catch (Exception sqle) {
	         	   sqle.printStackTrace();
	               System.out.println (sqle.getMessage());
	               return false;
	    
	        }
	        
	        
		    try {

		    // Looks up the tprista_mp row of the price record. Both branches call puni_kk, so
		    // whether the row exists doesn't change the result; only a query failure matters, and
		    // it returns false.
		    sql= "select *    from tprista_mp   where         " 
		        +" 		  poduzece    = "+ w_poduzece
		    	+" and     siftrg    = "+ w_siftrg.getText() 
		        +" and     bropri    = "+ w_bropri
				+" and     brstapri  = "+ w_brstapri
				+" and     datpri    ='"+ w_datpri+"'" ;


            System.out.println(sql);
            

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if (  ! rs.next() ) {
		    				     puni_kk();
		    				     System.out.println( "Ne postojiiiii");
		    				     
	    				} else {
	    					
			    					puni_kk();
	    							    					
	    				} //if (  ! rs.next() ) {
 
	    rs.close();
	    stmt_read.close();


        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
        
        double pom =0.0;
        BigDecimal b= new BigDecimal(0) ;
        BigDecimal a= new BigDecimal(0) ;

        // price and margin for the line amounts are the fields w_vpcije and w_marza, as puni_kk left them
        double w_calc_rabat = 0.0;

		// Reset first, so a failed line insert leaves no value from the previous row for
		// dodaj_zalihe.
		new_kolicina =  0.0;
		new_mpcije   =  0.0;

		                

		try{
            // Incremented before the insert, giving 1, 2, 3 in loop order. ctrl_stavku_izdatnice
            // looked for insert_brstaiz + 1, the same number, just before.
            insert_brstaiz++;
                   
            	// Discount percent of this row, kept in a field for the tira methods.
            	temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());
            	  
                // Positional insert of 25 values. Parameters are bound out of order below, so the
                // bind indexes must keep following the table's column order.
                PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");

                System.out.println("ins--->"+ Integer.parseInt(w_poduzece));
                System.out.println("ins--->"+ insert_brojizd);
                System.out.println("ins--->"+ Integer.parseInt(w_godina));
                System.out.println("ins--->"+ jt.getValueAt(w_y, 0).toString());
                System.out.println("ins--->"+ Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
            		
                stmt.setInt(1, Integer.parseInt(w_poduzece));
                stmt.setInt(2, insert_brojizd);
                stmt.setInt(3, Integer.parseInt(w_godina));
                
                stmt.setInt(4, insert_brstaiz);
                stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));

            try {
               	ddd = w_datizd.getText();
            	dday = ddd.substring(0,2);
            	dmonth = ddd.substring(3,5);
            	dyear = ddd.substring(6);
            	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
            	stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			         } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));	
      		stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
      		stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
      		
            stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
      

            pom =0.0;
			// Parameter 11 is the price difference times quantity. w_marza is 0 and w_vpcije is
			// the unrounded jt price from puni_kk, so this is only the rounding difference. A
			// price like 12.50 gives 0; only a price with more than two decimals leaves an amount.
			pom =  (w_marza + (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)-w_vpcije)) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			stmt.setDouble(11, Fun.round(pom,2));			
              		
			stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2));
			
			stmt.setDouble(13, 0.0);
			stmt.setDouble(15, 0.0);
			stmt.setDouble(16, 0.0);
			
            // The tax rate is stored only when dalipdv is 1; otherwise 0.
            if ( tobracpp_dalipdv ==1 ) 
                 stmt.setDouble(17, tporstop_stopa1);
            else stmt.setDouble(17, 0.0);                 
			
			stmt.setDouble(18, 0.0);
			stmt.setInt(19, tartikli_sifpor);
			

			pom =0.0;
			// Discount amount = percent × rounded price / 100 × quantity. For example, 10 % on
			// 50.00 × 3 gives 15.00.
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			stmt.setDouble(20, Fun.round(pom,2));
	      

			w_calc_rabat = pom;
			pom = 0.0;
			// Tax, bound as parameter 14, is calculated on the discounted amount: (50.00 × 3 −
			// 15.00) × 25 / 100 = 33.75. It is 0 when dalipdv is not 1.
			pom = (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*
					Double.parseDouble(jt.getValueAt(w_y, 5).toString())-w_calc_rabat)*tporstop_stopa1/100;
			 
			                        if ( tobracpp_dalipdv == 1 )
                                     stmt.setDouble(14, Fun.round(pom,2));
                                    else stmt.setDouble(14, 0.0);                   

			stmt.setDouble(21, temp_rabsta);
            System.out.println("rabsta ="+ temp_rabsta);
            
            stmt.setString(22, jt.getValueAt(w_y, 3).toString());
            stmt.setString(23, jt.getValueAt(w_y, 4).toString());
            stmt.setInt(24, 0);
            
            stmt.setString(25, "3");            
		
            poruka.setForeground(Color.green.darker() );            
			poruka.setText("Podaci dodani");

            System.out.println();
  			stmt.executeUpdate();
  		    stmt.close();

  		    // Undiscounted rounded value for stock: 50.00 × 3 gives new_mpcije 150.00.
  		    // dodaj_zalihe reads these two fields next.
  		    new_kolicina =  Double.parseDouble(jt.getValueAt(w_y, 5).toString()); 
  		    pom =0.0;
  		    pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
  		    new_mpcije = Fun.round(pom,2);
  		    
  		    w_brojizd.setValue(new Integer(insert_brojizd));

  	
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
		}
        
		try{
                // Receipt line for the new tprista_vp document insert_bropri, with positive
                // quantity, formula 3 and the kk_* amounts from puni_kk. Parameters 25 and 35 hold
                // kk_mpcije − kk_mpmarza − kk_vporez, which with mpmarza 0 is the net price: 125 −
                // 0 − 25 = 100. Parameter 39, kk_mpcije − kk_vporez, gives the same 100.
                PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
                stmt.setInt(1, Integer.parseInt(w_poduzece));	
                stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));		
                stmt.setInt(3, Integer.parseInt(w_godina));		

                try {
                	ddd = w_datizd.getText();
                	dday = ddd.substring(0,2);
                	dmonth = ddd.substring(3,5);
                	dyear = ddd.substring(6);
                	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
                	stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			         } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

			stmt.setInt(5, insert_bropri);
			// The line number follows the order's brstaiz in jt column 0, not the running
			// insert_brstaiz, so tizdsta_vp and tprista_vp can number the same line differently.
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
            stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			
            stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            
            
            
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
              stmt.setInt(22,tartikli_sifpor); 
              stmt.setDouble(23,0.0); 
              stmt.setDouble(24, 0.0); 
    		  stmt.setDouble(25,kk_mpcije - kk_mpmarza - kk_vporez ); 
    		  stmt.setString(26, this.w_operater); 
    		  
              stmt.setDouble(27,kk_jfakvrije); 
              stmt.setDouble(28,kk_jnabvrije ); 
              stmt.setDouble(29,kk_jrabat); 
              stmt.setDouble(30,kk_jtros1); 
              stmt.setDouble(31,kk_jtros2 ); 
              stmt.setDouble(32,kk_jtros3 ); 
              stmt.setDouble(33,kk_jmpmarza);    		  
    	    		  
    		  stmt.setDouble(34, 0.0); 
    	      stmt.setDouble(35,kk_mpcije - kk_mpmarza - kk_vporez ); 
    	      stmt.setDouble(36, 0.0);
    	      stmt.setString(37, "");
    	      stmt.setDouble(38,0.0);
    	      stmt.setDouble(39, kk_mpcije - kk_vporez);
    	      
    		  stmt.setDouble(40,kk_pet ); 
    		  stmt.setDouble(41,kk_vpet ); 
                             

    		  
              poruka.setForeground(Color.green.darker() );            
  			  poruka.setText("Podaci dodani");

  			 if ( tartikli_ambalaza.compareTo("U") !=0  )   stmt.executeUpdate();	 
             stmt.close();
	
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
				
		}
        
        
        // Re-reads the stock row of the article at siftrg = w_sifskla. A missing row or a read
        // failure leaves the values at 0, and the update below then matches no row, which is not
        // an error.
        try {
			sql= "select kolzal , "
			       +"            vrizal , "
			       +"            kolula , "
			       +"            vriula    " 
				   +" from tzalihe_mp " 
				   + " where poduzece  = "+ w_poduzece
				   + "   and siftrg    = "+ w_sifskla.getText() 
				   + "   and godzal    = "+ w_godina
				   + "   and sifart    = "+ jt.getValueAt(w_y, 2).toString();
		
			Statement stmt_read = con.createStatement();
				
		 	ResultSet rs = stmt_read.executeQuery(sql);
				
		 	 	tzalihe_kolzal = 0;
			 	tzalihe_vrizal = 0;
				tzalihe_kolula = 0;
				tzalihe_vriula = 0;
				 	
		 	    if ( rs.next() ) {
		        
			 	 	tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				 	tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				 	tzalihe_kolula = Double.parseDouble(rs.getString(3));
				 	tzalihe_vriula = Double.parseDouble(rs.getString(4));

		 	    } //if ( rs.next() ) {
		 	 	
		    rs.close();
			stmt_read.close();
	
		    } catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println (sqle.getMessage());
		    }

		    
        
        try {
        // The key values are pasted into the text; the four amounts and the zadulaz date are
        // bound.
        PreparedStatement stmt = con.prepareStatement("update " +
                        "tzalihe_mp    "	     
                        +"set kolzal = ?,  "    
                        +"      vrizal = ?,  "    
                        +"      kolula = ?,  "    
                        +"      vriula = ?,  "    
                        +"      zadulaz = ?   "
               + "where poduzece  = "+ w_poduzece
               + "   and siftrg   = "+ w_sifskla.getText()
               + "   and godzal   = "+ w_godina
               + "   and sifart   = "+ jt.getValueAt(w_y, 2).toString());
		
		
        // Reduces on-hand and received quantity by the line quantity plus any old quantity, and
        // the values by quantity × kk_mpcije. For example, kolzal 20, quantity 3, kk_mpcije 125
        // and old 0 give kolzal 17 and vrizal 500 − 375 = 125.
        stmt.setDouble(1, tzalihe_kolzal+old_kolicina_mp*-1-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
        stmt.setDouble(2, tzalihe_vrizal+old_kolicina_mp*old_mpcije_mp*-1-Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);
        stmt.setDouble(3, tzalihe_kolula+old_kolicina_mp*-1-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
        stmt.setDouble(4, tzalihe_vriula+old_kolicina_mp*old_mpcije_mp*-1-Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);

        System.out.println("----tzalihe-mp----"+stmt.toString());

        
		        try {   	ddd = w_datizd.getText();
				        	dday = ddd.substring(0,2);
				        	dmonth = ddd.substring(3,5);
				        	dyear = ddd.substring(6);
				        	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
				        	stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			                     
						} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }
		        
		if ( tartikli_ambalaza.compareTo("U") !=0  )   stmt.executeUpdate();	 
        stmt.close();

        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
		}
        
       
        try {
        // Retail receipt line under insert_mp_bropri at w_siftrg, with formula kk_formula (1),
        // retail price kk_mpcije and tax rate tporstop_stopa1. It is skipped for ambalaza "U".
        PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
        stmt.setInt(1, Integer.parseInt(w_poduzece));	
        stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));		
        stmt.setInt(3, Integer.parseInt(w_godina));		

            try {
            	ddd = w_datizd.getText();
            	dday = ddd.substring(0,2);
            	dmonth = ddd.substring(3,5);
            	dyear = ddd.substring(6);
            	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
            	stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
		         } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

        
        stmt.setInt(5, insert_mp_bropri);
        stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
        stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
        stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		
        // The quantity is negated, so 3 becomes −3, recording the goods as leaving the shop.
        stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y, 5).toString())*-1);
        
        
        
  		stmt.setInt(10,kk_formula);

  		stmt.setDouble(11,kk_fakcije); 
          stmt.setDouble(12,kk_fakrab);
          stmt.setString(13,kk_ozrab);
          stmt.setDouble(14,kk_zavtro1); 
          stmt.setString(15,kk_oztros1);
          stmt.setDouble(16,kk_zavtro2); 
          stmt.setString(17,kk_oztros2);
          stmt.setDouble(18,kk_zavtro3); 
          stmt.setString(19,kk_oztros1);
          stmt.setDouble(20,kk_mpmarza);
          stmt.setString(21,kk_ozmpmar);
          stmt.setInt(22,kk_sifpor); 
          stmt.setDouble(23,kk_jporez); 
          stmt.setDouble(24, kk_vporez); 
		  stmt.setDouble(25,kk_mpcije ); 
		  stmt.setString(26, this.w_operater); 
		  
          stmt.setDouble(27,kk_jfakvrije); 
          stmt.setDouble(28,kk_jnabvrije ); 
          stmt.setDouble(29,kk_jrabat); 
          stmt.setDouble(30,kk_jtros1); 
          stmt.setDouble(31,kk_jtros2 ); 
          stmt.setDouble(32,kk_jtros3 ); 
          stmt.setDouble(33,kk_jmpmarza);    		  
	    		  
		  stmt.setDouble(34, tporstop_stopa1 ); 
	      stmt.setDouble(35,kk_mpcije ); 
	      stmt.setDouble(36, 0.0);
	      stmt.setDouble(37, 0.0);

  		 System.out.println(stmt.toString());
         
  		poruka.setForeground(Color.green.darker() );            
		poruka.setText("Podaci dodani");

		if ( tartikli_ambalaza.compareTo("U") !=0  )   stmt.executeUpdate();	 
        stmt.close();


     return true;

} catch (Exception sqle) {
	   sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       return false;
   }

}     
	
	


	/**
	 * Rebuilds the kk_* calculation for the current row from scratch. The purchase price equals
	 * the jt price (column 6), with no discount, costs or margin. Tax kk_jporez = price × stopa1 /
	 * 100, and retail price kk_mpcije = price + tax; price 100 at rate 25 gives kk_jporez 25 and
	 * kk_mpcije 125. It needs tporstop_stopa1 and tartikli_sifpor from read_art_za_insert and
	 * always returns true.
	 */
	private boolean puni_kk()  {

		kk_formula=1;
		kk_fakcije=0.0;
		kk_fakrab=0.0;
		kk_ozrab="";
		kk_zavtro1=0.0;
		kk_oztros1="";
		kk_zavtro2=0.0;
		kk_oztros2="";
		kk_zavtro3=0.0;
		kk_oztros3="";
		kk_mpmarza=0.0;
		kk_ozmpmar="";
		kk_sifpor=0;
		kk_jporez=0.0;
		kk_vporez=0.0;
		kk_jfakvrije=0.0;
		kk_jnabvrije=0.0;
		kk_jrabat=0.0;
		kk_jtros1=0.0;
		kk_jtros2=0.0;
		kk_jtros3=0.0;
		kk_jmpmarza=0.0;
		kk_mpcije=0.0;
		kk_pet=0.0;
		kk_vpet=0.0;
		w_vpcije=0.0;
		w_marza=0.0;
		// w_vpcije was just set to 0, so this branch always runs and any price taken from tcijene
		// is replaced by the jt price.
		if ( w_vpcije ==0 ) {
			w_vpcije =Double.parseDouble(jt.getValueAt(w_y, 6).toString()); 
			w_pocetna_vpcije=w_vpcije;
		}
		w_marza=0.0;


		kk_formula=1;
		kk_fakcije= w_pocetna_vpcije;
		kk_fakrab=0.0;
		kk_ozrab="";
		kk_zavtro1=0.0;
		kk_oztros1="";
		kk_zavtro2=0.0;
		kk_oztros2="";
		kk_zavtro3=0.0;
		kk_oztros3="";
		kk_mpmarza=0.0;
		kk_ozmpmar="";
		kk_sifpor= tartikli_sifpor;

		double pom =0.0;
       
		pom =0.0;
        // Tax uses the unrounded rate product; nothing here rounds it.
        pom = w_pocetna_vpcije*tporstop_stopa1/100;

        kk_jporez = pom;
        kk_vporez = pom;
        kk_jfakvrije = kk_fakcije;
        kk_jnabvrije = kk_fakcije; 
        kk_jrabat = 0.0;
        kk_jtros1 = 0.0;
        kk_jtros2 = 0.0;
        kk_jtros3 = 0.0;
        kk_jmpmarza = 0.0;
        // kk_mpcije is the gross unit price used for the tprista_mp line and for the stock value
        // reduction.
        kk_mpcije = pom + kk_fakcije;
        kk_pet = 0.0;
        kk_vpet = 0.0; 

        System.out.println("--------kkkkkkkk-pom="+pom);
        System.out.println("--------kkkkkkkk-pocetna="+w_pocetna_vpcije);
        
        return true;
        
	}



	/**
	 * Looks for rows that already carry the numbers the next line will get: a tizdsta_vp line
	 * brstaiz = insert_brstaiz + 1 in document insert_brojizd, then the matching tprista_vp and
	 * tprista_mp lines. Amounts it finds go to old_*, and the rows are deleted before the new ones
	 * are inserted. At the first missing row it zeroes that step's old values and returns true,
	 * skipping the later steps, so old_kolicina_vp and old_kolicina_mp then keep values from
	 * earlier rows.
	 */
	private boolean ctrl_stavku_izdatnice( ) {


		String sql ;

		try{

			// insert_brstaiz + 1 is the number dodaj_stavku_izdatnice is about to use, because it
			// increments before inserting.
			sql= "select *          from tizdsta_vp   where         " 
				+" 		  poduzece  = "+ w_poduzece
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godizd    = "+ w_godina
				+" and     brojizd   = "+ insert_brojizd
				+" and     brstaiz   = "+ (insert_brstaiz + 1);


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if ( rs.next() ) {
		    		     
		    		     old_kolicina = Double.parseDouble(rs.getString("kolizl"));
		    		     // Old value = price × quantity, rounded half-up to two places through
		    		     // BigDecimal; quantity 4 at price 12.50 gives 50.00.
		    		     old_mpcije   = Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"));		    				    
 		    		     double pom =0.0;
	         	   	        BigDecimal b= new BigDecimal(0) ;
	         	   	        BigDecimal a= new BigDecimal(0) ;
	         	   	 
	    		     pom         =	old_mpcije;
	          	     a           = new BigDecimal(pom) ;
	      			 b           = a.setScale(2,BigDecimal.ROUND_HALF_UP) ;
	      			 old_mpcije=b.doubleValue();
	      			  
	    		} else {
	    				     
		    				     // No earlier line: old amounts are 0 and nothing is deleted.
		    				     old_kolicina = 0.0;
		    		 		     old_mpcije   = 0.0;
		    		 		     stmt_read.close();
		    		 		     return true;
	    				} //if (  ! rs.next() ) {
   			 
	    rs.close();
	    stmt_read.close();


        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
        
		try{

			// Matches bropri = insert_bropri and brstapri = jt column 0, and filters on godizd
			// here, while the tprista_mp lookup below filters on godpri.
			sql= "select *          from tprista_vp   where         " 
				+" 		  poduzece  = "+ w_poduzece
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godizd    = "+ w_godina
				+" and     bropri    = "+ insert_bropri
				+" and     brstapri  = "+ jt.getValueAt(w_y, 0).toString();
			
                        

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if ( rs.next() ) {
		    		     old_kolicina_vp = Double.parseDouble(rs.getString("kolicina"));
		    		     old_mpcije_vp   = Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));
	 	 
	    		     double pom =0.0;
         	   	        BigDecimal b= new BigDecimal(0) ;
         	   	        BigDecimal a= new BigDecimal(0) ;
         	   	 
	    		     pom         =	old_mpcije;
          	     a           = new BigDecimal(pom) ;
      			 b           = a.setScale(2,BigDecimal.ROUND_HALF_UP) ;
      			 old_mpcije=b.doubleValue();
    			  
	    		} else {
	    				     
		    				     old_kolicina_vp = 0.0;
		    		 		     old_mpcije_vp   = 0.0;
		    		 		     stmt_read.close();
		    		 		     return true;
	    				} //if (  ! rs.next() ) {
 
	    rs.close();
	    stmt_read.close();


        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
        
		try{
                // Removes the earlier tizdsta_vp line with the same number, so the insert that
                // follows does not duplicate it.
                PreparedStatement stmt = con.prepareStatement("delete from "
                +"  tizdsta_vp   where         "
				+" 		  poduzece  = "+ w_poduzece
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godizd    = "+ w_godina
				+" and     brojizd   = "+ insert_brojizd
				+" and     brstaiz   = "+ (insert_brstaiz + 1));
				
			System.out.println(stmt);
			stmt.executeUpdate();
  		    stmt.close();
  		    
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
		}
        
		try {
	
			// Looks in tprista_mp at w_siftrg under insert_mp_bropri for the same line number.
			sql= "select *          from tprista_mp   where        "
				+" 		  poduzece  = "+ w_poduzece
				+" and     siftrg    = "+ w_siftrg.getText().trim()
				+" and     godpri    = "+ w_godina
				+" and     bropri    = "+ insert_mp_bropri
				+" and     brstapri  = "+ jt.getValueAt(w_y, 0).toString() ;


			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if ( rs.next() ) {
		    		     
	    				     old_kolicina_mp = Double.parseDouble(rs.getString("kolicina"));
		    		         old_mpcije_mp   = Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));	 

	    				     double pom =0.0;
         	   	         	 BigDecimal b= new BigDecimal(0) ;
         	   	         	 BigDecimal a= new BigDecimal(0) ;
         	   	         	 
	    		     pom         =	old_mpcije;
          	     a           = new BigDecimal(pom) ;
      			 b           = a.setScale(2,BigDecimal.ROUND_HALF_UP) ;
      			 old_mpcije=b.doubleValue();
      			  
	    		} else {
	    				     
		    				     old_kolicina_mp = 0.0;
		    		 		     old_mpcije_mp   = 0.0;
		    		 		     stmt_read.close();
		    		 		     return true;
	    				} //if (  ! rs.next() ) {
 
	    rs.close();
	    stmt_read.close();


        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
        
        
		try{
                // Deletes the prista_vp row with the same bropri and brstapri. Like every step
                // here, a failure returns false, which pretvorba ignores.
                PreparedStatement stmt = con.prepareStatement("delete from "
                +"  prista_vp   where         "
				+" 		  poduzece  = "+ w_poduzece
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godpri    = "+ w_godina
				+" and     bropri    = "+ insert_bropri
				+" and     brstapri  = "+ jt.getValueAt(w_y, 0).toString());
			
			System.out.println(stmt);

			stmt.executeUpdate();
  		    stmt.close();
  		    
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
		}

        
		try{
                PreparedStatement stmt = con.prepareStatement("delete from "
                +"  prista_mp   where         "
				+" 		  poduzece  = "+ w_poduzece
				+" and     siftrg    = "+ w_siftrg.getText().trim() 
				+" and     godpri    = "+ w_godina
				+" and     bropri    = "+ insert_mp_bropri
				+" and     brstapri  = "+ jt.getValueAt(w_y, 0).toString());
			
			System.out.println(stmt);
			stmt.executeUpdate();
  		    stmt.close();
  		    
			return true;
  		    
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;   
	    }
        
       

	   } 






    /**
     * Inserts the trgok row numbered insert_mp_brtrgok for shop w_siftrg, linking the partner and
     * the retail receipt insert_mp_bropri, with zero amounts and 1 in column 13.
     */
    private boolean dodaj_tk() {
		
		
		try{
                PreparedStatement stmt = con.prepareStatement("insert into trgok " +
                "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
        
                stmt.setInt(1, Integer.parseInt(w_poduzece));	
        		stmt.setInt(2, Integer.parseInt(w_godina));		
        		stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
        		stmt.setInt(4, insert_mp_brtrgok );
	        	
        	    try {  
                   	ddd = w_datizd.getText();
                	dday = ddd.substring(0,2);
                	dmonth = ddd.substring(3,5);
                	dyear = ddd.substring(6);
                	novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
              	    stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
						             
                } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}
                            
                stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
                stmt.setInt(7, insert_mp_bropri);
                
                // The description is cut to its first 30 characters. substring throws when the
                // text is shorter, and the catch then binds it whole. For example, "izdatnica
                // vp-mp/" (16 characters) + "12" + "-" + "ABC" is 22 characters and goes in
                // unchanged.
                try { stmt.setString(8, ("izdatnica vp-mp/"+  w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
		         } catch (java.lang.Exception sqlf) { 
		        		 stmt.setString(8, ("izdatnica vp-mp/"+  w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
				 }
        		 
                stmt.setDouble(9,0.0);
                stmt.setDouble(10,0.0);
                stmt.setDouble(11,0.0);
                stmt.setDouble(12,0.0);
                stmt.setInt(13,1);
                stmt.setInt(14, 0);
                stmt.setInt(15,0);          		
  			
  			     stmt.executeUpdate();
  		    stmt.close();

			return true;
  		    
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;   
	    }
     
} 

	
	


    /**
     * Inserts the tprigla_vp header for receipt insert_bropri at warehouse w_sifskla. komentar
     * carries insert_mp_bropri and brdost carries insert_brojizd as cross references. Every date
     * column except sysdat takes the issue date.
     */
    private boolean dodaj_glavu_primke_vp() {
			
			
			try{
	                PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp "
	                +" (  poduzece " 
	                +",  sifskla  "
	                +",  godpri   "
	                +",  bropri   "
	                +",  brstapri "
	                +",  brtrgok  "
	                +",  datpri   "
	                +",  sifpart  "
	                +",  komentar "
	                +",  sifprom  "
	                +",  brdost   "
	                +",  datdost  "
	                +",  brrac    "
	                +",  datrac   "
	                +",  transdoc "
	                +",  dattrans " 
	                +",  doprsa   "
	                +",  sysdat   "
	                +",  status   "
	                +",  kor_ime      "
	                +")values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	                		    
	                stmt.setInt(1, Integer.parseInt(w_poduzece)); 
					stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); 
					stmt.setInt(3, Integer.parseInt(w_godina)); 
					stmt.setInt(4, insert_bropri); 
					// brstapri comes from jt column 0 of row w_y. Since the line loop has not run
					// yet, that is row 0 on a first run.
					stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()
									       )); 
					stmt.setInt(6, 0);

    		  		try {   	
    		  				ddd = w_datizd.getText();

    				        dday = ddd.substring(0,2);
    				        dmonth = ddd.substring(3,5);
    				        dyear = ddd.substring(6);
    				        novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

    		  				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
						            } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}


    		  		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));  
		  			// The retail receipt number is stored as text in komentar.
		  			stmt.setString(9, (insert_mp_bropri+"")
				   			); 
		  			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()) 
				   			); 
		  			stmt.setInt(11, insert_brojizd 
				   			); 

		  			try {   	
			  						ddd = w_datizd.getText();
			                        dday = ddd.substring(0,2);
			                        dmonth = ddd.substring(3,5);
			                        dyear = ddd.substring(6);
			                        novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
			        	
			                        stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
							             
			                    } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

		  
		  			stmt.setString(13, "0");
		  			
		  			
					try {       ddd = w_datizd.getText();
					            dday = ddd.substring(0,2);
					            dmonth = ddd.substring(3,5);
					            dyear = ddd.substring(6);
					            novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

					            stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
					             
		            } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

					
					stmt.setString(15, "  ");
  			
					try {   	ddd = w_datizd.getText();
    			        		dday = ddd.substring(0,2);
    			        		dmonth = ddd.substring(3,5);
    			        		dyear = ddd.substring(6);
    			        		novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

    			        		stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
                     
		        			} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

  	
					stmt.setString(17, "   ");
  			
					// sysdat takes the window's creation date from w_sysdat, not the issue date.
					try {   	ddd = w_sysdat.getText();
			        			dday = ddd.substring(0,2);
			        			dmonth = ddd.substring(3,5);
			        			dyear = ddd.substring(6);
			        			novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

			        			stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
	             
		        			} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

		        			stmt.setInt(19,0);
		        			stmt.setString(20,w_operater);

    		    System.out.println(stmt.toString());

		        	
	             	poruka.setForeground(Color.green.darker() );            
	    	    			poruka.setText("Podaci dodani");

	    	    			stmt.executeUpdate();
	    	    			stmt.close();
	

		        return true;	        	

		 	 } catch (Exception sqle) {
		 		 
		 		 
		           sqle.printStackTrace();
		           System.out.println (sqle.getMessage());
		           return false;
			        	  
			 }

		 }

	
    
    

    /**
     * Inserts the tprigla_mp header insert_mp_bropri for shop w_siftrg with trgok number
     * insert_mp_brtrgok and the wholesale receipt number in column 11. The insert is positional
     * with 20 values, so the bind order must follow the table's column order.
     */
    private boolean dodaj_glavu_primke_mp() {
		
		
		try{
                PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp " +
                "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

                stmt.setInt(1, Integer.parseInt(w_poduzece)); 
				stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim())); 
				stmt.setInt(3, Integer.parseInt(w_godina)); 
				stmt.setInt(4, insert_mp_bropri); 
				stmt.setInt(5, 0);

  		 		stmt.setInt(6, insert_mp_brtrgok);

  		 		try {
	    		  	ddd = w_datizd.getText();
			        dday = ddd.substring(0,2);
			        dmonth = ddd.substring(3,5);
			        dyear = ddd.substring(6);
			        novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

		        	stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
 
				            } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

				stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));  
		  			// Column 9 lists all new numbers as text, for example " bropri-12 brojizd-40
		  			// brojfak-33 mp_bropri-7 mp_brtrgok-9".
		  			stmt.setString(9, (" bropri-" + Integer.toString(insert_bropri)) 
	       					   + (" brojizd-" + Integer.toString(insert_brojizd) )
	       					   + (" brojfak-" + Integer.toString(insert_brojfak) )
	       					   + (" mp_bropri-" + Integer.toString(insert_mp_bropri ) )
	       					   + (" mp_brtrgok-" + Integer.toString(insert_mp_brtrgok ) )
		      
		  			); 
		  			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()) 
				   			); 
		  			stmt.setString(11, ""+ insert_bropri); 

		  			
		  			try {
			        		

		        				ddd = w_datizd.getText();

		                        dday = ddd.substring(0,2);
		                        dmonth = ddd.substring(3,5);
		                        dyear = ddd.substring(6);
		                        novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
		        	
		                        stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
						             
		                    } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

		  
		  			stmt.setString(13, "    ");
		  			
		  			
					try {       ddd = w_datizd.getText();
					            dday = ddd.substring(0,2);
					            dmonth = ddd.substring(3,5);
					            dyear = ddd.substring(6);
					            novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

					            stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
					             
		            } catch (java.lang.Exception sqlf) { System.out.println (sqlf);}

					
					stmt.setString(15, "       ");
  			
					try {   	ddd = w_datizd.getText();
    			        		dday = ddd.substring(0,2);
    			        		dmonth = ddd.substring(3,5);
    			        		dyear = ddd.substring(6);
    			        		novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

    			        		stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
                     
		        			} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

  	
					stmt.setString(17, "  ");
  			
					try {   	ddd = w_sysdat.getText();
			        			dday = ddd.substring(0,2);
			        			dmonth = ddd.substring(3,5);
			        			dyear = ddd.substring(6);
			        			novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

			        			stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
	             
		        			} catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

		        			stmt.setInt(19,0);
		        			stmt.setString(20,w_operater);
		        			

    	        	
  			stmt.executeUpdate();
  		    stmt.close();

  		    

		return true;
		 	 } catch (Exception sqle) {
		 		 
		 		 
		           sqle.printStackTrace();
		           System.out.println (sqle.getMessage());
				   
		           return false;
				        	  
				 }
  
} 


    /**
     * Inserts the tizdgla_vp header for the new document insert_brojizd with invoice number
     * insert_brojfak. It takes the order's partner, transaction type, warehouse, shop, tax type,
     * discount, delivery terms and comment. Afterwards w_primka and w_brojizd show the new
     * numbers.
     */
    private boolean dodaj_glavu_izdatnice() {
		
		
		try{
                // punidat and datobr are written as SQL NULL in the statement text, so the 33
                // placeholders skip them. Bind indexes after 16 are therefore one or two lower
                // than the column positions.
                PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( " +
                		" poduzece "+
                		",  brojizd  "+
                		",  godizd   "+
                		",  datizd   "+
                		",  sifpart  "+
                		",  vlapart  "+
                		",  sifprom  "+
                		",  datfak   "+
                		",  brojfak  "+
                		",  sifskla  "+
                		",  statusdo "+
                		",  obracpp  "+
                		",  tippart  "+
                		",  siftipk  "+
                		",  rabgla   "+
                		",  tipizda  "+
                		",  punidat  "+	
                		",  sysdat   "+
                		",  datobr   "+
                		",  kamion   "+
                		",  autom    "+
                		",  rokdvo   "+
                		",  nacotp   "+
                		",  izdat    "+
                		",  komentar "+
                		",  sifval   "+
                		",  siftrg   "+
                		",  bropri  "+
                		",  broobr     "+
                		",  pronal     "+
                		",  zirorac  "+
                		",  autom_sk  "+
                        ",  sat_fak  "+
                        ",  vrplac   "+
                        ",  kor_ime      ) values (   "+
                        "?,?,?,?,?,  "+
                        "?,?,?,?,?,  "+
                        "?,?,?,?,?,  "+
                        "?,null,?,null,?,  "+
                        "?,?,?,?,?,  "+
                        "?,?,?,?,?,  "+
                        "?,?,?,?,?     "+
                        ")");
        
      	    					stmt.setInt(1, Integer.parseInt(w_poduzece));
     	    					stmt.setInt(2, insert_brojizd);
     	    					stmt.setInt(3, Integer.parseInt(w_godina));

     	    		    		try {
     	    		    			ddd = w_datizd.getText();
     	    						dday = ddd.substring(0,2);
     	    						dmonth = ddd.substring(3,5);
     	    						dyear = ddd.substring(6);
     	    							novi_datum = dyear+ "-" +dmonth+ "-"  + dday;

     	    							stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
     					
     	    						 } catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

                            
     	    				
     	    				stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
     	    				// w_vlapart comes from citaj_sifpart and must be numeric here;
     	    				// otherwise the insert fails and the conversion rolls back.
     	    				stmt.setInt(6, Integer.parseInt(w_vlapart));
        					stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

     	    				

     	    				try {

     	    		    			ddd = w_datizd.getText();
     	    						dday = ddd.substring(0,2);
     	    						dmonth = ddd.substring(3,5);
     	    						dyear = ddd.substring(6);
     	    							novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
         				        
        				            stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
        	 
         						 }catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

        				         stmt.setInt(9, insert_brojfak);
        				         stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
        				         stmt.setInt(11,0);
        				         stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
        				         stmt.setString(13, " ");
        				         stmt.setInt(14, 0);

        				         stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
        				         // tipizda is bound to the constant 3.
        				         stmt.setInt(16, 3);



        		    		try {   	
			        					ddd = w_sysdat.getText();
	                           		    dday = ddd.substring(0,2);
	                           	        dmonth = ddd.substring(3,5);
	                           	        dyear = ddd.substring(6);
	                           	        novi_datum = dyear+ "-" +dmonth+ "-"  + dday;
                                    
	                           	        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
		                    
			                } catch (java.lang.Exception sqlf) { System.out.println (sqlf); }

	                         stmt.setString(18, " ");
	                         stmt.setInt(19, 0);
	                         stmt.setInt(20, Integer.parseInt(w_dvo.getText()));            
        				   
        				         stmt.setString(21, w_nacin_otp.getText());
        				   
        				         // izdat carries insert_redbri as text: the 600 number when IRA is
        				         // on, otherwise 0 or a value left from an earlier run.
        				         stmt.setString(22, ""+insert_redbri);
        				         // Prefixes the order comment with a line naming w_brojizd, which
        				         // at this point still shows the order number from
        				         // citaj_izdatnicu. 4096 is passed to Fun.safeSetString as the
        				         // limit.
        				         Fun.safeSetString(stmt,23, ("Radni nalog: " +w_brojizd.getText().trim()+ "\n"+ w_komentar.getText()) ,4096);
        				         stmt.setInt(24,0);
        				         stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
        				         stmt.setInt(26,insert_bropri);
        				         stmt.setInt(27,0);
        				         stmt.setInt(28,0);
        				         stmt.setString(29,"");
        				         stmt.setInt(30,0);
        				         // sat_fak takes the value of Fun.MyTime at insert time.
        				         stmt.setInt(31,Fun.MyTime());
        				         stmt.setInt(32,w_vrplac);
        				         stmt.setString(33,w_operater);
        				         
						

	 				poruka.setForeground(Color.green.darker() );            
	    			poruka.setText("Podaci dodani");
	    			
	    			stmt.executeUpdate();
	    			stmt.close();

	    			
	                // Only after the insert do the fields switch from the order's numbers to the
	                // new ones.
	                w_primka.setValue(new Integer(insert_bropri));	
	                w_brojizd.setValue(new Integer(insert_brojizd));	

        	        return true;
					
 
	 	 } catch (Exception sqle) {

           sqle.printStackTrace();
           System.out.println (sqle.getMessage());
		
           return false;
		        	  
		 }
     

        
} 

	/**
	 * Reads the next retail receipt number (sifdok 500) for w_siftrg into insert_mp_bropri. A
	 * missing row only sets a message and keeps the previous value; errors are printed. It always
	 * returns true.
	 */
	private boolean citaj_broj_mp_primke() {

		try{
		
			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and oj        = "+ w_siftrg.getText()
				+"   and sifdok    =  500 ";
				

            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_mp_bropri = Integer.parseInt(rs.getString(1));
    					System.out.println("insert_mp_bropri = "+ insert_mp_bropri );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "Broj 500 misteriozno nestao :)) "));
				        
    		             
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
	       
		return true;     

    } 

	/**
	 * Stores insert_mp_bropri + 1 back into the same tbroj row. Errors are printed and true is
	 * still returned.
	 */
	private boolean update_broj_mp_primke() {
		
		
		try{				
			
            
                PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj         set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and oj        = "+ w_siftrg.getText()
				+"   and sifdok    =  500 " );

                // For example, number 7 was used, so 8 is stored.
                stmt.setInt(1, insert_mp_bropri+1);
                stmt.executeUpdate();
                
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return true;
     
	   } 


	/**
	 * Reads the next trgok number (sifdok 550) for w_siftrg into insert_mp_brtrgok. Like the 500
	 * read, a miss or an error keeps the previous value and the method returns true.
	 */
	private boolean citaj_broj_mp_brtrgok() {

		try{
		
			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and oj        = "+ w_siftrg.getText()
				+"   and sifdok    =  550 ";
				

            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
    					System.out.println("insert_mp_brtrgok= "+ insert_mp_brtrgok );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "Broj 550 misteriozno nestao :)) "));
				        
    		             
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
	       
		return true;     

    } 

	/**
	 * Stores insert_mp_brtrgok + 1 for sifdok 550 at w_siftrg; always returns true.
	 */
	private boolean update_broj_mp_brtrgok() {
		
		
		try{				
			
            
                PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj          set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and oj        = "+ w_siftrg.getText()
				+"   and sifdok    =  550 " );

                stmt.setInt(1, insert_mp_brtrgok+1);
                stmt.executeUpdate();
                
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return true;
     
	   } 

	/**
	 * Reads the next wholesale receipt number (sifdok 200) for warehouse w_sifskla into
	 * insert_bropri. A miss keeps the previous value; the method always returns true.
	 */
	private boolean citaj_broj_primke() {

		try{
		
			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and sifdok    = 200 " 
				+"   and oj        = "+ w_sifskla.getText();

            
            System.out.println("Citam iydatnicuuuuu");
            System.out.println(sql);
            
            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_bropri = Integer.parseInt(rs.getString(1));
    					System.out.println("broj primke = "+ insert_bropri );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "Broj 200 misteriozno nestao :)) "));
				        
    		             
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
	       
		return true;     

    } 


	/**
	 * The only counter read whose failure stops pretvorba: a missing row or an error returns
	 * false.
	 */
	private boolean citaj_broj_izdatnice() {

		try{
		
			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and sifdok    = 300 " ;
			
			// The oj filter is added only when w_dali_300 is 1. Otherwise the query matches any
			// oj, and the first row returned gives the number.
			if  ( w_dali_300 ==1 ) sql=sql +"   and oj        = "+ w_sifskla.getText();

            
            System.out.println("Citam iydatnicuuuuu");
            System.out.println(sql);
            
            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_brojizd = Integer.parseInt(rs.getString(1));
    					System.out.println("broj izdatnice = "+ insert_brojizd );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "Broj 300 misteriozno nestao :)) "));
				        rs.close();
				        stmt_read.close();
				        // Closes the statement and reports failure, which makes pretvorba throw
				        // and roll back.
				        return false;
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
	       }
	       
		return true;     

    } 


	/**
	 * Reads the next invoice number (sifdok 310) into insert_brojfak, filtered by oj only when
	 * w_dali_310 is 1. A miss keeps the previous value; the method always returns true.
	 */
	private boolean citaj_broj_fakture() {

		try{
		
			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and sifdok    = 310 " ;
			
			if  ( w_dali_310 ==1 ) sql=sql +"   and oj        = "+ w_sifskla.getText();

            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_brojfak = Integer.parseInt(rs.getString(1));
    					System.out.println("broj fakture = "+ insert_brojfak );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "Broj 310 misteriozno nestao :)) "));
				        
    		             
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
	       
		return true;     

    } 


	/**
	 * Must use the same oj condition as the read so that the number comes from and returns to the
	 * same row. Without the filter, every 300 row of the firm and year is set to insert_brojizd +
	 * 1.
	 */
	private boolean update_broj_izdatnice() {
		
		
		try{				

			String pom ="";
			// Same rule as in citaj_broj_izdatnice: the filter applies only when w_dali_300 is 1.
			if  ( w_dali_300 ==1 )  pom ="   and oj        = "+ w_sifskla.getText();

            PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj         set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				
				+"   and sifdok    =  300 " + pom );
				

                stmt.setInt(1, insert_brojizd+1);
                stmt.executeUpdate();
                		
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return true;
     
	   } 


	/**
	 * Stores insert_brojfak + 1 for sifdok 310, with the oj filter only when w_dali_310 is 1.
	 * Without it, every matching row is updated. Always returns true.
	 */
	private boolean update_broj_fakture() {
		
		
		try{				
			String pom ="";

			if  ( w_dali_310 ==1 )  pom ="   and oj        = "+ w_sifskla.getText();

            PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj         set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				
				+"   and sifdok    =  310 " + pom );
				

                stmt.setInt(1, insert_brojfak+1);
                stmt.executeUpdate();
                		
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return true;
     
	   } 


	/**
	 * Stores insert_bropri + 1 for sifdok 200 at warehouse w_sifskla; always returns true.
	 */
	private boolean update_broj_primke() {
		
		
		try{				
			            
                PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj         set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and oj        = "+ w_sifskla.getText()
				+"   and sifdok    =  200 ");
				

                stmt.setInt(1, insert_bropri+1);
                stmt.executeUpdate();
                
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return true;
     
	   } 


	/**
	 * Reads the oj flag of document types 300, 310 and 600 from tvrdokum into w_dali_300,
	 * w_dali_310 and w_dali_600. A missing type returns false with a message, and the flags not
	 * yet read keep their earlier values. pretvorba ignores the result.
	 */
	private boolean citaj_dalioj() {

		try{

			
			String sql= " select oj from tvrdokum where       "
				+"poduzece = "+ w_poduzece                    
				+" and    sifdok =  300 ";

            System.out.println(sql);
        
            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

            if ( rs.next() ) {
    			
            	w_dali_300 = Integer.parseInt(rs.getString("oj"));
    			System.out.println("broj izdatnice = "+ insert_brojizd );

		 	 } else {
    				
    		         poruka.setForeground(Color.red);	
    		         poruka.setText(Fun.Convert( "Dokument 300 misteriozno nestao :)) "));

    		         return false;
		 	 }
    		     
    		      
		     rs.close();
		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
    		   return false;
	         
	         }

		try{

			
			String sql= " select oj from tvrdokum where       "
				+"poduzece = "+ w_poduzece                    
				+" and    sifdok =  310 ";

            System.out.println(sql);
        
            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

            if ( rs.next() ) {
    			
            	w_dali_310 = Integer.parseInt(rs.getString("oj"));
    			System.out.println("broj izdatnice = "+ insert_brojizd );

		 	 } else {
    				
    		         poruka.setForeground(Color.red);	
    		         poruka.setText(Fun.Convert( "Dokument 310 misteriozno nestao :)) "));

    		         return false;
		 	 }
    		     
    		      
		     rs.close();
		     stmt_read.close();

		     
			sql= " select oj from tvrdokum where       "
				+"poduzece = "+ w_poduzece                    
				+" and    sifdok =  600 ";

            System.out.println(sql);
        
            stmt_read = con.createStatement();
 	 	 	rs = stmt_read.executeQuery(sql);
            

            if ( rs.next() ) {
    			
            	w_dali_600 = Integer.parseInt(rs.getString("oj"));
    			System.out.println("broj ira = "+ insert_brojizd );

		 	 } else {
    				
    		         poruka.setForeground(Color.red);	
    		         poruka.setText(Fun.Convert( "Dokument 600 misteriozno nestao :)) "));

    		         return false;
		 	 }
    		     
    		      
		     rs.close();
		     stmt_read.close();

		     
		     
	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
    		   return false;
	         
	         }

    	return true;    
    	
    } 





    /**
     * Closes the source order: statusdo 1 makes ctrl_nalog reject it on the next launch. bropri
     * receives the new document number insert_brojizd and brojfak the invoice number. The row is
     * keyed by w_nalog, because insert_brojizd by now holds the new number.
     */
    private boolean update_nalog() {
		
		
		try{				

            PreparedStatement stmt = con.prepareStatement("update "
                +"tnalgla_vp    set statusdo = ?,  "
                +"      bropri   = ?,  "
                +"      brojfak  = ?   "
				+" where           poduzece  = "+ w_poduzece 
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godizd    = "+ w_godina
				+" and     brojizd   = "+ w_nalog );
				

			// A statusdo of 1 is the value ctrl_nalog treats as already converted.
			stmt.setInt(1,1);
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,insert_brojfak);

                stmt.executeUpdate();
			    stmt.close();
                		
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
	       }
			return false;
     
	   } 





	/**
	 * Reads statusdo of order w_nalog. A value of 1 shows a message and returns false, which sets
	 * w_error in the constructor. When no header matches, the method returns true without a
	 * message.
	 */
	private boolean ctrl_nalog( ) {


		String sql ;
		int w_statusdo=0;
		try{

			sql= "select statusdo       from tnalgla_vp   where         " 
				+" 		  poduzece  = "+ w_poduzece
				+" and     sifskla   = "+ w_sifskla.getText().trim() 
				+" and     godizd    = "+ w_godina
				+" and     brojizd   = "+ w_nalog;
				

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
	    		if ( rs.next() ) {
		    		     
		    		     w_statusdo = Integer.parseInt(rs.getString("statusdo"));		    				     
		    		     		    		     
		    		     stmt_read.close();
		    		} else {
		    				    
			    		 
			    				     // A missing header also returns true, so only an existing row
			    				     // with statusdo 1 blocks the conversion.
			    				     w_statusdo= 1;
			    				     stmt_read.close();
		    					
		    				    

	    		  		return true;

		    		} 
   			 
	    rs.close();
	   
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
        // Any statusdo other than 1 allows the conversion.
        if ( w_statusdo ==1 ) {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert( "Dokument je ve\u0107 pretvoren u izdatnicu! "));
		     
             return false;
           
        } else return true;
        
	   } 


	/**
	 * Reads the tchk rows for this firm and program Vp03p02_1, sorted by the first three columns,
	 * and takes column 5 of the first row as w_dali_ira. With no row the flag stays 0.
	 */
	private boolean read_chk( ) {


		String sql ;

		try{

			sql= "select * from tchk where  " 
				+" poduzece     = "+ w_poduzece
				+" and program  = 'Vp03p02_1' "
				+" order by 1,2,3 ";
				

			Statement stmt_read = con.createStatement();
		
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
    		        
    		 
				// Column 5 is read by position, so the column order of tchk decides which value
				// becomes the flag.
				if ( rs.next() ) {
					w_dali_ira =Integer.parseInt(rs.getString(5));
		
				}
	    		
				rs.next();
				System.out.println("w_dali_ira ---------------->"+w_dali_ira );
    		     rs.close();
	    		 stmt_read.close();
   			 
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
    
        }
        
    	return true;

	   } 


	/**
	 * Reads the IRA counter (sifdok 600) into insert_redbri, filtered by oj = w_sifskla when
	 * w_dali_600 is 1. Unlike the other counter reads, it throws on a missing row or an error, and
	 * pretvorba turns that into a rollback.
	 */
	private boolean citaj_broj() throws Exception {

		String pom="";
		try{
		
			pom ="  "; 
			if  ( w_dali_600 ==1 ) pom ="   and oj        = "+ w_sifskla.getText();

			String sql= "select broj   "
				+"       from tbroj        where       "  
				+"             poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and sifdok    =  600 "+pom ;
				

            Statement stmt_read = con.createStatement();
	 	 	ResultSet rs = stmt_read.executeQuery(sql);
            

    		        
    			 if ( rs.next() ) {
    					insert_redbri = rs.getInt(1);
    					System.out.println("broj ira = " + insert_redbri  );

		 	 	} else {
    			        
    					poruka.setForeground(Color.red);	
				        poruka.setText(Fun.Convert( "TBroj 600 ne postoji "));
				        
    					// This exception is caught just below and replaced by a general message,
    					// which is what reaches pretvorba.
    					throw new Exception (Fun.Convert( "(600) !")); 	    					
    		    } //if ( rs.next() ) 

    			 rs.close();
    		     stmt_read.close();

	         } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
		   		throw new Exception (Fun.Convert( "Gre{ka kod ~itanja tbroj (600) !") );
	       }
	       
		return true;     

    } 

    /**
     * Stores insert_redbri + 1 for sifdok 600 with the same oj rule as citaj_broj. Any failure is
     * rethrown with the SQL message, so the conversion rolls back.
     */
    private boolean update_broj() throws Exception {
		
		
		try{				

			String pom=" ";

			if  ( w_dali_600 ==1 ) pom ="   and oj        = "+ w_sifskla.getText();
			

                PreparedStatement stmt = con.prepareStatement("update "
                +"tbroj         set broj = ?  " 
				+"    where poduzece  = "+ w_poduzece 
				+"   and godina    = "+ w_godina
				+"   and sifdok    =  600 " +pom);
				

                stmt.setInt(1, insert_redbri+1);
                stmt.executeUpdate();
                		
			return true;
		
        } catch (Exception sqle) {
         	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
    		   throw new Exception (Fun.Convert( "Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage() )); 
	       }
     
	   }


    /**
     * Prepares the tira entry for the invoice. It takes the lowest sifpor among tporstop rows with
     * status 0 as w_sifpor, then looks for a tira row with the new redbri. If the row exists, its
     * totals go into w_ira_* and mijenjaj_glavu_fakture adds the line; otherwise
     * dodaj_glavu_fakture inserts a new row. Their exceptions are caught here and become false,
     * which makes pretvorba roll back.
     */
    private boolean dodaj_ira() {

		String sql ;
		
		try{

				// w_sifpor is read as text and parsed later, when the tira row is written.
				sql= "select min(sifpor) from tporstop where         "
				    +" status =  0  and  poduzece  = "+ w_poduzece ;
						
					Statement stmt_read = con.createStatement();
		
				 	ResultSet rs = stmt_read.executeQuery(sql);
				    System.out.println("stopapor za iru " + sql );
				           if ( rs.next() ) {
			            	w_sifpor = rs.getString(1);
				    	    stmt_read.close();
				    //uzimam najnizu sifru poreza
				    	} else  {
							poruka.setForeground(Color.red);
					        poruka.setText("Nema pdv-a !!!");
					        stmt_read.close();
				    		return false;
		    		} 	 
					 
		 } catch (Exception sqle) {
 	       sqle.printStackTrace();
           System.out.println (sqle.getMessage());
           return false;

		 }

		// tira rows are keyed by w_trgovina, or by w_sifskla when w_dali_600 is 1;
		// dodaj_glavu_fakture and mijenjaj_glavu_fakture use the same rule.
		String pom = "   and oj        = "+ w_trgovina;
		if  ( w_dali_600 ==1 ) pom ="   and oj        = "+ w_sifskla.getText();

		 try{

			                     sql= "select        "    
					        +"      poduzece "   
					        +",     oj       "   
					        +",     godina   "   
					        +",     redbri   "   
					        +",     brofak   "   
					        +",     datfak   "   
					        +",     datdvo   "   
					        +",     sifpart  "   
					        +",     maticni  "   
					        +",     sifpor   "   
					        +",     iznos    "   
					        +",     neoporez "   
					        +",     neizvoz  "   
					        +",     neostalo "   
					        +",     cl15osnov "   
					        +",     cl15porez "   
					        +",     kposnov   "   
					        +",     kpporez   "   
					        +",     rjeseno   "   
					        +",     autom     "   
					        +",     broobr    "   
					        +",     opisfak   "   
					        +",     automsk   "   
					        +",     nulaosn   "   
					        +",     autosk    "   
					        +",     autook    "   
					        +",     t10osnov  "   
					        +",     t10porez  "   
					        +",     dev       "   
					        +",     iznosd    "   
					        +",     netuzem   "   
					        +",     t23osnov  "   
					        +",     t23porez  "   
					        +",      t25osnov  "   
					        +",      t25porez  "   
					        +",      t5osnov   "   
					        +",      t5porez   "   
					        +",      t13osnov  "   
					        +",      t13porez      "   
					        +" from tira                 "   
					        +" where poduzece  = "+ w_poduzece  
					        +"   and godina    = "+ w_godina
					        +"   and redbri    = "+ insert_redbri 
					        +pom;

				        
					System.out.println( "Citam ira old" + sql);
        		
				    Statement stmt_read = con.createStatement();
  		        
					ResultSet rs = stmt_read.executeQuery(sql);
  		      	
						w_ira_ukupno         =0.0;
					 	w_ira_osnovica22     =0.0;
					 	w_ira_porez22        =0.0;
					 	w_ira_osnovica0      =0.0;
					 	w_ira_osnovica10     =0.0;
					 	w_ira_porez10        =0.0;
					 	w_ira_osnovica23     =0.0;
					 	w_ira_porez23        =0.0;
					 	w_ira_osnovica25     =0.0;
					 	w_ira_porez25        =0.0;
					 	w_ira_osnovica5      =0.0;
					 	w_ira_porez5         =0.0;
					 	w_ira_osnovica13     =0.0;
					 	w_ira_porez13        =0.0;




				    // Since insert_redbri was just drawn from the counter, an existing row means
				    // the number was already in use.
				    if ( rs.next() ) {
		    			

							w_ira_ukupno         =Double.parseDouble(rs.getString("iznos"));
		    			

								w_ira_osnovica22     =Double.parseDouble(rs.getString("cl15osnov"));

			    		    

								w_ira_porez22        =Double.parseDouble(rs.getString("cl15porez"));  

			    	   
								w_ira_osnovica0      =Double.parseDouble(rs.getString("neoporez"));

			    		    

								w_ira_osnovica10     =Double.parseDouble(rs.getString("t10osnov"));
			    

								w_ira_porez10        =Double.parseDouble(rs.getString("t10porez"));  

			    	   
								w_ira_osnovica23     =Double.parseDouble(rs.getString("t23osnov"));
			    

								w_ira_porez23        =Double.parseDouble(rs.getString("t23porez"));  
			    	   
								w_ira_osnovica25     =Double.parseDouble(rs.getString("t25osnov"));
			    

								w_ira_porez25        =Double.parseDouble(rs.getString("t25porez"));  

			    	   
								w_ira_osnovica5      =Double.parseDouble(rs.getString("t5osnov"));
			    

								w_ira_porez5         =Double.parseDouble(rs.getString("t5porez"));  
			    	   
								w_ira_osnovica13     =Double.parseDouble(rs.getString("t13osnov"));
			    

								w_ira_porez13        =Double.parseDouble(rs.getString("t13porez"));  
			    	   

								// Adds the current line to the loaded totals instead of inserting
								// a second row.
								if ( ! mijenjaj_glavu_fakture() ) return false;
								
					} else {
							if ( ! dodaj_glavu_fakture() ) return false;
			    		}

					rs.close();
					stmt_read.close();

        } catch (Exception sqle) {
          	   sqle.printStackTrace();
               System.out.println (sqle.getMessage());
               return false;
        }

		return true;     


	} 


    /**
     * Inserts a tira row with 47 values for invoice insert_brojfak from the current row w_y. The
     * base is round(price × quantity) − round(discount), and tax = round(base × stopa1 / 100) when
     * dalipdv is 1. For example, 50.00 × 3 = 150.00, less a 10 % discount of 15.00, gives base
     * 135.00; at rate 25 the tax is 33.75 and iznos 168.75. Base and tax go into the column pair
     * of that rate. Failures are rethrown with a message.
     */
    private boolean dodaj_glavu_fakture() throws Exception  {
 		
 		
 		try{
 			
 			
 			PreparedStatement stmt = con.prepareStatement("insert into tira (" 
 			        + " poduzece "
 			        + ",  oj		"
 			        + ",  godina   "
 			        + ",  redbri   "
 			        + ",  brofak   "
 			        + ",  datfak   "
 			        + ",  datdvo   "
 			        + ",  sifpart  "
 			        + ",  maticni  "
 			        + ",  sifpor   "
 			        + ",  iznos    "
 			        + ",  neoporez "
 			        + ",  neizvoz  "
 			        + ",  neostalo "
 			        + ",  cl15osnov"
 			        + ",  cl15porez"
 			        + ",  kposnov  "
 			        + ",  kpporez  "
 			        + ",  rjeseno  "
 			        + ",  autom    "
 			        + ",  broobr   "
 			        + ",  opisfak  "
 			        + ",  automsk  "
 			        + ",  nulaosn  "
 			        + ",  autosk   "
 			        + ",  autook   "
 			        + ",  t10osnov "
 			        + ",  t10porez "
 			        + ",   dev      "
 			        + ",  iznosd   "
 			        + ",  netuzem  "
 			        + ",  t23osnov "
 			        + ",  t23porez "
 			        + ",  t25osnov "
 			        + ",  t25porez "
 			        + ",  sifras   "
 			        + ",  autogk   "
 			        + ",  rj       "
 			        + ",  t5osnov  "
 			        + ",  t5porez  "
 			        + ",  sifosl   "
 			        + ",  siftran  "
 			        + ",  t13osnov  "
 			        + ",  t13porez  "
 			        + ",  brrac     "
					+ ",  prostor   "
 			        + ",  napl_ur      "
 			        + ""
 			        + ")  values ("
 			        +
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?,?,?,?,"+
 			        "?,?)");
 		    
 			stmt.setInt(1, Integer.parseInt(w_poduzece));
 			if  ( w_dali_600 ==1 )stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
 			else                  stmt.setInt(2, Integer.parseInt(w_trgovina));
 			stmt.setInt(3, Integer.parseInt(w_godina));
 			stmt.setInt(4, insert_redbri);
 			stmt.setInt(5, insert_brojfak);
 			      		    
 			// datfak comes from the field's Date value; datdvo below is computed from its text.
 			stmt.setDate(6, new java.sql.Date( ((java.util.Date) w_datizd.getValue()).getTime()));
 			ddd = w_datizd.getText();
 			dday = ddd.substring(0,2);
 			dmonth = ddd.substring(3,5);
 			dyear = ddd.substring(6);
 			Calendar calendar = Calendar.getInstance();				
 			// Rebuilds the issue date from the field text and adds w_dvo days for datdvo, so 30
 			// days later becomes the due date. The result also goes back into w_datdvo.
 			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
 			System.out.println( "datizd------" + calendar.getTime());
 			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
 			System.out.println( "datizd------" + calendar.getTime());
 			w_datdvo.setValue(calendar.getTime());
 				
 			stmt.setDate(7,new java.sql.Date(  ( (java.util.Date)w_datdvo.getValue()).getTime()));
 			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
 			stmt.setString(9, w_pdvbroj);
 			stmt.setInt(10, Integer.parseInt(w_sifpor));
 			

 			
 			double pom    =0.0;
			double w_calc_rabat   =0.0;
			double w_calc_por   =0.0;

			// Uses the unrounded price here, while tizdsta_vp used the price rounded to two
			// places.
			pom  =  Double.parseDouble(jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0 = Fun.round(pom, 2);
			new_mpcije=ccc0; 
			
			pom =0.0;
			pom  =  temp_rabsta *  Double.parseDouble(jt.getValueAt(w_y, 6).toString())/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat=Fun.round(pom,2);
			new_mpcije =  new_mpcije - w_calc_rabat;

			pom =0.0;
			pom  =   new_mpcije * tporstop_stopa1/100;

			double ccc2 = Fun.round(pom, 2);
				
				// With tax off, w_calc_por stays 0 and iznos equals the base.
				if ( tobracpp_dalipdv ==1 )
				    w_calc_por = ccc2;
				else w_calc_por = 0.0;
 	  			          				
 				if  ( w_dali_600 ==1 )  
 					stmt.setDouble(11 ,new_mpcije+w_calc_por	                    );
 				else 
 			    	stmt.setDouble(11 ,new_mpcije+w_calc_por	                    	);

 	    		
 	             stmt.setDouble(12 ,MyDouble.parseDouble("0"));
 				 stmt.setDouble(13 ,MyDouble.parseDouble("0"));
 				 stmt.setDouble(14 ,MyDouble.parseDouble("0"));
 				 
 	            // Rates are matched by exact double comparison: 22 goes to cl15osnov/cl15porez,
 	            // and 10, 23, 25, 5 and 13 go to their t-columns. A rate outside this list leaves
 	            // only iznos filled.
 	            if ( tobracpp_dalipdv ==1 ) {

 	    	             	 if  ( tporstop_stopa1 ==22.0 ) stmt.setDouble(15 ,new_mpcije				)	;
 						 else {stmt.setDouble(15 ,0.0)	;  }
 						 if  ( tporstop_stopa1 ==22.0 ) stmt.setDouble(16 ,w_calc_por				)	;
 						 else { stmt.setDouble(16 ,0.0)	;  }	

 		        } else {
 	                
 	                  stmt.setDouble(15 ,0.0)	;
 	                  stmt.setDouble(16 ,0.0)	;       
 		            
 		          }          
 		             

 	             
 				 stmt.setDouble(17 ,MyDouble.parseDouble("0"));
 				 stmt.setDouble(18 ,MyDouble.parseDouble("0"));
 				 stmt.setInt(19 ,0	);
 				 stmt.setInt(20 ,0	);
 				 stmt.setInt(21 ,0	);
 				 stmt.setString(22 ,"   "	);
 				 stmt.setInt(23 ,0	);
 	             // Parameter 12 (neoporez) was first bound to 0. It is rebound to the base when
 	             // the rate is 0 or when tax is off.
 	             if  ( tobracpp_dalipdv ==1 ) {      
		 			if  ( tporstop_stopa1 ==0.0 ) { stmt.setDouble(24 ,0.0	);
		 										stmt.setDouble(12 ,new_mpcije);
		 			}
					else stmt.setDouble(24 ,0.0		);
            		} else {
		 				stmt.setDouble(24 ,0.0	);
		 				stmt.setDouble(12 ,new_mpcije);
		 			}
 				 stmt.setInt(25 ,0	);
 				 stmt.setInt(26 ,0	);

 		          if  ( tobracpp_dalipdv ==1 ) {
 						if  ( tporstop_stopa1 ==10.0 ) stmt.setDouble(27 ,new_mpcije		)	;
 						else stmt.setDouble(27 ,0.0		);
 						if  ( tporstop_stopa1 ==10.0 ) stmt.setDouble(28 ,w_calc_por		)	;
 						else stmt.setDouble(28 ,0.0		);

 	        } else {                        
                  stmt.setDouble(27 ,0.0)	;
 	              stmt.setDouble(28 ,0.0)	;
 			      }    
 			      
 			      
 				 stmt.setInt(29 ,0	);
 				 stmt.setDouble(30 ,0.0	);
 				 stmt.setDouble(31 ,0.0	);

 	             if  ( tobracpp_dalipdv ==1 ) {                       
 		             if  ( tporstop_stopa1 ==23.0 ) stmt.setDouble(32 ,new_mpcije		)	;
 					 else stmt.setDouble(32 ,0.0		);
 					 										
 					 if  ( tporstop_stopa1 ==23.0 ) stmt.setDouble(33 ,w_calc_por		)	;
 		             else stmt.setDouble(33 ,0.0)	;   

 	        
 	             } else {
 	         	         stmt.setDouble(32 ,0.0);
 	     			     stmt.setDouble(33 ,0.0);

 	  				}	 	     
 	     
 	             if  ( tobracpp_dalipdv ==1 ) {                                               
				             if  ( tporstop_stopa1 ==25.0 ) stmt.setDouble(34 ,new_mpcije		)	;
				 else stmt.setDouble(34 ,0.0		);
				 										
				 if  ( tporstop_stopa1 ==25.0 ) stmt.setDouble(35 ,w_calc_por		)	;
		             else stmt.setDouble(35 ,0.0)	;   
	        
	             } else {
             	         stmt.setDouble(34 ,0.0);
					     stmt.setDouble(35 ,0.0);
				}	 	     
					stmt.setInt(36 ,Integer.parseInt(w_sifprom.getText())	);

					stmt.setDouble(37 ,0.0	);
					stmt.setDouble(38 ,0.0	);

             	 if  ( tobracpp_dalipdv ==1 ) { 
		             if  ( tporstop_stopa1 ==5.0 ) stmt.setDouble(39 ,new_mpcije		)	;
					 else stmt.setDouble(39 ,0.0		);

							 if  ( tporstop_stopa1 ==5.0 ) stmt.setDouble(40 ,w_calc_por		)	;
		             else stmt.setDouble(40 ,0.0		);

	     	    
	        } else {
             	         stmt.setDouble(39 ,0.0);
					     stmt.setDouble(40 ,0.0);
								}	 
	        		 
				
				// sifosl is bound as a double and siftran as an int, both from citaj_obracpp or
				// their defaults 8 and 1.
				stmt.setDouble(41 ,tira_sifosl	);
				stmt.setInt(42 ,tira_siftran	);

             	 if  ( tobracpp_dalipdv ==1 ) { 

	             if  ( tporstop_stopa1 ==13.0 ) stmt.setDouble(43 ,new_mpcije		)	;
					 else stmt.setDouble(43 ,0.0		);
					 if  ( tporstop_stopa1 ==13.0 ) stmt.setDouble(44 ,w_calc_por		)	;
		             else stmt.setDouble(44 ,0.0		);

	             } else { stmt.setDouble(43 ,0.0);stmt.setDouble(44 ,0.0);
	             }
	             
				// brrac repeats the invoice number, prostor takes w_skladiste and napl_ur is
				// always 1.
				stmt.setInt(45 ,insert_brojfak     )	;
				stmt.setString(46, w_skladiste );
			
				stmt.setInt(47,1);
        			
 			stmt.executeUpdate();
 		    stmt.close();
 			
 	         return true;
 			
 	              
 	 } catch (Exception sqle) {
 		        	  sqle.printStackTrace();
 		              System.out.println (sqle.getMessage());
 		              throw new Exception ( Fun.Convert( "Gre{ka kod dodavanja u IRA !\n\n" +sqle.getLocalizedMessage()));
 		        	  
 		        }
 		   }    

	
	/**
	 * Adds the current row to an existing tira row. Every total becomes stored value + new amount
	 * − old amount, using old_mpcije from ctrl_stavku_izdatnice and its tax old_por. For example,
	 * stored iznos 200.00, a new base of 135.00 with tax 33.75 and no old line give iznos 368.75.
	 * Only the column pair of the rate changes; the other pairs are rewritten with their loaded
	 * values, or 0 when tax is off.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception  {
 		
		
		try{
            String pom_oj = "   and oj        = "+ w_trgovina;
			if  ( w_dali_600 ==1 ) pom_oj ="   and oj        = "+ w_sifskla.getText();

			PreparedStatement stmt = con.prepareStatement("update "
            				+ "tira "
							+" set  "
							  +"            " 
							  +" datfak    = ?," 
							  +" datdvo    = ?," 
							  +" sifpart   = ?,"
							  +" maticni   = ?,"
							  +" sifpor    = ?,"
							  +" iznos     = ?,"
							  +" neoporez  = ?," 
							  +" neizvoz   = ?,"
							  +" neostalo  = ?,"
							  +" cl15osnov = ?,"
							  +" cl15porez = ?," 
							  +" kposnov   = ?," 
							  +" kpporez   = ?," 
							  +" nulaosn   = ?,"
							  +" t10osnov  = ?,"
							  +" t10porez  = ?," 
							  +" t23osnov  = ?," 
							  +" t23porez  = ?,"
							  +" t25osnov  = ?," 
							  +" t25porez  = ?,"
							  +" sifras    = ?,"
							  +" t5osnov   = ?,"
							  +" t5porez   = ?," 
							  +" sifosl    = ?," 
							  +" siftran   = ?,"
							  +" t13osnov  = ?," 
							  +" t13porez  = ?  "
							+"   where poduzece  = "+ w_poduzece 
							+ pom_oj
							+"   and godina    = "+ w_godina
							+"   and redbri    = "+ insert_redbri   
							+""
			);
			

 		    stmt.setDate(1, new java.sql.Date( ((java.util.Date) w_datizd.getValue()).getTime()));
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				Calendar calendar = Calendar.getInstance();				
				calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));

    			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
				w_datdvo.setValue(calendar.getTime());
    		    stmt.setDate(2,new java.sql.Date(  ( (java.util.Date)w_datdvo.getValue()).getTime()));
				stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim())						);
				stmt.setString(4 ,w_pdvbroj											);
				stmt.setInt(5 ,Integer.parseInt(w_sifpor)	                    );
         	
		
				double pom    =0.0;
				double w_calc_rabat   =0.0;
				double w_calc_por   =0.0;

				pom  =  Double.parseDouble(jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
				double ccc0 = Fun.round(pom, 2);
				new_mpcije=ccc0; 
				
				pom =0.0;
				pom  =  temp_rabsta *  Double.parseDouble(jt.getValueAt(w_y, 6).toString())/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
				w_calc_rabat=Fun.round(pom,2);
				// Unlike the insert path, the discounted base is rounded again here.
				new_mpcije =  Fun.round(new_mpcije - w_calc_rabat,2);

				pom =0.0;
				pom  =   new_mpcije * tporstop_stopa1/100;

				double ccc1 = Fun.round(pom, 2);
					
				if ( tobracpp_dalipdv ==1 )
					 w_calc_por = ccc1;
				
				double old_por =0.0;
				// The old tax uses the current rate, since no rate is stored for the old line.
				if ( tobracpp_dalipdv ==1 ) old_por = old_mpcije*tporstop_stopa1/100;
			    else 						old_por = 0.0;
			    
				double ccc2 = Fun.round(old_por, 2);
				old_por = ccc2;
					
			  // iznos = stored total + new base + new tax − old tax − old base.
			  stmt.setDouble(6 ,w_ira_ukupno+new_mpcije+w_calc_por-old_por-old_mpcije);

 	          stmt.setDouble(7,MyDouble.parseDouble("0"));
			  stmt.setDouble(8 ,MyDouble.parseDouble("0"));
			  stmt.setDouble(9 ,MyDouble.parseDouble("0"));

            // With tax off, the rate columns are set to 0 instead of keeping the loaded totals.
            if ( tobracpp_dalipdv ==1 ) {
	            if ( tporstop_stopa1 ==22.0 ) stmt.setDouble(10 ,w_ira_osnovica22+new_mpcije-old_mpcije				);
				else stmt.setDouble(10 ,w_ira_osnovica22						);
				if ( tporstop_stopa1 ==22.0 ) stmt.setDouble(11,w_ira_porez22+w_calc_por-old_por			);
				else stmt.setDouble(11,w_ira_porez22						);
            } else {
            	stmt.setDouble(10 ,0.0);
				stmt.setDouble(11 ,0.0);
			}	 	     

			stmt.setDouble(12 ,MyDouble.parseDouble("0"));
			stmt.setDouble(13 ,MyDouble.parseDouble("0"));
			 
            // neoporez, bound as parameter 7, grows by new minus old when the rate is 0 or tax is
            // off; otherwise it keeps its loaded value.
            if ( tobracpp_dalipdv ==1 ) {
		            if(  tporstop_stopa1 ==0.0 ) {stmt.setDouble(14,0.0)	;
		                                          stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije)	;
	          
		            } else { stmt.setDouble(14,0.0);
					         stmt.setDouble(7,w_ira_osnovica0		);}
            } else { stmt.setDouble(14,0.0);
					 stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije)	;}
			
            if ( tobracpp_dalipdv ==1 ) {
		            if  ( tporstop_stopa1 ==10.0 ) stmt.setDouble(15,w_ira_osnovica10+new_mpcije-old_mpcije		);
				    else stmt.setDouble(15,w_ira_osnovica10				);
			
					if  ( tporstop_stopa1 ==10.0 ) stmt.setDouble(16,w_ira_porez10+w_calc_por-old_por			);
					else stmt.setDouble(16,w_ira_porez10				);

			} else {
				stmt.setDouble(15,0.0)	;   
		        stmt.setDouble(16,0.0)	;
			}                

            if ( tobracpp_dalipdv ==1 ) {
		             if  ( tporstop_stopa1 ==23.0 ) stmt.setDouble(17,w_ira_osnovica23+new_mpcije-old_mpcije		);
					 else stmt.setDouble(17,w_ira_osnovica23				);
					 if  ( tporstop_stopa1 ==23.0 ) stmt.setDouble(18,w_ira_porez23+w_calc_por-old_por			);
		             else stmt.setDouble(18,w_ira_porez23				);
            } else {
            	 stmt.setDouble(17,0.0);
			     stmt.setDouble(18,0.0);
			}	 	     

 	        if ( tobracpp_dalipdv ==1 ) { 
	             if  ( tporstop_stopa1 ==25.0 ) stmt.setDouble(19,w_ira_osnovica25+new_mpcije-old_mpcije		);
					 else stmt.setDouble(19,w_ira_osnovica25				);
					 										
					 if  ( tporstop_stopa1 ==25.0 ) stmt.setDouble(20,w_ira_porez25+w_calc_por-old_por		);
		             else stmt.setDouble(20,w_ira_porez25				);

 	        } else {
             	         stmt.setDouble(19,0.0);
					     stmt.setDouble(20,0.0);
				}	 	     

 	       
 	       stmt.setInt(21   ,Integer.parseInt(w_sifprom.getText().trim())							);
			
				  if ( tobracpp_dalipdv ==1 ){ 
		           if  ( tporstop_stopa1 ==5.0 ) stmt.setDouble(22 ,w_ira_osnovica5+new_mpcije-old_mpcije		);
					 else stmt.setDouble(22 ,w_ira_osnovica5				);

					 if  ( tporstop_stopa1 ==5.0 ) stmt.setDouble(23   ,w_ira_porez5+w_calc_por-old_por		);
		             else stmt.setDouble(23   ,w_ira_porez5				);
          
                } else {
             	         stmt.setDouble(22 ,0.0);
					     stmt.setDouble(23 ,0.0);
				}	 	     

				stmt.setInt(24   ,tira_sifosl													);
				stmt.setInt(25   ,tira_siftran													);

				if ( tobracpp_dalipdv ==1 ) { 
		             if  ( tporstop_stopa1 ==13.0 ) stmt.setDouble(26,w_ira_osnovica13+new_mpcije-old_mpcije		);
					 else stmt.setDouble(26,w_ira_osnovica13				);
					 										
					 if  ( tporstop_stopa1 ==13.0 ) stmt.setDouble(27,w_ira_porez13+w_calc_por-old_por		);
		             else stmt.setDouble(27,w_ira_porez13				);
			} else {
             	         stmt.setDouble(26 ,0.0);
					     stmt.setDouble(27 ,0.0);
				}	 	     

				
     	    stmt.executeUpdate();
 		    stmt.close();
            
        	 return true;
        		
 	          } catch (Exception sqle) {
 	        	  sqle.printStackTrace();
 	              System.out.println (sqle.getMessage());
 	              throw new Exception ( Fun.Convert( "Gre{ka kod dodavanja u IRA !\n\n" +sqle.getLocalizedMessage()));
 	        	  
 	        }
	    }

	/**
	 * Shows errmsg in an error dialog owned by this frame through Fun.ErrDialog.
	 */
	private void Greska ( String errmsg ) {
	
	    Fun.ErrDialog( 	f1,errmsg);
	
	}	

      /**
       * Builds the window from the command-line arguments and shows it. Any constructor exception,
       * including too few arguments, is printed, and no window appears.
       */
      public static void main(final String[] args){ 
			try  {
				Vp04p03_5 frm = new Vp04p03_5(args) ;
				frm.setVisible(true);	
     		}  catch (Exception ep) {
    			 ep.printStackTrace();
    		    System.out.println("Error in main");
    		 }		
         }
     
}
