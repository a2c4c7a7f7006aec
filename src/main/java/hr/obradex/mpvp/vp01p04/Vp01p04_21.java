/*
 * Builds a landscape A4 PDF journal of invoices with margin figures, grouped by goods type, from
 * string arguments and one grouped database query. main loads settings through IniXml and opens
 * the PDF in a temporary file. It attaches MyPageEvents for the footer and page count, then calls
 * Report0, closes the document and connection, and passes the file path to Fun.run. Report0 prints
 * headings through PageHead and PageHead1, adds one 12-column row per query row, and inserts a
 * subtotal whenever the goods type changes, plus a final grand total. When a company check is set,
 * each row's tax columns are rebuilt from per-rate figures returned by Vp03p01v21_21batch.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.vp03p01v21batch.Vp03p01v21_21batch;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Vp01p04_21 {
	/**
	 * document and writer are static, so every instance shares them. main creates both before
	 * Report0 runs, and the page-building methods add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    public float  F_logoOfset=0F;
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name, and as part of the fallback path when the
	 * temporary file cannot be created.
	 */
	public String naziv_liste ="Dnevnik_faktura_mrzvr_";
	/**
	 * The w_ strings are copied from args[0] to args[6] in both main and Report0. Only w_poduzece,
	 * w_godina and the values passed to the tax batch feed the query and the output.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";


	
	public int w_artod =0;
	public int w_artdo =0;
	public int w_porezod =0;
	public int w_porezdo =0;
	public int w_rogrod =0;
	public int w_rogrdo =0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazskla = "";
	public String  w_naztrg = "";
	public String  w_nazprom = "";
	
	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc=0;
	
	
	/**
	 * This is an instance method, so a caller creates an object and passes the argument array,
	 * which needs at least indexes 0 to 17. Reading args[0] to args[6] here throws
	 * ArrayIndexOutOfBoundsException before any try block if the array is shorter.
	 */
	public void main(String[] args){
		

		
/**********************************************************************
* Parametri za report:
*   0 - oznaka poduzeca
*   1 - nivo
*   2 - oznaka skladista 
*   3 - oznaka trgovine
*   4 - godina
*   5 - status
*   6 - operater
*   7 - datum - od
*   8 - datum - do
*   9 - sifra skladista - od
*  10 - sifra skladista - do
*  11 - partner - od (samo u zaglavlju)
*  12 - partner - do, ako je > 0 filtrira po partneru
*  13 - vrsta prometa - od
*  14 - vrsta prometa - do
*  16 - broj fakture - od
*  17 - broj fakture - do
***********************************************************************/	
	w_poduzece  = args[0];     
	w_nivo      = args[1];     
	w_skladiste = args[2];     
	w_trgovina  = args[3];     
	w_godina    = args[4];     
	w_status    = args[5];     
	w_operater  = args[6];    
    
	
		// A failed load is only printed. The reads below still run against IniXml.opcije, with
		// "N/A" as the default for each key.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
        
  		// A key that is absent comes back as the literal text "N/A". That value flows into paths
  		// and connection settings unchanged.
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");		
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
		// This path is only a fallback. It is replaced below when the temporary file is created.
		sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// in pdfDirectory write separate files. If creation fails, sNameOfPdf keeps the
			// fallback path built above.
			pdffile1 =  File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
		}		
		
		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");	
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoposXr          = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr          = IniXml.opcije.get("logoposYr", "N/A");	
		logoOfset          = IniXml.opcije.get("logoOfset", "N/A");
		// Float.parseFloat("N/A") throws NumberFormatException. This line is outside any try, so a
		// missing logoOfset key ends main before any PDF is created.
		F_logoOfset        = Float.parseFloat(logoOfset);

	       
	       
	try {
		   // A4 rotated is 842 by 595 points, with 26-point side margins and 25-point top and
		   // bottom margins. The x positions used in MyPageEvents are chosen for this width.
		   document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);        
	       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       // The page event must be registered before document.open(), so that onOpenDocument runs
	       // and creates the template and font that onEndPage uses.
	       MyPageEvents events = new MyPageEvents();
	       writer.setPageEvent(events);
	       document.addAuthor("Acme Soft d.o.o.");
	       document.addCreator("Vp01p04_21");
	       document.addSubject("Dnevnik faktura sa mar\u017eom po vrsti robe");
	       
	       // Report0 adds tables straight to the shared document, so the document has to be open
	       // first.
	       document.open();

	       Report0(args);

	       // Closing the document fires onCloseDocument, which writes the total page count into
	       // the footer template. It also finishes the file before its path is handed to Fun.run.
	       document.close();
	       
			try {
			     // The connection is opened inside Report0, so it is closed here, only after the
			     // report has been written.
			     con.close();
			} 
			catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage() );
			}

		
		// Fun.run receives a one-element array holding the canonical path of the finished PDF.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	    
	       
	   } catch (Exception e) {
	       e.printStackTrace();
	       try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
	   }
		
		

	}	
	
