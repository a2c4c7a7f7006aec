/*
 * Builds a PDF report of invoice turnover grouped by customer partner and opens the finished file.
 * The constructor reads settings through IniXml, creates a uniquely named file in the PDF
 * directory, and opens an A4 document. It then calls Report0, closes the document and passes the
 * file path to Fun.run. Report0 runs one query with one row per invoice, ordered by partner. When
 * the partner code changes it prints a subtotal and a new partner header; page and partner headers
 * repeat on page breaks. All printing methods share instance fields: the current row (w_*),
 * partner totals (wsp_*), grand totals (ws_*) and issuer data (wv_*).
 */
package hr.obradex.mpvp.vp07p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/** 

 *
 *  Mp/Vp - Knjiga IRA - Promet po kupcima
 *
 */

public class Vp07p03_8p {

    /**
     * Created and opened in the constructor before Report0 runs; every printing method adds its
     * tables to this one document, so none of them may run before it is opened or after it is
     * closed.
     */
    Document document = null;
    /**
     * Used by the printing methods through fitsPage to decide whether a table still fits on the
     * current page.
     */
    PdfWriter writer;
    String databaseDirectory = ""; 
    String sNameOfPdf = ""; 
    String acrobatpath = ""; 
    String pdfDirectory = ""; 
    String dbDriver = ""; 
    String dbUrl = ""; 
    String dbUser = ""; 
    String dbPassword = ""; 
    String fontpath = ""; 
    String fontpathb = ""; 
    String potpisfontpath = ""; 
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoOfset = "";
    String dateFormat = "";
    /**
     * Fixed pattern used only to print the period dates in PageHead, while dateFormat from the
     * settings is used to parse the incoming date arguments.
     */
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Parsed in the constructor from the logoOfset setting, so that setting must hold a number;
     * the "N/A" default makes Float.parseFloat throw NumberFormatException out of the constructor
     * before the PDF is created.
     */
    float F_logoOfset;
    
    /**
     * Set in Report0 and then used by citaj_oj, citaj_partnera and citaj_trgpart, so those lookups
     * can only run after Report0 has obtained it; the constructor's error paths close it.
     */
    Connection con;
    
	/**
	 * Prefix for the temporary PDF file name created in the constructor.
	 */
	String 	naziv_cjenika			= "PrometPoKupcima_";
	String  w_poduzece    			= "0";
	String  w_nivo				    = "0";
	String  w_skladiste				= "0";
	String  w_trgovina				= "0";
	String  w_godina			    = "0";	
	String  w_status				= "0";	//AKTIVAN
	String  w_operater              = "0";  //OPERATER IZ LOGINA
	/**
	 * Filled in Report0 from w_godina through Fun.Str2Int.
	 */
	public int  w_godina_prijave           = 0;  //RADI SE O GODINI PRIJAVE
	/**
	 * Raw report arguments 7 to 17 as trimmed strings; the i_, d_, b_ fields below hold their
	 * parsed forms.
	 */
	String  w_sifpartod             = "";
	String  w_sifpartdo             = "";
	String  w_datumod               = "";
	String  w_datumdo               = "";
	String  w_datuplod               = "";
	String  w_datupldo               = "";
	String  w_fakdvo                = "";
	String  w_bgodina                = "";
	String  w_kontrola                = "";
	String  w_epsilon                = "";
	String  viseoj                = "";
	int  i_sifpartod             = 0;
	int  i_sifpartdo             = 0;
	Date    d_datumod               = null;
	Date    d_datumdo               = null;
	Date    d_datuplod               = null;
	Date    d_datupldo               = null;
	boolean b_fak               = false;
	boolean b_godina               = false;
	boolean b_kontrola               = false;
	/**
	 * Default threshold for the amount check; Report0 always replaces it with argument 16 or
	 * fails.
	 */
	double  d_epsilon                   = 0.01;
	
	/**
	 * Values of the invoice row being printed; red_liste reads them, so they must be filled for
	 * each row before it is called.
	 */
	int     w_redbri               = 0;
	int     wold_redbri               = 0;
	int     w_sifpart               = 0;
	/**
	 * Partner code of the group currently being printed; PartnerHead and red_ukupnop print this
	 * value rather than w_sifpart, so it must change only after the previous group's subtotal is
	 * written.
	 */
	int     wold_sifpart               = 0;
	String     w_nazpart               = "";
	String     w_nazpart2               = "";
	String     w_oib                = "";
	String     w_ulpart               = "";
	int     w_sifmje               = 0;
	String     w_mjepart               = "";
	Date    w_datfak               ;
	Date    w_datdvo               ;
	Date    w_datupl               ;
	int     w_brofak               = 0;
	int     wold_brofak               = 0;
	String  w_opisfak                = "";
	int     w_broizv               = 0;
	int     w_rjeseno               = 0;
	double    w_iznos               = 0;
	double    w_nepdv                = 0;
	double    w_osnovica               = 0;
	double    w_pdv                = 0;
	double    w_placeno               = 0;

