/*
 * Builds a landscape A4 PDF that compares, article by article, the latest purchase or invoice
 * price recorded for up to five partner codes. The constructor parses the command-line arguments
 * and the IniXml settings, creates a temporary PDF file, then hands control to Report0. Report0
 * runs one query for the latest prices of the first partner and writes the page header. For each
 * row it calls citaj_cijene to fill the prices of partners two to five, then red_liste to emit one
 * table row. All these methods share state through instance fields: the current article, the five
 * price pairs with their dates, and the looked-up names. Because of that, the order of calls per
 * row matters.
 */
package hr.obradex.mpvp.mp38p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * The whole report is produced as a side effect of construction, so creating an instance writes
 * the PDF file and passes its path to Fun.run.
 */
public class Mp38p04_1 {

	/**
	 * Static, so every instance shares one open document and writer; red_liste, PageHead and the
	 * page events all write through these.
	 */
	static Document  document = null;
	static PdfWriter writer;
 	public  String	 databaseDirectory    = "";
	public  String   sNameOfPdf           = "";
	public  String   acrobatpath          = "";

	/**
	 * Connection, font and directory settings are filled from IniXml in the constructor, each
	 * defaulting to "N/A" when the key is absent.
	 */
	public  String   pdfDirectory         = "";
	public  String   dbDriver             = "";
	public  String   dbUrl                = "";
	public  String   dbUser               = "";
	public  String   dbPassword           = "";
	public  String   logoFile             = "";
	public  String   logoX                = "";
	public  String   logoY                = "";
	public  String   logoposX             = "";
	public  String   logoposY             = "";
	public  String   logoOfset            = "";
	public  String   fontpath             = "";
	public  String   potpisfontpath       = "";
	/**
	 * Parsed from logoOfset in the constructor and used by getTableNaslov as the default vertical
	 * offset of each title table.
	 */
	public  float    F_logoOfset;
	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; every citaj_
	 * helper relies on it still being open.
	 */
	public  Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name and in the fallback name built from
	 * args[7].
	 */
	public  String   naziv_cjenika = "Usporedba_cijena_";


	/**
	 * Report parameters copied from args; the string ones are trimmed and parsed to int only at
	 * the point where they are bound into queries.
	 */
	public  String   w_poduzece  = "0";
    public  String   w_nivo      = "0";
    public  String   w_skladiste = "0";
    public  String   w_trgovina  = "0";
    public  String   w_godina    = "0";
    public  String   w_status    = "0";
    public  String   w_operater  = "0";
    /**
     * Store code used when b_sve_trg is 0 to limit every price query to that one store.
     */
    public  int      w_siftrgod  =  0;
    public  int      w_siftrgdo  =  0;
    /**
     * w_sifpart only switches the partner filter on in Report0; the partner codes actually queried
     * are w_sifpart1 to w_sifpart5, and a zero in slots two to five leaves that column empty.
     */
    public  int      w_sifpart   =  0;
    public  int      w_sifpart1  =  0;
    public  int      w_sifpart2  =  0;
    public  int      w_sifpart3  =  0;
    public  int      w_sifpart4  =  0;
    public  int      w_sifpart5  =  0;

	public  int      w_oldsifpart=  0;
    /**
     * Scratch strings that red_liste overwrites for each price date it formats; Report0 and
     * PageHead declare locals of the same names instead.
     */
    public  String   ddd      = "";
    public  String   dday     = "";
    public  String   dmonth   = "";
    public  String   dyear    = "";
    public  String   w_nazmje = "";
	public  String   w_nazpart = "";
	public  String   w_naziv_kase = "";

    public  int      w_sifart   =  0;

    public  int      w_siftrg   =  0;
    public  int      w_siftrgs  =  0;


    public  String   w_nazart   =  "";
    public  String   w_naztrg   =  "";

    public  double   w_kolicina    =  0d;
    public  double   w_vrijednost  =  0d;
    public  double   w_vrabat      =  0d;
    public  double   w_procije     =  0d;

    public  int      w_sifartod   =  0;
    public  int      w_sifartdo   =  0;

    public  int      w_robod      =  0;
    public  int      w_robdo      =  0;

    public  int      w_sifpromod  =  0;
    public  int      w_sifpromdo  =  0;

	/**
	 * Purchase prices (the nabcije column) of the current article, one per partner slot. Slot 1
	 * comes from the main query, and slots 2 to 5 from citaj_cijene.
	 */
	public  double   w_cijena1 =  0d;
	public  double   w_cijena2 =  0d;
	public  double   w_cijena3 =  0d;
	public  double   w_cijena4 =  0d;
	public  double   w_cijena5 =  0d;

	/**
	 * Invoice prices (the fakcije column) in the same five slots as w_cijena1 to w_cijena5.
	 */
	public  double   f_cijena1 =  0d;
	public  double   f_cijena2 =  0d;
	public  double   f_cijena3 =  0d;
	public  double   f_cijena4 =  0d;
	public  double   f_cijena5 =  0d;

	/**
	 * Price dates of the five slots as returned by the database. red_liste expects the form
	 * yyyy-mm-dd and reorders them for display.
	 */
	public  String   w_datum1  =  "";
	public  String   w_datum2  =  "";
	public  String   w_datum3  =  "";
	public  String   w_datum4  =  "";
	public  String   w_datum5  =  "";


	/**
	 * Flags from args[23..25]: 1 in b_stampaj_sve prints rows even when no other partner has an
	 * invoice price, 1 in b_nabcije shows purchase instead of invoice prices, and 1 in b_sve_trg
	 * drops the store filter.
	 */
	public  int      b_stampaj_sve = 0;
	public  int      b_nabcije     = 0;
	public  int      b_sve_trg     = 0;

