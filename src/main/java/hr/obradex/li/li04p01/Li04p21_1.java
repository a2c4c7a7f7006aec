/*
 * Produces a landscape A4 PDF listing rows of the tufa table, joined to tpartner for the partner
 * name. The rows are grouped by indik, with a total row after each group and a grand total row at
 * the end. main reads settings from IniXml.opcije and the argument array, checks the date range,
 * creates a uniquely named PDF file in pdfDirectory, opens the iText document and calls Report0.
 * Report0 runs one query and walks its rows, calling PageHead0 once for the title,
 * ispisi_zaglavlje_novi_indik and PageHead on each change of indik, and the two total writers at
 * group ends. All steps share instance fields: document and writer, the w_ fields for the current
 * row, the t_ fields for the current group and the U_ fields for the whole report.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds all report state in fields. w_brojac, prvi_prolaz and the U_ totals are set only by their
 * initialisers and never reset, so their values carry over if main runs again on the same
 * instance.
 */
public class Li04p21_1
{
    /**
     * Created in main; it must be open before any method that calls document.add runs.
     */
    Document document = null;
    /**
     * Bound to document in main; its fitsPage checks decide when a table must move to a new page.
     */
    PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String helpDirectory = "";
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
 * Parsed from the logoOfset setting in main before Report0 runs; getTableR and getTableNaslov read
 * it as the offset of the single-column title tables.
 */
public      float F_logoOfset = 0.0f;
    /**
     * Opened in Report0 and closed in main after the document is closed; it stays null if loading
     * the driver or connecting fails.
     */
    public Connection con;

     /**
      * Used as the prefix of the temporary PDF file name and in the fallback output path built in
      * main.
      */
     public String naziv_liste = "Lista_faktura_po_indikatoru_sa_analitikom";
//ulazni parametri

    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_datumod = "";
    String w_datumdo = "";
    String w_nazpart = "";   // radna varijabla
    String w_datfak = "";
    String w_datupl = "";
    String w_opis = "";
    int w_indik = 0;
    Date wd_datumod;
    Date wd_datumdo;
    int w_brufa = 0;
    int w_sifpart = 0;
    int w_veza = 0;
    int w_vrprom = 0;
    int w_broobr = 0;
    int w_siftran = 0;
    double w_osnovica22 = 0.00;    // 22 postotna osnovica
    double w_osnovica10 = 0.00;    // 10 postotna osnovica
    double w_osnovica0 = 0.00;     // 0 postotna osnovica
    double w_neoporez = 0.00;      // neoporezivo
    double w_iznospl = 0.00;       // iznos za platiti
    double w_pdvodbi = 0.00;      // pdv
    double w_neodbi = 0.00;     // pretporez koji se ne odbija
    double w_pdv10 = 0.00;         // pdv
    double w_nepdv10 = 0.00;        //  Pretporez 10% koji se ne odbija
    double w_osnovica23 = 0.00;    // 23% postotna osnovica
    double w_pdv23 = 0.00;         // pdv 23%
    double w_nepdv23 = 0.00;        //  Pretporez 23% koji se ne odbija
    double w_osnovica25 = 0.00;    // 25% postotna osnovica
    double w_pdv25 = 0.00;         // pdv 25%
    double w_nepdv25 = 0.00;        //  Pretporez 25% koji se ne odbija

    double w_osnov5 = 0.00;        // osnovica pdv 5%
    double w_pdv5 = 0.00;          // pdv
    double w_nepdv5 = 0.00;        //  Pretporez 5% koji se ne odbija
    double t_osnovica22 = 0.00;
    double t_osnovica10 = 0.00;
    double t_osnovica5 = 0.00;
    double t_osnovica0 = 0.00;
    double t_iznospl = 0.00;
    double t_pdvodbi = 0.00;
    double t_neodbi = 0.00;
    double t_pdv10 = 0.00;
    double t_neoporez = 0.00;
    double t_nepdv10 = 0.00;
    double t_osnovica23 = 0.00;    // 23% postotna osnovica
    double t_osnov23_da = 0.00;
    double t_osnov23_ne = 0.00;
    double t_pdv23 = 0.00;
    double t_nepdv23 = 0.00;
    double t_osnovica25 = 0.00;    // 25% postotna osnovica
    double t_osnov25_da = 0.00;
    double t_osnov5 = 0.00;        // osnovica za 5% pdv
    double t_pdv5  = 0.00;         // ukupan pdv za 5%
    double t_nepdv5 = 0.00;        // nepdv oslobodjen za 5%
    double t_osnov25_ne = 0.00;
    double t_pdv25 = 0.00;
    double t_nepdv25 = 0.00;


