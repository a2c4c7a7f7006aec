/*
 * Given a document number in args[8], finds two linked receipt numbers through tizdgla_vp and
 * tprigla_vp, then rewrites each line of the tprista_mp receipt. For every line it looks up the
 * newest earlier priced row of the same article in tprista_mp and copies that row's amounts into
 * the kk_* fields. It then deletes the line from both tprista_vp and tprista_mp and inserts fresh
 * rows into both. start opens a connection, runs PrihvatiPodatke and closes it, while progress,
 * listing text, the end and errors reach one PropertyChangeListener as named events. The per-line
 * methods share state through fields (v_* the current line, kk_* and w_pocetna_vpcije the copied
 * calculation, tartikli_* the article), so puni_kalkulaciju and read_art_1 must run before each
 * insert.
 */
package hr.obradex.mpvp.mp25p991;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;



/**
 * Each of the four overridden ProgressBean methods calls Assert.isNotEDT first; the constructor
 * does not.
 */
public class Mp25p991_1 implements ProgressBean {

    

    /**
     * Only one listener is kept, so a later addPropertyChangeListener replaces the earlier one;
     * most events are sent only when it is non-null.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel and cleared by start; the line loop in PrihvatiPodatke checks it before
     * fetching each row, so a cancel takes effect between lines, not inside one.
     */
    private boolean cancelled;
    /**
     * Reset to 0.0 by start and returned by getStatus.
     */
    private double status;
    
    
  String           w_prghelp				= "Di05p01_1";   
  String           helpDirectory = "";
  String          databaseDirectory = "";
  String  sNameOfPdf = "";  
  String acrobatpath = "";
  String          pdfDirectory = "";
  /**
   * Filled from IniXml in the constructor; a missing key yields "N/A", which then makes the driver
   * load or the connection fail with BMException.
   */
  String          dbDriver = "";
  String          dbUrl = "";
  String          dbUser = "";
  String          dbPassword = "";
  /**
   * Pattern used to parse args[7] and to format w_sysdat; it is dd/MM/yyyy when the option is
   * absent.
   */
  String          dateFormat = "";
  String          tprepPath = "";

  /**
   * Opened in the constructor, replaced by a fresh connection at each start and closed when the
   * run ends normally; every statement of one run uses it.
   */
  Connection        con;
  
  /**
   * Filled from args[0] to args[6] in this order by the constructor and again by start; the
   * numeric ones are parsed with Integer.parseInt at each query, so a non-numeric value fails
   * there.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste  = "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";
  
  String fiksna_godina  = "2021";
  String fiksna_trgovina = "5001";
  long grupa_artikala = 8000000;

    JLabel  poruka;

  String w_nazpart	= "";

  String i_datpri	= " ";
  String i_sifpart	= " ";
  String i_sifprom	= " ";
  
  String i_formula = " ";
  
  String i_file   = " ";

    int     i_test  = 0;
    int     i_posto = 0;
    int     i_debug = 0;
    int     i_vrkalk = 3;
    
    /**
     * Appended to by duzina_taska when a header lookup finds no row.
     */
    String  i_error = "";
    Date    wd_datum;
    
    String  w_formula = " ";
    HashMap sume;
    String  formula[] = {"", "", "", "", "", "", "", "", "", "", ""};
    
    int w_sifart  = 0;
    int w_sifpart = 0;
    int w_sifpart1= 0;
    
    String sep ="----------------------------------------------------------------------\n";
  

  /**
   * Set to the current date in PrihvatiPodatke, formatted with dateFormat.
   */
  public JFormattedTextField w_sysdat;

    
    /**
     * Static, so these values are shared by every instance and every run.
     */
    public static Double s_kalkulacija_0 = new Double(0);
    public static Double s_kalkulacija_1 = new Double(0);
    public static Double s_kalkulacija_2 = new Double(0);
    public static Double s_kalkulacija_3 = new Double(0);
    public static Double s_kalkulacija_4 = new Double(0);
    public static Double s_kalkulacija_5 = new Double(0);
    public static Double s_kalkulacija_6 = new Double(0);
    public static Double s_kalkulacija_7 = new Double(0);
    public static Double s_kalkulacija_8 = new Double(0);
    public static Double s_kalkulacija_9 = new Double(0);
    public static Double s_kalkulacija_10 = new Double(0);
    public static Double s_kalkulacija_11 = new Double(0);
    public static Double s_kalkulacija_12 = new Double(0);
    public static Double s_kalkulacija_13 = new Double(0);
    public static Double s_kalkulacija_14 = new Double(0);
    public static Double s_kalkulacija_15 = new Double(0);
    public static String s_kalkulacija_16 = new String("");
    public static String s_kalkulacija_17 = new String("");
    public static String s_kalkulacija_18 = new String("");
    public static String s_kalkulacija_19 = new String("");
    public static String s_kalkulacija_20 = new String("");
    public static int    s_kalkulacija_21 = 0;
    public static Double s_kalkulacija_22 = new Double(0);
    public static Double s_kalkulacija_23 = new Double(0);
    
