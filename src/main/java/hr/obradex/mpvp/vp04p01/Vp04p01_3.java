/*
 * Builds an offer PDF for one document number. The constructor reads ten arguments, loads IniXml
 * settings and opens a JDBC connection and an iText document. Report0 then turns the document's
 * item rows into one table per row, while PageHead repeats the heading, address block and column
 * captions on each new page. Values pass between methods through instance fields: the citaj_*
 * readers overwrite shared partner and lookup fields, and Report0 sums running totals for the
 * summary, the amount in words and an optional payment-barcode PDF. MyPageEvents draws each
 * footer; after closing, the constructor may merge the barcode page and hands the file path to
 * Fun.run.
 */
package hr.obradex.mpvp.vp04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.FunPDF_2;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * Every field below is per-run state shared by the methods; an instance produces one report,
 * entirely inside its constructor.
 */
public class Vp04p01_3 {


	/**
	 * Created and opened in the constructor; Report0, PageHead and the page events all write into
	 * this one document through writer.
	 */
	Document document = null;
	PdfWriter writer;
	
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";  
	public String acrobatpath = "";  
	public String pdfDirectory = "";  
	public String dbDriver = "";  
	public String dbUrl = "";  
	public String dbUser = "";  
	public String dbPassword = "";
	public String fontpath = "";  
	public String fontpathb = "";  
	public String potpisfontpath = "";  

	public String   logoFile   = "";
	public String   logoX      = "";
	public String   logoY      = "";
	public String   logoposX   = "";
	public String   logoposY   = "";
	public String   logoOfset    = "";
	public int   pomak_adr   = 0;
	public float F_logoOfset ;





	/**
	 * IME_PDF setting: 0 gives a unique temporary file name in pdfDirectory, while any other value
	 * keeps the fixed name pdfDirectory + "Ponuda-" + document number + ".pdf".
	 */
	int PDF_IME=0;

	public Connection con;

	public String naziv_cjenika = "Ponuda";  
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";

	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_tipizda = "";
	public int    w_tipiz = 0;


	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart = "";
	public String w1_opcina = "";
	public String w1_zirorac = "";
	public String w1_pdv = "";
	public int    w1_tipira = 0;



	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int    w_tipira = 0;
	public String w_oib = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public int     w_dalipdv = 1;
	public String w_nazprom = "";


	/**
	 * Boxed copies of the current row's values, used for formatting the cells; the k_ fields below
	 * carry the same numbers for arithmetic.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_vpcije = new Double(0);
	public Double w_vpvrije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_zanaplatu = new Double(0);
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);

	/**
	 * Values of the row being printed; they are reset to zero at the end of every loop pass, so a
	 * row never inherits the previous row's numbers.
	 */
	public double k_kolicina = 0.00;
	public double k_vpcije = 0.00;
	public double k_vpvrije = 0.00;
	public double k_rabvrije = 0.00;
	public double k_porez = 0.00;
	public double k_porvrije = 0.00;
	public double k_zanaplatu = 0.00;

	/**
	 * Running totals over rows whose ambalaza is R, r or U. k1_pet sums the pet value times
	 * quantity, and k1_zanaplatu is replaced by the recomputed payable amount in the summary.
	 */
	public double k1_kolicina = 0.00;
	public double k1_vpcije = 0.00;
	public double k1_vpvrije = 0.00;
	public double k1_rabvrije = 0.00;
	public double k1_porez = 0.00;
	public double k1_porvrije = 0.00;
	public double k1_zanaplatu = 0.00;
	public double k1_osnovica0 = 0.00;
	public double k1_osnovica22 = 0.00;
	public double k1_pet = 0.00;

	public double k_zavtro = 0.00;
	public double k_zavtro1 = 0.00;
	public double k_zavtro2 = 0.00;
	public double k_zavtro3 = 0.00;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	public String w_glava = "";


	/**
	 * Layout switches read from tracgla, traccfg and the tchk rows in read_chk; each starts at 0
	 * and keeps that value when its source row is missing.
	 */
	public int w_daliglava = 0;
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
	public int w_daliukupno = 0;
	public int w_dalizirorac = 0;
	public int w_dali_komentar = 0;
	public int w_dali_komentar_kraj = 0;
	public int Pdv_broj_na2 = 0;
	public int dali_pm      = 0;

	public String k_ozrab   = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Heading word used in the title. Report0 replaces it with the NASLOV setting and falls back
	 * to PONUDA when that is blank or cannot be read.
	 */
	public String w_naziv_dokumenta = "PONUDA";
	public String w_pozivnabroj = "partner-ra\u010dN";
	/**
	 * Article code that marks a free-text row: such rows print only their name, in bold, and leave
	 * every numeric column blank.
	 */
	public int w_art_komentar = 0;

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Shared loop counter used by getPorezi and by the VAT summary loop in Report0; those loops
	 * run one after another, not nested.
	 */
	public int i     = 0;
	public double pom_calc = 0.00;
	public int w_desni_prozor = 0;
	public int pomak_jpg = 0;
	public int pomak_strane = 0;
	/**
	 * Default signature line, replaced by citaj_potpis when tkomentar holds a matching row for
	 * this company.
	 */
	public String tractxt_potpis = "        Sastavio                                                                                             Direktor ";
	public int  w_dali_iban = 0;
	int dali_graf_oper = 0;
	int dali_graf_pecat = 0;
	int broj_stavaka_po_strani = 0;
	public String w_opis_3d = "";
	public int DALI_BC3D = 0;
	/**
	 * Set from vlapart on every item row, so after the loop it holds the last row's value; it
	 * becomes the payer in the barcode text and slot 10 of the Fun.run arguments.
	 */
	public String iosi_sifpart = "";
	public String s_ziro_gla   = "";
	/**
	 * Raw datizd text captured by PageHead. Report0 slices it by position (characters 0-3 year,
	 * 5-6 month, 8 onward day) to date the amount in words.
	 */
	public String ddd_datpri   = "";
	/**
	 * These flags are static, so each run writes values that every instance in the same JVM then
	 * sees.
	 */
	public static int w_kljuc001_char_sifra = 0;
	public static int w_iban_po_oj = 0;
	public static int w_DALI_CHARART = 0;
	public static int w_DALI_ART_RED = 0;
	public static int w_STAMPATI_BC = 0;
	public String mail_sifpart = "0";
	

	/**
	 * Expects at least ten arguments, stored in order into w_poduzece through w_tipizda; args[8]
	 * is also reused for file names and the title, so a shorter array throws before any PDF
	 * exists.
	 */
	public Vp04p01_3(String[] args){

		super();

		Fun.MyDebug("Vp04p01_3");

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

		// A failed IniXml load is only printed, and construction continues with the option lookups
		// below.
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// When the driver or connection fails, con stays null; the lookups that go through
		// pripremi then fail inside their own try blocks and fall back to their defaults.
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Each switch below is parsed as an int from a settings lookup; any value that does not
		// parse falls back to 0 in its catch.
		try{
			PDF_IME = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01", "IME_PDF").trim());
		}catch(Exception sqle){PDF_IME = 0;}

		try{
			w_DALI_CHARART = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01", "DALI_CHARART").trim());
		}catch(Exception sqle){w_DALI_CHARART = 0;}

		try{
			w_DALI_ART_RED = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01", "DALI_ART_RED").trim());
		}catch(Exception sqle){w_DALI_ART_RED = 0;}
	
		// Uses this class's GetCheck, which returns "" when the tcheck row is missing, so parseInt
		// fails and DALI_BC3D becomes 0.
		try{
			DALI_BC3D = Integer.parseInt(GetCheck(w_poduzece , "Vp04p01", "DALI_BC3D").trim());
		}catch(Exception e){DALI_BC3D = 0;}

		// Fixed file name used when IME_PDF is non-zero; with 0 it is replaced below by a
		// temporary file name.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[8].trim() + ".pdf";

		try{
			w_iban_po_oj = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp03p01", "IBAN_PO_OJ").trim());
		}catch(Exception ep){w_iban_po_oj = 0;}
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		// createTempFile makes a new empty file with a generated unique name starting with Ponuda
		// in pdfDirectory, so repeated runs do not overwrite each other; on failure the fixed name
		// above stays.
		try {
			if(PDF_IME==0){

				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);  //para: prefix-nepotpun naziv, suffix-nastavak naziva, directory-direktorij filea
				sNameOfPdf = pdffile1.getCanonicalPath();
			}

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo settings from IniXml are defaults only; citaj_logo overwrites them from the tlogo
		// row for this company and w_skladiste when one exists.
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

		citaj_logo();

		// Not inside a try: logoOfset must parse as a float here, whether it came from tlogo or
		// IniXml, or the constructor throws before any PDF is opened.
		F_logoOfset       = Float.parseFloat(logoOfset);
		// Check 4 of Mp08p01_1 decides whether citaj_partnera reads partner accounts from the iban
		// or the zirorac column, and which label PageHead prints.
		w_dali_iban = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);
		Fun.MyDebug("dali iban="+w_dali_iban);

		
		// Checks 1 and 2 of Vp03p01_6.potpis switch on the drawn operator signature image and the
		// stamp image at the end of Report0.
		dali_graf_oper = Fun.GetChk(con, w_poduzece,"Vp03p01_6.potpis",1); 
		dali_graf_pecat = Fun.GetChk(con, w_poduzece,"Vp03p01_6.potpis",2);


