/*
 * Produces a PDF payroll statement for each worker who has hour records within a range of
 * processing numbers and worker codes, with each worker starting on a new page. main reads
 * connection, output-directory and font settings from IniXml, opens a JDBC connection and a
 * temporary PDF file, and then calls Report0. Report0 first reads the period and the employer
 * account once. It then loops over the workers, running one query per section: hours,
 * contributions from pay, tax, allowances, deductions, untaxed items and contributions on pay. It
 * hands each row to a small print helper that builds an iText Table and adds it to the shared
 * document. The current worker's and employer's data live in instance fields. Podaci_radnik and
 * CitajPartnera must therefore fill them before PageHead and the helpers read them, and most
 * helpers call writer.fitsPage to start a new page and repeat PageHead before a row that would not
 * fit. Every bound SQL parameter goes through pripremi, which binds it as a number.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Keeps the whole run in fields: the open Document and PdfWriter, the connection, the run
 * arguments, and the current worker's and employer's values. Each worker in Report0's loop
 * overwrites those values. main opens and closes the document and the connection itself, so one
 * instance serves one run.
 */
public class Od20p40_1 {

	
	/**
	 * Created and opened in main; the print helpers add their tables to it, so Report0 and the
	 * helpers may only run between document.open() and document.close().
	 */
	Document document = null;
	/**
	 * Bound to document in main; the helpers use it for fitsPage checks before adding a table, and
	 * ispis_komentara draws text through its direct content.
	 */
	PdfWriter writer;
	
	//ini parametri
	String databaseDirectory="";
	/**
	 * First set to pdfDirectory + naziv_liste + ".pdf". It is replaced by the canonical path of a
	 * new temporary file when that file can be created, and the final value is the file written
	 * and passed to Fun.run.
	 */
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";  //jdbc class driver for table recognition
	String dbUrl             = "";  //jdbc url database
	String dbUser            = "";  //database username
	String dbPassword        = "";  //database password
	String logoFile="";             //logo za zaglavlje obrazaca
    String logoX="";                //dimenzije -x
    String logoY="";                //dimenzije -y
    String logoposX="";   //postavljanje logoa -x
    String logoposY="";   //postavljanje logoa -y
    String logoposXr="";   //postavljanje logoa -x
    String logoposYr="";   //postavljanje logoa -y
    String logoOfset="";   //pomicanje logoa -y
    String fontpath="";   //putanja font 
    String fontpathb="";
	/**
	 * getTableNaslov applies this as the title table's offset; PageHead replaces that offset with
	 * 10 right after creating the table.
	 */
	public float F_logoOfset=0;
	//--------------------------
	public Connection  con;
	//parametri
	public String naziv_liste="Platna lista III";	
	/**
	 * Run arguments kept as text. w_poduzece, w_godina and the range bounds are later bound by
	 * pripremi as BigDecimal, so they must hold numeric text.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int brojac_sifnak = 0;
	/**
	 * Inclusive bounds from args[8] to args[11]: processing numbers from/to and worker codes
	 * from/to. Procitaj_Period uses only the first processing number to pick the period.
	 */
	private String wbrobradod="0";
	private String wbrobraddo="0";
	private String wsifradod="0";
	private String wsifraddo="0";
	/**
	 * Filled from the tneto sum in ispis_zaglavlja_1 just before it is printed, and read again by
	 * Report0's tax section.
	 */
	double w_osobnio = 0;
	//part1
	long w_sifpart=0;
	/**
	 * The worker's OIB from Podaci_radnik, shown on the worker side of the page head.
	 */
	long w_oib=0;
	long w_matbroj=0;  //prema oib
	String w_nazpart1="";
	/**
	 * Name of the partner joined to the worker in the worker query, printed next to the worker's
	 * IBAN. w_nazpart1 and w_nazpart2 hold the partner read by CitajPartnera, shown as the
	 * employer.
	 */
	String w_nazpart1r="";
	String w_nazpart2="";
	String w_ulpart="";
	int w_sifmje=0;
	String w_mjepart="";
	String w_pdvbroj="";
	//part2
	String w_ulica="";
	String w_mjestan="";
	/**
	 * True only when args[7] is exactly "1"; each worker's closing block then gets the
	 * leave-balance line.
	 */
	private boolean bgo = false;
	private String wgo = "0";
	//obrada
	int w_godobr=0;
	int w_godobr1=0;
	int w_mjeobr=0;
	double w_vrebod=0;
	int w_sifram=0;
	int w_sifrad=0;
	int w_vlasnik=0;
	int w_vjerovnik=0;
	/**
	 * Per hours type: 1 puts the hours into the Broj sati column; any other value moves them to
	 * Ostalo.
	 */
	int w_satnica=0;
	double w_kodbi=0;
	double w_minulir=0;
	String w_prezime="";
	String w_ime="";
	String w_nazram="";
	String w_naziv1="";
	double w_brbod=0;
	/**
	 * Employer account values from Ziro_racun; w_ibanvl is printed in the employer half of the
	 * page head.
	 */
	String w_ziro="";
	String w_ibanvl="";
	String w_nazobr="";
	String w_brstedk="";
	/**
	 * The worker's account number with spaces removed, and the worker's IBAN trimmed, both from
	 * the worker query.
	 */
	String w_zirot="";
	String w_ibanr="";
	String w_bziro="";
	String w_bnaziv="";
	String bankar="";
	/**
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period. It stays a single
	 * space when no period row is found.
	 */
	String nadan=" ";
	/**
	 * Employment start and end of the current worker, read by Podaci_radnik. PageHead uses a date
	 * to narrow the title's day range when it falls in the processing month.
	 */
	Date datpr=null;
	Date datkraj=null;
	//--------------------------------------------
	public void main( String args[] ) 
	{
		// An instance method, not the static JVM entry point, so a caller must create the object
		// first. Indices 0 to 6 are read here outside any try, so a shorter array throws out of
		// main. Report0 also needs indices 7 to 11, twelve arguments in all.
		w_poduzece  =  args[0];
		w_nivo      =  args[1];
		w_skladiste =  args[2];
		w_trgovina  =  args[3];
		w_godina    =  args[4];
		w_status    =  args[5];                
		w_operater  =  args[6];                
		//ucitaj ini
		try{IniXml.IniXml();}	catch(Exception ep){ep.printStackTrace();}
    	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    	dbUser=IniXml.opcije.get("dbUser", "N/A");
    	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
    	fontpath=IniXml.opcije.get("fontpath", "");
    	fontpathb=IniXml.opcije.get("fontpathb", "N/A");
	
    	// Fallback path used if the temporary file cannot be created. The plain concatenation
    	// places the file inside pdfDirectory only when that setting ends with a path separator.
    	sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
    	File pdffile3=new File(pdfDirectory);
    	File pdffile1=new File(naziv_liste);
		// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs in
		// the same directory do not overwrite each other. On failure the error is printed and the
		// fallback name stays.
		try { pdffile1=File.createTempFile(naziv_liste, ".pdf", pdffile3);
			  sNameOfPdf=pdffile1.getCanonicalPath();
		    } catch (Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
	    try
		 {  
		    String databaseDriverName=dbDriver;
		    // Loading and instantiating the driver class makes it available to DriverManager
		    // before getConnection looks for a driver that accepts dbUrl.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		//podaci logo 
		 logoFile=IniXml.opcije.get("logoFile", "N/A");
	     logoX=IniXml.opcije.get("logoX", "N/A");
	     logoY=IniXml.opcije.get("logoY", "N/A");
	     logoposX=IniXml.opcije.get("logoposX", "N/A");
	     logoposY=IniXml.opcije.get("logoposY", "N/A");
	     logoposXr=IniXml.opcije.get("logoposXr", "N/A");
	     logoposYr=IniXml.opcije.get("logoposYr", "N/A");
	     logoOfset=IniXml.opcije.get("logoOfset", "N/A");
	     // Reads fontpath a second time; this later read wins, so a missing key leaves "N/A"
	     // rather than the empty string from the earlier read.
	     fontpath=IniXml.opcije.get("fontpath", "N/A");
	     //---------------------------------------
	    try {
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4,26,26,25,25);
			// getInstance binds the writer to the document and the output stream. The metadata
			// calls that follow must come before document.open() to be written into the file.
			writer = PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf) );
			document.addAuthor( "Primjer Soft d.o.o." );
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			
			document.open();
				
			// Writes all worker pages. Report0 catches its own exceptions, so the close calls and
			// Fun.run below still run after a failure inside it.
			Report0(args);
	        
			// Closing finishes and flushes the PDF before the connection is closed and the path is
			// handed to Fun.run.
			document.close();
			//odspoji se
			try {con.close();}	catch (Exception sqle)  {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			String[] ppp = new String[] {sNameOfPdf};
			// The only element passed is the final PDF path, the canonical temp-file path when
			// creation succeeded.
			Fun.run(ppp);
			
		}  	catch(Exception e) { e.printStackTrace(); }
		
		
	}	
	

	
	
