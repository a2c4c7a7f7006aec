/*
 * Builds one PDF in which each document number in a range gets its own section, then hands the
 * file path to Fun.run. The constructor does the whole run: it reads the INI options, opens the
 * JDBC connection, loads logo and option rows, creates the PDF, and calls Report0. Report0 loops
 * over the numbers and calls Report1 once per number. Report1 reads that document's rows and
 * writes one table row per item, calling PageHead for the header at the top and again after each
 * page break. The many mutable fields are the state these methods share: PageHead and the citaj_*
 * lookups fill the w_* text fields, and Report1 accumulates the k_/k1_ totals. Page numbers and
 * footer lines come from the inner MyPageEvents class, which is registered only when the range
 * holds a single number.
 */
package hr.obradex.mpvp.vp04p03;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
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
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * The constructor does all the work, so a new instance is one complete report run. No field is
 * meant to be reused across instances.
 */
public class Vp04p03_32s {
 
 /**
  * Open between document.open() and document.close() in the constructor. Every report method adds
  * its tables to this single instance.
  */
 Document document = null;
 /**
  * Bound to the document and the output file. Report1 uses it for fitsPage checks, PageHead uses
  * its direct content for the logo, and MyPageEvents uses it for footer drawing.
  */
 PdfWriter writer;
 /**
  * Connection, path and logo settings start empty. The constructor fills them from IniXml, and
  * citaj_logo can then overwrite the logo fields from the tlogo table.
  */
 public String         databaseDirectory = ""       ;
 public String         sNameOfPdf        = ""       ;
 public String         acrobatpath       = ""       ;
 public String         pdfDirectory      = ""       ;
 public String         dbDriver          = ""       ;
 public String         dbUrl             = ""       ;
 public String         dbUser            = ""       ;
 public String         dbPassword        = ""       ;
 public String         logoFile          = ""       ;
 public String         logoX             = ""       ;
 public String         logoY             = ""       ;
 public String         logoposX          = ""       ;
 public String         logoposY          = ""       ;
 public String         logoOfset         = ""       ;
 public String         fontpath          = ""       ;
 public String         potpisfontpath    = ""       ;
 
 /**
  * Option flags filled by read_chk from the row positions in tchk. Each flag keeps its initial
  * value when its row is missing.
  */
 int dali_ukupno = 0;
 int tip_racuna_1 = 0;
 int tip_racuna_2 = 0;
 int tip_racuna_3 = 0;
 int tip_racuna_4 = 0;
 int tip_racuna_5 = 0;
 /**
  * When 1, PageHead prints the OIB line right after the second name line. When 0, it prints the
  * OIB line after the place line.
  */
 int Pdv_broj_na2 = 0;
 
 /**
  * Initial values. Of these, only dali_kolicina_0 is changed, by the constructor from Fun.GetChk.
  * Report1 reads it to decide whether zero-quantity rows are included.
  */
 int dali_ziro = 1;
 int dali_kolicina_0 = 0;
 int dali_komentar  = 0;
 int dali_rabat     = 0;
 /**
  * Default signature text printed under the item rows. citaj_potpis replaces it when tkomentar has
  * a matching row.
  */
 public String tractxt_potpis = " Odgovorna osoba ";
 
 /**
  * Numeric form of logoOfset. It is used as the top offset of title tables and of the spacer table
  * that PageHead places below the logo.
  */
 public float F_logoOfset;
 
 
 /* DATABASE INITIALIZATION */
 public Connection con;
   
 /* FILE and SEPARATORS */
 public String naziv_cjenika                             = "Izd_Rac_";
 
 /*DEKLARACIJA VARIJABLI */
 public String w_poduzece = "0";
 /**
  * Scope values copied from the caller's argument array in the constructor. Several queries bind
  * them as strings.
  */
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
 public int w_tipiz = 0;
 
 public String w_nazpart1 = "";
 public String w_nazpart2 = "";
 public String w_ulpart = "";
 public String w_opcina = "";
 public String w_zirorac = "";
 public String w_pdv = "";
 public int w_tipira = 0;
 public String w_nazmje = "";
 public String w_naztrg = "";
 public String w_nazskla = "";
 public String w_nazobracpp = "";
 public String w_nazprom = "";
 public int w_avans = 0;
 /**
  * Boxed values of the current item row. They are set only while Report1 formats the row's cells.
  */
 public Double  w_kolicina = new Double(0);
 public Double  w_vpcije   = new Double(0); 
 public Double  w_vpvrije  = new Double(0);
 public Double  w_rabvrije = new Double(0);
 public Double  w_porez    = new Double(0);
 public Double  w_porvrije = new Double(0);
 public Double  w_zanaplatu = new Double(0);
 public Double  w_pet      = new Double(0);
 public Double  w_zavtro1  = new Double(0);
 public Double  w_zavtro2  = new Double(0);
 public Double  w_zavtro3  = new Double(0);
 
 /**
  * Values of the current item row as plain doubles. Report1 fills them per row and resets them to
  * 0 after each row, so that a failed read on the next row cannot reuse the previous row's
  * numbers.
  */
 public double k_kolicina = 0;
 public double k_vpcije = 0;
 public double k_vpvrije = 0;
 public double k_rabvrije = 0;
 public double k_porez = 0;
 public double k_porvrije = 0;
 public double k_zanaplatu = 0;
 public double k_pet = 0;
 
 
 /**
  * Running totals for one document, covering only rows whose ambalaza is R, r or U. Report0 zeroes
  * them before each document.
  */
 public double k1_kolicina = 0;
 public double k1_vpcije = 0;
 public double k1_vpvrije = 0;
 public double k1_rabvrije = 0;
 public double k1_porez = 0;
 public double k1_porvrije = 0;
 public double k1_porvrije0 = 0;
 public double k1_porvrije10 = 0;
 public double k1_porvrije22 = 0;
 public double k1_porvrije23 = 0;
 public double k1_zanaplatu = 0;
 public double k1_osnovica0 = 0;
 public double k1_osnovica10 = 0;
 public double k1_osnovica22 = 0;
 public double k1_osnovica23 = 0;
 public double k1_pet = 0;
 public double k_zavtro =  0;
 public double k_zavtro1 =  0;
 public double k_zavtro2 =  0;
 public double k_zavtro3 =  0;
 
 /**
  * Header texts and their on/off flags. PageHead and the footer read them. Report1 loads them from
  * traccfg and tracgla.
  */
 public String w_glava = "";
 public int w_daliglava = 0;
 public String w_prije = "";
 public String w_poslije = "";
 public String w_zag = "";
 public int w_daliprije = 0;
 public int w_daliposlije = 0;
 public int w_dalizag = 0;
 
 public String k_ozrab = "";
 public String k_oztros1 = "";
 public String k_oztros2 = "";
 public String k_oztros3 = "";
 
 /**
  * Extra vertical margin in points, taken from tcheck POMAK. It feeds the fitsPage checks and
  * lifts the footer's signature and page number.
  */
 public int pomak_strane = 0;
 
 public String w_naziv_dokumenta = "RADNI NALOG";
 
  
 /**
  * When 1, the date table goes left and the partner address block goes right. Otherwise the date
  * table goes right and the address block goes left.
  */
 public int w_desni_prozor = 0 ;
  
 /**
  * Rebuilt in PageHead as vlapart, a dash, then brojfak. For example, partner 123 and invoice 45
  * give 123-45.
  */
 public String w_pozivnabroj = "partner-ra\u010dN";
 /**
  * Row count of tporez for the company, set inside getPorezi. It sizes the tax array and bounds
  * the per-code tax loop in Report1.
  */
 public int wbrojac = 0 ;
 public int ppppp = 0 ;
 
 /**
  * Shared loop index. Report0 and Report1 both use this field instead of a local variable.
  */
 public int i = 0;
 public double pom_calc = 0;
 public int pomak_jpg = 0 ;
 public int w_dali_iban = 0;
 
 /**
  * Palette copied from FunColor in the constructor. color_a1 and color_b1 both take Color_b_1, and
  * color_a1 is the background of the column header cells.
  */
 Color  color_a1;
 Color  color_b1;
 Color  color_c1;
 Color  color_d1;
 Color  color_e1;
 Color  color_f1;

 Color  color_b2;
 Color  color_c2;
 
 Color  color_b3;
 Color  color_c3;
 
 /**
  * Raw issue date string of the current document, set in PageHead through Fun.myGetString.
  */
 public String ddd_datpri = "" ;
	
