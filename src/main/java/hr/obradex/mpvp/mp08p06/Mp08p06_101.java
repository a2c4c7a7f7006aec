/*
 * Builds a PDF listing of articles in one configured article group together with their
 * registration data and stock, then opens the file. The constructor reads settings from IniXml and
 * the nine command-line arguments into fields, creates the PDF writer and calls Report0, which
 * queries the database and writes one eight-column table per row. The header is printed by
 * PageHead, which needs w_nazpart1 and w_nazpart2, so getNazivPart must run before the first
 * PageHead call. The fields are shared between these methods, and the writer and document must be
 * open before Report0 runs.
 */
package hr.obradex.mpvp.mp08p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

//
// Lista fito kataloga
//
public class Mp08p06_101 {

	//-- zaglavlje --//

	Document	document  = null;
	/**
	 * Kept as a field so Report0 can call fitsPage before adding each row.
	 */
	PdfWriter	writer;
	String		databaseDirectory  =  "";
	String		sNameOfPdf  =  "";
	String		acrobatpath  =  "";
	String		pdfDirectory  =  "";
	String		dbDriver  =  "";
	String		dbUrl  =  "";
	String		dbUser  =  "";
	String		dbPassword  =  "";
	String		dateFormat  =  "";
	String		logoFile  =  "";
	String		logoX  =  "";
	String		logoY  =  "";
	String		logoposX  =  "";
	String		logoposY  =  "";
	String		logoposXr  =  "";
	String		logoposYr  =  "";
	String		logoOfset  =  "";
	String		fontpath  =  "";
	String		fontpathb  =  "";
	float		F_logoOfset  =  0;
	Connection	con;
	/**
	 * Prefix for the temporary PDF name that the constructor creates in pdfDirectory.
	 */
	String		naziv_liste			=  "FITOKat_";

	/**
	 * The w_ fields and b_zalihe are filled from args[0] to args[8] in the constructor and then
	 * only read.
	 */
	String		w_poduzece			=  "0";
	String		w_nivo				=  "0";
	String		w_skladiste			=  "0";
	String		w_trgovina			=  "0";
	String		w_godina			=  "0";
	String		w_status			=  "0";
	String		w_operater			=  "0";
	/**
	 * True when args[7] is exactly "1"; Report0 then keeps only articles with nonzero stock, and
	 * PageHead changes its subtitle.
	 */
	boolean		b_zalihe			=  false;
	/**
	 * Free-text filter; when not empty it is matched anywhere in "code name" and is also printed
	 * in the page subtitle.
	 */
	String		w_napomena			=  "";

	/**
	 * Article group code read from the settings in Report0 and appended into the SQL text as a
	 * number.
	 */
	int			iFITO_GRUPA			=  0;
	
	/**
	 * Date format used for the cell dates and the header date.
	 */
	String		stdateFormat		=  "dd.MM.yyyy";
	/**
	 * Two header lines holding the partner name, set by getNazivPart and printed by PageHead on
	 * every page.
	 */
	String		w_nazpart1			=  "";
	String		w_nazpart2			=  "";

	//
	// GLAVNI KONSTRUKTOR
	//

