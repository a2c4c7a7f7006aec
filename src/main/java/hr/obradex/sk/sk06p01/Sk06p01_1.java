/*
 * Builds a PDF listing of rows from the work table for one company, year, period and optional
 * account and partner lists, with an optional semicolon-separated text export and an optional
 * payment barcode. All the work runs in the constructor: it reads configuration and the argument
 * array, parses the period, creates a temp PDF and a database connection, loads logo settings,
 * then calls Report0 and passes the PDF path to Fun.run. Report0 walks rows ordered by account and
 * partner and uses the shared fields hdpage, hdpart and the current-partner fields to decide when
 * PageHead, PartHead and the total blocks print. Sveukupno leaves the grand balance in
 * g_za_naplatu, which decides whether pripremi_2D_barcode closes the document and rewrites the
 * file with a barcode on its last page.
 */
package hr.obradex.sk.sk06p01;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sk06p01_1 {

	/**
	 * Opened in the constructor and closed either by pripremi_2D_barcode or by the constructor
	 * after Report0; every helper adds its tables here.
	 */
	Document document=null;
	/**
	 * Writer for document; its fitsPage checks decide page breaks and its direct content receives
	 * the logo and the barcode caption.
	 */
	PdfWriter writer;
	
	
	/**
	 * Configuration values read from IniXml.opcije, each defaulting to "N/A" when the key is
	 * absent.
	 */
	String databaseDirectory ="";
	/**
	 * Replaced in the constructor by the canonical path of a unique temp file; the barcode step
	 * reads this file and then copies its rewritten version back over it.
	 */
	String sNameOfPdf="";
	String sNameOfPdf2D="";
	String acrobatpath="";
	String pdfDirectory = "";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Logo size and position strings; citaj_logo may overwrite them from the database, and Report0
	 * parses them as floats with built-in defaults.
	 */
	String logoFile="";
	String logoX="";   //velicina
	String logoY="";   //velicina
	String logoposX="";  //pozicija
	String logoposY="";  //pozicija
	String logoposXr="";  //pozicija
	String logoposYr="";  //pozicija	
	/**
	 * Vertical offset of the title table in PageHead, parsed into F_logoOfset; stays 0 when the
	 * text is not a number.
	 */
	String logoOfset="";
	String fontpath ="";
	String fontpathb ="";
	/**
	 * Prefix for the temp PDF name and base name of the working file written by
	 * pripremi_2D_barcode.
	 */
	String naziv_liste="Temeljnica_";
	float F_logoOfset = 0;

	Connection con;
	

	/**
	 * Filter values taken from args[0] to args[11]; w_poduzece, w_godina, w_trgovina, w_sort and
	 * the codes are pasted directly into SQL text.
	 */
	String w_poduzece   = "0";
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "0";
	String w_datumod    = "";
	String w_datumdo    = "";
	String w_sort       = "";
	String w_konta      = "";
	String w_partneri   = "";
	String w_filter     = "";
	/**
	 * Switches parsed from args[12] to args[15]: date column choice, contact line in PartHead, all
	 * units instead of one, and barcode output.
	 */
	int    w_dali_datumd= 0;
	int    w_dali_komentar= 0;
	int    w_dali_sveoj= 0;
	int    w_2Dbarkode = 0;
	

	
	/**
	 * Parsed period bounds; the constructor guarantees wd_datumod is not after wd_datumdo.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * Set true by PageHead and PartHead once a heading is printed; Report0 clears hdpage when the
	 * account changes and hdpart when the partner changes, so each heading prints once per group.
	 */
	boolean hdpage = false;
	boolean hdpart = false;
	String stdateFormat ="dd.MM.yyyy";
	String dateFormat ="dd/MM/yyyy";
	String w_nazivoj="";
	/**
	 * Table queried by Report0; the value "tkupci_w" adds an archive line to the page title.
	 */
	public String work_table="tkupci";
	
	
	
	/**
	 * Account and partner of the row being read, and the partner and account descriptions of the
	 * current group; the barcode step reuses the values left from the last row as payer data.
	 */
	long konto = 0;
	long sifpart = 0;
	//partner
	String nazpart1 = "";
	String nazpart2 = "";
	String oib = "";
	String ulpart = "";
	String kontakt = "";
	String telefon = "";
	String nazmje = "";
	//konto
	String nazivk = "";
	/**
	 * Export writer, non-null only when bcsv is true; Report0 opens it after the query returns
	 * rows and closes it at the end.
	 */
	protected BufferedWriter out=null;
	/**
	 * True when args[16] names an output file; every total helper and each detail row then also
	 * writes lines to out.
	 */
	boolean bcsv=false;
	String w_outFile="";
	String CRLF    = System.getProperty("line.separator");
	/**
	 * Format used by zero_pad; the report methods use their own local pattern instead.
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	/**
	 * Recipient name and address lines filled by citaj_iban, each ending in a newline so they drop
	 * straight into the barcode text.
	 */
	String naziv_primatelja="";
	String adresa_primatelja1 ="";
	String adresa_primatelja2 ="";
	Image img=null;
	/**
	 * Grand domestic debit minus credit, set by Sveukupno; the barcode is drawn only when it
	 * exceeds 1.
	 */
	double g_za_naplatu=0;

	
	/**
	 * Expects at least 17 arguments: indices 0 to 11 are filters and the period, 12 to 15 are
	 * integer switches, 16 is the export path. Throws BMException for a bad or reversed period, a
	 * failed connection, a logo row with all-zero positions, or any BMException from Report0;
	 * other exceptions during rendering are printed and stop the run before Fun.run.
	 */
	public Sk06p01_1(String[] args , String p_work_table) throws BMException {
		
		// A failure to load the configuration is only printed, so every later lookup then gets its
		// default.
		try {IniXml.IniXml();
		}catch (Exception ep) { ep.printStackTrace(); };	
		
		work_table= p_work_table;
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback name, kept only if the temp file below cannot be created.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		sNameOfPdf2D=pdfDirectory+naziv_liste+".pdf";
		
		

		w_poduzece  =args[0];
		w_nivo      =args[1];
		w_skladiste =args[2];
		w_trgovina  =args[3];
		w_godina    =args[4];
		w_status    =args[5];
		w_operater  =args[6];
		w_datumod   =args[7];
		w_datumdo   =args[8];
		w_sort      =args[9];
		w_konta     =args[10];
		w_partneri  =args[11];
		
		// An empty string disables the export; any other text is the file path FileWriter later
		// opens.
		w_outFile   =args[16];
		if (w_outFile.compareTo("") !=0)  {
			bcsv=true; 
		}	
		
		
		// Non-numeric switches fall back to defaults: dates by booking date, contact line shown
		// (1), only the selected unit, no barcode.
		try {
			w_dali_datumd = Integer.parseInt(args[12].trim());
		}catch (Exception ep) { w_dali_datumd = 0; }
		
		try {
			w_dali_komentar = Integer.parseInt(args[13].trim());
		}catch (Exception ep) { w_dali_komentar = 1; }

		try {
			w_dali_sveoj = Integer.parseInt(args[14].trim());
		}catch (Exception ep) { w_dali_sveoj = 0; }


		try {
			w_2Dbarkode = Integer.parseInt(args[15].trim());
		}catch (Exception ep) { w_2Dbarkode = 0; }
			
		
		
		
		// Both period strings use the configured pattern, e.g. "01/03/2024" with the default
		// "dd/MM/yyyy".
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try          { wd_datumod = df.parse(w_datumod); }
		catch(Exception ep)
		{ throw new BMException(Fun.Convert("Unesi po~etni datum")); }
		try          { wd_datumdo = df.parse(w_datumdo); }
		catch(Exception ep)
		{ throw new BMException(Fun.Convert("Unesi krajnji datum")); }		
		
		// Equal start and end dates pass; only a start strictly after the end is rejected.
		if (wd_datumod.after(wd_datumdo) == true)
		{ throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog")); }
	    




        File pdffile3 =   new File(pdfDirectory);
	    File pdffile1  =  new File(naziv_liste);
	    File pdffile1f =  new File(naziv_liste);
		//TEMP
	    try {
			// createTempFile adds a unique middle part to the prefix, so concurrent runs in the
			// same directory write different PDFs.
			pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);	
	
			sNameOfPdf=pdffile1.getCanonicalPath();
			sNameOfPdf2D=pdffile1.getCanonicalPath();
			
	    } catch(Exception sqle) {
	    	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
		
		
		try {
			String databaseDriverName	= dbDriver;
			// Loads the configured JDBC driver class by name before DriverManager looks up a
			// driver for dbUrl.
			Class.forName(databaseDriverName).newInstance(); 
			con = DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword
					);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		logoFile      =IniXml.opcije.get("logoFile"	,"N/A");
		logoX         =IniXml.opcije.get("logoX"	,"N/A");
		logoY         =IniXml.opcije.get("logoY"	,"N/A");
		logoposX      =IniXml.opcije.get("logoposX"	,"N/A");
		logoposY      =IniXml.opcije.get("logoposY"	,"N/A");
		logoposXr     =IniXml.opcije.get("logoposXr","N/A");
		logoposYr     =IniXml.opcije.get("logoposYr","N/A");
		logoOfset     =IniXml.opcije.get("logoOfset","N/A");
		fontpath      =IniXml.opcije.get("fontpath","N/A");
		fontpathb     =IniXml.opcije.get("fontpathb","N/A");	
		// First parse of the configured offset; citaj_logo may replace logoOfset, so it is parsed
		// again after that call.
		try { F_logoOfset   =Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }
		
		// STEP 1: CREATE DOCUMENT
		try {
			// Must run after the connection is open, because it queries the database and may throw
			// when the stored logo position is all zeros.
			citaj_logo();
			// An empty catch keeps the value from the first parse when the database value is not a
			// number.
			try { F_logoOfset   =Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { }
			document = new Document(PageSize.A4,26f,26f,25f,25f);//lijeva, desna , gornja , donja
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();	
			writer.setPageEvent(events);
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Listanje otvorenih stavaka");
			document.open();
			
			// Report0 writes all content; when the barcode is drawn it has already closed document
			// itself before this close runs.
			Report0();
			document.close();
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		
			
			// Fun.run receives the final PDF path, which by now includes any barcode stamping.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
			
			
		}catch (BMException ep) { throw new BMException(ep.getMessage()); }
		catch (Exception e ) {e.printStackTrace(); }	
	}	
	
	
	/**
	 * Reads the matching rows and prints them as detail lines grouped by account and then partner,
	 * with partner totals, account totals and a grand total. Totals accumulate in three levels
	 * (wp_ partner, wk_ account, wu_ whole report), each split into domestic and foreign debit and
	 * credit. Throws BMException when no rows match or on any other failure.
	 */
	private void Report0() throws BMException {
		
		//select
		long    veza       =0;
		int     si         =0;
		long    temelj     =0;
		Date    datumk     =null;
		Date    datumd     =null;
		String  opis       ="";
		int     oznaka     =0;
		double  iznos      =0;
		int     dev        =0;
		double  iznosd     =0;
		long o_sifpart = 0;
		long o_konto   = 0;

		double wp_dug =0;
		double wp_pot =0;
		double wk_dug =0;
		double wk_pot =0;
		double wu_dug =0;
		double wu_pot =0;
		
		double wp_dugd =0;
		double wp_potd =0;
		double wk_dugd =0;
		double wk_potd =0;
		double wu_dugd =0;
		double wu_potd =0;
		
		
		try 
		{
			
			BaseFont   wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font   times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when a logo size or position string does not parse; parsing stops at
			// the first failure, so earlier fields keep their parsed values.
			float logoWidth = 100;
			float logoHeight = 50;
			float posX = 400;
			float posY = 790;
				try 
				{
					logoWidth  =Float.parseFloat(logoX);
					logoHeight =Float.parseFloat(logoY);
					posX       =Float.parseFloat(logoposX);
					posY       =Float.parseFloat(logoposY);
				}catch (Exception e ) {e.printStackTrace(); }
			
			
			// The logo is drawn once on the direct content while the first page is current, so
			// only page one carries it.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
			
			String strsql ="";
			


			// Joins each row to partner, account and place data with left joins, so rows whose
			// codes have no match still print with empty names.
			strsql = 
					"select t1.*, "+
					"       t2.nazpart1, "+
					"       t2.nazpart2, "+
					"       t2.ulpart,   "+
					"       t2.oib,   "+
					"       t2.kontakt,  "+
					"       t2.telefon,  "+	
					"       t3.nazivk,   "+
					"       t4.nazmje    "+
					"  from "+ work_table + " t1 "+
					"       left join tpartner t2 on "+
					"            t2.poduzece  = t1.poduzece and "+
					"            t2.sifpart   = t1.sifpart      "+
					"       left join tkonto t3 on   "+
					"            t3.poduzece  = t1.poduzece and "+
					"            t3.konto     = t1.konto "+
					"\t       left join tmjesto t4 on    "+
					"            t4.sifmje  = t2.sifmje  "+					
					" where t1.poduzece = "+w_poduzece+
					"   and t1.godina   = "+w_godina+
					"   and t1.os       = 0";
			// With the all-units switch at 0 the rows are limited to the selected unit w_trgovina;
			// otherwise every unit is included.
			if ( w_dali_sveoj == 0 ){
				strsql = strsql+ "   and t1.oj       = "+w_trgovina;
			}
			// The period filters the due date when the switch is 1 and the booking date otherwise;
			// its two placeholders are always parameters 1 and 2.
			if ( w_dali_datumd == 1 )
			{
				//filter for datumd
				strsql = strsql + "   and t1.datumd between ? and ? ";
			}else{	
				//filter for datum
				strsql = strsql + "   and t1.datumk between ? and ? ";
			}
			// Optional list filters add array placeholders in this order, account first, which
			// must match the binding order below.
			if ( w_konta.compareTo("") != 0 )
			{
				strsql = strsql +" and t1.konto = any(?)";			
			}
			if ( w_partneri.compareTo("") != 0 )
			{
				strsql = strsql +" and t1.sifpart = any(?)";			
			}
			
			//order by
			strsql = strsql + " order by t1.konto, t1.sifpart, "+ w_sort ;
			
			w_nazivoj = GetNazivOJ(w_poduzece,w_trgovina);
			
			// A scrollable result set is required because of the beforeFirst call after the
			// emptiness check.
			PreparedStatement stmt=con.prepareStatement(
					strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY
					);
			
			stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));		
			stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			int p = 3;
			// The lists must be separated by a comma and a space; for example "1200, 1210" becomes
			// the array {1200, 1210}, while "1200,1210" stays one element.
			if ( w_konta.compareTo("") != 0 ) stmt.setArray(p++, con.createArrayOf("numeric", w_konta.split(", ")));
			if ( w_partneri.compareTo("") != 0 ) stmt.setArray(p++, con.createArrayOf("numeric", w_partneri.split(", ")));
			
			ResultSet rs = stmt.executeQuery();    	

			// With no rows the report stops here with a message, before the export file is
			// created.
			if ( rs.next() == false) throw new BMException(Fun.Convert("Nema otvorenih stavaka za zadane uvjete."));
	    	rs.beforeFirst();
			if (bcsv) {
				out=new BufferedWriter(new FileWriter(w_outFile));
				String rec="Konto;\u0160ifra part.;Naziv partnera;Veza;Simbol;Br.Temeljnice;Dat.Kni\u017eenja;Dat.Dospije\u0107a;Opis;Duguje;Potra\u017euje"+CRLF;
				out.write(rec);
			}
				
			
			Cell cell = null;
			Table datatable = null;

			while ( rs.next() ){
				konto=Fun.myGetLong (rs,"konto");
				sifpart=Fun.myGetLong (rs,"sifpart");

				// Group break: a changed partner, or the same partner under a new account, closes
				// the previous partner. For rows (1200,5),(1200,5),(1200,7),(1300,7): the third
				// row prints partner totals for 5; the fourth prints partner totals for 7 and
				// account totals for 1200 and forces a new page heading.
				if ((konto != o_konto)||(sifpart != o_sifpart)){
					// o_sifpart of 0 means no previous group yet, so the first row prints no
					// totals.
					if (o_sifpart != 0){
						// Totals are printed before the group fields are overwritten, so they
						// carry the previous account and its name.
						UkupnoPartner(null,wp_dug,wp_pot,wp_dugd,wp_potd,o_konto,nazivk);
						wp_potd  =0;
						wp_dugd  =0;
						wp_pot  =0;
						wp_dug  =0;
						
					}
					if ((o_konto != konto)&&(o_konto != 0)){
						UkupnoKonto(null,wk_dug,wk_pot,wk_dugd,wk_potd,o_konto,nazivk);
						wk_potd  =0;
						wk_dugd  =0;
						wk_pot  =0;
						wk_dug  =0;
						// UkupnoKonto has just started a new page, so the next row must print the
						// page heading for the new account.
						hdpage = false;
						
					}
					nazpart1	=Fun.myGetString(rs,"nazpart1");
					nazpart2	=Fun.myGetString(rs,"nazpart2");
					ulpart    	=Fun.myGetString(rs,"ulpart");
					oib	    	=Fun.myGetString(rs,"oib");
					kontakt    	=Fun.myGetString(rs,"kontakt");
					telefon    	=Fun.myGetString(rs,"telefon");
					nazmje    	=Fun.myGetString(rs,"nazmje");
					//konto
					nazivk  	=Fun.myGetString(rs,"nazivk");
					hdpart=false;
					o_sifpart = sifpart;
					o_konto   = konto;					
				}
				
				
				
				veza    =Fun.myGetLong (rs,"veza");
				si      =Fun.myGetInt (rs,"si");
				temelj  =Fun.myGetLong (rs,"temelj");
				datumk  =Fun.myGetDate (rs,"datumk");
				datumd  =Fun.myGetDate (rs,"datumd");
				opis    =Fun.myGetString(rs,"opis");
				oznaka  =Fun.myGetInt (rs,"oznaka");
				iznos   =Fun.myGetDouble (rs,"iznos");
				dev   =Fun.myGetInt (rs,"dev");
				iznosd    =Fun.myGetDouble (rs,"iznosd");
				
				// Headings are drawn lazily on the first detail row of a group, so a group never
				// gets a heading without rows.
				if (hdpage == false) PageHead(o_konto,nazivk);
				
				if (hdpart == false) {
					PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje,kontakt,telefon,oib);
				}
					
					
				// Each detail row is its own one-row table with the shared column layout, which
				// lets the page break test below work row by row.
				datatable = getTable();
					
					cell = new Cell(new Phrase(""+veza, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(""+si, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(""+temelj, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(opis, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// oznaka 1 puts the amount in the debit column and adds it to the debit
					// totals; any other value is treated as credit.
					if (oznaka==1){
						cell = new Cell(new Phrase(fiznos.format(iznos), times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);	
						
						wp_dug +=iznos;
						wk_dug +=iznos;
						wu_dug +=iznos;						
					}
					else{
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);	
						
						cell = new Cell(new Phrase(fiznos.format(iznos), times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						wp_pot +=iznos;
						wk_pot +=iznos;
						wu_pot +=iznos;						
					}

					cell = new Cell(new Phrase(""+dev, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);					
					
					if (oznaka==1){
						cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);						
						
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);	
						
						wp_dugd +=iznosd;
						wk_dugd +=iznosd;
						wu_dugd +=iznosd;						
					}
					else{
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);	
						
						cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						wp_potd +=iznosd;
						wk_potd +=iznosd;
						wu_potd +=iznosd;						
					}   
					
					// The export line carries only the domestic amount, placed before or after an
					// empty field to match the debit or credit column, and newlines inside opis
					// are replaced by spaces to keep one line per row.
					if (bcsv) {
						out.write((o_konto)+";"+(sifpart)+";"+(nazpart1.trim())+";"+(veza)+";"+(si)+";"+
						(temelj)+";"+(Fun.FormatDate(datumk, stdateFormat))+";"+(Fun.FormatDate(datumd, stdateFormat))+";"+(opis.replaceAll("\\n", " "))+";");
						if (oznaka==1){
							out.write((fiznos.format(iznos))+";"+";");
						}
						else{
							out.write(";"+(fiznos.format(iznos))+";");
						}
						
						out.write("\n");
					}
					
			
					
					
					
					// If the row would not fit above the bottom margin plus 36 points, a new page
					// starts with the heading repeated for the same account.
					if (!writer.fitsPage(datatable,36))
					{
						document.newPage();
						//nova stranica  
						PageHead(o_konto,nazivk);
					}
					document.add(datatable);
				
			}
			//koncano citanje
			
			if (hdpage == false) PageHead(o_konto,nazivk);	
			// After the loop the headings are printed if still missing, so the final totals always
			// sit under a heading.
			if (hdpart == false) {
				PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje,kontakt,telefon,oib);
			}			
			// The final partner, account and grand totals go into one shared table so they stay
			// together and are placed with a single fit test.
			datatable = getTable();
			UkupnoPartner(datatable,wp_dug,wp_pot,wp_dugd,wp_potd,o_konto,nazivk);
			UkupnoKonto(datatable,wk_dug,wk_pot,wk_dugd,wk_potd,o_konto,nazivk);
			Sveukupno(datatable,wu_dug,wu_pot,wu_dugd,wu_potd,o_konto,nazivk);
			//nova stranica ?  
			if (!writer.fitsPage(datatable,5))
			{
				document.newPage();
				PageHead(o_konto,nazivk);
			}
			document.add(datatable);
			

			// The barcode is drawn only when requested and the grand balance is above 1.
			if (w_2Dbarkode == 1){
				if(g_za_naplatu>1){
					datatable=getTable();
					int absx =10;
					int absy =45;
					// A one-cell spacer decides placement: if it fits with 50 points to spare, the
					// barcode goes at the page bottom (y 45), otherwise on a new page near the top
					// (y 735).
					cell=new Cell(new Phrase(" ",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					if (!writer.fitsPage(datatable,50))
					{
						absx =10;
						absy =735;
						document.newPage();
					}
					document.add(datatable);

					String text    =  "2D bar kod za pla\u0107anje";
					cb.beginText();
					cb.setFontAndSize(wtimes, 10);
					// The caption sits 65 points above the barcode's lower left corner, centred on
					// absx.
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER,text ,absx, absy+65, 0);
					cb.endText();	
					
					pripremi_2D_barcode(g_za_naplatu,absx,absy);
				}
			}	
			
			rs.close();
			stmt.close();
			if (bcsv) out.close();
		}catch (BMException ep) { throw new BMException(ep.getMessage()); }
		catch (Exception e ) { e.printStackTrace(); throw new BMException(e.getMessage()); }
	}

	
	/**
	 * Adds partner totals and the partner balance (debit minus credit, e.g. 1,500.00 and 400.00
	 * give 1,100.00) for both currencies. With a null table it builds, fits and adds its own
	 * table; with a given table it only appends rows for the caller to place. Errors are printed
	 * and ignored.
	 */
	private void UkupnoPartner(Table tab ,double dug,double pot ,double dugd,double potd ,long konto,String nazivk){
		try{
			BaseFont   wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font   times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Table ltable;
			if (tab==null){
				ltable=getTable();
			}else{
				ltable=tab;
			}
			Cell cell = null;
			cell = new Cell(new Phrase("Ukupno partner", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// The label spans the five columns up to the due date, and the debit spans the
			// description and debit columns so its right-aligned value lines up under the debit
			// heading.
			cell.setColspan(5);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);	
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dugd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);	
			

	
			
			
			cell = new Cell(new Phrase("SALDO-PARTNER", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			// The foreign balance spans the credit, currency and foreign debit columns, ending
			// under the foreign debit heading.
			cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			if (bcsv) {
				// Export lines put the domestic totals in the tenth and eleventh fields and leave
				// a blank line after the balance.
				out.write(";;Ukupno partner;;;;;;;"+(fiznos.format(dug))+";"+(fiznos.format(pot))+";;"+CRLF);
				out.write(";;SALDO PARTNER;;;;;;;"+(fiznos.format(dug-pot))+";;;"+CRLF+CRLF);
			}
			
			if (tab==null){
				//ako nije do kraja RAD
				if (!writer.fitsPage(ltable,5))
				{
					document.newPage();
					PageHead(konto,nazivk);
				}
				document.add(ltable);
			}
		}catch (Exception e ) { e.printStackTrace(); }
		
	}
	
	/**
	 * Same layout as UkupnoPartner with account totals; when it adds its own table it also starts
	 * a new page, so each account begins on a fresh page.
	 */
	private void UkupnoKonto(Table tab ,double dug,double pot ,double dugd,double potd ,long konto,String nazivk){
		try{
		BaseFont   wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		Font   times8 = new Font(wtimesb, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table ltable;
		if (tab==null){
			ltable=getTable();
		}else{
			ltable=tab;
		}
		Cell cell = null;
		cell = new Cell(new Phrase("Ukupno konto", times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(5);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(dug), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(2);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(pot), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		ltable.addCell(cell);	
		
		cell = new Cell(new Phrase("", times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(dugd), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(potd), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		ltable.addCell(cell);	
		

		
		
		cell = new Cell(new Phrase("SALDO-KONTO", times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(5);
		cell.setLeading(10);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(2);
		cell.setLeading(10);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(3);
		cell.setLeading(10);
		ltable.addCell(cell);
		
		cell = new Cell(new Phrase("", times8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(10);
		ltable.addCell(cell);
	
		if (bcsv) {
			out.write(";;Ukupno konto;;;;;;;"+(fiznos.format(dug))+";"+(fiznos.format(pot))+";;"+CRLF);
			out.write(";;SALDO KONTO;;;;;;;"+(fiznos.format(dug-pot))+";;;"+CRLF+CRLF);
		}
	
		
		
		
		if (tab==null){
			//ako nije do kraja RAD
			if (!writer.fitsPage(ltable,5))
			{
				document.newPage();
				PageHead(konto,nazivk);
			}
			document.add(ltable);
			document.newPage();
		}
		}catch (Exception e ) { e.printStackTrace(); }
		
	}	

	
	
	/**
	 * Same layout as the other total helpers for the whole report, and it stores the grand
	 * domestic balance in g_za_naplatu for the barcode step.
	 */
	private void Sveukupno (Table tab ,double dug,double pot ,double dugd,double potd ,long konto,String nazivk){
		try{
			BaseFont   wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font   times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Table ltable;
			if (tab==null){
				ltable=getTable();
			}else{
				ltable=tab;
			}
			Cell cell = null;
			cell = new Cell(new Phrase("SVEUKUPNO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(5);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);	
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dugd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			ltable.addCell(cell);	
			

			
			
			cell = new Cell(new Phrase("SALDO-SVEUKUPNO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(10);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			ltable.addCell(cell);
			if (bcsv) {
				out.write(";;Sveukupno;;;;;;;"+(fiznos.format(dug))+";"+(fiznos.format(pot))+";;"+CRLF);
				out.write(";;SALDO SVEUKUPNO;;;;;;;"+(fiznos.format(dug-pot))+";;;"+CRLF+CRLF);
			}
			
			
			if (tab==null){
				//ako nije do kraja RAD
				if (!writer.fitsPage(ltable,5))
				{
					document.newPage();
					PageHead(konto,nazivk);
				}
				document.add(ltable);
				document.newPage();
			}
			
			// Set even when the given table is filled rather than added here, and only if no
			// earlier step threw.
			g_za_naplatu=dug - pot ;
			
		}catch (Exception e ) { e.printStackTrace(); }
		
	}	
	
	
	/**
	 * Every table in the report uses these 11 columns with relative widths summing to 100 over the
	 * full page width, so cells line up across separately added tables; the negative offset pulls
	 * each table up against the previous one.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(11);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {7, 3, 5, 8, 8, 17, 12, 12, 4,12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);	
		
		return datatable;
	}
	/**
	 * Adds the partner heading: a blank spacer row, a line with code, names, street, place and
	 * OIB, then either the contact line or an empty bordered row. The table moves to a new page
	 * with a page heading when it lacks 14 points of room. hdpart is set after the try, so the
	 * heading counts as done even if drawing failed.
	 */
	private void PartHead(long konto,String nazivk,long sifpart,String nazpart1,String nazpart2 , String ulpart , 
			String nazmje , String kontakt  ,String telefon ,String oib){
		
		try{
			BaseFont   wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font   times8 = new Font(wtimes, 8, Font.NORMAL);
			
			Table ltable = getTable();
			Cell cell = null;

			cell = new Cell(new Phrase(""  , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setLeading(8);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("Za partnera : "+sifpart+" "+nazpart1.trim()+" "+nazpart2.trim()+",  "+
					ulpart.trim()+", "+nazmje.trim()+"  OIB: "+oib.trim() , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			ltable.addCell(cell);
			if (w_dali_komentar == 1){
				cell = new Cell(new Phrase("Kontakt :" , times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(2);
				cell.setLeading(10);
				ltable.addCell(cell);
				
				cell = new Cell(new Phrase(telefon.trim()+" "+kontakt.trim(), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(9);
				cell.setBorder(2);
				cell.setLeading(10);
				ltable.addCell(cell);
			}else{
				cell = new Cell(new Phrase(""  , times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(11);
				cell.setBorder(2);
				cell.setLeading(10);
				ltable.addCell(cell);
			}
			
			if (!writer.fitsPage(ltable,14))
			{
				document.newPage();
				PageHead(konto,nazivk);
			}
			document.add(ltable);
		    	
		}catch (Exception e ) {e.printStackTrace(); }
		
		
		hdpart = true;
	}

	
	/**
	 * Adds the page heading: unit name, title offset by F_logoOfset, optional archive line,
	 * period, processing date with account, and a two-row column header. hdpage is set after the
	 * try, so a failure still marks the heading as printed.
	 */
	private void PageHead(long konto,String nazivk){
		
		try{
			BaseFont   wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont   wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			
			Font   times8 = new Font(wtimes, 8, Font.NORMAL);
			Font   times8b = new Font(wtimesb, 8, Font.BOLD);
			Font   times10 = new Font(wtimes, 10, Font.NORMAL);
			Font   times12b = new Font(wtimesb, 12, Font.BOLD);
			
			////PAGE HEAD	
			Table tablenaslov = getTable();
			Cell cell = null;
			cell = new Cell(new Phrase(w_nazivoj, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);			
			
			
			tablenaslov = getTable();
			tablenaslov.setOffset(F_logoOfset);

			Cell cellnaslov = new Cell(new Phrase("O T V O R E N E    S T A V K E    K U P A C A", times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			
			
			//provjera arhiva ili radna
			if (work_table.trim().compareTo("tkupci_w") == 0 ){
				cellnaslov = new Cell(new Phrase("-------- IZ ARHIVE NA DAN -------- ", times12b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(11);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);
			}			
			
			
			cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod, stdateFormat)+
					" DO  "+Fun.FormatDate(wd_datumdo, stdateFormat) , times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("DATUM OBRADE : "+
					Fun.FormatDate(new Date(), stdateFormat)+
					"    KONTO : "+konto+" "+nazivk.trim(), times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);			

			 
			// First header row groups the columns; its column spans 2+1+1+1+1+2+1+2 add up to the
			// 11 table columns.
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell  cellz = null;
			cellz = new Cell(new Phrase(""  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(1);
			cellz.setColspan(2);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);			
			
			
			cellz = new Cell(new Phrase("Broj"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase(""  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			
			
			// The domestic group label appears only when the year parameter is below the cutoff
			// year in the condition; otherwise the cell stays empty.
			cellz = new Cell(new Phrase(Fun.Str2Int(w_godina)< 2023 ? "K  U  N  S  K  I"  : ""  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			 
			
			cellz = new Cell(new Phrase(""  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(1);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("D  E  V  I  Z  N  I"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setColspan(2);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			
			// Second header row has one label per column, in the order detail rows are filled.
			zagtable1 = getTable();
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase("Veza"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("SI"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Temelj."  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase(Fun.Convert("Knji`enja")  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a") , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase("Opis"  , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Duguje" , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje") , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
				
			cellz = new Cell(new Phrase(Fun.Convert("Dev") , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase("Duguje" , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje") , times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		}catch (Exception e ) {e.printStackTrace(); }
		
		
		
		hdpage = true;		
	}	
	
	/**
	 * Returns the trimmed name of the unit at organisation level 10 for the company, or an empty
	 * string when no row matches; SQL failures become BMException.
	 */
	private String GetNazivOJ(String poduzece,String oj)throws BMException {
		String naziv="";
		String sql="";		
		try {
			sql="select nazorgj "+
				"  from torgjed "+
				" where        poduzece = "+poduzece+
				"   and nivoorg  = 10"+
				"   and siforgj  = "+oj;
			Statement stmt_read=con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv=Fun.myGetString(rs,"nazorgj").trim();
			}else{
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch(Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
	/**
	 * Replaces the configured logo file, size, position and offset with the row stored for the
	 * company and unit, adding the "resources/" folder to the stored file name. With no row the
	 * configuration values stay. All four position and size values equal to "0" throws
	 * BMException; other errors are printed and ignored, and it otherwise returns true.
	 */
	private boolean citaj_logo() throws BMException{
		
		String sql="";		
		try {
			sql="select *  "+
				"  from tlogo "+
				" where poduzece = "+w_poduzece.trim()+
				" and   oj       = "+w_trgovina.trim();
			Statement stmt_read=con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if (rs.next()) {

				logoFile   =  "resources/"+rs.getString("fileshort").trim();
				logoX      =  rs.getString("logoxs").trim();
				logoY      =  rs.getString("logoys").trim();
				logoposX   =  rs.getString("logoposxs").trim();
				logoposY   =  rs.getString("logoposys").trim();
				logoOfset  =  rs.getString("logoofsets").trim();
				if ((logoX.compareTo("0")==0)&&(logoY.compareTo("0")==0)&&(logoposX.compareTo("0")==0)&&(logoposY.compareTo("0")==0)) 
				 	throw new BMException("Treba unijeti poziciju za mali logo");	
				
			}
			
			
			rs.close();
			stmt_read.close();
        } catch (BMException e ) { throw new BMException("Treba unijeti poziciju za mali logo"); 
		} catch(Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		return true;
	}	
	
	
	/**
	 * Looks up the partner row whose code equals the company code passed in and returns its IBAN,
	 * also filling naziv_primatelja and adresa_primatelja1 (street and place on separate lines).
	 * Returns an empty string and leaves those fields unchanged when nothing matches or the query
	 * fails.
	 */
	private String citaj_iban(String w_poduzece) throws BMException
	{
		String sql="";
		String result = "";
		String lf = "\n";
		
		try{
			sql=     "select t1.iban      ,"+
			         "        t1.nazpart1  ,"+
					 "        t1.nazpart2  ,"+
					 "        t1.ulpart    ,"+ 
			         "        t2.nazmje     "+
			         "  from tpartner  t1  ,"+
			         "       tmjesto   t2    "+
			         " where t1.poduzece = "+w_poduzece.trim()+
			         "   and t1.sifpart  = "+w_poduzece.trim()+
			         "   and t1.sifmje   = t2.sifmje";
			
			Statement stmt_read=con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if (rs.next()) {
				result = Fun.myGetString(rs,"iban");
				naziv_primatelja    = Fun.myGetString(rs,"nazpart1").trim()+" "+Fun.myGetString(rs,"nazpart2").trim()+lf;
				adresa_primatelja1  = Fun.myGetString(rs,"ulpart").trim()+lf+ Fun.myGetString(rs,"nazmje").trim()+lf; 
			}
			rs.close();
			stmt_read.close();			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		return result ;
	}
	
	// dodaje 2D barkod za placanje (HUB3) na zadnju stranicu PDF-a
	private void pripremi_2D_barcode( double za_naplatu,int absx ,int absy  )
	{
		// Builds the payment text, turns it into a PDF417 image, closes the report and copies
		// every page into a working file, stamping the image over the last page, then copies the
		// working file back over the report. Any failure is printed and the report stays as
		// already written.
		try{
		if (za_naplatu < 0) return;
		double x_za_naplatu = za_naplatu;
		if (x_za_naplatu == 0 )
		{
			
		}
		else
		{
			if (x_za_naplatu < 0.0 ) x_za_naplatu = 0.0;
			else
			if (x_za_naplatu < 1.00) x_za_naplatu = 0.0;
		}

		String lf = "\n";

		String zaglavlje = "HRVHUB30" + lf;
		String valuta    = "EUR"      + lf;
		// The amount is written as digits only, padded to 15 characters, e.g. 1234.5 becomes
		// "000000000123450".
		String iznos     = zero_pad( Fun.round(za_naplatu,2), 15)+ lf;
		// Payer data comes from the partner fields left by the last row Report0 read; name is cut
		// to 30 characters and address to 27.
		String naziv_uplatitelja = nazpart1.trim()+" "+nazpart2.trim();
		if (naziv_uplatitelja.length() > 30 ) naziv_uplatitelja =naziv_uplatitelja.substring(0, 30);
		naziv_uplatitelja = naziv_uplatitelja+ lf;
		String adresa_uplatitelja = ulpart.trim();
		String adresa_uplatitelja1 = "";
		
		if (adresa_uplatitelja.length() > 27 ) adresa_uplatitelja =adresa_uplatitelja.substring(0, 27);
		if (adresa_uplatitelja1.length() > 27 ) adresa_uplatitelja1 =adresa_uplatitelja1.substring(0, 27);


		adresa_uplatitelja    = adresa_uplatitelja  + lf;
		adresa_uplatitelja1  = adresa_uplatitelja1+ lf;

		String racun_odobrenja = citaj_iban(w_poduzece).trim();
		racun_odobrenja          = racun_odobrenja+ lf;  	
		String model_odobrenja   = "00"+ lf;     


		// Reference combines the last partner code with the period end, e.g. partner 57 and an end
		// date on the 31st of March 2024 give "57-20240331".
		String pnb_odobrenja     = sifpart+"-"+Fun.FormatDate(wd_datumdo, "yyyyMMdd")+ lf;  

		String stat_ob           = lf;


		String opis_placanja  = "Otvorene stavke na dan "+Fun.FormatDate(wd_datumdo, "yyyyMMdd");
		if (opis_placanja.length() > 36 ) opis_placanja =opis_placanja.substring(0, 36);

		PdfReader reader;

		BarcodePDF417 pdf417 = new BarcodePDF417();

		// Field order and the newline after each field form the barcode payload; the payment
		// description is last and has no trailing newline.
		String text =  zaglavlje + valuta + iznos + naziv_uplatitelja +
		adresa_uplatitelja + adresa_uplatitelja1 + 
		naziv_primatelja   + adresa_primatelja1 + 
		adresa_primatelja2 + 
		racun_odobrenja    + 
		model_odobrenja + 
		pnb_odobrenja   + stat_ob+ opis_placanja  ;

		// Convert runs after Fun.Convert so the listed non-ASCII letters become ASCII before each
		// char is cast to a byte, which keeps only its low 8 bits.
		text = Fun.Convert(text);
		text = Convert(text);
		byte[] b = new byte[text.length()];
		
		for(int k = 0; k < text.length(); k++) 
		{
			b[k] = (byte) (text.charAt(k) );
		}
		
     	pdf417.setText(b);

		img = pdf417.getImage();

		String w_ime_radni=pdfDirectory+naziv_liste+"_radni.pdf";

		// The report must be closed so its file is complete before PdfReader reads it back.
		document.close();
		// step 1: creation of a document-object
		com.itextpdf.text.Document document = new com.itextpdf.text.Document();
		// step 2: we create a writer that listens to the document
		PdfCopy copy = new PdfCopy(document, new FileOutputStream(w_ime_radni));
		// step 3: we open the document
		document.open();
		// step 4: we add content
		reader = new PdfReader(sNameOfPdf);
		int n = reader.getNumberOfPages();

		PdfImportedPage page;
		
        final Image jpeg = pdf417.getImage();
	    // Width is scaled to 105 percent and height by 70 times the barcode's row height factor,
	    // stretching the narrow rows vertically.
	    jpeg.scalePercent(105, 70*pdf417.getYHeight());
		jpeg.setAbsolutePosition(absx,absy);
		
		for (int i = 1; i <= n; i++) {
                      page = copy.getImportedPage(reader, i);
                   // Only the last page gets the stamp, which is where the caption drawn in
                   // Report0 sits.
                   if (i == n) {
	                   PdfCopy.PageStamp stamp = copy.createPageStamp(page);
	                   final com.itextpdf.text.pdf.PdfContentByte under1 = stamp.getOverContent();
	                   under1.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), absx, absy);

					   stamp.alterContents();
					}
				copy.addPage(page);
		   }
		// step 5: we close the document
		document.close();

		FunFile.copy(w_ime_radni, sNameOfPdf);
		
		}catch (Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Formats with the field pattern, drops commas and dots so only digits and any sign remain,
	 * then left-pads with zeros to the given length; longer results are not cut.
	 */
	private String zero_pad(double iznos , int duzina) 
	{
		String result="";
		result = fiznos.format(iznos).trim().replace(",", "");
		 result = result.replace(".", "");
		while (result.length() < duzina)
		{
			result = "0"+result;
		}
         
		return result;
		
	}

	/**
	 * Recursively replaces each of ten specific non-ASCII characters with the ASCII letter paired
	 * with it and leaves all others unchanged; each match splits the string and converts both
	 * sides. Any exception, including a null input, yields an empty string.
	 */
	public static String Convert(String wstr){
		try{
			int pos=wstr.indexOf((char)273);
			String c="d";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)272);
			c="D";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)353);
			c="s";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)352);
			c="S";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)263);
			c="c";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)262);
			c="C";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)382);
			c="z";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)381);
			c="Z";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)269);
			c="c";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			pos=wstr.indexOf((char)268);
			c="C";
			if(pos!=-1)  return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
			else return wstr;
		}catch(Exception e) { return "";}
	}
	
	/**
	 * Entry point called with a work table name, not the standard single-argument main; the
	 * constructor performs the whole report. A BMException is printed and shown through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args,String work_table) {
		try {
			
			Sk06p01_1 m = new Sk06p01_1(args , work_table);
			try {
				// Waits up to 100 ms on the instance's monitor before returning; an interrupt just
				// ends the wait.
				synchronized (m) {
					m.wait(100);
				}
			}catch (InterruptedException e) {}
					
		}catch (BMException e) { 
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage()); 
		}   
	}

}
