/*
 * Builds a landscape A3 PDF report for one company and one investment plan. It lists each supplier
 * invoice that has a financing-source split, grouped by investment and supplier, with per-source
 * amounts divided between earlier years and the report year. The constructor reads configuration
 * and eight command-line arguments, creates a temp PDF file, opens the document, calls Report0,
 * then passes the file path to Fun.run. Report0 loads the source tables, queries the invoices, and
 * uses control breaks to emit detail rows and then partner, investment and plan subtotals.
 * SumirajUFA fills five shared source arrays per invoice, and each subtotal writer prints one
 * array and then zeroes it through nulirajSume.
 */
package hr.obradex.in.in10p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report state lives in fields shared by the methods, so one instance builds exactly one
 * report during its constructor call.
 */
public class In10p13_1 {

	/**
	 * The report document and its writer. Report0 and every row writer add tables to document and
	 * call writer.fitsPage to decide page breaks.
	 */
	Document	document				= null;
	PdfWriter	writer					;
	Document	realdoc					= null;
	PdfWriter	realwriter				;
	Document	dmydoc					= null;
	PdfWriter	dmywriter               ;
	String 		databaseDirectory		= "";
	String		sNameOfPdf 				= ""; 
	String      acrobatpath				= "";
	String 		pdfDirectory			= "";
	String      dbDriver				= "";
	String      dbUrl					= "";
	String      dbUser					= "";
	String      dbPassword				= "";
	String		logoFile				= "";
	String      logoX					= "";
	String      logoY					= "";
	String      logoposX				= "";
	String      logoposY				= "";
	String      logoposXr				= "";
	String      logoposYr				= "";
	String      logoOfset 				= "";
	String		fontpath				= "";
	String		fontpathb				= "";
	String      resourcePath			= "";	
	float       F_logoOfset 			= 0;
	
	/**
	 * Set in the constructor, then fetched again from IniXml.getConnection() in Report0 and in
	 * each CitajIzvoreFinanciranja call.
	 */
	java.sql.Connection   		  con;

	/**
	 * Prefix of the temp PDF file name, and part of the fallback path used when the temp file
	 * cannot be made.
	 */
	String naziv_liste				= "Detaljna_kartica_Plana_investicije_po_izvorima_fin_";
	/**
	 * Filled from args[0] to args[7]. The company code, year and plan code feed the queries and
	 * the title rows.
	 */
	String w_poduzece				= "0";
	String w_nivo					= "0";
	String w_skladiste				= "0";
	String w_trgovina				= "0";
	String w_godina					= "0";
	String w_status					= "0";
	String w_operater				= "0";
	int    w_sifplan				= 0;

	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";

	/**
	 * RGB triplets (0–255) for java.awt.Color: oker for header cells, oker2 for per-invoice source
	 * cells, plava for partner subtotals, zuta1 for investment headings, zuta2 for investment
	 * subtotals, zuta3 for the plan total and siva for the title bar.
	 */
	public int w_R_oker				= 246;
	public int w_G_oker				= 245;
	public int w_B_oker				= 227;
	public int w_R_oker2			= 247;
	public int w_G_oker2			= 240;
	public int w_B_oker2			= 240;

	public int w_R_plava			=  86;
	public int w_G_plava			= 187;
	public int w_B_plava			= 245;

	public int w_R_zuta1			= 252;
	public int w_G_zuta1			= 254;
	public int w_B_zuta1			= 108;

	public int w_R_zuta2			= 248;
	public int w_G_zuta2			= 210;
	public int w_B_zuta2			= 30 ;

	public int w_R_zuta3			= 183;
	public int w_G_zuta3			= 248;
	public int w_B_zuta3			= 197;
	
	public int w_R_siva				= 173;
	public int w_G_siva				= 173;
	public int w_B_siva				= 173;

	public int w_R_crvena			= 252;
	public int w_G_crvena			= 170;
	public int w_B_crvena			= 141;

	public int w_R_zelena			= 134;
	public int w_G_zelena			= 254;
	public int w_B_zelena			= 122;

	public int w_R_boja				= 252;
	public int w_G_boja				= 170;
	public int w_B_boja				= 141;

	/**
	 * Plan name shown next to the plan code in the title row; CitajPlan sets it and leaves it
	 * empty when no plan row matches.
	 */
	String i_plan_nazivi 			= "" ;
	
	/**
	 * Stays 0 until the first CitajIzvoreFinanciranja call sets it to the source count, raised to
	 * at least 8. nulirajSume and SumirajUFA loop up to this value.
	 */
	public int wbrojac_izvora = 0;
	
	/**
	 * Each array has one row per source: [0] Integer code, [1] String name, [2] Double amount from
	 * invoice years before the report year, [3] Double report-year amount. financiranje holds one
	 * invoice, _part one partner, _ug one investment and _radovi the whole plan; _inv accumulates
	 * over the run.
	 */
	Object[][] financiranje			;
	Object[][] financiranje_part	;
	Object[][] financiranje_ug      ;
	Object[][] financiranje_radovi  ;
	Object[][] financiranje_inv     ;
	
	
	BaseFont wtimes;

	Font times8 ;
	Font times7 ;
	Font times_izv;
	Font times8b;
	Font times12b;
	
	DecimalFormat fiznos ;
	
	/**
	 * Current partner and investment for the control breaks. The subtotal writers print these as
	 * the label of the group that just ended, so they are replaced only after those writers run.
	 */
	int w_sifpart   = 0 ;
	String w_nazpart = "" ;
	String w_investicija = "" ;
	
	/**
	 * Invoice amounts (iznos_ufa) summed per partner, per investment and for the plan total. They
	 * are printed in the fourth column of the subtotal rows.
	 */
	double s_sifpart = 0 ;
	double s_investicija = 0 ;
	double s_ugovoreni_radovi = 0 ;
	double s_ostali_radovi = 0 ;
	
	/**
	 * Contract amounts (iznos) summed per partner, per investment and for the plan total. Each
	 * partner's amount is added once per group, not once per invoice row.
	 */
	double s1_sifpart = 0 ;
	double s1_investicija = 0 ;
	double s1_ugovoreni_radovi = 0 ;
	double s1_ostali_radovi = 0 ;
	
