/*
 * Builds one PDF of business-travel orders and opens it with an external viewer. The constructor
 * reads settings from the IniXml configuration and nine command-line filters, opens the database
 * connection, loads the logo configuration and colours, and opens an A4 document. Report0 then
 * lists the order numbers in the requested range, and StampajNalog draws each one on its own page
 * from several queries. getTable gives every section the same eight-column grid, and Padez
 * reshapes the destination name. The document, writer, connection, logo and all w_ filter fields
 * are instance state set up in the constructor, so they must be ready before Report0 runs.
 */
package hr.obradex.pn.pn03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The constructor does all the work. It runs synchronously, so the PDF is complete and handed to
 * the viewer before the constructor returns.
 */
public class Pn03p01_1 {
    /**
     * The document is opened in the constructor and filled by StampajNalog. Every page of the
     * report goes into this single instance.
     */
    Document        document    = null;
    PdfWriter       writer;
    /**
     * Program key passed to Fun.GetCheck in StampajNalog, so the return deadline and the place
     * text are looked up per program.
     */
    String          w_prghelp            = "Pn03p01";
    String          databaseDirectory    = ""; 
    String          sNameOfPdf           = "";
    String          acrobatpath          = "";
    String          pdfDirectory         = "";
    String          dbDriver             = "";
    String          dbUrl                = "";
    String          dbUser               = "";
    String          dbPassword           = "";
    String          dateFormat           = "";
    String          fontpath             = "";
    String          fontpathb            = "";

    Connection      con;

    /**
     * Prefix of the output file name. The real file gets a unique suffix from File.createTempFile.
     */
    String          naziv_liste          = "PNalog_";
    String          w_poduzece           = "0";
    String          w_nivo               = "0";
    String          w_skladiste          = "0";
    String          w_trgovina           = "0";
    String          w_godina             = "0";
    String          w_status             = "0";
    String          w_operater           = "0";
    String          w_odnaloga           = "0";
    String          w_donaloga           = "0";
    /**
     * Pattern for every printed date. The dateFormat value read from configuration is not what the
     * report uses.
     */
    String          stdateFormat         = "dd.MM.yyyy"; 
    String          w_nazpart1           = "";
    String          w_nazpart2           = "";
    /**
     * Employee code of the default director. StampajNalog uses it in SQL when an order's own
     * sifrad_dir is 0.
     */
    int             w_direktor           = 0;

    /**
     * Holds the logo and stamp image files and the logo's size and position. It is checked as
     * valid before any page is drawn.
     */
    Tlogo           logo;



