/*
 * Builds a PDF offer document for one numbered issue record, reading its header and line items
 * from a JDBC database and writing an A4 report. The constructor does the whole run in order: it
 * reads the arguments and the XML settings, connects, picks the output file name, loads the logo
 * settings, opens the iText document with a page-event handler, calls Report0 and closes the PDF.
 * It then optionally merges a barcode PDF and hands the file path to Fun.run. Report0 streams the
 * item rows, and PageHead redraws the header on every page. MyPageEvents stamps the footer and the
 * "page N / total" text. The helpers share state through the many w_ fields, so the order of the
 * lookups decides which values are printed.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;




/**
 * The instance is used once: the constructor produces the file, and every other method reads or
 * writes the shared fields below.
 */
public class Vp04p01_31 {

	/**
	 * Created in the constructor and used by Report0, PageHead and the page events, so all of them
	 * write into the same open document.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf ="" ;
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "" ;
	public String fontpathb = "";
	public String potpisfontpath = "";
	public String logoFile = "";
	public  String logoX = "";
	public  String logoY = "";
	public  String logoposX = "";
	public  String logoposY = "";
	public  String logoOfset = "";
	/**
	 * Parsed from logoOfset after citaj_logo, and used as the vertical offset of the title tables.
	 */
	public float F_logoOfset;

	/**
	 * 0 makes the constructor create a unique temporary file name; any other value keeps the fixed
	 * name built from the document number.
	 */
	int PDF_IME = 0;
	
	public Connection con;	
	public String naziv_cjenika = "Ponuda";
    public String w_poduzece     = "0";
    public String w_nivo         = "0";
    public String w_skladiste    = "0";
    public String w_trgovina     = "0";
    public String w_godina       = "0";
    
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "";
    public String w_brojizd  = "";
    public String w_tipizda  = "";
    public int    w_tipiz      = 0;  

    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart   = "";
    public String w_opcina   = "";
    public String w_zirorac   = "";
    public String w_pdv   = "";
    public int w_tipira = 0 ;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazskla = "";
    public String w_nazobracpp  = "";
    public String w_nazprom  = "";

    public Double w_kolicina  = new Double(0.0);
    public Double w_vpcije  = new Double(0.0);
    public Double w_vpvrije  = new Double(0.0);
    public Double w_rabvrije  = new Double(0.0);
    public Double w_porez  = new Double(0.0);
    public Double w_porvrije  = new Double(0.0);
    public Double w_zanaplatu  = new Double(0.0);
    public Double w_zavtro1  = new Double(0.0);
    public Double w_zavtro2  = new Double(0.0);
    public Double w_zavtro3  = new Double(0.0);
    public double k_kolicina  = 0;
    public double k_vpcije  = 0;
    public double k_vpvrije  = 0;
    public double k_rabvrije  = 0;
    public double k_porez  = 0;
    public double k_porvrije  = 0;
    public double k_zanaplatu  = 0;
    public double k1_kolicina  = 0;
    public double k1_vpcije  = 0;
    public double k1_vpvrije  = 0;
    public double k1_rabvrije  = 0;
    public double k1_porez  = 0;
    public double k1_porvrije  = 0;
    public double k1_zanaplatu  = 0;
    /**
     * Set by PageHead on its first successful header read, so repeated page headers reuse the row
     * already loaded in rs1 instead of advancing it.
     */
    private boolean w_glava_procitana = false;
    public double k1_osnovica0  = 0;
    public double k1_osnovica22  = 0;
    
    public double k_zavtro  = 0;
    public double k_zavtro1  = 0;
    public double k_zavtro2  = 0;
    public double k_zavtro3  = 0;
    
    public String w_prije="" ;
    public String w_poslije="" ;
    public String w_zag="" ;
    public String w_glava="" ;
    
	public int w_daliglava = 0;
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
    
    /**
     * Overwritten by read_chk1 from the first settings row for Vp04p01_31. The value 1 prints the
     * document, warehouse, transaction and comment rows in PageHead, and any other value prints a
     * blank spacer.
     */
    public  int dali_zaglavlje = 1;
    public  int w_daliukupno = 0;
	
    int tip_racuna_1 = 0 ;
    int tip_racuna_2 = 0 ;
    int tip_racuna_3 = 0 ;
    int tip_racuna_4 = 0 ;
    int tip_racuna_5 = 0 ;
	/**
	 * This and the next values are filled by position from the settings rows read in read_chk.
	 */
	int dali_ukupno = 1;
    int Pdv_broj_na2 = 0;
    int dali_ziro = 1;
    int dali_kolicina_0 = 0;
    int dali_komentar = 0;
    int dali_rabat = 0;
    public String  k_ozrab = "";
    public String k_oztros1 = "";
    public String  k_oztros2 = "";
    public String  k_oztros3= "";
	
    public String w_naziv_dokumenta = "PONUDA";

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i   = 0;
    public double pom_calc = 0;
    public int w_desni_prozor = 0;
  	public int pomak_jpg = 0;
  	/**
  	 * Printed as one left-aligned row under the item list, spanning all seven columns of
  	 * getTable1_1.
  	 */
  	public String tractxt_potpis = "        Sastavio                                                                                             Direktor ";
  	public int w_dali_iban = 0;
  	public String w_opis_3d = "";
  	