	double s_plan = 0 ;
	double s1_plan = 0 ;
	
	/**
	 * Numeric copy of the year, used to choose between the two SQL variants in Report0 and
	 * SumirajUFA.
	 */
	int int_w_godina = 0 ;
	
	//--------------------------------------------------------------------------------------

	public In10p13_1(String[] args) throws BMException { 
		
		// Loads the configuration that the following lines read. A failure is only printed, and
		// construction continues.
		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}
		
		con = IniXml.getConnection();
    	// Missing keys fall back to the defaults given here. fontpath defaults to empty, and both
    	// Report0 and PageHead load their base font from it.
    	databaseDirectory  	= IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory  		= IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath  		= IniXml.opcije.get("acrobatpath","N/A");
    	dateFormat    		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	resourcePath        = IniXml.opcije.get("resourcePath","resources/");
    	fontpath        	= IniXml.opcije.get("fontpath","");  
    	fontpathb        	= IniXml.opcije.get("fontpathb","");		
		
		// Fallback path, used if createTempFile below fails. Directory and list name are joined
		// directly, so pdfDirectory must end with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		
		// Eight positional arguments are required. Fewer, or a non-numeric args[7] or year, raise
		// an unchecked exception that escapes the constructor and main before any file is created.
		w_poduzece        =  args[0]; 
		w_nivo            =  args[1];
		w_skladiste       =  args[2];
		w_trgovina        =  args[3];
		w_godina          =  args[4];
		w_status          =  args[5];
		w_operater        =  args[6];
		w_sifplan         =  Integer.parseInt(args[7].trim());
		
		int_w_godina         =  Integer.parseInt(w_godina) ;
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try    { 
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// in one directory get distinct files. The canonical path then replaces the fallback
			// name.
			pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}	
		catch   (Exception sqle)   { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		} 	       			
		
