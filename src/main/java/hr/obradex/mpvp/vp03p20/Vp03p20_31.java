/*
 * Builds one or more invoice PDFs for a warehouse issue document from database rows, using the
 * com.lowagie PDF table API. The constructor reads settings from IniXml, opens one JDBC
 * connection, creates a temp PDF file and reads logo and option flags. It then calls Report0,
 * which loops over issue numbers and calls Report1 once per issue. Report1 reads options, runs
 * paired queries on the domestic and foreign-currency issue tables, and adds a header (PageHead or
 * PageHead_s), one table per item, totals, payment method, comments and signature. Nearly all data
 * passes through instance fields, so the citaj_* readers must run before the header code prints
 * what they store. After the document closes, the connection is closed and Fun.run opens the file.
 */
package hr.obradex.mpvp.vp03p20;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Does all of its work from the constructor, so one instance produces one PDF file and is not
 * reused. Its mutable fields carry settings, partner data, labels and running totals between the
 * report methods.
 */
public class Vp03p20_31 {
    /**
     * Every table is added to this one document, between open() and close() in the constructor;
     * Report0 ends each issue with newPage().
     */
    Document document = null;
    /**
     * Bound to document in the constructor; used for fitsPage checks before adding tables, for
     * direct-content drawing of images, and for the current page number.
     */
    PdfWriter writer;

	/**
	 * This field and the settings strings below come from IniXml.opcije, and each falls back to
	 * "N/A" when its key is missing.
	 */
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + prefix + "-" + warehouse code + ".pdf". The constructor replaces it
	 * with the canonical path of a temp file when createTempFile succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * These logo values first come from the XML settings; citaj_logo overwrites them from the
	 * tlogo row of the company and warehouse. They stay strings until PageHead parses them as
	 * floats.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	/**
	 * The constructor parses this into F_logoOfset with no catch. If neither the XML nor tlogo
	 * supplies a number, the NumberFormatException leaves the constructor and no PDF is written.
	 */
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
    /**
     * Set from the first header row in PageHead/PageHead_s, then passed to FunVp to build the
     * w_poslije text printed after the totals.
     */
    public  int  tizdgla_sifprom = 0 ;
    public  int  tizdgla_obracpp = 0 ;

    // chk
    int tip_racuna_1 = 0;
    /**
     * Together with tip_racuna_1 above and the dali_* flags below, these are filled by read_chk
     * purely by row position in tchk. Reordering the fields or the rows changes which option each
     * value controls.
     */
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    int Pdv_broj_na2 = 0;
    /**
     * Defaults to 1, unlike the other flags. It keeps that value only when tchk has fewer than
     * seven rows for the program.
     */
    int dali_ziro = 1;

    /**
     * When 1, Report1 drops the "kolizl <> 0" filter and wraps the unit-price division in a CASE
     * that returns 0 for zero-quantity rows.
     */
    int dali_kolicina_0 = 0; // da li ispisuje stavke kada je kolicina = 0
    int dali_komentar = 0; // da li ispisuje komentar
    int dali_rabat = 0; // da li ispisuje rabat
    int dali_prodajno_mjesto = 0; // da li je prodajno mjesto
    int dali_komentar1 = 0; // da li ispisuje komentar 1
    int dali_komentar_sivi = 0; // 1 = komentar sivi 0-komentar-bijeli
    int dali_komentar1_sivi = 0; // da li je komenatar1 sivi
    int dali_strani_jezik = 0; // da li koristi stranik jezik
    int dali_stavke_hrvatski = 0; // da li ispisuje stavke na hrvatskom
    int dali_nazart_hrvatski = 0; // da li ispisuje naziv artikla na hrvatskom
    /**
     * Shading is applied only to the second, domestic-value row of an item, and only on even item
     * numbers.
     */
    int dali_zebra = 0; // da li ispisuje crta zebru
    int dali_art_u_1 = 0;
    int dali_knjiga = 0; // da li ispisuje nadzornu knjigu
    /**
     * Read in the constructor through Fun.GetChk (option 21) and forced to 0 if that call throws.
     * When 1, it mirrors the column widths in getTableNaslov_partner and getTable_desno so the
     * address and the date block swap sides.
     */
    int w_desni_prozor = 0; // da li koristi desni prozor
    int dali_graf_oper = 0; // da li ispisuje graficki potpis operatera
    int dali_graf_pecat = 0; // da li ispisuje pecat

    /**
     * Read from tcheck id POMAK_ADRESE in Report1. Added to the offset of the first partner-name
     * row, and in PageHead_s also subtracted from the offset of the invoice-type block.
     */
    public int w_pomak_adrese = 0; // pomak adrese primatelja
    /**
     * Read from tcheck id OFSET_ADRESE. Used only when w_desni_prozor is 1, where it is added to
     * the width of the left spacer column, e.g. 10 turns widths {54,45,1} into {64,45,1}.
     */
    public int w_ofset_adrese = 0; // dodatak sirini lijevog stupca kod desnog prozora

    /**
     * The default vertical offset of every getTableNaslov table and part of the first partner-row
     * offset. Callers often override it with setOffset.
     */
    public float F_logoOfset;
	/**
	 * The only connection for most queries. It is opened in the constructor and closed after the
	 * document is closed; citaj_oper and citaj_nazplac use IniXml.getConnection instead.
	 */
	public Connection con;
    /**
     * Prefix of the temp PDF file name; createTempFile appends its own unique part before ".pdf".
     */
    public String naziv_cjenika = "Izd_Rac_";
    /**
     * Company code from args[0]. Every query parses it with Integer.parseInt, so a non-numeric
     * value makes those queries fail into their catch blocks and leaves the defaults in place.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "";
    /**
     * Current issue (or invoice) number from args[8]. Report0 overwrites it for each number in the
     * range, and postavi_parametre_stavki binds it as the eighth query parameter.
     */
    public String w_brojizd = "";
    /**
     * Upper end of the issue range. The constructor sets it from args[8] too, so the range always
     * starts and ends at the same number.
     */
    public String w_brojizddo = "";
    /**
     * Document type from args[9]. The value "5" makes Report1 filter on t1.brojfak instead of
     * t1.brojizd.
     */
    public String w_tipizda = "";
    public int    w_tipiz = 0;
    /**
     * This partner field and the ones down to w_oib are filled by citaj_partnera. PageHead calls
     * it first for the company itself, to keep its bank data, and then for the buyer, whose values
     * overwrite these fields.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_zirorac = "";
    public String w_iban = "";
    public String w_bic = "";
    public String w_nadzorna = "";
    public String w_pdv = "";
    public String w_oib = "";
    public int    w_tipira = 0;
    /**
     * Raw tipira of the partner read last. The header copies it into w_tipira right after reading
     * the company's own record, so the R-1/R-2 label follows the issuer's record and not the
     * buyer's.
     */
    public int    w_tipira_pom = 0;
    public String w_sifdrz = "";
    public String w_nazdrz = "";
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazskla = "";
    public String w_nazobracpp = "";
    public String w_nazprom = "";
    public int    w_avans = 0;
    /**
     * w_* fields box the values of the current domestic row and wd_* the matching foreign-currency
     * row. They are kept only so DecimalFormat can format them.
     */
    public Double w_kolicina = new Double(0.);
    public Double w_vpcije = new Double(0.);
    public Double w_vpvrije = new Double(0.);
    public Double w_rabvrije = new Double(0.);
    public Double w_porez = new Double(0.);
    public Double w_porvrije = new Double(0.);
    public Double w_zanaplatu = new Double(0.);
    public Double w_pet = new Double(0.);

    public Double wd_kolicina = new Double(0.);
    public Double wd_vpcije = new Double(0.);
    public Double wd_vpvrije = new Double(0.);
    public Double wd_rabvrije = new Double(0.);
    public Double wd_porez = new Double(0.);
    public Double wd_porvrije = new Double(0.);
    public Double wd_zanaplatu = new Double(0.);
    public Double wd_pet = new Double(0.);

    public Double w_zavtro1 = new Double(0.);
    public Double w_zavtro2 = new Double(0.);
    public Double w_zavtro3 = new Double(0.);

    /**
     * Primitive values of the current domestic row. They are reset at the end of every item loop
     * pass, so the totals only see the row just printed.
     */
    public double k_kolicina = 0.;
    public double k_vpcije = 0.;
    public double k_vpvrije = 0.;
    public double k_rabvrije = 0.;
    public double k_rabsta = 0.;
    public double k_porez = 0.;
    public double k_porvrije = 0.;
    public double k_zanaplatu = 0.;
    public double k_pet = 0.;

    /**
     * Foreign-currency counterparts of the k_* row values, taken from the tizdstad_vp query. They
     * are reset together with k_* after each item.
     */
    public double kd_vpcije = 0.;
    public double kd_vpvrije = 0.;
    public double kd_rabvrije = 0.;
    public double kd_rabsta = 0.;
    public double kd_porez = 0.;
    public double kd_porvrije = 0.;
    public double kd_zanaplatu = 0.;
    public double kd_pet = 0.;

    /**
     * Running totals for one issue, reset in Report0. Report1 adds a row only when its article
     * packaging code (ambalaza) is R, r or U.
     */
    public double k1_kolicina = 0.;
    public double k1_vpcije = 0.;
    public double k1_vpvrije = 0.;
    public double k1_rabvrije = 0.;
    public double k1_porez = 0.;
    public double k1_porvrije = 0.;
    /**
     * Tax-bucketed totals: rows whose k_porez is 0 go to the *0 fields, 10 to the *10 fields, and
     * any other rate to the *22 fields.
     */
    public double k1_porvrije0 = 0.;
    public double k1_porvrije10 = 0.;
    public double k1_porvrije22 = 0.;
    public double k1_zanaplatu = 0.;
    public double k1_osnovica0 = 0.;
    public double k1_osnovica10 = 0.;
    public double k1_osnovica22 = 0.;
    public double k1_pet = 0.;

    /**
     * Foreign-currency running totals. k1d_zanaplatu is printed as the main total line of the
     * invoice.
     */
    public double k1d_kolicina = 0.;
    public double k1d_vpcije = 0.;
    public double k1d_vpvrije = 0.;
    public double k1d_rabvrije = 0.;
    public double k1d_porez = 0.;
    public double k1d_porvrije = 0.;
    public double k1d_pet = 0.;
    public double k1d_zanaplatu = 0.;

    public double k_zavtro = 0.;
    public double k_zavtro1 = 0.;
    public double k_zavtro2 = 0.;
    public double k_zavtro3 = 0.;

    // glava
    public String w_glava = "";

    public int    w_daliglava = 0;

    /**
     * Filled from traccfg in Report1. In the header, w_poslije is then replaced by texts from
     * FunVp, and w_zag becomes the three-line page footer in MyPageEvents when w_dalizag is 1.
     */
    public String w_prije = "";
    public String w_poslije = "";
    public String w_zag = "";

    public int    w_daliprije = 0;
    public int    w_daliposlije = 0;
    public int    w_dalizag = 0;

    public String k_ozrab = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";

    /**
     * Read from tcheck id POMAK. It raises the footer text by this many points and is the margin
     * passed to writer.fitsPage before most tables.
     */
    public int pomak_strane = 0; // pomak strane u tockama
    /**
     * Read from tcheck id POMAK_JPG. Added to the offset of the first partner row, and in
     * PageHead_s to the spacer row of continuation pages.
     */
    public int pomak_jpg = 0; // pomak jpg-a u tockama

    /**
     * PageHead replaces this with tractxt_1 plus two spaces before building the centred title.
     */
    public String w_naziv_dokumenta = "RAČUN";
    /**
     * PageHead sets this to "vlapart-brojfak", e.g. partner 1234 and invoice 56 give "1234-56".
     */
    public String w_pozivnabroj = "partner-računN";

	/**
	 * Number of tporez rows for the company, set by getPorezi. It sizes the porezi array and
	 * bounds the scan that matches a row's sifpor.
	 */
	public int wbrojac = 0;  // broj razlicitih stopa
    /**
     * sifpor of the current item row, compared against column 0 of porezi.
     */
    public int ppppp = 0;
	/**
	 * Loop index shared by Report0 and Report1. getPorezi uses its own local i.
	 */
	public int i = 0;
	public double pom_calc = 0.;

	/**
	 * Label texts for the header and the item columns. citaj_tractxt overwrites each pair by the
	 * redni value (10, 20, ... 80, 110 ... 200, 400); the d-variants hold the foreign-language
	 * text from tractxt_lang.
	 */
	public String tractxt_1 = "Račun br."; 
	public String tractxt_d1 = "d1-Nema kontfiguracije !!";
	public String tractxt_2 = "Vrsta računa";
	public String tractxt_d2 = "d2-Nema kontfiguracije !!";
	public String tractxt_3 = "Datum"; 
	public String tractxt_d3 = "d3-Nema kontfiguracije !!";
	public String tractxt_4 = "Rok plaćanja";
	public String tractxt_d4 = "d4-Nema kontfiguracije !!";
	public String tractxt_5 = "IBAN"; 
	public String tractxt_d5 = "d5-Nema kontfiguracije !!";
	public String tractxt_6 = "Žiro račun";
	public String tractxt_d6 = "d6-Nema kontfiguracije !!";
	public String tractxt_7 = "Pri banci";
    /**
     * Read from tcheck id PRI_BANCI and shown beside the tractxt_7 label in the header.
     */
    public String w_pri_banci = "Pri banci nema";
    public String tractxt_d7 = "d7-Nema kontfiguracije !!";
	public String tractxt_8 = "BIC CODE";

	public String tractxt_d8 = "d8-Nema kontfiguracije !!";
	/**
	 * citaj_tractxt has no branch that sets this, so this default text is what the header prints
	 * before the pronal value when dali_knjiga is 1.
	 */
	public String tractxt_9 = "d9-Nadzorna knjiga br.";
	public String tractxt_d9 = "";

