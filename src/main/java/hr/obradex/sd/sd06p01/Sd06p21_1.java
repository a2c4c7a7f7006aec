/*
 * Builds a PDF statement of open supplier items from the tdobav ledger table, one section per
 * account and partner pair. The constructor reads connection, path, logo and font settings through
 * IniXml, parses 21 positional arguments, creates the PDF in a temporary file, calls Report0 and
 * then passes the file path to Fun.run. Report0 opens the shared connection con and selects the
 * account/partner pairs whose absolute balance falls in the amount range. IosZaPartnera then
 * handles each pair: PageHead prints its header, UkupnoVeza its item rows and UkupnoPartner its
 * totals and signature block. The Document, PdfWriter and connection fields are shared by all
 * these methods, so Report0 must open con before any lookup helper runs.
 */
package hr.obradex.sd.sd06p01;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Single-use report object: all state lives in instance fields that the constructor fills and the
 * report methods read, so one instance produces one PDF.
 */
public class Sd06p21_1 {

  /**
   * Opened in the constructor before Report0 and closed after it; every printing method adds its
   * tables to this document.
   */
  Document document = null;
  /**
   * Needed beside the document for the fitsPage checks and for the direct content layer that draws
   * the logo.
   */
  PdfWriter writer;

  String databaseDirectory = ""; 
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /**
   * JDBC settings from the configuration; Report0 loads the driver class by this name and connects
   * with these values.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  /**
   * Logo image path plus its size box and absolute position, kept as text; PageHead parses logoX,
   * logoY, logoposX and logoposY and falls back to defaults on failure.
   */
  String logoFile = "";
  String logoX = "";
  String logoY = ""; 
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  /**
   * TrueType font files for normal and bold text, loaded with Cp1250 encoding and embedded
   * wherever a Font is built.
   */
  String fontpath = "";
  String fontpathb = "";
  /**
   * Parsed from logoOfset in the constructor.
   */
  float F_logoOfset = 0;

  /**
   * The one connection, opened in Report0 and shared by every query, including the lookups called
   * from PageHead; the constructor closes it after the document is closed.
   */
  Connection con;

  /**
   * Prefix for the temporary PDF file name.
   */
  String naziv_liste = "IosU_";

  /**
   * Raw positional arguments kept as text; the numeric ones are parsed with Long.parseLong each
   * time they are bound. The oj column is bound from w_trgovina.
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
  String w_odkonta = "";
  String w_dokonta = "";
  String w_konta = "";
  String w_odpartnera = "";
  String w_dopartnera = "";
  String w_partneri = "";
  String w_redpovezi = "";
  String w_iznosod = "";
  String w_iznosdo = "";
  String w_tippart = "";
  String w_fontsize = "";
  String w_pomaky = "";

  /**
   * Parsed forms of the text arguments. wd_datumod is the as-of date for every query and for the
   * title; wd_datumdo is only compared against it.
   */
  Date wd_datumod;
  Date wd_datumdo;
  boolean b_redpovezi = false;
  /**
   * Bounds on the absolute balance; the constructor replaces these defaults with the parsed
   * arguments.
   */
  double wd_iznosod = 0.00;
  double wd_iznosdo = 99999999.99;
  int wi_fontsize = 8;
  double wd_pomaky = 0.00;
  
  
  /**
   * Partner name, street and place of the pair being printed, filled from its first item row and
   * joined into w_txtpart for the header.
   */
  String nazpart1 = "";
  String nazpart2 = "";
  String ulpart = "";
  long sifmje = 0L;
  String nazmje = "";

  String w_txtpart = "";

  /**
   * Texts from ttext for program Sd06p07 with numbers 1, 2 and 3, loaded once in Report0 before
   * any partner is printed.
   */
  String w_adresa = "";
  String w_prizag = "";
  String w_kraj = "";
 
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
 
  /**
   * Expects args to hold at least 21 elements in a fixed order; a shorter array throws
   * ArrayIndexOutOfBoundsException. Validation failures are reported as BMException with a
   * converted message before any file is created.
   */
  public Sd06p21_1(String[] args) throws BMException {

    // A failed configuration load is only printed, and construction carries on with whatever
    // IniXml.opcije then holds.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
 
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Both dates are parsed with this configured pattern, default dd/MM/yyyy, so 05/03/2024
    // becomes 5 March 2024.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datumod = args[7];
    w_datumdo = args[8];
    w_odkonta = args[9];
    w_dokonta = args[10];
    w_konta = args[11];
    w_odpartnera = args[12];
    w_dopartnera = args[13];
    w_partneri = args[14];
    w_redpovezi = args[15];
    w_iznosod = args[16];
    w_iznosdo = args[17];
    w_tippart = args[18]; 
    w_fontsize = args[19];
    w_pomaky = args[20];
    
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    try {
      wd_datumod = df.parse(w_datumod);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi datum"));
    }

    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }

