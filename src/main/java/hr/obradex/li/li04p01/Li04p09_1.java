/*
 * Builds a landscape A4 PDF listing incoming invoices joined with their receiving-note retail
 * figures, one table row per query row, followed by a totals row. The instance method main loads
 * settings through IniXml and creates a uniquely named PDF in the configured directory. It opens
 * the iText document and then calls Report0. Report0 connects to the database, places the logo,
 * runs the query and writes rows, calling PageHead for the first page and after every page break.
 * The fields document, writer, con, the filter strings and prvi_prolaz are shared state between
 * these methods. When Report0 returns, main closes the document and the connection and passes the
 * file path to Fun.run.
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Li04p09_1 {

	/**
	 * Created in main before Report0 runs; Report0, PageHead and the page-break test all write
	 * through these two objects.
	 */
	Document document = null;
	PdfWriter writer;
	
	/**
	 * Filled from IniXml in main, with the second argument of each get call as the fallback value.
	 */
	public  String databaseDirectory = "";
	public  String sNameOfPdf  = "";
	public  String acrobatpath  = "";
	public  String pdfDirectory  = "";
	public  String   dbDriver ="";
	public  String     dbUrl ="";
	public  String    dbUser ="";
	public  String dbPassword="";
    /**
     * Used both inside the SQL to_date calls and in PageHead, which takes the character at index 2
     * as the date separator, e.g. '/' for dd/MM/yyyy.
     */
    public  String dateFormat="dd/MM/yyyy";

	/**
	 * Logo settings are kept as strings and parsed to floats in Report0; citaj_logo may overwrite
	 * them with a row from tlogo.
	 */
	public  String logoFile="";
	public  String logoX="";
	public  String logoY="";
	public  String logoposX="";
	public  String logoposY="";
	public  String logoposXr="";
	public  String logoposYr="";
	public  String logoOfset="";
	public  String fontpath="";
	/**
	 * Space before each title table, applied through getTableNaslov, so the first title can sit
	 * below the logo.
	 */
	public float F_logoOfset=0f;

	/**
	 * Opened in Report0 and closed in main; stays null if the driver or connection fails.
	 */
	public Connection con;
	
	
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_liste = "Rekapitulacija_ulaznih_faktura_sa_ulaznom_kalkulacijom_";
	/**
	 * Positional arguments; w_poduzece and w_trgovina bind the company and organisational-unit
	 * parameters of both queries, and w_godina binds the year parameter.
	 */
	public String w_poduzece= "0";
	public String w_nivo    = "0";
	public String w_skladiste= "0";
	public String w_trgovina= "0";
	public String w_godina  = "0";
	public String w_status  = "0";
	public String w_operater= "0";
	
	/**
	 * Bound into to_date with dateFormat, so these texts must be written in that format.
	 */
	String wdatumod        = "";
	String wdatumdo        = "";

	/**
	 * w_tekuca_godina "1" limits rows to exactly w_godina, otherwise to every year up to it;
	 * w_sort "1" orders by invoice date first, otherwise by invoice number first.
	 */
	String w_tekuca_godina = "";
	String w_sort = "";
	String w_filter        = "";

	/**
	 * True until PageHead has run once, so only the first title block uses the logo offset.
	 */
	boolean prvi_prolaz = true;
	
	//*********************************************************************
	public void main(String[] args) {
		
		// Arguments 0 to 6 are read here and again in Report0, which also needs 7 to 10, so a run
		// needs at least eleven arguments.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		
		try {	
			// A failure to load settings is only printed; execution still goes on to read the
			// option values below.
			IniXml.IniXml();
			} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"     , "N/A");  
		acrobatpath      = IniXml.opcije.get("acrobatpath"      , "N/A");  
		dbDriver         = IniXml.opcije.get("dbDriver"         , "N/A");  
		dbUrl            = IniXml.opcije.get("dbUrl"            , "N/A");  
		dbUser           = IniXml.opcije.get("dbUser"           , "N/A");  
		dbPassword       = IniXml.opcije.get("dbPassword"       , "N/A");        
		dateFormat       = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");     
		
		// Fallback name built by plain concatenation, so pdfDirectory must end with a path
		// separator; it is replaced when the temporary file is created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so each run
			// writes a new file instead of overwriting the last one.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",  pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    logoFile   = IniXml.opcije.get("logoFile" ,  "N/A");  
	    logoX      = IniXml.opcije.get("logoX" ,  "N/A");  
	    logoY      = IniXml.opcije.get("logoY" ,  "N/A");  
	    logoposX   = IniXml.opcije.get("logoposX" ,  "N/A");  
	    logoposY   = IniXml.opcije.get("logoposY" ,  "N/A");  
	    logoposXr  = IniXml.opcije.get("logoposXr" ,  "N/A");  
	    logoposYr  = IniXml.opcije.get("logoposYr" ,  "N/A");  
	    logoOfset  = IniXml.opcije.get("logoOfset" ,  "N/A");  
	    fontpath   = IniXml.opcije.get("fontpath" ,  "N/A");  
	    
	    // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
	    // may replace it with the database value.
	    try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
	    
		try {	
			// Landscape A4 with left and right margins of 26 points and top and bottom margins of
			// 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			
			// The writer and page event must be attached before open() so that they apply from the
			// first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");
			document.open();

			// Report0 catches its own exceptions, so close() and the steps below still run when
			// the query fails.
			Report0(args);	
			document.close();
			//===========================================
			// zatvaranje veze na bazu
			try {
				// If the connection was never opened, con is null and the resulting exception is
				// printed here; the PDF path is still passed on below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The finished file path is passed as a single-element argument array.
			String[] ppp = new String[1];
			ppp[0]   = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}//.....................................................................................
	
	// Ispis liste
	// ==================================================================
	private void Report0(String[] args) {
		try {

			// Re-reads the first seven arguments and then the four report options; if an index is
			// missing, the outer catch ends the report.
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];

			wdatumod        = args[7];
			wdatumdo        = args[8];
			w_tekuca_godina = args[9];
			w_sort          = args[10];
			
			w_filter        = "";
			// The appended condition adds the fifth placeholder, which is always bound to
			// w_godina, whichever comparison is chosen.
			if (w_tekuca_godina.compareTo("1")==0){ w_filter      = " and t1.godina = ?";}
			else                                 { w_filter      = " and t1.godina <= ?";}
			
			String w_order_by        = "";
			// Rows of one invoice share redbru and datfak, so both orderings keep them adjacent,
			// which the repeat test in the loop relies on.
			if (w_sort.compareTo("1")==0) {w_order_by = " order by t1.datfak " + "  ,           t1.redbru     " ;}
			else                          {w_order_by = " order by t1.redbru " + "   ,           t1.datfak     " ;}

			String strsql = "";
			
			try {
				String databaseDriverName = dbDriver;
				
				// Loads the JDBC driver by class name; on failure con stays null, the logo lookup
				// prints an error, and prepareStatement below throws into the outer catch, so no
				// rows are written.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embeds the font from fontpath with Cp1250 encoding; the font named times6 is
			// actually 7 points and is used only for partner names.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times6 = new Font(wtimes, 7f, Font.NORMAL);
			Font times10 = new Font(wtimes, 10f, Font.NORMAL);
			Font times12 = new Font(wtimes, 12f, Font.NORMAL);

			// Direct content places the logo at absolute page coordinates, outside the flow of
			// tables.
			PdfContentByte cb = writer.getDirectContent();

				// citaj_logo can replace logoOfset from the database, so the offset is parsed
				// again after it.
				citaj_logo();
				try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
				// Default logo box is 100 by 50 points at position 400, 790; if a parse fails,
				// that value and the ones after it keep their defaults, e.g. logoX "N/A" leaves
				// all four at the defaults.
				float a=100.0f;
				float b=50.0f;
				float x=400.0f;
				float y=790.0f;
			try{							
			 				a=Float.parseFloat(logoX);
			 				b=Float.parseFloat(logoY);
			 				x=Float.parseFloat(logoposXr);
			 				y=Float.parseFloat(logoposYr);
			 				}catch (Exception e) {e.printStackTrace();}
			 				Image jpeg = Image.getInstance(logoFile);
			 				// scaleToFit keeps the aspect ratio inside the a by b box, and the
			 				// scaled size is then used as the image matrix, with the lower-left
			 				// corner at x, y measured from the page's bottom-left.
			 				jpeg.scaleToFit(a,b);
			 				cb.addImage(jpeg,jpeg.scaledWidth(), 0f,0f,jpeg.scaledHeight(),x,y);	
			 										
			// The left joins keep invoices that have no partner or no receiving note, and an
			// invoice with several tufapri rows yields one row per note; datfak is returned as
			// dd-MM-yyyy text.
			strsql = "select t1.redbru   " + ",        " +
					     "t1.sifpart  "     + ",        " +
					     "t2.nazpart1 "     + ",        " +
					     "to_char(t1.datfak,'dd-MM-yyyy') as datfak" + ",       " +
					     "t1.osnov    "     + ",        " +
					     "t1.osnov0   "     + ",        " +
					     "t1.pdvodbi  "     + ",        " +
					     "t1.iznospl  "     + ",        " +
					     "t3.brprimka "     + ",        " +
					     "t3.mporez   "     + ",        " +
					     "t3.mvrijed  "     + ",        " +
					     "t3.mmarza       " +
					     "from tufa t1 left join tpartner t2 on "       +
					     "                                                                 t1.poduzece  = t2.poduzece and " +
					     "                                     t1.sifpart   = t2.sifpart                    " +
					     "                left join tufapri  t3 on "                                        +
					     "                                                                 t1.poduzece  = t3.poduzece and " +
					     "                                     t1.godina    = t3.godina   and "               +
					     "                                     t1.oj        = t3.oj       and "               +
					     "                                     t1.redbru    = t3.redbru    " +
					     "    where t1.poduzece  = ?"                                                       +
					     " and " +
					     "       t1.oj        = ?"                                                         +
					     " and " +
			             "       t1.datfak    "  +  "between to_date(?,'" + dateFormat + "')  and " +
					     "                            to_date(?,'" + dateFormat + "')      " +
					     w_filter                               +
					     w_order_by                               ; 
			
			// Binding order must match the placeholders: company, unit (w_trgovina), date from,
			// date to, year.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, wdatumod);
			stmt.setString(4, wdatumdo);
			stmt.setString(5, w_godina);
			ResultSet rs = stmt.executeQuery();

			// w_kasasco is never read from the result set, so it stays 0.0 for every row and in
			// the total.
			String   w_nazpart = "";
			String   w_datfak = "";
			// Key of the previous invoice row; both start at 0 before the first row.
			int      o_brufa   = 0;
			int      o_sifpart = 0;
			int      w_brufa   = 0;
			int      w_sifpart = 0;
			int      w_brprimka= 0;
			double   w_osnov   = 0.0;
			double   w_osnov0  = 0.0;
			double   w_pdvodbi = 0.0;
			double   w_iznospl = 0.0;
			double   w_kasasco = 0.0;
			double   w_mporez  = 0.0;
			double   w_mvrijed = 0.0;
			double   w_mmarza  = 0.0;
			
			double t_osnov   = 0.0;
			double t_osnov0  = 0.0;
			double t_pdvodbi = 0.0;
			double t_iznospl = 0.0;
			double t_kasasco = 0.0;
			double t_mporez  = 0.0;
			double t_mvrijed = 0.0;
			double t_mmarza  = 0.0;
			
			// Grouped thousands with two decimals, e.g. 1234567.5 becomes 1,234,567.50, with
			// separators following the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
            // Prints the first title block and column header before any data row.
            PageHead();
			Cell cell = null;
			Table datatable = null;
			boolean skipsum = false;
			// Each data row is built as its own 13-column table so that fitsPage can test it
			// before it is added.
			while (rs.next()) { 
			
				// citanje retka ulazne fakture i primke
								   w_brufa   = Fun.myGetInt      (rs ,"redbru") ;
				                   w_sifpart = Fun.myGetInt      (rs ,"sifpart");
			                       w_nazpart = Fun.myGetString   (rs ,"nazpart1").trim();
				                   w_datfak  = Fun.myGetString   (rs, "datfak").trim();
			                       w_osnov   = Fun.myGetDouble   (rs ,"osnov");
				                   w_osnov0  = Fun.myGetDouble   (rs ,"osnov0");
				                   w_pdvodbi = Fun.myGetDouble   (rs ,"pdvodbi");
				                   w_iznospl = Fun.myGetDouble   (rs ,"iznospl");
				                   w_brprimka= Fun.myGetInt      (rs ,"brprimka");
				                   w_mporez  = Fun.myGetDouble   (rs ,"mporez");
				                   w_mvrijed = Fun.myGetDouble   (rs ,"mvrijed");
				                   w_mmarza  = Fun.myGetDouble   (rs ,"mmarza");
                                   
				                   // ista faktura s vise primki: podaci fakture ispisuju se i zbrajaju samo jednom
				                   if (o_brufa != w_brufa || o_sifpart != w_sifpart) {
				                	   skipsum = false;
				                	   o_brufa = w_brufa;
				                	   o_sifpart = w_sifpart;
				                   } else {
				                	   skipsum = true;
				                   }
                                                      
				datatable = getTable();
				datatable.setOffset(0f);
				// One blank cell spanning 9 columns stands in for the nine invoice columns, so the
				// note columns stay aligned in columns 10 to 13.
				if (skipsum) {
					cell = new Cell(new Phrase("", times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(9);	
					datatable.addCell(cell);
				} else {
							// red bu                   1 
								cell = new Cell(new Phrase( "" + w_brufa, times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// datum                     1
								cell = new Cell(new Phrase(w_datfak, times10));
								cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								datatable.addCell(cell);
				
							// sifra                     1
								cell = new Cell(new Phrase("" + w_sifpart, times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// naziv partnera            1
								cell = new Cell(new Phrase(w_nazpart, times6));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);
								
							// osnovica                           1
								cell = new Cell(new Phrase(fiznos.format(w_osnov), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// osnovica0                          1
								cell = new Cell(new Phrase(fiznos.format(w_osnov0), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// pdvodbi                           1
								cell = new Cell(new Phrase(fiznos.format(w_pdvodbi), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// iznos                              1
								cell = new Cell(new Phrase(fiznos.format(w_iznospl), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
								
								// kasasco                              1
								cell = new Cell(new Phrase(fiznos.format(w_kasasco), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				}
								// brprimke                              1
								cell = new Cell(new Phrase( "" + w_brprimka, times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
							// malopr. porez, vrijednost, marza      3
								cell = new Cell(new Phrase(fiznos.format(w_mporez), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
								cell = new Cell(new Phrase(fiznos.format(w_mvrijed), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
								cell = new Cell(new Phrase(fiznos.format(w_mmarza), times10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);
				
				// Invoice amounts are summed once per invoice, while receiving-note amounts are
				// summed for every row, so an invoice with two notes counts its base once and both
				// notes' retail values.
				if (skipsum == false){
					t_osnov   =  t_osnov   + w_osnov;
					t_osnov0  =  t_osnov0  + w_osnov0;
					t_pdvodbi =  t_pdvodbi + w_pdvodbi;
					t_iznospl =  t_iznospl + w_iznospl;
					t_kasasco =  t_kasasco + w_kasasco;
				}
				t_mporez  =  t_mporez  + w_mporez;
				t_mvrijed  =  t_mvrijed  + w_mvrijed;
				t_mmarza  =  t_mmarza  + w_mmarza;
				
				// If the row no longer fits on the current page, a new page is started and the
				// header is repeated before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			}
			//ispis TOTALA

			datatable = getTable();
			datatable.setOffset(5f);
			datatable.setBorder(Rectangle.TOP);
			datatable.setBorderWidth(0.5f);
			cell = new Cell(new Phrase("Ukupno ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);	
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(t_osnov), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(t_osnov0), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(t_pdvodbi), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(t_iznospl), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( fiznos.format(t_kasasco), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			// brprimke                 1
			cell = new Cell(new Phrase( "", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// malopr. porez                            1
			cell = new Cell(new Phrase( fiznos.format(t_mporez), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// malopr. vrijednost                       1
			cell = new Cell(new Phrase( fiznos.format(t_mvrijed), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// malopr. marza                            1
			cell = new Cell(new Phrase( fiznos.format(t_mmarza), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);
			
			// The result set and statement are closed only when every row was written without an
			// exception.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}        

	/**
	 * The same layout is used for header, data and totals tables, so columns line up across
	 * separate tables; the widths are relative and sum to 103, e.g. the partner name gets 12/103,
	 * about 11.7% of the width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		//tabela sa 13 kolona
		final Table datatable = new Table(13);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		final float[] headerwidths = { 6, 8, 5, 12, 8,8,8,8,8,8,8,8,8 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Rows with fewer cells than columns are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column for the title lines; PageHead overrides the offset on every title
	 * table except the first one of the first page.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		
		//tabela sa 1 kolonom sirina 100%
		final Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		
		final float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

//******************************************************************************************	
	
	private boolean citaj_logo() throws BMException {
try {
		PreparedStatement stmt_read = null;
        ResultSet rs        = null;
        String sql = "";
     
        sql = "select *    " +
    	      "from tlogo  " +
    	      "where poduzece = ?" +
    	      " and   oj       = ?" ;

        stmt_read   = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());

        rs = stmt_read.executeQuery();

        if (rs.next()) {
        	// trim() on a null column value throws, and that exception ends up in the generic
        	// catch below.
        	logoFile = "resources/" + rs.getString("fileshort").trim();
         	logoX    = rs.getString("logoxs"     ).trim();
        	logoY    = rs.getString("logoys"     ).trim();
        	logoposX = rs.getString("logoposxs"   ).trim();
        	logoposY = rs.getString("logoposys"   ).trim();
        	logoOfset = rs.getString("logoofsets"  ).trim();
           	logoposXr = rs.getString("logoposxls"  ).trim();
        	logoposYr = rs.getString("logoposyls"   ).trim();
        	logoOfset = rs.getString("logoofsets"  ).trim();
    		
        	// The check reads logoposX and logoposY, while Report0 places the image using
        	// logoposXr and logoposYr.
        	if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0) {
        		throw new BMException("Treba unijeti poziciju za mali logo");
        	}
        }

        rs.close();
        stmt_read.close();
	} catch (BMException e) {
		// The message is rethrown to the caller; only this exception type leaves the method.
		throw new BMException("Treba unijeti poziciju za mali logo");
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
return true;	
}//***********************************************************
	
	
//********************************************************************************			
			// zaglavlje u stranica
			// ===========================================================================
			private void PageHead() {
				try {
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					Font times10b = new Font(wtimes, 10f, Font.BOLD);
					Font times12 = new Font(wtimes, 12f, Font.NORMAL);
					Font times_naslov_b = new Font(wtimes, 20f, Font.BOLD);
					
					Table tablenaslov = getTableNaslov();
					if (prvi_prolaz) {
						prvi_prolaz = false;
					} else {
						tablenaslov.setOffset(-50f);
					}
					Cell cellnaslov = new Cell(new Phrase("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom", times_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);	
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					// Replaces the configured separator with '-', e.g. text in dd/MM/yyyy becomes
					// dd-MM-yyyy; this needs dateFormat to be at least three characters, with the
					// separator at index 2.
					cellnaslov = new Cell(new Phrase("Od " + wdatumod.replace(dateFormat.substring(2,3), "-") + " do " +  wdatumdo.replace(dateFormat.substring(2,3), "-"), times12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					// A negative offset pulls each subtitle 8 points up toward the line above.
					tablenaslov.setOffset(-8f);
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					// The label follows the same w_tekuca_godina test that chose the year filter
					// in Report0.
					if (w_tekuca_godina.compareTo("1")==0) {cellnaslov = new Cell(new Phrase("Podaci iz godine prijave "                         , times12));}
					else                                   {cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", times12));}
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-8f);
					document.add(tablenaslov);

					// ZAGLAVLJE
					Table zagtable1 = getTable();
					// The header row keeps the 13-column layout, so its columns match the data
					// rows below.
					zagtable1.setOffset(5f);
					
					Cell cellz = null;
					// red rbu
					cellz = new Cell(new Phrase("Br. UF-a", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					// Border value 2 is iText's bottom border, drawing a line under each header
					// label.
					cellz.setBorder(2);
					zagtable1.addCell(cellz);	
					
					// datum fakture
					cellz = new Cell(new Phrase("Dat. fakt.", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);	
										
					// sifpart
					cellz = new Cell(new Phrase("Šifra", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// nazpart
					cellz = new Cell(new Phrase("Naziv partnera", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// osnov
					cellz = new Cell(new Phrase("Iznos računa", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					
					// osnov0
					cellz = new Cell(new Phrase("Bez poreza", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// pdvodbi
					cellz = new Cell(new Phrase("Porez", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// iznospl
					cellz = new Cell(new Phrase("Račun ukupno", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// kasasco
					cellz = new Cell(new Phrase("Cassa sconto", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					
					
					
					// brprimka
					cellz = new Cell(new Phrase("Broj primke", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// mporez
					cellz = new Cell(new Phrase("Malopr. porez", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// mvrijed
					cellz = new Cell(new Phrase("Malopr. vrijedn.", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
					
					// mmarza
					cellz = new Cell(new Phrase("Malopr. marža", times10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(2);
					zagtable1.addCell(cellz);
									
					// The header is added as a separate table, so after a page break it appears
					// before the row that did not fit.
					document.add(zagtable1);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//*********************************************************************************




}
