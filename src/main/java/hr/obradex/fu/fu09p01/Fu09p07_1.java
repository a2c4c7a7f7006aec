/*
 * Builds an A4 PDF control list and, along the way, writes a suggested bin volume back into
 * TOBJEKT for each object row. The constructor reads settings from IniXml and ten command-line
 * arguments, creates a uniquely named PDF in the configured directory and registers the page
 * events. It then runs Report0 and closes the document and connection, in that order. Report0
 * opens its own JDBC connection, reads objects joined to partner and place within the sifpart
 * range, updates each row's kanta_prijedlog and adds one line per row to the PDF. The finished
 * file path is handed to Fun.run.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Fu09p07_1 {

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
  String naziv_liste = "Kontrolna lista za punjenje prijedloga za kante - nove - obrtnici";

  // parametri dobiveni iz args
  String w_poduzece = "0";
  String w_nivo = "0"; // default
  String w_skladiste = "0"; // default
  String w_trgovina = "0"; // default
  String w_godina = "0";
  String w_status = "0";  // default
  String w_operater = "0";

  String w_datumod = "";
  String w_datumdo = "";
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  
  int w_godina_1 = 0;
  int w_godina_2 = 0;

  int tip = 0;
  String where_uvjet = "";
  PreparedStatement stmt = null;

  int w_sifpart_od = 1;
  int w_sifpart_do = 999999;
  int w_opcina = 348; // default


  // kontrole
  boolean citaj_slijedeci = true;


  /**
   * args must hold at least ten entries; args[7] to args[9] are parsed outside any try, so a
   * missing or non-numeric value ends the constructor with an unchecked exception before any file
   * is created.
   */
  public Fu09p07_1(String[] args) throws BMException {
    // postavi korisnicke parametre
    // ucitaj postavke iz IniXml
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Fallback file name, kept only when createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";



    // parametri iz komandne linije
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    w_sifpart_od = Integer.parseInt(args[7]);
    w_sifpart_do = Integer.parseInt(args[8]);
    w_opcina     = Integer.parseInt(args[9]);

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile inserts a generated number between the prefix and ".pdf", so each run
      // writes a new file rather than overwriting the previous list.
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
    

		// The logoOfset setting must be numeric: its "N/A" default makes parseFloat throw here,
		// outside the try, so no PDF is produced.
		F_logoOfset = Float.parseFloat(logoOfset);

		try { 
			// Margins are 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	     
			// The event handler must be registered before document.open(), because onOpenDocument
			// creates the font and content byte that onEndPage later uses.
			MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
	    writer.setPageEvent(events); 
			
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert(naziv_liste));
			
			document.open();
			
			Report0();

	    // Closing ends the last page, which fires onEndPage, and then fires onCloseDocument, so
	    // this must follow Report0.
	    document.close();

	    try {
	      con.close();
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

      // prikazi dokument
			String[] ppp  = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException ep) {
      // Only the message is passed on, so the original stack trace is lost to the caller.
      // The rethrow skips the close above, so Report0's own connection is closed here.
      try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
      throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Other failures, such as the output file being unwritable, are only printed; the
			// constructor still returns normally.
			e.printStackTrace();
		}
	} 

	
	// pdf metoda 1 ---------------------------------------
	private void Report0() throws BMException {
		try {
			
			String strsql;

      try {
        String databaseDriverName = dbDriver;
        // If the driver or connection fails, the error is only printed and con stays null.
        // prepareStatement then throws, and the outer catch in Report0 passes that on.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

			

			// The range bounds are ints parsed in the constructor, so only digits are concatenated
			// into the SQL. kanta_sada is the total current volume; for example, two 120 bins and
			// one 240 bin give 2*120 + 1*240 = 480. The ordering by sifpart and brojobj sets the
			// order of the PDF lines.
			strsql = 
					"select t1.sifpart   " +
					",        t1.brojobj   " +
					",        t1.naziv     " +
					",        t1.ulica     " +
					",        t2.nazpart1  " +
					",        t2.nazpart2  " +
					",        t2.ulpart    " +
					",        t2.sifmje    " +
					",        t3.nazmje    " +
					",        t2.oib       " +
					",        t1.brojobj   " +
					",        t1.tipcije   " +
					",        t1.sezobj    " +
					",        t1.kanta120  " +
					",        t1.kanta180  " +
					",        t1.kanta240  " +
					",        t1.kanta1100 " +
					",        t1.kanta550  " +
					",        t1.kanta770  " +
        
					",        t1.m2        " +
					",        t2.url       " +
					",        t1.kanta_prijedlog " +
					
					",  (t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + " + 
					" t1.kanta550 * 550 + t1.kanta770 * 770" +
					" + t1.kanta1100 * 1100) as kanta_sada" +
					
					",        t1.sezobj       " +
					" from tobjekt  t1, " + 
					"          tpartner t2, " + 
					"          tmjesto  t3     " + 
					" where t1.poduzece = 1 " +
					"   and t1.oj       = 1 " +
					"   and t1.poduzece = t2.poduzece "+ 
					"   and t1.sifpart  = t2.sifpart  " + 
					"   and t2.sifmje   = t3.sifmje   " + 
					"   and t1.sifpart  between " + w_sifpart_od + " and " + w_sifpart_do + 
					"   and ddo is null     " +
					 "   and t1.tipcije  between '812' and '823' " + 
					" order by t1.sifpart,  " +
					"          t1.brojobj   ";

			stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();


			PdfPCell cell  = null;
			PdfPTable datatable = null;

			// The font is loaded from the path set in the constructor with Cp1250 encoding and is
			// embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, com.itextpdf.text.Font.NORMAL);

			int i = 0;
			int j = 0;
			// While this stays true, the loop condition calls rs.next() on every pass; nothing in
			// the loop changes it, so each row is handled exactly once.
			citaj_slijedeci = true;

			
			// Updates go through a second Statement, because executing on stmt would close the
			// result set still being read.
			Statement st    = null;
			try {
				st    = con.createStatement();
			} catch (SQLException e) {
				e.printStackTrace();
		        System.out.println (e.getErrorCode());
		        System.out.println (e.getSQLState());
			}		    

			while (citaj_slijedeci == false || rs.next())
			{
				i++;

				rs.getInt("sezobj");
				
				int kanta_prijedlog = Fun.myGetInt(rs, "kanta_prijedlog");

				// uzmi podatke u slucaju kada nemas kanta_prijedlog
				if (kanta_prijedlog == 0) {
					// A stored 0 means no suggestion, so the computed current volume is used
					// instead; a row with one 1100 bin gets 1100. j counts these fallback rows.
					kanta_prijedlog = Fun.myGetInt(rs, "kanta_sada");
					j++;
					System.out.println (j);
				}
				
				int sifpart = rs.getInt("sifpart");
				int brojobj = rs.getInt("brojobj");
					
				// The key repeats the select's poduzece = 1 and oj = 1 filter with the row's own
				// sifpart and brojobj. Rows that already had a suggestion are updated too, and the
				// same value is written back.
				strsql =
					"UPDATE TOBJEKT" +
					"    SET kanta_prijedlog =  " + kanta_prijedlog +
					" WHERE poduzece = 1 " +
					"   AND oj       = 1 " +
					"   AND sifpart  =   " + sifpart +
					"   AND brojobj  =   " + brojobj;
					
				// A failed update is only printed with its SQL; the loop continues, and the PDF
				// line below still shows the computed value.
				try {
					System.out.println(i);
					st.executeUpdate(strsql);
				} catch (SQLException e) {
					e.printStackTrace();
			        System.out.println (strsql);
			        System.out.println (e.getErrorCode());
			        System.out.println (e.getSQLState());
				}

			  // ispis reda u pdf
			  cell = null;
			  datatable = null;
		
			  // Each row gets its own one-cell table, with 5 points of spacing before it to
			  // separate consecutive lines.
			  datatable = getTable1();
			  datatable.setSpacingBefore(5);
			  float leading_naslov = 6;
			  cell = new PdfPCell(new Phrase("sifpart = " + sifpart + " kanta prijedlog " + kanta_prijedlog, times7));
			  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			  cell.setPaddingTop(leading_naslov);
			  cell.setBorder(Rectangle.NO_BORDER);
			  datatable.addCell(cell);
			  document.add(datatable);

			} // kraj while

		
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null connection, is rethrown as a BMException that carries
			// only the message.
			throw new BMException(e.getMessage());
		}

	} // kraj  metode Report0

	// header & footer
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Errors creating the Helvetica font are swallowed, which leaves bf null for the later
		 * page events.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {

				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Runs after every page. Both strings are empty, so the text operations at (24, 14) and
		 * right-aligned at (570, 18) add nothing visible.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			
			cb.beginText();
			
			String potpis = "";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
					(float) 24, (float) 14, 0);

			String text = "";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,
					570, 18, 0);

			cb.endText();
		}

		/**
		 * At close, getPageNumber() is one past the last page, so the template receives the total
		 * page count; for three pages, 4 - 1 = 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
			
		}
		
	}

	/**
	 * Maps a person count to a volume in steps of four: 1 gives 60, 2 to 4 give 120, 5 to 8 give
	 * 240, 9 to 12 give 360 and 13 to 16 give 480. Zero, negative counts and counts above 16 fall
	 * to the default of 120.
	 */
	private int odredi_kantu_redovni (int broj_osoba) {
		int result = 0;
		
		switch (broj_osoba) {
		case 1:  result = 60 ; break;
		case 2:  result = 120 ; break;
		case 3:  result = 120 ; break;
		case 4:  result = 120 ; break;
		case 5:  result = 240 ; break;
		case 6:  result = 240 ; break;
		case 7:  result = 240 ; break;
		case 8:  result = 240 ; break;
		case 9:  result = 360 ; break;
		case 10: result = 360 ; break;
		case 11: result = 360 ; break;
		case 12: result = 360 ; break;
		case 13: result = 480 ; break;
		case 14: result = 480 ; break;
		case 15: result = 480 ; break;
		case 16: result = 480 ; break;
		default: result = 120 ; break;					
		}
		return result;
	}

	/**
	 * Maps a bed count to a volume: 0 gives 0, 1 to 4 give 60, 5 to 8 give 120, 9 to 16 give 240
	 * and 17 to 24 give 360. Any other value, such as 25 or -1, gives 480.
	 */
	private int odredi_kantu_lezajevi (int broj_lezajeva) {
		int result = 0;
		
		switch (broj_lezajeva) {
		case 0:  result = 0 ;   break;
		case 1:  result = 60 ;  break;
		case 2:  result = 60 ;  break;
		case 3:  result = 60 ;  break;
		case 4:  result = 60 ;  break;
		case 5:  result = 120 ; break;
		case 6:  result = 120 ; break;
		case 7:  result = 120 ; break;
		case 8:  result = 120 ; break;
		case 9:  result = 240 ; break;
		case 10: result = 240 ; break;
		case 11: result = 240 ; break;
		case 12: result = 240 ; break;
		case 13: result = 240 ; break;
		case 14: result = 240 ; break;
		case 15: result = 240 ; break;
		case 16: result = 240 ; break;
		case 17: result = 360 ; break;
		case 18: result = 360 ; break;
		case 19: result = 360 ; break;
		case 20: result = 360 ; break;
		case 21: result = 360 ; break;
		case 22: result = 360 ; break;
		case 23: result = 360 ; break;
		case 24: result = 360 ; break;
		default: result = 480 ; break;					
		}
		return result;
	}

	/**
	 * A single-column table at 100% of the page width; the one relative width of 100 gives that
	 * column all the space.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException{
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
	}
	  /**
	   ** Glavna metoda za pokretanje
	   */
	  public static void main(String[] args)
	  {
	    try {
	      // All the work, including writing the PDF, happens inside the constructor.
	      Fu09p07_1 m = new Fu09p07_1(args);

	      try {
	        // Calling wait() without holding m's monitor throws IllegalMonitorStateException. The
	        // empty catch absorbs it, so main returns as soon as the constructor finishes.
	        m.wait();
	      } catch (Exception e) {}
	    } catch (BMException e) {
	      // BMException failures are shown to the user in a dialog with no parent window.
	      e.printStackTrace();
	      Fun.ErrDialog(null, e.getLocalizedMessage());
	    }
	  }

}
