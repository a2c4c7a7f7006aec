/*
 * Builds a PDF recap of pay per employee for one company over a range of pay periods, grouped by
 * organisational unit. main loads settings through IniXml, creates the output file and the
 * PdfWriter, then calls Report0, which opens the database connection, draws the logo and walks the
 * main query one employee row at a time. For each row, the helper queries fill tax, allowance,
 * deduction, non-taxable and extra-hour figures, one table row is written, and the amounts are
 * added to per-unit s_ sums. When the unit changes, the previous unit's subtotal is printed, moved
 * into the report-wide t_ totals and zeroed. The end of the report prints the last subtotal and
 * the grand total. Nearly all state lives in instance fields shared by these methods, so they must
 * be called in the order Report0 uses.
 */
package hr.obradex.ug.ug20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ug20p10_1 {

  /**
   * Static, so every instance shares the same document and writer. main assigns both before any
   * output method runs, and every table, page break and fitsPage check goes through them.
   */
  static Document document = null;
  static PdfWriter writer;
  /**
   * Connection and layout settings copied from IniXml.opcije in main, with "N/A" passed as the
   * fallback value for each key.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = ""; //pdf direktorij filea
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
  /**
   * Parsed from logoOfset in main. getTableNaslov uses it as the space above each title table.
   */
  float F_logoOfset = 0.0f;
  
/**
 * Opened in Report0 and reused by every helper query. main closes it after the document is closed.
 */
Connection con;
/**
 * Used as the temp-file prefix and in the fallback file name. The printed title in PageHead is a
 * separate literal.
 */
String naziv_liste = "Rek. place po radnicima";
/**
 * Hold args[0] to args[6] as strings. Of these, only w_poduzece is bound into the queries, as the
 * company key.
 */
String w_poduzece = "0";  
String w_nivo = "0";
String w_skladiste = "0";
String w_trgovina = "0";
String w_godina = "0";
String w_status = "0";
String w_operater = "0";

/**
 * Running row number within the current unit. Report0 resets it to 0 when a new unit starts.
 * w_godobr and w_mjeobr are filled by Procitaj_Period for the page title.
 */
int brojac_rad = 0;
int w_godobr   = 0;
int w_mjeobr   = 0;

/**
 * Lower and upper pay-period bounds from args[8] and args[9]. Every query filters brobrad between
 * them, and Procitaj_Period uses only the lower one.
 */
private String wbrobradod = "0";
private String wbrobraddo = "0";

/**
 * The s_ fields are the current unit's sums, added to by each employee row. The t_ fields are
 * grand totals, which grow only when a unit is closed, so they lag behind the printed rows until
 * the end of Report0.
 */
private double s_netizn   = 0;
private double t_netizn   = 0;
private double s_brutizn  = 0;
private double t_brutizn  = 0;
private double t_koef     = 0;
private double s_koef     = 0;
private double s_neto1    = 0;
private double t_neto1    = 0;
private double s_naknada  = 0;
private double s_obustave = 0;
private double t_naknada  = 0;
private double t_obustave = 0;

/**
 * Per-employee values. w_sifrad is set from each main-query row before the helper queries bind it,
 * and stim_minuli overwrites w_minuli and w_stimul for each employee.
 */
double w_minuli  = 0;
double w_stimul  = 0;
int    w_sifrad  = 0;


/**
 * Reads args[0] to args[6] outside any try, so fewer than seven arguments end the run with an
 * exception before anything is created.
 */
public void main (String[] args) {
	
    w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];

	
	// A failure here is only printed, and the later lookups then fall back to "N/A".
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

	// filename.pdf
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	// kreiranje tmp filea
	File pdffile3 = new File(pdfDirectory);
	// The plain name is replaced on success. The fallback path above only lands inside
	// pdfDirectory if that setting ends with a path separator.
	File pdffile1 = new File(naziv_liste);
	try {
	  // createTempFile inserts generated characters between prefix and suffix, so every run writes
	  // a new file in pdfDirectory. If it fails, the pdfDirectory + name + ".pdf" path built above
	  // is used.
	  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	  // The canonical path is what the PdfWriter writes to and what Fun.run receives.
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

	// Runs outside any try, so a logoOfset that is not a number (including the "N/A" default) ends
	// main before the PDF is created.
	F_logoOfset = Float.parseFloat(logoOfset);

    // This catch also receives the RuntimeException thrown by Report0. In that case
    // document.close, con.close and Fun.run are all skipped and the error is only printed.
    try {

        
              
    	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
    	// fitsPage checks in Report0 and the helpers measure against this area.
    	document = new Document(PageSize.A4, 26, 26, 25, 25);
    	// The writer is bound to the document before open. Report0 later takes its direct content
    	// for the logo, and every helper calls fitsPage on it.
    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        //Page events for the A4 layout.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        //Adding event to Writer for capturing page changes.
        writer.setPageEvent(events);

    	document.addAuthor("Primjer d.o.o.");
    	document.addCreator("Od.java ver. 1.00");
    	document.addSubject("Rek. place po radnicima");

    	// The document must be open before Report0 adds content. It is closed before Fun.run so
    	// the file is complete when it is handed on.
    	document.open();
    	Report0(args);
    	document.close();
    	
    	try {
    		// con is only set inside Report0, so it is closed here after the report has finished.
    		con.close();
    	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    	}
    	
    	// Fun.run is given the finished file path as a one-element array.
    	String[] ppp = { sNameOfPdf };
    	Fun.run(ppp);

	} catch (Exception e) {
      e.printStackTrace();
    }
    		
}

/**
 * Fills the opened document with the whole report. Any exception reaching its outer catch is
 * printed and rethrown as a RuntimeException, which main then catches.
 */
private void Report0(String[] args) {
  try {

	  w_poduzece   = args[0];
	  w_nivo       = args[1];
	  w_skladiste  = args[2]; 
	  w_trgovina   = args[3]; 
	  w_godina     = args[4]; 
	  w_status     = args[5]; 
	  w_operater   = args[6]; 
	  // Report0 reads args[8] and args[9], and PageHead reads args[12], so the caller must pass at
	  // least 13 arguments. The period bounds are bound as strings in every query.
	  wbrobradod   = args[8];
	  wbrobraddo   = args[9];
	  
	  String strsql = "";

	  try {
		//  driver
		String sDriver = dbDriver;
		// Loading the driver class named in the settings lets DriverManager find a driver for
		// dbUrl.
		Class.forName (sDriver).newInstance ();
		// If loading the driver or connecting fails, the error is only printed, and the first
		// prepareStatement in Report0 then ends the report through the outer catch.
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	  }

	// With fontpath left at "N/A", createFont throws and the report ends through the outer catch.
	// PageHead and the total printers create the same font again on each call.
	BaseFont wtimes;
	// Cp1250 with embedding, so Croatian letters such as š and ć display in any viewer.
	wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	Font cour08 = new Font(wtimes, 8, Font.NORMAL);
	
	// Direct content draws at absolute page coordinates and is used here only for the logo.
	PdfContentByte cb = writer.getDirectContent();
	
    // Defaults used for any logo setting that is missing or not a number.
    float logoWidth = 100.0f;
    float logoHeight = 50.0f;
    float logoPosXValue = 400.0f;
    float logoPosYValue = 790.0f;
    // The values are parsed in order. One that fails leaves it and every later value at its
    // default, while earlier ones keep their parsed values.
    try {
      logoWidth = Float.parseFloat(logoX);
      logoHeight = Float.parseFloat(logoY);
      logoPosXValue = Float.parseFloat(logoposX);
      logoPosYValue = Float.parseFloat(logoposY);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A missing or unreadable logoFile throws here and ends the report through the outer catch.
    Image jpeg = Image.getInstance(logoFile);
    // scaleToFit keeps the aspect ratio inside logoWidth × logoHeight. The image is drawn at
    // absolute page coordinates, outside the document flow.
    jpeg.scaleToFit(logoWidth, logoHeight);
    // The matrix scales the image to its fitted size and puts its lower-left corner at
    // (logoPosXValue, logoPosYValue). This code runs once, so it draws the logo only on the first
    // page.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue, logoPosYValue);
	
	// Sums hours, net and gross per employee from tradsat_ug over the period range, with the unit
	// from torgjed and the coefficient brbod from tradmje_ug. The where conditions on t2 and t3
	// discard rows where those left joins matched nothing, so only employees with hours in the
	// range and a level-50 unit appear.
	strsql = 
								    "select t2.sifrad        ," +
								    "       t1.prezime       ," +
								    "       t1.ime           ," +
								    "       t1.mjezad        ," +
								    "        t3.vlasnik      ," +
								    "        t4.brbod         ," +
								    "       sum(t2.brsat) as brsat ," +
								    "       sum(t2.netizn) as netizn ," +
								    "       sum(t2.brutizn) as brutizn" +
								    "    from tradniko_ug t1 " +
								    " left join tradsat_ug t2 on " +
								    "                                                               t1.poduzece  = t2.poduzece and " +
								    "                                      t1.sifrad   = t2.sifrad                    " +
								    "       left join torgjed     t3 on                             " + 
								    "                                                               t1.poduzece  = t3.poduzece and " +
								    "                                      t1.mjezad    = t3.siforgj        " +
								    "        left join tradmje_ug     t4 on                            " + 
								    "                                                               t1.poduzece  = t4.poduzece and " +
								    "                                      t1.sifram    = t4.sifram " +
								    " where t1.poduzece  = ? " +
								    "      and t2.brobrad  between ? " +
								    "     and ? " +
								    "     and t3.nivoorg = 50 "  +
								    " group by t2.sifrad,t1.prezime,t1.ime,t1.mjezad,t3.vlasnik,t4.brbod" +
								    " order by t3.vlasnik,t2.sifrad";

		
    // stmt holds the per-employee tneto_ug query and is replaced on each row. stmt1 runs the main
    // query once.
    PreparedStatement stmt = null;  
	PreparedStatement stmt1 = con.prepareStatement(strsql);
	stmt1.setString(1, w_poduzece);
	stmt1.setString(2, wbrobradod);
	stmt1.setString(3, wbrobraddo);
	ResultSet rs = stmt1.executeQuery();
	ResultSet rs1 = null;

	String w_prezime = "";
	String w_ime = "";
	double w_brsat = 0;
	double w_netizn = 0;
	double w_brutizn = 0;
	int    w_vlasnik = 0;
	double w_porez = 0;
	double w_prirez = 0;
	double w_sporeizno = 0;
	double w_obustave = 0;
	double w_neto1 = 0;
	double w_naknada = 0;
	double w_brbod = 0;
	
	// Grouped thousands with exactly two decimals, using the default locale's separators. For
	// example, 1234567.5 becomes 1,234,567.50 with an English locale.
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	
	// Must run before the first PageHead, which prints w_mjeobr and w_godobr in the title.
	Procitaj_Period();
	PageHead(args);
	// old_vlasnik holds the unit of the previous row, and prvi_prolaz marks that no unit header
	// has been printed yet.
	Cell cell =  null;
	Table datatable = null;
	int old_vlasnik = 0;
	boolean prvi_prolaz = true;
	
    while (rs.next()) {

    // Must be set before izracun_netobez, stim_minuli and the tneto_ug query, which all bind
    // w_sifrad.
    w_sifrad   = Fun.myGetInt(rs,"sifrad");  
  	w_prezime  = Fun.myGetString(rs,"prezime");
  	w_ime      = Fun.myGetString(rs,"ime");
  	w_brsat    = Fun.myGetDouble(rs,"brsat");
  	w_netizn   = Fun.myGetDouble(rs,"netizn");
  	w_brutizn  = Fun.myGetDouble(rs,"brutizn");
  	w_vlasnik  = Fun.myGetInt(rs,"vlasnik");
    w_brbod    = Fun.myGetDouble(rs,"brbod");
  	
    
    // Grouping only works because the main query is ordered by t3.vlasnik, then t2.sifrad.
    // old_vlasnik starts at 0, so leading rows with vlasnik 0 get no unit header and prvi_prolaz
    // stays true until a non-zero unit appears.
    if (w_vlasnik != old_vlasnik){
  		if (prvi_prolaz) {
  			prvi_prolaz = false;
  		    ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
  		    old_vlasnik = w_vlasnik;
  		} else {
  			// Close the previous unit: print its subtotal row, add its subtotals to the grand
  			// totals, then zero them, in that order. Zeroing first would drop the unit from the
  			// grand total.
  			ispis_kraja_oj(args);
  			
			document.newPage();

            PageHead(args);
  		    ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
  		    old_vlasnik = w_vlasnik;
  		    brojac_rad = 0;
  		    // uvecavanje ukupnih vrijednosti 
  		    t_brutizn  += s_brutizn;
  		    t_netizn   += s_netizn; 
  		    t_neto1    += s_neto1;
  		    t_naknada  += s_naknada;
  		  t_obustave += s_obustave;
  		  t_koef     += s_koef;

  		    // postavljanje suma na nulu
  		    s_brutizn  = 0;
		    s_netizn   = 0; 
  		    s_neto1    = 0;
  		    s_naknada  = 0;
  		  s_obustave = 0;
  		  s_koef     = 0;  		  
  		}
  	}
    // citanje poreza, naknada i obustava radnika
      
    strsql = "select  poreizno ,  pririzno,   naknada,  sporeizno,  obustave " +
              " from tneto_ug " +
              " where poduzece =  ? and brobrad between ? and ?" +
              " and sifrad = ?";

    // One statement is reused per employee, closing the previous one before preparing again.
    if (stmt != null) {
      stmt.close();
    }
    // Fetches this employee's income tax, surtax, allowance, special tax and deductions for the
    // same company and period range.
    stmt = con.prepareStatement(strsql);
    stmt.setString(1, w_poduzece);
    stmt.setString(2, wbrobradod);
    stmt.setString(3, wbrobraddo);
    stmt.setInt(4, w_sifrad);
    rs1 = stmt.executeQuery();
    
    // Both helpers read w_sifrad, so they must run after it is set from the current row.
    double w_neto_bez = izracun_netobez();
    
    stim_minuli();
    
    // If tneto_ug has several rows, the last one wins. If it has none, w_porez, w_prirez, w_naknada,
    // w_obustave and w_sporeizno keep the previous employee's values, because they are declared
    // outside the row loop.
    while (rs1.next()) {
  	  w_porez = Fun.myGetDouble(rs1,"poreizno");
  	  w_prirez = Fun.myGetDouble(rs1,"pririzno");
  	  w_naknada = Fun.myGetDouble(rs1,"naknada");
  	  w_obustave = Fun.myGetDouble(rs1,"obustave");
  	  w_sporeizno = Fun.myGetDouble(rs1,"sporeizno");  
    }
    
    // Skidanje ne oporezivog za bruto
    w_brutizn = w_brutizn - w_neto_bez;
    // Neto za isplatu za mjesec
    w_neto1 = w_netizn  - w_porez - w_prirez - w_sporeizno;
      
    brojac_rad += 1;
    
    // Sums are taken after the adjustments above, so a unit subtotal matches the printed rows.
    s_brutizn  += w_brutizn;
	s_netizn   += w_netizn; 
    s_neto1    += w_neto1;
    s_naknada  += w_naknada;
    s_obustave += w_obustave;
    s_koef     += w_brbod;
  	
	// Kreiranje tablice       
	datatable = getTable();
	
	datatable.setOffset(0);
	
    // Ispis RB
	cell = new Cell(new Phrase(brojac_rad + "", cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell); 

	// Ispis sifre
	cell = new Cell(new Phrase(w_sifrad + "", cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	  
	// Ispis prezimena
	cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour08));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	datatable.addCell(cell);
	
	// ispis koef
	cell = new Cell(new Phrase(fiznos.format(w_brbod),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	  
    // Ispis satnice
	cell = new Cell(new Phrase(w_brsat-w_minuli-w_stimul + "" , cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
   
 	// Ispis minulih radova
	cell = new Cell(new Phrase(fiznos.format(w_minuli),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
 	// Ispis stimulacije
	cell = new Cell(new Phrase(fiznos.format(w_stimul),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
	//Ispis bruto iznosa
	cell = new Cell(new Phrase(fiznos.format(w_brutizn),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// Ispis neto place
	cell = new Cell(new Phrase(fiznos.format(w_netizn),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// Ispis neto place - KONACNO - NETO PLACA - POREZ
	cell = new Cell(new Phrase(fiznos.format(w_neto1),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// Ispis naknade
	cell = new Cell(new Phrase(fiznos.format(w_naknada),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// ispis ukupno
	cell = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// Ispis obustava
	cell = new Cell(new Phrase(fiznos.format(w_obustave),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
	// Ispis - KONACNO - neto placa - obustave
	cell = new Cell(new Phrase(fiznos.format(w_neto1+w_naknada-w_obustave),cour08));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
			
	// A row that would not fit starts a new page and reprints the page header first, so every page
	// carries the title and column headings above its rows.
	if (!writer.fitsPage(datatable,0.0f)) {			 
		document.newPage();
	    PageHead(args);
	}	
  	
	document.add(datatable);

}

	  
// Runs even when the query returned no rows, and then prints a zero subtotal and zero grand total.
// The last unit is never closed inside the loop, so its sums are added here.
ispis_kraja_oj(args); 
// uvecavanje ukupnih vrijednosti za zadnju jedinicu
t_brutizn  += s_brutizn;
t_netizn   += s_netizn;
t_neto1    += s_neto1;
t_naknada  += s_naknada;
t_obustave += s_obustave;
t_koef     += s_koef;
// Prints the t_ totals, which only now include the last unit.
ispis_ukupno(args);
rs.close();

if (stmt != null) {
  stmt.close(); 
}
return;

}
catch (Exception e) {
  e.printStackTrace();
  // Wrapping lets main see the failure, and main then skips closing and handing on the file.
  throw new RuntimeException(e);
}

}

/**
 * 14 columns whose relative widths sum to 98. The data rows, the page header and the subtotal rows
 * all rely on this same column layout to line up.
 */
private Table getTable() throws BadElementException, DocumentException {
   Table datatable = new Table(14);
   datatable.setPadding(0);
   datatable.setSpacing(2.5f);
   // Column order: row number, code, name, coefficient, hours, minuli, stimul, gross, net, net
   // minus tax, allowance, total, deductions, remaining. The heading row and each data row add
   // their 14 cells in this order.
   float headerwidths[] = { 2, 4, 16, 8, 4, 4, 4, 8, 8, 8, 8, 8, 8, 8 }; // percentage
   datatable.setWidths(headerwidths);
   // Wider than 100% of the text area, so the table extends slightly into the margins.
   datatable.setWidth(105); // percentage
   datatable.setAutoFillEmptyCells(true);
  
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
   datatable.setDefaultRowspan(1);
   return datatable;
}

/**
 * Same layout as getTable, used by the subtotal and grand-total rows. The widths must stay equal
 * to getTable's or the sums no longer sit under their columns.
 */
private Table getTable1() throws BadElementException, DocumentException {
   Table datatable = new Table(14);
   datatable.setPadding(0);
   datatable.setSpacing(2.5f);
   float headerwidths[] = { 2, 4, 16, 8, 4, 4, 4, 8, 8, 8, 8, 8, 8, 8  }; // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(105); // percentage
   datatable.setAutoFillEmptyCells(true);
  
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
   datatable.setDefaultRowspan(1);
   return datatable;
}

/**
 * One full-width column for the centred title lines above the column headings.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
   Table datatable = new Table(1);
   datatable.setPadding(1);
   datatable.setSpacing(0);
   // Pushes the title down by the configured logoOfset, below the logo drawn directly on the page.
   datatable.setOffset(F_logoOfset);
   float headerwidths[] = { 100 }; // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(100); // percentage
   datatable.setAutoFillEmptyCells(true);
  
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
   datatable.setDefaultRowspan(1);
   return datatable;
}

/**
 * Called at the start and after every forced page break, so it must only add content, never change
 * report state.
 */
private void PageHead(String[] args) {
	try {
		
		BaseFont wtimes;
		wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		Font cour08b = new Font(wtimes, 8, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		
		// args[12] selects the sort caption. A value of "1" chooses the employee-code wording, and
		// anything else the surname wording.
		String w_sort = args[12];
		
	    Table tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase("Rekapitulacija plaće po radnicima", cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    // Shows 0/ 0 if Procitaj_Period found no tparmobr_ug row for the first period.
	    cellnaslov = new Cell(new Phrase("Plaća za " + w_mjeobr + "/ " + w_godobr , cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    document.add(tablenaslov);
	    
	  if (w_sort.compareTo("1") == 0) {
		  cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour10));
	  } else{
		  cellnaslov = new Cell(new Phrase("Po prezimenu radnika " , cour10));
	  }
	  cellnaslov = new Cell(new Phrase("" , cour10));
	  
      
      tablenaslov = getTableNaslov();
  	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  tablenaslov.addCell(cellnaslov);

  	  // A negative offset pulls this second title table 8 points up toward the first.
  	  tablenaslov.setOffset(-8);
  	  document.add(tablenaslov);
	
      Table zagtable1 = getTable();
	  // 5 points of space separate the headings from the title block.
	  zagtable1.setOffset(5);
	  Cell cellz = null;	  
	  cellz = new Cell(new Phrase("RB." ,cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	  // 15-13 = 2, which is Rectangle.BOTTOM in iText, so each heading cell gets only a bottom
	  // rule.
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Šifra" ,cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Prezime i ime " , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);

	  cellz = new Cell(new Phrase("Koef." , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Broj sati" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Minuli r." , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Stimul." , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Bruto iznos" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Neto iznos" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Neto pl - porez" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Naknada" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Ukupno" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Obustave" , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  cellz = new Cell(new Phrase("Ostaje za isp." , cour08b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cellz.setBorder(15-13);
	  zagtable1.addCell(cellz);
	  
	  document.add(zagtable1);

	 
	} catch (Exception e) {
      e.printStackTrace();
    }
	
}

/**
 * Prints the line naming the unit that starts at the current row. It reads the unit name with its
 * own query and may force a page break before it.
 */
private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
	try {
		
		BaseFont wtimes;
		wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		
	Table zagtable1 = getTable();
	zagtable1.setOffset(5);
	Cell cellz = null;
	
	// The unit name comes from torgjed at nivoorg 40, while the main query filters on nivoorg 50.
	// An empty name is printed if none matches.
	cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik) ,cour10));
    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    // Spans the first six of the 14 columns. setAutoFillEmptyCells in getTable fills the remaining
    // eight with empty cells.
    cellz.setColspan(6);
    zagtable1.addCell(cellz);

    // Keeps the unit header on the same page as the header it would otherwise be separated from,
    // with 15 points of margin.
    if (!writer.fitsPage(zagtable1,15.0f)) {		
		document.newPage();	
	    PageHead(args);
	}
	
    document.add(zagtable1);
	 
	} catch (Exception e) {
      e.printStackTrace();
    }
}

/**
 * Only the lower bound wbrobradod is used, so the title shows the month of the first period in the
 * range. With no matching row, the fields keep 0.
 */
private void Procitaj_Period() {
	try {

		String sql = " select  mjeobr ," + 
		             "         godobr " +
		             "  from  tparmobr_ug " +
		             " where poduzece = ?" +
		             "  and brobrad =  ?"; 
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		// Bound as a string, like every other period parameter.
		stmt_read.setString(2, wbrobradod);
		// Only the first matching row is read.
		ResultSet rs = stmt_read.executeQuery();
		   		    	    
		if (rs.next()) {
			w_mjeobr        = Fun.myGetInt(rs,"mjeobr");  
			w_godobr        = Fun.myGetInt(rs,"godobr");  
		} 
		
		rs.close();      
		stmt_read.close(); 
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

}

/**
 * Prints the current unit's subtotal row from the s_ fields without changing them. Report0 adds
 * the sums to the t_ totals and zeroes them afterwards.
 */
private void ispis_kraja_oj(String[] args) {
	try {

	
	BaseFont wtimes;
	wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font cour08 = new Font(wtimes, 8, Font.NORMAL);
    
	Table zagtable2 = getTable1();
    zagtable2.setOffset(0);
	Cell celz2 =  null;
	 
	
  celz2 = new Cell(new Phrase("Ukupno za : ",cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
  // The colspans 3+1+4+1×6 add up to the table's 14 columns. The 4-wide cell spans hours, minuli,
  // stimul and bruto, so the sum sits under bruto.
  celz2.setColspan(3);
  zagtable2.addCell(celz2);
	  
  celz2 = new Cell(new Phrase(fiznos.format(s_koef),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  celz2.setColspan(1);
  zagtable2.addCell(celz2);
  
  celz2 = new Cell(new Phrase(fiznos.format(s_brutizn),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  celz2.setColspan(4);
  zagtable2.addCell(celz2);
  
  // The remaining cells take one column each, filling net through remaining in columns 9 to 14.
  celz2 = new Cell(new Phrase(fiznos.format(s_netizn),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);
  
  celz2 = new Cell(new Phrase(fiznos.format(s_neto1),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);
  
  celz2 = new Cell(new Phrase(fiznos.format(s_naknada),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);
  
  // Same derivations as the employee rows: neto1+naknada, then minus obustave.
  celz2 = new Cell(new Phrase(fiznos.format(s_neto1+s_naknada),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);
  
  celz2 = new Cell(new Phrase(fiznos.format(s_obustave),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);
  
  celz2 = new Cell(new Phrase(fiznos.format(s_neto1+s_naknada-s_obustave),cour08));
  celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable2.addCell(celz2);

  // The 15-point margin keeps a subtotal from being placed at the very bottom edge. When it does
  // not fit, it is moved to a new page under a fresh header.
  if (!writer.fitsPage(zagtable2,15.0f)) {			 
	document.newPage();
    PageHead(args);
  }
    
  document.add(zagtable2); 

	
	} catch (Exception e) {
      e.printStackTrace();
    }
	
}

/**
 * Must run after the final unit's subtotals have been added to the t_ totals.
 */
private void ispis_ukupno(String[] args) {
	
  // Same layout as the subtotal row, but reading the t_ totals.
  try {
	BaseFont wtimes;
	wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font cour08 = new Font(wtimes, 8, Font.NORMAL);
	
	Table zagtable2 = getTable1();
	    zagtable2.setOffset(0);
		Cell celz2 =  null;
		
	    celz2 = new Cell(new Phrase("SVEUKUPNO : ",cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    celz2.setColspan(3);
	    zagtable2.addCell(celz2);
		  
	    celz2 = new Cell(new Phrase(fiznos.format(t_koef),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    celz2.setColspan(1);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_brutizn),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    celz2.setColspan(4);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_netizn),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_neto1),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_naknada),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_neto1+t_naknada),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_obustave),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
	    celz2 = new Cell(new Phrase(fiznos.format(t_neto1+t_naknada-t_obustave),cour08));
	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	  
	    if (!writer.fitsPage(zagtable2,15.0f)) {			 
			document.newPage();
		    PageHead(args);
		  }
	    document.add(zagtable2); 

 	} catch (Exception e) {
      e.printStackTrace();
    }

}
 
/**
 * Returns 0 when there are no matching rows or the query fails.
 */
private double izracun_netobez() {
	
	double rezultat = 0;

	try {
		
		String sql = "select  sum(t1.brutizn) as iznos " +
                     " from tradsat_ug t1 left join tvrsat_ug  t2 on " + 
                     "              t1.poduzece  = t2.poduzece and " +
                     "              t1.sifvrsat  = t2.sifvrsat " +
                     " where t1.poduzece =  ? and t1.brobrad between " +
                     "? and ? and t1.sifrad = ?" +
                     " and t2.vrstsat= 2";

	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, wbrobradod);
	    stmt.setString(3, wbrobraddo);
	    stmt.setInt(4, w_sifrad);
	    ResultSet rs = stmt.executeQuery();
		   		    	    
		// An aggregate without group by yields a single row, so only that row is read.
		if (rs.next()) {
			rezultat = Fun.myGetDouble(rs,"iznos"); 
		     } 
		
		rs.close();      
		stmt.close(); 
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return rezultat;
}

/**
 * Sets w_minuli and w_stimul for the employee in w_sifrad. Report0 shows them in their own columns
 * and subtracts them from the hours column.
 */
private void stim_minuli() {
	// Reset before querying, so a failed query or a missing row yields 0 rather than the previous
	// employee's values.
	w_minuli  = 0;
	w_stimul  = 0;
	
	try {
		// Hour type 998 is summed as minuli and 999 as stimul. The range filter limits rows to
		// those two types.
		String sql = "select " +
	                 "        sum(case when sifvrsat = 998 then brsat else 0.00 end) as minuli, " +
	                 "        sum(case when sifvrsat = 999 then brsat else 0.00 end) as stimul " +
	                 " from tradsat_ug " +
	                 " where poduzece  = ?" +
	                 "     and brobrad  between ?" +
	                 "     and ?" +
	                 "     and sifvrsat between  998 and 999" +
	                 "     and sifrad = ?";

	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, wbrobradod);
	    stmt.setString(3, wbrobraddo);
	    stmt.setInt(4, w_sifrad);
	    ResultSet rs = stmt.executeQuery();
		   		    	    
		if (rs.next()) {
			w_minuli     = Fun.myGetDouble(rs,"minuli"); 
			w_stimul     = Fun.myGetDouble(rs,"stimul"); 
		     } 
		
		rs.close();      
		stmt.close(); 
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
}

/**
 * Looks up the name of unit w_vlasnik at level 40 for the unit header. It returns an empty string
 * when nothing matches or the query fails.
 */
private String citaj_vlasnika(int w_vlasnik) {
	
	String w_nazorgj       = "";
	
	try {

		String sql = "select nazorgj " +
                     " from torgjed " +
                     " where poduzece = ?" +
                     " and   nivoorg = 40 " +
                     " and   siforgj =  ?"; 
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// Trimmed here, unlike the other queries that bind w_poduzece.
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setInt(2, w_vlasnik);
		ResultSet rs = stmt_read.executeQuery();
		
		if (rs.next()) {
			// Read by position, since nazorgj is the only selected column.
			w_nazorgj        = Fun.myGetString(rs,1);  

		} 
		
		rs.close();      
		stmt_read.close(); 
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		
	}
	
	return w_nazorgj;
}
    
}