    /**
     * The U_ fields accumulate over every row of the report and are printed by unesi_sveukupno;
     * nothing resets them between groups.
     */
    double U_iznospl = 0.00;
    double U_osnovica0 =  0.00;
    double U_osnov5 =  0.00;
    double U_osnovica10 =  0.00;
    double U_osnovica25 =  0.00;
    double U_pdv5 =   0.00;
    double U_pdv10 =  0.00;
    double U_pdv25 =  0.00;
    double U_nepdv5 =   0.00;
    double U_nepdv10 =  0.00;
    double U_nepdv25 =  0.00;
    double U_neoporez =  0.00;

    /**
     * wod and wdo are the inclusive indik bounds taken from args[7] and args[8]; they go into the
     * SQL text and the title line.
     */
    int wod = 0;

    int wdo = 0;

    /**
     * Running row number printed in the first column. It keeps counting across groups, so the
     * first row of a new group continues from the last number of the previous group.
     */
    int w_brojac = 0;
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Pattern used to parse the entered dates, replaced in main by the dateFormat setting;
     * PageHead0 takes its third character as the date separator.
     */
    String dateFormat = "dd/MM/yyyy";

    String w_sort = "";
    /**
     * Holds the ORDER BY clause chosen in main from args[13] and appended to the query in Report0.
     */
    String w_order_by = "";
    long w_matbroj = 0L;
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    String w_nackla = "";

    /**
     * True until the first group starts; it keeps Report0 from printing a group total before any
     * group exists.
     */
    boolean prvi_prolaz = true;


