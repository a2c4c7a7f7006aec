/*
 * Produces a landscape A4 PDF of the tfaktor coefficients for one poduzece value, optionally
 * limited to one price type, and passes the finished file to Fun.run. main reads eight arguments
 * and the IniXml options, creates a unique temporary PDF in pdfDirectory, opens the shared
 * document and writer, and calls Report0. Report0 opens con, queries the rows in a fixed order and
 * adds one single-row table per record, calling PageHead first and again on each page break.
 * PageHead depends on document, writer, fontpath, the logo settings and w_where, all of which main
 * and Report0 set before its first call.
 */
package hr.obradex.fu.fu02p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.sql.Statement;

/**
 * Builds a landscape A4 PDF listing streets with their settlement and municipality, then hands the
 * file to Fun.run. main is an instance method here, so callers must construct the class first.
 */
public class Fu02p05_5 {

	/**
	 * Static, so all instances share one document and writer; two reports running at once would
	 * overwrite each other's output.
	 */
	static Document document = null;
	/**
	 * Set in main before Report0 runs; Report0 uses it to test whether a row fits, and PageHead
	 * takes its direct content to draw the logo.
	 */
	static PdfWriter writer;

	// Various objects
	public String w_prghelp = "Fu02p05_5";
	/**
	 * Filled in main from IniXml.opcije with "N/A" as the default; the logo values are parsed as
	 * floats in main and PageHead, and fontpath is loaded as a font in Report0 and PageHead.
	 */
	public String helpDirectory = "";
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
	/**
	 * Parsed from logoOfset in main and applied by getTableNaslov as the title table's offset in
	 * every page header.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main after the document is closed; it stays null if the
	 * driver or connection fails.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF name, and part of the fallback name built in main.
	 */
	public String naziv_liste = "Koeficijenti_";

	// Parameters
  public String w_poduzece = "0";
  /**
   * Report0 sets the w_ fields again from args; of them only w_poduzece, parsed as an integer, and
   * w_where, the trimmed price type, feed the query and the title.
   */
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public String w_where = "0";
  public String sql_where = "";