	/**
	 * Totals for the current partner; Report0 resets them on each partner change after red_ukupnop
	 * has printed them.
	 */
	double    wsp_iznos               = 0;
	double    wsp_nepdv                = 0;
	double    wsp_osnovica               = 0;
	double    wsp_pdv                = 0;
	double    wsp_placeno               = 0;

	/**
	 * Grand totals over all rows; they are never reset and are printed once by red_sveukupno.
	 */
	double    ws_iznos               = 0;
	double    ws_nepdv                = 0;
	double    ws_osnovica               = 0;
	double    ws_pdv                = 0;
	double    ws_placeno               = 0;
	
	int     wbrojac               = 0;
	
	/**
	 * Filled by Report0 from citaj_oj for the store code.
	 */
	String  w_nazivoj                = "";
	/**
	 * Issuer block printed at the top of every page by PageHead; citaj_partnera fills it once
	 * before the first PageHead.
	 */
	int     wv_sifpart               = 0;
	String  wv_nazpart               = "";
	String  wv_nazpart2               = "";
	String  wv_oib                = "";
	String  wv_ulpart               = "";
	int     wv_sifmje               = 0;
	String  wv_mjepart               = "";
	/**
	 * Konstruktor cita postavke, izradjuje PDF izvjestaj
	 * prema ulaznim parametrima i otvara ga.
	 * @param args ulazni parametri izvjestaja.
	 * @throws BMException
	 */

