/*
 * Builds a PDF recap of issue turnover per year and month, then hands the finished file to
 * Fun.run. main reads the settings, opens the document with a page-event footer and a database
 * connection, and calls report. report runs the query from upit and prints one row per month, a
 * total per year and a grand total. upit and vrijednost are static and package-visible, so
 * Vp70p06_CSV uses the same query, filters and signs. The static document and writer are set in
 * main before any drawing method uses them.
 */
package hr.obradex.mpvp.vp70p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rekapitulacija prometa VP po godinama: the turnover of the issues (tizdsta_vp, and with args[22]
 * the foreign-currency invoices at their rate) by year and month, in the columns chosen in
 * args[30..34] (iznos, pet, pdv, marža, rabat), each turned negative by args[35..39].
 */
public class Vp70p06_1
{
    static Document document=null;
    static PdfWriter writer;

    /** The columns of the recap, in the order of args[30..34]. */
    static final String[] STUPCI = { "iznos", "pet", "pdv", "marza", "rabat" };
    static final String[] NASLOVI = { "Iznos", "Pet", "Pdv", "Marža", "Rabat" };

    public String databaseDirectory = "";
    public String sNameOfPdf   = "";
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";
    public String logoOfset     = "";
    public String fontpath      = "";
    public float  F_logoOfset;

    public Connection con;

    public String naziv_cjenika = "Promet_godine_VP_";
    public String w_poduzece = "0";
    /**
     * Indexes into STUPCI and NASLOVI of the columns to print. They are ascending because main
     * scans k from 0 to 4, and the count also sets the widths in getTable.
     */
    public List<Integer> w_stupci = new ArrayList<Integer>();

