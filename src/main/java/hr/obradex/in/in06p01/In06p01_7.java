/*
 * Builds a landscape A4 PDF card for one investment contract. It reads settings through IniXml,
 * opens a JDBC connection and prints the contract's line items from i_tugovor with their totals.
 * It then prints each debit document from tufa with its payments from tufup, and ends with grand
 * totals and a balance of contracted minus charged amounts. main drives the run: Report0 issues
 * the queries and lays out the rows, while the PageHead methods draw the title block and the
 * column headers that repeat after page breaks. The static Document and PdfWriter, and the
 * connection field con, are shared by every private method; the inner page-event class stamps a
 * footer and fills in the page total when the document closes.
 */
package hr.obradex.in.in06p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Holds each run's configuration and working values in fields. Most w_ fields are overwritten row
 * by row, while the si_ fields accumulate across the whole debit section and no method here resets
 * them.
 */
public class In06p01_7{
    /**
     * Static, so every instance shares one document and writer. Report0 and the PageHead helpers
     * add to them directly instead of taking them as parameters, which is why main must create
     * both before it calls Report0.
     */
    static Document document = null;
    static PdfWriter writer;
    /**
     * Settings read in main from IniXml.opcije. Each is kept as a string, and the numeric logo
     * values are parsed only where they are used.
     */
    public String databaseDirectory="";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver= "";
    public String dbUrl= "";
    public String dbUser="";
    public String dbPassword="";
    /**
     * citaj_logo replaces logoFile, logoX, logoY, logoposX, logoposY and logoOfset with the tlogo
     * row for the company and w_trgovina when such a row exists. PageHead parses them as floats.
     */
    public String logoFile ="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoposXr="";
    public String logoposYr="";
    public String logoOfset="";
    public String fontpath="";
    public String potpisfontpath="";
    /**
     * Parsed from logoOfset in main and used in PageHead as the space before the first title
     * table, so that the title clears the logo.
     */
    public float F_logoOfset=0;
    /**
     * Opened in main and closed there after Report0. citaj_logo, citaj_partnera and Report0 all
     * query through it, so they must run between those two points.
     */
    public Connection con;
     /**
      * Prefix for the temporary PDF name; createTempFile adds a generated part and the .pdf
      * suffix.
      */
     public String naziv_liste    ="Ugovor_";
     /**
      * Run parameters copied from args[0] to args[6]. w_poduzece is the company key bound into
      * every query, and w_trgovina is the unit key for the logo lookup.
      */
     public String w_poduzece     = "0";
     public String w_nivo         = "0";
     public String w_skladiste    = "0";
     public String w_trgovina     = "0";
     public String w_godina       = "0";
     public String w_status       = "0";
     public String w_operater     = "0";
     /**
      * Space placed before each contract row table; it stays 0 unless it is set from outside the
      * class.
      */
     public int    w_ofset        = 0;
     /**
      * Copied from args[11]. A value of 0 adds the currency-code and foreign-amount columns,
      * making the contract tables 7 columns wide; any other value gives 5 columns.
      */
     public int    samo_kn        = 0;
     /**
      * Partner fields filled by citaj_partnera. Of these, only w_nazpart1 is printed, in the
      * partner line of the title block.
      */
     String w_nazpart1 = "";
     public String w_nazpart2 = "";
     public String w_ulpart   = "";
     public String w_opcina   = "";
     public String w_zirorac = "";
     public String w_pdv ="" ;
     public String w_oib = "";
     public int w_tipira =0;
     public String w_nazmje = "";
     String w_datdvo = "";
     int w_vrugo = 0;
     int w_sifpart = 0;
     int w_sifrad = 0;
     String w_datudo = "";
     int w_ira = 0;
     /**
      * Holds the redbru of the current debit document; it is bound as the veza key when that
      * document's payments are read.
      */
     int w_veza = 0;
     int w_vrprom = 0;
     int w_broobr = 0;
     double  w_ratak = 0; 
     double  w_ratad = 0;
     /**
      * Report0 declares locals named w_iznosk, w_osnov and w_pdv that shadow the fields of those
      * names (the w_pdv field is a String for the partner's VAT number). Inside Report0 those
      * names therefore mean the locals, while names such as w_osnov23 and w_pdv23 still write to
      * these fields.
      */
     double  w_osnov = 0;
     double  w_osnov22 = 0;
     double  w_osnov23 = 0;
     double  w_osnov10 = 0;
     double  w_osnov0 = 0;
     double  w_pdv22 = 0;
     double  w_osnov25 = 0;
     double  w_pdv25 = 0;
     String w_nazpart = "";
     String w_nazrad ="";
     String w_komentar="";
     String w_datfak = "";
     String w_datupl = "";
     String w_opis = "";
     String w_jmbg = "";
     double w_osnovica22 = 0;
     double w_osnovica10 = 0;
     double w_osnovica0  = 0;
     double w_osnovica = 0;
     double w_neoporez =0;
     double w_iznospl = 0;
     double w_pdvodbi = 0;
     double w_neodbi = 0;
     double w_pdv10 = 0;
     double w_nepdv10 = 0;
     double w_osnovica23 = 0;
     double w_pdv23 = 0;
     double w_nepdv23 = 0;
     double w_neto1 = 0 ;
     double w_iznosk  = 0;
     double w_ugosnov = 0;
     double w_ugporez = 0;
     double w_reosnov = 0;
     double w_reporez = 0;
     double w_placeno = 0;
     double w_akont   = 0;
     /**
      * Sums the payments of the current debit document only; it is reset to 0 after that
      * document's Plaćeno po računu row is printed.
      */
     double uk_placeno = 0;
    /**
     * Running totals over every debit document. They feed the UKUPNO row and are subtracted from
     * the contract totals in the SALDO row; si_akont is added to si_placeno in the paid column of
     * the UKUPNO row.
     */
    double si_iznospl =0;
    double si_iznosd  =0;
    double si_ugosnov =0;
    double si_ugporez =0;
    double si_reosnov =0;
    double si_reporez =0;
    double si_placeno =0;
    double si_akont   =0;
    
    double sp_iznosk  =0;
    double sp_ugosnov =0;
    double sp_ugporez =0;
    double sp_reosnov =0;
    double sp_reporez =0;
    double sp_placeno =0;
    double sp_akont   =0;
    
