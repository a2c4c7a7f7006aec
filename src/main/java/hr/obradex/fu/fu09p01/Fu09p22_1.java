/*
 * Builds a PDF listing, for one company and year, each supplier's received articles with summed
 * quantity and amount, then passes the file to Fun.run. The constructor reads settings from IniXml
 * and positional arguments, picks a temporary PDF name and opens an iText document with a
 * page-event helper before calling Report0. Report0 opens the JDBC connection kept in con, runs
 * one grouped query and writes a title, column heads via PageHead, then per-supplier blocks of
 * article rows each closed by a total line. Every block is a separate table from getTable1, so
 * columns line up across tables, and writer_fitsPage decides when a detail row forces a new page
 * with repeated heads.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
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

public class Fu09p22_1 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = ""; 
	String pdfDirectory = "";
	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
	String logoFile = "";		
	String logoX = "";		
	String logoY = "";	
	String logoposX = "";	
	String logoposY = "";	
	String logoposXr = "";	
	String logoposYr = "";	
	String logoOfset = "";		
	String fontpath  = "";
	String fontpathb = ""; 
	float F_logoOfset = 0;
	String outFile = "";
	boolean bcsv = false;
	boolean boutfile = false; 
	String CRLF = System.getProperty("line.separator");
	BufferedWriter out = null ;  
		
	Connection con;
	PreparedStatement stmt_read2017 = null; 
	PreparedStatement stmt_read2019 = null; 
	PreparedStatement stmt_ins = null;

	String naziv_liste = "Pregled dobavljača sa 'materijalnim' isporukama";
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_datumod   = "";
	String w_datumdo   = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int sezobj = 0;
	String where_uvjet = "";
	PreparedStatement stmt = null; 
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	String w_outFile  = "";
	int sirina_razreda = 10;

	/**
	 * Runs the whole report during construction; args needs at least eight entries (company,
	 * level, warehouse, shop, year, status, operator, an integer), and a short array or a
	 * non-numeric eighth entry throws before the PDF is started.
	 */
	public Fu09p22_1(String[] args) throws BMException {

		try {
			// A failure to load settings is only printed, and construction goes on with whatever
			// the option lookups return.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		dateFormat    = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");			
		// This name is kept only if the temporary file below cannot be created, for example when
		// pdfDirectory does not exist; createTempFile then throws, the error is printed and the
		// report is written here instead.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		sirina_razreda = Integer.parseInt(args[7]);
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		// ====================== start of tmp file replacement ======================
		File pdffile3 = new File(pdfDirectory);	
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath(); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
		// ====================== end   of tmp file replacement ======================

		// podloga
		logoFile  = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
		logoX     = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY     = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX  = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY  = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
		logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
		fontpath  = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
		fontpathb = hr.obradex.util.IniXml.opcije.get("fontpathb","N/A");
		// logoOfset must be a float string; the default "N/A" would throw NumberFormatException
		// here, outside the try, so the constructor would fail before any output.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// step1
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step2
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events must be registered before open, so that onOpenDocument runs and
			// creates the template that onEndPage and onCloseDocument use.
			writer.setPageEvent(new MyPageEventsA4fu09());
			// step3
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert(naziv_liste));
			// step 4
			document.open();
			// Report0 has to run between open and close; close also fires onCloseDocument, which
			// writes the total page count into every footer.
			Report0();
			
			document.close();
			if (boutfile) {
				out.close();
			}
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}
			
			String[] ppp = { sNameOfPdf };
			// The path is handed over only after the document is closed, so the file is complete
			// when Fun.run receives it.
			Fun.run(ppp);
		} catch (BMException ep) {
			// The rethrow skips the close above, so Report0's own connection is closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects to the database, queries the grouped receipts and writes the whole body of the
	 * report; any exception is rethrown as a BMException carrying only the message.
	 */
	private void Report0() throws BMException {

		try {

			// access to DB
			try {
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
				// If the connection fails, con stays null and the following prepareStatement
				// throws. The outer catch then throws a BMException and the report is not opened.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}

			// The configured font is embedded with the Cp1250 encoding so that Croatian letters
			// such as č and Š in the data and headings render.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font times7 = new Font(wtimes,10, Font.NORMAL);
			Font times15 = new Font(wtimes,15, Font.NORMAL);
			int i = 0;
			PdfPCell cell = null; 
			PdfPTable datatable = null;
			// Sums quantity and quantity times price per supplier and article; ordering by sifpart
			// makes each supplier's rows arrive together, which the control break in the loop
			// below relies on, while article order within a supplier is left to the database.
			String strsql = ("select t1.sifpart, t3.nazpart1, t1.sifart, t2.nazart, t2.jmjere, sum(kolicina) as kolicina, sum(kolicina*cijena) as iznos from tprimka t1, tartikli_ok t2, tpartner t3 where t1.poduzece = ? and t1.godina = ? and t1.poduzece = t2.poduzece and t1.godina = t2.godina and t1.sifart = t2.sifart and t1.poduzece = t3.poduzece and t1.sifpart = t3.sifpart group by t1.sifpart, t3.nazpart1, t1.sifart, t2.nazart, t2.jmjere order by t1.sifpart ");
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Company and year are trimmed and parsed as integers; a non-numeric value ends up as
			// a BMException from the outer catch.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			
	        ResultSet rs = stmt.executeQuery();

			datatable = getTable1();
			datatable.setSpacingBefore(5.0f);

			cell = new PdfPCell(new Phrase("Pregled dobavljača sa 'materijalnim' isporukama\n",times15)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			// Spanning all five columns centres the title across the full page width.
			cell.setColspan(5);
			datatable.addCell(cell);
			document.add(datatable);
			//
			// Ispis zaglavlja tablice
			//
			PageHead();
			
			int old_sifpart = 0;
			// Two decimals without grouping, so 1234.5 prints as 1234.50; the decimal separator
			// follows the default locale.
			DecimalFormat fiznos = new DecimalFormat("#####0.00");
			double tiznos = 0;
			// Suppresses the total line before the first supplier, since no supplier has been
			// accumulated yet.
			boolean prvi_prolaz = true;
			while (rs.next()) {
				i++;
				int sifpart  = Fun.myGetInt(rs,1);
				String nazapart = Fun.myGetString(rs,2).trim();
				// Control break: for rows with supplier codes 5, 5, 7 the loop prints the header
				// for 5, two detail rows, then on 7 the total for 5 followed by the header for 7.
				if (old_sifpart != sifpart) {
					//
					//   Ispis ukupnog iznosa za dobavljaca i okidanje novog dobavljaca
					//
					
					if (prvi_prolaz) {
						prvi_prolaz = false;
					} else {
						datatable = getTable1();
						datatable.setSpacingBefore(5.0f);

						cell = new PdfPCell(new Phrase("UKUPNO",times7)); 
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setBorder(Rectangle.TOP);
						datatable.addCell(cell);
						
						cell = new PdfPCell(new Phrase(fiznos.format(tiznos),times7)); 
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.TOP);
						// The amount spans the remaining four columns and is right aligned, so it
						// ends under the Iznos column.
						cell.setColspan(4);
						datatable.addCell(cell);
						document.add(datatable);

						// Resetting here keeps each total limited to one supplier's rows.
						tiznos = 0;
					}
					datatable = getTable1();
					datatable.setSpacingBefore(25.0f);

					cell = new PdfPCell(new Phrase(sifpart+"",times7)); 
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(nazapart,times7)); 
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setColspan(4);
					datatable.addCell(cell);
					document.add(datatable);
					old_sifpart = sifpart;
				}
				//
				//  Ispis detalja tabele
				// 
				datatable = getTable1();
				datatable.setSpacingBefore(5.0f);
				//
				// Row data : sifra, naziv, jm, kolicina, iznos 
				//
				String sifart = Fun.myGetInt(rs,"sifart")+"";
				String nazart = Fun.myGetString(rs,"nazart").trim();
				String jm = Fun.myGetString(rs,"jmjere").trim();
				double kolicina = Fun.myGetDouble(rs,"kolicina");
				double iznos = Fun.myGetDouble(rs,"iznos");
				
		        cell = new PdfPCell(new Phrase(sifart,times7)); 
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase(nazart,times7)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase(jm,times7)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
		        cell = new PdfPCell(new Phrase(fiznos.format(kolicina),times7)); 
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
		        cell = new PdfPCell(new Phrase(fiznos.format(iznos),times7)); 
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				// Only the amount is totalled; quantities of different units are not summed.
				tiznos += iznos;
				if (datatable != null) {
					// Only detail rows are checked; when the row would leave less than the bottom
					// limit, a new page is started and the column heads are repeated before the
					// row.
					if(!writer_fitsPage(writer,datatable.getTotalHeight())) {
						document.newPage();
						PageHead();
                	}
					document.add(datatable);
					datatable = null;
				}

			} 
			//
			//   Ispis ukupnog iznosa za zadnjeg dobavljaca
			//
							
			datatable = getTable1();
			datatable.setSpacingBefore(5.0f);

			cell = new PdfPCell(new Phrase("UKUPNO",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase(fiznos.format(tiznos),times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			datatable.addCell(cell);
			document.add(datatable);
	
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	/**
	 * Page events that stamp a footer signature and a "page N / total" counter whose total is
	 * filled in only when the document closes.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Creates the footer font, the direct content and a 50 by 50 template once per document;
		 * exceptions are ignored, leaving these fields unset.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de) {
			}   
			catch (IOException ioe) {
			}
		}

		/**
		 * At each page end writes the signature at x 80, y 18 in 6 point, the right-aligned page
		 * text ending at the right margin, and then places the shared template just after it.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Example Soft Information Systems";  
			cb.setFontAndSize(bf, 6);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 80, 18, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, document.right(), 18, 0);

			cb.endText();
			// ukupan broj stranica upisuje se u predlozak kod zatvaranja dokumenta
			cb.addTemplate(template, document.right(), 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer already counts the next, unopened page, so one is subtracted: a
			// 3-page report gives getPageNumber 4 and shows 3, and since one template is reused
			// every footer shows the same total.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}
	}

	/**
	 * Relative widths 10:40:10:20:20 at full width give code 10%, name 40%, unit 10%, quantity 20%
	 * and amount 20%; all tables use this so separately added rows stay aligned.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = {10,40,10,20,20};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	
	/**
	 * Adds one row of column headings; it is called before the first supplier and after every page
	 * break in the detail loop, and errors are only printed.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font times7 = new Font(wtimes,10, Font.NORMAL);
			PdfPCell cell = null; 
			PdfPTable datatable = null;			
			//
			// Ispis zaglavlja tablice
			//
			datatable = getTable1();
			datatable.setSpacingBefore(5.0f);
			cell = new PdfPCell(new Phrase("Šifra",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("Naziv artikla",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("JM",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("Količina",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("Iznos",times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
              /**
               * Checks if a table of the given height fits the current page.
               */
              protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
                     // The vertical position is measured in points from the page bottom; at 120
                     // with a 80 point row, 40 is under 50, so false is returned.
                     float trenutna_pozicija = writer.getVerticalPosition(false);
                     // 50 je negdje pri dnu stranice
                     if ((trenutna_pozicija - pomak) < 50) {
                            return false; // nece stat
                     }
                     return true;
              }

	/**
	 * Builds the report through the constructor; a BMException is printed and shown with
	 * Fun.ErrDialog without a parent window.
	 */
	public static void main(String[] args) {
		try {
			Fu09p22_1 m = new Fu09p22_1(args);
			try {
				m.wait();
			} catch (Exception e) {
			};
			
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
