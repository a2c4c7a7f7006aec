/*
 * Produces a PDF of the JOPPD report for one company, processing number, report number and report
 * kind. The header comes from tjoppd_gla and the items from tjoppd_sta, both read over JDBC. All
 * work happens in the constructor: it reads settings through IniXml, opens the connection, creates
 * a temporary PDF, runs Report0 and passes the finished file's path to Fun.run. Report0 walks one
 * scrollable item result set twice: the first pass corrects each item and accumulates the page A
 * counts and totals, StranaA then prints page A, and the second pass repeats the corrections and
 * prints every item as a two-row landscape table on page B. PageHeadB repeats the page B column
 * header after each forced page break, and the TableHeader page event stamps a page number plus a
 * total that is filled in when the document closes. Items, totals and header values all live in
 * shared instance fields, so each item's correction block must run before its values are summed or
 * printed.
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
 * One instance renders one report from its constructor arguments. The methods below pass data only
 * through these fields, so Report0 must fill them before StranaA or PageHeadB read them.
 */
public class Od12p37_3 {
	
	/**
	 * Created in the constructor as A4 with 20-point margins on every side. Report0 later switches
	 * it to landscape for page B, and every table is added to it directly.
	 */
	Document document=null;
	/**
	 * Bound to the output file stream. Report0 reads its vertical position to decide page breaks,
	 * and TableHeader and GetRotatedText draw through its direct content.
	 */
	PdfWriter writer;
	
	String databaseDirectory="";
	/**
	 * Starts as pdfDirectory followed by naziv_liste and .pdf, so pdfDirectory needs a trailing
	 * separator. The constructor replaces it with the canonical path of a fresh temp file and
	 * keeps this first value only if that file cannot be created.
	 */
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";
	String logoX="";
	String logoY="";  
	String logoposX="";
	String logoposY="";
	
	String logoposXr="";
	String logoposYr="";
		
	String logoOfset="";
	/**
	 * Paths of the regular and bold fonts for page A, passed unchanged to BaseFont.createFont in
	 * StranaA. If either cannot be loaded, StranaA prints the exception and adds no page A table.
	 */
	String fontpath="";
	String fontpathb="";
	/**
	 * Base directory for the page B fonts. It is joined directly with fonts/arial.ttf and
	 * fonts/arialbd.ttf, so it must end with a separator, as the resources/ default does.
	 */
	String resourcePath="";
	String dateFormat="dd/MM/yyyy";
	float F_logoOfset=(float)0;

	/**
	 * Pattern for every date printed on both pages: the report date in the page A title and the
	 * period start and end columns of page B.
	 */
	String stdateFormat="dd.MM.yyyy";

	Connection con;
	/**
	 * Prefix of the temporary PDF file name, and part of the fixed fallback name used when the
	 * temp file cannot be created.
	 */
	String naziv_liste="JOPPD_";
		
	/**
	 * Request parameters copied from the constructor arguments. Of these, w_poduzece is bound as a
	 * string to both queries, and the processing and report numbers below are bound the same way.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";	
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_brjoppd="";
	String w_brobrad="";
		
	/**
	 * Both start from arguments 9 and 10 and are overwritten from the header row in Report0.
	 * w_vrizvn is bound to the queries before that overwrite; a value of 4 allows an empty item
	 * list and stops the report after page A.
	 */
	int w_oznakajoppd=0;
	int w_vrizvn=0;
	
	/**
	 * Submitter code taken from the header. Values below 6 blank the payer column of page A, and
	 * the value 2 enables special handling of items with j_6_1 41 to 46 and j_6_2 5801 to 5807.
	 */
	int w_sifpodizv=0;
	String w_nazivp="";
	String w_mjestop="";
	String w_ulicap="";
	String w_kbrp="";
	String w_emailp="";
	String w_oibp="";
	
	/**
	 * Payer data from the header and its partner join, printed in the III.2 column of page A and
	 * cleared when w_sifpodizv is below 6.
	 */
	String w_nazivo="";
	String w_mjestoo="";
	String w_ulicao="";
	String w_kbro="";
	String w_emailo="";
	String w_oibo="";
	
	String w_sasime="";
	String w_sasprezime="";
	
	String w_nastavak="";
	
	int i_brobrad=0;
	int i_brjoppd=0;
	int i_oznakajoppd=0;
	int i_vrizvn=0;
	
	/**
	 * Report date from the header, printed in the page A title.
	 */
	java.util.Date d_datumjoppd=null;
	
	/**
	 * In the first pass, brstav counts item rows and brosoba counts distinct trimmed OIBs. Page A
	 * prints both, so their values at the moment StranaA runs are what appear in IV.2 and IV.1.
	 */
	int    brstav=0;
	int    brosoba=0;
	// tjoppd_sta
	int    rbstavke=0;
	/**
	 * Per-item scratch fields, overwritten for every row in both passes. opcinas and opcinar are
	 * the municipality codes from the two topcine joins, and rbstavke is the item's sequence
	 * number printed in the first page B column.
	 */
	int    sifrad=0;
	int	   opcinas=0;
	int	   opcinar=0;
	String nazopcs="";
	String nazopcr="";

	/**
	 * One item's values, named after the page B column numbers in PageHeadB's captions, so j_12_1
	 * prints under 12.1. j_13_2, j_13_3, j_13_5 and j_16_2 are never selected from the database;
	 * they are computed from the others in the correction block.
	 */
	int    j_6_1=0;
	int    j_6_2=0;
	int    j_2=0;
	int    j_7_1=0;
	int    j_7_2=0;
	int    j_8=0;
	int    j_9=0;
	double j_10=0;
	double j_10_0=0;
	java.util.Date j_10_1=null;
	java.util.Date j_10_2=null;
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
	
	// STRANA A
	double A5_1=0;
	/**
	 * Page A totals named after the form rows they print in: A5_11 is V.1.1. and A61_3 is VI.1.3.
	 * Report0 zeroes them before the first pass. Every amount added to A5_11 or A5_12 is also
	 * added to A5_1, so A5_1 carries their combined sum.
	 */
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

	/**
	 * A7, A8 and A9 fill sections VII, VIII and IX. A7 and A8 are summed from the items, while A9
	 * and the two A10 values are read from the header row instead.
	 */
	double A7=0;
	double A8=0;
	double A9=0;

	double A10_1=0;
	double A10_2=0;

	
	// ZAGLAVLJE
	String w_vloib="";
	long   w_sifpart=0;
	int    w_vobu=0;
	int    w_sifmba=0;
	String w_obrtnica="";
	String w_matbroj="";
	String w_porured="";
	String w_porispostava="";
	String w_nazpart1="";
	String w_nazpart2="";
	String w_ulpart="";
	int	   w_sifmje=0;	
	String w_mjepart="";
	String w_pdvbroj="";
	int    w_vrstobr=0;
	/**
	 * Tested by every clamping step in both passes. It starts at 0 and this class never assigns
	 * it, so negative derived amounts are set to 0. The exception is items with j_6_2 406, whose
	 * j_13_5 and j_16_2 can stay negative.
	 */
	int    w_mozeminus=0;