	public  Mp08p06_101(String[] args) {
		// read ini file !!!!!
		try {
			// The settings are loaded before any IniXml.opcije lookup; if loading fails the error
			// is only printed, and the lookups below then fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory		=  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory			=  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath				=  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver				=  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl					=  IniXml.opcije.get("dbUrl", "N/A");
		dbUser					=  IniXml.opcije.get("dbUser", "N/A");
		dbPassword				=  IniXml.opcije.get("dbPassword", "N/A");
		dateFormat				=  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// At least nine arguments are required, in this order: company, level, warehouse, store,
		// year, status, operator, stock flag and filter text.
		w_poduzece				=  args[0];
		w_nivo					=  args[1];
		w_skladiste				=  args[2];
		w_trgovina				=  args[3];
		w_godina				=  args[4];
		w_status   				=  args[5];
		w_operater				=  args[6];
		b_zalihe				=  (args[7].compareTo("1") == 0);
		w_napomena				=  args[8];

		// Fallback name, used as is only when the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		try {
			// createTempFile appends a unique part after the prefix, so repeated runs do not
			// overwrite each other's PDF.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf  = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile						=  IniXml.opcije.get("logoFile", "N/A");
		logoX							=  IniXml.opcije.get("logoX", "N/A");
		logoY							=  IniXml.opcije.get("logoY", "N/A");
		logoposX						=  IniXml.opcije.get("logoposX", "N/A");
		logoposY						=  IniXml.opcije.get("logoposY", "N/A");
		logoposXr						=  IniXml.opcije.get("logoposXr", "N/A");
		logoposYr						=  IniXml.opcije.get("logoposYr", "N/A");
		logoOfset						=  IniXml.opcije.get("logoOfset", "N/A");
		fontpath						=  IniXml.opcije.get("fontpath", "N/A");
		fontpathb						=  IniXml.opcije.get("fontpathb", "N/A");
		// The logoOfset setting must hold a number; the "N/A" default would make parseFloat throw
		// here, ending the constructor before any PDF is written.
		F_logoOfset						=  Float.parseFloat(logoOfset);
		//
		//  get report data
		//

		try {

			// A4 page with left and right margins of 26 and top and bottom margins of 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("MPVP java ver. 1.00");
			document.addSubject("Listanje FITO kataloga");

			document.open();
			// Report0 writes the content between open and close; the file is complete only after
			// close, which is why the viewer starts afterwards.
			Report0();
			document.close();

			// start acroread
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);

		} catch (BMException ep) {
			// A BMException carries a user-facing message, such as the empty-result message from
			// Report0, and is shown in a dialog instead of a stack trace.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//
	// Report0 - Str.1
	//

	private void Report0() throws BMException {
		try {
			try {
				con = IniXml.getConnection(); // get connection (ili každi Str. ili globalna varijabla)
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The group code comes from the Mp21p01 FITO-GRUPA setting, with "0" as the default,
			// and is converted to int before it is concatenated into the query.
			iFITO_GRUPA			=  Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "Mp21p01", "FITO-GRUPA", "0").trim());
			
			String strsql = "";
			strsql = " select t1.sifart, "  								+
					 "     t1.sifartc, "  									+
					 "     t1.nazart, "  									+
					 "     t2.usageTypeCode, "  								+		
			         "     t2.pppid, "      									+
		             "     t2.pid, "  										+			     
		             "     t3.registrationEndDate, "  						+		             
		             "     t3.expiryDateForSaleOfStock, "  					+		             
		             "     t3.productName, "  								+		             
		             "     t2.approvedquantity, "  							+			     
		             "     t2.ptype, "  										+			     
		             "     max(coalesce(t4.kolzal,0)) as kolzal "  			+		             		           
		           " from tartikli t1 left join tfitosta t2 on "         	+	
		           "          t2.poduzece= t1.poduzece and "        			+
		           "          t2.sifart  = t1.sifart "       					+
		           "       left join tfitogla t3 on "         				+
				   "          t3.poduzece= t1.poduzece and "                 +
				   "          t3.pppid   = t2.pppid "              			+				   
		           "       left join tzalihe_mp t4 on "         				+
				   "          t4.poduzece= t1.poduzece and "                 +
				   "          t4.sifart  = t1.sifart and "              		+
		           "          t4.godzal  = ? "          						+		           
		           " where " + "     t1.poduzece = ? "							+
		           " and t1.sifrogr  = " + iFITO_GRUPA;

		    // uvjet se veže kao parametar
		    if(w_napomena.length() > 0)
		    	strsql += " and t1.sifartc || ' ' || t1.nazart ilike ?";
		    
		    // Groups by the 11 plain columns, so several stock rows for the same article and
		    // registration collapse into one row whose stock is their maximum.
		    strsql += " group by 1,2,3,4,5,6,7,8,9,10,11 ";
		    // HAVING applies after the grouping, so the filter tests the already collapsed stock
		    // value.
		    if(b_zalihe)
		    	strsql += " having max(coalesce(t4.kolzal,0)) <> 0 ";
		    strsql += " order by t1.sifart";
		    
			// A scrollable result set is required because the first row is read as an emptiness
			// test and the cursor is then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The bind order follows the position of each placeholder in the text: the year in the
			// stock join comes first, the company in WHERE is second, and the optional filter is
			// third.
			stmt.setInt(1, Integer.parseInt(w_godina.trim()));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			if(w_napomena.length() > 0)
				stmt.setString(3, "%" + w_napomena + "%");
			ResultSet rs = stmt.executeQuery();

			if (!rs.next()) {
				// An empty result ends the report through the constructor's BMException handler,
				// which shows this message in a dialog.
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			rs.beforeFirst();

			BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);	// normal
			BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);	// Bold

			Font times8 =  new Font(wtimes, 8, Font.NORMAL);
			Font times9b =  new Font(wtimesb, 9, Font.BOLD);
			DecimalFormat tda = new DecimalFormat("###0");

			Cell        cell      =  null;
			Table       datatable  =  null;

			// nazivi gore - gazda
			//
			getNazivPart(w_poduzece);

			// The page header is printed once here and again after each page break inside the
			// loop.
			PageHead();

			int ut = 0;

			while (rs.next()) {

				// Each result row gets its own table, so the page-fit check below can decide per
				// row whether to start a new page.
				datatable = getTable();

				// sifra artikla
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifart") + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); /* align */
				datatable.addCell(cell);

				// naziv art
				cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "nazart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); /* align */
				datatable.addCell(cell);

				// usage type
				ut = Fun.myGetInt(rs, "usageTypeCode");
				String uts = "";
				// Codes 1, 2 and 3 map to A, P and PP; any other code, including a missing one,
				// leaves the column blank.
				switch (ut) {
					case  1: uts = "A"; break;
					case  2: uts = "P"; break;
					case  3: uts = "PP"; break;
				}
				cell = new Cell(new Phrase(" " + uts, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); /* align */
				datatable.addCell(cell);

				// id szb
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "pppid") + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); /* align */
				datatable.addCell(cell);

				// id NK
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "pid") + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); /* align */
				datatable.addCell(cell);

