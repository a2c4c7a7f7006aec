/*
 * Builds a PDF price list of articles with their stock quantities for one store and opens the file
 * afterwards. main reads fourteen positional arguments, loads settings through IniXml, opens a
 * JDBC connection, lets citaj_logo override the logo settings, creates a temporary PDF file and
 * hands control to Report0. Report0 queries prices joined with article names, calls citaj_zalihe
 * for each row and adds a one-row table per article. PageHead draws the logo, titles and column
 * header, and runs again on every new page. The methods share the connection, the static document
 * and writer, and the w_* fields that carry the current filters and row.
 */
package hr.obradex.mpvp.vp06p01;

import com.lowagie.text.Element;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Vp06p01_21 {

	/**
	 * Static, so shared by every instance; main sets both before Report0 runs, and PageHead and
	 * Report0 write through them.
	 */
	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;

	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";

	public  String logoFile = "";
	public  String logoX = "";
	public  String logoY = "";
	public  String logoposX = "";
	public  String logoposY = "";
	public  String logoOfset = "";
	public  String fontpath = "";
	public  String potpisfontpath = "";

	/**
	 * Parsed in main from logoOfset after citaj_logo has run; getTableNaslov uses it as the title
	 * table offset.
	 */
	public  float F_logoOfset ;

	public Connection con;
	/**
	 * Prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika = "Cj_artik_02_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Inclusive bounds, used with SQL between, parsed from args 7 to 12.
	 */
	public int w_artod =0;
	public int w_artdo =0;
	public int w_porezod =0;
	public int w_porezdo =0;
	public int w_rogrod =0;
	public int w_rogrdo =0;
	/**
	 * Appended as-is at the end of the price query, so it must be empty or a complete ORDER BY
	 * clause.
	 */
	public String w_orderby = "";

	/**
	 * The current row's fields are overwritten for each row by Report0 and citaj_zalihe.
	 */
	public int w_sifart=0;
	public String w_nazart = "";
	public Date w_ddd = null;
	public int w_sifrogr =0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazmje  = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public double w_cijena2 = 0d;
	public double w_cijena1 = 0d;
	public double w_kolzal  = 0d;

	public int wbrojac = 0;

	public int ppppp=0;
	public int i= 0;

	public double pom_calc = 0.0;
	/**
	 * True until the first data table after a page header has been added; it decides the vertical
	 * offset of that table.
	 */
	boolean prvi_prolaz = true;


	/**
	 * An instance method, not a static entry point. With fewer than 14 arguments it fails here;
	 * non-numeric values in args 7 to 12 throw NumberFormatException before any output exists.
	 */
	public void main(String[] args) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod =Integer.parseInt(args[9]);
		w_porezdo =Integer.parseInt(args[10]);
		w_rogrod  =Integer.parseInt(args[11]);
		w_rogrdo  =Integer.parseInt(args[12]);
		w_orderby = args[13];


		// A failed settings load is only printed; the following get calls then fall back to "N/A".
		try {
			IniXml.IniXml();
		    } catch (Exception ep) {ep.printStackTrace(); }

		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath =IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath =IniXml.opcije.get("potpisfontpath", "N/A");

		sNameOfPdf     =  pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		// A connection failure is only logged and con stays null, so later prepareStatement calls
		// throw inside the try blocks of citaj_logo and Report0.
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// createTempFile inserts a generated part between the prefix and ".pdf" in pdfDirectory,
		// so each run writes a new file; if it fails, sNameOfPdf keeps the name built above.
		File    pdffile3 = new File(  pdfDirectory);
		File    pdffile1 = new File(  naziv_cjenika);
		try {  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//   Provjeravamo dali postoji poseban LOGO za ovu prodajnu destinaciju.
		logoFile  =  IniXml.opcije.get("logoFile", "N/A");
		logoX     =  IniXml.opcije.get("logoX", "N/A");
		logoY     =  IniXml.opcije.get("logoY", "N/A");
		logoposX  =  IniXml.opcije.get("logoposX", "N/A");
		logoposY  =  IniXml.opcije.get("logoposY", "N/A");
		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();

		// If neither the settings nor tlogo supply a number, "N/A" throws here, outside any try,
		// and main ends before the document exists.
		F_logoOfset =  Float.parseFloat (logoOfset);
		try {
			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4,    26, 26, 25, 25);
			writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events are registered before open, so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor ("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject( Fun.Convert("šifarnik artikala"));
			document.open();
			// All content is written between open and close; close finishes the file, and only
			// then is the connection closed and the path passed to Fun.run.
			Report0(args);
			document.close();
			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			System.out.println("Startam acrobat");
			String []  ppp = { sNameOfPdf };
			Fun.run(ppp);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets the filter fields again from the same argument array that main parsed.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_porezod =Integer.parseInt(args[9]);
			w_porezdo =Integer.parseInt(args[10]);
			w_rogrod  =Integer.parseInt(args[11]);
			w_rogrdo  =Integer.parseInt(args[12]);
			w_orderby = args[13];

			com.lowagie.text.pdf.BaseFont wtimes = null;
			// The font file at fontpath is loaded with CP1250 encoding and embedded.
			wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, com.lowagie.text.pdf.BaseFont.CP1250, true);
			com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);


			String    sql="";

			// Joins prices to articles on company and article code; placeholders 1 to 8 are bound
			// in order below, and the ordering text follows the last condition.
			sql = "select t1.sifart             ,        t1.cijena2              ,        t1.cijena1              ,        t1.datpri               ," +
				  "        t2.nazart                 " +
				  " from tcijene t1, tartikli t2" +
				  " where t1.poduzece = ?" +
				  " and  t1.siftrg   = ?" +
				  " and t1.sifart between ? and ? "     +
				  " and t1.poduzece = t2.poduzece"   +
				  " and t1.sifart = t2.sifart "      +
				  " and sifpor  between ? and ?" +
				  " and   sifrogr between ? and ? "    +
				  w_orderby;

			System.out.println(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setInt(3, w_artod);
			stmt.setInt(4, w_artdo);
			stmt.setInt(5, w_porezod);
			stmt.setInt(6, w_porezdo);
			stmt.setInt(7, w_rogrod);
			stmt.setInt(8, w_rogrdo);
			ResultSet rs=stmt.executeQuery();

			// The header is printed before the first row so that page one starts with it.
			prvi_prolaz = true;
			PageHead(args);
			DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");

			// The first table under a header gets offset 0 and later ones get -10. For example,
			// row one is placed at 0, then w_ofset becomes -10 for rows two, three and so on.
			int   w_ofset = 0;
			while (rs.next()) {
				w_sifart =    rs.getInt("sifart");
				//     datpri citamo kao string i preslagujemo u dd-mm-yyyy

				String   d_dat="";
				try {
					// datpri is read as text in the form yyyy-mm-dd: chars 0-4 are the year, 5-7
					// the month, and everything from index 8 the day. Any failure, such as null or
					// a short value, is swallowed and leaves d_dat empty.
					String eddd = Fun.myGetString(rs,"datpri");
					String edday = eddd.substring(8);
					String edmonth = eddd.substring(5,7);
					String edyear = eddd.substring(0,4);
					String  enovi_datum = edday+"-"+edmonth+"-"+edyear;
					d_dat = enovi_datum;
				} catch (Exception e) { };
				// Both prices pass through Iznosi_old with the row date and the year from args[4];
				// a non-numeric year throws, the outer catch ends the loop, and the remaining rows
				// are not written.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina) );
				w_cijena2 = x_euro;
				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina) );
				w_cijena1 = x_euro;
				w_ddd     =  rs.getDate ("datpri");
				w_nazart  =  rs.getString ("nazart");
				// Sets w_kolzal for w_sifart, so it must come after w_sifart is read.
				citaj_zalihe();
				com.lowagie.text.Table datatable = getTable();
				datatable.setOffset( w_ofset);     // OFFSET TABLICE

				// The cells are code, name across columns two and three, cijena1 under the "VP.
				// cijena" header, and stock.
				com.lowagie.text.Cell cell_sifart = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_sifart+"", cour12 ) );
				cell_sifart.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell_sifart);

				com.lowagie.text.Cell cell_nazart = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_nazart.trim(), cour12 ) );
				cell_nazart.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell_nazart.setColspan(2);
				datatable.addCell(cell_nazart);

				com.lowagie.text.Cell cell_cijena1 = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(f_cijena.format(w_cijena1), cour12 ) );
				cell_cijena1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell_cijena1);

				// Stock uses the two-decimal price pattern with default-locale separators; for
				// example, 1234.5 is shown as 1,234.50 in an English locale.
				com.lowagie.text.Cell cell_kolzal = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(f_cijena.format(w_kolzal), cour12 ) );
				cell_kolzal.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell_kolzal);
				// If the row would not fit in the remaining space, a new page starts, the header
				// is repeated and the offset is reset to 0, so the row sits directly under the
				// header.
				if ( !writer.fitsPage(datatable) ) {
					document.newPage();
					PageHead(args);
					prvi_prolaz = true;
					w_ofset = 0;
					datatable.setOffset( w_ofset);     // OFFSET TABLICE
				}                                      //   if ( !writer.fitsPage(datatable) ) {

				document.add(datatable);
				// Only the first row after each header keeps offset 0.
				if (prvi_prolaz == true){
					w_ofset = -10;
					prvi_prolaz = false;
				}
			} // while (rs.next()) {
			rs.close();
			stmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Five columns with relative widths summing to 100, the same as getTableZaglavlje1, so data
	 * columns line up under the header; no borders.
	 */
	private com.lowagie.text.Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = { 12, 42, 16,16,14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth( 0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A full-width single column; PageHead keeps F_logoOfset only for the main title and sets -10
	 * on the others.
	 */
	private com.lowagie.text.Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth( 0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Border value 3 combines the iText TOP (1) and BOTTOM (2) flags, so the header row has lines
	 * above and below only.
	 */
	private com.lowagie.text.Table getTableZaglavlje1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = { 12, 42, 16,16,14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth( .1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		return datatable;
	}


	/**
	 * Called once per page: logo at an absolute position, main title, three range lines, store
	 * line, then the column header.
	 */
	private void PageHead(String[] args) {
		try {
			com.lowagie.text.pdf.BaseFont wtimes = null;
			wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, com.lowagie.text.pdf.BaseFont.CP1250, true);
			com.lowagie.text.Font cour4u =          new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour10 =          new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b =         new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);

			com.lowagie.text.Font cour12b =         new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b =   new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);

			com.lowagie.text.Paragraph  newLine = new  com.lowagie.text.Paragraph("\n", cour4u);
			newLine = new  com.lowagie.text.Paragraph("\n", cour4u);
			com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent();
			// Fallbacks are used when parsing fails; values parsed before a failure are kept. For
			// example, if logoX is "120" and logoY is "N/A", a becomes 120 while b, x and y keep
			// their defaults.
			float a=100;      	float b=50;
			float x=400;	float y=790;
			try {
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x  =Float.parseFloat(logoposX);
				y  =Float.parseFloat(logoposY);
			} catch (Exception e){e.printStackTrace(); }
			// If the image cannot be loaded, control jumps to the outer catch and nothing of this
			// header is written on the page.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			// The matrix (width, 0, 0, height, x, y) puts the image's lower-left corner at x,y
			// from the page's lower-left corner, outside the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 00, 00, jpeg.scaledHeight(), x , y);
			com.lowagie.text.Table tablenaslov = getTableNaslov();
			com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("CJENIK ARTIKALA SA ZALIHAMA VP "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.setOffset( F_logoOfset);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);

			// Refreshes w_naztrg on every page header.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Skladište: "+args[3].trim()+"  "+w_naztrg.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);


			/* *** Zaglavlje *** */
			com.lowagie.text.Table zagtable1 = getTableZaglavlje1();

			com.lowagie.text.Cell cellz = null;
			// This cell is replaced on the next line before it is added.
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", cour10b));
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Artikal"), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("  Naziv artikla"), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			// An empty cell over the second half of the name column.
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(""), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("VP. cijena"), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Stanje\nzaliha"), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset( 0);
			document.add(zagtable1);

		}
		catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Looks up stock for the current article, company, store and year. When there is no row or the
	 * value can't be read, the result is 0; a query error leaves the previous w_kolzal in place.
	 * Report0 reads the field, not the return value.
	 */
	private   double  citaj_zalihe(){
		try {
			String    sql = "select kolzal  from tzalihe_mp where poduzece = ?" +
					" and   siftrg   = ?" +
					" and   godzal   =  ?" +
					" and  sifart = ?";
			PreparedStatement   st_zal = con.prepareStatement(sql);
			st_zal.setString(1, w_poduzece.trim());
			st_zal.setString(2, w_trgovina.trim());
			st_zal.setString(3, w_godina.trim());
			st_zal.setInt(4, w_sifart);
			ResultSet   rs_zal  = st_zal.executeQuery();
			if (rs_zal.next()) {
				try  {  w_kolzal  = rs_zal.getDouble("kolzal"); } catch (Exception sqle) { w_kolzal = 0d; }
			} else {
				w_kolzal = 0d;
			}
			rs_zal.close();
			st_zal.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_kolzal;
	}

	private   boolean  citaj_trgovinu(){
		try {
			String    sql = "select nazskla        from tskladis        where poduzece = ?" +
					"        and sifskla  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs_read=stmt_read.executeQuery();
			if (rs_read.next()) {
				// Cuts the name to 35 chars; shorter names make substring throw, so the catch uses
				// the full name. For example, a 20-char name is kept whole.
				try  {  w_naztrg  = rs_read.getString("nazskla").substring(0, 35); } catch (Exception sqle) { w_naztrg = rs_read.getString("nazskla"); }
			} else {
				// Placeholder shown as the store name when no tlogo... no tskladis row matches.
				w_naztrg  = "Trgovina misteriozno nestala!";
			}
			rs_read.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// Ucitavamo poseban logo za poduzece i organizacijsku jedinicu, ako postoji
	private   boolean  citaj_logo(){
		try {
			String    sql = "select *    from tlogo  where poduzece = ?" +
					" and   oj       = ?";
			PreparedStatement   st = con.prepareStatement(sql);
			st.setString(1, w_poduzece.trim());
			st.setString(2, w_skladiste.trim());
			ResultSet   rs_r = st.executeQuery();
			if (rs_r.next()) {
				logoFile = "resources/" +rs_r.getString("fileshort").trim();
				logoX = rs_r.getString("logoxs").trim();
				logoY = rs_r.getString("logoys").trim();
				logoposX = rs_r.getString("logoposxs").trim();
				logoposY = rs_r.getString("logoposys").trim();
				logoOfset = rs_r.getString("logoofsets").trim();
			}
			rs_r.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
}