    public void main(String[] args)
    {
        w_poduzece  = args[ 0];
        // Each of args[30..34] switches one column on with "1". For example, args[30]="1" and
        // args[32]="1" give w_stupci [0, 2], so iznos and pdv are printed.
        for (int k = 0; k < STUPCI.length; k++) if (args[30 + k].trim().compareTo("1") == 0) w_stupci.add(k);

        try {
            IniXml.IniXml();
            }
        catch (Exception ep){ep.printStackTrace();}

        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory"  , "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl"   , "N/A");
        dbUser             = IniXml.opcije.get("dbUser"  , "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        fontpath           = IniXml.opcije.get("fontpath", "N/A");

        sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" +  args[7].trim()  + ".pdf";
        try{
            // createTempFile picks a name not yet used in pdfDirectory, so runs do not overwrite
            // each other's files; the args[7] name above stays only if this fails.
            File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
            sNameOfPdf = pdffile1.getCanonicalPath();
            }
        catch (Exception sqle)
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }
        logoOfset          = IniXml.opcije.get("logoOfset"  , "N/A");
        // Float.parseFloat throws for text that is not a number, and this line is outside any try,
        // so main would stop here before any PDF is written.
        F_logoOfset        = Float.parseFloat(logoOfset);

        try {
             document = new Document(PageSize.A4, 26, 26, 25, 25);
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
             // The page event is registered before document.open so that its onOpenDocument
             // creates the footer template that onEndPage places on every page.
             writer.setPageEvent(new MyPageEvents());
             document.addAuthor("Acme Soft Ltd.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("Rekapitulacija prometa po godinama"));
             document.open();

             try
              {
                // A failure here is only printed and main goes on, so report's query then fails
                // and that is printed too.
                Class.forName(dbDriver).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
              }
             catch (Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
             report(args);

             // Closing fires onCloseDocument, which writes the page total into the footer template
             // and finishes the file before Fun.run gets its path.
             document.close();
             try{con.close();}
                catch (Exception sqle)
               {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
             String[] ppp = {sNameOfPdf};
             Fun.run(ppp);
           }
        catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * The turnover by year and month (godina, mjesec and the five columns) of the issues that pass
     * the filters of args, kunske (args[21]) and devizne at their rate (args[22]).
     */
    static PreparedStatement upit(Connection con, String[] args) throws Exception
    {
        // Every sum is multiplied by the marker K, which is replaced below by 1 for tizdsta_vp and
        // by t3.tecaj for tizdstad_vp, so those amounts come out at each issue's rate.
        String stupci =
              " sum(round(t1.kolizl * t1.vpcije, 2) - t1.vrabat) * K as iznos,"
            + " sum(round(t1.pet * t1.kolizl, 2)) * K as pet,"
            + " sum(t1.vporez1 + t1.vporez2 + t1.vporez3) * K as pdv,"
            + " sum(t1.vpmarz) * K as marza,"
            + " sum(t1.vrabat) * K as rabat";
        // Holds 15 placeholders, bound in this order by the loop below. sifpart 0 turns that
        // filter off, and an empty array turns the t2.ambalaza filter off, since cardinality of an
        // empty array is 0.
        String uvjet =
              " where t1.poduzece = ?"
            + " and t1.sifart between ? and ?"
            + " and t2.sifpor between ? and ?"
            + " and t2.sifrogr between ? and ?"
            + " and t1.datizl between ? and ?"
            + " and t1.sifskla between ? and ?"
            + " and (? = 0 or t1.sifpart = ?)"
            + " and (cardinality(?::varchar[]) = 0 or t2.ambalaza = any(?::varchar[]))"
            + " group by 1, 2";
        String godmje = " select extract(year from t1.datizl)::int4 as godina, extract(month from t1.datizl)::int4 as mjesec,";
        List<String> dijelovi = new ArrayList<String>();
        if (args[21].trim().compareTo("1") == 0)
            dijelovi.add(godmje + stupci.replace(" K ", " 1 ")
                + " from tizdsta_vp t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart" + uvjet);
        // t3.tecaj stands outside the sums, so it must also be grouped on. This gives one row per
        // month and rate: rates 7.50 and 7.55 in one month give two rows, which the outer query
        // then adds.
        if (args[22].trim().compareTo("1") == 0)
            dijelovi.add(godmje + stupci.replace(" K ", " t3.tecaj ")
                + " from tizdstad_vp t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
                + " join tizdglad_vp t3 on t3.poduzece = t1.poduzece and t3.brojizd = t1.brojizd"
                + " and t3.godizd = t1.godizd and t3.sifskla = t1.sifskla" + uvjet.replace("group by 1, 2", "group by 1, 2, t3.tecaj"));
        // upiti counts only the real parts and is taken before the fallback part is added, so the
        // loop binds 15 values per real part and none for the fallback.
        int upiti = dijelovi.size();
        // With neither args[21] nor args[22] set to "1", a part with where false is used so that
        // the union always has a member.
        if (dijelovi.isEmpty())
            dijelovi.add(godmje + " 0 as iznos, 0 as pet, 0 as pdv, 0 as marza, 0 as rabat where false");

        // The outer query adds the parts per year and month. Its order by year, then month, is
        // what report's year break depends on.
        String sql = "select t9.godina, t9.mjesec, sum(t9.iznos) as iznos, sum(t9.pet) as pet, sum(t9.pdv) as pdv,"
            + " sum(t9.marza) as marza, sum(t9.rabat) as rabat from (" + String.join(" union all ", dijelovi) + ") t9"
            + " group by t9.godina, t9.mjesec order by t9.godina, t9.mjesec";
        Fun.MyDebug(sql);

        List<String> oznake = new ArrayList<String>();
        // args[20] is a comma list: quotes and spaces are stripped and empty items dropped, so
        // "'A', 'B',," gives [A, B].
        for (String o : args[20].split(",")) if (o.replace("'", "").trim().length() > 0) oznake.add(o.replace("'", "").trim());
        java.sql.Array ambalaza = con.createArrayOf("varchar", oznake.toArray());
        // args[19] must hold an integer; 0 turns the t1.sifpart filter off.
        int sifpart = Integer.parseInt(args[19].trim());

        PreparedStatement stmt = con.prepareStatement(sql);
        int p = 1;
        // The order must match uvjet: args[0], the ranges from args[7..12], dates args[13..14],
        // sifskla args[15..16], then sifpart and the array twice each.
        for (int d = 0; d < upiti; d++) {
            stmt.setInt(p++, Integer.parseInt(args[0].trim()));
            for (int k : new int[] {7, 8, 9, 10, 11, 12}) stmt.setInt(p++, Integer.parseInt(args[k].trim()));
            stmt.setDate(p++, datum(args[13]));
            stmt.setDate(p++, datum(args[14]));
            stmt.setInt(p++, Integer.parseInt(args[15].trim()));
            stmt.setInt(p++, Integer.parseInt(args[16].trim()));
            stmt.setInt(p++, sifpart);
            stmt.setInt(p++, sifpart);
            stmt.setArray(p++, ambalaza);
            stmt.setArray(p++, ambalaza);
        }
        return stmt;
    }

    /** The value of column k of the row, negative where args[35 + k] asks for it. */
    static double vrijednost(ResultSet rs, int k, String[] args)
    {
        // k picks the column by name, so k 3 reads marza; with args[38]="1", a value of 120.00 is
        // returned as -120.00.
        double v = Fun.myGetDouble(rs, STUPCI[k]);
        return args[35 + k].trim().compareTo("1") == 0 ? -v : v;
    }

    private  void report(String[] args)
    {
       try{
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 10 , Font.BOLD);
          DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");

          PreparedStatement stmt = upit(con, args);
          ResultSet  rs = stmt.executeQuery();
          PageHead(args);

          // godina holds the current year's totals and ukupno the grand totals, both indexed like
          // STUPCI; only indexes in w_stupci are ever added to.
          double[] godina = new double[STUPCI.length];
          double[] ukupno = new double[STUPCI.length];
          int w_godina = 0;
          while (rs.next()){
                // A year change closes the previous year: the first row of year Y+1 prints Ukupno
                // Y, and suma zeroes godina for the new year.
                if (w_godina != 0 && w_godina != Fun.myGetInt(rs, "godina")) suma("Ukupno " + w_godina, godina, cour10b);
                w_godina = Fun.myGetInt(rs, "godina");
                // Each month is its own small table, so fitsPage can measure it and the whole row
                // moves to a new page.
                Table datatable = getTable();
                datatable.setOffset(0);
                datatable.addCell(cell(w_godina + " / " + Fun.myGetInt(rs, "mjesec"), cour10, Element.ALIGN_LEFT));
                for (int k : w_stupci) {
                    double v = vrijednost(rs, k, args);
                    godina[k] += v;
                    ukupno[k] += v;
                    datatable.addCell(cell(f_cijena2.format(v), cour10, Element.ALIGN_RIGHT));
                }
                // If the row does not fit, a new page with the repeated head is started before the
                // row is added.
                if (! writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead(args);
                }
                document.add(datatable);
          }
          // The last year is closed only if any row came back; the grand total prints even for an
          // empty result, as zeros.
          if (w_godina != 0) suma("Ukupno " + w_godina, godina, cour10b);
          suma("U K U P N O", ukupno, cour10b);

          rs.close();
          stmt.close();
          }
       catch (Exception e){
           e.printStackTrace();
       }
    }

    /** A total row of the chosen columns; the sums start again at zero. */
    private void suma(String opis, double[] sume, Font font) throws DocumentException
    {
        DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
        Table datatable = getTable();
        datatable.setOffset(0);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP);
        datatable.addCell(cell(opis, font, Element.ALIGN_LEFT));
        for (int k : w_stupci) {
            datatable.addCell(cell(f_cijena2.format(sume[k]), font, Element.ALIGN_RIGHT));
            sume[k] = 0;
        }
        document.add(datatable);
    }

    /**
     * Reads dd.mm.yyyy, ignoring whatever character sits at positions 2 and 5, and rebuilds
     * yyyy-mm-dd for Date.valueOf, which throws on any other shape.
     */
    static Date datum(String ddd)
    {
        ddd = ddd.trim();
        return Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3,5) + "-" + ddd.substring(0,2));
    }

