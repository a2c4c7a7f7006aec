/*
 * Builds a landscape A4 PDF that lists incoming invoices for one company, unit and year over a
 * range of processing runs, then hands the file path to Fun.run. main fills the settings from
 * IniXml, picks a temporary file name, creates the Document and PdfWriter and opens the document
 * before calling Report0. Report0 opens the JDBC connection, turns the two run numbers into a date
 * range through GetObrada, and writes one small table per invoice row, a totals block and a
 * recapitulation by vrprom. PageHead, getTable, getTableNaslov and getTableR read the shared
 * fields document, writer, fontpath and prvi_prolaz. The R_ arrays are never reset, so a second
 * main call on the same instance adds to the earlier totals.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Rekapitulacija ulaznih faktura sa kalkulacijom sa obradama za PDV R2
 *
 * Parametri u slijedecem redoslijedu:
 *   w_poduzece = args[ 0 ] ;
 *   w_nivo = args[ 1 ] ;
 *   w_skladiste = args[ 2 ] ;
 *   w_trgovina = args[ 3 ] ;
 *   w_godina = args[ 4 ] ;
 *   w_status = args[ 5 ] ;
 *   w_operater = args[ 6 ] ;
 *   wodobrade = args[ 7 ] ;
 *   wdoobrade = args[ 8 ] ;
 */
public class Li05p22_1
{
  /**
   * Created in main and used by Report0 and PageHead; it stays null until main sets it, so neither
   * method may run before main has opened it.
   */
  Document document = null;
  /**
   * Used in Report0 for the direct content that draws the logo and for every fitsPage check before
   * a table is added.
   */
  PdfWriter writer;

  /**
   * main fills these connection and path settings from IniXml.opcije, passing N/A as the fallback
   * for a missing key.
   */
  public String databaseDirectory = "";
  /**
   * main first builds this from pdfDirectory and naziv_liste, then replaces it with the canonical
   * path of a temporary file; the writer writes to this path and Fun.run receives it.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "dd/MM/yyyy";
  /**
   * Logo settings read in main as text. Report0 parses logoX and logoY as the box the image is
   * scaled into, and logoposXr and logoposYr as its position.
   */
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoposXr = "";
  public String logoposYr = "";
  /**
   * Parsed into F_logoOfset in main outside any try, so a value that is not a number throws
   * NumberFormatException out of main before the document is created.
   */
  public String logoOfset = "";
  public String fontpath = "";
  /**
   * Used as the offset of every table that getTableNaslov builds, which sets the space above the
   * report title.
   */
  public float F_logoOfset = 0;
  /**
   * Opened in Report0 and closed in main after the document is closed; GetObrada and the invoice
   * query both use it.
   */
  public Connection con;

  /**
   * Used as the prefix of the temporary PDF file name, and as part of the fallback name if the
   * temporary file cannot be created.
   */
  public String naziv_liste = "RekapitulacijaR2_primki_od_do_obrade_";
  /**
   * Filled from args by main and again by Report0. Of these, only w_poduzece, w_trgovina and
   * w_godina reach the SQL parameters.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  /**
   * Index 0 of each R_ array totals every row, and indexes 1 to 4 total the rows by vrprom. For
   * example, a row with vrprom 2 and osnov5 100 adds 100 to both R_osnovica5[0] and
   * R_osnovica5[2].
   */
  double[] R_osnovica =
  { 0, 0, 0, 0, 0 };
  double[] R_porez =
  { 0, 0, 0, 0, 0 };
  double[] R_osnovica10 =
  { 0, 0, 0, 0, 0 };
  double[] R_porez10 =
  { 0, 0, 0, 0, 0 };
  double[] R_osnovica23 =
  { 0, 0, 0, 0, 0 };
  double[] R_porez23 =
  { 0, 0, 0, 0, 0 };
  double[] R_osnovica25 =
  { 0, 0, 0, 0, 0 };
  double[] R_porez25 =
  { 0, 0, 0, 0, 0 };
  double[] R_osnovica5 =
  { 0, 0, 0, 0, 0 };
  double[] R_porez5 =
  { 0, 0, 0, 0, 0 };
  /**
   * The first and last processing run numbers, args 7 and 8. GetObrada turns them into w_datumod
   * and w_datumdo, and PageHead prints them in the subtitle.
   */
  String wodobrade = "";
  String wdoobrade = "";
  String w_filter = "";
  /**
   * Stays true only until the first PageHead call, so that only the first header keeps the
   * configured title offset.
   */
  boolean prvi_prolaz = true;

  /**
   * The inclusive range that filters invoices by datfak. It is the start date of run wodobrade and
   * the end date of run wdoobrade.
   */
  Date w_datumod;
  Date w_datumdo;