	//----------------------------------------------------
	private void Report0(String[] args)
	{  	
		// The single try covers the whole worker loop, so any exception not caught in a helper
		// stops the report for all remaining workers. The pages written so far stay in the
		// document.
		try
	    {
			// Re-reads the first seven arguments and adds five used only here. args[7] switches
			// the leave line, args[8] and args[9] bound the processing numbers, and args[10] and
			// args[11] bound the worker codes, all inclusive through SQL BETWEEN.
			w_poduzece  =  args[0];
			w_nivo      =  args[1];
			w_skladiste =  args[2];
			w_trgovina  =  args[3];
			w_godina    =  args[4];
			w_status    =  args[5];                
			w_operater  =  args[6]; 
			wgo = args[7];
			if (wgo.compareTo("1")==0){
				bgo=true;
			}else bgo=false;
			wbrobradod  =  args[8];
			wbrobraddo  =  args[9];
			wsifradod  =  args[10];
			wsifraddo  =  args[11];
			// These totals are declared once, outside the worker loop, and live across every
			// iteration. Only the reset block at the end of the loop body keeps one worker's sums
			// out of the next.
			double w_stopa=0;
			int w_sifvrsat=0;
			int w_sifvrsatn=0;
			double w_stopan=0;
			int brojac=0;
			int w_rata=0;
			double w_iznosdop=0;		
			double w_bruto=0;
			double w_brutosat = 0;
			double w_brutos=0;
			double w_brsat=0;
			double w_iznos=0;
			double w_iznos1=0;			
			double w_ostalo =0;
			double w_neto1=0;			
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
			double s_bruto=0,s_bruto1=0;		
			double s_bruton=0,s_iznosdop=0;
			double s_naknada=0;
			double w_bruton=0,w_brsatn=0;
			double w_iznosdopn=0;		
			double s_obustava=0;
			double brutood = 0;
			double netood = 0;
			double omjer = 0;
			double w_netosat = 0;
			String w_nazdopn="";
			String w_nazsatn="";
			String w_nazsat = "";
			String s_naziv="";
			String w_naziv="";
			String strsql="";
			String w_naznak="";
			double s_suman=0, s_neto = 0;
			// Always two decimals, with grouping every three digits. The grouping and decimal
			// characters follow the default locale, so 1234.5 prints as 1,234.50 in an English
			// locale.
			DecimalFormat  	   fiznos        =new DecimalFormat("###,###,##0.00");
			//klasa font			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
			Font times097 = new Font(wtimes, 8, Font.NORMAL);   
			Font times097b = new Font(wtimes, 8,Font.BOLD);
			Font cour08 = new Font(wtimes, 8,Font.NORMAL);
			Font cour09b = new Font(wtimes, 8,Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);
		    Font cour10b = new Font(wtimesb,7,Font.BOLD);
		    PdfContentByte cb = writer.getDirectContent();
		    // Both readers run once before the loop because the period and the employer account
		    // are the same for every worker in this run.
		    Procitaj_Period(); //cita razdoblje obrade iz tabele
		    Ziro_racun();
		  
		    //citaj radnika i zaposlenika
	      
		    strsql="select distinct " +
		    		" t1.prezime, " +
		    		"               t1.ime , " +
		    		"               t2.sifrad , " +
		    		"               t1.ulica  , " +
		    		"                t1.mjestan,   " +
		    		"	               t1.brstedk, " +
		    		"	               t3.nazpart1, " +
		    		"                t1.zirot,  " +
		    		"                t1.iban from tradniko t1  join tradsat t2 on " +
		    		"                           t1.poduzece  = t2.poduzece and " +
		    		"                            t1.sifrad   = t2.sifrad  " +
		    		"              left join tpartner t3 on " +
		    		"	                      t3.poduzece=t1.poduzece and " +
		    		"	                      t3.sifpart=t1.sifpart" +
		    		" where t1.poduzece = ? and t2.brobrad between ? and ? and t1.sifrad between ? and ?" +
		    		" order by t1.prezime,t1.ime";
		    // The worker query returns distinct workers with at least one tradsat row in the
		    // processing range and a code in the worker range, ordered by surname then first name.
		    // Its left join to tpartner supplies the name shown beside the worker's IBAN, and a
		    // worker without a matching partner is still listed.
		    PreparedStatement pstmt = null;
			// pripremi binds the five placeholders in order: company, processing from, processing
			// to, worker from, worker to.
			PreparedStatement stmt1= pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, wsifradod, wsifraddo);
			ResultSet rs1=stmt1.executeQuery();
			ResultSet rs = null;
			while (rs1.next()) 
		    {  
				w_sifrad=Fun.myGetInt(rs1, "sifrad");
				w_ulica=Fun.myGetString(rs1, "ulica");
				w_mjestan=Fun.myGetString(rs1, "mjestan");
				w_brstedk=Fun.myGetString(rs1, "brstedk").trim();
				w_nazpart1r=Fun.myGetString(rs1, "nazpart1").trim();
				w_zirot=Fun.myGetString(rs1, "zirot");
				w_zirot=w_zirot.replaceAll(" ", "");
				w_ibanr=Fun.myGetString(rs1, "iban").trim();
			    brojac++;
		      	// The call order matters. Podaci_radnik and CitajPartnera fill the fields PageHead
		      	// prints, and ispis_zaglavlja_1 must follow the page head. CitajPartnera throws
		      	// BMException when its partner row is missing, and that leaves the loop through
		      	// the single outer catch.
		      	Podaci_radnik();
		      	CitajPartnera();
		      	PageHead();
		      	Cell cell=null;				
				Table datatable = null;
				ispis_zaglavlja_1();

				// Total gross of all hour types except vrstsat 2 for this worker. w_sifrad is an
				// int and is concatenated into the text, while the text arguments are bound
				// through pripremi.
				strsql="select  " +
		    		    " sum(t1.brutizn) as iznosb  from tradsat t1 left join tvrsat  t2 on " +
		    		    "               t1.poduzece  = t2.poduzece and " +
		    		    "               t1.sifvrsat  = t2.sifvrsat  " +
		    		    " where t1.poduzece = ? and t1.brobrad between ? and ?" +
		    		    " and t2.vrstsat <> 2 "+
		    		    " and t1.sifrad = "+w_sifrad;
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				// An aggregate without GROUP BY returns exactly one row, so this loop body runs
				// once.
				while (rs.next())
				{  brutood=  Fun.myGetDouble(rs,"iznosb");
				}
				rs.close();
				
				strsql="select  sum(placa)      as netoo1 , " +
						" sum(poreizno)   as porezo ,  " +
						" sum(pririzno)   as prirezo " +
						"  from tneto  where poduzece = ? and brobrad between ? and ?" +
						" and sifrad = "+w_sifrad;
				// Each section closes the previous statement before pripremi prepares the next, so
				// only one statement of this per-worker sequence is open at a time, besides the
				// outer worker query.
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				while (rs.next())
				{  w_neto1	=		   Fun.myGetDouble(rs, "netoo1");
				   w_porez	= 		   Fun.myGetDouble(rs, "porezo");
				   w_prirez	=		   Fun.myGetDouble(rs, "prirezo");      
				   double w_neto_bez = 0;
				   w_neto_bez = izracun_netobez();
				   // Net after tax = tneto wage sum − vrstsat 2 gross − tax − surtax. For example,
				   // 900 − 20 − 60 − 6 = 814.
				   netood   = w_neto1-w_neto_bez-w_porez-w_prirez;
			    }
				// Ratio of that net to the gross from the first query, forced to 0 when the gross
				// is 0 so a double division cannot give Infinity or NaN. For example, 814 / 1000 =
				// 0.814.
				if (brutood !=0){
					omjer = netood / brutood;	
				}else omjer = 0;
				
				// One row per hour type (vrstsat other than 2), giving summed gross, hours and
				// hourly gross, ordered by type code.
				strsql="select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos , " +
						"      t1.sifvrsat , " +
				   		"      t2.nazsat, " +
				   		"      t2.satnica  from tradsat t1 left join tvrsat  t2 on " +
				   		"               t1.poduzece  = t2.poduzece and " +
				   		"               t1.sifvrsat  = t2.sifvrsat  " +
				   		" where t1.poduzece = ? and t1.brobrad between ? and ?" +
				   		" and t2.vrstsat <> 2 "+
				   		" and t1.sifrad = "+w_sifrad+
				   		" group by t1.sifvrsat,t2.nazsat,t2.satnica " +
				   		" order by  t1.sifvrsat";
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs=pstmt.executeQuery();
				
				while (rs.next()){
					w_bruto=Fun.myGetDouble(rs, "iznos");
					w_brsat=Fun.myGetDouble(rs, "sbrsat");
					w_nazsat=Fun.myGetString(rs, "nazsat");
					w_sifvrsat=Fun.myGetInt(rs,"sifvrsat");
					w_brutosat = Fun.myGetDouble(rs,"brutos");
					w_satnica  = Fun.myGetInt(rs,"satnica");
					w_naziv=w_sifvrsat+ "  "+w_nazsat;
					// With satnica 1 the hours go to the Broj sati column and Ostalo is 0.
					// Otherwise the hours go to Ostalo, so 160 hours of a type with satnica 3
					// print under Ostalo.
					if (w_satnica != 1) {
						w_iznos1 = 0;
						w_ostalo = w_brsat;
					}else{
						w_iznos1 = w_brsat;
						w_ostalo =0;
					}
					w_iznos=w_bruto ;
					w_netosat = 0 ;
					w_brutos = w_brutosat;
					// Type 998 is printed only when its gross is non-zero; every other type prints
					// even at 0. Both cases still add their gross to s_bruto below.
					if (w_sifvrsat != 998){
						ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ",w_ostalo);		
					}else{
						if (w_iznos != 0){
							ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ",w_ostalo);
						}
					}
					s_neto += w_netosat;
					s_bruto +=w_bruto;
				}
				// s_bruto1 builds the grand total. The gross is added here, and allowances,
				// vrstsat 2 items and contributions on pay are added later when present.
				s_bruto1 +=s_bruto;
				s_suman = s_neto;
				s_suma=s_bruto;
				s_naziv="UKUPNO : ";
				// The hours column of the total row is passed as a one-space string, and the gross
				// total goes to the last column.
				ispis_ukupno_pn(" ",s_suma,s_naziv);	
				s_suman = 0;
				rs.close();
				// Contributions with izna = 1, one row per code and rate. Each row prints as name,
				// blank, rate, amount in the 6-column layout, and its amount is summed into
				// s_iznosdop.
				strsql="select  sum(t1.iznosdop) as iznosdop ,    " +
						" t1.stopbru  ,     " +
						" t2.nazdop  from tobrplac t1 left join tdoprino  t2 on " +
						" t1.poduzece  = t2.poduzece and " +
						" t1.sifdop  = t2.sifdop  " +
						" where t1.poduzece = ? and t1.brobrad between ? and ?" +
						" and t2.izna = 1 "+
						" and t1.sifrad = "+w_sifrad+
						" group by t1.sifdop,t1.stopbru, t2.nazdop " ;
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				String w_nazdop = "";
				while (rs.next())
				{  w_iznosdop=     Fun.myGetDouble(rs, "iznosdop");
				   w_stopa=        Fun.myGetDouble(rs, "stopbru");
				   w_nazdop=       Fun.myGetString(rs, "nazdop");
				   datatable=getTable();
				   datatable.setOffset(-5);
				   cell = new Cell(new Phrase(w_nazdop,cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase("",cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase(fiznos.format(w_stopa),cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase(fiznos.format(w_iznosdop),cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase("",cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   cell.setColspan(2);
				   datatable.addCell(cell);
				   // If the row does not fit in the space left on the page (5-point margin), a new
				   // page is started and the page head repeated before the row is added.
				   if (!writer.fitsPage(datatable,5)){
					   document.newPage();
					   PageHead();
				   }
				   document.add(datatable);
				   s_iznosdop+=w_iznosdop;
				   
				}
				s_suma=s_iznosdop;
				s_naziv=" UKUPNO DOPRINOSI IZ : ";
				// The label spans three columns, so the total lands in column 4, under the
				// contribution amounts above.
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				ispis_prazni_red();
				rs.close();
				
				// Tax summary for the range. The crisis base sums count only rows where crisis tax
				// was charged, through the CASE on sporeizno > 0.
				strsql="select  " +
						" sum(placa)      as neto1 , " +
						" sum(iznosol)    as osobnio ,  " +
						" sum(poreosno)   as osnovp ,  " +
						" sum(poreizno)   as porez ,  " +
						" sum(pririzno)   as prirez,  " +
						"  sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +
						"  sum(sporeizno) as kriznip,  " +
						"  sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " +
						"  sum(sdosada)    as kriznipk  " +
						"  from tneto  where poduzece = ? and brobrad between ? and ?" +
						" and sifrad = "+w_sifrad;
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				while (rs.next())
				{  w_neto1	=		   Fun.myGetDouble(rs, "neto1");
				   w_osobnio=		   Fun.myGetDouble(rs, "osobnio");
				   w_osnovp	= 		   Fun.myGetDouble(rs, "osnovp");
				   w_porez	=		   Fun.myGetDouble(rs, "porez");
				   w_prirez	=		   Fun.myGetDouble(rs, "prirez");
				   w_kriznio	=		   Fun.myGetDouble(rs, "kriznio");
				   w_kriznip	=		   Fun.myGetDouble(rs, "kriznip");
				   w_krizniok	=		   Fun.myGetDouble(rs, "krizniok");
				   w_kriznipk	=		   Fun.myGetDouble(rs, "kriznipk");
				   
				   double w_neto_bez = 0;
					w_neto_bez = izracun_netobez();
					w_naziv = "NETO PRIJE POREZA";
					w_iznos1 = 0;
					// Pre-tax net leaves out the vrstsat 2 gross. This value and the next two are
					// raised to 0 when negative, while tax and surtax print unchanged.
					w_iznos = w_neto1-w_neto_bez;
					if (w_iznos < 0) w_iznos = 0;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
					if (w_iznos < 0) w_iznos = 0;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;
					if (w_iznos < 0) w_iznos = 0;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					w_naziv = "IZNOS POREZA ";
					w_iznos1 = 0;
					w_iznos = w_porez;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					w_naziv = "IZNOS PRIREZA ";
					w_iznos1 = 0;
					w_iznos = w_prirez;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					// The crisis-tax lines appear only when w_godobr1, the year of the processing
					// date, lies strictly between the two bounds tested here.
					if (w_godobr1 > 2008 && w_godobr1 < 2011){
						w_naziv = "NETO prije kriznog poreza";
						w_brutos = 0;
						w_iznos1 = 0;
						w_iznos = w_neto1-w_neto_bez-w_porez-w_prirez;
						ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
						w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
						w_iznos1 = 0;
						w_iznos = w_kriznio;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);
						// The prior-run lines require a single processing number (from equals to,
						// compared as text) and a non-zero cumulative base. For example,
						// cumulative 5000 with current 3000 prints 2000 from earlier runs and 5000
						// in total.
						if (wbrobradod.compareTo(wbrobraddo) == 0 && w_krizniok != 0){
							w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
							w_iznos1 = 0;
							w_iznos = w_krizniok-w_kriznio;
							ispis_odbici(w_naziv,w_iznos,w_iznos1);
							w_naziv = "Osnovica za krizni porez ukupno ";
							w_iznos1 = 0;
							w_iznos = w_krizniok;
							ispis_odbici(w_naziv,w_iznos,w_iznos1);
						}
						// Monthly crisis tax = amount from earlier runs + this run's amount. For
						// example, 40 + 60 = 100.
						if (wbrobradod.compareTo(wbrobraddo) == 0 && w_kriznipk != 0){
							w_naziv = "Ukupno krizni porez za tekući mjesec  ";
							w_iznos1 = 0;
							w_iznos = w_kriznipk + w_kriznip ;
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
					// Final net also deducts crisis tax. For example, 900 − 20 − 60 − 6 − 10 =
					// 804, printed in the last column by ispis_ukupno_p.
					w_iznos = w_neto1-w_neto_bez-w_porez-w_prirez-w_kriznip;
					ispis_ukupno_p(w_iznos,w_iznos1,w_naziv);
					ispis_prazni_red();
			    }
				rs.close();
		
	    	    // Allowances grouped by code. Zero amounts are not listed but still add 0 to
	    	    // s_naknada.
	    	    strsql="select  sum(t1.nakizn) as iznosnak ,     " +
						" t2.naznak  from tobrnak t1 left join tnaknad  t2 on " +
						" t1.poduzece  = t2.poduzece and " +
						" t1.sifnak  = t2.sifnak  " +
						" where t1.poduzece = ? and t1.brobrad between ? and ?" +
						" and t1.sifrad = "+w_sifrad+
						" group by t1.sifnak,t2.naznak " ;
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				while (rs.next())
				{  	w_naknada=     Fun.myGetDouble(rs, "iznosnak");
					w_naznak=Fun.myGetString(rs, "naznak");				   				   
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					if (w_naknada != 0){
						ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					}
					s_naknada += w_naknada;
					
				}
				// The total line and its addition to s_bruto1 happen only when the allowances sum
				// to a non-zero value.
				if (s_naknada != 0){
					s_bruto1 += s_naknada;		
					s_suman = s_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_p(s_suman,w_iznos1,s_naziv);
							
				}
				ispis_prazni_red();
				rs.close();
				
				//obustave
				strsql="select          " +
						"  t1.sifpart,  " +
						"  t1.iznos,    " +
						"  t1.rata ,    " +
						" t2.nazpart1   from tobusta  t1 left join tpartner  t2 on " +
						"  t1.poduzece  = t2.poduzece and " +
						"  t1.sifpart  = t2.sifpart  " +
						" where t1.poduzece = ? and t1.brobrad between ? and ?" +
						" and t1.sifrad = "+w_sifrad;
				// Deductions are listed one per tobusta row, labelled with partner code,
				// instalment number and partner name. For example, code 123, instalment 4 and name
				// X give "123  rata broj 4 X", with two spaces after the code.
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs=pstmt.executeQuery();
				s_suma =0;
				while(rs.next()){
					w_vjerovnik=Fun.myGetInt(rs,"sifpart");
					w_iznosobu=Fun.myGetDouble(rs,"iznos");
					w_rata=Fun.myGetInt(rs,"rata");
					w_naziv1=Fun.myGetString(rs,"nazpart1").trim();	
					w_iznos1 = 0;
					w_iznos = w_iznosobu;
					w_naziv = w_vjerovnik+" "+" rata broj "+w_rata+" "+w_naziv1;
					ispis_odbici(w_naziv,w_iznos,w_iznos1);
					s_obustava += w_iznosobu;
				}
				
				
				s_naziv="UKUPNO OBUSTAVE: ";
				// The deduction total is printed only when non-zero; the label set above stays
				// unused otherwise.
				if (s_obustava != 0){
					ispis_ukupno_bruto_o(s_obustava,s_naziv);
				}
				rs.close();
				
				//netobez
				strsql="select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       " +
						"      t1.sifvrsat , " +
				   		"      t2.nazsat  from tradsat t1 left join tvrsat  t2 on " +
				   		"               t1.poduzece  = t2.poduzece and " +
				   		"               t1.sifvrsat  = t2.sifvrsat  " +
				   		" where t1.poduzece = ? and t1.brobrad between ? and ?" +
				   		" and t2.vrstsat= 2"+
				   		" and t1.sifrad = "+w_sifrad+
				   		" group by t1.sifvrsat,t2.nazsat " ;
				// Untaxed items are hour types with vrstsat 2. Each is printed with its hours in
				// column 2 and its amount in column 5.
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs=pstmt.executeQuery();
				
				while (rs.next()){
					w_bruton=Fun.myGetDouble(rs, "iznos");
					w_brsatn=Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn=Fun.myGetString(rs, "nazsat");
					w_sifvrsatn=Fun.myGetInt(rs,"sifvrsat");
					w_naziv=w_sifvrsatn+ " "+w_nazsatn;
					w_iznos1 =w_brsatn;
					w_iznos=w_bruton;
					w_brutos =0;
					ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					s_bruton +=w_bruton;
					
				    }
				// Their total goes to the last column through ispis_ukupno_p's second amount. It
				// is added to s_bruto1 only when non-zero.
				if (s_bruton != 0){
					s_bruto1 +=s_bruton;
					s_suma=s_bruton;
					s_naziv="UKUPNO  NETO BEZ DAVANJA: ";
					ispis_ukupno_p(0, s_suma,s_naziv);
				
				}
				rs.close();
				s_naziv=" OSTAJE ZA ISPLATU : ";
				// Amount to pay = gross − contributions from pay − tax − surtax − crisis tax +
				// allowances + untaxed items − deductions. For example, 1000 − 200 − 50 − 5 − 0 +
				// 30 + 20 − 100 = 695. The tax values are those last read by the tax section.
				s_suman = s_bruto - s_iznosdop-w_porez-w_prirez-w_kriznip+s_naknada+s_bruton-s_obustava;
				s_suma = 0;
				ispis_krajnji_neto (s_suman,s_suma,s_naziv);
				ispis_prazni_red();
				// Contributions on pay (izna = 2), ordered by code, printed in the same layout as
				// the izna = 1 block. Their sum is also added to s_bruto1.
				strsql="select  sum(t1.iznosdop) as iznosdop ,     " +
						" t1.stopbru  ,      " +
						" t2.nazdop  from tobrplac t1 left join tdoprino  t2 on " +
						" t1.poduzece  = t2.poduzece and " +
						" t1.sifdop  = t2.sifdop  " +
						" where t1.poduzece = ? and t1.brobrad between ? and ?" +
						" and t2.izna = 2 "+
						" and t1.sifrad = "+w_sifrad+
						" group by t1.sifdop,t1.stopbru, t2.nazdop " +"order by t1.sifdop";
				pstmt.close();
				pstmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo);
				rs = pstmt.executeQuery();
				while (rs.next())
				{  w_iznosdopn=     Fun.myGetDouble(rs, "iznosdop");
				   w_stopan=        Fun.myGetDouble(rs, "stopbru");
				   w_nazdopn=       Fun.myGetString(rs, "nazdop");
				   datatable=getTable();
				   datatable.setOffset(-5);
				   cell = new Cell(new Phrase(w_nazdopn,cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase("",cour08));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase(fiznos.format(w_stopan),cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase("",cour09b));						       
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   cell.setColspan(2);
				   datatable.addCell(cell);
				   if (!writer.fitsPage(datatable,5)){
					   document.newPage();
					   PageHead();
				   }
				   document.add(datatable);
				   s_iznosdopn+=w_iznosdopn;
				   
				}
				s_bruto1 +=s_iznosdopn;
				s_suma=s_iznosdopn;
				s_naziv=" UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				// The footnote is drawn at a fixed position on the current page, independent of
				// where the table flow has reached.
				ispis_komentara();
				rs.close();
				pstmt.close();
				// At this point s_bruto1 = gross + allowances + vrstsat 2 items + contributions on
				// pay. For example, 1000 + 30 + 20 + 150 = 1200.
				s_suma=s_bruto1;
				s_naziv="***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_o(s_suma,s_naziv);
				
				s_suma = s_bruto1;
		       
		        // The closing block is a blank row, then a note spanning all six columns, then a
		        // signature line and its caption. Each of those two is placed in the last two
		        // columns after four blank columns.
		        datatable=getTable();
		   		datatable.setOffset(15);
		   		cell = new Cell(new Phrase(" ",cour09b));
		   		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	            cell.setColspan(6);
	            datatable.addCell(cell);
	            cell = new Cell(new Phrase("Napomena : podaci iz Pravilnika o sadržaju obračuna plaće, naknade plaća ili " +
	            		"otpremninečlanak 3, stavak 1, podstavak 2 do 7 nisu iskazani ako nisu ostvareni ",cour08));
	            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	            cell.setColspan(6);
	            datatable.addCell(cell);
	        
	            cell = new Cell(new Phrase(" ",cour09b));
	            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	            cell.setColspan(4);
	            datatable.addCell(cell);
	            cell = new Cell(new Phrase("_____________________",cour09b));
	            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	            cell.setColspan(2);
	            datatable.addCell(cell);
	            cell = new Cell(new Phrase(" ",cour09b));
	            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	            cell.setColspan(4);
	            datatable.addCell(cell);
		   		cell = new Cell(new Phrase("Potpis",cour09b));
		   		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	            cell.setColspan(2);
	            datatable.addCell(cell);
	            // Leave balance up to the last processing number, truncated to a whole number by
	            // the int cast and worded by Padez. For example, 15.0 prints as "15 dana".
	            if (bgo) {
	            	double stgod = IzracunajGO(w_sifrad,wbrobraddo);	  
	            	cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": "+Padez((int)stgod),cour10b));	   		
			   		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		            cell.setColspan(6);
		            datatable.addCell(cell);				
				}
				
	           
	       
	        // A 15-point margin applies to the larger closing block before a new page and page
	        // head are started.
	        if (!writer.fitsPage(datatable,15)){
				   document.newPage();
				   PageHead();
			}
	        
	        document.add(datatable);        
		   
				// Resets the running totals and labels so the next worker's sums start from zero.
				// A total left out of this block would carry into the next worker.
				w_stopa=0;
				w_sifvrsat=0;
				w_satnica=0;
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
				s_bruto=0;s_bruto1 = 0;		
				s_bruton=0;s_iznosdop=0;
				s_naknada=0;
				w_bruton=0;w_brsatn=0;
				w_brutosat = w_brutos = 0;
				w_iznosdopn=0;		
				w_netosat = 0;
				s_obustava=0;
				s_suman=0;s_neto = 0;
				omjer = 0;
				netood = 0;
				brutood = 0;
				w_nazdopn="";
				w_nazsatn="";
				w_nazsat = "";
				s_naziv="";
				w_naziv="";
				strsql="";
				w_naznak="";
				w_vjerovnik=0;
				w_naziv1="";
			
		        // Ends the worker's output so the next worker's PageHead starts on a fresh page.
		        document.newPage();
		       
				    	
		    }//while
		    
	    } //glavni try
		catch(Exception e) { e.printStackTrace(); }
	}
	//----------------------------------------------
	private Table getTable() throws BadElementException, DocumentException
	{
	    // Six-column layout for detail and total rows, with widths 37/12/12/13/13/13 adding to
	    // 100, full width and no borders. Auto-fill pads a row that has fewer cells with empty
	    // ones.
	    Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float hw[] = {37f, 12f, 12f, 13f,13f,13f};
		datatable.setWidths(hw);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//---------------tablica 1b --------------------------
	private Table getTableb() throws BadElementException, DocumentException
	{
	    // Seven-column variant with widths 37/11/11/11/12/12/12, used by the hours rows and their
	    // column headers.
	    Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float hw[] = {37f,11f, 11f, 11f, 12f,12f,12f};
		datatable.setWidths(hw);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//---------------tablica 2 ----------------------------
	private Table getTable2() throws BadElementException, DocumentException
	{
	    // Eleven-column grid for the page head and the job table. Default border 15 draws all four
	    // sides (top 1 + bottom 2 + left 4 + right 8), each 0.1 wide.
	    Table datatable = new Table(11);
		datatable.setOffset(-2f);
		datatable.setPadding(1);
		datatable.setSpacing(1f);
		float hw[] = {7f, 4f, 11f, 10f,8f,11f,10f,10f,10f,8f,11f};
		datatable.setWidths(hw);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//---------------------------------------------------
	private Table getTable1() throws BadElementException, DocumentException
	{
	    // Three columns with widths 45/20/35, set to 105 percent width.
	    Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float hw[] = {45f, 20f, 35f};
		datatable.setWidths(hw);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//---------------------------------------------------
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        // One full-width column for the page title, offset by F_logoOfset.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0f);
        datatable.setOffset(F_logoOfset);
        float hw[] = {100f};
        datatable.setWidths(hw);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    //------------------------------------------------------------------
    private PdfPTable getTableRadnik() throws BadElementException, DocumentException
    {
      // A one-column PdfPTable spanning the full width.
      PdfPTable  datatable = new PdfPTable(1);
        float hw[] = {100f};
        datatable.setWidths(hw);
        return datatable;
    }
    //-----------------------------------------------------	
	private void PageHead()
	{
		// Creates its fonts on every call. The helpers call it again after each page break they
		// trigger, so it runs once per page they start.
		try{
		//klasa font			
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		Font cour_naslov_b = new Font(wtimes,12,Font.BOLD   );   
		Font times8  =  new Font(wtimes,8,Font.NORMAL);
		Font times8b = new Font(wtimes,8,Font.BOLD);
		//----------------------------------------
		Table tablenaslov=getTable2();
        Cell cell=null;
//      verzija  A4 210x297mm (595x842 pixel)
        cell = new Cell(new Phrase("PODACI O POSLODAVCU",times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(6);
        tablenaslov.addCell(cell); 
        cell = new Cell(new Phrase("PODACI O RADNIKU ",times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(5);
        tablenaslov.addCell(cell);
        cell = new Cell(new Phrase(w_nazpart1+" "+w_nazpart2,times8));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(6);
		cell.setBorder(15);
	    tablenaslov.addCell(cell);
        cell = new Cell(new Phrase(w_ime + " "+ w_prezime,cour_naslov_b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(5);
		cell.setBorder(15);
	    tablenaslov.addCell(cell);
        cell = new Cell(new Phrase("2. ADRESA",times8));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		// Labels use border 7 (top, bottom, left) and values use 11 (top, bottom, right), so no
		// line is drawn between a label and its value.
		cell.setBorder(7);
        tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(w_ulpart+" "+w_mjepart,times8));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase("2. ADRESA",times8));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setBorder(7);
        tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(w_ulica+" "+w_mjestan,times8));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase("3. OIB",times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(7);
        tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11),times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase("3. OIB",times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setBorder(7);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_oib, 11),times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase("4. IBAN ", times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(7);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(w_ibanvl.trim(),times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase("4. IBAN i naziv banke",times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setBorder(7);
	    tablenaslov.addCell(cell);
	    cell = new Cell(new Phrase(w_ibanr+"   "+w_nazpart1r,times8b));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(11);
	    tablenaslov.addCell(cell);
	    // The title's day range runs from day 01, unless the worker started within the processing
	    // month, to the month's last day, unless the worker left within it. A null date keeps the
	    // default.
	    String srod="01";
	    String srdo="";
	    Date datp=datpr;
	    Date datk=datkraj;
	    // Day one of the processing month, built as dd/MM/yyyy text from w_mjeobr and w_godobr
	    // padded to two and four digits.
	    Date obradat=Fun.Str2Date("01/"+RFormat.StrRight("00"+w_mjeobr, 2)+"/"+RFormat.StrRight("0000"+w_godobr, 4),"dd/MM/yyyy");
	    if (datp!=null && (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy")))==0){
	    	srod=Fun.FormatDate(datp,"dd");
	    }
	    if (datk!=null && (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy")))==0){
	    	srdo=Fun.FormatDate(datk,"dd");
	    }else{
	    	// The last day of the month is found by adding one month to the 1st and stepping back
	    	// one day. For example, 1 April becomes 1 May and then 30 April, giving "30"; February
	    	// gives 28 or 29.
	    	GregorianCalendar dod = new GregorianCalendar();
	    	dod.setTime(obradat);
	    	dod.add(GregorianCalendar.MONTH, +1);
	    	dod.add(GregorianCalendar.DAY_OF_MONTH, -1);
	    	obradat.setTime(dod.getTimeInMillis());
	    	srdo=Fun.FormatDate(obradat,"dd");
	    }
	    //ispisi
	    document.add(tablenaslov);
	    // -----------------------------PAGE NASLOV KONTRA--------------------------------------------------------------------------
      	Table tablenaslov1=getTableNaslov();
      	// This offset replaces the F_logoOfset value set by getTableNaslov. Border 2 below draws
      	// only a bottom line under the title.
      	tablenaslov1.setOffset(10f);
        Cell cellnaslov=new Cell( new Phrase("Obračun plaće i naknada za "+w_mjeobr+"/"+w_godobr+" Dani u mjesecu od "+srod+" do "+srdo,cour_naslov_b)   );
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setBorder(2);
        tablenaslov1.addCell(cellnaslov);
        document.add(tablenaslov1);
		}catch(Exception e){e.printStackTrace();}
	}	
	//----------------------------------------
	private void ispis_zaglavlja_1 (){
		// Prints the job table and the column headings of the hours section, in that order, right
		// after PageHead.
		try{
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		DecimalFormat  	  fiznos         =new DecimalFormat("###,###,##0.00");
		Font cour10=new Font(wtimes,9,Font.NORMAL);
		Table zagtable2 =getTable2();
		// The job table has a header row (job title spanning six columns, then points, point
		// value, allowance coefficient, personal allowance, seniority) and a value row, with
		// bottom borders under the headers.
		zagtable2.setOffset(10);
		Cell celz2=null;
		//red 1 drugi table BEGIN------------------------------------
		celz2 = new Cell(new Phrase("Naziv radnog mjesta",cour10));						       
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(6);						
		celz2.setBorder(2);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase("Broj bodova",cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(2);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase("Vrijed. boda",cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(2);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase("Koef.osob.\nodbitka",cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setBorder(2);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase("Osobni odbitak",cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(2);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase("Minuli rad",cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(2);
        zagtable2.addCell(celz2);
        //red 2 drugi table BEGIN------------------------------------
        celz2 = new Cell(new Phrase(w_nazram.trim(),cour10));						       
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setColspan(6);						
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase(fiznos.format(w_brbod),cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase(fiznos.format(w_vrebod),cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase(fiznos.format(w_kodbi),cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
		// The personal allowance is summed over the whole processing range from tneto and stored
		// in w_osobnio before being printed.
		String xstrsql="select  sum(iznosol)    as osobnio   from tneto  where poduzece = ? and brobrad between ? and ?" +
		" and sifrad = "+w_sifrad;

		PreparedStatement xstmt = pripremi(xstrsql, w_poduzece, wbrobradod, wbrobraddo);
		ResultSet xrs = xstmt.executeQuery();
		if (xrs.next() )
		  w_osobnio = Fun.myGetDouble(xrs,"osobnio");
		xrs.close();
		xstmt.close();
		
		celz2 = new Cell(new Phrase(fiznos.format(w_osobnio),cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase(fiznos.format(w_minulir),cour10)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(celz2);
        document.add(zagtable2);
        if (!writer.fitsPage(zagtable2,5)){
 		   document.newPage();
 		   PageHead();
 		}
        //------------------------------- 1 TABLE ------------------------------------------
	    Table zagtable1 =getTableb();
	  	zagtable1.setOffset(5);
	  	Cell cellz=null;
	  	//red 3 drugi table BEGIN------------------------------------
		cellz = new Cell(new Phrase("Opis",cour10));						       
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);						
		cellz.setBorder(2);
        zagtable1.addCell(cellz); 
		cellz = new Cell(new Phrase("Broj sati",cour10)); 
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setBorder(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Ostalo ",cour10)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Satnica ",cour10)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Odbici",cour10)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Primici",cour10)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setColspan(2);
        cellz.setBorder(2);
        zagtable1.addCell(cellz);
        
//      -----------------------------------------------------------------------------------------------
        cellz = new Cell(new Phrase("",cour10)); 
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setColspan(6);
		cellz.setBorder(2);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Bruto",cour10)); 
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(2);
        zagtable1.addCell(cellz);        
//      -----------------------------------------------------------------------------------------------
        document.add(zagtable1);

		}catch(Exception e){e.printStackTrace();}
		
		
	}
	//--------------------------------------
	private void Procitaj_Period() {
		String ddd="";
		try 
		{
			// Reads the period of the first processing number only; if several rows match, only
			// the first is used.
			String sql=" select  mjeobr,"+
			 "          godobr,"+
			 "          nazobr,"+
			 "          vrebod,"+
			 "          datobr,"+
			 " extract(year from datobr) as godina1 "+
			 " from  tparmobr  where poduzece = ?  and brobrad = ?";

			PreparedStatement 	stmt_read = pripremi(sql, w_poduzece, wbrobradod);
		    ResultSet rs=stmt_read.executeQuery();
			if (rs.next())
			{   w_mjeobr	= 	   Fun.myGetInt(rs, "mjeobr");
				w_godobr	= 	   Fun.myGetInt(rs, "godobr");
				w_godobr1	= 	   Fun.myGetInt(rs, "godina1");
				w_nazobr	= 	   Fun.myGetString(rs, "nazobr");
				w_vrebod	= 	   Fun.myGetDouble(rs, "vrebod");
				ddd		=      	   Fun.myGetString(rs, "datobr");
				Date d_nadan = new Date();
				// The day is set to 1 before the month and year so the month cannot roll over, for
				// example when running on the 31st and setting April. Only then is the day moved
				// to the month's actual maximum, so month 2 of a leap year gives 29.
				GregorianCalendar datum = new GregorianCalendar();
				datum.set(GregorianCalendar.DAY_OF_MONTH,1); 
				datum.set(GregorianCalendar.MONTH,w_mjeobr-1);
				datum.set(GregorianCalendar.YEAR, w_godobr);
				datum.set(GregorianCalendar.DATE, datum.getActualMaximum(GregorianCalendar.DATE));
				d_nadan.setTime(datum.getTimeInMillis());
				nadan = Fun.FormatDate(d_nadan,"dd.MM.yyyy");
			 }
			String day      =      ddd.substring(8);
			String month    =      ddd.substring(5,7);
			String year     =      ddd.substring(0,4);
			rs.close();
			stmt_read.close();
			
		  }catch (Exception sqle)
		  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
	}
	//-------------------------------------------
	private void Ziro_racun() {
		try {
			// Employer account from the tmatvir row with sifzir = 1. Only the first row is used,
			// and with no row the previous values stay.
			String sql=" select  zirovl," +
					"          iban        " + 
					" from  tmatvir  where poduzece = ?  and sifzir = 1 " ;

			PreparedStatement 	stmt_read = pripremi(sql, w_poduzece);
		    ResultSet rs=stmt_read.executeQuery();
			if (rs.next())
			{   
				w_ziro= Fun.myGetString(rs, "zirovl");
				w_ibanvl = Fun.myGetString(rs, "iban");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)
		  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
		
	}
	//---------------------------------------------------------
	private void Podaci_radnik() {
		
		try 
		{
			// Worker master data joined with the job table. With no row the fields keep the values
			// of the previous worker.
			String sql=" select t1.prezime ,"+
			 "      t1.ime ,"+
			 "       t1.kodbi ,"+
			 "      t1.sifram ,"+
			 "      t1.datpr,"+
			 "      t1.datkraj,"+
			 "      t2.nazram ,"+
			 "      t1.oib    ,"+
			 "       minulir ,"+
			 "        t2.brbod  "+
		 " from tradniko t1 left join tradmje  t2 on  "+
		 "               t1.poduzece  = t2.poduzece and "+
		 "               t1.sifram  = t2.sifram  "+
		 " where t1.poduzece  = ? and t1.sifrad = "+w_sifrad ;
			PreparedStatement stmt = pripremi(sql, w_poduzece);
		    ResultSet rs=stmt.executeQuery();
			if (rs.next())
			{
			    w_prezime=   Fun.myGetString(rs, "prezime");
			    w_ime=   Fun.myGetString(rs, "ime");
			    w_kodbi=   Fun.myGetDouble(rs, "kodbi");
			    w_sifram=   Fun.myGetInt(rs, "sifram");
			    w_nazram=   Fun.myGetString(rs, "nazram");
			    w_brbod=   Fun.myGetDouble(rs, "brbod");
			    w_minulir=   Fun.myGetDouble(rs, "minulir");
			    w_oib=   Fun.myGetLong(rs, "oib");
			    datpr=   Fun.myGetDate(rs, "datpr");
			    datkraj=   Fun.myGetDate(rs, "datkraj");
			}
	    rs.close();
	    stmt.close();
		  }catch (Exception sqle)
		  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
	}
	//--------------------------------------
	private void CitajPartnera() throws BMException 
	{
	try 
	{
		// Reads the partner's name, address, place name and OIB. A missing row raises BMException,
		// and any exception is printed and rethrown as BMException to Report0.
		String sql="select t1.nazpart1 ,"+
	      "       t1.nazpart2 ,"+
	      "       t1.pdvbroj  ,"+
	      "       t1.ulpart   ,"+
	      "       t1.sifmje   ,"+
	      "       t1.oib      ,"+
	      "       t2.nazmje "+ 
	      "       from tpartner t1 left join tmjesto t2 on "+ 
	      "                t2.sifmje = t1.sifmje "+
	      "      where "+
	      "       t1.poduzece = ?   and t1.sifpart  = ?";
	    
		PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) 
		{
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje = Fun.myGetInt(rs, "sifmje");
			w_pdvbroj = Fun.myGetString(rs, "oib").trim();
			// The OIB text is also converted to a number for the padded display in PageHead.
			w_matbroj = Fun.Str2Long(w_pdvbroj);
		} else {
			throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
		}
	    rs.close();
	    stmt_read.close();
	} catch(Exception e) {
		e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
	}
	}
	//---------------------------------------------------------
	private double izracun_netobez() {
		
		double rezultat=0;

		try 
	    {	
			// Gross of the vrstsat 2 hour types for the current worker over the processing range.
			// Returns 0 when the query fails, since the error is only printed.
			String sql="select  sum(t1.brutizn) as iznos  from tradsat t1 left join tvrsat  t2 on " +
			   		"               t1.poduzece  = t2.poduzece and " +
			   		"               t1.sifvrsat  = t2.sifvrsat  " +
			   		"   where t1.poduzece = ? and t1.brobrad between ? and ?" +
			   		" and t1.sifrad = "+w_sifrad+" and t2.vrstsat= 2" ;
			
			PreparedStatement stmt = pripremi(sql, w_poduzece, wbrobradod, wbrobraddo);
		    ResultSet rs=stmt.executeQuery();    
		    if(rs.next())
			  	rezultat= Fun.myGetDouble(rs,"iznos");
		    
			rs.close();
			stmt.close();
	    
	    } catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    return rezultat;		
	}
	//-------------------------------------------------------------
		private void ispis_ukupno_p(double s_suman,double s_suma, String s_naziv) {
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
				DecimalFormat  	   fiznos = new DecimalFormat("###,###,##0.00");
				//--------------------------------------------------------	
				Font cour09b = new Font(wtimes, 9,Font.BOLD);
				// Total row in the 6-column layout: label, three blank columns, then s_suman and
				// s_suma. A zero s_suman adds no cell and a zero s_suma adds a blank one, while
				// non-zero values use two decimals. Border 1 draws only a top line.
				Table zagtable2 =getTable();
				zagtable2.setOffset(-5f);
				Cell celz2=null;
				celz2 = new Cell(new Phrase(s_naziv,cour09b));						       
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);						
				celz2.setBorder(1);
				zagtable2.addCell(celz2); //upisuje UKUPNO
				celz2 = new Cell(new Phrase("",cour09b));
				celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				celz2.setColspan(3);
				celz2.setBorder(1);
				zagtable2.addCell(celz2);
				//		
				if (s_suman == 0){
					celz2 = new Cell(new Phrase("",cour09b));
					celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					celz2.setBorder(1);
				}else{
					celz2 = new Cell(new Phrase(fiznos.format(s_suman),cour09b));
					celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					celz2.setBorder(1);
					zagtable2.addCell(celz2);

				}
				if (s_suma == 0){
					celz2 = new Cell(new Phrase("",cour09b)); 
					celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					celz2.setBorder(1);
					zagtable2.addCell(celz2);
				}else{
					celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b)); 
					celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					celz2.setBorder(1);
					zagtable2.addCell(celz2);
				}	
				if (!writer.fitsPage(zagtable2,15)){
					   document.newPage();
					   PageHead();
				   }
				document.add(zagtable2);
				
				
				
			}catch(Exception e){e.printStackTrace();}
			s_suma=0;
			s_suman = 0;
			s_naziv = "";
	    }
	//----------------------------------------------------------------------	
	private void ispis_krajnji_neto (double s_suman,double s_suma, String s_naziv) {
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
				DecimalFormat  	   fiznos = new DecimalFormat("###,###,##0.00");
				//--------------------------------------------------------	
				Font cour09b = new Font(wtimes, 9,Font.BOLD);
				Font cour12b = new Font(wtimes, 12,Font.BOLD);
				// Payout row. Border 3 draws lines above and below, and a two-column blank follows
				// the label. A non-zero amount prints in 12-point bold across two columns, with a
				// 10-point offset that sets it apart.
				Table zagtable2 =getTable();
				zagtable2.setOffset(10f);
				Cell celz2=null;
				celz2 = new Cell(new Phrase(s_naziv,cour09b));						       
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);						
				celz2.setBorder(3);
				zagtable2.addCell(celz2); //upisuje UKUPNO
				celz2 = new Cell(new Phrase("",cour09b));
				celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				celz2.setColspan(2);
				celz2.setBorder(3);
				zagtable2.addCell(celz2);
				//		
				if (s_suman == 0){
					celz2 = new Cell(new Phrase("",cour09b));
					celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					celz2.setColspan(2);
					celz2.setBorder(3);
				}else{
					celz2 = new Cell(new Phrase(fiznos.format(s_suman),cour12b));
					celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					celz2.setColspan(2);
					celz2.setBorder(3);
					zagtable2.addCell(celz2);

				}
				if (s_suma == 0){
					celz2 = new Cell(new Phrase("",cour09b)); 
					celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					celz2.setBorder(3);
					zagtable2.addCell(celz2);
				}else{
					celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour12b)); 
					celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					celz2.setBorder(3);
					zagtable2.addCell(celz2);
				}	
				if (!writer.fitsPage(zagtable2,15)){
					   document.newPage();
					   PageHead();
				   }
				document.add(zagtable2);
				
				
				
			}catch(Exception e){e.printStackTrace();}
			s_suma=0;
			s_suman = 0;
			s_naziv = "";
	    }
	//----------------------------------------------------------------------
	private void ispis_ukupno_pn(String s_suman,double s_suma, String s_naziv) {
		// Like ispis_ukupno_p, but the fourth-column text is passed already formatted, and the
		// amount is always printed, even as 0.00.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			DecimalFormat  	   fiznos = new DecimalFormat("###,###,##0.00");
			//--------------------------------------------------------	
			Font cour09b = new Font(wtimes, 8,Font.BOLD);
			Table zagtable2 =getTable();
			zagtable2.setOffset(-5f);
			Cell celz2=null;
			celz2 = new Cell(new Phrase(s_naziv,cour09b));						       
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);						
			celz2.setBorder(1);
			zagtable2.addCell(celz2); //upisuje UKUPNO
			
			celz2 = new Cell(new Phrase("",cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
				
		
				celz2 = new Cell(new Phrase(s_suman,cour09b)); 
				celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				celz2.setBorder(1);
				zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b)); 
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			
			if (!writer.fitsPage(zagtable2,15)){
				   document.newPage();
				   PageHead();
			}
			document.add(zagtable2);				
				
				
		}catch(Exception e){e.printStackTrace();}
		s_suma=0;
		s_naziv = "";
		s_suman = " ";
	}
	
	//-------------------------------------------------------------------------------	

	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		DecimalFormat  	   fiznos = new DecimalFormat("###,###,##0.00");
		//--------------------------------------------------------	
		Font cour09b = new Font(wtimes, 8,Font.BOLD);
		// Total under the contribution amounts: the label spans three columns, the amount sits in
		// column 4, and two blank columns follow.
		Table zagtable2 =getTable();
		zagtable2.setOffset(-5f);
		Cell celz2=null;
		celz2 = new Cell(new Phrase(s_naziv,cour09b));						       
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setColspan(3);
		celz2.setBorder(1);
		zagtable2.addCell(celz2); //upisuje UKUPNO
		
		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(1);
		zagtable2.addCell(celz2); 
		
		celz2 = new Cell(new Phrase("",cour09b)); 
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(2);
		celz2.setBorder(1);
		zagtable2.addCell(celz2);
		if (!writer.fitsPage(zagtable2,15)){
			   document.newPage();
			   PageHead();
		   }
		document.add(zagtable2);				
			
			
		}catch(Exception e){e.printStackTrace();}
		s_suma=0;
		s_naziv = "";
		
	}
	//----------------------------------------------------------------------

	private double IzracunajGO(int sifrad, String brobr) {
		double rezultat=0;
		int odobr= 0;
		try 
	    {	
			// donos = sum of stanjes from szpr 20 rows before brobr in year w_godina + stanjes of
			// the latest szpr 10 row before brobr in any year. brobrad = the larger of the latest
			// processing numbers of those two kinds, or 0 when neither kind exists.
			String sql="SELECT " + 
		             "     coalesce( " +
					 "      (select " +
					 "             sum(coalesce(t3.stanjes,0)) " +
					 "         from tpresat t3 left join tparmobr t33 on " +
					 "                    t33.poduzece=t3.poduzece and " +
					 "                    t33.brobrad=t3.brobrad " +
					 "         where " +
					 "               t3.poduzece= ? " +
					 "         and t3.brobrad < ? " +
					 "         and t33.godobr = ? " +
					 "         and t3.sifrad  = "+sifrad+" " +
					 "         and t3.szpr=20 ), 0) + " +
					 "    coalesce( " +
					 "      (select " +
					 "          coalesce(t30.stanjes,0) " +
					 "       from tpresat t30 " +
					 "       where  " +
					 "             t30.poduzece= ? " +
					 "         and t30.brobrad < ? " +
					 "         and t30.sifrad  = "+sifrad+" " +
					 "         and t30.szpr=10 " +
					 "       order by t30.brobrad desc " +
					 "       limit 1), 0) as donos, " +
					 "    greatest( " +
					 "        coalesce( " +
					 "          (select   " +
					 "               max(t3.brobrad) " +
					 "           from tpresat t3 left join tparmobr t33 on  " +
					 "                       t33.poduzece=t3.poduzece and  " +
					 "                       t33.brobrad=t3.brobrad  " +
					 "           where  " +
					 "                 t3.poduzece= ? " +
					 "             and t3.brobrad < ? " +
					 "             and t33.godobr = ? " +
					 "             and t3.sifrad  = "+sifrad+" " +
					 "             and t3.szpr=20 ), 0),  " +
					 "        coalesce( " +
					 "          (select   " +
					 "            t30.brobrad " +
					 "           from tpresat t30  " +
					 "           where  " +
					 "                 t30.poduzece= ? " +
					 "             and t30.brobrad < ? " +
					 "             and t30.sifrad  = "+sifrad+" " +
					 "             and t30.szpr=10 " +
					 "           order by t30.brobrad desc  " +
					 "           limit 1), 0) ) as brobrad";
			
			// Ten placeholders are bound in order: company, brobr and year for the first subquery,
			// then company and brobr for the second. The same pattern repeats for the two
			// processing-number subqueries.
			PreparedStatement stmt = pripremi(sql, w_poduzece, brobr, w_godina, w_poduzece, brobr,
					w_poduzece, brobr, w_godina, w_poduzece, brobr);
		    ResultSet rs=stmt.executeQuery();    
		    if(rs.next())
		    {	rezultat= Fun.myGetDouble(rs,"donos");
		    	odobr= Fun.myGetInt(rs,"brobrad");
		    }	
		    // With neither a balance nor a reference processing number, the method falls back to
		    // the worker's latest tradsat row before brobr. Its hours count as the balance when
		    // its hour type has szpr 20, and its processing number becomes the starting point.
		    if (rezultat == 0 && odobr == 0){
		    	   rs.close();
		    		sql="SELECT " +
		    				"  distinct on (t1.sifrad, t1.brobrad) " +
		    				"  t1.sifrad, " +
		    				"  t1.brobrad, " +
		    				"  case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos " +
		    				"FROM tradsat t1 " +
		    				"LEFT JOIN tvrsat t2 on " +
		    				"        t2.poduzece=t1.poduzece  " +
		    				"    AND t2.sifvrsat=t1.sifvrsat  " +
		    				"LEFT JOIN tparmobr t3 on  " +
		    				"             t3.poduzece=t1.poduzece  " +
		    				"    AND t3.brobrad=t1.brobrad  " +
		    				" WHERE t1.poduzece= ? " +
		    				" AND t1.brobrad < ? " +
		    				" and t1.sifrad  =  "+sifrad +
		    				" ORDER BY " +
		    				" t1.brobrad desc" ;
		    		
					 stmt.close();
					 stmt = pripremi(sql, w_poduzece, brobr);
					 rs=stmt.executeQuery();
					 if(rs.next())
						{	rezultat= Fun.myGetDouble(rs,"donos");
						    odobr= Fun.myGetInt(rs,"brobrad");
						}
			}	
		    rs.close();
		    //proracun preko sati iskoristeno
		    sql="select  t1.sifrad, " +
					  " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) " + 
                      "          when t2.szpr=20 then coalesce(-t1.brsat,0) "+ 
                      "          else 0 end) as iskoristeno "+
			"from "+
			"    tradsat t1 left join tvrsat  t2 on "+
			"         t2.poduzece = t1.poduzece and "+
			"         t2.sifvrsat = t1.sifvrsat "+
			"      left join tparmobr  t3 on "+
			"         t3.poduzece = t1.poduzece and "+
			"         t3.brobrad  = t1.brobrad "+
			"where "+
			"     t1.poduzece = ? "+
			"and t1.brobrad >  "+odobr+" "+
			"and t1.brobrad <= ? "+
			"and t1.sifrad = "+sifrad+" " +
			"and t3.godobr = ? " +
			"group by "+
			"    t1.sifrad";
		    stmt.close();
		    // Used hours are summed after the starting processing number up to brobr within year
		    // w_godina. szpr 10 rows add their hours and szpr 20 rows subtract them, so 40 used
		    // and 8 added give 32.
		    stmt = pripremi(sql, w_poduzece, brobr, w_godina);
		    rs=stmt.executeQuery();
		    if(rs.next()){
		    	rezultat = rezultat - Fun.myGetDouble(rs,"iskoristeno");
		    }
		    rs.close();
			stmt.close();
			// The remaining value is divided by 8 and passed to Fun.round with 0 places. For
			// example, (160 − 32) / 8 = 16.
			rezultat =Fun.round((rezultat/8),0);
	    
	    } catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    return rezultat;		
	}
	private void ispis_odbici(String w_naziv,double w_iznos,double w_iznos1){
	// fiznosn shows at most two decimals and drops trailing zeros, so 8 prints as 8 and 7.5 as
	// 7.5; fiznos always shows two decimals.
	DecimalFormat  	fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat  	 fiznosn = new DecimalFormat("###,###,###.##");
	try {
	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	Font cour10 = new Font(wtimes, 8,Font.NORMAL);
	Cell cell=null;
	Table datatable=null;
	// The row layout is name, hours (blank when zero), a blank, the amount in column 4, and two
	// blank columns.
	datatable=getTable();
	datatable.setOffset(-7);
	cell = new Cell(new Phrase(w_naziv,cour10));						       
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	//--------------------------------------------
	if (w_iznos1 == 0){
		cell = new Cell(new Phrase("",cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);	
	}else{
		cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);	
	}
	
	cell = new Cell(new Phrase("",cour10));						       
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	//------------------------------------------
	cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));						       
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);	
	cell = new Cell(new Phrase("",cour10));						       
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(2);
	datatable.addCell(cell);
	if (!writer.fitsPage(datatable,5)){
		   document.newPage();
		   PageHead();
	}
	document.add(datatable);	
	
	}catch(Exception e){e.printStackTrace();}
	}
	//----------------------------------------------
	private void ispis_primici(String w_naziv, double w_iznos,
			double w_iznos1, double w_brutos) {
		DecimalFormat  	fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat  	 fiznosn = new DecimalFormat("###,###,###.##");
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		Font cour10 = new Font(wtimes, 8,Font.NORMAL);
		Cell cell=null;
		Table datatable=null;
		// The row is name, hours and hourly gross (each blank when zero), a blank, the amount in
		// column 5, and a blank. The amount therefore sits one column right of ispis_odbici's.
		datatable=getTable();
		datatable.setOffset(-7);
		cell = new Cell(new Phrase(w_naziv,cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		//--------------------------------------------
		if (w_iznos1 == 0){
			cell = new Cell(new Phrase(" ",cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	
		}else{
			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	
		}
		//------------------------------------------
		if (w_brutos == 0){
			cell = new Cell(new Phrase("",cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}else{
			cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}	
		cell = new Cell(new Phrase("",cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		//------------------------------------------
		cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("",cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);	
		if (!writer.fitsPage(datatable,5)){
			   document.newPage();
			   PageHead();
		}
		document.add(datatable);	
		
		}catch(Exception e){e.printStackTrace();}
		
	}
	//----------------------------------------------------------
	private void ispis_primicinb(String w_naziv, double w_iznos,
			double w_iznos1, double w_brutos, String w_netosat, double w_ostalo) {
		DecimalFormat  	fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat  	 fiznosn = new DecimalFormat("###,###,###.##");
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		Font cour10 = new Font(wtimes, 8,Font.NORMAL);
		Cell cell=null;
		Table datatable=null;
		// In the 7-column hours row, column 2 shows w_iznos1 when it is non-zero. Otherwise column
		// 2 is blank and column 3 shows w_ostalo. Column 4 holds the hourly gross, column 6 the
		// w_netosat text and column 7 the gross amount.
		datatable=getTableb();
		datatable.setOffset(-7);
		cell = new Cell(new Phrase(w_naziv,cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		//--------------------------------------------
		if (w_iznos1 == 0){
			cell = new Cell(new Phrase(" ",cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznosn.format(w_ostalo),cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}else{
			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ",cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		//------------------------------------------
		if (w_brutos == 0){
			cell = new Cell(new Phrase(" ",cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}else{
			cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));						       
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		}	
		cell = new Cell(new Phrase("",cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(w_netosat,cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));						       
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		//------------------------------------------
		if (!writer.fitsPage(datatable,5)){
			   document.newPage();
			   PageHead();
		}
		document.add(datatable);	
		
		}catch(Exception e){e.printStackTrace();}
		
		
	}

	private void ispis_prazni_red() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour04=new Font(wtimes,4,Font.NORMAL);
			// A 4-point empty row spanning all six columns, used as a gap. It neither checks
			// fitsPage nor repeats the page head.
			Table zagtable2 =getTable();
			zagtable2.setOffset(0f);
			Cell celz2=null;
			celz2 = new Cell(new Phrase("",cour04));						       
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);					
			celz2.setColspan(6);
			zagtable2.addCell(celz2);
			document.add(zagtable2);
			
			
			}catch(Exception e){e.printStackTrace();}
		
		
	}

	private void ispis_komentara() {
		 BaseFont bf=null;
		 try {
			 bf = BaseFont.createFont(fontpath,"Cp1250", true);
			    // Text on the direct content must sit between beginText and endText, with the font
			    // set inside that block. If the font cannot be created the footnote is not drawn.
			    PdfContentByte cb = writer.getDirectContent();
			    cb.beginText();
			    String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";

				cb.setFontAndSize(bf, 6);
			    // Printed at a fixed position near the bottom of the current page, with the text
			    // starting at x = 24.
			    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis , 24, 44, 0);
		        cb.endText();
		} catch (DocumentException e) {
		} catch (IOException e) 
		{}
	}
	private PreparedStatement pripremi(String sql, String... vrijednosti) throws SQLException {
		// Binds each value in order as a BigDecimal parsed from its trimmed text, so every value
		// must be numeric; " 12 " binds 12. A parse failure or null value raises a
		// RuntimeException, which closes the statement before being rethrown.
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < vrijednosti.length; i++) {
				ps.setBigDecimal(i + 1, new BigDecimal(vrijednosti[i].trim()));
			}
		} catch (RuntimeException e) {
			ps.close();
			throw e;
		}
		return ps;
	}
	public String Padez(int sta){
		String res="";
		// Uses "dan" when the last digit of the absolute value is 1 and the number is not 11,
		// otherwise "dana". So 1 gives "1 dan", 21 gives "21 dan", −1 gives "−1 dan", 11 gives "11
		// dana" and 0 gives "0 dana".
		int mod=Math.abs(sta) % 10;
		if (mod==1 && sta !=11){
			res=sta+" dan";
		}else{
			res=sta+" dana";
		}
		return res;
	}
}
