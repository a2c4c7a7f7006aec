/*
 * Produces a PDF report for one price-change number (brpromc) from a JDBC database. main takes
 * eight positional arguments and reads options through IniXml. It then creates a temporary PDF
 * file in the configured directory, opens an iText Document with a page-event helper, and lets
 * Report0 fill it. After that it closes the document and the connection and passes the file path
 * to Fun.run. Report0 reads tpromc rows joined to tartikli, sorted by sifpor and then sifart, and
 * writes one 12-column row per article. It writes a subtotal whenever sifpor changes, then a final
 * subtotal, a grand total and a signature block. PageHead writes the title and column header
 * before the first row and after every page break forced by a fitsPage check. The methods share
 * the static document and writer and many public w_ fields that carry the current row between
 * them, so one instance must run one report at a time.
 */
package hr.obradex.mpvp.vp31p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Not a real program entry point: main is an instance method, so a caller has to create the object
 * and call main on it with the argument array.
 */
public class Vp31p01_20    {
    /**
     * Static, so every instance shares one document and writer. Report0 and PageHead add content
     * through them, and the fitsPage checks ask the writer whether a table still fits on the
     * current page.
     */
    static Document         document         =  null;
    static PdfWriter  writer ;

    public String  databaseDirectory = "";
    public String  sNameOfPdf        = "";
    public String  acrobatpath       = "";
    public String  pdfDirectory      = "";
    public String  dbDriver          = "";
    public String  dbUrl             = "";
    public String  dbUser            = "";
    public String  dbPassword        = "";
    public String  logoFile          = "";
    public String  logoX             = "";
    public String  logoY             = "";
    public String  logoposX          = "";
    public String  logoposY          = "";
    public String  logoOfset         = "";
    public String  fontpath          = "";
    public String  potpisfontpath    = "";
    /**
     * Parsed from logoOfset in main. It is applied as the offset of every table getTableNaslov
     * builds, although most callers override it with -10 right away.
     */
    public float    F_logoOfset;

    /**
     * Opened in Report0 and closed by main after document.close(). It stays null if the driver or
     * the connection cannot be obtained.
     */
    public Connection con;
    // Naziv pdf dokumenta baza /
    public String naziv_cjenika = "Zap_prom_cijene_";

    // Parametri
    public String w_poduzece                    = "0";
    /**
     * Filled from args[1] through args[6]. Only w_poduzece, w_skladiste and w_godina go into the
     * queries, and PageHead prints args[3] in its warehouse label.
     */
    public String w_nivo                        = "0";
    public String w_skladiste                   = "0";
    public String w_trgovina                    = "0";
    public String w_godina                      = "0";
    public String w_status                      = "0";
    public String w_operater                    = "0";
    public int    w_brpromc                     =  0;
    /**
     * When set to 1, a new page and header follow each tax-group subtotal. With the default 0, the
     * next group continues on the same page unless fitsPage forces a break.
     */
    public int    w_novastr                     =  0;
    public int    w_stranas                     =  0;

    // Read promce
    public int   w_redbr               = 0;
    /**
     * The sifpor of the group being summed. Each incoming row's w_sifpor is compared with it to
     * detect the end of a group.
     */
    public int   w_sifpors             = 0;
    public int   w_sifart              = 0;
    public int   w_sifpor              = 0;
    public int   w_bropri1             = 0;
    public int   w_bropri2             = 0;
    public int   w_sifprom             = 0;
    public double w_vstopapor          = 0.0;
    public double w_kolinv             = 0.0;
    public double w_stcije             = 0.0;
    public double w_stvrije            = 0.0;
    public double w_novcije            = 0.0;
    public double w_novvrije           = 0.0;
    public double w_razlika            = 0.0;
    public double w_razlikap           = 0.0;
    public double w_vporez             = 0.0;
    public double w_stopap             = 0.0;
    public String w_nazart             = "";
    public String w_nazprom            = "";
    public String w_jmjere             = "";
    public Date   w_datum              = null;
    public String w_nazmje             = "";
    public String w_naztrg             = "";
    public String w_naziv_kase         = "";
    public Double w_porez              = new Double(0.0);
    public double k_porez              = 0.00;
    public String w_barcode            = "";

    public int    w_sifart_old         = 0;
    /**
     * Sums of stvrije (w_sumas) and novvrije (w_suman) for the current sifpor group, reset after
     * each group subtotal. The wt_ pair below accumulates the same values over the whole report
     * and is never reset.
     */
    public double w_sumas              = 0.0;
    public double w_suman              = 0.0;
    public double wt_sumas              = 0.0;
    public double wt_suman              = 0.0;

    /**
     * The k1_ values hold one row's novvrije minus stvrije, split into a tax part and a part
     * without tax.
     */
    public double  k1_mpvrijebez       = 0.0; //- razlika bez poreza
    public double  k1_porvrije         = 0.0; //- porez u razlici
    public double  k1_mpvrije          = 0.0;

    /**
     * Running sums of the k1_ values over all rows, added to once per row in Report0.
     */
    public double  k2_mpvrijebez       = 0.0; //- zbroj razlika bez poreza
    public double  k2_porvrije         = 0.0; //- zbroj poreza
    public double  k2_mpvrije          = 0.0; //- zbroj razlika sa porezom