  	/**
  	 * When 1, the finished PDF is combined with a separate barcode PDF after the document closes.
  	 */
  	public int DALI_BC3D = 0;
  	/**
  	 * Used as the payer code in pripremi_3d_bc and passed to Fun.run at index 10.
  	 */
  	public String iosi_sifpart = "";
  	/**
  	 * When non-blank, pripremi_3d_bc uses it as the receiving account instead of the company
  	 * account read from the partner table.
  	 */
  	public String s_ziro_gla = "";
  	public String ddd_datpri = "";

  	
	/**
	 * Expects at least ten arguments, taken by position: company, level, warehouse, shop, year,
	 * status, operator, warehouse code, document number and document type. Fewer arguments throw
	 * before any setting is read.
	 */
	public Vp04p01_31(String[] args) {	
		
	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste= args[2];
	w_trgovina = args[3];
	w_godina   = args[4];

	w_status = args[5];
	w_operater = args[6];
	w_sifskla = args[7];
	w_brojizd  = args[8];
	w_tipizda  = args[9];

	
     try {
     	// Loads the shared settings map. A failure is only printed, after which each get below
     	// returns its "N/A" default.
     	IniXml.IniXml();	
     } catch (Exception ep)  {ep.printStackTrace(); 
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
	     
	    try {
	    String databaseDriverName = dbDriver;            	                	    	
    	System.out.println(databaseDriverName);
    
    	// Loads the JDBC driver by class name. If loading or connecting fails, con stays null, and
    	// the later lookups fail inside their own catch blocks.
    	Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	} catch (Exception sqle)  {
        sqle.printStackTrace();   
        System.out.println(sqle.getMessage());
		} 		
			try {
				// A missing, empty or non-numeric setting, or a null connection, throws here and
				// leaves the fixed-name mode off (0).
				PDF_IME = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Vp04p01", "IME_PDF").trim());
			}catch (Exception sqle) {PDF_IME = 0;}
						
	try {
	 	DALI_BC3D   = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Vp04p01", "DALI_BC3D").trim());														
    	} catch (Exception  e) {} 		
			// pdfDirectory is concatenated directly, so it must already end with a path separator
			// for the file to land inside it.
			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[8].trim() + ".pdf";
		
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_cjenika);
			try {	
				if (PDF_IME == 0) {		 
					// With PDF_IME 0, the fixed name above is replaced by a unique file whose name
					// starts with "Ponuda" and ends in ".pdf", created in pdfDirectory. The
					// canonical path is kept so later steps and Fun.run get an absolute name.
					pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}	
		    	} catch (Exception sqle)  {
	   	        sqle.printStackTrace();   
	   	        System.out.println(sqle.getMessage());		         
			}     		
    	
    	logoFile    = IniXml.opcije.get("logoFile", "N/A");
    	logoX    = IniXml.opcije.get("logoX", "N/A");
    	logoY    = IniXml.opcije.get("logoY", "N/A");
    	logoposX    = IniXml.opcije.get("logoposX", "N/A");
    	logoposY    = IniXml.opcije.get("logoposY", "N/A");
    	logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
    	// Must run after the settings defaults above, because a matching tlogo row overwrites the
    	// logo file, size, position and offset read from the settings.
    	citaj_logo();
    	
    	
    	// logoOfset has to be numeric at this point, either from tlogo or from the settings. "N/A"
    	// throws out of the constructor before the PDF is created, and main prints the error.
    	F_logoOfset = Float.parseFloat(logoOfset);
    	// The returned flag makes citaj_partnera read the IBAN column instead of the older account
    	// column.
    	w_dali_iban = Fun.GetChk(con, w_poduzece,"Mp08p01_1",4);
	try {

		document=new Document(PageSize.A4,26,26, 25, 25);
	    // The writer has to be bound before open, and the page events have to be set before open,
	    // so that onOpenDocument runs and prepares the font and page-count template.
	    writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
	    MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events); 	    
	    document.addAuthor("Sample Systems d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject (Fun.Convert("Izdatnica/Ra\u010cun"));
	    document.open();
	    
	    					Report0(args);
	
	    // Closing the document triggers onCloseDocument, which fills in the total page count, so
	    // the PDF is complete only after this call.
	    document.close();
	    if ( DALI_BC3D  == 1) {
	    	String w_ime = pdfDirectory +"\\" +"BCpdf"+args[8].trim()+".pdf";
	    	String w_ime_dest = pdfDirectory +"\\" +"PonudaBC"+args[8].trim()+".pdf";
	        // The combined file is written under a separate name first and then copied over
	        // sNameOfPdf, so that the path handed to Fun.run carries the barcode version.
	        FunPDF_2.dodaj_preko_zadnje(w_ime_dest,sNameOfPdf, w_ime);
	        FunFile.copy(w_ime_dest,sNameOfPdf);
	    }
	    

	        try {con.close();
	      } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 	

	        // Fun.run receives an 18-slot array. Slot 0 holds the PDF path and slot 10 the payer
	        // code, and the rest are empty strings.
	        String [] ppp = {"","","","","","","","","","","","","","","","","",""};
	        if (sNameOfPdf.compareTo("0") != 0) {        	
	      ppp[10] =  iosi_sifpart;
	        }
	      ppp[0] = sNameOfPdf;
	    Fun.run(ppp);	          
	} catch (Exception e) {e.printStackTrace();}   

}

/**
 * Runs after document.open. It loads the print settings, draws the first page header, then writes
 * one small table per item, starting a new page with a fresh header whenever the next row does not
 * fit. It ends with a rule and the signature line. Any failure is printed, leaving whatever was
 * already added to the document.
 */
private void Report0(String[] args){ 
	
   try {		
   	// Both settings reads must come before the header, because dali_zaglavlje and the tip_racuna
   	// flags are consulted while building the pages.
   	read_chk();
   	read_chk1();
try {
   	System.out.println("w_naziv_dokumenta = "+w_naziv_dokumenta);
	// A blank document title falls back to "PONUDA", which PageHead prints in the main heading.
	if (w_naziv_dokumenta.trim().compareTo("") ==0) w_naziv_dokumenta = "PONUDA";
   	} catch (Exception sqle) {w_naziv_dokumenta = "PONUDA";}	
	
	try {
		pomak_jpg   = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Vp04p01", "POMAK_JPG").trim());
	    } catch (Exception sqle) {pomak_jpg = 0;}

	   
	try {	   
	    // Reads the print configuration for this company and warehouse. Only the first row is
	    // used, and a missing row keeps the defaults of 0 and empty texts.
	    ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
		if (rs.next())  {  	
			w_prije   = rs.getString("prije".trim());
			w_poslije = rs.getString("poslije".trim());
			w_zag     = rs.getString("zag".trim());		               		
			// The flags are stored as text and parsed. A non-numeric value throws, and the catch
			// leaves the flags that were not yet set at 0.
			w_daliprije   = Integer.parseInt(rs.getString("daliprije".trim())); 
			w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
			w_dalizag     = Integer.parseInt(rs.getString("dalizag".trim()));	   			  	        
		    }	
	    rs.close();	
	  } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}		    
	try {	   
		
	String sql = " select *" 
		   + "    from tracgla "
		   + "  where poduzece = ? "
		   + "  and   oj       = ? "
	       ;
	       
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
	    stmt_read.setString(2, w_skladiste.trim());
	    ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) { 
			// When daliglava is non-zero, PageHead prints the glava text in place of the logo
			// image.
			w_daliglava  = Integer.parseInt(rs.getString("daliglava".trim()));
			w_glava  = rs.getString("glava");		   			  	        
		    }	
	    rs.close();
	    stmt_read.close();
	  } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}	   	      
   				
	   // Both fonts are embedded with the Cp1250 encoding so that the Central European letters in
	   // names and labels print correctly.
	   BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
	   BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
	   Font     cour8b   = new Font(wtimesb, 8, Font.BOLD);
	   Font     cour10  = new Font(wtimes, 10, Font.NORMAL);
	   Font     cour10b   = new Font(wtimesb, 12, Font.BOLD);

	   String w_filter = " ";

	   
	   // This placeholder is the eighth parameter, bound to the document number by
	   // postavi_parametre_stavki. The order of the ? marks must match that method.
	   w_filter = " and   t1.brojizd     = ? ";
	   
	   String w_filter_1 = " ";
	   
	   if (tip_racuna_2 == 1) {
		   w_filter_1 = " ";
		   
	   }
	   // Joins the document header, its item lines and the article master on company, warehouse,
	   // year, document number and article code. Zero-quantity lines are skipped, and rows come
	   // out in item order (brstaiz).
	   String sql = 
	   		" select t1.poduzece   ," 
	   		+       "        t1.brojizd    ," 
	   		+       "        t1.godizd     ,"		       		    
	   		+       "        t1.datizd 	   ,"
	   		+       "        t1.sifpart    ,"
	   		+       "        t1.vlapart    ,"
		   	+       "        t1.sifprom    ,"
	   		+       "        t1.datfak 	   ,"
	   		+       "        t1.brojfak    ,"
	   		+       "        t1.sifskla    ,"
	   		+       "        t1.statusdo   ,"
	   		+       "        t1.obracpp    ,"
	   		+       "        t1.tippart    ,"
	   		+       "        t1.siftipk    ,"
	   		+       "        t1.rabgla 	   ,"
	   		+       "        t1.tipizda    ,"
	   		+       "        t1.punidat    ,"
	   		+       "        t1.sysdat 	   ,"
	   	      
	   		+       "        t1.datobr 	   ,"
	   		+       "        t1.kamion 	   ,"
	   		+       "        t1.autom 	   ,"
	   		+       "        t1.rokdvo 	   ,"
	   		+       "        t1.nacotp 	   ,"
	   		+       "        t1.izdat 	   ," 
	    	+       "        t1.komentar   ,"
	   		+       "        t1.sifval 	   ,"
	   
	   		+       "        t1.siftrg 	   ,"
	   
	   		+       "        t1.bropri 	   ,"
	   		+       "        t1.broobr 	   ,"
	   		+       "        t2.brstaiz    ,"
	   		+       "        t2.sifart 	   ,"
	   		+       "        t2.kolizl 	   ,"
	   
	   		+       "        t2.vpmarz 	   ,"
	   		+       "        t2.vpcije 	   ,"
	   		+       "        t2.vtroizvo   ,"
	   		+       "        t2.vporez1    ,"
	   		+       "        t2.vporez2    ,"
	   		+       "        t2.vporez3    ,"
	   		+       "        t2.stopapos   ,"
	   		+       "        t2.stopafix   ,"
	   		+       "        t2.sifpor 	   ,"
	   		+       "        t2.vrabat 	   ,"
	   		+       "        t2.rabsta     ,"
	   		+       "        t2.nazart     ,"
	   		+       "        t2.jm 		   ,"
	   
	   		+       "        t2.broobr 	   ,"
	   		+       "        t2.tip 	   ,"
	   		+       "        t3.ambalaza   ,"
	   		+       "        t3.jmjere     ,"	 
	   		+       "        t3.sifartc      "		       		  	
	   
	   		+  "   from tpredgla_vp t1 , tpredsta_vp t2 , tartikli t3 "
	   		+  " where t1.poduzece    = ? "
	   		+  " and   t2.poduzece    = ? "
	   		+  " and   t3.poduzece    = ? "
	   		+  " and   t1.sifskla     = ? "
	   		+  " and   t2.sifskla     = ? "
	   		+  " and   t2.kolizl <> 0  "
	   		+  " and   t1.godizd      = ? "
	   		+  " and   t2.godizd      = ? "
	   			+  " and   t1.brojizd     = t2.brojizd " 
	   			+  " and   t2.sifart      = t3.sifart  "  
	   			+  w_filter
	   			+  " order by  poduzece,godizd,brojizd,brstaiz ";
	   
	    System.out.println("----"+sql);
	    	    
	    	    
	    PreparedStatement stmt = con.prepareStatement(sql);
	    // The same query is run twice. rs drives the item rows, while rs1 is handed to PageHead.
	    // The first call reads its first row for the document header, and each page break repeats
	    // that row. When rs1 has no row, PageHead prints its fallback title instead.
	    PreparedStatement stmt1 = con.prepareStatement(sql);
	    postavi_parametre_stavki(stmt);
	    postavi_parametre_stavki(stmt1);
	    ResultSet rs = stmt.executeQuery();
	    ResultSet rs1 = stmt1.executeQuery();
	    PageHead (args,rs1);	    	
	      

		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

	    
	    // Each row gets its own table so that the fit test below can decide per item whether a
	    // page break and a new header are needed.
	    Table datatable = getTable();
	    Cell cell = new Cell(new Phrase(" ", cour10));
	    int w_broj_stavke = 0;
	    while (rs.next()) 
	    {
	    	datatable = getTable();
	    	// The running number counts every fetched row, including the skipped ones below, so
	    	// printed item numbers can have gaps.
	    	w_broj_stavke ++ ;
	    	
	    	// The unit code's first digit picks how the row is shown. For example, "305" gives
	    	// i_b_jm3 3, and the row prints the alternate article code sifartc. A code shorter
	    	// than three characters or with non-digits fails parsing, sets all three values to 0,
	    	// and prints the row with sifart.
	    	String b_jm = rs.getString("jm").trim();
	    	int i_b_jm = 0;
	    	int i_b_jm2 = 0;
	    	int i_b_jm3 = 0;

	    	try  {
	    		i_b_jm  = Integer.parseInt(b_jm);
	    		i_b_jm2 = Integer.parseInt(b_jm.substring(2,3));
	    	    i_b_jm3 = Integer.parseInt(b_jm.substring(0,1));
	    	} catch (Exception sqle) {
	    		i_b_jm  = 0;
	    		i_b_jm2 = 0;
	    		i_b_jm3 = 0;
	    	}
	    	System.out.println("------"+i_b_jm3+"--"+w_broj_stavke);

	    	// Lines whose unit code starts with 1 or 9 are not printed
	    	if  (i_b_jm3 == 1 || i_b_jm3 == 9)  {
	    		continue;
	    	}	    		    	

	    	try {
	    	cell = new Cell(new Phrase(Integer.toString(w_broj_stavke), cour8b));
	    	} catch (Exception sqle) {
	    	cell = new Cell(new Phrase(" ", cour8b));
	    	} 	    	   
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);

	    	
	    	try {
	    		if (i_b_jm3 == 3) {    		
	    			cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour8b));
	    		} else {	    		
	    			cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8b));
	    		}		    	
	   	    } catch (Exception sqle) {
	   	    	cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8b));
	   	    }
	   	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell); 
	        
	    	try {
	    		cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8b)); 
	    		
	   	    } catch (Exception sqle) {
	   	    	cell = new Cell(new Phrase("Nema jm !!", cour8b));
	   	    }
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(cell); 	       
	        
	    	try {
	    		cell = new Cell(new Phrase(rs.getString("jmjere").trim(), cour8b));

	    	    
	    } catch (Exception sqle) {
	    	cell = new Cell(new Phrase("Nema jm !!", cour8b)); 
	    	} 	    	   
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);   

    	try {
    		// The quantity is shown with three decimals and thousands grouping. For example,
    		// 1234.5 is formatted as 1,234.500, with the separators taken from the default locale.
    		w_kolicina  = new Double(rs.getDouble("kolizl"));
    		k_kolicina  = rs.getDouble("kolizl");
    		cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8b));
    	} catch (Exception sqle) {
    		w_kolicina  = new Double(0);
    		cell = new Cell(new Phrase(" ", cour8b));
    	} 	    	
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);	        
		        
	        // The test runs before adding, so a row that would overflow goes to a new page and
	        // comes after the repeated header instead of being split.
	        if( !writer.fitsPage( datatable ) ) 
	        {
	        	document.newPage();
	        	PageHead (args,rs1);
	        } 
	        
	        // A negative offset pulls each row table up against the previous one so that the items
	        // read as one list.
	        datatable.setOffset(-10);
	        document.add(datatable);
	    }
	    
	    
	    // The closing rule is a one-cell table drawn with a bottom border only.
	    Table crta = getTableCrta();
	    Cell cellz = new Cell(new Phrase("", cour8b));	    
		crta.addCell(cellz);	    
		crta.setOffset(-15);		
		document.add(crta);	
		
		datatable = getTable1_1();
		cell = new Cell(new Phrase(tractxt_potpis, cour10b));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7) ;
		datatable.addCell(cell);
		
		// The signature row is also tested for fit, so it never appears alone without a page
		// header on a new page.
		if( !writer.fitsPage( datatable ) )  {	           		        	
			document.newPage();	        	
			PageHead (args,rs1);	        
		} 
		
	 	datatable.setOffset(30);   
		document.add(datatable);	        
		  
	    
	    
	    rs.close();	    
	    stmt.close();
	} catch (Exception e) { 
		e.printStackTrace();
	}		
}		
	
	
	

  	/**
  	 * Binds the eight placeholders of the item query: company three times (one per joined table),
  	 * warehouse code twice, year twice, then the document number. It is used for both result sets
  	 * so that they return identical rows.
  	 */
  	private void postavi_parametre_stavki(PreparedStatement ps) throws SQLException {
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
	 * The five column widths (7, 7, 25, 7, 10) are relative and must match getTableZaglavlje1, or
	 * the item values drift out from under their column headings.
	 */
	private Table getTable()
  			throws BadElementException, DocumentException {

	  	Table datatable = new Table(5);
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	    float[] headerwidths ={7,7,25,7,10};
	   	datatable.setWidths(headerwidths);
	   	datatable.setWidth(100);
	   	datatable.setAutoFillEmptyCells(true);
	   	datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(0);
	   	datatable.setDefaultRowspan(1);
	  	return datatable;

}
	/**
	 * Seven relative columns that sum to 116. Report0 spans all seven with one cell for the
	 * signature line.
	 */
	private Table getTable1_1()
	throws BadElementException, DocumentException {
	
  	Table datatable = new Table(7);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float[] headerwidths ={46,10,10,10,10,10,20};
   	datatable.setWidths(headerwidths);
   	datatable.setWidth(100);
   	datatable.setAutoFillEmptyCells(true);
   	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(0);
   	datatable.setDefaultRowspan(1);
  	return datatable;


}	
  
  	 /**
  	  * A single full-width borderless column, shifted by the logo offset, used for the main title,
  	  * the glava text and the prije text.
  	  */
  	 private Table getTableNaslov()
     		throws BadElementException, DocumentException {
	  	 Table datatable = new Table(1);
         datatable.setPadding(1);
    	 datatable.setSpacing(0);
    	 datatable.setOffset(F_logoOfset);
    	 float[] headerwidths ={100};
    	 datatable.setWidths(headerwidths);
    	 datatable.setWidth(100);
    	 datatable.setAutoFillEmptyCells(true);
    	 datatable.setBorderWidth(0);
    	 datatable.setDefaultCellBorder(0);
    	 datatable.setDefaultRowspan(1);

    	 return datatable;
    }
  	
  	 /**
  	  * The second border-width call sets it back to 0, so the table is drawn without an outer
  	  * border.
  	  */
  	 private Table getTableNaslov2()
   		throws BadElementException, DocumentException {
	  	 Table datatable = new Table(3);
         datatable.setPadding(2);
    	 datatable.setSpacing(0);
    	 float[] headerwidths ={10,5,20};
    	 datatable.setWidths(headerwidths);
    	 datatable.setWidth(100);
    	 datatable.setAutoFillEmptyCells(true);
    	 datatable.setBorderWidth(0.1f);
    	 datatable.setBorderWidth(0);
    	 datatable.setDefaultCellBorder(0);
    	 datatable.setDefaultRowspan(1);

    	 return datatable;
  }
  	 /**
  	  * Five equal columns. The header info rows put a label in the first column, a code in the
  	  * second and a description spanning the other three.
  	  */
  	 private Table getTableNaslov5()
	  		throws BadElementException, DocumentException {
		  	 Table datatable = new Table(5);
	         datatable.setPadding(5);
	    	 datatable.setSpacing(0);
	    	 float[] headerwidths ={20,20,20,20,20};
	    	 datatable.setWidths(headerwidths);
	    	 datatable.setWidth(100);
	    	 datatable.setAutoFillEmptyCells(true);
	    	 datatable.setBorderWidth(0);
	    	 datatable.setDefaultCellBorder(0);
	    	 datatable.setDefaultRowspan(1);

	    	 return datatable;
	    }
  	 
   	 /**
   	  * Border value 2 selects the bottom edge in iText's rectangle flags, so each cell draws only
   	  * a horizontal line across the page.
   	  */
   	 private Table getTableCrta()
  	  		throws BadElementException, DocumentException {
  		  	 Table datatable = new Table(1);
  	         datatable.setPadding(1);
  	    	 datatable.setSpacing(0);
  	    	 float[] headerwidths ={100};
   	    	 datatable.setWidths(headerwidths);
  	    	 datatable.setWidth(100);
  	    	 datatable.setAutoFillEmptyCells(true);
  	    	 datatable.setBorder(2);  	    	 
  	    	 datatable.setDefaultCellBorder(2);
  	    	 datatable.setBorderWidth(0); 	    	 
  	    	 datatable.setDefaultRowspan(1);

  	    	 return datatable;
  	    }
	  	
  	    	 
  	
   /**
    * Same geometry as getTable, so the column headings line up with the item rows.
    */
   private Table getTableZaglavlje1()
   		throws BadElementException, DocumentException {
  	 Table datatable = new Table(5);
       datatable.setPadding(7);
       datatable.setSpacing(0);
       float[] headerwidths ={7,7,25,7,10};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(0);
       datatable.setDefaultRowspan(1);

       return datatable;

    }

       
   

  
  /**
   * Draws the page header: a logo image or glava text, the document title and info rows from the
   * first row of rs1, the optional prije text, and the column headings framed by two rules.
   * Report0 calls it for the first page and after every page break it forces. If rs1 yields no
   * row, only the fallback title is printed.
   */
  private void PageHead(String[]args, ResultSet rs1){ 
  try {	
    Image jpeg;	
	 BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
	 BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
	 Font     cour8   = new Font(wtimes, 8, Font.NORMAL);
	 Font     cour10   = new Font(wtimes, 10, Font.NORMAL);     
	 Font     cour12  = new Font(wtimes, 12, Font.NORMAL);
	 Font     cour12b   = new Font(wtimesb, 12, Font.BOLD);	 
	 Font     cour14b   = new Font(wtimes, 14, Font.BOLD);	 	 
	 Font     cour_naslov_b   = new Font(wtimesb, 20, Font.BOLD);
	 
	 
     PdfContentByte cb = writer.getDirectContent();
     // Default logo box and position, used when the logo settings are not numeric. A parse failure
     // is printed, and the defaults stay for the values not yet parsed.
     float a = 100; float b = 50;
	 float x = 400;
	 float y = 790;
       try {  
    	   a = Float.parseFloat(logoX);
       b = Float.parseFloat(logoY);
       x = Float.parseFloat(logoposX);
       y = Float.parseFloat(logoposY);

       } catch (Exception e) {e.printStackTrace();}
       
    	   
       	
		if (w_daliglava == 0) {		
       	jpeg = Image.getInstance(logoFile);	      
         	// Scales the image to fit inside a×b while keeping its aspect ratio, then places it at
         	// absolute page coordinates (x, y) through the direct content layer, outside the text
         	// flow.
         	jpeg.scaleToFit(a,b);       
        	cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), x, y);
		}else {
			Table glava  = getTableNaslov();
			Cell cellz = new Cell(new Phrase(w_glava, cour14b));
			glava.addCell(cellz);
			glava.setOffset(-5);
    		document.add(glava);
		}
        Table tablenaslov  = getTableNaslov(); 
		
		Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		
		try { 
	     // Because of the short-circuit, rs1.next() runs only on the first call. Later calls keep
	     // reading the same current row.
	     if (w_glava_procitana || rs1.next()) {
	    	w_glava_procitana = true;
		    // This first call loads the company's own partner data. The next call below overwrites
		    // the same w_ fields with the customer's data.
		    citaj_partnera(w_poduzece);
			Table tablenaslov2 = getTableNaslov2  (); 
			   cellnaslov = new Cell(new Phrase("", cour10));
			cellnaslov.setColspan(3); 
			   tablenaslov2.addCell(cellnaslov);	            
			// This empty table only moves the following content down by the logo offset plus the
			// POMAK_JPG setting, leaving room for the logo.
			tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
			document.add(tablenaslov2);
		
        citaj_partnera(rs1.getString("vlapart").trim());
        citaj_trgovinu();
        citaj_vrprom(rs1.getString("sifprom").trim());
        citaj_skladiste(rs1.getString("sifskla").trim());
        citaj_obracpp(rs1.getString("obracpp").trim());
        
        
		    String ddd = rs1.getString("datizd");
		    // datizd is cut by position: characters 0–3 give the year, 5–6 the month, and
		    // everything from index 8 on the day.
		    String dday = ddd.substring(8);
		    String dmonth = ddd.substring(5,7);
		    String dyear = ddd.substring(0,4);		    	
			ddd_datpri = ddd;
		    int w_ofset = 0;
	    // Builds the payment description later used by pripremi_3d_bc, which cuts it to 35
	    // characters.
	    w_opis_3d = "Ponuda "+args[8].trim()+"/"+w_sifskla+"/"+dyear;
		    
		    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		    cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta +" : ") +args[8].trim() +" / "+dyear  , cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		   	tablenaslov.setOffset(-4);		    
		    document.add(tablenaslov);	
		    
		    Table tablenaslov6_1 = getTableNaslov5  (); 
		   	    
   				// A non-numeric document type throws here. The outer catch then skips the rest of
   				// this header block, but the rule and column headings below are still drawn.
   				w_tipiz = Integer.parseInt(w_tipizda);
  
   				
   				if (dali_zaglavlje == 1) {
   				tablenaslov6_1 = getTableNaslov5  ();   				 
   				cellnaslov = new Cell(new Phrase("Ponuda", cour12));
					
			    tablenaslov6_1.addCell(cellnaslov);	        
			    cellnaslov = new Cell(new Phrase(rs1.getString("brojizd").trim(), cour12));		
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6_1.addCell(cellnaslov);
   				
			    ddd = rs1.getString("datizd");
   			    dday = ddd.substring(8);
   			    dmonth = ddd.substring(5,7);
   			    dyear = ddd.substring(0,4);		    	   				
				cellnaslov = new Cell(new Phrase(" od dana " + dday + "." + dmonth +"." + dyear  + "." , cour12));		


					cellnaslov.setColspan(3) ;
				tablenaslov6_1.addCell(cellnaslov);
				
				if (w_ofset != 0) {
				tablenaslov6_1 .setOffset(-15);
				}
				document.add(tablenaslov6_1);	
			 
			 
   				
				Table tablenaslov5 = getTableNaslov5  (); 
				cellnaslov = new Cell(new Phrase("Skladi\u0161te", cour12));		        
				tablenaslov5.addCell(cellnaslov);
			    cellnaslov = new Cell(new Phrase(rs1.getString("sifskla").trim(), cour12));		
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);				
				tablenaslov5.addCell(cellnaslov);				
			    cellnaslov = new Cell(new Phrase(w_nazskla.trim(), cour12));		
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setColspan(3) ;
				tablenaslov5.addCell(cellnaslov);
				tablenaslov5.setOffset(-15);
				document.add(tablenaslov5);	
	       				
				tablenaslov5 = getTableNaslov5  (); 
				cellnaslov = new Cell(new Phrase("Vrsta prom.", cour12));		        
				tablenaslov5.addCell(cellnaslov);
			    cellnaslov = new Cell(new Phrase(rs1.getString("sifprom").trim(), cour12));		
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);				
				tablenaslov5.addCell(cellnaslov);				
			    cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour12));		
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setColspan(3) ;
				tablenaslov5.addCell(cellnaslov);
				tablenaslov5.setOffset(-15);
				document.add(tablenaslov5);	
				
				// The comment row is added only when the header comment is non-blank. A null
				// comment throws into the catch and ends the header block early.
				if (rs1.getString("komentar").trim().compareTo("") != 0) {
					Table tablekomentar = getTableNaslov5  (); 
					cellnaslov = new Cell(new Phrase("Komentar", cour12));		        
					tablekomentar.addCell(cellnaslov);					
					cellnaslov = new Cell(new Phrase(rs1.getString("komentar").trim(), cour12));		
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellnaslov.setColspan(4) ;
					tablekomentar.addCell(cellnaslov);
					tablekomentar.setOffset(-10);
					document.add(tablekomentar);						
					
				}
				

   		}else {
    		// When the info rows are off, a blank table with a positive offset keeps a gap between
    		// the title and the column headings.
    		Table tablekomentar = getTableNaslov5  ();
    		cellnaslov = new Cell(new Phrase(" ", cour12));		        
			tablekomentar.addCell(cellnaslov);					
			cellnaslov = new Cell(new Phrase(" ", cour12));		
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(4) ;
			tablekomentar.addCell(cellnaslov);
			tablekomentar.setOffset(20);
			document.add(tablekomentar);   
		
   			}
		  }else {
		    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			// The fallback title uses args[7], the warehouse code argument, because no header row
			// was found for the document.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") +args[7] +"misteriozno je nestala ???" , cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);			  
		  }
		} catch (Exception sqle)  {sqle.printStackTrace();
        System.out.println(sqle.getMessage());}	  
		
	  // Prints the configured prije text, when enabled, between the title block and the item
	  // headings.
	  if (w_daliprije == 1) {
		Table prije  = getTableNaslov(); 
		Cell cellz = new Cell(new Phrase(w_prije, cour12b));
		prije.addCell(cellz);
		prije.setOffset(-5);
		document.add(prije);	
		
	  }
	    Table crta = getTableCrta();
	    Cell cellz = new Cell(new Phrase("", cour8));	    
		crta.addCell(cellz);	    
		crta.setOffset(-10);		
		document.add(crta);	

        Table zagtable1 = getTableZaglavlje1();
        cellz = new Cell(new Phrase(" ", cour8));
		cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);    
		cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));        
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz); 
		cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable1.addCell(cellz); 
        

		cellz = new Cell(new Phrase(Fun.Convert("JM"), cour12));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);           
        cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour12));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);        
        
        zagtable1.setOffset(-10);
        document.add(zagtable1);
        
        crta = getTableCrta();
 	    cellz = new Cell(new Phrase("", cour8));	    
 		crta.addCell(cellz);	    
 		crta.setOffset(-15);		
 		document.add(crta);	
	    
    } catch (Exception e)      {e.printStackTrace();} 

  }
  