//-------------------------------------------------------------------------------------------------
	private void Report0( String[] args) {	
		
	// Report0 reads the remaining arguments, connects, runs the query and writes every data row,
	// subtotal and grand total. The outer try turns any failure into a RuntimeException for main.
	// Argument layout used here: indexes 7 and 8 are dates, 9 and 10 a warehouse range, 12 the
	// partner filter, 13 and 14 a traffic-type range, and 16 and 17 an invoice-number range.
	try{
		  
		w_poduzece  = args[0];     
		w_nivo      = args[1];     
		w_skladiste = args[2];     
		w_trgovina  = args[3];     
		w_godina    = args[4];     
		w_status    = args[5];     
		w_operater  = args[6];    
	
		
		
		String wdatumod            = args[7];
		String wdatumdo            = args[8];
		String wsifsklaod          = args[9];
		String wsifsklado          = args[10];
		String wsifpromod         = args[13];
		String wsifpromdo         = args[14];
		
		String w_where = "";
		
		// A partner filter is applied only when args[12] parses to a number above zero. Text that
		// is not a number throws NumberFormatException into the outer catch.
		boolean b_partner = Integer.parseInt(args[12]) > 0;
		  if ( b_partner){
			  w_where = " and t2.sifpart = ? "; 
		   }

		  // The invoice-number range is always filtered. Because it is appended after the optional
		  // partner clause, its two placeholders come after the partner placeholder.
		  w_where = w_where + " and t2.brojfak between ? and ? " ;
		
		String ddd,dmonth,dday,dyear;
		// The date text is cut by position: characters 0 to 1 are the day, 3 to 4 the month, and 6
		// onward the year. The input must therefore be two-digit day and month with one-character
		// separators. One is subtracted from the month because GregorianCalendar months start at
		// zero.
		ddd = wdatumod;
		   dday   = ddd.substring(0,2); 
		   dmonth = ddd.substring(3,5);
		   dyear  = ddd.substring(6);

	       GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
					  						 Integer.parseInt(dmonth)-1,
					  						 Integer.parseInt(dday));

				   // The resulting Date is local midnight of the start day. Both ends of the range
				   // are bound to the query as java.sql.Date values.
				   Date w_datumod = new Date(); 
	               w_datumod.setTime(gc.getTimeInMillis());
		
		
	       ddd = wdatumdo;
		   dday   = ddd.substring(0,2); 
		   dmonth = ddd.substring(3,5);
		   dyear  = ddd.substring(6);

			   gc = new GregorianCalendar(Integer.parseInt(dyear),
								  		  Integer.parseInt(dmonth)-1,
								  		  Integer.parseInt(dday));

			       Date w_datumdo = new Date(); 
		           w_datumdo.setTime(gc.getTimeInMillis());

  
	try {
		String databaseDriverName = dbDriver;
		// If the driver or connection fails, the error is only printed. The later prepareStatement
		// then fails on a null con, the outer catch ends the report, and the error is passed on
		// to main, which does not open the file.
		Class.forName (databaseDriverName). newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   
	} 
 				catch (Exception sqle) {
				     sqle.printStackTrace();
					 System.out.println(sqle.getMessage() );
					 }		
	

	
	// The configured font is loaded with the Cp1250 encoding and embedded, so the Croatian letters
	// in cell text print. A bad fontpath throws into the outer catch.
	BaseFont wtimes = BaseFont.createFont( fontpath ,"Cp1250", true) ;
	Font cour10 = new Font( wtimes, 10,0);
	
	
	        
        // Lines are summed per goods type, invoice and partner. Each line value is quantity times
        // price rounded to 2 places. osnovica0 collects value minus rabat for lines with stopapos
        // 0, and osnovica22 collects it for all other lines. The WHERE conditions on t2 columns
        // drop lines that have no matching header. Ordering by type first is what the group-break
        // loop below depends on; without it, one type would be split into several subtotal blocks.
        String strsql =     "select t4.ambalaza, "  
        		        +   "       t2.datfak as datizl, "
                        +   "       t2.rokdvo   "
        		        +   "       ,t2.brojfak as brojizd  "
        		        +   "       ,t1.sifpart  "
        		        +   "       ,t3.nazpart1 "        		        
                        +   "       ,sum(t1.vrabat) as vrabat "
                        +   "       ,sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost"
        		        +   "       ,sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat   "
        		        +   "               else 0 end) as osnovica0  "
        			    +   "       ,sum(case t1.stopapos when 0 then 0  "
                        +   "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 "
				        +   "       ,sum(t1.vporez1) as porez, "
				        +   "      sum(t1.vpmarz)  as marza ,"
				        +   "      sum(round( t1.pet * t1.kolizl,2) )  as vpet "
        		        +   "  from tizdsta_vp t1 left join tizdgla_vp t2 on "
                        +   "            t2.poduzece  = t1.poduzece and "
                        +   "            t2.sifskla   = t1.sifskla  and "
                        +   "            t2.godizd    = t1.godizd   and "
						+   "            t2.brojizd   = t1.brojizd "
                        +   "            left join tpartner t3 on "
                        +   "            t3.poduzece  = t1.poduzece and "
                        +   "            t3.sifpart   = t1.sifpart "
                        +   "            left join tartikli t4 on "
                        +   "            t4.poduzece  = t1.poduzece and "
                        +   "            t4.sifart    = t1.sifart  "                                                
       		            +   "   where t1.poduzece  = ? and "
        		        +   "       t1.sifskla   between ? and ? and " 
          		        +   "       t2.datfak    between ? and ?  and "
                        +   "       t1.godizd    = ?   and "
                        +   "       t2.sifprom   between ? and ? and "
       			        +   "       t2.brojfak > 0       "     
                        +   w_where
       			        +   " group by t4.ambalaza , "                          
                        +   "          datfak      , "                            
                        +   "          t2.rokdvo   , "
                        +   "          brojfak     , "
                        +   "          t1.sifpart  , "
                        +   "          t3.nazpart1   "
                        +   " order by  t4.ambalaza, brojfak"                           
                        ;

	    // The binding order must follow the placeholder order in strsql: 1 is the company, 2 and 3
	    // the warehouse range, 4 and 5 the dates, 6 the year, and 7 and 8 the traffic-type range.
	    PreparedStatement stmt = con.prepareStatement(strsql);
	    
	                stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	                stmt.setInt(2, Integer.parseInt(wsifsklaod.trim()));
	                stmt.setInt(3, Integer.parseInt(wsifsklado.trim()));
	                stmt.setDate(4, new java.sql.Date(w_datumod.getTime()));   	                
	                stmt.setDate(5, new java.sql.Date(w_datumdo.getTime()));   	                
	                stmt.setInt(6, Integer.parseInt(w_godina.trim()));
	                stmt.setInt(7, Integer.parseInt(wsifpromod.trim()));
	                stmt.setInt(8, Integer.parseInt(wsifpromdo.trim()));
	                // The optional partner placeholder shifts the invoice range. With a partner,
	                // the bindings are 9 for the partner and 10 and 11 for the range. Without one,
	                // the range uses 9 and 10.
	                int w_param = 9;
	                if (b_partner) {
	                	stmt.setInt(w_param++, Integer.parseInt(args[12]));
	                }
	                stmt.setInt(w_param++, Integer.parseInt(args[16].trim()));
	                stmt.setInt(w_param, Integer.parseInt(args[17].trim()));
                	Fun.MyDebug(stmt.toString());
                ResultSet rs=stmt.executeQuery();		
        
        // There are three levels of accumulators. w_ holds the current row, t_ the running
        // subtotal of the current goods type, and s_ the grand total across all types.
        String w_ambalaza        = "";
        String w_ambalaza_old    = "";
        String w_datizl          = "";
        int    w_brojizd         = 0;
        int    w_datdvo          = 0;
        int    w_sifpart         = 0;
        double w_vrijednost      = 0;
        double w_rabat           = 0;
        double w_osnovica0       = 0;
        double w_osnovica22      = 0;
        double w_porez           = 0;
        double w_zanaplatu       = 0;
        double w_marza           = 0;
        double w_nabavna         = 0;
        
        double t_vrijednost      = 0;
        double t_rabat           = 0;
        double t_osnovica0       = 0;
        double t_osnovica22      = 0;
        double t_porez           = 0;
        double t_zanaplatu       = 0;
        double t_marza           = 0;
        double t_nabavna         = 0;
        
        double s_vrijednost      = 0;
        double s_rabat           = 0;
        double s_osnovica0       = 0;
        double s_osnovica22      = 0;
        double s_porez           = 0;
        double s_zanaplatu       = 0;
        double s_marza           = 0;
        double s_nabavna         = 0;
        
	    double w_vpet            = 0;
	    double t_vpet            = 0;
	    double s_vpet            = 0;
      
        // Amounts print with thousands grouping and exactly two decimals. For example, 1234567.5
        // becomes 1,234,567.50, shown with the default locale's grouping and decimal symbols.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
             
        // The report heading is printed once here. The goods-type heading for the first group is
        // printed inside the loop, when the first row arrives.
        PageHead(args);
        
        Cell cell = null;
		Table datatable = null;
		boolean prvi_prolaz = true;
		
		// po porezima obrada
		boolean b_bez_por_po_st = 1 == Fun.Str2Int(Fun.GetCheck(con, w_poduzece+"","Vp03p01v21_21","BEZ_POR_PO_ST").trim()); 
		// The per-rate tax mode is on only when the company's BEZ_POR_PO_ST check value trims to
		// 1. A single batch object is created and then reused for every row.
		Vp03p01v21_21batch ppp_batch = null; 
		if(b_bez_por_po_st) ppp_batch = new Vp03p01v21_21batch(); // za por po stop
		
		
        // Each query row becomes one table row. Rows arrive ordered by type, so a type change
        // marks the end of a group.
        while(rs.next()){
        	
        	w_ambalaza = Fun.myGetString(rs,"ambalaza");        	
        	// A change is detected by comparing the row's type with the previous one, which starts
        	// as "". If the first row's type is itself "", this branch does not run for it, and no
        	// type heading is printed.
        	if(w_ambalaza.compareTo(w_ambalaza_old)!=0){
        		if(prvi_prolaz){ // prvi prolaz
            		prvi_prolaz = false;
                	PageHead1(w_ambalaza); // tip
        		} else {
        			
            		// The subtotal for the finished type is built as its own one-row table. Its
            		// label spans the first 4 columns, and the 8 amounts fill the remaining 8.
            		datatable = getTable();
            		datatable.setOffset(0);
            		cell = new Cell(new Phrase("Ukupno tip "+w_ambalaza_old,cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	cell.setColspan(4);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_nabavna),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
                	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                	datatable.addCell(cell);              
                	
                	// The finished type's subtotals are added to the grand totals before they are
                	// reset. The grand total therefore includes every type.
                	s_rabat       += t_rabat;
                	s_vrijednost  += t_vrijednost;
                	s_osnovica0   += t_osnovica0;
                	s_osnovica22  += t_osnovica22;
                	s_porez       += t_porez;
                	s_zanaplatu   += t_zanaplatu;
                	s_marza       += t_marza;
                	s_nabavna     += t_nabavna;
                	s_vpet        += t_vpet;
                	
                	
                	
                	t_rabat        = 0;                       
                	t_vrijednost   = 0;                  
                	t_osnovica0    = 0;                       
                	t_osnovica22   = 0;           
                	t_porez        = 0;                
                	t_zanaplatu    = 0;              
                	t_marza        = 0;                  
                	t_nabavna      = 0;
                	t_vpet         = 0;
                	
                	
                	
                	// If the subtotal row does not fit on the current page, it moves to a new page
                	// whose headings name the finished type.
                	if(!writer.fitsPage(datatable)) {
                		document.newPage();
                		PageHead(args);
            		    PageHead1(w_ambalaza_old);
                	}
    				document.add(datatable);	
        			// After a subtotal, the new type always starts on a fresh page with both
        			// headings.
        			document.newPage();
    				PageHead(args);	
    				PageHead1(w_ambalaza);
        		}
        		w_ambalaza_old = w_ambalaza;      		
        	}
        	// The formatted date text is used both for the Datum column and, below, as the source
        	// for computing the DVO date.
        	w_datizl      = Fun.FormatDate(Fun.myGetDate(rs,"datizl"));
        	w_brojizd     = rs.getInt("brojizd");        	
        	w_sifpart     = rs.getInt("sifpart");
        	
        	w_rabat       = rs.getDouble("vrabat");  
        	w_datdvo       = rs.getInt("rokdvo");
        	w_vrijednost  = rs.getDouble("vrijednost");
        	w_osnovica0   = rs.getDouble("osnovica0");
        	w_osnovica22  = rs.getDouble("osnovica22");
        	w_porez       = rs.getDouble("porez");
        	w_vpet        = rs.getDouble("vpet");
        	
        	
        	// The amount to collect is value plus tax minus rabat plus vpet, rounded first to 3
        	// places and then to 2. For example, 1000 + 225 - 100 + 2 = 1127.00.
        	double ppp = Fun.round(w_vrijednost + w_porez - w_rabat + w_vpet,3);
        	w_zanaplatu   = Fun.round(ppp,2);
        	w_marza       = rs.getDouble("marza");
               	// The purchase value is derived as sale value minus margin. For example, a value
               	// of 1000 with a margin of 150 gives 850.
               	w_nabavna     = w_vrijednost - w_marza;
               	
        	// In this mode, osnovica0, osnovica22, porez and the amount to collect are replaced
        	// with figures from the tax batch. Rabat, value, margin and purchase value keep the
        	// query results.
        	if(b_bez_por_po_st){ // ako je odabrano da se porezi prikazuju po stop
        		// A 16-slot parameter array for the batch. Slots 11 to 14 stay empty, and slot
        		// 15's initial "99" is overwritten below.
        		String[] par = {"","","","","","","","","","","","","","","","99"};
        		// 0 - poduzece								
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		// Slot 6 carries a fixed name rather than the operator argument, and slot 9 a
        		// fixed "5".
        		par[6] = "Vp03p01_3";
        		// 7-11
        		par[7] = w_skladiste;
        		// Slots 8 and 10 both receive this row's number.
        		par[8] = w_brojizd + "";
        		par[9] = "5";
        		par[10] = w_brojizd + "";
        		par[11] = "";

        		// At this point w_ambalaza_old already equals the current row's type, because it
        		// was updated when the group changed.
        		par[15] = w_ambalaza_old;
        		        		
        		// The batch runs once per row on the shared connection. Its porezi array is read
        		// right after each call.
        		ppp_batch.main(par,con);
		
                // Row i of porezi is treated as rate i percent, and element 2 of that row as the
                // base amount. Rates 0, 5, 10 and 13 are taken separately here.
                double p_nulaosn = Fun.round((Double)ppp_batch.porezi[0][2], 2);
                double p_iznos5 = Fun.round((Double)ppp_batch.porezi[5][2], 2);
                // The 5 percent tax is computed from its base and rounded. For example, a base of
                // 200 gives 10, and p_iznos5 becomes 210.
                double p_vporez5 = Fun.round(p_iznos5 * 5 /100, 2);
                p_iznos5 += p_vporez5; 
                double p_10 = Fun.round((Double)ppp_batch.porezi[10][2], 2); // 10
                double p_v10 = Fun.round(p_10 * 10 /100, 2);    
                double p_13 = Fun.round((Double)ppp_batch.porezi[13][2], 2); // 13
                double p_v13 = Fun.round(p_13 * 13 /100, 2);    
                
                // Rates 10 and 13 are combined into one gross amount and one tax amount. For
                // example, bases of 100 and 50 give taxes of 10 and 6.50. p_iznos10 is then 166.50
                // and p_vporez10 is 16.50.
                double p_iznos10 = p_10 + p_13 + p_v10 + p_v13; 
                double p_vporez10 = p_v10 + p_v13; 
        		
            	double s_osnovica = 0;
            	double s1_porez =0;
            	// The remaining rows 1 to 29 are scanned, with the row index used as the
            	// percentage. For example, row 25 with a base of 400 gives a tax of 100.00.
            	for(int i = 0; i < 30; i++){ // idi po poreznim stopama
            		if(i == 0 || i == 5 || i == 10 || i == 13)
            			continue; // preskoči 0, 5, 10 i 13, obrađene su gore
            		double por_osn = Fun.round((Double)ppp_batch.porezi[i][2], 2);    // iznos osnovice
            		double por_izn = Fun.round(por_osn * i / 100, 2);    // iznos poreza
            		if(por_osn != 0 || por_izn != 0){
            			s_osnovica += por_osn;    // dodaj osnovici
            			s1_porez += por_izn;  // dodaj porezu
            		}            		
            	}
            	
            	w_osnovica0 = p_nulaosn;
            	// Subtracting each tax from its gross amount leaves just the bases. With the
            	// numbers above, osnovica22 is the other bases plus 200 plus 150.
            	w_osnovica22  = s_osnovica  + (p_iznos5 - p_vporez5) + (p_iznos10 - p_vporez10); 
            	// Total tax combines the other rates with the 5 percent tax and the combined 10
            	// and 13 percent tax. With the numbers above, that is s1_porez + 10 + 16.50.
            	w_porez = Fun.round(s1_porez + p_vporez5 + p_vporez10,2);
            	
            	w_vpet = rs.getDouble("vpet");
            	// In this mode, the amount to collect is the bases plus tax plus vpet. Rabat is
            	// not subtracted here as it is in the default formula.
            	ppp = Fun.round(w_osnovica0 + w_osnovica22 + w_porez + w_vpet,3);
            	w_zanaplatu   = Fun.round(ppp,2);
        		
        	}
        	
        	// Subtotals are accumulated after any per-rate replacement, so they add up exactly the
        	// figures printed in the rows.
        	t_rabat        += w_rabat;                       
        	t_vrijednost   += w_vrijednost;                  
        	t_osnovica0    += w_osnovica0;                       
        	t_osnovica22   += w_osnovica22;           
        	t_porez        += w_porez;                
        	t_zanaplatu    += w_zanaplatu;              
        	t_marza        += w_marza;                  
        	t_nabavna      += w_nabavna;  
        	t_vpet         += w_vpet;  
        	
        	// Each row is a separate one-row table, so fitsPage can decide page breaks row by row.
        	datatable = getTable();
        	datatable.setOffset(0);
                	
	    	cell = new Cell(new Phrase(w_brojizd+"",cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	datatable.addCell(cell);        		

	    	cell = new Cell(new Phrase(w_datizl,cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	datatable.addCell(cell);        		

				  // The formatted invoice date is parsed back by position, assuming day, month and
				  // year at indexes 0, 3 and 6. This depends on the layout returned by
				  // Fun.FormatDate.
				  int dd  = Integer.parseInt(w_datizl.substring(0,2));
				  int mm =  Integer.parseInt(w_datizl.substring(3,5));
				  int gg  =  Integer.parseInt(w_datizl.substring(6));
	
		          Calendar dvo = new GregorianCalendar(gg, mm-1, dd);
		          // The due date is the invoice date plus rokdvo days, and Calendar carries the
		          // result into the next month or year. For example, adding 20 days to day 25 of a
		          // 30-day month gives day 15 of the next month.
		          dvo.add(Calendar.DATE, w_datdvo);		          
		          String wdvo = Fun.FormatDate(dvo.getTime(),"dd.MM.yyyy");
	        	cell = new Cell(new Phrase(wdvo,cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	        	datatable.addCell(cell);        		
	        	
	        	String w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
	    	cell = new Cell(new Phrase(w_sifpart+"-"+ w_nazpart1,cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_nabavna),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_vrijednost),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_rabat),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	
	    	cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	
	    	cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_porez),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
	    	
	    	cell = new Cell(new Phrase(fiznos.format(w_zanaplatu),cour10));
	    	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	datatable.addCell(cell);        		
    	
    		    
    		// fitsPage is checked with a margin of 4 points. When the row does not fit, a new page
    		// starts and repeats both headings before the row is added.
    		if(!writer.fitsPage(datatable,4)) {
    			document.newPage();
    			PageHead(args);
    			PageHead1(w_ambalaza);
    		}
    		document.add(datatable);	
    	}
	    		// After the loop, the last type's subtotal and the grand total are built in one
	    		// table so they stay together. If the query returns no rows, this still prints
	    		// "Ukupno tip " with zero amounts, and no type heading appears.
	    		datatable = getTable();
	    		datatable.setOffset(0);
	    		
	        	cell = new Cell(new Phrase("Ukupno tip "+w_ambalaza_old,cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	cell.setColspan(4);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_nabavna),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);              
	        	
	        	// The last type has not yet been rolled into the grand totals by the loop, so it
	        	// is added here, before the Sveukupno row.
	        	s_rabat       += t_rabat;
	        	s_vrijednost  += t_vrijednost;
	        	s_osnovica0   += t_osnovica0;
	        	s_osnovica22  += t_osnovica22;
	        	s_porez       += t_porez;
	        	s_zanaplatu   += t_zanaplatu;
	        	s_marza       += t_marza;
	        	s_nabavna     += t_nabavna;
	        	s_vpet        += t_vpet;
		
		
	        	cell = new Cell(new Phrase("Sveukupno",cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	cell.setColspan(4);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_nabavna),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_marza),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_vrijednost),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_osnovica0),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_osnovica22),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_porez),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	cell = new Cell(new Phrase(fiznos.format(s_zanaplatu),cour10));
	        	cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	        	datatable.addCell(cell);              
		 
    	
    		    
    	// After the loop, w_ambalaza equals the last type, so a page break here repeats that
    	// type's heading.
    	if(!writer.fitsPage(datatable,4)) {
    			document.newPage();
    			PageHead(args);
    			PageHead1(w_ambalaza);
    		}
    	document.add(datatable);	
   		 
	    
		   rs.close();
		   stmt.close();
		   
	   } catch (Exception e) {
	       e.printStackTrace();
	       // The exception is wrapped so that main's catch receives it and skips closing and
	       // handing on the PDF.
	       throw new RuntimeException(e);
	   }
	   
    }


	/**
	 * getTable builds the 12-column layout shared by the column heading, the data rows and the
	 * total rows. Each caller adds exactly 12 cells, or 1 cell spanning 4 columns plus 8 more.
	 */
	private   Table getTable() throws BadElementException, DocumentException {

		// The widths are relative weights that sum to 114. The partner column gets 20 of those
		// units and each amount column gets 9.
		Table datatable = new Table(12);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);

		//			       1   2   3      4   5   6   7   8   9   10  11  12
		float[] headerwidths = {6f,  8f,  8f, 20f,  9f, 9f, 9f, 9f, 9f, 9f, 9f,9f};
		
		datatable.setWidths(headerwidths);
		// The table is 105 percent of the space between the margins, so it reaches slightly past
		// them.
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER); // Force no borders
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * getTableNaslov builds a borderless single-column table at full width, used for each heading
	 * line.
	 */
	private   Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0.0f);

		float[] headerwidths = {100};
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER); // Force no borders
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	   
	/**
	 * PageHead prints the title and four range lines taken directly from the argument text. It
	 * runs at the start and after each page break Report0 makes. Errors are only printed, so a
	 * failure leaves the page without a heading.
	 */
	private   void PageHead(String[] args) {
		
		try{
			BaseFont wtimes = BaseFont.createFont( fontpath ,"Cp1250", true) ;
			Font cour10 = new Font( wtimes, 10,0);
			Font cour_naslov_b = new Font( wtimes, 20,Font.BOLD);
		    
		    Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;
		    cellnaslov = new Cell(new Phrase("Dnevnik faktura sa mar\u017eom po vrsti robe",cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);

		    
		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8],cour10));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    // The negative offsets pull each heading line up toward the previous one, giving a
		    // tighter block than the default table spacing.
		    tablenaslov.setOffset(-8);
		    document.add(tablenaslov);


		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od skladi\u0161ta " + args[9] + " do skladi\u0161ta " + args[10],cour10));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    tablenaslov = getTableNaslov();
		    // Both partner arguments are shown even when args[12] is zero and the partner filter
		    // is off.
		    cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12],cour10));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);


		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13] + " do " + args[14],cour10));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    
		   } catch (Exception e) {
		       e.printStackTrace();
		   }

	}
	
	
	/**
	 * PageHead1 prints the goods-type line and then the bold column heading. The 12 heading cells
	 * follow the same order as the cells of each data row.
	 */
	private   void PageHead1(String wambalaza) {
		
		try{
			BaseFont wtimes = BaseFont.createFont( fontpath ,"Cp1250", true) ;
			Font cour10 = new Font( wtimes, 10,0);
			Font cour10b = new Font( wtimes, 10, Font.BOLD);
		    
		    Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

		    String wnaztip = citaj_tip(wambalaza);
		    
		    cellnaslov = new Cell(new Phrase("Vrsta robe: "+wambalaza+" - "+wnaztip,cour10));
		    cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);


			document.add(tablenaslov);

		    
			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			
			Cell cellz = null;
	    	cellz = new Cell(new Phrase("Br. ra\u010d.",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	zagtable1.addCell(cellz);        		

	    	cellz = new Cell(new Phrase("Datum",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("DVO",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Partner",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	    	zagtable1.addCell(cellz);        		
	
	    	
	    	cellz = new Cell(new Phrase("Nabavna vrij.",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Mar\u017ea",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Vrijednost",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Rabat",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	
	    	cellz = new Cell(new Phrase("Osnovica 0%",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Osnovica PDV",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Porez",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		
	    	
	    	cellz = new Cell(new Phrase("Za naplatu",cour10b));
	    	cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	    	zagtable1.addCell(cellz);        		

	    	document.add(zagtable1);
		    
		   } catch (Exception e) {
		       e.printStackTrace();
		   }

	}
	
	
	
	/**
	 * MyPageEvents draws a small signature and a "Strana N / total" footer on every page. The
	 * total is unknown while pages are written, so it goes into a shared template that is filled
	 * in once at close.
	 */
	private class MyPageEvents  extends PdfPageEventHelper {
		
		PdfContentByte cb;
		
		// ukupni broj stranica, upisuje se pri zatvaranju dokumenta
		PdfTemplate template;
		/**
		 * Helvetica with WinAnsi encoding, not embedded, used only for the footer text.
		 */
		BaseFont bf = null;

		
		 public void onOpenDocument(PdfWriter writer, Document document) {
		    
	
		        try {
	
		        	bf = BaseFont.createFont(BaseFont.HELVETICA,
		        			                 BaseFont.WINANSI, false);
		        			                
					cb = writer.getDirectContent();
					// A 50 by 50 template is reserved for the total page count. Every page places
					// this same template, so the number filled in at close shows on all pages.
					template = cb.createTemplate(50, 50);
		            
				} catch (DocumentException de) {
				} catch (IOException ioe) {
				} 
		    }

	public void onEndPage(PdfWriter writer, Document document) {
		    
		        cb.beginText();
		      String potpis="Acme Soft Information Systems";
		         cb.setFontAndSize(bf, 4); 
		     // The signature is drawn at 4-point size, centered at x 24 and y 14 near the
		     // bottom-left corner.
		     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);

		        
		        int pageN = writer.getPageNumber();
		        String text = "Strana   " + pageN + "  /  " ;
		              cb.setFontAndSize(bf, 8);
		                
		        // The page text is right-aligned to end at x 794, and the template is placed at
		        // that same point. The total count therefore prints just after the slash.
		        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
		 
		        cb.endText();
		 
		        cb.addTemplate(template, 794, 18);

		    }
		         
		    /**
		     * onCloseDocument runs during document.close(), after the last page has ended.
		     */
		    public void onCloseDocument(PdfWriter writer, Document document) {
		        template.beginText();
		        template.setFontAndSize(bf, 8);
		 	    // When the document is closed, the writer's page counter is already one past the
		 	    // last written page, so one is subtracted to get the total.
		 	    template.showText(String.valueOf(writer.getPageNumber() - 1));
		        template.endText();
		    }
		}

	//-----------------------------  citaj_tip ---------------------------------------------------
	private String citaj_tip(String wamb) {
		    // citaj_tip maps a one-letter goods-type code to its display name. The match is exact
		    // and case-sensitive, and any other code gives "Nepoznat".
		    String wnaztip = "";

			try {
			
	
				if(wamb.compareTo("R")==0){
					wnaztip = "Roba";
				}
	
				if(wamb.compareTo("A")==0){
					wnaztip = "Ambala\u017ea";
				}
				
				if(wamb.compareTo("U")==0){
					wnaztip = "Usluga";
				}
				
				if(wamb.compareTo("N")==0){
					wnaztip = "Naknada";
				}
				
				
				if(wnaztip.compareTo("") == 0){
					wnaztip = "Nepoznat";
				}
				
			} 
			catch (Exception sqle) {
			     // A null code makes compareTo throw NullPointerException, which is printed here.
			     // The method then returns "" instead of "Nepoznat".
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage() );
			}
	
			return wnaztip ;
		}
	

}
