/*
 * Builds a PDF recapitulation of invoice rows from table tira for one company, a set of
 * organisational units and a date interval, then hands the file path to Fun.run. main reads
 * settings through IniXml, creates the file, opens an iText Document with a page-number footer and
 * calls Report0. Report0 opens the database connection and runs the query, draws the page header
 * once through PageHead, then calls red_liste for each row and red_ukupno for the final totals.
 * Rows pass between these methods through the instance fields w_* (the current row) and ws_*
 * (running sums). Report0 and its helpers rely on the settings, document and writer that main sets
 * up first.
 */
package hr.obradex.mpvp.vp07p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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
import java.util.GregorianCalendar;

public class Vp07p03_5p {
  /**
   * Shared by every drawing method; main creates both before Report0 runs, and the helpers add
   * tables to document and ask writer whether they still fit on the page.
   */
  Document document    = null;
  PdfWriter writer;
//konstante i sl usadrze globalne parametre
  public String databaseDirectory      =  "";
  public String sNameOfPdf             =  "";
  public String acrobatpath            =  "";
  public String pdfDirectory           =  "";
  public String dbDriver               =  "";
  public String dbUrl                  =  "";
  public String dbUser                 =  "";
  public String dbPassword             =  "";
  public String fontpath               =  "";
  public String potpisfontpath         =  "";
  public String logoFile               =  "";
  public String logoX                  =  "";
  public String logoY                  =  "";
  public String logoposX               =  "";
  public String logoposY               =  "";
  public String logoOfset              =  "";
  public float  F_logoOfset;

  public Connection con;

  public String naziv_cjenika          =  "Rekapitulacija faktura _";

  /**
   * Report parameters copied from args; w_godina_prijave is w_godina parsed to int and passed to
   * Iznosi_old for every amount.
   */
  public String w_poduzece             =  "0";
  public String w_nivo                 =  "0";
  public String w_skladiste            =  "0";
  public String w_trgovina             =  "0";
  public String w_godina               =  "0";
  public String w_status               =  "0";
  public String w_operater             =  "0";
  public int    w_godina_prijave       =  0;
  public String w_filter               =  "";

  public String w_ddd                  =  "";
  public String w_dday                 =  "";
  public String w_dmonth               =  "";
  public String w_dyear                =  "";

  /**
   * Values of the invoice row being drawn; Report0 fills them before each red_liste call.
   */
  public int    w_redbri               =  0;
  public String w_opisfak              =  "";
  public int    w_sifpart              =  0;
  public String w_nazpart              =  "";
  public java.util.Date   w_datfak;
  public java.util.Date   w_datdvo;
  public int    w_brofak               =  0;
  public double w_nulaosn              =  0;
  public double w_osnovica             =  0;
  public double w_porez                =  0;
  public double w_iznos                =  0;
//subtotali
  public double ws_nulaosn             =  0;
  public double ws_osnovica            =  0;
  public double ws_porez               =  0;
  public double ws_iznos               =  0;
//brojaci
  public int    wbrojac                =  0;

  /**
   * Heading text from citaj_oj, shown in the first row of every PageHead.
   */
  public String w_nazivoj              =  "";
  /**
   * Comma-separated list of unit codes from args[11]; when empty, the query uses only w_trgovina.
   */
  String viseoj ="";

