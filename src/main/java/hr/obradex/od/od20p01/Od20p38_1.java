/*
 * Builds a landscape A4 PDF recapitulating payroll by month for each organisational unit, over a
 * range of processing numbers given on the command line. The constructor reads settings from
 * IniXml and the arguments, opens a JDBC connection and the PDF, runs Report0, then passes the
 * file path to Fun.run. Report0 unions the three query builders QTradsat, QTobrplac and QTobrnak
 * into one grouped query. It walks the rows with a control break on unit code, summing into the
 * shared 13-slot arrays and writing one table per unit. The company, partner and parameter lookups
 * must run after the first row is read and before PageHead, since they fill fields used later.
 */
package hr.obradex.od.od20p01;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od20p38_1 {

    Document document = null;
    PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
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
    String resourcePath = "";
    float F_logoOfset = (float)0.0;

    Connection con;
    /**
     * Used both as the PDF title and as the prefix of the temporary PDF file created in
     * pdfDirectory.
     */
    String naziv_liste = "Rek. placa po MM";
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_pkgodina = "0";
    String w_odbrobrad = "";
    String w_dobrobrad = "";
    String w_nivooj = "";
    int i_pkgodina = 0;
    int i_odbrobrad = 0;
    int i_dobrobrad = 0;
    int i_nivooj = 0;
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    long w_sifpart = 0;
    long w_matbroj = 0;
    long oib = 0;
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    int o_siforgj = 0;
    int siforgj = 0;
    String nazorgj = "";
    int w_mjeobr = 0;
    int w_mjeobrp = 0;
    int w_godobr = 0;
    Date w_datobr = null;
    int w_vrstobr = 0;
    int o_sifvrsat = 0;
    int sifvrsat = 0;
    String nazsat = "";
    int mjeobr = 0;
    String regdopr = "";
    int brradnika = 0;
    int fondsat = 0;
    double brsat = 0,
           bruto = 0,
           doprinosiz = 0,
           doprinosna = 0,
           porez = 0,
           neto = 0,
           naknada = 0,
           bolovanje = 0,
           bruto1 = 0.00;
    int o_sifdop = 0;
    int sifdop = 0;
    String nazdop = "";
    double iznosdop = 0;
    /**
     * Thirteen row labels: slots 0 to 11 match mjeobr 1 to 12, and slot 12 labels the total row.
     */
    String[] w_imem = {
        "SIJEČANJ", "VELJAČA", "OŽUJAK", "TRAVANJ", "SVIBANJ",
        "LIPANJ", "SRPANJ", "KOLOVOZ", "RUJAN", "LISTOPAD", "STUDENI",
        "PROSINAC", "UKUPNO"
    };
    /**
     * Per-unit accumulators; slot mjeobr-1 holds one month and slot 12 holds the running total of
     * all months, reset whenever the unit changes.
     */
    int[] w_fondsat = new int[13];
    double[] w_bruto = new double[13];
    double[] w_doprinosiz = new double[13];
    double[] w_doprinosna = new double[13];
    double[] w_porez = new double[13];
    double[] w_neto = new double[13];
    double[] w_naknada = new double[13];
    double[] w_bolovanje = new double[13];
    double[] w_bruto1 = new double[13];
    int[] wo_fondsat = new int[13];
    double[] wo_bruto = new double[13];
    double[] wo_doprinosiz = new double[13];
    double[] wo_doprinosna = new double[13];
    double[] wo_porez = new double[13];
    double[] wo_neto = new double[13];
    double[] wo_naknada = new double[13];
    double[] wo_bolovanje = new double[13];
    double[] wo_bruto1 = new double[13];
    int[] ws_fondsat = new int[13];
    double[] ws_bruto = new double[13];
    double[] ws_doprinosiz = new double[13];
    double[] ws_doprinosna = new double[13];
    double[] ws_porez = new double[13];
    double[] ws_neto = new double[13];
    double[] ws_naknada = new double[13];
    double[] ws_bolovanje = new double[13];
    double[] ws_bruto1 = new double[13];
    int w_ojnivo = 10;
    int o_orgjed = 0;
    int w_orgjed = 0;

    /**
     * Expects at least eleven arguments in fixed order: company, level, warehouse, shop, year,
     * status, operator, report year, first and last processing number, and unit level. A
     * BMException is thrown before any connection is made when the report year or either
     * processing number parses to zero.
     */
    public Od20p38_1(String args[]) throws BMException {

        try {
            // A failure to load settings is only printed, so every option below then falls back to
            // its default.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword = IniXml.opcije.get ("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");
        resourcePath = IniXml.opcije.get ("resourcePath", "resources/");
        fontpath = IniXml.opcije.get ("fontpath", "");
        fontpathb = IniXml.opcije.get ("fontpathb", "");
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_pkgodina = args[7];
        w_odbrobrad = args[8];
        w_dobrobrad = args[9];
        w_nivooj = args[10];

        i_pkgodina = Fun.Str2Int(w_pkgodina);
        if (i_pkgodina == 0) {
            throw new BMException("Unesi godinu");
        }
        i_odbrobrad = Fun.Str2Int(w_odbrobrad);
        if (i_odbrobrad == 0) {
            throw new BMException("Unesi početni broj obrade");
        }
        i_dobrobrad = Fun.Str2Int(w_dobrobrad);
        if (i_dobrobrad == 0) {
            throw new BMException("Unesi završni broj obrade");
        }
        // i_nivooj is not checked here; it drives how many owner joins the query builders add, and
        // a value above 4 leaves the t100 alias undefined in the SQL.
        i_nivooj = Fun.Str2Int(w_nivooj);
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(this.naziv_liste);
        try {
            // createTempFile adds a unique part to the name, so each run writes a new file. If it
            // fails, sNameOfPdf keeps the pdfDirectory + naziv_liste + ".pdf" value set above.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager. A failed connection is
            // only printed; con stays null and the first statement in Report0 then fails and is
            // turned into a BMException.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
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
        // Reads fontpath a second time with "N/A" as the default, so a missing key now yields
        // "N/A" instead of the empty string set earlier.
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        try {
            // A non-numeric logoOfset is printed and does not stop the report.
            try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page event handler must be attached before document.open so it sees the first
            // page.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("OD java ver. 1.00");
            document.addSubject("Rekapitulacija plaće po mjesecima");
            document.open();
            // All content is written here; the document must be closed before the file is handed
            // on, or the PDF is incomplete.
            Report0();
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String ppp[] = new String[1];
            ppp[0] = sNameOfPdf;
            // The canonical path of the finished PDF is the only argument passed to Fun.run.
            Fun.run (ppp);

        } catch (BMException ep) {
            // Report errors reach the caller with their message kept; any other exception is
            // printed and the constructor returns normally.
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the font and the amount format and draws the logo on the current page. It then runs
     * the combined query, which must come back sorted by unit and month. For each unit it writes a
     * header and a 13-row table. Any exception, including an empty result, surfaces as a
     * BMException.
     */
    private void Report0() throws BMException {
        try {
            DecimalFormat fiznos = null;
            // The body font is loaded from fontpath in Cp1250 and used at 10 points for every data
            // cell.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
            Font times8 = new Font(wtimes, 10, Font.NORMAL);
            // Two decimals with grouping; for example 1234567.5 prints as 1,234,567.50 under a
            // locale with comma grouping and a dot decimal separator.
            fiznos = new DecimalFormat("###,###,##0.00");
            PdfContentByte cb = writer.getDirectContent();

            // May replace the logo file, size and position read from settings with a row from
            // tlogo for this company and shop.
            citaj_logo();
            // logotip
            float a = (float)100.0, b = (float)50.0, x=(float)400.0, y=(float)790.0;
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposXr);
                y = Float.parseFloat(logoposYr);
            } catch (Exception nfe) {
                nfe.printStackTrace();
            }
            com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);
            // Draws the scaled image with a plain scale matrix at x,y. It is drawn once, on the
            // first page only, because this runs before the unit loop.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // The three branches have 14 columns in the same order, and the outer names come from
            // QTradsat's aliases. Each branch fills only its own measures and puts 0 in the
            // others, so summing per unit and month merges them into one row. "order by 1, 3"
            // keeps each unit's rows together, which the control break below relies on.
            String strsql =
                    "select   t9.siforgj,   t9.nazorgj,   t9.mjeobr,    sum(fond) as fondsati,   sum(brutizn) as bruto,  sum(brojsat) as sati ,  sum(porez+ prirez) as porez,  sum(dopiz) as dopiz,  sum(dopna) as dopna,   sum(naknade) as nakbezb,  sum(bolovanje) as bolovanje  "
                    + "from( "
                    + QTradsat()
                    + " union all "
                    + QTobrplac()
                    + " union all "
                    + QTobrnak()
                    + "     ) t9 "
                    + " group by 1, 2, 3 "
                    + " order by 1, 3";
            // A scroll-insensitive result set is needed because the first row is read ahead and
            // then rewound with beforeFirst.
            PreparedStatement stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                     java.sql.ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = stmt.executeQuery();
            boolean isEof = false;
            Table datatable = null;
            // An empty result stops the report with a message before any page content beyond the
            // logo is written.
            if (!rs.next()) {
                throw new BMException("Ne postoje podaci za zadane uvjete.");
            }
            // Priming the previous unit code and its name from the first row makes the first
            // PageHead show the right unit and keeps the first loop pass from seeing a unit
            // change.
            o_siforgj = Fun.myGetInt(rs, "siforgj");
            nazorgj = Fun.myGetString(rs, "nazorgj").trim();
            w_mjeobrp = Fun.myGetInt(rs, "mjeobr");
            // Rewinding makes the loop read the first row again, so it is counted like every other
            // row.
            rs.beforeFirst();

            // The partner lookup uses w_sifpart set by CitajPoduzece, so these calls must keep
            // this order.
            CitajPoduzece();
            CitajPartnera();
            CitajParametre();

            PageHead();
            isEof = false;
            // Control-break loop: each pass reads a row, flushes the finished unit when the code
            // changes or the rows run out, and then adds the row to the current unit's totals.
            while (!isEof) {
                if (rs.next()) {
                    siforgj = Fun.myGetInt(rs, "siforgj");
                } else {
                    isEof = true;
                }
                // At end of data siforgj still holds the last row's code, so only isEof triggers
                // the final flush.
                if (isEof || o_siforgj != siforgj) {
                    // upiši zadnju organizacijsku jedinicu
                    if (datatable == null) {
                        datatable = getTable();
                    }

                    // A fresh table per unit, with the same column widths as the header table so
                    // the columns line up.
                    Table table = getTable();
                    Cell cell1 = null;

                    // Writes 13 rows of 10 cells each, in the same order as the numbered headings
                    // in PageHead; months with no data print as zero.
                    for (int i = 0; i < 13; i++) {
                        cell1 = new Cell(new Phrase(w_imem[i], times8));
                        cell1.setHorizontalAlignment (Rectangle.ALIGN_LEFT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(w_fondsat[i] + "", times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_bruto[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_doprinosiz[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_porez[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_neto[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_doprinosna[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_naknada[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_bolovanje[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        cell1.setBorder (Rectangle.LEFT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                        cell1 = new Cell(new Phrase(fiznos.format(w_bruto1[i]), times8));
                        cell1.setHorizontalAlignment (com.lowagie.text.Cell.ALIGN_RIGHT);
                        // Only the last column gets a right border, closing the row on the right
                        // like the BRUTO II heading.
                        cell1.setBorder (Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
                        table.addCell (cell1);

                    }

                    document.add (table);

                    // On the last unit the loop ends before the accumulation step, so no row is
                    // added after the final flush.
                    if (isEof) {
                        break;
                    }
                    // The new unit's name is read from the current row, which is the first row of
                    // that unit.
                    o_siforgj = siforgj;
                    nazorgj = Fun.myGetString(rs, "nazorgj").trim();
                    // Each unit starts on its own page with its own header, drawn before the
                    // accumulators are cleared and the current row is added.
                    document.newPage();
                    PageHead();
                    // nulirati akumulatore obračuna
                    for (int i = 0; i < 13; i++) {
                        w_fondsat[i] = 0;
                        w_bruto[i] = 0;
                        w_doprinosiz[i] = 0;
                        w_doprinosna[i] = 0;
                        w_porez[i] = 0;
                        w_neto[i] = 0;
                        w_naknada[i] = 0;
                        w_bolovanje[i] = 0;
                        w_bruto1[i] = 0;
                    }
                }

                // punjenje vrijednosti
                mjeobr = Fun.myGetInt(rs, "mjeobr");
                fondsat = Fun.myGetInt(rs, "fondsati");
                bruto = Fun.myGetDouble(rs, "bruto");
                doprinosiz = Fun.myGetDouble(rs, "dopiz");
                doprinosna = Fun.myGetDouble(rs, "dopna");
                porez = Fun.myGetDouble(rs, "porez");
                naknada = Fun.myGetDouble(rs, "nakbezb");
                bolovanje = Fun.myGetDouble(rs, "bolovanje");
                // Net is gross minus employee contributions minus tax and surtax; for example
                // bruto 1000, dopiz 200 and porez 100 give neto 700.
                neto = bruto - doprinosiz - porez;
                // BRUTO II adds employer contributions, allowances and sick pay to gross; for
                // example 1000 + 165 + 50 + 0 gives 1215.
                bruto1 = bruto + doprinosna + naknada + bolovanje;
                // mjeobr 3 goes to slot 2. A month outside 1 to 12 raises an index exception,
                // which the catch below turns into a BMException.
                w_fondsat[mjeobr - 1] += fondsat;
                w_bruto[mjeobr - 1] += bruto;
                w_doprinosiz[mjeobr - 1] += doprinosiz;
                w_doprinosna[mjeobr - 1] += doprinosna;
                w_porez[mjeobr - 1] += porez;
                w_neto[mjeobr - 1] += neto;
                w_bolovanje[mjeobr - 1] += bolovanje;
                w_naknada[mjeobr - 1] += naknada;
                w_bruto1[mjeobr - 1] += bruto1;
                // sumirati vrijednosti
                w_fondsat[12] += fondsat;
                w_bruto[12] += bruto;
                w_doprinosiz[12] += doprinosiz;
                w_doprinosna[12] += doprinosna;
                w_porez[12] += porez;
                w_neto[12] += neto;
                w_bolovanje[12] += bolovanje;
                w_naknada[12] += naknada;
                w_bruto1[12] += bruto1;
            }

            rs.close();
            stmt.close();

        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Builds the hours-and-gross branch: sums gross, hours from hour types with satnica 1, and tax
     * and surtax per unit and month. The unit comes from a chain of owner joins starting at the
     * row's own siforgj. When that chain gives null or 0, it falls back to a second chain starting
     * at the worker's mjezad.
     */
    public String QTradsat() {

        // Tax rows from tneto match only on rows whose sifvrsat is 998. A worker's tax is
        // therefore added on those rows rather than once for every hours row, and other rows add 0
        // through coalesce.
        String sqry =
"SELECT "
    + "     case when coalesce(t100.siforgj,0)=0 then t110.siforgj else t100.siforgj end as siforgj, "
    + "     case when coalesce(t100.siforgj,0)=0 then t110.nazorgj else t100.nazorgj end as nazorgj, "
    + "     t3.mjeobr AS mjeobr, "
    + "     t3.fondsat as fond , "
    + "     sum(coalesce(t1.brutizn,0)) as brutizn, "
    + "     sum(coalesce(case when t2.satnica=1 then t1.brsat else 0 end,0)) as brojsat, "
    + "     sum(coalesce(t4.poreizno,0)) as porez,  "
    + "     sum(coalesce(t4.pririzno,0)) as prirez, "
    + "     0 as mjesec   , "
    + "     0 as dopiz    , "
    + "     0 as dopna    , "
    + "     0 as mm       , "
    + "     0 as naknade  , "
    + "     0 as bolovanje  "
    + "FROM tradsat t1 "
    + "   LEFT JOIN tvrsat t2 ON "
    + "           t2.poduzece = t1.poduzece AND "
    + "           t2.sifvrsat = t1.sifvrsat "
    + "   LEFT JOIN tparmobr t3 ON "
    + "           t3.poduzece = t1.poduzece AND "
    + "           t3.brobrad  = t1.brobrad "
    + "     LEFT JOIN tneto t4 ON "
    + "           t4.poduzece = t1.poduzece AND "
    + "           t4.brobrad  = t1.brobrad  AND "
    + "           t4.sifrad   = t1.sifrad   AND "
    + "           t1.sifvrsat = 998 "
    + "   left join tradniko t5 on "
    + "            t5.poduzece = t1.poduzece and "
    + "           t5.sifrad   = t1.sifrad "
    + "      "
    ;
    String stp1 = "";
    // The starting alias is t(104 - i_nivooj) at level 50, so the chain always ends at alias t100.
    String st = (104 - i_nivooj) + "";
    String sn = "50";
    sqry += "   left join torgjed  t"+st+" on "
         +  "           t"+st+".poduzece = t1.poduzece and"
         +  "           t"+st+".siforgj  = t1.siforgj  and"
         +  "           t"+st+".nivoorg  = "+sn+" ";
    // nadređene organizacijske jedinice preko polja vlasnik
    for (int i=(4-i_nivooj); i>0; i--) {
      stp1 = (100+i) + "";
      st = (100+i-1) + "";
      sn = 10*(i+i_nivooj) + "";
      sqry += "   left join torgjed  t"+st+" on "
           +  "           t"+st+".poduzece = t1.poduzece and"
           +  "           t"+st+".siforgj  = t"+stp1+".vlasnik  and"
           +  "           t"+st+".nivoorg  = "+sn+" ";
    }
    stp1 = "";
    // The second chain repeats the same pattern with aliases from t(114 - i_nivooj) down to t110,
    // starting from the worker's mjezad.
    st = (114 - i_nivooj) + "";
    sn = "50";
    sqry += "   left join torgjed  t"+st+" on "
         +  "           t"+st+".poduzece = t1.poduzece and"
         +  "           t"+st+".siforgj  = t5.mjezad   and"
         +  "           t"+st+".nivoorg  = "+sn+" ";
    for (int i=(4-i_nivooj); i>0; i--) {
      stp1 = (110+i) + "";
      st = (110+i-1) + "";
      sn = 10*(i+i_nivooj) + "";
      sqry += "   left join torgjed  t"+st+" on "
           +  "           t"+st+".poduzece = t1.poduzece and"
           +  "           t"+st+".siforgj  = t"+stp1+".vlasnik  and"
           +  "           t"+st+".nivoorg  = "+sn+" ";
    }
    // The company code and the processing numbers are written into the SQL text, and a non-numeric
    // company code raises NumberFormatException here. The fondsat > 100 test drops rows without a
    // matching tparmobr row, since a null never passes it.
    sqry += " where       t1.poduzece = " + Long.parseLong(w_poduzece.trim())
            + "  and (t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + ")"
            + "  and t3.fondsat > 100"
            + " group by  1,2,3,4";
    return sqry;
  }

  /**
   * Builds the contributions branch from tobrplac. izna 1 sums into dopiz and izna 2 into dopna;
   * other values add to neither. The unit comes only from the worker's mjezad chain, with no
   * fallback.
   */
  public String QTobrplac() {
    String sqry =
"SELECT "
    + "    t100.siforgj, "
    + "    t100.nazorgj, "
    + "    t13.mjeobr AS mjeobr, "
    + "    0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0, "
    + "    sum(coalesce(case when t11.izna=1 then t11.iznosdop else 0 end,0)) as dopiz, "
    + "    sum(coalesce(case when t11.izna=2 then t11.iznosdop else 0 end,0)) as dopna, "
    + "    0    , "
    + "0    , "
    + "0 "
    + "FROM tobrplac t11 "
    + "    LEFT JOIN tvrsat t12 ON "
    + "        t12.poduzece=t11.poduzece AND "
    + "        t12.sifvrsat=t11.sifvrsat "
    + "      LEFT JOIN tparmobr t13 ON "
    + "        t13.poduzece=t11.poduzece AND "
    + "        t13.brobrad=t11.brobrad "
    + "        left join tradniko t14 on "
    + "        t14.poduzece = t11.poduzece and "
    + "        t14.sifrad   = t11.sifrad "
    + "      "
    ;
    String stp1 = "";
    // Same owner-join chain as in QTradsat, starting from t14.mjezad and ending at alias t100.
    String st = (104 - i_nivooj) + "";
    String sn = "50";
    sqry += "  left join torgjed  t"+st+" on "
         +  "        t"+st+".poduzece = t11.poduzece and "
         +  "        t"+st+".siforgj  = t14.mjezad and   "
         +  "        t"+st+".nivoorg  = "+sn+" ";
    for (int i=(4-i_nivooj); i>0; i--) {
      stp1 = (100+i) + "";
      st = (100+i-1) + "";
      sn = 10*(i+i_nivooj) + "";
      sqry += "   left join torgjed  t"+st+" on "
           +  "           t"+st+".poduzece = t11.poduzece and"
           +  "           t"+st+".siforgj  = t"+stp1+".vlasnik  and"
           +  "           t"+st+".nivoorg  = "+sn+" ";
    }
    // The grouping has three columns because the zero columns are constants.
    sqry += " where       t11.poduzece = " + Long.parseLong(w_poduzece.trim())
            + "  and (t11.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + ")"
            + "  and t13.fondsat > 100"
            + " group by  1,2,3";
    return sqry;
  }

  /**
   * Builds the allowances branch from tobrnak. Types with sifprine 12 go to bolovanje and all
   * others to naknade. A row with no matching tnaknad has a null sifprine and adds to neither,
   * because both comparisons are unknown.
   */
  public String QTobrnak() {
    String sqry =
"SELECT "
    + "    t100.siforgj, "
    + "    t100.nazorgj, "
    + "    t23.mjeobr AS mjeobr, "
    + "    0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0    , "
    + "0, "
    + "    sum(coalesce(case when t22.sifprine<>12 then t21.nakizn else 0 end,0)) as naknade, "
    + "    sum(coalesce(case when t22.sifprine=12 then t21.nakizn else 0 end,0)) as bolovanje "
    + "FROM tobrnak t21 "
    + "  LEFT JOIN tnaknad t22 ON "
    + "        t22.poduzece=t21.poduzece AND "
    + "        t22.sifnak=t21.sifnak "
    + "          LEFT JOIN tparmobr t23 ON "
    + "        t23.poduzece=t21.poduzece AND "
    + "        t23.brobrad=t21.brobrad "
    + "        left join tradniko t24 on "
    + "        t24.poduzece = t21.poduzece and "
    + "        t24.sifrad   = t21.sifrad "
    + "      "
    ;
    String stp1 = "";
    // Same owner-join chain, starting from t24.mjezad.
    String st = (104 - i_nivooj) + "";
    String sn = "50";
    sqry += "   left join torgjed t"+st+" on "
         +  "         t"+st+".poduzece = t21.poduzece and "
         +  "         t"+st+".siforgj  = t24.mjezad and   "
         +  "         t"+st+".nivoorg  = "+sn+" ";
    for (int i=(4-i_nivooj); i>0; i--) {
      stp1 = (100+i) + "";
      st = (100+i-1) + "";
      sn = 10*(i+i_nivooj) + "";
      sqry += "   left join torgjed  t"+st+" on "
           +  "           t"+st+".poduzece = t21.poduzece and"
           +  "           t"+st+".siforgj  = t"+stp1+".vlasnik  and"
           +  "           t"+st+".nivoorg  = "+sn+" ";
    }
    // Uses the same company, processing range and fondsat filter as the other two branches, so all
    // three cover the same processing runs.
    sqry += " where       t21.poduzece = " + Long.parseLong(w_poduzece.trim())
            + "  and (t21.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + ")"
            + "  and t23.fondsat > 100"
            + " group by  1,2,3";
    return sqry;
  }

  /**
   * Shared layout for the header and data tables: ten columns, full page width and no default
   * borders, so only borders set per cell are drawn.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table (10);
    datatable.setOffset((float)-2.0);
    datatable.setPadding((float)1.0);
    datatable.setSpacing((float)1.0);
    // Relative widths summing to 96; the first column, for example, gets 8/96 of the width, about
    // 8.3 percent.
    float headerwidths[] = {
        8, 3, 12, 10, 10, 12, 10, 10, 9, 12
    };
    datatable.setWidths (headerwidths);
    datatable.setWidth (100);
    // Missing cells in a row are filled with empty cells instead of shifting the next row.
    datatable.setAutoFillEmptyCells (true);
    datatable.setBorderWidth ((float)0.0);
    datatable.setDefaultCellBorder (com.lowagie.text.Cell.NO_BORDER);
    datatable.setDefaultRowspan (1);
    return datatable;
  }

  /**
   * Writes the title block for the current unit, using o_siforgj and nazorgj, so those must be set
   * before each call. Errors such as a missing font file are only printed, and that page is then
   * left without a header.
   */
  private void PageHead() {
    try {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      // The heading font is read from the fonts folder under resourcePath, not from the configured
      // font paths.
      BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", BaseFont.EMBEDDED);

      Font times6b = new Font(wtimesb, 6, Font.BOLD);
      Font times8b = new Font(wtimesb, 8, Font.NORMAL);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);
      Font arial6b = new Font(warial, 6, Font.BOLD);
      Font arial8b = new Font(warial, 8, Font.BOLD);
      Table tablenaslov = getTable();
      Cell cell = null;
      // The title spans all 10 columns; the date cell (3) and the blank cell (7) that follow also
      // fill one full row.
      cell = new Cell(new Phrase("PREGLED PLAĆA ZA GODINU: " + i_pkgodina+"  \n"+
              "OD OBRADE: " + w_odbrobrad+" DO: "+w_dobrobrad+"\n"+
              "Za organizacionu jedinicu: " + o_siforgj + " " + nazorgj,times12b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setColspan (10);
      tablenaslov.addCell (cell);
      // The print date uses the fixed dd.MM.yyyy pattern, not the configured dateFormat.
      cell = new Cell(new Phrase("Datum listanja: " +
                                        Fun.FormatDate(new Date(),stdateFormat),times8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_LEFT);
      cell.setColspan (3);
      cell.setLeading (8);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("", times6b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_LEFT);
      cell.setColspan (7);
      cell.setLeading (6);
      tablenaslov.addCell (cell);

      // The ten headings are numbered 1 to 10 in the same order as the data cells written in
      // Report0.
      cell = new Cell(new Phrase("MJESEC\n\n 1", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("FOND\nSATI\n2", arial6b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("BRUTO\n\n3", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("DOPRINOSI\nIZ PLAĆE\n4", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("POREZI\nI PRIREZI\n5", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("NETO I\n \n6", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("DOPRINOSI\nNA PLAĆE \n7", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("PUTNI\nI NAKNADE\n8", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("BOLOVANJE NA\nTERET FONDA\n9", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      cell = new Cell(new Phrase("BRUTO II \n\n10", arial8b));
      cell.setHorizontalAlignment (Rectangle.ALIGN_CENTER);
      cell.setBorder (Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
      cell.setLeading (10);
      tablenaslov.addCell (cell);

      document.add (tablenaslov);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the partner code and regdopr of the company. A missing company row, or any other error,
   * is raised as a BMException carrying the message.
   */
  private void CitajPoduzece() throws BMException {
    try {

      String sql = "select sifpart, regdopr " +
                   "  from tpoduzec_od " +
                    " where        poduzece = ?";

      String strsql = sql;
      PreparedStatement stmt_read = con.prepareStatement(strsql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery ();

      if (!rs.next()) {
        throw new BMException ("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
      }
      w_sifpart = Fun.myGetLong(rs, "sifpart");
      regdopr = Fun.myGetString(rs, "regdopr");
      rs.close();
      stmt_read.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  private void CitajPartnera() throws BMException {
    try {

      String sql = "select t1.nazpart1 , " +
                   "       t1.nazpart2 , " +
                   "       t1.pdvbroj  , " +
                   "       t1.oib      , " +
                   "       t1.ulpart   , " +
                   "       t1.sifmje   , " +
                   "       t2.nazmje " +
                   "      from tpartner t1 left join tmjesto t2 on " +
                   "                t2.sifmje = t1.sifmje " +
                   "      where        t1.poduzece = ?" +
                   "   and t1.sifpart  = ?";

      String strsql = sql;
      PreparedStatement stmt_read = con.prepareStatement(strsql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      // Takes the partner code found by CitajPoduzece, so it must run after that lookup.
      stmt_read.setLong(2, w_sifpart);
      ResultSet rs = stmt_read.executeQuery ();

      if (!rs.next()) {
        throw new BMException ("Partner (" + w_sifpart + ") ne postoji?!");
      }
      w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
      w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
      w_ulpart = Fun.myGetString(rs, "ulpart").trim();
      w_mjepart = Fun.myGetString(rs, "nazmje").trim();
      w_sifmje = Fun.myGetInt(rs, "sifmje");
      // w_pdvbroj is filled from the oib column, and w_matbroj is the numeric value Fun.Str2Long
      // makes of it.
      w_pdvbroj = Fun.myGetString(rs, "oib").trim();
      w_matbroj = Fun.Str2Long(w_pdvbroj);
      rs.close();
      stmt_read.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Reads the parameters of the last processing number in the range, not the first.
   */
  private void CitajParametre() throws BMException {
    try {

      String sql = "select mjeobr  , " +
                   "       godobr  , " +
                   "       datobr  , " +
                   "       vrstobr " +
                   "    from tparmobr " +
                   " where        poduzece = ?" +
                   "   and brobrad  = ?";

      String strsql = sql;
      PreparedStatement stmt_read = con.prepareStatement(strsql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setInt(2, i_dobrobrad);
      ResultSet rs = stmt_read.executeQuery ();

      if (!rs.next()) {
        throw new BMException ("Ne postoje podaci za obradu " + w_dobrobrad);
      }
      w_mjeobr = Fun.myGetInt(rs, "mjeobr");
      w_godobr = Fun.myGetInt(rs, "godobr");
      w_datobr = Fun.myGetDate(rs, "datobr");
      w_vrstobr = Fun.myGetInt(rs, "vrstobr");
      // A vrstobr of 0 clears the month and year read for that run.
      if (w_vrstobr == 0) {
        w_mjeobr = 0;
        w_godobr = 0;
      }

      rs.close();
      stmt_read.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  public String FormatMB(long mb) {
    // Passes a zero-padded string with a width of 13 when mb exceeds 99,999,999 and 8 otherwise;
    // for example 123456789 uses 13.
    String res = RFormat.StrRight ("0000000000000" + mb, mb > 99999999L ? 13 : 8);
    return res;
  }

  /**
   * Looks up a unit name at level 10 only. It returns an empty string when no row matches, and
   * raises a BMException on a parse or SQL error.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    String sql;

    try {

      sql = "select nazorgj   " +
            "  from torgjed  " +
            " where        poduzece = ?" +
            "   and nivoorg  = 10" +
            "   and siforgj  = ?";

      String strsql = sql;
      PreparedStatement stmt_read = con.prepareStatement(strsql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(oj.trim()));
      ResultSet rs = stmt_read.executeQuery ();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }

  /**
   * Looks up a logo row for the company and the shop code w_trgovina. When no row is found, or a
   * non-report error occurs, the configured logo settings stay in effect. Fields set before such
   * an error keep their new values.
   */
  private boolean citaj_logo() throws BMException {
    try {
      String sql =
          "select *    from tlogo  where poduzece = ?"
          + " and   oj       = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // The logo file name from the table is always taken relative to the resources folder, not
        // to resourcePath.
        logoFile = "resources/" + rs.getString("fileshort").trim();
        logoX = rs.getString("logoxs").trim();
        logoY = rs.getString("logoys").trim();
        logoposXr = rs.getString("logoposxls").trim();
        logoposYr = rs.getString("logoposyls").trim();
        logoOfset = rs.getString("logoofsets").trim();
        // Compares logoposX and logoposY as read from settings, since this method does not set
        // them.
        if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
            logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0) {
          throw new BMException("Treba unijeti poziciju za mali logo");
        }
      }
      rs.close();
      stmt_read.close();
    } catch (BMException e) {
      throw new BMException("Treba unijeti poziciju za mali logo");
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }
    // Returns true on every normal exit, whether or not a row was found.
    return true;
  }

  /**
   * Builds the whole report through the constructor. A BMException is printed and its message
   * shown through Fun.ErrDialog.
   */
  public static void main(String[] args) {
    try {
      Od20p38_1 m = new Od20p38_1(args);
      try {
        // Any exception from this wait is caught and ignored, so it cannot stop the program.
        m.wait(1);
      } catch (Exception e) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
} //class Od20p38_1
