/*
 * Builds a landscape A4 PDF that lists streets with their settlement and municipality, then passes
 * the finished file to Fun.run. main reads eight arguments and the IniXml options and creates a
 * uniquely named temporary PDF in pdfDirectory. It then opens the static document and writer,
 * calls Report0, and closes the document and the connection. Report0 connects, runs a three-table
 * join with the caller's filter appended, and adds one single-row table per record. PageHead draws
 * the logo, title, optional filter line and column headings, before the first row and again on
 * every new page; both need the document opened first.
 */
package hr.obradex.fu.fu11p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

public class Fu11p01_5 {

	/**
	 * Static, so all instances share this one document and writer; main assigns them before
	 * Report0 and PageHead write through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// Various objects
	public String w_prghelp = "Fu11p01_5";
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
	public float F_logoOfset;
	public Connection con;
	public String naziv_liste = "Ulice_";

	// Parameters
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public String w_where = "0";
  public String sql_where = "";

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
  		// Fallback name built from the year argument; it is replaced by the temporary file's
  		// canonical path below when that file can be created.
  		sNameOfPdf = pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";

  		File pdffile3 = new File(pdfDirectory);
  		File pdffile1 = new File(naziv_liste);
  	 	try {
  	 		// createTempFile inserts a generated part between the prefix and ".pdf", so repeated
  	 		// runs in the same directory do not overwrite earlier listings.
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
		  // Parsed outside any try, so a missing or non-numeric logoOfset (the lookup default is
		  // "N/A") throws out of main before the PDF is opened.
		  F_logoOfset = Float.parseFloat(logoOfset);

  	try {
  		// set containers
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	 		writer.setPageEvent(events);

	 		document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject(Fun.Convert("Ulice"));
			// The document must be open before Report0 and PageHead add tables to it.
			document.open();

	  	// report
	  	Report0(args);

  	  // closing
   	  document.close();
   	  try {
   	    con.close();
   	  } catch (Exception sqle) {
   	    sqle.printStackTrace();
   	    System.out.println(sqle.getMessage());
   	  }
   	  String[] ppp={sNameOfPdf};
   	  Fun.run(ppp);
  	 }	catch (Exception e) {
  	  e.printStackTrace();
   	}
  }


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
  		// Stored in w_where and appended to the query below, so the listing is filtered by it.
  		w_where     = args[7];

  		// properties
    	try {
    		String databaseDriverName = dbDriver;
    		// Loading the driver class by name registers it so DriverManager.getConnection can
    		// find it; if either step fails, con is not set, createStatement below throws, and the
    		// outer catch ends the report.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}

			// font
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// sql
			String sql = "select t1.sifra_ulice  ,"
			+"        t1.naziv_ulice  ,"
			+"        t1.sifra_naselja,"
			+"        t2.naziv_naselja,"
      +"        t2.sifra_opcine ,"
      +"        t3.nazopc      "
			+"     from tulican  t1,"
			+"          tnaselje t2,"
			+"          topcine  t3"
			+"     where t1.sifra_naselja = t2.sifra_naselja"
  		+"    and t2.sifra_opcine  = t3.sifopc        "
  		+ w_where;

	    // sql
	    Statement stmt = con.createStatement();
	    ResultSet rs = stmt.executeQuery(sql);

	    // row values
	    String w_sifuli = " ";
	    String w_nazuli = " ";
	    String w_sifnas = " ";
	    String w_naznas = " ";
	    String w_sifopc = " ";
	    String w_nazopc = " ";
			Table datatable;
			Cell cell;
			// pageheader
			PageHead();

	 	  while (rs.next()) {
	 	  	// street data
	 	    w_sifuli = Fun.myGetString(rs, "sifra_ulice");
	 	    w_nazuli = Fun.myGetString(rs, "naziv_ulice");
	 	    w_sifnas = Fun.myGetString(rs, "sifra_naselja");
	 	    w_naznas = Fun.myGetString(rs, "naziv_naselja");
	 	    w_sifopc = Fun.myGetString(rs, "sifra_opcine");
	 	    w_nazopc = Fun.myGetString(rs, "nazopc");

		    // row
	 			datatable = getTable();
	 			datatable.setOffset(0.0f);
		    cell = new Cell(new Phrase(w_sifuli,cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazuli,cour10));
			 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 	datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifnas,cour10));
			 	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 	datatable.addCell(cell);

			 	cell = new Cell(new Phrase(w_naznas,cour10));
			 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 	datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifopc,cour10));
			 	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 	datatable.addCell(cell);

			 	cell = new Cell(new Phrase(w_nazopc,cour10));
			 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 	datatable.addCell(cell);

			 	// When the row would overflow, a new page and its heading are added first, so the
			 	// row always appears under a fresh heading.
			 	if (!writer.fitsPage(datatable)) {
			 		document.newPage();
			 		// page header
			 		PageHead();
		    }


		    document.add(datatable);
	 	  }
	  	// Reached only after every row was written; an exception jumps to the catch and these stay
	  	// open.
	  	rs.close();
	    stmt.close();
  	} catch (Exception e) {
    	e.printStackTrace();
	  }

  }


  /**
   * Six columns with relative widths 5:30:8:30:8:20 (total 101) across 100% of the usable width,
   * e.g. the street name gets 30/101, about 29.7%. getTableZaglavlje1 uses identical widths so
   * headings line up with data; zero padding and no borders keep rows tight.
   */
  private Table getTable() throws BadElementException, DocumentException {
  	Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(0);
    float headerwidths[] = { 5, 30, 8, 30, 8, 20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
  }

  /**
   * Single full-width column for the title; the offset read from logoOfset sets the gap above it,
   * since the logo drawn by PageHead takes no room in the text flow.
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
   * Same column widths as getTable, but with thin top and bottom rules and 2 points of cell
   * spacing to set the headings apart from the data rows.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
  	Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = { 5, 30, 8, 30, 8, 20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		return datatable;
  }


  private void PageHead() {
  	try {
  		// Fonts are created again on each call because PageHead runs once per page.
  		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    	Font cour10b = new Font(wtimes, 10, Font.BOLD);
    	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
  		// Defaults for when the logo options do not parse; parsing stops at the first bad value,
  		// so e.g. a valid logoX with logoY "N/A" keeps the parsed width but the default height and
  		// position.
  		float a = 100, b= 50 , x = 400 , y = 790 ;
			try {
				a = Float.parseFloat(logoX);
			  b = Float.parseFloat(logoY);
			  x = Float.parseFloat(logoposX);
			  y = Float.parseFloat(logoposY);
			} catch (Exception e) {
	    	e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
      // scaleToFit shrinks the image to fit inside an a by b box while keeping its aspect ratio.
      jpeg.scaleToFit(a, b);
			// The transform draws the image at its scaled size with its lower-left corner at (x,
			// y) on the direct content layer, outside the document's text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Naslov
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Lista ulica", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
      // A non-empty filter is expected to contain "like", and the text from its first "like"
      // onward is shown, e.g. " and t1.naziv_ulice like 'A%'" prints "filter = like 'A%'".
      if (sql_where.compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("filter = "+sql_where.substring(sql_where.indexOf("like")), cour10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
      }
			document.add(tablenaslov);


      // header1
			Table zagtable1 = getTableZaglavlje1();
			// A 10-point offset separates the column headings from the title table above.
			zagtable1.setOffset(10.0f);
			Cell cellz = null;

    	// Code columns are right-aligned and name columns left-aligned, in the same order as the
    	// data cells Report0 adds.
    	cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra ul."), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase("Naziv ulice", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra nas."), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase("Naziv naselja", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra op\u0107."), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase("Naziv op\u0107ine", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
  	} catch (Exception e) {
    	e.printStackTrace();
	  }

  }



}
