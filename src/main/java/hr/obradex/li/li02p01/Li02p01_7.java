/*
 * Builds a landscape A4 PDF ledger of incoming invoices for one company, unit and year within a
 * date range, then passes the file path to Fun.run. The constructor loads settings through IniXml,
 * picks a unique output file, and reads logo settings from the database, which opens the first
 * connection. It then opens the document and calls Report0. Report0 opens its own connection,
 * queries the invoices and, for each row, calls procitaj_uplate to sum the payments, which reads
 * the current row fields. Instance fields carry the settings, the connection, the current row and
 * the running totals between these methods.
 */
package hr.obradex.li.li02p01;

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
import java.sql.SQLException;
import java.text.DecimalFormat;

public class Li02p01_7
{

    /**
     * Created in the constructor and opened before Report0 runs; PageHead and Report0 both add
     * tables to it, so neither may be called before document.open().
     */
    Document document   = null;

    /**
     * Supplies the direct content layer for the logo and the fitsPage checks that decide page
     * breaks.
     */
    PdfWriter                  writer;

    public String              databaseDirectory = "";

    public String              sNameOfPdf        = "";

    public String              acrobatpath       = "";

    public String              pdfDirectory      = "";

    public String              dbDriver          = "";

    public String              dbUrl             = "";

    public String              dbUser            = "";

    public String              dbPassword        = "";

    public String              logoFile          = "";

    public String              logoX             = "";

    public String              logoY             = "";

    public String              logoposX          = "";

    public String              logoposY          = "";

    public String              logoposXr         = "";

    public String              logoposYr         = "";

    public String              logoOfset         = "";

    private String             fontpath          = "";

    public float               F_logoOfset       = 0f;

    /**
     * Shared connection: citaj_logo sets it from IniXml.getConnection, Report0 then replaces it
     * with a DriverManager connection, and procitaj_uplate uses whichever one is current. If the
     * DriverManager connect fails, the earlier connection stays in use.
     */
    public Connection          con;

    public String              naziv_liste       = "Knjiga_ulaznih_faktura_";

    public String              w_poduzece        = "0";

    public String              w_nivo            = "0";

    public String              w_skladiste       = "0";

    public String              w_trgovina        = "0";

    public String              w_godina          = "0";

    public String              w_status          = "0";

    public String              w_operater        = "0";

    private String             w_nazpart         = "";

    private String             w_opis            = "";

    private String             w_datknj          = "";

    private String             w_datfak          = "";

    private String             w_datdvo          = "";

    private int                w_brufa           = 0;

    private int                w_sifpart         = 0;

    private int                w_vrprom          = 0;

    private double             w_iznos           = 0d;

    private double             w_rabpos          = 0d;

    private double             w_rabizn          = 0d;

    private double             w_iznospl         = 0d;

    private double             w_iznosd          = 0d;

    private double             w_placeno         = 0d;

    /**
     * Running totals of printed rows only, filled in Report0's loop. They start at zero and are
     * never reset, so each instance produces one report.
     */
    private double             t_iznos           = 0d;

    private double             t_rabizn          = 0d;

    private double             t_iznospl         = 0d;

    private double             t_iznosd          = 0d;

    private double             t_placeno         = 0d;

    /**
     * Set per row. It only becomes false when a payment cut-off is active and the row has nothing
     * paid.
     */
    private boolean            ispisi_red        = true;

    private String             wdatumod          = "";

    private String             wdatumdo          = "";

    private String             wplacenodo        = "";

    /**
     * Either empty or an extra date clause for the payment query. When it is non-empty,
     * procitaj_uplate binds a fifth parameter.
     */
    private String             w_filter          = "";

    /**
     * Result of Fun.GetChk for "Li02p03". A value of 1 selects the query that swaps the posting
     * and invoice dates and orders rows by date.
     */
    int                        w_dali_pdvPoDatUnosa;

