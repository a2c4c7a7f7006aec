/*
 * Builds a landscape A4 PDF listing fixed assets grouped by account, with acquisition value,
 * current and cumulative amortization, correction and book value for each asset, plus subtotals
 * per account and a grand total. The constructor reads settings through IniXml and eleven
 * positional arguments, opens a JDBC connection and the PDF, and then runs Report0, which queries
 * the assets once and streams rows into one-row tables. Report state lives in fields: the previous
 * account drives the control break, and the per-account and grand totals that each row adds to are
 * printed by UkupnoKonto and SveUkupno. PageHead reprints the heading whenever a page break is
 * forced. GetMaxObr must run before the query is built because its result is written into the SQL
 * text.
 */
package hr.obradex.os.os20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

public class Os20p10_1 {
	
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath ="";
	String pdfDirectory ="";
	
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	
	float F_logoOfset = 0;	
	
	String stdateFormat = "dd.MM.yyyy";
	
	String dateFormat = "dd/MM/yyyy";
	
	Connection con;

	/**
	 * Prefix for the temporary PDF name; also part of the fallback name used when the temporary
	 * file cannot be created.
	 */
	String naziv_liste = "RekapAktOSaPoK_";
	
	/**
	 * Raw command-line values; w_poduzece, w_trgovina and w_godina are bound as integers into the
	 * queries.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste   = "0";
	String w_trgovina = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	
	String w_kontood = ""; 	
	String w_kontodo = "";
	String w_konto8 = "";
	String w_sortsn = "";
	
	/**
	 * Padded 8-character account bounds used in the between filter; the unpadded w_kontood and
	 * w_kontodo are what the heading shows.
	 */
	String s_kontood = "";
	String s_kontodo = "";
	
	/**
	 * When i_konto8 is zero, Strip shortens every account to 6 characters. When i_sortsn is zero,
	 * assets within an account are ordered by code; otherwise they are ordered by name.
	 */
	int    i_konto8 = 0;
	int    i_sortsn = 0;
	
	
	/**
	 * Highest active processing number for the year, from GetMaxObr; the query counts amortization
	 * of this processing as current and of lower numbers as cumulative.
	 */
	int i_brobrad=0;
	
	int    vrsta = 0;
	int    ggamo = 0;
	int    mmamood = 0;
	int    mmamodo = 0;
	
	/**
	 * Account of the previous row, compared with each new row to detect the change that closes a
	 * subtotal.
	 */
	String o_konto = "";
	int o_rj = 0;
	
	int    redbr   = 0;
	String konto = ""; 	
	String nazkon = "";
	int    rj     = 0;
	String nazorgj = "";
	long   sifosa = 0;
	String nazosa = "";
	Date datnab = null;
	double stopa    = 0;
	
	double iznosna = 0;
	double iznosd = 0;
	long brkom     = 0;
	long sifgrup = 0;
	String nazgrup = "";
	double iznosam = 0;
	double kumamo = 0;
	
	double r_iznosna = 0;
	double r_iznosd = 0;
	double r_iznosam = 0;
	double r_kumamo = 0;
	
	/**
	 * Per-account totals, reset after each account subtotal has been appended.
	 */
	double k_iznosna = 0;
	double k_iznosd = 0;
	double k_iznosam = 0;
	double k_kumamo = 0;
	
