/*
 * Builds a landscape A4 PDF journal of invoices with margin, with one row per invoice number and a
 * grand total row at the end. main reads positional arguments and IniXml settings, creates a
 * uniquely named PDF in pdfDirectory, attaches MyPageEvents for the footer, and then calls Report0
 * between document.open() and document.close(). Report0 opens the JDBC connection and runs one
 * parameterized join ordered by warehouse and invoice number. For each item line it adds purchase
 * value, margin, VP amount, tax, rebate and MP amount into the per-invoice t_ fields and the
 * report-wide t1_ fields. When the invoice number changes, pisi_red_za_racun prints the t_ totals
 * and resets them, so the instance fields are the state shared between the loop and the row
 * printer.
 */
package hr.obradex.mpvp.mp54p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Mp54p04_9 {

	/**
	 * Static, so all printing methods (PageHead, PageHead1, pisi_red_za_racun and the totals block
	 * in Report0) write to the one document and writer created in main; they must be set before
	 * Report0 runs.
	 */
	static Document document = null;
    static PdfWriter writer;
	
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main with Float.parseFloat, outside any try, so a non-numeric
	 * setting such as the "N/A" default throws out of main before the PDF is created.
	 */
	public float F_logoOfset = 0.0f;

	public Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF file name and of the fallback name built in main.
	 */
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public int w_artod = 0;
    public int w_artdo = 0;
    public int w_porezod = 0;
    public int w_porezdo = 0;
    public int w_rogrod = 0;
    public int w_rogrdo = 0;
    
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public int w_artikal = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;
	public double w_suma = 0.0;
	public int w_kljuc001_char_sifra = 0;
	/**
	 * Set to 1 in main only when the trimmed warehouse and shop arguments are equal, otherwise 0;
	 * it chooses the title texts in PageHead and PageHead1 and which FunMp54 reader Report0 calls
	 * per row.
	 */
	int w_vpmp = 0;
	String old_oper = "";
	Kalk_54 kalk;
	
	Cell cell = null;
	Table datatable = null;
	Font cour10;

	double w_nabcije = 0.0;
	double w_nabvri = 0.0;
	double w_marza = 0.0;
	double w_vpiznos = 0.0;
	double w_porez = 0.0;
	double w_porez_jed = 0.0;
	double w_porstop = 0.0;
	double w_mpcije = 0.0;
	double w_mpiznos = 0.0;
	double w_postmarz = 0.0;
	double w_vrabat = 0.0;
	double w_vrabat_jed = 0.0;
	double w_vrabat_uku = 0.0;
	double w_razlika = 0.0;

	/**
	 * Per-invoice accumulators: Report0 adds each item line of the current invoice here, and
	 * pisi_red_za_racun prints them as one row and then sets them back to zero.
	 */
	double t_nabvri = 0.0;
	double t_marza = 0.0;
	double t_vpiznos = 0.0;
	double t_porez = 0.0;
	double t_mpcije = 0.0;
	double t_mpiznos = 0.0;
	double t_mpmarz = 0.0;
	double t_vrabat = 0.0;
	double t_porstop = 0.0;
	double t_razlika = 0.0;

	/**
	 * Report-wide accumulators that receive the same line values as the t_ fields but are only
	 * ever added to in this class; Report0 prints them in the UKUPNO row after the last invoice.
	 */
	double t1_nabvri = 0.0;
	double t1_marza = 0.0;
	double t1_vpiznos = 0.0;
	double t1_porez = 0.0;
	double t1_mpcije = 0.0;
	double t1_mpiznos = 0.0;
	double t1_mpmarz = 0.0;
	double t1_vrabat = 0.0;
	double t1_porstop = 0.0;
	double t1_razlika = 0.0;
	
	int w_sifpart = 0;
	String w_nazpart1 = "";
	
    DecimalFormat fiznos; 
    
    /**
     * Invoice number whose lines are currently being summed into the t_ fields; pisi_red_za_racun
     * prints it in the first column, and Report0 compares each row's brojizd against it to detect
     * a new invoice.
     */
    int old_brodok = 0;
    int w_brodok = 0;

    /**
     * True only when args[21] parses to 1; it switches on the rebate correction step in Report0.
     */
    public boolean b_knjigovodstvo = false;
	
	/**
	 * Instance entry point, not the static JVM one: args[0] to args[6] fill w_poduzece through
	 * w_operater, args[21] selects the accounting form, and Report0 reads args[7] to args[22] as
	 * dates, ranges and filters.
	 */
	public void main(String[] args) {
		// dohvat parametara
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// dohvat sistemskih parametara
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}

		 databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser            = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		 fontpath          = IniXml.opcije.get("fontpath", "N/A");
		 potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
		
		// Fallback path used only if createTempFile below fails; when it succeeds the name becomes
		// the canonical path of a file such as Dnevnik_faktura_sa_marzom_<random>.pdf inside
		// pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File   pdffile3 = new File(pdfDirectory);
		File   pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between prefix and suffix, so repeated runs
			// into the same directory each get their own file.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoposXr         = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr         = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		w_vpmp = 0;
		try {
		w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "VPMP."+w_skladiste).trim());
		}
		catch(Exception ep)  {
			w_vpmp = 0;
		}
		
		// compareTo returning 0 means the trimmed strings are identical, so warehouse "12" and
		// shop " 12" give w_vpmp 1, while "12" and "13" give 0.
		if(w_skladiste.trim().compareTo(w_trgovina.trim()) !=  0) w_vpmp = 0;
		else
		w_vpmp = 1;
		
		// A missing args[21] or a non-numeric value lands in the catch and leaves the plain form
		// (false).
		try {
		if(Integer.parseInt(args[21].trim()) == 1) {
			// knjigovodstveni obrazac
			b_knjigovodstvo = true;
		}
		}
		catch(Exception ep) {
			b_knjigovodstvo = false;
		}

		try {
			 // Landscape A4 with margins 26 left, 26 right, 25 top and 25 bottom; the page event
			 // is registered before open() so that onOpenDocument runs and creates the page-count
			 // template before the first page ends.
			 document = new Document(PageSize.A4.rotate(),26,26,25,25);
			 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			 MyPageEvents events = new MyPageEvents();
			 writer.setPageEvent(events);
			 document.addAuthor("Example Software d.o.o.");
			 document.addCreator("Mp54p04_9");
			 document.addSubject("Dnevnik faktura sa marzom Vp");
			 document.open();

			 Report0(args);						
			 
			 // Closing the document fires onCloseDocument, which writes the final page count into
			 // the footer template. The connection is closed only afterwards, because con is
			 // opened inside Report0 and used until the totals row is written.
			 document.close();

			 try {
				 con.close();
			 } catch (Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
			 }
	
			 String[] ppp = {sNameOfPdf};
			 Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds the whole body: it assembles the filter clause and its bind values, connects and runs
	 * the query, streams rows through a control break on invoice number, and finally adds the
	 * grand total row. Any exception not caught locally ends in the outer catch, which prints it
	 * and stops adding further content.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];

			String w_where = "";
			List<Object> whereParams = new ArrayList<Object>();
			boolean b_operater = false;
		
			// A positive partner code in args[12] adds an equality filter; a non-numeric value
			// throws NumberFormatException here, which the outer catch takes before any output is
			// written.
			if(Integer.parseInt(args[12]) > 0) {
				w_where += " and t2.sifpart = ? ";
				whereParams.add(Integer.valueOf(Integer.parseInt(args[12])));
			}
		
			int w_vlasnik = 0;
			
			if(w_vlasnik == 1 && Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.vlapart = ? ";
				whereParams.clear();
				whereParams.add(Integer.valueOf(Integer.parseInt(args[12])));
			}
			
			// A non-blank args[17] filters on the trimmed operator name; the same argument is also
			// shown in the PageHead subtitle.
			if(args[17].trim().compareTo("") != 0) {
				w_where += " and TRIM(t2.KOR_IME)  = ?";
				whereParams.add(args[17].trim());
				b_operater = true;
			}
			
			// args[18] adds an article filter only when it parses to a non-zero number; a blank or
			// non-numeric value is swallowed and adds nothing.
			try {
			int w_sifart_uvjet = Integer.parseInt(args[18].trim());
			if(w_sifart_uvjet != 0) {
				w_where += " and t1.sifart  = ?";
				whereParams.add(Integer.valueOf(w_sifart_uvjet));
			}
			}
			catch(Exception ep) {
				
			}
			// uvjet za ambalazu
			
			try {
			// args[22] is a comma-separated list, and each token gets one placeholder: for example
			// 'A','B''C',5 gives "in (?,?,?)" bound to A, B'C and 5L. If any token fails in
			// sqlListValue, the exception comes before anything is appended, so the filter is
			// dropped as a whole rather than half applied.
			String w_ambalaza = args[22].trim();
			if(w_ambalaza.length() > 0) {
				List<Object> ambParams = new ArrayList<Object>();
				StringBuilder marks = new StringBuilder();
				for (String tok : w_ambalaza.split(",")) {
					if (marks.length() > 0) marks.append(",");
					marks.append("?");
					ambParams.add(sqlListValue(tok));
				}
		// Appended after the other optional filters, and its values are added to whereParams in
		// the same order, which keeps placeholder order and bind order aligned.
		w_where += " and t4.ambalaza in ("+marks.toString()+" ) ";
				whereParams.addAll(ambParams);
			}
			}
			catch(Exception ep) {	
			}
			
			String w_racunod = args[19];
			String w_racundo = args[20];
		
			// These two values are bound to the t1.kolizl between range. If both are missing or
			// unparsable the range is 0 to 0, and because the query also requires kolizl <> 0, no
			// row passes in that case.
			double wiznosod = 0.0;
			double wiznosdo = 0.0;

			try {
		    wiznosod = MyDouble.parseDouble(args[15]);
			} catch (Exception ep) {
				wiznosod = 0.0;
			}

			try {
	 	    wiznosdo = MyDouble.parseDouble(args[16]);
			} catch (Exception ep) {
				wiznosdo = 0.0;
			}

			// Dates are taken by fixed positions as dd.mm.yyyy: characters 0-1 are the day, 3-4
			// the month and everything from 6 the year. Month 11 becomes index 10 because
			// GregorianCalendar months are zero-based; a shorter string throws and ends Report0
			// through the outer catch.
			String ddd = wdatumod;
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
		 	GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		    Date w_datumod = new Date();
		    w_datumod.setTime(gc.getTimeInMillis());
		    
		    ddd = wdatumdo;
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
		 	gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		    Date w_datumdo = new Date();
		    w_datumdo.setTime(gc.getTimeInMillis());

			// Connect to the database
		try {
			// If loading the driver or connecting fails, the error is printed and con stays null,
			// so the first prepareStatement below throws and Report0 ends through its outer catch.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);							 
			 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Block za citanje potrebnih parametara
		// reading params

		try {
	  	    // A value of 1 makes each row take its article code from sifartc instead of sifart; a
	  	    // missing or non-numeric setting falls back to 0.
	  	    w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}
		
		BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
		
		// Joins item lines (t1) to their headers (t2) on company, warehouse, year and number, and
		// to partner (t3) and article (t4). Ordering by warehouse and then invoice number keeps
		// each invoice's lines adjacent, which the brojizd control break in the loop depends on.
		String strsql = "select t1.sifskla  ,        "+
			            "       t2.datfak as datizl   ,        "+
			            "       t2.brojfak as brojizd  ,        "+
			            "       t2.tipizda  ,        "+
			            "       t2.kor_ime as oper ,         "+
			            "       t1.sifpart  ,        "+
			            "       t3.nazpart1 , 		"+
			            "       t1.sifart   ,        "+
			            "       t4.sifartc  , 		"+
                        "       t1.kolizl   ,        "+
			            "       t1.vpcije   ,        "+
			            "       t1.vpmarz   ,        "+
                        "       t1.vporez1  ,        "+
                        "       t1.vporez2  ,        "+
                        "       t1.vporez3  ,        "+
                        "       t1.stopapos ,        "+
                        "       t1.vrabat   , 		"+
			            "       t4.nazart       "+
			           "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4 "+
			           "where t1.poduzece  = ? and "+
			            "       t1.sifskla   between ? and ? and "+
			            "       t2.datfak    between ? and ?  and "+
			            "       t1.poduzece  = t2.poduzece and "+
			            "       t1.sifskla   = t2.sifskla  and "+
			            "       t1.godizd    = t2.godizd   and "+
			            "       t1.godizd    = ?   and "+
			            "       t1.brojizd   = t2.brojizd  and "+
			            "       t1.poduzece  = t3.poduzece and "+
			            "       t1.sifpart   = t3.sifpart  and "+
			            "       t1.poduzece  = t4.poduzece and "+
			            "       t1.sifart    = t4.sifart   and "+
			            "       t1.kolizl <> 0  and "+
			            "       t2.sifprom   between ? and ? and "+
			            "       t1.kolizl    between ? and ? and "+
			            "       t2.brojfak   between ? and ?  "+w_where+" "+
			            "order by t1.sifskla, t2.brojfak";
		
		// Bind values must follow the placeholder order in strsql: twelve fixed ones first
		// (company, warehouse range, date range, year, traffic type range, quantity range, invoice
		// range), then whereParams, whose placeholders come last in the WHERE clause.
		List<Object> params = new ArrayList<Object>();
		params.add(sqlNumber(w_poduzece));
		params.add(sqlNumber(wsifsklaod));
		params.add(sqlNumber(wsifsklado));
		params.add(new java.sql.Date(w_datumod.getTime()));
		params.add(new java.sql.Date(w_datumdo.getTime()));
		params.add(sqlNumber(w_godina));
		params.add(sqlNumber(wsifpromod));
		params.add(sqlNumber(wsifpromdo));
		params.add(Double.valueOf(wiznosod));
		params.add(Double.valueOf(wiznosdo));
		params.add(sqlNumber(w_racunod));
		params.add(sqlNumber(w_racundo));
		params.addAll(whereParams);
		
		PreparedStatement stmt = con.prepareStatement(strsql);
		for (int p = 0; p < params.size(); p++)
			stmt.setObject(p + 1, params.get(p));
		
		Fun.MyDebug(stmt.toString());
		ResultSet rs = stmt.executeQuery();
    	
    	// This value is used for header only
    	int w_sifskla = 0;

		// These values are used for repeating line ****************    	
    	double w_kolicina = 0.0;
    	double t_kolicina = 0.0;
    	double w_vpcije = 0.0;
    	
    	String w_sifart = "";   	
    	String w_nazart = "";
    	   	
    	// Two decimals with grouping, e.g. 1234567.5 formats as 1,234,567.50; the separators
    	// follow the default locale's symbols.
    	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
    	// The title block is printed once here; the warehouse header and column headings follow
    	// from PageHead1 on the first row, or on a new page.
    	PageHead(args);

		Cell cell = null;
		Table datatable = null;
		
		boolean prvi_prolaz = true;
		int w_ofset = 0;
		
		w_suma = 0.0;
    	
		old_brodok = 0;
		w_nabcije = 0.0;

		w_nabvri = 0.0;
		w_marza = 0.0;
		w_vpiznos = 0.0;
		w_porez = 0.0;
		w_porstop = 0.0;
		w_mpcije = 0.0;
		w_mpiznos = 0.0;
		w_postmarz = 0.0;
		w_vrabat = 0.0;
		old_oper = "";
		String w_datizl = "";
		t_nabvri = 0.0;
		t_marza = 0.0;
		t_vpiznos = 0.0;
		t_porez = 0.0;
		t_porstop = 0.0;
		t_mpcije = 0.0;
		t_mpiznos = 0.0;
		t_mpmarz = 0.0;
		t_vrabat = 0.0;
    	int w_sifart_num = 0;
    	
		prvi_prolaz = true;
    	kalk = new Kalk_54();
		// Each row is one item line. Its w_ values are zeroed first so that a value left over from
		// the previous line cannot leak into this line's totals.
		while (rs.next()) {
			
			// read data section
			w_nabcije = 0.0;
			w_nabvri = 0.0;
			w_marza = 0.0;
			w_vpiznos = 0.0;
			w_porez = 0.0;
			w_porstop = 0.0;
			w_mpcije = 0.0;
			w_mpiznos = 0.0;
			w_postmarz = 0.0;
			w_vrabat = 0.0;
			
			Fun.MyDebug("----->"+rs.getString("sifartc"));
			
			// On the first row only, the warehouse header is printed and old_brodok is seeded with
			// this row's number, so the first row does not trigger a break.
			if(prvi_prolaz) {
				prvi_prolaz = false;
				PageHead1(rs.getInt("sifskla"));
				old_brodok = Fun.myGetInt(rs, "brojizd");
			}
			
			// new document number: print the row for the previous one
			if(Fun.myGetInt(rs, "brojizd") != old_brodok) {
				pisi_red_za_racun(args, w_sifskla);
				old_brodok = Fun.myGetInt(rs, "brojizd");
				kalk = new Kalk_54();
			}
			
			w_sifskla = rs.getInt("sifskla");
			w_brodok = Fun.myGetInt(rs, "brojizd");
			w_sifpart = Fun.myGetInt(rs, "sifpart");
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			
			if(w_sifart.trim().compareTo("538073310") == 0)
				Fun.MyDebug("----->"+rs.getString("sifartc"));
			w_sifart_num = Fun.myGetInt(rs, "sifart");
			w_datizl = rs.getString("datizl");
			// This local instance is passed to the FunMp54 readers, but the values used below are
			// read from static fields of Kalk_54, not from this object.
			Kalk_54 kalk = new Kalk_54();
			
			// With w_vpmp 0, tipizda 1 or 2 reads through citaj_marzu_vp with w_skladiste, and any
			// other type reads through citaj_marzu_mp with w_trgovina; with w_vpmp 1, every row
			// uses citaj_marzu_vp with w_trgovina.
			if(w_vpmp == 0) {
				if(rs.getInt("tipizda") == 1 || rs.getInt("tipizda") == 2)
		            // izlaz u VP, nabvri uzimamo iz skladista
		            FunMp54.citaj_marzu_vp(w_poduzece, 
		            		new StringBuilder().append(w_sifart_num).toString(),
		                    w_datizl, w_skladiste, w_godina, kalk);
				else
		             // izlaz u MP   
		            FunMp54.citaj_marzu_mp(w_poduzece, 
		            		new StringBuilder().append(w_sifart_num).toString(),
		                    w_datizl, w_trgovina, w_godina, kalk);
			}
			else
	             FunMp54.citaj_marzu_vp(w_poduzece, 
	            		 new StringBuilder().append(w_sifart_num).toString(),
	                     w_datizl, w_trgovina, w_godina, kalk);
			
			w_kolicina = Fun.myGetDouble(rs, "kolizl");
			w_vpcije = Fun.myGetDouble(rs, "vpcije");
			
				// The unit purchase price is the sum of four separately rounded parts, and the
				// value is that price times the quantity, rounded. For example, 10.004 + 0.50 + 0
				// + 0 gives 10.50, and with quantity 3 the value is 31.50.
				w_nabcije = Fun.round(Kalk_54.k_nabcije, 2) +
			                Fun.round(Kalk_54.k_tros1, 2) +
			                Fun.round(Kalk_54.k_tros2, 2) +
			                Fun.round(Kalk_54.k_tros3, 2);
				w_nabvri = Fun.round(w_nabcije * w_kolicina, 2);                    

				w_porez = Fun.myGetDouble(rs, "vporez1");
				w_porstop = Fun.myGetDouble(rs, "stopapos");
			    double w_pstp  = (100 * w_porstop)/(100 + w_porstop);

				w_mpcije = Kalk_54.k_mpcije;
				w_vrabat = Fun.myGetDouble(rs, "vrabat");
					
				// The rebate is subtracted as an amount for the whole line, not per unit: for
				// example, 12.00 × 3 = 36.00 minus 1.50 gives 34.50.
				w_vpiznos = (Fun.round(w_vpcije * w_kolicina,2)) - w_vrabat;
				w_vpiznos = Fun.round(w_vpiznos, 2);

			    
				// w_vpiznos is already fixed above, so this block changes only the rebate that
				// goes into the totals. For example, with w_vpcije 12.00, w_vrabat 1.50 and
				// k_mpcije − k_pom_porez = 10.00, w_razlika becomes 0.50 and w_vrabat becomes
				// −0.50.
				if(b_knjigovodstvo) {
				// knjigovodstveni obrazac, gdje se vrši korekcija VP izlaza
				w_razlika = Fun.round(Kalk_54.k_mpcije - Kalk_54.k_pom_porez, 2);
				int razlika_flag = 0;
			    if(w_vpcije - Fun.round(Kalk_54.k_mpcije - Kalk_54.k_pom_porez, 2) != 0) {
			    	
			    	if(w_vpcije - w_vrabat > w_razlika ) {
			    		w_razlika = w_vpcije - w_vrabat - Fun.round(Kalk_54.k_mpcije - Kalk_54.k_pom_porez, 2);
			    		w_vrabat = -1 * w_razlika;
			    	}
			    	else {
			    		w_razlika = w_vpcije - w_vrabat - Fun.round(Kalk_54.k_mpcije - Kalk_54.k_pom_porez, 2);
			    		w_vrabat = -1 * w_razlika;
			    		
			    	}
			    	w_vpcije = (Kalk_54.k_mpcije - Kalk_54.k_pom_porez) * w_kolicina;
			    	razlika_flag = 1;
			    }
			    
				}
			    
				// The MP amount is the VP amount after rebate plus the tax read from vporez1.
				w_mpiznos = w_vpiznos + w_porez;

				try {
				w_marza = Fun.round(w_vpiznos - w_nabvri, 2);
				}
				catch(Exception ep) {
					w_marza = 0.0;
				}
				
				// Percentage margin over purchase value, e.g. 34.50 / 31.50 gives 9.52. Double
				// division does not throw, so a zero w_nabvri passes Infinity or NaN to Fun.round
				// instead of reaching the catch.
				try {
				w_postmarz = Fun.round(((w_vpiznos / w_nabvri) -1)*100, 2);
				}
				catch(Exception ep) {
					w_postmarz = 0.0;
				}
					
				// Each line feeds both levels: the t_ fields are cleared by pisi_red_za_racun
				// after each invoice row, while the t1_ fields keep growing for the UKUPNO row.
				t_nabvri += w_nabvri;
			    t_marza += w_marza;
			    t_vpiznos += w_vpiznos;
			    t_porez += w_porez;
			    t_porstop += w_porstop;
			    t_mpcije += w_mpcije;
			    t_mpiznos += w_mpiznos;
			    t_mpmarz += w_postmarz;
			    t_kolicina += w_kolicina;
				t_vrabat += w_vrabat;
			
				t1_nabvri += w_nabvri;
				t1_marza += w_marza;
				t1_vpiznos += w_vpiznos;
				t1_porez += w_porez;
				t1_mpcije += w_mpcije;
				t1_mpiznos += w_mpiznos;
				t1_mpmarz += w_postmarz;
				t1_vrabat += w_vrabat;
				
			if(w_kljuc001_char_sifra == 1)
			w_sifart = Fun.myGetString(rs, "sifartc");
			else
			w_sifart = Fun.myGetString(rs, "sifart");
			w_nazart = Fun.myGetString(rs, "nazart").trim();
				int duzina = 30;
					
				// Article names are cut to their first 30 characters.
				if(w_nazart.length() > duzina) w_nazart = w_nazart.substring(0, duzina);
				
				// END read data section
    	}
			
    	// Prints the last invoice, which has no following row to trigger the break. With an empty
    	// result this still adds one row with invoice number 0 and zero amounts, and no warehouse
    	// header has been printed.
    	pisi_red_za_racun(args, w_sifskla);

		rs.close();
        stmt.close();	
        
        // The UKUPNO label spans three columns so that the seven amounts line up under the ten
        // columns of getTable (3 + 7 = 10).
        datatable = getTable();
	   	datatable.setOffset(w_ofset);
    	cell = new Cell(new Phrase("UKUPNO:", cour10));
    	cell.setColspan(3);
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	datatable.addCell(cell);
        
		cell = new Cell(new Phrase(fiznos.format(t1_nabvri), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
	    
				cell = new Cell(new Phrase(fiznos.format(t1_marza),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t1_vpiznos), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t1_porez), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t1_vrabat),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t1_mpiznos), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
	               
                double uku_marza = 0.0d;
                
				try {
				// The overall percentage is computed from the summed amounts, not as an average of
				// the row percentages: VP total 345.00 over purchase total 300.00 gives 15.00.
				uku_marza = Fun.round(((t1_vpiznos / t1_nabvri) -1)*100, 2);
				}
				catch(Exception ep) {
					uku_marza = 0.0;
				}

				cell = new Cell(new Phrase(fiznos.format(uku_marza), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

							
				// If the totals row does not fit, a new page gets both header blocks first, so the
				// row never appears on a page without column headings.
				if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
				}
	 			document.add(datatable);
		
        return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Shared layout for the column headings, the invoice rows and the totals row, which keeps all
	 * three aligned. It has ten columns with relative widths 8 (×9) and 30 for the partner name,
	 * spread over 105 percent of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

	    Table datatable = new Table(10);
	    datatable.setPadding(0f);
	    datatable.setSpacing(6f);
	    float[] headerwidths = { 8, 8, 30, 8, 8, 8, 8, 8, 8 , 8};

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(105f);
	    
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0f);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);

	    return datatable;
	}

	/**
	 * Single full-width column without borders, used for each line of the title and section
	 * headers.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
	    datatable.setPadding(1f);
	    datatable.setSpacing(0f);
	    float[] headerwidths = { 100 };

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100f);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0f);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);

	    return datatable;
	}

	/**
	 * Writes the report title and the filter ranges taken directly from args (dates 7-8, invoices
	 * 19-20, warehouse or shop 9-10, partners 11-12, traffic type 13-14). The negative offsets
	 * pull each line up under the previous one, and any error is only printed.
	 */
	private void PageHead(String[] args) {

		try {
		// Block for setting font for a report		   	
		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
	        
 	 		Font cour_naslov_b = new Font(wtimes, 20f,Font.BOLD);
		
			Cell cellnaslov = null;
			Table tablenaslov = getTableNaslov();
			
			// The title text depends on w_vpmp.
			if(w_vpmp == 0)
		    cellnaslov = new Cell(new Phrase("Dnevnik ra\u010duna VP ", cour_naslov_b));
			else
	    	cellnaslov = new Cell(new Phrase("Dnevnik ra\u010duna vP  ", cour_naslov_b));
		   	
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);
		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od "+
		    		args[7]+" do "+	args[8]+", od ra\u010duna "+
		    		args[19]+" dod "+
		    		args[20], cour10));
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-8);
		    document.add(tablenaslov);
		    String s_oper = "";
	    	if(args[17].trim().compareTo("") != 0)
	    		s_oper = "     Za operatera : "+args[17].trim();
		    tablenaslov = getTableNaslov();
	    	
		    // With w_vpmp 1 the range is labelled as shops, otherwise as warehouses; the operator
		    // name is appended when args[17] is not blank.
		    if(w_vpmp == 1)
	    	cellnaslov = new Cell(new Phrase("Od trgovine "+args[9]+
	    			" do trgovine "+args[10]+""+
	    				s_oper, cour10));
		    else	    	
		    cellnaslov = new Cell(new Phrase("Od skladi\u0161ta "+args[9]+
		    				" do skladi\u0161ta "+args[10]+""+
		    					s_oper, cour10));
	    	
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);
		    
		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od partnera "+
		    		args[11]+" do partnera "+	args[12], cour10));
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);
		    
		    tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase("Od vrste prometa "+
		    		args[13]+" do "+	args[14], cour10));
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the section header for one warehouse code, using the name from citaj_skladiste,
	 * followed by the ten column headings. Their order matches the cells added by
	 * pisi_red_za_racun and the totals row.
	 */
	private void PageHead1(int wsifskla) {

		try {
			// Block for setting font for a report		   	
		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    
		    Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
		    Font cour10b = new Font(wtimes, 10.0f, Font.BOLD);		
		
			Table tablenaslov = getTableNaslov();
					
		    Cell cellnaslov = null;
		    
		    String wnazskla = citaj_skladiste(wsifskla);
		    
			if(w_vpmp == 0) {
		    cellnaslov = new Cell(new Phrase("Trgovina: "+wsifskla+" - "+wnazskla, cour10));		
			}
			else {
			cellnaslov = new Cell(new Phrase("Skladi\u0161te: "+wsifskla+" - "+wnazskla, cour10));
			}
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);		    
		    document.add(tablenaslov);
		
		// Block for Table header define
		Table zagtable1 = getTable();
		zagtable1.setOffset(-5);
	    
	    Cell cellz = null;
	    
	    cellz = new Cell(new Phrase("Broj dokum."  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("\u0160ifra" ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Naziv partnera"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Nab.iznos"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Mar\u017ea"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("VP iznos"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Porez"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Rabat"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("MP iznos"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("% Mar\u017ee"  ,cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    	    
	    document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
    /**
     * Draws a footer on every page, in the form "Strana N / total". The total is not known while
     * pages are being written, so a 50×50 template is placed on each page and filled once at
     * close.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        // we will put the final number of pages in a template
        PdfTemplate template;
        // this is the BaseFont we are going to use for the header / footer
        BaseFont bf = null;
        // we override the onOpenDocument method
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch(DocumentException de) {
            } catch(IOException ioe) {
            }
        }
         // we override the onEndPage method
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis = "Example Software";
            cb.setFontAndSize(bf, 4);

            // A 4-point signature line is placed near the bottom left corner, at x 24, y 14.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0f);           

            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN +"  /  ";
            cb.setFontAndSize(bf, 8);
            // The page text is right-aligned to x 794, and the template is placed at the same
            // point, so the total page count appears directly after "/".
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0f);            
            cb.endText(); 
            cb.addTemplate(template, 794, 18);
            
        }
        // we override the onCloseDocument method
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // By the time the document closes, the writer's page number is one past the last page
            // written, hence the −1.
            template.showText(String.valueOf(writer.getPageNumber() -1));
            template.endText();
        }
   }
    /**
     * Returns the nazpart1 of the tpartner row whose sifpart equals the warehouse code. If there
     * is no such row it returns the code as text, e.g. "12"; if the query fails it returns an
     * empty string.
     */
    private String citaj_skladiste(int wsifskla) {
	
		String wnazskla = "";
		try {

		    String sql = "select t1.nazpart1 "+ 
			   "  from tpartner t1  where t1.poduzece = ?   and "+
			   "                t1.sifpart  = ?";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setObject(1, sqlNumber(w_poduzece));
		    stmt_read.setInt(2, wsifskla);
		    ResultSet rs = stmt_read.executeQuery();
		    
		    wnazskla = new StringBuilder().append(wsifskla).toString();
		    if (rs.next())
		    	wnazskla = Fun.myGetString(rs, "nazpart1");
		    
		    rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wnazskla;
    }

    /**
     * Integer strings become Long (" 12 " gives 12L), and anything else goes to BigDecimal
     * ("12.5"); a non-numeric string makes BigDecimal throw NumberFormatException to the caller.
     */
    private Object sqlNumber(String s) {
    	String v = s.trim();
    	try {
    		return Long.valueOf(v);
    	} catch (NumberFormatException e) {
    		return new java.math.BigDecimal(v);
    	}
    }

    /**
     * A token wrapped in single quotes becomes a String with its doubled quotes collapsed ('O''K'
     * gives O'K); any other token goes through sqlNumber and must be numeric.
     */
    private Object sqlListValue(String s) {
    	String v = s.trim();
    	if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'"))
    		return v.substring(1, v.length() - 1).replace("''", "'");
    	return sqlNumber(v);
    }

	/**
	 * Adds one ten-cell row for the invoice in old_brodok, using the partner fields and the t_
	 * totals left by Report0. Only after the row is added does it clear those totals and the w_
	 * line values, ready for the next invoice.
	 */
	private void pisi_red_za_racun(String[] args, int w_sifskla) {
		try {
    	// Block for setting font for a report		   	
	    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
    	Cell cell = null;
		fiznos = new DecimalFormat("###,###,##0.00");

		
    	datatable = getTable();
		datatable.setOffset(0);
		cell = new Cell(new Phrase(new StringBuilder().append(old_brodok).toString(), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
	
		cell = new Cell(new Phrase(new StringBuilder().append(w_sifpart).toString(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
		cell = new Cell(new Phrase(w_nazpart1, cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_nabvri), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_vpiznos), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_vrabat),cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_mpiznos), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		try {
		// The row percentage comes from the invoice totals: VP 34.50 over purchase 31.50 gives
		// 9.52.
		w_postmarz = Fun.round(((t_vpiznos / t_nabvri) -1)*100, 2);
		}
		catch(Exception ep) {
			w_postmarz = 0.0;
		}
		cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
					
		// If the row does not fit, a new page is started with the title and warehouse header
		// before the row is added, so every page starts with column headings.
		if (!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead(args);
		PageHead1(w_sifskla);
		}
		
        document.add(datatable);

	        t_nabvri = 0.0;
	        t_marza = 0.0;
	        t_vpiznos = 0.0;
	        t_porez = 0.0;
	        t_mpcije = 0.0;
	        t_mpiznos = 0.0;
	        t_mpmarz = 0.0;
	        t_vrabat = 0.0;
			w_nabcije = 0.0;
			w_nabvri = 0.0;
			w_marza = 0.0;
			w_vpiznos = 0.0;
			w_porez = 0.0;
			w_porez_jed = 0.0;
			w_porstop = 0.0;
			w_mpcije = 0.0;
			w_mpiznos = 0.0;
			w_postmarz = 0.0;
			w_vrabat = 0.0;
			w_vrabat_jed = 0.0;
			w_vrabat_uku = 0.0;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	
	}
}
