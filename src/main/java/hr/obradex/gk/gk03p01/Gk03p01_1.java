/*
 * Builds a konto card report from tdnev rows for one poduzece and oj over a date range, either as
 * a PDF table or, when an output file name is given, as a semicolon-separated text file. The
 * constructor reads IniXml options and 23 positional arguments, parses the dates, opens an iText
 * A4 Document on a temp file and calls Report0, then opens the PDF with Fun.run unless CSV output
 * was chosen. Report0 runs the query and walks rows ordered by konto, writing each row and calling
 * KontoHead, DonosRJ, SaldoRJ, SaldoKonto and SaldoUkupno at group breaks. The shared flags
 * hdpage, hdkonto and hddonos decide when a page head, konto head or donos line must be written
 * again.
 */
package hr.obradex.gk.gk03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * Settings, arguments, the open Document, its writer and the database connection are kept as
 * fields so the report methods share them without passing them around; all the work happens inside
 * the constructor.
 */
public class Gk03p01_1 { 
    // variable declaration
    Document document = null;
    /**
     * The writer's fitsPage checks decide where the report breaks to a new page.
     */
    PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf  = "";
    String acrobatpath = "";
    String pdfDirectory = ""; 
    String  dbDriver = ""; 
    String  dbUrl = ""; 
    String  dbUser = ""; 
    String  dbPassword = ""; 
    String  logoFile = ""; 
    String  logoX = ""; 
    String  logoY = ""; 
    String  logoposX = ""; 
    String  logoposY = ""; 
    String  logoposXr = ""; 
    String  logoposYr = ""; 
    String  logoOfset = ""; 
    String  fontpath = ""; 
    String  fontpathb = ""; 
    /**
     * Parsed from the logoOfset option in the constructor and used by PageHead as the offset of
     * the title table below the logo.
     */
    float F_logoOfset = 0; 

    JComboBox  sortCombo; 
    /**
     * Opened in Report0 and also used by GetNazivOJ and GetNazivP, so those lookups only work
     * after Report0 has connected; the constructor closes it afterwards.
     */
    Connection con;
    /**
     * Statement and cursor for the donos sums; created in Report0 only when bdonos is set, then
     * advanced forward by DonosRJ across its calls.
     */
    PreparedStatement stmtdon = null;
    ResultSet rsdon = null;
    /**
     * Prefix for the temp PDF file name.
     */
    String naziv_liste = "KontokarticaGK_";
    

    //GUI variable declaration
	String w_poduzece = "0";
	/**
	 * These fields are filled from args[0] to args[22] in the constructor; they stay strings and
	 * are either spliced into SQL, bound as parameters or compared to "1" as flags.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	String w_datumod = "";
	String w_datumdo = "";
	String w_sort = "";
	/**
	 * w_konta holds konto values separated by ',' (quote, comma, quote) and is split that way in
	 * Report0; when it is non-empty, w_odkonta and w_dokonta are ignored.
	 */
	String w_konta = "";
	
	/**
	 * w_radnej holds rj numbers separated by ", " and is bound as an int4 array; when it is
	 * non-empty, w_odrj and w_dorj are ignored.
	 */
	String w_radnej = "";
	String w_odkonta = "";
	String w_dokonta = "";
	String w_odrj = "";
	String w_dorj = "";
	
	/**
	 * Each of these flag strings turns on its boolean below only when it is exactly "1"; any other
	 * value, including "", leaves it off.
	 */
	String w_fnovastr = "";
	String w_fdonos = "";
	String w_fopis = "";
	String w_fsumrj = "";
	String w_fnazpart = "";
	String w_fnazivrj = "";
	/**
	 * A non-empty w_outFile switches the report to CSV output and is the path the rows are written
	 * to.
	 */
	String w_outFile = "";
    
    /**
     * Line end for CSV rows is taken from the platform, so the file gets \r\n on Windows and \n
     * elsewhere.
     */
    String CRLF = System.getProperty("line.separator");
    
    boolean bnovastr = false;
    boolean bdonos = false;
    boolean bopis = false;
    boolean bsumrj = false;
    boolean bnazpart = false;
    boolean boutfile = false;
    boolean bnazivrj = false;
    
    Date wd_datumod;
    Date wd_datumdo;
    
    /**
     * Calendar years of wd_datumod and wd_datumdo; the main query uses both to cover a range that
     * crosses a year end, while the donos query reads only year w_godod.
     */
    int  w_godod = 0;
    int  w_goddo = 0;
    
    /**
     * hdpage turns true after PageHead and is never reset, so the page head is written once.
     * hdkonto is set by KontoHead and cleared by a standalone SaldoKonto or SaldoUkupno. hddonos
     * is set by DonosRJ and cleared by a standalone SaldoRJ or SaldoKonto, which makes the next
     * row write a fresh donos line.
     */
    boolean hdpage = false;
    boolean hdkonto = false;
    boolean hddonos = false;
    
    /**
     * stdateFormat formats the dates shown in the PDF, while dateFormat, read from options, parses
     * the incoming date arguments.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    
    Gk03p01 parent = null;
    /**
     * Non-zero when konto values are 8 characters wide; otherwise 6 is used as the konto width in
     * the CSV cut and in RFormat calls.
     */
    int w_konto8 = 0; 
    
    
    
    /**
     * Running totals for the CSV export; PisiRec resets them whenever konto differs from
     * ucsv_konto, so they always total one konto. The initial null forces a reset on the first
     * row.
     */
    double  ucsv_dug = 0;
    double  ucsv_pot = 0;
    double  ucsv_saldo = 0;
    String  ucsv_konto = null;
      
    // BOJE
    Color   color_a1;
    /**
     * Colours come from FunColor after Init_Color for the poduzece; several of the paired fields
     * hold the same FunColor value.
     */
    Color   color_b1;
    Color   color_c1;
    Color   color_d1;
    Color   color_e1;
    Color   color_f1;
    
    Color   color_b2;
    Color   color_c2;
    
    Color   color_b3;
    Color   color_c3;
    
    Color   border_color;

