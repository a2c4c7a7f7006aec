/*
 * Builds a landscape A4 PDF that lists, partner by partner, the rows of a database table joined
 * with their payments and payment types, filtered by company, unit, date range, partner range and
 * year, then passes the file path to Fun.run. main reads the settings through IniXml, creates a
 * temporary PDF in the configured directory and opens the document. Report0 then opens the JDBC
 * connection, draws the logo, runs the query and walks the rows in partner and redbru order. The
 * document, writer, filter fields and connection are shared with the helpers: PageHead writes the
 * title block and column header, ispisi_zaglavlje_novi_partner opens each partner group and
 * ispisi_ukupno_stari_partner closes it. Data, header and total rows each get a fresh 12-column
 * table from getTable, so they line up column for column.
 */
package hr.obradex.li.li04p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * main must run before any other method, because it fills the configuration, filter and document
 * fields that every other method reads.
 */
public class Li04p06_1 {

	//---------------------------------------------------------------------------------
	Document document = null;
	/**
	 * Bound to document in main; it supplies the direct content the logo is drawn on and the
	 * fitsPage checks that decide page breaks.
	 */
	PdfWriter writer ;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Passed as the format argument of both to_date calls in the query, so wdatumod and wdatumdo
	 * must be written in it; PageHead also uses it when printing the date range.
	 */
	public String dateFormat = "dd/MM/yyyy" ; 
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Vertical offset of each title table from getTableNaslov, giving the gap between the top of
	 * the page and the title.
	 */
	public float F_logoOfset = 0;
	public Connection con ;
	//---------------------------------------------------------------------------------
	public String naziv_liste = "Kartica_partnera_po_DVOu_" ;
	    /**
	     * Filled from args 0 to 6; of these the query binds w_poduzece, w_trgovina and w_godina,
	     * as parameters 1, 2 and 9.
	     */
	    public String w_poduzece    = "0"; 
	    public String w_nivo        = "0"; 
	    public String w_skladiste   = "0"; 
	    public String w_trgovina    = "0"; 
	    public String w_godina      = "0"; 
	    public String w_status      = "0"; 
	    public String w_operater    = "0";    
	    /**
	     * Set from args 7 to 11 in Report0: partner code range, date range as text in dateFormat,
	     * and wskok, where "1" starts each partner after the first on a new page.
	     */
	    private String  wsifpartod = ""; 
	    private String  wsifpartdo = ""; 
	    private String  wdatumod = "" ; 
	    private String  wdatumdo = ""; 
	    private String  wskok  = "";
	    /**
	     * Read and cleared only by PageHead; Report0 declares a local flag of the same name for
	     * the first partner, so the two change independently.
	     */
	    private  boolean prvi_prolaz = true ;
	    /**
	     * "1" restricts the query to the year in w_godina and prints "Podaci iz godine prijave";
	     * any other value takes every year up to and including it.
	     */
	    String w_tekuca_godina = "" ;    
	    /**
	     * Value 1 gives Rj its own column beside Zt; otherwise Zt spans both places, so each row
	     * still fills 12 columns.
	     */
	    int w_dali_rj = 0; 
	//--------------------------------------------------------------------------------
	public void main(String[] args) {
	    w_poduzece    = args[0] ; 
	    w_nivo        = args[1] ; 
	    w_skladiste   = args[2] ; 
	    w_trgovina    = args[3] ; 
	    w_godina      = args[4] ; 
	    w_status      = args[5] ; 
	    w_operater    = args[6] ;
		//-----------------------------------------------------------------------
	 	try {
			// A failure to load the settings is printed and the run continues with the lookups
			// below.
			IniXml.IniXml();
		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}
	 
		// A missing key yields the "N/A" default, which flows unchanged into paths and connection
		// settings.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	 	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 
	 	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 	dbUser = IniXml.opcije.get("dbUser", "N/A");
	 	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	 	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	 	// Fallback name, kept only if the temporary file below cannot be created.
	 	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    File pdffile3  = new File(pdfDirectory);
	    File pdffile1  = new File(naziv_liste);
		
	    try {
	       // createTempFile inserts a generated part between prefix and suffix, so repeated runs
	       // write separate files in pdfDirectory instead of one; the canonical path is the one
	       // written and later opened.
	       pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	       sNameOfPdf = pdffile1.getCanonicalPath();}         
	 	catch (java.lang.Exception sqle) { 
	 		sqle.printStackTrace(); 
	 		System.out.println(sqle.getMessage()); 
	 		    }
	
	 	logoFile = IniXml.opcije.get("logoFile", "N/A");
	 	logoX = IniXml.opcije.get("logoX", "N/A");
	 	logoY = IniXml.opcije.get("logoY", "N/A");
	 	logoposX = IniXml.opcije.get("logoposX", "N/A");
	 	logoposY = IniXml.opcije.get("logoposY", "N/A");
	 	logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	 	logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	 	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	 	fontpath = IniXml.opcije.get("fontpath", "N/A");
	 	// Unlike the logo values parsed in Report0, this parse is not wrapped, so a missing or
	 	// non-numeric logoOfset, default "N/A", throws NumberFormatException out of main before
	 	// the document is built.
	 	F_logoOfset = Float.parseFloat(logoOfset);
	 	w_dali_rj   = Fun.GetChk(con, w_poduzece, "Li04p05", 1); 
		//--------------------------------------------------------------------------------
		//--- A4 landscape
		//---------------------------------------------------------------------------------
		try{ 
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins; page
			// events come from Fun.MyPageEventsA4rotate.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example Company");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Kartica partnera po DVO-u");
			// Report0 needs an open document and catches its own exceptions, so close still runs
			// and writes the finished PDF before its path goes to Fun.run.
			document.open();
			Report0(args);
			document.close();
			// con is opened inside Report0; if that failed, con is null, close throws and the
			// catch only prints it, so Fun.run is still reached.
			try { con.close(); }         
			catch (java.lang.Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			String [] ppp  = new String[1];
			ppp[0]=sNameOfPdf;
			Fun.run(ppp);
		}
		//---------------------------------------------------------------------------------
		catch (java.lang.Exception e) { e.printStackTrace(); }
	}
//---------------------------------------------------------------------------
@SuppressWarnings("static-access")
private void Report0 (String[] args) {
	// Every failure in this block, from a short args array to a bad number or an SQL error, lands
	// in the catch at the end; whatever was already added stays in the document, which main then
	// closes.
	try {
	//---------------------------------------------------------------------------
	 w_poduzece    = args[0] ; 
	 w_nivo        = args[1] ; 
	 w_skladiste   = args[2] ; 
	 w_trgovina    = args[3] ; 
	 w_godina      = args[4] ; 
	 w_status      = args[5] ; 
	 w_operater    = args[6] ; 
	 wsifpartod = args[7] ; 
	 wsifpartdo = args[8] ; 
	 wdatumod   = args[9] ; 
	 wdatumdo   = args[10] ; 
	 wskok      = args[11] ; 
	 w_tekuca_godina      = args[12] ; 
	 String w_filter = "" ; 
	 // Chooses the year condition appended to the query; both forms bind w_godina as parameter 9.
	 // With w_godina "7", flag "1" keeps godina = 7 only, any other flag keeps every godina up to
	 // 7.
	 if ( w_tekuca_godina.compareTo("1") == 0)
		 w_filter = " and t1.godina = ?"  ; 
	 else
		 w_filter = " and t1.godina <= ?"  ;	 
	 String strsql = "";
	 //---------------------------------------------------------------------------
	 try { 
	 	 String databaseDriverName = dbDriver;
	 	 // Loads the driver class named in the settings before DriverManager connects; on failure
	 	 // the error is printed and con stays null on a first call, so prepareStatement below
	 	 // fails into the outer catch.
	 	 Class.forName( databaseDriverName ).newInstance( );
	 		con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	     }          
	 	 catch ( java.lang.Exception sqle ) { 
	 			 sqle.printStackTrace(); 
	 			 System.out.println( sqle.getMessage() ); }
	//---------------------------------------------------------------------------------
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
	PdfContentByte cb = writer.getDirectContent();
	//--------------------------------------------------------------------
	//--- Insert logo
	//--------------------------------------------------------------------
	float a = 100, b = 50, x = 400, y = 790 ;
	try {
		a = Float.parseFloat(logoX) ;
		b = Float.parseFloat(logoY) ;
		x = Float.parseFloat(logoposXr) ;
		y = Float.parseFloat(logoposYr) ; }
	catch(Exception eb) { eb.printStackTrace();
	}
    	//---------------------------------------------------------------------
		Image jpeg = Image.getInstance (logoFile );
        // scaleToFit keeps the aspect ratio, so a 300 by 100 image fitted into 100 by 50 becomes
        // 100 by about 33.3.
        jpeg.scaleToFit (a, b);                                 
        // The matrix scales the image to its fitted size and puts its lower-left corner at (x, y)
        // in page points, on the direct content outside the table flow.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

        /*      ============================================================================ */
	/*	 Query 01                                                                    */
	/*      ============================================================================ */
        
        strsql = "select t1.redbru   ,"                                            +
 	        	 "        t1.opis     ,"                                         +
	        	 "        t1.sifpart  ,"                         +
	        	 "        t2.nazpart1 ," +
	        	 "        to_char(t1.datfak,'dd-MM-yyyy') as datfak," +
	        	 "       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo," +
	        	 "       to_char(t3.datupl,'dd-MM-yyyy') as datupl," +
	        	 "       t1.iznospl  ," +
	        	 "        t1.rjeseno  ,"  +
	       	     "        t1.veza     ,"  +
	       	     "        t1.rj       ,"  +
	        	 "        t3.broizv   ," +
	        	 "        t3.placeno  ," +
	           	 "        t4.naznap   " +
	         	 "    from tufa t1 left join tpartner t2 on "  +                                                                                           
	         	  "                                                                  t1.poduzece  = t2.poduzece and "+                                     
	         	  "                                      t1.sifpart   = t2.sifpart                     left join (tufup    t3 left join tnap t4 on "+                                                         
	         	  "                                                          t3.poduzece  = t4.poduzece and "+                                                
	         	  "                                                 t3.tipnap    = t4.tipnap   )  "+                                   
	         	  "                                      on t1.poduzece  = t3.poduzece and "+                                    
	         	  "                                      t1.oj        = t3.oj       and "+                                   
	         	  "                                      t1.godina    = t3.godina   and "+                                   
	         	  "                                      t1.veza      = t3.veza     "  +     
	        	  "          where t1.poduzece  = ?" + " and "  +
	        	  "       t1.oj        = ?" + " and "  +
	        	  "       t1.datdvo    between to_date(?,?) "+  " and " + 
	        	  "                            to_date(?,?) "+  " and " +
	        	  "       t1.sifpart   between ? and ?" +   w_filter  +
	        	  " order by t1.sifpart  , " +
	        	  "          t1.redbru     " ;
	  // The left joins keep each tufa row in range even without a partner or payment, so name,
	  // payment date, statement number, paid amount and type name may be missing. The tufup join
	  // also matches oj, godina and veza, so one tufa row with two payments yields two rows.
	  // Ordering by sifpart then redbru keeps each partner's rows, and repeats of one redbru,
	  // adjacent, which the breaks below depend on.
	  PreparedStatement stmt = con.prepareStatement(strsql);
	  // Parameters follow the placeholders: company, unit from w_trgovina compared with t1.oj,
	  // start date and format, end date and format, partner from and to, then the year for
	  // w_filter; trim lets padded numbers parse, and a non-numeric one throws into the outer
	  // catch.
	  stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
	  stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
	  stmt.setString(3, wdatumod);
	  stmt.setString(4, dateFormat);
	  stmt.setString(5, wdatumdo);
	  stmt.setString(6, dateFormat);
	  stmt.setLong(7, Long.parseLong(wsifpartod.trim()));
	  stmt.setLong(8, Long.parseLong(wsifpartdo.trim()));
	  stmt.setLong(9, Long.parseLong(w_godina.trim()));
	  ResultSet rs = stmt.executeQuery();
	//-------------------------------------------------------------------------
	String w_opis =  ""    ; 
	String w_nazpart = "" ;
	String w_datfak = "";
	String w_datdvo = "";
	String w_datupl = "";
	String w_naznap = "" ;
	int w_rj = 0 ;
	int w_brufa  = 0;
	int w_sifpart= 0;
	int w_rjeseno = 0 ;
	int w_veza = 0 ;
	int w_broizv = 0 ;
	double w_iznos = 0.0;
	double w_placeno = 0.0;
	double v_iznos = 0.0 ;
	double v_placeno = 0.0 ;
	double t_iznos = 0.0 ;
	double t_placeno= 0.0 ;
	double s_iznos = 0.0 ;
	double s_placeno= 0.0 ;
	// Groups thousands and keeps two decimals with the default locale's symbols, e.g. 1234567.5
	// prints as 1,234,567.50 in an English locale.
	DecimalFormat              fiznos = new DecimalFormat ("###,###,##0.00");  
	     // The first header is written before any row, so even an empty result gets a title block
	     // and column header.
	     PageHead() ;
	     Cell  cell = null ; 
	     Table datatable = null ;
	     int old_sifpart = 0 ;
	     int old_veza = 0;
	     int old_brufa = 0 ;
	     // Shadows the field: this flag only decides whether a partner change must first close the
	     // previous group, while PageHead keeps using the field.
	     boolean prvi_prolaz = true ;
	  // A redbru equal to the previous one blanks the first five columns, so the amount due is
	  // printed and summed once. E.g. redbru 4 with 1000.00 due and payments 300.00 and 200.00
	  // gives two rows: 1000.00, 300.00, saldo 700.00, then blanks, 200.00, saldo 800.00; the
	  // partner total then shows 1000.00, 500.00 and 500.00.
	  while( rs.next() ) { 
	     w_brufa    = Fun.myGetInt(rs,"redbru") ; 
	     w_opis     = Fun.myGetString(rs,"opis") ; 
	     w_sifpart  = Fun.myGetInt(rs,"sifpart") ; 
	     w_veza     = Fun.myGetInt(rs,"veza") ;
	     w_nazpart  = Fun.myGetString(rs,"nazpart1") ;
	     w_datfak   = Fun.myGetString(rs,"datfak");
	     w_datdvo   = Fun.myGetString(rs,"datdvo");
	     w_iznos    = Fun.myGetDouble(rs,"iznospl") ;
	     w_datupl    = Fun.myGetString(rs,"datupl");
	     w_broizv    = Fun.myGetInt(rs,"broizv") ; 
	     w_placeno   = Fun.myGetDouble(rs,"placeno") ;
	     w_rjeseno    = Fun.myGetInt(rs,"rjeseno") ;
	     w_naznap    = Fun.myGetString(rs,"naznap") ;
	     w_rj        = Fun.myGetInt(rs,"rj") ;
	     // old_sifpart starts at 0, so a first row with partner code 0 gets no partner header and
	     // leaves the local flag set.
	     if ( w_sifpart != old_sifpart ) { 
	    	 if ( prvi_prolaz) { 
	    		 prvi_prolaz = false ; 
	    		 ispisi_zaglavlje_novi_partner ( w_sifpart,w_nazpart) ; }
	    	 else
	    	 { 
	    		 //ispis ukupno starog partnera
	    		 ispisi_ukupno_stari_partner  ( t_iznos,t_placeno,(t_iznos-t_placeno),old_sifpart) ;
	    		 // With wskok "1" each new partner starts a page; the logo is drawn again and the
	    		 // full header repeated before the partner header.
	    		 if(wskok.compareTo("1") == 0)
	    		 { document.newPage(); 
	    		 	jpeg = Image.getInstance (logoFile );
	             	jpeg.scaleToFit (a, b);                                 
	             	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	             	
	    		 		PageHead(); 
	    		 }
	    		 ispisi_zaglavlje_novi_partner ( w_sifpart,w_nazpart) ;
	    		 // Partner totals restart only after the old ones were printed above; the grand
	    		 // totals s_iznos and s_placeno keep growing across all partners.
	    		 v_iznos = 0.0 ; 
	    		 v_placeno = 0.0 ;
	    		 t_iznos = 0.0 ;
	    		 t_placeno = 0.0 ; 
	    	 }
	    	 old_sifpart = w_sifpart ;  
	    	 old_veza = w_veza ;
	   
	     }
	     if ( w_veza != old_veza ) { 
	    	 old_veza = w_veza ; 
	    	 v_iznos = 0.0 ; 
	    	 v_placeno = 0.0 ; 
	     }
	     //----------------------------------------------------------------
	     datatable = getTable();
	     datatable.setOffset(0.0f);
	 	//---------------------------------------------------------------
	 	if ( w_brufa != old_brufa ) { 
		     cell = new Cell(new Phrase(w_brufa + "", cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(w_opis.trim(), cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_LEFT);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(w_datfak, cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(w_datdvo, cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     v_iznos+=w_iznos ;
		     t_iznos+=w_iznos ;
		     s_iznos+=w_iznos ; } 
	 	else
	 	{ 
	 		 // Five blank columns keep the payment cells under their headings when the amount due
	 		 // is suppressed.
	 		 cell = new Cell(new Phrase("", cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     cell.setColspan(5);
		     datatable.addCell(cell);
	 	}
	 	old_brufa = w_brufa ; 
	    // Payments are summed on every row, including repeats of one redbru, since each joined row
	    // carries its own payment.
	    v_placeno+=w_placeno ;
	    t_placeno+=w_placeno ;
	    s_placeno+=w_placeno ;
	    cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10)) ;
	    cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(w_datupl, cour10)) ;
	    cell.setHorizontalAlignment(cell.ALIGN_CENTER);
	    datatable.addCell(cell);
		 // A statement number of 0 prints as an empty cell.
		 if ( w_broizv == 0 ) 
			 cell = new Cell(new Phrase("", cour10)) ;
		 else
		     cell = new Cell(new Phrase(w_broizv + "", cour10)) ;
	     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
	     datatable.addCell(cell);
	     cell = new Cell(new Phrase(w_naznap.trim(), cour10)) ;
	     cell.setHorizontalAlignment(cell.ALIGN_LEFT);
	     datatable.addCell(cell);
	     if ( w_dali_rj == 1 ) { 
	    	 cell = new Cell(new Phrase(w_rj + "", cour10)) ;
	    	 cell.setHorizontalAlignment(cell.ALIGN_CENTER);
	    	 datatable.addCell(cell); 
	    	 // rjeseno below 8 prints "0", 8 or more prints "1" in the Zt column.
	    	 if (w_rjeseno < 8)
	    	 cell = new Cell(new Phrase("0", cour10)) ;
	    	 else
	    		 cell = new Cell(new Phrase("1", cour10)) ; 
	    	 cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);	
	     }
	     else { 
	    	 // Same Zt rule, with the cell also taking the place of the Rj column.
	    	 if (w_rjeseno < 8)
	        	 cell = new Cell(new Phrase("0", cour10)) ;
	        	 else
	        		 cell = new Cell(new Phrase("1", cour10)) ; 
	        	 cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
	        	 cell.setColspan(2);
	    		     datatable.addCell(cell);	 
	     }
	     // Saldo here is this row's amount due minus this row's payment, not a running balance; on
	     // a repeated redbru it still uses the repeated iznospl.
	     cell = new Cell(new Phrase(fiznos.format(w_iznos-w_placeno), cour10)) ;
	     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
	     datatable.addCell(cell);
	     //--------------------------------------------
	     if (!writer.fitsPage(datatable, 15.0f)) { 
	    	 document.newPage();
	    	 PageHead(); }
	     document.add(datatable);}
	  
	 // Closes the last group after the loop; with no rows at all this prints "Ukupno za 0" with
	 // zero amounts, followed by a zero grand total.
	 ispisi_ukupno_stari_partner  ( t_iznos,t_placeno,(t_iznos-t_placeno),old_sifpart) ; 
	 //------------------------- grand total -----------------------------------------------
	 datatable = getTable();
	 // Grand total layout: a four-column label, amount due and paid under their headings, five
	 // blanks, then the difference in the Saldo column, e.g. 1000.00 and 500.00 give 500.00.
	 datatable.setOffset(5.0f);
	 datatable.setBorder(Rectangle.TOP);
	 datatable.setBorderWidth(0.5f);  
	 cell = new Cell(new Phrase("Sveukupno :", cour12)) ;
	 cell.setHorizontalAlignment(cell.ALIGN_LEFT);
	 cell.setColspan(4);
	 datatable.addCell(cell);
	 
	 cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10)) ;
     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(fiznos.format(s_placeno), cour10)) ;
     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell(new Phrase("", cour10)) ;
     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
     cell.setColspan(5);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(fiznos.format(s_iznos-s_placeno), cour10)) ;
     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     if (!writer.fitsPage(datatable, 15.0f)) { 
    	 document.newPage(); 
    	 PageHead(); }
     document.add(datatable); 
     datatable = getTable();
	 datatable.setOffset(5.0f);
	 // Result set and statement are closed only when the run gets this far; the connection is
	 // closed back in main.
	 rs.close();
	 stmt.close(); 
	}
	catch (java.lang.Exception e) {
		   e.printStackTrace();}
}
//-----------------------------------------------------------------------------
private Table getTable() throws
		BadElementException, DocumentException {
	  // Relative widths total 101 over 12 columns at 105 percent of the text width; each row must
	  // cover 12 columns through cells and colspans, or leave the rest to setAutoFillEmptyCells as
	  // the partner header does.
	  Table datatable = new Table(12);
	  datatable.setPadding(0.0f);
	  datatable.setSpacing(2.0f);
	  float[] headerwidths = {
		  6, 20, 8, 8, 10,10,8,4, 9,5, 3,10
	  };
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(105);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.0f);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	  datatable.setDefaultRowspan(1);
	  return datatable;
}
//-----------------------------------------------------------------------------
private Table getTableNaslov() throws
		BadElementException, DocumentException {
	  // One full-width column; its offset F_logoOfset sets the gap above the title, and PageHead
	  // may override it.
	  Table datatable = new Table(1);
	  datatable.setPadding(1.0f);
	  datatable.setSpacing(0.0f);
	  datatable.setOffset(F_logoOfset);
	  float[] headerwidths = {
	 		100
	 		  };
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.0f);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	  datatable.setDefaultRowspan(1);
	  return datatable;
}
	//---------------------------------------------------------------------------------
	private void PageHead() { 
		try {
	 	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 	Font cour10b = new Font(wtimes, 10, Font.BOLD);
	 	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
	 	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		//--- header sa nazivom liste ....
		//---------------------------------------------
		Table tablenaslov = getTableNaslov();
		// The field is still true only on the very first call, which clears it; later calls pull
		// the main title up by 50 points unless wskok is "1", in which case each title keeps the
		// F_logoOfset gap.
		if ( !prvi_prolaz && !wskok.equals("1") )
			tablenaslov.setOffset( -50f);
		else 
			prvi_prolaz = false ; 
			
		Cell cellnaslov = new Cell(new Phrase("Kartica partnera po DVO-u", cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		// A fresh table holds the date range, partner range and year scope lines, so the -50
		// offset above stays with the main title only.
		tablenaslov = getTableNaslov();
		// Character 3 of dateFormat is taken as the date separator, "/" in "dd/MM/yyyy", and is
		// replaced with "-" for display. replace reads it as plain text.
		cellnaslov = new Cell(new Phrase("Od "+ wdatumod.replace(this.dateFormat.substring(2,3), "-")  +
				" do " + wdatumdo.replace(this.dateFormat.substring(2,3), "-") , cour12));		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		cellnaslov = new Cell(new Phrase("Od partnera " + wsifpartod + " do partnera " + wsifpartdo, cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		// The scope line mirrors the year condition chosen in Report0.
		if ( w_tekuca_godina.compareTo("1") == 0)
			cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
		else 
			cellnaslov = new Cell(new Phrase("Podaci iz svih godina " , cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);	
	 	Table zagtable1 = getTable();
	 	zagtable1.setOffset(5.0f);
	 	// Headings get a bottom border, and their layout mirrors the data rows: Rj and Zt share
	 	// columns 10 and 11 in the same way.
	 	zagtable1.setDefaultCellBorder(Table.BOTTOM);
		Cell cellz = null;
		cellz = new Cell(new Phrase("Br. UF-a", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		 cellz = new Cell(new Phrase("Opis", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		 cellz = new Cell(new Phrase("Datum fakt.", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		 cellz= new Cell(new Phrase("Datum DVO", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		cellz = new Cell(new Phrase("Iznos za platiti", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Plaćeni iznos", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Datum uplate", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		cellz = new Cell(new Phrase("Izvod", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz); 
		cellz = new Cell(new Phrase("Tip uplate", cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);		
		if ( w_dali_rj == 1 ) { 
			cellz = new Cell(new Phrase("Rj", cour10b));
			cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Zt", cour10b));
			cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);		
		}
		else { 
			cellz = new Cell(new Phrase("Zt", cour10b));
			cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz .setColspan(2);
			zagtable1.addCell(cellz);		
		}
		cellz = new Cell(new Phrase("Saldo", cour10b));
		cellz .setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		document.add(zagtable1);	
	} 
		catch (java.lang.Exception e) {
			e.printStackTrace();
		}	
	}
	//---------------------------------------------------------------------------------
	private void ispisi_zaglavlje_novi_partner(int w_sifpart, String w_nazpart) {
		try {
		 	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		 	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
		 Table zagtable1 = getTable();
		 zagtable1.setOffset(6.0f);
				Cell cellz = null;
				// Spans seven columns; autofill supplies the remaining five empty cells.
				cellz = new Cell(new Phrase("Za partnera : " + w_sifpart + " " + w_nazpart , cour12));
				cellz .setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(7);
				zagtable1.addCell(cellz); 
				//---------------------------------------------------------------------
			    if (!writer.fitsPage(zagtable1, 15.0f)) { 
			    	 document.newPage(); 
			    	 PageHead(); }
			    document.add(zagtable1); 
		}
		 catch (java.lang.Exception e) {
			    e.printStackTrace();}
	}
	//---------------------------------------------------------------------------------	
	private void ispisi_ukupno_stari_partner(double t_iznos,
			double t_placeno, double t_razlika, int w_sifpart) {
		try {
			DecimalFormat              fiznos = new DecimalFormat ("###,###,##0.00");  
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			 Table datatable = getTable();
			 // The top border and the -2 offset attach the total line closely to the rows above
			 // it.
			 datatable.setOffset(-2.0f);
			 datatable.setDefaultCellBorder(Rectangle.TOP);
			 Cell  cell = null ;  
			 cell = new Cell(new Phrase("Ukupno za " + w_sifpart, cour12)) ;
			 cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			 cell.setColspan(4);
			 datatable.addCell(cell);
			 
			 cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     // Five blanks cover columns 7 to 11, so the difference lands under Saldo like the row
		     // values.
		     cell = new Cell(new Phrase("", cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     cell.setColspan(5);
		     datatable.addCell(cell);
		     cell = new Cell(new Phrase(fiznos.format(t_razlika), cour10)) ;
		     cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     ////////////////////////////////////////////////
		    if (!writer.fitsPage(datatable, 15.0f)) { 
		    	 document.newPage(); 
		    	 PageHead(); }
		    document.add(datatable);
		} catch ( java.lang.Exception e) {  
		   e.printStackTrace();}
	}	
}
