/*
 * Builds a PDF recapitulation of stock for one shop and warehouse over the period given in
 * params[11]..params[12]. The rows are opening inventory, then inbound and outbound amounts
 * carried over from the start of the year, then inbound per movement type for the period. After
 * those come wholesale and retail outbound, closing stock, and stock per tax code. start runs
 * every step in a fixed order on one JDBC connection. The steps hand figures to each other through
 * instance accumulators (k_, k2_, k3_, stanjetrg_) and public static six-slot arrays, some read
 * right after Mp27p08_16, Mp54p03_9 or Mp54p04_11 return. Every section catches and prints its own
 * errors, so later sections still run.
 */
package hr.obradex.mpvp.mp27p08;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.Mp54p03_9;
import hr.obradex.mpvp.mp54p04.Mp54p04_11;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Rekapitulacija stanja zaliha (PDF izvjestaj).
 */
public class Mp27p08_100_1 implements ProgressBean {  

  /**
   * The only progress listener. It receives the "poruka", "records", "value" and "greska" events
   * that start fires. While it is null, start fires nothing.
   */
  private PropertyChangeListener listener;
  /**
   * start sets this to false each time it begins; cancel sets it to true.
   */
  private boolean cancelled;
  private double status;

  String w_prghelp = "Mp27p08_100_1";

  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /* Konekcija na bazu */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";

  String fontpath = "";

  /**
   * Used by every query in this class. The constructor opens it, start closes and reopens it from
   * freshly read settings, and start closes it again after the document is finished.
   */
  Connection con;
  Connection dbfcon;

  /**
   * Copies of constructor args[0]..args[6]. Only p_poduzece (for the OK.ALL check) and p_godina
   * (the year whose first day starts the carried-over period) are read later.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  String infilename = null;
  JLabel poruka;
  String w_nazpart = "";
  String w_datumod = "";
  String w_datumdo = "";
  int primka_inventure = 0;
  
  String w_odobr = "";
  long i_odobr = 0;
  String w_doobr = "";
  long i_doobr = 0;
  int w_rj = 0;
  String w_donos_od = "";
  String w_donos_do = "";
  
  Date wd_datumod;
  Date wd_datumdo;
  String username = "";
  
  double suma[] = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d , 0d};
  double wtotal = 0d;
  double wporezp = 0d;
  double wporezu = 0d;
  long recnum = 0;
  long inserted = 0;
  DecimalFormat f_iznos=null;
  int ima_li_OK = 0;

  static final Logger logger = Logger.getLogger("hr.obradex.ok.Mp27p07_100_1");
  /**
   * Static, so every instance shares one document and one writer. start assigns both afresh on
   * each run, and all printing methods add to whichever document was assigned last.
   */
  static Document document = null;
  static PdfWriter writer;
  /**
   * Used as the prefix of the temporary PDF file name. It is also the base of the fallback name
   * pdfDirectory + naziv_liste + ".pdf" when the temp file cannot be created.
   */
  public String naziv_liste = "Rekapitulacija_stanja_zaliha_";
  public String  logoFile = "";
  public String  logoX = "";
  public String  logoY = "";
  public String  logoposX = "";
  public String  logoposY = "";
  public String  logoOfset = "";
  /**
   * One text line is appended for every query row whose control difference exceeds 1 in absolute
   * value. When it is non-empty at the end of start, it is handed to FunPDF.string_to_pdf.
   */
  public String w_greska = "";

  /**
   * Running sum of the control differences that were logged into w_greska. Each logged line
   * repeats the running sum after its own difference.
   */
  public double w_greska_t = 0;

  /**
   * Set in start from check slots 20 and 21 of Mp25p01. A value of 1 switches the margin
   * expression (s_marza) used by the three row queries. The zapisnik flag wins when both are 1.
   */
  public int w_rabat1_u_marzu = 0;
  public int w_zapisnik_u_marzu = 0;

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * SQL fragment added to the period and carried-over inbound queries. It is a single space when
   * the VRPROM_IN check is "0", otherwise " and t2.sifprom in ( list ) ".
   */
  String sifre_vrste_prometa_in =  "";

  /**
   * Number of rows in tporez for the company, set by getPorezi. It is the row count of both tax
   * arrays and the bound of the loops that reset and fill them.
   */
  public int wbrojac=0;

  public String w_naztrg = "";
  public String w_nazprom = "";
  DecimalFormat f_cijena;
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  /**
   * Totals for one movement type. The row methods add each query row to them. start then adds them
   * into the k3_ totals and zeroes them before the next type.
   */
  public double k2_rabvrije = 0;
  public double k2_fakvrije = 0;
  public double k2_marvrije = 0;
  public double k2_mpvrijebez = 0;
  public double k2_porvrije = 0;
  public double k2_mpvrije = 0;
  public double k2_zavtro = 0;
  public double k2_vpet = 0;
  public double k2_vpetkol = 0;

  /**
   * Totals across all movement types for one pass over tvrprom. start copies them into
   * mp27p07_2_ulaz_d after the carried-over pass. stampaj_vrstu_prometa_ukupno_za_period reads
   * them after the period pass.
   */
  public double k3_rabvrije = 0;
  public double k3_fakvrije = 0;
  public double k3_marvrije = 0;
  public double k3_mpvrijebez = 0;
  public double k3_porvrije = 0;
  public double k3_mpvrije = 0;
  public double k3_zavtro = 0;
  public double k3_vpet = 0;
  public double k3_vpetkol = 0;

  /**
   * Values of the current query row only. Each row overwrites them before they are added into the
   * k2_ totals.
   */
  public double k_kolicina = 0;
  public double k_fakcije = 0;
  public double k_rabat = 0;
  public double k_jrabat = 0;
  public double k_zav_tro = 0;
  public double k_marza = 0;
  public double k_mpcijebez = 0;
  public double k_porez = 0;
  public double k_mpcije = 0;
  public double k_rabvrije = 0;
  public double k_fakvrije = 0;
  public double k_marvrije = 0;
  public double k_mpvrijebez = 0;
  public double k_porvrije = 0;
  public double k_porstop = 0;
  public double k_mpvrije = 0;
  public double k_vpet = 0;
  public double k_vpetkol = 0;
  public double k_zavtro = 0;
  public double k_zavtro1 = 0;
  public double k_zavtro2 = 0;
  public double k_zavtro3 = 0;
  /**
   * Boxed copies of the k_ row values, assigned in step with them by the row methods.
   */
  public Double w_kolicina = new Double(0);
  public Double w_fakcije = new Double(0);
  public Double w_rabat = new Double(0);
  public Double w_jrabat = new Double(0);
  public Double w_zav_tro = new Double(0);
  public Double w_marza = new Double(0);
  public Double w_mpcijebez = new Double(0);
  public Double w_porez = new Double(0);
  public Double w_mpcije = new Double(0);
  public Double w_rabvrije = new Double(0);
  public Double w_fakvrije = new Double(0);
  public Double w_marvrije = new Double(0);
  public Double w_mpvrijebez = new Double(0);
  public Double w_porvrije = new Double(0);
  public Double w_porstop = new Double(0);
  public Double w_mpvrije = new Double(0);
  public Double w_vpet = new Double(0);
  public Double w_vpetkol = new Double(0);
  public Double w_zavtro = new Double(0);
  public Double w_zavtro1 = new Double(0);
  public Double w_zavtro2 = new Double(0);
  public Double w_zavtro3 = new Double(0);

  public String w_nazmje = "";

  /**
   * Running shop totals. stampaj_vrstu_prometa_ukupno_za_donos and
   * stampaj_vrstu_prometa_ukupno_za_period add to them, and start zeroes them after the page head.
   */
  public double stanjetrg_mpciznos = 0;
  public double stanjetrg_nabiznos = 0;
  public double stanjetrg_marza = 0;
  public double stanjetrg_rabat = 0;
  public double stanjetrg_ostvareno = 0;
  public double stanjetrg_porez = 0;

  public double stanjetrg_mpciznos_donos = 0;
  public double stanjetrg_nabiznos_donos = 0;
  public double stanjetrg_marza_donos = 0;
  public double stanjetrg_rabat_donos = 0;
  public double stanjetrg_ostvareno_donos = 0;
  public double stanjetrg_porez_donos = 0;


  /**
   * Six-slot layout shared by all mp27p07_2 arrays: [0] value with tax, [1] purchase value, [2]
   * margin, [3] rebate, [4] tax, [5] spare. This class never writes mp27p07_2_iznosi. It prints
   * the array as it stands after Mp54p03_9 or Mp54p04_11 returns, then copies it into a named
   * array.
   */
  public  static double[] mp27p07_2_iznosi = {0,0,0,0,0,0};
  /**
   * Retail services outbound for the period, copied from mp27p07_2_iznosi by stampaj_izlaz_u.
   */
  public  static double[] mp27p07_2_iznosi_u = {0,0,0,0,0,0};


  /**
   * mp27p07_2_iznosi_r holds retail goods outbound for the period (copied by stampaj_izlaz).
   * mp27p07_2_inventura holds the opening inventory as it stands after Mp27p08_16 returns.
   */
  public  static double[] mp27p07_2_iznosi_r = {0,0,0,0,0,0};
  public  static double[] mp27p07_2_inventura = {0,0,0,0,0,0};

  /**
   * ulaz holds period inbound, set by stampaj_vrstu_prometa_ukupno_za_period. ulaz_d holds
   * carried-over inbound, set in start from the k3_ totals. iznosi_r_d holds carried-over goods
   * outbound, copied by stampaj_izlaz_donos.
   */
  public static double mp27p07_2_ulaz[] = {0,0,0,0,0,0};
  public static double mp27p07_2_ulaz_d[] = {0,0,0,0,0,0};
  public static double mp27p07_2_iznosi_r_d[] = {0,0,0,0,0,0};


  /**
   * vp_r holds the wholesale goods outbound totals stored by stampaj_izlaz_iz_vp. stampaj_STAZAL
   * subtracts them from the closing stock.
   */
  public static  double[] mp27p07_2_iznosi_vp_r = {0,0,0,0,0,0};
  public static  double[] mp27p07_2_iznosi_vp_u = {0,0,0,0,0,0};

  /**
   * Replaced by an empty list right before each Mp54p04_11 call. It is read afterwards, one
   * element per movement type, by the wholesale outbound sections.
   */
  public  static ArrayList<Mp27p07_1> mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

  /**
   * Fields, not locals: citaj_poreze uses i as its search index and ppppp as the tax code parsed
   * from the current row.
   */
  public int i;
  public double pom_calc = 0;
  public int ppppp = 0;

  Date odset = new Date();
  Date doset = new Date();
  /**
   * Bounds of the carried-over period. Both donos methods set them: the first is the first day of
   * January of p_godina, the second is the day before params[11].
   */
  GregorianCalendar donos_od = new GregorianCalendar();
  GregorianCalendar donos_do = new GregorianCalendar();

  ResultSet  rs_update;

  public double d_mpcije = 0;
  public double d_mpvrije = 0;
  public double k2d_mpvrije = 0;

  double kalk_tros = 0;
  double kalk_fakvrije = 0;

  int w_evento = 0;

  /**
   * Codes from tpromc joined as "a , b , c" by getZapisnik. For these codes the row methods
   * replace the margin with the value without tax.
   */
  public String sifre_prometa_zapisnik = "";

