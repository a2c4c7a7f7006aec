/*
 * Builds a landscape A4 PDF that sums payroll figures by month for one company over a range of
 * payroll run numbers. The constructor loads settings and ten positional arguments, opens the JDBC
 * connection and PDF writer, and calls Report0, which does all the report work. Report0 runs one
 * union query grouped by month and adds each row into 13-slot arrays, with slots 0 to 11 for
 * months and slot 12 for the total. It then writes a header table through PageHead and a
 * ten-column data table. The settings, connection, writer, accumulators and company data all live
 * in instance fields. Call order matters: citaj_logo must run before the logo is placed, and
 * CitajPoduzece must run before CitajPartnera.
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
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Rekapitulacija placa po mjesecima
 */

public class Od20p36_1 {

	Document document=null;
	PdfWriter writer;
	
	String databaseDirectory="";
	String sNameOfPdf ="";
	String acrobatpath="";
	String pdfDirectory="";
	
	String dbDriver     ="";
	String dbUrl        ="";
	String dbUser       ="";
	String dbPassword   ="";
	  
	String logoFile     ="";
	String logoX        ="";
	String logoY        ="";
	String logoposX     ="";
	String logoposY     ="";
	String logoposXr    ="";
	String logoposYr    ="";
	
	String logoOfset     ="";
	String fontpath     ="";
	String fontpathb     ="";
	String resourcePath ="";
	float F_logoOfset = 0;
    
	Connection con;

	/**
	 * Used as the prefix of the temporary PDF file and as part of the fallback file name.
	 */
	String naziv_liste="Rek. plaća po MM";

	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";

	String w_pkgodina="0";
	String w_odbrobrad="";
	String w_dobrobrad="";
	String w_satnica="";

	/**
	 * Numeric forms of the year and run-number arguments, used only for validation and the title;
	 * the query binds the original strings.
	 */
	int i_pkgodina=0;
	int i_odbrobrad=0;
	int i_dobrobrad=0;
	int i_satnica=0;
	
	/**
	 * Fixed pattern for the print date in the header; the configured dateFormat is not used there.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	long    w_sifpart=0;
	long    w_matbroj=0;
	long    oib=0;
	String  w_nazpart1="";
	String  w_nazpart2="";
	String  w_ulpart="";
	int     w_sifmje=0;
	String  w_mjepart="";
	String  w_pdvbroj="";
	int     w_mjeobr=0;
	int     w_mjeobrp=0;
	int     w_godobr=0;
	Date    w_datobr=null;
	int     w_vrstobr=0;
	int     o_sifvrsat=0;
	int     sifvrsat=0;
	String  nazsat="";
	int     mjeobr=0;
	String  regdopr="";
	int     brradnika=0;
	int     fondsat=0;

	double  brsat=0;
	double  bruto=0;
	double  doprinosiz=0;
	double  doprinosna=0;
	double  porez=0;
	double  neto=0;
	double  naknada=0;
	double  bolovanje=0;
	double  bruto1=0;
	
	int     o_sifdop=0;
	int     sifdop=0;
	String  nazdop="";
	double  iznosdop=0;
		
	/**
	 * Thirteen row labels: indices 0 to 11 are months, index 12 labels the grand-total row.
	 */
	String[] w_imem={"SIJEČANJ","VELJAČA","OŽUJAK","TRAVANJ","SVIBANJ","LIPANJ","SRPANJ","KOLOVOZ","RUJAN","LISTOPAD","STUDENI","PROSINAC","UKUPNO"};
	/**
	 * Each accumulator has 13 slots matching w_imem, with month m at index m-1 and the year total
	 * at 12.
	 */
	int[]    w_fondsat   =new int[13];		
	double[] w_bruto     =new double[13];
	double[] w_doprinosiz=new double[13];
	double[] w_doprinosna=new double[13];
	double[] w_porez     =new double[13];
	double[] w_neto      =new double[13];
	double[] w_naknada   =new double[13];
	double[] w_bolovanje =new double[13];
	double[] w_bruto1    =new double[13];

