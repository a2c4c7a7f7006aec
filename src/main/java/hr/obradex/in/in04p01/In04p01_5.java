/*
 * Builds a landscape A4 PDF listing investments for one company, with one row per investment, a
 * grand total, and a logo, title and column header repeated on every page. main reads the
 * connection, font and logo settings from IniXml, opens a JDBC connection, lets citaj_logo and
 * read_chk override the logo layout and the account-code length from database tables, then opens
 * the document and calls Report0. Report0 runs the query and emits each record as its own one-row
 * table, calling PageHead (which calls PageHead1) whenever a row would not fit. The static
 * document and writer are shared by all these methods, and MyPageEvents stamps the footer with a
 * page number and a total filled in at close.
 */
package hr.obradex.in.in04p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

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
import java.util.Date;

/**
 * Priprema ispisa investicija u PDF dokument
 */

public class In04p01_5 {
	/**
	 * Static and shared by every method below; main assigns both before Report0, PageHead or the
	 * page events touch them, so none of those may run first.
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
	/**
	 * Parsed from logoOfset in main and used as the space above the title table, pushing the title
	 * below the logo drawn on the page.
	 */
	public float F_logoOfset = 0.0f;

	public Connection con;

	public String naziv_liste = "Lista_Investicija_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Offset applied to each data row when it is added; rows are built with offset 0 so that
	 * fitsPage measures the row alone.
	 */
	public int    w_ofset = 0;
	/**
	 * Taken from args[9]: 0 adds the currency code and foreign-amount columns (12 columns), 1
	 * drops them (10 columns).
	 */
	public int    samo_kn = 0;
	
	/**
	 * Set by read_chk; 0 cuts account codes to 6 characters, any other value to 8.
	 */
	int w_konto8 = 0; 

	/**
	 * Expects at least ten arguments: company, level, warehouse, store, year, status, operator, an
	 * extra SQL condition, an SQL ordering and the samo_kn flag. Report0 reads all of them, so a
	 * shorter array throws there.
	 */
	public void main(String args[]) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory"     , "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath"      , "N/A");

		dbDriver            = IniXml.opcije.get("dbDriver"         , "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl"            , "N/A");
		dbUser              = IniXml.opcije.get("dbUser"           , "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword"       , "N/A");

