/*
 * Builds a PDF list of business partners from a database and hands the finished file to Fun.run.
 * main reads positional arguments and configuration, opens a JDBC connection, creates a uniquely
 * named PDF in the configured directory, lets citaj_logo override the logo settings, and assembles
 * extra SQL filter text. Report0 then queries the partners and writes each one as its own small
 * five-column table. PageHead draws the logo, title and column header at the top of each page. All
 * state is held in static fields, so citaj_logo must run after the connection opens and before
 * PageHead reads the logo fields, and document and writer must exist before Report0 runs.
 */
package hr.obradex.mpvp.mp08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Statement;

/**
 * All members are static: main fills the fields once, and the helper methods read them, so the
 * class supports one report per process.
 */
public class Mp08p01_5 {
	/**
	 * Shared by Report0 and PageHead; writer also supplies fitsPage and the direct content used
	 * for the logo.
	 */
	static Document document = null;
	static  PdfWriter writer;

	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String fontpath = "";
	public static String fontpathb = "";
	public static String potpisfontpath = "";
	public static String logoFile     = "";
	public static String logoX        = "";
	public static String logoY        = "";
	public static String logoposX    = "";
	public static String logoposY    = "";
	public static String logoOfset    = "";
	/**
	 * These parameter defaults are all replaced from args in main.
	 */
	public static String p_poduzece   = "0";
	public static String p_nivo       = "0";
	public static String p_skladiste  = "0";
	public static String p_trgovina   = "0";
	public static String p_godina     = "0";
	public static String p_status     = "0";
	public static String p_operater   = "";
	public static String p_telefon    = "0";
	public static String p_mail       = "0";
	public static String p_svi        = "0";
	public static String p_sifmje     = "0";
	public static String p_trazi      = "";
	/**
	 * Parsed from args[13]; 0 means no place filter is added.
	 */
	public static int    w_sifmje        =  0;
	/**
	 * w_filter contains the single "any(?)" placeholder only when w_tipovi is non-null, so Report0
	 * binds parameter 1 in exactly that case.
	 */
	public static String w_filter        ="";
	static String[] w_tipovi = null;
	/**
	 * Parsed from logoOfset and used as the title table offset, which moves the title relative to
	 * the logo.
	 */
	public static float  F_logoOfset;
	public static  Connection con;
	public static String naziv_cjenika = "Partneri_";
	/**
	 * Set from option 5 in Report0; 1 excludes partners of type 99.
	 */
	static int w_blokirani = 0;

