/*
 * Builds a landscape A4 PDF that summarises issue documents by unit of measure, then hands the
 * file to Fun.run. main reads the command-line filters and the IniXml settings, opens the JDBC
 * connection and the PDF writer, and calls Report0. Report0 runs one grouped query and writes a
 * title block, a column header, one row per unit and a totals block, calling PageHead and
 * PageHead1 again whenever a row will not fit. The static document and writer and the instance
 * connection are shared by every method. MyPageEvents prints "page N / total" on every page and
 * fills in the total when the document closes.
 */
package hr.obradex.mpvp.vp01p06;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Vp01p06_62 {
    /**
     * Shared with every report method and assigned in main; PageHead, PageHead1 and Report0 add to
     * it, so it must be open before any of them runs.
     */
    static Document document = null; // objekt PDF dokumenta
    /**
     * Report0 uses it to test whether a table still fits on the current page.
     */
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
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    public float F_logoOfset = 0;
    /**
     * Opened in main and read by Report0 and citaj_skladiste, then closed in main after the PDF is
     * finished.
     */
    public Connection con; // db konekcija
    /**
     * Used as the prefix of the temporary PDF name; File.createTempFile needs a prefix of at least
     * three characters.
     */
    public String naziv_liste = "Dnevnik_izdatnica_";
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
    public String w_orderby = "";
    public int  w_sifart = 0;	
    public String w_nazart = "";
    public String w_jmjere = "";
    public int w_sifrogr = 0;
    public String w_ambalaza = "";
    public int w_sifpor = 0;
    public String w_nazskla = "";
    public String w_naztrg = "";
    public String w_nazprom = "";
    public int wbrojac = 0 ;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    public int dali_komentar = 0;

    /**
     * Argument positions: 0–6 are copied into the w_ fields here, and Report0 and PageHead also
     * read 7–8 (date range), 9–10 (warehouse range), 11–12 (partner range), 13–14
     * (transaction-type range) and 15 (owner flag).
     */
    public  void   main (String[] args)
    {
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];

      // dohvat parametara
      try {
          // Loads the settings into IniXml.opcije; if this fails, every lookup below falls back to
          // "N/A".
          IniXml.IniXml(); 
      } 
      catch (Exception ep) { ep.printStackTrace(); }
      
      databaseDirectory = IniXml.opcije.get("databaseDirectory"	, "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"      , "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath"       , "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver"          , "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl"             , "N/A");
      dbUser            = IniXml.opcije.get("dbUser"            , "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword"        , "N/A");
      fontpath          = IniXml.opcije.get("fontpath"          , "N/A");
      potpisfontpath    = IniXml.opcije.get("potpisfontpath"    , "N/A");

      // open connection, find driver
      try {
          String databaseDriverName = dbDriver;
          // Loads the JDBC driver class by the name from the settings before DriverManager asks
          // for a connection; on failure con stays null and later queries throw.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
             }
      
      // dali se u dokumentu ispisuje komentar
      dali_komentar = Fun.GetChk(con,w_poduzece,"Vp01p06_10",1);

      // Prepare PDF file name
      sNameOfPdf = new StringBuilder(pdfDirectory)
     			   		.append(naziv_liste)
     			   		.append(".pdf")
     			   		.toString();
       
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);

      try {
      // Creates an empty file with a unique name in pdfDirectory, so a run does not overwrite an
      // earlier report; the canonical path then replaces the name built just above.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } 
     catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
              }

      logoFile  =  IniXml.opcije.get("logoFile"  ,"N/A");
      logoX     =  IniXml.opcije.get("logoX"     ,"N/A");
      logoY     =  IniXml.opcije.get("logoY"     ,"N/A");

      logoposX  =  IniXml.opcije.get("logoposX"  ,"N/A");
      logoposY  =  IniXml.opcije.get("logoposY"  ,"N/A");
      
      logoposXr =  IniXml.opcije.get("logoposXr" ,"N/A");      
      logoposYr =  IniXml.opcije.get("logoposYr" ,"N/A");
      
      logoOfset =  IniXml.opcije.get("logoOfset" ,"N/A");
      // logoOfset must be present and numeric: parseFloat throws on the "N/A" default, and this
      // call sits outside any try, so the exception leaves main.
      F_logoOfset = Float.parseFloat(logoOfset);
  
     try {
  
	// A4 rotated to landscape, with 26-point left and right margins and 25-point top and bottom
	// margins.
	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); // rotate
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	MyPageEvents    events = new MyPageEvents();
	// Registered before open() so that onOpenDocument runs and creates the font and page-count
	// template that onEndPage relies on.
	writer.setPageEvent(events); // postavlja event na page 
	document.addAuthor("Acme Soft d.o.o.");
	document.addCreator("Mp/Vp.java ver. 1.04");
	document.addSubject("Rekapitulacija izdatnica po JM");
	 
	// Must come before Report0, because content cannot be added to a document that is not open.
	document.open();  // otvara pdf dokument 
         
	Report0(args);
            
	// Closing fires onCloseDocument, which writes the final page count into the footer template.
	document.close(); // zatvara pdf dokument

        // close connection
	try {
	    con.close();
	    }
	catch(Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
        String[] ppp = { sNameOfPdf };

        // Passes only the finished file path to Fun.run; this happens after the document is
        // closed, so the file is complete.
        Fun.run(ppp);
      
     } // try
     
     catch (Exception e)
	 {
			e.printStackTrace();
	 }
    
  } 