	/**
	 * Grand totals over all rows, printed once by SveUkupno.
	 */
	double u_iznosna = 0;
	double u_iznosd = 0;
	double u_iznosam = 0;
	double u_kumamo = 0;
	
	
	/**
	 * args[0] to args[10] map in order to w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
	 * w_status, w_operater, w_kontood, w_kontodo, w_konto8 and w_sortsn. With fewer elements,
	 * ArrayIndexOutOfBoundsException leaves the constructor before anything is opened.
	 */
	public Os20p10_1( String[] args ) throws BMException {
	 	
		  try {
		      // A configuration load failure is only printed, so the report carries on with
		      // whatever IniXml.opcije then holds.
		      IniXml.IniXml();      
	      } 	catch (Exception ep) {
	    	  	ep.printStackTrace();
			} 
		  

		  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A");
		  
		  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		  
		  
		  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    
		  
		  // Fallback path, kept if the temporary file below cannot be created.
		  sNameOfPdf = new String(pdfDirectory) + naziv_liste + ".pdf";
			 
	   
		  w_poduzece = args[0];
		  w_nivo     = args[1];
		  w_skladiste   = args[2];
		  w_trgovina = args[3];
		  w_godina   = args[4];
		  w_status   = args[5];
		  w_operater = args[6];
		  
		  w_kontood = args[7]; 	
		  w_kontodo = args[8];
		  w_konto8  = args[9];
		  w_sortsn  = args[10];
		  
		  // Pads the lower account bound to 8 characters with zeros and the upper with nines, so
		  // "12" becomes "12000000" or "12999999" and the between filter compares whole
		  // 8-character codes.
		  s_kontood = (w_kontood+"00000000").substring(0, 8);
		  s_kontodo = (w_kontodo+"99999999").substring(0, 8);
		  
		  i_konto8 = Fun.Str2Int(w_konto8);
		  i_sortsn = Fun.Str2Int(w_sortsn);
		  
		  File pdffile3 = new File(pdfDirectory);
		  
		  File   pdffile1=new File(naziv_liste);
		  try{
			      // createTempFile adds a unique part to the prefix, so runs in the same directory
			      // write separate files; the canonical path is the one written and later opened.
			      pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			      
			      sNameOfPdf = pdffile1.getCanonicalPath();    
			  }
			  catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			  }		 


			 
			  logoFile  = IniXml.opcije.get("logoFile", "N/A");
			  logoX     = IniXml.opcije.get("logoX", "N/A");
			  logoY     = IniXml.opcije.get("logoY", "N/A");
			  logoposX  = IniXml.opcije.get("logoposX", "N/A");
			  logoposY  = IniXml.opcije.get("logoposY", "N/A");
			  logoposXr = IniXml.opcije.get("logoposXr", "N/A");
			  logoposYr = IniXml.opcije.get("logoposYr", "N/A");
			  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
			  fontpath  = IniXml.opcije.get("fontpath", "N/A");
			  fontpathb = IniXml.opcije.get("fontpathb", "N/A");
			  // If the setting is absent and the default "N/A" comes back, parseFloat throws
			  // NumberFormatException, which leaves the constructor before any connection is
			  // opened.
			  F_logoOfset = Float.parseFloat(logoOfset);
			  