 /**
  * param_poduzece needs at least 11 entries. Indices 0–10 map to company, level, warehouse, shop,
  * year, status, operator, sifskla, first number, tipizda and last number. Index 8 is also
  * overwritten per document by Report0.
  */
 public Vp04p03_32s (String[] param_poduzece) {
  /* GET PARAMETARS, DATABASE INITIALIZATION */
    
  w_poduzece                = param_poduzece[0];
  // Position in the array is the contract: each index is copied into the field of the same meaning
  // with no checks. A shorter array throws before any database work starts.
  w_nivo                    = param_poduzece[1];
  w_skladiste               = param_poduzece[2];
  w_trgovina                = param_poduzece[3];
  w_godina                  = param_poduzece[4];
  w_status                  = param_poduzece[5];
  w_operater                = param_poduzece[6];
  w_sifskla                 = param_poduzece[7];
  w_brojizd                 = param_poduzece[8];
  w_tipizda                 = param_poduzece[9];
  w_brojizddo               = param_poduzece[10];
  
  /* parameters from INI file */	
  try {
	    // Loads the INI settings into IniXml.opcije. A failure is only printed, so the get calls
	    // below then fall back to their defaults.
	    IniXml.IniXml();	  
  }
  catch (Exception ep) {
	     ep.printStackTrace();
  }
		  
  // A missing key yields the literal default nema. For example, without pdfDirectory the temp file
  // is created under a directory named nema.
  databaseDirectory  = IniXml.opcije.get("databaseDirectory","nema");
  pdfDirectory       = IniXml.opcije.get("pdfDirectory"     ,"nema");
  acrobatpath        = IniXml.opcije.get("acrobatpath"      ,"nema");
  dbDriver           = IniXml.opcije.get("dbDriver"         ,"nema");
  dbUrl              = IniXml.opcije.get("dbUrl"            ,"nema");
  dbUser             = IniXml.opcije.get("dbUser"           ,"nema");
  dbPassword         = IniXml.opcije.get("dbPassword"       ,"nema");
  fontpath           = IniXml.opcije.get("fontpath"         ,"nema");
  potpisfontpath     = IniXml.opcije.get("potpisfontpath"   ,"nema");
  
  /*	   Check database*/
  try
  {
    // Loads the configured JDBC driver class by name before asking DriverManager for a connection.
    // If this fails, con stays null and every later query fails in its own catch block.
    String databaseDriverName = dbDriver;
    System.out.println(databaseDriverName);
    Class.forName (databaseDriverName).newInstance();
    con = DriverManager.getConnection        (dbUrl     , 
                                                dbUser    , 
    													dbPassword) ;
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage() ) ;
 }
 // First PDF name, built from the directory, the prefix and sifskla. It stays in use only if the
 // temp file below cannot be created.
 sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + param_poduzece[7].trim()+ ".pdf";		
  		 
  // create temp file 
 File pdffile3   = new File(pdfDirectory);
 File pdffile1   = new File(naziv_cjenika);
  		  
