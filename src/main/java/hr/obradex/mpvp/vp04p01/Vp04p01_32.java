/*
 * Builds a PDF offer from one warehouse issue document in the database and passes the finished
 * file to Fun.run. The constructor reads the INI and database settings, opens the JDBC connection,
 * names the output file and opens an iText Document. Report0 resets the accumulators and calls
 * Report1, which queries the header and item rows, writes the page header through PageHead and
 * sends each item row to a row writer chosen by the digits of its jm code. The row writers share
 * the b_, w_ and k_ fields that puni_buffer fills, and sumiraj_porez adds them into the k1_ totals
 * that pisi_ukupno prints before pisi_potpis adds the signature and the optional payment barcode.
 * Lookup helpers such as citaj_partnera overwrite shared fields, so callers copy what they need
 * before the next lookup, and page events draw the footer and the page numbers.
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
import com.lowagie.text.Rectangle;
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

public class Vp04p01_32 {
	/**
	 * The constructor creates the document and its writer, and every writer method uses them. The
	 * writer's fitsPage checks decide where a new page starts and where PageHead is repeated.
	 */
	Document document = null;
	PdfWriter writer; 
	/**
	 * The connection and path settings below are read from the INI options in the constructor,
	 * each with "N/A" as the value for a missing key.
	 */
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "" ;
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * The logo settings start from the INI file and are then replaced by citaj_logo with the tlogo
	 * row for this company and org unit. PageHead parses them as floats and falls back to a
	 * built-in default for each value that fails.
	 */
	public String logoFile = "";
	public String  logoX  = "";
	public String  logoY  = "";
	public String  logoposX ="";
	public String  logoposY ="";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * When this is non-zero the file keeps the "Ponuda-<number>.pdf" name. Zero, which is also the
	 * result when the IME_PDF check is missing or not a number, switches to a unique temp file in
	 * pdfDirectory.
	 */
	int    PDF_IME           = 0;
	
	/**
	 * Flags that read_chk fills by row position from tchk. A value that read_chk does not reach
	 * keeps the initial value shown here.
	 */
	int    tip_racuna_1      = 0; 
	int    tip_racuna_2      = 0; 
	int    tip_racuna_3      = 0; 
	int    tip_racuna_4      = 0; 
	int    tip_racuna_5      = 0; 
	/**
	 * With 1, the default when read_chk finds no row, Report1 prints the totals block through
	 * pisi_ukupno.
	 */
	int    dali_ukupno       = 1;
	/**
	 * With 1 the partner's OIB is printed directly under the name; with 0 it follows the place
	 * line.
	 */
	int    Pdv_broj_na2      = 0;
	
	int dali_kolicina_0      = 0;
	int dali_komentar        = 0;
	int dali_rabat           = 0;
	
	public int w_dali_komentar      = 0 ;
	/**
	 * With 1, Report1 prints the w_poslije closing text between the totals and the signature.
	 */
	public int w_dali_komentar_kraj = 0 ;
	
	/**
	 * With 1, PageHead adds the issuer's account line under the payment reference.
	 */
	int    w_dalizirorac     = 0 ;
	public int dali_pm        = 0 ;
	/**
	 * With 1 the header comment cell gets a light grey background.
	 */
	public int w_komentar_sivi        = 0 ;
	
	
	public float   F_logoOfset;
	public Connection con;
	/**
	 * Used as the file name prefix, both for "Ponuda-<number>.pdf" and for the temp file.
	 */
	public String  naziv_cjenika = "Ponuda";
	/**
	 * The fields from w_poduzece to w_brojizd take args[0] to args[8] in the constructor. They are
	 * the keys that every query filters on.
	 */
	public String  w_poduzece  = "0";
	public String  w_nivo      = "0";
	public String  w_skladiste = "0";
	public String  w_trgovina  = "0";
	public String  w_godina    = "0";
	public String  w_status    = "0";
	public String  w_operater  = "";
	public String  w_sifskla   = "";
	public String  w_brojizd   = "";
	/**
	 * The constructor sets this and w_brojizd from args[8], so the inclusive range in Report0
	 * always covers exactly one document.
	 */
	public String  w_brojizddo   = "0";
	/**
	 * With the initial "0", Report1 filters items by brojizd; only "5" switches the filter to
	 * brojfak.
	 */
	public String  w_tipizda   = "0";
	public int  w_tipiz       = 0;
	/**
	 * Partner fields that every citaj_partnera call overwrites. When it is called with w_poduzece,
	 * the same fields hold the issuing company instead of the customer.
	 */
	public String  w_nazpart1  = "";
	public String  w_nazpart2  = "";
	public String  w_ulpart    = "";
	public String  w_opcina    = "";
    public String  w_zirorac   = "";
    public String  w_pdv       = "";
    public int     w_tipira    = 0;
	public String  w_nazmje    = "";
	public String  w_naztrg    = "";
	public String  w_nazskla   = "";
	public String  w_nazobracpp   = "";
	public String  w_nazprom    = "";
	
	public int     w_avans      = 0;
	/**
	 * The current item row's values, set by puni_buffer. The w_ ones are boxed copies used for
	 * formatting and the k_ ones are used in arithmetic.
	 */
	public Double  w_kolicina   = new Double(0);
	public Double  w_vpcije     = new Double(0);
	public Double  w_vpvrije    = new Double(0);
	public Double  w_rabvrije   = new Double(0);
	public Double  w_porez      = new Double(0);
	public Double  w_porvrije   = new Double(0);
	public Double  w_zanaplatu  = new Double(0);
	public Double  w_pet        = new Double(0);
	
	/**
	 * Holds rabsta of the current row. For a type 8 row it is read as the last item number of the
	 * summed range.
	 */
	public Double  w_rabposto = new Double(0);
	
	public Double  w_zavtro1   = new Double(0);
	public Double  w_zavtro2   = new Double(0);
	public Double  w_zavtro3   = new Double(0);
	
	/**
	 * Values of the current row. Report1 zeroes these after each row, so nothing carries over into
	 * the next row except through the k1_ totals.
	 */
	public double k_kolicina    = 0;
	public double k_vpcije      = 0;
	public double k_vpvrije     = 0;
	public double k_rabvrije    = 0;
	public double k_porez       = 0;
	public double k_porvrije    = 0;
	public double k_zanaplatu   = 0;
	public double k_pet         = 0;
	
	/**
	 * Document totals. Report0 zeroes them for each document, and sumiraj_porez and pisi_red_8 add
	 * to them.
	 */
	public double k1_kolicina    = 0;
	public double k1_vpcije      = 0;
	public double k1_vpvrije     = 0;
	public double k1_rabvrije    = 0;
	public double k1_porez       = 0;
	public double k1_porvrije    = 0;
	public double k1_porvrije0    = 0;
	public double k1_porvrije10    = 0;
	public double k1_porvrije22    = 0;
	public double k1_zanaplatu   = 0;
	/**
	 * Net bases per VAT bucket: rate 0, rate 10, and one bucket for every other rate.
	 */
	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_pet         = 0;
	
	
	public double k_zavtro      = 0;
	public double k_zavtro1     = 0;
	public double k_zavtro2     = 0;
	public double k_zavtro3     = 0;
	
	/**
	 * From tracgla. A non-zero w_daliglava prints the w_glava text at the top of the page instead
	 * of the logo image.
	 */
	public String w_glava       = "";
	public int    w_daliglava   = 0;
	
	/**
	 * From traccfg: text printed under the header, closing text after the totals, and up to three
	 * footer lines, each switched by the matching dali flag.
	 */
	public String w_prije       = "";
	public String w_poslije     = "";
	public String w_zag         = "";
	
	public int    w_daliprije   = 0;
	public int    w_daliposlije = 0;
	public int    w_dalizag     = 0;
	
	public String k_ozrab      = "";
	public String k_oztros1    = "";
	public String k_oztros2    = "";
	public String k_oztros3    = "";
	
	/**
	 * Extra bottom space passed to every fitsPage check; it also raises the footer text and the
	 * page number by the same amount.
	 */
	public int pomak_strane = 0;
		
    /**
     * The title before the document number. Report1 replaces it with the NASLOV check, or with
     * "Ponuda br. " when that check is blank or fails.
     */
    public String w_naziv_dokumenta = "PONUDA ";
    public int w_art_komentar = 0;
    
	public String w_pozivnabroj = "partner-račN";
	
	/**
	 * The number of tporez rows for the company. getPorezi sets it, and it bounds the search over
	 * porezi in sumiraj_porez.
	 */
	public int wbrojac =0;
	
	/**
	 * Shared scratch values. i is the loop index in both Report0 and sumiraj_porez, so neither may
	 * rely on it across calls.
	 */
	public int ppppp=0,i=0;
	public double pom_calc=0;
		
	/**
	 * Counts the item rows that Report1 has processed for the current document.
	 */
	public int    w_broj_stavke   = 0;
	public int    b_sifart        = 0;
	/**
	 * Name stored by a type 1 or type 3 row. The next type 2 or type 4 row prints it as a
	 * right-aligned prefix, and Report1 then clears it.
	 */
	public String b_buffer        = "";
	public String b_nazart        = "";
	public String b_jmjere        = ""; 
	/**
	 * The jm code text. Its three digits choose the font and the row type in Report1.
	 */
	public String b_jm      = ""; 
	
	/**
	 * One row per tax code: [0] the Integer code, [1] the name cut to 30 characters, [2] to [4]
	 * Double sums that start at zero.
	 */
	Object[][]  porezi;
	/**
	 * With 1 the sides swap: the date block goes left and the partner address goes right.
	 */
	public int w_desni_prozor = 0 ;
	/**
	 * Extra vertical offset from the POMAK_JPG check, added to F_logoOfset for the spacer table at
	 * the top of the header.
	 */
	public int pomak_jpg = 0 ;
	/**
	 * With 1, citaj_partnera reads the iban column instead of zirorac and PageHead labels the
	 * account "IBAN".
	 */
	public int w_dali_iban = 0 ;
	
	/**
	 * Each flag, when 1, makes pisi_potpis draw the operator's signature image or the stamp image
	 * under the signature caption.
	 */
	int dali_graf_oper = 0;
	int dali_graf_pecat= 0;
	
	/**
	 * Caption of the signature block. citaj_potpis replaces it when tkomentar has a matching row.
	 */
	public String tractxt_potpis = "Odgovorna osoba";
	
	/**
	 * Payment description set by PageHead, cut to 35 characters in the barcode text.
	 */
	public String w_opis_3d = "";
    /**
     * With 1, pisi_potpis writes a barcode PDF and the constructor merges it onto the offer after
     * close.
     */
    public int    DALI_BC3D = 0;
    /**
     * The vlapart of each item row, so after the loop it holds the last row's partner. It is used
     * as the barcode payer and passed to Fun.run at index 10.
     */
    public String iosi_sifpart = "";
    /**
     * When non-blank, this account replaces the issuer's own account in the barcode text.
     */
    public String s_ziro_gla = "";
    /**
     * The header's datizd text, set by PageHead and read by pisi_ukupno to build its date. It
     * stays "" until a header row has been read.
     */
    public String ddd_datpri = "";
    /**
     * The header result set, kept so that row writers can repeat PageHead on a page break. Once
     * w_glava_procitana is true, later PageHead calls reuse the current row instead of advancing.
     */
    private ResultSet rs_glava = null;
    private boolean w_glava_procitana = false;
     	
	/**
	 * The constructor runs the whole job: settings, connection, file name, PDF writing, optional
	 * barcode merge and handover. args needs at least nine entries, and args[8] must be a document
	 * number.
	 */
	public Vp04p01_32(String args[]){
		
		Fun.MyDebug("Vp04p01_32");
		
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_sifskla    = args[7];
		w_brojizd    = args[8]; 		
		w_brojizddo  = args[8]; 
	    
        try{
        	// A failure here is only printed, and the option reads below continue.
        	IniXml.IniXml();
    	}catch(Exception ep){ep.printStackTrace();}
	    
    	// citaj parametre iz ini datoteke
        
        databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory"       , "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath"        , "N/A");
	    dbDriver           = IniXml.opcije.get("dbDriver"           , "N/A");
	    dbUrl              = IniXml.opcije.get("dbUrl"              , "N/A");
	    dbUser             = IniXml.opcije.get("dbUser"             , "N/A");
	    dbPassword         = IniXml.opcije.get("dbPassword"         , "N/A");
	    fontpath           = IniXml.opcije.get("fontpath"           , "N/A");
	    potpisfontpath     = IniXml.opcije.get("potpisfontpath"     , "N/A");
            
        try{
            String databaseDriverName = dbDriver;
    		System.out.println(databaseDriverName);
    		// Loading the driver class by name registers it with DriverManager. Any failure leaves
    		// con null, and the later lookups then fail inside their own catch blocks.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );	
    	} catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        try{
            // This uses Fun.GetCheck with the connection, not the GetCheck method of this class. A
            // missing or non-numeric value gives 0.
            PDF_IME = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p01","IME_PDF").trim());
        } catch (Exception sqle) {
        	PDF_IME = 0;
        }
        try{
        	// GetCheck returns "" when no row exists, so parseInt throws and DALI_BC3D keeps 0.
        	DALI_BC3D = Integer.parseInt(GetCheck(w_poduzece,"Vp04p01","DALI_BC3D").trim());
        } catch (Exception e) {
        }
		
		// pdfDirectory is concatenated directly, so it must end with a path separator. Number 15,
		// for example, gives pdfDirectory+"Ponuda-15.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[8].trim()+".pdf";
		
		// prepoznaj naziv pdf-a
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try{
			if(PDF_IME == 0 ){	
			   // createTempFile inserts generated characters between the prefix and ".pdf", so
			   // repeated runs do not overwrite each other. If it fails, the default name from
			   // above stays.
			   pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			   sNameOfPdf = pdffile1.getCanonicalPath();
		    }
		}catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		}  
        // zecitaj adresu loga iz start paramteara	
	    logoFile = IniXml.opcije.get("logoFile", "N/A");
	    logoX  = IniXml.opcije.get("logoX", "N/A");
	    logoY  = IniXml.opcije.get("logoY", "N/A");
	    logoposX =IniXml.opcije.get("logoposX", "N/A");
	    logoposY =IniXml.opcije.get("logoposY", "N/A");
	    logoOfset = IniXml.opcije.get("logoOfset", "N/A");

	    // citaj_logo runs after the INI reads so that the tlogo row overrides them, and before the
	    // offset is parsed.
	    citaj_logo();
	     
	    // This parse is outside any try. A non-number such as "N/A", when neither the INI file nor
	    // tlogo supplies a value, throws out of the constructor to main before the PDF is opened.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    
	    w_dali_iban = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4); //Dali koristiti IBAN
	    
	    //potpisati na gridu od racuna
	    dali_graf_oper = Fun.GetChk(con,w_poduzece,"Vp03p01_6.potpis",1); 
	    // Flag 2 of the same check switches the stamp; flag 1 above switches the operator
	    // signature.
	    dali_graf_pecat= Fun.GetChk(con,w_poduzece,"Vp03p01_6.potpis",2);
	    
	    try{

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			
			 // Both numbers come from args[8], so this holds and the page events are installed.
			 // They must be set before document.open, as the comment below says.
			 if(a==b)  {
				MyPageEvents events = new MyPageEvents();
				 //event mora biti ubacen prije document.open() ili nece raditi nista
				writer.setPageEvent(events);
				}
			
			//dodavanje svojstava dokumentu
			document.addAuthor("Northwind Ltd.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun"));
			document.open();	
			// Report0 writes all the content. close must follow before the merge so that
			// onCloseDocument fills in the total page count.
			Report0(args);
			document.close();
			
			// pisi_potpis wrote the barcode file during Report0. The offer and that file are
			// combined into PonudaBC<number>.pdf, which is then copied back over sNameOfPdf so the
			// final file holds both. Both names are built from args[8], which Report0 left at the
			// last number.
			if (DALI_BC3D == 1)
			{
				// pdf s bar kodom za placanje
				String w_ime =pdfDirectory+"\\"+"BC"+"pdf"+args[8].trim()+".pdf";
				String w_ime_dest =pdfDirectory+"\\"+"PonudaBC"+args[8].trim()+".pdf";
				//spajam uplatnicu i racun  
				FunPDF_2.dodaj_preko_zadnje(w_ime_dest, sNameOfPdf,w_ime);
				
				FunFile.copy(w_ime_dest,sNameOfPdf);
			}
          		
        	try{
        		// The connection is closed only here, because every lookup during writing shares
        		// it.
        		con.close();
            } catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		    }
		  
		   System.out.println("Fajront- startam acrobat");
		   // Argument array for Fun.run: index 0 carries the PDF path and index 10 the partner
		   // code; the other entries stay empty.
		   String [] ppp={"","","","","","","","","","","","","","","","","",""};
		   if(sNameOfPdf.compareTo("0") != 0){
		        ppp[10]=iosi_sifpart;
			}
		   ppp[0]=sNameOfPdf;

		  
		   Fun.run(ppp);	
		   
	    } catch (Exception e) {
	    	   e.printStackTrace();
	    }
	}
	/**
	 * Writes each document number from w_brojizd to w_brojizddo inclusive. Any parse failure on
	 * the numbers is caught, and nothing is written.
	 */
	private void Report0(String[] args) {
       try {
   	   Object[][] porezi = getPorezi();
   	   int i1 = Integer.parseInt(w_brojizd);
   	   int i2 = Integer.parseInt(w_brojizddo);
   	   int j=0;
   	   
   	   Fun.MyDebug("=========10============"+w_brojizd);   
   	   Fun.MyDebug("=========10============"+w_brojizddo);   
   	   
	   for(j=i1;j<i2+1;j++){
		    // args[8] is updated too, because PageHead prints it as the title number and
		    // pisi_potpis builds the barcode file name from it.
		    w_brojizd = String.valueOf(j);
		    args[8]= String.valueOf(j);
		    // Zeroes the three sum columns of each tax row before the document starts.
		    for( i=0;i<porezi.length;i++){
		    	porezi[i][2]= new Double(0);
		        porezi[i][3]= new Double(0);
		        porezi[i][4]= new Double(0);
	        }
		    // Zeroes the row values and the totals. Without this, a second document would add onto
		    // the first one's totals.
		    k_kolicina    = 0;
	        k_vpcije      = 0;
	        k_vpvrije     = 0;
	        k_rabvrije    = 0;
	        k_porez       = 0;
	        k_porvrije    = 0;
	        k_zanaplatu   = 0;

	        k1_kolicina    = 0;
	        k1_vpcije      = 0;
	        k1_vpvrije     = 0;
	        k1_rabvrije    = 0;
	        k1_porez       = 0;
	        k1_porvrije    = 0;
	        k1_porvrije0   = 0;
	        k1_porvrije10   = 0;
	        k1_porvrije22   = 0;
	        k1_zanaplatu   = 0;
	        k1_pet         = 0;
	        
	        k1_osnovica0    = 0;
	        k1_osnovica10    = 0;
	        k1_osnovica22    = 0;
			// Report1 writes the header, the items, the totals and the signature for the current
			// number.
			Report1(args);
			// Starts a fresh page so that the next document does not continue on the previous
			// one's page.
			document.newPage();
		} 	
    } catch (Exception e) {
      e.printStackTrace();
    }
}
	private void Report1(String[] args) {
      // Reads the document settings, builds the item and sum queries, writes the header, sends
      // every item row to its writer, then adds the totals, the closing text and the signature.
      // Any exception ends the document where it stands and is only printed.
      try {
            try{
      	    	  // NASLOV and ART_KOMENTAR share one try block. If ART_KOMENTAR is empty or not a
      	    	  // number, parseInt throws and the title is reset to "Ponuda br. " even when
      	    	  // NASLOV was valid.
      	    	  w_naziv_dokumenta =GetCheck(w_poduzece,"Vp04p01","NASLOV").trim();
      	         w_art_komentar =Integer.parseInt(GetCheck(w_poduzece,"Vp04p01","ART_KOMENTAR").trim());
      	    	 if (w_naziv_dokumenta.trim().compareTo("") == 0){w_naziv_dokumenta = "Ponuda br. ";}
              } catch (Exception sqle) {w_naziv_dokumenta = "Ponuda br. ";}
      	      try{
      	    		  // A missing or non-numeric POMAK_JPG gives 0.
      	    		  pomak_jpg  = Integer.parseInt(GetCheck(w_poduzece,"Vp04p01","POMAK_JPG").trim());
      	    	  }catch (Exception sqle){
      	    		  pomak_jpg  = 0;}
      	   
            // read_chk must run before anything that reads its flags, such as dali_ukupno,
            // dali_komentar or w_desni_prozor.
            read_chk();
      
              try{
	               // Only the first traccfg row is used. If a flag is null or not a number, the
	               // parse throws and the flags after it keep their earlier values.
	               ResultSet   rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));   
	            
	               if(rs.next()){
                             w_prije     = rs.getString("prije".trim());
                             w_poslije   = rs.getString("poslije".trim());
                             w_zag       = rs.getString("zag".trim());
                             w_daliprije    = Integer.parseInt(rs.getString("daliprije".trim()));
	                         w_daliposlije  = Integer.parseInt(rs.getString("daliposlije".trim()));
	           	             w_dalizag      = Integer.parseInt(rs.getString("dalizag".trim()));
	               }	
			       rs.close();
          
	           } catch (Exception sqle) {
	        	   sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
	           }
	    
	         try{
                   // Only the first tracgla row is used. With no row, the logo stays in use
                   // because w_daliglava keeps its earlier value.
                   String  s_racgla = "select *    from tracgla "+
                                      " where poduzece = "+broj(w_poduzece)+
                                      " and   oj       = "+broj(w_skladiste);                
	               Fun.MyDebug("racgla="+s_racgla);
	               
	               Statement stmt_read = con.createStatement();  
	               ResultSet rs = stmt_read.executeQuery(s_racgla);   
	            
	               if(rs.next()){
	            	   w_daliglava  = Integer.parseInt(rs.getString("daliglava".trim()));
	           	       w_glava      = rs.getString("glava");
	               }
			       rs.close();
			       stmt_read.close();    
          
	            } catch (Exception sqle) {
	      	       sqle.printStackTrace();
	      	       System.out.println(sqle.getMessage());
	      	    }
	// font size /style
	      BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
	      Font cour8       = new Font(wtimes, 8, Font.NORMAL);
          Font cour10      = new Font(wtimes, 10, Font.NORMAL);
          Font cour12      = new Font(wtimes, 12, Font.NORMAL);
          Font cour14      = new Font(wtimes, 14, Font.NORMAL);
          
          Font cour8b     = new Font(wtimes, 8, Font.BOLD);
          Font cour10b     = new Font(wtimes, 10, Font.BOLD);
          Font cour12b     = new Font(wtimes, 12, Font.BOLD);
          Font cour14b     = new Font(wtimes, 14, Font.BOLD); 

          // Starts as 8-point bold. It keeps its previous value when the second jm digit is 9,
          // which matches none of the cases below.
          Font F_za_stampu = new Font(wtimes, 8, Font.BOLD);
          
	// procitaj sve porreze
          porezi = getPorezi();
	         
	     String w_filter = " ";
	    // With w_tipizda "5" the document is found by its invoice number (brojfak); otherwise by
	    // its issue number (brojizd).
	    if(w_tipizda.compareTo("5")==0){
	           w_filter = " and   t1.brojfak    = "+broj(w_brojizd);
	    } else {
	           w_filter = " and   t1.brojizd     = "+broj(w_brojizd);
	    }
	          
           // Rows with jm '999' are left out of both the item query and the sum query.
           String w_nula = "and t2.jm != '999' ";
	// procitaj pridruzene artikle
	    String sql = "select t1.poduzece   ," +
	    "        t1.brojizd    ," +
	    "        t1.godizd     ," +
	    "        t1.datizd 	 ," +

	    "        t1.sifpart    ," +
	    "        t1.vlapart    ," +

	    "        t1.sifprom    ," +
	    "        t1.datfak 	 ," +

	    "        t1.brojfak    ," +
	    "        t1.sifskla    ," +
	    "        t1.statusdo   ," +
	    "        t1.obracpp    ," +
	    "        t1.tippart    ," +
		"        t1.siftipk    ," +
	    "        t1.rabgla 	 ," +
		"        t1.tipizda    ," +
		"        t1.punidat    ," +
		"        t1.sysdat 	 ," +
		"        t1.datobr 	 ," +
		"        t1.kamion 	 ," +
		" 		 t1.autom 	 ," +
		"        t1.rokdvo 	 ," +
		"        t1.nacotp 	 ," +
		"        t1.izdat 	 ," +
		"        t1.komentar   ," +
		"        t1.sifval 	 ," +
		"        t1.siftrg 	 ," +
		"        t1.bropri 	 ," +
		"        t1.broobr 	 ," +

	    "        t2.brstaiz    ," +
	    "        t2.sifart 	 ," +
	    "        t2.kolizl 	 ," +
	    "        t2.vpmarz 	 ," +
	    "        t2.vpcije 	 ," +
	    "        t2.vtroizvo   ," +
	    "        t2.vporez1    ," +
	    "        t2.vporez2    ," +
	    "        t2.vporez3    ," +
	    "        t2.stopapos   ," +
	    "        t2.stopafix   ," +
	    "        t2.sifpor 	 ," +
	    "        t2.vrabat 	 ," +
	    "        t2.rabsta     ," +
	    "        t2.nazart     ," +
        "        t2.jm 	       ," +
		"        t2.broobr 	 ," +
 	    "        t2.tip 	  ," +
        "         t2.pet 	  ," +
	    "         t3.ambalaza    ," +
	    "         t3.jmjere       " +
	    " from tpredgla_vp t1 , tpredsta_vp t2 , tartikli t3" +
           " where t1.poduzece    = "+broj(w_poduzece)+
           " and   t2.poduzece    = "+broj(w_poduzece)+
           " and   t3.poduzece    = "+broj(w_poduzece)+
           " and   t1.sifskla     = "+broj(w_sifskla)+
           " and   t2.sifskla     = "+broj(w_sifskla)+
           " and   t1.godizd      = "+broj(w_godina)+
           " and   t2.godizd      = "+broj(w_godina)+
           " and   t1.brojizd     = t2.brojizd "+
           " and   t2.sifart      = t3.sifart  "+
		   w_nula+
           w_filter+
           " order by  poduzece,godizd,brojizd,brstaiz ";
           
    // Sums quantity times price, and the tax, with the same filters as the item query. pisi_red_8
    // appends an item number range before running it.
    String sql8 = "select   sum( t2.kolizl *  t2.vpcije ),  sum( vporez1 )"+
                          " from tpredgla_vp t1 , tpredsta_vp t2 " +
    										  " where t1.poduzece   =  "+broj(w_poduzece)+
                          " and   t2.poduzece   =  "+broj(w_poduzece)+
                          " and   t1.sifskla    =  "+broj(w_sifskla)+
                          " and   t2.sifskla    =  "+broj(w_sifskla)+
                          " and   t1.godizd     =  "+broj(w_godina)+
                          " and   t2.godizd     =  "+broj(w_godina)+
                          " and   t1.brojizd    =  t2.brojizd  " +  w_nula +w_filter;
    
    Fun.MyDebug(sql);
	// Two statements run the same query: rs walks the items, while rs1 stays on the first row for
	// the header. Executing again on one Statement would close its earlier ResultSet.
	Statement stmt = con.createStatement();
	Statement stmt1= con.createStatement();
	ResultSet rs = stmt.executeQuery(sql);
	// globalna pozicija
	
	ResultSet rs1 = stmt1.executeQuery(sql);
	// Kept so that the row writers can call PageHead with the header row after a page break.
	rs_glava = rs1;
   
	// pisi zaglavlje slova
    PageHead(  args, rs1);
	

	Cell cell = new Cell(new Phrase(" ", cour10));

	//pisi stavke
    w_broj_stavke   = 0;
 
    // Each item row is first copied into the shared buffer fields and then written according to
    // its jm code.
    while (rs.next()) {
    //	    puni buffer, OBRADA
    	    puni_buffer(args, rs);

    	    iosi_sifpart = Fun.myGetString(rs,"vlapart");
 
     
    //	    pisi buffer
    	    w_broj_stavke++;
  	 
    	    int i_b_jm  = 0;
    	    int i_b_jm1  = 0;
    	    int i_b_jm2  = 0;

    	    // The three jm digits give a whole value and its second and third characters. For
    	    // example, "125" gives 125, 2 and 5. A code shorter than three characters, such as
    	    // "12", throws on substring, so all three values become 0 and the row is written as
    	    // standard in 8 point.
    	    try{i_b_jm = Integer.parseInt(b_jm);
    	    	i_b_jm1 = Integer.parseInt(b_jm.substring(1,2));
    	    	i_b_jm2 = Integer.parseInt(b_jm.substring(2,3));}
    	    catch(Exception sqle){i_b_jm=0;i_b_jm1 = 0;i_b_jm2 = 0;}
    	    
    	    System.out.println("--====----"+i_b_jm1 +"--"+w_broj_stavke);
    	    
    	    // The second digit sets the font: 0 or 1 give 8 point, 2 to 4 give 10, 12 and 14
    	    // point, and 5 to 8 give the same sizes in bold.
    	    if(i_b_jm1 ==0 ) F_za_stampu=cour8;
    	    if(i_b_jm1 ==1 ) F_za_stampu=cour8;
    	    if(i_b_jm1 ==2 ) F_za_stampu=cour10;
    	    if(i_b_jm1 ==3 ) F_za_stampu=cour12;
    	    if(i_b_jm1 ==4 ) F_za_stampu=cour14;
    	    if(i_b_jm1 ==5 ) F_za_stampu=cour8b;
    	    if(i_b_jm1 ==6 ) F_za_stampu=cour10b;
    	    if(i_b_jm1 ==7 ) F_za_stampu=cour12b;
    	    if(i_b_jm1 ==8 ) F_za_stampu=cour14b;


    	    // A code below 100 is always a standard row. From 100 upward the third digit decides:
    	    // 0 standard, 9 comment, 8 sum over an item range, 1 or 3 store a prefix, 2 prefix
    	    // with quantity, 4 prefix with quantity and price.
    	    if(i_b_jm <100){ pisi_red_standard(args, rs, F_za_stampu);}
    	    else
    	     {if (i_b_jm2==0) {pisi_red_standard(args, rs, F_za_stampu);};
    	      if (i_b_jm2==9) {pisi_red_komentar(args, rs, F_za_stampu);};
    	      if (i_b_jm2==8) { pisi_red_8(args, rs, F_za_stampu,sql8);};
    	      // Types 1 and 3 print nothing. Their name waits in b_buffer for the next type 2 or
    	      // type 4 row.
    	      if (i_b_jm2==1 || i_b_jm2==3) {System.out.println("------"+b_nazart+"--"+w_broj_stavke);b_buffer=b_nazart;};
    	      if (i_b_jm2==2) {pisi_red_01_02(args, rs, F_za_stampu);b_buffer="";};
    	      if (i_b_jm2==4) {pisi_red_01_04(args, rs, F_za_stampu);b_buffer="";};
    	     }
    	    
              // Zeroes the row values so that a failing read in the next row's puni_buffer cannot
              // carry these numbers into it.
              k_kolicina    = 0;
    	      k_vpcije      = 0;
    	      k_vpvrije     = 0;
    	      k_rabvrije    = 0;
    	      k_porez       = 0;
    	      k_porvrije    = 0;
    	      k_zanaplatu   = 0;
    	}

    if(dali_ukupno ==1){ //pisi ukupno
		pisi_ukupno(  args, rs1);
    }
    //pisi uvjete
    if(w_dali_komentar_kraj ==1){
	// The closing text goes into a one-column table. The extra 25 points in fitsPage keep it off a
	// nearly full page, and a new page gets the header first.
	Table prije = getTableNaslov();
	cell = new Cell(new Phrase(w_poslije, cour10));			    		  
	prije.addCell(cell);
    prije.setOffset(-5);
    if(!writer.fitsPage(prije, pomak_strane + 25))
   	  {
   	  	document.newPage();
    	PageHead(  args, rs1);
   	  }
    
    document.add(prije);}
    // The signature block is written whether or not the totals are shown.
    pisi_potpis( args, rs1);
