/*
 * Renders one PDF of service invoices for a range of invoice numbers read over JDBC, with a
 * payment slip and a PDF417 payment barcode per invoice, plus a reminder page when a partner's
 * open debt is large enough. The constructor reads settings and fourteen arguments, opens the
 * document and calls Report0, which walks the rows ordered by invoice and line number. When the
 * invoice number changes, Rep and Virman close the previous invoice and Glava starts the next;
 * Stavke prints every row. The methods share instance fields: old_* fields hold the invoice being
 * closed, and running totals are reset in Glava and at the end of Rep.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * All state sits in instance fields, and one instance does the whole run inside its constructor.
 * Every method except the constructor, main and Convert is private and reached from Report0.
 */
public class Fu06p087 {

  /**
   * Created in the constructor as A4 with margins 26 left and right and 25 top and bottom. Every
   * printing method adds to it, so it must be open before Report0 runs.
   */
  Document document = null;
  /**
   * Supplies the direct-content layers that the slip, signatures and absolutely placed tables draw
   * on; it is set once in the constructor.
   */
  PdfWriter writer ;

  /**
   * Filled from IniXml.opcije in the constructor; a missing key yields the text "N/A".
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  String dateFormat = "";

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

  String FUfakturirao = "";
  static String fontpathbs = "";

  /**
   * Parsed from the logoOfset setting. A missing key leaves "N/A", and Float.parseFloat then
   * throws out of the constructor before the document exists.
   */
  float F_logoOfset = 0f;

  /**
   * Opened in Report0 and closed by the constructor after the document is closed; citaj_duguje
   * uses it again for every invoice.
   */
  Connection con;

  /**
   * Prefix for the temporary PDF name and for the fallback name.
   */
  String naziv_liste   = "Racun_";
  /**
   * Copied from args[0] to args[6]; Report0 binds w_poduzece, w_trgovina and w_godina into the
   * query.
   */
  String w_poduzece    = "0";
  String w_nivo        = "0";
  String w_skladiste   = "0";
  String w_trgovina    = "0";
  String w_godina      = "0";
  String w_status      = "0";
  String w_operater    = "0";
  String w_sqlwhere    = "";
  /**
   * The row-level fields from here down are overwritten by Report0 for each result row, so they
   * describe only the row last read.
   */
  int    wsifart       = 0;
  String wnazart       = "";
  String wjm           = "";
  double wporez        = 0.0;
  int    wredbr        = 0;
  int    wbrodok       = 0;
  String wbrodokfis    = "";
  /**
   * Inclusive bounds for BRODOK through SQL BETWEEN: 100 and 105 select invoices 100 to 105.
   */
  int    w_od_racuna   = 0;
  int    w_do_racuna   = 0; 
  int    wsifpart      = 0;
  int    wsifmje       = 0;
  /**
   * Non-zero adds a broobr filter to the query; zero leaves it out.
   */
  int    w_broobr      = 0;
  String wdvo          = "";
  String wnazpart1     = "";
  String wnazpart2     = "";
  String wulpart       = "";
  String wnazmje       = "";
  String wpdvbroj      = "";
  String woib          = "";
  String wdatum        = "";
  String wdatum_usl    = "";
  String wdatobausl_od = "";
  String wdatobausl_do = "";
  Date   wdatumh       = null;
  String wkomentar     = "";
  String wobjekt       = "";
  String wtippart      = "";
  String wdat          = "";
  String wprilog       = "";
  double wkolicina     = 0.0;
  double wcijena       = 0.0;
  double wporez2       = 0.0;
  double wmjeseci      = 0.0;
  /**
   * Gross of one line, set by Stavke and added to wukupno.
   */
  double wiznos        = 0.0;
  /**
   * Running gross of the current invoice: Glava zeroes it, Stavke adds each line, Rep copies it
   * into w_za_naplatu and zeroes it again.
   */
  double wukupno       = 0.0;
  /**
   * Net bases of the current invoice. Report0 adds lines with porez2 0 to wosnpor0 and lines at
   * any other rate to wosnpor22.
   */
  double wosnpor0      = 0.0;
  double wosnpor22     = 0.0;
  double wporez0       = 0.0;
  double wporez22      = 0.0;
  /**
   * Open debt of the partner being closed, negative for an overpayment. Rep sets it from
   * citaj_duguje; Virman, the reminder and both barcode methods read it.
   */
  double wduguje       = 0.0;

  /**
   * Snapshot of the invoice being printed, taken on its first row. Rep, Virman and the barcodes
   * read it because, when an invoice is closed, the current-row fields already hold the next
   * invoice's first row.
   */
  String old_objekt    = "";
  String old_tippart   = "";
  int    old_brodok    = 0;
  int    old_sifpart   = 0;
  String old_prilog    = "";
  Date   old_datumh       = null;
  String old_datobausl_od = "";
  String old_datobausl_do = "";

  /**
   * Gross of the invoice last closed, set by Rep. Virman raises a negative value to zero before it
   * draws the slip.
   */
  double w_za_naplatu  = 0.0;
  /**
   * Debt date from args[10]. It is the key for TDUGUJE and is rebuilt in Rep by character
   * positions into wdat.
   */
  String w_datdug      = "";
  /**
   * Reminder limits from args[11] and args[12]; the test that uses them is at the end of Virman.
   */
  double w_opiznos     = 0.0;
  int    w_oprata      = 0;
  /**
   * Chooses where pisi_crtice draws its marks: "R" picks one position and any other value picks
   * the other.
   */
  String crtice        = "";

  String stdateFormat = "dd.MM.yyyy";
  /**
   * The patterns use the default locale's symbols. fiznos shows 1234.5 as 1,234.50 where the
   * locale uses comma and dot. fcijena keeps six decimals and fporosn four. fporez shows no
   * decimals, so 2.5 prints as 2 under DecimalFormat's default HALF_EVEN rounding.
   */
  DecimalFormat fm2       = new DecimalFormat("###0.00"); 
  DecimalFormat fiznos    = new DecimalFormat("#,###,##0.00"); 
  DecimalFormat fiznoskn  = new DecimalFormat("#,###,##0.00 kn"); 
  DecimalFormat fcijena   = new DecimalFormat("#,###,##0.000000"); 
  DecimalFormat fkolicina = new DecimalFormat("#,###,##0.00"); 
  DecimalFormat fporez    = new DecimalFormat("#0"); 
  DecimalFormat fporosn   = new DecimalFormat("#,###,##0.0000");

  /**
   * Cleared by Glava and set by Stavke when a line has redbr 5. Rep uses it only to choose the
   * spacing above the legend.
   */
  boolean ima_kamate = false;

  /**
   * Starts true and nothing here changes it; when false, Virman and VirmanOpomena skip the PDF417
   * barcode.
   */
  boolean flag3D = true;

  /**
   * Numeric form of args[4]. Years from 2023 on print amounts with "eura"; earlier years print
   * "kuna" or use the kn pattern.
   */
  int i_godina;

