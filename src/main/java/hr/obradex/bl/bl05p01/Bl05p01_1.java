/*
 * Produces a PDF of cash payment-in or payment-out slips for a range of slip numbers. The
 * constructor reads settings from IniXml.opcije and eleven positional arguments, opens a JDBC
 * connection, and may replace the page size and copy count with values from Fun.GetCheck. It then
 * builds and opens the document, lets Report0 fill it, closes it and passes the file path to
 * Fun.run. Report0 reads tblaga joined to tpartner and prints each row COPIES times, each copy as
 * a four-column table from getTable. The header and currency text come from GetNazivOJ, GetNazTip
 * and GetValuta, which all share the connection con, so it must be opened before them and closed
 * only afterwards.
 */
package hr.obradex.bl.bl05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The whole run happens inside the constructor; GetNazivOJ and GetValuta are public but only work
 * while the shared connection con is open.
 */
public class Bl05p01_1 {

// --- Declaration items ---
	Document document = null;
	/**
	 * Bound to document by PdfWriter.getInstance, which must happen before document.open so that
	 * the pages reach the output stream.
	 */
	PdfWriter writer;

	/**
	 * Key passed to Fun.GetCheck together with the company and ID_W, ID_H or ID_COPIES to look up
	 * layout overrides for each company.
	 */
	String w_prghelp = "Bl04p01_101";
	String databaseDirectory = "";

	/**
	 * sNameOfPdf starts as pdfDirectory + naziv_liste + ".pdf" and is then replaced by a temporary
	 * file's canonical path; if creating that file fails, the first value is kept.
	 */
	String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "",
			dbPassword = "", logoFile = "";
	String logoX = "", logoY = "", logoposX = "", logoposY = "", logoposXr = "", logoposYr = "", logoOfset = "",
			fontpath = "", fontpathb = "";
	String resourcePath = "";
	/**
	 * Parsed from the logoOfset setting outside any try block, so a missing setting ("N/A") makes
	 * Float.parseFloat throw NumberFormatException out of the constructor.
	 */
	float F_logoOfset = (float) 0.0;
	// dohvat podataka
	Connection con;
	// naziv liste
	String naziv_liste = "Uplatnica_";
	// SIF_APLIK
	String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "0";
	/**
	 * Filled from args[7] to args[10]; w_tipbroja "1" selects the paid-in wording, "2" the
	 * paid-out wording, and the two number bounds are inclusive.
	 */
	String w_brblag="", w_tipbroja = "", w_odbrojpl = "", w_dobrojpl = "";
	// Date format
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Converts the page size from inches to PDF points.
	 */
	private int POINTS_PER_INCH = 72; // Broj postscript tocaka po inchu

	String ID_W = "PAGE_W";
	String ID_H = "PAGE_H";

	String ID_COPIES = "COPIES";

	/**
	 * With 72 points per inch the default page is (int)(8.25 * 72) = 594 by 594 points.
	 */
	private double PAGE_W = 8.25;
	private double PAGE_H = 8.25;

	/**
	 * Number of copies of each record; all copies of one record share a page, and a new page
	 * starts after the last copy.
	 */
	private int COPIES = 2;
	/**
	 * Values of the current row, overwritten on every pass of the record loop: currency code,
	 * foreign amount and that currency's abbreviation.
	 */
	int w_dev=0;double w_iznosd=0;
	String s_dev="";