  /**
   * Stores args[0]..args[6], loads settings, and opens the database connection. A failure to
   * connect is rethrown as BMException, so no instance exists without a connection. All seven args
   * must be present.
   */
  public Mp27p08_100_1(String args[]) throws BMException {

    p_poduzece = args[0]; // poduzece
    p_nivo     = args[1]; // nivo
    p_skladiste= args[2]; // skladiste
    p_trgovina = args[3]; // trgovina
    p_godina   = args[4]; // godina
    p_status   = args[5]; // status
    p_operater = args[6]; // operater

    // A settings load failure is only logged. Construction goes on with whatever IniXml.opcije
    // holds.
    try {
		  IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok05p03","IniXml()",ep);
	  	ep.printStackTrace();
		}
		
	  helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
	  acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  tprepPath = IniXml.opcije.get("tprepPath", null);
	  fontpath = IniXml.opcije.get("fontpath", "N/A");

	  // Parsed as an int after trimming. A non-numeric value throws NumberFormatException out of
	  // the constructor. When it is 1, stampaj_inventuru replaces the inventory figures.
	  w_evento = Integer.parseInt(IniXml.opcije.get("w_evento","0").trim());

    try {
	    String databaseDriverName = dbDriver;
	    Class.forName (databaseDriverName).newInstance();
	    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	    f_iznos = new DecimalFormat("##,###,##0.00");
    } catch (Exception sqle)   {
      logger.throwing("Ok05p03","getConnection()",sqle);
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      throw new BMException(sqle.getMessage());     
    }
    
    // Needs p_poduzece to parse as an int. The result is kept in ima_li_OK.
    ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece),"OK.ALL",1,con);
    
  } 

	/**
	 * Must be called off the Swing event thread (Assert.isNotEDT). A later call replaces the
	 * earlier listener rather than adding one.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	/**
	 * Runs the whole report on the calling thread, which must not be the event thread.
	 * params[0..6] repeat the constructor args, params[11] and params[12] are the period bounds
	 * with day at 0-1, month at 3-4 and year from 6, and params[15] is appended to the row
	 * queries' ORDER BY. Sections run in a fixed order because later ones read arrays and
	 * accumulators filled by earlier ones. The PDF path is handed to Fun.run at the end.
	 */
	@Override
  public void start(String params[]) {
		Assert.isNotEDT();
		cancelled = false;
		int current = 0;
	    username = System.getProperty("user.name").trim();

	    status=0;

	    // Settings are read again so that changes made after construction apply to this run,
	    // including the connection settings used by the reconnect below.
	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	  	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
	  	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
	  	acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
	  	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  	dbUser = IniXml.opcije.get("dbUser", "N/A");
	  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  	
	    // Fallback name, kept if the temp file below cannot be created.
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	    
	    File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);

      // createTempFile adds a unique part between prefix and suffix inside pdfDirectory, so
      // repeated runs get distinct files. On success the canonical path replaces the fallback
      // name.
      try {
  	    pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
  	    sNameOfPdf = pdffile1.getCanonicalPath();
  		} catch (Exception sqle) {
  	    sqle.printStackTrace();
  	    System.out.println(sqle.getMessage());
  		}
      
      logoFile = IniXml.opcije.get("logoFile","N/A");
      logoX = IniXml.opcije.get("logoX","N/A");
      logoY = IniXml.opcije.get("logoY","N/A");
      logoposX = IniXml.opcije.get("logoposX","N/A");
      logoposY = IniXml.opcije.get("logoposY","N/A");
      logoOfset = IniXml.opcije.get("logoOfset","N/A");
	    
	    try {
        // A4 with 26-point side margins and 25-point top and bottom margins. The page event is
        // registered before open so that onOpenDocument runs and creates the footer font and
        // template.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
        document.addAuthor("Acme Softver");
        document.addCreator("Mp27p07_100_1");
        document.addSubject(Fun.Convert("Rekapitulacija stanja zaliha"));
        document.open();
 
		    GregorianCalendar gc = new GregorianCalendar();      
	      long poc = gc.getTimeInMillis();
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Obrada podataka u toku"));
		    long recnum = 0;
		    // 13 is the number of "value" steps fired below. current is raised once after each
		    // section, so the listener sees values 1 to 13.
		    recnum = 13;
		    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
		    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(current)));

		    w_poduzece = params[0]; // poduzece
	      w_nivo     = params[1]; // nivo
	      w_skladiste= params[2]; // skladiste
	      w_trgovina = params[3]; // trgovina
	      w_godina   = params[4]; // godina
	      w_status   = params[5]; // status
	      w_operater = params[6]; // operater
	      
	      // Any connection left from the constructor is closed and a new one is opened with the
	      // settings just reloaded. A failure is only printed, so the queries below then run on
	      // whatever con holds.
	      try {
		      String databaseDriverName = dbDriver;
		      Class.forName (databaseDriverName).newInstance();
		      if (con != null) con.close();
		      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	      } catch (Exception sqle)   {
	        sqle.printStackTrace();
	        System.out.println (sqle.getMessage());
	      }
	      
	      w_rabat1_u_marzu = Fun.GetChk(con, w_poduzece,"Mp25p01", 20); // parametar
          w_zapisnik_u_marzu = Fun.GetChk(con, w_poduzece,"Mp25p01", 21); // parametar

	      //-----------------------------------------------------------------//
	      String vrprom_in  = Fun.GetCheck(con, w_poduzece,"Mp27p07","VRPROM_IN").trim(); 
	      if (vrprom_in.compareTo("0") == 0) {
	    	  sifre_vrste_prometa_in = " ";
	      } else {
	    	  sifre_vrste_prometa_in = " and t2.sifprom in ( " + vrprom_in +" ) " ;
	      }	            	

        // Must run before any row method, because jeZapisnik reads the list this call builds.
        getZapisnik();

	      //-----------------------------------------------------------------//
	      Object porezi[][]  = getPorezi();
	      Object porezi1[][] = getPorezi();

        String sql_vrprom = " select sifprom,"+
                            "        nazprom ,"+
                            "        oznaka     from tvrprom t2"+
                            "  where poduzece = "+ w_poduzece +
                            "   order by poduzece, sifprom";

        // Scroll-insensitive so that rs2.beforeFirst() can rewind the same result for the second
        // pass over movement types.
        Statement stmt_vrprom = con.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              java.sql.ResultSet.CONCUR_READ_ONLY);
        ResultSet rs2 = stmt_vrprom.executeQuery(sql_vrprom);
        Fun.MyDebug(sql_vrprom);

  	    document.newPage();

  	    PageHead(params,"0");

  	    // Zeroed after the page head so the two total methods start from nothing.
  	    stanjetrg_mpciznos = 0;
      stanjetrg_nabiznos = 0;
      stanjetrg_marza =0;
      stanjetrg_rabat =0;
      stanjetrg_ostvareno =0;
      stanjetrg_porez = 0;

  	    //Stampati stanje zaliha na poc perioda
 	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Izra\u010dun inventure"));

    	  // Runs first. Besides the inventory row it assigns the field f_cijena, which later
    	  // sections that do not assign it themselves (stampaj_izlaz_donos, stampaj_donos) format
    	  // with.
    	  stampaj_inventuru(params);

        current++;
  	    if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Izra\u010dun donosa - vrste prometa"));

        k3_rabvrije   =0;
        k3_fakvrije   =0;
        k3_marvrije   =0;
        k3_mpvrijebez =0;
        k3_porvrije   =0;
        k3_mpvrije    =0;
        k3_zavtro     =0;
        k3_vpet       =0;
        k3_vpetkol    =0;

	      // First pass: for each movement type, sums warehouse inbound before params[11] into k2_
	      // and rolls it into k3_. No row is added to the PDF in this pass.
	      while(rs2.next()) {

	    	    w_nazprom = Fun.myGetString(rs2,"nazprom");

	    	    // Names longer than 35 characters are cut to 35. Shorter names are kept whole.
	    	    if (w_nazprom.length()>35) w_nazprom = w_nazprom.substring(0,35);

	    	    k2_rabvrije =0;
	    	    k2_fakvrije =0;
	    	    k2_marvrije =0;
	    	    k2_mpvrijebez =0;
	    	    k2_porvrije =0;
	    	    k2_mpvrije =0;
	    	    k2_zavtro =0;
	    	    k2_vpet =0;
	    	    k2_vpetkol =0;

	    	    int rec_sifprom = Fun.myGetInt(rs2,"sifprom");
	    	    int rec_oznaka = Fun.myGetInt(rs2,"oznaka");

	    		  izracunaj_vrstu_prometa_za_donos(params,rec_sifprom,porezi,porezi1,w_nazprom);

	            //Ukupni poreski iznos donosa
	          k3_rabvrije   += k2_rabvrije;
	          k3_fakvrije   += k2_fakvrije;
	          k3_marvrije   += k2_marvrije;
	          k3_mpvrijebez += k2_mpvrijebez;
	          k3_porvrije   += k2_porvrije;
	          k3_mpvrije    += k2_mpvrije;
	          k3_zavtro     += k2_zavtro;
	          k3_vpet       += k2_vpet;
	          k3_vpetkol    += k2_vpetkol;

	          // k2_ and k_ are zeroed so that the next movement type starts from nothing. The
	          // later row methods add into k2_ rather than assign it.
	          k2_rabvrije   =0;
	          k2_fakvrije   =0;
	          k2_marvrije   =0;
	          k2_mpvrijebez =0;
	          k2_porvrije   =0;
	          k2_mpvrije    =0;
	          k2_zavtro     =0;
	          k2_vpet       =0;
	          k2_vpetkol    =0;

              k_rabat       =0;
	          k_fakcije     =0;
	          k_marvrije    =0;
	          k_mpvrijebez  =0;
	          k_porvrije    =0;
	          k_mpvrije     =0;
	          k_zavtro      =0;
	          k_vpet        =0;
	          k_vpetkol     =0;

			  //Resetiraj poreze vrste prometa
			  for (int i=0; i<wbrojac; i++) {
			  	// Only the per-type array is cleared (osnovica, porez, total). porezi1 keeps
			  	// growing.
			  	porezi[i][2] = new Double(0);
			  	porezi[i][3] = new Double(0);
			  	porezi[i][4] = new Double(0);
			  }

	      } //KRAJ VRSTA PROMEETA

          // Carried-over inbound. In the carried-over pass k2_fakvrije already includes costs, so
          // slot [1] is invoice + costs - rebate. For example invoice 100, costs 5 and rebate 10
          // give 95. Slots [3] and [5] stay 0.
          mp27p07_2_ulaz_d[0] = k3_mpvrije;
          mp27p07_2_ulaz_d[1] = k3_fakvrije - k3_rabvrije;
          mp27p07_2_ulaz_d[2] = k3_marvrije;
          mp27p07_2_ulaz_d[3] = 0;
          mp27p07_2_ulaz_d[4] = k3_porvrije;
          mp27p07_2_ulaz_d[5] = 0;

          
          // k3_ is cleared here so the period pass below starts from zero.
          k3_rabvrije   =0;
          k3_fakvrije   =0;
          k3_marvrije   =0;
          k3_mpvrijebez =0;
          k3_porvrije   =0;
          k3_mpvrije    =0;
          k3_zavtro     =0;
          k3_vpet       =0;
          k3_vpetkol    =0;

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Izra\u010dun donosa - ukupno ulaz"));

          // Sums retail inbound for the carried-over period into k2_ (which the loop left at zero)
          // and adds it to the stanjetrg_ totals. Its row is built but not added. The k2_ values
          // stay set until stampaj_donos zeroes them.
          stampaj_vrstu_prometa_ukupno_za_donos(params,0,porezi,porezi1,w_nazprom);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Ispisivanje donosa"));

	      // Must run before stampaj_donos, because it fills mp27p07_2_iznosi_r_d, which the
	      // "Stanje na dan" row subtracts.
	      stampaj_izlaz_donos(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

	      // Prints carried-over inbound and the stock as of params[11], then zeroes k2_ before the
	      // period pass.
	      stampaj_donos(params[11].trim()); //datum OD

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

 	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Ulaz po vrstama prometa za razdoblje"));

	      // Second pass over the same movement types, now printing one row each for the period
	      // params[11]..params[12].
	      rs2.beforeFirst();

	      while(rs2.next()) {

	    	    w_nazprom = Fun.myGetString(rs2,"nazprom");

	    	    if (w_nazprom.length()>35) w_nazprom = w_nazprom.substring(0,35);

	    	    //Ispis vrste prometa

	    	    int rec_sifprom = Fun.myGetInt(rs2,"sifprom");
	    	    int rec_oznaka = Fun.myGetInt(rs2,"oznaka");

	    	    if (rec_sifprom == 10) {
	    	    	Fun.MyDebug("debugirtam");
	    	    }
	    		  stampaj_vrstu_prometa(params,rec_sifprom,porezi,porezi1,w_nazprom);


	            //Ukupni iznosi ulaza za razdoblje
	          k3_rabvrije   += k2_rabvrije;
	          k3_fakvrije   += k2_fakvrije;
	          k3_marvrije   += k2_marvrije;
	          k3_mpvrijebez += k2_mpvrijebez;
	          k3_porvrije   += k2_porvrije;
	          k3_mpvrije    += k2_mpvrije;
	          k3_zavtro     += k2_zavtro;
	          k3_vpet       += k2_vpet;
	          k3_vpetkol    += k2_vpetkol;

	          k2_rabvrije   =0;
	          k2_fakvrije   =0;
	          k2_marvrije   =0;
	          k2_mpvrijebez =0;
	          k2_porvrije   =0;
	          k2_mpvrije    =0;
	          k2_zavtro     =0;
	          k2_vpet       =0;
	          k2_vpetkol    =0;

              k_rabat       =0;
	          k_fakcije     =0;
	          k_marvrije    =0;
	          k_mpvrijebez  =0;
	          k_porvrije    =0;
	          k_mpvrije     =0;
	          k_zavtro      =0;
	          k_vpet        =0;
	          k_vpetkol     =0;

			  //Resetiraj poreze vrste prometa
			  for (int i=0; i<wbrojac; i++) {
			  	porezi[i][2] = new Double(0);
			  	porezi[i][3] = new Double(0);
			  	porezi[i][4] = new Double(0);
			  }

	      } //KRAJ VRSTA PROMEETA
          // The statement is closed after its result set.
          rs2.close();
	      stmt_vrprom.close();

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

          if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa vrste prometa ukupno za razdoblje"));

          // Prints the period inbound total from k3_ and stores it in mp27p07_2_ulaz, which
          // stampaj_STAZAL needs.
          stampaj_vrstu_prometa_ukupno_za_period(params,0,porezi,porezi1,w_nazprom);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

          if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa izlaza iz VP za razdoblje - ROBA"));

	      // Stores the wholesale goods totals in mp27p07_2_iznosi_vp_r before stampaj_STAZAL
	      // subtracts them.
	      stampaj_izlaz_iz_vp(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "STANJE ZALIHA NA DAN "));

    	  // Closing stock. It combines the inventory, carried-over inbound and outbound, period
    	  // inbound and wholesale outbound that the earlier sections filled in.
    	  stampaj_STAZAL(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa izlaza MP Roba"));

    	  stampaj_izlaz(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa izlaza MP Uslugu"));

    	  stampaj_izlaz_u(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

          if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa izlaza iz VP za razdoblje - USLUGE"));


	      stampaj_izlaz_iz_vp_u(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

          if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "\u0160tampa zaliha po tarifnim grupama"));


	      stampaj_zalihe_po_tarifnim_grupama(params);

          current++;
	      if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long((long)current-1),new Long((long)current)));

          if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","", "Proces zavr\u0161en"));

	      Fun.MyDebug("------current---->>>"+current);

	      gc = new GregorianCalendar();
	      long kraj = gc.getTimeInMillis();

	      System.out.println("Trajanje = "+(kraj-poc));

	      // Closing the document fires onCloseDocument, which writes the total page count into the
	      // footer template. It must happen before the file is handed on.
	      document.close(); 
          
	      try {
              con.close();
	      } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
	      }
	      
	      // The finished file's path is passed to Fun.run as a one-element array.
	      String[] ppp = {sNameOfPdf};
	      Fun.run(ppp);
          
          // The rows that failed the control check go to a separate document through
          // FunPDF.string_to_pdf.
          if (w_greska.trim().compareTo("")!=0)
            FunPDF.string_to_pdf(w_greska);

	      return;
 	  }
	  catch (Exception ep) {
            // Any exception thrown by document creation or by a section that does not catch its
            // own errors ends here. The listener gets a "greska" event.
            ep.printStackTrace();
            if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"greska","","Gre\u0161ka prilikom obrade"));
		}
	}
	
	@Override
	public void cancel() {
	    // Same thread rule as the other ProgressBean methods.
	    Assert.isNotEDT();
	    cancelled = true;
	}
	
	
	@Override
	public double getStatus() {
	    // Returns the status field, which start sets to 0.
	    Assert.isNotEDT();
		return status;
	}
	
  /**
   * Returns one row per tax code of the company: [0] sifpor as Integer, [1] name cut to 30
   * characters, [2] base, [3] tax, [4] total, the last three starting at 0.0. On any exception the
   * array built so far is returned, at worst the initial 1x5 array of nulls.
   */
  private Object[][] getPorezi() {
	Object[][] results = new Object[1][5];
    try {
      String sql = "select sifpor,"+
                   "       nazpor"+
                   "   from tporez"+
                   "             where poduzece = "+ w_poduzece.trim()+
                   " order by sifpor ";

      // Counted separately so the array size is known before reading. wbrojac is set here and
      // bounds every later loop over the array.
      String sql_count = "select count(*) from tporez where poduzece = "+ w_poduzece.trim();


      Statement stmt_read = con.createStatement();
      ResultSet  rs =  stmt_read.executeQuery(sql);

      Statement stmt_count = con.createStatement();
      ResultSet  rs1 =  stmt_count.executeQuery(sql_count);
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      results = new Object[wbrojac][5];

      int i=0;
      double a = 0;
      // Stops at wbrojac or at the end of the rows, whichever comes first. Unfilled rows stay
      // null.
      for (i=0; i<wbrojac && rs.next(); i++) {
        results[i][0] = new Integer(Integer.parseInt(rs.getString(1))); //sifpor
        try { 
        	// substring(0,30) throws on shorter names, and the catch then keeps the whole name.
        	results[i][1] = rs.getString(2).substring(0,30); //nazpor
        } catch (Exception sqle) {
        	results[i][1] = rs.getString(2); //nazpor        	
        }
        results[i][2] = new Double(a); // osnovica
        results[i][3] = new Double(a); // porez
        results[i][4] = new Double(a); // vrijednost sa porezom
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

    return results;
  }

  /**
   * Adds the report heading to the document: title, period line, shop line, and the seven-column
   * header row with a bottom border. The column order (label, purchase value, margin, rebate,
   * base, tax, total) is the order every data row below fills.
   */
  private void PageHead(String args[],String sifprom) {


      try
              {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,8, Font.NORMAL);
      Font cour10  = new Font(wtimes,12, Font.NORMAL);
      Font cour_naslov_b  = new Font(wtimes,20, Font.BOLD);
      Table tablenaslov;
      Cell cellnaslov;

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija stanja zaliha"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      String dodatak_naslovu = "";

      if (dodatak_naslovu.trim().compareTo("")!=0) {
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(dodatak_naslovu,cour8));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
      }

	  // Takes fixed positions from args[11] and args[12], day 0-1, month 3-4, year from 6. Any
	  // separator works, but shorter strings throw and the rest of the heading is skipped.
	  String ddd = args[11].trim();
      String dday    = ddd.substring(0,2);
      String dmonth  = ddd.substring(3,5);
      String dyear   = ddd.substring(6);
      ddd = args[12].trim();
      String dday_1    = ddd.substring(0,2);
      String dmonth_1  = ddd.substring(3,5);
      String dyear_1   = ddd.substring(6);


      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
                                                   " do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));

      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(0);
      document.add(tablenaslov);

	  // Refreshes w_naztrg for the shop code in w_trgovina before it is printed.
	  citaj_trgovinu();
	  tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: "+args[3].trim()+"  "+w_naztrg),cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(0);
      document.add(tablenaslov);


	  tablenaslov = getTableNaslov7(1); 
      cellnaslov = new Cell(new Phrase("",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);      
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("NAB. iznos",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Mar\u017ea",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Rabat",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Osnovica",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Porez",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("VPC iznos",cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
    } catch(Exception e){e.printStackTrace();}
  }
  
  /**
   * Draws the footer on every page. It shows a small signature, "Strana N / " and a template
   * placed after it that receives the total page count when the document closes.
   */
  public class MyPageEvents extends PdfPageEventHelper {
    // This is the contentbyte object of the writer
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // this is the BaseFont we are going to use for the header / footer
    BaseFont bf = null;

    /**
     * Runs once at open. It creates the Helvetica font and the 50x50 template that onEndPage
     * places on every page. Exceptions are swallowed, leaving bf and template null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
 
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }
 
    /**
     * Writes 4-point signature text at (24,14) and the page label right-aligned to x=534 at y=18.
     * The template is then placed at (534,18), just after the label.
     */
    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();
      String potpis = "Acme Softver Solutions";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);

      int pageN  = writer.getPageNumber();
      String text = "Strana   "+pageN + "  /  ";

      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
      cb.addTemplate(template, 534, 18);
   
    }
 
    /**
     * At close the writer's page number has moved past the last written page, so subtracting 1
     * gives the total. Because the template is shared, every page shows the same total.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
	  
    }
  }

  /**
   * One full-width column with no borders, used for title, period and shop lines.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException {
  	Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[]= {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Seven columns with relative widths 20 and six times 10, so the label takes 20/80 = 25% of the
   * width and each amount 12.5%.
   */
  private Table getTableNaslov7(int border) throws BadElementException,DocumentException {
  	Table datatable = new Table(7);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[]= {20,10,10,10,10,10,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // 1 gives a bottom rule, 2 a top rule, 3 both. Any other value gives none.
    switch(border){
      case 1: datatable.setDefaultCellBorder(Cell.BOTTOM); break;
      case 2: datatable.setDefaultCellBorder(Cell.TOP); break;
      case 3: datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM); break;
      default: datatable.setDefaultCellBorder(Cell.NO_BORDER);
    }
    datatable.setDefaultRowspan(1);
    return datatable;
  }  
  
  /**
   * Reads the shop's partner name into w_naztrg, cut to 35 characters. When no row matches, a
   * fixed text is used. It always returns true, even after an exception.
   */
  private boolean citaj_trgovinu() {
    try { 
      String sql = "select t1.poduzece,"+
                   "       t1.siftrg  ,"+
                   "       t1.sifpart ,"+
                   "       t2.nazpart1"+
                   "   from ttrgovin t1 ,tpartner t2"+
                   "             where t1.poduzece = "+ w_poduzece.trim()+
                   "               and t2.poduzece = "+ w_poduzece.trim()+
                   "               and t1.siftrg   = "+ w_trgovina.trim()+
                   "               and t1.sifpart = t2.sifpart  "+
                   " order by 1,2";

      Statement stmt_read = con.createStatement();
      ResultSet  rs =  stmt_read.executeQuery(sql);
      if ( rs.next() ) {
        try { 
        	w_naztrg = rs.getString(4).substring(0,35);
        } catch (Exception sqle) {
        	w_naztrg = rs.getString(4);        	
        }
      } else {
          w_naztrg = "Trgovina misteriozno nestala!";
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
    return true;
  }
  
  /**
   * Prints one row for movement type sifprom over params[11]..params[12]. It reads warehouse
   * inbound from tprista_vp/tprigla_vp for w_skladiste, adds each grouped receipt into k2_, and
   * adds retail tax figures through citaj_poreze. The caller must zero k2_ beforehand and roll it
   * up afterwards.
   */
  private void stampaj_vrstu_prometa(String args[],int sifprom,Object porezi[][],Object porezi1[][],String nazprom) {

    try
    {

      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);

      Table datatable;
      Cell cell;

    // Day, month and year are cut from fixed positions and rebuilt as "yyyy-MM-dd" for
    // java.sql.Date.valueOf. A malformed value throws, and the whole row is skipped through the
    // outer catch.
    String ddd = args[11].trim();
      String dday    = ddd.substring(0,2);
      String dmonth  = ddd.substring(3,5);
      String dyear   = ddd.substring(6);
      String ddd_1 = args[12].trim();
      String dday_1    = ddd_1.substring(0,2);
      String dmonth_1  = ddd_1.substring(3,5);
      String dyear_1   = ddd_1.substring(6);
      int to_num = Integer.parseInt(args[13]);

      // Default margin is jmpmarza times quantity. With the rebate flag, formula-1 lines also add
      // the rebate times quantity.
      String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza,";

      if ( w_rabat1_u_marzu == 1) {
      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
                     "                             else (t1.jmpmarza  * t1.kolicina) end) as s_marza, ";
      }

      // Replaces the expression above when set. Formula-8 lines then take jmpvrije - vporez as
      // stored, without multiplying by quantity.
      if ( w_zapisnik_u_marzu == 1) {
      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
                    " else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  "+
                    " end ) as s_marza, ";
      }

      // One row per receipt, grouped by receipt header fields. Formula-8 lines contribute jmpvrije
      // and vporez as stored, all other lines contribute them multiplied by quantity. Lines with
      // formula 9 or above are left out. args[15] is appended after the ORDER BY columns.
      String sql = "select t1.poduzece                     ,"+
                   "       t1.sifskla as siftrg            ,"+
                   "       t1.godpri                       ,"+
                   "       t1.datpri                       ,"+
                   "       t1.bropri                       ,"+
                   "       t2.brdost                       ,"+
                   "       t2.datdost                      ,"+
                   "       t2.sifpart                      ,"+
                   "       t2.sifprom                      ,"+
                   "       sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  ,"+ //kol * jfak
                   "       sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije ,"+
                   "       sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"+
                   "       sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"+
                   "       sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"+
                   "       sum(t1.jtros3    * t1.kolicina)  as s_tros3 ,"+
                   s_marza+
                   "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije , "+
                   "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   , "+
                   "       sum(t1.vpet )                    as s_vpet      ,"+
                   "       sum(t1.kolicina )                as s_kolicina  ,"+
                   "       t2.datrac                                       ,"+
                   "       t2.brrac                                         "+
                   "  from tprista_vp t1, tprigla_vp t2"+
                   " where t1.poduzece    = "+ w_poduzece.trim()+
                   "   and t1.sifskla     = "+ w_skladiste.trim()+
                   "   and t1.godpri      = "+ w_godina+
                   "   and t1.poduzece    = t2.poduzece"+
                   "   and t1.sifskla     = t2.sifskla"+
                   "   and t1.godpri      = t2.godpri"+
                   "   and t1.bropri      = t2.bropri "+
                   "   and t1.formula     < 9"+
                   "   and t2.sifprom = "+sifprom+
                   sifre_vrste_prometa_in+
                   "   and t1.datpri  between '"+java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday )+"'"+
                   " and '"+ java.sql.Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 )+"'"+
                   " group by  t1.poduzece,t1.sifskla,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac"+
                   " order by  t1.poduzece,t1.sifskla,t1.godpri"+
                   args[15].trim();

      Statement stmt = con.createStatement();
      ResultSet  rs =  stmt.executeQuery(sql);

      // Assigns the shared field f_cijena, so later methods that do not assign it format with this
      // pattern.
      f_cijena = new DecimalFormat("###,##0.00");
      
      while(rs.next()) {

        try {
          ddd = rs.getString(7).trim(); //datum dostave
          dday    = ddd.substring(8);
          dmonth  = ddd.substring(5,7);
          dyear   = ddd.substring(0,4);
        }
        catch (Exception sqle) {
          dday   = "  ";
          dmonth =   "  ";
          dyear =     "    ";
        }
        // Column 4 is read as text in "yyyy-MM-dd" order. A null value throws and ends the whole
        // method through the outer catch.
        ddd = rs.getString(4).trim(); //datum primke
        dday    = ddd.substring(8);
        dmonth  = ddd.substring(5,7);
        dyear   = ddd.substring(0,4);

        // Refreshes the w_ partner and place fields for this receipt's partner. This method does
        // not print them.
        citaj_partnera(rs.getString(8));

  		try {
          w_fakcije = Fun.myGetDouble(rs,"s_fakvrije");
          k_fakcije = Fun.myGetDouble(rs,"s_fakvrije");

          w_jrabat = Fun.myGetDouble(rs,"s_rabat");
          k_rabat  = Fun.myGetDouble(rs,"s_rabat");
          k_rabvrije  = k_rabat;

          k_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
          k_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
          k_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

          w_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
          w_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
          w_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

          k_zavtro = k_zavtro1+k_zavtro2+k_zavtro3;
          w_zavtro = new Double(k_zavtro);

          k_vpet = Fun.myGetDouble(rs,"s_vpet");
          k_vpetkol = Fun.myGetDouble(rs,"s_kolicina");

          w_vpet = Fun.myGetDouble(rs,"s_vpet");
          w_vpetkol = Fun.myGetDouble(rs,"s_kolicina");


          k_marvrije = Fun.myGetDouble(rs,"s_marza");
          w_marvrije = Fun.myGetDouble(rs,"s_marza");

          k_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");
          w_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");

          k_porvrije = Fun.myGetDouble(rs,"s_porez");
          w_porvrije = Fun.myGetDouble(rs,"s_porez");

          // Value without tax = value with tax - vpet - tax. For example 125 - 0 - 25 gives 100.
          k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
          w_mpvrijebez = new Double(k_mpvrijebez);

  		  // For codes listed by getZapisnik, the margin is replaced by the value without tax just
  		  // computed.
  		  String pom = Fun.myGetString(rs,"sifprom");
  		  if ( jeZapisnik( pom ) ) {
  		    k_marvrije = k_mpvrijebez;
  		    w_marvrije = k_mpvrijebez;
  		  }

 
        } catch (Exception e) {

          
        }
  	 
   		  //Ukupni iznosi vrste prometa
          k2_rabvrije   += k_rabat;
          // Adds this receipt into the per-type totals that the row printed below reads.
          k2_fakvrije   += k_fakcije;
          k2_marvrije   += k_marvrije;
          k2_mpvrijebez += k_mpvrijebez;
          k2_porvrije   += k_porvrije;
          k2_mpvrije    += k_mpvrije;
          k2_zavtro     += k_zavtro;
          k2_vpet     += k_vpet;
          k2_vpetkol   += k_vpetkol;

          // Control check: invoice - rebate + costs + margin should equal the value without tax.
          // For example 100 - 10 + 5 + 30 - 120 gives 5. Since |5| > 1, the receipt number (column
          // 5) and location (column 2) are logged into w_greska.
          double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

          if (Math.abs(pom_kontrola)>1) {            
        	  w_greska_t = w_greska_t + pom_kontrola;
            w_greska = w_greska +"-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+ " / "+w_greska_t+"\n";
          }

      }

      // Adds this type's retail tax figures for the period into porezi and porezi1.
      citaj_poreze(porezi,porezi1,args,sifprom);

      //stampaj vrstu
      datatable = getTableNaslov7(0);
      // Row layout: type name, invoice - rebate + costs, margin, blank rebate, value with tax -
      // tax, tax, value with tax.
      cell = new Cell(new Phrase(nazprom.trim(),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // For example invoice 100, rebate 10 and costs 5 give a purchase value of 95.
      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije+k2_zavtro),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase( "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Starts a new page when the row would not fit on the current one.
      if (!writer.fitsPage(datatable)) {
        	document.newPage();
      }

      // A negative offset pulls the row up toward the previous table so rows sit tight.
      datatable.setOffset(-10);
      document.add(datatable);
	  
      rs.close();
      stmt.close();
	  
    } catch (Exception sqle)   {
    	sqle.printStackTrace();
    	System.out.println (sqle.getMessage());
    }
  }

  
  /**
   * Same per-receipt sums as stampaj_vrstu_prometa, but for warehouse inbound dated before
   * params[11], with no VRPROM_IN filter. Results go only into k2_ for start to collect, since the
   * row built at the end is never added to the document.
   */
  private void izracunaj_vrstu_prometa_za_donos(String args[],int sifprom,Object porezi[][],Object porezi1[][],String nazprom) {

	    try
	    {

	      Cell cell;


	    String ddd = args[11].trim();
	      String dday    = ddd.substring(0,2);
	      String dmonth  = ddd.substring(3,5);
	      String dyear   = ddd.substring(6);
	      String ddd_1 = args[12].trim();
	      String dday_1    = ddd_1.substring(0,2);
	      String dmonth_1  = ddd_1.substring(3,5);
	      String dyear_1   = ddd_1.substring(6);

	      String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza ,";

	      if ( w_rabat1_u_marzu == 1) {
	      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
	                     "                             else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  ";
	      }

	      if ( w_zapisnik_u_marzu == 1) {
	      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
	                    " else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  "+
	                    " end ) as s_marza,  ";
	      }

	      // The strict "<" excludes params[11] itself, so the carried-over part ends the day
	      // before the period starts. There is no lower date bound beyond godpri = w_godina.
	      String sql = "select t1.poduzece                     ,"+
	                   "       t1.sifskla as siftrg            ,"+
	                   "       t1.godpri                       ,"+
	                   "       t1.datpri                       ,"+
	                   "       t1.bropri                       ,"+
	                   "       t2.brdost                       ,"+
	                   "       t2.datdost                      ,"+
	                   "       t2.sifpart                      ,"+
	                   "       t2.sifprom                      ,"+
	                   "       sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  ,"+ //kol * jfak
	                   "       sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije ,"+
	                   "       sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"+
	                   "       sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"+
	                   "       sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"+
	                   "       sum(t1.jtros3    * t1.kolicina)  as s_tros3 ,"+
	                   s_marza+
	                   "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije , "+
	                   "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   , "+
	                   "       sum(t1.vpet )                    as s_vpet      ,"+
	                   "       sum(t1.kolicina )                as s_kolicina  ,"+
	                   "       t2.datrac                                       ,"+
	                   "       t2.brrac                                         "+
	                   "  from tprista_vp t1, "+
	                   "       tprigla_vp t2  "+
	                   " where t1.poduzece    = "+ w_poduzece.trim()+
	                   "   and t1.sifskla     = "+ w_skladiste.trim()+
	                   "   and t1.godpri      = "+ w_godina+
	                   "   and t1.poduzece    = t2.poduzece"+
	                   "   and t1.sifskla      = t2.sifskla"+
	                   "   and t1.godpri      = t2.godpri"+
	             	 "   and t1.bropri      = t2.bropri "+
	                   "   and t1.formula     < 9"+
	                   "   and t2.sifprom = "+sifprom+
	                   "   and t1.datpri  < '"+java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday )+"'"+
	                   " group by  t1.poduzece,t1.sifskla,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac"+
	                   " order by  t1.poduzece,t1.sifskla,t1.godpri"+
	                   args[15].trim();

	      Statement stmt = con.createStatement();
	      ResultSet   rs =  stmt.executeQuery(sql);

	      f_cijena = new DecimalFormat("###,##0.00");

	      while(rs.next()) {

	        citaj_partnera(rs.getString(8));

	  		try {
	                  w_fakcije = Fun.myGetDouble(rs,"s_fakvrije");
	                  k_fakcije = Fun.myGetDouble(rs,"s_fakvrije");

	                  w_jrabat = Fun.myGetDouble(rs,"s_rabat");
	                  k_rabat  = Fun.myGetDouble(rs,"s_rabat");
	                  k_rabvrije  = k_rabat;

	                  k_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
	                  k_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
	                  k_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

	                  w_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
	                  w_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
	                  w_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

	                  k_zavtro = k_zavtro1+k_zavtro2+k_zavtro3;
	                  w_zavtro = new Double(k_zavtro);

	                  k_vpet = Fun.myGetDouble(rs,"s_vpet");
	                  k_vpetkol = Fun.myGetDouble(rs,"s_kolicina");

	                  w_vpet = Fun.myGetDouble(rs,"s_vpet");
	                  w_vpetkol = Fun.myGetDouble(rs,"s_kolicina");


	                  k_marvrije = Fun.myGetDouble(rs,"s_marza");
	                  w_marvrije = Fun.myGetDouble(rs,"s_marza");

	                  k_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");
	                  w_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");

	                  k_porvrije = Fun.myGetDouble(rs,"s_porez");
	                  w_porvrije = Fun.myGetDouble(rs,"s_porez");

	                  k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
	                  w_mpvrijebez = new Double(k_mpvrijebez);                  

                          String pom = Fun.myGetString(rs,"sifprom");
	      		  if ( jeZapisnik( pom ) ) {
	      		    k_marvrije = k_mpvrijebez;
	      		    w_marvrije = k_mpvrijebez;
	      		  }

	            } catch (Exception e) {

	              
	            }

	     		  //Ukupni poreski iznos donosa
                          k2_rabvrije   += k_rabat;
                          // Unlike the other row methods, costs are folded into the invoice total
                          // here. For example invoice 100 and costs 5 add 105, which is why start
                          // uses k3_fakvrije - k3_rabvrije without adding k3_zavtro.
                          k2_fakvrije    = k2_fakvrije + k_fakcije + k_zavtro;
                          k2_marvrije   += k_marvrije;
                          k2_mpvrijebez += k_mpvrijebez;
                          k2_porvrije   += k_porvrije;
                          k2_mpvrije    += k_mpvrije;
                          k2_zavtro     += k_zavtro;
                          k2_vpet   += k_vpet;
                          k2_vpetkol += k_vpetkol;

	          double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

	          if (Math.abs(pom_kontrola)>1) {            
	        	  w_greska_t = w_greska_t + pom_kontrola;
	            w_greska = w_greska +"-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+ " / "+w_greska_t+"\n";
	          }

	        }

	      // Called with the period dates from args[11..12], as in every caller.
	      citaj_poreze(porezi,porezi1,args,sifprom);

	      // red se slaze, ali se ne dodaje u dokument
	      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	      Font cour8  = new Font(wtimes,12, Font.NORMAL);
	      // The row is built but never added. The fitsPage check below can still start a new page.
	      Table datatable = getTableNaslov7(0);
	      cell = new Cell(new Phrase("d-"+nazprom.trim(),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      datatable.addCell(cell);

	      // Costs are already inside k2_fakvrije, so only the rebate is subtracted.
	      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase( "",cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      if (!writer.fitsPage(datatable)) {
	            	document.newPage();
	      }
	      datatable.setOffset(-10);
		  
	      rs.close();
	      stmt.close();
		  
	    } catch (Exception sqle)   {
	  	sqle.printStackTrace();
	  	System.out.println (sqle.getMessage());
	    }
	  }


  /**
   * Loads partner name lines, street and place code, then the place name, each cut to 35
   * characters through the substring-or-whole fallback. A missing partner sets fixed texts and
   * place code "0". Always returns true.
   */
  private boolean citaj_partnera(String sifpart) {

    try { 
      String sql = "select  * from tpartner "+
                   " where sifpart = "+sifpart+
                   "   and poduzece= "+w_poduzece;

      Statement stmt_read = con.createStatement();
      ResultSet  rs =  stmt_read.executeQuery(sql);
      if ( rs.next() ) {
        try {
        	w_nazpart1 = rs.getString("nazpart1").substring(0,35);
        } catch (Exception ccc) {
        	w_nazpart1 = rs.getString("nazpart1");        	
        }  
        try {	
        	w_nazpart2 = rs.getString("nazpart2").substring(0,35);
        } catch (Exception ccc) {
        	w_nazpart2 = rs.getString("nazpart2");        	
        }
        try {	
        	w_ulpart   = rs.getString("ulpart").substring(0,35);
        } catch (Exception ccc) {
        	w_ulpart   = rs.getString("ulpart");
        }
        w_opcina =rs.getString("sifmje");
      } else {
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart   = "Partner ne postoji !";
        w_opcina = "0";
      }

      rs.close();
      stmt_read.close();

      // Uses the place code from the partner row, or "0" when the partner was missing.
      sql = "select *          from tmjesto "+
            "    where sifmje  = "+w_opcina+
            " order by 1";

      stmt_read = con.createStatement();
      rs =  stmt_read.executeQuery(sql);
      if ( rs.next() ) {
        try {
          w_nazmje = rs.getString(2).substring(0,35);
        } catch (Exception sqle) {
          w_nazmje = rs.getString(2);
        }
      } else {
 	    w_nazmje = "Mjesto ne postoji !";
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

    return true;
  }


  /**
   * Prints the "Ukupan ulaz" row from the k3_ totals of the period pass. It adds them into the
   * stanjetrg_ totals and stores them in mp27p07_2_ulaz for stampaj_STAZAL. Only the k3_ fields
   * are read, so start must call it before zeroing them.
   */
  private void stampaj_vrstu_prometa_ukupno_za_period(String args[],int sifprom,Object porezi[][],Object porezi1[][],String nazprom) {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);

      Table datatable;
      Cell cell;

      String datum_od = "";
      String datum_do = "";

      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);

      datum_od = format(dod);

      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      ddo.setTime(pom);

      datum_do = format(ddo);

      //stampaj ukupan ulaz
      datatable = getTableNaslov7(2);
      cell = new Cell(new Phrase("Ukupan ulaz",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // Purchase value here includes costs (k3_fakvrije - k3_rabvrije + k3_zavtro), and the margin
      // counts toward both marza and ostvareno.
      stanjetrg_mpciznos  = stanjetrg_mpciznos  + k3_mpvrije;
      stanjetrg_nabiznos  = stanjetrg_nabiznos  + (k3_fakvrije-k3_rabvrije + k3_zavtro );
      stanjetrg_marza     = stanjetrg_marza     + k3_marvrije;
      stanjetrg_rabat     = stanjetrg_rabat     + 0;
      stanjetrg_ostvareno = stanjetrg_ostvareno + k3_marvrije;
      stanjetrg_porez     = stanjetrg_porez     + k3_porvrije;
      
      
      // Same six-slot layout. Rebate [3] and spare [5] are stored as 0.
      mp27p07_2_ulaz[0] = k3_mpvrije;
      mp27p07_2_ulaz[1] = (k3_fakvrije-k3_rabvrije + k3_zavtro);
      mp27p07_2_ulaz[2] = k3_marvrije;
      mp27p07_2_ulaz[3] = 0;
      mp27p07_2_ulaz[4] = k3_porvrije;
      mp27p07_2_ulaz[5] = 0;      

      cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije-k3_rabvrije + k3_zavtro),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k3_marvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase( "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije-k3_porvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k3_porvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable)) {
            	document.newPage();
      }
      // A positive offset leaves space above this total row. It carries the top rule from
      // getTableNaslov7(2).
      datatable.setOffset(10);
      document.add(datatable);
	  
    } catch (Exception sqle)   {
  	  sqle.printStackTrace();
  	  System.out.println (sqle.getMessage());
    }
  }


  /**
   * Prints retail goods outbound for the period. It passes shop, period and filters to Mp54p03_9,
   * prints mp27p07_2_iznosi as read right after that call, and copies it into mp27p07_2_iznosi_r.
   */
  private void stampaj_izlaz(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      // A 28-slot parameter array. Unset slots stay empty strings.
      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        // Slot 6 is overwritten with the operator before the call, so the name assigned above is
        // never passed.
        par[6] = w_operater;
        // Dates are passed in the caller's format from args[11] and args[12]. Slots 9 and 10 give
        // the same shop as both ends of a range.
        par[7] = args[11].trim();
        par[8] = args[12].trim();
        par[9] = w_trgovina;
        par[10] = w_trgovina;
        par[11] = "0";
        par[12] = "0";
        par[13] = "0";
        par[14] = "9999";
        par[15] = "-99999999";
        par[16] = "99999999";
        par[17] = "";
        par[18] = "";
        par[19] = "1";
        par[20] = "999999";
        par[21] = "1";
        // Passed with its single quotes. The 'U' value in stampaj_izlaz_u selects services through
        // the same slot.
        par[22] = "'R'"; // roba


        Mp54p03_9 myprg = new Mp54p03_9();
        myprg.main(par);

	    Table datatable = getTableNaslov7(0);
            Cell cell = new Cell(new Phrase("Izlaz MP (Roba)",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // Columns map the six-slot layout: [1] purchase, [2] margin, [3] rebate, [1]+[2] base,
            // [4] tax, [0] value with tax.
            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // For example purchase 80 and margin 20 give a base of 100.
            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable)) {
              	document.newPage();
            }
            datatable.setOffset(10);
            document.add(datatable);

            // Kept apart because the next Mp54p03_9 call may leave different figures in
            // mp27p07_2_iznosi.
            mp27p07_2_iznosi_r[0] = mp27p07_2_iznosi[0];
            mp27p07_2_iznosi_r[1] = mp27p07_2_iznosi[1];
            mp27p07_2_iznosi_r[2] = mp27p07_2_iznosi[2];
            mp27p07_2_iznosi_r[3] = mp27p07_2_iznosi[3];
            mp27p07_2_iznosi_r[4] = mp27p07_2_iznosi[4];
            mp27p07_2_iznosi_r[5] = mp27p07_2_iznosi[5];

      } catch (Exception sqle)   {
    	sqle.printStackTrace();
     	System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
  	  sqle.printStackTrace();
  	  System.out.println (sqle.getMessage());
    }

	
  }

  /**
   * Prints goods outbound for the carried-over period. That period runs from the first day of
   * January of p_godina to the day before params[11], with the warehouse range
   * w_skladiste..w_skladiste, through Mp54p04_11. The figures are copied into mp27p07_2_iznosi_r_d
   * for stampaj_donos.
   */
  private void stampaj_izlaz_donos(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      ddo.setTime(pom);

      datum_do = format(ddo);

      // A new calendar keeps the current time of day. Only day, month and year are set.
      donos_od = new GregorianCalendar();
      donos_od.set(GregorianCalendar.DATE,1);
      donos_od.set(GregorianCalendar.MONTH,0);
      donos_od.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));

      odset = new Date();
      odset.setTime(donos_od.getTimeInMillis());

      // Fun.myAddDays with -1 moves params[11] back one day, so the carried-over range does not
      // overlap the period.
      donos_do = new GregorianCalendar();
      donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"),-1));

      doset = new Date();
      doset.setTime(donos_do.getTimeInMillis());

      System.out.println(format(donos_od));
      System.out.println(format(donos_do));

      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        par[6] = w_operater;
        // format() gives "yyyy-MM-dd". The day from position 8, the month from 5-7 and the year
        // from 0-4 are rejoined as "dd-MM-yyyy" for the called program.
        String ddd = format(donos_od);
        String dday    = ddd.substring(8);
        String dmonth  = ddd.substring(5,7);
        String dyear   = ddd.substring(0,4);
        par[7] = dday+"-"+dmonth+"-"+dyear;

        ddd = format(donos_do);
        dday    = ddd.substring(8);
        dmonth  = ddd.substring(5,7);
        dyear   = ddd.substring(0,4);
        par[8] = dday+"-"+dmonth+"-"+dyear;
    
        par[9] = w_skladiste;
        par[10] = w_skladiste;
        par[11] = "0";
        par[12] = "0";
        par[13] = "0";
        par[14] = "9999";
        par[15] = "-99999999";
        par[16] = "99999999";
        par[17] = "";
        par[18] = "";
        par[19] = "1";
        par[20] = "999999";
        par[21] = "1";
        par[22] = "'R'"; // roba

        // Cleared before the call so the wholesale list read later does not keep elements from an
        // earlier call.
        mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

        Mp54p04_11 myprg = new Mp54p04_11();
        myprg.main(par);
        
        ddd = args[11].trim();
        dday    = ddd.substring(0,2);
        dmonth  = ddd.substring(3,5);
        dyear   = ddd.substring(6);

        Table datatable = getTableNaslov7(0);
        Cell cell = new Cell(new Phrase("Izlaz(R) do "+dday+"."+dmonth+"."+dyear,cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

        // Slots [1] and [2] are later subtracted from both the purchase value and the margin of
        // the "Stanje na dan" row in stampaj_donos.
        mp27p07_2_iznosi_r_d[0] = mp27p07_2_iznosi[0];
        mp27p07_2_iznosi_r_d[1] = mp27p07_2_iznosi[1];
        mp27p07_2_iznosi_r_d[2] = mp27p07_2_iznosi[2];
        mp27p07_2_iznosi_r_d[3] = mp27p07_2_iznosi[3];
        mp27p07_2_iznosi_r_d[4] = mp27p07_2_iznosi[4];
        mp27p07_2_iznosi_r_d[5] = mp27p07_2_iznosi[5];

      } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }  
  }

  /**
   * Same as stampaj_izlaz, but passes 'U' in slot 22 and keeps the result in mp27p07_2_iznosi_u.
   */
  private void stampaj_izlaz_u(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        par[6] = w_operater;
        par[7] = args[11].trim();
        par[8] = args[12].trim();
        par[9] = w_trgovina;
        par[10] = w_trgovina;
        par[11] = "0";
        par[12] = "0";
        par[13] = "0";
        par[14] = "9999";
        par[15] = "-99999999";
        par[16] = "99999999";
        par[17] = "";
        par[18] = "";
        par[19] = "1";
        par[20] = "999999";
        par[21] = "1";
        par[22] = "'U'"; // usluge


        Mp54p03_9 myprg = new Mp54p03_9();
        myprg.main(par);

		Table datatable = getTableNaslov7(0);
        Cell cell = new Cell(new Phrase("Izlaz MP (Usluge)",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

        // Copied so that later calls reusing mp27p07_2_iznosi do not change these figures.
        mp27p07_2_iznosi_u[0] = mp27p07_2_iznosi[0];
        mp27p07_2_iznosi_u[1] = mp27p07_2_iznosi[1];
        mp27p07_2_iznosi_u[2] = mp27p07_2_iznosi[2];
        mp27p07_2_iznosi_u[3] = mp27p07_2_iznosi[3];
        mp27p07_2_iznosi_u[4] = mp27p07_2_iznosi[4];
        mp27p07_2_iznosi_u[5] = mp27p07_2_iznosi[5];


      } catch (Exception sqle)   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

  }
  
  /**
   * Prints closing stock as inventory + carried-over inbound - carried-over outbound + period
   * inbound - wholesale goods outbound, slot by slot. It depends on mp27p07_2_ulaz and
   * mp27p07_2_iznosi_vp_r, so start runs it after stampaj_vrstu_prometa_ukupno_za_period and
   * stampaj_izlaz_iz_vp.
   */
  private void stampaj_STAZAL(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      try 
      {
      
        Table datatable = getTableNaslov7(2);
        
        // For the value with tax, only the wholesale value less its tax is subtracted. For example
        // 1000 + 200 - 300 + 150 - (110 - 10) gives 950.
        double w_stanjetrg_mpciznos = mp27p07_2_inventura[0] + mp27p07_2_ulaz_d[0] - mp27p07_2_iznosi_r_d[0] 
        		+ mp27p07_2_ulaz[0] - (mp27p07_2_iznosi_vp_r[0] - mp27p07_2_iznosi_vp_r[4]);

        // For example inventory 600, carried-over inbound 400, carried-over outbound 250, period
        // inbound 150 and wholesale 100 give 800.
        double w_stanjetrg_nabiznos = mp27p07_2_inventura[1] + mp27p07_2_ulaz_d[1] - mp27p07_2_iznosi_r_d[1]
        		+ mp27p07_2_ulaz[1] - mp27p07_2_iznosi_vp_r[1];

        double w_stanjetrg_marza    = mp27p07_2_inventura[2] + mp27p07_2_ulaz_d[2] - mp27p07_2_iznosi_r_d[2]
        		+ mp27p07_2_ulaz[2] - mp27p07_2_iznosi_vp_r[2];

        double w_stanjetrg_rabat    = 0;

        double w_stanjetrg_porez    = mp27p07_2_inventura[4] + mp27p07_2_ulaz_d[4] - mp27p07_2_iznosi_r_d[4]
        		+ mp27p07_2_ulaz[4] - mp27p07_2_iznosi_vp_r[4];


        // Base = purchase value + margin. It is printed in both the base and the total columns,
        // with 0 in the tax column.
        double w_stanjetrg_osn = w_stanjetrg_nabiznos + w_stanjetrg_marza;
        Cell cell = new Cell(new Phrase("Stanje zaliha ",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_nabiznos),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_marza),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_rabat),cour8));


        cell = new Cell(new Phrase("",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_osn),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(0),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_osn),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

      } catch (Exception sqle)   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
    
  }



  /**
   * Prints the opening inventory row. It runs Mp27p08_16 with the report parameters and the text
   * in slot 7, then prints mp27p07_2_inventura as it stands after that call returns.
   */
  private void stampaj_inventuru(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        par[6] = w_operater;
        // Slot 7 carries this fixed text to the called program in place of a date.
        par[7] = "Ne pozivaj pdf";
        Mp27p08_16 myprg = new Mp27p08_16();
        myprg.main(par);
        
        // When w_evento is 1, fixed figures replace whatever the call produced. Margin [2] is
        // derived as [0] - [1] and tax [4] is copied from [2].
        if (w_evento == 1) {
          mp27p07_2_inventura[0] = 208722.99;
          mp27p07_2_inventura[1] =  97750.51;
          mp27p07_2_inventura[2] = mp27p07_2_inventura[0] - mp27p07_2_inventura[1];
          mp27p07_2_inventura[3] = 0;
          mp27p07_2_inventura[4] = mp27p07_2_inventura[2]; 
          mp27p07_2_inventura[5] = 0;
        }
        
        Table datatable = getTableNaslov7(0);
        Cell cell = new Cell(new Phrase("Inventura",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
      	// First assignment of the shared f_cijena in a run. It happens only if the call above did
      	// not throw.
      	f_cijena = new DecimalFormat("###,##0.00");
        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[1]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Base = purchase value + margin. The tax column shows slot [5], not slot [4].
        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2]+mp27p07_2_inventura[1]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[5]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[0]),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

      } catch (Exception sqle)   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

  }

  /**
   * Prints a heading, one row per element of mp27p07_1_iznosi_vp as read after Mp54p04_11 returns
   * for wholesale goods in the period, and a totals row. The totals are stored in
   * mp27p07_2_iznosi_vp_r for stampaj_STAZAL.
   */
  private void stampaj_izlaz_iz_vp(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        par[6] = w_operater;
        par[7] = args[11].trim();
        par[8] = args[12].trim();
        par[9]  = w_skladiste;
        par[10] = w_skladiste;
        par[11] = "0";
        par[12] = "0";
        par[13] = "0";
        par[14] = "9999";
        par[15] = "-99999999";
        par[16] = "99999999";
        par[17] = "";
        par[18] = "";
        par[19] = "1";
        par[20] = "999999";
        par[21] = "1";
        par[22] = "'R'"; // roba


  	    // Emptied so that the rows printed below come only from this call.
  	    mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();
        Mp54p04_11 myprg = new Mp54p04_11();
        myprg.main(par);

		Table datatable = getTableNaslov7(0);
        // One cell spanning all seven columns acts as the section heading.
        Cell cell = new Cell(new Phrase("Rekapitulacija izlaza Robe iz skladi\u0161ta  "+w_skladiste,cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(7);
        datatable.addCell(cell);
        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

		double wmp27_mpiznos = 0;
		double wmp27_nabiznos = 0;
		double wmp27_marza = 0;
		double wmp27_rabat = 0;
		double wmp27_porez = 0;

		String tmp27_naziv_vrprom = "UKUPNO";
	    double tmp27_mpiznos = 0;
		double tmp27_nabiznos = 0;
		double tmp27_marza = 0;
		double tmp27_rabat = 0;
		double tmp27_porez = 0;

		// All element rows go into one table, so the page-fit check below applies to the whole
		// block at once.
		datatable = getTableNaslov7(0);

		for (int i=0; i<mp27p07_1_iznosi_vp.size(); i++)  {
			cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(),cour8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	datatable.addCell(cell);

			wmp27_mpiznos  = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
			wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
			wmp27_marza    = mp27p07_1_iznosi_vp.get(i).mp27_marza;
			wmp27_rabat    = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
			wmp27_porez    = mp27p07_1_iznosi_vp.get(i).mp27_porez;

			tmp27_mpiznos  += wmp27_mpiznos;
			tmp27_nabiznos += wmp27_nabiznos;
			tmp27_marza    += wmp27_marza;
			tmp27_rabat    += wmp27_rabat;
			tmp27_porez    += wmp27_porez;

			cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_marza),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);
  			
  			// Base column = purchase value + margin for goods.
  			cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos + wmp27_marza),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_porez),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

		}
		if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(-5);
        document.add(datatable);

        // The totals row uses the top-rule table style.
        datatable = getTableNaslov7(2);
        cell = new Cell(new Phrase("Ukupno ",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_marza),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos+tmp27_marza),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_porez),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

 		if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

        // Same six-slot order as the other arrays, with [5] stored as 0.
        mp27p07_2_iznosi_vp_r[0]= tmp27_mpiznos;
        mp27p07_2_iznosi_vp_r[1]= tmp27_nabiznos;
        mp27p07_2_iznosi_vp_r[2]= tmp27_marza;
        mp27p07_2_iznosi_vp_r[3]= tmp27_rabat;
        mp27p07_2_iznosi_vp_r[4]= tmp27_porez;
        mp27p07_2_iznosi_vp_r[5]= 0;

      } catch (Exception sqle)   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
  }

  /**
   * Same as stampaj_izlaz_iz_vp but for services ('U'). Its totals are only printed and are not
   * stored in any shared array.
   */
  private void stampaj_izlaz_iz_vp_u(String args[])  {

    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);
      Font cour8b  = new Font(wtimes,12, Font.BOLD);

      String datum_od = "";
      String datum_do = "";
      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime(pom);
      datum_od = format(dod);
	  
      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
      GregorianCalendar ddo = new GregorianCalendar();
      dod.setTime(pom);

      datum_do = format(ddo);

      String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp54p01_1";

      try 
      {
        par[6] = w_operater;
        par[7] = args[11].trim();
        par[8] = args[12].trim();
        par[9]  = w_skladiste;
        par[10] = w_skladiste;
        par[11] = "0";
        par[12] = "0";
        par[13] = "0";
        par[14] = "9999";
        par[15] = "-99999999";
        par[16] = "99999999";
        par[17] = "";
        par[18] = "";
        par[19] = "1";
        par[20] = "999999";
        par[21] = "1";
        par[22] = "'U'"; // usluge


  	    mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();
        Mp54p04_11 myprg = new Mp54p04_11();
        myprg.main(par);

		Table datatable = getTableNaslov7(0);
        Cell cell = new Cell(new Phrase("Rekapitulacija izlaza USLUGA iz skladi\u0161ta  "+w_skladiste,cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(7);
        datatable.addCell(cell);
        if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

		double wmp27_mpiznos = 0;
		double wmp27_nabiznos = 0;
		double wmp27_marza = 0;
		double wmp27_rabat = 0;
		double wmp27_porez = 0;

		String tmp27_naziv_vrprom = "UKUPNO";
	    double tmp27_mpiznos = 0;
		double tmp27_nabiznos = 0;
		double tmp27_marza = 0;
		double tmp27_rabat = 0;
		double tmp27_porez = 0;

		datatable = getTableNaslov7(0);

		for (int i=0; i<mp27p07_1_iznosi_vp.size(); i++)  {
			cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(),cour8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	datatable.addCell(cell);

			wmp27_mpiznos  = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
			wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
			wmp27_marza    = mp27p07_1_iznosi_vp.get(i).mp27_marza;
			wmp27_rabat    = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
			wmp27_porez    = mp27p07_1_iznosi_vp.get(i).mp27_porez;

			tmp27_mpiznos  += wmp27_mpiznos;
			tmp27_nabiznos += wmp27_nabiznos;
			tmp27_marza    += wmp27_marza;
			tmp27_rabat    += wmp27_rabat;
			tmp27_porez    += wmp27_porez;

			cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_marza),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);
  			
  			// For services the base column is margin - rebate. For example margin 50 and rebate 5
  			// give 45.
  			cell = new Cell(new Phrase(f_cijena.format(wmp27_marza-wmp27_rabat),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_porez),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);

  			cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos),cour8));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			datatable.addCell(cell);
			
		}
		if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(-5);
        document.add(datatable);

        datatable = getTableNaslov7(2);
        cell = new Cell(new Phrase("Ukupno ",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_marza),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_marza-tmp27_rabat),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_porez),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

 		if (!writer.fitsPage(datatable)) {
              	document.newPage();
        }
        datatable.setOffset(10);
        document.add(datatable);

      } catch (Exception sqle)   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

  }

  /**
   * Prints warehouse stock per tax code. It sums vrizal from tzalihe_mp for shop code w_skladiste
   * and year w_godina, grouped by tax code, name and tporstop rate (status 0 rows only), with a
   * header, an underline table, one row per code and a grand total.
   */
  private void stampaj_zalihe_po_tarifnim_grupama(String args[])  {
	    try
	    {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8  = new Font(wtimes,12, Font.NORMAL);
			Font cour8b  = new Font(wtimes,12, Font.BOLD);

			Font cour10b  = new Font(wtimes,12, Font.BOLD);
			Font cour10  =  new Font(wtimes,12, Font.NORMAL);

		    Table datatable;
		    Cell cell;

			String datum_od = "";
			String datum_do = "";
			java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
      		dod.setTime(pom);
			datum_od = format(dod);
	  
			pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
      		dod.setTime(pom);
			datum_do = format(ddo);

			datatable = getTableNaslov7(1);
			cell = new Cell(new Phrase("Stanje zliha po \u0161iframa poreza",cour8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setColspan(7);
        	datatable.addCell(cell);
        	if (!writer.fitsPage(datatable)) {
              	document.newPage();
        	}
        	datatable.setOffset(10);
        	document.add(datatable);

        	// The company is bound as a parameter, while shop and year are written into the text.
        	// A tax code with several status-0 rates in tporstop yields one row per rate.
        	String sql = "select t2.sifpor, t2.nazpor , t4.stopa1 , sum(vrizal) as suma "+
        	             " from tzalihe_mp t1,tporez t2,tartikli t3 , tporstop t4"+
        	             " where t1.siftrg   = "+w_skladiste+
        	             "   and t1.poduzece = ? "+
        	             "   and t1.godzal = "+w_godina+
                             "   and t1.poduzece = t2.poduzece  "+
        	             "   and t2.sifpor   = t3.sifpor    "+
        	             "   and t1.poduzece = t3.poduzece  "+
        	             "   and t1.sifart   = t3.sifart    "+
        		 	 "   and t4.poduzece = t2.poduzece  "+
        	             "   and t4.sifpor   = t2.sifpor    "+
        		 	 "   and t4.status   = 0   "+
        	             " group by t2.sifpor, t2.nazpor , t4.stopa1 ";

			Fun.MyDebug("tzalihe---->"+sql);

        	PreparedStatement stmt = con.prepareStatement(sql);
        	stmt.setString(1, w_poduzece);
      	  	ResultSet  rs =  stmt.executeQuery();

        	// Five columns at 80% width, right-aligned on the page. The header labels match the
        	// row cells below.
        	datatable = getTablePorZag();

			cell = new Cell(new Phrase("Porez",cour10b));
      		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      		datatable.addCell(cell);

			cell = new Cell(new Phrase("Naziv poreza",cour10b));
      		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      		datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica",cour10b));
      		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      		datatable.addCell(cell);

			cell = new Cell(new Phrase("Porez",cour10b));
      		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      		datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno",cour10b));
      		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      		datatable.addCell(cell);

      		if (!writer.fitsPage(datatable)) {
      	    	document.newPage();
      		}

      		datatable.setAlignment(Element.ALIGN_RIGHT);

	    	document.add(datatable);

	    	// A one-column table with a bottom border, pulled up 15 points to draw a rule under
	    	// the header.
	    	Table crta = getTableCrta1();
    		cell = new Cell(new Phrase("",cour8));
        	crta.addCell(cell);

        	crta.setOffset(-15);
	    	crta.setAlignment(Element.ALIGN_RIGHT);
        	document.add(crta);

        	// Each row is pulled up 12 points so the rows sit close together.
        	int pomak = -12;

        	double s_osnov = 0;
        	double s_por = 0;
        	double s_suma = 0;

        	while(rs.next()) {

           		datatable = getTablePorRed();
            	cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpor")+"",cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs,"nazpor").trim()+" "+Fun.myGetDouble(rs,"stopa1")+"%",cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                double pom_suma = Fun.myGetDouble(rs,"suma");
                double pom_porez = pom_suma * Fun.Preracunata_stopa(Fun.myGetDouble(rs,"stopa1")) / 100;

                pom_porez = Fun.round(pom_porez,2);
                double pom_osn = pom_suma - pom_porez;

                // Base and total both grow by the stock sum, and the tax total stays 0. This
                // matches the cells below: sum, 0, sum.
                s_osnov += pom_suma;
                s_por += 0;
                s_suma += pom_suma;

                cell = new Cell(new Phrase(f_cijena.format(pom_suma),cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(0),cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(pom_suma),cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable)) {
          	    	document.newPage();
        		}
        		datatable.setOffset(pomak);

        		datatable.setAlignment(Element.ALIGN_RIGHT);

        		document.add(datatable);

        		pomak = -12;
            }

            datatable = getTablePorRed();
			cell = new Cell(new Phrase("",cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("UKUPNO PDV :",cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(s_osnov),cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        	cell = new Cell(new Phrase(f_cijena.format(s_por),cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        	cell = new Cell(new Phrase(f_cijena.format(s_suma),cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        	if (!writer.fitsPage(datatable)) {
          		document.newPage();
        	}
        	// pomak + 3 lifts the grand total 9 points, slightly less than a data row.
        	datatable.setOffset(pomak+3);

        	datatable.setAlignment(Element.ALIGN_RIGHT);
        	document.add(datatable);
		} catch (Exception sqle)   {
        	sqle.printStackTrace();
        	System.out.println (sqle.getMessage());
		}

  }

  
  /**
   * Adds retail tax figures (tprista_mp/tprigla_mp for w_trgovina) for movement type sifprom over
   * args[11]..args[12] into both porezi and porezi1. For each tax code in the result it finds the
   * matching array row by code. Codes absent from the arrays are ignored.
   */
  public void citaj_poreze(Object porezi[][],Object porezi1[][],String[] args,int sifprom) {
    try
    {
      String ddd = args[11].trim();
      String dday    = ddd.substring(0,2);
      String dmonth  = ddd.substring(3,5);
      String dyear   = ddd.substring(6);
      String ddd_1 = args[12].trim();
      String dday_1    = ddd_1.substring(0,2);
      String dmonth_1  = ddd_1.substring(3,5);
      String dyear_1   = ddd_1.substring(6);

      // Column 2 is the value with tax less vpet (formula-8 lines take jmpvrije as stored). Column
      // 3 is the tax, taken the same way from vporez.
      String sql = "select t1.sifpor            , "+
                   " sum(case when (t1.formula=8) then t1.jmpvrije        "+
                   " else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),   "+
                   " sum(case when (t1.formula=8) then t1.vporez        "+
                   " else (t1.vporez * t1.kolicina) end)   "+
                   " from tprista_mp t1 , tprigla_mp t2      "+
                   " where t1.poduzece    = "+ w_poduzece.trim()+
                   " and   t1.siftrg      = "+ w_trgovina.trim()+
                   " and   t1.godpri      = "+ w_godina+
                   " and   t1.poduzece    = t2.poduzece "+
                   " and   t1.siftrg      = t2.siftrg   "+
                   " and   t1.godpri      = t2.godpri   "+
                   " and   t1.bropri      = t2.bropri   "+
             	   " and   t1.formula     < 9"+
                   " and   t2.sifprom = "+sifprom+
                   " and   t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+
                   "' and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
                   " group by  t1.sifpor";

      Statement stmt_porezi = con.createStatement();
      ResultSet   rs1 =  stmt_porezi.executeQuery(sql);

      while(rs1.next()) {
          // The tax code is parsed from text. A non-numeric code throws and ends the method
          // through the catch.
          ppppp = Integer.parseInt(rs1.getString(1)); //sifpor
          for (i=0; i<wbrojac; i++) {
            if ( ((Integer) (porezi[i][0])).intValue() == ppppp) {

              // For example column 2 = 125 and column 3 = 25 add 100 to the base [2], 25 to the
              // tax [3] and 125 to the total [4].
              pom_calc = ((Double) porezi[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
              porezi[i][2] = new Double(pom_calc);

              pom_calc = ((Double) porezi[i][3]).doubleValue() + (rs1.getDouble(3));
              porezi[i][3] = new Double(pom_calc);

              pom_calc = ((Double) porezi[i][4]).doubleValue() + (rs1.getDouble(2));
              porezi[i][4] = new Double(pom_calc);

              //za ukupnu rekapitulaciju

              pom_calc = ((Double) porezi1[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
              // Same amounts added to porezi1, which start never resets.
              porezi1[i][2] = new Double(pom_calc);

              pom_calc = ((Double) porezi1[i][3]).doubleValue() + (rs1.getDouble(3));
              porezi1[i][3] = new Double(pom_calc);

              pom_calc = ((Double) porezi1[i][4]).doubleValue() + (rs1.getDouble(2));
              porezi1[i][4] = new Double(pom_calc);
            }
          }
      }

      rs1.close();
      stmt_porezi.close();
    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

  }

 
  /**
   * Gives "yyyy-MM-dd" for the calendar's time. The queries and the carried-over date slicing
   * depend on this exact order.
   */
  public static String format(GregorianCalendar calendar){
      SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
      fmt.setCalendar(calendar);
      String dateFormatted = fmt.format(calendar.getTime());
      return dateFormatted;
  }

 /**
  * Same as format but in "dd-MM-yyyy" order.
  */
 public static String format_dmy(GregorianCalendar calendar){
      SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
      fmt.setCalendar(calendar);
      String dateFormatted = fmt.format(calendar.getTime());
      return dateFormatted;
  }
 
 
  /**
   * Prints two rows for the date passed in (params[11]) and then a blank spacer. The first row is
   * carried-over inbound from mp27p07_2_ulaz_d. The second is the stock on that day, inventory +
   * carried-over inbound - carried-over outbound. mp27p07_2_iznosi_r_d must already be filled, and
   * k2_ is zeroed at the end.
   */
  private void stampaj_donos(String datum) {

    try
    {
      String ddd = datum.trim();
      String dday    = ddd.substring(0,2);
      String dmonth  = ddd.substring(3,5);
      String dyear   = ddd.substring(6);
      
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes,12, Font.NORMAL);

      Table datatable = getTableNaslov7(0);
      Cell cell = new Cell(new Phrase("Ulaz do "+dday+"."+dmonth+"."+dyear,cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
 	  
      // Slot layout as elsewhere: [1] purchase, [2] margin, [1]+[2] base, [4] tax, [0] value with
      // tax.
      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1]),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2]),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase( "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
	  
      double osn = mp27p07_2_ulaz_d[1] + mp27p07_2_ulaz_d[2];
      cell = new Cell(new Phrase(f_cijena.format(osn),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
	  
      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[4]),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0]),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable)) {
        	document.newPage();
      }
      datatable.setOffset(-10);
      document.add(datatable);

      datatable = getTableNaslov7(0);
      cell = new Cell(new Phrase("Stanje na dan  "+dday+"."+dmonth+"."+dyear,cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // For example carried-over inbound 400 + inventory 600 - carried-over outbound 250 gives
      // 750.
      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1]+mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1] ),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2]+mp27p07_2_inventura[2]- mp27p07_2_iznosi_r_d[2]),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase( "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      osn = mp27p07_2_ulaz_d[1]+mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1] + mp27p07_2_ulaz_d[2] + 
    		  mp27p07_2_inventura[2] - mp27p07_2_iznosi_r_d[2];
      
      cell = new Cell(new Phrase(f_cijena.format(osn),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(0),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      double pom_osn = mp27p07_2_iznosi_r_d[1] + mp27p07_2_iznosi_r_d[2];
      // The carried-over outbound subtracted here is its base ([1] + [2]). For example 500 + 800 -
      // (250 + 50) gives 1000.
      cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0] + mp27p07_2_inventura[0] - pom_osn),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable)) {document.newPage();}
      datatable.setOffset(-10);
      document.add(datatable);

      // An empty full-width row as a spacer before the period section.
      datatable = getTableNaslov7(0);
      cell = new Cell(new Phrase("   ",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(7);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable)) {
            	document.newPage();
      }
      datatable.setOffset(-10);
      document.add(datatable);

      // Zeroed so that the period pass in start starts its per-type totals from nothing.
      // stampaj_vrstu_prometa_ukupno_za_donos left them set.
      k2_rabvrije   =0;
      k2_fakvrije   =0;
      k2_marvrije   =0;
      k2_mpvrijebez =0;
      k2_porvrije   =0;
      k2_mpvrije    =0;
      k2_zavtro     =0;
      k2_vpet    =0;
      k2_vpetkol   =0;

    } catch (Exception sqle)   {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

  }
  
  /**
   * Sums retail inbound (tprista_mp/tprigla_mp for w_trgovina) from the first day of January of
   * p_godina to the day before args[11], across all movement types passing VRPROM_IN. Each receipt
   * goes into k2_ and the result into the stanjetrg_ totals. The sifprom and nazprom arguments do
   * not filter the query.
   */
  private void stampaj_vrstu_prometa_ukupno_za_donos(String args[],int sifprom,Object porezi[][],Object porezi1[][],String nazprom) {

	    try
	    {
	      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	      Font cour8  = new Font(wtimes,12, Font.NORMAL);

	      Table datatable;
	      Cell cell;

	      String datum_od = "";
	      String datum_do = "";
	      java.util.Date pom  = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy");
	      GregorianCalendar dod = new GregorianCalendar();
	      dod.setTime(pom);


	      datum_od = format(dod);

	      pom  = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy");
	      GregorianCalendar ddo = new GregorianCalendar();
	      ddo.setTime(pom);

	      datum_do = format(ddo);

	      // donos: od 1.1. godine do dana prije pocetka razdoblja
	      donos_od = new GregorianCalendar();
	      donos_od.set(GregorianCalendar.DATE,1);
	      donos_od.set(GregorianCalendar.MONTH,0);
	      donos_od.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));

	      odset = new Date();
	      odset.setTime(donos_od.getTimeInMillis());

	      // The day before args[11] closes the carried-over range, matching stampaj_izlaz_donos.
	      donos_do = new GregorianCalendar();
	      donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"),-1));

	      doset = new Date();
	      doset.setTime(donos_do.getTimeInMillis());


	      String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza, ";

	      if ( w_rabat1_u_marzu == 1) {
	      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
	                     "                             else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  ";
	      }

	      if ( w_zapisnik_u_marzu == 1) {
	      	s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
	                    " else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  "+
	                    " end ) as s_marza,  ";
	      }


	      // The date bounds are written with format(), so they are "yyyy-MM-dd" strings inside
	      // quotes.
	      String sql = "select t1.poduzece                     ,"+
	                   "       t1.siftrg                       ,"+
	                   "       t1.godpri                       ,"+
	                   "       t1.datpri                       ,"+
	                   "       t1.bropri                       ,"+
	                   "       t2.brdost                       ,"+
	                   "       t2.datdost                      ,"+
	                   "       t2.sifpart                      ,"+
	                   "       t2.sifprom                      ,"+
	                   "       sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  ,"+ //kol * jfak
	                   "       sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije ,"+
	                   "       sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"+
	                   "       sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"+
	                   "       sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"+
	                   "       sum(t1.jtros3    * t1.kolicina)  as s_tros3 ,"+
	                   s_marza+
	                   "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije , "+
	                   "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   , "+
	                   "       sum(t1.vpet )                    as s_vpet      ,"+
	                   "       sum(t1.kolicina )                as s_kolicina  ,"+
	                   "       t2.datrac                                       ,"+
	                   "       t2.brrac                                         "+
	                   "  from tprista_mp t1, "+
	                   "       tprigla_mp t2  "+
	                   " where t1.poduzece    = "+ w_poduzece.trim()+
	                   "   and t1.siftrg      = "+ w_trgovina.trim()+
	                   "   and t1.godpri      = "+ w_godina+
	                   "   and t1.poduzece    = t2.poduzece"+
	                   "   and t1.siftrg      = t2.siftrg"+
	                   "   and t1.godpri      = t2.godpri"+
	             	 "   and t1.bropri      = t2.bropri "+
	                   "   and t1.formula     < 9"+
                     sifre_vrste_prometa_in+
	                   "   and t1.datpri  between '"+ format(donos_od) +"'"+
	                   " and '"+ format(donos_do) +"'"+
	                   " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac"+
	                   " order by  t1.poduzece,t1.siftrg,t1.godpri"+
	                   args[15].trim();

	      Statement stmt = con.createStatement();
	      ResultSet   rs =  stmt.executeQuery(sql);

	      // A local format that shadows the field, so this method does not change f_cijena.
	      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	      while(rs.next()) {

	  		try {
                          w_fakcije = Fun.myGetDouble(rs,"s_fakvrije");
	                  k_fakcije = Fun.myGetDouble(rs,"s_fakvrije");

	                  w_jrabat = Fun.myGetDouble(rs,"s_rabat");
	                  k_rabat  = Fun.myGetDouble(rs,"s_rabat");
	                  k_rabvrije  = k_rabat;

	                  k_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
	                  k_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
	                  k_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

	                  w_zavtro1 = Fun.myGetDouble(rs,"s_tros1");
	                  w_zavtro2 = Fun.myGetDouble(rs,"s_tros2");
	                  w_zavtro3 = Fun.myGetDouble(rs,"s_tros3");

	                  k_zavtro = k_zavtro1+k_zavtro2+k_zavtro3;
	                  w_zavtro = new Double(k_zavtro);
	   
	                  k_vpet = Fun.myGetDouble(rs,"s_vpet");
	                  k_vpetkol = Fun.myGetDouble(rs,"s_kolicina");

	                  w_vpet = Fun.myGetDouble(rs,"s_vpet");
	                  w_vpetkol = Fun.myGetDouble(rs,"s_kolicina");

	                  k_marvrije = Fun.myGetDouble(rs,"s_marza");
	                  w_marvrije = Fun.myGetDouble(rs,"s_marza");

	                  k_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");
	                  w_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");

	                  k_porvrije = Fun.myGetDouble(rs,"s_porez");
	                  w_porvrije = Fun.myGetDouble(rs,"s_porez");
	                  
	                  k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
	                  w_mpvrijebez = new Double(k_mpvrijebez);

                          String pom1 = Fun.myGetString(rs,"sifprom");
	      		  if ( jeZapisnik( pom1 ) ) {
	      		    k_marvrije = k_mpvrijebez;
	      		    w_marvrije = k_mpvrijebez;
	      		  }

	            } catch (Exception e) {

	              
	            }
   		  //Ukupni poreski iznos donosa
          k2_rabvrije   += k_rabat;
          k2_fakvrije   += k_fakcije;
          k2_marvrije   += k_marvrije;
          k2_mpvrijebez += k_mpvrijebez;
          k2_porvrije   += k_porvrije;
          k2_mpvrije    += k_mpvrije;
          k2_zavtro     += k_zavtro;
          k2_vpet       += k_vpet;
          k2_vpetkol    += k_vpetkol;


	  	  double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

	  	  if (Math.abs(pom_kontrola)>1) {
	  		w_greska_t = w_greska_t + pom_kontrola;
	        w_greska = w_greska +"-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+ " / "+w_greska_t+"\n";
	  	  }

	      }

	      citaj_poreze(porezi,porezi1,args,sifprom);

	      // red se slaze, ali se ne dodaje u dokument
	      datatable = getTableNaslov7(2);
	      cell = new Cell(new Phrase("donos - Ukupan ulaz",cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      datatable.addCell(cell);

	      // Here the invoice total, not the value with tax, is added into stanjetrg_mpciznos.
	      // Purchase value excludes costs.
	      stanjetrg_mpciznos  = stanjetrg_mpciznos  + k2_fakvrije;
	      stanjetrg_nabiznos  = stanjetrg_nabiznos  + (k2_fakvrije-k2_rabvrije);
	      stanjetrg_marza     = stanjetrg_marza     + k2_marvrije;
	      stanjetrg_rabat     = stanjetrg_rabat     + 0;
	      stanjetrg_ostvareno = stanjetrg_ostvareno + k2_marvrije;
	      stanjetrg_porez     = stanjetrg_porez     + k2_porvrije;


	      // The cells fill the seven columns as invoice, invoice - rebate, margin, 0, margin, tax.
	      // The row is never added to the document, but the fitsPage check below can still start a
	      // new page.
	      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase( f_cijena.format(0),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      if (!writer.fitsPage(datatable)) {
	            	document.newPage();
	      }
	      datatable.setOffset(10);
		  
	      rs.close();
	      stmt.close();
		  
	    } catch (Exception sqle)   {
	    	sqle.printStackTrace();
	    	System.out.println (sqle.getMessage());
	    }
	  }

  
/**
 * Appends every distinct movement code in tpromc for the shop and year to sifre_prometa_zapisnik.
 * The list is never cleared, so calling it again repeats codes, which jeZapisnik still matches the
 * same way. Always returns true.
 */
private boolean getZapisnik() {

	    try
	    {
	      String sql = "select distinct(sifprom) as sifprom  "+
	    		  " from tpromc   "+
	    		  " where poduzece = "+ w_poduzece.trim()+
	    		  " and   siftrg   = "+ w_trgovina.trim()+
	    		  " and   godina   = "+ w_godina;

	      Statement stmt_read = con.createStatement();
	      ResultSet  rs =  stmt_read.executeQuery(sql);
	      while ( rs.next() ) {

	        // The first code is written without a separator. Later ones are joined with " , ".
	        if (sifre_prometa_zapisnik.trim().compareTo("")==0) {
	        	sifre_prometa_zapisnik = Fun.myGetInt(rs,"sifprom")+"";
	        } else {
	        	sifre_prometa_zapisnik = sifre_prometa_zapisnik+" , "+ Fun.myGetInt(rs,"sifprom");
	        }
	      }
	      rs.close();
	      stmt_read.close();

	    } catch (Exception sqle)   {
	      sqle.printStackTrace();
	      System.out.println (sqle.getMessage());
	    }
	    return true;
	  }

  // True when the code is one of the codes getZapisnik listed as "a , b , c".
  private boolean jeZapisnik(String sifprom) {
	    // Wrapping both the list and the code in " , " avoids partial matches. With the list "3 ,
	    // 12", " , 3 , 12 , " contains " , 12 , " but not " , 1 , ".
	    return (" , "+sifre_prometa_zapisnik+" , ").indexOf( " , "+sifprom.trim()+" , " ) > -1;
	  }
  

  /**
   * Five columns at 80% width with relative widths 10, 31, 13, 13, 13, matching getTablePorRed so
   * header and rows line up.
   */
  private Table getTablePorZag() throws BadElementException,DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float headerwidths[]= {10,31,13,13,13};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * The same geometry as getTablePorZag, built anew for each tax-code row.
   */
  private Table getTablePorRed() throws BadElementException,DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float headerwidths[]= {10,31,13,13,13};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * One column at 80% width with a bottom border, so an empty cell in it draws a horizontal rule.
   */
  private Table getTableCrta1() throws BadElementException,DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[]= {80};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Cell.BOTTOM);
    datatable.setDefaultCellBorder(Cell.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  
}