  /**
   * Expects at least eight arguments; args[7] is the price type chosen in the list (empty = every
   * type), which limits the listing and is shown in the page title.
   */
  public void main(String[] args) {


  		// read param
  		w_poduzece  = args[0];
  		w_nivo      = args[1];
  		w_skladiste = args[2];
  		w_trgovina  = args[3];
  		w_godina    = args[4];
  		w_status    = args[5];
  		w_operater  = args[6];
  		sql_where  = args[7];
  		// Initialize IniXml
  		try {
  			// A failure to load the options is only printed, so main goes on and reads whatever
  			// IniXml.opcije holds.
  			IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	  	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	   	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	   	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	  	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	  	dbUser = IniXml.opcije.get("dbUser","N/A");
	  	dbPassword = IniXml.opcije.get("dbPassword","N/A");
  		// This name is replaced below when the temp file is created. It only stays in use if
  		// createTempFile fails.
  		sNameOfPdf = pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";

  		// Directory in which createTempFile places the unique PDF; pdffile1 starts as a
  		// placeholder that createTempFile replaces.
  		File pdffile3 = new File(pdfDirectory);
  		File pdffile1 = new File(naziv_liste);
  	 	try {
  	 		// Produces a unique name such as "Koeficijenti_12345.pdf" in pdfDirectory, so repeated runs
  	 		// never overwrite each other's output. The canonical path is what Fun.run receives.
  	 		pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
  	    sNameOfPdf = pdffile1.getCanonicalPath();
  		} catch (Exception sqle) {
  	 		sqle.printStackTrace();
  	 		System.out.println(sqle.getMessage());
  		}

  	 	// logo
		  logoFile = IniXml.opcije.get("logoFile","N/A");
		  logoX = IniXml.opcije.get("logoX","N/A");
		  logoY = IniXml.opcije.get("logoY","N/A");
		  logoposX = IniXml.opcije.get("logoposX","N/A");
		  logoposY = IniXml.opcije.get("logoposY","N/A");
		  logoOfset = IniXml.opcije.get("logoOfset","N/A");
		  fontpath = IniXml.opcije.get("fontpath","N/A");
		  // Throws NumberFormatException when logoOfset is missing ("N/A"). That happens outside
		  // any try, so main aborts before the document is created.
		  F_logoOfset = Float.parseFloat(logoOfset);

  	// Order matters: the writer and page event must be attached before open(), and the document is
  	// closed before its path is passed to Fun.run.
  	try {
  		// set containers
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// createTempFile already created the empty file, so this stream writes over it under
			// the same path.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	 		writer.setPageEvent(events);

	 		document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject(Fun.Convert("Koeficijenti"));
			document.open();

	  	// report
	  	Report0(args);

  	  // closing
   	  document.close();
   	  // con is opened inside Report0. If the connection failed it is null and close() throws,
   	  // which is caught here so the PDF is still shown.
   	  try {
   	    con.close();
   	  } catch (Exception sqle) {
   	    sqle.printStackTrace();
   	    System.out.println(sqle.getMessage());
   	  }
   	  String[] ppp={sNameOfPdf};
   	  Fun.run(ppp);
  	 }	catch (Exception e) {
  	  // A failure while creating the writer, opening or closing the document is only printed;
  	  // Fun.run is then not reached, so no file is shown.
  	  e.printStackTrace();
   	}
  }


  /**
   * Writes the header once, then one single-row table per record, starting a new page with a
   * repeated header whenever the next row would not fit. Any failure stops the listing but leaves
   * what was already added in the document.
   */
  private void Report0(String[] args) {
  	try {

  	  // read parameters
  		w_poduzece  = args[0];
  		w_nivo      = args[1];
  		w_skladiste = args[2];
  		w_trgovina  = args[3];
  		w_godina    = args[4];
  		w_status    = args[5];
  		w_operater  = args[6];
  		// Trimmed here, unlike sql_where in main, so a value of spaces counts as empty: no price
  		// type condition is added and PageHead prints no filter line.
  		w_where     = args[7].trim();

  		// properties
    	try {
    		String databaseDriverName = dbDriver;
    		Class.forName(databaseDriverName).newInstance();
    		// A failed connection is only printed and leaves con null, so prepareStatement below
    		// throws and the outer catch ends the report before PageHead has written anything.
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}

			// font
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// sql
			String sql = "select tipcije, sezobj, oddat, dodat, mjesec, koef"
			+"     from tfaktor"
			+"     where poduzece = ?"
			+ (w_where.length() > 0 ? " and trim(tipcije) = ?" : "")
			+"     order by 1,2,5,3,4 desc";

	    PreparedStatement stmt = con.prepareStatement(sql);
	    // A non-numeric poduzece value throws NumberFormatException, which the outer catch
	    // reports, leaving the document with no rows.
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    // The same length test decides both the extra placeholder in sql and this binding, so
	    // parameter 2 exists exactly when it is set here.
	    if (w_where.length() > 0) stmt.setString(2, w_where);
	    ResultSet rs = stmt.executeQuery();

	    // row values
			Table datatable;
			Cell cell;
			// pageheader
			PageHead();
			// Six decimals with grouping, using the default locale's symbols; with English
			// separators 1234.5 shows as 1,234.500000.
			DecimalFormat fkoef = new DecimalFormat("#,##0.000000");

	 	  // No rows gives a page containing only the header.
	 	  while (rs.next()) {
	 	    // sezobj 0 is shown as Standardni and any other value as Sezonski; the six values
	 	    // follow the header order from PageHead.
	 	    int sez = Fun.myGetInt(rs, "sezobj");
	 	    String[] red = { Fun.myGetString(rs, "tipcije").trim(), sez == 0 ? "Standardni" : "Sezonski",
	 	        Fun.FormatDate(Fun.myGetDate(rs, "oddat"), "dd.MM.yyyy"), Fun.FormatDate(Fun.myGetDate(rs, "dodat"), "dd.MM.yyyy"),
	 	        Fun.myGetInt(rs, "mjesec") + "", fkoef.format(Fun.myGetDouble(rs, "koef")) };

		    // row
	 			datatable = getTable();
	 			// Zero offset stacks the row tables with no gap between them.
	 			datatable.setOffset(0.0f);
		    // Each record gets its own fresh table, so fitsPage below tests just this one row.
		    for (int i = 0; i < red.length; i++) {
		      cell = new Cell(new Phrase(red[i],cour10));
		      // Only the object kind column is left-aligned, matching the header cells PageHead
		      // builds.
		      cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_CENTER);
		      datatable.addCell(cell);
		    }

			 	// The check runs on the row before it is added, so a row that would overflow is
			 	// moved whole onto the new page after the header.
			 	if (!writer.fitsPage(datatable)) {
			 		document.newPage();
			 		// page header
			 		PageHead();
		    }


		    document.add(datatable);
	 	  }
	  	rs.close();
	    stmt.close();
  	} catch (Exception e) {
    	e.printStackTrace();
	  }

  }


