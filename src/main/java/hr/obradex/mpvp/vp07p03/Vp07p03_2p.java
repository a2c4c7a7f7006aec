/*
 * Builds a PDF report of unresolved invoice rows from tira (rjeseno below 8, due date in a given
 * range), grouped by partner with a subtotal for each partner, then passes the finished file to
 * Fun.run. main reads options through IniXml, creates a temporary PDF file and an A4 document, and
 * calls Report0. Report0 connects to the database, runs one query ordered by partner and due date,
 * and walks it with a control break on the partner code. On each new partner it calls PageHead;
 * red_liste writes one row per invoice and red_ukupno writes the partner's totals, and both repeat
 * the page head when their table would not fit. All these methods share the document, writer,
 * connection and the w_ and ws_ fields, and MyPageEvents stamps every page with its number and the
 * total page count.
 */
package hr.obradex.mpvp.vp07p03;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;


/**
 * All report state lives in instance fields that main and Report0 fill and the drawing methods
 * read; main is an instance method, so it must be called on an object rather than used as the
 * static entry point.
 */
public class Vp07p03_2p {


  /**
   * Created in main and closed there after Report0 returns; every drawing method adds its tables
   * to this one document.
   */
  Document         document = null;
  /**
   * Used by red_liste and red_ukupno for fitsPage checks before a table is added.
   */
  PdfWriter writer;
  public String    databaseDirectory="";
  public String    sNameOfPdf="";
  public String    acrobatpath="";
  public String    pdfDirectory="";
  public String    dbDriver = "";
  public String    dbUrl = "";
  public String    dbUser = "";
  public String    dbPassword = "";
  public String    fontpath = "";
  public String    potpisfontpath = "";
  public String    logoFile = "";
  public String    logoX = "";
  public String    logoY = "";
  public String    logoposX = "";
  public String    logoposY = "";
  public String    logoOfset = "";
  /**
   * Parsed from logoOfset in main. If that option is missing, the N/A default makes
   * Float.parseFloat throw NumberFormatException, and that call sits outside any catch.
   */
  public float     F_logoOfset;

  /**
   * Opened in Report0 and closed in main on both the success path and the failure paths.
   */
  public Connection con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public String naziv_cjenika        = "Nerijesene fakture pp_";

  public String w_poduzece           = "0";
  public String w_nivo               = "0";
  public String w_skladiste          = "0";
  public String w_trgovina           = "0";
  public String w_godina             = "0";
  public String w_status             = "0";
  public String w_operater           = "0";

  /**
   * Parsed from the year argument in Report0.
   */
  public int    w_godina_prijave     = 0;

  /**
   * Year clause appended to the main query. Its single placeholder is bound to w_godina after the
   * two dates.
   */
  public String w_filter             = "";
  public String w_ddd                = "";
  public String w_dday               = "";
  public String w_dmonth             = "";
  public String w_dyear              = "";
  public String p_sifpart            = "";

  public int    w_redbri             = 0;
  public int    w_sifpart            = 0;
  /**
   * Partner code of the group currently being printed. It starts at 0, which Report0 treats as "no
   * group started yet".
   */
  public int    wold_sifpart         = 0;
  public String w_nazpart            = "";
  public String w_nazpart2           = "";
  public String w_ulpart             = "";
  public String w_oib                = "";
  public int    w_sifmje             = 0;
  public String w_mjepart            = "";
  public Date   w_datfak;
  public Date   w_datdvo;
  public int    w_brofak             = 0;
  public double w_osnovica           = 0;
  public double w_porez              = 0;
  public double w_iznos              = 0;
  public double w_placeno            = 0;
  public double w_razlika            = 0;

  /**
   * Per-partner sums. Report0 resets them when a new partner starts, and red_ukupno prints them.
   */
  public double ws_osnovica          = 0;
  public double ws_porez             = 0;
  public double ws_iznos             = 0;
  public double ws_placeno           = 0;
  public double ws_razlika           = 0;
  public double ws_avans             = 0;


  public int    wbrojac              = 0;

  public String w_nazivoj   = "";

  /**
   * True until the first PageHead call, so the first head is always the full one whatever args[12]
   * says.
   */
  public boolean prva_stranica       = true;
  /**
   * Comma-separated OJ codes from args[13]. When this is empty, the query uses args[3] as the only
   * code.
   */
  String viseoj = "";
  public   double w_avans        = 0d;

