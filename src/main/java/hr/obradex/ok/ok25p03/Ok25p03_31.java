/*
 * Builds one PDF holding every invoice in an inclusive range of document numbers, with an
 * e-invoice object filled alongside the printed data, and can also send that e-invoice. The
 * constructor runs the whole job: it reads settings, opens one JDBC connection, creates temporary
 * PDF files and opens the document. It then calls Report0, which calls Report1 once per number,
 * and Report1 calls PageHead at the top of every page. Partner, tax and total data pass between
 * these methods through shared instance fields, not parameters, so the call order matters. After
 * the document is closed, the PDF is attached to the e-invoice, shown to the user, written out as
 * XML and sent when the mode argument is "2".
 */
package hr.obradex.ok.ok25p03;

import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.eracun.IERacun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * All work happens in the constructor; the many fields are scratch state shared by the report
 * methods and reset per invoice in Report0 and Report1.
 */
public class Ok25p03_31 
{	
  /**
   * Shared lowagie document written by Report1, PageHead and the page events; pisi_2D_barcode
   * closes it so it can reread the finished file.
   */
  Document document = null;
  PdfWriter writer; 
  String databaseDirectory = "";
  /**
   * Main PDF path; the constructor replaces this initial value with a unique temp file when
   * createTempFile succeeds.
   */
  String sNameOfPdf = "";
  /**
   * Second PDF path, which receives the copy with the 2D barcode stamped on its first page; it is
   * shown instead of the main file when w2dbarkode is 1.
   */
  String sNameOfPdf1 = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile   = ""; 
  String logoX      = "";
  String logoY      = "";
  String logoposX   = "";
  String logoposY   = "";
  String logoOfset  = ""; 
  String fontpath = "";
  String potpisfontpath = "";
  /**
   * tip_racuna_1 to tip_racuna_5, Pdv_broj_na2 and dali_ziro are filled in this order by read_chk
   * from consecutive tchk rows; a field keeps its default when there are fewer rows.
   */
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  /**
   * 1 prints the customer OIB or VAT-number line right under the name; 0 prints it after the
   * address lines with a positive offset.
   */
  int Pdv_broj_na2     = 0;  
  /**
   * 1 adds the issuer's giro-account row to the header block; the default 1 holds when tchk has
   * fewer than seven rows.
   */
  int dali_ziro        = 1;   
  /**
   * Parsed from logoOfset and used as the default vertical offset of getTableNaslov tables and the
   * R-1/R-2 title row.
   */
  public float  F_logoOfset;
  /**
   * Single connection used by every query; it is opened in the constructor and closed there once
   * the document is closed.
   */
  public Connection con;   
  
  /**
   * Prefix for the temp PDF file names.
   */
  public String naziv_cjenika = "Izd_Rac_";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_sifskla = "";      
  public String w_brojizd = "";
  public String w_brojizddo = "";
  public String w_tipizda = "";
  public int    w_tipiz = 0;
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  public String w_zirorac = "";
  public String w_pdv = "";
  /**
   * Partner invoice type read from tpartner; 1 prints "R-1" and 2 prints "R-2" in the title,
   * except for document types 2 and 4.
   */
  public int    w_tipira = 0;
  /**
   * Holds the seller OIB after citaj_podatke_prodavac and is then overwritten with the customer
   * OIB by citaj_partnera in PageHead, so its meaning depends on when it is read.
   */
  public String w_oib = "";
  public String w_nazmje = "";
  /**
   * Line comment taken from the current invoice's first item row in PageHead; Report1 prints it
   * under the totals and pisi_2D_barcode uses it as the payment description.
   */
  String 		w_komentar = "";
  public String w_naztrg = "";
  public String w_nazskla = "";
  public String w_nazobracpp = "" ;
  public String w_nazprom = "" ; 
  /**
   * When nonzero, the final amount is labelled as advance paid instead of amount to pay; no shown
   * code assigns it.
   */
  public int    w_avans = 0;
  /**
   * Taken from the izvoz column of each printed item, so the last item decides it: 0 prints the
   * VAT recap, 1 prints the export note and makes the amount to pay the net total.
   */
  int    		w_izvoz = 0;
  String 	    w_izvoz_napomena = "";
  /**
   * Enables the PDF417 payment barcode; w2dbarkodex and w2dbarkodey are its absolute position on
   * page one, in PDF points.
   */
  int			w2dbarkode = 0;
  int			w2dbarkodex = 0;
  int			w2dbarkodey = 0;
  
  /**
   * Boxed per-item values passed to the e-invoice setters and formatters; the k_ doubles below
   * hold the same values for arithmetic.
   */
  public Double w_kolicina = new Double (0.0);
  public Double w_vpcije = new Double (0.0);
  public Double w_vpvrije = new Double (0.0);
  public Double w_rabvrije = new Double (0.0);
  public Double w_porez = new Double (0.0);
  public Double w_porvrije = new Double (0.0);
  public Double w_zanaplatu = new Double (0.0);
  public Double w_pet = new Double (0.0);
  public Double w_zavtro1 = new Double (0.0);
  public Double w_zavtro2 = new Double (0.0);
  public Double w_zavtro3 = new Double (0.0);
  public double k_kolicina = 0.0;
  public double k_vpcije = 0.0;
  public double k_vpvrije = 0.0;
  public double k_rabvrije = 0.0;
  public double k_porez = 0.0;
  public double k_porvrije = 0.0;
  public double k_zanaplatu = 0.0;
  public double k_pet = 0.0;
  /**
   * k1_ fields are invoice totals, zeroed in Report0 before each invoice and summed per item in
   * Report1.
   */
  public double k1_kolicina = 0.0;
  public double k1_vpcije = 0.0;
  public double k1_vpvrije = 0.0;
  public double k1_rabvrije = 0.0;
  public double k1_porez = 0.0;
  public double k1_porvrije = 0.0;
  /**
   * Tax amount and base buckets for rate 0, rate 10 and every other rate; the "22" bucket is
   * printed with the date-dependent rate label.
   */
  public double k1_porvrije0 = 0.0;
  public double k1_porvrije10 = 0.0;
  public double k1_porvrije22 = 0.0;
  public double k1_zanaplatu = 0.0;
  public double k1_osnovica0 = 0.0;
  public double k1_osnovica10 = 0.0;
  public double k1_osnovica22 = 0.0;
  /**
   * Packaging-fee total added to the amount to pay; its row is printed only when the value is
   * nonzero.
   */
  public double k1_pet = 0.0; 
  public double k_zavtro = 0.0;
  public double k_zavtro1 = 0.0;
  public double k_zavtro2 = 0.0;
  public double k_zavtro3 = 0.0;
  /**
   * Page header text from tracgla; w_daliglava 1 prints it in place of the logo image.
   */
  public String w_glava = "";
  public int    w_daliglava = 0;  
  /**
   * Texts printed before the item table (w_prije), after the totals (w_poslije) and as the
   * three-line footer or issuer name (w_zag), each switched on by its dali flag.
   */
  public String w_prije = "";
  public String w_poslije = "";
  public String w_zag = "";  
  public int    w_daliprije = 0;  
  public int    w_daliposlije = 0;  
  public int    w_dalizag = 0;  
  public String k_ozrab = "";
  public String k_oztros1 = "";
  public String k_oztros2 = "";
  public String k_oztros3 = "";  
   
  /**
   * Vertical shift in points, passed to fitsPage and added to the footer y positions; it falls
   * back to 0 when the setting is missing or not numeric.
   */
  public int     pomak_strane = 0;
  /**
   * Document title prefix chosen by Koja_izdatnica in PageHead.
   */
  public String  w_naziv_dokumenta = "RAČUN";
  /**
   * Payment reference "partner code-document number", rebuilt by PageHead and used in the PDF, the
   * e-invoice and the barcode.
   */
  public String  w_pozivnabroj     = "partner-račN";
  /**
   * Number of tax codes, set by getPorezi; it is zero until the first getPorezi call, which is why
   * getPorezi allocates its array again after counting.
   */
  public int     wbrojac = 0;
  /**
   * ppppp picks the tax-code row that Report1 adds into; i is a field loop index shared by Report0
   * and Report1, so neither may rely on it across calls.
   */
  public int     ppppp = 0; 
  public int     i = 0;
  public double  pom_calc = 0;
  /**
   * Relative widths of the seven item columns (RB, code, name, unit, quantity, price, value); they
   * sum to 69.5, so the name column gets 25/69.5, about 36% of the width.
   */
  float[]       header_zaglavlja = {4f, 7f, 25f, 5f, 9.5f, 9.5f, 9.5f};
  /**
   * 1 adds the "Datum usluge" row to each header; it is read once in the constructor through
   * Fun.read_chk.
   */
  int        wpisidatusl         = 0;  
  String     w_tip_eracun        = "";
  /**
   * Numeric form of the mode argument; sending is decided by comparing w_tip_eracun with "2".
   */
  int        tip_eracuna         = 0;
  /**
   * Recreated for every invoice in Report1, so after a range run only the last invoice's e-invoice
   * is attached, written and sent.
   */
  ERacun     eracun              = null;  
  /**
   * epdv and estavkapdv are rebuilt for each item; epdvzbirno and epdv_zbirna_stavka collect the
   * invoice-wide VAT summary.
   */
  IERacun.Porez epdv             = null;
  IERacun.StavkaPoreza estavkapdv = null;  
  IERacun.Porez epdvzbirno       = null;
  IERacun.StavkaPoreza epdv_zbirna_stavka      = null;  
  String w_sifdrz = "";
  String w_koddrz = "";
  String w_kupac_email = "";
  /**
   * Zero-based e-invoice item index; it is reset to -1 per invoice and incremented before use, so
   * the first printed item gets index 0.
   */
  int eredbr = -1; 
  
