/*
 * Builds a konto kartica report for one company and OJ, reading settings from IniXml options and
 * 22 positional arguments. The constructor does the whole run: it validates the date range,
 * creates a temporary PDF, opens an iText document and calls Report0. Report0 opens the database
 * connection and queries tdnev, then either writes a semicolon-separated file through PisiRec or
 * lays out the PDF. In the PDF each row becomes a one-row table, with headers, donos rows and
 * subtotals added by helper methods. These helpers coordinate only through the hdpage, hdkonto and
 * hddonos flags and the shared document, writer, con and rsdon fields.
 */
package hr.obradex.gk.gk03p01;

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
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * An instance is used once: all work happens inside the constructor. Its fields hold the
 * arguments, the configuration, the PDF objects and the header and donos flags for that single
 * run.
 */
public class Gk03p01_1OLD
{

  /**
   * Shared by every layout helper; a helper called with a null table adds its own table to this
   * document directly.
   */
  Document document = null;
  /**
   * Used for fitsPage checks before each add, and for the direct content that PageHead draws the
   * logo on.
   */
  PdfWriter writer;
  
  /**
   * Configuration values read from IniXml options; each defaults to "N/A" when its key is absent.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  /**
   * Parsed from logoOfset in the constructor outside any try block. A missing or non-numeric value
   * makes the constructor throw NumberFormatException before the document is created.
   */
  float F_logoOfset = 0.0f;

  JComboBox sortCombo;
  /**
   * Opened inside Report0 and reused by GetNazivOJ and GetNazivP; the constructor closes it after
   * the document is closed.
   */
  Connection con = null;
  /**
   * Cursor over the grouped donos query. DonosRJ advances it forward across calls, so it must stay
   * open and ordered by konto, rj for the whole report.
   */
  PreparedStatement stmtdon = null;
  
  ResultSet rsdon = null;

  /**
   * Prefix for the temporary PDF file name.
   */
  String naziv_liste = "KontokarticaGK_";
  /**
   * Raw argument strings, filled from args[0] to args[21] in the order listed in the constructor.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_sort = "";
  String w_konta = "";
  String w_radnej = "";
  String w_odkonta = "";
  String w_dokonta = "";
  String w_odrj = "";
  String w_dorj = "";
  String w_fnovastr = "";
  String w_fdonos = "";
  String w_fopis = "";
  String w_fsumrj = "";
  String w_fnazpart = "";
  String w_outFile = "";

  /**
   * Terminates every CSV line, so the file uses the platform's line ending: "\r\n" on Windows and
   * "\n" elsewhere.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * Each flag is set only when its argument is exactly "1"; boutfile is set when an output file
   * name is given.
   */
  boolean bnovastr = false;
  boolean bdonos = false;
  boolean bopis = false;
  boolean bsumrj = false;
  boolean bnazpart = false;
  boolean boutfile = false;

  java.util.Date wd_datumod;
  java.util.Date wd_datumdo;

  /**
   * Calendar years of the from and to dates; the main query selects rows by these years as well as
   * by dknjiz.
   */
  int w_godod = 0;
  int w_goddo = 0;

  /**
   * hdpage is set by PageHead, so the title block is printed once per report.
   */
  boolean hdpage = false;
  /**
   * hdkonto is set by KontoHead and cleared by SaldoKonto, SaldoUkupno and Report0 on a new page,
   * which makes the next row reprint the column header.
   */
  boolean hdkonto = false;
  /**
   * hddonos is set by DonosRJ and cleared by SaldoRJ and SaldoKonto, so each konto and rj group
   * gets one donos row.
   */
  boolean hddonos = false;
 
  /**
   * stdateFormat formats printed dates. dateFormat parses the input dates and is replaced by the
   * configured value in the constructor.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  Gk03p01 parent = null;
  /**
   * Copied from the parent. When it is nonzero, konto codes are shown and cut to 8 characters
   * instead of 6.
   */
  int w_konto8 = 0;

  /**
   * Running CSV totals for the current konto. ucsv_konto starts as null, so the first row always
   * resets them.
   */
  double ucsv_dug = 0.0;
  double ucsv_pot = 0.0;
  double ucsv_saldo = 0.0;
  String ucsv_konto = null;