// zavrseno
	rs.close();
	stmt.close();
	

} catch (Exception e) {
  e.printStackTrace();
}
		
	}
    /**
     * Writes a type 2 row: the stored prefix over two columns, the quantity, the name over seven
     * columns and an empty price cell, eleven columns in all. It adds nothing to the totals.
     */
    public boolean pisi_red_01_02( String[] args, ResultSet rs1, Font cour8) {
    	  try {
    		
    		  // The "####0" format shows whole units only, so 2.4 prints as 2.
    		  DecimalFormat f_kolicina = new DecimalFormat("####0");
 
    		  Table datatable = getTable();
    		  Cell cell = new Cell(new Phrase(b_buffer+" ", cour8));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setColspan(2);
    		  datatable.addCell(cell);
    		  
    		  // A quantity of 0 or 1 leaves the quantity cell blank.
    		  if(k_kolicina !=1 && k_kolicina !=0 )  {
    		      cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));
        		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		  datatable.addCell(cell);
    		  }
    		  else
    		  {
        		  cell = new Cell(new Phrase("",cour8));
        		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        		  datatable.addCell(cell);
    		  }
    		  
    		  cell = new Cell(new Phrase(b_nazart,cour8));
    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		  cell.setColspan(7);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("",cour8));
    		  
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  datatable.addCell(cell);
    		 
    		 
    		 
    		  // The check runs before the table is added, so on a new page the header is written
    		  // first and the row follows it.
    		  if(!writer.fitsPage(datatable, pomak_strane))
    		  {
    			document.newPage();
    			PageHead(  args, rs_glava);
    		  }
    		  // A negative offset pulls the row up against the previous table, so the rows form a
    		  // continuous list.
    		  datatable.setOffset(-7);
    		  document.add(datatable);
             
    	  } catch (Exception e) {
    	  }
    	  return true;
    }
     /**
      * Writes a type 4 row: the same layout as type 2, but the last cell shows the unit price and
      * the row is added into the totals through sumiraj_porez.
      */
     public boolean pisi_red_01_04( String[] args, ResultSet rs1, Font cour8) {
 	  try {
 		
 		  DecimalFormat f_kolicina = new DecimalFormat("####0");
 		  DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");

 		  Table datatable = getTable();
 		  Cell cell = new Cell(new Phrase(b_buffer+" ", cour8));
 		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		  cell.setColspan(2);
 		  datatable.addCell(cell);
 		  
 		  if(k_kolicina !=1 && k_kolicina !=0 )  {
 		      cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));
     		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     		  datatable.addCell(cell);
 		  }
 		  else
 		  {
     		  cell = new Cell(new Phrase("",cour8));
     		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     		  datatable.addCell(cell);
 		  }
 		  
 // pisi nazart
  
 		  cell = new Cell(new Phrase(b_nazart,cour8));
  		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		  cell.setColspan(7);
  		  datatable.addCell(cell);
  
 // pisi cijena
  		  
   		  cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8));
   		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		  datatable.addCell(cell);
 		 
 		 
 		 
 		  if(!writer.fitsPage(datatable, pomak_strane))
 		  {
 			document.newPage();
 			PageHead(  args, rs_glava);
 		  }
 		  datatable.setOffset(-7);
 		  document.add(datatable);
 		  // Totals are added only after the row has been placed in the document.
 		  sumiraj_porez(  args, rs1);
          
 	  } catch (Exception e) {
 	  }
 	  return true;
 }
     /**
      * Writes a type 9 row: the article name over all eleven columns as free text, with no amounts
      * and nothing added to the totals.
      */
     public boolean pisi_red_komentar( String[] args, ResultSet rs1, Font cour8) {
   	  try {
   		
   
   		  Table datatable = getTable();
   		  Cell cell = new Cell(new Phrase(b_nazart, cour8));
     		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     		  cell.setColspan(11);
     		  datatable.addCell(cell);
   		  
  		 
   		 
   		 
   		  if(!writer.fitsPage(datatable, pomak_strane))
   		  {
   			document.newPage();
   			PageHead(  args, rs_glava);
   		  }
   		  datatable.setOffset(-10);
   		  document.add(datatable);
   	  } catch (Exception e) {
   	  }
   	  return true;
   }
     /**
      * Writes a standard row (name, quantity with unit, line amount) and adds it into the totals
      * through sumiraj_porez, which reads the same item row.
      */
     public boolean pisi_red_standard( String[] args, ResultSet rs1, Font cour8) {
    	  try {
    		
    		  // Quantities show three decimals and amounts two, with grouping. Separators follow
    		  // the default locale.
    		  DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
    		  DecimalFormat f_iznos     = new DecimalFormat("######,##0.00");
    		 
    		  
    		  Table datatable = getTable();
    		
    		  
    		  Cell cell = new Cell(new Phrase(b_nazart, cour8));
        	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	  cell.setColspan(7);
        	  datatable.addCell(cell);   		  
    		  
    		  // For a quantity of exactly 1 only the quantity and unit are shown; otherwise the
    		  // unit price follows after " X ". For example, 2.5 kom at 4 prints as "2.500 kom X
    		  // 4.00" in a dot-decimal locale.
    		  if (k_kolicina ==1 ) {
    		  cell = new Cell(new Phrase(f_kolicina.format(w_kolicina)+" "+b_jmjere, cour8));
      		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      		  cell.setColspan(3);
      		  datatable.addCell(cell);
    		  }
    		  else
    		  {
    	      cell = new Cell(new Phrase(f_kolicina.format(w_kolicina)+" "+b_jmjere+"   X   "+f_iznos.format(k_vpcije), cour8));
    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		  cell.setColspan(3);
    		  datatable.addCell(cell);
    	     }
    		  
    		  // The line amount is rounded to two decimals from the buffered price and quantity,
    		  // the same product that puni_buffer stores in k_vpvrije.
    		  double w_ukupno = Fun.round(k_vpcije*k_kolicina,2);
    		  
    		  cell = new Cell(new Phrase(f_iznos.format(w_ukupno), cour8));
    		  cell.setColspan(1);
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  datatable.addCell(cell);

    	    // When the row does not fit above the bottom margin plus pomak_strane, a new page with
    	    // the header is started first.
    	    if(!writer.fitsPage(datatable, pomak_strane))
    		 {
    			document.newPage();
    			PageHead(  args, rs_glava);
    		 }
    		  datatable.setOffset(-10);
              document.add(datatable);
        	  sumiraj_porez(  args, rs1);
    	  } catch (Exception e) {
    	  }
    	  return true;
    }
     
     // red sa zbrojem stavki u rasponu rednih brojeva (od k_vpcije do w_rabposto)
     public boolean pisi_red_8( String[] args, ResultSet rs1, Font cour8,String sql8) {
   	  // For a type 8 row, vpcije and rabsta hold the first and last item numbers of the range. For
   	  // example, 3 and 7 append "between 3.0 and 7.0", and pom_cijena becomes the summed
   	  // quantity-times-price of items 3 to 7.
   	  try {
   		
   		  DecimalFormat f_kolicina = new DecimalFormat("###0");
   		  DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
   		  
   		  Table datatable = getTable();
           double pom_cijena = 0;
           double pom_porez = 0;
   	    try {	
  	 	 	  
   	 	    // The bounds come from doubles, so they appear in the SQL text with a decimal part,
   	 	    // such as "3.0".
   	 	    sql8 = sql8 + " and t2.brstaiz between "+k_vpcije+" and "+w_rabposto;
              Statement stmt_read = con.createStatement();  
              ResultSet rs = stmt_read.executeQuery(sql8);   
		       
              // With no matching rows, both sums stay 0 and the row shows 0 amounts.
              if(rs.next()){
                pom_cijena = rs.getDouble(1);
                pom_porez  = rs.getDouble(2);
              } 
     	      rs.close();
     	      stmt_read.close();    
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
   		  
   		  Cell cell = new Cell(new Phrase(b_nazart, cour8));
     		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     		  cell.setColspan(2);
     		  datatable.addCell(cell);
     		  
     	 	  cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
      		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      		  datatable.addCell(cell);	
      		  
      		  // A quantity of 1 shows only the unit; otherwise the summed price follows after " X
      		  // ".
      		  if (k_kolicina ==1 ) {
          		  cell = new Cell(new Phrase(b_jmjere, cour8));
            		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            		  cell.setColspan(4);
            		  datatable.addCell(cell);
          		  }
          		  else
          		  { 
              	      cell = new Cell(new Phrase(b_jmjere+"   X   "+f_iznos.format(pom_cijena), cour8));
        		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        		  cell.setColspan(4);
        		  datatable.addCell(cell);
          	     }
        		  
         		 // The row amount is the range sum times this row's own quantity. For example, a
         		 // sum of 40 times quantity 2 gives 80.
         		 double w_ukupno = Fun.round(pom_cijena*k_kolicina,2);
         		  
         		  cell = new Cell(new Phrase(f_iznos.format(w_ukupno), cour8));
         		  cell.setColspan(4);
         		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         		  datatable.addCell(cell);
         		  
         		  // The amount to pay adds this row's tax, the range tax times the quantity, each
         		  // part rounded to two decimals.
         		  k_zanaplatu = w_ukupno + Fun.round(pom_porez*k_kolicina,2);
      		  
    
           
       		  // These totals are added directly here, not through sumiraj_porez, so the VAT
       		  // buckets and porezi do not include this row.
       		  k1_kolicina    +=k_kolicina   ;
       		  k1_vpcije      +=pom_cijena     ;
       		  k1_vpvrije     +=w_ukupno    ;
       		  
       		  k1_porvrije    += Fun.round(pom_porez*k_kolicina,2);

       		  k1_zanaplatu   +=k_zanaplatu;	   
    		  
   		  
   		  if(!writer.fitsPage(datatable, pomak_strane))
   		  {
   			document.newPage();
   			PageHead(  args, rs_glava);
   		  }
   		  datatable.setOffset(-10);
   		  document.add(datatable);
   	  } catch (Exception sqle) {
   		  System.out.println("---EXEPTIONNNNN--");
   	  }
   	  return true;
   }
    
    /**
     * Adds the current row into the document totals, but only when its ambalaza is "R", "r" or
     * "U". Rows with any other value are printed but left out of every total. Any exception, such
     * as a null ambalaza, skips the row's totals.
     */
    public boolean sumiraj_porez(String[] args, ResultSet rs) {
  	  try {
  			if(rs.getString("ambalaza").trim().compareTo("R")==0 || rs.getString("ambalaza").trim().compareTo("r")==0 || rs.getString("ambalaza").trim().compareTo("U")==0){ 
 		    	
  				// The discount is zeroed, so the amount to pay is net plus tax. For example, 100
  				// net and 25 tax give 125.
  				k_rabvrije    =0;
  				
  				k_zanaplatu   = Fun.round(k_vpvrije-k_rabvrije+k_porvrije,2);
         		
         		k1_kolicina    +=k_kolicina   ;
         		k1_vpcije      +=k_vpcije     ;
         		k1_vpvrije     +=k_vpvrije    ;
         		
         		k1_rabvrije    =0;
         		k1_porez       += k_porez;
         		
         		k1_porvrije    += k_porvrije;
         		
         		k1_zanaplatu   +=k_zanaplatu;	   
         		// The packaging fee adds the pet column times the quantity. For example, 0.5 per
         		// unit for 4 units adds 2.
         		k1_pet         +=rs.getDouble("pet")*k_kolicina;
         	 
         		// The row's tax rate chooses the bucket: 0, 10, and every other rate together in
         		// the third bucket.
         		if (k_porez ==0){
                  k1_osnovica0 += (k_vpvrije - k_rabvrije);	  
         		  k1_porvrije0 =0;
         		}
         		
         	    else
         	    	if (k_porez ==10){
                      k1_osnovica10 += (k_vpvrije - k_rabvrije);	  
                      k1_porvrije10 += k_porvrije;}
         	    	else		
                    { k1_osnovica22 += (k_vpvrije - k_rabvrije);	  
                      k1_porvrije22 += k_porvrije;}
         		
         		
          		
                // This reads the item's tax code by name from the sifpor column of the item query.
                ppppp = rs.getInt("sifpor");
  	   			    			
                // Only the first wbrojac tax rows are searched. A code with no match in porezi
                // adds nothing to these sums.
                for(i=0;i<wbrojac;i++){
            	  	if(((Integer)porezi[i][0]).intValue() == ppppp){ 	    
       			   		pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;
       			   		porezi[i][2]= new Double(pom_calc);
       			   	   			   	
		 		   		pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez;
		 		   		porezi[i][3]= new Double(pom_calc);
            	   	   			   	
         		   		pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
         		   		porezi[i][4]= new Double(pom_calc);
       			   	}
  	    	    }	
            }
  	         
  	  } catch (Exception e) {
  	  }
  	  return true;
     }    
    
    /**
     * Copies the current item row into the b_, w_ and k_ fields that the row writers and
     * sumiraj_porez read. It always returns true.
     */
    public boolean puni_buffer( String[] args,  ResultSet rs) {
    	try {
    	
    	  b_sifart   = rs.getInt("sifart");
    	  // The name and unit columns are trimmed without their own try. A null there throws to
    	  // the outer catch, so every later field keeps the previous row's value.
    	  b_nazart   = rs.getString("nazart").trim();

    	  b_jmjere   = rs.getString("jmjere").trim();
    	  b_jm       = rs.getString("jm").trim();
    
    	  // Each numeric column has its own try, so a failing column zeroes only its own pair of
    	  // values.
    	  try{w_kolicina = new Double(rs.getDouble("kolizl"));
    	      k_kolicina = rs.getDouble("kolizl");
    	  } catch (Exception sqle) {
    		  w_kolicina = new Double(0);
    	      k_kolicina = 0;
    	  }
    	  
    	  try{w_vpcije   = new Double(rs.getDouble("vpcije"));
    	  k_vpcije       = rs.getDouble("vpcije");
    	  } catch (Exception sqle) {
    		 w_vpcije = new Double(0);
    		 k_vpcije = 0;
    	  }
    	  
    	  try{
    		  w_rabposto = new Double(rs.getDouble("rabsta"));
    		  w_rabvrije  = new Double(rs.getDouble("vrabat"));
    		  k_rabvrije = rs.getDouble("vrabat");
    	  } catch (Exception sqle) {
        	  w_rabposto = new Double(0);
    		  w_rabvrije = new Double(0);
    		  k_rabvrije = 0;
    	  }
    	  
    	  try{w_porez    = new Double(rs.getDouble("stopapos"));
    	  k_porez        = rs.getDouble("stopapos");
    	  } catch (Exception sqle) {
    		  w_porez    = new Double(0);
    		  k_porez    = 0;
    	  }
    	  
    	  try{w_porvrije = new Double(rs.getDouble("vporez1"));
    	  k_porvrije     = rs.getDouble("vporez1");
    	  } catch (Exception sqle) {
    		  w_porvrije = new Double(0);
    		  k_porvrije = 0;
    	  }
    	  
    	  double pom = 0;
    	  try{
    		  // The line net is quantity times price rounded to two decimals. For example, 2.5
    		  // times 4.00 gives 10.00.
    		  pom = k_kolicina*k_vpcije;
    		  k_vpvrije = Fun.round(pom,2);
    		  w_vpvrije  = new Double(Fun.round(pom,2));
    	   } catch (Exception sqle) {
    		   pom = 0;
       		   k_vpvrije = 0;
       		   w_vpvrije  = new Double(0);
   	      }
    	
        } catch (Exception e) {
        }
    	return true;
    }

    public boolean pisi_ukupno( String[] args, ResultSet rs1) {
    	  // Writes the net total, the VAT total and the grand total as three two-part rows, with a
    	  // page check before each one. Any exception ends the block and is only swallowed.
    	  try {

    	    BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true);
    	    // All the rows here use cour8, which at this point is a 12-point bold font.
    	    Font cour8        = new Font(wtimes, 12, Font.BOLD);
    	    Font cour10        = new Font(wtimes, 10, Font.NORMAL);
    	    Font cour10b        = new Font(wtimes, 10, Font.BOLD);
    	    
    		DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
    		
    		int dali_por = 0;
    		 
    		Table datatable = getTable1();
    		
    		  Cell cell = new Cell(new Phrase("Ukupno:", cour8));
        		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		  cell.setColspan(7);
        	  datatable.addCell(cell);
        	 
    		  // k1_vpvrije is the net sum of the rows counted by sumiraj_porez and pisi_red_8.
    		  cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
        		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	  datatable.addCell(cell);
        	  
        	  if(!writer.fitsPage(datatable, pomak_strane))
    	      {
    		    document.newPage();
    			PageHead(  args, rs1);
    		  }
        	
              // The offset pulls the total rows closer to the item list above.
              datatable.setOffset(-5); 
              document.add(datatable);
              
              datatable = getTable1();
    		  
              cell = new Cell(new Phrase("PDV:", cour8));
    		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		       cell.setColspan(7);
    		  datatable.addCell(cell);
    		 
    		  cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
               		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               	  datatable.addCell(cell);
              

          if(!writer.fitsPage(datatable, pomak_strane))
    		  {
    			document.newPage();
    			PageHead(  args, rs1);
    		  }
              datatable.setOffset(-10); 
              document.add(datatable);
         // za naplatu
              
            	  datatable = getTable1();
          
	         // The header date in ddd_datpri must be in "yyyy-MM-dd" form, as PageHead stores it.
	         // It is reordered to "dd-MM-yyyy" for Fun.myTo_Date. If ddd_datpri is still "",
	         // substring throws and the block stops after the first two rows.
	         String ddd = ddd_datpri;
	         String dday = ddd.substring(8);
	         String dmonth = ddd.substring(5,7);
	         String dyear = ddd.substring(0,4);
	      
	         String d_dat = dday+"-"+dmonth+"-"+dyear;
	         
	    
	         DecimalFormat f_euro  = new DecimalFormat("##0.00000");
	         
		     // Built from the amount to pay and the document date. Its naziv_valute_original label
		     // is printed after the amount.
		     Iznosi x_euro              = new Iznosi(k1_zanaplatu,Fun.myTo_Date(d_dat));

	         cell = new Cell(new Phrase("Sveukupno :", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setColspan(7);
		      
		      datatable.addCell(cell);
		      
		      cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu)+x_euro.naziv_valute_original, cour8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
              
             if(!writer.fitsPage(datatable, pomak_strane))
  		      {
  			document.newPage();
  			PageHead(  args, rs1);
  		     }
              
             datatable.setOffset(-10); 
             document.add(datatable);
             
             // dali_por is the local set to 0 above, so the method returns after the grand total
             // row.
             if(dali_por==0) 
              {
              
               return true;
              }
         
             
              datatable = getTablePorezi(); 

              cell = new Cell(new Phrase("PDV", cour8));
                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                   cell.setBorder(Rectangle.BOTTOM);
		      datatable.addCell(cell);
                    
		      cell = new Cell(new Phrase("Osnovica", cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(Rectangle.BOTTOM);
		      datatable.addCell(cell);
                     
		      cell = new Cell(new Phrase("Porez", cour8));
          		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
		      datatable.addCell(cell);
                  
		      cell = new Cell(new Phrase("Ukupno", cour8));
          		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		       cell.setBorder(Rectangle.BOTTOM);
		      datatable.addCell(cell);
		      
		      cell = new Cell(new Phrase("", cour8));
        	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	    datatable.addCell(cell);
 
              if(k1_osnovica0 !=0) 
            	{
            	  
            	  cell = new Cell(new Phrase("0%", cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.BOTTOM);
    		     datatable.addCell(cell);
                    
    		     cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(Rectangle.BOTTOM);
    		     datatable.addCell(cell);
                         
    		     cell = new Cell(new Phrase(f_iznos.format(k1_porvrije0), cour8));
              		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            cell.setBorder(Rectangle.BOTTOM);
    		     datatable.addCell(cell);
                      
    		     cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
              		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              		       cell.setBorder(Rectangle.BOTTOM);
    		     datatable.addCell(cell);
    		      
    		     cell = new Cell(new Phrase("", cour8));
            	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	    datatable.addCell(cell);
              }
              if(k1_osnovica10 !=0){ 
            	  cell = new Cell(new Phrase("10%", cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                    
  		      cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10), cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                     
  		      cell = new Cell(new Phrase(f_iznos.format(k1_porvrije10), cour8));
          		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		       cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                  
  		      cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10+k1_porvrije10), cour8));
          		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
  		      
  		      cell = new Cell(new Phrase("", cour8));
        	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	    datatable.addCell(cell);
              }
              if(k1_osnovica22 !=0){
            	  cell = new Cell(new Phrase("22%", cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                    
  		      cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22), cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                     
  		      cell = new Cell(new Phrase(f_iznos.format(k1_porvrije22), cour8));
          		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		       cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
                  
  		      cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22+k1_porvrije22), cour8));
          		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		      cell.setBorder(Rectangle.BOTTOM);
  		      datatable.addCell(cell);
  		      
  		      cell = new Cell(new Phrase("", cour8));
        	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	    datatable.addCell(cell);
              }
        	  
             if(!writer.fitsPage(datatable, pomak_strane))
   		      {
   			document.newPage();
   			PageHead(  args, rs1);
   		     }
             
             document.add(datatable);
             
           
          if(k1_pet !=0){
        	   
        	   datatable = getTableZaglavlje1();
 		      
 		       cell = new Cell(new Phrase("Naknada za ambalažu          "+f_iznos.format(k1_pet), cour10b));
 	                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	                cell.setColspan(11);
 		      datatable.addCell(cell);
 		      
 		     
 		      if(!writer.fitsPage(datatable, pomak_strane))
 		      {
 			document.newPage();
 			PageHead(  args, rs1);
 		     }
 		     datatable.setOffset(-12);
              document.add(datatable);
          }
          
           //           Za naplatu
   		       datatable = getTableZaglavlje1();
 		       
 		       datatable.setOffset(-10);
   		       
 		       if(w_avans==0) {
 		    	  cell = new Cell(new Phrase("Ukupno za platiti:     "+f_iznos.format(k1_zanaplatu+k1_pet), cour10b));
 		       }
 		       else
 		       {
 		    	  cell = new Cell(new Phrase("Avansno plaćeno:  "+f_iznos.format(k1_zanaplatu+k1_pet), cour10b));
 		       }
 		       
 		       cell.setColspan(11);
 		       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	           datatable.addCell(cell);
 		      
 		      if(!writer.fitsPage(datatable, pomak_strane))
 		      {
 			document.newPage();
 			PageHead(  args, rs1);
 		     }
 		      
 		     document.add(datatable);
 		     
 		     
 		    datatable = getTableZaglavlje1();
		       
 		       datatable.setOffset(0);
   		       
 		       x_euro              = new Iznosi(k1_zanaplatu+k1_pet,Fun.myTo_Date(d_dat));

		        cell = new Cell(new Phrase("Slovima : "+x_euro.slovima, cour10));
		              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		              cell.setColspan(11);
		         datatable.addCell(cell);
 		   
 		      
 		      
 		      if(!writer.fitsPage(datatable, pomak_strane))
 		      {
 			document.newPage();
 			PageHead(  args, rs1);
 		     }
 		      
 		     document.add(datatable);
              
              
    	  } catch (Exception e) {
    	  }
    	  return true;
    }

    // potpisivanje
    public boolean pisi_potpis( String[] args, ResultSet rs1) {
    	  // Writes the signature caption, optionally draws the operator's signature and the stamp
    	  // below it, and, when DALI_BC3D is 1, writes the barcode PDF for the later merge.
    	  try {

    	    BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true);
    	    Font cour8        = new Font(wtimes, 8, Font.BOLD);
    	    Font cour10b        = new Font(wtimes, 12, Font.BOLD);
    		 
    		Table datatable = getTable1_1();
    		
    		// Replaces the default caption when tkomentar has a row for this company.
    		citaj_potpis();
    		  Cell cell = new Cell(new Phrase(tractxt_potpis, cour10b));
        		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        		  cell.setColspan(7);
        	  datatable.addCell(cell);

        	  if(!writer.fitsPage(datatable, pomak_strane))
    		  {
    			document.newPage();
    			PageHead(  args, rs1);
    		  }
        	  
    		  // A positive offset leaves room above the caption.
    		  datatable.setOffset(30);
        	  document.add(datatable);
        	  
        	  if(dali_graf_oper ==1 ) {
	        	  // getTableBottom gives the y of the lower edge of the table just added. Thirty
	        	  // points lower becomes the base for placing the images.
	        	  potpis_oper(args,writer.getTableBottom(datatable)-30);
        	  }
        	  if(dali_graf_pecat ==1 ) {
	        	  pecat(args,writer.getTableBottom(datatable)-30);
        	  }
        	  if (DALI_BC3D==1)
			{			
				// The barcode text uses k1_zanaplatu plus k1_pet, the same sum as the printed
				// total to pay.
				String bc_txt = pripremi_3d_bc(k1_zanaplatu+k1_pet);
				// pdf s bar kodom za placanje
				String w_ime     =pdfDirectory+"\\"+"BC"+"pdf"+args[8].trim()+".pdf";
				// Writes BCpdf<number>.pdf in pdfDirectory with the same name that the constructor
				// later merges. It must run before document.close.
				FunPDF_2.Kreiraj_doc(args,w_ime,bc_txt);
			}

    	  } catch (Exception e) {
    	  }
    	  return true;
    }

    /**
     * Five-column layout for a rate, base, tax and total table with a wide empty last column.
     */
    private Table getTablePorezi() throws BadElementException, DocumentException { 
   	    
   	  	Table datatable = new Table(5);	
   	  	datatable.setPadding(3);
   	  	datatable.setSpacing(0);
   	  	float[] headerwidths = {11, 11, 11, 11, 56}; 	    
   	  	datatable.setWidths(headerwidths);
   	  	datatable.setWidth(100); 		
   	  	datatable.setAutoFillEmptyCells(true);
   	  	datatable.setBorderWidth(0);	
   	  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
   	   datatable.setDefaultRowspan(1);
   	   
   	    return datatable;
   }		

    /**
     * Eleven-column layout shared by all item rows. Each writer fills exactly eleven column slots
     * through its colspans.
     */
    private Table getTable() throws BadElementException, DocumentException { 
   	    
   	  	Table datatable = new Table(11);	
   	  	datatable.setPadding(2);
   	  	datatable.setSpacing(0);
   	  	float[] headerwidths = {4,25,7,10,10,10,10,10,10,10,13}; 	    
   	  	datatable.setWidths(headerwidths);
   	  	datatable.setWidth(100); 		
   	  	datatable.setAutoFillEmptyCells(true);
   	  	datatable.setBorderWidth(0);	
   	  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
   	   datatable.setDefaultRowspan(1);
   	   
   	    return datatable;
   }		