/**
 * Footer handler registered on the writer. It draws at absolute page positions through the direct
 * content layer, so it never competes with the flowing tables for space.
 */
private class MyPageEvents extends PdfPageEventHelper
{       
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null;  
	 public void onOpenDocument(PdfWriter writer, Document document)
	  {
	    try
	    {
	      // Helvetica with CP1252 is a built-in font that is not embedded, so the footer does not
	      // depend on the configured font files.
	      bf = BaseFont.createFont(BaseFont.HELVETICA,
	                               BaseFont.CP1252, false);

	      cb = writer.getDirectContent();
	      // The template is a 50×50 placeholder shared by every page. Its content is drawn once at
	      // close, and every page shows the same final total.
	      template = cb.createTemplate(50, 50);
	    }
	    catch (DocumentException de)  {}
	    catch (IOException ioe)       {}
	    
	    }
	
	public void onEndPage(PdfWriter writer, Document document) {
	      cb.beginText();	 
	      if (w_dalizag ==1) {	    
	      cb.setFontAndSize(bf, 8);
	      // The configured footer text is centred on x=24, close to the left page edge, 34 points
	      // above the bottom.
	      cb.showTextAligned(Element.ALIGN_CENTER,w_zag ,24, 34, 0);
	      }
	      String potpis =  "Sample Systems";
	      cb.setFontAndSize(bf, 4);
	      cb.showTextAligned(Element.ALIGN_CENTER,potpis ,24, 14, 0);
	      
	     int pageN = writer.getPageNumber();
	          String text = "Strana   " + pageN + "  /  ";
	          cb.setFontAndSize(bf, 8);
	          // The text is right-aligned to end at x=534, and the template is placed starting at
	          // the same point, so the total appears directly after "Strana N  /  ".
	          cb.showTextAligned(Element.ALIGN_RIGHT,
	                             text,
	            					 534, 18, 0);

	          
	          cb.endText();      
	          
	          // Total page count is written into this template when the document closes
	          cb.addTemplate(template, 534, 18);	   

	          
	}

