/*
 * Builds a PDF of one JOPPD report for the company and report number given on the command line,
 * then passes the file to Fun.run. The constructor loads settings through IniXml, opens a JDBC
 * connection and a temporary PDF, and calls Report0, which reads the report's item rows and its
 * header row. Report0 walks the items twice. The first pass applies field rules, prints any
 * failures as a KONTROLE table and sums the A* totals, and StranaA then prints the portrait
 * summary page. Unless the report type is 4, the second pass prints the landscape item pages, with
 * PageHeadB headers and TableHeader page numbers.
 */
package hr.obradex.od.od12p37;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * One instance produces one PDF, and all of the work happens inside the constructor. The methods
 * share no parameters and pass data only through the instance fields: header values in w_*, the
 * current item in j_*, the counters brstav and brosoba, and the A* totals. Because of this, the
 * order in which Report0 calls its steps matters.
 */
public class Od12p37_12 {

	/**
	 * Both are created in the constructor before Report0 runs. The fit checks read
	 * writer.getVerticalPosition to decide when to start a new page, and GetRotatedText and
	 * TableHeader draw through writer's direct content.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * These are read from the configuration with "N/A" as the default. sNameOfPdf starts as a
	 * fixed name built from pdfDirectory and naziv_liste, and is replaced by the canonical path of
	 * a temporary file when that file can be created.
	 */
	String databaseDirectory = "";  
	String sNameOfPdf = "";     
	String acrobatpath = "";
	String pdfDirectory= "";

	/**
	 * The JDBC settings come from the configuration, defaulting to "N/A". An unusable value makes
	 * the driver load or getConnection fail, and that failure is turned into a BMException before
	 * any PDF is created.
	 */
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
	
	String dateFormat = "dd/MM/yyyy";

	float F_logoOfset = (float)0;
	
	/**
	 * This fixed pattern is passed to Fun.FormatDate for every date printed on page A and page B.
	 */
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Opened in the constructor, this connection serves both queries in Report0. It is closed only
	 * after the document has been closed and handed to Fun.run.
	 */
	Connection con;

	/**
	 * This is the prefix of the temporary PDF name. File.createTempFile inserts a generated part
	 * between this prefix and ".pdf", so separate runs write separate files.
	 */
	String naziv_liste ="JOPPDR_";
	//---------------------------
	//          uvjeti
	//---------------------------
	String w_poduzece = "0";
	/**
	 * Filled positionally from args[0] to args[6]. In the queries shown, only w_poduzece is bound,
	 * as the company key.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";


	//---------------------------
	//          xml korisnici
	//---------------------------
	String w_brjoppd = "";
	String w_brobrad = "";
	int w_oznakajoppd=0;
	int w_vrizvn=0;
	String w_redbr = "";
	
	/**
	 * The submitter code from the header row. The value 2 switches on the rule block and the extra
	 * totals for 6.1 codes 41–46 combined with 6.2 codes 5801–5807.
	 */
	int w_sifpodizv=0;
	String w_nazivp = "";
	String w_mjestop = "";
	String w_ulicap = "";
	String w_kbrp = "";
	String w_emailp = "";
	String w_oibp = "";
	String w_nazivo = "";
	String w_mjestoo = "";
	String w_ulicao = "";
	String w_kbro = "";
	String w_emailo = "";
	String w_oibo = "";
	String w_sasime = "";
	String w_sasprezime = "";
	
	String w_nastavak = "";

	//---------------------------
	//     tjoppdru_gla & sta
	//---------------------------
	int i_redbr=0;
	int i_brobrad=0;
	int i_brjoppd=0;
	int i_oznakajoppd=0;
	int i_vrizvn=0;
	Date d_datumjoppd =null;

	/**
	 * brstav counts item rows and brosoba counts distinct OIBs among them. Both are printed on
	 * page A as IV.2 and IV.1.
	 */
	int brstav=0;
	int brosoba=0;
	int rbstavke=0;
	int sifrad=0;
	/**
	 * The municipality codes of residence and of work for the current item, as returned by the
	 * item query's topcine joins.
	 */
	int opcinas=0;
	int opcinar=0;
	String nazopcs="";
	String nazopcr="";

	/**
	 * These hold the columns of the current tjoppdru_sta row. Each pass over the result set
	 * overwrites them row by row, so they never carry sums. Integer columns use myGetInt and
	 * amounts use myGetDouble.
	 */
	int j_6_1=0;
	int j_6_2=0;
	int j_2=0;
	int j_7_1=0;
	int j_7_2=0;
	int j_8=0;
	int j_9=0;
	double j_10=0;
	double j_10_0=0;
	Date j_10_1 =null;
	Date j_10_2 =null;
	double j_11=0;
	double j_12=0;
	double j_12_1=0;
	double j_12_2=0;
	double j_12_3=0;
	double j_12_4=0;
	double j_12_5=0;
	double j_12_6=0;
	double j_12_7=0;
	double j_12_8=0;
	double j_12_9=0;
	double j_13_1=0;
	double j_13_2=0;
	double j_13_3=0;
	double j_13_4=0;
	double j_13_5=0;
	double j_14_1=0;
	double j_14_2=0;
	int j_15_1=0;
	double j_15_2=0;
	int j_16_1=0;
	double j_16_2=0;
	double j_17=0;

	//--------------------
	//     A
	//--------------------
	double A5_1=0;
	double A5_11=0;
	double A5_12=0;
	double A5_2=0;
	double A5_3=0;
	double A5_4=0;
	double A5_5=0;
	double A5_6=0;
	double A61_1=0;
	double A61_2=0;
	double A61_3=0;
	double A61_4=0;
	double A61_5=0;
	double A61_6=0;
	double A61_7=0;
	double A62_1=0;
	double A62_2=0;
	double A62_3=0;
	double A62_4=0;
	double A62_5=0;
	double A62_6=0;
	double A63_1=0;
	double A63_2=0;
	double A63_3=0;
	double A63_4=0;
	double A63_5=0;
	double A63_6=0;
	double A63_7=0;
	double A63_8=0;
	double A63_9=0;
	double A63_10=0;
	double A63_11=0;
	double A63_12=0;
	double A64_1=0;
	double A64_2=0;
	double A64_3=0;
	double A64_4=0;
	double A7=0;
	double A8=0;
	double A9=0;
	double A10_1=0;
	double A10_2=0;
	
	String w_vloib ="";
	long w_sifpart=0;
	int w_vobu=0;
	int w_sifmba=0;
	String w_obrtnica ="";
	String w_matbroj ="";
	String w_porured ="";
	String w_porispostava ="";
	String w_nazpart1 ="";
	String w_nazpart2 ="";
	String w_ulpart ="";
	int w_sifmje=0;
	String w_mjepart ="";
	String w_pdvbroj ="";
	int w_vrstobr=0;
	/**
	 * While this is 0, the first pass flags a negative 13.2, 13.3, 13.5 or 16.2 as a rule failure.
	 */
	int w_mozeminus=0;


