/*
 * Lists, as a landscape A4 PDF, the stock items of one store with nonzero quantity whose last
 * issue date lies in a window of days before a reference date. When an item has no issue date, its
 * last receipt date is used instead. main reads the configuration, creates a temporary PDF file
 * and opens the document. Report0 then opens the database connection, runs one query and writes
 * one table per row, with optional product-group headers and a closing total. PageHead writes the
 * title, filter ranges, store name and column headings at the start and after each page break. The
 * static document and writer and the connection field are shared by all methods.
 */
package hr.obradex.mpvp.mp70p05;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DateDiff;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class Mp70p05_1.java 
 * 
 * Klasa generira artikle na zalihama koji nisu prodavani duze od...
 * 
 * Parametri:
 * args[0 ] - Poduzece 
 * args[1 ] - Poslovna cjelina 
 * args[2 ] - Skladiste 
 * args[3 ] - Trgovina 
 * args[4 ] - Godina 
 * args[5 ] - Status 
 * args[6 ] - Operater 
 * args[7 ] - Artikal od 
 * args[8 ] - Artikal do 
 * args[9 ] - Porez od 
 * args[10] - Porez do
 * args[11] - Robna grupa od 
 * args[12] - Robna grupa do 
 * args[13] - Datum prodaje 
 * args[15] - Trgovina od 
 * args[16] - Trgovina do 
 * args[17] - Stalak od 
 * args[18] - Stalak do 
 * args[20] - Nije se prodavalo od 
 * args[21] - Nije se prodavalo do 
 * args[22] - Robna grupa = 1 
 */
@SuppressWarnings("unused")
public class Mp70p05_1 {
	
	/**
	 * Static, so every instance shares one document and writer; main creates them before Report0
	 * and PageHead add content, and closes the document afterwards.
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
	 * Opened in Report0 and used there and by citaj_trgovinu and citaj_robnu_grupu; it stays null
	 * if the driver or connection fails, so later statement calls throw into Report0's outer
	 * catch.
	 */
	public Connection con;
	
  /**
   * Prefix for the temporary PDF name; File.createTempFile requires a prefix of at least three
   * characters.
   */
  public String naziv_cjenika = "Min_zal_";

  public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public int samo_kol = 0;
	public String w_orderby = "";

	public int w_sifart = 0;
	public String w_nazart = "";
	public Date   w_ddd    = null;
	
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;

	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public int w_neod = 0;
	public int w_nedo = 0;
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
  public int w_sifpor = 0;

	public String  w_nazmje  = "";
	public String  w_naztrg  = "";
	public String  w_nazprom = "";
  public double  w_kolzal = 0.0;
  public double  w_vrizal = 0.0;
  public double  w_cijena = 0.0;
  
  public String w_zadulaz = "";
  public String w_zadizlaz = "";
  public double w_razlika = 0.0;

	public  int wbrojac = 0;
	public	int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0.0;
  
  /**
   * Scratch strings for splitting and rebuilding dates: Report0 fills the plain set with the
   * window's upper bound and the _1 set with its lower bound, then overwrites both for every row
   * when formatting receipt and issue dates.
   */
  String ddd="";
  String dday="";
  String dmonth="";
  String dyear="";
  String novi_datum="";

  String ddd_1="";
  String dday_1="";
  String dmonth_1="";
  String dyear_1="";
  String novi_datum_1="";

  String ddd_2="";
  String dday_2="";
  String dmonth_2="";
  String dyear_2="";
  String novi_datum_2="";

  String ddd_3="";
  String dday_3="";
  String dmonth_3="";
  String dyear_3="";
  String novi_datum_3="";

  /**
   * Set from args[22] and args[23]; b_robna_grupa equal to 1 turns on grouping by product group in
   * Report0.
   */
  int b_robna_grupa = 0;
  int b_dani = 0;

  public int w_primka_vetura = 0;
	