    public static double  s_kolicina = 0;

    public static Double  s_jfakvrije = new Double(0);
    public static Double  s_jnabvrije = new Double(0);
    public static Double  s_jrabat    = new Double(0);
    public static Double  s_jtros1    = new Double(0);
    public static Double  s_jtros2    = new Double(0);
    public static Double  s_jtros3    = new Double(0);
    public static Double  s_jmpmarza  = new Double(0);
    public static Double  s_stopapor  = new Double(0);
    public static Double  s_jmpvrije  = new Double(0);
    
    public static double  tcijene_cijena1 = 0;
    public static int     tcijene_flag    = 0;
    
    /**
     * start resets these two to 0 before each run; being static, the reset is seen by all
     * instances.
     */
    public static int     w_dali_kontrola_robgrup = 0;
    public static int     w_ne_prihvatiti = 0;
    
    
    static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

  String        CRLF = System.getProperty("line.separator");
    
  boolean        boutfile = true;
  String        w_outFile = "";
    /**
     * Closed at the end of a run that finishes normally, if it is non-null.
     */
    DataOutputStream  outstream;


  long           di_sifart  = 0;
  String         di_nazart  = "";
  String         di_jm      = "";
  String         di_barcod  = "";
  long           di_sifpart = 0;
  String         di_nazpart = "";
  
  double         di_di_nabavna  = 0;
  double         di_rabat       = 0;
  double         di_prabat      = 0;
  double         di_netofakturna= 0;
  double         di_zaliha      = 0;
  double         di_mpcbez      = 0;
  double         di_ppdv        = 0;
  double         di_di_pdv      = 0;
  double         di_naknada     = 0;
  double         di_mpcije      = 0;
  double         di_zadnji      = 0;
  double         di_ukupno      = 0;
  
  int            di_robgrup     = 0;

  /**
   * Set by duzina_taska: i_primka_vp from tizdgla_vp.bropri, i_primka_mp from the komentar column
   * of that receipt's tprigla_vp header. The start value " " is rejected by Integer.parseInt, so a
   * run where the lookup did not set them fails at that parse.
   */
  String i_primka_vp = " ";
  String i_primka_mp = " ";
  
  /**
   * Parsed from i_primka_vp and i_primka_mp; the deletes and inserts target these two receipts,
   * and the line loop reads the tprista_mp receipt insert_mp_bropri.
   */
  public int insert_bropri		= 0;
  public int insert_mp_bropri	= 0;
  /**
   * The current line of the loop, set before the per-line methods run; dodaj_stavku_izdatnice
   * reads these instead of taking them as parameters.
   */
  int v_brstapri = 0;
  int v_sifart   = 0;
  String v_datum = "";
    /**
     * Filled by puni_kalkulaciju from the row citaj_kalk found and written into the new rows by
     * dodaj_stavku_izdatnice. puni_kalkulaciju does not set kk_formula, so the tprista_mp insert
     * uses whatever value it holds, 1 at first.
     */
    public int           kk_formula=1;
    public double        kk_fakcije=0;
    public double        kk_fakrab=0;
    public String     kk_ozrab="";
    public double        kk_zavtro1=0;
    public String     kk_oztros1="";
    public double        kk_zavtro2=0;
    public String     kk_oztros2="";
    public double        kk_zavtro3=0;
    public String     kk_oztros3="";
    public double        kk_mpmarza=0;
    public String     kk_ozmpmar="";
    public int           kk_sifpor=0;
    public double        kk_jporez=0;
    public double        kk_vporez=0;
    public double        kk_jfakvrije=0;
    public double        kk_jnabvrije=0;
    public double        kk_jrabat=0;
    public double        kk_jtros1=0;
    public double        kk_jtros2=0;
    public double        kk_jtros3=0;
    public double        kk_jmpmarza=0;
    public double        kk_mpcije=0;
    public double        kk_pet=0;
    public double        kk_vpet=0;
    /**
     * kk_mpcije minus the converted vporez, rounded to 2 places; it is the price in most money
     * columns of both inserts.
     */
    public double        w_pocetna_vpcije;

