/*
 * Builds a PDF report of stock movement in one warehouse over a date range, with one block per
 * article, from rows the caller has already computed and passes in as a Vector. main copies the
 * positional arguments into fields, loads settings through IniXml, creates a temporary PDF in the
 * configured directory and opens a JDBC connection. Report0 then writes the page heading and the
 * article rows, and main closes the document and connection and hands the file path to Fun.run.
 * PageHead runs again whenever a table will not fit the page, and it queries the database for the
 * warehouse and article names, so the connection must be open before Report0 runs. MyPageEvents
 * draws a footer with the page number and a total page count that is filled in on close.
 */
package hr.obradex.mpvp.vp05p02;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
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
import java.util.Vector;

public class Vp05p02_23 {

  /**
   * Static, so every instance of this class shares one document; main creates it, and Report0,
   * PageHead and Donos add to it.
   */
  static Document document = null;
  /**
   * Also static; Report0 uses it for fitsPage checks before each table is added.
   */
  static PdfWriter  writer;
  public String databaseDirectory = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory    = "";

  public String dbDriver        = "";
  public String dbUrl          = "";
  public String dbUser          = "";
  public String dbPassword      = "";

  public String logoFile       = "";
  public String logoX          = "";
  public String logoY          = "";
  public String logoposX       = "";
  public String logoposY       = "";
  public String logoOfset      = "";
  public String fontpath       = "";
  public String potpisfontpath = "";
  /**
   * Parsed in main from the logoOfset setting and used as the starting offset of the title tables
   * in getTableNaslov. The parse sits outside any try block, so a non-numeric value, including the
   * "N/A" default, throws NumberFormatException out of main before the PDF is created.
   */
  public float  F_logoOfset;
  public Connection con;

  /**
   * Prefix for the temporary PDF file name built in main.
   */
  public String naziv_cjenika = "statistika_promet_VP_";

  /**
   * Report parameters copied from args in main; Report0 copies indexes 0 to 6 into them again.
   */
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "";
  public String w_bropri_param   = "";
  public String w_nazpart1   = "";
  public String w_nazpart2   = "";
  public String w_ulpart     = "";
  public String w_opcina     = "";
  public String w_nazmje     = "";
  public String w_naztrg     = "";
  public String w_nazart     = "";
  public String w_nazprom    = "";
  public String w_od         = "";
  public String w_do         = "";
  public String w_godzal     = "";
  public int    w_sifart     = 0;
  public int    w_sifskla    = 0;
  public int    w_sifpart    = 0;

  /**
   * Quantity and value carried forward from before the start date, for issues (izl) and receipts
   * (ula). Report0 reads them from each TABLE_TOTAL row, and Donos computes them by query.
   */
  public double donos_kol_izl = 0;
  public double donos_vri_izl = 0;

  public double donos_kol_ula = 0;
  public double donos_vri_ula = 0;

  /**
   * Issue and receipt quantity and value inside the period for the current article, reset and
   * reloaded for each row in Report0.
   */
  public double w_kol_izl = 0;
  public double w_vri_izl = 0;

  public double w_kol_ula = 0;
  public double w_vri_ula = 0;

  public double w_cijena  = 0;

  public double sum_kol_izl = 0;
  public double sum_vri_izl = 0;

  public double sum_kol_ula = 0;
  public double sum_vri_ula = 0;

  /**
   * Inventory quantity and value that the opening balance starts from; from TABLE_TOTAL in
   * Report0, or from citaj_zalihe via Donos.
   */
  public double tzalihe_kolinv = 0;
  public double tzalihe_vriinv = 0;
  public String tzalihe_datinv = "";