	public void onCloseDocument(PdfWriter writer, Document document)
	  {
	    template.beginText();
	    template.setFontAndSize(bf, 8);
	    // At close, the writer's page number is already one past the last page. For example, a
	    // three-page document reports 4, and the template shows 3.
	    template.showText(String.valueOf(writer.getPageNumber()-1));
	    template.endText();
	    
	  }
	
}


/**
 * Loads a partner into the shared fields w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_pdv,
 * w_tipira and w_zirorac, then resolves the place name into w_nazmje. Callers pass either a
 * customer code or the company code itself, and whichever runs last wins. It always returns true,
 * and errors are only printed.
 */
private boolean citaj_partnera (String sifpart) {
  try{ 
    String sql = 	" select * from tpartner "
	  + "  where sifpart = ? "
  	  + " 	  and poduzece= ? " ;

    
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, sifpart.trim());
    stmt_read.setString(2, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();	
	 if (rs.next()) {
	 	 try {
	 		// Names are cut to 35 characters. A shorter value makes substring throw, and the catch
	 		// keeps the whole value, so short names pass unchanged.
	 		w_nazpart1 = rs.getString("nazpart1").substring(0,35);
	 	 }catch (Exception sqle) {
	 	     w_nazpart1 = rs.getString("nazpart1");
	 	 }
	 	 try {
	 		w_nazpart2 = rs.getString("nazpart2").substring(0,35);
	 	 }catch (Exception sqle)   {
	 	     w_nazpart2 = rs.getString("nazpart2");	 		 
	 	 }
	 	 try {
	 		w_ulpart   = rs.getString("ulpart").substring(0,35);
	 	} catch (Exception sqle)  {	
	 	    w_ulpart   = rs.getString("ulpart");}
	 		 
	 	w_opcina   = rs.getString("sifmje");
	 	w_pdv      = rs.getString("pdvbroj").trim();
	 	w_tipira   = Integer.parseInt( rs.getString("tipira"));
	 	
		 if (w_dali_iban == 1) {
	 	 	// The account shown is the IBAN column when the Mp08p01_1 setting is 1, and the older
	 	 	// account column otherwise.
	 	 	w_zirorac  = rs.getString("iban").trim();
	 	 }else {
		 	w_zirorac  = rs.getString("zirorac").trim();
	 	 }
 	 		
	 	     
 	} else {
 	  	w_nazpart1 = "Partner ne postoji !";
 	  	w_nazpart2 = "Partner ne postoji !";
 	  	w_ulpart = "Partner ne postoji !";
 	  	// A missing partner sets the place code to "0", so the place lookup below normally finds
 	  	// no row and prints its own placeholder.
 	  	w_opcina = "0" ;
 	 }
	rs.close();  
	stmt_read.close();
	sql = " select *"
		+ "          from tmjesto"
		+ "     where sifmje  = ? "
		+ " order by 1 ";
	System.out.println(sql);
   	   stmt_read = con.prepareStatement(sql);
   	   // A null place code is passed as SQL NULL. That matches no row, and w_nazmje gets the "not
   	   // found" text.
   	   stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
	   rs = stmt_read.executeQuery();	
	if (rs.next()) {
		try {
		// Column 2 is read by position, so the tmjesto column order must keep the place name
		// second.
		w_nazmje = rs.getString(2).substring(0,35);
	  } catch (Exception sqle) {		
		w_nazmje = rs.getString(2); 
	  }   	     
	} else {
			w_nazmje = "Mjesto ne postoji !";
	}
	rs.close();
	stmt_read.close();
	

 } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

 return true;
 
}

  /**
   * Resolves the shop from the constructor's shop argument to the name of its linked partner,
   * stored in w_naztrg. The name is read as the fourth selected column and cut to 35 characters.
   */
  private boolean citaj_trgovinu() {
	    try{ 
	      String sql="  select t1.poduzece,            " 
		    + "          t1.siftrg  ,            " 
		    + "          t1.sifpart ,            " 
		    + "          t2.nazpart1             " 		    
		    + "   from ttrgovin t1 ,tpartner t2" 
		    + " where t1.poduzece = ? "
		    + " and   t2.poduzece = ? "
		    + " and   t1.siftrg   = ? "
		    + " and   t1.sifpart = t2.sifpart "
		    + " order by 1,2";
	    
	    
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_poduzece.trim());
	      stmt_read.setString(3, w_trgovina.trim());
	      ResultSet rs = stmt_read.executeQuery();	
	   	 if (rs.next()) {	   		    	
	   	     try {
	   	    	 w_naztrg = rs.getString(4).substring(0,35);
	   	     } catch (Exception sqle) {
	   		    w_naztrg = rs.getString(4);   	     
	   	     }
	   	 } else {
	   		w_naztrg = "Trgovina misteriozno nestala!"; }
	   	 rs.close();  
	   	 stmt_read.close();
	   } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	   
	   
	   
	   return true;	  
  }
  
  /**
   * Stores the transaction-type name in w_nazprom. It reads column 3 of tvrprom by position, with
   * the same 35-character cut and short-value fallback as the partner names.
   */
  private boolean citaj_vrprom(String sifprom) {

	    try{ 
	      String sql = "select * from tvrprom where      poduzece = ? "
					 + " and  sifprom  = ? ";
	           
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifprom.trim());
			ResultSet rs = stmt_read.executeQuery();	
			if (rs.next()) {
			    try {
			    	w_nazprom = rs.getString(3).substring(0,35);
			    } catch (Exception sqle)  {	
			    	w_nazprom = rs.getString(3);
			    }
			} else {
			 	w_nazprom = "Vrsta prometa ne postoji!";
			}
			rs.close();  
	        stmt_read.close();   	
	   } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

	   return true;	  
	 }
  	
	/**
	 * The parameter shadows the field of the same name, so the lookup uses the header's warehouse
	 * code and not the constructor argument. It returns false when no warehouse matches, after
	 * setting a placeholder name.
	 */
	private boolean  citaj_skladiste(String w_sifskla) {
	
    try{
     String sql = 
                 " select sifskla," 
               + "        nazskla  " 
		       +"   from tskladis "
		       +" where poduzece = ? "
		       +" and   sifskla   = ? "
		       +" order by 1,2" ;
   
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setString(2, w_sifskla.trim());
	 ResultSet rs = stmt_read.executeQuery();	
	
	if (rs.next())  { 
					    w_nazskla          = rs.getString("nazskla").trim();  
					    
					    rs.close();  
					    stmt_read.close();
					    return true;
	}else {
	    w_nazskla = " Skaldiste nestalooooo ";					    
	    return false;					    	
    }
		      
	}catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
	return true;}
   
  }
	
  
  /**
   * Reads this company's Vp04p01 settings rows, sorted by their first three columns, and assigns
   * the fifth column of each row to a flag by row position. Inserting or removing a row shifts
   * every later flag. Missing rows keep the defaults, and a non-numeric value stops the
   * assignments at that row.
   */
  private boolean read_chk() {

	    try{ 
	          
	    String sql = "select * from tchk where  poduzece     = ? "
	              + " and program  = 'Vp04p01' "	              
	              + " order by 1,2,3 ";

	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();	
 	if (rs.next())  { dali_ukupno = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { Pdv_broj_na2 = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { tip_racuna_1 = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { tip_racuna_2 = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { tip_racuna_3 = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { tip_racuna_4 = Integer.parseInt(rs.getString(5)); }
 	if (rs.next())  { tip_racuna_5 = Integer.parseInt(rs.getString(5)); }	
 	
 	// The next four settings are not used by this report
 	rs.next(); rs.next(); 	rs.next();rs.next();
 	// The twelfth row in sort order holds this flag.
 	if (rs.next())  { w_desni_prozor = Integer.parseInt(rs.getString(5)); }			 	
 	
 	    rs.close();  
 	    stmt_read.close();
 
	   } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	   
	   return true;
	  }
  
  
  /**
   * Only the first Vp04p01_31 row is read. Without one, dali_zaglavlje keeps its default of 1.
   */
  private boolean read_chk1() {

	    try{ 
	          
	    String sql = "select * from tchk where  poduzece     = ? "
	              + " and program  = 'Vp04p01_31' "	              
	              + " order by 1,2,3 ";

	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
   ResultSet rs = stmt_read.executeQuery();	
	if (rs.next())  { dali_zaglavlje = Integer.parseInt(rs.getString(5)); }
	    rs.close();  
	    stmt_read.close();

	   } catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	   
	   return true;
	  }
  /**
   * Stores the tax-calculation type name in w_nazobracpp, using a placeholder text when no row
   * matches.
   */
  private boolean citaj_obracpp(String w_obracpp) {

    try{ 
     String sql="  select sifobrac," 
	            + "         nazobrac  " 
	            + "   from tobracpp "
	            + "  where poduzece = ? "
	            + "   and sifobrac = ? "
	            + " order by 1,2";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_obracpp.trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()) { 
         	w_nazobracpp = rs.getString("nazobrac");
   		}else{
   			w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
   		}
         rs.close();
         stmt_read.close();    
         
    }catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

   return true;
  }
  /**
   * Overrides the settings-file logo values with the row for this company and warehouse (oj =
   * warehouse argument). The file name is prefixed with the relative "resources/" folder. Without
   * a row, the settings values stay in place.
   */
  private boolean citaj_logo(){
	  try{	
		   String sql = 	" select *"
		     + "    from tlogo "
		   + "  where poduzece = ? "
		   + "  and   oj       = ? " ;
		     
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_skladiste.trim());
		   ResultSet rs = stmt_read.executeQuery();		 
			if (rs.next()) { 
				logoFile = "resources/" + rs.getString("filelong").trim();							  
		    	logoX    = rs.getString("logoxl").trim();
		        logoY    = rs.getString("logoyl").trim();
		        logoposX = rs.getString("logoposxl").trim();
		        logoposY = rs.getString("logoposyl").trim();
		        logoOfset = rs.getString("logoofsetl").trim();
				  
			    }	
			rs.close();
			stmt_read.close();
		  } catch (Exception sqle)  {sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());}
	   
	    return true; 
  }
  
  // Builds the HUB3 payment barcode text (payer, recipient, amount, reference)
  public String pripremi_3d_bc(double za_naplatu) {
	   String rezult="";

	   // The payer's data must be taken from the shared fields now, because the company lookup
	   // further down overwrites the same fields.
	   citaj_partnera(iosi_sifpart);
		   
		  String lf = "\n";
	      String zaglavlje = "HRVHUB30"+lf;
	      String valuta = "EUR"+lf;
	      // The amount is rounded to two decimals and written as 15 digits without a separator.
	      // For example, 123.5 becomes "000000000012350".
	      String iznos = zero_pad(Fun.round(za_naplatu,2),15)+lf;
	      String naziv_uplatitelja = w_nazpart1.trim() + " " + w_nazpart2.trim();
	      // The payer name is cut to 30 characters and each payer address line to 27, keeping
	      // every field within its line limit.
	      if (naziv_uplatitelja.length()>30) {naziv_uplatitelja = naziv_uplatitelja.substring(0,30);}naziv_uplatitelja = naziv_uplatitelja+lf; 
	      String adresa_uplatitelja = w_ulpart.trim() ;
	      String adresa_uplatitelja1 = ""  ;
	      // The second address line (place code and name) is left empty when the street is blank
	      // or the place code is 9999.
	      if (!(adresa_uplatitelja.compareTo("") == 0 || w_opcina.trim().compareTo("9999") == 0 )) {	    	  
	    	  adresa_uplatitelja1 = w_opcina.trim()+" "+w_nazmje.trim();
	      }      
	      if (adresa_uplatitelja.length() > 27){
	    	  adresa_uplatitelja=adresa_uplatitelja.substring(0,27);
	      }
	      if (adresa_uplatitelja1.length() > 27){
	    	  adresa_uplatitelja1=adresa_uplatitelja1.substring(0,27);
	      }
	      adresa_uplatitelja=adresa_uplatitelja+lf; adresa_uplatitelja1=adresa_uplatitelja1+lf;
	      
	      // The payment reference joins the payer code and the document number with a hyphen.
	      String pnb_odobrenja = iosi_sifpart.trim()+"-"+w_brojizd.trim()+lf;
	      // Re-reads the company as a partner, so the recipient name, address and default account
	      // below come from the company record.
	      citaj_partnera(w_poduzece);
	      String naziv_primatelja = w_nazpart1.trim()+lf; 
	      String adresa_primatelja = w_ulpart.trim()+lf; 
	      String adresa_primatelja1 = w_opcina.trim()+" "+w_nazmje.trim()+lf; 
	      String w_ziro_racun_izdavatelja = w_zirorac;
	      String racun_odobrenja="";
	      if (s_ziro_gla.trim().length() > 0){
	      	racun_odobrenja = s_ziro_gla.trim();
	      }else{
	      	racun_odobrenja = w_zirorac;	
	      }
	      racun_odobrenja = racun_odobrenja+lf;
	      String model_odobrenja = "HR00"+lf;
	      String stat_ob = "OTHR"+lf;
	      String opis_placanja = w_opis_3d;
	       if (opis_placanja.length() > 35){
	      	 opis_placanja=opis_placanja.substring(0,35);	    
	       }
	       opis_placanja=opis_placanja+lf;
	      
	      // The fields are joined in a fixed order, each ending in a newline, as a HUB3 payload
	      // expects: header, currency, amount, payer (3 lines), recipient (3 lines), account,
	      // model, reference, purpose code and description.
	      String text = zaglavlje + 
	      valuta + 
	      iznos  +
	      naziv_uplatitelja +
	      adresa_uplatitelja + adresa_uplatitelja1
	      + naziv_primatelja +
	      adresa_primatelja + adresa_primatelja1
	      + racun_odobrenja + model_odobrenja + pnb_odobrenja + stat_ob +
	      opis_placanja
	      ;
	      try {
	    	  // The text is encoded as ISO-8859-2 bytes and passed through Fun.ToCZS. If this
	    	  // fails, the unconverted text is returned.
	    	  text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));

	      }catch (Exception e) {}
	     
	  return text;
  }

  /**
   * Formats to two decimals, strips the decimal separator and left-pads with zeros to the given length. For
   * example, with a comma decimal separator 123.5 becomes "123,50", then "12350", and with length
   * 15 it becomes "000000000012350". Values already longer than the length are returned unpadded.
   */
  private String zero_pad(double iznos,int duzina){
  	DecimalFormat fiznos = new DecimalFormat("########0.00") ;
  	String result="";
  	// The pattern has no grouping, so a comma or a point can only be the locale's decimal
  	// separator; either is removed.
  	result=fiznos.format(iznos).trim().replace(",","").replace(".","");
  
  	// Only pads: a result already at or above the length comes back as it is.
  	while (result.length()<duzina){
  	  result="0"+result;
  	}
  
  	return result;
}



public static void main(String[] args)
{		
try {
		// All work happens in the constructor, so any exception it throws reaches this catch and
		// is printed.
		new Vp04p01_31(args);	


  }	   
		 
catch (Exception e) {
	e.printStackTrace();
	System.out.println("Error in main");
		}
}

}