  /**
   * Article code read through Fun.GetCheck. A value of 0 turns off the advance lookup for each
   * invoice.
   */
  public int    w_ART_AVANS          = 0;

  /**
   * Reads argument positions 0 to 7 here and leaves the rest to Report0 and PageHead, which use
   * positions up to 13, so args needs at least 14 entries.
   */
  public void main (String args[]) throws BMException{
    w_poduzece          = args[0];
    w_nivo              = args[1];
    w_skladiste         = args[2];
    w_trgovina          = args[3];
    w_godina            = args[4];
    w_status            = args[5];
    w_operater          = args[6];

    // A config load failure is only printed, and the option reads below still run.
    try{
      IniXml.IniXml();
    }catch(Exception ep){
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory =  IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    fontpath  = IniXml.opcije.get("fontpath","N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

    // This name is replaced by the temporary file path below. It is kept only if createTempFile
    // fails.
    sNameOfPdf  = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+  ".pdf";
    File pdffile3 =  new File(pdfDirectory);
    File pdffile1 =  new File(naziv_cjenika);
    try{
      // createTempFile adds a generated part between the prefix and the .pdf suffix, so each run
      // gets a new file in pdfDirectory.
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile    = IniXml.opcije.get("logoFile","N/A");
    logoX       = IniXml.opcije.get("logoX","N/A");
    logoY       = IniXml.opcije.get("logoY","N/A");
    logoposX    = IniXml.opcije.get("logoposX","N/A");
    logoposY    = IniXml.opcije.get("logoposY","N/A");
    logoOfset   = IniXml.opcije.get("logoOfset","N/A");
    F_logoOfset = Float.parseFloat(logoOfset);


    try{
      // A4 page with left and right margins of 26 points, and top and bottom margins of 25 points.
      document = new Document(PageSize.A4,26,26,25,25);
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // The event handler is registered before open. This lets onOpenDocument prepare the font and
      // template that onEndPage draws with.
      writer.setPageEvent(events);
      document.addAuthor("Acme d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knjiga IRA - Listanje nerije{enih faktura po partneru"));

      document.open();
      // All content must be added between open and close.
      Report0(args);
      // Closing fires onCloseDocument, which writes the total page count into the footer template
      // used on every page.
      document.close();

      try{
        con.close();
      }
      catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } // CATCH
      String ppp[] = {sNameOfPdf};
      // Runs only after the document is closed and the connection released, so Fun.run receives a
      // complete file.
      Fun.run(ppp);

    }
    catch(BMException e){
      // con is still null if Report0 failed before connecting; the empty catch absorbs the
      // resulting exception.
      try{con.close();}catch(Exception ep){}
      // Only the message is carried into the new BMException; the original stack trace is not
      // printed on this path.
      throw new BMException(e.getMessage());
    }
    catch(Exception e){
      try{con.close();}catch(Exception ep){}
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Argument layout: 0 company, 3 single OJ, 4 year, 8 and 9 start and end dates, 10 partner code
   * (blank means all partners), 11 year scope flag, 12 short-head flag, 13 OJ list. Any exception
   * is rethrown as BMException carrying only its message.
   */
  private void Report0(String args[]) throws BMException{
    try{

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_operater  = args[7];

      w_godina_prijave = Fun.Str2Int(w_godina);

      // Expects day, month and year at fixed positions, as in dd.MM.yyyy: characters 0-1 are the
      // day, 3-4 the month, and the rest the year. A shorter string throws
      // StringIndexOutOfBoundsException, which the outer catch turns into BMException.
      String ddd = args[8].trim();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);

      String ddd_1 = args[9].trim();
      String dday_1   = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1  = ddd_1.substring(6);

      p_sifpart = args[10];

      String w_tekuca_godina =  args[11];

      // "1" keeps only rows of exactly that year; any other value includes every year up to and
      // including it.
      if(w_tekuca_godina.compareTo("1")==0){
        w_filter = " and tira.godina = ?";
      }else{
        w_filter = " and tira.godina <= ?";
      }

      viseoj = args[13];

      // Months are decremented because GregorianCalendar months are zero-based. The calendar is
      // first built for the end date, then reused through set for the start date; both keep a
      // midnight time.
      java.util.GregorianCalendar gc = new java.util.GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
      Date w_datdo  = new Date();
      w_datdo.setTime(gc.getTimeInMillis());
      Date w_datod  = new Date();
      gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());

      try{
        String databaseDriverName = dbDriver;
        System.out.println(databaseDriverName);
        // Loads and instantiates the configured JDBC driver class before DriverManager is asked
        // for a connection.
        Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      } // CATCH


      try{
        // Any failure here turns advance lookups off, including a missing setting or a non-numeric
        // value.
        w_ART_AVANS = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","ART_AVANS").trim());
      }catch(Exception ep){
        w_ART_AVANS = 0;
      }


      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour9 = new Font(wtimes,8,Font.NORMAL);



      // For example, "4,7" gives the codes 4 and 7 and the placeholder list "?,?". An empty
      // args[13] falls back to args[3] alone.
      String[] ojList = (viseoj.length()>0?viseoj:w_trgovina.trim()).split(",");
      StringBuilder ojParams = new StringBuilder();
      for(int i=0;i<ojList.length;i++){
        ojParams.append(i==0?"?":",?");
      }

      // Placeholders in order: four years for the iznosi_old calls in the select list, the
      // company, the OJ codes, the two due dates, and the year filter. The placeno subquery sums
      // matching tirup rows and yields 0 when there are none. Ordering by sifpart then datdvo is
      // what makes the control break below group each partner exactly once.
      String sql =  "select  tira.redbri, tira.sifpart, tpartner.nazpart1, tpartner.nazpart2, tpartner.ulpart, tpartner.oib, tpartner.sifmje, tira.datfak, tira.datdvo, tira.brofak, tira.prostor, tira.godina,"+
                    " iznosi_old( tira.cl15osnov + tira.kposnov +  tira.t5osnov + tira.t10osnov + tira.t13osnov + tira.t23osnov + tira.t25osnov, "+
                    "             tira.godina::numeric, ?::numeric ) as osnovica,"+
                    " iznosi_old( tira.cl15porez + tira.kpporez + tira.t5porez + tira.t10porez + tira.t13porez + tira.t23porez + tira.t25porez, "+
                    "             tira.godina::numeric, ?::numeric ) as porez,"+
                    " iznosi_old( tira.iznos, tira.godina::numeric, ?::numeric ) as iznos, "+
                    " (select coalesce(sum(iznosi_old(coalesce(tirup.placeno,0), tirup.godina::numeric, ?::numeric )), 0) "+
                    "  from tirup"+
                    "  where "+
                    "        tirup.poduzece=tira.poduzece"+
                    "    and tirup.oj    =tira.oj"+
                    "    and tirup.godina=tira.godina"+
                    "    and tirup.redbri=tira.redbri) as placeno"+
                    " from tira left join tpartner on tpartner.poduzece=tira.poduzece "+
                    "                             and tpartner.sifpart=tira.sifpart"+
                    " where tira.poduzece = ?"+
                    "   and   tira.oj  in ("+ojParams+") "+
                    "   and   tira.rjeseno < 8" +
                    "   and   tira.datdvo between ? and ?" +
                    w_filter;
      if(p_sifpart.trim().compareTo("")!=0)      sql += "   and   tira.sifpart = ?";
      sql += " order by  tira.sifpart, tira.datdvo";
      // The result set is scroll-insensitive so it can be probed with next and then rewound with
      // beforeFirst.
      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      int idx = 1;
      // Binds the four ?::numeric year arguments in the select list. setNumParam leaves the
      // conversion of the text to the database.
      for(int i=0;i<4;i++){
        setNumParam(stmt, idx++, w_godina);
      }
      setNumParam(stmt, idx++, w_poduzece);
      for(int i=0;i<ojList.length;i++){
        setNumParam(stmt, idx++, ojList[i]);
      }
      stmt.setDate     (idx++,new java.sql.Date(w_datod.getTime()));
      stmt.setDate     (idx++,new java.sql.Date(w_datdo.getTime()));
      setNumParam(stmt, idx++, w_godina);
      if(p_sifpart.trim().compareTo("")!=0)      setNumParam(stmt, idx++, p_sifpart);
      ResultSet rs = stmt.executeQuery();

      // An empty result ends the report with a message, before any content is written.
      if(!rs.next()){
        throw new BMException(Fun.Convert("Nema nerije{enih faktura\nu zadanom intervalu."));
      }
      rs.beforeFirst();

      // The name for the header is always looked up with args[3], even when args[13] lists several
      // OJ codes.
      w_nazivoj     = citaj_oj(w_poduzece, w_trgovina);

      while (rs.next()){
        w_sifpart   = Fun.myGetInt(rs,"sifpart");
        // Control break: a change of partner code closes the previous group and opens a new one on
        // a fresh page.
        if(w_sifpart != wold_sifpart){
          if(wold_sifpart!=0){            // znaci nije pocetak
            // Prints the finished partner's totals before the page break. The partner name fields
            // still hold that partner here, so a head repeated inside red_ukupno shows the right
            // partner.
            red_ukupno(args, wold_sifpart);
            //--------------------------------
            document.newPage();
            //--------------------------------
          }
          // Partner fields must be loaded before PageHead, which prints them.
          w_nazpart   = Fun.myGetString(rs,"nazpart1").trim();
          w_nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
          w_ulpart    = Fun.myGetString(rs,"ulpart").trim();
          w_oib       = Fun.myGetString(rs,"oib").trim();
          w_sifmje    = Fun.myGetInt(rs,"sifmje");
          //-------------
          PageHead(args, w_sifpart);
          // Totals are reset after the head is drawn, so the new group starts from zero.
          ws_osnovica  = 0d;
          ws_porez     = 0d;
          ws_iznos     = 0d;
          ws_placeno   = 0d;
          ws_razlika   = 0d;
          ws_avans     = 0d;
          //
          wold_sifpart = w_sifpart;
        }
        //--------------------------
        w_redbri    = Fun.myGetInt(rs,"redbri");
        w_datfak    = Fun.myGetDate(rs,"datfak");
        w_datdvo    = Fun.myGetDate(rs,"datdvo");
        w_brofak    = Fun.myGetInt(rs,"brofak");

        //---
        if(w_ART_AVANS>0){
          // Looks up the advance for this invoice using its prostor, invoice number and year; this
          // means one extra query per row.
          w_avans     = citaj_avans(w_poduzece,Fun.myGetString(rs,"prostor"),w_brofak,Fun.myGetInt(rs,"godina"));
        }else{
          w_avans     = 0d;
        }
        //----
        w_osnovica  = Fun.myGetDouble(rs,"osnovica");
        w_porez     = Fun.myGetDouble(rs,"porez");
        w_iznos     = Fun.myGetDouble(rs,"iznos");
        w_placeno   = Fun.myGetDouble(rs,"placeno");
        // Open amount of the invoice; for example, iznos 1250.00 and placeno 400.00 give 850.00.
        w_razlika   = w_iznos - w_placeno;
        //
        red_liste(args);
        ws_osnovica  += w_osnovica;
        ws_porez     += w_porez;
        ws_iznos     += w_iznos;
        ws_placeno   += w_placeno;
        ws_razlika   += w_razlika;
        ws_avans     += w_avans;
      } // END while
      // Closes the last group. The emptiness check above guarantees at least one row was read.
      red_ukupno(args, w_sifpart);
      rs.close();
      stmt.close();

    }catch(BMException e){
      throw new BMException(e.getMessage());
    }catch(Exception e){
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Binds the trimmed text with Types.OTHER so the driver passes it untyped and the database
   * converts it to the column or cast type. A null value fails at trim with NullPointerException.
   */
  private void setNumParam(PreparedStatement ps, int idx, String value) throws SQLException{
    ps.setObject(idx, value.trim(), Types.OTHER);
  }

  /**
   * One-column, full-width table whose only border is a bottom rule.
   */
  private Table getTableCrta() throws com.lowagie.text.BadElementException,com.lowagie.text.DocumentException{

    Table    datatable = new   Table(1);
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
   * Nine columns whose relative widths add up to 100: row number, two dates, invoice number, then
   * five amount columns. Detail rows, totals and the first line of the head all use this layout so
   * their columns line up.
   */
  private Table getTable() throws com.lowagie.text.BadElementException,com.lowagie.text.DocumentException{

    Table    datatable = new   Table(9);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {7,10,10,8,13,13,13,13,13};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Five columns with relative widths adding up to 100, used for the centred title lines and the
   * partner line in the head.
   */
  private Table getTableNaslov() throws com.lowagie.text.BadElementException,com.lowagie.text.DocumentException{

    Table    datatable = new   Table(5);
    datatable.setPadding(1);
    datatable.setSpacing(2);
    float[] headerwidths = {11,7,25,29,28};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Uses the same nine widths as getTable, so the captions sit over the detail columns, and adds
   * top and bottom rules.
   */
  private Table getTableZaglavlje1() throws com.lowagie.text.BadElementException,com.lowagie.text.DocumentException{

    Table   datatable = new   Table(9);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {7,10,10,8,13,13,13,13,13};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);

    return datatable;

  }



  /**
   * Appends nine cells left to right in the same order as the column captions. Amounts are
   * formatted with grouping separators and two decimals.
   */
  private void red_liste(String args[]){
    try{
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour9  = new Font(wtimes, 9,Font.NORMAL);
      DecimalFormat f_iznos = new DecimalFormat ("###,###,###,##0.00");
      Table    datatable         = getTable();
      Cell cell=null;
      int hdld = 9;

      cell = new Cell(new Phrase(""+w_redbri,cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(Fun.FormatDate(w_datfak),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(Fun.FormatDate(w_datdvo),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(""+w_brofak,cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(w_osnovica),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(w_porez),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(w_iznos),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(w_placeno),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(  f_iznos.format(w_razlika),cour9));
      cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cell.setLeading(hdld);
      datatable.addCell(cell);

      // If the row would not fit with a 5-point margin, it starts a new page and draws the head
      // again before adding the row, so every page carries a head.
      if(!writer.fitsPage(datatable, 5)){
          document.newPage();
          PageHead(args, w_sifpart);
      }

      document.add(datatable);

      } catch (Exception e){
        e.printStackTrace();
      }
  }

  /**
   * sifpart is used only when the head has to be repeated on a new page.
   */
  private void red_ukupno(String args[], int sifpart){

    try{
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes, 8,Font.NORMAL);
      Font cour4b  = new Font(wtimes, 4,Font.BOLD);
      Font cour9b  = new Font(wtimes, 9,Font.BOLD);
      Font cour10b  = new Font(wtimes, 12,Font.BOLD);
      DecimalFormat f_iznos = new DecimalFormat ("###,###,###,##0.00");
      Table    zagtable1  = getTable();
      Cell cellz2 = null;
      //
      Phrase pl;
      pl = new Phrase(Fun.Convert("Ukupno :"),cour10b);pl.setLeading(13.5f);
      cellz2 = new Cell(pl);
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      // Spanning four columns moves the five totals under the five amount columns, giving 4 + 5 =
      // 9 cells.
      cellz2.setColspan(4);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(f_iznos.format(ws_osnovica),cour9b));
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(f_iznos.format(ws_porez),cour9b));
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(f_iznos.format(ws_iznos),cour9b));
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(f_iznos.format(ws_placeno),cour9b));
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(f_iznos.format(ws_razlika),cour9b));
      cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);

      // Checks the same 5-point fit as red_liste, so a totals line is never split from a repeated
      // head.
      if(!writer.fitsPage(zagtable1, 5)){
          document.newPage();
          PageHead(args, sifpart);
      }

      document.add(zagtable1);
      // The advance line is drawn only when some invoice of this partner had a non-zero advance
      // sum.
      if(ws_avans!=0d){
        zagtable1  = getTable();
        //
        pl = new Phrase(Fun.Convert("OSTAJE AVANSNO:"),cour10b);pl.setLeading(13.5f);
        cellz2 = new Cell(pl);
        cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        // The label spans eight columns and the amount takes the ninth.
        cellz2.setColspan(8);
        cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz2);

        cellz2 = new Cell(new Phrase(f_iznos.format(ws_avans),cour9b));
        cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz2);
        if(!writer.fitsPage(zagtable1, 5)){
          document.newPage();
          PageHead(args, sifpart);
        }
        document.add(zagtable1);
      }
    }  catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Returns the nazorgj of the level-10 unit. When none exists it returns a text built with the
   * code, and when reading the column fails it returns the error message, so the header always
   * gets some text.
   */
  public String citaj_oj(String poduzece, String oj) throws BMException{ // ODABIR  OJ
    String nazoj = "";
    try{
      String sql = "select nazorgj  from torgjed  where poduzece = ?"+" and   nivoorg  = 10"+" and   siforgj  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      setNumParam(stmt_read, 1, poduzece);
      setNumParam(stmt_read, 2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
	  try{
	      nazoj = Fun.myGetString(rs,"nazorgj");
	  }
	  catch(Exception sqle){
	      // The read error's message becomes the name shown in the header.
	      nazoj = sqle.getMessage();
	  } // CATCH
      }
      else{
	  nazoj = Fun.Convert("Ne postoji OJ "+oj+" za nivo 10") ;
      }
      rs.close();
      stmt_read.close();
      return nazoj;
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } // CATCH
  }

  //ISPIS HEADERA NA SVAKOJ STRANICI
  private void PageHead(String args[], int sifpart){

    // Later calls read args[12]; "0" there switches to the short head from PageHead_2 and returns
    // early.
    try{
      if(prva_stranica){
        prva_stranica = false;
      }else{
        // na daljnjim stranicama samo skraceno zaglavlje, ako je tako zadano
        if (args[12].trim().compareTo("0")==0){
          PageHead_2(args, sifpart);
          return;
        }
      }
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour4  = new Font(wtimes, 4,Font.BOLD);
      Font cour9b = new Font(wtimes, 9,Font.BOLD);
      Font cour10  = new Font(wtimes, 10,Font.NORMAL);
      Font cour10b = new Font(wtimes, 10,Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);

      int hdld = 10;

      Table table = getTable();
      // Six plus three columns fill the nine-column table: the unit name on the left and today's
      // date on the right.
      Cell cellnaslov = new Cell(new Phrase(w_nazivoj,cour9b));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      cellnaslov.setColspan(6);
      cellnaslov.setLeading(10);
      table.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase( Fun.FormatDate(new Date(),"dd.MM.yyyy"),cour9b));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(10);
      table.addCell(cellnaslov);

      document.add(table);

      //------

      Table tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("LISTA NERJE[ENIH IZLAZNIH FAKTURA PO PARTNERU"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      //----------
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Sort po datumu dospije}a za naplatu"),cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      //-------------

      String ddd = args[8].trim();
      // Rebuilds the range text from the same argument positions that Report0 parsed.
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);

      String ddd_1 = args[9].trim();
      String dday_1   = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1  = ddd_1.substring(6);

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(9);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      //---------------------------------------------------------------

      tablenaslov = getTableNaslov();

      // Uses the same "1" test as Report0's year filter, so the printed scope matches the query.
      String w_tekuca_godina =  args[11];
      String w_gpoj = "";
      if(w_tekuca_godina.compareTo("1")==0){
        w_gpoj = "Podaci iz godine prijave";
      }else{
        w_gpoj = "Podaci iz svih godina";
      }

      // Adds the OJ list only when args[13] was given.
      if(viseoj.length()>0){
        w_gpoj = w_gpoj+" / za OJ ("+viseoj+")";
      }
      cellnaslov = new Cell(new Phrase(w_gpoj,cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(9);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      //-------
      tablenaslov = getTableNaslov();
      // Five cells fill the five columns: label, code, name, address and OIB.
      cellnaslov = new Cell(new Phrase("Za partnera:",cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase( sifpart+"",cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(w_nazpart,cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);

      // One tmjesto query is run every time a full head is drawn.
      w_mjepart  = GetNazivmj(w_sifmje);

      // The city is appended only when GetNazivmj found a name; otherwise only the street is
      // shown.
      if(w_mjepart.compareTo("")!=0){
        cellnaslov = new Cell(new Phrase(w_ulpart+" , "+w_mjepart,cour10));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
      }else{
        cellnaslov = new Cell(new Phrase(w_ulpart,cour10));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
      }

      cellnaslov = new Cell(new Phrase("OIB: "+w_oib,cour10));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);


      //-------------------------------------------------------------------------------------------------------------------------
      //ZAGLAVLJE kolona
      Table    zagtable1  = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ",cour10b));
      //
      cellz = new Cell(new Phrase(Fun.Convert("Br.izl."),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dat.Fakt."),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dat.DVO"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Br.fak"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Osnovica"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Pla}eno"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Razlika"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

    } catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Short head used on continuation pages: it draws only the title and the column captions, with
   * no date range or partner line.
   */
  private void PageHead_2(String args[], int sifpart){

    try{
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour4  = new Font(wtimes, 4,Font.BOLD);
      Font cour9b = new Font(wtimes, 9,Font.BOLD);
      Font cour10  = new Font(wtimes, 10,Font.NORMAL);
      Font cour10b = new Font(wtimes, 10,Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);

      int hdld = 10;
      Cell cellnaslov = new Cell(new Phrase(" ",cour10b));
      Table tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("LISTA NERJE[ENIH IZLAZNIH FAKTURA PO PARTNERU"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      //-------------------------------------------------------------------------------------------------------------------------
      //ZAGLAVLJE kolona
      Table    zagtable1  = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ",cour10b));
      //
      cellz = new Cell(new Phrase(Fun.Convert("Br.izl."),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dat.Fakt."),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dat.DVO"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Br.fak"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Osnovica"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Pla}eno"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Razlika"),cour9b));
      cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
      cellz.setLeading(hdld);
      zagtable1.addCell(cellz);

      document.add(zagtable1);


    } catch (Exception e){
      e.printStackTrace();
    }
  }


  /**
   * The integer code is placed directly in the SQL text. The method returns the trimmed name, or
   * "" when no row matches, and wraps any database error in BMException.
   */
  public String GetNazivmj(int sifmje) throws BMException{ // NAZIV MJESTA
    String nazmje = "";
      try{
      String sql = "select nazmje  from tmjesto  where sifmje = "+sifmje;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if(rs.next()){
            nazmje = Fun.myGetString(rs,"nazmje").trim();
      }
      else{
	nazmje = "";
      }
      rs.close();
      stmt_read.close();
      return nazmje;
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } // CATCH
  }


  /**
   * Footer writer. It prints a page number on each page and fills in the total page count once the
   * document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper   {
    /** The PdfContentByte object. */
    PdfContentByte cb;
    /** The PdfTemplate that contains the number of total pages. */
    PdfTemplate template;
    /** The footer font. */
    BaseFont bf = null;

    /**
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(PdfWriter, Document)
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
        // Helvetica is a built-in PDF font, so it is referenced without being embedded.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        // Blank 50 by 50 template placed on every page; its text is written only in
        // onCloseDocument.
        template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }

    }

    // @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(PdfWriter, Document)

    public void onEndPage(PdfWriter writer, Document document) {
        // Runs at the end of every page and draws on the direct content layer above the page body.
        cb.beginText();
        String potpis = "Acme Software";
        cb.setFontAndSize(bf, 4);
        // Small signature text centred at x 24, y 14 near the bottom-left corner.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 14f +10f, 14, 0);
        int pageN = writer.getPageNumber();
        String text = "Strana   " + (pageN) + "  /  ";
        cb.setFontAndSize(bf, 8);
        // Right-aligned text ending at x 534, so the template placed at the same point continues
        // the line after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);
    }

    // @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(PdfWriter, Document)
    
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // Subtracts one from the writer's page number to get the number of pages written. Every
        // footer placed earlier then shows this count.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();    
    }
  }


  /**
   * Sums advance amounts for one invoice: stock rows of article w_ART_AVANS in warehouse prostor
   * and year godina whose header has invoice number brofak. It returns 0 when nothing matches or
   * the value cannot be read.
   */
  public double citaj_avans(String poduzece, String prostor, int brojfak, int godina) throws BMException{
    double result=0d;
    try{
      // Only the year argument of iznosi_old and the company are bound as parameters. The year,
      // warehouse, invoice number and article code are integers placed directly in the text;
      // prostor is parsed with Fun.Str2Int.
      String sql = "select  coalesce(sum(iznosi_old(coalesce((t1.kolizl * t1.vpcije)+t1.vporez1,0), t1.godizd::numeric, ?::numeric )), 0) as iznos "+
                   " from tizdsta_vp t1 , tizdgla_vp t3   "+
                   " where "+
                   "      t1.poduzece = t3.poduzece "+
                   "  and t1.godizd   = t3.godizd   "+
                   "  and t1.sifskla  = t3.sifskla   "+
                   "  and t1.brojizd  = t3.brojizd "+
                   " and  t1.poduzece = ?"+
                   " and  t1.godizd   = "+godina  +
                   " and  t1.sifskla  = "+Fun.Str2Int(prostor.trim())+
                   " and  t3.brojfak  = "+brojfak+
                   " and  t1.sifart   = "+w_ART_AVANS;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Binding order follows the placeholders: the year for iznosi_old first, then the company.
      setNumParam(stmt_read, 1, w_godina);
      setNumParam(stmt_read, 2, poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // coalesce makes the sum 0 when no rows match, so this branch normally runs even for
      // invoices without an advance.
      if(rs.next()){
	  try{
	      result = Fun.myGetDouble(rs,"iznos");
	  }
	  catch(Exception sqle){
	      result = 0d;
	  } // CATCH
      }
      else{
	  result = 0d;
      }
      rs.close();
      stmt_read.close();
      return result;
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } // CATCH

  }

}
