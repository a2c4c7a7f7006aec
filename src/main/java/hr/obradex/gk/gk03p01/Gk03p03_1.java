/*
 * Builds an account-card report from the ledger table tdnev, either as an A4 PDF laid out with
 * iText tables or, when an output path is given, as a semicolon-separated CSV file. The
 * constructor does the whole job: it reads configuration through IniXml, takes 22 positional
 * arguments, checks the date range, opens the PDF and runs Report0. Report0 queries the rows
 * ordered by account and walks them once, emitting headers, an optional carry-over row, one line
 * per posting and subtotals whenever the account or unit changes. The helpers share the document,
 * writer, connection and the flags hdpage, hdkonto and hddonos, which record what has already been
 * printed, so they depend on the order in which Report0 calls them.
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
import com.lowagie.text.Rectangle;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * One instance yields one finished report, because generation, closing the document and closing
 * the connection all happen inside the constructor.
 */
public class Gk03p03_1
{
    /**
     * Created and opened in the constructor; every helper adds its tables to it, so they may only
     * run between open and close.
     */
    Document document = null;
    /**
     * Bound to document; the helpers call fitsPage on it to decide page breaks, and PageHead calls
     * getDirectContent on it to draw the logo.
     */
    PdfWriter writer;
    String databaseDirectory = "";
    /**
     * Final PDF path that the viewer is given; the constructor first builds a plain name, then
     * tries to replace it with a unique temporary file name.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    
    /**
     * Connection settings read from configuration, each defaulting to the text "nema" when absent;
     * Report0 uses them to load the driver and connect.
     */
    String dbdriver = "";
    String dburl = "";
    String dbuser = "";
    String dbpassword = "";
    /**
     * Logo settings kept as text; PageHead parses logox, logoy, logoposx and logoposy as floats
     * and falls back to built-in numbers when parsing fails.
     */
    String logofile = "";
    String logox = "";
    String logoy = "";
    String logoposx = "";
    String logoposy = "";
    String logoposxr = "";
    String logoposyr = "";
    String logoofset  = "";
    /**
     * Regular and bold font files, loaded with Cp1250 encoding by each method that builds its own
     * fonts.
     */
    String fontpath = "";
    String fontpathb = "";
    
    /**
     * Offset of the title table, parsed once from logoOfset so PageHead can place the title clear
     * of the logo.
     */
    float 	F_logoofset = 0.0f;

    JComboBox sortCombo;
    /**
     * Opened in Report0, used again by GetNazivOJ and GetNazivP while rows are printed, and closed
     * by the constructor after the document is closed.
     */
    Connection                con;
    /**
     * Carry-over query and its cursor; Report0 opens them when bdonos is on and DonosRJ moves the
     * cursor forward, so these must stay alive for the whole row loop.
     */
    PreparedStatement         stmtdon = null; 
    ResultSet                 rsdon   = null;

    /**
     * Prefix for the PDF file name, both for the plain fallback name and for the temporary file.
     */
    String naziv_liste = "KontokarticaGK_";
    
    /**
     * Report parameters as received in args, indices 0 to 21 in declaration order; the w_f* values
     * switch options on only when they equal "1".
     */
    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "0";
    /**
     * Start and end of the range as text, parsed with the configured dateFormat into wd_datumod
     * and wd_datumdo.
     */
    String w_datumod   = "";
    String w_datumdo   = "";
    /**
     * Appended unchanged after the account (and unit) keys in the ORDER BY clause of the main
     * query.
     */
    String w_sort      = "";
    /**
     * Accounts are chosen either by a list with a quote-comma-quote separator or by the w_odkonta
     * / w_dokonta range; a non-empty list wins and the range is then ignored.
     */
    String w_konta     = "";
    /**
     * Units are chosen the same way: a list separated by a comma and a space, or the w_odrj /
     * w_dorj range when the list is empty.
     */
    String w_radnej    = "";
    String w_odkonta   = "";
    String w_dokonta   = "";
    String w_odrj      = "";
    String w_dorj      = "";
    String w_fnovastr  = "";
    String w_fdonos    = "";
    String w_fopis     = "";
    String w_fsumrj    = ""; 
    String w_fnazpart  = "";
    /**
     * Any non-empty text makes Report0 write a CSV file at this path and keeps the PDF from being
     * opened.
     */
    String w_outfile   = "";
    /**
     * Platform line separator used as the CSV row terminator, so files written on different
     * systems end lines differently.
     */
    String CRLF        = System.getProperty("line.separator");
    
    /**
     * Option flags derived in the constructor: new page per account, carry-over row, description
     * column, per-unit subtotals, partner name appended to the description, and CSV mode.
     */
    boolean bnovastr   = false;
    boolean bdonos     = false;
    boolean bopis      = false;
    boolean bsumrj     = false;
    boolean bnazpart   = false;
    boolean boutfile   = false;
    
    /**
     * Parsed range; wd_datumod also limits the carry-over query to postings strictly before it.
     */
    Date    wd_datumod;
    Date    wd_datumdo;
    /**
     * Calendar years of both range ends, used to let the main query span more than one bookkeeping
     * year.
     */
    int     w_godod = 0;
    int     w_goddo = 0;
    
    /**
     * Print state: hdpage once the page title is out, hdkonto while the current account header
     * counts as printed, hddonos once the carry-over row for the current group is printed. Helpers
     * set or clear them and Report0 tests them before every posting line.
     */
    boolean hdpage  = false;
    boolean hdkonto = false;
    boolean hddonos = false;

    /**
     * Date pattern for everything shown in the PDF, separate from dateFormat, which only parses
     * the input dates and can be overridden by configuration.
     */
    String     stdateFormat = "dd.MM.yyyy";
    String  dateFormat = "dd/MM/yyyy";
    
    /**
     * Calling window; only its w_konto8 and bok fields are touched here.
     */
    Gk03p03  parent = null;
    
    /**
     * Non-zero switches account codes from 6 to 8 characters in headers, titles and CSV output.
     */
    int w_konto8 = 0;
    