	//---------------- KONSTRUKTOR ------------------
	public Bl05p01_1(String args[]) throws BMException {
		// A failure to load the settings is only printed, so the reads below still run.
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

		resourcePath = IniXml.opcije.get("resourcePath", "resources/");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args needs at least eleven elements; fewer throws ArrayIndexOutOfBoundsException from
		// the constructor.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// parametri programa
		w_brblag = args[7];
		w_tipbroja = args[8];
		w_odbrojpl = args[9];
		w_dobrojpl = args[10];

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between prefix and suffix, so repeated
			// runs do not overwrite each other's output; pdfDirectory must be an existing
			// directory.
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
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			try {
				String databaseDriverName = dbDriver;
				// If the driver cannot be loaded or the connection fails, the error is printed,
				// con stays null and execution still continues.
				Class.forName(databaseDriverName).newInstance();
				// ucitavanje baze
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Procitaj definiranu sirinu i visinu stranice ------------------------------
			try {
				// An empty result means no override, and the default is kept; a parse error goes
				// to ErrDialog and skips the overrides after the one that failed.
				String pws = Fun.GetCheck(con, w_poduzece, w_prghelp, ID_W);
				if (pws.compareTo("") != 0) {
					PAGE_W = Double.parseDouble(pws);
				}
				String phs = Fun.GetCheck(con, w_poduzece, w_prghelp, ID_H);
				if (phs.compareTo("") != 0) {
					PAGE_H = Double.parseDouble(phs);
				}
				// Koliko primjeraka
				String copies = Fun.GetCheck(con, w_poduzece, w_prghelp, ID_COPIES);
				if (copies.compareTo("") != 0) {
					COPIES = Integer.parseInt(copies);
				}

			} catch (Exception er) {
				Fun.ErrDialog(null, er.getLocalizedMessage());

			}

			// ------------------------------------------------------------

			// Definiranje dokumenta
			document = new Document(
					new Rectangle((int) (PAGE_W * POINTS_PER_INCH), (int) (PAGE_H * POINTS_PER_INCH)), 26, 26, 25, 25);
			// The Document arguments are the page size in points and then the left, right, top and
			// bottom margins (26, 26, 25, 25).
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Dokument je definiran
			document.addAuthor("Sample Vendor d.o.o.");
			document.addCreator("Blagajna ver. 1.00");

			document.addSubject(Fun.Convert("Listanje uplatnica/isplatnica"));

			// The document must be open before Report0 adds tables, and document.close afterwards
			// writes the finished file to sNameOfPdf.
			document.open();
			
			// Upiši nizove u Pdf dokument
			Report0();
			
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// Runs only after document.close, so the file it is given is complete.
			Fun.run(ppp);
        } catch (BMException ep) {
        	// A BMException, such as "no records", is passed on with the same message so that main
        	// can show it; any other exception is only printed.
        	throw new BMException (ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks that the query finds at least one row, rewinds, and then for each row adds COPIES
	 * tables followed by a page break.
	 */
	private void Report0() throws BMException {
		// lista
		// definicije varijabli

		long brojpl = 0;
		String nazpart1 = "";
		double iznospl = 0;
		String svrha = "";
		Date datumpl = null;
		
		try {
	   	  // Courier TrueType font with the Cp1250 encoding so that characters such as č and ć
	   	  // print; the true flag embeds the font.
	   	  BaseFont wcour = BaseFont.createFont(resourcePath + "fonts/cour.ttf", "Cp1250",true);
	   	  Font cour10 = new Font(wcour, 10, Font.NORMAL);
	   	  Font cour12 = new Font(wcour, 12, Font.NORMAL);
	  	  // Grouping and decimal symbols follow the default locale; for example 1234.5 gives
	  	  // "1,234.50" under an English locale.
	  	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String strsql = "";
			// zaglavlje
			strsql =  "select t1.*, t2.nazpart1 "+
				   "   from tblaga t1 left join tpartner t2 "+
				   " on " +
				   "                t1.poduzece  = t2.poduzece and "+
				   "                t1.sifpart   = t2.sifpart "+
				   "      where       "
					+ " t1.poduzece = ?" +
  					"  and t1.godina   = ?" +
  					"  and t1.oj       = ?" +
  					"  and t1.brblag   = ?" +
					"  and t1.tipbroja = ?" +
				    "  and t1.brojpl  >= ?" +
				    "  and t1.brojpl  <= ?" ;
			
				 
			// Scroll-insensitive because the first rs.next() only probes for rows and beforeFirst
			// then rewinds, which a forward-only result set would not allow.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The org-unit column oj is matched against w_trgovina (args[3]); the brojpl bounds
			// are also bound as strings.
			stmt.setString(3, w_trgovina);
			stmt.setString(4, w_brblag);
			stmt.setString(5, w_tipbroja);
			stmt.setString(6, w_odbrojpl);
			stmt.setString(7, w_dobrojpl);
			 ResultSet rs = stmt.executeQuery();
			// Vidjeti da li postoje zapisi
			  if(rs.next()) { } else { throw new BMException(Fun.Convert("Ne postoje uplatnice/isplatnice za zadane uvjete.")); }
			// spremi se za ispis
			rs.beforeFirst();
			Cell cell=null;
		    Table datatable = null;
	        // One shared blank row spanning all four columns, added wherever vertical spacing is
	        // needed.
	        Cell newLine = new Cell(new Phrase("", cour10));
	        newLine.setColspan(4);	
			// Procitaj naziv i adresu organizacijske jedinice
			String nazivoj[] = GetNazivOJ(w_poduzece, w_trgovina);
			String naztip = GetNazTip(w_tipbroja);
			  int rcount=0;
				  while (rs.next()) {
					// upiši u datoteku
					  brojpl = Fun.myGetLong(rs, "brojpl");
					  nazpart1 = Fun.myGetString(rs, "preime");
					  iznospl = Fun.myGetDouble(rs, "iznospl");
					  svrha = Fun.myGetString(rs, "svrha");
					  datumpl = Fun.myGetDate(rs, "datumpl");
					  w_dev = Fun.myGetInt(rs, "dev");
					  w_iznosd = Fun.myGetDouble(rs, "iznosd");
					  // Queried for every row, even when the currency code is 0.
					  s_dev  = GetValuta(w_poduzece ,w_dev);
					  
					  
					  
						// Each copy gets a new table, because a Table can only be added to the
						// document once.
						for (  rcount=0;  rcount< COPIES ; rcount++){ 
							datatable = getTable();
				             // Every row in this layout fills four columns, e.g. 3+1 for the unit
				             // name and print date, or 1+1+2 for a blank cell, a label and a
				             // value.
				             cell = new Cell(new Phrase(nazivoj[0], cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(3);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase(nazivoj[1], cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(4);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase(naztip.trim()+" BROJ : "+brojpl, cour12));
				             cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				             cell.setColspan(4);
				             datatable.addCell(cell);
				             datatable.addCell(newLine);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("Ime i prezime :", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				              cell = new Cell(new Phrase(nazpart1.trim(), cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             // The trailing space in "Uplaćeno " makes it as long as "Isplaćeno",
				             // so the colons line up in the fixed-width Courier font.
				             String placeno = (w_tipbroja.trim().compareTo("1") == 0 ? "Upla\u0107eno " : "Ispla\u0107eno");
				             cell = new Cell(new Phrase(placeno+"     :", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             // Iznosi turns the amount and date into an original amount and
				             // currency name plus a calculated counterpart.
				             Iznosi x_euro = new Iznosi(iznospl,datumpl);
				             String izn_eu  = RFormat.RFormat(x_euro.iznos_originalni, 0,14).trim() + x_euro.naziv_valute_original;
				 
				             // When Fun.dateCompare returns zero or more for the payment date
				             // against the fixed cutoff, the calculated amount and the fixed
				             // conversion rate are appended in brackets.
				             if (Fun.dateCompare(datumpl,Fun.Str2Date("2022-09-05","yyyy-MM-dd")) >=0) { 
				            	 izn_eu  = izn_eu  + " ("+  RFormat.RFormat(x_euro.iznos_izracunani
				         			, 0,14).trim() +x_euro.naziv_valute_izracunani+"  Fiksni te\u010daj: 1 EUR = 7.53450 kn)";
				             }
				             cell = new Cell(new Phrase( izn_eu
				             		,cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             // The foreign-currency row is added only when dev is not 0, which is
				             // why the gap below adds one fewer blank row in that case.
				             if (w_dev != 0 ) { 
					             cell = new Cell(new Phrase("",cour10));
					             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					             datatable.addCell(cell);
					             placeno = (w_tipbroja.trim().compareTo("1") == 0 ? "Upla\u0107eno " : "Ispla\u0107eno");
					             cell = new Cell(new Phrase(placeno+" dev :", cour10));
					             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					             datatable.addCell(cell);
					             cell = new Cell(new Phrase( fiznos.format(w_iznosd).trim()+" "+s_dev
					             		,cour10));
					             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					             cell.setColspan(2);
					             datatable.addCell(cell);
				             }

					    	
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("Svrha         :", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase(svrha.trim(), cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("Datum         :", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase(Fun.FormatDate(datumpl, stdateFormat), cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             datatable.addCell(newLine);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             cell = new Cell(new Phrase("Blagajnik : ____________________", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				        	 datatable.addCell(cell);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				        	 datatable.addCell(cell);


				        	 datatable.addCell(newLine);
				        	 cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				             cell.setColspan(2);
				             datatable.addCell(cell);
				             // "Primio " keeps the seven-character width of "Uplatio" for aligned
				             // signature lines.
				             String uplatio = "Uplatio";
				             if (w_tipbroja.trim().compareTo("2") == 0) {
				                   uplatio = "Primio ";	 
				             }
				             cell = new Cell(new Phrase(uplatio+"   : ____________________", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				        	 datatable.addCell(cell);
				             cell = new Cell(new Phrase("", cour10));
				             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				        	 datatable.addCell(cell);
	
				        	 // razmak izmedu primjeraka na istoj stranici
				        	 if (rcount+1 < COPIES ) {
						        	 datatable.addCell(newLine);
						        	 datatable.addCell(newLine);
						        	 if (w_dev==0)
							        	 datatable.addCell(newLine);
	
				        	 }
				        	document.add(datatable);
						}
						// Each record therefore starts on a page of its own.
						document.newPage(); 
					}
				// Closed only when the loop finishes normally.
				rs.close();
				stmt.close();
		} catch (BMException ep) {
        	throw new BMException (ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds an empty borderless four-column table spanning the full width; empty cells are filled
	 * automatically so that short rows still line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		        Table datatable = new Table(4);
		        datatable.setOffset (-6);
		        datatable.setPadding (0);
		        datatable.setSpacing (2);
		        // sirine stupaca u postocima
		        float headerwidths[] = { 10, 20, 66, 14 }; 
		        datatable.setWidths(headerwidths); 
		        datatable.setWidth(100); 
		        datatable.setAutoFillEmptyCells(true); 
		        datatable.setBorderWidth(0); 
		        datatable.setDefaultCellBorder(Cell.NO_BORDER);
		        datatable.setDefaultRowspan(1);
		        return datatable;
	}
	/**
	 * Returns {name, "posta, adrorg"} for the org unit at level 10, or two empty strings if there
	 * is no matching row; database errors become a BMException.
	 */
	public String[] GetNazivOJ(String poduzece,String oj) throws BMException {

		   String[] naziv = {"",""};
		   
		   try {

			String sql = "select nazorgj,"
			  +"        adrorg ,"		
			  +"        posta      from torgjed "
			  +"   where "
              +"        poduzece = ?" 
              +"   and nivoorg  = 10"
              +"   and siforgj  = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			 ResultSet rs = stmt_read.executeQuery();
				   if (rs.next()) { 
					   naziv[0] = Fun.myGetString(rs, "nazorgj").trim();
					   naziv[1] = Fun.myGetString(rs, "posta").trim() +", "+ Fun.myGetString(rs, "adrorg").trim();
				   }
			
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
		}
		return naziv;
	}
	/**
	 * Returns the trimmed kratval of the currency code for the company, or an empty string if
	 * there is none; errors become a BMException.
	 */
	public String GetValuta(String poduzece,int sifval) throws BMException {

		   String kratica = "";
		   
		   try {

			String sql = "select * from tvalute where  "
			  +"     poduzece = ?" 
              +" and  sifval    = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setInt(2, sifval);
			 ResultSet rs = stmt_read.executeQuery();
				   if (rs.next()) { 
					   kratica = Fun.myGetString(rs, "kratval").trim();
				   }
			
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
		}
		return kratica;
	}
	/**
	 * Requires an exact match with no trimming, so " 1" gives "Nepoznati tip" even though Report0
	 * trims before its other checks.
	 */
	public static String GetNazTip(String tip) {
			   String naziv = "Nepoznati tip";
			   if (tip.compareTo("1") == 0)
				   naziv = "UPLATNICA";
			   if (tip.compareTo("2") == 0)
				   naziv = "ISPLATNICA";
      	return naziv;
	}

	public static void main(String[] args) {

		try {
			// All the work, including opening the PDF, happens in the constructor; a BMException
			// from it is shown through ErrDialog.
			Bl05p01_1 m = new Bl05p01_1(args);
			try
			{
			  m.wait(1);
			}
			catch (Exception e) {}
			
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());

		}

	}
}
