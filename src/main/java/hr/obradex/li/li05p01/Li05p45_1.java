/*
 * Builds a landscape A4 PDF that lists incoming invoices with their linked receipts for one
 * company, unit, year, date range and invoice-number range. It then adds invoice totals, receipt
 * totals and an input-tax recap by kind of turnover. main reads the settings through IniXml,
 * creates a uniquely named file in the PDF directory, opens the iText document and writer, and
 * calls Report0. Report0 opens the database connection, runs the query and writes every table,
 * calling PageHead for each page heading. The document, writer, filter fields, sort label, recap
 * arrays and prvi_prolaz are instance state that is never reset, so an instance should run the
 * report only once.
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
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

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
 * The public string fields hold their declared defaults until main overwrites them from the IniXml
 * options, where most settings fall back to the text N/A.
 */
public class Li05p45_1 {

	/**
	 * Created in main and filled by Report0 and PageHead; every add happens after open and before
	 * close in main.
	 */
	Document    document = null;
	/**
	 * Supplies the direct content that the logo is drawn on, and the fitsPage checks that decide
	 * where a new page starts.
	 */
	PdfWriter   writer;

	public String databaseDirectory="";
	/**
	 * main replaces this with the canonical path of a temporary file; the concatenated name is
	 * used only if that file can't be created.
	 */
	public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="dd/MM/yyyy";
    public String logoFile="";
    /**
     * logoX and logoY give the box the logo is scaled to fit, in points, and logoposXr and
     * logoposYr give its lower-left drawing position in Report0.
     */
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoposXr="";
    public String logoposYr="";
    public String logoOfset="";
    public String fontpath="";
    /**
     * Parsed from logoOfset in main; getTableNaslov uses it as the vertical offset of each title
     * table, so it must be set before the first PageHead call.
     */
    public float F_logoOfset = 0.00f;
    /**
     * Opened in Report0 and closed in main after the document. It stays null if the driver or the
     * connection fails, and the first prepareStatement then throws into Report0's outer catch.
     */
    public Connection con;
    /**
     * Used as the prefix of the temporary PDF name; createTempFile puts a unique part between this
     * prefix and the .pdf suffix.
     */
    public String naziv_liste="Rekapitulacija_primki_od_do_datuma_broja_";

    /**
     * Filter arguments kept as text. main and Report0 both fill them from the same argument
     * positions, and Report0 parses the company, the unit (taken from w_trgovina) and the year as
     * longs for the query.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="0";

    /**
     * Recap accumulators indexed by kind of turnover: slot 0 is the grand total and slots 1 to 4
     * are the four labelled recap rows. Each pair holds base and tax for one rate column, and
     * R_osnovica with R_porez carries the plain osnov and pdvodbi columns, which the recap prints
     * together with the 23 pair.
     */
    double R_osnovica[] = {0.00,0.00,0.00,0.00,0.00};
    double R_porez[] = {0.00,0.00,0.00,0.00,0.00};
    double R_osnovica10[] = {0.00,0.00,0.00,0.00,0.00};
    double R_porez10[] = {0.00,0.00,0.00,0.00,0.00};
    double R_osnovica23[] = {0.00,0.00,0.00,0.00,0.00};
    double R_porez23[] = {0.00,0.00,0.00,0.00,0.00};
    double R_osnovica25[] = {0.00,0.00,0.00,0.00,0.00};
    double R_porez25[] = {0.00,0.00,0.00,0.00,0.00};
    double R_osnovica5[] = {0.00,0.00,0.00,0.00,0.00};
    double R_porez5[] = {0.00,0.00,0.00,0.00,0.00};

    /**
     * Date and invoice-number bounds from arguments 7 to 10. The dates appear in the heading
     * exactly as received, and are converted by Fun.myTo_Date only for the query.
     */
    String woddatuma="";
    String wdodatuma="";
    String wodbroja="";
    String wdobroja="";
    String w_filter="";
    /**
     * The sort label that PageHead appends to "Sortirano po"; it begins with a space because the
     * heading adds none.
     */
    String w_sort="";

    /**
     * True until the first PageHead call, which keeps the getTableNaslov offset for the title.
     * Later calls, made only after a page break, move the title up by 50 points instead.
     */
    boolean prvi_prolaz = true;

    /**
     * Reads seven arguments here, and Report0 reads up to index 11, so a full run needs twelve:
     * company, level, warehouse, shop, year, status, operator, from date, to date, from number, to
     * number and sort flag. Fewer than seven throws here at once. Eight to eleven make Report0
     * stop in its own catch before it writes any content.
     */
    public void main(String[] args) {

        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];