    private static Cell cell(String text, Font font, int align) throws BadElementException
    {
        Cell cell = new Cell(new Phrase(text, font));
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * Month rows, totals and the head all come from here, so their columns line up. Three chosen
     * columns give widths 20, 16, 16, 16 and a table 68 percent wide; all five give 100.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1 + w_stupci.size());
        datatable.setPadding(0);
        datatable.setSpacing(4);
        float headerwidths[] = new float[1 + w_stupci.size()];
        headerwidths[0] = 20f;
        for (int k = 1; k < headerwidths.length; k++) headerwidths[k] = 16f;
        datatable.setWidths(headerwidths);
        datatable.setWidth(20 + 16 * w_stupci.size());
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    private void naslov(String text, Font font) throws DocumentException
    {
        Table tablenaslov = getTableNaslov();
        tablenaslov.addCell(cell(Fun.Convert(text), font, Element.ALIGN_CENTER));
        // This -10 replaces the F_logoOfset spacing set in getTableNaslov, pulling each title line
        // up toward the one before.
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
    }

    /**
     * Draws the titles, the filter ranges from args and the column head; report calls it before
     * the first row and after each page break.
     */
    private void PageHead(String[] args)
     {
        try{
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 10 , Font.BOLD);
          Font cour_naslov_b  =  new Font(wtimes , 20 , Font.BOLD);

          naslov("Rekapitulacija prometa po godinama", cour_naslov_b);
          naslov("Od skladišta "+ args[15].trim() +" do "+  args[16].trim(), cour10);
          naslov("Od artikla "+ args[7].trim()+" do  "+args[8].trim(), cour10);
          naslov("Od robne grupe "+ args[11].trim() +" do  "+args[12].trim(), cour10);
          naslov("Od datuma  " + args[13].trim() + " do  " + args[14].trim(), cour10);
          // The "Za kupca" line appears only when args[19] is not 0, that is, when the t1.sifpart
          // filter is on.
          if (Integer.parseInt(args[19].trim()) != 0) naslov("Za kupca " + args[19].trim(), cour10);

          Table zagtable1 = getTable();
          zagtable1.setBorderWidth(0.1f);
          zagtable1.setBorder(Rectangle.TOP| Rectangle.BOTTOM);
          zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable1.addCell(cell(Fun.Convert("Godina / mjesec"), cour10b, Element.ALIGN_LEFT));
          for (int k : w_stupci) zagtable1.addCell(cell(Fun.Convert(NASLOVI[k]), cour10b, Element.ALIGN_RIGHT));
          zagtable1.setOffset(0);
          document.add(zagtable1);
        }
        catch (Exception e){
                e.printStackTrace();
            }
      }

    /**
     * Draws the footer "Strana N / T": N is written as each page ends, and T is written once into
     * a shared template when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper
    {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
           catch(DocumentException de) {
           }
             catch(IOException ioe) {
          }
        }

        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER , "Acme Soft Systems", 24, 14.0f, 0);
            String text = "Strana   " + writer.getPageNumber() + "  /  ";
            cb.setFontAndSize(bf, 8);
            // The text ends at x 534, y 18, and the template is placed at that same point, so the
            // total follows the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18.0f, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close, the writer's page number is already one past the last page, hence the -1.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
       }
    }
}
