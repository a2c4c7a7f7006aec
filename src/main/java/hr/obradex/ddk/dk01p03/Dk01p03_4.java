/*
 * Builds a donor call list from a caller-supplied SQL query, either as a semicolon-separated CSV
 * file or as a landscape A4 PDF grid that is then opened for viewing. The constructor does the
 * whole run: it reads options through IniXml, takes thirteen positional arguments, opens a JDBC
 * connection and a PdfWriter on a temporary file, calls Report0, then closes the document and the
 * connection. Report0 runs the query once; in CSV mode PisiRec writes each row through EscapeStr,
 * otherwise getNazivPart fills the partner fields that PageHead prints at the top of every page
 * before the per-row tables built by getTable.
 */
package hr.obradex.ddk.dk01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * One instance produces exactly one report: all state lives in instance fields set by the
 * constructor and read by the private helpers.
 */
public class Dk01p03_4 {

	/**
	 * Created and opened in the constructor before Report0 runs; PageHead and Report0 add tables
	 * to it, so neither may run before document.open().
	 */
	Document document = null;
	/**
	 * Kept so Report0 can ask fitsPage whether the next row table still fits on the current page.
	 */
	PdfWriter writer;

	String databaseDirectory = "";         	                // direktorij baze podataka
	/**
	 * Replaced by the canonical path of the temporary file when that file can be created;
	 * otherwise it keeps the value built from pdfDirectory.
	 */
	String sNameOfPdf = "";     			                    // naziv .pdf datoteke
	String acrobatpath = "";                                // putanja do acrobat reader-a
	String pdfDirectory = "";   			                    // direktorij u kojem se kreira pdf

	String dbDriver = "";      				                // driver za pristup bazi
	String dbUrl = "";      				                // URL baze podataka
	String dbUser = "";                                     // korisnik i password za bazu podataka
	String dbPassword = "";
	
	String logoFile = "";   				                 // naziv datoteke loga
	String logoX = "";      				                 // povecanje (ili smanjenje) loga po x
	String logoY = "";      				                 // povecanje (ili smanjenje) loga po y
	String logoposX = "";                                    // pozicija x
	String logoposY = "";                                    // pozicija y
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";                                   // logoWidth+logoRazmak
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;
	
	/**
	 * Pattern for dates shown in the PDF, both row dates and the header date; CSV dates use
	 * yyyy-MM-dd instead.
	 */
	String stdateFormat = "dd.MM.yyyy";                     // format datuma u ispisima
	String dateFormat = "dd/MM/yyyy";

	Connection con;
	/**
	 * Prefix of the temporary PDF file name and part of the fallback name.
	 */
	String naziv_liste = "RekapitulacijaPoziva_";
	
	// CLI argumenti ...
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_oddatuma = "";
	String w_dodatuma = "";
	
	public String w_tip = "";
	/**
	 * The five SQL pieces come verbatim from arguments 7 to 11 and are concatenated in Report0
	 * with nothing between them except " order by ", so each must bring its own leading space and
	 * keywords.
	 */
	public String sql_query = " ";
	public String sql_group = " ";
	public String sql_where = " ";
	public String sql_sort = " ";
	public String sql_limit = " ";
	
	String w_outFile = "";
	/**
	 * True when args[12] is non-empty: Report0 then writes CSV to w_outFile, and the constructor
	 * does not start the PDF viewer.
	 */
	boolean boutfile = false;
	
	/**
	 * Terminates every CSV line, header included.
	 */
	String CRLF = System.getProperty("line.separator");

	// informacije o partneru / vlasniku
	String w_nazpart1 = "";
	/**
	 * Filled by getNazivPart before the first PageHead call; PageHead prints both on every page.
	 */
	String w_nazpart2 = "";

