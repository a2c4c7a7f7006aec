/*
 * Builds a PDF of blank inventory sheets for one store from stock, article and price tables, with
 * a printed price on each row and blank lines for the counted quantity and value. main loads
 * settings through IniXml, creates a temporary PDF file, attaches MyPageEvents for the footer and
 * calls Report0, which opens the connection, queries the rows and writes a one-row table per
 * article. PageHead redraws the title block and column header on each new page, and citaj_trgovinu
 * supplies the store name for it. The static document and writer and the instance fields w_* and
 * con are shared state that Report0, PageHead and the helpers read after main or Report0 set them.
 * When the document is closed, main closes the connection and hands the file path to Fun.run.
 */
package hr.obradex.mpvp.mp30p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp30p02_5 {
	
	/**
	 * Static, so every instance of the class shares this document and writer; main creates both
	 * before Report0 and PageHead add content to them.
	 */
	static Document document = null;
	static PdfWriter writer;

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
	 * Opened in Report0 and closed by main after the document is closed; if opening fails it stays
	 * null, and the first prepareStatement in Report0 throws, which Report0 rethrows as a
	 * RuntimeException.
	 */
	public Connection con;

	/**
	 * Prefix of the PDF file name; createTempFile puts a generated part between it and ".pdf".
	 */
	public String naziv_cjenika = "Invt_list_prazna_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int    w_artod=0;
	public int    w_artdo=0;
	public int    w_robod=0;
	public int    w_robdo=0;
	public int    w_sifpart=0;
	public int    w_random=0;
	public int    w_broj_stavaka=0;
	/**
	 * Page number printed in the Str column of the first sheet; w_strana starts from it and grows
	 * by one per page break.
	 */
	public int    w_pocetna_strana=1;
	public int    w_sort=1;
	public int    w_charsif=0;
	public int    w_stranas=0;
	public int    w_strana=0;
	/**
	 * Row number within the current page, restarted at 1 on every page break.
	 */
	public int    w_redbr=0;
	public int    w_sifart=0;
	public int    w_sifpor=0;
	public double w_kolinv=0;
	public double w_cijena=0;
	public double w_vriinv=0;
	public String w_nazart ="";
	public String w_sifartc="";
	public String w_jmjere=""; 
	public String w_nazmje=""; 
	public String w_naztrg=""; 
	public String w_naziv_kase="";
	public Double w_porez = new Double(0);
	public double k_porez=0;
	public String w_barcode="";
	
	public int    w_sifart_old = 0;
	public double w_sumas=0;
	
	public double wt_sumas=0;
	//// za nove kolone
	public double k1_mpvrijebez=0;
	public double k1_porvrije=0;
	public double k1_mpvrije=0;
	public double k2_mpvrijebez=0;
	public double k2_porvrije=0;
	public double k2_mpvrije=0;
	
	public double w_pstp=0;
	/**
	 * Row count for getPorezi; it stays 0 until getPorezi runs its count query.
	 */
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0;
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;

	// main
public void main(String[] args) {
	
	// args must hold at least 18 entries: 0 to 6 are kept as strings, 7 to 11 and 13 to 17 are
	// parsed as ints, and PageHead reads 12 as the date. A non-numeric value throws here, outside
	// any try, so main stops before anything is written.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
	w_artod=Integer.parseInt(args[7]);
	w_artdo=Integer.parseInt(args[8]);
	w_robod=Integer.parseInt(args[9]);
	w_robdo=Integer.parseInt(args[10]);
	w_sifpart=Integer.parseInt(args[11]);
	w_charsif=Integer.parseInt(args[13]);
	w_random=Integer.parseInt(args[14]);
	w_broj_stavaka=Integer.parseInt(args[15]);
	w_pocetna_strana=Integer.parseInt(args[16]);
	w_sort=Integer.parseInt(args[17]);


	// A failed load is only printed; each lookup below passes "N/A" as its fallback value.
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		// oops... couldn't do it successfully...
		ep.printStackTrace(); // oh well... can't find file
	}
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");	


	// pdfDirectory is joined with no separator, so it needs a trailing one; for "/out/" and
	// args[7] " 100" the name is "/out/Invt_list_prazna_-100.pdf". This name is kept only if
	// creating the temporary file below fails.
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_cjenika);