		try {

			// A3 turned to landscape, with left, right, top and bottom margins of 26, 26, 25 and
			// 25 points.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
                                        	                                
			// The event helper is registered before open(), so its onOpenDocument hook runs when
			// the document opens.
			PageEA4rotate events = new PageEA4rotate();
			writer.setPageEvent(events); 
			
	    	document.addAuthor("Example Software");
	    	document.addCreator("In10p13_1");
	    	document.addSubject(Fun.Convert("Detaljna kartica Plana investicije po izvorima financiranja"));			
	    			    	
			document.open();
			
			// Must run between open() and close(). Report0 adds all content to document and uses
			// writer to test whether each row fits on the page.
			Report0();			

			// Report0 throws a BMException when the report fails, so the document is then neither
			// closed nor opened.
			document.close();
			
			// The finished file's path is passed to Fun.run as a one-element array.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);		

		}
		catch (BMException e)
		{
			// Report failures are rethrown as a new BMException that carries only the message, so
			// main can display it. Any other exception is printed, and the constructor then
			// returns normally.
			throw new BMException(e.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes the whole body of the report. The order is: fonts, the five source tables, the plan
	 * name, the title tables, the column header, one pass over the invoice query, and finally the
	 * closing subtotals. Any exception is printed and rethrown as a BMException with its toString
	 * text.
	 */
	private void Report0()  throws BMException {
		
		try {
				/****************************************
				 *              FONTOVI
				 ****************************************/

				wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				// The base font comes from fontpath with Cp1250 encoding and is embedded (third
				// argument true). Every report font except PageHead's is derived from it.
				times8  = new Font(wtimes, 8  , Font.NORMAL);
				times7  = new Font(wtimes, 7  , Font.NORMAL);
				times_izv  = new Font(wtimes, 7  , Font.NORMAL);
				times8b = new Font(wtimes, 8  , Font.BOLD);
				times12b = new Font(wtimes, 12  , Font.BOLD);
				
			    // Two decimals with digit grouping. For example, 1234567.5 prints as 1,234,567.50,
			    // using the default locale's separators.
			    fiznos = new DecimalFormat("###,###,##0.00");

				/****************************************
				 *              DATABASE
				 ****************************************/

				con = IniXml.getConnection();
				
				// Five independent arrays with identical source rows, each holding its own sums.
				// They must exist before PageHead runs, because PageHead reads the source names
				// from financiranje.
				financiranje = CitajIzvoreFinanciranja();				
				financiranje_part = CitajIzvoreFinanciranja();
				financiranje_ug = CitajIzvoreFinanciranja();
				financiranje_radovi = CitajIzvoreFinanciranja();
				financiranje_inv = CitajIzvoreFinanciranja();
				
				// Sets i_plan_nazivi for the title row. If the plan is not found, the title shows
				// only the plan code.
				CitajPlan();
				
				/************************************************************ 
				 *                       Ispis glave
				 ************************************************************/

				Table tableinv = getTable2();

				Cell cell = null;
				
				// Title row in three columns (widths 20:50:50): a label, the plan code and name,
				// and the print date with the business year.
				cell = new Cell(new Phrase("PLAN",times12b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// In iText, border 15 is TOP|BOTTOM|LEFT|RIGHT (1+2+4+8), so all four sides are
				// drawn.
				cell.setBorder(15);
				tableinv.addCell(cell);			

				cell = new Cell(new Phrase(w_sifplan + " - " + i_plan_nazivi ,times12b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(15);
				tableinv.addCell(cell);			
				
				String smdateFormat="dd-MM-yyyy";	
				cell = new Cell(new Phrase("Datum listanja : " + Fun.FormatDate(new java.util.Date(),smdateFormat) +
										   "    Listano iz poslovne godine " + w_godina + "."  
						,times12b));									
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);				
				cell.setBorder(15);
				tableinv.addCell(cell);							
				
				tableinv.setAlignment(Table.ALIGN_LEFT);
				document.add(tableinv);									

				tableinv = getTable1();

				// Single-cell grey bar across the full width, carrying the report title.
				cell = new Cell(new Phrase("KARTICA PLANA INVESTICIJE PO IZVORIMA" ,times12b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
				tableinv.setDefaultCellBorder(15);		
				cell.setBackgroundColor(new Color(w_R_siva, w_G_siva, w_B_siva));					
				tableinv.addCell(cell);											
				
				tableinv.setOffset(0);				
				
				document.add(tableinv);					
				
			    //naslov
			    PageHead();
				
			    // Returns one row per supplier invoice (tufa) of the company whose investment
			    // belongs to the plan and has at least one split in i_tufaizvor. iznos sums, over
			    // all contracts (i_tugovor) of that company, investment and partner, ratak minus
			    // pdv22, pdv23, pdv10 and pdv25; a null pdv25 counts as 0. iznos_ufa adds up the
			    // invoice's eight base columns.
			    String sql = "" ;
			    // The two variants differ only in which years are converted. From report year 2023
			    // on, amounts dated 2022 or earlier are divided by 7.5345; before 2023, amounts
			    // dated 2023 or later are multiplied by it. Example: a base of 7534.50 from 2021
			    // shows as 1000.00 in a 2024 report.
			    if (int_w_godina >= 2023)
			       sql = "select t1.poduzece," + 
						 "       t1.oj     ," + 
						 "       t1.sifrai ," + 
						 "       t1.nazivi ," + 
						 "       t5.sifpart ," + 
						 "       t2.nazpart1 ," + 
						 "       t5.godina  ," + 
						 "       t5.redbru  ," + 
						 "       t5.datfak  ," +  
						 "       t5.opis    ," + 
						 "       (select sum(case when extract('year' from t7.datugo) <= 2022 then (t7.ratak - (t7.pdv22 + t7.pdv23 + t7.pdv10 + coalesce(t7.pdv25,0))) / 7.5345 " + 
						 "                        else t7.ratak - (t7.pdv22 + t7.pdv23 + t7.pdv10 + coalesce(t7.pdv25,0)) end) " + 
						 "          from i_tugovor t7 where t7.poduzece = t5.poduzece and t7.sifrai = t5.sifrai and t7.sifpart = t5.sifpart) as iznos ," + 
						 "       case when t5.godina <= 2022 then (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) / 7.5345 " + 
						 "                                   else (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) " +
						 "                                             end  as iznos_ufa " +
						 "  from tufa t5 " +  
						 "       left join tpartner t2  on t5.poduzece = t2.poduzece" +  
						 "                             and t5.sifpart  = t2.sifpart" + 
						 "        left join i_tinvest t1 on t1.poduzece = t5.poduzece" + 
					     "                              and t5.sifrai   = t1.sifrai   " +  
						 "                              and t5.sifpart  = t2.sifpart" +  
						 "        left join i_tvrplan t6 on t1.poduzece = t6.poduzece" +  
						 "                              and t1.sifpla   = t6.sifplan" +  
						 "  where t1.poduzece = ?  " +
						 "  and t1.sifpla   = ?  " +   						 
						 "  and exists (select poduzece                    " + 
						 "                from i_tufaizvor t6              " + 
						 "               where t6.poduzece = t5.poduzece   " + 
						 "                 and t6.redbru   = t5.redbru     " + 
						 "                 and t6.oj       = t5.oj         " +  
						 "                 and t6.godina   = t5.godina     " + 
						 "             )    " +						 
						 " order by sifrai , sifpla , sifpart , t5.datfak " ;									   			          
			    else 
			    	sql = "select t1.poduzece," + 
    						 "       t1.oj     ," + 
    						 "       t1.sifrai ," + 
    						 "       t1.nazivi ," + 
    						 "       t5.sifpart ," + 
    						 "       t2.nazpart1 ," + 
    						 "       t5.godina  ," + 
    						 "       t5.redbru  ," + 
    						 "       t5.datfak  ," +  
    						 "       t5.opis    ," + 
    						 "       (select sum(case when extract('year' from t7.datugo) >= 2023 then (t7.ratak - (t7.pdv22 + t7.pdv23 + t7.pdv10 + coalesce(t7.pdv25,0))) * 7.5345 " + 
    						 "                        else t7.ratak - (t7.pdv22 + t7.pdv23 + t7.pdv10 + coalesce(t7.pdv25,0)) end) " + 
    						 "          from i_tugovor t7 where t7.poduzece = t5.poduzece and t7.sifrai = t5.sifrai and t7.sifpart = t5.sifpart) as iznos ," + 
    						 "       case when t5.godina >= 2023 then (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) * 7.5345 " + 
    						 "                                   else (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) " +
    						 "                                             end  as iznos_ufa " +
    						 "  from tufa t5 " +  
    						 "       left join tpartner t2  on t5.poduzece = t2.poduzece" +  
    						 "                             and t5.sifpart  = t2.sifpart" + 
    						 "        left join i_tinvest t1 on t1.poduzece = t5.poduzece" + 
    					     "                              and t5.sifrai   = t1.sifrai   " +  
    						 "                              and t5.sifpart  = t2.sifpart" +  
    						 "        left join i_tvrplan t6 on t1.poduzece = t6.poduzece" +  
    						 "                              and t1.sifpla   = t6.sifplan" +  
    						 "  where t1.poduzece = ?  " +
    						 "  and t1.sifpla   = ?  " +   						 
    						 "  and exists (select poduzece                    " + 
    						 "                from i_tufaizvor t6              " + 
    						 "               where t6.poduzece = t5.poduzece   " + 
    						 "                 and t6.redbru   = t5.redbru     " + 
    						 "                 and t6.oj       = t5.oj         " +  
    						 "                 and t6.godina   = t5.godina     " + 
    						 "             )    " +						 
    						 " order by sifrai , sifpla , sifpart , t5.datfak " ;												
				
				Fun.MyDebug("ugovoreni radovi-"+sql);
													
				// The loop below depends on the ORDER BY on sifrai then sifpart. A partner or
				// investment that reappeared after a different one would get a second heading and
				// a second subtotal.
				PreparedStatement stmt = con.prepareStatement(sql);
				// Parameter 1 is the company code as text; parameter 2 is the numeric plan code.
				stmt.setString(1, w_poduzece);
				stmt.setInt(2, w_sifplan);
				ResultSet rs = stmt.executeQuery();					
		
				// ------------------------------------------------------------------------------
				
				boolean prvi_prolaz_investicija = true ;
				// Makes the first row of each partner show the partner's code, name and contract
				// amount. Later rows of the same partner leave those two cells blank.
				boolean prvi_prolaz_partner = true ;		
				
				// Offset 0 replaces the -2 that getTable7_noborder sets, for every detail table.
				float w_ofset = (float) 0 ;  
				
				// Example with rows (A,p1), (A,p1), (A,p2), (B,p3). Output: heading A; p1's first
				// row with name and contract amount; p1's second row with blanks; subtotal p1;
				// p2's row; subtotals p2 and A; heading B; p3's row. After the loop come subtotals
				// p3 and B, then the plan total.
				while(rs.next())	{			
					    				    
					if(prvi_prolaz_investicija) {
						// prvi redak
						prvi_prolaz_investicija = false ;
						// Seeding w_sifpart and w_investicija from the first row keeps both break
						// checks below from firing on it. As a result, no empty subtotal appears
						// before the first invoice.
						w_sifpart = Fun.myGetInt(rs,"sifpart");
						w_investicija = Fun.myGetString(rs,"sifrai").trim(); 
						s_sifpart = 0 ;
						s_investicija = 0 ;
						s1_sifpart = 0 ;
						s1_investicija = 0 ;
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim() ;						
						dodajRedInvesticija("Investicija : " + w_investicija + " - " +  Fun.myGetString(rs,"nazivi").trim()) ;						           
						// "iznos" is the partner's contracted amount on the investment, the same on
						// each of its rows, so the s1_ sums take it once per partner. The printed
						// invoice amounts come from s_ sums built from iznos_ufa.
						s1_sifpart += Fun.myGetDouble(rs,"iznos"); 
						s1_investicija += Fun.myGetDouble(rs,"iznos");
						s1_ugovoreni_radovi += Fun.myGetDouble(rs,"iznos");
						s1_plan += Fun.myGetDouble(rs,"iznos");
					  }
					
					// On an investment change, the previous partner's subtotal is printed first,
					// then the investment's subtotal, then the new heading. Setting w_sifpart here
					// stops the partner check below from firing for this row, so the contract
					// amount is not added twice.
					if(w_investicija.compareTo(Fun.myGetString(rs,"sifrai").trim()) != 0 ) {
						//promijenjena investicija
						//prvo sumiramo partnera											
						dodajSumuPartner();
						prvi_prolaz_partner = true ;
						// The partner's s_ and s1_ sums are zeroed only after dodajSumuPartner has
						// printed them; dodajSumuPartner itself zeroes financiranje_part.
						s_sifpart = 0 ;
						s1_sifpart = 0 ;
						w_sifpart = Fun.myGetInt(rs,"sifpart");
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim() ;
						
						s1_sifpart += Fun.myGetDouble(rs,"iznos");
						
						// Runs while s1_investicija and s_investicija still hold the previous
						// investment's totals, and before this row's amounts are added.
						dodajSumuInvesticije();
						s_investicija = 0 ;
						s1_investicija = 0 ;
						w_investicija = Fun.myGetString(rs,"sifrai").trim(); 						
						dodajRedInvesticija("Investicija : " + w_investicija + " - " +  Fun.myGetString(rs,"nazivi").trim()) ;						           
						s1_investicija += Fun.myGetDouble(rs,"iznos");
						s1_ugovoreni_radovi += Fun.myGetDouble(rs,"iznos");				
						s1_plan += Fun.myGetDouble(rs,"iznos");
						
					}
					
					// Partner change within the same investment. The previous partner's subtotal
					// is printed before this row, and the new partner's contract amount is added
					// once to each s1_ sum.
					if(w_sifpart != Fun.myGetInt(rs,"sifpart"))
					{
						// promijenjen je partner 
						//prvo sumiramo stavke prethodnog partnera
						dodajSumuPartner();
						s_sifpart = 0 ;
						s1_sifpart = 0 ;
						w_sifpart = Fun.myGetInt(rs,"sifpart");
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim() ;
						s1_sifpart += Fun.myGetDouble(rs,"iznos");
						s1_investicija += Fun.myGetDouble(rs,"iznos");		
						s1_ugovoreni_radovi += Fun.myGetDouble(rs,"iznos");
						s1_plan += Fun.myGetDouble(rs,"iznos");
						prvi_prolaz_partner = true ;
					}
														
					// Detail row of 22 cells, matching PageHead's columns: partner, contract
					// amount, invoice number, date, description, invoice amount, then two cells
					// for each of eight sources.
					Table tablenaslov = getTable7_noborder();
					cell=null;
					
					if(prvi_prolaz_partner) {
						cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart") + "-" + w_nazpart,times7));	
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						// Border 12 is LEFT|RIGHT (4+8), so the partner cells read as one block
						// down that partner's rows. The invoice cells use 15, which draws all
						// sides.
						cell.setBorder(12);
						tablenaslov.addCell(cell);		
						
						cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznos")),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
						cell.setColspan(1) ;
						cell.setBorder(12);
						tablenaslov.addCell(cell);  
					  prvi_prolaz_partner = false ; 
					 }
					 else {
							cell = new Cell(new Phrase(" ",times7));	
							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							cell.setBorder(12);
							tablenaslov.addCell(cell);	

							cell = new Cell(new Phrase(" ",times8 ));
							cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
							cell.setColspan(1) ;
							cell.setBorder(12);
							tablenaslov.addCell(cell);			 					 					 
					 }
					
					cell = new Cell(new Phrase(Fun.myGetInt(rs,"redbru") + "",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);		
					
					// Must run before the dodajIzvor calls below. It zeroes financiranje, refills
					// it with this invoice's per-source amounts, and adds the same amounts to the
					// partner, investment, plan and run arrays.
					SumirajUFA(Fun.myGetInt(rs,"redbru"),Fun.myGetInt(rs,"godina")) ;

					// datfak is read as text in year-month-day order. For "2023-05-17" the pieces
					// are 17, 05 and 2023, printed as "17.05.2023.".
					String ddd = Fun.myGetString(rs,"datfak") ;
					String dday = ddd.substring(8) ;
					String dmonth = ddd.substring(5,7) ;
					String dyear = ddd.substring(0,4) ;
					
					cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);	
										
					cell = new Cell(new Phrase(Fun.myGetString(rs,"opis").trim(),times8));	
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);	
					 
					cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznos_ufa")),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
					cell.setColspan(1) ;
					cell.setBorder(15);
					tablenaslov.addCell(cell);
					
					Color boja_i  = new Color(w_R_oker2,w_G_oker2,w_B_oker2) ;
					
					// Only source indices 0 to 7 are printed, matching the eight header pairs.
					// CitajIzvoreFinanciranja pads its arrays to at least eight rows, so these
					// indices always exist.
					dodajIzvor(0,tablenaslov,financiranje,boja_i);
					dodajIzvor(1,tablenaslov,financiranje,boja_i);
					dodajIzvor(2,tablenaslov,financiranje,boja_i);
					dodajIzvor(3,tablenaslov,financiranje,boja_i);
					dodajIzvor(4,tablenaslov,financiranje,boja_i);
					dodajIzvor(5,tablenaslov,financiranje,boja_i);
					dodajIzvor(6,tablenaslov,financiranje,boja_i);
					dodajIzvor(7,tablenaslov,financiranje,boja_i);
																																							
					tablenaslov.setOffset(w_ofset);

					if(tablenaslov != null) {
						// Checks fit with a 24-point margin. If the row would not fit, a new page
						// starts and PageHead repeats the column header before the row is added.
						// The heading and subtotal writers use the same check.
						if(!writer.fitsPage(tablenaslov,24)) {
							document.newPage();
							PageHead();
						}
							
						document.add(tablenaslov);
						tablenaslov=null;
					}		

					// Invoice amounts are added after the row is printed. The next partner or
					// investment break prints these s_ sums before they are zeroed.
					s_sifpart += Fun.myGetDouble(rs,"iznos_ufa");
					s_investicija += Fun.myGetDouble(rs,"iznos_ufa");
					s_ugovoreni_radovi += Fun.myGetDouble(rs,"iznos_ufa");
					s_plan += Fun.myGetDouble(rs,"iznos_ufa");
					
				}
				
				// Closes the last groups in partner, investment, plan order. With no rows at all,
				// these still print: 0.00 sums, partner label "0-" and an empty investment code.
				dodajSumuPartner();
				dodajSumuInvesticije();
				dodajSumuUgovoreniRadovi("ZA PLAN");	
				
				rs.close();
				stmt.close();															   								
				
				tableinv = getTable1();

				cell = new Cell(new Phrase(" " ,times12b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
				tableinv.addCell(cell);											
				tableinv.setOffset(0);				
				document.add(tableinv);											

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.toString());
		}

	}
	
	//------------------------------------------------------------------------------------------
	
	private Table getTable1() throws BadElementException, DocumentException
	{
		// prvi dio
		Table datatable ;
		// One full-width borderless column, used for the grey title bar and the trailing blank
		// line.
		datatable = new Table(1);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(2);

		float[] headerwidths =	{
				100		
		};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	//----------------------------------------------------------------------------------------
	
	private Table getTable2() throws BadElementException, DocumentException
	{
		// prvi dio
		Table datatable ;
		// Three borderless columns in proportion 20:50:50, used for the title row.
		datatable = new Table(3);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(2);

		float[] headerwidths =	{
				20,50,50		
		};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}	
	
	/**
	 * Bordered 22-column grid used for the column header and for every heading and subtotal row.
	 * The widths total 169 units, so the first column gets 12/169 of the page width and each
	 * source cell 7/169.
	 */
	private Table getTable7() throws BadElementException, DocumentException
	{
		// prvi dio
		Table datatable ;
		datatable = new Table(22);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(2);

		float[] headerwidths =	{
				12,10,7,8,
                10,10,7,7,
				7,7,7,7,
				7,7,7,7,
				7,7,7,7,
				7,7
		};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin 0.1-point table border, with all four sides drawn on each cell by default.
		datatable.setBorderWidth((float) 0.1);

		datatable.setDefaultCellBorder(Table.LEFT | Table.RIGHT | Table.BOTTOM | Table.TOP);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Same 22-column grid as getTable7, but with no table or default cell borders. Detail rows set
	 * each cell's border themselves.
	 */
	private Table getTable7_noborder() throws BadElementException, DocumentException
	{
		// prvi dio
		Table datatable ;
		datatable = new Table(22);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(2);

		float[] headerwidths =	{
				12,10,7,8,
                10,10,7,7,
				7,7,7,7,
				7,7,7,7,
				7,7,7,7,
				7,7
		};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}	
	
	/**
	 * Writes the three-row column header. Row one: the partner and contract cells spanning all
	 * rows, a 4-column invoice group and a 16-column sources group. Row two: four invoice headings
	 * and eight source names, each over two columns. Row three: a Donos and year pair per source.
	 * Any failure is only printed.
	 */
	private void PageHead() {
		
		try {
		
			// The font is rebuilt from fontpath on every call, which happens once for the first
			// page and again after each page break.
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font arial8  = new Font(wtimesb, 8  , Font.NORMAL);
			
			Table tablenaslov = null; 
	        Cell cell = null;
			
			tablenaslov = getTable7();
			
			cell = new Cell(new Phrase("Šifra i naziv dobavljača",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			// Rowspan 3 lets these two cells cover all three header rows, so row one fills its 22
			// columns as 1+1+4+16.
			cell.setRowspan(3) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("Ugovoreno po\n dobavljaču",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(3) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);
							
			cell = new Cell(new Phrase("O S T V A R E NJ A",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(4) ;
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Raspored sredstava po izvorima financiranja",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(16) ;
			tablenaslov.addCell(cell);
							
			// Rowspan 2 places the four invoice headings under the 4-column group, across rows two
			// and three.
			cell = new Cell(new Phrase("Broj\nUF-a",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(2) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(2) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);							

			cell = new Cell(new Phrase("Opis",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(2) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);	

			cell = new Cell(new Phrase("Iznos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(2) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);					

			// Source names come from column 1 of rows 0 to 7, so padding rows yield empty
			// headings. Each name spans the source's two value columns.
			cell = new Cell(new Phrase((String) financiranje[0][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);							

			cell = new Cell(new Phrase((String) financiranje[1][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);							

			cell = new Cell(new Phrase((String) financiranje[2][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);							

			cell = new Cell(new Phrase((String) financiranje[3][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);							

			cell = new Cell(new Phrase((String) financiranje[4][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);														

			cell = new Cell(new Phrase((String) financiranje[5][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);					

			cell = new Cell(new Phrase((String) financiranje[6][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);									

			cell = new Cell(new Phrase((String) financiranje[7][1],arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(2) ;
			tablenaslov.addCell(cell);							

			// Donos heads the earlier-years column (array index 2) and the year heads the
			// report-year column (index 3). This matches the order in which dodajIzvor emits
			// cells.
			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);					

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			cell = new Cell(new Phrase("Donos",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);				

			cell = new Cell(new Phrase(w_godina + "",arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(w_R_oker ,w_G_oker,w_B_oker)); 
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);		

			tablenaslov.setOffset(0);				
			document.add(tablenaslov);

				
		} catch (Exception e) {
				e.printStackTrace();
		}		
						
	}
	
	/**
	 * Reads the plan's name into i_plan_nazivi, or an empty string when no row matches. Returns
	 * false only when a query fails.
	 */
	private boolean CitajPlan() {
		
		try {
			
			String 		sql 			= "" ;

			sql = "select nazplan from i_tvrplan where " +
				  " poduzece = ? " +  
				  " and sifplan = ? " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifplan);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				i_plan_nazivi = Fun.myGetString(rs, "nazplan").trim();
			} else i_plan_nazivi = ""	;	
			rs.close();
			stmt_read.close();		              
                
			return true;
			
		}
		catch (Exception e)
		{
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
		}
		
	}
	
	/**
	 * Builds one source table: one row per i_tizfin entry of the company, ordered by sifizf,
	 * padded with code-0 rows up to eight. On failure it prints the error and returns the array it
	 * has at that point.
	 */
	private Object[][] CitajIzvoreFinanciranja()  {
        
        // Sized from the previous count; it is replaced once the current count is known.
        Object[][] results = new Object[wbrojac_izvora][5] ;

        try {
        	
        	con = IniXml.getConnection();

        	// op is appended after the ORDER BY and is empty here.
        	String op = "";            
            
    		String sql   		  ="";
    		String sql_count      = "";
    		int    w_izvorukupno  = 0 ; 
    	
    		sql = "select  sifizf , nazfin " + 
    			  "  from i_tizfin " + 
    			  "  where " +  
    			  " poduzece = ? " + 
    			  " order by sifizf " + op ;

    		sql_count = "select count (*) as ukupno " + 
    			  "  from i_tizfin " + 
    			  "  where " +  
    			  " poduzece = ? "  ;

    		
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		ResultSet rs = stmt_read.executeQuery();
    		// A separate count query sizes the array before any data rows are read.
    		PreparedStatement stmt_count = con.prepareStatement(sql_count);
    		stmt_count.setString(1, w_poduzece);
    		ResultSet rs1 = stmt_count.executeQuery();
    		
    		rs1.next();
    			
    		w_izvorukupno = Fun.myGetInt(rs1, "ukupno");

    		// At least eight rows are kept so the fixed indices 0–7 used by PageHead and
    		// dodajIzvor always exist. With 12 sources the array has 12 rows; with 3 sources it
    		// has 8.
    		wbrojac_izvora = w_izvorukupno ;
    		
    		// rezerviram najmanje osam stavki
    		
    		if(w_izvorukupno < 8 )
    			wbrojac_izvora = 8 ;
    			
    		rs1.close();
    		stmt_count.close();
    			    			
         	results = new Object[wbrojac_izvora][5] ;                       	

         	int i = 0 ;
            
         	// Stops at wbrojac_izvora rows even if the data query returns more.
         	while (i < wbrojac_izvora && rs.next()) {      		
         	
         		results[i][0]=new Integer(Fun.myGetInt(rs, "sifizf"));
                    
         		try {
                        // Names of 30 characters or more are cut to their first 30. Shorter names
                        // make substring throw, and the catch stores the trimmed full name
                        // instead. Example: "Grants" stays "Grants", while a 40-character name
                        // keeps its first 30 characters, untrimmed.
                        results[i][1]=new String(Fun.myGetString(rs, "nazfin").substring(0,30));
                    }
         		catch (Exception sqle) {
                            results[i][1]=new String(Fun.myGetString(rs, "nazfin").trim());
                    }   
         		
         			results[i][2]=new Double(0); // realizirano
         			results[i][3]=new Double(0); // tekuca godina
                					                  				             		                        
         			i++;
         		
         	}
                     
            rs.close();
            stmt_read.close();
            
            // Rows from the real count up to eight get code 0, an empty name and zero amounts.
            // They print as empty header names and blank value cells.
            if (w_izvorukupno < 8) {
            
            	for ( int x = w_izvorukupno ; x < wbrojac_izvora ; x++ ) {
            		
            		results[x][0]=new Integer(0) ;
            		results[x][1]=new String("") ;
            		results[x][2]=new Double(0) ;
            		results[x][3]=new Double(0) ;
            		
            	
            	}
            	
            	return results;
            
            }   
                          
            else 
            	return results;
            	
        }
        catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
        
    	return (results);    	
        
    }
	
	/**
	 * Zeroes financiranje, then adds one invoice's per-source amounts into the matching rows of
	 * all five arrays. The amounts are i_tufaizvor rows with oznaka 1, grouped by sifizv. Invoice
	 * years before the report year go to column 2, the same year to column 3, and later years add
	 * nothing. A sifizv with no matching source row is dropped.
	 */
	private boolean SumirajUFA(int p_redbru,int p_godina) {
		
		try {
			
			if(nulirajSume(financiranje)) {
				
				String sql = "";
				// Same year-conversion rule as the invoice query. For example, 753.45 dated 2022
				// becomes 100.00 in a 2023 report.
				if (int_w_godina >= 2023)
					sql = "select sifizv    , " +  
					      "       sum(case when godina <= 2022 then iznos / 7.5345 else iznos end) as iznos " +
						  "  from i_tufaizvor " + 
						  " where poduzece = ? " + 
						  "   and redbru   = ? " + 
						  "   and godina   = ? " +
						  "   and oznaka   =  1 " +    
						  " group by sifizv " ;
				else
					sql = "select sifizv    , " +  
							      "       sum(case when godina >= 2023 then iznos * 7.5345 else iznos end) as iznos " +
								  "  from i_tufaizvor " + 
								  " where poduzece = ? " + 
								  "   and redbru   = ? " + 
								  "   and godina   = ? " +
								  "   and oznaka   =  1 " +    
								  " group by sifizv " ;					
												
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setInt(2, p_redbru);
				stmt_read.setInt(3, p_godina);
				ResultSet rs = stmt_read.executeQuery();
				
				int wbrojac = wbrojac_izvora ;
				int ppppp = 0 ;
				int i = 0 ;
				
				while(rs.next()) {
					
					ppppp = Fun.myGetInt(rs, "sifizv");
					
					for (i=0 ; i < wbrojac ; i++) {
					
						if((Integer) financiranje[i][0] == ppppp)
						{
							// zbrajam sumu realizirano , jer sve manje od ove godine zbrajam
							if(p_godina < Integer.parseInt(w_godina.trim())) {
								// Example: report year 2024, invoice year 2023 and 500.00 for a
								// source add 500.00 to column 2 of that source's row in each of
								// the five arrays.
								double pom_calc = (Double) financiranje[i][2] ;
								financiranje[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_part[i][2] ;
								financiranje_part[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_ug[i][2] ;
								financiranje_ug[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_radovi[i][2] ;
								financiranje_radovi[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_inv[i][2] ;
								financiranje_inv[i][2] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
							}
							// zbrajam sumu za tekucu godinu
							if(p_godina == Integer.parseInt(w_godina.trim())) {
								double pom_calc = (Double) financiranje[i][3] ;
								financiranje[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_part[i][3] ;
								financiranje_part[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_ug[i][3] ;
								financiranje_ug[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_radovi[i][3] ;
								financiranje_radovi[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
								pom_calc = (Double) financiranje_inv[i][3] ;
								financiranje_inv[i][3] = new Double(pom_calc + Fun.myGetDouble(rs, "iznos")) ;
							}
						}
							
					}
				}
								
				rs.close();
				stmt_read.close();
				
				return true;
			}
			else return false;
			
		}
		catch (Exception e) {
			
			e.printStackTrace();
	        System.out.println(e.getMessage());
	        return false;
		}
		
	}
	
	/**
	 * Sets both amount columns to 0.0 for the first wbrojac_izvora rows, keeping codes and names.
	 * It returns true on both paths.
	 */
	private boolean nulirajSume(Object[][] results ) {
        
        try {
        	
        	int i = 0 ;                	

        	for (i = 0 ; i < wbrojac_izvora ; i++) {       		
        		results[i][2]= new Double(0);
        		results[i][3]= new Double(0);
        	}
        	
        	return true ;
        	
    	}
        catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
        
           return true;
    	
	}
	
	/**
	 * Appends two value cells for source row red of izvtab: earlier years (column 2), then the
	 * report year (column 3). A value of exactly 0 prints as an empty times8 cell; any other value
	 * is formatted in times_izv. Both cells take the given background colour.
	 */
	private boolean dodajIzvor(int red , Table tablenaslov , Object[][] izvtab,Color boja) {
		
		Cell cell = null ;
		
		try {
		
			double pom_calc = 0 ;
			
			pom_calc = (Double) izvtab[red][2] ;
			
			cell = new Cell(new Phrase("",times8));
			if(pom_calc != 0) cell = new Cell(new Phrase(fiznos.format(pom_calc) ,times_izv));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			cell.setBorder(15);
			tablenaslov.addCell(cell);	
																													
			pom_calc = (Double) izvtab[red][3] ;
			
			cell = new Cell(new Phrase("",times8));
			if(pom_calc != 0) cell = new Cell(new Phrase(fiznos.format(pom_calc) ,times_izv));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(15);
			cell.setBackgroundColor(boja);
			cell.setRowspan(1) ;
			cell.setColspan(1) ;
			tablenaslov.addCell(cell);	
			return true ;			
																													
		} catch (Exception e) {
			e.printStackTrace();
	        System.out.println(e.getMessage());
	        return false ;
		}
		
	}
	
	/**
	 * Prints the investment subtotal row: contract total s1_investicija, the investment code over
	 * three columns, invoice total s_investicija and the per-source values of financiranje_ug. It
	 * then zeroes financiranje_ug; the caller resets the two s_ sums.
	 */
	private boolean dodajSumuInvesticije() {
		
		Cell cell = null;
		Table tablenaslov = null;
		
		try {
			tablenaslov = getTable7();
			
			cell = null;
			
			Color boja = new Color(w_R_zuta2,w_G_zuta2,w_B_zuta2) ;
			
			cell = new Cell(new Phrase("Ukupno za investiciju",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(1);
			tablenaslov.addCell(cell);					
			
			cell = new Cell(new Phrase(fiznos.format(s1_investicija),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_investicija,times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);									
			cell.setColspan(3) ;
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_investicija),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
						
			dodajIzvor(0 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(1 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(2 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(3 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(4 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(5 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(6 , tablenaslov , financiranje_ug,boja) ;
			dodajIzvor(7 , tablenaslov , financiranje_ug,boja) ;
		
			tablenaslov.setOffset(0);

			if(tablenaslov != null) {
				if(!writer.fitsPage(tablenaslov,24)) {
					document.newPage();
					PageHead();
				}
					
				document.add(tablenaslov);
				tablenaslov=null;
			}					
			
			nulirajSume(financiranje_ug);
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
	        System.out.println(e.getMessage());
	        return false;
		}				
		
	}	
	
	/**
	 * Prints the partner subtotal row: contract total s1_sifpart, the partner code and name over
	 * three columns, invoice total s_sifpart and the per-source values of financiranje_part. It
	 * then zeroes financiranje_part, ready for the next partner.
	 */
	private boolean dodajSumuPartner() {
		
		Cell cell = null;
		Table tablenaslov = null;
		
		try {
			
			Color boja = new Color(w_R_plava,w_G_plava,w_B_plava) ;
			tablenaslov = getTable7();
			cell = null;						
						
			cell = new Cell(new Phrase("Ukupno za dob. ",times8b));			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
												    

			cell = new Cell(new Phrase(fiznos.format(s1_sifpart),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);					
			
			cell = new Cell(new Phrase(w_sifpart + "-" + w_nazpart ,times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);					
			cell.setColspan(3) ;
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(s_sifpart),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);			
				
			dodajIzvor(0 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(1 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(2 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(3 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(4 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(5 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(6 , tablenaslov , financiranje_part,boja) ;
			dodajIzvor(7 , tablenaslov , financiranje_part,boja) ;
		
			tablenaslov.setOffset(0);

			if(tablenaslov != null) {
				if(!writer.fitsPage(tablenaslov,24)) {
					document.newPage();
					PageHead();
				}
					
				document.add(tablenaslov);
				tablenaslov=null;
			}	
			
		nulirajSume(financiranje_part);
		return true;
		
		} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				return false;
		}
		
	}
	
	/**
	 * Prints the final total row labelled "UKUPNO " plus naslov: contract total
	 * s1_ugovoreni_radovi, a blank three-column cell, invoice total s_ugovoreni_radovi and
	 * financiranje_radovi per source. It then zeroes financiranje_radovi.
	 */
	private boolean dodajSumuUgovoreniRadovi(String naslov) {
		
		Cell cell = null;
		Table tablenaslov = null;
		
		try {
			Color boja = new Color(w_R_zuta3,w_G_zuta3,w_B_zuta3);
			tablenaslov = getTable7();
			cell = null;

			cell = new Cell(new Phrase("UKUPNO " + naslov,times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s1_ugovoreni_radovi),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(" ",times8b));					
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBackgroundColor(boja);
			cell.setColspan(3) ;
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_ugovoreni_radovi),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBackgroundColor(boja);
			tablenaslov.addCell(cell);
			
			dodajIzvor(0 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(1 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(2 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(3 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(4 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(5 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(6 , tablenaslov , financiranje_radovi ,boja) ;
			dodajIzvor(7 , tablenaslov , financiranje_radovi ,boja) ;

			tablenaslov.setOffset(0);

			if(tablenaslov != null) {
				if(!writer.fitsPage(tablenaslov,24)) {
					document.newPage();
					PageHead();
				}
					
				document.add(tablenaslov);
				tablenaslov=null;
			}	
			
		nulirajSume(financiranje_radovi);
		return true;
		
		} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				return false;
		}
		
	}
	
	/**
	 * Prints one cell across all columns (columns() returns 22) with the given text. Report0 uses
	 * it for each investment heading, with the same page-fit check as the other rows.
	 */
	private boolean dodajRedInvesticija(String txt) {
		
		Cell cell = null;
		Table tablenaslov = null;
		
		try {
			tablenaslov = getTable7();
			cell = null;

			cell = new Cell(new Phrase(txt,times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(tablenaslov.columns());
			cell.setBackgroundColor(new Color(w_R_zuta1,w_G_zuta1,w_B_zuta1));
			tablenaslov.addCell(cell);

			tablenaslov.setOffset(0);
			
			if (tablenaslov != null) {
				if(!writer.fitsPage(tablenaslov,24)) {
					document.newPage();
					PageHead();
				}
					
				document.add(tablenaslov);
				tablenaslov=null;
			}
			
			return true ;
			
		} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				return false ;
		}
		
	}
	
	/**
	 * Returns the trimmed name of organisational unit oj at nivoorg 10 for the company, or an
	 * empty string when there is none. SQL failures are rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece , String oj) throws BMException {

		String naziv = "";
		try {

			String sql = "";
			sql = "select nazorgj   " + 
			      "  from torgjed " + 
			      " where        poduzece = ? " + 
			      "   and nivoorg  = 10"  + 
			      "   and siforgj  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else naziv = "" ;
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
	
	//--------------------------------------------------------------------------------------	
	public class PageEA4rotate extends PdfPageEventHelper {
		
	  /**
	   * The font, direct content and template are prepared in onOpenDocument; the page-end and
	   * close hooks add nothing to the pages.
	   */
	  BaseFont bf = null;
	  // This is the PdfContentByte object.
	  // It is created when the document opens in the onOpenDocument method.
	  PdfContentByte cb;

	  PdfTemplate template;

	  // we override the onOpenDocument method

	  public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
	      // Built-in Helvetica with Cp1252, not embedded. Creation failures are swallowed and
	      // leave the fields null.
	      bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);
	      cb = writer.getDirectContent();
	      template = cb.createTemplate(50, 50);
	    } catch (DocumentException de) {
	      } catch (IOException ioe) {
	    }
	  }

	  // we override the onEndPage method     
	  public void onEndPage(PdfWriter writer, Document document) {
	    
	  }
	  
	  public void onCloseDocument(PdfWriter writer, Document document) {
		  
	  }
	  
	} 

	//--------------------------------------------------------------------------------------	
	
		public static void main(String[] args) {

			try {
				
				
				// The whole report is produced inside this constructor call.
				In10p13_1 m = new In10p13_1(args);
				try {
					m.wait(1L);
				}catch(Exception e) {}
									
			}
			catch (BMException e) {
                // A BMException from the report is printed and then shown through Fun.ErrDialog
                // with no parent window.
                e.printStackTrace();
                Fun.ErrDialog(null,e.getLocalizedMessage());
        	}

		}
	
}