	public String tractxt_110 = "R.B.";
	public String tractxt_d110 = "d110-Nema kontfiguracije !!";
	public String tractxt_120 = "Šifra";
	public String tractxt_d120 = "d120-Nema kontfiguracije !!";
	public String tractxt_130 = "Naziv artikla";
	public String tractxt_d130 = "d130-Nema kontfiguracije !!";
	public String tractxt_140 = "JM";
	public String tractxt_d140 = "d140-Nema kontfiguracije !!";
	public String tractxt_150 = "Količina";
	public String tractxt_d150 = "d150-Nema kontfiguracije !!";
	public String tractxt_160 = "Cijena";
	public String tractxt_d160 = "d160-Nema kontfiguracije !!";
	public String tractxt_170 = "Iznos";
	public String tractxt_d170 = "d170-Nema kontfiguracije !!";
	public String tractxt_180 = "Rabat";
	public String tractxt_d180 = "d180-Nema kontfiguracije !!";
	public String tractxt_190 = "Komada";
	public String tractxt_d190 = "d190-Nema kontfiguracije !!";
	public String tractxt_200 = "Težina";
	public String tractxt_d200 = "d200-Nema kontfiguracije !!";
  /**
   * tractxt_d400 labels the foreign-currency total row. tractxt_400 is added as a second label row
   * only when dali_strani_jezik is 1.
   */
  public String tractxt_400 = "Ukupno";
  public String tractxt_d400 = "TOTAL";

    /**
     * Replaced by citaj_potpis with the vrijednost column of tkomentar row 1 for program
     * "Vp03p20.potpis". Printed above the signature images.
     */
    public String tractxt_potpis = "Podpis";
    public String tractxt_dpotpis = "dpotpis-Nema kontfiguracije !!";

    /**
     * Currency label for the domestic rows and totals. nazval_d1 is set by citaj_valutu from the
     * sifval of the first foreign row and labels the foreign amounts.
     */
    public String nazval_1 = "kn";
    public String nazval_d1 = "";

    /**
     * Read from tcheck id DEV_ZIRO. Both header variants print it in the account row instead of
     * the company's own zirorac.
     */
    public String w_dev_zirorac = "";

/**
 * Runs the whole job. args[0]..args[9] must all exist, or an ArrayIndexOutOfBoundsException occurs
 * before anything else. The order of steps is settings, connection, temp file, logo, flags, PDF
 * writer, Report0, close, open viewer.
 */
public Vp03p20_31(String[] args)
	{
      // snimi sve variable
      // -----------------------------------------------------------------------------
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_sifskla = args[7];
      w_brojizd = args[8];
      w_tipizda = args[9];
      // Both ends of the range come from args[8], so Report0 prints exactly one issue per run.
      w_brojizddo = args[8];

		try 
		{
			// A failure while loading the XML is only printed; the lookups below then use whatever
			// IniXml.opcije holds.
			IniXml.IniXml();  // stavi varijable iz XML-a
		} 
 	      catch (Exception ep) { ep.printStackTrace(); };


		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

	    try { // konekcija na bazu
    		  String databaseDriverName = dbDriver;
                            
    			System.out.println(databaseDriverName);
    			// Loads and instantiates the JDBC driver class named in the settings before
    			// DriverManager is asked for a connection. On any failure con stays null, and
    			// every later query fails inside its own catch.
    			Class.forName(databaseDriverName).newInstance();
			    		    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
     	    } 
            catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
    	    } 
 
        // pdfDirectory is joined without adding a separator, so it needs a trailing one for this
        // fallback name to land inside the directory.
        sNameOfPdf = pdfDirectory +  naziv_cjenika + "-" +  args[7].trim()  + ".pdf";  
		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_cjenika); 
 
	    try {
                // Creates a uniquely named empty file in pdfDirectory, so repeated runs never
                // overwrite each other's PDFs. Its canonical path then replaces the fallback name.
                pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
     	    } 
            catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
    	    } 

       	logoFile = IniXml.opcije.get( "logoFile", "N/A");
       	logoX = IniXml.opcije.get( "logoX", "N/A");
       	logoY = IniXml.opcije.get( "logoY", "N/A");
       	logoposX = IniXml.opcije.get( "logoposX", "N/A");
       	logoposY = IniXml.opcije.get( "logoposY", "N/A");
    	logoOfset = IniXml.opcije.get( "logoOfset", "N/A");

    	// citaj_logo must run after the connection opens and after w_skladiste is set, because it
    	// queries tlogo by company and warehouse.
    	citaj_logo();  // procitaj specificni logo po skladistima

    	F_logoOfset = Float.parseFloat(logoOfset);
        // Options 1 and 2 of "Vp03p20_6.potpis" decide whether Report1 draws the operator's
        // signature image and the stamp image.
        dali_graf_oper = Fun.GetChk(con,w_poduzece,"Vp03p20_6.potpis",1);
        dali_graf_pecat = Fun.GetChk(con,w_poduzece,"Vp03p20_6.potpis",2);
        try
        {
            w_desni_prozor = Fun.GetChk(con,w_poduzece,"Vp03p20_6",21);
        }
            catch (Exception sqle)
        {
            w_desni_prozor = 0;
        }



        try
		{
            Fun.MyDebug(" barannnnn 002");

            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
		    // The writer must exist before document.open(). It streams the PDF into the file at
		    // sNameOfPdf.
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            int a = Integer.parseInt(w_brojizd);
            int b = Integer.parseInt(w_brojizddo);

            // The page-event footer, which prints "Strana N / total", is only installed when a
            // single issue is printed. Its total comes from one template shared by the whole file.
            if (a==b)
            {
                MyPageEvents events = new MyPageEvents();
                writer.setPageEvent(events);
            }

            // PDF metadata
		    document.addAuthor("Sample Soft");
		    document.addCreator("Mp/Vp.java ver. 1.04");
		    document.addSubject(Fun.Convert("Izdatnica/RaČun-dev"));

	    	// Opening fires onOpenDocument of the page events, which creates the footer template.
	    	// No table may be added before this.
	    	document.open();
		
		    // Writes every issue of the range; any exception inside is caught and printed there,
		    // so the close below still runs.
		    Report0(args); // ispisuje

		    // Closing fires onCloseDocument, which writes the final page count into the footer
		    // template, and flushes the file.
		    document.close();

		  	    try {  // probaj zatvoriti konekciju
                    con.close();
          	    } 
                    catch (Exception sqle) 
                    {
      		            sqle.printStackTrace();
      		            System.out.println(sqle.getMessage());
    	            } 
    	      System.out.println("Fajront- startam acrobat");
              String[] ppp = {sNameOfPdf};
	          // Fun.run receives the PDF path as its only argument to open the finished file.
	          Fun.run(ppp); // otvori PDF

		} 
             catch (Exception e) 
             {
		    e.printStackTrace();
		}
   	}

/**
 * Loops over every issue number from w_brojizd to w_brojizddo inclusive. For each number it
 * updates w_brojizd and args[8], clears the tax amounts and the domestic totals, calls Report1,
 * and starts a new page, so numbers 100 to 102 would give three invoices.
 */
private void Report0(String[] args){
     
	try
	{

        // Gives one row per tporez code: [code, name, base, tax, total].
        Object[][] porezi = getPorezi();
        int i1= Integer.parseInt(w_brojizd);
        int i2= Integer.parseInt(w_brojizddo);
        int j = 0;
        // The bound is i2+1 so the last issue number is included.
        for (j=i1;j<i2+1;j++)
        {
            w_brojizd = j + "";
            // PageHead prints args[8] in the document title, so it must follow the loop counter.
            args[8]= j + "";
            // pobrisi iznose poreza
            i = 0;
			for (i = 0; i < porezi.length; i++) 
			{
				// Only the amount columns 2 to 4 are cleared; the code and name stay from
				// getPorezi.
				porezi[i][2] = new Double(0.);
				porezi[i][3] = new Double(0.);
				porezi[i][4] = new Double(0.);

		        System.out.println(w_brojizd + "========" +  i);
            }
            // Clears the per-row and domestic total fields so one issue's sums do not carry into
            // the next.
            k_kolicina = 0;
            k_vpcije = 0;
            k_vpvrije = 0;
            k_rabvrije = 0;
            k_rabsta = 0;
            k_porez = 0;
            k_porvrije = 0;
            k_zanaplatu = 0;

            k1_kolicina = 0;
            k1_vpcije = 0;
            k1_vpvrije = 0;
            k1_rabvrije = 0;
            k1_porez = 0;
            k1_porvrije = 0;
            k1_porvrije0 = 0;
            k1_porvrije10 = 0;
            k1_porvrije22 = 0;
            k1_zanaplatu = 0;
            k1_pet=0;

            k1_osnovica0= 0;
            k1_osnovica10= 0;
            k1_osnovica22 = 0;

            Fun.MyDebug(" barannnnn 007");


            Report1(args); // ispisuj stavke

            // Each issue starts on a fresh page; the new page also fires onEndPage for the page
            // just finished.
            document.newPage();
        }
	} catch (Exception e)
 	{ 
    				e.printStackTrace();
	}
}
/**
 * Renders one issue. It reads layout options from tcheck and tchk, builds and runs the item
 * queries twice for the domestic and twice for the foreign tables, prints the header, one table
 * per item with automatic page breaks, the totals, payment method, comments and signature blocks.
 * All exceptions are caught and printed, leaving whatever was already added to the document.
 */