//Create a temporary file
	try {
		// createTempFile makes a new, uniquely named file in pdfDirectory, so repeated runs do not
		// overwrite earlier lists, and the canonical path then replaces sNameOfPdf.
		pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath(); }
	catch (Exception sqle)
	{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}	

	logoFile = IniXml.opcije.get("logoFile","N/A");	
	logoX = IniXml.opcije.get("logoX","N/A");
	logoY = IniXml.opcije.get("logoY","N/A");
	logoposX = IniXml.opcije.get("logoposX","N/A");
	logoposY = IniXml.opcije.get("logoposY","N/A");
	logoOfset = IniXml.opcije.get("logoOfset","N/A");
	fontpath = IniXml.opcije.get("fontpath","N/A");
	potpisfontpath =  IniXml.opcije.get("potpisfontpath","N/A");
	
	// Outside any try: a missing or non-numeric logoOfset ("N/A") throws here and ends main before
	// the PDF is opened.
	F_logoOfset=Float.parseFloat(logoOfset);
	
	// The writer and the page event must be set before document.open(), so that onOpenDocument
	// runs and creates the footer template that onEndPage draws on every page.
	try {
		// step 1: creation of a document-object
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		// step 2: we create a writer that listens to the // document and
		// directs a PDF-stream to a file
		writer = PdfWriter.getInstance(document, new FileOutputStream(
				sNameOfPdf));
		
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
	
		document.addAuthor("Acme Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Inv. lista prazna"));
		// step 3: we open the document
		document.open();
		// Report0 opens con itself, so con can only be closed after it returns.
		Report0(args);
		// close of document
		
		document.close();
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// pokreni cjenik
		String[] ppp={sNameOfPdf};
		// Called only after document.close(), so the file it receives is complete.
		Fun.run(ppp);

	} catch (Exception e) {
		// con may still be null if Report0 failed before connecting.
		if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		e.printStackTrace();
	}
}
// main kraj