    /**
     * Produces the complete report while constructing. args must carry at least 22 entries and
     * args[0] must be an integer text for FunColor. Unparsable dates or a start after the end
     * raise BMException before any file is made; a BMException from the report phase closes the
     * connection and is rethrown with its message, while other report-phase exceptions are only
     * printed.
     */
    public Gk03p03_1(String args[], Gk03p03 prnt) throws BMException
    {
    	parent = prnt;
        
        // With no caller window w_konto8 stays 0, so 6-character account codes are used.
        if (prnt != null) w_konto8 = parent.w_konto8;
        
    	// A failure to load configuration is only printed and construction goes on to the lookups
    	// below.
    	try {
    		IniXml.IniXml();
    	}    	    	
	    catch (Exception ep) { ep.printStackTrace(); }
		
        // Read configuration
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath       = IniXml.opcije.get("acrobatpath","nema");
        dbdriver	      = IniXml.opcije.get("dbDriver","nema");
        dburl	          = IniXml.opcije.get("dbUrl","nema");
        dbuser	          = IniXml.opcije.get("dbUser","nema");
        dbpassword        = IniXml.opcije.get("dbPassword","nema");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // Fallback path, kept when the unique temporary file below cannot be created.
        sNameOfPdf  = pdfDirectory + naziv_liste
		  	                         + ".pdf";
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        w_datumod  = args[7]; 
        w_datumdo  = args[8]; 
        w_sort     = args[9];
        w_konta    = args[10]; 
        w_radnej   = args[11];
        w_odkonta  = args[12];
        w_dokonta  = args[13];
        w_odrj     = args[14];
        w_dorj     = args[15];
        w_fnovastr = args[16];
        w_fdonos   = args[17];
        w_fopis    = args[18];
        w_fsumrj   = args[19];
        w_fnazpart = args[20];
        w_outfile  = args[21];
        
        // The company code picks the colour palette, so a non-numeric args[0] throws
        // NumberFormatException out of the constructor here.
        FunColor.Init_Color(Integer.parseInt(w_poduzece));
        
        // Several slots share a palette entry; in this class a1 and b1 colour the account header,
        // c1 the account total, b2 the carry-over row, c2 the unit subtotal and b3 the grand
        // total.
        color_a1 = FunColor.Color_f_2;  // tamna zaglavlje
        color_b1 = FunColor.Color_b_1;  // naziv konta
        color_c1 = FunColor.Color_c_1;  // saldo
        color_d1 = FunColor.Color_d_1;  // donos
        color_e1 = FunColor.Color_e_1;  // saldo rj
        color_f1 = FunColor.Color_f_1;  // zaglavlje
        color_b3 = FunColor.Color_e_1;
        color_c3 = FunColor.Color_e_1;  
        color_b2 = FunColor.Color_d_1;  // donos
        color_c2 = FunColor.Color_d_1;
        
        border_color = FunColor.Color_Border;
        
        // Only the exact text "1" turns an option on; "0", an empty string or anything else leaves
        // it off.
        if (w_fnovastr.compareTo("1") == 0)
        	bnovastr = true;
        if (w_fdonos.compareTo("1") == 0)
        	bdonos = true;
        if (w_fopis.compareTo("1") == 0)
        	bopis = true;
        if (w_fsumrj.compareTo("1") == 0)
        	bsumrj = true;
        if (w_fnazpart.compareTo("1") == 0)
        	bnazpart = true;
        // Any non-empty path switches to CSV mode, which also skips showing the PDF at the end.
        if (w_outfile.compareTo("") != 0)
        	boutfile = true;
        
        // SimpleDateFormat is lenient by default, so a day or month out of range rolls over into a
        // later date instead of failing the parse.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);

        try {
        	wd_datumod = df.parse(w_datumod);
        } catch (Exception ep) {
        	 throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
        try {
        	wd_datumdo = df.parse(w_datumdo);
        } catch (Exception ep) {
        	throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }

        // Equal start and end dates are accepted; only a start strictly after the end is rejected.
        if (wd_datumod.after(wd_datumdo))
        	throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

        // Only the years are kept; they bound the godina column in Report0's main query.
        GregorianCalendar datgod  = new GregorianCalendar();
        datgod.setTime(wd_datumod);	
        w_godod = datgod.get(java.util.Calendar.YEAR);

        datgod.setTime(wd_datumdo);	
        w_goddo = datgod.get(java.util.Calendar.YEAR);

        // createTempFile adds a unique part between prefix and suffix inside pdfDirectory, so two
        // runs do not write the same PDF; if it fails, the fallback path set above is used.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
        	   pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );    
        	   sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
        	   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage());
        }
        
        logofile   = IniXml.opcije.get("logoFile","nema");
        logox      = IniXml.opcije.get("logoX","nema");
        logoy      = IniXml.opcije.get("logoY","nema");
        logoposx   = IniXml.opcije.get("logoposX","nema");
        logoposy   = IniXml.opcije.get("logoposY","nema");
        logoposxr  = IniXml.opcije.get("logoposXr","nema");
        logoposyr  = IniXml.opcije.get("logoposYr","nema");
        logoofset  = IniXml.opcije.get("logoOfset","nema");
        
        fontpath   = IniXml.opcije.get("fontpath","nema");
        fontpathb  = IniXml.opcije.get("fontpathb","nema");
        
        // logoOfset must be numeric: the default "nema" or other text throws NumberFormatException
        // here, before the try below, so no PDF is created.
        F_logoofset = Float.parseFloat(logoofset);
        
        try {

            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);  //left right top bot
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));            

            // The page-event handler is attached before open so it takes effect from the first
            // page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);            
            
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Listanje konto kartica");

            // opens the document 
            document.open();
            
            // Report0 must run between open and close, since it adds all content and also opens
            // the database connection.
            Report0();

            document.close();
            
            // Closed only after the document is finished, because the helpers look up unit and
            // partner names through it while tables are being built.
            try { con.close(); } catch (Exception sqle) { 
         		    sqle.printStackTrace();
            		System.out.println(sqle.getMessage());
            } 

            // In CSV mode the PDF is not shown; otherwise Fun.run receives the PDF path as its
            // single argument.
            if (!boutfile) {
	            String ppp[] = new String[1]; 
	            ppp[0] = sNameOfPdf;
	            Fun.run(ppp);
            }
            
        } catch (BMException ep) {
        	// con can still be null when the failure happened before the connection was made,
        	// hence the null check.
        	if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        	throw new BMException(ep.getMessage());

		} catch (Exception e) {
			// Non-BMException failures end here and are only printed, so the caller sees the
			// constructor return normally.
			e.printStackTrace();
        }
    }
    
    /**
     * Runs the main query and writes either the CSV or the PDF body. Postings feed three pairs of
     * totals: per unit group (wrj_), per account (wk_) and grand (wUkupno); the first two also
     * receive carry-over amounts, the grand pair only posted amounts. When the account or unit
     * changes, the previous group's subtotal rows are written before the new row is drawn, and
     * after the loop the last group and the grand total are closed together.
     */
    private void Report0() throws BMException
    {
        String    konto = "";
        String nazkon = "";
        
        int       simbol = 0;
        long      nalog = 0;
        Date      dknjiz = null;
        int       oznaka = 0;
        String opis = "";
        double    iznos = 0;
        
        int       rj = 0;
        int       izvor = 0;
        String nazrj = "";
        
    	// Key of the group being printed; o_konto is empty before the first row, which keeps the
    	// first row from producing an account total.
    	String    o_konto = "";
    	int       o_rj = 0;
        int       o_izvor = 0;
    	
    	// Unit-group totals drive the running columns on each line; without bsumrj they are reset
    	// only at an account change, so they then run over the whole account.
    	double    wrj_prometd = 0;
    	double    wrj_prometp = 0;    	
    	double    wk_prometd = 0;
    	double    wk_prometp = 0;
    	
    	double    wUkupnodug = 0;
    	double    wUkupnopot = 0;
        
        // Mutable holders that DonosRJ fills with the carried-over debit and credit for the
        // current key.
        Doumble donosd = new Doumble(); 
        Doumble donosp = new Doumble();

        // True while the account header sits inside the current row table instead of already on
        // the page; the page-break check uses it to avoid printing the header twice.
        boolean imahd = false;

        try {
             // Regular font embedded with Cp1250 so accented letters print; the bold helpers load
             // fontpathb the same way.
             BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
             Font times8  = new Font(wtimes, 8, Font.NORMAL);
             Font times7  = new Font(wtimes, 7, Font.NORMAL);
             // Amounts with thousands grouping and exactly two decimals.
             DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");

             String strsql = "";
             // Postings come from tdnev with the account name from tkontpl (oznaka 2, same company
             // and year) and the unit name from torgjed at level 50; left joins keep postings that
             // have no name. The year filter keeps every row of the start year plus rows of later
             // years up to the end year whose simbol is not 1; the two dates are bound as
             // parameters 1 and 2.
             strsql = "select t1.*," +
                      "       t2.nazkon," +
                      "       t3.nazorgj" + 
                      "  from tdnev t1" +
        		      "       left join tkontpl t2 on " + 
        		      "              t2.poduzece  = t1.poduzece and" +
        		      "              t2.godina    = t1.godina and" + 
        		      "              t2.oznaka    = 2  and" +
        		      "              t2.konto     = t1.konto "	+        
                      "       left join torgjed t3 on " + 
                      "               t3.poduzece  = t1.poduzece and" +
                      "            t3.nivoorg   = 50 and" +
                      "            t3.siforgj   = t1.rj " +
                      "  where t1.poduzece = " + w_poduzece + " " +
                      "   and ((t1.godina = " + w_godod + " ) or (t1.simbol<>1 and t1.godina > " + w_godod + ")) " +
                      "   and t1.godina  <= " + w_goddo +  " " +
                      "   and t1.oj       = " + w_trgovina + " " +
                      "   and t1.dknjiz between ? and ? ";
             
             // Optional placeholders are appended in a fixed order, account list or range first,
             // then unit list or range, and the binding code below must follow exactly the same
             // order.
             if (w_konta.compareTo("") != 0)
            	 strsql = strsql + " and t1.konto = any(?)"; 
             else {
            	 if (w_odkonta.compareTo("") != 0)
            		 strsql = strsql + " and t1.konto >= ?";
           	     if (w_dokonta.compareTo("") != 0)
                     strsql = strsql + " and t1.konto <= ?";
             }
             if (w_radnej.compareTo("") != 0)
            	strsql = strsql + " and t1.rj = any(?)"; 
             else {
                if (w_odrj.compareTo("") != 0) 
                	strsql = strsql + " and t1.rj >= ?";
                if (w_dorj.compareTo("") != 0)
                	strsql = strsql + " and t1.rj <= ?";
             }             	
             // Account comes first so each account's rows are contiguous; unit is added only with
             // per-unit subtotals, otherwise units inside an account follow w_sort.
             strsql = strsql + " order by t1.konto, ";
             if (bsumrj)
            	strsql = strsql + "t1.rj, ";
             strsql = strsql + w_sort;

             // A failed connect is only printed; con then stays null, prepareStatement below
             // throws, and the outer catch turns that into BMException.
             try {
                     String databaseDriverName = dbdriver;
                     Class.forName (databaseDriverName).newInstance();
                     con = DriverManager.getConnection(dburl,dbuser,dbpassword);
             } catch (Exception sqle) { 
           		    sqle.printStackTrace();
            		System.out.println(sqle.getMessage());
             }

             // A scroll-insensitive cursor is required for the beforeFirst call below.
             PreparedStatement stmt = con.prepareStatement( strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
             
             
             /* ulazni parametri */ 
             stmt.setDate( 1, new java.sql.Date(wd_datumod.getTime()) );
             stmt.setDate( 2, new java.sql.Date(wd_datumdo.getTime()) );
             // Next free placeholder, starting after the two dates and advancing once per bound
             // filter. Example: an account list plus both unit range ends binds the account array
             // at 3, the from-unit at 4 and the to-unit at 5.
             int parIdx = 3;
             if (w_konta.compareTo("") != 0)
            	 stmt.setArray( parIdx++, con.createArrayOf("varchar", w_konta.split("','")) );
             else {
            	 if (w_odkonta.compareTo("") != 0)
            		 stmt.setString( parIdx++, w_odkonta );
            	 if (w_dokonta.compareTo("") != 0)
            		 stmt.setString( parIdx++, w_dokonta );
             }
             if (w_radnej.compareTo("") != 0)
            	 stmt.setArray( parIdx++, con.createArrayOf("int4", w_radnej.split(", ")) );
             else {
            	 if (w_odrj.compareTo("") != 0)
            		 stmt.setString( parIdx++, w_odrj );
            	 if (w_dorj.compareTo("") != 0)
            		 stmt.setString( parIdx++, w_dorj );
             }
             
             
             // Writes the statement text with its bound values to Fun's debug output.
             Fun.MyDebug(stmt.toString());

             ResultSet rs = stmt.executeQuery();
             rs.beforeFirst();
             
             /* izvoz u CSV datoteku */
             if (boutfile) {
            	// CSV mode writes the header line, then one line per row through PisiRec, and
            	// returns without adding anything to the PDF; text is encoded with the platform
            	// default charset.
            	DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outfile));
            	String rec = new String("Konto;Simbol;Nalog;\"Datum Knjizenja\";Opis;\"Oznaka 1=D 2=P\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo\";\"Mjesto Troska\";\"Izvor financiranja\"" + CRLF);
            	outstream.write(rec.getBytes());
	            while (rs.next()) {
	            	PisiRec(rs, outstream);
	            }
	            outstream.close();
	            rs.close();
	            stmt.close();
	            
	            return;
             }
             
             /* ako je donos uzmi promete prije pocetnog datuma */
             if (bdonos) {
                 // Carry-over sums per account and unit for start-year postings before the start
                 // date; ordered by konto, rj so DonosRJ can walk it forward in step with the main
                 // rows.
                 String strdon = "";
                 strdon = "select konto,rj," +
                          "       sum(case when oznaka=1 then iznos else 0.00 end) as prometd," +
                          "       sum(case when oznaka!=1 then iznos else 0.00 end) as prometp" + 
                          "  from tdnev " + 
                          " where " +
                          "       poduzece = " + w_poduzece + 
                          "   and godina   = " + w_godod + 
                          "   and oj       = " + w_trgovina +
                          "   and dknjiz < ? " +
                          " group by konto, rj" + 
                          " order by konto, rj" ;
                 stmtdon = con.prepareStatement( strdon, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
                 stmtdon.setDate(1, new java.sql.Date(wd_datumod.getTime()));
                 rsdon = stmtdon.executeQuery();
             }

             Cell cell = null;
             Table datatable = null;

             // Reset so the title is printed at the first posting; PageHead sets it again and
             // nothing else clears it, so the title appears once.
             hdpage = false;
             
             int rednibroj = 0;
             
             // Each posting gets its own table, which also holds any header or carry-over row
             // queued for it, so the fit check below can move the whole block to a new page
             // together.
             while (rs.next()) 
             {
            	datatable = getTable(bopis);
       		    // A negative offset pulls each row table up against the previous one, so the lines
       		    // read as one continuous table.
       		    datatable.setOffset(-4f);
      		 
            	konto = Fun.myGetString(rs, "konto");
                rj = Fun.myGetInt(rs, "rj");
                izvor = Fun.myGetInt(rs, "sifizvor");
                // Incremented before the group check and set back to 1 on a group change, so the
                // first row of a new group is numbered 1.
                rednibroj++;
                
                // A change of account, or of unit even without per-unit subtotals; in the latter
                // case only the remembered unit key changes.
                if ((konto.compareTo(o_konto) != 0 ) || (rj != o_rj)) {
                	// Units coded 0 get no subtotal line.
                	if (bsumrj && (o_rj != 0))
                	{
                		/* saldo prema RJ ako je sa radnim jedinicama */
                	    SaldoRJ(null, wrj_prometd, wrj_prometp, o_rj, nazrj, o_konto, nazkon);
                	    // SaldoRJ with null writes the subtotal itself and clears hddonos, so the
                	    // new unit group gets its own carry-over row.
                	    rednibroj = 1;

                		wrj_prometp = 0;
                		wrj_prometd = 0;
                	}

                	/* promjena konta */
                	if ((konto.compareTo(o_konto) != 0) && (o_konto.compareTo("") != 0)) {
                		/* saldo za konto */
                		SaldoKonto(null, wk_prometd, wk_prometp, o_konto, nazkon);
                		// SaldoKonto with null has written the account total and cleared hdkonto
                		// and hddonos, so the next row gets a fresh header and carry-over; the
                		// unit totals reset as well.
                		wk_prometp = 0;
                		wk_prometd = 0;
                		wrj_prometp = 0;
                		wrj_prometd = 0;
                		rednibroj = 1;
                		// With a new page per account, both header markers are cleared so the next
                		// account starts its page with a header.
                		if (bnovastr) {
                			document.newPage();
                    	    imahd = false;
                			hdkonto = false;
                		}
                	}
           
                	// uzmi naziv konta i rj
                	nazrj   = Fun.myGetString(rs, "nazorgj");
                	nazkon  = Fun.myGetString(rs, "nazkon");

                	// Names and keys are taken from the first row of the new group and reused for
                	// its header and subtotals.
                	o_rj = rj;
                	o_konto = konto;
                	o_izvor = izvor;
                }

                simbol = Fun.myGetInt(rs, "simbol");
                nalog = Fun.myGetLong(rs, "nalog");
                dknjiz = Fun.myGetDate(rs, "dknjiz");
                opis = Fun.myGetString(rs, "opis").trim();
                oznaka = Fun.myGetInt(rs, "oznaka");
                iznos = Fun.myGetDouble(rs, "iznos");
  
                // Appends the partner name that GetNazivP finds from the number following the
                // first '-' in the description.
                if (bnazpart)
                	opis = opis + GetNazivP(w_poduzece, opis);
                
                if (!hdpage)
                	PageHead();
                // The header is placed into this row's table so it travels with the row if a page
                // break is needed.
                if (!hdkonto) {
                	KontoHead(datatable, o_konto, nazkon); 
                	imahd = true;
                }
                // Carry-over amounts join the unit and account totals before this row's amount, so
                // the running columns on the group's first line already include them.
                if (bdonos && !hddonos) { 
                	DonosRJ(datatable, o_konto, nazkon, o_rj, donosd, donosp, izvor);
                	wrj_prometd = wrj_prometd + donosd.getValue();
                	wk_prometd  = wk_prometd + donosd.getValue();
                	wrj_prometp = wrj_prometp + donosp.getValue();
                	wk_prometp  = wk_prometp + donosp.getValue();
                } 
                
                // redni broj
                cell = new Cell(new Phrase(rednibroj + ".", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);
                
	            // simbol
                cell = new Cell(new Phrase(simbol + "", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);

	            // nalog
	            cell = new Cell(new Phrase(nalog  + "", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);

                // datum knjizenja
                cell = new Cell(new Phrase(Fun.FormatDate(dknjiz, stdateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);

             	// opis
                if (bopis) {
	                cell = new Cell(new Phrase(opis, times7));
	                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                cell.setBorder(Rectangle.BOX);
	                cell.setBorderColor(border_color);
	                datatable.addCell(cell);
                }
                  
                // promet duguje
                if (oznaka == 1) {
                   // oznaka 1 is a debit; any other value is treated as a credit, so each posting
                   // fills exactly one of the two amount columns and leaves the other empty.
                   cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   cell.setBorder(Rectangle.BOX);
                   cell.setBorderColor(border_color);
                   datatable.addCell(cell);
                   cell = new Cell(new Phrase("", times8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   cell.setBorder(Rectangle.BOX);
                   cell.setBorderColor(border_color);
                   datatable.addCell(cell);
                   wrj_prometd = wrj_prometd + iznos;
                   wk_prometd  = wk_prometd + iznos;
	               // The grand totals take only posted amounts; carry-over amounts are not added
	               // to them.
	               wUkupnodug = wUkupnodug + iznos;
                } else {
                   cell = new Cell(new Phrase("", times8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   cell.setBorder(Rectangle.BOX);
                   cell.setBorderColor(border_color);
                   datatable.addCell(cell);
                   // promet potrazuje
                   cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   cell.setBorder(Rectangle.BOX);
                   cell.setBorderColor(border_color);
                   datatable.addCell(cell);
                   wrj_prometp = wrj_prometp + iznos;
                   wk_prometp  = wk_prometp + iznos;
	               wUkupnopot = wUkupnopot + iznos;
                }
                
                // ukupno duguje
                if (Math.abs(wrj_prometd) >= 0.01000) {
                  // Running unit debit, blank below one cent. Example: after a debit of 100.00 and
                  // a credit of 30.00 the three running columns show 100.00, 30.00 and 70.00.
                  cell = new Cell(new Phrase(fiznos.format(wrj_prometd), times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                } else {
                  cell = new Cell(new Phrase("", times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                }
                
                // ukupno potrazuje
                if (Math.abs(wrj_prometp) >= 0.01000) {
                  cell = new Cell(new Phrase(fiznos.format(wrj_prometp), times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                } else {
                  cell = new Cell(new Phrase("", times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                }
                
                // saldo
                if (Math.abs(wrj_prometd - wrj_prometp) >= 0.00990) {
                  // Balance is debit minus credit; a difference under 0.0099 prints as an empty
                  // cell, so totals of 100.00 and 99.995 leave it blank.
                  cell = new Cell(new Phrase(fiznos.format(wrj_prometd - wrj_prometp), times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                } else {
                  cell = new Cell(new Phrase("", times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  cell.setBorder(Rectangle.BOX);
                  cell.setBorderColor(border_color);
                  datatable.addCell(cell);
                }
                
                // rj
	            cell = new Cell(new Phrase(rj + "", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);
                
                //izvor financiranja
                cell = new Cell(new Phrase(izvor + "", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.BOX);
                cell.setBorderColor(border_color);
                datatable.addCell(cell);
                
                // write the table to the PDF
                if (!writer.fitsPage(datatable, 8f)) { 
                    // When the block does not fit with 8 points to spare, a page break comes
                    // first, and the header is printed on its own unless it is already inside this
                    // block.
                    document.newPage();
                    if (!hdkonto || !imahd)
                       KontoHead(null, o_konto, nazkon); 
                }
                document.add(datatable);
                // The header is now on the page, so any later break in this account needs a
                // separate header.
                imahd = false;
            }

            // saldiraj zadnje konto
            if (!hdpage) PageHead();
            // After the loop the same header and carry-over checks run once more, which also gives
            // an empty result a title, header and carry-over row before the totals.
            if (!hdkonto)
               KontoHead(null, o_konto, nazkon); 
            
            if (bdonos && !hddonos) { 
                DonosRJ(null, o_konto, nazkon, o_rj, donosd, donosp, izvor);
                wrj_prometd = wrj_prometd + donosd.getValue();
                wk_prometd  = wk_prometd + donosd.getValue();
                wrj_prometp = wrj_prometp + donosp.getValue();
                wk_prometp  = wk_prometp + donosp.getValue();
            }      
            
            // ispiši saldo konta
            datatable = getTable(bopis);
            
            /* saldo etiketa radne jedinice */
            if (bsumrj && (o_rj != 0))
                SaldoRJ(datatable, wrj_prometd, wrj_prometp, o_rj, nazrj, o_konto, nazkon);
            
            // The last group's subtotals and the grand total go into one table so they stay
            // together; because a table is passed, SaldoRJ and SaldoKonto only add rows and leave
            // the flags unchanged.
            SaldoKonto(datatable, wk_prometd, wk_prometp, o_konto, nazkon);
            // If the closing rows do not fit, the header is printed again on the new page before
            // them.
            if (!writer.fitsPage(datatable, 5f)) { 
                document.newPage();
                KontoHead(null, o_konto, nazkon); 
            }
            SaldoUkupno(datatable, wUkupnodug, wUkupnopot);
            document.add(datatable);
            
            rs.close();
            stmt.close();
            // The carry-over statement and cursor exist only when bdonos was on.
            if (bdonos) {
                rsdon.close();
                stmtdon.close();
            }
            
   	} catch (BMException ep) {
    	// BMException is rethrown with the same message; other failures are printed and wrapped,
    	// so the constructor closes the connection and passes the message on.
    	throw new BMException(ep.getMessage());
    	
    } catch (Exception e) {
           e.printStackTrace();
           throw new BMException(e.getMessage());
    }
  }

    /**
     * Writes one CSV line for the current row: account, simbol, nalog, posting date, quoted
     * description, oznaka, debit, credit, running debit, running credit, running balance and unit,
     * separated by ';'. Running totals live in the ucsv_ fields and restart at each new account,
     * which depends on the rows being ordered by account.
     */
    private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception
    {
    	String red = "";
    	
    	// The running totals start again with each account.
    	if (!Fun.myGetString(rs, "konto").equals(ucsv_konto)) {
    		ucsv_dug = 0;
    		ucsv_pot = 0;
    		ucsv_saldo = 0;
    		ucsv_konto = Fun.myGetString(rs, "konto");
    	}
    	
    	// The account is cut to its first 8 or 6 characters, so it must be at least that long; the
    	// ="..." form makes spreadsheet programs keep it as text, leading zeros included.
    	red = red + "=\"" + Fun.myGetString(rs, "konto").substring(0,(w_konto8 != 0 ? 8 : 6)) + "\"";
    	red = red + ";";
    	
    	red = red + Fun.myGetInt(rs, "simbol");
    	red = red + ";";
    	
    	red = red + Fun.myGetInt(rs, "nalog");
    	red = red + ";";

    	// A fixed day/month/year pattern, independent of the configured dateFormat.
    	red = red + Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), "dd/MM/yyyy");
    	red = red + ";";

    	String opis = Fun.myGetString(rs, "opis").trim();
    	// Embedded double quotes are doubled as CSV escaping requires, so A "B" is written as "A
    	// ""B""".
    	red = red + "\"" + opis.replaceAll("\"","\"\"") + "\"";
    	red = red + ";";

    	int oznaka = Fun.myGetInt(rs, "oznaka");
    	red = red + oznaka;
    	red = red + ";";

    	double iznos = Fun.myGetDouble(rs, "iznos");
    	
    	// A debit raises the balance and a credit lowers it: a debit of 100 then a credit of 30
    	// gives running values 100, 30 and 70.
    	if (oznaka == 1) {
        	red = red + FormatDouble(iznos);
        	red = red + ";";
    		// The unused side is written as the literal 0,00.
    		red = red + "0,00" + ";";
    		ucsv_dug = ucsv_dug + iznos;
    		ucsv_saldo = ucsv_saldo + iznos;
    	}
    	else {
    		red = red + "0,00" + ";";
    		red = red + FormatDouble(iznos);
    		red = red + ";";
    		ucsv_pot = ucsv_pot + iznos;
    		ucsv_saldo = ucsv_saldo - iznos;
    	}
    	
    	red = red + FormatDouble(ucsv_dug);
    	red = red + ";";
    	
    	red = red + FormatDouble(ucsv_pot);
    	red = red + ";";
    	
    	red = red + FormatDouble(ucsv_saldo);
    	red = red + ";";
    	
    	red = red + Fun.myGetInt(rs, "rj");
    	red = red + CRLF;

    	// Bytes are produced with the platform default charset.
    	outStream.write(red.getBytes());
    }
    
    /**
     * Formats an amount through RFormat, trims it and removes every '.' from the text, so dot
     * grouping disappears; a text such as 1.234,50 would become 1234,50.
     */
    String FormatDouble(double val)
    {
    	String siz = "";
        
        siz = RFormat.RFormat(val, 0, 18).trim();
        if (siz.indexOf(".")>=0)
           siz = siz.replaceAll("\\.","");
        
    	return siz;
    }
    
    /**
     * Adds a unit subtotal row: label, unit code and name, debit, credit, balance and two empty
     * cells. Given a table it only adds the row; given null it builds its own table, starts a new
     * page with a repeated account header if the row does not fit, writes it and clears hddonos so
     * the next unit gets a carry-over row. Errors are only printed.
     */
    private void SaldoRJ(Table tab, double dug, double pot, int rj, String nazivrj, String konto, String nazkon)
    {
		try 
	    { 
		     Table ltable;
		     
			 BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
		     Font times8  = new Font(wtimesb, 8, Font.BOLD);

		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

             if (tab == null)
	     	    ltable = getTable(bopis);
             else 
            	ltable = tab;
		     
		     Cell cell = null;
		     
		     // saldo rj
	         cell = new Cell(new Phrase("Saldo RJ : ", times8));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);
             
             // rj + naziv
	         cell = new Cell(new Phrase(rj + "  " + nazivrj.trim(), times8));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             // Label (2) plus name (5 with description, 4 without) cover every column up to the
             // posting credit column, so the subtotal amounts land under the running-total
             // columns.
             cell.setColspan((bopis?5:4));
             cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);  
             ltable.addCell(cell);
             
             // promet duguje
             cell = new Cell(new Phrase(fiznos.format(dug), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             // promet potrazuje
             cell = new Cell(new Phrase(fiznos.format(pot), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             // saldo
             double saldo = dug- pot;
             // Below one cent the balance is forced to zero, so floating-point residue prints as
             // 0.00 rather than -0.00.
             if (Math.abs(saldo) < 0.01000)
            	 saldo = 0.0000;
             cell = new Cell(new Phrase(fiznos.format(saldo), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             // mjesto troska, izvor fin
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);
             cell.setBackgroundColor(color_c2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             if (tab == null) {
	             // write the table to the PDF
	             if (!writer.fitsPage(ltable, 5f)) { 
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
     * Adds the account total row: a label across 7 or 6 columns, then debit, credit and balance
     * under the running-total columns and two empty cells. With null it writes its own table,
     * repeating the header on a new page when needed, and clears hdkonto and hddonos so the next
     * account starts with a fresh header and carry-over row.
     */
    private void SaldoKonto(Table tab, double dug, double pot, String konto, String nazkon)
    {
		try 
	    { 
		     Table ltable;
		     
			 BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
		     Font times8  = new Font(wtimesb, 8, Font.BOLD);

		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

             if (tab == null) {
	     	    ltable = getTable(bopis);
             }
             else {
            	ltable = tab;
             }
             
		     Cell cell = null;
		     
		     ltable.setOffset(-4f);
		     
             cell = new Cell(new Phrase("S A L D O   K O N T O :", times8));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             // 7 columns with description, 6 without, covering everything up to the posting credit
             // column so the totals sit under the running columns.
             cell.setColspan((bopis?7:6));
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(dug), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(pot), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             double saldo = dug- pot;
             // The 0.0099 threshold is the one used by the per-row balance column, not the 0.01 of
             // the unit subtotal.
             if (Math.abs(saldo) < 0.00990)
            	 saldo = 0.0000;
             cell = new Cell(new Phrase(fiznos.format(saldo), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase("", times8));
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase("", times8));
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_c1);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             if (tab == null) {
	             // write the table to the PDF
	             if (!writer.fitsPage(ltable, 5f)) { 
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
     * Adds the grand-total row in a 9-point bold font. Report0 passes it the closing table, so the
     * branch that writes its own table and clears hdkonto and hddonos is not reached from there.
     */
    private void SaldoUkupno(Table tab, double dug, double pot)
    {
		try 
	    { 
		     Table ltable;
		     
			 BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
		     Font times8  = new Font(wtimesb, 9, Font.BOLD);

		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		     if (tab == null)
	     	   ltable = getTable(bopis);
             else
            	ltable = tab;
		     
		     Cell cell = null;
		     
		     // A positive offset leaves a gap above the grand-total row, setting it apart from the
		     // account total.
		     ltable.setOffset(10f);
		     
             cell = new Cell(new Phrase("S V E U K U P N O :", times8));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan((bopis?7:6));
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(dug), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(pot), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

    	     // saldo zaokružen na 2 decimale
             double saldo = dug- pot;
             // The zero test uses the absolute value rounded half-up to cents: -0.004 rounds to
             // 0.00 and prints as 0.00, while 0.005 rounds to 0.01 and keeps its value and sign.
             double abs = Math.abs(saldo);
             BigDecimal bd = new BigDecimal(abs);
             bd = bd.setScale(2, RoundingMode.HALF_UP);
             
             if (bd.doubleValue() < 0.01000)
            	 saldo = 0.0000;
             cell = new Cell(new Phrase(fiznos.format(saldo), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b3);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             if (tab == null) {
	             // write the table to the PDF
	             if (!writer.fitsPage(ltable, 5f))
	                 document.newPage();
	             document.add(ltable);
	             hdkonto = false;
	             hddonos = false;
             }
		} catch (Exception e) {
		  	e.printStackTrace();
			}

    }

    /**
     * Builds an empty table with the report's column layout; every row the helpers add must span
     * 12 cells with the description column and 11 without.
     */
    private Table getTable(boolean ideopis)
    								 throws BadElementException, DocumentException
	{
		 // number of columns: 12 with description, 11 without
         Table datatable = new Table(( ideopis ? 12 : 11 ));
         // Default offset; most callers set their own.
         datatable.setOffset(-6f);
         
         datatable.setPadding( 0f );
         datatable.setSpacing( 1f );
         
         // width of the different columns
         float headerwidths[] = {4f, 5f, 5f, 9f, 23f, 10f, 10f, 10f, 10f, 10f, 5f, 5f};
         float headerwidths9[]= {4f, 6f, 6f, 10f, 13f, 13f, 14f, 14f, 14f, 5f, 5f};
         
         datatable.setWidths((ideopis?headerwidths:headerwidths9));
         // Width as a percentage of the space between margins, so 105 reaches slightly past them.
         datatable.setWidth(105f); 
         // Missing cells in a short row are filled, so a row with fewer cells still lines up.
         datatable.setAutoFillEmptyCells(true);       

         datatable.setBorderWidth(0f);
         datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
	}

    /**
     * Adds the carry-over row for one account and unit and returns its sums through dug and pot.
     * It moves the shared rsdon cursor forward past every key that sorts before (konto, rj) and
     * takes sums only on an exact match, so it must be called with keys in ascending account, then
     * unit order. Without a match both sums are 0. hddonos is set at the end even after an error.
     */
    private void DonosRJ(Table tab, String konto, String nazkon, int rj, Doumble dug, Doumble pot, int izvor)
    {
    	String dkonto = "";
    	int drj = 0;
	
    	try 
	    { 
		     BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		     Font times8  = new Font(wtimes, 8, Font.NORMAL);

		     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		     
		     Table ltable;
		     if (tab == null)
		        ltable = getTable(bopis);
		     else
		    	 ltable = tab;
		     
		     Cell cell = null;

		     // Zeroed first so a key without an entry yields a 0.00 carry-over.
		     dug.setValue(0.0);
		     pot.setValue(0.0);
		     
		     double prometp = 0.0;
			 double prometd = 0.0;
	
			 // Once the cursor is past the last row, nothing is left to match and the sums stay 0.
			 if (!rsdon.isAfterLast()) {
		    	// The first call has to step onto the first row.
		    	if (rsdon.isBeforeFirst())
		    		rsdon.next();

			    // getRow returns 0 when the cursor is not on a row, which also covers an empty
			    // result.
			    while (rsdon.getRow() != 0) {
			    	dkonto = Fun.myGetString(rsdon, "konto");
			    	 drj = Fun.myGetInt(rsdon, "rj");
			    	
					 // Stops at the first key not less than the wanted one, comparing account
					 // text, then unit number. Example: seeking account 2200 unit 5, entries
					 // 1200/1 and 2200/3 are passed and the walk stops on 2200/5 or on the next
					 // greater key.
					 if (((dkonto.compareTo(konto)) > 0) || ((dkonto.compareTo(konto)==0) && (drj >= rj)))
						 break;
					
			         // When next fails the cursor is after the last row, so later calls find
			         // nothing; dkonto and drj still hold the last key read, which is smaller than
			         // the wanted one.
			         if (!rsdon.next())
				        break;	
			    }
			    
			    // Only an exact account-and-unit match supplies the sums; the cursor stays on that
			    // row for the next call.
			    if ((dkonto.compareTo(konto) == 0) && (drj == rj)) {
			    	prometd = Fun.myGetDouble(rsdon, "prometd");
			    	prometp = Fun.myGetDouble(rsdon, "prometp");
			    	dug.setValue(prometd);
			    	pot.setValue(prometp);
			    }
			 }
              
			 // Donos do :
             cell = new Cell(new Phrase("Donos do :", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);
             cell.setBorderColor(border_color);
             cell.setColspan(2);
             ltable.addCell(cell);
        
             // datum donosa
             cell = new Cell(new Phrase("  " + Fun.FormatDate(wd_datumod, stdateFormat), times8));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);
             cell.setBorderColor(border_color);
             cell.setColspan(2);
             ltable.addCell(cell);
             
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);
             cell.setBorderColor(border_color);
             // 3 columns with description, 2 without, so the 2 + 2 + 3 = 7 cells before the sums
             // put them under the running-total columns.
             cell.setColspan(bopis?3:2);
             ltable.addCell(cell);
             
             cell = new Cell(new Phrase(fiznos.format(dug.getValue()), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(pot.getValue()), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             double saldo = dug.getValue()- pot.getValue();
             if (Math.abs(saldo) < 0.01000)
            	 saldo = 0.0000;
             
             cell = new Cell(new Phrase(fiznos.format(saldo), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);  
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(rj + "", times8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		     cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);   
             cell.setBorderColor(border_color);
             ltable.addCell(cell);

             cell = new Cell(new Phrase(izvor + "", times8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		     cell.setBorder(Rectangle.BOX);
             cell.setBackgroundColor(color_b2);     
             cell.setBorderColor(border_color);   
             ltable.addCell(cell);
             
             // Written here only when no table was passed; Report0 passes the row table inside the
             // loop and null only after it.
             if (tab == null) {
	             // write the table to the PDF
	             if (!writer.fitsPage(ltable, 5f)){ 
	                 document.newPage(); 
	                 // On a new page the header is repeated only when none is currently marked as
	                 // printed.
	                 if (!hdkonto)
	                    KontoHead(null, konto, nazkon); 
	             }
	             document.add(ltable);
             }
		} catch (Exception e) {
		  	e.printStackTrace();
		}

		hddonos=true;
    }
    
    /**
     * Adds the account header: a bar with account code and name, a row of group titles and a row
     * of column titles, each spanning the full 12 or 11 columns. With a table passed it only adds
     * rows; with null it writes its own table, starting a new page first if it does not fit.
     * hdkonto is set at the end even after an error.
     */
    private void KontoHead(Table tab, String konto, String nazkon)
    {
	   try 
	   { 
	         BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
		     Font times8b  = new Font(wtimesb, 8, Font.BOLD);
		     Font times9b  = new Font(wtimesb, 9, Font.BOLD);

		     Table zagtable1;
		     
		     if (tab == null)
		        zagtable1 = getTable(bopis);
		     else
		    	zagtable1 = tab;
		     
		     // A positive offset leaves a gap above the header, also when it is placed inside a
		     // row table.
		     zagtable1.setOffset(18f);
 		     
		     Cell cellz = null; 
		     float hdlead = 8f;
             
		     // konto
		     cellz = new Cell(new Phrase(RFormat.RFormat(konto,1,(w_konto8 != 0 ? 8 : 6)), times9b));
		     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellz.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM);
		     cellz.setBackgroundColor(color_b1);
		     cellz.setColspan(2);
		     cellz.setLeading(8f);
             zagtable1.addCell(cellz);

		     // naziv konta
		     cellz = new Cell(new Phrase("  " + nazkon.trim(), times9b));
		     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellz.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
		     cellz.setBackgroundColor(color_b1);
		     cellz.setColspan((bopis?10:9));
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

		     // promet 
		     cellz = new Cell(new Phrase("", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
			 // Blank cell over the number, symbol, order, date and description columns (5, or 4
			 // without description), so the two group titles sit above the two debit/credit pairs.
			 cellz.setColspan((bopis?5:4));
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);
 
		     cellz = new Cell(new Phrase("               P  r  o  m  e  t", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
			 cellz.setColspan(2);
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase("               U k u p a n    p r o m e t", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
			 cellz.setColspan(2);
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

		     // saldo
		     cellz = new Cell(new Phrase("S a l d o", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

		     // mjesto troska
		     cellz = new Cell(new Phrase("Mjesto", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

        	 // izvor fin
          	 cellz = new Cell(new Phrase("Izvor", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(8f);
		     zagtable1.addCell(cellz);

		     // naslovi kolona
		     cellz = new Cell(new Phrase("Rb", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase("Simbol", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase("Nalog", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase("Datum", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     if (bopis) {
			     cellz = new Cell(new Phrase("  Opis", times8b));
			     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			     cellz.setBorder(Rectangle.BOX);
			     cellz.setBackgroundColor(color_a1);
			     cellz.setLeading(hdlead);
			     zagtable1.addCell(cellz);
			 }

		     cellz = new Cell(new Phrase("Duguje", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
 		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     cellz = new Cell(new Phrase("Duguje", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		     
		     cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);

		     // Blank under the balance title; the last two titles complete the two-line headings
		     // started in the row above.
		     cellz = new Cell(new Phrase("", times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		     
		     cellz = new Cell(new Phrase(Fun.Convert("tro{ka"), times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		     
		     cellz = new Cell(new Phrase(Fun.Convert("financiranja"), times8b));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     cellz.setBorder(Rectangle.BOX);
		     cellz.setBackgroundColor(color_a1);
		     cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		      
             if (tab == null) {
	             // write the table to the PDF
	             if (!writer.fitsPage(zagtable1, 5f))
 	                 document.newPage();	              
	             document.add(zagtable1);
             }
	   } catch (Exception e) {
	       	e.printStackTrace();
	   }

	   hdkonto = true;
    }
        
    /**
     * Writes the report title: the organisational unit name, the logo at an absolute position,
     * then a title table with the heading, the date range and lines describing the account and
     * unit selection. Errors are printed and hdpage is set regardless, so a failed title is not
     * attempted again.
     */
    private void PageHead()
    {
        try 
    	   { 
             BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
             BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
             Font times8  = new Font(wtimes, 8, Font.NORMAL);
             Font times10  = new Font(wtimes, 10, Font.NORMAL);	
             Font times12b  = new Font(wtimesb, 12, Font.BOLD);

             // definiranje tabele za Naslov (sastoji se od etikete)
             Table tablenaslov = getTable(bopis);
             
             Cell cell = null;
 		     // GetNazivOJ queries through con, so this depends on Report0 having connected first.
 		     cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan((bopis?12:11));
             tablenaslov.addCell(cell);
             document.add(tablenaslov);

             // logo
             PdfContentByte cb = writer.getDirectContent();
             // Built-in size and position used when configuration values are not numbers; parsing
             // runs left to right, so values parsed before a failing one keep their configured
             // value.
             float a = 100f; float b = 50f; float x=400f; float y=790f;
             
             try {
                 a = Float.parseFloat(logox); b = Float.parseFloat(logoy); x=Float.parseFloat(logoposx); y=Float.parseFloat(logoposy);
             }
             catch (Exception e) {
                  e.printStackTrace();
             }
          
             // The image is scaled to fit an a by b box keeping its proportions and drawn with its
             // lower-left corner at x, y on the current page.
             Image jpeg = Image.getInstance(logofile);
             jpeg.scaleToFit(a,b);
             cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
             
             tablenaslov = getTable(bopis);
             // The configured offset places the title below the logo.
             tablenaslov.setOffset(F_logoofset);
             	
  		     Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C A" , times12b));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellnaslov.setColspan((bopis?12:11));
		     cellnaslov.setLeading(12f);
		     tablenaslov.addCell(cellnaslov);
	
		     cellnaslov = new Cell(new Phrase("Od: " + Fun.FormatDate(wd_datumod, stdateFormat) + " Do: " + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellnaslov.setColspan((bopis?12:11));
		     cellnaslov.setLeading(12f);
		     tablenaslov.addCell(cellnaslov);
		   
		     // odabrana konta
		     if (w_konta.compareTo("") != 0) {
		    	 // A chosen list is shown through NormalizeK.
		    	 cellnaslov = new Cell(new Phrase("ZA KONTO : " + NormalizeK(w_konta.trim()), times10));
		     }
			 else {
				 // With a range, only a start gives "Od konta: X", only an end gives "Do konta:
				 // Y", both give the two joined by two spaces; with neither the all-accounts text
				 // stays.
				 String kk = "ZA SVA KONTA";
				 if (w_odkonta.compareTo("") != 0)
					kk = "Od konta: " + RFormat.RFormat(w_odkonta,1,(w_konto8 != 0 ? 8 : 6));
				 if (w_dokonta.compareTo("") != 0) {
					if (w_odkonta.compareTo("") == 0)
				 	   kk = "";
					else
						kk = kk + "  ";
					kk = kk + "Do konta: " + RFormat.RFormat(w_dokonta,1,(w_konto8 != 0 ? 8 : 6));	
				 }
			 	 cellnaslov = new Cell(new Phrase(kk, times10));
			 }
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellnaslov.setColspan((bopis?12:11));
		     cellnaslov.setLeading(12f);
		     tablenaslov.addCell(cellnaslov);

		     // odabrana RJ
		     if (w_radnej.compareTo("") != 0) {
		    	 cellnaslov = new Cell(new Phrase("ZA RJ : " + NormalizeRJ(w_radnej.trim()), times10));
		     }
			 else {
				 // Same wording rules for the unit range, using the unit values as given.
				 String kk = "Za sve RJ";
				 if (w_odrj.compareTo("") != 0)
					kk = "Od RJ : " + w_odrj;
				 if (w_dorj.compareTo("") != 0) {
					if (w_odrj.compareTo("") == 0)
				 	   kk = "";
					else
					   kk = kk + "  ";
					kk = kk + "Do RJ : " + w_dorj;	
				 }
 				 cellnaslov = new Cell(new Phrase(kk, times10));
			 }
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cellnaslov.setColspan((bopis?12:11));
		     cellnaslov.setLeading(12f);
		     tablenaslov.addCell(cellnaslov);

		     document.add(tablenaslov);
    	   } catch (Exception e) {
         	   e.printStackTrace();
           }
           
    	   hdpage = true;
    } 

    /**
     * Formats the account list for the title. With 8-character accounts the list is returned as
     * given; otherwise StringTokenizer treats the quote and the comma each as a delimiter, so
     * 1200','1300 yields 1200 and 1300, each passed through RFormat with 6 as last argument and
     * joined by ", ". Empty input gives an empty string.
     */
    public String NormalizeK(String konta) 
	{
    	String res = "";
    	
		if (w_konto8 != 0)
			res = konta;
		else {
			try {  
				StringTokenizer tk = new StringTokenizer(konta, "','");
				while (tk.hasMoreTokens()) {
					if (res.compareTo("") != 0)
						res = res + ", "; 
					res = res + RFormat.RFormat(tk.nextToken().trim(), 1, 6);  
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		}
		
		return res;
	}

    /**
     * Formats the unit list for the title: split on commas, each part trimmed, passed through
     * RFormat with 4 as last argument and joined by ", ", so 10, 20 gives two entries.
     */
    public String NormalizeRJ(String rj) 
	{
    	String res = "";
    	
		try {  
			StringTokenizer tk = new StringTokenizer(rj, ",");
			while (tk.hasMoreTokens()) {
				if (res.compareTo("") != 0)
					res = res + ", "; 
				res = res + RFormat.RFormat(tk.nextToken().trim(), 1, 4);  
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		
		return res;
	}

    /**
     * Returns the trimmed name of unit oj at level 10 of torgjed for the company, or an empty
     * string when no row exists; any failure becomes BMException.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException
    {
    	String naziv = "";

    	try 
	    {   
	  	     String sql = "select nazorgj" + 
	  	                  "  from torgjed " +
	  	                  " where " +
	  	                  "       poduzece = " + poduzece +
	  	                  "   and nivoorg  = 10" +
	  	                  "   and siforgj  = " + oj;
	  	     
	  	     Statement stmt_read = con.createStatement();
	         ResultSet rs = stmt_read.executeQuery (sql);
	         if (rs.next())
	        	 naziv = Fun.myGetString(rs, "nazorgj").trim();
	         else
	        	naziv = "";
	         rs.close();
	         stmt_read.close();
	           
	         return naziv;
	    } catch (Exception sqle) { 
      		    sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        		throw new BMException(sqle.getMessage());
             } 

    }

    /**
     * Extracts a partner number from a description and returns the partner's two name parts as "
     * (name1 name2)", or an empty string when there is no number or no partner row; failures
     * become BMException.
     */
    public String GetNazivP(String poduzece, String op) throws BMException
    {
    	String naziv = "";

    	try 
	    {
    		// Only the first '-' counts; the digits directly after it form the number, stopping at
    		// the first non-digit.
    		int di = op.indexOf("-");
    		int i;
    		// Starts as "0" so a '-' with nothing numeric after it still leaves a text; for
    		// "Racun-1234/5" sifp becomes 01234, for "A-B" it stays 0.
    		String sifp = "0";
    		if (di >= 0) {
	    		for (i=di+1;i<op.length(); i++)
	    		{
	    			if (!Character.isDigit(op.charAt(i)))
	    				break;
	    			
	    			sifp = sifp + op.charAt(i);
	    		}
	    		
	    		long part = Fun.Str2Long(sifp);
	    		// A number that is not positive skips the lookup and leaves the name empty.
	    		if (part > 0)
	    		{
	    	  	     String sql = "select nazpart1,nazpart2" + 
	    	  	                  "  from tpartner " +
	    	  	                  " where " +
	    	  	                  "       poduzece = " + poduzece +
	    	  	                  "   and sifpart  = " + part;
	    	  	     
	    	  	     Statement stmt_read = con.createStatement();
	    	         ResultSet rs = stmt_read.executeQuery (sql);
	    	         // No partner row leaves the name empty.
	    	         if (rs.next())
   	        	        naziv = " (" + Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim() + ")";
	    	         
	    	         rs.close();
	    	         stmt_read.close();
	    		}
    		}
   	           
	         return naziv;
	    } catch (Exception sqle) { 
      		    sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        		throw new BMException(sqle.getMessage());
             } 
    }

    /**
     * Running CSV totals for the current account, used only by PisiRec; ucsv_konto starts null so
     * the first row resets them.
     */
    double   ucsv_dug = 0;
    double   ucsv_pot = 0;
    double   ucsv_saldo = 0;
    String   ucsv_konto = null;
    
    
    /**
     * Palette slots filled by the constructor from FunColor according to the company code.
     */
    Color color_a1; 	    // tamna zaglavlje
    Color color_b1;			// naziv konta
    Color color_c1;			// saldo
    Color color_d1;		    // donos
    Color color_e1;		    // saldo rj
    Color color_f1;		    // zaglavlje
    Color color_b3;
    Color color_c3;
    Color color_b2;		
    Color color_c2;       
     
    Color border_color;
    
    /**
     * Entry used by the calling window: builds the report, then sets prnt.bok when a window was
     * given; any exception from the following wait is ignored, and a construction failure is
     * printed and shown through Fun.ErrDialog.
     */
    public static void main(String args[], Gk03p03 prnt) {
	    try {
	      Gk03p03_1 m = new Gk03p03_1(args, prnt);
	      if (prnt != null) prnt.bok = true;
	      try {
	        m.wait();
	      }
	      catch (Exception e) {}
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	      Fun.ErrDialog(null, e.getLocalizedMessage());
	    }
    }

    
}
