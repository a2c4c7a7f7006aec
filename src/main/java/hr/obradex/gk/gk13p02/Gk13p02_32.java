/*
 * Produces a landscape A4 PDF with one line chart of daily turnover from table k_tz2 for a date
 * range given on the command line, and optionally the same range one and two years earlier. The
 * constructor reads settings from IniXml, parses and checks the arguments, and creates a temp PDF
 * file. It then opens the document, runs Report0, closes the document and the connection, and
 * hands the file path to Fun.run. Report0 opens the connection kept in con, runs up to three
 * queries and fills a category dataset. It then draws the logo through PageHead and the chart
 * through embedChart onto writer's direct content, so writer must be open before Report0 runs.
 * Dates travel as dd/MM/yyyy strings and are turned into yyyy.MM.dd literals by okreni_datum.
 */
package hr.obradex.gk.gk13p02;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

public class Gk13p02_32 {

    /**
     * Set in the constructor; Report0, PageHead and embedChart all draw through writer, so they
     * only work between document.open() and document.close().
     */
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

    float F_logoOfset = 0;

    Connection con;

    /**
     * Used as the prefix for File.createTempFile, which inserts a generated part before ".pdf", so
     * each run gets its own file.
     */
    String naziv_liste = "Ulaznice_1_";

    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    /**
     * After the constructor these hold the dates in zero-padded dd/MM/yyyy form;
     * skini_jednu_godinu, okreni_datum and the substring(6) year reads depend on that fixed width.
     */
    String w_datumod = "";
    String w_datumdo = "";

    /**
     * Parsed forms, used only to validate the input and to check that the range is not reversed.
     */
    Date wd_datumod;
    Date wd_datumdo;

    boolean eors = false;
    boolean hdpage = false;
    boolean hdpart = false;

    String nazivk = "";
    String nazpart1 = "";
    String nazpart2 = "";
    String ulpart = "";
    String nazmje = "";
    long konto = 0;
    long sifpart = 0;
    long veza = 0;
    Date datumd = null;
    Date datumdf = null;
    double iznosf = 0.00;
    double dugf = 0;
    Date datumdu = null;
    double iznosu = 0;
    int mdani = 0;
    double miznos = 0;
    int oznaka = 0;
    int os = 0;
    double iznos = 0;
    int wk_mdani = 0;
    double wk_miznos = 0;
    long o_konto = 0;
    long o_sifpart = 0;
    long o_veza = 0;

    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";

    /**
     * Flags 9–12 choose which series go into the chart, and bgodina1/bgodina2 add the ranges one
     * and two years back; when either is set, the current-year series names also get a year
     * suffix.
     */
    boolean bdomaci = true;
    boolean bstrani = true;
    boolean bostalo = false;
    boolean bukupno = false;
    boolean bgodina1 = false;
    boolean bgodina2 = false;
    /**
     * Year from args[4]; it picks the currency word used in the subtitle and the axis label, for
     * example 2022 gives "kunama" and 2023 gives "eurima".
     */
    int i_godina;
    String valuta;