			  try {
					try{
							String databaseDriverName = dbDriver;
							// Loading the driver class registers it with DriverManager. A
							// connection failure is only printed and leaves con null, so the first
							// query in Report0 fails and the report ends through the BMException
							// path, which deletes the file.
							Class.forName(databaseDriverName).newInstance();
							
							con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);				
					}
				 	catch (Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				    
					// Landscape A4 with 26-point left and right margins and 25-point top and
					// bottom margins. Page events are attached before open() so they also apply to
					// the first page.
					document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
					writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			            
					Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
					writer.setPageEvent(events);
					
					document.addAuthor("Example Software d.o.o.");
					
					document.addCreator("Os.java ver. 1.00");
					document.addSubject("Rekapitulacija aktivnih OSa po kontima");
					
					document.open();
					
					// Report0 throws BMException when there are no rows or any step fails; nothing
					// below runs in that case.
					Report0();
					
					document.close();
					
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					// Fun.run receives the finished PDF path only after both the document and the
					// connection are closed.
					String[] ppp = {sNameOfPdf};
					hr.obradex.util.Fun.run(ppp);
				}
				catch (BMException bme) {
				  	// Drop the partial PDF: close its stream (close() of a document without pages throws
				  	// before closing it) and the connection, and delete the file.
				  	try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
				  	try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
				  	new File(sNameOfPdf).delete();
				  	throw new BMException(bme.getMessage());
		      	} catch (Exception e) {
				  	e.printStackTrace();
				  	throw new BMException(e.getMessage());
		      	}
	}
	
	/**
	 * Runs the one report query and writes each asset row, the account subtotals and the grand
	 * total into the open document, starting new pages with a fresh heading as needed.
	 */
	private void Report0() throws BMException {
		 try {
			 
			  // Fonts are loaded with the Cp1250 encoding and embedded, so Central European
			  // letters in names print correctly.
			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			  Font times8 = new Font(wtimes, 8, Font.NORMAL);
			 
			 // Amounts print with grouping and two decimals; for example, 1234567.5 becomes
			 // 1,234,567.50, with separators following the default locale.
			 java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");
			 
			 String strsql = "";
			 String w_order_by = "";
			 
			 if (i_sortsn==0){
				 w_order_by = " t3.sifosa ";
			 }
			 else {
				 w_order_by = " t3.nazosa ";
			 }
			 // Must run before the SQL is built because the processing number is concatenated into
			 // the text rather than bound.
			 i_brobrad = GetMaxObr(w_poduzece, w_godina);
			 
			 // Each asset is left-joined to its amortization lines. The first union branch sums
			 // lines from earlier processings into kumamo, and the second sums lines from
			 // processing i_brobrad into iznosam, each amount passed with its year and w_godina
			 // through iznosi_old. Because of the left join and coalesce, assets without lines
			 // still appear with zero amortization.
			 strsql = " "; 
			 strsql = strsql +"select  ";
			 strsql = strsql +"    t4.siforgj, ";
			 strsql = strsql +"    t4.nazorgj, ";
			 strsql = strsql +"    t3.konto,   ";
			 strsql = strsql +"    t5.nazkon,  ";
			 strsql = strsql +"    t3.sifosa,  ";
			 strsql = strsql +"    t3.nazosa,  ";
			 strsql = strsql +"    t3.datnab , ";
			 strsql = strsql +"    max(t1.stopa) as stopa,   ";
			 strsql = strsql +"    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, ";
			 strsql = strsql +"    t3.iznosd,               ";
			 strsql = strsql +"    t3.brkom, ";
			 strsql = strsql +"    max(t1.sifgrup) as sifgrup,   ";
			 strsql = strsql +"    max(t2.nazgrup) as nazgrup,   ";
			 strsql = strsql +"    max(coalesce(t1.ides,1)) as ides, ";
			 strsql = strsql +"    sum(coalesce(t1.iznosam,0)) as iznosam, ";
			 strsql = strsql +"    sum(coalesce(t1.kumamo,0)) as kumamo ";
			 strsql = strsql +" from ";
			 strsql = strsql +"    tosa t3 ";
			 strsql = strsql +"    left join "; 
			 strsql = strsql +"    (select ";
			 strsql = strsql +"          sifosa, ";
			 strsql = strsql +"          sifgrup,";
			 strsql = strsql +"          stopa,  ";
			 strsql = strsql +"          ggamo,  ";
			 strsql = strsql +"          1 as ides,   ";
			 strsql = strsql +"          0 as iznosam,";
			 strsql = strsql +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo ";
			 strsql = strsql +"     from tstavka_os ";
			 strsql = strsql +"     where ";
			 strsql = strsql +"           poduzece=? ";
			 strsql = strsql +"       and       oj=? ";
			 strsql = strsql +"       and statsav<>9 ";
			 strsql = strsql +"       and brobrad< "+ i_brobrad;
			 strsql = strsql +"     group by ";
			 strsql = strsql +"          sifosa, ";
			 strsql = strsql +"          sifgrup,";
			 strsql = strsql +"          stopa,  ";
			 strsql = strsql +"          ggamo   ";
			 strsql = strsql +"    union all ";
			 strsql = strsql +"     select ";
			 strsql = strsql +"          sifosa, ";
			 strsql = strsql +"          sifgrup,";
			 strsql = strsql +"          stopa,  ";
			 strsql = strsql +"          ggamo,  ";
			 strsql = strsql +"          1 as ides, ";
			 strsql = strsql +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, ";
			 strsql = strsql +"          0 as kumamo  ";
			 strsql = strsql +"     from tstavka_os   ";
			 strsql = strsql +"     where   ";
			 strsql = strsql +"           poduzece=? ";
			 strsql = strsql +"       and       oj=? ";
			 strsql = strsql +"       and statsav<>9 ";
			 strsql = strsql +"       and brobrad="+ i_brobrad;
			 strsql = strsql +"     group by ";
			 strsql = strsql +"          sifosa, ";
			 strsql = strsql +"          sifgrup,";
			 strsql = strsql +"          stopa,  ";
			 strsql = strsql +"          ggamo   ";
			 strsql = strsql +"    ) t1 on  t1.sifosa=t3.sifosa ";
			 // t2 supplies the group name for the year. t6 is the unit at level 50 for t3.rj, and
			 // t4 is its vlasnik at level 40, whose siforgj and nazorgj are reported. t5 supplies
			 // the account name.
			 strsql = strsql +"         left join tamog t2 on ";
			 strsql = strsql +"              t2.poduzece=?  ";
			 strsql = strsql +"          and   t2.godina=?  ";
			 strsql = strsql +"          and       t2.oj=?  ";
			 strsql = strsql +"          and t2.sifgrup=t1.sifgrup ";
			 strsql = strsql +"         left join torgjed t6 on ";
			 strsql = strsql +"              t6.poduzece=?  ";
			 strsql = strsql +"          and t6.nivoorg=50 ";
			 strsql = strsql +"          and t6.siforgj=t3.rj ";
			 strsql = strsql +"   	   left join torgjed t4 on"; 
			 strsql = strsql +"  		    t4.poduzece=? ";
			 strsql = strsql +"  		and t4.nivoorg=40 ";
			 strsql = strsql +"  		and t4.siforgj=t6.vlasnik";
			 strsql = strsql +"         left join tkontpl t5 on ";
			 strsql = strsql +"              t5.poduzece=?  ";
			 strsql = strsql +"          and t5.godina  =?  ";
			 strsql = strsql +"          and t5.oznaka  =2";
			 strsql = strsql +"          and t5.konto=t3.konto ";
			 // Keeps only assets of the company and unit with vrpro below 2 that fall inside the
			 // padded account range.
			 strsql = strsql +" where   ";
			 strsql = strsql +"       t3.poduzece=? ";
			 strsql = strsql +"   and t3.konto between ? and ? ";
			 strsql = strsql +"   and t3.oj=? ";
			 strsql = strsql +"   and t3.vrpro<2";
			 // Groups by every non-aggregated column by position (column 8 is max(stopa)), so an
			 // asset's amortization rows from both branches and all years fold into one line.
			 strsql = strsql +" group by  1,2,3,4,5,6,7,9,10,11 ";
			 strsql = strsql +" having ";
			 strsql = strsql +"        max(coalesce(t1.ides,1))=1 ";	
			 // Ordering by account first is what makes the account control break in the loop
			 // correct; within an account, the order follows i_sortsn.
			 strsql = strsql +" order by ";
			 strsql = strsql +"      t3.konto,   ";
			 strsql = strsql + w_order_by;
			 
			 // Scroll-insensitive so the result can be rewound with beforeFirst after the first
			 // row has been peeked.
			 PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			 // Bindings are positional and must follow the 18 placeholders in text order: w_godina
			 // for the three iznosi_old calls, then the filters of each branch and join, then the
			 // padded bounds and the unit of t3. Any edit to the SQL must keep this list in step.
			 int p = 1;
			 setNumber(stmt, p++, w_godina);
			 setNumber(stmt, p++, w_godina);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_trgovina);
			 setNumber(stmt, p++, w_godina);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_trgovina);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_godina);
			 setNumber(stmt, p++, w_trgovina);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_poduzece);
			 setNumber(stmt, p++, w_godina);
			 setNumber(stmt, p++, w_poduzece);
			 stmt.setString(p++, s_kontood);
			 stmt.setString(p++, s_kontodo);
			 setNumber(stmt, p++, w_trgovina);
			 
			 ResultSet rs = stmt.executeQuery();
			 
			 // An empty result ends the report with a message; the constructor then deletes the
			 // partial PDF.
			 if (! rs.next() ) {
				 throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			 }
			 
			 // Seeds the control-break state from the first row so that row does not count as an
			 // account change.
			 o_konto=Strip( Fun.myGetString(rs,"konto"), i_konto8);
			 nazkon      = Fun.myGetString(rs,"nazkon").trim();
			 
			 
			 o_rj=Fun.myGetInt(rs,"siforgj");
			 
			 sifosa=Fun.myGetLong(rs,"sifosa");
			 nazosa      = Fun.myGetString(rs,"nazosa").trim();
			 sifgrup=Fun.myGetLong(rs,"sifgrup");
			 nazgrup     = Fun.myGetString(rs,"nazgrup").trim();
			 nazorgj=Fun.myGetString(rs,"nazorgj").trim();
			 
			 rs.beforeFirst();

			 // The heading goes out only after the data is known to exist.
			 PageHead();
			  
			 Cell cell = null;
			 
			 Table datatable = null;
			 
			 // Each row becomes its own one-row table, held in datatable and added only when the
			 // next row arrives. This lets an account subtotal still be appended to the last row
			 // of that account, so the two stay on the same page.
			 while (rs.next()) {
				 
				 
					konto=Strip( Fun.myGetString(rs,"konto"), i_konto8);
					rj = Fun.myGetInt(rs,"siforgj");
					
					
					o_rj=rj;
					// Order matters here: UkupnoKonto prints o_konto, nazkon and the k_ totals of
					// the finished account, so these are replaced and reset only afterwards.
					if ( o_konto.compareTo(konto)!=0 ) {
						
						// account changed: append the totals to the pending row and flush it
						UkupnoKonto(datatable);
						

						o_konto=konto;
						
						k_iznosna = 0;
						k_iznosd  = 0;
						k_iznosam = 0;
						k_kumamo  = 0;
						
						nazkon = Fun.myGetString(rs,"nazkon").trim();
						
						// fitsPage uses a 5-point margin; if the pending table would not fit, a
						// new page with a fresh heading is started before adding it.
						if(! writer.fitsPage(datatable,5) ) { 
							document.newPage();
							PageHead();
						}	
						document.add(datatable);
						
					    // Cleared so the check below does not add the same table a second time.
					    datatable=null;
					}
					// Flushes the previous row when the account did not change; for the first row,
					// datatable is still null and nothing is added.
					if (datatable!=null) {
						if(! writer.fitsPage(datatable,5) ) { 
							document.newPage();
							
							PageHead();
						}	
						document.add(datatable);
					}
					
					datatable = getTable(); 
					 
					nazorgj = Fun.myGetString(rs,"nazorgj").trim();
					sifosa = Fun.myGetLong(rs,"sifosa");
					nazosa = Fun.myGetString(rs,"nazosa").trim();
					datnab = Fun.myGetDate(rs,"datnab"); 				
				    stopa = Fun.myGetDouble(rs,"stopa");
				    brkom = Fun.myGetLong(rs,"brkom");
				    sifgrup = Fun.myGetLong(rs,"sifgrup");
				    nazgrup = Fun.myGetString(rs,"nazgrup").trim();
				    
					// Per-piece values are multiplied by the quantity and rounded to 2 decimals;
					// for example, brkom 3 and iznosna 1,250.40 give 3,751.20.
					iznosna= Fun.round(brkom*Fun.myGetDouble(rs,"iznosna"),2);
					iznosd= Fun.round(brkom*Fun.myGetDouble(rs,"iznosd"),2);
					iznosam= Fun.round(brkom*Fun.myGetDouble(rs,"iznosam"),2);
					kumamo= Fun.round(brkom*Fun.myGetDouble(rs,"kumamo"),2);
					
					
					cell = new Cell(new Phrase( konto+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( sifosa+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( " "+nazosa, times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( Fun.FormatDate(datnab,stdateFormat) , times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( ""+brkom, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( fiznos.format(iznosna), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( fiznos.format(iznosam), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( fiznos.format(kumamo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Ispravak vr. is current plus cumulative amortization, and Knjigov. vr. is
					// acquisition value minus both; for example, 3,751.20 - 375.12 - 1,125.36 =
					// 2,250.72, with a correction of 1,500.48.
					cell = new Cell(new Phrase( fiznos.format(iznosam+kumamo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( fiznos.format(iznosna-iznosam-kumamo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// The same row amounts are added to each set of totals.
					r_iznosna = r_iznosna+iznosna;
					r_iznosd  = r_iznosd+iznosd;
					r_iznosam = r_iznosam+iznosam;
					r_kumamo  = r_kumamo+kumamo;
					
					k_iznosna = k_iznosna+iznosna;
					k_iznosd  = k_iznosd+iznosd;
					k_iznosam = k_iznosam+iznosam;
					k_kumamo  = k_kumamo+kumamo;

					u_iznosna = u_iznosna+iznosna;
					u_iznosd  = u_iznosd+iznosd;
					u_iznosam = u_iznosam+iznosam;
					u_kumamo  = u_kumamo+kumamo;
				    
				}
				// The last account's subtotal and the grand total are appended to the final row;
				// datatable is not null here because an empty result has already thrown.
				UkupnoKonto(datatable);
				SveUkupno(datatable);
				
				if(! writer.fitsPage(datatable,5) ) { 
					document.newPage();
					PageHead();
				}	
				document.add(datatable);

				rs.close();
				stmt.close();
				
		  } catch (BMException bme) {
			  	throw new BMException(bme.getMessage());
		  } catch (Exception e) {
			  e.printStackTrace();
			  throw new BMException(e.getMessage());
		  }
	}
	
	/**
	 * Appends one subtotal row to the given table: an empty cell, the account label spanning four
	 * columns, and five amounts, giving the ten cells getTable expects. It reads o_konto, nazkon
	 * and the k_ totals, so it must be called before they move on to the next account. Errors are
	 * printed and swallowed, which can leave the row incomplete.
	 */
	private void UkupnoKonto(Table tab) {
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");
			float hdlead = 10;
			
			
			Table ltable=tab;
			Cell cell = null;
			
			cell = new Cell(new Phrase( "", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Top border only, so the subtotal is set apart from the asset row above it.
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( "Ukupno za konto: "+o_konto+" - "+nazkon, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(k_iznosna), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(k_iznosam), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(k_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(k_iznosam+k_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(k_iznosna-k_iznosam-k_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
		} catch (Exception e) {
		  	  e.printStackTrace();
		}
	}
	
	/**
	 * Appends the grand-total row from the u_ totals, using the same ten-cell layout as the
	 * account subtotal; errors are printed and swallowed.
	 */
	private void SveUkupno(Table tab)	{
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");
			float hdlead = 10;
			
			Table ltable=tab;
			Cell cell = null;
			
			cell = new Cell(new Phrase( "", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// The currency label depends on the report year: below 2023 it is "kn", otherwise the
			// euro sign; for example, w_godina "2022" prints "SVEUKUPNO kn:".
			cell = new Cell(new Phrase( "SVEUKUPNO "+(Fun.Str2Int(w_godina)<2023?"kn":"\u20AC")+":", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(u_iznosna), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(u_iznosam), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format(u_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format(u_iznosam+u_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format(u_iznosna-u_iznosam-u_kumamo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
		} catch (Exception e) {
		  	  e.printStackTrace();
		}
	}
	
	
	/**
	 * Creates the ten-column table used for every heading, data and total row. The relative widths
	 * sum to 100, and the table spans the full text width. Borders default to none, so only cells
	 * that set them draw lines, and auto-fill completes rows that have fewer cells. The negative
	 * offset pulls each one-row table up against the previous one, so consecutive tables read as
	 * one list.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		
		float[] headerwidths = {6,6,26,8,4,10,10,10,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	/**
	 * Adds the heading at the current position: the unit name, the centred title with the typed
	 * account range, and the column captions. Report0 calls it once before the first row and again
	 * after each new page. Any failure, including a failed GetNazivOJ query, is printed, and the
	 * heading may be left partly written.
	 */
	private void PageHead()
	{
		 try
		 {
			 BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
			 BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
			 Font times8      = new Font(wtimes,8,Font.NORMAL );
			 Font times8b     = new Font(wtimesb,8,Font.BOLD  );
			 Font times10b    = new Font(wtimesb,10,Font.BOLD  );
			 Font times14b    = new Font(wtimesb,14,Font.BOLD  );
			 
		    Table tablenaslov = getTable();  
		    
		    Cell cell = null;
			// Name of unit w_trgovina at level 10, or an empty string when no such unit exists.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			tablenaslov.addCell(cell);
			
		    document.add(tablenaslov);
		    
		    tablenaslov = getTable();  
		    Cell cellnaslov = new Cell(new Phrase("R E K A P I T U L A C I J A   A K T I V N I H   O S A",times14b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(10);
			cellnaslov.setLeading(12);
		    tablenaslov.addCell(cellnaslov);
		    

      	    // Both konto bounds are shown as they were typed.
      	    cellnaslov = new Cell(new Phrase("Od konta: "+w_kontood +"  do konta: "+w_kontodo,times10b));
      	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(10);
			cellnaslov.setLeading(14);
		    tablenaslov.addCell(cellnaslov);
			
		    document.add(tablenaslov); 		
			Table zagtable1 = getTable();   
		    
		    
		    // A positive offset leaves space between the title block and the captions, replacing
		    // the -6 set by getTable.
		    zagtable1.setOffset(4);
		    // The captions must match the data rows' cells in both order and count.
		    cell = new Cell(new Phrase("Konto ",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 	
		    
		    cell = new Cell(new Phrase("Šifra ",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase(" Naziv OSA",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Datum",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Kol",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Nabavna vrijednost",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Amortizacija",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell);

		    cell = new Cell(new Phrase("Kumul. amort.",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Ispravak vr.",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    cell = new Cell(new Phrase("Knjigov. vr.",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cell); 
		    
		    document.add(zagtable1);
		 }
		 catch(Exception doc_ex)
		 {
			   doc_ex.printStackTrace();
		 }
	}

	
	/**
	 * Looks up the name of unit oj of company poduzece at level 10 and returns it trimmed, or an
	 * empty string when no row matches. It queries the database on every call, so each page
	 * heading costs one round trip. Errors are printed and rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv = "";
		try {
				String sql = "";
				sql = sql + " select nazorgj  ";
				sql = sql + " from torgjed ";
				sql = sql + " where        poduzece = ?";
				sql = sql + "   and nivoorg  = 10";
				sql = sql + "   and siforgj  = ?";

		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        setNumber(stmt_read, 1, poduzece);
		        setNumber(stmt_read, 2, oj);
		        ResultSet    rs        = stmt_read.executeQuery();
		        if (rs.next() ) {
		        	naziv = Fun.myGetString(rs,"nazorgj").trim();
		        }
		        else {
		        	naziv = "";
		        }
		        rs.close();
		        stmt_read.close();
		        return naziv;
	      } 
		  catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        
		      	throw new BMException(sqle.getMessage());
		  } 
	}
	
	
	/**
	 * Returns the highest processing number among entries for the company and year whose statobr
	 * is not 9. The aggregate always yields one row; what an empty set, read as SQL NULL, becomes
	 * depends on Fun.myGetInt. Errors are printed and rethrown as BMException.
	 */
	public int GetMaxObr(String poduzece, String godina) throws BMException{
		int obrada = 0;
		try {
				String sql = "";
				sql = sql + " select max(brobrad)  ";
				sql = sql + " from tobrada_os ";
				sql = sql + " where        poduzece = ?";
				sql = sql + "   and ggamo    = ?";
				sql = sql + "   and statobr !=9";

		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        setNumber(stmt_read, 1, poduzece);
		        setNumber(stmt_read, 2, godina);
	
		        ResultSet    rs        = stmt_read.executeQuery();
		        if (rs.next() ) {
		        	obrada = Fun.myGetInt(rs, 1);
		        }
		        rs.close();       
		        stmt_read.close();
		        return obrada;
	       
	      } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        
		      	throw new BMException(sqle.getMessage());
	      }
		
	}
	
	/**
	 * Binds a numeric text argument as an INTEGER parameter after trimming spaces, so " 12" is
	 * sent as 12; null becomes SQL NULL. The conversion from text to integer is left to the
	 * driver.
	 */
	private static void setNumber(PreparedStatement ps, int index, String value) throws SQLException {
		ps.setObject(index, value == null ? null : value.trim(), Types.INTEGER);
	}
	
	// cuts the account to its first 6 characters unless 8-character accounts are requested
	public String Strip(String kon,int is8) {
		String k6 = kon;
		try {
			// A code shorter than 6 characters makes substring throw; the exception is printed and
			// the code is returned unchanged. For example, "1234" stays "1234", while "12345678"
			// becomes "123456".
			if( is8 == 0 ) {
				k6 = k6.substring(0, 6);
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
			  System.out.println(e.getMessage());
				
		  } 
		  return k6;
	}	

    /**
     * The whole report runs inside the constructor; any failure is printed and shown with its
     * message through Fun.ErrDialog.
     */
    public static void main( String args[] ) {
    	try {
    		Os20p10_1 m = new Os20p10_1(args);
			try {
			     m.wait(1);
			}
		    catch (Exception e) {
		    }
    	} catch (Exception e) {
    	    e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
    	}
	}
    
}
