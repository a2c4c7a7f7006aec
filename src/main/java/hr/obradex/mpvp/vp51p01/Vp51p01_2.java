/*
 * Builds a PDF listing of sales grouped by the article's first product group and the partner's
 * country, with the filters taken from a string-argument array and the connection, font and path
 * settings taken from IniXml. main reads the arguments and settings, creates a uniquely named PDF
 * in pdfDirectory, registers the footer page events and opens the document, then calls Report0.
 * Report0 connects to the database, runs one grouped query, writes the heading through PageHead
 * and adds one table per result row, with PageHead repeated on each new page, and ends with a
 * totals row. main then closes the document and the connection and hands the file path to Fun.run.
 * All state is passed through instance fields plus the static document and writer, so PageHead and
 * Report0 only work after main has opened the document.
 */
package hr.obradex.mpvp.vp51p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp51p01_2 {
	/* kljuène varijable objekta++++++++++++++++++++++++++++++++++ */

	static com.lowagie.text.Document document = null;

	/**
	 * Static like document, so every instance shares one writer and one document, and a second
	 * report in the same JVM replaces both.
	 */
	static com.lowagie.text.pdf.PdfWriter writer;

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

	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed; it stays null if loading
	 * the driver or connecting fails.
	 */
	public Connection con;

	/**
	 * Prefix of the PDF file name; File.createTempFile rejects prefixes shorter than three
	 * characters.
	 */
	public String naziv_cjenika = "Top_artikli_VP03_";

	/* kljuène varijable objekta++++++++++++++++++++++++++++++++++ */

	/* ulazni parametri ++++++++++++++++++++++++++++++++++ */
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public String w_pluod = "0";

	public String w_pludo = "0";

	public int w_porezod = 0;

	public int w_porezdo = 0;

	/**
	 * The article group range is concatenated into the SQL as plain numbers, not bound as
	 * parameters.
	 */
	public int w_rogrod = 0;

	public int w_rogrdo = 0;

	public String w_orderby = "";

	/* ulazni parametri ++++++++++++++++++++++++++++++++++ */

	public String w_plu = "";

	public int w_sifrogr = 0;

	public int w_sifpor = 0;

	public String w_ddd = "";

	public String w_dday = "";

	public String w_dmonth = "";

	public String w_dyear = "";

	/**
	 * Warehouse range from args[15] and args[16], also concatenated into the SQL as numbers.
	 */
	public int w_trgod = 0;

	public int w_trgdo = 0;

	/**
	 * One-based number of the first grouped row to print; values of 1 or less skip nothing.
	 */
	public int w_brojst = 0;

	/**
	 * Number of the last grouped row to print; 0 means no upper limit.
	 */
	public int w_brojstdo = 0;

	/**
	 * Comma-separated list of single-quoted values, which Report0 rewrites into a parameterised IN
	 * clause on t2.ambalaza.
	 */
	public String w_uvjet = "";

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_naziv_kase = "";

	public String w_barcode = "";

	/* pomocne varijable objekta ++++++++++++++++++++++++++++++++++ */
	public String w_plu_old = "";

	public double w_pstp = 0.00;

	public int wbrojac = 0;

	public int ppppp = 0;

	public int i = 0;

	public double pom_calc = 0.00;
	/* pomocne varijable objekta ++++++++++++++++++++++++++++++++++ */

	public void main(String args[]) {



		// The array must hold at least 20 entries, because indexes up to 19 are read here and in
		// Report0 and PageHead; being non-static, this method is called on an instance rather than
		// used as a program entry point.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];

		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		
		
		// Indexes 13 to 16 (two dates and the warehouse range) are skipped here and read later by
		// Report0 and PageHead.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		w_uvjet = args[19];

		/* Definicije parametara ini datoteke */
		try {
			/* ini kursor */
			/*--------------------- INI XML -------------------------------*/
			IniXml.IniXml();
			/*--------------------- INI XML -------------------------------*/
		} catch (Exception ep) {
		  // A failed settings load is only printed, so every later lookup falls back to its "N/A"
		  // default.
		  ep.printStackTrace();
		}

		// Each setting is read with "N/A" as the default when the key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		/* Definicije parametara ini datoteke */

		/* Naziv pdf datoteke */
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		/* Naziv pdf datoteke */
		
		
		
	
	    java.io.File pdffile3 = new java.io.File(pdfDirectory);
		// This placeholder is replaced on the next lines; the earlier sNameOfPdf built from
		// args[7] is kept only if creating the temp file fails.
		java.io.File pdffile1 = new java.io.File(naziv_cjenika);
		
        
		try {
			// createTempFile adds a unique part between prefix and ".pdf", so repeated runs never
			// overwrite earlier reports.
			pdffile1 = java.io.File.createTempFile ( naziv_cjenika , ".pdf", pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();
		   

		}
		
		catch(Exception sqle) {
			 sqle.printStackTrace();
			   System.out.println(sqle.getMessage()); 
	    }
		
		
		/*--------------------- Logo naziv ------------------*/
		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Outside any try, so a missing logoOfset ("N/A") throws NumberFormatException and main
		// ends before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		/*--------------------- Logo naziv ------------------*/

		/* Definicije parametara ini datoteke */

		try {

			/* def i open dokumenta */

			/* left,right,top,bottom */
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
			// A4 595x842

			writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page events must be registered before document.open(), because onOpenDocument
			// builds the template and font that onEndPage needs.
			MyPageEvents events = new MyPageEvents();

			writer.setPageEvent(events);
			/* def i open dokumenta */

			/* prvi tab */

			document.addAuthor("Acme Software");

			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("INTRASTAT grupa1"));

			// Metadata must be added before open; the body is written only after this call.
			document.open();

			/* prvi tab */

			/* nabava teksta za ispis */
			Report0(args);
			/* nabava teksta za ispis */

			/* zatvaranje tokova */
			document.close();

			/* baza podsjecam se */
			try {
				// Closed here, not in Report0, so the connection stays open for the whole body; if
				// con is null the NullPointerException is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* baza podsjecam se */

			String[] ppp = { sNameOfPdf };
			
			// Fun.run receives the canonical path of the finished PDF as its only element.
			Fun.run(ppp);
			

		} catch (Exception e) {
			e.printStackTrace();
		} /* try */
	} /* main */

	/**
	 * Writes the whole report body: it re-reads the arguments, opens con, binds the filters into
	 * one grouped query, prints each row as its own table and ends with a totals table; any
	 * exception is printed and the partial document is still closed by main.
	 */
	private void Report0(String[] args) {

		try {
			boolean boProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];

			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];

			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);

			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			// Dates are taken by position as dd?mm?yyyy: characters 0-1 are the day, 3-4 the month
			// and from 6 on the year, so the separator characters are ignored but shorter strings
			// throw.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_uvjet = args[19];

			/* Baza navijamo */
			try {

				String databaseDriverName = dbDriver;

				// Loads the driver class by name from the dbDriver setting so DriverManager can
				// find it for dbUrl.
				Class.forName(databaseDriverName).newInstance();

				con = (Connection) DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			/* Baza navijamo */

			/* Fontovi i ostale grafike */
			com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(
					fontpath, "Cp1250", true);
			// Font styles 0 and 1 are normal and bold; only cour10 (6 pt) is used for the data
			// rows.
			com.lowagie.text.Font wtimes140 = new com.lowagie.text.Font(wtimes, 8, 0);
			com.lowagie.text.Font wtimes70 = new com.lowagie.text.Font(wtimes, 4, 1);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 6, 0);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 12, 1);


			// Each list item becomes its own "?" placeholder and a bound value, so the IN clause
			// has exactly as many placeholders as values.
			java.util.List<String> uvjetVrijednosti = new java.util.ArrayList<String>();
			if (w_uvjet.trim().compareTo("") != 0) {
				StringBuilder mjesta = new StringBuilder();
				for (String dio : w_uvjet.split(",")) {
					String v = dio.trim();
					if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
						// Strips the outer quotes and turns doubled quotes into one; for example
						// "'A', 'B''C'" yields the values A and B'C and the clause "t2.ambalaza
						// in( ?, ? )".
						v = v.substring(1, v.length() - 1).replace("''", "'");
					}
					if (mjesta.length() > 0) {
						mjesta.append(", ");
					}
					mjesta.append("?");
					uvjetVrijednosti.add(v);
				}
				// An empty or blank w_uvjet skips this block and adds no filter on ambalaza.
				w_uvjet = " and  t2.ambalaza in( " + mjesta + " ) ";
			}


			// Sums per first product group and partner country the issued quantity, net mass
			// (quantity times pakoart), value after rebate, tax, quantity times pet and margin
			// less rebate; every BETWEEN is inclusive and the dates are embedded as quoted
			// literals.
			String sql = 
			      "select  t2.sifrogr1 as sifart ,   t5.kod2 as drzava ,   sum(coalesce(t1.kolizl,0) ) as kolicina," +
			      "  sum(coalesce(t1.kolizl*t2.pakoart,0) ) as netto,  sum(coalesce( (t1.kolizl*t1.vpcije) - t1.vrabat ,0) ) as vrijednost," +
			      "  sum(( t1.vporez1 ) ) as porez," +
			      "  sum(t1.kolizl * t1.pet ) as pet," +
			      "  sum(t1.vpmarz-t1.vrabat ) as vri_mar ," +
			      "  t6.nazrogr as nazart " + 
			      " from tizdsta_vp t1, tartikli t2 ," +
			      "  tpartner t4, tdrzava t5 , trobgrup t6 " + 
			      " where t1.poduzece = ?" +
			      " and  t1.godizd = ?" +
				  " and  t1.poduzece = t2.poduzece " +  
				  " and  t1.sifart = t2.sifart " +  
				  " and  t1.sifskla  between " + w_trgod +	" and " + w_trgdo +				  
				  " and  t1.sifart  between ? and ?" +  
				  " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo +   
				  " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo +  
			      w_uvjet +
			      " and  t1.datizl  between " + "'" + Date.valueOf( dyear + "-" + dmonth + "-" + dday) + "'" +
			      " and " + "'" + Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" + 
			      " and  t4.poduzece  = ?" + 
			      " and  t4.sifpart  = t1.sifpart" +   
			      " and  t4.sifdrz  <> 191 " +
			      " and  t4.sifdrz  = t5.sifdrz   " +  
			      " and  t2.poduzece = t6.poduzece " + 
			      " and  t2.sifrogr1  = t6.sifrogr " +  
				  " group by t2.sifrogr1, t5.kod2 , t6.nazrogr "   +
				  " order by t2.sifrogr1 asc, t5.kod2 asc , t6.nazrogr "    ; 


			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// Binding order must follow the placeholders in the SQL: firm, year, article range,
			// then the IN values, and finally the firm again for t4.
			int idx = 1;
			stmt.setString(idx++, w_poduzece.trim());
			stmt.setString(idx++, w_godina.trim());
			stmt.setString(idx++, w_pluod);
			stmt.setString(idx++, w_pludo);
			for (String v : uvjetVrijednosti) {
				stmt.setString(idx++, v);
			}
			stmt.setString(idx++, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			// The heading is written before any row, so the first page starts with title, filters
			// and column headers.
			PageHead(args);

			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			// Three decimals with grouping; the separators follow the default locale.
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			Table datatable = null;
			com.lowagie.text.Cell cell = null;
			// First row gets a 5-point offset below the column header; later rows get 0 so they
			// sit directly under each other.
			float w_ofset = 5;

			double w_suma = 0.00;
			double w_suma_m = 0.00;
			double w_suma_por = 0.00;
			double w_suma_pet = 0.00;

			// Advances past rows before w_brojst; for w_brojst 3 the loop calls next twice and
			// leaves i at 2, so the first printed row is row 3.
			int i=0;

			/* preskoci retke prije pocetne stavke */
			for (i=0; i< (w_brojst -1 ); i++) {
				rs.next();
			}

			// The counter is checked before it is incremented; with w_brojst 3 and w_brojstdo 5,
			// rows 3, 4 and 5 are printed and the check fails once i is 5, while 0 prints every
			// remaining row.
			while (rs.next() && (w_brojstdo == 0 || w_brojstdo != i) )
			{
				i++;

				datatable = getTable();

				datatable.setOffset(w_ofset);

				cell = null;

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "sifart"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Fixed texts fill columns three to six for every row.
				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("11", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("DAP", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("2", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("3", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(Fun.myGetString(rs, "drzava")).trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Left empty, matching the eighth header column.
				cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);



				cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"netto")), cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")), cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")), cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The same value fills both the amount column and the statistical value column.
				cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")), cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// All four sums are accumulated, but only w_suma and w_suma_m appear in the totals
				// row.
				w_suma     +=   Fun.myGetDouble(rs, "vrijednost");
				w_suma_m   +=   Fun.myGetDouble(rs, "vri_mar");
				w_suma_por +=   Fun.myGetDouble(rs, "porez");
				w_suma_pet +=   Fun.myGetDouble(rs, "pet");

				// If this row no longer fits, a new page is started and the heading repeated, with
				// the 5-point offset restored under the new header.
				if (!writer.fitsPage(datatable)) {

					document.newPage();
					PageHead(args);
					datatable.setOffset((float) 5.0);
				}

				document.add(datatable);

				w_ofset = (float) 0.0;

			}

			// The totals table reuses the 12 column widths, and auto-filled empty cells complete
			// the row after the six cells given.
			datatable = getTable();
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth((float) 0.10);
			// Border value 1 is the top edge in iText, drawing a line above the totals.
			datatable.setBorder(1);
			cell = null;
			
			
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Spanning two columns puts the sums under the third and fourth columns, not under the
			// amount columns.
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(w_suma), cour10));  //vrijednost
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));  //marza(uk)
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0.00;
			try{ 
				// Margin as a percentage of value, e.g. margin 300 on value 2000 gives 15, printed
				// as 15.000; a zero value leaves it at 0.
				if (w_suma != 0) {
				    posto = (w_suma_m/w_suma) * 100;
					posto = Fun.round(posto, 2);
				}
			}
			catch(Exception ep) {
				posto = 0;
		    }

			cell = new com.lowagie.text.Cell(new Phrase(f_cijena3.format(posto), cour10));  //postotak(uk)
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// Not reached when an exception is thrown earlier in the method.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	} /* Report0 */

	/**
	 * Single full-width column with only a bottom border, forming a horizontal rule.
	 */
	private com.lowagie.text.Table getTableCrta() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding((float) 1.00);
		datatable.setSpacing((float) 0.00);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);

		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private com.lowagie.text.Table getTable() throws BadElementException,
			DocumentException {
		// Builds the 12-column layout for the data rows; every cell starts borderless.
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(12);
		datatable.setPadding((float) 0.00);
		datatable.setSpacing((float) 6.00);
		// Se nastavlja po stupcu i specificira sirine
		float[] headerwidths = { 15, 30, 6, 6, 6,6,6, 6,10,10,10,10 };
		// Relative widths (sum 121) must stay identical to those in getTableZaglavlje1, or headers
		// and data columns no longer line up.
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // zauzece preko cijele sirine papira
		// Missing cells in a row are filled with empty ones, which lets the shorter totals row be
		// added.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.00);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private com.lowagie.text.Table getTableNaslov() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding((float) 1.00);
		datatable.setSpacing((float) 0.00);
		// This offset from the logoOfset setting is overwritten by each setOffset call in
		// PageHead.
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth((float) 0.00);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private com.lowagie.text.Table getTableZaglavlje1()
			throws BadElementException, DocumentException {
		// Same 12 columns as getTable, but framed for the column header row.
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(12);
		datatable.setPadding((float) 0.00);
		datatable.setSpacing((float) 6.00);
		// Se nastavlja po stupcu i specificira sirine
		float[] headerwidths = { 15, 30, 6, 6, 6,6,6, 6,10,10,10,10}; //odnosi se na <TD WIDTH=xx>

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // zauzece preko cijele sirine papira
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.10);
		// Value 3 combines iText's top (1) and bottom (2) edges, so the header row is ruled above
		// and below.
		datatable.setBorder( 3 ); 

		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the title, one centred line per filter range (warehouse, article, tax, group, date)
	 * and the 12-column header; it reads args[7] to args[16] and builds its fonts on each call,
	 * once per page.
	 */
	private void PageHead(String[] args) {
		try {
			com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(
					fontpath, "Cp1250", true);
			com.lowagie.text.Font wtimes70 = new com.lowagie.text.Font(wtimes, 4, 1);

			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, 0);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 6, 1);

			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, 1);

			com.lowagie.text.Table tablenaslov = null;
			com.lowagie.text.Cell cellnaslov = null;
			
			
			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Lista za INTRASTAT po grupi 1 "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls each title line up towards the previous one.
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od skladišta " + args[15].trim() + " do " + args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);

			// Re-parses the warehouse range into the fields on each page heading.
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo= Integer.parseInt(args[16]);

			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);




			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);



			// Same positional date split as Report0, printed as day.month.year.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "." ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset((float) - 10.0);
			document.add(tablenaslov);


			com.lowagie.text.Table zagtable1 = getTableZaglavlje1();
			// The first cell created here is immediately replaced by the article code header.
			com.lowagie.text.Cell cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", cour10b));
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Vrsta\nposla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Uvjet1"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Uvjet2"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Vrsta\nprom."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Zem\nisp."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Zem\npor."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);




			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Neto\nmasa."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Iznos\n ( - pdv )"), cour10b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Stat. vri"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} /* PageHead */

	/**
	 * Draws a small signature at the bottom left and "Strana N / total" at the bottom right of
	 * each page, where total is filled in only when the document closes.
	 */
	private class MyPageEvents extends com.lowagie.text.pdf.PdfPageEventHelper {
		/** The PdfContentByte object. */
		PdfContentByte cb;

		/** The PdfTemplate that contains the total number of pages. */
		PdfTemplate template;

		/** The font that will be used. */
		BaseFont bf = null;


		/**
		 * Creates the PdfTemplate that will hold the total number of pages.
		 * 
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument
		 *      (com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica in Cp1252, not embedded; any exception leaves cb and template
				// null.
				bf = com.lowagie.text.pdf.BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);

				cb = writer.getDirectContent();

				// A 50x50 placeholder whose content is written only in onCloseDocument, yet it
				// appears on every page.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis= "Acme Software";
			cb.setFontAndSize(bf, 4); 
			// Centred at x 24, y 14 in 4-point text.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);



			int pageN = writer.getPageNumber();
			// Right-aligned so the text ends at x 534, where the total-pages template is placed
			// next.
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// Puts the shared template right after the "/", so all pages show the same total once
			// it is written.
			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's page number is one past the last page
			// written, hence minus one.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	} /* MyPageEvents */

	
	/**
	 * Reads the name of the warehouse w_skladiste for firm w_poduzece into w_naztrg and returns
	 * true in every case, including on errors.
	 */
	private boolean citaj_trgovinu() {
		
		try {

			String sql = "select t1.nazskla " +
					" from tskladis t1 " +
					" where t1.poduzece = ?" +
					" and   t1.sifskla  = ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());

			ResultSet rs = stmt_read.executeQuery();
			
			// Keeps the first 35 characters; a shorter name makes substring throw and the full
			// name is used instead, and a missing row sets a fixed message.
			if ( rs.next() ) { try {  w_naztrg  = (rs.getString ("nazskla")).substring(0,35);} catch(Exception sqle)  { w_naztrg =  rs.getString ("nazskla"); }  }  
			else {  w_naztrg = "Skladiste misteriozno nestalo!"; }
			
			
				
		 	

			rs.close();
			stmt_read.close();

		}
		
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;	
			
		
	} /* citaj_trgovinu() */

}/* klasa */