 try {
  // Creates a file with a unique name inside pdfDirectory, prefixed with naziv_cjenika and ending
  // in .pdf. Its canonical path then becomes the output name, so repeated runs do not overwrite
  // each other.
  pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
  sNameOfPdf = pdffile1.getCanonicalPath();
 }
 catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage() ) ; 
	 }
  
  // INI logo settings default to N/A. citaj_logo runs next and replaces them from tlogo when a row
  // exists for this company and warehouse.
  logoFile             = IniXml.opcije.get("logoFile"         ,"N/A");
  logoX                = IniXml.opcije.get("logoX"            ,"N/A");
  logoY                = IniXml.opcije.get("logoY"            ,"N/A");
  logoposX             = IniXml.opcije.get("logoposX"         ,"N/A");
  logoposY             = IniXml.opcije.get("logoposY"         ,"N/A");
  logoOfset            = IniXml.opcije.get("logoOfset"        ,"N/A");
  
  // Must run after the connection is opened and before the parse below, because it can supply the
  // numeric logoOfset.
  citaj_logo();
  
  // Not inside a try block. If neither the INI nor tlogo gives a number, for example the default
  // N/A, this throws and the constructor stops before any PDF is written.
  F_logoOfset  = Float.parseFloat(logoOfset);
  
  // The result decides whether citaj_partnera reads the iban column (value 1) or the zirorac
  // column.
  w_dali_iban = Fun.GetChk (con,w_poduzece,"Mp08p01_1",4);
  
  // When this is 1, Report1 leaves out its kolizl <> 0 condition, so zero-quantity lines are
  // printed too.
  dali_kolicina_0 = Fun.GetChk (con,w_poduzece,"Vp04p03",20);
  
  color_a1 = FunColor.Color_b_1;
  color_b1 = FunColor.Color_b_1;
  color_c1 = FunColor.Color_c_1;
  color_d1 = FunColor.Color_d_1;
  color_e1 = FunColor.Color_e_1;
  color_f1 = FunColor.Color_f_1;
		
  color_b2 = FunColor.Color_b_2;
  color_c2 = FunColor.Color_c_2;
  
  color_b3 = FunColor.Color_b_3;
  color_c3 = FunColor.Color_c_3;
  
  /* CREATE DOCUMENT */
  try{ 
     // A4 page with margins of 26 points left and right and 25 points top and bottom. All the
     // relative table widths below are measured inside these margins.
     document  = new Document(PageSize.A4,26,26,25,25);
     writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     
     // Both bounds must be integers. A non-numeric number jumps to the outer catch, and then
     // nothing is added to the document and the PDF is never closed.
     int brojIzd = Integer.parseInt(w_brojizd);
     int brojIzdDo = Integer.parseInt(w_brojizddo);
  
     // page numbering only when a single document is printed
     if (brojIzd  == brojIzdDo){
  		// With one number the page events add footer lines and a page count. With a range no event
  		// is registered, so no footer is drawn at all.
  		MyPageEvents events = new MyPageEvents();
  		writer.setPageEvent(events);
     }
     
     document.addAuthor("Acme Software Ltd");
     document.addCreator("Mp/Vp.java ver. 1.04");
     document.addSubject ( Fun.Convert("Radni nalog"));
     // Content can be added only after open. Report0 then writes every document into this one PDF.
     document.open();
  	 
     // Report0
     Report0(param_poduzece);
     
  	// Closing the document triggers MyPageEvents.onCloseDocument, which writes the final page
  	// count into the template, and then flushes the file.
  	document.close();
  	
  	// GASIM BAZU
  	try {
  		// Closed only after the report is finished, because every report method queries through
  		// con.
  		con.close();
  		}
  	catch (Exception sqle) {
  		sqle.printStackTrace();
  		System.out.println (sqle.getMessage() ) ; 
  	}
  	
  	// POKRENI ACROBATA
  	System.out.println ( "Fajront- startam acrobat" );
  	// The only argument passed to Fun.run is the finished PDF path.
  	String ppp[] = new String [1];
  	ppp[0] = sNameOfPdf; 
  	Fun.run(ppp);	    
  } 
  catch (Exception e){ e.printStackTrace();}
    
 }
  	
  /**
   * Runs Report1 once per document number from w_brojizd to w_brojizddo inclusive. For example, 5
   * to 7 gives three documents, each starting on a new page.
   */
  private void Report0(String[] param_poduzece) {
    try {
      // Fetched here so its tax columns 2–4 can be zeroed per document. Report1 builds its own
      // array with a separate getPorezi call.
      Object[][] porezi = getPorezi();
      
      int brojIzdOd = Integer.parseInt(w_brojizd);
      int brojIzdDo = Integer.parseInt(w_brojizddo);
      
      int j = 0;
      // Writes the current number into both w_brojizd and param_poduzece[8]. Report1 binds the
      // first in its query and PageHead prints the second in the title, so both must change
      // together.
      for (j = brojIzdOd; j < brojIzdDo+1 ;  j++){
        w_brojizd = j + "";
        param_poduzece[8] = j + "";
        
        // Resets the amount columns so one document's per-code sums do not carry over into the
        // next.
        for (i = 0; i < porezi.length ; i++){
      	    porezi[i][2] = new Double(0); 
      	    porezi[i][3] = new Double(0); 
      	    porezi[i][4] = new Double(0); 
      	    System.out.println( w_brojizd + "========" + i);
        }
       
        // Clears the row values and the document totals. Otherwise the k1_ sums would grow across
        // every document in the range.
        k_kolicina = 0;
        k_vpcije = 0;
        k_vpvrije = 0;
        k_rabvrije = 0;
        k_porez = 0;
        k_porvrije = 0;
        k_zanaplatu = 0;
     
       
        k1_kolicina = 0;
        k1_vpcije = 0;
        k1_vpvrije = 0;
        k1_rabvrije = 0;
        k1_porez = 0;
        k1_porvrije = 0;
        k1_porvrije0 = 0;
        k1_porvrije10 = 0;
        k1_porvrije22 = 0;
        k1_porvrije23 = 0;
        k1_zanaplatu = 0;
        k1_pet = 0;
        k1_osnovica0 = 0;
        k1_osnovica10 = 0;
        k1_osnovica22 = 0;
        k1_osnovica23 = 0;
        
        // Writes one complete document: header, item rows and signature block.
        Report1(param_poduzece);
        // Forces the next document onto a fresh page. After the last number this requests a page
        // that close() does not emit while it is empty.
        document.newPage();	
      }
    }
    catch (Exception e){ e.printStackTrace();}
      
 }
  
  /**
   * Loads per-company options, runs the item query twice on identical statements, and writes the
   * rows. Whenever a row does not fit on the page, it calls PageHead again so the header repeats
   * on the new page.
   */
  private void Report1(String[] param_poduzece) {
  	
  	try {
  	try {
  		// GetCheck returns an empty string when tcheck has no row. Parsing that throws, and the
  		// catch turns it into 0. For example, no POMAK row gives pomak_strane 0.
  		pomak_strane = Integer.parseInt(GetCheck(param_poduzece[0],"Vp03p01","POMAK").trim());
  		System.out.println ("pomak strane = " + pomak_strane);
  		}
  	catch (Exception sqle) {
  		pomak_strane = 0;
  	 	}
  	
  	try {
  		// Same pattern for POMAK_JPG, which PageHead adds to the logo spacer offset.
  		pomak_jpg = Integer.parseInt(GetCheck(param_poduzece[0],"Vp04p03","POMAK_JPG").trim());
  		}
  	catch (Exception sqle) {
  		pomak_jpg = 0;
  	 	}
  	
  	// Must run before PageHead, because the dali_komentar and w_desni_prozor options it sets
  	// change the header layout.
  	read_chk();
  	
  	try {
  		// read header parameter fom database
  		ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
  		// Only the first row is used. Without a row, the previous w_prije, w_zag and flag values
  		// stay in place.
  		if (rs.next()) {
  			w_prije        = rs.getString("prije".trim()); 
  			w_poslije      = rs.getString("poslije".trim());
  			w_zag          = rs.getString("zag".trim());
  			// Flags are stored as text and parsed. A null or non-numeric flag throws, and the
  			// catch leaves the remaining fields unchanged.
  			w_daliprije    = Integer.parseInt(rs.getString("daliprije".trim()));
  			w_daliposlije  = Integer.parseInt(rs.getString("daliposlije".trim())); 
  			w_dalizag      = Integer.parseInt(rs.getString("dalizag".trim()));
  		}
  		rs.close(); 
    }
    catch (Exception sqle){ 
  	  sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }  
    
  	
    try {
  		// read header parametar of oj
  		String sql = "select * "
  		+ "   from tracgla "
  		+ " where poduzece = ? "
  		+ " and   oj       = ? ";

  		// tracgla decides whether PageHead draws the logo image (daliglava 0) or the text header
  		// glava.
  		PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_skladiste.trim());
  		ResultSet rs = stmt_read.executeQuery();    
  		if (rs.next()) {
  			w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
  			w_glava     = rs.getString("glava"); 
  		}
  		rs.close(); 
  		stmt_read.close();  
      }
      catch (Exception sqle){ 
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  	}  
    
    // Embeds the font at fontpath with the Cp1250 encoding, so the Croatian letters in the data
    // can be drawn.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
    Font cour8 = new Font(wtimes, 8, Font.BOLD);
	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	// Despite its name this font is 12-point bold. It is used only for the signature text.
	Font cour10b = new Font(wtimes, 12, Font.BOLD); 
    
    // Column 0 holds each sifpor as an Integer, which is matched against each row's sifpor when
    // tax sums are added.
    Object[][] porezi = getPorezi();
    
  	String w_filter = " ";
    
    // Adds one more placeholder, bound last to the current document number.
    w_filter = " and   t1.brojizd     = ? ";
  	  
    // Contains no placeholder, so removing it when dali_kolicina_0 is 1 does not shift the order
    // of the bound parameters.
    String w_nula = " and   t2.kolizl <> 0  ";
    if (dali_kolicina_0 == 1) {
  	  w_nula = "";
    }
  	   	   	  
  	  
    // Joins the document head tnalgla_vp with its lines tnalsta_vp and the article table tartikli
    // on company, warehouse, year and number. Ordering by brstaiz gives the line order.
    String sql = "select t1.poduzece  " 
   	+  ",        t1.brojizd    "
   	+  ",        t1.godizd     "
   	+  ",        t1.datizd     "
   	+  ", 	  t1.sifpart    "
   	+  ",        t1.vlapart    "
   	+  ",        t1.sifprom    "
   	+  ",        t1.datfak     "
   	+  ",        t1.brojfak    "
   	+  ",        t1.sifskla    "
   	+  ",        t1.statusdo   "
   	+  ",        t1.obracpp    "
   	+  ",        t1.tippart    "
   	+  ",        t1.siftipk    "
   	+  ",        t1.rabgla     "
   	+  ",        t1.tipizda    "
   	+  ",        t1.punidat    "
   	+  ",        t1.sysdat     "
   	+  ",        t1.datobr     "
   	+  ",        t1.kamion     "
   	+  ",        t1.autom      "
   	+  ",        t1.rokdvo     "
   	+  ",        t1.nacotp     "
   	+  ",        t1.izdat      "
   	+  ",        t1.komentar   "
   	+  ",        t1.sifval     "
   	+  ",        t1.siftrg     "
   	+  ",        t1.bropri     "
   	+  ",        t1.broobr     "
   	+  ",        t2.brstaiz    "
   	+  ",        t2.sifart     "
   	+  ",        t2.kolizl     "
   	+  ",        t2.vpmarz     "
   	+  ",        t2.vpcije     "
   	+  ",        t2.vtroizvo   "
   	+  ",        t2.vporez1    "
   	+  ",        t2.vporez2    "
   	+  ",        t2.vporez3    "
   	+  ",        t2.stopapos   "
   	+  ",        t2.stopafix   "
   	+  ",        t2.sifpor     "
   	+  ",        t2.vrabat     "
   	+  ",        t2.rabsta     "
   	+  ",        t2.nazart     "  
   	+  ",        t2.jm         "
   	+  ",        t2.broobr     "
   	+  ",        t2.tip        "
   	+  ",        t3.ambalaza   "
   	+  ",        t2.pet           "
   	+  " from tnalgla_vp t1 "
   	+  ", tnalsta_vp t2, tartikli t3 "
   	+  " where t1.poduzece    = ? "
   	+  " and   t2.poduzece    = ? "
   	+  " and   t3.poduzece    = ? "
	+  " and   t1.sifskla     = ? "
   	+  " and   t2.sifskla     = ? "
   	+   w_nula 
   	+  " and   t1.godizd      = ? "
   	+  " and   t2.godizd      = ? "
   	+  " and   t1.brojizd     = t2.brojizd "
   	+  " and   t2.sifart      = t3.sifart  "
   	+  w_filter 
   	+  " order by  poduzece,godizd,sifskla,brojizd,brstaiz ";
  	
  	System.out.println ( sql );
  	// Order must match the placeholders: company three times, sifskla twice, year twice, then the
  	// number.
  	String[] sql_params = {w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
  			w_sifskla.trim(), w_sifskla.trim(), w_godina, w_godina, w_brojizd.trim()};
  	// Two statements with identical SQL give two independent cursors. rs drives the item rows,
  	// while rs1 is handed to PageHead, so reading header fields never moves the item cursor.
  	PreparedStatement stmt = pripremi(sql, sql_params);
  	PreparedStatement stmt1 = pripremi(sql, sql_params);
  	ResultSet rs = stmt.executeQuery();
  	ResultSet rs1 = stmt1.executeQuery();
  		    	
  	// The first header consumes the first row of rs1. Every later PageHead call advances rs1 by
  	// one more row before it reads the header fields.
  	PageHead(param_poduzece,rs1);

  	DecimalFormat f_kolicina  = new DecimalFormat  ("##,##0.000");
  	DecimalFormat f_porez     = new DecimalFormat  ("#0.00");
  	DecimalFormat f_iznos     = new DecimalFormat  ("######,##0.00");
  	DecimalFormat f_rabat     = new DecimalFormat  ("####0.00");
  	DecimalFormat f_rabatposto= new DecimalFormat  ("##0.00");
  	// Create Table 
  	Table datatable = getTable(); 
  			     	        
  	// Placeholder cell. Each row replaces it before adding it.
  	Cell cell = new Cell(new Phrase(" ", cour10));
  		 		int w_broj_stavke = 0;

  			// Each result row becomes its own one-row table of 11 columns. The offset set further
  			// down joins these tables into one continuous grid.
  			while (rs.next()) {
  				w_broj_stavke = w_broj_stavke + 1;
    			// A fresh table per row lets fitsPage decide page breaks row by row.
    			datatable = getTable();            
    			try {
    				 // Running line number within this document, starting at 1.
    				 cell = new Cell(new Phrase(w_broj_stavke + "", cour8));
    			}
    			catch (Exception sqle) {
    				cell = new Cell(new Phrase(" ", cour8));
    			}
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
    			datatable.addCell(cell);
    			
	    		try {
	    			// Cells 2 to 4 follow. Any read or trim failure, such as a null column, gives
	    			// a fixed text instead of stopping the row.
	    			cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
	    		}
	    		catch (Exception sqle) {
	    			cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
	    		}
	    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
    			datatable.addCell(cell);
    					    			
				try {
    				cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
				}
				catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
    			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			cell.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
    			datatable.addCell(cell);
    					    			
				try {
    				cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				}
				catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
    			datatable.addCell(cell);
    					    			
						    				    			
    			try {
    				// Kept both boxed and as a double. The double feeds the line value and the
    				// totals, and is zeroed at the end of every row.
    				w_kolicina = new Double(rs.getDouble("kolizl"));
    				k_kolicina = rs.getDouble("kolizl");
    					}
    				catch (Exception sqle) {
    					w_kolicina = new Double(0);
    				}
    				
    			// One empty cell spanning the remaining 7 columns completes the 11-column row: 4
    			// single cells plus 7 spanned.
    			cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
    			cell.setColspan(7);
    			datatable.addCell(cell);
    							    			    				    				
				try {
					// Unit price. Its cell is formatted with f_iznos, but what matters downstream
					// is the value in k_vpcije.
					w_vpcije  = new Double(rs.getDouble("vpcije"));
					k_vpcije  = rs.getDouble("vpcije"); 
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
				}
				catch (Exception sqle) { 
					cell = new Cell(new Phrase("??????", cour10));
				}
					    					    				
				double pom = 0; 
				// Line value is quantity times unit price, rounded with Fun.round to 2 decimals.
				// For example, 2.5 × 4.10 gives 10.25.
				pom =  k_kolicina * k_vpcije  ;
				k_vpvrije = (double) ( Fun.round(pom,2));
					    				
			    w_vpvrije = new Double(Fun.round(pom,2));
				try {cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
				}
					catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));
				}
					  				    				
				// rabsta is the discount rate printed with a percent sign, and vrabat is the
				// discount amount. If the read fails, both are treated as zero.
				try {
					Double w_rabposto  = new Double(rs.getDouble("rabsta"));
					w_rabvrije  = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto) + "% " + f_rabat.format(w_rabvrije), cour8));
					}
					catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0; 
					cell = new Cell(new Phrase(" ", cour8));
					}
					  				    				
				// stopapos is the tax rate used below to choose the base bucket. vporez1 is the
				// tax amount.
				try {
					w_porez  = new Double(rs.getDouble("stopapos"));
					k_porez  = rs.getDouble("stopapos"); 
					cell = new Cell(new Phrase( f_porez.format(w_porez), cour8));
				}
				catch (Exception sqle) {
					w_porez  = new Double(0);
					k_porez   = 0; 
					cell = new Cell(new Phrase(" ", cour8));
				}
				try {
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1"); 
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
				}
				catch (Exception sqle) {
					w_porvrije = new Double(0);
					k_porvrije = 0; 
					cell = new Cell(new Phrase(" ", cour10));
					}
					  				    					    				
				// Amount due per line is value minus discount plus tax. For example, 10.25 − 1.00
				// + 2.31 gives 11.56.
				k_zanaplatu =k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);
					    			
				// Checks the row against the space left above the bottom margin, with pomak_strane
				// extra. If it does not fit, a new page starts and the header is redrawn first.
				if (!writer.fitsPage(datatable,pomak_strane)){
    				document.newPage();
    				PageHead(param_poduzece,rs1);
				}
				// A small negative offset pulls each one-row table up against the previous one, so
				// the rows read as one grid.
				datatable.setOffset(-2);
    			document.add(datatable);
    			
    			// Only lines whose article ambalaza is R, r or U count toward the k1_ totals and
    			// the per-code tax sums. All other lines are printed but left out of the totals.
    			if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0)  ||
    					(Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0) ||
    					(Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0)) {
    					
    					k1_kolicina = k1_kolicina + k_kolicina; 
    					k1_vpcije = k1_vpcije + k_vpcije; 
    					k1_vpvrije = k1_vpvrije + k_vpvrije; 
    	    			k1_rabvrije = k1_rabvrije + k_rabvrije; 
    	    			k1_porez = k1_porez + k_porez; 
    	    			k1_porvrije = k1_porvrije + k_porvrije; 
    	    			k1_zanaplatu = k1_zanaplatu + k_zanaplatu; 
    	    			// pet is taken per unit and multiplied by the quantity. For example, pet
    	    			// 0.50 on 4 units adds 2.00.
    	    			k1_pet = k1_pet + rs.getDouble("pet") * k_kolicina;
    	    				    			
    	    			// Splits the base (value minus discount) by rate: 0, 10 and 22 have their
    	    			// own buckets, and any other rate, such as 25 or 5, falls into the last
    	    			// branch with the 23 bucket.
    	    			if (k_porez == 0){
    						k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije); 
    						k1_porvrije0 = 0;
    	    			}
    	    			else if (k_porez == 10){
    						k1_osnovica10 = k1_osnovica10 + (k_vpvrije - k_rabvrije); 
    						k1_porvrije10 = k1_porvrije10 + k_porvrije;
    	    			}
    					else if (k_porez == 22){
    						k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije); 
    						k1_porvrije22 = k1_porvrije22 + k_porvrije;
    					}
    					else {
    						// Catch-all bucket, for rates other than 0, 10 and 22.
    						k1_osnovica23 = k1_osnovica23 + (k_vpvrije - k_rabvrije); 
    						k1_porvrije23 = k1_porvrije23 + k_porvrije;
    					}
						    						    			
    	    			// tax totals per tax code, only for these packaging types
    	    			ppppp = rs.getInt("sifpor");
    	    			// Finds the tporez entry whose code equals this line's sifpor and adds to
    	    			// its columns 2–4. A code missing from tporez adds nothing.
    	    			for (i = 0 ; i < wbrojac ; i++ ){
    	    				if (((Integer)porezi[i][0]).intValue() == ppppp){
    	    					// Column 2 accumulates line values, column 3 accumulates k_porez,
    	    					// and column 4 accumulates their sum.
    	    					pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije ; 
    	    					porezi[i][2] = new Double(pom_calc);
    	    					pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez ;
    	    					porezi[i][3] = new Double(pom_calc);
    	    					pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
    	    					porezi[i][4] = new Double(pom_calc);
    	    				}
    	    			}
    					}
    					    					
    			// Zeroing after each row ensures that a row whose quantity read fails starts from
    			// 0 and not from the previous line.
    			k_kolicina = 0;
    			k_vpcije = 0;
    			k_vpvrije = 0;
    			k_rabvrije = 0;
    			k_porez = 0;
    			k_porvrije = 0;
    			k_zanaplatu = 0;
    		}
  		
    		// read potpis card....
    		citaj_potpis();
      		
    		// Seven-column table whose single cell spans the full width for the signature text
    		// loaded by citaj_potpis.
    		datatable = getTable1_1();
    			    			
    		// tractxt_potpis holds either the default text or the tkomentar value just loaded.
    		cell = new Cell(new Phrase(tractxt_potpis, cour10b ));
    		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cell.setColspan(7);
    		datatable.addCell(cell);
    		    			
				
    		// Same fit check as for item rows, so the signature block never splits from a header
    		// on a new page.
    		if (!writer.fitsPage(datatable,pomak_strane)){
    			document.newPage();
    			PageHead(param_poduzece,rs1);
    		}
    		
    		// Leaves a 30-point gap between the last item row and the signature.
    		datatable.setOffset(30);
    		document.add(datatable);
    		    		
    		// Only the item cursor and its statement are closed here.
    		rs.close();
    		stmt.close();
  		
  	}
    catch (Exception e){ e.printStackTrace();}
   	 
  }
    		
  /**
   * Layout of one item row: 11 columns with relative widths. The widths must stay identical to
   * getTableZaglavlje1 so item cells line up under the column headers.
   */
  private  Table getTable() throws BadElementException, DocumentException {
  	Table datatable = new Table(11);
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
       	         	
  	// Relative weights totalling 116. iText scales them to the table width, so the name column
  	// gets 25/116 of the width, about 22%.
  	float headerwidths[] = {7, 7, 25, 7,10,10,10,10,10,10,10}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
 
  	return datatable;
       	        
  }
	
  /**
   * Eight-column layout. The first column takes 46 of the 116 weight units and the other seven
   * take 10 each.
   */
  private  Table getTable1() throws BadElementException, DocumentException {
  	Table datatable = new Table(8);
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
       	         	
  	float headerwidths[] = {46, 10, 10,10,10,10,10,10}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
 
  	return datatable;
       	        
  }
  
  /**
   * Same first column as getTable1, but the last column is 20 wide instead of two 10-wide columns,
   * and padding is 7. The signature cell spans all 7 columns.
   */
  private  Table getTable1_1() throws BadElementException, DocumentException {
  	Table datatable = new Table(7);
  	datatable.setPadding(7);
  	datatable.setSpacing(0);
       	         	
  	float headerwidths[] = {46, 10, 10,10,10,10, 20}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
 
  	return datatable;
       	        
  }
  
  /**
   * Single full-width column with no borders, used for titles, the text header, comments and
   * spacers.
   */
  private  Table getTableNaslov()
				throws BadElementException,
  	                  DocumentException {
  	                  
  	Table datatable = new Table(1);
  	datatable.setPadding(1);
  	datatable.setSpacing(0);
	// Every title table starts with the logo offset. Callers that need a different gap call
	// setOffset again before adding.
	datatable.setOffset(F_logoOfset);
	float headerwidths[] = {100}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
  	return datatable;
                      
  }
  
  /**
   * Half-width, two-column table. The narrow empty first cell indents each address line, and
   * setAlignment in PageHead then moves the whole block left or right.
   */
  private  Table getTableNaslov7()
				throws BadElementException,
  	                  DocumentException {
  	                  
  	Table datatable = new Table(2);
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
  	// The indent column takes 5 of 50 weight units, that is 10% of the half width.
  	float headerwidths[] = {5,45}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(50); // percentage
  	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float)0.1);
	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1);
  	return datatable;
                      
  }
  
  /**
   * Three columns weighted 10, 5 and 20. PageHead fills it with a two-column empty cell and a
   * single right-aligned blank cell.
   */
  private  Table getTableNaslov2()
				throws BadElementException,
  	                  DocumentException {
  	                  
  	Table datatable = new Table(3);
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
  	float headerwidths[] = {10,5,20}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float)0.1);
	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
  	return datatable;
                      
  }
  /**
   * One-column table whose cells default to a top border only, which gives a horizontal rule
   * across the full width.
   */
  private  Table getTableCrta()
				throws BadElementException,
  	                  DocumentException {
  	                  
  	Table datatable = new Table(1);
  	datatable.setPadding(1);
  	datatable.setSpacing(0);
  	float headerwidths[] = {100}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	// Only the top edge gets a border, so the table draws no box around its content.
  	datatable.setBorder(Cell.TOP);
	datatable.setDefaultCellBorder(Cell.TOP);
	datatable.setBorderWidth(0);
  	datatable.setDefaultRowspan(1) ;
  	return datatable;
                      
  }
      
  /**
   * Column header row. It uses the same 11 widths as getTable so each heading sits over its data
   * column.
   */
  private  Table getTableZaglavlje1() throws BadElementException, DocumentException {
  	Table datatable = new Table(11);
  	datatable.setPadding(2);
  	datatable.setSpacing(0);
       	         	
  	// Must change together with the widths in getTable.
  	float headerwidths[] = {7, 7, 25, 7,10,10,10,10,10,10,10}; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1) ;
 
  	return datatable;
       	        
  }
  
  /**
   * Two-column block at 40% of the width for the date label and value. Padding 5 gives it more air
   * than the address lines.
   */
  private  Table getTableDatumi()
  		throws BadElementException,
    	                  DocumentException {
    	                  
    	Table datatable = new Table(2);
    	datatable.setPadding(5);
    	datatable.setSpacing(0);
    	float headerwidths[] = {15,25}; // percentage
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(40); // percentage
    	datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Cell.NO_BORDER);
    	datatable.setDefaultRowspan(1) ;
    	return datatable;
                        
    }
  
  /**
   * Draws the page header from the next row of rs1. It places either the logo or the text header,
   * a spacer, the date, the partner address block, the title and the optional comment. It then
   * adds the optional prije text and the column header row. Report1 calls it at the start and
   * after every page break.
   */
  private void PageHead (String[] param_poduzece,ResultSet rs1) {
   try {
  	  // Fonts are recreated on each call, so a header repeated after a page break looks the same
  	  // as the first one.
  	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
  	  Font cour8 = new Font(wtimes, 8, Font.NORMAL);
  	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
  	  Font cour12 = new Font(wtimes, 12, Font.NORMAL);
  	  Font cour12b = new Font(wtimes, 12, Font.BOLD);
  	  Font cour14b = new Font(wtimes, 14, Font.BOLD);
  	  Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
  	 
  	          // CREATE FIRST HEADER
  	                    
  	  PdfContentByte cb = writer.getDirectContent();
     	     
  	  
  	  /* Add images to the PDF file at absolute positions */
  	  float logoWidth  = (float) 100.00;
  	  // Fallback logo box and position in points. A parse failure below keeps the fallback for
  	  // that value and for every value after it.
  	  float logoHeight = (float) 50.00;
  	  float logoPlaceX = (float) 400.00;
  	  float logoPlaceY = (float) 790.00;
  	  
  	  // Parsed in order. If logoY fails, logoWidth already holds the configured value and the
  	  // height and position keep their fallbacks.
  	  try {
  		  logoWidth        = Float.parseFloat(logoX);
  		  logoHeight       = Float.parseFloat(logoY);
  		  logoPlaceX       = Float.parseFloat(logoposX);
  		  logoPlaceY       = Float.parseFloat(logoposY);
  	  }
  	  catch (Exception e) {
  			  e.printStackTrace();
  	  }
	  // With daliglava 0 the logo is drawn at absolute coordinates, outside the flow of the
	  // document. Otherwise the text from tracgla glava is added as a flowing table.
	  if (w_daliglava == 0 ) {  
	  // The path comes from INI logoFile or from resources/ plus tlogo filelong. A missing file
	  // throws, and the outer catch then skips the rest of the header.
	  Image jpeg = Image.getInstance(logoFile);
	  jpeg.scaleToFit(logoWidth,logoHeight);
	  // The matrix scales the image to its fitted size and places its lower-left corner at the
	  // given point. For example, 100×50 at 400,790 puts the logo near the top right of an A4
	  // page.
	  cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),logoPlaceX,logoPlaceY);
  	  }
	  else {
		// header parameter
		Table glava = getTableNaslov();
		// Text header in 14-point bold, shown in place of the logo image.
		Cell cellz = new Cell(new Phrase(w_glava,cour14b));
		glava.addCell(cellz);
		// A negative offset pulls the header up against the top margin.
		glava.setOffset(-5);
		document.add(glava);
	  }
  	  // Used only in the branch where rs1 has no more rows.
  	  Table tablenaslov = getTableNaslov();
  	  Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
  	  
	  try {
  	      // Each call consumes the next row of rs1. When it is exhausted, the else branch prints a
  	      // missing-document title instead of the address block.
  	      if (rs1.next()){
  	         			// Add Partner		
  	         			citaj_partnera(w_poduzece);
  	         			
  	         			// Spacer table that reserves vertical room under the absolutely placed
  	         			// logo, so flowing content does not overlap it.
  	         			Table tablenaslov2 = getTableNaslov2();
  	         			tablenaslov2.setOffset(25);
  	         			
  	         			cellnaslov = new Cell(new Phrase("", cour_naslov_b));
  	         			cellnaslov.setColspan(2);
  	    				tablenaslov2.addCell(cellnaslov);
  	         			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
  	         			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	          	        tablenaslov2.addCell(cellnaslov);

  	         			
  	         			// The gap equals the logo offset plus POMAK_JPG. For example, 60 plus 15
  	         			// gives a 75-point gap above the next block.
  	         			tablenaslov2.setOffset(F_logoOfset+pomak_jpg);
  	         			
  	         			document.add(tablenaslov2);
  	         			
  	         			// Built before vlapart is looked up, from the raw head columns.
  	         			w_pozivnabroj = rs1.getString("vlapart").trim() + "-" +rs1.getString("brojfak").trim(); 
  	         			
  	         			// This lookup sets the address fields printed below: names, street, place
  	         			// code, OIB and account.
  	         			citaj_partnera(rs1.getString("vlapart").trim());
  	         			
  	         			//Trgovina 
  	         			citaj_trgovinu();
  	         			
  	         			//Vrsta prometa 
  	         			citaj_vrprom(rs1.getString("sifprom").trim());
  	         			
  	         			//Skladiste
  	         			citaj_skladiste(rs1.getString("sifskla").trim());
  	         			
  	         			//Obracun PP  
  	         			citaj_obracpp(rs1.getString("obracpp").trim());
  	      				
	  		    	    // Expects datizd as a string in yyyy-MM-dd form: characters 0–3 are the
	  		    	    // year, 5–6 the month, and 8 onward the day.
	  		    	    String ddd = rs1.getString("datizd");
		    			String dday = ddd.substring(8);
		    			String dmonth = ddd.substring(5,7);
		    			String dyear = ddd.substring(0,4);
		    			
		    			// Keeps the raw date text in a field for use outside this method.
		    			ddd_datpri = Fun.myGetString(rs1, "datizd");
		    			
		    			
		    			// Read as a java.sql.Date so Fun.FormatDate can print it as dd.MM.yyyy.
		    			Date datizd = rs1.getDate("datizd");
		    			
		    			ddd = rs1.getString("datizd");
		    			dday = ddd.substring(8);
		    			dmonth = ddd.substring(5,7);
		    			dyear = ddd.substring(0,4);
		    			// racunam datum valuta......
		    			Calendar calendar = Calendar.getInstance();
		    			// Calendar months are zero-based, hence the minus one. For example, a
		    			// month string of 03 becomes index 2.
		    			calendar.set(Integer.parseInt(dyear),
		    			Integer.parseInt(dmonth)-1,
		    			Integer.parseInt(dday));
		    			
		    			try {
		    				// Adds rokdvo days to the issue date. A null or non-numeric rokdvo is
		    				// ignored and the date stays unchanged.
		    				calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
		    			}
		    			catch (Exception e) {
		    			}
		    						 // ********************************************** 						 
			    		Table table_datumi = getTableDatumi();
			    		
			    		
						Cell cell = null;
						
	                	cell = new Cell(new Phrase("Datum",cour12));
	                	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	                	table_datumi.addCell(cell);
	                	
	                	cell = new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"),cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						
		    			// The date block goes to the side opposite the address block.
		    			if (w_desni_prozor == 1 ) {
		    				table_datumi.setAlignment(Table.ALIGN_LEFT);	
						}
		    			else {
		    				table_datumi.setAlignment(Table.ALIGN_RIGHT);
		    			}
		    			
			    		    	
			    		document.add(table_datumi);
			    		// 0 and 2 are iText's left and right alignment values. With w_desni_prozor
			    		// 1 the address block is pushed right.
			    		int w_prozor = 0;
			    		if (w_desni_prozor == 1 )
			    		   w_prozor = 2;
			    		
	        			// partner address block
	                	 Table tablenaslov7 = getTableNaslov7();
	         			 // Negative offsets pull each address line up under the previous one, so
	         			 // the lines read as one block.
	         			 tablenaslov7.setOffset(-20);
	         			 
	         			 cellnaslov = new Cell(new Phrase("", cour10));
		    			 tablenaslov7.addCell(cellnaslov);
		    			 

	      				 cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    		 tablenaslov7.addCell(cellnaslov);
			    		 
			    		 // The alignment is set per line, so every line of the address block
			    		 // aligns the same way.
			    		 tablenaslov7.setAlignment(w_prozor);
	         			 
	         			 document.add(tablenaslov7);
	         			 
	         			 // The second name line is printed only when it is non-null and not empty.
	         			 if (w_nazpart2 != null && w_nazpart2.compareTo("") != 0) {
	            			 tablenaslov7 = getTableNaslov7();
	            			 tablenaslov7.setOffset(-10);
	            			 
	            			 cellnaslov = new Cell(new Phrase("", cour12));
	   		    			 tablenaslov7.addCell(cellnaslov);
	   		    			 
	   	      				 cellnaslov = new Cell(new Phrase (w_nazpart2.trim(), cour12));
	   		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	   			    		 tablenaslov7.addCell(cellnaslov);
	   			    		 tablenaslov7.setAlignment(w_prozor);
	            			 
	            			 document.add(tablenaslov7);
	         			 }
	         				
	         			 // OIB goes in one of two places. Pdv_broj_na2 1 puts it here; otherwise
	         			 // it is printed after the place line at the end of the block.
	         			 if (Pdv_broj_na2 == 1) {
	            			 tablenaslov7 = getTableNaslov7();
	            			 tablenaslov7.setOffset(-10);
	            			 
	            			 cellnaslov = new Cell(new Phrase("", cour12));
	   		    			 tablenaslov7.addCell(cellnaslov);
	
	   	      				 cellnaslov = new Cell(new Phrase("OIB: " + w_pdv.trim(), cour12));
	   		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	   			    		 tablenaslov7.addCell(cellnaslov);
	   			    		 tablenaslov7.setAlignment(w_prozor);
	            			 
	            			 document.add(tablenaslov7);
	         			 }
	      				 
	      				 // A missing partner sets w_ulpart to a placeholder text, so that text is
	      				 // printed here instead of a street.
	      				 if (w_ulpart.compareTo("") != 0) {
	            			 tablenaslov7 = getTableNaslov7();
	            			 tablenaslov7.setOffset(-10);
	            			 
	            			 cellnaslov = new Cell(new Phrase("", cour12));
	   		    			 tablenaslov7.addCell(cellnaslov);
	
	   	      				 cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
	   		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	   			    		 tablenaslov7.addCell(cellnaslov);
	   			    		 tablenaslov7.setAlignment(w_prozor);
	            			 
	            			 document.add(tablenaslov7);
	         			 }
	      				 
	      				 // The place code and the place name from tmjesto are printed together on
	      				 // one line.
	      				 if (w_opcina.compareTo("") != 0) {
	            			 tablenaslov7 = getTableNaslov7();
	            			 tablenaslov7.setOffset(-10);
	            			 
	            			 cellnaslov = new Cell(new Phrase("", cour12));
	   		    			 tablenaslov7.addCell(cellnaslov);
	
	   	      				 cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " +w_nazmje, cour12));
	   		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	   			    		 tablenaslov7.addCell(cellnaslov);
	   			    		 tablenaslov7.setAlignment(w_prozor);
	            			 
	            			 document.add(tablenaslov7);
	         			 }
	      				 
	      				 // Alternative OIB position, used when Pdv_broj_na2 is 0.
	      				 if (Pdv_broj_na2 == 0) {
	            			 tablenaslov7 = getTableNaslov7();
	            			 tablenaslov7.setOffset(-10);
	            			 
	            			 cellnaslov = new Cell(new Phrase("", cour12));
	   		    			 tablenaslov7.addCell(cellnaslov);
	
	   	      				 cellnaslov = new Cell(new Phrase("OIB: " + w_pdv.trim(), cour12));
	   		    			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	   			    		 tablenaslov7.addCell(cellnaslov);
	   			    		 tablenaslov7.setAlignment(w_prozor);
	            			 
	            			 document.add(tablenaslov7);
	         			 }
	      				 
	         			 // Dokument  
	                	 Table naslov = getTableNaslov();
	                	 // A 20-point gap separates the title from the address block.
	                	 naslov.setOffset(20);
	                	 String wbrodok = param_poduzece[8].trim();
	            		 // The title prefix comes from tcheck NASLOV, or the built-in default when
	            		 // NASLOV is empty or missing.
	            		 w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
	            		 // The title combines the prefix, the current number from
	            		 // param_poduzece[8] and the year taken from datizd.
	            		 cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " " + wbrodok.trim()+" / " + dyear ,cour_naslov_b));
	         			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      			     naslov.addCell(cellnaslov);
	      			     document.add(naslov);
	      			     
	      			     // dokument komentar
	      			     String w_komentar = rs1.getString("komentar").trim();
	      			      
	      			     // The comment from the document head is shown only when read_chk set
	      			     // dali_komentar to 1 and the text is not empty. A null komentar throws on
	      			     // trim and skips everything after this point.
	      			     if ( dali_komentar == 1 && w_komentar.compareTo("") != 0){
	      			    	 Table tablekomentar = getTableNaslov();
	      			    	 tablekomentar.setOffset(30);
	      			    	 
	      					 cellnaslov = new Cell(new Phrase(w_komentar,cour12));
	      				 	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
	      				 	 tablekomentar.addCell(cellnaslov);
	      				 	 
	      				 	 cellnaslov.setBorderWidth((float)0.1);
	      				 	 cellnaslov.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
	      				 	 cellnaslov.setBackgroundColor(Color.lightGray);
	                	 	 document.add(tablekomentar);
	      			     }
  	      }   // if result set
  	      else {  
  	    	  // Reached when rs1 has no row left. The title then names sifskla from
  	    	  // param_poduzece[7] followed by a fixed text.
  	    	  cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
  					  	    
  	    	  // *****************************
  	    	  cellnaslov = new Cell(new Phrase (Fun.Convert("Izdatnica broj :") + param_poduzece[7]+ "misteriozno je nestala ???",cour_naslov_b));
  	    			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  	    			  tablenaslov.addCell(cellnaslov);
  	    			  document.add(tablenaslov);	   
  	    					
  	    	}
	  }
	  catch (Exception sqle){ 
 	   		sqle.printStackTrace();
 	   		System.out.println(sqle.getMessage());
 	   } 	   
		  // The optional prije text comes from traccfg and is printed in 12-point bold between the
		  // header and the column titles.
		  if (w_daliprije == 1){
	  		// header parameter
	  		Table prije = getTableNaslov();
	  		Cell cellz = new Cell(new Phrase(w_prije,cour12b));
			prije.addCell(cellz);
			prije.setOffset(-5);
			document.add(prije);
			
		  }  
  	   Cell cellz = new Cell(new Phrase("",cour8));
  	   
  	    // Column header row, with each cell boxed and filled with color_a1.
  	    Table zagtable1 = getTableZaglavlje1();
  	    zagtable1.setOffset(-8);
  	    
  	    // *****************************
 		  cellz = new Cell(new Phrase (Fun.Convert("RB") ,cour8));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		  cellz.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
 		  cellz.setBackgroundColor(color_a1);
 		  zagtable1.addCell(cellz);			 
 		  // *****************************
 		  cellz = new Cell(new Phrase (Fun.Convert("[ifra") ,cour8));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		  cellz.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
 		  cellz.setBackgroundColor(color_a1);
 		  zagtable1.addCell(cellz);			 
 		  // *****************************
 		  cellz = new Cell(new Phrase (Fun.Convert("Naziv robe - usluge"),cour8));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		  cellz.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
 		  cellz.setBackgroundColor(color_a1);
 		  zagtable1.addCell(cellz);			 
 		  // *****************************
 		  cellz = new Cell(new Phrase (Fun.Convert("JM"),cour8));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		  cellz.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
 		  cellz.setBackgroundColor(color_a1);
 		  zagtable1.addCell(cellz);
 		  // *****************************
 		  cellz = new Cell(new Phrase (Fun.Convert("Koli\u010dina i napomene"),cour8));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 		  // Spans the last 7 columns, matching the spanned blank cell of every item row.
 		  cellz.setColspan(7);
 		  cellz.setBorder(Cell.BOTTOM|Cell.LEFT|Cell.RIGHT | Cell.TOP);
 		  cellz.setBackgroundColor(color_a1);
 		  zagtable1.addCell(cellz);			 
 		  // *****************************
 		  zagtable1.setOffset(0);
 		  // Added last, so it always sits directly above the first item row on each page.
 		  document.add(zagtable1);

  	}
  	catch(Exception e) {
  		e.printStackTrace();
	}
  
  }
       
  /**
   * Page event handler registered only for single-document runs. Per page it draws up to three
   * footer lines from w_zag, a small signature line and a "Strana n /" label. At close, a shared
   * template fills in the total page count.
   */
  private class MyPageEvents extends PdfPageEventHelper {
  	PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    
    /**
     * Sets up the font, the direct content and a 50×50 template before any page ends. Failures are
     * swallowed, which leaves bf, cb or template null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
    	try {
    		// Built-in Helvetica with Cp1252 encoding, not embedded. Croatian letters outside
    		// Cp1252 cannot be drawn in the footer.
    		bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
    		cb = writer.getDirectContent();
    		// Placeholder drawn on every page. Its content is written only in onCloseDocument,
    		// once the total page count is known.
    		template = cb.createTemplate(50, 50);
    	} catch (DocumentException de) {
    	} catch (IOException ioe) {
    	}
    }
    
    /**
     * Runs after each page's content. It draws the footer text in one beginText/endText block and
     * then stamps the count template.
     */
    public void onEndPage(PdfWriter writer, Document document) {
    	// Horizontal centre between the margins. With A4 and 26-point margins this is about 297.5.
    	float sredina = (document.left() + document.right()) / 2;
    	cb.beginText();
    	// w_dalizag is loaded by Report1 before the first page ends, so the footer reflects the
    	// tracgla/traccfg settings.
    	if (w_dalizag == 1 ) {
    	try {
    		// split the footer text into its first three lines
    		JTextArea w_komentar = new JTextArea(2,50);
    		// JTextArea is used only to split w_zag by line breaks through its line offsets.
    		w_komentar.setText(w_zag);
    			String w_red01 = "";
    			try {
    				// Each of the first three lines is read separately. A missing line throws a
    				// bad-location exception, and the line is left empty, so one-line text prints
    				// one line.
    				w_red01  = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0));
    			}
    			catch (Exception e ) {
    			}
    			String w_red02  = "";
    			try {
    				w_red02  = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1));
    			}
    			catch (Exception e ) {
    			}
    			String w_red03 = "";
    			try {
    				w_red03  = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2));
    			}
    			catch (Exception e ) {
    			}
    			
    		// Footer lines sit at y 54, 44 and 34 in 8-point type. They are not moved by
    		// pomak_strane.
    		cb.setFontAndSize(bf, 8);
    		// Centred between the left and right margins.
    		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,w_red01, sredina, 54, 0);
    		
    		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,w_red02, sredina, 44, 0);
     		
    		
    		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,w_red03, sredina, 34, 0);
    		
    	}
    	catch (Exception sqle) {
    	    System.out.println (sqle.getMessage() ) ;
    	    cb.setFontAndSize(bf, 8);
    	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER," greska"+"aaaa", sredina, 34, 0);
    	}
    	}
    	
    	String potpis = "Acme Software";
    	cb.setFontAndSize(bf, 4);
    	// The 4-point signature line and the page label both rise by pomak_strane. For example,
    	// POMAK 10 moves them from 14 to 24.
    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, sredina, 14 + pomak_strane, 0);
	    int pageN = writer.getPageNumber();
	    String text = "Strana   " + pageN + "  /  ";
	    
	    
	    cb.setFontAndSize(bf, 8);
	    
	    // Right-aligned so the label ends at x 534, where the count template begins.
	    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
	    cb.endText();
	    // total page count is written into the template when the document closes
	    cb.addTemplate(template, 534, 18 + pomak_strane);
    	
    }
    
    /**
     * Writes the total into the template shared by all pages, so every page shows the same final
     * count.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
    	template.beginText();
    	template.setFontAndSize(bf, 8);
    	// When the document closes, getPageNumber already points one past the last page, hence the
    	// minus one. After 3 pages it reports 4 and the template gets 3.
    	template.showText(String.valueOf(writer.getPageNumber()-1));
    	template.endText();
    }
}
      
  
  /**
   * Loads the partner's names, street, place code, OIB, IPR type and account into the w_ fields.
   * It then looks up the place name from tmjesto. The method returns true whether or not the
   * lookups succeed.
   */
  private boolean citaj_partnera(String sifpart) {
   	  try {
   	    String sql = "select * "
   	    + "from tpartner "
   		+ " where sifpart = ? "
   		+ "   and poduzece= ? " ;
   		System.out.println("----------" + sql);
 	         
   		PreparedStatement stmt_read = pripremi(sql, sifpart, w_poduzece);
   		ResultSet rs = stmt_read.executeQuery();    
 		    
   		// Only the first matching row is used.
   		if (rs.next()){
	     		try{
	      		// Names and street are cut to 35 characters. A shorter value makes substring
	      		// throw, and the catch then keeps the whole string.
	      		w_nazpart1   = rs.getString("nazpart1").substring(0,35);
	      		}
	      		catch(Exception sqle){
	        		w_nazpart1   = rs.getString("nazpart1");
	      		}
	      		try{
	      		w_nazpart2   = rs.getString("nazpart2").substring(0,35);
	      		}
	      		catch(Exception sqle){
	        		w_nazpart2   = rs.getString("nazpart2");
	      		}
	      		try{
	      		w_ulpart     = rs.getString("ulpart").substring(0,35);
	      		}
	      		catch(Exception sqle){
	        		w_ulpart   = rs.getString("ulpart");
	      		}
	    		// Kept as the place code and used as the parameter of the tmjesto query below.
	    		w_opcina     = rs.getString("sifmje");
	    		w_pdv        = rs.getString("oib").trim();
	    		w_tipira     = Integer.parseInt(rs.getString("tipira"));
	    		// w_dali_iban is set in the constructor. A null column throws on trim and ends the
	    		// method in the outer catch.
	    		if (w_dali_iban == 1 ){
	    			w_zirorac = rs.getString("iban").trim();
	    		}
	    		else {
	    			w_zirorac = rs.getString("zirorac").trim();
	    		}
	   	}
	    	else{
	    		// Placeholders for a missing partner. w_opcina becomes 0 so the place lookup still
	    		// runs, with code 0.
	    		w_nazpart1 = "Partner ne postoji !";
	    		w_nazpart2 = "Partner ne postoji !";
	    		w_ulpart   = "Partner ne postoji !";
	    			w_pdv      = " ";
	    			w_opcina   = "0";
	    	}
   	    rs.close();
  		stmt_read.close();
  		
  		sql = "select *         "
   	    + " from tmjesto "
   		+ " where sifmje  = ? "
   		+ " order by 1";
  	    		
   		System.out.println(sql);
   		// The place code alone selects the row. The second column is taken as the place name.
   		stmt_read = pripremi(sql, w_opcina);
   		rs = stmt_read.executeQuery();    
 		    
   		if (rs.next()){
   			try{
   				// The place name is cut to 35 characters in the same way as the partner fields.
   				w_nazmje  = rs.getString(2).substring(0,35);
   			}
      	    catch(Exception sqle){
        		w_nazmje    = rs.getString(2);
      		}
   		}
   		else {
      	    w_nazmje = "Mjesto ne postoji !";
  	    }
  	    rs.close();
  	    stmt_read.close();     	    
 
  		}  //	try		
  		catch (Exception sqle){sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
  	  }
  			
  	  return true; 
  }	
  
  
  /**
   * Looks up the partner name of shop w_trgovina through ttrgovin and tpartner and stores it in
   * w_naztrg.
   */
  private boolean citaj_trgovinu() {
	  try { String sql = "select t1.poduzece, "
	  + "       t1.siftrg  , "
	  + "       t1.sifpart , "
	  + "       t2.nazpart1 "
	  + "   from ttrgovin t1 ,tpartner t2 "
	  + " where t1.poduzece = ? "
	  + " and   t2.poduzece = ? "
	  + " and   t1.siftrg   = ? "
	  + " and   t1.sifpart = t2.sifpart "
	  + " order by 1,2";
	  
   	  // The first two parameters are the company code for both tables, and the last is the shop
   	  // code.
   	  PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
   	  ResultSet rs = stmt_read.executeQuery();
	  // The name is column 4 of the select list, cut to 35 characters when it is longer.
	  if (rs.next()){
		  try {w_naztrg = rs.getString(4).substring(0,35);
		  }
		  catch(Exception sqle){
			  w_naztrg = rs.getString(4);
		  }
	  }
	  else {
		  // With no matching shop, the name becomes a fixed placeholder text.
		  w_naztrg = "Trgovina misteriozno nestala!";
		  
	  }
	  rs.close();
	  stmt_read.close();
  	  }
  	  catch (Exception sqle){sqle.printStackTrace();
  	  System.out.println(sqle.getMessage());
  	  }
 
  	  return true; 
	  }
  
  /**
   * Reads column 3 of tvrprom as w_nazprom and the avans flag.
   */
  private boolean citaj_vrprom(String sifprom) {
	  try { String sql = "select * from tvrprom "
	  + "where      poduzece = ? "
	  + "and  sifprom  = ? ";
	  
	  PreparedStatement stmt_read = pripremi(sql, w_poduzece, sifprom);
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next()){
		  // If either the cut or the avans read throws, the catch keeps the full name and sets
		  // avans to 0.
		  try {w_nazprom = rs.getString(3).substring(0,35);
		  		w_avans = rs.getInt("avans");
		  }
		  catch(Exception sqle){
	          w_nazprom = rs.getString(3);
	          w_avans = 0;
		  }
	  }
	  else {
		  w_nazprom = "Vrsta prometa ne postoji!";
	  }
	  rs.close();
	  stmt_read.close();
  	  }
  	  catch (Exception sqle){sqle.printStackTrace();
  	  System.out.println(sqle.getMessage());
  	  }

  	  return true; 
	  }
  
  /**
   * Returns one row per tporez entry of the company. Column 0 is sifpor as an Integer, column 1 is
   * the name cut to 30 characters, and columns 2–4 are zeroed Double sums.
   */
  private Object[][] getPorezi() {
	 
	 // Sized with the wbrojac value from before this call, which is 0 on the first call. This
	 // array is returned only if the queries below fail.
	 Object[][] results = new Object[wbrojac][5];
	  try {
	  
  		  String sql = "select sifpor, "
  		              + "      nazpor "
  		              + "  from tporez "
  		              + "            where poduzece = ? "
  		              + " order by sifpor  " ;
  		      
  		  String sql_count = "select count(*) from tporez "
  		                    +"            where poduzece = ? ";
  		              
   	  PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim());
   	  ResultSet rs = stmt_read.executeQuery();
     
   	  PreparedStatement stmt_count = pripremi(sql_count, w_poduzece.trim());
   	  ResultSet rs1 = stmt_count.executeQuery();
	     
   	  // The count query fixes the array length and sets the shared wbrojac, which the tax loop in
   	  // Report1 reuses as its bound.
   	  rs1.next();
   	  wbrojac = rs1.getInt(1);
   	  rs1.close();
   	  stmt_count.close();
	     
   	  // The array is replaced once the real count is known.
   	  results = new Object[wbrojac][5];
     
   	  int i = 0;
   	  double zero = 0;   
	     	
   	  // Both conditions guard the fill: the count bound stops an overflow, and rs.next stops at
   	  // the real end. If rows vanish between the two queries, trailing entries stay null.
   	  while (i < wbrojac && rs.next()){
   			  results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));	
   			  try {
   				  // The tax name is cut to 30 characters, and shorter names are kept whole through
   				  // the catch.
   				  results[i][1] = rs.getString(2).substring(0,30); 
   			  }
   			  catch (Exception sqle) {
   				  results[i][1] = rs.getString(2);
   			  }
   			    
   			  results[i][2] = new Double(zero);
   			  results[i][3] = new Double(zero);
   			  results[i][4] = new Double(zero);
				    
   			  i++;
	      }
   	    rs.close();
   	    stmt_read.close(); 
  		}  //	try		
  		catch (Exception sqle){sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
  	  }
		  
	 return results; 
  }
  
  
  /**
   * Returns the document title prefix. It also stores the prefix in w_naziv_dokumenta, so the
   * field and the return value match.
   */
  private String Koja_izdatnica(String w_tipizda) {
  	
	  try {
  	     // An empty NASLOV value and an exception both fall back to the same built-in prefix.
  	     w_naziv_dokumenta = GetCheck(w_poduzece,"Vp04p03","NASLOV").trim();
  	     if (w_naziv_dokumenta.trim().compareTo("") == 0  ) {
  		   w_naziv_dokumenta = "Radni nalog br.";
  	     }
  	 }
  	 catch (Exception sqle){
  	 	w_naziv_dokumenta = "Radni nalog br.";
  	 }
  	 return new String(w_naziv_dokumenta);
  }		 
  
  /**
   * Sets w_nazskla from tskladis. It returns false when no row matches and true otherwise,
   * including on error.
   */
  private boolean citaj_skladiste(String w_sifskla) {
   	  try {
   		String sql  = "select sifskla, "
        + "        nazskla   "
        + " from tskladis "
        + " where poduzece = ? "
        + " and   sifskla   = ? "
        + " order by 1,2";
 		   		
  		PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_sifskla.trim());
  		ResultSet rs = stmt_read.executeQuery();    
 		   		
  		// When a row is found, the cursor and statement are closed here, before the early return.
  		if (rs.next()){
    			w_nazskla = rs.getString("nazskla").trim(); 
    			rs.close();
    			stmt_read.close(); 
    			
    			return true;
  		}
  		else {
    			// With no match, the return happens without closing the cursor or the statement.
    			w_nazskla = " Skaldiste nestalooooo ";	           	   
    			return false;
  		}
      }
  	  catch (Exception sqle){
  		sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
  		// An exception is reported as success. Callers in the shown code ignore the result.
  		return true;
  	  }
  	  
  }
  
  /**
   * Sets w_nazobracpp from tobracpp for the given code, or a placeholder text when no row matches.
   */
  private boolean citaj_obracpp(String w_obracpp) 	{
    try {
  	  String sql = "select sifobrac, "
  	             + "        nazobrac   "
     		 	 + " from tobracpp "
     		  	 + " where poduzece = ? "
     			 + "   and sifobrac = ? "
     			 + " order by 1,2";
     	    		
  	  PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_obracpp.trim());
  	  ResultSet rs1 = stmt_read.executeQuery();   
     	    		
  	  // Only the first matching row is used.
  	  if (rs1.next()){
    	    	  w_nazobracpp = rs1.getString("nazobrac"); 
   	  }
  	  else {
  		w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! "; 	  
  	  }
  	  rs1.close();
  	  stmt_read.close();	      
    	    	
    }//	try		
    catch (Exception sqle){sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
    }
    	    
    return true; 
  }
  
  
