/*
 * Builds a PDF offer for one document number from database rows with iText and opens the finished
 * file. The constructor reads settings from IniXml, opens the JDBC connection, picks the output
 * file name and logo settings, then creates the Document and PdfWriter with a page-event footer
 * and calls Report0. Report0 loads flags, draws the page header through PageHead, writes one small
 * table per item row with page breaks, and adds totals, comments and signature images. Data moves
 * through many shared fields: each citaj_partnera call overwrites the w_* partner fields, so the
 * order of lookups decides what is printed. After the document closes, an optional barcode PDF is
 * laid over the last page, the connection is closed and the file is handed to Fun.run.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Each instance makes exactly one PDF, all of it inside the constructor. No method here is meant
 * to be called from outside except citaj_oper and pripremi_3d_bc.
 */
public class Vp04p01_3_mpc
{
		 
		/**
		 * Created in the constructor and filled only between document.open() and document.close();
		 * PageHead and Report0 both add to it.
		 */
		Document document = null;
		/**
		 * Bound to the same Document; used for fitsPage checks, page numbers, table bottoms and
		 * direct content for images.
		 */
		PdfWriter writer;  
		/**
		 * The configuration strings below keep "N/A" when IniXml has no entry, so a missing key
		 * shows up later as a parse or file error rather than an empty value.
		 */
		public  String databaseDirectory = "";
		/**
		 * Full path of the output file; replaced by a unique temp-file path when PDF_IME is 0.
		 */
		public  String sNameOfPdf = "";
		public  String acrobatpath = "";
		public  String pdfDirectory = "";

		public  String dbDriver = "";
		public  String dbUrl = "";
		public  String dbUser = "";
		public  String dbPassword ="";  
		public  String fontpath = "";
		public  String fontpathb = "";   
		public  String potpisfontpath = "";
		
	    /**
	     * Logo settings start from the ini file and are overwritten by citaj_logo when a tlogo row
	     * exists for this company and unit.
	     */
	    public  String logoFile = "" ;
	    public  String logoX ="" ;
	    public  String logoY ="" ;
		public  String logoposX ="" ;
		public  String logoposY ="" ;
		public  String logoOfset ="" ;
		/**
		 * Vertical shift for the address block and the signature images: tlogo's pomak_adr plus
		 * the POMAK_JPG check value, both added in citaj_logo.
		 */
		public  int pomak_adr = 0;
		/**
		 * Parsed once in the constructor from logoOfset; getTableNaslov uses it as the default
		 * offset, and PageHead adds pomak_jpg to it for the first date row.
		 */
		public  float F_logoOfset;
   	    /**
   	     * 0 means a unique temp file name in pdfDirectory; any other value keeps the fixed name,
   	     * so the same document number overwrites its previous PDF.
   	     */
   	    int PDF_IME = 0;
      	
		/**
		 * Opened in the constructor and closed after the PDF and the optional barcode overlay are
		 * done; every private lookup uses it. It stays null if the driver or connection fails.
		 */
		public Connection con;
		
		/**
		 * Used as the file name prefix, both for the fixed name and for the temp-file prefix.
		 */
		public String naziv_liste = "Ponuda";
		 
		/**
		 * Filled from the first ten command-line arguments, in this order, by the constructor.
		 */
		public String w_poduzece ="0";
		public String w_nivo     ="0";
		public String w_skladiste="0";
		public String w_trgovina ="0";
		public String w_godina   ="0";
		public String w_status   ="0";
		public String w_operater ="";
		public String w_sifskla  ="";
		public String w_brojizd  ="";
		public String w_tipizda  ="";
		public int    w_tipiz = 0;
		
		/**
		 * Copy of the partner read from the row's sifpart, taken before citaj_partnera is called
		 * again for vlapart; PageHead prints it as the business-unit block.
		 */
		public String w1_nazpart1 = ""; 
   		public String w1_nazpart2 = ""; 
     	public String w1_ulpart   = "";
    	public String w1_opcina   = "";
    	public String w1_zirorac  = "";
    	public String w1_pdv      = "";
		public int    w1_tipira = 0;
		
		/**
		 * Overwritten by every citaj_partnera call, so they hold whichever partner was read last:
		 * the company itself, sifpart, vlapart, or the vlapart and company again inside
		 * pripremi_3d_bc.
		 */
		public String w_nazpart1 = ""; 
 		public String w_nazpart2 = ""; 
  		public String w_ulpart   = "";
 		public String w_opcina   = "";
 		public String w_zirorac  = "";
 		public String w_pdv      = "";
		public int    w_tipira = 0;
     	public String w_oib    = ""; 
		public String w_nazmje = "";
		public String w_naztrg = "";

		public String w_nazskla = "";
		public String w_nazobracpp = ""; 
		public String w_nazprom    = "";
		/**
		 * Boxed values of the current item row, used for formatting the cells; unlike the k_
		 * fields they are not reset between rows.
		 */
		public Double w_kolicina   = new Double(0.0);
		public Double w_vpcije     = new Double(0.0);
		public Double w_vpvrije    = new Double(0.0);
		public Double w_rabvrije   = new Double(0.0);
		public Double w_porez      = new Double(0.0);
		public Double w_porvrije   = new Double(0.0);
		public Double w_zanaplatu  = new Double(0.0);
		public Double w_zavtro1     = new Double(0.0);
		public Double w_zavtro2     = new Double(0.0);
		public Double w_zavtro3     = new Double(0.0);

		/**
		 * Unboxed values of the current item row; they are zeroed after each row so that a failed
		 * read in the next row contributes 0 to the totals.
		 */
		public double k_kolicina   = 0.0;
		public double k_vpcije     = 0.0;
		public double k_vpvrije    = 0.0;
		public double k_rabvrije   = 0.0;
		public double k_porez      = 0.0;
		public double k_porvrije   = 0.0;
		public double k_zanaplatu  = 0.0;
 		/**
 		 * Document totals, added to only for rows whose ambalaza is R, r or U; the UKUPNO block
 		 * and the barcode amount read them.
 		 */
 		public double k1_kolicina   = 0.0;
		public double k1_vpcije     = 0.0;
		public double k1_vpvrije    = 0.0;
		public double k1_rabvrije   = 0.0;
		public double k1_porez      = 0.0;
		public double k1_porvrije   = 0.0;
		public double k1_zanaplatu  = 0.0;
		/**
		 * Base split by tax rate: rows with a zero rate go to k1_osnovica0, all others to
		 * k1_osnovica22.
		 */
		public double k1_osnovica0   = 0.0;
		public double k1_osnovica22   = 0.0;
		public double k_zavtro     = 0.0;
		public double k_zavtro1     = 0.0;
		public double k_zavtro2     = 0.0;
		public double k_zavtro3     = 0.0;

		/**
		 * w_prije, w_poslije and w_zag come from the traccfg row and are printed only when their
		 * dali flag is 1.
		 */
		public String w_prije  = "";
		public String w_poslije  = "";
		public String w_zag  = "";
		/**
		 * From tracgla: when w_daliglava is 1 PageHead prints w_glava as text instead of drawing
		 * the logo image.
		 */
		public String w_glava  = "";
		public int w_daliglava = 0;
		public int w_daliprije = 0;
		public int w_daliposlije = 0;
		public int w_dalizag = 0;
		/**
		 * Taken from the status column of the first tchk row in read_chk; 1 prints the totals
		 * block after the items.
		 */
		public int w_daliukupno = 0;
		public int w_dalizirorac = 0; //-- da li se salje ziro racun ili ne
		public int w_dali_komentar = 0; //-- da li se salje komentar u zaglavlju
		public int w_dali_komentar_kraj = 0; //-- da li se salje komentar na kraju pod podatcima
		/**
		 * Second tchk row: 1 puts the OIB line right under the partner name, 0 puts it after the
		 * address.
		 */
		public int Pdv_broj_na2 = 0;
		public int dali_pm = 0; //-- da li se salje  poslovni partner samo ako je pm
		/**
		 * Captions for rebate and cost columns; they keep their empty default in this class.
		 */
		public String  k_ozrab ="";
		public String  k_oztros1 ="";
		public String  k_oztros2 ="";
		public String  k_oztros3 ="";
	    /**
	     * Replaced by the NASLOV check in Report0, and falls back to PONUDA when that is blank or
	     * the checks fail.
	     */
	    public String w_naziv_dokumenta = "PONUDA";
		/**
		 * Default text only; PageHead replaces it with "vlapart-brojizd" from the first item row,
		 * for example "1234-56".
		 */
		public String w_pozivnabroj = "partner-ra\u010dN";
		/**
		 * Article code that marks a comment row: such a row prints only its name in bold and
		 * leaves all other cells empty, but it still takes a row number.
		 */
		public int w_art_komentar = 0; 
		
		/**
		 * Number of tax codes for the company, set as a side effect of getPorezi; the tax loop in
		 * Report0 scans porezi up to this count.
		 */
		public int wbrojac = 0;
		/**
		 * Scratch fields for the tax accumulation loop in Report0: the row's tax code, the loop
		 * index and the running sum.
		 */
		public int ppppp = 0;
		public int i = 0;
		public double pom_calc = 0.;
		/**
		 * When 1, the date block moves to the left and the address block to the right; by default
		 * it is the other way round.
		 */
		public int w_desni_prozor = 0;
		/**
		 * From the POMAK_JPG check; added to F_logoOfset to place the first date row below the
		 * logo.
		 */
		public int pomak_jpg = 0;
		/**
		 * From the POMAK check; it lifts the footer text and page counter and is the bottom margin
		 * passed to most fitsPage calls after the items.
		 */
		public int pomak_strane = 0;
		/**
		 * Default signature line; citaj_potpis replaces it with the tkomentar value when a row
		 * exists.
		 */
		public String tractxt_potpis = "        Sastavio                                                                                             Direktor ";
		public int w_dali_iban = 0; //-- da li koristiti w_iban ili w_zirorac
		int dali_graf_oper = 0; //-- da li se ispisuje slika potpisa operatera
		int dali_graf_pecat = 0; //-- da li se ispisuje slika pecata
		int broj_stavaka_po_strani = 0; //-- najveci broj stavaka na strani (0 = bez ogranicenja)
		/**
		 * Description line for the barcode, built in PageHead as "Ponuda
		 * <number>/<sifskla>/<year>".
		 */
		public String w_opis_3d ="";
		/**
		 * 1 makes Report0 write a barcode PDF and makes the constructor lay it over the last page
		 * of the offer.
		 */
		public int DALI_BC3D = 0; 
		/**
		 * vlapart of the most recently read item row; after the loop it holds the last row's
		 * value, which pripremi_3d_bc uses for the partner and the reference.
		 */
		public String iosi_sifpart = ""; 
		/**
		 * When non-blank, pripremi_3d_bc uses it as the account instead of w_zirorac.
		 */
		public String s_ziro_gla = ""; 
		/**
		 * Raw datizd string saved by PageHead; the totals block reformats it for the Iznosi
		 * conversion date.
		 */
		public String ddd_datpri = ""; 
		public static int w_kljuc001_char_sifra = 0; // da li se koriste alfa-numericke sifre artikla

