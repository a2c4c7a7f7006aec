/*
 * Builds a PDF pay list with one section per employee from payroll tables read over JDBC, for a
 * company, a range of processing numbers and a range of employee codes given as arguments. main
 * reads settings through IniXml, opens the connection and the iText document, lets citaj_logo
 * replace logo settings from the database, then calls Report0 and finally hands the file path to
 * Fun.run. Report0 loops over the matching employees; for each it fills the shared w_ fields
 * through Podaci_radnik, then prints the header, earnings by hour type, contributions, tax lines,
 * allowances, withholdings, payout and employer contributions. Each line goes through an ispis_
 * helper that appends a small Table. Those helpers and PageHead share the document, writer and
 * fontpath fields, and start a new page with a repeated heading whenever a row does not fit.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * State lives in instance fields, so one instance serves one report run; main must run first so
 * that con, document and writer exist before Report0 and the printing helpers use them.
 */
public class Od20p18_2 {
	/**
	 * Shared by every printing method; opened in main before Report0 runs and closed after it
	 * returns.
	 */
	Document document = null;
	/**
	 * Supplies the direct content used for absolutely placed logo, name, address and footer text,
	 * and the fitsPage checks made before each table is added.
	 */
	PdfWriter writer;
    
	/**
	 * Settings read from IniXml in main; the database values are used once to open the connection.
	 */
	public String databaseDirectory = ""; 
    public String sNameOfPdf = ""; 
    public String acrobatpath = ""; 
    public String pdfDirectory = ""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 
    /**
     * Logo settings start as IniXml values and are replaced by citaj_logo when tlogo has a row for
     * the company and unit; they stay strings and are parsed to floats wherever the logo is drawn.
     */
    public String logoFile = ""; 
    public String logoX = ""; 
    public String logoY = "";
    public String logoposX = "";
	public String logoposY = "";
    public String logoposXr = "";
	public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String fontpathb = ""; 
    /**
     * Parsed from logoOfset in main before the document opens; getTableNaslov uses it as the title
     * table's offset.
     */
    public float F_logoOfset = 0;	
    /**
     * Opened in main and used by every query method; if opening fails it stays null, and each
     * query method then ends in its own catch.
     */
    public Connection con; 

	/**
	 * Used as the prefix of the temporary PDF file name; File.createTempFile needs a prefix of at
	 * least three characters, which this text has.
	 */
	public String naziv_liste = "Platna lista _ za kuver.";

    /**
     * Set from args[0] to args[6] in main and set again in Report0, where the company code is
     * normalized through sqlBroj before it is spliced into SQL.
     */
    public String w_poduzece = "0";             //ulazni parametar          
    public String w_nivo = "0";                 //ulazni parametar  
    public String w_skladiste = "0";            //ulazni parametar  
    public String w_trgovina = "0";             //ulazni parametar  
    public String w_godina = "0";               //ulazni parametar  
    public String w_status = "0";               //ulazni parametar
    public String w_operater = "0";             //ulazni parametar
    public int brojac_sifnak = 0;

	/**
	 * True only when args[7] is exactly "1"; then each employee's section ends with the remaining
	 * annual leave in days.
	 */
	private boolean bgo = false;
	private String wgo = "0"; 
	/**
	 * Bounds of processing numbers (brobrad) and employee codes (sifrad), taken from args[8] to
	 * args[11] after sqlBroj; both ends are inclusive in the BETWEEN filters.
	 */
	private String wbrobradod = "0"; 
	private String wbrobraddo = "0"; 
	private String wsifradod = "0"; 
	private String wsifraddo = "0"; 



    /**
     * Per-employee and per-period values filled by Podaci_radnik, Procitaj_Period and the Report0
     * loop; they carry over between employees until overwritten. w_godobr1 is the year taken from
     * the processing date and decides whether crisis tax lines print.
     */
    int w_radvrem = 0;
    int w_godobr  = 0;
    int w_godobr1 = 0;
    int w_mjeobr  = 0;
    int w_sifram  = 0;
    int w_sifrad  = 0;
    int w_vlasnik  = 0;
    int w_vjerovnik = 0;
    
    /**
     * Filled by Podaci_radnik for the current employee; w_kodbi and w_brbod appear in the header
     * line, w_umanjpor only changes the label of the tax line.
     */
    double w_kodbi = 0;
    String w_prezime = "";
    String w_ime = "";
    String w_nazram  = "";
    String w_naziv1 = "";
    double w_brbod  = 0;
    String w_ziro = "";
    String w_nazobr = "";
	String w_brstedk = "";
	String w_nazpart1 = " "; 
	String w_zirot = ""; 
	String w_opis_ob = " "; 
    int w_umanjpor = 0; 

    /**
     * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period and printed in the
     * annual leave line; stays a single space when no period row is found.
     */
    String nadan = " ";


    /**
     * Instance method, not the static entry point: a caller must construct the class and pass at
     * least twelve arguments, because Report0 reads args[0] to args[11]. The order matters:
     * settings first, then the connection, then citaj_logo, which queries the database, and only
     * then the document, which needs the parsed offset.
     */
    public void main(String args[]) 
   {
        w_poduzece      = args[0];
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];

		try
		 {
		   // Loads the settings that IniXml.opcije serves; a failure is only printed and the run
		   // continues with whatever the lookups below return.
		   IniXml.IniXml(); 
		 }
		catch (Exception ep)
		 {
		  ep.printStackTrace();
		 }