  /**
   * Runs the whole report; callers get either a finished PDF or CSV file, or a BMException for bad
   * dates and report errors.
   */
  public Gk03p01_1OLD(String args[], Gk03p01 prnt) throws BMException
  {
    parent = prnt;
    if (prnt != null)
    {
      // Copied before any output, because PisiRec, KontoHead and PageHead read it to choose the
      // konto width.
      w_konto8 = parent.w_konto8;
    }
    try
    {
      // A load failure is only printed, and the option lookups below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // This name is used only if createTempFile below fails; otherwise it is replaced by the
    // temporary file's path.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    // args must have at least 22 entries, or an ArrayIndexOutOfBoundsException leaves the
    // constructor.
    w_poduzece = args[0]; // poduzece
    w_nivo = args[1]; // nivo
    w_skladiste = args[2]; // skl
    w_trgovina = args[3]; // OJ
    w_godina = args[4]; // god
    w_status = args[5]; // status
    w_operater = args[6]; // operater
    w_datumod = args[7]; // datum od
    w_datumdo = args[8]; // datum do
    w_sort = args[9]; // sort
    w_konta = args[10]; // konta
    w_radnej = args[11]; // rj
    w_odkonta = args[12]; // odkonta
    w_dokonta = args[13]; // do konta
    w_odrj = args[14]; // od rj
    w_dorj = args[15]; // dorj
    w_fnovastr = args[16]; // fnovastr
    w_fdonos = args[17]; // donos
    w_fopis = args[18]; // opis
    w_fsumrj = args[19]; // sumrj
    w_fnazpart = args[20]; // nazpart
    w_outFile = args[21]; // outFile
    if (w_fnovastr.compareTo("1")==0)
    {
      bnovastr = true;
    }
    if (w_fdonos.compareTo("1")==0)
    {
      bdonos = true;
    }
    if (w_fopis.compareTo("1")==0)
    {
      bopis = true;
    }
    if (w_fsumrj.compareTo("1")==0)
    {
      bsumrj = true;
    }
    if (w_fnazpart.compareTo("1")==0)
    {
      bnazpart = true;
    }
    if (w_outFile.compareTo("")!=0)
    {
      boutfile = true;
    }
    
    // Both dates must match dateFormat. SimpleDateFormat is lenient by default, so a day such as
    // 32 rolls into the next month instead of failing.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    try
    {
      wd_datumod = df.parse(w_datumod);
    }
    catch (Exception ep)
    {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try
    {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch (Exception ep)
    {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal dates are accepted; only a start date later than the end date is rejected.
    if (wd_datumod.after(wd_datumdo) == true)
    {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }
    GregorianCalendar datgod = new GregorianCalendar();
    datgod.setTime(wd_datumod);
    w_godod =datgod.get(Calendar.YEAR);
    datgod.setTime(wd_datumdo);
    w_goddo = datgod.get(Calendar.YEAR);
    
    // createTempFile puts a generated number between the prefix and ".pdf" inside pdfDirectory, so
    // repeated runs do not overwrite each other.
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try
    {
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");

    // Parsed here, outside the try block below, so an unparseable value stops the run before the
    // PDF file is opened.
    F_logoOfset = Float.parseFloat(logoOfset); 
    try
    {
      // A4 page with left and right margins of 26 points and top and bottom margins of 25.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Example Company");
      document.addCreator("Gk.java ver. 1.00");
      document.addSubject("Listanje konto kartica");
      document.open();
      // Report0 also opens con. It must therefore run before the close below, and before any name
      // lookup.
      Report0();
      document.close();
      try
      {
        con.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // The PDF is opened through Fun.run only when no CSV file was requested.
      if (boutfile == false)
      {
        String[] ppp =
        { sNameOfPdf };
        Fun.run(ppp);
      }
    }catch (BMException ep){
      if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
      throw new BMException(ep.getMessage()); 
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Builds the query from the filter arguments, then writes the CSV or the PDF body. For the PDF
   * it tracks group changes by konto and rj, prints subtotals at each change and ends with the
   * last subtotals and the grand total.
   */
  private void Report0() throws BMException
  {
    Table datatable = null;
    String konto = "";
    String nazkon = "";
    int simbol = 0;
    long nalog = 0;
    java.util.Date dknjiz = null;
    int oznaka = 0;
    String opis = "";
    double iznos = 0;
    int rj = 0;
    String nazrj = "";
    String o_konto = "";
    int o_rj = 0;
    // wrj_ totals cover the current konto and rj group, wk_ totals the current konto, and wUkupno
    // the whole report. Donos amounts go only into the first two.
    double wrj_prometd = 0;
    double wrj_prometp = 0;
    double wk_prometd = 0;
    double wk_prometp = 0;
    double wUkupnod = 0;
    double wUkupnop = 0;
    int rednibroj = 0;
    // Mutable holders through which DonosRJ returns the two donos amounts.
    Doumble donosd = new Doumble();
    Doumble donosp = new Doumble();
    
    // True only while the current row table already contains the konto header added by KontoHead
    // in this iteration.
    boolean imahd = false;
    
    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times7 = new Font(wtimes, 7 , Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
      String strsql = "";
      // Year rule: rows of the start year are taken with any simbol. Rows of later years up to the
      // end year are taken only when simbol is not 1. Example: start year Y and end year Y+1 take
      // all of Y and the non-1 simbol rows of Y+1, all within the dknjiz range.
      strsql = "select t1.*, " +
                 "       t2.nazkon, " +
                 "       t3.nazorgj " +
                 "  from tdnev t1 " +
                 "       left join tkontpl t2 on " +
                 "              t2.poduzece  = t1.poduzece and " +
                 "            t2.godina    = t1.godina and " +
                 "            t2.oznaka    = 2  and  " +
                 "            t2.konto     = t1.konto " +
                 "	       left join torgjed t3 on " +
                 "               t3.poduzece  = t1.poduzece and " +
                 "            t3.nivoorg   = 50 and " +
                 "            t3.siforgj   = t1.rj " +
                 "  where t1.poduzece = "+w_poduzece + " " +  
                 "  and ((t1.godina = " + w_godod + " ) " +
                 "   or (t1.simbol<>1 and t1.godina > " + w_godod + ")) "+ 
                 "  and t1.godina  <= " + w_goddo + " " +
                 "  and t1.oj       = " + w_trgovina + " " + 
                 "  and t1.dknjiz between ? and ? ";
                 
      // A non-empty w_konta list takes precedence over the konto bounds. The placeholders added
      // here must match, in order, the bindings that start at index 3 below.
      if (w_konta.compareTo("")!=0)
      {
         strsql += " and t1.konto = any(?)";
      } else {
        if (w_odkonta.compareTo("")!=0)
        {
          strsql += " and t1.konto >= ?";
        }
        if (w_dokonta.compareTo("")!=0)
        {
          strsql += " and t1.konto <= ?";
        }
      } 
      if (w_radnej.compareTo("")!=0)
      {
         strsql += " and t1.rj = any(?)";
      } else {
        if (w_odrj.compareTo("")!=0)
        {
          strsql += " and t1.rj >= ?";
        }
        if (w_dorj.compareTo("")!=0)
        {
          strsql += " and t1.rj <= ?";
        }
      } 
      // w_sort is appended as given and completes the ORDER BY list after the trailing comma.
      // Sorting by konto, and then rj when bsumrj is set, keeps each group contiguous for the
      // change detection in the loop.
      strsql = strsql + " order by t1.konto, ";
      if (bsumrj == true)
      {
         strsql = strsql + "t1.rj, ";
      } 
      strsql = strsql + w_sort;
      try
      {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
      // A scrollable result is requested so that beforeFirst below is allowed.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
      // popis ili granice konta pa rj idu kao parametri iza datuma
      int parIdx = 3;
      // split takes a regular expression, here the literal three characters ','. Example:
      // "100','200" becomes the array {"100","200"}.
      if (w_konta.compareTo("")!=0)
        stmt.setArray(parIdx++, con.createArrayOf("varchar", w_konta.split("','")));
      else {
        if (w_odkonta.compareTo("")!=0) stmt.setString(parIdx++, w_odkonta);
        if (w_dokonta.compareTo("")!=0) stmt.setString(parIdx++, w_dokonta);
      }
      // Splits only on a comma followed by one space. "1, 2" gives two elements, while "1,2" stays
      // one element.
      if (w_radnej.compareTo("")!=0)
        stmt.setArray(parIdx++, con.createArrayOf("int4", w_radnej.split(", ")));
      else {
        // rj bounds are bound as strings, like the konto bounds.
        if (w_odrj.compareTo("")!=0) stmt.setString(parIdx++, w_odrj);
        if (w_dorj.compareTo("")!=0) stmt.setString(parIdx++, w_dorj);
      }
      ResultSet rs = stmt.executeQuery();
      rs.beforeFirst();

      // CSV export writes only the records, without the PDF layout
      if (boutfile == true)
      {
        // getBytes uses the platform default charset. The header row names the twelve columns that
        // PisiRec writes.
        DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
        String rec = "Konto;Simbol;Nalog;\"Datum Knjizenja\";Opis;\"Oznaka 1=D 2=P\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";Saldo;\"Mjesto Troska\"" + CRLF;
        outstream.write(rec.getBytes());
        while (rs.next())
        {
          // The method returns right after the loop, so in CSV mode no donos query runs and the
          // PDF gets no content.
          PisiRec(rs, outstream);
        }
        outstream.close();
        rs.close();
        stmt.close();
        return;
      }

      // Sums each konto and rj pair for the start year before the start date, split by oznaka. Its
      // order matches the main query so that DonosRJ can walk it forward only.
      if (bdonos == true)
      {
        String strdon = "";
        strdon = "select konto,rj, " + 
                 "       sum(case when oznaka=1 then iznos else 0.00 end) as prometd, " +
                 "       sum(case when oznaka!=1 then iznos else 0.00 end) as prometp " +
                 "  from tdnev " +
                 " where " +
                 "       poduzece = "+w_poduzece + " " +  
                 "  and godina   = " + w_godod + " " +  
                 "  and oj       = " + w_trgovina + " " + 
                 "  and dknjiz < ? " +
                 " group by konto, rj" +
                 " order by konto, rj";
        stmtdon = con.prepareStatement(strdon, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmtdon.setDate(1, new java.sql.Date(wd_datumod.getTime()));
        rsdon = stmtdon.executeQuery();
      }
      Cell cell = null;
      
      // Row numbers are counted per group; they restart at 1 after an rj or konto subtotal.
      hdpage = false;
      rednibroj = 0;
     
      while (rs.next())
      {
        // Each data row gets its own table, so pages can break between rows and a header can be
        // placed in the same table as the row.
        datatable = getTable(bopis);
        konto = Fun.myGetString(rs,"konto");
        rj = Fun.myGetInt(rs,"rj");
        rednibroj++;
        // On the first row o_konto is "" and o_rj is 0, so this branch only records the group
        // names and prints no subtotal.
        if ((konto.compareTo(o_konto)!=0)
          ||(rj != o_rj))
        {
          // The rj subtotal is printed, and the rj totals cleared, only when the previous rj was
          // nonzero.
          if (o_rj != 0)
          {
            if (bsumrj == true)
            { 
              SaldoRJ(null,wrj_prometd,wrj_prometp,o_rj,nazrj,o_konto,nazkon);
              // rednibroj was already incremented for this row, so setting it to 1 numbers this
              // row 1.
              rednibroj=1;
            }
            wrj_prometp = 0;
            wrj_prometd = 0;
          }
          // SaldoKonto with a null table adds itself and clears hdkonto and hddonos, so the next
          // row reprints the konto header and looks up its donos.
          if ((konto.compareTo(o_konto) != 0)&& (o_konto.compareTo("") != 0))
          {
            SaldoKonto(null,wk_prometd,wk_prometp,o_konto,nazkon);
            wk_prometp = 0;
            wk_prometd = 0;
            wrj_prometp = 0;
            wrj_prometd = 0;
            rednibroj=1;
            // After a forced page break the header is no longer on this page, so both flags are
            // cleared and the header is added to this row's table.
            if (bnovastr == true)
            {
              document.newPage();              
              imahd = false;
              hdkonto = false;
            }
          }
          // Group names come from the first row of each group.
          nazrj = Fun.myGetString(rs,"nazorgj") ;
          nazkon = Fun.myGetString(rs,"nazkon");
          o_rj = rj;
          o_konto = konto;
        }
        simbol = Fun.myGetInt(rs,"simbol") ;
        nalog = Fun.myGetLong(rs,"nalog") ;
        dknjiz=(java.util.Date) Fun.myGetDate(rs,"dknjiz") ;
        opis = Fun.myGetString(rs,"opis").trim();
        oznaka = Fun.myGetInt(rs,"oznaka");
        iznos = Fun.myGetDouble(rs,"iznos");
        // GetNazivP adds the partner name in parentheses when opis contains a '-' followed by a
        // number.
        if (bnazpart == true)
        {
          opis = opis + GetNazivP(w_poduzece , opis);
        }

        if (hdpage == false)
        {
          PageHead();
        }
        // The header cells go into the same table as the row, so a page break below moves them
        // together.
        if (hdkonto == false)
        {
          KontoHead(datatable,o_konto,nazkon);
          imahd = true;
        }
        // The donos row is printed once per group. Its amounts start the rj and konto totals, so
        // the running columns show donos plus movement.
        if ((bdonos == true)&&(hddonos == false))
        {
          DonosRJ(datatable,o_konto,nazkon,o_rj,donosd,donosp);

          wrj_prometd += donosd.getValue();
          wk_prometd  += donosd.getValue();
          wrj_prometp += donosp.getValue();
          wk_prometp  += donosp.getValue();
        }
      
        // Eleven cells are added when opis is shown and ten otherwise, matching the column count
        // from getTable.
        cell = new Cell(new Phrase(rednibroj+".", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(""+simbol, times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(""+nalog, times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.FormatDate(dknjiz, stdateFormat), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
        if (bopis == true)
        {
          cell = new Cell(new Phrase(opis, times7));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
        }
        if (oznaka == 1)
        {
          cell = new Cell(new Phrase(fiznos.format(iznos), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          wrj_prometd += iznos;
          wk_prometd += iznos;
          wUkupnod += iznos;
        }
        else
        {
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          wrj_prometp += iznos;
          wk_prometp += iznos;
          wUkupnop += iznos;
        }
        // The running totals are left blank when smaller than 0.01 in magnitude; for example,
        // 0.004 shows as an empty cell.
        if (Math.abs(wrj_prometd) >= 0.01)
        {
          cell = new Cell(new Phrase(fiznos.format(wrj_prometd), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        } 
        else
        {
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        if (Math.abs(wrj_prometp) >= 0.01)
        {
          cell = new Cell(new Phrase(fiznos.format(wrj_prometp), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        else
        {
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }

        // Running saldo of the group. Example: totals of 150.00 and 40.00 show 110.00, formatted
        // with the locale's separators.
        if (Math.abs(wrj_prometd - wrj_prometp) >= 0.01)
        {
          cell = new Cell(new Phrase(fiznos.format(wrj_prometd - wrj_prometp), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        else
        {
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        
        cell = new Cell(new Phrase(""+rj, times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // If this row does not fit with a margin of 8, a new page is started. A header is added
        // first only when this row's table does not already carry one.
        if(writer.fitsPage(datatable, 8) == false)
        {
          document.newPage(); 
          if ((hdkonto == false)||(imahd == false))
          {
            KontoHead(null, o_konto, nazkon);
          }
        }
        document.add(datatable);
        imahd = false;
      }
      // These blocks run only if a flag is still clear. With no rows at all, they print the title,
      // a header with an empty konto, a donos row and zero totals.
      if (hdpage == false)
      {
        PageHead();
      }
      if (hdkonto == false)
      {
        KontoHead(null,o_konto,nazkon);
      }
      if ((bdonos == true)&&(hddonos == false))
      {
        DonosRJ(null,o_konto,nazkon,o_rj,donosd,donosp);

        wrj_prometd += donosd.getValue();
        wk_prometd  += donosd.getValue();
        wrj_prometp += donosp.getValue();
        wk_prometp  += donosp.getValue();
      }
      // The last rj subtotal, the konto subtotal and the grand total share one table. It is passed
      // in, so the helpers neither add it nor change the flags.
      datatable = getTable(bopis);
      if (bsumrj == true && o_rj != 0)
      {
        SaldoRJ(datatable,wrj_prometd,wrj_prometp,o_rj,nazrj,o_konto,nazkon);
      }
      SaldoKonto(datatable,wk_prometd,wk_prometp,o_konto,nazkon);
      
      // Checks the fit with a margin of 5 before the grand total is appended; on a new page the
      // konto header is repeated.
      if(writer.fitsPage(datatable, 5) == false)
      {
        document.newPage();
        KontoHead(null,o_konto,nazkon);
      }
      SaldoUkupno(datatable,wUkupnod,wUkupnop);
      
      document.add(datatable);
      rs.close();
      stmt.close();
      if (bdonos == true)
      {
        rsdon.close();
        stmtdon.close();
      }
    }
    catch (BMException ep){
      throw new BMException(ep.getMessage()); 
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  /**
   * Writes one CSV line and keeps running duguje, potrazuje and saldo totals that restart at each
   * new konto. Donos amounts are not included.
   */
  private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception
  {
    String red = "";
    String csvkonto = Fun.myGetString(rs,"konto");
    if (!csvkonto.equals(ucsv_konto))
    {
      ucsv_dug = 0.0;
      ucsv_pot = 0.0;
      ucsv_saldo = 0.0;
      ucsv_konto = csvkonto;
    }
    // Takes the first 8 or 6 characters of konto, so a shorter konto throws
    // StringIndexOutOfBoundsException. The ="..." wrapper makes spreadsheet programs read it as
    // text.
    red = red + "=\""+Fun.myGetString(rs,"konto").substring(0,w_konto8!=0?8:6)+"\"";
    red = red + ";";
    red = red + Fun.myGetInt(rs,"simbol");
    red = red + ";";
    // nalog is read as an int here, while Report0 reads it as a long.
    red = red + Fun.myGetInt(rs,"nalog");
    red = red + ";";
    // The date always uses dd/MM/yyyy here, regardless of the configured dateFormat.
    red = red + Fun.FormatDate(Fun.myGetDate(rs,"dknjiz"), "dd/MM/yyyy");
    red = red + ";";
    String opis=Fun.myGetString(rs,"opis").trim(); 
    // Embedded quotes are doubled. Example: Ab"c is written as "Ab""c".
    red = red + "\""+opis.replaceAll("\"", "\"\"")+"\"";
    red = red + ";";
    int oznaka = Fun.myGetInt(rs,"oznaka");
    red = red + oznaka;
    red = red + ";";
    double iznos = Fun.myGetDouble(rs,"iznos"); 
    // oznaka 1 adds to the saldo and any other oznaka subtracts. Example: 100 with oznaka 1 and
    // then 30 with oznaka 2 give totals 100 and 30 and a saldo of 70.
    if (oznaka == 1)
    {
      red = red + FormatDouble(iznos);
      red = red + ";";
      red = red + "0,00;";
      ucsv_dug += iznos;;
      ucsv_saldo += iznos;
    }else{
      red = red + "0,00;";
      red = red + FormatDouble(iznos);
      red = red + ";";
      ucsv_pot += iznos;;
      ucsv_saldo -= iznos;
    }
    red = red + FormatDouble(ucsv_dug);
    red = red + ";";
    red = red + FormatDouble(ucsv_pot);
    red = red + ";";
    red = red + FormatDouble(ucsv_saldo);
    red = red + ";";
    red = red + Fun.myGetInt(rs,"rj");
    red = red + CRLF;
    outStream.write(red.getBytes());         
  }
  /**
   * Trims the text RFormat gives for the value and deletes every '.' character in it.
   */
  String FormatDouble(double val)
  {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");
    return siz;
  }
  /**
   * Adds an rj subtotal row followed by a thin empty spacer row spanning all columns. With a null
   * table it adds its own table to the document, and clears hddonos so the next group prints its
   * donos row.
   */
  private void SaldoRJ(Table tab, double dug,double pot,int rj,String nazivrj,String konto,String nazkon)
  {
    try
    {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimesb,8,Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      Table ltable;
      
      if (tab == null)
      {
        ltable = getTable(bopis);
      }else {
        ltable = tab;
      }
      
      Cell cell = null;
      cell = new Cell(new Phrase("Saldo RJ : ", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(rj +"  "+nazivrj.trim(), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      // Two label columns plus five or four here, then four amount cells, make up the eleven or
      // ten columns.
      cell.setColspan(bopis?5:4);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      double saldo = dug - pot;
      // A saldo smaller than 0.01 in magnitude is printed as zero, so rounding residue never
      // shows.
      if (Math.abs(saldo)<0.01){ saldo = 0;}
      cell = new Cell(new Phrase(fiznos.format(saldo), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?11:10);
      cell.setLeading(4);
      ltable.addCell(cell);
      
      if (tab == null)
      {
        if(writer.fitsPage(ltable, 5) == false)
        {
          document.newPage();
          KontoHead(null, konto, nazkon);
        }
        document.add(ltable);
        hddonos = false;
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Adds the konto subtotal row. Only when it adds its own table does it clear hdkonto and
   * hddonos, which starts a fresh header and donos row for the next konto.
   */
  private void SaldoKonto(Table tab, double dug,double pot,String konto,String nazkon)
  {
    try
    {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimesb,8,Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      Table ltable;
      
      if (tab == null)
      {
        ltable = getTable(bopis);
      }else {
        ltable = tab;
      }
      
      Cell cell = null;
      cell = new Cell(new Phrase("S A L D O   K O N T O :", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?7:6);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(dug), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      double saldo = dug - pot;
      if (Math.abs(saldo)<0.01){ saldo = 0;}
      cell = new Cell(new Phrase(fiznos.format(saldo), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      if (tab == null)
      {
        if(writer.fitsPage(ltable, 5) == false)
        {
          document.newPage();
          KontoHead(null, konto, nazkon);
        }
        document.add(ltable);
        hdkonto = false;
        hddonos = false;
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Adds an empty spacer row and then the grand total row in a 9 point bold font. On a page break
   * it does not repeat the konto header.
   */
  private void SaldoUkupno(Table tab, double dug,double pot)
  {
    try
    {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimesb,9,Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      Table ltable;
      
      if (tab == null)
      {
        ltable = getTable(bopis);
      }else {
        ltable = tab;
      }
      
      Cell cell = null;

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?11:10);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("S V E U K U P N O :", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?7:6);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      double saldo = dug - pot;
      if (Math.abs(saldo)<0.01){ saldo = 0;}
      cell = new Cell(new Phrase(fiznos.format(saldo), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      if (tab == null)
      {
        if(writer.fitsPage(ltable, 5) == false)
        {
          document.newPage();
        }
        document.add(ltable);
        hdkonto = false;
        hddonos = false;
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Creates the shared column layout: eleven columns with opis or ten without. Every helper uses
   * it so that cells line up across the separate tables.
   */
  private Table getTable(boolean ideopis) throws BadElementException, DocumentException
  {
    Table datatable = new Table(ideopis?11:10);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(1);

    // Relative widths. Opis takes the widest column, 23, and the other amount columns are 11 each.
    float headerwidths[] = { 4, 5, 5, 9,23, 11, 11, 11, 11, 11,5 };
    float headerwidths9[] = { 4, 6, 6, 10, 14, 14, 15, 15, 15,5 };
    datatable.setWidths(ideopis?headerwidths:headerwidths9);
    // Width is set as a percentage of the available page width.
    datatable.setWidth(105.0f);
 
    // Fills incomplete rows with empty cells, so a short row does not shift the following cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
    
  /**
   * Finds the donos totals for konto and rj in rsdon and prints them as a row. Because both
   * queries are sorted by konto then rj, the cursor only moves forward and stays where it stopped
   * for the next call.
   */
  private void DonosRJ(Table tab,String konto, String nazkon,int rj, Doumble dug, Doumble pot)
  {
    String dkonto = "";
    int drj = 0;
    
    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimes,8,Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable;
      
      if (tab == null)
      {
        ltable = getTable(bopis);
      }else {
        ltable = tab;
      }
      
      Cell cell = null;

      // The holders start at zero, so a pair with no donos row prints and returns zero amounts.
      dug.setValue(0);
      pot.setValue(0);
      
      double prometp = 0.0;
      double prometd = 0.0;
      
      // Once the cursor has passed the last row, no lookup is done.
      if (rsdon.isAfterLast() == false)
      {
        if (rsdon.isBeforeFirst() == true)
        {
          rsdon.next();
        }
        // getRow returns 0 when there is no current row, which ends the walk.
        while (rsdon.getRow() != 0)
        {
          dkonto = Fun.myGetString(rsdon,"konto");
          drj = Fun.myGetInt(rsdon,"rj");
          // Stops at the first row not less than (konto, rj), comparing konto as a string.
          // Example: from rows (100,1), (100,3), (200,1), a call for (100,3) skips (100,1) and
          // stops on the match. A call for (200,2) then runs past the end and gets zeros.
          if ((dkonto.compareTo(konto)>0)||
              ((dkonto.compareTo(konto)==0)&&(drj >= rj)))
          {
            break;
          }
          if (rsdon.next() == false)
          {
            break;
          }
        }
        if ((dkonto.compareTo(konto)==0)&&
            (drj == rj))
        {
          prometd = Fun.myGetDouble(rsdon,"prometd");
          prometp = Fun.myGetDouble(rsdon,"prometp");
          dug.setValue(prometd);
          pot.setValue(prometp);
        }
      }
      cell = new Cell(new Phrase("Donos do :", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(2);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("  "+Fun.FormatDate(wd_datumod, stdateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?3:2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug.getValue()), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot.getValue()), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      double saldo = dug.getValue() - pot.getValue();
      if (Math.abs(saldo)<0.01){ saldo = 0;}
      cell = new Cell(new Phrase(fiznos.format(saldo), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(""+rj, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      
      if (tab == null)
      {
        if(writer.fitsPage(ltable, 5) == false)
        {
          document.newPage(); 
          if (hdkonto == false)
          {
            KontoHead(null,konto,nazkon);
          }
        }
        document.add(ltable);
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }   
    // Set even when an exception was printed, so the group never retries its donos row.
    hddonos = true;

  }  
  /**
   * Adds the three-row konto header: the konto and its name, the group captions over the amount
   * columns, and the column titles. With a null table it adds itself after a fit check.
   */
  private void KontoHead(Table tab,String konto,String nazkon)
  {
    try
    {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8b = new Font(wtimesb,8, Font.BOLD);
      Font times9b = new Font(wtimesb,9, Font.BOLD);

      Table zagtable1;
    
      if (tab == null)
      {
        zagtable1 = getTable(bopis);
      }else {
        zagtable1 = tab;
      }
    
      // The offset of 18 also applies to a table passed in by Report0, adding space above the data
      // row that carries the header.
      zagtable1.setOffset(18.0f);

      Cell cellz = null;
      float hdlead = 8.0f;
                     
      // RFormat renders konto at width 8 or 6, depending on w_konto8.
      cellz = new Cell(new Phrase(RFormat.RFormat(konto,1, w_konto8!=0?8:6), times9b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setColspan(2);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("  "+nazkon.trim(), times9b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setColspan(bopis?9:8);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setColspan(bopis?5:4);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("               P  r  o  m  e  t", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("               U k u p a n    p r o m e t", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setColspan(2);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("S a l d o", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Mjesto", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setLeading(8.0f);
      zagtable1.addCell(cellz);
    
      cellz = new Cell(new Phrase("Rb", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Simbol", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Nalog", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Datum", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      if (bopis == true)
      {
        cellz = new Cell(new Phrase("  Opis", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setBorder(Cell.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
      }
      cellz = new Cell(new Phrase("Duguje", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("tro{ka"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      if (tab == null)
      {
        if(writer.fitsPage(zagtable1, 5) == false)
        {
          document.newPage();
        }
        document.add(zagtable1);
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }   
    // Set even when the header failed, so callers do not repeat it for the current konto.
    hdkonto = true;
  }
  /**
   * Prints the OJ name, draws the logo at an absolute page position and adds the title block
   * describing the date, konto and rj filters. An exception anywhere stops the rest of the block,
   * but hdpage is still set.
   */
  private void PageHead()
  {
    try
    {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font times8 = new Font(wtimes,8,Font.NORMAL);
      Font times10 = new Font(wtimes,10,Font.NORMAL);
      Font times12b = new Font(wtimesb,12, Font.BOLD);
      Table tablenaslov = getTable(bopis);

      Cell cell = null;
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(bopis?11:10);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
      
      PdfContentByte cb = writer.getDirectContent();
      float a = 100.0f;
      float b = 50.0f;
      float x = 400.0f;
      float y = 790.0f;
      // Each value that parses replaces its default. A failure keeps the defaults for that value
      // and the ones after it.
      try
      {
        a = Float.parseFloat(logoX); 
        b = Float.parseFloat(logoY); 
        x = Float.parseFloat(logoposX); 
        y = Float.parseFloat(logoposY); 
      }
      catch (Exception e){
        e.printStackTrace();
      }   

      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      // Draws the image scaled to fit within a by b points, with its lower-left corner at x, y.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      
      tablenaslov = getTable(bopis);
      // The configured offset places the title table below the logo.
      tablenaslov.setOffset(F_logoOfset);

      Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C A", times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(bopis?11:10);
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Od: "+Fun.FormatDate(wd_datumod, stdateFormat) + " Do: "+Fun.FormatDate(wd_datumdo, stdateFormat), times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(bopis?11:10);
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);

      // Shows the konto list, or the bounds given; with neither, it shows the default text.
      if (w_konta.compareTo("")!=0)
      {
        cellnaslov = new Cell(new Phrase("ZA KONTO : "+NormalizeK(w_konta.trim()), times10));
      }else{
        String kk = "ZA SVA KONTA";
        if (w_odkonta.compareTo("")!=0)
        {
          kk="Od konta: "+RFormat.RFormat(w_odkonta, 1, w_konto8!=0?8:6);
        }
        if (w_dokonta.compareTo("")!=0)
        {
          if(w_odkonta.compareTo("")==0)
          {
            kk = "";
          }
          else
          {
            kk = kk+"  ";
          }
          kk=kk+"Do konta: "+RFormat.RFormat(w_dokonta, 1, w_konto8!=0?8:6);
        }
        cellnaslov = new Cell(new Phrase(kk, times10));
      }
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(bopis?11:10);
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);

      if (w_radnej.compareTo("")!=0)
      {
        cellnaslov = new Cell(new Phrase("ZA RJ : "+NormalizeRJ(w_radnej.trim()), times10));
      } else {
        String kk = "Za sve RJ";
        if (w_odrj.compareTo("")!=0)
        {
          kk="Od RJ : "+w_odrj;
        }
        if (w_dorj.compareTo("")!=0)
        {
          if(w_odrj.compareTo("")==0)
          {
            kk = "";
          }
          else
          {
            kk = kk+"  ";
          }
          kk=kk+"Do RJ : "+w_dorj;
        }
        cellnaslov = new Cell(new Phrase(kk, times10));
      }
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(bopis?11:10);
      cellnaslov.setLeading(12.0f);
      tablenaslov.addCell(cellnaslov);
      
      document.add(tablenaslov);
    }
    catch (Exception e){
      e.printStackTrace();
    }   
    hdpage = true;
  }
  /**
   * With w_konto8 nonzero it returns the list unchanged. Otherwise each code is formatted by
   * RFormat at width 6 and the codes are joined with ", ".
   */
  public String NormalizeK(String konta)
  {
    String res = "";
    if (w_konto8 != 0)
    {
      res = konta;
    } else {
      try
      {
        // StringTokenizer treats ' and , as single delimiter characters. Example: "100','200"
        // yields the tokens "100" and "200".
        StringTokenizer tk = new StringTokenizer(konta,"','"); 
        while (tk.hasMoreTokens())
        {
          if (res.compareTo("")!=0)
          {
            res = res + ", ";  
          }
          res = res+RFormat.RFormat(tk.nextToken().trim(), 1, 6);
        }
        return res;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        System.out.println(e.getMessage());
      }
    }
    return res;
  }
  /**
   * Splits the rj list on commas, formats each entry by RFormat at width 4 and joins them with ",
   * ".
   */
  public String NormalizeRJ(String rj)
  {
    String res = "";
    try
    {
      StringTokenizer tk = new StringTokenizer(rj,","); 
      while (tk.hasMoreTokens())
      {
        if (res.compareTo("")!=0)
        {
          res = res + ", ";  
        }
        res = res+RFormat.RFormat(tk.nextToken().trim(), 1, 4);
      }
      return res;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
    return res;
  }

  /**
   * Reads the nivoorg 10 name for the OJ, or returns an empty string when there is none. Query
   * errors are rethrown as BMException.
   */
  public String GetNazivOJ(String poduzece,String oj) throws BMException
  {
    String naziv = "";
    try
    {
      String sql = "select nazorgj " +
                   "  from torgjed " + 
                   " where " +
                   "        poduzece = "+poduzece + " " +  
                   "  and nivoorg  = 10 " +
                   "  and siforgj  = "+ oj;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if(rs.next())
      {
        naziv = Fun.myGetString(rs,"nazorgj").trim();
      }
      else
      {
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
   * Reads the digits right after the first '-' in op and looks up that partner's two name parts.
   * It returns " (name1 name2)" with a leading space, or an empty string.
   */
  public String GetNazivP(String poduzece,String op) throws BMException
  {
    String naziv = "";
    try
    {
      int i,di;
      long part;
      // Starts as "0", so the digit string is never empty. Example: "abc-1234 x" gives "01234" and
      // partner 1234, while "abc-" gives "0" and no lookup.
      String sifp ="0";
      di = op.indexOf("-");
      if (di>=0)
      {
        for (i=di+1;i<op.length();i++)
        {   
          if (Character.isDigit(op.charAt(i)) == false)
          {
            break;
          }
          sifp = sifp + op.charAt(i); 
        }
        part = Fun.Str2Long(sifp);
        if (part > 0)
        {
          String sql = "select nazpart1,nazpart2 " +
                 "  from tpartner " + 
                 " where " +
                 "        poduzece = "+poduzece + " " +  
                 "  and sifpart  = "+ part;
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if(rs.next())
          {
            naziv = " ("+Fun.myGetString(rs,"nazpart1").trim() + " " + Fun.myGetString(rs,"nazpart2").trim() + ")";
          }
          rs.close();
          stmt_read.close();
        }
      }
      return naziv;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  /**
   * Entry point called with a parent; prnt.bok is set only when the constructor finished without
   * throwing. Failures are printed and shown in an error dialog.
   */
  static public void main(String[] args, Gk03p01 prnt)
  {
    Gk03p01_1OLD m;
    try
    {
      m = new Gk03p01_1OLD(args, prnt);
      if (prnt != null) prnt.bok = true;
      try
      {
        m.wait();
      } catch (Exception e)
      {
      }
    } catch (Exception e)
    {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}