    // Equal dates pass; a start date later than the end date is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));
    }
    
    // Only the exact text 1 turns on grouping of items by link; any other value keeps one printed
    // row per item.
    if (w_redpovezi.compareTo("1")==0) {
      b_redpovezi = true; 
    }    
    
    try {
      wd_iznosod = MyDouble.parseDouble(w_iznosod);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Iznos nije ispravan"));
    }
  
    try {
      wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Iznos nije ispravan"));
    }

    try {
      wi_fontsize = Integer.parseInt(w_fontsize);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Pogre{na veli~ina fonta " + w_fontsize + "?"));
    }
    
    try {
      wd_pomaky = MyDouble.parseDouble(w_pomaky);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Pomak nije ispravan"));
    }

    // Fallback name, used if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
          
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    try {
      // createTempFile puts a unique part between the prefix and the .pdf suffix, so repeated runs
      // in the same directory do not overwrite each other's PDFs.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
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

    // This parse is outside any try, so a non-numeric logoOfset throws NumberFormatException out
    // of the constructor.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      
      // The page events from Fun are attached before the document is opened, so they see every
      // page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));

      // The document must be open before Report0 adds content. It is closed afterwards so the file
      // is complete before Fun.run receives its path.
      document.open();

      Report0();
 
      document.close();

      try {
        // A failure while closing is only printed, so the PDF is still passed to Fun.run.
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    }
    catch (BMException ep) {
      // Validation and no-data errors from Report0 are rethrown with the same message. Any other
      // exception is printed and the constructor returns normally.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Connects to the database, selects every account/partner pair in scope and prints each one
   * through IosZaPartnera. Placeholders are appended to the SQL in the same order as the bind
   * calls below, so a new filter must be added to both places in the matching position.
   */
  private void Report0() throws BMException {
    try {

      String strsql = "";
    
      // Sums debits (oznaka 1) and credits (any other oznaka) per account and partner, up to the
      // as-of date.
      strsql =
        "select " +
        "   t1.konto, " +
        "   t1.sifpart, " +
        "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, " + 
        "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot " + 
        "       from tdobav t1 left join tpartner t2 on " +   
        "                       t2.poduzece  = t1.poduzece and " +                  
        "                       t2.sifpart   = t1.sifpart " +      
        "       where " + 
        "       t1.poduzece = ? " + 
        "   and t1.godina   = ? " +         
        "   and t1.oj       = ? " +  
        "   and t1.datumk <= ? ";  

      // A comma list of accounts takes precedence over the from/to range. Either end of the range
      // may be empty and is then left open.
      if (w_konta.compareTo("")!=0) {
        strsql += " and t1.konto in (" + placeholders(w_konta) + ")";
      }
      else {
        if (w_odkonta.compareTo("")!=0) {
          strsql += " and t1.konto >= ? ";
        }
        if (w_dokonta.compareTo("")!=0) {
          strsql += " and t1.konto <= ? ";
        } 
      }  
      
      if (w_partneri.compareTo("")!=0) {
        strsql += " and t1.sifpart in (" + placeholders(w_partneri) + ")";
      }
      else {
        if (w_odpartnera.compareTo("")!=0) {
          strsql += " and t1.sifpart >= ? ";
        }
        if (w_dopartnera.compareTo("")!=0) {
          strsql += " and t1.sifpart <= ? ";  
        } 
      }  
      
      // tippart filters on the joined partner row.
      if (w_tippart.trim().compareTo("")!=0) {
        strsql += "   and t2.tippart  = ? ";
      } 
 
      // Keeps pairs whose absolute balance lies in the amount range, inclusive at both ends. With
      // debits of 1500 and credits of 1000 the value is 500, which is kept for bounds 0 to
      // 99999999.99.
      strsql += " group by t1.konto, t1.sifpart having abs(sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end) - " + 
                "           sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)) between ? and ? " +  
                " order by t1.konto, t1.sifpart";

      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by its configured name before asking DriverManager for a
        // connection; any failure becomes BMException.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // Scrollable so the first row can be probed and the cursor rewound with beforeFirst.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);     
      
      // par tracks the next bind index: four fixed parameters, then the optional filters, then the
      // two amount bounds last, matching their place in the HAVING clause.
      int par = 1;
      stmt.setLong(par++, Long.parseLong(w_poduzece.trim()));
      stmt.setLong(par++, Long.parseLong(w_godina.trim()));
      stmt.setLong(par++, Long.parseLong(w_trgovina.trim()));
      stmt.setDate(par++, new java.sql.Date(wd_datumod.getTime())); 
      if (w_konta.compareTo("")!=0) {
        // setLongList returns the next free index after the list; three accounts starting at index
        // 5 fill 5 to 7 and return 8.
        par = setLongList(stmt, par, w_konta);
      }
      else {
        if (w_odkonta.compareTo("")!=0) {
          stmt.setLong(par++, Long.parseLong(w_odkonta.trim()));
        }
        if (w_dokonta.compareTo("")!=0) {
          stmt.setLong(par++, Long.parseLong(w_dokonta.trim()));
        }
      }
      if (w_partneri.compareTo("")!=0) {
        par = setLongList(stmt, par, w_partneri);
      }
      else {
        if (w_odpartnera.compareTo("")!=0) {
          stmt.setLong(par++, Long.parseLong(w_odpartnera.trim()));
        }
        if (w_dopartnera.compareTo("")!=0) {
          stmt.setLong(par++, Long.parseLong(w_dopartnera.trim()));
        }
      }
      if (w_tippart.trim().compareTo("")!=0) {
        stmt.setString(par++, w_tippart);
      }
      stmt.setDouble(par++, wd_iznosod);
      stmt.setDouble(par++, wd_iznosdo);

      ResultSet rs = stmt.executeQuery();

      if (!rs.next()) { // nema podataka, nema ispisa
        throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
      }
      else { // ima podataka 
        
        // Rewinds after the probe so the loop below also sees the first pair.
        rs.beforeFirst();
        
        // The text lookups run only when there is data to print.
        w_adresa = GetTText(w_poduzece, w_godina, w_trgovina, "Sd06p07", 1);
        w_prizag = GetTText(w_poduzece, w_godina, w_trgovina, "Sd06p07", 2);
        w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Sd06p07", 3);
        
        // IosZaPartnera reads only konto and sifpart from the current row; each pair gets its own
        // pages.
        while (rs.next()) { // Ide listanje po konto/partner
          IosZaPartnera(rs);
        }

      } // else

      rs.close();
      stmt.close();

    }
    catch (BMException ep) {
      // BMException passes through with its message. Other errors, SQL ones included, are only
      // printed, so the constructor still closes the document and calls Fun.run.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Produces one question mark per comma-separated item, so 10,20,30 gives ?,?,?. It is called
   * only with non-empty lists and yields the same count that setLongList binds for the same text.
   */
  private static String placeholders(String list) {
    String[] items = list.split(",");
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < items.length; i++) {
      sb.append(i > 0 ? ",?" : "?");
    }
    return sb.toString();
  }

  /**
   * Binds each trimmed comma-separated item as a long, starting at index par, and returns the next
   * free index. A non-numeric item throws NumberFormatException.
   */
  private static int setLongList(PreparedStatement stmt, int par, String list) throws SQLException {
    String[] items = list.split(",");
    for (int i = 0; i < items.length; i++) {
      stmt.setLong(par++, Long.parseLong(items[i].trim()));
    }
    return par;
  }

  /*
   * IosZaPartnera()                      Ispis po pojedinom partneru 
   *                                      ukoliko je do{lo do promjene partnera u Report0() 
   */

  private void IosZaPartnera(ResultSet rsp)  { 
    // Prints one account/partner pair: the header, the item rows whose link has an open balance
    // above the lower amount bound, and the totals. The loop below walks two result sets sorted by
    // link in step, like a merge join.
    long konto = 0;
    long sifpart = 0;
    // o_veza holds the link of the previous item row; 0 also means no row has been read yet, which
    // triggers the header.
    long veza = 0;
    Date datumk = null;
    Date datumd = null;
    int si = 0;
    long temelj = 0;
    String opis = "";
    int oznaka = 0;
    int os = 0;
    double iznos = 0.00; 
    double iznosd = 0.00;
    double dug = 0.00;
    double pot = 0.00;
    double dugd = 0.00;
    double potd = 0.00;
    long o_veza = 0;
    
    // Partner totals over every printed item, never reset within the pair.
    double kdug = 0.00;
    double kpot = 0.00;
    double kdugd = 0.00;
    double kpotd = 0.00;

    // Current link from the balance query, and a flag set once that query has no more rows.
    long bbveza = 0L;  
    boolean eobb = false;
    
    try {

      konto = Fun.myGetLong(rsp, "konto");
      sifpart = Fun.myGetLong(rsp, "sifpart");
            
      String strbb = "";
      
      // Selects the links of this pair whose absolute balance exceeds the lower amount bound, in
      // ascending order; the upper bound is not applied here. konto and sifpart are concatenated
      // into the text as numbers rather than bound.
      strbb = 
        "select  " + 
        "  t1.veza,  " + 
        "  sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug,  " + 
        "  sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot  " +     
        "  from tdobav t1 " +
        " where  " +
        "                t1.poduzece = ? " + 
        " and  t1.godina   = ? " +         
        " and  t1.oj       = ? " +  
        " and  t1.datumk  <= ? " + 
        " and  t1.konto    = " + konto +
        " and  t1.sifpart  = " + sifpart +  
        " group by t1.veza" + 
        " having abs(sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end) - " + 
        "            sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)) > ? " + 
        " order by t1.veza";    
        
      String strsql = "";

      // All item rows of the pair with partner and place names, ordered by link and posting date.
      // Rows of one link are therefore contiguous, and links ascend just as in the balance query.
      strsql =
        "select " +
        "       t1.veza, " +
        "       t1.datumk, " +
        "       t1.datumd, " +
        "       t1.si, " +
        "       t1.temelj, " +
        "       t1.dev, " +
        "       t1.opis, " +
        "       t1.oznaka, " +
        "       t1.os, " +
        "       t1.iznos, " +
        "       t1.iznosd, " +
        "       t2.nazpart1, " +
        "       t2.nazpart2, " +
        "       t2.ulpart  , " +
        "       t2.sifmje  , " +
        "       t4.nazmje    " +
        "   from tdobav t1 left join tpartner t2 on " +   
        "                       t2.poduzece  = t1.poduzece and               " +         
        "                      t2.sifpart   = t1.sifpart  " + 
        "                     left join tmjesto t4 on  " +    
        "                       t4.sifmje  = t2.sifmje " +  
        " where " +
        "       t1.poduzece = ? " +
        "   and t1.godina   = ? " +         
        "   and t1.oj       = ? " +  
        "   and t1.datumk <= ? " +
        "   and t1.konto = " + konto +         
        "   and t1.sifpart = " + sifpart + "  " +
        "   order by t1.veza, t1.datumk";
       
      PreparedStatement stmtbb = con.prepareStatement(strbb);    
      stmtbb.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmtbb.setLong(2, Long.parseLong(w_godina.trim()));
      stmtbb.setLong(3, Long.parseLong(w_trgovina.trim()));
      // Parameters 1 to 4 match the item query; parameter 5 is the lower amount bound for the
      // HAVING clause.
      stmtbb.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmtbb.setDouble(5, wd_iznosod);
      ResultSet rsbb = stmtbb.executeQuery();
      
      // With no qualifying link the pair produces no page at all.
      if (!rsbb.next()) { // nema podataka za listanje
        rsbb.close();
        stmtbb.close();
        
        return;
      }

      PreparedStatement stmt = con.prepareStatement(strsql);
      
      stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt.setLong(2, Long.parseLong(w_godina.trim()));
      stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
      stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));      
      
      ResultSet rs = stmt.executeQuery();

      Table datatable = null;
      // Restarts page numbering for each pair, since each one is a separate statement.
      document.setPageCount(1);

      // na po~etku listanja dohvati najmanji broj relevantne veze
      bbveza = Fun.myGetLong(rsbb, "veza");
    
      // Each pass handles the header and the link change, reads the row fields, flushes the row
      // built in the previous pass, and then decides whether the current row belongs to a
      // qualifying link.
      while (rs.next()) {
        
        // The partner columns come from the left join and repeat on every row, so only the first
        // row is used.
        if (o_veza == 0L) {
          nazpart1 = Fun.myGetString(rs, "nazpart1");
          nazpart2 = Fun.myGetString(rs, "nazpart2");
          ulpart = Fun.myGetString(rs, "ulpart");
          sifmje = Fun.myGetLong(rs, "sifmje");
          nazmje = Fun.myGetString(rs, "nazmje");
          if (sifmje!=9999) { // za sifmje 9999 ne ispisuje se sifra uz naziv mjesta
            nazmje = sifmje + " " + nazmje;
          }
          // Four indented lines that PageHead uses for the address block.
          w_txtpart = "     " + nazpart1.trim() + "\n" +
                      "     " + nazpart2.trim() + "\n" +
                      "     " + ulpart.trim() + "\n" +
                      "     " + nazmje.trim() + "\n";  

          // The header is printed before any item row of the pair.
          PageHead(konto, sifpart);
        }
        veza = Fun.myGetLong(rs, "veza");
        
        // On a link change in grouped mode, the previous link is printed as one row only if it was
        // a qualifying one. bbveza has not moved yet at this point, so equality means the finished
        // group was the one being accumulated.
        if (o_veza != veza) {
          if (o_veza != 0 && b_redpovezi && o_veza == bbveza) { // neka ispi{e dosada{nje stavke ispod jedne
            datatable = getTable();   
            // The summary row takes its dates, si, temelj and description from the last row of the
            // finished link, read in the previous pass, together with that link's summed debit and
            // credit.
            UkupnoVeza(datatable, o_veza, datumk, datumd, si, temelj, opis, dug, pot);           
            // resetiraj za novi ispis veze stavaka
            pot = 0.0;
            dug = 0.0;
            potd = 0.0;
            dugd = 0.0;
          }
          o_veza = veza;
        }
        
        // These fields are read before the skip below, so they always hold the latest row even if
        // that row is skipped.
        datumk = Fun.myGetDate(rs, "datumk");
        datumd = Fun.myGetDate(rs, "datumd");
        si = Fun.myGetInt(rs, "si");
        temelj = Fun.myGetLong(rs, "temelj");
        opis = Fun.myGetString(rs, "opis").trim(); 

        // Pending row from the previous pass. When it does not fit with a 5-point margin, a new
        // page with a fresh header is started first.
        if (datatable != null) {
          if( !writer.fitsPage(datatable, 5.0f)) {
            document.newPage();   
            PageHead(konto, sifpart);
          }
          document.add(datatable);
          datatable = null;
        }
// beg back-back         
        if ((veza != bbveza) && !eobb) {
          if ((veza > bbveza)) {
            while (true) {
              if (!rsbb.next()) {
                eobb = true;
                break;
              }
              bbveza = Fun.myGetLong(rsbb, "veza"); 
              if (bbveza >= veza)
                break;
            }
          }
          if (eobb || (veza != bbveza)) {  // preskoci u glavnoj dok nema veze koja zadovoljava iznos
            continue;  
          }
        } // ima rsbb, nije eobb
        // Once the balance query is exhausted, the following pass reaches this break and ends the
        // pair's items, so rows after the last qualifying link are not printed.
        if (eobb){
          break;
        }

// end back-back
        oznaka = Fun.myGetInt(rs, "oznaka"); 
        // oznaka 1 is a debit and any other value a credit, the same split as in the queries; os 1
        // marks the item as settled in its description.
        os = Fun.myGetInt(rs, "os"); 
        iznos = Fun.myGetDouble(rs, "iznos");
        iznosd = Fun.myGetDouble(rs, "iznosd");
        if (os==1) {
          opis+=" (Podmireno)";
        }
        if (oznaka==1) {
          dug += iznos;
          dugd += iznosd;
          
          kdug += iznos;
          kdugd += iznosd;
          
        }
        else {
          pot += iznos;
          potd += iznosd;
          kpot += iznos;
          kpotd += iznosd;
        }
        // In ungrouped mode each item becomes its own row carrying only its own amounts; a debit
        // of 200 shows 200 with a blank credit. The row is added to the page at the start of the
        // next pass or after the loop.
        if (!b_redpovezi) {
          datatable = getTable();             
          UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug, pot);               
          // resetiraj za novi ispis veze stavaka
          pot = 0.0;
          dug = 0.0;
          potd = 0.0;
          dugd = 0.0;
        }
      }  // while za stavke partnera
      
      if (b_redpovezi) { // ispi{i jo{ ispod zadnje
        // Uses veza and the fields of the last row read, with the amounts accumulated since the
        // last printed group.
        datatable = getTable();             
        UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug, pot);            
      }
  
      // zavr{i se ispis partnera ...
      if (datatable != null) {
        // The final row uses a 25-point margin instead of 5 when deciding whether to start a new
        // page.
        if( !writer.fitsPage(datatable, 25.0f)) {
          document.newPage();  
          PageHead(konto, sifpart);
        }
        document.add(datatable);
        datatable = null;
      }
      
      // napravljeno je listanje stavaka partnera, pi{i ukupno
      
      datatable = getTable();    
      // UkupnoPartner builds its own totals and signature tables and adds them to the document.
      UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd); 

      if( !writer.fitsPage(datatable, 5.0f)) {
        document.newPage(); 
        PageHead(konto, sifpart);
      } 
      // Each pair ends with a page break, so the next pair starts on a new page.
      document.newPage();

      rs.close();
      stmt.close();
      rsbb.close();
      stmtbb.close();
    }
    catch (Exception e) {
      // A failure inside a pair is printed, and the loop in Report0 continues with the next pair.
      e.printStackTrace();
    }
  }

  private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd) {
    try {
      // Fonts are built from the configured files at sizes from wi_fontsize to wi_fontsize plus 2.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times = new Font(wtimes, wi_fontsize, Font.NORMAL);
      Font timesp1 = new Font(wtimes, wi_fontsize + 1, Font.NORMAL);
      Font timesb = new Font(wtimesb, wi_fontsize, Font.BOLD);
      Font timesp2b = new Font(wtimesb, wi_fontsize + 2, Font.BOLD);
      
      // Grouped thousands with two decimals: 1234567.5 prints as 1,234,567.50 in an English
      // locale; the separators follow the default locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

      Table ltable = getTable();
      Cell cell = null;

      // The label spans the first six columns, so the two sums line up under the debit and credit
      // columns of getTable.
      cell = new Cell(new Phrase("Ukupno partner :", timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug), timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      // The balance is credit minus debit. Values within a cent of zero are shown as 0.00, so a
      // sum such as 0.1 + 0.2 - 0.3 does not print as a tiny residue.
      double saldo = pot-dug;
      if (Math.abs(saldo)<0.01) {
        saldo = 0.00;
      }
      double saldod = potd-dugd;
      if (Math.abs(saldod)<0.01) {
        saldod = 0.00;
      }

      // The label wording depends on the sign. A positive balance, such as credits of 1500 against
      // debits of 1200 giving 300, selects the second text; zero or a negative balance keeps the
      // first.
      String ciju = "na{u";
      if (saldo > 0.00) {
        ciju = "va{u";
      }

      cell = new Cell(new Phrase(Fun.Convert("Saldo u " + ciju + " korist :"), timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      ltable.addCell(cell);

      // The balance sits in the debit column position, and the credit column stays empty.
      cell = new Cell(new Phrase(fiznos.format(saldo), timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("", times));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);      
      
      // Two empty full-width cells spanning two rows each add vertical space before the signature
      // block.
      cell = new Cell(new Phrase("", timesp2b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      cell.setRowspan(2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("", timesp2b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      cell.setRowspan(2);
      ltable.addCell(cell);

      document.add(ltable);

      // tablica s potpisima i napomenom
      
      ltable = getTableMP(); 
      
      // The signature table uses the eight equal columns of getTableMP, so the two four-column
      // signature cells split the width in half.
      cell = new Cell(new Phrase("PO\u0160ILJALAC ISPISA\n\n_________________________ m.p.", times));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(4);
      ltable.addCell(cell);
     
      cell = new Cell(new Phrase("POTVR\u0110UJEMO USKLA\u0110ENOST OTVORENIH STAVKI\n\n_________________________ m.p.", times));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(4);
      ltable.addCell(cell);
     
      cell = new Cell(new Phrase("\nNAPOMENA:", timesp2b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      ltable.addCell(cell);
    
      cell = new Cell(new Phrase("Osporavamo iskazano stanje u cijelosti - djelomi\u010dno za iznos od kuna _________________________________", timesp1));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      ltable.addCell(cell);
     
      cell = new Cell(new Phrase("iz ovih razloga  _______________________________________________________________________________________", times));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      ltable.addCell(cell);
      
      // Blank cells leave a spacing row before the closing request.
      cell = new Cell(new Phrase("", times));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(7);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("", times));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("", times));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("Molimo Vas da potvr\u0111eni izvod otvorenih stavaka vratite u roku od 15 dana po primitku.", timesb));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      ltable.addCell(cell);

      document.add(ltable);
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }  

  /**
   * Appends one eight-cell row to the given table in the column order of the PageHead header:
   * link, posting date, due date, si, temelj, description, debit, credit. Nothing is added to the
   * document here; the caller does that after its page check.
   */
  private void UkupnoVeza(Table tab, long veza, Date datumk, Date datumd, int si, long temelj, String opis, double dug, double pot) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);
      
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

      Table ltable = tab;

      // Row leading is two points above the font size, so 10 for the default size of 8.
      float tlead = 2.0f + wi_fontsize;
      Cell cell = null;

      cell = new Cell(new Phrase(new Long(veza).toString(), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(tlead);
      ltable.addCell(cell);

      
      // Dates are formatted with the configured pattern, the same one used to parse the arguments.
      cell = new Cell(new Phrase(Fun.FormatDate(datumk, dateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(tlead);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(tlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(new Integer(si).toString(), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(tlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(new Long(temelj).toString(), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(tlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(opis.trim(), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setLeading(tlead);
      ltable.addCell(cell);


      // Amounts within half a cent of zero print as blank, so a row shows only its debit or its
      // credit side; 0.004 prints nothing and 0.01 prints 0.01.
      cell = new Cell(new Phrase(Math.abs(dug) > 0.005 ? fiznos.format(dug) : "", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(tlead);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(Math.abs(pot) > 0.005 ? fiznos.format(pot) : "", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(tlead);
      ltable.addCell(cell);
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Eight-column layout shared by the header, item and total tables. The relative widths add up to
   * 100 and the table spans the full width. The negative offset pulls each table toward the
   * previous one, and no borders are drawn unless a cell sets its own.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(1.5f);
    float headerwidths[] = {8, 11, 11, 4, 8, 22, 18, 18};

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    // Missing cells in a row are filled with empty ones, so a short row still completes the grid.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  
  /**
   * Same settings with eight equal columns, used for the signature and note block.
   */
  private Table getTableMP() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(1.5f);
    float headerwidths[] = {10, 10, 10, 10, 10, 10, 10, 10};

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  } 
  
  /**
   * Two columns in a 3 to 92 ratio: the narrow empty cell indents the second cell, which holds the
   * configured address text.
   */
  private Table getTableV() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(1.5f);
    float headerwidths[] = {3, 92};

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  } 
 
  /**
   * Prints the page header for a pair: partner address, logo, optional address text, title, the
   * pre-header text with today's date, and the two-row column header. It runs at the first row of
   * each pair and after every forced page break. It reads con, w_txtpart and the ttext fields, so
   * Report0 must have loaded them first.
   */
  private void PageHead(long konto, long sifpart) {
    try {
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times = new Font(wtimesb, wi_fontsize, Font.BOLD);
      Font timesp2 = new Font(wtimesb, wi_fontsize + 2, Font.BOLD);
      Font timesp4 = new Font(wtimesb, wi_fontsize + 4, Font.BOLD); 

      // Header leading is two points above the base font size.
      float hdlead = (float) wi_fontsize + 2.0f;   
      
      // Account name for the title; it is empty when tkonto has no matching row.
      String nazkon = GetNazkon(konto);
      
      Table tablenaslov = null;
      Cell cell = null; 

      tablenaslov = getTable(); 
      // wd_pomaky sets the space above the partner address table; the optional address table
      // further down takes the negated value minus 15.
      tablenaslov.setOffset((float) wd_pomaky);
      
      // A per-company check flag from Fun.GetChk decides the layout. A value of 1 places the
      // address in the two right-hand columns after a blank six-column area; any other value spans
      // all eight columns.
      if (Fun.GetChk(con, w_poduzece, "Sk06p22", 1)==1) {
        // prazan prostor lijevo od partnera
        cell = new Cell(new Phrase("", timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(6);
        cell.setRowspan(4);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
        // adresa partnera
        cell = new Cell(new Phrase(w_txtpart, timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setRowspan(4);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
      }
      else {
        // adresa partnera preko cijele sirine
        cell = new Cell(new Phrase(w_txtpart, timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(8);
        cell.setRowspan(4);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
      }
       
      document.add(tablenaslov);
      
      // The logo is drawn on the direct content layer at absolute page coordinates, independent of
      // the table flow.
      PdfContentByte cb = writer.getDirectContent();
      
      // Defaults used when parsing fails. The values are parsed in order, so any parsed before the
      // first failure are kept.
      float a = 100.0f;
      float b = 50.0f;
      float x = 400.0f;
      float y = 790.0f;
      
      try {
        a =  Float.parseFloat(logoX);   
        b =  Float.parseFloat(logoY);
        x =  Float.parseFloat(logoposX);   
        y =  Float.parseFloat(logoposY); 
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      
      Image jpeg = Image.getInstance(logoFile);
      // Scales the image to fit the a-by-b box while keeping its proportions; the matrix draws it
      // at that scaled size with its lower left corner at x, y.
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); 

      // Printed only when text 1 is non-blank; the empty table that follows, with offset 65, adds
      // space below it.
      if (w_adresa.trim().compareTo("")!=0) { // adresa je zadana
        tablenaslov = getTableV();
        tablenaslov.setOffset(- (float) wd_pomaky-15.0f);
        cell = new Cell(new Phrase("", timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
        cell = new Cell(new Phrase(w_adresa, timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
        document.add(tablenaslov);
        tablenaslov = getTableV();
        tablenaslov.setOffset(65.0f);
        cell = new Cell(new Phrase("", timesp2));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading(hdlead);
        tablenaslov.addCell(cell);
        document.add(tablenaslov);
      } 
      
      tablenaslov = getTable();  
      // Four-line centred title, dated with the as-of date wd_datumod.
      Cell cellnaslov = new Cell(
          new Phrase(
              (
                  Fun.Convert("I  Z  V  O  D")
                  + "\n"
                  + Fun.Convert("OTVORENIH STAVAKA DOBAVLJA\u010cA NA DAN: ")
                  + Fun.FormatDate(wd_datumod, dateFormat)
                  + "\n"
                  + Fun.Convert("[IFRA PARTNERA: ")
                  + sifpart
                  + "\n"
                  + Fun.Convert("KONTO: " + konto + " " + nazkon)
              ),
            timesp4   
          )
      );
      

      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
      cellnaslov.setColspan(8);
      cellnaslov.setRowspan(4);
      cellnaslov.setLeading(hdlead +2.0f);
      tablenaslov.addCell(cellnaslov); 

      document.add(tablenaslov);  
      
      tablenaslov = getTable();
      
      cell = new Cell(new Phrase("", times));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      cell.setLeading(hdlead);
      tablenaslov.addCell(cell); 

      String skonto = new Long(konto).toString();      
      
      // Every [KONTO] placeholder in text 2 is replaced with the account number, so Account
      // [KONTO] with account 2200 prints Account 2200.
      cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto), times));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(7);
      cell.setRowspan(2);
      cell.setLeading(hdlead);
      tablenaslov.addCell(cell);
      
      // Today's date, right-aligned next to the pre-header text.
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(hdlead);
      cell.setRowspan(2);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);  
      
      Table zagtable1 = getTable();
      zagtable1.setOffset(-2.0f);
      
      Cell cellz = null;
      cellz = new Cell(new Phrase("Broj", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      // Border 1 draws a top line on the first header row and border 2 a bottom line on the
      // second, framing the two-row column header.
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);    
      
      cellz = new Cell(new Phrase("Datum", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Datum", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);             

      cellz = new Cell(new Phrase("Broj", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      cellz.setColspan(2);
      zagtable1.addCell(cellz);
      
      // Years up to 2022 label the amounts as kuna and later years as euro.
      if (Integer.parseInt(w_godina)<=2022) {
        cellz = new Cell(new Phrase("K U N S K I", times));
      }
      else {
        cellz = new Cell(new Phrase("  E U R I  ", times));
        
      }
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(1);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);  
      
      zagtable1 = getTable();
      // The second header row sits closer to the first, with an offset of -8.
      zagtable1.setOffset(-8.0f);  // drugi red zaglavlja 
    
      cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);    
      
      cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
            
      cellz = new Cell(new Phrase("Si", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Temelj.", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Opis", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje", times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);

      document.add(zagtable1); 
    }
    catch (Exception e) {
      // Any failure, including a missing logo file or a failed lookup, is printed and the rest of
      // the header is skipped; printing of the pair continues.
      e.printStackTrace();
    }
  }  
 
  /*
   * GetTText() iz tablice ttext uzima tekst za zadani program i redni broj
   */
  public String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {

    // Returns the tekst of the first matching ttext row, or an empty string when none matches. The
    // program name is uppercased and trimmed on both sides, so sd06p07 and SD06P07 with
    // surrounding spaces find the same row.
    String tekst = "";

    try {

      String sql =
        "select " +
        "        tekst " +
        " from ttext " +
        " where " +
        "        poduzece = ? " +
        "   and godina   = ? " +
        "   and oj       = ? " +
        "   and trim(' ' from upper(program)) = ? " +
        "   and redni    = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(godina.trim()));
      stmt_read.setLong(3, Long.parseLong(oj.trim()));
      stmt_read.setString(4, prog.toUpperCase().trim());
      stmt_read.setInt(5, redni);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        tekst = Fun.myGetString(rs, "tekst");
      }

      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any error, including a non-numeric company, year or unit, becomes BMException with the
      // same message.
      throw new BMException(sqle.getMessage());
    }

    return tekst;
  }

  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    
    // Returns the trimmed name of the organisational unit at level 10 for the given company and
    // unit code, or an empty string when none matches.
    String naziv = "";

    try {

      String sql =
        "select nazorgj " +
        "  from torgjed " +
        " where " +
        "        poduzece = ? " +
        "   and nivoorg  = 10" +
        "   and siforgj  = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(oj.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      }
      else {
        naziv = "";
      }

      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    return naziv;
  }

  public String GetNazkon(long konto) throws BMException {
    
    // Returns the trimmed account name from tkonto, restricted to kupdob K, or an empty string
    // when none matches. The account number is concatenated into the SQL as a long, while the
    // company is bound.
    String naziv = "";

    try {

      String sql =
        "select nazivk " +
        "  from tkonto " +
        " where poduzece = ? " +
        "   and konto    = " + konto + 
        "   and kupdob   = 'K'";  

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazivk").trim();
      }
      else {
        naziv = "";
      }

      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    return naziv;
  }

  /**
   * Entry point; the constructor does all the work, from the argument checks to passing the
   * finished file to Fun.run. BMException is printed and rethrown with its localized message, and
   * any other exception is ignored.
   */
  public static void main(String[] args) throws BMException {

    try {
      Sd06p21_1 m = new Sd06p21_1(args);
      try {
        // Any RuntimeException from this wait call is caught and ignored.
        m.wait(100);
      }
      catch (RuntimeException e) {
      }
    }
    catch (BMException e) {
      e.printStackTrace();
      throw new BMException(e.getLocalizedMessage());
    }
    catch (Exception e) {
    }
  }

}
