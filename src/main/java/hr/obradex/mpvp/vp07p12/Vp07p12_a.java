/*
 * Abstract base that builds a landscape A4 PDF listing with iText from a result set that a
 * subclass prepares, and writes the resulting sums back to the database. main reads positional
 * args and IniXml settings, opens one JDBC connection with auto-commit off, creates a temp PDF
 * under pdfDirectory and calls Report0. Report0 resets all accumulators, parses the two period
 * dates, lets PrepareRS fill rs and stmt, reads header data, then writes one table row per result
 * row through red_liste and closes with red_ukupno. Page headers come from PageHead, which the
 * inner event class calls on every new page, gated by b_gohead. When args[10] is "1", a first pass
 * collects distinct oj codes into v_svetrg, each oj then gets its own temp PDF, and all of them
 * are merged page by page into one combined file. The other public methods read or update
 * counters, numbering and form tables on the same connection and transaction, and wrap failures in
 * BMException.
 */
package hr.obradex.mpvp.vp07p12;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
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
import java.util.Vector;

//
public abstract class Vp07p12_a
{
  /**
   * The document that red_liste, red_ukupno and PageHead all add to: they use whatever this field
   * holds at call time, so main must store a fresh, opened Document here before each Report0 pass,
   * and the page events read it through PageHead.
   */
  Document document =null;
  /**
   * Writer of the current document; GetRotatedText creates its templates from this writer's direct
   * content, so the images it returns can only be placed in the document this writer was created
   * for.
   */
  PdfWriter writer ;  // list
  //
  Document document2 =null;
  /**
   * Used only in the all-oj mode of main: document2 and writer2 receive page copies of each per-oj
   * file and have no page-event handler, so their pages carry nothing but the imported content.
   */
  PdfWriter writer2 ; // all list
  //
  public String databaseDirectory="";
  /**
   * Each path is first built from pdfDirectory and the list name and then replaced by the
   * canonical path of a File.createTempFile result, which puts a generated number between prefix
   * and suffix so runs never reuse a file. sNameOfPdf0 is the combined file, sNameOfPdf the single
   * or first-pass file, sNameOfPdf2 the per-oj file of the current loop pass.
   */
  public String sNameOfPdf0 ="";
  public String sNameOfPdf ="";
  public String sNameOfPdf2 ="";
  /**
   * Filled in main from IniXml.opcije; every key falls back to the text "undef" when absent, so a
   * missing font path only fails later, when BaseFont.createFont tries to open that file.
   */
  public String acrobatpath="";
  public String fontpath="";
  public String fontpathb="";
  public String potpisfontpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String logoFile="";
  public String logoX="";
  public String logoY="";
  public String logoposX="";
  public String logoposY="";
  public String logoOfset="";

  /**
   * Prefix for the Arial files: PageHead and GetRotatedText append "fonts/arial.ttf" and
   * "fonts/arialbd.ttf" directly, so the configured value has to end with a path separator, as the
   * default "resources/" does.
   */
  public String resourcePath="";

  public float F_logoOfset;
  //
  public Connection       con=null ;
  /**
   * Shared JDBC state. con is opened in main and used by every query in this class; PrepareRS has
   * to leave rs positioned before its first row and stmt set as well, because Report0 iterates rs
   * and then closes both.
   */
  public PreparedStatement stmt=null ;
  public ResultSet        rs=null ;
  //
  public String naziv_liste="nedefiniran_";




  // pozicija 0
  public String w_poduzece="0";
  // pozicija 1
  public String w_nivo="0";
  // pozicija 2
  public String w_skladiste="0";
  // pozicija 3
  public String w_trgovina="0";  // oj
  // pozicija 4
  public String w_godina="0";
  // pozicija 5
  public String w_status="0";
  // pozicija 7
  public String w_operater="0";
  public int w_sifsklaod=0;
  public int w_sifsklado=0;
  public int w_sifpart=0;

  /**
   * Year column of the current row, passed to OznaciRjeseno together with w_redbri.
   */
  public int i_godina=0;
  /**
   * Parsed from w_godina at the start of Report0 and passed to Iznosi_old with every amount.
   * AzurirajPdvObrazac returns when it is above 2013 and AzurirajPdvObrazac2014 when it is below
   * 2014, so for any year exactly one of the two writes a form row.
   */
  public int w_godina_prijave=0;

  //
  Date w_datod=null;      // datum od
  /**
   * w_datod and w_datdo are built in Report0 from args[8] and args[9]; PageHead returns without
   * drawing while w_datod is still null.
   */
  Date w_datdo=null;      // datum do
  public  String w_ddd="";
  public  String w_dday="";
  public  String w_dmonth="";
  public  String w_dyear="";
  //
  public String w_nazpart1="";
  /**
   * Header values: citaj_partnera fills the partner fields, citaj_poduzece and citaj_oj set
   * w_nazivpod and w_nazivoj. Report0 blanks them all before reading, so a per-oj pass never shows
   * text left from the previous oj.
   */
  public String w_nazpart2="";
  public String w_ulpart="";
  public String w_nazmje="";
  public String w_pdvbroj="";
  public String w_oboib="";
  public String w_naziv_kase="";
  public String w_nazivpod="";
  public String w_nazivoj="";
  public String w_nackla="";
  //
  public int w_sifart=0  ;
  public int w_sifskla=0 ;
  public int w_sifsklas=0;
  public String w_nazart="";
  public String w_nazskla="";
  //
  public double w_kolicina=0;
  public double w_vrijednost =0;
  public double w_vrabat =0;
  public double w_procije=0;
  //
  public double w_sumav=0;
  public double w_sumar=0;
  public double wt_sumav=0;
  public double wt_sumar=0;
  //
  public int w_broobr=0;
  /**
   * Page number printed by PageHead, which shows the current value and then adds one. Report0
   * zeroes it before calling PrepareRS, so whatever PrepareRS stores here is the number on the
   * first header; if it stores nothing, the first page shows 0.
   */
  public int w_zstr = 0;
  /**
   * Row number printed in the first column by red_liste before Report0 increments it, so, like
   * w_zstr, its starting value is whatever PrepareRS sets after the reset to 0. Rows skipped in
   * prompt mode do not advance it.
   */
  public int w_zbst = 0;

  //
  public int w_redbri   =0;    // iz tabele  tira
  public int w_brofak   = 0;
  public int wst_sifpart= 0;
  public Date w_datfak;
  public Date w_datdvo;
  public String wst_nazpart1="";
  public String w_opisfak="";
  public int w_sifpor   = 0;
  public String w_maticni="";
  /**
   * Index into uk_oslob, so every row's sifosl must lie in 0..10; a larger value throws
   * ArrayIndexOutOfBoundsException, which Report0 rethrows as BMException and main answers with a
   * rollback.
   */
  public int w_sifosl   = 0;       // oslobodjenje od poreza
  /**
   * Index into the first dimension of uk_trans, so siftran must lie in 0..7. It also steers prompt
   * mode: rows with values below 2 are scaled by the paid share, and rows above 1 that carry any
   * payment are left out of the list.
   */
  public int w_siftran  = 0;       // vrsta transakcije

  /**
   * Read from rs only in prompt mode, and every later use is guarded by b_propmt, so outside that
   * mode their value does not matter. Report0 does not reset them.
   */
  public double d_uplaceno = 0;
  public double d_uplaceno_obradjeno = 0;

  /**
   * Per-row amounts after Iznosi_old; each row overwrites all of them before red_liste prints them
   * and the totals add them.
   */
  public double d_iznos   = 0;
  public double d_nulaosn = 0;
  public double d_neoporez= 0;
  public double d_kposnov = 0;
  public double d_kpporez = 0;
  public double d_t5osnov = 0;
  public double d_t5porez = 0;
  public double d_t10osnov = 0;
  public double d_t10porez = 0;
  public double d_t13osnov = 0;
  public double d_t13porez = 0;
  public double d_t25osnov = 0;
  public double d_t25porez = 0;
  //
  public double du_iznos = 0 ;
  /**
   * Running totals over the listed rows: reset by Report0, added after each red_liste call,
   * printed by red_ukupno and read by the two form writers.
   */
  public double du_nulaosn = 0 ;
  public double du_neoporez = 0 ;
  public double du_kposnov = 0 ;
  public double du_kpporez = 0 ;
  /**
   * Summed from the same d_kposnov and d_kpporez as du_kposnov and du_kpporez, so each pair always
   * holds equal totals.
   */
  public double du_kp25osnov = 0 ;
  public double du_kp25porez = 0 ;
  public double du_t5osnov = 0 ;
  public double du_t5porez = 0 ;
  public double du_t10osnov = 0 ;
  public double du_t10porez = 0 ;
  public double du_t13osnov = 0 ;
  public double du_t13porez = 0 ;
  public double du_t25osnov = 0 ;
  public double du_t25porez = 0 ;

  /**
   * One slot per exemption code. Report0 adds each listed row's d_neoporez at index w_sifosl,
   * while red_ukupno and the form writers use slots 1..10 only, so an amount with code 0 lands in
   * slot 0 and appears only inside du_neoporez.
   */
  public double[] uk_oslob = new double[11]; // oslobodjenja 1 do 10
  /**
   * Recap per transaction type (row, from w_siftran) and column: 0 d_t5osnov, 1 d_t5porez, 2
   * d_t10osnov plus d_t13osnov, 3 their porez, 4 d_t25osnov plus d_kposnov, 5 d_t25porez plus
   * d_kpporez. For siftran 5, d_nulaosn is added to column 0 as well. red_ukupno prints rows 1..7
   * only.
   */
  public double[][] uk_trans = new double[8][6]; // 0 do 7 * 0 do 5  // transakcije i rek. iznosi


  public double w_pstp=0;
  //
  public int wbrojac=0;
  public int ppppp=0;
  public int i=0;
  public double pom_calc=0;
  //
  public String w_svetrg="";
  /**
   * Set in main when args[10] is exactly "1": Report0 then records oj codes and PageHead leaves
   * out the oj name; main clears it again before the per-oj passes.
   */
  public boolean b_svetrg=false;
  /**
   * oj codes as strings, appended in Report0 only when a row's oj differs from the previous row's,
   * so the list is free of repeats only if PrepareRS orders rows by oj. old_oj starts at 0, so
   * rows with oj 0 are never recorded; e.g. the oj sequence 3, 3, 5, 3 gives "3", "5", "3".
   */
  public Vector v_svetrg=new Vector();
  public int old_oj=0;
  public int w_oj=0;
  //
  public boolean b_gohead=false;
  //
  public String w_propmt="";
  /**
   * True when args[11] is exactly "1": amounts are scaled by the paid share, cells get gray fill,
   * paid rows with siftran above 1 are left out, and UpdateIraNap builds its grouped-payment
   * statements.
   */
  public boolean b_propmt=false;
  //
  public boolean b_gfflag=false;
  //
  public abstract String GetNazivListe();
  /**
   * Subclass hooks: GetNazivListe gives the prefix of every temp PDF, which File.createTempFile
   * requires to be at least three characters long; GetDocSubject sets the metadata subject, and
   * GetHeadTitle is the centred title on every page header.
   */
  public abstract String GetDocSubject();