private void Report1(String[] args){

    try
	{
        Fun.MyDebug("stampaaaaa!!!");


          try
           {
                // GetCheck returns "" when tcheck has no row, so parseInt throws and the catch
                // sets 0.
                pomak_strane  = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20","POMAK").trim());
           }
             catch (Exception sqle)
           {
                pomak_strane =  0;
	       }

          try
           {
                w_pri_banci  = GetCheck(w_poduzece,"Vp03p20","PRI_BANCI").trim();
           }
             catch (Exception sqle)
           {
                pomak_strane =  0;
	       }

        try
        {
            // The DEV_ZIRO value replaces the company account in the header account row.
            w_dev_zirorac  = GetCheck(w_poduzece,"Vp03p20","DEV_ZIRO").trim();
            System.out.println("dev ziro = " + w_dev_zirorac);
        }
        catch (Exception sqle)
        {
            pomak_strane =  0;
        }

           try
           {
                pomak_jpg  = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20","POMAK_JPG").trim());
           }
             catch (Exception sqle)
           {
                pomak_jpg =  0;
	       }


        try
        {
           // Each of these two options falls back to 0 when missing or not numeric.
           w_pomak_adrese = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20_6","POMAK_ADRESE").trim());
        }
        catch (Exception sqle)
        {
          w_pomak_adrese = 0;
        }

        try
        {
           w_ofset_adrese = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20_6","OFSET_ADRESE").trim());
        }
        catch (Exception sqle)
        {
          w_ofset_adrese = 0;
        }



        // Must run before the queries are built, since dali_kolicina_0 and dali_rabat choose the
        // SQL text, and before PageHead, since dali_strani_jezik chooses the header variant.
        read_chk();




           // citaj traccfg i tracglu


		try 
		{   
		    	// Only the first traccfg row for the company and warehouse is used; with no row,
		    	// the fields keep their previous values.
		    	ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece) , Integer.parseInt(w_skladiste)); 
			    if (rs.next()) { 
                    w_prije = rs.getString("prije".trim());
                    w_poslije = rs.getString("poslije".trim());
                    w_zag = rs.getString("zag".trim());
                    // The dali* columns are read as strings and parsed, so a null or non-numeric
                    // value throws and skips the remaining assignments of this block.
                    w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
                    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
                    w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
                } 
                rs.close();
		} 
 	      catch (Exception sqle) 
          {
    		   sqle.printStackTrace();
    		   System.out.println(sqle.getMessage());

    	   } 

        try 
		{   
        	// tracgla gives the optional text heading that replaces the logo, keyed by company and
        	// warehouse (oj).
        	String sql = "select *    from tracgla"  + 
        		         "  where poduzece = ?" + 
        				 " and   oj       = ?";

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
        	ResultSet rs = stmt_read.executeQuery();
        	if (rs.next()) 
        	{   
                // Parsed before glava is read, so a bad daliglava value leaves w_glava unchanged
                // as well.
                w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                w_glava = rs.getString("glava");
            }  
             rs.close();
         stmt_read.close();
        }  

           catch (Exception sqle) 
        {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());

    	} 
        // Loads the font at fontpath with the Cp1250 encoding, which covers letters such as č and
        // š, and embeds it in the PDF.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
        Font cour8 = new Font(wtimes,8f, Font.BOLD);
        Font cour10 = new Font(wtimes,10f, Font.NORMAL);
        Font cour12b = new Font(wtimes,12f, Font.BOLD);
        // Named cour12 but sized 10 points; the item rows use it for most cells.
        Font cour12 = new Font(wtimes,10f, Font.NORMAL);

		Object[][] porezi = getPorezi();
        String w_filter = " ";

        // Type "5" selects rows by invoice number; both filters bind the same eighth parameter,
        // w_brojizd.
        if (w_tipizda.compareTo("5")==0)
        {
               w_filter =  " and   t1.brojfak    = ?";
        }
        else
        {
               w_filter =  " and   t1.brojizd     = ?";
        }


        // By default rows with zero quantity are left out of the item list.
        String w_nula = " and   t2.kolizl <> 0  ";
        // Unit price net of the row discount, rounded to 2 places: price 10.00, quantity 3,
        // discount 1.50 gives (30.00 - 1.50) / 3 = 9.50.
        String w_nula_stavka = "  round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) as vpcije , ";
        // Zero-quantity rows are kept, and the CASE returns 0 for them so the unit-price
        // expression never divides by zero.
        if (dali_kolicina_0 == 1)
        {
            w_nula = "";
            w_nula_stavka = "   case when  t2.kolizl = 0  then 0  else " +
                    " ( round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) )  end  as vpcije , ";
        }

        // Variant used when dali_rabat is 0: the price already includes the discount and vrabat
        // and rabsta are returned as 0, so the discount columns print 0.
        String sql_bez_rabata = "select t1.poduzece   ," +
			 "        t1.brojizd    ," +
			 "        t1.godizd     ," +
			 "        t1.datizd \t   ," +
			 "        t1.sifpart    ," +
			 "        t1.vlapart    ," +
			 "        t1.sifprom    ," +
			 "        t1.datfak \t   ," +
			 "        t1.brojfak    ," +
			 "        t1.sifskla    ," +
			 "        t1.statusdo   ," +
			 "        t1.obracpp    ," +
			 "        t1.tippart    ," +
			 "        t1.siftipk    ," +
			 "        t1.rabgla \t   ," +
			 "        t1.tipizda    ," +
			 "        t1.punidat    ," +
			 "        t1.sysdat \t   ," +
			 "        t1.datobr \t   ," +
			 "        t1.kamion \t   ," +
			 "        t1.autom \t   ," +
			 "        t1.rokdvo \t   ," +
			 "        t1.nacotp \t   ," +
			 "        t1.izdat \t   ," +
			 "        t1.komentar   ," +
			 "        t1.sifval \t   ," +
			 "        t1.siftrg \t   ," +
			 "        t1.bropri \t   ," +
			 "        t1.broobr \t   ," +
			 "        t1.pronal \t   ," +
			 "        t1.sat_fak    ," +
			 "        t1.vrplac     ," +
             "        t1.kor_ime    ," +
             "        t2.brstaiz    ," +
			 "        t2.sifart \t   ," +
			 "        t2.kolizl \t   ," +
			 "        t2.vpmarz \t   , " + w_nula_stavka +
			 "       t2.vtroizvo   , " +
			 "       t2.vporez1    , " +
			 "       t2.vporez2    , " +
			 "       t2.vporez3    , " +
			 "       t2.stopapos   , " +
			 "       t2.stopafix   , " +
			 "       t2.sifpor \t   , " +
			 "       0 as vrabat \t   , " +
			 "       0 as rabsta     , " +
			 "       t2.nazart     , " +
			 "       t2.jm \t       , " +
			 "       t2.broobr \t   , " +
			 "       t2.tip \t   , " +
			 "       t3.ambalaza   , " +
			 "       t2.pet          " +
			 " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + 
			 " where t1.poduzece    = ?" +
			 " and   t2.poduzece    = ?" +
			 " and   t3.poduzece    = ?" +
			 " and   t1.sifskla     = ?" +
			 " and   t2.sifskla     = ?" + w_nula +
			 " and   t1.godizd      = ?" +
			 " and   t2.godizd      = ?" +
			 " and   t1.brojizd     = t2.brojizd " +
			 " and   t2.sifart      = t3.sifart  " + w_filter +
		  	 " order by  poduzece,godizd,brojizd,brstaiz ";

        // Variant used when dali_rabat is 1: the raw price, discount amount and discount percent
        // are returned. Both variants have the same eight placeholders in the order
        // postavi_parametre_stavki binds them.
        String sql = 
             "select t1.poduzece   ," +
			 "        t1.brojizd    ," +
			 "        t1.godizd     ," +
			 "        t1.datizd \t   ," +
			 "        t1.sifpart    ," +
			 "        t1.vlapart    ," +
			 "        t1.sifprom    ," +
			 "        t1.datfak \t   ," +
			 "        t1.brojfak    ," +
			 "        t1.sifskla    ," +
			 "        t1.statusdo   ," +
			 "        t1.obracpp    ," +
			 "        t1.tippart    ," +
			 "        t1.siftipk    ," +
			 "        t1.rabgla \t   ," +
			 "        t1.tipizda    ," +
			 "        t1.punidat    ," +
			 "        t1.sysdat \t   ," +
			 "        t1.datobr \t   ," +
			 "        t1.kamion \t   ," +
			 "        t1.autom \t   ," +
			 "        t1.rokdvo \t   ," +
			 "        t1.nacotp \t   ," +
			 "        t1.izdat \t   ," +
			 "        t1.komentar   ," +
			 "        t1.sifval \t   ," +
			 "        t1.siftrg \t   ," +
			 "        t1.bropri \t   ," +
			 "        t1.broobr \t   ," +
			 "        t1.pronal \t   ," +
			 "        t1.sat_fak    ," +
			 "        t1.vrplac     ," +
             "        t1.kor_ime    ," +
             "        t2.brstaiz    ," +
			 "        t2.sifart \t   ," +
			 "        t2.kolizl \t   ," +
			 "        t2.vpmarz \t   ," +
			 "        t2.vpcije \t   ," +
			 "        t2.vtroizvo   ," +
			 "        t2.vporez1    ," +
			 "        t2.vporez2    ," +
			 "        t2.vporez3    ," +
			 "        t2.stopapos   ," +
			 "        t2.stopafix   ," +
			 "        t2.sifpor \t   ," +
			 "        t2.vrabat \t   ," +
			 "        t2.rabsta     ," +
			 "        t2.nazart     ," +
			 "        t2.jm \t       ," +
			 "        t2.broobr \t   ," +
			 "        t2.tip \t   ," +
			 "        t3.ambalaza   ," +
			 "        t2.pet          " +


			 " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + 

			 " where t1.poduzece    = ?" +
			 " and   t2.poduzece    = ?" +
			 " and   t3.poduzece    = ?" +
			 " and   t1.sifskla     = ?" +
			 " and   t2.sifskla     = ?" + w_nula +
			 " and   t1.godizd      = ?" +
			 " and   t2.godizd      = ?" +
			 " and   t1.brojizd     = t2.brojizd " +
			 " and   t2.sifart      = t3.sifart  " + w_filter +
		  	 " order by  poduzece,godizd,brojizd,brstaiz ";

        if (dali_rabat == 0)
        {
            sql = sql_bez_rabata;    //  SQL MOJ BEZ RABATA kada je rabat  0
        }

        Fun.MyDebug(sql);

		// Two statements with the same SQL give two independent cursors. rs drives the item loop,
		// while rs1 is advanced by PageHead to read header columns.
		PreparedStatement stmt = con.prepareStatement(sql);
		PreparedStatement stmt1 = con.prepareStatement(sql);
		postavi_parametre_stavki(stmt);
		postavi_parametre_stavki(stmt1);

        // Both cursors are opened now; rs1 is still before its first row until PageHead moves it.
        ResultSet rs = stmt.executeQuery();
        ResultSet rs1 = stmt1.executeQuery();

       
        // Same shape against the foreign-currency tables, plus sifdrz and tecaj. Its rows must
        // come back in the same order and number as the domestic query, because the item loop
        // advances rsd once for each rs row.
        String sqld_bez_rabata = "select t1.poduzece   ," +
			 "        t1.brojizd    ," +
			 "        t1.godizd     ," +
			 "        t1.datizd \t   ," +
			 "        t1.sifpart    ," +
			 "        t1.vlapart    ," +
			 "        t1.sifprom    ," +
			 "        t1.datfak \t   ," +
			 "        t1.brojfak    ," +
			 "        t1.sifskla    ," +
			 "        t1.statusdo   ," +
			 "        t1.obracpp    ," +
			 "        t1.tippart    ," +
			 "        t1.siftipk    ," +
			 "        t1.rabgla \t   ," +
			 "        t1.tipizda    ," +
			 "        t1.punidat    ," +
			 "        t1.sysdat \t   ," +
			 "        t1.datobr \t   ," +
			 "        t1.kamion \t   ," +
			 "        t1.autom \t   ," +
			 "        t1.rokdvo \t   ," +
			 "        t1.nacotp \t   ," +
			 "        t1.izdat \t   ," +
			 "        t1.komentar   ," +
			 "        t1.sifval \t   ," +
			 "        t1.siftrg \t   ," +
			 "        t1.bropri \t   ," +
			 "        t1.broobr \t   ," +
			 "        t1.sifdrz     ," +
             "        t1.tecaj      ," +
             "        t2.brstaiz    ," +
			 "        t2.sifart \t   ," +
			 "        t2.kolizl \t   ," +
			 "        t2.vpmarz \t   , " + w_nula_stavka +
			 "       t2.vtroizvo   , " +
			 "       t2.vporez1    , " +
			 "       t2.vporez2    , " +
			 "       t2.vporez3    , " +
			 "       t2.stopapos   , " +
			 "       t2.stopafix   , " +
			 "       t2.sifpor \t   , " +
			 "       0 as vrabat \t   , " +
			 "       0 as rabsta     , " +
			 "       t2.nazart     , " +
			 "       t2.jm \t       , " +
			 "       t2.broobr \t   , " +
			 "       t2.tip \t   , " +
			 "       t3.ambalaza   , " +
			 "       t2.pet          " +

			 " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 " + 

			 " where t1.poduzece    = ?" +
			 " and   t2.poduzece    = ?" +
			 " and   t3.poduzece    = ?" +
			 " and   t1.sifskla     = ?" +
			 " and   t2.sifskla     = ?" + w_nula +
			 " and   t1.godizd      = ?" +
			 " and   t2.godizd      = ?" +
			 " and   t1.brojizd     = t2.brojizd " +
			 " and   t2.sifart      = t3.sifart  " + w_filter +
		  	 " order by  poduzece,godizd,brojizd,brstaiz ";


        String sqld =
             "select t1.poduzece   ," +
			 "        t1.brojizd    ," +
			 "        t1.godizd     ," +
			 "        t1.datizd \t   ," +
			 "        t1.sifpart    ," +
			 "        t1.vlapart    ," +
			 "        t1.sifprom    ," +
			 "        t1.datfak \t   ," +
			 "        t1.brojfak    ," +
			 "        t1.sifskla    ," +
			 "        t1.statusdo   ," +
			 "        t1.obracpp    ," +
			 "        t1.tippart    ," +
			 "        t1.siftipk    ," +
			 "        t1.rabgla \t   ," +
			 "        t1.tipizda    ," +
			 "        t1.punidat    ," +
			 "        t1.sysdat \t   ," +
			 "        t1.datobr \t   ," +
			 "        t1.kamion \t   ," +
			 "        t1.autom \t   ," +
			 "        t1.rokdvo \t   ," +
			 "        t1.nacotp \t   ," +
			 "        t1.izdat \t   ," +
			 "        t1.komentar   ," +
			 "        t1.sifval \t   ," +
			 "        t1.siftrg \t   ," +
			 "        t1.bropri \t   ," +
			 "        t1.broobr \t   ," +
			 "        t1.sifdrz     ," +
             "        t1.tecaj      ," +
             "        t2.brstaiz    ," +
			 "        t2.sifart \t   ," +
			 "        t2.kolizl \t   ," +
			 "        t2.vpmarz \t   ," +
			 "        t2.vpcije \t   ," +
			 "        t2.vtroizvo   ," +
			 "        t2.vporez1    ," +
			 "        t2.vporez2    ," +
			 "        t2.vporez3    ," +
			 "        t2.stopapos   ," +
			 "        t2.stopafix   ," +
			 "        t2.sifpor \t   ," +
			 "        t2.vrabat \t   ," +
			 "        t2.rabsta     ," +
			 "        t2.nazart     ," +
			 "        t2.jm \t       ," +
			 "        t2.broobr \t   ," +
			 "        t2.tip \t   ," +
			 "        t3.ambalaza   ," +
			 "        t2.pet          " +

			 " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 " + 

			 " where t1.poduzece    = ?" +
			 " and   t2.poduzece    = ?" +
			 " and   t3.poduzece    = ?" +
			 " and   t1.sifskla     = ?" +
			 " and   t2.sifskla     = ?" + w_nula +
			 " and   t1.godizd      = ?" +
			 " and   t2.godizd      = ?" +
			 " and   t1.brojizd     = t2.brojizd " +
			 " and   t2.sifart      = t3.sifart  " + w_filter +
		  	 " order by  poduzece,godizd,brojizd,brstaiz ";

        if (dali_rabat == 0)
        {
            sqld = sqld_bez_rabata;    //  SQL MOJ BEZ RABATA kada je rabat  0
        }

        Fun.MyDebug(sqld);

		// Again two cursors: rsd is read alongside rs in the item loop, and rsd1 supplies the
		// country code to citaj_tractxt.
		PreparedStatement stmtd = con.prepareStatement(sqld);
		PreparedStatement stmtd1 = con.prepareStatement(sqld);
		postavi_parametre_stavki(stmtd);
		postavi_parametre_stavki(stmtd1);

        ResultSet rsd = stmtd.executeQuery();
        ResultSet rsd1 = stmtd1.executeQuery();


        // citaj_tractxt moves rsd1 to its first row to read sifdrz, then loads all labels; it must
        // run before PageHead so the header shows the loaded texts.
        citaj_tractxt(args,rsd1);  // procitaj tekstove za zaglavlje i jezik
        citaj_potpis();

        // Moves rs1 to its next row and draws the full header on the first page of the issue.
        PageHead(args,rs1,rsd1);// Header !!!!!!!!!!!!!!


        // Quantities get three decimals and amounts two, with grouping; the separator characters
        // follow the JVM default locale.
        DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
        DecimalFormat f_iznos1 = new DecimalFormat("#0.00");
        DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
        DecimalFormat f_iznos3 = new DecimalFormat("####0.00");
        DecimalFormat f_iva = new DecimalFormat("##0.00");

        Table datatable = getTable();
        Cell cell = new Cell(new Phrase(" ", cour10));
        int w_broj_stavke = 0;
        String w_komentar1 = " nema komentara";


        // One pass per domestic row, with rsd advanced in step so both cursors point at the same
        // item.
        while(rs.next())
		{
            rsd.next();

            // The comment printed after the totals and the foreign currency label come from the
            // first foreign row only.
            if (w_broj_stavke == 0)
            {
                w_komentar1 = Fun.myGetString(rsd,"komentar").trim();
                nazval_d1 = citaj_valutu(Fun.myGetString(rsd,"sifval"));

            }

    		w_broj_stavke++;
            // Integer halving marks even items: item 6 gives 3 and 3*2 = 6, while item 5 gives 2
            // and 2*2 = 4, which does not match.
            int ccc = w_broj_stavke;
            int djeljenje = ccc/2;

   			// Each item gets its own ten-column table, so fitsPage can decide a page break item by
   			// item. Cells must be added in the column order of getTable.
   			datatable = getTable();

          // redni broj
	      
		    try
		    {
               cell = new Cell(new Phrase( w_broj_stavke + "", cour12));
   		    }
 	        catch (Exception sqle) 
		    {
               cell = new Cell(new Phrase( " ", cour12));
   		    }
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // sifra

		    try
		    {
               // The article code comes from the foreign row; on any failure a fixed placeholder
               // text is shown instead.
               cell = new Cell(new Phrase(rsd.getString("sifart").trim(), cour8));
   		    }
 	            catch (Exception sqle) 
		    {
               cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
   		    }

    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cell.setLeading(15);
            datatable.addCell(cell);

            // naziv   

		    try
		    {
               cell = new Cell(new Phrase(rsd.getString("nazart").trim(), cour8));
   		    }
 	        catch (Exception sqle) 
		    {
               cell = new Cell(new Phrase("Nema jm !!", cour12));
   		    }
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        cell.setLeading(15);
            datatable.addCell(cell);

            // jm
		    try
		    {
               cell = new Cell(new Phrase( rsd.getString("jm").trim(), cour12));
   		    }
 	            catch (Exception sqle) 
		    {
               cell = new Cell(new Phrase("Nema jm !!", cour12));
   		    }

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // kolicina
           
		    try
		    {
			   // The quantity comes from the domestic row and is also used to compute the foreign
			   // row's value below.
			   w_kolicina = new Double(rs.getDouble("kolizl"));
			   k_kolicina = rs.getDouble("kolizl");

               cell = new Cell(new Phrase(f_kolicina.format(w_kolicina) , cour12));
   		    }
 	            catch (Exception sqle) 
		    {
			   w_kolicina = new Double(0.);
               cell = new Cell(new Phrase( " ", cour12));
   		    }

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // vpcije iz deviznih tablica
		    try
		    {
                // A missing or failing price prints "??????" and leaves kd_vpcije with its value
                // from before, which is 0 after the per-row reset.
                wd_vpcije = new Double(rsd.getDouble("vpcije"));
                kd_vpcije = rsd.getDouble("vpcije");
            
                cell = new Cell(new Phrase(f_iznos.format(wd_vpcije), cour12));
		    }
 	            catch (Exception sqle)
		    {
		       cell = new Cell(new Phrase( "??????", cour12));
		    }

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // vpvrije   

			double pom = 0.;
            // Foreign value = quantity × foreign unit price, rounded to 2 places, e.g. 3 × 9.50 =
            // 28.50.
            pom = k_kolicina * kd_vpcije;
      		kd_vpvrije = Fun.round(pom,2);
            wd_vpvrije =  new Double(Fun.round(pom,2));


            // rabvrije
       
		  wd_rabvrije = new Double(rsd.getDouble("vrabat"));
		 
		   kd_rabvrije = rsd.getDouble("vrabat");


		  kd_rabsta = rsd.getDouble("rabsta");

            // zanaplatu

            kd_zanaplatu = kd_vpvrije - kd_rabvrije;
            wd_zanaplatu = new Double(kd_zanaplatu);



              // rabat %

            cell = new Cell(new Phrase(kd_rabsta+ "% ", cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // rabvrije

            cell = new Cell(new Phrase(f_iznos.format(kd_rabvrije), cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // zanaplatu

            cell = new Cell(new Phrase(f_iznos.format(kd_zanaplatu), cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

          // valuta

            cell = new Cell(new Phrase(nazval_d1 , cour8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setLeading(15);

            datatable.addCell(cell);

            // provjera da li postoji jos prostora za stampu

            if (!writer.fitsPage(datatable,pomak_strane+20))  // !!!!!
            {
                document.newPage();
                PageHead(args,rs1,rsd1);
            }

		    // A negative offset pulls each item table up against the one before, so the rows sit
		    // close together.
		    datatable.setOffset(-10);  
            document.add(datatable);

          // A second line per item, with the domestic values, is printed only when
          // dali_stavke_hrvatski is 1.
          if (dali_stavke_hrvatski ==1)
          {
            datatable = getTable();

              // redni broj

              try
              {
                  cell = new Cell(new Phrase("", cour12));
              }
              catch (Exception sqle)
              {
                  cell = new Cell(new Phrase( " ", cour12));
              }
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // sifra

              try
              {
                  cell = new Cell(new Phrase(" ", cour12));
              }
              catch (Exception sqle)
              {
                  cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
              }

              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // naziv

              try
              {
                  // The domestic name and unit are shown only when dali_nazart_hrvatski is 1;
                  // otherwise the cells stay blank.
                  if (dali_nazart_hrvatski == 0)
                  {
                      cell = new Cell(new Phrase(" ", cour8));
                  }
                  else
                  {
                      cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
                  }
              }
              catch (Exception sqle)
              {
                  cell = new Cell(new Phrase("Nema jm !!", cour12));
              }
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setLeading(17);
              datatable.addCell(cell);

              // jm
              try
              {
                  if (dali_nazart_hrvatski == 0)
                  {
                      cell = new Cell(new Phrase(" ", cour8));
                  }
                  else
                  {
                      cell = new Cell(new Phrase( rs.getString("jm").trim(), cour12));
                  }

              }
              catch (Exception sqle)
              {
                  cell = new Cell(new Phrase("Nema jm !!", cour12));
              }

              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // kolicina

              try
              {
                  w_kolicina = new Double(rs.getDouble("kolizl"));
                  k_kolicina = rs.getDouble("kolizl");

                  cell = new Cell(new Phrase(f_kolicina.format(w_kolicina) , cour12));
              }
              catch (Exception sqle)
              {
                  w_kolicina = new Double(0.);
                  cell = new Cell(new Phrase( " ", cour12));
              }

              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // vpcije
              try
              {
                  // The domestic unit price feeds k_vpcije, which the totals below use; when this
                  // block is skipped, k_vpcije stays 0 from the reset.
                  w_vpcije = new Double(rs.getDouble("vpcije"));
                  k_vpcije = rs.getDouble("vpcije");

                  cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour12));
              }
              catch (Exception sqle)
              {
                  cell = new Cell(new Phrase( "??????", cour12));
              }

              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // vpvrije

              pom  = 0.;
              // Domestic value = quantity × domestic unit price, rounded to 2 places.
              pom = k_kolicina * k_vpcije;
              k_vpvrije = Fun.round(pom,2);
              w_vpvrije =  new Double(Fun.round(pom,2));

              // rabvrije

              w_rabvrije = new Double(rs.getDouble("vrabat"));

              k_rabvrije = rs.getDouble("vrabat");

              k_rabsta = rs.getDouble("rabsta");

              // porez

              w_porez = new Double(0.);
              k_porez = 0.;

              // porvrije

              w_porvrije = new Double(0.);
              k_porvrije = 0.;

              // zanaplatu

              k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
              w_zanaplatu = new Double(k_zanaplatu);


              cell = new Cell(new Phrase(k_rabsta+ "% ", cour12));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // rabvrije

              cell = new Cell(new Phrase(f_iznos.format(k_rabvrije), cour12));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // zanaplatu

              cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour12));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              //valuta

              cell = new Cell(new Phrase(nazval_1 , cour8));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setLeading(15);

              datatable.addCell(cell);


              // Even-numbered items get a light grey background on this second line.
              if (dali_zebra==1)
              {
                  if (djeljenje*2 == w_broj_stavke)
                  {

                      datatable.setBackgroundColor(Color.lightGray);
                  }
              }
            // provjera da li postoji jos prostora za stampu

                      if (!writer.fitsPage(datatable,pomak_strane))  // !!!!!
                      {
                          document.newPage();
                          PageHead(args,rs1,rsd1);
                      }

                      datatable.setOffset(-13);
                      document.add(datatable);
          }

			// Only rows whose article packaging code is R, r or U are added to the totals and tax
			// buckets; other rows are printed but not summed.
			if ( Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 || 
			 	 Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 || 
			 	 Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0 )
			{
				 k1_kolicina += k_kolicina;
				 k1_vpcije += k_vpcije ;
				 k1_vpvrije += k_vpvrije ;
				 k1_rabvrije += k_rabvrije ;
				 k1_porez += k_porez ;
				 k1_porvrije += k_porvrije ;
				 k1_zanaplatu += k_zanaplatu ;
                 // pet is multiplied by the quantity, so a per-unit value of 0.50 on 4 units adds
                 // 2.00.
                 k1_pet += rs.getDouble("pet")*k_kolicina ;

                 k1d_vpcije += kd_vpcije;
                 k1d_vpvrije += kd_vpvrije;
                 k1d_rabvrije += kd_rabvrije;
                 k1d_zanaplatu += kd_zanaplatu;
                 // The foreign pet value is multiplied by the domestic quantity of the same row.
                 k1d_pet +=  rsd.getDouble("pet")*k_kolicina; 

                // Places the row's net value (value - discount) into the 0, 10 or other-rate
                // bucket by k_porez.
                if (k_porez == 0.)
				 {
				    k1_osnovica0 += (k_vpvrije-k_rabvrije);
                    k1_porvrije0 =0.;

				 }
				 else
				 {
					if (k_porez== 10.)
					{
				    	k1_osnovica10 += (k_vpvrije-k_rabvrije);
					    k1_porvrije10 += k_porvrije ;
					}
					else
					{
						k1_osnovica22 += (k_vpvrije-k_rabvrije);
				    	k1_porvrije22 += k_porvrije ;
					}

				}

                // Scans all porezi rows and adds this row's value, tax and value+tax to the one
                // whose code equals sifpor; with base 100 and tax 0, columns 2 and 4 each grow by
                // 100.
                ppppp=  rs.getInt("sifpor");
                i = 0;
				for (i = 0; i < wbrojac; i++) 
					{
  			            if ( ((Integer)porezi[i][0]).intValue() == ppppp )
						{
                            pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;
                            porezi[i][2] = new Double(pom_calc);
                            pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez ;
                            porezi[i][3] = new Double(pom_calc);
                            pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez) ;
                            porezi[i][4] = new Double(pom_calc);
						}
					}
			}

		// Clears the row values so the next item starts from 0, which matters when the optional
		// second line does not set them.
		k_kolicina = 0;
		k_vpcije = 0;
		k_vpvrije = 0;
		k_rabvrije = 0;
		k_rabsta = 0;
		k_porez = 0;
		k_porvrije = 0;
		k_zanaplatu = 0;

		kd_vpcije = 0;
		kd_vpvrije = 0;
		kd_rabvrije = 0;
		kd_rabsta = 0;
		kd_porez = 0;
		kd_porvrije = 0;
		kd_zanaplatu = 0;

	   }

	//     Zavrsni dio dokumenta #####
        Table crta = getTableCrta();
        Cell cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-15);
        document.add(crta);
		
		//     ##### Ukupno
		datatable = getTable();
		
		 // The label spans columns 1 to 4; four blanks fill columns 5 to 8, the foreign total goes
		 // to column 9 and the currency to column 10, in line with the item amounts.
		 cell = new Cell(new Phrase(tractxt_d400, cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 cell.setColspan(4);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase(  " "             , cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase( " "              , cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase( " "              , cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase( " ", cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase(f_iznos.format(k1d_zanaplatu), cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
         cell = new Cell(new Phrase(nazval_d1 , cour8));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(15);

         datatable.addCell(cell);

         // The total row follows the same page-break rule as the items, repeating the header on a
         // new page.
         if (!writer.fitsPage(datatable,pomak_strane))  // !!!!!
         {
             document.newPage();
             PageHead(args,rs1,rsd1);
         }
		
        datatable.setOffset(-10);
		document.add(datatable);



        // In foreign-language mode a second label row shows the domestic word for total; otherwise
        // a blank row keeps the spacing the same.
        if (dali_strani_jezik == 1)
        {
             datatable = getTable();
             // lijevi blok
             cell = new Cell(new Phrase(tractxt_400, cour8));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             cell.setColspan(4);
             datatable.addCell(cell);
        }
        else
        {
             datatable = getTable();

             // lijevi blok
             cell = new Cell(new Phrase(  "  "             , cour8));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             cell.setColspan(4);
             datatable.addCell(cell);
        }


		 cell = new Cell(new Phrase(  " "             , cour8));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase( " "              , cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
		 cell = new Cell(new Phrase( ""              , cour12));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 datatable.addCell(cell);
       	// Blank cells fill the rest of the row through setAutoFillEmptyCells.
       	datatable.setOffset(-7);   
		document.add(datatable);

        // Two cells of span 4 fill columns 1 to 8, so the domestic total lands in column 9 like
        // the foreign one.
        if (dali_stavke_hrvatski == 1)
        {
            datatable = getTable();
            // lijevi blok
            cell = new Cell(new Phrase("", cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(4);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(4);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour12));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            //valuta

            cell = new Cell(new Phrase(nazval_1, cour8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setLeading(15);

            datatable.addCell(cell);

            if (!writer.fitsPage(datatable,pomak_strane))  // !!!!!
            {
                document.newPage();
                PageHead(args,rs1,rsd1);
            }

            datatable.setOffset(-28);
            document.add(datatable);
        }



        // nacin placanja
                datatable = getTable();
                datatable.setOffset(-10);
                // Payment method from the vrplac column of rs1, formatted by citaj_nazplac as
                // "(oznfis) nazplac" and right-aligned across all ten columns.
                cell = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece, Fun.myGetInt(rs1,"vrplac")) , cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setColspan(10);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable,pomak_strane))  // !!!!!
                {

                    document.newPage();
                    PageHead(args,rs1,rsd1);
                }
                document.add(datatable);



                // Printed only when enabled and the comment from the first foreign row is not
                // blank.
                if (dali_komentar1 == 1 && w_komentar1.trim().compareTo("")!=0)
                {
                     Table tablekomentar =  getTableNaslov();
                     tablekomentar.setOffset(10);
                     Cell cellnaslov;
                     cellnaslov = new Cell(new Phrase(w_komentar1, cour12));
                     cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);

                     tablekomentar.addCell(cellnaslov);

                     if(dali_komentar1_sivi == 1)
                     {
                         cellnaslov.setBorderWidth(0.1f);
                         // Border code 15 sets all four sides (top 1, bottom 2, left 4, right 8)
                         // of the iText Rectangle, drawing a grey box.
                         cellnaslov.setBorder(15);
                         cellnaslov.setBackgroundColor(Color.lightGray);
                     }

                    if (!writer.fitsPage(tablekomentar,pomak_strane))  // !!!!!
                    {

                        document.newPage();
                        PageHead(args,rs1,rsd1);
                    }

                	document.add(tablekomentar);
              }


        // w_poslije at this point holds the text built in the header from FunVp, not the traccfg
        // value.
        if(w_daliposlije == 1)
        {
             Table prije = getTableNaslov();
             cell = new Cell(new Phrase( w_poslije, cour10));
             prije.addCell(cell);
             prije.setOffset(-5);
             document.add(prije);
             }


        // potpis
                datatable = getTableNaslov();

                cell = new Cell(new Phrase(tractxt_potpis, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                datatable.addCell(cell);

        if (!writer.fitsPage(datatable,pomak_strane))  // !!!!!
        {
            document.newPage();
            PageHead(args,rs1,rsd1);
        }


                // A positive offset leaves 30 points of space above the signature label.
                datatable.setOffset(30);
                document.add(datatable);

        //graficki zapis operatera

        if (dali_graf_oper==1)
        {
            // getTableBottom gives the vertical position of the signature table's bottom edge;
            // both images are placed relative to it.
            potpis_oper(args,writer.getTableBottom(datatable));
        }

         if (dali_graf_pecat==1)
        {
            pecat(args,writer.getTableBottom(datatable));
        }

        // Only the item cursor and its statement are closed here; the connection is closed once
        // the document is done.
        rs.close();
		stmt.close();

	}
      catch (Exception e)
 	{ 
    				e.printStackTrace();
	}
}

		/**
		 * Ten-column item layout. Widths are relative: they sum to 110, so the name column gets
		 * 33/110, about 30%, of the full page width.
		 */
		private Table getTable() throws BadElementException, DocumentException
	{
			Table datatable = new Table(10);

    		datatable.setPadding(2);  
    		datatable.setSpacing(0);  
         	float[] headerwidths = {5, 10, 33, 10, 10,10,7,10,10,5};  
	   		datatable.setWidths(headerwidths);      
    		datatable.setWidth(100);        		
            // Rows added with fewer than ten cells are padded with empty cells, which the total
            // rows and the column header rely on.
            datatable.setAutoFillEmptyCells(true);

    		datatable.setBorderWidth(0);

            // Cells have no border by default; rules come only from getTableCrta.
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		    datatable.setDefaultRowspan(1);	
		    	
		   	return datatable;
	}
		/**
		 * Single full-width column. Its offset starts at F_logoOfset, and most callers override it
		 * right after.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException
	{
			Table datatable = new Table(1);
		
    		datatable.setPadding(1);  
    		datatable.setSpacing(0);  
			datatable.setOffset(F_logoOfset);
        	float[] headerwidths = {100};  
	   		datatable.setWidths(headerwidths);      
    		datatable.setWidth(100);         
            datatable.setAutoFillEmptyCells(true);

    		datatable.setBorderWidth(0);

            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		    datatable.setDefaultRowspan(1);	
		    	
		   	return datatable;
	}

    /**
     * Three-column row for the buyer address: a narrow spacer, the text in the middle and a wide
     * empty right part. With the right-window option the widths become {54+w_ofset_adrese, 45, 1},
     * moving the text to the right.
     */
    private Table getTableNaslov_partner() throws BadElementException, DocumentException
    {
        Table datatable = new Table(3);

        datatable.setPadding(2);
        datatable.setSpacing(0);

        float[] headerwidths = {1,45,54};

        if (w_desni_prozor == 1)
        {
            headerwidths[0] = 54+w_ofset_adrese;
            headerwidths[1] = 45;
            headerwidths[2] = 1;
        }


        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.1f);
        // The second call wins, so the outer border width is 0.
        datatable.setBorderWidth(0);


        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }


    /**
     * One-cell table whose cell has only a bottom border; adding it draws a horizontal rule across
     * the page width.
     */
    private Table getTableCrta() throws BadElementException, DocumentException
	{
			Table datatable = new Table(1);
			
    		datatable.setPadding(1);  
    		datatable.setSpacing(0);  
		
        	float[] headerwidths = {100};  
	   		datatable.setWidths(headerwidths);      
    		datatable.setWidth(100);           
            datatable.setAutoFillEmptyCells(true);
		    datatable.setBorder(Rectangle.BOTTOM);
		    datatable.setDefaultCellBorder(Rectangle.BOTTOM);

    		datatable.setBorderWidth(0);

		    datatable.setDefaultRowspan(1);	
		    	
		   	return datatable;
	}
	
	

	/**
	 * Four-column block for label/value pairs: a wide spacer, the label, the value and a narrow
	 * spacer. With the right-window option the widths are mirrored so the pairs move to the right
	 * side.
	 */
	private Table getTable_desno() throws BadElementException, DocumentException
	{
			Table datatable = new Table(4);

    		datatable.setPadding(5);
    		datatable.setSpacing(0);  

         	float[] headerwidths = {49, 20,30,1};

         if (w_desni_prozor == 1)
         {
             headerwidths[0] = 1;
             headerwidths[1] = 20;
             headerwidths[2] = 30;
             headerwidths[3] = 49;
         }
            
	   		datatable.setWidths(headerwidths);      
    		datatable.setWidth(100);         
            datatable.setAutoFillEmptyCells(true);

    		datatable.setBorderWidth(0);

            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		    datatable.setDefaultRowspan(1);	
		    	
		   	return datatable;
	}
	

/**
 * Draws the page header for one issue. With dali_strani_jezik set it hands over to PageHead_s.
 * Otherwise it draws the logo or text heading and advances rs1; on page 1 it prints the buyer
 * block, date and bank block, title and comment, and on later pages only a spacer and the column
 * header.
 */
private void PageHead(String[] args,ResultSet rs1,ResultSet rsd1){

    if(dali_strani_jezik == 1)
    {
        PageHead_s(args,rs1,rsd1);
    }
    else
    {
    // Stays 0 here; it is the offset of the OIB row.
    int ofset_oib = 0;
	try 
    {
      // Fonts are created on every header call from the same fontpath and Cp1250 encoding as the
      // item rows.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
      Font cour8 = new Font(wtimes,8f, Font.NORMAL);
      Font cour10 = new Font(wtimes,10f, Font.NORMAL);
      Font cour12 = new Font(wtimes,12f, Font.NORMAL);
      Font cour12b = new Font(wtimes,12f, Font.BOLD);
      Font cour14b = new Font(wtimes,14f, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes,22f, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();
      SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");

    // velicina i polozaj loga
    float a = 100.f;
    float b = 50.f;
    float x = 400.f;
    float y = 790.f;

    try
    {
       a = Float.parseFloat(logoX);
       b = Float.parseFloat(logoY);
       x = Float.parseFloat(logoposX);
       y = Float.parseFloat(logoposY);
    } catch(Exception e){e.printStackTrace();};



// header !!!

      if (w_daliglava== 0)
      {

            // The logo is scaled to fit within a×b, keeping its aspect ratio, and drawn on the
            // direct content with its lower-left corner at (x, y), outside the flow of tables.
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      }
      else
      {
             Table glava =  getTableNaslov();
             Cell cellz = new Cell(new Phrase(w_glava, cour14b));
             glava.addCell(cellz);
             glava.setOffset(-5);
             document.add(glava);
      }

    	// header red1
	                     
	    Table tablenaslov = getTableNaslov();
        Cell cellnaslov;
        cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                               
        try 
        { 
            // Moves the header cursor to its next row; the result of next() is not checked, and
            // only an exception shows the message card below.
            rs1.next();

        } 
        catch (Exception sqle) 
        {
              sqle.printStackTrace();
	       System.out.println(sqle.getMessage());

	       cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

            cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???" , cour_naslov_b));

            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);
               
        }

    // prikazi naslov


        int pageN = writer.getPageNumber();

        if (pageN>1)
        {
                // Continuation pages get an empty two-column row offset by F_logoOfset to reserve
                // room under the logo, then the column header.
                Table tablenaslov7 =  getTableNaslov_partner();
                cellnaslov = new Cell(new Phrase("", cour10));
                cellnaslov.setColspan(2);
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setOffset(F_logoOfset);
                document.add(tablenaslov7);
                PageHead_1();


                return;
        }


        try 
         {
    	       // datum racuna ---------------------------------------------------------------------------------------------
                String ddd = rs1.getString("datizd");                                   // uzmi datum dana
                // The date string is split by position as yyyy-MM-dd: year 0-4, month 5-7, day
                // from 8. Any trailing text after the day makes parseInt throw below, which skips
                // the rest of this header block.
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear = ddd.substring(0,4);
                Date datizd =  rs1.getDate("datizd");

                // datum dospijeća
                ddd = rs1.getString("datizd");

                dday = ddd.substring(8);
                dmonth = ddd.substring(5,7);
                dyear = ddd.substring(0,4);

            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence the -1. Adding rokdvo days rolls over month ends,
            // so day 25 plus 10 days gives the 5th of the next month.
            calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
            calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
            String datum_dvo = f_datum.format(calendar.getTime()); 

            // Reads the company's own partner record first so its type, account, IBAN and BIC can
            // be kept in locals before the buyer read overwrites the shared fields.
            citaj_partnera(w_poduzece);
             w_tipira = w_tipira_pom;
     	    String w_ziro_racun_izdavatelja = w_zirorac;
            String w_iban_izdavatelja = w_iban.trim();
            String w_bic_izdavatelja =  w_bic.trim();


       		// The buyer is the vlapart partner of the issue; the readers below fill the store,
       		// traffic-type, warehouse and tax-method names.
       		citaj_partnera(rs1.getString("vlapart").trim());
     	    citaj_trgovinu();
            citaj_vrprom(rs1.getString("sifprom").trim());
            citaj_skladiste(rs1.getString("sifskla").trim());
            citaj_obracpp(rs1.getString("obracpp").trim());


              Table tablenaslov7 =  getTableNaslov_partner();
              cellnaslov = new Cell(new Phrase("", cour10));
              tablenaslov7.addCell(cellnaslov);
              cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov7.addCell(cellnaslov);
              // Only the first address line carries the logo, image and address offsets; later
              // lines use -10 to stack tightly under it.
              tablenaslov7.setOffset(F_logoOfset+pomak_jpg+w_pomak_adrese);
              document.add(tablenaslov7);

          if (w_nazpart2.trim().compareTo("") != 0)
            {
              tablenaslov7 =  getTableNaslov_partner();
              tablenaslov7.setOffset(-10);
              cellnaslov = new Cell(new Phrase("", cour12));
              tablenaslov7.addCell(cellnaslov);
              cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov7.addCell(cellnaslov);
              document.add(tablenaslov7);
            }


              if (w_ulpart.compareTo("") != 0)
            {
                 tablenaslov7 =  getTableNaslov_partner();
                 tablenaslov7.setOffset(-10);
                 cellnaslov = new Cell(new Phrase("", cour12));
                 tablenaslov7.addCell(cellnaslov);
                 cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
                 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 tablenaslov7.addCell(cellnaslov);
                 document.add(tablenaslov7);
            }

            // The place line is printed only when the place code is set and the place name is
            // neither "." nor blank.
            if (w_opcina.compareTo("") != 0 && w_nazmje.trim().compareTo(".") != 0 && w_nazmje.trim().compareTo("") != 0)
            {
                 tablenaslov7 =  getTableNaslov_partner();
                 tablenaslov7.setOffset(-10);
                 cellnaslov = new Cell(new Phrase("", cour12));
                 tablenaslov7.addCell(cellnaslov);
                 cellnaslov = new Cell(new Phrase( w_opcina.trim() + " "  +  w_nazmje, cour12));
                 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 tablenaslov7.addCell(cellnaslov);
                 document.add(tablenaslov7);
            }

            if (w_nazdrz.compareTo("") != 0)
            {
                tablenaslov7 =  getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov = new Cell(new Phrase("", cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase(w_nazdrz, cour12));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
            }

            tablenaslov7 =  getTableNaslov_partner();
            tablenaslov7.setOffset(ofset_oib);
            cellnaslov = new Cell(new Phrase("", cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase( w_oib.trim(), cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);


            tablenaslov7 =  getTableNaslov_partner();
            tablenaslov7.setOffset(-10);
            cellnaslov = new Cell(new Phrase(" ", cour12));
            tablenaslov7.addCell(cellnaslov);

            // pronal is printed after the tractxt_9 label when dali_knjiga is 1; otherwise the row
            // is blank.
            String nadzor = rs1.getString("pronal").trim();

            if (dali_knjiga == 1)
            {
                 cellnaslov = new Cell(new Phrase( tractxt_9.trim() + " " + nadzor, cour12));
            }
            else
            {
                 cellnaslov = new Cell(new Phrase( " ", cour12));
            }
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);




    	       // vrsta racuna
                 Table table_datumi = getTable_desno();

                 Cell cell = null;
		    	 cell = new Cell(new Phrase("", cour10));
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase(tractxt_2.trim() , cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase("", cour12));
                 // Only types 1 and 2 get a label (R-1, R-2); any other type leaves the value cell
                 // blank.
                 if (w_tipira == 1)
                 {
		    	   cell = new Cell(new Phrase("R-1", cour12));
                 }
                 if (w_tipira == 2)
                 {
		    	   cell = new Cell(new Phrase("R-2", cour12));
                 }
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 // A -160 offset pulls this block back up so it sits level with the address rows,
                 // in the other columns of the layout.
                 table_datumi.setOffset(-160);
		    	 table_datumi.addCell(cell);
		    	 document.add(table_datumi);

                 // Built from the buyer code and the invoice number, e.g. "1234-56".
                 w_pozivnabroj = rs1.getString("vlapart").trim() +'-'+ rs1.getString("brojfak").trim();

                 // datum racuna

                 table_datumi = getTable_desno(); cell = null;

                 cell = new Cell(new Phrase("", cour10));
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase(tractxt_3.trim() , cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 table_datumi.addCell(cell);

                 String p_time = "  :  :  ";

                 try
                {
                     // sat_fak is read as hhmmss with leading zeros lost, so it is padded to six
                     // digits: "93015" becomes "09:30:15" and "1530" becomes "00:15:30". Anything
                     // shorter than four characters fails the substring and shows the blank
                     // placeholder.
                     p_time = Fun.myGetString(rs1,"sat_fak").trim();
                     if (p_time.length() == 4)
                         {
                              p_time = "00" + p_time;
                         }
                     if (p_time.length() == 5)
                         {
                              p_time = "0" + p_time;
                         }
                      p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" + p_time.substring(4);
                }
                      catch (Exception sqle)
                {
                             p_time = "  :  :  ";
                }

		    	 cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy") + " , " + p_time , cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 table_datumi.addCell(cell);
                 table_datumi.setOffset(-10);
		    	 document.add(table_datumi);

                 // rok placanja
                 table_datumi = getTable_desno();
                 table_datumi.setOffset(-10);


                 cell = new Cell(new Phrase("", cour10));
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase(tractxt_4.trim() , cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 table_datumi.addCell(cell);

		    	 cell = new Cell(new Phrase(datum_dvo, cour12));
		    	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 table_datumi.addCell(cell);
                 document.add(table_datumi);


                    // IBAN

                    table_datumi = getTable_desno();
                    table_datumi.setOffset(-10);


                    cell = new Cell(new Phrase("", cour10));
                    table_datumi.addCell(cell);
                    cell = new Cell(new Phrase(tractxt_5.trim(),  cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                    table_datumi.addCell(cell);
                    cell = new Cell(new Phrase(w_iban_izdavatelja, cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                    table_datumi.addCell(cell);
                    document.add(table_datumi);


                 // ziro racun

                table_datumi = getTable_desno();
                table_datumi.setOffset(-10);


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_6.trim() ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                // The account shown is the DEV_ZIRO setting, not the company's zirorac read above.
                w_ziro_racun_izdavatelja = w_dev_zirorac;
                cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                document.add(table_datumi);

                   //----------------------- banka
                table_datumi = getTable_desno();
                table_datumi.setOffset(-10);


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_7.trim() ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(w_pri_banci, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                document.add(table_datumi);

                 // BIC
                 table_datumi = getTable_desno();
                 table_datumi.setOffset(-10);


                 cell = new Cell(new Phrase("", cour10));
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase(tractxt_8.trim() ,  cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
		    	 table_datumi.addCell(cell);
		    	 cell = new Cell(new Phrase(w_bic_izdavatelja, cour12));
               	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
		    	 table_datumi.addCell(cell);
			     document.add(table_datumi);


                   //----------------------- operater
                     table_datumi = getTable_desno();
                     table_datumi.setOffset(-10);


                     cell = new Cell(new Phrase("", cour10));
		    	     table_datumi.addCell(cell);
		    	     cell = new Cell(new Phrase("Operater" ,  cour12));
               	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
		    	     table_datumi.addCell(cell);
		    	     // citaj_oper looks up the operator name with its own connection and returns
		    	     // "" when there is no match.
		    	     cell = new Cell(new Phrase(citaj_oper(w_poduzece, w_operater), cour12));
               	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
		    	     table_datumi.addCell(cell);
			         document.add(table_datumi);

                 //Zavrsavam naslovni dio dokumenta !!!
                 Table naslov = getTableNaslov();

                 // The title joins the label, issue number, warehouse code, a constant 1 and the
                 // year, e.g. "<label> : 105/3/1 - " followed by the four-digit year.
                 String wbrodok = args[8].trim();

                w_naziv_dokumenta = tractxt_1.trim() +"  ";

                tizdgla_sifprom = rs1.getInt("sifprom");
                tizdgla_obracpp = rs1.getInt("obracpp");

                // Replaces w_poslije: the FunVp text for the traffic type starts from "", and the
                // tax-method text receives that result as its base.
                w_poslije = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, "");
                w_poslije = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece), tizdgla_obracpp, w_poslije);

		    	 cellnaslov = new Cell(new Phrase( w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/" +
                                                     1 + " - " + dyear  , cour_naslov_b));

                 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         naslov.addCell(cellnaslov);

   	             naslov.setOffset(30);
		         document.add(naslov);

                 // komentar - bijeli

                 String w_komentar = Fun.myGetString(rs1,"komentar").trim();
                 // Printed only when enabled and the issue comment is not blank.
                 if (dali_komentar == 1 && w_komentar.trim().compareTo("")!=0)
                 {
                     Table tablekomentar =  getTableNaslov();
                     tablekomentar.setOffset(10);
                     cellnaslov = new Cell(new Phrase( w_komentar, cour12));

                     cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);

                     tablekomentar.addCell(cellnaslov);

                     if(dali_komentar_sivi == 1)
                     {
                         cellnaslov.setBorderWidth(0.1f);
                         cellnaslov.setBorder(15);
                         cellnaslov.setBackgroundColor(Color.lightGray);
                     }

                     document.add(tablekomentar);
               }

                 // Clearing the flag keeps the header comment from printing again on the same
                 // issue; read_chk restores it at the start of the next issue.
                 dali_komentar = 0;

        }	catch (Exception sqle) 
        {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
        } 
             
        // header red2

       PageHead_1();


    } catch(Exception e) { e.printStackTrace() ;}

 }
}
    /**
     * Foreign-language header. It runs the same steps as PageHead, but under most labels it adds a
     * small 8-point row with the tractxt_d* translation, and uses different offsets. Continuation
     * pages again get only a spacer and the column header.
     */
    private void PageHead_s(String[] args,ResultSet rs1,ResultSet rsd1){
        int ofset_oib = 0;
        try
        {


            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
            Font cour8 = new Font(wtimes,8f, Font.NORMAL);
            Font cour10 = new Font(wtimes,10f, Font.NORMAL);
            Font cour12 = new Font(wtimes,12f, Font.NORMAL);
            Font cour12b = new Font(wtimes,12f, Font.BOLD);
            Font cour14b = new Font(wtimes,14f, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes,22f, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();
            SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");

            // velicina i polozaj loga
            float a = 100.f;
            float b = 50.f;
            float x = 400.f;
            float y = 790.f;

            try
            {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch(Exception e){e.printStackTrace();};



// header !!!

            if (w_daliglava== 0)
            {

                Image jpeg = Image.getInstance(logoFile);
                jpeg.scaleToFit(a, b);
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            }
            else
            {
                Table glava =  getTableNaslov();
                Cell cellz = new Cell(new Phrase(w_glava, cour14b));
                glava.addCell(cellz);
                glava.setOffset(-5);
                document.add(glava);
            }

            // header red1

            Table tablenaslov = getTableNaslov();
            Cell cellnaslov;
            cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

            try
            {
                rs1.next();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

                cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

                cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???" , cour_naslov_b));

                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

                tablenaslov.addCell(cellnaslov);

                document.add(tablenaslov);
            }

            int pageN = writer.getPageNumber();

            if (pageN>1)
            {
                Table tablenaslov7 =  getTableNaslov_partner();
                cellnaslov = new Cell(new Phrase("", cour10));
                cellnaslov.setColspan(2);
                tablenaslov7.addCell(cellnaslov);
                // Continuation pages also add pomak_jpg to the spacer offset, unlike the domestic
                // header.
                tablenaslov7.setOffset(F_logoOfset+pomak_jpg);
                document.add(tablenaslov7);
                PageHead_1();


                return;
            }

            try
            {
                // datum racuna ---------------------------------------------------------------------------------------------
                String ddd = rs1.getString("datizd");                                   // uzmi datum dana
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear = ddd.substring(0,4);
                Date datizd =  rs1.getDate("datizd");

                // datum dospijeća
                ddd = rs1.getString("datizd");

                dday = ddd.substring(8);
                dmonth = ddd.substring(5,7);
                dyear = ddd.substring(0,4);

                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
                calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
                String datum_dvo = f_datum.format(calendar.getTime());

                citaj_partnera(w_poduzece);
                w_tipira = w_tipira_pom;
                String w_ziro_racun_izdavatelja = w_zirorac;
                String w_iban_izdavatelja = w_iban.trim();
                String w_bic_izdavatelja =  w_bic.trim();


                citaj_partnera(rs1.getString("vlapart").trim());
                citaj_trgovinu();
                citaj_vrprom(rs1.getString("sifprom").trim());
                citaj_skladiste(rs1.getString("sifskla").trim());
                citaj_obracpp(rs1.getString("obracpp").trim());


                Table tablenaslov7 =  getTableNaslov_partner();
                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setOffset(F_logoOfset+pomak_jpg+w_pomak_adrese);
                document.add(tablenaslov7);

                if (w_nazpart2.trim().compareTo("") != 0)
                {
                    tablenaslov7 =  getTableNaslov_partner();
                    tablenaslov7.setOffset(-10);
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    document.add(tablenaslov7);
                }


                if (w_ulpart.compareTo("") != 0)
                {
                    tablenaslov7 =  getTableNaslov_partner();
                    tablenaslov7.setOffset(-10);
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    document.add(tablenaslov7);
                }

                if (w_opcina.compareTo("") != 0 && w_nazmje.trim().compareTo(".") != 0 && w_nazmje.trim().compareTo("") != 0)
                {
                    tablenaslov7 =  getTableNaslov_partner();
                    tablenaslov7.setOffset(-10);
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase( w_opcina.trim() + " "  +  w_nazmje, cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    document.add(tablenaslov7);
                }

                if (w_nazdrz.compareTo("") != 0)
                {
                    tablenaslov7 =  getTableNaslov_partner();
                    tablenaslov7.setOffset(-10);
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazdrz, cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    document.add(tablenaslov7);
                }

                tablenaslov7 =  getTableNaslov_partner();
                tablenaslov7.setOffset(ofset_oib);
                cellnaslov = new Cell(new Phrase("", cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase( w_oib.trim(), cour12));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);


                tablenaslov7 =  getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov = new Cell(new Phrase(" ", cour12));
                tablenaslov7.addCell(cellnaslov);

                String nadzor = rs1.getString("pronal").trim();

                if (dali_knjiga == 1)
                {
                    cellnaslov = new Cell(new Phrase( tractxt_9.trim() + " " + nadzor, cour12));
                }
                else
                {
                    cellnaslov = new Cell(new Phrase( " ", cour12));
                }
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);




                // vrsta racuna
                Table table_datumi = getTable_desno();

                Cell cell = null;
                cell = new Cell(new Phrase("", cour12));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_2.trim() , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour12));
                if (w_tipira == 1)
                {
                    cell = new Cell(new Phrase("R-1", cour12));
                }
                if (w_tipira == 2)
                {
                    cell = new Cell(new Phrase("R-2", cour12));
                }
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                // With ofset_oib at 0 the offset is -190 - w_pomak_adrese, e.g. -205 for an
                // address shift of 15, pulling the block level with the address.
                table_datumi.setOffset(-160-ofset_oib-30-w_pomak_adrese);
                table_datumi.addCell(cell);
                document.add(table_datumi);

                // Each label row is followed by a row holding only its translation, pulled up 12
                // to 13 points to sit just under it.
                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d2.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.setOffset(-12);
                table_datumi.addCell(cell);
                document.add(table_datumi);



                w_pozivnabroj = rs1.getString("vlapart").trim() +'-'+ rs1.getString("brojfak").trim();

                // datum racuna

                table_datumi = getTable_desno(); cell = null;

                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_3.trim() , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);

                String p_time = "  :  :  ";

                try
                {
                    p_time = Fun.myGetString(rs1,"sat_fak").trim();
                    if (p_time.length() == 4)
                    {
                        p_time = "00" + p_time;
                    }
                    if (p_time.length() == 5)
                    {
                        p_time = "0" + p_time;
                    }
                    p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" + p_time.substring(4);
                }
                catch (Exception sqle)
                {
                    p_time = "  :  :  ";
                }

                cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy") + " , " + p_time , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-15);
                document.add(table_datumi);


                table_datumi = getTable_desno();
                table_datumi.setOffset(-10);
                document.add(table_datumi);

                table_datumi = getTable_desno();
                cell = null;
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d3.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-28);
                document.add(table_datumi);

                // rok placanja
                table_datumi = getTable_desno();


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_4.trim() , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);

                cell = new Cell(new Phrase(datum_dvo, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);

                table_datumi = getTable_desno();


                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d4.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);



                // IBAN

                table_datumi = getTable_desno();


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_5.trim(),  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(w_iban_izdavatelja, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);

                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d5.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);


                // ziro racun

                table_datumi = getTable_desno();


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_6.trim() ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);

                w_ziro_racun_izdavatelja = w_dev_zirorac;


                cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);

                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d6.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);


                   //----------------------- banka
                table_datumi = getTable_desno();


                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_7.trim() ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(w_pri_banci, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);

                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d7.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);


                // BIC
                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour10));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_8.trim() ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(w_bic_izdavatelja, cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                table_datumi.setOffset(-15);
                document.add(table_datumi);

                table_datumi = getTable_desno();
                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(tractxt_d8.trim() , cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                table_datumi.addCell(cell);
                table_datumi.setOffset(-13);
                document.add(table_datumi);


                //---------------------- operater
                table_datumi = getTable_desno();
                table_datumi.setOffset(-10);

                cell = new Cell(new Phrase("", cour8));
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase("Operater"  ,  cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                cell = new Cell(new Phrase(citaj_oper(w_poduzece, w_operater), cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;
                table_datumi.addCell(cell);
                document.add(table_datumi);

                    //Zavrsavam naslovni dio dokumenta !!!
                    Table naslov = getTableNaslov();

                    String wbrodok = args[8].trim();

                    w_naziv_dokumenta = tractxt_1.trim() +"  ";

                    tizdgla_sifprom = rs1.getInt("sifprom");
                    tizdgla_obracpp = rs1.getInt("obracpp");

                    // Unlike the domestic header, the traffic-type text is built on top of the
                    // current w_poslije rather than on "".
                    w_poslije = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, w_poslije);
                    w_poslije = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece), tizdgla_obracpp, w_poslije);

                    cellnaslov = new Cell(new Phrase( w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/" +
                            1 + " - " + dyear  , cour_naslov_b));

                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    naslov.addCell(cellnaslov);

                    // The title uses offset 0 here, where the domestic header uses 30.
                    naslov.setOffset(ofset_oib);
                    document.add(naslov);

                    // komentar - bijeli

                    String w_komentar = Fun.myGetString(rs1,"komentar").trim();
                    if (dali_komentar == 1 && w_komentar.trim().compareTo("")!=0)
                    {
                        Table tablekomentar =  getTableNaslov();
                        tablekomentar.setOffset(10);
                        cellnaslov = new Cell(new Phrase( w_komentar, cour12));

                        cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);

                        tablekomentar.addCell(cellnaslov);

                        if(dali_komentar_sivi == 1)
                        {
                            cellnaslov.setBorderWidth(0.1f);
                            cellnaslov.setBorder(15);
                            cellnaslov.setBackgroundColor(Color.lightGray);
                        }

                        document.add(tablekomentar);
                    }

                    // Same once-per-issue rule for the header comment as in PageHead.
                    dali_komentar = 0;

            }	catch (Exception sqle)
       	{
                   sqle.printStackTrace();
       		       System.out.println(sqle.getMessage());
          }

        // header red2

        PageHead_1();


        } catch(Exception e) { e.printStackTrace() ;}

    }


//======================================================================================================================
private class MyPageEvents extends PdfPageEventHelper {
    /**
     * Draws the footer of every page: an optional three-line text from w_zag under a rule, a small
     * fixed text and "Strana N / total". The total is a template filled in only when the document
     * closes.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * Creates the Helvetica font (not embedded) and a 50×50 template for the page total.
     * Exceptions are swallowed, leaving bf, cb or template null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }

    public void onEndPage(PdfWriter writer, Document document) {
        // Horizontal centre between the page margins, used for all centred footer lines.
        float sredina = (document.left() + document.right()) / 2;
        cb.beginText();

        // The three footer lines are drawn only when dalizag from traccfg is 1.
        if (w_dalizag==1)
        {
            try
            {
                // A JTextArea is used only to split w_zag by line; each getLineStartOffset for a
                // missing line throws, the catch leaves that line "", and so only the first three
                // lines are printed.
                JTextArea w_komentar = new JTextArea(2,50);
                 w_komentar.setText(w_zag);

                String w_red01 = "";
                String w_red02 = "";
                String w_red03 = "";

                try
                {
                    // Strips trailing CR/LF characters left at the end of each line.
                    w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
                } catch (Exception sqle)
                {

                 };

                try
                {
                 w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
                } catch (Exception sqle)
                 {

                 };

                 try
                 {
                 w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
                 } catch (Exception sqle)
                  {

                  };

                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
                Font cour8 = new Font(wtimes,8f, Font.NORMAL);
                cb.setFontAndSize(wtimes,8f);
                // The rule sits at y=64 and the three lines at 54, 44 and 34 points from the page
                // bottom, 10 points apart.
                cb.showTextAligned(Element.ALIGN_CENTER,  "_________________________________________________________________________________________________________________________________________", sredina, 64, 0);
                cb.showTextAligned(Element.ALIGN_CENTER,  Fun.Convert(w_red01), sredina, 54, 0);
                cb.showTextAligned(Element.ALIGN_CENTER,  Fun.Convert(w_red02), sredina, 44, 0);
                cb.showTextAligned(Element.ALIGN_CENTER,  Fun.Convert(w_red03), sredina, 34, 0);
            } catch (Exception sqle)
            {
      		    System.out.println(sqle.getMessage());
                cb.setFontAndSize(bf, 8);
                // On any failure a short fixed text is drawn with the Helvetica font instead.
                cb.showTextAligned(Element.ALIGN_CENTER,  " greskaaaa", sredina, 34, 0);
     	    }
        }

        String potpis = "Sample Soft";
        cb.setFontAndSize(bf, 4);
        // Drawn in 4-point type, raised by pomak_strane.
        cb.showTextAligned(Element.ALIGN_CENTER,  potpis, sredina, 14+pomak_strane, 0);

        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        // Right-aligned to end at x=534; the total-page template is placed at the same point, so
        // the output reads e.g. "Strana   2  /  3".
        cb.showTextAligned(Element.ALIGN_RIGHT,  text, 534, 18+pomak_strane, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18+pomak_strane);
    }

    /**
     * Called by document.close(). At that moment the writer's page counter is one past the last
     * page, hence the -1: three pages give 4 - 1 = 3.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
}
//======================================================================================================================

// zaglavlje tablice stavki
private void PageHead_1 (){

	// Draws the item column header: a rule, the label row, an optional row of translated labels in
	// foreign-language mode, and a closing rule. Here cour12 is only 8 points.
	try 
    {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
        Font cour8 = new Font(wtimes,8f, Font.NORMAL);
        Font cour10 = new Font(wtimes,10f, Font.NORMAL);
        Font cour12b = new Font(wtimes,12f, Font.BOLD);
        Font cour12 = new Font(wtimes,8f, Font.NORMAL);
        Font cour14b = new Font(wtimes,14f, Font.BOLD);
        Font cour_naslov_b = new Font(wtimes,22f, Font.BOLD);

		  Table crta = getTableCrta();
		  Cell cellz = new Cell(new Phrase("", cour8));
		  crta.addCell(cellz);
    	  crta.setOffset(0);

		  document.add(crta);
		
		  // Only nine cells are added: the blank seventh cell sits over the discount percent,
		  // "Rabat" over the discount amount and "Iznos" over the amount to pay; the tenth cell is
		  // filled automatically.
		  Table zagtable1 = getTable();
          zagtable1.setOffset(-8);	
 		  // lijevi blok
		     cellz = new Cell(new Phrase( tractxt_110, cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
		     cellz = new Cell(new Phrase( tractxt_120, cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_130, cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_140 , cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_150, cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_160 , cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( " " , cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_180 , cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase( tractxt_170 , cour12));
    		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             zagtable1.addCell(cellz);

		     document.add(zagtable1);

            // sloj 2 na jezicima !!!


             if (dali_strani_jezik == 1)
             {
                // The translated labels are laid out in the same nine positions as the row above.
                zagtable1 = getTable();

                cellz = new Cell(new Phrase( tractxt_d110, cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d120, cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d130, cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d140 , cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d150, cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d160 , cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( " " , cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d180 , cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase( tractxt_d170 , cour12));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz);

                zagtable1.setOffset(-10);

                document.add(zagtable1);
             }
        crta = getTableCrta();

		  cellz = new Cell(new Phrase("", cour8));
		  crta.addCell(cellz);
		  crta.setOffset(-15);
		  document.add(crta);

  } catch(Exception e) { e.printStackTrace() ;}

 }
	
	// ------------------ Read Partener
    private boolean citaj_partnera(String sifpart){
        // Reads the partner row for a code of the current company into the shared w_* fields, then
        // the place name and the country name. The text fields are cut to 35 characters: substring
        // throws for shorter values and the catch keeps them whole, so a 50-character name keeps
        // its first 35 and a 20-character name is unchanged.
        try 
        {
           String sql =  "select * from tpartner  where sifpart = ?   and poduzece= ?";
           System.out.println("---tipira---" + sql);

           PreparedStatement stmt_part = con.prepareStatement(sql);
           // The partner code is bound as a long, so a non-numeric code throws and skips the whole
           // read.
           stmt_part.setLong(1, Long.parseLong(sifpart.trim()));
           stmt_part.setInt(2, Integer.parseInt(w_poduzece.trim()));
           Statement stmt_read = stmt_part;
           ResultSet rs = stmt_part.executeQuery();
           if (rs.next()) 
           {
                try 
           		{
                  w_nazpart1 = rs.getString("nazpart1").substring(0,35);
           		} 
                    catch (Exception sqle) 
    				{
           			  w_nazpart1 = rs.getString("nazpart1");
        			}

               try 
               {
                  w_nazpart2 = rs.getString("nazpart2").substring(0,35);
           	   } 
            	   catch (Exception sqle) 
    		       {
           		      w_nazpart2 = rs.getString("nazpart2");
        		   }

                try 
            	{
                   w_ulpart = rs.getString("ulpart").substring(0,35);
           		} 
                 	catch (Exception sqle) 
    				{
           			   w_ulpart = rs.getString("ulpart");
        			}
                w_opcina = rs.getString("sifmje");
                w_pdv = rs.getString("pdvbroj").trim();
                w_oib = rs.getString("oib").trim();
                // A null or non-numeric tipira throws out to the outer catch, so zirorac, sifdrz,
                // IBAN and BIC are not read in that case.
                w_tipira_pom = Integer.parseInt(rs.getString("tipira"));
                w_zirorac =  rs.getString("zirorac").trim();

                w_sifdrz = Fun.myGetString(rs,"sifdrz");
                w_iban = Fun.myGetString(rs,"iban");
                w_bic = Fun.myGetString(rs,"bic");

            }
             else 
             {
                // With no partner row, fixed messages are shown and the place code becomes "0".
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_oib = "0";
                w_opcina = "0";
                w_iban = "";
                w_bic = "";

			 }
			 
            rs.close();
            stmt_read.close();

           // nazmje

           sql = "select nazmje     from tmjesto     where sifmje  = " + w_opcina + " order by 1";

           System.out.println(sql);

           stmt_read = con.createStatement();
           rs = stmt_read.executeQuery(sql);
           if (rs.next())
           {
               try
               {
                   w_nazmje = Fun.myGetString(rs,"nazmje").substring(0,35);
               }
               catch (Exception sqle)
               {
      			   w_nazmje  = Fun.myGetString(rs,"nazmje");

               }
           }
           else
           {
                w_nazmje = "Mjesto ne postoji !";
           }

           rs.close();
           stmt_read.close();


           //nazdrz
           sql = "select nazdrz          from tdrzava     where sifdrz  = " + w_sifdrz;

           stmt_read = con.createStatement();
           rs = stmt_read.executeQuery(sql);
           if (rs.next())
           {
               try
               {
                   w_nazdrz = Fun.myGetString(rs,"nazdrz").substring(0,35);
               }
               catch (Exception sqle)
               {
      			   w_nazdrz  = Fun.myGetString(rs,"nazdrz");

               }
           }
           else
           {
               w_nazdrz = "Mjesto ne postoji !";
           }

           rs.close();
           stmt_read.close();
	    }
             catch (Exception sqle) 
	    {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
	    
 		}
            
	// Returns true whether or not the partner or the lookups were found.
	return  true; 

}


    // ------------------ Read Trgovina
    private boolean citaj_trgovinu(){
        // Reads the store name for w_trgovina: the ttrgovin row joined to the partner it points
        // to, taking that partner's nazpart1 (column 4) cut to 35 characters.
        try
        {
            String sql =  "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2"+
                            " where t1.poduzece = ?"  +
                            " and   t2.poduzece = ?"  +
                            " and   t1.siftrg   = ?"  +
                            " and   t1.sifpart = t2.sifpart "  +
                            " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                try
                {
                    w_naztrg  = rs.getString(4).substring(0,35);
                }
                catch (Exception sqle)
                {
      		        w_naztrg  = rs.getString(4);
                }
            }
            else
            {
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

    return  true;
    }


    // ------------------ Read Vrsta prometa
    private boolean citaj_vrprom(String sifprom){
        // Reads the traffic-type name (column 3 of tvrprom) and its avans flag for the issue's
        // sifprom; a missing row gives a fixed message.
        try
        {
            String sql =  "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(sifprom.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                try
                {
                    w_nazprom  = rs.getString(3).substring(0,35);
                    w_avans = rs.getInt("avans");
                }
                catch (Exception sqle)
                {
      		        w_nazprom  = rs.getString(3);
                    w_avans = 0;
                }
            }
            else
            {
                w_nazprom = "Vrsta prometa ne postoji!";
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
           }

    return  true;
    }


     // ------------------ Read Porezi
    private Object[][] getPorezi(){
         // Allocated first with the current wbrojac, which is 0 on the first call; this empty
         // array is what is returned if the queries fail.
         Object[][] results = new Object[wbrojac][5];
       	 
		try 
        { 
           // Returns an array of wbrojac rows [Integer code, name up to 30 chars, 0.0, 0.0, 0.0]
           // for the company's tax codes, ordered by code; three codes give a 3×5 array.
           String sql =  "select sifpor,       nazpor   from tporez             where poduzece = ?" +
						 " order by sifpor  ";

           String sql_count = "select count(*) from tporez where poduzece = ?";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();

       
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs1 = stmt_count.executeQuery();
		   rs1.next();
		   // The count query sets wbrojac before the array is rebuilt at its real size.
		   wbrojac = rs1.getInt(1); 
		   rs1.close();
           stmt_count.close();
           
           results = new Object[wbrojac][5];
		   int i = 0;
		   double a = 0.;
           for (i = 0; i < wbrojac; i++) 
				{      				
					if (rs.next())
					{
						// The code is stored as an Integer because Report1 casts column 0 to
						// Integer when matching sifpor.
						results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));
						try 
            			{  
            				results[i][1]= rs.getString(2).substring(0,30);
            			} 
            				catch (Exception sqle) 
            			{
            				results[i][1]= rs.getString(2);
		    			}
		    			results[i][2]= new Double(a);
		    			results[i][3]= new Double(a);	
		    			results[i][4]= new Double(a);	
		    		} 
		    		else 
		    		{		                
        		        // If fewer rows arrive than the count said, the loop stops and the
        		        // remaining rows stay null.
        		        break;
        		    }	
		        }
            rs.close();
            stmt_read.close();     

            return results;
        	
		} 
              catch (Exception sqle) 
    	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());

	    }
            
	return results; 

      }

    /**
     * Maps a document type code to a printed title: "1" to "4" each have their own text, and any
     * other value gives "Nepoznati tip izdatnice -" followed by the code.
     */
    private String Koja_izdatnica(String w_tipizda)
    {
    System.out.println("tip izdatnice =====>>>" + w_tipizda);

    if (w_tipizda.compareTo("1") == 0)
		{
			return new String("Račun br. ");
		}

		if (w_tipizda.compareTo("2") == 0)
		{
			return new String("Izdatnica ");
		}

		if (w_tipizda.compareTo("3") == 0)
		{
			return new String("RAČUN - DOSTAVNICA br: ");
		}

		if (w_tipizda.compareTo("4") == 0)
		{
			return new String("Izdatnica iz Mp ");
		}

	return new String("Nepoznati tip izdatnice -"+ w_tipizda.trim());
	}

    // ------------------ Read Skladiste
    private boolean citaj_skladiste(String w_sifskla){
        // Stores the warehouse name in w_nazskla. Returns true when found, false with a fixed
        // message when missing, and true after an exception.
        try
        {
            String sql =  "select sifskla,         nazskla   from tskladis  where poduzece = ?" +
                            " and   sifskla   = ?"  +
                            " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                w_nazskla = rs.getString("nazskla").trim();
                rs.close();
                stmt_read.close();
                return true;
           }
            else
           {
               w_nazskla = " Skaldiste nestalooooo ";
               return false;
           }
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
        }
        return true;
    }


    // ------------------ Read obracun poreza
    private boolean citaj_obracpp(String w_obracpp){
        // Stores the name of the tax calculation method in w_nazobracpp, or a fixed message when
        // tobracpp has no row for the code.
        try 
        {
           String sql =  "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?" + 
                         "   and sifobrac = ?"  +
                         " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_obracpp.trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            if (rs1.next()) 
            {
                 w_nazobracpp = rs1.getString("nazobrac");
            }
            else 
            {
                 w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}
            rs1.close();
	    	stmt_read.close();  
        } 
  		    catch (Exception sqle) 
		{
	    	sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
		}
			
	return true; 

    }
    /**
     * Returns the short currency name (kratval) for a currency code of the company: "???" when
     * there is no row and "---" after an exception. Report1 prints it beside every foreign amount.
     */
    private String citaj_valutu(String sifval){

        try
        {
            String sql =  "select   kratval  ,  nazval   ,  drzava   ,  jedinica ,  pozdrav    from tvalute" +
                          "   where poduzece  = ?" +
                          "   and sifval    = ?"
                         ;

           	 Fun.MyDebug(sql);

             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(sifval.trim()));
             ResultSet rs = stmt_read.executeQuery();

             if (rs.next())
             {
                   String tvaluta_kratval  = Fun.myGetString(rs,"kratval");

                   rs.close();
                   stmt_read.close();
                   return tvaluta_kratval;
             }

             rs.close();
             stmt_read.close();
             return "???";
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
        }
        return "---";

    }

 // ------------------ Read Tablice iz tcheck-a
    private void postavi_parametre_stavki(PreparedStatement stmt) throws SQLException
    {
        // Binds the eight placeholders of every item query in their fixed order: company three
        // times, warehouse code (from args[7]) twice, year twice, then the issue or invoice
        // number. Any non-numeric value throws before the query runs.
        int pod = Integer.parseInt(w_poduzece.trim());
        int skla = Integer.parseInt(w_sifskla.trim());
        int god = Integer.parseInt(w_godina.trim());

        stmt.setInt(1, pod);
        stmt.setInt(2, pod);
        stmt.setInt(3, pod);
        stmt.setInt(4, skla);
        stmt.setInt(5, skla);
        stmt.setInt(6, god);
        stmt.setInt(7, god);
        stmt.setInt(8, Integer.parseInt(w_brojizd.trim()));
    }

    /**
     * Returns the sifra column of the tcheck row for company, program and id, or "" when there is
     * no row or the query fails. Callers parse it and fall back to 0 or the existing text.
     */
    private String GetCheck(String pod,String prog,String id){
   		String val = "";
		try 
        { 
            String sql =   " select * from tcheck " +
                		   " where poduzece = ?" +
                		   "   and program  = ?"+
                           "   and id  = ?" ;

            System.out.println(sql);
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Integer.parseInt(pod.trim()));
	    	stmt_read.setString(2, prog.trim());
	    	stmt_read.setString(3, id.trim());
        	ResultSet rs1 = stmt_read.executeQuery();

        	if (rs1.next()) 
				{
    		   		val = rs1.getString("sifra");
        		}

            System.out.println("pomak strane = " +val);

            rs1.close();
	    	stmt_read.close();
    	       
	     }
                    catch (Exception sqle) 
		{
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());

	    
 		}

   return val;
}


    // ------------------ Read Tablice iz chk-a

    private boolean read_chk(){
        // Reads the tchk rows of program Vp03p20_6 ordered by the first three columns and assigns
        // column 5 of each successive row to the next flag, in a fixed order of twenty. Missing
        // rows leave the later flags unchanged, extra rows are ignored, and a non-numeric value
        // stops the assignment at that row.
        try
        {

              // ovo su inicijaliziranje chk-a :)
              String sql =  "select * from tchk where  poduzece     = ?" +
                            " and program  = 'Vp03p20_6' "+
                            " order by 1,2,3 " ;

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {                     tip_racuna_1 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     tip_racuna_2 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     tip_racuna_3 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     tip_racuna_4 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     tip_racuna_5 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     Pdv_broj_na2 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_ziro = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_kolicina_0 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_komentar = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_rabat = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_prodajno_mjesto = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_komentar1 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_komentar_sivi = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_komentar1_sivi = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_strani_jezik = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_stavke_hrvatski = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_nazart_hrvatski = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_zebra = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_art_u_1 = Integer.parseInt(rs.getString(5));}
              if (rs.next()) {                     dali_knjiga = Integer.parseInt(rs.getString(5));}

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
    //  ------------------ Read logo
    private boolean citaj_logo()
     {
        // If tlogo has a row for the company and warehouse, its file name (under "resources/"),
        // size, position and offset replace the XML logo settings; otherwise they stay as read.
        try
        {

                String sql =  "select *    from tlogo  where poduzece = ?" +
                              " and   oj       = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
                    logoFile = "resources/" + rs.getString("filelong").trim();
                    logoX = rs.getString("logoxl").trim();
                    logoY = rs.getString("logoyl").trim();
                    logoposX = rs.getString("logoposxl").trim();
                    logoposY = rs.getString("logoposyl").trim();
                    logoOfset = rs.getString("logoofsetl").trim();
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

     // ------------------ Text za racune i slicno

    private boolean citaj_tractxt(String[] args, ResultSet rs1)
    {
        // Moves rs1 (the foreign header cursor) to its first row to read the country code, then
        // loads every label of program Vp03p20 with its translation for that country. Returns
        // false without loading anything when the issue has no rows.
        try
        {
            if (!rs1.next())
            {
                 Fun.MyDebug(" N/A nema podataka za citaj tractxt !!!");
                 return false;
            }

            int w_sifdrz = Fun.myGetInt(rs1,"sifdrz");
            // The left join keeps every base label even when tractxt_lang has no translation for
            // the country.
            String sql =  "select         t1.poduzece  ,        t1.redni     ,        t1.opis      ,         t2.opis as opis2  from " +
                             " tractxt t1      left join tractxt_lang  t2 on                t1.poduzece = t2.poduzece" +
                             "            and  t1.prg      = t2.prg                 and  t1.redni    = t2.redni               and  t2.sifdrz   = ?" +
                             " where t1.poduzece = ?" + " and   t1.prg      = 'Vp03p20'"+
                             " order by poduzece,redni";

            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, w_sifdrz);
            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

          // Each redni value fills one label pair; rows with other numbers are ignored and later
          // rows with the same number overwrite earlier ones.
          while  (rs.next())
          {
              int redni = Fun.myGetInt(rs,"redni");

              if (redni==10)
              {
                  tractxt_1    =  Fun.myGetString(rs,"opis");
                  tractxt_d1   = Fun.myGetString(rs,"opis2");
              }

              if (redni==20)
              {
                  tractxt_2    =  Fun.myGetString(rs,"opis");
                  tractxt_d2   = Fun.myGetString(rs,"opis2");
              }

              if (redni==30)
              {
                  tractxt_3    =  Fun.myGetString(rs,"opis");
                  tractxt_d3   = Fun.myGetString(rs,"opis2");
              }

              if (redni==40)
              {
                  tractxt_4    =  Fun.myGetString(rs,"opis");
                  tractxt_d4   = Fun.myGetString(rs,"opis2");
              }
              if (redni==50)
              {
                  tractxt_5    =  Fun.myGetString(rs,"opis");
                  tractxt_d5   = Fun.myGetString(rs,"opis2");
              }

              if (redni==60)
              {
                  tractxt_6    =  Fun.myGetString(rs,"opis");
                  tractxt_d6   = Fun.myGetString(rs,"opis2");
              }

              if (redni==70)
              {
                  tractxt_7    =  Fun.myGetString(rs,"opis");
                  tractxt_d7   = Fun.myGetString(rs,"opis2");
              }

              if (redni==80)
              {
                  tractxt_8    =  Fun.myGetString(rs,"opis");
                  tractxt_d8   = Fun.myGetString(rs,"opis2");
              }

              if (redni==110) 
              {
                  tractxt_110  =  Fun.myGetString(rs,"opis");
                  tractxt_d110  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==120)
              {
                  tractxt_120  =  Fun.myGetString(rs,"opis");
                  tractxt_d120  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==130)
              {
                  tractxt_130  =  Fun.myGetString(rs,"opis");
                  tractxt_d130  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==140)
              {
                  tractxt_140  =  Fun.myGetString(rs,"opis");
                  tractxt_d140  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==150)
              {
                  tractxt_150  =  Fun.myGetString(rs,"opis");
                  tractxt_d150  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==160)
              {
                  tractxt_160  =  Fun.myGetString(rs,"opis");
                  tractxt_d160  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==170)
              {
                  tractxt_170  =  Fun.myGetString(rs,"opis");
                  tractxt_d170  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==180)
              {
                  tractxt_180  =  Fun.myGetString(rs,"opis");
                  tractxt_d180  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==190)
              {
                  tractxt_190  =  Fun.myGetString(rs,"opis");
                  tractxt_d190 =  Fun.myGetString(rs,"opis2");
              }
              if (redni==200)
              {
                  tractxt_200  =  Fun.myGetString(rs,"opis");
                  tractxt_d200  =  Fun.myGetString(rs,"opis2");
              }

              if (redni==400)
              {
                  tractxt_400  =  Fun.myGetString(rs,"opis");
                  tractxt_d400  =  Fun.myGetString(rs,"opis2");
              }
          }


            rs.close();
            stmt_read.close();

        } catch (Exception sqle)
        {
             sqle.printStackTrace();
      		 System.out.println(sqle.getMessage());
           }

    return true;

    }

    /**
     * Replaces tractxt_potpis with the vrijednost of tkomentar row 1 for program "Vp03p20.potpis";
     * with no row the default label stays.
     */
    private boolean citaj_potpis()
    {
        try
        {
            String sql =  "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost" +
                         "    from tkomentar where      poduzece = ?" +
                         " and program  = 'Vp03p20.potpis'" +
                         " and redni    =  1";

            Fun.MyDebug("-----"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {

                tractxt_potpis    =  Fun.myGetString(rs,"vrijednost");
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;

    }

/**
 * Static lookup of an operator's display name (ime) by company and login name, using
 * IniXml.getConnection. Returns "" when not found or on error.
 */
public static String citaj_oper (String poduzece, String oper){
        try 
        { 
           Connection con = IniXml.getConnection();
           String rezult ="";

		    String sql =  "select            kor_ime ,ime , oib" +
                         	  "   from tauthor   where        poduzece  = ?" +
			                    " and  kor_ime = ?" ;

             PreparedStatement stmt_read = con.prepareStatement(sql); 
             stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
             stmt_read.setString(2, oper);
            ResultSet rs = stmt_read.executeQuery(); 
                
            if (rs.next()) 
				{          		       	

       		 rezult = Fun.myGetString(rs,"ime").trim() ;
	       		} 
             rs.close();    
            stmt_read.close();    
	         
		     return rezult;
	   } 
            catch (Exception sqle) 
		 {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    	    }
            
	   return ""; 
}


    // ***********************************************************************************
    // **********         cita nacin placanja - select tvrplac ********************************************
    // ***********************************************************************************

    public String citaj_nazplac (String poduzece, int sifplac)
    {
        // Returns the payment method text as "(oznfis) nazplac" for a payment code, "" when not
        // found or on error. The connection comes from IniXml.getConnection.
        try
        {
            Connection con = IniXml.getConnection();
            String rezult ="";
            String sql =  "select            nazplac, oznfis" +
                    "    from  tvrplac       where        poduzece  = ?" +
                    " and sifplac = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, sifplac);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                rezult = "(" + Fun.myGetString(rs,"oznfis").trim() + ") " + Fun.myGetString(rs,"nazplac").trim();
            }
            rs.close();
            stmt_read.close();
            return rezult;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return "";
    }


 /**
  * Draws the operator's signature image from tauthor.filepotpis under the page content, near the
  * signature table. Position and size come from tcheck ids POTPIS_X, POTPIS_Y, POTPIS_A and
  * POTPIS_B.
  */
 private void potpis_oper(String[] args,float kraj_podataka){

     try {
            // The content under the page is used so the image does not cover text added to the
            // page.
            PdfContentByte cb = writer.getDirectContentUnder();
		
            String logoFile = "";
		    float x = 50.f;   
			float y = kraj_podataka;   
			float a = 100.f;    
			float b = 50.f;     

            try 
            {
    		  String sql =  "select            kor_ime ,ime , oib, filepotpis" +
                         	  "   from tauthor   where        poduzece  = ?" +
			                    " and  kor_ime = ?" ;

    	       PreparedStatement stmt_read = con.prepareStatement(sql); 
    	       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	       stmt_read.setString(2, w_operater);
        	   ResultSet rs = stmt_read.executeQuery();

			       // With no matching operator row, nothing is drawn.
			       if (!rs.next()) 
				   {          		
                       return;
                   }
                logoFile = "resources/"+ Fun.myGetString(rs,"filepotpis").trim();
            	rs.close();
	    	    stmt_read.close();

                }
                catch (Exception sqle)
              {
              	 sqle.printStackTrace();
      		      System.out.println(sqle.getMessage());

              }

         // rezolucija otiska ------------------------------------------------
		    try 
            {
                x = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_X").trim());
            }
              catch (Exception sqle)
            {
                pomak_strane =  0;
	        }

            try 
            {
                y = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_Y").trim());
            }
              catch (Exception sqle)
          {
                pomak_strane =  0;
	        }

            try 
            {
                a = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_A").trim());
            }
              catch (Exception sqle)
            {
                pomak_strane =  0;
	        }

            try 
            {
                b = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_B").trim());
            }
              catch (Exception sqle)
            {
               pomak_strane =  0;
	        }

         // ------------------------------------------------------------------------------------------------------

            Image jpeg = Image.getInstance(logoFile);
          // The final y adds the configured y, the table bottom and the box height, less 25: with
          // y 10, bottom 300 and height 50 it gives 10 + 300 + 50 - 25 = 335.
          y = y + kraj_podataka + b - 25;
          jpeg.scaleToFit(a, b);
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

        }
                catch (Exception e)
        {
    				e.printStackTrace();
        }

    }


 /**
  * Draws the stamp image from the tlogo row of the company and warehouse (filepecat and its size
  * and position) under the page content, using the same vertical formula as potpis_oper. With no
  * tlogo row it returns without drawing.
  */
 private void pecat(String[] args,float kraj_podataka){


        try {
            PdfContentByte cb = writer.getDirectContentUnder();

            String logoFile = "";
            String logoX = "";
            String logoY = "";
            String logoposX = "";
            String logoposY = "";
            float x = 50.f;
            float y = kraj_podataka;
            float a = 100.f;
            float b = 50.f;

            try
            {
                String sql =  "select *    from tlogo  where poduzece = ?" +
                        " and   oj       = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
                    logoFile = "resources/" + rs.getString("filepecat").trim();
                    logoX = rs.getString("logoxp").trim();
                    logoY = rs.getString("logoyp").trim();
                    logoposX = rs.getString("logoposxp").trim();
                    logoposY = rs.getString("logoposyp").trim();
                    // This writes the instance field logoOfset; the local variables cover only the
                    // other logo values.
                    logoOfset = rs.getString("logoofsetp").trim();
                }
                else
                {
                    rs.close();
                    stmt_read.close();
                    return;
                }

                rs.close();
                stmt_read.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // rezolucija otiska ------------------------------------------------
            try
            {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch(Exception e){e.printStackTrace();};

            Image jpeg = Image.getInstance(logoFile);
            // Same placement rule as the signature: configured y + table bottom + height - 25.
            y = y + kraj_podataka + b - 25;
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


/**
 * Creating the instance runs the whole report; exceptions from the wait that follows are ignored.
 */
public static void main(String[] args) {
	try
	{	
		Vp03p20_31 m = new Vp03p20_31(args);
		
		try
		{
            m.wait(100);
        }
              catch (Exception e)
        {
        }


      } catch (Exception e)
      {
         e.printStackTrace();
         System.out.println("Error in main");
      }

    }
}