    /**
     * Filled by read_art_1 for the current article; of these only tartikli_ambalaza steers the
     * inserts, where the value "U" suppresses both.
     */
    public String        tartikli_ambalaza = "";
    public int           tartikli_sifrogr  = 0;
    public int           tartikli_sifpor   = 0;
    public double        tartikli_kolicina = 0;
    public double        tartikli_pet      = 0;
    public String        tartikli_sifartc  = "";
  
  
    /**
     * args needs at least seven entries. A failing IniXml load is only logged and the option
     * lookups still run, but a driver or connection failure ends construction with BMException.
     */
    public Mp25p991_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste  = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
        formula[1] = "";
        formula[2] = "";
        formula[3] = "";
        formula[4] = "";
        formula[5] = "";
        formula[6] = "";
        formula[7] = "";
        formula[8] = "";
        formula[9] = "";
        formula[10]= "";
        
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        logger.throwing("Di05p01_1", "IniXml()", ep);
        ep.printStackTrace();
      }
 
      helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
      dbUser            = IniXml.opcije.get("dbUser",            "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
      dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
      tprepPath         = IniXml.opcije.get("tprepPath",         null);
      
      try {
          String databaseDriverName = dbDriver;
          // Loads the driver class by name so DriverManager can find it.
          Class.forName(databaseDriverName).newInstance();
    	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        logger.throwing("Di05p01_1", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }
    
    @Override
    public void start(String[] args) {
    	
        Assert.isNotEDT();

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste  = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];

        this.cancelled = false;
        this.status = 0.0;
        
		 try {
			try {
			      String databaseDriverName = dbDriver;
			      Class.forName(databaseDriverName).newInstance();
			      // A connection left from the constructor or an earlier run is closed first, so
			      // each run works on a fresh one.
			      if (con != null) { try { con.close(); } catch (SQLException e) { } }
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
			    logger.throwing("Di05p01_1", "getConnection()", sqle);
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    throw new BMException(sqle.getMessage());
			}

             w_dali_kontrola_robgrup = 0;
             w_ne_prihvatiti = 0;
	         PrihvatiPodatke(args);
	         
	        // Reached only when PrihvatiPodatke returns normally.
	        try {
	            con.close();
	          } catch (SQLException sqle) {
	      }

		} catch (BMException e) {
	        if (listener != null)
	          listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}		
    }
    
    
    @Override
    public void cancel() {
        Assert.isNotEDT();
        this.cancelled = true;
    }
    
    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return this.status;
    }
    
 
	  /**
	   * Any exception in the main try, including a failed line or a cancel, is caught at the end,
	   * rolled back, and rethrown as BMException, so one bad line stops the whole run.
	   */
	  private void PrihvatiPodatke(String[] sss) throws BMException {

	    long     inserted = 0;
	    long     recnum   = 0;
	    String   w_polje  = "";
	    String   area     = "";

		String    username = "";

	    int      greska   = 0;
	    int		 w_bropri = 0;

	    try {
	    	// A missing or non-numeric args[8] stops the run before any query.
	    	w_bropri = Integer.parseInt(sss[8].trim());
	    } catch (Exception ep) {
	        throw new BMException(Fun.Convert("nema izdatnice"));
	    }

	    i_datpri	= sss[7];
	 
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
          // args[7] must match dateFormat; with the default dd/MM/yyyy, 03/05/2021 parses and
          // 2021-05-03 does not.
          wd_datum = df.parse(i_datpri);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }

        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        
	    try {
	      // duzina_taska also sets i_primka_vp and i_primka_mp, so it must run before they are
	      // parsed below. recnum counts tizdsta_vp lines while the loop reads tprista_mp lines, so
	      // the two counts can differ.
	      recnum = duzina_taska(sss);

	      if (listener != null)
	        listener.propertyChange(new PropertyChangeEvent(this, "records",  new Long(0), new Long(recnum)));

	      // Zero also comes back when a header lookup in duzina_taska finds no row, even if lines
	      // exist.
	      if (recnum == 0)
	          throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));

	      
	       area   = "=================================================================== \n";
	       area   = area + "Trgovina u obradi : " + sss[3] + "\n";
	         
	        if (listener != null)
	          listener.propertyChange(new PropertyChangeEvent(this, "list",     "", area));
	        
	      area   = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
	      area   = area + "\n";
		  area   = area + "" + "Primka_vp=" + i_primka_vp;
		  area   = area + "\n";
		  area   = area + "" + "Primka_mp=" + i_primka_mp;
		  area   = area + "\n";

		  if (listener != null)
		    listener.propertyChange(new PropertyChangeEvent(this, "list",     "", area));

	      inserted  = 0;
	      int redni = 0;
	      boolean prvi_prolaz = true;
	      long pocetak = 0;
	      long kraj = 0;
	      
	      GregorianCalendar gc = new GregorianCalendar();
	      pocetak = gc.getTimeInMillis();
	      
	      insert_bropri=Integer.parseInt(i_primka_vp);
	      insert_mp_bropri=Integer.parseInt(i_primka_mp);
	      
	      // A zero receipt number stops the run before any delete or insert.
	      if(insert_bropri==0) throw new BMException("nema prrimke vp");
	      if(insert_mp_bropri==0) throw new BMException("nema prrimke mp");
	      
	      // Each line read here is deleted and written again below under the same brstapri.
	      String sql =  " select  * from tprista_mp "+
	                    " where   poduzece  = ? "+
	                    " and godpri =  ? "+
	                    " and siftrg =  ? "+
	                    " and bropri =  ? "+
	                    " order by brstapri ";
     	  Fun.MyDebug("primke="+sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		  stmt_read.setInt(2, Integer.parseInt(p_godina));
		  stmt_read.setInt(3, Integer.parseInt(p_trgovina));
		  stmt_read.setInt(4, insert_mp_bropri);
		  ResultSet rs = stmt_read.executeQuery(); 
		  // The cancel flag is tested before each fetch, so the line in progress always completes.
		  while (!cancelled && rs.next()) {
			    
			    v_brstapri = Fun.myGetInt(rs,"brstapri");
			    v_sifart   =  Fun.myGetInt(rs,"sifart");
			    v_datum    =  Fun.myGetString(rs,"datpri");
			    
		        String novi_datum  = "";

				// datpri comes back as text starting yyyy-MM-dd and the pieces are rejoined in
				// that order, so 2021-05-03 stays 2021-05-03, the form citaj_kalk passes to
				// java.sql.Date.valueOf. On a too-short string novi_datum stays "" and citaj_kalk
				// returns null.
				try {
					String ddd    = Fun.myGetString(rs, "datpri");
					String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear  = ddd.substring(0, 4);
					novi_datum    = dyear +"-"+dmonth+"-"+dday;
				} catch (Exception sqle) {
				}

				ResultSet rs_cijena = citaj_kalk(Fun.myGetString(rs,"sifart"), novi_datum);
				// A line without an earlier calculation is listed and left out.
				if (rs_cijena == null) {
					area = Fun.myGetString(rs,"brstapri") + " - "+Fun.myGetString(rs,"sifart") +" - " +" null " +"\n";
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					continue;
				} else {
					area = Fun.myGetString(rs,"brstapri") + " - "+Fun.myGetString(rs,"sifart") +" - " +Fun.myGetDouble(rs_cijena,"mpcije") +"\n";
				}
			    // puni_kalkulaciju must run before dodaj_stavku_izdatnice, because the inserts
			    // read kk_* and w_pocetna_vpcije, which are filled here.
			    if (!puni_kalkulaciju(rs_cijena)) throw new Exception(" Greska puni_kalkulaciju !!");
				rs_cijena.close();
			    
				// The existing copies of this line in tprista_vp and tprista_mp are removed first,
				// so running the same document again does not duplicate lines.
				if(!ctrl_stavku_izdatnice(v_brstapri)) throw new Exception(" Greska !!");
			    
				// dodaj_stavku_izdatnice takes sifpart, kolicina, sifpor, sifoper, sifart and
				// jporez from the row already fetched into rs.
				if(!dodaj_stavku_izdatnice(rs)) throw new Exception(" Greska dodaj_stavku_izdatnice !! -");


			  if(listener != null)
				        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));                  

			      // Skipped lines are not counted. The event carries inserted - 1, so after the
			      // first line it reports 0.
			      inserted++;
			      if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));


		    }
				 
		    gc = new GregorianCalendar();
		    kraj = gc.getTimeInMillis();

		    // Duration is in whole seconds: 2500 ms prints 2.
		    area = sep
		      + "Obra\u0111eno           = " + recnum + "\n"
		      + "Pogre\u0161nih          = " + greska + "\n"
		      + "To\u010dnih             = " + redni + "\n"
		      + "Trajanje (s)       = " + (kraj - pocetak) / 1000 + "\n\n\n";

		    if (listener != null)
		      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

	    
	    // The BMException thrown here is caught by the catch below, so a cancelled run is rolled
	    // back like any failure.
	    if (cancelled) {
	        listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
	        throw new BMException("Operacija poni\u0161tena");
	      }
	      // "kraj" marks a normal end; like "cancelled" above it carries inserted - 1 as new
	      // value.
	      listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1)));
     	
	  	    if (outstream != null)
	  	        outstream.close();
	    }
	    catch (Exception e) {
			// Rollback only undoes work when auto-commit is off on the connection. Any failure of
			// the rollback is ignored, and the original error is the one rethrown.
			try {
	            con.rollback();
	            con.setAutoCommit(true);
			} catch (Exception  err_close) {
		    } 
		    
	        logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);
	      
	        throw new BMException(w_polje + " " + e.getMessage());
	    }
	  }


	/**
	 * Returns the line count of the document in tizdsta_vp and, as a side effect, sets i_primka_vp
	 * and i_primka_mp through two header lookups that run in order. A missing header row returns 0
	 * at once even when lines exist; an exception is printed and the count reached so far is
	 * returned, 0 if it failed before the count.
	 */
	public int duzina_taska(String[] sss){
		int recnum = 0;
		try {

	      String sql =  
	        " select  count(*) as ukupno from  tizdsta_vp " +
	        " where   poduzece  = ? " +
	        " and godizd =  ? " +
	        " and sifskla =  ? " +
	        " and brojizd =  ? ";

	      Fun.MyDebug("duzina taska-->"+sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		  stmt_read.setInt(2, Integer.parseInt(p_godina));
		  stmt_read.setInt(3, Integer.parseInt(p_skladiste));
		  stmt_read.setInt(4, Integer.parseInt(sss[8].trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next() == false) {
			  i_error = i_error + " neka gre\u0161ka kod duzine taska ! \n";
			  return 0;
		  }

		  recnum = Fun.myGetInt(rs, "ukupno");
		  
		  rs.close();
          stmt_read.close();
          
          // Header of the document, giving the number of the tprista_vp receipt.
          sql =  
      	        " select  bropri from tizdgla_vp "+
      	        " where   poduzece  = ? "+
      	        " and godizd =  ? "+
      	        " and sifskla =  ? " +
      	        " and brojizd =  ? ";

	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	        stmt_read.setInt(2, Integer.parseInt(p_godina));
	        stmt_read.setInt(3, Integer.parseInt(p_skladiste));
	        stmt_read.setInt(4, Integer.parseInt(sss[8].trim()));
	        rs = stmt_read.executeQuery();
	        if(rs.next() == false)  {
			  i_error = i_error + " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
			  return 0;
	        }
			i_primka_vp= Fun.myGetString(rs, "bropri");
			rs.close();
	        stmt_read.close();
	          
            // The tprista_mp receipt number is kept in the komentar column of the tprigla_vp
            // header; it is trimmed here and parsed as an int by PrihvatiPodatke.
            sql =  
       	        " select  komentar from tprigla_vp "+
      	        " where   poduzece  = ? "+
      	        " and godpri =  ? "+
      	        " and sifskla =  ? " +
      	        " and bropri =  ? ";

	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	        stmt_read.setInt(2, Integer.parseInt(p_godina));
	        stmt_read.setInt(3, Integer.parseInt(p_skladiste));
	        stmt_read.setInt(4, Integer.parseInt(i_primka_vp.trim()));
	        rs = stmt_read.executeQuery();
	        if(rs.next() == false)  {
				  i_error = i_error + " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
				  return 0;
		    }
			i_primka_mp= Fun.myGetString(rs, "komentar").trim();
			rs.close();
	        stmt_read.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return recnum;
	}

    /**
     * Accepts only rows with positive mpcije and jnabvrije, formula other than 8, datpri not after
     * datum, and a header whose tvrprom type has dalicije = 0. Ordering by datpri desc, bropri
     * desc puts the most recent row first; the ResultSet is returned already on that row and the
     * caller must close it. No row or any error gives null.
     */
    public ResultSet citaj_kalk(String sifart, String datum){
      
    	try {
  		  
			
		  String sql =	" select t1.*          from tprista_mp t1, tprigla_mp t2, tvrprom t3 "
			  	  +" where t1.poduzece   =    ? "
				  +" and  t1.siftrg    =    ? "
				  +" and  t1.formula   <> 8 "
				  +" and  t1.mpcije    > 0  "   
				  +" and  t1.jnabvrije > 0  "
				  +" and  t1.poduzece  = t2.poduzece   "       
				  +" and  t1.sifart    =    ? "
				  +" and  t1.datpri    <=  ? "
				  +" and  t1.siftrg    = t2.siftrg   "       
				  +" and  t1.godpri    = t2.godpri   "       
				  +" and  t1.bropri    = t2.bropri   "       
				  +" and  t3.poduzece  = t2.poduzece "  
				  +" and  t2.sifprom   = t3.sifprom  "  
				  +" and  t3.dalicije  = 0           "
			  +"  order by sifart asc, datpri desc, bropri desc";
    	       
    	   Fun.MyDebug("----kalk--->"+sql);
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		   stmt_read.setInt(2, Integer.parseInt(p_trgovina));
		   stmt_read.setInt(3, Integer.parseInt(sifart.trim()));
		   // datum must be yyyy-[m]m-[d]d; otherwise valueOf throws and the method returns null.
		   stmt_read.setDate(4, java.sql.Date.valueOf(datum));
		   ResultSet rs = stmt_read.executeQuery();
		   if(rs.next()) {
			   return rs;
		   }
		  		   
		   rs.close();
           stmt_read.close();
           
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
	/**
	 * Deletes line brsta from tprista_vp receipt insert_bropri in warehouse p_skladiste and from
	 * tprista_mp receipt insert_mp_bropri in shop p_trgovina. Deleting no row is not an error. If
	 * the first delete fails, the second is not tried and false is returned.
	 */
	private boolean ctrl_stavku_izdatnice(int brsta) {
		System.out.println("-delete stavku primke-tprista_vp---");

		try {          
			PreparedStatement stmt = con.prepareStatement(
			"delete from  tprista_vp "+
			" where          poduzece  = ? "+
			" and     sifskla   = ? "+
			" and     godpri    = ? "+
			" and     bropri   = ? "+
			" and     brstapri   = ? "
			);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_skladiste));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, brsta);
			
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}

		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		
		try {
			System.out.println("-delete stavku primke-tprista_mp---");
			
			PreparedStatement stmt = con.prepareStatement(
		"delete from  tprista_mp "+
		" where          poduzece  = ? "+
		" and     siftrg    = ? "+
		" and     godpri    = ? "+
		" and     bropri    = ? "+
		" and     brstapri  = ? "
		);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, brsta);
			
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
			
			}       
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
	}
	
	/**
	 * Inserts the current line into tprista_vp and tprista_mp, then sets status 0 on the
	 * tprigla_mp header. It needs read_art_1 for the article and puni_kalkulaciju for kk_* and
	 * w_pocetna_vpcije, and returns false at the first failing step, skipping the rest.
	 */
	private boolean dodaj_stavku_izdatnice(ResultSet rs) {
		String ddd    = "";
		String dday   = "";
		String dmonth = "";
		String dyear  = "";

		String novi_datum  = "";
	
		
	      if(!read_art_1(""+v_sifart)) return false;
		
	      int w_bropri   = 0;
	      int w_brstapri = 0;
	      String w_datpri  = "";
		try {
			
			// No column list, so parameters 1 to 41 follow the column order of tprista_vp; a
			// change to that table's columns needs this list changed too.
			PreparedStatement stmt = con.prepareStatement(
				"insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
			  +"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_skladiste));
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				 ddd    = v_datum;
				 dday   = ddd.substring(0, 2);
				 dmonth = ddd.substring(3, 5);
				 dyear  = ddd.substring(6);
				 novi_datum = dyear + "-"+dmonth+"-"+dday;
				// v_datum goes to valueOf unchanged, so it must be yyyy-[m]m-[d]d; if not, the
				// error is printed and parameter 4 stays unset.
				stmt.setDate(4, java.sql.Date.valueOf(v_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6,v_brstapri);
			stmt.setInt(7, v_sifart);
			stmt.setInt(8,  Fun.myGetInt(rs, "sifpart")  );
			// The tprista_vp row stores the quantity negated: kolicina 5 becomes -5, while the
			// tprista_mp row keeps 5.
			stmt.setDouble(9,  Fun.myGetDouble(rs, "kolicina")*-1 );			 
			stmt.setInt(10, 3);
			stmt.setDouble(11, w_pocetna_vpcije);
			stmt.setDouble(12, 0);
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, 0); 
			stmt.setString(15,  kk_oztros1); 
			stmt.setDouble(16, 0); 
			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, 0);
			stmt.setString(19, kk_oztros3);
			stmt.setDouble(20, 0);
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22,  Fun.myGetInt(rs, "sifpor"));
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);
			stmt.setDouble(25, w_pocetna_vpcije);
			stmt.setString(26, Fun.myGetString(rs, "sifoper"));
			stmt.setDouble(27, w_pocetna_vpcije);
			stmt.setDouble(28, w_pocetna_vpcije); 
			stmt.setDouble(29, 0); 
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, 0);
			stmt.setDouble(35, w_pocetna_vpcije);
			stmt.setDouble(36, 0); 
			stmt.setString(37, ""); 
			stmt.setDouble(38, 0); 
			stmt.setDouble(39, w_pocetna_vpcije);
			stmt.setDouble(40, 0);
			stmt.setDouble(41, 0);
			
			// For ambalaza "U" neither table gets a row, yet the method still returns true, so
			// after the earlier delete that line is absent from both receipts.
			if( tartikli_ambalaza.compareTo("U") !=0 )
			  stmt.executeUpdate();
			
			stmt.close();
		}

		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 

		try {
                
			
			
			// Positional like the tprista_vp insert, with 37 parameters matching the column order
			// of tprista_mp.
			PreparedStatement stmt = con.prepareStatement(
				"insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
			  +"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				 ddd    = v_datum;
				 dday   = ddd.substring(0, 2);
				 dmonth = ddd.substring(3, 5);
				 dyear  = ddd.substring(6);
				 novi_datum = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(4, java.sql.Date.valueOf(v_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
		
			stmt.setInt(5, insert_mp_bropri);
			stmt.setInt(6,v_brstapri);
			stmt.setInt(7,  Fun.myGetInt(rs, "sifart"));
			stmt.setInt(8,  Fun.myGetInt(rs, "sifpart") );
			stmt.setDouble(9,  Fun.myGetDouble(rs, "kolicina") );
			stmt.setInt(10, kk_formula);
			stmt.setDouble(11, w_pocetna_vpcije);
			stmt.setDouble(12, 0); 
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, 0); 
			stmt.setString(15,  kk_oztros1); 
			stmt.setDouble(16, 0); 
			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, 0);
			stmt.setString(19, kk_oztros1);
			stmt.setDouble(20, 0); 
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22,  Fun.myGetInt(rs, "sifpor")  );
			// This row carries kk_jporez, kk_vporez and kk_mpcije, where the tprista_vp row has
			// zeros and w_pocetna_vpcije.
			stmt.setDouble(23, kk_jporez);
			stmt.setDouble(24, kk_vporez); 
			stmt.setDouble(25, kk_mpcije);  
			stmt.setString(26, Fun.myGetString(rs, "sifoper"));
			stmt.setDouble(27, w_pocetna_vpcije);
			stmt.setDouble(28, w_pocetna_vpcije);
			stmt.setDouble(29, 0); 
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, Fun.myGetDouble(rs,"jporez"));
			stmt.setDouble(35, kk_mpcije);
			stmt.setDouble(36, 0); 
			stmt.setDouble(37, 0); 
        	System.out.println(stmt.toString());


			if( tartikli_ambalaza.compareTo("U") !=0 )
			  stmt.executeUpdate();
			stmt.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 

	 	try{
			try {
				ddd    = v_datum;
				dday   = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear  = ddd.substring(6);
				novi_datum = dyear + "-"+dmonth+"-"+dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
				
			// Runs once per line, so the same header is updated repeatedly; datpri is matched
			// against the string v_datum.
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp    set status = 0"
					+ " where poduzece  = ? "
					+ " and     siftrg    = ? "
					+ " and     bropri    = ? "
	                + " and     datpri    = ? ");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, insert_mp_bropri);
			stmt.setString(4, v_datum);
			stmt.executeUpdate();
			stmt.close();
	 	}
	 	catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
	return true;		
	}
	
	/**
	 * Copies the earlier calculation into the kk_* fields. Money fields go through Iznosi_old with
	 * the row's date and the current year, which keeps them in one currency scale. An error is
	 * printed and returns false.
	 */
	private boolean puni_kalkulaciju(ResultSet rs) {
		try {	  
			Fun.MyDebug("---------------pUNIM PODATKE---------");          
		    String d_dat   = "";
		       
		    try{
		      // datpri text yyyy-MM-dd is turned into dd-MM-yyyy for Fun.myTo_Date, so 2021-05-03
		      // becomes 03-05-2021; if that fails d_dat stays empty.
		      String ddd    = Fun.myGetString(rs, "datpri");    
			  String dday   = ddd.substring(8);
			  String dmonth = ddd.substring(5, 7);
			  String dyear  = ddd.substring(0, 4);
			  String novi_datum = dday+"-"+dmonth+"-"+dyear;
		      d_dat   = novi_datum;
		    }
		    catch(Exception e){}
			
		    double stara_cijena_1  = 0;
		    double stara_cijena_3  = 0;
			 
			  // fakcije, mpcije, pet, mpmarza, jmpmarza and vporez pass through Iznosi_old;
			  // fakrab, the zavtro amounts and jporez are copied as read.
			  stara_cijena_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  kk_fakcije       = stara_cijena_1;
			  kk_fakrab        =  Fun.myGetDouble(rs, "fakrab");
			  kk_zavtro1       = Fun.myGetDouble(rs, "zavtro1");
			  kk_zavtro2       = Fun.myGetDouble(rs, "zavtro2");
			  kk_zavtro3       = Fun.myGetDouble(rs, "zavtro3");
			  
			  double mpcije_iznos = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  
			  double pet_iznos = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "pet"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
				
			  // With converted amounts mpcije 125.00 and pet 0.50, kk_mpcije becomes 124.50.
			  double mpcije_bez_peta = mpcije_iznos-pet_iznos;
			  
			  stara_cijena_3 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  kk_mpmarza    = stara_cijena_3;
			   
			  kk_mpcije      = new Double(mpcije_bez_peta);
			  
			  stara_cijena_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  kk_jmpmarza=stara_cijena_1;
			  
			  stara_cijena_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  kk_vporez = stara_cijena_1;
			  kk_jporez   = Fun.myGetDouble(rs, "jporez");
			  
              double old_kalk_pdv = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
			  
			  // Continuing the example, a converted vporez of 24.90 gives round(124.50 - 24.90, 2)
			  // = 99.60.
			  w_pocetna_vpcije = Fun.round(kk_mpcije - old_kalk_pdv,2);
			  
			  kk_ozrab           = Fun.myGetString(rs, "ozrab");
			  kk_oztros1         = Fun.myGetString(rs, "oztros1");			
			  kk_oztros2         = Fun.myGetString(rs, "oztros2");
			  kk_oztros3         = Fun.myGetString(rs, "oztros3");
			  kk_ozmpmar         = Fun.myGetString(rs, "ozmpmar");
            
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
    /**
     * Joins tartikli with trobgrup on sifrogr, so an article whose group has no trobgrup row
     * counts as missing. With no row it shows a red message on poruka and returns false, and any
     * exception is printed and returns false.
     */
    private boolean read_art_1(String sifart) {

	  long     n_uneseno = 0;
	  try {
		  n_uneseno = Long.parseLong(sifart);
		} catch (Exception e) {
		}

	  System.out.println("Artikal artikal");
	  
	  try {
	    
          String sql =
            "select t1.sifart ," +
            "    t1.sifartc ," +
            "    t1.nazart ," +
            "    t1.ambalaza ," +
            "    t1.sifrogr ," +
            "    t1.jmjere ," +
            "    t2.rabat1 ," +
            "    t1.pet " +
            "     from tartikli t1 , trobgrup t2" +
            "  where          t1.sifart    = ? " +
            " and     t1.poduzece  = ? " +
            " and     t1.poduzece  = t2.poduzece " +
            " and     t1.sifrogr  = t2.sifrogr " ;
        
          
          System.out.println(sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // sifart must be numeric; otherwise parseInt throws and the method returns false.
          stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_poduzece));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next() == false) {
              poruka.setForeground(Color.red);
  		      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
  		      stmt_read.close();
  		      return false;
          }
          else {
        	  System.out.println("Artikallllllllll");
        	  
			  tartikli_pet  = rs.getDouble("pet");
			  // Read with rs.getString, so a NULL ambalaza gives null; the compareTo in
			  // dodaj_stavku_izdatnice then throws, which that method reports as false.
			  tartikli_ambalaza = rs.getString("ambalaza");
			  tartikli_sifrogr   = Fun.myGetInt(rs,"sifrogr");
			  tartikli_sifartc = Fun.myGetString(rs,"sifartc");
          }
		  stmt_read.close();
  	  } catch (Exception sqle) {
	        sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	
		    return false;
	  }
	  
	  String d_dat   = "";
	   
	  return true;
  }
}