	/**
	 * Expects at least eight arguments, in this order: company, level, warehouse, shop, year,
	 * status, operator and report number. Configuration and connection problems end in a
	 * BMException for main to show. Errors while building the PDF, other than BMException, are
	 * only printed, and the constructor then returns normally.
	 */
	public Od12p37_12(String[] args) throws BMException {

		try {
			// Loads the option store that IniXml.opcije reads from. A failure here is only
			// printed, and the lookups below still run with their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// The default "resources/" is relative to the working directory. Report0, PageHeadB,
		// PageHeadKont, GetRotatedText and TableHeader load arial.ttf or arialbd.ttf from its
		// fonts subfolder.
		resourcePath = IniXml.opcije.get("resourcePath","resources/");
		//       fontovi
		fontpath = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");

		// A fallback name. It stays in effect only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		
		//---------------------------
		//          uvjeti
		//---------------------------
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_redbr=args[7];  
		
		// Converted once here, so both queries can bind the report number with setInt.
		i_redbr=Fun.Str2Int(w_redbr);
		
		
		try {
		    // newInstance forces the driver class to load and register with DriverManager before
		    // getConnection. Any failure in that step or in the connection is printed and rethrown
		    // as a BMException carrying the original message.
		    Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		} 
		
		// temp dir
		File pdffile3 	= new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);
		try { 
			// createTempFile reserves a unique, empty file in pdfDirectory. The canonical path is
			// then what the PdfWriter writes to and what Fun.run receives.
			pdffile1 		= File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		
		try {
	
			//***** OTVARANJE PDF-a

			document = new Document(PageSize.A4, 20, 20, 20, 20);

			// The writer must be attached before document.open(), so that everything added
			// afterwards is written to the file at sNameOfPdf.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("JOPPD obrazac (slobodan unos)");

			// Content can only be added after open. Report0 therefore runs after this call and
			// registers its page event later on its own.
			document.open();

			// Writes every page. It throws BMException only when the items or the header row are
			// missing. Other failures are printed inside Report0 and the document is still closed
			// below.
			Report0();


			// Closing finishes the file and triggers TableHeader.onCloseDocument, which writes the
			// page total into the shared template. The file is complete only after this call.
			document.close();

			// The finished file's path is handed to Fun.run as a one-element array. A failure
			// there is printed and does not stop the connection from being closed.
			try {
				String ppp[] = new String[1];
				ppp[0]=sNameOfPdf;
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch(BMException ep){
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//------------------------------------


	private void Report0() throws BMException {

		String strsql="";
		String kontrola="";
		
		boolean konthd=false;
		try {
			
			// The left joins keep an item even when its worker or its municipality has no match,
			// so that item still gets a row. Ordering by rbstavke makes the control table and page
			// B list the items in item-number order.
			strsql="select    t1.sifrad ,"+
            "   t2.oib    ,"+
            "   t2.prezime,"+
            "   t2.ime    ,"+
            "   t3.sifrs as opcinas,"+
            "   t4.sifrs as opcinar,"+
            "   t1.j_6_1  ,"+
            "   t1.j_6_2  ,"+
            "   t1.j_7_1  ,"+
            "   t1.j_7_2  ,"+
            "   t1.j_8    ,"+
            "   t1.j_9    ,"+
            "   t1.j_10   ,"+
            "   t1.j_10_0 ,"+
            "   t1.j_10_1 ,"+
            "   t1.j_10_2 ,"+
            "   t1.j_11   ,"+
            "   t1.j_12   ,"+
            "   t1.j_12_1 ,"+
            "   t1.j_12_2 ,"+
            "   t1.j_12_3 ,"+
            "   t1.j_12_4 ,"+
            "   t1.j_12_5 ,"+
            "   t1.j_12_6 ,"+
            "   t1.j_12_7 ,"+
            "   t1.j_12_8 ,"+
            "   t1.j_12_9 ,"+
            "   t1.j_13_1 ,"+
            "   t1.j_13_2 ,"+
            "   t1.j_13_3 ,"+
            "   t1.j_13_4 ,"+
            "   t1.j_13_5 ,"+
            "   t1.j_14_1 ,"+
            "   t1.j_14_2 ,"+
            "   t1.j_15_1 ,"+
            "   t1.j_15_2 ,"+
            "   t1.j_16_1 ,"+
            "   t1.j_16_2 ,"+
            "   t1.j_17   ,"+
            "    t1.rbstavke "+
            " from tjoppdru_sta t1 left join tradniko t2 on"+
            "        t2.poduzece = t1.poduzece and"+ 
            "         t2.sifrad   = t1.sifrad  "+  
            "      left join topcine t3 on"+
            "         t3.sifopc = t1.opcinas  "+  
            "      left join topcine t4 on"+
            "         t4.sifopc = t1.opcinar"+
            " where  "+
            "	     t1.poduzece= ?"+
            "   and t1.redbr   = ?"+ 
            " order by "+
            "          t1.rbstavke";
			// 1004 is ResultSet.TYPE_SCROLL_INSENSITIVE and 1007 is CONCUR_READ_ONLY. A scrollable
			// result set is needed because beforeFirst is called twice, once before each pass.
			PreparedStatement stmt = con.prepareStatement(strsql,1004,1007);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, i_redbr);
			ResultSet rs = stmt.executeQuery(); 
			// The rs.next() call only tests whether there is at least one row. An empty item list
			// throws a BMException unless w_vrizvn equals 4.
			if (rs.next() || (w_vrizvn==4)) {
			} else {
				throw new BMException("Ne postoje stavke JOPPD-obrasca.");
			}

			// Moves the cursor back in front of the first row, which the emptiness test above
			// consumed, so the first pass sees every row.
			rs.beforeFirst();

			//____________
			String sqlg="";

			// The two tpartner joins supply the OIBs of the submitter, taken from sifpartp, and of
			// the payer, taken from sifparto. Both are matched within the same company.
			sqlg="select   t1.datumjoppd ,"+
            "   t1.oznakajoppd,"+
            "   t1.vrizvn     ,"+
            "   t1.sifpodizv  ,"+
            "   t1.sifpartp   ,"+
            "   t1.nazivp     ,"+
            "   t1.mjestop    ,"+
            "   t1.ulicap     ," +
            "   t1.kbrp       ,"+
            "   t1.emailp     ,"+
            "   t1.sifparto   ,"+
            "   t1.nazivo     ,"+
            "   t1.mjestoo    ,"+
            "   t1.ulicao     ,"+
            "   t1.kbro       ,"+
            "   t1.emailo     ,"+
            "   t1.sasime     ,"+
            "   t1.sasprezime ,"+
            "   t1.a_9        ,"+
            "   t1.a_10_1     ,"+
            "   t1.a_10_2     ,"+
            "   t2.oib as oibp,"+
            "   t3.oib as oibo"+
            "   from tjoppdru_gla t1 left join tpartner t2 on"+
            "         t2.poduzece=t1.poduzece and"+
            "         t2.sifpart =t1.sifpartp"+
            "       left join tpartner t3 on"+ 
            "         t3.poduzece=t1.poduzece and"+
            "         t3.sifpart =t1.sifparto"+
            "  where  "+
            "	     t1.poduzece= ?"+
            "   and t1.redbr   = ?"; 
			PreparedStatement stmtg = con.prepareStatement(sqlg);
			stmtg.setString(1, w_poduzece);
			stmtg.setInt(2, i_redbr);
			ResultSet rsg = stmtg.executeQuery(); 
			// Only the first header row is read. If there is none, a BMException is thrown before
			// any page is written.
			if (rsg.next()) {
			} else {
				throw new BMException("Ne postoji glava JOPPD-obrasca.");
			}
			// Zeroed before the first pass, because the loop only adds to these totals.
			A5_1=0;
			A5_11=0;
			A5_12=0;
			A5_2=0;
			A5_3=0;
			A5_4=0;
			A5_5=0;
			A5_6=0;
			A61_1=0;
			A61_2=0;
			A61_3=0;
			A61_4=0;
			A61_5=0;
			A61_6=0;
			A61_7=0;
			A62_1=0;
			A62_2=0;
			A62_3=0;
			A62_4=0;
			A62_5=0;
			A62_6=0;
			A63_1=0;
			A63_2=0;
			A63_3=0;
			A63_4=0;
			A63_5=0;
			A63_6=0;
			A63_7=0;
			A63_8=0;
			A63_9=0;
			A63_10=0;
			A63_11=0;
			A63_12=0;
			A64_1=0;
			A64_2=0;
			A64_3=0;
			A64_4=0;
			A7=0;
			A8=0;
			

			// These totals are copied from the header row, not summed over the items. A10_1 is
			// read as an integer and stored in a double, and StranaA casts it back to int.
			A9=Fun.myGetDouble(rsg,"a_9");
			A10_1=Fun.myGetInt(rsg,"a_10_1");
			A10_2=Fun.myGetDouble(rsg,"a_10_2");


			// Each text value is trimmed. StranaA and PageHeadB print these values, and
			// w_sifpodizv also steers the rules and totals in the first pass.
			w_sifpodizv=Fun.myGetInt(rsg,"sifpodizv");
			w_nazivp = Fun.myGetString(rsg,"nazivp").trim();
			w_mjestop = Fun.myGetString(rsg,"mjestop").trim();
			w_ulicap = Fun.myGetString(rsg,"ulicap").trim();
			w_kbrp = Fun.myGetString(rsg,"kbrp").trim();
			w_emailp = Fun.myGetString(rsg,"emailp").trim();
			w_oibp = Fun.myGetString(rsg,"oibp").trim();
			w_nazivo = Fun.myGetString(rsg,"nazivo").trim();
			w_mjestoo = Fun.myGetString(rsg,"mjestoo").trim();
			w_ulicao = Fun.myGetString(rsg,"ulicao").trim();
			w_kbro = Fun.myGetString(rsg,"kbro").trim();
			w_emailo = Fun.myGetString(rsg,"emailo").trim();
			w_oibo = Fun.myGetString(rsg,"oibo").trim();
			w_sasime = Fun.myGetString(rsg,"sasime").trim();
			w_sasprezime = Fun.myGetString(rsg,"sasprezime").trim();

			d_datumjoppd=Fun.myGetDate(rsg,"datumjoppd");
			w_oznakajoppd = Fun.myGetInt(rsg,"oznakajoppd");
			// The report type. When it is 4, Report0 stops after page A and prints no item pages.
			w_vrizvn = Fun.myGetInt(rsg,"vrizvn");
			

			String oibrad="";
			int osifrad=0;
			brstav=0;
			brosoba=0;
			// Used as a set of the OIBs already seen. Only the key matters; the stored "1" is
			// never read.
			HashMap oibs= new HashMap();
			String oib="";

			//---------------------
			//  font
			//---------------------
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);

			Font arialstsm= new Font(warial, 5, Font.NORMAL);
			Font arialst= new Font(warial, 6, Font.NORMAL);    //smaller
			Font arialp= new Font(warial, 8, Font.NORMAL);     //small

			PdfPTable datatable=null;
			PdfPCell cell=null;
			String imerad="";
			// First pass: check the rules, count rows and people, and sum the totals. No page B
			// output happens here.
			while (rs.next()) {
				brstav++;
				oibrad=Fun.myGetString(rs,"oib").trim();
				// A null lookup means this OIB has not been seen yet. For example, three rows with
				// OIBs X, X and Y leave brstav at 3 and brosoba at 2.
				oib=(String)oibs.get(oibrad);

				if (oib==null) {
		          brosoba++;
		          oibs.put(oibrad, "1");
				}
				// Reset for every row. Each failing rule appends a newline followed by its
				// message, so the text stays empty only when the row passes every rule.
				kontrola="";
				sifrad = Fun.myGetInt(rs,"sifrad");
				j_6_1 = Fun.myGetInt(rs,"j_6_1");
				j_6_2 = Fun.myGetInt(rs,"j_6_2");
				j_7_2 = Fun.myGetInt(rs,"j_7_2");
				j_10 = Fun.myGetDouble(rs,"j_10");
				j_10_0 = Fun.myGetDouble(rs,"j_10_0");
				j_11 = Fun.myGetDouble(rs,"j_11");
				j_12 = Fun.myGetDouble(rs,"j_12");
				j_12_1 = Fun.myGetDouble(rs,"j_12_1");
				j_12_2 = Fun.myGetDouble(rs,"j_12_2");
				j_12_3 = Fun.myGetDouble(rs,"j_12_3");
				j_12_4 = Fun.myGetDouble(rs,"j_12_4");
				j_12_5 = Fun.myGetDouble(rs,"j_12_5");
				j_12_6 = Fun.myGetDouble(rs,"j_12_6");
				j_12_7 = Fun.myGetDouble(rs,"j_12_7");
				j_12_8 = Fun.myGetDouble(rs,"j_12_8");
				j_12_9 = Fun.myGetDouble(rs,"j_12_9");
				j_13_1 = Fun.myGetDouble(rs,"j_13_1");
				j_13_2 = Fun.myGetDouble(rs,"j_13_2");
				j_13_3 = Fun.myGetDouble(rs,"j_13_3");
				j_13_4 = Fun.myGetDouble(rs,"j_13_4");
				j_13_5 = Fun.myGetDouble(rs,"j_13_5");
				j_14_1 = Fun.myGetDouble(rs,"j_14_1");
				j_14_2 = Fun.myGetDouble(rs,"j_14_2");
				j_15_1 = Fun.myGetInt(rs,"j_15_1");
				j_15_2 = Fun.myGetDouble(rs,"j_15_2");
				j_16_1 = Fun.myGetInt(rs,"j_16_1");
				j_16_2 = Fun.myGetDouble(rs,"j_16_2");
				j_17 = Fun.myGetDouble(rs,"j_17");

				
				//--- kontrole
				
				
				if ((w_mozeminus==0) && (j_13_2<0)) {
					//greska in logics
					kontrola+="\n"+"13.2 je manji od nule";
				}
				if ((w_mozeminus==0) && (j_13_3<0)) {
					//greska in logics
					kontrola+="\n"+"13.3 je manji od nule";
				}
				if ((w_mozeminus==0) && (j_13_5<0)) {
					//greska in logics
					kontrola+="\n"+"13.5 je manji od nule";
				}
				if ((w_mozeminus==0) && (j_16_2<0)) {
					//greska in logics
					kontrola+="\n"+"16.2 je manji od nule";
				}
				
				// PPO vrsta primitka 103
				if ((w_sifpodizv==2) && (j_6_2==103) && ((j_6_1==31) || (j_6_1==32) || (j_6_1==33))
				   && ((j_13_2!=0) || (j_13_3!=0))
				   ) {
					//greska in logics
					kontrola+="\n"+"13.2 i 13.3 trebaju biti 0";
				}
				
				// For 6.2 code 41, field 13.2 must be exactly 0. The comparison is exact, so an
				// amount such as 0.001 is also reported.
				if ((j_6_2==41) && (j_13_2!=0)) {
					//greska in logics
					kontrola+="\n"+"13.2  treba biti 0";
				}
				
				// Matches when either 6.1 or 6.2 lies in 5701–5703. For example, 6.1=5702 with
				// 6.2=0 and 13.2=10 adds the message.
				if ((((j_6_1>=5701) && (j_6_1<=5703)) || ((j_6_2>=5701 && j_6_2<=5703))) && (j_13_2!=0)) {
					//greska in logics
					kontrola+="\n"+"13.2  treba biti 0";
				}

				// Applies only to 6.1 code 5201 when 6.2 is 0.
				if ((j_6_1==5201) && (j_6_2==0) && (j_9!=0)) {
					//greska in logics
					kontrola+="\n"+"polje 9  treba biti 0";
				}
				
				// For 6.2 code 51, every contribution field from 12 to 12.9, and field 17, must be
				// 0. Each group adds its own message.
				if (j_6_2==51) {
					if ((j_12!=0) || (j_12_1!=0) || (j_12_2!=0) || (j_12_3!=0) || (j_12_4!=0)
					  || (j_12_5!=0) || (j_12_6!=0) || (j_12_7!=0) || (j_12_8!=0) || (j_12_9!=0)
					)	{
						//greska in logics
						kontrola+="\n"+"polja 12.* trebaju biti 0";
					}
					if (j_17!=0) {
						//greska in logics
						kontrola+="\n"+"polje 17 treba biti 0";
					}
				}
				
				// Compares absolute values with a tolerance of 0.01. For example, 13.3=1000,
				// 14.1=200, 14.2=36 and 15.2=0 give 764, so a 16.2 of 800 is flagged (800−764=36).
				// Only a 16.2 whose magnitude exceeds the combination is reported.
				if ((j_6_2==406) && ((Math.abs(j_16_2)-Math.abs(j_13_3-j_14_1-j_14_2+j_15_2))>0.01)) {
					//greska in logics
					kontrola+="\n"+"16.2 treba biti jednak 13.3 - 14.1 - 14.2 + 15.2";
				}

				
				// For 6.2 code 5002, the work municipality and field 9 must both be 0. Each adds
				// its own message.
				if (j_6_2==5002) {
					if (opcinar!=0 ) {
						//greska in logics
						kontrola+="\n"+"općina rada treba biti 0";
					}
					if (j_9!=0) {
						//greska in logics
						kontrola+="\n"+"polje 9 treba biti 0";
					}
				}
				if (j_6_2==45 && (j_13_2!=0)) {
					kontrola+="\n"+"polje 13.2 treba biti 0";
				}
				
				// The && operators bind tighter than ||, so this matches exactly three (6.1, 6.2)
				// pairs: 5701/5701, 5702/5703 and 5702/5701. For these pairs, fields 11,
				// 12.5–12.9, 13.*, 14.*, 15.*, 16.* and 17 must all be 0.
				if ((j_6_1==5701) && (j_6_2==5701) 
				   ||
				    (j_6_1==5702) && (j_6_2==5703)
				   ||	
				    (j_6_1==5702) && (j_6_2==5701)
				)
				{
				if (j_11!=0) {
					//greska in logics
					kontrola+="\n"+"polje 11 treba biti 0";
				}
				if ((j_12_5!=0) || (j_12_6!=0) || (j_12_7!=0) || (j_12_8!=0) || (j_12_9!=0)
				) {
					//greska in logics
					kontrola+="\n"+"polja 12.5 do 12.9 trebaju biti 0";
				}
				if ((j_13_1!=0) || (j_13_2!=0) || (j_13_3!=0) || (j_13_4!=0) || (j_13_5!=0)
				) {
					//greska in logics
					kontrola+="\n"+"polja 13.* trebaju biti 0";
				}
				if ((j_14_1!=0) || (j_14_2!=0)
				) {
					//greska in logics
					kontrola+="\n"+"polja 14.* trebaju biti 0";
				}
				if ((j_15_1!=0) || (j_15_2!=0)
				) {
					//greska in logics
					kontrola+="\n"+"polja 15.* trebaju biti 0";
				}
				if ((j_16_1!=0) || (j_16_2!=0)
				) {
					//greska in logics
					kontrola+="\n"+"polja 16.* trebaju biti 0";
				}
				if (j_17!=0)	{
					//greska in logics
					kontrola+="\n"+"polje 17 treba biti 0";
				}
				}
				//PPO: oznaka stjecatelja 41-46 i oznaka primitka 5801-5807
				if ((w_sifpodizv==2) && (j_6_1>=41) && (j_6_1<=46) 
					&& (j_6_2>=5801) && (j_6_2<=5807)
					) {
					// Inside this block the submitter code is 2, 6.1 lies in 41–46 and 6.2 lies in
					// 5801–5807. Fields 11, 13.2, 13.3, 13.5, 16.2 and 17 must then be 0. The same
					// combination is kept out of the regular totals and summed separately at the
					// end of the loop.
					if (j_11!=0) {
						//greska in logics
						kontrola+="\n"+"polje 11 treba biti 0";
					}
					//j_13_2,3,5 treba biti 0->
					if ((j_13_2!=0) || (j_13_3!=0) || (j_13_5!=0)
					) {
						//greska in logics
						kontrola+="\n"+"polja 13.2, 13.3 i 13.5 trebaju biti 0";
					}
					//j_16_2 treba biti 0->
					if (j_16_2!=0)	{
						//greska in logics
						kontrola+="\n"+"polje 16.2 treba biti 0";
					}
					//j_17 treba biti 0->
					if (j_17!=0)	{
						//greska in logics
						kontrola+="\n"+"polje 17 treba biti 0";
					}
				}
				// For 6.1 codes 5201 to 5213, the work municipality must be 0.
				if ((j_6_1>=5201) && (j_6_1<=5213)) {
					if (opcinar!=0) {
						kontrola+="\n"+"općina rada treba biti 0";
					}
				}
				// For 6.2 code 91, fields 12.3 to 17 must be 0. Fields 12, 12.1 and 12.2 are not
				// checked.
				if (j_6_2==91) {
					if (j_12_3!=0 || j_12_4!=0 || j_12_5!=0 || j_12_6!=0 || j_12_7!=0 || j_12_8!=0 || j_12_9!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 12.3 do 12.9 trebaju biti 0";
					}
					if (j_13_1!=0 || j_13_2!=0 || j_13_3!=0 || j_13_4!=0 || j_13_5!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 13.1 do 13.5 trebaju biti 0";
					}
					if (j_14_1!=0 || j_14_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 14.1 i 14.2 trebaju biti 0";
					}
					if (j_15_1!=0 || j_15_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 15.1 i 15.2 trebaju biti 0";
					}
					if (j_16_1!=0 || j_16_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 16.1 i 16.2 trebaju biti 0";
					}
					if (j_17!=0)	{
						//greska in logics
						kontrola+="\n"+"polje 17 treba biti 0";
					}
				}
				// For 6.1=1 combined with 6.2=45, fields 12.7 to 17 must be 0. Field 13.2 is also
				// covered by the separate rule for 6.2=45 above, so a nonzero 13.2 produces two
				// messages.
				if ((j_6_1==1) && (j_6_2==45)) {
					if (j_12_7!=0 || j_12_8!=0 || j_12_9!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 12.7 do 12.9 trebaju biti 0";
					}
					if (j_13_1!=0 || j_13_2!=0 || j_13_3!=0 || j_13_4!=0 || j_13_5!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 13.1 do 13.5 trebaju biti 0";
					}
					if (j_14_1!=0 || j_14_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 14.1 i 14.2 trebaju biti 0";
					}
					if (j_15_1!=0 || j_15_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 15.1 i 15.2 trebaju biti 0";
					}
					if (j_16_1!=0 || j_16_2!=0
					) {
						//greska in logics
						kontrola+="\n"+"polja 16.1 i 16.2 trebaju biti 0";
					}
					if (j_17!=0)	{
						//greska in logics
						kontrola+="\n"+"polje 17 treba biti 0";
					}
				}
				// Field 17 must be 0 for 6.2 code 25, and also for 6.1=1 combined with 6.2 code 21
				// or 22.
				if ((j_6_2==25) && (j_17!=0))	{
						//greska
					kontrola+="\n"+"polje 17 treba biti 0";
				}
				if ((j_6_1==1) && ((j_6_2==21) || (j_6_2==22)) && (j_17!=0))	{
						//greska
					kontrola+="\n"+"polje 17 treba biti 0";
				}
				// When the non-taxable code in 15.1 is 66, 67 or 71, the payment fields 16.1 and
				// 16.2 must both be 0.
				if (j_15_1==66 || j_15_1==67 || j_15_1==71) {
					if (j_16_1!=0) {  
						//greska in logics
						kontrola+="\n"+"polje 16.1 treba biti 0";
					}
					if (j_16_2!=0) {
						//greska
						kontrola+="\n"+"polje 16.2 treba biti 0";
					}
				}

				
				// Only rows that fail at least one rule reach the control table. Rows that pass
				// produce no output in this pass.
				if (kontrola.compareTo("")!=0) {
					// konthd records that the control heading is already on the page. The heading
					// is printed once, before the first failing row, and after that only when a
					// page break is forced.
					if (konthd!=true) {
						PageHeadKont();
					}
					konthd=true;
					
					// The row's number, worker code and name are read only here, because they are
					// needed only when the row is printed in the control table.
					rbstavke = Fun.myGetInt(rs,"rbstavke");
					sifrad = Fun.myGetInt(rs,"sifrad");
					imerad = Fun.myGetString(rs,"ime").trim()+" "+Fun.myGetString(rs,"prezime").trim();
					
					// A new single-row table is built for each failing item. This lets the
					// page-fit check measure exactly the row about to be added.
					datatable=getPTableK();
					
					cell = new PdfPCell(new Phrase(""+rbstavke,arialp));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(""+sifrad,arialp));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(imerad,arialp));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					// Drops the leading newline left by the first message. For example, "\n13.2 je
					// manji od nule\npolje 17 treba biti 0" becomes two lines inside one cell.
					kontrola=kontrola.substring(1);
					cell = new PdfPCell(new Phrase(kontrola,arialp));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					
			        // If the bottom of the row would fall below the bottom margin, with 2 pt of
			        // slack, a new page is started and the KONTROLE heading is repeated. This
			        // keeps the heading above the rows on every control page.
			        if(writer.getVerticalPosition(true)-datatable.getRowHeight(0)-datatable.getRowHeight(1)-2<document.bottom()){
			        		document.newPage();
			        		PageHeadKont();
			        }
					document.add(datatable);
					
					
					
				}

				//---- zbrojevi za stranicu A -------

				if (( j_6_1>=1 && j_6_1<=39 ) || j_6_1==201 || j_6_1==5103) {	
					// For pay-type 6.1 codes (1–39, 201 and 5103), tax 14.1 plus surtax 14.2 is
					// added to 1.1. The same amount also goes into 1, because page A shows 1 as
					// 1.1 plus 1.2. For example, 14.1=100 and 14.2=18 add 118 to both.
					A5_11=A5_11+j_14_1+j_14_2;
					A5_1=A5_1+j_14_1+j_14_2;
				}
				// For 6.1 codes 101–119 and 121, the tax sum goes to 1.2 and also into the overall
				// total 1.
				if ((j_6_1>=101 && j_6_1<=119) || j_6_1==121) {
					A5_12=A5_12+j_14_1+j_14_2;
					A5_1=A5_1+j_14_1+j_14_2;
				}
				// The remaining tax groups are split by 6.1 range: 1001–1009, 2001–2009,
				// 3001–3009, and 4001–4009 together with 5501. None of these feeds the overall
				// total 1.
				if ((j_6_1>=1001 && j_6_1<=1009)) {
					A5_2=A5_2+j_14_1+j_14_2;
				}
				if ((j_6_1>=2001 && j_6_1<=2009)) {
					A5_3=A5_3+j_14_1+j_14_2;
				}				
				if ((j_6_1>=3001 && j_6_1<=3009)) {
					A5_4=A5_4+j_14_1+j_14_2;
				}				
				if ((j_6_1>=4001 && j_6_1<=4009) || (j_6_1==5501)) {
					A5_5=A5_5+j_14_1+j_14_2;
				}				
				

				// Field 12.1 is added to VI.1.1 for these 6.1 ranges, but not when the row matches
				// the separately summed combination checked after the && operator.
				if (((j_6_1>=1 && j_6_1<=3) 
				  || (j_6_1>=5 && j_6_1<=10)
				  || (j_6_1>=21 && j_6_1<=29)
				  || (j_6_1>=5701 && j_6_1<=5799)
				   ) && !(w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807)){	
					A61_1=A61_1+j_12_1;
				}
				// Field 12.1 is further split among VI.1.2 to VI.1.5 by 6.1 code. A code outside
				// every listed group adds to none of them.
				if (j_6_1==201 || j_6_1==4002) {
					A61_2=A61_2+j_12_1;
				}
				if ((j_6_1>=31 && j_6_1<=39)) {	
					A61_3=A61_3+j_12_1;
				}				
				if ((j_6_1>=5401 && j_6_1<=5403) || j_6_1==5608) {
					A61_4=A61_4+j_12_1;
				}	
				if ((j_6_1==5302) || (j_6_1==5501) ||(j_6_1==5604) ||(j_6_1==5606) ||(j_6_1==5607)) {
					A61_5=A61_5+j_12_1;
				}
				// Field 12.6 is summed over every row, whatever its codes.
				A61_6=A61_6+j_12_6;

				// The same rule as for VI.1.1, but applied to 12.2, with one difference: 6.2 code
				// 5721 is excluded. That code's 12.2 is summed into VIII instead.
				if (((j_6_1>=1 && j_6_1<=3) 
				  || (j_6_1>=5 && j_6_1<=10)
				  || (j_6_1>=21 && j_6_1<=29)
				  || (j_6_1>=5701 && j_6_1<=5799)
				   ) && !(w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807) 
				     && (j_6_2!=5721)
					){	
					A62_1=A62_1+j_12_2;					
				}					
				if (j_6_1==201 || j_6_1==4002) {
					A62_2=A62_2+j_12_2;
				}					
				if ((j_6_1>=31 && j_6_1<=39)) {
					A62_3=A62_3+j_12_2;
				}					
				// VI.2.4 collects 12.2 for the contribution codes listed here: 5101–5103,
				// 5201–5299, 5301, 5401–5403 and 5608.
				if (
						(j_6_1>=5101 && j_6_1<=5103) ||
						(j_6_1>=5201 && j_6_1<=5299) ||
						(j_6_1==5301)                ||
						(j_6_1>=5401 && j_6_1<=5403) ||
						(j_6_1==5608)
				) {
					A62_4=A62_4+j_12_2;
				}	
				// Field 12.7 is summed over every row, whatever its codes.
				A62_5=A62_5+j_12_7;

				// Health contribution 12.3 and health-at-work contribution 12.4 are summed
				// together into VI.3.1 and VI.3.2 for these codes. This set is narrower than the
				// one used for VI.1.1: codes 2, 3, 6, 7 and 10 are not included.
				if ((j_6_1==1 || j_6_1==5 || j_6_1==8 || j_6_1==9 
				   || (j_6_1>=21 && j_6_1<=29) 
				   || (j_6_1>=5701 && j_6_1<=5799)
				   ) && !(w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807)) {
					A63_1=A63_1+j_12_3;
					A63_2=A63_2+j_12_4;
				}
				if ((j_6_1>=31 && j_6_1<=39)) {
					A63_3=A63_3+j_12_3;
					A63_4=A63_4+j_12_4;
				}				
				if ((j_6_1==201 || j_6_1==4002)) {	
					A63_5=A63_5+j_12_3;
				}
				// Field 12.8 is summed for 6.1 codes 1–39, 5001–5009 and 5402.
				if ((j_6_1>=1 && j_6_1<=39)
				   || (j_6_1>=5001 && j_6_1<=5009)
				   || (j_6_1==5402)
				   ){	
					A63_6=A63_6+j_12_8;
				}				
				if ((j_6_1>=101 && j_6_1<=119)){	
					A63_7=A63_7+j_12_3;
				}				
				// The remaining 12.3 and 12.4 groups are chosen by single 6.1 codes. Some codes
				// feed more than one line: 5401, 5403 and 5608 add 12.3 to VI.3.8 and 12.4 to
				// VI.3.9.
				if (
						(j_6_1==5401) || (j_6_1==5403) || (j_6_1==5601) ||
						(j_6_1==5602) ||
						(j_6_1==5603) || (j_6_1==5605) || (j_6_1==5608)
					){	
					A63_8=A63_8+j_12_3;
				}				
				if (
						(j_6_1==5401) || (j_6_1==5403) ||   (j_6_1==5608)
				){	
					A63_9=A63_9+j_12_4;
				}				
				if (j_6_1==5302 || j_6_1==5501  ||
						  j_6_1==5604 || j_6_1==5606  || j_6_1==5607 
				   ){	
					A63_10=A63_10+j_12_4;
				}

				// Field 12.5 goes to VI.4.3 only when 6.1 is 32 or 33 and 6.2 is 101–103. Every
				// other row goes to VI.4.1, except the separately summed combination. For example,
				// 6.1=32 with 6.2=102 adds to VI.4.3, and 6.1=32 with 6.2=104 adds to VI.4.1.
				if (((j_6_1==32 || j_6_1==33) && (j_6_2==101 || j_6_2==102 || j_6_2==103))) {	
					A64_3=A64_3+j_12_5;
				}else {
					if (!(w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807)) {
					   A64_1=A64_1+j_12_5;
					}
				}
				// Section VII adds up every row's non-taxable amount 15.2. Section VIII collects
				// 12.2 only for 6.2 code 5721, the code that the VI.2.1 total excludes.
				A7=A7+j_15_2;
				if (j_6_2==5721) {
					A8=A8+j_12_2;	
				}
				
				// This combination's contributions are summed only into the dedicated lines
				// VI.1.7, VI.2.6, VI.3.11, VI.3.12 and VI.4.4.
				if (w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807){
				   A61_7=A61_7+j_12_1;
				   A62_6=A62_6+j_12_2;
				   A63_11=A63_11+j_12_3;
				   A63_12=A63_12+j_12_4;
				   A64_4=A64_4+j_12_5;
				}
			}
			//---------------------------------------------------
			
			
			//----------------------------------------------------
			if (konthd) document.newPage();
			// Page A needs the finished counters and totals, so it is printed only after the first
			// pass has ended. When control pages were written, the preceding newPage puts page A
			// on a fresh portrait page.
			StranaA();
			// For report type 4 the document ends after page A. The item result set is closed
			// here, because this return skips the closing at the end of the method.
			if (w_vrizvn==4) {
				//-- ako je odmah kontrolni nista vise ne dodajemo
	            rs.close();
				stmt.close();
				return;				
			}
			
			// The page size applies to pages started after this call. newPage then ends page A and
			// opens the first landscape page for page B.
			document.setPageSize(PageSize.A4.rotate());
			document.newPage();

	        // Registered after page A has ended, so page A gets no page number. Because the
	        // document is already open, onOpenDocument does not run for this handler, which is why
	        // its methods create the template themselves when it is still null.
	        TableHeader event = new TableHeader();
	        writer.setPageEvent(event);
	        
			// Second pass: rewinds the cursor so that page B prints every item again, in rbstavke
			// order.
			rs.beforeFirst();
			
			brstav=0;
			// The first page B heading is added explicitly. Later headings are added only when a
			// fit check forces a new page.
			PageHeadB();
			while (rs.next()) {
				brstav++;
				sifrad = Fun.myGetInt(rs,"sifrad");
				oibrad = Fun.myGetString(rs,"oib").trim();
				imerad = Fun.myGetString(rs,"ime").trim()+" "+Fun.myGetString(rs,"prezime").trim();
				opcinas = Fun.myGetInt(rs,"opcinas");
				opcinar = Fun.myGetInt(rs,"opcinar");
				rbstavke = Fun.myGetInt(rs,"rbstavke");
				j_6_1 = Fun.myGetInt(rs,"j_6_1");
				j_6_2 = Fun.myGetInt(rs,"j_6_2");
				j_7_1 = Fun.myGetInt(rs,"j_7_1");
				j_7_2 = Fun.myGetInt(rs,"j_7_2");
				j_8 = Fun.myGetInt(rs,"j_8");
				j_9 = Fun.myGetInt(rs,"j_9");
				j_10 = Fun.myGetDouble(rs,"j_10");
				j_10_0 = Fun.myGetDouble(rs,"j_10_0");
				j_10_1 =Fun.myGetDate(rs,"j_10_1");
				j_10_2 =Fun.myGetDate(rs,"j_10_2");
				j_11 = Fun.myGetDouble(rs,"j_11");
				j_12 = Fun.myGetDouble(rs,"j_12");
				j_12_1 = Fun.myGetDouble(rs,"j_12_1");
				j_12_2 = Fun.myGetDouble(rs,"j_12_2");
				j_12_3 = Fun.myGetDouble(rs,"j_12_3");
				j_12_4 = Fun.myGetDouble(rs,"j_12_4");
				j_12_5 = Fun.myGetDouble(rs,"j_12_5");
				j_12_6 = Fun.myGetDouble(rs,"j_12_6");
				j_12_7 = Fun.myGetDouble(rs,"j_12_7");
				j_12_8 = Fun.myGetDouble(rs,"j_12_8");
				j_12_9 = Fun.myGetDouble(rs,"j_12_9");
				j_13_1 = Fun.myGetDouble(rs,"j_13_1");
				j_13_2 = Fun.myGetDouble(rs,"j_13_2");
				j_13_3 = Fun.myGetDouble(rs,"j_13_3");
				j_13_4 = Fun.myGetDouble(rs,"j_13_4");
				j_13_5 = Fun.myGetDouble(rs,"j_13_5");
				j_14_1 = Fun.myGetDouble(rs,"j_14_1");
				j_14_2 = Fun.myGetDouble(rs,"j_14_2");
				j_15_1 = Fun.myGetInt(rs,"j_15_1");
				j_15_2 = Fun.myGetDouble(rs,"j_15_2");
				j_16_1 = Fun.myGetInt(rs,"j_16_1");
				j_16_2 = Fun.myGetDouble(rs,"j_16_2");
				j_17 = Fun.myGetDouble(rs,"j_17");

				// Each item is a 20-column table of two rows. The item number spans both rows, and
				// 19 cells fill each row in the same order as the column labels in PageHeadB.
				datatable=getPTableB();

				// 1. redni broj stjecatelja primitka
				cell=new PdfPCell(new Phrase(""+rbstavke,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setRowspan(2);
				datatable.addCell(cell);
				// 2. sifra opcine/grada prebivaliste/boraviste
				cell=new PdfPCell(new Phrase(RFormat.FormatInteger(opcinas==0?99999:opcinas, "00000"),arialst));
				
				// A residence municipality of 0 is printed as 99999. Any other code is formatted
				// with the five-digit "00000" pattern.
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 4. OIB stjecatela/osiguranika
				cell=new PdfPCell(new Phrase(oibrad,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 6.1. oznaka stjecatelja/osiguranika
				cell=new PdfPCell(new Phrase(RFormat.FormatInteger(j_6_1,"0000"),arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 7.1. obveze dopr.za MO KI za staz pov.trajanjem
				cell=new PdfPCell(new Phrase(""+j_7_1,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);				
				// 8. oznaka prvog/zadnjeg mjeseca u osiguranju
				cell=new PdfPCell(new Phrase(""+j_8,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 10. ukupni sati rada
				double j10int=(int)j_10;
				if (Math.abs(j_10-j10int)>0.01 ) {
				  cell=new PdfPCell(new Phrase(RFormat.RFormat(j_10, 18, 0).trim(),arialst));
				}  else
				  cell=new PdfPCell(new Phrase(""+(int)j_10,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 10.0. ukupni neodradeni sati rada
				double j10_0int=(int)j_10_0;
				// Unworked hours use the same whole-number-or-RFormat choice as the worked hours
				// above.
				if (Math.abs(j_10_0-j10_0int)>0.01) {
				  cell=new PdfPCell(new Phrase(RFormat.RFormat(j_10_0, 18, 0).trim(),arialst));
				}  else
				  cell=new PdfPCell(new Phrase(""+(int)j_10_0,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//11. iznos primitka
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_11, 18, 0).trim(), arialst));
				// Each amount is formatted by RFormat and trimmed, then right-aligned so that the
				// digits line up down the column.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.1. Doprinos za MO-I stup
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_1, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.3. Doprinos za ZO
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_3, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.5. Doprinos za zaposljavanje
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_5, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.7. Dodatni doprinos za MO-II stup
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_7, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			    //12.9. Iznos umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_9, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//13.2. Izdatak- upl.dopr. za MO-I stup
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_13_2, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//13.4. Osobni odbitak
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_13_4, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//14.1. obrač.porez
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_14_1, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//15.1. oznaka neoporezivog prim
				cell=new PdfPCell(new Phrase(""+j_15_1,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//16.1. oznaka nac.isplate.
				cell=new PdfPCell(new Phrase(""+j_16_1,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// j_17 Obracunani primitak od nes.rada
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_17, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//opcinar
				cell=new PdfPCell(new Phrase(RFormat.FormatInteger(opcinar, "00000"),arialst));
				
				// The work municipality has no 99999 substitution, so a 0 is printed through the
				// "00000" pattern.
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//ime i prez
				cell=new PdfPCell(new Phrase(imerad,arialstsm));
				// The worker's name uses the 5-point font, one point smaller than the other cells.
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//oznaka primitka/obveze
				cell=new PdfPCell(new Phrase(RFormat.FormatInteger(j_6_2, "0000"),arialst));
				
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//7.2. oznaka nacina umanjenja osnovice
				cell=new PdfPCell(new Phrase(""+j_7_2,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//oznaka punog/nepunog vremena
				cell=new PdfPCell(new Phrase(""+j_9,arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
//				 razdoblje obr od j_10_1
				cell=new PdfPCell(new Phrase(Fun.FormatDate(j_10_1,stdateFormat),arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
//				 razdoblje obr do j_10_2
				cell=new PdfPCell(new Phrase(Fun.FormatDate(j_10_2,stdateFormat),arialst));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// j_12 osnovica za obr. doprinosa
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// j_12_2. doprinos za MO-II stup
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_2, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.4. Doprinos za ZNR
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_4, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.6. Dodatni doprinos za MO
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_6, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//12.8. Poseban doprinos za korištenje zdravstvene zaštite u inozemstvu
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_12_8, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//13.1. Izdatak
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_13_1, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//13.3. dohodak
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_13_3, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//13.5. porezna osnovica
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_13_5, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//14.2. prirez
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_14_2, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//15.2. neoporezivi primitak
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_15_2, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//16.2. iznos za isplatu
				cell=new PdfPCell(new Phrase(RFormat.RFormat(j_16_2, 18, 0).trim(), arialst));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//prazno
				cell=new PdfPCell(new Phrase("", arialst));
				// This empty cell fills the twentieth column of the second row. Without it, the
				// row would be incomplete and PdfPTable would not render it.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        // Both rows of the item are measured, plus 2 pt. If they would cross the bottom
		        // margin, the item moves to a new page under a repeated heading, so its two rows
		        // are not split across pages.
		        if(writer.getVerticalPosition(true)-datatable.getRowHeight(0)-datatable.getRowHeight(1)-2<document.bottom()){
		        		document.newPage();
		        		PageHeadB();
		        }
				document.add(datatable);
			}
			//-----------------------------------------------------------
			datatable=getPTableB();
			
			// The closing block uses the same 20-column grid as page B. It starts with a 24 pt
			// blank row that separates it from the last item.
			addPadding(datatable,24);

			// M.P.
			cell=new PdfPCell(new Phrase("",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The first line is 11 blank columns, the "M.P." label, a 7-column cell with only a
			// bottom border for the signature line, and one blank cell, which makes 20.
			cell.setColspan(11);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("M.P. ",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);			
			cell=new PdfPCell(new Phrase("",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase(" ",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell=new PdfPCell(new Phrase("",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The caption line is 12 blank columns, 7 caption columns under the signature line,
			// and one blank cell.
			cell.setColspan(12);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);			
			cell = new PdfPCell(new Phrase("(POTPIS I PEČAT OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA)",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(7);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase(" ",arialp));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
	        addPadding(datatable);
	        // Rows 0 and 1 of this table are the 24 pt spacer and the signature line. If they do
	        // not fit, the block moves to a new page under a fresh page B heading.
	        if(writer.getVerticalPosition(true)-datatable.getRowHeight(0)-datatable.getRowHeight(1)-2<document.bottom()){
	        		document.newPage();
	        		PageHeadB();
	        }
			document.add(datatable);			
			

            // Closes the item result set after page B is complete. The header result set is only
            // read, once, near the start.
            rs.close();
			stmt.close();
		} catch(BMException ep){
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//------------------------------------------------------------

	private void addPadding(PdfPTable table) {
		// The default spacer is 2 pt high.
		addPadding(table,2);
	}
	
    /**
     * Adds one borderless row of fixed height fh. Its colspan equals the table's column count, so
     * it always fills a complete row, whatever the table width.
     */
    private void addPadding(PdfPTable table,float fh) {
        PdfPCell cell = new PdfPCell();
        cell.setFixedHeight(fh);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(table.getNumberOfColumns());
        table.addCell(cell);
    }
	/**
	 * Prints page A as one 8-column table. It uses the header values in w_*, the counters, and the
	 * A* totals from the first pass, so it must run after that pass. Every row's colspans add up
	 * to 8. Any exception, such as an unreadable font path, is printed and the page is not added.
	 */
	private void StranaA() {

		try {

			// These two fonts come from the configured fontpath and fontpathb, not from
			// resourcePath. Both must name readable font files.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font timeszmf= new Font(wtimesb, 10, Font.BOLDITALIC);
			Font timeszjb= new Font(wtimesb, 11, Font.BOLD);
			Font timesziz= new Font(wtimesb, 12, Font.BOLD);
			Font timeshb= new Font(wtimesb, 10, Font.BOLD);

			Font timesr= new Font(wtimes, 9, Font.NORMAL);
			Font timesrb= new Font(wtimesb, 9, Font.BOLD);
			Font timesrs= new Font(wtimes, 6, Font.NORMAL);

			  // The pattern groups thousands and always shows two decimals, using the default
			  // locale's symbols. For example, 1234.5 prints as "1,234.50" in an English locale.
			  DecimalFormat fiznos  = new DecimalFormat("###,###,###,##0.00");

			float hld=12;
			float rld=10;

			// The gray level used for the fill behind section numbers and headings.
			float gf = 0.85f;

			PdfPCell cell=null;
			// The column widths come from getTable, and the table spans the full width between the
			// margins.
			PdfPTable ztable=getTable();

			cell=new PdfPCell(new Phrase("MINISTARSTVO FINANCIJA, POREZNA UPRAVA",timeszmf));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// 5+1+2 columns: the authority on the left, an empty middle column, and the form name
			// on the right.
			cell.setColspan(5); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("",timeszmf));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("OBRAZAC JOPPD",timeszjb)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//---
			cell=new PdfPCell(new Phrase("SREDIŠNJI REGISTAR OSIGURANIKA",timeszmf));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("",timeszmf));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("- stranica A -",timeszjb)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//---
			cell=new PdfPCell(new Phrase("I Z V J E Š Ć E",timesziz));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja",timesziz));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("na dan "+Fun.FormatDate(d_datumjoppd,stdateFormat),timesziz));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
	        addPadding(ztable);

			//----------------------------------
			cell=new PdfPCell(new Phrase("I.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("OZNAKA IZVJEŠĆA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//oznaka izvjestaja
			cell=new PdfPCell(new Phrase(""+w_oznakajoppd,timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("II.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("VRSTA IZVJEŠĆA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//vrsta izvjesca
			cell=new PdfPCell(new Phrase(""+w_vrizvn,timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("III.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("PODACI O:",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("III.1. PODNOSITELJU IZVJEŠĆA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("III.2. OBVEZNIKU PLAĆANJA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Naziv/ime i prezime",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//naziv i prezime podn.
			cell=new PdfPCell(new Phrase(w_nazivp,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ztable.addCell(cell);
			//naziv i prezime obv
			cell=new PdfPCell(new Phrase(w_nazivo,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//------------------------------
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Adresa",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//sjediste podn.
			cell=new PdfPCell(new Phrase((w_ulicap+" "+w_kbrp+", "+w_mjestop).trim(),timesr));
			// Built as street, house number, then place. Only the outer spaces are trimmed, so an
			// empty part leaves its separator, such as ", Zagreb" when there is no street or
			// number.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ztable.addCell(cell);
			//adresa obv
			cell=new PdfPCell(new Phrase((w_ulicao+" "+w_kbro+", "+w_mjestoo).trim(),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//------------------------------
			//------------------------------
			cell=new PdfPCell(new Phrase("3.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Adresa elektroničke pošte",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//email podn.
			cell=new PdfPCell(new Phrase(w_emailp,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ztable.addCell(cell);
			//email obv
			cell=new PdfPCell(new Phrase(w_emailo,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//------------------------------
			//------------------------------
			cell=new PdfPCell(new Phrase("4.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("OIB",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//oib podn.
			cell=new PdfPCell(new Phrase(w_oibp,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ztable.addCell(cell);
			//oib obv
			cell=new PdfPCell(new Phrase(w_oibo,timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("5.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Oznaka podnositelja",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ztable.addCell(cell);
			//oznaka podnos
			cell=new PdfPCell(new Phrase(" "+w_sifpodizv,timesr));
			// The space before the number is part of the printed text.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ztable.addCell(cell);
			//prazno
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			//------------------------------
			//IV.1.BROJ OSOBA...
			cell=new PdfPCell(new Phrase("IV.1.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("BROJ OSOBA ZA KOJE SE\nPODNOSI IZVJEŠĆE",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//broj osoba
			cell=new PdfPCell(new Phrase(""+brosoba,timeshb));
			// The number of distinct OIBs counted in the first pass.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);

			//IV.2.BROJ redaka na popisu...
			cell=new PdfPCell(new Phrase("IV.2.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("BROJ REDAKA NA POPISU POJEDINAČNIH\nOBRAČUNA SA STRANICE B",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//broj redaka
			cell=new PdfPCell(new Phrase(""+brstav,timeshb));
			// The number of item rows counted in the first pass. It equals the number of item
			// entries that page B prints.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("V.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG PREDUJMA POREZA NA DOHODAK I\nPRIREZA POREZU NA DOHODAK",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase("I Z N O S",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi nesamostalnog rada\n(1.1.+1.2.)",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_1),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (plaća)",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_11),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (mirovina)",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_12),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			// Rows of 6-point spaces like this one only add vertical space between sections. They
			// keep the cell borders, so the boxed layout continues.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kapitala",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("3.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od imovinskih prava i posebnih vrsta imovine",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_3),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("4.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od osiguranja",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_4),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("5.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi primitka od kojeg se utvrđuje drugi dohodak ",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_5),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("6.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kamata",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A5_6),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			//A6
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("VI.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG DOPRINOSA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("VI.1.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU GENERACIJSKE SOLIDARNOSTI",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi radnog odnosa",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_1),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi drugog dohotka",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("3.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi poduzetničke plaće",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_3),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("4.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_4),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("5.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osobe osigurane u određenim okolnostima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_5),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("6.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za staž osiguranja koji se računa s povećanim trajanjem",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_6),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("7.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A61_7),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			//A6.2
			cell=new PdfPCell(new Phrase("VI.2.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi radnog odnosa",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_1),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi drugog dohotka",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("3.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi poduzetničke plaće",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_3),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("4.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_4),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("5.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za staž osiguranja koji se računa s povećanim trajanjem",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_5),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("6.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A62_6),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			//A6.3
			cell=new PdfPCell(new Phrase("VI.3.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("DOPRINOS ZA ZDRAVSTVENO OSIGURANJE",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi radnog odnosa",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_1),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi radnog odnosa",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("3.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi poduzetničke plaće",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_3),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("4.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi poduzetničke plaće",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_4),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("5.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi drugog dohotka",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_5),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("6.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za korištenje zdravstvene zaštite u inozemstvu",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_6),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("7.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za zdravstveno osiguranje - za obveznike po osnovi korisnika mirovina",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_7),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("8.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_8),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("9.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_9),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("10.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zaštitu zdravlja na radu - za osobe osigurane u određenim okolnostima",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_10),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("11.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_11),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("12.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu na radu po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A63_12),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			//A6.4
			cell=new PdfPCell(new Phrase("VI.4.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("DOPRINOS ZA ZAPOŠLJAVANJE",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A64_1),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zapošljavanje osoba s invaliditetom",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A64_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			if (A64_3!=0 ||
					A64_4!=0) {
				cell=new PdfPCell(new Phrase("3.",timesr));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				ztable.addCell(cell);
				cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje prema poduzetničkoj plaći",timesrb));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				ztable.addCell(cell);
				//iznos
				cell=new PdfPCell(new Phrase(fiznos.format(A64_3),timesr));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				ztable.addCell(cell);
			}
			if (A64_4!=0) {
				//------------------------------
				cell=new PdfPCell(new Phrase("4.",timesr));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				ztable.addCell(cell);
				cell=new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				ztable.addCell(cell);
				//iznos
				cell=new PdfPCell(new Phrase(fiznos.format(A64_4),timesr));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				ztable.addCell(cell);
			}
			//------------------------------
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("VII.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("ISPLAĆENI NEOPOREZIVI PRIMICI",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A7),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("VIII.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("NAPLAĆENA KAMATA ZA DOPRINOSE ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A8),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//IX
			cell=new PdfPCell(new Phrase("IX.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA KOJE ISPLAĆUJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//iznos
			cell=new PdfPCell(new Phrase(fiznos.format(A9),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//-----------------
			//X
			cell=new PdfPCell(new Phrase("X.",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("PODACI O BROJU OSOBA I NAKNADI UTVRĐENOJ SUKLADNO "+
			                             "ODREDBAMA ZAKONA O PROFESIONALNOJ REHABILITACIJI I ZAPOŠLJAVANJU OSOBA S INVALIDITETOM",timeshb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//-----------------
			cell=new PdfPCell(new Phrase("1.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Broj osoba s invaliditetom koje je obveznik bio dužan zaposliti",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//broj osoba s invaliditetom
			cell=new PdfPCell(new Phrase((int)A10_1+"",timesr));
			// The number of persons is printed as an integer, not with the two-decimal amount
			// format.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			//-----------------
			cell=new PdfPCell(new Phrase("2.",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			ztable.addCell(cell);
			cell=new PdfPCell(new Phrase("Iznos obračunane naknade",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ztable.addCell(cell);
			//iznos naknade
			cell=new PdfPCell(new Phrase(fiznos.format(A10_2),timesr));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ztable.addCell(cell);
			
			//------------------------------
			//razmak
			cell=new PdfPCell(new Phrase(" ",timesrs));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(8);
			ztable.addCell(cell);
			// The same borderless full-width cell is added twice, which gives two blank rows
			// before the signature line.
			ztable.addCell(cell);
			//------------------------------
			cell=new PdfPCell(new Phrase("IZVJEŠĆE SASTAVIO\n(IME, PREZIME I POTPIS)",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			// The signature row is 2+3+1+1+1 columns: a caption, a 3-column underlined space, the
			// stamp caption, a 1-column underlined space, and a blank cell.
			ztable.addCell(cell);
			//prostor za potpis
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(3);
			ztable.addCell(cell);
			//--
			cell=new PdfPCell(new Phrase("POTPIS I PEČAT\nOVLAŠTENE OSOBE\nOBVEZNIKA PODNOŠENJA",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//potpis i pecat
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			ztable.addCell(cell);
			//--
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//------------------------------
			//razmak
			cell=new PdfPCell(new Phrase("",timesrb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(8);
			ztable.addCell(cell);
			//razmak
			cell=new PdfPCell(new Phrase(" ",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(8);
			ztable.addCell(cell);

			//------------------------------
			cell=new PdfPCell(new Phrase("POTPIS SLUŽBENIKA PU",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			ztable.addCell(cell);
			//prostor za potpis
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(3);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("DATUM PRIMITKA",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//prostor za datum
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("",timesr));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//------------------------------
			
			document.add(ztable);
			
			
		} catch (Exception e) {
			// Any exception in building page A, from fonts or from the document, ends here. The
			// rest of the report then goes on without page A.
			e.printStackTrace();
		}
	}

	
	/**
	 * Adds the page B heading: submitter OIB, report mark and report type, followed by two label
	 * rows. The label rows use the same 20-column grid and cell order as the two rows of every
	 * item. Report0 calls it before the first item and after every forced page break.
	 */
	private void PageHeadB() {

		try{
			// The fonts are loaded from resourcePath on every call, so each repeated heading loads
			// them again.
			BaseFont whelv = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			BaseFont whelvb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);

			Font helvsta= new Font(whelv, 6, Font.NORMAL);    //smaller
			Font helvhd= new Font(whelv, 8, Font.NORMAL);     //small
			Font helvhdb= new Font(whelvb, 8, Font.BOLD);

			float hld=12;
			float rld=10;

			float gf = 0.85f;

			PdfPCell cell=null;
			// Using getPTableB makes the heading columns match the item columns exactly in width.
			PdfPTable ztable=getPTableB();
			cell=new PdfPCell(new Phrase("",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The first row is 15 blank columns followed by the page B title in the last 5.
			cell.setColspan(15); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("- stranica B -",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//1.
			cell=new PdfPCell(new Phrase("I. OIB podnositelja izvješća",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			// The second row is 3+2+3+1+2+1+3 columns, then 3+2 for the page-number label and a
			// blank value cell. The page number itself is drawn by TableHeader in the top-right
			// corner.
			cell=new PdfPCell(new Phrase(w_oibp,helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//2.
			cell=new PdfPCell(new Phrase("II. Oznaka izvješća",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase(""+w_oznakajoppd,helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//3.
			cell=new PdfPCell(new Phrase("III. Vrsta izvješća",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase(""+w_vrizvn,helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			//4.
			cell=new PdfPCell(new Phrase("IV. Redni broj stranice",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			
	        addPadding(ztable);
			//------------------------------------------------------------
			cell=new PdfPCell(GetRotatedText("1. Redni broj",6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setRowspan(2);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("2. Šifra općine/ grada prebivališta /boravišta",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("4. OIB stjecatelja/ osiguranika",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("6.1. Oznaka stjecatelja/ osiguranika",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("7.1. Obveza dodatnog doprinosa za MO za staž s povećanim trajanjem",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("8. Oznaka prvog/ zadnjeg mjeseca u osiguranju po istoj osnovi",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("10. Ukupni sati rada prema kojima se radi obračun",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("10.0. Ukupni neodrađeni sati rada",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("11. Iznos primitka (oporeziv)",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.1. Doprinos za mirovinsko osiguranje",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.3. Doprinos za zdravstveno osiguranje",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.5. Doprinos za zapošljavanje",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.7. Dodatni doprinos za mirovinsko osiguranje za staž osiguranja koji se računa s povećanim trajanjem - II STUP",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("12.9. Iznos umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("13.2. Izdatak - uplaćeni doprinos za mirovinsko osiguranje",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("13.4. Osobni odbitak",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("14.1. Iznos obračunanog poreza na dohodak",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("15.1. Oznaka neoporezivog primitka",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("16.1. Oznaka načina isplate",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("17. Obračunani primitak od nesam. rada (plaća)",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			//--------------------
			cell=new PdfPCell(new Phrase("3. Šifra općine /grada rada",helvsta));
			// The second label row lists the fields in the same order as the second row of each
			// item, from the work municipality to 16.2.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("5. Ime i prezime stjecatelja/ osiguranika",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("6.2. Oznaka primitka /obveze doprinosa",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("7.2. Oznaka načina umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("9. Oznaka punog/ nepunog radnog vremena ili rada s polovicom radnog vremena",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("10.1. Razdoblje obračuna od",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("10.2. Razdoblje obračuna do",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12. Osnovica za obračun doprinosa",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.2. Doprinos za mirovinsko osiguranje - II STUP",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.4. Doprinos za zaštitu zdravlja na radu",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.6. Dodatni doprinos za mirovinsko osig. za staž osiguranja koji se računa s povećanim trajanjem",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("12.8. Poseban doprinos za korištenje zdravstvene zaštite u inozemstvu",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("13.1. Izdatak",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("13.3 Dohodak",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("13.5. Porezna osnovica",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("14.2. Iznos obračunanog prireza porezu na dohodak",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("15.2. Iznos neoporezivog primitka",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("16.2. Iznos za isplatu",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("",helvsta));
			// Fills the twentieth column of the second label row, matching the empty cell of each
			// item.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			document.add(ztable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the control-table heading on the current page: the title "KONTROLE" and a gray row of
	 * four column labels. Report0 calls it before the first failing row and after each page break
	 * that the control table forces.
	 */
	private void PageHeadKont() {

		try{
			BaseFont whelv = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			BaseFont whelvb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);

			Font helvsta= new Font(whelv, 6, Font.NORMAL);    //smaller
			Font helvhd= new Font(whelv, 8, Font.NORMAL);     //small
			Font helvhdb= new Font(whelvb, 12, Font.BOLD);

			float hld=12;
			float rld=10;

			float gf = 0.85f;

			PdfPCell cell=null;
			// Built with getPTableK, so the labels line up with the four-column rows added for
			// failing items.
			PdfPTable ztable=getPTableK();
			// - stranica K -
			
			cell=new PdfPCell(new Phrase("",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Both cells span all 4 columns, so they form two full rows: a blank spacer row and
			// the centered 12-point title.
			cell.setColspan(4); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("KONTROLE",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4); 
			cell.setBorder(Rectangle.NO_BORDER);
			ztable.addCell(cell);
			
			
	        addPadding(ztable);
			//------------------------------------------------------------
			cell=new PdfPCell(new Phrase("R.b.",helvhd));
			// Gray labels for item number, worker code, name, and the list of messages.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("Šifra",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			cell=new PdfPCell(new Phrase("Ime i prezime",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gf);
			ztable.addCell(cell);

			cell=new PdfPCell(new Phrase("Opis",helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gf);
			ztable.addCell(cell);
			
			document.add(ztable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Eight relative column widths summing to 100. With a width percentage of 100, the table fills
	 * the full width between the margins of the portrait page.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException	{

		PdfPTable datatable = new PdfPTable(8);

		float[] headerwidths = { 8, 18, 8,6,6, 22, 18, 14 };

		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	
    /**
     * The 20 fractions have numerators that sum to 271, so together they make up the whole width.
     * The total width of 802 pt is 842 pt of landscape A4 minus the two 20 pt margins. For
     * example, the first column gets 7.3/271 × 802 ≈ 21.6 pt. With the width locked, every page B
     * table lines up exactly.
     */
    private PdfPTable getPTableB() throws BadElementException, DocumentException {

        PdfPTable datatable = new PdfPTable(20);

        float x = 271f;
        float[] headerwidths = { 7.3f/x, 11.8f/x, 17.5f/x, 12/x, 14/x, 13/x ,11.6f/x, 11.6f/x 
        		, 15.5f/x ,  16/x, 16/x, 16/x,   19/x, 14/x, 13/x, 12/x, 13.5f/x, 13.7f/x, 11.5f/x, 12/x  };

        datatable.setWidths(headerwidths);
        datatable.setTotalWidth(802); 
        datatable.setLockedWidth(true);
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
           
        return datatable;
    }
    /**
     * Four columns in the ratio 10:10:30:50, about 55, 55, 165 and 275 pt of the locked 550 pt.
     * That fits within the 555 pt available between the margins of portrait A4.
     */
    private PdfPTable getPTableK() throws BadElementException, DocumentException {

        PdfPTable datatable = new PdfPTable(4);

        float[] headerwidths = {10, 10, 30, 50 };

        datatable.setWidths(headerwidths);
        datatable.setTotalWidth(550); 
        datatable.setLockedWidth(true);
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
           
        return datatable;
    }
	
	// text drawn into a template and returned as an image rotated by 90 degrees
	private Image GetRotatedText(String text,int size) throws DocumentException, IOException {
	    //create a rectangle
	    PdfTemplate template = writer.getDirectContent().createTemplate(120,30);
		// The rotated labels always use the bold Arial file under resourcePath, whatever the font
		// used by the table around them.
		BaseFont bf = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);
	    
	    // calculate width and height
	    StringTokenizer tk = new StringTokenizer(text, "\n");
	    // First pass over the lines: finds the widest line in points at the given size and counts
	    // the lines split at newlines.
	    int chunks = 0;
	    float width = 0;
	    while (tk.hasMoreTokens()) {
	      width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
	      chunks++;
	    }
	    // The height of the text block. For example, one line at size 6 gives top=6.
	    int top = size*chunks;
	 
	    // draw the text
	    template.beginText();
	    template.setTextMatrix(4, top+2);
	    template.setFontAndSize(bf, size);
	    // A new tokenizer is needed because the measuring loop used up the first one.
	    tk = new StringTokenizer(text, "\n");
	    chunks = 0;
	    while (tk.hasMoreTokens()) {
	      // Each line starts at x=4 and is placed one size-step below the line before it, starting
	      // at top.
	      template.setTextMatrix(4, top-size*chunks);
	      template.showText(tk.nextToken().trim());
	      chunks++;
	    }
	    template.endText();
	    // Shrinks the template from its initial 120×30 to the text. For example, one line at size
	    // 6 gives a height of (1+1)×6+4=16 and a width of the text plus 8 pt.
	    template.setWidth(width+8);
	    template.setHeight((chunks+1)*size+4);
	 
	    // create an Image 
	    Image img = Image.getInstance(template);
	    // Turning the image by 90 degrees makes the label read upward inside the narrow column.
	    img.setRotationDegrees(90);
	    return img;
	}

	/**
	 * Page event handler for the page B pages. At the end of each page it draws "n / " followed by
	 * a shared template in the top-right corner. The template stays empty until the document
	 * closes; its content is written only then, so every page shows the same final total.
	 */
	class TableHeader extends PdfPageEventHelper 
	{ 

	    /**
	     * Created once and drawn on every page. Its content is written only in onCloseDocument.
	     */
	    PdfTemplate total = null;
	  
	    /**
	     * Creates the template when the document opens, if this handler is registered early enough
	     * to receive this event.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) 
	    { 
	        total = writer.getDirectContent().createTemplate(30, 16); 
	    } 

	    public void onEndPage(PdfWriter writer, Document document) 
	    { 
	    	try {

	            // The template is created here on first use, because this handler is registered
	            // after the document opened.
	            if(total == null){ 

	                total = writer.getDirectContent().createTemplate(30, 16); 

	            } 

	            // The font is loaded again at the end of every page. A failure is caught by the
	            // outer catch and printed, and that page is left without a number.
	            BaseFont whelv = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
				Font helvhd= new Font(whelv, 8, Font.NORMAL);     //small
	          
	            PdfPTable table = new PdfPTable(2); 
	            
	            try { 
	                // In the locked 42 pt width, the 30:20 ratio gives 25.2 pt for the page number
	                // and 16.8 pt for the total.
	                table.setWidths(new int[]{30, 20}); 

					
	                table.setTotalWidth(42); 
	                table.setLockedWidth(true); 
	                table.getDefaultCell().setFixedHeight(20); 
	                table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
	                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

	                // The shown page number is the writer's page number minus 2.
	                PdfPCell cel = new PdfPCell(new Phrase(String.format("%d / ", writer.getPageNumber() - 2),helvhd)); 
	              
	                cel.setBorder(Rectangle.NO_BORDER);
	                table.addCell(cel);

	                // The total is placed as an image of the template. Because it refers to the
	                // template, the number written at close appears on every page that was already
	                // finished.
	                PdfPCell cell = new PdfPCell(Image.getInstance(total)); 
	                cell.setBorder(Rectangle.NO_BORDER);
	                table.addCell(cell); 

	                // Draws the table at x=750 and y=562 pt, measured from the bottom-left corner.
	                // On the 842×595 landscape page, its 42 pt width ends at x=792.
	                table.writeSelectedRows(0, -1, 750, 562, writer.getDirectContent()); 

	            } 
	            catch(DocumentException de) 

	            { 

	                // ExceptionConverter is unchecked, so it is caught by the surrounding catch of
	                // Exception and only printed.
	                throw new ExceptionConverter(de); 

	            } 

	        } catch (Exception e) {
            e.printStackTrace();
        }
	    } 
	  
	    /**
	     * Runs when the document is closed and writes the final page count into the template
	     * shared by all numbered pages.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) 
	    { 
	        try
	        {

	        if(total == null){ 

	            total = writer.getDirectContent().createTemplate(30, 16); }
	        
		    BaseFont whelv = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			Font helvhd= new Font(whelv, 8, Font.NORMAL);       //small

	        // While closing, the writer's page number is one past the last page. Subtracting 3
	        // here therefore matches the subtraction of 2 made on each page in onEndPage.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 3),helvhd), 2, 6, 0);

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    } 
	}
	//------------------------------------------------------------
	public static void main(String[] args) {

		try {
			// Creating the object runs the whole report. A BMException, for missing data or a
			// failed connection, is printed and also shown through Fun.ErrDialog.
			Od12p37_12 m = new Od12p37_12(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
	//----------------------------------------


}