				// rkraj
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "registrationEndDate"), stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); /* align */
				datatable.addCell(cell);

				// kraj prodaje zaliha
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "expiryDateForSaleOfStock"), stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); /* align */
				datatable.addCell(cell);

				// SZB naziv
				String naz = Fun.myGetString(rs, "ptype").trim();
				// A ptype shorter than two characters is dropped. Otherwise it is appended after "
				// - "; for example, productName "X", approvedquantity "5 l" and ptype "AB" give "X
				// 5 l - AB".
				if(naz.length() < 2)
					naz = "";
				else
					naz = " - " + naz;
				naz = Fun.myGetString(rs, "productName").trim() + " " + 
					  Fun.myGetString(rs, "approvedquantity").trim() + 
					  naz;
						
				cell = new Cell(new Phrase(" " + naz.trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); /* align */
				datatable.addCell(cell);

				// If the row does not fit above the bottom margin with 5 points to spare, a new
				// page is started and the header is repeated before the row is added.
				if(!writer.fitsPage(datatable, 5))
				{
					document.newPage();
					PageHead();
				}

				document.add(datatable);

			} // next

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// BMException is passed to the caller. Other exceptions are printed and also passed
			// to the caller as BMException.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is printed and rethrown as a BMException, so the constructor
			// reports it through the error dialog.
			throw new BMException(e.getMessage());
		}
	}

	//
	// default tabele
	//

	private Table getTable() throws BadElementException, DocumentException {

		// Every row and header table uses these eight columns, so each table built with it must
		// receive eight cells or cells whose colspans add up to eight.
		Table           datatable  =  new Table(8);    //  PAZI U KODU CIJELO VRIJEME !!!!!!!! --------------------
		// The negative offset pulls each table up against the one before it, so the separate row
		// tables appear as one continuous list.
		datatable.setOffset(-4f);				// Vraca vertikalni razmak
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// The relative widths add up to 100 and match the eight columns from article code through
		// registration name; a width must be added or removed together with its cell.
		float[]         headerwidths = {8, 24, 3, 6, 5, 8, 8, 38};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Short rows are padded with empty cells, so a table given fewer than eight cells still
		// fills its width.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//
	// Heder na stranici i zaglavlje (u vise tabela)
	//

	private void PageHead() {

		// Any error is only printed, so a failed header leaves the page without it while the
		// report continues.
		try {
			BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);	// normal
			BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);	// Bold

			Font times9 =  new Font(wtimes, 9, Font.NORMAL);
			Font times8b =  new Font(wtimesb, 8, Font.BOLD);
			Font times9b =  new Font(wtimesb, 9, Font.BOLD);
			Font times12b =  new Font(wtimesb, 12, Font.BOLD);

			float hdlead =  9;

			Table tablenaslov  =  getTable();
			Cell cell = null;

			// linija 1  NAZ Partnera
			cell = new Cell(new Phrase(w_nazpart1, times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The date and the partner line each span four columns, sharing the first header row.
			cell.setColspan(4);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			// Datum
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// linija 2  NAZ Partnera (nastavak)
			cell = new Cell(new Phrase(w_nazpart2, times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// *** [header] tablenaslov ***
			document.add(tablenaslov);

			// prazna linija
			tablenaslov  =  getTable();
			// An empty cell spanning the full width serves as a spacer row under the partner
			// lines.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			// *** [header] tablenaslov ***
			document.add(tablenaslov);

			// Naslov liste
			tablenaslov  =  getTable();
			Cell cellnaslov  =  new Cell(new Phrase("FITO KATALOG", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			String nas = b_zalihe ? "(artikli na zalihi)" : "(svi artikli)";
			// The filter text is added on a second subtitle line only when a filter was given.
			nas += w_napomena.length() > 0 ? "\n(za uvjet \"" + w_napomena + "\")" : "";
			
			cellnaslov  =  new Cell(new Phrase(nas, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			// *** [header] tablenaslov ***
			document.add(tablenaslov);

			// zaglavlje
			//
			Table       zagtable1  =  getTable();
			// A positive offset, unlike the -4 used by the row tables, leaves a gap above the
			// column headings.
			zagtable1.setOffset(2.0f);

			// CELLS
			Cell cellz = null;  // general mode

			cellz = new Cell(new Phrase("\u0160ifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Only top and bottom borders are drawn, forming ruled lines above and below the
			// column headings.
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv artikla", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Tip", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("ID SZB", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("ID NK", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Reg.Kraj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zal.Kraj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv SZB", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// *** [header] zagtable ***
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//
	// naziv firme
	//

	public void getNazivPart(String poduzece) throws BMException {

		try {
			// Left join from store to partner: a store with no matching partner still returns a
			// row, with null names.
			String sql = "select t2.nazpart1, t2.nazpart2 " +
						 "  from ttrgovin t1 left join tpartner t2 on " +
						 "            t2.poduzece = t1.poduzece and " +
						 "            t2.sifpart  = t1.sifpart " +
						 " where        t1.poduzece = ? " +
						 "   and t1.siftrg = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// When no store matches, fixed text is printed in the header instead of a partner
			// name.
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			} else {
				w_nazpart1 = "Niste prijavili";
				w_nazpart2 = "trgovinu/partnera";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Failures are rethrown, so Report0 stops before any header or rows are written.
			throw new BMException (sqle.getMessage());
		}
	}

	/**
	 * the program starts here
	 */
	public static void main (String[] args) {
		try {
			// The constructor does all the work, from reading settings to opening the finished
			// PDF.
			Mp08p06_101 m = new Mp08p06_101(args);
			try {
				// Any exception from this wait is caught and ignored by the empty catch that
				// follows.
				m.wait(1);

			} catch (Exception e) {}
			} catch (Exception e) {
			e.printStackTrace();
			// Errors that escape the constructor, such as missing arguments, are shown in a
			// dialog.
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
