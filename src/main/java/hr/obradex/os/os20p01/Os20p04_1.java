/*
 * Builds a PDF report labelled as an amortization calculation for one processing run, with one row
 * per fixed asset and the totals below. The constructor reads settings through IniXml and nine
 * command-line arguments, creates a temporary PDF in pdfDirectory and calls report(). report()
 * opens the database connection, runs one aggregated query and writes each row as its own one-row
 * table. Many fields are shared state between the methods. CitajObradu fills the run header fields
 * that PageHead prints, and report() accumulates the sums that UkupnoRj and SveUkupno append. The
 * finished file's path is passed to Fun.run, and the connection is closed only after the document
 * is closed.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

public class Os20p04_1 {

  
  /**
   * Created in the constructor and used by report() and PageHead; writer.fitsPage decides where
   * page breaks go.
   */
  Document document = null; 
  PdfWriter writer;
  
  /**
   * Settings strings read from IniXml, each defaulting to "N/A" when the key is absent.
   */
  String  databaseDirectory	= "";
  String  sNameOfPdf 				= "";		
  String  acrobatpath				= "";
  
  String  pdfDirectory      = "";
  String  dbDriver         	= "";			
  String  dbUrl              = "";			
  String  dbUser				    = "";				
  String  dbPassword			  = "";			
  String  logoFile				  = "";
  
  String  logoX					    = "";
  String  logoY					    =	"";
  String  logoposX					= "";
  String  logoposY					= "";
  String  logoposXr				  = "";
  String  logoposYr				  = "";
  String  logoOfset				  = "";
  String  fontpath				  = "";
  String  fontpathb				  = "";

  float F_logoOfset = 0;
  
  /**
   * Pattern used to print the purchase date in every asset row.
   */
  String stdateFormat      = "dd.MM.yyyy";      // EN: "MM/dd/yyyy" HR: "dd.MM.yyyy"
  String dateFormat        = "dd/MM/yyyy";      // EN: "MM/dd/yyyy" HR: "dd.MM.yyyy"

  /**
   * Opened in report() and closed by the constructor; GetNazivOJ and CitajObradu need it open, so
   * they only work during report().
   */
  Connection con ;
  
  String naziv_liste = "Amortizacija_";    
  
  /**
   * Filled from the command-line arguments and bound to the queries as NUMERIC values, so they
   * must hold numbers.
   */
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";
  String w_brobrad  = "";
  String w_sumrj    = "";
  /**
   * True only when argument 8 is exactly "1"; it turns on per-unit subtotals, a page break per
   * unit and ordering by unit.
   */
  boolean wb_sumrj    = false;
  
  /**
   * Set by CitajObradu from tobrada_os; vrsta selects the subtitle in PageHead, and the other
   * three are printed in the interval line.
   */
  int vrsta   = 0;
  int ggamo   = 0;
  int mmamood = 0; 
  int mmamodo = 0;
  /**
   * o_rj holds the unit of the rows being listed, and rj the unit of the current row; a difference
   * marks a unit change.
   */
  int o_rj    = 0;     // old rj
  int rj      = 0;     // rj
  /**
   * Values of the current row. Before the loop they are seeded from the first row, so the first
   * page heading can show its group or asset.
   */
  String nazorgj = "";
  long     sifosa = 0L;
  String   nazosa = "";
  Date     datnab = null;
  double   stopa  = 0D;
  double   iznosna= 0D;
  long     brkom  = 0L;
  long     sifgrup= 0L;
  String   nazgrup= "";
  double   iznosam= 0D;
  double   kumamo = 0D;
  /**
   * Per-unit sums, reset at each unit change and printed by UkupnoRj.
   */
  double   r_iznosna= 0D;
  double   r_iznosam= 0D;
  double   r_kumamo = 0D;
  /**
   * Grand totals over all rows, never reset and printed by SveUkupno.
   */
  double   u_iznosna= 0D;
  double   u_iznosam= 0D;
  double   u_kumamo = 0D;
  
  /**
   * Does the whole job: settings, arguments, output file, report and hand-off; any failure reaches
   * the caller as a BMException carrying only the message, except the exceptions thrown before the
   * report's try block.
   */
  @SuppressWarnings({ "unused" })
  public Os20p04_1(String[] args) throws BMException {
      
    
    // A failure to load the settings is only printed, and the reads below still run.
    try {
    	IniXml.IniXml();
    } catch(Exception ep) { ep.printStackTrace();  }
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");

    dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
    dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
    dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");
    
    // Fallback name of pdfDirectory plus "Amortizacija_.pdf", kept only if creating the temporary
    // file below fails.
    sNameOfPdf        = pdfDirectory   + naziv_liste + ".pdf";    
    
	  // args must hold at least nine elements, otherwise ArrayIndexOutOfBoundsException is thrown
	  // here, before any file is made.
	  w_poduzece= args[0];
		w_nivo    = args[1];
		w_skladiste=args[2];
		w_trgovina= args[3];
		w_godina  = args[4];
    w_status  = args[5];
    w_operater= args[6];    // operater
    w_brobrad = args[7];    // broj obrade
    w_sumrj   = args[8];    // ako je 1, reports suma po RJ    
    if (w_sumrj.compareTo("1") == 0) {
      wb_sumrj = true;
    }  
    File pdfDirFile = new File(pdfDirectory);
    File pdfTempFile = new File(naziv_liste);
    try
    {
      // createTempFile inserts a generated part between prefix and suffix and creates the empty
      // file, so each run gets its own name in pdfDirectory.
      pdfTempFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
     sNameOfPdf = pdfTempFile.getCanonicalPath();
     
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
    // logotype dimensions
    logoFile   = IniXml.opcije.get("logoFile" ,"N/A");
    logoX	     = IniXml.opcije.get("logoX"    ,"N/A");
    logoY	     = IniXml.opcije.get("logoY"    ,"N/A");
    logoposX   = IniXml.opcije.get("logoposX" ,"N/A");
    logoposY   = IniXml.opcije.get("logoposY" ,"N/A");
    logoposXr  = IniXml.opcije.get("logoposXr","N/A");
    logoposYr  = IniXml.opcije.get("logoposYr","N/A");
    logoOfset  = IniXml.opcije.get("logoOfset","N/A");
    fontpath   = IniXml.opcije.get("fontpath" ,"N/A");
    fontpathb  = IniXml.opcije.get("fontpathb","N/A");

    // logoOfset must hold a number: the "N/A" default makes parseFloat throw
    // NumberFormatException, outside the try blocks.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // Margins in points on an A4 page.
      document = new Document(PageSize.A4, 26, 26,25,25); // left, rigth, top, bottom
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);      
      document.addAuthor("Sample Software d.o.o.");
      document.addCreator("Os.java ver. 1.00");
      document.addSubject("Lista amortizacije");
      document.open();
      // report() must run between open() and close(): it writes every table and opens con, which
      // is closed just after.
      report();
      document.close();
      try {      
        con.close();
      } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      String[] pdfArgs = { sNameOfPdf };          
      Fun.run(pdfArgs);
    
    } catch(BMException ep) {
      // Drop the partial PDF: close its stream (close() of a document without pages throws
      // before closing it) and the connection, and delete the file.
      try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
      // con is still null when the driver load or the connection failed inside report().
      try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
      // Deleting the file leaves no empty or partial report behind, for example after "Nema
      // podataka..." from an empty result.
      new File(sNameOfPdf).delete();
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
        e.printStackTrace();
        throw new BMException(e.getMessage());
    }    

  }
 
  /**
   * Connects, runs the query, then writes rows in a one-row-behind manner. Each row's table is
   * added to the document only when the next row arrives, so the last table is still open for the
   * subtotal and total rows. Page breaks come from fitsPage, and each break is followed by
   * PageHead.
   */
  private void report() throws BMException {
    
    try {    
      
      // Embedded font with the Cp1250 encoding, so Croatian letters print.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true); 
      Font times8= new Font(wtimes, 8, Font.NORMAL);
    
      // fstopa prints 12.5 as "12.50" with no grouping, and fiznos prints 1234567.891 as
      // 1,234,567.89 grouped in threes, with separators from the default locale.
      DecimalFormat fstopa =new java.text.DecimalFormat("###0.00");    
      DecimalFormat fiznos =new java.text.DecimalFormat("###,###,##0.00");    
      
      // The inner union makes two kinds of rows per asset. Rows with ides 0 sum the earlier runs
      // (brobrad below the given one) as kumamo. Rows with ides 1 sum the given run and year as
      // iznosam. Each amount passes through iznosi_old with the year parameter. The outer query
      // adds the rate and group name from tamog, the asset from tosa, its level-50 unit, and that
      // unit's level-40 owner, whose code and name the report shows. HAVING keeps only assets that
      // appear in the given run and have a nonzero sum. GROUP BY 1,2,3,4,5,7,8 covers siforgj,
      // nazorgj, sifosa, nazosa, datnab, iznosna and brkom.
      String strsql = 
          "select     t4.siforgj,"+      
          "    t4.nazorgj,"+
          "    t1.sifosa, "+
          "    t3.nazosa, "+
          "    t3.datnab, "+
          "    max(coalesce(t2.gstopa,0)) as stopa,  "+
          
          "    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "+
          "    t3.brkom,  "+
          "    max(coalesce(t1.sifgrup,0)) as sifgrup,"+
          "    max(coalesce(t2.nazgrup,'')) as nazgrup,"+
          
          "    max(t1.ides) as ides, "+
          "    sum(t1.iznosam) as iznosam, "+
          "    sum(t1.kumamo) as kumamo "+
          " from "+
          "    (select "+
          "          sifosa, "+
          "          null as sifgrup,"+
          "          null as stopa,  "+
          "          null as ggamo,  "+
          "          0 as ides,   "+
          "          0 as iznosam,"+
          "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo "+
          "     from tstavka_os "+
          "     where "+
          "           poduzece=?"+
          "       and       oj=?"+
          "       and  brobrad<?"+
          "       and statsav<>9 "+
          "     group by "+
          "          sifosa, "+
          "          sifgrup,"+
          "          stopa,  "+
          "          ggamo   "+
          "    union all "+
          "     select "+
          "          sifosa, "+
          "          sifgrup,"+
          "          stopa,  "+
          "          ggamo,  "+
          "          1 as ides, "+
          "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, "+
          "          0 as kumamo  "+
          "     from tstavka_os   "+ 
          "     where   "+
          "           poduzece=?"+
          "       and   godina=?"+
          "       and       oj=?"+
          "       and  brobrad=?"+
          "       and statsav<>9 "+
          "     group by "+
          "          sifosa, "+
          "          sifgrup,"+
          "          stopa,  "+
          "          ggamo   "+
          "    ) t1 left join tamog t2 on "+
          "              t2.poduzece=?"+
          "          and   t2.godina=?"+
          "          and       t2.oj=?"+
          "          and t2.sifgrup=t1.sifgrup "+ 
          "         left join tosa t3 on "+
          "              t3.poduzece=?"+
          "          and t3.sifosa=t1.sifosa "+
          "         left join torgjed t6 on "+
          "              t6.poduzece=?"+
          "          and t6.nivoorg=50 "+
          "          and t6.siforgj=t3.rj "+
          "   \t   left join torgjed t4 on"+  // vlasnik RJ
          "  \t\t    t4.poduzece=?"+
          "  \t\tand t4.nivoorg=40 "+
          "  \t\tand t4.siforgj=t6.vlasnik"+
          " group by 1,2,3,4,5,7,8 "+
          " having "+
          "        max(t1.ides)=1 "+
          "    and (sum(t1.iznosam) <> 0 or "+
          "         sum(t1.kumamo) <> 0) "+
          " order by "; 
      // Sorting by unit first keeps each unit's rows together; without it, one unit could be split
      // and get several subtotals and pages.
      if (wb_sumrj) {
        strsql += "      t4.siforgj, ";
      }        
      strsql += "      t1.sifosa,       t3.datnab  ";
      try {
        String  databaseDriverName = dbDriver;        
        // Loads the JDBC driver class named in the settings before the connection is requested.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
      } 
          
      // Scroll-insensitive so the cursor can be rewound with beforeFirst() after the first row has
      // been peeked.
      PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);  
      // The 16 values follow the 16 placeholders in order: year twice for iznosi_old, then
      // company, unit (w_trgovina) and run for the earlier-runs branch. Next come year, company,
      // year, unit and run for the current-run branch, then company, year and unit for tamog, and
      // company for tosa and both torgjed joins.
      bindNumeric(stmt, w_godina, w_godina, w_poduzece, w_trgovina, w_brobrad,
                  w_godina, w_poduzece, w_godina, w_trgovina, w_brobrad,
                  w_poduzece, w_godina, w_trgovina, w_poduzece, w_poduzece, w_poduzece);
      ResultSet rs = stmt.executeQuery();      

      // An empty result stops the report with an exception before any page heading is written; the
      // constructor then drops the empty document.
      boolean more_data = rs.next();
      if (!more_data) {
        throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
      }
      // Peeks at the first row so that o_rj starts at its unit (no subtotal before the first row)
      // and the first heading has names to show.
      o_rj   = Fun.myGetInt(rs, "siforgj");
      sifosa = Fun.myGetLong(rs, "sifosa");
      nazosa = Fun.myGetString(rs, "nazosa").trim();
      sifgrup = Fun.myGetLong(rs, "sifgrup");
      nazgrup = Fun.myGetString(rs, "nazgrup").trim();
      nazorgj = Fun.myGetString(rs, "nazorgj").trim();
      // Rewinds so the loop below reads the first row again.
      rs.beforeFirst();  // prakticki 0 cursor
      // Must precede PageHead, which prints vrsta, ggamo, mmamood and mmamodo; a missing run
      // header stops the report here.
      CitajObradu();
      PageHead();
      Cell cell = null;  
      // Stays null until the first row, so nothing is added to the document on the first pass.
      Table datatable = null; 
      double fujminus=0D;
      
      while ( rs.next() ) {
        rj     = Fun.myGetInt(rs, "siforgj");
        // On a unit change, the subtotal is appended to the previous row's table while o_rj and
        // nazorgj still name the old unit; only then are they switched. Each unit then starts on a
        // new page.
        if (wb_sumrj && (o_rj != rj)) {
          UkupnoRj(datatable);
          // fitsPage checks whether the table still fits on the page (the 5 is a margin); if not,
          // the page is broken and its heading written before the add.
          if (!writer.fitsPage(datatable,5)) {
            document.newPage();
            PageHead();
          }               
          document.add(datatable);
          // Cleared so the check below does not add the same table a second time.
          datatable = null;
          document.newPage();
          PageHead();
          o_rj = rj;
          r_iznosna= 0D;
          r_iznosam= 0D;
          r_kumamo = 0D;
          nazorgj = Fun.myGetString(rs, "nazorgj").trim();
        }
        
        if (datatable != null) {
          if (!writer.fitsPage(datatable,5)) {
            document.newPage();
            PageHead();
          }               
          document.add(datatable);
        }
        
        // Each asset gets its own one-row table; getTable gives all of them the same column
        // widths, so the rows line up.
        datatable  = getTable();      
        sifosa  = Fun.myGetLong(rs, "sifosa");
        nazosa  = Fun.myGetString(rs, "nazosa").trim();
        datnab  = Fun.myGetDate(rs, "datnab");
        stopa   = Fun.myGetDouble(rs, "stopa");
        brkom   = Fun.myGetLong(rs, "brkom");
        sifgrup = Fun.myGetLong(rs, "sifgrup");
        nazgrup = Fun.myGetString(rs, "nazgrup").trim();
        
        // Values per unit of quantity are multiplied by brkom and rounded to two decimals; for
        // example, brkom 3 times 33.333 is 99.999, printed as 100.00.
        iznosna = Fun.round( brkom * Fun.myGetDouble(rs, "iznosna"),2);
        iznosam = Fun.round( brkom * Fun.myGetDouble(rs, "iznosam"),2);
        kumamo  = Fun.round( brkom * Fun.myGetDouble(rs, "kumamo"),2);
        
        // Eleven cells fill the eleven columns in the order of the headings written by PageHead.
        cell = new Cell(new Phrase(""+rj,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(""+sifosa,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(" "+nazosa,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase( Fun.FormatDate(datnab, stdateFormat),times8)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( fstopa.format(stopa),times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase( fiznos.format(iznosna),times8));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( fiznos.format(iznosam),times8));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase( fiznos.format(kumamo),times8));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Ninth column: this run's amount plus the earlier cumulative amount.
        cell = new Cell(new Phrase( fiznos.format(iznosam+kumamo),times8));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // The remainder is iznosna minus both amounts; any magnitude under 0.01 becomes 0, because
        // a tiny negative such as -1e-12 would otherwise print as "-0.00".
        fujminus = iznosna - iznosam - kumamo;
        if (Math.abs(fujminus) < 0.01) {
          fujminus = 0D;
        }
        cell = new Cell(new Phrase( fiznos.format(fujminus),times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      
        cell = new Cell(new Phrase( ""+brkom,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // Both the per-unit and the grand sums use the rounded row values, so they agree with the
        // printed rows.
        r_iznosna += iznosna;
        r_iznosam += iznosam;
        r_kumamo  += kumamo;
        
        u_iznosna += iznosna;
        u_iznosam += iznosam;
        u_kumamo  += kumamo;
        
      }
      // datatable is not null here: the empty-result check guarantees that at least one row went
      // through the loop.
      if (wb_sumrj) {
        UkupnoRj(datatable);
      }
      SveUkupno(datatable);
      
      if (!writer.fitsPage(datatable,5)) {
        document.newPage();
        PageHead();
      }               
      document.add(datatable);
      
      // close result set and statement
      rs.close();
      stmt.close();
    } catch(BMException ep) {  throw new BMException(ep.getMessage());
    } catch (Exception e) { e.printStackTrace(); throw new BMException(e.getMessage()); }
  }
  
  /**
   * Binds each string by position, starting at 1 as JDBC requires, with the NUMERIC SQL type; it
   * is shared by every query in the class.
   */
  private void bindNumeric(PreparedStatement ps, String... values) throws SQLException {
    for (int i = 0; i < values.length; i++) {
      ps.setObject(i + 1, values[i], Types.NUMERIC);
    }
  }

  /**
   * Appends a bold subtotal row to the given table: an empty cell, the label over four columns,
   * five amounts under columns 6 to 10, and an empty cell under the quantity column, 11 columns in
   * all. A top border draws a rule above it. Exceptions are only printed.
   */
  private void UkupnoRj(Table tab) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250", true); 
      Font times8= new Font(wtimes, 8, Font.BOLD);
      DecimalFormat fiznos =new java.text.DecimalFormat("###,###,##0.00");    
      float hdlead = 10F;
      
      Table ltable = tab;
      Cell cell=null;
      
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
    
      // Uses o_rj and nazorgj, so the caller must call this before switching them to the new unit.
      cell = new Cell(new Phrase("Ukupno za RJ: "+o_rj+" - "+nazorgj,times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(4);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(r_iznosna),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(r_iznosam),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(r_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(r_iznosam+r_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(r_iznosna - r_iznosam - r_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

    } catch (Exception e) { e.printStackTrace();  }
  }
  
  /**
   * Appends the grand total row to the given table, with the same eleven-column layout and rule as
   * UkupnoRj but using the u_ sums. Exceptions are only printed, so the row can be left
   * incomplete.
   */
  private void SveUkupno(Table tab) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250", true); 
      Font times8= new Font(wtimes, 8, Font.BOLD);
      DecimalFormat fiznos =new java.text.DecimalFormat("###,###,##0.00");    
      float hdlead = 10F;
      
      Table ltable = tab;
      Cell cell=null;
      
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
    
      // Currency label by year: w_godina "2022" gives "kn", and "2023" or later gives the euro
      // sign.
      String valuta = (Fun.Str2Int(w_godina) < 2023) ? "kn" : "\u20AC";
      
      cell = new Cell(new Phrase("SVEUKUPNO "+valuta+":",times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(4);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(u_iznosna),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(u_iznosam),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(u_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(u_iznosam+u_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(u_iznosna - u_iznosam - u_kumamo),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

    } catch (Exception e) { e.printStackTrace();  }
  }
  /**
   * Every table in the report comes from here, so headings, rows and totals share one grid.
   */
  private Table getTable() throws BadElementException, DocumentException
  {  
    
    Table datatable = new Table(11);          
    // A negative offset narrows the gap above each table, so the stacked one-row tables read as
    // one list.
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    // The widths add up to 100, so each is the percentage of the page width given to its column.
    float[] headerwidths = {3.5f,6.0f,25.5f,8.0f,5.0f,10.0f,9.0f,10.0f,10.0f,10.0f,3.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
      
    return datatable;
  }
  
  /**
   * Writes three tables at the top of a page: the organisational unit name, the title block, and
   * the column headings. It is called for the first page and after every page break that report()
   * makes. Exceptions, including the BMException from GetNazivOJ, are only printed.
   */
  private void PageHead(){
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true); 
      BaseFont wtimesb= BaseFont.createFont(fontpathb,"Cp1250", true); 
      Font times8= new Font(wtimes, 8, Font.NORMAL);
      Font times8b= new Font(wtimesb, 8, Font.BOLD);
      Font times10b= new Font(wtimesb, 10, Font.BOLD);
      Font times14b= new Font(wtimesb, 14, Font.BOLD);
      
      Table tablenaslov = getTable();
      Cell cell = null;
      // Level-10 unit name for the company and w_trgovina; empty when no such record exists.
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(11); 
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
      
      tablenaslov = getTable();
      Cell cellnaslov = new Cell(new Phrase("O B R A Č U N  A M O R T I Z A C I J E",times14b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(11); 
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);
      
      // For vrsta 2 and 3, the subtitle uses the current group or asset fields: on the first page
      // these come from the first row, and after a break from the row last read.
      switch (vrsta) {
        case 1:
          cellnaslov = new Cell(new Phrase("ZA SVA OSA",times10b));        
          break;
        case 2:
          cellnaslov = new Cell(new Phrase("ZA GRUPU: "+sifgrup+" - "+nazgrup,times10b));        
          break;
        case 3:
          cellnaslov = new Cell(new Phrase("ZA OSA: "+sifosa+" - "+nazosa,times10b));        
          break;
      }
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(11); 
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("Po obradi broj "+w_brobrad+" za interval "+mmamood+" - "+mmamodo+" / "+ggamo,times10b));        
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(11); 
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      
      Table zagtable1=getTable();
      zagtable1.setOffset(4);
      Cell cellz=null;

      cellz = new Cell(new Phrase("RJ ",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      // Border 3 combines TOP (1) and BOTTOM (2) in iText's Rectangle constants, giving rules
      // above and below each heading.
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
    
      cellz = new Cell(new Phrase("Šifra ",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(" Naziv OSA",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Stopa",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Nabavna vr.",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Amortizacija",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Kumul. am.",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Ispravak vr.",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Knjigov. vr.",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Kol",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(8.0f);
      cellz.setBorder(3);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
      
    } catch (Exception e) {	e.printStackTrace();  } 
  }
  
  
  /**
   * Looks up a level-10 unit name by company and unit code; returns "" when none exists. Any
   * database error becomes a BMException. Each call prepares a new statement, and it runs once per
   * page.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    
    String naziv ="";
    
    try {
      String sql = " select "+
                   "nazorgj "+
                   "  from torgjed "+
                   " where "+
                   "       poduzece = ?"+
                   "   and nivoorg  = 10"+
                   "   and siforgj  = ?";                   
    
      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindNumeric(stmt_read, poduzece, oj);
      ResultSet rs = stmt_read.executeQuery();
     
      if (rs.next()) {
        naziv = Fun.myGetString(rs,"nazorgj").trim();
      } else { naziv = ""; }
    
      rs.close();
      stmt_read.close();
    
    } catch (Exception sqle) { 
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
    }   
    
    return(naziv);
  }
  
  
  /**
   * Loads the run header (vrsta, year and month interval) for w_poduzece and w_brobrad into
   * fields. A missing run closes the cursor and throws a BMException naming the run number. Other
   * errors are wrapped the same way.
   */
  public void CitajObradu() throws BMException 
  {
    
    try {  
      String sql = "select "+
                   "vrsta,ggamo,mmamood,mmamodo "+
                   "  from tobrada_os "+
                   " where  "+
                   "       poduzece = ?"+
                   "   and brobrad  = ?";
    
      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindNumeric(stmt_read, w_poduzece, w_brobrad);
      ResultSet rs = stmt_read.executeQuery();
    
      boolean more_data = rs.next();
      if (more_data) {
        vrsta   = Fun.myGetInt(rs, "vrsta");
        ggamo   = Fun.myGetInt(rs, "ggamo");
        mmamood = Fun.myGetInt(rs, "mmamood");
        mmamodo = Fun.myGetInt(rs, "mmamodo");
      } else {
        rs.close();
        stmt_read.close();
        throw new BMException("Ne postoji obrada broj "+w_brobrad+"!");
      }
      
      // close result set and statement
      rs.close();
      stmt_read.close();
  
    } catch(BMException e) {
      throw new BMException(e.getMessage());
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
    }   
  }

  double citaj_kumamo(long w_sifosa) throws BMException  {
    
    double  result  = 0D;
    
    try {
      String sql =
               "select "+
               " sum(t1.iznosam) as iznosam"+
               "  from tstavka_os t1"+
               "        left join tobrada_os t2   on"+
               "                    t2.poduzece = t1.poduzece and"+
               "                  t2.brobrad  = t1.brobrad "+
               "      where "+
               "      t1.poduzece = ? and"+ 
               " t1.sifosa   = ? and "+
               " t1.brobrad < 99999999"+
               " and t1.statsav != 9";     
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindNumeric(stmt_read, w_poduzece);
      stmt_read.setLong(2, w_sifosa);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        result = Fun.myGetDouble(rs, "iznosam");
      }  
      // close result set and statement
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }   
    return result;
  }
 
  public static void main(String[] args) {
	    
    try {
      Os20p04_1 m = new Os20p04_1(args);
      try {
        m.wait(100);
        
      } catch(Exception e) {
              
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception from the constructor, including the no-data message, is printed and its
      // message passed to Fun.ErrDialog.
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
	}

}