// Ispis liste inventure
private void Report0(String[] args) {

	try {

		// Parses the same arguments again, so Report0 depends only on args and not on main having
		// set these fields.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_artod=Integer.parseInt(args[7]);
		w_artdo=Integer.parseInt(args[8]);
		w_robod=Integer.parseInt(args[9]);
		w_robdo=Integer.parseInt(args[10]);
		w_sifpart=Integer.parseInt(args[11]);
		w_charsif=Integer.parseInt(args[13]);
		w_random=Integer.parseInt(args[14]);
		w_broj_stavaka=Integer.parseInt(args[15]);
		w_pocetna_strana=Integer.parseInt(args[16]);
		w_sort=Integer.parseInt(args[17]);

		// pravljenje konekcije
		try { 
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for the URL below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
		
			// KONEKCIJA JE KREIRANA
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Embedding the configured font with the CP1250 encoding lets Central European characters
		// print; this base font feeds all three fonts below.
		BaseFont wtimes = BaseFont.createFont(fontpath,
				BaseFont.CP1250, BaseFont.EMBEDDED);
		
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 12, Font.BOLD);
		
		String filter_partner="";

		// Keeps only articles that have a tprista_mp row with nonzero quantity for the given
		// partner; its four placeholders come after the seven of the main query and are bound in
		// that order below.
		if ( w_sifpart > 0 ) {
			filter_partner = " and   t1.sifart in "+ 
			                 " ( select distinct(t9.sifart) "+
				             " from  tprista_mp t9"+
	                         " where t9.poduzece = ?"+
		                     " and   t9.godpri   = ?"+
			                 " and   t9.siftrg   = ?"+
			                 " and   t9.sifpart  = ?"+
			                 " and   t9.kolicina  <> 0 "+
			                 " )      ";
		}
		
		// Sorts by result column positions, 1 being sifart and 3 sifrogr: by article then group,
		// or group then article when w_sort is 2; any other value uses the first order.
		String sortirati=" order by 1,3 ";
		if(w_sort==2) sortirati=" order by 3,1 ";
		
		
		// One row per stock record of the store and year within the article and group ranges; a
		// missing price gives a null cijena1, which myGetDouble turns into 0.
		String sql  = (  "select "+
		               "  t1.sifart "+
		               ", t2.sifpor "+
		               ", t2.sifrogr"+
		               ", t2.nazart "+
		               ", t2.sifartc"+
		               ", t2.jmjere "+
		               ", t3.datpri "+
		               ", t3.cijena1 "+
		               
				   " from tzalihe_mp t1 "+
		           " left join tartikli t2 on "+
		           "      t1.poduzece = t2.poduzece and "+
		           "      t1.sifart   = t2.sifart   "+
		           "  left join tcijene t3 on "+
			       "      t1.poduzece = t3.poduzece and "+		               
			       "      t1.siftrg   = t3.siftrg   and "+
		           "      t1.sifart   = t3.sifart   "+
		           
				   " where t1.poduzece = ?"+
				   " and   t1.siftrg   = ?"+
				   " and   t1.godzal   = ?"+
				   " and   t1.sifart  between ? and ?"+
				   " and   t2.sifrogr  between ? and ?"+
				   filter_partner +
				   "  "+
				   sortirati
				);
			
				   Fun.MyDebug(sql);;

		
		// Placeholders are bound in query order; the partner filter takes company, year, store,
		// partner, which differs from the store-before-year order of the main query.
		PreparedStatement stmt = con.prepareStatement(sql);
		int p = 1;
		stmt.setString(p++, w_poduzece.trim());
		stmt.setString(p++, w_trgovina.trim());
		stmt.setString(p++, w_godina.trim());
		stmt.setInt(p++, w_artod);
		stmt.setInt(p++, w_artdo);
		stmt.setInt(p++, w_robod);
		stmt.setInt(p++, w_robdo);
		if ( w_sifpart > 0 ) {
			stmt.setString(p++, w_poduzece.trim());
			stmt.setString(p++, w_godina.trim());
			stmt.setString(p++, w_trgovina.trim());
			stmt.setInt(p++, w_sifpart);
		}
		ResultSet rs = stmt.executeQuery();

		// SADA NAPRAVI FORMATE
		PageHead(args);
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

		w_strana       = w_pocetna_strana;
		w_stranas      = 1;
		w_redbr        = 0;

	  	 // This first table is empty; it only serves the fit check of the first pass, and each
	  	 // later pass checks the previous row's table.
	  	 Table datatable = getTable();
		 while (rs.next()) {

			 w_redbr++;
			 w_sifart = myGetInt( rs,"sifart" );
			 w_sifpor = myGetInt( rs,"sifpor" );			
			 w_cijena = myGetDouble( rs,"cijena1" );
			 String d_dat="";
			 try {
				 // datpri is read as year in characters 0 to 3, month in 5 to 6 and day from 8 on,
				 // then rearranged to day-month-year; a null or short value makes substring throw,
				 // and d_dat stays empty.
				 String ddd = Fun.myGetString( rs,"datpri");
				 String dday = ddd.substring(8);
				 String dmonth = ddd.substring(5,7);
				 String dyear = ddd.substring(0,4);
				 String novi_datum = dday+"-"+dmonth+"-"+dyear ;
				 d_dat = novi_datum;
			 } catch (Exception e) {}
			 // Iznosi_old receives the price, the parsed date and the year, and its result
			 // replaces w_cijena before printing.
			 double x_euro=Iznosi_old.Iznosi_old(w_cijena, Fun.myTo_Date(d_dat),Integer.parseInt(w_godina) );
			 w_cijena=x_euro;	
			 
			 w_nazart = myGetString( rs,"nazart" );
			 w_sifartc = myGetString( rs,"sifartc" ).trim();
			 w_jmjere = myGetString( rs,"jmjere" );
			 

			// If the last row's table no longer fits with 50 points to spare, the page is closed
			// with a subtotal row, a new page gets the header, and the current row becomes row 1
			// of that page; w_redbr was already raised above, so setting 1 here numbers it
			// correctly.
			if ( !writer.fitsPage(datatable, 50) ) { 
				// ubacuj ukupno na svaku stranu
				Table zagtable2 = getTableZaglavlje2();
				Cell cellz2 = new Cell(new Phrase(" ", cour10b));
				
				cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				
				cellz2 = new Cell(new Phrase("_______________", cour10));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				
				// Offset 0 places the subtotal directly under the last row.
				zagtable2.setOffset((float) 0);
				document.add(zagtable2);

				document.newPage();
				PageHead(args);
				w_strana++;
				w_redbr=1;
				}
			 
			   // A fresh nine-column table holds just this row; the widths match the header table
			   // so the columns line up.
			   datatable = getTable();
			   datatable.setOffset(0);
			   
				Cell cell=null;

				cell = new Cell(new Phrase("" + (w_strana), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + (w_redbr), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + (w_sifart), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When w_charsif is 1 the name is prefixed with the character code and a dash,
				// e.g. "A12-" before the name.
				if(w_charsif == 1) {
					cell = new Cell(new Phrase("" + (w_sifartc)+"-" +
							           Fun.Convert(w_nazart.trim()), cour10));
					}
				else
				{
					cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase("" + (w_sifpor), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_jmjere, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				
				// An underline the counter fills in by hand with the counted quantity.
				cell = new Cell(new Phrase("____________", cour10));				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Blank line for the hand-written value, quantity times price.
				cell = new Cell(new Phrase("_______________", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				document.add(datatable);
					
		 }

	// ukupno za zadnju stranu 
		Table zagtable2 = getTableZaglavlje2();
		Cell cellz2 = new Cell(new Phrase(" ", cour10b));
		cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz2);


		cellz2 = new Cell(new Phrase("_______________", cour10));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz2);
		zagtable2.setOffset((float) 0);
		
		
		document.add(zagtable2);
		
		// plus jedna strana 
		// na koju doda ukupno
		
	 	document.newPage();
		PageHead(args);

		zagtable2 = getTableZaglavlje2();
		// This -10 is replaced by the offset of 20 set before the table is added.
		zagtable2.setOffset((float) -10);
	
		cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz2);


		cellz2 = new Cell(new Phrase("_______________", cour10));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz2);
		
		zagtable2.setOffset((float) 20);
		
		// A header-only page could still be too full for the total, in which case one more page
		// with a header is started.
		if ( !writer.fitsPage(zagtable2) ) { 
			document.newPage();
			PageHead(args);
		}			
		document.add(zagtable2);
		
		 // An empty one-cell table whose cell border draws a rule below the total.
		 Table crta = getTableCrta();
		 Cell cellz = new Cell(new Phrase("", cour8));
		 crta.addCell(cellz);
		 crta.setOffset((float) -15);
		 document.add(crta);
		
		rs.close();
		stmt.close();
	
	} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so main's catch closes the connection and prints the error instead of
			// opening the file.
			throw new RuntimeException(e);
		}

	}
// Report0
	
private Table getTable() throws BadElementException,DocumentException {

		// sve u tabelu
	 	int a=9;
	 	// Nine relative column widths, summing to 108, stretched over the full page width;
	 	// getTableZaglavlje1 uses the same widths so data and header columns align.
	 	Table datatable = new Table(a);				       
		datatable.setPadding(0);
		datatable.setSpacing(3);
	
	float[] headerwidths = { 6, 5 , 9 , 31 , 6 , 8 , 14 , 12 , 17 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
private Table getTableNaslov() throws BadElementException,DocumentException {

		// sve u tabelu
	 	int a=1;
	 	Table datatable = new Table(a);				       
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		// PageHead sets its own offset on each title table after creating it, so this value is
		// replaced there.
		datatable.setOffset(F_logoOfset);
		
	float[] headerwidths = { 100 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
private Table getTableZaglavlje1() throws BadElementException,DocumentException {

		// sve u tabelu
	 	int a=9;
	 	Table datatable = new Table(a);				       
		datatable.setPadding(0);
		datatable.setSpacing(3);
	
	float[] headerwidths = { 6, 5 , 9 , 31 , 6 , 8 , 14 , 12 , 17 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Border flags follow iText's Rectangle constants, TOP 1 and BOTTOM 2, so 3 draws lines
		// above and below the header.
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
	
		return datatable;
	}
	
private Table getTableZaglavlje2() throws BadElementException,DocumentException {

		// sve u tabelu
	 	int a=2;
	 	Table datatable = new Table(a);				       
		datatable.setPadding(0);
		datatable.setSpacing(6);
	
	// Two relative widths, 90 and 18: a wide label cell and a narrower cell for the blank total
	// line.
	float[] headerwidths = { 90, 18 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		// Flag 1 is TOP, drawing a line above the subtotal and total rows.
		datatable.setBorder(1);
		datatable.setDefaultCellBorder(1);
	
		return datatable;
	}
	
private Table getTableCrta() throws BadElementException,DocumentException {

		// sve u tabelu
	 	int a=1;
	 	Table datatable = new Table(a);				       
		datatable.setPadding(1);
		datatable.setSpacing(0);
	
	float[] headerwidths = { 100 };
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		// Flag 2 is BOTTOM, so the empty cell draws only a line beneath it.
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);

		datatable.setBorderWidth((float) 0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

/**
 * Redraws the title, article range, store line and column header at the current position; any
 * exception is printed and the header may stay partly drawn. args[12] must be a date with day in
 * characters 0 to 1, month in 3 to 4 and year from 6, printed as day.month.year.
 */
private void PageHead(String[] args) {

	// Stavi header na svaku stranicu
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		// Queries the store name again on every page; the second call below repeats the same
		// query.
		citaj_trgovinu();

		String ddd = args[12].trim();
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
		Table tablenaslov = getTableNaslov();

		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurne liste prazne na dan "+dday+"."+dmonth+"."+dyear+"."), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);		
		tablenaslov.setOffset((float) -20);
		document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);		
		tablenaslov.setOffset((float) -10);
		document.add(tablenaslov);		

		citaj_trgovinu();
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset((float) -10);
		document.add(tablenaslov);
		
		Table zagtable1 = getTableZaglavlje1();
		Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Str"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv \n" +
					                        "artikala"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Inventurna\n" +
		                                            "količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Maloprod.\n" +
                                                       "cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Inventurna\n" +
                                                  "vrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
					
			// Offset 10 leaves space between the store line and the column header.
			zagtable1.setOffset((float) 10);
			document.add(zagtable1);
			
			// Kraj header-a
		} catch (Exception e) {
			e.printStackTrace();
		}	

}

/**
 * Draws the page footer: a small signature at the left and "Strana N  /  " right-aligned so it
 * ends at x 534, followed by a 50×50 template filled with the page total only when the document
 * closes.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Helvetica is a built-in font, so nothing is embedded; on an exception the fields
            // stay unset.
            bf = BaseFont.createFont("Helvetica",BaseFont.WINANSI, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException e) {
        } catch (IOException e) {
        }        
    }

    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();

        String potpis = "Acme Soft";
        cb.setFontAndSize(bf,4);
        // Coordinates are points from the bottom-left corner of the page: the signature is centred
        // at x 24, y 14.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14 , 0);

        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        // The template sits right after the text, so the total written into it later appears after
        // the slash on every page.
        cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer's page number is one past the last page, so subtracting 1 gives the
        // total page count.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
}

	// Traži u bazi naziv trgovine
	private boolean citaj_trgovinu() {

		try {

		// Joins the store to its partner to get the partner's name; only the first row is used.
		String sql = ("select t1.poduzece, "+
				       "       t1.siftrg ,  "+
		               "       t1.sifpart , "+ 
		               "       t2.nazpart1  "+
		               "   from ttrgovin t1 ,tpartner t2"+
		               " where t1.poduzece = ?"+
		               " and   t2.poduzece = ?"+
		               " and   t1.siftrg   = ?"+
		               " and   t1.poduzece = t2.poduzece " +
		               " and   t1.sifpart = t2.sifpart " +  
		               " order by 1,2");
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();;

		if (rs.next()) {
			// Names of 35 characters or more are cut to 35; a shorter name makes substring throw
			// and is then kept whole.
			try { w_naztrg = rs.getString(4).substring(0,35);;
			} catch (Exception sqle) {
				w_naztrg = rs.getString(4);
			}
			
		}
		else { w_naztrg ="Trgovina misteriozno nestala!";}
	    
		rs.close();
		stmt_read.close();
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Returns true in every case, including when the query fails and w_naztrg keeps its
		// previous value.
		return true;
	}

	/**
	 * Returns 0 both for SQL NULL and when reading the column throws.
	 */
	protected int myGetInt(ResultSet oRs,String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull())
				rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	protected double myGetDouble(ResultSet oRs,String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull())
				rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Returns "" for SQL NULL but null when getString throws, so callers that trim the result need
	 * the column to exist.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString( val );
			if ( oRs.wasNull() ) rs = "";
		} catch (Exception e) {
		}
		return rs;
	}
	
	protected String myGetString(ResultSet oRs, int val) {

		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	}
	
	/**
	 * Same as myGetString by index, but SQL NULL becomes "0".
	 */
	protected String myGetStringD(ResultSet oRs, int val) {

		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "0";
		} catch (Exception e) {
		}
		return rs;
	}

public Object[][] getPorezi() {
	
	// Procitaj sve poreze za ovoga poduzeca i vrati 
    // u tablicni oblik
	// kolone su:  sifpor, nazpor i tri nule
	
	double a=0;
	
//  redovi se rade dinamicki 
	Object[][] results = new Object[wbrojac][5];
	// Until the count below succeeds, results is sized from the current wbrojac, which is 0 on the
	// first call; that array is returned if a query fails.
	try {
	
	String sql  =(
				 "select sifpor, nazpor "+
				 "  from tporez "+
				 " where  poduzece = ?" +
				 " order by sifpor "
		    		);
			    		
	String sql_count  =("select count(*) from tporez "+
				        " where  poduzece = ?" 
			           		);
		
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	ResultSet rs = stmt_read.executeQuery();
	PreparedStatement stmt_count = con.prepareStatement(sql_count);
	stmt_count.setString(1, w_poduzece.trim());
	ResultSet rs1 = stmt_count.executeQuery();
	rs1.next();
	// A separate count query sizes the array before the rows are read.
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();
	results = new Object[wbrojac][5];
	
	int i=0;
	for (i=0;i<wbrojac;i++) {
		// Stops early if fewer rows arrive than were counted, leaving the remaining entries null.
		if ( !rs.next() ) break ;
			// Each row holds the sifpor parsed as an Integer, the name cut to 30 characters, or
			// whole if shorter, and three Double zeros.
			results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));
			try {
				results[i][1] = rs.getString(2).substring(0,30);
			}
			catch (Exception sqle)
			{
				results[i][1] = rs.getString(2);
			}
			
			results[i][2]= new Double(a);
			results[i][3]= new Double(a);
			results[i][4]= new Double(a);
													}
	rs.close();
	stmt_read.close();
	
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return results;
}
}
