/*
 * Builds one PDF of declaration packets for property records read from a database, then passes the
 * file path to Fun.run. The constructor reads settings and ten positional arguments, creates a
 * uniquely named PDF in the configured folder, opens the iText Document and PdfWriter, and calls
 * Report0, which runs the query and walks the rows. For each row Report0 calls, in a fixed order,
 * the cover letter, three copies of the declaration form each followed by the explanatory
 * appendix, and then the price appendix, all drawing into the shared document and writer. The flag
 * citaj_slijedeci is shared by Report0 and pisi_podatke so that a row with beds for rent is
 * rendered twice, once as a household and once by bed count. The barcode counters M, C, S and D
 * also carry over from one letter to the next.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * <P>Stampa Izjave o nacinu koristenja javne usluge - fizicke osobe za sve nekretnine</P>
 */
public class Fu09p01_1v {
	/**
	 * Created in the constructor and used by every drawing method. Flowing content goes through
	 * document.add, which respects the page margins and advances a vertical cursor. Text, images
	 * and shapes placed with writer.getDirectContent() or setAbsolutePosition land at fixed
	 * coordinates and do not move that cursor, which is why several methods add spacing before
	 * tables to clear them.
	 */
	Document document = null;
	PdfWriter writer;
	//-----------------------------------------
	String databaseDirectory  = "";
	/**
	 * Output path. The constructor first sets it to pdfDirectory + title + ".pdf" and then
	 * replaces it with the canonical path of a temp file, so the first value survives only when
	 * the temp file cannot be created.
	 */
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	/**
	 * Connection settings read from configuration in the constructor. Report0 loads the driver
	 * class by name and opens the connection with the URL, user and password; the values are
	 * passed unchanged.
	 */
	String dbDriver           = "";
	String dbUrl              = "";
	String dbUser             = "";
	String dbPassword         = "";
	String logoFile           = "";
	String logoX              = "";
	String logoY              = "";
	String logoposX           = "";
	String logoposY           = "";
	String logoposXr          = "";
	String logoposYr          = "";  
	String logoOfset          = "";
	/**
	 * fontpath is fixed in code and fontpathb comes from the configuration key fontpathkb. Every
	 * drawing method builds its BaseFont objects from these two paths with Cp1250 encoding and
	 * embedding on, so the accented letters in the Croatian text are encoded and the font travels
	 * inside the PDF.
	 */
	String fontpath           = "";
	String fontpathb          = "";
	/**
	 * Numeric form of logoOfset, parsed in the constructor. The parse happens outside any try, so
	 * a missing key, which leaves the string at "N/A", throws NumberFormatException and ends the
	 * constructor before the PDF is opened.
	 */
	float F_logoOfset         = 0;
	//-----------------------------------------
	Connection  con;
  /**
   * Report title. It serves as the temp-file prefix and as the base of the fallback file name;
   * createTempFile needs a prefix of at least three characters, which this string meets.
   */
  String naziv_liste          = "Izjava o nacinu koristenja javne usluge - fizicke osobe";
  String w_poduzece           = "0",
         w_nivo               = "0",
         w_skladiste          = "0",
         w_trgovina           = "0",
         w_godina             = "0",
         w_status             = "0",
         w_operater           = "0",
         w_datumod            = "",
         w_datumdo            = "";
  String stdateFormat         = "dd.MM.yyyy",
  	     dateFormat       = "dd/MM/yyyy";	
  //-----------------------------------------
  int w_godina_1              = 0,
  	  w_godina_2              = 0,
  	  broj                    = 0,
  	  Tbroj_1                 = 0,
  	  Tbroj_2                 = 0,
  	  tip                     = 0;
  double iznos                = 0,
  	     Tiznos_1             = 0,
         Tiznos_2             = 0;
  //------------------------------------------------------------------
  String where_uvjet          = "";
  /**
   * Prepared in Report0 as a scroll-insensitive, read-only statement; its one parameter is the
   * municipality code.
   */
  PreparedStatement stmt	    = null;
  /**
   * Defaults replaced in the constructor by args[7], args[8] and args[9]. The first two bound the
   * partner code with SQL BETWEEN, which includes both ends, and the third is bound as the sifopc
   * parameter.
   */
  int w_sifpart_od            = 1,
  	  w_sifpart_do            = 999999,
  	  w_opcina                = 348;  
  //-----------------------------------------
  int M = 0, C = 0, S = 0, D = 0;
  /**
   * While false, the loop condition in Report0 is satisfied without calling rs.next(), so the same
   * row is rendered again, and Report0 passes tip 1 to pisi_podatke. pisi_podatke flips the flag
   * after the third copy of a row whose bed count is not zero.
   */
  boolean citaj_slijedeci   = true;
  
  /**
   * Runs the whole job: it reads settings, takes ten positional arguments, writes the PDF and
   * hands its path to Fun.run. args must hold at least ten entries, and args[7] to args[9] must
   * parse as int. Otherwise ArrayIndexOutOfBoundsException or NumberFormatException leaves the
   * constructor uncaught, before any file is created.
   */
  public Fu09p01_1v(String args[]) throws BMException {
    //--------------------------------------------------
    try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
    // Each setting is read with a fallback given as the second argument, "N/A" for paths and
    // connection data. Nothing here checks for that fallback, so a missing key shows up later as a
    // failed connection, file or parse.
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
    // Fallback output name, used only if the temp-file creation below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // Arguments 0 to 6 are kept as strings exactly as given. No parsing or range check happens for
    // them here.
    w_poduzece         = args[0];
    w_nivo             = args[1];
    w_skladiste        = args[2];
    w_trgovina         = args[3];
    w_godina           = args[4];
    w_status           = args[5];
    w_operater         = args[6];
    // Integer.parseInt throws NumberFormatException for non-numeric text. The constructor does not
    // catch it, so main receives it as an unchecked exception rather than as a BMException.
    w_sifpart_od       = Integer.parseInt(args[7]);
    w_sifpart_do       = Integer.parseInt(args[8]);
    w_opcina           = Integer.parseInt(args[9]);
    //--------------------------------------------------------
    //---------------NAZIV pdf DATOTEKE-----------------------
    //--------------------------------------------------------
    File pdffile3 = new File(pdfDirectory);
    // Placeholder value that is replaced as soon as the temp file exists.
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile creates a new, empty file in pdfDirectory whose name is the title, a
      // generated part and ".pdf", so repeated runs never overwrite each other's output. If the
      // folder is missing or not writable it throws; the error is printed and sNameOfPdf keeps the
      // fallback path set above.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    //--------------------------------------------------
    logoFile           = IniXml.opcije.get("logoFile",   "N/A");
    logoX              = IniXml.opcije.get("logoX",      "N/A");
    logoY              = IniXml.opcije.get("logoY",      "N/A");
	logoposX           = IniXml.opcije.get("logoposX",   "N/A");
	logoposY           = IniXml.opcije.get("logoposY",   "N/A");
    logoposXr          = IniXml.opcije.get("logoposXr",  "N/A");
	logoposYr          = IniXml.opcije.get("logoposYr",  "N/A");
	logoOfset          = IniXml.opcije.get("logoOfset",  "N/A");
	//--------UCITAVANJE FONTOVA
	fontpath 		   = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
	// The bold font path is taken from the key fontpathkb. If the key is absent, "N/A" reaches
	// BaseFont.createFont, which fails inside the drawing methods, where the error is caught and
	// printed.
	fontpathb          = IniXml.opcije.get("fontpathkb", "N/A");
	// This parse runs outside any try block, so an absent or non-numeric logoOfset throws here and
	// stops the run before any output is written.
	F_logoOfset = (float) Float.parseFloat(logoOfset);
	//--------------------------------------------------
    //-------------------------------------------------------------------------  
    try {
      // A4 page with margins of 26 points left and right, 25 top and 25 bottom. Flowing tables
      // stay inside these margins. Absolute writes ignore them, such as the barcode at x 555 and
      // the bottom text at y 18.
      document = new Document(PageSize.A4,26,26,25,25);
      // Opens the output stream on the chosen path. A failure to open it is caught by the final
      // generic catch, printed and swallowed, so the constructor returns normally without ever
      // calling Fun.run.
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      // The page event must be registered before document.open. onOpenDocument creates the font
      // and content byte that onEndPage uses, and registering it later would leave those null when
      // the first page ends.
      MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Fu.java ver. 1.00");
      document.addSubject(Fun.Convert("Štampa izjave o načinu korištenja javne usluge - fizičke osobe"));
      // open must come before any add or newPage. Report0 then draws every page.
      document.open();
      // All pages are produced here. A BMException from Report0 skips the rest of this block and
      // goes to the catch below.
      Report0();
      // close finishes the last page and writes the file. It also fires onCloseDocument, which
      // fills the page-count template.
      document.close();
      // The connection is closed only after the report; a failure to close it is only printed.
      try { con.close(); }
      catch(Exception sqle) {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
      }
      //-----------------------------------------
      String[] ppp = {sNameOfPdf };
      // Fun.run receives a one-element array holding the finished file path. It is reached only
      // after the document has been closed.
      Fun.run(ppp);
      //-----------------------------------------
    }
    catch(BMException ep) {
      // The rethrow skips the close above, so Report0's own connection is closed here.
      try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
      // Only the message of the original exception is carried into the new BMException, so main
      // sees that text without the original stack trace.
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) { e.printStackTrace();}
  }
    