	/**
	 * Needs at least 11 arguments, indexes 0 to 10, or the array access throws before any
	 * connection is made. A failure to connect becomes a BMException, and a BMException from
	 * Report0 is rethrown with the same message. Any other exception is printed and the
	 * constructor returns normally.
	 */
	public Od12p37_3( String[] arg ) throws BMException {

		// A failure to load the settings is only printed; the lookups below still run against
		// IniXml.opcije.
		try {
			IniXml.IniXml();
		} catch ( Exception ep) {
			ep.printStackTrace();
		}
		// If dbDriver comes back as N/A, Class.forName below cannot find such a class, so the
		// constructor ends in a BMException before any PDF file exists.
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		resourcePath=IniXml.opcije.get("resourcePath","resources/");
		
		fontpath=IniXml.opcije.get("fontpath","");
		fontpathb=IniXml.opcije.get("fontpathb","");
		
		// Provisional output name, used only if the temp file below cannot be created. With
		// pdfDirectory out/, for example, it becomes out/JOPPD_.pdf.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";			
	    
	    // Arguments 0 to 8 are kept as strings; only company, processing number and report number
	    // take part in the queries. Arguments 9 and 10 are parsed through Fun.Str2Int.
	    w_poduzece=arg[0];
		w_nivo=arg[1];
		w_skladiste=arg[2];	
		w_trgovina=arg[3];
		w_godina=arg[4];
		w_status=arg[5];
		w_operater=arg[6];
		w_brjoppd=arg[7];
		w_brobrad=arg[8];
		w_oznakajoppd=Fun.Str2Int(arg[9]);
		w_vrizvn=Fun.Str2Int(arg[10]);
		
		// init DB
		try {
			// Loads the driver class before asking DriverManager for a connection. Any failure
			// here, including a missing class or a refused login, is rethrown as a BMException
			// with the original message, so nothing is written to disk.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
			
		// napravi novi pdf
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the JOPPD_ prefix and the .pdf suffix
			// inside pdfDirectory, so repeated runs do not overwrite each other's output. If it
			// fails, the error is printed and the fixed name from above is used instead.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();System.out.println(sqle.getMessage());
		}
		
		try {
			// Page A is laid out portrait on A4 with 20-point margins, which leaves 555 of its 595
			// points for the full-width tables from getTable.
			document=new Document( PageSize.A4, 20, 20, 20, 20 );
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("JOPPD obrazac");
			document.open();
			
			// Report0 writes all pages. document.close() must follow it so the PDF is complete on
			// disk before its path is handed to Fun.run.
			this.Report0();
			
			document.close();
			try {
				// Fun.run gets the finished file's path as its only argument; if it fails, the
				// error is printed and does not affect the result.
				String args2[] = { sNameOfPdf };
			    Fun.run( args2 );		    
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			
			// The connection is closed only on this path, and a failure to close it is printed.
			try {con.close();} catch (Exception sqle) {
				sqle.printStackTrace();System.out.println(sqle.getMessage());}				
		} catch ( BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e ) {
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Queries items and header, corrects each item and accumulates the page A values in a first
	 * pass, then prints page A. Unless the report kind is 4, it goes on to print page B with a
	 * signature block. BMExceptions keep their message; every other exception is printed and
	 * turned into a BMException.
	 */
	private void Report0()  throws BMException  {
		
		String strsql="";
		try {
			
			// JOPPD A
			strsql="select "+
		    " t1.sifrad , "+
		    "   t2.oib    , "+
		    "   t2.prezime, "+
		    "   t2.ime    , "+
		    "   t3.sifrs as opcinas, "+
		    "   t4.sifrs as opcinar, "+
		    "   t1.j_6_1  , "+
		    "   t1.j_6_2  , "+
		    "   t1.j_7_1  , "+
		    "   t1.j_7_2  , "+
		    "   t1.j_8    , "+
		    "   t1.j_9    , "+
		    "   t1.j_10   , "+
		    "   t1.j_10_0 , "+
		    "   t1.j_10_1 , "+
		    "   t1.j_10_2 , "+
		    "   t1.j_11   , "+
		    "   t1.j_12   , "+
		    "   t1.j_12_1 , "+
		    "   t1.j_12_2 , "+
		    "   t1.j_12_3 , "+
		    "   t1.j_12_4 , "+
		    "   t1.j_12_5 , "+
		    "   t1.j_12_6 , "+
		    "   t1.j_12_7 , "+
		    "   t1.j_12_8 , "+
		    "   t1.j_12_9 , "+
		    "   t1.j_13_1 , "+
		    "   t1.j_13_4 , "+
		    "   t1.j_14_1 , "+
		    "   t1.j_14_2 , "+
		    "   t1.j_15_1 , "+
		    "   t1.j_15_2 , "+
		    "   t1.j_16_1 , "+
		    "   t1.j_17   , "+
		    "    t1.rbstavke "+
		    " from tjoppd_sta t1 "+
		    " left join tradniko t2 on "+
		    "        t2.poduzece = t1.poduzece and "+
		    "         t2.sifrad   = t1.sifrad "+
		    "       left join topcine t3 on "+
		    "         t3.sifopc = t1.opcinas "+
		    "       left join topcine t4 on "+
		    "         t4.sifopc = t1.opcinar "+
		    " where  "+
		    "	     t1.poduzece= ? "+
		    "   and t1.brobrad = ? "+
		    "   and t1.brojoppd= ? "+
		    "   and t1.vrizvn  = ? "+
		    " order by "+
		    "          t1.rbstavke";
			
			// The scrollable, insensitive result set lets beforeFirst() rewind it for the
			// emptiness check and the second pass. Both passes therefore see the same rows in
			// rbstavke order without a second query.
			PreparedStatement stmt = con.prepareStatement(strsql,java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_brobrad);
			stmt.setString(3, w_brjoppd);
			stmt.setInt(4, w_vrizvn);
			ResultSet rs=stmt.executeQuery(); 
	
			// Reading the first row is the emptiness test. An empty item list is an error unless
			// w_vrizvn, still the value of argument 10 here, is 4.
			if(!rs.next()&&(w_vrizvn!=4))throw new BMException("Ne postoje stavke JOPPD-obrasca.");
			// Rewinds after the test consumed a row. Without it, the first pass would skip the
			// first item, and brstav, brosoba and every total would miss it.
			rs.beforeFirst();
			
			String sqlg="";
			sqlg="select "+
				" t1.datumjoppd , "+
				" t1.oznakajoppd,"+
				" t1.vrizvn     ,"+
				
				" t1.sifpodizv  ,"+
				" t1.sifpartp   ,"+
				" t1.nazivp     ,"+
				" t1.mjestop    ,"+
				" t1.ulicap     ,"+
				" t1.kbrp       ,"+
				" t1.emailp     ,"+
								
				" t1.sifparto   ,"+
				" t1.nazivo     ,"+
				" t1.mjestoo    ,"+
				" t1.ulicao     ,"+
				" t1.kbro       ,"+
				" t1.emailo     ,"+
				
				" t1.sasime     ,"+
				" t1.sasprezime ,"+
				
				" t1.a_9        ,"+
				" t1.a_10_1     ,"+
				" t1.a_10_2     ,"+
				
				" t2.oib as oibp,"+
				" t3.oib as oibo"+
				
				" from tjoppd_gla t1 "+
			    " left join tpartner t2 on "+
			    "         t2.poduzece=t1.poduzece and "+
			    "         t2.sifpart =t1.sifpartp "+
			    "       left join tpartner t3 on "+
			    "         t3.poduzece=t1.poduzece and "+
			    "         t3.sifpart =t1.sifparto "+
			    " where  "+
			    "	     t1.poduzece= ? "+
			    "   and t1.brobrad = ? "+
			    "   and t1.brojoppd= ? "+
			    "   and t1.vrizvn  = ? ";
			// Header query with the same four filters. Only its first row is read, and a missing
			// header raises a BMException before anything is printed.
			PreparedStatement stmtg = con.prepareStatement(sqlg);
			stmtg.setString(1, w_poduzece);
			stmtg.setString(2, w_brobrad);
			stmtg.setString(3, w_brjoppd);
			stmtg.setInt(4, w_vrizvn);
			ResultSet rsg=stmtg.executeQuery(); 
			if(!rsg.next())throw new BMException("Ne postoji glava JOPPD-obrasca.");
	
	        // dohvat zaglavlja i reset zbrojeva stranice A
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
			
			A9=Fun.myGetDouble(rsg,"a_9");
			// a_10_1 is read as an int but stored in the double A10_1; StranaA casts it back to
			// int for printing.
			A10_1=Fun.myGetInt(rsg,"a_10_1");
			A10_2=Fun.myGetDouble(rsg,"a_10_2");

			w_sifpodizv=Fun.myGetInt(rsg,"sifpodizv");
			// Header strings are trimmed so stored padding does not reach the printed page A
			// cells.
			w_nazivp=Fun.myGetString(rsg,"nazivp").trim();
			w_mjestop=Fun.myGetString(rsg,"mjestop").trim();
			w_ulicap=Fun.myGetString(rsg,"ulicap").trim();
			w_kbrp=Fun.myGetString(rsg,"kbrp").trim();
			w_emailp=Fun.myGetString(rsg,"emailp").trim();
			w_oibp=Fun.myGetString(rsg,"oibp").trim();
			
			w_nazivo=Fun.myGetString(rsg,"nazivo").trim();
			w_mjestoo=Fun.myGetString(rsg,"mjestoo").trim();
			w_ulicao=Fun.myGetString(rsg,"ulicao").trim();
			w_kbro=Fun.myGetString(rsg,"kbro").trim();	
			w_emailo=Fun.myGetString(rsg,"emailo").trim();	
			w_oibo=Fun.myGetString(rsg,"oibo").trim();
			
			w_sasime=Fun.myGetString(rsg,"sasime").trim();
			w_sasprezime=Fun.myGetString(rsg,"sasprezime").trim();	

			d_datumjoppd=Fun.myGetDate(rsg,"datumjoppd");
			// The header's own report label and kind replace the argument values. The kind-4 test
			// after page A and both page headers use these values.
			w_oznakajoppd=Fun.myGetInt(rsg,"oznakajoppd");
			w_vrizvn=Fun.myGetInt(rsg,"vrizvn");

			// When the submitter code is below 6, the payer column of page A prints empty. With
			// code 2 it is blank; with code 6 the payer's data appears.
			if(w_sifpodizv<6){
				w_nazivo="";
				w_mjestoo="";
				w_ulicao="";
				w_kbro="";
				w_emailo="";
				w_oibo="";
			}
			
			// kroz stavke A
			String oibrad="";
			int osifrad=0;
			brstav=0;
			brosoba=0;
			// oibs serves as a set of trimmed OIBs: the first time an OIB is seen it is stored and
			// brosoba grows. Items with OIBs X, Y, X give brstav 3 and brosoba 2.
			HashMap oibs = new HashMap();
			String oib="";
			
			// The first pass loads only what the corrections and totals use. Values that are only
			// printed, such as j_7_1, j_8 and the period dates, wait for the second pass.
			while(rs.next()){
				brstav++;				
				oibrad=Fun.myGetString(rs,"oib").trim();
				oib=(String)oibs.get(oibrad);
				if(oib==null){
					brosoba++;
					oibs.put(oibrad, "1");
				}
				sifrad=Fun.myGetInt(rs,"sifrad");
				
				j_6_1=Fun.myGetInt(rs,"j_6_1");
				j_6_2=Fun.myGetInt(rs,"j_6_2");				
				j_7_2=Fun.myGetInt(rs,"j_7_2");				
				j_10=Fun.myGetDouble(rs,"j_10");
				j_10_0=Fun.myGetDouble(rs,"j_10_0");				
				j_11=Fun.myGetDouble(rs,"j_11");
				j_12=Fun.myGetDouble(rs,"j_12");
				j_12_1=Fun.myGetDouble(rs,"j_12_1");
				j_12_2=Fun.myGetDouble(rs,"j_12_2");
				j_12_3=Fun.myGetDouble(rs,"j_12_3");
				j_12_4=Fun.myGetDouble(rs,"j_12_4");
				j_12_5=Fun.myGetDouble(rs,"j_12_5");
				j_12_6=Fun.myGetDouble(rs,"j_12_6");				
				j_12_7=Fun.myGetDouble(rs,"j_12_7");
				j_12_8=Fun.myGetDouble(rs,"j_12_8");
				j_12_9=Fun.myGetDouble(rs,"j_12_9");				
				j_13_1=Fun.myGetDouble(rs,"j_13_1");
				j_13_4=Fun.myGetDouble(rs,"j_13_4");				
				j_14_1=Fun.myGetDouble(rs,"j_14_1");
				j_14_2=Fun.myGetDouble(rs,"j_14_2");				
				j_15_2=Fun.myGetDouble(rs,"j_15_2");				
				j_17=Fun.myGetDouble(rs,"j_17");			
				
				// corrections
				j_13_2=j_12_1+j_12_2;
				// Each clamp runs right after its value is derived, so the clamped value feeds the
				// next step. A j_12_1 + j_12_2 of -10 becomes 0, and j_13_3 is then simply j_11 -
				// j_13_1.
				if((w_mozeminus==0)&&(j_13_2<0.0))j_13_2=(double)0;				
				j_13_3=j_11-j_13_2-j_13_1;
				if((w_mozeminus==0)&&(j_13_3<0.0))j_13_3=(double)0;				
				j_13_5=j_13_3-j_13_4;
				// Items with j_6_2 406 skip this clamp, so their j_13_5 keeps a negative result
				// such as 100 - 300 = -200.
				if((w_mozeminus==0)&&(j_6_2!=406)&&(j_13_5<0.0))j_13_5=(double)0;				
				
				j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
				// j_16_2 uses the already clamped j_13_3. For example, j_13_3 of 100 with j_14_1
				// of 120 gives -20, which is clamped here to 0.
				if((w_mozeminus==0)&&(j_16_2<0.0))j_16_2=(double)0;				
				
				// The overrides below run after every derived value is computed. Zeroing j_13_2 or
				// j_13_3 from here on changes only what is printed and summed, not the j_13_5 and
				// j_16_2 already derived from them.
				if((w_sifpodizv==2)&&(j_6_2==103)&&((j_6_1==31)||(j_6_1==32)||(j_6_1==33))){
					j_13_2=(double)0;
					j_13_3=(double)0;
				}
				if(j_6_2==41)j_13_2=(double)0;
				// Codes 5701 to 5703 in either j_6_1 or j_6_2 zero j_13_2 for display only; j_13_3
				// keeps the deduction already made from it.
				if(((j_6_1>=5701)&&(j_6_1<=5703))||((j_6_2>=5701)&&(j_6_2<=5703)))j_13_2=(double)0;
				// j_9 is only printed, so this zeroing matters in the second pass; in this pass it
				// has no effect on any total.
				if((j_6_1==5201)&&(j_6_2==0))j_9=0;
				
				// For j_6_2 51, j_13_2 is reset to the raw, unclamped j_12_1 + j_12_2, which must
				// happen before those columns are zeroed. With every j_12 value then zero, such an
				// item adds nothing to sections VI.1 to VI.4 or VIII.
				if(j_6_2==51){
					j_13_2=j_12_1+j_12_2;
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_12_4=(double)0;
					j_12_3=(double)0;
					j_12_2=(double)0;
					j_12_1=(double)0;
					j_12=(double)0;
					j_17=(double)0;			
				}

				// primitak 406
				if(j_6_2==406){
					// Recomputed without the clamp, so for j_6_2 406 j_16_2 may be negative. For
					// example, j_13_3 100, j_14_1 120, j_14_2 0 and j_15_2 0 give -20, where other
					// items would show 0.
					j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
				}

				// opcinar and j_9 are only printed, so this reset affects page B and not the
				// totals.
				if(j_6_2==5002){
					opcinar=0;
					j_9=0;
				}
				
				// primitak 45
				if(j_6_2==45)j_13_2=(double)0;
				
				// korekcije za korekcije
				if(((j_6_1==5701)&&(j_6_2==5701))||(((j_6_1==5702)&&(j_6_2==5703)))||((j_6_1==5702)&&(j_6_2==5701))){
					j_11=(double)0;
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
				}
				
				// reset
				if((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807)){
					j_17=(double)0;
					j_16_2=(double)0;
					j_13_5=(double)0;		
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_11=(double)0;
				}
				
				// opcinar affects only the printed page B row, so this has no effect on the
				// totals.
				if((j_6_1>=5201)&&(j_6_1<=5213))opcinar=0;

				// primitak 91
				if(j_6_2==91){
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_12_4=(double)0;
					j_12_3=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
				}

				// stjecatelj 1, primitak 45
				if((j_6_1==1)&&(j_6_2==45)) {
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
					
				}
				
	            // primitak 25
				if(j_6_2==25)j_17=(double)0;

				// stjecatelj 1, primitak 21 ili 22
				if((j_6_1==1)&&((j_6_2==21)||(j_6_2==22)))j_17=(double)0;

				// neoporezivi primici 66, 67, 71
				if((j_15_1==66)||(j_15_1==67)||(j_15_1==71)){
					j_16_1=0;
					j_16_2=(double)0;
				}
				
				// zbrojevi za stranicu A
				// V.
				if(((j_6_1>=1)&&(j_6_1<=39))||(j_6_1==201)||(j_6_1==5103)){
					A5_11=A5_11+j_14_1+j_14_2;
					A5_1=A5_1+j_14_1+j_14_2;
				}
				if(((j_6_1>=101)&&(j_6_1<=119))||(j_6_1==121)) {
					A5_12=A5_12+j_14_1+j_14_2;
					A5_1=A5_1+j_14_1+j_14_2;
				}
	            
				// V.2 to V.5 use the code blocks 1001-1009, 2001-2009, 3001-3009 and 4001-4009,
				// with 5501 also counted in V.5.
				if((j_6_1>=1001)&&(j_6_1<=1009)) A5_2=A5_2+j_14_1+j_14_2;
				if((j_6_1>=2001)&&(j_6_1<=2009)) A5_3=A5_3+j_14_1+j_14_2;
				if((j_6_1>=3001)&&(j_6_1<=3009)) A5_4=A5_4+j_14_1+j_14_2;
				if(((j_6_1>=4001)&&(j_6_1<=4009))||(j_6_1==5501)) A5_5=A5_5+j_14_1+j_14_2;
				
				// VI.1.
				if((((j_6_1>=1)&&(j_6_1<=3))||((j_6_1>=5)&&(j_6_1<=10))||((j_6_1>=21)&&(j_6_1<=29))||((j_6_1>=5701)&&(j_6_1<=5799)))&&
						!((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807))) A61_1=A61_1+j_12_1;
				if((j_6_1==201)||(j_6_1==4002)) A61_2=A61_2+j_12_1;
				if((j_6_1>=31)&&(j_6_1<=39)){
					 A61_3=A61_3+j_12_1;
				}
				
				if((((j_6_1>=5401)&&(j_6_1<=5403))||(j_6_1==5608))) A61_4=A61_4+j_12_1;
				if((j_6_1==5302)||(j_6_1==5501)||(j_6_1==5604)||(j_6_1==5606)||(j_6_1==5607))	A61_5=A61_5+j_12_1;
												
				// VI.1.6 here and VI.2.5 below add j_12_6 and j_12_7 from every item, regardless
				// of its codes.
				A61_6=A61_6+j_12_6;
				
				// VI.2.
				if((((j_6_1>=1)&&(j_6_1<=3))||((j_6_1>=5)&&(j_6_1<=10))||((j_6_1>=21)&&(j_6_1<=29))||((j_6_1>=5701)&&(j_6_1<=5799)))&&
						!((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807))&&(j_6_2!=5721)) A62_1=A62_1+j_12_2;				
				if(((j_6_1==201)||(j_6_1==4002))) A62_2=A62_2+j_12_2;					
				if(((j_6_1>=31)&&(j_6_1<=39))) A62_3=A62_3+j_12_2;
				if(((j_6_1>=5101)&&(j_6_1<=5103))||((j_6_1>=5201)&&(j_6_1<=5299))||(j_6_1==5301)||((j_6_1>=5401)&&(j_6_1<=5403))||(j_6_1==5608))	 A62_4=A62_4+j_12_2;
			
				A62_5=A62_5+j_12_7;
				
				// VI.3.
				if((((j_6_1==1)||(j_6_1==5)||(j_6_1==8)||(j_6_1==9))||((j_6_1>=21)&&(j_6_1<=29))||((j_6_1>=5701)&&(j_6_1<=5799)))&&
						!((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807))) {A63_1=A63_1+j_12_3;A63_2=A63_2+j_12_4;}
				if(((j_6_1>=31)&&(j_6_1<=39))) {A63_3=A63_3+j_12_3;A63_4=A63_4+j_12_4;}
				if((j_6_1==201)||(j_6_1==4002)) A63_5=A63_5+j_12_3;
				// The && operator binds tighter than ||, so this reads as codes 1-39, or
				// 5001-5009, or 5402.
				if((((j_6_1>=1)&&(j_6_1<=39))||(j_6_1>=5001)&&(j_6_1<=5009)||(j_6_1==5402))) A63_6=A63_6+j_12_8;
				if((j_6_1>=101)&&(j_6_1<=119))A63_7=A63_7+j_12_3;
				if((j_6_1==5401)||(j_6_1==5403)||(j_6_1==5601)||(j_6_1==5602)||(j_6_1==5603)||(j_6_1==5605)||(j_6_1==5608))A63_8=A63_8+j_12_3;				
				if((j_6_1==5401)||(j_6_1==5403)||(j_6_1==5608))A63_9=A63_9+j_12_4;				
				if((j_6_1==5302)||(j_6_1==5501)||(j_6_1==5604)||(j_6_1==5606)||(j_6_1==5607))A63_10=A63_10+j_12_4;
				
				// VI.4 is either-or. j_6_1 32 or 33 with j_6_2 101 to 103 goes to VI.4.3 only;
				// anything else goes to VI.4.1, unless it is the submitter-2 combination, which
				// goes to VI.4.4 below. For example, j_6_1 32, j_6_2 102 and j_12_5 40 add 40 to
				// VI.4.3 alone.
				if(((j_6_1==32)||(j_6_1==33))&&((j_6_2==101)||(j_6_2==102)||(j_6_2==103)))A64_3=A64_3+j_12_5;				
				else{
					if(!((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807)))A64_1=A64_1+j_12_5;				
				}			
				// VII sums j_15_2 from every item after the corrections, so items whose j_15_2 was
				// cleared above add nothing.
				A7=A7+j_15_2;				
								
				if(j_6_2==5721)A8=A8+j_12_2;
	           
				// podnositelj 2, stjecatelj 41-46, primitak 5801-5807
				if((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807)){
					A61_7=A61_7+j_12_1;
					A62_6=A62_6+j_12_2;
					A63_11=A63_11+j_12_3;
					A63_12=A63_12+j_12_4;
					A64_4=A64_4+j_12_5;
				}
			}
			
			// StranaA runs only after the first pass has finished, so it prints final totals and
			// counts. For report kind 4, the method ends here with page A as the whole report.
			StranaA();
			if(w_vrizvn==4){
				rs.close();
				stmt.close();
				return;
			}

			// stranica B
			document.setPageSize(PageSize.A4.rotate());
			document.newPage();

			// The event is attached after page A has ended, so page A gets no page stamp. Since
			// onOpenDocument cannot be relied on to create the template, onEndPage creates it when
			// it is still null.
			TableHeader event = new TableHeader();
            writer.setPageEvent(event);
            
			// Rewinds the same result set for the second pass. brstav is counted again here, but
			// page A, which prints it, is already written.
			rs.beforeFirst();
			
			brstav=0;
								
			// Cp1250 with embedding lets the Croatian letters in names and captions print; the
			// font file is read from resourcePath.
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			  			
			Font arialstsm= new Font(warial,5F,Font.NORMAL);
			Font arialst  = new Font(warial,6F,Font.NORMAL);		
			Font arialp   = new Font(warial,8F,Font.NORMAL);		

			PdfPTable datatable=null;
			PdfPCell cell=null;

			// Prints the column header on the first landscape page; later pages get it from the
			// page-break check in the loop.
			PageHeadB();
			
			String imerad="";
			while(rs.next()) {
				brstav++;
				
				sifrad=Fun.myGetInt(rs,"sifrad");
				oibrad=Fun.myGetString(rs,"oib").trim();
				imerad=Fun.myGetString(rs,"ime").trim()+" "+Fun.myGetString(rs,"prezime").trim();
				opcinas=Fun.myGetInt(rs,"opcinas");
				opcinar=Fun.myGetInt(rs,"opcinar");
				rbstavke=Fun.myGetInt(rs,"rbstavke");
				j_6_1=Fun.myGetInt(rs,"j_6_1");
				j_6_2=Fun.myGetInt(rs,"j_6_2");
				j_7_1=Fun.myGetInt(rs,"j_7_1");
				j_7_2=Fun.myGetInt(rs,"j_7_2");
				j_8=Fun.myGetInt(rs,"j_8");
				j_9=Fun.myGetInt(rs,"j_9");
				j_10=Fun.myGetDouble(rs,"j_10");
				j_10_0=Fun.myGetDouble(rs,"j_10_0");
				j_10_1=Fun.myGetDate(rs,"j_10_1");
				j_10_2=Fun.myGetDate(rs,"j_10_2");
				j_11=Fun.myGetDouble(rs,"j_11");
				
				j_12=Fun.myGetDouble(rs,"j_12");
				j_12_1=Fun.myGetDouble(rs,"j_12_1");
				j_12_2=Fun.myGetDouble(rs,"j_12_2");
				j_12_3=Fun.myGetDouble(rs,"j_12_3");
				j_12_4=Fun.myGetDouble(rs,"j_12_4");
				j_12_5=Fun.myGetDouble(rs,"j_12_5");
				j_12_6=Fun.myGetDouble(rs,"j_12_6");
				j_12_7=Fun.myGetDouble(rs,"j_12_7");
				j_12_8=Fun.myGetDouble(rs,"j_12_8");
				j_12_9=Fun.myGetDouble(rs,"j_12_9");
				
				j_13_1=Fun.myGetDouble(rs,"j_13_1");
				j_13_4=Fun.myGetDouble(rs,"j_13_4");
				
				j_14_1=Fun.myGetDouble(rs,"j_14_1");
				j_14_2=Fun.myGetDouble(rs,"j_14_2");
				
				j_15_1=Fun.myGetInt(rs,"j_15_1");
				j_15_2=Fun.myGetDouble(rs,"j_15_2");
				
				j_16_1=Fun.myGetInt(rs,"j_16_1");
				
				j_17=Fun.myGetDouble(rs,"j_17");			
				
				// corrections
				j_13_2=j_12_1+j_12_2;
				if((w_mozeminus==0)&&(j_13_2<0.0))j_13_2=(double)0;				
				j_13_3=j_11-j_13_2-j_13_1;
				if((w_mozeminus==0)&&(j_13_3<0.0))j_13_3=(double)0;				
				j_13_5=j_13_3-j_13_4;
				if((w_mozeminus==0)&&(j_6_2!=406)&&(j_13_5<0.0))j_13_5=(double)0;
				
				j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
				if((w_mozeminus==0)&&(j_16_2<0.0))j_16_2=(double)0;				
				if((w_sifpodizv==2)&&(j_6_2==103)&&((j_6_1==31)||(j_6_1==32)||(j_6_1==33))){
					j_13_2=(double)0;
					j_13_3=(double)0;
				}
				if(j_6_2==41)j_13_2=(double)0;
				if(((j_6_1>=5701)&&(j_6_1<=5703))||((j_6_2>=5701)&&(j_6_2<=5703)))j_13_2=(double)0;
				if((j_6_1==5201)&&(j_6_2==0))j_9=0;
				
				if(j_6_2==51){
					j_13_2=j_12_1+j_12_2;
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_12_4=(double)0;
					j_12_3=(double)0;
					j_12_2=(double)0;
					j_12_1=(double)0;
					j_12=(double)0;
					j_17=(double)0;			
				}

				// primitak 406
				if(j_6_2==406){
					j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
				}

				if(j_6_2==5002){
					opcinar=0;
					j_9=0;
				}
				
				// primitak 45
				if(j_6_2==45)j_13_2=(double)0;

				// korekcije za korekcije
				if(((j_6_1==5701)&&(j_6_2==5701))||(((j_6_1==5702)&&(j_6_2==5703)))||((j_6_1==5702)&&(j_6_2==5701))){
					j_11=(double)0;					
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
				}

				// reset
				if((w_sifpodizv==2)&&(j_6_1>=41)&&(j_6_1<=46)&&(j_6_2>=5801)&&(j_6_2<=5807)){
					j_17=(double)0;
					j_16_2=(double)0;
					j_13_5=(double)0;		
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_11=(double)0;
				}

				if((j_6_1>=5201)&&(j_6_1<=5213))opcinar=0;
				
				// primitak 91
				if(j_6_2==91){
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_12_6=(double)0;
					j_12_5=(double)0;
					j_12_4=(double)0;
					j_12_3=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
				}

				// stjecatelj 1, primitak 45
				if((j_6_1==1)&&(j_6_2==45)) {
					j_12_9=(double)0;
					j_12_8=(double)0;
					j_12_7=(double)0;
					j_13_5=(double)0;
					j_13_4=(double)0;
					j_13_3=(double)0;
					j_13_2=(double)0;
					j_13_1=(double)0;
					j_14_2=(double)0;
					j_14_1=(double)0;
					j_15_1=0;
					j_15_2=(double)0;
					j_16_1=0;
					j_16_2=(double)0;
					j_17=(double)0;			
					
				}
				
				// primitak 25
				if(j_6_2==25)j_17=(double)0;

				// stjecatelj 1, primitak 21 ili 22
				if((j_6_1==1)&&((j_6_2==21)||(j_6_2==22)))j_17=(double)0;

				// neoporezivi primici 66, 67, 71
				if((j_15_1==66)||(j_15_1==67)||(j_15_1==71)){
					j_16_1=0;
					j_16_2=(double)0;
				}

				
				// Each item gets its own 20-column table holding two rows. The sequence-number
				// cell spans both rows, so the first row has 20 cells and the second 19, in the
				// same order as PageHeadB's two header rows.
				datatable=getPTableB();
				
			    cell= new PdfPCell(new Phrase(""+rbstavke, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    cell.setRowspan(2);
			    datatable.addCell(cell);
			    
				// A missing residence municipality (0) prints as 99999; the value is then
				// formatted with the pattern 00000.
				cell= new PdfPCell(new Phrase(""+RFormat.FormatInteger(opcinas==0?(Integer)99999:opcinas,"00000"), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
				cell= new PdfPCell(new Phrase(""+oibrad, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.FormatInteger(j_6_1,"0000"), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+j_7_1, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+j_8, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);

			    // Whole-hour counts print as plain integers. 160.0 differs from its int part by 0
			    // and shows 160, while 160.5 differs by 0.5, which exceeds 0.01, and is formatted
			    // through RFormat.RFormat instead.
			    int j10int=(int)j_10;
			    if(Math.abs(j_10-j10int)>0.01){
					cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_10,18,0).trim(), arialst));			    	
			    }else {
			    	cell= new PdfPCell(new Phrase(""+(int)j_10, arialst));
			    }
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    int j10_0int=(int)j_10_0;
			    if(Math.abs(j_10_0-j10_0int)>0.01){
					cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_10_0,18,0).trim(), arialst));			    	
			    }else {
			    	cell= new PdfPCell(new Phrase(""+(int)j_10_0, arialst));
			    }
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);

			    // Amounts are right-aligned and formatted through RFormat.RFormat, then trimmed;
			    // codes, counts and dates are centred.
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_11,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_1,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_3,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_5,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_7,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_9,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_13_2,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_13_4,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_14_1,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    // j_15_1 and j_16_1 are code fields printed as plain integers, so a cleared code
			    // shows 0.
			    cell= new PdfPCell(new Phrase(""+j_15_1, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+j_16_1, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_17,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);

			    // drugi redak stavke
			    cell= new PdfPCell(new Phrase(""+RFormat.FormatInteger(opcinar,"00000"), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    // The name uses the 5-point font, one size below the rest of the row, to fit the
			    // narrow column.
			    cell= new PdfPCell(new Phrase(""+imerad, arialstsm));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.FormatInteger(j_6_2,"0000"), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+j_7_2, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+j_9, arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    // Period dates print with stdateFormat, dd.MM.yyyy.
			    cell= new PdfPCell(new Phrase(""+Fun.FormatDate(j_10_1,stdateFormat), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+Fun.FormatDate(j_10_2,stdateFormat), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    datatable.addCell(cell);
			    
			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_2,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_4,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_6,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_12_8,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_13_1,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_13_3,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_13_5,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_14_2,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_15_2,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    cell= new PdfPCell(new Phrase(""+RFormat.RFormat(j_16_2,18,0).trim(), arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);

			    // Blank last cell of the second row, under the header's blank cell, keeping the
			    // row at 19 cells plus the spanned one.
			    cell= new PdfPCell(new Phrase(""+"", arialst));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    datatable.addCell(cell);
			    
			    
			    // provjera preljeva
				if((writer.getVerticalPosition(true)
                    - datatable.getRowHeight(0)-datatable.getRowHeight(1)-2) < document.bottom()) {
					document
	                    .newPage();
					// The header is repeated before the pending item table is added, so each new
					// page starts with column captions.
					PageHeadB();			
				}

				document.add(datatable);
			}
			
		    // Closing block on the same 20-column grid: a 24-point spacer, then rows of 11 + 1 + 7
		    // + 1 and 12 + 7 + 1 cells. The 7-column cell with only a bottom border draws the
		    // signature line above its caption.
		    datatable=getPTableB();
		    addPadding(datatable,24);

		    cell= new PdfPCell(new Phrase("", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    cell.setColspan(11);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);

		    cell= new PdfPCell(new Phrase("M.P. ", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);

		    cell= new PdfPCell(new Phrase("", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    cell.setColspan(7);
		    cell.setBorder(Rectangle.BOTTOM);
		    datatable.addCell(cell);

		    cell= new PdfPCell(new Phrase(" ", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    cell.setColspan(12);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);
		    
		    // The caption sits under the 7-column signature line of the previous row.
		    cell= new PdfPCell(new Phrase("(POTPIS I PEČAT OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA)", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(7);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase(" ", arialp));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell);

		    
		    // A final 2-point spacer ends the block.
		    addPadding(datatable);
			// provjera preljeva
			if((writer.getVerticalPosition(true) 
                    - datatable.getRowHeight(0)-datatable.getRowHeight(1)-2) < document.bottom()) {
				document
                    .newPage();
				PageHeadB();
			}
			
			document.add(datatable);	    
			    
			    
			rs.close();
			stmt.close();
					
		} catch ( BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e ) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	}
    
    /**
     * Default spacer of 2 points.
     */
    private void addPadding(PdfPTable table){
    	addPadding(table,2F);
    }
    
    /**
     * Adds one empty borderless cell spanning every column, which makes a full row of exactly fh
     * points. The fixed height stops the empty cell from taking a text line's height.
     */
    private void addPadding(PdfPTable table,float fh){
	    PdfPCell cell=new PdfPCell();
	    cell.setFixedHeight(fh);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setColspan(table.getNumberOfColumns());
	    table.addCell(cell);
    }
	
	/**
	 * Builds page A as a single 8-column table from the header values and the totals the first
	 * pass left in the fields, so it must be called after that pass. Any exception, for example
	 * from a font that cannot be loaded, is printed and swallowed; nothing from page A is added,
	 * and Report0 continues to page B.
	 */
	private void StranaA(){

		try {
					 
			 BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
			 BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);

			 Font timeszmf = new Font(wtimesb,10,Font.BOLDITALIC);
			 Font timeszjb = new Font(wtimesb,11,Font.BOLD);
			 Font timesziz = new Font(wtimesb,12,Font.BOLD);			 
			 Font timeshb = new Font(wtimesb,10,Font.BOLD);
			 
			 Font timesr = new Font(wtimes,9,Font.NORMAL);
			 Font timesrb = new Font(wtimesb,9,Font.BOLD);
			 Font timesrs = new Font(wtimes,6,Font.NORMAL);
			 
			 // Two decimals with grouping, in the default locale's symbols: 1234.5 prints as
			 // 1,234.50 in an English locale and 1.234,50 in a Croatian one.
			 DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
				 			 
			 float hld = 12;
 	         float rld = 10;
 	         // Gray level shared by all section and caption cells of page A.
 	         float gf = (float)0.85;

 	        PdfPCell cell=null;
 	         
	        // Every row must add up to 8 columns, as the title rows do with 5 + 1 + 2 and the
	        // full-width rows with 8. A short row would shift all later cells.
	        PdfPTable ztable=getTable();
										  						  
		    // The title rows use 5 + 1 + 2 columns, placing the form name in the two rightmost
		    // columns.
		    cell= new PdfPCell(new Phrase("MINISTARSTVO FINANCIJA, POREZNA UPRAVA", timeszmf));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(5);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timeszmf));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("OBRAZAC JOPPD", timeszjb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
			
		    cell= new PdfPCell(new Phrase("SREDIŠNJI REGISTAR OSIGURANIKA", timeszmf));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(5);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timeszmf));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("- stranica A -", timeszjb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("I Z V J E Š Ć E", timesziz));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(8);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja", timesziz));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(8);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("na dan "+Fun.FormatDate(d_datumjoppd,stdateFormat), timesziz));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(8);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    addPadding(ztable);

		    cell= new PdfPCell(new Phrase("I.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("OZNAKA IZVJEŠĆA", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(""+w_oznakajoppd, timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("II.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("VRSTA IZVJEŠĆA", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(""+w_vrizvn, timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("III.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    // Section III uses 1 + 2 columns for the row label, 3 for the submitter and 2 for the
		    // payer; every row up to row 5 repeats this layout.
		    cell= new PdfPCell(new Phrase("PODACI O:", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("III.1. PODNOSITELJU IZVJEŠĆA", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("III.2. OBVEZNIKU PLAĆANJA", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    		    
		    cell= new PdfPCell(new Phrase("1.", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Naziv/ime i prezime", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_nazivp, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_nazivo, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("2.", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Adresa", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);
		    // Street, house number and place are joined as street, number, then place after a
		    // comma. With all three empty, the trim leaves just a comma.
		    cell= new PdfPCell(new Phrase((w_ulicap+" "+w_kbrp+", "+w_mjestop).trim(), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase((w_ulicao+" "+w_kbro+", "+w_mjestoo).trim(), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("3.", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Adresa elektroničke pošte", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_emailp, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_emailo, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("4.", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("OIB", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_oibp, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(w_oibo, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("5.", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Oznaka podnositelja", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    ztable.addCell(cell);
		    // The submitter code is printed with a leading space; the payer side of this row is a
		    // gray empty cell.
		    cell= new PdfPCell(new Phrase(" "+w_sifpodizv, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    		    
		    // IV.1 and IV.2 share one row of 1 + 2 + 1 cells each, printing brosoba and brstav
		    // from the first pass.
		    cell= new PdfPCell(new Phrase("IV.1.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("BROJ OSOBA ZA KOJE SE\n"+
		    							  "PODNOSI IZVJEŠĆE", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(""+brosoba, timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("IV.2.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("BROJ REDAKA NA POPISU POJEDINAČNIH\n"+
		    		                      "OBRAČUNA SA STRANICE B", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(""+brstav, timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("V.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG PREDUJMA POREZA NA DOHODAK I\n"+
		    		                      "PRIREZA POREZU NA DOHODAK", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("I Z N O S", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi nesamostalnog rada\n"+
                                  		"(1.1.+1.2.)", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    // A5_1 is printed before its parts, but it was built from the same additions as rows
		    // 1.1. and 1.2.
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_1), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("1.1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (plaća)", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_11), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("1.2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (mirovina)", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_12), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    // Blank spacer row in the small font, keeping the 1 + 6 + 1 layout so the border grid
		    // continues.
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kapitala", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("3.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od imovinskih prava i posebnih vrsta imovine", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_3), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("4.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od osiguranja", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_4), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("5.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi primitka od kojeg se utvrđuje drugi dohodak ", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_5), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("6.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kamata", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A5_6), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    // A second spacer row, so two blank rows separate section V from section VI.
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);
		    
		    // Section headings span 1 + 7 columns with no amount cell, while item rows use 1 + 6 +
		    // 1 with the amount right-aligned.
		    cell= new PdfPCell(new Phrase("VI.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG DOPRINOSA", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("VI.1.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU GENERACIJSKE SOLIDARNOSTI", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi radnog odnosa", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_1), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi drugog dohotka", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("3.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi poduzetničke plaće", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_3), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("4.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osiguranike za koje se doprinos uplaćuje prema posebnim propisima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_4), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("5.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osobe osigurane u određenim okolnostima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_5), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("6.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za staž osiguranja koji se računa s povećanim trajanjem", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_6), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("7.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A61_7), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("VI.2.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi radnog odnosa", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_1), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi drugog dohotka", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("3.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi poduzetničke plaće", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_3), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("4.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za osiguranike za koje se doprinos uplaćuje prema posebnim propisima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_4), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("5.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za staž osiguranja koji se računa s povećanim trajanjem", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_5), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("6.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A62_6), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("VI.3.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("DOPRINOS ZA ZDRAVSTVENO OSIGURANJE", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi radnog odnosa", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_1), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi radnog odnosa", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("3.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi poduzetničke plaće", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_3), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("4.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi poduzetničke plaće", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_4), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("5.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi drugog dohotka", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_5), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("6.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za korištenje zdravstvene zaštite u inozemstvu", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase(fiznos.format(A63_6), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("7.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za zdravstveno osiguranje - za obveznike po osnovi korisnika mirovina", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase(fiznos.format(A63_7), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("8.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase(fiznos.format(A63_8), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("9.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_9), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("10.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zaštitu zdravlja na radu - za osobe osigurane u određenim okolnostima", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_10), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("11.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A63_11), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("12.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu na radu po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase(fiznos.format(A63_12), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("VI.4.", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("DOPRINOS ZA ZAPOŠLJAVANJE", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A64_1), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zapošljavanje osoba s invaliditetom", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A64_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    // Row VI.4.3 appears when either A64_3 or A64_4 is nonzero, and row 4 only when A64_4
		    // is. With A64_3 0 and A64_4 50, row 3 prints 0.00 followed by row 4 at 50.00.
		    if((A64_3!=(double)0)||(A64_4!=(double)0)){
			    cell= new PdfPCell(new Phrase("3.", timesr));		    
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    ztable.addCell(cell);
			    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje prema poduzetničkoj plaći", timesrb));		    
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			    cell.setColspan(6);
			    ztable.addCell(cell);
			    cell= new PdfPCell(new Phrase(fiznos.format(A64_3), timesr));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    ztable.addCell(cell);		    
		    }

		    if(A64_4!=(double)0){
			    cell= new PdfPCell(new Phrase("4.", timesr));		    
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			    ztable.addCell(cell);
			    cell= new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose", timesrb));		    
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			    cell.setColspan(6);
			    ztable.addCell(cell);
			    cell= new PdfPCell(new Phrase(fiznos.format(A64_4), timesr));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			    ztable.addCell(cell);		    
		    }
		    
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(" ", timesrs));		    
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("VII.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("ISPLAĆENI NEOPOREZIVI PRIMICI", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase(fiznos.format(A7), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("VIII.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("NAPLAĆENA KAMATA ZA DOPRINOSE ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase(fiznos.format(A8), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("IX.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA KOJE ISPLAĆUJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA", timeshb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase(fiznos.format(A9), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("X.", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("PODACI O BROJU OSOBA I NAKNADI UTVRĐENOJ SUKLADNO ODREDBAMA ZAKONA O PROFESIONALNOJ REHABILITACIJI I ZAPOŠLJAVANJU OSOBA S INVALIDITETOM", timeshb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(7);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    	
		    cell= new PdfPCell(new Phrase("1.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Broj osoba s invaliditetom koje je obveznik bio dužan zaposliti", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    // A10_1 holds a count read as int, so the cast prints 3 rather than 3.0.
		    cell= new PdfPCell(new Phrase(""+(int)A10_1, timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    

		    cell= new PdfPCell(new Phrase("2.", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("Iznos obračunane naknade", timesrb));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(6);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase(fiznos.format(A10_2), timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		    ztable.addCell(cell);		    
		    
		    // The same blank full-width cell is added twice, giving two empty spacer rows before
		    // the signatures.
		    cell= new PdfPCell(new Phrase(""+" ", timesrs));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    cell.setColspan(8);
		    ztable.addCell(cell);		    
		    ztable.addCell(cell);		    

		    // Signature row: a 2-column caption, a 3-column signature line drawn by a bottom
		    // border, then caption, line and blank cells of one column each, totalling 8.
		    cell= new PdfPCell(new Phrase("IZVJEŠĆE SASTAVIO\n(IME, PREZIME I POTPIS)", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.BOTTOM);
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("POTPIS I PEČAT\n"+
		    							  "OVLAŠTENE OSOBE\n"+
		    							  "OBVEZNIKA PODNOŠENJA", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase("", timesr));		    
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.BOTTOM);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);		    
		    // A borderless full-width empty row separates the two signature rows.
		    cell= new PdfPCell(new Phrase("", timesrb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    cell.setColspan(8);
		    ztable.addCell(cell);		    
		    
		    cell= new PdfPCell(new Phrase(""+" ", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    cell.setColspan(8);
		    ztable.addCell(cell);		    

		    // The second signature row repeats the 2 + 3 + 1 + 1 + 1 layout for the receiving
		    // side.
		    cell= new PdfPCell(new Phrase("POTPIS SLUŽBENIKA PU", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    cell.setColspan(2);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.BOTTOM);
		    cell.setColspan(3);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("DATUM PRIMITKA", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);		    
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.BOTTOM);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", timesr));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);		    
		    
			// The table is added once; iText breaks it across pages if its content does not fit on
			// one A4 page.
			document.add(ztable);
			
		} catch (Exception e ) {
			e.printStackTrace();
		}
	    
	}

	
	/**
	 * Adds the page B header as a 20-column table from getPTableB, so its columns line up with the
	 * item tables. Report0 calls it at the start of page B and after each page break it forces.
	 * Any exception is printed and the header is skipped.
	 */
	private void PageHeadB(){

		try {
					 
			 // Both fonts are reloaded on every call, which means once per page B page.
			 BaseFont whelv = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			 BaseFont whelvb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);
		  
			 
			 Font helvsta = new Font(whelv,6,Font.NORMAL);
			 Font helvhd = new Font(whelv,8,Font.NORMAL);
			 Font helvhdb = new Font(whelvb,8,Font.BOLD);
			 	 			 
			 float hld = 12;
 	         float rld = 10;
 	         float gf = (float)0.85;

 	        PdfPCell cell=null;
 	         
	        PdfPTable ztable=getPTableB();

	        
		    // First row: 15 blank columns, then 5 for the page title. Second row: 3 + 2 + 3 + 1 +
		    // 2 + 1 + 3 + 3 + 2 cells for submitter OIB, report label, report kind and the
		    // page-number caption, again 20 in all.
		    cell= new PdfPCell(new Phrase("", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(15);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("- stranica B -", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(5);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("I. OIB podnositelja izvješća", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase(w_oibp, helvhd));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("II. Oznaka izvješća", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase(""+w_oznakajoppd, helvhd));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("III. Vrsta izvješća", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase(""+w_vrizvn, helvhd));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);
		    
		    cell= new PdfPCell(new Phrase("", helvhd));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("IV. Redni broj stranice", helvhdb));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    // Empty slot beside the page-number caption; the number itself is drawn by TableHeader
		    // at a fixed position.
		    cell= new PdfPCell(new Phrase("", helvhd));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.NO_BORDER);
		    ztable.addCell(cell);

		    addPadding(ztable);
		    
		    // The first column is only about 22 points wide, so its caption is drawn as text
		    // rotated 90 degrees. It spans both header rows, like the sequence number in each
		    // item.
		    cell= new PdfPCell(GetRotatedText("1. Redni broj",6));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		    cell.setRowspan(2);
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    // First header row, columns 2 to 20, in the same order as the first row of each item.
		    cell= new PdfPCell(new Phrase("2. Šifra općine/ grada prebivališta /boravišta", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("4. OIB stjecatelja/ osiguranika", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("6.1. Oznaka stjecatelja/ osiguranika", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("7.1. Obveza dodatnog doprinosa za MO za staž s povećanim trajanjem", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("8. Oznaka prvog/ zadnjeg mjeseca u osiguranju po istoj osnovi", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("10. Ukupni sati rada prema kojima se radi obračun", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("10.0. Ukupni neodrađeni sati rada", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("11. Iznos primitka (oporeziv)", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.1. Doprinos za mirovinsko osiguranje", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("12.3. Doprinos za zdravstveno osiguranje", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.5. Doprinos za zapošljavanje", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.7. Dodatni doprinos za mirovinsko osiguranje za staž osiguranja koji se računa s povećanim trajanjem - II STUP", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.9. Iznos umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("13.2. Izdatak - uplaćeni doprinos za mirovinsko osiguranje", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("13.4. Osobni odbitak", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("14.1. Iznos obračunanog poreza na dohodak", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("15.1. Oznaka neoporezivog primitka", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("16.1. Oznaka načina isplate", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("17. Obračunani primitak od nesam. rada (plaća)", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);

		    // Second header row: 19 cells for columns 2 to 20, matching the second row of each
		    // item.
		    cell= new PdfPCell(new Phrase("3. Šifra općine /grada rada", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("5. Ime i prezime stjecatelja/ osiguranika", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("6.2. Oznaka primitka /obveze doprinosa", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("7.2. Oznaka načina umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("9. Oznaka punog/ nepunog radnog vremena ili rada s polovicom radnog vremena", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("10.1. Razdoblje obračuna od", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("10.2. Razdoblje obračuna do", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);

		    cell= new PdfPCell(new Phrase("12. Osnovica za obračun doprinosa", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.2. Doprinos za mirovinsko osiguranje - II STUP", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.4. Doprinos za zaštitu zdravlja na radu", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.6. Dodatni doprinos za mirovinsko osig. za staž osiguranja koji se računa s povećanim trajanjem", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("12.8. Poseban doprinos za korištenje zdravstvene zaštite u inozemstvu", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("13.1. Izdatak", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("13.3 Dohodak", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("13.5. Porezna osnovica", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("14.2. Iznos obračunanog prireza porezu na dohodak", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("15.2. Iznos neoporezivog primitka", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("16.2. Iznos za isplatu", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);
		    cell= new PdfPCell(new Phrase("", helvsta));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		    cell.setGrayFill(gf);
		    ztable.addCell(cell);

		    document.add(ztable);
			
		} catch (Exception e ) {
			e.printStackTrace();
		}
	    
	}

	
    /**
     * Relative widths summing to 100, so each is a percentage of the 555-point width available on
     * portrait A4; the 22 column, for example, gets about 122 points.
     */
    private PdfPTable getTable() throws BadElementException,
            DocumentException {
        PdfPTable datatable = new PdfPTable(8);

        float[] headerwidths = { 8F,18F,8F,6F,6F,22F,18F,14F};

        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);

        return datatable;
    }
    
    /**
     * Builds the empty 20-column grid shared by the page B header, each item and the closing
     * block. Locking the width to 802 points gives every column an absolute width before the table
     * is added, which lets Report0 ask for row heights in its page-break checks.
     */
    private PdfPTable getPTableB() throws BadElementException,
            DocumentException {
        PdfPTable datatable = new PdfPTable(20);
        
        float x=(float)271;
        
        // The numerators sum to 271, so after dividing by x each entry is a fraction of the
        // 802-point width. The OIB column, for example, gets 17.5 / 271 × 802, about 51.8 points.
        // The array must keep 20 entries to match the column count.
        float[] headerwidths = { 7.3F/x,  11.8F/x, 17.5F/x, 12F/x, 14F/x,13F/x,11.6F/x,11.6F/x, 15.5F/x,16F/x,16F/x,16F/x,19F/x,14F/x,13F/x,12F/x,13.5F/x,13.7F/x,11.5F/x,12F/x,};

        datatable.setWidths(headerwidths);
        datatable.setTotalWidth(802);
        datatable.setLockedWidth(true);
        
        // The default-cell alignment applies only to cells added from plain content; every cell in
        // this class is built explicitly with its own alignment.
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        
        return datatable;
    }
	
    /**
     * Draws each newline-separated chunk of text into a template and sizes the template to the
     * widest chunk plus 8 points, and to one line per chunk plus one more line and 4 points. It
     * then returns the template as an image rotated 90 degrees.
     */
    private Image GetRotatedText(String text, int size) throws DocumentException, IOException {
        PdfTemplate template = writer.getDirectContent().createTemplate(120,30);
        // The bold page B font is loaded on every call, and widths are measured with it at the
        // requested size.
        BaseFont bf=BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);

        float width=0;
        StringTokenizer tk=new StringTokenizer(text,"\n");
        int chunks=0;
        while(tk.hasMoreTokens()) {
            width=Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
            chunks++;
        }

        // For "1. Redni broj" at size 6 there is one chunk, so top is 6. The text sits at y 6, and
        // the template ends up 16 points high and as wide as the text plus 8.
        int top=size*chunks;

        template.beginText();
        template.setTextMatrix(4, top+2);
        template.setFontAndSize(bf, size);
        tk=new StringTokenizer(text,"\n");
        chunks=0;
        while(tk.hasMoreTokens()) {
            // Each chunk is placed size points below the previous one, starting at top, with a
            // 4-point left inset.
            template.setTextMatrix(4, top-size*chunks);
            template.showText(tk.nextToken().trim());
            chunks++;
        }
        template.endText();

        // The final width and height replace the 120 by 30 creation size, so the image takes
        // exactly the measured area.
        template.setWidth(width+8);
        template.setHeight((chunks+1)*size+4);

        Image img=Image.getInstance(template);
        img.setRotationDegrees(90);

        return img;
    }

	
	/**
	 * Stamps each page B page with its number followed by a shared template. The template receives
	 * the total only at close, so every page shows the final figure.
	 */
	class TableHeader extends PdfPageEventHelper {
	        /**
	         * A 30 by 16 template drawn on every stamped page and filled only in onCloseDocument.
	         */
	        PdfTemplate total = null;
	
			/**
			 * Creates the template. Because Report0 registers this event only after the document
			 * is open, the other two methods also create total themselves when it is still null.
			 */
			public void onOpenDocument(PdfWriter writer, Document document) {
			        total = writer.getDirectContent().createTemplate(30, 16);            
			}
	
	        public void onEndPage(PdfWriter writer, Document document) {
	            
	            try {
	                if(total==null) {
	                    total=writer.getDirectContent().createTemplate(30, 16);                    
	                }
	                // The font is loaded anew at every page end.
	                BaseFont whelv= BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
	                Font helvhd= new Font(whelv,8F,0);
	                
	                // Two-cell table: the current number with a trailing slash, then the total
	                // template as an image, both borderless.
	                PdfPTable table=new PdfPTable(2);
	                try {
	                    table.setWidths(new int[]{30,20});
	                    table.setTotalWidth(42);
	                    table.setLockedWidth(true);
	                    table.getDefaultCell().setFixedHeight(20);
	                    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
	                    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

		                // The stamp shows writer.getPageNumber() minus 2; a writer page number of
		                // 3 prints as 1.
		                PdfPCell cel=new PdfPCell(new Phrase(String.format("%d / ", writer.getPageNumber()-2), helvhd));
	                    cel.setBorder(Rectangle.NO_BORDER);table.addCell(cel);
	                    
	                    PdfPCell cell=new PdfPCell(Image.getInstance(total));cell.setBorder(Rectangle.NO_BORDER);table.addCell(cell);
	                    // Drawn at x 750, y 562 on the 842 by 595 landscape page, near the top
	                    // right corner. With a total width of 42 and widths of 30 : 20, the two
	                    // cells are 25.2 and 16.8 points wide.
	                    table.writeSelectedRows(0, -1, 750, 562, writer.getDirectContent());
	                    
	                    } catch(DocumentException de) {
	                    // The DocumentException is wrapped in iText's unchecked ExceptionConverter
	                    // and caught by the outer handler, so a failure only costs the stamp on
	                    // that page.
	                    throw new ExceptionConverter(de);
	                }
	            }
	            catch (Exception e) {
					e.printStackTrace();
				}
	        }
	
	        /**
	         * Runs when the document closes, after all pages exist, and writes the count into the
	         * template already placed on every stamped page.
	         */
	        public void onCloseDocument(PdfWriter writer, Document document) {

	            try {
	                if(total==null) {
	                    total=writer.getDirectContent().createTemplate(30, 16);                    
	                }
	                BaseFont whelv= BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
	                Font helvhd= new Font(whelv,8F,0);

		            // The template receives writer.getPageNumber() minus 3, at x 2, y 6 inside its
		            // 30 by 16 area.
		            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
		            		new Phrase(String.valueOf(writer.getPageNumber()-3), helvhd),2,6,0);
	            }
	            catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }

	/**
	 * Command-line entry: the arguments go unchanged to the constructor, which needs at least 11
	 * of them. A BMException is printed and shown through Fun.ErrDialog with a null owner.
	 */
	public static void main(String[] args) {
		Od12p37_3 m;
		try {
			m = new Od12p37_3(args);
           
			try {
				m.wait(1);
			}
			catch (Exception e) {}
		
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog( null, e.getLocalizedMessage() );
		}
	}

	
}