 		// The second argument of each get is the fallback value returned for a missing key.
 		databaseDirectory     =IniXml.opcije.get("databaseDirectory","N/A");
 		pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");	
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
       //name of the pdf file in pdfDirectory
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // The fallback name built just above is kept only if creating the temporary file fails;
        // otherwise the PDF goes to a uniquely named file in pdfDirectory, made of the list name,
        // generated characters and .pdf, so repeated runs do not overwrite each other.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste); 
        try { 
                pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); 
                sNameOfPdf = pdffile1.getCanonicalPath();
            } 
        catch ( Exception sqle) 
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }
            
        //connect to database
        try
            {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the JDBC driver class named in the settings so DriverManager
            // can find it for the URL below.
            Class.forName(databaseDriverName).newInstance(); 
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
            }

        catch ( Exception sqle )
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }


        //read logo and font settings from init file
        logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX = IniXml.opcije.get("logoX","N/A");
        logoY = IniXml.opcije.get("logoY","N/A");
        logoposX = IniXml.opcije.get("logoposX","N/A");
        logoposY = IniXml.opcije.get("logoposY","N/A");
        logoposXr = IniXml.opcije.get("logoposXr","N/A");
        logoposYr = IniXml.opcije.get("logoposYr","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        fontpath = IniXml.opcije.get("fontpath","N/A");
        fontpathb = IniXml.opcije.get("fontpathb","N/A");

        
        try 
         {
            // Runs after the connection is opened because it queries tlogo; a BMException for an
            // unset logo position leaves this try, so no document is created and Fun.run is not
            // reached.
            citaj_logo();
            // A non-numeric offset throws here, before the document is created, and ends the run
            // in the outer catch.
            F_logoOfset = Float.parseFloat(logoOfset);
			
	 		// A4 with left and right margins of 26 points and top and bottom margins of 25 points.
	 		document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Page events from Fun are registered before open so they apply from the first page
            // on.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events); 
       		document.addAuthor("Example Soft d.o.o.");
     		document.addCreator("Od.java ver. 1.00");
     		document.addSubject("Platna lista");
      		document.open();

//----------ucitaj i prikazi podatke u reportu

            Report0(args);
            
            
     		// Closing the document finishes the PDF file; it must happen before Fun.run receives
     		// the path.
     		document.close();            
       
			try 
			 { 
			   // The connection is closed only on this path; a failure earlier in this try skips
			   // it.
			   con.close(); 
			 } 
			catch ( Exception sqle ) 
			 {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			 }

			String[] ppp = {sNameOfPdf};
			// Hands the finished file path to Fun.run as a one-element argument array.
			Fun.run(ppp);
		}catch(Exception e) { e.printStackTrace(); }
	}


    /**
     * Writes every employee's section. The outer query selects distinct employees with hour rows
     * in the processing range, ordered by surname and first name; per-employee queries run on a
     * second Statement, and their totals feed the payout line. Any exception, including too few
     * arguments or a non-numeric range bound, ends the whole report in the closing catch, keeping
     * the pages written so far.
     */
    private void Report0(String args[])
	{
		try
		{

//----------ucitaj i prikazi podatke u reportu

        w_poduzece      = sqlBroj(args[0]);
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];
        // Only the exact text "1" turns the annual leave line on; "01" or " 1" leave it off.
        wgo				= args[7];
			if (wgo.compareTo("1")==0)
				{bgo = true;}
			else 
			{bgo = false;}
		
        // Normalized the same way; for example " 05" becomes "5", so the single-processing checks
        // below compare "5" with "5" rather than raw argument text.
        wbrobradod      = sqlBroj(args[8]);
        wbrobraddo      = sqlBroj(args[9]);
		wsifradod		= sqlBroj(args[10]);
		wsifraddo		= sqlBroj(args[11]);



	// These locals, the s_ totals above all, are declared once outside the employee loop and reset
	// at the end of each pass, so every employee's sums start from zero.
	double w_stopa=0;
	int w_sifvrsat=0;
	int w_sifvrsatn=0;
	double w_stopan=0;
	int    brojac=0;
	int    w_rata=0;
	double w_iznosdop=0;
	double w_bruto=0;
	double w_brutosat=0;
	double w_brutos=0;
	double w_brsat=0;
	double w_iznos=0;
	double w_iznos1=0;
	double w_neto1=0;
	double w_osobnio=0;
	double w_osnovp=0;
	double w_porez=0;
	double w_prirez=0;
	double w_kriznio=0;
	double w_kriznip=0;
	double w_krizniok=0;
	double w_kriznipk=0;
	double w_naknada=0;
	double w_iznosobu=0;
	double s_suma=0;
	double s_iznosdopn=0;
	double s_bruto=0;
	double s_bruto1=0;
	double s_bruton=0;
	double s_iznosdop=0;
	double s_naknada=0;
	double w_bruton=0;
	double w_brsatn=0;
	double w_iznosdopn=0;
	double s_obustava=0;
	double brutood=0;
	double netood=0;
	double omjer=0;
	double w_netosat=0;
	double s_suman=0;
	double s_neto=0;
	int w_sakrijstopu=0;
	int w_sakrijstopun=0;
	String w_nazdopn="";
	String w_nazsatn="";
	String w_nazsat="";
 	String s_naziv="";
 	String w_naziv="";
    String strsql = "";
 	String w_naznak="";
 	String w_ulica="";
 	String w_mjestan="";       
		
    // Grouping separators and exactly two decimals; separator symbols follow the default locale.
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");				
	// Fonts are embedded with the Cp1250 encoding so letters such as č, ć, š and ž render; cour09b
	// and cour12b are bold styles of the regular face, while cour10b uses the separate bold font
	// file.
	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
    	    	      	    
    Font cour08 = new Font(wtimes,8.0f,Font.NORMAL);
	Font cour09b = new Font(wtimes, 8.0f, Font.BOLD);
    Font cour10b = new Font(wtimesb,11.0f, Font.BOLD);
	Font cour12b = new Font(wtimes,14.0f, Font.BOLD);
            	  


     // This logo lands on the first page before the loop; PageHead draws the same image again at
     // the same spot for each employee and after each page break.
     PdfContentByte cb = writer.getDirectContent();
     float width = 100;
     float height = 50;
     float x = 400;
     float y = 790;
     Image jpeg = null;
     // Each value replaces its default only while parsing succeeds; at the first non-numeric value
     // that one and the rest keep 100, 50, 400 and 790.
     try
     {
		width   = Float.parseFloat(logoX);
		height  = Float.parseFloat(logoY);
		x   = Float.parseFloat(logoposX);
		y   = Float.parseFloat(logoposY);
     } catch (Exception e) {e.printStackTrace();}
		 		
		 		
    // scaleToFit keeps the aspect ratio inside width by height; the matrix passed to addImage
    // scales to that size and puts the image's lower left corner at x,y.
    jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(width,height);
    cb.addImage(jpeg, 	
                 jpeg.scaledWidth(),
                 0f,
                 0f,
                 jpeg.scaledHeight(),
                 x,
                 y	);
			

	// Period and account data are read before the loop because PageHead prints w_nazobr and the
	// deduction section tests w_godobr1 for every employee.
	Procitaj_Period();
	Ziro_racun();

       //radnici u zadanom rasponu obracuna i sifri radnika
                   strsql = "select distinct  t1.prezime, " +
				   
								"                t1.ime , " + 
								"                t1.radvrem , " + 
							  "                t2.sifrad , " + 
							  "                t1.ulica  , " + 
							  "                 t1.mjestan,  " + 
							  "  			       t1.brstedk, " + 
							  "  			       t3.nazpart1,  " + 
							  "                t1.zirot  from tradniko t1 " +
							  " join tradsat t2 on " + 
							  "                            t1.poduzece  = t2.poduzece and " + 
							  "                             t1.sifrad   = t2.sifrad " +  
                               "               left join tpartner t3 on " + 
							  "  	                      t3.poduzece=t1.poduzece and " + 
							  "  	                      t3.sifpart=t1.sifpart" +
							  " where t1.poduzece =  " + w_poduzece + 
							  " and t2.brobrad between " + wbrobradod + " and " + wbrobraddo + 
							  " and t1.sifrad between " + wsifradod + " and " + wsifraddo +
							  " order by t1.prezime,t1.ime";

      // Two statements are needed: running a new query on a Statement closes its open ResultSet,
      // so the employee list rs1 keeps stmt1 to itself while every per-employee query reuses stmt.
      Statement stmt  = con.createStatement();
 	  Statement stmt1 = con.createStatement();
      ResultSet  rs1  = stmt1.executeQuery(strsql);
      ResultSet  rs   = null;      

	  while ( rs1.next()) 
      {	
		  
		// Columns of the current employee row; they stay in fields and locals for the whole pass,
		// and the bank line at the end of the section uses w_nazpart1 and w_brstedk.
		w_sifrad = Fun.myGetInt(rs1,"sifrad"); 
		w_radvrem = Fun.myGetInt(rs1,"radvrem"); 	
        w_ulica = Fun.myGetString(rs1,"ulica");
        w_mjestan = Fun.myGetString(rs1,"mjestan");
        w_brstedk = Fun.myGetString(rs1,"brstedk").trim();
        w_nazpart1 = Fun.myGetString(rs1,"nazpart1").trim();			 		
 		w_zirot = Fun.myGetString(rs1,"zirot");
		// All spaces are removed from the account text read from zirot.
		w_zirot = w_zirot.replaceAll(" ","");

		brojac=brojac+1;
// -------------------------------------------------------------------------------------------------------------------			
// --------- PODACI za ispis radnika ---------------------------------------------------------------------------------
// -------------------------------------------------------------------------------------------------------------------			 
		 Podaci_radnik();
		 // Opens the employee's section with logo and period title; the page is fresh because each
		 // pass ends with newPage.
		 PageHead();
		 Cell cell = null;
		 Table datatable = null;			
		 ispis_zaglavlja_1();			

	//----------bruto za izracun koeficijenta
			strsql = "select  sum(t1.brutizn) as iznosb "  + 
							" from tradsat t1 " +
							" left join tvrsat  t2 on " +
							"               t1.poduzece  = t2.poduzece and " + 
							"               t1.sifvrsat  = t2.sifvrsat " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t2.vrstsat <> 2 " +
							" and t1.sifrad = " + w_sifrad ;

			// An aggregate without GROUP BY yields exactly one row, so brutood becomes the gross
			// of all hour rows whose type is not 2, for this employee across the range.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					brutood = Fun.myGetDouble(rs,"iznosb"); 
				}
			rs.close(); 
		  //---- izracunaj koeficijent za izracun neta bez davanja               
			strsql = "select  sum(placa)      as netoo1 , " +  
							"        sum(poreizno)   as porezo ,  " +
							"        sum(pririzno)   as prirezo   from tneto " +
							" where poduzece =  " + w_poduzece + 
							" and brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and sifrad = " + w_sifrad ;
			// Stored pay, tax and surtax for the same employee and range, again a single aggregate
			// row.
			rs   = stmt.executeQuery(strsql);			            
			while(rs.next()) 
				{	
					w_neto1 = Fun.myGetDouble(rs,"netoo1"); 
					w_porez = Fun.myGetDouble(rs,"porezo"); 
					w_prirez = Fun.myGetDouble(rs,"prirezo"); 
					double w_neto_bez = izracun_netobez();
					// Net before crisis tax, without the type-2 amount: stored pay 8000, type-2
					// gross 500, tax 600 and surtax 60 give 6840.
					netood = w_neto1 - w_neto_bez - w_porez - w_prirez;
				}
			// omjer is net per unit of gross: 6840 net over 10000 gross gives 0.684; a zero gross
			// sets 0 instead of an infinite or NaN ratio from double division.
			if(brutood != 0) 
			{ 
				omjer = netood/brutood;          
			}
			else	 
			{ 
				omjer = 0;
			}
		  //---- primici po vrstama sati
			strsql = "select  sum(t1.brutizn) as iznos , " + 
							"        sum (t1.brsat) as sbrsat , " + 
							"        sum (t1.vrbrutsat) as brutos , " + 
							"        t1.sifvrsat , " +
							"        t2.nazsat  from tradsat t1 " +
							" left join tvrsat  t2 on " +
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifvrsat  = t2.sifvrsat " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t2.vrstsat <> 2 " +
							" and t1.sifrad = " + w_sifrad +
							" group by t1.sifvrsat,t2.nazsat " +
							" order by  t1.sifvrsat" ;

			// One row per hour type other than type 2, ordered by type code; sums cover every
			// processing number in the range.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					w_bruto = Fun.myGetDouble(rs,"iznos"); 
					w_brsat = Fun.myGetDouble(rs,"sbrsat"); 
					w_nazsat = Fun.myGetString(rs,"nazsat"); 
					w_sifvrsat  = Fun.myGetInt(rs,"sifvrsat");         
					w_brutosat  = Fun.myGetDouble(rs,"brutos");
					// Label is code and name joined by two spaces, so code 10 with name X prints
					// as "10  X".
					w_naziv =  w_sifvrsat + "  " + w_nazsat;
					w_iznos1 = w_brsat;
					w_iznos = w_bruto;
					// Gross times the ratio: 2000 gross at 0.684 gives 1368, which is added into
					// s_neto.
					w_netosat = w_bruto * omjer; 
					w_brutos = w_brutosat; 

// -------------------------------------------------------------------------------------------------------------------
// ----------------------- ispis mjesecnih primanja ---------------------------------------------------------------- 
// -------------------------------------------------------------------------------------------------------------------
						
						
						PdfPTable ptable = getTableRadnik();
						// Name, street and place are drawn at fixed page coordinates on every pass
						// of this loop, overprinting the same text at the same spot. Padding with
						// thirty spaces before substring(0,30) keeps substring from throwing on
						// short text: a ten-character name becomes ten characters and twenty
						// spaces, and longer text is cut at thirty characters.
						String pom = w_prezime.trim() + " " + w_ime.trim();
						pom = pom + "                              ";
						pom = pom.substring(0,30);
						// writeSelectedRows needs a total width because a PdfPTable written
						// directly to the content is not laid out by the document.
						ptable.setTotalWidth(200);
						PdfPCell pcell = null;
						pcell = new PdfPCell (new Phrase(pom,cour12b));
						pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
						pcell.setBorder(Rectangle.NO_BORDER);
						ptable.addCell(pcell);
						// Rows 0 to -1 mean all rows; 410 and 700 are the left and top edges in
						// points from the page's lower left corner, and the next two lines step
						// down by 12 points each.
						ptable.writeSelectedRows(0,-1,410,700,cb);          // x,y
						
						String pom1 = w_ulica.trim() ;
						pom1 = pom1 + "                              ";
						pom1 = pom1.substring(0,30);
						ptable = getTableRadnik();
						ptable.setTotalWidth(200);
						pcell = new PdfPCell (new Phrase(pom1,cour12b));
						pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
						pcell.setBorder(Rectangle.NO_BORDER);
						ptable.addCell(pcell);
						ptable.writeSelectedRows(0,-1,410,688,cb);          // x,y
						
						String pom2 = w_mjestan.trim(); 
						pom2 = pom2 + "                              ";
						pom2 = pom2.substring(0,30);
						ptable = getTableRadnik();
						ptable.setTotalWidth(200);
						pcell = new PdfPCell (new Phrase(pom2,cour12b));
						pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
						pcell.setBorder(Rectangle.NO_BORDER);
						ptable.addCell(pcell);
						ptable.writeSelectedRows(0,-1,410,676,cb);          // x,y
						
					
					 			// Hour type 998 is printed only when its amount is non-zero; every
					 			// other type prints even at zero. The fifth cell receives a blank
					 			// string.
					 			if (w_sifvrsat!=998)									
					 			{
 									ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos, " ");
								} 
						  		else 
								{
									if (w_iznos!=0) {ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos, " ");}
								}								

				// Both sums grow with every hour type printed, including a skipped zero 998 row,
				// which adds nothing.
				s_neto = s_neto + w_netosat;
				s_bruto = s_bruto + w_bruto ;

				} 
			// s_bruto1 collects the grand total: these earnings now, then allowances, type-2
			// amounts and contributions on pay further down.
			s_bruto1 = s_bruto1 + s_bruto;
			s_suman = s_neto;
			s_suma = s_bruto;
 			s_naziv = "UKUPNO : ";
			// The first argument is a blank string, so the total row shows only the gross sum,
			// under the gross column.
			ispis_ukupno_pn(" ",s_suma,s_naziv);
			s_suman = 0;

			rs.close(); 
		            