    /**
     * Vertical offset of the next data row. It starts at 5 for the first row under the header, and
     * red_liste sets it to -5 after each row so that following rows sit tight.
     */
    int      w_ofset = 5;

	/**
	 * RGB components of the background colour that marks the lowest price in a row.
	 */
	public int      w_R_zelena = 28;
	public int      w_G_zelena = 139;
	public int      w_B_zelena = 17;


    /**
     * Expects at least 26 arguments; indices 10 and 11 are start and end dates in dd.mm.yyyy form,
     * read later by Report0 and PageHead. A missing index or a non-numeric code throws before any
     * file is written.
     */
    public  Mp38p04_1 (String[] args)
    {

       w_poduzece = args[0];
       w_nivo     = args[1];
       w_skladiste= args[2];
       w_trgovina = args[3];
       w_godina   = args[4];
       w_status   = args[5];
       w_operater = args[6];

       w_sifpart  = Integer.parseInt(args[7]);
       w_siftrgod = Integer.parseInt(args[8]);
       w_siftrgdo = Integer.parseInt(args[9]);

       w_sifartod = Integer.parseInt(args[12]);
       w_sifartdo = Integer.parseInt(args[13]);
       w_robod    = Integer.parseInt(args[14]);
       w_robdo    = Integer.parseInt(args[15]);
       w_sifpromod = Integer.parseInt(args[16]);
       w_sifpromdo = Integer.parseInt(args[17]);

       w_sifpart1  = Integer.parseInt(args[18]);
       w_sifpart2  = Integer.parseInt(args[19]);
       w_sifpart3  = Integer.parseInt(args[20]);
       w_sifpart4  = Integer.parseInt(args[21]);
       w_sifpart5  = Integer.parseInt(args[22]);

       b_stampaj_sve = Integer.parseInt(args[23]);
       b_nabcije = Integer.parseInt(args[24]);
       b_sve_trg = Integer.parseInt(args[25]);

// Logs the five partner codes through Fun.MyDebug before any output is produced.
Fun.MyDebug("1="+w_sifpart1);
Fun.MyDebug("2="+w_sifpart2);
Fun.MyDebug("3="+w_sifpart3);
Fun.MyDebug("4="+w_sifpart4);
Fun.MyDebug("5="+w_sifpart5);

		// A failure to load the settings is only printed, so the lookups below then fall back to
		// "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}


     		databaseDirectory    = IniXml.opcije.get("databaseDirectory",    "N/A");
	        pdfDirectory         = IniXml.opcije.get("pdfDirectory",         "N/A");
    		acrobatpath          = IniXml.opcije.get("acrobatpath",          "N/A");
    		dbDriver             = IniXml.opcije.get("dbDriver",             "N/A");
    		dbUrl                = IniXml.opcije.get("dbUrl",                "N/A");
    		dbUser               = IniXml.opcije.get("dbUser",               "N/A");
    		dbPassword           = IniXml.opcije.get("dbPassword",           "N/A");

    		fontpath             = IniXml.opcije.get("fontpath",             "N/A");
    		potpisfontpath       = IniXml.opcije.get("potpisfontpath",       "N/A");

			// Fallback file name, kept only if the temporary file below cannot be created.
			sNameOfPdf   = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";


               	File pdffile3   = new File(pdfDirectory);
		File pdffile1   = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do
			// not overwrite each other's reports in pdfDirectory.
			pdffile1   = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath() ;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	       logoFile             = IniXml.opcije.get("logoFile",             "N/A");
    	       logoX                = IniXml.opcije.get("logoX",                "N/A");
    	       logoY                = IniXml.opcije.get("logoY",                "N/A");
    	       logoposX             = IniXml.opcije.get("logoposX",             "N/A");
    	       logoposY             = IniXml.opcije.get("logoposY",             "N/A");
    	       logoOfset            = IniXml.opcije.get("logoOfset",            "N/A");
    	       // Outside any try, so a missing or non-numeric logoOfset throws
    	       // NumberFormatException here and ends the constructor before the document is
    	       // opened.
    	       F_logoOfset = Float.parseFloat(logoOfset);


        try {

	  	// A4 rotated to landscape, with 26-point left and right margins and 25-point top and
	  	// bottom margins.
	  	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

          	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

   		// The page events must be registered before open so that onOpenDocument can prepare the
   		// font and the page-count template.
   		MyPageEvents events = new MyPageEvents();
   		writer.setPageEvent(events);

          	document.addAuthor("Acme Soft");
          	document.addCreator("Mp/Vp.java ver. 1.04");
          	document.addSubject(Fun.Convert("Usporedba cijena "));
          	document.open();

          	// Report0 connects, queries and writes every page; any exception inside it is caught
          	// there, so the document is still closed here.
          	Report0(args);

  	  	document.close();

	// A failing close, including a connection that was never opened, is only logged, so Fun.run
	// below is still reached.
	try {
			con.close();
	 } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

		 // Passes the canonical path of the finished PDF to Fun.run as a one-element argument
		 // array.
		 String[]  ppp = new String[]{sNameOfPdf};
		 Fun.run(ppp);


        } catch (Exception e) {
        	e.printStackTrace();
        }

    }

/**
 * Connects to the database, runs the main price query for the first partner, and writes the header
 * and then one row per result. Errors are printed and end the report early, leaving whatever was
 * already added.
 */
private void Report0(String[] args) {

try {
       // Re-reads the same arguments the constructor already parsed, so these fields hold the same
       // values either way.
       w_poduzece = args[0];
       w_nivo     = args[1];
       w_skladiste= args[2];
       w_trgovina = args[3];
       w_godina   = args[4];
       w_status   = args[5];
       w_operater = args[6];

       w_sifpart  = Integer.parseInt(args[7]);
       w_siftrgod = Integer.parseInt(args[8]);
       w_siftrgdo = Integer.parseInt(args[9]);

	// dd.mm.yyyy is cut by position: substring(0,2) is the day, substring(3,5) the month and
	// substring(6) the year. These are reassembled below as yyyy-mm-dd for Date.valueOf. Any other
	// layout throws and ends Report0.
	String ddd      = args[10].trim();
	String dday     = ddd.substring(0, 2);
	String dmonth   = ddd.substring(3, 5);
	String dyear    = ddd.substring(6);

	String ddd_1      = args[11].trim();
	String dday_1     = ddd_1.substring(0, 2);
	String dmonth_1   = ddd_1.substring(3, 5);
	String dyear_1    = ddd_1.substring(6);

       w_sifartod = Integer.parseInt(args[12]);
       w_sifartdo = Integer.parseInt(args[13]);
       w_robod    = Integer.parseInt(args[14]);
       w_robdo    = Integer.parseInt(args[15]);

       w_sifpromod = Integer.parseInt(args[16]);
       w_sifpromdo = Integer.parseInt(args[17]);

	// Loads the configured JDBC driver class by name and opens the connection shared by all helper
	// queries; a failure leaves con unset and the next prepareStatement throws.
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	 }
	 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 }

// Inner query: receipt lines joined to their headers and, through a left join, to the article
// table, with company and year bound as parameters 1 and 2.
String sql   =	"select distinct t1.sifpart,  t1.sifart ,"     +
                "  jnabvrije as nabcije,  jfakvrije as fakcije, "  +
                " t1.datpri as datum1  from tprigla_mp t3,"    +
                " tprista_mp t1"                       +
                "         left join tartikli t2"                +
                "   on"                                +
                "                  t2.poduzece = t1.poduzece and "  +
                "                  t2.sifart   = t1.sifart   "	    +
                "       where t1.poduzece = ? "            +
                " and  t1.godpri = ? "   ;

