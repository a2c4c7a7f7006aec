/*
 * Builds an A4 PDF listing of one general-ledger posting document, selected by company, year,
 * organisational unit, symbol and number, and passes the finished file's path to Fun.run. The
 * constructor reads settings through IniXml, creates a uniquely named PDF in the configured
 * directory, opens the iText document and calls report. report opens the database connection,
 * reads a flag with read_chk and walks the posting rows in date order. Each date group starts with
 * a subheading and column headers from ispisiPodNaslov and ends with debit, credit and balance
 * rows from ispisiUkupno, while PageHead writes the page heading again after each page break. The
 * methods share the document, writer, connection and w_konto8 through instance fields, so the
 * connection must be open before read_chk, GetNazivOJ or PageHead run.
 */
package hr.obradex.gk.gk06p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Gk06p07_1{

  Document document = null;
  com.lowagie.text.pdf.PdfWriter writer;
  public static int PAGE_LEN = 60;
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  String logoFile          = "";
  String logoX             = "";
  String logoY             = "";
  String logoposX          = "";
  String logoposY          = "";
  String logoposXr         = "";
  String logoposYr         = "";
  String logoOfset         = "";
  String fontpath          = "";
  String fontpathb         = "";
  /**
   * Set by read_chk from the fifth column of the first matching tchk row; while it is 0, report
   * cuts each account code to its first six characters.
   */
  public int w_konto8      = 0;
  /**
   * Parsed from the logoOfset setting in the constructor; a value that is not a number makes
   * Float.parseFloat throw NumberFormatException there.
   */
  float F_logoOfset        = 0f;

  Connection con;
  /**
   * Prefix of the generated PDF file name; File.createTempFile needs a prefix of at least three
   * characters, and this one has twelve.
   */
  String naziv_liste = "Temelj_dnev_";
  String w_poduzece  = "0";
  String w_nivo      = "0";
  String w_skladiste = "0";
  String w_trgovina  = "0";
  String w_godina    = "0";
  String w_status    = "0";
  String w_operater  = "0";
  String w_simbol    = "0";
  String w_temelj    = "0";
  String w_filter    = "";
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Default pattern, replaced in the constructor by the dateFormat setting and then used for every
   * date printed in the report.
   */
  String dateFormat = "dd/MM/yyyy";



  /**
   * Expects at least nine positional arguments in the order shown below; fewer makes the array
   * access throw before any setting is read or any file is created.
   */
  public Gk06p07_1(String[] args) throws BMException{

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_simbol    = args[7];
    w_temelj    = args[8];

    try {
        // A failure to load the settings is only printed, and construction carries on with the
        // lookups below.
        IniXml.IniXml();
    } catch (Exception ep) {
            ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    // Fallback name, kept only if creating the temporary file below fails.
    sNameOfPdf   = pdfDirectory + naziv_liste + ".pdf";
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver     = IniXml.opcije.get("dbDriver","N/A");
    dbUrl        = IniXml.opcije.get("dbUrl","N/A");
    dbUser       = IniXml.opcije.get("dbUser","N/A");
    dbPassword   = IniXml.opcije.get("dbPassword","N/A");
    dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    File pdfDirFile = new File(pdfDirectory);
    File pdfFile    = new File(naziv_liste);
    try {
        // createTempFile puts a generated part between the prefix and the ".pdf" suffix, so each
        // run writes a new file instead of overwriting an earlier listing.
        pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
        sNameOfPdf = pdfFile.getCanonicalPath();
        } 
    catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }

    logoFile     = IniXml.opcije.get("logoFile","N/A");
    logoX        = IniXml.opcije.get("logoX","N/A");
    logoY        = IniXml.opcije.get("logoY","N/A");
    logoposX     = IniXml.opcije.get("logoposX","N/A");
    logoposY     = IniXml.opcije.get("logoposY","N/A");
    logoposXr    = IniXml.opcije.get("logoposXr","N/A");
    logoposYr    = IniXml.opcije.get("logoposYr","N/A");
    logoOfset    = IniXml.opcije.get("logoOfset","N/A");
    fontpath     = IniXml.opcije.get("fontpath","N/A");
    fontpathb    = IniXml.opcije.get("fontpathb","N/A");

    F_logoOfset = Float.parseFloat(logoOfset);

    try{

       // Margins are in points: 26 on the left and right, 25 on the top and bottom.
       document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
       writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf) );
       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
       // The page-event handler is registered before the document is opened, so it also applies to
       // the first page.
       writer.setPageEvent(events);
       document.addAuthor("Example Soft d.o.o.");
       document.addCreator("Gk.java ver. 1.00");
       document.addSubject("Listanje temeljnica po simbolu i nalogu");


       // Content can only be added to an open document, so open must come before report.
       document.open();
       report();
       // Closing writes out the rest of the PDF; the file is complete only after this, which is
       // why Fun.run gets the path afterwards.
       document.close();

       String[] ppp = {sNameOfPdf};
       Fun.run(ppp);

       // zatvori connection
       try{
           // The connection is opened inside report and closed here once the PDF has been handed
           // on.
           con.close();
           }
     catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
     }
   catch(BMException ep) {
         if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
         throw new BMException(ep.getMessage());
         }
   catch(Exception e) {
       e.printStackTrace();
       }
  }


  /**
   * Runs one query for the selected posting document and writes each row as a one-row table, using
   * the date change between consecutive rows to close one group with totals and start the next. An
   * empty result is reported as a BMException. Every other failure is also wrapped in a
   * BMException, so the constructor has a single exception type to handle.
   */
  private void report() throws BMException {
    int    bst          = 0;
    String konto        = "";
    int    rj           = 0;
    int    sifra_vt     = 0;
    int    oznaka       = 0;
    double iznos        = 0;
    String opis         = "";
    String w_nazkon     = "";
    int    sifizvor     = 0;
    Date   datum_knjiz  = null;
    Date   dknjiz       = null;

    // inicijalizatori
    double wd_dug       = 0;
    double wd_pot       = 0;

    String strsql = "";

    try{
      // The left join keeps postings whose account has no matching chart row with oznaka 2, giving
      // them an empty name. Sorting by date and then row number keeps each date's rows together,
      // and the grouping below depends on that order.
      strsql = "select  t1.redni  ,  t1.konto  ,  t2.nazkon , t1.rj , t1.dknjiz ,  t1.oznaka ,  t1.iznos  ,  t1.opis   ,  t1.sifra_vt ,  t1.sifizvor  "+
               "from tdnev t1 left join tkontpl t2 on " +
               "                          t2.poduzece = t1.poduzece and " +
               "                          t2.godina   = t1.godina   and " +
               "                          t2.konto  = t1.konto      and " +
               "                          t2.oznaka = 2                  " +
               "where t1.poduzece = ? "+
               "  and t1.godina   = ? "+
               "  and t1.oj       = ? "+
               "  and t1.simbol   = ? "+
               "  and t1.nalog    = ? "+
               " order by t1.dknjiz, t1.redni";

      BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);

      // Two decimals with grouping, using the default locale's symbols; for example 1234567.5
      // prints as 1,234,567.50 under an English locale.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

      String databaseDriverName = "";

      // A connection failure is only printed here; con then stays null, and the next statement
      // call fails and ends up in the outer catch as a BMException.
      try{
         databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
      catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                }

      // Must run after the connection is opened and before the loop, because it sets w_konto8,
      // which the loop reads for every row.
      read_chk();

      // A scroll-insensitive result set is needed so the cursor can be rewound with beforeFirst
      // after the existence check.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setString(4, w_simbol);
      stmt.setString(5, w_temelj);
      ResultSet rs = stmt.executeQuery();
      if(!rs.next()){

       throw new BMException(Fun.Convert("Temeljnica ne postoji."));
      }

      // Rewinds so that the loop below also processes the first row, which the check above already
      // consumed.
      rs.beforeFirst();

      Cell cell=null;
      Table datatable=null;

      // The page heading is written once here; after that it is repeated only when a row or a
      // totals block starts a new page.
      PageHead(w_temelj, w_simbol);

      while(rs.next()) {

       bst               =  Fun.myGetInt(rs, "redni");
       konto             =  Fun.myGetString(rs, "konto");
       // With w_konto8 at 0, the account code must be at least six characters long, otherwise
       // substring throws and the report fails.
       if(w_konto8 == 0)konto        =  konto.substring(0,6);
       rj                =  Fun.myGetInt(rs, "rj");
       sifra_vt          =  Fun.myGetInt(rs, "sifra_vt");
       oznaka            =  Fun.myGetInt(rs, "oznaka");
       iznos             =  Fun.myGetDouble(rs, "iznos");
       opis              =  Fun.myGetString(rs, "opis");
       w_nazkon          =  Fun.myGetString(rs, "nazkon");
       sifizvor          =  Fun.myGetInt(rs, "sifizvor");
       datum_knjiz       =  Fun.myGetDate(rs,"dknjiz");


       // dknjiz is still null only for the first row, so the first group gets its subheading
       // without a totals block before it.
       if(dknjiz == null){
        ispisiPodNaslov(w_temelj, w_simbol, datum_knjiz);
       }
       else{
        // A new date closes the previous group. For example, rows dated the 1st with debit 100 and
        // credit 100, followed by a row dated the 2nd, print totals 100.00 / 100.00, reset both
        // sums and then print the subheading for the 2nd.
        if(!datum_knjiz.equals(dknjiz)){
         ispisiUkupno(wd_dug, wd_pot);
         wd_dug = 0;
         wd_pot = 0;
         ispisiPodNaslov(w_temelj, w_simbol, datum_knjiz);
        }
       }

       dknjiz = datum_knjiz;

       // Each row is its own table, so fitsPage can test one row at a time and a break never falls
       // inside a row.
       datatable = getTable();
       cell = new Cell(new Phrase(bst+"",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(konto+"",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(w_nazkon.trim(),times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(Fun.FormatDate(dknjiz,dateFormat),times8));
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(rj+"",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       // oznaka 1 puts the amount in the debit column; any other value puts it in the credit
       // column and adds it to the credit sum.
       if(oznaka == 1){
        cell = new Cell(new Phrase(fiznos.format(iznos),times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("",times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        wd_dug += iznos;
       }
       else{
        cell = new Cell(new Phrase("",times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(iznos),times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        wd_pot += iznos;
       }

       cell = new Cell(new Phrase(opis.trim(),times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(sifizvor+"",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(sifra_vt+"",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);

       // If the row does not fit with a 5-point margin, a new page with the page heading is
       // started; the column headers are not repeated there.
       if(!writer.fitsPage (datatable, 5f)){
        document.newPage();
        PageHead(w_temelj, w_simbol);
       }

       document.add(datatable);
      }

      // Closes the last date group; the loop always ran at least once, because an empty result was
      // rejected above.
      ispisiUkupno(wd_dug, wd_pot);

      rs.close();
      stmt.close();


    }
    catch(BMException ep) {
            throw new BMException(ep.getMessage());
          }
    catch (Exception e) {
       e.printStackTrace();
       throw new BMException(e.getMessage());
    }
  }

  /**
   * Every heading, header, data row and totals row is built from this table, so all of them share
   * the same ten column widths and stay aligned. The relative widths add up to 105 and are spread
   * over the full page width. The negative offset pulls each table up against the one before it.
   */
  private Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(10);
      datatable.setOffset(-6f);
      datatable.setPadding(0f);
      datatable.setSpacing(2f);
      float[] headerwidths = {4,8,21,8,4,14,14,23,6,3};

      datatable.setWidths(headerwidths);
      datatable.setWidth(100);

      // Fills the remaining columns of a short row with empty cells, so rows whose spans add up to
      // fewer than ten columns still line up.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
  }

  /**
   * Writes three tables: the organisational unit's name over eight columns with today's date over
   * the last two, an empty spacer row, and the centred listing title with the symbol and number.
   * Any exception, including a failed name lookup, is only printed, and the rest of the heading is
   * then skipped.
   */
  private void PageHead(String temelj, String si){

    try{
       BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
       BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250, BaseFont.EMBEDDED);
       Font times8 = new Font(wtimes, 8, Font.NORMAL);
       Font times10b = new Font(wtimesb, 10, Font.BOLD);

       Table tablenaslov =  getTable();
       Cell cell=null;

       cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times10b));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(8);
       tablenaslov.addCell(cell);

       cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),dateFormat),times8));
       cell.setColspan(2);
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       tablenaslov.addCell(cell);

       document.add(tablenaslov);

       tablenaslov = getTable();
       cell = new Cell(new Phrase("",times10b));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(10);
       tablenaslov.addCell(cell);

       document.add(tablenaslov);

       // Ispis podnaslova liste
       tablenaslov = getTable();
       Cell cellnaslov = new Cell(new Phrase("TEMELJNICE GLAVNE KNJIGE ZA SIMBOL:"+si+" I NALOG:"+temelj,times10b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       cellnaslov.setColspan(10);
       cellnaslov.setLeading(10f);

       document.add(tablenaslov);
    }

    catch (Exception e) {
     e.printStackTrace();
    }
  }

  /**
   * Looks up the name of the organisational unit at level 10 with code oj for the given company
   * and returns it trimmed, or an empty string if there is no matching row. Any database error is
   * printed and rethrown as a BMException. The connection must already be open.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException{

    String naziv         = "";

    String  sql = "";

    try{
         sql = "select nazorgj   from torgjed  "
              +"where        poduzece = ? "
              +"   and nivoorg  = 10        "
              +"   and siforgj  = ? ";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, poduzece);
         stmt_read.setString(2, oj);
         ResultSet rs        =  stmt_read.executeQuery();

         if(rs.next()){
            naziv     = Fun.myGetString(rs, "nazorgj").trim();
         }
         else{
           naziv = "";
         }

         rs.close();
         stmt_read.close();

         return naziv;
       }
     catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              throw new BMException(sqle.getMessage());
              }
  }


  /**
   * Reads the tchk rows for the company that belong to program 'Gk01p01', sorted by the first
   * three columns, and parses the fifth column of the first row into w_konto8. If there is no row,
   * w_konto8 keeps its value. Errors are only printed, and the method returns true in every case.
   */
  private boolean read_chk(){
    
    try{
     // dohvat kontrole
     String  sql = "select * from tchk where  poduzece     = ? " +
                      " and program  = 'Gk01p01' "  +
                      " order by 1,2,3 "           ;
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs        =  stmt_read.executeQuery();

     if(rs.next()){
        w_konto8 = Integer.parseInt(rs.getString(5));
     }

     rs.close();
     stmt_read.close();
   }
 catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
 return true;
 }

  /**
   * Writes one table with two rows. The first has a label over five columns, the debit sum, the
   * credit sum and three empty columns. The second has the balance label over five columns, the
   * balance over two and three empty columns, giving ten columns in each row.
   */
  private void  ispisiUkupno(double wd_dug, double wd_pot){
   try{
       Cell cell=null;
       Table datatable=null;
       BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
       Font times10 = new Font(wtimes, 10, Font.NORMAL);

       DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

       datatable = getTable();
       datatable.setOffset(-4f);
       cell = new Cell(new Phrase("Ukupno temeljnica :",times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(5);
       cell.setLeading(12f);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(wd_dug),times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(12f);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(wd_pot),times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(12f);
       datatable.addCell(cell);

       cell = new Cell(new Phrase("",times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(3);
       cell.setLeading(12f);
       datatable.addCell(cell);

       double saldok =  wd_dug - wd_pot;

       // Floating-point sums can leave a tiny remainder, such as 1e-13 after equal debits and
       // credits, which would print as -0.00 or 0.00 with a sign; any difference smaller than 0.01
       // is therefore shown as exactly 0.
       if(Math.abs(saldok) < 0.01){
        saldok = 0;
       }

       cell = new Cell(new Phrase("SALDO TEMELJNICE :",times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(5);
       cell.setLeading(10f);
       datatable.addCell(cell);


       cell = new Cell(new Phrase(fiznos.format(saldok),times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       cell.setLeading(10f);
       datatable.addCell(cell);

       cell = new Cell(new Phrase("",times10));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(3);
       cell.setLeading(10f);
       datatable.addCell(cell);

        // A larger 26-point margin is used here than for the data rows, so the totals block moves
        // to a new page with its heading rather than being squeezed in at the bottom.
        if(!writer.fitsPage (datatable, 26f)){
        document.newPage();
        PageHead(w_temelj, w_simbol);
       }

       document.add(datatable);

      }
  catch (Exception e) {
     e.printStackTrace();
  }
 }

/**
 * Starts a date group with an empty row, a centred title giving the symbol, number and posting
 * date, and a header row whose ten labels, each with a bottom border, follow the column order of
 * the data rows in report. Exceptions are only printed.
 */
private void  ispisiPodNaslov(String temelj, String si, Date datumk){
   try{
       BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250, BaseFont.EMBEDDED);
       Font times8b = new Font(wtimesb, 8, Font.BOLD);
       Font times10b = new Font(wtimesb, 10, Font.BOLD);
       // Ispis podnaslova liste
       Table tablenaslov = getTable();
       Cell cell = new Cell(new Phrase("",times10b));
       cell.setColspan(10);
       tablenaslov.addCell(cell);

       Cell cellnaslov = new Cell(new Phrase("TEMELJNICA "+si+" / "+temelj + "  NA DAN  :  " + Fun.FormatDate(datumk, dateFormat),times10b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       cellnaslov.setColspan(10);
       cellnaslov.setLeading(10f);

       document.add(tablenaslov);

       // ispis zaglavlja tabele
       Table zagtable1 = getTable();
       // Pulls the header row further up, closer to the title than the standard offset set in
       // getTable.
       zagtable1.setOffset(-8f);
       Cell cellz=null;

       cellz = new Cell(new Phrase("Stavke",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Konto",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Naziv konta"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Datum knji\u017eenja"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Rj",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("  Opis",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Izvor",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("VT",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       document.add(zagtable1);

      }
  catch (Exception e) {
     e.printStackTrace();
  }
 }



  /**
   * All of the work, including writing and handing on the PDF, happens in the constructor. A
   * BMException from it is printed and shown to the user through Fun.ErrDialog with no parent
   * component.
   */
  public static void main(String[] args) {
    try {
         Gk06p07_1 m = new Gk06p07_1(args);
         try {
          m.wait();
         }
         catch(Exception e) {}
        }
     catch(hr.obradex.util.BMException e){
                   e.printStackTrace();
                   Fun.ErrDialog(null,e.getLocalizedMessage());
     }
  }
}
