/*
 * Builds one PDF of utility invoices, one page per invoice number in a range, each followed by a
 * payment slip with a PDF417 barcode and, when the carried debt is high enough, a reminder page.
 * The constructor reads settings from IniXml and sixteen positional arguments, creates a temporary
 * PDF file and opens an iText document, then Report0 opens the JDBC connection and walks the
 * invoice lines sorted by invoice number and line number. For each invoice, Glava writes the
 * header, Stavke writes each line, Rep writes totals, debt, legend and signatures, and Virman
 * writes the slip. These methods share state only through instance fields: w* fields hold the
 * current row and old_* fields hold a snapshot of the invoice being closed. Debt rows in TDUGUJE
 * are first reset and then marked as consumed while they are read, so each partner's debt is
 * counted once per run.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Not thread-safe by design: every report value lives in instance fields, and the order Glava,
 * Stavke, Rep, Virman decides what each of them reads. A new instance runs the whole report from
 * its constructor.
 */
public class Fu06p088 
{
    /**
     * Created and opened in the constructor, then written to by every page-building method until
     * the constructor closes it.
     */
    Document document = null;
    /**
     * Gives the direct-content layers that slips, barcodes, fold marks and header lines are drawn
     * on at absolute coordinates, measured in points from the bottom-left corner of the A4 page.
     */
    PdfWriter writer;
    
	/**
	 * Settings read from IniXml in the constructor. Missing keys default to "N/A", except
	 * dateFormat, which has its own default.
	 */
	String databaseDirectory = ""; 
	String sNameOfPdf = "";
	String acrobatpath = ""; 
	String pdfDirectory  = ""; 
	String dbDriver   = ""; 
	String dbUrl      = ""; 
	String dbUser     = ""; 
	String dbPassword = ""; 
	String dateFormat = ""; 
	String logoFile   = ""; 
	String logoX      = ""; 
	String logoY      = ""; 
	String logoposX   = ""; 
	String logoposY   = ""; 
	String logoposXr  = ""; 
	String logoposYr  = ""; 
	String logoOfset  = ""; 
	
	/**
	 * Font file paths from the fontpathk and fontpathkb settings. Every BaseFont in this class is
	 * built from them with CP1250 encoding and embedding on.
	 */
	String fontpath="";
	String fontpathb ="";
	String FUfakturirao="";
	/**
	 * Static copy of fontpathb. Each constructor call overwrites it.
	 */
	static String fontpathbs ="";
	
	/**
	 * Numeric form of logoOfset. It is parsed in the constructor, so a non-numeric setting stops
	 * construction there.
	 */
	float F_logoOfset=0;
	/**
	 * Assigned only in Report0, when DriverManager connects. Every SQL helper uses this one
	 * connection.
	 */
	Connection con;
	
	/**
	 * Prefix for the temporary PDF file name. File.createTempFile requires at least three
	 * characters.
	 */
	String naziv_liste = "Racun_";
	/**
	 * Run parameters taken from args[0] to args[6]. They are kept as strings because they are
	 * bound with setString. w_trgovina is bound to the OJ column.
	 */
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_sqlwhere  = "";
		
	/**
	 * Per-row line values. Report0 refills them from each result-set row before Stavke uses them.
	 */
	int   wsifart   = 0;
	String wnazart   = "";
	String wjm       = "";
	double wporez    = 0.00;
	
	/**
	 * wbrodok is the invoice number of the current row, and wbrodokfis is its printed fiscal
	 * number. w_od_racuna and w_do_racuna are the inclusive BRODOK range built into the query.
	 */
	int    wredbr    = 0;
	int    wbrodok   = 0;	
	String wbrodokfis = "";
	int    w_od_racuna = 0; 
	int    w_do_racuna = 0; 
	
	/**
	 * wsifmje 9999 is a special place code: wherever it is checked, the url column is used instead
	 * of the place name and the code is not printed.
	 */
	int    wsifpart  = 0;
	int	   wsifmje   = 0;
	int    w_broobr  = 0;
	
	/**
	 * Display strings for the current row. Report0 sets them from the result set, and Glava,
	 * Virman and the barcode methods read them.
	 */
	String wdvo            ="";
	String wnazpart1       ="";
	String wnazpart2       ="";
	String wulpart         ="";
	String wnazmje         ="";
	String wpdvbroj        ="";
	String woib            ="";
	String wdatum          ="";
	String wdatum_usl      ="";
	String wdatobausl_od   ="";
	String wdatobausl_do   ="";
	/**
	 * Service period of the invoice being closed. Rep prints it after Glava has already moved the
	 * w* fields on to the next invoice.
	 */
	String old_datobausl_od   ="";
	String old_datobausl_do   ="";
	
	/**
	 * wdatumh is the invoice date of the current row, and old_datumh is the date of the invoice
	 * being closed. Rep compares old_datumh with a fixed cutoff to choose the higher VAT rate.
	 */
	Date wdatumh;
	Date old_datumh;
	String wkomentar       ="";
	String wobjekt         ="";
	String wtippart        ="";
	String wdat		   	   ="";
	String wprilog         ="";
	
	/**
	 * Line values. wiznos is the rounded gross amount of one line, and wukupno is the running
	 * gross total of the current invoice.
	 */
	double wkolicina=0.00;
	double wcijena=0.00;
	double wporez2=0.00;
	double wmjeseci=0.00;
	double wiznos=0.00;
	double wukupno=0.00;
	
	/**
	 * Net bases per VAT bucket, summed in Report0 after each Stavke call. Any rate other than 0
	 * and 13 lands in the 22 bucket. Rep prints them and then zeroes them.
	 */
	double wosnpor0=0.00;
	double wosnpor13=0.00;
	double wosnpor22=0.00;
	double wporez0=0.00;
	double wporez13=0.00;
	double wporez22=0.00;
	
	/**
	 * Filled by Rep through citaj_duguje and citaj_tuzeno for old_sifpart. Virman, pisi_opomena
	 * and VirmanOpomena read them afterwards.
	 */
	double wduguje=0.00;
	double wtuzeno=0.00;
	
	/**
	 * Snapshot of the invoice being closed, taken in Report0 right after Glava. Rep, Virman and
	 * the barcode methods use these fields because the w* fields may already hold the next
	 * invoice's row.
	 */
	String old_objekt="";;
	String old_tippart="";;
	int    old_brodok= 0;
	int    old_sifpart= 0;
	String old_prilog="";
	
	/**
	 * w_za_naplatu is the invoice total that Rep hands to Virman. w_datdug is the debt reference
	 * date from args[10]. w_opiznos and w_oprata (args[11], args[12]) are the two thresholds of
	 * the reminder rule in Virman.
	 */
	double w_za_naplatu = 0.00;
	String w_datdug="";
	double w_opiznos = 0.00;;
	int    w_oprata = 0;
	/**
	 * crtice "R" puts fold marks at the right edge. opcine_da and iracuna_da ("1" or other) choose
	 * the municipality and object filters in Report0.
	 */
	String crtice="";
	String opcine_da="";
	String iracuna_da="";
	
	String  stdateFormat   = "dd.MM.yyyy"; 
	
	/**
	 * Patterns without a locale, so the grouping and decimal symbols follow the JVM default
	 * locale. zero_pad strips both a comma and a dot for that reason.
	 */
	DecimalFormat fm2      = new DecimalFormat("###0.00");
	DecimalFormat fiznos   = new DecimalFormat("#,###,##0.00");
	DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat fcijena  = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fkolicina= new DecimalFormat("#,###,##0.00");
	DecimalFormat fporez   = new DecimalFormat("#0");
	DecimalFormat fporosn  = new DecimalFormat("#,###,##0.0000");
	
	
	/**
	 * ima_kamate is set by Stavke when a line has redbr 5. Rep uses it for legend spacing and for
	 * choosing the footer text and its position.
	 */
	boolean ima_kamate = false;
	boolean flag3D     = true;
	/**
	 * Layout switches set from Fun.GetChk in the constructor. na_obicni_papir adds logo images.
	 * sa_daskom prints a shorter issuer header at different heights.
	 */
	boolean na_obicni_papir = false;
	boolean sa_daskom = false;
	/**
	 * Year from args[4]. From the threshold year in the constructor onward, amounts are labelled
	 * in euros and the barcode currency is EUR; before it, kuna and HRK are used.
	 */
	int i_godina;
	String valuta;