		fontpath            = IniXml.opcije.get("fontpath"         , "N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath"   , "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If loading the driver or connecting fails, con stays null; citaj_logo and read_chk
			// then catch the resulting exception and keep defaults, and Report0's failure reaches
			// the error dialog at the end of main.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		
		try {
			// A unique temporary name in pdfDirectory keeps one run from overwriting an open PDF
			// of another; if it cannot be created, the fixed name built above is used instead.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile            = IniXml.opcije.get("logoFile","N/A");
		logoX               = IniXml.opcije.get("logoX","N/A");
		logoY               = IniXml.opcije.get("logoY","N/A");
		logoposX            = IniXml.opcije.get("logoposX","N/A");
		logoposY            = IniXml.opcije.get("logoposY","N/A");
		logoposXr           = IniXml.opcije.get("logoposXr","N/A");
		logoposYr           = IniXml.opcije.get("logoposYr","N/A");
		logoOfset           = IniXml.opcije.get("logoOfset","N/A");

		logoFile            = IniXml.opcije.get("logoFile","N/A");
		logoX               = IniXml.opcije.get("logoX","N/A");
		logoY               = IniXml.opcije.get("logoY","N/A");
		logoposX            = IniXml.opcije.get("logoposX","N/A");
		logoposY            = IniXml.opcije.get("logoposY","N/A");
		logoOfset           = IniXml.opcije.get("logoOfset","N/A");

		
		// Must run after the connection and after the ini logo values are read, so a matching
		// tlogo row replaces them, while a missing row leaves the ini values in place.
		citaj_logo();
		read_chk();

		// If neither the ini file nor tlogo gives a number, this throws NumberFormatException
		// outside any try, and main ends before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Rotating A4 gives a landscape page of 842 by 595 points, which the footer
			// coordinates in MyPageEvents assume.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page-event handler is registered before document.open so that its onOpenDocument
			// runs and creates the footer font and template.
			writer.setPageEvent(events);
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("In04p01_5");
			document.addSubject("Lista investicija");
			document.open();

			Report0(args);

			document.close();
			try {
	              con.close();
            } catch (Exception sqle) {
	              sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
            }
			
			// Once the document is closed, its path is passed to Fun.run.
			String[] ppp = new String[] {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) {
				try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			}
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void Report0(String[] args) {
		try {
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			// Report0 re-reads the same arguments as main and also args[9]; a non-numeric value
			// there throws and is rethrown as a RuntimeException.
			samo_kn     = Integer.parseInt(args[9]);
			

			// Cp1250 encoding with an embedded font is what lets Croatian letters such as Š and č
			// in the data and headers print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			
			// args[7] i args[8] su dodatni uvjeti i sortiranje upita
			String sql = "select "
		        + " t1.poduzece , t1.oj     , t1.sifrai , t1.nazivi , t1.sifpla "
		        + " , t1.brplan "
		        + " , t1.status "
		        + " , t1.datpiv "
		        + " , t1.datziv "
		        + " , t1.iznosk "
		        + " , t1.iznosd "
		        + " , t1.vlainv "
		        + " , t1.sifval "
		        + " , t1.konto  "
				+ " , t2.nazplan  "
			    + " from i_tinvest t1 , i_tvrplan t2 where  "
			    + " t1.poduzece = ? and   "
			    + " t1.poduzece = t2.poduzece "
			    + " and    t1.sifpla   = t2.sifplan "
			    + args[7] + args[8]
			    ;
			
			// args[7] and args[8] are pasted directly after the join condition, so each must start
			// with its own connective, for example " and t1.status = 'A'" and " order by
			// t1.sifrai", or be empty.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			
			double w_iznosk = 0     ;
			double w_iznosd = 0     ;
			double s_iznosk = 0     ;
			double s_iznosd = 0     ;
			// Prints two decimals with groups of three digits, e.g. 1234567.5 as 1,234,567.50; the
			// separators follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");


			// The first page's logo, title and header are drawn before any row; later pages get
			// them only through the fitsPage checks.
			PageHead(args);

			Cell cell  = null;
			Table datatable = null;
			while (rs.next()) {
				// Each record becomes its own one-row table so that its height can be tested
				// against the remaining page space before it is added.
				datatable = getTable();
				datatable.setOffset(0);
				
		    	w_iznosk = Fun.myGetDouble(rs, "iznosk");
		    	w_iznosd = Fun.myGetDouble(rs, "iznosd");

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrai")          , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazivi").trim()   , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "vlainv")          , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpla")          , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazplan").trim()  , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "brplan")       , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				Date w_datumpoc = rs.getDate("datpiv");

				cell = new Cell(new Phrase(Fun.FormatDate(w_datumpoc,"dd.MM.yyyy"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				Date w_datumzav = rs.getDate("datziv");

				cell = new Cell(new Phrase(Fun.FormatDate(w_datumzav,"dd.MM.yyyy"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// iznosi investicija zapocetih do 2022. preracunavaju se iz kuna u eure
				if(w_datumpoc != null && Integer.parseInt(w_datumpoc.toString().substring(0, 4))<= 2022) {
			    	// The year is read from the first four characters of java.sql.Date.toString,
			    	// which has the form yyyy-mm-dd; e.g. 1000.00 becomes 1000 / 7.5345 =
			    	// 132.7228, rounded to 132.72. Rows with a null start date keep their amount
			    	// unchanged.
			    	w_iznosk = Fun.round(w_iznosk/7.5345, 2);
				}
				
				cell = new Cell(new Phrase(fiznos.format(w_iznosk)         , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// These two cells must match the column count chosen in getTable and the header
				// cells in PageHead1.
				if ( samo_kn == 0 ) {
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifval")    , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznosd)         , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				// The total adds the amounts after conversion, so it matches the printed column;
				// the foreign total adds iznosd from every row whatever its currency.
				s_iznosk+= w_iznosk;
				s_iznosd+= w_iznosd;

		    	String w_konto = Fun.myGetString(rs, "konto").trim();
		    	// Padding with eight zeros before cutting makes short codes safe to cut, e.g.
		    	// "4021" becomes "402100000000", then "402100" for 6 characters or "40210000" for
		    	// 8. An empty konto stays empty.
		    	if ( w_konto.length() != 0 ) {
			    	w_konto +="00000000";
			    	if ( w_konto8 == 0) {
					    	w_konto = w_konto.substring(0, 6);			    		
			    	} else {
					    	w_konto = w_konto.substring(0, 8);			    		
			    	}
		    	}

		    	cell = new Cell(new Phrase(w_konto , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

		    	// When the row would overflow, a new page is started and the header is redrawn
		    	// before the row, so every page begins with logo, title and column headings.
		    	if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
	    		datatable.setOffset(w_ofset);
				document.add(datatable);
				
			}
			
			// The total row has the same layout as a data row, so its columns line up with the
			// amounts above.
			datatable = getTable();
			datatable.setOffset(0);

			cell = new Cell(new Phrase("Ukupno ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			// Spanning the eight columns from code to end date places the sum directly under the
			// Iznos (EUR) column.
			cell.setColspan(8);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_iznosk), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			if ( samo_kn == 0 ) {
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_iznosd)         , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			}

			// The empty cell fills the konto column so that the row has exactly 10 or 12 cells and
			// the top border runs across the full width.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

	    	if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
    		datatable.setOffset(0);
			document.add(datatable);

            rs.close();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Column widths are relative weights that the table scales to 100% of the page width; the
	 * 10-column set sums to 87 and the 12-column set to 101. PageHead1, data rows and the total
	 * row all use this method, so changing a width or column here changes all of them together.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		if ( samo_kn == 1 ) {
			Table datatable = new Table(10);
			datatable.setPadding(0);
			datatable.setSpacing(6);

			float[] headerwidths = { 7, 18,  6,  5, 12, 5,  8, 8, 10, 8 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);

			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Cell.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		} else {
			Table datatable = new Table(12);
			datatable.setPadding(0);
			datatable.setSpacing(6);

			float[] headerwidths = { 7, 18,  6,  5, 12, 5,  8, 8, 10, 4, 10, 8 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);

			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Cell.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The offset set here is set again in PageHead before the table is added; both use
		// F_logoOfset.
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			// These defaults are kept for any logo value that fails to parse; parsing stops at the
			// first failure, so e.g. a bad logoY keeps the parsed width a but the default height b
			// and the default positions x and y.
			float a = 100;
			float b =  50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {e.printStackTrace();}
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the image's aspect ratio inside an a by b box, so the drawn size
			// may be smaller than one of the two limits.
			jpeg.scaleToFit(a, b);
			// Drawn on the direct content at absolute x,y, outside the text flow; the space that
			// keeps the title clear of it comes only from F_logoOfset.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,  jpeg.scaledHeight(),x,y);
	    	  
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;
			cellnaslov = new Cell(new Phrase("L I S T A    I N V E S T I C I J A",cour_naslov_b));
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			// Column headings follow the title on every page because PageHead is the only caller
			// of PageHead1.
			PageHead1();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void PageHead1() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			// Using getTable means the heading cells get the same column widths as the data rows.
			Table zagtable1 = getTable();
			zagtable1.setOffset(0);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Šifra \ninvesticije", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv investicije", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Šifra \nvlasnika", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra \nplana", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv plana", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj\nplana", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\npočetka", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\nzavršetka", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos (EUR)", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			// Added only when samo_kn is 0, matching the two extra columns in the data rows and
			// the 12-column table.
			if ( samo_kn == 0 ) {
				cellz = new Cell(new Phrase("Dev", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Iznos\nDevizni", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("Konto", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the footer on each page: a small signature at the lower left and "Strana n / " at the
	 * lower right, followed by a shared template that receives the total page count only when the
	 * document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// One template object is placed on every page, so text written into it at close
				// appears on all pages at once.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			// potpis
			String potpis = "Primjer Sustavi";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14 ,  0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// The right edge at x 794 sits inside the landscape page width of 842; the template is
			// added at the same point, so the total prints just after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);

			cb.endText();
			// ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
			cb.addTemplate(template, 794, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// The writer's page number at close is one past the last page, hence the subtraction;
			// e.g. after 3 pages it reads 4 and the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Looks up the logo layout for this company and store in tlogo; only the first matching row is
	 * used, and every value is trimmed, so a null column throws and the catch keeps whatever was
	 * already set. Always returns true.
	 */
	private boolean citaj_logo() {
		try {
		
			String sql = "select *    from tlogo  " 
				    +  " where poduzece = ? " 
				    +  " and   oj       = ? "
				    ;
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {
				// The file name stored in the table is resolved under the relative resources
				// directory, which depends on the working directory of the process.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX    =                rs.getString("logoxs").trim()    ;  
				logoY    =                rs.getString("logoys").trim()    ;
				logoposX =                rs.getString("logoposxls").trim(); 
				logoposY =                rs.getString("logoposyls").trim();
				logoOfset =               rs.getString("logoofsets").trim();
			}
            rs.close();
            stmt_read.close();
				
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	
	/**
	 * Reads the account-length setting for this company from tchk rows of program 'Gk01p01'; the
	 * first row in the order by the first three columns wins. Always returns true.
	 */
	private boolean read_chk() {

		try {
			String sql = " select * from tchk where  "
			        + " poduzece     = ? and "
			        + " program  = 'Gk01p01' "
				    + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

	    	if ( rs.next() ) {
	    		// The fifth column must hold an integer; a missing row, a null value or
	    		// non-numeric text leaves w_konto8 at 0, which gives 6-character account codes.
	    		w_konto8 =  Integer.parseInt(rs.getString(5));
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
