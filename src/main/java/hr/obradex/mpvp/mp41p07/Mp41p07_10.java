/*
 * Builds a PDF report of quantity, value and discount totals per article, grouped by the store
 * code sifskla, with a subtotal per group and a grand total, and can also write the same rows to a
 * semicolon delimited text file. main reads positional arguments and configuration, creates a
 * uniquely named PDF in pdfDirectory, attaches the page footer events, opens the optional text
 * file and calls Report0. Report0 opens the database connection, runs one grouped query and, for
 * each row, looks up a last price, prints the row and prints a subtotal whenever sifskla changes.
 * The printing helpers share the static document and writer, the connection and the instance
 * fields that hold the current row and the running sums, so document.open must come before Report0
 * and con must be set before any lookup method runs.
 */
package hr.obradex.mpvp.mp41p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;

/**
 * Parameters, configuration values, the current result row and the running sums live in instance
 * fields, so the report methods pass data to each other through these fields rather than through
 * arguments; document and writer are static and shared by every instance.
 */
public class Mp41p07_10 {

	/**
	 * Created and opened in main; every printing method adds to this same document, so none of
	 * them may run before main opens it.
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the default offset of every
	 * title table.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main; if the driver or connection step fails it stays null,
	 * and the first prepareStatement then throws.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika = "Kumulativ za kupca_";
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * w_sifsklaod and w_sifsklado are inclusive bounds of sifskla, concatenated into both the main
	 * query and the price query.
	 */
	public int w_sifsklaod = 0;
	public int w_sifsklado = 0;
	/**
	 * A value of 0 removes the partner filter from the queries and makes PageHead print the
	 * all-customers title.
	 */
	public int w_sifpart = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = "";
	
	public String w_naziv_kase = "";
	public String w_sifartod = "";
	public String w_sifartdo = "";
	public String w_sifrogrod = "";
	public String w_sifrogrdo = "";
	public String w_sifpromod = "";
	public String w_sifpromdo = "";

	/**
	 * Filled from each result row in Report0 and read by red_liste for printing.
	 */
	public int w_sifart = 0;
	public int w_sifskla = 0;
	public int w_sifsklas = 0;
	public String  w_nazart = "";
	public String  w_nazskla = "";
	
	public double  w_kolizl = 0;
	public double  w_vrijednost = 0;
	public double  w_vrabat = 0; 
	public double  w_procije = 0; 

	/**
	 * w_sumav, w_sumar and w_sumak hold value, discount and quantity for the current sifskla group
	 * and are reset at each group change; the wt_ fields accumulate over the whole report.
	 */
	public double  w_sumav = 0; 
	public double  w_sumar = 0; 
	
	public double  wt_sumav = 0; 
	public double  wt_sumar = 0; 
	public double  w_sumak = 0; 
	public double  wt_sumak = 0; 

	public double w_pstp = 0;
	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	
	/**
	 * When w_outFile is not empty, boutfile is true and out receives the text copy of the report.
	 */
	String w_outFile = "";
	boolean boutfile = false;
	BufferedWriter out = null;
	/**
	 * Uses the platform line separator, so the text file gets CR LF only on systems whose
	 * separator is CR LF.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * 
	 * @param args
	 * Poziv: Mp41p07_10 	w_poduzece 
	 * 						w_nivo 
	 * 						w_skladiste 
	 * 						w_trgovina 
	 * 						w_godina 
	 * 						w_status 
	 * 						w_operater 
	 * 						w_sifpart 
	 * 						w_sifsklaod 
	 * 						w_sifsklado 
	 * 						w_datumodparam 
	 * 						w_dotumdoparam 
	 * 						w_sifartod 
	 * 						w_sifartdo 
	 * 						w_sifrogrod 
	 * 						w_sifrogrdo 
	 * 						w_vlasnik
	 *						w_outFile 			Izlazna datoteka
	 *						w_sifpromod
	 *						w_sifpromdo
	 * 
	 * w_outFile
	 * 		Ukoliko parametar nije prazan String (""), uz PDF se formira
	 * 		i semicolon delimited datoteka tog imena
	 * 
	 */