	// vrijednosti polja tekuceg retka u gridu
	int redbr = 0;
	/**
	 * Values of the current result row, overwritten on each pass of the PDF loop in Report0; redbr
	 * is the running number printed in the first grid column and is reset to 0 before the loop.
	 */
	int sifra_dav = 0;
	String ime = "";
	String ulica = "";
	int sifmje = 0;
	String nazmje = "";
	String nazopc = "";
	String mobitel = "";
	String telefon = "";
	String tvrtkatel = "";
	String jmbg = "";
	String oib = "";
	Date datum_dav = null;
	int broj_dav = 0;
	int priznanja = 0;
	String kg = "";
	String rhf = "";
	
	
	// Konstruktor i glavna metoda
	// ***************************
	public Dk01p03_4( String[] args ) throws BMException {

		// citanje opcija programa
		try {IniXml.IniXml();} 
		catch (Exception ep) {ep.printStackTrace();}

		// postavljanje .pdf FILE konstanti i varijabli tipa String
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// An option missing from the configuration reads as the literal "N/A", which later steps
		// use as-is, for example as a directory, driver class or JDBC URL.
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Fallback name, e.g. pdfDirectory "/reports/" gives "/reports/RekapitulacijaPoziva_.pdf";
		// plain concatenation means pdfDirectory must end with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
		
		// preuzmi argumente poziva (ocekuje se 13 argumenata)
		w_poduzece = args[0];
		// Arguments 0 to 12 are read by position and at least thirteen are required; a shorter
		// array throws ArrayIndexOutOfBoundsException before any connection is opened, and main
		// reports it.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_query = args[7];
		sql_group = args[8];
		sql_where = args[9];
		sql_sort = args[10];
		sql_limit = args[11];
		w_outFile = args[12];
		
		// Any non-empty output path selects CSV mode.
		if ( w_outFile.compareTo("") != 0 ) {
			boutfile = true;
		} //if
		
		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		
		// napravi privremeni .pdf fajl u pdf direktoriju
		try {
			// createTempFile puts a unique part between prefix and suffix, so two runs never write
			// the same PDF; if it fails the exception is only printed and the fallback name is
			// used.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} //try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} //catch

		// postavljanje logo FILE konstanti i varijabli tipa String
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
		
		// logoOfset must parse as a float; a missing option leaves "N/A", parseFloat throws
		// NumberFormatException and the constructor exits before the connection is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// otvaranje veze / konekcije s bazom podataka
			try {
				String databaseDriverName = dbDriver;
				// Creating the driver class by name lets it register with DriverManager before
				// getConnection looks up a driver for dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} //try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// A failed connection is turned into BMException and passed through the outer
				// catch, so the caller sees it instead of a silent return.
				throw new BMException(sqle.getMessage());
			} //catch           
			
			// napravi novi pdf dokument u landscape layoutu,
			// dodaj podatke o dokumentu i otvori ga
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The writer is bound to the temporary file in both modes, so a PDF file is created
			// even when Report0 writes CSV.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("DDK.java ver. 1.00");
			document.addSubject("Rekapitulacija pozvanih davaoca");

			// The document must be open before Report0 and PageHead add tables; it is closed right
			// after Report0 so the file is complete before the viewer is started.
			document.open();

			// ovisno o reportu
			Report0();                              
			document.close();
			// Reached only when Report0 returns normally; a BMException from it goes straight to
			// the catch below, past both closes.
			try {con.close();} //try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} //catch

			if ( !boutfile ) {
				// otvori generirani .pdf fajl
				String[] pdfArgs = { sNameOfPdf };
				// Fun.run receives the finished PDF path to open it; skipped in CSV mode.
				Fun.run(pdfArgs);
			} // if(!boutfile)

		} // try
		catch (BMException ep) {throw new BMException(ep.getMessage());}
		catch (Exception e) {e.printStackTrace();}

	} // main konstruktor


	// pomocne metode
	// **************

