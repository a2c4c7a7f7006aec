/*
 * Moves the tdobav rows ticked in the parent Sd06p18 form from one account to another inside a
 * single database transaction. For each row it inserts a negated copy under the storno symbol,
 * temeljnica number and account, and a positive copy under the target symbol, number and the
 * account taken from the chosen indikator. Then it inserts or adjusts one tpreld total row for
 * each side. The lookup helpers write their results into instance fields that Preknjizi reads
 * straight after each call, so their order matters. Progress, the final count and any error reach
 * one PropertyChangeListener as events, and cancel stops the row loop and rolls back.
 */
package hr.obradex.sd.sd06p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class Sd06p18_2 implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	/**
	 * Not read or written anywhere else in this class.
	 */
	Document document = null;
	PdfWriter writer;
  
  String databaseDirectory 		= "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory 			= "";
  
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String fontpath = "";
  String potpisfontpath = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoOfset = "";
  float F_logoOfset;
  
  
  Connection con;

	/**
	 * Only naziv_liste is used, as the prefix of the temporary PDF file name made in the
	 * constructor.
	 */
	String naziv_listest="Preknjizenje_storno_SD_";
	String naziv_liste="Preknjizenje_SD_";

	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_ddd="";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	
	long w_veza=0;
	long w_sifpart=0;
	long w_vlapart=0;
	long w_broizv=0;
	Date w_datupl;
	String w_ziro="";
	String w_nazpart="";
	
	String w_simbol="0";
	String w_indik="0";
	String w_datumk="";
	String w_temelj="0";
	int wi_temelj=0;
	String w_opisk="";
	String w_opis="";
	int w_dev=0;

	String st_konto="0";
	String st_simbol="0";
	String st_temelj="0";
	int ist_temelj=0;
	
	/**
	 * Filled by GetSimbol from the simbol it looked up last; Preknjizi checks wsi_dalibroj right
	 * after each GetSimbol call, before the next call overwrites it.
	 */
	String wsi_nazivsi="";
	int wsi_dalibroj=0;
	String wsi_kupdob="";

	/**
	 * Set by GetIndik; wind_konto becomes the account that receives the positive copies and the
	 * target total.
	 */
	long wind_konto=0;
	int wind_dugpot=0;
	
	/**
	 * Set by GetOznakeK for the last account it found, and overwritten by each later successful
	 * call.
	 */
	int wk_ozk=0;
	int wk_ozv=0;
	int wk_ozp=0;
	String wk_vrsta="";
	String wk_kupdob="";
	long wk_kontop=0;
	
	/**
	 * Copy of the wk_* values for the storno account, taken before the second GetOznakeK call
	 * replaces wk_* with the values for wind_konto.
	 */
	int wkst_ozk=0;
	int wkst_ozv=0;
	int wkst_ozp=0;
	String wkst_vrsta="";
	String wkst_kupdob="";
	long wkst_kontop=0;
	
	/**
	 * Next free item numbers (bst) in the target and storno temeljnice; each is raised by one
	 * after every row inserted under it.
	 */
	int w_bst=0;
	int w_bst_stor=0;
	
	/**
	 * Source of the selection: the sifpart range fields, the d_datumdo cut-off date, the table jt
	 * and the parallel oids vector.
	 */
	public Sd06p18 parent;
	Date wd_datumk;
	/**
	 * Running signed totals of the moved rows, where oznaka 1 adds and any other oznaka subtracts;
	 * the tpreld totals are built from them.
	 */
	double w_iznos=0.0;
	double w_ukupno=0;
	double w_ukupnod=0;
	
	int wu_dev=0;
	int wbrojac=0;
	String w_obradjeno=" ";

  // logging
  static final Logger logger = Logger.getLogger("hr.obradex.sk.sd06p18");

  /**
   * args[0..6] supply company, level, warehouse, store (used as oj), year, status and operator;
   * args[7] only goes into the PDF name. Failures in configuration loading or temp-file creation
   * are rethrown as BMException.
   */
  public Sd06p18_2(String[] args, Sd06p18 prnt) throws BMException {
		
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
		
    parent = prnt;

  	try {
  		// Must run before IniXml.opcije is read below; any exception it throws becomes a
  		// BMException with the same message.
  		IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
      throw new BMException(ep.getMessage());
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  	dbUser = IniXml.opcije.get("dbUser", "N/A");
  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  	fontpath = IniXml.opcije.get("fontpath", "N/A");
  	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    // This name is replaced right away by the path of the temporary file created below.
    sNameOfPdf = pdfDirectory + naziv_liste + "-" +
    		args[7].trim() + ".pdf";
    
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
  	try {
  		// createTempFile creates an empty file in pdfDirectory with a unique name between the
  		// prefix and ".pdf"; a missing or unwritable directory ends the constructor with
  		// BMException.
  		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf =pdffile1.getCanonicalPath();
	  } catch (Exception sqle) {	
	 		sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
	  }

  	logoFile = IniXml.opcije.get("logoFile", "N/A");
  	logoX = IniXml.opcije.get("logoX", "N/A");
  	logoY = IniXml.opcije.get("logoY", "N/A");
  	logoposX = IniXml.opcije.get("logoposX", "N/A");
  	logoposY = IniXml.opcije.get("logoposY", "N/A");
  	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
  	// When logoOfset is absent, the default "N/A" reaches Float.parseFloat, whose
  	// NumberFormatException is unchecked and leaves the constructor.
  	F_logoOfset = Float.parseFloat(logoOfset);
	}
    
  /**
   * Only one listener is kept; a second call replaces the first. Like start, cancel and getStatus,
   * it first calls Assert.isNotEDT.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

  /**
   * args[7..14] carry target simbol, indikator, booking date, target temeljnica, description,
   * storno account, storno simbol and storno temeljnica. Errors never leave this method; they go
   * to the listener as a "greska" event carrying the message.
   */
  public void start(String[] args) {        
		String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0"};
    Assert.isNotEDT();

    cancelled = false;
    status = 0;
    
    // Prefixing "0" turns empty input into "0", which parses to 0 and requests automatic
    // numbering; for example " 12" becomes "012" and parses to 12.
    w_simbol   = "0" + args[7].trim();
    w_indik    = "0" + args[8].trim();
    w_datumk   = args[9];
    w_temelj   = "0" + args[10].trim();
    w_opisk    = args[11];
    w_opis     = args[11];
    
    st_konto = "0" + args[12].trim();
    st_simbol = "0" + args[13].trim();
    st_temelj= "0" + args[14].trim();

    try {
    	try {
    		wi_temelj = Integer.parseInt(w_temelj);
    	} catch (Exception ep) {
    		throw new BMException(ep.getMessage());
    	}
    	try {
    		ist_temelj = Integer.parseInt(st_temelj);
    	} catch (Exception ep) {
    		throw new BMException(ep.getMessage());
    	}
    	
    	// preknjizenje koja unese stornirane stavke
    	
    	Preknjizi();
    	
			try {
		  	con.close();
		  } catch (Exception sqle) {	
		 		sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		  }    	
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = w_operater;
			// The first Sd06p03_1 receives the storno simbol, temeljnica and account; the second,
			// below, receives the target set with wind_konto.
			par[7] = st_simbol;
			par[8] = ist_temelj + "";
			par[9] = st_konto;
			par[10]= w_datumk;
						
			Sd06p03_1 ms = new Sd06p03_1(par);
			try {
				ms.wait(100);
			}
			catch (Exception e) {
				;
			}    	

			
			
			// Indexes 0..6 and 10 still hold the values set for the first call; only 7..9 change.
			par[7] = w_simbol;
			par[8] = wi_temelj + "";
			par[9] = wind_konto + "";
			par[10]= w_datumk;
						
			Sd06p03_1 m = new Sd06p03_1(par);
			try {
				m.wait(100);
			}
			catch (Exception e) {
				;
			}    	
			
    } catch (Exception e) {
      if(listener != null)
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
    }
  	try {
  		con.close();
  	} catch (Exception e) {	
  	}
	}

  /**
   * Read by the row loop in Preknjizi before each row; once it is set the loop stops and the whole
   * transaction is rolled back.
   */
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
	}

  /**
   * start resets status to 0, and nothing else in this class assigns it.
   */
  public double getStatus() {
    Assert.isNotEDT();
    return status;
	}

  /**
   * Connects with auto-commit off, validates the date, both symbols, the indikator and both
   * accounts, then reserves numbers and item counters. It selects the ticked rows, writes two
   * tdobav rows per selected row, then writes the tpreld totals and commits. Any failure rolls
   * back all writes, including tbroj counter updates, because they share the connection.
   */
  private void Preknjizi() throws BMException {
    
  	long recnum = 0;
  	long prebaceno=0;
  	String w_oids = "";
  	
		long l_konto=0;
		long l_sifpart=0;
		Date l_datumd=null;
		int l_oznaka=0;
		double l_iznos=0.0;
		double l_iznosd=0.0;
		long l_veza=0;
		String l_opis="";
		int l_ozp=0;
		int l_ozk=0;
		int l_ozv=0;
		String l_vrsta="";
		int l_dev=0;
		int l_kam=0;
		int l_os=0;

		int l_indikator = 0;
		Date l_kamate = null;
		int l_broobr = 0;

    try {
      try {
        String databaseDriverName = this.dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        con.setAutoCommit(false);
      } catch (Exception sqle) {	
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      }   
    	
	  	try {
				// Only the leading part of w_datumk has to match dateFormat; text after a matching
				// date is ignored.
				SimpleDateFormat fp = new SimpleDateFormat(dateFormat);			
				ParsePosition pos = new ParsePosition(0);
	  		wd_datumk = (Date) fp.parse(w_datumk,pos);
	  		// parse s ParsePosition vraca null umjesto iznimke
	  		if (wd_datumk == null) throw new BMException("");
	  	} catch (Exception e) {
	  		throw new BMException(Fun.Convert("Datum knji`enja '" + w_datumk +"'\n" +
	  				"nije u formatu " + dateFormat));
	  	}
	  	

	    if (! GetSimbol(w_poduzece,st_simbol)) {
	      throw new BMException(Fun.Convert("Simbol '" + st_simbol + "' ne postoji!"));
	    }

	    // A number of 0 asks for the next tbroj counter value, which is allowed only when the
	    // simbol just read by GetSimbol has dalibroj equal to 1.
	    if (ist_temelj == 0) {
	      if (wsi_dalibroj != 1) {
	        throw new BMException(Fun.Convert("Za simbol " + ist_temelj +" nije predvi|en\n" +
	        															"automatski broja~!\n" +
	        															"Unesite broj temeljnice."));
	      }
	      ist_temelj = GetUpdBrojTemelj(w_poduzece, w_godina, st_simbol);
	    }
	
	    l_konto  = Fun.Str2Long(st_konto);
	    if (!GetOznakeK(w_poduzece, l_konto)) {
	      throw new BMException(Fun.Convert("Konto " + l_konto + " ne postoji!"));
	    }

	    // Saved here because the GetOznakeK call for wind_konto further down overwrites the wk_*
	    // fields.
	    wkst_ozk=wk_ozk;
	    wkst_ozv=wk_ozv; 
	    wkst_ozp=wk_ozp; 
	    wkst_vrsta=wk_vrsta;
	    wkst_kupdob=wk_kupdob; 
	    wkst_kontop=wk_kontop; 

	    // First free item number in the storno temeljnica for this account and booking date.
	    w_bst_stor = GetBstP1(w_poduzece, w_godina, w_trgovina, st_simbol, ist_temelj, l_konto, wd_datumk);
	    

	    if (! GetSimbol(w_poduzece,w_simbol)) {
	      throw new BMException(Fun.Convert("Simbol '" + w_simbol + "' ne postoji!"));
	    }

	    if (! GetIndik(w_poduzece,w_godina,w_trgovina,w_indik)) {
	      throw new BMException(Fun.Convert("Indikator '" + w_indik + "' ne postoji!"));
	    }

	    if (wi_temelj == 0) {
	      if (wsi_dalibroj != 1) {
	        throw new BMException(Fun.Convert("Za simbol " + wi_temelj +" nije predvi|en\n" +
	        															"automatski broja~!\n" +
	        															"Unesite broj temeljnice."));
	      }
	      wi_temelj = GetUpdBrojTemelj(w_poduzece, w_godina, w_simbol);
	    }
	
	    
	    // wind_konto was filled by the GetIndik call above.
	    if (!GetOznakeK(w_poduzece, wind_konto)) {
	      throw new BMException(Fun.Convert("Konto " + wind_konto + " ne postoji!"));
	    }
	    
	    w_bst = GetBstP1(w_poduzece, w_godina, w_trgovina, w_simbol, wi_temelj, wind_konto, wd_datumk);
	    
 	    // A list such as " ( 0, 15, 42 ) " that is pasted into both branches of the query below.
 	    w_oids = CollectOids(parent);
  	    
	    // select tdobav 
	    String sql = "select *  from tdobav " +
	    						 " where       poduzece = ? " +
	    						 "  and godina   = ? " +
	    						 "  and oj       = ? " +
	    						 "  and konto    = ? " +
	    						 "  and sifpart >= " + Long.parseLong(parent.w_sifpart.getText().trim()) +
	    						 "  and sifpart <= " + Long.parseLong(parent.w_sifpartdo.getText().trim())  +
    	  			     "  and datumd  <= ? " +
    	  			     "  and os       = 0 " +
    	  			     "  and oid in " + w_oids; 
	    
	    // dodaj i one koje imaju pove`i oznaku 
		  sql = sql + " UNION ALL " 
		            + " select t1.*  from tdobav t1" 
  			        + " left join tdobav t2 on " 
  		          + "    t2.poduzece = t1.poduzece and " 
  		          + "    t2.godina   = t1.godina   and " 
  		          + "    t2.oj       = t1.oj       and " 
  		          + "    t2.konto    = t1.konto    and " 
  		          + "    t2.veza     = t1.veza     and " 
  		          + "    t2.dev      = t1.dev      and " 
  		          + "    t2.sifpart  = t1.sifpart  " 
		            + " where       t1.poduzece = ? " 
		            + "  and t1.godina   = ? " +
		            "  and t1.oj       = ? " +
		            "  and t1.konto    = ? " +
						  	"  and t1.sifpart >= " + Long.parseLong(parent.w_sifpart.getText().trim()) +
						  	"  and t1.sifpart <= " + Long.parseLong(parent.w_sifpartdo.getText().trim())  +
 	  			      "  and t1.os      = 0 and " + 
		  					"      t1.datumd <= ? and " +
 	  			      "      t1.oznaka  = 2 and " +
 	  			      "      t2.oid in " + w_oids;					  	       
 	  			    
	    // The ORDER BY sorts the whole UNION ALL result. The second branch adds oznaka 2 rows
	    // whose partner row, with the same veza, dev and sifpart, is among the ticked oids.
	    sql = sql +	" order by sifpart, veza, oznaka ";
	    
	    // A scrollable result set is needed because the row count is read with last() and the
	    // cursor is then rewound.
	    PreparedStatement stmt = con.prepareStatement(sql,
  	  																			java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, 
  	  																			java.sql.ResultSet.CONCUR_READ_ONLY);
			// The sifpart bounds are concatenated into the SQL, so they take no markers; markers 1
			// to 5 belong to the first branch and 6 to 10 repeat them for the second.
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(w_godina.trim()));
			stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
			stmt.setLong(4,Fun.Str2Long(st_konto));
			stmt.setDate(5,new java.sql.Date(parent.d_datumdo.getTime()));
			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7,Integer.parseInt(w_godina.trim()));
			stmt.setInt(8,Integer.parseInt(w_trgovina.trim()));
			stmt.setLong(9,Fun.Str2Long(st_konto));
			stmt.setDate(10,new java.sql.Date(parent.d_datumdo.getTime()));
  	  ResultSet rs = stmt.executeQuery();
  	  
  	  if (!rs.next()) {
 	      throw new BMException(Fun.Convert("Nije ozna~ena nijedna stavka!"));
  	  }
  	  

  	  // getRow at the last row gives the total row count; beforeFirst lets the loop below start
  	  // again at the first row, which rs.next() above already consumed.
  	  rs.last();
  	  recnum = rs.getRow();
  	  rs.beforeFirst();
	   
  	  // insert u tdobav
	    sql = "insert into tdobav " +
					" (  poduzece,  godina  ,  oj      ,  konto   ,  sifpart ,  veza    ," +
					"  si      ,  temelj  ,  bst     ,  dev     ,  datumk  ,  datumd  ," +
					"  oznaka  ,  iznos   ,  iznosd  ,  os      ,  opis    ,  kam     ," +
					"  ozk     ,  ozp     ,  ozv     ,  vrsta   ,  indikator, kamate  ," +
					"  broobr     ) " +
					" values ( ?,?,?,?,?,?,?,?,?,?," +
					"          ?,?,?,?,?,?,?,?,?,?," +
					"          ?,?,?,?,? )";
	    // Reused for both inserts of each row; the second insert changes only the account, symbol,
	    // number, item, amounts, opis and the ozk/ozp/ozv/vrsta markers, and keeps the other
	    // values.
	    PreparedStatement stmtins = con.prepareStatement(sql);
	    
	  	// insert u tpreld
	    sql = "insert into tpreld " +
				" (  poduzece,  godina  ,  oj      ,  konto   ,  si      ,  temelj  ," +	
				"  bst     ,  datumk  ,  oznaka  ,  iznos   ,  iznosd  ,  dev     ," +
				"  opis    ,  ozk     ,  ozp     ,  ozv     ,  vrsta      ) " +
				" values ( ?,?,?,?,?,?,?,?,?,?," +
				"          ?,?,?,?,?,?,? )";
	    
	    // Creates a tpreld total row with item 99999 and oznaka 2 when no total exists yet for
	    // that account, symbol, number and date.
	    PreparedStatement stmtprel = con.prepareStatement(sql);

	    
	    // update tpreld
	    sql = "update tpreld " +
				"   set       iznos   = iznos + ?," +		
				"       iznosd  = iznosd + ? " +	
  				" where poduzece = ?    and godina   = ? " +
  				"   and oj       = ?    and konto    = ? " +
					"   and si       = ?    and temelj   = ? " +
					"   and datumk   = ?    and oznaka   = ? " +
					"   and iznos    = ? ";
	    
	    // Adds to an existing total; the row is matched by its key and by the iznos value read
	    // just before, so it only hits a total that still holds that amount.
	    PreparedStatement stmtprelu = con.prepareStatement(sql);
	    

	    
	    
	    // select stanja
	    
	    sql = "select oznaka,iznos from tpreld " +
 	          " where konto    = ? " +
 	          "   and si       = ?" +
 	          "   and temelj   = ?" +
 	          "   and datumk   = ? " +
 	          "   and poduzece = ? " +
 	          "   and godina   = ? " +
 	          "   and oj       = ? ";
	    
	    // Company, year and oj stay bound for both lookups; markers 1 to 4 are set before each
	    // one.
	    PreparedStatement stmtpu = con.prepareStatement(sql);	    
	    stmtpu.setInt(5,Integer.parseInt(w_poduzece.trim()));
	    stmtpu.setInt(6,Integer.parseInt(w_godina.trim()));
	    stmtpu.setInt(7,Integer.parseInt(w_trgovina.trim()));
	    ResultSet rspu = null;
	    

 

      
  	  // Tells the listener how many rows will be processed before the first one is written.
  	  if (listener!=null)
  	      listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

  	  w_ukupno = 0;
  	  w_ukupnod = 0;
  	  
		  while (!cancelled && rs.next()) {
				 
		  	// dohvati pozicije stavke tdobav
		  	l_konto  = Fun.myGetLong(rs,"konto");
		  	l_sifpart= Fun.myGetLong(rs,"sifpart");
		  	l_veza   = Fun.myGetLong(rs,"veza"); 
		  	l_dev    = Fun.myGetInt(rs,"dev");
		  	l_datumd = Fun.myGetDate(rs,"datumd");
		  	l_oznaka = Fun.myGetInt(rs,"oznaka");
		  	l_iznos  = Fun.myGetDouble(rs,"iznos");
		  	l_iznosd = Fun.myGetDouble(rs, "iznosd");
		  	l_os     = Fun.myGetInt(rs,"os");     
		  	l_opis   = Fun.myGetString(rs,"opis");
		  	l_kam    = Fun.myGetInt(rs,"kam");
		  	l_ozk    = Fun.myGetInt(rs,"ozk");
		  	l_ozp    = Fun.myGetInt(rs,"ozp");
		  	l_ozv    = Fun.myGetInt(rs,"ozv");
		  	l_vrsta  = Fun.myGetString(rs,"vrsta");
		  	l_indikator = Fun.myGetInt(rs,"indikator");
		  	l_kamate = Fun.myGetDate(rs, "kamate");
		  	l_broobr = Fun.myGetInt(rs,"broobr");
		  	
		  	// Example: an oznaka 1 row of 100 and an oznaka 2 row of 30 leave w_ukupno at 70.
		  	if (l_oznaka==1) {
		  		w_ukupno += l_iznos;
		  		w_ukupnod += l_iznosd;
		  	}
		  	else {	
		  		w_ukupno -= l_iznos;
		  		w_ukupnod -= l_iznosd;
		  	}
		  	
		    stmtins.setInt(1,Integer.parseInt(w_poduzece));
		    stmtins.setInt(2,Integer.parseInt(w_godina));
		    stmtins.setInt(3,Integer.parseInt(w_trgovina));
		    stmtins.setLong(4,Fun.Str2Long(st_konto));
		    stmtins.setLong(5,l_sifpart);
		    stmtins.setLong(6,l_veza);
		    stmtins.setInt(7,Fun.Str2Int(st_simbol));
		    stmtins.setInt(8,ist_temelj);
		    stmtins.setInt(9,w_bst_stor);
		    stmtins.setInt(10,l_dev);
		    
		    stmtins.setDate(11,new java.sql.Date(wd_datumk.getTime()));
		    if (l_datumd!=null)
		    	stmtins.setDate(12,new java.sql.Date(l_datumd.getTime()));
		    else
		    	stmtins.setNull(12, Types.DATE);
		    stmtins.setInt(13,l_oznaka);
		    // The storno copy keeps the original oznaka and negates both amounts, and is filed
		    // under the storno account, simbol and temeljnica.
		    stmtins.setDouble(14,-l_iznos);
		    stmtins.setDouble(15, -l_iznosd);
		    stmtins.setInt(16,l_os);
		    Fun.safeSetString(stmtins, 17, l_opis, 250);
		    stmtins.setInt(18,l_kam);
		    stmtins.setInt(19,l_ozk);
		    stmtins.setInt(20,l_ozp);
		    stmtins.setInt(21,l_ozv);
		    Fun.safeSetString(stmtins, 22, l_vrsta, 1);
		    stmtins.setInt(23,l_indikator);
		    if (l_kamate!=null)
		    	stmtins.setDate(24,new java.sql.Date(l_kamate.getTime()));
		    else
		    	stmtins.setNull(24, Types.DATE);
		    stmtins.setInt(25,l_broobr);
		    
		    stmtins.executeUpdate();
		    w_bst_stor++;
		    
		    // The target copy: account wind_konto, target simbol and number, original amounts, and
		    // the markers of wind_konto.
		    stmtins.setLong(4, wind_konto);
		    stmtins.setInt(7, Fun.Str2Int(w_simbol));
		    stmtins.setInt(8, wi_temelj);
		    stmtins.setInt(9, w_bst);
		    stmtins.setDouble(14, l_iznos);
		    stmtins.setDouble(15, l_iznosd);
		    // For example, w_opis "X " and l_opis " Y" give "X Y"; when w_opis is blank only the
		    // row's own opis remains.
		    Fun.safeSetString(stmtins, 17, (w_opis.trim() + " " + l_opis.trim()).trim(), 250);
		    stmtins.setInt(19, wk_ozk);
		    stmtins.setInt(20, wk_ozp);
		    stmtins.setInt(21, wk_ozv);
		    Fun.safeSetString(stmtins, 22, wk_vrsta , 1);
		    
		    stmtins.executeUpdate();
		    w_bst++;
		    prebaceno++;
				
          if (listener!=null) {
            listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(prebaceno - 1), new Long(prebaceno)));
          }
      }
      
      // Totals are written only when at least one row was moved. A cancel before the first row
      // skips them, and the check below then rolls back.
      if (prebaceno > 0) {

		    // storno temeljnice
      	
	    	l_konto = wkst_kontop;
		    // The storno total goes to the kontop of the storno account. A new total is inserted
		    // with oznaka 2 and -w_ukupno; an existing total gets -w_ukupno added if its oznaka is
		    // 2, otherwise +w_ukupno.
		    stmtpu.setLong(1,l_konto);
		    stmtpu.setInt(2,Fun.Str2Int(st_simbol));
		    stmtpu.setInt(3,ist_temelj);
		    stmtpu.setDate(4,new java.sql.Date(wd_datumk.getTime()));
		    rspu = stmtpu.executeQuery();
		    
		    if (!rspu.next()) {
			    stmtprel.setInt(1,Integer.parseInt(w_poduzece));
			    stmtprel.setInt(2,Integer.parseInt(w_godina));
			    stmtprel.setInt(3,Integer.parseInt(w_trgovina));
			    stmtprel.setLong(4,l_konto);
			    stmtprel.setInt(5,Fun.Str2Int(st_simbol));
			    stmtprel.setInt(6,ist_temelj);
			    stmtprel.setInt(7,99999);
			    stmtprel.setDate(8,new java.sql.Date(wd_datumk.getTime()));
			    stmtprel.setInt(9,2);
			    stmtprel.setDouble(10,-w_ukupno);
			    stmtprel.setDouble(11, -w_ukupnod);
			    // l_dev still holds the dev of the last processed row.
			    stmtprel.setInt(12,l_dev);
			    Fun.safeSetString(stmtprel, 13, "storno temeljnica", 250);
			    stmtprel.setInt(14,wkst_ozk);
			    stmtprel.setInt(15,wkst_ozp);
			    stmtprel.setInt(16,wkst_ozv);
			    Fun.safeSetString(stmtprel, 17, wkst_vrsta, 1);
			    stmtprel.executeUpdate();
		    }
		    else {
		    	  // update
		    	  l_oznaka = Fun.myGetInt(rspu,"oznaka");
		    	  l_iznos = Fun.myGetDouble(rspu, "iznos");
		    	  
		    	  // Example: w_ukupno 70 on an existing oznaka 2 total of -20 gives -90, and on an
		    	  // oznaka 1 total of 50 gives 120.
		    	  stmtprelu.setDouble(1, (l_oznaka==2 ? -w_ukupno : w_ukupno));
		    	  stmtprelu.setDouble(2,(l_oznaka==2 ? -w_ukupnod : w_ukupnod));
		        stmtprelu.setInt(3,Integer.parseInt(w_poduzece));
		        stmtprelu.setInt(4,Integer.parseInt(w_godina));
		        stmtprelu.setInt(5,Integer.parseInt(w_trgovina));
		        stmtprelu.setLong(6,l_konto);
		        stmtprelu.setInt(7,Fun.Str2Int(st_simbol));
		        stmtprelu.setInt(8,ist_temelj);
		        stmtprelu.setDate(9,new java.sql.Date(wd_datumk.getTime()));
		        stmtprelu.setInt(10,l_oznaka);
		        stmtprelu.setDouble(11,l_iznos);
		        stmtprelu.executeUpdate();
		    }
		        
				
			// temeljnice
      	
	    	l_konto = wk_kontop;
		    // Same steps for the target side, using the kontop of wind_konto, the target simbol
		    // and number, and the opposite signs.
		    stmtpu.setLong(1,l_konto);
		    stmtpu.setInt(2,Fun.Str2Int(w_simbol));
		    stmtpu.setInt(3,wi_temelj);
		    stmtpu.setDate(4,new java.sql.Date(wd_datumk.getTime()));
		    rspu = stmtpu.executeQuery();
		    
		    if (!rspu.next()) {
			    stmtprel.setInt(1,Integer.parseInt(w_poduzece));
			    stmtprel.setInt(2,Integer.parseInt(w_godina));
			    stmtprel.setInt(3,Integer.parseInt(w_trgovina));
			    stmtprel.setLong(4,l_konto);
			    stmtprel.setInt(5,Fun.Str2Int(w_simbol));
			    stmtprel.setInt(6,wi_temelj);
			    stmtprel.setInt(7,99999);
			    stmtprel.setDate(8,new java.sql.Date(wd_datumk.getTime()));
			    stmtprel.setInt(9,2);
			    stmtprel.setDouble(10, w_ukupno);
			    stmtprel.setDouble(11,w_ukupnod);
			    stmtprel.setInt(12,l_dev);
			    Fun.safeSetString(stmtprel, 13, w_opis.trim(), 250);
			    stmtprel.setInt(14,wk_ozk);
			    stmtprel.setInt(15,wk_ozp);
			    stmtprel.setInt(16,wk_ozv);
			    Fun.safeSetString(stmtprel, 17, wk_vrsta, 1);
			    stmtprel.executeUpdate();
		    }
		    else {
		    	  // update
		    	  l_oznaka = Fun.myGetInt(rspu,"oznaka");
		    	  l_iznos = Fun.myGetDouble(rspu, "iznos");
		    	  
		    	  stmtprelu.setDouble(1, (l_oznaka==2 ? w_ukupno : -w_ukupno));
		        stmtprelu.setDouble(2, (l_oznaka==2 ? w_ukupnod : -w_ukupnod));
		        stmtprelu.setInt(3,Integer.parseInt(w_poduzece));
		        stmtprelu.setInt(4,Integer.parseInt(w_godina));
		        stmtprelu.setInt(5,Integer.parseInt(w_trgovina));
		        stmtprelu.setLong(6,l_konto);
		        stmtprelu.setInt(7,Fun.Str2Int(w_simbol));
		        stmtprelu.setInt(8,wi_temelj);
		        stmtprelu.setDate(9,new java.sql.Date(wd_datumk.getTime()));
		        stmtprelu.setInt(10,l_oznaka);
		        stmtprelu.setDouble(11,l_iznos);
		        stmtprelu.executeUpdate();
		    }
				
	    } 

    
      // Cancelling during the loop ends here, so the BMException handler rolls back everything
      // written so far.
      if (cancelled) throw new BMException("Operacija poni\u0161tena");
        
      stmtins.close();
      rs.close();
      stmt.close();

      // The only commit: both tdobav copies of every row, the tpreld totals and any tbroj
      // increments become visible together.
      con.commit();
      con.setAutoCommit(true);
      if(listener != null)
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(prebaceno)));
      
    } catch (BMException e) {
      // BMException messages are already meant for the user, so they are passed on unchanged after
      // the rollback, without a stack trace.
      try {con.rollback();} catch (Exception e1) {}
      throw new BMException(e.getMessage());
    } catch(Exception e) {
      e.printStackTrace();
      logger.throwing("Sd06p18_2", "Preknjizi", e);
      try {con.rollback();} catch (Exception e1) {}
      throw new BMException(e.getMessage());
      
    }
  }
  
  /**
   * Builds a SQL IN list from the oids of the ticked rows. The leading 0 keeps the list valid when
   * nothing is ticked, and the query then returns no rows. For example, ticked rows holding 15 and
   * 42 give " ( 0, 15, 42 ) ".
   */
  public String CollectOids(Sd06p18 frm) {
		String oids = " ( 0";
		
		for (int i=0; i<frm.jt.getRowCount(); i++) {
			// getValueAt takes a view column, so model column 0, the tick box, is converted to its
			// current view position first.
			if ((Boolean)frm.jt.getValueAt(i , frm.jt.convertColumnIndexToView(0)) == true) {
				oids = oids + ", " + (((Long)frm.oids.elementAt(i)).longValue());
			}
		}
		oids = oids + " ) ";
		return oids;
	}
  
  /**
   * Looks up a simbol of kind 'D' for the company and stores its name, dalibroj and kupdob in the
   * wsi_ fields. Any exception, including a non-numeric simbol, is logged and gives false, so the
   * caller reports the simbol as missing.
   */
  private boolean GetSimbol(String poduzece, String simbol) {
		boolean ima = false; 
	  String  sql="";
	  
	  try {
	  	// simboli
  		sql = "select nazivsi, dalibroj, kupdob from tsimbol " +
  		      " where      poduzece = ?" +
  		      " and simbol = ?" +
  		      " and kupdob = 'D'"; 
  		PreparedStatement stmt_read = con.prepareStatement(sql);
  		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
  		stmt_read.setInt(2, Integer.parseInt(simbol.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wsi_nazivsi = Fun.myGetString(rs,"nazivsi");
				wsi_dalibroj= Fun.myGetInt(rs,"dalibroj");
				wsi_kupdob  = Fun.myGetString(rs,"kupdob");  
        ima = true; 
			}
      stmt_read.close();
		} catch (Exception sqle) {	
			logger.throwing("Sd06p18_2", "GetSimbol", sqle);
	 		sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
	  }
		return ima;
	}
  
  /**
   * Finds the indikator for company, year and oj, and stores its konto and dugpot, read by column
   * position, in wind_konto and wind_dugpot. Errors are logged and give false.
   */
  private boolean GetIndik(String poduzece, String godina, String oj, String indik) {
		boolean ima = false; 
	  String  sql="";
	  
	  try {
	  	// indikatori
  		sql = "select konto, dugpot from tindik " +
  		      " where      poduzece = ?" +
  		      " and godina   = ?" +
  		      " and oj       = ?" +
  		      " and indik    = ?" +
  		      " and kupdob = 'D'"; 
  		PreparedStatement stmt_read = con.prepareStatement(sql);
  		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
  		stmt_read.setInt(2, Integer.parseInt(godina.trim()));
  		stmt_read.setInt(3, Integer.parseInt(oj.trim()));
  		stmt_read.setLong(4, Long.parseLong(indik.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wind_konto = Fun.myGetLong(rs,1);
				wind_dugpot= Fun.myGetInt(rs,2);
        ima = true; 
			}
      stmt_read.close();
		} catch (Exception sqle) {	
			logger.throwing("Sd06p18_2", "GetIndik", sqle);
	 		sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
	  }
		return ima;
	}
  
  /**
   * Returns the current tbroj counter for document kind 661 and writes back that value plus one.
   * For example, a stored 17 returns 17 and leaves 18. Without a row it inserts 2 and returns 1.
   * The simbol value is bound to the oj column. Errors become BMException.
   */
  private int GetUpdBrojTemelj(String poduzece,String godina, String simbol) throws BMException {
    String sql = "";
    int temelj = 1;
    
    
    try {
      sql = "select broj from tbroj " +
            " where       poduzece = ?" +
            " and  godina   = ?" +
            " and  sifdok   = 661 " +
            " and  oj       = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(simbol.trim()));
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt1 = null;
      
      if (rs.next()) {
	    temelj = Fun.myGetInt(rs, 1);
		    
	    sql = "update tbroj set broj = ? " +
	        " where poduzece = ?   and godina   = ?   and sifdok   = ?   and oj       = ?";
	    stmt1 = con.prepareStatement(sql);
    	} 
    	else {
	        sql = "insert into tbroj " +
	            " (broj,  poduzece,godina,sifdok,oj) "  +
	            "   values (?,?,?,?,?)";
	        stmt1 = con.prepareStatement(sql);
	        logger.info(Fun.Convert("Sd06p18_2:GetUpdBrojTemelj\n" +
	                								"Automatski dodan broja~:\n" +
	                								"poduzece= " + poduzece + "\n" +
	                								"godina  = " + godina + "\n" +
	                								"sifdok  = 661\n" +
	                								"simbol  = " + simbol + "\n" ));
		}
		 
      // The same five markers work for both statements because the UPDATE and the INSERT list
      // broj, poduzece, godina, sifdok and oj in the same order.
      stmt1.setInt(1 , temelj + 1);
      stmt1.setInt(2 , Integer.parseInt(poduzece.trim()));
      stmt1.setInt(3 , Integer.parseInt(godina.trim()));
      stmt1.setInt(4 , 661);
      stmt1.setInt(5 , Integer.parseInt(simbol.trim()));
      stmt1.executeUpdate();
      
      stmt1.close();
      stmt_read.close();
      return temelj;
    } catch (Exception sqle) {
      logger.throwing("Sd06p18_2", "GetUpdBrojTemelj", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
    }
  }
  
  
  /**
   * Returns one more than the highest bst stored for this company, year, oj, simbol, temeljnica,
   * account and booking date; for example, a maximum of 7 gives 8. Callers then keep their own
   * count upward from it.
   */
  private int GetBstP1(String poduzece,String godina, String oj, String simbol, int temelj, long konto, Date datumk) throws BMException {
    String sql = "";
    int bst = 1;
	    
    try {
  	  sql = "select max(bst) from tdobav " +
            " where       poduzece = ?" +
            " and  godina   = ?" +
            " and  oj       = ?" +
            " and  si       = ?" +
            " and  temelj   = " + temelj + 
            " and  konto    = " + konto +
            " and  datumk   = ? ";
	        
	    PreparedStatement stmt_read =
	      con.prepareStatement(sql);
	    stmt_read.setInt(1,Integer.parseInt(poduzece.trim()));
	    stmt_read.setInt(2,Integer.parseInt(godina.trim()));
	    stmt_read.setInt(3,Integer.parseInt(oj.trim()));
	    stmt_read.setInt(4,Integer.parseInt(simbol.trim()));
	    stmt_read.setDate(5,new java.sql.Date(datumk.getTime()));
	    ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next()) {
	    bst = Fun.myGetInt(rs, 1);
	    bst++;
      }
      stmt_read.close();
      return bst;
    } catch (Exception sqle) {
      logger.throwing("Sd06p18_2", "GetBstP1", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n" + sqle.getMessage()));
    }
	}
  
  /**
   * Reads the markers and the kontop of an account into the wk_ fields. On a miss or an error
   * those fields keep their earlier values and the method returns false, which makes the caller
   * stop.
   */
  private boolean GetOznakeK(String poduzece, long konto) {
	String sql = "";
	boolean ima = false;
	  
  	try {
       	// select
  		sql  = "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop  " +
  		" from tkonto " +
  		" where       poduzece = ?" + 
  		"  and konto    = ?";
  			
  		PreparedStatement stmt_read = con.prepareStatement(sql);
  		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
  		stmt_read.setLong(2, konto);
		ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
		  wk_ozk = Fun.myGetInt(rs,"ozk");
		  wk_ozv      = Fun.myGetInt(rs,"ozv");
		  wk_ozp = Fun.myGetInt(rs,"ozp");
		  wk_vrsta = Fun.myGetString(rs,"vrsta");
		  wk_kupdob = Fun.myGetString(rs,"kupdob");
		  wk_kontop   = Fun.myGetLong(rs, "kontop");
		  ima = true; 
		}
		stmt_read.close();
	} catch (Exception sqle) {
		logger.throwing("Sd06p18_2", "GetOznakek", sqle);
		sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
	}
	return ima;
  }
 
  
}
