/*
 * Builds an A4 PDF price list from price rows read over JDBC and, when an output file name is
 * given, also writes those rows as semicolon-separated text. main reads positional arguments and
 * ini options, opens the connection, creates a temporary PDF in the configured directory and loads
 * logo settings, with a database row overriding the ini values. It then opens the document, hands
 * control to Report0, closes the document and passes the file to Fun.run. Report0 runs the query
 * and adds one six-column table per row, starting a new page with a fresh PageHead header whenever
 * a row doesn't fit. Filter values, connection and logo settings live in instance fields that main
 * fills before the helpers read them; MyPageEvents stamps every page footer and writes the total
 * page count when the document closes.
 */
package hr.obradex.mpvp.mp32p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp32p01_26 {

	/**
	 * Static, so every instance shares one document and one writer; main creates them, and Report0
	 * and PageHead add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * First built from the prefix and args[7]; the canonical path of the temporary file replaces
	 * it, so the prefix-based name survives only if temp-file creation fails.
	 */
	public String sNameOfPdf = ""; 			// ime generiranog pdf file-a
	public String acrobatpath = ""; 		// posljednje mjesto za acrobat
	public String pdfDirectory = ""; 		// pdf-ovi

	public String dbDriver = ""; 			// jdbc driver
	public String dbUrl = ""; 				// jdbc db name
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Logo size and position as strings: ini values first, replaced by citaj_logo when a matching
	 * row exists, and parsed to floats only in PageHead.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Vertical offset given to every title table from getTableNaslov; it comes from logoOfset,
	 * parsed in main outside any try, so logoOfset must hold a number by then.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Cj_artik_01_";		// prefiks imena generiranog pdf filea

	// parametri selekcije - ulazni podaci =========================================== //

	public String w_poduzece     = "0";
	public String w_nivo         = "0";
	public String w_skladiste    = "0";
	public String w_trgovina     = "0";
	public String w_godina       = "0";
	public String w_status       = "0";
	public String w_operater     = "0";

	public int    w_artod        =  0 ;
	public int    w_artdo        =  0 ;
	public int    w_porezod      =  0 ;
	public int    w_porezdo      =  0 ;
	public int    w_rogrod       =  0 ;
	public int    w_rogrdo       =  0 ;

	public int w_sifpart         =  0 ;
	public String   w_orderby    =  "";

	public int      w_sifart    =   0;
	public String   w_nazart    =  "";
	public Date     w_ddd       = null; 

	public String w_trgod   =   "0";
	public String w_trgdo   =   "0";
	public int      w_sifrogr =   0;
	public String w_ambalaza = "";
	public int      w_sifpor  =   0;
	public String w_nazmje  =   "";
	public String w_naztrg  =   "";
	public String w_nazprom  =   "";
	/**
	 * Filled only in export mode, from the fakcije column of the extended query.
	 */
	double    w_nabcije =   0.0;

	public double w_cijena2 =  0.0 ;
	public double w_cijena1    =  0.0 ;
	public int wbrojac  =  0;
	public int ppppp    =  0;

	public int i = 0;
	public double pom_calc = 0.0;
	/**
	 * True right after a header is written, so the first data row under a header gets offset 0 and
	 * later rows get -10.
	 */
	boolean prvi_prolaz = true;

	String w_outFile = "";
	String rec       = "";
	BufferedWriter out = null;
	/**
	 * Export mode switch, set in main when args[16] is a non-empty file name; it also selects the
	 * extended query in Report0.
	 */
	boolean boutfile = false;

	/**
	 * Platform line separator, used to end each line of the text export.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * An instance method, not a static entry point, so it must be called on an object; it reads
	 * args up to index 17 and Report0 reads up to index 19, so at least 20 arguments are needed.
	 */
	public void main(String[] args) {
		// ==================================================================================================== //
		//               definiranje parametara za filtere posebno ispis i posebno odabir			
		// ==================================================================================================== //
		// ulazni podaci

		w_poduzece  = args[0]; // 1

		w_nivo      = args[1]; // 2
		w_skladiste = args[2]; // 3
		w_trgovina  = args[3]; // 4
		w_godina    = args[4]; // 5
		w_status    = args[5]; // 6
		w_operater  = args[6]; // 7

		w_artod   = Integer.parseInt(args[7]);  // 8
		w_artdo   = Integer.parseInt(args[8]);  // 9
		w_porezod = Integer.parseInt(args[9]);  // 10
		w_porezdo = Integer.parseInt(args[10]); // 11
		w_rogrod  = Integer.parseInt(args[11]); // 12
		w_rogrdo  = Integer.parseInt(args[12]); // 13

		w_orderby = args[13];					// 14

		// args[17] selects a single partner, and 0 means no partner filter; args[16] names the
		// export file, and an empty string turns export off.
		w_sifpart = Integer.parseInt(args[17]);
		w_outFile = args[16];
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		//===================================================================================================== //
		//  definiranje parametara iz IniXml klase
		//===================================================================================================== //

		// citanje ini parametara
		try {
			// A failure to load the ini options is only printed, and the option reads below still
			// run with their "N/A" defaults.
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

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		//  postavljanje imena pdfa	
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// uspostava veze sa bazom 
		// Odabir JDBC drivera i otvaranje veze

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before asking DriverManager for a connection; on
			// failure con stays null, citaj_logo and citaj_trgovinu print the error and carry on,
			// and Report0 throws.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		// kreiranje pdf file-a

		try { 
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
			// the same directory don't reuse a file name.
			pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Ini logo values are read first so they act as defaults; citaj_logo then overwrites them
		// only if a tlogo row exists for this company and args[3].
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX    = IniXml.opcije.get("logoX"   , "N/A");
		logoY    = IniXml.opcije.get("logoY"   , "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");

		//citaj parametre za logotip iz tablice parametara poduzeca
		citaj_logo();
		F_logoOfset = Float.parseFloat(logoOfset);

		// definicija dokumenta i autora
		try {

			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));

			// dodavanje teksta uz donji rub stranice
			MyPageEvents events = new MyPageEvents();
			// The page event has to be registered before document.open so that onOpenDocument runs
			// and creates the template that the footer depends on.
			writer.setPageEvent(events);  

			// ispis potpisa u info parametrima pdf-a
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject( Fun.Convert("Šifarnik artikala") );  

			// open must come before any add in Report0, and close triggers onCloseDocument, which
			// writes the total page count into the footer template.
			document.open();
			Report0(args);
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}   

			// pdf viewer
			String[] ppp = { sNameOfPdf };
			// Runs only after the document is closed, so the file it receives is complete.
			Fun.run(ppp);

		}  catch (Exception e) {
			// Also reached when Report0 throws; in that case document.close, the normal connection
			// close and Fun.run are all skipped, and only the connection is closed here.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();
		}
	}

	/**
	 * Every failure, whether SQL, a bad date or an I/O error, is printed and passed on, so main
	 * neither closes nor opens a document that holds only part of the rows.
	 */
	private void Report0(String[] args)  {
		// Re-reads the same arguments main already parsed, and adds the store range args[18] and
		// args[19] that are bound into the query.
		try {   
			w_poduzece  = args[0]; // 1

			w_nivo      = args[1]; // 2
			w_skladiste = args[2]; // 3
			w_trgovina  = args[3]; // 4
			w_godina    = args[4]; // 5
			w_status    = args[5]; // 6
			w_operater  = args[6]; // 7

			w_artod   = Integer.parseInt(args[7]);  // 8 
			w_artdo   = Integer.parseInt(args[8]);  // 9 
			w_porezod = Integer.parseInt(args[9]);  // 10
			w_porezdo = Integer.parseInt(args[10]); // 11
			w_rogrod  = Integer.parseInt(args[11]); // 12
			w_rogrdo  = Integer.parseInt(args[12]); // 13

			w_orderby = args[13];  					// 14

			w_trgod   = args[18];
			w_trgdo   = args[19];
            
			// Expects a string shaped like dd.MM.yyyy with any single-character separators:
			// characters 0–1 give the day, 3–4 the month and the rest the year, reassembled as
			// yyyy-mm-dd for java.sql.Date.valueOf, which throws on a malformed value.
			String ddd =  args[14].trim(); //  datum od
			String dday = ddd.substring(0,2);
			String dmonth= ddd.substring(3,5);
			String dyear = ddd.substring(6);

			ddd =  args[15].trim(); //  datum do
			String dday_1 = ddd.substring(0,2);
			String dmonth_1= ddd.substring(3,5);
			String dyear_1 = ddd.substring(6);

			// The report font is loaded from fontpath with Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font  cour12  = new Font(wtimes, 12,Font.BOLD);

			// ============================================================================= //
			// ucitavanje podataka prema definiranim parametrima
			// ============================================================================= 
			String where = "";

			// Extra condition appended only for a non-zero partner code.
			if (w_sifpart !=  0 ) {
				where += " and  t1.sifpart  = " + w_sifpart + "  ";
			}

			// tartikli is inner-joined, so prices without an article row drop out, while tpartner
			// is left-joined so rows without a partner stay, with a null partner name. Company and
			// store range are bound as parameters; the other ranges and the two dates are written
			// into the text. Ordering by store and then article groups the rows per store.
			String sql = "select t1.sifart ," +
					"        t1.cijena2  ," +      
					"        t1.cijena1  ," + 
					"        t1.datpri   ," + 
					"        t2.nazart   ," + 
					"        t1.sifpart  ," +
					"        t3.nazpart1 ," +    
					"        t1.siftrg ,  "+
					"        t1.bropri     " +
					" from tcijene t1" + 
					"  left join tpartner t3 on " +
					" t1.poduzece=t3.poduzece and t1.sifpart = t3.sifpart " + 
					" , tartikli t2" +
					" where t1.poduzece = ? " + 
					"   and t1.sifart between " + w_artod    + " and " + w_artdo +
					"   and t1.poduzece = t2.poduzece " +
					"   and t1.sifart = t2.sifart " +
					"   and "    +   
					" t2.sifpor  between " + w_porezod  + " and " + w_porezdo + // porezi
					"   and   t1.siftrg between ? and ? " +  // trgovine
					"   and   t2.sifrogr between " + w_rogrod + " and " + w_rogrdo + // robne grupe
					"   and   t1.datpri  between '" + java.sql.Date.valueOf( dyear + "-"   + dmonth  + "-"  + dday ) + "'" + 
					"   and '" + java.sql.Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" +             // datum cijene 
					where + 
					" order by siftrg, sifart" ;

			// Export mode adds an inner join to tprista_mp on six columns, so only price rows with
			// a matching row there appear, in the PDF as well as in the file; it also returns
			// fakcije for the export.
			if (boutfile) {

				sql = "select        t1.sifart    ," +
						"        t1.cijena2   ," +      
						"        t1.cijena1   ," + 
						"        t1.bropri    ," + 
						"        t1.datpri    ," + 
						"        t2.nazart    ," + 
						"        t3.fakcije   ," +
						"        t1.sifpart   ," +
						"        t4.nazpart1  ," +
						"        t1.siftrg       "   +
						" from tcijene t1" + 
						"  left join tpartner t4 on " +
						" t1.poduzece=t4.poduzece and t1.sifpart = t4.sifpart " + 
						" , tartikli t2, tprista_mp t3 " +
						" where t1.poduzece = ? " +
						" and t1.sifart between " + w_artod + " and " + w_artdo +
						" and t1.poduzece = t2.poduzece " +
						" and t1.sifart = t2.sifart " +
						" and "    +   
						" t2.sifpor  between " + w_porezod  + " and " + w_porezdo + // porezi
						" and   t1.siftrg between ? and ? " +  // trgovine
						" and   t2.sifrogr between " + w_rogrod + " and " + w_rogrdo +   // robne grupe
						" and   t1.datpri  between '" + java.sql.Date.valueOf( dyear + "-"   + dmonth  + "-"  + dday ) + "'" + 
						" and '" + java.sql.Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" + // datum cijene 
						" and t1.poduzece = t3.poduzece "  +
						" and t1.siftrg   = t3.siftrg   "  +
						" and t1.sifart   = t3.sifart   "  +
						" and t1.bropri   = t3.bropri   "  + 
						" and t1.brstapri = t3.brstapri "  + 
						" and t1.datpri   = t3.datpri   "  +
						where + 
						" order by siftrg, sifart" ;

			}

			// Both query variants contain exactly three placeholders in the same order: company,
			// then store from, then store to.
			PreparedStatement stmt = con.prepareStatement( sql );
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgod.trim());
			stmt.setString(3, w_trgdo.trim());
			ResultSet rs = stmt.executeQuery();   
			prvi_prolaz = true;
			// Writes the header for the first page before any row is added.
			PageHead( args );
			// Grouping with exactly two decimals, using the default locale's symbols: 1234.5
			// becomes "1,234.50" in an English locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			int w_ofset = 0;

			if (boutfile) {
				// FileWriter replaces any existing file and uses the platform default charset; the
				// column header line is written before any row.
				out = new BufferedWriter(new FileWriter(w_outFile));
				String rec = "Artikal;Naziv artikla;Nab. cijena;MP cijena;Dobavljač;Naziv dobavljača" + CRLF;
				out.write(rec); 
			} 
			while ( rs.next() )  {
				w_sifart   =   rs.getInt("sifart"); 
				String d_dat = "";
				try { 
					// Reorders the date string for Fun.myTo_Date: characters 0–3 become the year,
					// 5–6 the month, and everything from position 8 the day, which is exactly the
					// day for a ten-character yyyy-MM-dd value. Any exception leaves d_dat empty.
					String eddd = Fun.myGetString(rs, "datpri"); 
					String edday    = eddd.substring(8);
					String edmonth  = eddd.substring(5,7);
					String edyear   = eddd.substring(0,4);
					String enovi_datum = edday + "-" + edmonth +  "-" + edyear;
					d_dat = enovi_datum;
				} catch (Exception e) {
				}
				// Both prices go through Iznosi_old with the row's date and the year from args[4];
				// parseInt throws for a non-numeric year, which ends the whole report.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				w_cijena2 = x_euro;
				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				w_cijena1 = x_euro;

				w_ddd   =   rs.getDate("datpri"); 
				w_nazart = rs.getString("nazart");
				// Rows whose article name is empty are left out of both the PDF and the export,
				// but the offset bookkeeping below still runs for them.
				if ( w_nazart.compareTo("") != 0) {
					// Each row is its own one-row table; the offset pulls it up against the
					// previous row so the rows read as one list.
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
					Cell cell = new Cell(new Phrase(  Fun.myGetInt(rs, "siftrg") + "", cour12) );
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( w_sifart + "", cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazart.trim(), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_cijena2), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( FormatDate(w_ddd,"dd.MM.yyyy") , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// When the row doesn't fit, a new page is started and the header is repeated,
					// and the offset is reset to 0 so the first row isn't pulled up into the
					// header.
					if (! writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						prvi_prolaz = true;
						w_ofset = 0;
						datatable.setOffset(w_ofset);

					}

					document.add(datatable);   
					// Writes article, name, purchase price from fakcije, the converted cijena1,
					// partner code and partner name, each followed by a semicolon; fakcije is
					// written unconverted.
					if (boutfile) {
						w_nabcije = rs.getDouble("fakcije");
						out.write( w_sifart + ";" + w_nazart.trim() + ";" +
								f_cijena.format(w_nabcije) + ";" +
								f_cijena.format(w_cijena1) + ";" +
								Fun.myGetInt(rs, "sifpart") + ";" +
								Fun.myGetString(rs, "nazpart1") + ";" );
						out.write( CRLF );
					} 
				} 
				// After the first row below a header, every later row on that page gets offset
				// -10.
				if (prvi_prolaz) {
					w_ofset = -10;
					prvi_prolaz = false;
				} 
			}

			rs.close();
			stmt.close(); 
			if (boutfile) {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad date or I/O error, is wrapped in a RuntimeException,
			// and main's outer catch handles it.
			throw new RuntimeException(e);
		}

	}
	// ===========================================================================================================================
	// FUNKCIJE I PROCEDURE
	// ===========================================================================================================================
	private String FormatDate(Date date, String pattern) {
		// A new formatter per call, applied here with the pattern dd.MM.yyyy for the price date
		// column.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}
	// ===========================================================================================================================
	//     kreiranje tabela
	// ===========================================================================================================================
	private Table getTable() throws BadElementException, DocumentException  {

		// Relative widths summing to 98, so the name column gets 42/98, about 43% of the full page
		// width, and the other columns get their own shares.
		Table datatable = new Table(6);
		datatable.setPadding(0); 
		datatable.setSpacing(6);
		float headerwidths[] = { 10, 12, 42,10,10,14 };  // procentualni udio sirine kolona
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ===========================================================================================================================
	//     kreiranje tabela
	// ===========================================================================================================================
	private Table getTableNaslov() throws BadElementException, DocumentException  {

		// A single full-width column for title lines; the offset set here is overridden with -10
		// by PageHead for every title line after the first.
		Table datatable = new Table(1);
		datatable.setPadding(1);    
		datatable.setSpacing(0);  
		datatable.setOffset(F_logoOfset);  // ofset zapravo ovisi o medusobnom polozaju tabela
		float headerwidths[] = { 100 };  // procentualni udio sirine kolona
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	// ===========================================================================================================================
	//     kreiranje tabela
	// ===========================================================================================================================

	private Table getTableZaglavlje1() throws BadElementException, DocumentException  {

		// Uses the same six widths as getTable so the column titles line up with the data rows,
		// framed by thin top and bottom lines.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float headerwidths[] = {10, 12, 42,10,10,14 };  // procentualni udio sirine kolona
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);


		return datatable;
	}


	// ===========================================================================================================================
	//1.  kreiranje zaglavlja 
	// ===========================================================================================================================
	private void PageHead(String[] args) {
		// Called again after each page break, so fonts, logo, titles, the store lookup and the
		// column header are rebuilt on every page.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font cour10    = new Font(wtimes, 10,Font.NORMAL);
			Font cour10b  = new Font(wtimes, 10,Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			// 1. pomjeranje logotipa po stranici
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				// Parsed in order, so if one parse fails, that value and the ones after it keep
				// the defaults above while the earlier ones keep their parsed values.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 2. stampaj = logo
			try {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a,b);   // a - sirina i b - visina prostora u koji treba stati
				// The matrix scales the image to its fitted size with no rotation and places its
				// lower-left corner at x,y in absolute page coordinates, outside the flow of
				// tables.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase( Fun.Convert("CJENIK ARTIKALA KROZ VIŠE TRGOVINA ") , cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);   

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() +  " do  " + args[8].trim() ),cour10));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Pulls each subtitle line up by 10 points toward the line above it.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);   

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() +  " do  " + args[10].trim() ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() +  " do  " + args[12].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Runs a database query each time a header is written, that is, once per page.
			citaj_trgovinu(); 
			tablenaslov = getTableNaslov();
			// Shows the single store from args[3] and its looked-up name, even though the rows
			// come from the args[18]–args[19] store range.
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + (w_naztrg == null ? "" : w_naztrg.trim()) ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// zaglavlje pdf-a

			Table zagtable1 = getTableZaglavlje1() ;

			Cell cellz = new Cell(new Phrase( " " ,cour10b));

			cellz = new Cell(new Phrase( Fun.Convert("Trgovina") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Artikal") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);  
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("VP. cijena") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("MP.cijena") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(  Fun.Convert("Datum cijene"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			zagtable1.addCell(cellz);

			// The column header is added without any pull-up, directly under the title lines.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// =================================================================================================================== //
	// klasa koja dodaje potpis i broj stranice uz donji rub stranice
	// =================================================================================================================== //
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * All three fields are created in onOpenDocument; if font or template creation fails, the
		 * exception is swallowed and they stay null.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica with CP1252 encoding, not embedded.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50×50 placeholder whose content, the total page count, is drawn only when the
				// document closes, after every footer has already referenced it.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}
		//==========================================================================================
		// ispis broja stranice na dnu stranice
		//==========================================================================================

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Primjer Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// Small footer text centred at x 24, y 14 points from the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  " ; // ukupan broj stranica dolazi iz template-a
			cb.setFontAndSize(bf, 8);
			// Right-aligned so it ends at x 534, where the template is placed, so the total
			// appears right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);
		}
		//==========================================================================================
		// ispis ukupnog broja stranica u pdf-u
		//==========================================================================================
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's counter is one past the last page, so a
			// three-page report shows 4 - 1 = 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1 ));
			template.endText();
		}
	}

	//==========================================================================================
	//  procedura za citanje naziva i sifre trgovine
	//==========================================================================================

	private boolean citaj_trgovinu() {
		try {
			// Looks up the name of the store given in args[3] for this company through its partner
			// row; only the first match is used.
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " + " and   t1.siftrg   = ? " + " and t1.poduzece = t2.poduzece " + " and   t1.sifpart = t2.sifpart " + 
			" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() )  {
				try {
					// Cuts the name to 35 characters; a shorter name makes substring throw, and
					// the catch then keeps the full name, so a 20-character name is shown whole.
					w_naztrg  = rs.getString(4).substring(0,35);
				}catch(Exception sqle) {
					w_naztrg  = rs.getString(4);
				}

			} else {
				// Fixed text shown in the header when no store row matches.
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true; failures are only printed, and w_naztrg keeps its previous value.
		return true;
	}

	//==========================================================================================
	//  procedura za citanje imena logotipa
	//==========================================================================================
	private boolean citaj_logo() {
		try {
			// Matches the oj column against the args[3] store code; only the first row is read,
			// the file name gets a relative "resources/" prefix, and a null column makes trim
			// throw, leaving the fields assigned before it changed.
			String sql = "select *    from tlogo  where poduzece = ? " + " and   oj       = ? " ; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() )  {
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
			} 
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}