    /**
     * An instance method despite its name, so the JVM cannot start the program here; a caller must
     * create the object and pass at least fourteen strings, since args[13] is read. Positions 0 to
     * 6 are kept as text, 7 and 8 are parsed as ints, 9 and 10 are dates in the dateFormat
     * pattern, and 13 selects the sort order. Inside the final try only BMException reaches the
     * caller; other exceptions there are printed and dropped.
     */
    public void main(String[] args) throws BMException
    {
        try
        {
            // A failure to load the settings is only printed, and execution continues to the
            // lookups below.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword =  IniXml.opcije.get("dbPassword","N/A");

       dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Default output path, replaced at the temporary-file step below and kept only if that
        // step fails. pdfDirectory is joined directly to the name, so it must end with a path
        // separator for this path to fall inside the directory.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // Non-numeric text here throws NumberFormatException straight out of main, before any file
        // is created.
        wod = Integer.parseInt(args[7]);
        wdo = Integer.parseInt(args[8]);
        w_sort = args[13];

        // Both orders start with t1.indik, which Report0 relies on: it finds a new group only by
        // comparing each row's indik with the previous row's, so each group must arrive as one
        // block. The value "1" adds the yyyy-MM-dd text date as the second key, because that text
        // sorts in calendar order; any other value sorts by redbru within the group.
        if(w_sort.compareTo("1")==0)   //sortirati po datumu
            w_order_by = " order by  t1.indik, datfak_jap  ,           t1.redbru    ";
        else       // sortirati po redbru-u
            w_order_by = " order by  t1.indik, t1.redbru     ";

        w_datumod = args[9];
        w_datumdo = args[10];

        // Kontrola datuma
        SimpleDateFormat df   = new SimpleDateFormat( dateFormat );

        // Parse failures become BMException with a user message, so the caller gets a report-level
        // error instead of a ParseException.
        try
        {
            wd_datumod = df.parse(w_datumod);
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }

        try
        {
            wd_datumdo = df.parse(w_datumdo);
        }
        catch(Exception ep)
        {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }

        // Equal dates pass because after is strict; only a start date later than the end date is
        // rejected.
        if(wd_datumod.after(wd_datumdo))
            throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);


        try
        {
            // createTempFile puts a generated string between the prefix and ".pdf", so repeated
            // runs write separate files instead of overwriting one. The canonical path then
            // becomes the output path. The directory must exist; on failure the error is printed
            // and the path built from pdfDirectory and naziv_liste is kept.
            pdffile1 = File.createTempFile(naziv_liste,  ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch( Exception sqle )
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

        // inicijalizacija varijabli za logo i fontove
        logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX = IniXml.opcije.get("logoX","N/A");
        logoY = IniXml.opcije.get("logoY","N/A");
        logoposX = IniXml.opcije.get("logoposX","N/A");
        logoposY = IniXml.opcije.get("logoposY","N/A");
        logoposXr = IniXml.opcije.get("logoposXr","N/A");
        logoposYr = IniXml.opcije.get("logoposYr","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        fontpath = IniXml.opcije.get("fontpath","N/A");
        fontpathb = IniXml.opcije.get("fontpathb","N/A");

        // logoOfset must hold a number, because the "N/A" fallback or any other text throws
        // NumberFormatException out of main. It is parsed here, before Report0, because the title
        // tables read F_logoOfset.
        F_logoOfset = Float.parseFloat(logoOfset);

        try
        {
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins, giving the sixteen-column grid the wider side of the page.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // The page-event handler is attached before open so that it applies from the first
            // page on.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);

            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Listanje knjige UR-a sa PDV-om");
            document.open();

            // Writes the whole report. Report0 catches its own exceptions, so a query failure
            // still reaches close and Fun.run below.
            Report0(args);

            // Closing finishes the PDF file before its path is handed to Fun.run.
            document.close();

            try
            {
                // Closed in its own try, so a null or failed connection does not prevent the
                // Fun.run call.
                con.close();
            }
            catch( Exception sqle )
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }


            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        }
        catch(BMException ep)
        {
            // Rethrows with only the message, so the caller gets a BMException without the
            // original stack trace.
            throw new BMException(ep.getMessage());
        }
        catch(Exception e)
        {
            // Any other failure, such as the output file not opening, is printed and main returns
            // normally.
            e.printStackTrace();
        }
    }



/**
 * Writes the total row for the group that has just ended from the t_ fields. It uses the same
 * sixteen-column grid as the data rows, so each amount sits under its column. Report0 calls it on
 * each change of indik and once after the last row; with an empty result it still runs and prints
 * zeros.
 */
private void unesi_ukupno_po_indikatoru() {

    Cell cell = null;

    try {

        Table datatable = getTable();
        datatable.setOffset( - 5.0F);

    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour07 = new Font(wtimes, 8, 0);

        java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");


        // linija za "UKUPNO"
        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);


        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);


        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);




        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);



        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);
        datatable.addCell(cell);

        // linija za ukupno
        datatable = getTable();
        // A positive offset leaves a 5-point gap above the total row, setting it apart from the
        // group's rows, which use -5.
        datatable.setOffset(5.0F);

        cell = new Cell(new Phrase("UKUPNO :", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
        // The label spans the first four columns, so the twelve amount cells that follow fill
        // columns 5 to 16 in the same order as a data row.
        cell.setColspan(4);
        datatable.addCell(cell);

        // t_osnovica25 already includes the 22 and 23 bases, and t_pdv25 and t_nepdv25 likewise
        // merge the 23 rate with pdvodbi and neodbi, as summed in Report0.
        cell = new Cell(new Phrase(fiznos.format(t_osnov5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);


        cell = new Cell(new Phrase(fiznos.format(t_neoporez), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);


        cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);


        cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        // If the row does not fit, a new page starts and PageHead repeats the column header, so
        // the total is never printed on a page without one.
        if (!writer.fitsPage(datatable))
        {

            document.newPage();
            PageHead();
        }

        document.add(datatable);




    }

    catch (Exception e) { e.printStackTrace(); }

}

/**
 * Writes the grand total row from the U_ fields in the fontpathb font, with the same column layout
 * as the group total row. Report0 calls it once, right after the last group's total.
 */
private void unesi_sveukupno() {

    Cell cell = null;
    Table datatable = null;

    try {

        datatable = getTable();
        // The negative offset pulls this row up against the group total printed just before it.
        datatable.setOffset( - 5.0F);

     BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

        // Style 1 is Font.BOLD in iText, which sets this row apart from the group totals.
        Font cour07 = new Font(wtimesb, 8, 1);

        java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");


        // linija za ukupno
        cell = new Cell(new Phrase("SVEUKUPNO :", cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
        // The label takes the four identifying columns, leaving the twelve amounts aligned with
        // the data columns.
        cell.setColspan(4);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_osnov5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_osnovica10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_osnovica25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_pdv5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_nepdv5), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_pdv10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_nepdv10), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_pdv25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_nepdv25), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);


        cell = new Cell(new Phrase(fiznos.format(U_neoporez), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_osnovica0), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(U_iznospl), cour07));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.RIGHT | Cell.BOTTOM );
        datatable.addCell(cell);

        // Same page check as the group total: on overflow the column header is repeated on the new
        // page first.
        if (!writer.fitsPage(datatable))
        {
        document.newPage();
            PageHead();
        }

        document.add(datatable);

    }

    catch (Exception e) { e.printStackTrace(); }

}

    /**
     * Opens the database connection, runs the filtered query and writes the result into the
     * document one row at a time. Each row becomes its own one-row table, so fitsPage can check it
     * and start a new page with a repeated column header when needed. A change of indik triggers
     * the previous group's total, a page break, the group title, a reset of the t_ totals and a
     * fresh column header. Any exception is printed and ends the method, so the document keeps
     * whatever was added before the failure.
     */
    private void Report0(String[] args)
    {
        try
        {
            java.lang.String strsql = "";

            try {
                String databaseDriverName = dbDriver;
               // The driver class is loaded by name from the dbDriver setting. A failure here is
               // only printed and leaves con null, so the prepareStatement call below then throws
               // and ends the method.
               Class.forName(databaseDriverName).newInstance();

               con = DriverManager.getConnection(dbUrl,dbUser , dbPassword);

            }
            catch(Exception sqle)
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());

            }

       // The font is embedded with the Cp1250 code page so that Central European letters in
       // partner names and headings can print.
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour07B = new Font(wtimes, 6, 0);
            Font cour07 = new Font(wtimes, 7, 0);
            Font cour08B = new Font(wtimes, 8, 0);
            Font cour08 = new Font(wtimes, 8, 0);
            Font cour10B = new Font(wtimes, 10, 0);
            Font cour20B = new Font(wtimes, 20, 1);

        com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent();

            float a = 100.0F;
            float b = 50.0F;
            float x = 400.0F;
            float y = 790.0F;

            // Each parse replaces one default in turn; a failure leaves that value and all later
            // ones at their defaults.
            try
            {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposXr);
                y = Float.parseFloat(logoposYr);
            }
            catch( Exception e)
            {
                e.printStackTrace();
            }


            // poduzece, godina, oj and the datfak range are bound as parameters 1 to 5 below. The
            // indik range is written in as the int values wod and wdo, and the ORDER BY text comes
            // from w_order_by. datfak is selected twice: as dd-MM-yyyy text for printing and as
            // yyyy-MM-dd text used only as a sort key. The left join keeps tufa rows that have no
            // matching tpartner row.
            strsql = "select " +
            "t1.redbru   ," +
            "       t1.opis     ," +
            "       t1.veza     ," +
            "       t1.indik     ," +
            "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ," +
            "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +
            "       t1.sifpart  ," +
            "       t2.nazpart1 ," +

            "       t2.pdvbroj  ," +
            "       t2.oib      ," +
            "       t2.tipira   ," +

            "       t1.osnov    ," +
            "       t1.osnov0   ," +
            "       t1.osnov10  ," +
            "       t1.iznospl  ," +
            "       t1.pdvodbi  ," +
            "       t1.pdv10    ," +
            "       t1.neodbi   ," +
            "       t1.vrprom   ," +
            "       t1.neoporez ," +
            "       t1.nepdv10  ," +
         "       t1.osnov23  ," +
          "       t1.pdv23    ," +
          "       t1.nepdv23  ," +
         "       t1.osnov25  ," +
          "       t1.pdv25    ," +
          "       t1.nepdv25  ," +
            "        t1.broobr   ," +
            "        t1.osnov5  ," +
            "       t1.pdv5    ," +
            "       t1.nepdv5  ," +
            "        t1. siftran   " +
            "from tufa t1 left join tpartner t2 on                                                                  " +
                            "t1.poduzece  = t2.poduzece and                                      " +
                            "t1.sifpart   = t2.sifpart       " +
            "where t1.poduzece  = ? and " +
            "       t1.godina    = ? and " +
            "       t1.oj        = ? and " +
            "       t1.indik    between "+wod+" and "+wdo+" and " +
            "       t1.datfak    between ? and ? "+w_order_by;


            PreparedStatement stmt = con.prepareStatement(strsql);
            // Each setting is trimmed and parsed as a long, so non-numeric text throws and ends
            // the method. oj is matched against w_trgovina, taken from args[3].
            stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(2, Long.parseLong(w_godina.trim()));
            stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
            // The parsed dates are turned into java.sql.Date values, and BETWEEN includes both end
            // dates.
            stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));

        ResultSet rs = stmt.executeQuery();

            java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");

            // Prints the title once before the first row; the column header is printed per group
            // instead.
            PageHead0();

        Cell cell = null;
        Table datatable = null;
        // 999 is the starting comparison value, so a first row with any other indik opens a group.
        int old_indik = 999;

            while (rs.next())
            {

                // The whole row is read into the w_ fields first, because the neoporez calculation
                // and the sums below need all of its amounts.
                w_indik = Fun.myGetInt(rs,"indik");
                w_brufa = Fun.myGetInt(rs, "redbru");
                w_opis = Fun.myGetString(rs, "opis");
                w_datfak = Fun.myGetString(rs, "datfak");
                w_datupl = "";
                w_sifpart = Fun.myGetInt(rs, "sifpart");
                w_nazpart = Fun.myGetString(rs, "nazpart1");
                w_osnovica22 = Fun.myGetDouble(rs, "osnov");
                w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
                w_osnovica0 = Fun.myGetDouble(rs, "osnov0");

                w_osnovica23 = Fun.myGetDouble(rs,"osnov23");
                w_pdv23 = Fun.myGetDouble(rs,"pdv23");
                w_nepdv23 = Fun.myGetDouble(rs,"nepdv23");
                w_osnovica25 = Fun.myGetDouble(rs,"osnov25");
                w_pdv25 = Fun.myGetDouble(rs,"pdv25");
                w_nepdv25 = Fun.myGetDouble(rs,"nepdv25");

                w_iznospl = Fun.myGetDouble(rs, "iznospl");
                w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
                w_pdv10 = Fun.myGetDouble(rs, "pdv10");


                w_neodbi = Fun.myGetDouble(rs, "neodbi");

                w_veza = Fun.myGetInt(rs,"veza");

                w_vrprom =  Fun.myGetInt(rs,"vrprom");
                // vrprom values above 4 are folded to 1, so 7 becomes 1, while values 0 to 4 are
                // kept.
                if (w_vrprom > 4)
                    w_vrprom = 1;

                w_neoporez = Fun.myGetDouble(rs, "neoporez");
                w_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
                w_osnov5 =  Fun.myGetDouble(rs, "osnov5");            // osnovica za 5% pdv
                w_pdv5 =    Fun.myGetDouble(rs, "pdv5");              // ukupan pdv za 5%
                w_nepdv5 =  Fun.myGetDouble(rs, "nepdv5");            // nepdv oslobodjen za 5%

                // neoporezivi dio kao ostatak ukupnog iznosa
                if (w_neoporez == 0.00)
                {
                    // When neoporez is stored as zero, it is taken as the part of iznospl not
                    // covered by any base, PDV or nepdv amount. For example, iznospl 130.00 with
                    // osnov25 100.00 and pdv25 25.00 leaves 5.00, and iznospl 125.00 gives 0.00.
                    w_neoporez = (   w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi -
                                     w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 - w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnov5 - w_nepdv5 - w_pdv5 );

                    // Floating-point subtraction can leave tiny residues such as 0.000000001; they
                    // are cleared here so they do not feed into the totals.
                    if( Math.abs(w_neoporez) < 0.01 )
                        w_neoporez = 0.0D;
                }


                    w_broobr = Fun.myGetInt(rs, "broobr");
                    w_siftran = Fun.myGetInt(rs,"siftran");


                // Counted before the group check, so the number shown is the row's position in the
                // whole report.
                w_brojac ++;

                // A change of indik closes the previous group and opens a new one, which is
                // correct only because the query orders by indik first.
                if (w_indik != old_indik)
                {
                    if (prvi_prolaz)
                    {
                        prvi_prolaz = false;
                    }
                    else
                    {
                        // The finished group's total is printed before the page break; the t_
                        // fields still hold that group's sums at this point, since they are reset
                        // below.
                        unesi_ukupno_po_indikatoru() ;
                        document.newPage();
                    }

                    // Prints the title line for the new group at the top of the fresh page.
                    ispisi_zaglavlje_novi_indik(w_indik);


                    // Reset after the previous total has been printed and before this row is
                    // added, so the row counts toward the new group.
                    t_iznospl = 0.00;
                    t_osnovica0 =  0.00;
                    t_osnov5 =  0.00;
                    t_osnovica10 =  0.00;
                    t_osnovica25 =  0.00;
                    t_pdv5 =   0.00;
                    t_pdv10 =  0.00;
                    t_pdv25 =  0.00;
                    t_nepdv5 =   0.00;
                    t_nepdv10 =  0.00;
                    t_nepdv25 =  0.00;
                    t_neoporez =  0.00;

                    // Prints the two-row column header under the group title.
                    PageHead();

                    old_indik = w_indik;
                }



                   t_iznospl += w_iznospl;     // ukupno po indikatoru
                t_osnovica0 +=  w_osnovica0;
                t_osnov5 +=  w_osnov5;
                t_osnovica10 +=  w_osnovica10;
                // The osnovica25 total collects the osnov25, osnov23 and osnov22 bases in one
                // column; for example, 60.00, 0.00 and 40.00 add 100.00.
                t_osnovica25 +=  w_osnovica25 + w_osnovica23 + w_osnovica22;
                t_pdv5 +=   w_pdv5;
                t_pdv10 +=  w_pdv10;
                // PDV at the 25 and 23 rates merges with pdvodbi, and nepdv merges with neodbi, in
                // the same way. The row cells below print the same sums, so each group total
                // equals the sum of its printed row values.
                t_pdv25 +=  w_pdv25 + w_pdv23 + w_pdvodbi;
                t_nepdv5 +=   w_nepdv5;
                t_nepdv10 +=  w_nepdv10;
                t_nepdv25 +=  w_nepdv25 + w_nepdv23 + w_neodbi;
                t_neoporez +=  w_neoporez;
                        // The same amounts go to the U_ grand totals, which keep growing across
                        // all groups.
                        U_iznospl += w_iznospl;     // ukupno
                U_osnovica0 +=  w_osnovica0;
                U_osnov5 +=  w_osnov5;
                U_osnovica10 +=  w_osnovica10;
                U_osnovica25 +=  w_osnovica25 + w_osnovica23 + w_osnovica22;
                U_pdv5 +=   w_pdv5;
                U_pdv10 +=  w_pdv10;
                U_pdv25 +=  w_pdv25 + w_pdv23 + w_pdvodbi;
                U_nepdv5 +=   w_nepdv5;
                U_nepdv10 +=  w_nepdv10;
                U_nepdv25 +=  w_nepdv25 + w_nepdv23 + w_neodbi;
                U_neoporez +=  w_neoporez;

                // A fresh one-row table per record lets fitsPage test each row on its own; the -5
                // offset pulls it up against the previous table so the rows read as one grid.
                datatable = getTable();
                datatable.setOffset( - 5.0F);

                // The cell order must match the sixteen columns of getTable and the header in
                // PageHead: four identifying cells, three bases, six PDV cells, then neoporez,
                // osnovica0 and iznospl.
                cell = new Cell(new Phrase(w_brojac+"", cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_brufa+"", cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_datfak, cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_sifpart+" "+w_nazpart.trim(), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);


                cell = new Cell(new Phrase(fiznos.format(w_osnov5), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_osnovica25+ w_osnovica23 + w_osnovica22), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_pdv25 + w_pdvodbi + w_pdv23), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_neodbi + w_nepdv23 + w_nepdv25), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_neoporez), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP  );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour07));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.RIGHT | Cell.TOP );
                datatable.addCell(cell);



                // When the row does not fit, a new page starts and PageHead repeats the column
                // header before the row is added.
                if (!writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead();
                }

                document.add(datatable);

            } // while

        // Closes the last group, which no later change of indik would close, then prints the grand
        // total. With an empty result both rows print zeros under the title, with no column
        // header.
        unesi_ukupno_po_indikatoru() ;
        unesi_sveukupno();

            rs.close();
            stmt.close();



        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds the sixteen-column grid used by data rows, group titles and total rows; its widths
     * decide where every amount lands.
     */
    private Table getTable()
        throws BadElementException, DocumentException
    {
    Table datatable = new Table(16);
        datatable.setPadding(0.0F);
        datatable.setSpacing(2.0F);

    // The relative widths sum to 129 and are scaled to the full page width. The partner column
    // gets 20/129, about 15.5 percent, and each 7-unit amount column gets about 5.4 percent.
    float[] headerwidths = {
        4F, 7F, 7F, 20F, 7F, 7F, 7F, 7F, 7F,
            7F, 7F, 7F, 7F, 10F, 9F, 9F };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Missing trailing cells are filled in automatically, so a row with fewer than sixteen
        // cells, such as the group title, is still complete.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Builds a grid with the same columns and widths as getTable. PageHead uses it, so the header
     * columns line up with the data columns only while both width arrays stay equal.
     */
    private Table getTablez()
        throws BadElementException, DocumentException
    {
    Table datatable = new Table(16);
        datatable.setPadding(0.0F);
        datatable.setSpacing(2.0F);

    float[] headerwidths = {
        4F, 7F, 7F, 20F, 7F, 7F, 7F, 7F, 7F,
            7F, 7F, 7F, 7F, 10F, 9F, 9F };


        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

     /**
      * Builds a one-column, full-width table offset by F_logoOfset, which main must already have
      * set; PageHead0 uses it for the report title.
      */
     private Table getTableR()
        throws BadElementException, DocumentException
    {
    Table datatable = new Table(1);
        datatable.setPadding(1F);
        datatable.setSpacing(0.0F);
        datatable.setOffset(F_logoOfset);

    float[] headerwidths = {
        100F };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Builds the same one-column layout as getTableR; PageHead0 uses it for the date and indik
     * range line and then sets its own offset.
     */
    private Table getTableNaslov()
        throws BadElementException, DocumentException
    {
    Table datatable = new Table(1);
        datatable.setPadding(1F);
        datatable.setSpacing(0.0F);
        datatable.setOffset(F_logoOfset);

    float[] headerwidths = {
        100F };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes the line naming the indik of the group that is starting, on the sixteen-column grid
     * with a 5-point gap above it.
     */
    private void ispisi_zaglavlje_novi_indik(int w_indik)
    {

        try {

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12 = new Font(wtimes, 10, 0);


            Table zagtable1 = getTable();
            zagtable1.setOffset(5.0F);


    Cell cellz = null;

    cellz = new Cell(new Phrase("Indikator : "+w_indik , cour12));

                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);

                    // A span of six of the sixteen columns; automatic filling supplies the
                    // remaining ten cells.
                    cellz.setColspan(6);
        zagtable1.addCell(cellz);
           // The table must fit with 15 extra points of room left on the page. If it does not, a
           // new page starts with the column header before the title is added.
           if (!writer.fitsPage(zagtable1, 15))
               {
                   document.newPage();
                   PageHead();
               }
               document.add(zagtable1);
        }
        catch ( Exception e ) { e.printStackTrace(); }
    }


    /**
     * Writes the report title and a line showing the entered date range and the indik range;
     * Report0 calls it once, before reading any rows.
     */
    private void PageHead0()
    {
        try {

         BaseFont.createFont(fontpath, "Cp1250", true);
         BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
         BaseFont warial = BaseFont.createFont(fontpath, "Cp1250", true);

            Font times08b = new Font(wtimesb, 8, 0);
            Font times10b = new Font(wtimesb, 10, 1);
            Font times12b = new Font(wtimesb, 12, 1);
            Font arial04 = new Font(warial, 4, 0);
        Font arial08b = new Font(warial, 8, 1);


        Table zagtable2 = getTableR();
            // Replaces the F_logoOfset offset set in getTableR with 14 points.
            zagtable2.setOffset(14.0f);


            Cell cell = null;

            Cell cellnaslov = new Cell(new Phrase("LISTA ULAZNIH RA\u010cUNA PO INDIKATORIMA SA OSNOVICAMA I PDV-om", times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable2.addCell(cellnaslov);

            document.add(zagtable2);


        zagtable2 = getTableNaslov();
            // The separator is the third character of the dateFormat pattern. With the default
            // dd/MM/yyyy it is '/', so entered text written with slashes prints with dashes. This
            // relies on the pattern starting with a two-letter day field.
            cellnaslov = new Cell(new Phrase("Od datuma "+w_datumod.replace(dateFormat.substring(2,3),"-")+" do datuma "+w_datumdo.replace(dateFormat.substring(2,3),"-")+"  \n Od indikatora "+wod+" do indikatora "+wdo , times10b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable2.addCell(cellnaslov);
            // The negative offset replaces the one set by getTableNaslov and pulls this line up
            // toward the title.
            zagtable2.setOffset( - 10.0F  );
            document.add(zagtable2);
        }


        catch ( Exception e) { e.printStackTrace(); }
    }

    /**
     * Writes the two-row column header over the sixteen-column grid. It is called at each group
     * start, after each page break triggered by Report0 or the total writers, and by the group
     * title method when the title moves to a new page.
     */
    private void PageHead()
    {
        try {

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font times06B = new Font(wtimes, 6, 0);
            Font times08B = new Font(wtimes, 8, 0);



        Table zagtable1 = getTablez();
            zagtable1.setOffset(14.0f);
            zagtable1.setDefaultCellBorder(Table.BOTTOM);

            Cell cellz = null;

            // First row: four single cells, one cell spanning the three base columns, one spanning
            // the six PDV columns and three single cells, 4 + 3 + 6 + 3 = 16.
            cellz = new Cell(new Phrase(" \nRED.\nBROJ", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" \nURA", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Cell.RIGHT | Cell.TOP  );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" \nDATUM \n FAKTURE", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Cell.RIGHT | Cell.TOP  );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("\nPARTNER", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("\nPOREZNA OSNOVICA", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Cell.RIGHT | Cell.TOP );
            cellz.setColspan(3);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("\nPDV", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            cellz.setColspan(6);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" \nNEOPOREZIVO ", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" \nOSNOVICA \n 0%", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("\nUKUPNI IZNOS", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);

            // The second row starts with four blank cells under the identifying headings, then
            // labels each base and PDV column. Its last three cells sit under the neoporez,
            // osnovica0 and total-amount headings, again sixteen cells in all.
            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.LEFT | Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("5%", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("13%", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("25%", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("5% \n PDV-da", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("5% \n PDV-ne", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("13% \n PDV-da", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("13% \n PDV-ne", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("25% \n PDV-da", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("25% \n PDV-ne", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT | Cell.TOP );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT );
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" RA\u010cUNA s PDV-om", times08B));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.RIGHT );
            zagtable1.addCell(cellz);


            document.add(zagtable1);
        }
        catch ( Exception e) { e.printStackTrace(); }
    }

}