  /**
   * An instance method, so the caller creates a Li05p22_1 and passes the arguments. args needs
   * nine entries: main reads indexes 0 to 6 itself, and Report0 reads 7 and 8. With fewer than
   * seven entries the exception leaves main. With seven or eight, Report0 catches it, prints it
   * and returns without content.
   */
  public void main( String[] args )
  {
    w_poduzece = args[ 0 ];
    w_nivo = args[ 1 ];
    w_skladiste = args[ 2 ];
    w_trgovina = args[ 3 ];
    w_godina = args[ 4 ];
    w_status = args[ 5 ];
    w_operater = args[ 6 ];
    try
    {
      // A failure to load the settings is only printed; the reads below still run against
      // IniXml.opcije.
      IniXml.IniXml();
    }
    catch ( Exception ep )
    {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
    dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
    // Provisional name. It is kept only if creating the temporary file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File( pdfDirectory );
    File pdffile1 = new File( naziv_liste );
    try
    {
      // createTempFile puts a generated unique part between the prefix and .pdf inside
      // pdfDirectory, so repeated runs do not overwrite each other's files.
      pdffile1 = File.createTempFile( naziv_liste, ".pdf", pdffile3 );
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    logoFile = IniXml.opcije.get( "logoFile", "N/A" );
    logoX = IniXml.opcije.get( "logoX", "N/A" );
    logoY = IniXml.opcije.get( "logoY", "N/A" );
    logoposX = IniXml.opcije.get( "logoposX", "N/A" );
    logoposY = IniXml.opcije.get( "logoposY", "N/A" );
    logoposXr = IniXml.opcije.get( "logoposXr", "N/A" );
    logoposYr = IniXml.opcije.get( "logoposYr", "N/A" );
    logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );
    fontpath = IniXml.opcije.get( "fontpath", "N/A" );

    // Done here rather than in getTableNaslov, so that every title table uses the same parsed
    // offset.
    F_logoOfset = Float.parseFloat( logoOfset );

    try
    {
      // step 1: creation of a document-objekt
      document = new Document( PageSize.A4.rotate(), 26, 26, 25, 25 ); // margine: lijeva, desna, gornja, donja
      // step 2: create a writer that listens to the document
      writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
      // step 3: we create a eventlistener and add it
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      // The events object is attached before document.open, so it is in place for the first page.
      writer.setPageEvent( events );

      // step 4: we add metadata to the document
      document.addAuthor( "Example Soft d.o.o." );
      document.addCreator( "Li.java ver. 1.00" );
      document.addSubject( "Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom" );
      // step 5: we open the document and do something
      document.open();

      // Report0 catches all of its own exceptions, so the document is still closed here after a
      // failure partway through the report.
      Report0( args );
      // step 8: we close the document
      document.close();
      // If Report0 could not connect, con is still null; the resulting exception is caught and
      // printed here, and the PDF is still passed on below.
      try
      {
        con.close();
      }
      catch ( Exception sqle )
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }

      // openpdf
      String[] ppp =
      { sNameOfPdf };
      Fun.run( ppp );

    }
    catch ( Exception e )
    {
      // Exceptions from creating the writer, opening or closing the document land here and are
      // only printed; Fun.run is then skipped.
      e.printStackTrace();
    }
  }