	// 1. Escape-anje teksta za CSV: novi redovi postaju razmaci, navodnici se udvostrucuju,
	//    a tekst bez separatora dobiva "=" ispred navodnika
	private String EscapeStr(String ins) {
		// Example: Ana "B" becomes ="Ana ""B""" while a;b becomes "a;b". If anything below throws,
		// the input is returned unchanged.
		String siz = ins;
		try {
			// The separator test looks at the original text, before line breaks are replaced and
			// quotes doubled.
			boolean hassep = (ins.indexOf(";")>=0) || (ins.indexOf(",")>=0);
			siz = ins.replaceAll("\r\n", "  ").replaceAll("\r", " ").replaceAll("\n", " ").replaceAll("\"", "\"\"");
			siz = (hassep ? "" : "=") + "\"" + siz + "\"";
		} //try
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} //catch
		return siz;
	} // EscapeStr
	
	// 2. Pisanje jednog reda u file
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
		
		// Builds one CSV line of twenty fields in the same order as the header written by Report0:
		// text is trimmed and escaped, numbers are written plain and dates as yyyy-MM-dd, so
		// adding a column means changing both places.
		String red = "";
		red = red + EscapeStr(Fun.myGetString(rs, "prezime").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "imeime").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "ulica").trim());
		red = red + ";";
		red = red + Fun.myGetInt(rs, "sifmje");
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "nazmje").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "nazopc").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "mobitel").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "telefon").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "tvrtkatel").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "jmbg").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "oib").trim());
		red = red + ";";
		red = red + Fun.FormatDate(Fun.myGetDate(rs, "datum_dav"), "yyyy-MM-dd");
		red = red + ";";
		red = red + Fun.myGetInt(rs, "broj_dav");
		red = red + ";";
		red = red + Fun.myGetInt(rs, "priznanja");
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "kg").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "rhf").trim());
		red = red + ";";
		red = red + Fun.FormatDate(Fun.myGetDate(rs, "datum_rodj"), "yyyy-MM-dd");
		red = red + ";";
		red = red + Fun.FormatDate(Fun.myGetDate(rs, "datum_pdav"), "yyyy-MM-dd");
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "status").trim());
		red = red + ";";
		red = red + EscapeStr(Fun.myGetString(rs, "email").trim());
		red = red + CRLF;
		
		// getBytes uses the platform default charset, the same one used for the header line.
		outStream.write(red.getBytes());
		
	} // PisiRec
	
	// 3. izvrsavanje upita te ispis u CSV file ili generiranje grida (s PageHead-om svake stranice) u pdf
	private void Report0() throws BMException {
		
		// Holds the phone number chosen for the current PDF row.
		String tel = "";
		
		try {
			
			// fontovi ...
			BaseFont wtimes_8_bold = BaseFont.createFont(fontpath,"Cp1250",true);

			// fontpath must name a font file BaseFont can load with the Cp1250 encoding; a failure
			// ends up as BMException from the final catch.
			Font times8 = new Font(wtimes_8_bold, 8f, Font.NORMAL);

			// SQL query    
			String sql =  sql_query + sql_where + sql_group + " order by " + sql_sort + sql_limit;

			// The query is sql_query + sql_where + sql_group + " order by " + sql_sort +
			// sql_limit; e.g. where " where x=1", group " ", sort "ime" and limit " " give "...
			// where x=1  order by ime ". Since " order by " is always inserted, sql_sort must not
			// be empty. The result set is scroll-insensitive because the first row is read and
			// then rewound with beforeFirst.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(sql);

            if (!rs.next()) {
            	// An empty result stops both modes with this message before any output file is
            	// opened; the catch below rethrows it with the same text.
            	throw(new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima.")));
            } // if
            else {
            	// Rewinding lets both loops below start with rs.next() and still see the first
            	// row.
            	rs.beforeFirst();
            }
            
            // ako treba napraviti file, tu je kraj
            if ( boutfile ) {

            	// FileOutputStream replaces any existing file at w_outFile.
            	DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
            	
         		// Twenty column names matching PisiRec's field order; names containing spaces are
         		// quoted.
         		String rec =    "Prezime;Ime;Ulica;Po\u0161ta;Mjesto;Podru\u010dje;Mobitel;Telefon;\"Telefon tvrtke\";JMBG;OIB;" +
         						"\"Datum zadnjeg davanja\";\"Broj davanja\";Priznanje;KG;Rhf;\"Datum ro\u0111enja\";\"Datum prvog davanja\";Status;E-mail";
         		
        		rec = rec + CRLF;
        		
        		outstream.write(rec.getBytes());

        		while (rs.next()) {
                	this.PisiRec(rs, outstream);
                } // while
            	
            	outstream.close();
            	rs.close();
            	stmt.close();
            	
            } // if(boutfile)
            else {
        		        		        		
        		// Partner names must be loaded before the first PageHead, which prints them.
        		getNazivPart(w_poduzece);
        		
                // pageHead - za svaku stranicu posebno !!
        		PageHead();                   		
        		
        		Cell cell = null;
        		
        		// datatabela koja sacinjava grid
        		Table datatable = null;
        		
        		// vertikalno uvlacenje u celijama (koliko teksta 'streci' u retku)
        		float hdlead = 9f;      
        		
        		// Numbering starts at 1 with the first row of the loop.
        		redbr = 0;
        		
        		while (rs.next()) {
     
        			// podaci o dokumentu, izvuci i formatirati
        			redbr++;      			
        			// Each row gets its own eleven-column table so fitsPage can test one row at a
        			// time; exactly eleven cells follow, in the same order as the header cells in
        			// PageHead.
        			datatable = this.getTable();
        			
        			// The PDF shows the single ime column, while the CSV writes prezime and imeime
        			// separately.
        			ime = Fun.myGetString(rs, "ime").trim();
        			ulica = Fun.myGetString(rs, "ulica").trim();
        			sifmje = Fun.myGetInt(rs, "sifmje");
        			nazmje = Fun.myGetString(rs, "nazmje").trim();
        			nazopc = Fun.myGetString(rs, "nazopc").trim();
        			mobitel = Fun.myGetString(rs, "mobitel").trim();
        			telefon = Fun.myGetString(rs, "telefon").trim();
        			tvrtkatel = Fun.myGetString(rs, "tvrtkatel").trim();
        			jmbg = Fun.myGetString(rs, "jmbg").trim();
        			oib = Fun.myGetString(rs, "oib").trim();
        			datum_dav = Fun.myGetDate(rs, "datum_dav");
        			broj_dav = Fun.myGetInt(rs, "broj_dav");
        			priznanja = Fun.myGetInt(rs, "priznanja");
        			kg = Fun.myGetString(rs, "kg").trim();
        			rhf = Fun.myGetString(rs, "rhf").trim();

        			
        			
        			// ***************************
        			// generiranje podataka na stranici dokumenta, polja<>celija u gridu
        			// ***************************
        			
        			cell = new Cell(new Phrase(redbr + " ",times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);

        			cell = new Cell(new Phrase(" " + ime,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			// Example: ulica "Ilica 1", sifmje 10000, nazmje "Zagreb", nazopc "Grad" give
        			// " Ilica 1, 10000 Zagreb-Grad".
        			cell = new Cell(new Phrase(" " + ulica + ", " + sifmje + " " + nazmje + "-" + nazopc,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			// prvi popunjeni od mobitela, telefona i telefona tvrtke
        			tel = "";
        			// tel is reset for every row, so a number never carries over; e.g. an empty
        			// mobile with a set phone shows the phone, and all three empty leave the cell
        			// blank.
        			if (mobitel.compareTo("") != 0) {
        				
        				tel = mobitel;
        			}
        			else if (telefon.compareTo("") != 0) {
            			
        				tel = telefon;
        			}
        			else if (tvrtkatel.compareTo("") != 0) {
        				
        				tel = tvrtkatel;
        			} // else if(tvrtkatel.compareTo("")!=0)
        			
        			cell = new Cell(new Phrase(" " + tel,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);

        			cell = new Cell(new Phrase(" " + jmbg,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			cell = new Cell(new Phrase(" " + oib,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			cell = new Cell(new Phrase(Fun.FormatDate(datum_dav, stdateFormat),times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			cell = new Cell(new Phrase(broj_dav + "",times8));            
        			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);

        			cell = new Cell(new Phrase(priznanja + "",times8));            
        			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);

        			cell = new Cell(new Phrase(" " + kg,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			cell = new Cell(new Phrase(" " + rhf,times8));
        			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        			cell.setLeading(hdlead);
        			datatable.addCell(cell);
        			
        			
        			// ako red ne stane na stranicu, nova stranica sa zaglavljem
        			if (!writer.fitsPage(datatable,5)) {
        				// When the row table no longer fits with a margin of 5, a new page is
        				// started and PageHead repeats partner block, title and column headers
        				// before the row is added, so every page begins with headers.
        				document.newPage();
        				PageHead();
        			} // if(!writer.fitsPage(datatable,5))
        			// ispis dokumenta u text flow		
        			document.add(datatable);   			
        			  			
        		} // while()
        		
        		// The statement and result set are closed only after the loop finishes normally.
        		rs.close();
        		stmt.close();
            
            } // else if(!boutfile)
        		
        } // try
        catch	(BMException ep) {throw new BMException(ep.getMessage());}       
        catch	(Exception e) 	{
            // Any other failure, such as font, SQL, I/O or PDF errors, is printed and passed to
            // the caller as BMException with its message.
            e.printStackTrace();
            throw new BMException(e.getMessage());
        } // catch
		
	} // Report0        		
			
	
	// 4. tabela zaglavlja sa dva stupca
	private Table getTableH()	throws BadElementException, DocumentException {

		// Two-column borderless table spanning the page width, 60% left and 40% right; PageHead
		// uses it for the partner and date block and for the title, with colspan 2 for full-width
		// lines.
		Table datatable = new Table(2);
        datatable.setOffset(0f);
        datatable.setPadding(1f);
        datatable.setSpacing(1f);
        
        float[] headerwidths = { 60f ,40f}; // 60%,40%   
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f); // 100% of page
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        return datatable;
	
	} // getTableH
	

	// 5. tabela grida sa 11 stupaca
	private Table getTable()	throws BadElementException, DocumentException {

		// Shared by data rows and the column header in PageHead. Widths are relative and sum to
		// 83, so e.g. the address column gets 20/83, about 24% of the page width, and the last
		// column 2/83, about 2.4%.
		Table datatable = new Table(11);
        datatable.setOffset(0f);
        datatable.setPadding(2f);
        datatable.setSpacing(0f);
        
        float[] headerwidths = { 3f  ,16f ,20f ,10f ,7f  ,7f  ,5f  ,5f  , 5f  , 3f , 2f  };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f); // 100% of page
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        return datatable;
	
	} // getTable


	// zaglavlje stranice
	// ************************************
	private void PageHead() {     
        
		// Adds three tables to the current page: partner names with today's date, the title, and
		// the column header row. Any exception is only printed, so a failure leaves the page
		// without all or part of its head and the report continues.
		try {
			// fontovi ...
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

			Font times8b = new Font(wtimesb, 8f, Font.BOLD);
			Font times10b = new Font(wtimesb, 10f, Font.BOLD);
			Font times12b = new Font(wtimesb, 12f, Font.BOLD);
			Font times14b = new Font(wtimesb, 14f, Font.BOLD);

			
			Cell cell = null;
			Cell cellnaslov = null;
			Cell cellz = null;

			// tabele zaglavlja
			Table tablenaslov = null;
            Table zagtable1 = null;

			// vertikalno uvlacenje u celijama
			float hdlead = 9f;  
			
			tablenaslov = this.getTableH();

			cell = new Cell(new Phrase(w_nazpart1, times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			
			// The date is the day of the run, formatted with stdateFormat, not a date from the
			// data.
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_nazpart2, times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Spanning both columns puts the second partner line on its own full-width row.
			cell.setColspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			
			// .. dodaj zaglavlje
			document.add(tablenaslov);

			
			// ***************************
			// naslov na vrhu stranice dokumenta
			// ***************************
			tablenaslov = this.getTableH();

	    	String naslov = "LISTA POZIVA ZA DAVANJA";
			
			cellnaslov = new Cell(new Phrase(naslov, times14b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			tablenaslov.addCell(cellnaslov);
			
			// An empty second title line with leading 14 adds vertical space before the column
			// header.
			naslov = "";
			cellnaslov = new Cell(new Phrase(naslov, times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);

			// .. dodaj zaglavlje
			document.add(tablenaslov);

			
			// dodaj zaglavlje tabele
			zagtable1 = this.getTable();
			
			// Offset 2 leaves a small gap above the column header, while data rows use offset 0.
			zagtable1.setOffset(2f);

			cellz = new Cell(new Phrase("R.br.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Header cells get top and bottom borders, overriding the table's NO_BORDER default.
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("  Prezime i ime davaoca", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Adresa", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Telefon", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" JMBG", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" OIB", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			// The line break splits the label over two lines inside the cell.
			cellz = new Cell(new Phrase("Datum\ndavanja", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Broj\ndavanja", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Priznanje", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("K.G.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Rhf", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
	        
	        document.add(zagtable1);   
			
		} // try
		catch (Exception e) {e.printStackTrace();}        
		
	} // PageHead()


    // dohvat naziva partnera za zaglavlje
    public void getNazivPart(String poduzece) throws BMException 
    {
    	try {

    		// poduzece and w_trgovina are inserted unquoted, so both must be numeric text; the
    		// left join keeps the store row even when no partner matches.
    		String sql = "select " +
    					 " t2.nazpart1," +
    					 " t2.nazpart2" +
    				     "   from ttrgovin t1 left join tpartner t2 on " +
    				     "             t2.poduzece = t1.poduzece and " +
    				     "             t2.sifpart  = t1.sifpart " +
    				     " where        t1.poduzece = " + poduzece + 
    				     "   and t1.siftrg = " + w_trgovina;
    		
    		Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // Only the first row is used; with no store row the header shows a placeholder naming
            // the requested company code.
            if( rs.next() ) {
            	w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
            	w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
            } //if
            else {            	
            	w_nazpart1 = "Partner / vlasnik";
            	w_nazpart2 = "nije prijavljena \u0161ifra " + poduzece;
            } //else
            
            rs.close();
            stmt_read.close();
    	} //try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Rethrown as BMException, which stops Report0 before any page content is added.
            throw new BMException(sqle.getMessage());
        } //catch
    	
    } //getNazivPart(String poduzece)
    
	
	/**
	 * All work runs in the constructor; any exception it lets through, including BMException for
	 * no data or a failed connection, is printed and shown to the user through Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try {
			// instanciraj
			Dk01p03_4 app = new Dk01p03_4(args);

			try {app.wait(1);}
			catch (Exception e) {}            
		} //try
		catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}	//main
	
} //class Dk01p03_4