		/**
		 * The array must have at least ten entries; index 8 is the document number used in the
		 * file name, query filter and title.
		 */
		public Vp04p01_3_mpc (String[] mpm_args ){
			Fun.MyDebug("Vp04p01_3");
			w_poduzece  = mpm_args[0];
			w_nivo      = mpm_args[1];
			w_skladiste = mpm_args[2];
			w_trgovina  = mpm_args[3];
			w_godina    = mpm_args[4];
			w_status    = mpm_args[5];
			w_operater  = mpm_args[6];
			w_sifskla   = mpm_args[7];
			w_brojizd   = mpm_args[8];
			w_tipizda   = mpm_args[9];
			  
	        try {
	        	// Must run before any IniXml.opcije read; a failure is only printed and the reads
	        	// below then return their "N/A" defaults.
	        	IniXml.IniXml();
	        } catch (Exception ep) {
	        	ep.printStackTrace();
	        }
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	         
	        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser   = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	        fontpath = IniXml.opcije.get("fontpath", "N/A");
	        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	        
	        
	        try {
			 String databaseDriverName = dbDriver;
			 System.out.println(databaseDriverName);
			 // Loading the driver class registers it with DriverManager. On failure con stays null
			 // and later lookups fail inside their own catch blocks.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
		    }
	        
	        
			// Any missing or non-numeric IME_PDF value falls back to 0, the temp-file naming.
			try {PDF_IME= Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p01","IME_PDF").trim());}
			catch (Exception sqle) {PDF_IME =0;}
			try {
				// GetCheck returns an empty string when the row is missing, so parseInt throws and
				// DALI_BC3D stays 0.
				DALI_BC3D =Integer.parseInt (GetCheck(w_poduzece,"Vp04p01","DALI_BC3D").trim());
			} catch (Exception e1) {}
			
	        
			// pdfDirectory is concatenated directly, so it must end with a path separator; for
			// document 123 this gives "<pdfDirectory>Ponuda-123.pdf".
			sNameOfPdf = pdfDirectory + naziv_liste + "-" + mpm_args[8].trim() + ".pdf";
			File pdffile3 = new File(pdfDirectory);
    		File pdffile1 = new File(naziv_liste);
    		try{
    			  if (PDF_IME ==0) {
 		    	  // createTempFile adds a unique middle part to the "Ponuda" prefix, so reruns
 		    	  // never overwrite an earlier file; the canonical path then replaces the fixed
 		    	  // name.
 		    	  pdffile1 = File.createTempFile(naziv_liste, ".pdf" , pdffile3  );
 	              sNameOfPdf = pdffile1.getCanonicalPath();
    			  }
    		  } catch (Exception sqle) {
    			  sqle.printStackTrace();
    			  System.out.println(sqle.getMessage());
    		  } 
     		  
    		
  		    logoFile  =  IniXml.opcije.get("logoFile", "N/A");
    		logoX =  IniXml.opcije.get("logoX", "N/A");
    		logoY =  IniXml.opcije.get("logoY", "N/A");
 		    logoposX =  IniXml.opcije.get("logoposX", "N/A");
    		logoposY =  IniXml.opcije.get("logoposY", "N/A");
    		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
    		// Runs after the ini values are read so that a tlogo row can override them, and before
    		// F_logoOfset is parsed.
    		citaj_logo();
    		// Not inside a try: if neither the ini file nor tlogo supplies a number, parseFloat
    		// throws and the constructor ends before any PDF is created.
    		F_logoOfset = Float.parseFloat(logoOfset) ;
    		
    		
    		// The IBAN flag also decides, in citaj_partnera, whether the iban or zirorac column is
    		// read.
    		w_dali_iban = Fun.GetChk(con,w_poduzece, "Mp08p01_1",4);
    		Fun.MyDebug("dali iban="+w_dali_iban);
    		dali_graf_oper = Fun.GetChk(con,w_poduzece, "Vp03p01_6.potpis",1);
    		dali_graf_pecat = Fun.GetChk(con,w_poduzece, "Vp03p01_6.potpis",2);
    		
     	 
    		try {

 			   // A4 page with 26-point left and right margins and 25-point top and bottom margins.
 			   document  = new Document( PageSize.A4 , 26, 26, 25, 25 );
 			   writer = PdfWriter.getInstance (document,
 					   		new FileOutputStream  ( sNameOfPdf  )  ) ;
 				
 			   MyPageEvents events = new MyPageEvents();
 			   // The page event must be attached before open() so that onOpenDocument creates the
 			   // font and the page-count template.
 			   writer.setPageEvent(events);
 			   document.addAuthor  ("Primjer Soft d.o.o." );
 			   document.addCreator ("Mp/Vp.java ver. 1.04 Vp04p01_3");
 			   document.addSubject (Fun.Convert("Ponuda") );
 		
 			   document.open();
     		   // Everything visible is written here, between open and close.
     		   Report0(mpm_args);
     		   
     		   // Closing fires onCloseDocument, which writes the total page count into the shared
     		   // template.
     		   document.close();
     		   
     		  // Report0 has already written BCpdf<number>.pdf. It is laid over the finished offer
     		  // into PonudaBC<number>.pdf, which is then copied back over sNameOfPdf, so this must
     		  // follow close().
     		  if ( DALI_BC3D ==1) {
     			 String w_ime = 	pdfDirectory +"\\BCpdf" + mpm_args[8].trim() +".pdf";
         		 String w_ime_dest = 	pdfDirectory + "\\PonudaBC"+ mpm_args[8].trim() +".pdf";
         		 FunPDF_2. dodaj_preko_zadnje(w_ime_dest, sNameOfPdf, w_ime);
     		     FunFile.copy( w_ime_dest, sNameOfPdf);
     		  }
     		  
     		
     		 // Closed only after Report0 and the barcode step, since both read through it.
     		 try {
    		 con.close();
    		 } catch (Exception sqle) {
    			  sqle.printStackTrace();
    			  System.out.println(sqle.getMessage());
    		  }
     		  
 			 // The finished file name is passed to Fun.run as a one-element argument array.
 			 String [] ppp = new String[1];  
     		 ppp[0] = sNameOfPdf;
     		 Fun.run(ppp);			    
    		}
			catch(Exception e)
			{ 
			    e.printStackTrace();
			}
			
	
		}

		
		/**
		 * Order matters: flags and checks are read first, then fonts, tax codes and the two item
		 * queries, then PageHead, the item loop and the closing blocks. Any exception that escapes
		 * the inner try blocks stops the report at that point, while the constructor still closes
		 * the document.
		 */
		private void  Report0 (String[]  args) {
			try{
				Table datatable ;
				int w_broj_stavke = 0;
				int w_broj_stavke_na_strani = 0;
				// Must run before PageHead, which reads w_dalizirorac, dali_pm, w_desni_prozor and
				// the comment flags that it sets.
				read_chk();
				try {pomak_strane= Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());}
				catch (Exception sqle) {pomak_strane =0;}
				// Missing or non-numeric BROJ_STAVAKA gives 0, meaning no per-page row limit.
				try {broj_stavaka_po_strani= Integer.parseInt(
						GetCheck(w_poduzece,"Vp04p01","BROJ_STAVAKA").trim());
				} catch (Exception sqle) {broj_stavaka_po_strani =0;}
				
				// Must be set before the first getTable call, since it changes the code and name
				// column widths.
				try {w_kljuc001_char_sifra = Integer.parseInt(
						Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
				} catch (Exception ep) {w_kljuc001_char_sifra = 0;}
				
				// Both checks share one catch, so a failed ART_KOMENTAR parse also resets the
				// title to PONUDA and leaves w_art_komentar at 0.
				try {w_naziv_dokumenta = GetCheck(w_poduzece,"Vp04p01","NASLOV").trim();
				     w_art_komentar =  Integer.parseInt(GetCheck(w_poduzece,"Vp04p01","ART_KOMENTAR").trim()); 
					System.out.println("w_naziv_dokumenta = " + w_naziv_dokumenta);
				     if (w_naziv_dokumenta.trim().compareTo("") == 0) 
				    	 {w_naziv_dokumenta = "PONUDA";}
				     }
				
				catch (Exception sqle) {w_naziv_dokumenta = "PONUDA";}
				try {pomak_jpg= Integer.parseInt(GetCheck(w_poduzece,"Vp04p01","POMAK_JPG").trim());}
				catch (Exception sqle) {pomak_jpg =0;}
				
				try {
					// Only the first traccfg row is used; the dali values are numeric strings and
					// a bad one ends this block with the remaining fields at their defaults.
					ResultSet rs = FunRacun.citaj_traccfg(con,  Integer.parseInt(w_poduzece) , Integer.parseInt(w_skladiste));
					if (rs.next()) {
						w_prije = rs.getString("prije".trim());
						w_poslije	= rs.getString("poslije".trim());
						w_zag	=	rs.getString("zag".trim());
						w_daliprije	=	Integer.parseInt(rs.getString("daliprije".trim()) );
						w_daliposlije	=	Integer.parseInt(rs.getString("daliposlije".trim()) );
						w_dalizag	=	Integer.parseInt(rs.getString("dalizag".trim()) );
					}
					rs.close(); 
					
				}
				catch (Exception sqle) {
						  sqle.printStackTrace();
						  System.out.println(sqle.getMessage());
				}  
				
				// One tracgla row for this company and unit decides between the logo image and the
				// text header in PageHead.
				try {
					String sql ="";
					sql = " select *    from tracgla  " 
						+   " where poduzece = ?"  
						+   " and   oj       = ?";
					PreparedStatement stmt_read   = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_skladiste.trim());
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()) );
						w_glava = rs.getString("glava"  );
					}
					rs.close(); 
					stmt_read.close();
					
				}
				catch (Exception sqle) {
						  sqle.printStackTrace();
						  System.out.println(sqle.getMessage());
				}
				
				             
				
			    // Both fonts are embedded with the Cp1250 encoding so that Croatian letters
			    // render. cour10b is built at 12 points like cour12b.
			    BaseFont wtimes	=	BaseFont.createFont(fontpath,	"Cp1250",	true	);
			    BaseFont wtimesb	=	BaseFont.createFont(fontpathb,	"Cp1250",	true	);
			    Font cour8  	= new Font	(wtimes,	8, Font.NORMAL     );	
			    Font cour10 	= new Font	(wtimes,	10, Font.NORMAL    );		
			    Font cour10b= new Font	(wtimesb,	12, Font.BOLD    );			    
			    Font cour12b= new Font	(wtimesb,	12, Font.BOLD    );			    

 
			     // Also sets wbrojac; the returned rows start with zeroed value, rate and
			     // value-plus-rate sums that the item loop adds to.
			     Object[][] porezi = getPorezi();
			     

    	         String w_filter = " ";
    	         // Limits the join to one document number; it adds the eighth placeholder bound by
    	         // postavi_parametre_stavaka.
    	         w_filter  =  " and   t1.brojizd     = ? " ;

    	         String sql ="";
    	         // Joins the header, item rows and articles for one document. Rows with zero
    	         // quantity are dropped, and the order by brstaiz keeps the item order. The tax
    	         // loop reads sifpor from this select list by name.
    	         sql
    	           =" select     " +
	      			" t1.poduzece   ,        " +
	      			" t1.brojizd    ,        " +
	      			" t1.godizd     ,        " +
	      			" t1.datizd	   ,        " +
	      			" t1.sifpart    ,        " +
	      			" t1.vlapart    ,        " +
	      			" t1.sifprom    ,        " +
	      			" t1.datfak	   ,        " +
	      			" t1.brojfak    ,        " +
	      			" t1.sifskla    ,        " +
	      			" t1.statusdo   ,        " +
	      			" t1.obracpp    ,        " +
	      			" t1.tippart    ,        " +
	      			" t1.siftipk    ,        " +
	      			" t1.rabgla	   ,        " +
	      			" t1.tipizda    ,        " +
	      			" t1.punidat    ,        " +
	      			" t1.sysdat	   ,        " +
	      			" t1.datobr	   ,        " +
	      			" t1.kamion	   ,        " +
	      			" t1.autom	   ,        " +
	      			" t1.rokdvo	   ,        " +
	      			" t1.nacotp	   ,        " +
	      			" t1.izdat	   ,        " +
	      			" t1.komentar   ,        " +
	      			" t1.sifval	   ,        " +
	      			" t1.siftrg	   ,        " +
	      			" t1.bropri	   ,        " +
	      			" t1.broobr	   ,        " +
	      			" t1.kor_ime    ,        " +
	      			" t2.brstaiz    ,        " +
	      			" t2.sifart	   ,        " +
	      			" t2.kolizl	   ,        " +
	      			" t2.vpmarz	   ,        " +
	      			" t2.vpcije	   ,        " +
	      			" t2.vtroizvo   ,        " +
	      			" t2.vporez1    ,        " +
	      			" t2.vporez2    ,        " +
	      			" t2.vporez3    ,        " +
	      			" t2.stopapos   ,        " +
	      			" t2.stopafix   ,        " +
	      			" t2.sifpor	   ,        " +
	      			" t2.vrabat	   ,        " +
	      			" t2.rabsta     ,        " +
	      			" t2.nazart     ,        " +
	      			" t2.jm	       ,        " +
	      			" t2.broobr	   ,        " +
	      			" t2.tip	   ,        " +
	      			" t3.sifartc	   ,        " +
	      			" t3.ambalaza      " +
	      	 		" from tpredgla_vp t1 , tpredsta_vp t2 , tartikli t3  " +
	      			" where t1.poduzece    = ? " +  
	      			" and   t2.poduzece    = ? " +   
	      	 		" and   t3.poduzece    = ? " +   
	      	 		" and   t1.sifskla     = ? " +   
	      			" and   t2.sifskla     = ? " +   
	      		    " and   t2.kolizl <> 0  " +		
	      			" and   t1.godizd      = ? " + 
	      			" and   t2.godizd      = ? " + 
	      			" and   t1.brojizd     = t2.brojizd " +
	      			" and   t2.sifart      = t3.sifart  " +
	      		     w_filter + 
	      			" order by  poduzece,godizd,brojizd,brstaiz " ; 
    	         
    	         System.out.println(sql);
    	         
   				// Two statements run the same query: rs drives the item loop, while rs1 is read by
   				// PageHead. PageHead advances rs1 only on the first page, so every later page
   				// header reads the same first row.
   				PreparedStatement stmt  = con.prepareStatement( sql );
   				PreparedStatement stmt1 = con.prepareStatement( sql );
   				postavi_parametre_stavaka(stmt);
   				postavi_parametre_stavaka(stmt1);
  				ResultSet rs = stmt.executeQuery();
   				ResultSet rs1 = stmt1.executeQuery();
	 			
  				// The first header must be written before any item table so that the column
  				// captions come first.
  				PageHead (args,rs1); 
  				
 			    // f_kolicina shows three decimals and f_iznos two, both with grouping separators.
 			    DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
 			    DecimalFormat f_porez = new DecimalFormat("#0.00");
 			    DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
 			    DecimalFormat f_mpc = new DecimalFormat("####0.00");
			    DecimalFormat f_cifra = new DecimalFormat("##0.00");


				
			   				
    	        // Each item row becomes its own one-row table, so the page-fit check and page
    	        // break can happen between any two rows.
    	        datatable = getTable ();
			    Cell cell			= new Cell(new Phrase (" ", cour10 ));
  				while (rs.next()) {
  					datatable = getTable ();

  			        // w_broj_stavke numbers the rows across the whole document;
  			        // w_broj_stavke_na_strani counts rows toward the per-page limit.
  			        w_broj_stavke = w_broj_stavke + 1;
  			        w_broj_stavke_na_strani = w_broj_stavke_na_strani + 1;

  			        iosi_sifpart = Fun.myGetString(rs,"vlapart");
  			        
					// A sifart that does not parse as an int throws here, outside the per-cell try
					// blocks, so the outer catch ends the report at this row.
					int ppp = Integer.parseInt(rs.getString("sifart").trim());

		 			try	 {  					
	    				 // A comment row leaves the number cell empty, but the counter has already
	    				 // moved: after two normal rows and one comment row, the next normal row
	    				 // shows 4.
	    				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
	    			      else {
	    				     cell			= new Cell(new Phrase ("" + w_broj_stavke, cour8 ));
	    			      }
	    				 }
	    				 catch (Exception sqle) { 	
	    				 	cell			= new Cell(new Phrase (" ", cour8 ));
	    				 }
		 			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    			datatable.addCell(cell);
	    			
		 			try	 {	
		 	  				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		 	  			      else {

	    				 cell			= new Cell(new Phrase (rs.getString("sifart").trim(), cour8 ));
		 	  			      }
	    			}
 				catch (Exception sqle) { 	
	    				 	cell			= new Cell(new Phrase ("Nema artiklaaaa!!", cour8 ));}



	 			
					// With alphanumeric codes the cell is replaced by sifartc, left aligned;
					// otherwise the numeric sifart cell stays, right aligned.
					if (w_kljuc001_char_sifra ==1) {
						 cell			= new Cell(new Phrase (rs.getString("sifartc").trim(), cour8 ));
						 cell.setHorizontalAlignment(Element.ALIGN_LEFT);					
					}
					else cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	    			datatable.addCell(cell);

	    			
	    			 try	 {	 
			    	     
     				 // Comment rows show their name in the larger bold font; normal rows use 8
     				 // points.
     				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase (
     						 	rs.getString("nazart").trim(), cour10b ));}
     			      else {
     					  cell			= new Cell(new Phrase (rs.getString("nazart").trim(), cour8 ));
     			      }
     				 }
 				catch (Exception sqle) { 	cell			= new Cell(new Phrase ("Nema jm !!", cour8 ));}
  				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    			datatable.addCell(cell);

	    			 try	 {	 
		  				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		  			      else {
	    				 cell			= new Cell(new Phrase (rs.getString("jm").trim(), cour8 ));
	    			      }	 
	    			 }
 				catch (Exception sqle) { 	cell			= new Cell(new Phrase ("Nema jm !!", cour8 ));}
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
 
	    			
	    			 // k_kolicina is set only if getDouble succeeds; otherwise it keeps the 0 left
	    			 // by the reset at the end of the previous row.
	    			 try	 {w_kolicina = new Double(rs.getDouble("kolizl"));
	    			 	k_kolicina = rs.getDouble("kolizl");
	    			 	 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
	   			      else {
	    			 	
	    				 cell			= new Cell(new Phrase (f_kolicina.format(w_kolicina), cour8 ));
	   			      }
	   			    } 
	    				 catch (Exception sqle) { 	w_kolicina = new Double(0.0);
	    				 cell			= new Cell(new Phrase (" ", cour8 ));}
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
 
	    			
	    			 try	 { w_vpcije = new Double(rs.getDouble("vpcije"));
						k_vpcije = rs.getDouble("vpcije");
						 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
	    				 cell			= new Cell(new Phrase (f_iznos.format(w_vpcije), cour8 ));
		   			      }
 					}
	    				 catch (Exception sqle) { 	cell			= new Cell(new Phrase ("??????", cour10 ));}
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	    			datatable.addCell(cell);
		    		
   				     double pom = 0.;
				     BigDecimal b = new BigDecimal(0);
				     BigDecimal a = new BigDecimal(0);

				     // Line value is quantity times price, rounded half up to two decimals through
				     // BigDecimal; for example 1.5 × 2.25 = 3.375 becomes 3.38.
				     pom = k_kolicina * k_vpcije;
				     a = new BigDecimal(pom);	
				     b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				   
				     k_vpvrije = b.doubleValue();
				     w_vpvrije = new Double(b.doubleValue());

	    			 try	 {
	    				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
	    				 cell			= new Cell(new Phrase (f_iznos.format(w_vpvrije), cour8 ));
		   			      }
    					 
 					}
	    				 catch (Exception sqle) { 	w_kolicina = new Double(0.0);
	    				 cell			= new Cell(new Phrase (" ", cour8 ));}
    	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	    			datatable.addCell(cell);
 
	    			 try	 {w_porez = new Double(rs.getDouble("stopapos"));
						 // Gross amount is price × quantity × (1 + rate/100), not rounded before
						 // formatting: 10.00 × 2 at 25% gives 25.00. It uses the boxed values just
						 // read for this row.
						 Double w_mpcije = new Double(w_vpcije . doubleValue() * w_kolicina.doubleValue() * (1+(w_porez.doubleValue()/100)));

	    				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
	    				 cell			= new Cell(new Phrase (f_iznos.format(w_mpcije), cour8 ));
	    				 }
 					}
	    				 catch (Exception sqle) {
	    				 cell			= new Cell(new Phrase (" ", cour8 ));}
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					
	    			datatable.addCell(cell);
	    		    			
	    			 try	 {w_porez = new Double(rs.getDouble("stopapos"));
	 				 k_porez = rs.getDouble("stopapos");
	
					 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
	    				 cell			= new Cell(new Phrase (f_porez.format(w_porez), cour8 ));
		   			      }
 					}
	    				 catch (Exception sqle) { 	w_porez = new Double(0.0);
	    				 k_porez = 0;
	    				 cell			= new Cell(new Phrase (" ", cour8 ));}
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	    			datatable.addCell(cell);
	    			
	    			
	    			 // The tax value is taken from the stored vporez1 column, not computed from
	    			 // the rate.
	    			 try	 {w_porvrije = new Double(rs.getDouble("vporez1"));
	 				 k_porvrije = rs.getDouble("vporez1");

	 				 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
	    				 cell			= new Cell(new Phrase (f_iznos.format(w_porvrije), cour8 ));
		   			      }

					}
	    				 catch (Exception sqle) { 	w_porvrije = new Double(0.0);
	    				 k_porvrije = 0;
	    				 cell			= new Cell(new Phrase (" ", cour10 ));}
  				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	    			datatable.addCell(cell);
	    			
					// To-pay is value minus rebate plus tax; with a value of 100.00, rebate 0 and
					// tax 25.00 the cell shows 125.00.
					k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije ;
					w_zanaplatu = new Double (k_zanaplatu);

					 if (ppp == w_art_komentar) { cell			= new Cell(new Phrase ("", cour8 ));}
		   			      else {
		    				 cell			= new Cell(new Phrase (f_iznos.format(k_zanaplatu), cour8 ));
		   			      }
			    	   
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			
	    			datatable.addCell(cell);
	
	    	    	// With a limit of 10, the 11th row finds the counter at 11, resets it, starts
	    	    	// a new page with a fresh header and is placed on that page.
	    	    	if (broj_stavaka_po_strani != 0) {
	    	    		if (w_broj_stavke_na_strani > broj_stavaka_po_strani) {
				        w_broj_stavke_na_strani = 0;
		    	    	document.newPage();
		    	    	PageHead (args,rs1); 
			    	}
		    	}
	    	    	
     				   				  
		    	// The 100-point allowance keeps room at the bottom for the footer; when the row
		    	// does not fit, a new page and header come first.
		    	if ( !writer.fitsPage(datatable, 100) )
		    	{
		    	    document.newPage();
		    	   
		    	    PageHead (args,rs1);
 		    	  
		    	}	 
		    	// The negative offset pulls each row table up against the one before.
		    	datatable.setOffset(-10);
		    	document.add(datatable);

		    	
		    	// Only R, r and U rows count toward the totals and tax sums; other rows are
		    	// printed but left out of every k1_ total.
		    	if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 ||
		    		Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 ||
		    		Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0
		    		) 
		    		{
		 	    			k1_kolicina   = k1_kolicina   + k_kolicina;
		 	    			k1_vpcije     = k1_vpcije     + k_vpcije;
		 	    			k1_vpvrije    = k1_vpvrije    + k_vpvrije;
		 	    			k1_rabvrije   = k1_rabvrije   + k_rabvrije;
		 	    			k1_porez      = k1_porez      + k_porez;
		 	    			k1_porvrije   = k1_porvrije   + k_porvrije;
		 	    			k1_zanaplatu  = k1_zanaplatu  + k_zanaplatu;
		 	    			// Splits the base by rate: a 0% row adds its value to k1_osnovica0,
		 	    			// any other rate to k1_osnovica22.
		 	    			if (k_porez == 0) 
		 	    				 { k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije);}
		 	    			else {k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije);}

		   
									// Matches the row's sifpor against the tax codes in porezi
									// and accumulates value, rate and value+rate per tax code.
									ppppp = rs.getInt("sifpor");  
									// i is a shared field, so it must be reset before each scan.
									i = 0;
							  while (i < wbrojac){
							  		if ( ((Integer)porezi[i][0]).intValue() ==  ppppp) {
							  		pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije ;
							  		porezi[i][2] = new Double(pom_calc);

							  		pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez ;
							  		porezi[i][3] = new Double(pom_calc);

							  		pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez) ;
							  		porezi[i][4] = new Double(pom_calc);
							    		}
									i = i + 1;
								}
		 	    	}   					
    					
		    	  // Resetting here means that a failed read in the next row adds 0 instead of
		    	  // repeating this row's value.
		    	  k_kolicina   = 0.0;
		    	  k_vpcije     = 0.0;
		    	  k_vpvrije    = 0.0;
		    	  k_rabvrije   = 0.0;
		    	  k_porez      = 0.0;
		    	  k_porvrije   = 0.0;
		    	  k_zanaplatu  = 0.0;

				}  
  				
		    	// A single empty cell with a bottom border draws the rule under the last item.
		    	Table crta = getTableCrta();
  	      	    Cell cellz = new Cell(new Phrase ("", cour8));
  	      	    crta.addCell(cellz);	
  	      	    crta.setOffset(-15);
  	      	    document.add(crta);
  	      	    

		    	if( w_daliukupno == 1) // ispisi totale
		    	{
		    		// getTable1's first width, 47, equals the item table's first four columns
		    		// (5+9+25+8), so value, rebate, tax and to-pay land under the item table's
		    		// Iznos, MP cijena, P D V and Za napl. columns.
		    		datatable = getTable1();
				    cell			= new Cell(new Phrase ("UKUPNO:", cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    			
	    			datatable.addCell(cell);
	    			
	    			 
	    		 	cell			= new Cell(new Phrase (" ", cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    		 	cell			= new Cell(new Phrase (" ", cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			cell			= new Cell(new Phrase (f_iznos.format(k1_vpvrije), cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			cell			= new Cell(new Phrase (f_iznos.format(k1_rabvrije), cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    		 	cell			= new Cell(new Phrase (" ", cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
		    		cell			= new Cell(new Phrase (f_iznos.format(k1_porvrije), cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	    			
				    datatable.addCell(cell);
		    			   		 	
		    		cell			= new Cell(new Phrase (f_iznos.format(k1_zanaplatu), cour8 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	    			
				    datatable.addCell(cell);
					
				    // Unlike the summary rows below, this check uses no extra margin.
				    if ( !writer.fitsPage(datatable ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
  	    		    	datatable.setOffset(-10);
				    document.add(datatable);
	 	             

	    		 	// Each summary line uses the three-column label, sign and amount table, and
	    		 	// its fit check leaves pomak_strane points free at the bottom.
	    		 	datatable = getTableZaglavlje2();
	    		 	datatable.setOffset(-10);

			    	cell			= new Cell(new Phrase ("Ukupno:     ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			
	    			datatable.addCell(cell);

	    		 	cell			= new Cell(new Phrase (" ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell			= new Cell(new Phrase (f_iznos.format(k1_vpvrije), cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
				    document.add(datatable);
			 	             

	    		 	datatable = getTableZaglavlje2();
	    		 	datatable.setOffset(-10);

			    	cell			= new Cell(new Phrase ("Rabat:     ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			cell			= new Cell(new Phrase ("-", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	
	    			cell			= new Cell(new Phrase (f_iznos.format(k1_rabvrije), cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
				    document.add(datatable);
			 	             

	    		 	datatable = getTableZaglavlje2();
	    		 	datatable.setOffset(-10);

			    	cell			= new Cell(new Phrase ("PDV:     ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	     			cell			= new Cell(new Phrase ("+", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell			= new Cell(new Phrase (f_iznos.format(k1_porvrije), cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
				    document.add(datatable);
			 	             

	    		 	datatable = getTableZaglavlje2();
	    		 	datatable.setOffset(-20);

			    	cell			= new Cell(new Phrase (" ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	     			cell			= new Cell(new Phrase ("", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	    			cell			= new Cell(new Phrase ("_____________", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	    			if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
				    document.add(datatable);

				    datatable = getTableZaglavlje2();
				    datatable.setOffset(-10);
				    String ddd = ddd_datpri;
				    // ddd_datpri is expected as "yyyy-MM-dd", which is reordered to "dd-MM-yyyy"
				    // for Fun.myTo_Date; anything after the day would stay in dday.
				    String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear  = ddd.substring(0, 4);

					String d_dat = dday + "-" + dmonth + "-" + dyear;

 				    DecimalFormat f_kursna = new DecimalFormat("##0.00000");


					// Iznosi receives the total and the document date; its naziv_valute_original
					// is appended to the amount and its slovima is printed below.
					Iznosi x_euro = new Iznosi( k1_zanaplatu ,Fun.myTo_Date(d_dat) );


			    	cell			= new Cell(new Phrase ("Ukupno za platiti:     ", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);

	     			cell			= new Cell(new Phrase ("=", cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			datatable.addCell(cell);
	    			
	     			cell			= new Cell(new Phrase (f_iznos.format(k1_zanaplatu)+x_euro.naziv_valute_original, cour10b ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	    			datatable.addCell(cell);
 	    			
 	    			
 	    			

	    			if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
				    document.add(datatable);

				    // The amount-in-words line spans all 11 columns of the header-width table.
				    datatable = getTableZaglavlje1();
				    datatable.setOffset(0);
 	    			

			    	cell			= new Cell(new Phrase ("Slovima : " + x_euro.slovima, cour10 ));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setColspan(11);
 	    			datatable.addCell(cell);
 	    			
 	    			
  	    	    	if ( !writer.fitsPage(datatable,pomak_strane ) )
  	    	    	{
  	    	    	    document.newPage();
  	    		    	PageHead (args,rs1); 
  	    		    	} 
 	    			document.add(datatable);

		    		
				}
  				
		    	// The closing text w_poslije comes from traccfg; it needs pomak_strane plus 25
		    	// points free, or it starts a new page with a header.
		    	if( w_dali_komentar_kraj == 1) // napisi komentar ispod podataka
		        {
		        	Table prije = getTableNaslov();
			    	 cell			= new Cell(new Phrase (w_poslije, cour10));
					 prije.addCell(cell);
		     	     prije.setOffset(-5);
 		        	 if ( !writer.fitsPage(prije, pomak_strane + 25)	)	{document.newPage(); PageHead (args,rs1);} 
		        	 document.add(prije);
 		         }
				

			    	
				     
			    // Seven-column table whose single cell, spanning all columns, holds the signature
			    // line.
			    datatable = getTable1_1 ();


		     	citaj_potpis();
		    	cell			= new Cell(new Phrase (tractxt_potpis, cour10b));
		    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	cell.setColspan(7);
     			datatable.addCell(cell);
			    if ( !writer.fitsPage(datatable)	)	{document.newPage(); PageHead (args,rs1);} 

			    // The positive offset leaves a 30-point gap above the signature line.
			    datatable.setOffset(30);
			    document.add(datatable);
				  // Both images are placed from the signature table's bottom, plus pomak_adr and
				  // 30 points; they are drawn under the page content, not in the flow.
				  if 	 ( dali_graf_oper == 1)
		          	{potpis_oper(args,  writer.getTableBottom(datatable) + pomak_adr+  30);
		          	}
				  
				  if 	 ( dali_graf_pecat == 1)
		          	{pecat(args,  writer.getTableBottom(datatable) + pomak_adr+  30);
		          	}
				  
				  // The barcode PDF must be written here, before the constructor overlays it onto
				  // the closed offer.
				  if ( DALI_BC3D ==1) {
					    String bc_txt = pripremi_3d_bc(k1_zanaplatu );
		     			String w_ime = 	pdfDirectory +"\\BCpdf" + args[8].trim() +".pdf";
		     			FunPDF_2. Kreiraj_doc(args,w_ime,bc_txt );
				   }
		    	// rs1 and stmt1 stay open here and go away with the connection in the constructor.
		    	rs.close(); 
		    	stmt.close()	 ;
 				return	;
  				         
			}
			
			catch (Exception e) 
	        { 
	        	
	        	e.printStackTrace();

   	           
	        } 
		
	     }
		
		/**
		 * Binds the eight placeholders in the order they appear in the item query: company three
		 * times, unit twice, year twice and the document number. Both statements need the same
		 * binding.
		 */
		private void postavi_parametre_stavaka(PreparedStatement ps) throws Exception
		{
			ps.setString(1, w_poduzece.trim());
			ps.setString(2, w_poduzece.trim());
			ps.setString(3, w_poduzece.trim());
			ps.setString(4, w_sifskla.trim());
			ps.setString(5, w_sifskla.trim());
			ps.setString(6, w_godina.trim());
			ps.setString(7, w_godina.trim());
			ps.setString(8, w_brojizd.trim());
		}
		
		/**
		 * The 11 relative widths follow the column captions in PageHead; with alphanumeric codes
		 * the code column grows to 14 and the name shrinks to 20, so the sum stays 119.
		 */
		private Table getTable () 
		     throws BadElementException, DocumentException
		{
			     /* 11 columns and 1 row */
			     Table datatable = new Table(11);
			     datatable.setPadding(2);
			     datatable.setSpacing(0);
				 float headerwidths[] = { 5, 9,25,8,10,10,10    ,14,8,10, 10};
				 if (w_kljuc001_char_sifra ==1) {
					headerwidths[1]= 14;
					headerwidths[2] = 20;
				 }
					  
				    
				    datatable.setWidths(headerwidths);
			     datatable.setWidth(100);
			     // Auto-fill pads a row that has fewer cells than columns.
			     datatable.setAutoFillEmptyCells(true);
			     datatable.setBorderWidth(0);
				 datatable.setDefaultCellBorder(Table.NO_BORDER); 
				 datatable.setDefaultRowspan(1);
					
			     return datatable;
		}
		
		private Table getTable1 () 
	     throws BadElementException, DocumentException
	{
		     /* 8 columns and 1 row */
		     Table datatable = new Table(8);
		     datatable.setPadding(2);
		     datatable.setSpacing(0);
			 // Widths line up with getTable so totals sit under the item columns.
			 float headerwidths[] = { 47, 10,10,    10   ,14,8,10,10};
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTable1_1 () 
	     throws BadElementException, DocumentException
	{
		     /* 7 columns and 1 row */
		     Table datatable = new Table(7);
		     datatable.setPadding(7);
		     datatable.setSpacing(0);
			 // Signature table with wide padding; only its first cell is used, spanning all seven
			 // columns.
			 float headerwidths[] = { 46, 10,10,    10   ,10,10,20};
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableNaslov () 
	     throws BadElementException, DocumentException
	{
		     /* 1 columns and 1 row */
		     Table datatable = new Table(1);
		     datatable.setPadding(1);
		     datatable.setSpacing(0);
		     // Default offset from the logo settings; most callers then set their own offset.
		     datatable.setOffset(F_logoOfset);
			 float headerwidths[] = {100 };
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableNaslov7 () 
	     throws BadElementException, DocumentException
	{
		     /* 2 columns and 1 row */
		     Table datatable = new Table(2);
		     datatable.setPadding(2);
		     datatable.setSpacing(0);
	 		 // Address-line table at half the page width: a narrow empty indent column and a wide
	 		 // text column.
	 		 float headerwidths[] = { 5, 45};
			 datatable.setWidths(headerwidths);
  		     datatable.setWidth(50);
		     datatable.setAutoFillEmptyCells(true);
		     // The second setBorderWidth call wins, so the table has no border.
		     datatable.setBorderWidth(0.1F);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableCrta () 
	     throws BadElementException, DocumentException
	{
		     /* 1 columns and 1 row */
		     Table datatable = new Table(1);
		     datatable.setPadding(1);
		     datatable.setSpacing(0);
			 float headerwidths[] = {100 };
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     // Only the bottom border is set, so one empty cell draws a full-width horizontal
		     // rule.
		     datatable.setBorder(Table.BOTTOM);
			 datatable.setDefaultCellBorder(Table.BOTTOM); 
		     datatable.setBorderWidth(0);
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableZaglavlje1 () 
	     throws BadElementException, DocumentException
	{
		     /* 11 columns and 1 row */
		     Table datatable = new Table(11);
		     datatable.setPadding(7);
		     datatable.setSpacing(0);
			 // Caption widths match the item table except the first column, 6 instead of 5.
			 float headerwidths[] = { 6, 9, 25,8,10, 10, 10,    14   ,8,10,10};
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableZaglavlje2 () 
	     throws BadElementException, DocumentException
	{
		     /* 3 columns and 1 row */
		     Table datatable = new Table(3);
		     datatable.setPadding(2);
		     datatable.setSpacing(0);
			 // Label, sign and amount columns; the large first width pushes the amounts to the
			 // right edge.
			 float headerwidths[] = { 94, 5, 20 };
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(100);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		private Table getTableDatumi () 
	     throws BadElementException, DocumentException
	{
		     /* 2 columns and 1 row */
		     Table datatable = new Table(2);
		     datatable.setPadding(5);
		     datatable.setSpacing(0);
			 // Two-column label/value table at 40% of the page, placed right or left by
			 // w_desni_prozor.
			 float headerwidths[] = { 15, 25 };
			 datatable.setWidths(headerwidths);
		     datatable.setWidth(40);
		     datatable.setAutoFillEmptyCells(true);
		     datatable.setBorderWidth(0);
			 datatable.setDefaultCellBorder(Table.NO_BORDER); 
			 datatable.setDefaultRowspan(1);
				
		     return datatable;
	}
		
		
		
		/**
		 * Called once before the items and again after every new page. It draws the logo or text
		 * header, and on the first page it reads the first item row for dates, partner data, title
		 * and comment. It then writes the opening text and the item column captions. Failures
		 * inside the partner block are printed and the rest of the header still follows.
		 */
		private void PageHead(String[] args, ResultSet rs1)
		{
			 
		   try	{ 

			    BaseFont wtimes	=	BaseFont.createFont(fontpath,	"Cp1250",	true	);
			    BaseFont wtimesb	=	BaseFont.createFont(fontpathb,	"Cp1250",	true	);
			    Font cour8 	= new Font	(wtimes,	8, Font.NORMAL     );	
			    Font  cour10 = new Font	(wtimes,	10, Font.NORMAL	);				                
			    Font cour12 = new Font	(wtimes,	12, Font.NORMAL	);				                
			    Font	cour12b =  new Font	(wtimesb,	12, Font.BOLD );				                                      
			    Font cour14b = new Font	(wtimes,	14, Font.BOLD );		 
			    Font cour_naslov_b = new Font	(wtimesb,	20, Font.BOLD );	
   	            SimpleDateFormat	f_datum	=	new SimpleDateFormat("dd.MM.yyyy");
		        PdfContentByte cb = writer.getDirectContent();
		            
	        	// Defaults used when the logo numbers do not parse.
	        	float a = 100.0F;
		        float b = 50.0F;
		        float x = 400.0F;
		        float y = 790.0F;
		        try {
		        	a = Float.parseFloat(logoX);
		        	b = Float.parseFloat(logoY);
		        	x = Float.parseFloat(logoposX);
		        	y = Float.parseFloat(logoposY);
		        }
		        catch (Exception e) {e.printStackTrace();}
		        
		        if (w_daliglava==0){
			        // scaleToFit keeps the aspect ratio inside an a × b box, and the image is
			        // drawn at the absolute point x, y on the direct content, so it does not move
			        // the text flow.
			        Image jpeg = Image.getInstance(logoFile);
			        jpeg.scaleToFit( a , b );
			        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
			        		jpeg.scaledHeight(), x,  y);
		        
		        }
		    	
		    	else {
					Table glava = getTableNaslov();
			    	Cell cellz = new Cell(new Phrase(w_glava,cour14b));
			    	glava.addCell(cellz);
			    	glava.setOffset(-5);
					document.add(glava);
					}
		        
				Table tablenaslov = getTableNaslov();
		        Cell cellnaslov = new Cell(new Phrase        (" ",cour_naslov_b ));
		        
			    try {
				 boolean greska = false;		
			     // Only the first page moves rs1 forward; on later pages greska stays false and
			     // the header reads the row already under the cursor. An empty result on page one
			     // leads to the fallback title.
			     if (writer.getPageNumber()< 2) {if (rs1.next() ) {greska = false;}
			     else {greska = true;} };
			                           
			     if (!greska) {
			    	 // Reads the company itself from the partner table; its account is saved below
			    	 // before later calls overwrite w_zirorac.
			    	 citaj_partnera(w_poduzece);
			    	 
			    	 float w_ofset_pom = F_logoOfset + pomak_jpg  ;
			    	 
			    	 String w_zirorac_primatelja    = w_zirorac;
			    	 
			    	 // Reference "vlapart-brojizd"; both values are trimmed before joining.
			    	 w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojizd").trim();
			    	 
			    	 citaj_partnera(rs1.getString("sifpart").trim() );
		            // Partner code 999999 blanks the name, address, account and VAT fields.
		            if (Fun.myGetInt(rs1,"sifpart") == 999999) { 	
		                 w_nazpart1   = " ";
		                 w_nazpart2   = " ";
		                 w_ulpart     = " ";
		                 w_opcina     = " ";
		                 w_zirorac = " ";
		                 w_pdv        = " ";	
		              	}
 		            // Saves the sifpart partner before the next call overwrites the w_ fields with
 		            // the vlapart partner.
 		            w1_nazpart1  = w_nazpart1; 
		      		w1_nazpart2  = w_nazpart2; 
		      		w1_ulpart    = w_ulpart;
		      		w1_opcina    = w_opcina;
		      		w1_zirorac = w_zirorac;
		      		w1_pdv       = w_pdv; 
		      		w1_tipira   = w_tipira;
				
		      		// From here on w_nazpart1 and the other w_ fields describe vlapart, and they
		      		// are what the address block prints.
		      		citaj_partnera(rs1.getString("vlapart").trim() );
					
					citaj_trgovinu();
					
					citaj_vrprom(rs1.getString("sifprom").trim() );

					citaj_skladiste(rs1.getString("sifskla").trim() );
					
				      citaj_obracpp(rs1.getString("obracpp").trim());

				      String s_oib     = "OIB: " + w_oib.trim() ; 
				      // The same 999999 rule is applied again after the vlapart read, and it also
				      // blanks the OIB line.
				      if (Fun.myGetInt(rs1,"sifpart") == 999999) {	
			                 w_nazpart1   = " ";
			                 w_nazpart2   = " ";
			                 w_ulpart     = " ";
			                 w_opcina     = " ";
			                 w_zirorac = " ";
			                 w_pdv        = " ";
			            	 w1_nazpart1  = w_nazpart1; 
			        		w1_nazpart2  = w_nazpart2; 
			        		w1_ulpart    = w_ulpart;
			        		w1_opcina    = w_opcina;
			        		w1_zirorac = w_zirorac;
			        		w1_pdv       = w_pdv;
							w1_tipira   = w_tipira; 	
							s_oib = " ";
			                       }
				    
			    	 String ddd = rs1.getString("datizd");
			    	 String dday   = ddd.substring(8);
				     String dmonth = ddd.substring(5, 7);
		             String dyear  = ddd.substring(0, 4);
				     Date datizd = rs1.getDate("datizd");	 
				     
			    	 // The date string is split into year, month and day by position, assuming
			    	 // "yyyy-MM-dd"; the raw string is kept for the totals date.
			    	 ddd = rs1.getString("datizd"  );
			    	 dday   = ddd.substring(8);
				     dmonth = ddd.substring(5, 7);
		             dyear  = ddd.substring(0, 4);
		             ddd_datpri = ddd;
		             Calendar calendar = Calendar.getInstance();
		             // The Calendar month is zero-based, hence the minus 1. Adding rokdvo days
		             // rolls across month ends: a 30-day term from the 15th of a 31-day month ends
		             // on the 14th of the next month.
		             calendar.set(Integer.parseInt(dyear),
		            		 Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		             calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
		             String datum_dvo =   f_datum.format(calendar.getTime());
		             
		             int w_prozor = Element.ALIGN_RIGHT ;
		             
		             // By default the date block is right aligned; w_desni_prozor moves it left.
		             if (w_desni_prozor == 1) w_prozor = Element.ALIGN_LEFT;
		             
		             Table table_datumi;
		       		 table_datumi = getTableDatumi ();
						
		             Cell cell = null;
		       		 cell	= new	Cell	(new	Phrase	("Datum",cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       			
		       		 cell	=	new	Cell	(new	Phrase	(Fun.FormatDate(datizd,	"dd.MM.yyyy"),cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 
		       		 // Only the first date row uses the logo offset plus pomak_jpg, which places
		       		 // it below the logo; later rows use -10 to stack closely.
		       		 table_datumi.setOffset(w_ofset_pom);
		       		 
		       		 table_datumi.addCell(cell);
		       		 table_datumi.setAlignment(w_prozor);
		 		 document.add(table_datumi);


		    		 table_datumi = getTableDatumi ();
		    		 table_datumi.setOffset(-10);
		       		 cell	= new	Cell	(new	Phrase	("Operater:",cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       			
		       		 // The operator name comes from citaj_oper, which opens its own connection
		       		 // through IniXml.
		       		 cell	=	new	Cell	(new	Phrase	(citaj_oper(w_poduzece,Fun.myGetString(rs1,"kor_ime")),cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.setOffset(-10);
		       		 
		       		 table_datumi.addCell(cell);
		       		 table_datumi.setAlignment(w_prozor);
		 		 document.add(table_datumi);

		 		 
		    		 table_datumi = getTableDatumi ();
		    		 table_datumi.setOffset(-10);
		       		 cell	= new	Cell	(new	Phrase	("Va\u017ei do",cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       			
		       		 cell	=	new	Cell	(new	Phrase	(datum_dvo,cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       		 table_datumi.setAlignment(w_prozor);
		 		 document.add(table_datumi);
		 		 
		 		 
		    		 table_datumi = getTableDatumi ();
		    		 table_datumi.setOffset(-10);
		       		 cell	= new	Cell	(new	Phrase	("Poziv na broj",cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       			
		       		 cell	=	new	Cell	(new	Phrase	(w_pozivnabroj,cour12));
		       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 table_datumi.addCell(cell);
		       		 table_datumi.setAlignment(w_prozor);
		 		 document.add(table_datumi);
		 		 
		 		 
		       	
		       	 // The account shown is the company's own, saved before the partner reads; its
		       	 // label follows the IBAN flag.
		       	 if (w_dalizirorac == 1) {
		       		 
		       		 
			    		 table_datumi = getTableDatumi ();
			    		 table_datumi.setOffset(-10);
			    		 if (w_dali_iban ==1) {
			    			 cell	=	new	Cell	(new	Phrase	("IBAN " + w_zirorac_primatelja,cour12));	 
			    		 }
			    		 else {
			    			 cell	=	new	Cell	(new	Phrase	("\u017diro ra\u010dun " + w_zirorac_primatelja,cour12));	
			    		 }
			       		 cell.setHorizontalAlignment(	Element.ALIGN_LEFT	);
			       		 cell.setColspan(2);
			       		 
			       		 table_datumi.addCell(cell);
			       		 table_datumi.setAlignment(w_prozor);
			 		 document.add(table_datumi);
			 		 
		       	 }

				 // The address block takes the side opposite the date block.
				 w_prozor = Element.ALIGN_LEFT;

				 if (w_desni_prozor == 1) w_prozor = Element.ALIGN_RIGHT;
		 		 
		 		 Table	tablenaslov7 = getTableNaslov7 ();
		       	 cellnaslov	= new	Cell	(new	Phrase	(Fun.Convert(""),cour12));
		       	 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       	 tablenaslov7.addCell(cellnaslov);
			
		       	 cellnaslov	=	new	Cell	(new	Phrase	(w_nazpart1.trim(),cour12));
		       	 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       	 tablenaslov7.addCell(cellnaslov);
		       	 // The negative offset raises the first address line beside the date block;
		       	 // pomak_adr shifts it down.
		       	 tablenaslov7.setOffset(-30 + pomak_adr);
 		       	 tablenaslov7.setAlignment(w_prozor); 

		 		 document.add(tablenaslov7);

				// OIB odmah ispod naziva partnera
				 if (Pdv_broj_na2 == 1) {
		 		     tablenaslov7 = getTableNaslov7 ();
		 		     tablenaslov7.setOffset(-10);
		    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
		    		 cellnaslov.setColspan(1);
		       		 tablenaslov7.addCell(cellnaslov);
					
		       		 cellnaslov	=	new	Cell	(new	Phrase	(s_oib.trim(),cour12));
		       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 tablenaslov7.addCell(cellnaslov);
		       		 tablenaslov7.setAlignment(w_prozor); 

		 		 document.add(tablenaslov7);
					}

				 // The second name line is printed only when it is non-blank.
				 if (w_nazpart2 != null && w_nazpart2.trim().compareTo("") != 0) { 
		 		 	tablenaslov7 = getTableNaslov7 ();
		    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
		    		 cellnaslov.setColspan(1);
		       		 tablenaslov7.addCell(cellnaslov);
					
		       		 cellnaslov	=	new	Cell	(new	Phrase	(w_nazpart2.trim(),cour12));
		       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 tablenaslov7.addCell(cellnaslov);
			 		 tablenaslov7.setOffset(-10);
		       		 tablenaslov7.setAlignment(w_prozor); 

		 		 document.add(tablenaslov7);
				}
				
		 		 if (w_ulpart.compareTo("") != 0 ) { 
		 		 tablenaslov7 = getTableNaslov7 ();
		    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
		    		 cellnaslov.setColspan(1);
		       		 tablenaslov7.addCell(cellnaslov);
					
		       		 cellnaslov	=	new	Cell	(new	Phrase	(w_ulpart.trim(),cour12));
		       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 tablenaslov7.addCell(cellnaslov);
		       		 tablenaslov7.setOffset(-10);
		       		 tablenaslov7.setAlignment(w_prozor); 

		 		 document.add(tablenaslov7);
				}
				
				if (w_opcina.compareTo("") != 0) {
		 		 tablenaslov7 = getTableNaslov7 ();
		    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
		    		 cellnaslov.setColspan(1);
		       		 tablenaslov7.addCell(cellnaslov);
					try {
			       	 // Postal code followed by the place name found by citaj_partnera.
			       	 cellnaslov	=	new	Cell	(new	Phrase	(w_opcina.trim()+	" "+	w_nazmje,cour12));
					}
					catch (Exception ppp) {cellnaslov	=	new	Cell	(new	Phrase	(" Nema opcnie ",cour12));}	
					if (Fun.myGetInt(rs1,"sifpart") == 999999) { cellnaslov	=	new	Cell	(new	Phrase	("  ",cour12));}	
		       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 tablenaslov7.addCell(cellnaslov);
			 		 tablenaslov7.setOffset(-10);
		       		 tablenaslov7.setAlignment(w_prozor); 

		 		 document.add(tablenaslov7);
				}
			        
				// OIB na kraju adrese partnera
				 if (Pdv_broj_na2 == 0) {
		 		 tablenaslov7 = getTableNaslov7 ();
		       	 tablenaslov7.setOffset(-10);
		    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
		    		 cellnaslov.setColspan(1);
		    		 tablenaslov7.addCell(cellnaslov);
		    			
		       		 cellnaslov	=	new	Cell	(new	Phrase	(s_oib.trim(),cour12));
		       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
		       		 tablenaslov7.addCell(cellnaslov);
		       		 tablenaslov7.setAlignment(w_prozor); 
 		 		 document.add(tablenaslov7);
				}
		 		
				Fun.MyDebug("----------" + rs1.getString("sifpart").trim() + "-");
				Fun.MyDebug("----------" + rs1.getString("vlapart").trim() + "-");
				Fun.MyDebug("----------" + dali_pm + "-");
				
				 // Printed only when the row's sifpart differs from vlapart and dali_pm is 1: a
				 // blank spacer row, a "Poslovna jedinica :" label, then the saved w1_ name lines.
				 if (((rs1.getInt("sifpart") != rs1.getInt("vlapart")) && (dali_pm == 1)))	 {
					 
			 		 tablenaslov7 = getTableNaslov7 ();
			       	 tablenaslov7.setOffset(-10);
			    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
			    		 cellnaslov.setColspan(1);
			    		 tablenaslov7.addCell(cellnaslov);
			    			
			       		 cellnaslov	=	new	Cell	(new	Phrase	("",cour12));
			       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
			       		 tablenaslov7.addCell(cellnaslov);
			       		 tablenaslov7.setAlignment(w_prozor); 

			 		 document.add(tablenaslov7);
			 		 
			 		 
			 		 
			 		 tablenaslov7 = getTableNaslov7 ();
			       	 tablenaslov7.setOffset(-10);
			    		 cellnaslov	= new	Cell	(new	Phrase	("Poslovna jedinica :",cour12));
			    		 cellnaslov.setColspan(2);
			       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
			    		 tablenaslov7.addCell(cellnaslov);
			       		 tablenaslov7.setAlignment(w_prozor); 
			 		 document.add(tablenaslov7);
			 		 
					
			 		 tablenaslov7 = getTableNaslov7 ();
			       	 tablenaslov7.setOffset(-10);
			    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
			    		 cellnaslov.setColspan(1);
			       		 tablenaslov7.addCell(cellnaslov);
						
			       		 cellnaslov	=	new	Cell	(new	Phrase	(w1_nazpart1.trim(),cour12));
			       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
			       		 tablenaslov7.addCell(cellnaslov);
			       		 tablenaslov7.setAlignment(w_prozor); 

			 		 document.add(tablenaslov7);

					
					 if (w1_nazpart2 != null && w1_nazpart2.trim().compareTo("") != 0) { 
			 		 	tablenaslov7 = getTableNaslov7 ();
			       	 tablenaslov7.setOffset(-10);
			    		 cellnaslov	= new	Cell	(new	Phrase	("",cour12));
			    		 cellnaslov.setColspan(1);
			       		 tablenaslov7.addCell(cellnaslov);
						
			       		 cellnaslov	=	new	Cell	(new	Phrase	(w1_nazpart2.trim(),cour12));
			       		 cellnaslov.setHorizontalAlignment(	Element.ALIGN_LEFT	);
			       		 tablenaslov7.addCell(cellnaslov);
			       		 tablenaslov7.setAlignment(w_prozor); 

			 		 document.add(tablenaslov7);
					}
					
 			        
						}
				
				 // Kept for the barcode description, with the year taken from the document date.
				 w_opis_3d = "Ponuda " + args[8].trim()+"/"+w_sifskla+"/"+dyear;
					cellnaslov	=	new	Cell	(new	Phrase	(" ",cour_naslov_b));
					// Title from the NASLOV check, then the document number and year, centered in
					// the large bold font.
					cellnaslov	=	new	Cell	(new	Phrase	(Fun.Convert(w_naziv_dokumenta + " : ") + args[8].trim()+" / "+dyear,cour_naslov_b));
					cellnaslov.setHorizontalAlignment(	Element.ALIGN_CENTER	);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-4);
					
					document.add(tablenaslov);	
					w_tipiz =	Integer.parseInt(w_tipizda);
					
					// The header comment is printed only on page one, and only when
					// w_dali_komentar is 1 and the text is non-blank, in a grey box with a thin
					// border.
					String w_komentar = rs1.getString("komentar").trim();
			        if (writer.getPageNumber()< 2) {				
				        if ((w_dali_komentar == 1) && (w_komentar.compareTo("") != 0)){
				        	Table tablekomentar = getTableNaslov();
				        	tablekomentar.setOffset(10);
				        	cellnaslov = new Cell( new Phrase (w_komentar,cour12));
				        	cellnaslov.setHorizontalAlignment(	Element.ALIGN_JUSTIFIED	);
				        	tablekomentar.addCell(cellnaslov);
				        	cellnaslov.setBorderWidth(0.1F );
				        	cellnaslov.setBorder(Cell.TOP|Cell.RIGHT| Cell.LEFT| Cell.BOTTOM);
							cellnaslov.setBackgroundColor(Color.lightGray);
 							
				        	document.add(tablekomentar);
				    	}
						}
			     }
				
			     else {
			     	cellnaslov	=	new	Cell	(new	Phrase	(" ",cour_naslov_b));
			    	 // Fallback title used when the first page finds no item row.
			    	 cellnaslov	=	new	Cell	(new	Phrase	(Fun.Convert("Ponuda broj :")+args[7]+"misteriozno je nestala ???",cour_naslov_b));
			    	 cellnaslov.setHorizontalAlignment(	Element.ALIGN_CENTER	);
			     	 tablenaslov.addCell(cellnaslov);
			    	 document.add(tablenaslov);
			     }
			    }
				catch (Exception sqle) {
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
			    }
		          			
				// The text from traccfg appears under the header on every page when w_daliprije is
				// 1.
				if( w_daliprije== 1) // napisi komentar ispod zaglavlja na samom vrhu
		        {
		        	Table prije = getTableNaslov();
			    	 Cell cellz = new Cell(new Phrase(w_prije,cour12b));
					 prije.addCell(cellz);
		     	     prije.setOffset(-5);
		        	 document.add(prije);
		         }

		    	Table crta = getTableCrta();
  	      	    Cell cellz = new Cell(new Phrase ("", cour8));
  	      	    crta.addCell(cellz);	
  	      	    crta.setOffset(-10);
  	      	    document.add(crta);

		           		    	
				// Caption row for the 11 item columns, followed by a rule; captions pass through
				// Fun.Convert.
				Table zagtable1 = getTableZaglavlje1();
  	      	    cellz		= new Cell(new Phrase(" ", cour8 ));
  	              		
  	      	    cellz		= new Cell(new Phrase(Fun.Convert("RB"), cour8 ));
  	      		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	      		
  	      		zagtable1.addCell(cellz);
  	      			
					cellz			= new Cell(new Phrase (Fun.Convert("[ifra"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert("Naziv robe - usluge"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      			zagtable1.addCell(cellz);

					cellz			= new Cell(new Phrase (Fun.Convert( "JM"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert( "Koli\u010dina"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
	      			
					cellz			= new Cell(new Phrase (Fun.Convert( "Cijena"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert("Iznos"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert("MP cijena"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert("Stopa"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
 				
					cellz			= new Cell(new Phrase (Fun.Convert("P D V"), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
  				
					cellz			= new Cell(new Phrase (Fun.Convert("Za napl."), cour8 ));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      			zagtable1.addCell(cellz);
	
  	                zagtable1.setOffset(-10);
		    		document.add(zagtable1);
		    		
		    		
		    	    crta = getTableCrta();
		  	      	cellz = new Cell(new Phrase ("", cour8));
		  	      	crta.addCell(cellz);	
		  	      	crta.setOffset(-15);
		  	      	document.add(crta);

	       }	
		   	
			catch (Exception e) { e.printStackTrace(); }
	
		}	
		
	   /**
		 * The Class MyPageEvents.
		 */
		private class MyPageEvents extends PdfPageEventHelper {
			/**
			 * cb and template are created once in onOpenDocument and shared by every page's
			 * footer.
			 */
			PdfContentByte cb ;
	        
			PdfTemplate template;
	        BaseFont bf = null;
	 
	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try {
	                // Built-in Helvetica for the page counter and fixed footer text. If creation
	                // fails, the exception is ignored and bf stays null.
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
	                cb = writer.getDirectContent();
	                // A 50 × 50 template is placed on every page and filled with the total page
	                // count only at close.
	                template = cb.createTemplate(50, 50);
	            }
	            catch (DocumentException e) {
	            }
	            catch (IOException e) {
	            }
	        }
	 
	        /**
	         * Runs after each page. It draws the optional three-line footer, a fixed 4-point text,
	         * and "Strana n / " followed by the shared total-pages template.
	         */
	        public void onEndPage(PdfWriter writer, Document document)
	        {
	        	try {
			        BaseFont wtimes	=	BaseFont.createFont(fontpath,	"Cp1250",	true	);

				    // Horizontal center between the page margins; all footer lines are centered on
				    // it.
				    float sredina = (document.left() + document.right()) / 2;
				    cb.beginText();
				    if (w_dalizag ==1) {
				    	try {
				    		// The text area is used only to split w_zag into lines through its
				    		// line-offset methods.
				    		JTextArea w_komentar = new JTextArea(2,50);
				    		w_komentar.setText (w_zag);

		        	        String w_red01 = ""; 
		        	        String w_red02 = ""; 
		        	        String w_red03 = "";
		        	        		
		        	        // Each footer line drops its trailing line break, CR LF or bare
		        	        // LF. A missing line leaves its text empty.
		        	        try {w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}
		        	        catch (Exception e) {}
		        	        try {w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}
		        	        catch (Exception e) {}
		        	        try {w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}
		        	        catch (Exception e) {}
					        
						    // The rule sits at y 64 and the three footer lines at 54, 44 and 34
						    // points.
						    cb.setFontAndSize(wtimes, 8);
							   cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", sredina,64,0);
							    
							   cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), sredina,54,0);
							   
							   cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), sredina,44,0);
							   
							   cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), sredina,34,0);
							    
				    	}
				 
				    	catch (Exception sqle) 
				    	{
					          // If building the footer fails, a fixed error text is drawn in the
					          // lowest footer line.
					          System.out.println(sqle.getMessage());
						      cb.setFontAndSize(bf, 8);
						      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", sredina,34,0);
				    	}

				    }
				    String potpis = 	"Primjer Soft Information Systems";
					cb.setFontAndSize(bf, 4);
				    // pomak_strane lifts this line and the page counter together.
				    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina,14 + pomak_strane ,0);
				    
				    
		            int pageN = writer.getPageNumber();
		            String text = "";
		            text = "Strana   " + pageN + "  /  " ;
		            cb.setFontAndSize(bf, 8);
		            // The counter text is right aligned so that it ends at x 534, where the
		            // template with the page total is placed.
		            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18  + pomak_strane , 0);
		            cb.endText();
		     
		            cb.addTemplate(template, 534, 18  + pomak_strane );
	        	}
		            
		 		catch (DocumentException de) {
						de.printStackTrace();
		 		} 
		 		catch (IOException ioe) {
		 			ioe.printStackTrace();
				}
	        	
	        }
	 
	        /**
	         * At close the writer's page number is one past the last page, so 3 pages report 4 and
	         * the template shows 3; every page shows this one template.
	         */
	        public void onCloseDocument(PdfWriter writer, Document document) {
	            template.beginText();
	            template.setFontAndSize(bf, 8);
	            template.showText(String.valueOf(writer.getPageNumber() - 1));
	            template.endText();
	        }
	    }


				/**
				 * Reads one partner by code for this company into the shared w_ fields, then looks
				 * up the place name for its sifmje. It always returns true, and any exception is
				 * printed.
				 */
				private boolean citaj_partnera(String sifpart)
			    {
	 				 try
	 				 {
	 					String sql ="select * from tpartner " +
	 								" where sifpart = ?" +
	 				        	"   and poduzece= ?";

	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, sifpart.trim());
	 					stmt_read.setString(2, w_poduzece.trim());
	 					ResultSet rs = stmt_read.executeQuery();
	 					
	 					if (rs.next())
	 					{ 
	 					    // Names and the street are cut to 35 characters; a shorter value makes
	 					    // substring throw, and the catch keeps the full text.
	 					    try {w_nazpart1 = rs.getString("nazpart1").substring(0,35); }
	 					    catch (Exception sqle) { w_nazpart1 = rs.getString("nazpart1");}
	 					    
	 		 				try {w_nazpart2 = rs.getString("nazpart2").substring(0,35);}
	 						catch (Exception sqle) { w_nazpart2 = rs.getString("nazpart2");}

	 						try {w_ulpart = rs.getString("ulpart").substring(0,35);}
	 						catch (Exception sqle) { w_ulpart = rs.getString("ulpart");}
	 						
	 						w_opcina = rs.getString("sifmje");
	 						w_pdv    = rs.getString("pdvbroj").trim();
	 						w_oib    = rs.getString("oib").trim(); 
	 						w_tipira = Integer.parseInt(rs.getString("tipira") );
	 						// The IBAN flag chooses between the iban and zirorac columns for
	 						// w_zirorac.
	 						if (w_dali_iban == 1) {
	 							w_zirorac = rs.getString("iban").trim();
	 						}
	 						else {
	 							w_zirorac = rs.getString("zirorac").trim();
	 						}
	 					}
	 					else
	 					{	
	 
	 					    // When the partner is missing, the name and address get placeholder
	 					    // text and the place code becomes "0", but w_pdv, w_zirorac and
	 					    // w_tipira keep the previous call's values.
	 					    w_nazpart1   = "Partner ne postoji !";
	 					    w_nazpart2   = "Partner ne postoji !";
	 					    w_ulpart     = "Partner ne postoji !";
	 						w_opcina     ="0";
	 						w_oib        ="";
	 					}
	 					rs.close();
	 					stmt_read.close();	
	 						
	 					 sql =
	 					   "select *          from tmjesto   " +
	 					   "  where sifmje  = ?" +
	        			    " order by 1 ";
	 		 					System.out.println(sql);	
	 					 stmt_read   = con.prepareStatement(sql);
	 					 stmt_read.setString(1, w_opcina.trim());
	 					 rs = stmt_read.executeQuery();
	 					 if (rs.next())
	 					 { 
	 						 // Column 2 of tmjesto is taken as the place name, cut to 35
	 						 // characters like the partner fields.
	 						 try {w_nazmje = rs.getString(2).substring(0,35); }
		 					    catch (Exception sqle) { w_nazmje = rs.getString(2);}		 						  
	 					 }
	 					 else
	 					 {	
	 					    w_nazmje   = "Mjesto ne postoji !";
	 					 }
	 					 rs.close();
	 					 stmt_read.close();	
	 					    
	 				 }
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }

					 return true;
		 		 
			   	} 


				/**
				 * Looks up the name of the partner linked to the store w_trgovina and stores it,
				 * cut to 35 characters, in w_naztrg.
				 */
				private boolean citaj_trgovinu()
			    {
	 				 try
	 				 {
	 					String sql ="select t1.poduzece, " +
	 					            "        t1.siftrg  ," +
	 					            "        t1.sifpart ," +
	 					            "        t2.nazpart1    " +
	 				        	    " from ttrgovin t1 ,tpartner t2 "+
	 								" where t1.poduzece = ?" +
	 								"   and t2.poduzece = ?" +
	 								"   and t1.siftrg   = ?" +
	 								"   and t1.sifpart = t2.sifpart " +
	 				        	    " order by 1,2  ";

	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, w_poduzece.trim());
	 					stmt_read.setString(2, w_poduzece.trim());
	 					stmt_read.setString(3, w_trgovina.trim());
	 					ResultSet rs = stmt_read.executeQuery();

	 					if (rs.next())
	 					{ 
	 					    try {w_naztrg = rs.getString(4).substring(0,35);}
	 					    catch (Exception sqle) {w_naztrg = rs.getString(4);}
	 					}
	 					else
	 					{
	 						w_naztrg   = "Trgovina misteriozno nestala!";
	 					}
	 					rs.close();
	 					stmt_read.close();	
	 				 }
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }

					 return true;
		 		 
			   	} 


				/**
				 * Reads the name of the traffic type from column 3 of tvrprom, cut to 35
				 * characters, into w_nazprom.
				 */
				private boolean citaj_vrprom(String sifprom)
			    {
	 				 try
	 				 {
	 					String sql ="select * from tvrprom "+
	 								" where      poduzece = ?" +
	 								" and  sifprom  = ?" ;

	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, w_poduzece.trim());
	 					stmt_read.setString(2, sifprom.trim());
	 					ResultSet rs = stmt_read.executeQuery();

	 					if (rs.next())
	 					{ 
	 						try {w_nazprom = rs.getString(3).substring(0,35);}
	 					    catch (Exception sqle) {w_nazprom = rs.getString(3);}
	 					}
	 					else
	 					{	
	 						w_nazprom   = "Vrsta prometa ne postoji!";
	 					}
	 					rs.close();
	 					stmt_read.close();	
	 				 }
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }

					 return true;
		 		 
			   	
			    }

				/**
				 * Returns one row per tax code of the company: [0] Integer code, [1] name of at
				 * most 30 characters, [2..4] Double sums starting at 0. It sets wbrojac from a
				 * separate count query.
				 */
				private Object[][] getPorezi ()
				{
				    // wbrojac is still 0 on the first call, so this empty array is what comes back
				    // if the count query fails; the tax loop then does nothing.
				    Object[][] results = new Object[wbrojac][5];
				    try {
				    String sql =
				               "select sifpor," +  
				               "       nazpor " +  
				               "   from tporez  " +  
				               "  where poduzece = ?" +
				               " order by sifpor  ";
				    String sql_count =
		    	               "select count(*) from tporez " + 
		    	               " where poduzece = ?";
				    PreparedStatement stmt_read   = con.prepareStatement(sql);
				    stmt_read.setString(1, w_poduzece.trim());
				    ResultSet rs = stmt_read.executeQuery();
				    PreparedStatement stmt_count   = con.prepareStatement(sql_count);
				    stmt_count.setString(1, w_poduzece.trim());
				    ResultSet rs1 = stmt_count.executeQuery();
				    rs1.next();
				    wbrojac = rs1.getInt(1);
				    rs1.close();
		    		stmt_count.close();	 
				    results = new Object[wbrojac][5];
				    int i = 0;
		  		    double a = 0;
		  		    // Both limits are checked, so extra code rows beyond the count are ignored.
		  		    while (i < wbrojac && rs.next() )
	  				{
	  					results[i][0] = new Integer
	  					                (Integer.parseInt(rs.getString(1)));
	  					try { results[i][1] = rs.getString(2).substring(0,30);}
	  					catch (Exception sqle) {results[i][1] = rs.getString(2);}
	  					
	  					
	  					results[i][2]   = new Double
		                (a);
	  					results[i][3]   = new Double
		                (a);
	  					results[i][4]   = new Double
		                (a);
	  					i = i + 1;
					}				
				    rs.close();
	    			stmt_read.close();	 	  					
		  		    } catch (Exception sqle) {
		  		 		sqle.printStackTrace();
		 				System.out.println(sqle.getMessage());
		  		    }
					return results;
		 		 
				}

				/**
				 * Reads the unit name into w_nazskla; the parameter hides the field of the same
				 * name. It returns false only when no row is found.
				 */
				private boolean citaj_skladiste(String w_sifskla)
			    {
	 				 try
	 				 {
	 					String sql ="select sifskla, "+
	 					            "        nazskla   from tskladis  " +
	 								" where poduzece = ?" +
	 								"   and sifskla   = ?" +
	 				        	    " order by 1,2" ;

	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, w_poduzece.trim());
	 					stmt_read.setString(2, w_sifskla.trim());
	 					ResultSet rs = stmt_read.executeQuery();
	 					if (rs.next())
	 					{ 
	 						w_nazskla     = rs.getString("nazskla").trim(); 
	 					    rs.close();
	 					    stmt_read.close();	
	 					    return true;
	 					}
	 					else
	 					{
	 						w_nazskla   = " Skaldiste nestalooooo ";
	 					    return false;
	 					}
	 				 }
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
			 				 return true;  
	 				 }
			   	
			    }

				/**
				 * Settings are taken by row position from tchk rows for program Vp04p01, sorted by
				 * their first three columns. Inserting or removing a row shifts every later
				 * setting. A parse failure ends the reading, and the remaining flags keep their
				 * defaults.
				 */
				private boolean read_chk() 		
				{
					try
				        {
						String sql ="";
				        				  
						sql=" select * from tchk " +
						    " where  poduzece     = ?" +
						    " and program  = 'Vp04p01' " +
						    " order by 1,2,3 ";
						System.out.println("-------------"+ sql);
	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, w_poduzece.trim());
	 					ResultSet rs = stmt_read.executeQuery();
	 					// First row: column status; every later row uses column 5.
	 					if ( rs.next() ) w_daliukupno = rs.getInt("status");                         
						if ( rs.next() ) Pdv_broj_na2 = (Integer.parseInt(rs.getString (5)));                         // PDV na 2-om mjestu
					    rs.next(); // sljedecih pet postavki se ovdje ne koristi
					    rs.next();
					    rs.next();
					    rs.next();
					    rs.next();
						// Rows 8 to 12 set the header comment, closing comment, account line,
						// business-unit block and window-side flags.
						if ( rs.next() ) w_dali_komentar = (Integer.parseInt(rs.getString (5)));    
						if ( rs.next() ) w_dali_komentar_kraj= (Integer.parseInt(rs.getString (5))); 
						if ( rs.next() ) w_dalizirorac= (Integer.parseInt(rs.getString (5))); 
						if ( rs.next() ) dali_pm  = (Integer.parseInt(rs.getString (5)));    
						if ( rs.next() ) w_desni_prozor  = (Integer.parseInt(rs.getString (5)));  
				        
				        rs.close();
					    stmt_read.close();	
				       }
					    catch (Exception sqle) {
					    	System.out.println("----greskaaaa---------");
					    	sqle.printStackTrace();
			 				System.out.println(sqle.getMessage());
					    }
					return true;
					
				}
				
				private boolean citaj_obracpp(String w_obracpp)
			    {
	 				 try
	 				 {
	 					String sql ="select sifobrac, "+
	 					            "        nazobrac   from tobracpp  " +
	 								" where poduzece = ?" +
	 								"   and sifobrac = ?" +
	 				        	    " order by 1,2" ;

	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 					stmt_read.setString(1, w_poduzece.trim());
	 					stmt_read.setString(2, w_obracpp.trim());
	 					ResultSet rs = stmt_read.executeQuery();
	 					if (rs.next())
	 					{ 
	 						w_nazobracpp     = rs.getString("nazobrac"); 
	 					}
	 					else
	 					{
	 						w_nazobracpp   = "Tip obracuna poreza misteriozno nestao !! ";
	 					}
	 					rs.close();
	 					stmt_read.close();	 					
	 				 }
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }

					 return true;
		 		 
			   	
			    }
				
				/**
				 * Returns the sifra value of one tcheck row for company, program and id, or an
				 * empty string when there is no row or the query fails. Callers parse it, so an
				 * empty result falls into their default.
				 */
				private String GetCheck(String pod, String prog, String id)
		         {
	 	  		 	  String val = "";
	 	  		  try
		    	  {
	 		      String sql=
	 		      " select * from tcheck  " +
	  	          " where poduzece = ?" +
	              "   and program  = ?" +
	  	          "   and id  = ?";
	  	          System.out.println( sql );
	  	          PreparedStatement stmt_read1   = con.prepareStatement(sql);
	  	          stmt_read1.setString(1, pod.trim());
	  	          stmt_read1.setString(2, prog.trim());
	  	          stmt_read1.setString(3, id.trim());
	  	          ResultSet rs1 = stmt_read1.executeQuery();
	  	          if ( rs1.next() )
		          {
		    	  val = rs1.getString ("sifra");
	  	          }
		    	  System.out.println("GetCheck = "+val);
	 	          rs1.close();
	  	          stmt_read1.close();
	 		  }
		     catch(Exception sqle)
		     {
		    	 sqle.printStackTrace();
		         System.out.println( sqle.getMessage() );
		     }
	    	  return  val;    
		   }
				
				/**
				 * Overrides the logo settings with the tlogo row for this company and unit,
				 * prefixing the file with "resources/". It then adds POMAK_JPG to pomak_adr, so
				 * that check moves both the address block and, through Report0, the date block.
				 */
				private boolean citaj_logo()
			    {
	 				 try
	 				 {
	 					String sql =
	 								"select *    from tlogo  "    +
	 								"where poduzece = ?" +
	 	   	 			            " and   oj       = ?" ;
	 	 					PreparedStatement stmt_read   = con.prepareStatement(sql);
	 	 					stmt_read.setString(1, w_poduzece.trim());
	 	 					stmt_read.setString(2, w_skladiste.trim());
	 					      ResultSet rs = stmt_read.executeQuery();
	 					if (rs.next())
	 					{ 
					          logoFile  =  "resources/" + rs.getString("filelong").trim();
					          logoX     =  rs.getString("logoxl").trim();
					          logoY    =  rs.getString("logoyl").trim();
					    	  logoposX  =  rs.getString("logoposxl").trim();
					          logoposY    =  rs.getString("logoposyl").trim();
					          logoOfset    =  rs.getString("logoofsetl").trim();
					     	  pomak_adr = Fun.myGetInt(rs,"pomak_adr");
				      }
			   	      rs.close();
		 	          stmt_read.close();			 						  
	 			 }
	 				 
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }
	 				// A missing or non-numeric POMAK_JPG leaves pomak_adr unchanged.
	 				try {
		 				int w_pomak_jpg= Integer.parseInt(
	 		    	                        Fun.GetCheck(con, w_poduzece,
	 		    	                        "Vp04p01","POMAK_JPG").trim());
			       	    pomak_adr = pomak_adr + w_pomak_jpg;
	 				}
	 				catch (Exception ep)
	 				{
	 					int i=0;
	 				}
 				 
					 return true;
		 		 
			   	
			    }
				
				/**
				 * Replaces the default signature line with the vrijednost of the first tkomentar
				 * row for this company; with no row the default stays.
				 */
				private boolean citaj_potpis()
			    {
	 				 try
	 				 {
	 					 
	 						String sql = "select  poduzece,   program ,   redni   ,   opis    ," + 
	 								"   brredova,   vrijednost    from tkomentar where      poduzece = ?" + 
	 								" and program  = 'Vp04p01_1.potpis'"+ 
	 								" and redni    =  1" ;
	 						
		 					  Fun.MyDebug("-----" + sql);
				       	    	
								PreparedStatement stmt_read   = con.prepareStatement( sql );
								stmt_read.setString(1, w_poduzece.trim());
								ResultSet rs = stmt_read.executeQuery();
	 					         
								if (rs.next())
	 					{ 
	 						
							tractxt_potpis = Fun.myGetString(rs,"vrijednost");
		 					}
			   	      rs.close();
		 	          stmt_read.close();			 						  
	 			 }
	 				 
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }
	 				 
					 return true;
		 		 
			   	
				}
				
				/**
				 * Draws the operator's signature image under the page content. It returns without
				 * drawing when the operator has no tauthor row or the image cannot be loaded.
				 */
				private  void potpis_oper(String[] args, float kraj_podataka){

					try	{ 
					    BaseFont wtimes	=	BaseFont.createFont(fontpath,	"Cp1250",	true	);
					    Font cour8 	= new Font	(wtimes,	8, Font.NORMAL     );	
					    Font  cour10 = new Font	(wtimes,	10, Font.NORMAL	);				                
					    Font cour12 = new Font	(wtimes,	12, Font.NORMAL	);				                
					    Font	cour12b =  new Font	(wtimes,	12, Font.BOLD );				                                      
					    Font cour14b = new Font	(wtimes,	14, Font.BOLD );		 
					    Font cour_naslov_b = new Font	(wtimes,	22, Font.BOLD );	
					    PdfContentByte cb = writer.getDirectContentUnder();
				        String logoFile = "";
				        String logoX = "";
				        String logoY = "";
				        String logoposX = "";
				        String logoposY = "";
				        String logoOfset = "";
				    	float x = 50.0F;
				    	float y = kraj_podataka;

						float a = 100.F ;
				        float b = 50.F;
					    try {
					    	String rezult = "";
						 
							String sql="select            kor_ime ," +
									"ime , oib, filepotpis   " +
									"from tauthor   " +
									"where        poduzece  = ?" +
									" and  kor_ime = ?";
					 			PreparedStatement stmt_read   = con.prepareStatement(sql);
					 			stmt_read.setString(1, w_poduzece.trim());
					 			stmt_read.setString(2, w_operater);
					          ResultSet rs = stmt_read.executeQuery();
					          if (rs.next())
						      {
					        	  logoFile  =  "resources/" +
					        	              Fun.myGetString(rs,"filepotpis").trim();
                            } 
					          else {
					        	  return;
					          }
					          
						  rs.close();
						  stmt_read.close();
					       }

					              
					       catch (Exception sqle) {
					     			  sqle.printStackTrace();
					     			  System.out.println(sqle.getMessage());
					       }
					    // Each position or size check that is missing or non-numeric becomes 0
					    // instead of the defaults above.
					    try {x = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_X").trim() );}
					    catch (Exception sqle) {x = 0;}
					    try {y = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_Y").trim() );}
					    catch (Exception sqle) {y = 0;}
					    try {a = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_A").trim() );}
					    catch (Exception sqle) {a = 0;}
					    try {b = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_B").trim() );}
					    catch (Exception sqle) {b = 0;}
					    Image jpeg = null ;

					    try {
						    jpeg = Image.getInstance(logoFile);
					    	// The check's Y is added to the table bottom plus b minus 25: a bottom
					    	// of 300 with Y 10 and B 40 gives y = 325.
					    	y = y + kraj_podataka + b - 25; 
					    	jpeg.scaleToFit( a , b );
					        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
					        		jpeg.scaledHeight(), x,  y);
					    }
					    catch (Exception e) {return;}
						       	

					}
					       

					catch(Exception e)
					{ 
					    e.printStackTrace();
					}
				}

				/**
				 * Draws the stamp image from tlogo's filepecat under the page content. It returns
				 * without drawing when there is no tlogo row or the image fails to load.
				 */
				private  void pecat(String[] args, float kraj_podataka){
				    
					try	{ 
					    BaseFont wtimes	=	BaseFont.createFont(fontpath,	"Cp1250",	true	);
					    Font cour8 	= new Font	(wtimes,	8, Font.NORMAL     );	
					    Font  cour10 = new Font	(wtimes,	10, Font.NORMAL	);				                
					    Font cour12 = new Font	(wtimes,	12, Font.NORMAL	);				                
					    Font	cour12b =  new Font	(wtimes,	12, Font.BOLD );				                                      
					    Font cour14b = new Font	(wtimes,	14, Font.BOLD );		 
					    Font cour_naslov_b = new Font	(wtimes,	22, Font.BOLD );	
					    
					           
					    PdfContentByte cb = writer.getDirectContentUnder();
				        String logoFile = "";
				        String logoX = "";
				        String logoY = "";
				        String logoposX = "";
				        String logoposY = "";
				        String logoOfset = "";
				    	float x = 50.0F;
				    	
						float a = 100.F ;
				        float b = 50.F;
				    	float y = kraj_podataka;

					    try {
						    	String sql =
										"select *    from tlogo  "    +
										"where poduzece = ?" +
										" and   oj       = ?" ;
				 					PreparedStatement stmt_read   = con.prepareStatement(sql);
				 					stmt_read.setString(1, w_poduzece.trim());
				 					stmt_read.setString(2, w_skladiste.trim());
						          ResultSet rs = stmt_read.executeQuery();

						          if (rs.next())
						      {
						          logoFile  =  "resources/" + rs.getString("filepecat").trim();
						          logoX     =  rs.getString("logoxp").trim();
						          logoY    =  rs.getString("logoyp").trim();
						    	  logoposX  =  rs.getString("logoposxp").trim();
						          logoposY    =  rs.getString("logoposyp").trim();
						          logoOfset    =  rs.getString("logoofsetp").trim();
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

					              
					       catch (Exception sqle) {
					     			  sqle.printStackTrace();
					     			  System.out.println(sqle.getMessage());
					       }

				       	
				        // The p-suffixed tlogo values give the size box and x; the parsed y is
				        // replaced below.
				        try {
				        	a = Float.parseFloat(logoX);
				        	b = Float.parseFloat(logoY);
				        	x = Float.parseFloat(logoposX);
				        	y = Float.parseFloat(logoposY);
				        }
				        catch (Exception e) {e.printStackTrace();}
				        
					    try {
					         Image jpeg = Image.getInstance(logoFile);
					        	// The stamp's lower edge goes b points below the given line: a
					        	// value of 300 with b 60 gives y = 240.
					        	y = kraj_podataka  - b; 
					    	jpeg.scaleToFit( a , b );
					        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
					        		jpeg.scaledHeight(), x,  y);
					    }
					    catch (Exception e) {return;}
						       	

					}
					       

					catch(Exception e)
					{ 
					    e.printStackTrace();
					}
				}
				
				/**
				 * Returns the ime of operator oper from tauthor, trimmed, using a connection from
				 * IniXml.getConnection rather than the instance's con; it returns an empty string
				 * when no row is found or on error.
				 */
				public static String citaj_oper(String poduzece, String oper)
			    {
	 				 try
	 				 {
	 					 Connection con = IniXml.getConnection();
	 					String rezult = "";
	 					String sql="select            kor_ime ," +
								" ime , oib  from tauthor   " +
								" where        poduzece  = ?" +
								" and  kor_ime = ?";
							PreparedStatement stmt_read   = con.prepareStatement(sql);
							stmt_read.setString(1, poduzece.trim());
							stmt_read.setString(2, oper);
				          ResultSet rs = stmt_read.executeQuery();
				          if (rs.next())
	 					{ 
				         	rezult   = Fun.myGetString(rs,"ime").trim();
	 					}
				          
			   	      rs.close();
		 	          stmt_read.close();			 						  	
		 	         return rezult;
	 				 }
	 				 
	 				 catch (Exception sqle) {
			 				  sqle.printStackTrace();
			 				  System.out.println(sqle.getMessage());
	 				 }
	 				 return "";
		 		 
			   	
			    }
				/**
				 * Builds newline-separated payment text: a fixed header, currency, a 15-digit
				 * amount, three lines for the partner of the last item row's vlapart, the
				 * reference, three lines for the company, the account, model, purpose code and the
				 * description. Each field ends with a line feed, so an empty field still keeps its
				 * line.
				 */
				public String pripremi_3d_bc(double za_naplatu)
				{
				
					String rezult = "";
					// This call and the later one for the company overwrite the shared w_ partner
					// fields.
					citaj_partnera(iosi_sifpart);
					String lf = "\n";
					String zaglavlje = "HRVHUB30" + lf;
					String valuta = "EUR" + lf;
					// Fun.round gives two decimals, and zero_pad turns 125.5 into
					// "000000000012550".
					String iznos =  zero_pad(Fun.round(za_naplatu, 2),15)  + lf ;
					
					// -- uplatitelj
					String naziv_uplatitelja = w_nazpart1.trim() + " " + w_nazpart2.trim();

					// Length limits: 30 characters for the name, 27 for each address line, 35 for
					// the description.
					if (naziv_uplatitelja.length() > 30)
				    { 
						naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
				    }
					naziv_uplatitelja = naziv_uplatitelja + lf; 

					String adresa_uplatitelja = w_ulpart.trim();
					String adresa_uplatitelja1 = "";
					
					// The place line is filled only when the street is non-blank and the place
					// code is not 9999; otherwise an empty line keeps its position.
					if (adresa_uplatitelja.compareTo("") != 0 && 
				       	w_opcina.trim().compareTo("9999") != 0  )
				    { adresa_uplatitelja1 = w_opcina.trim() + " "  + w_nazmje.trim();}
					
					if (adresa_uplatitelja.length() > 27)
				    {
						adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
				    }
									    
					if (adresa_uplatitelja1.length() > 27)
				    { 
						adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
				    }
					adresa_uplatitelja = adresa_uplatitelja + lf; 
					adresa_uplatitelja1 = adresa_uplatitelja1 + lf; 

					String  pnb_odobrenja = "";
					// Reference built from the partner code and document number, like the poziv na
					// broj in the header.
					pnb_odobrenja = iosi_sifpart.trim() + "-" + w_brojizd.trim() + lf;
					
					
					// -- primatelj
					citaj_partnera(w_poduzece);
					String naziv_primatelja = w_nazpart1.trim() + lf;
					String adresa_primatelja = w_ulpart.trim() + lf;
					String adresa_primatelja1 = w_opcina.trim() + " "  + w_nazmje.trim()  + lf;
					String w_ziro_racun_izdavatelja = w_zirorac;
					String racun_odobrenja = "";
					// A non-blank s_ziro_gla takes precedence; otherwise the account read with the
					// company record is used, IBAN or not per w_dali_iban.
					if (s_ziro_gla.trim().length() > 0) {
						racun_odobrenja = s_ziro_gla.trim();
					}
			 		else {
			 			racun_odobrenja = w_zirorac;
			 		}                           
					racun_odobrenja = racun_odobrenja + lf;
					String model_odobrenja = "HR00" + lf;
					
					String stat_ob = "OTHR" + lf; 
					String opis_placanja = w_opis_3d;	
					if (opis_placanja.length() > 35)
				    { 
						opis_placanja = opis_placanja.substring(0, 35);
				    }
					opis_placanja = opis_placanja + lf;

					rezult =  zaglavlje +
									valuta   +
									iznos +
									naziv_uplatitelja + 
									adresa_uplatitelja    +  
									adresa_uplatitelja1 +  
									naziv_primatelja +
									adresa_primatelja  +
									adresa_primatelja1  +
									racun_odobrenja +
									model_odobrenja +
									pnb_odobrenja +
									stat_ob +
									opis_placanja ;
					
					 // The text is encoded as ISO-8859-2 bytes and passed through Fun.ToCZS; if
					 // that fails the unconverted text is returned.
					 try {rezult = new String(Fun.ToCZS(rezult.getBytes("ISO-8859-2")));}
					 catch (Exception e) {}
					 	
					
					return rezult;
				}
				
				// iznos bez decimalnog zareza, s vodecim nulama do zadane duzine
				private String zero_pad(double iznos,  int duzina)
				{
					// The decimal separator, comma or dot depending on the default locale, is
					// removed. E.g. 123.45 becomes "12345", padded to 15 as "000000000012345".
					DecimalFormat	fiznos	= new	DecimalFormat("########0.00");
					String result = "";
					result = fiznos.format(iznos).trim();
					result = result.replace(",","").replace(".",""); 
					// Only left padding: a result longer than duzina is returned unchanged.
					while (result.length() < duzina) {
						result = "0" +  result;
					}
					
					
					return result;
				}
 
			    
			   	
			
	
			/**
			 * All work happens inside the constructor; the PDF is written and handed to Fun.run by
			 * the time it returns.
			 */
			public static void main( String[] mpm_args ) {
					
				try{
						 
						Vp04p01_3_mpc tf = new Vp04p01_3_mpc( mpm_args );
			    		try{tf.wait( 100 );}
			    		catch( Exception e ){}
				
				  } catch( Exception e ) {
						e.printStackTrace();
						System.out.println( "Error in main" );
				  }
		  }
		  
	}