  /**
   * Column weights 12/20/18/18/12/20 must stay equal to getTableZaglavlje1's, or data
   * columns will not line up with the header.
   */
  private Table getTable() throws BadElementException, DocumentException {
  	// No padding or spacing keeps each row as short as its text allows; width 100 is a percentage
  	// of the usable page width.
  	Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(0);
    float headerwidths[] = { 12, 20, 18, 18, 12, 20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
  }

  /**
   * The title block is pushed down by logoOfset points so it clears the logo drawn at the top of
   * each page.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
  	Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
  }

  /**
   * Same six columns as getTable, framed with top and bottom rules to set the header apart from
   * the data rows.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
  	Table datatable = new Table(6);
    datatable.setPadding(0);
    // Spacing 2, unlike 0 in getTable, gives the header cells a little room inside their top and
    // bottom rules.
    datatable.setSpacing(2);
    float headerwidths[] = { 12, 20, 18, 18, 12, 20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		return datatable;
  }


  /**
   * Draws the logo, the title, an optional filter line and the column header at the current
   * position. Called once per page.
   */
  private void PageHead() {
  	try {
  		// The font is created again on each call, so once per page.
  		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    	Font cour10b = new Font(wtimes, 10, Font.BOLD);
    	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
  		// Fallback size and position, used only if parsing fails. Values parsed before the failing
  		// one are kept; e.g. a bad logoposX leaves a and b parsed but x=400, y=790.
  		float a = 100, b= 50 , x = 400 , y = 790 ;
			try {
				a = Float.parseFloat(logoX);
			  b = Float.parseFloat(logoY);
			  x = Float.parseFloat(logoposX);
			  y = Float.parseFloat(logoposY);
			} catch (Exception e) {
	    	e.printStackTrace();
			}

			try {
				// A missing or unreadable logo is only printed, and the page header continues
				// without it.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				// Size is given by the scaled dimensions and placement is absolute at (x, y) in points
				// from the lower-left corner; A4 landscape is about 842×595, so the default y=790
				// falls above the page.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Naslov
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Lista koeficijenata", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
      // w_where is the trimmed value Report0 sets before its first PageHead call; an empty value
      // omits this second title line.
      if (w_where.compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("Tip cijene = "+w_where, cour10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
      }
			document.add(tablenaslov);


      // header1
			Table zagtable1 = getTableZaglavlje1();
			// Leaves 10 points between the title and the column header.
			zagtable1.setOffset(10.0f);
			Cell cellz = null;

      String[] naslovi = { "Tip cijene", "Tip objekta", "Va`i od", "Do", "Mjesec", "Koeficijent" };
      for (int i = 0; i < naslovi.length; i++) {
    	// Header titles pass through Fun.Convert before display, while the data values in Report0
    	// do not.
    	cellz = new Cell(new Phrase(Fun.Convert(naslovi[i]), cour10b));
        cellz.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);
      }

      document.add(zagtable1);
  	} catch (Exception e) {
    	e.printStackTrace();
	  }

  }



}
