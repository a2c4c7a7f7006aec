/*
 * Builds a landscape A4 PDF that lists incoming invoices for input VAT over a range of processing
 * runs, and then hands the finished file to Fun.run. main reads the command-line arguments and the
 * XML settings, opens a JDBC connection and loads logo settings from the database, then calls
 * Report0. Report0 queries the invoices and prints one two-line row per invoice, then a totals row
 * and two recap tables, one by kind of transaction and one by transaction code. The per-invoice w_
 * fields, the t_ totals and the R_ and P_ arrays are instance state shared by Report0 and
 * procitaj_uplate. Nothing resets these accumulators, so a second run on the same instance would
 * add onto the totals of the first.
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
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Holds every setting, argument, current invoice value and accumulator as a field, so the helper
 * methods communicate through fields rather than parameters and return values.
 */
public class Li05p35_1 {

    /**
     * Created in main and used by Report0, PageHead and the fitsPage checks, so both must exist
     * before Report0 runs.
     */
    Document document=null;
    PdfWriter writer;

    /**
     * Settings read from IniXml in main. Each lookup falls back to "N/A", so a missing key gives
     * that text rather than the empty default.
     */
    public String databaseDirectory = "";
    public  String sNameOfPdf = "";
    public  String acrobatpath = "";
    public  String pdfDirectory = "";
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    /**
     * Logo size and position are kept as strings and parsed to floats only where they are used.
     * citaj_logo may overwrite them with values from the tlogo table.
     */
    public  String logoFile = "";
    public  String logoX = "";
    public  String logoY = "";
    public  String logoposX = "";
    public  String logoposY = "";
    public  String logoposXr = "";
    public  String logoposYr = "";
    public  String logoOfset = "";
    private String fontpath = "";

    /**
     * Pattern procitaj_uplate uses to print the payment date, so a payment on the fifth of March
     * shows as 05.03 followed by the year.
     */
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Vertical offset given to each title table by getTableNaslov. It is parsed from logoOfset and
     * stays 0 if parsing fails.
     */
    public float F_logoOfset = 0;

    /**
     * Opened in main and closed there after Report0 returns. Every query method in the class uses
     * this one connection.
     */
    public Connection con;         /* veza prema bazi  */

    /**
     * Used as the prefix of the temporary PDF file name, and inside the fallback name if the
     * temporary file cannot be created.
     */
    public String naziv_liste="Ponovljena_rekapitilacija_predporeza_za_obrtnike_";
    /**
     * Report arguments as strings. w_poduzece, w_godina and w_trgovina are bound into every query,
     * with w_trgovina filling the oj column.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="0";

    /**
     * Values of the invoice row being printed. Each is overwritten from the result set on every
     * pass of the loop in Report0.
     */
    private String w_nazpart="";
    private String w_datfak="";
    private String w_datupl="";
    private String w_opis="";
    String w_oib="";
    public String w_nazivoj="";

    /**
     * w_brufa comes from redbru and is the number printed in the first column of each invoice row.
     */
    private int w_brufa=0;
    private int w_sifpart=0;
    /**
     * Read from the partner's tipira column and printed as the last column of the first invoice
     * line.
     */
    private int w_ira=0;
    /**
     * Key that procitaj_uplate uses to find payments for the current invoice in tufup.
     */
    private int w_veza=0;
    /**
     * Kind-of-transaction code, clamped to 1..4 before use, which makes it a valid index into the
     * five-element R_ arrays.
     */
    private int w_vrprom=0;
	/**
	 * Transaction code, clamped to 1..7 before use, which makes it a valid index into the
	 * eight-element P_ arrays.
	 */
	private int w_siftran=0;

    /**
     * Year parsed from args[4]. It picks the label variants for the reduced-rate columns: the
     * "10/13%" labels before 2014 and the "13%" labels from 2014 on.
     */
    int w_godina_13=0;
    int w_datfak_jap=0;

    /**
     * Amounts for the current invoice, one pair or triple per rate group. When konveur is set they
     * are replaced by converted, rounded values before anything is derived or added to a total.
     */
    private double w_osnovica22=0;
    private double w_osnovica0=0;
    private double w_osnovica10=0;
    private double w_neoporez=0;
    private double w_iznospl=0;
    private double w_pdvodbi=0;
    private double w_pdv10=0;
    private double w_neodbi=0;
    private double w_nepdv10=0;
    private double w_osnovica23=0;
    private double w_pdv23=0;
    private double w_nepdv23=0;
    double w_osnovica25=0;
    double w_pdv25 =0;
    double w_nepdv25=0;
    double w_osnovica5=0;
    double w_pdv5 =0;
    double w_nepdv5=0;

    /**
     * Running totals over all printed invoices. They feed the "Ukupno" row after the loop and are
     * never reset.
     */
    private double t_osnovica22=0;
    private double t_osnovica0=0;
    private double t_osnovica10=0;
    private double t_iznospl=0;
    private double t_pdvodbi=0;
    private double t_pdv10=0;
    private double t_neodbi=0;
    private double t_neoporez=0;
    private double t_nepdv10=0;

    double t_osnov22_da=0;
    double t_osnov22_ne=0;

    double t_osnov10_da=0;
    double t_osnov10_ne=0;

    double t_osnovica23=0;
    double t_osnov23_da=0;
    double t_osnov23_ne=0;
    double t_pdv23=0;
    double t_nepdv23=0;

    double t_osnovica25=0;
    double t_osnov25_da=0;
    double t_osnov25_ne=0;
    double t_pdv25 =0;
    double t_nepdv25=0;

    double t_osnovica5=0;
    double t_pdv5 =0;
    double t_nepdv5=0;
    double t_osnov5_da=0;
    double t_osnov5_ne=0;

    /**
     * Index 0 holds the grand total and indexes 1..4 hold totals per w_vrprom. Every invoice adds
     * to [0] and to exactly one of [1..4], so [0] always equals the sum of the other four.
     */
    private double[] R_osnovica = {0, 0, 0, 0, 0};
    private double[] R_porez = {0, 0, 0, 0, 0};
    private double[] R_osnovica10 = {0, 0, 0, 0, 0};
    private double[] R_porez10 = {0, 0, 0, 0, 0};
    private double[] R_osnovica23 = {0, 0, 0, 0, 0};
    private double[] R_porez23 = {0, 0, 0, 0, 0};
    private double[] R_osnovica25 = {0, 0, 0, 0, 0};
    private double[] R_porez25 = {0, 0, 0, 0, 0};
    private double[] R_osnovica5 = {0, 0, 0, 0, 0};
    private double[] R_porez5 = {0, 0, 0, 0, 0};

