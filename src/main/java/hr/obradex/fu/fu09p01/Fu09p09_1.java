/*
 * Builds a PDF check list that compares each selected object's current bin volume with its
 * declared volume, then hands the file to Fun.run. The constructor reads settings from IniXml and
 * ten command-line arguments, and creates a uniquely named PDF in the configured directory. It
 * then attaches the page-event helper and calls Report0, which opens the database connection kept
 * in con. Report0 writes one line for each mismatching row and ends with a summary table. Once the
 * document is closed, the connection is closed and the PDF path is passed to Fun.run. A separate
 * greedy splitter of a volume into bin sizes only prints its result to standard output.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Fu09p09_1 {

	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int tip = 0;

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
	float F_logoOfset = (float) 0.;

	Connection con;
	String naziv_liste = "Kontrolna lista za algoritma raspodjele kanti";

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

	String where_uvjet = "";
	PreparedStatement stmt = null;
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	int w_opcina = 348;

	public Fu09p09_1(String[] args) throws BMException{
		try {
			IniXml.IniXml();

		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Default path, kept when createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least ten entries. Entries 7 to 9 go through parseInt, so a
		// non-numeric value throws NumberFormatException before any PDF exists.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart_od = Integer.parseInt(args[7]);
		w_sifpart_do = Integer.parseInt(args[8]);
		w_opcina = Integer.parseInt(args[9]);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// write new files instead of overwriting one.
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
		fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

		// With no logoOfset setting the value is "N/A", and parseFloat throws
		// NumberFormatException outside any try block.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 with margins in points: left 26, right 26, top 25, bottom 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
			// The page events must be registered before open() so that onOpenDocument runs and
			// sets cb and template, which onEndPage and onCloseDocument use.
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Kontrolna lista za punjenje prijedloga za kante - nove"));

			document.open();

			// Report0 has to run between open() and close(), because elements added after close()
			// are not written.
			Report0();

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = { sNameOfPdf };
			// Reached only when Report0 and close() did not throw; the one-element array carries
			// the PDF path.
			Fun.run(ppp);

		}

		catch (BMException ep){
			// Only BMException reaches the caller; any other failure is printed and the
			// constructor returns normally. The rethrow skips the close above, so Report0's own
			// connection is closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@SuppressWarnings("unused")
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// If the driver or connection fails, the error is only printed and con stays null,
				// so prepareStatement below throws and the outer catch passes the failure to the
				// caller.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// kanta_sada is the total capacity in litres: each bin count is multiplied by its
			// size. Example: kanta120 = 2 and kanta240 = 1 give 2*120 + 1*240 = 480.
			String strsql = "select sifpart, brojobj,        t1.kanta60   ," +
									"        t1.kanta120  ,        t1.kanta180  ,        t1.kanta240  ," +
									"        t1.kanta360  ,        t1.kanta550  ,        t1.kanta770  ," +
									"        t1.kanta1100 ,        t1.kanta5500 ,  " +
									"(t1.kanta60 * 60 + t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + " +
									" t1.kanta360 * 360 +  t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100 + t1.kanta5500 * 5500) as kanta_sada,   " +
								   "t1.izjava_obrtnici     " +
								   "from tobjekt  t1      " +
								   "where t1.poduzece = 1    " +
								   "and t1.oj       = 1    " +
								   "and ddo is null        " +
								   "and izjava_obrtnici <> 0    " +
								   "and t1.tipcije  between '812' and '823'  " +
								   "order by sifpart, brojobj ";

			// Only rs.next() is used, so the result set is read forward once.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = stmt.executeQuery();

			// definicija fontova
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED );
			Font times7 = new Font(wtimes, 7, Font.NORMAL);
			Font times7r = new Font(wtimes, 7, Font.NORMAL,BaseColor.RED);
			Font times7z = new Font(wtimes, 7, Font.NORMAL,BaseColor.GREEN);


			int i = 0;
			int sifpart;
			int brojobj;
			int kanta_sada;
			int izjava;

			PdfPTable datatable = null;

			PdfPCell cell = null;
			boolean greska = true;
			int isto = 0;
			int vise = 0;
			int  manje = 0;

			while (rs.next()) {

				i = i + 1;

				System.out.println(i);

				sifpart = rs.getInt("sifpart");
				brojobj = rs.getInt("brojobj");
				kanta_sada = rs.getInt("kanta_sada");
				izjava = rs.getInt("izjava_obrtnici");

	

				// Rows with kanta_sada 480: izjava 480 counts as isto and prints nothing; izjava
				// 360 counts as manje in red; izjava 600 counts as vise in green.
				if (kanta_sada != izjava) {

					datatable = getTable1();
					// Each mismatch gets its own table, so the 5-point spacing separates the
					// lines.
					datatable.setSpacingBefore(5);
					
					if (kanta_sada > izjava) {
						manje++;
						cell = new PdfPCell(new Phrase("Sifpart = " + sifpart
								+ " brojobj = " + brojobj
								+ " volumen kante po starom = " + kanta_sada
								+ " izjava = " + izjava, times7r));							
					}else {
						vise++;
						cell = new PdfPCell(new Phrase("Sifpart = " + sifpart
								+ " brojobj = " + brojobj
								+ " volumen kante po starom = " + kanta_sada
								+ " izjava = " + izjava, times7z));							
					}				

					float leading_naslov = 6f;

					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setPaddingTop(leading_naslov);
					cell.setBorder(Rectangle.NO_BORDER);
					datatable.addCell(cell);
					document.add(datatable);
					
				} else{
					isto++;
				}
					
				

			}

			datatable = getTable1();
			datatable.setSpacingBefore(5);

			// isto + manje + vise equals the number of rows read, since each row raises exactly
			// one counter.
			cell = new PdfPCell(new Phrase("UKUPNO objekata "+(isto+manje+vise), times7));

			float leading_naslov = 6f;

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			
			cell = new PdfPCell(new Phrase("Isto sa predloženim = "+isto, times7));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			
			cell = new PdfPCell(new Phrase("Manje od predloženog = "+manje, times7));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			
			cell = new PdfPCell(new Phrase("Više od predloženog = "+vise, times7));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Prepares a Helvetica font and a 50x50 template when the document opens, draws footer text on
	 * every page end, and writes a page count into the template at close.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {

				// Font and template errors are ignored here, which leaves cb null for onEndPage.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException e) {
			} catch (IOException e) {
			}

		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			// Both strings are empty, so the text operations at (24,14) and (570,18) draw nothing
			// visible.
			cb.beginText();

			String potpis = "";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			String text = "";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
			cb.endText();

		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();
			template.setFontAndSize(bf, 8);
			// Writes one less than the writer's page number at close time.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}


	/**
	 * Splits a volume into the sizes in A, largest first, records the pieces in kont, and prints
	 * them. It returns false when the remainder falls below 60 without reaching zero.
	 */
	private boolean raspodijeli_kante(int inp0) {
		
	    boolean result = true;
	    int inp = inp0;

	    int[] A  = { 1100, 770, 360, 240, 120, 60 };

	    // Each size is taken at most once, except that one size can repeat right before the loop
	    // ends, so at most seven of the ten slots fill.
	    int[] kont = new int[10];
	    int j = -1;


	    for (int i = 0; i < A.length; i++) {
	        if (A[i] <= inp) {
	            if (A[i] == inp) {
	                j++;
	                kont[j] = A[i];
	                break;
	            }
	            else if (A[i] < inp) {
	                j++;
	                kont[j] = A[i];
	                inp = inp - A[i];

	                if (inp == 0)
	                    break;

	                // Stepping i back makes the loop's i++ retry the same size. For 2200: 1100 is
	                // taken, 1100 remains, 1100 is retried, matches exactly, and the loop stops.
	                if (A[i] == inp)
	                    i--;
	            }

	            // For 250: 240 is taken, 10 remains, 10 < 60, so the error is printed and the
	            // result is false. For 480: 360 is taken, 120 remains, then 120 matches exactly.
	            if (inp < A[5])
	            {
	            	System.out.print("\nERROR za volumen " + inp0 + " ostatak = " + inp);
	                result = false;
	                break;
	            }
	        }
	    }
	    System.out.println(" ");
	    System.out.print("Volumen " + inp0 + " ===> ");
	    // Unused slots hold 0 and are skipped.
	    for (int i = 0; i < kont.length; i++) {
	        if (kont[i] == 0) {
	            continue;
	        }
	        else {
	            System.out.print(kont[i] + ", ");
	        }

	    }
	    System.out.print(".");

	    return result;
	}
	

	/**
	 * One column spanning the full text width.
	 */
	private PdfPTable getTable1() throws BadElementException,
			DocumentException {

		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = { 100 }; 
		
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);

		
		return datatable;
	}

	/**
	 * A BMException from the constructor is shown in an error dialog; other exceptions propagate
	 * out of main.
	 */
	public static void main(String[] args) {

		try {

			Fu09p09_1 m = new Fu09p09_1(args);
			

	try {
		m.wait();
	} catch (Exception e) {	
	}
		}

		catch (BMException e){
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}
}