    /**
     * Does all the work on construction. args[0..6] are read here and Report0 also reads args[7]
     * and args[8], so nine values are expected. Fewer than seven throws here. Seven or eight fails
     * inside Report0, where the exception is printed and an empty document is still closed and
     * handed on.
     */
    public Li02p01_7( String[] arg)
    {

        w_poduzece = arg[0];
        w_nivo = arg[1];
        w_skladiste = arg[2];
        w_trgovina = arg[3];
        w_godina = arg[4];
        w_status = arg[5];
        w_operater = arg[6];

        try
        {
            // The settings must be loaded before the opcije lookups below. If loading fails, the
            // error is printed and every lookup falls back to "N/A".
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }

        this.databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        this.pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
        this.acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
        this.dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
        this.dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
        this.dbUser = IniXml.opcije.get( "dbUser", "N/A" );
        this.dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
        // Fallback name used if the temp file cannot be created. It is formed by plain
        // concatenation, so pdfDirectory must already end with a path separator.
        sNameOfPdf = pdfDirectory + this.naziv_liste + ".pdf";
        File pdfDir = new File( pdfDirectory );
        File tempFile = new File( this.naziv_liste );
        try
        {
            String prefix = this.naziv_liste;
            String sufix = ".pdf";
            // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDir, so
            // repeated runs do not overwrite each other's output.
            tempFile = File.createTempFile( prefix, sufix, pdfDir );
            sNameOfPdf = ( tempFile.getCanonicalPath() );
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

        this.logoFile = IniXml.opcije.get( "logoFile", "N/A" );
        this.logoX = IniXml.opcije.get( "logoX", "N/A" );
        this.logoY = IniXml.opcije.get( "logoY", "N/A" );
        this.logoposX = IniXml.opcije.get( "logoposX", "N/A" );
        this.logoposY = IniXml.opcije.get( "logoposY", "N/A" );
        this.logoposXr = IniXml.opcije.get( "logoposXr", "N/A" );
        this.logoposYr = IniXml.opcije.get( "logoposYr", "N/A" );
        this.logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );
        this.fontpath = IniXml.opcije.get( "fontpath", "N/A" );

        try
        {
            // Runs after the config lookups so that a tlogo row can override them. Its
            // BMException, raised when the small-logo position is all zeros, is swallowed here, so
            // the report continues with whatever values were read.
            citaj_logo();
        }
        catch (Exception e)
        {
        }
        // Not guarded: if logoOfset is still "N/A" or otherwise not numeric, NumberFormatException
        // ends the constructor before the document is created.
        F_logoOfset = Float.parseFloat( logoOfset );

        // At this point con is the connection opened in citaj_logo, because Report0 has not run
        // yet.
        w_dali_pdvPoDatUnosa = Fun.GetChk( con, w_poduzece, "Li02p03", 2 );

        try
        {
            // Rotating A4 gives a landscape page. The margins are 26pt left and right and 25pt top
            // and bottom.
            document = new Document( PageSize.A4.rotate(), 26f, 26f, 25f, 25f );

            writer = PdfWriter.getInstance( document, new FileOutputStream( this.sNameOfPdf ) );

            // set the page event handler
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            // The handler is registered before document.open() so it receives events from the
            // first page on.
            writer.setPageEvent( events );

            document.addAuthor( "Primjer d.o.o." );
            document.addCreator( "Li.java ver. 1.00" );
            document.addSubject( "Knjiga ulaznih faktura" );
            document.open();

            // Report0 catches all of its own exceptions, so document.close() is reached even when
            // the query or the logo fails partway through.
            Report0( arg );

            document.close();

            try
            {
                // Closes only the connection currently held in con, which after Report0 is the one
                // opened there.
                con.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }

            String[] sarg = { sNameOfPdf };

            // Receives the finished file's canonical path, or the fallback name if the temp file
            // could not be created.
            Fun.run( sarg );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes the logo, the title, the column header, one table per invoice row and a totals row
     * into the open document. args[7] and args[8] are the from and to dates, bound as-is to
     * to_date(?,'dd-MM-yyyy'). Any exception stops the rest of the body and is only printed, so a
     * failed logo load leaves the document with no rows.
     */
    private void Report0( String[] arg)
    {

        try
        {
            // Repeats the constructor's assignments from the same array, so the values are
            // unchanged.
            this.w_poduzece = arg[0];
            this.w_nivo = arg[1];
            this.w_skladiste = arg[2];
            this.w_trgovina = arg[3];
            this.w_godina = arg[4];
            this.w_status = arg[5];
            this.w_operater = arg[6];
            wdatumod = arg[7];
            wdatumdo = arg[8];
            // Li02p01_5 asks for no paid-by date, so there is no payment cut-off ("0"); any other
            // value would add a fifth placeholder to the payment query, bound in procitaj_uplate.
            wplacenodo = "0";
            if (wplacenodo.compareTo( "0" ) != 0)
            {
                w_filter = " and datupl <= to_date(?,'dd-MM-yyyy')";
            }

            String strsql = "";

            try
            {
                String databaseDriverName = dbDriver;
                // Loads the JDBC driver class by name before connecting. A failure is printed and
                // leaves con as it was.
                Class.forName( databaseDriverName ).newInstance();
                con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }

            // The third argument embeds the font in the PDF. Cp1250 encoding lets Central European
            // letters render from the font file at fontpath.
            BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true );

            Font cour10 = new Font( wtimes, 8, Font.NORMAL );
            Font cour12 = new Font( wtimes, 10, Font.NORMAL );
            Font cour10b = new Font( wtimes, 8, Font.BOLD );
            Font cour_naslov_b = new Font( wtimes, 20, Font.BOLD );

            PdfContentByte cb = writer.getDirectContent();
            // Defaults for logo size and position, used only if parsing below fails.
            float logoWidth = 100;
            float logoHeight = 50;
            float posX = 400;
            float posY = 790;
            try
            {
                // All four parses share one try block, so a failure keeps any values already
                // parsed. For example, if logoposXr is "N/A", the parsed width and height stay and
                // posX and posY keep 400 and 790.
                logoWidth = Float.parseFloat( logoX );
                logoHeight = Float.parseFloat( logoY );
                posX = Float.parseFloat( logoposXr );
                posY = Float.parseFloat( logoposYr );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // If the image cannot be loaded, this throws to the outer catch and the rest of the
            // report is skipped.
            Image jpeg = Image.getInstance( logoFile );
            jpeg.scaleToFit( logoWidth, logoHeight );

            // The matrix (scaledWidth, 0, 0, scaledHeight, posX, posY) draws the image unrotated
            // at its scaled size with its lower-left corner at posX, posY. These come from the "r"
            // position settings.
            cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY );

            // isprintaj naslov

            Table tablenaslov = getTableNaslov();

            Cell cellnaslov = new Cell( new Phrase( "Knjiga ulaznih faktura", cour_naslov_b ) );
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
            tablenaslov.addCell( cellnaslov );
            document.add( tablenaslov );

            tablenaslov = getTableNaslov();

            // Dots in the date arguments are shown as dashes only in the subtitle. The query binds
            // the original strings.
            cellnaslov = new Cell( new Phrase( "Od " + arg[7].replace( '.', '-' ) + " do " + arg[8].replace( '.', '-' ),
                                               cour12 ) );
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
            tablenaslov.addCell( cellnaslov );
            // Overrides the logo offset set by getTableNaslov, pulling the date line up toward the
            // title.
            tablenaslov.setOffset( -8f );
            document.add( tablenaslov );

            // procitaj fakture

            if (w_dali_pdvPoDatUnosa == 1)
            {// datumi knjizenja i fakture zamijenjeni, redoslijed po datumu knjizenja
                // The column aliases swap t1.datknj and t1.datfak. datfak_jap formats t1.datknj as
                // yyyy-MM-dd so that ordering the text is chronological, which day-first text
                // would not be. The range filter still applies to the t1.datfak column.
                strsql = "select t1.redbru "
                         + "   ,        t1.opis     "
                         + "   ,        t1.veza     "
                         + "   ,        to_char(t1.datfak,'dd-MM-yyyy') as datknj    "
                         + "   ,       to_char(t1.datknj,'dd-MM-yyyy') as datfak    "
                         + "   ,       to_char(t1.datknj,'yyyy-MM-dd') as datfak_jap"
                         + "   ,       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo    "
                         + "   ,       t1.sifpart  "
                         + "   ,        t2.nazpart1 "
                         + "   ,        t2.pdvbroj  "
                         + "   ,        t2.tipira   "
                         + "   ,        t1.iznos    "
                         + "   ,        t1.iznosd   "
                         + "   ,        t1.rabpos   "
                         + "   ,        t1.rabizn   "
                         + "   ,        t1.osnov    "
                         + "   ,        t1.osnov0   "
                         + "   ,        t1.iznospl  "
                         + "   ,        t1.pdvodbi  "
                         + "   ,        t1.neodbi   "
                         + "   ,        t1.vrprom   "
                         + "   ,        t1.rjeseno  "
                         + "   from tufa t1 left join tpartner t2 on "
                         + "                              "
                         + " 		 t1.poduzece  = t2.poduzece and       "
                         + "   						     t1.sifpart   = t2.sifpart   "
                         + "   where t1.poduzece  = ?" + " and "
                         + "       t1.godina    = ?" + " and " + "       t1.oj        = ?"
                         + " and " + "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "
                         + "                            to_date(?,'dd-MM-yyyy')  "
                         + " order by  datfak_jap  ," + "           t1.redbru    ";
            }
            else
            {// redoslijed po rednom broju
                // Same columns without the swap, filtered on t1.datfak and ordered only by
                // t1.redbru.
                strsql = "select t1.redbru "
                         + "   ,        t1.opis     "
                         + "   ,        t1.veza     "
                         + "   ,        to_char(t1.datknj,'dd-MM-yyyy') as datknj    "
                         + "   ,       to_char(t1.datfak,'dd-MM-yyyy') as datfak    "
                         + "   ,       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap"
                         + "   ,       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo    "
                         + "   ,       t1.sifpart  "
                         + "   ,        t2.nazpart1 "
                         + "   ,        t2.pdvbroj  "
                         + "   ,        t2.tipira   "
                         + "   ,        t1.iznos    "
                         + "   ,        t1.iznosd   "
                         + "   ,        t1.rabpos   "
                         + "   ,        t1.rabizn   "
                         + "   ,        t1.osnov    "
                         + "   ,        t1.osnov0   "
                         + "   ,        t1.iznospl  "
                         + "   ,        t1.pdvodbi  "
                         + "   ,        t1.neodbi   "
                         + "   ,        t1.vrprom   "
                         + "   ,        t1.rjeseno  "
                         + "   from tufa t1 left join tpartner t2 on "
                         + "                              "
                         + " 		 t1.poduzece  = t2.poduzece and       "
                         + "   						     t1.sifpart   = t2.sifpart   "
                         + "   where t1.poduzece  = ?" + " and "
                         + "       t1.godina    = ?" + " and " + "       t1.oj        = ?"
                         + " and " + "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "
                         + "                            to_date(?,'dd-MM-yyyy')  "
                         + " order by  t1.redbru    ";
            }

            // The five placeholders are bound in query order: company, year, unit (oj, from
            // w_trgovina), from date and to date. The numeric ones are trimmed and parsed as long,
            // so a non-numeric argument throws to the outer catch.
            PreparedStatement stmt = con.prepareStatement( strsql );
            stmt.setLong( 1, Long.parseLong( w_poduzece.trim() ) );
            stmt.setLong( 2, Long.parseLong( w_godina.trim() ) );
            stmt.setLong( 3, Long.parseLong( w_trgovina.trim() ) );
            stmt.setString( 4, wdatumod );
            stmt.setString( 5, wdatumdo );
            ResultSet rs = stmt.executeQuery();

            // With an English-locale format, 1234567.5 prints as "1,234,567.50" and 12.5 prints
            // through fposto as "12.50". The separators follow the default locale.
            DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );
            DecimalFormat fposto = new DecimalFormat( "###0.00" );

            // The header is written once before the first row. After that it is repeated only when
            // a row forces a new page.
            PageHead();

            Cell cell = null;
            Table datatable = null;

            while (rs.next())
            {

                // Loads the current row into fields because procitaj_uplate reads w_brufa, and the
                // output cells below read the rest.
                w_brufa = Fun.myGetInt( rs, "redbru" );

                w_sifpart = Fun.myGetInt( rs, "sifpart" );
                w_nazpart = Fun.myGetString( rs, "nazpart1" ).trim();
                w_opis = Fun.myGetString( rs, "opis" ).trim();
                w_datknj = Fun.myGetString( rs, "datknj" );
                w_datfak = Fun.myGetString( rs, "datfak" );
                w_datdvo = Fun.myGetString( rs, "datdvo" );
                w_vrprom = Fun.myGetInt( rs, "vrprom" );
                w_iznos = Fun.myGetDouble( rs, "iznos" );
                w_rabpos = Fun.myGetDouble( rs, "rabpos" );
                w_rabizn = Fun.myGetDouble( rs, "rabizn" );
                w_iznospl = Fun.myGetDouble( rs, "iznospl" );
                w_iznosd = Fun.myGetDouble( rs, "iznosd" );

                // Runs one extra query per invoice, summing the payments linked to this invoice's
                // redbru.
                w_placeno = procitaj_uplate();

                ispisi_red = true;
                // With wplacenodo fixed at "0" this test is false, so every row is printed and
                // counted.
                if (wplacenodo.compareTo( "0" ) != 0)
                {
                    if (w_placeno == 0)
                    {
                        ispisi_red = false;
                    }
                }

                if (ispisi_red)
                {

                    // Totals are updated only for printed rows, so the totals row always matches
                    // the rows shown.
                    t_iznos += w_iznos;
                    t_rabizn += w_rabizn;
                    t_iznospl += w_iznospl;
                    t_iznosd += w_iznosd;
                    t_placeno += w_placeno;
                    // Each invoice is its own one-row table so that fitsPage can test each row and
                    // break the page between rows. The -5 offset keeps consecutive rows close
                    // together.
                    datatable = getTable();

                    datatable.setOffset( -5f );
                    // The integer alignments follow iText's Element constants: 0 is left, 1 is
                    // center and 2 is right. Numbers are right-aligned and codes and dates are
                    // centered.
                    cell = new Cell( new Phrase( w_brufa + "", cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_sifpart + "", cour10 ) );
                    cell.setHorizontalAlignment( 1 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_nazpart, cour10 ) );
                    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_opis, cour10 ) );
                    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_datknj, cour10 ) );
                    cell.setHorizontalAlignment( 1 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_datfak, cour10 ) );
                    cell.setHorizontalAlignment( 1 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( w_datdvo, cour10 ) );
                    cell.setHorizontalAlignment( 1 );
                    datatable.addCell( cell );

                    // vrprom 1 and 2 get their own labels and any other value gets the third
                    // label. The text passes through Fun.Convert before display.
                    cell = new Cell( new Phrase( Fun.Convert( ( w_vrprom == 1 ? "Ra~un"
                            : w_vrprom == 2 ? "Predra~un" : "Ostalo" ) + "" ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fiznos.format( w_iznos ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fposto.format( w_rabpos ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fiznos.format( w_rabizn ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fiznos.format( w_iznospl ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fiznos.format( w_iznosd ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    cell = new Cell( new Phrase( fiznos.format( w_placeno ), cour10 ) );
                    cell.setHorizontalAlignment( 2 );
                    datatable.addCell( cell );

                    // If this row would overflow the page, a new page is started and the column
                    // header repeated before the row is added.
                    if (!writer.fitsPage( datatable ))
                    {
                        document.newPage();

                        PageHead();
                    }
                    document.add( datatable );

                }
            } // while
              // Totali
            datatable = getTable();

            // A positive offset leaves a small gap above the totals. The top border rules the row
            // off from the data.
            datatable.setOffset( 5f );
            datatable.setDefaultCellBorder( Rectangle.TOP );

            cell = new Cell( new Phrase( "Ukupno :", cour10b ) );
            cell.setHorizontalAlignment( 0 );
            // The label spans the first eight columns, and the six cells after it fill the
            // remaining six, giving the 14 that getTable defines.
            cell.setColspan( 8 );
            datatable.addCell( cell );

            cell = new Cell( new Phrase( fiznos.format( t_iznos ), cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );

            // A blank cell under the discount-percent column, since percentages are not summed.
            cell = new Cell( new Phrase( "", cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );

            cell = new Cell( new Phrase( fiznos.format( t_rabizn ), cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );

            cell = new Cell( new Phrase( fiznos.format( t_iznospl ), cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );

            cell = new Cell( new Phrase( fiznos.format( t_iznosd ), cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );

            cell = new Cell( new Phrase( fiznos.format( t_placeno ), cour10b ) );
            cell.setHorizontalAlignment( 2 );
            datatable.addCell( cell );
            // Applies the same overflow check as the data rows, so the totals never split from a
            // fresh header.
            if (!writer.fitsPage( datatable ))
            {
                document.newPage();
                PageHead();
            }
            document.add( datatable );
            rs.close();
            stmt.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh borderless 14-column table used for the header, the data rows and the
     * totals. All three must add cells in the same order.
     */
    private Table getTable () throws BadElementException, DocumentException
    {
        Table datatable = new Table( 14 );
        datatable.setPadding( 0 );
        datatable.setSpacing( 2 );

        // The relative widths add up to 100: 4+5+17+10+6+6+6+4 = 58, plus six columns of 7 = 42.
        // The partner name column is the widest.
        float[] headerwidths = { 4, 5, 17, 10, 6, 6, 6, 4, 7, 7, 7, 7, 7, 7 };

        datatable.setWidths( headerwidths );
        datatable.setWidth( 100 );

        // Pads any row given fewer than 14 cells with empty cells, keeping the columns aligned.
        datatable.setAutoFillEmptyCells( true );

        datatable.setBorderWidth( 0 );
        datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
        datatable.setDefaultRowspan( 1 );
        return datatable;
    }

    /**
     * Builds a one-column, full-width title table. Its offset comes from the logo offset setting
     * so that titles clear the logo.
     */
    private Table getTableNaslov () throws BadElementException, DocumentException
    {
        Table datatable = new Table( 1 );
        datatable.setPadding( 1 );
        datatable.setSpacing( 0 );
        datatable.setOffset( F_logoOfset );

        float[] headerwidths = { 100 };

        datatable.setWidths( headerwidths );
        datatable.setWidth( 100 );

        datatable.setAutoFillEmptyCells( true );

        datatable.setBorderWidth( 0 );
        datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
        datatable.setDefaultRowspan( 1 );
        return datatable;
    }

    /**
     * Writes the 14 column captions in the same order as the cells added in Report0. Errors are
     * printed and the page continues without a header.
     */
    private void PageHead ()
    {
        try
        {
            // The font is recreated on every call from fontpath. The captions use the 8pt regular
            // weight.
            BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true );
            Font cour10b = new Font( wtimes, 8, Font.NORMAL );

            Table zagtable1 = getTable();
            zagtable1.setOffset( 14f );
            // Each caption cell gets a bottom border, drawing a rule under the header. The 14pt
            // offset separates it from what comes before it.
            zagtable1.setDefaultCellBorder( Rectangle.BOTTOM );

            Cell cellz = null;

            cellz = new Cell( new Phrase( ("Ulazni"), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("\u0160ifra"), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Naziv partnera"), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Opis"), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Datum knj."), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Datum fakt."), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Datum DVO"), cour10b ) );
            cellz.setHorizontalAlignment( 1 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Tip R."), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Iznos"), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("%Rab."), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Iznos Rabata"), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Za platiti"), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( ("Devizni izn."), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            cellz = new Cell( new Phrase( Fun.Convert( ("Pla}eni iznos") ), cour10b ) );
            cellz.setHorizontalAlignment( 2 );
            zagtable1.addCell( cellz );

            document.add( zagtable1 );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the logo settings with the tlogo row for this company and unit, if one exists.
     * With no row, the config values stay. Throws BMException only when all four small-logo size
     * and position values are "0". Other errors are printed, and the method then returns true.
     */
    private boolean citaj_logo () throws BMException
    {
        try
        {
            String sql = "select *    from tlogo" + "  where poduzece = ?"
                         + " and   oj       = ?";

            con = IniXml.getConnection();

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setLong( 1, Long.parseLong( this.w_poduzece.trim() ) );
            stmt_read.setLong( 2, Long.parseLong( this.w_trgovina.trim() ) );
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {

                // The file name from the table is resolved under the relative "resources/"
                // directory, so it depends on the working directory.
                logoFile = "resources/" + rs.getString( "fileshort" ).trim();
                logoX = rs.getString( "logoxs" ).trim();
                logoY = rs.getString( "logoys" ).trim();
                logoposX = rs.getString( "logoposxs" ).trim();
                logoposY = rs.getString( "logoposys" ).trim();
                logoOfset = rs.getString( "logoofsets" ).trim();

                // These "l"-suffixed columns feed logoposXr and logoposYr, which are the values
                // Report0 actually uses to place the logo.
                logoposXr = rs.getString( "logoposxls" ).trim();
                logoposYr = rs.getString( "logoposyls" ).trim();
                logoOfset = rs.getString( "logoofsets" ).trim();

                // The check covers only logoX, logoY, logoposX and logoposY. Any other value not
                // equal to "0" passes.
                if (logoX.compareTo( "0" ) == 0 && logoY.compareTo( "0" ) == 0 && logoposX.compareTo( "0" ) == 0
                    && logoposY.compareTo( "0" ) == 0)
                    throw new BMException( "Treba unijeti poziciju za mali logo" );
            }
            rs.close();
            stmt_read.close();
        }
        catch (BMException e)
        {
            // Replaces the caught exception with a new one carrying the same message.
            throw new BMException( "Treba unijeti poziciju za mali logo" );
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
        return true;
    }

    /**
     * Returns the summed payments for the invoice in w_brufa, so it must be called after that
     * field is set for the current row. Returns 0 if no row comes back or the query fails.
     */
    protected double procitaj_uplate ()
    {
        PreparedStatement st = null;
        ResultSet rs = null;

        double result = 0;
        try
        {

            // The coalesce treats NULL payment amounts as 0 inside the sum.
            String sqlstr = "select sum(coalesce(placeno,0))"
                            + "      from tufup"
                            + "             where poduzece  = ?"
                            + " and "
                            + "       godina    = ?"
                            + " and "
                            + "       oj        = ?"
                            + " and "
                            + "       veza      = ?"
                            + w_filter;

            st = con.prepareStatement( sqlstr );
            try
            {
                st.setLong( 1, Long.parseLong( w_poduzece.trim() ) );
                st.setLong( 2, Long.parseLong( w_godina.trim() ) );
                st.setLong( 3, Long.parseLong( w_trgovina.trim() ) );
                // Payments are matched by putting the invoice's redbru into the veza column of
                // tufup.
                st.setInt( 4, w_brufa );
                // Binds the cut-off only when w_filter added its placeholder. Otherwise the
                // statement has four parameters.
                if (w_filter.length() > 0)
                {
                    st.setString( 5, wplacenodo );
                }
                rs = st.executeQuery();
                // An aggregate without GROUP BY returns one row even when no payments match.
                if (rs.next())
                {
                    result = Fun.myGetDouble( rs, 1 );
                }
            }
            catch (SQLException ex)
            {
                // SQL errors are printed and the method goes on to return the 0 it started with.
                System.out.println( ex.getErrorCode() );
                System.out.println( ex.getMessage() );
                System.out.println( ex.getSQLState() );
            }

        }
        catch (Exception e)
        {
        }
        finally
        {
            // Each close is tried separately and its failure ignored, including when rs or st is
            // still null because an earlier step failed.
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                st.close();
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main (String[] args)
    {
        // All work happens inside the constructor, so main only passes the command-line arguments
        // through.
        new Li02p01_7( args );

    }

}