/**
 * Eight-column layout for the total rows: a seven-column label and one amount column.
 */
private Table getTable1() throws BadElementException, DocumentException { 
	    
    	Table datatable = new Table(8);	
    	datatable.setPadding(2);
    	datatable.setSpacing(0);
    	float[] headerwidths = {46,10,10,10,10,10,10,13}; 	    
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100); 		
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);	
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
    	datatable.setDefaultRowspan(1);
    	   
    	return datatable;
}		

/**
 * Seven-column layout with large padding, used for the signature caption.
 */
private Table getTable1_1() throws BadElementException, DocumentException { 
	    
    	Table datatable = new Table(7);	
    	datatable.setPadding(7);
    	datatable.setSpacing(0);
    	float[] headerwidths = {46,10,10,10,10,10,20}; 	    
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100); 		
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);	
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
    	datatable.setDefaultRowspan(1);
    	   
    	return datatable;
}		

/**
 * Single full-width column. The offset from the logo settings sets the space above it unless the
 * caller sets another offset.
 */
private Table getTableNaslov() throws BadElementException, DocumentException { 
		
	  	Table datatable = new Table(1);	
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0);
	  	datatable.setOffset(F_logoOfset);
	  	float[] headerwidths = {100}; 	    
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(100); 		
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);	
	  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
	   datatable.setDefaultRowspan(1);
	   
	    return datatable;
	}	