    /**
     * Needs at least 15 arguments: indices 0–8 are strings and 9–14 are flags. Bad dates and a
     * reversed range throw BMException, and a BMException from Report0 is rethrown; most other
     * failures are only printed.
     */
    public Gk13p02_32(String[] args) throws BMException {
     
        try {
            // A failed load is only printed, and the constructor carries on reading options.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = "dd/MM/yyyy";
        resourcePath = IniXml.opcije.get("resourcePath", "");

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_datumod = args[7];
        w_datumdo = args[8];

        // Only the exact string "1" turns a flag on; any other value, including "true", leaves it
        // false.
        bdomaci = args[9].compareTo("1") == 0 ? true : false;
        bstrani = args[10].compareTo("1") == 0 ? true : false;
        bostalo = args[11].compareTo("1") == 0 ? true : false;
        bukupno = args[12].compareTo("1") == 0 ? true : false;
        bgodina1 = args[13].compareTo("1") == 0 ? true : false;
        bgodina2 = args[14].compareTo("1") == 0 ? true : false;
        
        // A non-numeric args[4] throws NumberFormatException here, and the constructor does not
        // catch it.
        i_godina = Integer.parseInt(w_godina);
        if (i_godina >= 2023){
            valuta = "eurima";
        }else{
            valuta = "kunama";
        }

        // SimpleDateFormat is lenient by default, so "32/01/2024" parses as 1 February. Formatting
        // the result back gives the padded form, for example "5/3/2024" becomes "05/03/2024",
        // which the fixed substring offsets later require.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            wd_datumod = df.parse(w_datumod);
            // datum ide u SQL, pa se svodi na cisti oblik dd/MM/yyyy
            w_datumod = df.format(wd_datumod);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi po~etni datum") + ""); 
        }

        try {
            wd_datumdo = df.parse(w_datumdo);
            w_datumdo = df.format(wd_datumdo);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi krajnji datum") + ""); 
        }

        // Equal start and end dates are accepted, giving a one-day range.
        if (wd_datumod.after(wd_datumdo)) {
                throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog") + "");
        }

        // Fallback name, used if the temp file cannot be created; FileOutputStream then writes to
        // pdfDirectory plus naziv_liste plus ".pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);          
            sNameOfPdf = pdffile1.getCanonicalPath();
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");

        // Float.parseFloat throws NumberFormatException for non-numeric text, and nothing here
        // catches it.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {
            // Landscape A4 (842×595 points) with 26-point side margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            document.addAuthor("Primjer d.o.o.");
            document.addSubject(Fun.Convert("Promet po danima"));
            document.open();

            // Everything on the page is drawn inside Report0, so it must run after open() and
            // before close().
            Report0();

            // close() finishes writing the PDF file. If Report0 throws, this line, the connection
            // close and Fun.run are all skipped.
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String ppp[] = new String[1];
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);

        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three queries of the same shape that differ only in date range, turns the rows into
     * chart series keyed by date, then styles the chart and embeds it. Any exception leaves as a
     * BMException.
     */
    private void Report0() throws BMException {

        try {
            // One row per datz, ordered by date. Each row has three sums: rows whose trimmed plu
            // is in the first code list, rows in the second list, and all remaining rows, with a
            // null vrijednost counted as 0. Rows with funkcija 28 are left out.
            String strsql = " select  datz,     " +
                                   "     sum(case when trim(plu) in ('1','2', '8','14') then  coalesce(t1.vrijednost,0) else 0 end) as domaci,    " +
                                   "     sum(case when trim(plu) in ('6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as strani,    " +
                                   "     sum(case when trim(plu) not in ('1','2', '8','14','6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as ostalo " +
                                   " from  k_tz2 t1    " +
                                   "     where t1.funkcija <> 28   " +
                                   "     and  datz between '" + okreni_datum(w_datumod) + "'  and  '" + okreni_datum(w_datumdo) + "' "
                            + " group by 1 "
                            + " order by 1 ";

            // Range shifted back by years as plain strings, for example "05/03/2024" gives wod_1
            // "05/03/2023" and wod_2 "05/03/2022".
            String wod_1 = skini_jednu_godinu(w_datumod);
            String wdo_1 = skini_jednu_godinu(w_datumdo);
            String wod_2 = skini_jednu_godinu(wod_1);
            String wdo_2 = skini_jednu_godinu(wdo_1);
            
            String strsql_1 = " select  datz,     " +
                                   "     sum(case when trim(plu) in ('1','2', '8','14') then  coalesce(t1.vrijednost,0) else 0 end) as domaci,    " +
                                   "     sum(case when trim(plu) in ('6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as strani,    " +
                                   "     sum(case when trim(plu) not in ('1','2', '8','14','6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as ostalo " +
                                   " from  k_tz2 t1    " +
                                   "     where t1.funkcija <> 28   " +
                                   "     and  datz between '" + okreni_datum(wod_1) + "'  and  '" + okreni_datum(wdo_1) + "' "
                            + " group by 1 "
                            + " order by 1 ";
            String strsql_2 = " select  datz,     " +
                                   "     sum(case when trim(plu) in ('1','2', '8','14') then  coalesce(t1.vrijednost,0) else 0 end) as domaci,    " +
                                   "     sum(case when trim(plu) in ('6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as strani,    " +
                                   "     sum(case when trim(plu) not in ('1','2', '8','14','6','7','15','16') then  coalesce(t1.vrijednost,0) else 0 end) as ostalo " +
                                   " from  k_tz2 t1    " +
                                   "     where t1.funkcija <> 28   " +
                                   "     and  datz between '" + okreni_datum(wod_2) + "'  and  '" + okreni_datum(wdo_2) + "' "
                            + " group by 1 "
                            + " order by 1 ";

            try {

                String databaseDriverName = dbDriver;

                // Loading the driver class by name lets DriverManager find it. A connection
                // failure is only printed; if con stays null, createStatement below throws and the
                // outer catch turns that into a BMException.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            DefaultCategoryDataset dataset = new DefaultCategoryDataset();
            Statement stmt = con.createStatement();
            Statement stmt1 = null;
            Statement stmt2 = null;

            // The earlier-year queries run only when their flag is set; otherwise rs1/rs2 and
            // stmt1/stmt2 stay null, and every later use checks the same flag first.
            ResultSet rs = stmt.executeQuery(strsql);
            ResultSet rs1 = null;
            ResultSet rs2 = null;
            if (bgodina1) {
                stmt1 = con.createStatement();
                rs1 = stmt1.executeQuery(strsql_1);
            }
            if (bgodina2) {
                stmt2 = con.createStatement();
                rs2 = stmt2.executeQuery(strsql_2);
            }

            double iznos_dom = 0;
            double iznos_str = 0;
            double iznos_ost = 0;
            double iznos_dom1 = 0;
            double iznos_str1 = 0;
            double iznos_ost1 = 0;
            double iznos_dom2 = 0;
            double iznos_str2 = 0;
            double iznos_ost2 = 0;
            String datum = "";
            String datum1 = "";
            String datum2 = "";
            String year = "";

            // Each current-year row adds one point per selected series, with the formatted date as
            // column key. Everything from index 6 of that date is taken as the year suffix for
            // series names.
            while (rs.next()) {
                datum = Fun.FormatDate(Fun.myGetDate(rs, 1));
                iznos_dom = Fun.myGetDouble(rs, "domaci");
                iznos_str = Fun.myGetDouble(rs, "strani");
                iznos_ost = Fun.myGetDouble(rs, "ostalo");
                year = datum.substring(6);
                if (bdomaci){
                    // With no comparison years the key is just "Domaci"; with either comparison it
                    // becomes, for example, "Domaci 2024".
                    dataset.addValue(iznos_dom, "Domaci"+(bgodina1 || bgodina2 ? " " + year : "" ),datum);
                }
                if (bstrani){
                    dataset.addValue(iznos_str,"Strani"+(bgodina1 || bgodina2 ? " " + year : "" ),datum);
                }
                if (bostalo){
                    dataset.addValue(iznos_ost, "Ostalo"+(bgodina1 || bgodina2 ? " " + year : "" ), datum);
                }
                if (bukupno){
                    dataset.addValue(iznos_dom + iznos_str + iznos_ost, "Ukupno" + (bgodina1 || bgodina2 ? " " + year : ""), datum);
                }
                // The earlier-year rows are matched to current rows by position, not by date. If
                // one year has a day with no rows, all later points shift. If rs1 runs out first,
                // the remaining days get no earlier-year point.
                if (bgodina1 && rs1.next()) {
                    datum1 = Fun.FormatDate(Fun.myGetDate(rs1, 1));
                    // The year label comes from the start date minus one, not from the row's own
                    // date, so a start of 05/03/2024 labels every one of these series "2023".
                    year = String.valueOf((Integer.parseInt(w_datumod.substring(6)) - 1));
                    // Moves the earlier-year date forward by one year so its point falls in the
                    // matching current-year column, for example 05/03/2023 goes into the
                    // 05/03/2024 column. A date with no such column is added as a new column at
                    // the end.
                    datum1 = dodaj_godinu(datum1, 1);
                    iznos_dom1 = Fun.myGetDouble(rs1, "domaci");
                    iznos_str1 = Fun.myGetDouble(rs1, "strani");
                    iznos_ost1 = Fun.myGetDouble(rs1, "ostalo");
                    if (bdomaci){
                        dataset.addValue(iznos_dom1, "Domaci "+year, datum1);
                    }
                    if (bstrani){
                        dataset.addValue(iznos_str1,"Strani "+year , datum1);
                    }
                    if (bostalo){
                        dataset.addValue(iznos_ost1, "Ostalo "+year, datum1);
                    }
                    if (bukupno){
                        dataset.addValue(iznos_dom1 + iznos_str1 + iznos_ost1, "Ukupno "+year, datum1);
                    }
                }
                // Same matching for two years back, labelled with the start year minus two and
                // shifted forward by two years.
                if (bgodina2 && rs2.next()) {
                    datum2 = Fun.FormatDate(Fun.myGetDate(rs2, 1));
                    year = String.valueOf((Integer.parseInt(w_datumod.substring(6)) - 2));
                    datum2 = dodaj_godinu(datum2, 2);
                    iznos_dom2 = Fun.myGetDouble(rs2, "domaci");
                    iznos_str2 = Fun.myGetDouble(rs2, "strani");
                    iznos_ost2 = Fun.myGetDouble(rs2, "ostalo");
                    if (bdomaci){
                        dataset.addValue(iznos_dom2, "Domaci "+year, datum2);
                    }
                    if (bstrani){
                        dataset.addValue(iznos_str2,"Strani "+year , datum2);
                    }
                    if (bostalo){
                        dataset.addValue(iznos_ost2, "Ostalo "+year, datum2);
                    }
                    if (bukupno){
                        dataset.addValue(iznos_dom2 + iznos_str2 + iznos_ost2, "Ukupno "+year, datum2);
                    }                   
                }

            }
            // Each close is guarded by the flag that created the result set or statement, so null
            // ones are never touched.
            rs.close();
            if (bgodina1) {
                rs1.close();
            }
            if (bgodina2) {
                rs2.close();
            }

            stmt.close();
            if (bgodina1) {
                stmt1.close();
            }

            if (bgodina2) {
                stmt2.close();
            }

            // Line chart with legend and tooltips on and URLs off; the generic axis labels are
            // replaced below.
            JFreeChart chart = ChartFactory.createLineChart(
                    "Promet po danima",
                    "Category",
                    "Value",
                    dataset,
                    PlotOrientation.VERTICAL,
                    true,
                    true,
                    false);

            // The logo is drawn first, and the chart template is added later on the same direct
            // content, so the chart lies on top where they overlap.
            PageHead();
            
            chart.setBackgroundPaint(Color.white);

            TextTitle subtitle = new TextTitle("u " + valuta);
            chart.addSubtitle(subtitle);

            CategoryPlot plot = chart.getCategoryPlot();
            // Half-transparent lines keep overlapping series visible.
            plot.setForegroundAlpha(0.5f);

            plot.setBackgroundPaint(Color.lightGray);

            plot.setDomainGridlinesVisible(true);
            plot.setDomainGridlinePaint(Color.white);

            plot.setRangeGridlinesVisible(true);
            plot.setRangeGridlinePaint(Color.white);
            Font labele = new Font("Times New Roman", Font.PLAIN, 7);
            Font prazno = new Font("SansSerif", Font.PLAIN, 1);
            CategoryAxis domainAxis = plot.getDomainAxis();
            // Vertical date labels; zero margins put the first and last dates at the plot edges.
            domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
            domainAxis.setLowerMargin(0.0);
            domainAxis.setUpperMargin(0.0);
            domainAxis.setLabel("Datum ć ć");
            domainAxis.setTickLabelFont(labele);
            /* ovo se radi da bi se vidjelo samo onoliko datuma na x osi, koliko može*/
            int broj_slogova = dataset.getColumnCount();
            // Keeps every preskoci-th label and hides the others with white 1-point text. For
            // example, 39 dates give preskoci 1 and show all labels; 100 dates give preskoci 3 and
            // show indices 0, 3, 6 … 99, which is 34 labels.
            int preskoci = (broj_slogova / 40) + 1;
            for (int i = 0; i < broj_slogova; i++) {
                String wkey = (String) dataset.getColumnKey(i);
                if (i % preskoci != 0) {
                    domainAxis.setTickLabelPaint(wkey, Color.white);
                    domainAxis.setTickLabelFont(wkey, prazno);
                }
            }

            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
            // Integer tick units, so value-axis ticks fall on whole numbers.
            rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
            rangeAxis.setLabelAngle(0d);
            rangeAxis.setLabel("Promet u " + valuta );

            // Places the 758×520 chart at (32,32) from the lower-left corner, which ends at x 790
            // and y 552 and stays inside the 842×595 page.
            embedChart(chart, 32, 32, 758, 520);

        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }

    /*Embed Chart in PDF*/
    private void embedChart(JFreeChart chart, int posX, int posY, int width, int height) {

        try {

            // Registers the fonts under resourcePath so the AWT fonts used by the chart map to PDF
            // fonts. Times New Roman gets Identity-H encoding so non-ASCII label characters can be
            // written. If that font is not found, pp is null and the default mapping is used.
            DefaultFontMapper mapper = new DefaultFontMapper();
            mapper.insertDirectory(resourcePath + "fonts");
            DefaultFontMapper.BaseFontParameters pp = mapper.getBaseFontParameters("Times New Roman");
            if (pp != null) {
                pp.encoding = "Identity-H";
            }
            PdfContentByte cb = writer.getDirectContent();
            // The chart is drawn into a template of its own size, in template coordinates, and
            // addTemplate then puts the template's lower-left corner at posX, posY. A failure is
            // only printed to stderr, and the page is left without the chart.
            PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2 = tp.createGraphics(width, height, mapper);
            Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
            chart.draw(g2, r2D, null);
            g2.dispose();
            cb.addTemplate(tp, posX, posY);
        } catch (Exception de) {
            System.err.println(de.getMessage());
        }
    }

    private void PageHead() {

        try {
            // Draws the header logo; the path is resolved against the working directory, and a
            // failure is only printed so the report continues without a logo.
            PdfContentByte cb = writer.getDirectContent();
            
            float a = 160;
            float b = 100;
            float x = 30;
            float y = 550;
            
             // add image
            Image jpeg = Image.getInstance("./resources/ami_logo.jpg");
            // Scales the image to fit 160×100 while keeping its aspect ratio. The matrix in
            // addImage draws it at that size with its lower-left corner at (30,550).
            jpeg.scaleToFit(a,b); 
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            
        } catch (Exception e) { e.printStackTrace(); }    
    }
	
    /**
     * Works on the text only: it keeps the "dd/MM/" prefix and lowers the year by one, with no
     * calendar check, so "29/02/2024" becomes "29/02/2023".
     */
    private String skini_jednu_godinu(String datum) {
        return datum.substring(0, 6) + (Integer.parseInt(datum.substring(6)) - 1);
    }

    /**
     * Same prefix rule, adding godina to the year, for example dodaj_godinu("05/03/2022", 2) gives
     * "05/03/2024".
     */
    private String dodaj_godinu(String datum, int godina) {
        return datum.substring(0, 6) + (Integer.parseInt(datum.substring(6)) + godina);
    }

    private String okreni_datum(String in) {
        // ulaz je u formatu DD/MM/YYYY
        String out = null;

        try {
            // Reorders dd/MM/yyyy into yyyy.MM.dd, for example "05/03/2024" gives "2024.03.05".
            // Input shorter than six characters is caught and null is returned, which string
            // concatenation writes as the text "null".
            out = in.substring(6) + "." + in.substring(3, 5) + "." + in.substring(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    public static void main(String[] args) {
        try {
            // The constructor does the whole job, from reading settings to handing the finished
            // PDF to Fun.run.
            Gk13p02_32 m = new Gk13p02_32(args);
            try {
                m.wait();
            } catch (Exception e) {
            }
        } catch (BMException e) {
            e.printStackTrace();
            // Input and report errors reach the user as a dialog that shows the exception's
            // message.
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
	
}