  /**
   * Partner code and document number from the current header row, kept apart for the barcode
   * reference.
   */
  String w2d_sifpart = "";
  String w2d_brodok  = "";
    
  
  // =======================================================================
  // constructor. arg = 0(poduzece) 1(nivo) 2(skladiste) 3(trgovina) 4(godina)  5(status) 6(operater) 7(skladiste) 8(brojizd)  9(tipizd)  10(brojizddo)	 11=ERACUN
  public Ok25p03_31 (String args[] )
  {     

	// args needs at least 12 entries; with fewer, an ArrayIndexOutOfBoundsException leaves the
	// constructor before any try block, and main catches it.
	w_poduzece   = args[0];
	w_nivo       = args[1];
	w_skladiste  = args[2];
	w_trgovina   = args[3];
	w_godina     = args[4];
	w_status     = args[5];
	w_operater   = args[6];
	w_sifskla    = args[7]; 
	w_brojizd    = args[8]; 
	w_tipizda    = args[9];
	w_brojizddo  = args[10];
	w_tip_eracun = args[11];
    try    
    {
      // A failed settings load is only printed; the lookups below then return their "N/A"
      // defaults.
      IniXml.IniXml();
    }
    catch ( java.lang.Exception ep ) 
    {
      ep.printStackTrace();
    }
    databaseDirectory   =   IniXml.opcije.get("databaseDirectory"   ,  "N/A");
    pdfDirectory        =   IniXml.opcije.get("pdfDirectory"        ,  "N/A");
    acrobatpath         =   IniXml.opcije.get("acrobatpath"         ,  "N/A");
    dbDriver            =   IniXml.opcije.get("dbDriver"            ,  "N/A");
    dbUrl               =   IniXml.opcije.get("dbUrl"               ,  "N/A");
    dbUser              =   IniXml.opcije.get("dbUser"              ,  "N/A");
    dbPassword          =   IniXml.opcije.get("dbPassword"          ,  "N/A");
    fontpath            =   IniXml.opcije.get("fontpath"            ,  "N/A");
    potpisfontpath      =   IniXml.opcije.get("potpisfontpath"      ,  "N/A");       
     
    try
    {
      String databaseDriverName = dbDriver;
      // If the driver cannot be loaded or the connection fails, con stays null and every later
      // query throws inside its own catch block, which yields empty or default values.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
    }
      catch ( java.lang.Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }   

	// Fallback names, joined without a separator, so pdfDirectory must end with one; for example
	// "out/" and " 12 " give "out/Izd_Rac_-12.pdf", and both fallbacks point to the same file.
	sNameOfPdf      = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;     
	sNameOfPdf1     = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;     
 
    File pdffile3 = new File(pdfDirectory); 
    File pdffile1 = new File(naziv_cjenika);
    File pdffile2 = new File(naziv_cjenika);
    try
    {
 	  // createTempFile gives each run unique names in pdfDirectory; two files are needed because
 	  // the barcode copy is written while the main file is being read.
 	  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
 	  sNameOfPdf = pdffile1.getCanonicalPath();
 	  pdffile2 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
 	  sNameOfPdf1 = pdffile2.getCanonicalPath();
 	   
    }
    catch ( java.lang.Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    } 

    // Ini logo settings act as defaults; citaj_logo then replaces them with the tlogo row of this
    // company and store, so it must run after the connection is opened.
    logoFile            =   IniXml.opcije.get("logoFile"            ,  "N/A");
    logoX               =   IniXml.opcije.get("logoX"               ,  "N/A");
    logoY               =   IniXml.opcije.get("logoY"               ,  "N/A");
    logoposX            =   IniXml.opcije.get("logoposX"            ,  "N/A");
    logoposY            =   IniXml.opcije.get("logoposY"            ,  "N/A");
    logoOfset           =   IniXml.opcije.get("logoOfset"           ,  "N/A");
    citaj_logo();
    // parseFloat throws if logoOfset is still "N/A" or not numeric; that happens outside any try,
    // so the constructor aborts and main reports the error.
    F_logoOfset = Float.parseFloat (logoOfset);
             		          	
    try
    {             	                                                          
      // The returned value decides whether headers print the service date.
      wpisidatusl = Fun.read_chk(Integer.parseInt(w_poduzece),"Ok25p03_31",8,con);
      // step 1: creation of a document-object
       document = new Document(PageSize.A4, 26, 26, 25, 25);
      // step 2: driver which will create the pdf file. 
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
       int a = Integer.parseInt(w_brojizd);
       int b = Integer.parseInt(w_brojizddo);
       // The footer with "Strana n / total" is registered only when the range holds a single
       // number; multi-invoice runs get no page footer.
       if ( a == b)
       {        
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);          
       }
      
       // step 3: we add some meta information to the document
       document.addAuthor("Primjer Soft d.o.o.");
       document.addCreator("Ok java ver. 1.04"); 
	   document.addSubject(Fun.Convert("Izdatnica/Račun"));                  
	                                                                          
       // step 4: open the document and write the invoices

       document.open() ; 
       // Report0 must run between open() and close(); it advances w_brojizd and args[8] through
       // the range.
       Report0 (args);
       // step 5: we close the document
       document.close() ;  
       try
       {
         con.close();       
       }  
       catch ( java.lang.Exception sqle ) 
       {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
       }       
       // Single-element argument arrays for Fun.run, one per PDF path.
       String[] ppp  = {sNameOfPdf}; 
       String[] ppp1 = {sNameOfPdf1}; 
       try
       {
    	  // Attachment slot 0 gets the main PDF path and, on the next line, its bytes; the barcode
    	  // copy is never attached.
    	  eracun.setAttachmentFilename(0 , sNameOfPdf);
       }
       catch (Exception e)
       {
    	   e.printStackTrace();
       }
       eracun.setAttachmentData( 0,  FunFile.File_to_Byte( sNameOfPdf ));
       // With the 2D barcode on, the stamped copy is shown; otherwise the main PDF is.
       if (w2dbarkode == 1 )
    	   Fun.run(ppp1);
       else
    	   Fun.run(ppp);
       // ===================================================================
   	   //       Ispis E-racuna xml file [racun_ok_gen.xml] and send eracun
   	   //       if (tip_eracuna == 2)
   	   // ===================================================================   	              
   	   String w_rezultat = eracun.marshall(true);   	   	    
   	   FileOutputStream fis = new FileOutputStream("c:/blue/iis/eracun/racun_ok_gen.xml");
   	   fis.write(w_rezultat.getBytes("UTF-8"));
   	   fis.close();
   	   String e_greska      = "";
   	   String e_kod_greska  = "";
   	   String e_racun_id    = "";
   	   // Only mode "2" sends; on success the dialog shows the error text and the response ID, and
   	   // on failure only the error text.
   	   if (w_tip_eracun.compareTo("2") == 0)
   	   {
   	      if (eracun.posalji())
   	      {
   	    	  e_greska      = eracun.getGreska();
   	    	  e_kod_greska  = eracun.getKodGreske();
   	    	  e_racun_id    = eracun.getOdgovorId();
   	   	      FunDialog.DaNe_Poruka_Dialog( null, e_greska + "\n E-racun ID = " + e_racun_id.trim(), con, args );
   	      }   	      
   	      else
   	      {
   	    	  e_greska      = eracun.getGreska();
   	    	  e_kod_greska  = eracun.getKodGreske();
   	          FunDialog.DaNe_Poruka_Dialog( null,e_greska, con, args );
   	      }  	                 
   	   }   	   
   	   // ----------------------- end eracun ----------------------------       
    }
	  catch (Exception e)
	  {
	   // Any failure in the build, attach or send sequence lands here; the constructor still
	   // returns normally, so main cannot tell that it failed.
	   e.printStackTrace(); 
	  }
  }    

  // =======================================================================
  // Ispis svih racuna od brojizd do brojizddo
  private void Report0(String[] args)   
  { 
     // Loops over every number from w_brojizd to w_brojizddo and prints each as its own invoice,
     // starting each on a new page.
     try
     {       
        // Report1 loads its own tax array; this first call matters because it sets wbrojac.
        Object[][] porezi = getPorezi();
        
        int i1 = Integer.parseInt(w_brojizd);
        int i2 = Integer.parseInt(w_brojizddo);
        int j = 0;
        
        // The range is inclusive, so 5 to 7 prints 5, 6 and 7; when the end is below the start the
        // loop body never runs.
        for ( j = i1; j< i2+1; j++)
        {
        	// postavi_parametre_stavki binds w_brojizd, so changing it here selects the next
        	// invoice's items; args[8] is kept in step because the array is later passed to the
        	// dialogs.
        	w_brojizd = new StringBuilder().append(j).toString(); 
        	args[8]   = new StringBuilder().append(j).toString(); 
            	i = 0; 
         while ( i < porezi.length )
         {
            porezi[i][2] = new Double (0);
            porezi[i][3] = new Double (0);
            porezi[i][4] = new Double (0);
        	i++;
         }
        // All per-item and per-invoice accumulators are zeroed here because Report1 only ever adds
        // to them.
        k_kolicina = 0.0;
        k_vpcije = 0.0;
        k_vpvrije = 0.0;
        k_rabvrije = 0.0;
        k_porez = 0.0;
        k_porvrije = 0.0;
        k_zanaplatu = 0.0;
        k1_kolicina = 0.0;
        k1_vpcije = 0.0;
        k1_vpvrije = 0.0;
        k1_rabvrije = 0.0;
        k1_porez = 0.0;
        k1_porvrije = 0.0;
        k1_porvrije0 = 0.0;
        k1_porvrije10 = 0.0;
        k1_porvrije22 = 0.0;
        k1_zanaplatu = 0.0;
        k1_pet = 0.0;
        k1_osnovica0 = 0.0;
        k1_osnovica10 = 0.0;
        k1_osnovica22 = 0.0;         
        
        Report1(args);
        // Forces the next invoice onto a fresh page, even when the current one ends early.
        document.newPage();         
        } 
     }      
	 catch (Exception e)
	 {
	  e.printStackTrace(); 
	 }                                     
  }      	  
                          
  // =======================================================================
  // Ispis jednog racuna
  private void Report1(String[] args)   
  { 
     // Prints one invoice: it loads settings and texts, queries the item rows twice, adds item
     // rows with page breaks, then prints totals, the VAT recap, texts and signatures, fills the
     // e-invoice and may stamp the barcode.
     try
     {  	 
	  //  Opcije - pomak stranice racuna
	  try 
	  {
		// The page shift comes from the "POMAK" setting of program "Vp03p01"; an empty or missing
		// value fails parseInt and gives 0.
		pomak_strane = Integer.parseInt(GetCheck( w_poduzece,"Vp03p01", "POMAK"  ).trim()); 
	  }
	  catch ( java.lang.Exception sqle ) 
	  {
  	     pomak_strane = 0;
	  }
	  try 
	  {
		w_izvoz_napomena = GetCheck( w_poduzece,"Ok25p03_31", "IZVOZ" ).trim(); 
	  }
	  catch ( java.lang.Exception sqle ) 
	  {
		w_izvoz_napomena    = "";
	  }	 

	  try 
	  {
		// The three barcode settings are parsed together; if any one of them fails, all three
		// reset to 0, which turns the barcode off.
		w2dbarkode = Integer.parseInt(GetCheck( w_poduzece,"Ok25p03_31", "2D_BARKODE" ).trim()); 
		w2dbarkodex = Integer.parseInt(GetCheck( w_poduzece,"Ok25p03_31", "2D_BARKODE_POS_X" ).trim()); 
		w2dbarkodey = Integer.parseInt(GetCheck( w_poduzece,"Ok25p03_31", "2D_BARKODE_POS_Y" ).trim()); 
	  }
	  catch ( java.lang.Exception sqle ) 
	  {
		w2dbarkode = 0;
		w2dbarkodex = 0;
		w2dbarkodey = 0 ;
	  }	 
      // Reloads the tchk-driven flags for every invoice.
      read_chk();
      try 
      {
        tip_eracuna = Integer.parseInt(w_tip_eracun);        
      }
      catch ( java.lang.Exception sqle ) 
      {
        tip_eracuna = 0;        
      }
      // ===============================================================================
      // Inicializacija e_racuna
      // w_tip_eracun = 2 - eRacun
      // ===============================================================================
      eracun = new ERacun(2);
      eredbr = -1;
      // It must run after eracun is created because it writes the seller block into it; it also
      // overwrites the shared partner fields with seller data until PageHead loads the customer.
      citaj_podatke_prodavac();
      eracun.setVrstaRacuna (1);
      eracun.setProdavacOIB(w_oib);
      // Fixed document type code, currency, UBL version and customization identifier for every
      // e-invoice.
      eracun.setTipRacuna("380");
      eracun.setValuta("EUR");
      eracun.setVerzijaUBLa("2.1");
      eracun.setKastomizacija("urn:invoice.hr:ubl-2.1-customizations:FinaInvoice");
      String w_red01 = "" ;
      String w_red02 = "" ;
      String w_red03 = "" ;
      // JTextArea is used only to split w_zag into lines. w_zag is read from traccfg further down,
      // so here it holds the previous invoice's text, or "" on the first invoice.
      JTextArea      p_komentar = new JTextArea(2,50); 
	  p_komentar.setText(w_zag);
	  try
	  {
	    w_red01 = p_komentar.getText().substring( p_komentar.getLineStartOffset(0), p_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
	  }
	  catch (Exception e)
	  {
	  }
	  try
	  {
	    w_red02 = p_komentar.getText().substring( p_komentar.getLineStartOffset(1), p_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
	  }
	  catch (Exception e)
	  {
	  }
	  try
	  {
	    w_red03 = p_komentar.getText().substring( p_komentar.getLineStartOffset(2), p_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
	  }
	  catch (Exception e)
	  {
	  }

	  // The ER_SERVIS setting picks the service; 2 sets the issuer to the first line, a space,
	  // then the second and third lines joined without a space.
	  int servis = Fun.Str2Int( Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_SERVIS") ); 
		      switch ( servis )
		      {
		          case 2: eracun.setIzdavateljRacuna(w_red01.trim() + " " + w_red02.trim() + w_red03.trim());
		                  break;  
		          default:
		      }
	  try 
	  {
	    // Reads the before, after and footer texts and their switches for the company; a null flag
	    // fails parseInt and leaves the remaining fields at their earlier values.
	    String sql =  "select *                "
	                + "from traccfg           "
	                + "where poduzece = ?";
	    PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
	    stmt_read.setString( 1, w_poduzece.trim() );
	    ResultSet rs = stmt_read.executeQuery() ; 
	    if( rs.next() )
	    {
	      // Tekstovi zaglavlja i podnozja racuna
	      w_prije      = rs.getString("prije".trim());
	      w_poslije    = rs.getString("poslije".trim());
	      w_zag        = rs.getString("zag".trim());
	      w_daliprije  = Integer.parseInt(rs.getString("daliprije".trim()));
	      w_daliposlije= Integer.parseInt(rs.getString("daliposlije".trim()));
	      w_dalizag    = Integer.parseInt(rs.getString("dalizag".trim()));
	    }
	    rs.close() ; 
	    stmt_read.close(); 
	  }
	  catch ( java.lang.Exception sqle ) 
	  {
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	  }
	  // Glava zaglavlja
	  try 
	  {
	    // Both placeholders take the company code, so the header row is the one whose oj equals
	    // the company.
	    String sql =  "select daliglava, glava   "
	                + "from tracgla  "
	                + "where poduzece = ? "
	                + "and   oj       = ?";
	    PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
	    stmt_read.setString( 1, w_poduzece.trim() );
	    stmt_read.setString( 2, w_poduzece.trim() );
	    ResultSet rs = stmt_read.executeQuery() ; 
	    if( rs.next() )
	    {
	      // Zaglavlje (glava) koje se pojavljuje na svakoj strani 
	      w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
	      w_glava     = rs.getString("glava") ;  
	    }
	    rs.close() ; 
	    stmt_read.close(); 
	  }
	  catch ( java.lang.Exception sqle ) 
	  {
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	  }
	    	  // The font comes from the configured file with Cp1250 encoding and is embedded;
	    	  // despite its name, cour10b is 12 pt bold.
	    	  BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);	    	  
		      Font cour8    = new Font(wtimes, 8, Font.BOLD);
		      Font cour10   = new Font(wtimes, 10, Font.NORMAL);
		      Font cour12   = new Font(wtimes, 12, Font.NORMAL);
		      Font cour14b   = new Font(wtimes, 14, Font.BOLD);
		      Font cour10b = new Font(wtimes, 12, Font.BOLD);	
		      
		      
		      // Fresh tax-code array with zero accumulators for this invoice.
		      Object[][] porezi = getPorezi();
                     
		      String w_filter = " ";
		      // Both branches give the same filter, so every document type selects items by brodok
		      // alone.
		      if ( w_tipizda.compareTo("5") == 0)
		              w_filter = " and   t1.brodok    = ? " ;
		      else
		              w_filter = " and   t1.brodok     = ? " ;    
		              
		      // Item rows joined to the article master on article code within the same company and
		      // year, ordered by item number; jmjere and unitcode give the printed unit and the
		      // e-invoice unit code.
		      String sql =  "select         "
                        + "       t1.poduzece   ,        "
                        + "       t1.godina     ,        "
                        + "       t1.brodok     ,        "
                        + "       t1.brodok_fis ,        "
                        + "       t1.time_stamp_1,       "
                        + "       t1.datdok     ,        "
                        + "       t1.datusl     ,        "
                        + "       t1.veza       ,        "
                        + "       t1.sifpart    ,        "
                        + "       t1.sifkis     ,        "
                        + "       t1.redbr      ,        "
                        + "       t1.sifart     ,        "
                        + "       t1.kolicina   ,        "
                        + "       t1.cijena     ,        "
                        + "       t1.prenos     ,        "
                        + "       t1.dokument   ,        "
                        + "       t1.tip        ,        "
                        + "       t1.izjava     ,        "
                        + "       t1.dvo        ,        "
                        + "       t1.virman     ,        "
                        + "       t1.red1       ,        "
                        + "       t1.red2       ,        "
                        + "       t1.red3       ,        "
                        + "       t1.red4       ,        "
                        + "       t1.datupl     ,        "
                        + "       t1.got        ,        "
                        + "       t1.zir        ,        "
                        + "       t1.nar        ,        "
                        + "       t1.komentar   ,        "
                        + "       t1.izvoz      ,        "
                        + "       t2.nazjel as nazart     ,        "
                        + "       t2.sifpor     ,        "
                        + "       t2.jm as jmjere,              "
                        + "       t2.unitcode             " 
                        + "from tizdap_ok t1 ,"
	                    + " tjelo t2  "
	                    + "where t1.poduzece    = ? "
	                    + "and   t2.poduzece    = ? "
	                    + "and   t1.godina      = ? "
	                    + "and   t2.godina      = ? "
	                    + "and   t2.sifjel      = t1.sifart  "
	                    + w_filter +  " "
	                    + "order by  poduzece,godina,brodok,redbr ";
		      
	// Two identical queries: rs drives the item rows, while PageHead advances rs1 by one row per
	// call and reads header data from the row it lands on.
	PreparedStatement stmt = con.prepareStatement (sql); 
	PreparedStatement stmt1 = con.prepareStatement (sql); 
	// Both statements must be bound identically so that rs and rs1 see the same rows.
	postavi_parametre_stavki(stmt);
	postavi_parametre_stavki(stmt1);
	ResultSet rs =  stmt.executeQuery ();                                 
	ResultSet rs1 =  stmt1.executeQuery ();                                   
   
  // Startaj prvu stranu reporta
  PageHead(args,rs1);
      
      
    // Real format
  	DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
  	DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
   	Table datatable = getTable();
    Cell cell = new Cell( new Phrase (" " , cour10) );  
    int w_broj_stavke = 0;
      
    // GregorianCalendar months are zero-based; the two dates are cutoffs used to choose among
    // three fixed VAT rates.
    GregorianCalendar gc = new GregorianCalendar( 2009, 7, 1 );	
    Date date_harac = new Date();
	date_harac.setTime( gc.getTimeInMillis() );	  

    gc = new GregorianCalendar( 2012, 2, 1 );	
    Date date_red_harac = new Date();
    date_red_harac.setTime( gc.getTimeInMillis() );	  
    // Throws when the invoice has no rows, because rs1 is then past the end; the outer catch ends
    // this invoice's printing.
    Date datizd = rs1.getDate("datdok");
    epdvzbirno = new  IERacun.Porez();    
    epdv_zbirna_stavka = new IERacun.StavkaPoreza();
     while (rs.next() )
     {
    	// ----------------------------------------------------------------------------
    	// Preskoci stavke koje imaju kolicinu nula (0)
    	// ----------------------------------------------------------------------------
        if ( Fun.myGetDouble(rs, "kolicina") == 0.0 )
        	continue;
        w_broj_stavke++;
        // Each item gets its own seven-column table so that fitsPage can test it and break the
        // page before it.
        datatable = getTable();
        // RB
        try 
        { 
          // The printed number counts the printed items, not the stored redbr.
          cell = new Cell( new Phrase (new StringBuilder().append(w_broj_stavke).toString() , cour12) );  
        }
        catch ( java.lang.Exception sqle ) 
        {
          cell = new Cell( new Phrase (" " , cour12) );  
        }
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
        datatable.addCell(cell);	  
        //Sifra artikla
        String wsifart = "";
        String wnazart = "";
        try 
        { 
          wsifart = rs.getString("sifart").trim();
          cell = new Cell( new Phrase (rs.getString("sifart").trim() , cour12) );  
        }
        catch ( java.lang.Exception sqle ) 
        {
          cell = new Cell( new Phrase ("Nema artiklaaaa!!" , cour12) );  
        }
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
        datatable.addCell(cell);
        // Naziv artikla
        try 
        { 
          wnazart = rs.getString("nazart").trim();
          cell = new Cell( new Phrase (rs.getString("nazart").trim() , cour12) );  
        }
        catch ( java.lang.Exception sqle ) 
        {
          cell = new Cell( new Phrase ("Nema naziva artikla !!" , cour12) );  
        }
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);              
        datatable.addCell(cell);
        //Mjera              
        try 
        {
          cell = new Cell( new Phrase (rs.getString("jmjere").trim(), cour12));
        }
        catch ( java.lang.Exception sqle ) 
        {
          cell = new Cell( new Phrase ("Nema jm !!", cour12));
        }          
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
        datatable.addCell(cell);
        // Kolicina              
        try 
        { 
          // Quantity is kept both boxed, for the e-invoice, and primitive, for arithmetic.
          w_kolicina    = new Double (rs.getDouble("kolicina")); 
          k_kolicina    = rs.getDouble("kolicina");
          cell = new Cell( new Phrase (f_kolicina.format(w_kolicina) , cour12) );
        }
            catch ( java.lang.Exception sqle ) 
        {
          w_kolicina  = new Double(0);
                  cell = new Cell( new Phrase (" " , cour8) );
        }
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
            datatable.addCell(cell);
            // Cijena             
            try 
        { 
                    w_vpcije  = new Double (rs.getDouble("cijena"));
                    k_vpcije  = rs.getDouble("cijena");
                    cell = new Cell( new Phrase (f_iznos.format(w_vpcije),cour12));
        }
        catch ( java.lang.Exception sqle ) 
        {
          cell = new Cell( new Phrase ("??????",cour12));
        }
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
        datatable.addCell(cell);
        // Vrijednost             
        double pom = 0;
        // Net value is quantity times price rounded to two decimals; for example 2 × 12.50 gives
        // 25.00.
        pom                 = k_kolicina*k_vpcije;
        k_vpvrije           = Fun.round(pom,2); 
        w_vpvrije           = new Double ( Fun.round( pom, 2) ); 
        try 
        { 
          cell = new Cell( new Phrase (f_iznos.format(w_vpvrije) , cour12)); 
        }
            catch ( java.lang.Exception sqle ) 
        {
          w_kolicina = new Double(0);
                  cell = new Cell( new Phrase (" " , cour12)); 
        }
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
            datatable.addCell(cell);
            // No discount is applied; the rabat fields stay zero.
            w_rabvrije = new Double(0);
            k_rabvrije = 0;
            // Porez u postotku  
            try 
        { 
          w_porez = new Double (rs.getDouble("stopapos"));
          k_porez = rs.getDouble("stopapos");
        }
        catch ( java.lang.Exception sqle ) 
        {
          w_porez = new Double (0);  
          k_porez = 0;
        }
            // Porez u vrijednosti *****************************************************
            try 
       { 
         w_porvrije = new Double (rs.getDouble("vporez1")); 
         k_porvrije = rs.getDouble("vporez1"); 
       }
       catch ( java.lang.Exception sqle ) 
       {
         w_porvrije = new Double (0); 
         k_porvrije = 0; 
       }
       // Gross = net + net × rate rounded to two decimals, with the rate set by datizd against the
       // two cutoffs: 25, 23 or 22. For example, 25.00 at 25 gives 25.00 + 6.25 = 31.25.
       if ( datizd.compareTo(date_harac) >= 0 )
       {
          if ( datizd.compareTo(date_red_harac) >= 0 )
          	  k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round(k_vpvrije*0.25,2);  
          else
        	  k_zanaplatu = k_vpvrije  -  k_rabvrije + Fun.round(k_vpvrije*0.23,2);
       }
       else      
          k_zanaplatu = k_vpvrije  -  k_rabvrije + Fun.round(k_vpvrije*0.22,2);  
           w_zanaplatu = new Double (k_zanaplatu);
              
           // The export flag is overwritten by each item, so the last printed item decides how the
           // totals are printed.
           w_izvoz = Fun.myGetInt(rs, "izvoz");
           
           // If the item row would not fit above the shifted bottom, a new page and a new header
           // are emitted first; that header advances rs1 one more row.
           if( !writer.fitsPage( datatable , pomak_strane ) )                              
           { 
                 document.newPage();
                 PageHead(args,rs1);
           }   
           // The negative offset pulls each one-row table up against the previous one so the rows
           // read as one table.
           datatable.setOffset( -10f );   
      // Glavni djelovi
            document.add( datatable );
            k1_kolicina   += k_kolicina;
            k1_vpcije     += k_vpcije;
            k1_vpvrije    += k_vpvrije;
            k1_rabvrije   += k_rabvrije;
            k1_porez      += k_porez;
            k1_porvrije   += k_porvrije;
            k1_zanaplatu  += k_zanaplatu;
            k1_pet        = 0;
         // k_porez is replaced by the date rate, so it is always 25, 23 or 22 here and every item
         // is added to the k1_osnovica22 bucket.
         if ( datizd.compareTo(date_harac) >= 0 )
         {
            if ( datizd.compareTo(date_red_harac) >= 0 )
         	  k_porez = 25;
            else
            	k_porez = 23;
         }
         else
        	 k_porez = 22; 
         
         if (k_porez == 0)
         {
                k1_osnovica0 += k_vpvrije - k_rabvrije;  
            	k1_porvrije0  = 0;
         }
         else 
        	 if (k_porez == 10)
             {
                    k1_osnovica10 += k_vpvrije - k_rabvrije;  
                	k1_porvrije10 += k_porvrije;
             }
        	 else
        	 {
                    // Bucket tax is summed from per-item rounded amounts, so it can differ by
                    // cents from the total base times the rate.
                    k1_osnovica22 += k_vpvrije - k_rabvrije;  
                    if ( datizd.compareTo(date_harac) >= 0 )
                    {
                       if ( datizd.compareTo(date_red_harac) >= 0 )
                    	   k1_porvrije22 += Fun.round(k_vpvrije*0.25,2);
                       else
                    	   k1_porvrije22 += Fun.round(k_vpvrije*0.23,2);
                    }
                    else
                   	   k1_porvrije22 += Fun.round(k_vpvrije*0.22,2);
        	 }
             // Adds value and rate into the tax-code row whose code equals ppppp, which is fixed
             // at 0.
             ppppp = 0; i = 0;            
                      while ( i < wbrojac ) 
                      {
                         if ( ((Integer)porezi[i][0]).intValue() == ppppp ) 
                         {  
                             pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;  
                             porezi[i][2] = new Double(pom_calc); 
                             pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez; 
                             porezi[i][3] = new Double(pom_calc); 
                             pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije+k_porez);
                             porezi[i][4] = new Double(pom_calc);
                          }
                          i++;
                       }   

                      // Spremi u eRacun
                      int wredbr = w_broj_stavke;
                      String ejmcode = "";
                      ejmcode = Fun.myGetString(rs, "unitcode");
                      eredbr++;
                      eracun.setStavkaRb( eredbr, wredbr);
                      eracun.setStavkaSifra( eredbr, wsifart);
                      eracun.setStavkaNaziv( eredbr, wnazart.trim());
                      eracun.setStavkaJM( eredbr, ejmcode ); 
                      // Both the invoiced quantity and the base quantity are the item quantity,
                      // with the same unit code.
                      eracun.setStavkaKolicina(eredbr, w_kolicina) ;
                      eracun.setStavkaJedinicnaKolicina(eredbr, w_kolicina) ;
                      eracun.setStavkaJedinicnaKolicinaJM(eredbr, ejmcode) ;
                      eracun.setStavkaJedinicnaCijena(eredbr, w_vpcije);
                      eracun.setStavkaIznosNeto(eredbr, w_vpvrije);
                      epdv = new IERacun.Porez();                      
                      estavkapdv    = new IERacun.StavkaPoreza();
                      estavkapdv.stopa     = k_porez;
                      estavkapdv.redbr     = 1;
                      estavkapdv.oznaka = "S";
                      estavkapdv.shema = "VAT";
                      estavkapdv.tip = "StandardRated";
                      estavkapdv.naziv = "PDV";
                      // Item VAT = qty × price × rate / 100 rounded to two decimals, e.g. 2 ×
                      // 12.50 × 25 / 100 = 6.25; the base stays unrounded.
                      estavkapdv.pdv = Fun.round( w_kolicina*w_vpcije*k_porez/100.0, 2 );
                      estavkapdv.osnovica = w_kolicina * w_vpcije;
                      // The summary adds each item's base and rounded VAT; its rate ends up as the
                      // last item's rate.
                      epdv_zbirna_stavka.osnovica  = epdv_zbirna_stavka.osnovica + (w_kolicina*w_vpcije);
                      epdv_zbirna_stavka.pdv       = epdv_zbirna_stavka.pdv + Fun.round( w_kolicina*w_vpcije*k_porez/100.0, 2 ) ;
                      epdv_zbirna_stavka.stopa = k_porez;
                      epdv.stavke.add(estavkapdv);
                      epdv.ukpdv = epdv.ukpdv + Fun.round( w_kolicina*w_vpcije*k_porez/100.0, 2 );
                      // epdv is new for each item, so this adds exactly the item's rounded VAT to
                      // the invoice total.
                      epdvzbirno.ukpdv = epdvzbirno.ukpdv + epdv.ukpdv;
                      eracun.setStavkaPDV(eredbr, epdv);
      }      	  
      // stavke u tabeli************************************************ 
      k_kolicina = 0.0;
      k_vpcije = 0.0;
      k_vpvrije = 0.0;
      k_rabvrije = 0.0;
      k_porez = 0.0;
      k_porvrije = 0.0;
      k_zanaplatu = 0.0;
      // Crta za kraj tabele 1

      Table crta = getTableCrta();
      Cell cellz = new Cell( new Phrase ("" , cour8) );
      crta.addCell(cellz);        
      crta.setOffset( -15f );     
      document.add(crta); 

      // TOTALS
      
      DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
      // Iznosi gives the currency name and amount for the net total, dated by datizd; they are
      // printed in the "UKUPNO" row.
      Iznosi x_euro = new Iznosi(k1_vpvrije,datizd);
      datatable = getTable();
      cell = new Cell( new Phrase ( new StringBuilder("UKUPNO ").append(x_euro.naziv_valute_original).append(":").toString() , cour12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
      cell.setColspan(5);
      datatable.addCell(cell);
      cell = new Cell( new Phrase ( "" , cour12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
      datatable.addCell(cell);
      cell = new Cell( new Phrase ( f_iznos.format(x_euro.iznos_originalni) , cour12)); 
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
      datatable.addCell(cell);
      // Checked twice: after a forced page break the row is tested again on the new page.
      if( !writer.fitsPage( datatable , pomak_strane) )                              
     { 
           document.newPage();
           PageHead(args,rs1);
     }   
     if( !writer.fitsPage( datatable , pomak_strane ) )                              
     { 
           document.newPage();
           PageHead(args,rs1);
     }   
     datatable.setOffset( -10f );           
     document.add( datatable );
     // ----------------------------------------------------------------------------------

     // Porezni totals
     if (w_izvoz == 0)
     {      
        datatable = getTablePorezi();    
        cell = new Cell( new Phrase ( "PDV" , cour12));  
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);          
        cell.setBorder(Rectangle.BOTTOM);            
        datatable.addCell(cell);
        cell = new Cell( new Phrase ( "Osnovica" , cour12));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);          
        cell.setBorder(Rectangle.BOTTOM);            
        datatable.addCell(cell);
        cell = new Cell( new Phrase ( "Porez" , cour12));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);          
        cell.setBorder(Rectangle.BOTTOM);            
        datatable.addCell(cell);
        cell = new Cell( new Phrase ( "Ukupno" , cour12));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);          
        cell.setBorder(Rectangle.BOTTOM);            
        datatable.addCell(cell);
        cell = new Cell( new Phrase ( "" , cour12));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);          
        datatable.addCell(cell);
        // Stopa 0% *******************************************************
        if ( k1_osnovica0 != 0.0 )
        {      
           cell = new Cell( new Phrase ( "0%"          , cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica0)  , cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( f_iznos.format(k1_porvrije0) , cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);            
           // At 0% the total column repeats the base, since the tax is zero.
           cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica0) , cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( "" , cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           datatable.addCell(cell);
        }
      
        // Stopa 10% *******************************************************
        if ( k1_osnovica10 != 0.0 )
        {      
           cell = new Cell( new Phrase ( "10%"          , cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica10)  , cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( f_iznos.format(k1_porvrije10) , cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);            
           cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica10 + k1_porvrije10), cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           cell.setBorder(Rectangle.BOTTOM);            
           datatable.addCell(cell);
           cell = new Cell( new Phrase ( "" , cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
           datatable.addCell(cell);
        }
          
        // The rate label repeats the same date test used for the amounts, so label and tax agree.
        if ( k1_osnovica22 != 0.0 )
        {      
            if ( datizd.compareTo(date_harac) >= 0 )
            {
                if ( datizd.compareTo(date_red_harac) >= 0 )
                    cell = new Cell( new Phrase ( "25%"          , cour12));
                  else
                	  cell = new Cell( new Phrase ( "23%"          , cour12));
               }
               else
               {
            	   cell = new Cell( new Phrase ( "22%"          , cour12));   
               }
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);              
               cell.setBorder(Rectangle.BOTTOM);            
               datatable.addCell(cell);
               cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica22)  , cour12));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
               cell.setBorder(Rectangle.BOTTOM);            
               datatable.addCell(cell);
               cell = new Cell( new Phrase ( f_iznos.format(k1_porvrije22) , cour12));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
               cell.setBorder(Rectangle.BOTTOM);            
               datatable.addCell(cell);            
               cell = new Cell( new Phrase ( f_iznos.format(k1_osnovica22 + k1_porvrije22), cour12));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
               cell.setBorder(Rectangle.BOTTOM);            
               datatable.addCell(cell);
               cell = new Cell( new Phrase ( "" , cour12));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);              
               datatable.addCell(cell);
            }
             
            // The whole recap table is tested at once, so it never splits across pages.
            if( !writer.fitsPage( datatable , pomak_strane ) )                              
            { 
                 document.newPage();
                 PageHead(args,rs1);   
            }
            document.add( datatable );                
    }
    else
    {	   
		// Export invoices print the IZVOZ note across all seven columns instead of the VAT recap.
		datatable = getTableZaglavlje1(); 
		datatable.setOffset( 15f );
	    cell = new Cell(new Phrase( w_izvoz_napomena, cour12 ));
	    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
	    cell.setColspan( 7 );
	    datatable.addCell( cell );
		if( !writer.fitsPage( datatable , pomak_strane ) )                              
		{ 
			    document.newPage();
			    PageHead(args,rs1);
		}
		document.add( datatable );    	
    }
    // Naknada za ambalazu
    if ( k1_pet != 0.0 )
    {      
         datatable = getTableZaglavlje1(); 
         cell = new Cell( new Phrase ( "Naknada za ambalažu          "+f_iznos.format(k1_pet)  , cour10b));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);       
         cell.setColspan(11);
         datatable.addCell(cell); 
         if( !writer.fitsPage( datatable , pomak_strane ) )                              
         { 
               document.newPage();
               PageHead(args,rs1);
         }   
         datatable.setOffset( -12.0f );
         document.add( datatable );    	
    }
   // ispis ukupno za platiti 
   if ( w_izvoz == 1)
    	k1_zanaplatu = k1_vpvrije;   

   // --------------------------------------------------
   // Total eRacun zbirno
   // --------------------------------------------------
   epdv_zbirna_stavka.oznaka = "S";                     
   epdv_zbirna_stavka.shema  = "VAT";                   
   epdv_zbirna_stavka.tip    = "StandardRated";         
   epdv_zbirna_stavka.naziv  = "PDV" ;                  
   epdvzbirno.stavke.add(epdv_zbirna_stavka);                   
   eracun.setRekapitulacijaPDV(epdvzbirno);
   datatable = getTableZaglavlje1(); 
   datatable.setOffset( -10f );
   // The label uses the original currency name, and the amount includes the packaging fee.
   if ( w_avans == 0)
       cell = new Cell( new Phrase ( new StringBuilder("Ukupno za platiti (").append(x_euro.naziv_valute_original).append(") :     ").append(f_iznos.format(k1_zanaplatu + k1_pet) ).toString(),cour14b));
   else
	   cell = new Cell( new Phrase ( new StringBuilder("Avansno plaćeno (").append(x_euro.naziv_valute_original).append(") :  ").append(f_iznos.format(k1_zanaplatu + k1_pet) ).toString(),cour14b));
   cell.setColspan(7);
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   datatable.addCell(cell); 
   if( !writer.fitsPage( datatable , pomak_strane ) )                              
   { 
         document.newPage();
         PageHead(args,rs1);
   }   
   document.add( datatable );    

   // A second Iznosi on the amount to pay gives the exchange rate, printed with five decimals, the
   // converted currency name and amount, and the amount in words.
   x_euro = new Iznosi(k1_zanaplatu + k1_pet,datizd);
   datatable = getTable(); 
   cell = new Cell( new Phrase (new StringBuilder( "Tečaj  1 ").append(x_euro.naziv_valute_kn).append(" = ").append(f_t_euro.format(x_euro.tecaj_eu_kn)).append(" ").append(x_euro.naziv_valute_eu).toString() , cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
   cell.setColspan(3);
   datatable.addCell(cell); 
   cell = new Cell( new Phrase ( new StringBuilder("UKUPNO (").append(x_euro.naziv_valute_izracunani.trim()).append(") :").toString()  , cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
   cell.setColspan(2);
   datatable.addCell(cell);
   cell = new Cell( new Phrase ("" , cour10)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
   datatable.addCell(cell);
   cell = new Cell( new Phrase ( f_iznos.format(x_euro.iznos_izracunani) , cour10)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
   datatable.addCell(cell);

   // Net and without-VAT totals are both the net sum, the discount is zero, and with-VAT and
   // to-pay totals are the amount to pay.
   double w_za_naplatu = k1_zanaplatu + k1_pet;	   	   	   					 
   eracun.setTotalNeto( k1_vpvrije );                   
   eracun.setTotalBezPDV( k1_vpvrije );                 
   eracun.setTotalPopust( 0.0 );                        
   eracun.setTotalSaPDV( w_za_naplatu );                  
   eracun.setTotalZaPlatiti(w_za_naplatu); 	
   
   if( !writer.fitsPage( datatable , pomak_strane ) )                              
   { 
         document.newPage();
         PageHead(args,rs1);
   }   
   document.add( datatable );
   // --------------------------------------------
   datatable = getTableZaglavlje1();
   datatable.setOffset( 0f );
   // Amount in words plus fixed payment-method and VAT-basis lines; the e-invoice comment is set
   // to the same basis text, though PageHead's line comment may already have set it.
   cell = new Cell( new Phrase ("Slovima : "+x_euro.slovima + "\nNačin plaćanja: (T) Transakcijski račun\nObračun prema naplaćenoj naknadi" , cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
   cell.setColspan(7);
   datatable.addCell(cell);
   eracun.setKomentar( "Obračun prema naplaćenoj naknadi" );
   // --------------------------------------------
   if ( w_komentar.compareTo("") != 0 )
   {
       cell = new Cell( new Phrase ("", cour12));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
       cell.setColspan(7);
       datatable.addCell(cell);
       cell = new Cell( new Phrase ( w_komentar, cour12));
       cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED); 
       cell.setColspan(7);
       datatable.addCell(cell);
   }
   if( !writer.fitsPage( datatable , pomak_strane ) )                              
   { 
         document.newPage();
         PageHead(args,rs1);
   }   
   document.add( datatable );
   // The after-text from traccfg, printed only when its flag is 1.
   if ( w_daliposlije == 1)
   { 
      Table prije = getTableNaslov();
      cell = new Cell( new Phrase (w_poslije , cour10) );
      prije.addCell(cell);
      prije.setOffset( -5f );
      document.add(prije); 
   }
   // Razmak prije potpisa
   datatable = getTable1_1();
   if( !writer.fitsPage( datatable , pomak_strane ) )                              
   { 
         document.newPage();
         PageHead(args,rs1);
   }   
   datatable.setOffset( 30f );
   document.add(datatable);
   //------------------------------------------------------------------------------------------------- 
   datatable = getTablePotpisi();
   datatable.setOffset( 0f );
   // Ime operatera 
   sql =  "select ime " +
                  " from tauthor" +
                  " where  poduzece     = ?"
                  + " and trim(kor_ime)  = ?" ; 
   // Operater
   PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
   stmt_read.setString( 1, w_poduzece.trim() );
   stmt_read.setString( 2, w_operater.trim() );
   rs = stmt_read.executeQuery() ; 
   rs.next(); 
   // Six cells fill two rows of the three-column table: the label in the first column, the name
   // under it.
   cell = new Cell( new Phrase ("Fakturirao - Operater:" , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   cell = new Cell( new Phrase ("" , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   cell = new Cell( new Phrase ("" , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   cell = new Cell( new Phrase (Fun.myGetString(rs, "ime") , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   cell = new Cell( new Phrase ("" , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   cell = new Cell( new Phrase ("" , cour10) ) ;
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); 
   datatable.addCell(cell); 
   document.add(datatable);
   // -------------------------------------------------------------
   rs.close();
   stmt.close();
   // ----------------------------------------------------------
   // 2D Barkode
   // -------------------------------------------------------------
   if (w2dbarkode == 1 )
	   pisi_2D_barcode(w_za_naplatu);    
   // =====================================================================
   } // Try
   catch (Exception e)
   {
     e.printStackTrace(); 
   }
  }
  // Parametri upita stavki racuna
  private void postavi_parametre_stavki(PreparedStatement ps) throws java.sql.SQLException
  {
    // The order matches the placeholders: company for t1 and t2, year for t1 and t2, then the
    // document number; all values are trimmed.
    ps.setString(1, w_poduzece.trim());
    ps.setString(2, w_poduzece.trim());
    ps.setString(3, w_godina.trim());
    ps.setString(4, w_godina.trim());
    ps.setString(5, w_brojizd.trim());
  }

  // Kreiraj Tabele

  private Table getTablePorezi()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(5);
    // we set margins in the cells
    datatable.setPadding(3);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {11f, 11f, 11f, 11f, 56f};
    // Widths are relative and sum to 100: four 11% data columns and one 56% filler on the right.
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Item, total and exchange-rate rows all use this seven-column layout, so their columns line up.
   */
  private Table getTable()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(7);
    // we set margins in the cells
    datatable.setPadding(2);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = header_zaglavlja;
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Seven columns with padding 7, used only as an empty spacer before the signatures.
   */
  private Table getTable1_1()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(7);
    // we set margins in the cells
    datatable.setPadding(7);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {46f, 10f, 10f, 10f, 10f, 10f, 20f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Single full-width column whose default offset is the logo offset; callers usually override the
   * offset.
   */
  private Table getTableNaslov()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(1);
    // we set margins in the cells
    datatable.setPadding(1);
    // we set the space between the cells
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    // we set the width of the columns
    float[] headerwidths = {100f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Three columns (5, 50, 45) for the customer block: a blank indent, the text, then a blank.
   */
  private Table getTableNaslov7()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(3);
    // we set margins in the cells
    datatable.setPadding(2);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {5f,50f,45f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    // The second setBorderWidth call overrides the first, so the border width is 0.
    datatable.setBorderWidth(  0.1f );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * Four columns for the R-1/R-2 title: PageHead spans the first two with a blank, puts the title
   * in the third and leaves the fourth to auto-fill.
   */
  private Table getTableNaslovzaR1()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(4);
    // we set margins in the cells
    datatable.setPadding(2);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {65f,10f,20f,5f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0.1f );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }


  /**
   * One cell with a bottom border and a zero-width table border, so only a horizontal rule shows.
   */
  private Table getTableCrta()
    throws BadElementException, DocumentException
  {
    Table datatable = new Table( 1 );
    datatable.setPadding( 1 );
    datatable.setSpacing( 0 );
    float[] headerwidths = { 100f } ;
    datatable.setWidths( headerwidths );
    datatable.setWidth( 100   );
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder( Rectangle.BOTTOM);
    datatable.setBorderWidth( 0f );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * Same layout as getTable; used for column headings and full-width text rows.
   */
  private Table getTableZaglavlje1()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table( 7 );
    // we set margins in the cells
    datatable.setPadding( 2 );
    // we set the space between the cells
    datatable.setSpacing( 0 );
    // we set the width of the columns
    float[] headerwidths = header_zaglavlja;
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth( 100 );
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }


  /**
   * Three equal columns for the signature rows.
   */
  private Table getTablePotpisi()
    throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(3);
    // we set margins in the cells
    datatable.setPadding(5);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {33f,33f,33f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Three columns (58, 15, 27) for the date, reference and account rows: a blank, the label, then
   * the value on the right.
   */
  private Table getTableDatumi()
  throws BadElementException, DocumentException
  {
    // we create the table
    Table datatable = new Table(3);
    // we set margins in the cells
    datatable.setPadding(5);
    // we set the space between the cells
    datatable.setSpacing(0);
    // we set the width of the columns
    float[] headerwidths = {58f,15f,27f};
    datatable.setWidths( headerwidths );
    // we set the width of the table
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth(  0 );
    datatable.setDefaultCellBorder( Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Prints the top of each page and advances rs1 one row on every call, reading partner, dates and
   * number from that row; it also fills the buyer, dates, number and payment data of the
   * e-invoice.
   */
  private void PageHead(String[] args, ResultSet rs1)
  {    
    try 
    {
          BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
          Font cour8   = new Font(wtimes, 8, Font.NORMAL);
          Font cour10  = new Font(wtimes, 10, Font.NORMAL);
          Font cour12  = new Font(wtimes, 12, Font.NORMAL);
          Font cour12b  = new Font(wtimes, 12, Font.BOLD);
          Font cour14b  = new Font(wtimes, 14, Font.BOLD);
          Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
          PdfContentByte cb = writer.getDirectContent();
          SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");  
          // Default logo box and position, used when any setting fails to parse, for example
          // "N/A".
          float a = 100;
          float b = 50;
          float x = 400;
          float y = 790;

          // Logo
          	try
            {
          	  a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            }
            catch (Exception e)
            {
           	 e.printStackTrace();  
			} 
            
            // Flag 0 draws the logo image at an absolute position; a missing image file throws to
            // the outer catch, which skips the rest of the header, including the column headings.
            if (w_daliglava == 0 )
            {            
              Image jpeg = Image.getInstance(logoFile);
              jpeg.scaleToFit(a,b);
              cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x , y );
            }
            else
            {
               Table glava = getTableNaslov();
               Cell cellz = new Cell( new Phrase (w_glava , cour14b) );
               glava.addCell(cellz);
               glava.setOffset( -33f );
               document.add(glava);
            }
    // -----------------------------------------------------------------
    Table tablenaslov = getTableNaslov();
    Cell cellnaslov = new Cell( new Phrase (" " , cour_naslov_b));
	try
    {
           // No row left means no printable item for this page, which prints the notice in the
           // else branch.
           if ( rs1.next() )
           {
              // Dohvati podatke o izdavatelju
                citaj_partnera(w_poduzece);
                String w_ziro_racun_izdavatelja =  w_zirorac;
                // Oznaka tipa racuna (R-1 / R-2)
                Table tablenaslov2 = getTableNaslovzaR1();  
                tablenaslov2.setOffset( 25f ); 
                cellnaslov = new Cell( new Phrase ("" , cour_naslov_b));
                cellnaslov.setColspan(2);
                tablenaslov2.addCell( cellnaslov );
                cellnaslov = new Cell( new Phrase ("" , cour_naslov_b));
                // Document types 2 and 4 get a blank title; other types get R-1 or R-2 from
                // w_tipira, and any other w_tipira leaves it empty.
                if ( ( w_tipizda.compareTo("2") == 0 ) || ( w_tipizda.compareTo("4") ==0 ) )
                {
                  if ( w_tipira ==1 )
                  cellnaslov = new Cell( new Phrase ("  " , cour_naslov_b));
                  if ( w_tipira ==2 )
                  cellnaslov = new Cell( new Phrase ("  " , cour_naslov_b));   
                }
                else
                {
                  if ( w_tipira ==1 )
                  cellnaslov = new Cell( new Phrase ("R-1" , cour_naslov_b));
                  if ( w_tipira ==2 )
                  cellnaslov = new Cell( new Phrase ("R-2" , cour_naslov_b));   
                }                      
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
                tablenaslov2.addCell( cellnaslov );
                tablenaslov2.setOffset(F_logoOfset);
                document.add( tablenaslov2 );
                // Poziv na broj
                w_pozivnabroj = rs1.getString("sifpart").trim()+"-"+rs1.getString("brodok").trim();
                w2d_sifpart   = rs1.getString("sifpart").trim();
                w2d_brodok    = rs1.getString("brodok").trim();
                
                // izlistaj SIFRA NAZIV partnera
                citaj_partnera(rs1.getString("sifpart").trim());
                // datdok is expected as text in yyyy-MM-dd form; the day is read from position 8
                // to the end, so a trailing time makes parseInt throw and aborts the header. The
                // parse is done twice with the same result.
                String ddd = rs1.getString("datdok"); 
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear = ddd.substring(0,4);
                Date datusl = rs1.getDate("datusl");
                ddd = rs1.getString("datdok"); 
                dday = ddd.substring(8);
                dmonth = ddd.substring(5,7);
                dyear = ddd.substring(0,4);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday)) ;
                // Due date = document date plus dvo days; Calendar rolls over into the next month
                // or year as needed.
                calendar.add( Calendar.DATE, Integer.parseInt(rs1.getString("dvo")) ) ;
                String datum_dvo = f_datum.format(calendar.getTime());
                eracun.setDatumDVO(calendar.getTime());
                
                Table tablenaslov7 = getTableNaslov7();     
                tablenaslov7.setOffset( 0f );
                cellnaslov = new Cell( new Phrase ("" , cour10));
                tablenaslov7.addCell( cellnaslov );
                // Long names get a line break so they fit the 50% column.
                w_nazpart1 = sredi_duge_nazpart(w_nazpart1); 
                cellnaslov = new Cell( new Phrase (w_nazpart1.trim() , cour12));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                tablenaslov7.addCell( cellnaslov );
                String wmjeizd = citaj_mjesto_izdavanja();                
                // Place of issue, formatted document date and time, comma-separated.
                String wdatum =  new StringBuilder(wmjeizd).append(", ").append(Fun.FormatDate(Fun.myGetDate(rs1, "datdok"))).append(", ").append(rs1.getTime("time_stamp_1")).toString() ;
                
                eracun.setDatumRacuna(Fun.myGetDate(rs1, "datdok"));
                eracun.setVrijemeRacuna(rs1.getTime("time_stamp_1"));
                // The delivery date and time given to the e-invoice are the document date and
                // time.
                eracun.setDatumIsporuke(Fun.myGetDate(rs1, "datdok"));
                eracun.setVrijemeIsporuke(rs1.getTime("time_stamp_1"));
                document.add(tablenaslov7);
                if ( Pdv_broj_na2 == 1 )
                {
                    tablenaslov7 = getTableNaslov7();     
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell( new Phrase ("" , cour12));
                    tablenaslov7.addCell( cellnaslov );
                    // If the customer OIB is empty, the VAT number is shown with a "PB:" label
                    // instead.
                    if ( w_oib.trim().compareTo("") != 0 )
                       cellnaslov = new Cell( new Phrase ( new StringBuilder("OIB: ").append(w_oib.trim()).toString() , cour12));
                    else
                       cellnaslov = new Cell( new Phrase ( new StringBuilder("PB: ").append(w_pdv.trim()).toString() , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase ("" , cour10));
                    tablenaslov7.addCell( cellnaslov );
                    document.add(tablenaslov7);
                }
                if ( w_nazpart2.compareTo("") != 0 )
                {
                    tablenaslov7 = getTableNaslov7();     
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell( new Phrase ("" , cour12));
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase (w_nazpart2.trim() , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase ("" , cour10));
                    tablenaslov7.addCell( cellnaslov );
                    document.add(tablenaslov7);
                }
                if ( w_ulpart.compareTo("") != 0)
                {
                    tablenaslov7 = getTableNaslov7();     
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell( new Phrase ("" , cour12));
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase (w_ulpart.trim() , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase ("" , cour10));
                    tablenaslov7.addCell( cellnaslov );
                    document.add(tablenaslov7);
                }
                if ( w_opcina.compareTo("") != 0)
                {
                    tablenaslov7 = getTableNaslov7();     
                    tablenaslov7.setOffset( -10f );
                    cellnaslov = new Cell( new Phrase ("" , cour12));
                    tablenaslov7.addCell( cellnaslov );
                    // Postal code followed by place name.
                    cellnaslov = new Cell( new Phrase (w_opcina.trim() + " " + w_nazmje , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase ("" , cour10));
                    tablenaslov7.addCell( cellnaslov );
                    document.add(tablenaslov7);
                }   
                if ( Pdv_broj_na2 == 0 )
                {
                   tablenaslov7 = getTableNaslov7();     
                   tablenaslov7.setOffset( 22f );
                   cellnaslov = new Cell( new Phrase ("" , cour12));
                   tablenaslov7.addCell( cellnaslov );
                   if ( w_oib.trim().compareTo("") != 0 )
                      cellnaslov = new Cell( new Phrase ( new StringBuilder("OIB: ").append(w_oib.trim()).toString() , cour12));
                   else
                      cellnaslov = new Cell( new Phrase ( new StringBuilder("PB: ").append(w_pdv.trim()).toString() , cour12));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                    tablenaslov7.addCell( cellnaslov );
                    cellnaslov = new Cell( new Phrase ("" , cour10));
                    tablenaslov7.addCell( cellnaslov );
                    document.add(tablenaslov7);
                }    
                // dokument           
                Table naslov = getTableNaslov();     
           			      if ( Pdv_broj_na2 == 0 )
           			            naslov.setOffset( 0f );
           			      else 
           			            naslov.setOffset( -20f );
           			      // Type 5 is forced to the invoice title; the number is brodok_fis plus
           			      // "/1/1", so 57 gives "Račun br. 57/1/1", and the same number goes to
           			      // the e-invoice.
           			      w_naziv_dokumenta = Koja_izdatnica( w_tipizda );
           			      if ( w_tipizda.compareTo("5") == 0 )                      
           			            w_naziv_dokumenta = "Račun br. ";  
           			      cellnaslov = new Cell( new Phrase (   new StringBuilder(w_naziv_dokumenta).append(Fun.myGetInt(rs1, "brodok_fis")).append("/1/1").toString() , cour_naslov_b) );
           			      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
                          naslov.addCell( cellnaslov );     
                          document.add(naslov);  
                          eracun.setBrojRacuna( new StringBuilder().append( Fun.myGetInt(rs1, "brodok_fis")).append("/1/1").toString() );
                          // Datum i mijesto                          
                          
                          Table table_datumi = getTableDatumi();
                          Cell cell = null;
                          cell = new Cell(  new Phrase ("" , cour10) );
                          table_datumi.addCell(cell); 
                          cell = new Cell( new Phrase (  wdatum,cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          cell.setColspan(2);
                          table_datumi.addCell(cell);   
                          document.add( table_datumi );
                          if ( wpisidatusl == 1)
                          {
                               table_datumi = getTableDatumi();
                               table_datumi.setOffset( -10f ); 
                               cell = new Cell(  new Phrase ("" , cour10) );
                               table_datumi.addCell(cell); 
                               cell = new Cell( new Phrase (  "Datum usluge", cour12) );
                               cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                               table_datumi.addCell(cell);   
                               cell = new Cell( new Phrase (  Fun.FormatDate(datusl,"dd.MM.yyyy"),cour12) );
                               cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                               table_datumi.addCell(cell);   
                               document.add( table_datumi );
                          }
                          // Rok placanja
                          table_datumi = getTableDatumi();
                          table_datumi.setOffset( -10f ); 
                          cell = new Cell(  new Phrase ("" , cour10) );
                          table_datumi.addCell(cell); 
                          cell = new Cell( new Phrase (  "Rok plaćanja", cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell);   
                          cell = new Cell( new Phrase (  datum_dvo,cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell);  
                          eracun.setProfil("Blue IIS");
                          document.add( table_datumi );
                          // Poziv na broj
                          table_datumi = getTableDatumi();
                          table_datumi.setOffset( -10f ); 
                          cell = new Cell(  new Phrase ("" , cour10) );
                          table_datumi.addCell(cell); 
                          cell = new Cell( new Phrase (  "Poziv na broj", cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell);   
                          cell = new Cell( new Phrase (  w_pozivnabroj,cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell);   
                          document.add( table_datumi );
                          // IBAN
                          table_datumi = getTableDatumi();
                          table_datumi.setOffset( -10f ); 
                          cell = new Cell(  new Phrase ("" , cour10) );
                          table_datumi.addCell(cell); 
                          cell = new Cell( new Phrase (  "IBAN", cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell);   
                          // The IBAN printed and sent is this literal, not a database value.
                          cell = new Cell( new Phrase (  "HR0000000000000000000",cour12) );
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                          table_datumi.addCell(cell); 
                          eracun.setPlacanjeIBAN("HR0000000000000000000");
                          document.add( table_datumi );
                          // Kupac u eRacun
                          eracun.setKupacNaziv( w_nazpart1);                     
                          eracun.setKupacAdresa( w_ulpart);
                          eracun.setKupacPosta( w_opcina);
                          eracun.setKupacMjesto( w_nazmje);
                          eracun.setKupacOIB( w_oib);                     
                          eracun.setKupacDrzava( w_koddrz);
                          eracun.setKupacEmail(w_kupac_email);                          
                          
                          if ( dali_ziro == 1 )
                          {
                              table_datumi = getTableDatumi();
                              table_datumi.setOffset( -10f ); 
                              cell = new Cell(  new Phrase ("" ,cour10) );
                              table_datumi.addCell(cell); 
                              cell = new Cell( new Phrase (  "Žiro račun", cour12) );
                              cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                              table_datumi.addCell(cell);   
                              // The account captured from the company's own partner row at the top
                              // of this method.
                              cell = new Cell( new Phrase (  w_ziro_racun_izdavatelja,cour12) );
                              cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                              table_datumi.addCell(cell);   
                              document.add( table_datumi );
                          }   
                          // The line comment also becomes the e-invoice comment and payment
                          // description when it is not blank.
                          w_komentar =  Fun.myGetString(rs1, "komentar").trim();
                          if ( w_komentar.trim().compareTo("") != 0 )
                          {
                        	  eracun.setKomentar( w_komentar );
                        	  eracun.setPlacanjeOpis(w_komentar);
                          }                              
           }
           else
           {
              // Nema niti jedne odgovarajuce stavke 
              cellnaslov = new Cell( new Phrase (" " , cour_naslov_b));               
              cellnaslov = new Cell( new Phrase (Fun.Convert("Račun broj :") + w_brojizd.trim() + " nema niti jedne stavke sa količinom različitom od nule." , cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
              tablenaslov.addCell( cellnaslov );            
              document.add( tablenaslov );              
           }
  
           PdfPTable ptable = null;
           PdfPCell  pcell  = null;
           ptable = getTableP();    
           ptable.setTotalWidth(100);
           // Optional text drawn at an absolute position; all four settings must be non-empty, and
           // a non-numeric size or position throws into the catch below.
           String soib = GetCheck(w_poduzece, "Ok25p03_31", "OIB");     
           String sfont = GetCheck(w_poduzece, "Ok25p03_31", "FONTSIZE");
           String sx = GetCheck(w_poduzece, "Ok25p03_31", "POSX");
           String sy = GetCheck(w_poduzece, "Ok25p03_31", "POSY");
           if ( ( soib.compareTo("") != 0 ) && ( sfont.compareTo("") != 0 ) && ( sx.compareTo("") != 0 ) && ( sy.compareTo("") != 0 ) ) 
           { 
                Font oibfont  = new Font(wtimes, Float.parseFloat(sfont), Font.NORMAL);
                pcell = new PdfPCell( new Phrase ( soib  , oibfont ));   
                pcell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                pcell.setBorder(Rectangle.NO_BORDER);              
                ptable.addCell( pcell );
           
                // writeSelectedRows needs the total width set on the table and draws all rows,
                // with the top-left corner at the given position.
                ptable.writeSelectedRows( 0,-1,Float.parseFloat(sx), Float.parseFloat(sy) , cb );
           }
     }
     catch ( java.lang.Exception sqle ) 
     {
     	sqle.printStackTrace();
     	System.out.println( sqle.getMessage() );
     }
       
     // The before-text is printed on every page when its flag is 1.
     if ( w_daliprije == 1)
     {
         Table prije = getTableNaslov(); 
         Cell cellz = new Cell( new Phrase (w_prije , cour12b) );
         prije.addCell(cellz); 
         prije.setOffset( -5f );
         document.add(prije); 
     }  
     // Crta za kraj zaglavlja 1
     Table crta = getTableCrta();
     Cell cellz = new Cell( new Phrase ("" , cour8) );
     crta.addCell(cellz);        
     crta.setOffset( 0f );
     document.add(crta); 
     // Zaglavlje tabele ***************************************************************************************
     Table zagtable1 = getTableZaglavlje1(); 
     zagtable1.setOffset( -8f );
     cellz = new Cell( new Phrase (Fun.Convert("RB") , cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz); 
     cellz = new Cell( new Phrase (Fun.Convert("[ifra") , cour12) ) ;
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase (Fun.Convert("Naziv artikla") , cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); 
     zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase (Fun.Convert("JM"), cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz);                        
     cellz = new Cell( new Phrase (Fun.Convert("Količina"), cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz);                        
     cellz = new Cell( new Phrase (Fun.Convert("Cijena"), cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz);                        
     cellz = new Cell( new Phrase (Fun.Convert("Vrijednost"), cour12) );
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
     zagtable1.addCell(cellz);                        
     document.add(zagtable1);
     crta = getTableCrta();
     cellz = new Cell( new Phrase ("" , cour8) );
     crta.addCell(cellz);        
     crta.setOffset( -15f );
     document.add(crta); 
	 // The payment model, reference, currency and means code are set again on every header; the
	 // last header's reference wins.
	 eracun.setPlacanjeModel("HR00");
	 eracun.setPlacanjePNB( w_pozivnabroj );                  
	 eracun.setValuta("EUR");  /* Valuta po kojoj zelite ispisati veleprodajni racun */
     eracun.setPlacanjeVrsta("30");
    }      
	  catch (Exception e)
	  {
	   e.printStackTrace(); 
	  } 
    }           
  

  //header/footer class
  private class MyPageEvents extends PdfPageEventHelper
  {
    /**
     * The footer is drawn on the direct content; the template is a placeholder that receives the
     * total page count when the document closes.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf=null; 

    /**
     * If the font or template cannot be created, the exceptions are ignored and bf or template
     * stay null, so the footer calls later fail.
     */
    public void onOpenDocument (PdfWriter writer, Document document ) 
    {
      try 
      {
        bf = BaseFont.createFont( BaseFont.HELVETICA, BaseFont.CP1252, false );
        cb = writer.getDirectContent();
        // A 50×50 template is enough for the total page count.
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) 
      {
      }
      catch (IOException ioe) 
      {
      }
    }

    /**
     * Draws the footer on every page: up to three centered lines of w_zag when dalizag is 1, a
     * small signature line, and "Strana n / " followed by the template.
     */
    public void onEndPage (PdfWriter writer, Document document) 
    {
      // The horizontal center between the margins is the x for every centered line.
      float sredina = (document.left() + document.right()) / 2;
      cb.beginText();
      if (w_dalizag == 1)
      {
        try
        { 
          JTextArea w_komentar = new JTextArea(2,50); 
          w_komentar.setText(w_zag);
          String w_red01 = "" ;
          String w_red02 = "" ;
          String w_red03 = "" ;
          try
          {
            // Unlike Report1, these lines keep their trailing line break; a missing line leaves
            // "".
            w_red01 = w_komentar.getText().substring( w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0));
          }
          catch (Exception e)
          {
          }
          try
          {
            w_red02 = w_komentar.getText().substring( w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1));
          }
          catch (Exception e)
          {
          }
          try
          {
            w_red03 = w_komentar.getText().substring( w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2));
          }
          catch (Exception e)
          {
          }
          cb.setFontAndSize( bf, 8 );
          // Row 1
          cb.showTextAligned( Element.ALIGN_CENTER, w_red01, sredina , 54 , 0);
          // Row 2
          cb.showTextAligned( Element.ALIGN_CENTER, w_red02, sredina , 44 , 0);
          // Row 3
          cb.showTextAligned( Element.ALIGN_CENTER, w_red03, sredina , 34, 0);
        }
        catch ( java.lang.Exception sqle )
        {
          System.out.println( sqle.getMessage() );
          cb.setFontAndSize( bf, 8 );
          cb.showTextAligned( Element.ALIGN_CENTER, " greskaaaa", sredina , 34, 0);
        }
      }   
      String potpis = "Primjer Soft";     
      cb.setFontAndSize( bf, 4 );
      // The signature and page number move up by pomak_strane, like the content's bottom check.
      cb.showTextAligned( Element.ALIGN_CENTER, potpis , sredina ,14 + pomak_strane, 0);
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize( bf, 8 );
      // Right-aligned so the text ends at x 534, where the template starts, putting the total
      // right after the slash.
      cb.showTextAligned( Element.ALIGN_RIGHT, text , 534 , 18 + pomak_strane, 0 );
      cb.endText();
      cb.addTemplate(template, 534  , 18 + pomak_strane  );
    }

    public void onCloseDocument (PdfWriter writer, Document document) 
    {
      // Ukupan broj stranica
      template.beginText();
      template.setFontAndSize( bf, 8 );
      // At close the writer's page number is one past the last page, so subtracting 1 gives the
      // total, for example 3 for a three-page file.
      template.showText( String.valueOf( writer.getPageNumber() - 1 ));
      template.endText();
    }
  }

  /**
   * Loads one partner of the company into the shared name, address, OIB, tax-type, account and
   * email fields, then the place name from its place code; it always returns true.
   */
  private boolean citaj_partnera(String sifpart)
  {
    try 
    {
      String sql =  "select * from tpartner "
                 +  " where sifpart = ?"  
                 +  "   and poduzece= ?" ;            
      PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
      stmt_read.setString( 1, sifpart );
      stmt_read.setString( 2, w_poduzece.trim() );
      ResultSet rs = stmt_read.executeQuery() ; 
      if ( rs.next() ) 
      {
             try 
             {
                 w_nazpart1 = rs.getString("nazpart1").trim();
             }
             catch ( java.lang.Exception sqle ) 
             {
                 w_nazpart1 = rs.getString("nazpart1").trim();
             }
             try 
             {
                 // Cuts to 35 characters; shorter values make substring throw, and the catch keeps
                 // the whole trimmed value.
                 w_nazpart2 = rs.getString("nazpart2").substring(0,35).trim();
             }
             catch ( java.lang.Exception sqle ) 
             {
                 w_nazpart2 = rs.getString("nazpart2").trim();
             }
             try 
             {
                 w_ulpart   = rs.getString("ulpart").substring(0,35).trim() ;
             }
             catch ( java.lang.Exception sqle ) 
             {
                 w_ulpart   = rs.getString("ulpart").trim() ;
             }      
             w_opcina   = rs.getString("sifmje") ;
             // A null VAT number becomes ""; a null in the other columns throws to the outer catch
             // and leaves later fields at their previous values.
             w_pdv      = rs.getString("pdvbroj") == null ? "" : rs.getString("pdvbroj").trim();
             w_oib      = rs.getString("OIB").trim();
             w_tipira   = Integer.parseInt(rs.getString("tipira"));  
             w_zirorac  = rs.getString("zirorac").trim();
             w_kupac_email = rs.getString("email").trim();
      }
      else
      {
            // Unknown partners get placeholder texts and place code "0", and the place lookup
            // still runs for that code.
            w_nazpart1 = "Partner ne postoji !"; 
            w_nazpart2 = "Partner ne postoji !"; 
            w_ulpart   = "Partner ne postoji !";  
            w_opcina   = "0";  
            w_kupac_email = "";
      } 
      rs.close() ; 
      stmt_read.close(); 
      sql = "select *          " 
        + " from tmjesto     " 
        + " where sifmje  = ?"
        + " order by 1";         
      stmt_read = con.prepareStatement ( sql ) ;	
      stmt_read.setString( 1, w_opcina.trim() );
        rs = stmt_read.executeQuery() ; 
        if (rs.next() )
        {
            try 
            {
                // The place name is the second column, cut to 35 characters when longer.
                w_nazmje  = rs.getString(2).substring(0,35);
            }
                catch ( java.lang.Exception sqle ) 
            {
                w_nazmje  = rs.getString(2);
            }
        }
        else
        { 
            w_nazmje = "Mjesto ne postoji !";
        }               
       rs.close() ; 
       stmt_read.close(); 
    }      
    catch ( java.lang.Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return true;
  }

  // ========================================================================
  // citaj_mjesto_izdavanja
  // ========================================================================
  private String  citaj_mjesto_izdavanja()
  {
      // Place of issue: the first place name reached through tradnja, its partner and that
      // partner's place; it returns "" when nothing matches or a query fails.
      String  nazmje = "";
   try
   {
         String sql =  "select  nazmje" 
                   +  "          from  tradnja  t1, " 
                   +  "               tpartner t2," 
                   +  "               tmjesto  t3  " 
                   +  "   where  t1.poduzece = ? " 
                   +  "   and  t1.poduzece = t2.poduzece  " 
                   +  "   and  t1.sifpart  = t2.sifpart   " 
                   +  "   and  t2.sifmje   = t3.sifmje    " ;
         PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
         stmt_read.setString( 1, w_poduzece.trim() );
         ResultSet rs = stmt_read.executeQuery() ; 
         if( rs.next() )
         {
             nazmje = Fun.myGetString(rs, "nazmje");                                   
         }
         rs.close() ; 
         stmt_read.close(); 
    }
   catch ( java.lang.Exception sqle ) 
   {
     sqle.printStackTrace();
     System.out.println( sqle.getMessage() );
   }
   return nazmje;
  }

  private Object[][] getPorezi()
  { 
    // Sized with the previous wbrojac, which is 0 on the first call; this array is returned only
    // if the queries fail.
    Object[][] results = new Object[wbrojac][5];
                          
    try                                                              
    { 
      String sql = "select sifpor,       "
                 + "       nazpor        "  
                 + "from tporez          "
                 + "where poduzece = ? "
                 + "order by sifpor  ";                            

      String sql_count = "select count(*) from tporez "
                       + "where poduzece = ?";
      PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
      stmt_read.setString( 1, w_poduzece.trim() );
      ResultSet rs = stmt_read.executeQuery() ; 
      PreparedStatement  stmt_count  = con.prepareStatement ( sql_count ) ;
      stmt_count.setString( 1, w_poduzece.trim() );
      ResultSet rs1          = stmt_count.executeQuery();
      // Count records
       rs1.next();
       // Counting first sizes the array; the loop stops at whichever ends first, the count or the
       // rows.
       wbrojac  = rs1.getInt(1); 
       rs1.close() ; 
       stmt_count.close();          
      results = new Object[wbrojac][5];
      int i = 0;
      double a = 0;
      while ( i<wbrojac && rs.next() ) 
      {
        // Each tax code must parse as an integer; the name is cut to 30 characters, and columns 2
        // to 4 start at zero as accumulators.
        results[i][0] = new Integer (Integer.parseInt(rs.getString(1)));     // SIFPOR  
        try 
        { 
          results[i][1] = rs.getString(2).substring(0,30);    // NAZPOR
        }
          catch ( java.lang.Exception sqle ) 
          {
            results[i][1] = rs.getString(2);    // NAZPOR
          }        
        results[i][2] = new Double( a ); 
        results[i][3] = new Double( a ); 
        results[i][4] = new Double( a ); 
        i++; 
      }
      rs.close() ; 
      stmt_read.close(); 
    } 
    catch ( java.lang.Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return ( results );
  }    

  private String Koja_izdatnica (String w_tipizda )
  {
	   // Type "1" gives the invoice title and "2" the issue-slip title; anything else gives a
	   // notice with the trimmed type code appended.
	   if ( w_tipizda.compareTo("1") == 0 )	     
	     return ( new String ( "Račun br. " ));  
	   if ( w_tipizda.compareTo("2") == 0 )
	     return ( new String ( "Izdatnica br. " ));  
	   return ( new String ( new StringBuilder("Nepoznati tip izdatnice -").append( w_tipizda.trim()).toString() )); 
  }
  
  private  String GetCheck( String pod, String prog, String id )
  {     
       // Returns the sifra of the first tcheck row for company, program and id, or "" when there
       // is none or the query fails; a null sifra is returned as null.
       String val = "";
       try 
       { 
              String sql =  " select * " 
                 +  " from tcheck  "           
                 +  " where poduzece = ? "
                 +  "   and program  = ?" 
                 +  "   and id  = ?";
              PreparedStatement  stmt_read1  = con.prepareStatement ( sql ) ;	
              stmt_read1.setString( 1, pod.trim() );
              stmt_read1.setString( 2, prog.trim() );
              stmt_read1.setString( 3, id.trim() );
              ResultSet rs1 = stmt_read1.executeQuery() ; 
              if ( rs1.next() )
              {
                val = rs1.getString("sifra");                   
              }
              rs1.close() ;   
              stmt_read1.close(); 
       }
       catch ( java.lang.Exception sqle ) 
       {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
       }
       return val;
  }

  // ----------------------------------------------------------
  // Procitaj potrebne podatke iz CHK
  // ----------------------------------------------------------

  private boolean read_chk()
  {
    // Rows are read in redni order and each one's fifth column fills the next field; reading stops
    // at the first missing row, and a non-numeric value aborts the rest.
    try 
    {
      String sql =  "select * from tchk "
                 +  "where  poduzece     = ?"  
                 +  " and program  = 'Ok25p03_31' "
                 +  " order by poduzece, program, redni" ;            
      PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
      stmt_read.setString( 1, w_poduzece.trim() );
      ResultSet rs = stmt_read.executeQuery() ; 
      if ( rs.next() )
         tip_racuna_1 = Integer.parseInt(rs.getString(5));        
      if ( rs.next() )
         tip_racuna_2 = Integer.parseInt(rs.getString(5));        
      if ( rs.next() )
          tip_racuna_3 = Integer.parseInt(rs.getString(5));        
      if ( rs.next() )
          tip_racuna_4 = Integer.parseInt(rs.getString(5));        
      if ( rs.next() )
          tip_racuna_5 = Integer.parseInt(rs.getString(5));        
      if ( rs.next() )
          Pdv_broj_na2 = Integer.parseInt(rs.getString(5));        
      	  if ( rs.next() )
          	dali_ziro = Integer.parseInt(rs.getString(5));         
        rs.close();
        stmt_read.close();        
   }
   catch ( java.lang.Exception sqle ) 
   {
      sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
   }       
  return true;
  }
  // ----------------------------------------------------------
  // Procitaj podatke o logu
  // ----------------------------------------------------------
  
  private boolean citaj_logo()
  {
    // Replaces the ini logo settings only when a tlogo row exists for the company and store; the
    // file name is prefixed with "resources/".
    try 
    {
      String sql =  "select *    "
        + "from tlogo  "
        + "where poduzece = ? "
        + "and   oj       = ?";
      PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
      stmt_read.setString( 1, w_poduzece.trim() );
      stmt_read.setString( 2, w_trgovina.trim() );
      ResultSet rs = stmt_read.executeQuery() ; 
      if ( rs.next() )
      {
            logoFile = new StringBuilder("resources/").append(rs.getString("filelong").trim()).toString(); 
            logoX = rs.getString("logoxl").trim();
            logoY = rs.getString("logoyl").trim();
            logoposX = rs.getString("logoposxl").trim();
            logoposY = rs.getString("logoposyl").trim();
            logoOfset = rs.getString("logoofsetl").trim();
      }
      rs.close() ;   
      stmt_read.close(); 
    }
    catch ( java.lang.Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return true;
  }
  
    // -----------------------------------------------------------------
  // sredi_duge_nazpart
  // -----------------------------------------------------------------
  
  private String sredi_duge_nazpart(String nazpart)
  {
    // Names over 30 characters are broken at the first space at or after index 25; for example a
    // 40-character name with a space at 27 becomes characters 0 to 26, a newline, then the rest.
    // Without such a space, substring throws and the trimmed name comes back unchanged.
    try 
    {
        nazpart = nazpart.trim();
        if ( nazpart.length() > 30 )
        {
            int blenk = nazpart.indexOf(" ",25);
            nazpart  = new StringBuilder(nazpart.substring(0,blenk)).append("\n").append(nazpart.substring(blenk+1)).toString();
        }      
   }
   catch ( java.lang.Exception sqle ) 
   {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
   }
   return nazpart;
  }

  // Tabela za ispis OIB-a na zadanoj poziciji

  private PdfPTable getTableP()
  throws BadElementException, DocumentException
  {
    // we create a table with one column
    PdfPTable datatable = new PdfPTable(1);
    // we set the width of the columns
    float[] headerwidths = {100f};
    // One full-width column; the caller sets the total width before writing it at an absolute
    // position.
    datatable.setWidths( headerwidths );
    return datatable;
  }

  // Programski glavni ulaz

  public static void main(String args[]) 
  {    
    try
    {
      // Constructing the object runs the whole job; errors that escape the constructor are printed
      // here.
      Ok25p03_31 m = new Ok25p03_31( args );
      try { m.wait(100); } catch ( java.lang.Exception e){};
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  
  private boolean citaj_podatke_prodavac()
  {
    // Loads the seller as the partner whose code equals the company code, then its place and
    // two-letter country code, and writes the seller block into the current e-invoice.
    try 
    {
      String sql =  "select *          "
                 +  "from tpartner  "
                 +  "where poduzece = ?"
                 +  "   and sifpart  = ?"; 
            PreparedStatement  stmt_read   = con.prepareStatement ( sql ) ;	
            stmt_read.setString( 1, w_poduzece.trim() );
            stmt_read.setString( 2, w_poduzece.trim() );
            ResultSet rs = stmt_read.executeQuery() ; 
            if ( rs.next() )
            {                  
                 w_nazpart1 = rs.getString("nazpart1").trim();
                 try 
                 {
                     w_nazpart2 = rs.getString("nazpart2").substring(0,35).trim();
                 }
                 catch ( java.lang.Exception sqle ) 
                 {
                     w_nazpart2 = rs.getString("nazpart2").trim();
                 }
                 try 
                 {
                     w_ulpart   = rs.getString("ulpart").substring(0,35).trim() ;
                 }
                 catch ( java.lang.Exception sqle ) 
                 {
                     w_ulpart   = rs.getString("ulpart").trim() ;
                 }
                 w_opcina   = rs.getString("sifmje") ;
                 // A null VAT number or any other null column throws to the catch, which skips the
                 // e-invoice seller setters below.
                 w_pdv      = rs.getString("pdvbroj").trim();
                 w_oib      = rs.getString("OIB").trim();
                 w_tipira   = Integer.parseInt(rs.getString("tipira"));  
                 w_zirorac  = rs.getString("zirorac").trim();
                 w_sifdrz   = rs.getString("sifdrz").trim();
            }
            rs.close() ; 
            stmt_read.close(); 
            sql = "select *           " 
              + "from tmjesto    " 
              + "where sifmje  = ?"
              + " order by 1";         
            stmt_read = con.prepareStatement ( sql ) ;	
            stmt_read.setString( 1, w_opcina.trim() );
              rs = stmt_read.executeQuery() ; 
              if (rs.next() )
              {
                  try 
                  {
                      w_nazmje  = rs.getString(2).substring(0,35);
                  }
                      catch ( java.lang.Exception sqle ) 
                  {
                      w_nazmje  = rs.getString(2);
                  }
              }
              else
              { 
                  w_nazmje = "Mjesto ne postoji !";
              }               
             rs.close() ; 
             stmt_read.close();             
             sql = "select kod2        " 
                   + "from tdrzava    " 
                   + "where sifdrz  = ?"
                   + " order by 1";         
                 stmt_read = con.prepareStatement ( sql ) ;	
                 stmt_read.setString( 1, w_sifdrz.trim() );
                 rs = stmt_read.executeQuery() ; 
                 // The country code keeps its previous value when the lookup fails; a missing
                 // country row puts a notice into the place name.
                 if (rs.next() )
                 {
                     try 
                     {
                         w_koddrz  = Fun.myGetString(rs, "kod2");
                     }
                         catch ( java.lang.Exception sqle ) 
                     {
                         w_koddrz  = "HR";
                     }
                 }
                 else
                 { 
                     w_nazmje = "Šifra države ne postoji !";
                 }               
                rs.close() ; 
                stmt_read.close(); 
                // spremi u e-racun
                eracun.setProdavacNaziv(new StringBuilder(w_nazpart1).append(w_nazpart2).toString());                     
                eracun.setProdavacAdresa(w_ulpart);
                eracun.setProdavacPosta(w_opcina);
                eracun.setProdavacMjesto(w_nazmje);
                eracun.setProdavacOIB(w_oib);
                eracun.setProdavacDrzava(w_koddrz);
            }      
        catch ( java.lang.Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
        return true;
    }

    // Zamjenjuje hrvatske dijakriticke znakove osnovnim slovima
	  public static String Convert(String wstr) 
	   {
	       // Each listed character is found once, and the text before and after it is converted
	       // recursively, so every occurrence of every listed character is replaced by the letter
	       // in c. The length never changes; null or failing input returns "".
	       try
	       {
	           String c = "";
	           int    pos =-1;
	           pos = wstr.indexOf((char) 269);
	           c   = "c";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 268);
	           c   = "C";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	        
	           pos = wstr.indexOf((char) 353);
	           c   = "s";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 352);
	           c   = "S";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 263);
	           c   = "c";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 262);
	           c   = "C";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 382);
	           c   = "z";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 381);
	           c   = "Z";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	       
	           pos = wstr.indexOf((char) 273);
	           c   = "d";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      

	           pos = wstr.indexOf((char) 272);
	           c   = "D";
	           if ( pos != -1 )
	             return ( new StringBuilder(Convert(wstr.substring(0,pos))).append(c).append(Convert(wstr.substring(pos+1))).toString());      
	  
	           return wstr;
	       }
	       catch (Exception e)
	       {
	          return "";   
	       }
   }

  private void pisi_2D_barcode(double za_naplatu)
  {
	 try 
	 { 
		 // Negative amounts produce no barcode; zero still produces one.
		 if ( za_naplatu < 0 )	
			 return; 
	 	 double x_za_naplatu = za_naplatu;
	     if ( x_za_naplatu != 0.0 )
	     {
	           if ( x_za_naplatu < 0 )
	                x_za_naplatu = 0.0;
	           else
	              if ( x_za_naplatu < 1 )
	                  x_za_naplatu = 0.0;
	     }       
	     String lf = "\n";
	     // The payment text is a series of newline-ended fields in a fixed order: header,
	     // currency, amount, payer, payer address lines, payee lines, account, model, reference,
	     // an empty purpose code and the description.
	     String zaglavlje = new StringBuilder("HRVHUB30").append(lf).toString();
	     String valuta = new StringBuilder("EUR").append(lf).toString();
	     // The amount becomes a 15-digit cent string, for example 31.25 gives "000000000003125".
	     String iznos = new StringBuilder(zero_pad(Fun.round(za_naplatu,2),15)).append(lf).toString();
	     String naziv_uplatitelja = new StringBuilder(w_nazpart1.trim()).append(" ").append(w_nazpart2.trim()).toString();
	     // Payer name is cut to 30 characters, address lines to 27 and description to 36, with the
	     // newline added after cutting.
	     if (naziv_uplatitelja.length() > 30)
	      	 naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
	     naziv_uplatitelja = new StringBuilder(naziv_uplatitelja).append(lf).toString();   	 
	     String adresa_uplatitelja = w_ulpart.trim(); 
	     String adresa_uplatitelja1 = "";
   	     int i_opcina = 0;
   	     try
   	     {
   	     	 i_opcina = Integer.parseInt(w_opcina);
   	     }
   	     catch (Exception e)
   	     {
   	     	
   	     }
   	     // The postal-code line is added only when a street exists and the place code is not 9999;
   	     // a non-numeric code counts as 0.
   	     if ( (adresa_uplatitelja.compareTo("") != 0 ) && ( i_opcina != 9999 ))
   	     		adresa_uplatitelja1 = new StringBuilder(w_opcina).append(" ").append(w_nazmje).toString();
   	     if (adresa_uplatitelja.length() > 27)
   	     	 adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
   	     if (adresa_uplatitelja1.length() > 27)
   	     	 adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
   	     adresa_uplatitelja = new StringBuilder(adresa_uplatitelja).append(lf).toString();
   	     adresa_uplatitelja1 = new StringBuilder(adresa_uplatitelja1).append(lf).toString();
   	     String racun_odobrenja = "HR0000000000000000000";
   	     racun_odobrenja = new StringBuilder(racun_odobrenja).append(lf).toString(); 
   	     String model_odobrenja = new StringBuilder("00").append(lf).toString();
   	     // The reference uses the partner code and number captured by the last PageHead call.
   	     String pnb_odobrenja   = new StringBuilder(w2d_sifpart).append("-").append(w2d_brodok).append(lf).toString();
   	     String stat_ob = lf; 
   	     String opis_placanja = w_komentar ;
   	     if ( opis_placanja.length() > 36)
   	     	 opis_placanja = opis_placanja.substring(0, 36);
   	     BarcodePDF417 pdf417 = new BarcodePDF417();
   	     String naziv_primatelja   = new StringBuilder("Primjer d.o.o.").append(lf).toString();
   	     String adresa_primatelja1 = new StringBuilder("Primjerna ulica 1").append(lf).toString();
   	     String adresa_primatelja2 = new StringBuilder("00000 Primjerovo").append(lf).toString();
   	     String text =  new StringBuilder(zaglavlje).append(valuta).append(iznos).append(naziv_uplatitelja).
   	    		        append(adresa_uplatitelja).append(adresa_uplatitelja1).append(naziv_primatelja).append(
   	    		        adresa_primatelja1).append(adresa_primatelja2).append(racun_odobrenja).append(
   	    		        model_odobrenja).append(pnb_odobrenja).append(stat_ob).append(opis_placanja).toString(); 
 	 	text = Fun.Convert(text);
   	    // Diacritics are replaced first because each char is cast to a byte below, which keeps
   	    // only its low eight bits.
   	    text = Convert(text);
   	    System.out.println(text);
   	    // Pretvori u byte array
   	    byte[] b = new byte[text.length()];    	
        for (int k = 0; k < text.length(); k++)
        	b[k]=(byte) (text.charAt(k));
        pdf417.setText(b);
        com.itextpdf.text.Image img = pdf417.getImage();
        // Scales the barcode to 105% of its width and to 70 times the module height in percent of
        // its height.
        img.scalePercent(105, 70 * pdf417.getYHeight());
        img.setAbsolutePosition( 10, 45);
     	// The main PDF must be closed so PdfReader can read the finished file; each of its pages
     	// is copied into the second file.
     	document.close();     	
     	com.itextpdf.text.Document document1  = new com.itextpdf.text.Document();
     	PdfCopy copy = new PdfCopy(document1, new FileOutputStream(sNameOfPdf1)); 
     	document1.open();
		PdfReader reader = new PdfReader(sNameOfPdf);
		PdfCopy.PageStamp stamp;
		int n = reader.getNumberOfPages();
      	for (int i = 1; i <= n; i++) 
      	{
           PdfImportedPage page = copy.getImportedPage(reader, i);
           com.itextpdf.text.Image jpeg = pdf417.getImage();
           jpeg.scalePercent(105, 70 * pdf417.getYHeight());
           jpeg.setAbsolutePosition( 10, 45);
           stamp = copy.createPageStamp(page);
           // Only page one gets the barcode, placed at the configured absolute position; the other
           // pages are copied unchanged.
           if ( i == 1 )
           {
                com.itextpdf.text.pdf.PdfContentByte under1 = stamp.getOverContent();
                under1.addImage(jpeg, jpeg.getScaledWidth(), 0, 0,
                                                             jpeg.getScaledHeight(), w2dbarkodex,w2dbarkodey);
           }
           stamp.alterContents();
           copy.addPage(page);
        }
        document1.close();
	  }
	  catch (Exception e)
	  {
	    e.printStackTrace(); 
	  }
  }
  
  /**
   * Formats with two decimals, strips the grouping commas and the point to get cents, then
   * left-pads with zeros; this assumes the default locale uses ',' and '.'.
   */
  private String zero_pad(double iznos, int duzina)
  {
	  String result      = "";  
      DecimalFormat fiznos   = new DecimalFormat("#,###,##0.00"); 
      result = (fiznos.format(iznos)).trim().replace(",", "");
      result = result.replace(".", "");
      // For example 1234.5 gives "1,234.50", then "123450", then 15 - 6 = 9 leading zeros.
      while ( result.length() < duzina )
    	  result = new StringBuilder("0").append(result).toString();	  
      return result;
  }
  
}