    /**
     * Does the whole job: reads options, copies args (at least 23 elements are needed, otherwise
     * an ArrayIndexOutOfBoundsException), validates dates, builds the PDF through Report0 and
     * shows it. Bad or reversed dates raise BMException before any file is created; a BMException
     * from Report0 closes the connection and is rethrown, while other exceptions in the document
     * phase are only printed.
     */
    public Gk03p01_1(String[] args, Gk03p01 prnt) throws BMException {
    	
    	parent = prnt; // adresa frame-a koji poziva za dodatne podatke
    	if(prnt != null)
    		w_konto8 = parent.w_konto8;
    	
        try {           
            // IniXml is loaded before any option is read; a load failure is only printed and the
            // constructor continues.
            IniXml.IniXml();  
        } catch (Exception ep) {  ep.printStackTrace();}
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath = IniXml.opcije.get("acrobatpath","nema");

        dbDriver = IniXml.opcije.get("dbDriver","nema");
        dbUrl = IniXml.opcije.get("dbUrl","nema");
        dbUser = IniXml.opcije.get("dbUser","nema");
        dbPassword = IniXml.opcije.get("dbPassword","nema");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        //naziv izlazne datoteke PDF  CSV       
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

		w_datumod = args[7];
		w_datumdo = args[8];
		w_sort = args[9];
		w_konta = args[10];
		
		w_radnej = args[11];
		w_odkonta = args[12];
		w_dokonta = args[13];
		w_odrj = args[14];
		w_dorj = args[15];
		
		w_fnovastr = args[16];
		w_fdonos = args[17];
		w_fopis = args[18];
		w_fsumrj = args[19];
		w_fnazpart = args[20];
		w_outFile = args[21];

		w_fnazivrj = args[22];
	    // Init_Color takes the poduzece as an int, so a non-numeric args[0] throws
	    // NumberFormatException out of the constructor.
	    FunColor.Init_Color(Integer.parseInt(w_poduzece));
	    
		color_a1 = FunColor.Color_f_2;
		color_b1 = FunColor.Color_b_1;
		color_c1 = FunColor.Color_c_1;
		color_d1 = FunColor.Color_d_1;
		color_e1 = FunColor.Color_e_1;
		color_f1 = FunColor.Color_f_1;
		
		color_b2 = FunColor.Color_d_1;
		color_c2 = FunColor.Color_d_1;
		
		color_b3 = FunColor.Color_e_1;
		color_c3 = FunColor.Color_e_1;
			    
		border_color = FunColor.Color_Border;
	
		 
		// The flag strings must be exactly "1", whereas boutfile turns on for any non-empty
		// w_outFile.
		if(w_fnovastr.compareTo("1") == 0)
		    	bnovastr = true;
		if(w_fdonos.compareTo("1") == 0)
	    	bdonos = true;
		if(w_fopis.compareTo("1") == 0)
	    	bopis = true;
	    if(w_fsumrj.compareTo("1") == 0)
	    	bsumrj = true;
		if(w_fnazpart.compareTo("1") == 0)
	    	bnazpart = true;
	    if(w_outFile.compareTo("") != 0)
	    	boutfile = true;
		if(w_fnazivrj.compareTo("1") == 0)
	    	bnazivrj = true;
	    
	    
	    // Both dates are parsed with the configured dateFormat; unparsable text raises a separate
	    // BMException for each date, and a start after the end is rejected while equal dates pass.
	    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	    try {
	    	wd_datumod = df.parse(w_datumod);
		}catch(Exception ep) {
			 throw new BMException(Fun.Convert("Unesi po~etni datum"));	    	
		}
	    try {
	    	wd_datumdo = df.parse(w_datumdo);
		}catch(Exception ep) {
			 throw new BMException(Fun.Convert("Unesi krajnji datum"));	    	
		}
	    if(wd_datumod.after(wd_datumdo)) {
			 throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));	    	
	    }
	    // Only the years are kept; a range that crosses one year end gives w_godod one less than
	    // w_goddo.
	    GregorianCalendar datgod = new GregorianCalendar();
	    datgod.setTime(wd_datumod);
	    w_godod = datgod.get(Calendar.YEAR);
	    datgod.setTime(wd_datumdo);
	    w_goddo = datgod.get(Calendar.YEAR);
	    

		 
		// createTempFile inserts a unique part between naziv_liste and .pdf inside pdfDirectory,
		// so separate runs do not overwrite each other's PDF; failures are printed and the
		// fallback name stays.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
	    	pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
	    	}
			catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	    } 
        logoFile = IniXml.opcije.get("logoFile","nema");
        logoX = IniXml.opcije.get("logoX","nema");
        logoY = IniXml.opcije.get("logoY","nema");
        logoposX =  IniXml.opcije.get("logoposX","nema");
        logoposY =  IniXml.opcije.get("logoposY","nema");
        logoposXr =  IniXml.opcije.get("logoposXr","nema");
        logoposYr =  IniXml.opcije.get("logoposYr","nema");
        logoOfset = IniXml.opcije.get("logoOfset","nema");
        fontpath = IniXml.opcije.get("fontpath","nema");
        fontpathb = IniXml.opcije.get("fontpathb","nema");
		// Float.parseFloat throws NumberFormatException when logoOfset is missing or not numeric,
		// and this runs outside the try, so the constructor fails before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // A4 with margins 26 left and right, 25 top and bottom; the page events are registered
            // before open so they apply from the first page.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

            writer.setPageEvent(events);
            document.addAuthor("Example Software");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Listanje konto kartica");
            document.open();

            // Report0 must run between open and close; it leaves the connection open for the name
            // lookups, so it is closed here afterwards.
            Report0();
            document.close();
			try {
	            con.close();
			    }
	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }  
            // In CSV mode nothing is shown; otherwise Fun.run receives the PDF path as its only
            // argument.
            if(!boutfile) {
                String ppp[] = new String[1];
                ppp[0] = sNameOfPdf;
                Fun.run(ppp);
        }
        }
        catch (BMException ep) {
        	// The connection is closed before the message is rethrown in a new BMException, so the
        	// caller sees only the message text.
        	if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        	throw new BMException(ep.getMessage());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
   
// *****************************************************************************************
// Kreiranje PDF Konto kartice
// *****************************************************************************************
    private void Report0() throws BMException {

        //Ispis
        long	w_nalog = 0;
        String	w_konto = "";
        String	w_nazkon = "";
        int		w_oznaka = 0;
        int		w_simbol = 0;
        double	w_iznos = 0;
        int		w_rj = 0;
        String  w_nazrj = "";
        Date	w_dknjiz = null;
        String	w_opis = "";
        

        // w_okonto and w_ods hold the previous row's konto and rj. Running totals are kept per rj
        // group (w_ods*), per konto (w_ook*) and over the whole report (w_ouk*); w_osaldo and
        // w_osaldoP are holders that DonosRJ fills with the donos amounts.
        String	w_okonto = "";
        int 	w_ods = 0;
        double 	w_odsprometd = 0;
        double 	w_odsprometp = 0;
        double 	w_ookprometd = 0;
        double 	w_ookprometp = 0;
        
        double 	w_oukprometd = 0;
        double 	w_oukprometp = 0;
        
        Doumble w_osaldo = new Doumble();
        Doumble w_osaldoP = new Doumble();
        
        boolean ima_hd = false;
        
        // Builds and runs the selection, then either streams CSV rows and returns or writes the
        // PDF body. Any exception inside is rethrown as BMException, so the constructor's
        // BMException handler closes the connection.
        try {
            // Fonts are loaded from the fontpath option with CP1250 encoding and embedded; each
            // helper method loads its own copy.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times7 = new Font(wtimes, 7, Font.NORMAL);

	        // Row amounts use this grouping pattern with two decimals; the summary methods use
	        // their own shorter pattern.
	        DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
	        String strsql = "";

	        // Year filter: rows of year w_godod are taken with any simbol, and rows of later years
	        // up to w_goddo only when simbol is not 1, so within a single year the second branch
	        // never applies. poduzece, the years and oj are spliced in as text; only the dates and
	        // the filters below are bound as parameters.
	        strsql = "select t1.*,"
		   + "        t2.nazkon,"
		   + "        t3.nazorgj  "
		   
		   + " from tdnev t1 "
		   
		   + "       left join tkontpl t2 on "
		   + "              t2.poduzece  = t1.poduzece and "
		   + "            t2.godina    = t1.godina and "
		   + "            t2.oznaka    = 2  and "
		   + "            t2.konto     = t1.konto "
		   
		   + "\t       left join torgjed t3 on "
		   + "               t3.poduzece  = t1.poduzece and "
		   + "            t3.nivoorg   = 50 and "
		   + "            t3.siforgj   = t1.rj "

			 + "  where t1.poduzece = " + w_poduzece
			 + "   and ((t1.godina = " + w_godod + " ) or (t1.simbol<>1 and t1.godina > " + w_godod + ")) " 
			 + "   and t1.godina  <= " + w_goddo
			 + "   and t1.oj       = " + w_trgovina
	         + "   and t1.dknjiz between ? and ? ";

	        // Each filter appended here adds a ? placeholder, and the binding code after the
	        // connect step adds values in the same order (konto list or bounds, then rj list or
	        // bounds); changing one side without the other shifts every later parameter.
	        if (w_konta.compareTo("") != 0) {
	            strsql = strsql + " and t1.konto = any(?)";
	        } else {
		        if(w_odkonta.compareTo("") != 0) { // od konta
		            strsql = strsql + " and t1.konto >= ?";
		        }
		        if(w_dokonta.compareTo("") != 0) { // do
		        	strsql = strsql + " and t1.konto <= ?";
		        }
	        }
	        if (w_radnej.compareTo("") != 0) {
	            strsql = strsql + " and t1.rj = any(?)";
	        } else {
		        if(w_odrj.compareTo("") != 0) { // od rj
		            strsql = strsql + " and t1.rj >= ?";
		        }
		        if(w_dorj.compareTo("") != 0) { // do
		            strsql = strsql + " and t1.rj <= ?";
		        }
	        }
	        
	        // Rows are ordered by konto, then by rj when bsumrj is set, then by w_sort, which is
	        // appended as raw SQL and must be a non-empty order-by tail.
	        strsql = strsql + " order by t1.konto, ";

	        if(bsumrj)
	        	strsql = strsql + "t1.rj, ";
	        
	        strsql = strsql + w_sort;
	        
        // Konektovanje na bazu
        try {
            // A connect failure is only printed; con stays null, so prepareStatement below throws
            // and the outer handler turns that into a BMException.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }   

        // A scroll-insensitive cursor allows the beforeFirst call on the result.
        PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
        stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
        // popis ili granice konta pa rj idu kao parametri iza datuma
        int parIdx = 3;
        // Example: with w_konta set and both w_odrj and w_dorj set, the konto array is parameter
        // 3, w_odrj is 4 and w_dorj is 5.
        if (w_konta.compareTo("") != 0) {
            // A w_konta of A','B splits into {A, B}, matched with = any(?) as a varchar array.
            stmt.setArray(parIdx++, con.createArrayOf("varchar", w_konta.split("','")));
        } else {
            if(w_odkonta.compareTo("") != 0)
                stmt.setString(parIdx++, w_odkonta);
            if(w_dokonta.compareTo("") != 0)
                stmt.setString(parIdx++, w_dokonta);
        }
        if (w_radnej.compareTo("") != 0) {
            // A w_radnej of "10, 20" splits into {"10", "20"} for the int4 array; the rj bounds in
            // the else branch are bound as strings.
            stmt.setArray(parIdx++, con.createArrayOf("int4", w_radnej.split(", ")));
        } else {
            if(w_odrj.compareTo("") != 0)
                stmt.setString(parIdx++, w_odrj);
            if(w_dorj.compareTo("") != 0)
                stmt.setString(parIdx++, w_dorj);
        }
        Fun.MyDebug(stmt.toString());
        ResultSet rs = stmt.executeQuery();	
		rs.beforeFirst();  

		// CSV mode writes a fixed header and one line per row through PisiRec, then returns before
		// any PDF content or donos query; text is written in the platform default charset by
		// getBytes.
		if(boutfile) {
		    DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
		    String rec = "Konto;Simbol;Nalog;\"Datum Knjizenja\";Opis;\"Oznaka 1=D 2=P\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";Saldo;\"Mjesto Troska\"" + CRLF;
		    outstream.write(rec.getBytes());
		    
			while (rs.next()){
				PisiRec(rs,outstream);
			}
		    outstream.close();
	        rs.close();
	        stmt.close();
	        return;			
		}
	
	
    // The donos query sums, per konto and rj, the amounts of year w_godod booked before
    // wd_datumod, oznaka 1 into prometd and every other oznaka into prometp. Its konto, rj order
    // lets DonosRJ move through it forward only.
    if(bdonos == true) {   // Ucitaj podatke za donos
          String strdon = "";

          strdon = "select konto,rj,"
   			 + "        sum(case when oznaka=1 then iznos else 0.00 end) as prometd,"  
   			 + "        sum(case when oznaka!=1 then iznos else 0.00 end) as prometp" 
    		 + "   from tdnev"
     		 + "  where "
    		 + "       poduzece = " + w_poduzece
   			 + "   and godina   = " + w_godod
   			 + "   and oj       = " + w_trgovina
   			 + "   and dknjiz < ? "
   			 + " group by konto, rj"
   			 + " order by konto, rj";   

           stmtdon = con.prepareStatement(strdon,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
           stmtdon.setDate(1, new java.sql.Date(wd_datumod.getTime()));
           rsdon = stmtdon.executeQuery();	
    }
		
        Cell 		cell = null;
        Table 		datatable = null;


        
        hdpage = false;
        int  rednibroj = 0;
        
		// Each row becomes its own one-row table so fitsPage can decide before each add whether to
		// break the page; rednibroj numbers rows within the current group.
		while (rs.next()){
			datatable = getTable(bopis);
			datatable.setOffset(-4f);
			w_konto = Fun.myGetString(rs,"konto");
			w_rj = Fun.myGetInt(rs,"rj");
			rednibroj ++;
			// A group break happens when konto or rj differs from the previous row. The first row
			// has w_ods 0, so no rj total is written; later breaks close the rj group (SaldoRJ
			// only with bsumrj) and, on a konto change, the konto group.
			if((w_konto.compareTo(w_okonto) != 0) || (w_rj != w_ods)) {
				if(w_ods != 0) {
			      	if(bsumrj) {
				      	SaldoRJ(null, w_odsprometd, w_odsprometp, w_ods, w_nazrj, w_okonto, w_nazkon);
				      	rednibroj = 1; // kad se dodaje saldo pocni novo
			      	}
			      	// The per-rj running totals restart at every group break even when bsumrj is
			      	// off, so the total columns always run within one konto and rj.
			      	w_odsprometp = 0;
			        w_odsprometd = 0;
				}
				
				// Ako je promijenjeno konto
				if (w_konto.compareTo(w_okonto) != 0 && w_okonto.compareTo("") != 0) {
					// Called with null so it writes its own table and clears hdkonto and hddonos,
					// which makes this row write a new konto head and, with bdonos, a new donos
					// line.
					SaldoKonto(null, w_ookprometd, w_ookprometp, w_okonto, w_nazkon);
			      	w_ookprometp = 0;
			        w_ookprometd = 0;
			      	
			      	w_odsprometp = 0;
			        w_odsprometd = 0;
				    rednibroj = 1; // kad se dodaje saldo i nastali novi retci tada pocni novo
				      	
				    // With bnovastr each konto starts on a new page; ima_hd is cleared so a later
				    // page-fit break repeats the head.
				    if(bnovastr) {
						document.newPage();
						ima_hd = false; // force re pisi hd
						hdkonto = false;
				    }
				}
				// Names come from the first row of the group and are used by that group's closing
				// totals.
				w_nazrj = Fun.myGetString(rs,"nazorgj");
		  	    w_nazkon = Fun.myGetString(rs,"nazkon");
				w_ods = w_rj;
				w_okonto = w_konto;
			}
			
			w_simbol = Fun.myGetInt(rs,"simbol");
			w_nalog = Fun.myGetLong(rs,"nalog");
			w_dknjiz = Fun.myGetDate(rs,"dknjiz");
			w_opis = Fun.myGetString(rs,"opis").trim();
			w_oznaka = Fun.myGetInt(rs,"oznaka");
			w_iznos = Fun.myGetDouble(rs,"iznos");
			// GetNazivP appends the partner name found after a '-' in opis, or nothing.
			if(bnazpart) { // Nadji naziv partnera
				w_opis += GetNazivP(w_poduzece, w_opis);
			}
				
    		// PageHead runs once per report, before the first row.
    		if (!hdpage) {
    			PageHead();
    		}
		  	// KontoHead adds its rows into this row's table, and ima_hd marks that the head
		  	// travels with the row if the table moves to a new page.
		  	if (!hdkonto) {
		  		KontoHead(datatable, w_okonto, w_nazkon);
		  		ima_hd = true;
		  	}
		  	
		  	// ako je  Donos do prvog konta i rj u tablici
		  	if(bdonos && !hddonos) {
			  	// The donos line goes into this row's table ahead of the row; its amounts feed the
			  	// rj and konto totals but not w_ouk*, so SaldoUkupno shows only movements inside
			  	// the range.
			  	DonosRJ(datatable, w_okonto, w_nazkon, w_ods, w_osaldo, w_osaldoP);
			  	w_odsprometd += w_osaldo.getValue();
			  	w_ookprometd += w_osaldo.getValue();
			  	
			  	w_odsprometp += w_osaldoP.getValue();
			  	w_ookprometp += w_osaldoP.getValue();
		  	}
		  	
		    cell = new Cell(new Phrase(rednibroj + ".", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    // Border 15 sets all four sides (1 top, 2 bottom, 4 left, 8 right in iText's Rectangle
		    // constants); the 7, 3 and 11 used elsewhere leave out the right side, both sides, or
		    // the left side.
		    cell.setBorder(15);
		    cell.setBorderColor(border_color);
		    datatable.addCell(cell);
		    
		    cell  = new Cell(new Phrase(w_simbol + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBorderColor(border_color);
		    datatable.addCell(cell);

		    cell  = new Cell(new Phrase(w_nalog + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBorderColor(border_color);
		    datatable.addCell(cell);

		    cell  = new Cell(new Phrase(Fun.FormatDate(w_dknjiz,stdateFormat), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(15);
		    cell.setBorderColor(border_color);
		    datatable.addCell(cell);

		    // The opis column exists only with bopis, matching the 11-column table from getTable;
		    // without it the table has 10 columns.
		    if(bopis) {
				cell  = new Cell(new Phrase(w_opis, times7));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		    }
		    
		    // oznaka 1 fills the first amount column and adds to the first-column totals; any
		    // other oznaka fills the second. Example: 100.00 with oznaka 1 then 30.00 with oznaka
		    // 2 show totals 100.00 and empty, then 100.00 and 30.00, with saldo 100.00 then 70.00.
		    if(w_oznaka == 1) {
			    cell  = new Cell(new Phrase(fiznos.format(w_iznos) + "", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		
	            cell = new Cell(new Phrase("", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
			    
			    w_odsprometd = w_odsprometd + w_iznos;
			    w_ookprometd = w_ookprometd + w_iznos;
			    w_oukprometd = w_oukprometd + w_iznos;
		    } else {
	            cell = new Cell(new Phrase("", times8));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setBorder(15);
	            cell.setBorderColor(border_color);
	            datatable.addCell(cell);

	            cell  = new Cell(new Phrase(fiznos.format(w_iznos) + "", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		        
			    w_odsprometp = w_odsprometp + w_iznos;
			    w_ookprometp = w_ookprometp + w_iznos;
			    w_oukprometp = w_oukprometp + w_iznos;		    	
		    }
		    
		    // ukupno duguje
		    if(Math.abs(w_odsprometd) >= 0.01) {
			    // These cells show the running totals of the current rj group and stay empty while
			    // the absolute value is below 0.01.
			    cell = new Cell(new Phrase(fiznos.format(w_odsprometd) + "", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		    } else {
	            cell = new Cell(new Phrase("", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);			    	
		    }
		    
		    // ukupno potrazuje
		    if(Math.abs(w_odsprometp) >= 0.01) {
			    cell = new Cell(new Phrase(fiznos.format(w_odsprometp) + "", times8));
		    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		    } else {
	            cell = new Cell(new Phrase("", times8));
		    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);			    	
		    }

		    // saldo
		    if(Math.abs(w_odsprometd - w_odsprometp) >= 0.0099) {
			    // Saldo uses a 0.0099 threshold, so a difference of 0.00995 still prints while
			    // 0.005 is blank.
			    cell = new Cell(new Phrase(fiznos.format(w_odsprometd - w_odsprometp) + "", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);
		    } else {
	            cell = new Cell(new Phrase("", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(15);
			    cell.setBorderColor(border_color);
			    datatable.addCell(cell);			    	
		    }
		    
		    // mjesto troska
		    cell = new Cell(new Phrase(w_rj + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBorderColor(border_color);
	        datatable.addCell(cell);
	        // If the row no longer fits with 8 units to spare, a new page starts and the konto
	        // head is repeated unless it is already inside this row's table.
	        if (!writer.fitsPage(datatable, 8)) {
	        	document.newPage();
	        	if((!hdkonto) || (!ima_hd))
	        		KontoHead(null, w_okonto, w_nazkon);
	        }
	        document.add(datatable);
	        // Cleared after each add so only the row that carried the head counts as having it.
	        ima_hd = false;
		}
		
		// Aktivirano je donos, moguce je da nema dokument zapisa pa je potrebno iskoristiti podatke
		// da se napise donos
		// Zakljuci rj
		
		if (!hdpage) {
			// Also reached with no rows at all; then the page head, a konto head with an empty
			// konto and zero totals are still written.
			PageHead();
		}
		if (!hdkonto) {
			KontoHead(null, w_okonto, w_nazkon);
		}

	  	// When bdonos is set but no donos line has been written since the last break, the last
	  	// group's donos is written here so its opening amounts still enter the closing totals.
	  	if(bdonos && !hddonos) {
		  	DonosRJ(null, w_okonto, w_nazkon, w_ods, w_osaldo, w_osaldoP);
		  	w_odsprometd += w_osaldo.getValue();
		  	w_ookprometd += w_osaldo.getValue();
		  	
		  	w_odsprometp += w_osaldoP.getValue();
		  	w_ookprometp += w_osaldoP.getValue();
	  	}

        // The closing totals share one table, so SaldoRJ and SaldoKonto receive it, only append
        // cells and do not reset the head flags.
        datatable = getTable(bopis);

		if(bsumrj) {
		    if(w_ods != 0)
		    	SaldoRJ(datatable, w_odsprometd, w_odsprometp, w_ods, w_nazrj, w_okonto, w_nazkon);
		}
		
		SaldoKonto(datatable, w_ookprometd, w_ookprometp, w_okonto, w_nazkon);
		// Before the report total is appended, a page break with a repeated konto head is made if
		// the table already fails to fit with 5 units to spare.
		if (!writer.fitsPage(datatable, 5)) {
    		document.newPage();
            KontoHead(null, w_okonto, w_nazkon);
		}
		
		SaldoUkupno(datatable, w_oukprometd, w_oukprometp);
		
	    document.add(datatable);		

		rs.close();
	    stmt.close();
	    
	    // rsdon and stmtdon exist only when bdonos was set, so they are closed only then.
	    if(bdonos == true) {
	       rsdon.close();
	       stmtdon.close();
	    }

        }
        catch (BMException ep) {
        	throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }


    }
    
    /**
     * Writes one CSV line: konto, simbol, nalog, date, quoted opis, oznaka, the amount in one of
     * two columns with 0,00 in the other, the konto's running totals and saldo, and rj. Example:
     * for one konto, 100 with oznaka 1 then 30 with oznaka 2 give totals 100/0/100 then 100/30/70.
     */
    private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
    	
		String red = "";
		int oznaka;
		double iznos;
		String opis;
		
		// The running totals start again with each account.
		if (!Fun.myGetString(rs,"konto").equals(ucsv_konto)) {
			ucsv_dug = 0;
			ucsv_pot = 0;
			ucsv_saldo = 0;
			ucsv_konto = Fun.myGetString(rs,"konto");
		}
	    // konto is cut to its first 8 or 6 characters, so a shorter konto throws
	    // StringIndexOutOfBoundsException; the ="..." form makes spreadsheet programs keep it as
	    // text.
	    red = red + "=\"" + Fun.myGetString(rs,"konto").substring(0,(w_konto8 != 0 ? 8 : 6)) + "\"";
	    

	    red = red + ";";
	    red = red + Fun.myGetInt(rs,"simbol");
	    // Nalog
	    red = red + ";";
	    red = red + Fun.myGetInt(rs,"nalog");
	    // Datum
	    red = red + ";";
	    // The date always uses dd/MM/yyyy here, regardless of the dateFormat option.
	    red = red + Fun.FormatDate(Fun.myGetDate(rs,"dknjiz"),"dd/MM/yyyy");
	    // Opis
	    red = red + ";";
		opis = Fun.myGetString(rs,"opis").trim();
		// Inner quotes are doubled, as CSV quoting requires, before the text is wrapped in quotes.
		opis = opis.replaceAll("\"", "\"\"");
	    red = red + "\"" + opis + "\"";
	    // Oznaka
	    red = red + ";";
	    oznaka = Fun.myGetInt(rs,"oznaka");
	    red = red + oznaka;
	    // Duguje ili Potrazuje
	    red = red + ";";
	    iznos = Fun.myGetDouble(rs,"iznos");
	    // Any oznaka other than 1 goes to the second column and is subtracted from the saldo.
	    if(oznaka == 1) {
	    	red = red + FormatDouble(iznos);
	    	red = red + ";";
	    	red = red + "0,00;"; // potrazuje
	    	ucsv_dug += iznos;
	    	ucsv_saldo += iznos;
	    } else {
	    	red = red + "0,00;"; // duguje
	    	red = red + FormatDouble(iznos);
	    	red = red + ";";
	    	ucsv_pot += iznos;
	    	ucsv_saldo -= iznos;
	    }

	    // duguje ukupno
	    red = red + FormatDouble(ucsv_dug);
	    red = red + ";";
	    // potrazuje ukupno
	    red = red + FormatDouble(ucsv_pot);
	    red = red + ";";
	    // saldo ukupno
	    red = red + FormatDouble(ucsv_saldo);
	    red = red + ";";
	    // rj
	    red = red + Fun.myGetInt(rs,"rj");
	    
	    red = red + CRLF;
	    outStream.write(red.getBytes());
    	
    	
    }
    
    /**
     * Returns RFormat's trimmed text with every '.' removed; for example a text of 1.234,56
     * becomes 1234,56.
     */
    String FormatDouble(double val) {
    	String siz = "";
    	siz = RFormat.RFormat(val, 0, 18).trim();
    	siz = siz.replaceAll("\\.", "");
    	return siz;
    }
    
    /**
     * Writes the rj total line: label, rj and name, the group amounts and their difference. With a
     * null table it builds, fits and adds its own table and clears hddonos so the next group gets
     * a donos line; given a table it only appends cells. Errors are printed and the line is
     * skipped.
     */
    private void SaldoRJ(Table tab, double dug, double pot, int rj, String nazivrj, String konto, String nazkon) {
    	
    	
        try {
        	BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
        
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        	Table ltable;
            if(tab == null)
            	ltable = getTable(bopis);
            else
            	ltable = tab;

        	Cell cell = null;

		    // Spans add up to the table width: 2 + (5 or 4) + four single cells give 11 with opis
		    // and 10 without.
		    cell = new Cell(new Phrase("Saldo RJ : ", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setBorder(7);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(rj + "  " + nazivrj.trim(), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan((bopis ? 5 : 4));
		    cell.setBorder(3);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(dug), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(3);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(pot), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(3);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    // A difference below 0.01 in absolute value is shown as 0.00 rather than a tiny signed
		    // amount.
		    double saldo = dug - pot;
		    if(Math.abs(saldo) < 0.01)
		    	saldo = 0.0d;
		    
		    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(3);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    // Tro{ka
		    cell = new Cell(new Phrase("", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(11);
		    cell.setBackgroundColor(color_c2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
            if(tab == null) {
            	// On a page break the konto head is repeated on the new page before the total is
            	// added.
            	if (!writer.fitsPage(ltable, 5)) {
            		document.newPage();
                    KontoHead(null, konto, nazkon);
            	}
            	document.add(ltable);
            	hddonos = false;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the konto total line; when it adds its own table it clears hdkonto and hddonos so the
     * next konto writes its head and donos line again. The label spans 7 or 6 columns and four
     * single cells follow, filling 11 or 10.
     */
    private void SaldoKonto(Table tab, double dug, double pot, String konto, String nazkon) {
        try {
        	BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
        
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        	Table ltable;
            if(tab == null)
            	ltable = getTable(bopis);
            else
            	ltable = tab;

        	Cell cell = null;
            ltable.setOffset(-4);
		    cell = new Cell(new Phrase("S A L D O   K O N T O :", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan((bopis ? 7 : 6) );
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_c1);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(dug), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_c1);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(pot), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_c1);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    double saldo = dug - pot;
		    // Threshold 0.0099: a difference of 0.005 prints 0.00, one of 0.01 prints as is.
		    if(Math.abs(saldo) < 0.0099)
		    	saldo = 0.0d;
		    
		    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_c1);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    // Tro{ka
		    cell = new Cell(new Phrase("", times8));
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_c1);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
            if(tab == null) {
            	if (!writer.fitsPage(ltable, 5)) {
            		document.newPage();
                    KontoHead(null, konto, nazkon);
            	}
            	document.add(ltable);
            	hdkonto = false;
            	hddonos = false;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the report total line in 9-point bold with offset 10 for space above; with a null
     * table it adds its own and clears the head flags.
     */
    private void SaldoUkupno(Table tab, double dug, double pot) {
        try {
        	BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            Font times8 = new Font(wtimesb, 9, Font.BOLD);
        
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        	Table ltable;
            if(tab == null)
            	ltable = getTable(bopis);
            else
            	ltable = tab;

        	Cell cell = null;
            ltable.setOffset(10);
		    cell = new Cell(new Phrase("S V E U K U P N O :", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan((bopis ? 7 : 6) );
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b3);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(dug), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b3);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(pot), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b3);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    				    
		    double saldo = dug - pot;
		    double abs = Math.abs(saldo);
		    // The absolute saldo is rounded to two places half up before the zero test. Example:
		    // -0.004 rounds to 0.00 and shows 0.00, while 0.006 rounds to 0.01 and is kept.
		    BigDecimal bd = new BigDecimal(abs);
		    
            bd=bd.setScale(2,RoundingMode.HALF_UP);
		    
		    if(bd.doubleValue()  < 0.01)
		    	saldo = 0.0d;
		    
		    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b3);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    // Tro{ka
		    cell = new Cell(new Phrase("", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b3);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
            if(tab == null) {
            	if (!writer.fitsPage(ltable, 5)) {
            		document.newPage();
            	}
            	document.add(ltable);
            	hdkonto = false;
            	hddonos = false;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Creates an empty report table with 11 columns when opis is shown and 10 otherwise; every
     * writer method builds rows whose spans add up to these counts. Widths are relative weights,
     * and setWidth(105f) sets the table to 105 percent of the available width.
     */
    private Table getTable(boolean ideopis) throws BadElementException, DocumentException {
        Table datatable = new Table(((ideopis ? 11 : 10)));
        datatable.setOffset(-6);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        // width of columns in percent...
        float[] headerwidths = {4f,5f,5f,9f,23f,11f,11f,11f,11f,11f,5f}; 
        //                       1  2  3  4  5  6  7  8  9  10 11 
        float[] headerwidths9 = {4f,6f,6f,10f,14f,14f,15f,15f,15f,5f}; 
        //                       1  2 3   4  5  6  7  8  9  10 
        datatable.setWidths((ideopis ? headerwidths : headerwidths9));
        datatable.setWidth(105f); 
        // Auto-fill pads an unfinished row with empty cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1); 
        return datatable;
    }
    
    /**
     * Finds the donos sums for konto and rj in rsdon, stores them in dug and pot (zero when not
     * found) and writes a donos line. rsdon is read forward only, so calls must come in ascending
     * konto, rj order. hddonos is set even when writing fails.
     */
    private void DonosRJ(Table tab, String konto, String nazkon,  int rj, Doumble dug, Doumble pot) {
        String dkonto = "";
        int drj = 0;
        try {
        	BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
        	Font times8 = new Font(wtimes, 8, Font.NORMAL);
        
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        	Table ltable;
            if(tab == null)
            	ltable = getTable(bopis);
            else
            	ltable = tab;

        	Cell cell = null;

        	dug.setValue(0);
        	pot.setValue(0);
        	
        	double prometp = 0;
            double prometd = 0;            		    
            
        	if(!rsdon.isAfterLast()) {
        		if(rsdon.isBeforeFirst())
        			 rsdon.next();
        		// getRow returns 0 when the cursor is on no row; the loop stops at the first row
        		// at or past the requested konto and rj and leaves the cursor there for the next
        		// call. Example: rows (100,1), (100,3), (200,1) and a request for (100,3) skip the
        		// first row and stop on the second, which matches.
        		while(rsdon.getRow() != 0) {
		            dkonto = Fun.myGetString(rsdon, "konto");
		            drj = Fun.myGetInt(rsdon, "rj");
		            if (dkonto.compareTo(konto) > 0 || (dkonto.compareTo(konto) == 0 && drj >= rj)) {
		            	// dosli smo do trazenog ili veceg konta/rj
		            	break;
		            }
		            if(!rsdon.next())
		            	break;
        		}
        	
	            // Only an exact konto and rj match yields amounts; stopping on a later group or
	            // running past the end leaves both at zero.
	            if(dkonto.compareTo(konto) == 0 && drj == rj) {
	            	prometd = Fun.myGetDouble(rsdon, "prometd");
	            	prometp = Fun.myGetDouble(rsdon, "prometp");
	            	dug.setValue(prometd);
	            	pot.setValue(prometp);
	            } 			        	
        	}

		    // Spans 2 + 2 + (3 or 2) plus four single cells fill 11 or 10 columns.
		    cell = new Cell(new Phrase("Donos do :", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    cell.setColspan(2);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase("  " + Fun.FormatDate(wd_datumod,stdateFormat) + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    cell.setColspan(2);
		    ltable.addCell(cell);

	        cell = new Cell(new Phrase("", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    cell.setColspan((bopis ? 3 : 2));
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(dug.getValue()) + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(pot.getValue()) + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
		    double saldo = dug.getValue() - pot.getValue();
		    if(Math.abs(saldo) < 0.01)
		    	saldo = 0.0d;
		    
		    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);

		    // Tro{ka
		    cell = new Cell(new Phrase(rj + "", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setBorder(15);
		    cell.setBackgroundColor(color_b2);
		    cell.setBorderColor(border_color);
		    ltable.addCell(cell);
		    
            if(tab == null) {
            	if (!writer.fitsPage(ltable, 5)) {
            		document.newPage();
                    if(!hdkonto)
                    	KontoHead(null, konto, nazkon);
            	}
        	
            	document.add(ltable);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        hddonos = true;
    }
    
    /**
     * Writes the konto head: a row with konto and name, a row grouping the amount columns, and a
     * row of column titles. Given a table, the rows go into it and the caller adds it; with null
     * it adds its own table after a fit check. hdkonto is set even if writing fails.
     */
    private void KontoHead(Table tab, String konto, String nazkon) {
        try {
        	BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times9b = new Font(wtimesb, 9, Font.BOLD);

            Table zagtable1;
            if(tab == null)
            	zagtable1 = getTable(bopis);
            else
            	zagtable1 = tab;

            // Offset 18 leaves space above the head.
            zagtable1.setOffset(18f);
            Cell cellz = null;

	        float hdlead = 8f;
		   	// ispis headera
            cellz = new Cell(new Phrase(RFormat.RFormat(konto, 1, (w_konto8 != 0 ? 8 : 6)), times9b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellz.setBorder(7);
		    cellz.setBackgroundColor(color_b1);
		    cellz.setColspan(2);
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);
					
	 		cellz = new Cell(new Phrase("  " + nazkon.trim(), times9b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellz.setBorder(11);
		    cellz.setBackgroundColor(color_b1);
		    cellz.setColspan((bopis ? 9 : 8));
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

		   	// The second row spans (5 or 4) + 2 + 2 + 1 + 1 columns, so the first titled pair sits
		   	// over the row amounts and the second over the running totals.
		   	cellz = new Cell(new Phrase("", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setColspan((bopis ? 5 : 4));
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("               P  r  o  m  e  t", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setColspan(2);
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

		   	cellz = new Cell(new Phrase("               U k u p a n    p r o m e t", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setColspan(2);
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("S a l d o", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase("Mjesto", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(8f);
	 		zagtable1.addCell(cellz);

		   	// Column titles follow the cell order of the data rows in Report0; the opis title is
		   	// added only with bopis.
		   	cellz = new Cell(new Phrase("Rb", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Simbol", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Nalog", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Datum", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

		    if(bopis) {
			    cellz = new Cell(new Phrase("  Opis", times8b));
		 		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		 		cellz.setBorder(15);
			    cellz.setBackgroundColor(color_a1);
			    cellz.setLeading(hdlead);
		 		zagtable1.addCell(cellz);
		    }

		 	cellz = new Cell(new Phrase("Duguje", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Duguje", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);


	 		cellz = new Cell(new Phrase("", times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("tro{ka"), times8b));
	 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		cellz.setBorder(15);
		    cellz.setBackgroundColor(color_a1);
		    cellz.setLeading(hdlead);
	 		zagtable1.addCell(cellz);

            if(tab == null) {
            	if (!writer.fitsPage(zagtable1, 5)) {
            		document.newPage();
            	}
            	document.add(zagtable1);
            	
            }
         } catch (Exception e) {

            e.printStackTrace();
        }
        hdkonto = true;
    }

    
    /**
     * Writes the report header: the oj name, the logo drawn at an absolute position on the direct
     * content, and a title table with the date range and the konto and rj filters. hdpage is set
     * even if a step fails, and a failure such as an unreadable logo file skips the rest of the
     * header.
     */
    private void PageHead() {
        try {
            //normal
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Font times12b = new Font(wtimesb, 12, Font.BOLD);

            Table tablenaslov;
            // Poduzece na vrhu stranice
            tablenaslov = getTable(bopis);
            Cell 	cell = null;
            
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan((bopis ? 11 : 10));
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            
            PdfContentByte cb = writer.getDirectContent();
            // Defaults for logo size and position; parsing stops at the first option that fails,
            // so that one and all later values keep their defaults.
            float a=100;
            float b=50;
            float x=400;
            float y=790;
            try {
          		a = Float.parseFloat(logoX);
          		b = Float.parseFloat(logoY);
              	x =  Float.parseFloat(logoposX);
            	y =  Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
             
                Image jpeg = Image.getInstance(logoFile);
                jpeg.scaleToFit(a,b);
                // This matrix draws the image at its scaled size with its lower left corner at x,
                // y in page units.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
                
                tablenaslov = getTable(bopis);
                tablenaslov.setOffset(F_logoOfset);
                // naziv
                Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C A", times12b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnaslov.setColspan((bopis ? 11 : 10));
                cellnaslov.setLeading(12);
                tablenaslov.addCell(cellnaslov);

                // DATUM
                cellnaslov = new Cell(new Phrase("Od: " + Fun.FormatDate(wd_datumod,stdateFormat) +
                		                         " Do: " + Fun.FormatDate(wd_datumdo,stdateFormat)  , times10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnaslov.setColspan((bopis ? 11 : 10));
                cellnaslov.setLeading(12);
                tablenaslov.addCell(cellnaslov);
    	        
                // Example: only w_dokonta set gives just the "Do konta" part, both set give the
                // "Od konta" part, two spaces and the "Do konta" part, and neither gives "ZA SVA
                // KONTA".
                if(w_konta.compareTo("") != 0) {
                    cellnaslov = new Cell(new Phrase("ZA KONTO : " + NormalizeK(w_konta.trim()), times10));
                } else {
                	String kk = "ZA SVA KONTA";
                	if(w_odkonta.compareTo("") != 0)
                		kk = "Od konta: " +  RFormat.RFormat(w_odkonta, 1, (w_konto8 != 0 ? 8 : 6));
                	if(w_dokonta.compareTo("") != 0) {
                		if(w_odkonta.compareTo("") == 0)
                			kk = "";
                		else
                			kk = kk + "  ";
                		kk = kk + "Do konta: " + RFormat.RFormat(w_dokonta, 1, (w_konto8 != 0 ? 8 : 6));
                	}
                    cellnaslov = new Cell(new Phrase(kk, times10));
                }
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnaslov.setColspan((bopis ? 11 : 10));
                cellnaslov.setLeading(12);
                tablenaslov.addCell(cellnaslov);
                // The rj line follows the same pattern; with bnazivrj each shown rj gets its oj
                // name from GetNazivOJ, and for a list the whole trimmed list is passed as one
                // value.
                if(w_radnej.compareTo("") != 0) {
                	String w_nazivRj = "ZA RJ : " + NormalizeRJ(w_radnej.trim());
                	if(bnazivrj) 
                		w_nazivRj += " - " + GetNazivOJ(w_poduzece, w_radnej.trim());
                    cellnaslov = new Cell(new Phrase(w_nazivRj, times10));
                } else {
                	String kk = "Za sve RJ";
                	if(w_odrj.compareTo("") != 0) {
                		kk = "Od RJ : " +  w_odrj; 
                		if(bnazivrj) 
                			kk += " - " + GetNazivOJ(w_poduzece, w_odrj.trim());
                	}
                	if(w_dorj.compareTo("") != 0) {
                		if(w_odrj.compareTo("") == 0)
                			kk = "";
                		else
                			kk += "  ";
                		kk += "Do RJ : " + w_dorj;
                		if(bnazivrj) 
                			kk += " - " + GetNazivOJ(w_poduzece, w_dorj.trim());
                	}
                    cellnaslov = new Cell(new Phrase(kk, times10));
                }
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnaslov.setColspan((bopis ? 11 : 10));
                cellnaslov.setLeading(12);
                tablenaslov.addCell(cellnaslov);
                
                document.add(tablenaslov);
            }
            catch (Exception e) {
              e.printStackTrace();
            }
        hdpage = true;    
        }

	// normalizacija konta, ako je bez zabije (') 
	// oduzmi ga
    public String NormalizeK(String konta) {
        // With 8-character konto the text is returned unchanged; otherwise StringTokenizer treats
        // both ' and , as delimiters, so A','B gives tokens A and B, each formatted by RFormat to
        // width 6 and joined with ", ". Errors are printed and the text built so far is returned.
        StringTokenizer tk; 
        String res = "";
        
        if(w_konto8 != 0)
       		res =  konta; // sve ih ima 8 i ne treba mijenjati
        else {  // jedno takva kontak strpljivo obradi          

        	try {
            	tk = new StringTokenizer(konta, "','"); 
                while (tk.hasMoreTokens()) {
                	if(res.compareTo("") != 0)
                		res = res + ", ";
                	
                	res = res + RFormat.RFormat(tk.nextToken().trim(), 1, 6);
                }
           } catch(Exception e) {
	            e.printStackTrace();
	            System.out.println(e.getMessage());
	      }
        }
        return res;
    }
    
	// normalizacija broja rj
    // sve zajedno odvoji zarezom i razmakom
    public String NormalizeRJ(String rj) {
        // Splits on commas, trims each part, formats it by RFormat to width 4 and joins the parts
        // with ", "; for example "10,20" gives two formatted parts.
        StringTokenizer tk; 
        String res = "";
        try {
        	tk = new StringTokenizer(rj, ","); 
            while (tk.hasMoreTokens()) {
            	if(res.compareTo("") != 0)
            		res += ", ";
            	res += RFormat.RFormat(tk.nextToken().trim(), 1, 4);
        }
       } catch(Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return res;
    }
    
    /**
     * Looks up nazorgj in torgjed at nivoorg 10 for the given oj and returns it trimmed, or ""
     * when there is no row; it needs con to be open, and any failure becomes a BMException. The
     * join in Report0 uses nivoorg 50 instead.
     */
    public  String  GetNazivOJ(String poduzece, String oj) throws BMException {
        String naziv = "";
        
        try {
            String sql;

            sql = "select nazorgj "
  	  		  + "  from torgjed "
  	  		  + " where "
  	  		  + "       poduzece = " + poduzece
  	  		  + "   and nivoorg  = 10"
  	  		  + "   and siforgj  = ?";
         
    	    PreparedStatement stmt_read = con.prepareStatement( sql );
    	    stmt_read.setString(1, oj);
    	    ResultSet     rs  = stmt_read.executeQuery();
            if (rs.next()) {
        	    naziv = Fun.myGetString( rs, "nazorgj").trim(); 
            } else {
        	    naziv = "";
            }

    	    rs.close();
    	    stmt_read.close();
         
         
    	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }

    /**
     * Reads the digits right after the first '-' in op as a partner code and returns " (nazpart1
     * nazpart2)" for it, or "" when there is no '-', no digits, code 0 or no partner row. sifp
     * starts as "0", so an empty digit run gives 0. Example: "abc -123x" gives sifp "0123" and
     * part 123.
     */
    public  String  GetNazivP(String poduzece,String op) throws BMException {
        // sifra partnera iza crtice - dohvati naziv i vrati ga
        String naziv = "";
        
        try {
        	
            int i,di ;
            String sifp;

            di = op.indexOf("-");
            sifp = "0";
            if(di >= 0) {
            	for(i=di+1;i<op.length();i++) {
            		if(Character.isDigit(op.charAt(i)))
            			sifp += "" + op.charAt(i);
            		else
            			break;
            	}
            	
            	long part = Fun.Str2Long(sifp);
            	if(part > 0) {
                    String sql;
                    sql = "select nazpart1,nazpart2 "
          	  		  + "  from tpartner "
          	  		    + " where "
          	  		  + "       poduzece = " + poduzece
          	  		  + "   and sifpart  = " + part;
          	    Statement     stmt_read = con.createStatement();
          	    ResultSet     rs  = stmt_read.executeQuery( sql );
                    if(rs.next()) {
                    	naziv = " (" + Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString( rs, "nazpart2").trim() + ")";
                    }
            	    rs.close();
            	    stmt_read.close();
            	}
            }
     
     
           } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }
    
    /**
     * Entry point used by the calling frame: creating the object produces the report, on success
     * the caller's bok flag is set, and any exception, including the validation BMExceptions, is
     * printed and shown in an error dialog.
     */
    public static void main(String[] args,Gk03p01 prnt) {
     try {
         Gk03p01_1 m = new Gk03p01_1(args,prnt);
         if (prnt != null) prnt.bok = true;
         try {
           m.wait();
         }
         catch (Exception e) {
         }
         
       } catch (Exception e) {
         e.printStackTrace();
         Fun.ErrDialog(null,e.getLocalizedMessage());
     }
   }
}