            // When a partner filter is requested, the code compared is w_sifpart1, the same
            // partner whose name heads the report.
            if ( w_sifpart != 0 ) {
                        sql = sql  + " and t1.sifpart = "       + w_sifpart1 + " " ;

            }

            // With b_sve_trg at 1 no store condition is added, so receipts from every store are
            // considered.
            if ( b_sve_trg == 0 ) {
	        sql = sql + " and  t1.siftrg    =" + w_siftrgod           ;
	    }

	    // Article code, goods group, receipt date and header sifprom are each limited to an
	    // inclusive range. The dates are inserted as yyyy-mm-dd literals produced by Date.valueOf.
	    sql = sql +      " and"  +

                " t1.sifart   between "          + w_sifartod    +
                " and "                          + w_sifartdo + " and"	+

                " t2.sifrogr  between "	         + w_robod       +
                " and "                          + w_robdo + " and"	+

                " t1.datpri  between '" + Date.valueOf(dyear + "-"
                + dmonth + "-" + dday) + "'"   +
                " and " + "'" + Date.valueOf(dyear_1 + "-"  + dmonth_1 + "-" + dday_1) + "' " +

                " and t1.poduzece = t3.poduzece "   +
                " and t1.siftrg   = t3.siftrg "     +
                " and t1.godpri   = t3.godpri "     +
                " and t1.bropri   = t3.bropri "    	+
                " and"	+

                " t3.sifprom  between "	         + w_sifpromod       +
                " and "                          + w_sifpromdo ;


		// This ordering is wrapped by a PostgreSQL DISTINCT ON (sifpart, sifart) query with datum1
		// descending. It keeps only the first row of each partner-article pair, which is the one
		// with the latest receipt date.
		sql = sql + " order by t1.sifpart, t1.sifart, datum1 desc ";

	// zadnja cijena za svaki artikal !!
		 sql =	" select distinct on ( t9.sifpart, t9.sifart ) "   +
			" t9.datum1 ,  t9.sifpart ,  t9.sifart ,"  +
                	" t9.nabcije,  t9.fakcije  "+
			"  from ( " + sql + " ) t9 " +
			" order by t9.sifpart, t9.sifart , datum1 desc ";

Fun.MyDebug(sql);

		// Scroll-insensitive, read-only result, bound with the trimmed company code and year
		// parsed to int.
		PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		ResultSet rs=stmt.executeQuery();

		//Naziv trgovine   ...
		citaj_trgovinu();

	  			// The store name must be read before the first header, because PageHead prints
	  			// w_naztrg.
	  			PageHead(args);

            // Each row carries one article of the filtered partner. Its price and date go into
            // slot 1, and the other four slots are refreshed by citaj_cijene before red_liste
            // prints the row.
            while (rs.next()) {

	        w_siftrg      =       Fun.myGetInt(rs,"siftrg");
		w_sifart      =	      Fun.myGetInt(rs,"sifart");


		// nabcije feeds the purchase-price slot and fakcije the invoice-price slot; both are kept
		// so red_liste can pick one by b_nabcije.
		w_cijena1     =       Fun.myGetDouble(rs,"nabcije");
		w_datum1      =       Fun.myGetString(rs,"datum1");

		f_cijena1     =       Fun.myGetDouble(rs,"fakcije");



	    	Fun.MyDebug("work ---"+w_sifart);

		// Must run before red_liste, which reads the slot 2 to 5 fields it resets and refills.
		citaj_cijene();

		red_liste(args);

          } //while

	//  close cursor
	rs.close();
	stmt.close();

} catch (Exception e) {
        e.printStackTrace();
   }

}


/**
 * Data and column-header layout: 12 columns with relative widths 10 and 35 for code and name, then
 * 12 for each of the five price-and-date pairs, spanning the full width without borders by
 * default.
 */