	public static void main(String[] args) {

		// Indexes 0 to 6 and 10 to 14 are read here and 7 to 9 later, so at least 15 arguments are
		// required or this throws before any work is done.
		p_poduzece 		= args[0];
		p_nivo     	    = args[1];
		p_skladiste   	= args[2];
		p_trgovina     	= args[3];
		p_godina    	= args[4];
		p_status     	= args[5];
		p_operater    	= args[6];
		p_telefon    	= args[10];
		p_mail    		= args[11];
		p_svi    		= args[12];
		p_sifmje    	= args[13];
		p_trazi    		= args[14];
		w_sifmje        = Fun.Str2Int(p_sifmje); 
		try  {
			// A configuration failure is only printed, and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}  	 	
		// Re-read trimmed because the company code is concatenated directly into SQL text.
		p_poduzece 			= 	args[0].trim();
		databaseDirectory   =	IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        =	IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         =	IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            =	IniXml.opcije.get("dbDriver","N/A");
		dbUrl               =	IniXml.opcije.get("dbUrl","N/A");
		dbUser              =	IniXml.opcije.get("dbUser","N/A");
		dbPassword          =	IniXml.opcije.get("dbPassword","N/A");
		fontpath            =	IniXml.opcije.get("fontpath","N/A");
		fontpathb           =	IniXml.opcije.get("fontpathb","N/A");
		potpisfontpath      =	IniXml.opcije.get("potpisfontpath","N/A");
		// Provisional name; it is replaced below by the temp file path if that file can be
		// created.
		sNameOfPdf         = pdfDirectory+naziv_cjenika+".pdf";
		// Priprema baze
		try { 
			java.lang.String databaseDriverName = dbDriver;			
			// Loading the driver class lets DriverManager find it; any failure is only printed, so
			// con may stay null.
			java.lang.Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a unique part between prefix and suffix, e.g. Partneri_ plus
			// digits plus .pdf, so repeated runs never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle){  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Configuration defaults for the logo; citaj_logo replaces them if a tlogo row exists.
		logoFile      = IniXml.opcije.get("logoFile","N/A");
		logoX         = IniXml.opcije.get("logoX","N/A");
		logoY         = IniXml.opcije.get("logoY","N/A");
		logoposX      = IniXml.opcije.get("logoposX","N/A");
		logoposY      = IniXml.opcije.get("logoposY","N/A");
		logoOfset     = IniXml.opcije.get("logoOfset","N/A");

		// Runs before the offset is parsed, so a database value takes precedence over the
		// configuration value.
		citaj_logo();
		// If neither source yields a number, such as the "N/A" default, this throws outside any
		// try block and main ends before the PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);	    
		try {

			String partnerod        =	args[7];
			String partnerdo        =	args[8];
			// args[9] holds quoted, comma-separated partner type codes.
			if (args[9].trim().compareTo("")!=0) {
				w_filter = " and upper(t1.tippart)  = any(?) ";
				// Example: "'A', 'B','C'" loses its outer quotes to become "A', 'B','C", and the
				// split then yields A, B and C. Because the SQL compares upper(t1.tippart), the
				// codes must be uppercase to match.
				w_tipovi = args[9].trim().replaceAll("^'|'$", "").split("'\\s*,\\s*'");
			} else {
				w_filter = " ";
				w_tipovi = null;
			}
			if (w_sifmje != 0) {
				w_filter = w_filter + " and t1.sifmje = "+w_sifmje;
			}				
			if (p_trazi.compareTo("")!=0) {				
				// Doubling single quotes keeps the search text inside the SQL literal. The
				// coalesce calls stop one null column from nulling the whole concatenation, and
				// upper on both sides makes the match case-insensitive.
				w_filter = w_filter + " and upper(coalesce(t1.nazpart1,'') || ' ' || coalesce(t1.nazpart2,'') || ' ' || coalesce(t1.ulpart,'') || ' ' || coalesce(t2.nazmje,'') || ' ' || coalesce(t1.zirorac,'') || ' ' || coalesce(t1.kontakt,'') || ' ' || coalesce(t1.telefon,'') || ' ' || coalesce(t1.fax,'') || ' ' || coalesce(t1.email,'')  )  like upper('%"+p_trazi.replace("'", "''")+"%') ";
			}		

			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
			// Page events must be registered before document.open so that they also apply to the
			// first page.
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa partnera"));
	 
			document.open();

			// Report0 adds all content; close then flushes and finishes the PDF file.
			Report0(partnerod, partnerdo);
			document.close();		
			try {
				// Closes whichever connection con currently holds, which is the one Report0
				// opened.
				con.close();
			} catch (Exception sqle){  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = {sNameOfPdf};
			// Passes the finished PDF path to Fun.run.
			Fun.run(ppp);

		}
		catch (Exception e) {
			e.printStackTrace();
		}	    
	}
	// Funkcije

	private static void Report0(String partnerod, String partnerdo) {

		// Any failure is only printed, and main still closes the document and runs the file.
		try {
			// The Cp1250 encoding lets letters such as Š and Ž render; embedding puts the font
			// inside the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);	  
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);	  

			// Opens a fresh connection with the same credentials and assigns it to the shared con
			// field.
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);		  
			// Opcija 5 programa Mp08p01_1: izostavi blokirane partnere (tip 99)
			w_blokirani = 	Fun.GetChk(con, p_poduzece,"Mp08p01_1",	5);	  

			String sql="";
			String filter = "";
			if (w_blokirani == 1) {
				filter = " and t1.tippart not in ('99' ) ";
			}
			String filter_mail ="";
			// Later checks override earlier ones: the e-mail filter beats the phone filter, which
			// beats "all". With p_telefon and p_mail both set to 1, only the e-mail filter
			// applies.
			if (p_svi.trim().compareTo("1") == 0) {
				filter_mail = "";
			}
			if (p_telefon.trim().compareTo("1") == 0) {
				filter_mail = " and trim(t1.telefon) <> '' ";
			}			

			if (p_mail.trim().compareTo("1") == 0) {
				filter_mail = " and trim(t1.email) <> '' ";
			}	
			// A lower bound of "0" means no lower bound, so only partnerdo limits the range.
			if (partnerod.compareTo("0")==0) {
				sql = "select                 t1.sifpart  \t,      t1.nazpart1 \t,      t1.nazpart2 \t,      t1.ulpart \t,      t1.sifmje \t,      t1.zirorac \t,      t1.kontakt    ,      t1.telefon    ,      t1.fax \t    ,      t1.napomena \t,      t1.email \t    ,      t1.url \t    ,      t1.pdvbroj    ,      t1.tipira \t,      t1.vlapart    ,      t2.nazmje  ,      t1.tippart    ,       t1.oib       from tpartner t1 left join tmjesto t2  on           t2.sifmje = t1.sifmje  where   t1.sifpart <= "+partnerdo+" and t1.poduzece = "+p_poduzece+" "+filter_mail+" "+w_filter+" "+filter+" order by t1.sifpart"; 
			} else {
				sql = "select                 t1.sifpart  \t,      t1.nazpart1 \t,      t1.nazpart2 \t,      t1.ulpart \t,      t1.sifmje     ,      t1.zirorac \t,      t1.kontakt    ,      t1.telefon    ,      t1.fax \t    ,      t1.napomena \t,      t1.email \t    ,      t1.url \t    ,      t1.pdvbroj    ,      t1.tipira \t,      t1.vlapart    ,      t2.nazmje  ,      t1.tippart  ,      t1.oib       from tpartner t1 left join tmjesto t2  on             t2.sifmje = t1.sifmje  where t1.sifpart >= "+partnerod+"   and t1.sifpart <= "+partnerdo+"   and t1.poduzece = "+p_poduzece+" "+filter_mail+" "+w_filter+" "+filter+" order by t1.sifpart";		  
			}
			// A prepared statement is used so the type array can be bound; the only placeholder is
			// the one inside w_filter.
			PreparedStatement stmt = con.prepareStatement(sql); 
			if (w_tipovi != null) stmt.setArray(1, con.createArrayOf("varchar", w_tipovi));
			ResultSet rs = stmt.executeQuery();
			// Draws the header for the first page; later pages get theirs from the page-break
			// check below.
			PageHead();

			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10));
			// Each partner gets its own table, so the fit check can move a whole partner to the
			// next page instead of splitting it.
			while (rs.next()) { 

				cell1 = new Cell(new Phrase(rs.getString("sifpart"),cour8));		    	     	        
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// Border value 1 is Rectangle.TOP, so only the first row of each partner has a
				// rule above it, separating partners.
				cell1.setBorder(1);
				datatable.addCell(cell1);

				cell2 = new Cell(new Phrase(" ", cour8));	        
				cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell2.setBorder(1);
				datatable.addCell(cell2);

				cell3 = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim(),cour8));		    	     	        
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell3.setBorder(1);
				// Spanning columns 3 to 5 completes the five-column row.
				cell3.setColspan(3);		    	     	        
				datatable.addCell(cell3);