    double us_iznosk  =0;
    double us_ugosnov =0;
    double us_ugporez =0;
    double us_reosnov =0;
    double us_reporez =0;
    double us_placeno =0;
    double us_akont   =0;
    
    /**
     * Report year parsed from args[4]. It chooses valuta and is passed, together with each row's
     * own year, to every Fun.myGetDoubleInvesticije call.
     */
    int int_w_godina = 0;     
 
    /**
     * Currency label used in the Iznos and Plac.izn. headers; main sets it from the report year.
     */
    String valuta="EUR";
        /* Promjena sa Kuna od 01.01.2023. */
    String smdateFormat="dd-MM-yyyy";

    /**
     * An instance method, not a static entry point: callers construct the class and pass the
     * argument array. The array needs at least twelve entries, because Report0 reads args[11]. The
     * order of the steps matters: the config is read first, then the connection is opened, then
     * the logo is looked up, then the document is built, closed and handed on.
     */
    public void main(String args[]){
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        // Integer.parseInt throws NumberFormatException if args[4] is not a whole number, and this
        // happens before any config or connection work.
        int_w_godina   = Integer.parseInt(w_godina);
        // Years at or above the threshold label amounts EUR, and earlier years label them kn; for
        // example, a year one below the threshold gives kn.
        valuta = int_w_godina >= 2023 ? "EUR":"kn" ;
         try {
            // Loads the settings that IniXml.opcije serves. A failure here is only printed, and
            // each lookup below passes "N/A" as its fallback argument.
            IniXml.IniXml();
         } catch (Exception ep){
            ep.printStackTrace();
         }
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
         pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A" );
         acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A" );
         dbDriver          = IniXml.opcije.get("dbDriver", "N/A" );
         dbUrl             = IniXml.opcije.get("dbUrl", "N/A" );
         dbUser            = IniXml.opcije.get("dbUser", "N/A" );
         dbPassword        = IniXml.opcije.get("dbPassword", "N/A" );
         fontpath          = IniXml.opcije.get("fontpath", "N/A" );
         potpisfontpath          = IniXml.opcije.get("potpisfontpath", "N/A" );


        try {
            // Loads the configured JDBC driver class by name, then connects. On failure con stays
            // null and the error is only printed.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
         // Fallback path inside pdfDirectory, used only if the temporary file below cannot be
         // created.
         sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
         File pdffile3 = new File(pdfDirectory);
         File pdffile1 = new File(naziv_liste);
         try {
              // Creates an empty, uniquely named file in pdfDirectory so that separate runs do not
              // overwrite one another; its canonical path becomes the output target.
              pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
              sNameOfPdf=pdffile1.getCanonicalPath();
            }  catch (Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

         // Logo settings from the config are read before citaj_logo, so that a database row, if
         // one exists, overrides them.
         logoFile    = IniXml.opcije.get("logoFile", "N/A" );
         logoX       = IniXml.opcije.get("logoX", "N/A" );
         logoY       = IniXml.opcije.get("logoY", "N/A" );
         logoposX    = IniXml.opcije.get("logoposX", "N/A" );
         logoposY    = IniXml.opcije.get("logoposY", "N/A" );
         logoposXr   = IniXml.opcije.get("logoposXr", "N/A" );
         logoposYr   = IniXml.opcije.get("logoposYr", "N/A" );
         logoOfset   = IniXml.opcije.get("logoOfset", "N/A" );
         logoFile    = IniXml.opcije.get("logoFile", "N/A" );
         logoX       = IniXml.opcije.get("logoX", "N/A" );
         logoY       = IniXml.opcije.get("logoY", "N/A" );
         logoposX    = IniXml.opcije.get("logoposX", "N/A" );
         logoposY    = IniXml.opcije.get("logoposY", "N/A" );
         logoOfset   = IniXml.opcije.get("logoOfset", "N/A" );

         // Needs con and w_trgovina already set. When tlogo has no matching row, the config values
         // read above stay in place.
         citaj_logo();
         // Float.parseFloat throws NumberFormatException on a non-numeric value such as "N/A".
         // This call sits outside every try block here, so main then ends with that exception.
         F_logoOfset = (float) Float.parseFloat(logoOfset);


        // The document below is landscape A4 (A4 rotated, 842 pt wide) with 26 pt side margins and
        // 25 pt top and bottom margins; the footer's x of 794 lies inside that width.
        try {
            // step 1: creation of a document-object
            document = new Document(PageSize.A4.rotate(),26,26,25,25);

            // step 2: we create a writer that listens to the document
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page event must be registered before document.open, because onOpenDocument
            // creates the template that onEndPage and onCloseDocument use.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

            // step 3: we add some meta-information to the document
            document.addAuthor("Nordvik Software");
            document.addCreator("In06p01_7");
            document.addSubject("Kartica ugovora");


            // step 4: we open the document

            document.open();
            // Report0 rethrows its errors, so a partial report is shown as an error and not opened.
            Report0(args);
            // Closing the document fires onCloseDocument, which writes the page total into the
            // footer template and completes the PDF before it is handed on.
            document.close();
            try {
               con.close();
               }
              catch (Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

            // Fun.run receives a one-element array holding the finished PDF's path.
            String ppp[] = new String[1];
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        } catch(Exception e) {
            e.printStackTrace();
            // con may be null if the connection failed. Otherwise it is closed here when the run
            // failed before reaching the close above; closing an already closed JDBC connection
            // has no effect.
            if (con != null) {
                try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            }
            // For a Report0 failure the message shown is that of the wrapping RuntimeException,
            // which is the cause's class name followed by its message.
            Fun.ErrDialog(null, e.getMessage());
        }
    }


    /**
     * Writes the report body in three parts. First comes one row per contract item, with an
     * optional comment row, followed by a total row. Next come a header and one block per debit
     * document, holding its row, its payment rows and its payment sum. Last come a UKUPNO row and
     * a SALDO row comparing contract totals with debit totals. Each row is a separate Table, so
     * that writer.fitsPage can be checked before the row is added and the matching header repeated
     * on a new page.
     */
    private void Report0(String args[]){
        try {
          // Copies the run parameters from args again; they match what main has already set.
          w_poduzece     = args[0];
          w_nivo         = args[1];
          w_skladiste    = args[2];
          w_trgovina     = args[3];
          w_godina       = args[4];
          w_status       = args[5];
          w_operater     = args[6];
          // args[11] must be an integer; any other text throws here and aborts the report.
          samo_kn        = Integer.parseInt(args[11]);
         Fun.MyDebug("Samo kune="+samo_kn);

          // Cp1250 encoding with embedding, so that Croatian letters such as Š and Ž, in both
          // labels and data, render from the configured font file.
          BaseFont wtimes = BaseFont.createFont( fontpath ,"Cp1250",true); 
          Font cour10 = new Font(wtimes,10,Font.NORMAL);
          Font cour8  = new Font(wtimes,8,Font.NORMAL);

          // contract code is compared against the trimmed column value
          String sifugo = args[9].trim();

          // Contract items for one company, investment (args[7]) and contract code (args[9]),
          // left-joined to i_tradovi for the work name so that items with no matching work code
          // are kept. Rows come in brsta order, so the row with brsta 1, which triggers the title
          // block, is printed first when it exists.
          String sql="";
           sql =  " select   t1.poduzece , ";
           sql += "          t1.oj       , ";
           sql += "          t1.sifrai   , ";
           sql += "          t1.sifpart  , ";
           sql += "          t1.sifugo   , ";
           sql += "          t1.vrugo    , ";
           sql += "          t1.datugo   , ";
           sql += "          t1.datudo   , ";
           sql += "          t1.datzav   , ";
           sql += "          t1.brsta    , ";
           sql += "          t1.sifrad   , ";
           sql += "          t1.ratak    , ";
           sql += "          t1.sifval   , ";
           sql += "          t1.ratad    , ";
           sql += "          t1.osnov22  , ";
           sql += "          t1.pdv22    , ";
           sql += "          t1.osnov23  , ";
           sql += "          t1.pdv23    , ";
           sql += "          t1.osnov25  , ";
           sql += "          t1.pdv25    , ";
           sql += "          t1.osnov10  , ";
           sql += "          t1.pdv10    , ";
           sql += "          t1.osnov0   , ";
           sql += "          t1.datoteka , ";
           sql += "          t1.komentar , ";
           sql += "          t2.nazrad  " ;
           sql += " from i_tugovor t1 left join i_tradovi t2 ";
           sql += " on t1.poduzece=t2.poduzece ";
           sql += " and t1.sifrad=t2.sifrad ";
           sql += " where          t1.poduzece    = ?";
           sql += " and   t1.sifrai      = ?";
           sql += " and   trim(t1.sifugo)= ?" ;
           sql += " order by t1.brsta ";
           Fun.MyDebug(sql);
           // Values are bound as parameters; company and investment codes become BigDecimal
           // through num, which throws on non-numeric text.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setBigDecimal(1, num(w_poduzece));
           // args[7] is the investment key here and again in the debit query below.
           stmt_read.setBigDecimal(2, num(args[7]));
           stmt_read.setString(3, sifugo);
           ResultSet rs = stmt_read.executeQuery();

           // Per-row values plus the s_ totals over all contract rows; the s_ totals are reused in
           // the SALDO row at the end.
           double w_iznosk = 0;
           double w_iznosd  = 0;
           double w_osnov = 0;
           double w_pdv = 0;

           double s_iznosk = 0;
           double s_iznosd  = 0;
           double s_osnov = 0;
           double s_pdv = 0;

           // Groups thousands in threes and always shows two decimals; for example, 1234567.5
           // prints as 1,234,567.50 under an English locale.
           DecimalFormat fiznos  = new DecimalFormat("####,###,##0.00");


           Cell cell                         = null;
           Table datatable                   = null;
           
           int godugo;

           int w_brsta = 0;
           String w_datugo = "";
           String w_datudo = "";
           String w_vrugo  = "";


            while (rs.next()) {
                // The item's year is the first four characters of the string form of its datugo
                // value, so it relies on that form starting with the year. This year is passed
                // with int_w_godina to each amount read below.
                godugo = Integer.parseInt(Fun.myGetDate(rs,"datugo").toString().substring(0,4));
                // A fresh table for each row lets fitsPage test just this row before it is added.
                datatable = getTable();
                datatable.setOffset(0);

                // Local-currency amounts go through Fun.myGetDoubleInvesticije with the report
                // year and the item year, while ratad, the foreign amount, is read directly.
                w_iznosk =  Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"ratak");
                w_iznosd  =  Fun.myGetDouble(rs,"ratad");
                // The base is the sum of the five base columns, and the VAT is the sum of the four
                // VAT columns; for example, osnov25 of 800 and osnov0 of 200 give a base of
                // 1,000.00.
                w_osnov = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"osnov22") +
                          Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"osnov23") +
                          Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"osnov25") +
                          Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"osnov10") +
                          Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"osnov0");
                w_pdv = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"pdv22") +
                        Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"pdv23") +
                        Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"pdv25") +
                        Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs,"pdv10");
                s_iznosk+=w_iznosk;
                s_iznosd+=w_iznosd;
                s_osnov+=w_osnov;
                s_pdv+=w_pdv;
                w_brsta    = Fun.myGetInt(rs,"brsta");
                Fun.MyDebug("obradjujem---->"+w_brsta);
                // Only the brsta 1 row prints the title block and the first column header, with
                // its start and due dates formatted dd.MM.yyyy.
                if (w_brsta == 1){
                    java.util.Date w_datumpoc = rs.getDate("datugo");
                    w_datugo = Fun.FormatDate(w_datumpoc,"dd.MM.yyyy");
                    w_vrugo = Fun.myGetString(rs,"vrugo");
                    java.util.Date w_datumpoc1 = rs.getDate("datudo");
                    w_datudo = Fun.FormatDate(w_datumpoc1,"dd.MM.yyyy");
                    // Runs before any cell of this row is added to the document, so the header
                    // appears above the first item row.
                    PageHead(args,w_datugo,w_datudo,w_vrugo);
                }


                    // Cells follow the column order of getTable and PageHead2: work code, work
                    // name, amount, base and VAT, then the currency code and foreign amount when
                    // samo_kn is 0.
                    cell = new Cell(new Phrase(Fun.myGetString(rs,"sifrad"),cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(Fun.myGetString(rs,"nazrad").trim(),cour10));
                    cell.setHorizontalAlignment(0); //Left
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_iznosk),cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);


                    cell = new Cell(new Phrase(fiznos.format(w_osnov),cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_pdv),cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);
                    if( samo_kn == 0 ) {
                        cell = new Cell(new Phrase(Fun.myGetString(rs,"sifval"),cour10));
                        cell.setHorizontalAlignment(1); //Center
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(w_iznosd),cour10));
                        cell.setHorizontalAlignment(2); //Right
                        datatable.addCell(cell);
                    }
                    // When the row no longer fits, a new page is started and the column header
                    // from PageHead2 is repeated before the row is added.
                    if(!writer.fitsPage(datatable))
                    {
                        document.newPage();
                        PageHead2();
                    }
                    // The row is tested for fit with offset 0 and gets w_ofset just before it is
                    // added.
                    datatable.setOffset(w_ofset);
                    document.add(datatable);

                    // A non-blank komentar adds a row under the item: an empty first cell, then
                    // the comment in 8 pt spanning 5 of 7 columns or 3 of 5. The last remaining
                    // column is filled by setAutoFillEmptyCells.
                    if(Fun.myGetString(rs,"komentar").trim().compareTo("") !=  0)
                    {
                        datatable = getTable();
                        datatable.setOffset(0);
                        cell = new Cell(new Phrase("",cour8));
                        cell.setHorizontalAlignment(2); //Right
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(Fun.myGetString(rs,"komentar").trim(),cour8));
                        cell.setHorizontalAlignment(0); //Left
                        if( samo_kn == 0 )
                          cell.setColspan(5);
                        else
                          cell.setColspan(3);
                        datatable.addCell(cell);

                        // A comment row that moves to a new page gets only the title line from
                        // PageHead1 there, not the column header.
                        if(!writer.fitsPage(datatable))
                        {
                            document.newPage();
                            PageHead1();
                        }
                        // The negative offset pulls the comment 5 pt up toward its item row.
                        datatable.setOffset(-5);
                        document.add(datatable);
                    }
            }  // while rs

            // Total row: Ukupno spans the code and name columns, then the s_ sums sit in the same
            // columns as the item rows. With samo_kn at 0 that fills 2 + 5 = 7 columns.
            datatable = getTable();
            datatable.setOffset(0);
            cell = new Cell(new Phrase("Ukupno ",cour10));
            cell.setHorizontalAlignment(2); //Right
            cell.setBorder(Rectangle.TOP);
            cell.setColspan(2);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(s_iznosk),cour10));
            cell.setHorizontalAlignment(2); //Right
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(s_osnov),cour10));
            cell.setHorizontalAlignment(2); //Right
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(s_pdv),cour10));
            cell.setHorizontalAlignment(2); //Right
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            if( samo_kn == 0 ) {
                cell = new Cell(new Phrase(" ",cour10));
                cell.setHorizontalAlignment(1); //Center
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(s_iznosd),cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
            }
            if(!writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead1();
                }
            datatable.setOffset(0);
            document.add(datatable);
            // Header for the debit section, with the same rows PageHead3 builds: a title spanning
            // all 11 columns of getTablep, then the 11 column labels. It is added without a fit
            // check.
            Table zagtable3         = null;
            Cell celz3 = null;
            zagtable3 = getTablep();
            zagtable3.setOffset(-5);
            celz3 = new Cell(new Phrase("ZADUŽENJA I PLAĆANJA PO UGOVORU",cour10));
            celz3.setHorizontalAlignment(0); /** left*/
            celz3.setColspan(11);
            zagtable3.addCell(celz3);
            celz3 = new Cell(new Phrase("Br. UFA",cour10));
            celz3.setHorizontalAlignment(0); /** left*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase(" Dat.dosp.",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Šifra i naziv partnera",cour10));
            celz3.setHorizontalAlignment(1); /** center*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Opis",cour10));
            celz3.setHorizontalAlignment(1); /** center*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Osnovica",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Pdv ",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            /* Promjena sa Kuna od 01.01.2023. */
            celz3 = new Cell(new Phrase("Iznos "+valuta,cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Iznos dev",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Dat.plac.",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Plac.izn. "+valuta,cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);

            celz3 = new Cell(new Phrase("Plac.izn. dev",cour10));
            celz3.setHorizontalAlignment(2); /** right*/
            celz3.setBorder(Rectangle.TOP);
            zagtable3.addCell(celz3);
            document.add(zagtable3);


           rs.close();

            // Debit documents (tufa) of the same company, investment and contract, with the
            // partner name taken from tpartner. datdvo comes back as dd-MM-yyyy text, and neto1 is
            // the SQL sum of the neoporez, neodbi, nepdv10, nepdv23 and nepdv25 columns.
            String sql1 = "select t1.redbru   ,       ";
                  sql1 += "       t1.godina   ,       ";
                  sql1 += "       to_char(t1.datdvo,'dd-MM-yyyy') as  datdvo, ";
                  sql1 += "       to_char(t1.datdvo,'yyyy')       as  goddvo, ";
                  sql1 += "       t1.sifpart  ,       ";
                  sql1 += "       t1.opis     ,       ";
                  sql1 += "       t1.iznospl  ,       ";
                  sql1 += "       t1.iznosd   ,       ";
                  sql1 += "       t1.osnov    ,       ";
                  sql1 += "       t1.osnov23  ,       ";
                  sql1 += "       t1.osnov25  ,       ";
                  sql1 += "       t1.osnov10  ,       ";
                  sql1 += "       t1.osnov0   ,       ";
                  sql1 += "       t1.pdvodbi  ,       ";
                  sql1 += "       t1.pdv23    ,       ";
                  sql1 += "       t1.pdv25    ,       ";
                  sql1 += "       t1.pdv10    ,       ";
                  sql1 += "       ( t1.neoporez + t1.neodbi + t1.nepdv10 + t1.nepdv23 + + t1.nepdv25) as neto1 , ";
                  sql1 += "       t2.nazpart1    ";
                  sql1 += "  from  tufa t1 ";
                  sql1 += "        left join tpartner t2  ";
                  sql1 += "         on t1.poduzece = t2.poduzece ";
                  sql1 += "        and t1.sifpart  = t2.sifpart  ";
                  sql1 += "  where t1.poduzece     =  ?";
                  sql1 += "   and t1.sifrai       =  ? " ;
                  sql1 += "   and trim(t1.sifugo) = ?";
                  sql1 += " order by redbru ";
           PreparedStatement stmt_read2 = con.prepareStatement(sql1);
           stmt_read2.setBigDecimal(1, num(w_poduzece));
           stmt_read2.setBigDecimal(2, num(args[7]));
           stmt_read2.setString(3, sifugo);
           ResultSet rs2 = stmt_read2.executeQuery();

           int w_goddvo = 0;

           // For each debit document: read and round its amounts, add them to the si_ totals,
           // print its row, then list its payments and their sum.
           while(rs2.next()) {
                // redbru is kept in w_veza because it is the key for the payment query below.
                w_veza         = Fun.myGetInt(rs2,"redbru");
                w_datdvo       = Fun.myGetString(rs2,"datdvo");
                // The year passed to Fun.myGetDoubleInvesticije is the godina column, not the
                // goddvo alias the query also returns.
                w_goddvo       = Fun.myGetInt(rs2,"godina");
                w_sifpart      = Fun.myGetInt(rs2,"sifpart");
                w_nazpart      = Fun.myGetString(rs2,"nazpart1");
                w_opis         = Fun.myGetString(rs2,"opis");
                // Each local-currency amount is rounded to 2 places by Fun.round; iznosd is read
                // unrounded.
                w_iznospl      = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"iznospl"),2);
                w_iznosd       = Fun.myGetDouble(rs2,"iznosd");
                w_osnov        = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"osnov"),2);
                w_osnov23      = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"osnov23"),2);
                w_osnov25      = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"osnov25"),2);
                w_osnov10      = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"osnov10"),2);
                w_osnov0       = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"osnov0"),2);
                w_pdvodbi      = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"pdvodbi"),2);
                w_pdv23        = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"pdv23"),2);
                w_pdv25        = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"pdv25"),2);
                w_pdv10        = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"pdv10"),2);
                w_neto1        = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_goddvo,rs2,"neto1"),2);
                // w_reosnov adds all bases plus neto1, and w_reporez adds all VAT columns. For
                // example, osnov 500, osnov25 300 and neto1 20, with pdv25 75, give 820.00 and
                // 75.00.
                w_reosnov = w_osnov+w_osnov23+w_osnov10+w_osnov0+w_osnov25+w_neto1;   /* sve osnovice*/
                w_reporez = w_pdvodbi+w_pdv23+w_pdv10+w_pdv25;   /* svi porezi*/

                si_iznospl +=w_iznospl;
                si_iznosd  +=w_iznosd;
                si_reosnov +=w_reosnov;
                si_reporez +=w_reporez;

                // Document row across the 11 columns: number, due date, partner, description,
                // base, VAT, amount and foreign amount, then one empty cell spanning the three
                // payment columns (8 + 3 = 11).
                datatable = getTablep();
                datatable.setOffset(-5);
                cell = new Cell(new Phrase(""+w_veza,cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_datdvo,cour10));
                cell.setHorizontalAlignment(0);
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                // šifra i naziv
                cell = new Cell(new Phrase(w_sifpart+" "+w_nazpart.trim(),cour10));
                cell.setHorizontalAlignment(0); //Left
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_opis.trim(),cour10));
                cell.setHorizontalAlignment(0); //Left
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_reosnov),cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_reporez),cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_iznosd),cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("",cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setBorder(Rectangle.TOP);
                cell.setColspan(3);
                datatable.addCell(cell);

                // fitsPage is checked with a 5 pt margin; on overflow the debit header from
                // PageHead3 is repeated.
                if(!writer.fitsPage(datatable,5)){
                    document.newPage();
                    PageHead3();
                }
                document.add(datatable);
                // Fields are cleared after printing, so no value from this document carries into
                // the next one.
                w_datdvo       = "";
                w_sifpart      = 0;
                w_nazpart      = "";
                w_opis         = "";
                w_iznospl      = 0;
                w_iznosd       = 0;
                w_osnov        = 0;
                w_osnov23         = 0;
                w_osnov10         = 0;
                w_osnov0          = 0;
                w_pdvodbi         = 0;
                w_pdv23           = 0;
                w_pdv10           = 0;
                w_reosnov      = 0;
                w_reporez      = 0;

                //ima li uplata ?
                String sql2  = "select to_char(datupl,'dd-MM-yyyy') as  datupl, ";
                       sql2 += "       godina                       as  godupl, ";
                       sql2 += "       placeno                                   ";
                       sql2 += "from tufup ";
                       sql2 += " where poduzece = ?";
                       sql2 += "   and veza     = ?";
                       sql2 += " order by datupl" ;
                // Payments (tufup) linked to this document through veza = redbru, oldest first. A
                // new statement is prepared for each document and closed after its rows are read.
                PreparedStatement stmt3 = con.prepareStatement(sql2);
                stmt3.setBigDecimal(1, num(w_poduzece));
                stmt3.setInt(2, w_veza);
                ResultSet rs3 = stmt3.executeQuery();
                int w_godupl = 0;
                while (rs3.next()) {
                    // placeno is read once directly, then read again through
                    // Fun.myGetDoubleInvesticije with the payment year and rounded; the second
                    // value is the one printed and summed.
                    w_placeno = Fun.myGetDouble(rs3,"placeno");
                    w_datupl  = Fun.myGetString(rs3,"datupl");
                    w_godupl  = Fun.myGetInt(rs3,"godupl");
                    Integer.parseInt(w_datupl.substring(6));

                    w_placeno = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,w_godupl, rs3,"placeno"),2);
                    // Each payment adds to the grand total si_placeno and to uk_placeno for this
                    // document.
                    si_placeno+=w_placeno;
                    uk_placeno+=w_placeno;

                    // Payment row: 8 empty columns, then the date, the amount under Plac.izn. and
                    // an empty foreign column (8 + 3 = 11).
                    datatable = getTablep();
                    datatable.setOffset(-5);
                    cell = new Cell(new Phrase("",cour10));
                    cell.setHorizontalAlignment(2); //Right
                    cell.setColspan(8);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(w_datupl,cour10));
                    cell.setHorizontalAlignment(2); // desno
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_placeno),cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("",cour10));
                    cell.setHorizontalAlignment(2); //Right
                    datatable.addCell(cell);

                    if(!writer.fitsPage(datatable,5)){
                        document.newPage();
                        PageHead3();
                    }
                    document.add(datatable);
                    w_datupl  = ""  ;
                    w_placeno = 0   ;
                }
                // Per-document total row: the label spans 9 columns, the sum sits under Plac.izn.
                // and the last column is empty. For example, payments of 300.00 and 200.00 print
                // 500.00, and a document with no payments prints 0.00.
                datatable = getTablep();
                datatable.setOffset(-5);
                cell = new Cell(new Phrase("Plaćeno po računu : ",cour10));
                cell.setHorizontalAlignment(2); //Right
                cell.setColspan(9);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(uk_placeno),cour10));
                cell.setHorizontalAlignment(2); //Right
                datatable.addCell(cell);
                cell = new Cell(new Phrase("",cour10));
                cell.setHorizontalAlignment(2); //Right
                datatable.addCell(cell);
                if(!writer.fitsPage(datatable,5)){
                    document.newPage();
                    PageHead3();
                }
                document.add(datatable);

                // Reset so the next document's sum starts from zero.
                uk_placeno    = 0   ;
                rs3.close();
                stmt3.close();
            } //while "ZADUZENJA"
            rs2.close();


           // Grand total row in 8 pt: the label spans 4 columns, followed by the si_ sums for
           // base, VAT, amount and foreign amount, an empty date column, the paid sum and an empty
           // last column (4 + 7 = 11).
           datatable = getTablep();
           datatable.setOffset(-5);
           cell = new Cell(new Phrase("UKUPNO ZADUŽENJA I PLAĆANJA : ",cour8));
           cell.setHorizontalAlignment(0); //Left
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           cell.setColspan(4);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(si_reosnov),cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(si_reporez),cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(si_iznospl),cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(si_iznosd),cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("",cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(si_placeno+si_akont),cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("",cour8));
           cell.setHorizontalAlignment(2); //Right
           cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
           datatable.addCell(cell);

          // SALDO row in the same table, where each column is the contract total minus the debit
          // total; for example, a contract base of 10,000.00 and debit bases of 6,500.00 give
          // 3,500.00. A border value of 2 is Rectangle.BOTTOM.
          cell = new Cell(new Phrase("SALDO  : (Ugovorena vrijednost - zadužena vrijednost) ",cour8));
          cell.setHorizontalAlignment(0); //Left
          cell.setBorder(2);
          cell.setColspan(4);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(s_osnov-si_reosnov),cour8));
          cell.setHorizontalAlignment(2); //Right
          cell.setBorder(2);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(s_pdv-si_reporez),cour8));
          cell.setHorizontalAlignment(2); //Right
          cell.setBorder(2);
          datatable.addCell(cell);
          // The Iznos column compares the contract amount s_iznosk with the sum of the documents'
          // iznospl.
          cell = new Cell(new Phrase(fiznos.format(s_iznosk-si_iznospl),cour8));
          cell.setHorizontalAlignment(2); //Right
          cell.setBorder(2);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(s_iznosd-si_iznosd),cour8));
          cell.setHorizontalAlignment(2); //Right
          cell.setBorder(2);
          datatable.addCell(cell);
          cell = new Cell(new Phrase("",cour8));
          cell.setHorizontalAlignment(2); //Right
          cell.setBorder(2);
          cell.setColspan(3);
          datatable.addCell(cell);

          // The two summary rows form one table, so fitsPage moves them to a new page together.
          if(!writer.fitsPage(datatable,5))
                {
                    document.newPage();
                    PageHead3();
                }
          document.add(datatable);


       } catch(Exception e){
          // Checked exceptions are wrapped so that they leave the method without a throws clause.
          throw new RuntimeException(e);
         }
    }




    /**
     * Builds an empty borderless table matching the contract section's columns: 7 when samo_kn is
     * 0, otherwise 5. The widths are relative weights that iText scales to the full table width.
     * The 7 weights sum to 92, so the name column's 38 gets about 41%; in the 5-column form they
     * sum to 76, giving it 50%. Spacing of 6 separates the cells, and auto-fill pads short rows
     * with empty cells.
     */
    private  Table getTable() throws BadElementException, DocumentException {
        if( samo_kn == 0 ) {
            Table datatable = new Table(7);
            datatable.setPadding(0);
            datatable.setSpacing(6);
            float[] headerwidths = { 8, 38, 10, 10, 10, 6,10}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
        } else {
            Table datatable = new Table(5);
            datatable.setPadding(0);
            datatable.setSpacing(6);
            float[] headerwidths = { 8, 38, 10, 10, 10}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
        }

    }

    /**
     * Three-column layout for title lines (label, code and text), with weights of 10, 15 and 75
     * that sum to 100.
     */
    private  Table getTableNaslov1() throws BadElementException, DocumentException {
            Table datatable = new Table(3);
            datatable.setPadding(0);
            datatable.setSpacing(6);
            float[] headerwidths = { 10, 15, 75}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
    }


    /**
     * Adds only the bold 14 pt title line, 30 pt below the previous content. It is used after page
     * breaks caused by comment rows and by the contract total.
     */
    private void PageHead1(){
        try {
            BaseFont wtimes       = BaseFont.createFont( fontpath ,"Cp1250",true);
            Font cour12b          = new Font(wtimes,14,Font.BOLD);

            Table zagtable        = null;
            
            zagtable = getTableNaslov1();
            zagtable.setOffset(30); 
            zagtable.setDefaultCellBorder(Rectangle.BOTTOM);
            Cell cellz            =null;
                    cellz = new Cell(new Phrase("Kartica ugovora za investiciju",cour12b));
                    cellz.setHorizontalAlignment(1); /** center*/
                    cellz.setColspan(3);
                    zagtable.addCell(cellz);
   
                    document.add(zagtable);
         } catch(Exception e){
             e.printStackTrace();
            }


    }

        
    /**
     * Draws the logo at an absolute position, then adds the title block: the heading, the
     * investment code and the args[8] text, the partner code and name, the contract code with its
     * type, the start and due dates, and the listing date with the report year. It ends with the
     * column header from PageHead2. Any exception is printed, and the rest of the block is
     * skipped.
     */
    private void PageHead(String args[],String w_datugo,String w_datudo,String w_vrugo){
        try {

            BaseFont wtimes       = BaseFont.createFont( fontpath ,"Cp1250",true);
            Font cour_naslov_b    = new Font(wtimes,15,Font.BOLD);
            Font cour_naslov      = new Font(wtimes,10,Font.NORMAL);

            Table tablenaslov     = null;
            Cell cellnaslov       =null;

            PdfContentByte cb = writer.getDirectContent();

            // The defaults are a 100 by 50 pt box at (400, 790). The parses run in order, so a
            // failure keeps the values parsed before it and the defaults after it; for example,
            // logoX "120" with logoY "N/A" gives a 120 by 50 box at (400, 790).
            float a=(float) 100.0 ;
            float b=(float) 50.0 ;

            float x=(float) 400 ;
            float y=(float) 790 ;
            try { 
                a=(float) Float.parseFloat(logoX);
                b=(float) Float.parseFloat(logoY);
                x=(float) Float.parseFloat(logoposX);
                y=(float) Float.parseFloat(logoposY);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // scaleToFit keeps the image's aspect ratio within the a by b box. addImage places it
            // with its lower-left corner at (x, y) on the direct content, outside the flow of
            // tables.
            Image jpeg      = Image.getInstance(logoFile);
            jpeg.scaleToFit(a,b);

            cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

                tablenaslov = getTableNaslov1();

                cellnaslov = new Cell(new Phrase("KARTICA UGOVORA ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(1);
                cellnaslov.setColspan(3);
                cellnaslov.setBorder(Rectangle.TOP);
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase("Investicija ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(args[7].trim(),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(2); //Right
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(args[8].trim(),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);
                // The first title table is pushed down by F_logoOfset so that it clears the logo.
                tablenaslov.setOffset(F_logoOfset);

            document.add(tablenaslov);

        // PARTNER ///
                tablenaslov = getTableNaslov1();

                cellnaslov = new Cell(new Phrase("Partner ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(args[10].trim(),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(2); //Right
                tablenaslov.addCell(cellnaslov);
                // Fills w_nazpart1, along with the other partner fields, from tpartner before the
                // name cell is built.
                citaj_partnera(args[10]);
                cellnaslov = new Cell(new Phrase(w_nazpart1.trim(),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
            document.add(tablenaslov);


        // UGOVOR ///
                tablenaslov = getTableNaslov1();

                cellnaslov = new Cell(new Phrase("Ugovor ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(args[9].trim(),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(2); //Right
                tablenaslov.addCell(cellnaslov);
                // vrugo 1 prints as 1 - UGOVOR and any other number as 2 - ANEX; a non-numeric
                // value throws and ends the header here.
                if (Integer.parseInt(w_vrugo) == 1)
                    cellnaslov = new Cell(new Phrase("1 - UGOVOR",cour_naslov_b));
                else
                    cellnaslov = new Cell(new Phrase("2 - ANEX",cour_naslov_b));

                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
            document.add(tablenaslov);

        // plus ///
                tablenaslov = getTableNaslov1();


                // Blank first two cells keep the dates under the text column; the listing-date
                // cell then spans all three columns on its own row.
                cellnaslov = new Cell(new Phrase("  ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
                cellnaslov.setHorizontalAlignment(2); //Right
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase("Od dana "+w_datugo+"    Datum dospijeća "+w_datudo,cour_naslov_b));
                cellnaslov.setHorizontalAlignment(0); //Left
                tablenaslov.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase("Datum listanja : "+Fun.FormatDate(new java.util.Date(),smdateFormat)+"    Listano iz poslovne godine "+w_godina +"." ,cour_naslov));
                cellnaslov.setHorizontalAlignment(2); //Right
                cellnaslov.setColspan(3);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);

                document.add(tablenaslov);

                // The column header for the contract rows follows the title block.
                PageHead2();
         } catch(Exception e){
             e.printStackTrace();
            }


    }

    /**
     * Adds the boxed, bold column header for the contract rows. It is built with getTable, so its
     * 5 or 7 cells line up with the data rows; the Dev and Iznos devizni labels appear only when
     * samo_kn is 0.
     */
    private void PageHead2(){
        try {

            BaseFont wtimes       = BaseFont.createFont( fontpath ,"Cp1250",true);
            Font cour10b          = new Font(wtimes,10,Font.BOLD);
            //write the header
            Table zagtable1       = null;
            
            zagtable1 = getTable();
            // 8 pt of space above the header.
            zagtable1.setOffset(8); 
            Cell cellz            =null;

                    cellz = new Cell(new Phrase("Šifra radova",cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase("Opis radova",cour10b));
                    cellz.setHorizontalAlignment(0); //Left
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                    /* Promjena sa Kuna od 01.01.2023. */
                    cellz = new Cell(new Phrase("Iznos "+valuta,cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase("Osnovica",cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase("PDV",cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                if( samo_kn == 0) {
                    cellz = new Cell(new Phrase("Dev",cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase("Iznos devizni",cour10b));
                    cellz.setHorizontalAlignment(2); //Right
                    cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
                    zagtable1.addCell(cellz);
                }
            document.add(zagtable1);
         } catch(Exception e){
             e.printStackTrace();
            }
    }

    /**
     * Repeats the debit-section header on a new page: a title cell spanning 11 columns, then the
     * 11 column labels, matching getTablep.
     */
    private void PageHead3(){
        try {

            BaseFont wtimes       = BaseFont.createFont( fontpath ,"Cp1250",true);
            Font cour10           = new Font(wtimes,10,Font.NORMAL);

            //write the header
            Table zagtable3       = null;
            zagtable3 = getTablep();
                zagtable3.setOffset(-5);
            Cell celz3            =null;

                    celz3 = new Cell(new Phrase("ZADUŽENJA I PLAĆANJA PO UGOVORU",cour10));
                    celz3.setHorizontalAlignment(0); /** left*/
                    celz3.setColspan(11);
                    zagtable3.addCell(celz3);
                    celz3 = new Cell(new Phrase("Br. UFA",cour10));
                    celz3.setHorizontalAlignment(0); /** left*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase(" Dat.dosp.",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Šifra i naziv partnera",cour10));
                    celz3.setHorizontalAlignment(1); /** center*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Opis",cour10));
                    celz3.setHorizontalAlignment(1); /** center*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Osnovica",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Pdv ",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    /* Promjena sa Kuna od 01.01.2023. */
                    celz3 = new Cell(new Phrase("Iznos "+valuta,cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP   );
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Iznos dev",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Dat.plac.",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Plac.izn. "+valuta,cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);

                    celz3 = new Cell(new Phrase("Plac.izn. dev",cour10));
                    celz3.setHorizontalAlignment(2); /** right*/
                    celz3.setBorder(Rectangle.TOP);
                    zagtable3.addCell(celz3);
            document.add(zagtable3);
         } catch(Exception e){
             e.printStackTrace();
            }
    }

    // FOOTER
    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Footer state: the direct content to draw on, a 50 by 50 pt template that holds the page
         * total, and a Helvetica font. onOpenDocument sets all three.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Runs once when the document opens. The template created here is placed on every page but
         * is only filled at close.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50 , 50);

        }
        catch(DocumentException de) {
        }
        catch(java.io.IOException ioe) {
        }
        }

        /**
         * At the end of each page, writes the 4 pt signature text centred at x 24 and the page
         * text right-aligned to end at x 794. It then places the template at that same point so
         * the total follows the slash; for example, page 3 of 5 reads Strana 3 / 5.
         */
        public void onEndPage(PdfWriter writer, Document document) {
             cb.beginText();

             String potpis="Nordvik Software" ;
             cb.setFontAndSize(bf, 4);
             cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

                int pageN = writer.getPageNumber();
                String text = "Strana   "+pageN +"  " + "/" ;
                cb.setFontAndSize(bf, 8);
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
            cb.endText();
            cb.addTemplate(template, 794, 18);
        }

        /**
         * At close, the writer's page number is one past the last page, so subtracting one gives
         * the total; it appears on every page through the shared template.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
         template.setFontAndSize(bf, 8);
         template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
        }
    }

    /**
     * Eleven-column borderless table for the debit section, with spacing of 2. The weights sum to
     * 115, so the partner column's 25 becomes about 21.7% and each 8 about 7%. Every row built on
     * it fills all 11 columns by using colspans.
     */
    private  Table getTablep() throws BadElementException, DocumentException {
            Table datatable = new Table(11);
            datatable.setPadding(0);
            datatable.setSpacing(2);
            float[] headerwidths = { 6, 8, 25, 20, 8, 8, 8, 8, 8, 8,8}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
    }
    
    /**
     * Looks up the tlogo row for the company and w_trgovina and, when one is found, overrides the
     * logo file (under resources/) and the size, position and offset strings. With no row, or on
     * any error, the earlier values remain. It returns true in every case.
     */
    private boolean citaj_logo(){
            String sql="";
            try {
               sql =  "select *    from tlogo  where poduzece = ?";
               sql += " and   oj       = ?";
               Fun.MyDebug(sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setBigDecimal(1, num(w_poduzece));
               stmt_read.setBigDecimal(2, num(w_trgovina));
               ResultSet rs = stmt_read.executeQuery();
               if(rs.next()) {
                  // Only the first matching row is used, and trim drops surrounding spaces from
                  // the stored values.
                  logoFile =("resources/"+rs.getString("fileshort").trim());
                  logoX    =  rs.getString("logoxs").trim();
                  logoY    =  rs.getString("logoys").trim();
                  logoposX =  rs.getString("logoposxls").trim();
                  logoposY =  rs.getString("logoposyls").trim();
                  logoOfset =  rs.getString("logoofsets").trim();
               }
               rs.close();
               stmt_read.close();
           } catch (Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
        return true;
    }

    /**
     * Fills the partner fields for the given code, then the place name for the partner's sifmje.
     * It returns true in every case, and errors are only printed.
     */
    private boolean citaj_partnera(String sifpart){
           try {
                String sql = "select * from tpartner  where sifpart = ?   and poduzece= ?";
                PreparedStatement stmt_part = con.prepareStatement(sql);
                stmt_part.setBigDecimal(1, num(sifpart));
                stmt_part.setBigDecimal(2, num(w_poduzece));
                ResultSet rs = stmt_part.executeQuery();
                if(rs.next()) {
                    // Names and the street are cut to 35 characters. substring throws for shorter
                    // values, and the catch then keeps the whole value; for example, a
                    // 20-character name stays as it is, while a 50-character one keeps its first
                    // 35.
                    try { w_nazpart1 = rs.getString("nazpart1").substring(0,35); } catch (Exception sqle){ w_nazpart1=rs.getString("nazpart1");}
                    try { w_nazpart2 = rs.getString("nazpart2").substring(0,35); } catch (Exception sqle){ w_nazpart2=rs.getString("nazpart2");}
                    try { w_ulpart   = rs.getString("ulpart").substring(0,35)  ; } catch (Exception sqle){ w_ulpart=rs.getString("ulpart");}
                    w_opcina = rs.getString("sifmje");
                    w_pdv = rs.getString("pdvbroj").trim();
                    w_oib = rs.getString("oib").trim();
                    // tipira must hold integer text, or parseInt throws and the remaining fields
                    // are left as they were.
                    w_tipira = Integer.parseInt(rs.getString("tipira"));
                    w_zirorac = rs.getString("zirorac").trim();
                } else {
                    // When no partner is found, placeholder texts are used and w_opcina is set to
                    // "0" for the place query below.
                    w_nazpart1 =  "Partner ne postoji !";
                    w_nazpart2 =  "Partner ne postoji !";
                    w_ulpart   =  "Partner ne postoji !";
                    w_opcina   =  "0";
                    w_oib      =  "";
                }
                rs.close();
                stmt_part.close();

                // Looks up the place by w_opcina; the name is the second column and is cut to 35
                // characters in the same way.
                sql = "select *          from tmjesto     where sifmje  = "+w_opcina+" order by 1";
                Statement stmt_read = con.createStatement();
                rs = stmt_read.executeQuery(sql);

                if(rs.next()) {
                    try {w_nazmje = rs.getString(2).substring(0,35);
                           }  catch (Exception sqle){ w_nazmje=rs.getString(2);}
                } else {
                    w_nazmje =  "Mjesto ne postoji !";
                }
                rs.close();
                stmt_read.close();

            }
         catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        return true;
    }

    /**
     * Trims and parses a numeric key for binding, so " 12 " becomes 12; non-numeric text throws
     * NumberFormatException.
     */
    private static BigDecimal num(String value) {
        return new BigDecimal(value.trim());
    }
}