		try {


			// A4 with 26-point left and right and 25-point top and bottom margins. The page event
			// helper is set before open, so onOpenDocument runs and creates its template.
			document = new Document(PageSize.A4, 26, 26, 25, 25);


			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events=new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Sample Soft");
			document.addCreator("Mp/Vp.java ver. 1.04 Vp04p01_3");
			document.addSubject(Fun.Convert("Ponuda"));

			document.open();


			// Everything printed comes from Report0; it also writes the separate barcode PDF when
			// DALI_BC3D is 1.
			Report0(args);




			// Closing finishes the offer file and fires onCloseDocument, which fills in the total
			// page count; the merge below needs the finished file.
			document.close();
			
			// The barcode file written by Report0 is combined with the offer into
			// PonudaBC<number>.pdf, which is then copied back over sNameOfPdf, so the path passed
			// on points to the combined result.
			if (DALI_BC3D == 1){
				String w_ime = pdfDirectory +"\\BCpdf" + args[8].trim()+".pdf";
				String w_ime_dest = pdfDirectory +"\\PonudaBC" + args[8].trim()+".pdf";
				FunPDF_2.dodaj_preko_zadnje(w_ime_dest, sNameOfPdf, w_ime);
				FunFile.copy(w_ime_dest,sNameOfPdf);	
				
			}



			// No database access follows, so the connection is closed before Fun.run.
			try {
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}



			// Fun.run receives an 18-slot array: slot 0 is the PDF path and slot 10 the last row's
			// vlapart value; the rest stay empty.
			String[] ppp = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

			if (sNameOfPdf.compareTo("0") != 0){
				ppp[10]= iosi_sifpart;
			}

			ppp[0]=sNameOfPdf;

			Fun.run(ppp);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the layout settings, then runs the item query twice: rs drives the row loop and rs1 is
	 * handed to PageHead, which on the first page advances it to the first row for the heading
	 * data. Each item row becomes its own table, so page breaks can be checked per row, and
	 * totalled rows feed porezi and the k1_ fields used by the summary. Any exception ends the
	 * report at the outer catch, leaving whatever was already added to the document.
	 */
	private void Report0(String[] args){

		try {

			// read_chk must run first: it sets w_daliukupno, the comment switches and the address
			// layout flags that PageHead and the summary read.
			read_chk();


			// POMAK is the bottom space reserved in every fitsPage check of the summary, and it
			// also raises the footer's signature text and page counter.
			try{
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece , "Vp03p01", "POMAK").trim());
			}catch(Exception sqle){pomak_strane = 0;}

			// 0 means no fixed limit; otherwise the loop forces a new page once the per-page count
			// exceeds this number.
			try{
				broj_stavaka_po_strani = Integer.parseInt(GetCheck(w_poduzece , "Vp04p01", "BROJ_STAVAKA").trim());
			}catch(Exception sqle){broj_stavaka_po_strani = 0;}


			 
			
			
			try {
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			}catch (Exception ep){w_kljuc001_char_sifra = 0;}
			
			try {
				w_STAMPATI_BC = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp04p01", "STAMPATI_BC").trim());
			}catch (Exception ep){w_STAMPATI_BC = 0;}
			


			// NASLOV and ART_KOMENTAR share one try, so if ART_KOMENTAR cannot be parsed the title
			// also falls back to PONUDA even when NASLOV was read, and w_art_komentar keeps 0.
			try{

				w_naziv_dokumenta = GetCheck(w_poduzece , "Vp04p01", "NASLOV").trim();
				w_art_komentar = Integer.parseInt(GetCheck(w_poduzece , "Vp04p01", "ART_KOMENTAR").trim());
				System.out.println("w_naziv_dokumenta = "+w_naziv_dokumenta);

				if(w_naziv_dokumenta.trim().compareTo("") == 0){ 
					w_naziv_dokumenta = "PONUDA";

				}
			}catch(Exception sqle){
				w_naziv_dokumenta = "PONUDA";
			}

			// POMAK_JPG moves the date block in PageHead; citaj_logo adds the same setting to
			// pomak_adr for the address block.
			try{
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece , "Vp04p01", "POMAK_JPG").trim());
			}catch(Exception sqle){pomak_jpg = 0;}

			// Only the first traccfg row for this company and warehouse is used: prije is printed
			// under every page heading, poslije after the summary, and zag in every footer.
			try{

				ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));         

				if (rs.next()){

					w_prije    = rs.getString("prije".trim());
					w_poslije  = rs.getString("poslije".trim());
					w_zag      = rs.getString("zag".trim());

					// These columns must hold integer text; a null or non-number throws, the catch
					// only logs it, and the remaining flags keep their earlier values.
					w_daliprije     = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije   = Integer.parseInt(rs.getString("daliposlije".trim()));
					w_dalizag       = Integer.parseInt(rs.getString("dalizag".trim()));
				}
				rs.close();
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// tracgla decides between the logo image (daliglava 0) and the text heading glava in
			// PageHead.
			try{

				String sql    = "select *   " +
						"  from tracgla " +
						" where poduzece = ?" +
						" and   oj       = ?" ; 

				PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_skladiste);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()){

					w_daliglava    = Integer.parseInt(rs.getString("daliglava".trim()));   
					w_glava        = rs.getString("glava");           
				}
				rs.close();
				stmt_read.close();

			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Both fonts are embedded with the Cp1250 encoding; a bad fontpath throws here and
			// ends Report0 before any item is printed.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);


			// cour10b is a 12-point bold face used for the summary rows, comment-article names and
			// the signature line.
			Font  cour8       = new Font(wtimes, 8, Font.NORMAL);
			Font  cour10      = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b      = new Font(wtimesb, 12, Font.BOLD);
			Font  cour10c     = new Font(wtimesb, 12, Font.BOLD);



			// Per-rate accumulator from getPorezi: the row index is the whole VAT rate, column 2
			// holds the net base and column 3 the VAT amount of totalled rows.
			Object[][] porezi = getPorezi();

			String w_filter = " ";

			// The filter is always the single document number, bound as the eighth parameter.
			w_filter = " and   t1.brojizd     = ?";

			// Joins header, item rows and articles for one company, warehouse, year and document
			// number, skipping rows with zero quantity, in brstaiz order. Every returned row
			// repeats the header columns, which is why PageHead can read header data from rs1.
			String sql=    "select t1.poduzece   ,"+
					"        t1.brojizd    ,"+
					"        t1.godizd     ,"+
					"        t1.datizd 	   ,"+
					"        t1.sifpart    ,"+
					"        t1.vlapart    ,"+
					"        t1.sifprom    ,"+
					"        t1.datfak 	   ,"+
					"        t1.brojfak    ,"+
					"        t1.sifskla    ,"+
					"        t1.statusdo   ,"+
					"        t1.obracpp    ,"+
					"        t1.tippart    ,"+
					"        t1.siftipk    ,"+
					"        t1.rabgla 	   ,"+
					"        t1.tipizda    ,"+
					"        t1.punidat    ,"+
					"        t1.sysdat 	   ,"+
					"        t1.datobr 	   ,"+
					"        t1.kamion 	   ,"+
					"        t1.autom 	   ,"+
					"        t1.rokdvo 	   ,"+
					"        t1.nacotp 	   ,"+
					"        t1.izdat 	   ,"+
					"        t1.komentar   ,"+
					"        t1.sifval 	   ,"+
					"        t1.siftrg 	   ,"+
					"        t1.bropri 	   ,"+
					"        t1.broobr 	   ,"+
					"        t1.kor_ime    ,"+
					"        t2.brstaiz    ,"+
					"        t2.sifart 	   ,"+
					"        t2.kolizl 	   ,"+
					"        t2.vpmarz 	   ,"+
					"        t2.vpcije 	   ,"+
					"        t2.vtroizvo   ,"+
					"        t2.vporez1    ,"+
					"        t2.vporez2    ,"+
					"        t2.vporez3    ,"+
					"        t2.stopapos   ,"+
					"        t2.stopafix   ,"+
					"        t2.sifpor 	   ,"+
					"        t2.vrabat 	   ,"+
					"        t2.rabsta     ,"+
					"        t2.nazart     ,"+
					"        t2.jm 	       ,"+
					"        t2.broobr 	   ,"+
					"        t2.tip 	   ,"+
					"        t2.pet 	   ,"+

					"        t3.sifartc	   ,"+  // ---------------------relacija artikal
					"        t3.ambalaza     "+

					"   from tpredgla_vp t1 ,"+
					"        tpredsta_vp t2 ,"+

					"        tartikli t3 "+

					"  where t1.poduzece    = ? "+
					"  and   t2.poduzece    = ? "+

					"  and   t3.poduzece    = ? "+ 

					"  and   t1.sifskla     = ? "+
					"  and   t2.sifskla     = ? "+

					" and   t2.kolizl <> 0 "+ 

					"  and   t1.godizd      = ? "+
					"  and   t2.godizd      = ? "+
					"  and   t1.brojizd     = t2.brojizd "+    

					" and   t2.sifart      = t3.sifart  "+
					w_filter+

					" order by  poduzece,godizd,brojizd,brstaiz ";



			System.out.println(sql);

			// Two identical statements give two independent cursors: rs is consumed by the item
			// loop, while rs1 stays on the first row for PageHead to reread on every page break.
			// All eight parameters are bound as numbers by pripremi.
			PreparedStatement stmt   = pripremi(sql, w_poduzece, w_poduzece, w_poduzece, w_sifskla, w_sifskla, w_godina, w_godina, w_brojizd);

			PreparedStatement stmt1   = pripremi(sql, w_poduzece, w_poduzece, w_poduzece, w_sifskla, w_sifskla, w_godina, w_godina, w_brojizd);

			ResultSet rs = stmt.executeQuery();

			ResultSet rs1 = stmt1.executeQuery();


			// The first PageHead call advances rs1 and draws the page 1 heading before any item
			// row.
			PageHead(args,rs1);

			// Quantities show three decimals and money two; DecimalFormat uses the default
			// locale's separators, so 1234.5 prints as 1,234.50 in an English locale.
			java.text.DecimalFormat f_kolicina = new java.text.DecimalFormat("##,##0.000");
			java.text.DecimalFormat f_porez = new java.text.DecimalFormat("#0.00");
			java.text.DecimalFormat f_iznos = new java.text.DecimalFormat("######,##0.00");
			java.text.DecimalFormat f_rabat = new java.text.DecimalFormat("####0.00");
			java.text.DecimalFormat f_rabatposto = new java.text.DecimalFormat("##0.00");



			Table datatable = getTable();
			Cell cell = new Cell( new Phrase (" ",cour10));


			int w_broj_stavke = 0;
			int w_broj_stavke_na_strani = 0; 
			// One pass per item row: build an 11-cell table, compute the line amounts, add the
			// table after the page checks, then update totals for rows that count.
			while(rs.next()){

				datatable = getTable();
				w_broj_stavke++;
				w_broj_stavke_na_strani++;

				// Overwritten on every row, so the value kept is the last row's vlapart.
				iosi_sifpart = Fun.myGetString(rs,"vlapart");

				// sifart must be numeric text; a non-number throws here and ends the whole report
				// through the outer catch.
				int ppp=Integer.parseInt(rs.getString("sifart").trim());
				

				try{
					if(ppp == w_art_komentar){
						cell = new Cell(new Phrase("",cour8));
					} else {
						cell = new Cell( new Phrase (String.valueOf( w_broj_stavke),cour8));
					}
				}catch (Exception sqle){
					cell = new Cell( new Phrase (" ",cour8));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				try{
					if(ppp == w_art_komentar){
						cell = new Cell(new Phrase("",cour8));
					} else {
						cell = new Cell( new Phrase (rs.getString("sifart").trim(),cour8));
					}
				}catch (Exception sqle){
					cell = new Cell( new Phrase ("Nema artiklaaaa!!",cour8));
				}
				// With CHAR_SIFRA the code cell shows sifartc instead; the LEFT alignment set here
				// is replaced by the RIGHT alignment applied before the cell is added.
				if (w_kljuc001_char_sifra == 1){
					cell = new Cell( new Phrase (rs.getString("sifartc").trim(),cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	

				}
				
				// The barcode lookup runs per row only when STAMPATI_BC is 1; its result is used
				// further down to prefix the name.
				String bar = "";
				if (w_STAMPATI_BC == 1){
					bar = GetBarcode(rs.getInt("sifart")).trim();
				}
				

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try{
					if(ppp == w_art_komentar){
						cell = new Cell(new Phrase(rs.getString("nazart").trim(),cour10b));
					} else {
						if (w_DALI_CHARART ==1){
							cell = new Cell( new Phrase (rs.getString("sifartc").trim() + " " + rs.getString("nazart").trim(),cour8));
						} else {
							cell = new Cell( new Phrase (rs.getString("nazart").trim(),cour8));
						}	
					}
				}catch (Exception sqle){
					cell = new Cell( new Phrase ("Nema jm !!",cour8));
				}

				// A barcode longer than six characters replaces the name cell with barcode plus
				// name, comment rows included; shorter or missing codes leave the cell as built
				// above.
				if (w_STAMPATI_BC == 1){
					if (bar.trim().length() > 6){
						cell = new Cell( new Phrase (bar.trim() + " " + rs.getString("nazart").trim(),cour8));
					}
					
				}
				

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);


				// With DALI_ART_RED the first three cells are flushed as their own table line, and
				// a new table starts with a three-column blank spacer. The eight value cells that
				// follow (3 + 8 = 11) then sit under the value columns on a second line.
				if (w_DALI_ART_RED == 1){
					
					cell.setColspan(9);
					// fitsPage with 100 reserves 100 points at the bottom; when the row would not
					// fit, a new page and a fresh heading come first.
					if(!writer.fitsPage(datatable,100)){
						document.newPage();

						PageHead(args,rs1);
					}
					datatable.setOffset(-10);
					document.add(datatable);
					datatable = getTable();
					
					cell = new Cell( new Phrase ("  ",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
					cell.setColspan(3);
					
					datatable.addCell(cell);
				}
				
				try{
					
					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (rs.getString("jm").trim(),cour8));
					}
				}catch (Exception sqle){
					cell = new Cell( new Phrase ("Nema jm !!",cour8));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try{
					
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_kolicina.format( w_kolicina),cour8));
					}
				}catch (Exception sqle){
					w_kolicina = new Double(0);
					cell = new Cell( new Phrase (" ",cour8));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try{

					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_iznos.format( w_vpcije),cour8));
					}
				}catch (Exception sqle){
					cell = new Cell( new Phrase ("??????",cour10));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// The line amount is quantity times price rounded half-up to two decimals through
				// BigDecimal, e.g. 3 x 0.125 = 0.375 gives 0.38; the rounded value feeds both the
				// cell and the totals.
				double pom    = 0;
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);

				pom= k_kolicina * k_vpcije;
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				k_vpvrije = b.doubleValue();
				w_vpvrije = new Double(b.doubleValue());

				try{

					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_iznos.format( w_vpvrije),cour8));
					}
				}catch (Exception sqle){
					w_kolicina = new Double(0);
					cell = new Cell( new Phrase (" ",cour8));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The rabat cell shows the percentage and the stored amount together, e.g. 10.00%
				// 5.00; the amount comes from vrabat and is not recomputed from the percentage.
				try{

					Double w_rabposto = new Double(rs.getDouble("rabsta"));

					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");

					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_rabatposto.format(w_rabposto)+"% "+f_rabat.format( w_rabvrije),cour8));
					}
				}catch (Exception sqle){
					w_rabvrije = new Double(0);
					k_rabvrije = 0.00;
					cell = new Cell( new Phrase (" ",cour8));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				try{

					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");

					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_porez.format( w_porez),cour8));
					}
				}catch (Exception sqle){
					w_porez = new Double(0);
					k_porez = 0.00;
					cell = new Cell( new Phrase (" ",cour8));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// vporez1 is the stored VAT amount for the row; it is printed here and summed into
				// porezi column 3, while the summary recomputes VAT from the bases.
				try{

					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");

					if(ppp == w_art_komentar){
						cell = new Cell( new Phrase ("",cour8));
					} else {
						cell = new Cell( new Phrase (f_iznos.format( w_porvrije),cour8));
					}
				}catch (Exception sqle){
					w_porvrije = new Double(0);
					k_porvrije = 0.00;
					cell = new Cell( new Phrase (" ",cour10));

				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// Payable per row is net plus VAT: 100.00 - 10.00 + 22.50 gives 112.50.
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);

				if(ppp == w_art_komentar){
					cell = new Cell( new Phrase ("",cour8));
				} else { 
					cell = new Cell( new Phrase (f_iznos.format( k_zanaplatu),cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// After the limit is exceeded, the counter resets to 0 and the current row starts
				// the new page. With a limit of 20, the first page holds rows 1-20 and each
				// following page 21 rows.
				if (broj_stavaka_po_strani != 0){
					if (w_broj_stavke_na_strani > broj_stavaka_po_strani){
						w_broj_stavke_na_strani = 0;
						document.newPage();

						PageHead(args,rs1);
					}
				}
				
				
	
				
				// This check can still break earlier when the row table is taller than the
				// remaining space minus 100 points.
				if(!writer.fitsPage(datatable,100)){
					document.newPage();

					PageHead(args,rs1);
				}
				// The negative offset pulls each row table up against the previous one, so the
				// rows print as one continuous list.
				datatable.setOffset(-10);
				document.add(datatable);


				// Only ambalaza R, r or U adds the row to totals; other rows are printed but left
				// out of every summary figure.
				if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0){

					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije   = k1_vpcije + k_vpcije;
					k1_vpvrije  = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez    = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
					k1_pet       = k1_pet + (rs.getDouble("pet") * k_kolicina);


					// The stopapos value read as an int picks the porezi row, so rates must fall
					// within rows 0-29, which getPorezi fills.
					int index_porez =  Fun.myGetInt(rs, "stopapos");
					Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);

					// Column 2 gathers the net base (amount minus rebate) and column 3 the stored
					// VAT; e.g. a 100.00 row with a 10.00 rebate at rate 25 adds 90.00 to
					// porezi[25][2].
					pom_calc = (Double)porezi[index_porez][2] + (k_vpvrije- k_rabvrije);                                         
					porezi[index_porez][2] = new Double(pom_calc);

					pom_calc = (Double)porezi[index_porez][3] + k_porvrije; 
					porezi[index_porez][3] = new Double(pom_calc);

				}


				k_kolicina = 0.00;
				k_vpcije = 0.00;
				k_vpvrije = 0.00;
				k_rabvrije = 0.00;
				k_porez = 0.00;
				k_porvrije = 0.00;
				k_zanaplatu = 0.00;

			}


			//----------CRTA0-------------------------------------------------------------	    	    

			Table crta = getTableCrta();
			// A single empty cell with a bottom border draws the rule that closes the item list.
			Cell cellz = new Cell( new Phrase ("",cour8));

			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);




			//***********************************************************************
			//                        UKUPNO
			//***********************************************************************


			if(w_daliukupno == 1){


				// The whole summary runs only when the first tchk row's status is 1. Each summary
				// line is a three-column table of label, sign and amount, checked against
				// pomak_strane before it is added.
				datatable = getTableZaglavlje2();
				datatable.setOffset(-10);

				cell = new Cell( new Phrase ("Ukupno:     ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase (" ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);


				cell = new Cell( new Phrase (f_iznos.format( k1_vpvrije),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);

				//***********************************************************************
				//                       RABAT
				//***********************************************************************

				double s_osnovica = 0;
				double s_porez= 0;


				// VAT is recomputed per rate from the rounded base instead of summing porezi
				// column 3: a 90.00 base at index 25 gives round(90.00 x 25 / 100) = 22.50.
				// s_osnovica and s_porez collect these values for the payable amount.
				for(i=0;i<30;i++){

					double por_osn  = Fun.round((Double)porezi[i][2],2);
					double por_izn = Fun.round(por_osn *i/100,2);

					if (por_osn != 0.0 || por_izn != 0.0){
						s_osnovica = s_osnovica + por_osn;  
						s_porez    = s_porez    + por_izn;      	
					}

				}

				datatable = getTableZaglavlje2();
				datatable.setOffset(-10);


				cell = new Cell( new Phrase ("Rabat:     ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell( new Phrase ("-",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);


				cell = new Cell( new Phrase (f_iznos.format( k1_rabvrije),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);


				//***********************************************************************
				//                        SUMA BEZ POREZA
				//***********************************************************************


				datatable = getTableZaglavlje2();
				datatable.setOffset(-10);
				cell = new Cell( new Phrase ("Osnovica:  ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);
				cell = new Cell( new Phrase (" ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// The Osnovica line uses the running totals directly, whereas the payable amount
				// below adds the per-rate rounded bases held in s_osnovica.
				cell = new Cell( new Phrase (f_iznos.format(Fun.round( k1_vpvrije - k1_rabvrije,2)),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);

				//***********************************************************************
				//                        POREZI
				//***********************************************************************


				datatable = getTableZaglavlje2();
				datatable.setOffset(-10);
				cell = new Cell( new Phrase ("PDV:     ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell( new Phrase ("+",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// When the tax calculation type has dalipdv 0, the printed VAT and the VAT inside
				// the payable amount are both zero.
				if(w_dalipdv==0){
					s_porez=0;
				}

				cell = new Cell( new Phrase (f_iznos.format( s_porez),cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);


				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);


				//***********************************************************************
				//                        Pov. naknada
				//***********************************************************************

				if (k1_pet != 0){

					// The Pov.Naknada line appears only when some totalled row had a non-zero pet
					// value; the same amount is added to the payable sum.
					datatable = getTableZaglavlje2();
					datatable.setOffset(-10);
					cell = new Cell( new Phrase ("Pov.Naknada:     ",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

					datatable.addCell(cell);

					cell = new Cell( new Phrase ("+",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

					datatable.addCell(cell);
					cell = new Cell( new Phrase (f_iznos.format( k1_pet),cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

					datatable.addCell(cell);

					if(!writer.fitsPage(datatable,pomak_strane)){
						document.newPage();
						PageHead(args,rs1);
					}
					document.add(datatable);

				}

				//***********************************************************************
				//                        Crta
				//***********************************************************************


				datatable = getTableZaglavlje2();
				// The underscore cell draws the line above the total; offset -20 pulls it closer
				// than the other summary rows.
				datatable.setOffset(-20);
				cell = new Cell( new Phrase (" ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				cell = new Cell( new Phrase ("",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);


				cell = new Cell( new Phrase ("_____________",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);

				//***********************************************************************
				//                        ZA NAPLATU
				//***********************************************************************



				datatable = getTableZaglavlje2();
				datatable.setOffset(-10);

				// ddd_datpri is set only when PageHead read a header row; if it is empty,
				// substring throws and the report stops here, skipping the signature and barcode.
				String ddd    = ddd_datpri; 

				String dday   = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear  = ddd.substring(0, 4);

				String d_dat = dday + "-" + dmonth + "-" + dyear;


				java.text.DecimalFormat fiznos = new java.text.DecimalFormat("##0.00000");

				// With s_osnovica 90.00, s_porez 22.50 and no pet fee, the payable amount is
				// 112.50.
				k1_zanaplatu = s_osnovica + s_porez + k1_pet;

				// Iznosi receives the amount and the issue date as dd-MM-yyyy text; its
				// naziv_valute_original follows the amount, and slovima fills the next row.
				Iznosi x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat));

				cell = new Cell( new Phrase ("Ukupno za platiti:     ",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);
				cell = new Cell( new Phrase ("=",cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				// The amount payable is built from the recomputed base and VAT plus the deposit
				// fee; k1_zanaplatu holds the same sum, so the spelled-out amount and the barcode
				// agree with it.
				cell = new Cell( new Phrase (f_iznos.format(k1_zanaplatu)+x_euro.naziv_valute_original,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();

					PageHead(args,rs1);
				}
				document.add(datatable);

				//***********************************************************************
				//                     IZNOS SLOVIMA
				//***********************************************************************

				datatable = getTableZaglavlje1();
				// One cell spanning all eleven columns carries the amount in words.
				datatable.setOffset(0);
				cell = new Cell( new Phrase ("Slovima : " +x_euro.slovima,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan( 11);

				datatable.addCell(cell);

				if(!writer.fitsPage(datatable,pomak_strane)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);
			}	

			// The poslije text uses the one-column title table, with 25 extra points reserved at
			// the bottom.
			if(w_dali_komentar_kraj == 1){

				Table prije = getTableNaslov();
				cell    = new Cell( new Phrase (w_poslije,cour10));
				prije.addCell(cell);

				prije.setOffset(-5);

				if(!writer.fitsPage(prije,pomak_strane+25)){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(prije);


			}

			// The signature line spans all seven columns; citaj_potpis runs first, so tkomentar
			// text, when present, replaces the default.
			datatable = getTable1_1();
			citaj_potpis();
			cell = new Cell( new Phrase (tractxt_potpis,cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan( 7);

			datatable.addCell(cell);


			if(!writer.fitsPage(datatable)){
				document.newPage();
				PageHead(args,rs1);
			}
			// Offset 30 leaves room above the signature line; the bottom edge of this table then
			// anchors the signature and stamp images.
			datatable.setOffset(30);
			document.add(datatable);


			// Images are placed pomak_adr + 30 points above the signature table's bottom edge,
			// since PDF heights grow upward.
			if (dali_graf_oper == 1){
				potpis_oper( args,    writer.getTableBottom(datatable)+pomak_adr+30);
			}
			if (dali_graf_pecat == 1){
				pecat( args,    writer.getTableBottom(datatable)+pomak_adr+30);
			}

	
			// pripremi_3d_bc overwrites the shared partner fields through citaj_partnera, and
			// nothing after it reads them; the file it feeds is merged by the constructor after
			// close.
			if (DALI_BC3D == 1){
				String bc_txt = pripremi_3d_bc(k1_zanaplatu);
				String w_ime = pdfDirectory +"\\BCpdf" + args[8].trim()+".pdf";
				FunPDF_2.Kreiraj_doc(args, w_ime, bc_txt);
			}
			


			rs.close();
			stmt.close();


		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Eleven columns for one item row, with relative widths totalling 119. With CHAR_SIFRA the
	 * code column grows from 9 to 14 while the name shrinks from 25 to 20, so the total stays 119.
	 * Empty cells are auto-filled and no borders are drawn.
	 */
	private Table  getTable()throws BadElementException, DocumentException{
		
		Table datatable = new Table(11);
		float[] headerwidths = { 5, 9, 25, 8, 10, 10, 10, 14, 8, 10, 10 };
		

		if (w_kljuc001_char_sifra == 1){
			
			headerwidths[1] = 14;
			headerwidths[2] = 20; 
		}
		datatable.setPadding(2);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}
	/**
	 * Eight-column variant with a 47-wide first column; its widths also total 119.
	 */
	private Table  getTable1()throws BadElementException, DocumentException{
		Table datatable = new Table(8);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {47,10,10,10,14,8,10,10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}
	/**
	 * Seven columns with padding 7, used for the signature line, which spans them all with colspan
	 * 7.
	 */
	private Table  getTable1_1()throws BadElementException, DocumentException{
		Table datatable = new Table(7);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {46,10,10,10,10,10,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}


	/**
	 * One full-width column whose default offset is the logo offset F_logoOfset; callers replace
	 * it with setOffset when they need different spacing.
	 */
	private Table  getTableNaslov()throws BadElementException, DocumentException{
		Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}

	/**
	 * Two-column address line at half page width: a 5-wide blank indent and a 45-wide text cell;
	 * the second setBorderWidth leaves the border at 0.
	 */
	private Table  getTableNaslov7()throws BadElementException, DocumentException{
		Table datatable = new Table(2);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {5,45};
        datatable.setWidths(headerwidths);
        datatable.setWidth(50);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}


	/**
	 * A one-column full-width table whose single empty cell draws only its bottom border, giving a
	 * horizontal rule.
	 */
	private Table  getTableCrta()throws BadElementException, DocumentException{
		Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Cell.BOTTOM); 
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}

	/**
	 * Caption row for the item columns. Its widths also total 119, so the captions fall over the
	 * data columns, though single widths differ from getTable (7 versus 5 for the first).
	 */
	private Table  getTableZaglavlje1()throws BadElementException, DocumentException{
		Table datatable = new Table(11);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {7,10,25,7,10,10,10,10,10,10,10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        return datatable;

	}

	/**
	 * Summary row of label, sign and amount with widths 94, 5 and 20, again totalling 119, so the
	 * amount sits at the right edge under the last item columns.
	 */
	private Table  getTableZaglavlje2()throws BadElementException, DocumentException{
		Table datatable = new Table(3);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {94,5,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}



	/**
	 * Two columns (15 and 25) at 40 percent page width for the label and value pairs of the date
	 * block.
	 */
	private Table  getTableDatumi()throws BadElementException, DocumentException{
		Table datatable = new Table(2);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {15,25};
        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
        
        
        return datatable;

	}



	/**
	 * Draws the top of a page: logo or text heading, the date and reference block, the addressee
	 * block, the title, an optional first-page comment, the prije text and the column captions
	 * between two rules. On the first page it advances rs1 once; on later pages it rereads the
	 * same header row. It also refreshes the shared partner fields and sets ddd_datpri and
	 * w_opis_3d, which the summary and barcode read later.
	 */
	private void PageHead(String[] args,ResultSet rs1)
	{


		try{






			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);


			Font  cour8       = new Font(wtimes, 8, Font.NORMAL);
			Font  cour10      = new Font(wtimes, 10, Font.NORMAL);
			Font cour12       = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b      = new Font(wtimesb, 12, Font.BOLD);
			Font cour14b      = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b      = new Font(wtimesb, 20, Font.BOLD);


			SimpleDateFormat f_datum = new java.text.SimpleDateFormat("dd.MM.yyyy");


			PdfContentByte cb = writer.getDirectContent();



			// Defaults of a 100 x 50 box at (400, 790) apply when the logo settings do not parse;
			// the four parses run in order, so values parsed before a failure are kept.
			float a=100f, b=50f;
			float x=400f,    y=790f;

			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e){
				e.printStackTrace();
			}


			// The logo is drawn at absolute page coordinates on the direct content and does not
			// move the text flow; a text heading instead enters the flow as a table.
			if(w_daliglava == 0)
			{
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);

				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			}else{

				Table glava   = getTableNaslov();
				Cell cellz    = new Cell( new Phrase (w_glava,cour14b));
				glava.addCell(cellz);

				glava.setOffset(-5);
				document.add(glava);


			}




			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell( new Phrase (" ",cour_naslov_b));

			try{

				// the first call reads the document header row; later pages reuse it
				boolean greska= false;
				// On page 1 rs1 is advanced to its first row; an empty result makes greska true,
				// and the missing-document title is printed instead.
				if (writer.getPageNumber() < 2){
					if(rs1.next()){ 
						greska= false;  
					}else{
						greska = true;
					}
				
				} 

				if (greska == false){


					// citamo naziv primatelja
					//*****************************************************************************************************************
					citaj_partnera(w_poduzece);
					float w_ofset_pom = F_logoOfset + pomak_jpg;
					String w_zirorac_primatelja = w_zirorac ;
					
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojizd").trim();
					
					// The sifpart partner is read next and copied into the w1_ fields. Then
					// vlapart is read, so the w_ fields end up describing vlapart and fill the
					// address block, while w1_ appears only under Poslovna jedinica.
					citaj_partnera(rs1.getString("sifpart").trim());

					// Partner code 999999 blanks every address field, here and again after vlapart
					// is read, together with the OIB line.
					if (Fun.myGetInt(rs1, "sifpart") == 999999){
						w_nazpart1 = " ";
						w_nazpart2 = " ";
						w_ulpart = " ";
						w_opcina = " ";
						w_zirorac = " ";
						w_pdv = " ";
					}
					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart = w_ulpart;
					w1_opcina = w_opcina;
					w1_zirorac = w_zirorac;
					w1_pdv = w_pdv;
					w1_tipira = w_tipira;

					citaj_partnera(rs1.getString("vlapart").trim());
					
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					String s_oib     = "OIB: " + w_oib.trim();

					if (Fun.myGetInt(rs1, "sifpart") == 999999){
						w_nazpart1 = " ";
						w_nazpart2 = " ";
						w_ulpart = " ";
						w_opcina = " ";
						w_zirorac = " ";
						w_pdv = " ";


						w1_nazpart1 = w_nazpart1;
						w1_nazpart2 = w_nazpart2;
						w1_ulpart = w_ulpart;
						w1_opcina = w_opcina;
						w1_zirorac = w_zirorac;
						w1_pdv = w_pdv;
						w1_tipira = w_tipira;
						s_oib     = " ";



					}



					//*****************************************************************************************************************


					String ddd = rs1.getString("datizd");
					// The datizd text is sliced by position: characters 0-3 are the year, 5-6 the
					// month, and 8 onward the day. It is read twice with the same result and kept
					// in ddd_datpri.
					String dday=   ddd.substring(8);
					String dmonth= ddd.substring(5, 7);
					String dyear=  ddd.substring(0, 4);

					java.util.Date datizd     = null;

					datizd     = rs1.getDate("datizd"); 

					ddd = rs1.getString("datizd");
					dday=   ddd.substring(8);
					dmonth= ddd.substring(5, 7);
					dyear=  ddd.substring(0, 4);

					ddd_datpri = ddd;




					// The validity date is the issue date plus rokdvo days; Calendar rolls over
					// month and year ends, and rokdvo must be integer text or the heading stops at
					// the catch below.
					Calendar calendar = Calendar.getInstance();    

					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));


					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
					String datum_dvo =  f_datum.format(calendar.getTime()); 


					// Table alignment 2 is right and 0 is left in iText's Element constants: the
					// date block sits right and the address left, swapped when w_desni_prozor is
					// 1.
					int w_prozor = 2;

					if (w_desni_prozor == 1){
						w_prozor = 0;
					}


					Table table_datumi = getTableDatumi();
					Cell cell = null;

					cell = new Cell( new Phrase ("Datum",cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);						
					table_datumi.addCell(cell);

					cell = new Cell( new Phrase (Fun.FormatDate(datizd, "dd.MM.yyyy"),cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					
					// Only this first date table uses the logo offset plus POMAK_JPG; each
					// following line pulls up by 10 points.
					table_datumi.setOffset(w_ofset_pom);	
					
					table_datumi.addCell(cell);	

					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);

					cell = new Cell( new Phrase ("Operater:",cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					table_datumi.addCell(cell);
					cell = new Cell( new Phrase (citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime")),cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					table_datumi.setOffset(-10);
					table_datumi.addCell(cell);	

					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);	

					table_datumi = getTableDatumi();		
					table_datumi.setOffset(-10);

					cell = new Cell( new Phrase ("Važi do",cour12));	
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					table_datumi.addCell(cell);


					cell = new Cell( new Phrase (datum_dvo,cour12));	
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					table_datumi.addCell(cell);	


					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);	

					table_datumi = getTableDatumi();	
					table_datumi.setOffset(-10);

					cell = new Cell( new Phrase ("Poziv na broj",cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					table_datumi.addCell(cell);

					cell = new Cell( new Phrase (w_pozivnabroj,cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	

					table_datumi.addCell(cell);



					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);



					// The account printed is the company's own, captured before the partner reads;
					// w_dali_iban only changes the label.
					if (w_dalizirorac == 1){
						table_datumi = getTableDatumi();	
						table_datumi.setOffset(-10);

						if (w_dali_iban == 1){
							cell = new Cell( new Phrase ("IBAN " + w_zirorac_primatelja,cour12));	
						}else{
							cell = new Cell( new Phrase ("\u017diro ra\u010dun " + w_zirorac_primatelja,cour12));
						}
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						cell.setColspan(2);	
						table_datumi.addCell(cell);


						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					}


					w_prozor = 0;

					if (w_desni_prozor == 1){
						w_prozor = 2;
					}

					Table tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell( new Phrase (Fun.Convert(""),cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell( new Phrase (w_nazpart1.trim(),cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
					tablenaslov7.addCell(cellnaslov);

					// pomak_adr, from tlogo plus POMAK_JPG, shifts the address block vertically
					// relative to the date block.
					tablenaslov7.setOffset(-30 + pomak_adr);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

					// Pdv_broj_na2 1 prints the OIB right under the name, 0 prints it after the
					// town line, and any other value omits it.
					if (Pdv_broj_na2 == 1){				

						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell( new Phrase ("",cour12));
						cellnaslov.setColspan(1);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell( new Phrase (s_oib.trim(),cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						tablenaslov7.addCell(cellnaslov);

						
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);	
					}
					
					
					if (w_nazpart2 != null && w_nazpart2.trim().compareTo("") != 0){
						tablenaslov7 = getTableNaslov7();
						cellnaslov = new Cell( new Phrase ("",cour12));
						cellnaslov.setColspan(1);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell( new Phrase (w_nazpart2.trim(),cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						tablenaslov7.addCell(cellnaslov);


						tablenaslov7.setOffset(-10);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);	
					}

					if (w_ulpart.compareTo("") != 0){
						tablenaslov7 = getTableNaslov7();
						cellnaslov = new Cell( new Phrase ("",cour12));
						cellnaslov.setColspan(1);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell( new Phrase (w_ulpart.trim(),cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setOffset(-10);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);	
					}

					if (w_opcina.compareTo("") != 0){
						tablenaslov7 = getTableNaslov7();
						cellnaslov = new Cell( new Phrase ("",cour12));
						cellnaslov.setColspan(1);
						tablenaslov7.addCell(cellnaslov);
						try{
							cellnaslov = new Cell( new Phrase (w_opcina.trim()+" "+w_nazmje,cour12));
						}catch (Exception ppp){

							cellnaslov = new Cell( new Phrase (" Nema opcnie ",cour12));
						}

						if (Fun.myGetInt(rs1, "sifpart") == 999999){
							cellnaslov = new Cell( new Phrase ("  ",cour12));
						}

						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						tablenaslov7.addCell(cellnaslov);

						tablenaslov7.setOffset(-10);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);	
					}

					if (Pdv_broj_na2 == 0){
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell( new Phrase ("",cour12));
						cellnaslov.setColspan(1);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell( new Phrase (s_oib.trim(),cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
						tablenaslov7.addCell(cellnaslov);

					
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);	
					}


					Fun.MyDebug("----------"+rs1.getString("sifpart").trim()+"-");
					Fun.MyDebug("----------"+rs1.getString("vlapart").trim()+"-");
					Fun.MyDebug("----------"+dali_pm+"-");
					// When sifpart and vlapart differ and dali_pm is 1, a blank line, the Poslovna
					// jedinica label and the sifpart partner's names follow the address.
					if (rs1.getInt("sifpart") !=  rs1.getInt("vlapart")){

						if (dali_pm == 1){
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell( new Phrase ("",cour12));
							cellnaslov.setColspan(1);
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell( new Phrase ("",cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);	

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);

							cellnaslov = new Cell( new Phrase ("Poslovna jedinica :",cour12));
							cellnaslov.setColspan(2);

							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
							tablenaslov7.addCell(cellnaslov);

							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell( new Phrase ("",cour12));
							cellnaslov.setColspan(1);
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell( new Phrase (w1_nazpart1.trim(),cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
							tablenaslov7.addCell(cellnaslov);

							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);


							if (w1_nazpart2 != null && w1_nazpart2.trim().compareTo("") != 0){
								tablenaslov7 = getTableNaslov7();
								tablenaslov7.setOffset(-10);
								cellnaslov = new Cell( new Phrase ("",cour12));
								cellnaslov.setColspan(1);
								tablenaslov7.addCell(cellnaslov);

								cellnaslov = new Cell( new Phrase (w1_nazpart2.trim(),cour12));
								cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);	
								tablenaslov7.addCell(cellnaslov);

								tablenaslov7.setAlignment(w_prozor);
								document.add(tablenaslov7);	
							}
						}

					}



					// w_opis_3d becomes the payment description in the barcode text, built from
					// the document number, w_sifskla and the issue year.
					w_opis_3d = "Ponuda "  + args[8].trim() + "/" + w_sifskla +"/" +dyear; 


					cellnaslov = new Cell( new Phrase (" ",cour_naslov_b));


					cellnaslov = new Cell( new Phrase (Fun.Convert(w_naziv_dokumenta + " : ") + args[8].trim() + " / " + dyear ,cour_naslov_b));


					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);

					tablenaslov.setOffset(-4);
					document.add(tablenaslov);


					// w_tipizda must be integer text; otherwise the catch skips the comment box,
					// though the captions below still print.
					w_tipiz = Integer.parseInt(w_tipizda); 

					String w_komentar = rs1.getString("komentar").trim();

					// The document comment box is printed only under the page 1 heading, and only
					// when it is enabled and non-empty.
					if (writer.getPageNumber() < 2){						
						if (w_dali_komentar == 1){
							if(w_komentar.compareTo("") != 0){

								Table tablekomentar = getTableNaslov();
								tablekomentar.setOffset(10);
								cellnaslov = new Cell( new Phrase (w_komentar,cour12));
								cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);

								tablekomentar.addCell(cellnaslov);

								cellnaslov.setBorderWidth (0.1f); 
								cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
								cellnaslov.setBackgroundColor(Color.lightGray); 

								document.add(tablekomentar);
							}
						}
					}

				}else{

					// Shown when the item query returned no rows; args[7] here is w_sifskla, not
					// the document number.
					cellnaslov = new Cell( new Phrase (" ",cour_naslov_b));
					cellnaslov = new Cell( new Phrase (Fun.Convert("Ponuda broj :") + args[7] +"misteriozno je nestala ???" ,cour_naslov_b));

					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);


				}	
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 






			// The prije text repeats under every page heading when w_daliprije is 1.
			if(w_daliprije == 1){

				Table prije   = getTableNaslov();
				Cell cellz    = new Cell( new Phrase (w_prije,cour12b));
				prije.addCell(cellz);

				prije.setOffset(-5);
				document.add(prije);


			}
			//-----------------------------------------------------------------
			//                       CRTA0
			//-----------------------------------------------------------------	    	

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);
			//-----------------------------------------------------------------
			//                       ZAGLAVLJE
			//-----------------------------------------------------------------	    	

			Table zagtable1 = getTableZaglavlje1();



			// The column captions follow the order in which Report0 adds the cells of each item
			// row, eleven in all.
			cellz = new Cell(new Phrase(" ", cour8));

			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);
			//-----------------------------------------------------------------
			//                       CRTA
			//-----------------------------------------------------------------	    	

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);


		}
		catch( Exception e ){
			e.printStackTrace();
		}	

	}

	/**
	 * Page events draw each footer: up to three lines of the zag text under a rule, a small
	 * signature text, and a "Strana N / " counter whose total is filled into a shared template
	 * when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;


		/**
		 * Runs once at open, where the 50 x 50 template is reserved so it can be placed on every
		 * page before its content is known; failures are ignored, leaving the later fields null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}


		public void onEndPage(PdfWriter writer, Document document) {	

			try {




				// The footer font is loaded from fontpath with CP1250 on every page end.
				BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250,true);

				float sredina = (document.left() + document.right()) / 2;
				cb.beginText();


				// The footer text is split into up to three lines; each line drops its trailing
				// line break, CRLF or bare LF. A missing line stays empty.
				if (w_dalizag==1){	

					try{	
						// JTextArea serves only as a line splitter: getLineStartOffset and
						// getLineEndOffset give each line's character range within w_zag.
						JTextArea w_komentar    = new JTextArea(2,50); 

						w_komentar.setText(w_zag);

						String w_red01 = "";
						String w_red02 = "";
						String w_red03 = "";

						try{
							w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
						}catch (Exception e){

						}
						try{
							w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
						}catch (Exception e){

						}
						try{
							w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
						}catch (Exception e){

						}




						cb.setFontAndSize(wtimes, 8);

						// The rule and text rows sit at heights 64, 54, 44 and 34 points from the
						// page bottom, centred between the margins.
						cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", sredina,64, 0);
						cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), sredina, 54, 0);
						cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), sredina, 44, 0);
						cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), sredina, 34, 0);




					}catch (Exception sqle) {
						// If splitting or drawing fails, a fixed marker text is drawn with the
						// Helvetica font at the lowest footer line instead.
						System.out.println(sqle.getMessage());
						cb.setFontAndSize(bf, 8);

						cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);

					}



				} 





				String potpis = "Sample Soft";
				cb.setFontAndSize(bf, 4);

				// pomak_strane raises the signature text and page counter together, matching the
				// bottom space the summary reserves.
				cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14+pomak_strane , 0);


				int pageN = writer.getPageNumber();
				String text = "";

				text = "Strana   " + pageN + "  /  ";

				cb.setFontAndSize(bf, 8);

				// The counter text is right-aligned so that it ends at x 534, where the template
				// holding the total page count is placed.
				cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);

				cb.endText();
				cb.addTemplate(template, 534, 18+pomak_strane);
			} catch (DocumentException de) {
				de.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}


		/**
		 * By close, the writer's page number is one past the last page, so subtracting one writes
		 * the page total into the template shown on every page.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	/**
	 * Loads one tpartner row for this company into the shared w_ fields, then the place name for
	 * its sifmje into w_nazmje; callers read these fields right after the call. Name and street
	 * are cut to 35 characters, and for shorter text substring throws and the catch keeps the
	 * whole value, so a 20-character name stays as is. When no row exists, placeholder texts are
	 * set, but w_pdv, w_zirorac and w_tipira keep the previous call's values. The method returns
	 * true whether or not a row was found, and errors are only logged.
	 */
	private boolean citaj_partnera(String sifpart){


		try{


			String  sql    = "select * from tpartner "+
					" where sifpart = ?" +
					"   and poduzece= ?" ;    

			PreparedStatement stmt_read = pripremi(sql, sifpart, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()){

				try{
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				}catch (Exception sqle){
					w_nazpart1 = rs.getString("nazpart1");
				}
				try{
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				}catch (Exception sqle){
					w_nazpart2 = rs.getString("nazpart2");
				}	
				try{
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				}catch (Exception sqle){
					w_ulpart = rs.getString("ulpart");
				}	

				w_opcina   = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				w_oib = rs.getString("oib").trim();

				// tipira must be integer text; otherwise the account fields are not read and the
				// place lookup is skipped through the catch.
				w_tipira = Integer.parseInt(rs.getString("tipira")); 

				// With IBAN_PO_OJ, the account comes from the partner row whose code equals
				// w_skladiste and replaces the partner's own iban; if that row is missing, the
				// partner's iban stays.
				if (w_dali_iban == 1){
					w_zirorac = rs.getString("iban").trim();
					
					
					if (w_iban_po_oj==1){
						String sql_iban =    " select zirorac,iban from tpartner " +
											 " where sifpart  = ?" + 
											 " and   poduzece = ?";
						PreparedStatement stmt_iban = pripremi(sql_iban, w_skladiste, w_poduzece);
						ResultSet rs_iban = stmt_iban.executeQuery();

						if (rs_iban.next()){
							w_zirorac = Fun.myGetString(rs_iban,"iban").trim();
						}
						stmt_iban.close();
						rs_iban.close();
					}
					
					
				}else{
					w_zirorac = rs.getString("zirorac").trim();
				}
			}else{
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart   = "Partner ne postoji !";
				w_opcina   = "0";
				w_oib = "";


			}
			rs.close();
			stmt_read.close();




			// The place name is taken from the second column of tmjesto, so the column order of
			// that table matters; a missing row gives a placeholder text.
			sql = "select *          from tmjesto " +
					"    where sifmje  = ?" +  
					" order by 1";

			System.out.println(sql);

			stmt_read = pripremi(sql, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try{
					w_nazmje = rs.getString(2).substring(0, 35);
				}catch (Exception sqle){
					w_nazmje = rs.getString(2);
				}

			}else{
				w_nazmje = "Mjesto ne postoji !";


			}
			rs.close();		
			stmt_read.close();



		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
		}

		return true;	   

	}


	/**
	 * Finds the partner linked to shop w_trgovina and keeps its nazpart1, cut to 35 characters, in
	 * w_naztrg; a missing shop sets a placeholder text.
	 */
	private boolean citaj_trgovinu(){


		try{

			String   sql = "select t1.poduzece,            "+
					"         t1.siftrg  ,            "+
					"         t1.sifpart ,            "+
					"         t2.nazpart1   "+
					"  from ttrgovin t1 ,"+
					"       tpartner t2"+

					" where t1.poduzece = ?" +
					" and   t2.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.sifpart = t2.sifpart "+

					" order by 1,2" ;
			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_poduzece, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{

				try{
					w_naztrg = rs.getString(4).substring(0, 35);
				}catch (Exception sqle){
					w_naztrg = rs.getString(4);
				}

			}else{
				w_naztrg = "Trgovina misteriozno nestala!";


			}
			rs.close();		
			stmt_read.close();



		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
		}

		return true;	   

	}

	/**
	 * Reads the tvrprom row for sifprom and keeps its third column, cut to 35 characters, in
	 * w_nazprom, so it depends on the table's column order.
	 */
	private boolean citaj_vrprom(String sifprom){


		try{


			String sql = "select * from tvrprom "+



					" where      poduzece = ?"+
					" and  sifprom  = ?";




			PreparedStatement stmt_read = pripremi(sql, w_poduzece, sifprom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{

				try{
					w_nazprom = rs.getString(3).substring(0, 35);
				}catch (Exception sqle){
					w_nazprom = rs.getString(3);
				}

			}else{
				w_nazprom = "Vrsta prometa ne postoji!";


			}
			rs.close();		
			stmt_read.close();



		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
		}

		return true;	   

	}

	/**
	 * Builds a 31 x 5 table indexed by whole VAT rate: rows 0-29 hold the rate, a label and three
	 * zero Doubles, and row 30 stays null. It uses the shared field i as its counter.
	 */
	private Object[][] getPorezi()
	{

		Object[][] results = new Object[31][5];	   

		try{




			for(i=0;i<30;i++){
				results[i][0] = (Integer)i;	
				results[i][1] = " PDV " + i + "%";
				results[i][2] = new Double(0.00);	
				results[i][3] = new Double(0.00);	
				results[i][4] = new Double(0.00);	

			}








		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
		}

		return results;

	}    
	/**
	 * Puts the name of warehouse w_sifskla (the parameter, which shadows the field) into
	 * w_nazskla; it returns false only when no row matches.
	 */
	private boolean citaj_skladiste(String w_sifskla){


		try{


			String    sql= "select sifskla,         "+
					"         nazskla   "+
					"  from tskladis "+ 
					" where poduzece = ?"  +
					" and   sifskla   = ?" +
					" order by 1,2" ;
			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_sifskla);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{

				w_nazskla  = " Skaldiste nestalooooo ";
				return false;

			}else{

				w_nazskla    = rs.getString("nazskla").trim();
				rs.close();
				stmt_read.close();

				return true;
			}





		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
		}

		return true;	   

	}
	/**
	 * Reads the tchk rows for program Vp04p01 in key order and assigns them by position, not by
	 * key. Row 1's status sets w_daliukupno and row 2's fifth column sets Pdv_broj_na2; rows 3-7
	 * are passed over, and rows 8-12 set w_dali_komentar, w_dali_komentar_kraj, w_dalizirorac,
	 * dali_pm and w_desni_prozor. Inserting or deleting a tchk row shifts every later flag.
	 */
	private boolean read_chk(){


		try{

			String sql=  "select * from tchk "+
					" where  poduzece     = ?" +
					" and program  = 'Vp04p01' "+
					" order by 1,2,3 ";

			System.out.println("-------------" + sql);
			PreparedStatement stmt_read = pripremi(sql, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();


			if (rs.next())
			{
				w_daliukupno = rs.getInt("status");
			}

			if (rs.next()) { Pdv_broj_na2    = Integer.parseInt(rs.getString(5));}

			// Five calls advance the cursor past rows 3 to 7 without reading them; once the rows
			// run out, every later next returns false and the remaining flags keep their values.
			if (!rs.next()) {;}
			if (!rs.next()) {;}
			if (!rs.next()) {;}
			if (!rs.next()) {;}

			if (!rs.next()) {;}
			if (rs.next()) {w_dali_komentar    = Integer.parseInt(rs.getString(5));}
			if (rs.next()) {w_dali_komentar_kraj    = Integer.parseInt(rs.getString(5));}

			if (rs.next()) {w_dalizirorac    = Integer.parseInt(rs.getString(5));}
			if (rs.next()) {dali_pm    = Integer.parseInt(rs.getString(5));}
			if (rs.next()) {w_desni_prozor    = Integer.parseInt(rs.getString(5));}

			rs.close();		
			stmt_read.close();





		}catch (Exception sqle){
			System.out.println("----greskaaaa---------");	   
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   

		}

		return true;	   

	}

	/**
	 * Reads the tax calculation type's name and dalipdv, which the summary uses to zero the VAT; a
	 * missing row keeps the earlier dalipdv, 1 by default.
	 */
	private boolean citaj_obracpp(String w_obracpp){


		try{
			String    sql= "select sifobrac,         "+
					"         nazobrac ,        "+
					"         dalipdv   "+
					"  from tobracpp "+ 
					" where poduzece = ?"  +
					"   and sifobrac = ?" +
					" order by 1,2" ;

			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_obracpp);
			ResultSet rs = stmt_read.executeQuery();


			if (rs.next())
			{
				w_nazobracpp  = rs.getString("nazobrac");   
				w_dalipdv     = rs.getInt("dalipdv");







			}else{
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";      

			}
			rs.close();		
			stmt_read.close();

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   

		}

		return true;	   

	}




	/**
	 * Turns a text argument into a BigDecimal for binding: null stays null, surrounding spaces are
	 * trimmed (" 42 " becomes 42), and non-numeric text throws NumberFormatException.
	 */
	private static BigDecimal broj(String vrijednost){
		return vrijednost == null ? null : new BigDecimal(vrijednost.trim());
	}

	/**
	 * Prepares sql and binds the given strings in order to parameters 1, 2 and onward as numbers;
	 * callers bind any text parameters afterwards with setString at the following positions, and
	 * they close the statement.
	 */
	private PreparedStatement pripremi(String sql, String... brojevi) throws SQLException{
		PreparedStatement stmt = con.prepareStatement(sql);
		for (int j = 0; j < brojevi.length; j++){
			stmt.setBigDecimal(j + 1, broj(brojevi[j]));
		}
		return stmt;
	}

	/**
	 * Returns the sifra value of the tcheck row for company, program and id, or "" when no row
	 * matches or the query fails; callers parse the result and use 0 when it is not a number.
	 */
	private String GetCheck(String pod, String prog, String id)
	{
		String val = "";
		try{
			String sql  = " select * from tcheck  where poduzece = ?" +
					"   and program  = ?" +
					"   and id  = ?"; 
			System.out.println(sql);
			PreparedStatement stmt_read1 = pripremi(sql, pod);
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next())
			{
				val = rs1.getString("sifra");
			}
			System.out.println("GetCheck = "+val);
			rs1.close();
			stmt_read1.close();
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}


	/**
	 * Overrides the IniXml logo settings with the tlogo row for this company and w_skladiste,
	 * prefixing the file with resources/, and reads pomak_adr from that row. POMAK_JPG is then
	 * added, e.g. 10 from tlogo plus 5 gives 15; when the setting does not parse, pomak_adr stays
	 * as read.
	 */
	private boolean citaj_logo(){


		try{


			String    sql= "select *    from tlogo "+
					" where poduzece = ?" +
					" and   oj       = ?" ; 

			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				logoFile   = "resources/" + rs.getString("filelong").trim();
				logoX      = rs.getString("logoxl").trim();
				logoY      = rs.getString("logoyl").trim();

				logoposX   = rs.getString("logoposxl").trim();
				logoposY   = rs.getString("logoposyl").trim();
				logoOfset  = rs.getString("logoofsetl").trim();
				
				pomak_adr =  Fun.myGetInt(rs, "pomak_adr");

			}
			rs.close();		
			stmt_read.close();

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   

		}
		
		try{
			int w_pomak_jpg = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01" , "POMAK_JPG").trim());
			pomak_adr = pomak_adr +w_pomak_jpg;
		}catch(Exception ep){}
		

		return true;	   

	}
	/**
	 * Replaces the default signature text with column vrijednost of tkomentar row 1 for program
	 * Vp04p01_1.potpis; without a row the default stays.
	 */
	private boolean citaj_potpis(){


		try{

			String    sql=    "select  poduzece,   "+
					"         program ,   "+
					"         redni   ,   "+
					"         opis    ,   "+
					"         brredova,   "+
					"         vrijednost    "+

					" from tkomentar "+
					" where      poduzece = ?" +
					" and program  = 'Vp04p01_1.potpis'" + 
					" and redni    =  1";

			Fun.MyDebug("-----" + sql);

			PreparedStatement stmt_read = pripremi(sql, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();



			if (rs.next())
			{
				tractxt_potpis = Fun.myGetString(rs,  "vrijednost");
			}


			rs.close();		
			stmt_read.close();

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   

		}

		return true;	   

	}




	
	/**
	 * Draws the operator's signature image from tauthor.filepotpis. POTPIS_X, POTPIS_A and
	 * POTPIS_B give the x position and bounding box, each 0 when unset, and y is replaced by
	 * kraj_podataka before drawing. Returns without drawing when the operator has no tauthor row.
	 */
	private void potpis_oper( String[] args,   float kraj_podataka){



		try{
			BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250,true);

			Font cour8   = new Font(wtimes, 8, Font.NORMAL); 
			Font cour10   = new Font(wtimes, 10, Font.NORMAL); 
			Font cour12   = new Font(wtimes, 12, Font.NORMAL); 
			Font cour12b   = new Font(wtimes, 12, Font.BOLD);  
			Font cour14    = new Font(wtimes, 14, Font.BOLD); 
			Font unromanb  = new Font(wtimes, 22, Font.BOLD); 


			// getDirectContentUnder puts the image beneath the text already on the page.
			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile   = "";
			String logoX      = "";
			String logoY      = "";
			String logoposX   = "";
			String logoposY   = "";
			String logoOfset  = "";

			float x=50, y=kraj_podataka;
			float a=100f, b=50f;

			try{


				String           rezult = "";
				String    sql=    "select            kor_ime ,ime , oib, filepotpis   "+
						" from tauthor   "+
						" where        poduzece  = ?" +
						" and  kor_ime = ?" ;
				PreparedStatement stmt_read = pripremi(sql, w_poduzece);
				stmt_read.setString(2, w_operater);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next())
				{
					logoFile   = "resources/" + Fun.myGetString(rs, "filepotpis").trim();

				}else{
					return;
				}




				rs.close();		
				stmt_read.close();








			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	   
			}

			try{
				x = Float.parseFloat(GetCheck(w_poduzece , "Vp03p01_6", "POTPIS_X").trim());
			}catch (Exception sqle){x=0f;}

			try{
				y = Float.parseFloat(GetCheck(w_poduzece , "Vp03p01_6", "POTPIS_Y").trim());
			}catch (Exception sqle){y=0f;}

			try{
				a = Float.parseFloat(GetCheck(w_poduzece , "Vp03p01_6", "POTPIS_A").trim());
			}catch (Exception sqle){a=0f;}

			try{
				b = Float.parseFloat(GetCheck(w_poduzece , "Vp03p01_6", "POTPIS_B").trim());
			}catch (Exception sqle){b=0f;}







			try{

				Image jpeg = Image.getInstance(logoFile);
				y = kraj_podataka;
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			}
			catch (Exception e){
				e.printStackTrace();
			}


		}
		catch( Exception e ){
			e.printStackTrace();
		}	

	}

	/**
	 * Draws the stamp image from tlogo.filepecat, with its size and x taken from the same row; y
	 * is replaced by kraj_podataka before drawing, so logoposyp does not affect placement. Returns
	 * without drawing when no tlogo row exists.
	 */
	private void pecat( String[] args,   float kraj_podataka){



		try{
			BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250,true);

			Font cour8   = new Font(wtimes, 8, Font.NORMAL); 
			Font cour10   = new Font(wtimes, 10, Font.NORMAL); 
			Font cour12   = new Font(wtimes, 12, Font.NORMAL); 
			Font cour12b   = new Font(wtimes, 12, Font.BOLD);  
			Font cour14    = new Font(wtimes, 14, Font.BOLD); 
			Font unromanb  = new Font(wtimes, 22, Font.BOLD); 


			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile   = "";
			String logoX      = "";
			String logoY      = "";
			String logoposX   = "";
			String logoposY   = "";
			String logoOfset  = "";

			float x=50, y=kraj_podataka;
			float a=100f, b=50f;

			try{


				String    sql= "select *    from tlogo "+
						" where poduzece = ?" +
						" and   oj       = ?" ; 

				PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_skladiste);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
					logoFile   = "resources/" + rs.getString("filepecat").trim();

					logoX      = rs.getString("logoxp").trim();
					logoY      = rs.getString("logoyp").trim();

					logoposX   = rs.getString("logoposxp").trim();
					logoposY   = rs.getString("logoposyp").trim();
					logoOfset  = rs.getString("logoofsetp").trim();

				}else{
					rs.close();		
					stmt_read.close();
					return;
				}

				rs.close();		
				stmt_read.close();


			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	   
			}



			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e){
				e.printStackTrace();
			}

			try{

				Image jpeg = Image.getInstance(logoFile);
				y = kraj_podataka;
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			}
			catch (Exception e){
				e.printStackTrace();
			}


		}
		catch( Exception e ){
			e.printStackTrace();
		}	

	}


	/**
	 * Static lookup of the ime column in tauthor for one operator, over a connection from
	 * IniXml.getConnection rather than con; returns "" when no row matches or on any error.
	 */
	public static String citaj_oper(String poduzece, String oper){



		try{

			Connection con = IniXml.getConnection();
			String           rezult = "";
			String    sql=    "select            kor_ime ,ime , oib   "+
					" from tauthor   "+
					" where        poduzece  = ?" +
					" and  kor_ime = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, broj(poduzece));
			stmt_read.setString(2, oper);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				rezult  = Fun.myGetString(rs, "ime").trim();			
			}

			rs.close();		
			stmt_read.close();

			return rezult;

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   
			return "";
		}

	}



	/**
	 * Builds the barcode text as newline-separated fields: header, currency, amount, payer name
	 * and two address lines, recipient name and two address lines, account, model, reference,
	 * purpose code and description. The payer is read from iosi_sifpart and the recipient from the
	 * company's own partner row, both through citaj_partnera, so the shared w_ fields end up
	 * holding the company's data. Length caps are 30 characters for the payer name, 27 per address
	 * line and 35 for the description.
	 */
	public  String pripremi_3d_bc(double za_naplatu) {


		// HUB3 barcode payload, one field per line


		String rezult ="";

		citaj_partnera(iosi_sifpart);

		String lf = "\n";
		String zaglavlje = "HRVHUB30" + lf;

		String valuta    = "EUR" + lf;

		// The amount becomes 15 digits of cents with leading zeros, e.g. 112.50 gives
		// 000000000011250.
		String iznos  = zero_pad(  Fun.round(za_naplatu, 2) ,15) + lf;


		String naziv_uplatitelja   = (w_nazpart1.trim() + " " + w_nazpart2.trim());
		if (naziv_uplatitelja.length() > 30){
			naziv_uplatitelja = naziv_uplatitelja.substring(0, 30); 
		}			
		naziv_uplatitelja = naziv_uplatitelja + lf;


		String adresa_uplatitelja  =   w_ulpart.trim(); 

		String adresa_uplatitelja1 = "";
		if (adresa_uplatitelja.compareTo("") != 0){
			// The second payer address line is filled only when a street exists and the place code
			// is not 9999.
			if(w_opcina.trim().compareTo("9999") != 0){
				adresa_uplatitelja1 = w_opcina.trim() + " "+ w_nazmje.trim();
			}
		}
		if (adresa_uplatitelja.length() > 27){
			adresa_uplatitelja = adresa_uplatitelja.substring(0, 27); 
		}		
		if (adresa_uplatitelja1.length() > 27){
			adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27); 
		}		
		adresa_uplatitelja = adresa_uplatitelja + lf;
		adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

		// The reference is the payer code and the document number joined by a dash, the same
		// pattern as PageHead's w_pozivnabroj.
		String pnb_odobrenja       =  iosi_sifpart.trim() + "-" + w_brojizd.trim() + lf;

		citaj_partnera(w_poduzece);

		String naziv_primatelja = w_nazpart1.trim() + lf;		

		String adresa_primatelja  =  w_ulpart.trim() + lf;
		String adresa_primatelja1 =  w_opcina.trim() + " "+ w_nazmje.trim() + lf;



		String w_ziro_racun_izdavatelja   = w_zirorac ;
		String racun_odobrenja = "";

		// s_ziro_gla, when it holds text, takes precedence over the company account read just
		// above.
		if (s_ziro_gla.trim().length() > 0){
			racun_odobrenja   =  s_ziro_gla.trim();
		} else {
			racun_odobrenja   =  w_zirorac;
		}	
		racun_odobrenja   = racun_odobrenja  + lf;
		String model_odobrenja     = "HR00" + lf;
		String stat_ob  =  "OTHR" + lf;

		String opis_placanja       =  w_opis_3d;
		if (opis_placanja.length() > 35){
			opis_placanja = opis_placanja.substring(0, 35); 
		}		
		opis_placanja       = opis_placanja + lf;



		String text =  zaglavlje + valuta + 
				iznos +
				naziv_uplatitelja + adresa_uplatitelja +adresa_uplatitelja1 +
				naziv_primatelja + adresa_primatelja + adresa_primatelja1 +
				racun_odobrenja +  model_odobrenja + pnb_odobrenja + 
				stat_ob + opis_placanja;

		// The text is passed as ISO-8859-2 bytes through Fun.ToCZS and rebuilt into a String; if
		// that fails, the unconverted text is kept.
		try {
			text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));
		}catch (Exception e){}



		rezult = text;
		return rezult;
	}

	/**
	 * Formats the amount with two decimals and strips both separators so only the digits of cents
	 * remain, e.g. 1234.5 gives 123450. It then left-pads with zeros to duzina, and results
	 * already longer are kept whole.
	 */
	private String zero_pad(double iznos, int duzina){
		java.text.DecimalFormat fiznos = new java.text.DecimalFormat("########0.00");

		String result ="";
		result=  fiznos.format(iznos).trim().replace(",", "").replace(".", "");

		while (result.length() < duzina ){
			result = "0" + result;
		} 

		return result;
	}
	/**
	 * Returns the barcode with the highest oid for this article, or "" when there is none or the
	 * query fails.
	 */
	private String GetBarcode(int w_sifart){

		String barcode = "";
		try{


			String    sql= "select barcode from tbarcod "+
					" where      poduzece  = ?"    +
					" and sifart    = ?" +  
					" order by oid desc ";

			PreparedStatement stmt_read = pripremi(sql, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				barcode = Fun.myGetString(rs, "barcode");
			}else{
				barcode = "";
			}
			rs.close();		
			stmt_read.close();

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	   

		}

		return barcode;	   

	}





	/**
	 * All report work, from reading settings to handing the file to Fun.run, happens inside the
	 * constructor; an exception from the following wait is absorbed by its empty catch.
	 */
	public static void main(String[] args) {    
		try {

			Vp04p01_3 tf = new Vp04p01_3(args);
			try{
				tf.wait(100);
			} catch(Exception e){}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} 
}