	public void main(String args[]) throws Exception {
		// Arguments 0 to 9 are read here, but Report0 also reads up to args[19], so the call needs
		// at least 20 arguments; a non-numeric value at 7, 8 or 9 throws NumberFormatException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = Integer.parseInt(args[7]);
		w_sifsklaod = Integer.parseInt(args[8]);
		w_sifsklado = Integer.parseInt(args[9]);

		// angazira xml za rad sa zapisima INI fajla u XML obliku
		try {
		// *** pročita xml datoteku iz konfiguracije i napuni vrijednosti XML-a na podzbirku */

			IniXml.IniXml();

		} catch (Exception ep) {     		
			// A failure to load the configuration is only printed; the lookups below still run.
			ep.printStackTrace(); 
		}		
		
			 
		// *** uzmi vrijednost za opcije citavši vrijednost XML-a iz podzbirke */			
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		
		// This name is kept only if createTempFile fails; otherwise it is replaced by the
		// canonical path of the temporary file.
		sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";         
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File (naziv_cjenika);
		try  {
			// createTempFile adds a generated number between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory instead of overwriting the previous one.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// Float.parseFloat throws if logoOfset is not a number, which stops main before any
		// document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
		 
			// A4 page with 26 point left and right margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf) );
			// The page event must be registered before document.open so that onOpenDocument runs
			// and creates the font and page count template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kumulativi kupaca MP ") );
			
			document.open();
			

			// An empty args[17] means no text file; any other value is created or truncated by
			// FileWriter.
			w_outFile=args[17];
			if (w_outFile.compareTo("")!=0) {
				boutfile=true;
				out = new BufferedWriter(new FileWriter(w_outFile));
			}
			// Report0 writes all PDF content and closes out on success.
			Report0(args);	


			// Closing the document finishes the last page and fires onCloseDocument, which fills
			// in the total page count.
			document.close();
	          
			/* Zatvori bazu */
			
			try {
				// con is null if Report0 never connected; the resulting exception is caught and
				// printed.
				con.close();
			} catch (Exception sqle) {		
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;

			// Runs only after document.close, so Fun.run receives the path of a complete file.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the connection is closed and the exception rethrown to the caller;
			// document and out are left as they were.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw e;
		}
	}
	
	/**
	 * Connects to the database, runs the grouped article query and prints page header, rows, store
	 * subtotals and the customer grand total in that order.
	 */
	private void Report0(String[] args) throws Exception {
		/* Formira i ispisuje datoteku */

		try {
			
			
			// True until the first row is read, so the store heading is printed once before the
			// first data row.
			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifpart = Integer.parseInt(args[7]);
			w_sifsklaod = Integer.parseInt(args[8]);
			w_sifsklado = Integer.parseInt(args[9]);
			
			// Dates are read by position: characters 0-1 are day, 3-4 month and 6 onward year,
			// whatever the separators; dd.mm.yyyy becomes yyyy-mm-dd for Date.valueOf. Shorter
			// strings throw StringIndexOutOfBoundsException and impossible dates throw
			// IllegalArgumentException.
			String ddd = args[10].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			w_sifartod = args[12].trim();
			w_sifartdo = args[13].trim();
			w_sifrogrod = args[14].trim();
			w_sifrogrdo = args[15].trim();
			
			// With w_vlasnik 1 the partner filter uses t3.vlapart instead of t3.sifpart; w_sifpart
			// 0 overrides both and leaves no partner filter, e.g. w_sifpart 0 with w_vlasnik 1
			// still gives " ".
			int w_vlasnik = Integer.parseInt(args[16].trim());
							
			String w_partner = " and  t3.sifpart  = " + w_sifpart ;
			if ( w_vlasnik == 1) w_partner = " and  t3.vlapart  = " + w_sifpart ;
			if(w_sifpart == 0) w_partner = " ";
			
			// args[18] and args[19] are the inclusive sifprom bounds bound as parameters 7 and 8.
			w_sifpromod = args[18];
			w_sifpromdo = args[19];
						
						
			/* Otvori bazu */

			try  {
			      String databaseDriverName = dbDriver;
			      // Loads the JDBC driver class named in the configuration; a failure is printed
			      // and con may stay null.
			      Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
			} catch (Exception sqle) {		
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Loads the font from fontpath with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
	        	        
	
			// Joins item lines t1 to their headers t3 on poduzece, godizd, sifskla and brojizd and
			// to articles t2, then sums quantity, quantity times vpcije and vrabat per sifskla and
			// article; ordering by sifskla keeps each group's rows together, which the group-break
			// logic below requires.
			String sql = "select " +
			" t1.sifskla, " +
			" t1.sifart , t1.nazart, sum(kolizl) , "+                                              
			" sum(kolizl * vpcije) , "+
			" sum(vrabat) " +
			" from tizdsta_mp t1 , tartikli t2, tizdgla_mp t3 "+
			" where "+
			" t1.poduzece = t3.poduzece " +
			" and t1.godizd   = t3.godizd "+   
			" and t1.sifskla  = t3.sifskla  "+   
			" and t1.brojizd  = t3.brojizd  "+   
			" and t1.poduzece = ?" ;
		
			// Parameter order: 1 poduzece, 2 godizd, 3-4 article range, 5-6 sifrogr range, 7-8
			// sifprom range; the partner filter, store range and dates are written into the text.
			sql +=	" and  t1.godizd   = ?" + w_partner +
			" and  t1.sifskla  between  " + w_sifsklaod  + " and " + w_sifsklado +
			" and  t1.datizl  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'" +
			" and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'"	+
			" and  t2.poduzece = t1.poduzece " +
			" and  t2.sifart   = t1.sifart " +			
			" and  t2.sifart   between  ? and ?" +
			" and  t2.sifrogr  between  ? and ?" +
			" and  t3.sifprom  between  ? and ?" +
			" group by t1.sifskla, t1.sifart, t1.nazart "+
			" order by  t1.sifskla, t1.sifart" ;
	
			Fun.MyDebug(sql);
			
			// The setString indices below must follow the order of the question marks in sql.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_sifartod);
			stmt.setString(4, w_sifartdo);
			stmt.setString(5, w_sifrogrod);
			stmt.setString(6, w_sifrogrdo);
			stmt.setString(7, w_sifpromod.trim());
			stmt.setString(8, w_sifpromdo.trim());
			ResultSet rs = stmt.executeQuery();
					
			
			
			// The page header is printed before the loop, so it appears even when the query
			// returns no rows.
			PageHead(args);
			
			java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");

			// The column header line is written once, after PageHead has already written the title
			// lines to the text file.
			if(boutfile){
				String rec = "Šifra;Naziv artikla;Količina;Vrijednost;Rabat;Zadnja cijena" +CRLF;
				out.write(rec);
			}
			

			while (rs.next()) {
				if (boProlaz) {
					boProlaz = false;
					w_sifsklas = Fun.myGetInt(rs, "sifskla");
					// Loads w_nazskla before the first store heading is printed.
					citaj_skladiste();
					stampaj_skladiste();
				}

				w_sifskla = Fun.myGetInt(rs, "sifskla");
				w_sifart = Fun.myGetInt(rs, "sifart");
				w_nazart = Fun.myGetString(rs, "nazart");
				// The three sums have no column names, so they are read by position 4, 5 and 6.
				w_kolizl = Fun.myGetDouble(rs, 4);
				w_vrijednost = Fun.myGetDouble(rs, 5);
				w_vrabat = Fun.myGetDouble(rs, 6);
				// Runs one extra query per row to find the last discounted price in the same date
				// and partner range.
				w_procije = citaj_cijenu(w_sifart, w_partner,dyear+"-"+dmonth+"-"+dday, dyear_1+"-"+dmonth_1+"-"+dday_1 );	
					

				// When sifskla changes, the previous group's subtotal is printed before the
				// current row; e.g. rows with sifskla 1, 1, 2 print the subtotal of the first two
				// rows when the third arrives, and the subtotal of group 2 after the loop.
				if ( w_sifsklas != w_sifskla ) {

					red_ukupno(args);
					
					w_sifsklas = w_sifskla;
					w_sumav = 0;
					w_sumar = 0;
					w_sumak = 0;
				
				}
				

				// The row is printed first and added to the sums afterwards, so a new group's sums
				// start with this row's values.
				red_liste(args);
			
				w_sumav += w_vrijednost;
				w_sumar += w_vrabat;
	
				wt_sumav += w_vrijednost;
				wt_sumar += w_vrabat;
	
				w_sumak += w_kolizl;
				wt_sumak += w_kolizl;
	
			}

			// Prints the last group's subtotal; with no rows it prints zero sums.
			red_ukupno(args);
			
			// Grand total row: the label spans 3 of the 6 columns, then value, discount and an
			// empty cell, filling the row.
			Table zagk = getTableZagk();
			zagk.setOffset(5F);
			Cell cellz = new Cell(new Phrase(" ", cour10b));
				
			cellz = new Cell(new Phrase( Fun.Convert("Ukupno za kupca"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagk.addCell(cellz);

			cellz = new Cell(new Phrase( f_cijena.format(wt_sumav), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagk.addCell(cellz);
			
			cellz = new Cell(new Phrase( f_cijena.format(wt_sumar), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagk.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagk.addCell(cellz);

			zagk.setOffset(-5F);
			// If the total does not fit, a new page is started and the page header and store
			// heading are printed again before it.
			if (!writer.fitsPage(zagk)) {
				document.newPage();
				PageHead(args);
				stampaj_skladiste();
			}
			document.add(zagk);

			
			// A one-cell table with only a bottom border, drawn as a closing horizontal line.
			Table crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			
			crta.setOffset(-15F);
			document.add(crta);
            // The result set, statement and text file are closed only when no exception occurs.
            rs.close();
            stmt.close();
            if (boutfile)
            	out.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * One full-width column with only a bottom border, so a single empty cell renders as a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		
		datatable.setBorderWidth(0F); 
		datatable.setDefaultRowspan(1);
		return datatable;
	} 
	
	
	/**
	 * Six borderless columns weighted 10:35:10:15:15:15, matching the column header widths so data
	 * values line up under their headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 10, 35, 10, 15, 15, 15  };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F); 
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Single centred column whose default offset is F_logoOfset; callers set -10 for the lines
	 * after the first to pull them closer.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0F); 
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Same column weights as getTable, with border value 3, which in iText combines TOP (1) and
	 * BOTTOM (2), so headings get lines above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(4);

		float[] headerwidths = { 10, 35, 10, 15, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1F);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Borderless six-column table with spacing 4 used for the customer grand total.
	 */
	private Table getTableZagk() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(4);

		float[] headerwidths = { 10, 35, 10, 15, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * Prints the current row fields as one table row and, when enabled, as one text line; the font
	 * is recreated on each call.
	 */
	private void red_liste(String[] args) {	
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	        
			java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");
			// Quantity gets three decimals and money two, e.g. 12.5 prints as 12.500 and 12.50;
			// grouping and decimal signs follow the default locale.
			java.text.DecimalFormat f_cijena3 = new java.text.DecimalFormat("###,##0.000");

			Table datatable = getTable();
			datatable.setOffset(-13F);
			Cell cell = null;
			cell = new Cell(new Phrase(w_sifart + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena3.format(w_kolizl), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If the row does not fit, a new page is started and the page header and store heading
			// are repeated before the row is added.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				stampaj_skladiste();
			}
			document.add(datatable);	            
			// The text line uses the name without Fun.Convert and ends with a semicolon after the
			// last field.
			if(boutfile) {
				out.write(
						w_sifart+";"+
						w_nazart.trim()+";"+
						f_cijena3.format(w_kolizl)+";"+
						f_cijena.format(w_vrijednost)+";"+
						f_cijena.format(w_vrabat)+";"+
						f_cijena.format(w_procije)+";");
				
				out.write(CRLF);
			}
		

		} catch (Exception e) {
			// An error is only printed; the row is skipped and the report continues.
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Prints a separator line and the subtotal for the group held in w_sumak, w_sumav and w_sumar.
	 */
	private void red_ukupno(String[] args) {	

		
		// Refreshes w_nazskla so the subtotal label has a name.
		citaj_skladiste();
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			
			Font cour10 = new Font(wtimes, 10, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
		      
			// A newline paragraph in a 4 point font adds only a small vertical gap.
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
	        
			java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20F);
			
			if (!writer.fitsPage(crta)) {
				document.newPage();
				PageHead(args);
				stampaj_skladiste();
			}
			document.add(crta);

			document.add(newLine);
			document.add(newLine);
			
		   	
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));
				
			// The bordered header table is replaced by a borderless one before any cell is added.
			zagtable1 = getTable();
			
			zagtable1.setOffset(-30F);
			
			document.add(newLine);	


			
			// The label spans 2 columns, followed by quantity, value and discount; the sixth cell
			// is left for autoFillEmptyCells, and quantity here gets two decimals, unlike the
			// rows.
			cellz2 = new Cell(new Phrase(Fun.Convert("Ukupno za trgovinu " + w_trgovina + " "+w_nazskla.trim()), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz2.setColspan(2);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase( f_cijena.format(w_sumak), cour10));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase( f_cijena.format(w_sumav), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);

			cellz2 = new Cell(new Phrase( f_cijena.format(w_sumar), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);

			
			
			// On overflow only the page header is repeated, and the offset is reduced to -15 on
			// the new page.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
				zagtable1.setOffset(-15F);
			}		
			document.add(zagtable1);	


			document.add(newLine);


		} catch (Exception e) {
			e.printStackTrace();
		}	
	
	}
	
	/**
	 * Prints the store heading with w_sifsklas and w_nazskla in the first three columns of a
	 * borderless table pulled up by 85 points.
	 */
	private void stampaj_skladiste() {		
		/** Ispiši sklasifru i nazivv u sklas */
		try {


			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
		      
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
	        
			
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));
				
			zagtable1 = getTable();
			
			zagtable1.setOffset(-85F);
			
			document.add(newLine);	
			cellz2 = new Cell(new Phrase(Fun.Convert("Skladište  " + w_sifsklas + " - "+w_nazskla.trim()), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz2.setColspan(3);
			zagtable1.addCell(cellz2);
			
			document.add(zagtable1);	
			
			zagtable1 = getTable();
			zagtable1.setOffset(5F);	
			document.add(zagtable1);	
			
			document.add(newLine);
			document.add(newLine);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the title lines and the column header table at the top of a page and, when enabled,
	 * writes the partner, store range and date title lines to the text file.
	 */
	private void PageHead(String[] args) {
			
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		      
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

			
			// Sets w_nazpart from tpartner; it is replaced below when the partner argument is 0.
			citaj_partnera();
		   	
			Table tablenaslov = getTableNaslov();
			// Partner 0 means no partner filter, so the title names all customers.
			if(Integer.parseInt(args[7].trim()) == 0) w_nazpart = "ZA SVE KUPCE ! ";

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativ za kupca   "+ args[7].trim() + " - " + w_nazpart.trim() ), cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			document.add(tablenaslov);	

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[8].trim() + " do  "+ args[9].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);	
			
			String ddd = args[10].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
						
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 + "." ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);	
			
			
			if(boutfile){
				String rec = "";
				
				// Because PageHead runs again at each page break, these three lines are also
				// written to the text file at that point among the data lines.
				rec = Fun.Convert("Kumulativ za kupca MP   "+ args[7].trim() + " - " + w_nazpart.trim() ) + CRLF;
				out.write(rec);
				
				rec = Fun.Convert("Od trgovine " + args[8].trim() + " do  "+ args[9].trim() ) + CRLF;
				out.write(rec);
				
				rec = Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 + "." ) + CRLF;
				out.write(rec);
			}
			
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla  " + args[12].trim() + " do  "+ args[13].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);	

			// An empty title table, added only for vertical spacing.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);	

			document.add(newLine);
			document.add(newLine);
			
			// Six heading cells in the same column order and widths as the data rows.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase( Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			

			
			cellz = new Cell(new Phrase( Fun.Convert("Vrijednnost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("Rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("Zadnja\n cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(-10F);
			document.add(zagtable1);	

			document.add(newLine);
			document.add(newLine);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	/**
	 * Draws a footer on each page with "Strana n / total", where total is a shared template filled
	 * only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica in Cp1252 is a built-in font, so it is not embedded; errors here are
                // ignored, leaving bf, cb and template null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de) {
            }
            catch (java.io.IOException ioe) {
            }
        }
	
		/**
		 * Writes the small signature at (24, 14) and right-aligns the page text ending at x 534,
		 * then places the template at that same point so the total follows the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
		
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";   									/* Ispiši broj stranice */
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        cb.addTemplate(template, 534, 18);
		}
        
        /**
         * At close the writer's page number is already one past the last page, so 1 is subtracted;
         * e.g. a 3-page report writes 3 into the template, and every page shows it.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf( writer.getPageNumber() - 1) );
            template.endText();
        }	
	}

//* Metoda nalazi cijenu sa zadnjeg VP izdatnice */
	private double citaj_cijenu(int sifart, String w_partner, String datumod, String datumdo)  {
	 /* citaj vpcijene sa zadnjim datumom */
	
		double  result = 0;
			
			// Takes the first row of the matching VP issue lines for this article, ordered by
			// datizl descending, using the same partner, store and date filters as the main query;
			// with no match the result stays 0.
			try {
	
				String sql = " select  t1.datizl , t1.rabsta,  t1.vpcije " +
				" from tizdsta_vp t1,  tizdgla_vp t3 "+
				" where "+
				" t1.poduzece = t3.poduzece " +
				" and t1.godizd   = t3.godizd "+   
				" and t1.sifskla  = t3.sifskla  "+   
				" and t1.brojizd  = t3.brojizd  "+   
				" and t1.poduzece = ?" +
				" and  t1.godizd   = ?" + w_partner +
				" and  t1.sifskla  between  " + w_sifsklaod  + " and " + w_sifsklado +
				" and  t1.datizl  between '" + Date.valueOf(datumod)  +"'" +
				" and '" + Date.valueOf(datumdo) + "'"	+				
				" and  t1.sifart  = " + sifart + 
				" order by  t1.datizl desc" ;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_godina.trim());
				ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) {
					result  =  Fun.myGetDouble(rs, "vpcije");		 
					
					/** obradi rabat */
					double rabat = Fun.myGetDouble(rs, "rabsta");	
	 				// The discount amount result*rabat/100 goes through Fun.round with 2 before it
	 				// is subtracted; e.g. vpcije 80 and rabsta 12.5 give 10, so the result is 70.
	 				result -=  Fun.round((result * rabat/(double)100 ),2);
	
				}
				
				rs.close();
				stmt_read.close();
				
			} catch (Exception sqle) {		
				// On an error the method returns whatever result held at that point, which is 0
				// unless the price was already read.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return result;
		}
	

	/**
	 * Looks up the name of partner w_sifpart into w_nazpart; for partner 0 the title code replaces
	 * it afterwards.
	 */
	private void citaj_partnera() {
				
		try {
			String sql = "select " +
			" poduzece, " +
			"  nazpart1 "+
			" from tpartner " +
			" where poduzece = ?" +
			" and   sifpart =  "  + w_sifpart + 			 
			" order by sifpart" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			// Three outcomes: the found name, a fixed text when reading the column fails, or
			// another fixed text when no partner row exists.
			if (rs.next()) {
				try {		
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}	
				
			} else {
				w_nazpart = "Nije našao partnera";
			}
				
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
		
	/**
	 * Looks up a tpartner name using w_trgovina as the partner code and stores it trimmed in
	 * w_nazskla; it returns true in every case, including errors.
	 */
	private boolean citaj_skladiste() {
	
	
		try {

			String sql = "select " +
			"  nazpart1 "+
			" from tpartner " +
			" where poduzece = ?" +
			" and   sifpart =  ?" ;
			 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			// A missing row and a failing column read each leave their own fixed text in
			// w_nazskla, so the headings always have a value.
			if (rs.next()) {
				try {		
					w_nazskla = rs.getString("nazpart1").trim();
				} catch (Exception sqle) {
					w_nazskla = "Nema trgovine";
				}	
				
			} else {
				w_nazskla = "Nije našao trgovinu";
			}
				
			rs.close();
			stmt_read.close();



		} catch (Exception sqle) {		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			
		return true;
	}

}