  public abstract String GetHeadTitle();
  /**
   * Called after red_ukupno has added the totals table and before rs and stmt are closed, with the
   * same dates that were given to PrepareRS.
   */
  public abstract void rep_cleanup(Date w_datod, Date w_datdo) throws BMException; // stavka hook
  /**
   * Must assign rs and stmt for the given range. Report0 calls it once per pass, after the dates
   * are parsed and before the first header, and each row must carry every column Report0 reads by
   * name, including oj in all-oj mode.
   */
  public abstract void    PrepareRS(Date w_datod, Date w_datdo) throws BMException;
  //
  // ------------------------------------------------------------------------------------------
  public void main(String args[])  throws  BMException
  {
    // args is positional: indexes 0 to 5 and 7 set the w_ keys, 8 and 9 carry the period dates
    // parsed in Report0, and 10 and 11 carry the all-oj and prompt flags. Index 6 is not read
    // here, but the array needs at least 12 entries, or an ArrayIndexOutOfBoundsException leaves
    // main before any connection exists.
    w_poduzece =           args[0];  // poz 0
    w_nivo =               args[1];  // poz 1
    w_skladiste =          args[2];  // poz 2
    w_trgovina =           args[3];  // poz 3
    w_godina =             args[4];  // poz 4
    w_status =             args[5];  // poz 5
    w_operater=            args[7];  // poz 7

    w_svetrg =             args[10];  // poz 10
    b_svetrg=false;
    // Only the exact text "1" turns the flag on; compareTo runs on the untrimmed value, so " 1" or
    // "01" leave it false.
    if( w_svetrg.compareTo("1")==0 ) b_svetrg=true ;

    w_propmt =             args[11];  // poz 11
    b_propmt=false;
    if( w_propmt.compareTo("1")==0 ) b_propmt=true ;
    //
    try
    {
      // Loads the settings that IniXml.opcije serves below; any failure is reported as a
      // BMException before the list name or connection settings are read.
      IniXml.IniXml();
    }
    catch (Exception ep){ep.printStackTrace();
    throw new BMException(Fun.Convert("Gre{ka kod ~itanja IniXml!"));
    }
    //
    naziv_liste =GetNazivListe();
    //
    databaseDirectory = IniXml.opcije.get("databaseDirectory",	"undef");
    // Directory part of every temp file; createTempFile needs it to exist, otherwise the
    // BMException below about creating the list is thrown.
    pdfDirectory = IniXml.opcije.get("pdfDirectory",	"undef");
    acrobatpath = IniXml.opcije.get("acrobatpath",	"undef");
    fontpath = IniXml.opcije.get("fontpath",	"undef");
    fontpathb = IniXml.opcije.get("fontpathb",	"undef");
    potpisfontpath = IniXml.opcije.get("potpisfontpath",	"undef");
    //
    // baza
    //
    dbDriver = IniXml.opcije.get("dbDriver",	"undef");
    dbUrl = IniXml.opcije.get("dbUrl",	"undef");
    dbUser = IniXml.opcije.get("dbUser",	"undef");
    dbPassword = IniXml.opcije.get("dbPassword",	"undef");
    //
    resourcePath = IniXml.opcije.get("resourcePath","resources/");
    //
    logoFile = IniXml.opcije.get("logoFile",	"undef");
    logoX = IniXml.opcije.get("logoX",	"undef");
    logoY = IniXml.opcije.get("logoY",	"undef");
    logoposX = IniXml.opcije.get("logoposX",	"undef");
    logoposY = IniXml.opcije.get("logoposY",	"undef");
    //
    logoOfset = IniXml.opcije.get("logoOfset",	"undef");
    // With the "undef" default this parseFloat throws NumberFormatException; it sits before the
    // try block, so that exception leaves main unwrapped, before any connection is opened.
    F_logoOfset=Float.parseFloat(logoOfset);
    //
    //
    try
    {
      //
      // spajanje na bazu
      //
      try
      {
        String databaseDriverName = dbDriver;
        System.out.println(databaseDriverName);
        // Loading the driver class by name registers it with DriverManager before getConnection; a
        // failure in either step is reported with the driver's message appended.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Gre{ka kod spajanja na bazu!\n"+ sqle.getMessage()));
      }
      // From here on every statement, including OznaciRjeseno and whatever PrepareRS or
      // rep_cleanup run, belongs to one transaction. It is committed only after the PDF work has
      // finished and rolled back by the catch blocks below on any failure.
      con.setAutoCommit(false);
      //
      if( b_svetrg)
      {
        // All-oj mode: a first pass writes a list covering every oj and collects their codes, then
        // one file per collected oj is written and all of them are merged into one combined PDF.
        sNameOfPdf=pdfDirectory+ naziv_liste+"-SVEOJ-"+args[7].trim()+".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try
        {
          //
          pdffile1 = File.createTempFile(naziv_liste+"-SVEOJ-", ".pdf", pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
          //
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(Fun.Convert("Gre{ka kod kreiranja liste!"));
        }
        //
        document = new Document(PageSize.A4.rotate(),24,24,18,18);
        // Landscape A4 with 24-point side margins and 18-point top and bottom margins; every
        // document in this class uses the same settings, so merged pages share one size.
        writer =PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
        //
        // ova klasa omogucuje da se doda na odredjene evente u pdf-u kao
        // npr. OnStartPage(), OnCloseDocument
        //
        MyPageEvents events = new MyPageEvents();
        // The handler is attached before open(), so every page of this document passes through its
        // onStartPage and onEndPage.
        writer.setPageEvent(events);
        //
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.0");
        document.addSubject(GetDocSubject());
        document.open();
        //
        Report0(args);  // ovo napuni all lista
        // First pass, with b_svetrg still true: the list covers all rows, PageHead leaves out the
        // oj name, and Report0 fills v_svetrg. Closing writes the file out, and the finished path
        // goes to Fun.run before anything is committed.
        document.close();
        String[] ppp={sNameOfPdf};
        //
        Fun.run(ppp);
        //
        // ovo napravi sada kombinacija listi
        //
        b_svetrg=false;
        // b_svetrg was cleared just above so that Report0 no longer appends to v_svetrg while the
        // loop below iterates it, and so that PageHead may show the oj name again.
        File pdffile30 = new File(pdfDirectory);
        File pdffile10 = new File(naziv_liste);
        //
        try
        {
          //
          pdffile10 = File.createTempFile(naziv_liste+"-poOJ", ".pdf", pdffile30);
          sNameOfPdf0 = pdffile10.getCanonicalPath();
          //
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(Fun.Convert("Gre{ka kod kreiranja liste!"));
        }
        //
        document2 = new Document(PageSize.A4.rotate(),24,24,18,18);
        // Target of the merge: document2 has no event handler, and cb, its direct content, is
        // reused to place every imported page.
        writer2 =PdfWriter.getInstance(document2, new java.io.FileOutputStream(sNameOfPdf0));
        document2.open();
        PdfContentByte cb = writer2.getDirectContent();
        //
        for (int i=0;i<v_svetrg.size();i++)
        {
          // Each pass writes a new temp file and replaces the document and writer fields, so
          // PageHead, red_liste and GetRotatedText work on this pass's objects.
          sNameOfPdf2=pdfDirectory+ naziv_liste+"-"+args[7].trim()+".pdf";
          File pdffile32 = new File(pdfDirectory);
          File pdffile12 = new File(naziv_liste);
          try
          {
            //
            pdffile12 = File.createTempFile(naziv_liste, ".pdf", pdffile32);
            sNameOfPdf2 = pdffile12.getCanonicalPath();
            //
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(Fun.Convert("Gre{ka kod kreiranja liste!"));
          }
          document = new Document(PageSize.A4.rotate(),24,24,18,18);
          writer =PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf2));
          //
          // ova klasa omogucuje da se doda na odredjene evente u pdf-u kao
          // npr. OnStartPage(), OnCloseDocument
          //
          MyPageEvents events2 = new MyPageEvents();
          writer.setPageEvent(events2);
          //
          document.addAuthor("Primjer Soft d.o.o.");
          document.addCreator("Mp/Vp.java ver. 1.0");
          document.addSubject(GetDocSubject());
          // Selects the oj for this pass: w_trgovina is what citaj_oj, citaj_trgpart and
          // prompt-mode UpdateIraNap read. args[3] is overwritten too, so the caller's array ends
          // up holding the last oj processed.
          w_trgovina = "" + (v_svetrg.elementAt(i));
          args[3]=w_trgovina;
          document.open();
          // Report0 resets all totals, parses the dates again and calls PrepareRS afresh, so each
          // per-oj file has its own rows, page numbers and totals.
          Report0(args);
          document.close();
          //
          PdfReader reader = new PdfReader(sNameOfPdf2);
          // The file just closed is read back and its pages are copied into document2 in order.
          int n = reader.getNumberOfPages();
          // The counter is raised before use, so pages 1..n are copied, matching iText's one-based
          // page numbers.
          for (int i1 = 0; i1 < n; ) {
            i1++;
            // The size is set before newPage() so that the new page in document2 takes the source
            // page's size with rotation applied.
            document2.setPageSize(reader.getPageSizeWithRotation(i1));
            PdfImportedPage page = writer2.getImportedPage(reader, i1);
            document2.newPage();
            //
            int rotation = reader.getPageRotation(i1);
            // Source pages rotated by 90 or 270 are placed with the matrix (0,-1,1,0), a quarter
            // turn, and shifted up by the rotated page height so the content lands inside the
            // page; e.g. with a height of 595 the template origin goes to y = 595. Other pages are
            // copied one to one.
            if (rotation == 90 || rotation == 270) {
              cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i1).getHeight());
            }
            else {
              cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
            }
          }
          reader.close();
        }
        //
        document2.close();
        // Only after every oj file has been merged is the combined file closed and handed to
        // Fun.run; then the transaction is committed and the connection closed.
        String[] ppp2={sNameOfPdf0};
        //
        Fun.run(ppp2);
        try
        {
          con.commit();
          con.setAutoCommit(true);
          con.close();
        }
        catch (Exception e){ throw new BMException(e.getMessage()); }
        //
        return;
        //
      }
      //
      sNameOfPdf=pdfDirectory+ naziv_liste+"-"+args[7].trim()+".pdf";
      // Single-list path, reached when args[10] is not "1": one temp file and one Report0 pass,
      // then the commit comes before the path is handed to Fun.run.
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try
      {
        //
        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
        //
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Gre{ka kod kreiranja liste!"));
      }
      document = new Document(PageSize.A4.rotate(),24,24,18,18);
      writer =PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
      //
      // ova klasa omogucuje da se doda na odredjene evente u pdf-u kao
      // npr. OnStartPage(), OnCloseDocument
      //
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      //
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.0");
      document.addSubject(GetDocSubject());
      document.open();
      //
      Report0(args);
      document.close();
      try
      {
        con.commit();
        con.setAutoCommit(true);
        con.close();
      }
      catch (Exception e){ throw new BMException(e.getMessage()); }
      //
      String[] ppp={sNameOfPdf};
      //
      Fun.run(ppp);
      //
      return;
    }
    catch(BMException e)
    {
      // Cleanup errors are swallowed so that the first failure is the one rethrown; if
      // getConnection itself failed, con is null and these calls end in caught
      // NullPointerExceptions.
      try {con.rollback();} catch(Exception e1){};
      try{con.setAutoCommit(true);} catch(Exception e1){};
      try {con.close();} catch(Exception e1){};
      //
      throw new BMException(e.getMessage());
    }
    catch(Exception e)
    {
      // Any other failure, such as a PDF or file error, gets the same rollback and close, with its
      // stack trace printed before it is wrapped.
      try {con.rollback();} catch(Exception e1){};
      try{con.setAutoCommit(true);} catch(Exception e1){};
      try {con.close();} catch(Exception e1){};
      //
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  //
  //  --------------------- izrada izvjestaja --------------------
  //
  private void Report0(String[] args) throws BMException
  {
    //
    try
    {
      //
      w_nazpart1="";
      // Report0 runs once per pass on the same object, so every accumulator and per-row field is
      // reset here; otherwise the totals of a per-oj file would include the rows of the previous
      // pass.
      w_nazpart2="";
      w_ulpart="";
      w_nazmje="";
      w_pdvbroj="";
      w_oboib="";
      w_naziv_kase="";
      w_nazivpod="";
      w_nazivoj="";
      w_nackla="";
      //
      w_sifart=0  ;
      w_sifskla=0 ;
      w_sifsklas=0;
      w_nazart="";
      w_nazskla="";
      //
      w_kolicina=0;
      w_vrijednost =0;
      w_vrabat =0;
      w_procije=0;
      //
      w_sumav=0;
      w_sumar=0;
      wt_sumav=0;
      wt_sumar=0;
      //
      w_broobr=0;
      w_zstr = 0;
      w_zbst = 0;
      //
      w_redbri=0;
      w_brofak=0;
      wst_sifpart=0;
      w_datfak=null;
      w_datdvo=null;
      wst_nazpart1="";
      w_opisfak="";
      w_sifpor=0;
      w_maticni="";
      w_sifosl=0;
      w_siftran=0;
      //
      d_iznos=0;
      d_nulaosn=0;
      d_neoporez=0;
      d_kposnov=0;
      d_kpporez=0;
      d_t5osnov=0;
      d_t5porez=0;
      d_t10osnov=0;
      d_t10porez=0;
      d_t13osnov=0;
      d_t13porez=0;
      d_t25osnov=0;
      d_t25porez=0;
      //
      du_iznos=0 ;
      du_nulaosn=0 ;
      du_neoporez=0 ;
      du_kposnov=0 ;
      du_kpporez=0 ;
      du_kp25osnov=0 ;
      du_kp25porez=0 ;
      du_t5osnov=0 ;
      du_t5porez=0 ;
      du_t10osnov=0 ;
      du_t10porez=0 ;
      du_t13osnov=0 ;
      du_t13porez=0 ;
      du_t25osnov=0 ;
      du_t25porez=0 ;
      //
      for( int e=0;e<11;e++){uk_oslob[e]=0;}
      //
      for( int e=0;e<8;e++){
        for( int f=0;f<6;f++){uk_trans[e][f]=0;}
      }
      //
      w_pstp=0;
      wbrojac=0;
      ppppp=0;
      i=0;
      pom_calc=0;
      //
      old_oj=0;
      w_oj=0;
      //
      //-----------------------------------------------------------
      //         Inicijalizacija
      // ----------------------------------------------------------
      //
      w_godina_prijave=Fun.Str2Int(w_godina);

      //
      //-----------------------------------------------------------
      //         Dohvat parametara
      // ----------------------------------------------------------
      //
      //
      // 1. datumi
      String ddd=args[8].trim();
      // Dates are taken by position: characters 0-1 are the day, 3-4 the month and everything from
      // 6 on the year, whatever the separators are, so dd.MM.yyyy text works. Shorter text makes
      // substring or parseInt throw, which is rethrown as BMException.
      String dday=ddd.substring(0,2);
      String dmonth=ddd.substring(3,5);
      String dyear=ddd.substring(6);  //
      //
      String ddd_1=args[9].trim();
      String dday_1   =ddd_1.substring(0,2);
      String dmonth_1 =ddd_1.substring(3,5);
      String dyear_1  =ddd_1.substring(6);  //
      //
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
      w_datdo=new Date();
      w_datdo.setTime(gc.getTimeInMillis());
      //
      w_datod=new Date();
      gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());
      //
      PrepareRS(w_datod, w_datdo);          // stavka hook
      //
      long vsifpart=Fun.Str2Long(w_poduzece);

      //
      if(  Fun.GetChk(con, w_poduzece, "Vp07p02_a", 1)==1)
      {
        // u ttrgovin.sifpart imam vlasnika - moram to nabaviti
        //
        vsifpart=citaj_trgpart( w_poduzece,  w_trgovina);

      }
      //
      // procitaj partnera na klju~ koji je unisan kao parametar
      //
      citaj_partnera(w_poduzece,vsifpart);

      // The header partner was chosen above: by default the company code itself, or, when
      // Fun.GetChk for "Vp07p02_a" option 1 returns 1, the owner stored in ttrgovin for
      // w_trgovina; citaj_trgpart throws a BMException when that oj has no row.
      w_nazivpod= citaj_poduzece(w_poduzece,w_godina);
      //
      w_nazivoj= citaj_oj(w_poduzece, w_trgovina);
      //
      b_gohead=true;
      // b_gohead is false whenever document.open() runs, so any onStartPage call made while
      // opening draws nothing. Setting it and calling PageHead here puts the header on the first
      // page, and onStartPage draws it on every page that follows.
      PageHead();
      //
      // =============================================================================================
      //
      double w_omjer=1.0;
      // w_omjer, declared just above, is the share of the invoice applied to every base and tax;
      // it stays 1.0 outside prompt mode and is reset to 1.0 for each prompt-mode row.
      while( rs.next() )
      {
        //
        if(b_svetrg)  // dohvati vektor OJ-a
        {
          // All-oj first pass only: records each change of oj; see v_svetrg for why the row order
          // matters.
          w_oj=Fun.myGetInt(rs,"oj");
          if( w_oj!=old_oj)
          {
            v_svetrg.add( new String(""+w_oj));
            old_oj=w_oj;
          }
        }
        //
        //
        w_redbri = Fun.myGetInt(rs,"redbri");
        i_godina = Fun.myGetInt(rs,"godina");
        w_brofak= Fun.myGetInt(rs,"brofak");
        wst_sifpart= Fun.myGetInt(rs,"sifpart");
        w_datfak= Fun.myGetDate(rs,"datfak");;
        w_datdvo= Fun.myGetDate(rs,"datdvo");;
        wst_nazpart1= Fun.myGetString(rs,"nazpart1");
        w_opisfak= Fun.myGetString(rs,"opisfak");
        w_sifpor= Fun.myGetInt(rs,"sifpor");
        w_maticni= Fun.myGetString(rs,"oib");
        w_sifosl= Fun.myGetInt(rs,"sifosl");
        w_siftran= Fun.myGetInt(rs,"siftran");
        // ove su uvijek za sve
        d_iznos= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"iznos"),w_datfak,w_godina_prijave );
        // ove imam ako je prompt
        if( b_propmt)
        {
          // Each prompt-mode row starts with ratio 1.0 and no gray flag, so values from the
          // previous row never carry over. The paid and processed amounts pass through Iznosi_old
          // like iznos.
          w_omjer=1.0;
          b_gfflag=false;
          d_uplaceno= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"uplaceno"),w_datfak,w_godina_prijave );
          d_uplaceno_obradjeno= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"uplaceno_obradjeno"),w_datfak,w_godina_prijave );
          //
          if( Math.abs(d_iznos)>=0.01)
          {
            // Only rows with |iznos| of at least 0.01 are examined, which also keeps the division
            // away from zero. For siftran 0 or 1 the ratio is paid over total, e.g. 250 of 1000
            // gives 0.25. b_gfflag is set when iznos minus both paid amounts is under 0.01, e.g.
            // 1000 - 600 - 400 = 0.
            if( w_siftran<2)          // nije vlasnicka i protuknjizenje
            {
              w_omjer=d_uplaceno/d_iznos;
            }
            // ako je sve uplaceno, iznos se oznacava sivo
            //
            if( Math.abs( d_iznos-d_uplaceno-d_uplaceno_obradjeno)<0.01 ) b_gfflag=true;
            //
            if( w_broobr!=0)
            {
              // Runs only when w_broobr is nonzero; it marks the tira row for w_oj, i_godina and
              // w_redbri with rjeseno 8 inside the open transaction, so a later failure rolls the
              // mark back.
              OznaciRjeseno(w_poduzece, w_oj, i_godina, w_redbri);
            }
            //
          }
          //
        }
        //
        d_neoporez= Iznosi_old.Iznosi_old((Fun.myGetDouble(rs,"neoporez")+
                Fun.myGetDouble(rs,"neostalo"))*w_omjer,w_datfak,w_godina_prijave);
        // Every base and tax is scaled by w_omjer before Iznosi_old, e.g. ratio 0.25 turns a
        // t25osnov of 800 into 200. neoporez and neostalo are added into one value, which feeds
        // the exemption columns.
        d_nulaosn= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"nulaosn")*w_omjer,w_datfak,w_godina_prijave);
        d_kposnov= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"kposnov")*w_omjer,w_datfak,w_godina_prijave);
        d_kpporez= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"kpporez")*w_omjer,w_datfak,w_godina_prijave);
        d_t10osnov= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t10osnov")*w_omjer,w_datfak,w_godina_prijave);
        d_t10porez= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t10porez")*w_omjer,w_datfak,w_godina_prijave);
        d_t25osnov= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t25osnov")*w_omjer,w_datfak,w_godina_prijave);
        d_t25porez= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t25porez")*w_omjer,w_datfak,w_godina_prijave);
        d_t5osnov= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t5osnov")*w_omjer,w_datfak,w_godina_prijave);
        d_t5porez= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t5porez")*w_omjer,w_datfak,w_godina_prijave);
        d_t13osnov= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t13osnov")*w_omjer,w_datfak,w_godina_prijave);
        d_t13porez= Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"t13porez")*w_omjer,w_datfak,w_godina_prijave);
        //
        // kod prompta se preskacu stavke sa siftran > 1 koje imaju uplatu
        if( !(b_propmt && w_siftran>1 &&
                        (Math.abs(d_uplaceno)>=0.01 ||
                                Math.abs(d_uplaceno_obradjeno)>=0.01))
        )
        {
          //
          // upis za RED u listu
          red_liste(w_datod, w_datdo);
          //
          uk_oslob[w_sifosl]+=d_neoporez;
          // Reached only for listed rows: in prompt mode a row with siftran above 1 and any paid
          // or processed amount of at least 0.01 is skipped entirely, so it is neither printed,
          // numbered nor summed. Here the row's amounts go into its exemption slot and into the
          // recap row of its siftran.
          uk_trans[w_siftran][0]+=d_t5osnov+(w_siftran==5?d_nulaosn:0);
          uk_trans[w_siftran][1]+=d_t5porez;
          uk_trans[w_siftran][2]+=d_t10osnov+d_t13osnov;
          uk_trans[w_siftran][3]+=d_t10porez+d_t13porez;
          uk_trans[w_siftran][4]+=d_t25osnov+d_kposnov;
          uk_trans[w_siftran][5]+=d_t25porez+d_kpporez;
          //
          du_iznos+= d_iznos;
          // Period totals, printed by red_ukupno and written by the form writers.
          du_nulaosn+= d_nulaosn;
          du_neoporez+= d_neoporez;
          du_kposnov+= d_kposnov;
          du_kpporez+= d_kpporez;
          du_t10osnov+= d_t10osnov;
          du_t10porez+=d_t10porez;
          du_t25osnov+= d_t25osnov;
          du_t25porez+= d_t25porez;
          du_t5osnov+= d_t5osnov;
          du_t5porez+= d_t5porez;
          du_t13osnov+= d_t13osnov;
          du_t13porez+= d_t13porez;
          // Same values as du_kposnov and du_kpporez a few lines up.
          du_kp25osnov+= d_kposnov;
          du_kp25porez+= d_kpporez;
          //
          w_zbst++;
        }
        //
      }
      //
      red_ukupno(w_datod, w_datdo);
      // The totals are added after the last row, so they follow it on the same or a new page;
      // rep_cleanup then runs while rs is still open.
      rep_cleanup(w_datod, w_datdo);
      //
      rs.close();
      // Closing stmt here means PrepareRS must have set it, not only rs.
      stmt.close();
      // Cleared so that the next document main opens gets no header from onStartPage before its
      // own Report0 has parsed the dates and read the header data.
      b_gohead=false;
    }
    catch(BMException e)
    {
      // Rewrapped with the message only; other exceptions have their stack trace printed first.
      throw new BMException(e.getMessage());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  //
  // ------------------------------------------------------------------------------------------
  //
  private PdfPTable getTable() throws BadElementException, DocumentException
  {
    // 23 columns in the order the header numbers them: 6 document columns, 10 exemption columns,
    // the zero-rate column and 3 base/tax pairs. The relative widths add up to 100 (33 + 10 x 3.6
    // + 3 + 6 x 4.67), so each reads as a percentage; red_liste must add exactly 23 cells per row.
    PdfPTable datatable = new PdfPTable(23);
    float o=36;
    float p=28;
    float[] headerwidths = {3,3,4,14,5,4,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,3,p/6,p/6,p/6,p/6,p/6,p/6 }; //ukupno 36 za osnovice + 28 za poreze
    //
     datatable.setWidths(headerwidths);
    // With a width percentage of 100 the table fills the space between the margins; the total
    // width of 100 counts only when a table's width is locked.
    datatable.setTotalWidth(100);
    datatable.setWidthPercentage(100);
    //
    return datatable;
  }
  //
  // --------------------------------  ---------------------------------------------------------
  //
  private PdfPTable getTableNaslov() throws BadElementException, DocumentException
  {
    // Five columns for the title block; each title row must fill the widths 1 + 14 + 75 + 5 + 5 =
    // 100 through its colspans.
    PdfPTable datatable = new PdfPTable(5);
    float[] headerwidths = {1,14,75,5,5 };
    //
     datatable.setWidths(headerwidths);
    datatable.setTotalWidth(100);
    datatable.setWidthPercentage(100);
    //
    return datatable;
  }
  //
  // ------------------------------------------------------------------------------------------
  //
  private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException
  {
    // Same widths as getTable, so the totals and recap line up under the data columns; getPTable
    // repeats the array again, and changing one means changing all three.
    PdfPTable datatable = new PdfPTable(23);
    float o=36;
    float p=28;
    float[] headerwidths = {3,3,4,14,5,4,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,3,p/6,p/6,p/6,p/6,p/6,p/6 }; //ukupno 36 za osnovice + 28 za poreze
    //
     datatable.setWidths(headerwidths);
    datatable.setTotalWidth(100);
    datatable.setWidthPercentage(100);
    //
    return datatable;
  }
  //
  // ------------------------------------------------------------------------------------------ //
  //
  //
  private void red_liste(Date w_datod, Date w_datdo) throws BMException
  {
    try {
      // Fonts and the number format are created for every row, from fontpath with Cp1250 and
      // embedding on; gfprop is the gray level used to shade cells in prompt mode.
      BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250", true);
      Font cour8 = new Font(wtimes,6,Font.NORMAL);
      DecimalFormat f_iznos=new DecimalFormat("###,###,##0.00");
      float ils=9;
      float gfprop=(float) 0.9;
      //
      PdfPTable datatable = getTable();
      // Cells are added in header order 1..23, so inserting or removing one shifts every later
      // value under the wrong heading.
      PdfPCell cell = null;
      //
      cell = new PdfPCell(new Phrase(w_zbst + "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(w_brofak + "",cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(Fun.FormatDate(w_datfak,"dd.MM.yyyy"),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(Fun.Convert(wst_nazpart1.trim()),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(w_maticni.trim() ,cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format( d_iznos),cour8));
      // In prompt mode the total is shaded when the row is fully settled (b_gfflag).
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      if( b_propmt && b_gfflag)
      {
        cell.setGrayFill(gfprop);
      }
      datatable.addCell(cell);
      // RIJESI AKO JE NENULA  ====== PROMT!!!!!
      for ( int i = 1; i <= 10; i++) {
      // Only the column whose number equals w_sifosl shows d_neoporez, and the other nine show
      // 0.00; e.g. w_sifosl 3 puts the amount in the third exemption column, overall column 9.
      // With code 0, all ten show zero although the amount still counts in du_neoporez.
      cell = new PdfPCell(new Phrase(f_iznos.format( i==w_sifosl?d_neoporez:0),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      }
      //
      cell = new PdfPCell(new Phrase(f_iznos.format( d_nulaosn),cour8));
      // Column 17, under the 0% heading.
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t5osnov),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt )
      {
        // Unlike the cells after it, the t5 base is shaded in prompt mode whenever it is at least
        // 0.01, whatever b_gfflag says.
        if ( Math.abs(d_t5osnov )>=0.01)cell.setGrayFill(gfprop);
      }
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t5porez),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt  )
      {
        // This and the remaining base and tax cells are shaded in prompt mode only for rows that
        // are not fully settled and have an amount of at least 0.01.
        if ( !b_gfflag && Math.abs(d_t5porez )>=0.01)cell.setGrayFill(gfprop);
      }
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t10osnov+d_t13osnov),cour8));
      // The t10 and t13 amounts share one pair of columns; the header labels that pair 10% or 13%
      // by the period start.
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt  )
      {
        if ( !b_gfflag && Math.abs((d_t10osnov+d_t13osnov) )>=0.01)cell.setGrayFill(gfprop);
      }
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t10porez+d_t13porez),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt  )
      {
        if ( !b_gfflag && Math.abs((d_t10porez+d_t13porez) )>=0.01)cell.setGrayFill(gfprop);
      }
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t25osnov+d_kposnov),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt  )
      {
        if ( !b_gfflag && Math.abs((d_t25osnov+d_kposnov) )>=0.01)cell.setGrayFill(gfprop);
      }
      //
      datatable.addCell(cell);
      //
      cell = new PdfPCell(new Phrase(f_iznos.format(d_t25porez+d_kpporez),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.NO_BORDER);
      //
      if( b_propmt  )
      {
        if ( !b_gfflag && Math.abs((d_t25porez+d_kpporez) )>=0.01)cell.setGrayFill(gfprop);
      }
      // The row is then added as its own table, so a page break can only fall between rows, and
      // onStartPage draws the header above the next row.
      datatable.addCell(cell);
      //
      document.add(datatable);
      //
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
    return;
  }
  //
  // ------------------------------------------------------------------------------------------ //
  //
  private void red_ukupno(Date w_datod, Date w_datdo) throws BMException {
    try
    {
      // The totals use the bold font from fontpathb at size 6, matching the 6-point data rows.
      BaseFont wtimesb = BaseFont.createFont( fontpathb,"Cp1250", true);
      Font cour10b = new Font(wtimesb,6,Font.BOLD);
      float ils=11;
      //
      DecimalFormat f_iznos=new DecimalFormat("###,###,##0.00");
      PdfPTable zagtable1 = getTableZaglavlje1();
      PdfPCell cellz2 = new PdfPCell(new Phrase(" ",cour10b));
      //
      cellz2 = new PdfPCell(new Phrase(Fun.Convert("UKUPNO ZA PERIOD: "+Fun.FormatDate(w_datod)+" - "+Fun.FormatDate(w_datdo)),cour10b));
      // The label spans the first 5 columns, followed by du_iznos, the ten uk_oslob slots,
      // du_nulaosn and the three base/tax pairs: 5 + 1 + 10 + 1 + 6 = 23, one full row aligned
      // with the data.
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(5);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      // AKO JE PROMT  IMATI TESTA
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_iznos),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      // Slots 1..10 only; whatever slot 0 holds is not printed.
      for ( int i = 1; i <= 10; i++) {
        cellz2= new PdfPCell(new Phrase(f_iznos.format(uk_oslob[i]),cour10b));
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellz2.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz2);
      }
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_nulaosn),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t5osnov),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t5porez),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t10osnov+du_t13osnov),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t10porez+du_t13porez),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t25osnov+du_kposnov),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2= new PdfPCell(new Phrase(f_iznos.format(du_t25porez+du_kpporez),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz2.setBorder(Rectangle.TOP);
      zagtable1.addCell(cellz2);
      //
      cellz2 = new PdfPCell(new Phrase("",cour10b));
      // Borderless empty cells that separate the totals from the recap below.
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(22);
      cellz2.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz2);
      zagtable1.addCell(cellz2);
      //
      //
      cellz2 = new PdfPCell(new Phrase("",cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(6);
      cellz2.setBorder(Rectangle.NO_BORDER);
      zagtable1.addCell(cellz2);
      //
      cellz2 = new PdfPCell(new Phrase("REKAPITULACIJA PO VRSTAMA TRANSAKCIJE",cour10b));
      // The recap heading spans 11 columns between a blank 6-column lead and a 6-column
      // bottom-bordered filler, 6 + 11 + 6 = 23.
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(11);
      cellz2.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);
      //
      cellz2 = new PdfPCell(new Phrase("",cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(6);
      cellz2.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz2);
      // idi po redu transakcija
      for ( int i = 1; i <= 7; i++)
      {
        // Rows 1..7 are printed only when at least one of their six sums is not exactly zero; row
        // 0 is never printed. Each recap line repeats the 6 + 11 + 6 layout, with the text from
        // Transakcija_Combo.naziv(i) in the middle and the six sums under the base/tax columns.
        if( uk_trans[i][0]!=0 ||
                uk_trans[i][1]!=0 ||
                uk_trans[i][2]!=0 ||
                uk_trans[i][3]!=0 ||
                uk_trans[i][4]!=0 ||
                uk_trans[i][5]!=0) // imas neki rekp iznos u nekoj tranz.
        {
          //
          cellz2 = new PdfPCell(new Phrase("",cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz2.setColspan(6);
          cellz2.setBorder(Rectangle.NO_BORDER);
          zagtable1.addCell(cellz2);
          //
          cellz2 = new PdfPCell(new Phrase(Transakcija_Combo.naziv(i),cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz2.setColspan(11);
          cellz2.setBorder(Rectangle.NO_BORDER);
          zagtable1.addCell(cellz2);
          //
          for ( int j = 0; j < 6; j++)
          {
            //
            cellz2= new PdfPCell(new Phrase(f_iznos.format(uk_trans[i][j]),cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.NO_BORDER);
            zagtable1.addCell(cellz2);
          }
          //
        }
      }
      //
      document.add(zagtable1);
      //
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
    return;
  }
  //
  // ------------------------------------------------------------------------------------------
  //
  private PdfPTable getPTable() throws BadElementException, DocumentException
  {
    // Same column widths as getTable, so the header's numbered cells sit over the matching data
    // cells.
    PdfPTable datatable = new PdfPTable(23);
    float o=36;
    float p=28;
    float[] headerwidths = {3,3,4,14,5,4,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,o/10,3,p/6,p/6,p/6,p/6,p/6,p/6 }; //ukupno 36 za osnovice + 28 za poreze
    //
    datatable.setWidths(headerwidths);
    datatable.setTotalWidth(100);
    datatable.setWidthPercentage(100);
    //
    datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    //
    return datatable;
  }
  //
  // ------------------------------------------------------------------------------------------
  //
  //
  private void PageHead() throws BMException {
    //
    try
    {
      // Three gates, each leaving the page without a header: no dates yet, the document not open,
      // or header drawing not yet enabled by Report0.
      if( w_datod==null) return;
      if(!document.isOpen()) return;
      if( b_gohead==false) return;
      //
      BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250", true);
      // All fonts are created on every call, which means once per page.
      BaseFont wtimesb = BaseFont.createFont( fontpathb,"Cp1250", true);
      BaseFont arial = BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
      BaseFont arialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf","Cp1250",true);
      Font cour4 = new Font(wtimes,4,Font.BOLD);
      Font cour6 = new Font(wtimes,6,Font.NORMAL);
      Font arial6 = new Font(arial,6,Font.NORMAL);
      Font arial6b = new Font(arialb,6,Font.BOLD);
      Font cour8 = new Font(wtimes,8,Font.NORMAL);
      Font cour8b = new Font(wtimesb,8,Font.BOLD);
      Font cour10 = new Font(wtimes,10,Font.NORMAL);
      Font cour10b = new Font(wtimesb,10,Font.BOLD);
      Font cour12b = new Font(wtimesb,12,Font.BOLD);
      Font cour_naslov_b = new Font(wtimesb,12,Font.BOLD);
      //
      // 0. red Naslova---------------------------------------------------------------------
      //
      PdfPTable tablenaslov = getTableNaslov();
      // Fun.GetChk for "Vp07p02_a" option 2 decides whether the oj name opens the header (value
      // 1); the all-oj list covers several oj, so there the name is always left out.
      int idenaziv=Fun.GetChk(con, w_poduzece, "Vp07p02_a",2);
      //
      if( b_svetrg)        idenaziv=0;  // da se isprintaju samo grupe
      //
      String nazivoj="";
      if( idenaziv==1) nazivoj=w_nazivoj;
      PdfPCell cellnaslov = new PdfPCell(new Phrase(nazivoj,cour6));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.FormatDate(new java.util.Date(),"dd.MM.yyyy"),cour8));
      // Today's date takes the last 2 columns, completing the 3 + 2 = 5 columns of the first row.
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setColspan(2);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      if( idenaziv==0 )
      {
        cellnaslov = new PdfPCell(new Phrase(Fun.Convert(""),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(5);
        cellnaslov.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cellnaslov);
      }
      else
      {
        cellnaslov = new PdfPCell(new Phrase(Fun.Convert(""),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(5);
        cellnaslov.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cellnaslov);
      }
      //
      // 1.red Naslova  ---------------------------------------------------------------------
      //
      cellnaslov = new PdfPCell(new Phrase("",cour10b));
      // The label rows follow one pattern: an empty first column, the label, then the value with a
      // leading colon spanning the last 3 columns.
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("POREZNI OBVEZNIK"),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(":  "+w_nazpart1.trim()),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      if( w_nazpart2.trim().compareTo("")!=0)
      {
        // Added only when w_nazpart2 is not blank; this 2-column blank takes the place of the
        // empty cell and the label, so the second name lines up under the first.
        cellnaslov = new PdfPCell(new Phrase("",cour10b));
        cellnaslov.setColspan(2);
        cellnaslov.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cellnaslov);
        //
        cellnaslov = new PdfPCell(new Phrase(Fun.Convert(":  "+w_nazpart2.trim()),cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cellnaslov);
      }
      //
      // 2.red Naslova  ---------------------------------------------------------------------
      //
      cellnaslov = new PdfPCell(new Phrase("",cour10b));
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("ADRESA"),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(":  "+w_nazmje.trim()+", "+w_ulpart.trim()),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      // 3.red Naslova  ---------------------------------------------------------------------
      //
      cellnaslov = new PdfPCell(new Phrase("",cour10b));
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("[IFRA NKD"),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(":  "+w_nackla.trim()),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      // 4.red Naslova----------------------------------------------------------------------
      //
      cellnaslov = new PdfPCell(new Phrase("",cour10b));
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("PDV ID.BR. / OIB"),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(":  "+w_oboib.trim()),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      // 5.red Naslova----------------------------------------------------------------------
      //
      cellnaslov = new PdfPCell(new Phrase("",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(5);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(GetHeadTitle(),cour_naslov_b));
      // Title row: GetHeadTitle centred over 3 columns, then "Str:" and the page number in the
      // last 2; the period line below uses the same 3 + 2 split.
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Str:"),cour8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(w_zstr+""),cour8));
      // Prints w_zstr before it is incremented at the end of this method, so the k-th header shows
      // the starting value plus k minus 1.
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Za period: "+Fun.FormatDate(w_datod)+" - "+Fun.FormatDate(w_datdo)),cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(""),cour8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setColspan(2);
      cellnaslov.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cellnaslov);
      //
      document.add(tablenaslov);
      //
      // tablica centralno
      //
      PdfPTable zagtable1 = getPTable();
      // Four header rows over 23 columns. Row 1: REDNI BROJ and the total span 3 rows, and the
      // other cells head groups of 2, 2, 10, 1 and 6 columns. Row 2 fills columns 2-5 and 7-17
      // with 2-row cells plus the three 2-column rate headings. Row 3 holds the 3 OSNOVICA/POREZ
      // pairs, and row 4 the numbers 1 to 23.
      PdfPCell cell = null;
      //
      cell = new PdfPCell( GetRotatedText("REDNI  BROJ",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setRowspan(3);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("R A \u010c U N", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("K U P A C (PRIMATELJ\nDOBRA ILI USLUGA)", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("IZNOS (S PDV-om)",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(3);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("NE PODLIJE\u017dE OPOREZIVANJU I OSLOBO\u0110ENO PDV-A", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(10);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("0%", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("OPOREZIVO", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(6);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("BROJ",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("DATUM",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("NAZIV - IME I PREZIME I\nSJEDI\u0160TE / PREBIVALI\u0160TE\nILI\nUOBI\u010cAJENO BORAVI\u0160TE", arial6));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("(PDV ID.\nBR. /\n OIB)", arial6));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("TUZEMNI\nPRIJENOS\nPOREZNE\nOBVEZE",5) );
      // The ten rotated labels are the exemption columns in order, so the label at position i sits
      // over the cells that red_liste fills for w_sifosl = i.
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("ISPORUKE\nDOBARA U\nDRUGIM\nDR\u017dAVAMA\n\u010cLANICAMA",5) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("ISPORUKE\nDOBARA\nUNUTAR EU",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("OBAVLJENE\nUSLUGE\nUNUTAR EU",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("OBAVLJENE\nUSLUGE\nOSOBAMA BEZ\nSJEDI\u0160TA U RH",5) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("SASTAVLJANJE I\nPOSTAVLJANJE\nDOBARA U\nDRUGOJ DR\u017dAVI\n\u010cLANICI",5) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("ISPORUKE NPS\nU EU",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("U TUZEMSTVU",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("IZVOZNE\nISPORUKE",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("OSTALA\nOSLOBO\u0110ENJA",6) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell( GetRotatedText("VRIJEDNOST\nISPORUKE",6) );
      // Column 17, the single column under the 0% heading, which holds d_nulaosn.
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setRowspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("5%", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(2);
      zagtable1.addCell(cell);
      //
      if( Fun.FormatDate(w_datod,"yyyy-MM-dd").compareTo("2014-01-01")<0)
      {
        // Chosen when the period start, formatted as yyyy-MM-dd, sorts before the literal; that
        // format's text order equals date order, so the plain string comparison works as a date
        // test.
        cell = new PdfPCell(new Phrase("10%", arial6b));
      }
      else
      {
        cell = new PdfPCell(new Phrase("13%", arial6b));
      }
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(2);
      zagtable1.addCell(cell);
      //
      cell = new PdfPCell(new Phrase("25%", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cell.setColspan(2);
      zagtable1.addCell(cell);
      //
      for ( int i = 0; i < 3; i++)
      {
        // Three pairs, one under each rate heading, completing columns 18 to 23.
        cell = new PdfPCell(new Phrase("OSNOVICA", arial6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        zagtable1.addCell(cell);
        //
        cell = new PdfPCell(new Phrase("POREZ", arial6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        zagtable1.addCell(cell);
      }
      //
      for ( int i = 0; i < 23; i++)
      {
        // Numbers 1..23 label each column once all spanning cells are in place.
        cell = new PdfPCell(new Phrase((i+1)+"", arial6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        zagtable1.addCell(cell);
      }
      //
      document.add(zagtable1);
      //
      w_zstr++;
      //
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  //
  // ------------------------------------------------------------------------------------------ //
  //
  private Image GetRotatedText(String text, int size) throws DocumentException, IOException {
    // Draws each newline-separated line into a template and returns it as an image turned 90
    // degrees. For 3 lines at size 6: top = 18, the lines sit at y = 18, 12 and 6, height = (3 +
    // 1) x 6 + 2 = 26, and width = widest line + 8, leaving 4 points at each side.
    PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);
    BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
    float width = 0;
    StringTokenizer tk = new StringTokenizer(text, "\n");
    int chunks = 0;
    while (tk.hasMoreTokens()) {
      // StringTokenizer merges neighbouring newlines and returns no empty tokens, so blank lines
      // take no space; each line is trimmed both when measured and when drawn.
      width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
      chunks++;
    }
    int top = size * chunks;
    template.beginText();
    template.setTextMatrix(4, top + 2);
    template.setFontAndSize(bf, size);
    tk = new StringTokenizer(text, "\n");
    chunks = 0;
    while (tk.hasMoreTokens()) {
      template.setTextMatrix(4, top - size * chunks);
      template.showText(tk.nextToken().trim());
      chunks++;
    }
    template.endText();
    // The 120 by 30 given to createTemplate is only a starting size; the template is resized here
    // to fit what was drawn.
    template.setWidth(width + 8);
    template.setHeight((chunks + 1) * size + 2);
    Image img = Image.getInstance(template);
    // The rotation makes the lines run upwards, so the label fits in the narrow header cells.
    img.setRotationDegrees(90);
    return img;
  }
  //
  // ------------------------------------------------------------------------------------------ //
  //
  //
  // ova klasa omogucuje da se doda na odredjene evente u pdf-u kao
  // npr. OnStartPage(), OnCloseDocument
  //
  //
  // ------------------------------------------------------------------------------------------ //
  //
  private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent
  {
    /**
     * An inner class, so the instance attached to each writer in main calls the enclosing object's
     * PageHead and sees its current document and flags.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    // we override the onOpenDocument method
    public void onOpenDocument(PdfWriter writer, Document document)
    {
      try
      {
        // Built-in Helvetica with CP1252, not embedded, plus a 50 by 50 template; the empty catch
        // blocks leave these fields null if creation fails.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
        //
      }
      catch(DocumentException de) {}
      catch(IOException ioe) {}
    }

    /**
     * Runs at the end of every page and places the shared template at x 800, y 18.
     */
    public void onEndPage(PdfWriter writer, Document document)
    {
      cb.beginText();
      String potpis = "Primjer Soft Informacijski Sustavi";
      cb.setFontAndSize(bf, 4);
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      //
      cb.endText();
      cb.addTemplate(template, 800, 18);
      //
    }
    public void onStartPage(PdfWriter writer, Document document)
    {
      // Draws the header for each new page while the document is open; a failure is only printed,
      // so that page goes on without a header and the report continues.
      if (document.isOpen())
      {
        try
        {
          PageHead();
          }
        catch (BMException e)
        {
          e.printStackTrace();
        }
      }
    }
    /**
     * Fills the template that onEndPage placed on every page; since all pages refer to the same
     * template, anything drawn here shows on each of them.
     */
    public void onCloseDocument(PdfWriter writer, Document document)
    {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.endText();
    }
  }
  //
  // ------------------------------------------------------------------------------------------
  //
  public boolean citaj_partnera(String poduzece,long sifpart) throws BMException {
    //
    String sql="";
    PreparedStatement stmt_read;
    try
    {
      // The partner key is concatenated into the text as a number, while poduzece is bound.
      // tpdvgla is joined on poduzece alone, and only the first returned row is read.
      sql="select "+
              "t1.nazpart1, "+
              "       t1.nazpart2 , "+
              "        t1.ulpart , "+
              "        t3.nazmje , "+
              "        t1.pdvbroj,"+
              "        t1.oib, "+
              "            t4.nackla "+
              "    from tpartner t1 "+
              "left join tmjesto t3 on "+
              "                 t3.sifmje = t1.sifmje " +
              "                  left join tpdvgla t4 on " +
              "                 t4.poduzece=t1.poduzece " +
              " where t1.poduzece = ?"+
              " and   t1.sifpart  = "+sifpart;
      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      ResultSet rs = stmt_read.executeQuery();
      // Returns true in all three outcomes: found, not found (placeholder name and blanked
      // fields), or a read error whose message becomes w_nazpart1 and so shows in the header.
      if ( rs.next() )
      {
        try
        {
          w_nazpart1=     Fun.myGetString(rs,"nazpart1");
          w_nazpart2 =    Fun.myGetString(rs,"nazpart2");
          w_ulpart=       Fun.myGetString(rs,"ulpart");
          w_nazmje =      Fun.myGetString(rs,"nazmje");
          w_pdvbroj =     Fun.myGetString(rs,"pdvbroj");
          w_oboib =       Fun.myGetString(rs,"oib");
          w_nackla=       Fun.myGetString(rs,"nackla");
        }
        catch (Exception sqle)
        {
          w_nazpart1=sqle.getMessage();
        }
      }
      else
      {
        w_nazpart1="Nije na\u0161ao partnera";
        w_nazpart2="";
        w_ulpart="";
        w_nazmje="";
        w_pdvbroj="";
        w_oboib="";
        w_nackla="";
      }
      rs.close();
      stmt_read.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public long citaj_trgpart(String poduzece,String trgovina) throws BMException
  {
    //
    long sifpart=0;
    String sql="";
    PreparedStatement stmt_read;
    //
    try
    {
      // Owner partner of an oj: the sifpart column of its ttrgovin row.
      sql="select sifpart  from ttrgovin  where poduzece = ?"+
              " and   siftrg   = ?";
      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(trgovina));
      ResultSet rs = stmt_read.executeQuery();
      // A missing row raises a BMException inside the try; the catch below prints it and rethrows
      // it with the same message.
      if ( rs.next() )
      {
        sifpart=Fun.myGetLong(rs, "sifpart");
        //
      }
      else
      {
        //
        throw new BMException("Prijavite vlasnika u unosu trgovina");
      }
      rs.close();
      stmt_read.close();
      return sifpart;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  //
  // ======================================================================================
  //
  public String citaj_poduzece(String poduzece,String godina) throws BMException
  {
    //
    String nazpod="";
    String sql="";
    PreparedStatement stmt_read;
    //
    try
    {
      // Name for a company and year; a missing row gives a placeholder text and a read error gives
      // the exception message, so the header never fails for want of a name.
      sql="select naziv  from tpoduzece  where poduzece = ?"+
              " and   godina   = ?";

      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(godina));
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
        try
        {
          nazpod=Fun.myGetString(rs, "naziv");
        }
        catch (Exception sqle)
        {
          nazpod=sqle.getMessage();
        }
      }
      else
      {
          nazpod=Fun.Convert("Nije na{ao poduze}e");
      }
      rs.close();
      stmt_read.close();
      return nazpod;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public String citaj_oj(String poduzece,String oj) throws BMException
  {
    //
    String nazoj="";
    String sql="";
    PreparedStatement stmt_read;
    //
    try
    {
      // Only units with nivoorg 10 are looked up; the result falls back to a placeholder or to the
      // error message in the same way as citaj_poduzece.
      sql="select nazorgj  from torgjed  where poduzece = ?"+
              " and   nivoorg  = 10"+
              " and   siforgj  = ?";

      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
        try
        {
          nazoj=Fun.myGetString(rs, "nazorgj");
        }
        catch (Exception sqle)
        {
          nazoj=sqle.getMessage();
        }
      }
      else
      {
        nazoj=Fun.Convert("Nije na{ao Oj");
      }
      rs.close();
      stmt_read.close();
      return nazoj;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public String GetMpOj(String poduzece) throws BMException
  {
    //
    String ojs = " (0";
    String sql="";
    PreparedStatement stmt_read;
    //
    try
    {
      // ira codes of fiscal stores and warehouses, merged without duplicates by the union and
      // sorted. The text starts with 0, so it is never an empty list; e.g. codes 12 and 15 give "
      // (0, 12, 15) ", ready to follow an SQL IN.
      sql="select ira as siftrg  from ttrgovin  where poduzece = ?"+
              " and   fiskal   = 1 "+
              " and   siftrg  <> 0 "+
              " union "+
              "select ira as siftrg "+
              " from tskladis "+
              " where poduzece = ?"+
              " and   fiskal   = 1 "+
              " and   sifskla <> 0 "+
              " order by 1";

      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(poduzece));
      ResultSet rs = stmt_read.executeQuery();
      while ( rs.next() )
      {
        ojs=ojs + ", " + Fun.myGetInt(rs, "siftrg");
      }
      ojs=ojs + ") ";
      //
      rs.close();
      stmt_read.close();
      return ojs;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public int GetBrStrane(String poduzece, String oj,String godina, Date d_od)throws BMException
  {
    // Checks continuity by default.
    return GetBrStrane( poduzece,  oj, godina,   d_od,true);
  }
  //
  public int GetBrStrane(String poduzece, String oj,String godina, Date d_od,boolean checkdo)throws BMException
  {
    //
    int str=0;
    // Takes the tstrana row with the latest datumdo for the oj and year and returns its zstr. With
    // checkdo, d_od is compared with datdo after Fun.dateAddDays(datdo, 1); a mismatch is only
    // logged through Fun.progLog with the user name and does not stop the run.
    String sql="";
    //
    try
    {
      //
      sql="select zstr, datumdo  "+
              " from tstrana  where poduzece = ?"+
              " and   oj       = ?"+
              " and   godina   = ?"+
              " order by datumdo desc";
      //
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      stmt_read.setInt(3, Fun.Str2Int(godina));

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        //
        str=Fun.myGetInt(rs, "zstr");
        Date datdo=Fun.myGetDate(rs, "datumdo");
        if( checkdo)
        {
          Fun.dateAddDays(datdo, 1);
          if( Fun.dateCompare(d_od,datdo)!=0)
          {
            Fun.progLog( con, w_poduzece, w_nivo,
                         w_skladiste ,  w_trgovina,  w_godina,  w_status,  w_operater,
                         naziv_liste,
                         System.getProperty("user.name")+
                             Fun.Convert( " Po~etni datum treba biti "+Fun.FormatDate(datdo))
            );
          }
        }
      }
      else
      {
        // No earlier row: numbering starts at page 1.
        str= 1;
      }
      // od 1.1. brojanje krece ispocetka
      if( Fun.FormatDate(d_od,"ddMM").compareTo("0101")==0 ) str= 1;
      //
      rs.close();
      stmt_read.close();
      //
      return str;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public int GetBrStavke(String poduzece, String oj,String godina, Date d_od)throws BMException {
    //
    int sta=0;
    // Only rows with oznaka 0 and datumdo strictly before d_od are read, newest first, and the
    // first row's zbst is returned; with no such row, counting starts at 1.
    String sql="";
    //
    try
    {
      //
      sql="select zbst  from tstrana  "+
              "where poduzece = ?"+
              " and   oj       = ?"+
              " and   godina   = ?"+
              " and   oznaka = 0 "+
              " and   datumdo < ? "+
              " order by datumdo desc";
      //
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      stmt_read.setInt(3, Fun.Str2Int(godina));
      stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
      ResultSet rs = stmt_read.executeQuery();
      //
      if ( rs.next() )
      {
        sta=Fun.myGetInt(rs, "zbst");
      }
      else
      {
        sta= 1;
      }
      // od 1.1. brojanje krece ispocetka
      if( Fun.FormatDate(d_od,"ddMM").compareTo("0101")==0 ) sta= 1;
      //
      rs.close();
      stmt_read.close();
      //
      return sta;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  //
  // ======================================================================================
  //
  public int GetBrObrade(String poduzece, String oj)throws BMException
  {
    //
    int sta=0;
    // Counter row with sifdok 610 and godina 0 for the oj; when it is missing, the BMException
    // thrown here is caught below and rethrown with the same message.
    String sql="";
    PreparedStatement stmt_read;
    //
    try
    {
      //
      sql="select broj  from tbroj  "+
              "where poduzece = ?"+
              " and   oj       = ?"+
              " and   godina   = 0"+
              " and   sifdok   = 610 ";
      //
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      ResultSet rs = stmt_read.executeQuery();
      //
      if ( rs.next() )
      {
        sta=Fun.myGetInt(rs, "broj");
      }
      else
      {
        rs.close();
        stmt_read.close();
        throw new BMException("Nije prijavljen broja\u010D (610)\nza OJ="+oj+"!");
      }
      rs.close();
      stmt_read.close();
      //
      return sta;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public void  UpdBrObrade(String poduzece, String oj, int broj)throws BMException
  {
    //
    String sql="";
    //
    try
    {
      //
      sql="update tbroj  "+
              "set broj = "+broj+
              " where poduzece = ?"+
              " and   oj       = ?"+
              " and   godina   = 0"+
              " and   sifdok   = 610 ";
      //
      PreparedStatement stmt=con.prepareStatement(sql);
      // broj is concatenated into the text; a missing counter row means zero rows updated and no
      // error.
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      stmt.executeUpdate();
      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ========================  ======================================================================
  //
  public void UpdateIra(String poduzece,String oj, String godina , int broj, Date w_datdo) throws BMException {
    //
    try {
      //
      ResultSet rs=null;
      //
      String sql="update tira  "+
              "set broobr = "+broj+
              " where tira.poduzece = ?"+
              " and   tira.oj       = ?"+
              " and   tira.godina  <= ?"+
              " and   tira.broobr   = 0"+
              " and   tira.datfak   <= ?";


      // Gives processing number broj to every tira row of the oj that still has broobr 0, a godina
      // up to the given year and a datfak up to w_datdo; rows already numbered keep their number.
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      stmt.setInt(3, Fun.Str2Int(godina));
      stmt.setDate(4,  new java.sql.Date(w_datdo.getTime()));
      //
      stmt.executeUpdate();
      //
      stmt.close();
      //
      PreparedStatement st = con.prepareStatement(
              "update tirup " +
                      "set      broobr = ti.broobr " +
                      "from    tira ti  " +
                      "where    tirup.poduzece = ti.poduzece " +
                      "and     tirup.oj = ti.oj" +
                      " and    tirup.godina = ti.godina" +
                      " and    tirup.redbri = ti.redbri" +
                      " and    tirup.broobr = 0" +
                      " and    ti.poduzece = ? and " +
                      "   ti.oj       = ? and " +
                      "   ti.broobr <= " + broj);
      // The tirup statement runs after the tira update so its join sees the new numbers: tirup
      // rows still at 0 take broobr from their tira row, for any tira number up to broj.
      st.setInt(1, Fun.Str2Int(poduzece));
      st.setInt(2, Fun.Str2Int(oj));
      st.executeUpdate();
      st.close();
      //
      // nakon 8/2009 treba iz cl15 prebaciti u t23 jer do tada ona ne bi smjela biti !!!!
      //
      int igodina=Fun.Str2Int(godina);
      // Only when godina is 2009: a numbered invoice with both cl15 and t23 amounts stops the run;
      // otherwise cl15 amounts of invoices dated on or after the bound date are moved into the t23
      // columns, and cl15 is zeroed.
      if( igodina==2009)
      {
        sql="select   brofak, datfak "+
                "from tira "+
                "where       poduzece = ?"+
                "  and oj       = ?"+
                "  and godina  <= ?"+
                "  and broobr   = "+
                broj+
                "  and (coalesce(abs(cl15osnov),0) + "+
                "       coalesce(abs(cl15porez),0)) > 0.01 "+
                "  and (coalesce(abs(t23osnov ),0) + "+
                "       coalesce(abs(t23porez ),0)) > 0.01";
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, Fun.Str2Int(poduzece));
        stmt.setInt(2, Fun.Str2Int(oj));
        stmt.setInt(3, Fun.Str2Int(godina));
        rs = stmt.executeQuery();
        if( rs.next())
        {
          throw new BMException("Faktura br. "+Fun.myGetInt(rs,"brofak")+" od "+Fun.FormatDate(Fun.myGetDate(rs,"datfak"))+"\n sadr\u017Ei 22% i 23% !!? (provjeri)");
        }
        stmt.close();
        //
        sql="update tira "+
                "set       t23osnov = cl15osnov, "+
                "     t23porez = cl15porez, "+
                "     cl15osnov= 0, "+
                "     cl15porez= 0"+
                "where       poduzece = ?"+
                "  and oj       = ?"+
                "  and godina  <= ?"+
                "  and broobr   = "+
                broj+
                "  and datfak  >= ? "+
                "  and (coalesce(abs(cl15osnov),0) + "+
                "       coalesce(abs(cl15porez),0)) > 0.01 "+
                "  and (coalesce(abs(t23osnov ),0) + "+
                "       coalesce(abs(t23porez ),0)) < 0.01";
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, Fun.Str2Int(poduzece));
        stmt.setInt(2, Fun.Str2Int(oj));
        stmt.setInt(3, Fun.Str2Int(godina));
        stmt.setDate(4,Fun.myTo_Date("01/08/2009"));
        stmt.executeUpdate();
        stmt.close();
      }
      //
      //
      sql="select   brofak, datfak "+
              "from tira "+
              "where       poduzece = ?"+
              "  and oj       = ?"+
              "  and broobr   = "+
              broj+
              "  and datfak   < '2014-01-01'"+
              "  and (coalesce(abs(t13osnov ),0) + "+
              "       coalesce(abs(t13porez ),0)) > 0.01";
      // Final check on the batch: any invoice numbered broj, dated before the literal and carrying
      // t13 amounts raises a BMException naming it. The updates above are then still uncommitted,
      // so main's catch rolls them back.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      rs = stmt.executeQuery();
      if( rs.next())
      {
        throw new BMException("Faktura br. "+Fun.myGetInt(rs,"brofak")+" od "+Fun.FormatDate(Fun.myGetDate(rs,"datfak"))+"\n sadr\u017Ei 13% !!? (provjeri)");
      }
      rs.close();
      stmt.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ========================  ======================================================================
  //
  public void UpdateIraNap(String poduzece,String oj, String godina , int broj, Date w_datdo) throws BMException {
    //
    try {
      //
      ResultSet rs=null;
      //
      int prol= Fun.GetChk( con,w_poduzece,"Vp07p02_4",2) ;
      //
      String sql="";
      //
      if( !b_propmt)
      {
        // prol is Fun.GetChk for "Vp07p02_4" option 2. Without prompt mode, unnumbered rows are
        // numbered when rjeseno is 8 and w_datdo is not before their latest payment of at least
        // 0.01; with prol 1 the test reads ((siftran > 1) or (that test)). Without such a payment
        // the maximum is null, the comparison fails and the row stays unnumbered.
        sql = "update tira  " +
        "set broobr = " + broj +
        " where tira.poduzece = ?" +
                " and   tira.oj       = ?" +
                " and   tira.godina  <= ?" +
                " and   tira.broobr   = 0" +
                " and   tira.datfak   <= ? and (( ";
          //
          // ako je prol==1, uzimaju se i sve stavke sa siftran > 1
          //
        if( prol==1) sql += "      tira.siftran > 1 ) or ( ";

        sql += "     tira.rjeseno  = 8  "+
              "and   ? >= (     select max(tirup.datupl) "+
              " from tirup     where tirup.poduzece = tira.poduzece"+
              "        and tirup.oj       = tira.oj "+
              "        and tirup.godina = tira.godina "+
              "        and tirup.redbri = tira.redbri "+
              "        and abs(tirup.placeno) >= 0.01) ))";
      }
      else
      {
        // Prompt mode groups each invoice with its payments: uplaceno sums payments not yet
        // numbered (a null broobr counts as numbered), uplaceno_obradjeno those already numbered.
        // An invoice qualifies when its unnumbered payments total at least 0.01 in absolute value;
        // the far-future coalesce default makes the date filter drop joined rows that have no
        // payment date.
        sql =" update    tira "+
            "set broobr=" + broj +" "+
            "from (   "+
            "   SELECT " +
            "       tira.poduzece " +
            "       , tira.oj     " +
            "       , tira.godina " +
            "       , tira.redbri " +
            "       , tira.siftran " +
              // moram dohvatiti stavke s kojih se nije ubrajala vec uplata
            "       , array_agg(tirup.redni) as tirup_stavke        "+
            "       , sum(case when coalesce(tirup.broobr,9999999)=0"+
            "             then coalesce(tirup.placeno,0)            "+
            "             else 0                                    "+
            "             end) as uplaceno                          "+
            "       , sum(case when coalesce(tirup.broobr,0)<>0     "+
            "             then coalesce(tirup.placeno,0)            "+
            "             else 0                                    "+
            "             end) as uplaceno_obradjeno                "+
            "       , max(tirup.datupl)                             "+
            "   FROM tira " +
            "        LEFT JOIN tirup ON " +
            "           tirup.poduzece = tira.poduzece" +
            "       AND tirup.oj       = tira.oj      " +
            "       AND tirup.godina   = tira.godina  " +
            "       AND tirup.redbri   = tira.redbri  " +
            "   WHERE " +
            "         tira.poduzece = ?"+
            "     AND tira.oj       = ?"+
            "     AND tira.godina  <= ?"+
            "     AND tira.datfak  <= ? "+
            "     AND coalesce(tirup.datupl,'9999-01-01') <= ? " +  // moras provjeriti i datum uplate da ne bi obradio iz buducnosti
            "   GROUP BY 1,2,3,4,5 " +
            "   HAVING " +
            "       abs(sum(case when coalesce(tirup.broobr,9999999)=0"+
            "               then coalesce(tirup.placeno,0)            "+
            "               else 0                                    "+
            "               end)) >=0.01                              " ;
            // With prol 1 the HAVING also admits every invoice with siftran above 1 that passed
            // the date filter.
            if( prol==1)
              sql = sql +
                      "  OR tira.siftran > 1 ";

            // Only tira rows still at broobr 0 are numbered, matched to the grouped rows on the
            // four key columns.
            sql = sql+
                        "   ) t1  "+
                        "where        tira.poduzece= t1.poduzece "+
                        "and       tira.oj      = t1.oj       "+
                        "and       tira.godina  = t1.godina   "+
                        "and       tira.redbri  = t1.redbri   "+
                        "and       tira.broobr  = 0" ;
      }
      //
      PreparedStatement stmt = con.prepareStatement(sql);
      // Both variants take five parameters in the same order; prompt mode binds the fields
      // w_poduzece, w_trgovina and w_godina, the other mode the arguments. w_datdo is bound twice,
      // once for datfak and once for the payment date test.
      stmt.setInt(1, Fun.Str2Int(b_propmt ? w_poduzece : poduzece));
      stmt.setInt(2, Fun.Str2Int(b_propmt ? w_trgovina : oj));
      stmt.setInt(3, Fun.Str2Int(b_propmt ? w_godina : godina));
      stmt.setDate(4,  new java.sql.Date(w_datdo.getTime()));
      stmt.setDate(5,  new java.sql.Date(w_datdo.getTime()));
      //
      stmt.executeUpdate();
      //
      stmt.close();
      //
      if( !b_propmt )
      {
          // Without prompt mode, the tirup rows of every invoice that now carries broj and meets
          // the same condition get broj; this depends on the tira update above having run first.
          sql = "update tirup    " +
          "set broobr = " + broj +
          " from (   " +
          "   SELECT " +
          "       tira.poduzece " +
          "     , tira.oj     " +
          "     , tira.godina " +
          "     , tira.redbri " +
          "   FROM tira " +
          " where tira.poduzece = ?" +
                " and   tira.oj       = ?" +
                " and   tira.godina  <= ?" +
                " and   tira.broobr   = " + broj +
                " and   tira.datfak   <= ? and (( ";
          //
          // ako je prol==1, uzimaju se i sve stavke sa siftran > 1
          //
          if( prol==1) sql += "      tira.siftran > 1 ) or ( ";

          sql += "     tira.rjeseno  = 8  "+
              "and   ? >= (     select max(tirup.datupl) "+
              " from tirup     where tirup.poduzece = tira.poduzece"+
              "        and tirup.oj       = tira.oj "+
              "        and tirup.godina = tira.godina "+
              "        and tirup.redbri = tira.redbri "+
              "        and abs(tirup.placeno) >= 0.01) ))"+
              "  ) t1   "+
              "where        tirup.poduzece= t1.poduzece "+
              "and       tirup.oj      = t1.oj       "+
              "and       tirup.godina  = t1.godina   "+
              "and       tirup.redbri  = t1.redbri";
      }
      else
      {
      // Prompt mode rebuilds the same grouping, unnest turns each invoice's array of redni into
      // one row per payment, and only the tirup rows still at 0 get broj, so payments numbered
      // earlier keep their number.
      sql = " update    tirup set broobr=" + broj +" "+
          "from (   "+
          "   select "+
          "       t1.poduzece "+
          "     , t1.oj       "+
          "     , t1.godina   "+
          "     , t1.redbri   "+
          "     , unnest(t1.tirup_stavke) as redni "+
          "   from ( "+
          "       SELECT " +
          "           tira.poduzece " +
          "           , tira.oj     " +
          "           , tira.godina " +
          "           , tira.redbri " +
          "           , tira.siftran " +
          "           , array_agg(tirup.redni) as tirup_stavke        "+// stavke koje se obradjuju
          "           , sum(case when coalesce(tirup.broobr,9999999)=0"+
          "                 then coalesce(tirup.placeno,0)            "+
          "                 else 0                                    "+
          "                 end) as uplaceno                          "+ // stara uplata
          "           , sum(case when coalesce(tirup.broobr,0)<>0     "+
          "                 then coalesce(tirup.placeno,0)            "+
          "                 else 0                                    "+
          "                 end) as uplaceno_obradjeno                "+ // uplata u ovoj obradi
          "           , max(tirup.datupl)                             "+
          "       FROM tira " +
          "            LEFT JOIN tirup ON " +
          "               tirup.poduzece = tira.poduzece" +
          "           AND tirup.oj       = tira.oj      " +
          "           AND tirup.godina   = tira.godina  " +
          "           AND tirup.redbri   = tira.redbri  " +
          "       WHERE " +
          "             tira.poduzece = ?"+
          "         AND tira.oj       = ?"+
          "         AND tira.godina  <= ?"+
          "         AND tira.datfak  <= ? "+
          "         AND coalesce(tirup.datupl,'9999-01-01') <= ? " +  // moras provjeriti i datum uplate da ne bi obradio iz buducnosti
          "       GROUP BY 1,2,3,4,5 " +
          "       HAVING " +
          "           abs(sum(case when coalesce(tirup.broobr,9999999)=0"+
          "                   then coalesce(tirup.placeno,0)            "+
          "                   else 0                                    "+
          "                   end)) >=0.01                              " ;
      if( prol==1)
      sql = sql +
            "  OR tira.siftran > 1 ";

      sql = sql+
            "   ) t1  ) t2 "+
            "   where        tirup.poduzece= t2.poduzece "+
            "and       tirup.oj      = t2.oj       "+
            "and       tirup.godina  = t2.godina   "+
            "and       tirup.redbri  = t2.redbri   "+
            "and       tirup.redni   = t2.redni    " +
            "and       tirup.broobr  = 0";
      }
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(b_propmt ? w_poduzece : poduzece));
      stmt.setInt(2, Fun.Str2Int(b_propmt ? w_trgovina : oj));
      stmt.setInt(3, Fun.Str2Int(b_propmt ? w_godina : godina));
      stmt.setDate(4,  new java.sql.Date(w_datdo.getTime()));
      stmt.setDate(5,  new java.sql.Date(w_datdo.getTime()));
      stmt.executeUpdate();
      stmt.close();
      //
      // nakon 8/2009 treba iz cl15 prebaciti u t23 jer do tada ona ne bi smjela biti !!!!
      //
      int igodina=Fun.Str2Int(godina);
      // Unlike UpdateIra, the cl15/t23 check and move here run for every year from 2009 on.
      if( igodina>=2009)
      {
        sql="select   brofak, datfak "+
                "from tira "+
                "where       poduzece = ?"+
                "  and oj       = ?"+
                "  and godina  <= ?"+
                "  and broobr   = "+
                broj+
                "  and (coalesce(abs(cl15osnov),0) + "+
                "       coalesce(abs(cl15porez),0)) > 0.01 "+
                "  and (coalesce(abs(t23osnov ),0) + "+
                "       coalesce(abs(t23porez ),0)) > 0.01";
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, Fun.Str2Int(poduzece));
        stmt.setInt(2, Fun.Str2Int(oj));
        stmt.setInt(3, Fun.Str2Int(godina));
        rs = stmt.executeQuery();
        if( rs.next())
        {
          throw new BMException("Faktura br. "+Fun.myGetInt(rs,"brofak")+" od "+Fun.FormatDate(Fun.myGetDate(rs,"datfak"))+"\n sadr\u017Ei 22% i 23% !!? (provjeri)");
        }
        stmt.close();
        //
        sql="update tira "+
                "set       t23osnov = cl15osnov, "+
                "     t23porez = cl15porez, "+
                "     cl15osnov= 0, "+
                "     cl15porez= 0"+
                "where       poduzece = ?"+
                "  and oj       = ?"+
                "  and godina  <= ?"+
                "  and broobr   = "+
                broj+
                "  and datfak  >= ? "+
                "  and (coalesce(abs(cl15osnov),0) + "+
                "       coalesce(abs(cl15porez),0)) > 0.01 "+
                "  and (coalesce(abs(t23osnov ),0) + "+
                "       coalesce(abs(t23porez ),0)) < 0.01";
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, Fun.Str2Int(poduzece));
        stmt.setInt(2, Fun.Str2Int(oj));
        stmt.setInt(3, Fun.Str2Int(godina));
        stmt.setDate(4,Fun.myTo_Date("01/08/2009"));
        stmt.executeUpdate();
        stmt.close();
      }
      //
      //
      sql="select   brofak, datfak "+
              "from tira "+
              "where       poduzece = ?"+
              "  and oj       = ?"+
              "  and broobr   = "+
              broj+
              "  and datfak   < '2014-01-01'"+
              "  and (coalesce(abs(t13osnov ),0) + "+
              "       coalesce(abs(t13porez ),0)) > 0.01";
      // Same t13 check as at the end of UpdateIra: a hit raises a BMException while the updates
      // above are still uncommitted.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setInt(2, Fun.Str2Int(oj));
      rs = stmt.executeQuery();
      if( rs.next())
      {
        throw new BMException("Faktura br. "+Fun.myGetInt(rs,"brofak")+" od "+Fun.FormatDate(Fun.myGetDate(rs,"datfak"))+"\n sadr\u017Ei 13% !!? (provjeri)");
      }
      rs.close();
      stmt.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  /**
   * Sets rjeseno to 8 on one tira row, which the non-prompt branch of UpdateIraNap later selects.
   * oj, godina and redbri are concatenated into the text as ints, and poduzece is bound.
   */
  public void OznaciRjeseno(String poduzece, int oj, int godina , int redbri) throws BMException {
    //
    try {
      //
      ResultSet rs=null;
      //
      String sql="update tira  "+
              "set rjeseno = 8 "+
              " where poduzece = ?"+
              " and   oj       = "+oj+
              " and   godina   = "+godina+
              " and   redbri   = "+redbri;
      //

      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Fun.Str2Int(poduzece));
      //
      stmt.executeUpdate();
      //
      stmt.close();
      //
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public void InsBrStrane(
          String poduzece, String oj, String godina,
          Date d_od,     Date d_do, int zbst, int zstr)
          throws BMException {
    try {
      // Stores one tstrana row with oznaka 0 for the period; GetBrStrane and GetBrStavke read such
      // rows back when later periods start.
      String sql ="insert into tstrana "+
              "(  poduzece,  oj,  godina,  oznaka,  datumod,  datumdo,  zbst,  zstr )"+
              " values ( "+
              "?, "+
              "?, "+
              "?, "+
              "0, "+
              "?, "+
              "?, "+
              zstr+", "+
              zbst+")";

      //
      PreparedStatement stmt_i = con.prepareStatement(sql);

      stmt_i.setInt(1, Fun.Str2Int(poduzece));
      stmt_i.setInt(2, Fun.Str2Int(oj));
      stmt_i.setInt(3, Fun.Str2Int(godina));
      stmt_i.setDate(4, new java.sql.Date(d_od.getTime()));
      stmt_i.setDate(5, new java.sql.Date(d_do.getTime()));
      stmt_i.executeUpdate();
      stmt_i.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
  // ======================================================================================
  //
  public void InsBrObrade(
          String poduzece, String oj, String godina, int broobr, Date d_od, Date d_do)
          throws BMException {
    try {
      // Records the run in tobrada with oznaka 0 and the database's CURRENT_DATE as sysdat; the
      // prepared statement's text is printed before it runs.
      String sql ="insert into tobrada "+
              "(  poduzece,  oj,  godina,  broobr,  datumod,  datumdo,  oznaka,  sysdat )"+
              " values ( "+
              "?, "+
              "?, "+
              "?, "+
              broobr+", "+
              "?, "+
              "?, "+
              "0, "+
              "CURRENT_DATE )";
      //
      PreparedStatement stmt_i = con.prepareStatement(sql);

      stmt_i.setInt(1, Fun.Str2Int(poduzece));
      stmt_i.setInt(2, Fun.Str2Int(oj));
      stmt_i.setInt(3, Fun.Str2Int(godina));
      stmt_i.setDate(4, new java.sql.Date(d_od.getTime()));
      stmt_i.setDate(5, new java.sql.Date(d_do.getTime()));
      System.out.println(stmt_i.toString());

      stmt_i.executeUpdate();
      stmt_i.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
// ========================  ======================================================================
//
  public void  AzurirajPdvObrazac(String poduzece, String oj, int broobr, Date d_od, Date d_do)
          throws BMException {
    //
    try {
      // Only for reporting years up to 2013 (see w_godina_prijave). An existing tpdvsta_eu row
      // with the same company, oj, period and broobr is updated under its own redbr; otherwise a
      // new redbr is taken from the sifdok 400 counter.
      int redbr =0;
      //
      if( w_godina_prijave>2013) return ;
      //
      String sql = "select * from tpdvsta_eu  "+
              "where poduzece  =  ?"+
              "   and oj        =  ?"+
              "   and datumod   = ?"+
              "   and datumdo   = ?"+
              "   and broobrira =  "+broobr ;

      //
      PreparedStatement stmt_read = con.prepareStatement(sql);
      //
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      stmt_read.setDate(3, new java.sql.Date(d_od.getTime()));
      stmt_read.setDate(4, new java.sql.Date(d_do.getTime()));
      //
      ResultSet rs = stmt_read.executeQuery();
      //
      PreparedStatement stmt = null;
      //
      String komentar="Dana "+Fun.FormatDate(new Date(),"dd.MM.yyyy")+" u "+
              Fun.FormatDate(new Date(),"HH:mm:ss")+" napravljen ";


      // Update and insert take their 50 parameters in one shared order: 1 komentar, 2 to 44 the
      // amounts, 45 broobr, 46 to 50 poduzece, datumod, datumdo, redbr and oj. The last five are
      // WHERE keys for the update and plain values for the insert, so both lists must keep that
      // order.
      if ( rs.next())
      {
        redbr = Fun.myGetInt(rs, "redbr");
        komentar=komentar+"update.";
        stmt = con.prepareStatement(
                "update tpdvsta_eu "+
                        "set  "+
                        "komentar = ?, "+
                        "p_00_00_l= ?, "+
                        "p_01_00_l= ?, "+
                        "p_01_01_l= ?, "+
                        "p_01_02_l= ?, "+
                        "p_01_03_l= ?, "+
                        "p_01_04_l= ?, "+
                        "p_01_05_l= ?, "+
                        "p_01_06_l= ?, "+
                        "p_01_07_l= ?, "+
                        "p_01_08_l= ?, "+
                        "p_01_09_l= ?, "+
                        "p_01_10_l= ?, "+
                        "p_02_00_l= ?, "+
                        "p_02_01_l= ?, "+
                        "p_02_02_l= ?, "+
                        "p_02_03_l= ?, "+
                        "p_02_04_l= ?, "+
                        "p_02_05_l= ?, "+
                        "p_02_06_l= ?, "+
                        "p_02_07_l= ?, "+
                        "p_02_08_l= ?, "+
                        "p_02_09_l= ?, "+
                        "p_02_10_l= ?, "+
                        "p_02_11_l= ?, "+
                        "p_02_12_l= ?, "+
                        "p_02_13_l= ?, "+
                        "p_02_14_l= ?, "+
                        "p_02_00_r= ?, "+
                        "p_02_01_r= ?, "+
                        "p_02_02_r= ?, "+
                        "p_02_03_r= ?, "+
                        "p_02_04_r= ?, "+
                        "p_02_05_r= ?, "+
                        "p_02_06_r= ?, "+
                        "p_02_07_r= ?, "+
                        "p_02_08_r= ?, "+
                        "p_02_09_r= ?, "+
                        "p_02_10_r= ?, "+
                        "p_02_11_r= ?, "+
                        "p_02_12_r= ?, "+
                        "p_02_13_r= ?, "+
                        "p_02_14_r= ?, "+
                        "p_04_00_r= ?,  "+
                        "broobrira= ?  "+
                        "where "+
                        "       poduzece = ? "+
                        "   and datumod  = ? "+
                        "   and datumdo  = ? "+
                        "   and redbr    = ? "+
                        "   and oj       = ?");
      }
      else   // NAPRAVI NOVI
      {
        // The current counter becomes this row's redbr, and counter + 1 is stored, e.g. broj 41
        // gives redbr 41 and leaves 42 for the next form row.
        redbr=citaj_broj_pdva();
        update_broj_pdva(redbr+1);
        komentar=komentar+"insert.";
        stmt = con.prepareStatement(
                "insert into tpdvsta_eu (  "+
                        "komentar, "+
                        "p_00_00_l, "+
                        "p_01_00_l, "+
                        "p_01_01_l, "+
                        "p_01_02_l, "+
                        "p_01_03_l, "+
                        "p_01_04_l, "+
                        "p_01_05_l, "+
                        "p_01_06_l, "+
                        "p_01_07_l, "+
                        "p_01_08_l, "+
                        "p_01_09_l, "+
                        "p_01_10_l, "+
                        "p_02_00_l, "+
                        "p_02_01_l, "+
                        "p_02_02_l, "+
                        "p_02_03_l, "+
                        "p_02_04_l, "+
                        "p_02_05_l, "+
                        "p_02_06_l, "+
                        "p_02_07_l, "+
                        "p_02_08_l, "+
                        "p_02_09_l, "+
                        "p_02_10_l, "+
                        "p_02_11_l, "+
                        "p_02_12_l, "+
                        "p_02_13_l, "+
                        "p_02_14_l, "+
                        "p_02_00_r, "+
                        "p_02_01_r, "+
                        "p_02_02_r, "+
                        "p_02_03_r, "+
                        "p_02_04_r, "+
                        "p_02_05_r, "+
                        "p_02_06_r, "+
                        "p_02_07_r, "+
                        "p_02_08_r, "+
                        "p_02_09_r, "+
                        "p_02_10_r, "+
                        "p_02_11_r, "+
                        "p_02_12_r, "+
                        "p_02_13_r, "+
                        "p_02_14_r, "+
                        "p_04_00_r, "+
                        "broobrira, "+
                        "poduzece,  "+
                        "datumod,  "+
                        "datumdo,  "+
                        "redbr,    "+
                        "oj       "+
                        ") values ( "+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?)");

      }
      //
      Fun.safeSetString(stmt, 1, komentar, 2500);
      //
      stmt.setDouble(2, du_neoporez + du_kposnov + du_t5osnov +du_t10osnov+du_t13osnov + du_t25osnov);
      // Parameter 2 adds neoporez and every taxable base; du_nulaosn is not part of it in this
      // form, whereas AzurirajPdvObrazac2014 adds it and also gives it a column of its own.
      stmt.setDouble(3, du_neoporez);
      //
      stmt.setDouble(4, uk_oslob[1]);
      // Parameters 4 to 13 are uk_oslob slots 1 to 10; slot 0 is not sent.
      stmt.setDouble(5, uk_oslob[2]);
      stmt.setDouble(6, uk_oslob[3]);
      stmt.setDouble(7, uk_oslob[4]);
      stmt.setDouble(8, uk_oslob[5]);
      stmt.setDouble(9, uk_oslob[6]);
      stmt.setDouble(10, uk_oslob[7]);
      stmt.setDouble(11, uk_oslob[8]);
      stmt.setDouble(12, uk_oslob[9]);
      stmt.setDouble(13, uk_oslob[10]);
      //
      stmt.setDouble(14, du_kposnov + du_t5osnov +du_t10osnov+ du_t13osnov + du_t25osnov);
      //
      stmt.setDouble(15, uk_trans[1][0]);
      // Bases by transaction type, parameters 15 to 28 mapping to p_02_01_l through p_02_14_l:
      // rows 1, 3 and 4 send their three base columns separately, while rows 2, 6 and 7 send one
      // sum, e.g. bases of 100, 200 and 400 in uk_trans[2] give 700 in parameter 18.
      stmt.setDouble(16, uk_trans[1][2]);
      stmt.setDouble(17, uk_trans[1][4]);
      //
      stmt.setDouble(18, uk_trans[2][0]+uk_trans[2][2]+uk_trans[2][4]);
      //
      stmt.setDouble(19, uk_trans[3][0]);
      stmt.setDouble(20, uk_trans[3][2]);
      stmt.setDouble(21, uk_trans[3][4]);
      //
      stmt.setDouble(22, uk_trans[4][0]);
      stmt.setDouble(23, uk_trans[4][2]);
      stmt.setDouble(24, uk_trans[4][4]);
      //
      // postoji razlika 5 nema 0!!!
      stmt.setDouble(25, uk_trans[5][2]);
      // Parameters 25 and 26 fill p_02_11_l and p_02_12_l; row 5's column 0, which for siftran 5
      // also gathered d_nulaosn, is not sent by this form.
      stmt.setDouble(26, uk_trans[5][4]);
      //
      stmt.setDouble(27, uk_trans[6][0]+uk_trans[6][2]+uk_trans[6][4]);
      //
      stmt.setDouble(28, uk_trans[7][0]+uk_trans[7][2]+uk_trans[7][4]);
      //
      stmt.setDouble(29, du_kpporez + du_t5porez +du_t10porez+ du_t13porez + du_t25porez);
      //
      stmt.setDouble(30, uk_trans[1][1]);
      // Taxes follow the same pattern from the odd columns: parameter 29 is the total tax for
      // p_02_00_r, 30 to 43 map to p_02_01_r through p_02_14_r, and 44 repeats the total tax for
      // p_04_00_r.
      stmt.setDouble(31, uk_trans[1][3]);
      stmt.setDouble(32, uk_trans[1][5]);

      stmt.setDouble(33, uk_trans[2][1]+uk_trans[2][3]+uk_trans[2][5]);
      //
      stmt.setDouble(34, uk_trans[3][1]);
      stmt.setDouble(35, uk_trans[3][3]);
      stmt.setDouble(36, uk_trans[3][5]);
      //
      stmt.setDouble(37, uk_trans[4][1]);
      stmt.setDouble(38, uk_trans[4][3]);
      stmt.setDouble(39, uk_trans[4][5]);
      //
      // postoji razlika 5 nema 0!!!
      stmt.setDouble(40, uk_trans[5][3]);
      stmt.setDouble(41, uk_trans[5][5]);
      //
      stmt.setDouble(42, uk_trans[6][1]+uk_trans[6][3]+uk_trans[6][5]);
      stmt.setDouble(43, uk_trans[7][1]+uk_trans[7][3]+uk_trans[7][5]);
      //
      stmt.setDouble(44, du_kpporez + du_t5porez +du_t10porez+ du_t13porez + du_t25porez);
      //
      stmt.setInt(45, broobr);
      //
      stmt.setInt(46, Fun.Str2Int(w_poduzece));
      // Keys: the company is bound from w_poduzece, the period and oj from the arguments, and
      // redbr from the lookup or the counter above.
      stmt.setDate(47, new java.sql.Date(d_od.getTime()));
      stmt.setDate(48, new java.sql.Date(d_do.getTime()));
      stmt.setInt(49, redbr);
      stmt.setInt(50, Fun.Str2Int(oj));
      //
      stmt.executeUpdate();
      stmt.close();
      //
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  // ========================  ======================================================================
  //
  public void  AzurirajPdvObrazac2014(String poduzece, String oj, int broobr, Date d_od, Date d_do)
          throws BMException {
    //
    try {
      // Counterpart of AzurirajPdvObrazac for reporting years from 2014: same update-or-insert on
      // tpdvsta_2014, with 53 parameters because of the extra p_01_11_l and p_02_15 columns.
      int redbr =0;
      //
      if( w_godina_prijave<2014) return ;
      //
      String sql = "select * from tpdvsta_2014  "+
              "where poduzece  =  ?"+
              "   and oj        =  ?"+
              "   and datumod   = ?"+
              "   and datumdo   = ?"+
              "   and broobrira =  "+broobr ;

      //
      PreparedStatement stmt_read = con.prepareStatement(sql);
      //
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      stmt_read.setDate(3, new java.sql.Date(d_od.getTime()));
      stmt_read.setDate(4, new java.sql.Date(d_do.getTime()));
      //
      ResultSet rs = stmt_read.executeQuery();
      //
      PreparedStatement stmt = null;
      //
      String komentar="Dana "+Fun.FormatDate(new Date(),"dd.MM.yyyy")+" u "+
              Fun.FormatDate(new Date(),"HH:mm:ss")+" napravljen ";


      // Same shared order as in the other form writer: 1 komentar, 2 to 47 the amounts, 48 broobr,
      // 49 to 53 the keys.
      if ( rs.next())
      {
        redbr = Fun.myGetInt(rs, "redbr");
        komentar=komentar+"update.";
        stmt = con.prepareStatement(
                "update tpdvsta_2014 "+
                        "set  "+
                        "komentar = ?, "+
                        "p_00_00_l= ?, "+
                        "p_01_00_l= ?, "+
                        "p_01_01_l= ?, "+
                        "p_01_02_l= ?, "+
                        "p_01_03_l= ?, "+
                        "p_01_04_l= ?, "+
                        "p_01_05_l= ?, "+
                        "p_01_06_l= ?, "+
                        "p_01_07_l= ?, "+
                        "p_01_08_l= ?, "+
                        "p_01_09_l= ?, "+
                        "p_01_10_l= ?, "+
                        "p_01_11_l= ?, "+
                        "p_02_00_l= ?, "+
                        "p_02_01_l= ?, "+
                        "p_02_02_l= ?, "+
                        "p_02_03_l= ?, "+
                        "p_02_04_l= ?, "+
                        "p_02_05_l= ?, "+
                        "p_02_06_l= ?, "+
                        "p_02_07_l= ?, "+
                        "p_02_08_l= ?, "+
                        "p_02_09_l= ?, "+
                        "p_02_10_l= ?, "+
                        "p_02_11_l= ?, "+
                        "p_02_12_l= ?, "+
                        "p_02_13_l= ?, "+
                        "p_02_14_l= ?, "+
                        "p_02_15_l= ?, "+
                        "p_02_00_r= ?, "+
                        "p_02_01_r= ?, "+
                        "p_02_02_r= ?, "+
                        "p_02_03_r= ?, "+
                        "p_02_04_r= ?, "+
                        "p_02_05_r= ?, "+
                        "p_02_06_r= ?, "+
                        "p_02_07_r= ?, "+
                        "p_02_08_r= ?, "+
                        "p_02_09_r= ?, "+
                        "p_02_10_r= ?, "+
                        "p_02_11_r= ?, "+
                        "p_02_12_r= ?, "+
                        "p_02_13_r= ?, "+
                        "p_02_14_r= ?, "+
                        "p_02_15_r= ?, "+
                        "p_04_00_r= ?,  "+
                        "broobrira= ?  "+
                        "where "+
                        "       poduzece = ? "+
                        "   and datumod  = ? "+
                        "   and datumdo  = ? "+
                        "   and redbr    = ? "+
                        "   and oj       = ?");
      }
      else   // NAPRAVI NOVI
      {
        redbr=citaj_broj_pdva();
        update_broj_pdva(redbr+1);
        komentar=komentar+"insert.";
        stmt = con.prepareStatement(
                "insert into tpdvsta_2014 (  "+
                        "komentar, "+
                        "p_00_00_l, "+
                        "p_01_00_l, "+
                        "p_01_01_l, "+
                        "p_01_02_l, "+
                        "p_01_03_l, "+
                        "p_01_04_l, "+
                        "p_01_05_l, "+
                        "p_01_06_l, "+
                        "p_01_07_l, "+
                        "p_01_08_l, "+
                        "p_01_09_l, "+
                        "p_01_10_l, "+
                        "p_01_11_l, "+
                        "p_02_00_l, "+
                        "p_02_01_l, "+
                        "p_02_02_l, "+
                        "p_02_03_l, "+
                        "p_02_04_l, "+
                        "p_02_05_l, "+
                        "p_02_06_l, "+
                        "p_02_07_l, "+
                        "p_02_08_l, "+
                        "p_02_09_l, "+
                        "p_02_10_l, "+
                        "p_02_11_l, "+
                        "p_02_12_l, "+
                        "p_02_13_l, "+
                        "p_02_14_l, "+
                        "p_02_15_l, "+
                        "p_02_00_r, "+
                        "p_02_01_r, "+
                        "p_02_02_r, "+
                        "p_02_03_r, "+
                        "p_02_04_r, "+
                        "p_02_05_r, "+
                        "p_02_06_r, "+
                        "p_02_07_r, "+
                        "p_02_08_r, "+
                        "p_02_09_r, "+
                        "p_02_10_r, "+
                        "p_02_11_r, "+
                        "p_02_12_r, "+
                        "p_02_13_r, "+
                        "p_02_14_r, "+
                        "p_02_15_r, "+
                        "p_04_00_r, "+
                        "broobrira, "+
                        "poduzece,  "+
                        "datumod,  "+
                        "datumdo,  "+
                        "redbr,    "+
                        "oj       "+
                        ") values ( "+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?)");

      }
      //
      Fun.safeSetString(stmt, 1, komentar, 2500);
      //
      stmt.setDouble(2, du_neoporez +du_nulaosn+ du_kposnov + du_t5osnov +du_t10osnov+du_t13osnov + du_t25osnov);
      stmt.setDouble(3, du_neoporez);
      //
      stmt.setDouble(4, uk_oslob[1]);
      stmt.setDouble(5, uk_oslob[2]);
      stmt.setDouble(6, uk_oslob[3]);
      stmt.setDouble(7, uk_oslob[4]);
      stmt.setDouble(8, uk_oslob[5]);
      stmt.setDouble(9, uk_oslob[6]);
      stmt.setDouble(10, uk_oslob[7]);
      stmt.setDouble(11, uk_oslob[8]);
      stmt.setDouble(12, uk_oslob[9]);
      stmt.setDouble(13, uk_oslob[10]);
      //
      stmt.setDouble(14, du_nulaosn);
      // Parameter 14 (p_01_11_l) carries du_nulaosn on its own; 15 is the total of the taxable
      // bases for p_02_00_l, and 16 to 30 map to p_02_01_l through p_02_15_l.
      stmt.setDouble(15, du_kposnov + du_t5osnov +du_t10osnov+ du_t13osnov + du_t25osnov);
      //
      stmt.setDouble(16, uk_trans[1][0]);
      stmt.setDouble(17, uk_trans[1][2]);
      stmt.setDouble(18, uk_trans[1][4]);
      //
      stmt.setDouble(19, uk_trans[2][0]+uk_trans[2][2]+uk_trans[2][4]);
      //
      stmt.setDouble(20, uk_trans[3][0]);
      stmt.setDouble(21, uk_trans[3][2]);
      stmt.setDouble(22, uk_trans[3][4]);
      //
      stmt.setDouble(23, uk_trans[4][0]);
      stmt.setDouble(24, uk_trans[4][2]);
      stmt.setDouble(25, uk_trans[4][4]);
      //
      stmt.setDouble(26, uk_trans[5][0]);
      // Row 5 sends all three base columns here, so the d_nulaosn gathered in its column 0 for
      // siftran 5 is reported.
      stmt.setDouble(27, uk_trans[5][2]);
      stmt.setDouble(28, uk_trans[5][4]);
      //
      stmt.setDouble(29, uk_trans[6][0]+uk_trans[6][2]+uk_trans[6][4]);
      //
      stmt.setDouble(30, uk_trans[7][0]+uk_trans[7][2]+uk_trans[7][4]);
      //
      stmt.setDouble(31, du_kpporez + du_t5porez +du_t10porez+ du_t13porez + du_t25porez);
      //
      stmt.setDouble(32, uk_trans[1][1]);
      // Taxes: 31 is the total, 32 to 46 take the odd columns per row in the same grouping as the
      // bases, and 47 repeats the total for p_04_00_r.
      stmt.setDouble(33, uk_trans[1][3]);
      stmt.setDouble(34, uk_trans[1][5]);

      stmt.setDouble(35, uk_trans[2][1]+uk_trans[2][3]+uk_trans[2][5]);
      //
      stmt.setDouble(36, uk_trans[3][1]);
      stmt.setDouble(37, uk_trans[3][3]);
      stmt.setDouble(38, uk_trans[3][5]);
      //
      stmt.setDouble(39, uk_trans[4][1]);
      stmt.setDouble(40, uk_trans[4][3]);
      stmt.setDouble(41, uk_trans[4][5]);
      //
      stmt.setDouble(42, uk_trans[5][1]);
      stmt.setDouble(43, uk_trans[5][3]);
      stmt.setDouble(44, uk_trans[5][5]);
      //
      stmt.setDouble(45, uk_trans[6][1]+uk_trans[6][3]+uk_trans[6][5]);
      stmt.setDouble(46, uk_trans[7][1]+uk_trans[7][3]+uk_trans[7][5]);
      //
      stmt.setDouble(47, du_kpporez + du_t5porez +du_t10porez+ du_t13porez + du_t25porez);
      //
      stmt.setInt(48, broobr);
      //
      stmt.setInt(49, Fun.Str2Int(w_poduzece));
      // Keys bound as in AzurirajPdvObrazac: company from w_poduzece, then period, redbr and oj.
      stmt.setDate(50, new java.sql.Date(d_od.getTime()));
      stmt.setDate(51, new java.sql.Date(d_do.getTime()));
      stmt.setInt(52, redbr);
      stmt.setInt(53, Fun.Str2Int(oj));
      //
      stmt.executeUpdate();
      stmt.close();
      //
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //-------------------------------------------------------------------
  // ========================  ======================================================================
  //
  private int citaj_broj_pdva() throws BMException {
    // Counter with sifdok 400 for the company and year held in w_poduzece and w_godina; a missing
    // row stops the run with a BMException.
    int redbr = 0;
    //
    try {
      String sql = "select broj          "+
              "from tbroj        "+
              "where poduzece  = ?"+
              "   and godina    = ?"+
              "   and sifdok    = 400 ";
      //
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(w_godina));
      ResultSet rs = stmt_read.executeQuery();
      //
      if (rs.next())
      {
        //
        redbr = rs.getInt("broj");
        //
      }
      else
      {
        rs.close();
        stmt_read.close();
        throw new BMException("Fale brojevi dokumenta 400 !!!! - fatal error !");
      }
      rs.close();
      stmt_read.close();

      return redbr;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  //
// ========================  ======================================================================
//
  private void update_broj_pdva(int novi) throws BMException {
    //
    try {
      //
      PreparedStatement stmt = con.prepareStatement(
              "update tbroj         set broj = ?      "+
                      "where poduzece  = ?"+
                      "   and godina    = ?"+
                      "   and sifdok    =  400 ");

      // Stores the next free number; with no matching row the update changes nothing and reports
      // no error.
      stmt.setInt(1, novi);
      stmt.setInt(2, Fun.Str2Int(w_poduzece));
      stmt.setInt(3, Fun.Str2Int(w_godina));

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
}
