/*
 * Generates a PDF listing of invoices for one processing number and year, one row per record with
 * partner code, partner name and amount (quantity times price). The constructor reads
 * configuration and maps the parameter array from Fu09p21 into fields. It creates a temporary PDF
 * in the configured directory and opens an iText document with MyPageEventsA4fu09 for footers. It
 * then calls Report0, closes the document and connection and passes the file to Fun.run. Report0
 * opens the connection that the constructor closes afterwards. PageHead writes column headings at
 * the start and after each page break, and writer_fitsPage decides when a break is needed.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Pregled računa po aktivnim korisnicima (PDF izvještaj).
 */
public class Fu09p21_1 {
	/*
	 * iText PDF generator variables.
	 */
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
	/*
	 * Variables for ASCII file.
	 */
	String outFile = "";

	boolean bcsv = false;

	boolean boutfile = false;

	String CRLF = System.getProperty("line.separator");

	BufferedWriter out = null;

	Connection con;

	PreparedStatement stmt_read2017 = null;
	
	PreparedStatement stmt_read2019 = null;

	PreparedStatement stmt_ins = null;
	
	String naziv_liste = "Pregled računa po aktivnim korisnicima";

	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	String w_datumod = "";

	String w_datumdo = "";

	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";
	
	int w_godina_1 = 0;
	
	int w_godina_2 = 0;
	
	int sezobj = 0;
	
	String where_uvjet = "";

	PreparedStatement stmt = null;

	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	String w_outFile = "";
	/**
	 * Parsed from args[7], which Fu09p21 fills with the lower partner code text. A non-numeric
	 * value throws NumberFormatException out of the constructor before any file is created.
	 */
	int sirina_razreda = 10;
	int broj_obrade = 0;

