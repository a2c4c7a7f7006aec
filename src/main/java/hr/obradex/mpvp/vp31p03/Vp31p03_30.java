/*
 * Builds a PDF report of price-change records for one company, store and year, read from tpromc
 * joined to tartikli. The records can be narrowed to one article, a date range, a change-code
 * range and a range of value difference. main reads its arguments and configuration and creates a
 * temporary PDF, then opens the iText document with page events, runs Report0, closes everything
 * and passes the file path to Fun.run. Report0 writes two table rows per record in date order, a
 * data row and a comment row from ctaj_opis, and calls PageHead when a table would not fit; it
 * then prints a totals row. Methods share state through instance fields and the static document
 * and writer, and the connection opened in Report0 is closed in main.
 */
package hr.obradex.mpvp.vp31p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Vp31p03_30 {

    /**
     * Static, so every instance shares one document and writer; main assigns both before Report0,
     * PageHead or the page events add content.
     */
    static Document document=null;
    static PdfWriter writer;


    public  String   databaseDirectory  = ""   ;
    public  String   sNameOfPdf         = ""   ;
    public  String   acrobatpath        = ""   ;
    public  String   pdfDirectory       = ""   ;
    public  String   dbDriver           = ""   ;
    public  String   dbUrl              = ""   ;
    public  String   dbUser             = ""   ;
    public  String   dbPassword         = ""   ;
    public  String   logoFile           = ""   ;
    public  String   logoX              = ""   ;
    public  String   logoY              = ""   ;
    public  String   logoposX           = ""   ;
    public  String   logoposY           = ""   ;
    public  String   logoOfset          = ""   ;
    public  String   fontpath           = ""   ;
    public  String   potpisfontpath     = ""   ;
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of each
     * title table.
     */
    public  float    F_logoOfset             ;

    public    Connection              con                  ;
    /**
     * Prefix for the temporary PDF name and part of the fallback name built in main.
     */
    public    String                  naziv_cjenika = "Rek_Zap_po_artiklu_" ;
    public    String                  w_poduzece="0"  ;
    public    String                  w_nivo="0"      ;
    public    String                  w_skladiste="0" ;
    public    String                  w_trgovina="0"  ;
    public    String                  w_godina="0"    ;
    public    String                  w_status="0"    ;
    public    String                  w_operater="0"  ;
    public    int                     w_brpromc=0     ;
    
    public    int                     w_novastr=0     ;
    public    int                     w_stranas=0     ;
    public    int                     w_redbr=0       ;
    public    int                     w_sifpors=0     ;
    public    int                     w_sifart=0      ;
    public    int                     w_sifpor=0      ;
    public    int                     w_bropri1=0      ;
    public    int                     w_bropri2=0      ;
    public    int                     w_sifprom=0      ;
    public    double                  w_vstopapor=0.0 ;
    public    double                  w_kolinv=0.0    ;
    public    double                  w_stcije=0.0    ;
    public    double                  w_stvrije=0.0   ;
    public    double                  w_novcije=0.0   ;
    public    double                  w_novvrije=0.0  ;
    public    double                  w_razlika=0.0  ;
    public    double                  w_razlikap=0.0  ;
    public    double                  w_vporez=0.0    ;
    public    double                  w_stopap=0.0    ;
    public    String                  w_nazart=""     ;
    public    String                  w_nazprom=""    ;
    public    String                  w_jmjere=""     ;
    public    Date                    w_datum=null  ;
    public    String                  w_nazmje=""     ;
    public    String                  w_naztrg=""     ;
    public    String                  w_naziv_kase=""     ;
    /**
     * Only k_porez and the other tax-rate fields are declared here; nothing in these methods
     * assigns or reads them.
     */
    public    Double                  w_porez=new Double(0.0) ;
    public    double                  k_porez=0.0     ;
    public    String                  w_barcode=""    ;
    
    public    int                     w_sifart_old=0  ;

    public    double                  w_sumas  =0.0   ;
    public    double                  w_suman  =0.0   ;

    /**
     * The wt_ totals grow over all rows and are the ones printed in the closing totals row;
     * w_sumas and w_suman receive the same additions.
     */
    public    double                  wt_sumas   =0.0   ;
    public    double                  wt_suman   =0.0   ;
    public    double                  wt_kolicina=0.0   ;

    public    double  k1_mpvrijebez ;
    public    double  k1_porvrije   ;
    public    double  k1_mpvrije    ;
    public    double  k2_mpvrijebez ;
    public    double  k2_porvrije   ;
    public    double  k2_mpvrije    ;
    public    double  w_pstp=0.0  ;

    public    int     wbrojac=0   ;
    public    int     ppppp=0     ;
    public    int     i=0         ;
    public    double  pom_calc=0.0 ;

    public    double tporstop_stopa1;
    public    String tporstop_oznaka1;
    public    double tporstop_stopa2;
    public    String tporstop_oznaka2;
    public    double tporstop_stopa3;
    public    String tporstop_oznaka3;
    public    double tporstop_stopa4;
    public    String tporstop_oznaka4;
    

    /**
     * Article filter taken from args[7]; zero leaves the article condition out of the query.
     */
    public    int w_sifart1=0;
    public    String w_datumod="";
    public    String w_datumdo="";
    public    int w_sifpromod=0;
    public    int w_sifpromdo=0;

    
    /**
     * An instance method, so a caller must construct the object first; args needs at least twelve
     * entries, and parseInt on args[7], args[10] or args[11] throws NumberFormatException before
     * any file is made.
     */
    public void main(String[] args) {

      w_poduzece    = args[0];
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];

      w_sifart1     = Integer.parseInt(args[7]);
      w_datumod     = args[8];
      w_datumdo     = args[9];
      w_sifpromod   = Integer.parseInt(args[10]);
      w_sifpromdo   = Integer.parseInt(args[11]);

	    // A configuration load failure is only printed; the get calls below still run, each with
	    // "N/A" passed as the default.
	    try {
	      IniXml.IniXml();
	    } catch (Exception ep){
	      ep.printStackTrace();
	    }
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A") ;
      acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A") ;
      dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A") ;
      dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A") ;
      dbUser            = IniXml.opcije.get("dbUser"           , "N/A") ;
      dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A") ;
      fontpath          = IniXml.opcije.get("fontpath"         , "N/A") ;
      potpisfontpath    = IniXml.opcije.get("potpisfontpath"         , "N/A") ;
      // Provisional name from the article argument; it is replaced by the temp file path below and
      // stays only if createTempFile throws.
      sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_cjenika);
      try{
         // createTempFile adds a unique part between prefix and ".pdf" inside pdfDirectory, so
         // repeated runs for the same article do not overwrite each other.
         pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3) ;
         sNameOfPdf = pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      logoFile          = IniXml.opcije.get("logoFile"         , "N/A") ;
      logoX             = IniXml.opcije.get("logoX"         , "N/A") ;
      logoY             = IniXml.opcije.get("logoY" , "N/A") ;
      logoposX          = IniXml.opcije.get("logoposX"         , "N/A") ;
      logoposY          = IniXml.opcije.get("logoposY"     , "N/A") ;
      logoOfset         = IniXml.opcije.get("logoOfset"     , "N/A") ;
      // Outside any try, so a non-numeric logoOfset such as "N/A" throws here and main stops
      // before the document is created.
      F_logoOfset       = Float.parseFloat(logoOfset);


      try {
         // A4 page with left and right margins of 26 points and top and bottom margins of 25
         // points.
         document = new Document(PageSize.A4, 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         MyPageEvents events = new MyPageEvents();
         // The page event is registered before open so onOpenDocument creates the template before
         // the first onEndPage uses it.
         writer.setPageEvent(events);
         document.addAuthor("Acme Soft d.o.o.");
         document.addCreator("Mp/Vp.java ver. 1.04");
         document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));
         document.open();
         // Report0 opens the connection and writes all content; document.close fires
         // onCloseDocument, which writes the page total.
         Report0(args);
         document.close();
         // con is null if Report0 could not connect; close then throws and the exception is
         // printed without stopping the viewer step.
         try {
            con.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

      String [] ppp ={sNameOfPdf};
      // The finished PDF path is handed to Fun.run as a one-element array; this is skipped if
      // anything above in the try threw.
      Fun.run(ppp);

      }catch(Exception e){
         e.printStackTrace();
      }

   }

  /**
   * Runs the query, writes every record and the totals, and catches all exceptions at the end, so
   * a failure mid-report leaves the pages written so far.
   */
  private void Report0(String[] args) {
    try {

boolean    boProlaz  =true ;

  w_poduzece    = args[0];
  w_nivo        = args[1];
  w_skladiste   = args[2];
  w_trgovina    = args[3];
  w_godina      = args[4];
  w_status      = args[5];
  w_operater    = args[6];
  // The same argument feeds w_sifart1 in main and w_brpromc here.
  w_brpromc     = Integer.parseInt(args[7]);

  try {
     String databaseDriverName = dbDriver;
     // The driver class is loaded by name; on failure con stays null, the later prepareStatement
     // throws, and the outer catch ends the report.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch(Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  }

  // Font loaded from fontpath with the Cp1250 encoding and embedded in the PDF; the three sizes
  // are for data cells, totals and spacer lines.
  BaseFont wtimes  = BaseFont.createFont( fontpath, "Cp1250", true);
  Font cour8       = new Font(wtimes,  6, Font.NORMAL);
  Font cour8b      = new Font(wtimes,  8, Font.BOLD);
  Font cour4u      = new Font(wtimes,  4, Font.BOLD);

  Paragraph newLine = new Paragraph("\n",cour4u);

  newLine = new Paragraph("\n",cour4u);
  // dates arrive as dd.mm.yyyy
  String ddd=args[8].trim();
  // Fixed positions: day from 0 to 2, month from 3 to 5, year from 6 to the end; a shorter string
  // throws StringIndexOutOfBoundsException.
  String dday=ddd.substring(0,2);
  String dmonth=ddd.substring(3,5);
  String dyear=ddd.substring(6);

  String ddd_1=args[9].trim();
  String dday_1=ddd_1.substring(0,2);
  String dmonth_1=ddd_1.substring(3,5);
  String dyear_1=ddd_1.substring(6);

  // java.sql.Date.valueOf needs the yyyy-mm-dd form rebuilt here and throws
  // IllegalArgumentException otherwise; BETWEEN includes both end dates.
  String w_filter =  " and   datum  between '"
                      + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)
                      + "'"+ " and " + "'"
                      + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' ";

  // Concatenated rather than bound; w_sifart1 is an int, so the text is always a number.
  String w_filter_sifart =" and t1.sifart   = "+w_sifart1;

  if (w_sifart1==0) {w_filter_sifart="";}

  // When args[12] or args[13] is missing or empty, the amount range is left out.
  double w_iznos_od  =0;
  double w_iznos_do  =0;
  String w_filter_iznos = "";
  // A missing args[12] or args[13], or either value failing to parse, throws into the empty catch
  // and leaves the filter empty.
  try{
    w_iznos_od  =MyDouble.parseDouble(args[12].trim());
    w_iznos_do  =MyDouble.parseDouble(args[13].trim());
    // Both bounds are exclusive: with od 0 and do 100 a row with old value 50 and new value 150
    // (difference 100) is dropped, while difference 99.5 is kept.
    if (args[12].trim().length()>0 && args[13].trim().length()>0) w_filter_iznos = " and ( (t1.novvrije -t1.stvrije) < " + w_iznos_do + " and (t1.novvrije -t1.stvrije) > " + w_iznos_od + " ) ";
  } catch (Exception e) {}

    // Only company, store and year are bound parameters; the change-code range and the optional
    // filters are concatenated, and rows come out ordered by date and then change number.
    String sql =
     "select  "
    +"t1.redbr       , "
    +"t1.brpromc    , "
    +"t1.sifart      , "
    +"t1.sifpor      , "
    +"t1.datum       , "
    +"t1.bropri1       , "
    +"t1.bropri2       , "
    +"t1.kolinv      , "
    +"t1.stcije      , "
    +"t1.stvrije     , "
    +"t1.novcije     , "
    +"t1.novvrije    , "
    +"t1.vstopapor   , "
    +"t1.vporez      , "
    +"t1.sifprom   , "
   
    +"t2.nazart      , "
    +"t2.jmjere  "
    
    +"  from  tpromc t1, tartikli t2"
    
    + "   where   "
    + "     t1.poduzece = ?"
    + " and t1.siftrg   = ?"
    + " and t1.godina   = ?"
    + w_filter_sifart
    + " and t1.sifprom between " + w_sifpromod + " and " + w_sifpromdo
    
    + " and t1.poduzece = t2.poduzece"      
    + " and t1.sifart   = t2.sifart"
    
    + w_filter_iznos
    + w_filter
    
    + " order by  "
    + "t1.datum,t1.brpromc ";

    Fun.MyDebug("-----------sssss------------"+sql);
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece.trim());
    // The siftrg column is matched against w_skladiste (args[2]), not w_trgovina.
    stmt.setString(2, w_skladiste.trim());
    stmt.setString(3, w_godina);
    ResultSet rs = stmt.executeQuery();
    
    // The first page header is written before any row, so a query with no rows still gives a
    // header and a zero totals row.
    PageHead(args);
    
    DecimalFormat f_cijena  = new DecimalFormat ("###,##0.00");
    
    while (rs.next())
    {

         // Only the first row's sifpor is kept in w_sifpors.
         if (boProlaz) {
           boProlaz=false       ;
           w_sifpors =rs.getInt("sifpor")      ;
         }

         // datum is read as text and expected as yyyy-mm-dd; it is turned into dd.mm.yyyy. A null
         // date becomes "", and the substring then throws into the outer catch.
         String ddd2=myGetString(rs,"datum").trim();
         String dyear2=ddd2.substring(0,4);
         String dmonth2=ddd2.substring(5,7);
         String dday2=ddd2.substring(8);
         String novi_dat2=dday2+"."+dmonth2+"."+dyear2;
      
         // w_redbr holds the brpromc column, and that value is printed in the first cell and
         // passed to ctaj_opis.
         w_redbr     =myGetInt(rs,"brpromc");
         w_sifart  =myGetInt(rs,"sifart");
         w_sifpor  =myGetInt(rs,"sifpor");
         w_bropri1  =myGetInt(rs,"bropri1");
         w_bropri2  =myGetInt(rs,"bropri2");
         w_kolinv   =myGetDouble(rs,"kolinv");
         w_stcije  =myGetDouble(rs,"stcije");
         w_stvrije  =myGetDouble(rs,"stvrije");
         w_novcije   =myGetDouble(rs,"novcije");
         w_novvrije  =myGetDouble(rs,"novvrije");
         w_vstopapor  =myGetDouble(rs,"vstopapor");
         w_vporez  =myGetDouble(rs,"vporez");
         w_sifprom=myGetInt(rs,"sifprom");
         w_nazart  =myGetString(rs,"nazart");
         w_jmjere  =myGetString(rs,"jmjere");

    	  // Twelve cells, one per column width in getTable; the negative offset pulls each row up
    	  // against the previous table.
    	  Table datatable = getTable();
        datatable.setOffset(-13);
        Cell cell = null;
        cell = new Cell(new Phrase((w_redbr)+"",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase((w_sifart)+"",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.Convert(novi_dat2+" "+w_nazart.trim()),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase((w_bropri1)+"",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase((w_bropri2)+"",cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_kolinv),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_stcije),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_stvrije),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_novcije),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_novvrije),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Difference is new value minus old value, e.g. old 100.00 and new 120.00 give 20.00; a
        // price cut gives a negative value.
        w_razlika= w_novvrije - w_stvrije;
        cell = new Cell(new Phrase(f_cijena.format(w_razlika),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // When the row would not fit, a new page is started and the header written first, so the
        // row never lands on a page without column titles.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args);
        }
        document.add(datatable);

    	  datatable = getTable();
        datatable.setOffset(-13);
        cell = null;

        // The second row holds the comment from tpromc_prep, looked up by change number and first
        // receipt number, in one cell spanning all twelve columns.
        cell = new Cell(new Phrase(ctaj_opis(w_redbr,w_bropri1),cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(12);
        datatable.addCell(cell);

        // The comment row gets its own fit check, so it can land on the next page apart from its
        // data row.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args);
        }
        document.add(datatable);

        // Totals are added only after both rows are written; DecimalFormat "###,##0.00" later
        // prints them with grouping and two decimals.
        w_sumas  +=w_stvrije  ; 
        wt_sumas +=w_stvrije  ; 
        w_suman  +=w_novvrije ; 
        wt_suman +=w_novvrije ; 
        wt_kolicina  +=w_kolinv ; 
      
      
      }// while (rs.next())

      // Totals row in the six-column layout: label, total quantity, an empty narrow cell, old
      // total, new total and their difference.
      Table zagtable2 =getTableZaglavlje2();
      zagtable2.setOffset(-10);
      Cell cellz2 = new Cell(new Phrase((Fun.Convert("U K U P N O  ")),cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format(wt_kolicina),cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase("",cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas),cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman),cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman - wt_sumas),cour8b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(cellz2);
      zagtable2.setOffset(-10);

      if (!writer.fitsPage(zagtable2)) {
        document.newPage();
        PageHead(args);
      }
      document.add(zagtable2);
      
      document.add(newLine);
      // One empty cell with only a bottom border draws a full-width rule under the totals.
      Table crta = getTableCrta();
      Cell cellz = new Cell(new Phrase("",cour8));
      crta.addCell(cellz);
      crta.setOffset(-15);
      document.add(crta);
      document.add(newLine);
      document.add(newLine);
      // The result set and statement are closed only on the normal path; an exception skips these
      // lines.
      rs.close();
      stmt.close();

} catch (Exception e){
  e.printStackTrace();
}

}

  //Metode
  private Table getTable() throws BadElementException, DocumentException {
     // Relative widths summing to 100 across the twelve data columns; setWidth(100) makes the
     // table span the full text width, and borders are zero.
     Table datatable = new Table(12);
     datatable.setPadding(0);
     datatable.setSpacing(6);
     //                    1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12
   float[] headerwidths = { 5, 8,19, 6, 6, 6, 8, 7,10, 7, 9, 9  };
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(0);
     datatable.setDefaultRowspan(1);

     return datatable;
  }

  /**
   * One full-width column for title lines, offset vertically by F_logoOfset.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
     Table datatable = new Table(1);
     datatable.setPadding(1);
     datatable.setSpacing(0);
     datatable.setOffset(F_logoOfset);
     float[] headerwidths = {100  } ;
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(0);
     datatable.setDefaultRowspan(1);

     return datatable;
  }

  /**
   * Same twelve columns as getTable with slightly different first two widths; border code 3
   * combines Rectangle.TOP and Rectangle.BOTTOM, giving lines above and below the header.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
     Table datatable = new Table(12);
     datatable.setPadding(0);
     datatable.setSpacing(6);
     //                    1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12
     float[] headerwidths = {6, 7,19, 6, 6, 6, 8, 7,10, 7, 9, 9};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.1f);
     datatable.setBorder(3);
     datatable.setDefaultCellBorder(3);
     return datatable;
  }

  /**
   * Widths are relative (they sum to 104); border code 1 is Rectangle.TOP, giving a line only
   * above the totals.
   */
  private Table getTableZaglavlje2() throws BadElementException, DocumentException {
     Table datatable = new Table(6);
     datatable.setPadding(0);
     datatable.setSpacing(6);
     float[] headerwidths = { 31, 30, 2,16,16, 9 };
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.1f);
     datatable.setBorder(1);
     datatable.setDefaultCellBorder(1);
     return datatable;
  }

     /**
      * Used with a single empty cell so that only its bottom border shows.
      */
     private Table getTableCrta() throws BadElementException, DocumentException {
     Table datatable = new Table(1);
     datatable.setPadding(1);
     datatable.setSpacing(0);
     float[] headerwidths = {100};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorder(Rectangle.BOTTOM);
     datatable.setDefaultCellBorder(Rectangle.BOTTOM);
     datatable.setBorderWidth(0);
     datatable.setDefaultRowspan(1);

     return datatable;
  }

  /**
   * Writes the title, the store line and the column header; called once at the start and again
   * after each page break in Report0. Errors are printed and the report continues without a header
   * on that page.
   */
  private void PageHead(String[] args) {
      
     try {
        BaseFont wtimes  = BaseFont.createFont( fontpath, "Cp1250", true);
        Font cour4u      = new Font(wtimes,  4, Font.BOLD);
        Font cour10      = new Font(wtimes,  10, Font.NORMAL);
        Font cour10b     = new Font(wtimes,  10, Font.BOLD);
        Font cour_naslov_b    = new Font(wtimes,  20, Font.BOLD);
        Paragraph newLine = new Paragraph("\n",cour4u);

        newLine = new Paragraph("\n",cour4u);

        Table tablenaslov =getTableNaslov();
        // The title repeats args[7] as given on the command line.
        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Detaljna Rekapitulacija zapisnika o promjeni cijena  VP za artikal "+args[7]),cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);

        // Queries the warehouse name on every call, so each page header costs one database round
        // trip.
        citaj_trgovinu();
        tablenaslov =getTableNaslov();
        // Shows args[3] with the name that citaj_trgovinu found using args[2].
        cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        document.add(newLine);

        document.add(newLine);
        Table zagtable1 =getTableZaglavlje1();
        Cell cellz = new Cell(new Phrase(" ",cour10b));
        cellz = new Cell(new Phrase(Fun.Convert("Zap"),cour10));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Šifra\nart."),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Prijemni list \nstari   novi"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellz.setColspan(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Kol"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Stara\ncijena   vrijednost"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setColspan(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Nova\ncijena   vrijednost"),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setColspan(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Razlika\nvrijed."),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        zagtable1.setOffset(-10);
        document.add(zagtable1);

        document.add(newLine);
        document.add(newLine);


      } catch (Exception e){
         e.printStackTrace();
      }
  }

  /**
   * Page footer with a small signature and "Strana n / total"; the total is unknown until close,
   * so a shared template holds a placeholder.
   */
  private class MyPageEvents extends PdfPageEventHelper {
   PdfContentByte cb;
   PdfTemplate template;
   BaseFont bf = null;

   public void onOpenDocument(PdfWriter writer, Document document) {
    try {

     // Built-in Helvetica, not embedded; if font or template creation fails the exception is
     // dropped and cb, template or bf stay null.
     bf = BaseFont.createFont("Helvetica", "Cp1252", false);
     cb = writer.getDirectContent();
     template = cb.createTemplate(50, 50);

    }catch(DocumentException de) {
    }catch(IOException ioe) {

    }

   }

   public void onEndPage(PdfWriter writer, Document document) {
     cb.beginText();
     String potpis="Acme Soft Systems";

     cb.setFontAndSize(bf, 4);
     // 4-point signature centred at x 24, y 14 in the bottom-left corner.
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

     int pageN = writer.getPageNumber();
     String text = "Strana   " + pageN + "  /  ";
     cb.setFontAndSize(bf, 8);
     // Right-aligned so the text ends at x 534, where the template is placed, so the total appears
     // right after the slash.
     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
     cb.endText();
     // total page count is filled into the template when the document closes
     cb.addTemplate(template, 534, 18);
   }

   public void onCloseDocument(PdfWriter writer, Document document) {
    template.beginText();
    template.setFontAndSize(bf, 8);
    // At close the writer's page number is one past the last page, so subtracting one gives the
    // total; with three pages it returns 4 and "3" is written into every footer.
    template.showText(String.valueOf(writer.getPageNumber()-1));
    template.endText();

   }
  }

  /**
   * Sets w_naztrg from the first tskladis row for the company and w_skladiste; the boolean result
   * is always true, and query errors are printed and leave w_naztrg unchanged.
   */
  private boolean citaj_trgovinu() {
    try {

        String sql ="select "
                + "t1.poduzece,"       //1
                + "t1.sifskla  ,"      //2
                + "t1.nazskla  "       //3
                + "  from tskladis t1"
                + "  where t1.poduzece = ?"
                + " and   t1.sifskla  = ?"
                + " order by 1,2";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();
         boolean boProlaz=false;
         while (rs.next())
         {
              if (!boProlaz) {
                boProlaz=true;
                try {
                  // Cuts the name to 35 characters; a shorter name makes substring throw, and the
                  // catch keeps the whole name.
                  w_naztrg = rs.getString(3).substring(0, 35);

                } catch (Exception sqle) {
                  w_naztrg = rs.getString(3);
                }

              }
         } //while
                    // No matching row sets a fixed placeholder text.
                    if (!boProlaz) { w_naztrg="Skladište misteriozno nestalo!";}

        rs.close();
        stmt_read.close();

    }
    catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }
  return true;
 }


  /**
   * Returns 0 for SQL NULL and for any exception, such as an unknown column, so a missing value
   * and a real zero look the same.
   */
  protected int myGetInt(ResultSet oRs, String val) {
    int rs = 0;
    try {
      rs = oRs.getInt(val);
      if (oRs.wasNull()) { rs = 0; }
    } catch (Exception e) { }
    return rs;
   }

  /**
   * Same rule as myGetInt: NULL or any failure gives 0.0.
   */
  protected double myGetDouble(ResultSet oRs, String val) {
    double rs = 0;
    try {
      rs = oRs.getDouble(val);
      if (oRs.wasNull()) { rs = 0; }
    } catch (Exception e) { }
    return rs;
  }

  /**
   * NULL gives "", but an exception leaves null, so callers that trim the result would then throw.
   */
  protected String myGetString(ResultSet oRs, String val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) { rs = ""; }
    } catch (Exception e) { }
    return rs;
  }

  protected String myGetString(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) { rs = ""; }
    } catch (Exception e) { }
    return rs;
  }

  /**
   * Variant that yields "0" for SQL NULL; like the others it returns null on an exception.
   */
  protected String myGetStringD(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) { rs = "0"; }
    } catch (Exception e) { }
    return rs;
  }

  /**
   * Returns the komentar of the first matching tpromc_prep row, "" when none matches and a single
   * space when the query fails.
   */
  private String ctaj_opis(int w_redbr, int w_bropri1) {
     try {

         String sql =     "select "
             +"        t1.poduzece ,"
             +"        t1.siftrg ,"
             +"        t1.godina  ,"
             +"        t1.redni  ,"
             +"        t1.status  ,"
             +"        t1.sifart  ,"
             +"        t1.datum  ,"
             +"        t1.sifpor  ,"
             +"        t1.bropri1  ,"
             +"        t1.brstapri1  ,"
             +"        t1.bropri2  ,"
             +"        t1.brstapri2  ,"
             +"        t1.kolinv  ,"
             +"        t1.stcije  ,"
             +"        t1.novcije  ,"
             +"       t1.komentar  "
            +" from tpromc_prep t1 "
            +" where   t1.poduzece          = ?"
            +"   and t1.godina             = ?"
            +"   and t1.siftrg             = ?"
            +"   and t1.status             = ?"
            +"   and t1.redni              = ?"
            +" order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";
         System.out.println(sql);

         // Parameters follow the SQL order: company, year, store, then status is bound to the
         // change number and redni to the first receipt number.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, w_godina);
         stmt_read.setString(3, w_skladiste);
         stmt_read.setInt(4, w_redbr);
         stmt_read.setInt(5, w_bropri1);
         ResultSet rs = stmt_read.executeQuery() ;

         String  rezultat = ""  ;
         if(rs.next())
         {
           // Fun.myGetString reads the column; only the first row counts even though results are
           // ordered.
           rezultat = Fun.myGetString(rs, "komentar");
         }
         rs.close();
         stmt_read.close();
         return rezultat;

      }
      catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return " ";
      }
   }


}
