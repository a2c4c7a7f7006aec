/*
 * Builds a PDF sales document for one issued retail document and hands the file path to Fun.run.
 * The constructor does all the work: it reads options through IniXml, opens the JDBC connection,
 * picks a temp file name and reads the logo settings. It then opens the iText Document, runs
 * Report0 and closes it. Report0 walks the joined header and item rows, prints two table rows per
 * item, and keeps running totals and a per-rate tax table. PageHead prints the logo, the partner
 * block, the dates and the column headings on the first item and after each page break that
 * Report0 starts. PageHead sets w_dali_obracun_pdv, which Report0's summing reads, so it must run
 * before any item is summed; MyPageEvents stamps the footers and fills in the total page count at
 * close.
 */
package hr.obradex.mpvp.mp41p01f;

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
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp41p01f_31p {

	/**
	 * iText document shared by Report0 and PageHead; the constructor creates it, opens it and
	 * closes it after Report0 returns.
	 */
	Document document = null;
	/**
	 * Writer bound to the document and the temp PDF. Report0 uses its fitsPage checks to decide
	 * page breaks, and PageHead draws the logo through its under-content layer.
	 */
	PdfWriter writer;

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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * logoOfset parsed to a float in the constructor. It is the default offset of every table from
	 * getTableNaslov and, plus pomak_jpg, the offset of the R-1/R-2 line.
	 */
	public float F_logoOfset;

	/**
	 * Single connection from IniXml.getConnection, used by every helper that goes through prepare.
	 * It stays null if opening fails, and the queries built on it then throw inside their own
	 * catch blocks.
	 */
	public Connection con;
	/**
	 * Prefix of the temp PDF name; also used in the fallback name built from args[7].
	 */
	public String naziv_cjenika = "Rac_MP_";

	// wide varijable
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";	
	public String w_status = "0";
	public String w_operater 	= "";
	public String w_sifskla 	= "";
	public String w_brojizd 	= "";	
	public String w_tipizda 	= "";
	public int w_tipiz  		= 0;

	public String w_nazpart1 	= "";
	public String w_nazpart2 	= "";
	public String w_ulpart   	= "";
	public String w_opcina   	= "";
	public String w_zirorac   	= "";
	public String w_pdv   		= "";
	public String w_oib   		= "";
	public int w_tipira  		= 0;
	public int w_drzava  		= 0;
	public String w_nazmje   	= "";
	public String w_naztrg   	= "";
	public String w_nazskla  	= "";
	public String w_nazobracpp	= "";
	public String w_nazprom  	= "";



	/**
	 * Boxed copies of the current item's values, handed to the DecimalFormat calls; the k_ fields
	 * below hold the same values as primitives for the arithmetic.
	 */
	public Double w_kolicina  = new Double(0.00);
	public Double w_vpcije    = new Double(0.00);
	public Double w_vpvrije   = new Double(0.00);
	public Double w_rabvrije  = new Double(0.00);
	public Double w_porez     = new Double(0.00);
	public Double w_porvrije  = new Double(0.00);
	public Double w_zanaplatu = new Double(0.00);
	public Double w_zavtro1   = new Double(0.00);
	public Double w_zavtro2   = new Double(0.00);
	public Double w_zavtro3   = new Double(0.00);

	/**
	 * Values of the item being printed. Report0 sets them from the row and adds them to the k1_
	 * totals when the item counts. It zeroes them at the end of each iteration, so a failed read
	 * on the next row leaves 0 rather than the previous item's number.
	 */
	public double k_kolicina  = 0.00;
	public double k_vpcije    = 0.00;
	public double k_vpvrije   = 0.00;
	public double k_rabvrije  = 0.00;
	public double k_porez     = 0.00;
	public double k_porvrije  = 0.00;
	public double k_zanaplatu = 0.00;
	public double k_osnovica  = 0.00;
	// ukupno

	public double k1_kolicina  = 0.00;
	/**
	 * Document totals of the counted items. They are printed in the UKUPNO row, and k1_zanaplatu
	 * is also passed to Iznosi for the currency lines.
	 */
	public double k1_vpcije    = 0.00;
	public double k1_vpvrije   = 0.00;
	public double k1_rabvrije  = 0.00;
	public double k1_porez     = 0.00;
	public double k1_osnovica  = 0.00;
	public double k1_porvrije  = 0.00;
	public double k1_zanaplatu = 0.00;
	// ukupno z
	public double k1_osnovica0 = 0.00;
	public double k1_osnovica10  = 0.00;
	public double k1_osnovica22  = 0.00;
	public double k1_osnovica23 = 0.00;
	public double k1_pet = 0.00;

	public double k_zavtro  = 0.00;
	public double k_zavtro1 = 0.00;
	public double k_zavtro2 = 0.00;
	public double k_zavtro3 = 0.00;
	public String w_glava = "";
	/**
	 * Read from tracgla: 0 makes PageHead draw the logo image, any other value prints the w_glava
	 * text instead.
	 */
	public int w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	/**
	 * Switches from traccfg: 1 prints w_prije in every header, w_poslije after the payment line
	 * and w_zag in every footer. Without a traccfg row all three stay 0.
	 */
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";
	/**
	 * Extra footer lift in points, from tcheck Mp41p01/POMAK. It raises the footer texts, and the
	 * fitsPage checks of the tax recap rows keep the same amount free.
	 */
	public int pomak_strane = 0;
	public String w_nazplac = "";
	/**
	 * PageHead overwrites this before printing the title, so the initial value never reaches the
	 * page.
	 */
	public String w_naziv_dokumenta = "RAČUN" ;
	/**
	 * Report0 sets this from the first row as sifpart-brojizd before PageHead prints it under
	 * "Poziv na broj". For example, partner 1045 and document 12 give "1045-12".
	 */
	public String w_pozivnabroj = "partner-račN" ;

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Loop counter shared by getPorezi and the tax recap loop in Report0; the two loops run one
	 * after the other and never nest.
	 */
	public int i = 0;
	public double pom_calc = 0.00;
	/**
	 * Signature line printed at the end of the report. citaj_potpis replaces it with the tkomentar
	 * value for Mp41p01.potpis when that row exists.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";
	public String tractxt_kupac =  "";
	/**
	 * Never changed from 0 in this class, so the date block is right-aligned and the partner
	 * address left-aligned; 1 would swap the two sides.
	 */
	public int w_desni_prozor = 0;
	public int pomak_desno = 0;
	/**
	 * Added to the vertical offset of the partner address block in PageHead; stays 0 here.
	 */
	public int pomak_adr = 0;
	/**
	 * Extra offset for the R-1/R-2 line, from tcheck Mp41p01_1/POMAK_JPG. It is 0 when that row is
	 * missing or not a number.
	 */
	public int pomak_jpg = 0;
	/**
	 * 1 lets zero-quantity items into the query; any other value, or a failed read, filters them
	 * out in SQL.
	 */
	int dali_kolicina_0 = 0;
	/**
	 * PageHead sets this to 0 when the partner's tipira is 3 and to 1 otherwise. When it is 1,
	 * Report0 fills the per-rate tax table and prints the PDV recap.
	 */
	int w_dali_obracun_pdv = 0;

    /**
     * oznfis of the payment type, taken from the first row. The value "T" makes PageHead print the
     * payment term and the reference number.
     */
    String tvrplac_oznfis = "";
	/**
	 * Issue date string from the first row. It is read by position as yyyy-MM-dd when the currency
	 * date is built.
	 */
	public String ddd_datizd = "";

	public Mp41p01f_31p(String args[]) {

		// args[0] to args[9] are copied into the w_ fields in order, and args[7] is used again in
		// the file name and the missing-document title. Fewer than ten arguments throws here,
		// before any other work is done.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];

		w_operater = args[6];
		w_sifskla = args[7];
		w_brojizd = args[8] ;
		w_tipizda = args[9] ;

		try {		          
		     // Loads the options. A failure is only printed, and the lookups below then return
		     // whatever IniXml.opcije holds or "N/A".
		     IniXml.IniXml();
	    } 
		catch (Exception ep) 
		{
	         ep.printStackTrace();       
		}	
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory      	= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  	    = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		fontpath            = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
		try {
			// A failure leaves con null; it is printed and construction continues.
			con = IniXml.getConnection();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}         


        // ime pdf datoteke
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// jedinstvena privremena datoteka u pdf direktoriju
	    File pdffile3 = new File  (pdfDirectory);
		// Placeholder only; createTempFile below replaces it.
		File pdffile1 = new File  (naziv_cjenika);
		try  
		{
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other. If it fails, sNameOfPdf keeps the name built from
			// args[7].
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();  	
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		// Config values act as defaults; citaj_logo replaces them with the tlogo row for this
		// company and shop when one exists.
		logoFile             = IniXml.opcije.get("logoFile", "N/A"); 
		logoX                = IniXml.opcije.get("logoX", "N/A"); 
		logoY                = IniXml.opcije.get("logoY", "N/A"); 
		logoposX             = IniXml.opcije.get("logoposX", "N/A"); 
		logoposY             = IniXml.opcije.get("logoposY", "N/A"); 
		logoOfset            = IniXml.opcije.get("logoOfset", "N/A"); 
		citaj_logo();

		// logoOfset must parse as a float at this point, so tlogo or the config has to supply a
		// number. "N/A" throws here, outside any try, before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			try  {
				// GetCheck returns "" when there is no row. parseInt then throws and the catch
				// selects 0.
				pomak_jpg = Integer.parseInt( GetCheck(w_poduzece, "Mp41p01_1", "POMAK_JPG").trim() );
			} 

			catch (Exception sqle) {
				pomak_jpg = 0;
			}

			// The writer must be attached before open so that the page events and all content go
			// to the temp file.
			writer = PdfWriter.getInstance(document, 
					new FileOutputStream(sNameOfPdf));

			// Registered before open, so onOpenDocument runs and creates the page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp. Mp41p01f_31p");
			document.addSubject(Fun.Convert("RaČun"));
			document.open();

			// Report0 catches its own exceptions, so close and the hand-off below still run after
			// a partial report.
			Report0(args);  

			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template, and then finishes the file.
			document.close();

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Passes the finished file path to Fun.run as a one-element array.
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}   


	/**
	 * Loads the print settings and runs the document query twice: rs drives the items and rs1
	 * feeds PageHead. Each item prints as a description row plus a values row, followed by the
	 * totals, currency lines, tax recap, packaging fee, payment method, closing text and
	 * signature. Every block is checked with writer.fitsPage first; when it does not fit, a new
	 * page is started and PageHead repeats the header. Any exception ends the rest of the report
	 * and is only printed.
	 */
	private void Report0(String[] args) {

		try { 

			// pomak podnožja stranice
			try  {
				// Same rule as POMAK_JPG: a missing tcheck row or a non-number gives 0.
				pomak_strane = Integer.parseInt( GetCheck(w_poduzece, "Mp41p01", "POMAK").trim() );
			} 

			catch (Exception sqle) {
				pomak_strane = 0;
			}

			// da se ispišu kolicine = 0.000
			try  {
				// Check number 16 of program Mp41p01 decides whether zero-quantity items are
				// printed.
				dali_kolicina_0 =  Fun.GetChk(con, w_poduzece, "Mp41p01", 16 );				
			} 

			catch (Exception sqle) {
				dali_kolicina_0 = 0;
			}

			String sql="";
			Statement stmt;
			ResultSet rs;
			//podaci iz traccfg      
			try {
				// traccfg holds the before, after and footer texts, each with its own 0/1 switch,
				// for this company and shop.
				rs = FunRacun.citaj_traccfg( con,  Integer.parseInt(w_poduzece),  Integer.parseInt(w_trgovina) );
				if (rs.next() ) 
				{	
					w_prije  =   rs.getString("prije".trim());
					w_poslije  =  rs.getString("poslije".trim());
					w_zag  =   rs.getString("zag".trim());
					w_daliprije  =  Integer.parseInt( rs.getString("daliprije".trim()) );
					w_daliposlije  =  Integer.parseInt( rs.getString("daliposlije".trim()) );
					w_dalizag  =  Integer.parseInt( rs.getString("dalizag".trim()) );	
				}
				rs.close();			

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}	

			// da se ispiše glava
			try {

				// tracgla decides whether PageHead shows the logo or the glava text header.
				sql = "select *    from tracgla ";
				sql = sql + " where poduzece = ?";
				sql = sql + " and   oj       = ?";

				PreparedStatement stmt_read = null;  
				stmt_read = prepare(sql, w_poduzece.trim(), w_trgovina.trim());
				rs = stmt_read.executeQuery();        
				if (rs.next() ) {
					w_daliglava  =  Integer.parseInt( rs.getString("daliglava".trim()) );
					w_glava 	=  rs.getString("glava");
				}
				rs.close();			
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}	


			// FONTOVI     

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// All fonts share the font file at fontpath, with Cp1250 encoding and embedded in the
			// PDF.
			Font cour8      = new Font(wtimes,8,Font.BOLD );                        
			Font cour10     = new Font(wtimes,10,Font.NORMAL );                        
			Font cour10b    = new Font(wtimes,12,Font.BOLD);    
			Font cour12b    = new Font(wtimes,12,Font.BOLD);                       
			Font poziv      = new Font(wtimes,12,Font.BOLD);                        

			//Tablica poreza
			Object[][]  porezi = getPorezi();	

			// Document type 5 is looked up by brojfak and every other type by brojizd; in both
			// cases w_brojizd is the value bound.
			String w_filter = " ";
			if  ( w_tipizda.compareTo("5") == 0 ) {
				w_filter  = " and   t1.brojfak    = ?";
			}
			else {
				w_filter  = " and   t1.brojizd     = ?";
			}


			String  w_zki = "";
			String  w_jir = "";

			// Zero-quantity lines are filtered in SQL unless dali_kolicina_0 is 1. The clause has
			// no placeholder, so the parameter order below does not change.
			String w_nula = " and   t2.kolizl <> 0  ";           
			if ( dali_kolicina_0 == 1  ) {
				w_nula = "";
			}

			// The header columns (t1) repeat on every item row (t2), so the first row also
			// supplies the header data. t3 adds ambalaza, and t4 adds the payment type, joined
			// through obracpp.
			sql = "select t1.poduzece   ,";  
			sql = sql + "        t1.brojizd    ,";  
			sql = sql + "        t1.godizd     ,";  
			sql = sql + "        t1.datizd    	   ,";  

			sql = sql + "        t1.sifpart    ,";
			sql = sql + "        t1.vlapart    ,";           
			sql = sql + "        t1.sifprom    ,";           
			sql = sql + "        t1.datfak    	   ,";  
			sql = sql + "        t1.brojfak    ,";           
			sql = sql + "        t1.sifskla    ,";           
			sql = sql + "        t1.statusdo   ,";           
			sql = sql + "        t1.obracpp    ,";           
			sql = sql + "        t1.tippart    ,";           
			sql = sql + "        t1.siftipk    ,";           
			sql = sql + "        t1.rabgla    	   ,";  
			sql = sql + "        t1.tipizda    ,";           
			sql = sql + "        t1.punidat    ,";           
			sql = sql + "        t1.sysdat    	   ,";  
			sql = sql + "        t1.datobr    	   ,";  
			sql = sql + "        t1.kamion    	   ,";  
			sql = sql + "        t1.autom    	    ,";  
			sql = sql + "        t1.rokdvo    	   ,";  
			sql = sql + "        t1.nacotp    	   ,";  
			sql = sql + "        t1.izdat    	   ,";  
			sql = sql + "        t1.komentar   ,";           
			sql = sql + "        t1.sifval    	   ,";  
			sql = sql + "        t1.siftrg    	   ,";  
			sql = sql + "        t1.bropri    	   ,";  
			sql = sql + "        t1.broobr    	   ,";  

			sql = sql + "        t1.oper ,";
			sql = sql + "        t1.sat  ,";
			sql = sql + "        t1.zki  ,";
			sql = sql + "        t1.jir  ,";
			sql = sql + "        t1.retry_num ,";
			sql = sql + "        t1.greska ,";
			sql = sql + "        t1.paragon ,";
			sql = sql + "        t1.zahtjev ,";
			sql = sql + "        t1.odgovor ,";
			sql = sql + "        t1.fistime ,";

			sql = sql + "        t2.brstaiz    ,";           
			sql = sql + "        t2.sifart    	   ,";  
			sql = sql + "        t2.kolizl    	   ,";  
			sql = sql + "        t2.vpmarz    	   ,";  
			sql = sql + "        t2.vpcije    	   ,";  
			sql = sql + "        t2.vtroizvo   ,";           
			sql = sql + "        t2.vporez1    ,";           
			sql = sql + "        t2.vporez2    ,";           
			sql = sql + "        t2.vporez3    ,";           
			sql = sql + "        t2.stopapos   ,";           
			sql = sql + "        t2.stopafix   ,";           
			sql = sql + "        t2.sifpor    	   ,";  
			sql = sql + "        t2.vrabat    	   ,";  
			sql = sql + "        t2.rabsta     ,";           
			sql = sql + "        t2.nazart     ,";           
			sql = sql + "        t2.jm    	       ,";
			sql = sql + "        t2.broobr    	   ,";  
			sql = sql + "        t2.tip    	   	  ,";  
			sql = sql + "        t2.pet     ,";           

			sql = sql + "        t3.ambalaza   ,";
			sql = sql + "        t4.oznfis    ,";  
			sql = sql + "        t4.nazplac    ";  


			sql = sql + "   from tizdgla_mp t1 ,";
			sql = sql + " tizdsta_mp t2, tartikli t3, tvrplac t4  ";
			// Nine placeholders in total: four company codes, two warehouse codes, two years and
			// the document number from w_filter. sql_params must follow this exact order.
			sql = sql + "   where t1.poduzece    = ?"; 

			sql = sql + " and   t2.poduzece    = ?"; 
			sql = sql + " and   t3.poduzece    = ?";
			sql = sql + " and   t4.poduzece    = ?"; 

			sql = sql + " and   t1.sifskla     = ?";
			sql = sql + " and   t2.sifskla     = ?";
			sql = sql + w_nula;

			sql = sql + " and   t1.godizd      = ?";     
			sql = sql + " and   t2.godizd      = ?";  
			sql = sql + " and   t1.brojizd     = t2.brojizd ";	
			sql = sql + " and   t2.sifart      = t3.sifart  ";	  

			sql = sql + " and   t1.obracpp     = t4.sifplac  "; 

			sql = sql + w_filter;


			// brstaiz keeps the items in their line order within the document.
			sql = sql + " order by  poduzece,godizd,brojizd,brstaiz " ;

			Fun.MyDebug( "PRT="+sql );    

			String[] sql_params = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
					w_sifskla.trim(), w_sifskla.trim(), w_godina.trim(), w_godina.trim(), w_brojizd.trim() };
			PreparedStatement pstmt = prepare(sql, sql_params);
			stmt  = pstmt;
			// The same query runs twice. rs drives the item lines, while rs1 is handed to
			// PageHead, whose first call moves rs1 to its first row; later calls reuse that row.
			// When rs1 has no row, PageHead prints the "misteriozno je nestao" title instead
			// of the header.
			PreparedStatement stmt1 = prepare(sql, sql_params);
			rs      = pstmt.executeQuery();        
			ResultSet rs1   = stmt1.executeQuery(); 

			// Quantities get three decimals with grouping, amounts two decimals with grouping, and
			// rates and discounts two decimals.
			DecimalFormat f_kolicina    = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez       = new DecimalFormat("#0.00");	      
			DecimalFormat f_iznos       = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat 	= new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto 	= new DecimalFormat("##0.00");

			Table  datatable = getTable();                                        
			Cell cell = new Cell(new Phrase(" ", cour10));

			int  w_broj_stavke = 0;

			// True until the first row is read. That row sets the payment code, the reference
			// number and the issue date, which PageHead prints, so they are stored before PageHead
			// is called.
			boolean prvi_prolaz = true;
			// ispis        
			while (rs.next() ) {                
				// prvi redak: podaci za zaglavlje
				if ( prvi_prolaz ) {
					tvrplac_oznfis = Fun.myGetString(rs,"oznfis"); 
					w_pozivnabroj =  Fun.myGetString(rs,"sifpart").trim()+"-"+w_brojizd.trim(); 
					ddd_datizd =   Fun.myGetString(rs,"datizd");
					prvi_prolaz = false;
					PageHead(args,rs1);
				}	

				// Running line number for the first column, starting at 1.
				w_broj_stavke  = w_broj_stavke + 1; 
				// First row of the item: number, article code and a name spanning nine columns.
				// setAutoFillEmptyCells fills the twelfth column.
				datatable = getTable();                                        

				// Rebuilt on every row from oznfis and nazplac. All rows share one payment type
				// through t1.obracpp, and the last value is printed after the totals as "Plaćeno
				// sa".
				w_nazplac = "(" +  Fun.myGetString(rs,"oznfis") + ")" + " - " +  rs.getString("nazplac") ;  

				try  {                                                
					cell = new Cell(new Phrase( w_broj_stavke + ""  , cour8));    	
				} 
				catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour8));
				}	          
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell); 

				try  {  
					cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
				} 
				catch (Exception sqle) {
				    cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				try  {  
					cell = new Cell(new Phrase( rs.getString("nazart").trim(), cour8));
				} 
				catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}	          

				cell.setColspan(9);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
				datatable.addCell(cell);

				// If the row would not fit, start a new page and reprint the header before adding
				// it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, rs1);   
				}
				// prebacivanje u  OLD TABLE
				datatable.setOffset(-7);
				// A negative offset pulls the row up towards the table above it.
				document.add(datatable);    

				// Second row of the item: an empty indent over three columns, then unit, quantity,
				// price, amount, discount, base, rate, tax and amount due. This matches the widths
				// of getTableZaglavlje1_1, so each value sits under its heading.
				datatable = getTable_1(); 
				cell = new Cell(new Phrase( "",cour8));                        

				cell.setColspan(3);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
				datatable.addCell(cell);


				try  {  
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				} 
				catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}	          

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				try {	
					// w_kolicina feeds the formatter and k_kolicina the totals. On failure
					// k_kolicina keeps the 0 set at the end of the previous iteration.
					w_kolicina = new Double( rs.getDouble("kolizl") );      
					k_kolicina = rs.getDouble("kolizl");       
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));                        
				} 
				catch (Exception sqle) {
					w_kolicina = new Double(0.00);                                        
					cell = new Cell(new Phrase( " ", cour8));
				}	             


				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				try {                
					w_vpcije = new Double( rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");      
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8));
				} 
				catch (Exception sqle) {

					cell = new Cell(new Phrase( "??????", cour10));
				}	             


				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);


				double pom=0;
				// Line amount is quantity times price, rounded to two decimals; for example 3 ×
				// 1.25 gives 3.75.
				pom = k_kolicina * k_vpcije ;
				k_vpvrije = Fun.round(pom,2);
				w_vpvrije = new Double( Fun.round(pom,2) );

				try  {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),cour8));                        
				} 
				catch (Exception sqle) {

					w_kolicina = new Double(0.00);                                        
					cell = new Cell(new Phrase( " ", cour8));
				}	             

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				try {
					// The discount cell shows the percentage and the amount side by side, each
					// with two decimals.
					Double w_rabposto  = new Double(rs.getDouble("rabsta"));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					// dodaj postotak rabata
					cell = new Cell(new Phrase( f_rabatposto.format(w_rabposto) + "%" + " "+f_rabat.format(w_rabvrije),cour8));
				} 
				catch (Exception sqle) {				
					w_rabvrije = new Double(0.00);                                        
					k_rabvrije = 0.00;
					cell = new Cell(new Phrase( " ", cour8));

				}	             

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);


				try {
					// Base is amount minus discount minus line tax, for example 3.75 − 0.25 − 0.70
					// = 2.80. If vporez1 cannot be read, the tax is left out of the base.
					k_osnovica = k_vpvrije - k_rabvrije   - rs.getDouble("vporez1");
					cell = new Cell(new Phrase( f_iznos.format(k_osnovica),cour8));
				} 
				catch (Exception sqle) {
					k_osnovica = k_vpvrije - k_rabvrije ;
					cell = new Cell(new Phrase( f_iznos.format(k_osnovica),cour8));                        
				}	             

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);


				try {	
					// The rate prints as a plain number. It is used again as the row index into
					// porezi.
					w_porez = new Double( rs.getDouble("stopapos") );     
					k_porez = rs.getDouble("stopapos");      
					cell = new Cell(new Phrase(f_porez.format(w_porez),cour8));   
				} 
				catch (Exception sqle) {
					w_porez = new Double(0.00);                                        
					k_porez = 0.00;
					cell = new Cell(new Phrase(" ", cour8));
				}	             

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);


				try {	
					w_porvrije = new Double( rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije),cour8));
				} 
				catch (Exception sqle) {
					w_porvrije = new Double(0.00);             
					k_porvrije = 0.00;
                              
					cell = new Cell(new Phrase(" ", cour10));
				}	             

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				// Amount due is amount minus discount, so it still includes the tax: 3.75 − 0.25 =
				// 3.50.
				k_zanaplatu = k_vpvrije - k_rabvrije;  
				w_zanaplatu = new Double( k_zanaplatu );

				cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8));                        
  
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);               

				if ( ! writer.fitsPage(datatable)  ) {			  
					document.newPage();
					PageHead(args, rs1);   
				}
				// prebacivanje u  OLD TABLE
				datatable.setOffset(-18);
				document.add(datatable);

				// Only items whose ambalaza code is R, r or U go into the document totals and the
				// tax recap. Lines with any other code, or a null ambalaza, are printed but not
				// summed.
				if ( 
						Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0   ||
						Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0   ||
						Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0 
				   )
				{
					k1_kolicina += k_kolicina;
					k1_vpcije    += k_vpcije; 
					k1_vpvrije   += k_vpvrije; 
					k1_rabvrije  += k_rabvrije; 
					k1_porez     += k_porez; 
					k1_porvrije  += k_porvrije;
					k1_zanaplatu += k_zanaplatu; 
					k1_osnovica += k_osnovica; 	
					// Packaging fee per unit times quantity, for example 0.07 × 3 = 0.21. It is
					// summed separately and subtracted from the base in the tax table.
					double pet =  Fun.myGetDouble(rs,"pet");
					double petvrije =  pet * k_kolicina;
					k1_pet += petvrije; 

					// The PageHead call on the first row has already set w_dali_obracun_pdv before
					// any row gets here.
					if ( w_dali_obracun_pdv == 1 ) {
						
						// The whole-number rate is the row index, so rate 25 updates porezi[25].
						// Only rows 0 to 29 hold zeroed amounts.
						int index_porez = Fun.myGetInt(rs,"stopapos");
						// Column 2 adds the base without discount, tax or packaging fee, for
						// example 3.75 − 0.25 − 0.70 − 0.21 = 2.54. Column 3 adds the 0.70 tax.
						pom_calc  = (Double) porezi[index_porez][2] + (k_vpvrije - k_rabvrije - k_porvrije - petvrije);
						porezi[index_porez][2] = new Double( pom_calc ); 
						pom_calc = (Double)  porezi[index_porez][3] + k_porvrije;	
						porezi[index_porez][3] = new Double( pom_calc );                       	   
					}
				} 

				// Reset so the next row starts from 0 even when one of its reads fails.
				k_kolicina  = 0.00;
				k_vpcije    = 0.00; 
				k_vpvrije    = 0.00; 
				k_rabvrije   = 0.00; 
				k_porez      = 0.00; 
				k_porvrije   = 0.00; 
				k_zanaplatu  = 0.00; 
				k_osnovica   = 0.00; 

			}

			// ispis ukupno

			Table  crta = getTableCrta();
			// Rule under the last item, drawn as the bottom border of a one-cell table.
			Cell cellz = new Cell(new Phrase( "",cour8));        
			crta.addCell(cellz);

			crta.setOffset(-15);
			document.add(crta);

			// ukupno
			datatable = getTable_1();          

			// Totals row: two empty columns and the label over two columns, then two empties.
			// After that come amount, discount, base, an empty rate column, tax and amount due, so
			// each total sits under its item column.
			cell = new Cell(new Phrase(" ", cour8));        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO:", cour8));        
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// prazno
			cell = new Cell(new Phrase( " ", cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);

			// prazno
			cell = new Cell(new Phrase( " ", cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);

			// vpvrije
			cell = new Cell(new Phrase( f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);
			// rabvrije
			cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije),cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);
			// osnovica
			cell = new Cell(new Phrase(f_iznos.format(k1_osnovica),cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);

			// porez
			cell = new Cell(new Phrase( " ", cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);

			// porezivrije
			cell = new Cell(new Phrase( f_iznos.format(k1_porvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);
			// zanaplatu
			cell = new Cell(new Phrase( f_iznos.format(k1_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			datatable.addCell(cell);


			if ( ! writer.fitsPage(datatable)  ) {			  
				document.newPage();
				PageHead(args, rs1);   
			}
			// prebacivanje u  OLD TABLE
			datatable.setOffset(-10);
			document.add(datatable);

			// ukupno za naplatu - prazno
			datatable = getTable_1();  
			// Grand-total row in the 12-point bold font. The label spans five columns, and the
			// amount with the currency label spans the last four.
			cell = new Cell(new Phrase( " ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU:", cour10b));                        
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
			cell.setColspan(5);
			datatable.addCell(cell);

			// prazno
			cell = new Cell(new Phrase( " ", cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(1);
			datatable.addCell(cell);



			// integracija VALUTE
			String ddd = ddd_datizd;
			// The issue date is read by position: characters 0–3 are the year, 5–6 the month, and
			// from 8 onwards the day. d_dat rebuilds it as dd-MM-yyyy for Fun.myTo_Date.
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			String d_dat  = dday + "-"+dmonth + "-"+dyear;
			DecimalFormat f_t_euro    = new DecimalFormat("##0.00000");

			// Iznosi receives the document total and the issue date. Its fields supply the
			// currency labels, the rate and the converted amount printed on this row and the next.
			Iznosi x_euro = new Iznosi( k1_zanaplatu, Fun.myTo_Date(d_dat) );

			cell = new Cell(new Phrase( f_iznos.format(k1_zanaplatu) + " " +x_euro.naziv_valute_original , cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(4);
			datatable.addCell(cell);

			if ( ! writer.fitsPage(datatable)  ) {			  
				document.newPage();
				PageHead(args, rs1);   
			}
			// prebacivanje u  OLD TABLE
			datatable.setOffset(-10);
			document.add(datatable);

			// Tecaj - prazno
			datatable = getTable_1();  
			cell = new Cell(new Phrase( " ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(2);
			datatable.addCell(cell);

			// The rate prints with five decimals via f_t_euro; the converted amount prints with
			// two decimals in the right-hand cell.
			cell = new Cell(new Phrase("Tečaj: 1"  + x_euro.naziv_valute_eu +" = " + f_t_euro.format( x_euro.tecaj_izracunani ) + 
					x_euro.naziv_valute_kn , cour10));   
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
			cell.setColspan(5);
			datatable.addCell(cell);

			// prazno
			cell = new Cell(new Phrase( " ", cour8));                        
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(1);
			datatable.addCell(cell);
 
			cell = new Cell(new Phrase(f_iznos.format( x_euro.iznos_izracunani )  + " " +  x_euro.naziv_valute_izracunani , cour10b));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			cell.setColspan(4);
			datatable.addCell(cell);

			if ( ! writer.fitsPage(datatable)  ) {			  
				document.newPage();
				PageHead(args, rs1);   
			}
			// prebacivanje u  OLD TABLE
			datatable.setOffset(-10);
			document.add(datatable);

			// ovo za PDV
			if ( w_dali_obracun_pdv == 1 ) {

				// Header of the tax recap (rate, base, tax, total), printed only when
				// w_dali_obracun_pdv is 1. Its four labelled cells have top and bottom borders.
				datatable = getTable1();                                        

				cell = new Cell(new Phrase( "PDV", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( "Osnovica", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( "Porez", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( "Ukupno", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);


				cell = new Cell(new Phrase( "", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				// The margin argument keeps pomak_strane points free at the bottom, so recap rows
				// do not run into the raised footer.
				if ( ! writer.fitsPage(datatable,pomak_strane)  ) {			  
					document.newPage();
					PageHead(args, rs1);   
				}
				datatable.setOffset(5);
				document.add(datatable);
			}

			// pomak prvog retka rekapitulacije poreza
			int pom_pomak =-5;   
			// Each rate with a nonzero base or tax gets one row with rate, base, tax and their
			// sum, for example 25%, 2.54, 0.70, 3.24. Untouched rows stay at zero and are skipped,
			// so with w_dali_obracun_pdv at 0 none print.
			for (i = 0; i < 30 ; i++){
				double por_osn  =  (Double)   porezi[i][2];
				double por_izn  =  (Double)   porezi[i][3];

				if ( por_osn != 0.00 ||  por_izn != 0.00 ) {

					datatable = getTable1();                                        

					cell = new Cell(new Phrase( i+"%", cour8));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					datatable.addCell(cell);

					cell = new Cell(new Phrase( f_iznos.format(por_osn), cour8));                        
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
					datatable.addCell(cell);

					cell = new Cell(new Phrase( f_iznos.format(por_izn), cour8));                        
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
					datatable.addCell(cell);

					cell = new Cell(new Phrase( f_iznos.format(por_osn+por_izn), cour8));                        
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
					datatable.addCell(cell);


					cell = new Cell(new Phrase( "", cour8));                        
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
					datatable.addCell(cell);

					if ( ! writer.fitsPage(datatable,pomak_strane)  ) {			  
						document.newPage();
						PageHead(args, rs1);   
					}
					// The first printed row sits closer to the recap header (−5); later rows use
					// −10.
					datatable.setOffset(pom_pomak);
					document.add(datatable);
					pom_pomak = -10;
				};
			}

			// Packaging fees get their own line whenever any counted item carried one, whether or
			// not the tax recap is printed.
			if  (  k1_pet != 0.00 )    {	
				datatable = getTable1();                                        

				cell = new Cell(new Phrase( "Povratna naknada ambalaže", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
				cell.setColspan(3);
				datatable.addCell(cell);


				cell = new Cell(new Phrase( f_iznos.format(k1_pet), cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);


				cell = new Cell(new Phrase( "", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				if ( ! writer.fitsPage(datatable,pomak_strane)  ) {			  
					document.newPage();
					PageHead(args, rs1);   
				}
				datatable.setOffset(pom_pomak);
				document.add(datatable);
				pom_pomak = -17;

			}

			// zadnji red       
			if ( w_dali_obracun_pdv == 1 ) {

				// Closing rule of the recap: a bottom border across the four recap columns.
				datatable = getTable1();                                        

				cell = new Cell(new Phrase( "", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(4);
				datatable.addCell(cell);


				cell = new Cell(new Phrase( " ", cour8));                        
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
				datatable.addCell(cell);

				if ( ! writer.fitsPage(datatable,pomak_strane)  ) {			  
					document.newPage();
					PageHead(args, rs1);   
				}
				// prebacivanje u  OLD TABLE
				datatable.setOffset(-22);
				document.add(datatable);

			}

			// Payment method line across all seven columns of getTable1_1, using w_nazplac from
			// the last item row.
			datatable = getTable1_1();                                        
			cell = new Cell(new Phrase( "Plaćeno sa " + w_nazplac, poziv));    

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
			cell.setColspan(7);
			datatable.addCell(cell);

			if ( ! writer.fitsPage(datatable)  ) {			  
				document.newPage();
				PageHead(args, rs1);   
			}
			// prebacivanje u  OLD TABLE
			datatable.setOffset(0);
			document.add(datatable);

			// Optional closing text from traccfg, printed when daliposlije is 1.
			if ( w_daliposlije == 1 ) {

				Table prije = getTableNaslov();
				cell = new Cell(new Phrase( w_poslije, cour12b)); 
				prije.addCell(cell);
				prije.setOffset(-5);
				document.add(prije);	    	  

			}   


			datatable = getTable1_1();                                        

			// The signature text is loaded just before use; the default stays when tkomentar has
			// no row.
			citaj_potpis();
			cell = new Cell(new Phrase(tractxt_potpis, cour10b));                        
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
			datatable.addCell(cell);
			cell.setColspan(7);


			if ( ! writer.fitsPage(datatable)  ) {			  
				document.newPage();
				PageHead(args, rs1);   
			}
			// prebacivanje u  OLD TABLE
			datatable.setOffset(+30);
			// A positive offset leaves 30 points of space above the signature line.
			document.add(datatable);



			// kraj ispisa
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Twelve-column layout for the first row of each item. The widths are relative (they sum to
	 * 127) and stretch over the full width. getTableZaglavlje1 uses the same widths, so the
	 * headings line up with the items.
	 */
	private Table getTable() throws BadElementException, DocumentException {	      
		Table table = new Table(12);
		table.setPadding(7);                
		table.setSpacing(0);
		float[] headerwidths = {10, 10, 25 ,8, 5, 5, 12, 14 , 10, 8, 10, 10}; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}

	/**
	 * Twelve-column layout for the values row, the totals rows and the currency rows. It shares
	 * its widths with getTableZaglavlje1_1.
	 */
	private Table getTable_1() throws BadElementException, DocumentException {	      
		Table table = new Table(12);
		table.setPadding(7);                
		table.setSpacing(0);
		float[] headerwidths = {7, 7, 10 , 10, 14, 14, 14, 20 , 14, 14, 14, 14 }; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}




	/**
	 * Five columns for the tax recap: rate, base, tax, total and a wide empty filler on the right.
	 */
	private Table getTable1() throws BadElementException, DocumentException {	      
		Table table = new Table(5);
		table.setPadding(3);                
		table.setSpacing(0);
		float[] headerwidths = {22, 11, 11 , 11, 40}; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}

	/**
	 * Seven columns, filled with single cells that span all seven, for the payment and signature
	 * lines.
	 */
	private Table getTable1_1() throws BadElementException, DocumentException {	      
		Table table = new Table(7);
		table.setPadding(7);                
		table.setSpacing(0);
		float[] headerwidths = {46, 10, 10 , 10, 10, 10, 20}; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {	      

		Table datatable = new Table(1);                
		datatable.setPadding(1);                
		datatable.setSpacing(0);
		// Every table from here starts at F_logoOfset; callers that need another offset set it
		// after this call.
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {100}; // percentage  
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.00f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;                
	}


	/**
	 * Five equal columns for the comment block: the label in the first and the text spanning the
	 * other four.
	 */
	private Table getTableNaslov5() throws BadElementException, DocumentException {	      
		Table table = new Table(5);
		table.setPadding(5);                
		table.setSpacing(0);
		float[] headerwidths = {20, 20, 20, 20, 20}; // percentage 
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}

	/**
	 * One-cell table whose cell bottom border draws a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table table = new Table(1);
		table.setPadding(1);                
		table.setSpacing(0);
		float[] headerwidths = {100}; // percentage 
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorder(Rectangle.BOTTOM);
		table.setDefaultCellBorder(Rectangle.BOTTOM);
		table.setBorderWidth(0.00f);
		table.setDefaultRowspan(1);
		return table;                
	}


	/**
	 * Same widths as getTable, so the first heading row lines up with the first row of each item.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {	      
		Table table = new Table(12);
		table.setPadding(7);                
		table.setSpacing(0);
		float[] headerwidths = {10, 10, 25 ,8, 5, 5, 12, 14 , 10, 8, 10, 10}; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}


	/**
	 * Same widths as getTable_1, so the second heading row lines up with the values row of each
	 * item.
	 */
	private Table getTableZaglavlje1_1() throws BadElementException, DocumentException {	      
		Table table = new Table(12);
		table.setPadding(7);                
		table.setSpacing(0);
		float[] headerwidths = {7, 7, 10 , 10, 14, 14, 14, 20 , 14, 14, 14, 14 }; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}



	/**
	 * Three columns: PageHead adds an empty cell spanning the first two and the R-1/R-2 label in
	 * the third.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {	      
		Table table = new Table(3);
		table.setPadding(2);                
		table.setSpacing(0);
		float[] headerwidths = {10, 5, 20 }; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(100); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.10f);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}

	/**
	 * Two-column label/value table at 40% width; PageHead aligns it left or right for the date
	 * block.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {	      
		Table table = new Table(2);
		table.setPadding(5);                
		table.setSpacing(0);

		float[] headerwidths = {20, 25  }; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(40); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}



	/**
	 * Same 40% width as getTableDatumi but with a narrow label column, for the ZKI and JIR codes.
	 */
	private Table getTablezki() throws BadElementException, DocumentException {	      
		Table table = new Table(2);
		table.setPadding(5);                
		table.setSpacing(0);

		float[] headerwidths = {7, 38  }; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(40); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}
	private Table getTableNaslov7() throws BadElementException, DocumentException {	      

		Table table = new Table(2);
		table.setPadding(2);                
		table.setSpacing(0);
		// The blank left column grows with pomak_desno. With its value of 0, the columns are 5:55
		// of a table 60% wide.
		float[] headerwidths = {(pomak_desno+5),55}; // percentage  
		table.setWidths(headerwidths);
		table.setWidth(60); // percentage
		table.setAutoFillEmptyCells(true);
		table.setBorderWidth(0.1f);
		table.setBorderWidth(0.00f);
		table.setDefaultCellBorder(Rectangle.NO_BORDER);
		table.setDefaultRowspan(1);
		return table;                
	}


	/**
	 * Called for the first item and after each page break that Report0 starts. Type 3 documents
	 * get only a centred number title. Other types get the logo or text header, then either the
	 * full header block from rs1 or a missing-document title, then the optional prije text and the
	 * two heading rows.
	 */
	private void PageHead(String args[], ResultSet rs1) {
		try {

			// FONTOVI     
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8      = new Font(wtimes,8,Font.NORMAL );                        
			Font cour10     = new Font(wtimes,10,Font.NORMAL );                        
			Font cour12     = new Font(wtimes,12,Font.NORMAL );                        
			Font cour12b    = new Font(wtimes,12,Font.BOLD);                       
			Font cour14b    = new Font(wtimes,14,Font.BOLD);                        
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
			Cell cellz;

			// Under-content layer, so the logo is drawn beneath everything else on the page.
			PdfContentByte cb = writer.getDirectContentUnder();
			// tip izdatnice 3: samo broj dokumenta
			if  ( w_tipizda.trim().compareTo("3") == 0 ) {
				// Type 3 stops here: no logo, no partner data, no prije text and no column
				// headings.
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				Table naslov = getTableNaslov();
				naslov.setOffset(20);
				cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				cellnaslov = new Cell(new Phrase("Dokument br. : " + w_brojizd.trim(), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				naslov.addCell(cellnaslov);			
				document.add(naslov);
				return;  
			}  


			// Defaults in points for the logo size (a, b) and position (x, y). Parsing goes in
			// order, so a failure keeps the default for that value and all values after it.
			float a = 100;
			float b =   50;
			float x =  400;
			float y =  790;

			try  {
				a = Float.parseFloat(logoX); 
				b = Float.parseFloat(logoY); 
				x = Float.parseFloat(logoposX); 
				y = Float.parseFloat(logoposY); 
			} 
			catch (Exception e) {
				e.printStackTrace();    
			}

			// The logo is scaled to fit inside a by b and placed with its lower-left corner at x,
			// y. Otherwise the glava text from tracgla is printed as a title.
			if ( w_daliglava == 0 ) {                
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			}

			else {            
				Table glava = getTableNaslov();
				cellz = new Cell(new Phrase(w_glava, cour14b));        
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);    	  
			}

			Table tablenaslov = getTableNaslov();                
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			// dal ima podataka 

			try {

				if(rs1.getRow() > 0 || rs1.next() ) {

					// This first lookup uses the company code as the partner code. Its w_tipira
					// decides the R label and w_dali_obracun_pdv below, before the lookup on
					// vlapart overwrites the w_ partner fields.
					citaj_partnera(w_poduzece);
					citaj_kupac(); 
					String  w_zki = Fun.myGetString(rs1,"zki"); 
					String  w_jir = Fun.myGetString(rs1,"jir"); 


					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));            
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov); 

					Fun.MyDebug("TIP IZDa ="+w_tipizda);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));            
					// Types 2 and 4 print a blank label. Other types print R-1 or R-2 for tipira 1
					// or 2, and any other tipira keeps the empty cell.
					if ( w_tipizda.compareTo("2")  == 0  ||  w_tipizda.compareTo("4")  == 0  ) 
					{
						if ( w_tipira == 1 ) cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						if ( w_tipira == 2 ) cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));

					}                                
					else 
					{
						if ( w_tipira == 1 ) cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));
						if ( w_tipira == 2 ) cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
					}

					// tipira 3 turns off the tax table and the recap in Report0.
					if ( w_tipira == 3 ) {
						w_dali_obracun_pdv = 0;
					}
			        else {
			        	w_dali_obracun_pdv = 1;
			        }


					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov); 

					tablenaslov2.setOffset(F_logoOfset+pomak_jpg);
					document.add(tablenaslov2);

					// From here on, the w_ partner fields describe the partner in vlapart. s_oib
					// below therefore shows that partner's OIB.
					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste();
					citaj_obracpp(rs1.getString("obracpp").trim());

					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					String s_oib =  "OIB: "  + w_oib.trim() ;

					// Type 5 keeps the current title, while other types read it from tcheck. The
					// text is set again before the title is printed.
					if ( w_tipizda.compareTo("5") != 0 ) {
						w_naziv_dokumenta = Koja_izdatnica() ;
					}            

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

					// Table alignment 2 is right and 0 is left; with w_desni_prozor at 0 the date
					// block goes to the right.
					int w_prozor = 2; 
					if ( w_desni_prozor == 1 )  w_prozor = 0; 

					// Each following row of the date block is pulled up 13 points so the
					// label/value rows sit tightly together.
					float ofset_desno = -13;

					Table table_datumi = getTableDatumi();                                                            
					Cell cell = null;                 

					cell = new Cell(new Phrase("Datum i vrijeme" , cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);

					//citaj vrijeme            
					String p_time = "  :  :  ";
					// sat is padded to six digits and split as HH:mm:ss, so "93015" becomes
					// "093015" and prints as 09:30:15. Any failure prints blank separators
					// instead.
					try {
						p_time = Fun.myGetString(rs1,"sat").trim();

						if (p_time.length() == 1) p_time = "00000"+p_time;
						if (p_time.length() == 2) p_time = "0000"+p_time;
						if (p_time.length() == 3) p_time = "000"+p_time;
						if (p_time.length() == 4) p_time = "00"+p_time;
						if (p_time.length() == 5) p_time = "0"+p_time;

						p_time = p_time.substring(0, 2) + ":"+p_time.substring(2, 4) + ":"+ p_time.substring(4);  						                         
					} 
					catch (Exception sqle) {
						p_time = "  :  :  ";
					}	      

					// The date comes from datfak, and the delivery date row below repeats the same
					// datfak.
					cell = new Cell(new Phrase( Fun.FormatDate( Fun.myGetDate(rs1,"datfak"), "dd.MM.yyyy") + " , " + p_time , cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();      
					table_datumi.setOffset(ofset_desno);
					cell = null;                 
					cell = new Cell(new Phrase("Mjesto" , cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					// The place is taken from the partner whose code equals the shop code
					// w_trgovina.
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_trgovina) , cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi(); 
					table_datumi.setOffset(ofset_desno);
					cell = null;                 
					cell = new Cell(new Phrase("Datum isporuke" , cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate( Fun.myGetDate(rs1,"datfak"), "dd.MM.yyyy") , cour12));                        					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

                    //ispiši rok plaćanja i poziv na broj
					if ( tvrplac_oznfis.trim().compareTo("T") == 0  ) {

						// Payment term from tcheck Mp41p01_1/ROK_PLACANJA via Fun.GetCheck; a
						// failed read or parse gives 15 days. A value of 0 hides the term row, but
						// the reference number row still prints.
						int rok_placanja = 0;
						try  {
							rok_placanja = Integer.parseInt( Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "ROK_PLACANJA").trim() );
						} 
						catch (Exception sqle) {
							rok_placanja = 15;
						}
						
						if ( rok_placanja != 0 ) {
		 					 table_datumi = getTableDatumi(); 
		 					 table_datumi.setOffset(-10);
		 					 cell = new Cell(new Phrase("Rok plaćanja" , cour12));                        
		 					 cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
		 					 table_datumi.addCell(cell);
		 					 cell = new Cell(new Phrase(rok_placanja + " dana" , cour12));                        
		 					 cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
		 					 table_datumi.addCell(cell);
		 					 table_datumi.setAlignment(w_prozor);
		 					 document.add(table_datumi);
						}
	 					 table_datumi = getTableDatumi(); 
	 					 table_datumi.setOffset(-10);
	 					 cell = new Cell(new Phrase("Poziv na broj" , cour12));                        
	 					 cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
	 					 table_datumi.addCell(cell);
	 					 cell = new Cell(new Phrase(w_pozivnabroj , cour12));                        
	 					 cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
	 					 table_datumi.addCell(cell);
	 					 table_datumi.setAlignment(w_prozor);
	 					 document.add(table_datumi);						
					}
					
		 					 
					
					table_datumi = getTableDatumi(); 
					table_datumi.setOffset(ofset_desno);

					cell = new Cell(new Phrase("Operater" , cour12));                        

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					// Operator name from citaj_oper, which uses its own connection; it is empty
					// when no match is found.
					cell = new Cell(new Phrase(citaj_oper(w_poduzece,Fun.myGetString(rs1,"oper")), cour12));                        
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTablezki(); 
					// The ZKI row uses offset −3 instead of −13, leaving 10 more points above it.
					table_datumi.setOffset(ofset_desno+10);
					cell = new Cell(new Phrase("ZKI" , cour10));                        

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(w_zki , cour10));                        

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);


					table_datumi = getTablezki(); 
					table_datumi.setOffset(ofset_desno);

					cell = new Cell(new Phrase("JIR" , cour10));                        

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(w_jir , cour10));                        

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					// Partner code 999999 prints no address block.
					if ( Fun.myGetInt(rs1,"vlapart") != 999999 ) {

						citaj_partnera(rs1.getString("vlapart").trim());
						// adresa PARTNERAAAA

						w_prozor = 0; 
						// The address goes on the side opposite the date block.
						if ( w_desni_prozor == 1 )  w_prozor = 2;

						Table tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset( -75+pomak_adr );

						// When the Mp41p01.kupac text exists, it prints first at −85 plus
						// pomak_adr and the name row follows at −10. Without it, the name row
						// itself starts at −75 plus pomak_adr.
						if ( tractxt_kupac.trim().compareTo("")  != 0 ) {

							cellnaslov = new Cell(new Phrase("", cour10));            
							tablenaslov7.addCell(cellnaslov); 

							cellnaslov = new Cell(new Phrase(tractxt_kupac.trim(), cour12));            

							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov); 
							tablenaslov7.setAlignment(w_prozor);

							tablenaslov7.setOffset( -85+pomak_adr );
							document.add(tablenaslov7);	    	  							
							tablenaslov7 = getTableNaslov7(); 
							tablenaslov7.setOffset(-10);
						}	   
						else{
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset( -75+pomak_adr );
						}

						cellnaslov = new Cell(new Phrase("", cour10));            
						tablenaslov7.addCell(cellnaslov); 

						cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));            
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov); 
						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);	    	  
						// The second name line, the street and the place lines print only when
						// non-empty; the OIB line always prints.
						if ( w_nazpart2.trim().compareTo("")  != 0 ) {
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov); 

							cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));

							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov); 
							tablenaslov7.setAlignment(w_prozor);

							document.add(tablenaslov7);	    	  

						}   
						if ( w_ulpart.compareTo("")  != 0 ) {
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov); 

							cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov); 
							tablenaslov7.setAlignment(w_prozor);

							document.add(tablenaslov7);

						}

						if ( w_opcina.compareTo("")  != 0 ) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov); 

							// The place line joins the place code sifmje and its name from
							// tmjesto.
							cellnaslov = new Cell(new Phrase(w_opcina.trim() + " "+w_nazmje, cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov); 
							tablenaslov7.setAlignment(w_prozor);

							document.add(tablenaslov7);

						}

						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov); 

						cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov); 
						tablenaslov7.setAlignment(w_prozor);

						document.add(tablenaslov7);
					}

					// naslov dokumenta
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					Table naslov = getTableNaslov();
					naslov.setOffset(20);

					// brojfak is the number shown in the title.
					String p_broj = "0";
					p_broj = rs1.getString("brojfak").trim();
					//za pos
					int pom_napl_ur = citaj_kasu( w_poduzece,   w_trgovina);

					// The title text is fixed here, replacing whatever Koja_izdatnica returned.
					// For example, brojfak 12, warehouse 3 and cash register 1 give "Ponuda -
					// Radni nalog : 12/3/1 - " followed by the year from datizd.
					w_naziv_dokumenta = "Ponuda - Radni nalog" ;

					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+" : "+ p_broj   +"/"+w_sifskla+"/"+pom_napl_ur+" - " + dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					naslov.addCell(cellnaslov);			
					document.add(naslov);

					// A non-blank komentar on the document adds a Komentar row under the title.
					if ( rs1.getString("komentar").trim().compareTo("")  != 0 ) {

						Table tablekomentar = getTableNaslov5();
						cellnaslov= new Cell(new Phrase("Komentar", cour12));
						tablekomentar.addCell(cellnaslov);							
						cellnaslov= new Cell(new Phrase(rs1.getString("komentar").trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.setColspan(4);
						tablekomentar.addCell(cellnaslov);
						tablekomentar.setOffset(-10);
						document.add(tablekomentar);
					}

				}
				else {
					// Reached when the query returned no rows. It prints a title made of args[7]
					// and the fixed text.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert("Račun broj :") + args[7] + "misteriozno je nestao ???",cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);			
					document.add(tablenaslov);  
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	


			// ako je napunjeno traccfg:prije
			if ( w_daliprije == 1 ) {
				// Optional traccfg prije text above the column headings, on every page that gets a
				// header.
				Table prije = getTableNaslov();
				cellz = new Cell(new Phrase( w_prije, cour12b)); 
				prije.addCell(cellz);
				prije.setOffset(-5);
				document.add(prije);	    	  
			}


			Table  crta = getTableCrta();
			cellz = new Cell(new Phrase( "",cour8));        
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);


			// Headings in two rows that match the two item rows: number, code and name in the
			// first; unit, quantity, price, amount, discount, base, rate, tax and amount due in
			// the second.
			Table  zagtable1 = getTableZaglavlje1();                        
			cellz = new Cell(new Phrase( " ",cour8));        
			 
			cellz = new Cell(new Phrase(Fun.Convert("RB"),cour8));        
    	    
			   
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
	    	zagtable1.addCell(cellz);



			cellz = new Cell(new Phrase(Fun.Convert("[if."),cour8));        
	    	    
			   
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
	    	zagtable1.addCell(cellz);

	    	cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),cour8));        
	    	    
	    	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);    
	    	zagtable1.addCell(cellz);


			//update  PODATKI u TABLICU
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			zagtable1 = getTableZaglavlje1_1();                        

			cellz = new Cell(new Phrase( " ",cour8));        
			cellz = new Cell(new Phrase( Fun.Convert(""),cour8));        
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert(""),cour8));        
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase( Fun.Convert(""),cour8));        
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("JM"),cour8));        
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Količina"),cour8));        
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase( Fun.Convert("Cijena"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Iznos"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Rabat"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Osnov."),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);                        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Stopa"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("P D V"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Za napl."),cour8));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);        
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15);
			document.add(zagtable1);

			// Rule under the headings, before the first item on the page.
			crta = getTableCrta();
			cellz = new Cell(new Phrase( "",cour8));        
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);


		} catch (Exception e) {
			e.printStackTrace();
		} 
	} 


	/**
	 * onOpenDocument prepares the font and a 50×50 template. onEndPage writes the footer texts and
	 * the current page number and places that template after the number. onCloseDocument writes
	 * the total into the template, so every page reads "Strana n / total".
	 */
	private class MyPageEvents extends  PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate  template;
		BaseFont bf =  null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {        		
				// Built-in Helvetica with Cp1252, not embedded.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);                

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ie) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {     
			cb.beginText();

			// Optional traccfg zag text at 8 points, centred on x = 24.
			if ( w_dalizag == 1 ) {
				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag , 24, 34 , 0);
			}

			String potpis;
			potpis = "Example Soft IT";   			
			cb.setFontAndSize(bf, 4);   	            	             
			// pomak_strane raises this line and the page number by the same amount.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis ,  24, 14 + pomak_strane  , 0);



			// da se broji strane
			int pageN = writer.getPageNumber();
			// Only the current number and the separator are written as text here; the total comes
			// from the shared template.
			String text =   "Strana   " + (pageN)+ "  /  ";
			cb.setFontAndSize(bf, 8);                
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane , 0);            
			cb.endText();            
			// The same template object is placed on every page, so filling it once at close
			// updates all pages.
			cb.addTemplate(template, 534, 18 + pomak_strane);        
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, hence the minus one.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}



	// ***************************************************************************************************
	// ******* UCITAVANJE PODATAKA O PARTNERU, TRGOVINI I SKLADISTU            ****************************     
	// ***************************************************************************************************


	// PODACI PARTNERA
	private boolean citaj_partnera(String sifpart) {
		// Fills the w_ partner fields for the given partner code and company, then w_nazmje from
		// tmjesto. It always returns true and only prints errors. Names longer than 35 characters
		// are cut to 35; shorter ones make substring throw, and the catch keeps them whole.
		String sql = "";
		Statement stmt_read;

		try {

			sql = "select  poduzece     ,";
			sql = sql + "  sifpart   ,";
			sql = sql + "  nazpart1  ,";
			sql = sql + "  nazpart2  ,";                        
			sql = sql + "  ulpart    ,";                        
			sql = sql + "  sifmje    ,";                        
			sql = sql + "  zirorac   ,";                        
			sql = sql + "  kontakt   ,";
			sql = sql + "  telefon   ,";                        
			sql = sql + "  fax       ,";                        
			sql = sql + "  napomena  ,";                        
			sql = sql + "  email     ,";                        
			sql = sql + "  url       ,";                        
			sql = sql + "  pdvbroj   ,";                        
			sql = sql + "  tipira    ,";                        
			sql = sql + "  vlapart   ,";  
			sql = sql + "  tippart   ,";  
			sql = sql + "  sifdrz    ,";  
			sql = sql + "  oib       ,";  
			sql = sql + "  iban      ,";  
			sql = sql + "  bic     ";  


			sql = sql + "     from tpartner ";
			sql = sql + " where sifpart = ?";
			sql = sql + "   and poduzece= ?";

			PreparedStatement ps_read = prepare(sql, sifpart.trim(), w_poduzece.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {

				//NAZIV PARTNERAAAA w_nazpart1
				try  {
					w_nazpart1 = rs.getString("nazpart1").substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}	          

				// NAZIV PARTNERAAAA w_nazpart2
				try  {
					w_nazpart2 = rs.getString("nazpart2").substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");                                
				}	          

				// ADRESA PARTNERAAAA w_ulpart
				try  {
					w_ulpart   = rs.getString("ulpart").substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_ulpart   = rs.getString("ulpart");
				}	          

				// w_opcina keeps the raw sifmje for the place lookup below.
				w_opcina = rs.getString("sifmje");
				w_pdv    = rs.getString("pdvbroj").trim();
				w_oib    = rs.getString("oib").trim();
				// tipira must be numeric. A parse failure jumps to the outer catch and skips the
				// remaining fields and the place lookup.
				w_tipira = Integer.parseInt( rs.getString("tipira") );
				w_zirorac= rs.getString("zirorac").trim(); 
				w_drzava= Fun.myGetInt(rs,"sifdrz") ; 
			}

			else {
				// For a missing partner, placeholder texts, place code "0" and country 0 are set.
				// pdvbroj, oib, tipira and zirorac keep the values from the previous call.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina= "0"; 
				w_drzava= 0; 
			}	
			rs.close();
			stmt_read.close();

			// NAZIV OPCINEEEE 

			sql = " select  sifmje ,";
			sql = sql + "  nazmje  ";
			sql = sql + "   from tmjesto     ";
			sql = sql + " where sifmje  = ?";
			sql = sql + " order by 1";

			// A null place code is bound as a null parameter.
			PreparedStatement ps_mjesto = prepare(sql, w_opcina == null ? null : w_opcina.trim());
			stmt_read = ps_mjesto;
			rs = ps_mjesto.executeQuery();        

			if ( rs.next() ) {
				try  {
					w_nazmje = rs.getString("nazmje").substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_nazmje = rs.getString("nazmje");
				}	          
			}   

			else {
				w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		return true;
	}




	// TRGOVINA
	private boolean citaj_trgovinu() {
		// Sets w_naztrg to the name of the shop's partner (fourth column), cut to 35 characters.
		String sql = "";
		Statement stmt_read;

		try {

			sql = "select t1.poduzece,";
			sql = sql + "             t1.siftrg  ,";
			sql = sql + "             t1.sifpart ,";
			sql = sql + "             t2.nazpart1  ";
			sql = sql + "   from ttrgovin t1 ,tpartner t2";
			sql = sql + " where t1.poduzece = ?";
			sql = sql + " and   t2.poduzece = ?";
			sql = sql + " and   t1.siftrg   = ?";
			sql = sql + " and   t1.sifpart = t2.sifpart ";
			sql = sql + " order by 1,2";
			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {

				try  {
					w_naztrg = rs.getString(4).substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}	          
			}   
			else {
				w_naztrg= "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		return true;
	}

	// VRSTA PROMETA
	private boolean citaj_vrprom(String sifprom) {
		// Sets w_nazprom from the third column of tvrprom for this company and code.
		String sql = "";
		Statement stmt_read;

		try {
			sql = "select * from tvrprom where      poduzece = ?";
			sql = sql + " and  sifprom  = ?";

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), sifprom.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {

				try  {
					w_nazprom = rs.getString(3).substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_nazprom = rs.getString(3);
				}	          
			}   
			else {
				w_nazprom= "Vrsta prometa ne postoji!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		return true;
	}


	/**
	 * Returns the tcheck RACUN text trimmed. A missing row gives "", and the default is kept only
	 * if the lookup value cannot be trimmed.
	 */
	private String Koja_izdatnica() {
		String nazrac = "RAČUN br: ";
		try  {
			nazrac = GetCheck(w_poduzece, "Mp41p01_1", "RACUN").trim();
		} 
		catch (Exception e) {	    
		}  		   	   	
		return new String(nazrac);
	}


	// SKLADISTE
	private boolean citaj_skladiste() {
		// Same query as citaj_trgovinu. It stores the shop partner's name in w_nazskla and returns
		// false when there is no row.
		String sql = "";
		Statement stmt_read; 

		try {

			sql = "select t1.poduzece,";
			sql = sql + "             t1.siftrg  ,";
			sql = sql + "             t1.sifpart ,";
			sql = sql + "             t2.nazpart1  ";
			sql = sql + "   from ttrgovin t1 ,tpartner t2";
			sql = sql + " where t1.poduzece = ?";
			sql = sql + " and   t2.poduzece = ?";
			sql = sql + " and   t1.siftrg   = ?";
			sql = sql + " and   t1.sifpart = t2.sifpart ";

			sql = sql + " order by 1,2";

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {
				//NAZIV PARTNERAAAA w_nazskla
				try  {
					w_nazskla = rs.getString("nazpart1").substring(0,35);                                
				} 
				catch (Exception sqle) {
					w_nazskla = rs.getString("nazpart1");
				}	          
			}            
			else 
			{
				w_nazskla = " Trgovina nestalaaaa ";
				return false;
			}	 

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		return true; 

	}


	// OBRAC POREZA 
	private boolean citaj_obracpp(String w_obracpp) {
		// Sets w_nazobracpp from tobracpp, or a placeholder text when no row matches.
		String sql = "";
		Statement stmt_read;
		ResultSet rs1;

		try {
			sql = "select sifobrac,";
			sql = sql + "         nazobrac   ";
			sql = sql + " from tobracpp  ";
			sql = sql + " where poduzece = ?";
			sql = sql + "   and sifobrac = ?";

			sql = sql + " order by 1,2";		 

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), w_obracpp.trim());
			stmt_read = ps_read;
			rs1      = ps_read.executeQuery();           
			if(rs1.next() ) {                	
				w_nazobracpp = rs1.getString("nazobrac");                
			}
			else 
			{
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}		     
			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return true; 
	}


	/**
	 * Binds each value as a string to placeholders 1..n in order; the caller closes the statement.
	 */
	private PreparedStatement prepare(String sql, String... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int k = 0; k < params.length; k++) {
			ps.setString(k + 1, params[k]);
		}
		return ps;
	}

	// PROVJERA
	private String GetCheck(String pod, String prog, String id) {

		// Returns the sifra column of the tcheck row for company, program and id. It returns ""
		// when there is no row or on error, and callers parse the result with their own fallback.
		String val = "";

		try {
			String sql = " select * from tcheck  where poduzece = ?";
			sql = sql + "   and program  = ?";
			sql = sql + "   and id  = ?";
			PreparedStatement stmt_read1 = prepare(sql, pod.trim(), prog.trim(), id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();

			if (rs1.next() ) {
				val = rs1.getString("sifra");
			}
			rs1.close();
			stmt_read1.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return val;
	}

	// CITANJE LOGOA
	private boolean citaj_logo() {
		// Replaces the config logo settings with the tlogo row for this company and shop, adding a
		// "resources/" prefix to the file name.
		String sql = "";
		Statement stmt_read;

		try {

			sql = "select *    from tlogo ";
			sql = sql + " where poduzece = ?";
			sql = sql + " and   oj       = ?";

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), w_trgovina.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {

				logoFile        = "resources/"+rs.getString("filelong").trim();
				logoX           = rs.getString("logoxl").trim();
				logoY           = rs.getString("logoyl").trim();
				logoposX        = rs.getString("logoposxl").trim();
				logoposY        = rs.getString("logoposyl").trim();
				logoOfset       = rs.getString("logoofsetl").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return true; 
	}

	
	// CITANJE POTPISA FAKTURIRAO
	private boolean citaj_potpis() {
		// Replaces tractxt_potpis with tkomentar row 1 of program Mp41p01.potpis when that row
		// exists.
		String sql = "";
		Statement stmt_read;

		try {
			sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost ";
			sql = sql + "   from tkomentar ";
			sql = sql + "   where      poduzece = ?";
			sql = sql + "   and program  = 'Mp41p01.potpis'";
			sql = sql + "   and redni    =  1";

			Fun.MyDebug("-----"+sql);

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {
				tractxt_potpis  = Fun.myGetString(rs,"vrijednost");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return true; 
	}

	// CITANJE TEKSTA IZNAD KUPCA
	private boolean citaj_kupac() {
		// Same lookup for Mp41p01.kupac into tractxt_kupac, which PageHead prints above the
		// partner's name.
		String sql = "";
		Statement stmt_read;

		try {
			sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost ";
			sql = sql + "   from tkomentar ";
			sql = sql + "   where      poduzece = ?";
			sql = sql + "   and program  = 'Mp41p01.kupac'";
			sql = sql + "   and redni    =  1";

			Fun.MyDebug("-----"+sql);

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {
				tractxt_kupac  = Fun.myGetString(rs,"vrijednost");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return true; 
	}

	
	// TABLICA POREZA
	private Object[][] getPorezi()
	    {
	    	// 31 rows are allocated and rows 0–29 are filled. The columns hold the rate, a label,
	    	// the base and tax starting at zero, and one more zero; row 30 stays null.
	    	Object[][] results = new Object[31][5];
	        try
	        {
	    		for(i = 0; i < 30; i++)
	           	{
	        	  results[i][0] = new Integer( i );
	        	  results[i][1] = " PDV " + i + "%";
	        	  results[i][2] = new Double( 0.00);
	        	  results[i][3] = new Double( 0.00);
	        	  results[i][4] = new Double( 0.00);

	     		}
	            
	        } catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return results;
	    }
	

	/**
	 * Returns the place name of the partner with the given code through a left join, or "" when
	 * there is no such partner. PageHead passes the shop code.
	 */
	private String citaj_mjesto_skladista(String w_sifskla) {
		String sql = "";
		String result = "";
		Statement stmt_read;

		try {

			sql = "select t1.sifmje,";
			sql = sql + "         t2.nazmje  ";
			sql = sql + " from tpartner t1 ";
			sql = sql + "    left join tmjesto t2 on t1.sifmje = t2.sifmje  ";
			sql = sql + " where poduzece = ?";
			sql = sql + " and   sifpart   = ?";

			sql = sql + " order by 1,2";		 

			PreparedStatement ps_read = prepare(sql, w_poduzece.trim(), w_sifskla.trim());
			stmt_read = ps_read;
			ResultSet rs      = ps_read.executeQuery();           

			if (rs.next() ) {
				result = Fun.myGetString(rs,"nazmje");

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		return result;
	}


	/**
	 * Static method that opens its own connection through IniXml.getConnection instead of using
	 * con. It returns the trimmed ime of the matching tauthor row, or "".
	 */
	public static String citaj_oper(String poduzece, String oper) {
		try {
			Connection con = IniXml.getConnection();
			String sql = "";
			String rezult = "";

			PreparedStatement stmt_read;

			sql = "select kor_ime ,ime , oib";
			sql = sql + "   from tauthor ";
			sql = sql + "  where        poduzece  = ?";
			sql = sql + " and  kor_ime = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece.trim());
			// The operator code is bound as given, without trimming.
			stmt_read.setString(2, oper);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				rezult = Fun.myGetString(rs, "ime").trim();
			}
			rs.close();
			stmt_read.close();
			return rezult;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";
		}
	}
	
	//za pos
	private int citaj_kasu(String poduzece,String siftrg) {
    	// Returns sifkasa of the single tkase row with master 9 for the shop: 0 when there is none
    	// and −1 when there is more than one.
    	String sql = "";
    	int result = 0;
    	Statement stmt_read;

    	try  {
			sql = "select sifkasa ";
		    sql = sql + " from tkase where  poduzece     = ?";
		    sql = sql + " and siftrg  =  ?";
		    sql = sql + " and master  =  9";
			sql = sql + " order by 1";

			PreparedStatement ps_read = prepare(sql, poduzece.trim(), siftrg.trim());
			stmt_read = ps_read;
			ResultSet rs = ps_read.executeQuery();
			if ( rs.next() )  {
				result  =  Fun.myGetInt(rs, "sifkasa" );
			}
			else {
				result = 0;
				Fun.MyDebug("----error---nema kase s oznakom master = 9");
			}

			if ( rs.next() )  {
				result = -1;
				Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
			}

		    rs.close();
		    stmt_read.close(); 
    	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    	return result;  		
    }

	
	// **************************************************************************
	// MAIN 
	// **************************************************************************

	public static void main(String args[]) { 
		try {                

			// The constructor builds, writes and hands off the PDF; main only creates the object.
			Mp41p01f_31p m = new Mp41p01f_31p(args);
			try{        m.wait(100);    } catch(Exception e) { }                        
		} catch ( Exception e ) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