//----------lista doprinosa iz place za radnika
			strsql = "select  sum(t1.iznosdop) as iznosdop , " + 
							"        t1.stopbru  , " +  
							"        t2.nazdop , " +
							"        t2.sakristopu  from tobrplac t1 " +
							" left join tdoprino  t2 on " +  
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifdop  = t2.sifdop " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t2.izna = 1 " +
							" and t1.sifrad = " + w_sifrad +
							" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;

			// izna = 1 selects contributions taken from pay; rows group by code and rate, so one
			// code charged at two rates prints two lines.
			rs   = stmt.executeQuery(strsql);			            
		    String w_nazdop = "";

			while(rs.next()) 
				{	
					w_sakrijstopu  = Fun.myGetInt(rs,"sakristopu");
					w_iznosdop = Fun.myGetDouble(rs,"iznosdop"); 
					w_stopa = Fun.myGetDouble(rs,"stopbru"); 
					w_nazdop = Fun.myGetString(rs,"nazdop");         
	
                    // Each contribution is its own Table with five cells: label, blank hours
                    // column, rate or blank, amount under deductions and a blank; auto-fill
                    // completes the sixth cell.
                    datatable = getTable();                             						
        	        datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdop,cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("",cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// A sakristopu of 1 leaves the rate column empty while the amount still
					// prints.
					if (w_sakrijstopu==1) 
                        {
						cell = new Cell(new Phrase("",cour09b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
                        }
					else
                        {
						cell = new Cell(new Phrase(fiznos.format(w_stopa),cour09b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
                        }
    					cell = new Cell(new Phrase(fiznos.format(w_iznosdop),cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
    					cell = new Cell(new Phrase("",cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
	                // fitsPage with a margin of 5 checks the table against the space left; when it
	                // would not fit, the new page gets logo and title first so every page starts
	                // with the heading.
	                if (!writer.fitsPage(datatable,5)) 
	                {
						document.newPage();
	                    PageHead();
	                }
	                document.add(datatable);                        
					
					// Summed for the deduction total below and reused in the payout formula.
					s_iznosdop = s_iznosdop + w_iznosdop ;
				}
			s_suma = s_iznosdop;
 			s_naziv = " UKUPNO DOPRINOSI IZ : ";
			// ispis_prazni_red after it only adds a thin blank spacer row, without a page check.
			ispis_ukupno_bruto_o(s_suma,s_naziv);                    
			ispis_prazni_red();
			
			rs.close(); 

//----------lista odbitaka za radnika
			strsql = "select  sum(placa)      as neto1 , " +  
							"        sum(iznosol)    as osobnio , " +  
							"        sum(poreosno)   as osnovp , " +  
							"        sum(poreizno)   as porez , " +  
							"        sum(pririzno)   as prirez, " + 
							"        sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio, " +
							"        sum(sporeizno) as kriznip, " + 
							"        sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok, " +
							"        sum(sdosada)    as kriznipk   from tneto " +
							" where poduzece =  " + w_poduzece + 
							" and brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and sifrad = " + w_sifrad ;

			// The aggregate yields one row, so the body runs once per employee and leaves w_porez,
			// w_prirez and w_kriznip set for the payout formula further down.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					w_neto1 = Fun.myGetDouble(rs,"neto1"); 
					w_osobnio = Fun.myGetDouble(rs,"osobnio"); 
					w_osnovp  = Fun.myGetDouble(rs,"osnovp"); 
					w_porez = Fun.myGetDouble(rs,"porez"); 
					w_prirez  = Fun.myGetDouble(rs,"prirez"); 
					w_kriznio = Fun.myGetDouble(rs,"kriznio"); 
					w_kriznip= Fun.myGetDouble(rs,"kriznip");
					w_krizniok= Fun.myGetDouble(rs,"krizniok");
					w_kriznipk= Fun.myGetDouble(rs,"kriznipk");         
					// Type-2 gross is taken out of stored pay, so the printed net before tax
					// excludes it; negative values in these first three lines print as zero.
					double w_neto_bez = izracun_netobez();					

					w_naziv = "NETO PRIJE POREZA";
					w_iznos1 = 0;
					w_iznos = w_neto1 - w_neto_bez;
 					if (w_iznos<0) {w_iznos=0;}
					ispis_odbici(w_naziv,w_iznos,w_iznos1);     

					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
 					if (w_iznos<0) {w_iznos=0;}
					ispis_odbici(w_naziv,w_iznos,w_iznos1);                    

					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;
 					if (w_iznos<0) {w_iznos=0;}
					ispis_odbici(w_naziv,w_iznos,w_iznos1);                    

					// The flag changes only the label; the printed amount is the stored tax either
					// way.
					if (w_umanjpor == 1)     // umanji predujam poreza za 50 %
					{
					w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
					}
					else
					{
					w_naziv = "IZNOS POREZA ";
					}
					
					w_iznos1 = 0;
					w_iznos = w_porez; 
					ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
						
					w_naziv = "IZNOS PRIREZA ";
					w_iznos1 = 0;
					w_iznos = w_prirez;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);                    

					// Crisis tax lines print only when the year taken from the processing date is
					// 2009 or 2010.
					if (w_godobr1 > 2008 && w_godobr1 < 2011)
					{
						w_naziv = "NETO prije kriznog poreza";
						w_brutos = 0;
						w_iznos1 = 0;
						w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
						ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);                    

						w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
						w_iznos1 = 0;
						w_iznos = w_kriznio;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);

						// Earlier-run lines need a single processing number, meaning equal
						// normalized bounds, and a non-zero stored cumulative base: a stored total
						// of 9000 with 3000 in this run prints 6000 from earlier runs and 9000
						// overall.
						if (wbrobradod.compareTo(wbrobraddo) == 0 && w_krizniok !=  0)
						{
						w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
						w_iznos1 = 0;
						w_iznos = w_krizniok - w_kriznio;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);
						w_naziv = "Osnovica za krizni porez ukupno ";
						w_iznos1 = 0;
						w_iznos = w_krizniok;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
						}

						// Monthly total is earlier crisis tax plus this run's: 200 earlier and 150
						// now print 350, then 200 on the next line.
						if (wbrobradod.compareTo(wbrobraddo) == 0 && w_kriznipk !=  0)
						{
						w_naziv = "Ukupno krizni porez za teku\u0107i mjesec  ";
						w_iznos1 = 0;
						w_iznos = w_kriznipk + w_kriznip;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
						w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
						w_iznos1 = 0;
						w_iznos = w_kriznipk;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
						}
						w_naziv = "IZNOS KRIZNOG POREZA ";
						w_iznos1 = 0;
						w_iznos = w_kriznip; 
						ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
					}

					w_naziv = "NETO  ";
					w_brutos = 0;
					w_iznos1 = 0;
					// Final net subtracts type-2 gross, tax, surtax and crisis tax: 8000 - 500 -
					// 600 - 60 - 0 gives 6840, printed in the net column.
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
					ispis_ukupno_p(w_iznos,w_iznos1,w_naziv);
					ispis_prazni_red();
 
				} 

			rs.close(); 

//----------lista naknada za radnika
			strsql = "select  sum(t1.nakizn) as iznosnak , " + 
							"        t2.naznak  from tobrnak t1 " +
							" left join tnaknad  t2 on " +
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifnak  = t2.sifnak " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t1.sifrad = " + w_sifrad +
							" group by t1.sifnak,t2.naznak " ;

			// One row per allowance code, summed across the processing range.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					w_naknada = Fun.myGetDouble(rs,"iznosnak"); 
					w_naznak = Fun.myGetString(rs,"naznak");
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					// A zero allowance is neither printed nor changes the sum; the total block
					// below appears only when the sum is non-zero.
					if (w_naknada !=0) {ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);}
					s_naknada = s_naknada + w_naknada;
				} 

			if (s_naknada !=0) 
			{
				s_bruto1 = s_bruto1 + s_naknada;
				s_suman = s_naknada;
				w_iznos1 = 0;
				w_brutos = 0;
				s_naziv = " UKUPNO NAKNADE : ";
				ispis_ukupno_p(s_suman,w_iznos1,s_naziv);
				ispis_prazni_red();
			}
			rs.close(); 

//----------LISTA OBUSTAVA					            
			strsql = "select t1.sifpart, " +  
							"        t1.iznos, " +
							"        t1.rata , " +
							"        t1.opis, " +
							"        t2.nazpart1  from tobusta  t1 " +
							" left join tpartner  t2 on " +
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifpart  = t2.sifpart " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t1.sifrad = " + w_sifrad ;

			// Withholdings are not aggregated, so each stored row prints on its own line; s_suma
			// is cleared first since it still holds the contribution total.
			rs   = stmt.executeQuery(strsql);			            
			s_suma = 0;                    
			while(rs.next()) 
				{	
					w_vjerovnik  = Fun.myGetInt(rs,"sifpart"); 
					w_iznosobu = Fun.myGetDouble(rs,"iznos"); 
					w_rata = Fun.myGetInt(rs,"rata"); 
					w_naziv1 = Fun.myGetString(rs,"nazpart1").trim();
					w_iznos1 = 0;
					w_iznos = w_iznosobu;
					w_opis_ob = Fun.myGetString(rs,"opis").trim();
					// Creditor code, installment, creditor name and description: creditor 17 with
					// installment 3 gives "17  rata br.3 " followed by the name, a space and the
					// description.
					w_naziv = w_vjerovnik + " " + " rata br." + w_rata + " " + w_naziv1 + " " + w_opis_ob;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);                    
					s_obustava = s_obustava + w_iznosobu ;
				} 
	 			s_naziv = "UKUPNO OBUSTAVE: ";
				// Subtracted in the payout below whether or not the total row prints.
				if (s_obustava !=0) {ispis_ukupno_bruto_o(s_obustava,s_naziv);}
				rs.close(); 

//----------neto bez davanja
			strsql = "select  sum(t1.brutizn) as iznos , " +  
							"        sum (t1.brsat) as sbrsat , " + 
							"        t1.sifvrsat , " +
							"        t2.nazsat  from tradsat t1 " +
							" left join tvrsat  t2 on " +
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifvrsat  = t2.sifvrsat " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t2.vrstsat= 2" +
							" and t1.sifrad = " + w_sifrad +
							" group by t1.sifvrsat,t2.nazsat " ;

			// Type-2 hour types, the amounts that earlier sections took out of net; here they are
			// listed and later added back to the payout.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					w_bruton = Fun.myGetDouble(rs,"iznos"); 
					w_brsatn = Fun.myGetDouble(rs,"sbrsat"); 
					w_nazsatn = Fun.myGetString(rs,"nazsat"); 
					w_sifvrsatn  = Fun.myGetInt(rs,"sifvrsat");         
					w_naziv = w_sifvrsatn + " " + w_nazsatn;
					w_iznos1 = w_brsatn;
					w_iznos = w_bruton;
					w_brutos = 0;
					ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);                    
					s_bruton = s_bruton + w_bruton;
				} 
			if (s_bruton !=0) 
                {   
                s_bruto1 = s_bruto1 + s_bruton;
                s_suma = s_bruton;
                s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
                ispis_ukupno_p(0,s_suma,s_naziv);
                }

			rs.close(); 

			s_naziv = " OSTAJE ZA ISPLATU : ";
			// Payout from section totals: gross 10000 minus contributions 2000, tax 600, surtax 60
			// and crisis tax 0, plus allowances 300 and type-2 amounts 500, minus withholdings
			// 400, gives 7740.
			s_suman = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
			s_suma = 0;
			ispis_ukupno_p(s_suman,s_suma,s_naziv);
			ispis_prazni_red();