  /**
   * Performs the whole run: it loads settings, parses arguments, creates the output file, renders
   * every invoice through Report0, closes everything and passes the path to Fun.run. Argument
   * parsing is outside any try, so a missing argument or a non-numeric value throws out of the
   * constructor to main.
   */
  public Fu06p087(String[] args) {

    try {
      // A settings failure is only printed; the reads below still run and then get "N/A" or the
      // given defaults.
      IniXml.IniXml();
    } 
    catch(Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
    dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");

    // args[0] to args[13] fill the fields below in this order. Indexes 7, 8, 9 and 12 must parse
    // as integers and index 11 as a double; fewer than fourteen arguments throws.
    w_poduzece      = args[0];
    w_nivo          = args[1];
    w_skladiste     = args[2];
    w_trgovina      = args[3];
    w_godina        = args[4];
    w_status        = args[5];
    w_operater      = args[6];
    w_od_racuna     = Integer.parseInt(args[7]);
    w_do_racuna     = Integer.parseInt(args[8]);
    w_broobr        = Integer.parseInt(args[9]);    
    w_datdug        = args[10];
    w_opiznos       = Double.parseDouble(args[11]);
    w_oprata        = Integer.parseInt(args[12]);
    crtice          = args[13];

    i_godina = Integer.parseInt(w_godina);

    // Fallback used when createTempFile fails: pdfDirectory joined directly to "Racun_.pdf" with
    // no separator in between, so the setting has to end with its own separator.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile puts a unique part between prefix and suffix, so successive runs write
      // separate files in pdfDirectory.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX    = IniXml.opcije.get("logoX", "N/A");
    logoY    = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");    
    logoOfset= IniXml.opcije.get("logoOfset", "N/A");

    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    fontpathbs = fontpathb;

    FUfakturirao= IniXml.opcije.get("FUfakturirao", "N/A");

    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // step 1

      document = new Document(PageSize.A4,26,26,25,25);

      // step 2

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // The helper is registered before document.open, so its onOpenDocument runs when the
      // document opens.
      MyPageEventsA4racuni events = new MyPageEventsA4racuni();
      writer.setPageEvent(events);

      // step 3
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Fu08p011.java ver. 1.00");
      document.addSubject("Fakturiranje Usluga Fu");

      // step 4	

      //Generate content
      document.open();
      // Report0 must run between open and close. If it throws, the close calls below are skipped;
      // for errors other than BMException, Report0's own handler has already closed the connection
      // and the document.
      Report0();
      document.close();

      try {
        // The connection closes only after the document, because printing queries it up to the
        // last invoice.
        con.close();
      } 
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } 

      String[] ppp = {sNameOfPdf};

      // Fun.run receives the single path of the finished file.
      Fun.run(ppp);

    } 
    catch (BMException ep) {

      Fun.ErrDialog(null, ep.getMessage());
    }   
    catch (Exception e) { 

      e.printStackTrace();
    }
  }

  /**
   * Runs the invoice query and drives the control break. Each row loads the current-row fields. On
   * a new BRODOK it closes the previous invoice with Rep, Virman and a page break, then opens the
   * next with Glava; Stavke then prints the row. The last invoice is closed after the loop. An
   * empty result raises BMException; other errors close the connection and document and are
   * rethrown as BMException.
   */
  private void Report0() throws BMException {

    try {

      try {

        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded by reflection. If loading or connecting
        // fails, the error is only printed; con stays null and the first prepareStatement below
        // throws, which the outer handler turns into a BMException.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } 
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } 

      String where_broobr = "";

      // The filter adds a sixth placeholder. The setInt further down is guarded by the same test,
      // so the two blocks must change together.
      if (w_broobr != 0) {

        where_broobr=" AND t1.broobr = ?";
      }

      // Joins each invoice line with its partner, place and object rows. ORDER BY BRODOK, REDBR
      // keeps an invoice's lines together and in order, which the control break relies on. The
      // placeholders are PODUZECE, OJ (bound from w_trgovina), GODINA and the two BRODOK bounds.
      String sqlstr = " SELECT t2.sifpart ,"+
                      "         t2.nazpart1,"+
                      "         t2.nazpart2,"+
                      "         t2.ulpart  ,"+
                      "         t2.pdvbroj ,"+
                      "         t2.oib     ,"+                      
                      "         t2.sifmje  ,"+
                      "         t2.url     ,"+
                      "         t3.nazmje  ,"+
                      "         t1.redbr   ,"+
                      "         t1.datum   ,"+
                      "         t1.datusl  ,"+
                      "         t1.brodok  ,"+
                      "         t1.komentar,"+
                      "         t1.dvo     ,"+
                      "         t1.redbr   ,"+
                      "         t1.mjeseci ,"+
                      "         t1.porez2  ,"+
                      "         t1.nazart  ,"+
                      "         t1.jm      ,"+
                      "         t1.kolicina,"+
                      "         t1.cijena  ,"+
                      "         t1.tippart ,"+
                      "         t1.prilog  ,"+
                      "         t4.naziv   ,"+
                      "         t4.ulica   ,"+
                      "         t4.mjesto  ,"+
                      "         t1.time_stamp,"+
                      "         t1.fisbrodok ,"+
                      "         t1.poslprostor,"+
                      "        t1.datobausl_od,"+
                      "        t1.datobausl_do,"+
                      "        t1.naplatniuredjaj"+  
                      "    FROM TRACUN   t1,"+
                      "         TPARTNER t2,"+
                      "         TMJESTO  t3,"+                      
                      "         TOBJEKT  t4"+
                      "    WHERE T1.PODUZECE = ?"+
                      "    AND T1.OJ       = ?"+
                      "    AND T1.GODINA   = ?"+
                      "    AND T1.BRODOK   BETWEEN ? and ?"+
                      where_broobr+
                      "    AND T1.PODUZECE = T2.PODUZECE "+
                      "    AND T1.SIFPART  = T2.SIFPART  "+                     
                      "    AND T2.SIFMJE   = T3.SIFMJE   "+                      
                      "    AND T1.PODUZECE = T4.PODUZECE "+
                      "    AND T1.OJ       = T4.OJ       "+
                      "    AND T1.SIFPART  = T4.SIFPART  "+ 
                      "    AND T1.BROJOBJ  = T4.BROJOBJ  "+  
                      "  ORDER BY T1.BRODOK, T1.REDBR ";

      // Scroll-insensitive so the code can rewind after the empty check and step back one row at
      // each invoice change.
      PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      
      // Clears the consumed flag on every debt row of the debt date before printing starts, so
      // citaj_duguje can read each partner's debt again in this run.
      String sqlstrx = "UPDATE TDUGUJE SET POTROSENO = 0 "+
                       " WHERE DUG_NA_DAN = ?";
      PreparedStatement stmtx = con.prepareStatement(sqlstrx);
      stmtx.setString(1, w_datdug);
      stmtx.executeUpdate();                      
      stmtx.close();
      
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, w_godina);
      stmt.setInt(4, w_od_racuna);
      stmt.setInt(5, w_do_racuna);
      
      if (w_broobr != 0) {
        stmt.setInt(6, w_broobr);
      }
      
      ResultSet rs = stmt.executeQuery();

      // The first next() only tests for an empty result. beforeFirst rewinds the cursor so the
      // loop still sees the first row.
      if (!rs.next()) {

        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      } 
      else {
        rs.beforeFirst();
      }
      
      // old_brodok 0 means no invoice has started yet, so the first row opens an invoice without
      // closing one. A row whose BRODOK is itself 0 would never pass the change test.
      old_brodok  = 0;
      old_objekt  = "";
      old_tippart = "";
      old_sifpart   = 0;
      old_prilog  = "";
      
      while (rs.next()) {
        
        wsifpart   = Fun.myGetInt(rs,"sifpart");
        wnazpart1  = Fun.myGetString(rs,"nazpart1");
        wnazpart2  = Fun.myGetString(rs,"nazpart2");
        wulpart    = Fun.myGetString(rs,"ulpart");
        wsifmje    = Fun.myGetInt(rs,"sifmje");
        
        // With sifmje 9999 the place text comes from the partner's url column instead of nazmje.
        // Glava, Virman and the barcode methods test 9999 again to leave out the numeric code.
        if (wsifmje == 9999) {
          
          wnazmje = Fun.myGetString(rs,"url");
        } 
        else {
          wnazmje = Fun.myGetString(rs,"nazmje");
        }
        
        wpdvbroj   = Fun.myGetString(rs,"pdvbroj");
        woib       = Fun.myGetString(rs,"oib");
        wredbr     = Fun.myGetInt(rs,"redbr");
        // Issue text is the time_stamp date from Fun.FormatDate, a comma and space, then the time
        // from rs.getTime.
        wdatum     = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp"))+", "+rs.getTime("time_stamp"); 
        wdatum_usl  = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
        wdatobausl_od  = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"));
        wdatobausl_do  = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"));
        wdatumh    = Fun.myGetDate(rs, "datum");
        wbrodok    = Fun.myGetInt(rs,"brodok");
        // Printed invoice number joins three columns with slashes: fisbrodok 123, poslprostor 1
        // and naplatniuredjaj 2 give "123/1/2".
        wbrodokfis = Fun.myGetInt(rs,"fisbrodok")+"/"+Fun.myGetInt(rs,"poslprostor")+"/"+Fun.myGetInt(rs,"naplatniuredjaj");  
        // Due date is the invoice date plus dvo days through Fun.myAddDays, formatted by
        // Fun.FormatDate.
        wdvo       = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs,"dvo")));
        wkomentar  = Fun.myGetString(rs,"komentar").trim();
        wjm        = Fun.myGetString(rs,"jm");
        wnazart    = Fun.myGetString(rs,"nazart");
        wkolicina  = Fun.myGetDouble(rs,"kolicina");
        wcijena    = Fun.myGetDouble(rs,"cijena");
        wporez2    = Fun.myGetDouble(rs,"porez2");
        wmjeseci   = Fun.myGetDouble(rs,"mjeseci");
        wtippart   = Fun.myGetString(rs,"tippart");
        wobjekt    = Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
        wprilog    = Fun.myGetString(rs,"prilog");

        
        
        // A new BRODOK means every row of the previous invoice has been printed.
        if (wbrodok != old_brodok) {
        
          if (old_brodok != 0) {
          
            // Rep runs before Virman because it sets wduguje, w_za_naplatu and wdat, which the
            // slip and the reminder read.
            Rep();
            
            // The cursor moves one row back and the partner and address fields are reloaded from
            // there, so Virman prints them instead of the values already read for the next
            // invoice. This needs the TYPE_SCROLL_INSENSITIVE cursor opened for the query.
            boolean vracen = !rs.isFirst();
            if (vracen) {
              rs.previous();
              
              wsifpart   = Fun.myGetInt(rs,"sifpart");
              wnazpart1  = Fun.myGetString(rs,"nazpart1");
              wnazpart2  = Fun.myGetString(rs,"nazpart2");
              wulpart    = Fun.myGetString(rs,"ulpart");
              wsifmje    = Fun.myGetInt(rs,"sifmje");
              wkolicina  = Fun.myGetDouble(rs,"kolicina");
              
              if (wsifmje == 9999) {
                wnazmje = Fun.myGetString(rs,"url");
              } 
              else {
              
                wnazmje = Fun.myGetString(rs,"nazmje");
              }
              
              wobjekt    = Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
            }
            
            Virman();
            
            // One step forward puts the cursor back on the row the loop read, and its partner
            // fields are reloaded. The loop's next() then continues from the correct place.
            if (vracen) {
              rs.next();
              
              wsifpart   = Fun.myGetInt(rs,"sifpart");
              wnazpart1  = Fun.myGetString(rs,"nazpart1");
              wnazpart2  = Fun.myGetString(rs,"nazpart2");
              wulpart    = Fun.myGetString(rs,"ulpart");
              wsifmje    = Fun.myGetInt(rs,"sifmje");
              wkolicina  = Fun.myGetDouble(rs,"kolicina");
              
              if (wsifmje == 9999) {
              
                wnazmje = Fun.myGetString(rs,"url");
              } 
              else {
                wnazmje = Fun.myGetString(rs,"nazmje");
              }
              
              wobjekt    = Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
            }
            
            // Each later invoice starts on a new page; the close after the loop has no page break,
            // so the document does not end with an empty page.
            document.newPage();
          }
                  
          // Glava prints the header from the current row and zeroes the totals before Stavke adds
          // this row.
          Glava();        
        
          // The snapshot is taken only on an invoice's first row and stays fixed until the next
          // break.
          old_brodok  = wbrodok;
          old_tippart = wtippart;
          old_objekt  = wobjekt;         
          old_sifpart = wsifpart;
          old_prilog  = wprilog;
          old_datumh       = wdatumh;
          old_datobausl_od = wdatobausl_od;
          old_datobausl_do = wdatobausl_do;
        }
        
        // Stavke prints the row and adds its gross to wukupno; the net base is added just below.
        Stavke();        

        // Example: kolicina 2, cijena 10.5 and mjeseci 3 add 63.0 to wosnpor0 when porez2 is 0,
        // and to wosnpor22 at any other rate.
        if (wporez2 == 0) {
          wosnpor0  = wosnpor0  + (wkolicina*wcijena*wmjeseci);
        }
        else
        {
          wosnpor22 = wosnpor22 + (wkolicina*wcijena*wmjeseci);  
        }
      }
      
      // After the loop the current-row fields still hold the last row, which belongs to the last
      // invoice, so no cursor step is needed before closing it.
      Rep();
      Virman();
      
      rs.close();
      stmt.close();
      
    }
    catch (BMException ep) { 

      // A BMException is passed up to the constructor for a dialog. Any other failure is
      // printed and passed up the same way.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {

      e.printStackTrace();
      // Errors while closing are ignored, so the exception rethrown is the original failure.
      try { con.close(); document.close(); } catch (Exception e1) { }
      throw new BMException(e.toString());
    }
  }
  
  /**
   * Nine columns for the item lines. Glava's heading row and each Stavke row add exactly nine
   * cells, so the widths and the cell counts must change together.
   */
  private PdfPTable getTable0() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(9);
    // proportional column widths

    float[] headerwidths = {4, 29, 8, 10, 7, 13, 7, 8, 10}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Six columns with a narrow first one used as an indent. Glava and pisi_opomenu put an empty
   * cell there and the text in a cell spanning the other five.
   */
  private PdfPTable getTableL() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(6);
    // proportional column widths

    float[] headerwidths = {4, 50, 12, 12, 12, 12}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Six columns for Rep's legend rows: a label, three values and a note spanning the last two.
   */
  private PdfPTable getTableLegC() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(6);
    // proportional column widths

    float[] headerwidths = {15, 8, 8, 8, 50, 10}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Same column count as getTableLegC with the last two columns equal; Rep uses it for the
   * tourist-bed row.
   */
  private PdfPTable getTableLegCx() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(6);
    // proportional column widths

    float[] headerwidths = {15, 8, 8, 8, 30, 30}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  private PdfPTable getTableX() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(3);
    // proportional column widths

    float[] headerwidths = {51, 10, 35}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  private PdfPTable getTable5() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(5);
    // proportional column widths

    float[] headerwidths = {25, 8, 35, 7, 25}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);

    return datatable;
  }
  
  /**
   * One column with no width percentage. Callers set an absolute width with setTotalWidth and draw
   * it with writeSelectedRows at fixed page coordinates (x left, y top), so the slip and
   * signatures land in the same place however long the flowing content is.
   */
  private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(1);
    // proportional column widths

    float[] headerwidths = {100}; 
    datatable.setWidths(headerwidths);

    return datatable;
  }
  
  /**
   * Same one-column layout, used by pisi_crtice for its marks.
   */
  private PdfPTable getTableCrtice() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(1);
    // proportional column widths

    float[] headerwidths = {100}; 
    datatable.setWidths(headerwidths);

    return datatable;
  }

  private PdfPTable getTablePoziv() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(4);
    datatable.setSpacingBefore(0);
    // proportional column widths

    float[] headerwidths = {13.5f, 11, 46, 29}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);

    return datatable;
  }

  /**
   * Four columns; Rep fills a single row with the 0% base, the taxed base, the total label and the
   * total amount.
   */
  private PdfPTable getTable11() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(4);
    // proportional column widths

    float[] headerwidths = {33, 33, 23, 10}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);

    return datatable;
  }

  private PdfPTable getTable2() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(3);
    float[] headerwidths2 = {33, 33, 33};
    datatable.setWidths(headerwidths2);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Prints the top of an invoice: logo, letterhead, partner block, the R-1 label, place and date,
   * due date, invoice number, description and the item headings. It also zeroes wukupno and both
   * bases and clears ima_kamate, so it must run before the invoice's first Stavke. A failure is
   * printed and the rest of the header is skipped.
   */
  private void Glava() {
    
    try {
      
      // The font is loaded from the fontpathb setting with code page Cp1250 and embedded, so the
      // local letters in the fixed texts render. Every printing method loads it again on each
      // call.
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10  = new Font(wtimesb, 10, Font.NORMAL);
      Font times12  = new Font(wtimesb, 12, Font.NORMAL);      
      Font times12p = new Font(wtimesb, 10, Font.NORMAL);
      Font times16  = new Font(wtimesb, 16, Font.NORMAL);
      Font times18  = new Font(wtimesb, 24, Font.NORMAL);
      Font timesl   = new Font(wtimesb, 8.15f, Font.NORMAL); 
     
      float a=165;
      float b=55;
      float x=416.5f;
      float y=770;

      // The logo is fitted inside 165 by 55 points at absolute position (416.5, 770), so it does
      // not push the flowing tables down.
      Image jpeg  = Image.getInstance("resources/logoU1.jpg");
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      document.add(jpeg);

      wukupno   = 0;
      wosnpor22 = 0;
      wosnpor0  = 0;
      
    //********************************************************************************************************
    // * zaglavlje
    // *********************************************************************************************  
      PdfPTable table = null;
      
      // Letterhead pairs: each row is an empty wide left cell followed by a text cell in the
      // narrow right column.
      table = getTablelogo();
      
      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      // A4 is 842 points high and the top margin is 25, so the flow starts near y 817. 50 points
      // of padding lowers the first text line to about where the logo begins, at y 770.
      cell.setPaddingTop(50f);
      table.addCell(cell);
      
      float offsl = -2.0f;
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("00000 UZORKOVO, Glavna 1", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("tel.: 000 / 000-000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("fax.: 000 / 000-001", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
            
      
      document.add(table);
      
      // Cleared for each invoice; Stavke sets it again if this invoice has a line with redbr 5.
      ima_kamate = false;
      
      table = getTableL();
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wsifpart+"", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(0);
      cell.setPaddingTop(5f);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(0);
      table.addCell(cell);
      
      if (wnazpart2.trim().compareTo("") != 0) {
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);      
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);
        cell.setColspan(5);
        table.addCell(cell);      
      }
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);      
      cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(5);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);       
      
      // With sifmje 9999 the place prints as stored. Otherwise it is upper-cased and followed by
      // the code, so "town" and 1234 give "TOWN 1234".
      if (wsifmje == 9999) {
        
        cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));          
      } 
      else {    
                
        cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase()+" "+wsifmje).trim(), times12));
      }
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(5);
      table.addCell(cell);
      
      // With no second name line, an empty full-width row keeps the partner block at five rows, so
      // everything below it sits at the same height either way.
      if (wnazpart2.trim().compareTo("") == 0) {
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);      
        cell.setColspan(6);
        table.addCell(cell);      
      }
      
      document.add(table);
      
      table = getTable();
      
      cell = new PdfPCell(new Phrase("", times16));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(4);
      cell.setBorder(0);
      table.addCell(cell);
      // The -30 top padding lifts the label 30 points above where its row would otherwise begin.
      cell = new PdfPCell(new Phrase("R-1", times16));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setPaddingTop(-30f);
      cell.setBorder(0);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTable();
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(0);      
      table.addCell(cell);
      // wdatum carries both the date and the time of time_stamp; the -8 padding draws the line
      // closer to the row above.
      cell = new PdfPCell(new Phrase("Uzorkovo, "+wdatum, times12));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      cell.setPaddingTop(-8f);
      cell.setBorder(0);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTable();
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Rok plaćanja  : "+wdvo, times12));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      cell.setBorder(0);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTable();
      
      table.setSpacingBefore(0);
      
      // Large centred title with wbrodokfis, the slash-joined invoice number.
      cell = new PdfPCell(new Phrase("R A Č U N    br:  "+wbrodokfis, times18));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(6);
      cell.setBorder(0);      

      table.addCell(cell);
      document.add(table);
      
      table = getTable();
      
      table.setSpacingBefore(10);
      
      cell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar+" za "+wobjekt+"                   ", times12p));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(0);      
      table.addCell(cell);
      document.add(table);
      
      // Heading row of nine cells matching getTable0. Border value 2 is iText's bottom edge, so
      // each heading is underlined; Rep's border value 1 draws the top edge.
      table = getTable0();
      
      cell = new PdfPCell(new Phrase("Rbr", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Naziv robe - usluge", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Br. osoba", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Cijena", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Mjeseci", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Izn. bez poreza", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Por.st.", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Porez", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);      
      cell = new PdfPCell(new Phrase("Iznos", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(2);      
      table.addCell(cell);
      document.add(table);
      
    } 
    catch(Exception e) {

      e.printStackTrace();
    }      
  }
  
  /**
   * Prints a reminder page for the partner just closed: the same letterhead as Glava, the partner
   * block, an "Opomena" title and a text with wdat and wduguje, followed by the marks and a slip
   * for the debt. Virman calls it after the invoice slip; like Glava it zeroes the totals.
   */
  private void pisi_opomenu() {
    
    try {
      
      
      // A new page keeps the reminder apart from the invoice; Report0's following newPage then
      // starts the next invoice after it.
      document.newPage();
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);   
      Font times12  = new Font(wtimesb, 12, Font.NORMAL);      
      Font times18  = new Font(wtimesb, 24, Font.NORMAL);   
      Font timesl   = new Font(wtimesb, 8.15f, Font.NORMAL); 
     
      float a=165;
      float b=55;
      float x=410;
      float y=770;

      Image jpeg  = Image.getInstance("resources/logoU1.jpg");
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      document.add(jpeg);

      wukupno   = 0;
      wosnpor22 = 0;
      wosnpor0  = 0;
      
    //********************************************************************************************************
    // * zaglavlje
    // *********************************************************************************************  
      PdfPTable table = null;
      
      table = getTablelogo();
      
      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      cell.setPaddingTop(50f);
      table.addCell(cell);
      
      float offsl = -2.0f;
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("00000 UZORKOVO, Glavna 1", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("tel.: 000 / 000-000", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("fax.: 000 / 000-001", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(offsl);
      table.addCell(cell);
            
      
      document.add(table);
      
      table = getTableL();
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      // Here the partner code prints with a leading minus sign, so 42 shows as "-42".
      cell = new PdfPCell(new Phrase("-"+wsifpart, times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(0);
      cell.setPaddingTop(5f);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(0);
      table.addCell(cell);
      
      if (wnazpart2.trim().compareTo("") != 0) {
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);      
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);
        cell.setColspan(5);
        table.addCell(cell);      
      }
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);      
      cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(5);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);      
      table.addCell(cell);       
      
      if (wsifmje == 9999) {
        
        cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));          
      } 
      else {    
                
        cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase()+" "+wsifmje).trim(), times12));
      }
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(5);
      table.addCell(cell);
      
      if (wnazpart2.trim().compareTo("") == 0) {
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(0);      
        cell.setColspan(6);
        table.addCell(cell);      
      }
      
      document.add(table);
      
      table = getTable();
      
      table.setSpacingBefore(10);
      
      cell = new PdfPCell(new Phrase("Opomena", times18));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);
      
      table = getTable();      
        
      table.setSpacingBefore(30);  
      
      // The run year picks the currency word: 2023 and later use "eura", earlier years "kuna";
      // fiznos prints the debt with two decimals.
      if (i_godina >= 2023) {
        
        cell = new PdfPCell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do "+wdat+" niste podmirili dugovanje u iznosu od "+fiznos.format(wduguje)+" eura.                "+"\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times12));
      } 
      else {  
        
        cell = new PdfPCell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do "+wdat+" niste podmirili dugovanje u iznosu od "+fiznos.format(wduguje)+" kuna.                "+"\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times12));
      }
      
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(0);      
      table.addCell(cell);
      document.add(table);


      
      // Two marks, then a debt slip drawn over the bottom of the reminder page.
      pisi_crtice(false);
      VirmanOpomena();

    } 
    catch(Exception e) {

      e.printStackTrace();
    }      
  }
  
  /**
   * Draws the payment slip for the invoice just closed at fixed coordinates near the page bottom:
   * amount, payee, account, reference, codes, payer and description, each on both parts of the
   * slip. It then adds the barcode and decides between a reminder page and two marks. Rep must
   * have run first, since it sets w_za_naplatu, wduguje and wdat.
   */
  private void Virman() {
    
    try {
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10  = new Font(wtimesb, 10, Font.NORMAL);
      Font times12  = new Font(wtimesb, 14, Font.NORMAL);
      Font times13  = new Font(wtimesb, 13, Font.NORMAL);
      Font timesl   = new Font(wtimesb, 9, Font.NORMAL);
      Font times2   = new Font(wtimesb, 8.5f, Font.NORMAL);
      Font times3   = new Font(wtimesb, 7.5f, Font.NORMAL);
      
      // Direct content is drawn over the page at absolute coordinates, independent of the flowing
      // tables.
      PdfContentByte cb = writer.getDirectContent(); 
      
      float a=90;
      float b=42;
      float x=25;
      float y=125;

      Image jpeg  = Image.getInstance("resources/logoU1.jpg");
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      document.add(jpeg);
      
      // A negative invoice total counts as zero for the slip and the barcode.
      if (w_za_naplatu < 0) {
        w_za_naplatu=0;
      }
                  
      wukupno = 0;
      
      PdfPTable table = null;
      PdfPTable ptable = null;
      PdfPCell pcell = null;
      
      table = getTableX();
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(10);
      pcell = new PdfPCell(new Phrase("X", timesl));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);
      
      table = getTable5();      
      table.setSpacingBefore(-1);
      
      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);      
      table.addCell(cell);
      
      // The sum of the invoice total and the debt is what is owed; an overpayment makes wduguje
      // negative and lowers it.
      double x_za_naplatu=w_za_naplatu+wduguje;
      
      double pomocni_iznos = 0;
      
      // With w_za_naplatu 50: debt 20 gives 70 and prints 50.00, the total alone; debt 0 prints
      // 50.00; debt -20 gives 30, below 50, so 30.00 prints and the barcode amount is 0; debt -60
      // gives -10 and prints ***. A sum of exactly 0 prints the invoice total itself.
      if (x_za_naplatu == 0) {
        
        pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
        pomocni_iznos=w_za_naplatu;
      }
      else if (x_za_naplatu < 0) {
        
        pcell = new PdfPCell(new Phrase("***", times12));  
        x_za_naplatu=0;
        pomocni_iznos=0;
      }
      else if (x_za_naplatu < 1) {        
        
        pcell = new PdfPCell(new Phrase("***", times12));  
        x_za_naplatu=0;
        pomocni_iznos=0;
      }
      else if (x_za_naplatu < w_za_naplatu) {
        
        pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
        x_za_naplatu=0;
        pomocni_iznos=0;
      }
      else {
        
        pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
        pomocni_iznos=w_za_naplatu;
      }

      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      // The same cell is drawn twice, at x 268 and x 430 with top y 263, so both parts of the slip
      // show the amount. writeSelectedRows needs the total width set just before it.
      ptable.writeSelectedRows(0, -1, 268f, 263f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 263f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell = new PdfPCell(new Phrase("KOMUNALAC UZORKOVO"+"\n"+"Uzorkovo, Glavna 1", times10));      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 27f, 183f, cb);
       
      // Partner types above 200 and below 300, or 700 to 799, select the first account string; all
      // others select the second. A non-numeric old_tippart throws here, and the rest of the slip
      // is skipped.
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
          (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))  {
        
        pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13)); 
      }
      else {
        
        pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
      } 
      
      // When total plus debt is below 1, including any credit, the account and the reference print
      // blank; 50 plus -60 gives -10, so both are blank.
      if ((w_za_naplatu+wduguje) < 1) {
        
        pcell = new PdfPCell(new Phrase(" ", times12));  
      }
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 207f, cb);      
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 432f, 207f, cb); 
      
      // The reference joins partner code and invoice number, so 42 and 1001 give "42-1001".
      pcell = new PdfPCell(new Phrase(old_sifpart+"-"+old_brodok ,times12));

      if ((w_za_naplatu+wduguje) < 1) {
        
        pcell = new PdfPCell(new Phrase(" ", times12));  
      }
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 185f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 185f, cb);  
      
      pcell = new PdfPCell(new Phrase("HR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 150f, 183f, cb);       
      
      pcell = new PdfPCell(new Phrase("OTHR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 147f, 159f, cb);      
      
      table = getTablePoziv();      
      
      table.setSpacingBefore(-24);
      
      pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim(), timesl));
      pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);   
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 250f, 165f, cb);  

      // Long payer form: first name line, optional second line, street, then place with its code
      // unless sifmje is 9999. The short form is one comma-separated line placed elsewhere on the
      // slip.
      String platitelj_dugi= wnazpart1.trim();

      String platitelj_kratki= wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();

      if (wnazpart2.trim().compareTo("") != 0) {

        platitelj_dugi = platitelj_dugi+"\n"+wnazpart2.trim();
      }

      platitelj_dugi = platitelj_dugi+"\n"+wulpart.trim();

      if (wsifmje == 9999) {

        platitelj_dugi = platitelj_dugi+"\n"+wnazmje.trim();
      } 
      else {

        platitelj_dugi = platitelj_dugi+"\n"+wnazmje.trim()+" "+wsifmje;
      }
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(126);
      pcell = null; 
      
      pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);      
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 27f, 255f, cb); 

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(146);
      
      ptable.getDefaultCell().setLeading(3f, 3f);
      
      pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 438f, 45f, cb);

      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(0);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(145);
      ptable.getDefaultCell().setLeading(3f, 3f);
      pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar.trim()+" za "+wobjekt.trim(), times3));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 442f, 158f, cb);
      
      // Every amount branch above except the last leaves x_za_naplatu at 0, so in those cases this
      // note appears on both parts of the slip.
      if (x_za_naplatu == 0){
      
        PdfPTable ptablex = getTablePlatitelj();
        ptablex.setTotalWidth(125);
        PdfPCell pcellx = null;
        
        pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
        pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        pcellx.setBorder(0);
        ptablex.addCell(pcellx);
        ptablex.writeSelectedRows(0, -1, 255f, 98f, cb);
        
        ptablex = getTablePlatitelj();
        ptablex.setTotalWidth(115);
        
        pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
        pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        pcellx.setBorder(0);
        ptablex.addCell(pcellx);
        ptablex.writeSelectedRows(0, -1, 450f, 98f, cb);
      
      }
      
      // The barcode receives pomocni_iznos, which is 0 whenever the printed amount is not the
      // invoice total.
      if (flag3D) {
        
        pisi_3D_barcode(pomocni_iznos);
      }
      
      // The debt must reach w_opiznos, and the debt split into w_oprata parts must still cover
      // this invoice. Example: limit 100, 3 parts, total 40, debt 150 gives 150 ≥ 100 and 50 ≥ 40,
      // so one mark is drawn and a reminder follows. With w_oprata 0 and a positive debt the
      // double division gives infinity, so only the limit decides.
      if ((wduguje >= w_opiznos) && (wduguje) / w_oprata >= w_za_naplatu) {
      
        pisi_crtice(true);
        pisi_opomenu();
      }  
      else {
      
        pisi_crtice(false);
      }
      
    } 
    catch(Exception e) {

      e.printStackTrace();
    }
  }

  /**
   * Prints one item line as a nine-cell table under Glava's headings, computes its gross and adds
   * it to wukupno. A line with zero tax rate gets an asterisk before its number, which Rep's
   * legend text explains.
   */
  private void Stavke() {

    try {

      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10  = new Font(wtimesb, 10, Font.NORMAL);
           
      PdfPTable table = getTable0();  
      
      PdfPCell cell = null;	
      
      if (wredbr == 5) {
        ima_kamate=true;
      }      
                  
      // An asterisk marks the zero-rate lines; other lines get two spaces, so the numbers stay
      // aligned.
      if (wporez2==0) {
        
        cell = new PdfPCell(new Phrase("* "+wredbr, times10));
      }
      else {
        
        cell = new PdfPCell(new Phrase("  "+wredbr, times10));
      }
      
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);
            
      //naziv artikla      
      cell = new PdfPCell(new Phrase(wnazart, times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      table.addCell(cell);
      
      //broj osoba
      cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);
      
      //cijena
      cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);
      
      //mjeseci
      cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      table.addCell(cell);
      
      //izn bez poreza
      cell = new PdfPCell(new Phrase(fporosn.format(wkolicina*wcijena*wmjeseci), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);

      //por.st
      cell = new PdfPCell(new Phrase(fporez.format(wporez2)+"%", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);
      
      //porez
      cell = new PdfPCell(new Phrase(fporosn.format(wkolicina*wcijena*wmjeseci*(wporez2/100)), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);    
      
      // Gross comes from the unrounded factors, 63 × 1.25 = 78.75. It goes through Fun.round with
      // 2 and is added to the invoice total, so wukupno is a sum of per-line results.
      wiznos = Fun.round(wkolicina*wcijena*wmjeseci*(1+(wporez2/100)),2);
      wukupno += wiznos;
      cell = new PdfPCell(new Phrase(fiznos.format(wiznos) , times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(0);
      table.addCell(cell);

      document.add(table);

    } 
    catch(Exception e) {

      e.printStackTrace();
    }
  }
  
  /**
   * Prints the end of an invoice: tax bases and total, then either the amount in words or the debt
   * and grand total, the legend built from old_prilog, signature blocks, the QR code and the
   * invoice number near the top of the page. It reads the old_ snapshot and sets wduguje,
   * w_za_naplatu and wdat for Virman, then zeroes the totals.
   */
  private void Rep() {

    // These locals hide the fields of the same names, so the code below uses the dates of the
    // invoice being closed, not of the row last read.
    Date   wdatumh       = old_datumh;
    String wdatobausl_od = old_datobausl_od;
    String wdatobausl_do = old_datobausl_do;

    try {

      // This call also marks the partner's debt rows consumed, so a later invoice for the same
      // partner in this run reads no debt.
      wduguje = citaj_duguje(old_sifpart);
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times9  = new Font(wtimesb, 9, Font.NORMAL);
      Font times9p = new Font(wtimesb, 10, Font.NORMAL); 
      Font times10 = new Font(wtimesb, 12, Font.NORMAL);
      Font times6  = null;

      PdfPTable table = getTable();

      PdfPCell cell = null;	
            
      // A debt under one cent counts as none and takes the shorter layout; citaj_duguje has
      // already turned anything below 1 into 0.
      if (Math.abs(wduguje) < 0.01) { 

        times10  = new Font(wtimesb, 11, Font.NORMAL);
        times9   = new Font(wtimesb, 9, Font.NORMAL);
        
        table = getTable11();
        
        cell = new PdfPCell(new Phrase("Porezna osnovica 0% "+fiznos.format(wosnpor0)+" PDV "+fiznos.format(0), times9p));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);                      
          
        // Cut-off for the rate applied to the non-zero base: invoice dates on or after it show
        // 25%, earlier ones 23%. GregorianCalendar counts months from 0, so argument 2 is the
        // third month. A base of 63 shows PDV 15.75 at 25%.
        GregorianCalendar gc = new GregorianCalendar(2012,2,1);
          
        Date date_red_harac = new Date();

        date_red_harac.setTime(gc.getTimeInMillis());

        if (wdatumh.compareTo(date_red_harac) >= 0){

          cell = new PdfPCell(new Phrase("Porezna osnovica 25% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.25), times9p));
        }
        else {

          cell = new PdfPCell(new Phrase("Porezna osnovica 23% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.23), times9p));
        }
        
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);        

        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(i_godina >= 2023 ? fiznos.format(wukupno)+" eura" : fiznoskn.format(wukupno), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(1);
        table.addCell(cell);
        
        document.add(table);
        
        
        if (wdatumh.compareTo(date_red_harac) >= 0) {

          wporez22 = wosnpor22*0.25;                                        
        }
        else {

          wporez22 = wosnpor22*0.23; 
        }
        
        // The amount to pay is the sum of the rounded line totals, not the base plus the PDV shown
        // above.
        w_za_naplatu = wukupno;
        
        // *** slovima
        
        table = getTable();        
        
        if (Math.abs(wduguje) < 0.01) {

          cell = new PdfPCell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu), times9));
        }
      
        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setColspan(6);
        cell.setBorder(0);      
        table.addCell(cell);

        document.add(table);
      }
      else {

        times10  = new Font(wtimesb, 11, Font.NORMAL);
        times9   = new Font(wtimesb, 9, Font.NORMAL);
        
        table = getTable11();
        
        cell = new PdfPCell(new Phrase("Porezna osnovica 0% "+fiznos.format(wosnpor0)+" PDV "+fiznos.format(0), times9));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);                      
          
        GregorianCalendar gc = new GregorianCalendar(2012,2,1);
          
        Date date_red_harac = new Date();

        date_red_harac.setTime(gc.getTimeInMillis());

        if (wdatumh.compareTo(date_red_harac) >= 0){

          cell = new PdfPCell(new Phrase("Porezna osnovica 25% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.25), times9p));
        }
        else {

          cell = new PdfPCell(new Phrase("Porezna osnovica 23% "+fiznos.format(wosnpor22)+" PDV "+fiznos.format(wosnpor22*0.23), times9p));
        }
        
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);        

        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(fiznos.format(wukupno), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(1);
        table.addCell(cell);
        
        document.add(table);
        
        
        if (wdatumh.compareTo(date_red_harac) >= 0) {

          wporez22 = wosnpor22*0.25;                                        
        }
        else {

          wporez22 = wosnpor22*0.23; 
        }
        
        w_za_naplatu = wukupno;
        
        table = getTable();
        
        // Rebuilds w_datdug by position: characters from 8 on as day, 5 to 6 as month, 0 to 3 as
        // year, joined with dots, so a value in yyyy-MM-dd layout becomes dd.MM.yyyy. A string
        // shorter than 8 characters throws and ends Rep here.
        wdat = w_datdug.substring(8)+"."+w_datdug.substring(5,7)+"."+w_datdug.substring(0,4);       
        
        table = getTable();
        
        // A negative debt is an overpayment and prints as a positive amount under the overpayment
        // label. With total 78.75 and debt -20, 20.00 prints and the grand total is 58.75.
        if (wduguje < 0) {  

          cell = new PdfPCell(new Phrase("Više uplaćeno do dana "+wdat, times10));
        }
        else {

          cell = new PdfPCell(new Phrase("Dugovanje do dana "+wdat, times10));
        }
        
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(5);
        cell.setBorder(1);
        cell.setBorder(0);
        table.addCell(cell);
        
        double x_za_naplatu = wukupno + wduguje;
        
        if (wduguje < 0) {

          cell = new PdfPCell(new Phrase(fiznos.format(wduguje*(-1)), times10));
        }
        else {
          
          cell = new PdfPCell(new Phrase(fiznos.format(wduguje), times10));
        }
        
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
        cell.setBorder(0);
        table.addCell(cell);
        
        document.add(table);
        
        table = getTable();        
        
        table.setSpacingBefore(0);
        
        cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(5);
        cell.setBorder(1);
        table.addCell(cell);
        
        cell = new PdfPCell(new Phrase(i_godina >= 2023 ? fiznos.format(x_za_naplatu)+" eura" : fiznoskn.format(x_za_naplatu), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(1);
        table.addCell(cell);

        document.add(table);        
      }
      
      table = getTable();
      
      cell = new PdfPCell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 39. i 40. Zakona o PDV-u. Način plaćanja: (T) Transakcijski račun", times9));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(0);   
      cell.setPaddingTop(-2);
      table.addCell(cell);
      
      document.add(table);
      
      //**************************************************************    
      //* stvari kod kamata
      //**************************************************************
      
      Font times5 = new Font(wtimesb, 8, Font.NORMAL);      
      
      // old_prilog is split on semicolons and read in a fixed order: one skipped token, three for
      // each of the next three rows, one for beds, two more, three for the following row and one
      // for the total, 17 in all. StringTokenizer drops empty fields, so an empty value moves the
      // others. Too few tokens throws, which ends Rep before the signatures and the reset of the
      // totals.
      StringTokenizer tk = new StringTokenizer(old_prilog, ";");
      
      float offsc = 0f;
      
      table = getTableLegC();
      
      // Without a redbr 5 line the legend starts 20 points lower; with one it follows directly.
      if (!ima_kamate) {
        table.setSpacingBefore(20);
      } 
      else {
        
        table.setSpacingBefore(0);  
      }
      
      cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
      tk.nextToken();
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(0);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Datum obavljene usluge: "+wdatobausl_od+"-"+wdatobausl_do, times5));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(0);
      table.addCell(cell);      
      
      document.add(table);

      table = getTableLegC();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Kategorija", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Broj os.", times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Koef.", times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Ukupno", times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Napomena", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegC();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Redovni stanari", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      for (int i=1; i<=3; i++) {
      
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(0);
        cell.setPaddingTop(-1);
        table.addCell(cell);      
      }
      
      cell = new PdfPCell(new Phrase("", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegC();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Umirovljenici", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      for (int i=1; i<=3; i++) {
      
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(0);
        cell.setPaddingTop(-1);
        table.addCell(cell);      
      }
      
      cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(2);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegC();
      
      cell = new PdfPCell(new Phrase("Studenti", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      for (int i=1; i<=3; i++) {
      
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(0);
        cell.setPaddingTop(-1);
        table.addCell(cell);      
      }

      cell = new PdfPCell(new Phrase("Studenti - 50% popusta", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      cell.setColspan(2);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegCx();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Turističkih ležajeva", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);

      // The bed count must parse as an integer; "12" shows 12, and a token that does not parse
      // shows 0.
      String lezaj = tk.nextToken();
      int brojkreveta = 0;
      
      try {
        brojkreveta = Integer.parseInt(lezaj);        
      } 
      catch(Exception e){
        brojkreveta = 0;
      } 
      
      cell = new PdfPCell(new Phrase(brojkreveta+"", times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegC();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Vikendaši", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      for (int i=1; i<=3; i++) {
      
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(0);
        cell.setPaddingTop(-1);
        table.addCell(cell);      
      } 
      
      cell = new PdfPCell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(0);
      cell.setColspan(2);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      table = getTableLegC();
      
      table.setSpacingBefore(offsc);
      
      cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba", times5));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(0);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      String wtok = tk.nextToken();
      
      cell = new PdfPCell(new Phrase(wtok, times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(0);      
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      cell = new PdfPCell(new Phrase("", times5));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);     
      cell.setColspan(2);
      cell.setBorder(0);    
      cell.setPaddingTop(-1);
      table.addCell(cell);
      
      document.add(table);
      
      String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-002";
      
      // Partner types "511" to "518" and "600", compared as exact strings, get a complaint-phone
      // line above the signatures; all others get 17 points of spacing instead.
      if (old_tippart.compareTo("511") != 0 && old_tippart.compareTo("512") != 0 && old_tippart.compareTo("513") != 0 && old_tippart.compareTo("514") != 0 && 
         old_tippart.compareTo("515") != 0 && old_tippart.compareTo("516") != 0 && old_tippart.compareTo("517") != 0 && old_tippart.compareTo("518") != 0 && 
         old_tippart.compareTo("600") != 0) {
        
        table = getTable2(); 
        table.setSpacingBefore(17); 
      }
      else {
        
        table = getTable();        
        table.setSpacingBefore(3);
      
        cell = new PdfPCell(new Phrase(Fun.Convert(tel_za_reklamacije), times9));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);
        
        table = getTable2();
        
        table.setSpacingBefore(4);
      }

      PdfPTable ptable = null;
      PdfPCell pcell = null;
      
      PdfContentByte cb=writer.getDirectContent();
      
      times6 = new Font(wtimesb, 8, Font.NORMAL); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(100);     
      // Signature captions are drawn at y 390 with fixed x values, independent of how far the item
      // lines have reached.
      pcell = new PdfPCell(new Phrase("Fakturirala - Operater:"+"\n"+"Marta Primjer", times6));
      pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 390f, 390f, cb);
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(100);     
      pcell = new PdfPCell(new Phrase("Direktor:"+"\n"+"Petar Uzorak,dipl.ing.", times6));
      pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 475f, 390f, cb);
      
      // The images go through document.add at absolute positions. The under-content layer taken
      // here is used only by the invoice-number table at the end.
      cb=writer.getDirectContentUnder();
      
      Image jpeg  = Image.getInstance("resources/potpis_primjer.jpg");
      jpeg.scaleToFit(75, 37.5f);
      jpeg.setAbsolutePosition(410, 335);
      document.add(jpeg);
      
      jpeg  = Image.getInstance("resources/potpis_uzorak.jpg");
      jpeg.scaleToFit(75, 37.5f);
      jpeg.setAbsolutePosition(495, 335);
      document.add(jpeg);

      cb=writer.getDirectContentUnder();
      
      jpeg  = Image.getInstance("resources/potpis_pecat.jpg");
      jpeg.scaleToFit(80, 56f);
      jpeg.setAbsolutePosition(440, 305);
      document.add(jpeg);

      // QR code of a fixed text, 75 by 75 points, placed near the top right of the page.
      BarcodeQRCode qrcode = new BarcodeQRCode("www.komunalac.example", 75, 75, null);
      Image img = qrcode.getImage();
      img.setAbsolutePosition(455, 625);
      document.add(img);      
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(100);     
      // The closed invoice's number is drawn at (470, 675) on the under-content layer.
      pcell = new PdfPCell(new Phrase(old_brodok+"", times10));
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 470f, 675f, cb);
      
      // Zeroed after printing so the next invoice starts from zero; Glava repeats the reset at its
      // start.
      wporez22  = 0;
      wosnpor22 = 0;
      wosnpor0  = 0;
      wukupno   = 0;
    } 
    catch(Exception e) {

      e.printStackTrace();
    }
  }

/**
 * Page-event helper registered in the constructor. On document open it creates a Helvetica base
 * font, keeps the writer's direct content and makes a 50 by 50 template, ignoring any creation
 * error. Its close handler does nothing.
 */
public static class MyPageEventsA4racuni extends PdfPageEventHelper {

  PdfContentByte cb;
  PdfTemplate template;
  BaseFont bf = null;
   
  @Override
  public void onOpenDocument(PdfWriter writer, Document document) {
    try {
      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
      cb = writer.getDirectContent();
      template = cb.createTemplate(50, 50);

    }
    catch (DocumentException de) {
      
    }
    catch (IOException ioe) {
      
    }
  }

  @Override
  public void onCloseDocument(PdfWriter writer, Document document) {
  }
}   
 
 /**
  * Entry point. The constructor performs the whole run; exceptions that leave it, such as from
  * argument parsing or the logo offset, are printed together with "Error in main".
  */
 public static void main(String args[]) {

    try{
     
      Fu06p087 myprg = new Fu06p087(args);
      
      try {
        myprg.wait(100);
      } 
      catch (Exception e) { }            
    }
    catch (Exception e) {
      
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
 
 /**
  * Two columns at 104% of the text width; the wide first column stays empty and the letterhead
  * text goes into the narrow second one.
  */
 private PdfPTable getTablelogo() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(2);
    // proportional column widths

    float[] headerwidths = { 80.6f,20.0f }; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(104);
    return datatable;
  } 
 
 
  /**
   * Returns the partner's open debt for w_datdug: the SUM of IZNOS over rows not yet consumed,
   * after which every row for that partner and date is marked consumed. An absolute result below 1
   * becomes 0. An error before the sum is read is printed and gives 0.
   */
  private double citaj_duguje(int wsifpart) {
    
    double result = 0;
    
    try {

      String sqlstr = "SELECT SUM(IZNOS)   FROM TDUGUJE"+
                      "     WHERE DUG_NA_DAN = ?"+
                      "   AND SIFPART    =  ?"+
                      "   AND POTROSENO  = 0";
      
      PreparedStatement st = con.prepareStatement(sqlstr); 
      st.setString(1, w_datdug);
      st.setInt(2, wsifpart);
      ResultSet rs = st.executeQuery(); 
      
      // An aggregate without GROUP BY always returns one row, so the update runs even when no
      // unconsumed row matched.
      if(rs.next()) {
        
        // SUM is SQL NULL when no row matched; the value returned then is whatever Fun.myGetDouble
        // gives for NULL.
        result = Fun.myGetDouble(rs, 1);
        
        // Marks every row for the partner and date, so a later call in the same run finds no
        // unconsumed row. Report0's reset at the start lets the next run read them again.
        String sqlstrx = "UPDATE TDUGUJE SET POTROSENO = 1 "+
           " WHERE DUG_NA_DAN = ?" +
           "   AND SIFPART    =  ?";
        PreparedStatement stx = con.prepareStatement(sqlstrx);
        stx.setString(1, w_datdug);
        stx.setInt(2, wsifpart);
        stx.executeUpdate();
        stx.close();
      }
      
      // Example: 0.75 and -0.5 become 0, while 1.20 and -3.00 are kept.
      if (Math.abs(result) < 1){
        
        result = 0;
      }
      
      rs.close();
      st.close();
    } 
    catch(Exception e) {
      
      e.printStackTrace();
    }
    
    if (Math.abs(result) <= 0.02) {
      result = 0;
    }
    
    return result;
  }   
  
  /**
   * Draws "___" marks in 20-point text: one when wdug is true, two 11 points apart when false.
   * crtice "R" places them at x 540 from y 612 down; any other value at x 26 from y 816 down.
   * Virman draws one before a reminder page and two otherwise.
   */
  private void pisi_crtice(boolean wdug) {
    
    try {
      
      PdfContentByte cb = writer.getDirectContent(); 
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      
      Font times2 = new Font(wtimesb, 20, Font.NORMAL);
      
      PdfPTable ptable = getTableCrtice();
      ptable.setTotalWidth(40);
      PdfPCell pcell = null;
      pcell = new PdfPCell(new Phrase("___", times2));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);      
      ptable.addCell(pcell);
      
      if (crtice.compareTo("R") == 0) {
        ptable.writeSelectedRows(0, -1, 540f, 612f, cb); 
      }
      else {
        ptable.writeSelectedRows(0, -1, 26f, 816f, cb); 
      }
      
      if (!wdug) {
     
        ptable = getTableCrtice();
        ptable.setTotalWidth(40);      
        // The second mark reuses the same cell object in a new table.
        ptable.addCell(pcell);
        if (crtice.compareTo("R") == 0) {
          ptable.writeSelectedRows(0, -1, 540f, 601f, cb); 
        }
        else {
          ptable.writeSelectedRows(0, -1, 26f, 805f, cb); 
        }
      } 
    } 
    catch (Exception e){
      
      e.printStackTrace();
    }  
  }
  
  /**
   * Draws the reminder's slip at the same positions as Virman. The amount is wduguje, the
   * reference is the partner code alone, and the description is the debt-date text with wdat. It
   * ends with the barcode for the debt and two marks.
   */
  private void VirmanOpomena() {
    
    try {
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10  = new Font(wtimesb, 10, Font.NORMAL);
      Font times12  = new Font(wtimesb, 14, Font.NORMAL);
      Font times13  = new Font(wtimesb, 13, Font.NORMAL);
      Font timesl   = new Font(wtimesb, 9, Font.NORMAL);
      Font times2   = new Font(wtimesb, 8.5f, Font.NORMAL);
      Font times3   = new Font(wtimesb, 7.5f, Font.NORMAL);
      
      PdfContentByte cb = writer.getDirectContent();
      
      float a=90;
      float b=42;
      float x=25;
      float y=125;

      Image jpeg  = Image.getInstance("resources/logoU1.jpg");
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      document.add(jpeg);
      
      wukupno = 0;
      
      PdfPTable table = null;
      PdfPTable ptable = null;
      PdfPCell pcell = null;
      
      table = getTableX();
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(10);
      pcell = new PdfPCell(new Phrase("X", timesl));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);
      
      table = getTable5();      
      table.setSpacingBefore(-1);        
      
      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);      
      table.addCell(cell);
      
      // The debt is printed as it stands, without Virman's branches on the amount.
      pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));

      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 268f, 263f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 263f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell = new PdfPCell(new Phrase("KOMUNALAC UZORKOVO"+"\n"+"Uzorkovo, Glavna 1", times10));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 27f, 183f, cb); 
       
      
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
          (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))  {
        
        pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
      }
      else {
        
        pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
      } 
      
      // Blanking still tests invoice total plus debt, as in Virman.
      if ((w_za_naplatu+wduguje) < 1) {
        
        pcell = new PdfPCell(new Phrase(" ", times12));  
      }
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 207f, cb);  
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 432f, 207f, cb); 
      
      // The reference here is the partner code alone, e.g. "42", where the invoice slip prints
      // "42-1001".
      pcell = new PdfPCell(new Phrase(old_sifpart+"",times12));

      if ((w_za_naplatu+wduguje) < 1) {
        
        pcell = new PdfPCell(new Phrase(" ", times12));  
      }
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 185f, cb); 
      
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);      
      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 185f, cb);  
      
      pcell = new PdfPCell(new Phrase("HR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 150f, 183f, cb);       
      
      pcell = new PdfPCell(new Phrase("OTHR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 147f, 159f, cb);      
      
      table = getTablePoziv();      
      
      table.setSpacingBefore(-24);
      
      pcell = new PdfPCell(new Phrase("Dugovanje na dan "+wdat, timesl));
      pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);   
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 250f, 165f, cb);

      String platitelj_dugi= wnazpart1.trim();
      
      String platitelj_kratki= wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();

      if (wnazpart2.trim().compareTo("") != 0) {

          platitelj_dugi = platitelj_dugi+"\n"+wnazpart2.trim();
      }

      platitelj_dugi = platitelj_dugi+"\n"+wulpart.trim();

      if (wsifmje == 9999) {

          platitelj_dugi = platitelj_dugi+"\n"+wnazmje.trim();
      } 
      else {

          platitelj_dugi = platitelj_dugi+"\n"+wnazmje.trim()+" "+wsifmje;
      }      

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(126);
      pcell = null; 
      
      pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));      
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);      
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 27f, 255f, cb); 

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(146);
      
      ptable.getDefaultCell().setLeading(3f, 3f);
      
      pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 438f, 45f, cb);

      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(0);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(150);
      ptable.getDefaultCell().setLeading(3f, 3f);
      pcell = new PdfPCell(new Phrase("Dugovanje na dan "+wdat, times3));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);      
      pcell.setBorder(0);
      
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 442f, 158f, cb);
      
      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(0);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(100);
      ptable.getDefaultCell().setLeading(3f, 3f);
      
      if (flag3D) {
        
        // The barcode gets the debt as its amount and the reminder text as its description.
        pisi_3D_barcode_opomena(wduguje,"Dugovanje na dan "+wdat);
      }
      
      pisi_crtice(false);
    } 
    catch(Exception e) {
      
      e.printStackTrace();
    }  
  }
  
  /**
   * Six columns with the same widths as getTableL; full-width rows span all six with colspan.
   */
  private PdfPTable getTable() throws BadElementException, DocumentException {

    PdfPTable datatable = new PdfPTable(6);
    // proportional column widths

    float[] headerwidths = {4, 50, 12, 12, 12, 12}; 
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }
  
  /**
   * Builds the payment text for the invoice slip and draws it as a PDF417 image at (40, 50). Each
   * variable below holds one field ending in a newline, and they are joined in the order they are
   * declared. za_naplatu is the amount Virman chose; the account and the reference follow the same
   * rules as the slip.
   */
  private void pisi_3D_barcode(double za_naplatu) {
  
  try {
    
    // A negative w_za_naplatu is reset to 0 and no barcode is drawn.
    if (w_za_naplatu < 0) {
      
      w_za_naplatu = 0;
      return;
    }
    
    double x_za_naplatu=w_za_naplatu+wduguje;
      
    if (x_za_naplatu == 0) {
      
      ;  
    }
    else if (x_za_naplatu < 0) {      
     
      x_za_naplatu=0;      
    }
    else if (x_za_naplatu < 1) {         
      
      x_za_naplatu=0;      
    }

    String lf = "\n"; 

    String zaglavlje = "HRV001CP1250HUB3A   "+lf;
    String hitnost = ""+lf;
    String vrsta_transakcije = "U"+lf;
    // The amount is rounded to two decimals and written as cents padded to 15 digits: 78.75 gives
    // "000000000007875".
    String iznos = zero_pad(Fun.round(za_naplatu, 2),15)+lf;
    // Both name lines joined with a space and cut to 35 characters.
    String naziv_uplatitelja=wnazpart1.trim()+" "+wnazpart2.trim();

    if (naziv_uplatitelja.length() > 35) {

      naziv_uplatitelja = naziv_uplatitelja.substring(0,35);
    }

    naziv_uplatitelja = naziv_uplatitelja+lf;

    // Street, then a comma, the place code and the place when the street is not empty and sifmje
    // is not 9999, cut to 35 characters. It carries no newline of its own: the first newline of
    // racun_zaduzenja ends it and the second ends the empty field after it.
    String adresa_uplatitelja = wulpart.trim();

    if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999) {

      adresa_uplatitelja = adresa_uplatitelja + ","+wsifmje+" "+wnazmje;
    }

    if (adresa_uplatitelja.length() > 35) {

      adresa_uplatitelja = adresa_uplatitelja.substring(0,35);
    }

    String racun_zaduzenja = lf;
    racun_zaduzenja = racun_zaduzenja+lf;
    String model_zaduzenja = ""+lf;
    String pnb_zaduzenja = ""+lf;    
    String naziv_primatelja = "KOMUNALAC UZORKOVO"+lf;
    String adresa_primatelja= "Glavna 1, Uzorkovo"+lf;

    String racun_odobrenja = "";

    // Same account choice by partner type as on the slip: above 200 and below 300, or 700 to 799.
    if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
        (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {

      racun_odobrenja = "0000000-0000000001";
    }  
    else {

      racun_odobrenja = "0000000-0000000002";
    } 
    
    racun_odobrenja = racun_odobrenja+lf;
    String model_odobrenja = "00"+lf;
    // Same partner-invoice reference as the slip, e.g. "42-1001".
    String pnb_odobrenja = old_sifpart+"-"+old_brodok+lf;
    String stat_ob = lf;
    String sifra_opisa_placanja = "16"+lf;
    // The slip description with its opening words abbreviated, then cut to 36 characters.
    String opis_placanja = "Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim();
    opis_placanja=opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");

    if (opis_placanja.length() > 36) {

      opis_placanja = opis_placanja.substring(0,36);
    }

    String datum_valute = lf;

    BarcodePDF417 pdf417 = new BarcodePDF417();
    String text = zaglavlje+hitnost+vrsta_transakcije+iznos+naziv_uplatitelja+adresa_uplatitelja+
                  racun_zaduzenja+model_zaduzenja+pnb_zaduzenja+naziv_primatelja+adresa_primatelja+
                  racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+sifra_opisa_placanja+
                  opis_placanja+datum_valute;

    // Fun.Convert runs first, then Convert replaces the listed local letters with plain ASCII
    // letters before the bytes are taken.
    text = Fun.Convert(text);
    text = Convert(text);    

    byte[] b = new byte[text.length()];

    // The cast keeps only the low 8 bits of each char, so any character still above 255 after the
    // two conversions would come out changed.
    for (int k=0; k<text.length(); k++) {

      b[k] = (byte)text.charAt(k);
    }

    pdf417.setText(b); 
    Image img = pdf417.getImage();   
    // Width is scaled to 70%, and height to 70% times getYHeight, because each PDF417 row in the
    // image is one unit tall; this makes the rows taller than the modules are wide.
    img.scalePercent(70, 70*(pdf417.getYHeight()));
    img.setAbsolutePosition(40, 50);
    document.add(img); 
  } 
  catch (Exception e) {
    
    e.printStackTrace();
  }  
} 
  
  /**
   * Formats an amount with two decimals, removes the commas and dots and left-pads with zeros to
   * the given length. Example: 1234.5 becomes "1,234.50", then "123450", then "000000000123450"
   * for 15.
   */
  private String zero_pad(double iznos, int duzina) {
    
    String result = "";
      
    result = fiznos.format(iznos).trim();
      
    result = result.replace(",", "").replace(".", "");

    // A result already at or above the length is returned unchanged, not cut.
    while (result.length() < duzina) {

      result = "0"+result;
    }
      
    return result;
  } 
  
  /**
   * Builds the same barcode layout as pisi_3D_barcode, but the amount and the description come
   * from the parameters.
   */
  private void pisi_3D_barcode_opomena(double za_naplatu, String svrha) {
  
    try {

      // The early return tests the field w_za_naplatu, not the za_naplatu parameter.
      if (w_za_naplatu < 0) {

        w_za_naplatu = 0;
        return;
      }

      String lf = "\n"; 

      String zaglavlje = "HRV001CP1250HUB3A   "+lf;
      String hitnost = ""+lf;
      String vrsta_transakcije = "U"+lf;
      String iznos = zero_pad(Fun.round(za_naplatu, 2),15)+lf;
      String naziv_uplatitelja=wnazpart1.trim()+" "+wnazpart2.trim();

      if (naziv_uplatitelja.length() > 35) {

        naziv_uplatitelja = naziv_uplatitelja.substring(0,35);
      }

      naziv_uplatitelja = naziv_uplatitelja+lf;

      String adresa_uplatitelja = wulpart.trim();

      if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999) {

        adresa_uplatitelja = adresa_uplatitelja + ","+wsifmje+" "+wnazmje;
      }

      if (adresa_uplatitelja.length() > 35) {

        adresa_uplatitelja = adresa_uplatitelja.substring(0,35);
      }

      String racun_zaduzenja = lf;
      racun_zaduzenja = racun_zaduzenja+lf;
      String model_zaduzenja = ""+lf;
      String pnb_zaduzenja = ""+lf;    
      String naziv_primatelja = "KOMUNALAC UZORKOVO"+lf;
      String adresa_primatelja= "Glavna 1, Uzorkovo"+lf;

      String racun_odobrenja = "";

      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 ||
              (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))) {

        racun_odobrenja = "0000000-0000000001";
      }  
      else {

        racun_odobrenja = "0000000-0000000002";
      } 

      racun_odobrenja = racun_odobrenja+lf;
      String model_odobrenja = "00"+lf;
      String pnb_odobrenja = old_sifpart+"-"+old_brodok+lf;
      String stat_ob = lf;
      String sifra_opisa_placanja = "16"+lf;
      // svrha is only cut to 36 characters; no abbreviation is applied here.
      String opis_placanja = svrha;

      if (opis_placanja.length() > 36) {

        opis_placanja = opis_placanja.substring(0,36);
      }

      String datum_valute = lf;

      BarcodePDF417 pdf417 = new BarcodePDF417();
      String text = zaglavlje+hitnost+vrsta_transakcije+iznos+naziv_uplatitelja+adresa_uplatitelja+
                    racun_zaduzenja+model_zaduzenja+pnb_zaduzenja+naziv_primatelja+adresa_primatelja+
                    racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+sifra_opisa_placanja+
                    opis_placanja+datum_valute;

      text = Fun.Convert(text);
      text = Convert(text);    

      byte[] b = new byte[text.length()];

      for (int k=0; k<text.length(); k++) {

        b[k] = (byte)text.charAt(k);
      }

      pdf417.setText(b); 
      Image img = pdf417.getImage();   
      img.scalePercent(70, 70*(pdf417.getYHeight()));
      img.setAbsolutePosition(40, 50);
      document.add(img); 
    } 
    catch (Exception e) {

      e.printStackTrace();
    }  
  }
  
  /**
   * Replaces ten local letters with their ASCII base letters, matched by Unicode code point. Each
   * step finds the first occurrence of one letter, converts the text before and after it
   * recursively and joins them, so every occurrence is handled. "Čaša" has no č, finds Č at 0 and
   * gives "C" plus Convert("aša"), which gives "asa", so the result is "Casa". Any exception, such
   * as a null input, returns an empty string.
   */
  public static String Convert(String wstr) {
    
    int pos;
    String c;
    
    try {
      
      //lower case - č
      pos = wstr.indexOf(269);
      c = "c";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
    
      //upper case - Č
  
      pos = wstr.indexOf(268); 
      c = "C";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }

      //lower case - š

      pos = wstr.indexOf(353);
      c = "s";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
    
      //upper case - Š
  
      pos = wstr.indexOf(352); 
      c = "S";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }

      //lower case - ć

      pos = wstr.indexOf(263);
      c = "c";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
    
      //upper case - Ć
  
      pos = wstr.indexOf(262); 
      c = "C";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
    
      //lower case - ž

      pos = wstr.indexOf(382);
      c = "z";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
    
      //upper case - Ž
  
      pos = wstr.indexOf(381); 
      c = "Z";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }    
           
      //lower case - đ

      pos = wstr.indexOf(273);
      c = "d";    
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }
        
      //upper case - Đ
  
      pos = wstr.indexOf(272); 
      c = "D"; 
    
      if (pos != -1) {
        return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      }  
    
      return wstr;    
    } 
    catch(Exception e) {  

      return "";
    }
  }
}