    /**
     * The tax share contained in a gross amount, as a percentage. For vstopapor 25 it is
     * 100*25/125 = 20, so 20 of every 100 in a gross difference is tax.
     */
    public double  w_pstp              = 0.0; //- posns stopa po porezu

    /**
     * Number of tporez rows for the company, set by getPorezi. It is the bound of the porezi scan
     * in Report0.
     */
    public int wbrojac = 0;
    /**
     * ppppp, i and pom_calc are scratch fields for the porezi update loop. getPorezi declares its
     * own local i, which hides this field.
     */
    public int ppppp   = 0;
    public int i       = 0;
    public double pom_calc = 0.0;
    /**
     * Four rate/label pairs, refreshed for every row from columns 6 to 13 of the matching tporstop
     * row.
     */
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    public String w_komentar = "";

    /**
     * Needs at least eight arguments, and args[7] must parse as an int. Otherwise an exception
     * leaves main before any file is created.
     */
    public void main(String args[])   {
        // Parametri
        w_poduzece       = args[0];
        w_nivo           = args[1];
        w_skladiste      = args[2];
        w_trgovina       = args[3];
        w_godina         = args[4];
        w_status         = args[5];
        w_operater       = args[6];
        w_brpromc        = Integer.parseInt(args[7]);

        // Inicijalizacija parametara
        try{
          // If loading the options fails, the trace is printed and every IniXml.opcije.get below
          // falls back to its default "N/A".
          IniXml.IniXml()  ;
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

        // First composes a fixed name from the directory and args[7]. When createTempFile
        // succeeds, that name is replaced with the temp file's canonical path, which gets a unique
        // generated part on each run. If it fails, the composed name is kept.
        sNameOfPdf = pdfDirectory +  naziv_cjenika + "-" +  args[7].trim() + ".pdf";
        File pdffile3= new File(pdfDirectory);
        File pdffile1= new File(naziv_cjenika);
        try {
            pdffile1= File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
            }
            catch (Exception sqle)
            { sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             }             //catch

        logoFile          = IniXml.opcije.get("logoFile"         , "N/A");
        logoX             = IniXml.opcije.get("logoX"            , "N/A");
        logoY             = IniXml.opcije.get("logoY"            , "N/A");
        logoposX          = IniXml.opcije.get("logoposX"         , "N/A");
        logoposY          = IniXml.opcije.get("logoposY"         , "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset"        , "N/A");
                            // Not inside a try block. A missing or non-numeric logoOfset option
                            // ("N/A") throws NumberFormatException out of main before the PDF is
                            // opened.
                            F_logoOfset                   = Float.parseFloat(logoOfset);

        fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A");
        
        try {

             // A4 page with margins of 26 points left and right and 25 points top and bottom.
             document = new Document(PageSize.A4, 26, 26, 25, 25);

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // The page-event helper must be registered before document.open(), because its
            // onOpenDocument is what creates the font and the page-count template that onEndPage
            // and onCloseDocument use.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            
            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");

            document.addSubject(Fun.Convert("Inv. lista artik."));
            // Content can be added only after open. Report0 and PageHead rely on the document
            // already being open.
            document.open();
          

            // we build Report0 by method
            Report0(args);
           
           // Closing fires onCloseDocument, which writes the final page count into the shared
           // template, and finishes the file. It must come before Fun.run opens the file. If con
           // was never opened, con.close() throws and the catch just prints it.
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
           // Fun.run receives the PDF path as a one-element array.
           String[] ppp={sNameOfPdf};
           Fun.run(ppp);
      }
        catch (Exception e) {
           e.printStackTrace();
      }

 }

    /**
     * Writes the whole body of the report. Everything sits in one try block, so any exception
     * stops output at that point, prints the trace, and lets main still close the document. It
     * reassigns the parameter fields from args exactly as main does.
     */
    private void Report0(String[] args) {
        try {
            // True until the first result row arrives. As a result, the page header is written
            // only when the query returns at least one row. With no rows, only the subtotal (for
            // sifpor 0), the grand total and the signature block are written.
            boolean boProlaz = true;
            w_poduzece       = args[0];
            w_nivo           = args[1];
            w_skladiste      = args[2];
            w_trgovina       = args[3];
            w_godina         = args[4];
            w_status         = args[5];
            w_operater       = args[6];
            w_brpromc        = Integer.parseInt(args[7]);

            // Loads the driver class named by dbDriver and connects. On failure con stays null,
            // and the first prepareStatement afterwards throws into Report0's outer catch.
            try {
                        String databaseDriverName = dbDriver;
                        System.out.println(databaseDriverName);
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                         }
                        catch (Exception sqle)
                        {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                         }

            // The font file at fontpath is loaded with the Cp1250 encoding and embedded (third
            // argument true). If loading fails, Report0 stops before writing anything.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour8     = new Font(wtimes, 8, Font.NORMAL);
            Font cour8b    = new Font(wtimes, 8, Font.BOLD);
            Font cour4u    = new Font(wtimes, 4, Font.BOLD);
            Font cour10b   = new Font(wtimes, 10, Font.BOLD);

           // A line break in the 4pt font, added between blocks as a small vertical gap.
           Paragraph newLine = new Paragraph("\n"  ,cour4u);
           newLine = new Paragraph("\n"  ,cour4u);

            // D I O - citaj poreze iz db
            Object[][] porezi =  getPorezi(); //vraca array porezi
            // getPorezi runs before this query and sets wbrojac, which bounds the porezi loop in
            // the row loop. The ORDER BY sifpor is what keeps all rows of one tax code together,
            // and the group-break logic depends on it. siftrg is bound to w_skladiste (args[2]).
            String sql = "select  t1.redbr       , "+
                        "        t1.sifart           , "+
                        "        t1.sifpor           , "+
                        "        t1.sifprom          , "+
                        "        t1.bropri1          , "+
                        "        t1.bropri2          , "+
                        "        t1.kolinv           , "+
                        "        t1.stcije           , "+
                        "        t1.stvrije          , "+
                        "        t1.novcije          , "+
                        "        t1.novvrije         , "+
                        "        t1.vstopapor        , "+
                        "        t1.vporez           , "+
                        "        t1.sifprom          , "+
                        "        t1.komentar         , "+
                        "        t2.nazart           , "+
                        "        t2.jmjere             "+
            "from  tpromc t1, tartikli t2 "+
            "where t1.brpromc =  ?" +
            " and t1.poduzece = ?" +
            " and siftrg   = ?" +
            " and godina   = ?" +
            " and t1.poduzece = t2.poduzece"+
            " and t1.sifart   = t2.sifart"+
            " order by  sifpor,t1.sifart";
            System.out.println(sql);
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, w_brpromc);
            stmt.setString(2, w_poduzece.trim());
            stmt.setString(3, w_skladiste.trim());
            // w_godina is bound without trim, unlike the other string parameters.
            stmt.setString(4, w_godina);
            ResultSet rs = stmt.executeQuery();
            // Two fixed decimals with grouping, using the default locale's separator symbols. For
            // example, 1234.5 prints with a group separator between 1 and 234 and ends in .50 or
            // its locale equivalent.
            DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");

            while (rs.next()) {
                 // citaj
                w_redbr      =  myGetInt(rs ,"redbr");
                w_sifart     =  myGetInt(rs ,"sifart");
                w_sifpor     =  myGetInt(rs ,"sifpor");
                w_bropri1    =  myGetInt(rs ,"bropri1");
                w_bropri2    =  myGetInt(rs ,"bropri2");
                w_kolinv     =  myGetDouble(rs ,"kolinv");
                w_stcije     =  myGetDouble(rs ,"stcije");
                w_stvrije    =  myGetDouble(rs ,"stvrije");
                w_novcije    =  myGetDouble(rs ,"novcije");
                w_novvrije   =  myGetDouble(rs ,"novvrije");
                w_vstopapor  =  myGetDouble(rs ,"vstopapor");
                w_vporez     =  myGetDouble(rs ,"vporez");
                w_sifprom    =  myGetInt(rs ,"sifprom");
                w_nazart     =  myGetString(rs ,"nazart");
                w_jmjere     =  myGetString(rs ,"jmjere");
                // Only a row with redbr 1 supplies the comment. PageHead prints w_komentar, so a
                // header written before such a row has been read shows the previous value.
                if (w_redbr==1)w_komentar     =  myGetString(rs ,"komentar");
                
                // On the first row, the header is drawn and w_sifpors is seeded from this row, so
                // the first row does not trigger a subtotal for a group that does not exist.
                if (boProlaz)
                  {
                    boProlaz = false;
                    PageHead(args);
                    w_sifpors               = rs.getInt("sifpor");
                  }
                // A new tax code means the previous group has ended, so its subtotal is printed
                // before the current row. For sifpor values 1, 1, 2: when the third row arrives,
                // the subtotal for 1 is printed with the first two rows' sums, the sums are reset,
                // and then the row for 2 is written.
                if (w_sifpors != w_sifpor)   {
                        // ispis UKUPNO ZA POREZ
                    Table zagtable2 = getTableZaglavlje2();
                    Cell cellz2 = new Cell(new Phrase(" " ,cour10b));
                    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA POREZ "+w_sifpors), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    zagtable2.addCell(cellz2);

                    cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);

                    cellz2 = new Cell(new Phrase(f_cijena.format(w_suman), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);

                    // The last subtotal column is novvrije total minus stvrije total for the
                    // group. For example, 1000.00 old and 1150.00 new give 150.00.
                    cellz2 = new Cell(new Phrase(f_cijena.format(w_suman - w_sumas), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);

                    // The negative offset reduces the space above the table by 10 points, pulling
                    // it closer to the previous element.
                    zagtable2.setOffset(-10);

                    // If the subtotal would not fit, a new page is started and the header repeated
                    // first, so the subtotal is never split across pages.
                    if (!writer.fitsPage(zagtable2)) {  document.newPage(); PageHead(args); }
                    document.add(zagtable2);
                    document.add(newLine);
                    document.add(newLine);

                    // A one-cell table whose only visible part is its bottom border. It serves as
                    // a horizontal rule under the subtotal.
                    Table crta = getTableCrta();
                    Cell cellz = new Cell(new Phrase( "", cour8));
                    crta.addCell(cellz);
                    crta.setOffset(-30);
                    document.add(crta);
                    // END ispis UKUPNO ZA POREZ

                    // zeroiraj wsuma
                    w_sumas = 0.0; w_suman = 0.0;
                    // The tracked group now matches the current row, so further rows with the same
                    // sifpor add to the freshly zeroed sums.
                    w_sifpors = w_sifpor;

                        //deo za novi porez
                        if (w_novastr==1) {document.newPage(); PageHead(args);  }
                }   // od if (w_sifpors != w_sifpor)



                // The twelve cells added below fill the twelve columns of getTable one to one, in
                // the same order as the header built in PageHead.
                Table datatable = getTable();
                datatable.setOffset(-13);

                Cell cell = null;

//redbr
                cell = new Cell(new Phrase(w_redbr+"", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//sifart
                cell = new Cell(new Phrase(w_sifart+"", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//nazart
                cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
//bropri1
                cell = new Cell(new Phrase(w_bropri1+"", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//bropri2
                cell = new Cell(new Phrase(w_bropri2+"", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//jmjere
                cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//kolinv
                cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//stcije
                cell = new Cell(new Phrase(f_cijena.format(w_stcije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//stvrije
                cell = new Cell(new Phrase(f_cijena.format(w_stvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//novcije
                cell = new Cell(new Phrase(f_cijena.format(w_novcije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//novvrije
                cell = new Cell(new Phrase(f_cijena.format(w_novvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
//razlika
                w_razlika = w_novvrije - w_stvrije;
                cell = new Cell(new Phrase(f_cijena.format(w_razlika), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // Each row is checked before being added. A row that would overflow starts a new
                // page headed by PageHead.
                if (!writer.fitsPage(datatable)) {  document.newPage(); PageHead(args); }
                document.add(datatable);

                // Sums are updated only after the row has been written, so the subtotal printed at
                // the next group change covers exactly the rows shown above it.
                w_sumas += w_stvrije;
                wt_sumas += w_stvrije;
                w_suman += w_novvrije;
                wt_suman += w_novvrije;
                // The running grand totals are echoed to the console after every row.
                System.out.println(wt_sumas);
                System.out.println(wt_suman);

                // citaj stope poreza
                try {
                              // One query per result row. select * is read by position, so columns
                              // 6 to 13 must hold the four rate/label pairs in that order.
                              // myGetStringD maps NULL to "0", but a non-numeric value throws, and
                              // the catch leaves the previous row's values in place.
                              String sql1 = "select * from tporstop " +
                              " where poduzece =  ?" +
                              " and sifpor = ?" +
                              " and "+
                              " status =  0 ";
                              PreparedStatement stmt_read = con.prepareStatement(sql1);
                              stmt_read.setString(1, w_poduzece.trim());
                              stmt_read.setInt(2, w_sifpor);
                              ResultSet rs1 = stmt_read.executeQuery();
                              // Only the first matching tporstop row with status 0 is used. When
                              // none exists, the tporstop fields keep their earlier values.
                              if (rs1.next()) {
                                   tporstop_stopa1  =  Double.parseDouble(myGetStringD(rs1, 6).trim()) ;
                                   tporstop_oznaka1 =  myGetString(rs1, 7).trim();
                                   tporstop_stopa2  =  Double.parseDouble(myGetStringD(rs1, 8).trim()) ;
                                   tporstop_oznaka2 =  myGetString(rs1, 9).trim();
                                   tporstop_stopa3  =  Double.parseDouble(myGetStringD(rs1, 10).trim());
                                   tporstop_oznaka3 =  myGetString(rs1, 11).trim();
                                   tporstop_stopa4  =  Double.parseDouble(myGetStringD(rs1, 12).trim());
                                   tporstop_oznaka4 =  myGetString(rs1, 13).trim();
                                  }
                              else
                                  {
                                    System.out.println("Nisam nasao porezzzz" +w_sifpor);
                                    // Stop.por ne postoji
                                    stmt_read.close();
                                   }
                              stmt_read.close();
                        }
                        catch (Exception sqle)
                        {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                        }

                // Tax share from the row's rate, then the tax and net parts of the difference.
                // With vstopapor 25 and w_razlika 25.00, w_pstp is 20, k1_porvrije is 5.00 and
                // k1_mpvrijebez is 20.00.
                w_pstp = 100*w_vstopapor/(100+w_vstopapor);
                k1_porvrije = w_razlika * w_pstp / 100;
                k1_mpvrijebez  = w_razlika - k1_porvrije;

                // Grand accumulators for the net part, the tax part and the gross difference
                // across all rows.
                k2_porvrije  += k1_porvrije;
                k2_mpvrijebez  += k1_mpvrijebez;
                k2_mpvrije  += w_razlika;

                // Finds the porezi rows whose sifpor matches the current row and adds the net, tax
                // and gross difference to their columns 2, 3 and 4. Column 0 holds the Integer
                // sifpor, which is unboxed for the comparison.
                ppppp = w_sifpor;
                i=0;
                while (i<wbrojac) {
                    if ((Integer) porezi[i][0]==ppppp) {
                        pom_calc = ((Double)porezi[i][2]).doubleValue() + k1_mpvrijebez ;
                        porezi[i][2] = new Double(pom_calc);

                        pom_calc = ((Double)porezi[i][3]).doubleValue() + k1_porvrije ;
                        porezi[i][3] = new Double(pom_calc);

                        pom_calc = ((Double)porezi[i][4]).doubleValue() + w_razlika ;
                        porezi[i][4] = new Double(pom_calc);

                    }
                    i++;
                }
            }

                        // ispis UKUPNO ZA POREZ (zadnji porez)
                        Table zagtable2 = getTableZaglavlje2();
                        // The last group has no following row to trigger its subtotal, so it is
                        // written here after the loop, using the still-running w_sumas, w_suman
                        // and w_sifpors.
                        Cell cellz2 = new Cell(new Phrase(" " ,cour10b));
                        zagtable2.setOffset(-10);

                        cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA POREZZ "+w_sifpors), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
                        zagtable2.addCell(cellz2);


                        cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        cellz2 = new Cell(new Phrase(f_cijena.format(w_suman), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        cellz2 = new Cell(new Phrase(f_cijena.format(w_suman - w_sumas), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        zagtable2.setOffset(-10);
                        if (!writer.fitsPage(zagtable2)) {  document.newPage(); PageHead(args); }
                        document.add(zagtable2);
                        document.add(newLine);

            // Ukupno po promet zagtable2
                    zagtable2 = getTableZaglavlje2();
                    // The grand total row uses the wt_ sums, which were never reset. Its
                    // difference column is wt_suman minus wt_sumas.
                    zagtable2.setOffset(-10);

                        cellz2 = new Cell(new Phrase(Fun.Convert("U K U P N O  "), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
                        zagtable2.addCell(cellz2);

                        cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman - wt_sumas), cour8b));
                        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        zagtable2.addCell(cellz2);

                        zagtable2.setOffset(-10);

                        if (!writer.fitsPage(zagtable2)) {  document.newPage(); PageHead(args); }
                        document.add(zagtable2);
                        document.add(newLine);
            // END ispis UKUPNO

                    Table crta = getTableCrta();
                    // The same rule as under each subtotal, with a smaller upward offset.
                    Cell cellz = new Cell(new Phrase( "", cour8));
                    crta.addCell(cellz);
                    crta.setOffset(-15);
                        document.add(crta);
            document.add(newLine);
            document.add(newLine);

            Table komentar = getTableKomentar();
            // The three-column table (widths 50/15/35) holds three full-width lines using colspan
            // 3. Next comes a row with three single cells. Each of the last three rows pairs a
            // blank first cell with a signature line spanning the remaining two columns, so every
            // row adds up to three columns.
            komentar.setOffset(-15);
            Cell cellk = null;

            cellk = new Cell(new Phrase(Fun.Convert("KOMISIJA JE IZVRŠILA PROMJENU CIJENE PO NALOGU : ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("POPISOM STVARNOG STANJA ROBE ,KAKO JE PRIKAZANO U ZAPISNIKU") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("PROMJENA SE VRŠI S RAZLOGOM : ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);


            cellk = new Cell(new Phrase(Fun.Convert("POSLOVOĐA : ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert(" ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("ČLANOVI KOMISIJE : ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert(" ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("1:_________________________________________________") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert(" ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("2:_________________________________________________") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert(" ") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);

            cellk = new Cell(new Phrase(Fun.Convert("3:_________________________________________________") , cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);
            komentar.setOffset(-10);

            // The signature block is checked as a whole, so it moves entirely to a new page rather
            // than being split.
            if (!writer.fitsPage(komentar)) {  document.newPage(); PageHead(args); }
            document.add(komentar);

            document.add(newLine);
            document.add(newLine);
            // Zatvori rs
            rs.close();
            // Zatvori statement
            stmt.close();
        } catch (Exception e) {
            // Any failure in Report0 ends up here. Whatever was already added stays in the
            // document that main then closes.
            e.printStackTrace();
        }
    }

    // Format date
    private String FormatDate(Date date, String pattern)
    {
        // The pattern uses SimpleDateFormat letters. PageHead passes dd.MM.yyyy, which gives day,
        // month and four-digit year separated by dots.
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }

    // Report table 12 cell

    private Table getTable() throws BadElementException, DocumentException {
         // Twelve relative widths that add up to 100, so each is a percentage of the full text
         // width. getTableZaglavlje1 uses the same widths, which keeps the header and the data
         // rows in line.
         Table datatable = new Table(12);

        datatable.setPadding(0);
        datatable.setSpacing(  6);
        float[] headerwidths = { 5, 8, 19, 6,6,6,8,7,10,7,9,9};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Auto-fill pads a row that ends with too few cells, so a short row still occupies all
        // twelve columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    // Report NAslov table 1 cell
    private Table getTableNaslov() throws BadElementException, DocumentException {
         // A borderless single-column table for one title line. Its offset comes from the
         // logoOfset option, which keeps the first title clear of the space above it, and later
         // title lines override it with -10.
         Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);

        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

   /**
    * Same column widths as getTable, but with a thin top and bottom border. PageHead fills it with
    * nine cells, three of which span two columns, for twelve columns in total.
    */
   private Table getTableZaglavlje1() throws BadElementException, DocumentException {
         Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(  6);
        float[] headerwidths = { 5, 8, 19, 6,6,6,8,7,10,7,9,9};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0.1f);
         datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        return datatable;
    }

    private Table getTableZaglavlje2() throws BadElementException, DocumentException {
         // Four relative widths 63/16/16/9 out of 104: a label, the stvrije sum, the novvrije sum
         // and their difference. The label therefore takes about 61% of the width.
         Table datatable = new Table(4);
        datatable.setPadding(0);
        datatable.setSpacing(  6);
        float[] headerwidths = { 63, 16, 16,9};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0.1f);
         datatable.setBorder(Rectangle.TOP);
        datatable.setDefaultCellBorder(Rectangle.TOP);
        return datatable;
    }

    private Table getTableKomentar() throws BadElementException, DocumentException {
         // Three columns, 50/15/35 percent, used for the signature block at the end of Report0.
         Table datatable = new Table(3);
        datatable.setPadding(0);
        datatable.setSpacing(  6);
        float[] headerwidths = { 50, 15, 35 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // Report Crta table 1 cell
    private Table getTableCrta() throws BadElementException, DocumentException {
         // Border width is set to 0 but the bottom border is enabled for the table and its cells.
         // Callers add one empty cell to draw the rule.
         Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // komentar table 2 cell
    private Table getTableKoment() throws BadElementException, DocumentException {
         // Two columns at 8/58 and 50/58 of the width: a short label followed by the comment text.
         Table datatable = new Table(2);

        datatable.setPadding(0);
        datatable.setSpacing(0);
        float[] headerwidths = { 8,50 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes the title, date, promet name, warehouse line, comment and column header at the top of
     * a page. Report0 calls it for the first row and after every forced page break. citaj_datum
     * must run before citaj_promet because it sets w_sifprom, which the second lookup uses. Any
     * exception is caught here, so a failed lookup can leave a page with a partial header while
     * the report continues.
     */
    private void PageHead(String args[])   
    {   
     try{
         
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4u    = new Font(wtimes, 4, Font.BOLD);
            Font cour10    = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b   = new Font(wtimes ,10 , Font.BOLD);
            Font cour12b   = new Font(wtimes ,12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes ,20, Font.BOLD);

           Paragraph newLine = new Paragraph("\n"  ,cour4u);
           newLine = new Paragraph("\n"  ,cour4u);

            // This overwrites w_sifprom, which Report0 has just read from the current row, with
            // the value from the redbr 1 row of the same price change.
            citaj_datum(w_brpromc);

                //     promjena po datumu
                  Table tablenaslov = getTableNaslov();
                  // The title reuses w_brpromc, the value parsed from args[7].
                  Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Zapisnik o promjeni cijena VP br. "+w_brpromc), cour_naslov_b));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                  tablenaslov.addCell(cellnaslov);
                  document.add(tablenaslov);

                tablenaslov = getTableNaslov();
                tablenaslov.setOffset(-10);
                  // w_datum comes from citaj_datum. If no redbr 1 row exists it is null, and the
                  // formatting exception skips the rest of the header through the catch below.
                  cellnaslov = new Cell(new Phrase( "Za datum "+ FormatDate(w_datum,"dd.MM.yyyy")   , cour12b));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                  tablenaslov.addCell(cellnaslov);


        document.add(tablenaslov);


            //                    promjena po sifprom
                    citaj_promet(w_sifprom);
                    tablenaslov = getTableNaslov();
                    // w_nazprom is the name citaj_promet just looked up, or its fallback text when
                    // no tvrprom row matches.
                    cellnaslov = new Cell(new Phrase(Fun.Convert("Za promet "+w_sifprom+"  "+w_nazprom.trim()), cour10));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
            // skladiste ili prodajno mjesto nazziv trgovine

                        tablenaslov.setOffset(-10);
                        document.add(tablenaslov);
                        citaj_trgovinu();
                        tablenaslov = getTableNaslov();
                        // The printed code is args[3], while the name beside it is looked up by
                        // w_skladiste from args[2].
                        cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE: "+args[3].trim()+"  "+w_naztrg.trim() ), cour10));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov.addCell(cellnaslov);
                        tablenaslov.setOffset(-10);

                        document.add(tablenaslov);

            /*------------------ komentar-------------------*/
                        tablenaslov = getTableKoment(); // 2 celije komentar
                        cellnaslov = new Cell(new Phrase(Fun.Convert("KOMENTAR: "), cour10));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov.addCell(cellnaslov);

                            // w_komentar is whatever the row loop last read from a redbr 1 row,
                            // and may still be empty at this point.
                            cellnaslov = new Cell(new Phrase(Fun.Convert(w_komentar.trim()), cour10));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov.addCell(cellnaslov);

                        tablenaslov.setOffset(-10);
                        document.add(tablenaslov);
             /*------------------ komentar-------------------*/




            document.add(newLine);
            document.add(newLine);




            // Nine header cells with three colspans of 2 fill the twelve columns from
            // getTableZaglavlje1, matching the order of the data cells in Report0.
            Table zagtable1 = getTableZaglavlje1();
            Cell cellz = new Cell(new Phrase(" " ,cour10b));
            cellz = new Cell(new Phrase(Fun.Convert(
            "Rb."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Šifra\nart."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Naziv \nartikala"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT );
            zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(Fun.Convert(
             "Prijemni list \nstari   novi"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
             cellz.setColspan(2);
             zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "JM"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Kol"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Stara\ncijena   vrijednost"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Nova\ncijena   vrijednost"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(
            "Razlika\nvrijed."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // The header is followed by two small gaps before the first data row.
            zagtable1.setOffset(-10);
            document.add(zagtable1);
            document.add(newLine);
            document.add(newLine);


          }catch (Exception e)   {
           e.printStackTrace();
      }
    }

 //private class
    private class MyPageEvents extends PdfPageEventHelper {
      // This is the contentbyte object of the writer
      PdfContentByte cb;

      // we will put the final number of pages in a template
      PdfTemplate template;

      // this is the BaseFont we are going to use for the header / footer
      BaseFont bf = null;


      /**
       * Runs once when the document opens. It creates the non-embedded Helvetica font and a 50 by
       * 50 point template that every page footer places and that onCloseDocument fills in later.
       * Exceptions are ignored, leaving bf, cb or template null.
       */
      public void onOpenDocument(PdfWriter writer, Document document) {
          try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
          }
          catch (DocumentException de) {
          }
          catch (IOException ioe) {
          }
      }

      /**
       * Runs after each page. It writes a 4pt label centered near the bottom-left corner (x 24, y
       * 14) and the "Strana N  /  " text right-aligned to x 534, y 18. The shared template is
       * placed at that same point, so the total page count appears right after the slash.
       */
      public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis = "Acme Soft";

        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis ,
                                   24, 14, 0);
        int pageN = writer.getPageNumber(); // ovo mi daje stranu

        String text = "Strana   " + pageN + "  /  ";

        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);
      }

      /**
       * At close, getPageNumber already points one past the last page, hence the minus 1. For a
       * three-page report it returns 4 and the template shows 3. Because every page references
       * this same template, all footers show that final count.
       */
      public void onCloseDocument(PdfWriter writer, Document document) {
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
      }
    }

    // citaj podatke o trgovini
    private boolean citaj_trgovinu() {
          // Looks up nazskla for w_poduzece and w_skladiste into w_naztrg and always returns true.
          // substring(0, 35) limits the name to 35 characters. For a shorter name it throws, and
          // the catch keeps the whole name: a 50-character name becomes 35, a 20-character name
          // stays 20. With no matching row, a fixed message is stored instead.
          try {
                 // select rs
              String sql = "select t1.poduzece,"+
                          "        t1.sifskla  ,"+
                          "        t1.nazskla    "+
              "from tskladis t1 "+
              "where t1.poduzece = ?"+
              " and   t1.sifskla  = ?"+
              " order by 1,2";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_skladiste.trim());
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {
                try
                  {
                    w_naztrg=rs.getString(3).substring(0, 35);
                  }
                catch (Exception sqle)
                  {
                    w_naztrg = rs.getString(3);
                  }
              } else {
                    w_naztrg = "Trgovina misteriozno nestala!";
                    }
                rs.close();
                  stmt_read.close();
                  }
              catch (Exception sqle)
              {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }
              return true;
          }

    // citaj podatke o promet
    private boolean citaj_promet(int w_sifprom) {
          // The parameter hides the field of the same name, so the lookup uses the value passed
          // in. PageHead passes the field just set by citaj_datum. Sets w_nazprom to " " on a read
          // error or to a fixed message when no row matches, and always returns true.
          try {
                 // select rs
              String sql = "select nazprom from tvrprom"+
              " where      poduzece = ?"+
              " and  sifprom  = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setInt(2, w_sifprom);
             ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {
                 try
                 {
                   w_nazprom = rs.getString("nazprom");
                 }
                 catch (Exception sqle)
                 {
                   w_nazprom=" ";
                 }
              } else {
                      w_nazprom  = "Ne postoji vrsta prometa";
                    }
              rs.close();
              stmt_read.close();
              }
          catch (Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
              return true;
          }

        // ---Bazirano na prvoj liniji
          private boolean citaj_datum(int w_brpromc) {
            // The parameter hides the w_brpromc field. The query selects the redbr 1 row of the
            // price change, with the literal 1 concatenated into the SQL. It sets w_datum and
            // w_sifprom. With no row, w_datum becomes null and w_sifprom keeps its previous value.
            // Always returns true.
            try {
              // select rs
              String sql = "select datum, sifprom " +
                           " from tpromc" +
                        " where poduzece = ?"+
                        " and   godina   = ?"+
                        " and   siftrg   = ?"+
                        " and   brpromc = ?"+
                        " and   redbr = " + 1+
                        " order by  sifpor,sifart";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_godina.trim());
              stmt_read.setString(3, w_skladiste.trim());
              stmt_read.setInt(4, w_brpromc);
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {
                  try
                  {
                    w_datum = rs.getDate("datum");
                    w_sifprom = rs.getInt("sifprom");
                  }
                  catch (Exception sqle)
                  {
                     w_datum = rs.getDate("");
                  }
              } else {
                  w_datum = null;
                  }
              rs.close();
               stmt_read.close();
               }
          catch (Exception sqle)
              {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }
                   return true;
            }

    // Popuni sve Integere u resultsetu
    // Input  resultset, naziv kolone
    // Output int
    //
    protected int myGetInt(ResultSet oRs, String val) {
    // SQL NULL becomes 0 through wasNull. Any exception, such as an unknown column name, is
    // swallowed and also returns 0, so a typo in a column name cannot be told apart from a stored
    // zero.
    int rs = 0;
    try
      {
        rs = oRs.getInt(val);
        if (oRs.wasNull()) rs = 0;
      }
    catch (Exception e)
      {
      }
    return rs;
    }

    // Popuni sve Doubles u resultsetu
    // Input  resultset, naziv kolone
    // Output double
    //
    protected double myGetDouble(ResultSet oRs, String val) {
    // Same rules as myGetInt: NULL and read errors both yield 0.0.
    double rs = 0;
    try
      {
        rs = oRs.getDouble(val);
        if (oRs.wasNull()) rs = 0;
      }
    catch (Exception e)
      {
      }
    return rs;
    }

    // Popuni sve Stringove u resultsetu
    // Input  resultset, naziv kolone
    // Output string
    //
    protected String myGetString(ResultSet oRs, String val) {
    // NULL yields "", but a read error yields null. Callers that trim the result would then throw.
    String rs = null;
    try
      {
        rs = oRs.getString(val);
        if (oRs.wasNull()) rs = "";
      }
    catch (Exception e)
      {}
  return rs;
  }

    // Popuni sve Stringove u resultsetu
    // Input  resultset, redni broj kolone
    // Output string
    //
    protected String myGetString(ResultSet oRs, int val) {
    // Positional variant of the same lookup, with the same NULL and error results.
    String rs = null;
    try
      {
        rs = oRs.getString(val);
        if (oRs.wasNull()) rs = "";
      }
    catch (Exception e)
      {}
  return rs;
  }

    // Popuni  Doubles u resultsetu kao string, "0" za null
    // Input  resultset, redni broj kolone
    // Output string
    //
    protected String myGetStringD(ResultSet oRs, int val) {
    // NULL yields "0", so Double.parseDouble on the trimmed result gives 0.0 for empty rate
    // columns. A read error still yields null.
    String rs = null;
    try
      {
        rs = oRs.getString(val);
        if (oRs.wasNull()) rs = "0";
      }
    catch (Exception e)
      {}
  return rs;
  }


/**
 * Builds one row per tporez entry of the company: [0] sifpor as Integer, [1] nazpor cut to 30
 * characters, and [2] to [4] Double zeros that Report0 accumulates into. A count query sizes the
 * array and sets wbrojac before the ordered select fills it. The loop stops at whichever runs out
 * first, so rows beyond the available results stay null.
 */
private Object[][] getPorezi()    {
    // Uses wbrojac's current value, 0 on the first call. It is replaced once the count is known,
    // and is returned as is only when an exception occurs before that point.
    Object[][] results = new Object[wbrojac][5];
    try
    {
          String sql = "select sifpor,"+
                      "       nazpor "+
          " from tporez            "+
          " where poduzece =  ?"+
          " order by sifpor ";

          String sql_count = "select count(*) from tporez where poduzece =  ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          ResultSet rs = stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet rs1 = stmt_count.executeQuery();
            rs1.next();
            // This count is also the bound Report0 uses when scanning porezi, so it must be set
            // before the row loop starts.
            wbrojac   = rs1.getInt(1);
            rs1.close();
            stmt_count.close();
            results = new Object[wbrojac][5];
            int i = 0;
            double zeroValue = 0.00;

            for (i=0; i<wbrojac && rs.next();i++)
            {
            // sifpor is read as text and parsed. A non-numeric value throws NumberFormatException
            // into the outer catch, which returns the array filled only up to that row.
            results[i][0]= new Integer(Integer.parseInt(rs.getString(1))) ;
            try
	      {
        	// Names longer than 30 characters are cut to 30. Shorter names make substring throw,
        	// and the catch stores them whole.
        	results[i][1] = rs.getString("nazpor").substring(0, 30);
              }
            catch (Exception sqle)
              {
                 results[i][1] = rs.getString("nazpor");
              }

             results[i][2]= new Double(zeroValue);
             results[i][3]= new Double(zeroValue);
             results[i][4]= new Double(zeroValue);
            }
            rs.close();
            stmt_read.close();
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    return results;
  }

}