private Table getTable() throws BadElementException, DocumentException
{

  	Table table = new Table(12);
  	table.setPadding(0);
 	float[] headerwidths = {10, 35, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
        table.setWidths(headerwidths);
  	table.setWidth(100);
  	// Auto-filling empty cells lets callers add fewer cells than columns, as the store line with
  	// colspan 6 does.
  	table.setAutoFillEmptyCells(true);
  	table.setBorderWidth(0);
  	table.setDefaultCellBorder(0);
  	table.setDefaultRowspan(1);


	return table;
}


/**
 * Single full-width column used for the centred title lines. Its offset comes from the logo
 * setting, and PageHead overrides it to -10 for the lines after the first.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
{

  	Table table = new Table(1);
  	table.setPadding(1);
  	table.setSpacing(0);
  	table.setOffset(F_logoOfset);
 	float[] headerwidths = {100};
        table.setWidths(headerwidths);
  	table.setWidth(100);
  	table.setAutoFillEmptyCells(true);
  	table.setBorderWidth(0);
  	table.setDefaultCellBorder(0);
  	table.setDefaultRowspan(1);


	return table;
}

/**
 * Footer handler: prints a small fixed label and a "page N /" text on every page, then fills in
 * the total page count once the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

   /**
    * Prepares the Helvetica font, the direct content and a 50 by 50 template. Failures are
    * swallowed, which leaves these fields null for the later callbacks.
    */
   public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        }
        catch(DocumentException de) {
        }
        catch(IOException ioe) {
        }
    }

 /**
  * Right-aligns the current page text so that it ends at x 534, y 18. The template is placed at
  * that same point, so the total appears directly after the slash.
  */
 public void onEndPage(PdfWriter writer, Document document) {

    cb.beginText();
    String potpis = "Acme Soft";
    cb.setFontAndSize(bf, 4);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

	    int pageN = writer.getPageNumber();
	    String text = "Strana   " + pageN + "  /  ";
	    cb.setFontAndSize(bf, 8);
	    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	    cb.endText();
	    cb.addTemplate(template, 534, 18);
 }

 /**
  * At close the writer's page number is one past the last written page, so subtracting 1 gives the
  * total. For example, 7 pages written means getPageNumber() returns 8 here and the template shows
  * 7.
  */
 public void onCloseDocument(PdfWriter writer, Document document) {
    template.beginText();
    template.setFontAndSize(bf, 8);
    template.showText(String.valueOf(writer.getPageNumber()-1));
    template.endText();
 }

}

/**
 * Emits one data row for the current article from the shared slot fields. It marks the lowest
 * price, and starts a new page with a fresh header when the row does not fit.
 */