    /**
     * Reads settings and arguments, opens the database, creates the PDF file, runs Report0 and
     * passes the finished file to Fun.run; validation and report errors surface as BMException.
     */
    public Od20p36_1(String[] args) throws BMException{

	// parametri iz datoteke
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
			ep.printStackTrace();
	}
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
	dbUser       = IniXml.opcije.get("dbUser", "N/A");
	dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
	dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	resourcePath = IniXml.opcije.get("resourcePath","resources/");
	fontpath     = IniXml.opcije.get("fontpath","");
	fontpathb     = IniXml.opcije.get("fontpathb","");

	// Fallback name; it is replaced below by the temporary file's path when that file is created.
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	// parametri sa komandne linije
	w_poduzece=args[0];
	// Arguments are positional, so indices 0 to 9 must all be present; fewer raise
	// ArrayIndexOutOfBoundsException, which is not a BMException and escapes main's handler.
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
	
	w_pkgodina=args[7];
	w_odbrobrad=args[8];
	w_dobrobrad=args[9];
	
	// A parsed value of 0 rejects the input, so year 0 or run number 0 is never accepted.
	i_pkgodina=Fun.Str2Int(w_pkgodina);
	if(i_pkgodina==0)
		throw new BMException("Unesi godinu");

	i_odbrobrad=Fun.Str2Int(w_odbrobrad);
	if(i_odbrobrad==0)
		throw new BMException("Unesi početni broj obrade");

	i_dobrobrad=Fun.Str2Int(w_dobrobrad);
	if(i_dobrobrad==0)
		throw new BMException("Unesi završni broj obrade");

	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);
	try {
		// A temporary file gives each run its own unique name in pdfDirectory, so reports do not
		// overwrite each other; on failure sNameOfPdf keeps its fallback value.
		pdffile1=File.createTempFile(naziv_liste, ".pdf", pdffile3); 
		sNameOfPdf=pdffile1.getCanonicalPath();
	} catch (Exception sqle) {     
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	} 
	  
	// otvaranje veze sa bazom 
	try {
		String databaseDriverName=dbDriver;                                           	
		// Loading the driver class by name lets DriverManager find it for dbUrl.
		Class.forName(databaseDriverName).newInstance();
		// If the driver or connection fails, the error is printed and reported as a BMException.
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {     
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	} 
   
	// These INI values are defaults; citaj_logo replaces most of them when tlogo has a row for
	// this company and shop.
	logoFile     =IniXml.opcije.get("logoFile", "N/A");
	logoX        =IniXml.opcije.get("logoX", "N/A");
	logoY        =IniXml.opcije.get("logoY", "N/A");
	logoposX     =IniXml.opcije.get("logoposX", "N/A");
	logoposY     =IniXml.opcije.get("logoposY", "N/A");
	logoposXr    =IniXml.opcije.get("logoposXr", "N/A");
	logoposYr    =IniXml.opcije.get("logoposYr", "N/A");
	logoOfset     =IniXml.opcije.get("logoOfset", "N/A");

	// Reads fontpath again with "N/A" as the default, so a missing key now yields "N/A" instead of
	// an empty string.
	fontpath     =IniXml.opcije.get("fontpath","N/A");
	
	try {
		// A non-numeric offset is only printed, and F_logoOfset stays 0.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		
		// landscape A4
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		// The writer must be attached before open so it receives all content; Report0's
		// getDirectContent depends on it.
		writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		
		// Page events are registered before open so they also fire for the first page.
		Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		writer.setPageEvent(events);
	 		
		document.addAuthor("Example Soft d.o.o.");
		document.addCreator("OD java ver. 1.00");
		document.addSubject("Rekapitulacija plaće po mjesecima");
		document.open();
		
		// Needs the open document, the writer and con; it throws BMException on any failure.
		Report0();       // izvjestaj
		document.close();
    
		// The connection is closed only on this success path.
		try {
			con.close();
		} catch (Exception sqle) {     
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}             
		
		// The viewer step runs only after the document is closed, so the file is complete on disk.
		String[] ppp={sNameOfPdf};
			Fun.run(ppp);		
	} catch (BMException ep) {
			throw new BMException(ep.getMessage());
	} catch (Exception e) {
		e.printStackTrace();
	}

}