  //*********************************************************************************
  public void main(String args[])  throws BMException {
      w_poduzece    = args[0];
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];
    try {
      // A failure while loading settings is only printed, and the run continues with whatever
      // IniXml.opcije then returns.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
    dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
    fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A");

    // definiraj ime datoteke
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
        // createTempFile inserts generated characters between the prefix and ".pdf" inside
        // pdfDirectory, so repeated runs write separate files, and the canonical path becomes the
        // name that is written and later passed to Fun.run.
        pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile          = IniXml.opcije.get("logoFile"         , "N/A");
    logoX             = IniXml.opcije.get("logoX"            , "N/A");
    logoY             = IniXml.opcije.get("logoY"            , "N/A");
    logoposX          = IniXml.opcije.get("logoposX"         , "N/A");
    logoposY          = IniXml.opcije.get("logoposY"         , "N/A");
    logoOfset         = IniXml.opcije.get("logoOfset"        , "N/A");
    // Parsed outside any try block, so a missing key, which yields "N/A", throws
    // NumberFormatException out of main.
    F_logoOfset       = Float.parseFloat(logoOfset);


    try {
      /** define the document object */
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new  FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // Registered before document.open so that onOpenDocument runs and creates the footer
      // template that onEndPage and onCloseDocument use.
      writer.setPageEvent(events);

      /** document meta info */
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knjiga IRA - Rekapitulacija faktura po datumu knji`enja"));

      /** open the document */
      document.open();

      // Report0 opens con, so con is still null here; the close calls below sit in their own try
      // blocks for the case where the connection was never made.
      Report0(args);

      /** close the document */
      document.close();
      /** close the db connection */

      try {
          // Closed only after document.close, because the page events and the last table output no
          // longer need the database.
          con.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      // otvori pdf file
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    } catch (BMException e) {
        try {
            con.close();
        } catch (Exception e1) {}
        throw new BMException(e.getMessage());
    } catch (Exception e) {
        try {
            con.close();
        } catch (Exception e1) {}
        e.printStackTrace();
        throw new BMException(e.getMessage());
    }

  }

  //*********************************************************************************
  private void Report0(String args[]) throws BMException {
      try {
          // Reads the parameters again from args, so the whole report depends only on the argument
          // array and the settings main loaded.
          w_poduzece    = args[0];
          w_nivo        = args[1];
          w_skladiste   = args[2];
          w_trgovina    = args[3];
          w_godina      = args[4];
          w_status      = args[5];
          w_operater    = args[6];
          w_operater    = args[7];
          // Fun.Str2Int is unshown; its result feeds every Iznosi_old call in the row loop.
          w_godina_prijave = Fun.Str2Int(w_godina);
  //od-do
          String ddd          = args[8].trim();
          // Dates are read by position: characters 0–1 are the day, 3–4 the month, and from 6 on
          // the year, with any separator at positions 2 and 5 ignored. A string shorter than six
          // characters throws StringIndexOutOfBoundsException.
          String dday         = ddd.substring(0,2);
          String dmonth       = ddd.substring(3,5);
          String dyear        = ddd.substring(6);
  // datum do
          ddd          = args[9].trim();
          String dday1        = ddd.substring(0,2);
          String dmonth1      = ddd.substring(3,5);
          String dyear1       = ddd.substring(6);
          // The end date is built first and copied into w_datdo before gc.set reuses the same
          // calendar for the start date; reversing the order would give both dates the same value.
          // Months are zero-based in GregorianCalendar, so month "03" becomes 2.
          GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear1),Integer.parseInt(dmonth1) - 1, Integer.parseInt(dday1));
          java.util.Date w_datdo   = new java.util.Date();
          w_datdo.setTime(gc.getTimeInMillis());
          Date w_datod   = new Date();
          gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
          w_datod.setTime(gc.getTimeInMillis());
    // tekuca godina
          String w_tekuca_godina = args[10];
          // Flag "1" limits rows to godina equal to the bound year, and any other value accepts
          // all years up to it. Both filters end in exactly one "?", so the binding at the end of
          // the parameter list does not change.
          if (w_tekuca_godina.compareTo("1") == 0) {
              w_filter = " and tira.godina = ?";
          } else {
              w_filter = " and tira.godina <= ?";
          }

          viseoj = args[11];

          try {
              String databaseDriverName = dbDriver;
              System.out.println(databaseDriverName);
              // Loads the JDBC driver class named in the settings before DriverManager is asked
              // for a connection.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
          }

              /** setting fonts */
              BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
              Font cour9 = new Font(wtimes, 8, Font.NORMAL);

          // Builds one "?" per listed unit: for viseoj "3,7,12" the list is three items and the
          // clause becomes "in (?,?,?)". The loop below binds them in the same order. An empty
          // item such as in "3,,7" makes Long.parseLong throw, which the outer catch turns into a
          // BMException.
          String[] ojs = (viseoj.length() > 0 ? viseoj : w_trgovina.trim()).split(",");
          StringBuilder ojParams = new StringBuilder();
          for (int i = 0; i < ojs.length; i++) {
              if (i > 0) {
                  ojParams.append(",");
              }
              ojParams.append("?");
          }

          // osnovica and porez are each summed in SQL from seven component columns, while nulaosn
          // and iznos are read directly. The left join keeps invoices whose partner has no
          // tpartner row.
          String sql = "select  " +
          "tira.redbri, " +
          "tira.sifpart, " +
          "tpartner.nazpart1, " +
          "tira.opisfak, " +
          "tira.datfak, " +
          "tira.datdvo, " +
          "tira.brofak, " +
          "tira.nulaosn, " +
          "tira.cl15osnov + tira.kposnov + tira.t5osnov + tira.t10osnov + tira.t13osnov + tira.t23osnov + tira.t25osnov as osnovica, " +
          "tira.cl15porez + tira.kpporez + tira.t5porez + tira.t10porez + tira.t13porez + tira.t23porez + tira.t25porez as porez, " +
          "tira.iznos " +

          "from tira " +
          "left join tpartner on  tpartner.poduzece=tira.poduzece " +
          "                              and tpartner.sifpart=tira.sifpart " +

          "where tira.poduzece = ?" +
          "   and tira.oj  in (" + ojParams.toString() + ") " +
          "   and tira.datfak between ? and ?" +
          w_filter +

          " order by  tira.datfak";

          // A scrollable result set is required because the emptiness check below calls
          // beforeFirst to rewind after reading the first row.
          PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
          int idx = 1;
          // Parameter order must follow the placeholders in sql: company, each unit, from date, to
          // date, then the year for w_filter.
          stmt.setLong(idx++, Long.parseLong(w_poduzece.trim()));
          for (int i = 0; i < ojs.length; i++) {
              stmt.setLong(idx++, Long.parseLong(ojs[i].trim()));
          }
          stmt.setDate(idx++, new java.sql.Date(w_datod.getTime()));
          stmt.setDate(idx++, new java.sql.Date(w_datdo.getTime()));
          stmt.setLong(idx++, Long.parseLong(w_godina.trim()));
          ResultSet rs = stmt.executeQuery();

          // Probes for at least one row so that an empty interval throws before any header is
          // drawn, and rewinds otherwise so the loop also sees the first row.
          if (rs.next()) {
              rs.beforeFirst();
          } else {
              throw new BMException(Fun.Convert("Nema faktura\nu zadanom intervalu."));
          }

          // Looks up the name of w_trgovina only, even when viseoj lists several units.
          w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
          /* all is OK; could start the report page */
          PageHead(args);

          // Each row is copied into the w_ fields that red_liste reads, and only then added to the
          // ws_ sums. An exception inside red_liste is printed there, so its amounts are still
          // added to the totals.
          while(rs.next()) {
              w_redbri            = Fun.myGetInt(rs,"redbri");
              w_sifpart           = Fun.myGetInt(rs,"sifpart");
              w_nazpart           = Fun.myGetString(rs,"nazpart1");
              w_opisfak           = Fun.myGetString(rs,"opisfak").trim();
              w_datfak            = Fun.myGetDate(rs,"datfak");
              w_datdvo            = Fun.myGetDate(rs,"datdvo");
              w_brofak            = Fun.myGetInt(rs,"brofak");
              // Every amount goes through Iznosi_old together with the invoice date and the filing
              // year before it is shown or summed.
              w_nulaosn           = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"nulaosn"),  w_datfak, w_godina_prijave);
              w_osnovica          = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"osnovica"), w_datfak, w_godina_prijave);
              w_porez             = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"porez"),    w_datfak, w_godina_prijave);
              w_iznos             = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"iznos"),    w_datfak, w_godina_prijave);
              red_liste(args);

              ws_nulaosn         += w_nulaosn;
              ws_osnovica        += w_osnovica;
              ws_porez           += w_porez;
              ws_iznos           += w_iznos;

          }
          // Called after the loop, so the totals row follows the last invoice row and gets its own
          // fit check.
          red_ukupno(args);
          rs.close();
          stmt.close();
      } catch (BMException e) {
          throw new BMException(e.getMessage());
      } catch (Exception e) {
          e.printStackTrace();
          throw new BMException(e.getMessage());
      }
  }

  //*********************************************************************************
  private Table getTableCrta() throws BadElementException, DocumentException {
    // create a Table a parameter is the number of columns
    Table datatable = new Table(1);

    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {100};    // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);         // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  //*********************************************************************************
  private Table getTable() throws BadElementException, DocumentException {
    // create a Table a parameter is the number of columns
    Table datatable = new Table(10);

    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);
    float[] headerwidths = {5, 10, 6, 21, 8.5f, 8.5f, 10, 11, 9, 11};    // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);         // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private Table getTableNaslov() throws BadElementException, DocumentException {
    // create a Table a parameter is the number of columns
    Table datatable = new Table(1);

    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {100};    // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);         // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


  //*********************************************************************************
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
      // create a Table a parameter is the number of columns
      Table datatable = new Table(10);

      datatable.setPadding(0.0f);
      datatable.setSpacing(2.0f);
      float[] headerwidths = {5, 10, 6, 21, 8.5f, 8.5f, 10, 11, 9, 11};    // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);         // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(.10f);
      datatable.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM + Rectangle.TOP);
      datatable.setDefaultRowspan(1);
      return datatable;
  }

  //*********************************************************************************
  private void red_liste(String args[]) {
    try {
        /** setting fonts */
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour9 = new Font(wtimes, 9, Font.NORMAL);

        // Groups thousands and always shows two decimals using default-locale symbols: 1234567.5
        // becomes 1,234,567.50 in an English locale.
        DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");


        Table datatable = getTable();

        Cell cell = null;
        String sopis      = w_opisfak;
        cell = new Cell(new Phrase(""+w_redbri,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // dugi opis ide u zaseban red ispod stavke
        if (sopis.length()>20) {
            cell = new Cell(new Phrase(""                                         ,cour9));
        } else {
            cell = new Cell(new Phrase(sopis                                       ,cour9));
        }

        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(""+w_sifpart,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()),cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.FormatDate(w_datfak),cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);


        cell = new Cell(new Phrase(Fun.FormatDate(w_datdvo),cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);


        cell = new Cell(new Phrase(f_iznos.format(w_nulaosn) ,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_osnovica) ,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_porez) ,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(w_iznos) ,cour9));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // The extra row is a blank cell under the first column plus the description spanning 8
        // columns, 9 cells in all, so auto-fill supplies the tenth cell.
        if (sopis.length()>20) {
            cell = new Cell(new Phrase(""                         ,cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(8);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(sopis                         ,cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(8);
            cell.setLeading(8);
            datatable.addCell(cell);
        }
        // If the row, one or two lines, does not fit with a 15-point reserve, a new page starts
        // and PageHead repeats the headings, so every page begins with column captions.
        if (!writer.fitsPage(datatable,15)) {
            document.newPage();
            PageHead(args);
        }

        document.add(datatable);
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  //*********************************************************************************
  private void red_ukupno(String args[]) {
      try {
          /** setting fonts */
          BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
          Font cour8 = new Font(wtimes, 8, Font.NORMAL);
          Font cour8b = new Font(wtimes, 4, Font.BOLD);

          Font cour9b = new Font(wtimes, 9, Font.BOLD);
          Font cour10b = new Font(wtimes, 12, Font.BOLD);
          DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

          // tablica ukupnih iznosa
          Table zagtable1 = getTable();

          Cell cellz2 = null;
          Phrase pl = new Phrase(Fun.Convert("Ukupno za interval :"),cour10b);
          pl.setLeading(13.5f);
          cellz2 = new Cell(pl);
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          // The label spans columns 1–6, and the four amount cells fill 7–10, completing exactly
          // one 10-column row.
          cellz2.setColspan(6);
          cellz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
          zagtable1.addCell(cellz2);

          cellz2 = new Cell(new Phrase(  f_iznos.format(ws_nulaosn) ,cour9b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
          zagtable1.addCell(cellz2);

          cellz2 = new Cell(new Phrase(  f_iznos.format(ws_osnovica) ,cour9b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
          zagtable1.addCell(cellz2);

          cellz2 = new Cell(new Phrase(  f_iznos.format(ws_porez) ,cour9b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
          zagtable1.addCell(cellz2);

          cellz2 = new Cell(new Phrase(  f_iznos.format(ws_iznos) ,cour9b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
          zagtable1.addCell(cellz2);

          // Smaller 5-point reserve than for data rows; if the totals do not fit they go to a new
          // page under a repeated header.
          if (!writer.fitsPage(zagtable1,5)) {
              document.newPage();
              PageHead(args);
          }

          document.add(zagtable1);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
  //*********************************************************************************
public String citaj_oj(String poduzece, String oj) throws BMException {
String nazoj ="";
    try {

//oj
        String sql = "select nazorgj  from torgjed  where poduzece = ?" +
                  " and   nivoorg  = 10" +
                  " and   siforgj  = ?";

        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
        stmt_read.setLong(2, Long.parseLong(oj.trim()));
        ResultSet rs        = stmt_read.executeQuery();
        if (rs.next()) {
            try {
                // If reading the column fails, the exception message is returned as the name
                // instead of stopping the report.
                nazoj = Fun.myGetString(rs,"nazorgj");
            } catch (Exception sqle) {
                nazoj = sqle.getMessage();
            }
        }else{
            // A missing unit does not throw; a message naming the unit code becomes the heading
            // text.
            nazoj = Fun.Convert("Ne postoji OJ " + oj + " za nivo 10");
        }
        rs.close();
        stmt_read.close();
        return nazoj;
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
    }
}
//*********************************************************************************
  private void PageHead(String args[]) {
      try {
          BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
          Font cour9b = new Font(wtimes, 9, Font.BOLD);
          Font cour10 = new Font(wtimes, 10, Font.NORMAL);
          Font cour10b = new Font(wtimes, 10, Font.BOLD);
          Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

  //1.red
          Table table = getTable();
          // First row: unit name over 6 columns and today's date over 4, filling the 10-column
          // layout.
          Cell cellnaslov = new Cell(new Phrase(w_nazivoj,cour9b));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  cellnaslov.setColspan(6);
  cellnaslov.setLeading(10);
  table.addCell(cellnaslov);
  cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), "dd.MM.yyyy"),cour9b));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  cellnaslov.setColspan(4);
  cellnaslov.setLeading(10);
  table.addCell(cellnaslov);
  document.add(table);

  //tablenaslov - prvi red
  Table tablenaslov = getTableNaslov();
  cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija faktura"),cour_naslov_b));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  document.add(tablenaslov);

  // drugi red
  tablenaslov = getTableNaslov();
  cellnaslov = new Cell(new Phrase(Fun.Convert("Sort po datumu fakture"),cour10));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  cellnaslov.setLeading(9);
  tablenaslov.addCell(cellnaslov);
  document.add(tablenaslov);


  //od-do
  String ddd          = args[8].trim();
  String dday         = ddd.substring(0,2);
  String dmonth       = ddd.substring(3,5);
  String dyear        = ddd.substring(6);
  // datum do
  ddd          = args[9].trim();
  String dday1        = ddd.substring(0,2);
  String dmonth1      = ddd.substring(3,5);
  String dyear1       = ddd.substring(6);

  // treci red
  tablenaslov = getTableNaslov();
  cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+ " do  "+dday1+"."+dmonth1+"."+dyear1+".")
    ,cour10));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  cellnaslov.setLeading(9);
  tablenaslov.addCell(cellnaslov);
  document.add(tablenaslov);
  // cetvrti red
  tablenaslov = getTableNaslov();

  // tekuca godina
  String w_tekuca_godina = args[10];
  String napomena = "";
  // Uses the same args[10] test as the SQL filter in Report0, so the note matches the year
  // condition actually applied.
  if (w_tekuca_godina.compareTo("1") == 0) {
      napomena = "Podaci iz godine prijave";
  } else {
      napomena = "Podaci iz svih godina";
  }
  if (viseoj.length() > 0) {
      napomena += ", za OJ (" + viseoj + ")";
  }
  cellnaslov = new Cell(new Phrase(napomena,cour10));
  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  cellnaslov.setLeading(9);
  tablenaslov.addCell(cellnaslov);
  document.add(tablenaslov);

  //zaglavlje tablice 1
  Table zagtable1 = getTableZaglavlje1();

  Cell cellz = null;

  cellz = new Cell(new Phrase(" ",cour10b));

  // Captions are added in the same order as the cells in red_liste; adding or moving a column
  // means changing both methods and both width arrays.
  cellz = new Cell(new Phrase(Fun.Convert("IFA"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Opis"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("[ifra"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
  zagtable1.addCell(cellz);


  cellz = new Cell(new Phrase(Fun.Convert("Dat.Fak"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Dat.DVO"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
  zagtable1.addCell(cellz);


  cellz = new Cell(new Phrase(Fun.Convert("Osnovica 0%"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Osnovica"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  document.add(zagtable1);
      } catch (Exception e) {
          // Errors are only printed, so a failed header leaves the page without its headings while
          // drawing continues.
          e.printStackTrace();
      }
  }

  //*********************************************************************************
  /**
   * Adds a footer with the page number to each page.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Footer font is built-in Helvetica with Cp1252 encoding, not embedded. If creation fails
        // the exception is ignored, the fields stay null, and onEndPage fails when it uses them.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        // A 50×50 template is placed on every page but filled only in onCloseDocument, when the
        // total page count is known.
        template = cb.createTemplate(50, 50);
      }
      catch(DocumentException de) {
      }
      catch(IOException ioe) {
      }
    }

    /**
     * displays PAGE X of Y
     */
    public void onEndPage(PdfWriter writer, Document document) {

     cb.beginText();

     String text;
     String potpis = "Primjer Soft";
     cb.setFontAndSize(bf, 4);
     // Small 4-point text centred at x=24, y=14 near the bottom-left corner.
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);


    int pageN = writer.getPageNumber();
    text = "Strana   " + pageN + "  /  ";
    cb.setFontAndSize(bf, 8);
    // Right-aligned so "Strana n  /  " ends at x=534. The template is drawn at the same point, so
    // the total count appears just after the slash.
    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    cb.endText();
    cb.addTemplate(template, 534, 18);
    }

    /**
     * fills out the total number of pages before the document is closed
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page number is already one past the last page, so 3 written pages
      // give 4 here and "3" is written.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();

    }
  }
}
