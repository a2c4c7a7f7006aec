/*
 * Builds a landscape A4 PDF cash-desk report for one cash register and one report number, then
 * passes the file path to Fun.run. main reads settings from IniXml and the positional arguments,
 * opens a JDBC connection with autocommit off, loads per-company logo settings through citaj_logo,
 * opens the iText Document and PdfWriter, and then calls Report0. When args[11] is positive it
 * also calls Zbroj_po_vrsti_dokumenta. Both report methods share document, writer, con, stmt and
 * the w_* argument fields, so they must run after main's setup and before document.close. Report0
 * lists the payment rows, groups base and tax by rate in stope, and then prints totals, the
 * previous balance, the new balance and optional signature lines.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

public class Bl10p06_1 {
  
  /**
   * Created in main and closed there once the report methods return; Report0's error paths also
   * close it before rethrowing.
   */
  Document	  document = null;
  /**
   * Bound to document in main; it supplies the direct content for the logo and the fitsPage checks
   * that decide page breaks.
   */
  PdfWriter writer;
  /**
   * The settings strings below come from IniXml.opcije and fall back to "N/A" when a key is
   * absent; parsing "N/A" as a number fails and leaves the numeric defaults in place.
   */
  public String databaseDirectory		= "";
  /**
   * Starts as pdfDirectory+naziv_liste+".pdf" and is replaced by the temp file's canonical path
   * when createTempFile succeeds.
   */
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";
  /**
   * logoX and logoY are the maximum logo width and height in points; logoposXr and logoposYr are
   * the point position at which Report0 paints it.
   */
  public String logoFile              = "";
  public String logoX                 = "";
  public String logoY                 = "";
  public String logoposX              = "";
  public String logoposY              = "";
  public String logoposXr             = "";
  public String logoposYr             = "";
  public String logoOfset             = "";
  private String fontpath = "";
  //Formati datuma
  String stdateFormat     = "dd.MM.yyyy";
  String dateFormat       = "dd/MM/yyyy";
  /**
   * Feeds getTableNaslov, whose table offset is F_logoOfset + 25; it stays 0 when logoOfset does
   * not parse.
   */
  public float F_logoOfset = 0;
  /**
   * Autocommit is turned off in main, and each report method sets it back to true in its finally
   * block.
   */
  public Connection con;
  /**
   * Used as the prefix of the temp PDF file name.
   */
  public  String naziv_liste      ="Blagajnicki_izvjestaj";
  /**
   * Hold positional arguments 0 to 6; Report0 and the recap assign them again from args.
   */
  public  String w_poduzece       ="0";
  public  String w_nivo           ="0";
  public  String w_skladiste      ="0";
  public  String w_trgovina       ="0";
  public  String w_godina         ="0";
  public  String w_status         ="0";
  public  String w_operater       ="0";
  /**
   * Arguments 9 (register), 7 and 8 (date range, bound to to_date with 'dd-MM-yyyy'), 10 (report
   * number) and 11 (recap switch).
   */
  String wblagaod= "";
  String wdatumod= "";
  String wdatumdo= "";
  String wbrojbi = "";
  String wzboj_po_vr_dok = "";
  /**
   * Created in each report method; it is used only to send ROLLBACK WORK after an SQLException and
   * is closed at the end.
   */
  Statement stmt=null;
  
  /**
   * Keyed by the rate formatted as "00.00", with an OsnPdv running total as each value; Report0
   * rebuilds it on every run.
   */
  HashMap stope      ; //hash tablica
  /**
   * The result of Fun.SortHashMap(stope); each element is a HashMap whose "KEY" entry is the rate
   * string and whose "VALUE" entry is its OsnPdv.
   */
  Vector vstope      ; //vector 

  /**
   * Accumulates the base (osnovica) and the tax (pdv) of every row that shares one rate.
   */
  public class OsnPdv { // zbroj osnovice i poreza po stopi
    double osnovica  = 0.0;
    double pdv       = 0.0;
  }
  
  /**
   * An instance method, not a static entry point; args must hold at least 12 entries because
   * indexes 0 to 11 are read here and in Report0.
   */
  public void main(String args[])  {
    
    w_poduzece      =args[0];
    w_nivo          =args[1];
    w_skladiste     =args[2];
    w_trgovina      =args[3];
    w_godina        =args[4];
    w_status        =args[5];
    w_operater      =args[6];
    try {
      IniXml.IniXml();
    }
    catch  ( Exception ep ) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get ( "databaseDirectory" , "N/A" );
    pdfDirectory      = IniXml.opcije.get ( "pdfDirectory" , "N/A" );
    acrobatpath       = IniXml.opcije.get ( "acrobatpath" , "N/A" );
    dbDriver          = IniXml.opcije.get ( "dbDriver" , "N/A" );
    dbUrl             = IniXml.opcije.get ( "dbUrl" , "N/A" );
    dbUser            = IniXml.opcije.get ( "dbUser" , "N/A" );
    dbPassword        = IniXml.opcije.get ( "dbPassword" , "N/A" );
    dateFormat        = IniXml.opcije.get ( "dateFormat" , "dd/MM/yyyy" );
    // The fallback path joins pdfDirectory and the name directly, so it lands inside the directory
    // only when the setting ends with a separator.
    sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
    File pdfDirFile   = new File( pdfDirectory );
    File pdfFile      = new File( naziv_liste );
    try {
      // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do not
      // overwrite each other; if it fails, the fallback name is kept.
      pdfFile         = File.createTempFile ( naziv_liste, ".pdf", pdfDirFile);
      sNameOfPdf      = pdfFile.getCanonicalPath();
    }
    catch  ( Exception sqle ) {					
      sqle.printStackTrace();
      System.out.println ( sqle.getMessage() );
    }
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name. If loading or connecting fails, con stays null and the
      // first database call later fails inside the outer try.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      con.setAutoCommit (false); // VERY IMPORTANT, but be sure to commit()
      // or rollback()
    }
    catch  ( Exception sqle ) {					
      sqle.printStackTrace();
      System.out.println ( sqle.getMessage() );
    }
    logoFile        = IniXml.opcije.get ( "logoFile" , "N/A" );
    logoX           = IniXml.opcije.get ( "logoX" , "N/A" );
    logoY           = IniXml.opcije.get ( "logoY" , "N/A" );
    logoposX        = IniXml.opcije.get ( "logoposX" , "N/A" );
    logoposY        = IniXml.opcije.get ( "logoposY" , "N/A" );
    logoposXr       = IniXml.opcije.get ( "logoposXr" , "N/A" );
    logoposYr       = IniXml.opcije.get ( "logoposYr" , "N/A" );
    logoOfset       = IniXml.opcije.get ( "logoOfset" , "N/A" );
    fontpath        = IniXml.opcije.get ( "fontpath" , "N/A" );
    // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
    // may replace it with the database value.
    try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
    
    try {
      
      // If tlogo has a row for this company and unit, citaj_logo overwrites the logo settings. A
      // BMException about an unset logo position aborts the run here, before any PDF is opened.
      citaj_logo();
      try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
      //Dimenzije stranice: 29,7cm * 21,0cm = 841pt * 595pt
      document=new Document(PageSize.A4.rotate(),26,26,25,25);
      writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      // Page events come from Fun's rotated-A4 handler and are registered before document.open so
      // they apply from the first page.
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Bl.java ver. 1.00");
      document.addSubject("Ponovljeno listanje blag. izv.");
      document.open();
      // When Report0 fails, it closes document and con itself and throws RuntimeException; the
      // outer catch then skips the recap and Fun.run.
      Report0(args);
      wzboj_po_vr_dok = args[11];
      int zbroj_po_vr_dok = 0; 
      // args[11] must be an integer; any value above 0 appends the recap by document type, and 0
      // or a negative value omits it.
      zbroj_po_vr_dok = Integer.parseInt(wzboj_po_vr_dok);
      if(zbroj_po_vr_dok > 0){ 
      Zbroj_po_vrsti_dokumenta(args);
      }
      // Closing writes the finished PDF, so it must follow every document.add call.
      document.close();
        
      try {
        con.close();
      }
      catch  ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println ( sqle.getMessage() );
      }
     // Fun.run receives the PDF path as a one-element array and runs only after a complete,
     // successful report.
     String pp[] = new String[1];
     pp[0] = sNameOfPdf;
     Fun.run( pp );
    }
    catch(Exception e) {
      e.printStackTrace();
    }		
  }
  
  /****************************************/
  private void Report0(String args[]) {
    String strsql ="";
    try {
      w_poduzece    =args[0];
      w_nivo        =args[1];
      w_skladiste   =args[2];
      w_trgovina    =args[3];
      w_godina      =args[4];
      w_status      =args[5];
      w_operater    =args[6];
      wdatumod      =args[7];
      wdatumdo      =args[8];
      wblagaod      =args[9];
      wbrojbi       =args[10];
      // The font at fontpath is embedded with CP1250 encoding so Croatian letters print; three
      // sizes are derived from it.
      BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      Font cour8=new Font(wtimes,8,Font.NORMAL);
      Font cour8b=new Font(wtimes,8,Font.BOLD);
      Font cour_naslov_b=new Font(wtimes,15,Font.BOLD);
      PdfContentByte cb = writer.getDirectContent();
      // These defaults apply when parsing fails. Parsing stops at the first bad value, so values
      // parsed before it are kept, e.g. a bad logoY keeps the parsed width and the default
      // position.
      float logoMaxWidth = 100.0f;
      float logoMaxHeight = 50.0f;
      float logoPaintX = 400f;
      float logoPaintY = 790f;
      try {
        logoMaxWidth  = Float.parseFloat(logoX);
        logoMaxHeight = Float.parseFloat(logoY);
        // logo pozicije nisu u postotima
        // logo pozicije dolaze u tockama
        logoPaintX = Float.parseFloat( logoposXr );
        logoPaintY = Float.parseFloat( logoposYr); 
      } catch ( Exception e ) {
        e.printStackTrace();
      }
      //********************** konekcija na bazu
      stmt = con.createStatement ();
      ResultSet rs = null;
      //********************** 
      int broj_obrade = 0;
      // The opening balance comes from the previous report: for wbrojbi "15" it reads saldobi of
      // report 14. A non-numeric wbrojbi fails here and goes to the generic catch.
      broj_obrade = Integer.parseInt(wbrojbi) - 1;
      //podesi saldo
      strsql = 
        " select  brojbi   ,         saldobi       "+
        " from tblizv                              "+
        " where poduzece  = ? and   "+
        "       godina    = ? and   "+
        "       oj        = ? and   "+
        "       brblag    = ? and   "+
        "       brojbi  = ? "+
        " order by brojbi desc " ;
      double w_saldobi    = 0;
      PreparedStatement pstmt = con.prepareStatement(strsql);
      pstmt.setString(1, w_poduzece);
      pstmt.setString(2, w_godina);
      pstmt.setString(3, w_trgovina);
      pstmt.setString(4, wblagaod);
      pstmt.setInt(5, broj_obrade);
      rs = pstmt.executeQuery();
      // With no earlier report row, such as the first report of the year, the opening balance is
      // 0. The equality on brojbi makes the ordering irrelevant, since only the first row is read.
      if ( rs.next() ) {
        w_saldobi = Fun.myGetDouble(rs,"saldobi");
      }
      else {
        w_saldobi  = 0;
      }
      //**************************************
      Image jpeg = null;
      // scaleToFit keeps the aspect ratio inside the box, so a 200x100 image in a 100x50 box
      // becomes 100x50. The matrix in addImage places its lower-left corner at logoPaintX,
      // logoPaintY in points, measured from the bottom-left of the page.
      jpeg = com.lowagie.text.Image.getInstance(logoFile);
      jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPaintX, logoPaintY);
      //**************************************  
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase("Blagajnički izvještaj broj : "+args[10],cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      //**************************************  
      tablenaslov = getTableNaslov();
      // Date arguments are shown with '/' and '-' replaced by '.'.
      cellnaslov = new Cell(new Phrase("Od "+args[7].replace('/','.').replace('-','.')+" do "+args[8].replace('/','.').replace('-','.'),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-8);
      document.add(tablenaslov);
      //************************************** 
      tablenaslov = getTableNaslov();
      // GetNazivBL returns "" when the register has no name row; its BMException on a database
      // error falls to the generic catch.
      cellnaslov = new Cell(new Phrase("Za blagajnu "+ args[9] + "  " + GetNazivBL(w_poduzece,w_trgovina,wblagaod)  ,cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-8);
      document.add(tablenaslov);
      //************************************** 
      //dokument
      strsql = 
        "select t1.tipbroja ,       t1.brojpl   ,"+
        "       to_char(t1.datumpl,'dd.MM.yyyy') as datumpl,       to_char(t1.datumpl,'yyyy-MM-dd') as datumpl_jap,       t1.preime     ,"+
        "       t1.svrha  ,          t1.iznos2  ,          t1.iznos3 ,"+
        "       t1.iznospl ,        t1.sifpart ,         t1.veza   "+
        " from tblaga t1 "+
        " where t1.poduzece  = ? and   "+
        "       t1.oj        = ? and   "+
        "       t1.godina    = ? and   "+
        "       t1.datumpl   between to_date(?,'dd-MM-yyyy') "+" and "+
        "                            to_date(?,'dd-MM-yyyy') "+" and "+
        "       t1.brblag  = ? and  "+
        "       t1.brojbi  = ? "+
        " order by "+
        " datumpl_jap"+
        "    ";
      // The first statement is closed before the variable is reused for the listing query.
      pstmt.close();
      pstmt = con.prepareStatement(strsql);
      pstmt.setString(1, w_poduzece);
      pstmt.setString(2, w_trgovina);
      pstmt.setString(3, w_godina);
      pstmt.setString(4, wdatumod);
      pstmt.setString(5, wdatumdo);
      pstmt.setString(6, wblagaod);
      // Here brojbi is bound as a string, while the balance query binds the decremented number
      // with setInt.
      pstmt.setString(7, wbrojbi);
      rs = pstmt.executeQuery ();
      int w_tipbroja	         = 0;
      int w_brojpl             = 0;
      String w_datumpl         = "";
      String w_preime          = "";
      String w_svrha         	 = "";
      double w_iznos           = 0;
      int w_sifpart            = 0;
      int w_veza               = 0;
      double w_iznos2          = 0;
      double w_iznos3          = 0;
      double s_iznos2          = 0;
      double s_iznos3          = 0;
      double s_uplata          = 0;
      double s_isplata         = 0;
      double s_saldo           = 0;
      int redni_broj           = 0;
      double w_stopa           = 0.0;
      // Two decimals with grouped thousands, so 1234.5 becomes 1,234.50; the separator characters
      // follow the default locale.
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
      // The column header is printed once before the first row and again after each page break
      // below.
      PageHead();
      Cell cell = null;
      Table datatable = null;
      stope = new HashMap();
      while ( rs.next() ) {
        w_tipbroja = Fun.myGetInt   (rs,"tipbroja");
        w_brojpl   = Fun.myGetInt   (rs,"brojpl");
        w_datumpl  = Fun.myGetString(rs,"datumpl");
        w_preime   = Fun.myGetString(rs,"preime");
        w_svrha   = Fun.myGetString(rs,"svrha");
        w_iznos2   = Fun.myGetDouble(rs,"iznos2");
        w_iznos3   = Fun.myGetDouble(rs,"iznos3");
        w_iznos    = Fun.myGetDouble(rs,"iznospl");
        w_sifpart  = Fun.myGetInt   (rs,"sifpart");
        w_veza     = Fun.myGetInt   (rs,"veza"); 
        w_stopa    = Fun.myGetDouble(rs,"stopa");
        // With no stored rate and a non-zero base, the rate is derived as 100*tax/base and passed
        // to Fun.round with precision 1; for example, base 100 and tax 25 give 25.
        if(w_stopa == 0. && w_iznos2 != 0. ){
          w_stopa = Fun.round( 100. * w_iznos3 / w_iznos2 , 1 );
        }
        // Rows whose base and tax are both zero are left out of the rate groups. The "00.00" key
        // makes equal rates from different rows share one OsnPdv.
        if( w_iznos2 != 0. || w_iznos3 != 0. ){
          String sstopa = Fun.FormatDouble(w_stopa,"00.00");
          OsnPdv tup = (OsnPdv)stope.get(sstopa);
          if( tup == null ){
            tup = new OsnPdv();
            stope.put(sstopa,tup);
          }
          tup.osnovica += w_iznos2;
          tup.pdv += w_iznos3;
        }
        // tipbroja 1 marks a receipt, and every other value counts as a payout; only receipts add
        // to the base and tax sums.
        if(w_tipbroja==1){
          s_iznos2 += w_iznos2;
          s_iznos3 += w_iznos3;
          s_uplata += w_iznos;
        }else{
          s_isplata += w_iznos;
        }
        redni_broj ++;
        // write table header in each page !!!
        datatable = getTable();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase(redni_broj+"",cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_brojpl+"",cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_preime.trim(),cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_svrha.trim(),cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_datumpl,cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_sifpart+"",cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_veza+"",cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_stopa),cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_iznos2),cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_iznos3),cour8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        // The amount goes in the Primitak or the Izdatak column according to tipbroja, and the
        // other column gets an empty cell so the row keeps all 12 cells.
        if ( w_tipbroja == 1 ) {
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase("",cour8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        } else {
          cell = new Cell(new Phrase("",cour8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        // pisi tablicu u dokument
        if ( !writer.fitsPage(datatable) ) {
          document.newPage();
          PageHead();
        }
        document.add(datatable);
      }
      //****************************
      s_saldo = s_uplata - s_isplata + w_saldobi;
      datatable = getTable();
      datatable.setOffset(5);
      datatable.setDefaultCellBorder(Table.TOP);
      // The first sorted rate shares the "Ukupno" line with the receipt and payout totals. With no
      // rates, that line shows " %" and zero base and tax.
      vstope = Fun.SortHashMap( stope );
      String sstopa = "";
      s_iznos2 = 0;
      s_iznos3 = 0;
      if( vstope.size() > 0 ){
        sstopa = ((HashMap)vstope.elementAt(0)).get("KEY").toString();
        s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).osnovica;
        s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).pdv;
      }
      // Cell spans 7 + 1 + 1 + 1 + 1 + 1 fill the 12 columns.
      cell = new Cell(new Phrase("Ukupno :",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(7);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(sstopa+" %",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(s_uplata),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(s_isplata),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      // Each further rate gets its own line: a blank 7-column span, then rate, base and tax, then
      // a blank 2-column span, 12 columns in total.
      for(int i=1; i<vstope.size(); i++){
        sstopa = ((HashMap)vstope.elementAt(i)).get("KEY").toString();
        s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).osnovica;
        s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).pdv;
        cell = new Cell(new Phrase("",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(7);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(sstopa+" %",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(2);
        datatable.addCell(cell);
      }
      // write table header in each page !!!
      if ( !writer.fitsPage(datatable) ) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
      // Each balance line is a 10-column label, an amount and an empty cell, all with a bottom
      // border.
      datatable = getTableR();
      datatable.setOffset(0);
      cell = new Cell(new Phrase("Saldo  za prethodni period : ",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setBorder(Table.BOTTOM);
      cell.setColspan(10);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_saldobi),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("Ukupni primitak :",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setBorder(Table.BOTTOM);
      cell.setColspan(10);
      datatable.addCell(cell);
      // Total receipts include the opening balance, e.g. 1000 + 500 = 1500.
      cell = new Cell(new Phrase(fiznos.format(w_saldobi + s_uplata) ,cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("Saldo za priod  od :"+args[7].replace('/','.')+" do "+args[8].replace('/','.'),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setBorder(Table.BOTTOM);
      cell.setColspan(10);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(s_saldo),cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Table.BOTTOM);
      datatable.addCell(cell);
      //Dohvati vrijednosti potpisa
      String t_blag = Fun.GetCheck(con, w_poduzece,"Bl10p05", "BLAGAJNIK","").trim();
      String t_kont = Fun.GetCheck(con, w_poduzece,"Bl10p05","KONTROLIRAO","").trim();
      if(t_blag.compareTo("") != 0 || t_kont.compareTo("") != 0){
        // The same blank 12-column cell is added three times to leave three empty rows above the
        // signatures.
        cell = new Cell(new Phrase(" ",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(12);
        datatable.addCell(cell);
        datatable.addCell(cell);
        datatable.addCell(cell);
        //Blagajnik
        cell = new Cell(new Phrase("",cour8b));
        cell.setColspan(2);
        datatable.addCell(cell);
        cell = new Cell(new Phrase( (t_blag.compareTo("") != 0 ) ? t_blag : "",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        if(t_blag.compareTo("") != 0){cell.setBorder(Table.TOP);}
        datatable.addCell(cell);
        cell = new Cell(new Phrase("",cour8b));
        cell.setColspan(5);
        datatable.addCell(cell);
        //Kontrolirao
        cell = new Cell(new Phrase((t_kont.compareTo("") != 0) ? t_kont : "",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        if(t_kont.compareTo("") != 0){ cell.setBorder(Table.TOP);}
        cell.setColspan(3);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("",cour8b));
        datatable.addCell(cell);
      }
      // write table header in each page !!!
      if ( !writer.fitsPage(datatable) ) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
      // Resources are closed only on this success path; the error paths rely on con.close.
      rs.close();
      pstmt.close();
      stmt.close();
      //***********************
    } catch (SQLException ex) {
      System.out.println(ex.getErrorCode());
      System.out.println(ex.getMessage());
      System.out.println(ex.getSQLState());
      ex.printStackTrace();
      try {
        stmt.executeUpdate ( "ROLLBACK WORK" );
      } catch ( SQLException e ) {
      }
      try { document.close(); } catch ( Exception e ) { }
      try { con.close(); } catch ( Exception e ) { }
      throw new RuntimeException(ex);
    }
    catch (Exception e) {
      e.printStackTrace();
      try { document.close(); } catch ( Exception e1 ) { }
      try { con.close(); } catch ( Exception e1 ) { }
      throw new RuntimeException(e);
    }
    finally {
      try {
        con.setAutoCommit(true);
      } catch ( SQLException e ) {
      }

    }
  }
  /*************************************/
  /*************************/
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable=new Table(12);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    // sirina pojedine kolone
    float[] headerwidths={3, 5, 20, 22, 6, 6, 5, 4, 6, 7, 8, 8}; //  uplata, isplata
    // postavi sirinu pojedine kolone
    datatable.setWidths(headerwidths);
    // postavi da je tablica od kraja do kraja stranice
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    // postavi debljinu linije na okviru tablice na 0
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * The same column layout as getTable with spacing 1 instead of 2, so the balance and signature
   * lines align with the listing.
   */
  private Table getTableR() throws BadElementException, DocumentException {
    Table datatable=new Table(12);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths={3, 5, 20, 22, 6, 6, 5, 4, 6, 7, 8, 8}; //  uplata, isplata
    // postavi sirinu pojedine kolone
    datatable.setWidths(headerwidths);
    // postavi da je tablica od kraja do kraja stranice
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    // postavi debljinu linije na okviru tablice na 0
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * A single full-width column whose space before the table is F_logoOfset + 25, e.g. logoOfset
   * "30" gives 55 pt. Callers may override this offset after creation.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable=new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset+(float)25);
    float[] headerwidths={100};
    // postavi sirinu pojedine kolone
    datatable.setWidths(headerwidths);
    // postavi da je tablica od kraja do kraja stranice
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    // postavi debljinu linije na okviru tablice na 0
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /*************************/
  /*****************************/
  private void PageHead() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      Font cour8b=new Font(wtimes,10,Font.NORMAL);
      Table zagtable1 = getTable();
      zagtable1.setOffset(14);
      zagtable1.setDefaultCellBorder(Table.BOTTOM);
      Cell cellz = null;
      cellz = new Cell (new Phrase("RB",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Broj\ndok.",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Ime i prezime",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Svrha",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Datum ",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Šifra\npartnera",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Veza",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Stopa",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Osnovica",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Porez",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Primitak",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell (new Phrase("Izdatak",cour8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Table.TOP|Table.BOTTOM);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }
  /*****************************/
  String GetNazivBL(String poduzece,String oj,String wblagaod) throws BMException {
    String naziv = "";
    try {
      String sql =   "select nazivbl  from tvrbla   where   poduzece = ?"+
      "  and oj  = ?  and brblag = ?";
      PreparedStatement stmt_read = con.prepareStatement ( sql );
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      stmt_read.setString(3, wblagaod);
      ResultSet rs = stmt_read.executeQuery ();
      if ( rs.next() ) {
        naziv = Fun.myGetString(rs,"nazivbl").trim();
      }
      else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    }
    catch  ( Exception sqle ) {					
      sqle.printStackTrace();
      System.out.println ( sqle.getMessage() );
      throw new BMException ( sqle.getMessage() );
    }
  }
  /************************************************/	
  private boolean citaj_logo() throws BMException {
    try {
      String sql="";
      sql =   "select *    from tlogo  where poduzece = ?"  +
      " and   oj       = ?" ;
      PreparedStatement stmt_read = con.prepareStatement ( sql );
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery ();
      if ( rs.next() ) {
        // A NULL column makes trim throw; the generic catch prints it, and the fields assigned
        // before that point keep their new values.
        logoFile = "resources/"+ rs.getString("fileshort").trim();
        logoX    = rs.getString("logoxs").trim();
        logoY    = rs.getString("logoys").trim();
        logoposX    = rs.getString("logoposxs").trim();
        logoposY    = rs.getString("logoposys").trim();
        logoOfset   = rs.getString("logoofsets").trim();
        //da li se neke pozicije nisu unijele
        if( logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
        logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0) {
          throw new BMException ( "Treba unijeti poziciju za mali logo") ;
        }
      }
      rs.close();
      stmt_read.close();
    }
    catch  ( BMException e) {
      throw new BMException("Treba unijeti poziciju za mali logo");				
    }	
    catch  ( Exception sqle ) {					
      sqle.printStackTrace();
      System.out.println ( sqle.getMessage() );
    }
    return true;
  }
  /*****************************/
  private void Zbroj_po_vrsti_dokumenta(String args[]) {
    String strsql ="";
    try {
      w_poduzece    =args[0];
      w_nivo        =args[1];
      w_skladiste   =args[2];
      w_trgovina    =args[3];
      w_godina      =args[4];
      w_status      =args[5];
      w_operater    =args[6];
      wdatumod      =args[7];
      wdatumdo      =args[8];
      wblagaod      =args[9];
      wbrojbi       =args[10];
      BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      Font cour8b=new Font(wtimes,8,Font.BOLD);
      //********************** konekcija na bazu
      stmt = con.createStatement ();
      ResultSet rs = null;
      //********************** 
      //dokument
      strsql = 
        "select t1.tipbroja    ,          t1.vrdok       ,"+
        "        sum(t1.iznospl) AS iznospl,        t2.opisdok   "+
        " from tblaga t1 left join tvrdok t2 on "+
        "                   t2.poduzece = t1.poduzece and "+
        "               t2.vrdok   = t1.vrdok "+     
        " where t1.poduzece  = ? and   "+
        "       t1.oj        = ? and   "+
        "       t1.godina    = ? and   "+
        "       t1.datumpl   between to_date(?,'dd-MM-yyyy') "+" and "+
        "                            to_date(?,'dd-MM-yyyy') "+" and "+
        "       t1.brblag  = ? and  "+
        "       t1.brojbi  = ? "+
        " group by t1.vrdok, t2.opisdok, t1.tipbroja  "+
        " order by t1.vrdok "+
        "    ";
      PreparedStatement pstmt = con.prepareStatement(strsql);
      pstmt.setString(1, w_poduzece);
      pstmt.setString(2, w_trgovina);
      pstmt.setString(3, w_godina);
      pstmt.setString(4, wdatumod);
      pstmt.setString(5, wdatumdo);
      pstmt.setString(6, wblagaod);
      pstmt.setString(7, wbrojbi);
      rs = pstmt.executeQuery ();
      int    w_tipbroja_z         = 0;
      int    w_vrdok_z            = 0;
      double w_iznos_z      = 0;
      double uplata_z       = 0;
      double isplata_z      = 0;
      String w_opisdok         = "";
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
      Cell cell = null;
      Table datatable = null;
      datatable = getTable();
      datatable.setOffset(5);
      // The title spans all 12 columns; each data row below is 1 + 9 + 1 + 1 cells.
      cell = new Cell(new Phrase("REKAPITULACIJA PO VRSTI DOKUMENTA",cour8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(12);
      datatable.addCell(cell);
      while ( rs.next() ) {
        w_tipbroja_z   = Fun.myGetInt   (rs,"tipbroja");
        w_vrdok_z  = Fun.myGetInt   (rs,"vrdok");
        w_iznos_z   = Fun.myGetDouble(rs,"iznospl");
        w_opisdok  = Fun.myGetString(rs,"opisdok");
        // A type with both receipts and payouts comes out as two rows, since tipbroja is part of
        // the grouping; each row fills one amount column.
        if(w_tipbroja_z==1){
          uplata_z = w_iznos_z;
        }else{
          isplata_z = w_iznos_z;
        }
        cell = new Cell(new Phrase(w_vrdok_z+"",cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_opisdok,cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(9);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(uplata_z),cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(isplata_z),cour8b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        // Both amounts are reset after each row, so the unused column prints 0.00 on the next row.
        uplata_z  = 0;
        isplata_z  = 0;
      }
      // write table header in each page !!!
      if ( !writer.fitsPage(datatable) ) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
      rs.close();
      pstmt.close();
      stmt.close();
      //***********************
    } catch (SQLException ex) {
      System.out.println(ex.getErrorCode());
      System.out.println(ex.getMessage());
      System.out.println(ex.getSQLState());
      ex.printStackTrace();
      try {
        stmt.executeUpdate ( "ROLLBACK WORK" );
      } catch ( SQLException e ) {
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        con.setAutoCommit(true);
      } catch ( SQLException e ) {
      }

    }
  }
  /*****************************/
}