				cell1 = new Cell(new Phrase(" ",cour8));
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				cell2 = new Cell(new Phrase(" ", cour8));	        
				cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell2);

				String ulica = Fun.myGetString(rs, "ulpart").trim();
				int pttbroj = Fun.myGetInt(rs, "sifmje");
				String mjesto = Fun.myGetString(rs, "nazmje").trim();
				// Example: ulica "U", pttbroj 100 and mjesto "M" give "U 100 M". When the place
				// name is empty, the postal code is also omitted.
				String ulica_i_mjesto = ulica + 
						(mjesto.compareTo("") == 0 ? "" : (" " + pttbroj + " " + mjesto));

				cell3 = new Cell(new Phrase(ulica_i_mjesto.trim(), cour8));		    	     	        
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell3.setColspan(2);		    	     	        
				datatable.addCell(cell3);

				cell3 = new Cell(new Phrase(Fun.myGetString(rs, "email").trim(), cour8));		    	     	        
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell3.setColspan(1);		    	     	        
				datatable.addCell(cell3);		

				String mb = Fun.myGetString(rs, "oib").trim();
				String ziro = Fun.myGetString(rs, "zirorac").trim();
				if (mb.compareTo("") != 0) {
					mb = "OIB: " + mb;
				}
				if (ziro.compareTo("") != 0) {
					ziro = "Žiro račun: " + ziro;
				}

				// The OIB and account row is added only when at least one of the two values is
				// present; the label cells for a missing value stay empty.
				if (mb.compareTo("") != 0 || ziro.compareTo("") != 0) {
					cell1 = new Cell(new Phrase(" ",cour8));
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell1);

					cell2 = new Cell(new Phrase(" ", cour8));	        
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell2);

					cell3 = new Cell(new Phrase(mb, cour8));		    	     	        
					cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell3);

					cell4 = new Cell(new Phrase(" ", cour8));
					cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell4);

					cell5 = new Cell(new Phrase(ziro, cour8));		    	     	        
					cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell5);
				}

				String telefoni = "";
				String tel = Fun.myGetString(rs, "telefon").trim();
				String fax = Fun.myGetString(rs, "fax").trim();
				// Example: tel "01" with fax "02" gives "01, 02". With tel empty and fax "02", the
				// result is ", 02", which then gets the label.
				telefoni =  tel + (fax.compareTo("") == 0 ? "" : (", " + fax));
				if (telefoni.compareTo("") != 0) {
					telefoni =  "Tel./Fax. " + telefoni;
				}

				if (telefoni.compareTo("") != 0) {
					cell1 = new Cell(new Phrase(" ",cour8));
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell1);

					cell2 = new Cell(new Phrase(" ", cour8));	        
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell2);

					cell5 = new Cell(new Phrase(telefoni, cour8));	        
					cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell5.setColspan(3);
					datatable.addCell(cell5);
				}

				// If the whole partner table does not fit the remaining space, a new page is
				// started and the header is redrawn before the table is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);		  
				// A fresh table is created for the next partner. The negative offset pulls it up
				// toward the previous table to reduce the gap.
				datatable = getTable();
				datatable.setOffset(-8);

			}   // End od while

			// Closes the result set and statement; the connection stays open for main to close.
			rs.close(); 
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}						


	/**
	 * Data table with relative column widths 10:3:40:3:40 across the full page width, so the first
	 * column is about 10 of 96 parts. Cells have no default border, so rows set their own.
	 * Auto-fill pads incomplete rows with empty cells.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 3, 40, 3, 40 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable; 
	}       

	/**
	 * Single-column title table whose offset comes from the logo settings, positioning the title
	 * relative to the logo drawn separately.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable; 
	}     

	/**
	 * Header table with the same column widths as the data tables, so the columns line up. It has
	 * top and bottom rules and padding of 5.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 3, 40, 3, 40 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable; 
	}     

	/**
	 * Reads the first tlogo row for the company and for p_skladiste as the oj column. If no row
	 * exists or the query fails, the configuration values stay in place. The method always returns
	 * true.
	 */
	private static boolean citaj_logo() {

		try { 
			String sql="select *    from tlogo  where poduzece = "+p_poduzece.trim()+" and   oj       = "+p_skladiste.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);			
			if (rs.next()) {
				// Stored file names are resolved under the resources directory.
				logoFile = "resources/"+rs.getString("filelong").trim();
				logoX      = rs.getString("logoxl").trim();
				logoY      = rs.getString("logoyl").trim();
				logoposX    = rs.getString("logoposxl").trim();
				logoposY    = rs.getString("logoposyl").trim();
				logoOfset    = rs.getString("logoofsetl").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;			
	}

	/**
	 * Called once for the first page and again after each forced page break. The font named cour8
	 * here is actually 12 point bold.
	 */
	private static void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			PdfContentByte cb = writer.getDirectContent();
			// These defaults are used when parsing fails. Because parsing is sequential, values
			// parsed before a failure are kept: logoX "120" with logoY "N/A" gives a = 120 while
			// b, x and y keep their defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}   catch (Exception e)  {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			// Scales the image to fit within a by b while keeping its aspect ratio.
			jpeg.scaleToFit(a, b);
			// The transform matrix places the scaled image with its lower-left corner at x,y in
			// page points. Direct content takes no space in the text flow, which is why the title
			// needs its own offset.
			cb.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista partnera"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Two 4-point line breaks add a small gap between the title and the column header.
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje(); 
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10));

			// Only the first and third columns are labelled; the other header cells are blank
			// spacers.
			cell1 = new Cell(new Phrase("Šifra",cour8));		    	     	        
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cell1);

			cell2 = new Cell(new Phrase(" ", cour8));	        
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cell2);

			cell3 = new Cell(new Phrase("Naziv partnera", cour8));		    	     	        
			cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cell3);

			cell4 = new Cell(new Phrase(" ", cour8));	        
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cell4);

			cell5 = new Cell(new Phrase(" ", cour8));	        
			cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cell5);

			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