/**
 * Reads args[7] to args[15], builds and runs the grouped query, and streams each result row into
 * the PDF. Per-row figures go into the t_ sums, which are then added once into the s_ sums, so
 * both total rows print the same values. Any exception is printed and the report stops where it
 * is.
 */
private void Report0(String[] args)  {
	
    try {

	w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    String wdatumod   =  args[7];   
    String wdatumdo   =  args[8];
    String wsifsklaod = args[9];
    String wsifsklado = args[10];

    String wsifpromod = args[13];
    String wsifpromdo = args[14];

    String w_where = "";

    // za pojedinog partnera
    if (Integer.parseInt(args[12]) > 0 )
    { 
	// A positive partner number in args[12] narrows the query to that one partner.
	w_where = " and t2.sifpart = ? ";
    }

    // po vlasniku
    int w_vlasnik = Integer.parseInt(args[15].trim());

    if (w_vlasnik == 1)
    {
                        if (Integer.parseInt(args[12]) > 0 )
                        {
                           // With the owner flag args[15] equal to 1, the same partner number is
                           // matched against vlapart instead of sifpart. Either way it is bound
                           // later as the ninth parameter.
                           w_where = " and t2.vlapart = ? ";

                        }
    }
     
    String ddd = wdatumod;
    // Expects dates as two-digit day, separator, two-digit month, separator, year, taking
    // characters 0–1, 3–4 and everything from position 6.
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6); 

    // The month is reduced by one because GregorianCalendar counts months from zero; the time part
    // is midnight in the default time zone.
    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday)); // month starts from zero (Jan = 0)
    Date  w_datumod = new Date();
    w_datumod.setTime(gc.getTimeInMillis());

    ddd = wdatumdo;
    dday   = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear  = ddd.substring(6);

    gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday)); // month starts from zero (Jan = 0)
    Date  w_datumdo = new Date();
    w_datumdo.setTime(gc.getTimeInMillis());

    // Loads the configured font with the Central European code page Cp1250 and embeds it, so č, š
    // and similar letters print.
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    Font cour10  = new Font(wtimes,  10f ,Font.NORMAL);
    
      // Groups issue lines by article unit. Each line's value is round(kolizl * vpcije, 2) and
      // goes to osnovica0 when stopapos is 0, else to osnovica22, minus the line's discount.
      // Example: 3 × 2.5 = 7.50, minus a discount of 0.50, adds 7.00 to osnovica0 at rate 0.
      String strsql = "select t4.jmjere  " +                  
      "       ,        sum(t1.vrabat) as vrabat " +
      "       ,        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost" +
      "       ,        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat " +
      "                else 0 end) as osnovica0 " +
      "       ,        sum(case t1.stopapos when 0 then 0 " +
      "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22" +
      "       ,        sum(t1.vporez1) as porez " +
      "       ,        sum(round( t1.pet * t1.kolizl,2) )  as vpet " +
      "       ,       sum(t1.kolizl )  as kolicina " +
      "   from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 , tartikli t4 " +
      "where t1.poduzece  = ? and " +
      "       t1.sifskla   between ? and ? and " +
      "       t2.datizd    between ? and ?  and " +
      "       t1.poduzece  = t2.poduzece and " +
      "       t1.sifskla   = t2.sifskla  and " +
      "       t1.godizd    = t2.godizd   and " +
      "       t1.godizd    = ?   and " +
      "       t1.brojizd   = t2.brojizd  and " +
      "       t1.poduzece  = t3.poduzece and " +
      "       t2.sifprom   between ? and ? and " + 
      "      t1.poduzece=t4.poduzece and  " +
      "      t1.sifart = t4.sifart and " +
      "       t1.sifpart   = t3.sifpart      " + w_where +
      "group by t4.jmjere  " +
      "order by t4.jmjere        ";      

      // The w_where text is appended before GROUP BY, so it has to stay in step with the optional
      // ninth parameter bound below.
      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(wsifsklaod.trim()));
      stmt.setInt(3, Integer.parseInt(wsifsklado.trim()));
      // java.sql.Date takes the midnight millis computed above, so the BETWEEN bounds cover whole
      // days only if datizd holds no time part.
      stmt.setDate(4, new java.sql.Date(w_datumod.getTime()));
      stmt.setDate(5, new java.sql.Date(w_datumdo.getTime()));
      stmt.setInt(6, Integer.parseInt(w_godina.trim()));
      stmt.setInt(7, Integer.parseInt(wsifpromod.trim()));
      stmt.setInt(8, Integer.parseInt(wsifpromdo.trim()));
      // The ninth parameter is bound only when the partner filter was appended; the two conditions
      // must stay identical or the statement's placeholder count and bindings will disagree.
      if (Integer.parseInt(args[12]) > 0 )
      {
          stmt.setInt(9, Integer.parseInt(args[12]));
      }

      // omogucimo da se vidi select
      Fun.MyDebug(stmt.toString());
      
	  ResultSet rs = stmt.executeQuery();
	  
	  // cursor fields

      int w_sifskla = 0;
      int w_sifskla_old = 0;

      String w_datizl = "";
      int w_brojizd   = 0;
      int w_datdvo    = 0;
      int w_sifpart   = 0;  

      double w_vrijednost = 0;
      double w_rabat      = 0;
      double w_osnovica0  = 0;
      double w_osnovica22 = 0;
      double w_porez      = 0;
      double w_zanaplatu  = 0;

      double t_vrijednost = 0;
      double t_rabat      = 0;
      double t_osnovica0  = 0;
      double t_osnovica22 = 0;
      double t_porez      = 0;
      double t_zanaplatu  = 0;

      double s_vrijednost = 0;
      double s_rabat      = 0;
      double s_osnovica0  = 0;
      double s_osnovica22 = 0;
      double s_porez      = 0;
      double s_zanaplatu  = 0;
      double w_kolicina   = 0;
      double w_vpet       = 0;
      double t_vpet       = 0;
      double s_vpet       = 0;

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 
	  // The title block is printed before the loop, so it appears even when the query returns no
	  // rows.
	  PageHead(args);
	      
	  Cell      cell      = null;
	  Table     datatable = null;  
          // Defers the column header until a first row arrives; on an empty result the page holds
          // the title and a totals block of zeros but no column header.
          boolean   prvi_prolaz = true;
    
      // main loop
      while ( rs.next() ) 
      {         
       if (prvi_prolaz)
       {
           prvi_prolaz = false;
           // w_sifskla stays 0 in this method, so the warehouse line in the header is built for
           // code 0.
           PageHead1(w_sifskla);          
       }

       w_datizl    = null ;    
       w_brojizd   = 0 ;    
       w_sifpart   = 0 ;   
       w_rabat     = rs.getDouble("vrabat")  ;
       w_datdvo    = 0 ; 
       w_vrijednost = rs.getDouble("vrijednost");
       w_osnovica0  = rs.getDouble("osnovica0") ;      
       w_osnovica22 = rs.getDouble("osnovica22");
       w_porez      = rs.getDouble("porez");
       w_vpet       = rs.getDouble("vpet");   
       w_kolicina   = Fun.myGetDouble(rs,"kolicina")  ;
 
       // Amount due is value plus tax minus discount plus the vpet sum, passed through Fun.round
       // with 3 and then 2; for example 100 + 25 − 10 + 0.5 gives 115.5 before rounding.
       double ppp = Fun.round(w_vrijednost + w_porez - w_rabat + w_vpet,3);

       w_zanaplatu = Fun.round(ppp,2);

       t_rabat      += w_rabat;
       t_vrijednost += w_vrijednost;
       t_osnovica0  += w_osnovica0;
       t_osnovica22 += w_osnovica22;
       t_porez      += w_porez;
       t_zanaplatu  += w_zanaplatu;
       t_vpet       += w_vpet; 

       // Each result row is its own ten-column table, so the page-fit test below works one row at
       // a time; offset 0 removes the gap iText would otherwise leave above it.
       datatable = getTable();
       datatable.setOffset(0);       
       
       cell = new Cell(new Phrase(Fun.myGetString(rs,"jmjere"), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell);
       // The two empty cells keep the number and date columns of the header aligned, since grouped
       // rows have no single document number or date.
       cell = new Cell(new Phrase("", cour10));
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell); 
       cell = new Cell(new Phrase("", cour10));
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell); 
        
       cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(w_vrijednost), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
 
       cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
        
       cell = new Cell(new Phrase(fiznos.format(w_osnovica22), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(fiznos.format(w_zanaplatu), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       // If the row would spill past the bottom margin, a new page starts and both headers are
       // repeated before the row is added.
       if (!writer.fitsPage(datatable)) {                 
	   document.newPage();
	   PageHead(args);
	   PageHead1(w_sifskla);          
       }
       document.add(datatable);    
 
      }  // while (rs.next())

      // ispisuje ukupno
       datatable = getTable();
       // The totals table is built the same way, with a label spanning four columns plus six value
       // cells, which fills the ten columns exactly.
       datatable.setOffset(0);

       cell = new Cell(new Phrase("Ukupno skladište ", cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
       cell.setColspan(4);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
 
       cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
        
       cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

        // The warehouse totals are folded into the all-warehouses totals once, after the loop.
        s_rabat      +=  t_rabat;
        s_vrijednost +=  t_vrijednost;
        s_osnovica0  +=  t_osnovica0;
        s_osnovica22 +=  t_osnovica22;
        s_porez      +=  t_porez;
        s_zanaplatu  +=  t_zanaplatu;
        s_vpet       +=  t_vpet;

       cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
       cell.setColspan(4);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
 
       cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(s_osnovica0), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
        
       cell = new Cell(new Phrase(fiznos.format(s_osnovica22), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       // The combined two-row totals table is checked as a whole, so it never splits across pages.
       if (!writer.fitsPage(datatable)) {                 
	   document.newPage();
	   PageHead(args);
	   PageHead1(w_sifskla);          
       }
       document.add(datatable);

       if (!writer.fitsPage(datatable)) {                 
	   document.newPage();
	   PageHead(args);
	   PageHead1(w_sifskla);          
       }
        
      rs.close(); stmt.close();   
    }
    catch (Exception e) {
	e.printStackTrace();
    }
 }

/**
 * Formats a date with the given SimpleDateFormat pattern, building a new formatter on each call.
 */
private String FormatDate(Date date, String pattern) {
    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    return fmt.format(date);
}

// formatira tabelu za vis. 10 stupaca
private Table getTable() throws BadElementException, DocumentException {

	// Ten columns with relative widths 7,8,8,15 and six columns of 11, stretched to 100% of the
	// page width; header, data and totals rows all depend on this count.
	Table datatable = new Table(10);
	datatable.setPadding(0);
	datatable.setSpacing(2);

	float[] headerwidths = {7,8,8,15,11,11,11,11,11,11};
	
       	datatable.setWidths(headerwidths);
	
 	datatable.setWidth(100);
	// Fills any short row with empty cells, so a row with fewer than ten cells still takes a full
	// line.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
  
	return datatable;
	
}

// formatira tabelu naslova s jednim stupcem
private Table getTableNaslov() throws BadElementException, DocumentException {

	// A single full-width column without borders, used for each centred or left-aligned header
	// line.
	Table datatable = new Table(1);
	
	datatable.setPadding(1);
	datatable.setSpacing(0);

	float[] headerwidths = {100};
	
    datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
  
	return datatable;
	
}

/**
 * Writes the report title and the date, warehouse, partner and transaction-type ranges straight
 * from args[7] to args[14]. Negative offsets pull each line up toward the one before so the block
 * stays compact. It runs at report start and after every page break.
 */
private void PageHead(String[] args)
{

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour10  = new Font(wtimes,  10f ,Font.NORMAL);
      Font cour_naslov_b = new Font(wtimes,  20f ,Font.BOLD);
   
      // zaglavlje
      Table tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem
	      
      Cell cellnaslov = new Cell(new Phrase("Rekapitulacija izdatnica po JM", cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem	      
      // The dates are printed exactly as given on the command line, not reformatted.
      cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      
      tablenaslov.setOffset((float)-8);
      document.add(tablenaslov);

      tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem
      cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]  + " do skladišta " + args[10] , cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      
      tablenaslov.setOffset((float)-10.0);
      document.add(tablenaslov);

      // partner
      tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem
      cellnaslov = new Cell(new Phrase("Od partnera " + args[11]  + " do partnera " + args[12] , cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset((float)-10.0);
      document.add(tablenaslov);
      
      // vrsta prometa
     tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem
     cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]  + " do " + args[14] , cour10));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset((float)-10.0);
     document.add(tablenaslov);

    } 
    catch (Exception e) {
          e.printStackTrace();
    }
}

/**
 * Prints the warehouse line, whose name is looked up with citaj_skladiste, and the ten bold column
 * titles. It queries the database on every call, including after each page break.
 */
private void PageHead1(int wsifskla)
{

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour10  = new Font(wtimes,  10f ,Font.NORMAL);
      Font cour10b  = new Font(wtimes,  10f ,Font.BOLD);
      
      // zaglavlje
      Table tablenaslov = getTableNaslov(); // tablica sa samo jednim stupcem
	      
      Cell cellnaslov = null;
      String  wnazskla = citaj_skladiste(wsifskla);

      cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla  + " - " + wnazskla, cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset((float)-10.0);
      document.add(tablenaslov);

      // Uses the same getTable layout as the data rows, so each header title sits over its column.
      Table zagtable1 = getTable();
      zagtable1.setOffset((float)-5.0);       

      Cell cellz = null;
      cellz = new Cell(new Phrase("Br.izd.", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Datum", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("DVO", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Količina", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Vrijednost", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Rabat", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Osnovica 25%", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Porez", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Za naplatu", cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);
    } 
    catch (Exception e) {
          e.printStackTrace();
    }

}
	 
/**
 * Writes the page footer. onOpenDocument must run first, because it creates the font, the direct
 * content and the template that onEndPage uses.
 */
private class MyPageEvents extends PdfPageEventHelper
{
    // This is the contentbyte object of the writer
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // this is the BaseFont we are going to use for the header / footer
    BaseFont bf = null;

    // we override the onOpenDocument method	
    public void onOpenDocument(PdfWriter writer, Document document)
    {
    	try
    	{
        	// Uses the built-in Helvetica in WinAnsi encoding without embedding; if creation
        	// fails, the exception is swallowed and bf and template stay null.
        	bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
        	cb = writer.getDirectContent();
        	// A 50×50 template is placed on every page now and filled with the total page count
        	// only at close.
        	template = cb.createTemplate(50, 50);
    	}
    	catch (DocumentException de)
    	{
    	}
    	catch (IOException ioe)
    	{
    	}
    }

    // we override the onEndPage method
    public void onEndPage(PdfWriter writer, Document document)
    {
	
    cb.beginText();
         
    // ispisuje potpis na dnu lijevo
    String potpis = "Acme Soft";
    cb.setFontAndSize(bf, 4);
    // A small 4-point line near the bottom-left corner, centred at x 24.
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14 , 0);

    int pageN = writer.getPageNumber();
    String text = new StringBuilder("Strana   ")
				  .append(pageN)
				  .append("  /  ")
				  .toString();

    cb.setFontAndSize(bf, 8);
    // Right-aligned so "Strana N  /  " ends at x 794, close to the right edge of the 842-point
    // landscape page; the template holding the total is placed at that same point.
    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 794 , 18 , 0);
    cb.endText();
    // Every page refers to the same template, so the single number written at close appears on all
    // of them.
    cb.addTemplate(template, 794 , 18 );
    }
	
    // we override the onCloseDocument method
	
    public void onCloseDocument(PdfWriter writer, Document document)
    { 
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page counter is already one past the last page, hence the minus one.
      template.showText(String.valueOf(writer.getPageNumber() -1 ));
      template.endText();
    }
    }
	
/**
 * Returns the warehouse name for the company in w_poduzece and the given code. If there is no row
 * or the query fails, the exception is printed and the empty string is returned.
 */
private String citaj_skladiste(int wsifskla)
{
   String wnazskla = "";
   
   try {
        String sql = "select t1.nazskla " +
        "  from tskladis t1 " +
        " where t1.poduzece = ? " +
        "  and t1.sifskla  = ? " ;
   
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, wsifskla);
        ResultSet rs = stmt_read.executeQuery();
        // Only the first row is read; the company and warehouse code are expected to pick out a
        // single warehouse.
        rs.next();
        wnazskla = Fun.myGetString(rs,1);
        
        rs.close(); stmt_read.close();

        }
    catch(Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }

    return wnazskla;
    
}

}