	/*--------------------------------------------------------------------------------------*/
	/* main                                                                                 */
	/*--------------------------------------------------------------------------------------*/
	public void main(String[] args) {
		
		// main is an instance method, so a caller constructs the class and passes the array; it
		// needs at least 24 elements because args[23] is read. Numeric parameters go through
		// Integer.parseInt, so a blank or non-numeric value throws before any file is created.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_trgod = Integer.parseInt(args[15]);
    w_trgdo = Integer.parseInt(args[16]);
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		w_neod = Integer.parseInt(args[20]);
		w_nedo = Integer.parseInt(args[21]);

		b_robna_grupa = Integer.parseInt(args[22]);
		b_dani = Integer.parseInt(args[23]);

		/*---  Inicijalizacija ini.xml ---*/
		try {
			// A configuration failure is only printed; every lookup below then falls back to the
			// literal N/A.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl      = IniXml.opcije.get("dbUrl","N/A");
		dbUser     = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
    fontpath      = IniXml.opcije.get("fontpath","N/A");
    potpisfontpath      = IniXml.opcije.get("potpisfontpath","N/A");
     
    // Fallback name, kept only if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
		    // Creates a uniquely named empty file in pdfDirectory (prefix, a generated number,
		    // .pdf), so runs do not overwrite each other's output; its canonical path replaces the
		    // fallback name.
		    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();   
    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    }
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// Parsed outside any try, so a missing or non-numeric logoOfset makes main throw before
		// the document is opened; the value becomes the offset of every title table.
		F_logoOfset = Float.parseFloat(logoOfset);

		/*----------------------------------Document----------------------------------*/
		try { 
      // Landscape A4 with 24-point left and right margins and 18-point top and bottom margins.
      document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);      
			writer = PdfWriter.getInstance(document, 
																		 new FileOutputStream(sNameOfPdf));
			// Page events from Fun are registered on the writer before the document is opened.
			Fun.MyPageEventsA4rotate events = new  Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Artikli koji nisu prodavani duze od..."));
			
			document.open();
			Report0(args);

			// The document is closed first so the PDF on disk is complete, then the connection is
			// closed, and only then is the path handed to Fun.run as a one-element array.
			document.close();
			try {  con.close();
  		} catch (Exception sqle) { sqle.printStackTrace();
			                           System.out.println(sqle.getMessage()); }
			
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		}
		
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/*--------------------------------------------------------------------------------------*/
	/* Report                                                                               */
	/*--------------------------------------------------------------------------------------*/
	private void Report0(String[] args) {

		// Report0 does all database work and writes the body; any exception inside is printed, and
		// the document keeps whatever was added up to that point.
		try {

      // Local group code that shadows the field; it starts at 0, so with grouping on, the first
      // row always gets a header unless its group code is 0.
      int w_sifrogr = 0;

			// Repeats main's argument parsing; when called from main, the values are identical.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			w_trgod = Integer.parseInt(args[15]);
      w_trgdo = Integer.parseInt(args[16]);
			w_brojst = Integer.parseInt(args[17]);
			w_brojstdo = Integer.parseInt(args[18]);
			w_neod = Integer.parseInt(args[20]);
			w_nedo = Integer.parseInt(args[21]);

			/************************************************************************************/
			/* Pocetak otvaranja baze                                                           */
			/************************************************************************************/
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads the JDBC driver class named in the configuration before DriverManager
				// looks up a driver for dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
       // Store setting read through Fun.GetCheck; when it equals 1, the article column shows the
       // text code sifartc instead of the numeric code. Any exception, including a null connection
       // or a non-numeric value, leaves it at 0.
       w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
     }catch (Exception ep) {w_primka_vetura = 0;}
			/************************************************************************************/
			/* Pripremi fontove                                                                 */
			/************************************************************************************/
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

			// The base font above comes from fontpath with Cp1250 encoding and is embedded in the
			// PDF; 10-point normal is used for rows and 10-point bold for headings.
			Font cour4   = new Font(wtimes, 4,  Font.BOLD);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
      
      // Datum  
      ddd=args[13];
      // args[13] must be dd.MM.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward the
      // year; a shorter string throws and ends the report.
      dday=ddd.substring(0,2);
      dmonth=ddd.substring(3,5);
      dyear=ddd.substring(6);
      SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, hence the minus one; add rolls back across month and year
      // ends, e.g. subtracting 30 days from the 10th lands in the previous month.
      calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
      calendar.add(Calendar.DATE,-w_neod);
      Date  date = calendar.getTime();
      // Formatting and splitting again turns the shifted date into the yyyy-MM-dd text used as a
      // SQL literal; this is the window's upper bound, w_neod days back.
      ddd = f_datum.format(date);
      dday=ddd.substring(0,2);
      dmonth=ddd.substring(3,5);
      dyear=ddd.substring(6);
      novi_datum = dyear + "-" + dmonth + "-" + dday;
			
      ddd_1=args[13];
      dday_1=ddd_1.substring(0,2);
      dmonth_1=ddd_1.substring(3,5);
      dyear_1=ddd_1.substring(6);

      Calendar calendar1 = Calendar.getInstance();
      calendar1.set(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
      // Lower bound, w_nedo days back. With w_neod 30 and w_nedo 90, the window runs from 90 to 30
      // days before the reference date; if w_neod exceeds w_nedo, the BETWEEN range is reversed
      // and no row matches.
      calendar1.add(Calendar.DATE,-w_nedo);
      Date  date1 = calendar1.getTime();
      ddd_1 = f_datum.format(date1);
      dday_1=ddd_1.substring(0,2);
      dmonth_1=ddd_1.substring(3,5);
      dyear_1=ddd_1.substring(6);
      novi_datum_1 = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

      /***********************************/
      /* Citanje zalihe iz baze           */
      /***********************************/
			String sql = "select " +
			             "  t1.sifart   ," +
			             "   t2.sifartc  ," +
			             "   t1.kolzal   ," +
			             "   t1.vrizal   ," +
			             "   t2.nazart   ," +
			             "   t4.nazrogr  ," +
			             "   t2.sifrogr  ," +
			             "   t1.zadulaz  ," +
			             "  (case when (t1.zadizlaz is null) then t1.zadulaz " +
			             "  else t1.zadizlaz " +
                   "  end) " +
                   " as zadizlaz ," +
			             "   t1.zadizlaz as praviizlaz," +
			             "  ('" + novi_datum_1 + "' - t1.zadizlaz) as razlika ," +
			             " t3.cijena1   " +
									 " from tzalihe_mp t1, tartikli t2 , tcijene t3 , trobgrup t4" +
									 " where t1.poduzece = ? " +
									 " and   t1.siftrg   = ? " +
									 " and   t1.poduzece = t4.poduzece " +
									 " and   t2.sifrogr  = t4.sifrogr " +
									 " and   t3.siftrg   = ? " +
									 " and   t1.godzal = ? " +
									 " and   t1.sifart between " + w_artod + " and " + w_artdo +
									 " and   t1.poduzece = t2.poduzece " +
									 " and   t1.sifart = t2.sifart " +
									 " and   t2.sifart = t3.sifart " +
									 " and " +
									 " t2.sifpor  between " + w_porezod + " and " + w_porezdo + 
									 " and   t2.sifrogr between " + w_rogrod + " and " + w_rogrdo +
                   " and   ( t1.zadizlaz between '" +  novi_datum_1 + "' and '" + novi_datum + "' " +
                   " or( t1.zadizlaz is null and t1.zadulaz between '" +  novi_datum_1 + "' and '" + novi_datum + "' " + " ) ) and " + 
                   " t1.kolzal <> 0 ";
                   // With grouping on, rows sort by group first, so each group's rows are
                   // contiguous and the change test in the loop prints one header per group.
                   if (b_robna_grupa == 1) sql += " order by sifrogr, razlika desc ";
                   else sql += " order by razlika desc ";
      // In the query, zadizlaz falls back to zadulaz when there was no issue, praviizlaz keeps the
      // raw issue date, and razlika, computed by the database from the lower bound and the issue
      // date, serves only for ordering. Article, tax and group ranges and both dates are
      // concatenated as text; only four values are bound.
      Fun.MyDebug(sql);
			// Binding order must match the four placeholders: company, store for stock, store for
			// prices, year.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_trgovina.trim());
			stmt.setString(4, w_godina.trim());
			ResultSet          rs = stmt.executeQuery();

			// The first page's heading is written before any row.
			PageHead(args);
			
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
      DecimalFormat f_dana = new DecimalFormat("#####0");
			// Offset for the next table: 5 after a page head, 10 before a group header, and -8
			// after a row so consecutive one-row tables sit close together.
			int w_ofset = 5;
      String  w_sifartc = "";
      double w_suma = 0.0;

			while( rs.next() ) {

        // Compares against the previous row's group; only active when b_robna_grupa is 1.
        if (w_sifrogr != Fun.myGetInt(rs, "sifrogr") && b_robna_grupa == 1) {
          w_sifrogr = Fun.myGetInt(rs, "sifrogr");

          Table datatable = getTable();
          datatable.setOffset(w_ofset);
          // The header spans all nine columns and shows the code and the name read by
          // citaj_robnu_grupu, one query per group.
          Cell cell = new Cell(new Phrase(w_sifrogr + " - " + citaj_robnu_grupu(w_sifrogr), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(9);
          datatable.addCell(cell);
          w_ofset = 10;
          datatable.setOffset(w_ofset);

          // If the header does not fit, a new page with its heading is started and the header is
          // placed at offset 5.
          if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead(args);
            w_ofset = 5;
            datatable.setOffset(w_ofset);
            w_ofset = -8;
          }
          document.add(datatable);
          w_ofset = -8;
        
        }


				w_sifart = Fun.myGetInt(rs,"sifart");
				w_sifartc = Fun.myGetString(rs,"sifartc");
				w_kolzal = Fun.myGetDouble(rs,"kolzal");
				w_vrizal = Fun.myGetDouble(rs,"vrizal");
				w_nazart = Fun.myGetString(rs,"nazart");
        w_cijena = Fun.myGetDouble(rs,"cijena1");

        try {
          // The code expects yyyy-MM-dd text: the day comes from index 8 onward, the month from
          // 5-6 and the year from 0-3, rebuilt as dd.MM.yyyy. with a trailing dot. A null value
          // throws, and the blank placeholder is shown instead.
          ddd = Fun.myGetString(rs,"zadulaz");      
          dday=ddd.substring(8);
          dmonth=ddd.substring(5,7);
          dyear=ddd.substring(0,4);
          w_zadulaz = dday + "." + dmonth + "." + dyear + ".";
        } catch (Exception sqle) {w_zadulaz = "  .  .    ";}

        try{
          // Uses the raw issue date, so items never issued show the blank placeholder in the issue
          // column.
          ddd_1 = Fun.myGetString(rs,"praviizlaz");      
          dday_1=ddd_1.substring(8);
          dmonth_1=ddd_1.substring(5,7);
          dyear_1=ddd_1.substring(0,4);
          w_zadizlaz = dday_1 + "." + dmonth_1 + "." + dyear_1 + ".";
        } catch (Exception sqle) {w_zadizlaz = "  .  .    ";}

        try {
          // The coalesced date cannot be null here, because the WHERE clause requires either a
          // non-null issue date or a receipt date in the window; it is the start of the day count.
          ddd_2 = Fun.myGetString(rs,"zadizlaz");
          dday_2=ddd_2.substring(8);
          dmonth_2=ddd_2.substring(5,7);
          dyear_2=ddd_2.substring(0,4);
          novi_datum_2 = dday_1 + "." + dmonth_1 + "." + dyear_1 + ".";
        } catch (Exception sqle) {w_zadizlaz = "  .  .    ";}

        try {
          // Reference date args[13] is rewritten as yyyy-MM-dd so both sides of the day count
          // parse with the same pattern.
          ddd_3 = args[13];
          dday_3=ddd_3.substring(0,2);
          dmonth_3=ddd_3.substring(3,5);
          dyear_3=ddd_3.substring(6);
          novi_datum_3 = dyear_3 + "-" + dmonth_3 + "-" + dday_3;
        } catch (Exception sqle) {w_zadizlaz = "  .  .    ";}

        // SimpleDateFormat.parse reads only the leading yyyy-MM-dd and ignores any trailing text;
        // the count from DateDiff.getDaysBetween, cast to int, fills the last column.
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        DateDiff raz = new DateDiff(datpom.parse(ddd_2),datpom.parse(novi_datum_3));
  	    int w_razlika = (int)raz.getDaysBetween();

				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				// Numeric article code, right-aligned; it is replaced by the left-aligned text
				// code when w_primka_vetura is 1.
				Cell cell = new Cell(new Phrase("" + w_sifart, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (w_primka_vetura == 1){
          cell = new Cell(new Phrase(w_sifartc.trim(), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        }
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazart.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
        // Group code is read again from the result set as text for this cell.
        cell = new Cell(new Phrase(Fun.myGetString(rs,"sifrogr").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(f_cijena.format(w_cijena) , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_vrizal), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(w_zadulaz , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(w_zadizlaz , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(f_dana.format(w_razlika), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
        // Prepares the offset for the next row; this row keeps the offset set above unless a page
        // break resets it to 5.
        w_ofset = -8;
				// fitsPage tests the whole one-row table; when it would overflow, a new page and
				// its heading come first, so a row is never split across pages.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					w_ofset = 5;
					datatable.setOffset(w_ofset);
					w_ofset = -8;
				}
				document.add(datatable);
        // Running total of stock value over all rows, regardless of grouping.
        w_suma += w_vrizal;
			}

      // The total row is added after the loop without a fit test, with offset 10 and a 0.1 border.
      // The sum goes in the fifth cell, and autoFillEmptyCells completes the missing ninth. If no
      // row matched, it shows 0.00.
      Table datatable = getTable();
      datatable.setOffset(10);
      datatable.setBorderWidth(.1f);
      datatable.setBorder(1);
      Cell cell = null;
      cell=new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("U K U P N O ", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("" , cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase(f_cijena.format(w_suma) , cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("" , cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("" , cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell=new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      document.add(datatable);

      // Result set and statement are closed only on the normal path; an exception jumps to the
      // catch below.
      rs.close();	
			stmt.close();
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nine-column row table. The widths are relative and total 146, so the name column gets
	 * 44/146, about 30 percent, and the table spans the full page width. It has no borders or
	 * padding and a cell spacing of 6. The column order must match the nine cells each row adds.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 
			20,       // 1. sifra
			44,       // 2. naziv
			10,       // 3. rob.gr.
			12,       // 4. cijena
			12,       // 5. stanje kol.
			12,       // 6. stanje vr.
			12,       // 7. zad.ulaz
			12,       // 8. zad.izlaz
      12,       // 9. razlika
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}
	
	/**
	 * One-column table for title lines, placed at the configured F_logoOfset unless the caller
	 * sets its own offset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
  	datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 
			100,
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
		
	}
	
	/**
	 * Same nine columns and widths as getTable, so headings line up with rows, but with 0.1 top
	 * and bottom borders on the table and on each cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 
			20,       // 1. sifra
			44,       // 2. naziv
			10,       // 3. rob.gr.
			12,       // 4. cijena
			12,       // 5. stanje kol.
			12,       // 6. stanje vr.
			12,       // 7. zad.ulaz
			12,       // 8. zad.izlaz
      12,       // 9. razlika
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
		
	}
	
	
	/**
	 * Writes a 20-point title with both day bounds, three centred lines of the raw argument
	 * ranges, the store line and the bordered column headings. It is called for the first page and
	 * after each page break, and it recreates the fonts and queries the store name each time. An
	 * exception is printed and the rest of the heading is skipped.
	 */
	private void PageHead(String[] args)  {
		try {
			
			BaseFont  wtimes           = BaseFont.createFont(fontpath,"Cp1250", true);
			Font      cour4            = new Font(wtimes, 4, Font.BOLD);
			Font      cour10           = new Font(wtimes, 10, Font.NORMAL);
			Font      cour10b          = new Font(wtimes, 10, Font.BOLD);
			Font      cour_naslov_b    = new Font(wtimes, 20, Font.BOLD);
      
			Table   tablenaslov       = getTableNaslov();
			Cell    cellnaslov        = new Cell(new Phrase(Fun.Convert("ARTIKLI NA ZALIHAMA KOJI NISU PRODAVANI OD " + w_neod + " DO " + w_nedo + " DANA "),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov       = getTableNaslov();
			cellnaslov        = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls each subtitle line up toward the line above.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov       = getTableNaslov();
			cellnaslov        = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov       = getTableNaslov();
			cellnaslov        = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
   
      // Refreshes w_naztrg from the database before the store line uses it.
      citaj_trgovinu();
			tablenaslov       = getTableNaslov();
			cellnaslov        = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Rob.gr."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stanje kol."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stanje vr."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Zad.ulaz"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Zad.izlaz"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Razlika"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// Zero offset places the column headings directly below the store line.
			zagtable1.setOffset(0);
			document.add(zagtable1);
     
		} catch (Exception e) {
		 e.printStackTrace();
		}
	}

	/**
	 * Reads the partner name of store w_trgovina for the company into w_naztrg, cut to 35
	 * characters. substring throws for shorter names, and the catch then keeps the full name. A
	 * missing partner gives a fixed message, and a query error leaves the previous value. It
	 * returns true in every case.
	 */
	private boolean citaj_trgovinu()  {
  	try {  
  	 String sql = "select t1.nazpart1 " +
        " from tpartner t1 " + 
        " where t1.poduzece = ? and  " +
        " t1.sifpart   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
			ResultSet muj_rs = null;
			muj_rs = stmt_read.executeQuery();				
	    if (muj_rs.next()) {
  			try {w_naztrg = muj_rs.getString("nazpart1").substring(0,35);
				} catch (Exception sqle) { w_naztrg = muj_rs.getString("nazpart1");}
  		} else
  		 w_naztrg = "Trgovina misteriozno nestala!";
    
      muj_rs.close();	
			stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace();	System.out.println(sqle.getMessage()); }
    return true;
  }             

	/**
	 * Returns the name of product group w_sifrogr for the current company, a fixed message when no
	 * row exists, or an empty string when the query fails.
	 */
	private String citaj_robnu_grupu(int w_sifrogr)  {
    String w_nazrogr = "";
  	try {  
  	 String sql = "select t1.nazrogr " +
        " from trobgrup t1 " + 
        " where t1.poduzece = ? and  " +
        " t1.sifrogr  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setInt(2, w_sifrogr);
			ResultSet muj_rs = null;
			muj_rs = stmt_read.executeQuery();				
	    if (muj_rs.next()) {
  			try {w_nazrogr = muj_rs.getString("nazrogr");
				} catch (Exception sqle) { w_nazrogr = muj_rs.getString("nazrogr");}
  		} else
  		 w_nazrogr = "Robna grupa ne postoji!";
    
      muj_rs.close();	
			stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace();	System.out.println(sqle.getMessage()); }
    return w_nazrogr;
  }             

}