	//
	// konstruktor klase
	//
	public Fu06p088(String args[]) 
    {

        // IniXml must be loaded before opcije is read. If loading fails, the error is only printed
        // and every get below returns its default.
        try 
        {
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
		
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory   = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver       = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl          = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A"); 
        dbUser         = hr.obradex.util.IniXml.opcije.get("dbUser","N/A"); 
		dbPassword     = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A"); 
		dateFormat     = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
        // Needs at least sixteen arguments. A shorter array, or a non-numeric value at index 7, 8,
        // 9, 11 or 12, throws out of the constructor before any file is opened, and main then
        // prints its error.
        w_poduzece     = args[0]; 
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        w_od_racuna    = Integer.parseInt(args[7]);
        w_do_racuna    = Integer.parseInt(args[8]);
        w_broobr       = Integer.parseInt(args[9]);
        w_datdug       = args[10];
        w_opiznos      = Double.parseDouble(args[11]);
        w_oprata       = Integer.parseInt(args[12]);
        crtice         = args[13];
        opcine_da      = args[14];
        iracuna_da     = args[15];
        i_godina = Integer.parseInt(w_godina);
        // Sets the word printed after amounts in Rep and in the reminder text. The barcode methods
        // choose their currency code from i_godina separately.
        if (i_godina >= 2023){
            valuta = "eura";
        } else {
        	valuta = "kuna";
        }
        
        // Fallback name, used only if createTempFile fails. It joins pdfDirectory and the prefix
        // directly, so that setting needs a trailing separator.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
 
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
		try 
		{
			  // A unique file name in pdfDirectory, so repeated runs do not overwrite each other's
			  // PDF. Its canonical path becomes the output name and is handed to Fun.run at the
			  // end.
			  pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath(); 
        } catch (Exception sqle) {
        		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    	}        
        
        logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A"); 
		logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A"); 
		logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A"); 
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A"); 
		logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A"); 
		fontpath     = hr.obradex.util.IniXml.opcije.get("fontpathk","N/A"); 
		fontpathb     = hr.obradex.util.IniXml.opcije.get("fontpathkb","N/A");
		fontpathbs    = fontpathb;
		FUfakturirao = hr.obradex.util.IniXml.opcije.get("FUfakturirao","N/A");
		F_logoOfset     = Float.parseFloat(logoOfset);
				
		try 
			{
				// Create a new document of the standard size
				if (Fun.GetChk(con,w_poduzece, "Fu06p088", 1) == 1) na_obicni_papir = true; else na_obicni_papir = false;
				// Check numbers 1 and 2 of this program decide plain-paper printing (logo images
				// are added) and the sa_daskom layout. A value of 1 turns a flag on, and anything
				// else turns it off.
				if (Fun.GetChk(con,w_poduzece, "Fu06p088", 2) == 1) sa_daskom = true; else sa_daskom = false;
				// A4 page with 26pt left and right margins and 25pt top and bottom margins.
				// Flowing tables use these margins, while writeSelectedRows calls ignore them.
				document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
				// Binds the writer to the file before document.open. Everything added to the
				// document is streamed into this file.
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));   // pisanje u file
    
				// Page events
				MyPageEventsA4racuni events = new MyPageEventsA4racuni();
				// Must be registered before document.open, because onOpenDocument fires during
				// open.
				writer.setPageEvent(events);
		
				// Optional - set some metadata on the pdf file
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("Fu06p088.java ver. 1.00");        
				document.addSubject("Fakturiranje Usluga Fu");        
				
				// Open the document
				document.open();
    			// Must run between open and close. On BMException control jumps straight to the
    			// catch below, so close, the connection close and Fun.run are skipped.
    			Report0();
    		
				//  Close the document to avoid corrupted files 
				document.close();
				// Close connection to database
    			try 
        		{
    				// The connection is opened inside Report0 and closed here, after the PDF is
    				// complete.
    				con.close();    
        		} catch (Exception sqle) {
        				sqle.printStackTrace(); System.out.println(sqle.getMessage());
        		}

   				// Fun.run receives the finished file path as a one-element array.
   				String []ppp = new String[1];
  	    		ppp[0]=sNameOfPdf;
	    		Fun.run(ppp);
			
			} catch (BMException ep) 
			{
				// Shows messages from Report0, such as the empty-result text, in a dialog with no
				// parent.
				Fun.ErrDialog(null, ep.getMessage());
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
    }
	
	/*   Report  */
	private void Report0() throws BMException
	{

		// An outer try turns any failure into BMException for the constructor. The inner try only
		// prints connection errors, so a failed connection shows up as a later failure when the
		// first statement is prepared.
		try 
		{
			try 
			{
				//  Register JDBC driver for database
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class so DriverManager can find it.
				Class.forName(databaseDriverName).newInstance();
				// Connect to database
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage());
			}
		
		    String where_broobr = "";
		    // A run number of 0 means no filter. For example, 3 appends " AND t1.broobr = 3".
		    if (w_broobr != 0)
			    where_broobr = " AND t1.broobr = "+w_broobr;
		    
		    String where_opcine = "";
		    // opcine_da "1" keeps only the municipalities listed in the OpcineDA setting, and any
		    // other value excludes them. An empty list adds no filter.
		    if (Fun.GetCheck(con, w_poduzece, "Fu06p88","OpcineDA","").trim().compareTo("") == 0)
		    	where_opcine = "";
		    else if (opcine_da.compareTo("1") == 0)
		    	where_opcine = " AND t4.sifopc in ("+Fun.GetCheck(con, w_poduzece, "Fu06p88","OpcineDA","")+")";
		    else				  
		    	where_opcine = " AND t4.sifopc not in ("+Fun.GetCheck(con, w_poduzece, "Fu06p88","OpcineDA","")+")";
		    
		    // iracuna_da "1" adds no condition. Any other value keeps only objects with IRACUN =
		    // 0.
		    String where_iracun = "";
		    if (iracuna_da.compareTo("1") == 0)
		    	where_iracun = " ";
		    else				  
		    	where_iracun = " AND T4.IRACUN   = 0  ";
		    
			// The company, OJ and year are bound parameters. The invoice range and the optional
			// filters are concatenated into the text. ORDER BY BRODOK, REDBR keeps each invoice's
			// lines together in line order, which the group-break logic below depends on.
			String sqlstr =" SELECT t2.sifpart ," 
				+"         t2.nazpart1,"
				+"         t2.nazpart2,"
				+"         t2.ulpart  ,"
				+"         t2.pdvbroj ,"
				+"         t2.oib     ,"
				+"         t2.sifmje  ,"
				+"         t2.url     ,"
				+"         t3.nazmje  ,"
				+"         t1.redbr   ,"
				+"         t1.datum   ,"
				+"         t1.datusl  ,"
				+"         t1.brodok  ,"
				+"         t1.komentar,"
				+"         t1.dvo     ,"
				+"         t1.redbr   ,"
				+"         t1.mjeseci ,"
				+"         t1.porez2  ,"
				+"         t1.nazart  ,"
				+"         t1.jm      ,"
				+"         t1.kolicina,"
				+"         t1.cijena  ,"
				+"         t1.tippart ,"
				+"         t1.prilog  ,"
				+"         t4.naziv   ,"
				+"         t4.ulica   ,"
				+"         t4.mjesto  ,"
				+"         t1.time_stamp,"
				+"         t1.fisbrodok ,"
				+"         t1.poslprostor,"
				+"        t1.datobausl_od,"
				+"        t1.datobausl_do,"
				+"        t1.naplatniuredjaj"
				+"    FROM TRACUN   t1,"
				+"         TPARTNER t2,"
				+"         TMJESTO  t3,"
				+"         TOBJEKT  t4 "
				+"   WHERE T1.PODUZECE = ?"
				+"    AND T1.OJ       = ?"
				+"    AND T1.GODINA   = ?"
				+"    AND T1.BRODOK   BETWEEN "+w_od_racuna+" and "+w_do_racuna
				+ where_broobr
				+ where_opcine
				+ where_iracun
				+"    AND T1.PODUZECE = T2.PODUZECE "
				+"    AND T1.SIFPART  = T2.SIFPART  "
				+"    AND T2.SIFMJE   = T3.SIFMJE   "
				+"    AND T1.PODUZECE = T4.PODUZECE "
				+"    AND T1.OJ       = T4.OJ       "
				+"    AND T1.SIFPART  = T4.SIFPART  "
				+"    AND T1.BROJOBJ  = T4.BROJOBJ  "
				+"  ORDER BY T1.BRODOK, T1.REDBR ";
			
			// Clears the consumed flag on all debt rows for this date before any invoice is
			// processed. Without this, rows marked by an earlier run would never be summed again.
			PreparedStatement upd = con.prepareStatement( "UPDATE TDUGUJE SET POTROSENO = 0 "
 					+" WHERE DUG_NA_DAN = ?");
			upd.setString(1, w_datdug);
			upd.executeUpdate();
			upd.close();

			// A scrollable cursor is needed for beforeFirst and for the previous/next step-back in
			// the loop. A forward-only set would throw there.
			PreparedStatement stmt=con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			
			ResultSet rs = stmt.executeQuery();
			// Probes for at least one row so that an empty selection ends with a readable message
			// instead of an empty PDF. beforeFirst rewinds so the loop starts at row one.
			if (rs.next()==false)
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			rs.beforeFirst();
			
			// Zeroing old_brodok marks "no invoice open yet", so the first row opens a header
			// without closing anything. Invoice number 0 would be treated the same way.
			old_brodok= 0;
			old_objekt="";
			old_tippart="";
			old_sifpart= 0;
			old_prilog="";
			while (rs.next()) 
			{
				wsifpart=Fun.myGetInt(rs,"sifpart");
				wnazpart1=Fun.myGetString(rs,"nazpart1");
				wnazpart2=Fun.myGetString(rs,"nazpart2");
				wulpart=Fun.myGetString(rs,"ulpart");
				wsifmje=Fun.myGetInt(rs,"sifmje");
				// Place code 9999 takes its display text from the url column instead of the joined
				// place name.
				if (wsifmje == 9999)
					wnazmje=Fun.myGetString(rs,"url");
				else
					wnazmje=Fun.myGetString(rs,"nazmje");
				wpdvbroj=Fun.myGetString(rs,"pdvbroj");
				woib=Fun.myGetString(rs,"oib");
				wredbr=Fun.myGetInt(rs,"redbr");
				// The issue date shown in the header is the time_stamp date plus its time part,
				// separated by a comma.
				wdatum=Fun.FormatDate(Fun.myGetDate(rs,"time_stamp"))+", "+rs.getTime("time_stamp");
				wdatum_usl=Fun.FormatDate(Fun.myGetDate(rs,"datusl"));
				wdatobausl_od=Fun.FormatDate(Fun.myGetDate(rs,"datobausl_od"));
				wdatobausl_do=Fun.FormatDate(Fun.myGetDate(rs,"datobausl_do"));
				wdatumh=Fun.myGetDate(rs,"datum");
				wbrodok=Fun.myGetInt(rs,"brodok");
				// Fiscal invoice number made of three integers joined by slashes. For example,
				// fisbrodok 45, business premises 1 and device 2 give "45/1/2".
				wbrodokfis=Fun.myGetInt(rs,"fisbrodok")+"/"+Fun.myGetInt(rs,"poslprostor")+"/"+Fun.myGetInt(rs,"naplatniuredjaj");
				// Due date is the invoice date plus dvo days. With dvo 15 it is fifteen days after
				// datum, formatted by Fun.FormatDate.
				wdvo=Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
				wkomentar=Fun.myGetString(rs,"komentar").trim();
				wjm=Fun.myGetString(rs,"jm");
				wnazart=Fun.myGetString(rs,"nazart");
				wkolicina=Fun.myGetDouble(rs,"kolicina");
				wcijena=Fun.myGetDouble(rs,"cijena");
				wporez2=Fun.myGetDouble(rs,"porez2");
				wmjeseci=Fun.myGetDouble(rs,"mjeseci");
				wtippart=Fun.myGetString(rs,"tippart");
				// Object line for texts and slips, in the form "naziv, ulica, mjesto." with each
				// part trimmed.
				wobjekt=Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
				wprilog=Fun.myGetString(rs,"prilog");
				
				// A new invoice number closes the previous invoice with Rep and Virman, starts a
				// new page, and opens a header. On the first row only Glava runs.
				if (wbrodok != old_brodok)
				{
					if (old_brodok != 0)
					{
						Rep();
						// The cursor steps back one row to reload the payer and address fields
						// for Virman, then forward one row to return to the current row and
						// restore the new invoice's values. On the first row no stepping happens.
						boolean korak_nazad = (rs.isFirst() == false);
						if (korak_nazad)
						{
							rs.previous();
							wsifpart=Fun.myGetInt(rs,"sifpart");
							wnazpart1=Fun.myGetString(rs,"nazpart1");
							wnazpart2=Fun.myGetString(rs,"nazpart2");
							wulpart=Fun.myGetString(rs,"ulpart");
							wsifmje=Fun.myGetInt(rs,"sifmje");
							wkolicina=Fun.myGetDouble(rs,"kolicina");
							if (wsifmje == 9999)
								wnazmje=Fun.myGetString(rs,"url");
							else
								wnazmje=Fun.myGetString(rs,"nazmje");
							wobjekt=Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
						}
						Virman();
						if (korak_nazad)
						{
							rs.next();
							wsifpart=Fun.myGetInt(rs,"sifpart");
							wnazpart1=Fun.myGetString(rs,"nazpart1");
							wnazpart2=Fun.myGetString(rs,"nazpart2");
							wulpart=Fun.myGetString(rs,"ulpart");
							wsifmje=Fun.myGetInt(rs,"sifmje");
							wkolicina=Fun.myGetDouble(rs,"kolicina");
							if (wsifmje == 9999)
								wnazmje=Fun.myGetString(rs,"url");
							else
								wnazmje=Fun.myGetString(rs,"nazmje");
							wobjekt=Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
						}
						
						// Each invoice starts on a fresh page. Virman, and pisi_opomena through
						// its own newPage, have already written to the previous invoice's page or
						// pages.
						document.newPage();
					}
					// Glava resets wukupno and two of the bases. The old_* snapshot is taken right
					// after it, so Rep and Virman later see this invoice's values even once the
					// loop has moved on.
					Glava();
					old_brodok = wbrodok;
					old_datumh = wdatumh;
					old_datobausl_od = wdatobausl_od;
					old_datobausl_do = wdatobausl_do;
					old_tippart = wtippart;  
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_prilog = wprilog;
				}
				// Prints the line and adds its rounded gross amount to wukupno. Every row,
				// including the first row of an invoice, passes through here.
				Stavke();
				
				// Adds the net base by exact rate. For example, kolicina 2, cijena 10.5 and
				// mjeseci 3 add 63 to wosnpor13 when porez2 is 13. A rate such as 25 goes to
				// wosnpor22.
				if (wporez2 == 0.00)
					wosnpor0 = wosnpor0 + (wkolicina * wcijena * wmjeseci);
				else
					if (wporez2 == 13.00)
						wosnpor13 = wosnpor13 + (wkolicina * wcijena * wmjeseci);
					else
						wosnpor22 = wosnpor22 + (wkolicina * wcijena * wmjeseci);
			}
			// Closes the last invoice, which never meets a group break. No newPage follows, so the
			// document ends on its slip or reminder page.
			Rep();
			Virman();
			rs.close();
			stmt.close();
		} catch (BMException ep) 
		{
			// BMException is rethrown so the constructor shows its message. Any other error is
			// printed and passed on the same way.
			throw new BMException(ep.getMessage());
		} catch (Exception e) 
		{
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}
	