  /**
   * Expects at least 14 args. Indexes 7, 8, 12 and 13 must hold integer text, and 9 and 10 hold
   * the period dates; index 11 is not read. The parseInt calls run outside any try block, so a
   * missing or non-numeric entry throws straight to the caller before any file is created.
   */
  public void main( String args[], Vector TABLE_TOTAL ) {
    
    w_poduzece    = (String) args[ 0 ];
    w_nivo        = (String) args[ 1 ];
    w_skladiste   = (String) args[ 2 ];
    w_trgovina   = (String) args[ 3 ];
    w_godina     = (String) args[ 4 ];
    w_status     = (String) args[ 5 ];
    w_operater   = (String) args[ 6 ];
    w_sifart = Integer.parseInt( (String) args[ 7 ]);
    w_sifskla    = Integer.parseInt( (String) args[ 8 ]);
    w_od         = (String) args[ 9 ];
    w_do         = (String) args[ 10 ];
    w_sifpart    = Integer.parseInt( (String) args[ 12 ]);
    w_vise_godina    = Integer.parseInt( (String) args[ 13 ]);

    try {
      // A failure here is only printed; the settings reads below still run, and each falls back to
      // "N/A" where a key is absent.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath" , "N/A");
    dbDriver     = IniXml.opcije.get("dbDriver"    , "N/A");
    dbUrl        = IniXml.opcije.get("dbUrl"       , "N/A");
    dbUser       = IniXml.opcije.get("dbUser"      , "N/A");
    dbPassword   = IniXml.opcije.get("dbPassword"  , "N/A");
    fontpath     = IniXml.opcije.get("fontpath"    , "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    // Provisional name, e.g. pdfDirectory "/tmp/" and args[7] " 15 " give
    // "/tmp/statistika_promet_VP_-15.pdf". It is kept only if createTempFile below fails.
    sNameOfPdf  = pdfDirectory+naziv_cjenika+"-"+args[ 7 ].trim()+".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    try {
      // createTempFile puts random characters between the prefix and ".pdf" inside pdfDirectory,
      // so repeated runs for the same article do not overwrite each other.
      pdffile1     = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    logoFile  = IniXml.opcije.get("logoFile", "N/A");
    logoX     = IniXml.opcije.get("logoX"   , "N/A");
    logoY     = IniXml.opcije.get("logoY"   , "N/A");
    logoposX  = IniXml.opcije.get("logoposX", "N/A");
    logoposY  = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // A4 page with left and right margins of 26 points and top and bottom margins of 25.
      document = new Document( PageSize.A4, 26, 26, 25, 25 );
      writer   = PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf) );

      // The page event is registered before document.open so that onOpenDocument fires and
      // prepares the footer font and template.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      document.addAuthor( "Primjer Soft d.o.o." );
      document.addCreator( "Mp/Vp.java ver. 1.04" );
      document.addSubject(Fun.Convert("Robna kartica VP"));
      document.open();
      
      try {
        String databaseDriverName = dbDriver;
        // If the driver or connection fails, the error is only printed and con stays null. Each
        // later query then fails inside its own catch, so the PDF is still written, but without
        // the looked-up names.
        Class.forName (databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  

      Report0( args, sNameOfPdf, TABLE_TOTAL );

      // Closing the document fires onCloseDocument, which writes the total page count, and
      // finishes the file before its path is handed to Fun.run.
      document.close();

      try {
        con.close();
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = { sNameOfPdf };
      Fun.run( ppp );
      
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }


  /**
   * Writes the heading, then two tables per TABLE_TOTAL row: one with the article code and name,
   * and one with eight figures (opening quantity and value, receipt and issue quantity, closing
   * quantity, then receipt value, issue value and closing value). A closing rule follows the last
   * row. Any exception stops the rest of the report and is only printed, but the document already
   * holds what was added.
   */
  private void Report0( String args[], String sNameOfPdf, Vector TABLE_TOTAL ) {

    try {
      w_poduzece    = (String) args[ 0 ];
      w_nivo        = (String) args[ 1 ];
      w_skladiste   = (String) args[ 2 ];
      w_trgovina   = (String) args[ 3 ];
      w_godina     = (String) args[ 4 ];
      w_status     = (String) args[ 5 ];
      w_operater   = (String) args[ 6 ];

      // The font file at fontpath is loaded with Central European (CP1250) encoding and embedded,
      // because the labels contain Croatian letters.
      BaseFont wtimes   = BaseFont.createFont( fontpath, BaseFont.CP1250, true );

      Font  cour8            = new Font( wtimes, 8, Font.NORMAL );
      Font  courbold8        = new Font( wtimes, 4, Font.BOLD );

      // Throws StringIndexOutOfBoundsException when the path is shorter than 15 characters, which
      // ends Report0 through the outer catch.
      sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);

      // Datumi u Datumima
      String ddd = w_od;
      // Assumes dates shaped like dd.mm.yyyy: characters 0 to 1 are the day, 3 to 4 the month, and
      // from 6 on the year. A string shorter than 6 characters throws and ends the report.
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);

      String ddd_1 = w_do;
      String dday_1 = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1 = ddd_1.substring(6);

      // Partner conditions apply only for a positive partner code; filter1 qualifies the column
      // with t2, and filter2 does not.
      if ( w_sifpart > 0 ) {
        filter1 = " and t2.sifpart = " + w_sifpart;
        filter2 = " and sifpart = " + w_sifpart;
      } 
      else {
        filter1 = "";
        filter2 = "";
      }

      // Printed once before the first row, then again after each page break inside the loop, so
      // every page starts with the column headings.
      PageHead(); 
      // Application Specific Job Print Routines
      DecimalFormat f_iznos     = new DecimalFormat("###,##0.00");
      DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
      
      DecimalFormat f_iznos1     = new DecimalFormat("###,###,##0.00");

      // One row of TABLE_TOTAL for each stocked article, each printed.
      int duzina = TABLE_TOTAL.size();

      // Uses the field i as the loop index, so i is left at the row count when Report0 returns.
      for ( i = 0; i < duzina; i++ ) {

        w_kol_izl = 0;
        w_vri_izl = 0;
        w_kol_ula = 0;
        w_vri_ula = 0;

        // Row layout: 0 and 1 are inventory quantity and value; 2 and 3 are prior issue quantity
        // and value; 4 and 5 are prior receipt quantity and value; 6 and 7 are period receipt and
        // issue quantity; 9 and 10 are period receipt and issue value; 12 is the article code and
        // 13 the name. Each element goes through toString and parseDouble or parseInt, so a null
        // or non-numeric element ends the report.
        Vector red = (Vector) TABLE_TOTAL.get(i);

        tzalihe_kolinv = Double.parseDouble( red.get(0).toString() );
        tzalihe_vriinv = Double.parseDouble( red.get(1).toString() );
        
        donos_kol_izl = Double.parseDouble( red.get(2).toString() );
        donos_vri_izl = Double.parseDouble( red.get(3).toString() );
        
        donos_kol_ula = Double.parseDouble( red.get(4).toString() );
        donos_vri_ula = Double.parseDouble( red.get(5).toString() );
        
        w_kol_izl = Double.parseDouble( red.get(7).toString() );
        w_vri_izl = Double.parseDouble( red.get(10).toString() );
        
        w_kol_ula = Double.parseDouble( red.get(6).toString() );
        w_vri_ula = Double.parseDouble( red.get(9).toString() );

        int     sifart = Integer.parseInt(red.get(12).toString());
        String  nazart = red.get(13).toString().trim();

        // The code cell plus the name spanning 7 columns fill all 8 columns of getTable.
        Table piond = getTable();
        piond.setOffset( -17f ); 

        // Šifra artikla
        Cell cell = new Cell( new Phrase( new StringBuilder().append(sifart).toString(), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( nazart, cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        cell.setColspan(7);
        piond.addCell(cell);

        // The check runs before the add, so a row that would be split starts a new page under a
        // fresh heading instead.
        if ( ! writer.fitsPage( piond ) ) {
          document.newPage();
          PageHead();
        }

        // The offset is changed only after the fit check, so the check was made with the -17
        // offset.
        piond.setOffset( -5f );
        document.add( piond );

        piond = getTable();
        // Stanje do:
        double d_kolicina = tzalihe_kolinv + donos_kol_ula - donos_kol_izl;
        double d_vri      = tzalihe_vriinv + donos_vri_ula - donos_vri_izl;

        cell = new Cell( new Phrase( f_kolicina.format( d_kolicina ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_kolicina.format( d_vri ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_kolicina.format( w_kol_ula ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_kolicina.format( w_kol_izl ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        // Closing quantity is printed with two decimals through f_iznos1, while the other quantity
        // cells use three.
        cell = new Cell( new Phrase( f_iznos1.format( d_kolicina + w_kol_ula - w_kol_izl ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_iznos1.format( w_vri_ula ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_iznos1.format( w_vri_izl ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        cell = new Cell( new Phrase( f_iznos1.format( d_vri + w_vri_ula - w_vri_izl ), cour8 ) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        piond.addCell(cell);

        // Checked separately from the code line, so the code line and its figures can land on
        // different pages when only the first table fits.
        if ( ! writer.fitsPage( piond ) ) {
          document.newPage();
          PageHead();
        }
        piond.setOffset( -12f );
        document.add( piond );
      }

      // A single empty cell with a bottom border draws a rule under the last article.
      Table crta = getTableCrta();
       
      Cell cellz = new Cell( new Phrase( "", cour8 ) );
      crta.addCell(cellz);
      crta.setOffset( 0f );
      document.add( crta );


    }  // try
    catch (Exception e) { e.printStackTrace(); }
  }
  /**
   * Eight equal columns at 110 percent of the usable width with no borders. Both header rows in
   * PageHead and every data row in Report0 use it, so their columns line up.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float[] headerwidths1 = { 12, 12, 12, 12, 12, 12, 12, 12 };
    datatable.setWidths(headerwidths1);
    datatable.setWidth(110);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One full-width borderless column for the title lines. The offset from the logo setting is
   * replaced by each setOffset call in PageHead.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths2 = { 100 };
    datatable.setWidths(headerwidths2);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Six columns whose weights 10, 10, 30, 13, 7 and 30 add up to 100. PageHead fills them with a
   * label, the warehouse code, the warehouse name and a blank cell spanning the last three.
   */
  private Table getTableNaslov6() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float[] headerwidths1 = { 10, 10, 30, 13, 7, 30 };
    datatable.setWidths(headerwidths1);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * The visible rule comes from the default cell's bottom border; the table's own border width is
   * set to 0 after the table border is chosen.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths2 = { 100 };
    datatable.setWidths(headerwidths2);
    datatable.setWidth(110);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorder( Rectangle.BOTTOM );
    datatable.setDefaultCellBorder( Rectangle.BOTTOM );
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  

  /**
   * Adds the title, the date range, the warehouse line, a rule, two header rows matching
   * getTable's eight columns, and a closing rule. It runs the warehouse and article queries on
   * every call, and an exception is only printed, leaving whatever part of the heading was already
   * added.
   */
  private void PageHead() {
    try {
      BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, true );
      Font  cour8            = new Font( wtimes, 10, Font.NORMAL );
      Font  courbold8        = new Font( wtimes, 4, Font.BOLD );
    
      Font  cour10           = new Font( wtimes, 10, Font.NORMAL );
      Font  cour_naslov_b    = new Font( wtimes, 20, Font.BOLD );

      Table tablenaslov  = getTableNaslov();
      Cell cellnaslov = new Cell( new Phrase( Fun.Convert("Promet skladišta za period"), cour_naslov_b ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
      tablenaslov.addCell( cellnaslov );
      tablenaslov.setOffset( -30f );
      document.add( tablenaslov );

      tablenaslov  = getTableNaslov();
      cellnaslov = new Cell( new Phrase( Fun.Convert( "Od "+w_od+" do "+w_do), cour10 ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
      tablenaslov.addCell( cellnaslov );
      tablenaslov.setOffset( -5f );
      document.add( tablenaslov );

      // Ime skladišta
      citaj_trgovinu( w_skladiste );

      // Ime artikla
      citaj_artikal( w_sifart );

      // w_naztrg was just set by citaj_trgovinu, or keeps its earlier value if that query failed.
      tablenaslov  = getTableNaslov6();
      cellnaslov = new Cell( new Phrase( Fun.Convert("Skladište: "), cour10 ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
      tablenaslov.addCell( cellnaslov );

      cellnaslov = new Cell( new Phrase( w_skladiste, cour10 ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_RIGHT);
      tablenaslov.addCell( cellnaslov );

      cellnaslov = new Cell( new Phrase( w_naztrg.trim(), cour10 ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
      tablenaslov.addCell( cellnaslov );

      cellnaslov = new Cell( new Phrase( "", cour10 ) );
      cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
      cellnaslov.setColspan(3);
      tablenaslov.addCell( cellnaslov );

      document.add( tablenaslov );

      Table crta = getTableCrta();
       
      Cell cellz = new Cell( new Phrase( "", cour8 ) );
      crta.addCell(cellz);
      crta.setOffset( -30f );
      document.add( crta );

      // Group labels spanning 2, 3 and 3 columns, 8 in all, matching getTable.
      Table zagtable1 = getTable();
      cellz = new Cell( new Phrase( " ", cour8 ) );

      cellz = new Cell( new Phrase( Fun.Convert("----- D O N O S  -----"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setColspan(2);
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("---------- K O L I Č I N A ----------"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setColspan(3);
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("---------- V R I J E D N O S T ----------"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setColspan(3);
      zagtable1.addCell(cellz);

      zagtable1.setOffset( -5f );
      document.add (zagtable1);

      // One label per column, in the same order as the eight figures Report0 writes for each
      // article.
      Table zagtable2 = getTable();
      
      cellz = new Cell( new Phrase( Fun.Convert("Količina"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Vrijednost"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Ulaz"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Izlaz"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Stanje"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Duguje"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Potražuje"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      cellz = new Cell( new Phrase( Fun.Convert("Saldo"), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable2.addCell(cellz);

      zagtable2.setOffset( -10f );
      document.add (zagtable2);

      crta = getTableCrta();
       
      cellz = new Cell( new Phrase( "", cour8 ) );
      crta.addCell(cellz);
      crta.setOffset( -15f );
      document.add( crta );
    }
    catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * Draws a footer on every page: a small signature line and "Strana N / ", followed by a shared
   * template that receives the total page count only when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
          try {
            // Helvetica is a built-in font and is not embedded. Exceptions are ignored, so a
            // failure leaves bf, cb and template null, and onEndPage would then throw.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
          }
          catch (DocumentException de) {
          }
          catch (java.io.IOException ioe) {
          }
        }

        /**
         * Runs after each page is finished and writes straight onto the page content, outside the
         * margins used by the tables.
         */
        public void onEndPage(PdfWriter writer, Document document) {
          cb.beginText();

          String potpis = "Primjer Soft Information Systems";

          cb.setFontAndSize(bf, 4);
          // Draws the 4-point signature text centred at x 24, y 14, near the lower left corner.
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

          int pageN = writer.getPageNumber();
          String text =  "Strana   " + pageN + "  /  ";
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
          cb.endText();
          // The empty template is placed where the right-aligned page text ends, so the total
          // printed into it later appears just after the slash on every page.
          cb.addTemplate(template, 534, 18); 
        }

        //After the document has been closed.
        public void onCloseDocument(PdfWriter writer, Document document) {
          // At close the writer's page number is one past the last page written, so subtracting
          // one gives the total, e.g. 3 after a three-page report.
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
        }
    }


   /**
    * Looks up the warehouse name for the company and warehouse code, both bound as strings, and
    * stores it in w_naztrg, or a fixed message when no row matches. The parameter shadows the
    * field of the same name.
    */
   private void citaj_trgovinu( String w_skladiste ) {
  
    try {
      String sql = 
      " select nazskla "+
      " from tskladis "+
      "       where poduzece = ?"+
      "   and sifskla  = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_skladiste);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_naztrg    = Fun.myGetString(rs,"nazskla");
      } 
      else 
        w_naztrg = "Trgovina misteriozno nestala!";

      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
  } 


  /**
   * Set in Report0 from w_sifpart; each is either empty or a condition beginning with " and ".
   */
  public String filter1 = "";
  public String filter2 = "";

  /**
   * Read from args[13] in main.
   */
  public int    w_vise_godina  = 0;
  /**
   * Computes carried-forward totals with queries instead of taking them from TABLE_TOTAL.
   * citaj_zalihe supplies the inventory, and two queries sum receipts (quantity times mpcije) and
   * issues (quantity times vpcije) dated before w_od within the same year. It then adds an
   * inventory row and a "Stanje do" row with the receipt, issue and net amounts.
   */
  private void Donos( String args[], String sNameOfPdf ) {
    try {
      DecimalFormat f_iznos = new DecimalFormat( "######,##0.00" );
      DecimalFormat f_kolicina = new DecimalFormat( "####,##0.000" );

      BaseFont wtimes   = BaseFont.createFont( fontpath, BaseFont.CP1250, true );
      Font  cour8       = new Font( wtimes, 8, Font.NORMAL );


      donos_kol_izl = 0;
      donos_vri_izl = 0;

      donos_kol_ula = 0;
      donos_vri_ula = 0;

      // Must run before the rows below, which print tzalihe_kolinv and tzalihe_vriinv.
      citaj_zalihe( args );

      sNameOfPdf = sNameOfPdf.substring( sNameOfPdf.length() - 15 );

      w_godzal   = w_od.substring( 6 );

      // Datumi u Datumima
      String ddd = w_od;
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      
      String sql = 

      " select sum(kolicina) as kolicina, "+
      "        sum(kolicina * mpcije) as vrijednost "+
      "   from tprista_vp "+
      "     where poduzece    = ? and "+
      "        datpri     < ? and "+
      "        sifskla    =  ? and "+
      "        sifart     =  ? and "+
      "        godpri     =  ?";

      Fun.MyDebug(sql);

      // Reorders the dd.mm.yyyy parts into the yyyy-mm-dd form that java.sql.Date.valueOf
      // requires; any other shape throws IllegalArgumentException.
      java.sql.Date datumOd = java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday);

      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, (w_poduzece).trim());
      stmt.setDate(2, datumOd);
      stmt.setInt(3, w_sifskla);
      stmt.setInt(4, w_sifart);
      // The year part of w_od is bound as text, so only movements booked in the start date's year
      // are summed.
      stmt.setString(5, dyear);
      ResultSet rs = stmt.executeQuery();

      if (rs.next()) {
        donos_kol_ula       =  Fun.myGetDouble(rs,"kolicina");
        donos_vri_ula       =  Fun.myGetDouble(rs,"vrijednost");
      } 
      else {
        donos_kol_ula = 0;
        donos_vri_ula = 0;
      }

      sql = 
      " select sum(kolizl) as kolicina, "+
      "        sum(kolizl * vpcije) as vrijednost "+
      "   from tizdsta_vp  "+
      "                              where poduzece    = ? and "+
      "        datizl         < ? and "+
      "        sifskla     =  ? and "+
      "        sifart      =  ? and "+
      "        godizd     =  ?";

      Fun.MyDebug(sql);
      // The first statement and its result set are replaced here without being closed.
      stmt = con.prepareStatement(sql);
      stmt.setString(1, (w_poduzece).trim());
      stmt.setDate(2, datumOd);
      stmt.setInt(3, w_sifskla);
      stmt.setInt(4, w_sifart);
      stmt.setString(5, dyear);
      rs = stmt.executeQuery();

      if (rs.next()) {
        donos_kol_izl       =  Fun.myGetDouble(rs,"kolicina");
        donos_vri_izl       =  Fun.myGetDouble(rs,"vrijednost");
      } 
      else {
        donos_kol_izl = 0;
        donos_vri_izl = 0;
      }

      Cell cellz = new Cell( new Phrase( "", cour8 ) );
      Table zagtable1 = getTable();
      cellz = new Cell( new Phrase( Fun.Convert( "Inventurno stanje " + tzalihe_datinv ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
      cellz.setColspan(6);
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_kolicina.format( tzalihe_kolinv ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( "", cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      cellz.setColspan(3);
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_iznos.format( tzalihe_vriinv ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      zagtable1.setOffset( -10f );
      document.add (zagtable1);

      zagtable1 = getTable();
      cellz = new Cell( new Phrase( Fun.Convert( "Stanje do " + w_od ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
      cellz.setColspan(3);
      zagtable1.addCell(cellz);



      cellz = new Cell( new Phrase( f_kolicina.format( donos_kol_ula ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_kolicina.format( donos_kol_izl ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);



      cellz = new Cell( new Phrase( f_kolicina.format( donos_kol_ula - donos_kol_izl ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( "", cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_iznos.format( donos_vri_ula ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_iznos.format( donos_vri_izl ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell( new Phrase( f_iznos.format( donos_vri_ula - donos_vri_izl ), cour8 ) );
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      zagtable1.setOffset( -15f );
      document.add (zagtable1);

    }  // try
    catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * Reads inventory quantity and value for the company, warehouse code (bound to siftrg), year
   * w_godina and the article from args[7], with surrounding spaces trimmed. It sets both to zero
   * when no row matches; on an exception they keep their earlier values.
   */
  private void citaj_zalihe(  String args[] ) {
  
    try {
      String sql = 
      " select kolinv , "+
      "        vriinv    "+

      "   from tzalihe_mp "+
      " where poduzece  = ?"+
      "   and siftrg    = ?"+
      "   and godzal    = ?"+
      "   and sifart    = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, w_sifskla);
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, (String) args[ 7 ].trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        tzalihe_kolinv    = Fun.myGetDouble(rs,"kolinv");
        tzalihe_vriinv    = Fun.myGetDouble(rs,"vriinv");
      } 
      else {
        tzalihe_kolinv = 0;
        tzalihe_vriinv = 0;
      }

      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
  } 
  /**
   * Stores the article name for the company and code in w_nazart, trimmed. Errors are only
   * printed, leaving w_nazart unchanged.
   */
  private void citaj_artikal( int w_sifart ) {
  
    try {
      String sql = 
      " select nazart "+
      " from tartikli "+
      "       where poduzece  = ?"+
      "   and sifart    = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, w_sifart);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazart   = Fun.myGetString(rs,"nazart").trim();
      } 
      else 
        w_nazart = Fun.myGetString(rs,"Artikal ne postoji !");

      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
  } 

  public int wbrojac  = 0;
  public int ppppp    = 0;
  /**
   * Shared loop index used by Report0's article loop.
   */
  public int i        = 0;

  public double pom_calc   =  0;

  /**
   * The locals of the same names in main shadow these fields, so main does not assign them.
   */
  public File pdffile3;
  public File pdffile1;

}