//----------lista doprinosa na placu
			strsql = "select  sum(t1.iznosdop) as iznosdop , " + 
							"        t1.stopbru  , " +  
							"        t2.nazdop , " +         
							"        t2.sakristopu  from tobrplac t1 " +
							" left join tdoprino  t2 on " +  
							"                t1.poduzece  = t2.poduzece and " + 
							"                t1.sifdop  = t2.sifdop " + 
							" where t1.poduzece =  " + w_poduzece + 
							" and t1.brobrad between " + wbrobradod + " and " + wbrobraddo +
							" and t2.izna = 2 " +
							" and t1.sifrad = " + w_sifrad +
							" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;

			// izna = 2 selects contributions charged on top of pay; layout and grouping match the
			// contributions from pay above.
			rs   = stmt.executeQuery(strsql);			            

			while(rs.next()) 
				{	
					w_sakrijstopun  = Fun.myGetInt(rs,"sakristopu");
					w_iznosdopn = Fun.myGetDouble(rs,"iznosdop"); 
					w_stopan = Fun.myGetDouble(rs,"stopbru"); 
					w_nazdopn = Fun.myGetString(rs,"nazdop");         
					
					

                    datatable = getTable();                             						
                    datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdopn,cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					if (w_sakrijstopun==1) 
                        {
						cell = new Cell(new Phrase("",cour09b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
                        }
					else
                        {
						cell = new Cell(new Phrase(fiznos.format(w_stopan),cour09b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
                        }
					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("",cour09b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
	                if (!writer.fitsPage(datatable,5)) 
	                {
						document.newPage();
	                    PageHead();
	                }
	                document.add(datatable);                        
					
					s_iznosdopn = s_iznosdopn + w_iznosdopn ;
				}

			// Contributions on pay are the last part of s_bruto1.
			s_bruto1 = s_bruto1 +  s_iznosdopn;
			s_suma = s_iznosdopn;
 			s_naziv = " UKUPNO DOPRINOSI NA : ";
			ispis_ukupno_bruto_o(s_suma,s_naziv);                    
			// The footer note is drawn at a fixed spot near the bottom of the current page,
			// independent of where the table flow ended.
			ispis_komentara();
			rs.close(); 
            
			

			// s_bruto1 is gross plus non-zero allowances, non-zero type-2 amounts and
			// contributions on pay: 10000, 300, 500 and 1650 give 12450.
			s_suma = s_bruto1;
 			s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
			ispis_ukupno_bruto_o(s_suma,s_naziv);                    

                    // Bank name and account number share one full-width row of a fresh table; the
                    // leave line joins the same table so both move to a new page together when
                    // fitsPage with margin 15 fails.
                    datatable = getTable();                             						
                    cell = new Cell(new Phrase(w_nazpart1 + "  ra\u010dun broj : " + w_brstedk ,cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(6);
                    datatable.addCell(cell);

			if (bgo) 
				{
				// Leave balance is computed up to the upper processing bound of the range, in
				// whole days, and cast to int for Padez.
				double stgod = IzracunajGO(w_sifrad,wbrobraddo,w_radvrem);
                     
					cell = new Cell(new Phrase("Stanje godi\u0161njeg odmora na dan " + nadan + ": " + Padez((int)stgod) ,cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(6);
					datatable.addCell(cell);
				}

				if (!writer.fitsPage(datatable,15)) 
				{
					document.newPage();
					PageHead();
				}
				document.add(datatable);                        
			
			// Clears totals and per-row values for the next employee; without this the s_ sums and
			// s_bruto1 would add up across employees.
			w_stopa=0;
			w_sifvrsat=0;
			w_sifvrsatn=0;
			w_stopan=0;
			w_iznosdop=0;
			w_bruto=0;
			w_brsat=0;
			w_iznos=0;
			w_iznos1=0;
			w_neto1=0;
			w_osobnio=0;
			w_osnovp=0;
			w_porez=0;
			w_prirez=0;
			w_naknada=0;
			w_iznosobu=0;
			s_suma=0;
			s_iznosdopn=0;
			s_bruto=0;
			s_bruto1=0;
			s_bruton=0;
			s_iznosdop=0;
			s_naknada=0;
			w_bruton=0;
			w_brsatn=0;
			w_brutosat=0;
			w_brutos=0;
			w_iznosdopn=0;
			w_netosat=0;
			s_obustava=0;
			s_suman=0;
			s_neto=0;
			omjer=0;
			netood=0;
			brutood=0;
			w_sakrijstopu=0;
			w_sakrijstopun=0;
			w_nazdopn="";
			w_nazsatn="";
			w_nazsat="";
			s_naziv="";
			w_naziv="";
    		strsql = "";
			w_naznak="";
			w_vjerovnik=0;
			w_naziv1="";

	 		// Each employee's section therefore starts on a new page.
	 		document.newPage();                  // nova strana za novog radnika
            }
			
		}catch(Exception e) { e.printStackTrace(); }			            

	}

    /**
     * Builds the six-column grid shared by all section rows: description, hours, rate, deductions,
     * net and gross, in the order of the captions from ispis_zaglavlja_1. Auto-filling empty cells
     * lets rows with fewer than six cells still close, and borders are off so only cells that set
     * their own border draw a line.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);                
        float[] headerwidths = { 38, 12, 8, 19, 19 ,19 };  /// percent                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);                            
        datatable.setDefaultRowspan(1);
        return datatable;        
    }

    /**
     * Three-column table for the job line under the title, with width set to 105 percent of the
     * text area.
     */
    private Table getTable1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(3);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = { 20, 35 , 45};  /// percent                
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);                            
        datatable.setDefaultRowspan(1);
        return datatable;        
    }


    /**
     * Single-column title table; its offset comes from the configured logo offset, though PageHead
     * sets it to 50 right after creating it.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};  /// percent                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);                            
        datatable.setDefaultRowspan(1);
        return datatable;
    }
 
	/**
	 * One-column PdfPTable for the name and address lines written at absolute positions; callers
	 * must set a total width before writeSelectedRows.
	 */
	private PdfPTable getTableRadnik() throws BadElementException, DocumentException
	    {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};  /// percent                
		datatable.setWidths(headerwidths);
        return datatable;
		}


    /**
     * Draws the logo with the same fallback values as Report0, then adds the processing name,
     * w_nazobr, centered in 15-point bold as a title table offset 50 points. It runs at the start
     * of each employee and after every forced page break, so it relies on Procitaj_Period having
     * filled w_nazobr. Errors are printed and the page carries on without its heading.
     */
    private void PageHead() 
    { 
        try
        {                   
         PdfContentByte cb = writer.getDirectContent();
         float width = 100;
         float height = 50;
         float x = 400;
         float y = 790;
         Image jpeg = null;
         try
         {
        		width   = Float.parseFloat(logoX);
				height  = Float.parseFloat(logoY);
		        x   = Float.parseFloat(logoposX);
		        y   = Float.parseFloat(logoposY);
         } catch (Exception e) {e.printStackTrace();}
        
         jpeg = Image.getInstance(logoFile);
         jpeg.scaleToFit(width,height);
         cb.addImage(jpeg, 	
                     jpeg.scaledWidth(),
                     0f,
                     0f,
                     jpeg.scaledHeight(),
                     x,
                     y	);
                    
         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);        
         Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
         Table tablenaslov = getTableNaslov();
         tablenaslov.setOffset(50);
         Cell cellnaslov = new Cell(new Phrase(w_nazobr,cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         document.add(tablenaslov);
                                                                                     
        }catch(Exception e) { e.printStackTrace(); }

    }
	
    /**
     * Adds two header tables: the job name with workplace coefficient and personal allowance,
     * offset 110 points to clear the logo and address block, then the column captions. The caption
     * table's second row has a blank spanning four columns so Neto and Bruto sit under the
     * two-column Primici caption.
     */
    private void ispis_zaglavlja_1()
        {
          try
            {  
                BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
                Font cour10 = new Font(wtimes, 9, Font.NORMAL);
                                
		    Table zagtable2 = getTable1();                             						
		    zagtable2.setOffset(110);				            
	        Cell celz2 = null;
    	        celz2 = new Cell(new Phrase(w_nazram + "",cour10));
         	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
            zagtable2.addCell(celz2);
    	        celz2 = new Cell(new Phrase("Koef. RM : " 
                                            + fiznos.format(w_brbod) 
                                            + "  Osobni odbitak : "	
                                            + fiznos.format(w_kodbi),cour10));
         	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
            zagtable2.addCell(celz2);
                
    	        celz2 = new Cell(new Phrase("",cour10));
         	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
            zagtable2.addCell(celz2);
		    // Only the first header table is checked against the page; the caption table is added
		    // right after it.
		    if (!writer.fitsPage(zagtable2,5)) 
		    {
			    document.newPage();
		        PageHead();
		    }
			document.add(zagtable2);                        

                
                Table zagtable1 = getTable();                             						
		    zagtable1.setOffset(5);				            
	        Cell cellz = null;
	    	        cellz = new Cell(new Phrase("Opis",cour10));
     	    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
		            cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
	    	        cellz = new Cell(new Phrase("Broj sati",cour10));
     	    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
		            cellz.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
    		    	cellz = new Cell(new Phrase("Satnica ",cour10));
         	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
	            	cellz.setBorder(Rectangle.BOTTOM);
    	    	zagtable1.addCell(cellz);
    		    	cellz = new Cell(new Phrase("Odbici",cour10));
         	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
	            	cellz.setBorder(Rectangle.BOTTOM);
    	    	zagtable1.addCell(cellz);
		    	    cellz = new Cell(new Phrase("Primici",cour10));
         	         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
	                 cellz.setColspan(2);
	                 cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
                    cellz = new Cell(new Phrase("",cour10));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
                    cellz.setColspan(4);	            	
	            	cellz.setBorder(Rectangle.BOTTOM);
    	    	zagtable1.addCell(cellz);
            		cellz = new Cell(new Phrase("Neto",cour10));
         	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
	            	cellz.setBorder(Rectangle.BOTTOM);
    	    	zagtable1.addCell(cellz);
            		cellz = new Cell(new Phrase("Bruto",cour10));
         	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
	            	cellz.setBorder(Rectangle.BOTTOM);
    	    	zagtable1.addCell(cellz);


			  document.add(zagtable1);                        



   
            }catch(Exception e) { e.printStackTrace(); }                  
		}	
	
	/**
	 * Reads month, year, name and date of the processing numbered by the lower bound only, so a
	 * range spanning several runs takes its title, month and crisis-tax year from its first run.
	 * Errors and a missing row are printed and leave earlier values in place.
	 */
	private void Procitaj_Period() 
	{
	
String ddd="";	
	try
	 {
	  String sql = " select  mjeobr , " + 
					         "         godobr, " + 
					         "        nazobr , " +
					         "         datobr,  " +
					         " extract(year from datobr) as godina1 " +
					         " from  tparmobr " +
					         " where poduzece = " + w_poduzece + "  and brobrad =  " + wbrobradod ;
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);

	  if ( rs.next() ) 
      {	
		w_mjeobr = Fun.myGetInt(rs,"mjeobr"); 
		w_godobr = Fun.myGetInt(rs,"godobr"); 
		w_godobr1 = Fun.myGetInt(rs,"godina1"); 
		w_nazobr = Fun.myGetString(rs,"nazobr"); 
		ddd = Fun.myGetString(rs,"datobr"); 

		// zadnji dan mjeseca obracuna
		Date d_nadan = new Date();
		GregorianCalendar datum = new GregorianCalendar();
		// Day is set to 1 before month and year, so a current day such as 31 cannot roll the month
		// over; then the day becomes that month's last, for example 29 for month 2 of a leap year.
		datum.set(GregorianCalendar.DATE, 1);
		datum.set(GregorianCalendar.MONTH, w_mjeobr-1);
		datum.set(GregorianCalendar.YEAR, w_godobr);
		datum.set(GregorianCalendar.DATE, datum.getActualMaximum(GregorianCalendar.DATE));			
		d_nadan.setTime(datum.getTimeInMillis());				
		nadan = Fun.FormatDate(d_nadan,"dd.MM.yyyy");					
      }

	    String ito = ddd.substring(8);
	    String istg = ddd.substring(5,7);
	    String iste =ddd.substring(0,4);

      rs.close();
      stmt_read.close();
	 }
	catch ( Exception sqle )
	 {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	 }	
	}

	/**
	 * Fetches the company account with sifzir 1 into w_ziro; the first row wins, and with no row
	 * the field keeps its earlier value.
	 */
	private void Ziro_racun() 
	{	
	try
	 {
	  String sql = " select  zirovl " + 
					         " from  tmatvir " + 
					         " where poduzece = " + w_poduzece + "  and sifzir = 1 " ;
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);

	  if ( rs.next() ) 
      {	
		w_ziro = Fun.myGetString(rs,"zirovl"); 
      }

      rs.close();
      stmt_read.close();
	 }
	catch ( Exception sqle )
	 {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	 }
	}
  	
 	/**
 	 * Reads name, personal allowance, workplace code, workplace name and coefficient, and the tax
 	 * reduction flag of the current w_sifrad. Workplace values come through a left join and may be
 	 * absent. With no employee row every field keeps the previous employee's value.
 	 */
 	private void Podaci_radnik() 
	{	
	try
	 {
	  	String sql = "select t1.prezime , " + 
	     		       "     t1.ime , " + 
	         		     "       t1.kodbi , " + 
		         	     "       t1.sifram , " + 
		         	     "       t2.nazram , " + 
		         	     "       t2.brbod,  " +
	                             "     t1.umanjpor  from tradniko t1 " + 
			             " left join tradmje  t2 on " + 
	                             "                t1.poduzece  = t2.poduzece and " + 
	                         	 "                t1.sifram  = t2.sifram " + 
	                 	     " where t1.poduzece  = " + w_poduzece + " and t1.sifrad = " + w_sifrad  ;
      Statement stmt      = con.createStatement();
	  ResultSet rs        = stmt.executeQuery(sql);

	  if ( rs.next() ) 
      {	
		w_umanjpor = Fun.myGetInt(rs,"umanjpor"); 
		w_prezime = Fun.myGetString(rs,"prezime"); 
		w_ime = Fun.myGetString(rs,"ime"); 
		w_kodbi = Fun.myGetDouble(rs,"kodbi"); 
		w_sifram = Fun.myGetInt(rs,"sifram"); 
		w_nazram = Fun.myGetString(rs,"nazram"); 
		w_brbod = Fun.myGetDouble(rs,"brbod"); 
  	  }
      rs.close();
      stmt.close();
	 }
	catch ( Exception sqle )
	 {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	 }	
	}
	
    /**
     * Sums gross of type-2 hour types for the current employee and range, returning 0 when no row
     * comes back or a query fails. Both the ratio and the deduction section subtract it from
     * stored pay.
     */
    private double izracun_netobez()
    {
        double rezultat = 0;
        
        try
         {
          String sql = "select  sum(t1.brutizn) as iznos  from tradsat t1 " +
                           " left join tvrsat  t2 on " + 
                           "               t1.poduzece  = t2.poduzece and " + 
                           "               t1.sifvrsat  = t2.sifvrsat " + 
                           " where t1.poduzece =  " + w_poduzece + 
                           " and t1.brobrad between " + wbrobradod + 
						   " and " + wbrobraddo + 
                            " and t1.sifrad = " + w_sifrad + 
                            " and t2.vrstsat= 2" ;
          Statement stmt      = con.createStatement();
          ResultSet rs        = stmt.executeQuery(sql);

          if ( rs.next() ) 
            {	
             rezultat = Fun.myGetDouble(rs,"iznos"); 
          }

          rs.close();
          stmt.close();
         }
        catch ( Exception sqle )
         {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }    
        return rezultat;
    }
	
	

    /**
     * Computes remaining annual leave in days for one employee up to and including processing
     * brobr. It finds a starting balance and the processing it belongs to, subtracts net hours
     * used after that processing within year w_godina, and converts hours to days by the working
     * time code. A query error is printed and the value reached so far is returned.
     */
    private double IzracunajGO(int sifrad, String brobr, int radvrem)
    {
        double rezultat = 0;
		int odobr = 0;

        try
         {
        // Both values are normalized; w_godina is a field, so the normalized year also stays for
        // later calls.
        brobr = sqlBroj(brobr);
        w_godina = sqlBroj(w_godina);
        // donos godisnjeg odmora i zadnji obračun prije zadanog obračuna

		String sql =  "SELECT  "
				+ "     coalesce( "
				+ "      (select  "
				+ "            sum(coalesce(t3.stanjes,0)) "
				+ "        from tpresat t3 left join tparmobr t33 on "
				+ " 	           t33.poduzece=t3.poduzece and "
				+ " 	           t33.brobrad=t3.brobrad "
				+ " 	   	where  		 " 
			    + "				     t3.poduzece= "+ w_poduzece +
						"        and t3.brobrad < " + brobr +
						"        and t33.godobr = "+ w_godina+
                        "        and t3.sifrad  = "+ sifrad+			            
			            "        and t3.szpr=20 ), 0) + ";
		
		// donos adds the carried balance: the sum of szpr 20 balances earlier in this year plus
		// the latest szpr 10 balance before brobr from any year. brobrad is the larger of the last
		// processing of each kind, with 0 where one is missing.
		sql =  sql + "    coalesce(     ";  
				// dohvat stanja iz prethodne godine                 	
		sql =  sql + "   	  (select  		 " + 
						"          coalesce(t30.stanjes,0) " + 
						"       from tpresat t30		 " + 
						"       where 		 " + 
						"             t30.poduzece= "+ w_poduzece +   
						 "        and t30.brobrad < " + brobr +  
						"        and t30.sifrad  = "+ sifrad+   
                		"        and t30.szpr=10 				 " +    
						"       order by t30.brobrad desc   " +  
						"       limit 1), 0) as donos, 	    ";

				// dohvat zadnjeg obračuna u tekućoj godini                 
		sql =  sql + "    greatest( 			    		 " +     
						"        coalesce( 				     " +  	
						"          (select   			 " + 	
						"               t3.brobrad 		 " + 
						"           from tpresat t3 left join tparmobr t33 on  " +    
						"                      t33.poduzece=t3.poduzece and  " +   
						"                      t33.brobrad=t3.brobrad  	 " +	  
					    "           where 				 " +
			            "                 t3.poduzece= "+ w_poduzece +   
						 "             and t3.brobrad  < " + brobr+
                        "              and t33.godobr = "+ w_godina+
							 "              and t3.sifrad  = "+ sifrad+			            
						 "              and t3.szpr=20 ), 0), 	 " +	 
						"        coalesce( 				     " +  
						"          (select   		     " +     
						"            t30.brobrad 	 	 " +	 
						"           from tpresat t30  	 " +   
						"           where 			     " + 
						"                 t30.poduzece= "+ w_poduzece +   
			            "             and t30.brobrad < " + brobr +
						"             and t30.sifrad  = "+ sifrad+		            
						"             and t30.szpr=10 	 " +  
						"           order by t30.brobrad desc  " +     
						"           limit 1), 0) ) as brobrad";
						
                


          Statement stmt      = con.createStatement();
          ResultSet rs        = stmt.executeQuery(sql);

          if ( rs.next() ) 
            {	
             rezultat = Fun.myGetDouble(rs,"donos"); 
			 odobr = Fun.myGetInt(rs,"brobrad"); 
          }


			// When neither source exists, the latest earlier processing's hour rows for the
			// employee supply the starting figure, counting hours only for szpr 20 types.
			if (rezultat == 0 && odobr == 0)
			{
			// dohvat broja za prenos iz prethodne godine
				rs.close();
				sql =  " "	+ 
				"SELECT  			 " +  
				"	distinct on (t1.sifrad, t1.brobrad)   t1.sifrad,  "  +  
				"	t1.brobrad, " +   
				"	case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos " + 
				"FROM tradsat t1  	 " +   
				"LEFT JOIN tvrsat t2 on 	 " +  
				"       t2.poduzece=t1.poduzece 	" +
				"    AND t2.sifvrsat=t1.sifvrsat 	" +  
				"LEFT JOIN tparmobr t3 on 		" +  
				"       t3.poduzece=t1.poduzece 	" +
				"    AND t3.brobrad=t1.brobrad 		" +  
				"WHERE t1.poduzece=  " + w_poduzece +
				" AND t1.brobrad <  " + brobr +
                        		" and t1.sifrad  =  " + sifrad +
				 " ORDER BY 					" +  
				"  t1.brobrad desc" ;
		
          rs      = stmt.executeQuery(sql);
		  
		  if ( rs.next() ) 
		  {	
  		   rezultat = Fun.myGetDouble(rs,"donos"); 
		   odobr = Fun.myGetInt(rs,"brobrad"); 
		  }
		}

        // dohvat stavki iskoristenog god. odmora od prethodnog obračuna (osim) po tekući
			rs.close();

        	// Net use after the starting processing up to and including brobr, within the year:
        	// szpr 10 hours count as used and szpr 20 hours as added, so 40 used and 8 added
        	// subtract 32.
        	sql =  "select  t1.sifrad,  "  						 +   
				" sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "   +   
				"          when t2.szpr=20 then coalesce(-t1.brsat,0) "  +   
				"          else 0 end) as iskoristeno from     		  "  +   
				"      tradsat t1 left join tvrsat  t2 on 			  "  +  
				"         t2.poduzece = t1.poduzece and 			  "  +  
				"         t2.sifvrsat = t1.sifvrsat       			  "  +  
				"      left join tparmobr  t3 on 					  "  +  
				"                t3.poduzece = t1.poduzece and 		  "  +  
				"                t3.brobrad  = t1.brobrad    		  "  + 
				"      where                                          "  +                 
				"               t1.poduzece =  " + w_poduzece + 
				" and t1.brobrad >  " + odobr +
				" and t1.brobrad <= " + brobr + 
                                " and t1.sifrad = " + sifrad +
                                " and t3.godobr = " + w_godina +
                                " group by 									  "  +  
				"     t1.sifrad"     ;
		  
          rs      = stmt.executeQuery(sql);

		  if ( rs.next() ) 
		  {	
  		   rezultat = rezultat - Fun.myGetDouble(rs,"iskoristeno"); 
		  }

            rs.close();
            stmt.close();


			// sati u dane
			if (radvrem == 3)
			{
          	// Working time code 3 counts four hours a day, other codes eight; 80 hours give 20
          	// days here or 10 below, rounded to whole days.
          	rezultat = Fun.round(rezultat/4,0);
			} else
			{
          	rezultat = Fun.round(rezultat/8,0);
			} 

         }
        catch ( Exception sqle )
         {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }    
        return rezultat;
    }
	
	
    /**
     * Adds a total row with a top border: label, a blank spanning three columns, then s_suman
     * under net and s_suma under gross, formatted with two decimals. A zero s_suma prints an empty
     * cell. The fit check uses a margin of 15, larger than the detail rows use.
     */
    private void ispis_ukupno_p(double s_suman,double s_suma,String s_naziv)
    {
        try
        {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    		
	        Font cour09b = new Font(wtimes, 9, Font.BOLD);
			
			Table zagtable2 = getTable();                             						
			zagtable2.setOffset(-5);

		    Cell celz2 = null;
     	    celz2 = new Cell(new Phrase(s_naziv,cour09b));
     	    celz2.setHorizontalAlignment(Element.ALIGN_LEFT);     	 
			celz2.setBorder(Rectangle.TOP);   
			zagtable2.addCell(celz2);
      	    celz2 = new Cell(new Phrase("",cour09b));
      	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
			celz2.setColspan(3);	            	
			celz2.setBorder(Rectangle.TOP);
	        zagtable2.addCell(celz2);			

			if (s_suman == 0)
                {
				celz2 = new Cell(new Phrase("",cour09b));
     		    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
				celz2.setBorder(Rectangle.TOP);	            	
                }
			else
                {
				celz2 = new Cell(new Phrase(fiznos.format(s_suman),cour09b));
     		    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
				celz2.setBorder(Rectangle.TOP);	            	
		        zagtable2.addCell(celz2);			
                } 
			if (s_suma == 0)
                {
        		celz2 = new Cell(new Phrase("",cour09b));
         		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
        		celz2.setBorder(Rectangle.TOP);
    			zagtable2.addCell(celz2);			
                }
			else
                {
        		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b));
         		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
        		celz2.setBorder(Rectangle.TOP);	            	
		        zagtable2.addCell(celz2);			
                }
						    	
		    if (!writer.fitsPage(zagtable2,15)) 
		    {
			    document.newPage();
		        PageHead();
		    }
			document.add(zagtable2);                        
	      }catch(Exception e) { e.printStackTrace(); }
		s_suma = 0;
		s_suman = 0;
		s_naziv = "";
	}
	
    /**
     * Same layout as ispis_ukupno_p, in 8-point bold, but the net cell takes ready text and the
     * gross amount always prints, even at zero.
     */
    private void ispis_ukupno_pn(String s_suman,double s_suma,String s_naziv)
    {
	try
	  {
    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 		
        Font cour09b = new Font(wtimes, 8, Font.BOLD);
		
		Table zagtable2 = getTable();                             						
		zagtable2.setOffset(-5);

        Cell celz2 = null;
        celz2 = new Cell(new Phrase(s_naziv,cour09b));
        celz2.setHorizontalAlignment(Element.ALIGN_LEFT);     	 
		celz2.setBorder(Rectangle.TOP);   
		zagtable2.addCell(celz2);
       	    celz2 = new Cell(new Phrase("",cour09b));
       	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
			celz2.setColspan(3);	            	
			celz2.setBorder(Rectangle.TOP);
	        zagtable2.addCell(celz2);			
	        celz2 = new Cell(new Phrase(s_suman,cour09b));
        	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
			celz2.setBorder(Rectangle.TOP);	            	
	        zagtable2.addCell(celz2);			
        	celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b));
        	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
        	celz2.setBorder(Rectangle.TOP);	            	
	        zagtable2.addCell(celz2);			
				        
	 	if (!writer.fitsPage(zagtable2,15)) 
	    {
		    document.newPage();
	        PageHead();
	    }
		document.add(zagtable2);                        
	  }catch(Exception e) { e.printStackTrace(); }
		s_suma = 0;
		s_naziv = "";
		s_suman = " ";
	
	}
	
    /**
     * Total row for deduction-type sums: label across three columns, amount under deductions, and
     * a blank spanning net and gross.
     */
    private void ispis_ukupno_bruto_o(double s_suma,String s_naziv)
        {
	    try
		  {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    		
			Font cour09b = new Font(wtimes, 8, Font.BOLD);
			
			Table zagtable2 = getTable();                             						
			zagtable2.setOffset(-5);

		    Cell celz2 = null;				
   		    celz2 = new Cell(new Phrase(s_naziv,cour09b));
   				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);     	 
  			celz2.setColspan(3);	            	
			celz2.setBorder(Rectangle.TOP);
		    zagtable2.addCell(celz2);			
   			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b));
   			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);     	    
			celz2.setBorder(Rectangle.TOP);	            	
		    zagtable2.addCell(celz2);			
    		celz2 = new Cell(new Phrase("",cour09b));
    		celz2.setHorizontalAlignment(Element.ALIGN_CENTER);     	    
			celz2.setColspan(2);	            	
			celz2.setBorder(Rectangle.TOP);
		    zagtable2.addCell(celz2);			
				        
		    if (!writer.fitsPage(zagtable2,15)) 
		    {
			    document.newPage();
		        PageHead();
		    }
			document.add(zagtable2);                        
	      }catch(Exception e) { e.printStackTrace(); }
		s_suma = 0;
 			s_naziv = "";
	}
	
    /**
     * One 7-point deduction line: label, hours only when non-zero, a blank rate cell, the amount
     * under deductions, then a blank spanning both income columns. fiznosn prints hours without
     * forced decimals, so 7.5 shows as 7.5 rather than 7.50.
     */
    private void ispis_odbici(String w_naziv,double w_iznos,double w_iznos1)
        {
   		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
   		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
	    try
	      {  
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
            Font cour10 = new Font(wtimes, 7, Font.NORMAL);
              	    
		    Cell cell = null;
		    Table datatable = null;

             datatable = getTable();                             						
 	       datatable.setOffset(-7);

	        cell = new Cell(new Phrase(w_naziv,cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            if (w_iznos1 == 0)
	               {
			cell = new Cell(new Phrase("",cour10));
        	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                datatable.addCell(cell);
                    }
            else
	               {
			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
        	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                datatable.addCell(cell);
                    }
			
						cell = new Cell(new Phrase("",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
						
		   	cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour10));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);	            	
	        datatable.addCell(cell);
		    if (!writer.fitsPage(datatable,5)) 
		    {
			    document.newPage();
		        PageHead();
		    }
		   	document.add(datatable);                        
			
		  }catch(Exception e) { e.printStackTrace(); }
		}
	
    /**
     * One 8-point income line used for allowances, type-2 hours and the pre-crisis net: label,
     * hours and rate only when non-zero, blank deductions, amount under net and a blank gross
     * cell.
     */
    private void ispis_primici(String w_naziv,double w_iznos,double w_iznos1,double w_brutos)
        {
   		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
   		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
	    try
	      {  
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
   		
		    Cell cell = null;
			Table datatable = null;

            datatable = getTable();                             						
        		datatable.setOffset(-7);
		 	cell = new Cell(new Phrase(w_naziv,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
            if (w_iznos1 == 0)
	            {
			    cell = new Cell(new Phrase("",cour10));
        	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);
                }
            else
	            {
			    cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
        	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);
	            }
           	if (w_brutos == 0)
                {   
        		cell = new Cell(new Phrase("",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
            	}
           	else
                {
        		cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		datatable.addCell(cell);
                }	
				
						cell = new Cell(new Phrase("",cour10));
            		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            	    datatable.addCell(cell);

			    cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
			    cell = new Cell(new Phrase("",cour10));
            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	    datatable.addCell(cell);

			    if (!writer.fitsPage(datatable,5)) 
			    {
				    document.newPage();
			        PageHead();
			    }
		   	document.add(datatable);                        
			
		  }catch(Exception e) { e.printStackTrace(); }
		}

	
    /**
     * Earnings line for one hour type: hours and rate print even when zero, the rate with up to
     * three decimals, so 12.3456 shows as 12.346. The fifth cell takes the given text and the
     * amount goes under gross.
     */
    private void ispis_primicinb(String w_naziv,double w_iznos,double w_iznos1,double w_brutos, String w_netosat)
    {
   		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
   		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		DecimalFormat fiznos3 = new DecimalFormat("###,###,###.###");

	    try
	      {  
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
 		
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();                             						
			datatable.setOffset(-7);
			cell = new Cell(new Phrase(w_naziv,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos3.format(w_brutos),cour10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
					cell = new Cell(new Phrase("",cour10));
        			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
			cell = new Cell(new Phrase(w_netosat,cour10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
		   	cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);

			if (!writer.fitsPage(datatable,5)) 
		    {
			    document.newPage();
		        PageHead();
		    }
		   	document.add(datatable);                        
			
		  }catch(Exception e) { e.printStackTrace(); }
		}

	
    /**
     * Spacer of one blank six-column cell in 4-point type; it is added without a page check.
     */
    private void ispis_prazni_red()
    {
	  try
	    {  
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      		    		
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);
		    
			Table zagtable2 = getTable();                             						
		    zagtable2.setOffset(0);
			Cell celz2 = null;
            celz2 = new Cell(new Phrase("",cour04));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);     	    
		    celz2.setColspan(6);	            	
			zagtable2.addCell(celz2);				
                
		    document.add(zagtable2);                        

 	      }catch(Exception e) { e.printStackTrace(); }
	}	
    	
    /**
     * Writes a fixed 6-point note at 24,44 on the current page's direct content; font errors are
     * swallowed, and the note is then simply absent.
     */
    private void ispis_komentara()
    {
    	BaseFont  bf = null;
	  try
	    {  
    		bf = BaseFont.createFont(fontpath, "Cp1250", true);
    		PdfContentByte cb = writer.getDirectContent();

            String potpis = "Lista je pisana na elektroni\u010dkom ra\u010dunalu,te je punova\u017ee\u0107a bez potpisa i pe\u010data";
			cb.beginText();
	    	cb.setFontAndSize(bf, 6);
	    	cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 44, 0);
		    cb.endText();                
 	      } catch (DocumentException de) {
        } catch (IOException ioe) {
        }                  
	  }

	
	/**
	 * Replaces logo file, size, position and offset with the tlogo row for company w_poduzece and
	 * unit w_trgovina, both passed through sqlBroj. Without a row the IniXml values stay. Only the
	 * all-zero case raises BMException, which main lets end the run; other errors are printed.
	 */
	private boolean citaj_logo() throws BMException
	{		
		try
		{
            String sql = "select *    from tlogo "
                        + " where poduzece = "+ sqlBroj(w_poduzece)
                        +" and   oj       = "+ sqlBroj(w_trgovina);
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
                    
            if ( rs.next() )   
            {   
                // Paths are relative to resources/ and every value is trimmed; a null column fails
                // at trim, and the generic catch below prints it, keeping whatever was replaced
                // before it.
                logoFile =  "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxs").trim();
                logoposY = rs.getString("logoposys").trim();
                logoOfset = rs.getString("logoofsets").trim();
                
                // All four size and position values equal to "0" count as unset: four zeros raise
                // the error, while any single non-zero value passes.
                if (logoX.compareTo("0")==0 && 
                    logoY.compareTo("0")==0 &&
                    logoposX.compareTo("0")==0 && 
                    logoposY.compareTo("0")==0) 
                {
                   throw new BMException("Treba unijeti poziciju za mali logo");
                }
            }
            rs.close(); 
            stmt_read.close();
		 }
         catch (BMException e){throw new BMException("Treba unijeti poziciju za mali logo");}
		 catch ( Exception sqle )
		 {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		 }
        // Returns true on every path that does not throw BMException.
        return true;  
	}
	
	// brojcana vrijednost parametra zapisana kao SQL literal
	private static String sqlBroj(String vrijednost)
	{
		// Parses as a BigDecimal and prints without exponent: " 007 " becomes "7", "1E3" becomes
		// "1000" and "12.50" stays "12.50". Text that is not a number throws
		// NumberFormatException, so only digits, a sign and a decimal point reach the SQL strings.
		return new BigDecimal(vrijednost.trim()).toPlainString();
	}

 	// broj dana s nastavkom "dan" ili "dana"
	public String Padez(int sta) 
     {
  		 String res = "";
   	     // The last digit of the absolute value picks the ending: 1 and 21 give "dan", 11 gives
   	     // "dana" through the explicit check, and 5 or 0 give "dana".
   	     int mod = Math.abs(sta) % 10;
          if (mod == 1 && sta !=11)
			{
			res = sta + " dan";
			}
			else
			{
			res = sta + " dana";
			}
   	 return res;
     }
	
		
}