	/************************************************************************ 
	 * table 9 stupaca 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTable0() throws BadElementException, DocumentException 
	{ 
		// Nine relative widths summing to 96, which iText scales to the full width. The column
		// order matches the header in Glava and the cells in Stavke.
		PdfPTable datatable = new PdfPTable(9); 
	    // column widths. 
	    float headerwidths [] = {   4f, 29f, 8f, 10f, 7f, 13f, 7f, 8f, 10f };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	}

	/************************************************************************ 
	 * table lijevo <> desno 
	 ************************************************************************ 
	 */ 
		private PdfPTable getTableL() throws BadElementException, DocumentException 
		{ 
			// Two columns at 58:42. Glava and pisi_opomena fill them as pairs: an empty left cell
			// and a right cell with content, which puts the addressee on the right.
			PdfPTable datatable = new PdfPTable(2); 
		    // column widths. 
		    float headerwidths [] = {   58f, 42f };
		    datatable.setWidths(headerwidths); 
		    datatable.setWidthPercentage(100); 
		    return datatable; 
		}

	/************************************************************************ 
	 * table legenda crne 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTableLegC() throws BadElementException, DocumentException 
	{ 
		// Six legend columns: category, three numeric values, and a note spanning the last two
		// columns.
		PdfPTable datatable = new PdfPTable(6); 
	    // column widths. 
	    float headerwidths [] = {   15f, 8f, 8f, 8f, 50f, 10f };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table legenda crne 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTableLegCx() throws BadElementException, DocumentException 
	{ 
		// Same as getTableLegC but with the note columns at 30:30. It is used only for the
		// tourist-beds row.
		PdfPTable datatable = new PdfPTable(6); 
	    // column widths. 
	    float headerwidths [] = {   15f, 8f, 8f, 8f, 30f, 30f };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table zirati 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTableZiro() throws BadElementException, DocumentException 
	{ 
		// Single-column table with no width percentage. Callers must call setTotalWidth before
		// writeSelectedRows, which places the table at absolute coordinates.
		PdfPTable datatable = new PdfPTable(1); 
	    // column widths. 
	    float headerwidths [] = {   100f };
	    datatable.setWidths(headerwidths); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table X 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTableX() throws BadElementException, DocumentException 
	{ 
		PdfPTable datatable = new PdfPTable(3); 
	    // column widths. 
	    float headerwidths [] = {   51f, 10f, 35f };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table 5 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTable5() throws BadElementException, DocumentException 
	{ 
		// Five columns summing to 100. Virman and VirmanOpomena create it and add one cell.
		PdfPTable datatable = new PdfPTable(5); 
	    // column widths. 
	    float headerwidths [] = {   25f, 8f, 35f, 7f, 25f  };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table 1 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException 
	{ 
		// Single column, used for every absolutely positioned text block on the slip and in the
		// signatures. Each caller sets its own total width.
		PdfPTable datatable = new PdfPTable(1); 
	    // column widths. 
	    float headerwidths [] = {   100f  };
	    datatable.setWidths(headerwidths); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table 1 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTableCrtice() throws BadElementException, DocumentException 
	{ 
		// Used by pisi_crtice for the fold-mark cell, with a total width of 40pt.
		PdfPTable datatable = new PdfPTable(1); 
	    // column widths. 
	    float headerwidths [] = {   100f  };
	    datatable.setWidths(headerwidths); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table poziv 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTablePoziv() throws BadElementException, DocumentException 
	{ 
		// Four columns with spacing before set to 0.
		PdfPTable datatable = new PdfPTable(4);
		datatable.setSpacingBefore(0);
	    // column widths. 
	    float headerwidths [] = {   13.5f, 11 , 46 , 29  };  
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

	/************************************************************************ 
	 * table 11 
	 ************************************************************************ 
	 */ 
	private PdfPTable getTable11() throws BadElementException, DocumentException 
	{ 
		// Recap row in Rep: three tax cells, the "total" label and the amount, in 22:22:22:23:10.
		PdfPTable datatable = new PdfPTable(5); 
	    // column widths. 
	    float headerwidths [] = {  22f, 22f, 22f, 23f, 10f  };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	} 