//Citanje tcheck
  private String GetCheck(String pod,String prog,String id) {
    // Returns the sifra column of the tcheck row for company, program and id, or an empty string
    // when there is no row or the query fails. Callers parse the result and treat an empty value
    // as 0.
    String val = "";
    try {
   	  String sql = " select * from tcheck "
   	            + " where poduzece = ? "
   	            + "   and program  = ? "
   	            +"   and id  = ? ";
   	  System.out.println (sql);       
    	PreparedStatement stmt_read1 = pripremi(sql, pod.trim(), prog.trim(), id.trim());
    	ResultSet rs1 = stmt_read1.executeQuery();
    	// Only the first matching row counts. A null sifra is returned as null, and the caller's
    	// trim then throws.
    	if (rs1.next()) {
    	   		val = rs1.getString("sifra");
    	}
    	System.out.println ("pomak strane = " + val);
      rs1.close();
      stmt_read1.close();
    	 
    	 }//	try		
       catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
       // Returned after the statement is closed. On an exception, the value read so far is
       // returned.
       return val;
       
    }
  
  // *********************************************
  // reads the program options; rows are taken by position
  private boolean read_chk() {
    // Reads column 5 of the tchk rows for this program, in a fixed row order. The option meaning
    // depends entirely on position: row 1, rows 3–8 and row 13 are used.
    try {
   	    String sql = "select * from tchk "
   	             + "where  poduzece     = ? "
   		       	 + " and program  = 'Vp04p03' "
   		       	 + " order by 1,2,3 ";
   	    PreparedStatement stmt_read = pripremi(sql, w_poduzece);
   	    ResultSet rs = stmt_read.executeQuery();    
   	   
       	   // Row 1 sets dali_ukupno.
       	   if (rs.next()) {
       	   	   dali_ukupno   =  Integer.parseInt(rs.getString(5));
       	   }
       	   
       	   // Row 2 is skipped without being read.
       	   rs.next();
       	   
       	   // Rows 3 to 7 set tip_racuna_1 to tip_racuna_5, and row 8 sets dali_komentar.
       	   if (rs.next()) {
       		  tip_racuna_1 =  Integer.parseInt(rs.getString(5));
       	   }
       	   if (rs.next()) {
       		  tip_racuna_2 =  Integer.parseInt(rs.getString(5));
       	   }
       	   if (rs.next()) {
       		  tip_racuna_3 =  Integer.parseInt(rs.getString(5));
       	   }
       	   if (rs.next()) {
       		  tip_racuna_4 =  Integer.parseInt(rs.getString(5));
       	   }
       	   if (rs.next()) {
       		  tip_racuna_5 =  Integer.parseInt(rs.getString(5));
       	   }
       	   if (rs.next()) {
       		  dali_komentar =  Integer.parseInt(rs.getString(5));
       	   }
       	   // Rows 9 to 12 are skipped, so row 13 is the one that sets w_desni_prozor.
       	   rs.next();
       	   rs.next();
       	   rs.next();
       	   rs.next();
       	   
       	 // Reordering or inserting tchk rows shifts these assignments. With fewer rows, the later
       	 // flags keep their old values.
       	 if (rs.next()) {
       	     w_desni_prozor =  Integer.parseInt(rs.getString(5));
       	 }
       	  
       	   rs.close();
       	   stmt_read.close();      
       }
       catch (Exception sqle){ 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
       }  
       return true;        
     
  } 
 /**
  * Overrides the logo file, size, position and offset with the tlogo row for this company and
  * warehouse. The file path is made relative to resources/. With no row, the INI values stay.
  */
 private boolean citaj_logo() {
  	  try {
  		  
  			String sql = "select *    "
  			+ " from tlogo "
  			+ " where poduzece = ? "
  			+ " and   oj       = ? ";

  			PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_skladiste.trim());
  			ResultSet rs = stmt_read.executeQuery();    
  			if (rs.next()) {
  				// Each value is trimmed. A null column throws, and any values assigned before it
  				// stay set.
  				logoFile      = "resources/"+rs.getString("filelong").trim(); 
  				logoX         = rs.getString("logoxl").trim();
  				logoY         = rs.getString("logoyl").trim(); 
  				logoposX      = rs.getString("logoposxl").trim(); 
  				logoposY      = rs.getString("logoposyl").trim(); 
  				logoOfset     = rs.getString("logoofsetl").trim(); 
  			}
  			rs.close(); 
  			stmt_read.close();  
  			}
     catch (Exception sqle){ 
   		 sqle.printStackTrace();
   		 System.out.println(sqle.getMessage());
   	 }    
    
	  return true;
 }
 
 /**
  * Replaces tractxt_potpis with the vrijednost of tkomentar row 1 for program Vp04p03.potpis, when
  * such a row exists.
  */
 private boolean  citaj_potpis()  {
   	  try { 
   		  String sql = "select  poduzece, "
   			  	 + " program , "
   			  	 + " redni   , "
   			  	 + " opis    , "
   			  	 + " brredova, "
   			  	 + " vrijednost " 
   			  	 + " from tkomentar "
   			  	 + " where      poduzece = ? "
   			  	 + " and program  = 'Vp04p03.potpis'"
   			  	 + " and redni    =  1"
   			  	 ; 

   			  Fun.MyDebug( "-----" + sql );
   			  PreparedStatement stmt_read = pripremi(sql, w_poduzece);
   			  ResultSet rs = stmt_read.executeQuery();    
   			  // Only the first row is read, because the query already fixes redni to 1.
   			  if (rs.next()){
   				tractxt_potpis = Fun.myGetString(rs, "vrijednost");
   			  }
   			  rs.close();
   			  stmt_read.close();  
   			  
   	  }
   	  catch (Exception sqle){ 
     		 sqle.printStackTrace();
     		 System.out.println(sqle.getMessage());
     	 }   
   	  return true;
  }

  
  
 /**
  * Prepares sql on the shared connection and binds each argument as a string, in order, to the
  * 1-based placeholders. The argument count must equal the number of ? marks.
  */
 private PreparedStatement pripremi(String sql, String... params) throws SQLException {
  PreparedStatement ps = con.prepareStatement(sql);
  // Every value is bound with setString, so numeric columns such as the year or document number
  // rely on the database to convert the text.
  for (int k = 0; k < params.length; k++) {
   ps.setString(k + 1, params[k]);
  }
  return ps;
 }

 /**
  * Passes the command-line arguments straight to the constructor, which needs at least 11 of them
  * in the documented order.
  */
 public static void main(String[] args) {
  try
  {
	  // Constructing the instance performs the whole report run.
	  Vp04p03_32s m = new Vp04p03_32s (args);
	  try {m.wait(100);} catch (Exception e) {}   
  }
  catch (Exception e){   
	  e.printStackTrace();  
	  System.out.println("Error in main");   
	  }
 }
 
}
