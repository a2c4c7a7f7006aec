/*
 * Builds a PDF report of quantity and amount totals per article code over a date range and prints
 * one row per result. The constructor runs everything in order: it loads settings from IniXml,
 * parses and checks the arguments, creates a uniquely named PDF in the configured folder and opens
 * the iText document. It then calls Report0, which opens the JDBC connection into the shared con
 * field, writes rows and a grand total, and calls PageHead for every page. Afterwards the
 * constructor closes the document and the connection and passes the file path to Fun.run.
 */
package hr.obradex.fu.fu03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fu03p04_1 {
	
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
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
	Connection con;
	/**
	 * Prefix for the temporary PDF name; createTempFile adds a unique part between it and ".pdf".
	 */
	String naziv_liste = "DnevFakt_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_racunod = "";
	String w_racundo = "";
	String w_tip = "";
	String w_rjod = "";
	String w_rjdo = "";
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	boolean hdpage = false;
	boolean hdpart = false;
	/**
	 * Used only for dates printed in the report, while dateFormat comes from the configuration and
	 * parses the date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	boolean prvi_prolaz = true;
	
	//constructor (with arguments passed)
	public Fu03p04_1(String args[]) throws BMException {
		//read init.xml 
		try {
			  // A load failure is only printed, so the lookups below still run and fall back to
			  // their given defaults.
			  IniXml.IniXml();
			 }
			 catch (Exception ep){ep.printStackTrace();}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback path, kept only if createTempFile below throws.
		sNameOfPdf = pdfDirectory +naziv_liste+".pdf";
		
	    // args needs at least 15 entries, because index 14 is read, or the constructor throws
	    // ArrayIndexOutOfBoundsException.
	    w_poduzece = args[0] ;
	    w_nivo = args[1] ;
	    w_skladiste = args[2] ; // -- skladiste - nije korišteno
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    w_datumod = args[7] ;
	    w_datumdo = args[8] ;
	    w_racunod = args[9] ; //--: artikl
	    w_racundo = args[10] ; //artikl
	    w_tip = args[11] ;
	    w_rjod = args[13] ;
	    w_rjdo = args[14];
	    
	    // SimpleDateFormat is lenient by default, so a date such as 32.01 in a day-first pattern
	    // rolls over instead of failing.
	    SimpleDateFormat df =new  SimpleDateFormat(dateFormat);
	    
	    try{
	    	wd_datumod = df.parse(w_datumod);
	    } catch (Exception ep){
	    	throw new BMException(Fun.Convert("Unesi po~etni datum"));
	    }
	    try{
	    	wd_datumdo = df.parse(w_datumdo);
	    } catch (Exception ep){
	    	throw new BMException(Fun.Convert("Unesi krajnji datum"));
	    }
	    // after is strict, so equal start and end dates are accepted and give a one-day report.
	    if (wd_datumod.after(wd_datumdo)){
	    	throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
	    }
	    
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_liste);
	    try {
	    	// The file is created at once with a unique name inside pdfDirectory, so concurrent
	    	// runs do not overwrite each other's output.
	    	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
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
	    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	    
	    // logoOfset must be numeric; otherwise NumberFormatException leaves the constructor before
	    // any PDF is opened.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    
		try {
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26,26, 25, 25);
			
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Fakturiranje ver. 1.00");
			document.addSubject(Fun.Convert("Dnevnik faktura za najam"));
			document.open();

			Report0();

			// The document is closed before the connection that Report0 opened, and only then is
			// the finished file handed to Fun.run.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException ep){
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	private void Report0() throws BMException {
		long sifart = 0;
		int  redbr = 0;
		String nazart = "";
		double kolicina = 0;
		double iznos = 0;
		double tiznos = 0;
		
		try {
						
			// The two halves of the UNION ALL take the same parameter values: the first joins
			// tfartikli and takes redbr from it, the second joins tartikli with trimmed names and
			// fixes redbr at 999999. Ordering by code, then redbr, then name puts the second
			// half's row for a code after the first half's rows.
			String strsql =
				 " select sifart, redbr, nazart, kolicina, iznos "
				+"  "
				+" from       (select t1.sifart,  			 "
				+"                  t2.redbr ,               "
				+"                  t1.nazart,               "
				+"                  sum(t1.kolicina) as kolicina           ,    "
				+"       	   sum((t1.kolicina * t1.cijena))as iznos "
				+" 		  from tracun    t1    ,					 "
				+" 		       tfartikli t2     				 "
				+"               where t1.poduzece = ?            "  
				+"          and t1.godina   = ?             "  
				+"          and t1.datum  between ? and ? "
				+"          and t1.sifart between ? and ?  "  
				+"          and t1.sifart   = t2.sifart   "  
				+"          and t1.nazart   = t2.nazart   "  
				+"          and t1.poduzece = t2.poduzece "  
				+" 	      group by t1.sifart, 2, t1.nazart "
				+" UNION ALL "
				+" 		 select t1.sifart,  			 "
				+" 				999999   ,					 "
				+" 				t1.nazart,                          "
				+" 				sum(t1.kolicina) as kolicina           ,    "
				+" 	   sum((t1.kolicina * t1.cijena))as iznos "
				+"   		  from tracun    t1    ,					 "
				+"   		       tartikli  t2     				 "
				+" 		 where t1.poduzece = ?                "  
				+"           and t1.godina   = ?                "  
				+"          and t1.datum  between ? and ? "
				+"           and t1.sifart between ? and ?  "  
				+"           and t1.sifart   = t2.sifart   "  
				+"           and trim(t1.nazart) = trim(t2.nazart)   "  
				+"          and t1.poduzece = t2.poduzece "  
				+" 	       group by t1.sifart, 2, t1.nazart "
				+" ) as t999                                    "
				+" order by 1, 2, 3";

//  Strat load driver

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name so that DriverManager can find
				// it.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.toString());
			}

			// A scroll-insensitive result set is required, because beforeFirst below rewinds the
			// cursor after the emptiness check.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The java.util dates are converted to java.sql.Date for the between bounds;
			// parameters 9 and 10 repeat this for the second half.
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setString(5, w_racunod);
			stmt.setString(6, w_racundo);
			stmt.setString(7, w_poduzece);
			stmt.setString(8, w_godina);
			stmt.setDate(9, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(10, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setString(11, w_racunod);
			stmt.setString(12, w_racundo);
						
			ResultSet rs = stmt.executeQuery();
			
			// An empty result stops the report with a message before any page content is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));
			} else {
				rs.beforeFirst();
			}
			//headdata
			PageHead();
			prvi_prolaz = true;
			// The final true embeds the font in the PDF; Cp1250 encoding lets it show Central
			// European letters.
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			// For example, 1234567.5 prints as 1,234,567.50 under an English default locale;
			// grouping and decimal signs follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			while (rs.next()){
				sifart = Fun.myGetLong(rs, "sifart");
				redbr = Fun.myGetInt(rs, 2);
				nazart = Fun.myGetString(rs, "nazart");
				kolicina = Fun.myGetDouble(rs, "kolicina");
				iznos = Fun.myGetDouble(rs, "iznos");
				Table table = getTable();
				Cell cell = null;
				// Shows the code and order number together, for example "1005 / 999999" for a row
				// from the tartikli half.
				cell = new Cell(new Phrase(""+sifart+" / "+redbr, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				table.addCell(cell);
				cell = new Cell(new Phrase(nazart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(kolicina), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				// Adds the amount of each printed row to the grand total shown in the final row.
				tiznos += iznos;
				// Each row is its own one-row table, so this check asks whether that row still
				// fits with 30 points to spare; if not, a new page with a repeated header comes
				// first.
				if (!writer.fitsPage(table, 30)) {
					//HEADER
					document.newPage();
					PageHead();
				}
				document.add(table);
			}
			
			Table table = getTable();
			// The total row differs from data rows only by its top border line and its positive
			// offset of 3.
			table.setDefaultCellBorder(Table.TOP);
			table.setOffset((float)3);
			Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tiznos), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
			if (!writer.fitsPage(table, 30)) {
				//HEADER
				document.newPage();
				PageHead();
			}
			document.add(table);
			
			rs.close();
			stmt.close();
		} catch (BMException ep){
			// Only the connection is closed here; the document stays open for the constructor to
			// handle.
			try {con.close();} catch (Exception e) {};
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure closes both the connection and the document and reports the error
			// text as a BMException.
			try {con.close(); document.close();} catch (Exception ce) {};
			throw new BMException(e.toString());
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Every table in the report uses this layout, so header, data and total columns line up.
		// The negative offset pulls each one-row table up close to the one before it.
		Table datatable = new Table(4);
		datatable.setOffset((float)-6);
		datatable.setPadding(0);
		datatable.setSpacing((float)2);
		// Relative widths: the name column gets 50 of 95 parts and each other column gets 15.
		float[] headerwidths = { 15, 50,15,15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Writes the heading block at the current position: print date, logo, title, period, optional
	 * range line and column headings. It is called at the start and after each page break, and any
	 * error is only printed.
	 */
	private void PageHead(){
		
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			//heading
			Table tablenaslov = getTable();
			Cell cell = null;
			// datum ispisa
			cell = new Cell(new Phrase(Fun.FormatDate(
					new java.util.Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			
			//logo
			PdfContentByte cb = writer.getDirectContent();
			// Defaults hold until each parse succeeds in turn; if logoY is not numeric, a keeps
			// its parsed value while b, x and y stay 50, 400 and 790.
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}catch (Exception e) {e.printStackTrace();};
			try{
				// scaleToFit keeps the aspect ratio within a by b points, and the image is drawn
				// with its lower-left corner at x,y on the page's direct content, outside the
				// table flow.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a,b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			}catch (Exception e) {e.printStackTrace();};
			
			Cell cellnaslov = null;
			
		    cellnaslov = new Cell(new Phrase(Fun.Convert("Pregled po atiklima"), times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading((float)45);
			tablenaslov.addCell(cellnaslov);
		    cellnaslov = new Cell(new Phrase("za razdoblje od "+Fun.FormatDate(
		    			wd_datumod, stdateFormat)+" do "+Fun.FormatDate(
		    			wd_datumdo, stdateFormat), times10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading((float)12);
			tablenaslov.addCell(cellnaslov);		    
			// The range line appears only when the bounds differ from "1" and "999999", so the
			// full range adds no extra line.
			if ( (w_racunod.compareTo("1")!=0) ||
				 (w_racundo.compareTo("999999")!=0) ){
			    cellnaslov = new Cell(new Phrase("za račune od "+ w_racunod +" do  "+w_racundo, times10));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				cellnaslov.setLeading((float)12);
				tablenaslov.addCell(cellnaslov);		    
			}
			
			// The four column headings get bottom borders and fill one row of the four-column
			// heading table.
			cellnaslov = new Cell(new Phrase("Šifra/RB", times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setBorder(Cell.BOTTOM);
			cellnaslov.setLeading((float)12);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Naziv artikla", times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setBorder(Cell.BOTTOM);
			cellnaslov.setLeading((float)12);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Količina", times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setBorder(Cell.BOTTOM);
			cellnaslov.setLeading((float)12);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Cijena", times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setBorder(Cell.BOTTOM);
			cellnaslov.setLeading((float)12);
			tablenaslov.addCell(cellnaslov);			
			
			// The heading goes into the normal flow, so data rows added later start below it.
			document.add(tablenaslov);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	

	}
			 
	//main method (calls the constructor with argument)
	public static void main(String args[]) {
	try {
			// The constructor does all the work; any BMException from it is shown through
			// Fun.ErrDialog with no parent window.
			Fu03p04_1 m = new Fu03p04_1(args);
			try { m.wait(); } catch (Exception e) { }
	}	 	
	catch (BMException e) {
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	 }
	}
	
}