    /* Heder */ 
	private void Glava()
	{
		try 
    	{
	    	// Fonts are rebuilt on every header from the configured font path with CP1250, so
	    	// Croatian letters in partner data can be shown.
	    	BaseFont wtimes =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
	    	Font times9 = new Font(wtimes, 8.5f,Font.NORMAL);
	    	Font times10 = new Font(wtimes, 10, Font.NORMAL); 
	    	Font times12 = new Font(wtimes, 12, Font.NORMAL); 
	    	Font times16 = new Font(wtimes, 16, Font.NORMAL); 
	    	
	    	float a = 162;    
			float b = 100;    
			float x = 52;  
			float y = 753;
			
			// The logo is loaded from the classpath and scaled to fit 162x100pt at (52,753), near
			// the top-left. It is added only in plain-paper mode.
			java.net.URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.gif");
			Image jpeg = Image.getInstance(url);    
			jpeg.scaleToFit(a, b);    
			jpeg.setAbsolutePosition(x, y); 
			// logo only on plain paper
			if (na_obicni_papir)
				document.add(jpeg);
		
			// Starts the new invoice's totals from zero. Rep also clears these fields, plus
			// wosnpor13 and the tax amounts, when it finishes.
			wukupno=0;
			wosnpor22=0;
			wosnpor0=0;
			
			PdfPTable table = null;			
			
		    // Reset for each invoice. Stavke sets it again if any line has redbr 5.
		    ima_kamate=false;
			PdfPCell cell=null;
			// sa desne
			table=getTableL();
			cell = new PdfPCell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5F);
			table.addCell(cell);
			document.add(table);

			// lijeva strana
			
			// adresa primatelja
			table=getTableL();
			// 100pt of spacing moves the addressee block down the page, below the header lines
			// written absolutely at y 760 to 708.
			table.setSpacingBefore(100F);
			
			cell = new PdfPCell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(""+wsifpart,times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5F);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(wnazpart1.trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			if (wnazpart2.trim().compareTo("") != 0)
			{
				cell = new PdfPCell(new Phrase("",times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(wnazpart2.trim(),times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}

			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Place code 9999 shows the url text as it is. Otherwise the place name is upper-cased
			// and followed by the code, for example "zagreb" with 10000 gives "ZAGREB 10000".
			if (wsifmje == 9999)
				cell = new PdfPCell(new Phrase(wnazmje.trim(),times12)); 
			else
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase()+" "+wsifmje).trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
				
			if (wnazpart2.trim().compareTo("") == 0)
			{ 
				cell = new PdfPCell(new Phrase("",times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			document.add(table);

			// Text written here ignores flowing content and margins, so these coordinates must
			// stay clear of the address table above.
			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable; 
			ptable=getTableZiro();
			ptable.setTotalWidth(300f);
			PdfPCell pcell=null;
			
			// In sa_daskom mode only the R-1 mark and the issue date are printed, at y 752 and
			// 732. Otherwise three issuer lines come first and R-1 and the date move down to 725
			// and 708. Rep writes the service period 10pt lower in each case.
			if (sa_daskom) {
				pcell = new PdfPCell(new Phrase("R-1",times16));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,752,cb);

				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("Primjerovo, "+wdatum,times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,732,cb);
			} else {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,760,cb);
				
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("Primjerovo, Primjerna ulica 1",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,750,cb);
	
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("OIB: 12345678903",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,740,cb);
				
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("R-1",times16));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,725,cb);

				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("Primjerovo, "+wdatum,times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,708,cb);
			}
			// Negative spacing after pulls the following due-date row up by 13pt.
			table = getTable();
			table.setSpacingBefore(50F);
			table.setSpacingAfter(-13F);	
			// Shows the composite fiscal number built in Report0, not the plain BRODOK.
			cell = new PdfPCell(new Phrase("RAČUN br: "+wbrodokfis,times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			cell = new PdfPCell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			// Due date computed in Report0 from datum plus dvo days.
			cell = new PdfPCell(new Phrase("Rok plaćanja  : "+wdvo,times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setSpacingBefore(10F);

			// Free-text period from the comment column, followed by the object line. Trailing
			// spaces pad the justified cell.
			cell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar+" za "+wobjekt+"                   ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			document.add(table);
			// Column headers with only a bottom border, in the same nine-column layout Stavke uses
			// for each line.
			table=getTable0();
			cell = new PdfPCell(new Phrase("Rbr",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Naziv robe - usluge",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Br. osoba",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Cijena",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Mjeseci",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Izn. bez poreza",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Por.st.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Porez",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Iznos",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			document.add(table);
			
    	}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}

    /* opomena */ 
	private void pisi_opomena()
	{
		try 
    	{
			// The reminder always starts on a new page after the invoice page that Virman filled.
			document.newPage();
			
			BaseFont wtimesb =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
	    	Font times12 = new Font(wtimesb, 12,Font.NORMAL);
	    	Font times18 = new Font(wtimesb, 24,Font.NORMAL);
	    	float a = 162;    
			float b = 100;    
			float x = 52;  
			float y = 753;
			
			// Uses the jpg logo, while Glava uses the gif. Both are scaled to the same box and
			// added only on plain paper.
			java.net.URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);    
			jpeg.scaleToFit(a, b);    
			jpeg.setAbsolutePosition(x, y); 
			// logo only on plain paper
			if (na_obicni_papir)
				document.add(jpeg);

			wukupno=0;
			wosnpor22=0;
			wosnpor0=0;
			PdfPTable table = null;						

			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable; 
			ptable=getTableZiro();
			ptable.setTotalWidth(300f);
			PdfPCell pcell=null;

			BaseFont wtimes =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
	    	Font times10 = new Font(wtimes, 10, Font.NORMAL); 
			
			
			// lijeva strana
			table=getTableL();
			// Nine blank lines in the first cell make space at the top, since this page has no
			// header table before the address.
			PdfPCell cell = new PdfPCell(new Phrase("\n\n\n\n\n\n\n\n\n",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5F);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// The partner code is printed with a leading hyphen, for example "-1234".
			cell = new PdfPCell(new Phrase("-"+wsifpart,times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5F);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart1.trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if (wnazpart2.trim().compareTo("") != 0)
			{
				cell = new PdfPCell(new Phrase("",times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(),times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("",times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			if (wsifmje == 9999)
				cell = new PdfPCell(new Phrase(wnazmje.trim(),times12)); 
			else
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase()+" "+wsifmje).trim(),times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			if (wnazpart2.trim().compareTo("") == 0)
			{
				cell = new PdfPCell(new Phrase("",times12)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			document.add(table);
			
			table = getTable();
			table.setSpacingBefore(10F);	
			cell = new PdfPCell(new Phrase("Opomena",times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			table = getTable();
			table.setSpacingBefore(30F);			
			// Text template number 3 for this program, for the current company, year and OJ. An
			// empty result leaves the replacements below with nothing to act on.
			String w_kraj = GetTText(w_poduzece, w_godina, w_trgovina,"Fu06p088", 3);
			String dugovanje = "";
			// Worked case with debt 0 and sued amount 80: the first branch builds a sentence and
			// removes nothing. The next if sees debt 0, rewrites the template phrase and resets
			// dugovanje to just "80.00". [OVRHA] becomes the enforcement-costs phrase.
			if (wduguje != 0)
				dugovanje = fiznos.format(wduguje);
			
			if (wtuzeno != 0 ){
				dugovanje = dugovanje + " "+valuta+", te dugovanje po utuženim računima u iznosu od "+fiznos.format(wtuzeno);
				w_kraj = w_kraj.replace("[OVRHA]"," te troškovi ovršnog postupka");
			}
			else 
				w_kraj = w_kraj.replace("[OVRHA]","");
			
			// With only sued debt, the template's "u iznosu od" is rewritten to name sued
			// invoices, and the amount becomes the sued sum alone.
			if (wduguje == 0 && wtuzeno !=0) {
				w_kraj = w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od ");
				dugovanje = fiznos.format(wtuzeno);
			}
			
			// [DATUM] gets the debt date formatted in Rep, and [DETALJNO] gets the amount phrase
			// built above.
			w_kraj = w_kraj.replace("[DATUM]", wdat);
			w_kraj = w_kraj.replace("[DETALJNO]", dugovanje);
			
			cell = new PdfPCell(new Phrase(w_kraj,times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);
			
			// Path relative to the working directory, unlike the classpath logo. A missing file
			// makes Image.getInstance throw, and the catch below then drops the rest of the
			// reminder page.
			jpeg = Image.getInstance("resources/potpis_opomena.jpg");
			jpeg.scaleAbsoluteWidth(87f);
			jpeg.scaleAbsoluteHeight(30f);
			jpeg.setAbsolutePosition(370, 325);    
			document.add(jpeg);
			
			// false draws both fold marks. The slip is then written on this same page.
			pisi_crtice(false);
			VirmanOpomena();			
			
			// ptable still holds the empty 300pt table from the start of this method, so the first
			// issuer line goes into it. The later lines each get a new table.
			if (sa_daskom == false) {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,760,cb);
				
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("Primjerovo, Primjerna ulica 1",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,750,cb);
	
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				pcell = new PdfPCell(new Phrase("OIB: 12345678903",times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,740,cb);
				
				ptable=getTableZiro();
				ptable.setTotalWidth(300f);
				// Keeps the first ten characters of wdatum, which drops the time appended in
				// Report0 when the formatted date is ten characters long.
				pcell = new PdfPCell(new Phrase("Primjerovo, "+wdatum.substring(0,10),times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,708,cb);
			}
		}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}	
	

	// Uzmi tekst iz ttext
	private String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException
	{
		String tekst = "";
		try {
			
			// Matching ignores case and surrounding spaces in the program column, because both
			// sides are upper-cased and trimmed.
			String sql =
				"select "+
				"        tekst "+
			 	" from ttext "+
			 	" where        poduzece = ?"+
				"   and godina   = ?"+
				"   and oj       = ?"+
				"   and trim(' ' from upper(program)) = ?"+
				"   and redni    = ?";

			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			// Upper-cases and trims the program name the same way the SQL treats the column, so
			// "Fu06p088" matches "FU06P088 ".
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. With no match the method returns "" instead of
			// throwing.
			if (rs.next()) {
				tekst = Fun.myGetString(rs, "tekst");
			}
			rs.close();				
			stmt_read.close();
				
		} 
		catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return tekst;
	}
	

	
    /* Virman */ 
	private void Virman()
	{
		try 
    	{
	    	//setiranje fontova
	    	BaseFont wtimesb =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
            // All three fonts are 10pt, so which one a cell uses only matters if their sizes are
            // changed later.
            Font times10 = new Font(wtimesb, 10, Font.NORMAL); 
            Font times12 = new Font(wtimesb, 10, Font.NORMAL); 
            Font times13 = new Font(wtimesb, 10, Font.NORMAL); 
            Font timesl = new Font(wtimesb, 9.0f,Font.NORMAL);
            Font times2 = new Font(wtimesb, 8.5f,Font.NORMAL);
            Font times3 = new Font(wtimesb, 7.5f,Font.NORMAL);
            
            PdfContentByte cb = writer.getDirectContent();
            PdfPTable ptable; 
            PdfPCell pcell=null;			
            
            
            //priprema logoa (ne dodaje se u dokument)
            float a = 90;    
            float b = 42;    
            float x = 25;  
            float y = 125;
            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);    
            jpeg.setAbsolutePosition(x, y); 
            
            
            // A negative invoice total is treated as nothing to pay for both the slip and the
            // barcode.
            if (w_za_naplatu < 0) w_za_naplatu = 0;       
            wukupno=0;
            
            
	        PdfPTable table = null;
	        
	        //-----------------------------------------------------------------------------
		    //-------------------------------- UPLATNICA --------------------------------
			//-----------------------------------------------------------------------------
	        
	        table=getTableX();
	         	        
	        table = getTable5();
			table.setSpacingBefore(-1F);	
	        PdfPCell cell = new PdfPCell(new Phrase ("",timesl));            
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);
	       	            
            // Combines the invoice with carried debt, which is negative when the partner has
            // overpaid. Examples: 50 with -20 gives 30, which is below 50, so 30.00 is printed. 50
            // with 40 gives 90, so only 50.00 is printed. 50 with -60 gives -10, so *** is printed
            // and the barcode amount is 0.
            double x_za_naplatu = w_za_naplatu + wduguje;
            double pomocni_iznos = 0;
            if (x_za_naplatu == 0) {
               	pcell = new PdfPCell(new Phrase("***",times12));
               	pomocni_iznos = 0;
            }
            else if (x_za_naplatu < 0) {
               	pcell = new PdfPCell(new Phrase("***",times12));
               	x_za_naplatu = 0;
               	pomocni_iznos = 0;
            }
            else if (x_za_naplatu < 1) {
               	pcell = new PdfPCell(new Phrase("***",times12));
               	x_za_naplatu = 0;
               	pomocni_iznos = 0;
            }
            else if (x_za_naplatu < w_za_naplatu) {
            	  // Overpayment covers part of the invoice, so the slip asks only for the
            	  // remainder.
            	  pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu),times12));
            	  pomocni_iznos = x_za_naplatu;
            }
            else {
            	  pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),times12));
            	  pomocni_iznos = w_za_naplatu;
            }
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            /**Iznos**/
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			// The amount is written twice at the same height, at x 268 and x 430, one for each
			// part of the slip. The same cell is reused for both.
			ptable.writeSelectedRows(0,-1,268,257,cb);
			
  		   	ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,430,257,cb);
  
            /**Primatelj**/
    		ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell = new PdfPCell (new Phrase("KOMUNALAC PRIMJER d.o.o.\nPrimjerovo, Primjerna ulica 1",times10));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,17,163,cb);
            

            /**IBAN**/
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800){
            	// Partner types 201 to 299 and 700 to 799 get the first account string, and all
            	// others get the second. A non-numeric old_tippart makes parseInt throw, and the
            	// rest of the slip is skipped.
            	pcell = new PdfPCell(new Phrase("HR0000000000000000001",times13));
			}
			else{
            	pcell = new PdfPCell(new Phrase("HR0000000000000000002",times13));
            }
			// Below 1 in total, the account and the reference are printed blank, matching the ***
			// amount.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ",times12));
            
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,270,198,cb);
			
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,432,198,cb);

			
			/**Poziv na broj**/
			pcell = new PdfPCell(new Phrase(old_sifpart+"-"+old_brodok,times12));
			
			// The reference is partner code, a hyphen and invoice number, for example 1234 and 56
			// give "1234-56". It uses the old_* snapshot because the w* fields may already hold
			// the next invoice.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ",times12));
			
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,270,174,cb);

			ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,430,174,cb);
			
			
			/**Model i sifra namjene**/
			pcell = new PdfPCell(new Phrase("HR00",times10));
			// Model and purpose code are fixed strings, placed at narrow 50pt widths in their
			// boxes.
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(50f);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,150,176,cb);

			pcell = new PdfPCell(new Phrase("OTHR",times10));
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(50f);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,145,149,cb);
			
			
    		//-----------------------------------------------------------------------------
    		//------------------------------- POTVRDA --------------------------------------
    		//-----------------------------------------------------------------------------
			
			table=getTablePoziv();
			table.setSpacingBefore(-24F);
			
			//Opis placanja
    		pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim(),timesl));
    		// Payment description for the wider slip part, built from the period comment and the
    		// object.
    		pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(170f);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,240,159,cb);

			//Adresa + mjesto - platitelj
			String platitelj_dugi = wnazpart1.trim();
    		// The long form stacks name, optional second name, street and place on separate lines
    		// for the payer box. The short form joins them with commas for the narrow receipt
    		// strip.
    		String platitelj_kratki=wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
			if (wnazpart2.trim().compareTo("") != 0)
			{
				platitelj_dugi	= platitelj_dugi +"\n"+wnazpart2.trim();
			}
			platitelj_dugi	= platitelj_dugi +"\n"+wulpart.trim();
			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi +"\n"+wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi +"\n"+wnazmje.trim()+" "+wsifmje;
			
    		
    		ptable=getTablePlatitelj();
            ptable.setTotalWidth(126f);
            pcell=null;
            // Place code 9999 appends the url text without a code. Otherwise the place name and
            // its code are printed, as in the header.
            pcell = new PdfPCell (new Phrase(platitelj_dugi,times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,17,250,cb);

            
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(146f);
            // Sets the leading on the default cell. The cell added below is a separate PdfPCell
            // with its own settings.
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell (new Phrase (platitelj_kratki,times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            // Written at y 40, near the bottom of the page in the receipt part. VirmanOpomena puts
            // the same block at y 30.
            ptable.writeSelectedRows(0,-1,438,40,cb);
            
            
            ptable=getTablePlatitelj();
    		ptable.getDefaultCell().setBorder(0);
    		ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(145f);
            ptable.getDefaultCell().setLeading(3f, 3f);
    		
    		// The receipt part repeats the long description in 7.5pt at a fixed 145pt width.
    		pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar.trim()+" za "+wobjekt.trim(),times3));

            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,445,150,cb);
          
            
  		    /**Da li je dug nula**/
  		    if ((x_za_naplatu == 0)) {
  		    	// Reached in all three *** cases of the amount selection, since each sets
  		    	// x_za_naplatu to 0. The note is printed in both parts of the slip.
  		    	PdfPTable ptablex=getTablePlatitelj();
  		    	ptablex.setTotalWidth(125f);
                PdfPCell pcellx = null;
                pcellx = new PdfPCell (new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times10));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(Rectangle.NO_BORDER);
                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0,-1,255,98,cb);

                ptablex=getTablePlatitelj();
  		    	ptablex.setTotalWidth(115f);
                pcellx = new PdfPCell (new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times10));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(Rectangle.NO_BORDER);
                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0,-1,450,98,cb);

  		    }
  		    
  		    // flag3D starts true and nothing in this class changes it, so a barcode is drawn for
  		    // every invoice. The amount is the one printed on the slip.
  		    if (flag3D) {
  		    	pisi_3D_barcode(pomocni_iznos);
  		    }
          
            // Reminder if the debt reaches w_opiznos, or one w_oprata share of the debt is at
            // least the invoice, or anything is sued. Example: threshold 100, 3 shares, invoice
            // 40, debt 90 gives 90<100 and 30<40, so no reminder. With w_oprata 0, a positive debt
            // divides to Infinity and triggers it.
            if (wduguje >= w_opiznos || wduguje/w_oprata >= w_za_naplatu || wtuzeno > 0)
            {
            	// true draws only the upper fold mark on this page, and the reminder page draws
            	// its own marks.
            	pisi_crtice(true);
            	pisi_opomena();
            }
            else
            	pisi_crtice(false);
            
    	}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}

    /* Stavke */ 
	private void Stavke()
	{
		try 
    	{
		    // Each line is its own nine-column table, so lines flow one after another and can
		    // break across pages.
		    BaseFont wtimes =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
		    Font times10 = new Font(wtimes, 9, Font.NORMAL); 
			PdfPTable table = getTable0();
			PdfPCell cell = null;
			
			// Line number 5 on an invoice switches Rep to the layout with interest.
			if (wredbr == 5)
				ima_kamate = true;
			
			// A leading star marks lines with a 0% rate, which the note in Rep explains.
			if (wporez2 == 0.00)
				cell = new PdfPCell(new Phrase("* "+wredbr,times10));
			else
				cell = new PdfPCell(new Phrase("  "+wredbr,times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazart,times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fcijena.format(wcijena),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Months are printed with the whole-number pattern, so 2.5 shows as "2" under
			// DecimalFormat's default half-even rounding.
			cell = new PdfPCell(new Phrase(fporez.format(wmjeseci),times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Net and tax are shown unrounded with four decimals. Only the gross amount below is
			// rounded.
			cell = new PdfPCell(new Phrase(fporosn.format(wkolicina*wcijena*wmjeseci),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fporez.format(wporez2)+"%",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fporosn.format((wkolicina*wcijena*wmjeseci)*(wporez2/100)),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Gross is rounded to cents line by line. For example, 2 x 10.5 x 3 at 13% gives
			// 71.19. The total sums these rounded values, while Rep computes tax from unrounded
			// bases, so the two can differ by a cent.
			wiznos = Fun.round((wkolicina * wcijena * wmjeseci * (1+wporez2/100)), 2);
			wukupno = wukupno + wiznos;
			cell = new PdfPCell(new Phrase(fiznos.format(wiznos),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
				
			document.add(table);
    	}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}
    

    /* Rekapitulacija, legenda i potpisi */ 
	private void Rep()
	{
		try 
    	{
    		// Both reads mark their debt rows as consumed, so a second invoice of the same partner
    		// in this run gets no carried debt or sued amount.
    		wtuzeno = citaj_tuzeno(old_sifpart);
    		wduguje = citaj_duguje(old_sifpart);
		    BaseFont wtimes =BaseFont.createFont(fontpath, BaseFont.CP1250, true);
		    BaseFont wtimesb =BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
		    Font times9 = new Font(wtimes, 9, Font.NORMAL);
		    Font times10 = new Font(wtimes, 11, Font.NORMAL);
		    Font times10b = new Font(wtimesb, 11, Font.NORMAL);
			PdfPTable table = null;  
			PdfPCell cell = null;
			
			// Reorders a date string in the form yyyy-MM-dd into dd.MM.yyyy by character
			// positions. A shorter string throws, and the rest of Rep is skipped.
			wdat = w_datdug.substring(8)+"."+w_datdug.substring(5,7)+"."+w_datdug.substring(0,4);
		    
			
			// Chooses between the layout with no debt line and the layout that prints the debt
			// line and a grand total. citaj_duguje already turns amounts below 1 into 0.
			if (Math.abs(wduguje) < 0.01)
			{
				times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);
				
				table = getTable11();
				cell = new PdfPCell(new Phrase("Por.osn. 0% "+fiznos.format(wosnpor0)+" PDV "+fiznos.format(wporez0),times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				// Datum za promjenu stope PDVa sa 23% na 25%
			    GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
			    // Cutoff for the higher rate in the 22 bucket. GregorianCalendar months are
			    // zero-based.
			    Date date_red_harac = new Date();
			    date_red_harac.setTime(gc.getTimeInMillis());
			    
			    // 13% tax is computed from the unrounded base. For example, a base of 63 shows PDV
			    // 8.19.
			    cell = new PdfPCell(new Phrase("Por.osn. 13% "+fiznos.format(wosnpor13)+" PDV "+fiznos.format(wosnpor13*0.13),times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				// Invoices dated on or after the cutoff show the 22 bucket at 25%, and earlier
				// ones at 23%. The same test sets wporez22 below.
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					cell = new PdfPCell(new Phrase("Por.osn. 25% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.25),times9));
				}
				else
				{
					cell = new PdfPCell(new Phrase("Por.osn. 23% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.23),times9));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU",times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0f);
				table.addCell(cell);
				
				// From the threshold year the amount gets the valuta word. Earlier years use the
				// pattern with a " kn" suffix.
				cell = new PdfPCell(new Phrase((i_godina >= 2023 ? fiznos.format(wukupno)+" "+valuta : fiznoskn.format(wukupno)),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0f);
				table.addCell(cell);
				
				document.add(table);
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					wporez22 = wosnpor22*0.25;
				}
				else
				{
					wporez22 = wosnpor22*0.23;
				}			
			    // Virman reads this value as the invoice amount on the slip and in the reminder
			    // rule.
			    w_za_naplatu = wukupno;
			    table = getTable();
				if (Math.abs(wduguje) < 0.01)
				  cell = new PdfPCell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu),times9));
				
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				document.add(table);
			}
			// Ima salda
			else
			{
				times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);
				
				table = getTable11();
				cell = new PdfPCell(new Phrase("Por.osn. 0% "+fiznos.format(wosnpor0)+" PDV "+fiznos.format(wporez0),times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				// Datum za promjenu stope PDVa sa 23% na 25%
			    GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
			    Date date_red_harac = new Date();
			    date_red_harac.setTime(gc.getTimeInMillis());				
				
			    cell = new PdfPCell(new Phrase("Por.osn. 13% "+fiznos.format(wosnpor13)+" PDV "+fiznos.format(wosnpor13*0.13),times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					cell = new PdfPCell(new Phrase("Por.osn. 25% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.25),times9));
				}
				else
				{
					cell = new PdfPCell(new Phrase("Por.osn. 23% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.23),times9));
				}
				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU",times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0f);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(fiznos.format(wukupno),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0f);
				table.addCell(cell);
				
				document.add(table);
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					wporez22 = wosnpor22*0.25;
				}
				else
				{
					wporez22 = wosnpor22*0.23;
				}			
			    w_za_naplatu = wukupno;
			    
			    table = getTable();
				wdat = w_datdug.substring(8)+"."+w_datdug.substring(5,7)+"."+w_datdug.substring(0,4);
				// Dugovanje na dan
				table = getTable();
				// A negative balance is labelled as overpayment and printed as a positive number.
				if (wduguje < 0)
					cell = new PdfPCell(new Phrase("Više uplaćeno do dana "+wdat,times10));
				else
					cell = new PdfPCell(new Phrase("Dugovanje do dana "+wdat,times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				
				// Grand total, for example 71.19 plus a debt of 28.81 gives 100.00. An overpayment
				// lowers it and can make it negative.
				double x_za_naplatu = wukupno + wduguje;

				
				if (wduguje < 0)
					cell = new PdfPCell(new Phrase(fiznos.format(wduguje*(-1)),times10));
				else
					cell = new PdfPCell(new Phrase(fiznos.format(wduguje),times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				document.add(table);

				// Dug
				table = getTable();
				table.setSpacingBefore(0F);	
				cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU",times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase((i_godina >= 2023 ? fiznos.format(x_za_naplatu)+" "+valuta : fiznoskn.format(x_za_naplatu)),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);
			}
				
						
			table = getTable();
			cell = new PdfPCell(new Phrase("Stavke označene sa * oslobođene su PDV-a temeljem članka 33. stavak 3 Zakona o PDV-u",times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Način plaćanja: (T) Transakcijski račun",times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2F);
			table.addCell(cell);
			document.add(table);

			
			table = getTable();
			table.setSpacingBefore(20F);	
			cell = new PdfPCell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2F);
			table.addCell(cell);
			document.add(table);

			Font times5 = new Font(wtimes, 7, Font.NORMAL);

			// legenda - vrijednosti iz priloga odvojene s ';'
			StringTokenizer tk=new StringTokenizer(old_prilog, ";");
			// All legend rows use zero spacing, so they stack tightly.
			float offsc=0f;
			
			
			
			table = getTableLegC();
			if (ima_kamate==false) {
				table.setSpacingBefore(20F);
			} 
			else
			{
				table.setSpacingBefore(0F);
			}
			cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ",times5));
			// old_prilog must hold at least seventeen ';'-separated tokens: this first one, which
			// is read but not printed, five groups of three, and a final total. StringTokenizer
			// skips empty fields, so ";;" does not count as a token. Too few tokens throws, and
			// the signatures, footer and total reset at the end are skipped.
			String wtok=tk.nextToken();
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);
			
						
			PdfContentByte cb = writer.getDirectContent();
            PdfPTable ptable; 
            ptable=getTableZiro();
            ptable.setTotalWidth(300f);
			PdfPCell pcell=null;
			// The service period is placed 10pt below the date line that Glava wrote for the same
			// layout (732 to 722, or 708 to 698).
			if (sa_daskom) {
				pcell = new PdfPCell(new Phrase("Datum obavljene usluge: "+old_datobausl_od+"-"+old_datobausl_do,times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,722,cb); // PERIOD ZA KORISTENJE USLUGE
			} else {
				pcell = new PdfPCell(new Phrase("Datum obavljene usluge: "+old_datobausl_od+"-"+old_datobausl_do,times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0,-1,56,698,cb); // PERIOD ZA KORISTENJE USLUGE
			}
			
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Kategorija",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Broj os.",times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Koef.",times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Ukupno",times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Napomena",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);
			

			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Redovni stanari",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			for (int i=1;i<=3;i++)
			{
				cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1F);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);
			
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Umirovljenici",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			for (int i=1;i<=3;i++)
			{
				cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1F);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);

			table = getTableLegC();
			cell = new PdfPCell(new Phrase("Studenti",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			for (int i=1;i<=3;i++)
			{
				cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1F);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("Studenti - 50% popusta",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);
			
			table = getTableLegCx();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Turističkih ležajeva",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			// Bed count is parsed to an int. A non-numeric value prints as 0 instead of failing.
			String lezaj=tk.nextToken();
		    int brojkreveta = 0;                              
		    try
		    { 
				brojkreveta = Integer.parseInt(lezaj);
		    } catch (Exception e) { 
		    	brojkreveta = 0;
		    };
			cell = new PdfPCell(new Phrase(""+brojkreveta,times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);

			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Vikendaši",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			for (int i=1;i<=3;i++)
			{
				cell = new PdfPCell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1F);
				table.addCell(cell);
			}
			
			cell = new PdfPCell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);

						
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			// The last token is printed as the total of billing persons.
			wtok=tk.nextToken();
			cell = new PdfPCell(new Phrase(wtok,times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("",times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1F);
			table.addCell(cell);
			document.add(table);
			
			
			ptable=null;
            pcell=null;
            Font times6 = new Font(wtimes, 8, Font.NORMAL);
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(100f);
            // Labels for the two signature blocks are written at fixed positions above the
            // signature images.
            pcell = new PdfPCell (new Phrase("Fakturirala - Operater:\nAna Anić",times6));
            pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,390,415,cb);
            
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(100f);
            pcell = new PdfPCell (new Phrase("Direktor:\nIvan Ivić,dipl.ing.",times6));
            pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,475,395,cb);
            
            
            // From here cb is the under-content layer, so the footer written with it below is
            // drawn beneath the images and other page content.
            cb = writer.getDirectContentUnder();
            Image jpeg = Image.getInstance("resources/potpis_operater.jpg");
            jpeg.scaleToFit(75f, 37.5f);    
            jpeg.setAbsolutePosition(410, 355);    
            document.add(jpeg);
            
            jpeg = Image.getInstance("resources/potpis_direktor.gif");
            jpeg.scaleToFit(112f, 57f);    
            jpeg.setAbsolutePosition(475, 335);            
            document.add(jpeg); 
            
            cb = writer.getDirectContentUnder();
            jpeg = Image.getInstance("resources/potpis_pecat.jpg");
            jpeg.scaleToFit(92f, 65f);
            jpeg.setAbsolutePosition(482, 305);
            document.add(jpeg);
			
			// The image is loaded and positioned whatever the mode, but the existing condition
			// adds it only in plain-paper sa_daskom mode.
			URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/potpisi_dno.gif");
			jpeg = Image.getInstance(url);    
			jpeg.scaleToFit(500f, 75f);    
			jpeg.setAbsolutePosition(48.7f, 275); 
			// potpisi na dnu samo na obicnom papiru s daskom
			if (na_obicni_papir && sa_daskom)
				document.add(jpeg);
            
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(450f);
            // With no interest and no debt, the longer text that includes the e-invoice paragraph
            // is written at y 347. Otherwise the shorter text goes 24pt lower, to clear the debt
            // lines.
            if ((ima_kamate==false) && (Math.abs(wduguje) < 0.01))
            {
            	pcell = new PdfPCell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14).\nEventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@komunalac.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Primjerna ulica 1, 12345 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14)." +
            			"\nUgovorite usluge E-računa za primanje računa Komunalac Primjer putem Internet bankarstva. Plaćanje računa je jednostavnije i brže putem unaprijed ispunjenih naloga u Internet bankarstvu PBZ, ZABA, HPB, HYPO, OTP. Aktivacija usluge je besplatna. Za više informacija obratite se Vašoj banci.",times6));
            }
            else
            {
            	pcell = new PdfPCell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14)." +
            			"Eventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@komunalac.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Primjerna ulica 1, 12345 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).",times6));
            }
            pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            if (ima_kamate==false && (Math.abs(wduguje) < 0.01))
            	ptable.writeSelectedRows(0,-1,26,347,cb);

			else
				ptable.writeSelectedRows(0,-1,26,323,cb);
			
			// Clears the invoice's totals so the next invoice starts from zero.
			wporez22 = 0;
			wosnpor22= 0;
			wporez13 = 0;
			wosnpor13= 0;
			wosnpor0 = 0;
			wukupno  = 0;
        	
    	}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}
	
	
    /**
     * Static nested page-event class, so it cannot reach the report's fields. On open it prepares
     * a non-embedded Helvetica font, the direct content and a 50x50 template, and creation errors
     * are ignored.
     */
    public static class MyPageEventsA4racuni extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Runs once during document.open because the constructor registers the handler before
         * opening.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
        	try {
            	bf = BaseFont.createFont(BaseFont.HELVETICA,
    	                "Cp1252", false);
            	cb = writer.getDirectContent();
            	template = cb.createTemplate(50,50);
            } catch (DocumentException e) {
            	
            } catch (IOException e) {
            	
            }
    	}

        /**
         * Nothing is done on close, so the template from onOpenDocument is never filled.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
        }

	
	}


    
	/**
	 * All work, from reading settings to writing the PDF, happens inside the constructor.
	 */
	public static void main(String[] args) { 
        try {
        // Wrong or too few arguments fail inside the constructor and end up in the catch below.
        Fu06p088 myprg = (Fu06p088)new Fu06p088(args);
	        try {
	            myprg.wait(100);
	        } catch (Exception e) {}
        } catch (Exception e)
        {
        	e.printStackTrace();
            System.out.println("Error in main");
        }
	}
	
	
	
	/**
	 * Sums unconsumed debt rows of the three listed KONTO values for the partner and w_datdug,
	 * then marks every such row consumed. The parameter shadows the wsifpart field.
	 */
	private double citaj_duguje(int wsifpart) 
	{
  		double result = 0.00;
  		try {
  			// An aggregate without GROUP BY returns exactly one row, so the update below runs on
  			// every successful query, even when no rows match.
  			String sqlstr = 
  				"SELECT SUM(IZNOS)"+
  			   "   FROM TDUGUJE "+
  			   "    WHERE DUG_NA_DAN = ?"+
  			   "   AND SIFPART    =  ?"+
  			   "   AND KONTO IN (120000,120010,120210) "+
  			   "   AND POTROSENO  = 0";

  			PreparedStatement st = con.prepareStatement(sqlstr);
  			st.setString(1, w_datdug);
  			st.setInt(2, wsifpart);
  			ResultSet rs = st.executeQuery();
  			// The update marks rows without the POTROSENO condition, so rows that were already
  			// consumed are set to 1 again. Later calls for the same partner and date then find
  			// nothing unconsumed.
  			if (rs.next()) { 
  				result = Fun.myGetDouble(rs, 1); 
  		  		PreparedStatement upd = con.prepareStatement( "UPDATE TDUGUJE SET POTROSENO = 1 "+
   				 " WHERE DUG_NA_DAN = ?"+
   				 "   AND KONTO IN (120000,120010,120210) "+
   				 "   AND SIFPART    =  ?");
  		  		upd.setString(1, w_datdug);
  		  		upd.setInt(2, wsifpart);
  		  		upd.executeUpdate();
  		  		upd.close();

  			}
  			// Amounts under 1 in either direction count as zero. For example, 0.75 becomes 0 and
  			// -35.40 stays, so the later check for 0.02 never changes anything beyond this.
  			if (Math.abs(result) < 1) result = 0;
  			rs.close();
  			st.close();
  		}
      catch (Exception e) {
  			e.printStackTrace();
  		}
  		if (Math.abs(result) <= 0.02)
  			result = 0;
  		return result;
	}
	
	/**
	 * Mirror of citaj_duguje over every KONTO outside the three debt accounts, without the
	 * small-amount cut-off. Rep uses the result as the sued amount.
	 */
	private double citaj_tuzeno(int wsifpart) 
	{
	  		double result = 0.00;
	  		try {
	  			String sqlstr = 
	  				"SELECT SUM(IZNOS)"+
	  			   "   FROM TDUGUJE "+
	  			   "    WHERE DUG_NA_DAN = ?"+
	  			   "   AND SIFPART    =  ?"+
	  			   "   AND KONTO NOT IN (120000,120010,120210) "+
	  			   "   AND POTROSENO  = 0";

	  			PreparedStatement st = con.prepareStatement(sqlstr);
	  			st.setString(1, w_datdug);
	  			st.setInt(2, wsifpart);
	  			ResultSet rs = st.executeQuery();
	  			// As in citaj_duguje, the single aggregate row leads to the mark-consumed update.
	  			if (rs.next()) { 
	  				result = Fun.myGetDouble(rs, 1);
	  		  		PreparedStatement upd = con.prepareStatement( "UPDATE TDUGUJE SET POTROSENO = 1 "+
	   				 " WHERE DUG_NA_DAN = ?"+
	   				 "   AND KONTO NOT IN (120000,120010,120210) "+
	   				 "   AND SIFPART    =  ?");
	  		  		upd.setString(1, w_datdug);
	  		  		upd.setInt(2, wsifpart);
	  		  		upd.executeUpdate();
	  		  		upd.close();
	  			}
	  			rs.close();
	  			st.close();
	  		}
	      catch (Exception e) {
	  			e.printStackTrace();
	  		}
	  		return result;
	}

	
	
	/* oznake za presavijanje na rubu stranice */ 
	private void pisi_crtice(boolean wdug)
	{
		// Fold marks are drawn as "___" in 20pt of the second font at the top edge: x 540 for
		// crtice "R", otherwise x 26.
		try {
			PdfContentByte cb = writer.getDirectContent();
			BaseFont wtimesb =BaseFont.createFont(fontpathb, BaseFont.CP1250, true); 
	        Font times2 = new Font(wtimesb, 20f,Font.NORMAL);
	        PdfPTable ptable = getTableCrtice();
	        ptable.setTotalWidth(40f);
	        PdfPCell pcell = null;
	        pcell = new PdfPCell (new Phrase("___",times2));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
	        // The first mark is at y 816. When wdug is false, a second mark follows at y 805.
	        if (crtice.compareTo("R") == 0)
	        	ptable.writeSelectedRows(0,-1,540,816,cb);
	        else
	        	ptable.writeSelectedRows(0,-1,26,816,cb);
	        
	        // With wdug true, only the upper mark is drawn. Virman uses this on invoice pages that
	        // are followed by a reminder.
	        if (wdug == false)
	        {
		        ptable=getTableCrtice();
		        ptable.setTotalWidth(40f);
		        ptable.addCell(pcell);
		        if (crtice.compareTo("R") == 0) 
		        	ptable.writeSelectedRows(0,-1,540,805,cb);
		        else
		        	ptable.writeSelectedRows(0,-1,26,805,cb);
	        }
	        
		}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}
	
	
    /* VirmanOpomena */ 
	private void VirmanOpomena()
	{
		try 
    	{
	    	//setiranje fontova
	    	BaseFont wtimesb =BaseFont.createFont(fontpath, BaseFont.CP1250, true); 
            Font times10 = new Font(wtimesb, 10, Font.NORMAL); 
            Font times12 = new Font(wtimesb, 10, Font.NORMAL); 
            Font times13 = new Font(wtimesb, 10, Font.NORMAL); 
            Font timesl = new Font(wtimesb, 9.0f,Font.NORMAL);
            Font times2 = new Font(wtimesb, 8.5f,Font.NORMAL);
            Font times3 = new Font(wtimesb, 7.5f,Font.NORMAL);
            
            PdfContentByte cb = writer.getDirectContent();
            PdfPTable ptable; 
            PdfPCell pcell=null;			
            
            
            //priprema logoa (ne dodaje se u dokument)
            float a = 90;    
            float b = 42;    
            float x = 25;  
            float y = 125;
            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);    
            jpeg.setAbsolutePosition(x, y); 
            
            
            wukupno=0;
            
            
	        PdfPTable table = null;
	        
	        //-----------------------------------------------------------------------------
		    //-------------------------------- UPLATNICA --------------------------------
			//-----------------------------------------------------------------------------
	        
	        table=getTableX();
	         	        
	        table = getTable5();
			table.setSpacingBefore(-1F);	
	        PdfPCell cell = new PdfPCell(new Phrase ("",timesl));            
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);
	       	            
            // The reminder slip asks for the carried debt alone. A debt of 0 prints five stars.
            if (wduguje == 0)
             	pcell = new PdfPCell(new Phrase("*****",times12));
            else
                pcell = new PdfPCell(new Phrase(fiznos.format(wduguje),times12));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            /**Iznos**/
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,268,257,cb);
			
  		   	ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,430,257,cb);
  
            /**Primatelj**/
    		ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
            // The recipient block starts at x 7 here, compared with x 17 on the invoice slip.
            pcell = new PdfPCell (new Phrase("KOMUNALAC PRIMJER\nPrimjerovo, Primjerna ulica 1",times10));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,7,163,cb);

            /**IBAN**/
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800){
            	pcell = new PdfPCell(new Phrase("HR0000000000000000001",times13));
			}
			else{
            	pcell = new PdfPCell(new Phrase("HR0000000000000000002",times13));
            }
			// The blanking rule tests the invoice total plus the debt, the same test Virman uses.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ",times12));
            
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(170f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,250,198,cb);
			
            ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,432,198,cb);

			
			/**Poziv na broj**/
			pcell = new PdfPCell(new Phrase(old_sifpart+"",times12));
			
			// The printed reference here is the partner code alone, while the barcode below still
			// encodes partner and invoice number.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ",times12));
			
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,270,174,cb);

			ptable=getTablePlatitelj();
            ptable.setTotalWidth(150f);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,430,174,cb);
			
			
			/**Model i sifra namjene**/
			pcell = new PdfPCell(new Phrase("HR00",times10));
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(50f);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,150,176,cb);

			pcell = new PdfPCell(new Phrase("OTHR",times10));
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(50f);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,147,149,cb);
			
			
    		//-----------------------------------------------------------------------------
    		//------------------------------- POTVRDA --------------------------------------
    		//-----------------------------------------------------------------------------
			
			table=getTablePoziv();
			table.setSpacingBefore(-24F);
			
			//Opis placanja
    		pcell = new PdfPCell(new Phrase("Dugovanje na dan "+wdat,timesl));
    		// The description names the debt date, not the invoice period.
    		pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(170f);
			pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,250,159,cb);

			//Adresa + mjesto - platitelj
			String platitelj_dugi = wnazpart1.trim();
    		String platitelj_kratki=wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
			if (wnazpart2.trim().compareTo("") != 0)
			{
				platitelj_dugi	= platitelj_dugi +"\n"+wnazpart2.trim();
			}
			platitelj_dugi	= platitelj_dugi +"\n"+wulpart.trim();
			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi +"\n"+wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi +"\n"+wnazmje.trim()+" "+wsifmje;
			
    		
    		ptable=getTablePlatitelj();
            ptable.setTotalWidth(126f);
            pcell=null;
            pcell = new PdfPCell (new Phrase(platitelj_dugi,times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0,-1,17,250,cb);

            
			ptable=getTablePlatitelj();
            ptable.setTotalWidth(146f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell (new Phrase (platitelj_kratki,times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            // The short payer line is placed at y 30, 10pt below the invoice slip's position.
            ptable.writeSelectedRows(0,-1,438,30,cb);
            
           
            ptable=getTablePlatitelj();
    		ptable.getDefaultCell().setBorder(0);
    		ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(150f);
            ptable.getDefaultCell().setLeading(3f, 3f);
    		
    		pcell = new PdfPCell(new Phrase("Dugovanje na dan "+wdat,times3));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1,445,150,cb);
            
            ptable=getTablePlatitelj();
    		ptable.getDefaultCell().setBorder(0);
    		ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(100f);
            ptable.getDefaultCell().setLeading(3f, 3f);
  		    
            // The barcode encodes the debt amount with the same debt-date description.
            if (flag3D) {
            	pisi_3D_barcode_opomena(wduguje, "Dugovanje na dan "+wdat);
            }
            
            pisi_crtice(false);
            
    	}
    	catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}

    /* table 6 stupaca */ 
	private PdfPTable getTable() throws BadElementException, DocumentException 
	{ 
		// Six-column layout, 4:50:12:12:12:12, used for most flowing text rows; wide cells span
		// five or six columns.
		PdfPTable datatable = new PdfPTable(6); 
	    // column widths. 
	    float headerwidths [] = {   4f, 50f, 12f, 12f, 12f, 12f };
	    datatable.setWidths(headerwidths); 
	    datatable.setWidthPercentage(100); 
	    return datatable; 
	}  

	
    // Barkod
	private void pisi_3D_barcode(double za_naplatu)
	{
		try {
			
			// A negative invoice total is clamped and no barcode is drawn.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0;
				return;
			}
			
			String lf = "\n";
			// The payload is fixed lines joined by "\n" in a set order: header, currency, amount,
			// three payer lines, three recipient lines, account, model, reference, purpose code
			// and description.
			String zaglavlje = "HRVHUB30"+lf;
			// This local shadows the valuta field and holds the barcode currency code for the year.
			String valuta = (i_godina >= 2023 ? "EUR" : "HRK")+lf;
			// The amount is in cents, padded to fifteen digits. For example, 71.19 gives "7119"
			// and then "000000000007119".
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
			
			
			String naziv_uplatitelja = wnazpart1.trim()+" "+wnazpart2.trim();
			if (naziv_uplatitelja.length() >30)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
			naziv_uplatitelja = naziv_uplatitelja+lf;
			
			String adresa_uplatitelja = wulpart.trim();
			String adresa_uplatitelja1 = "";
			// The second address line, "code place", is filled only when a street exists and the
			// place code is not 9999. Otherwise it stays an empty line.
			if (adresa_uplatitelja.compareTo("") != 0) {
				if (wsifmje != 9999)
					adresa_uplatitelja1 = wsifmje+" "+wnazmje;
			}
			
			if (adresa_uplatitelja.length() > 27)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
			
			if  (adresa_uplatitelja1.length() > 27)
				adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);

			adresa_uplatitelja = adresa_uplatitelja+lf;
			adresa_uplatitelja1 = adresa_uplatitelja1+lf;

			
			String naziv_primatelja = "KOMUNALAC PRIMJER"+lf;
			String adresa_primatelja = "Primjerna ulica 1"+lf;
			String adresa_primatelja1 = "12345 Primjerovo"+lf;
			
			
			String racun_odobrenja = "";
			// Same account choice by partner type as on the printed slip, so the barcode and the
			// printed account match.
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800){
            	racun_odobrenja = "HR0000000000000000001";
			}
			else{
				racun_odobrenja = "HR0000000000000000002";
            }
			
			racun_odobrenja = racun_odobrenja+lf;
			
			String model_odobrenja = "HR00"+lf;
			// Reference built as partner code, hyphen and invoice number, as on the printed slip.
			String pnb_odobrenja   = old_sifpart+"-"+old_brodok+lf;
			String stat_ob = "OTHR"+lf;
			
			String opis_placanja = "Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim();
			// The leading phrase is shortened before the 35-character cut, so more of the period
			// and object fit.
			opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
			if (opis_placanja.length() > 35)
				opis_placanja = opis_placanja.substring(0, 35);

			opis_placanja = opis_placanja+lf;
			
			BarcodePDF417 pdf417 = new BarcodePDF417();
			String text =  zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+
						   adresa_uplatitelja1+naziv_primatelja+adresa_primatelja+adresa_primatelja1+
						   racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+opis_placanja;
		    
		    // Both conversions must come before the byte loop: casting a char to byte keeps only
		    // its low eight bits, so a letter above 255 that is not replaced would end up as a
		    // different byte.
		    text = Fun.Convert(text);
		    text = Convert(text);	        // dijakritici u ASCII
		    
		    byte[] b = new byte[text.length()];
		    for (int k = 0; k < text.length(); ++k) {
		        b[k] = (byte)text.charAt(k);			
		    }
		    pdf417.setText(b);
		    Image img = pdf417.getImage();
		    // Width is scaled to 105%, and height by 70 times the bar height ratio. The reminder
		    // barcode uses 70% width and sits 30pt further right.
		    img.scalePercent(105, 70 * pdf417.getYHeight());
		    img.setAbsolutePosition(10, 45);
		    document.add(img);
		}
		catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}
	
	
	/**
	 * Formats with two decimals and no grouping, removes the decimal separator (comma or dot)
	 * and left-pads with zeros to duzina characters. A longer result is never cut.
	 */
	private String zero_pad(double iznos, int duzina) {
		String result = "";
		// For example, 1234.5 formats to "1234,50" or "1234.50" depending on locale, becomes
		// "123450", and is padded to "000000000123450" for length 15.
		result = fm2.format(iznos).trim().replace(",", "").replace(".", "");
		while (result.length() < duzina) {
			result = "0"+result;
		}
		return result;
	}
	
	
	// Barkod opomena
	private void pisi_3D_barcode_opomena(double za_naplatu, String svrha)
	{
		try {
			
			// The same clamp-and-skip guard as the invoice barcode: it tests the invoice total,
			// not the debt amount that is encoded.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0;
				return;
			}
			
			String lf = "\n";
			String zaglavlje = "HRVHUB30"+lf;
			String valuta = (i_godina >= 2023 ? "EUR" : "HRK")+lf;
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
			
			
			String naziv_uplatitelja = wnazpart1.trim()+" "+wnazpart2.trim();
			if (naziv_uplatitelja.length() >30)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
			naziv_uplatitelja = naziv_uplatitelja+lf;
			
			String adresa_uplatitelja = wulpart.trim();
			String adresa_uplatitelja1 = "";
			if (adresa_uplatitelja.compareTo("") != 0) {
				if (wsifmje != 9999)
					adresa_uplatitelja1 = wsifmje+" "+wnazmje;
			}
			
			if (adresa_uplatitelja.length() > 27)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
			
			if  (adresa_uplatitelja1.length() > 27)
				adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
			
			adresa_uplatitelja = adresa_uplatitelja+lf;
			adresa_uplatitelja1 = adresa_uplatitelja1+lf;

			
			String naziv_primatelja = "KOMUNALAC PRIMJER"+lf;
			String adresa_primatelja = "Primjerna ulica 1"+lf;
			String adresa_primatelja1 = "12345 Primjerovo"+lf;
			
			
			String racun_odobrenja = "";
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800){
            	racun_odobrenja = "HR0000000000000000001";
			}
			else{
				racun_odobrenja = "HR0000000000000000002";
            }
			
			racun_odobrenja = racun_odobrenja+lf;
			
			String model_odobrenja = "HR00"+lf;
			// The reference still includes the invoice number, while the printed reminder slip
			// shows the partner code only.
			String pnb_odobrenja   = old_sifpart+"-"+old_brodok+lf;
			
			
			String stat_ob = "OTHR"+lf;
			String opis_placanja = "Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim();
			opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
			// The description built above is replaced by the caller's svrha text, so only that
			// text, cut to 35 characters, is encoded.
			opis_placanja = svrha;
			if (opis_placanja.length() > 35)
				opis_placanja = opis_placanja.substring(0, 35);
			
			opis_placanja = opis_placanja+lf;
			
			BarcodePDF417 pdf417 = new BarcodePDF417();
			String text =  zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+
						   adresa_uplatitelja1+naziv_primatelja+adresa_primatelja+adresa_primatelja1+
						   racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+opis_placanja;
		    
		    text = Fun.Convert(text);
		    text = Convert(text);	        // dijakritici u ASCII
		    
		    byte[] b = new byte[text.length()];
		    for (int k = 0; k < text.length(); ++k) {
		        b[k] = (byte)text.charAt(k);			
		    }
		    pdf417.setText(b);
		    Image img = pdf417.getImage();
		    // Narrower than the invoice barcode, at 70% width, and placed at (40,45).
		    img.scalePercent(70, 70 * pdf417.getYHeight());
		    img.setAbsolutePosition(40, 45);
		    document.add(img);
		}
		catch(Exception e)    
    	{ 
    		e.printStackTrace();
    	}
	}
	
	
	// Convert - zamjena hrvatskih dijakritika ASCII slovima
	public static String Convert(String wstr) 
  	{
  		// Finds the first occurrence of each listed code point in turn, converts the parts before
  		// and after it recursively, and joins them with the ASCII letter in c. Recursion depth
  		// grows with the number of such letters. Text without them comes back unchanged.
  		int    pos   = 0;
					
  		try {
  			String c = "c";
  			pos = wstr.indexOf((char) 269);
  			// Each check returns at once. The recursive calls on both halves handle any further
  			// occurrences of this or later letters.
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));

  			c = "C";
  			pos = wstr.indexOf((char) 268);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));  			
  			
  			c = "s";
  			pos = wstr.indexOf((char) 353);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));

  			c = "S";
  			pos = wstr.indexOf((char) 352);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));

  			c = "c";
  			pos = wstr.indexOf((char) 263);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));

  			c = "C";
  			pos = wstr.indexOf((char) 262);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));

  			c = "z";
  			pos = wstr.indexOf((char) 382);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));
  			
  			c = "Z";
  			pos = wstr.indexOf((char) 381);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));  			

  			c = "d";
  			pos = wstr.indexOf((char) 273);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));
  			
  			c = "D";
  			pos = wstr.indexOf((char) 272);
  			if (pos != -1) return Convert(wstr.substring(0, pos))+c+Convert(wstr.substring(pos+1));  			

  			// No listed letter remains, so the text is already in its final form.
  			return wstr;
  		}
          catch (Exception e) {
            // Any exception, such as a null argument, yields an empty string instead of
            // propagating.
            return "";
          }
    }
		
}