	public Vp07p03_8p(String[] args) throws BMException {

		// Arguments 0 to 6 are stored here and again in Report0, which also reads arguments 7 to
		// 17, so args must have at least 18 elements.
		w_poduzece    			= args[0];
		w_nivo    						= args[1];
		w_skladiste   				= args[2];
		w_trgovina   					= args[3];
		w_godina    			= args[4];
		w_status     					= args[5];
		w_operater 			        = args[6];

		try{
		    // Loads the settings into IniXml.opcije; a failure is only printed and construction
		    // continues with whatever the settings then return.
		    IniXml.IniXml();
		}catch (Exception ep) {
		    ep.printStackTrace();
		}

		// Each missing key comes back as "N/A", except dateFormat, which defaults to dd/MM/yyyy.
		databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");		 
		acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");		 
		dbDriver              = IniXml.opcije.get("dbDriver", "N/A");	 
		dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                = IniXml.opcije.get("dbUser", "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
		fontpath              = IniXml.opcije.get("fontpath", "N/A");
		fontpathb             = IniXml.opcije.get("fontpathb", "N/A");
		potpisfontpath        = IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// pdfDirectory is joined without a separator, so it must end with one; e.g. "out/" and
		// args[7] " 100 " give "out/PrometPoKupcima_-100.pdf". This name is kept only if temp file
		// creation below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +".pdf";	     
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			// createTempFile puts a generated part between the prefix and ".pdf" and creates the
			// file in pdfDirectory, so repeated runs get distinct files; the canonical path then
			// replaces the composed name.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
	    }
		catch(Exception sqle)
		{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		logoFile              = IniXml.opcije.get("logoFile", "N/A");
		logoX                 = IniXml.opcije.get("logoX", "N/A");
		logoY                 = IniXml.opcije.get("logoY", "N/A");
		logoposX              = IniXml.opcije.get("logoposX", "N/A");
		logoposY              = IniXml.opcije.get("logoposY", "N/A");
		logoOfset             = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset           =Float.parseFloat(logoOfset);
		try {
			// A4 page with margins in points: left 16, right 12, top 25, bottom 25.
			document = new Document(PageSize.A4, 16, 12, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// The page event handler is attached before open so it receives events for every page,
			// including the first.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Knjiga IRA - Promet po kupcima");
			// Report0 adds content, so the document must be open at this point.
			document.open();

			Report0(args);     // REPORT - listic
			// Closing writes out the PDF; Fun.run then receives the finished file's path.
			document.close();

 			String[] ppp = {sNameOfPdf};
	        Fun.run(ppp);

		}
		catch (BMException e)
		{
		    // con may still be null if the failure came before Report0 obtained it; the resulting
		    // exception is swallowed by the empty catch, and the original message is rethrown.
		    try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		catch(Exception e)
		{
		    try {con.close();} catch (Exception e1) {}
		    e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	
	/*  POCETAK POSLOVNE LOGIKE */
	private void Report0(String[] args) throws BMException {
		
		try{
			
			w_poduzece    			= args[0];
			w_nivo    						= args[1];
			w_skladiste   				= args[2];
			w_trgovina   					= args[3];
			w_godina    			= args[4];
			w_status     					= args[5];
			w_operater 			        = args[6];
			// Fun.Str2Int is used here, while the query parameters below parse the same year
			// through toInt, which throws on non-numeric text.
			w_godina_prijave			        = Fun.Str2Int(w_godina);

			// Argument layout: 7-8 partner code range, 9-10 invoice date range, 11-12 payment date
			// range, 13 date column flag, 14 year flag, 15 control flag, 16 difference threshold,
			// 17 comma-separated OJ list.
			w_sifpartod     = args[7].trim();
			w_sifpartdo     = args[8].trim();
			w_datumod     = args[9].trim();
			w_datumdo     = args[10].trim();
			w_datuplod     = args[11].trim();
			w_datupldo     = args[12].trim();
			w_fakdvo     = args[13].trim();
			w_bgodina     = args[14].trim();
			w_kontrola     = args[15].trim();
			w_epsilon     = args[16].trim();
			viseoj     = args[17].trim();

			
            i_sifpartod=Fun.Str2Int(w_sifpartod);
            i_sifpartdo=Fun.Str2Int(w_sifpartdo);
            // Dates are parsed with the configured dateFormat; the query later calls getTime on
            // each one, so every date argument must parse.
            d_datumod=Fun.Str2Date(w_datumod,dateFormat);
			d_datumdo=Fun.Str2Date(w_datumdo,dateFormat);
			d_datuplod=Fun.Str2Date(w_datuplod,dateFormat);
			d_datupldo=Fun.Str2Date(w_datupldo,dateFormat);
            
			// Only the exact text "1" turns a flag on; any other value, including "", leaves it
			// off.
			if(w_fakdvo.compareTo("1") == 0) {b_fak  = true;} else {b_fak  = false;}
			if(w_bgodina.compareTo("1") == 0) {b_godina  = true;} else {b_godina  = false;}
			if(w_kontrola.compareTo("1") == 0) {b_kontrola  = true;} else {b_kontrola  = false;}
			try {
			// A threshold that does not parse is reported through BMException with its own message
			// rather than the parser's.
			d_epsilon =  MyDouble.parseDouble(w_epsilon);
			} catch (Exception ep) {
			throw new BMException("Iznos razlike nije ispravan");	
			}
	        
			con = IniXml.getConnection();
			// viseoj is used when it is non-empty, otherwise the single store code; e.g. "3,5"
			// gives two entries. Each entry is later parsed by toInt, which trims, so "3, 5"
			// works, while an empty entry such as in "3,,5" throws.
			String[] ojList = (viseoj.length()>0?viseoj:w_trgovina.trim()).split(",");
			StringBuilder ojIn = new StringBuilder();
			// Builds one placeholder per OJ; for two entries the IN list becomes "?,?".
			for (int i = 0; i < ojList.length; i++) {
				ojIn.append(i == 0 ? "?" : ",?");
			}
			// One row per invoice. Each amount goes through iznosi_old with the invoice year and
			// the requested year: nepdv is the sum of six columns, osnovica and pdv of seven each.
			// placeno sums the matching payment rows within the payment date range and falls back
			// to 0 when there are none. The partner range is inserted as integer literals.
			String sql = "select  t1.redbri, t1.brofak, t1.opisfak, t1.datfak, t1.datdvo, t1.rjeseno, t1.sifpart, " +
							" iznosi_old( coalesce(t1.iznos,0), t1.godina::numeric, ?::numeric ) as iznos," +
							" iznosi_old( coalesce(t1.neoporez,0) + " +
													"    coalesce(t1.neizvoz,0) + " +
													"    coalesce(t1.neostalo,0) + " +
													"    coalesce(t1.nulaosn,0) + " +
													"    coalesce(t1.netuzem,0) + " +
													"    coalesce(t1.ne11b,0), t1.godina::numeric, ?::numeric ) as nepdv," +
							" iznosi_old( coalesce(t1.cl15osnov,0) + " +
													"    coalesce(t1.kposnov,0) + " +
													"    coalesce(t1.t5osnov,0) + " +
													"    coalesce(t1.t10osnov,0) + " +
													"    coalesce(t1.t23osnov,0) + " +
													"    coalesce(t1.t25osnov,0) + " +
													"    coalesce(t1.t13osnov,0), t1.godina::numeric, ?::numeric ) as osnovica," +
							" iznosi_old( coalesce(t1.cl15porez,0) + " +
													"    coalesce(t1.kpporez,0) + " +
													"    coalesce(t1.t5porez,0) + " +
													"    coalesce(t1.t10porez,0) + " +
													"    coalesce(t1.t23porez,0) + " +
													"    coalesce(t1.t25porez,0) + " +
													"    coalesce(t1.t13porez,0), t1.godina::numeric, ?::numeric ) as pdv," +
							" t2.nazpart1," +
							" t2.nazpart2," +
							" t2.ulpart," +
							" t2.sifmje," +
							" t2.oib," +
							" t4.nazmje," +
							" coalesce(sum(iznosi_old(coalesce(t3.placeno,0), t1.godina::numeric, ?::numeric )), 0) as placeno " +
					" from tira t1 left join tpartner t2 on " +
					"                 t2.poduzece=t1.poduzece " +
					"             and t2.sifpart=t1.sifpart " +
					"           left join tirup t3 on " +
					"                    t3.poduzece=t1.poduzece"+
					"   			     and t3.oj    =t1.oj"+
					"   			     and t3.godina=t1.godina"+
					"   			     and t3.redbri=t1.redbri"+
					"   			     and t3.datupl between ? and ? "+
					"           left join tmjesto t4 on " +
					"                t4.sifmje = t2.sifmje " +
					" where t1.poduzece = ?   and t1.oj  in ("+ojIn+") "+
					"   and t1.sifpart between "+i_sifpartod+" and "+i_sifpartdo ;
            // Adds the year filter only when the flag is on; the matching parameter is bound under
            // the same condition.
            if(b_godina){sql += " and t1.godina=?"; }		
            // The flag chooses whether the date range applies to datfak or datdvo; the same column
            // is used in the ordering and named in the PageHead period line.
            if(b_fak){sql += " and t1.datfak ";}else{sql += " and t1.datdvo ";}
            sql += " between ? and ?";		
            // Groups by all 17 selected columns before placeno, the 18th, which is the only
            // aggregate, so each invoice appears once with its payments summed.
            sql += " group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17 ";
            if(b_kontrola){
				// In control mode only invoices are kept where nepdv plus osnovica plus pdv
				// differs from iznos by at least the threshold; this adds four year parameters and
				// the threshold.
				sql += " having abs(  iznosi_old( coalesce(t1.neoporez,0) + " +
													"    coalesce(t1.neizvoz,0) + " +
													"    coalesce(t1.neostalo,0) + " +
													"    coalesce(t1.nulaosn,0) + " +
													"    coalesce(t1.netuzem,0) + " +
													"    coalesce(t1.ne11b,0), t1.godina::numeric, ?::numeric ) + " +
							" iznosi_old( coalesce(t1.cl15osnov,0) + " +
													"    coalesce(t1.kposnov,0) + " +
													"    coalesce(t1.t5osnov,0) + " +
													"    coalesce(t1.t10osnov,0) + " +
													"    coalesce(t1.t23osnov,0) + " +
													"    coalesce(t1.t25osnov,0) + " +
													"    coalesce(t1.t13osnov,0), t1.godina::numeric, ?::numeric ) + " +
							" iznosi_old( coalesce(t1.cl15porez,0) + " +
													"    coalesce(t1.kpporez,0) + " +
													"    coalesce(t1.t5porez,0) + " +
													"    coalesce(t1.t10porez,0) + " +
													"    coalesce(t1.t23porez,0) + " +
													"    coalesce(t1.t25porez,0) + " +
													"    coalesce(t1.t13porez,0), t1.godina::numeric, ?::numeric ) - " +
							" iznosi_old( coalesce(t1.iznos,0), t1.godina::numeric, ?::numeric ) ) >= ? ";
            	}		 

            // Sorting by partner first is what makes the control break in the loop below produce
            // one group per partner.
            sql += " order by  t1.sifpart, "+(b_fak?"t1.datfak":"t1.datdvo")+", t1.brofak";
			// A scrollable result is needed so the cursor can return before the first row after
			// that row has been read ahead.
			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
			int godina = toInt(w_godina);
			// Parameters are bound strictly in placeholder order: 5 years in the select list, the
			// 2 payment dates, the company, each OJ, the optional year, the 2 report dates, and in
			// control mode 4 years plus the threshold. For example, two OJs with both flags on
			// give 5+2+1+2+1+2+5 = 18 parameters.
			int p = 1;
			for (int i = 0; i < 5; i++) {
				stmt.setInt(p++, godina);
			}
			stmt.setDate(p++,new java.sql.Date(d_datuplod.getTime()));
			stmt.setDate(p++,new java.sql.Date(d_datupldo.getTime()));
			stmt.setInt(p++, toInt(w_poduzece));
			for (int i = 0; i < ojList.length; i++) {
				stmt.setInt(p++, toInt(ojList[i]));
			}
			if(b_godina){
				stmt.setInt(p++, godina);
			}
			stmt.setDate(p++,new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(p++,new java.sql.Date(d_datumdo.getTime()));
			if(b_kontrola){
				for (int i = 0; i < 4; i++) {
					stmt.setInt(p++, godina);
				}
				stmt.setDouble(p++,d_epsilon);
			}
            ResultSet rs = stmt.executeQuery();
			// An empty result stops the report with a message; the constructor then closes the
			// connection and rethrows.
			if (!rs.next())  {
				throw new BMException("Nema faktura\nu zadanom intervalu."); 
			}

			// The first row is read ahead only to seed wold_sifpart and the partner fields for the
			// first PartnerHead.
			wold_sifpart       	= Fun.myGetInt(rs,"sifpart");
			w_nazpart       	= Fun.myGetString(rs,"nazpart1").trim();
			w_nazpart2       	= Fun.myGetString(rs,"nazpart2").trim();
			w_ulpart       		= Fun.myGetString(rs,"ulpart").trim();
			w_mjepart       	= Fun.myGetString(rs,"nazmje").trim();
			w_oib       	= Fun.myGetString(rs,"oib").trim();
			w_sifmje       	= Fun.myGetInt(rs,"sifmje");
			// povratak na pocetak nakon citanja prvog partnera
			rs.beforeFirst();		
			
			// The issuer partner defaults to the company code; when Fun.GetChk returns 1 for
			// "Vp07p02_a", the store's owner partner is used instead, and a store without one
			// stops the report.
			wv_sifpart=Fun.Str2Int(w_poduzece);
			if(Fun.GetChk(con, w_poduzece, "Vp07p02_a", 1) == 1){
				wv_sifpart=citaj_trgpart(w_poduzece,w_trgovina);
			}
			// Must run before PageHead, which prints the wv_ fields that this call fills.
			citaj_partnera(w_poduzece,wv_sifpart);
			w_nazivoj=citaj_oj(w_poduzece,w_trgovina);
			// The first page starts with the page header and then the first partner's header,
			// using the fields seeded above.
			PageHead();
			PartnerHead();
			// On the first row w_sifpart equals the seeded wold_sifpart, so no empty subtotal is
			// printed before the first group.
			while (rs.next()) {
				w_sifpart       	= Fun.myGetInt(rs,"sifpart");
				if(w_sifpart != wold_sifpart){
					// The subtotal is printed before wold_sifpart and the wsp_ totals are
					// overwritten, because red_ukupnop reads those fields.
					red_ukupnop();
					w_nazpart       	= Fun.myGetString(rs,"nazpart1").trim();
					w_nazpart2       	= Fun.myGetString(rs,"nazpart2").trim();
					w_ulpart       		= Fun.myGetString(rs,"ulpart").trim();
					w_mjepart       	= Fun.myGetString(rs,"nazmje").trim();
					w_oib       	= Fun.myGetString(rs,"oib").trim();
					w_sifmje       	= Fun.myGetInt(rs,"sifmje");
					wold_sifpart = w_sifpart;
					wsp_iznos               = 0;
					wsp_nepdv                = 0;
					wsp_osnovica               = 0;
					wsp_pdv                = 0;
					wsp_placeno               = 0;
					PartnerHead();
				}

				w_brofak       	= Fun.myGetInt(rs,"brofak");
				w_redbri       	= Fun.myGetInt(rs,"redbri");
				w_opisfak       	= Fun.myGetString(rs,"opisfak").trim();
				w_datfak       	= Fun.myGetDate(rs,"datfak");
				w_datdvo       	= Fun.myGetDate(rs,"datdvo");
				w_rjeseno       	= Fun.myGetInt(rs,"rjeseno");
				w_iznos       	= Fun.myGetDouble(rs,"iznos");
				w_nepdv       	= Fun.myGetDouble(rs,"nepdv");
				w_osnovica       	= Fun.myGetDouble(rs,"osnovica");
				w_pdv       	= Fun.myGetDouble(rs,"pdv");
				w_placeno       	= Fun.myGetDouble(rs,"placeno");

				// The row is printed before its amounts are added, and red_liste reads only the w_
				// row fields.
				red_liste();

				wsp_iznos               += w_iznos;
				wsp_nepdv                += w_nepdv;
				wsp_osnovica               += w_osnovica;
				wsp_pdv                += w_pdv;
				wsp_placeno               += w_placeno;

				ws_iznos               += w_iznos;
				ws_nepdv                += w_nepdv;
				ws_osnovica               += w_osnovica;
				ws_pdv                += w_pdv;
				ws_placeno               += w_placeno;

			}
			// After the loop, the last partner's subtotal and the grand total remain to be
			// printed.
			red_ukupnop();
			red_sveukupno();

			rs.close();
			stmt.close();
		}
		catch (BMException e) {
			// The message is rewrapped in a new BMException without printing the stack trace
			// again.
			throw new BMException(e.getMessage());
		}
		catch(Exception e) {
		    e.printStackTrace();  
			throw new BMException(e.getMessage());
		}
	}

	/** 
	 * RETAINS THE RAPORT TABLE FORMAT
	 * @return Table.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Nine columns, whose relative widths sum to 100: invoice number, description, invoice
		// date, DVO date, non-taxable, base, VAT, amount and paid. Rows, subtotals and the issuer
		// block all use this layout, so their cells line up.
		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 5, 18, 9, 9, 10, 12, 11, 13, 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads rows that get fewer cells than columns, so a partly filled row still
		// completes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/** 
	 * RETAINS THE RAPORT TABLE FORMAT
	 * @return Table.
	 */
	private Table getTablePNaslov() throws BadElementException, DocumentException {

		// Three columns for the partner header: label, partner code and a wide details column.
		Table datatable = new Table(3);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 12, 8, 80 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/** 
	 * RETAINS THE RAPORT TABLE FORMAT
	 * @return Table.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// Single full-width column used for the centred title and note lines in PageHead.
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/** 
	 * IMA OKVIRE
	 * @return Table.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		// Uses the same widths as getTable so the column titles sit over the data columns.
		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 5, 18, 9, 9, 10, 12, 11, 13, 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// In the library's Rectangle constants, TOP is 1 and BOTTOM is 2, so 3 draws lines above
		// and below the header row and its cells.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/*ISPIS STAVKE FAKTURE */
	private void red_liste() {
		try{
		// The font is created on each call from fontpath with the Cp1250 encoding and embedding
		// turned on.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour9  = new Font(wtimes, 9, Font.NORMAL);

		// Grouped with two decimals in the default locale's symbols; e.g. 1234.5 prints as
		// "1,234.50" in an English locale.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

		Table datatable = getTable();
		Cell cell = null;
		int hdld = 8; 

		cell = new Cell(new Phrase(w_brofak+"", cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    // The second column shows the entry number after a slash, followed by the invoice
	    // description.
	    cell = new Cell(new Phrase("/"+w_redbri+" - "+w_opisfak, cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(Fun.FormatDate(w_datfak), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(Fun.FormatDate(w_datdvo), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_iznos.format(w_nepdv ), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_iznos.format(w_osnovica ), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_iznos.format(w_pdv ), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_iznos.format(w_iznos ), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    // Outside control mode, the amount cell is shaded when the parts do not add up. E.g. nepdv
	    // 0, osnovica 100, pdv 25 and iznos 125.02 give a difference of 0.02, which is at least
	    // 0.01, so the cell turns grey. In control mode every listed row already differs, so
	    // nothing is shaded.
	    if(!b_kontrola && Math.abs(w_nepdv + w_osnovica + w_pdv - w_iznos) >= d_epsilon){cell.setGrayFill(0.8f);}
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_iznos.format(w_placeno ), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdld);
	    datatable.addCell(cell);

	    // If the row does not fit above the 12-point margin, a new page is started and both page
	    // and partner headers are repeated before the row is added.
	    if(! writer.fitsPage(datatable, 12)){
			document.newPage();
            PageHead();
            PartnerHead();
        }
		document.add(datatable);		
		}
		catch (Exception e) {
		    e.printStackTrace();
	    }
	}
	
	/**
	 * Reads wold_sifpart and the wsp_ totals, so Report0 must call it before switching to the next
	 * partner.
	 */
	private void red_ukupnop() {
		/*ISPIS UKUPNO PARTNERA*/
		try{
		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
        Font cour9b  = new Font(wtimes, 9, Font.BOLD);
        
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		Table zagtable1 = getTable();
       
		Phrase pl=new Phrase(Fun.Convert("Ukupno za partnera : " + wold_sifpart), cour9b);
		Cell cellz2 = new Cell(pl);   
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(4);
		// Border 1 is the top edge, drawing a line above the subtotal figures.
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(wsp_nepdv ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(wsp_osnovica ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(wsp_pdv ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(wsp_iznos ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(wsp_placeno ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		zagtable1.addCell(cellz2);

		// The label spans seven columns, so the balance lands in the amount column; an empty ninth
		// cell completes the row.
		pl=new Phrase(Fun.Convert("Saldo : " ), cour9b);
		cellz2 = new Cell(pl); 
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setColspan(7);
		cellz2.setLeading(9);
		zagtable1.addCell(cellz2);

		// Balance is the amount minus the amount paid; e.g. 125.00 - 100.00 prints 25.00.
		cellz2= new Cell(new Phrase(f_iznos.format(wsp_iznos - wsp_placeno ), cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(9);
		zagtable1.addCell(cellz2);
		
		cellz2= new Cell(new Phrase("", cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(9);
		zagtable1.addCell(cellz2);
		           
		// On a page break only the page header is repeated, because the subtotal closes its
		// partner group.
		if(! writer.fitsPage(zagtable1, 12)){
			document.newPage();
            PageHead();
        }
		document.add(zagtable1);
		}
		catch (Exception e) {
		    e.printStackTrace();
	    }
	}
	
	/**
	 * Same layout as the partner subtotal, using the ws_ grand totals in 10-point type.
	 */
	private void red_sveukupno() {
		/*ISPIS UKUPNOG IZVJESTAJA*/
		try{
		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
        Font cour9b  = new Font(wtimes, 9, Font.BOLD);
        Font cour10b  = new Font(wtimes, 10, Font.BOLD);
        
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		Table zagtable1 = getTable();
       
		Phrase pl=new Phrase(Fun.Convert("Sveukupno : " ), cour10b);
		Cell cellz2 = new Cell(pl);
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(4);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_nepdv ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_osnovica ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_pdv ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_iznos ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_placeno ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setBorder(1);
		cellz2.setLeading(12);
		zagtable1.addCell(cellz2);

		pl=new Phrase(Fun.Convert("Saldo : " ), cour10b);
		cellz2 = new Cell(pl); 
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setColspan(7);
		cellz2.setLeading(10);
		// Border 2 is the bottom edge, drawing a line under the final balance row.
		cellz2.setBorder(2);
		zagtable1.addCell(cellz2);

		cellz2= new Cell(new Phrase(f_iznos.format(ws_iznos - ws_placeno ), cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(10);
		cellz2.setBorder(2);
		zagtable1.addCell(cellz2);
		
		cellz2= new Cell(new Phrase("", cour9b));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz2.setLeading(10);
		cellz2.setBorder(2);
		zagtable1.addCell(cellz2);
		           
		// On a page break the partner header is repeated too, showing the last partner's data that
		// is still in the fields.
		if(! writer.fitsPage(zagtable1, 12)){
			document.newPage();
            PageHead();
            PartnerHead();
        }
		document.add(zagtable1);
		}
		catch (Exception e) {
		    e.printStackTrace();
	    }
	}
	
	/**
	 * Prints the label, wold_sifpart and a details line; the second name and its comma are added
	 * only when nazpart2 is not empty.
	 */
	private void PartnerHead() {


	   /*PRIKAZ NASLOVA */
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b  = new Font(wtimes, 9, Font.BOLD);
			Table zagtable1 = getTablePNaslov();

			Cell cellz = new Cell(new Phrase("PARTNER:", cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(2);
		    zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(wold_sifpart+" ", cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(2);
		    zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(w_nazpart+(w_nazpart2.compareTo("") != 0 ? ", "+w_nazpart2 : "")
					+", "+w_ulpart+", "+w_sifmje+" "+w_mjepart+", OIB: "+w_oib, cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		     zagtable1.addCell(cellz);
		  
		    // On a page break only PageHead is called; this method then adds its own table below
		    // the new page header.
		    if(! writer.fitsPage(zagtable1, 12)){
				document.newPage();
	            PageHead();
	        }
	        document.add(zagtable1);
	    }
		catch (Exception e) {
		    e.printStackTrace();
	    }
	}
	
	/**
	 * Trims and then parses strictly, so empty or non-numeric text throws NumberFormatException.
	 */
	private static int toInt(String s) {
		return Integer.parseInt(s.trim());
	}

	/**
	 * Returns the name of the organisational unit at level 10 for the company and unit code. A
	 * missing unit returns a message naming that code, and a column read error returns the error
	 * text as the name. Query errors are printed and rethrown as BMException. It relies on con
	 * having been set by Report0.
	 */
	public String citaj_oj(String poduzece,  String oj) throws BMException
	{
		String nazoj="";
		try
		{
			String sql = " select nazorgj "+
			               " from torgjed "+
						   " where poduzece = ?" +
						   "   and   nivoorg  = 10"+
						   "   and   siforgj  = ?";
		
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, toInt(poduzece));
	        stmt_read.setInt(2, toInt(oj));
	        ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try {nazoj = Fun.myGetString(rs, "nazorgj");}
				catch (Exception sqle) { nazoj = sqle.getMessage(); }
			}else
			{
				nazoj = Fun.Convert("Ne postoji OJ " + oj + " za nivo 10");
			}
			rs.close();
			stmt_read.close();
			return nazoj;
		}
		catch(Exception sqle)
		{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
	    }
	}
    
	/**
	 * Called at the start of the report and after every forced page break, so everything it prints
	 * comes from fields that are already set: the wv_ issuer data, the date arguments and the
	 * flags.
	 */
	private void PageHead() {


		   /*PRIKAZ NASLOVA */
			try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour9b  = new Font(wtimes, 9, Font.BOLD);
            Font cour10  = new Font(wtimes, 10, Font.NORMAL);
            Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);

            
			Table table = getTable();
			
			Cell cellnaslov = new Cell(new Phrase(wv_nazpart, cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6); 
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
			
		    // The date printed in the heading is the current date at the time of printing, not a
		    // report argument.
		    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),"dd.MM.yyyy"), cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setColspan(3);
		    cellnaslov.setLeading(10);
		    table.addCell(cellnaslov);
			
			if(wv_nazpart2.compareTo("") != 0){
				cellnaslov = new Cell(new Phrase(wv_nazpart2, cour9b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cellnaslov.setColspan(9); 
				cellnaslov.setLeading(10);
				table.addCell(cellnaslov);
 			}			
			cellnaslov = new Cell(new Phrase(wv_ulpart, cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setColspan(9); 
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(wv_sifmje+" "+wv_mjepart, cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setColspan(9); 
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("OIB: "+wv_oib, cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setColspan(9); 
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
            document.add(table); 			

        	Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("PROMET PO KUPCIMA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    // The negative offset moves the title up by 50 points toward the issuer block above
		    // it.
		    tablenaslov.setOffset(-50);
            
            document.add(tablenaslov); 
            
            tablenaslov = getTableNaslov();
            // Names the date column chosen by the flag, so the heading shows whether invoice or
            // DVO dates were filtered.
            cellnaslov = new Cell(new Phrase("Za razdoblje od  " + Fun.FormatDate(d_datumod,stdateFormat) 
					+ " do  " + Fun.FormatDate(d_datumdo,stdateFormat)+" (po datumu "+(b_fak?"fakure":"DVO-a")+")", cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(9);
		    tablenaslov.addCell(cellnaslov);

		    cellnaslov = new Cell(new Phrase("Za uplate od  " + Fun.FormatDate(d_datuplod,stdateFormat) 
					+ " do  " + Fun.FormatDate(d_datupldo,stdateFormat), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(9);
		    tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov); 

            tablenaslov = getTableNaslov();
            String napomena = "";
            // The note states whether the year filter was applied and, when an OJ list was given,
            // lists it as passed.
            if(b_godina){
            	napomena = "Podaci iz godine prijave";
            }else{
            	napomena = "Podaci iz svih godina";
            }
            if(viseoj.length()>0){
            	napomena += ", za OJ ("+viseoj+")";
            }
			cellnaslov = new Cell(new Phrase(napomena, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(9);
            tablenaslov.addCell(cellnaslov); 
            // In control mode an extra line names the threshold used in the query.
            if(b_kontrola){
				cellnaslov = new Cell(new Phrase("Stavke sa neispravnim iznosima (razlika >= "+d_epsilon+")", cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(9);
	            tablenaslov.addCell(cellnaslov); 
            }            
            document.add(tablenaslov); 
            
		    // The bordered column titles close the page header, so data rows follow directly below
		    // them.
		    Table zagtable1 = getTableZaglavlje1();
			Cell cellz      = new Cell(new Phrase("IFA", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     zagtable1.addCell(cellz);
			cellz      = new Cell(new Phrase("Opis", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		     zagtable1.addCell(cellz);
			cellz      = new Cell(new Phrase("Dat.Fakt.", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    zagtable1.addCell(cellz);
			cellz      = new Cell(new Phrase("Dat.DVO", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    zagtable1.addCell(cellz);

			cellz      = new Cell(new Phrase("Neoporezivo", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

			cellz      = new Cell(new Phrase("Osnovica", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

			cellz      = new Cell(new Phrase("Pdv", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

			cellz      = new Cell(new Phrase("Iznos", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

			cellz      = new Cell(new Phrase("Pla\u0107eno", cour9b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

			document.add(zagtable1);
		}
		catch (Exception e) {
		    e.printStackTrace();
	    }
	}


	 /**
	  * Fills the wv_ issuer fields for the given partner. When no row is found, it sets a
	  * placeholder name and empty values; a column read error puts the error text into wv_nazpart.
	  * It returns true whenever no exception occurs, and query errors are printed and rethrown as
	  * BMException.
	  */
	 public boolean citaj_partnera(String poduzece, int sifpart) throws BMException
		{
			try
			{
				String sql = " select t1.nazpart1, "+
				       "       t1.nazpart2 , "+
				       "        t1.ulpart , "+
				       "        t1.sifmje , "+
				       "        t3.nazmje , "+
				       "        t1.pdvbroj,"+
				       "        t1.oib"+
				       "        from tpartner t1 left join tmjesto t3 on "+
				       "                 t3.sifmje = t1.sifmje "+
				       " where t1.poduzece = ?" +
				       "   and   t1.sifpart  = ?";
			
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, toInt(poduzece));
		        stmt_read.setInt(2, sifpart);
		        ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
					try {
						    wv_nazpart = Fun.myGetString(rs, "nazpart1").trim();
						    wv_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
						    wv_ulpart = Fun.myGetString(rs, "ulpart").trim();
						    wv_sifmje = Fun.myGetInt(rs, "sifmje");
                            wv_mjepart = Fun.myGetString(rs, "nazmje").trim();
                            wv_oib = Fun.myGetString(rs, "oib").trim();
					   } catch (Exception sqle) 
					   { 	
						  wv_nazpart = sqle.getMessage(); 
					   }
				}else
				{
					wv_nazpart = "Nije na\u0161ao partnera";
					wv_nazpart2 = "";
					wv_ulpart = "";
					wv_sifmje = 0;
                    wv_mjepart = "";
                    wv_oib = "";
				}
				rs.close();
				stmt_read.close();
				return true;
			}
			catch(Exception sqle)
			{
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
            }
		}

	 /**
	  * Returns the partner code stored for the store. A missing store raises BMException; the
	  * catch below catches that as well, prints it and rethrows it with the same message.
	  */
	 public int citaj_trgpart(String poduzece, String trgovina) throws BMException
		{
		 	int sifpart=0;
			try
			{
				String sql = " select sifpart  "+
				               " from ttrgovin "+
							   " where poduzece = ?" +
							   "   and   siftrg   = ?";
			
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, toInt(poduzece));
		        stmt_read.setInt(2, toInt(trgovina));
		        ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
					sifpart = Fun.myGetInt(rs, "sifpart");
				}else
				{
					throw new BMException("Prijavite vlasnika u unosu trgovina");
				}
				rs.close();
				stmt_read.close();
				return sifpart;
			}
			catch(Exception sqle)
			{
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
            }
		}
	 
}