    public Pn03p01_1( String[] args) {
        try {
            // A failed configuration load is only printed. The option lookups that follow then
            // fall back to their defaults, such as "undef".
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }

        databaseDirectory          = IniXml.opcije.get("databaseDirectory"      , "undef"); 
        pdfDirectory               = IniXml.opcije.get("pdfDirectory"           , "undef");
        acrobatpath                = IniXml.opcije.get("acrobatpath"            , "undef");
        dbDriver                   = IniXml.opcije.get("dbDriver"               , "undef"); 
        dbUrl                      = IniXml.opcije.get("dbUrl"                  , "undef"); 
        dbUser                     = IniXml.opcije.get("dbUser"                 , "undef"); 
        dbPassword                 = IniXml.opcije.get("dbPassword"             , "undef"); 
        dateFormat                 = IniXml.opcije.get("dateFormat"             , "dd/MM/yyyy"); 
        // The nine arguments are read by position: company, level, organisational unit, shop,
        // year, status, operator, first order number and last order number. These lines sit
        // outside any try block, so fewer than nine arguments throw out of the constructor into
        // main's handler.
        w_poduzece                 = args[0];
        w_nivo                     = args[1];
        w_skladiste                = args[2];
        w_trgovina                 = args[3];
        w_godina                   = args[4];
        w_status                   = args[5];
        w_operater                 = args[6];
        w_odnaloga                 = args[7];
        w_donaloga                 = args[8];
        // This is the fallback name, used only if temp-file creation fails. pdfDirectory is joined
        // without a separator, so it has to end with one for this path to land inside the
        // directory.
        sNameOfPdf                 = pdfDirectory + naziv_liste + ".pdf";

        File        pdffile3       = new File(pdfDirectory);
        File        pdffile1       = new File(naziv_liste);
        try {
            // createTempFile adds a unique part between prefix and suffix, so repeated runs write
            // new files instead of overwriting one. The canonical path is what the PdfWriter and
            // the viewer later receive.
            pdffile1       = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf     = pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

    try {
        // One connection, kept in con, serves every query in Report0 and StampajNalog.
        con = IniXml.getConnection();

        // The configured director code arrives as text and is turned into an int. It is spliced
        // directly into StampajNalog's SQL, so it must be numeric there.
        w_direktor       = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "DIREKTOR"));

        logo             = new Tlogo(con, w_poduzece,w_skladiste);
        // Stops before any PDF is created when the logo settings for the unit in w_skladiste are
        // incomplete. The message reaches the user through the dialog in the BMException handler.
        if (!logo.isValid) throw new BMException("U matičnima unesi konfiguraciju loga za OJ="+w_skladiste+" !");

        // Sets up the FunColor palette for this company. StampajNalog's cell backgrounds read
        // those static colours, so this must run before Report0.
        FunColor.Init_Color(Integer.parseInt(w_poduzece));

        fontpath            = IniXml.opcije.get("fontpath" , "undef");                 
        fontpathb           = IniXml.opcije.get("fontpathb", "undef");                 
        // A4 with 26-point left and right margins and 25-point top and bottom margins.
        document            = new Document(PageSize.A4, 26, 26, 25, 25); 
        // The writer must be attached before document.open(). It is kept in a field because
        // StampajNalog draws the logo through its direct content.
        writer              = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        document.addAuthor("Sample Soft d.o.o.");
        document.addCreator("Pn java ver. 1.00");
        document.addSubject("Štampa putnih naloga");
        document.open();

        // Fills the document. A BMException from here jumps straight to the dialog handler, so
        // neither document.close() nor the viewer call below runs.
        Report0();
     
        document.close();

        // Fun.run gets a one-element array holding the finished file's path, which hands the PDF
        // to the viewer.
        String ppp[] = new String[1];
               ppp[0]= sNameOfPdf;
        Fun.run(ppp);

     } catch ( BMException ep ) { 
          // BMException carries a text for the user and is shown in a dialog. Any other exception
          // is only printed to the console.
          Fun.ErrDialog(null, ep.getMessage());
     } catch (Exception e)  { e.printStackTrace(); }	
    }


 // ispis putnih naloga
    private void Report0 () throws BMException {
    try {
        String      strsql  = "";
        int         bn      = 0;

        // The number range is parsed with Fun.Str2Int and concatenated into the SQL, while company
        // and year are bound parameters. The rows come back in ascending order number, and that
        // order becomes the page order.
        strsql ="select   brojnaloga "+
                "   from p_tnalog "+
                "  where poduzece = ?"+
                "   and   godina   = ?"+
                "   and   brojnaloga >= "+(Fun.Str2Int(w_odnaloga))+ 
                "   and   brojnaloga <= "+(Fun.Str2Int(w_donaloga))+ 
                " order by brojnaloga";
        // A scroll-insensitive result set is required because the cursor is moved back with
        // beforeFirst after the emptiness check.
        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_godina);
        ResultSet         rs   = stmt.executeQuery();

        // An empty range ends the report with a user message instead of a blank PDF.
        if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje.")); 
        // Rewinds so the loop below sees the first row again.
        rs.beforeFirst();
        while (rs.next()) {
           // bn is still 0 on the first pass, so a page break goes before every order except the
           // first. Each order therefore starts on a fresh page, for example three orders give
           // three page groups.
           if (bn != 0) document.newPage();
           bn = Fun.myGetInt(rs,"brojnaloga");

           // Any non-BMException raised while printing one order is caught inside StampajNalog.
           // Such a failure leaves that order partly drawn and the loop continues with the next
           // one.
           StampajNalog(bn);
        }
        rs.close();
        stmt.close();

    } catch (BMException ep) { throw new BMException( ep.getMessage());
    } catch (Exception e)    { e.printStackTrace(); }

    }     




    /**
     * Prints one travel order with its travel statement. It uses three tables: the title and order
     * data; the per-diem, transport, other-cost and totals sections; and the closing notice with
     * the signatures.
     */
    private void StampajNalog (int brojnaloga) throws BMException {
    try {
        String      strsql  = "";

        // One query pulls the order together with the names it needs through left joins, so a
        // missing employee, vehicle or code yields empty text rather than dropping the row. The
        // director is the order's own sifrad_dir when it is non-zero, otherwise w_direktor. That
        // CASE is repeated in the select list and in the join to tradniko t3. For example,
        // sifrad_dir 0 with w_direktor 15 joins employee 15.
        strsql ="select     t1.datnal,"+
                "    t1.sifrad,"+
                "    t2.ime,"+
                "    t2.prezime,"+
                "    t2.filepotpis as potpis_file,"+
                "    case when t1.sifrad_dir<>0 then t1.sifrad_dir else "+w_direktor+" end as sifrad_dir, "+
                "   t3.ime as ime_dir, "+
                "   t3.prezime as prezime_dir, "+
                "   t3.filepotpis as potpis_dir, "+
                "   t1.zanima, "+
                "   t4.naziv as zanimanje, "+
                "   t1.sifram, "+
                "   t5.nazram, "+
                "   t1.sifmje, "+
                "   t6.nazmje, "+
                "   t1.svrha,  "+
                "   t1.opis,   "+
                "   t1.trajanje, "+
                "   t1.predujam, "+
                "   t1.sifpri, "+
                "   t7.nazpri, "+
                "   t1.sifvoz, "+
                "   t8.reg,    "+
                "   t8.marka,  "+
                "   t1.pockm,  "+
                "   t1.zavkm,  "+
                "   t1.datpov, "+
                "   t1.datobr, "+
                "   t1.izvjestaj "+

                " from p_tnalog t1 "+
                "   left join      "+
                "      tradniko t2 on "+
                "         t2.poduzece=t1.poduzece and "+
                "         t2.sifrad  =t1.sifrad "+
                "   left join      "+
                "      tradniko t3 on "+
                "         t3.poduzece=t1.poduzece and "+
                "         t3.sifrad  = case when t1.sifrad_dir<>0 then t1.sifrad_dir else "+w_direktor+" end "+
                "   left join      "+
                "      tzanima t4 on "+
                "         t4.poduzece=t1.poduzece and "+
                "         t4.zanima  =t1.zanima "+
                "   left join      "+
                "      tradmje t5 on "+
                "         t5.poduzece=t1.poduzece and "+
                "         t5.sifram  =t1.sifram "+
                "   left join      "+
                "      tmjesto t6 on "+
                "         t6.sifmje =t1.sifmje "+
                "   left join      "+
                "      p_tvrpri t7 on "+
                "         t7.poduzece=t1.poduzece and "+
                "         t7.sifpri  =t1.sifpri "+
                "   left join      "+
                "      tvozilo t8 on "+
                "         t8.poduzece=t1.poduzece and "+
                "         t8.sifvoz  =t1.sifvoz "+

                " where t1.poduzece = ?"+
                " and   t1.godina   = ?"+

                " and   t1.brojnaloga = "+brojnaloga;

        // Company and year are bound parameters, while the order number is concatenated into the
        // SQL text as an int.
        PreparedStatement stmt = con.prepareStatement(strsql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_godina);
        ResultSet         rs   = stmt.executeQuery();

        // Create fonts
        BaseFont  wtimes         = BaseFont.createFont (fontpath ,"Cp1250", true);
        // Both base fonts use the Cp1250 code page and are embedded (the third argument true),
        // which covers the Croatian letters in the labels. fontpath and fontpathb must point to
        // font files, or createFont throws and this order is skipped through the general catch.
        BaseFont  wtimesb        = BaseFont.createFont (fontpathb,"Cp1250", true);
        Font times8              = new Font(wtimes , 8, Font.NORMAL);
        Font times9              = new Font(wtimes , 9, Font.NORMAL);
        Font times12             = new Font(wtimes ,12, Font.NORMAL);
        Font times8b             = new Font(wtimesb, 8, Font.BOLD);
        Font times9b             = new Font(wtimesb, 9, Font.BOLD);
        Font times14b            = new Font(wtimesb,14, Font.BOLD);

        DecimalFormat fbroj      = new DecimalFormat("###0");
        // Money and other decimal amounts print with grouping and exactly two decimals. For
        // example 1234.5 prints as 1,234.50 in a locale that uses commas and points.
        DecimalFormat fiznos     = new DecimalFormat("###,###,###,##0.00");

     // jedan blok (header,podaci,footer)
        Cell cell           = null;
        Table datatable     = null;
        // Base line spacing for 9-point text. The other leadings are multiples of it: 4.5 for
        // spacer rows, 13.5 for signature rows and 27 for empty image cells.
        float hdlead        = 9f;

        // Exactly one row is expected. No row means the order disappeared between Report0's
        // listing and this query, which is reported as a BMException.
        if (rs.next()) {
           Date     datnal       = rs.getTimestamp("datnal");
           String   ime          = Fun.myGetString(rs,"ime"     ).trim();
           String   prezime      = Fun.myGetString(rs,"prezime" ).trim();
           String   potpis_file  = Fun.myGetString(rs,"potpis_file").trim();
           String   ime_dir      = Fun.myGetString(rs,"ime_dir"     ).trim();
           String   prezime_dir  = Fun.myGetString(rs,"prezime_dir" ).trim();
           String   potpis_dir   = Fun.myGetString(rs,"potpis_dir").trim();
           String   zanimanje    = Fun.myGetString(rs,"zanimanje").trim();
           String   nazram       = Fun.myGetString(rs,"nazram"   ).trim();
           String   nazmje       = Fun.myGetString(rs,"nazmje"   ).trim();
           String   svrha        = Fun.myGetString(rs,"svrha"    ).trim();
           int      trajanje     = Fun.myGetInt(rs,"trajanje");

           String   nazpri       = Fun.myGetString(rs,"nazpri").trim();

           String   reg          = Fun.myGetString(rs,"reg"   ).trim();
           String   marka        = Fun.myGetString(rs,"marka" ).trim();

           int      pockm        = Fun.myGetInt(rs,"pockm");
           int      zavkm        = Fun.myGetInt(rs,"zavkm");
           double   predujam     = Fun.myGetDouble(rs,"predujam");

           Date     datobr       = Fun.myGetDate(rs,"datobr");
           String   izvjestaj    = Fun.myGetString(rs,"izvjestaj").trim();

          
// header
           // add an image
                PdfContentByte cb    = writer.getDirectContent();
                // The logo is drawn on the page's direct content at an absolute position. It sits
                // outside the table flow, and because each order starts a new page, it appears
                // once per order.
                Image jpeg           = Image.getInstance(logo.logoFile);

                jpeg.scaleToFit(logo.logoX ,logo.logoY );
                // The transform scales the image to its fitted size with no rotation. It is placed
                // at the configured coordinates, lifted by 20 points.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logo.logoPosX ,logo.logoPosY +20f );

          //add the title
             datatable = getTable();
             // A larger offset than getTable's -2 pushes the title table down, leaving room for
             // the logo drawn above it.
             datatable.setOffset(50);                  

             // The title spans all 8 columns. Every row in these tables must have colspans adding
             // up to 8, or the following cells shift into the wrong row.
             cell = new Cell(new Phrase("PUTNI NALOG br. "+brojnaloga+"/"+w_godina, times14b));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setColspan(8);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(" ", times8));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(8);
             // A blank spacer row at half leading, 4.5 points.
             cell.setLeading(hdlead*0.5f);
             datatable.addCell(cell);

          // add the podatke
             cell = new Cell(new Phrase("Određujem da", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             // Label rows alternate between tinted (Color_f_2/Color_f_1) and untinted. Adding or
             // removing a row changes the striping of every row after it.
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(ime+" "+prezime, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Zvanje / na radnom mjestu", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(zanimanje+" / "+nazram, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Službeno otputuje dana", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             // The departure row splits its 6 value columns into 1 for the date and 5 for the
             // destination.
             cell = new Cell(new Phrase(Fun.FormatDate(datnal,stdateFormat), times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             // The destination is put into the form used after "u" by Padez. For example "Pula"
             // prints as "u Pulu".
             cell = new Cell(new Phrase("u "+Padez(nazmje), times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(5);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Sa zadaćom", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(svrha, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Putovanje može trajati dana", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(trajanje+"", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Odobravam upotrebu", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(nazpri, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Registarski broj vozila", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(reg, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Marka vozila", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(marka, times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Početno stanje brojila", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             // Zero odometer readings print as empty, leaving space to fill in by hand.
             cell = new Cell(new Phrase((pockm==0 ? "": pockm+""), times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Završno stanje brojila", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase((zavkm==0 ? "": zavkm+""), times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("Odobravam isplatu predujma od", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_2);
             datatable.addCell(cell);

             // The year argument must be a valid integer here. Otherwise NumberFormatException is
             // caught by the general handler and this order is not completed.
             int  i_godina = Integer.parseInt(w_godina); 

             // Only this advance cell carries a currency. Years from 2023 on print EUR, earlier
             // years print kn; the totals below print bare numbers.
             if (i_godina >= 2023) {
                cell = new Cell(new Phrase(fiznos.format(predujam)+" EUR", times9));
             } else {
                cell = new Cell(new Phrase(fiznos.format(predujam)+" kn" , times9));
             }

             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_f_1);
             datatable.addCell(cell);

             cell = new Cell(new Phrase("PUTNI RAČUN", times14b));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setColspan(8);
             // Double leading, 18 points, gives the second heading extra space above it.
             cell.setLeading(hdlead*2f);
             datatable.addCell(cell);

             // The first table is written before the cost sections are built, so it is laid out on
             // its own.
             document.add(datatable);

// obracun dnevnica
          datatable         = getTable();
          datatable.setBorderWidth(0.1f);
          datatable.setDefaultCellBorder(15);

          cell = new Cell(new Phrase("OBRAČUN DNEVNICA", times12));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setColspan(8);
          cell.setBackgroundColor(FunColor.Color_a_5);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);

          // The header spans two rows. Row one holds ODLAZAK(2) + POVRATAK(2) plus four
          // row-spanning cells, 4 + 4 = 8. Row two fills the remaining four columns with date and
          // hour under departure and return.
          cell = new Cell(new Phrase("ODLAZAK", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setColspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("POVRATAK", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setColspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("Broj sati", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setRowspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("Broj\ndnevnica", times9));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setRowspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("Iznos\ndnevnice", times9));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setRowspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("UKUPNO IZNOS", times9));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setRowspan(2);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("datum", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("sat", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("datum", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("sat", times9));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setLeading(hdlead);
          cell.setBackgroundColor(FunColor.Color_c_1);
          datatable.addCell(cell);

      // podaci
          double         uk_dnev   = 0f;
          // Per-diem rows for this order, in redbr order.
          strsql=
          "select     polazak "+
          ",     povratak"+
          ",     sati    "+
          ",     dnevnica"+
          ",     iznosdnev"+
          "  from p_tdnevnice"+
          " where poduzece = ?"+
          " and   godina   = ?"+
          " and   brojnaloga = "+brojnaloga+ 
          " order by redbr";

           PreparedStatement stmts= con.prepareStatement(strsql);
           stmts.setString(1, w_poduzece);
           stmts.setString(2, w_godina);
           ResultSet rss  = stmts.executeQuery();
           // Each row fills the 8 columns: departure date and time, return date and time, hours,
           // count, rate, and a blank. Zero rows leave just the header and an "Ukupno" total of
           // 0.00.
           while (rss.next()) {
             Date     dn_pol       = rss.getTimestamp("polazak");
             Date     dn_pov       = rss.getTimestamp("povratak");
             double   dn_sati      = Fun.myGetDouble(rss,"sati");        
             double   dn_dnev      = Fun.myGetDouble(rss,"dnevnica");        
             double   dn_izn       = Fun.myGetDouble(rss,"iznosdnev");        
             // Each row's count times rate is rounded to two decimals before it is added. The
             // product itself is not printed, because column 8 is blank. For example 1.5 × 26.54 =
             // 39.81 is added to uk_dnev.
             uk_dnev              += Fun.round(dn_dnev*dn_izn,2);

             cell = new Cell(new Phrase( Fun.FormatDate( dn_pol, stdateFormat), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( Fun.FormatDate( dn_pol, "HH:mm"), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( Fun.FormatDate( dn_pov, stdateFormat), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( Fun.FormatDate( dn_pov, "HH:mm"), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( fiznos.format(dn_sati), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( fiznos.format(dn_dnev), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( fiznos.format(dn_izn), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( " ", times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_c_2);
             datatable.addCell(cell);
           }
           rss.close();
           stmts.close();

           // Total row: a 7-column label plus one amount cell.
           cell = new Cell(new Phrase( "Ukupno", times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setColspan(7);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_c_3);
           datatable.addCell(cell);

           cell = new Cell(new Phrase( fiznos.format(uk_dnev), times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_c_3);
           datatable.addCell(cell);

// obracun prijevoznih troskova
           cell = new Cell(new Phrase("OBRAČUN PRIJEVOZNIH TROŠKOVA", times12));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(8);
           cell.setBackgroundColor(FunColor.Color_a_5);
           datatable.addCell(cell);

           // As in the per-diem header, RELACIJA(4) plus four row-spanning cells fill row one.
           // OD(2) and DO(2) fill the rest of row two.
           cell = new Cell(new Phrase("RELACIJA", times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(4);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Prijevozno\nsredstvo", times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setRowspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Razred\n(u km)", times9));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setRowspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Iznos\nprijevoza", times9));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setRowspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(" ", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setRowspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("OD", times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("DO", times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(2);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_1);
           datatable.addCell(cell);


      // podaci
           double         uk_prev   = 0f;
           // Route rows with the names of the start and end places and the means of transport. A
           // missing name becomes empty through the left joins.
           strsql=
"select "+
"    t2.nazmje as nazmjeod,"+
"    t3.nazmje as nazmjedo,"+
"    t4.nazpri,"+
"    t1.kilometara,"+
"    t1.iznoskm"+
" from p_trelacije t1"+
"   left join        "+
"      tmjesto t2 on "+
"         t2.sifmje =t1.sifmjeod"+
"   left join        "+
"      tmjesto t3 on "+
"         t3.sifmje =t1.sifmjedo"+
"   left join        "+
"      p_tvrpri t4 on "+
"         t4.poduzece=t1.poduzece and "+
"         t4.sifpri  =t1.sifpri "+
" where t1.poduzece = ?"+
" and   t1.godina   = ?"+
" and   t1.brojnaloga = "+brojnaloga+
" order by t1.redbr";

           stmts= con.prepareStatement(strsql);
           stmts.setString(1, w_poduzece);
           stmts.setString(2, w_godina);
           rss  = stmts.executeQuery();
           while (rss.next()) {
             String   r_nazmjeod    = Fun.myGetString(rss,"nazmjeod").trim();
             String   r_nazmjedo    = Fun.myGetString(rss,"nazmjedo").trim();
             String   r_nazpri      = Fun.myGetString(rss,"nazpri").trim();
             double   r_kilometara  = Fun.myGetDouble(rss,"kilometara"); 
             double   r_iznoskm     = Fun.myGetDouble(rss,"iznoskm"); 
             // The route amount is kilometres times rate per kilometre, rounded to two decimals.
             // For example 120 × 0.40 = 48.00, printed in column 7 and added to uk_prev.
             double   r_iznos       = Fun.round(r_kilometara*r_iznoskm,2);
             uk_prev               += r_iznos;  

             // Row layout: from(2) + to(2) + means(1) + km(1) + amount(1) + blank(1) = 8.
             cell = new Cell(new Phrase(r_nazmjeod, times9));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(r_nazmjedo, times9));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setColspan(2);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(r_nazpri, times9));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(r_kilometara), times9));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(fiznos.format(r_iznos), times9));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(" ", times9));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_d_2);
             datatable.addCell(cell);
           }
           rss.close();
           stmts.close();

           cell = new Cell(new Phrase( "Ukupno", times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setColspan(7);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_3);
           datatable.addCell(cell);

           cell = new Cell(new Phrase( fiznos.format(uk_prev), times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_d_3);
           datatable.addCell(cell);


// obracun ostalih troskova 
           cell = new Cell(new Phrase("OBRAČUN OSTALIH TROŠKOVA", times12));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(8);
           cell.setBackgroundColor(FunColor.Color_a_5);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Opis troškova", times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(6);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_e_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Iznos", times9));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_e_1);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(" ", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_e_1);
           datatable.addCell(cell);


           // podaci
           double         uk_tros   = 0f;
           // Cost rows with the cost-type name, the description, the amount in its currency, the
           // rate and the part not recognised.
           strsql=
"select "+
"    t2.naztro,"+
"    t1.opis,"+
"    t1.iznosval,"+
"    t1.tecaj,"+
"    t1.nepriznato"+
" from p_ttroskovi t1"+
"   left join        "+
"      p_tvrtro t2 on "+
"         t2.poduzece=t1.poduzece and "+
"         t2.siftro  =t1.siftro "+
" where t1.poduzece = ?"+
" and   t1.godina   = ?"+
" and   t1.brojnaloga = "+brojnaloga+
" order by t1.redbr";

           stmts= con.prepareStatement(strsql);
           stmts.setString(1, w_poduzece);
           stmts.setString(2, w_godina);
           rss  = stmts.executeQuery();
           while (rss.next()) {
             String    t_naztro    = Fun.myGetString(rss,"naztro").trim();
             String    t_opis      = Fun.myGetString(rss,"opis").trim();
             double    t_iznosval  = Fun.myGetDouble(rss,"iznosval"); 
             double    t_tecaj     = Fun.myGetDouble(rss,"tecaj"); 
             double    t_nepriznato= Fun.myGetDouble(rss,"nepriznato"); 

             // Converted amount minus converted unrecognised part, each rounded separately. For
             // example 100 × 7.5 = 750.00 minus 20 × 7.5 = 150.00 gives 600.00.
             double    t_iznoskn   = Fun.round(t_iznosval*t_tecaj,2) - Fun.round(t_nepriznato*t_tecaj,2);
             uk_tros              += t_iznoskn;  

             // Type name and description are joined. trim drops the extra space when either is
             // empty.
             cell = new Cell(new Phrase( (t_naztro+" "+t_opis).trim(), times9));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setColspan(6);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_e_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( fiznos.format(t_iznoskn), times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_e_2);
             datatable.addCell(cell);

             cell = new Cell(new Phrase( " ", times9 ) );
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setLeading(hdlead);
             cell.setBackgroundColor(FunColor.Color_e_2);
             datatable.addCell(cell);
           }
           rss.close();
           stmts.close();

           cell = new Cell(new Phrase( "Ukupno", times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setColspan(7);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_e_3);
           datatable.addCell(cell);

           cell = new Cell(new Phrase( fiznos.format(uk_tros), times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_e_3);
           datatable.addCell(cell);


// ukupno
           cell = new Cell(new Phrase(" ", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setRowspan(3);
           cell.setColspan(4);
           cell.setLeading(hdlead);
           datatable.addCell(cell);


           cell = new Cell(new Phrase( "SVEUKUPNO", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_1);
           datatable.addCell(cell);

           // Grand total is per-diems + transport + other costs. For example 39.81 + 48.00 +
           // 600.00 = 687.81.
           cell = new Cell(new Phrase( fiznos.format((uk_dnev+uk_prev+uk_tros)), times9b));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_2);
           datatable.addCell(cell);


           cell = new Cell(new Phrase( "Primljeni predujam", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_2);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(predujam), times9b));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_1);
            datatable.addCell(cell);


           cell = new Cell(new Phrase("OSTAJE ZA ISPLATU/VRAĆANJE", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_1);
           datatable.addCell(cell);

           // The balance is the grand total minus the advance. With 687.81 and an advance of
           // 500.00 it is 187.81 to pay out, and a negative result means money to return.
           cell = new Cell(new Phrase(fiznos.format((uk_dnev+uk_prev+uk_tros-predujam)), times9b));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setLeading(hdlead);
           cell.setBackgroundColor(FunColor.Color_b_2);
           datatable.addCell(cell);

           // The second table is written. The third table below holds the notice, the signatures
           // and the report text.
           document.add(datatable);

// end
           datatable = getTable();

           // The deadline in days comes from configuration for this program and company, with "7"
           // when none is set.
           cell = new Cell(new Phrase("Nakon povratka sa službenog puta u roku od "+Fun.GetCheck(con, w_poduzece, w_prghelp, "DANAOBR", "7")+" dana treba obaviti obračun ovog putovanja i podnijeti pismeno izvješće o obavljenom zadatku.", times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(8);
           cell.setLeading((float)(hdlead*0.8));
           datatable.addCell(cell);

           // The place text also comes from configuration, with a built-in default, and is
           // followed by the settlement date datobr.
           cell = new Cell(new Phrase( Fun.GetCheck(con, w_poduzece, w_prghelp, "PNMJESTO", "U Poreču")+", dana "+Fun.FormatDate(datobr, stdateFormat)  , times9 ) );
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(2);
           cell.setLeading(hdlead*1.5f);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Potvrđujem da je službeno putovanje prema ovom nalogu izvršeno i isplata se može izvršiti.", times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setColspan(6);
           cell.setLeading(hdlead*1.5f);
           datatable.addCell(cell);

           // An empty 6-column cell pushes the director's name into the last two columns, above
           // the director's signature slot.
           cell = new Cell(new Phrase( "", times8 ) );
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           cell.setLeading(hdlead*1.5f);
           datatable.addCell(cell);

           // The ", direktor" suffix is added only when a director name was found, so an unknown
           // director leaves the cell empty.
           String disa = (ime_dir+" "+prezime_dir).trim();
           cell = new Cell(new Phrase( disa +( disa.length()==0 ? "" : ", direktor" ), times9));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(2);
           cell.setLeading(hdlead*1.5f);
           datatable.addCell(cell);



           // Each signature and the stamp load independently. If a file is missing or the path is
           // empty, the exception is swallowed and an empty cell with leading 27 keeps the row
           // height.
           try {
             Image podnositelj = Image.getInstance(potpis_file);
                   podnositelj.scalePercent(50f);
                   podnositelj.setAlignment(7);
                   cell = new Cell(podnositelj);
                   cell.setLeading(0);
           } catch (Exception e) { 
                   // The fallback cell is built here and its colspan is set after the try, so both
                   // branches end with the same width.
                   cell = new Cell(new Phrase("", times8));
                   cell.setLeading(hdlead*3f);
           }   
           cell.setColspan(2);
           datatable.addCell(cell);

           // The stamp is added at its native size, unlike the signatures, which are scaled to
           // 50%.
           try {
             Image pecat = Image.getInstance(logo.pecatFile);
                   pecat.setAlignment(7);
                   cell = new Cell(pecat);
                   cell.setLeading(0);
           } catch (Exception e) { 
                   cell = new Cell(new Phrase("", times8));
                   cell.setLeading(hdlead*3f);
           }   
           cell.setColspan(4);
           datatable.addCell(cell);


           // Signature row layout: employee(2) + stamp(4) + director(2) = 8.
           try {
             Image dirp = Image.getInstance(potpis_dir);
                   dirp.scalePercent(50f);
                   dirp.setAlignment(7);
                   cell = new Cell(dirp);
                   cell.setLeading(0);
           } catch (Exception e) { 
                   cell = new Cell(new Phrase("", times8));
                   cell.setLeading(hdlead*3f);
           }   
           cell.setColspan(2);
           datatable.addCell(cell);


           // Caption row under the signatures. Its top borders serve as the signature lines under
           // the two outer slots.
           cell = new Cell(new Phrase("(Podnositelj računa)", times8));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(2);
           cell.setLeading(6f);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("", times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(4);
           cell.setLeading(6f);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("(Naredbodavac)", times8));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(2);
           cell.setLeading(6f);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);


           // An empty full-width row separates the signatures from the report text.
           cell = new Cell(new Phrase( "", times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(8);
           cell.setLeading(hdlead);
           datatable.addCell(cell);
          

           // Label in one column and the order's report text in the remaining seven.
           cell = new Cell(new Phrase("Izvještaj:", times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setLeading(hdlead);
           datatable.addCell(cell);
          
           cell = new Cell(new Phrase(izvjestaj,times9));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(7);
           cell.setLeading(hdlead);
           datatable.addCell(cell);

           document.add(datatable);

        }
        else throw new BMException("Putni nalog misteriozno nestao.");

        // These closes run only on the normal path. An exception above jumps past them.
        rs.close();
        stmt.close();

    } catch (BMException ep) { throw new BMException( ep.getMessage());
    } catch (Exception e)    { e.printStackTrace(); }

    }     




    /**
     * Every section uses this same layout: an 8-column table at 100% of the usable width. Callers
     * add rows whose colspans total 8 and change border or offset only where a section needs it.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(8);

        /* spacing, padding, border size */
        datatable.setOffset(-2);                  
        // No padding, with 2 points of spacing between cells.
        datatable.setPadding(0);
        datatable.setSpacing(2);

        // The relative widths 14, 12, 14, 12, 12, 9, 11 and 16 add up to 100, so each value is
        // that column's share in percent.
        float[] headerwidths = {7*2, 6*2, 7*2, 6*2, 6*2, 9, 11, 16};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);

        // Short rows are padded with empty cells, so a row whose colspans total less than 8 still
        // closes.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Changes a final "a" to "u", keeping the case: "Pula" becomes "Pulu", "PULA" becomes "PULU"
     * and "Zagreb" stays as it is.
     */
    public String Padez(String naziv) {
        String res = " "+naziv;
        // The ending is tested on the lowercased text, so both "a" and "A" match. For an empty
        // name the string is just the leading space, it does not match, and the result is "".
        if (res.toLowerCase().endsWith("a")) {
           res = res.substring(0, res.length()-1);
           // The replacement's case follows the original last letter. Lowercase "a" gives "u";
           // otherwise the letter was "A" and gives "U".
           if (naziv.endsWith("a")) res += "u";
           else res += "U";
        }  
        // trim removes the leading space added above. A null name comes out as the text "null"
        // through string concatenation.
        return res.trim();
    }

    /**
     * All output is produced inside the constructor. Any exception that escapes it, such as one
     * from missing arguments, is printed and shown in a dialog.
     */
    public static void main(String[] args) {
        try {
            Pn03p01_1 m = new Pn03p01_1(args);
            // Any exception from this call is ignored by the empty catch.
            try { m.wait(1L); } catch (Exception ex) { }  
        } catch (Exception e) { e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage()); }
    }
}