  /**
   * Reads all nine arguments, connects, resolves the run range to dates, draws the logo, then
   * writes the invoice rows, the totals block and the recapitulation in that order. The arrays and
   * totals it fills are read only after the loop, so the loop must finish before the totals are
   * built. Any exception ends the method through the final catch, which keeps whatever was already
   * added to the document.
   */
  private void Report0( String[] args )
  {
    try
    {
      // These assignments repeat main's for indexes 0 to 6, so Report0 does not depend on main
      // having set those fields.
      w_poduzece = args[ 0 ];
      w_nivo = args[ 1 ];
      w_skladiste = args[ 2 ];
      w_trgovina = args[ 3 ];
      w_godina = args[ 4 ];
      w_status = args[ 5 ];
      w_operater = args[ 6 ];
      wodobrade = args[ 7 ];
      wdoobrade = args[ 8 ];

      String strsql = "";
      ResultSet rs = null;
      PreparedStatement stmt;

      try
      {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name and then connects. If this fails, con stays null, the
        // first GetObrada call fails with a BMException, and the final catch ends the report
        // before any content is added.
        Class.forName( databaseDriverName ).newInstance();
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      }
      catch ( Exception sqle )
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
      // The empty string selects the bound. A run number in the fourth slot returns that run's
      // datumod, and one in the fifth returns its datumdo. For example, runs 3 to 5 give datumod
      // of run 3 through datumdo of run 5.
      w_datumod = GetObrada( w_poduzece, w_trgovina, w_godina, wodobrade, "" );
      w_datumdo = GetObrada( w_poduzece, w_trgovina, w_godina, "", wdoobrade );

      // CP1250 is the Central European code page, so letters such as Š and č in the labels can be
      // shown, and the font is embedded in the PDF.
      BaseFont wtimes = BaseFont.createFont( fontpath,
                                             BaseFont.CP1250,
                                             BaseFont.EMBEDDED );
      // Style 0 is normal weight; PageHead builds the bold variants with style 1.
      Font cour10 = new Font( wtimes, 10, 0 );
      Font cour12 = new Font( wtimes, 12, 0 );

      PdfContentByte cb = writer.getDirectContent();
      // Fallback size and position used when parsing fails. The parses run in order, so a failure
      // at logoposXr keeps the parsed a and b but leaves x at 400 and y at 790.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try
      {
        a = Float.parseFloat( logoX );
        b = Float.parseFloat( logoY );
        x = Float.parseFloat( logoposXr );
        y = Float.parseFloat( logoposYr );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
      // A missing or unreadable logo file throws here, and the final catch ends the report before
      // any invoice row is written.
      Image jpeg = Image.getInstance( logoFile );
      jpeg.scaleToFit( a, b );
      // The matrix puts the scaled width and height on the diagonal and x, y as the lower-left
      // corner in points. The logo is drawn once, on the page that is current at this point.
      cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y );
      // Returns one row per invoice from tufa with the partner name from tpartner and the latest
      // payment date from tufup. GROUP BY lists every non-aggregated column, so several payments
      // collapse into one row through max(datupl), and an invoice without payments gets a null
      // datupl. The condition t2.tipira > 1 drops invoices whose partner row is missing, because a
      // null tipira never passes it. Rows come out ordered by redbru.
      strsql = "select t1.redbru   ,        " +
               "       t1.sifpart  ,        " +
               "       t2.nazpart1 ,        " +
               "       t1.datfak   ,        " +
               "       t1.osnov    ,        " +
               "       t1.osnov0   ,        " +
               "       t1.pdvodbi  ,        " +
               "       t1.neodbi   ,        " +
               "       t1.iznospl  ,        " +
               "       t1.marza    ,        " +
               "       t1.naiznos  ,        " +
               "       t1.veiznos  ,        " +
               "       t1.broobr   ,        " +
               "       t1.vrprom   ,        " +
               "       t1.primka   ,        " +
               "       t1.marza    ,        " +
               "       t1.naiznos  ,        " +
               "       t1.veiznos  ,        " +
               "       t1.osnov25  ,        " +
               "       t1.pdv25    ,        " +
               "       t1.nepdv25  ,        " +
               "       t1.osnov23  ,        " +
               "       t1.pdv23    ,        " +
               "       t1.nepdv23  ,        " +
               "       t1.osnov10  ,        " +
               "       t1.pdv10    ,        " +
               "       t1.nepdv10  ,        " +
               "       t1.neoporez ,        " +
               "       t1.osnov5  ,        " +
               "       t1.pdv5    ,        " +
               "       t1.nepdv5  ,         " +
               "       coalesce(max(t4.datupl),null) as datupl   " +
               "from tufa t1 left join tpartner t2 on                                                                 " +
               " t1.poduzece  = t2.poduzece and                                     " +
               " t1.sifpart   = t2.sifpart                    " +
               "             left join tufup  t4 on                                                                 " +
               " t4.poduzece = t1.poduzece and                                     " +
               " t4.godina   = t1.godina   and                                     " +
               " t4.oj       = t1.oj       and                                     " +
               " t4.veza     = t1.redbru       " +
               " where t1.poduzece  = ? and                                 " +
               "       t1.oj        = ? and                                 " +
               "       t1.godina    = ? and     " +
               "                                " +
               "       t2.tipira    > 1 and                          " +
               "                                " +
               "       t1.datfak    between ? and ? " +
               " group by                                " +
               "       t1.redbru   , " +
               "       t1.sifpart  , " +
               "       t2.nazpart1 , " +
               "       t1.datfak   , " +
               "       t1.osnov    , " +
               "       t1.osnov0   , " +
               "       t1.pdvodbi  , " +
               "       t1.neodbi   , " +
               "       t1.iznospl  , " +
               "       t1.marza    , " +
               "       t1.naiznos  , " +
               "       t1.veiznos  , " +
               "       t1.broobr   , " +
               "       t1.vrprom   , " +
               "       t1.primka   , " +
               "       t1.marza    , " +
               "       t1.naiznos  , " +
               "       t1.veiznos  , " +
               "       t1.osnov25  , " +
               "       t1.pdv25    , " +
               "       t1.nepdv25  , " +
               "       t1.osnov23  , " +
               "       t1.pdv23    , " +
               "       t1.nepdv23  ,  " +
               "       t1.osnov10  , " +
               "       t1.pdv10    , " +
               "       t1.nepdv10  , " +
               "       t1.neoporez , " +
               "       t1.osnov5  , " +
               "       t1.pdv5    , " +
               "       t1.nepdv5    " +
               " order by t1.redbru  ";

      // The unit parameter oj is bound from w_trgovina. The two dates form an inclusive BETWEEN
      // range on datfak.
      stmt = con.prepareStatement( strsql );
      stmt.setString( 1, w_poduzece );
      stmt.setString( 2, w_trgovina );
      stmt.setString( 3, w_godina );
      stmt.setDate( 4, new java.sql.Date( w_datumod.getTime() ) );
      stmt.setDate( 5, new java.sql.Date( w_datumdo.getTime() ) );
      rs = stmt.executeQuery();
      // w_ variables hold the current row, t_ variables the running totals over all rows, and tp_
      // variables the totals over rows that have a receipt number.
      String w_nazpart = "";
      Date w_datfak = null;
      Date w_datupl = null;
      int o_brufa = 0;
      int o_sifpart = 0;
      int w_brufa = 0;
      int w_sifpart = 0;
      int w_brprimka = 0;
      int w_broobr = 0;
      int w_vrprom = 0;
      double w_osnov = 0;
      double w_osnov0 = 0;
      double w_pdvodbi = 0;
      double w_neodbi = 0;
      double w_iznospl = 0;
      double w_ostatak = 0;
      double w_marza = 0;
      double w_naiznos = 0;
      double w_veiznos = 0;
      double w_osnov23 = 0;
      double w_pdv23 = 0;
      double w_nepdv23 = 0;
      double w_osnov25 = 0;
      double w_pdv25 = 0;
      double w_nepdv25 = 0;
      double w_osnovica10 = 0;
      double w_pdv10 = 0;
      double w_nepdv10 = 0;
      double w_neoporez = 0;
      double w_osnovica5 = 0;
      double w_pdv5 = 0;
      double w_nepdv5 = 0;

      double t_osnov = 0;
      double t_osnov0 = 0;
      double t_pdvodbi = 0;
      double t_iznospl = 0;
      double t_ostatak = 0;
      double t_marza = 0;
      double t_naiznos = 0;
      double t_veiznos = 0;
      double t_osnov25 = 0;
      double t_pdv25 = 0;
      double t_nepdv25 = 0;
      double t_osnov23 = 0;
      double t_pdv23 = 0;
      double t_nepdv23 = 0;

      double tp_osnov = 0;
      double tp_pdvodbi = 0;
      double tp_iznospl = 0;
      double t_osnovica10 = 0;
      double t_pdv10 = 0;
      double t_nepdv10 = 0;
      double t_osnovica5 = 0;
      double t_pdv5 = 0;
      double t_nepdv5 = 0;
      double t_neoporez = 0;

      // Per-row sums across the five rate groups, recomputed for every row and used both in the
      // printed row and in the tp_ totals.
      double sw_osnov = 0;
      double sw_pdvodbi = 0;
      double sw_neodbi = 0;

      // Groups digits by three and always shows two decimals; the separator characters follow the
      // default locale, so 1234567.5 prints as 1,234,567.50 under an English locale.
      DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );
      // Writes the first page's title and column headings before any row, so the rows appear below
      // them.
      PageHead();
      Cell cell = null;
      Table datatable = null;

      while( rs.next() )
      {
        w_brufa = Fun.myGetInt( rs, "redbru" );
        w_sifpart = Fun.myGetInt( rs, "sifpart" );
        w_nazpart = Fun.myGetString( rs, "nazpart1" ).trim();
        w_datfak = Fun.myGetDate( rs, "datfak" );
        w_datupl = Fun.myGetDate( rs, "datupl" );
        w_broobr = Fun.myGetInt( rs, "broobr" );
        w_vrprom = Fun.myGetInt( rs, "vrprom" );

        w_osnov = Fun.myGetDouble( rs, "osnov" );
        w_osnov0 = Fun.myGetDouble( rs, "osnov0" );
        w_pdvodbi = Fun.myGetDouble( rs, "pdvodbi" );
        w_neodbi = Fun.myGetDouble( rs, "neodbi" );
        w_iznospl = Fun.myGetDouble( rs, "iznospl" );
        w_brprimka = Fun.myGetInt( rs, "primka" );
        w_marza = Fun.myGetDouble( rs, "marza" );
        w_naiznos = Fun.myGetDouble( rs, "naiznos" );
        w_veiznos = Fun.myGetDouble( rs, "veiznos" );
        w_osnovica10 = Fun.myGetDouble( rs, "osnov10" );
        w_pdv10 = Fun.myGetDouble( rs, "pdv10" );
        w_nepdv10 = Fun.myGetDouble( rs, "nepdv10" );

        w_osnov23 = Fun.myGetDouble( rs, "osnov23" );
        w_pdv23 = Fun.myGetDouble( rs, "pdv23" );
        w_nepdv23 = Fun.myGetDouble( rs, "nepdv23" );
        w_osnov25 = Fun.myGetDouble( rs, "osnov25" );
        w_pdv25 = Fun.myGetDouble( rs, "pdv25" );
        w_nepdv25 = Fun.myGetDouble( rs, "nepdv25" );

        w_neoporez = Fun.myGetDouble( rs, "neoporez" );
        w_osnovica5 = Fun.myGetDouble( rs, "osnov5" );
        w_pdv5 = Fun.myGetDouble( rs, "pdv5" );
        w_nepdv5 = Fun.myGetDouble( rs, "nepdv5" );

        // For example, osnov 100, osnov10 50, osnov23 0, osnov25 200 and osnov5 0 give sw_osnov
        // 350.
        sw_osnov = w_osnov + w_osnovica10 + w_osnov23 + w_osnov25 + w_osnovica5;
        sw_pdvodbi = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5;
        sw_neodbi = w_neodbi + w_nepdv10 + w_nepdv23 + w_nepdv25 + w_nepdv5;

        // The part of the invoice amount not explained by the bases, the deductible and
        // non-deductible VAT, the zero-rate base and the untaxed amount. For example, iznospl 1000
        // with sw_osnov 800, sw_pdvodbi 190, sw_neodbi 0, osnov0 10 and neoporez 0 leaves 0.
        w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi - w_osnov0 - w_neoporez;
        // A residue under one cent is set to exactly 0, so that it does not print as -0.00 and
        // does not drift into t_ostatak.
        if( Math.abs( w_ostatak ) < 0.01 )
        {
          w_ostatak = 0;
        }

        if( o_brufa != w_brufa || o_sifpart != w_sifpart )
        {
          o_brufa = w_brufa;
          o_sifpart = w_sifpart;
        }
        // Each invoice row is its own twelve-column table, so fitsPage can test it alone and a row
        // is never split across two pages. Offset 0 removes the gap above it so rows stack
        // closely.
        datatable = getTable();
        datatable.setOffset( 0 );
        // br_ulfak
        cell = new Cell( new Phrase( w_brufa + "", cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // datum fakture / datum uplate
        cell = new Cell( new Phrase( Fun.FormatDate( w_datfak ) + "\n" + Fun.FormatDate( w_datupl ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
        datatable.addCell( cell );
        // sifpart
        cell = new Cell( new Phrase( w_sifpart + "", cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );

        // nazpart
        cell = new Cell( new Phrase( w_nazpart, cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
        datatable.addCell( cell );

        // osnova opor + neopor
        cell = new Cell( new Phrase( fiznos.format( sw_osnov ) + "\n" + fiznos.format( w_osnov0 + w_neoporez ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // pdvodbi
        cell = new Cell( new Phrase( fiznos.format( sw_pdvodbi ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // iznos
        cell = new Cell( new Phrase( fiznos.format( w_iznospl ) + "\n" + fiznos.format( w_ostatak ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // primka
        cell = new Cell( new Phrase( w_brprimka + "", cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // w_marza
        cell = new Cell( new Phrase( fiznos.format( w_marza ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // naiznos
        cell = new Cell( new Phrase( fiznos.format( w_naiznos ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // veiznos
        cell = new Cell( new Phrase( fiznos.format( w_veiznos ), cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );
        // obrada
        cell = new Cell( new Phrase( w_broobr + "", cour10 ) );
        cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        datatable.addCell( cell );

        // osnov, pdvodbi and neodbi hold only the 22% parts; the 23% parts are kept in their own
        // columns and totals. The footer and recapitulation add the two together, as the row does.
        t_osnov += w_osnov;
        t_osnov0 += w_osnov0;
        t_pdvodbi += w_pdvodbi;
        t_iznospl += w_iznospl;
        t_ostatak += w_ostatak;
        t_marza += w_marza;
        t_naiznos += w_naiznos;
        t_veiznos += w_veiznos;
        // Rows with receipt number 0 are left out. These totals use the cross-rate sums, so a row
        // with receipt 12, sw_osnov 350 and sw_pdvodbi 80 adds 350 and 80 here.
        if( w_brprimka != 0 )
        {
          tp_osnov += sw_osnov;
          tp_pdvodbi += sw_pdvodbi;
          tp_iznospl += w_iznospl;
        }

        t_pdv23 += w_pdv23;
        t_nepdv23 += w_nepdv23;
        t_osnov23 += w_osnov23;
        t_pdv25 += w_pdv25;
        t_nepdv25 += w_nepdv25;
        t_osnov25 += w_osnov25;

        t_neoporez += w_neoporez;
        t_osnovica10 += w_osnovica10;
        t_pdv10 += w_pdv10;
        t_nepdv10 += w_nepdv10;
        t_osnovica5 += w_osnovica5;
        t_pdv5 += w_pdv5;
        t_nepdv5 += w_nepdv5;

        // Index 0 collects every row regardless of vrprom, and the recapitulation prints it as its
        // Ukupno line.
        R_osnovica[ 0 ] += w_osnov;
        R_porez[ 0 ] += w_pdvodbi;
        R_osnovica10[ 0 ] += w_osnovica10;
        R_porez10[ 0 ] += w_pdv10;
        R_osnovica23[ 0 ] += w_osnov23;
        R_porez23[ 0 ] += w_pdv23;
        R_osnovica25[ 0 ] += w_osnov25;
        R_porez25[ 0 ] += w_pdv25;
        R_osnovica5[ 0 ] += w_osnovica5;
        R_porez5[ 0 ] += w_pdv5;

        // The same amounts are added again under index vrprom. The recapitulation prints indexes 1
        // to 4 as its four labelled rows. vrprom must be between 0 and 4. A larger or negative
        // value throws ArrayIndexOutOfBoundsException, which the outer catch only prints, so the
        // report ends without its totals. vrprom 0 is counted under 1.
        if( w_vrprom == 0 )
        {
          w_vrprom = 1;
        }
        R_osnovica[ w_vrprom ] += w_osnov;
        R_porez[ w_vrprom ] += w_pdvodbi;
        R_osnovica10[ w_vrprom ] += w_osnovica10;
        R_porez10[ w_vrprom ] += w_pdv10;
        R_osnovica23[ w_vrprom ] += w_osnov23;
        R_porez23[ w_vrprom ] += w_pdv23;
        R_osnovica25[ w_vrprom ] += w_osnov25;
        R_porez25[ w_vrprom ] += w_pdv25;
        R_osnovica5[ w_vrprom ] += w_osnovica5;
        R_porez5[ w_vrprom ] += w_pdv5;

        // The check keeps 4 points free at the bottom. When the row does not fit, a new page
        // starts and PageHead repeats the title and headings before the row is added.
        if( !writer.fitsPage( datatable, 4 ) )
        {
          document.newPage(); /* ne stane u zadanom page-u */
          PageHead();
        }
        document.add( datatable );
      }

      // The footer uses the same twelve columns, so its amounts line up under the row columns. A
      // 0.5 point top border separates it from the rows.
      datatable = getTable();

      datatable.setOffset( 5 );
      datatable.setBorder( Rectangle.TOP );
      datatable.setBorderWidth( (float) 0.5 );

      // Spans the four text columns, then three amount cells and an empty span of five complete
      // the twelve columns: 4 + 1 + 1 + 1 + 5.
      cell = new Cell( new Phrase( "Ukupno ", cour12 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      cell.setColspan( 4 );
      datatable.addCell( cell );

      // Adds the five per-rate base totals, the same parts that sw_osnov adds for each row, so
      // this equals the sum of the printed row bases.
      cell = new Cell( new Phrase( fiznos.format( t_osnov + t_osnov23 + t_osnov25 + t_osnovica10 + t_osnovica5 ) + "\n" + fiznos.format( t_osnov0 + t_neoporez ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( t_pdvodbi + t_pdv23 + t_pdv25 + t_pdv10 + t_pdv5 ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( t_iznospl ) + "\n" + fiznos.format( t_ostatak ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( "", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setColspan( 5 );
      datatable.addCell( cell );

      // Second footer row: 4 label columns, 3 receipt-only totals, an empty cell under Broj
      // primke, 3 totals under the retail columns and an empty cell under Obr, which makes 12. The
      // marža and retail totals here are the totals over all rows.
      cell = new Cell( new Phrase( "UKUPNO PO PRIMKAMA", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      cell.setColspan( 4 );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( tp_osnov ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( fiznos.format( tp_pdvodbi ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( fiznos.format( tp_iznospl ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( "", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( fiznos.format( t_marza ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( fiznos.format( t_naiznos ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( fiznos.format( t_veiznos ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      cell = new Cell( new Phrase( "", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
      datatable.addCell( cell );
      // A full-width empty row that adds space below the receipt totals.
      cell = new Cell( new Phrase( "", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cell.setColspan( 12 );
      datatable.addCell( cell );

      // If the whole footer does not fit, it moves to a new page under a repeated header instead
      // of splitting.
      if( !writer.fitsPage( datatable ) )
      {
        document.newPage(); /* ne stane u zadanom page-u */
        PageHead();
      }
      document.add( datatable );

      // The recapitulation uses thirteen columns: one for the label, then a base and a VAT column
      // for each of 5%, 10/13%, 5+10, 22+23 and 25%, then the two totals.
      datatable = getTableR();
      datatable.setOffset( 10 );

      // A colspan of 13 fills the title row, so the headings start on a new row.
      cell = new Cell( new Phrase( "Rekapitulacija pretporeza po vrstama:", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cell.setColspan( 13 );
      datatable.addCell( cell );

      // The empty cell sits over the label column, so the twelve headings below line up with the
      // value columns.
      cell = new Cell( new Phrase( "", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Osnovica 5%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "PDV  5%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Osnovica 10/13%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "PDV 10/13%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // The 5+10 columns add the 5% and 10/13% groups of the same vrprom index.
      cell = new Cell( new Phrase( "Osnovica 5+10", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "PDV 5+10/13%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Osnov.(22+23)%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "PDV(22+23)%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Osnovica 25%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "PDV 25%", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Ukup.Osn", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( "Ukup.PDV", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Each of the four labelled rows prints index 1 to 4 of the R_ arrays: a label and twelve
      // values fill the thirteen columns.
      cell = new Cell( new Phrase( "Pretporez u primljenim računima", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica10[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez10[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 1 ] + R_osnovica10[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 1 ] + R_porez10[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // The "22+23" group combines R_osnovica, which excludes the 23% part, with R_osnovica23.
      cell = new Cell( new Phrase( fiznos.format( R_osnovica[ 1 ] + R_osnovica23[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez[ 1 ] + R_porez23[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Ukup.Osn adds the bases of all five groups for the row's index, and Ukup.PDV below does
      // the same for the VAT amounts.
      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 1 ] + R_osnovica10[ 1 ] + R_osnovica[ 1 ] + R_osnovica23[ 1 ] + R_osnovica5[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 1 ] + R_porez10[ 1 ] + R_porez[ 1 ] + R_porez23[ 1 ] + R_porez5[ 1 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Index 2 of the R_ arrays, filled by rows with vrprom 2.
      cell = new Cell( new Phrase( "Plaćeni porez pri uvozu", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica10[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez10[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 2 ] + R_osnovica10[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 2 ] + R_porez10[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica[ 2 ] + R_osnovica23[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez[ 2 ] + R_porez23[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 2 ] + R_osnovica10[ 2 ] + R_osnovica[ 2 ] + R_osnovica23[ 2 ] + R_osnovica5[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 2 ] + R_porez10[ 2 ] + R_porez[ 2 ] + R_porez23[ 2 ] + R_porez5[ 2 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Index 3 of the R_ arrays, filled by rows with vrprom 3.
      cell = new Cell( new Phrase( "Plaćeni pretporez na usluge ino poduzetnika", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica10[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez10[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 3 ] + R_osnovica10[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 3 ] + R_porez10[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica[ 3 ] + R_osnovica23[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez[ 3 ] + R_porez23[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 3 ] + R_osnovica10[ 3 ] + R_osnovica[ 3 ] + R_osnovica23[ 3 ] + R_osnovica5[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 3 ] + R_porez10[ 3 ] + R_porez[ 3 ] + R_porez23[ 3 ] + R_porez5[ 3 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Index 4 of the R_ arrays, filled by rows with vrprom 4.
      cell = new Cell( new Phrase( "Ispravci pretporeza prema čl. 20/5", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica10[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez10[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 4 ] + R_osnovica10[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 4 ] + R_porez10[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica[ 4 ] + R_osnovica23[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez[ 4 ] + R_porez23[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 4 ] + R_osnovica10[ 4 ] + R_osnovica[ 4 ] + R_osnovica23[ 4 ] + R_osnovica5[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 4 ] + R_porez10[ 4 ] + R_porez[ 4 ] + R_porez23[ 4 ] + R_porez5[ 4 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // Prints index 0. Every row that reaches the arrays adds to index 0 and to one of indexes 1
      // to 4, so each Ukupno value equals the sum of the four rows above it. For example, 100 at
      // index 1 and 50 at index 3 give 150.
      cell = new Cell( new Phrase( "Ukupno", cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica10[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez10[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica5[ 0 ] + R_osnovica10[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez5[ 0 ] + R_porez10[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica[ 0 ] + R_osnovica23[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez[ 0 ] + R_porez23[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_osnovica25[ 0 ] + R_osnovica10[ 0 ] + R_osnovica[ 0 ] + R_osnovica23[ 0 ] + R_osnovica5[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      cell = new Cell( new Phrase( fiznos.format( R_porez25[ 0 ] + R_porez10[ 0 ] + R_porez[ 0 ] + R_porez23[ 0 ] + R_porez5[ 0 ] ), cour10 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      datatable.addCell( cell );

      // The recapitulation is added whole; if it does not fit, it starts a new page below a
      // repeated header.
      if( !writer.fitsPage( datatable ) )
      {
        document.newPage(); /* ne stane u zadanom page-u */
        PageHead();
      }
      document.add( datatable );

      rs.close();
      stmt.close();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Twelve columns shared by the header, the data rows and the footer, so their cells line up. The
   * widths are relative and sum to 103, so the name column takes 25/103, about 24% of the page
   * width. Auto-fill completes short rows with empty cells, and there are no borders unless a cell
   * sets one.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
    Table datatable = new Table( 12 );

    datatable.setPadding( 0 );
    datatable.setSpacing( 2 );
    float headerwidths[] =
    { 6, 8, 5, 25, 9, 8, 9, 6, 8, 8, 8, 3 };
    datatable.setWidths( headerwidths );
    datatable.setWidth( 100 ); // percentage
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder( 0 ); //NO_BORDER
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * One full-width column for a title line. The offset from logoOfset sets the space above it;
   * PageHead may override it.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    Table datatable = new Table( 1 );

    datatable.setPadding( 1 );
    datatable.setSpacing( 0 );
    datatable.setOffset( F_logoOfset );
    float headerwidths[] =
    { 100 };
    datatable.setWidths( headerwidths );
    datatable.setWidth( 100 ); // percentage
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder( 0 ); //NO_BORDER
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * Thirteen relative widths summing to 134, so the label column takes 20/134, about 15% of the
   * width, and the two total columns take a little more than each rate column.
   */
  private Table getTableR() throws BadElementException, DocumentException
  {
    Table datatable = new Table( 13 );

    datatable.setPadding( 0 );
    datatable.setSpacing( 1 );
    float headerwidths[] =
    { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };
    datatable.setWidths( headerwidths );
    datatable.setWidth( 100 ); // percentage
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder( 0 ); // NO_BORDER
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  // header
  private void PageHead()
  {
    // Writes the title, the run-range subtitle and the twelve column headings, and is called once
    // before the rows and again after each newPage. Any failure is only printed, so the page then
    // has no header but the report continues.
    try
    {
      // The font is built on every call, so it always follows the current fontpath; style 1 gives
      // the bold heading fonts.
      BaseFont wtimes = BaseFont.createFont( fontpath,
                                             BaseFont.CP1250,
                                             BaseFont.EMBEDDED );
      Font cour10b = new Font( wtimes, 10, 1 );
      Font cour12 = new Font( wtimes, 12, 0 );
      Font cour_naslov_b = new Font( wtimes, 20, 1 );

      Table tablenaslov = getTableNaslov();

      // Only the first header keeps the configured offset F_logoOfset. Every later call follows a
      // newPage, and its title gets an offset of -50 instead.
      if( prvi_prolaz )
      {
        prvi_prolaz = false;
      }
      else
      {
        tablenaslov.setOffset( -50 );
      }
      Cell cellnaslov = new Cell( new Phrase( "Fakture (R2) sa ulaznom kalkulacijom", cour_naslov_b ) );
      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
      tablenaslov.addCell( cellnaslov );
      document.add( tablenaslov );

      tablenaslov = getTableNaslov();
      // Shows the run numbers as passed in, not the dates they were resolved to.
      cellnaslov = new Cell( new Phrase( "Od obrade " + wodobrade + " do obrade " + wdoobrade, cour12 ) );
      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
      tablenaslov.addCell( cellnaslov );
      tablenaslov.setOffset( -8 );
      document.add( tablenaslov );

      // Built with getTable, so each heading sits over its data column. The bottom border on each
      // heading cell draws a rule under the heading row.
      Table zagtable1 = getTable();
      zagtable1.setOffset( 5 );

      Cell cellz = null;

      cellz = new Cell( new Phrase( "Br. UF-a", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Dat. fakt.\nDat. upl.", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Šifra", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Naziv partnera", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Osnovica PDV\nOsnovica 0%", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Porez", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Račun\nNeop. iz.", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Broj\nprimke", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Marža", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Maloprod.\nporez", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Maloprod.\nvrijednost", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );

      cellz = new Cell( new Phrase( "Obr", cour10b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      cellz.setBorder( Rectangle.BOTTOM );
      zagtable1.addCell( cellz );
      document.add( zagtable1 );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Looks up one processing run in tobrada_li and returns a date from it. The run number is
   * obradaod when that is not empty, otherwise obradado. A non-empty obradaod returns datumod, and
   * an empty one returns datumdo; for example, ("", "7") returns run 7's datumdo. A missing run
   * throws BMException; any other failure is printed and rethrown as BMException with the same
   * message.
   */
  public Date GetObrada( String poduzece
                       , String oj
                       , String godina
                       , String obradaod
                       , String obradado ) throws BMException
  {
    Date dat = null;
    PreparedStatement stmt_read = null;
    ResultSet rs = null;
    String sql = null;
    String obrada = "";

    try
    {
      // compareTo("") returns 0 only for the empty string. A null obradaod throws here and ends up
      // as a BMException through the second catch.
      obrada = obradaod.compareTo( "" ) == 0 ? obradado : obradaod;
      sql = "select datumod, datumdo ";
      sql += "  from tobrada_li t1 " + "             where t1.poduzece = ?   and "
             + "t1.oj       = ?   and " + "t1.godina   = ?   and " + "t1.broobr   = ?";
      stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, poduzece );
      stmt_read.setString( 2, oj );
      stmt_read.setString( 3, godina );
      stmt_read.setString( 4, obrada );
      rs = stmt_read.executeQuery();
      // Only the first matching row is read; any further rows for the same key are ignored.
      if( !rs.next() )
      {
        throw new BMException( Fun.Convert( "Ne postoji obrada broj " + obrada + " !" ) );
      }
      if( obradaod.compareTo( "" ) == 0 )
      {
        dat = Fun.myGetDate( rs, "datumdo" );
      }
      else
      {
        dat = Fun.myGetDate( rs, "datumod" );
      }
      rs.close();
      stmt_read.close();
    }
    catch ( BMException e )
    {
      // Separated from the general catch so that the missing-run message passes through without
      // being printed again.
      throw new BMException( e.getMessage() );
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      throw new BMException( sqle.getMessage() );
    }
    return dat;
  }
}