	/**
	 * Index 0 holds the grand total and indexes 1..7 hold totals per w_siftran. Each invoice adds
	 * to [0] and to one of [1..7], so the recap's total row equals the sum of its seven rows.
	 */
	private double[] P_osnovica = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_porez = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_osnovica10 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_porez10 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_osnovica23 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_porez23 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_osnovica25 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_porez25 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_osnovica5 = {0, 0, 0, 0, 0, 0, 0, 0};
    private double[] P_porez5 = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Inclusive range of processing numbers bound into the "broobr between ? and ?" filter. wod
     * alone is also used to read the processing date.
     */
    private int wod=0;
    private int wdo=0;
    /**
     * Sort option from args[9]: "1" orders by invoice date, "3" switches to the query ordered by
     * payment date, and any other value orders by redbru.
     */
    private String w_sort="";
    /**
     * ORDER BY text appended to the query for every sort option except "3", which carries its own
     * ordering.
     */
    private String w_order_by="";

    /**
     * Expects at least ten arguments: company, level, warehouse, unit (oj), year, status,
     * operator, first and last processing number, and sort option. Only the first seven are read
     * here; Report0 reads all ten from the same array.
     */
    public void main(String[] args)  {

        w_poduzece =args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        // A year that is not an integer throws NumberFormatException here, before any setting is
        // read, and nothing in this method catches it.
        w_godina_13=Integer.parseInt(args[4]);
        w_status=args[5];
        w_operater=args[6];

        /* procitamo postavke */
        try {
            // Must run before the opcije lookups below. A failure is only printed, and the lookups
            // still run.
            IniXml.IniXml();  // ovo mi je varijanta handlanja ini fileom putem xml-a
        }
        catch (Exception ep ){
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Fallback PDF path, kept only if the temporary file below cannot be created.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";  /* puno ime Pdf filea */

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
            // so repeated runs do not overwrite each other. The canonical path then replaces the
            // fallback name.
            pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
            sNameOfPdf=pdffile1.getCanonicalPath();
        } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage()  );
        }

        try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class by name before asking DriverManager for a connection. On
            // failure the error is printed, con stays null, and later queries fail inside their
            // own handlers.
            Class.forName(databaseDriverName).newInstance();
            con=DriverManager. getConnection (dbUrl,dbUser,dbPassword);
        } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage()  );
        }

        // Logo settings from the XML file act as defaults. citaj_logo, called below, replaces them
        // when the tlogo table has a row for this company and unit.
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        fontpath = IniXml.opcije.get("fontpath", "N/A");
        
        // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
        // may replace it with the database value.
        try { F_logoOfset =  Float.parseFloat(  logoOfset  ); } catch (Exception e) { e.printStackTrace(); }
        
        /* crtamo PDF listu  */

        try {
            // Runs after the connection is open and the defaults are loaded, because it overwrites
            // them. A BMException for a missing logo position jumps straight to the outer catch,
            // so no document is created.
            citaj_logo();
            try { F_logoOfset =  Float.parseFloat(  logoOfset  ); } catch (Exception e) { e.printStackTrace(); }
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            // The writer must be bound to the document and to the output file before open(), and
            // Report0 later uses it for direct drawing and fitsPage checks.
            writer = PdfWriter.getInstance(document, new FileOutputStream(  sNameOfPdf  ));

            // Attached before open(), so the handler is in place for the first page.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);

            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Ponovljena rekapitulacija predporeza za obrtnike");

            // Must come before Report0, which adds content to the open document.
            document.open();

            // Report0 catches its own exceptions, so close() and Fun.run below are still reached
            // when the report stops partway. The result is then a PDF holding whatever was added
            // before the failure.
            Report0(args);

            document.close();

            // The connection is closed only after the report is written, because every query in
            // Report0 and its helpers uses it.
            try {con.close(); } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage()  );}

            String[] ppp={sNameOfPdf};

            // Gets the path of the finished temporary file, not the fallback name, whenever
            // temporary file creation succeeded.
            Fun.run(ppp);
        }

        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes the whole report body in a fixed order: logo and title, invoice query, first page
     * header, processing date and conversion decision, one two-line table per invoice, totals row,
     * recap by kind of transaction, then a new page with the recap by transaction code. Any
     * exception ends the method at its single catch, which prints it and returns.
     */
    private void Report0(  String args[]  ){
try{
    w_poduzece =args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    // wod and wdo must be integers; otherwise the catch at the end ends the report before the
    // title is written.
    wod=Integer.parseInt(args[7]);
    wdo=Integer.parseInt(args[8]);
    w_sort=args[9];

    // With sort "1" invoices are ordered by date and then by redbru. Any value other than "1" or
    // "3" orders by redbru alone.
    if (w_sort.compareTo("1") == 0) {
        w_order_by=  " order by  datfak_jap" +
                "  ,           t1.redbru  " ;
    } else {
        w_order_by=" order by t1.redbru   " ;
    }

    w_nazivoj="";

    // Always queried, even when the name is not printed. A database error comes back as
    // BMException and ends the report through the catch below.
    w_nazivoj=citaj_oj(w_poduzece,w_trgovina);

    // The unit name goes into the title only when this option check returns 1; otherwise the title
    // line starts directly with the processing range.
    int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);

    String nazivoj="";

    if (idenaziv == 1) {
       nazivoj= w_nazivoj;
    }

    String strsql="";

    /* fontovi za pdf  */

    BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",true) ;
    Font cour08 = new Font(wtimes, 8, Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour12 = new Font(wtimes, 12, Font.NORMAL);

    Font cour08b = new Font(wtimes, 8, Font.BOLD);
    Font cour10b = new Font(wtimes, 10, Font.BOLD);
    Font cour12b = new Font(wtimes, 12, Font.BOLD);

    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

    /* logo  na pdf-u */

    PdfContentByte cb = writer.getDirectContent();

    // Defaults for logo width, height and position, in points. The parses below run in order, so
    // one that fails leaves the later values at their defaults. For example, logoX "120" with
    // logoY "N/A" gives a=120, b=50, x=400, y=790.
    float a=100;
    float b=50;
    float x=400;
    float y=790;

    try {
    a = Float.parseFloat(  logoX  );
    b = Float.parseFloat(  logoY  );
    x = Float.parseFloat(  logoposXr  );
    y = Float.parseFloat(  logoposYr  );
    } catch (Exception e) {
        e.printStackTrace();
    }

    // An unreadable logo file throws here, which ends the report before any title or table is
    // added.
    Image jpeg =  Image.getInstance( logoFile );
    // scaleToFit keeps the aspect ratio, so a 400 by 100 image fitted into 100 by 50 becomes 100
    // by 25.
    jpeg.scaleToFit(a, b);  // prva dimenzija je X a druga y
    // The matrix scales the image to its fitted size and puts its lower-left corner at (x, y) in
    // page coordinates, apart from the document's flowing content.
    cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

    // End Logo on Pdf

    Table tablenaslov=getTableNaslov();

    // The first title table keeps the F_logoOfset offset from getTableNaslov, which moves the
    // title down to clear the logo.
    Cell cellnaslov0 = new Cell(  new Phrase( "Rekapitulacija ulaznih ra\u010duna za obra\u010dun predporeza", cour_naslov_b )  );
    cellnaslov0.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov0);
    document.add(tablenaslov);
    // A fresh title table also starts with the logo offset, but setOffset(-8) below replaces it,
    // pulling this line up under the main title.
    tablenaslov=getTableNaslov();
    // The second title line shows the unit name when the option is enabled, then the processing
    // range, for example "Od obrade 3 do obrade 5".
    Cell cellnaslov1 = new Cell(  new Phrase(  nazivoj + "\nOd obrade " + wod + " do obrade " + wdo  , cour12  )  );
    cellnaslov1.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov1);
    tablenaslov.setOffset(-8);

    document.add(tablenaslov);

    // Two decimals with grouping. The separators come from the default locale, so 1234567.5 prints
    // as 1,234,567.50 in an English locale.
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    /**********************/
    /*  podaci o partneru  */
    /**********************/

        if (w_sort.compareTo("3") != 0) {
            strsql = "select t1.redbru   " +
                    ",        t1.opis     " +
                    ",        t1.veza     " +
                    ",        to_char(t1.datfak,\'yyyyMMdd\') as datfakjap" +
                    ",       to_char(t1.datfak,\'dd-MM-yyyy\') as datfak    " +
                    ",       to_char(t1.datfak,\'yyyy-MM-dd\') as datfak_jap" +
                    ",       t1.sifpart  " +
                    ",        t2.nazpart1 " +
                    ",        t2.pdvbroj  " +
                    ",        t2.oib      " +
                    ",        t2.tipira   " +
                    ",        t1.osnov    " +
                    ",        t1.osnov0   " +
                    ",        t1.osnov10  " +
                    ",        t1.iznospl  " +
                    ",        t1.pdvodbi  " +
                    ",        t1.pdv10    " +
                    ",        t1.neodbi   " +
                    ",        t1.neoporez " +
                    ",        t1.nepdv10  " +
                    ",        t1.siftran  " +
                    ",        t1.vrprom   " +
                    ",        t1.osnov23  " +
                    ",        t1.pdv23    " +
                    ",        t1.nepdv23  " +
                    " " +
                    ",         t1.osnov25  " +
                    ",        t1.pdv25    " +
                    ",        t1.nepdv25  " +
                    ",        t1.osnov5  " +
                    ",        t1.pdv5    " +
                    ",        t1.nepdv5    " +
                    "     from tufa t1 left join tpartner t2 on " +
                    "                                                                 " +
                    "                 t1.poduzece  = t2.poduzece and " +
                    "                                     " +
                    "                 t1.sifpart   = t2.sifpart     " +
                    "  " +
                    "	where t1.poduzece  = ? and " +
                    "	      t1.godina    = ? and " +
                    "	      t1.oj        = ? and " +
                    "	      t1.broobr    between ? and ? " +
                    w_order_by;
        } else
            {
                // For sort "3" a correlated subquery takes each invoice's latest payment date from
                // tufup, matched on company, year, unit and veza. Rows are ordered by that date
                // and then by redbru.
                strsql = "select t1.redbru   " +
                    ",        t1.opis     " +
                    ",        t1.veza     " +
                    ",        to_char(t1.datfak,\'yyyyMMdd\') as datfakjap " +
                    ",       to_char(t1.datfak,\'dd-MM-yyyy\') as datfak    " +
                    ",       to_char(t1.datfak,\'yyyy-MM-dd\') as datfak_jap " +
                    ",       t1.sifpart  " +
                    ",        t2.nazpart1 " +
                    ",        t2.pdvbroj  " +
                    ",        t2.oib      " +
                    ",        t2.tipira   " +
                    ",        t1.osnov    " +
                    ",        t1.osnov0   " +
                    ",        t1.osnov10  " +
                    ",        t1.iznospl  " +
                    ",        t1.pdvodbi  " +
                    ",        t1.pdv10    " +
                    ",        t1.neodbi   " +
                    ",        t1.neoporez " +
                    ",        t1.nepdv10  " +
                    ",        t1.vrprom   " +
                    ",        t1.siftran  " +
                    ",        t1.osnov23  " +
                    ",        t1.pdv23    " +
                    ",        t1.nepdv23  " +
                    ",        t1.osnov25  " +
                    ",        t1.pdv25    " +
                    ",        t1.nepdv25  " +
                    ",        t1.osnov5  " +
                    ",        t1.pdv5    " +
                    ",        t1.nepdv5  " +
                    ",       (select max(datupl)         " +
                    " " +
                    "         from tufup t3               " +
                    " " +
                    "        where t1.poduzece = t3.poduzece and       " +
                    "                                " +
                    "                 t1.godina   = t3.godina   and       " +
                    "                                " +
                    "                 t1.oj       = t3.oj       and       " +
                    "                                " +
                    "                 t1.veza     = t3.veza) as datupl   " +
                    " " +
                    "  from tufa t1 left join tpartner t2 on       " +
                    " " +
                    "                                                    " +
                    " " +
                    "                 t1.poduzece  = t2.poduzece and " +
                    " " +
                    "                                     " +
                    " " +
                    "                 t1.sifpart   = t2.sifpart     " +
                    " " +
                    "	where t1.poduzece  = ? and    " +
                    " " +
                    "	      t1.godina    = ? and        " +
                    " " +
                    "	      t1.oj        = ? and      " +
                    " " +
                    "	      t1.broobr    between ? and ? " +
                    " " +
                    "	order by datupl, " +
                    " " +
                    "	        t1.redbru  ";
             }

       // Binding order matches the placeholders in both query variants: company, year and unit as
       // strings, then the inclusive range wod..wdo.
       PreparedStatement stmt = con.prepareStatement(strsql);
       stmt.setString(1, w_poduzece);
       stmt.setString(2, w_godina);
       stmt.setString(3, w_trgovina);
       stmt.setInt(4, wod);
       stmt.setInt(5, wdo);
       ResultSet rs = stmt.executeQuery();

    // The column header for the first page is printed only after the invoice query succeeds, and
    // again after every page break the loop forces.
    PageHead();

    Cell cell = null;
    Table datatable = null;

    /*  procitaj datum od obrade  */

    java.util.Date datint = null;

    // Reads the processing date of the first processing number only, so that one date decides the
    // currency conversion for the whole range.
    String sql="select datumod   " +
               "   from tobrada_li " +
               "    where poduzece  = ? and   " +
               "    godina    = ? and   " +
               "    oj        = ? and " +
               "    broobr    = ?";

    stmt = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece);
    stmt.setString(2, w_godina);
    stmt.setString(3, w_trgovina);
    stmt.setInt(4, wod);
    ResultSet rsd = stmt.executeQuery();

    // With no matching processing row, datint stays null when it reaches the date comparison
    // below.
    if (rsd.next()) {
            datint = Fun.myGetDate(rsd, "datumod");
    }

    // kod ukljucene opcije Li02p03 iznosi iz godina prije 2023. s datumom obrade nakon 31.12.2022
    // preracunavaju se iz kn u eure po fiksnom tecaju

    int da_li_eur=Fun.GetChk(con,w_poduzece,"Li02p03",4);

    // Decided once before the loop, so either every invoice in the report is converted or none is.
    boolean konveur=false;

    // All three conditions must hold: a year before 2023, option Li02p03 returning 1, and the
    // comparison with datint below zero.
    if (Fun.Str2Int(w_godina)<2023 && da_li_eur == 1 && Fun.dateCompare(Fun.Str2Date("31.12.2022","dd.MM.yyyy") ,datint)<0 ){

       konveur=true;
    }

    // Each converted amount is divided by this rate and rounded to cents. For example, 753.45
    // becomes 100.00.
    double tecaj_eu_kn=7.5345;

    // For each invoice: read the row, clamp the codes, convert when needed, derive the untaxed
    // amount, look up the payment date, add to all accumulators, then print. Conversion comes
    // before derivation and accumulation, so all of them use the same currency.
    while (rs.next()) {
        /* podaci o racunima  */

        w_brufa = Fun.myGetInt(rs,"redbru");
        w_opis = Fun.myGetString(rs,"opis");
        w_datfak_jap = Fun.myGetInt(rs,"datfakjap");
        w_datfak = Fun.myGetString(rs,"datfak");
        // Cleared before procitaj_uplate runs, so an invoice whose payment lookup fails prints a
        // blank date instead of the previous invoice's date.
        w_datupl = "";

        w_sifpart = Fun.myGetInt(rs,"sifpart");
        w_nazpart = Fun.myGetString(rs,"nazpart1");
        w_oib = Fun.myGetString(rs,"oib");

        w_osnovica22 = Fun.myGetDouble(rs,"osnov");
        w_osnovica0 = Fun.myGetDouble(rs,"osnov0");
        w_osnovica10 = Fun.myGetDouble(rs,"osnov10");

        w_iznospl = Fun.myGetDouble(rs,"iznospl");
        w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");
        w_pdv10 = Fun.myGetDouble(rs,"pdv10");
        w_neodbi = Fun.myGetDouble(rs,"neodbi");

        w_ira = Fun.myGetInt(rs,"tipira");
        w_veza = Fun.myGetInt(rs,"veza");

        w_siftran = Fun.myGetInt(rs,"siftran");
		
		//transakcije izvan 1-7 staviti u 1-opceniti promet 
		if (w_siftran<1 || w_siftran>7) {
			// For example, a code of 0 or 9 becomes 1, which keeps the index used on the P_ arrays
			// inside 1..7.
			w_siftran=1;
		}

        w_vrprom = Fun.myGetInt(rs,"vrprom");
		
		//vrste prometa izvan 1-4 tretirati kao opceniti promet
        if (w_vrprom<1 || w_vrprom>4) {
            // For example, a code of 5 becomes 1, which keeps the index used on the five-element
            // R_ arrays inside 1..4.
            w_vrprom=1;
        }

        w_neoporez = Fun.myGetDouble(rs,"neoporez");
        w_nepdv10 = Fun.myGetDouble(rs,"nepdv10");
        w_osnovica23 = Fun.myGetDouble(rs,"osnov23");
        w_pdv23 = Fun.myGetDouble(rs,"pdv23");
        w_nepdv23 = Fun.myGetDouble(rs,"nepdv23");

        w_osnovica25 = Fun.myGetDouble(rs,"osnov25");
        w_pdv25 = Fun.myGetDouble(rs,"pdv25");
        w_nepdv25 = Fun.myGetDouble(rs,"nepdv25");

        w_osnovica5 = Fun.myGetDouble(rs,"osnov5");
        w_pdv5 = Fun.myGetDouble(rs,"pdv5");
        w_nepdv5 = Fun.myGetDouble(rs,"nepdv5");

        // Each amount is rounded to two decimals on its own, so the report totals are sums of
        // rounded amounts and can differ by a cent or so from converting the original totals.
        if  (konveur) {
            w_osnovica22 = Fun.round(w_osnovica22 / tecaj_eu_kn, 2);
            w_osnovica10 = Fun.round(w_osnovica10 / tecaj_eu_kn, 2);
            w_osnovica0 = Fun.round(w_osnovica0 / tecaj_eu_kn, 2);
            w_osnovica23 = Fun.round(w_osnovica23 / tecaj_eu_kn, 2);
            w_pdv23 = Fun.round(w_pdv23 / tecaj_eu_kn, 2);
            w_nepdv23 = Fun.round(w_nepdv23 / tecaj_eu_kn, 2);
            w_osnovica25 = Fun.round(w_osnovica25 / tecaj_eu_kn, 2);
            w_pdv25 = Fun.round(w_pdv25 / tecaj_eu_kn, 2);
            w_nepdv25 = Fun.round(w_nepdv25 / tecaj_eu_kn, 2);
            w_iznospl = Fun.round(w_iznospl / tecaj_eu_kn, 2);
            w_pdvodbi = Fun.round(w_pdvodbi / tecaj_eu_kn, 2);
            w_pdv10 = Fun.round(w_pdv10 / tecaj_eu_kn, 2);
            w_neodbi = Fun.round(w_neodbi / tecaj_eu_kn, 2);
            w_neoporez = Fun.round(w_neoporez / tecaj_eu_kn, 2);
            w_nepdv10 = Fun.round(w_nepdv10 / tecaj_eu_kn, 2);
            w_osnovica5 = Fun.round(w_osnovica5 / tecaj_eu_kn, 2);
            w_pdv5 = Fun.round(w_pdv5 / tecaj_eu_kn, 2);
            w_nepdv5 = Fun.round(w_nepdv5 / tecaj_eu_kn, 2);
        }

        if (w_neoporez==0.00) { //ako neoporezivo nije upisano, izracunati ga iz razlike
            // Runs only when the stored value is exactly zero. For example, iznospl 1300 with
            // pdvodbi 250 and osnovica22 1000, all else zero, gives 50.00.
            w_neoporez =(
                w_iznospl
                            - w_pdvodbi
                            - w_pdv10
                            - w_neodbi
                            - w_osnovica22
                            - w_osnovica0
                            - w_osnovica10
                             - w_nepdv10
                            - w_osnovica23
                            - w_nepdv23
                            - w_pdv23
                            - w_osnovica25
                            - w_nepdv25
                            - w_pdv25
                            - w_osnovica5
                            - w_nepdv5
                            - w_pdv5
                        );

               // Subtracting doubles can leave a residue such as 1e-13 when the parts add up
               // exactly. Snapping anything under a cent to zero keeps "-0.00" and stray cents out
               // of the row and the total.
               if  (Math.abs(w_neoporez)<0.01) {
                   w_neoporez=0.0;
               }
        }

        /* procitaj datum uplate  */

        procitaj_uplate();

        /* ukupno       */

        t_osnovica22 = t_osnovica22   + w_osnovica22  ;
        // These totals feed only the "Ukupno" row under the invoice list. The recap tables use the
        // R_ and P_ arrays instead.
        t_osnovica0 = t_osnovica0	 + w_osnovica0    ;
        t_osnovica10 = t_osnovica10   + w_osnovica10  ;
        t_iznospl = t_iznospl	 + w_iznospl	    ;
        t_pdvodbi = t_pdvodbi	 + w_pdvodbi	    ;
        t_pdv10 = t_pdv10	 + w_pdv10		;
        t_neodbi = t_neodbi	 + w_neodbi     	  ;
        t_neoporez = t_neoporez +  w_neoporez      ;
        t_nepdv10 = t_nepdv10	 + w_nepdv10   	;
        t_osnovica23=t_osnovica23 +  w_osnovica23 ;
        t_pdv23=t_pdv23 +  w_pdv23 ;

        t_nepdv23=t_nepdv23 +  w_nepdv23 ;

        t_osnovica25=t_osnovica25 +  w_osnovica25 ;
        t_pdv25=t_pdv25 + w_pdv25 ;
        t_nepdv25=t_nepdv25 +  w_nepdv25 ;

        t_osnovica5=t_osnovica5 + w_osnovica5 ;
        t_pdv5=t_pdv5 + w_pdv5 ;
        t_nepdv5=t_nepdv5 + w_nepdv5 ;

        /***  ukupno pretporeza       ***/

        /* osnovica */

        R_osnovica[0]   =   R_osnovica[0]    +    w_osnovica22  ;
		// Column [0] of each pair collects the grand total. R_porez is fed from pdvodbi and paired
		// with the base from osnov, the same pairing the invoice row uses for its 22+23 columns.
		R_porez[0]  =   R_porez[0]     + w_pdvodbi   ;
		
		R_osnovica10[0] =   R_osnovica10[0]  +    w_osnovica10 ;
		R_porez10[0]=   R_porez10[0]   + w_pdv10;
		
		R_osnovica23[0] =   R_osnovica23[0]  +    w_osnovica23 ;
		R_porez23[0]=   R_porez23[0]   + w_pdv23;
		
		R_osnovica25[0] =   R_osnovica25[0]  + w_osnovica25 ;
		R_porez25[0]=   R_porez25[0]   + w_pdv25;
		
		R_osnovica5[0] =   R_osnovica5[0]  + w_osnovica5 ;
		R_porez5[0]=   R_porez5[0]   + w_pdv5;


        /* po vrsti prometa */
        R_osnovica[  w_vrprom  ]   =   R_osnovica[  w_vrprom  ]    +    w_osnovica22  ;
        // Safe only because w_vrprom was clamped to 1..4 above. An unclamped value such as 5 would
        // throw ArrayIndexOutOfBoundsException on these five-element arrays.
        R_porez[  w_vrprom  ]  =   R_porez[  w_vrprom  ]     + w_pdvodbi   ;
        R_osnovica10[  w_vrprom  ] =   R_osnovica10[  w_vrprom  ]  +    w_osnovica10 ;
        R_porez10[  w_vrprom  ]=   R_porez10[  w_vrprom  ]   + w_pdv10;
        R_osnovica23[  w_vrprom  ] =   R_osnovica23[  w_vrprom  ]  +    w_osnovica23 ;
        R_porez23[  w_vrprom  ]=   R_porez23[  w_vrprom  ]   + w_pdv23;
        R_osnovica25[  w_vrprom  ] =   R_osnovica25[  w_vrprom  ]  + w_osnovica25 ;
        R_porez25[  w_vrprom  ]=   R_porez25[  w_vrprom  ]   + w_pdv25;
        R_osnovica5[  w_vrprom  ] =   R_osnovica5[  w_vrprom  ]  + w_osnovica5 ;
        R_porez5[  w_vrprom  ]=   R_porez5[  w_vrprom  ]   + w_pdv5;

		//rekapitulacija pretporeza po transakcijama, ukupno
        P_osnovica[0]   =   P_osnovica[0]    +    w_osnovica22  ;
		// Same grand-total pattern as the R_ arrays, kept separately so the recap by transaction
		// code can carry its own totals row.
		P_porez[0]  =   P_porez[0]     + w_pdvodbi   ;
		
		P_osnovica10[0] =   P_osnovica10[0]  +    w_osnovica10 ;
		P_porez10[0]=   P_porez10[0]   + w_pdv10;
		
		P_osnovica23[0] =   P_osnovica23[0]  +    w_osnovica23 ;
		P_porez23[0]=   P_porez23[0]   + w_pdv23;
		
		P_osnovica25[0] =   P_osnovica25[0]  + w_osnovica25 ;
		P_porez25[0]=   P_porez25[0]   + w_pdv25;
		
		P_osnovica5[0] =   P_osnovica5[0]  + w_osnovica5 ;
		P_porez5[0]=   P_porez5[0]   + w_pdv5;

        //po transakciji
		P_osnovica[  w_siftran  ]   =   P_osnovica[  w_siftran  ]    +    w_osnovica22  ;
		// Indexed by the clamped w_siftran (1..7). Each invoice lands in exactly one transaction
		// column.
		P_porez[  w_siftran  ]  =   P_porez[  w_siftran  ]     + w_pdvodbi   ;
		
		P_osnovica10[  w_siftran  ] =   P_osnovica10[  w_siftran  ]  +    w_osnovica10 ;
		P_porez10[  w_siftran  ]=   P_porez10[  w_siftran  ]   + w_pdv10;
		
		P_osnovica23[  w_siftran  ] =   P_osnovica23[  w_siftran  ]  +    w_osnovica23 ;
		P_porez23[  w_siftran  ]=   P_porez23[  w_siftran  ]   + w_pdv23;
		
		P_osnovica25[  w_siftran  ] =   P_osnovica25[  w_siftran  ]  + w_osnovica25 ;
		P_porez25[  w_siftran  ]=   P_porez25[  w_siftran  ]   + w_pdv25;
		
		P_osnovica5[  w_siftran  ] =   P_osnovica5[  w_siftran  ]  + w_osnovica5 ;
		P_porez5[  w_siftran  ]=   P_porez5[  w_siftran  ]   + w_pdv5;

        /*  u datoteku   */

        datatable=getTable();
        // Each invoice is a separate table with no offset, so rows stack with no gap and fitsPage
        // can test one invoice at a time.
        datatable.setOffset(0);

	    // Cells with rowspan 2 fill both lines of the invoice. The first line holds 16 cells, and
	    // the second fills the 11 positions the spanned cells leave free.
	    cell = new Cell(new Phrase( w_brufa+""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    cell.setRowspan(2);
	    datatable.addCell(cell);

        cell = new Cell(new Phrase( w_opis.trim()    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setRowspan(2);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    // Spans only one line, so the payment date can sit beneath it on the second line, under
	    // the "Datum upl." header.
	    cell = new Cell(new Phrase( w_datfak    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( w_sifpart+""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setRowspan(2);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( w_nazpart.trim()    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setRowspan(2);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( w_oib.trim()    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setRowspan(2);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    // The untaxed amount, either as stored or as derived from the invoice total above.
	    cell = new Cell(new Phrase( fiznos.format(w_neoporez)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_osnovica10)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    // Bases at 22% and 23% share one column, matching the "Os22+23%" header.
	    cell = new Cell(new Phrase( fiznos.format( w_osnovica23 + w_osnovica22 )    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_iznospl)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

        // Total tax on the invoice: deductible and non-deductible amounts at every rate. For
        // example, pdvodbi 250 with all other tax fields zero prints 250.00.
        cell = new Cell(new Phrase(
                fiznos.format(
                       w_pdvodbi   +
                       w_neodbi    +
                       w_pdv10     +
                       w_nepdv10   +
                       w_pdv23     +
                       w_nepdv23   +
                       w_pdv25     +
                       w_nepdv25   +
                       w_pdv5     +
                       w_nepdv5

                )    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_nepdv10)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_nepdv5)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    // Non-deductible tax at 23% and neodbi share one column, matching the "NeOd22+23%" header.
	    cell = new Cell(new Phrase( fiznos.format(  w_nepdv23+w_neodbi)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_nepdv25  )    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    // Ends the first line at cell 16, under the "Tip R." header.
	    cell = new Cell(new Phrase( w_ira+""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

        /*  podaci o placanju   */

	    cell = new Cell(new Phrase( w_datupl    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_osnovica0)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

        cell = new Cell(new Phrase( fiznos.format(w_osnovica5)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

        cell = new Cell(new Phrase( fiznos.format(w_osnovica25)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    // This blank and the next sit under the invoice total and total tax columns, which have
	    // nothing on the second line.
	    cell = new Cell(new Phrase( ""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( ""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_pdv10)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase( fiznos.format(w_pdv5)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    // Deductible tax at 23% and pdvodbi share one column, matching "Odb.se22+23%".
	    cell = new Cell(new Phrase( fiznos.format(w_pdv23+w_pdvodbi)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

        cell = new Cell(new Phrase( fiznos.format(w_pdv25)    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

	    // Fills column 16 so the second line is complete.
	    cell = new Cell(new Phrase( ""    ,cour08));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(Rectangle.BOTTOM);
	    datatable.addCell(cell);

                  // Tests both lines of the invoice together. If they do not fit, the page is
                  // broken first and the header repeated, so an invoice's two lines are never
                  // split across pages.
                  if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead();
                  }
	    document.add(datatable);
        }
    // kraj while

        /*  ukupno */

        datatable=getTable();
        // A 5-point gap, and a top border set as default for the cells added after it, draw a rule
        // between the invoice list and the totals.
        datatable.setOffset(5);
        datatable.setDefaultCellBorder(Rectangle.TOP);

        // Spans the six identifying columns, so the totals that follow line up with the same
        // amount columns as the invoice rows.
        cell = new Cell(new Phrase( "Ukupno :"    ,cour08b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(t_neoporez)    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(t_osnovica10)   ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_osnovica23 + t_osnovica22 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_iznospl )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        // Grand total of all tax, built from the same ten totals as the per-invoice "Uku.Por."
        // value.
        cell = new Cell(new Phrase( fiznos.format( 	t_pdvodbi   +
													t_neodbi    +
													t_pdv10     +
													t_nepdv10   +
													t_pdv23     +
													t_nepdv23   +
													t_pdv25     +
													t_nepdv25   +
													t_pdv5      +
													t_nepdv5)    ,cour08b));

		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
        cell = new Cell(new Phrase( fiznos.format( t_nepdv10 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase( fiznos.format( t_nepdv5 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_nepdv23+t_neodbi )   ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase( fiznos.format( t_nepdv25 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( ""    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

        // Blank over the six identifying columns of the second totals line. Its explicit bottom
        // border closes the block.
        cell = new Cell(new Phrase( ""    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		cell.setColspan(6);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_osnovica0 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_osnovica5 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_osnovica25 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        // Spans the two columns that are empty on each invoice's second line, so the tax totals
        // after it stay aligned.
        cell = new Cell(new Phrase( ""    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		cell.setColspan(2);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase( fiznos.format( t_pdv10 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_pdv5 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( t_pdv23+t_pdvodbi )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase( fiznos.format( t_pdv25 )    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( ""    ,cour08b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);

                      // The two-line totals table moves to a new page, with the header repeated,
                      // when it does not fit.
                      if (!writer.fitsPage(datatable)) {
                      document.newPage();
                      PageHead();
                      }
           document.add( datatable );

    /* rekapitulacija pretporeza po vrstama   */
    datatable=getTableR();
    // Each recap row shows a label and twelve values, so with the 13-column layout one label cell
    // plus twelve value cells makes a full row.
    datatable.setOffset(0);

    // The title spans all 13 columns of the getTableR layout.
    cell = new Cell(new Phrase( "Rekapitulacija pretporeza po vrstama:"    ,cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cell.setColspan(13);
	datatable.addCell(cell);

    // Empty corner cell above the row labels.
    cell = new Cell(new Phrase( ""    ,cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

    cell = new Cell(new Phrase( "Osnovica 5%"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "PDV  5%"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
    // Only the header labels depend on the year; the values come from the same R_ arrays either
    // way.
    if (w_godina_13 < 2014) {
        cell = new Cell(new Phrase( "Osnovica 10/13%"    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 10/13%"    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "Osnovica 5+10"    , cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 5+10/13%"    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
    } else
    {
        cell = new Cell(new Phrase( "Osnovica 13%"    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 13%"    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "Osnovica 5+13"    , cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 5+13%"    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

    }


    // The 22% and 23% groups are shown as one combined base and tax pair.
    cell = new Cell(new Phrase( "Osnov.(22+23)%"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "PDV(22+23)%"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "Osnovica 25%"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "PDV 25%"    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "Ukup.Osn"    , cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "Ukup.PDV"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // Row for kind of transaction 1, read from index [1] of each R_ array.
    cell = new Cell(new Phrase( "Pretporez u primljenim ra\u010dunima"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_osnovica5[1] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[1])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica10[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez10[1])    , cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // The combined column adds the 5% group and the 10/13% group for the same kind.
    cell = new Cell(new Phrase( fiznos.format(R_osnovica5[1]+R_osnovica10[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[1]+R_porez10[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica[1]+R_osnovica23[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez[1]+R_porez23[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica25[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez25[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // Adds the bases of all five rate groups for this kind. For example, 5% at 100, 13% at 200 and
    // 25% at 1000 give 1,300.00.
    cell = new Cell(new Phrase( fiznos.format(  R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // Row for kind of transaction 2, read from index [2].
    cell = new Cell(new Phrase( "Pla\u0107eni porez pri uvozu"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_osnovica5[2] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica10[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez10[2])    , cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica5[2]+R_osnovica10[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[2]+R_porez10[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica[2]+R_osnovica23[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez[2]+R_porez23[2])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica25[2])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez25[2])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2] )    , cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // Row for kind of transaction 3, read from index [3].
    cell = new Cell(new Phrase( "Pla\u0107eni pretporez na usluge ino poduzetnika"    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_osnovica5[3] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[3])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica10[3])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez10[3])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica5[3]+R_osnovica10[3])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[3]+R_porez10[3])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica[3]+R_osnovica23[3])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez[3]+R_porez23[3])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica25[3])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez25[3])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // Row for kind of transaction 4, read from index [4].
    cell = new Cell(new Phrase( "Ispravci pretporeza prema \u010Dl. 20/5"    , cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_osnovica5[4] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica10[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez10[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica5[4]+R_osnovica10[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[4]+R_porez10[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica[4]+R_osnovica23[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez[4]+R_porez23[4])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica25[4] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_porez25[4]  )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    // The total row reads index [0]. Because every invoice was clamped into one of kinds 1..4, it
    // equals the sum of the four rows above.
    cell = new Cell(new Phrase( "Ukupno"    ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_osnovica5[0] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[0])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica5[0]+R_osnovica10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez5[0]+R_porez10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica[0]+R_osnovica23[0])    , cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_porez[0]+R_porez23[0])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(R_osnovica25[0] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_porez25[0]  )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format(  R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( fiznos.format( R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

        // The whole recap table is one table, so it moves to a new page as a unit when it does not
        // fit.
        if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead();
        }
     document.add(datatable);
  // Starts the transaction recap on a fresh page. No PageHead follows, because that table has its
  // own header and does not use the invoice columns.
  document.newPage();

    /*  rekapitulacija pretporeza po transakcijama  */

    datatable=getTableR();
    // Gap above the table, with a top border as default for each cell added after it.
    datatable.setOffset(10);
    datatable.setDefaultCellBorder(Rectangle.TOP);

    cell = new Cell(new Phrase( "Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)"    ,cour12b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cell.setColspan(13);
	datatable.addCell(cell);

    // Blank spanning three columns, matching the three-column row labels below, so ten value
    // columns complete the 13.
    cell = new Cell(new Phrase( ""    ,cour08));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(3);
	datatable.addCell(cell);

    cell = new Cell(new Phrase( "Osnovica 5%"    ,cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "PDV  5%"    ,cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    if (w_godina_13<2014)  {
        cell = new Cell(new Phrase( "Osnovica 10/13%"    ,cour08));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 10/13%"    ,cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "Osnovica 5+10"    , cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 5+10/13%"    ,cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
    } else
    {
        cell = new Cell(new Phrase( "Osnovica 13%"    ,cour08));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 13%"    ,cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "Osnovica 5+13"    , cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( "PDV 5+13%"    ,cour08 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

    }

    // This column adds the 22% and 23% groups to the 25% group, since this table has no separate
    // 22+23 column.
    cell = new Cell(new Phrase( "Osnovica 25%\ni ostalo"    ,cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "PDV 25%\ni ostalo"    ,cour08 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "Ukup.Osn"    , cour08 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase( "Ukup.PDV"    ,cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

	// Runs through transaction codes 1..7, the same range w_siftran is clamped to. naziv is
	// zero-based, hence i-1, so it must hold at least seven names.
	for (int i=1; i<8; i++){

        cell = new Cell(new Phrase( i+" "+Transakcija_Combo.naziv[i-1]        ,cour08));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(3);
		datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( P_osnovica5[i] )    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_porez5[i])    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_osnovica10[i])    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_porez10[i])    , cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_osnovica5[i]+P_osnovica10[i])    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_porez5[i]+P_porez10[i])    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        // Base of the 25% column: 25%, 22% and 23% bases together, per the "i ostalo" label.
        cell = new Cell(new Phrase( fiznos.format(P_osnovica25[i]+P_osnovica[i]+P_osnovica23[i])    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format(P_porez25[i]+P_porez[i]+P_porez23[i])    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        // Adds all five rate groups, so this equals the 5% and 10/13% bases plus the combined 25%
        // column.
        cell = new Cell(new Phrase( fiznos.format(P_osnovica25[i]+P_osnovica10[i]+P_osnovica[i]+P_osnovica23[i]+P_osnovica5[i] )    ,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
		
        cell = new Cell(new Phrase( fiznos.format( P_porez25[i]+P_porez10[i]+P_porez[i]+P_porez23[i]+P_porez5[i] )    ,cour10 ));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
	}
	
	// The total row reads index [0], which equals the sum of rows 1..7.
	cell = new Cell(new Phrase( "Ukupno"    ,cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format( P_osnovica5[0] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_porez5[0])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_osnovica10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_porez10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_osnovica5[0]+P_osnovica10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_porez5[0]+P_porez10[0])    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_osnovica25[0]+P_osnovica[0]+P_osnovica23[0])    , cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_porez25[0]+P_porez[0]+P_porez23[0])    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format(P_osnovica25[0]+P_osnovica10[0]+P_osnovica[0]+P_osnovica23[0]+P_osnovica5[0] )    ,cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
    cell = new Cell(new Phrase( fiznos.format( P_porez25[0]+P_porez10[0]+P_porez[0]+P_porez23[0]+P_porez5[0] )    ,cour10 ));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);
	
        // Same fit check as the first recap; a page break here also prints the invoice column
        // header.
        if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead();
        }
     document.add(datatable);

   // Runs only when every step above succeeded; an exception skips straight to the catch.
   rs.close();
   stmt.close();
}
catch(Exception e){
    // Prints the exception and returns. main then still closes the document and hands it to
    // Fun.run.
    e.printStackTrace();
}

}

/**
 * A new 16-column table for each call, so every invoice row, the totals and each header are
 * separate tables that can be tested with fitsPage. The 16 widths follow the column order of
 * PageHead and the invoice rows.
 */
private Table getTable()  throws BadElementException, DocumentException {
    Table datatable = new Table(16);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {           // procent sirine
        4f, 11f, 7f, 5f, 17f, 9f, 7f, 7f, 7f, 7f, 7f, 7f, 7f, 7f, 7f, 4f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f); // procent sirine
    // Pads missing cells in a row, so a row added with too few cells still fills the table's
    // column grid.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // No borders unless a cell sets its own. That is why the data and header cells set TOP or
    // BOTTOM one by one.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * A 13-column layout for both recap tables: a wider first column for labels, alternating base and
 * tax columns, then two wider total columns.
 */
private Table getTableR()  throws BadElementException, DocumentException {
    Table datatable = new Table(13);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths = {           // procent sirine
        20f, 10f, 8f, 10f, 8f, 10f, 8f, 10f, 8f, 10f, 8f, 12f, 12f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f); // procent sirine
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * A single full-width column for title lines, offset by F_logoOfset to clear the logo. Callers may
 * replace the offset after creating it.
 */
private Table getTableNaslov()  throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f); // procent sirine
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * Prints the two-line column header in the same 16-column layout as the invoice rows, so labels
 * and values line up. It is called before the first invoice and after every forced page break.
 * Errors are only printed, and the report goes on without that header.
 */
private void PageHead()  {


    try {

        // The font is loaded again on each call, from the same fontpath and encoding that Report0
        // uses.
        BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",true) ;
        Font cour08b = new Font(wtimes, 8, Font.NORMAL);

        Table zagtable1=getTable();

        // Leaves 14 points above the header.
        zagtable1.setOffset(14);

        Cell cellz = null;

        cellz = new Cell(new Phrase( "Ulazni"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Opis"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Datum fakt."    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "\u0160ifra"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Naziv partnera"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);
		
        cellz = new Cell(new Phrase( "OIB"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Neoporezivo"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        // The label depends on the report year, as in the recap tables.
        if  (w_godina_13<2014 )  {
            cellz = new Cell(new Phrase( "Osn.10/13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            zagtable1.addCell(cellz);
        } else
        {
            cellz = new Cell(new Phrase( "Osn.13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            zagtable1.addCell(cellz);
        }

        cellz = new Cell(new Phrase( "Os22+23%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Ra\u010Dun"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Uku.Por."    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        if (w_godina_13<2014 )  {
            cellz = new Cell(new Phrase( "NeOdb.10/13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            zagtable1.addCell(cellz);
        } else
        {
            cellz = new Cell(new Phrase( "NeOdb.13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            zagtable1.addCell(cellz);

        }

        cellz = new Cell(new Phrase( "NeOdb.5%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "NeOd22+23%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "NeOdb.25%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Tip R."    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP);
        zagtable1.addCell(cellz);

        // drugi red zaglavlja

        cellz = new Cell(new Phrase( ""    ,cour08b));
        // Second header line. Its positions mirror the second invoice line, so "Datum upl." stands
        // in column 3 and the base and deductible-tax labels in columns 7 to 15.
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    , cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Datum upl."    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Osnov.0%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Osnov.5%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);


        cellz = new Cell(new Phrase( "Osnov.25%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    , cour08b ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        if (w_godina_13<2014 )  {
            cellz = new Cell(new Phrase( "Odb.se10/13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
        } else
        {
            cellz = new Cell(new Phrase( "Odb.se13%"    ,cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
        }

        cellz = new Cell(new Phrase( "Odb.se5%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Odb.se22+23%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( "Odb.se25%"    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase( ""    ,cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

        document.add(zagtable1);
    }
   catch(Exception e){
     e.printStackTrace();
   }


}

/**
 * Sets w_datupl to the latest payment date for the current invoice. It reads w_poduzece, w_godina,
 * w_trgovina and w_veza, so the loop must set w_veza for the row first. Failures leave w_datupl as
 * the caller set it.
 */
protected void procitaj_uplate(){

PreparedStatement st = null;
ResultSet rs = null;

Date datupl = null;

try {

    // An aggregate without GROUP BY returns one row even when the invoice has no payments. The
    // maximum date is then null.
    String sqlstr = "select max(datupl)   " +
                    ",        sum(placeno)      from tufup         " +
                    "    where poduzece  = ? and  " +
                    "          godina    = ? and  " +
                    "          oj        = ? and " +
                    "          veza      = ?";

    st = con.prepareStatement(sqlstr);
    st.setString(1, w_poduzece);
    st.setString(2, w_godina);
    st.setString(3, w_trgovina);
    st.setInt(4, w_veza);

    try {
    rs = st.executeQuery();
    if (rs.next()) {
        datupl = Fun.myGetDate(rs, 1);
        // If the date cannot be formatted, for example when there is no payment, the date is left
        // blank.
        try {  w_datupl=Fun.FormatDate(datupl, stdateFormat);   }
        catch (Exception e) {w_datupl="";  };
    }
    }catch(SQLException ex){
        // SQL errors are printed as error code, message and SQLState, and the payment date stays
        // blank.
        System.out.println(ex.getErrorCode( ));
        System.out.println(ex.getMessage( ));
        System.out.println(ex.getSQLState( ));
    }
 }
 catch (Exception e) { }
 finally {
            // Each close is wrapped on its own, so a null or already-failed result set does not
            // stop the statement from being closed.
            try {rs.close();} catch(Exception e) {};
            try {st.close();} catch(Exception e) {};
 }

}

/**
 * Returns the name of organisational unit oj at level 10 for the given company. A read failure on
 * the name field returns the error message as the name, and any other failure is rethrown as
 * BMException.
 */
public String citaj_oj(String poduzece,String oj ) throws BMException {

    ResultSet rs=null;
    PreparedStatement stmt_read = null;
    String nazoj="";

    try {
        String sql="select nazorgj  "+
                "  from torgjed  "+
                "where poduzece = ? "+
                "and   nivoorg  = 10 "+
                "and   siforgj  = ?";

        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setString(2, oj);
        rs = stmt_read.executeQuery();

        // Only the first matching row is read. When there is none, a fixed text passed through
        // Fun.Convert takes the name's place.
        if (rs.next()) {
            try {
                nazoj = Fun.myGetString(rs, "nazorgj");

            } catch(Exception sqle ) {
                nazoj =  sqle.getMessage();
            }
        }
        else { nazoj= (  Fun.Convert( "Nije na{ao Oj" )); };
    rs.close();
    stmt_read.close();}
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Wrapping every failure as BMException lets Report0's catch end the report when the unit
        // lookup fails.
        throw new BMException (sqle.getMessage() );
    }

    return(nazoj);
}

/**
 * Replaces the logo settings loaded in main with values from tlogo for this company and unit. With
 * no matching row the settings stay unchanged.
 */
private boolean citaj_logo() throws BMException {

    ResultSet rs=null;
    PreparedStatement stmt_read = null;

    try {

        // Only the first matching row is used. Both keys are trimmed before binding.
        String sql="select *    from tlogo "+
                " where poduzece = ?"+
                "   and   oj       = ?";

        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        rs = stmt_read.executeQuery();

        if (rs.next()) {
            // The stored short file name is resolved under the relative "resources/" directory.
            logoFile="resources/"+rs.getString("fileshort").trim();
            logoX=rs.getString("logoxs").trim();
            logoY=rs.getString("logoys").trim();
            logoposX=rs.getString("logoposxs").trim();
            logoposY=rs.getString("logoposys").trim();
            logoOfset=rs.getString("logoofsets").trim();

            // Report0 places the logo using logoposXr and logoposYr, read from these columns.
            logoposXr=rs.getString("logoposxls").trim();
            logoposYr=rs.getString("logoposyls").trim();

            logoOfset=rs.getString("logoofsets").trim();

            // The strings are compared exactly, so all four must be the text "0"; "0.0" would not
            // trigger the error.
            if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0) {
                throw new BMException("Treba unijeti poziciju za mali logo");
            }
        }
        rs.close();
        stmt_read.close();
    } catch ( BMException e) {
        // Rethrown with the same message. main's outer catch then prints it, and no document is
        // produced.
        throw new BMException("Treba unijeti poziciju za mali logo");
    } catch( Exception sqle ) {
        // Any other failure, such as a null column reaching trim(), is only printed. Settings
        // assigned before the failure keep their new values.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Returns true whenever no BMException is thrown, including after a printed failure.
    return(  true );
}

}