/**
 * Two columns at half the page width. The narrow first cell stays empty and indents the partner
 * address lines.
 */
private Table getTableNaslov7() throws BadElementException, DocumentException { 
	
  	Table datatable = new Table(2);	
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
  	float[] headerwidths = {5,45}; 	    
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(50); 		
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);	
  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
   datatable.setDefaultRowspan(1);
   
    return datatable;
}	

    /**
     * Three-column spacer whose empty cells and offset push the header content below the logo
     * area. The second setBorderWidth call leaves the border at 0.
     */
    private Table getTableNaslov2() throws BadElementException, DocumentException { 
    	Table datatable = new Table(3);	
    	datatable.setPadding(2);
    	datatable.setSpacing(0);
    	float[] headerwidths = {10, 5, 20}; 	    
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100); 		
    	datatable.setAutoFillEmptyCells(true);
    	
    	datatable.setBorderWidth(0.1f);	
    	datatable.setBorderWidth(0);	
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
    	datatable.setDefaultRowspan(1);
    	return datatable;
}

/**
 * Eleven-column full-width layout used for rows that span the whole width.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException { 
	    
  	  	Table datatable = new Table(11);	
  	  	datatable.setPadding(2);
  	  	datatable.setSpacing(0);
  	  	float[] headerwidths = {4,10,25,7,10,10,10,10,10,10,10}; 	    
  	  	datatable.setWidths(headerwidths);
  	  	datatable.setWidth(100); 		
  	  	datatable.setAutoFillEmptyCells(true);
  	  	datatable.setBorderWidth(0);	
  	  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
  	   datatable.setDefaultRowspan(1);
  	   
  	    return datatable;
  }		

  /**
   * Two-column block at 40 percent of the width for the label and value pairs of the date block.
   */
  private Table getTableDatumi() throws BadElementException, DocumentException { 
  	    
	  	Table datatable = new Table(2);	
	  	datatable.setPadding(5);
	  	datatable.setSpacing(0);
	  	float[] headerwidths = {15,25}; 	    
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(40); 		
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);	
	  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 	    
	   datatable.setDefaultRowspan(1);
	   
	    return datatable;
	}		

  // zaglavlje stranice: logo ili glava, podaci o partneru, datumi i naslov dokumenta
  private void PageHead(String[] args, ResultSet rs1) {
	  // Writes the logo or text header, then the header data from rs1: dates, payment reference,
	  // account, partner address, title and comment. The first call reads the first row of rs1,
	  // and later calls for page breaks reuse that row. Without a row, a notice is printed instead
	  // of the header data.
	  try {
		  BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true);
		  Font cour10         = new Font(wtimes, 10, Font.NORMAL);
		  Font cour12         = new Font(wtimes, 12, Font.NORMAL);
		  Font cour12b        = new Font(wtimes, 12, Font.BOLD);
		  Font cour14b        = new Font(wtimes, 14, Font.BOLD);
		  Font cour_naslov_b  = new Font(wtimes, 22, Font.BOLD);
		  
		  PdfContentByte cb = writer.getDirectContent();
		  SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		  
		  // Built-in size (100 by 50) and position (400, 790). They stay for any value that fails
		  // to parse, one value at a time, because the values are parsed in order inside one try.
		  float a = 100;
		  float b = 50;
		  float x = 400;
		  float y = 790;
		  try{
			  a = Float.parseFloat(logoX);
			  b = Float.parseFloat(logoY);
			  x = Float.parseFloat(logoposX);
			  y = Float.parseFloat(logoposY);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		  
		  if(w_daliglava == 0){
			  Image jpeg = Image.getInstance(logoFile);
			  jpeg.scaleToFit(a,b);
			  // The image is drawn at absolute page coordinates on the direct content, outside the
			  // table flow, scaled to fit within a by b.
			  cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);
		  }
		  else {
			  Table glava = getTableNaslov();
			  Cell cellz = new Cell(new Phrase(w_glava, cour14b));
			  glava.addCell(cellz);
			  glava.setOffset(-5);
			  document.add(glava);
		  }
		  
		  Table tablenaslov = getTableNaslov();
		  Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		  try{
			  // The first header call reads the header row; a later call (a page break) stays on
			  // that row. When rs1 has no row, the else branch prints the notice instead of the
			  // header data.
			  if(w_glava_procitana || rs1.next()){
				  w_glava_procitana = true;
				  // The issuer is read first so that its account can be saved into a local before
				  // citaj_partnera for the customer overwrites w_zirorac.
				  citaj_partnera(w_poduzece);
				  String w_ziro_racun_izdavatelja = w_zirorac;
				  
				  Table tablenaslov2 = getTableNaslov2();
				  tablenaslov2.setOffset(25);
				  cellnaslov = new Cell(new Phrase("", cour_naslov_b));
				  cellnaslov.setColspan(2);
				  tablenaslov2.addCell(cellnaslov);
				  cellnaslov = new Cell(new Phrase("", cour_naslov_b));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				  tablenaslov2.addCell(cellnaslov);
				  // The spacer's offset is the logo offset plus pomak_jpg, which moves the rest of
				  // the header below the logo.
				  tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
				  document.add(tablenaslov2);
				  
				  w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojizd").trim();
				  
				  citaj_partnera(rs1.getString("vlapart").trim());
				  citaj_trgovinu();
				  citaj_vrprom(rs1.getString("sifprom").trim());
				  citaj_skladiste(rs1.getString("sifskla").trim());
				  citaj_obracpp(rs1.getString("obracpp").trim());
				  
				  // datizd is read as "yyyy-MM-dd" text: the year from characters 0 to 4, the
				  // month from 5 to 7 and the day from character 8 on. ddd_datpri keeps the text
				  // for pisi_ukupno.
				  String ddd = rs1.getString("datizd");
				  String dday = ddd.substring(8);
				  String dmonth = ddd.substring(5,7);
				  String dyear = ddd.substring(0,4);
				  
				  Date datizd = rs1.getDate("datizd");
				  ddd = rs1.getString("datizd");
				  dday = ddd.substring(8);
				  dmonth = ddd.substring(5,7);
				  dyear = ddd.substring(0,4);
				  ddd_datpri = ddd;
				  
				  // rok placanja = datum izdavanja + rokdvo dana
				  Calendar calendar = Calendar.getInstance();
				  // The due date is the issue date plus rokdvo days. Calendar rolls the month and
				  // year over, so 30 days from late in a month lands in the next month.
				  calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				  calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
				  String datum_dvo = f_datum.format(calendar.getTime());
				  
				  // In iText, alignment 2 is right and 0 is left. The date block is normally
				  // right-aligned and moves left when w_desni_prozor is 1.
				  int w_prozor = 2;
				  if(w_desni_prozor == 1){ w_prozor = 0; }
				  
				  Table table_datumi = getTableDatumi();
				  Cell cell = null;
				  cell = new Cell(new Phrase("Datum", cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  cell = new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  table_datumi.setAlignment(w_prozor);
				  document.add(table_datumi);
				  
				  table_datumi = getTableDatumi();
				  table_datumi.setOffset(-10);
				  cell = new Cell(new Phrase("Rok plaćanja", cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  cell = new Cell(new Phrase(datum_dvo, cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  table_datumi.setAlignment(w_prozor);
				  document.add(table_datumi);
				  
				  table_datumi = getTableDatumi();
				  table_datumi.setOffset(-10);
				  cell = new Cell(new Phrase("Poziv na broj", cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  cell = new Cell(new Phrase(w_pozivnabroj, cour12));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  table_datumi.addCell(cell);
				  table_datumi.setAlignment(w_prozor);
				  document.add(table_datumi);
				  
				  // The saved issuer account is labelled "IBAN" when w_dali_iban is 1, and "Žiro
				  // račun" otherwise.
				  if(w_dalizirorac == 1){
					  table_datumi = getTableDatumi();
					  table_datumi.setOffset(-10);
					  if(w_dali_iban == 1){
						  cell = new Cell(new Phrase("IBAN "+w_ziro_racun_izdavatelja, cour12));
					  }
					  else {
						  cell = new Cell(new Phrase("Žiro račun "+w_ziro_racun_izdavatelja, cour12));
					  }
					  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					  cell.setColspan(2);
					  table_datumi.addCell(cell);
					  table_datumi.setAlignment(w_prozor);
					  document.add(table_datumi);
				  }
				  
				  // adresa partnera
				  Table tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-75);
				  // The address block takes the opposite side from the date block, and its
				  // negative offset lifts it up beside the dates.
				  w_prozor = 0;
				  if(w_desni_prozor == 1){ w_prozor = 2; }
				  
				  // Partner code 999999 gets no address block at all.
				  if(rs1.getInt("vlapart") != 999999){
					  cellnaslov = new Cell(new Phrase("", cour10));
					  tablenaslov7.addCell(cellnaslov);
					  cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					  tablenaslov7.addCell(cellnaslov);
					  tablenaslov7.setAlignment(w_prozor);
					  document.add(tablenaslov7);
					  
					  // This test and the one at the end print the OIB once, either right after
					  // the name or after the place line, according to Pdv_broj_na2.
					  if(Pdv_broj_na2 == 1 && w_pdv.trim().compareTo("") != 0){
						  tablenaslov7 = getTableNaslov7();
						  tablenaslov7.setOffset(-10);
						  cellnaslov = new Cell(new Phrase("", cour12));
						  tablenaslov7.addCell(cellnaslov);
						  if(w_pdv.trim().compareTo("") == 0){
							  cellnaslov = new Cell(new Phrase("", cour12));
						  }
						  else {
							  cellnaslov = new Cell(new Phrase("OIB: "+w_pdv.trim(), cour12));
						  }
						  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						  tablenaslov7.addCell(cellnaslov);
						  tablenaslov7.setAlignment(w_prozor);
						  document.add(tablenaslov7);
					  }
					  if(w_nazpart2 != null && w_nazpart2.compareTo("") != 0){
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
					  if(w_ulpart.compareTo("") != 0){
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
					  if(w_opcina.compareTo("") != 0){
						  tablenaslov7 = getTableNaslov7();
						  tablenaslov7.setOffset(-10);
						  cellnaslov = new Cell(new Phrase("", cour12));
						  tablenaslov7.addCell(cellnaslov);
						  cellnaslov = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje, cour12));
						  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						  tablenaslov7.addCell(cellnaslov);
						  tablenaslov7.setAlignment(w_prozor);
						  document.add(tablenaslov7);
					  }
					  if(Pdv_broj_na2 == 0 && w_pdv.trim().compareTo("") != 0){
						  tablenaslov7 = getTableNaslov7();
						  tablenaslov7.setOffset(-10);
						  cellnaslov = new Cell(new Phrase("", cour12));
						  tablenaslov7.addCell(cellnaslov);
						  if(w_pdv.trim().compareTo("") == 0){
							  cellnaslov = new Cell(new Phrase("", cour12));
						  }
						  else {
							  cellnaslov = new Cell(new Phrase("OIB: "+w_pdv.trim(), cour12));
						  }
						  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						  tablenaslov7.addCell(cellnaslov);
						  tablenaslov7.setAlignment(w_prozor);
						  document.add(tablenaslov7);
					  }
				  }
				  
				  // naslov dokumenta
				  Table naslov = getTableNaslov();
				  naslov.setOffset(20);
				  String wbrodok = args[8].trim();
				  // The payment description for the barcode is built from the document number, the
				  // warehouse code and the year of the issue date.
				  w_opis_3d = "Ponuda "+wbrodok+"/"+w_sifskla+"/"+dyear;
				  cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+" "+wbrodok, cour_naslov_b));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				  naslov.addCell(cellnaslov);
				  document.add(naslov);
				  
				  String w_komentar = rs1.getString("komentar").trim();
				  Fun.MyDebug("-------dali komentar-"+dali_komentar);
				  Fun.MyDebug("------komentar-"+w_komentar);
				  // The header's komentar is shown only when dali_komentar is 1 and the text is
				  // not blank.
				  if(dali_komentar == 1 && w_komentar.compareTo("") != 0){
					  Table tablekomentar = getTableNaslov();
					  tablekomentar.setOffset(15);
					  cellnaslov = new Cell(new Phrase(w_komentar, cour12));
					  cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
					  if(w_komentar_sivi == 1){
						  cellnaslov.setBackgroundColor(Color.lightGray);
					  }
					  tablekomentar.addCell(cellnaslov);
					  document.add(tablekomentar);
				  }
			  }
			  else {
				  cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				  // Shown when the query found no header row for this number.
				  cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+args[7]+"misteriozno je nestala ???", cour_naslov_b));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);
				  document.add(tablenaslov);
			  }
		  } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		  }
		  
		  // The w_prije text from traccfg is printed on every page that gets a header, whether or
		  // not a header row was found.
		  if(w_daliprije == 1){
			  Table prije = getTableNaslov();
			  Cell cellz = new Cell(new Phrase(w_prije, cour12b));
			  prije.addCell(cellz);
			  prije.setOffset(-5);
			  document.add(prije);
		  }
		  
		  // An empty 22-point row with a negative offset ends the header and sets the gap before
		  // the first item row.
		  Table naslov = getTableNaslov();
		  cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  naslov.addCell(cellnaslov);
		  naslov.setOffset(-20);
		  document.add(naslov);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
  }

  /**
   * Page events that draw the footer lines, the caption and the "page N / total" label. The total
   * is filled into a shared template when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    	   
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;
      
      
      public void onOpenDocument(PdfWriter writer,Document document){
    	    try{
    	    // Helvetica is a built-in PDF font and is not embedded. The 50 by 50 template receives
    	    // the total page count in onCloseDocument.
    	    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
    	    cb = writer.getDirectContent();
    	    template = cb.createTemplate(50, 50);
    	    }
    	    catch(DocumentException excp){}
    	    catch(IOException e){}
    	}
    	public void onEndPage(PdfWriter writer, Document document) {
    	    // The horizontal centre of the text area, between the left and right margins.
    	    float sredina = (document.left() + document.right()) / 2;
    	    cb.beginText();
    		if(w_dalizag==1) {   	
	    	           try{
	    	        	  // The text area splits w_zag into lines at its newline characters. Each
	    	        	  // of the first three lines is read on its own, and a missing line stays
	    	        	  // "".
	    	        	  JTextArea w_komentar = new JTextArea(2,50);;     
	    	      
	                      w_komentar.setText(w_zag);
	                      String w_red01         = ""; 
	                      String w_red02         = ""; 
	                      String w_red03         = "";
	                      
	                      
	                      try{w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0));}
	  	               	  catch(Exception sqle){};
	  	               	  try{w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1));}
		               	  catch(Exception sqle){};
		               	  try{w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2));}
		               	  catch(Exception sqle){};
	    	              
		               	  cb.setFontAndSize(bf, 8);
		               	  // The three footer lines sit at fixed heights of 54, 44 and 34 points
		               	  // from the page bottom.
		               	  cb.showTextAligned(Element.ALIGN_CENTER,w_red01, sredina, 54, 0);
		               	  cb.showTextAligned(Element.ALIGN_CENTER,w_red02,   sredina, 44, 0);
		               	  cb.showTextAligned(Element.ALIGN_CENTER,w_red03, sredina, 34, 0);	    	     
	    	           }catch(Exception sqle){
	    	       
			               	System.out.println(sqle.getMessage());
			               	cb.setFontAndSize(bf,8);
			               	cb.showTextAligned(Element.ALIGN_CENTER," greskaaaa", sredina, 34, 0);	    	     
	                }
    		}	
        
        
    	    String potpis = "Northwind Software";
    	    // A fixed caption in 4-point text centred at the bottom, raised by pomak_strane.
    	    cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER,potpis, sredina, 14+pomak_strane, 0);
 
 	        int pageN = writer.getPageNumber();
 	        String text = "Strana   " + pageN + "  /" +"  ";
    	    cb.setFontAndSize(bf, 8);
    	    // "Strana N /" ends at x 534, which is the page width 560 minus the 26-point margin.
    	    cb.showTextAligned(Element.ALIGN_RIGHT,text, 560-26, 14+4+pomak_strane, 0);
	        
    	    cb.endText();
    	    // The template is placed at the same point, so the total appears right after the slash
    	    // once it is filled at close.
    	    cb.addTemplate(template, 560-26, 14+4+pomak_strane);
    	}
    	public void onCloseDocument(PdfWriter writer,  Document document){
    	    template.beginText();
    	    template.setFontAndSize(bf, 8);
    	    // At close the writer's page number is one past the last page, so subtracting 1 gives
    	    // the page total.
    	    template.showText(String.valueOf(writer.getPageNumber()-1));
    	    template.endText();
    	}
	}

/**
 * Loads the partner's name lines, street, place code, OIB, tax type and account into the shared
 * fields, then looks up the place name for the place code.
 */
private boolean citaj_partnera(String sifpart ) {
	  try {
             String  sql = "select * from tpartner "+
			                 " where sifpart = "+broj(sifpart) +
			                 "   and poduzece= "+broj(w_poduzece);   

             System.out.println("----------"+sql);
             Statement stmt_read = con.createStatement();  
             ResultSet rs = stmt_read.executeQuery(sql);   
          
             if(rs.next()){
          	    // Each text is cut to 35 characters. A shorter or null value makes substring
          	    // throw, and the full value (or null) is kept.
          	    try{w_nazpart1 = rs.getString("nazpart1").substring(0,35);}
          	    catch (Exception sqle) { w_nazpart1= rs.getString("nazpart1"); }
          	   
          	    try{w_nazpart2 = rs.getString("nazpart2").substring(0,35);}
        	    catch (Exception sqle) { w_nazpart2= rs.getString("nazpart2");   }
        	     
        	    try{w_ulpart = rs.getString("ulpart").substring(0,35);}
        	    catch (Exception sqle) { w_ulpart= rs.getString("ulpart"); }
        	   
        	    w_opcina = rs.getString("sifmje");
        	  
        	    w_pdv      =  rs.getString("oib").trim();
            	w_tipira   = Integer.parseInt(rs.getString("tipira"));
            	if(w_dali_iban == 1){
            	   w_zirorac  = rs.getString("iban").trim();}
            	else
              	   w_zirorac  = rs.getString("zirorac").trim();
             }  
            else{ w_nazpart1="Partner ne postoji !";
        	w_nazpart2="Partner ne postoji !";
        	w_ulpart="Partner ne postoji !";
        	w_opcina="0";}  
	       	
		    rs.close();
		    stmt_read.close();    
		    
		    // The place is read by code from tmjesto. Its name is the second column, cut to 35
		    // characters.
		    sql = "select *          from tmjesto     where sifmje  = "+broj(w_opcina)+" order by 1";
		    System.out.println(sql);
		    stmt_read = con.createStatement();  
            rs = stmt_read.executeQuery(sql);   
        
            if(rs.next()){
        	    try{w_nazmje = rs.getString(2).substring(0,35);}
        	    catch (Exception sqle) {w_nazmje= rs.getString(2);}
        	     
            }
            else{ 
          	      w_nazmje="Mjesto ne postoji !";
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
 * Reads the store's name through the partner linked to it. A missing store gives a placeholder
 * text.
 */
private boolean citaj_trgovinu(  ) {
    try {
       
      String  sql = "select t1.poduzece,             "  +
          "       t1.siftrg  ,             "  +
          "       t1.sifpart ,             "  +
          "       t2.nazpart1              "  +
          "  from ttrgovin t1 ,tpartner t2 "+
          " where t1.poduzece = "+broj(w_poduzece)+
          " and   t2.poduzece = "+broj(w_poduzece)+
          " and   t1.siftrg   = "+broj(w_trgovina)+
          " and   t1.sifpart = t2.sifpart "+
          " order by 1,2";    
      Statement stmt_read = con.createStatement();  
      ResultSet rs = stmt_read.executeQuery(sql);   
 
      if(rs.next()){
   	     try{ w_naztrg = rs.getString(4).substring(0,35); }
   	     catch (Exception sqle) { w_naztrg= rs.getString(4); } 
       }  
       else
       w_naztrg = "Trgovina misteriozno nestala!";
       rs.close();
       stmt_read.close();    
       
   } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }
    return true;
}

/**
 * Reads the name of the transaction type from its third column, cut to 35 characters, along with
 * its avans flag.
 */
private boolean citaj_vrprom(String sifprom) {
    try {
      String  sql = "select * from tvrprom where      poduzece = "+broj(w_poduzece)+" and  sifprom  = "+broj(sifprom) ;
                   Statement stmt_read = con.createStatement();  
            ResultSet rs = stmt_read.executeQuery(sql);   
         
            if(rs.next()){
                try{w_nazprom = rs.getString(3).substring(0,35);
                    w_avans   = rs.getInt("avans");}
         	    catch (Exception sqle) {w_nazprom= rs.getString(3);
         	                            w_avans   = 0;}
         	     
             }  
            else
                  w_nazprom="Vrsta prometa ne postoji!";
         	  
   	     
		    rs.close();
		    stmt_read.close();          
       } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }
    return true;
}

/**
 * Counts the company's tax rows, sizes porezi to that count and fills each row with code, name and
 * three zero sums. If the query fails, the array allocated at the start is returned, sized by the
 * previous wbrojac.
 */
private Object[][] getPorezi(){
    int i=0;
    Object[][] results = new Object[wbrojac][5];
    
    try {	
    	String  sql =  "select sifpor,       nazpor   "+
    	               " from tporez             where poduzece = "+broj(w_poduzece)+
    	               " order by sifpor  ";
    	
    	String sql_count = "select count(*) from tporez where poduzece = "+broj(w_poduzece);
    	
    	Statement stmt_read = con.createStatement();  
     
         ResultSet rs = stmt_read.executeQuery(sql);   
         Statement stmt_count = con.createStatement();
         ResultSet rs1        = stmt_count.executeQuery(sql_count);   
         // wbrojac is set before the array is allocated, and the loop stops at either the count or
         // the last row, whichever comes first.
         rs1.next(); wbrojac = rs1.getInt(1);
         rs1.close();
         stmt_count.close();
         
         results = new Object[wbrojac][5];
         
         i=0;
	       
	     double a =0;
	 
	       
	     while (i<wbrojac && rs.next()) {    
	    	    
               // The code is parsed from text. A non-numeric code throws, and the partly filled
               // array is returned.
               results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
               try{results[i][1] = rs.getString(2).substring(0,30);
               }
          	   catch(Exception sqle) { results[i][1]= rs.getString(2) ;}
               results[i][2] = new Double(a);
               results[i][3] = new Double(a);
               results[i][4] = new Double(a);
               i++;
	     }  
	     rs.close();
	     stmt_read.close();  
	 
	     return results;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     return results;
}

/**
 * Reads the warehouse name. It returns false when no warehouse matches and true when the query
 * fails.
 */
private boolean citaj_skladiste(String w_sifskla) {
	    try {      
	          String  sql = "select sifskla,         nazskla   "           +
	                        " from tskladis  where poduzece = "+broj(w_poduzece)+ 
	                        " and   sifskla   = "+broj(w_sifskla)+
	                        " order by 1,2";    
	           Statement stmt_read = con.createStatement();  
	           ResultSet rs = stmt_read.executeQuery(sql);   
	           if(rs.next()){
	               w_nazskla = rs.getString("nazskla").trim();
	               rs.close();
                   stmt_read.close();
                   return true;
	           }
	           else {
	               w_nazskla = " Skaldiste nestalooooo ";   
	               return false;   
	           }
            } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           return true;   
	        }
}

/**
 * Reads the name of the tax calculation type, or sets a placeholder text when none matches.
 */
private boolean citaj_obracpp(String w_obracpp ) {
		    try {      
		          String  sql = "select sifobrac,         nazobrac   " +
		                        " from tobracpp  where poduzece = "+broj(w_poduzece)+ 
		                        	   				   "   and sifobrac = "+broj(w_obracpp)+
		                        " order by 1,2";   

               Statement stmt_read = con.createStatement();    
               ResultSet rs1       = stmt_read.executeQuery(sql);   
		       if(rs1.next()){
		           w_nazobracpp   = rs1.getString("nazobrac");
		  	   } 
	           else{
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
 * Returns the sifra of the tcheck entry for the given company, program and id, or "" when there is
 * no entry or the query fails. Callers parse the result, so "" makes them fall back to their
 * defaults.
 */
private String GetCheck(String pod,String prog,String id){
	String val = "";   
	
    try{
	  String sql = " select * from tcheck "+
	  " where poduzece = "+broj(pod)+
	  "   and program  = ?"+
	  "   and id  = ?";
	  System.out.println(sql);
	  PreparedStatement stmt_read1= con.prepareStatement(sql);  
	  // Program and id are trimmed and bound as statement parameters.
	  stmt_read1.setString(1, prog.trim());
	  stmt_read1.setString(2, id.trim());
 
      ResultSet rs1 = stmt_read1.executeQuery();   
   
      if(rs1.next()){ val = rs1.getString("sifra");}  
      System.out.println("pomak strane = "+val);
      rs1.close();
      stmt_read1.close();
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
    }
    return val;
}

/**
 * Reads the company's tchk rows for Vp04p01 in key order and assigns column 5 of each row to a
 * fixed sequence of flags. Inserting or removing a row shifts every later flag, and a missing row
 * leaves the rest at their earlier values.
 */
private boolean read_chk(){
 		       
    try {
      String  sql = "select * from tchk where  poduzece     = "+broj(w_poduzece)+
                    " and program  = 'Vp04p01' "  +
                    " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();  
      ResultSet rs = stmt_read.executeQuery(sql);   
      // A non-numeric value throws to the catch, so that flag and all later ones keep their
      // earlier values.
      if(rs.next()){ dali_ukupno       = Integer.parseInt(rs.getString(5)); }
      
      if(rs.next()){ Pdv_broj_na2      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ tip_racuna_1      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ tip_racuna_2      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ tip_racuna_3      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ tip_racuna_4      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ tip_racuna_5      = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ dali_komentar     = Integer.parseInt(rs.getString(5)); }
      
      if(rs.next()){ w_dali_komentar_kraj = Integer.parseInt(rs.getString(5)); }
      
      if(rs.next()){ w_dalizirorac     = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ dali_pm           = Integer.parseInt(rs.getString(5)); }
      if(rs.next()){ w_desni_prozor    = Integer.parseInt(rs.getString(5)); }
      // jedan redak se preskace
      rs.next(); 
      // This fourteenth row sets the grey background of the header comment.
      if(rs.next()){ w_komentar_sivi    = Integer.parseInt(rs.getString(5)); }
   
      rs.close();
      stmt_read.close();    
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
	   return true;
}		

/**
 * Replaces the INI logo settings with the tlogo row for this company and org unit, with the file
 * name under "resources/". With no row, the INI values stay.
 */
private boolean citaj_logo (   ) {
    try {
        String sql = "select *    from tlogo  "+
                     " where poduzece = "+broj(w_poduzece)+
                     " and   oj       = "+broj(w_skladiste);
                
        Statement stmt_read = con.createStatement();  
        ResultSet rs = stmt_read.executeQuery(sql);   
        
        if(rs.next()){
    	    logoFile = "resources/"+rs.getString("filelong").trim();
    	    logoX  = rs.getString("logoxl").trim();
    	    logoY  = rs.getString("logoyl").trim();
    	    logoposX =rs.getString("logoposxl").trim();
    	    logoposY =rs.getString("logoposyl").trim();
    	    logoOfset = rs.getString("logoofsetl").trim();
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
 * Reads the signature caption from the first tkomentar row for the signature program, keeping the
 * default when there is none.
 */
private boolean citaj_potpis(   ) {
    try {
        String sql = "select  poduzece, "+
                     "         program , "+
                     "         redni   , "+
                     "         opis    , "+
                     "         brredova, "+
                     "         vrijednost "+  
                     "   from tkomentar where      poduzece = "+broj(w_poduzece)+
                     " and program  = 'Vp04p01_1.potpis'"+
        			 " and redni    =  1";
      
        Fun.MyDebug("-----"+sql);
        Statement stmt_read = con.createStatement();  
        ResultSet rs = stmt_read.executeQuery(sql);   
        
        if(rs.next()){
        	tractxt_potpis = Fun.myGetString(rs,"vrijednost");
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
 * Draws the operator's signature image below the content. It returns without drawing when the
 * operator has no tauthor row.
 */
private void potpis_oper( String[] args, float kraj_podataka) {
	  try { 	
		   	 BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true );
	  		    Font cour8       = new Font(wtimes, 8, Font.NORMAL);
		  		Font cour10      = new Font(wtimes, 10, Font.NORMAL);
		  		Font cour12      = new Font(wtimes, 12, Font.NORMAL);
		  		Font cour12b     = new Font(wtimes, 12, Font.BOLD);
		  		Font cour14b     = new Font(wtimes, 14, Font.BOLD);
		  		Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
         		
	    		// The image goes on the layer under the content, so text written over it stays
	    		// visible.
	    		PdfContentByte cb = writer.getDirectContentUnder();
	    	    String logoFile = ""; 
	  		    String logoX  = "";
	  		    String logoY  = "";
	  		    String logoposX="";
	  		    String logoposY="";
	  		    String logoOfset="";
	  		    
	  		   float x = 50;
	  		   float y = kraj_podataka;
	  		   
	  		   float a = 100;
	  		   float b = 50;
	  		   
	  		   // prvo procitaj datoteku potpisa operatera; ako je nema, preskoci
		       try{ 
		    	   String rezult = "";
		    	   
		    	   String sql = "select            kor_ime ,ime , oib, filepotpis "+
		    	                "   from tauthor   where        poduzece  = "+broj(w_poduzece)+
		    	   				" and  kor_ime = ?";
		    	  
		           PreparedStatement stmt_read = con.prepareStatement(sql);  
		           // The operator name from args[6] is bound as a statement parameter.
		           stmt_read.setString(1, w_operater);
		           ResultSet rs = stmt_read.executeQuery();   
		           if(rs.next()){
		        	   
		               logoFile   = "resources/"+Fun.myGetString(rs,"filepotpis").trim();
		              
		           }
		           else{ 
		     	   
		           		return ;
		           }
		       
			       rs.close();
	          	   stmt_read.close();
	          	   
	              
	             } catch (Exception sqle) {
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
		         }
		         
		         try{
	                 // Each of POTPIS_X, POTPIS_Y, POTPIS_A and POTPIS_B falls back to 0 when it
	                 // is missing or not a number.
	                 x = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_X").trim());
	             } catch (Exception sqle) {
	             	 x = 0;
	             }
		         try{
		                 y = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_Y").trim());
		             } catch (Exception sqle) {
		             	 y = 0;
		             }
		         try{
		                 a = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_A").trim());
		             } catch (Exception sqle) {
		             	 a = 0;
		             }
		         try{
		                 b = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_B").trim());
		             } catch (Exception sqle) {
		             	 b = 0;
		             }
		         
		         Image jpeg = Image.getInstance(logoFile);
		         // The final y is POTPIS_Y plus the base from the caller plus the image height,
		         // less 25. For example, 10 + 300 + 40 - 25 gives 325.
		         y = y + kraj_podataka + b -25;
		         jpeg.scaleToFit(a,b);
		         cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);
		       
		     
        } catch (Exception e) {
	          e.printStackTrace();
	         
        }
	      	
}

/**
 * Draws the stamp image below the content, using the stamp columns of the tlogo row. It returns
 * without drawing when that row is missing.
 */
private void pecat( String[] args, float kraj_podataka) {
	  try { 	
		   	 BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true );
	  		    Font cour8       = new Font(wtimes, 8, Font.NORMAL);
		  		Font cour10      = new Font(wtimes, 10, Font.NORMAL);
		  		Font cour12      = new Font(wtimes, 12, Font.NORMAL);
		  		Font cour12b     = new Font(wtimes, 12, Font.BOLD);
		  		Font cour14b     = new Font(wtimes, 14, Font.BOLD);
		  		Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
         		
	    		PdfContentByte cb = writer.getDirectContentUnder();
	    	    String logoFile = ""; 
	  		    String logoX  = "";
	  		    String logoY  = "";
	  		    String logoposX="";
	  		    String logoposY="";
	  		    String logoOfset="";
	  		    
	  		   float x = 50;
	  		   float y = kraj_podataka;
	  		   
	  		   float a = 100;
	  		   float b = 50;
	  		   
	  		   // prvo procitaj datoteku pecata i parametre; ako ih nema, preskoci
		       try{ 
		    	   
		    	   String sql = "select *    from tlogo  "+
		                        " where poduzece = "+broj(w_poduzece)+
		                        " and   oj       = "+broj(w_skladiste);
		                
		           Statement stmt_read = con.createStatement();  
		           ResultSet rs = stmt_read.executeQuery(sql);   
		           if(rs.next()){
		        	   // The stamp uses its own file and its own size and position columns (those
		        	   // ending in p), which are separate from the logo columns.
		        	   logoFile = "resources/"+rs.getString("filepecat").trim();
		        	    logoX  = rs.getString("logoxp").trim();
		        	    logoY  = rs.getString("logoyp").trim();
		        	    logoposX =rs.getString("logoposxp").trim();
		        	    logoposY =rs.getString("logoposyp").trim();
		        	    logoOfset = rs.getString("logoofsetp").trim();
		              
		           }
		           else{ 
		     	       rs.close();
		     	       stmt_read.close();
		           		return ;
		           }
		       
			       rs.close();
	          	   stmt_read.close();
	          	   
	              
	             } catch (Exception sqle) {
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
		         }
		         
		         
		         try{
		        	    a = Float.parseFloat(logoX);
		        	    b = Float.parseFloat(logoY);
		        	    x  =Float.parseFloat(logoposX);
		        	    y  =Float.parseFloat(logoposY);
		        	
	            } catch (Exception e) {
	     	          e.printStackTrace();
	            }
		         
		         Image jpeg = Image.getInstance(logoFile);
		         
		         // The y is built the same way as the operator signature: the position plus the
		         // base plus the height, less 25.
		         y = y + kraj_podataka + b -25;
		         
		         jpeg.scaleToFit(a,b);
		         cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);
		       
		     
       } catch (Exception e) {
	          e.printStackTrace();
	         
       }
	      	
}
// tekst za 2D bar kod uplatnice (HRVHUB30)
public String pripremi_3d_bc(double za_naplatu)
{
	// Builds the payment barcode text as newline-terminated fields in a fixed order: header,
	// currency, amount, payer, recipient, account, model, reference, purpose and description. The
	// payer is read first and the issuer second, because both lookups share the same partner
	// fields.
	String rezult = "";
	citaj_partnera(iosi_sifpart);
	String lf="\n";
	String zaglavlje = "HRVHUB30"+lf;
	String valuta = "EUR"+lf;
	// The amount becomes 15 digits of whole cents through zero_pad.
	String iznos = zero_pad(Fun.round(za_naplatu,2),15)+lf;
	String naziv_uplatitelja = w_nazpart1.trim()+" "+w_nazpart2.trim();
	// The payer name is cut to 30 characters, and each address line below is cut to 27.
	if (naziv_uplatitelja.length() > 30){ naziv_uplatitelja= naziv_uplatitelja.substring(0,30);};
	naziv_uplatitelja = naziv_uplatitelja+lf;
	String adresa_uplatitelja = w_ulpart.trim();
	String adresa_uplatitelja1 = "";
	// The second payer address line is filled only when there is a street and the place code is
	// not "9999".
	if (adresa_uplatitelja.compareTo("") != 0 && w_opcina.trim().compareTo("9999") != 0) 
	{adresa_uplatitelja1 = w_opcina.trim()+" "+w_nazmje.trim();}
	if (adresa_uplatitelja.length() > 27){ adresa_uplatitelja= adresa_uplatitelja.substring(0,27);};
	if (adresa_uplatitelja1.length() > 27){ adresa_uplatitelja1= adresa_uplatitelja1.substring(0,27);};
	adresa_uplatitelja = adresa_uplatitelja+lf;
	adresa_uplatitelja1 = adresa_uplatitelja1+lf;
	String pnb_odobrenja = iosi_sifpart.trim()+"-"+w_brojizd.trim()+lf;
	citaj_partnera(w_poduzece);
    String naziv_primatelja = w_nazpart1.trim()+lf;
    String adresa_primatelja = w_ulpart.trim()+lf;
    String adresa_primatelja1 = w_opcina.trim()+" "+w_nazmje.trim()+lf;
    String w_ziro_racun_izdavatelja = w_zirorac;
    String racun_odobrenja = "";
    // A non-blank s_ziro_gla takes precedence; otherwise the issuer's account just read is used.
    if(s_ziro_gla.trim().length() > 0){racun_odobrenja =  s_ziro_gla.trim();} else {racun_odobrenja = w_zirorac;}
    racun_odobrenja = racun_odobrenja+lf;
    String model_odobrenja = "HR00"+lf;
    String stat_ob = "OTHR"+lf;
    String opis_placanja = w_opis_3d;
    if (opis_placanja.length() >35){opis_placanja= opis_placanja.substring(0,35);};
    opis_placanja = opis_placanja +lf;
    String text =    zaglavlje +
                     valuta+
   	                 iznos+
                     naziv_uplatitelja+
                     adresa_uplatitelja+
                     adresa_uplatitelja1+
                     naziv_primatelja+
                     adresa_primatelja+
                     adresa_primatelja1+
                     racun_odobrenja+
                     model_odobrenja+
                     pnb_odobrenja+
                     stat_ob+
                     opis_placanja;
                  
// The text is encoded as ISO-8859-2 bytes and converted by Fun.ToCZS. If that fails, the text
// stays as assembled.
try{text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));}
catch (Exception e){}
	return text;
	
}
/**
 * Returns the amount as a digit string of at least duzina characters, with no decimal separator.
 */
private String zero_pad(double iznos, int duzina){
	
	DecimalFormat fiznos  = new DecimalFormat("########0.00");
	
	String result = "";
	// The decimal separator, comma or dot depending on the locale, is removed, which turns the
	// amount into whole cents. For example, 1234.5 formats as "1234,50", becomes "123450" and is
	// padded to "000000000123450".
	result = fiznos.format(iznos).trim().replace(",", "").replace(".", "");
	
	// Zeros are added on the left until the length is reached. A longer value is returned as is,
	// without truncation.
	while (result.length() < duzina) {result = "0"+result;}
	return result;
}	

// brojcana vrijednost za SQL upit
private static String broj(String vrijednost) {
	// The value is trimmed and parsed as a BigDecimal, so only numeric text reaches the SQL: " 007
	// " becomes "7". Non-numeric text throws NumberFormatException into the caller's catch, and
	// null becomes the SQL literal null.
	if (vrijednost == null) return "null";
	return new BigDecimal(vrijednost.trim()).toPlainString();
}

public static void main(String[] args) {
    try{
      // The constructor does all the work, using the command-line arguments as args[0] to args[8].
      Vp04p01_32 m = new Vp04p01_32(args);
      try{m.wait(100);}
      catch(RuntimeException e){}
    }catch(Exception e){e.printStackTrace(); System.out.println("Error in main");}     
  }
}