private void red_liste(String[] args)
{
			BaseFont   wtimes;
			Font       cour10;

			int         w_najmanji = 0;
			int         f_najmanji = 0;

			// Minimum searches start from slot 1 and take in slots 2 to 5 only when positive, so
			// empty slots never win.
			double      pom = w_cijena1;

			double      pom1 = f_cijena1;

			// When slots 2 to 5 have invoice prices that add up to zero and printing all is off,
			// the row is skipped, so only articles other partners also priced appear.
			if ( (f_cijena2+f_cijena3+f_cijena4+f_cijena5==0.0) && (b_stampaj_sve==0) ) {
				return ;
			}


			// Example: slot prices 10, 8, 0, 12 and 0 give min(10,8)=8. Slot 3 and slot 5 are
			// skipped, then min(8,12)=8, so pom is 8.
			if (w_cijena2>0) {
				pom=Math.min(w_cijena1,w_cijena2);
			}
			if (w_cijena3>0) {
				pom=Math.min(pom,w_cijena3);
			}
			if (w_cijena4>0) {
				pom=Math.min(pom,w_cijena4);
			}
			if (w_cijena5>0) {
				pom=Math.min(pom,w_cijena5);
			}

			// Checks run in slot order and each match overwrites the last, so on a tie the highest
			// slot wins. With slot 1 and slot 2 both at 8, w_najmanji ends as 2.
			if ( pom==w_cijena1 ) {w_najmanji=1;};
			if ( pom==w_cijena2 ) {w_najmanji=2;};
			if ( pom==w_cijena3 ) {w_najmanji=3;};
			if ( pom==w_cijena4 ) {w_najmanji=4;};
			if ( pom==w_cijena5 ) {w_najmanji=5;};
			
			// fak
			if (f_cijena2>0) {
				pom1=Math.min(f_cijena1,f_cijena2);
			}
			if (f_cijena3>0) {
				pom1=Math.min(pom1,f_cijena3);
			}
			if (f_cijena4>0) {
				pom1=Math.min(pom1,f_cijena4);
			}
			if (f_cijena5>0) {
				pom1=Math.min(pom1,f_cijena5);
			}

			// Same minimum and tie rule applied to the invoice prices, giving f_najmanji for the
			// invoice display mode.
			if ( pom1==f_cijena1 ) {f_najmanji=1;};
			if ( pom1==f_cijena2 ) {f_najmanji=2;};
			if ( pom1==f_cijena3 ) {f_najmanji=3;};
			if ( pom1==f_cijena4 ) {f_najmanji=4;};
			if ( pom1==f_cijena5 ) {f_najmanji=5;};
			


			// Reads the article name into w_nazart; if the lookup fails, the name from the
			// previous row stays.
			citaj_artikal();

	try {

		// The font is loaded from the configured path with Cp1250 encoding and embedded, and is
		// created again for every row.
		wtimes=BaseFont.createFont(fontpath, "Cp1250", true);

		cour10 = new Font(wtimes,10, Font.NORMAL);

		// Two decimals with grouping, so 1234.5 prints as 1,234.50 in the default locale symbols.
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");


		Table  datatable = getTable();
			// ofset
			datatable.setOffset(w_ofset);

		Cell cell=null;


		// Cells are added left to right, and each slot always contributes exactly two cells. Every
		// row therefore fills all 12 columns and stays aligned with the header.
		cell = new Cell( new Phrase(""+w_sifart,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		datatable.addCell(cell);


		cell = new Cell( new Phrase(Fun.Convert(w_nazart.trim()),cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		datatable.addCell(cell);


     // Whether a slot is shown depends on its purchase price being nonzero, even when the invoice
     // price is the one displayed.
     if ( w_cijena1!=0.0 ) {

		// The highlight follows the index from the same price kind that is displayed, so the
		// marked cell is the lowest value visible in the row.
		if ( b_nabcije == 1 ) {
			cell = new Cell( new Phrase(f_cijena.format(w_cijena1),cour10));
			if ( w_najmanji == 1 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		} else {
			cell = new Cell( new Phrase(f_cijena.format(f_cijena1),cour10));
			if ( f_najmanji == 1 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		}

		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		datatable.addCell(cell);

	   // A database date yyyy-mm-dd is cut by position into dd.mm.yyyy. An empty or short string
	   // throws here and prints blanks around the dots instead.
	   try {
		dday     = w_datum1.substring(8);
		dmonth   = w_datum1.substring(5,7);
		dyear    = w_datum1.substring(0,4);
	   } catch (Exception sqle) {
		dday  = "  " ;
		dmonth= "  " ;
		dyear = "  " ;
	   }

	   	cell    = new Cell( new Phrase(dday+"."+dmonth+"."+dyear,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		datatable.addCell(cell);
				
      } else {

		// An empty slot still adds two blank cells so the next slot lands under its own header
		// column.
		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);


		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
      }


     // Slots 2 to 5 repeat the slot 1 logic, each with its own price, index and date fields.
     if ( w_cijena2!=0.0 ) {

		if ( b_nabcije == 1 ) {
			cell = new Cell( new Phrase(f_cijena.format(w_cijena2),cour10));
			if ( w_najmanji == 2 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		} else {
			cell = new Cell( new Phrase(f_cijena.format(f_cijena2),cour10));
			if ( f_najmanji == 2 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		}

	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
	   try {
		dday     = w_datum2.substring(8);
		dmonth   = w_datum2.substring(5,7);
		dyear    = w_datum2.substring(0,4);
	   } catch (Exception sqle) {
		dday  = "  " ;
		dmonth= "  " ;
		dyear = "  " ;
	   }

	        cell    = new Cell( new Phrase(dday+"."+dmonth+"."+dyear,cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
      } else {

		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);


		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
      }


     if ( w_cijena3!=0.0 ) {

		if ( b_nabcije == 1 ) {
			cell = new Cell( new Phrase(f_cijena.format(w_cijena3),cour10));
			if ( w_najmanji == 3 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		} else {
			cell = new Cell( new Phrase(f_cijena.format(f_cijena3),cour10));
			if ( f_najmanji == 3 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		}
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
	   try {
		dday     = w_datum3.substring(8);
		dmonth   = w_datum3.substring(5,7);
		dyear    = w_datum3.substring(0,4);
	   } catch (Exception sqle) {
		dday  = "  " ;
		dmonth= "  " ;
		dyear = "  " ;
	   }
	        cell    = new Cell( new Phrase(dday+"."+dmonth+"."+dyear,cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
      } else {

		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);


		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
      }


     if ( w_cijena4!=0.0 ) {

		if ( b_nabcije == 1 ) {
			cell = new Cell( new Phrase(f_cijena.format(w_cijena4),cour10));
			if ( w_najmanji == 4 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		} else {
			cell = new Cell( new Phrase(f_cijena.format(f_cijena4),cour10));
			if ( f_najmanji == 4 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		}
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);

	   try {
		dday     = w_datum4.substring(8);
		dmonth   = w_datum4.substring(5,7);
		dyear    = w_datum4.substring(0,4);
	   } catch (Exception sqle) {
		dday  = "  " ;
		dmonth= "  " ;
		dyear = "  " ;
	   }


	        cell    = new Cell( new Phrase(dday+"."+dmonth+"."+dyear,cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
      } else {

		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);


		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
      }


     if ( w_cijena5!=0.0 ) {

		if ( b_nabcije == 1 ) {
			cell = new Cell( new Phrase(f_cijena.format(w_cijena5),cour10));
			if ( w_najmanji == 5 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		} else {
			cell = new Cell( new Phrase(f_cijena.format(f_cijena5),cour10));
			if ( f_najmanji == 5 ) {
				cell.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
			}
		}
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);

	   try {
		dday     = w_datum5.substring(8);
		dmonth   = w_datum5.substring(5,7);
		dyear    = w_datum5.substring(0,4);
	   } catch (Exception sqle) {
		dday  = "  " ;
		dmonth= "  " ;
		dyear = "  " ;
	   }
	        cell    = new Cell( new Phrase(dday+"."+dmonth+"."+dyear,cour10));
	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	  	datatable.addCell(cell);
      } else {

		// The negative leading on the last empty cell only changes its line spacing and adds no
		// visible text.
		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(-5f);

		datatable.addCell(cell);

		cell = new Cell( new Phrase("",cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
      }

			// minus ofset za sve redove nakon prvog
			w_ofset = -5;
		
			// From here on w_ofset is -5 for later rows. A row that does not fit the current page
			// triggers a new page and a repeated header, and the row then gets offset 5 below that
			// header.
			if (!writer.fitsPage(datatable)) {
					
					document.newPage();
	  				PageHead(args);
	    				// ofset
      					datatable.setOffset(5);
			}

	       // The row is added after the page check so that it never splits across a page break.
	       document.add(datatable);

		
	}
	catch (Exception e) {
        		e.printStackTrace();
   	}

	return ;

}


//----------------- PageHead ---------------------------------------------------------

private void PageHead(String[] args) {

			// PageHead writes the page header in order: title with the first partner's name,
			// article range, goods group range, date range, store line, partner-name row and
			// column-label row. It is called before the first row and at every page break.
			BaseFont   wtimes;
			Font       cour10;
			Font       cour10b;
			Font       cour_naslov_b;

	try {
      		wtimes=BaseFont.createFont(fontpath, "Cp1250", true);

		cour10   = new Font(wtimes, 10, Font.NORMAL);
		cour10b  = new Font(wtimes, 10, Font.BOLD);
		cour_naslov_b = new Font(wtimes, 14, Font.BOLD);


	// citaj_partnera writes into w_nazpart, so each lookup here replaces the previous name; after
	// this method w_nazpart holds the fifth partner's name.
	citaj_partnera(w_sifpart1);

	// The title wording follows b_nabcije, so it always matches the price kind red_liste prints.
	String naz_cije = " FAKTURNIH ";
	if ( b_nabcije == 1 ) {
		naz_cije = " NABAVNIH (fakturna-rabat) " ;
	}

	Table  tablenaslov 	= getTableNaslov();
	Cell   cellnaslov   = new Cell(new Phrase(Fun.Convert("Usporedba"+naz_cije+" cijena za dobavljača"+"  "+w_sifpart1+" - "+w_nazpart.trim()), cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

	tablenaslov.addCell(cellnaslov);

	document.add(tablenaslov);

	//--- samo redak

        w_sifartod = Integer.parseInt(args[12]);
        // Re-parses the ranges from args so that headers on later pages print the same values as
        // the first one.
        w_sifartdo = Integer.parseInt(args[13]);
        w_robod    = Integer.parseInt(args[14]);
        w_robdo    = Integer.parseInt(args[15]);

	tablenaslov = getTableNaslov();

	cellnaslov   = new Cell(new Phrase(Fun.Convert("Od artikla "+w_sifartod+" do  "+w_sifartdo), cour10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

	tablenaslov.addCell(cellnaslov);


			// ofset
		tablenaslov.setOffset(-10f);

	// An offset of -10 pulls each subtitle line up close to the line above.
	document.add(tablenaslov);

	//--- samo redak
	tablenaslov = getTableNaslov();

	cellnaslov   = new Cell(new Phrase(Fun.Convert("Od robne grupe "+w_robod+" do  "+w_robdo), cour10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

	tablenaslov.addCell(cellnaslov);

			// ofset
		tablenaslov.setOffset(-10f);


	document.add(tablenaslov);



	//--- samo redak

	String ddd      = args[10].trim();
	// Same positional dd.mm.yyyy split as in Report0, printed back in day.month.year order with a
	// trailing dot.
	String dday     = ddd.substring(0, 2);
	String dmonth   = ddd.substring(3, 5);
	String dyear    = ddd.substring(6);

	String ddd_1      = args[11].trim();
	String dday_1     = ddd_1.substring(0, 2);
	String dmonth_1   = ddd_1.substring(3, 5);
	String dyear_1    = ddd_1.substring(6);


	tablenaslov = getTableNaslov();

	cellnaslov   = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

	tablenaslov.addCell(cellnaslov);

	tablenaslov.setOffset(-10f);

	document.add(tablenaslov);


	// The first table built here is replaced at once; only the second, with offset 0, is added to
	// the document.
	Table  zagtable1 = getTable();
	Cell   cellz2  = new Cell(new Phrase(" ", cour10b));



	zagtable1 = getTable();
			// ofset
		zagtable1.setOffset(0f);


	// Prints the store code from args and the name read by citaj_trgovinu, replaced by a fixed
	// all-stores text when b_sve_trg is 1.
	cellz2  = new Cell(new Phrase(Fun.Convert("Trgovina  "+w_trgovina+" - "+w_naztrg.trim()), cour10b));

	if ( b_sve_trg == 1  ) {
		cellz2  = new Cell(new Phrase(Fun.Convert("KROZ SVE TRGOVINE !! "), cour10b));
	}

	cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	// A span of 6 covers the first half of the 12 columns, and auto-fill completes the rest of the
	// row.
	cellz2.setColspan(6);

	zagtable1.addCell(cellz2);

	document.add(zagtable1);


	// An empty title table with offset -10 is added as spacing before the column headers.
	tablenaslov 	= getTableNaslov();
			// ofset
		tablenaslov.setOffset(-10f);
	document.add(tablenaslov);



	zagtable1 = getTable();

	Cell    cellz  = new Cell(new Phrase(" ", cour10b));

	// In iText, border value 1 is the top edge, so the partner-name row gets a line above it.
	zagtable1.setDefaultCellBorder(1);

	cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));

        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable1.addCell(cellz);


	// The first two cells cover code and name, then each partner name spans its price and date
	// columns: 2 + 5 × 2 = 12 cells.
	cellz = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellz.setColspan(2);
	zagtable1.addCell(cellz);

	//--2nd
	citaj_partnera(w_sifpart2);

	// The second partner's name is read just before its cell is made; the same pattern follows for
	// slots 3 to 5.
	cellz = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellz.setColspan(2);
	zagtable1.addCell(cellz);

	//--3rd
	citaj_partnera(w_sifpart3);
	cellz = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellz.setColspan(2);
	zagtable1.addCell(cellz);

	//--4th
	citaj_partnera(w_sifpart4);
	cellz = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellz.setColspan(2);
	zagtable1.addCell(cellz);

	//--5th
	citaj_partnera(w_sifpart5);
	cellz = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellz.setColspan(2);
	zagtable1.addCell(cellz);

			// ofset
		zagtable1.setOffset(-10f);

	document.add(zagtable1);


	zagtable1 = getTable();
	zagtable1.setSpacing(3);
	cellz = new Cell(new Phrase(" ", cour10b));
	// Border value 2 is the bottom edge in iText, so the label row is underlined. The spacing of 3
	// separates its cells.
	zagtable1.setDefaultCellBorder(2);

	cellz = new Cell(new Phrase(Fun.Convert("artikla"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable1.addCell(cellz);

	// Labels numbered 1 to 5 line up with the partner-name cells above, each pair under one
	// partner.
	cellz = new Cell(new Phrase(Fun.Convert("Cijena1"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum1"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Cijena2"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum2"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Cijena3"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum3"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Cijena4"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum4"), cour10b));
        cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Cijena5"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase(Fun.Convert("Datum5"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
	zagtable1.addCell(cellz);


	// ofset
	zagtable1.setOffset(0f);

	// Offset 0 places the first data row directly after the column labels; red_liste then applies
	// its own offset to it.
	document.add(zagtable1);


	} catch (Exception e) {
               e.printStackTrace();
        }

}


	/**
	 * Sets w_nazpart to the partner's name, or to three spaces when no partner matches. The result
	 * is always true, and a failing query leaves the previous name in place.
	 */
	private boolean  citaj_partnera(int sifpart)
	{

	try {

		// The partner code is concatenated into the text, while the company is bound as the single
		// parameter.
		String sql = "select poduzece, "       +
               		" 	nazpart1    from tpartner " +
               		" where poduzece = ? "            +
               		" and   sifpart =  "            +  sifpart +
               		" order by sifpart";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		ResultSet rs_read=stmt_read.executeQuery();

		// Only the first matching row is read, so any further rows are ignored.
		if (rs_read.next()) {

			try {
				w_nazpart   = rs_read.getString("nazpart1");
			} catch (Exception sqle) {
				w_nazpart  = "Nema partnera";
			}

		} else {
			w_nazpart = "   "  ;
		}

		rs_read.close();
		stmt_read.close();

	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	}


	return true;

	}

	/**
	 * Sets w_nazart for the current w_sifart, or a fixed not-found text when the article is
	 * absent. On a query error the previous article's name remains.
	 */
	private void  citaj_artikal() {

	try {


		String sql = "select poduzece, "       +
               		" 	nazart    from tartikli " +
               		" where poduzece = ? "            +
               		" and   sifart =  "            +  w_sifart +
               		" order by sifart";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		ResultSet rs_read=stmt_read.executeQuery();

			if (rs_read.next()) {

	    			try {
					w_nazart   = rs_read.getString("nazart");
				} catch (Exception sqle) {
					w_nazart = "Nema artikla";
				}

 			} else {
                   		w_nazart = "Nije našao artikal"  ;
              		}

		rs_read.close();
	 	stmt_read.close();

	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	}

	return ;

	}

	/**
	 * Reads the name of the store given by w_trgovina through the partner linked to that store
	 * into w_naztrg, with a fixed text when no store matches. It always returns true.
	 */
	private boolean  citaj_trgovinu()
	{

	try {

		String sql = "select t1.poduzece, "       +
               		" 	      t1.siftrg  , "       +
               		" 	      t1.sifpart , "       +
               		" 	      t2.nazpart1    from ttrgovin t1 ,tpartner t2" +
               		" where t1.poduzece = ? "            +
               		"   and   t2.poduzece = ? "            +
               		" and   t1.siftrg   = ? "            +
               		" and   t1.sifpart = t2.sifpart "+
			" order by 1,2";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		// w_trgovina from args[3] is the store bound here, not w_siftrgod.
		stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		ResultSet rs_read=stmt_read.executeQuery();

		if (rs_read.next()) {

			try {
				// substring(0,35) throws for names shorter than 35 characters, and the catch then
				// keeps the whole name. A 50-character name becomes its first 35 characters, while
				// a 20-character name is kept as is.
				w_naztrg   = rs_read.getString(4).substring(0,35);
			} catch (Exception sqle) {
				w_naztrg   = rs_read.getString(4);
			}

		} else {
			w_naztrg = "Trgovina misteriozno nestala!"  ;
		}

		rs_read.close();
	 	stmt_read.close();

	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	}

	return true;

	}

	/**
	 * Fills slots 2 to 5 for the current w_sifart. For each nonzero partner code it reads the
	 * receipt row with the latest datpri in the year, from store w_siftrgod or from every store
	 * when b_sve_trg is 1. It always returns true.
	 */
	private boolean  citaj_cijene()

	{
		// Clearing first makes a zero partner code, a missing row or a failed query show as an
		// empty slot, instead of values left over from the previous article.
		w_cijena2 = 0.0d;
		w_cijena3 = 0.0d;
		w_cijena4 = 0.0d;
		w_cijena5 = 0.0d;

		f_cijena2 = 0.0d;
		f_cijena3 = 0.0d;
		f_cijena4 = 0.0d;
		f_cijena5 = 0.0d;

		w_datum2 = "";
		w_datum3 = "";
		w_datum4 = "";
		w_datum5 = "";

		// 2

		if ( w_sifpart2 != 0       ) {
		// Each slot has its own try block, so a failure for one partner leaves only that slot
		// empty and the remaining slots are still queried.
		try {

			// Parameters 1 and 3 are the company and 2 and 4 the year, for the outer query and the
			// max(datpri) subquery respectively.
			String  sql =	"select t1.sifpart,  t1.jnabvrije as nabcije,"     +
                " t1.jfakvrije as fakcije,"  +
                " t1.datpri as datum1 "   +
                " from  tprista_mp t1 " +
                "  where t1.poduzece = ? "            +
                " and  t1.godpri  = ? "   +
                " and  t1.sifpart = "       + w_sifpart2;

			if ( b_sve_trg == 0 ) {
				sql = sql + " and  t1.siftrg  =" + w_siftrgod           ;
			}

			sql = sql + " and  t1.sifart  = " +  w_sifart       +
				" and  t1.datpri  = ( select max(datpri) from tprista_mp where "+
				"     poduzece  = ? "            +
				" and godpri    = ? "            +
				" and sifpart   = "            + w_sifpart2 ;

				// The subquery is tied to the outer row's store here. In slots 3 and 4 it is tied
				// to w_siftrgod directly, which yields the same store because the outer query
				// already requires t1.siftrg = w_siftrgod.
				if ( b_sve_trg == 0 ) {
					sql = sql + " and siftrg    = t1.siftrg ";
				}

			sql = sql + " and sifart = "            + w_sifart +" ) " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs_read=stmt_read.executeQuery();

			// If several rows share the latest date, only the first one returned is used.
			if (rs_read.next()) {

				w_cijena2 =	Fun.myGetDouble(rs_read,"nabcije");
				f_cijena2 =	Fun.myGetDouble(rs_read,"fakcije");
				w_datum2 =	Fun.myGetString(rs_read,"datum1");

			}

			rs_read.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		}

		// 3

		if ( w_sifpart3 != 0       ) {
		try {

			// Same query as slot 2, with the store conditions inlined as conditional expressions
			// that are empty when b_sve_trg is 1.
			String  sql =	"select t1.sifpart,  t1.jnabvrije as nabcije,"     +
                " t1.jfakvrije as fakcije,"  +
                " t1.datpri as datum1 "   +
                " from  tprista_mp t1 " +
                "  where t1.poduzece = ? "            +
                " and  t1.godpri  = ? "   +
                " and  t1.sifpart = "       + w_sifpart3        +
                ( b_sve_trg == 0 ? " and  t1.siftrg  = " + w_siftrgod : "" ) +
                " and  t1.sifart  = "       + w_sifart          +
                " and  t1.datpri  = ( select max(datpri) from tprista_mp where "+
                "     poduzece  = ? "            +
                " and godpri    = ? "            +
                " and sifpart   = "            + w_sifpart3 +
                ( b_sve_trg == 0 ? " and siftrg    = " + w_siftrgod : "" ) + " " +
                " and sifart = "               + w_sifart +" ) " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs_read=stmt_read.executeQuery();

			if (rs_read.next()) {

				w_cijena3 =	Fun.myGetDouble(rs_read,"nabcije");
				f_cijena3 =	Fun.myGetDouble(rs_read,"fakcije");
				w_datum3  =	Fun.myGetString(rs_read,"datum1");

			}

			rs_read.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		}

		// 4

		if ( w_sifpart4 != 0       ) {
		// Slot 4 follows slot 3 exactly, with w_sifpart4 in place of w_sifpart3.
		try {

			String  sql =	"select t1.sifpart,  t1.jnabvrije as nabcije,"     +
                " t1.jfakvrije as fakcije,"  +
                " t1.datpri as datum1 "   +
                " from  tprista_mp t1 " +
                "  where t1.poduzece = ? "            +
                " and  t1.godpri  = ? "   +
                " and  t1.sifpart = "       + w_sifpart4        +
                ( b_sve_trg == 0 ? " and  t1.siftrg  = " + w_siftrgod : "" ) +
                " and  t1.sifart  = "       + w_sifart          +
                " and  t1.datpri  = ( select max(datpri) from tprista_mp where "+
                "     poduzece  = ? "            +
                " and godpri    = ? "            +
                " and sifpart   = "            + w_sifpart4 +
                ( b_sve_trg == 0 ? " and siftrg    = " + w_siftrgod : "" ) + " " +
                " and sifart = "               + w_sifart +" ) " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs_read=stmt_read.executeQuery();

			if (rs_read.next()) {

				w_cijena4 =	Fun.myGetDouble(rs_read,"nabcije");
				f_cijena4 =	Fun.myGetDouble(rs_read,"fakcije");
				w_datum4  =	Fun.myGetString(rs_read,"datum1");

			}

			rs_read.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		}

		// 5
		if ( w_sifpart5 != 0       ) {
		try {

			String  sql =	"select t1.sifpart,  t1.jnabvrije as nabcije,"     +
                " t1.jfakvrije as fakcije,"  +
                " t1.datpri as datum1 "   +
                " from  tprista_mp t1 " +
                "  where t1.poduzece = ? "            +
                " and  t1.godpri  = ? "   +
                " and  t1.sifpart = "       + w_sifpart5;

			if ( b_sve_trg == 0 ) {
				sql = sql + " and  t1.siftrg  =" + w_siftrgod           ;
			}

			// Without the store condition, the max(datpri) subquery takes the latest date across
			// all stores, which matches the unrestricted outer query.
			sql = sql + " and  t1.sifart  = "       + w_sifart          +
                " and  t1.datpri  = ( select max(datpri) from tprista_mp where "+
                "     poduzece  = ? "            +
                " and godpri    = ? "            +
                " and sifpart   = "            + w_sifpart5 +
                ( b_sve_trg == 0 ? " and siftrg    = t1.siftrg " : "" ) +
                " and sifart = "               + w_sifart +" ) " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs_read=stmt_read.executeQuery();

			if (rs_read.next()) {

				w_cijena5 =	Fun.myGetDouble(rs_read,"nabcije");
				f_cijena5 =	Fun.myGetDouble(rs_read,"fakcije");
				w_datum5  =	Fun.myGetString(rs_read,"datum1");

			}

			rs_read.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		}
		// Reached even when individual slot queries failed, since each failure is caught and only
		// printed.
		return true;

	}




}