  /**
   * Opens the connection, runs the query and drives the page sequence for each row. Any exception
   * inside, including a null connection or a BMException from pisi_podatke, is printed and
   * rethrown as a BMException carrying the message. The constructor then closes the connection and
   * passes it on to main.
   */
  private  void Report0() throws BMException {
	try {
    try {
        // If the driver or connection fails, con stays null. prepareStatement then throws, and the
        // outer catch passes it on as a BMException.
        String databaseDriverName = dbDriver;
        // Instantiating the driver class registers it with DriverManager, so the getConnection
        // call that follows can find a driver for dbUrl.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    //-------------------------------------------------------------------
	//-------------------------------------------------------------------
	String strsql ="select t1.sifpart,"
          +"        t1.brojobj,"
          +"        t1.naziv,"
          +"        t1.ulica,"
          +"        t1.mjesto,"
          +"        t2.nazpart1,"
          +"        t2.nazpart2,"
          +"        t2.ulpart,"
          +"        t2.sifmje,"
          +"        t3.nazmje,"
          +"        t2.oib,"
          +"        (t1.pop1 + t1.pop2 + t1.pop3 + "
          +"        t1.pop4 + t1.pop5 + t1.pop6 + t1.pop7) as broj_osoba ,"
          +"          t1.brkreveta,"
          +"          t2.url,"
          +"          t1.sezobj"
          +"        from tobjekt  t1,"
          +"           tpartner t2,"
          +"           tmjesto  t3"
          +"      where t1.poduzece = 1"
          +"    and t1.oj       = 1"
          +"    and t1.poduzece = t2.poduzece"
          +"    and t1.sifpart  = t2.sifpart"
          +"     and t2.sifmje   = t3.sifmje"
          +"      and t1.sifpart  between "+w_sifpart_od+" and "+w_sifpart_do
          +"   and t1.sifopc   = ? "
          +"   and ddo is null     "
          +"   and t1.tipcije  in ('212','222','223') "
          +" order by t1.sifpart,  "
          +"          t1.brojobj   ";     
	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
    stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
    // The query joins objects to partners on company and partner code and partners to places on
    // sifmje. It keeps company 1 and unit 1, partner codes between the two int bounds, the given
    // municipality, rows where ddo is null and three tipcije codes, and it adds pop1 to pop7 into
    // broj_osoba. The bounds are concatenated into the SQL, but they come from parseInt, so only
    // digits and a sign can appear there. Ordering by sifpart then brojobj keeps each partner's
    // objects together. The municipality is bound here as parameter 1.
    stmt.setInt(1, w_opcina);
    ResultSet rs = stmt.executeQuery();
    // 7-point regular font for the values that pisi_podatke overlays on the form. It is created
    // once per run and passed down.
    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    Font times7 = new Font(wtimes,7 ,Font.NORMAL); 

    // i counts rendered units and guards the loop. Each pass over a row adds 1 for the letter and
    // 3 for the form copies, 4 in all.
    int i = 0;
    int i1 = 0;
    int i2 = 0;
    int j = 0;
    // Starting at -4 makes the first cover letter compute M = 1, so its barcode begins with 1.
    M = -4;
    // Starting true makes the first loop test call rs.next(). An empty result set therefore ends
    // the loop at once and produces a document with no pages from this loop.
    citaj_slijedeci = true;
    // isti slog se cita jos jednom ako je citaj_slijedeci postavljen na false
    while (! citaj_slijedeci || rs.next()) {
      // Cap on output size. After n passes i equals 4n, so the test first fails when n reaches
      // 1726, since 4 × 1725 = 6900 is not greater than 6900. At most 1726 passes are rendered,
      // counting repeated rows.
      if(i > 6900) break;
      // The cover letter comes first for each pass, including the repeated pass of a row with
      // beds, so such a row gets two letters.
      pisi_predmet_popratni_dopis(rs); 
      i++;
      int mod_i = i % 4;
      // Three identical copies of the form, each followed by the appendix page. j is passed to
      // pisi_podatke as the copy number that decides when to flip the flag.
      for (j = 1; j <= 3; j++)
      {
        System.out.println(j+"    ");
        // pisi_okvir starts a page and draws the empty form. pisi_podatke then writes the row's
        // values onto that same page at absolute coordinates, so it has to run before the newPage
        // below.
        pisi_okvir();
        int osoba = rs.getInt("broj_osoba");
        int sezonac = rs.getInt("sezobj");
        int kreveta = rs.getInt("brkreveta");        
        // tip 0 renders the household version and tip 1 the bed version. The flag read here is the
        // value before pisi_podatke flips it, so all three copies of a pass use the same tip.
        if (citaj_slijedeci)
      	  pisi_podatke(rs,times7, 0, j);
        else
          pisi_podatke(rs,times7, 1, j);
        // Ends the form page. pisi_drugu_stranicu calls newPage again on an empty page, which
        // iText ignores, so no blank page appears between them.
        document.newPage();
        // Appendix page with the general terms and signature boxes, printed after every form copy.
        pisi_drugu_stranicu();
        document.newPage();
        i++;
        mod_i = i % 4;
      }
      // The price appendix is added once per pass, after the three form copies.
      pisi_izvadak_iz_cjenika();
    }
    
    
    System.out.println("i1 = " + i1);
    System.out.println("i2 = " + i2);
    
	}
	catch(Exception e) { e.printStackTrace(); throw new BMException(e.getMessage());}
  }//Report0
    
  /**
   * Six-column table filling the text width, used for the form and its footnotes. The relative
   * widths sum to 101, so the spans used on the form give about 29.7% for the two label columns,
   * 35.6% for the three proposal columns and 34.7% for the last column. Every row added to it must
   * fill exactly six columns, through colspan or rowspan, or the row stays open.
   */
  private PdfPTable getTable() throws BadElementException, DocumentException
  {
    PdfPTable datatable = new PdfPTable(6);
	//*******ODREĐIVANJE SIRINE KOLONA******
    float headerwidths[] = { 5,   //col1
    						25,   //col2
    						12,   //col3
    						12,   //col4
    						12,   //col5
    						35  };//col6
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Starts a page and draws the empty declaration form: the logo, the heading from PageHead, the
   * main six-column table, four footnote tables and the bottom text. No row values are drawn here.
   * pisi_podatke writes them over this page at fixed coordinates, so changing the text, fonts or
   * padding of the rows shifts the cells away from where those values land. Exceptions are printed
   * and swallowed, and the caller carries on with whatever part of the page was drawn.
   */
  private void pisi_okvir() throws BMException {
	try {  
	// Fonts are built anew on each call. times5 and times6 are both 7 point despite their names,
	// times5f is 6 point for the footnotes, and times8b uses the bold font file at 10 point.
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    Font times5 = new Font(wtimes,7 ,Font.NORMAL); 
    Font times6 = new Font(wtimes,7 ,Font.NORMAL);     
    Font times8 = new Font(wtimes,8 ,Font.NORMAL); 
    Font times8b = new Font(wtimesb,10,Font.BOLD); 
    Font times5f = new Font(wtimes,6,Font.NORMAL); 
    //---------------- When opening first paging ----------------------------
    document.newPage(); 
    
    //Uzmi sliku, navedi putanju
    float a = 100; float b = 50; float x = 25; float y = 790;
    // The newPage just above is a no-op when the caller has already ended the previous page, since
    // iText does not emit empty pages. The logo is read from the classpath, scaled to fit a 100 ×
    // 50 box with its aspect ratio kept, and placed with its lower-left corner at (25, 790). A
    // missing resource makes getInstance fail, and the catch at the end stops the form there.
    Image jpeg = Image.getInstance(getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
    jpeg.scaleToFit(a, b);
    //pozicioniraj sliku
    jpeg.setAbsolutePosition(x, y);
    //dodaj sliku u dokument
    document.add(jpeg); 
 
    
    // PageHead adds its title tables to the flow, so the main table below starts under the
    // heading.
    PageHead();
    PdfPCell cell = null;
    PdfPTable datatable = null;
    
    //-------------------------------------------------------------------------------
    //------------------------------OKVIR--------------------------------------------
    //-------------------------------------------------------------------------------
	datatable = getTable();
    // set spacing before the table
    datatable.setSpacingBefore(0.0f);
    // Top padding applied to every cell of the main table. Row heights, and so the positions
    // pisi_podatke relies on, depend on it.
    float leading_naslov = 6;
    // Header row: two blank label columns, then the provider's proposal over three columns, then
    // the user's column, giving 2 + 3 + 1 = 6 spans. Every data row below keeps this split, so the
    // middle holds fixed or overlaid proposals and the right column stays blank for the user to
    // fill in.
    cell = new PdfPCell(new Phrase("",times8b));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setGrayFill(0.8f);cell.setColspan(2); datatable.addCell(cell);
    // Grey fill 0.8 marks header and section rows. Vertical centering keeps the captions level
    // within the padded row.
    cell = new PdfPCell(new Phrase("PRIJEDLOG DAVATELJA USLUGE",times8));  cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setGrayFill(0.8f); cell.setVerticalAlignment(Element.ALIGN_MIDDLE); cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("OČITOVANJE KORISNIKA USLUGE",times8)); cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setGrayFill(0.8f); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Podaci o korisniku usluga",times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setGrayFill(0.8f); cell.setVerticalAlignment(Element.ALIGN_MIDDLE); cell.setColspan(6); datatable.addCell(cell);		

    // Typical data row: label over two columns, an empty proposal cell over three, and an empty
    // user cell. The empty middle cells are where pisi_podatke writes name, address and OIB. The
    // empty phrase still gets the top padding, so the row height follows from the label text.
    cell = new PdfPCell(new Phrase("Ime i prezime korisnika", times8));           cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setColspan(3); cell.setPaddingTop(leading_naslov);datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Adresa prebivališta:", times8));      cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("OIB:", times8));      cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Telefon:", times8));      cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov);  cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Mail adresa:",times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Ime i prezime/naziv vlasnika:",times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Podaci o nekretnini na obračunskom mjestu", times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Obračunsko mjesto:",times8));               cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov);  cell.setColspan(2); datatable.addCell(cell);    
    cell = new PdfPCell(new Phrase("",times8));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);datatable.addCell(cell);
	//--------------------------------------------------------------------------------	
    cell = new PdfPCell(new Phrase("Mjesto primopredaje:",times8));             cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov);  cell.setColspan(2); datatable.addCell(cell);    
    cell = new PdfPCell(new Phrase("", times8));             cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("", times8));    cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	Phrase ph = new Phrase("Udio u korištenju spremnika", times8);
	// The superscript "1" is a separate chunk raised 3 points, pointing to footnote 1 added below
	// the table. The ":" chunk follows it in the same phrase.
	Chunk ch = new Chunk("1",times5); ch.setTextRise(3);ph.add(ch);
	ch = new Chunk(":",times8);
    cell = new PdfPCell(ph);ph.add(ch);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov);  cell.setColspan(2); datatable.addCell(cell);    
    // The share "1/1" is fixed text for every record and is not read from the row.
    cell = new PdfPCell(new Phrase("1/1",times8)); cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("/",times8));   cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Očitovanje o korištenju nekretnine na obračunskom mjestu",times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Očitovanje o korištenju nekretnine na obračunskom mjestu\nVrsta nekretnine (tip):",times8));               cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);    
    // The two property-type options are printed in the 7-point font. pisi_podatke draws a 4-point
    // circle at x 191.5 beside one of these options and beside one option in the usage row further
    // down.
    cell = new PdfPCell(new Phrase("1. Kuća/stan za stalno stanovanje\n\n2. Nekretnine za povremeno stanovanje (kuća za odmor, apartman i sl.)",times6));              cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Broj osoba u kućanstvu korisnika usluge:",times8));  cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
	// The persons count is left empty here. For tip 0, pisi_podatke writes it at y 527, and for
	// tip 1 it writes the bed count at y 507 near the next row.
	cell = new PdfPCell(new Phrase("",times6));          cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times6)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Broj kreveta za iznajmljivanje:",times8));    cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times6));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Karakter korištenja nekretnine:",times8));    cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    // The usage options are built from chunks so that option 2 can carry the raised footnote
    // marker "4". The newline chunks set the vertical gap that the circles in pisi_podatke are
    // aligned to.
    ph = new Phrase("1. Nekretnina se koristi 12 mjeseci i/ili\n ", times6);
    ch = new Chunk("\n2. Nekretnina se koristi sezonski",times6);	ph.add(ch);ch = new Chunk("4",times5); ch.setTextRise(3);ph.add(ch);
                    cell = new PdfPCell(ph);               cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(3); datatable.addCell(cell);    
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	ph = new Phrase("Očitovanje o trajnom nekorištenju nekretnine", times8); 
	// Footnote markers 2 and 3 follow the same pattern: normal text, a raised small digit, then a
	// colon.
	ch = new Chunk("2",times5); ch.setTextRise(3);ph.add(ch);
	ch = new Chunk(":",times8);ph.add(ch);
	cell = new PdfPCell(ph);    cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);    
    cell = new PdfPCell(new Phrase("",times8));       cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	// "DA" and "NE" are spaced apart in one centered cell so the user can circle one of them. No
	// value is overlaid here.
	cell = new PdfPCell(new Phrase("DA                NE",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Očitovanje o zaduženju spremnika", times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
	// Container block over two rows. Row one holds the label (two columns, rowspan 2), the waste
	// type (one column, rowspan 2) and three single cells, 2 + 1 + 3 = 6. Row two needs only three
	// cells, because the rowspan cells already cover the first three columns.
	cell = new PdfPCell(new Phrase("Vrsta, zapremnina i količina spremnika sukladno Odluci:",times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2);cell.setRowspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Miješani komunalni otpad (MKO)", times8));    cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setRowspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Zapremina (l)",times5));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("",times5));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times5));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Količina (kom)",times5));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    // The quantity proposal is fixed at "1x". The volume is not printed in the cell above;
    // pisi_podatke writes it at (340, 420).
    cell = new PdfPCell(new Phrase("1x",times5));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times5));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------      	
    cell = new PdfPCell(new Phrase("Broj planiranih primopredaja otpada u obračunskom razdoblju:",times8));  cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
	// Fixed proposal text. The number of pickups is not taken from the data.
	cell = new PdfPCell(new Phrase("Prema planu primopredaje", times8));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	ph = new Phrase("Očitovanje o kompostiranju biootpada", times8); 
	ch = new Chunk("3",times5); ch.setTextRise(3);ph.add(ch);
	ch = new Chunk(":",times8);ph.add(ch);
	cell = new PdfPCell(ph);    cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);    
    cell = new PdfPCell(new Phrase("",times8));       cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("DA                NE",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------   
    cell = new PdfPCell(new Phrase("Očitovanje o dostavi računa", times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
	// Billing address row. pisi_podatke writes the partner's address at y 318, which falls in this
	// part of the form.
	cell = new PdfPCell(new Phrase("Adresa za dostavu računa za uslugu ukoliko se račun ne šalje na adresu korisnika usluge:",times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));                cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
   //--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Način dostave računa o javnog usluzi:",times8));    cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);    
	cell = new PdfPCell(new Phrase("Poštanski sandučić na adresi korisnika usluge",times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));           cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Sastavni dijelovi Izjave korištenja javne usluge", times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
	// Confirmation rows for the contract terms carry a fixed "DA" proposal. The leading newline in
	// some cells pushes the text down to sit level with two-line labels.
	cell = new PdfPCell(new Phrase("Obavijest davatelja javne usluge o uvjetima kad se Ugovor smatra sklopljenim",times8));       cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("\nDA",times8));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Uvjete raskida Ugovora (korisnik izjavljuje da je upoznat s cjenikom)",times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);	
	cell = new PdfPCell(new Phrase("DA",times8));            cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
	//--------------------------------------------------------------------------------
    cell = new PdfPCell(new Phrase("Izvadak iz cjenika javne usluge (korisnik izjavljuje da je upoznat s cjenikom)",times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);	
    cell = new PdfPCell(new Phrase("\nDA",times8));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);	
	//--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Izjava korisnika s kojom potvrđuje da je upoznat s Ugovorom", times8));            cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);	
	cell = new PdfPCell(new Phrase("DA",times8));            cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Ostali podaci", times8));   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  cell.setPaddingTop(leading_naslov);cell.setColspan(6);cell.setGrayFill(0.8f); datatable.addCell(cell);
	// A "/" in the user column marks the fields where no user answer is expected.
	cell = new PdfPCell(new Phrase("Evidencijski broj kod davatelja usluge (oznaka spremnika za MKO)",times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("",times8));  cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("/",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);
    //--------------------------------------------------------------------------------
	cell = new PdfPCell(new Phrase("Davatelj usluge omogućuje korisniku da dostavi izjavu elektroničkim putem",times8));       cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(2); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("DA ali samo na način dostave skeniranog dokumenta na mail adresu",times8));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setColspan(3); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("/",times8));     cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov); datatable.addCell(cell);   
    document.add(datatable);
    
    //-------------------------------------------------------------------------------
    //------------------------------FOOTER-----------------------------------------
    //-------------------------------------------------------------------------------
    
  float footer_leading = 2;
	// Each footnote goes in its own borderless table so the notes stack tightly under the main
	// table. Only the first one gets 2 points of spacing before it. In each footnote cell, top
	// padding is set twice and the later value, footer_leading 2, is the one that takes effect.
	datatable = getTable();
    // set spacing before the table
    datatable.setSpacingBefore(2);
	//-------------------------------------------------------------------------------
    ph = new Phrase("", times5f);
	// The footnote text starts with the same raised digit as its marker in the table, so each note
	// lines up visually with its reference.
	ch = new Chunk("1",times5f); ch.setTextRise(3);ph.add(ch);
    ch = new Chunk("Kad jedan korisnik usluge samostalno koristi spremnik, udio korisnika usluge u korištenju spremnika je jedan. Kad više korisnika usluge zajednički koriste spremnik zbroj udjela svih korisnika, određenih međusobnim sporazumom ili prijedlogom davatelja usluge, mora iznositi jedan.", times5f);ph.add(ch);
    cell = new PdfPCell(ph);                          cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(6); cell.setPaddingTop(footer_leading);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable); 
	//-------------------------------------------------------------------------------
	datatable = getTable();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    datatable.getDefaultCell().setBorder(0);
	//-------------------------------------------------------------------------------
    ph = new Phrase("", times5f);
	ch = new Chunk("2",times5f); ch.setTextRise(3);ph.add(ch);
    ch = new Chunk("Nekretnina koja se trajno ne koristi je nekretnina koja se ne koristi duže od godinu dana od dana podnošenja zahtjeva ili kad je dostavljen dokaz o uklonjenom priključku za električnu energiju i pitku vodu.", times5f);ph.add(ch);
    cell = new PdfPCell(ph);                          cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(6); cell.setPaddingTop(footer_leading);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable); 
	//-------------------------------------------------------------------------------
	datatable = getTable();
    // set spacing before the table
    datatable.setSpacingBefore(0);
	//-------------------------------------------------------------------------------
    ph = new Phrase("", times5f);
	ch = new Chunk("3",times5f); ch.setTextRise(3);ph.add(ch);
    ch = new Chunk("Korisnici usluge koji se odluče za kompostiranje bio-otpada putem preuzetih tipiziranih kompostera za vrtno kompostiranje označe DA. U suprotnom se označi sa NE. U slučaju očitovanja je korisnik dužan biootpad oporabiti i zbrinuti sukladno propisima koji uređuju gospodarenje otpadom.", times5f);ph.add(ch);
    cell = new PdfPCell(ph);                          cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(6); cell.setPaddingTop(footer_leading);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable); 
	//-------------------------------------------------------------------------------
	datatable = getTable();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    datatable.getDefaultCell().setBorder(0);
	//-------------------------------------------------------------------------------
    ph = new Phrase("", times5f);
	ch = new Chunk("4",times5f); ch.setTextRise(3);ph.add(ch);
    ch = new Chunk("Vikendašima i iznajmljivačima usluga se obračunava za razdoblje od 6 mjeseci.", times5f);ph.add(ch);
    cell = new PdfPCell(ph);                          cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov); cell.setColspan(6); cell.setPaddingTop(footer_leading);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable); 
    //-------------------------------------------------------------------------------
    //---------------------Footer--------------------------------------------------

    
    String text = "OKRENITE";
    // Text written straight to the direct content at a fixed spot, right-aligned at x 570 and y
    // 18. That is below the 25-point bottom margin and outside the flow, so it appears on the form
    // page however long the table runs.
    PdfContentByte cb = writer.getDirectContent();
    // Helvetica is one of the standard fonts, created without embedding and with Cp1252 encoding.
    // That is enough for the plain ASCII word written here.
    BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
    cb.beginText();
    cb.setFontAndSize(bf, 8);
    cb.showTextAligned(Element.ALIGN_RIGHT, text, 570, 18, 0.0f);
    cb.endText();
	} catch(Exception e) { e.printStackTrace();}
  }
  
  /**
   * Writes one row's values over the form page just drawn by pisi_okvir. Each value is a one-cell
   * borderless table placed with writeSelectedRows at a fixed point, so nothing flows or pushes
   * other content. tip 0 prints the household version, with the persons count and a container size
   * from persons, and tip 1 prints the bed version, with the bed count and a container size from
   * beds. redni is the copy number, 1 to 3. Circles mark the chosen options, and the shared flag
   * is flipped on the last copy of a row with beds.
   */
  private void pisi_podatke(ResultSet rs,Font times7, int tip, int redni) throws BMException {
	try {	 
	PdfContentByte cb = writer.getDirectContent();
	String adresa = rs.getString("ulica");
	String mjesto_iz_obj = rs.getString("mjesto");
	// Any null text column throws NullPointerException on trim. The catch rethrows it as a
	// BMException, and Report0 passes it on, which ends the whole run.
	String slog = adresa.trim();
	if (slog.compareTo("") == 0 ) slog = "nema podataka!!!";
	// Property address as "street, place", built from the object's own columns. It is written
	// twice, at y 630 and y 614.
	String adresa_obj = adresa.trim()+", "+mjesto_iz_obj.trim();
	PdfPTable ptable = null;
	PdfPCell pcell = null;
	ptable = getTableXY();
	// writeSelectedRows needs an absolute table width; 175 points is used for every value here.
	// The coordinates given afterwards are the table's top-left corner, so the text hangs down
	// from that y value.
	ptable.setTotalWidth(175);
	//---------------------------------------------------------------------
	pcell = new PdfPCell(new Phrase(adresa_obj,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 630f, cb);
	//---------------------------------------------------------------------
	String nazpart1 = rs.getString("nazpart1");
	String nazpart2 = rs.getString("nazpart2");
	// Partner name as "nazpart1 nazpart2" with a single space between the trimmed parts. It is
	// written at y 743 and again at y 663.
	slog = nazpart1.trim()+" "+nazpart2.trim();
	if (slog.compareTo("") == 0 ) slog = "nema podataka!!!";
	String naziv_partnera = slog;
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(slog,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 743f, cb);
	//---------------------------------------------------------------------
	String sifpart = rs.getString("sifpart");
	String brojobj = rs.getString("brojobj"); 
	// Key of the record as partner code and object number, for example "12/3". The cell is
	// right-aligned in a 175-point table placed at x 10, so the text ends near x 185, just left of
	// the other values that start at x 200.
	slog = sifpart+"/"+brojobj;
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(slog,times7));       pcell.setHorizontalAlignment(Element.ALIGN_RIGHT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 10f, 743f, cb);
	//---------------------------------------------------------------------
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(naziv_partnera,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 663f, cb);
	//---------------------------------------------------------------------
	String adresa1 = rs.getString("ulpart");
	String adresa2 = rs.getString("sifmje");
	String adresa3 = rs.getString("nazmje");
	// When the partner's place code is "9999", the code itself is blanked and the text of the url
	// column replaces the place name. For example, ulpart "Ulica 5" with url "X" gives "Ulica 5,
	// X", with two spaces because the empty code still sits between its separators.
	if (adresa2.compareTo("9999") == 0)
	{
		adresa2 = "";
		adresa3 = rs.getString("url").trim();
	}
	slog = adresa1.trim()+", "+adresa2.trim()+" "+adresa3.trim();
	if (slog.compareTo(",") == 0 ) slog = "nema podataka!!!";
	adresa = slog;
	String adresa_part = adresa;
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(slog,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	// Partner address, written at y 726 in the customer block and again at y 318 in the
	// billing-address row.
	ptable.writeSelectedRows(0,-1, 200f, 726f, cb);
	//---------------------------------------------------------------------
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(adresa_part,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 318f, cb);
	//---------------------------------------------------------------------
	String oib = rs.getString("oib").trim();
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(oib,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 710f, cb);
	//---------------------------------------------------------------------
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	pcell = new PdfPCell(new Phrase(adresa_obj,times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
	ptable.writeSelectedRows(0,-1, 200f, 614f, cb);
	//---------------------------------------------------------------------
	int osoba = rs.getInt("broj_osoba");
	int sezonac = rs.getInt("sezobj");
	if (sezonac == 3)
		osoba = 2;
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	// Household version. The persons count goes to (200, 527) and the container from
	// odredi_kantu_redovni goes to (340, 420). Worked example: 5 persons and sezobj 1 print "5"
	// and "240". Any row with sezobj 3 prints an empty persons cell and "120", since 2 persons map
	// to 120.
	if (tip == 0 )
	{
		if (sezonac == 3)
			pcell = new PdfPCell(new Phrase("",times7));
		else			
			pcell = new PdfPCell(new Phrase(osoba+"",times7));
			
		pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
		ptable.writeSelectedRows(0,-1, 200f, 527f, cb);
		int kanta = odredi_kantu_redovni(osoba);
		ptable = getTableXY();
		ptable.setTotalWidth(175);
		pcell = new PdfPCell(new Phrase(kanta+"",times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
		ptable.writeSelectedRows(0,-1, 340f, 420f, cb);
	}
    //---------------------------------------------------------------------
	int kreveta = rs.getInt("brkreveta");
	ptable = getTableXY();
	ptable.setTotalWidth(175);
	// Bed version. An empty cell is written at y 527, then the bed count at (200, 507) and the
	// container from odredi_kantu_lezajevi at (340, 420). Worked example: 10 beds print "10" and
	// "240". This branch is reached only on the repeated pass of a row whose bed count was not
	// zero.
	if (tip == 1 )
	{
			pcell = new PdfPCell(new Phrase("",times7));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1, 200f, 527f, cb);
			ptable = getTableXY();
			ptable.setTotalWidth(175);
			pcell = new PdfPCell(new Phrase(kreveta+"",times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1, 200f, 507f, cb);
			int kanta = odredi_kantu_lezajevi(kreveta);
			ptable = getTableXY();
			ptable.setTotalWidth(175);
			pcell = new PdfPCell(new Phrase(kanta+"",times7));       pcell.setHorizontalAlignment(Element.ALIGN_LEFT); pcell.setBorder(0); ptable.addCell(pcell);
			ptable.writeSelectedRows(0,-1, 340f, 420f, cb);
	}
    //---------------------------------------------------------------------
    //---------------------------------------------------------------------
    //---------------------------OSOBA-----------------------------------------
	if(osoba != 0)
	{
		// With sezobj 3 both inner branches draw the same lower pair, so the bed count makes no
		// difference there.
		if (sezonac == 3)
		{
			if(kreveta != 0)
			{
				cb.circle(191.5f, 544.0f, 4f);
			    cb.stroke();
				cb.circle(191.5f, 468.0f, 4f);
			    cb.stroke();
			}
			else
			{
				cb.circle(191.5f, 544.0f, 4f);
			    cb.stroke();
				cb.circle(191.5f, 468.0f, 4f);
			    cb.stroke();
			}
		}
		else
		{
			if(kreveta != 0)
			{
				// A row with persons and beds gets the upper pair on its household copies and the
				// lower pair on its bed copies.
				if (tip == 0)
				{
					cb.circle(191.5f, 558.0f, 4f);
				    cb.stroke();
					cb.circle(191.5f, 482.0f, 4f);
				    cb.stroke();
				}
				else
				{
					cb.circle(191.5f, 544.0f, 4f);
				    cb.stroke();
					cb.circle(191.5f, 468.0f, 4f);
				    cb.stroke();
				}
			}
			else
			{
				cb.circle(191.5f, 558.0f, 4f);
			    cb.stroke();
				cb.circle(191.5f, 482.0f, 4f);
			    cb.stroke();
			}
		}
	}
	else
	{
		{
			cb.circle(191.5f, 544.0f, 4f);
		    cb.stroke();
			cb.circle(191.5f, 468.0f, 4f);
		    cb.stroke();
		}
	}
	//---------------------------------------------------------------------
	if (kreveta != 0 && redni == 3)
	{
		// Only the third copy of a row with beds flips the flag. The first flip makes Report0
		// reread the same row for the bed version, and the second flip, on the third bed copy,
		// lets the loop advance. Rows with 0 beds never flip it, so they are rendered once.
		if (citaj_slijedeci)
			citaj_slijedeci = false;
		else
			citaj_slijedeci = true;
	}
	} catch(Exception sqle) {
        // The message is printed to standard output as well as the stack trace, then carried in a
        // BMException that ends Report0 and the run.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw  new BMException(sqle.getMessage());
    }  
  }
  
  /**
   * Adds the heading parts of the form page. First comes a one-row table in a 1-point font, which
   * takes only a thin strip of flow. Then the provider address block is fixed at the top right.
   * Last comes the centered bold title, 28 points further down in the flow. Errors are printed and
   * swallowed, so a font failure leaves the form without its heading while the run continues.
   */
  private void PageHead() {
	try {
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);  
	Font times12b = new Font(wtimes,12,Font.BOLD);    
    Font times7 = new Font(wtimes,7 ,Font.NORMAL); 
    Font times_mali = new Font(wtimes,1,Font.NORMAL); 
    PdfContentByte cb = writer.getDirectContent();
    
    //----------------------------------------------------------------------
    //----------------------NASLOV USLUGE-----------------------------------
    //----------------------------------------------------------------------
	PdfPTable tablenaslov = getTable();
	// The first table holds an empty string in a 1-point font. Its row still goes through
	// document.add and moves the flow cursor down by one thin row.
	PdfPCell cellnaslov = null;
	String opis_liste = "";
	// Fun.Convert is applied to the text before it goes into the phrase. The cell spans all six
	// columns and has no border.
	cellnaslov = new PdfPCell(new Phrase(Fun.Convert(opis_liste),times_mali)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); cellnaslov.setColspan(6); cellnaslov.setBorder(0); tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);
    
    // Address block in a 250-point one-column table placed at (320, 820). Its right edge falls at
    // x 570, right-aligned like the bottom text on the form.
    PdfPTable ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	PdfPCell pcellx = null;
	pcellx = new PdfPCell(new Phrase("Komunal Primjer d.o.o.\nPrimjerna ulica 1, 00 000 Primjergrad\nT: 000/000-000\nF: 000/000-001\nmail: kucanstva@komunal.example",times7));
	pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// writeSelectedRows draws all rows (0 to -1 means to the end) with the table's top-left at the
	// given point. The flow cursor is not moved, so the title below must add its own spacing to
	// clear the block.
	ptablex.writeSelectedRows(0,-1, 320f, 820f, cb);
	
    //---------------------------------------------------------------------
    tablenaslov = getTable();
    // set spacing before the table
    tablenaslov.setSpacingBefore(28);
	cellnaslov = null;
	// The title is passed through Fun.Convert like the first row. The 28 points of spacing set
	// before it put it under the logo and address block in the flow.
	opis_liste = "IZJAVA O NAČINU KORIŠTENJA JAVNE USLUGE – FIZIČKE OSOBE KUĆANSTVA";
	cellnaslov = new PdfPCell(new Phrase(Fun.Convert(opis_liste),times12b)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); cellnaslov.setColspan(6); cellnaslov.setBorder(0); tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);
		        	    	
    //----------------------------------------------------------------------
	   
	}
    catch(Exception e) { e.printStackTrace();}
  }
  
  /**
   * Page event handler registered on the writer. It creates shared drawing state when the document
   * opens, writes text at the bottom of every page, and fills a small template with the page count
   * when the document closes.
   */
  public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	      
	    /**
	     * Called once by document.open. It creates the Helvetica font, takes the writer's direct
	     * content and makes a 50 × 50 template. Both exceptions are swallowed, in which case bf
	     * and the template stay null and the later callbacks fail.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }
        /**
         * Called at the end of every page. It writes the strings potpis and text, both empty here,
         * at bottom left (24, 14) in 4 point and bottom right (570, 18) in 8 point. It relies on
         * bf and cb from onOpenDocument.
         */
        public void onEndPage(PdfWriter writer, Document document) { 
           cb.beginText();
           String potpis = "";
    	   cb.setFontAndSize(bf, 4);
           cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0.0f);
           int pageNumber = writer.getPageNumber();
           String text = "";
           cb.setFontAndSize(bf, 8);
           cb.showTextAligned(Element.ALIGN_RIGHT, text, 570, 18, 0.0f);
           cb.endText();
        }
	    /**
	     * Called from document.close. At that point getPageNumber refers to the page after the
	     * last one written, so subtracting 1 gives the total. For example, with 40 pages written
	     * it returns 41 and the template shows "40".
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // The count is written into the template, whose contents are fixed when the document
	        // closes.
	        template.showText(String.valueOf(writer.getPageNumber()-1));
	        template.endText();
	    }
  }
  
  // volumen spremnika (l) prema broju osoba u kucanstvu
  private int odredi_kantu_redovni(int broj_osoba)
  {
	  // Maps household size to container litres in bands of four: 1 gives 60, 2 to 4 give 120, 5
	  // to 8 give 240, 9 to 12 give 360, and 13 to 16 give 480. Any other value, including 0,
	  // negatives and numbers above 16, falls to the default of 120. pisi_podatke prints the
	  // result at (340, 420) on household copies.
	  int result = 0;
	  switch (broj_osoba)
	  {
	  case 1: result = 60; break;
	  case 2: result = 120; break;
	  case 3: result = 120; break;
	  case 4: result = 120; break;
	  case 5: result = 240; break;
	  case 6: result = 240; break;
	  case 7: result = 240; break;
	  case 8: result = 240; break;
	  case 9: result = 360; break;
	  case 10: result = 360; break;
	  case 11: result = 360; break;
	  case 12: result = 360; break;
	  case 13: result = 480; break;
	  case 14: result = 480; break;
	  case 15: result = 480; break;
	  case 16: result = 480; break;
	  default: result = 120;
	  }
	  return result;
  }
  
  // volumen spremnika (l) prema broju lezajeva za iznajmljivanje
  private int odredi_kantu_lezajevi(int broj_lezajeva)
  {
	  // Maps beds for rent to container litres: 1 to 4 give 60, 5 to 8 give 120, 9 to 16 give 240,
	  // and 17 to 24 give 360. Anything else, including 0, negatives and numbers above 24, falls
	  // to the default of 480. For example, 12 beds give 240 and 30 beds give 480.
	  int result = 0;
	  switch (broj_lezajeva)
	  {
	  case 1: result = 60; break;
	  case 2: result = 60; break;
	  case 3: result = 60; break;
	  case 4: result = 60; break;
	  case 5: result = 120; break;
	  case 6: result = 120; break;
	  case 7: result = 120; break;
	  case 8: result = 120; break;
	  case 9: result = 240; break;
	  case 10: result = 240; break;
	  case 11: result = 240; break;
	  case 12: result = 240; break;
	  case 13: result = 240; break;
	  case 14: result = 240; break;
	  case 15: result = 240; break;
	  case 16: result = 240; break;
	  case 17: result = 360; break;
	  case 18: result = 360; break;
	  case 19: result = 360; break;
	  case 20: result = 360; break;
	  case 21: result = 360; break;
	  case 22: result = 360; break;
	  case 23: result = 360; break;
	  case 24: result = 360; break;
	  default: result = 480;
	  }
	  return result;
  }
  
  /**
   * One-column table with no width percentage, used only for absolutely placed text. Every caller
   * here sets a total width, 175 or 250 points, before calling writeSelectedRows, since the table
   * has no width until then.
   */
  private PdfPTable getTableXY() throws BadElementException, DocumentException 
  {
    PdfPTable datatable = new PdfPTable(1);
    // set column widths
    float headerwidths[] = { 100 };
    
    datatable.setWidths(headerwidths);
    return datatable;
  }
  
  /**
   * Starts a new page and draws the cover letter for the current row. This covers the logo, a Code
   * 39 barcode built from the shared counters, the addressee block at fixed positions, the flowing
   * letter text, the signature lines and the two signature images. It then ends that page, writes
   * a single space near the bottom of the following page, and ends that one too, so a nearly empty
   * page follows the letter. Exceptions are printed and swallowed, leaving the letter cut off at
   * the failing step.
   */
  private void pisi_predmet_popratni_dopis(ResultSet rs) throws BMException 
  {
	try { 
	// Letter fonts: 14 point for the address lines and 9.75 point for the body.
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    Font times8b = new Font(wtimesb,10,Font.BOLD);
    Font times_tekst = new Font(wtimes, 9.75f, Font.NORMAL); 
    Font times_adresa = new Font(wtimes, 14, Font.NORMAL); 
    
    // All absolute writes on this page go through this content byte, which belongs to the current
    // page until the next newPage.
    PdfContentByte cb = writer.getDirectContent();
    //---------------- When opening first paging ----------------------------
    document.newPage(); 
    //Uzmi sliku, navedi putanju
    float a = 120; float b = 60; float x = 50; float y = 745;
    // A larger logo than on the form, fitted into 120 × 60 with its lower-left corner at (50,
    // 745).
    Image jpeg = Image.getInstance(getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
    jpeg.scaleToFit(a, b);
    //pozicioniraj sliku
    jpeg.setAbsolutePosition(x, y);
    //dodaj sliku u dokument
    document.add(jpeg); 

    // Ispuni Barcode za označavanje stranica
    M = M + 5; C = 1; S = S + 1;
    D = 0;
    // The code has four digits: M mod 10, C, S mod 10, and D. Worked from the start of Report0:
    // the first letter has M 1 and S 1, giving "1110". The second has M 6 and S 2, giving "6120".
    // The third has M 11 and S 3, giving "1130". So the first digit alternates between 1 and 6,
    // and the third cycles through 0 to 9.
    String bar_code = ((M % 10)) + "" + C + "" + (S % 10) + "" + D;
    // Extended Code 39 can encode the full ASCII set. With start and stop text off, the
    // human-readable line under the bars omits the asterisks.
    Barcode39 code39ext = new Barcode39();
    code39ext.setCode(bar_code);
    code39ext.setStartStopText(false);
    code39ext.setExtended(true);
    // The null arguments leave the bar and text colours at their defaults. The resulting image is
    // rotated 90 degrees and placed at (555, 715), in the right margin.
    Image kod = code39ext.createImageWithBarcode(cb, null, null);
    kod.setRotationDegrees(90f);
    kod.setAbsolutePosition(555f, 715f);
    document.add(kod);
    //---------------LINIJA ADRESA-------------------------------------------------
    String nazpart1 = rs.getString("nazpart1");
    // Addressee lines come from the same partner columns as the form overlay, but here they are
    // printed without trimming or joining.
    String adresa1 = rs.getString("ulpart");
	String adresa2 = rs.getString("sifmje");
	String adresa3 = rs.getString("nazmje");
	// Same rule as in pisi_podatke: a place code of "9999" blanks the code line and puts the url
	// column's text where the place name goes.
	if (adresa2.compareTo("9999") == 0)
	{
		adresa2 = "";
		adresa3 = rs.getString("url").trim();
	}
    System.out.println(nazpart1);
    // Each address line is its own 250-point one-cell table written at a fixed point. Nothing here
    // moves the flow cursor.
    PdfPTable ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	PdfPCell pcellx = null;
	pcellx = new PdfPCell(new Phrase(nazpart1,times_adresa));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// Name at y 686 and street at y 666, both at x 45. The place code and place name share y 646,
	// at x 45 and x 95, so a code wider than about 50 points would run into the name.
	ptablex.writeSelectedRows(0,-1, 45f, 686f, cb);
    //---------------LINIJA ADRESA-------------------------------------------------
	ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(adresa1,times_adresa));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 45f, 666f, cb);
    //---------------LINIJA ADRESA-------------------------------------------------
	ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(adresa2,times_adresa));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 45f, 646f, cb);
    //---------------LINIJA ADRESA-------------------------------------------------
	ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(adresa3,times_adresa));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// The place name sits 50 points to the right of the code on the same baseline.
	ptablex.writeSelectedRows(0,-1, 95f, 646f, cb);
	//--------------------------------------------------------------------------------
	PdfPCell cell = null;
    PdfPTable datatable = null;
	// Thin spacer table that moves the flow cursor 5 points plus one empty padded row.
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(5);
    // Top padding of 10 points on every paragraph cell of the letter sets the gap between
    // paragraphs.
    float leading_naslov = 10;
    cell = new PdfPCell(new Phrase("",times8b));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(215);
    // The 215 points of spacing before the subject line move the flowing text below the logo,
    // barcode and address block. Those were drawn at absolute positions, so the flow has no record
    // of the space they take.
    cell = new PdfPCell(new Phrase("PREDMET: Postupanje sa komunalnim otpadom ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("                - upute i pojašnjenja ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // Each paragraph is a borderless one-cell full-width table with justified text. Long
    // paragraphs wrap inside the cell and push the following ones down.
    cell = new PdfPCell(new Phrase("Poštovani korisnici,", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Zakonom o održivom gospodarenju otpadom, Uredbom o gospodarenju komunalnim otpadom te Odlukom o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada na području jedinice lokalne samouprave, propisane su obveze za davatelja usluge, odnosno društva Komunal Primjer d.o.o. i korisnika usluga.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // The long body paragraphs keep the same pattern. Editing their text changes how far down the
    // flow ends, but not the positions of the fixed signature lines and images below.
    cell = new PdfPCell(new Phrase("Radi ugovaranja daljnjih međusobnih odnosa u prilogu se dostavljaju tri primjerka Izjave o načinu korištenja javne usluge. Istu je potrebno popuniti i to stupac označen: očitovanje korisnika usluge. Obrazac mora biti ispisan na jasan i nedvosmislen način, popunjen s traženim podacima i / ili zaokruživanjem  odgovarajućeg ponuđenog odgovora. Korisnik usluge dužan je vratiti društvu Komunal Primjer d.o.o. na adresu Primjerna ulica 1. Primjergrad, osobno ili putem pošte, dva primjerka popunjene i potpisane Izjave, u roku 15 dana od zaprimanja iste. Omotnica s plaćenom poštarinom dostavljena Vam je uz Izjave.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Komunal Primjer d.o.o jedan će ovjereni primjerak Izjave vratiti na naznačenu adresu Korisnika, u roku 8 dana od zaprimanja. Davatelj usluge dužan je primijeniti podatak iz Izjave koji je naveo korisnik usluge kada je taj podatak u skladu sa Zakonom, Uredbom i Odlukom.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Iznimno, Komunal Primjer d.o.o. primjenjuje podatak iz Izjave i to stupac: prijedlog davatelja usluge, u slučajevima kako je detaljno obrazloženo u prilogu iste.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Slijedom prethodno obrazloženog, a u cilju što skorije i korektnije implementacije cjelokupnog sustava gospodarenja otpadom, molimo da se poštuju zadane upute i obrazloženja.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);  
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Zakonski akti kao i Odluke o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada jedinica lokalne samouprave te važeći cjenik objavljeni su i na mrežnim stranicama Komunal Primjer d.o.o. : www.komunal.example. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Unaprijed zahvaljujemo na suradnji,", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("S poštovanjem ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);     
    //--------------------------------------------------------------------------------	
    ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase("Direktor",times_tekst));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// The signature caption and name are placed at fixed points near the bottom right, at y 200
	// and y 180. They do not follow the end of the flowing text.
	ptablex.writeSelectedRows(0,-1, 420f, 200f, cb);
    //--------------------------------------------------------------------------------
    ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase("Petar Primjer, dipl.ing.",times_tekst));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// The name line starts a little further left than the caption above it, at x 392 rather than x
	// 420.
	ptablex.writeSelectedRows(0,-1, 392f, 180f, cb);
	//----------------------------POTPIS----------------------------------------
	//Uzmi sliku, navedi putanju!!!!!
   jpeg = Image.getInstance("resources/potpis_direktor.jpg");
   // Unlike the logo, which comes from the classpath, these two images are read from paths
   // relative to the process working directory. If the file is missing, getInstance throws, and
   // the catch below skips the rest of the method, including the trailing page breaks.
   jpeg.scaleToFit(150, 75);
   //pozicioniraj sliku
   jpeg.setAbsolutePosition(370, 110);
   //dodaj sliku u dokument
   document.add(jpeg);
   //-------------------------------PECAT--------------------------------------
 //Uzmi sliku, navedi putanju!!!!!
   jpeg = Image.getInstance("resources/potpis_pecat.jpg");
   // The stamp is fitted to 92 × 65 and placed at (400, 85), overlapping the lower part of the
   // signature image placed just before it.
   jpeg.scaleToFit(92, 65);
   //pozicioniraj sliku
   jpeg.setAbsolutePosition(400, 85);
   //dodaj sliku u dokument
   document.add(jpeg);
 //--------------------------------------------------------------------------------
    document.newPage();
    // After the letter page ends, this writes a single space near the bottom of the new page.
    // iText drops pages with nothing on them, and the space gives this page content, so it is kept
    // as a nearly blank page.
    ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 45f, 96f, cb);
	// Ends the nearly blank page, so the first form copy starts on a fresh page.
	document.newPage();
	}
    catch(Exception e) { e.printStackTrace();}
  }
  
  /**
   * Draws the first appendix on its own page: logo, address block, heading, sections A to E as
   * justified paragraphs, and two bordered two-column boxes for place, date and signatures, one
   * for the user and one for the provider. It reads no row data, so every copy is identical.
   * Exceptions are printed and swallowed.
   */
  private void pisi_drugu_stranicu() throws BMException 
  {
	try { 
    // Both font files are loaded again on every call. times_naslov_1 uses the bold file and
    // times_naslov_2 the regular file in bold style.
    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    Font times8b = new Font(wtimesb,10,Font.BOLD);
    Font times7 = new Font(wtimes,7,Font.NORMAL);     
    Font times_naslov_1 = new Font(wtimesb,10,Font.BOLD); 
    Font times_naslov_2 = new Font(wtimes,10,Font.BOLD); 
    Font times_tekst = new Font(wtimes, 9.75f, Font.NORMAL); 
    PdfContentByte cb = writer.getDirectContent();
    // In Report0 the form page has already been ended, so this newPage meets an empty page and
    // iText ignores it.
    document.newPage(); 
    //Uzmi sliku, navedi putanju
    float a = 100; float b = 50; float x = 25; float y = 790;
    // Same logo, size and position as on the form page.
    Image jpeg = Image.getInstance(getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
    jpeg.scaleToFit(a, b);
    jpeg.setAbsolutePosition(x, y);
    document.add(jpeg); 
    //----------------------------------------------------------------------
    //----------------------NASLOV USLUGE-----------------------------------
    //----------------------------------------------------------------------
	PdfPTable ptablex = getTableXY();
    // Same address block as in PageHead, a 250-point table whose top-left is at (320, 820).
    ptablex.setTotalWidth(250);
	PdfPCell pcellx = null;
	pcellx = new PdfPCell(new Phrase("Komunal Primjer d.o.o.\nPrimjerna ulica 1, 00 000 Primjergrad\nT: 000/000-000\nF: 000/000-001\nmail: kucanstva@komunal.example",times7));
	pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 320f, 820f, cb);
    //---------------------------------------------------------------------
	PdfPCell cell = null;
    PdfPTable datatable = null;
	// Thin spacer row in the flow before the heading. The heading itself follows with 30 points of
	// spacing to clear the absolutely placed logo and address block.
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(5);
    float leading_naslov = 6;
    cell = new PdfPCell(new Phrase("",times8b));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    // Appendix heading in the bold font. The section headings that follow use times_naslov_2.
    cell = new PdfPCell(new Phrase("PRILOG 1: OBRAZLOŽENJE I OSTALE INFORMACIJE", times_naslov_1));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("A: Ugovaranje javne usluge", times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // Section A text, justified. Its length decides where the signature boxes at the end of the
    // page fall.
    cell = new PdfPCell(new Phrase("Ugovor o korištenju javne usluge zaključuje se na način da korisnik usluga popuni Izjavu o načinu korištenja javne usluge na obrascu koji mu uručuje davatelj usluga u tri primjerka. Korisnik usluge je dužan vratiti davatelju javne usluge dva primjerka Izjave i s potpisom korisnika usluge u pisanom obliku u roku od 15 dana od dana zaprimanja. Davatelj javne usluge je dužan po zaprimanju Izjave, korisniku usluge vratiti jedan ovjereni primjerak Izjave u roku od 8 dana od zaprimanja. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Davatelj javne usluge je dužan primijeniti podatak iz Izjave koji je naveo korisnik usluge (stupac: očitovanje korisnika usluge) kada je taj podatak u skladu sa Zakonom, Uredbom i Odlukom. Davatelj javne usluge primjenjuje podatak iz Izjave koji je naveo davatelj javne usluge (stupac: prijedlog davatelja javne usluge) u sljedećem slučaju:\n- kad se korisnik usluge ne očituje o podacima iz Izjave,\n- kad više korisnika usluge koristi zajednički spremnik, a među korisnicima usluge nije postignut dogovor o udjelima korištenja zajedničkog spremnika na način da zbroj svih udjela čini jedan, primjenjuje se udio korisnika usluge u korištenju zajedničkog spremnika koji je odredio davatelj javne usluge.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Ugovor o javnoj usluzi zaključuje se na neodređeno vrijeme. Ugovor o korištenju javne usluge smatra se sklopljenim: kad korisnik usluge dostavi davatelju usluge Izjavu ili prilikom prvog korištenja javne usluge ili zaprimanja na korištenje spremnika za primopredaju komunalnog otpada u slučaju kad korisnik usluge ne dostavi davatelju usluge Izjavu.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("(Korisnik usluge može otkazati korištenje javne usluge (ugovora) u slučaju trajnog nekorištenja nekretnine, sukladno odredbama iz Odluke o načinu pružanja javne usluge. Ugovor o korištenju javne usluge može se raskinuti na zahtjev korisnika i u slučaju, da je prestao biti vlasnik/korisnik nekretnine uz prethodno dostavljanje  dokaza. Raskid ugovora nastupa s posljednjim danom u mjesecu u kojem je podnesena odgovarajuća obavijest odnosno zahtjev.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // The section headings B to E are set justified like the body text. For a single short line
    // this looks the same as left alignment.
    cell = new PdfPCell(new Phrase("B: Izvadak iz cjenika javne usluge", times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Cijena javne usluge naplaćuje se isključivo radi pokrića troškova obavljanja javne usluge u skladu sa člankom 33. Zakona o održivom gospodarenju otpadom. Cijena javne usluge (CJU) sastoji se od: cijene obvezne minimalne javne usluge (CMJU), cijene javne usluge za količinu predanog komunalnog otpada (C) i cijene ugovorne kazne (CUk). Davatelj usluge cjenikom, koji mora biti javno objavljen, određuje visinu cijene obvezne minimalne javne usluge i visinu cijene javne usluge za količinu predanog komunalnog otpada. Korisnik usluge plaća iznos cijene javne usluge za obračunsko mjesto i obračunsko razdoblje. Cjenik je dostupan na mrežnim stranicama davatelja usluge i na oglasnoj ploči kod davatelja usluge. Odluka o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada na području jedinice lokalne samouprave nalazi se na mrežnim stranicama davatelja usluge (  www.komunal.example ).", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("C: Zaključne odredbe", times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Uvjeti iz ove Izjave smatraju se sklopljenim sa očitovanjem i potpisom ove Izjave korisnika usluge te potpisom i ovjerom davatelja usluge. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Potpisom ove izjave korisnik izjavljuje, da je u cijelosti upoznat sa načinom zaključenja ugovora o korištenju usluge i da su podatci iz ove izjave (Izjava korisnika usluge) u cijelosti istiniti i točni. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Korisnik usluge dužan je obavijestiti davatelja javne usluge o svakoj promjeni podataka iz Izjave u roku od 15 dana od dana kad je nastupila promjena, kao i o svakoj drugoj namjeravanoj promjeni podataka iz Izjave u roku od 15 dana prije dana od kojeg će se primjenjivati namjeravana promjena.", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("Kada je vlasnik nekretnine obavezu plaćanja ugovorom prenio na korisnika usluge,  Izjavi se prilaže i kopija ugovora ili odgovarajuća izjava vlasnika nekretnine i korisnika nekretnine. U slučaju kada više korisnika zajednički nastupaju prema davatelju usluge na način da koriste zajednički spremnik obvezno je uz izjavu dostaviti i sporazum o udjelima u korištenju spremnika. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("D: Potpis korisnika usluge:", times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // The signature paragraph contains a long underscore run for the name. Justified alignment
    // stretches the spaces on its full lines.
    cell = new PdfPCell(new Phrase("Potpisani (ime i prezime) _____________________________________________________ izjavljujem, da sam u cijelosti upoznat sa odredbama Ugovora o korištenju javne usluge i da su podatci iz ove izjave istiniti i točni. Upoznat sam sa činjenicom, da su navedeni osobni podatci nužni za provođenje javne usluge i suglasan sam  da davatelj usluge može navedene osobne podatke upotrijebiti za potrebe provedbe javne usluge, analiza, evidencija, te drugih zakonom propisanih postupanja. Davatelj usluge je dužan sa podatcima postupati u skladu s Zakonom o zaštiti osobnih podataka. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable2();
    // set spacing before the table
    datatable.setSpacingBefore(10.0f);
	// Border value 15 is the sum of the top (1), bottom (2), left (4) and right (8) flags, so each
	// box is fully framed. getTable2 splits the width 40 to 60 between place and date on the left
	// and the signature on the right.
	cell = new PdfPCell(new Phrase("Mjesto i datum:",times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("Korisnik usluge:\n\nPotpis:", times_naslov_2));        cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setVerticalAlignment(Element.ALIGN_CENTER);cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
	document.add(datatable);
	//--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(10);
    // Heading for the provider's signature, with 10 points of spacing to separate it from the
    // user's box.
    cell = new PdfPCell(new Phrase("E: Potpis davatelja usluge:", times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable2();
    // set spacing before the table
    datatable.setSpacingBefore(0.0f);
	// The provider box uses the same 40/60 layout and border as the user box, but no top padding,
	// so it is slightly shorter.
	cell = new PdfPCell(new Phrase("Mjesto i datum:",times_naslov_2));         cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_CENTER); cell.setBorder(15); datatable.addCell(cell);
	cell = new PdfPCell(new Phrase("Davatelj usluge:\n\nPotpis:", times_naslov_2));        cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setVerticalAlignment(Element.ALIGN_CENTER);cell.setBorder(15); datatable.addCell(cell);
	document.add(datatable);
    //--------------------------------------------------------------------------------	
	} catch(Exception e) { e.printStackTrace();}
  }
  
  /**
   * Draws the second appendix: logo, address block, heading, an explanatory paragraph, and three
   * five-column price tables for households, for businesses outside accommodation and food
   * service, and for businesses in that category. It ends with a nearly blank page written the
   * same way as after the letter. All prices are fixed strings, no row data is used, and
   * exceptions are printed and swallowed.
   */
  private void pisi_izvadak_iz_cjenika() throws BMException 
  {
	try {
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    Font times8b = new Font(wtimesb,10,Font.BOLD);
    Font times7 = new Font(wtimes,7,Font.NORMAL);     
    Font times_naslov_1 = new Font(wtimesb,10,Font.BOLD);
    Font times_tekst = new Font(wtimes, 9.75f, Font.NORMAL); 
    PdfContentByte cb = writer.getDirectContent();
    // As in the first appendix, this newPage meets the empty page left by Report0's previous
    // newPage and adds nothing.
    document.newPage(); 
    //Uzmi sliku, navedi putanju
    float a = 100; float b = 50; float x = 25; float y = 790;
    Image jpeg = Image.getInstance(getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
    jpeg.scaleToFit(a, b);
    jpeg.setAbsolutePosition(x, y);
    document.add(jpeg); 
    //----------------------------------------------------------------------
    //----------------------NASLOV USLUGE-----------------------------------
    //----------------------------------------------------------------------
	PdfPTable ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	PdfPCell pcellx = null;
	pcellx = new PdfPCell(new Phrase("Komunal Primjer d.o.o.\nPrimjerna ulica 1, 00 000 Primjergrad\nT: 000/000-000\nF: 000/000-001\nmail: kucanstva@komunal.example",times7));
	pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 320f, 820f, cb);
    //---------------------------------------------------------------------
	PdfPCell cell = null;
    PdfPTable datatable = null;
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(5);
    float leading_naslov = 6;
    cell = new PdfPCell(new Phrase("",times8b));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    // Heading in the bold font, 30 points below the spacer so it clears the logo and address
    // block.
    cell = new PdfPCell(new Phrase("PRILOG 2: IZVADAK IZ CIJENIKA JAVNE USLUGE ZA ODVOZ U PRIJELAZNOM RAZDOBLJU", times_naslov_1));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    // The explanatory paragraph is left-aligned, unlike the justified text of the other appendix.
    cell = new PdfPCell(new Phrase("U prijelaznom razdoblju do uvođenja sustava za digitalno praćenje broj pražnjenja u obračunskom razdoblju primjenjuje se broj minimalnih planiranih primopredaja u obračunskom razdoblju prema Planu primopredaje po pojedinim naseljima kojeg donosi davatelj usluge, što u konačnici znači 4 odvoza u obračunskom razdoblju 1 mjeseca. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za fizičke osobe (kućanstva): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    // Header row of five grey, fully framed cells matching getTable5's columns: volume, two price
    // components, total without VAT and total with 13% VAT. The figures below are typed in, not
    // computed. In the 60 l row, 24,61 + 26,32 = 50,93, and 50,93 × 1,13 = 57,55. Changing one
    // figure means updating both totals by hand.
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    // Each volume row has five cells: the label left-aligned and four amounts right-aligned with a
    // decimal comma. Worked check for 120 l: 48,48 + 52,60 = 101,08, and 101,08 × 1,13 = 114,22.
    cell = new PdfPCell(new Phrase("obračunski volumen 60 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("24,61", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("26,32", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("50,93", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("57,55", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("48,48", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("52,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("101,08", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("114,22", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("95,50", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("105,20", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("200,70", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("226,79", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("141,82", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("157,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("299,66", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("338,62", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("300,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("337,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("637,91", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("720,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("424,73", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("482,24", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("906,97", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1024,88", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    // The household table ends with the 1100 l row, where 424,73 + 482,24 = 906,97 and the total
    // with VAT is 1024,88.
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    // 30 points of spacing separate each caption from the table above it.
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za gospodarske subjekte koji ne spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    // The table for businesses outside accommodation and food service repeats the household
    // figures row for row, from 60 l to 1100 l.
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 60 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("24,61", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("26,32", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("50,93", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("57,55", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("48,48", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("52,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("101,08", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("114,22", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("95,50", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("105,20", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("200,70", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("226,79", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("141,82", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("157,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("299,66", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("338,62", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("300,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("337,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("637,91", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("720,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("424,73", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("482,24", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("906,97", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1024,88", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    // Caption for the accommodation and food-service table. Its first price component differs from
    // the other two tables, while the second component stays the same.
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza za gospodarske subjekte koji spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    // This table starts at 120 l and has no 60 l row. Worked check: 72,72 + 52,60 = 125,32, and
    // 125,32 × 1,13 = 141,61.
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    // For 240 l: 143,26 + 105,20 = 248,46, and with 13% VAT that is 280,76.
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("72,72", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("52,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("125,32", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("141,61", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("143,26", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("105,20", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("248,46", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("280,76", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("212,74", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("157,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("370,58", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("418,76", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("450,47", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("337,60", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("788,07", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("890,52", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("637,09", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("482,24", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1119,33", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1264,84", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    // Last table of the appendix. The newPage after it ends the price page.
    document.add(datatable);
    //--------------------------------------------------------------------------------
    document.newPage();
    //----------------------------------------------------------------------
    ptablex = getTableXY();
    // As after the cover letter, a single space near the bottom makes iText keep this otherwise
    // empty page instead of dropping it.
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	// The space is placed at (45, 96) in a 250-point table. The newPage that follows ends the
	// page, so the next pass starts on a fresh sheet.
	ptablex.writeSelectedRows(0,-1, 45f, 96f, cb);
	//---------------------------------------------------------------------
	document.newPage();
	} catch(Exception e) { e.printStackTrace();}
  }
  
  /**
   * Single-column, full-width table used for each flowing paragraph and heading in the letter and
   * appendices.
   */
  private PdfPTable getTable1() throws BadElementException, DocumentException 
  {
    PdfPTable datatable = new PdfPTable(1);
    // set column widths
    float headerwidths[] = {100};
    
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Two-column, full-width table split 40 to 60, used for the place-and-date and signature boxes.
   */
  private PdfPTable getTable2() throws BadElementException, DocumentException 
  {
    PdfPTable datatable = new PdfPTable(2);
    // set column widths
    float headerwidths[] = {40,60};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Five-column, full-width table for the price lists. The widths sum to 101, so the volume column
   * gets about 24.8% and each amount column about 18.8%.
   */
  private PdfPTable getTable5() throws BadElementException, DocumentException 
  {
    PdfPTable datatable = new PdfPTable(5);
    // set column widths
    float headerwidths[] = {25,19,19,19,19};
    
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  private void pisi_izvadak_iz_cjenika_porec() throws BMException 
  {
	try {
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    Font times8b = new Font(wtimesb,10,Font.BOLD);
    Font times7 = new Font(wtimes,7,Font.NORMAL);     
    Font times_naslov_1 = new Font(wtimesb,10,Font.BOLD);
    Font times_tekst = new Font(wtimes, 9.75f, Font.NORMAL); 
    PdfContentByte cb = writer.getDirectContent();
    document.newPage(); 
    //Uzmi sliku, navedi putanju
    float a = 100; float b = 50; float x = 25; float y = 790;
    Image jpeg = Image.getInstance(getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
    jpeg.scaleToFit(a, b);
    jpeg.setAbsolutePosition(x, y);
    document.add(jpeg); 
    //----------------------------------------------------------------------
    //----------------------NASLOV USLUGE-----------------------------------
    //----------------------------------------------------------------------
	PdfPTable ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	PdfPCell pcellx = null;
	pcellx = new PdfPCell(new Phrase("Komunal Primjer d.o.o.\nPrimjerna ulica 1, 00 000 Primjergrad\nT: 000/000-000\nF: 000/000-001\nmail: kucanstva@komunal.example",times7));
	pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 320f, 820f, cb);
    //---------------------------------------------------------------------
	PdfPCell cell = null;
    PdfPTable datatable = null;
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(5);
    float leading_naslov = 6;
    cell = new PdfPCell(new Phrase("",times8b));         cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    cell = new PdfPCell(new Phrase("PRILOG 2: IZVADAK IZ CIJENIKA JAVNE USLUGE ZA ODVOZ U PRIJELAZNOM RAZDOBLJU", times_naslov_1));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
	datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(0);
    cell = new PdfPCell(new Phrase("U prijelaznom razdoblju do uvođenja sustava za digitalno praćenje broj pražnjenja u obračunskom razdoblju primjenjuje se broj minimalnih planiranih primopredaja u obračunskom razdoblju prema Planu primopredaje po pojedinim naseljima kojeg donosi davatelj usluge, što u konačnici znači 4 odvoza u obračunskom razdoblju 1 mjeseca. ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za fizičke osobe (kućanstva): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 60 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("24,61", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("21,20", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("45,81", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("51,77", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("48,48", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("42,40", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("90,88", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("102,70", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("95,50", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("84,80", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("180,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("203,75", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("141,82", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("127,21", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("269,03", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("304,00", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("300,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("272,08", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("572,39", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("646,80", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("424,73", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("388,68", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("813,41", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("919,16", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za gospodarske subjekte koji ne spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 60 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("24,61", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("21,20", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("45,81", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("51,77", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("48,48", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("42,40", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("90,88", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("102,70", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("95,50", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("84,80", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("180,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("203,75", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("141,82", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("127,21", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("269,03", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("304,00", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("300,31", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("272,08", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("572,39", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("646,80", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("424,73", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("388,68", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("813,41", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("919,16", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    document.add(datatable);
    //-----------------------------------------------------------------
    datatable = getTable1();
    // set spacing before the table
    datatable.setSpacingBefore(30);
    cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza za gospodarske subjekte koji spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ", times_tekst));         cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(0); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    datatable = getTable5();
    // set spacing before the table
    datatable.setSpacingBefore(15);
    cell = new PdfPCell(new Phrase("zaduženi obračunski volumen", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("CMJU/mjesec", times_tekst));                                                               cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec", times_tekst));                                                                      cell.setHorizontalAlignment(Element.ALIGN_CENTER); cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)", times_tekst));               cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)", times_tekst));              cell.setHorizontalAlignment(Element.ALIGN_CENTER);  cell.setPaddingTop(leading_naslov);cell.setBorder(15);cell.setGrayFill(0.8f); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 120 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("72,72", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("42,40", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("115,12", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("130,09", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 240 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("143,26", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("84,80", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("228,06", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("257,71", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 360 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("212,74", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("127,21", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("339,94", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("384,13", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 770 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("450,47", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("272,08", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("722,55", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("816,48", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("637,09", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("388,68", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1.025,78", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    cell = new PdfPCell(new Phrase("1.159,13", times_tekst));                                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setPaddingTop(leading_naslov);cell.setBorder(15); datatable.addCell(cell);
    document.add(datatable);
    //--------------------------------------------------------------------------------
    document.newPage();
    //----------------------------------------------------------------------
    ptablex = getTableXY();
    ptablex.setTotalWidth(250);
	pcellx = null;
	pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);pcellx.setBorder(0);
	ptablex.addCell(pcellx);
	ptablex.writeSelectedRows(0,-1, 45f, 96f, cb);
	//---------------------------------------------------------------------
	document.newPage();
	} catch(Exception e) { e.printStackTrace();}
  }
  
  //*************************************************************************
  //*************************************************************************
  public static void main(String[] args) {
	// Creates the report, which does all the work in its constructor.
	try {
    // A BMException from the constructor is printed and its message shown through Fun.ErrDialog
    // with a null parent. Unchecked exceptions, such as a missing argument or a bad number, are
    // not caught here.
    Fu09p01_1v m = new Fu09p01_1v(args);
    try{ m.wait(); }
    catch (Exception e) {}
	}
	catch(BMException e) { e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage()); }
  }//main
  
    
}//Fu09p01_1v