	public Fu09p21_1(String args[]) throws BMException {

		/*
		 * Read database directory from INI file.
		 */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Provisional name, replaced below by a unique temporary file when one can be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		/*
		 * Read report header information.
		 */
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sirina_razreda = Integer.parseInt(args[7]);
		// args[10] is the processing number text from the form. It is bound as the first query
		// parameter in Report0.
		broj_obrade = Integer.parseInt(args[10]);
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		File pdfDirectoryFile = new File(pdfDirectory);
		File pdfTempFile = new File(naziv_liste);

		try {
			// createTempFile puts a unique part between the list name and .pdf, so repeated runs
			// do not overwrite each other. If it fails, sNameOfPdf keeps the directory-plus-name
			// path set above.
			pdfTempFile = File.createTempFile(naziv_liste, ".pdf",
					pdfDirectoryFile);
			sNameOfPdf = pdfTempFile.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		 * Get information from INI file.
		 */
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
		// logoOfset must be numeric. parseFloat throws NumberFormatException otherwise, and this
		// line sits outside the try below.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			/*
			 * Open PDF output file.
			 */
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Page events are registered before open so that onOpenDocument runs and prepares the
			// footer font and template.
			writer.setPageEvent(new MyPageEventsA4fu09());

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Pregled računa po aktivnim korisnicima"));
			document.open();

			// Report0 opens con itself, so the close below depends on Report0 having run. If the
			// connection failed, Report0 throws and the catch below closes what it opened.
			Report0();

			document.close();

			if (boutfile)out.close();

			/*
			 * Close database connection.
			 */
			try {

				con.close();
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// run Acrobat Reader

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Passes the finished PDF path to Fun.run, the same call the form uses for its help
			// file.
			Fun.run(ppp);
		} catch (BMException ep) {
			// Only BMException reaches the caller; every other failure is printed and the PDF is
			// not opened. The rethrow skips the close above, so Report0's own connection is
			// closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // End of constructor.

	private void Report0() throws BMException {

		try {

			try {

				// Read database connection informations from application configuration.

				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();
				// A failed connection leaves con null; prepareStatement below then throws and the
				// outer catch throws it on as BMException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	
			// Cp1250 covers Central European letters such as Š in names and headings. The true
			// flag embeds the font in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			Font times7 = new Font(wtimes, 10, Font.NORMAL);
			Font times15 = new Font(wtimes, 15, Font.NORMAL);

			int i = 0;
			String sifra = null;
			String nazapart = null;
			PdfPCell cell = null;
			PdfPTable datatable = null;

			double iznos = 0;
			DecimalFormat fiznos = new DecimalFormat("#####0.00");
			/*
			 * Open PreparedStatement for reading the data in data loop.
			 */
			
			String strsql = "select t2.sifpart, nazpart1, (kolicina*cijena) as iznos from tracun t2, tpartner t3 " +
			                "where t2.sifart   = 1   and t2.sifpart  = t3.sifpart   and t2.poduzece = 1    and t2.poduzece = t3.poduzece " +
					        "  and broobr      = ?" +
					        "  and godina      = ?" +
			                " order by sifpart";
			
			// In JDBC, 1004 is TYPE_SCROLL_INSENSITIVE and 1007 is CONCUR_READ_ONLY.
			stmt = con.prepareStatement(strsql , 1004, 1007);
			stmt.setInt(1, broj_obrade);
			stmt.setString(2, w_godina);
			ResultSet rs = stmt.executeQuery();

			datatable = getTable1();
			datatable.setSpacingBefore(5);

			// Title row centered (alignment 1) with no border. It is followed once by the column
			// headings.
			cell = new PdfPCell(new Phrase("Pregled računa za obradu broj" + broj_obrade + "/" + w_godina + "\n", times15));
			cell.setHorizontalAlignment(1);
			cell.setBorder(0);
			cell.setColspan(4);
			datatable.addCell(cell);
			document.add(datatable);
			PageHead();

			
			while (rs.next()) {
				// Counts records read. The count is not printed.
				i++;                   // redni broj zapisa
				
				// Each record gets its own one-row table, so page fit can be checked row by row.
				datatable = getTable1();
				datatable.setSpacingBefore(5);
				sifra = Fun.myGetInt(rs, 1) + "";

				nazapart = Fun.myGetString(rs, 2).trim();
				
				iznos = Fun.myGetDouble(rs, 3);

				cell = new PdfPCell(new Phrase(sifra, times7));
				cell.setHorizontalAlignment(1);
				cell.setBorder(0);
				datatable.addCell(cell);
				
				cell = new PdfPCell(new Phrase(nazapart, times7));
				cell.setHorizontalAlignment(0);
				cell.setBorder(0);
				datatable.addCell(cell);

				cell = new PdfPCell(new Phrase(fiznos.format(iznos), times7));
				cell.setHorizontalAlignment(0);
				cell.setBorder(0);
				datatable.addCell(cell);
				
				if (datatable != null) {
					// If the row would end below the limit, a new page starts and the headings are
					// repeated before the row is added.
					if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here, including a query on a null connection, reaches the constructor as
			// BMException carrying the original message.
			throw new BMException(e.getMessage());
		}
	}

/**
 * Draws a footer on every page: a small signature near the left and "Strana N / " ending at the
 * right margin. A shared template follows that text, and it is filled with the total page count
 * only when the document closes, so every page shows the final total.
 */
public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
	
	  PdfContentByte cb;
	  PdfTemplate template;
	  BaseFont bf = null;	  
	  
	  public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
	      // Helvetica with Cp1252 is one of the standard PDF fonts, so it is not embedded.
	      bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	      cb = writer.getDirectContent();
	      // A 50 by 50 template reserves space for the total page count, which is not known until
	      // the document closes.
	      template = cb.createTemplate(50, 50);
	    } catch (DocumentException de) {
	    } catch (IOException ioe) {
	    }
	  }

	public void onEndPage(PdfWriter writer, Document document) {
	    	cb.beginText();
	    	String potpis = "Example Soft Information Systems";
	    	cb.setFontAndSize(bf, 6);
	        cb.showTextAligned( PdfContentByte.ALIGN_CENTER,potpis, 80,18,0);

	    	int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT , text, document.right(), 18, 0);
			cb.endText();
			// Placed at the right margin at the same baseline (18), just after the right-aligned
			// page text.
			cb.addTemplate(template, document.right(), 18);
	    }
	  
	  public void onCloseDocument(PdfWriter writer, Document document) {
	    template.beginText();
	    template.setFontAndSize(bf, 8);
	    // At close the writer's page number is one past the last page. After 3 pages it reports 4,
	    // so every footer reads 3.
	    template.showText(String.valueOf(writer.getPageNumber() - 1));
	    template.endText();
	  }
	}

	private PdfPTable getTable1() throws BadElementException, DocumentException 
	{
		// Three columns at relative widths 20:60:20, which is 20%, 60% and 20% of the full page
		// width.
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = { 20, 60, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);

		return datatable;
	}


	/**
	 * Adds the three column headings as one borderless row using the same font as the data. Errors
	 * are only printed, and the report goes on without headings.
	 */
	private void PageHead() {

		try {
					
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			Font times7 = new Font(wtimes, 10, Font.NORMAL);
			String ssifpartner = "Šifra partnera";
			String snazpart = "Naziv partnera";
			String szdr = "Iznos računa";

			PdfPCell cell = null;
			PdfPTable datatable = null;

			datatable = getTable1();
			datatable.setSpacingBefore(5);

			cell = new PdfPCell(new Phrase(ssifpartner, times7));
			cell.setHorizontalAlignment(1);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase(snazpart, times7));
			cell.setHorizontalAlignment(0);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase(szdr, times7));
			cell.setHorizontalAlignment(0);
			cell.setBorder(0);
			datatable.addCell(cell);

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
	   
		}
	}
	

 /* Provjera sadrži li stranica dovoljno mjesta za iscrtavanje zadanog objekta (paragraf, tablica, ...).
 */
 protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
     // Example: at vertical position 120 with a row 80 high, 120 - 80 = 40, which is below 50, so
     // it returns false and a new page starts.
     float trenutna_pozicija = writer.getVerticalPosition(false);
     if (trenutna_pozicija - pomak < 50) {  // najniža dopuštena pozicija na stranici
         return false;
     }
     return true;
 }  
 
	/**
	 * Only BMException is caught here and shown in an error dialog with no owner frame. Runtime
	 * exceptions from the constructor propagate to the caller.
	 */
	public static void main(String[] args) {

	try{
		Fu09p21_1 m = new Fu09p21_1(args);
		try {
			m.wait();
			} catch (Exception e) {};
	}
		catch(BMException e){
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
	
}