// postavlja brojcani parametar upita; null ne odgovara nijednom retku
private static void setBroj(PreparedStatement stmt, int index, String value) throws SQLException {
	// The value is trimmed before parsing, so " 12 " binds 12; a non-numeric string throws
	// NumberFormatException, which each caller turns into a BMException.
	if(value==null)
		stmt.setNull(index, Types.BIGINT);
	else
		stmt.setLong(index, Long.parseLong(value.trim()));
}

/**
 * Places the logo, runs the monthly query, checks it is not empty, loads company data, writes the
 * header and fills the 13-row table; every failure becomes a BMException.
 */
private void Report0() throws BMException {
try {
	 // Cp1250 encoding covers the Croatian letters in labels, and the font is embedded in the PDF.
	 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);  

	 Font times8       = new Font(wtimes , 10, Font.NORMAL);    	 
	 // Groups thousands and always shows two decimals using the default locale's symbols, so
	 // 1234567.5 prints as 1,234,567.50 or 1.234.567,50.
	 DecimalFormat fiznos    = new DecimalFormat ("###,###,##0.00");

	 PdfContentByte cb = writer.getDirectContent();
	  
	// logotip mali
    citaj_logo();
    
	// These defaults survive only in part on failure, because parsing stops at the first bad
	// value: if logoposXr is bad, a and b are parsed but x and y stay 400 and 790.
	float a=100;
	float b=50;	
	float x=400;
	float y=790;

	try{
		a=Float.parseFloat(logoX);
		b=Float.parseFloat(logoY);		
		x=Float.parseFloat(logoposXr);
		y=Float.parseFloat(logoposYr);
	}	catch (Exception e) {
		e.printStackTrace();
	}
	    
	// If logoFile is still "N/A" or the file is missing, this throws and the whole report aborts
	// with a BMException.
	Image jpeg = Image.getInstance(logoFile);
	jpeg.scaleToFit(a,b);	            	// proporcionalni prikaz u velicini a x b
	// The matrix scales the image to its fitted width and height and puts its lower-left corner at
	// (x, y) in page coordinates.
	cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(),x,y);    //pozicija lijevog donjeg ugla lika u koordinatnom sustavu lista

	// The three union branches are positional, with twelve columns each in the order mjeobr, fond,
	// brutizn, brojsat, porez, prirez, mjesec, dopiz, dopna, mm, naknade, bolovanje; the literal
	// zeros hold each branch's values in place, so a new column must be added to all three.
	String strsql="";

	// Branch one sums gross pay, hours where satnica is 1, and tax from tneto joined only on
	// sifvrsat 998 rows; it groups by month and fondsat, so runs in the same month with equal
	// fondsat 168 count 168 once. Branch two splits tobrplac amounts by izna 1 or 2, and branch
	// three splits tobrnak by sifprine 12. Rows whose code matches no case, including a null from
	// the left join, go to neither column. The outer query collapses to one row per month.
	strsql="select t9.mjeobr,                   \n"                                         
		+"  sum(fond) as fondsati,              \n"                                                 
		+" 	sum(brutizn) as bruto,              \n"                                         
		+" 	sum(brojsat) as sati ,              \n"                                         
		+" 	sum(porez+ prirez) as porez,        \n"                                             
		+"     sum(dopiz) as dopiz,             \n"                                             
		+"     sum(dopna) as dopna,             \n"                                             
		+"      sum(naknade) as nakbezb,        \n"                                             
		+"     sum(bolovanje) as bolovanje      \n"                                             
		+" from(                                \n"                                         
		+" select  t3.mjeobr as mjeobr,         \n"                                             
		+"     t3.fondsat as fond ,             \n"                                             
		+"     sum(coalesce(t1.brutizn,0)) as brutizn,    \n"		
		+"     sum(coalesce(case when t2.satnica=1   then t1.brsat	else 0 end,0)) as brojsat ,     \n"		
		+"     sum(coalesce(t4.poreizno,0)) as porez,    \n"		
		+"     sum(coalesce(t4.pririzno,0)) as prirez,   \n"		
		+"     0 as mjesec,     \n"		
		+"     0 as dopiz,     \n"		
		+"     0 as dopna,     \n"		
		+"     0 as mm,     \n"		
		+"     0 as naknade,     \n"		
		+"     0 as bolovanje     \n"		
		+" from  	         \n"		
		+" 	tradsat t1 left join tvrsat t2 on   	\n"		
		+"		t2.poduzece=t1.poduzece and      \n"		
		+"    		t2.sifvrsat=t1.sifvrsat         	 \n"		
		+" 	left join tparmobr t3 on            	 \n"		
		+"    		t3.poduzece=t1.poduzece and     \n"		
		+"    		t3.brobrad=t1.brobrad           	\n"		
		+" left join tneto    t4 on           	   \n"		
		+"     t4.poduzece=t1.poduzece and         \n"		
		+"     t4.brobrad = t1.brobrad and         \n"		
		+"     t4.sifrad = t1.sifrad  and         \n "	// malo rucni spoj ;-)		
		+"     t1.sifvrsat= 998   	 \n"		
		+" where       	          \n"		
		+"     t1.poduzece = ? 	and       \n"		
		+"     (t1.brobrad between	? 	and 	?)"                
		+" group by  mjeobr,fond 	                         \n"		
		+" union all  	                                 \n"		
		+" select  t13.mjeobr as mjeobr,	 0 ,0  ,0 ,0 ,0 ,0 ,     \n"		
		+"     sum(coalesce(case when t11.izna=1   then t11.iznosdop	else 0 end,0)) as dopiz ,     \n"		
		+"     sum(coalesce(case when t11.izna=2   then t11.iznosdop	else 0 end,0)) as dopna ,      \n "		
		+"     0,0,0                                    \n"		
		+" from                                           \n"		
		+"   tobrplac t11 left join tvrsat   t12 on       \n "		
		+"       t12.poduzece=t11.poduzece and           \n"		
		+"       t12.sifvrsat=t11.sifvrsat               \n"		
		+"   left join tparmobr t13 on               \n"		
		+"       t13.poduzece=t11.poduzece and           \n"		
		+"       t13.brobrad=t11.brobrad                 \n"		
		+" where       	          	            \n"		
		+"      t11.poduzece = ? 	and       \n"		
		+"      (t11.brobrad between	? 	and 	?)"                
		+" group by  mjeobr  	                         \n"		
		+" union all                                     \n"		
		+" select  t23.mjeobr as mjeobr,                  0 ,0  ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,  \n"		
		+"     sum(coalesce(case when t22.sifprine<>12	then t21.nakizn	else 0 end,0)) as naknade ,     \n"		
		+"     sum(coalesce(case when t22.sifprine=12	then t21.nakizn	else 0 end,0)) as bolovanje      \n"		
		+" from                                           \n"		
		+"   tobrnak t21 left join tnaknad t22 on         \n "		
		+"        t22.poduzece=t21.poduzece and           \n"		
		+"        t22.sifnak=t21.sifnak                   \n"		
		+"   left join tparmobr t23 on                \n"		
		+"        t23.poduzece=t21.poduzece and          \n"		
		+"        t23.brobrad=t21.brobrad                 \n"		
		+" where          	                             \n"		
		+"      t21.poduzece = ? 	and       \n"		
		+"      (t21.brobrad between	? 	and 	?)"                
		+" group by  mjeobr) 	              \n"		
		+" t9 group by t9.mjeobr           	 \n"		
		+" order by t9.mjeobr           	 \n";		
		
	// A scrollable result is required because the first row is peeked and then beforeFirst rewinds
	// it.
	PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	// isti uvjeti za sva tri dijela unije
	for(int k=0;k<3;k++){
		// Each union branch has three placeholders in the same order, so k=2 fills indices 7, 8
		// and 9 with company, first run and last run.
		setBroj(stmt, 3*k+1, w_poduzece);
		setBroj(stmt, 3*k+2, w_odbrobrad);
		setBroj(stmt, 3*k+3, w_dobrobrad);
	}
	ResultSet rs = stmt.executeQuery();
	// An empty range stops here, before any header or table is written.
	if(!rs.next()){
		throw new BMException("Ne postoje podaci za zadane uvjete.");	        		  
	}
	// Rows are ordered by month, so this is the lowest month in the range.
	w_mjeobrp=Fun.myGetInt(rs,"mjeobr");
	rs.beforeFirst();
	
	// CitajPoduzece sets w_sifpart, which CitajPartnera uses as its key, so these calls must stay
	// in this order.
	CitajPoduzece();
	CitajPartnera();
	CitajParametre();

    Table datatable=null;

	// The header table is added once, ahead of all data rows.
	PageHead();
	while (rs.next()) {
		
		mjeobr=Fun.myGetInt(rs,"mjeobr");
	    	fondsat =Fun.myGetInt(rs,"fondsati");
	    	
		bruto=Fun.myGetDouble(rs,"bruto");
		doprinosiz=Fun.myGetDouble(rs,"dopiz");
		doprinosna=Fun.myGetDouble(rs,"dopna");
		porez=Fun.myGetDouble(rs,"porez");
		naknada=Fun.myGetDouble(rs,"nakbezb");
		bolovanje=Fun.myGetDouble(rs,"bolovanje");

		// Derived per row: with bruto 1000, dopiz 200 and porez 100, neto is 700; adding dopna
		// 165, naknada 50 and bolovanje 0 gives bruto1 1215.
		neto=bruto-doprinosiz-porez;
		bruto1=bruto+doprinosna+naknada+bolovanje;
		
		// mjeobr must be 1 to 12 because it indexes months 0 to 11; a null month read as 0 or a
		// value above 12 throws ArrayIndexOutOfBoundsException, which is reported as a BMException.
		w_fondsat [mjeobr-1]=w_fondsat [mjeobr-1]+fondsat;    	
		w_bruto     [mjeobr-1]=w_bruto     [mjeobr-1]+bruto;       
		w_doprinosiz[mjeobr-1]=w_doprinosiz[mjeobr-1]+doprinosiz;
		w_doprinosna[mjeobr-1]=w_doprinosna[mjeobr-1]+doprinosna;
		w_porez     [mjeobr-1]=w_porez     [mjeobr-1]+porez;       
		w_neto      [mjeobr-1]=w_neto      [mjeobr-1]+neto;        
		w_bolovanje [mjeobr-1]=w_bolovanje [mjeobr-1]+bolovanje;   
		w_naknada   [mjeobr-1]=w_naknada   [mjeobr-1]+naknada;    
		w_bruto1    [mjeobr-1]=w_bruto1    [mjeobr-1]+bruto1;      	

		// Every row is also added to slot 12, so the UKUPNO row equals the sum of the twelve month
		// rows.
		w_fondsat [12]=w_fondsat [12]+fondsat;    	
		w_bruto     [12]=w_bruto     [12]+bruto;       
		w_doprinosiz[12]=w_doprinosiz[12]+doprinosiz;
		w_doprinosna[12]=w_doprinosna[12]+doprinosna;
		w_porez     [12]=w_porez     [12]+porez;       
		w_neto      [12]=w_neto      [12]+neto;        
		w_bolovanje [12]=w_bolovanje [12]+bolovanje;   
		w_naknada   [12]=w_naknada   [12]+naknada;    
		w_bruto1    [12]=w_bruto1    [12]+bruto1;      	

	} 
    
	if(datatable==null)
	  	 datatable=getTable(); 
	 
	 // Built by the same getTable as the header, so the data columns line up with the header
	 // columns.
	 Table table=getTable(); 
	 Cell cell = null;

	 // All 13 rows are printed, so a month without data shows 0 and 0.00 values.
	 for(int i=0;i<13;i++)
	 {
		// reda se stvara u petlji !!!!
		cell = new Cell(new Phrase(w_imem[i], times8));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    // Border bits are top 1, bottom 2, left 4 and right 8, so 6 draws bottom and left lines.
	    cell.setBorder(6);
	    table.addCell(cell);	 

	    // Fund hours are printed as a plain integer without the amount format.
	    cell = new Cell(new Phrase(w_fondsat [i]+"",times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_bruto[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_doprinosiz[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_porez[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_neto[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_doprinosna[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_naknada[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_bolovanje[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(6);
	    table.addCell(cell);	    	 
	    
	    cell = new Cell(new Phrase(fiznos.format(w_bruto1[i]), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    // Value 14 adds the right line, closing the table's right edge in the last column.
	    cell.setBorder(14);
	    table.addCell(cell);	    	 
	   
	 }
  	 
 	 document.add(table);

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
 * Builds the shared ten-column layout used by both the header and the data table.
 */
private Table getTable() throws BadElementException, DocumentException {
       // Creating a table of 10 columns  
	Table datatable = new Table(10);  
    datatable.setOffset(-2f);
	datatable.setPadding(1);
	datatable.setSpacing(1);  
    
    // Widths are relative and total 96, so the first column gets 8/96, about 8.3 percent of the
    // table.
    float[] headerwidths = {8,3,12,10,10,12,10,10,9,12};  

    datatable.setWidths(headerwidths);  // proporcionalna sirina
	// Width is a percentage, so the table spans the full text area between the margins.
	datatable.setWidth(100);
		 
	// Missing cells in a short row are filled in automatically, so the row grid stays aligned.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	
    datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
    return datatable;  
} 

/**
 * Writes the title, print date and numbered column headings; errors are only printed, so a missing
 * font file leaves the report without a header.
 */
private void PageHead() {
try {
     BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);  
    // Arial is loaded from resourcePath/fonts, while the bold title font comes from fontpathb.
    BaseFont warial = BaseFont.createFont(resourcePath+"fonts/"+"arial.ttf", "Cp1250", true);  

 	Font times6b  = new Font(wtimesb , 6, Font.BOLD);    	 
 	Font times8b  = new Font(wtimesb , 8, Font.NORMAL);   
 	Font times12b = new Font(wtimesb , 12, Font.BOLD);    	 

 	Font arial6b =new Font(warial , 6, Font.BOLD); 	 
 	Font arial8b =new Font(warial , 8, Font.BOLD); 	

 	// Creating a table of 10 columns  
 	Table tablenaslov = getTable(); 

	Cell cell = null;
	 
 	 // The year is shown for information only; the query filters by company and run-number range.
 	 cell = new Cell(new Phrase("PRGLED PLAĆA ZA GODINU: "+i_pkgodina
 			+"  \nOD OBRADE: "+w_odbrobrad+" DO: "+w_dobrobrad,times12b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setColspan(10);
 	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("Datum listanja: "+Fun.FormatDate(new Date(),stdateFormat),times8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	 // Spans of 3 here and 7 below fill the ten-column row exactly.
 	 cell.setColspan(3);
 	 cell.setLeading(8);
 	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("",times6b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	 cell.setColspan(7);
 	 cell.setLeading(6);
 	 tablenaslov.addCell(cell);

 	 // Headings are numbered 1 to 10 in the same order that Report0 adds the data cells.
 	 cell = new Cell(new Phrase("MJESEC\n\n 1",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 // Value 7 draws top, bottom and left lines; the last heading uses 15 for all four sides.
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("FOND\nSATI\n2",arial6b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("BRUTO\n\n3",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("DOPRINOSI\nIZ PLAĆE\n4",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("POREZI\nI PRIREZI\n5",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("NETO I\n \n6",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("DOPRINOSI\nNA PLAĆE \n7",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	cell.setLeading(10);
 	 tablenaslov.addCell(cell);

 	 cell = new Cell(new Phrase("PUTNI\nI NAKNADE\n8",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	cell.setLeading(10);
  	 tablenaslov.addCell(cell);

  	 cell = new Cell(new Phrase("BOLOVANJE NA\nTERET FONDA\n9",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(7);
 	cell.setLeading(10);
  	 tablenaslov.addCell(cell);

  	 cell = new Cell(new Phrase("BRUTO II \n\n10",arial8b));
 	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 cell.setBorder(15);
 	 cell.setLeading(10);
  	 tablenaslov.addCell(cell);
 	 document.add(tablenaslov);
 	 
		} catch (Exception e) {
			e.printStackTrace();
		}
}

/**
 * Loads the company's partner code and regdopr; a company with no row stops the report with a
 * BMException.
 */
private void CitajPoduzece() throws BMException {
try {
	String sql="select "
	+"sifpart, regdopr   "	
	+"from tpoduzec_od  "	    		
	+"where        "		
	+"poduzece = ?";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	setBroj(stmt_read, 1, w_poduzece);
	ResultSet rs = stmt_read.executeQuery();
	if(rs.next()){
	    w_sifpart=Fun.myGetLong(rs,"sifpart");
	    regdopr=Fun.myGetString(rs,"regdopr");
	} else{
	    	// This exception is caught by the handler below and rethrown with the same message
	    	// after printing.
	    	throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
	}
	rs.close();
	stmt_read.close();
	} catch (Exception e) {
	 	e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
	}
} 

/**
 * Loads the company's partner record and place name by the w_sifpart key that CitajPoduzece set.
 */
private void CitajPartnera() throws BMException {
try {
	String sql="select t1.nazpart1 , "
	+"        t1.nazpart2 ,             "
	+"        t1.pdvbroj  ,             "
	+"        t1.oib      ,             "
	+"        t1.ulpart   ,             "
	+"        t1.sifmje   ,             "
	+"        t2.nazmje                 "	    	
	+"    from tpartner t1 left join tmjesto t2 on      " 
	+"            t2.sifmje = t1.sifmje        "
	+"    where        "		
	+"        t1.poduzece = ?  "
	+"    and t1.sifpart  = ?";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	setBroj(stmt_read, 1, w_poduzece);
	stmt_read.setLong(2, w_sifpart);
	ResultSet rs = stmt_read.executeQuery();
	if(rs.next()){
	    w_nazpart1=Fun.myGetString(rs,"nazpart1").trim();
	    w_nazpart2=Fun.myGetString(rs,"nazpart2").trim();
	    w_ulpart  =Fun.myGetString(rs,"ulpart").trim();
	    w_mjepart  =Fun.myGetString(rs,"nazmje").trim();
	    w_sifmje=Fun.myGetInt(rs,"sifmje");	    
	    // The OIB column is stored in w_pdvbroj, and its numeric form goes into w_matbroj.
	    w_pdvbroj=Fun.myGetString(rs,"oib").trim();
		w_matbroj=Fun.Str2Long(w_pdvbroj);
	} 
	else{
	    	throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
	}
	
	rs.close();
	stmt_read.close();
	} catch (Exception e) {
	 	e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
	}
} 

/**
 * Reads the month, year, date and type of the last run number in the range.
 */
private void CitajParametre() throws BMException {
try {
	String sql="select mjeobr  , "
	+"        godobr  ,             "
	+"        datobr  ,             "
	+"        vrstobr                "	
	+"    from tparmobr  "		
	+"    where        "		
	+"        poduzece = ?  "
	+"    and brobrad  = ?";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	setBroj(stmt_read, 1, w_poduzece);
	setBroj(stmt_read, 2, w_dobrobrad);
	ResultSet rs = stmt_read.executeQuery();
	
	if(rs.next()){
		w_mjeobr=Fun.myGetInt(rs,"mjeobr");
		w_godobr=Fun.myGetInt(rs,"godobr");
		w_datobr=Fun.myGetDate(rs,"datobr");
		w_vrstobr  =Fun.myGetInt(rs,"vrstobr");
		// A run type of 0 clears the month and year, leaving only the date.
		if(w_vrstobr==0){
			w_mjeobr=0;
			w_godobr=0;
		}
	} 
	else{
	    	throw new BMException("Ne postoje podaci za obradu "+w_dobrobrad);
	}
	
	rs.close();
	stmt_read.close();
	} catch (Exception e) {
	 	e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
	}
} 

/**
 * Prefixes thirteen zeros and passes width 13 to StrRight for values above 99,999,999, otherwise
 * width 8; for example 1234 uses width 8 and 123456789 uses 13.
 */
public String FormatMB(long mb) { 
	String res =RFormat.StrRight("0000000000000"+mb,
			(mb>99999999 ? 13 : 8));
	return res;
}
/**
 * Returns the name of a level-10 organisational unit, or an empty string when none matches;
 * non-numeric keys raise a BMException.
 */
public String GetNazivOJ(String poduzece,String oj) throws BMException {
	String naziv="";
    try {
    	String sql="select "
    		+"nazorgj   "	
    		+"from torgjed  "	    		
    		+"where        "		
    		+"poduzece = ?  "
    		+"and nivoorg  = 10"+ "  "
    		+"and siforgj  = ?";

    	PreparedStatement stmt_read = con.prepareStatement(sql);
    	setBroj(stmt_read, 1, poduzece);
    	setBroj(stmt_read, 2, oj);
    	ResultSet rs = stmt_read.executeQuery();
    	if(rs.next()){
    		naziv=Fun.myGetString(rs,"nazorgj").trim();
    	} else{
    		naziv="";
    	}
    	rs.close();
     	stmt_read.close();

    } catch(Exception sqle) {
    		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
     		throw new BMException(sqle.getMessage());
    }          
	return naziv;

}

/**
 * Overrides the logo settings from tlogo for this company and the shop argument; if no row is
 * found, the INI values stay. The method always returns true and throws only for a missing logo
 * position.
 */
private boolean citaj_logo() throws BMException {
	PreparedStatement stmt_read = null;

    try {
		 String sql="select *   "+ 
			 	"from tlogo  "+  
			 	"where poduzece = ?"+	
		 		" and   oj       = ?";
		
		 stmt_read = con.prepareStatement(sql);
		 setBroj(stmt_read, 1, w_poduzece.trim());
		 setBroj(stmt_read, 2, w_trgovina.trim());
		 ResultSet rs = stmt_read.executeQuery();

		 if(rs.next() ) {
			  // The stored short file name is resolved under the fixed resources/ folder.
			  logoFile         = "resources/"+rs.getString("fileshort").trim();
			  logoX        =rs.getString("logoxs").trim();	// logo   xs
			  logoY        =rs.getString("logoys").trim();	// logo   ys
			  logoposXr    =rs.getString("logoposxls").trim();	// logopos xls
			  logoposYr    =rs.getString("logoposyls").trim();	// logopos yls
			  logoOfset    =rs.getString("logoofsets").trim();	// logoofset 
            // The check combines two values from this row with logoposX and logoposY from the INI
            // settings.
            if(logoX.compareTo("0")==0 && logoY.compareTo("0")==0 &&
            		logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0) {
            	throw new BMException("Treba unijeti poziciju za mali logo");
           }
		}      
       rs.close();
	   stmt_read.close();
    } catch (BMException e) {
		throw new BMException("Treba unijeti poziciju za mali logo");
    } catch(Exception sqle) {     
	  sqle.printStackTrace();
  	  System.out.println(sqle.getMessage());
    } 	 		
	return true;
}
    
	/**
	 * @param args parametri sa komandne linije
	 */
public static void main(String[] args) {
   try {
	   // All work happens in the constructor; a BMException is printed and shown to the user
	   // through Fun.ErrDialog.
	   Od20p36_1 m = new Od20p36_1(args);
	   try {
           m.wait(1);
           } catch (Exception e) {
           } 
   } catch (BMException e) {
   		e.printStackTrace();
   		Fun.ErrDialog(null, e.getLocalizedMessage());		
   }	   
}
	}