        // Loads the configuration into IniXml.opcije; a failure is only printed, and the method
        // goes on to the lookups below.
        try {
           	  IniXml.IniXml();
        }
        catch (Exception ep) {
           ep.printStackTrace();
        }

        // Each setting is read with a fallback as the second argument, so a missing path or
        // credential becomes the text N/A.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath" , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"    , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"       , "N/A");
        dbUser            = IniXml.opcije.get("dbUser"      , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"  , "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat"  , "dd/MM/yyyy");

        // Fallback name, kept only if the temporary file below can't be created.
        sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try{
            // createTempFile makes an empty file with a unique name in pdfDirectory, so repeated
            // runs do not overwrite one another. If the directory does not exist or can't be
            // written, the exception is printed and the fallback name stays in use.
            pdffile1  = File.createTempFile(naziv_liste,".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        logoFile          = IniXml.opcije.get("logoFile"    , "N/A");
        logoX             = IniXml.opcije.get("logoX" , "N/A");
        logoY             = IniXml.opcije.get("logoY" , "N/A");
        logoposX          = IniXml.opcije.get("logoposX" , "N/A");
        logoposY          = IniXml.opcije.get("logoposY" , "N/A");
        logoposXr          = IniXml.opcije.get("logoposXr" , "N/A");
        logoposYr          = IniXml.opcije.get("logoposYr" , "N/A");
        logoOfset          = IniXml.opcije.get("logoOfset" , "N/A");
        fontpath          = IniXml.opcije.get("fontpath" , "N/A");
        // logoOfset must be numeric: this parse is outside any try, so the N/A fallback or any
        // other text ends main with a NumberFormatException before the document is created.
        F_logoOfset = (float) Float.parseFloat(logoOfset);


        try {
            // A4 turned to landscape, with left and right margins of 26 points and top and bottom
            // margins of 25.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            // The writer has to be bound to the document before open; it streams the PDF into the
            // file named by sNameOfPdf.
            writer = PdfWriter.getInstance(document,
			new FileOutputStream(sNameOfPdf));

            // The page event handler is registered before open, so it is already in place when the
            // first page starts.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);

            document.addAuthor("Sample Vendor");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");
            // open must come before any add, and Report0 and PageHead rely on the document already
            // being open.
            document.open();

            // Report0 catches its own exceptions, so closing and the steps after it still run when
            // the report fails partway.
            Report0(args);

            // Closing the document finishes and flushes the PDF file. It comes before the
            // connection is closed and before the path is passed on.
            document.close();
            // con is null when Report0 never connected; the exception that close then raises is
            // caught here and only printed.
            try {
                con.close();
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives the path only after close, so it gets a finished file.
            String ppp[] = { sNameOfPdf };
            Fun.run(ppp);

        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * Connects, draws the logo, runs the invoice query and writes one table per result row, then a
     * totals table and the recap table. Any parse, SQL or iText exception ends the method in the
     * outer catch, where it is only printed. Whatever was already added stays in the document, and
     * main still closes it.
     */
    private void Report0(String[] args) {
        try  {
        // Re-reads the seven arguments that main already stored, then takes the date bounds,
        // number bounds and sort flag.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        woddatuma = args[7];
        wdodatuma = args[8];
        wodbroja = args[9];
        wdobroja = args[10];

        String worder = "";
        String strsql="";

        // Sort flag "1" orders by invoice date, and any other value orders by the internal invoice
        // number redbru. The matching label goes into every page heading.
        if(args[11].compareTo("1") == 0){
            worder = " order by t1.datfak ";
            w_sort = " datumu fakture";
        } else {
            worder = " order by t1.redbru ";
            w_sort = " broju fakture";
        }

        try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class named in the configuration so that DriverManager can
            // find a driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle)
        {
            // A failed connection is only printed and leaves con null, so the first use of con
            // below throws into the outer catch.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Naslov
        BaseFont wtimes     = BaseFont.createFont(fontpath , "Cp1250", true);
        // Both fonts use the font file at fontpath, loaded with the Cp1250 encoding and embedded,
        // so the Croatian letters written as escapes in the labels can be shown.
        Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
        Font cour12 = new Font(wtimes, 12f, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();
        // These defaults, a 100 by 50 box drawn at 400, 790, stay for any value whose parse fails.
        // The parses run in order, so one failure keeps the defaults for that value and every
        // value after it. Example: logoX "120" and logoY "N/A" give width 120, height 50 and
        // position 400, 790.
        float logoScaleWidth   =  100;
        float logoScaleHeight  =  50;
        float logoDrawX        =  400;
        float logoDrawY        =  790;
        try {
                logoScaleWidth   =  (float)Float.parseFloat(logoX);
                logoScaleHeight  =  (float)Float.parseFloat(logoY);
                logoDrawX        =  (float)Float.parseFloat(logoposXr);
                logoDrawY        =  (float)Float.parseFloat(logoposYr);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        // The logo is drawn once, on the direct content of the page that is current now, which is
        // the first page, and outside the flow of tables. scaleToFit keeps the aspect ratio inside
        // the box.
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
        // The transform uses the scaled width and height with no skew, so the image's lower-left
        // corner lands at logoDrawX, logoDrawY.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
        logoDrawX, logoDrawY);

        // Invoice-level totals. Each rate column is kept on its own so that the totals row can add
        // them, and every invoice counts once because repeated rows are skipped.
        double t_osnov     = 0.00d;
        double t_osnov0    = 0.00d;
        double t_pdvodbi   = 0.00d;
        double t_iznospl   = 0.00d;
        double t_ostatak   = 0.00d;
        double t_marza   = 0.00d;
        double t_naiznos   = 0.00d;
        double t_veiznos   = 0.00d;
        double t_osnov23     = 0.00d;
        double t_pdv23   = 0.00d;
        double t_nepdv23   = 0.00d;
        double t_osnov25     = 0.00d;
        double t_pdv25   = 0.00d;
        double t_nepdv25   = 0.00d;
        double t_osnovica10     = 0.00d;
        double t_pdv10   = 0.00d;
        double t_nepdv10   = 0.00d;
        double t_osnovica5     = 0.00d;
        double t_pdv5   = 0.00d;
        double t_nepdv5   = 0.00d;
        double t_neoporez   = 0.00d;

        // Totals for only those invoices that have a non-zero receipt number, shown in the second
        // totals row.
        double tp_osnov     = 0.00d;
        double tp_pdvodbi   = 0.00d;
        double tp_iznospl   = 0.00d;

        // Per-row sums across the five rate columns, recomputed from scratch for every row.
        double sw_osnov     = 0.00d;
        double sw_pdvodbi   = 0.00d;
        double sw_neodbi   = 0.00d;

        // Two decimals with digit grouping. For example 1234.5 prints as 1,234.50 under a locale
        // that groups with commas; the default locale supplies the separators, and DecimalFormat
        // rounds half-even.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        // Returns one row per invoice and linked receipt. tufapri adds the receipt number, margin,
        // retail tax and retail value, and the tufup payments are folded by max into the latest
        // payment date. Grouping by every other selected column merges several payments into one
        // row but keeps one row per receipt, so an invoice with two receipts gives two rows with
        // the same redbru. The tipira test sits in WHERE, so invoices with no matching partner row
        // drop out despite the left join. Both BETWEEN ranges include their ends.
        strsql="select t1.redbru   ,"+
        "        t1.sifpart  ,"+
        "        t2.nazpart1 ,"+
        "        t1.datfak   ,"+
        "        t1.osnov    ,"+
        "        t1.osnov0   ,"+
        "        t1.pdvodbi  ,"+
        "        t1.neodbi   ,"+
        "        t1.iznospl  ,"+
        "        t1.broobr   ,"+
        "        t1.vrprom   ,"+
        "        t1.osnov23  ,"+
        "        t1.pdv23    ,"+
        "        t1.nepdv23  ,"+
        "        t3.brprimka ,"+
        "        t3.mporez   ,"+
        "        t3.mvrijed  ,"+
        "        t3.mmarza   ,"+
        "        t1.osnov10  ,"+
        "        t1.pdv10    ,"+
        "        t1.nepdv10  ,"+
        "        t1.neoporez ,"+
        "        t1.osnov23  ,"+
        "        t1.pdv23    ,"+
        "        t1.nepdv23  ,"+
        "        t1.osnov25  ,"+
        "        t1.pdv25    ,"+
        "        t1.nepdv25  ,"+
        "        t1.osnov5  ,"+
        "        t1.pdv5    ,"+
        "        t1.nepdv5  ,"+
        " 		coalesce(max(t4.datupl),null) as datupl " +
        " from tufa t1 left join tpartner t2 on                                                                 "+
        " 		 t1.poduzece  = t2.poduzece and                                      "+
        " 		 t1.sifpart   = t2.sifpart                     left join tufapri  t3 on                                                                 "+
        " 		 t1.poduzece  = t3.poduzece and                                      "+
        " 		 t1.godina    = t3.godina   and                                      "+
        " 		 t1.oj        = t3.oj       and                                      "+
        " 		 t1.redbru    = t3.redbru  " +
        " left join tufup  t4 on                                                                 " +
        " 		 t4.poduzece = t1.poduzece and                                      " +
        " 		 t4.godina   = t1.godina   and                                      " +
        " 		 t4.oj       = t1.oj       and                                      " +
        " 		 t4.veza     = t1.redbru       "+
        " where t1.poduzece  = ?"+
        " and "+
        "       t1.oj        = ?"+
        " and"+
        "       t1.godina    = ?"+
        " and"+
        "       t2.tipira    < 2 and                                               "+
        "       t1.datfak    between ? and ? and                                       "+
        "       t1.redbru    between ? and ?                                                           "+
        " group by                                                                       "+
        "       t1.redbru   , "+
        "       t1.sifpart  , "+
        "       t2.nazpart1 , "+
        "       t1.datfak   , "+
        "       t1.osnov    , "+
        "       t1.osnov0   , "+
        "       t1.pdvodbi  , "+
        "       t1.neodbi   , "+
        "       t1.iznospl  , "+
        "       t1.broobr   , "+
        "       t1.vrprom   , "+
        "       t1.osnov23  , "+
        "       t1.pdv23    , "+
        "       t1.nepdv23  , "+
        "       t3.brprimka , "+
        "       t3.mporez   , "+
        "       t3.mvrijed  , "+
        "       t3.mmarza   ,  "+
        "       t1.osnov10  , "+
        "       t1.pdv10    , "+
        "       t1.nepdv10  , "+
        "       t1.neoporez , "+
        "       t1.osnov23  , "+
        "       t1.pdv23    , "+
        "       t1.nepdv23  , "+
        "       t1.osnov25  , "+
        "       t1.pdv25    , "+
        "       t1.nepdv25  , "+
        "       t1.osnov5  , "+
        "       t1.pdv5    , "+
        "       t1.nepdv5    "+
        worder;


    	// o_brufa and o_sifpart remember the previous row's invoice for repeat detection. Because
    	// they start at 0, a first row with redbru 0 and partner 0 counts as a repeat.
    	String w_nazpart = "";
    	Date w_datfak = null;
    	Date w_datupl = null;
    	int o_brufa = 0;
    	int o_sifpart = 0;

            // Working copies of the current row; every one is overwritten at the top of each
            // iteration.
            int w_brufa = 0;
            int w_sifpart = 0;
            int w_brprimka = 0;
            int w_broobr = 0;
            int w_vrprom = 0;
            double w_osnov = 0.00d;
            double w_osnov0 = 0.00d;
            double w_pdvodbi = 0.00d;
            double w_neodbi = 0.00d;
            double w_iznospl = 0.00d;
            double w_ostatak = 0.00d;
            double w_marza = 0.00d;
            double w_naiznos = 0.00d;
            double w_veiznos = 0.00d;
            double w_osnov23 = 0.00d;
            double w_pdv23 = 0.00d;
            double w_nepdv23 = 0.00d;
            double w_osnov25 = 0.00d;
            double w_pdv25 = 0.00d;
            double w_nepdv25 = 0.00d;
            double w_osnovica10 = 0.00d;
            double w_pdv10 = 0.00d;
            double w_nepdv10 = 0.00d;
            double w_neoporez = 0.00d;

            double w_osnovica5 = 0.00d;
            double w_pdv5 = 0.00d;
            double w_nepdv5 = 0.00d;

    // Parameters, in order: company, unit taken from w_trgovina, year, the from and to dates as
    // the text of Fun.myTo_Date's result, and the invoice-number range. A non-numeric number
    // argument throws NumberFormatException into the outer catch before the query runs.
    PreparedStatement stmt = con.prepareStatement(strsql);
    stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
    stmt.setLong(3, Long.parseLong(w_godina.trim()));
    stmt.setString(4, String.valueOf(Fun.myTo_Date(woddatuma)));
    stmt.setString(5, String.valueOf(Fun.myTo_Date(wdodatuma)));
    stmt.setLong(6, Long.parseLong(wodbroja.trim()));
    stmt.setLong(7, Long.parseLong(wdobroja.trim()));
    ResultSet rs = stmt.executeQuery();

    // The first heading is written before the loop, so it appears even when the query returns no
    // rows; later headings come only from page breaks.
    PageHead();
    Cell cell = null;
    Table datatable = null;
    // True for a row that repeats the previous row's invoice. Such a row prints only its receipt
    // columns and adds nothing to the invoice, receipt-count or recap totals.
    boolean skipsum = false;

    while (rs.next()) {
		w_brufa		= Fun.myGetInt(rs, "redbru"); //broj nase oznake
		w_sifpart	= Fun.myGetInt(rs, "sifpart"); //sifra partnera
		w_nazpart	= Fun.myGetString(rs, "nazpart1").trim(); //naziv partnera
		w_datfak	=  Fun.myGetDate(rs, "datfak");//datfak
		// The max in the query gives the latest payment date here, and SQL null when the invoice
		// has no payment rows.
		w_datupl        = Fun.myGetDate(rs, "datupl");
		w_broobr		= Fun.myGetInt(rs, "broobr"); //broj obrade primke
		w_vrprom		= Fun.myGetInt(rs, "vrprom"); //vrsta prometa
		w_osnov			= Fun.myGetDouble(rs, "osnov"); //osnovica
		w_osnov0		= Fun.myGetDouble(rs, "osnov0"); //osnovica 0
		w_pdvodbi		= Fun.myGetDouble(rs, "pdvodbi"); //pdv za odbitak
		w_neodbi		= Fun.myGetDouble(rs, "neodbi"); // nepriznati ulazni pdv
		w_iznospl		= Fun.myGetDouble(rs, "iznospl"); //ukupno
		w_brprimka		= Fun.myGetInt(rs, "brprimka"); //broj ulazne kalkulacije
		w_marza			= Fun.myGetDouble(rs, "mmarza"); //marza
		w_naiznos		= Fun.myGetDouble(rs, "mporez");
		w_veiznos   	= Fun.myGetDouble(rs, "mvrijed");

		w_osnovica10 			= Fun.myGetDouble(rs, "osnov10"); //osnovica
		w_pdv10  			= Fun.myGetDouble(rs, "pdv10"); //pdv za odbitak
		w_nepdv10  			= Fun.myGetDouble(rs, "nepdv10"); // nepriznati ulazni pdv

		w_osnov23 		= Fun.myGetDouble(rs, "osnov23"); //osnovica
		w_pdv23  		= Fun.myGetDouble(rs, "pdv23"); //pdv za odbitak
		w_nepdv23  		= Fun.myGetDouble(rs, "nepdv23"); // nepriznati ulazni pdv

		w_osnov25                = Fun.myGetDouble(rs, "osnov25"); //osnovica
		w_pdv25                  = Fun.myGetDouble(rs, "pdv25"); //pdv za odbitak
		w_nepdv25                = Fun.myGetDouble(rs, "nepdv25"); // nepriznati ulazni pdv

		w_neoporez 		= Fun.myGetDouble(rs, "neoporez"); //neoporezivi iznos
                w_osnovica5  			= Fun.myGetDouble(rs, "osnov5"); //osnovica
		w_pdv5  			= Fun.myGetDouble(rs, "pdv5"); //pdv za odbitak
		w_nepdv5  			= Fun.myGetDouble(rs, "nepdv5"); // nepriznati ulazni pdv

                // Adds the base, the deductible tax and the non-deductible tax over the five rate
                // columns. Example: osnov 100 and osnov25 1000 give a base of 1100.
                sw_osnov                = w_osnov+w_osnovica10+w_osnov23+w_osnov25+w_osnovica5;
		sw_pdvodbi              = w_pdvodbi+w_pdv10+w_pdv23+w_pdv25+w_pdv5;
                sw_neodbi               = w_neodbi+w_nepdv10+w_nepdv23+w_nepdv25+w_nepdv5;

                // The remainder is the invoice total minus every base, tax, non-deductible tax,
                // zero-rate base and untaxed amount. Example: a total of 1250.00 with osnov25
                // 1000.00 and pdv25 250.00 leaves 0.00. Differences under one cent either way,
                // such as 0.004, are set to exactly zero so that floating-point noise is not
                // printed or summed.
                w_ostatak = w_iznospl-sw_osnov-sw_pdvodbi-sw_neodbi-w_osnov0-w_neoporez;
                if(Math.abs(w_ostatak) < 0.01d) {
                    w_ostatak = 0.00d;
                }

		// Repeat detection compares only with the previous row, so it depends on the ORDER BY
		// keeping all rows of one invoice next to each other.
		if (o_brufa==w_brufa && o_sifpart==w_sifpart){
                    skipsum = true;
                }
		else
		{
			skipsum = false;
			o_brufa    	= w_brufa;
			o_sifpart	= w_sifpart;
		}

                // Each result row becomes its own 12-column table, so the fit test below can start
                // a new page between rows.
                datatable = getTable();
                // A zero offset keeps the row tables flush against one another.
                datatable.setOffset(0);
                // On a repeated invoice a single empty cell spans the seven invoice columns, which
                // keeps the five receipt cells under their own headings.
                if(skipsum)
                {
                    //Ista faktura - podaci fakture se ne ponavljaju
                    cell = new Cell(new Phrase("",cour10));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    cell.setColspan(7);
                    datatable.addCell(cell);

                }
                else {
                //Broj UFa
                cell = new Cell(new Phrase(""+w_brufa,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                //Datum fakture
                cell = new Cell(new Phrase(Fun.FormatDate(w_datfak)+"\n"+Fun.FormatDate(w_datupl),cour10));
                // Invoice date above latest payment date, each formatted by Fun.FormatDate,
                // matching the two-line header.
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell);

                //Sifra partnera
                cell = new Cell(new Phrase(""+w_sifpart,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                //Naziv partnera
                cell = new Cell(new Phrase(w_nazpart,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);


                //Osnovica PDV i OSNovica 0%
                        cell = new Cell(new Phrase(fiznos.format(sw_osnov)+"\n"+fiznos.format(w_osnov0+w_neoporez),cour10));
                        // The upper line is the taxed base across all rates; the lower line is the
                        // zero-rate base plus the untaxed amount.
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        //PORez
                        cell = new Cell(new Phrase(fiznos.format(sw_pdvodbi),cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        //Ukupno i neopravdani iznos
                        cell = new Cell(new Phrase(fiznos.format(w_iznospl)+"\n"+fiznos.format(w_ostatak),cour10));
                        // Invoice total above the remainder computed earlier; a non-zero remainder
                        // shows an amount the tax columns don't explain.
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    }

                    //Broj primke
                    cell = new Cell(new Phrase(""+w_brprimka,cour10));
                    // The receipt columns print on every row, repeats included, because each row
                    // carries a different receipt.
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);


                    //mmarza
                    cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);


                    //Maloprodajni porez
                    cell = new Cell(new Phrase(fiznos.format(w_naiznos),cour10));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);


                    //Maloprodajna vrijednost
                    cell = new Cell(new Phrase(fiznos.format(w_veiznos),cour10));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    //Broj obrade
                    cell = new Cell(new Phrase(""+w_broobr,cour10));
                    // The processing number fills the twelfth column. Seven invoice cells, or the
                    // one seven-column span, plus these five cells fill the twelve columns of
                    // getTable.
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                //UKUPNO
                if(w_brprimka!=0 && !skipsum)
                {
                    // The per-receipt totals take only rows that have a non-zero receipt number,
                    // each invoice once.
                    // The "t_" invoice totals below take each invoice once.
                    tp_osnov       += sw_osnov;
                    tp_iznospl     += w_iznospl;
                    tp_pdvodbi     += sw_pdvodbi;
                }

                //UKUPNO
                if(!skipsum) {
                // Per-rate invoice totals kept apart; the totals row adds them across rates.
                t_osnov        += w_osnov;
                t_iznospl      += w_iznospl;
                t_pdvodbi      += w_pdvodbi;
                t_osnov0       += w_osnov0;
                // Sums the remainders after the under-one-cent values were set to zero.
                t_ostatak      += w_ostatak;

                t_pdv23        += w_pdv23;
                t_nepdv23        += w_nepdv23;

                t_osnov23      += w_osnov23;
                t_pdv25        += w_pdv25;
                t_nepdv25        += w_nepdv25;

                t_osnov25      += w_osnov25;
                t_neoporez     += w_neoporez;

                t_osnovica10   += w_osnovica10;
                t_pdv10        += w_pdv10;
                t_nepdv10      += w_nepdv10;

                t_osnovica5   += w_osnovica5;
                t_pdv5        += w_pdv5;
                t_nepdv5      += w_nepdv5;
                }

                // Receipt values are added for every row, repeats included, since each row belongs
                // to a different receipt.
                t_marza        += w_marza;
                t_naiznos      += w_naiznos;
                t_veiznos      += w_veiznos;

                // Slot 0 accumulates every invoice regardless of vrprom, so the "Ukupno" recap row
                // equals the sum of slots 1 to 4 only when every vrprom is between 1 and 4.
                if(!skipsum) {
                R_osnovica[0]+=w_osnov;
                R_porez[0]+=w_pdvodbi;

                R_osnovica10[0]+=w_osnovica10;
                R_porez10[0]+=w_pdv10;

                R_osnovica23[0]+=w_osnov23;
                R_porez23[0]+=w_pdv23;

                R_osnovica25[0]+=w_osnov25;
                R_porez25[0]+=w_pdv25;

                R_osnovica5[0]+=w_osnovica5;
                R_porez5[0]+=w_pdv5;

                // vrprom selects the recap row, and slots 1 to 4 are the four labelled rows
                // printed below. Slot 0 is filled separately above as the grand total. A vrprom
                // outside 0..4 throws an index exception, which the outer catch swallows, so the
                // report stops without the totals and recap sections. A vrprom of 0 is counted
                // under 1.
                if (w_vrprom == 0) w_vrprom = 1;
                R_osnovica[w_vrprom]+=w_osnov;
                R_porez[w_vrprom]+=w_pdvodbi;

                R_osnovica10[w_vrprom]+=w_osnovica10;
                R_porez10[w_vrprom]+=w_pdv10;

                R_osnovica23[w_vrprom]+=w_osnov23;
                R_porez23[w_vrprom]+=w_pdv23;

                R_osnovica25[w_vrprom]+=w_osnov25;
                R_porez25[w_vrprom]+=w_pdv25;

                R_osnovica5[w_vrprom] += w_osnovica5;
                R_porez5[w_vrprom]    += w_pdv5;
                }

                // fitsPage checks whether the row table fits in the space left on the page with a
                // margin of 4. If it doesn't, a new page and a fresh heading are started before
                // the row is added.
                float xx=4;
                if(!writer.fitsPage(datatable,xx)) {
                    this.document.newPage();
                    PageHead();
                 }

                document.add(datatable);
            }


        //UKUPNO
        datatable = getTable();
        // The totals table starts 5 points below the last row, with a thin border; in iText a
        // border value of 1 is the top edge.
        datatable.setOffset((float)5);
        datatable.setBorder(1);
        datatable.setBorderWidth((float)0.5);

        // "Ukupno" spans the four identifying columns, so the three amounts fall under the invoice
        // amount columns.
        cell = new Cell(new Phrase("Ukupno ",cour12));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(4);
        datatable.addCell(cell);
        //OSNovica PDV
        cell = new Cell(new Phrase(fiznos.format(t_osnov+t_osnov23+t_osnov25+t_osnovica10+t_osnovica5)+"\n"+fiznos.format(t_osnov0+t_neoporez),cour10));
        // The total base adds the plain, 23, 25, 10 and 5 rate bases; the second line is the
        // zero-rate base plus the untaxed amount.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        //PDV
        cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_pdv23+t_pdv25+t_pdv10+t_pdv5),cour10));
        // The total tax adds t_pdvodbi and the four other rate taxes in the same way.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        //Ukupno
        cell = new Cell(new Phrase(fiznos.format(t_iznospl)+"\n"+fiznos.format(t_ostatak),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);


        // A blank span over the five receipt columns completes the first 12-column totals row.
        cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(5);
        datatable.addCell(cell);

        //UKUPNO
        cell = new Cell(new Phrase("UKUPNO PO PRIMKAMA",cour10));
        // A border value of 3 draws the top and bottom edges. This second row puts the totals of
        // invoices that have a receipt under the invoice columns, and the receipt-row totals under
        // the receipt columns.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(4);
        cell.setBorder(3);
        datatable.addCell(cell);

        //OSNovica PDV
        cell = new Cell(new Phrase(fiznos.format(tp_osnov),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //PDV
        cell = new Cell(new Phrase(fiznos.format(tp_pdvodbi),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Ukupno
        cell = new Cell(new Phrase(fiznos.format(tp_iznospl),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Ostatak
        cell = new Cell(new Phrase("",cour10));
        // A blank cell under the receipt-number column keeps margin, retail tax and retail value
        // under their headings.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Iznos razlike
        cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Maloprodajni porez
        cell = new Cell(new Phrase(fiznos.format(t_naiznos),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Maloprodajna vrijednost
        cell = new Cell(new Phrase(fiznos.format(t_veiznos),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        //Prazno
        cell = new Cell(new Phrase("",cour10));
        // A blank twelfth cell under the processing-number column closes the row.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(3);
        datatable.addCell(cell);

        // Same fit test as for the data rows, so the totals table is not started at the very foot
        // of a page.
        float xx=4;
        if(!writer.fitsPage(datatable,xx)) {
            this.document.newPage();
            PageHead();
         }

        document.add(datatable);

        // The recap uses the 13-column layout: one label column followed by twelve amount columns.
        datatable= this.getTableR();
        datatable.setOffset((float)10);

        cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour10));
        // The title spans all 13 columns. The next row is an empty label cell followed by twelve
        // headings in the order the values are printed.
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setColspan(13);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Osnovica 5%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("PDV  5%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("PDV 10/13%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Osnovica 5+10",cour10));
        // The 5+10 columns add the 5 and 10/13 rate pairs. The 22+23 columns add R_osnovica and
        // R_porez to the 23 pair.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("PDV 5+10/13%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Osnov.(22+23)%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("PDV(22+23)%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Osnovica 25%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("PDV 25%",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Ukup.Osn",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Ukup.PDV",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima",cour10));
        // Each recap row prints one slot of the R_ arrays in heading order. This row is slot 1,
        // which also holds the invoices with vrprom 0.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]),cour10));
        // The two Ukup columns add all five rate pairs of the slot. Example: bases of 100 at 5%,
        // 200 at 10/13%, 300 plain, 400 at 23% and 500 at 25% total 1500.
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu",cour10));
        // This row prints slot 2, in the same column order as slot 1.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika",cour10));
        // This row prints slot 3, in the same column order.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Ispravci pretporeza prema \u010dl. 20/5",cour10));
        // This row prints slot 4, the last labelled kind of turnover.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Ukupno",cour10));
        // The closing row prints slot 0, the grand total that every counted invoice adds to,
        // whatever its vrprom.
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);


        // This check has no margin argument. If the recap does not fit, a new page and a heading
        // come first, so the recap is added as one table.
        if(!writer.fitsPage(datatable)) {
            this.document.newPage();
            PageHead();
         }
        document.add(datatable);
        // The result set and statement are closed after the recap has been added; the connection
        // itself is closed later by main.
        rs.close();
        stmt.close();
     }
     catch (Exception e) {
        e.printStackTrace();
     }

	}

	/**
	 * The 12-column layout shared by the heading row, each data row and the totals table. The
	 * widths are relative parts of the full width and add up to 103, so the partner name gets 25
	 * parts. Borders are off by default, and autofill pads a short row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {6f, 8f, 5f, 25f, 9f, 8f, 9f, 6f, 8f, 8f, 8f, 3};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One-column table for a single title line. Its offset is F_logoOfset unless the caller sets
	 * another one.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
                datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * 13 columns: a wide label column and then base and tax pairs, with relative widths that add
	 * up to 134.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(13);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {20f, 10f, 8f, 10f, 8f, 10f, 8f, 10f, 8f, 10f, 8f, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the title, the date-range line, the sort line and the column header row into the
	 * document flow. It is called once before the data rows and again after each forced new page,
	 * so woddatuma, wdodatuma and w_sort must be set before the first call. Errors are printed,
	 * and the page then goes on without a complete heading.
	 */
	private void PageHead (){
        try {

            // The font is loaded again from fontpath on every call, with the same Cp1250 encoding
            // as in Report0.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10b = new Font(wtimes, 10f, Font.BOLD);
            Font cour12 = new Font(wtimes, 12f, Font.NORMAL);
            Font cour_naslov_b = new Font(wtimes, 20f, Font.BOLD);

            // On the first page the title keeps the offset from getTableNaslov; on later pages the
            // title moves up 50 points.
            float naslov_offset = -50;
            Table tablenaslov = getTableNaslov();
            if(prvi_prolaz){
                prvi_prolaz = false;
            }
            else
            {
                tablenaslov.setOffset(naslov_offset);
            }

            Cell cellnaslov = null;

            cellnaslov = new Cell(new Phrase("Fakture sa primkama za knji\u017eenje",cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();

            cellnaslov = new Cell(new Phrase("Od datuma "+woddatuma+" do datuma "+wdodatuma,cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // A negative offset of 8 pulls each subtitle line up toward the line above it.
            tablenaslov.setOffset(-8);
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();

            cellnaslov = new Cell(new Phrase("Sortirano po"+w_sort,cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8);
            document.add(tablenaslov);

            // The header uses the same 12-column layout as the data rows, so each heading sits
            // over its column. A border value of 2 draws only a bottom line under each heading.
            Table zagtable1 = getTable();
            zagtable1.setOffset((float)5);

            Cell cellz = null;
            cellz = new Cell(new Phrase("Br. UF-a",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Datum fakture
            cellz = new Cell(new Phrase("Dat. fakt.\nDat. upl.",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(2);

            zagtable1.addCell(cellz);

            //Sifra partnera
            cellz = new Cell(new Phrase("\u0160ifra",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);


            //Naziv Partnera
            cellz = new Cell(new Phrase("Naziv partnera",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Osnovica PDV i osnovica 0%
            cellz = new Cell(new Phrase("Osnovica PDV\nOsnovica 0%",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Porez
            cellz = new Cell(new Phrase("Porez",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Iznos racuna i neopravdani iznos
            cellz = new Cell(new Phrase("Ra\u010dun\nNeop. iz.",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Broj primke
            cellz = new Cell(new Phrase("Broj\nprimke",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Marza
            cellz = new Cell(new Phrase("Mar\u017ea",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Maloprodajni porez
            cellz = new Cell(new Phrase("Maloprod.\nporez",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Ukupno maloprodajna vrijednost
            cellz = new Cell(new Phrase("Maloprod.\nvrijednost",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            //Broj obrade
            cellz = new Cell(new Phrase("Obr",cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            // Added as normal flow content, so the data rows that follow start right below the
            // header row.
            document.add(zagtable1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
}
