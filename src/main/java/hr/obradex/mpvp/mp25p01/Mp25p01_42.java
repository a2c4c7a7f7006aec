/*
 * Builds a PDF control sheet for one document, selected by company, shop, year and number, whose
 * header and article lines come from tprigla_mp and tprista_mp. The sheet has a three-row block
 * per line, then totals, a per-tax recap and signature rows. main reads the arguments and
 * configuration, opens the output file with a footer page-event handler and calls Report0. Report0
 * loads display flags (read_chk) and tax codes (getPorezi), queries the lines and calls PageHead
 * for the header. State is shared through fields: the static document and writer, header lookups,
 * per-line values and running totals.
 */
package hr.obradex.mpvp.mp25p01;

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

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp25p01_42 {
  /**
   * Static, so every instance shares one document and writer. main assigns both before Report0
   * runs. Report0, PageHead and Glava all add their tables to this document and test page fit
   * against this writer.
   */
  static Document document = null;
  static PdfWriter writer;

  /**
   * Configuration strings that main fills from IniXml.opcije. A missing key takes the default
   * given there ("nema", "resources/" or "0").
   */
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";

  public String logoFile              = "";
  public String logoX                 = "";
  public String logoY                 = "";
  public String logoposX              = "";
  public String logoposY              = "";
  public String logoOfset             = "";
  public String resourcePath          = "";
  public String fontpath              = "";
  public String potpisfontpath        = "";

  /**
   * main parses this once from logoOfset, and getTableNaslov uses it as the initial offset of
   * every table it builds. A value that is not a float makes Float.parseFloat throw in main,
   * before any document is created.
   */
  public float  F_logoOfset;
  /**
   * Each method that runs a query first reassigns this from IniXml.getConnection(), so every query
   * uses whatever that call returns at that moment.
   */
  public Connection con;
  /**
   * Prefix of the PDF file name, used both for the fallback name in main and as the createTempFile
   * prefix.
   */
  public String naziv_cjenika = "Primka_";

  /**
   * Run parameters copied from args[0] to args[7] in main. Those that reach the queries are
   * trimmed and bound as text, and the SQL casts them to numeric.
   */
  public String w_poduzece     = "0";
  public String w_nivo         = "0";
  public String w_skladiste    = "0";
  public String w_trgovina     = "0";
  public String w_godina       = "0";
  public String w_status       = "0";
  public String w_operater     = "";
  public String w_bropri_param = "";

  /**
   * Header texts filled by citaj_partnera, citaj_trgovinu and citaj_vrprom and printed by
   * PageHead. Each PageHead call repeats the lookups and overwrites them.
   */
  public String w_nazpart1      = "";
  public String w_nazpart2      = "";
  public String w_ulpart        = "";
  public String w_opcina        = "";
  public String w_nazmje        = "";
  public String w_naztrg        = "";
  public String w_nazprom       = "";
  /**
   * PageHead sets this from the header's kor_ime. Report0 compares each line's operator to it,
   * which is why PageHead runs before the line loop.
   */
  public String w_primku_unesao = "";
  /**
   * Operator of the last line whose sifoper differs from w_primku_unesao. It stays empty if no
   * line differs, and the signature block prints it through get_oper.
   */
  public String w_primku_kontrolirao = "";
  /**
   * Control operator from the header's ctrl_oper. When it is non-empty, PageHead starts the
   * comment cell with that operator's name.
   */
  public String w_primka_ctrl      = "";

  /**
   * Boxed copies of the current line's values, set alongside the primitive k_ fields in Report0.
   * Some display cells format these, while the totals use the primitives.
   */
  public Double w_kolicina   = new Double(0);
  public Double w_fakcije    = new Double(0);
  public Double w_rabat      = new Double(0);
  public Double w_jrabat     = new Double(0);
  public Double w_zav_tro    = new Double(0);
  public Double w_marza      = new Double(0);
  public Double w_mpcijebez  = new Double(0);
  public Double w_porez      = new Double(0);
  public Double w_mpcije     = new Double(0);
  public Double w_rabvrije   = new Double(0);
  public Double w_fakvrije   = new Double(0);
  public Double w_marvrije   = new Double(0);
  public Double w_mpvrijebez = new Double(0);
  public Double w_porvrije   = new Double(0);
  public Double w_porstop    = new Double(0);
  public Double w_mpvrije    = new Double(0);

  public Double w_zavtro1    = new Double(0);
  public Double w_zavtro2    = new Double(0);
  public Double w_zavtro3    = new Double(0);

  /**
   * Unit values of the current line as read from the result set, except k_zavtro, which already
   * holds the line total of the three cost columns.
   */
  public double k_kolicina    = 0 ;
  public double k_fakcije     = 0 ;
  public double k_rabat       = 0 ;
  public double k_jrabat      = 0 ;
  public double k_zav_tro     = 0 ;
  public double k_marza       = 0 ;
  public double k_mpcijebez   = 0 ;
  public double k_porez       = 0 ;
  public double k_mpcije      = 0 ;
  public double k_rabvrije    = 0 ;
  public double k_fakvrije    = 0 ;
  public double k_marvrije    = 0 ;
  public double k_mpvrijebez  = 0 ;
  public double k_porvrije    = 0 ;
  public double k_porstop     = 0 ;
  public double k_mpvrije     = 0 ;
  /**
   * Read from the vpet column and treated as a per-line amount: the line's retail total has it
   * subtracted once, without multiplying by quantity.
   */
  public double k_vpet        = 0 ;   
  public double k_pet         = 0 ;   
  public double k_kolpet      = 0 ;
  public double k_zavtro      = 0 ; 
  public double k_zavtro1     = 0 ;
  public double k_zavtro2     = 0 ;
  public double k_zavtro3     = 0 ;

  /**
   * Line totals for the current line. Report0 computes them in each pass of the line loop and
   * zeroes them at the end of that pass.
   */
  public double k1_rabvrije    = 0 ;
  public double k1_fakvrije    = 0 ;
  public double k1_marvrije    = 0 ;
  public double k1_mpvrijebez  = 0 ;
  public double k1_porvrije    = 0 ;
  public double k1_mpvrije     = 0 ;
  public double k1_zavtro      = 0 ;
  public double k1_vpet        = 0 ; 
  public double k1_kolpet      = 0 ;

  /**
   * Running totals over all lines whose formula is below 9. They feed the two UKUPNO rows and the
   * final grand total; k2_kolpet sums quantities but is not printed.
   */
  public double k2_rabvrije    = 0 ;
  public double k2_fakvrije    = 0 ;
  public double k2_marvrije    = 0 ;
  public double k2_mpvrijebez  = 0 ;
  public double k2_porvrije    = 0 ;
  public double k2_mpvrije     = 0 ;
  public double k2_zavtro      = 0 ;
  public double k2_vpet        = 0 ;
  public double k2_kolpet      = 0 ;
  public String k_ozrab        = "" ;
  public String k_oztros1      = "" ;
  public String k_oztros2      = "" ;
  public String k_oztros3      = "" ;

  /**
   * Number of tax rows for the company, set by getPorezi from a count query. It bounds both loops
   * over the porezi array in Report0, so getPorezi must run first.
   */
  public int wbrojac           = 0 ;
  /**
   * Tax code of the current line, parsed from its sifpor column and matched against column 0 of
   * porezi.
   */
  public int ppppp             = 0;
  /**
   * Field-level loop index. The tax-matching loop and the recap loop in Report0 both use it;
   * neither is nested in the other, so they do not disturb each other.
   */
  public int i                 = 0 ;
  public double pom_calc       = 0 ;

  /**
   * Display flags. With w_dali_barcode at its initial 1, the second column shows the barcode.
   * read_chk may set w_dali_char, w_dali_0, w_dali_zag_nasve and w_dali_0_siva from tchk; each
   * keeps its initial value when its row is absent.
   */
  public int     w_dali_barcode = 1 ; 
  public int     w_dali_char = 0 ; 
  public int     w_dali_0 = 0 ;
  /**
   * Text article code of the current line, copied from sifartc in Report0. GetBarcode returns it
   * instead of a barcode when w_dali_char is 1.
   */
  public String  w_sifart_char = "";
  public int     w_dali_0_siva = 0 ;
  public int    w_dali_zag_nasve = 1 ;
  /**
   * Parsed from args[10]. A missing or non-numeric argument leaves it at 0.
   */
  public int    w_dali_euro = 0 ;
  
  public String ddd_datpri="";

  /**
   * Report0 sets this to Color.GRAY.brighter() and uses it as the background of highlighted cells
   * in each line's second row.
   */
  public Color crvena_boja;

  /**
   * Reads the positional arguments (args[10] is optional), loads configuration, picks an output
   * file, writes the report and passes the file path to Fun.run. These eight assignments sit
   * outside any try, so fewer than eight arguments throws ArrayIndexOutOfBoundsException before
   * anything is written.
   */
  public void main(String args[]) {

    w_poduzece     = args[0];
    w_nivo         = args[1];
    w_skladiste    = args[2];
    w_trgovina     = args[3];
    w_godina       = args[4];
    w_status       = args[5];
    w_operater     = args[6];
    w_bropri_param = args[7];   
    
    // args[10] is optional: any exception, including an index past the array's end, falls back to
    // 0.
    try
    {
   	 w_dali_euro = Integer.parseInt(args[10].trim());
    }
     catch (Exception ep)
   	   {
   	     w_dali_euro = 0;
   	   }
    
    // A failure to load configuration is only printed, and execution continues to the lookups
    // below.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
        ep.printStackTrace();
    } 
    
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "nema");
    acrobatpath   = IniXml.opcije.get("acrobatpath", "nema");
    resourcePath  = IniXml.opcije.get("resourcePath","resources/");
    fontpath      = IniXml.opcije.get("fontpath","nema");
    potpisfontpath      = IniXml.opcije.get("potpisfontpath","nema");
    
    // First candidate name: directory, prefix, a dash and the trimmed number. For example, prefix
    // Primka_ and number 123 give Primka_-123.pdf inside pdfDirectory. It is kept only if
    // createTempFile below fails.
    sNameOfPdf    = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

    con = IniXml.getConnection();

    File pdffile3   = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
     
    // createTempFile makes a new, uniquely named .pdf in pdfDirectory that starts with the prefix,
    // so repeated runs for the same number get separate files. Its canonical path then replaces
    // the name built above.
    try {
        pdffile1 =  File.createTempFile(naziv_cjenika, ".pdf" , pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    logoFile    = IniXml.opcije.get("logoFile"   , "0");
    logoX       = IniXml.opcije.get("logoX"      , "0");
    logoY       = IniXml.opcije.get("logoY"      , "0");

    logoposX    = IniXml.opcije.get("logoposX"   , "0");
    logoposY    = IniXml.opcije.get("logoposY"   , "0");

    logoOfset   = IniXml.opcije.get("logoOfset"  , "0");
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // A4 page with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4,          26,  26,  25,  25);
      
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

      // The writer and the page-event handler are set up before document.open(). That way
      // onOpenDocument prepares the footer font and template before the first page ends.
      MyPageEvents events = new MyPageEvents();

      writer.setPageEvent(events);

      // Metadata only; these strings do not affect layout.
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04 Mp25p01_42");
      document.addSubject(Fun.Convert("Prijemni list"));

      document.open();

      // Report0 catches its own exceptions, so close() below still runs when the body fails part
      // way. The PDF then holds whatever was added up to that point.
      Report0(args);

      document.close();
      
// ===================================================
// otvori na compu
// ===================================================
      String [] ppp =  {sNameOfPdf};

      // Reached only when nothing earlier in this try threw. Fun.run receives the path after
      // close() has written the page-total template.
      Fun.run(ppp);   

    } catch (Exception e) {
      e.printStackTrace();
    }

  } // main

  /**
   * Writes the whole report body. It loads flags and tax codes, queries the lines and prints the
   * header via PageHead. For each line it prints three table rows and accumulates line and running
   * totals, then adds the totals, the tax recap and the signature block. Any exception is printed
   * by the catch at the end, and the body stops where it occurred.
   */
  private void Report0(String args[]) {
  try {

    con = IniXml.getConnection();
    crvena_boja = Color.GRAY.brighter();
    // read_chk must run before the query text is built. w_dali_0 decides the quantity filter
    // below, and the other flags steer barcode display, page headers and shading.
    read_chk();
  
    // Loads the configured font file with the Cp1250 encoding and embeds it in the PDF. PageHead
    // and Glava load the same font again for their own fonts.
    BaseFont wtimes = BaseFont.createFont(fontpath, 
                                          "Cp1250",
                                          BaseFont.EMBEDDED);

    Font cour8  = new Font(wtimes, 8 , Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    // cour10b is created at size 12, bold; the recap header and row labels use it.
    Font cour10b= new Font(wtimes, 12, Font.BOLD);

// dohvati poreze

    Object[][] porezi = getPorezi();

// glavni
    String w_filter = "";
    // With w_dali_0 at 0, lines with zero quantity are left out; any other value keeps them.
    if(w_dali_0==0)
      w_filter = " and t1.kolicina <> 0 ";
    
// sql    
    con = IniXml.getConnection();
      
    // PostgreSQL's DISTINCT ON (t1.sifart) keeps one row per article: the first under ORDER BY
    // t1.sifart, t3.barcode, so an article with several barcodes appears once, with its
    // lowest-sorting one. The left join keeps articles that have no barcode. The loop reads
    // columns by position, e.g. 7 sifart, 9 kolicina, 22 sifpor, 25 mpcije, 27 nazart, 32 jrabat,
    // so the order of this list matters.
    String sql = "select distinct on ( t1.sifart ) t1.poduzece   ,    " + 
            "           t1.siftrg     ,    " + 
            "           t1.godpri     ,    " + 
            "           t1.datpri     ,    " + 
            "           t1.bropri     ,    " + 
            "           t1.brstapri   ,    " + 
            "           t1.sifart     ,    " + 
            "           t1.sifpart    ,    " + 
            "           t1.kolicina   ,    " + 
            "           t1.formula    ,    " + 
            "           t1.fakcije    ,    " + 
            "           t1.fakrab     ,    " + 
            "           t1.ozrab      ,    " + 
            "           t1.zavtro1    ,    " + 
            "           t1.oztros1    ,    " + 
            "           t1.zavtro2    ,    " + 
            "           t1.oztros2    ,    " + 
            "           t1.zavtro3    ,    " + 
            "           t1.oztros3    ,    " + 
            "           t1.mpmarza    ,    " + 
            "           t1.ozmpmar    ,    " + 
            "           t1.sifpor     ,    " + 
            "           t1.jporez     ,    " + 
            "           t1.vporez     ,    " + 
            "           t1.mpcije     ,    " + 
            "           t1.sifoper    ,    " + 
            "           t2.nazart     ,    " + 
            "           t2.jmjere     ,    " + 
            "           t2.sifartc    ,    " + 
            "           t1.jfakvrije  ,    " + 
            "           t1.jnabvrije  ,    " + 
            "           t1.jrabat     ,    " + 
            "           t1.jtros1     ,    " + 
            "           t1.jtros2     ,    " + 
            "           t1.jtros3     ,    " + 
            "           t1.jmpmarza   ,    " + 
            "           t1.stopapor   ,    " + 
            "           t1.jmpvrije   ,    " + 
            "           t1.pet        ,    " + 
            "           t1.vpet       ,    " + 
            "           t3.barcode         " + 
            "from tprista_mp t1 , tartikli t2 left join tbarcod t3 on t2.sifart = t3.sifart and t2.poduzece = t3.poduzece  "+               
            "where t1.poduzece    = cast(? as numeric) and    " + 
            "      t2.poduzece    = cast(? as numeric) and    " + 
            "      t1.siftrg      = cast(? as numeric) and    " + 
            "      t1.godpri      = cast(? as numeric) and    " + 
            "      t1.bropri      = cast(? as numeric) "  + w_filter +
            "  and t1.sifart      = t2.sifart " + 
            "order by  t1.sifart, " + 
            "          t3.barcode  "; 
      
    // The wrapper re-sorts the rows by barcode. DISTINCT ON requires its ORDER BY to lead with
    // sifart, so it cannot sort by barcode itself. select * keeps the inner column order, so the
    // index-based reads still match.
    sql = " select * from ( " + sql + " ) t9 order by barcode ";
    
    Fun.MyDebug(sql);
    
    PreparedStatement stmt = con.prepareStatement(sql);
    // The company is bound twice, once for the line table and once for the article table; then
    // come shop, year and number.
    stmt.setString(1, w_poduzece.trim());
    stmt.setString(2, w_poduzece.trim());
    stmt.setString(3, w_trgovina.trim());
    stmt.setString(4, w_godina.trim());
    stmt.setString(5, w_bropri_param.trim());
    ResultSet rs = stmt.executeQuery();

    // Runs before the loop because it sets w_primku_unesao, which each line's operator is compared
    // to.
    PageHead(args);

    // Amounts use grouping and two decimals, quantities three decimals, and tax rates two decimals
    // without grouping.
    DecimalFormat f_cijena    = new DecimalFormat("###,##0.00");
    DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
    DecimalFormat f_porez     = new DecimalFormat("#0.00");

    // Each line is drawn as three separate tables (7, 8 and 8 columns), so the page-fit test runs
    // on each row on its own.
    Table datatable = getTable();
    Cell cell = new Cell(new Phrase(" " , cour10));

    int w_brojac=0;
    while (rs.next()) {
    	
    	w_brojac++;
    	
      datatable = getTable();

      // compareTo returns 0 only on an exact match after trimming. So nova_cijena == 0 marks lines
      // whose operator column is NOVA_CIJENA, and every cell of their second row is shaded.
      int nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA"); 
      
      Fun.MyDebug("------" + Fun.myGetString(rs,"sifoper") + "/" + nova_cijena + "/" );     
      
      // Row number from brstapri; if reading it fails, the cell is left blank.
      try {
        cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"brstapri"), cour10));
      } catch (Exception sqle) {
        cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
//>>>-------------------------------------------------------------------
      w_sifart_char = Fun.myGetString(rs,"sifartc").trim();
//>>>-------------------------------------------------------------------
      if(w_primku_unesao.trim().compareTo( Fun.myGetString(rs,"sifoper").trim()) != 0)
        w_primku_kontrolirao = Fun.myGetString(rs,"sifoper");

      // Just before this, the row's sifartc is stored in w_sifart_char. A row whose operator
      // differs from w_primku_unesao also overwrites w_primku_kontrolirao, so the last such row
      // names the second signer.
      try {
        // In the barcode branch the cell shows the barcode in the 8-point font with leading 15;
        // otherwise it shows the article code. Any exception while building the cell falls back to
        // a fixed notice, so one bad row does not stop the table.
        if(w_dali_barcode==1 || w_dali_char==1) { 	
          String bar  = Fun.myGetString(rs,"barcode").trim();
          cell = new Cell(new Phrase(bar, cour8));
          cell.setLeading(15.0f);
        } else {    
          cell = new Cell(new Phrase(rs.getString(7).trim(), cour10));
        }
      } catch (Exception sqle) {
        sqle.printStackTrace();
        cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
//-----
      try {
        // In the barcode branch the name cell starts with the article code, then " -" and the
        // name, because the code column now shows the barcode instead.
        if(w_dali_barcode==1 || w_dali_char==1)
          cell = new Cell(new Phrase(rs.getString(7).trim() + " -" + rs.getString(27).trim(), cour10));
        else
          cell = new Cell(new Phrase(rs.getString(27).trim(), cour10));
      } catch (Exception sqle) {
        cell = new Cell(new Phrase("Nema jm !!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      datatable.addCell(cell);
//-----
      try {
        cell = new Cell(new Phrase(rs.getString(28).trim(), cour10));
      } catch (Exception sqle) {
        cell = new Cell(new Phrase("Nema jm !!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
//-----
      try {
        // Quantity is kept both boxed for display and as k_kolicina, which every line total below
        // multiplies by.
        w_kolicina = new Double(rs.getDouble(9));
        k_kolicina = rs.getDouble(9);
        cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour10));
      } catch (Exception sqle) {
        w_kolicina = new Double(0);
        cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
//-----
      try {
        // Tax code (sifpor) shown as text. The same column is parsed to an int later to find its
        // recap row.
        cell = new Cell(new Phrase(rs.getString(22).trim(), cour10));
      } catch (Exception sqle) {
        cell = new Cell(new Phrase("??????", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
//-----
      try {
        // jporez, formatted with the rate pattern under the STOPA header.
        w_porstop = new Double(rs.getDouble(23));
        cell = new Cell(new Phrase(f_porez.format(w_porstop), cour10));
      } catch (Exception sqle) {
        w_porstop = new Double(0);
        cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // If the first row will not fit, a new page starts first. With w_dali_zag_nasve at 1
      // PageHead repeats the whole document header; otherwise Glava repeats only the column
      // headers.
      if (!writer.fitsPage(datatable)) {
      	
      	if(w_dali_zag_nasve==1)
       {
      	
          document.newPage();
          PageHead(args);
       } else {
      	   document.newPage();
           Glava(args);
       }      	
      }

      // The negative offset pulls this table up against the previous element, so a line's rows
      // read as one block.
      datatable.setOffset(-5.0F);
      document.add(datatable);
  
 
      // Second row: formula, unit invoice price, discount, cost total, margin, unit retail price
      // without tax, unit tax and unit retail price.
      datatable = getTable1();


// formula ---------------------------------      
      try {
        cell = new Cell(new Phrase(rs.getString(10).trim(), cour10));
      } catch (Exception sqle) {
          cell = new Cell(new Phrase(" " , cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      // A cell is shaded when the line's retail price is zero and w_dali_0_siva is 1, or when the
      // line is a NOVA_CIJENA line. Both checks set the same shade, so either one is enough.
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
      {
        cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);
// fak.cijena
      try {
        w_fakcije = new Double(rs.getDouble(11));
        k_fakcije = rs.getDouble(11);
        cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
      } catch (Exception sqle) {
        w_fakcije = new Double(0);
        k_fakcije = 0;
        cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
// rabat
      try {
        // jrabat (column 32) serves as the unit discount in the line totals. The cell shows fakrab
        // instead, with "%" when ozrab is P or p and "F" otherwise; for example, fakrab 5 with
        // ozrab p prints 5.00%.
        w_jrabat   = new Double(rs.getDouble(32));
        k_rabat    = rs.getDouble(32);
        k_rabvrije = k_rabat;
        double k1_rabat   = rs.getDouble("fakrab");
        if (rs.getString("ozrab").trim().compareTo("P" ) == 0 ||
            rs.getString("ozrab").trim().compareTo("p" ) == 0)
            cell = new Cell(new Phrase(f_cijena.format(k1_rabat) + "%", cour10));
          else
            cell = new Cell(new Phrase(f_cijena.format(k1_rabat) + "F", cour10));
        
      } catch (Exception sqle) {
        w_jrabat  = new Double(0);
        k_rabat   = 0;
        k_rabvrije= 0;
        cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
// zavtro      --------------------------------------
      try {
        // Each of the three unit costs is multiplied by quantity and passed through Fun.round(...,
        // 2) before the sum. For example, costs 0.50, 1.20 and 0 with quantity 4 give 2.00 + 4.80
        // + 0.00 = 6.80. The cell shows this line total, not a unit cost.
        k_zavtro1    = rs.getDouble(33);
        k_zavtro2    = rs.getDouble(34);
        k_zavtro3    = rs.getDouble(35);
        w_zavtro1    = new Double(rs.getDouble(33));
        w_zavtro2    = new Double(rs.getDouble(34));
        w_zavtro3    = new Double(rs.getDouble(35));
        k_zavtro     = Fun.round(k_zavtro1 * k_kolicina,2) + Fun.round(k_zavtro2 * k_kolicina,2) + Fun.round(k_zavtro3 * k_kolicina,2);
        cell = new Cell(new Phrase(f_cijena.format(k_zavtro), cour10));
      } catch (Exception sqle) {
        k_zavtro1 = 0;
        k_zavtro2 = 0;
        k_zavtro3 = 0;
        w_zavtro1 = new Double(0);
        w_zavtro2 = new Double(0);
        w_zavtro3 = new Double(0);
        k_zavtro  = 0;
        cell = new Cell(new Phrase("????" , cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
// marza
      try {
        // jmpmarza (column 36) is the unit margin used for the totals. The cell shows mpmarza with
        // "%" only for an uppercase P in ozmpmar, and "F" otherwise.
        k_marvrije = rs.getDouble(36);
        w_marvrije = new Double(rs.getDouble(36));
        double k1_marza   = rs.getDouble("mpmarza");
        if (rs.getString("ozmpmar").trim().compareTo("P" ) == 0)
            cell = new Cell(new Phrase(f_cijena.format(k1_marza) + "%", cour10));
          else
            cell = new Cell(new Phrase(f_cijena.format(k1_marza) + "F", cour10));
      } catch (Exception sqle) {
        k_marvrije = 0;
        w_marvrije = new Double(0);
        cell = new Cell(new Phrase("????", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
// mp cije
      try {
        // Unit price without tax is mpcije minus pet minus vporez; for example, 12.50 - 0.40 -
        // 2.50 = 9.60. kolicina is read again here into k_kolpet for the quantity total.
        k_vpet       = rs.getDouble("vpet");
        k_pet        = rs.getDouble("pet");
        k_kolpet     = rs.getDouble("kolicina");
        k_mpvrije    = rs.getDouble(25);
        w_mpvrije    = new Double(rs.getDouble(25));
        k_porvrije   = rs.getDouble(24);
        w_porvrije   = new Double(rs.getDouble(24));
        k_mpvrijebez = k_mpvrije - k_pet - k_porvrije;
        w_mpvrijebez = new Double(k_mpvrijebez);
        cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez), cour10));
      } catch (Exception sqle) {
        k_mpvrije  = 0;
        w_mpvrije  = new Double(0);
        k_porvrije = 0;
        w_porvrije = new Double(0);
        cell = new Cell(new Phrase("????? ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
      // The unit tax and unit price cells reuse values set in the try above. After a failure
      // there, they print the zeros its catch set.
      cell = new Cell(new Phrase(f_cijena.format(k_porvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k_mpvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if(Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva==1)
        cell.setBackgroundColor(crvena_boja);
      if(nova_cijena==0)
        cell.setBackgroundColor(crvena_boja);
      datatable.addCell(cell);

      // The second row follows the same page-break rule as the first.
      if (!writer.fitsPage(datatable))
  	  {
      	
       if(w_dali_zag_nasve==1)
        {
       	
           document.newPage();
           PageHead(args);
        } else {
       	   document.newPage();
           Glava(args);
        }      	
  	  }

      datatable.setOffset(-12.0F);
      document.add(datatable);

//   **************************************
      datatable = getTable1();
//   **************************************
      
// ukupno vpet, fakcije, rabat, marza, mpcije uk.
      cell = new Cell(new Phrase(f_cijena.format(k_vpet), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
                            
      // Third row, line totals: k_vpet as read, then invoice value fakcije × kolicina, then
      // discount jrabat × kolicina, then their difference. For example, fakcije 3.20 and jrabat
      // 0.32 with quantity 10 give 32.00, 3.20 and 28.80.
      k1_fakvrije  = k_fakcije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      k1_rabvrije  = k_rabvrije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      k1_fakvrije  = k_fakcije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije - k1_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Margin total for the line; for example, a unit margin of 1.50 with quantity 10 gives
      // 15.00.
      k1_marvrije  = k_marvrije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_marvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Retail totals multiply mpcije and vporez by quantity, but vpet is subtracted once per
      // line. With mpcije 12.50, vporez 2.50, quantity 4 and vpet 0.40 this gives a total of
      // 50.00, tax of 10.00 and 50.00 - 0.40 - 10.00 = 39.60 without tax.
      k1_vpet     = k_vpet;
      k1_kolpet   = k_kolpet;
      k1_zavtro   = k_zavtro;
      k1_mpvrije  = k_mpvrije * k_kolicina;
      k1_porvrije = k_porvrije * k_kolicina;
      k1_mpvrijebez = k1_mpvrije - k_vpet - k1_porvrije;
// mp bez pdv-a
      cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
// pdv
      cell = new Cell(new Phrase(f_cijena.format(k1_porvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
// mp + pdv
      cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // The third row follows the same page-break rule.
      if (!writer.fitsPage(datatable))
  	  {
       if(w_dali_zag_nasve==1)
        {
       	
           document.newPage();
           PageHead(args);
        } else {
       	   document.newPage();
           Glava(args);
        }      	
       }

      datatable.setOffset(-12.0F);
      document.add(datatable);


      // Only lines with formula below 9 enter the running totals and the tax recap; other lines
      // are printed but not summed.
      if (rs.getInt("formula") < 9)
       {
         k2_rabvrije   += k1_rabvrije;
         k2_fakvrije   += k1_fakvrije;
         k2_marvrije   += k1_marvrije;
         k2_mpvrijebez += k1_mpvrijebez;
         k2_porvrije   += k1_porvrije;
         k2_mpvrije    += k1_mpvrije;
         k2_zavtro     += k1_zavtro;
         k2_vpet       += k1_vpet;
         k2_kolpet     += k1_kolpet;
        
		// Integer.parseInt needs the tax-code text to be a plain integer. If it throws, Report0's
		// outer catch ends the body here.
		ppppp = Integer.parseInt(rs.getString(22));

        for(i=0;i<wbrojac;i++)
         if ( ((Integer)porezi[i][0]).intValue() == ppppp )
          {
           // Each tax row with a matching code adds the line's amount without tax, its tax, and
           // its total minus vpet. Continuing the example above, the row gains 39.60, 10.00 and
           // 50.00 - 0.40 = 49.60.
           pom_calc = ((Double)porezi[i][2]).doubleValue() + k1_mpvrijebez;
           porezi[i][2] = new Double( pom_calc );
           pom_calc = ((Double)porezi[i][3]).doubleValue() + k1_porvrije;
           porezi[i][3] = new Double( pom_calc );
           pom_calc = ( ((Double)porezi[i][4]).doubleValue() + k1_mpvrije ) - k1_vpet;
           porezi[i][4] = new Double(pom_calc);
          }
       }

     // The line totals are zeroed after use; the next pass recomputes all of them before reading
     // any.
     k1_rabvrije   = 0 ;
     k1_fakvrije   = 0 ;
     k1_marvrije   = 0 ;
     k1_mpvrijebez = 0 ;
     k1_porvrije   = 0 ;
     k1_mpvrije    = 0 ;
     k1_zavtro     = 0 ;
     k1_vpet       = 0 ;
     k1_kolpet     = 0 ;
 
    } // while
    
// ====================================
// ukupno
// --------------------------------------------    
    Table crta = getTableCrta();
    
    // An empty cell in the bottom-bordered table, pulled up by 15 points, serves as a rule under
    // the last line.
    Cell cellz = new Cell(new Phrase("", cour8));
    crta.addCell(cellz);
    crta.setOffset(-15.0F);
    document.add(crta);
    
    // First totals row: the UKUPNO label, two blanks, then the summed cost totals under the cost
    // column.
    datatable = getTable1();
    cell = new Cell(new Phrase("UKUPNO:", cour8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(" ", cour8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
    
    cell = new Cell(new Phrase(" ", cour8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
    
    cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
    
    // Unlike the line rows, the totals always repeat the full header through PageHead on a page
    // break, whatever w_dali_zag_nasve says.
    if (!writer.fitsPage(datatable)) 
     {
       document.newPage();
       PageHead(args);
     }

    datatable.setOffset(-12.0F);
    document.add(datatable);
    
    // Second totals row mirrors each line's third row, using the k2_ running sums; the net invoice
    // value is again invoice value minus discount.
    datatable = getTable1();
    cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
                              
    cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
// bez pdv-a      
    cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
//pdv
    cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
// sa pdv-om
    cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    if (!writer.fitsPage(datatable)) 
     {
       document.newPage();
       PageHead(args);
     }

    datatable.setOffset(-12.0F);
    document.add(datatable);

// //////////////////////////////////////
// rekapiutulacija poreza
    datatable = getTablePorZag();

    cell = new Cell(new Phrase("Porez", cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Naziv poreza" , cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Osnovica", cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Porez" , cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Ukupno", cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    if (!writer.fitsPage(datatable))    
      {
       document.newPage();
       PageHead(args);
      }

    datatable.setAlignment(Element.ALIGN_RIGHT);
    document.add(datatable);

// crta iznal tablice
    
      crta = getTableCrta1();
      
      cell = new Cell(new Phrase("", cour8));
      crta.addCell(cell);
 
      crta.setOffset(-15.0F);
      crta.setAlignment(Element.ALIGN_RIGHT);

      document.add(crta);

//       po porezima
       int pomak = -12;
       // One recap row per loaded tax code. Codes whose base, tax and total are all exactly zero
       // are skipped, such as codes that no summed line used.
       for(i=0;i<wbrojac;i++)
        {
         if ( ((Double)porezi[i][2]).doubleValue() == 0.0 &&
              ((Double)porezi[i][3]).doubleValue() == 0.0 &&
              ((Double)porezi[i][4]).doubleValue() == 0.0 )    
          continue;

       datatable = getTablePorRed();
       cell = new Cell(new Phrase(porezi[i][0].toString() , cour10b));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(porezi[i][1].toString() , cour10b));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);

       // Each Double entry is unboxed into pom_calc for formatting.
       pom_calc = (Double)porezi[i][2];
       cell = new Cell(new Phrase(f_cijena.format(pom_calc) , cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       pom_calc = (Double)porezi[i][3];
       cell = new Cell(new Phrase(f_cijena.format(pom_calc) , cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       pom_calc = (Double)porezi[i][4];
       cell = new Cell(new Phrase(f_cijena.format(pom_calc) , cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       if (!writer.fitsPage(datatable))    
        {
         document.newPage();
         PageHead(args);
        }

       // pomak stays -12 for every row, so the recap rows sit tight against each other.
       datatable.setOffset(pomak);
       datatable.setAlignment(Element.ALIGN_RIGHT);
       document.add(datatable);

       pomak = -12;

       }  // for

      // A rule at recap width closes the per-code rows before the grand total.
      crta = getTableCrta1();
      
      cell = new Cell(new Phrase("", cour8));
      crta.addCell(cell);
 
      crta.setOffset(-10.0F);
      crta.setAlignment(Element.ALIGN_RIGHT);

      document.add(crta);

       // Grand total row: a label and mpvrije minus vpet over all summed lines. This equals the
       // sum of the recap's last column when each line's tax code matches exactly one loaded code.
       datatable = getTablePorRed();
       cell = new Cell(new Phrase("" , cour10b));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase("U K U P N O :" , cour10b));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase("", cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase("", cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije - k2_vpet) , cour10b));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);

       if (!writer.fitsPage(datatable))    
        {
         document.newPage();
         PageHead(args);
        }

       // The offset is pomak + 3, i.e. -9.
       datatable.setOffset(pomak + 3);
       datatable.setAlignment(Element.ALIGN_RIGHT);
       document.add(datatable);

//        kraj po porezima
// ======================================    
         
// potpisi
      crta = getTableCrta();
      cell = new Cell(new Phrase("", cour8));
      crta.addCell(cell);
      document.add(crta);

    // Signature block: a single-column table with the signature captions, passed through
    // Fun.Convert before printing.
    datatable = getTableNaslov();
    cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         " + 
                                           "Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:" ), cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.setOffset(-5.0F);
    datatable.addCell(cell);
    document.add(datatable);

    // Second signature row: a long run of spaces, then the names get_oper finds for the header's
    // entering operator and for w_primku_kontrolirao. Spaces rather than columns position the
    // names.
    datatable = getTableNaslov();
    cell = new Cell(new Phrase(Fun.Convert(
    		                  "                                                                                                                                                          " +
                              get_oper(w_primku_unesao) +
                              "                   " +
                              get_oper(w_primku_kontrolirao)) , cour10));

    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.setOffset(-5.0F);
    datatable.addCell(cell);
    document.add(datatable);

      rs.close();
      stmt.close();

  } catch (Exception e) {
    e.printStackTrace();
  }

  } // Report0
 /**
  * Seven relative column widths (8, 10, 25, 7, 10, 10, 10) spread over the full text width, with
  * no borders and 7-point padding; used for each line's first row.
  */
 private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(7.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 8 ,  10,  25, 7,  10, 10, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Eight columns over the full width, used for the second and third line rows and both totals
   * rows. The widths are relative, so their sum of 80 is scaled to 100%.
   */
  private Table getTable1() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setPadding(7.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 8,  10,  10,  12, 10, 10, 10, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * A single full-width, borderless column for titles and signature rows. Its offset starts at
   * F_logoOfset, and callers may override it with setOffset.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Seven-column header grid: label, code and text on the left, a narrow spacer, then a second
   * label, code and text. The second setBorderWidth call leaves the border width at zero.
   */
  private Table getTableNaslov7() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(2.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 10, 5, 30, 1, 10, 5, 24 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Six columns for PageHead's reference rows: a label and a value, then a document name, its
   * number, an "OD" cell and a date.
   */
  private Table getTableNaslov6() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 10, 30, 15, 20, 5, 10 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One full-width cell with a bottom border. Added with an empty phrase, it serves as a
   * horizontal rule between blocks.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM); 
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * The same rule at 80% width; callers right-align it to match the tax recap tables.
   */
  private Table getTableCrta1() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 80 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM); 
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Column-header grid for each line's first row. Its widths (10, 10, 25, 5, 10, 10, 10) differ
   * slightly from getTable's (8, 10, 25, 7, 10, 10, 10).
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(7.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {10, 10,  25, 5,  10, 10, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Eight equal columns for the second and third header rows, which head the columns of getTable1.
   */
  private Table getTableZaglavlje2() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setPadding(7.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 10,  10,  10, 10, 10, 10, 10, 10 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Five columns at 80% width for code, name, base, tax and total. getTablePorRed uses identical
   * settings for the data rows, so header and rows align.
   */
  private Table getTablePorZag() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 10, 31, 13, 13, 13  };
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  private Table getTablePorRed() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = { 10, 31, 13, 13, 13  };
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Writes the document header, then the column headers. The header covers the title, the supplier
   * and shop block, the reference documents and the comment. It queries tprigla_mp, calls the
   * three lookup methods that fill the w_ name fields, and stores the operators that Report0 and
   * the signature block use. If the header query fails, the error is printed and the column
   * headers are still written.
   */
  private void PageHead(String[] args) {

  try {

    BaseFont wtimes = BaseFont.createFont(fontpath, 
                                          "Cp1250",
                                          BaseFont.EMBEDDED);

    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
                                       
    Table  tablenaslov = getTableNaslov();

    try {
      con = IniXml.getConnection(); 
      
      // The header row is read by column position below: 6 after the slash in the title, 7 the
      // title date, 8 the partner code, 9 the comment and 10 the code passed to citaj_vrprom.
      // Columns 12, 14 and 16 are dates and 17 is the Dop.sa value, so the table's column order
      // matters.
      String sql = "select *        " + 
              "from tprigla_mp     " + 
              "where poduzece    = cast(? as numeric) and " + 
              "      siftrg      = cast(? as numeric) and " + 
              "      godpri      = cast(? as numeric) and " + 
              "      bropri      = cast(? as numeric)";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina.trim());
      stmt_read.setString(4, w_bropri_param.trim());
      ResultSet rs = stmt_read.executeQuery();

    if (rs.next()) {

      // These two operator fields are set before any line is read; Report0 relies on
      // w_primku_unesao being set here.
      w_primku_unesao = Fun.myGetString(rs,"kor_ime").trim();
      w_primka_ctrl   = Fun.myGetString(rs,"ctrl_oper").trim();
      
      // The date text is split by position on a yyyy-MM-dd prefix: year from characters 0-3, month
      // from 5-6 and day from 8 to the end. It prints as day.month.year. with a trailing dot.
      String ddd         = rs.getString(7);
      String dday        = ddd.substring(8);
      String dmonth      = ddd.substring(5, 7);
      String dyear       = ddd.substring(0, 4);
      
      Cell cellnaslov = new Cell(new Phrase(" " , cour_naslov_b));
      
      // The title uses args[7] as passed, not trimmed, while the query bound the trimmed
      // w_bropri_param.
      cellnaslov = new Cell(new Phrase(Fun.Convert("KONTROLNI list broj : ") + args[7] +
                                       " / " + rs.getString(6).trim() +
                                       "    od  " + dday + "." + dmonth + "." + dyear + "." , cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      Table tablenaslov7 = getTableNaslov7();
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);

      // These lookups must run before the cells below, which print the w_ fields they fill.
      citaj_partnera(rs.getString(8).trim());
     
// trgovina
      citaj_trgovinu();
// vrsta prometa
      citaj_vrprom(rs.getString(10).trim());

      // Supplier on the left (label, partner code in 8 points, first name line) and shop on the
      // right (label, shop number, shop name).
      tablenaslov7 = getTableNaslov7();
      cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:") , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);

      document.add(tablenaslov7);

      // The next rows continue under the supplier name. The first holds the second name line, with
      // the header's column 10 code and its looked-up name on the right. Then come the street
      // line, then w_opcina and the place name.
      tablenaslov7 = getTableNaslov7();
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:") , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);

      tablenaslov7.setOffset(-11.0F);
      document.add(tablenaslov7);

      tablenaslov7 = getTableNaslov7();
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);

      tablenaslov7.setOffset(-10.0F);
      document.add(tablenaslov7);

      tablenaslov7 = getTableNaslov7();
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov7.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov7.addCell(cellnaslov);

      tablenaslov7.setOffset(-10.0F);
      document.add(tablenaslov7);
      
// =========================================      
// ispis 2 reda
      Table  tablenaslov6 = getTableNaslov6();
      cellnaslov = new Cell(new Phrase("", cour10));
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(  "" , cour10));
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN "), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(rs.getString("brrac").trim(), cour10));
      tablenaslov6.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ") , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);
      // Invoice date from column 14. If reading or splitting fails, e.g. a null value or text
      // shorter than 8 characters, the cell prints only blanks around the dots.
      try {
        ddd         = rs.getString(14);
         dday        = ddd.substring(8);
        dmonth      = ddd.substring(5, 7);
         dyear       = ddd.substring(0, 4);
      } catch (Exception ep) {
        dday   = "  ";
        dmonth = "  ";
        dyear  = "    ";
      }

      cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + "."   , cour10));
      tablenaslov6.addCell(cellnaslov);

      tablenaslov6.setOffset(-10.0F);
      document.add(tablenaslov6);

      tablenaslov6 = getTableNaslov6();
      cellnaslov = new Cell(new Phrase("Dop.sa:", cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(rs.getString(17).trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
      tablenaslov6.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ") , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);
      try {
        // The delivery-note date from column 12 is handled the same way.
        ddd         = rs.getString(12);
         dday        = ddd.substring(8);
        dmonth      = ddd.substring(5, 7);
         dyear       = ddd.substring(0, 4);
      } catch (Exception ep) {
        dday   = "  ";
        dmonth = "  ";
        dyear  = "    ";
      }
      cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + "."   , cour10));
      tablenaslov6.addCell(cellnaslov);

      tablenaslov6.setOffset(-10.0F);
      document.add(tablenaslov6);
      
// =============================
      tablenaslov6 = getTableNaslov6();

      cellnaslov = new Cell(new Phrase("Komentar" , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      // When the header names a control operator, the comment cell starts with that operator's
      // name from get_oper and a line break, followed by the header's comment.
      String w_kontrolirao = "";
      if(w_primka_ctrl.trim().compareTo("")!=0)
        w_kontrolirao = "Primku kontrolirao ; " + get_oper(w_primka_ctrl.trim()) + " \n";      

      cellnaslov = new Cell(new Phrase(w_kontrolirao + rs.getString(9).trim(), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);


      cellnaslov = new Cell(new Phrase(Fun.Convert("Trans.Doc."), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(rs.getString("transdoc").trim(), cour10));
      tablenaslov6.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ") , cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov6.addCell(cellnaslov);
      try {
        // The third reference row's date, from column 16, is handled the same way.
        ddd         = rs.getString(16);
         dday        = ddd.substring(8);
        dmonth      = ddd.substring(5, 7);
         dyear       = ddd.substring(0, 4);
      } catch (Exception ep) {
        dday   = "  ";
        dmonth = "  ";
        dyear  = "    ";
      }

      cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + "."   , cour10));
      tablenaslov6.addCell(cellnaslov);

      tablenaslov6.setOffset(-10.0F);
      document.add(tablenaslov6);

// =================================
     } // if rs.next
    else
    {
      // No header row was found, so a single notice title is written and the supplier and
      // reference blocks are skipped.
      Cell cellnaslov = new Cell(new Phrase(" " , cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj :") + args[7] +
                      "misteriozno je nestao ???", 
                                       cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
    }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

// ispis zaglavlja

      Table crta = getTableCrta();
      // The column headers are written whether or not the header query succeeded; Glava repeats
      // this same sequence.
      Cell cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(-10.0F);
      
      document.add(crta);

      Table zagtable1 = getTableZaglavlje1();

      cellz = new Cell(new Phrase(" ", cour8));

      cellz = new Cell(new Phrase(Fun.Convert("R.BR.") , cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      zagtable1.setOffset(-10.0F);
      document.add(zagtable1);
      
// 	  2 zaglavlje tabela	  

      Table zagtable2 = getTableZaglavlje2();

      cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("RABAT"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("MAR@A"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("POREZ"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("MP.CIJE"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      zagtable2.setOffset(-15.0F);
      document.add(zagtable2);

// 	  3 zaglavlje tabela	  

      zagtable2 = getTableZaglavlje2();

      cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);


      zagtable2.setOffset(-15.0F);
      document.add(zagtable2);

// crta iznal tablice
      
      crta = getTableCrta();
      
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
 
      crta.setOffset(-15.0F);
      
      document.add(crta);


    } catch (Exception e) {
      e.printStackTrace();
    }

  }                 

  /**
   * Writes only the rule and the three column-header rows, exactly as PageHead does after its
   * header block. Report0 calls it on a page break when w_dali_zag_nasve is not 1.
   */
  private void Glava(String[] args) {

  try {

    BaseFont wtimes = BaseFont.createFont(fontpath, 
    		                              "Cp1250",
                                          BaseFont.EMBEDDED);

    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

// ispis zaglavlja

      Table crta = getTableCrta();
      Cell cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(-10.0F);
      
      document.add(crta);

      Table zagtable1 = getTableZaglavlje1();

      cellz = new Cell(new Phrase(" ", cour8));

      cellz = new Cell(new Phrase(Fun.Convert("R.BR.") , cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      zagtable1.setOffset(-10.0F);
      document.add(zagtable1);
      
// 	  2 zaglavlje tabela	  

      Table zagtable2 = getTableZaglavlje2();

      cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("RABAT"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("MAR@A"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("POREZ"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("MP.CIJE"),cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      zagtable2.setOffset(-15.0F);
      document.add(zagtable2);
	  
// 	  3 zaglavlje tabela	  

      zagtable2 = getTableZaglavlje2();

      cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(cellz);


      zagtable2.setOffset(-15.0F);

     document.add(zagtable2);

// crta iznal tablice
      
      crta = getTableCrta();
      
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
 
      crta.setOffset(-15.0F);
      document.add(crta);


    } catch (Exception e) {
      e.printStackTrace();
    }

  }                 

  /**
   * Page-event handler. It writes a footer on each page and a "page N / total" counter whose total
   * is filled in once, when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    /**
     * Direct content of the writer, taken once in onOpenDocument and drawn on at every page end.
     */
    PdfContentByte cb;
    
    // FOOTER
    
    PdfTemplate template;
    /**
     * Built-in Helvetica with CP1252, not embedded, used only for the footer.
     */
    BaseFont bf = null;
    

    /**
     * Prepares the footer font, the direct content and a 50×50 template for the page total.
     * Exceptions are swallowed, which leaves bf, cb and template unset.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
          bf = BaseFont.createFont(BaseFont.HELVETICA,
                  BaseFont.CP1252,
                  false);

          // The template is created once and shared by all pages, so text written into it later
          // appears on every page that placed it.
          cb = writer.getDirectContent();
          template = cb.createTemplate(50, 50);
          
      } catch (DocumentException de) {

      } catch (IOException ioe) {

      }
    }

    /**
     * After each page it draws a 4-point line centered on x 24, y 14, and "Strana N  /  " in 8
     * points right-aligned to x 534, y 18. It then places the template at that same point, so the
     * total follows the slash.
     */
    public void onEndPage(PdfWriter writer, Document document) {

    //      FOOTER        
        cb.beginText();

          String potpis = "Example Information Systems";
          
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";

        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        
        cb.endText();
        // The template goes in after endText, because addTemplate is not a text operation.
        cb.addTemplate(template, 534, 18);
    }

    /**
     * At close the writer's page counter is one past the last page, so subtracting 1 gives the
     * total page count.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
  }

//  <<< -------------------------------------------------------------------
    private boolean citaj_partnera(String sifpart) {

      // Fills the supplier fields for a partner code within the company, then looks up the place
      // by w_opcina. If the partner is missing, notice texts are set and w_opcina becomes 0.
      // Errors are printed, and the method always returns true.
      try {

        con = IniXml.getConnection();

        String sql = "select *          " +
                "from				 tpartner  " +
                "where sifpart = cast(? as numeric) " +  
                "   and poduzece= cast(? as numeric)";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, sifpart);
        stmt_read.setString(2, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();


      if (rs.next()) {

        try {
          // Each text is cut to 35 characters. A shorter value makes substring throw, and the
          // catch stores it whole.
          w_nazpart1 = rs.getString("nazpart1").substring(0,35);
        } catch (Exception sqle) {
          w_nazpart1 = rs.getString("nazpart1");
        }

        try {
          w_nazpart2 = rs.getString("nazpart2").substring(0,35);
        } catch (Exception sqle) {
          w_nazpart2 = rs.getString("nazpart2");
        }

        try {
          w_ulpart  = rs.getString("ulpart").substring(0,35);
        } catch (Exception sqle) {
          w_ulpart  = rs.getString("ulpart");
        }

         w_opcina  = rs.getString("sifmje");    
       } else {
                 w_nazpart1 = "Partner ne postoji !";
                 w_nazpart2 = "Partner ne postoji !";
                 w_ulpart   = "Partner ne postoji !";
                 w_opcina   = "0";
              }
       rs.close();
       stmt_read.close();

      con = IniXml.getConnection();
      
      sql = "select *          " + 
              "from				 tmjesto     " + 
              "where sifmje  = cast(? as numeric) " +
              " order by 1";

      stmt_read = con.prepareStatement(sql);
      // w_opcina can be null when the partner's sifmje column is null; the check keeps trim from
      // being called on it.
      stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
      rs = stmt_read.executeQuery();

if (rs.next()) 
{

   try {
     // The place name is the second column of tmjesto, cut to 35 characters the same way.
     w_nazmje  = rs.getString(2).substring(0,35);
  } catch (Exception sqle) {
     w_nazmje  = rs.getString(2);
  }
}
else {
              w_nazmje  = "Mjesto ne postoji !";
           }


       rs.close();
       stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      return true;

    }
//  --------------------------------------------------------------------------    
    private boolean citaj_trgovinu() {

      // Looks up the shop's name as the first name line of the partner that ttrgovin links the
      // shop to, within the company. Truncation and the notice text follow citaj_partnera's
      // pattern, and it always returns true.
      try {

        con = IniXml.getConnection();

        String sql = "select t1.poduzece,             " +
                "       t1.siftrg  ,             " +
                "       t1.sifpart ,             " +
                "       t2.nazpart1                " +
                " from ttrgovin t1 ," + 
                "      tpartner t2 " +
                "where t1.poduzece = cast(? as numeric) and " +
                "      t2.poduzece = cast(? as numeric) and " +
                "      t1.siftrg   = cast(? as numeric) and " +
                "      t1.sifpart  = t2.sifpart " +
                " order by 1,2";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_poduzece.trim());
        stmt_read.setString(3, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        try {
          // Column 4 is t2.nazpart1 in the select list above.
          w_naztrg = rs.getString(4).substring(0,35);
        } catch (Exception sqle) {
          w_naztrg = rs.getString(4);
        }    
      } else {
              w_naztrg = "Trgovina misteriozno nestala!";
            }

       rs.close();
       stmt_read.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      return true;

    }
// -----------------------------------------------------------------
    
    private boolean citaj_vrprom(String sifprom) {

      // Looks up the third column of tvrprom for the given code within the company, cut to 35
      // characters. A notice text is used when no row exists, and it always returns true.
      try {

        con = IniXml.getConnection();

        String sql =  "select * " +
                     "from tvrprom " + 
                     "where      poduzece = cast(? as numeric) " + 
                     " and  sifprom  = cast(? as numeric)";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, sifprom);
        ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        try {
          w_nazprom = rs.getString(3).substring(0,35);
        } catch (Exception sqle) {
          w_nazprom = rs.getString(3);
        }

      } else {
               w_nazprom = "Vrsta prometa ne postoji!";
            }
            rs.close();
            stmt_read.close();
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

          return true;

      }
// ----------------------------------------------------------------
    
       private Object[][] getPorezi() {

         // The starting array is sized by the current wbrojac. If a query fails before the count
         // is read, the result is this array; with wbrojac still at its initial 0 it is empty, and
         // Report0's tax loops do nothing.
         Object[][] results = new Object[wbrojac][5];

         try {

            con = IniXml.getConnection();

            String sql = "select sifpor,       " + 
               "       nazpor   " + 
               "from tporez             " + 
               "where poduzece = cast(? as numeric) " +
               " order by sifpor  ";
   
            // A separate count query sizes the array and sets wbrojac, which Report0 then uses to
            // bound every loop over the result.
            String sql_count = "select count(*) from tporez where poduzece = cast(? as numeric)";

            PreparedStatement   stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet   rs = stmt_read.executeQuery();
        
            PreparedStatement   stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet   rs1 = stmt_count.executeQuery();
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            results = new Object[wbrojac][5]; 
            
            int i=0;
            double a = 0.0;

            // Fills at most wbrojac rows in sifpor order. Column 0 holds the code as an Integer
            // and column 1 the name cut to 30 characters (a shorter name is kept whole). Columns
            // 2-4 hold zero sums that Report0 adds to.
            for(i=0;i<wbrojac && rs.next();i++)
            {
              results[i][0] = new Integer (Integer.parseInt(rs.getString(1)) );

              try {
                results[i][1] = rs.getString(2).substring(0,30);
              } catch (Exception sqle) {
                results[i][1] = rs.getString(2);
              }    
               results[i][2] = new Double(a);
               results[i][3] = new Double(a);
               results[i][4] = new Double(a);
              }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
      } 
//  ************************************************************************* 

       private boolean read_chk() {

          // Reads status values for program Mp25p01_4 in redni order and maps them by position.
          // The 1st row is skipped, the 2nd sets w_dali_char and the 3rd w_dali_0. The 4th and 5th
          // are skipped, the 6th sets w_dali_zag_nasve and the 7th w_dali_0_siva. A flag whose row
          // is absent keeps its initial value, and the method always returns true.
          try {

            con = IniXml.getConnection();

            String sql = "select status from tchk where  poduzece     = cast(? as numeric) " +
                         " and program  = 'Mp25p01_4'  order by redni";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

          // statusi se citaju redom, neki redovi se preskacu
          rs.next();
          if(rs.next())
            w_dali_char  = Fun.myGetInt(rs,"status");
          if(rs.next())
            w_dali_0  = Fun.myGetInt(rs,"status");
          rs.next() ;
          rs.next() ;
          if(rs.next())	
        	  w_dali_zag_nasve  =  Fun.myGetInt(rs,"status");
          if(rs.next())
             w_dali_0_siva  = Fun.myGetInt(rs,"status");            
           
          rs.close();
          stmt_read.close();

         } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
         }
         return true;

     }
      
       /**
        * Returns the ime of the user with this kor_ime in the company. It returns " ??????  " when
        * no row matches, and keeps the initial single space if the query fails.
        */
       private String get_oper(String w_kor_ime) {

         String result = " ";
         
         try {

           con = IniXml.getConnection();

           String sql  = "select ime from tauthor " + 
           "where poduzece = cast(? as numeric) " +
           " and kor_ime = ?";

           
           PreparedStatement   stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_kor_ime);
           ResultSet   rs = stmt_read.executeQuery();

           if(!rs.next()) 
             {
              result = " ??????  ";
             }
           else 
             {            
              result   = Fun.myGetString(rs,"ime");
             }

           rs.close();
           stmt_read.close();

       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       return result;

     }
//  ------------------------------------------------------------------ 
       private String GetBarcode(int w_sifart) {

           // Returns the first barcode row found for the article, or the numeric code as text if
           // there is none. When w_dali_char is 1 the result is w_sifart_char instead, which
           // Report0 sets per line, so the answer depends on the line read last.
           String barcode = "";
           
           try {

               con = IniXml.getConnection();

               String sql  = "select barcode from tbarcod " + 
               "where      poduzece  = cast(? as numeric) " +
               " and sifart    = ?";

           
               PreparedStatement   stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setInt(2, w_sifart);
               ResultSet   rs = stmt_read.executeQuery();

               if(rs.next()) {
                 barcode   = Fun.myGetString(rs,"barcode");
               } else {
                 barcode   = w_sifart + "" ;    
               } 
//>>>-------------------------------------------------------------------
               if(w_dali_char==1)
               barcode = w_sifart_char;
//>>>-------------------------------------------------------------------               
               rs.close();
               stmt_read.close();

           } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }

           return barcode;
     }
// ==================================================================
}
