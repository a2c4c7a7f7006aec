/*
 * Builds an invoice PDF from relational tables, using iText tables for flowing content and
 * absolute drawing for the logo, stamp and footer. The constructor loads settings through IniXml,
 * opens a JDBC connection, picks a unique output file, then opens the document and calls Report0,
 * which calls Report1 once per document number in the range. Report1 runs one item query twice
 * against the tizdgla_vp/tizdsta_vp tables and twice against the tizdglad_vp/tizdstad_vp tables,
 * walks the first result of each set in lockstep to print item rows, and adds totals and per-rate
 * tax sums into shared fields. Whenever a table does not fit, it starts a new page and calls
 * PageHead, which prints the address and date block on the first page and the column headings
 * through PageHead_1 on every page. When installed, MyPageEvents draws the footer and a "page N /
 * total" counter. The citaj_ lookups write instance fields that later drawing code reads, so their
 * call order matters.
 */
package hr.obradex.mpvp.vp03p20;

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
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Keeps all state of one run in instance fields, so the lookups, header methods and row loop talk
 * to each other only through these fields and the shared document and writer.
 */
public class Vp03p20_34 {
 /**
  * Created in the constructor and shared by every method that adds content; Report0 and Report1
  * assume it is already open.
  */
 Document document = null;
 /**
  * Used for fitsPage checks before each table, for direct-content drawing of images, and for the
  * current page number that PageHead uses to choose a full or short header.
  */
 PdfWriter writer;  	
 public  String  databaseDirectory = ""  ;         // direktorij baze   
 public  String  sNameOfPdf        = ""  ;         // naziv izlaznog pdf filea
 public  String  acrobatpath       = ""  ;         // path za acrobat.exe 
 public  String  pdfDirectory      = ""  ;         // direktorij pdf filova
 
 public  String  dbDriver          = ""  ;         // config - driver 
 public  String  dbUrl             = ""  ;         // config - database
 public  String  dbUser            = ""  ;         // config - korisnik 
 public  String  dbPassword        = ""  ;         // config - lozinka
 
 /**
  * The six logo settings first receive IniXml values, or "N/A" when the key is missing, and
  * citaj_logo then replaces them when tlogo has a row for this company and unit. PageHead parses
  * four of them as floats and falls back to 100, 50, 400 and 790 if any parse fails.
  */
 public  String  logoFile          = ""  ;         // config - file sa logoom
 public  String  logoX             = ""  ;         // config - X velicine logoa 
 public  String  logoY             = ""  ;         // config - Y velicine logoa
 public  String  logoposX          = ""  ;         // config - X pozicija logoa
 public  String  logoposY          = ""  ;         // config - Y pozicija logoa
 public  String  logoOfset         = ""  ;         //         - y ofset logoa
 
 public  String  fontpath          = ""  ;         // config - kompletan path do .ttf font-a
 public  String  potpisfontpath    = ""  ;         // config - kompletan path do .ttf font-a
 
 /**
  * PageHead sets both codes from the header row and passes them to FunVp to build the w_poslije
  * text printed near the end of the invoice.
  */
 public  int     tizdgla_sifprom   = 0;		   // vrsta prometa
 public  int     tizdgla_obracpp   = 0;		   // obracun poreza
 
 /**
  * read_chk fills the flags from tip_racuna_1 to dali_knjiga, in exactly this order, from column 5
  * of successive tchk rows. A flag whose row is missing keeps the default written here, so
  * reordering the rows in tchk or the assignments in read_chk changes which option each row
  * controls.
  */
 int    tip_racuna_1                 = 0;
 int    tip_racuna_2                 = 0;
 int    tip_racuna_3                 = 0;
 int    tip_racuna_4                 = 0;
 int    tip_racuna_5                 = 0;
 int    Pdv_broj_na2                 = 0;
 int    dali_ziro                    = 1;         // da li je ziro racun
 int    dali_kolicina_0              = 0;         // da li je dozvoljeno kolicina 0
 int    dali_komentar                = 0;         // da li ispisati komentar u zaglavlju
 int    dali_rabat                   = 0;         // da li  rabat u gridu
 int    dali_prodajno_mjesto         = 0;
 int    dali_komentar1               = 0;         // da li je dali komentar1 na dnu
 int    dali_komentar_sivi           = 0;         // da li je dali komentar obrubljen i u boji
 int    dali_komentar1_sivi          = 0;         // da li je dali komentar1 obrubljen i u boji
 int    dali_strani_jezik            = 0;         // da li strani jezik
 int    dali_stavke_hrvatski         = 0;         // da li je ispisivati stavke i na hrvatskom
 int    dali_nazart_hrvatski         = 0;
 int    dali_zebra                   = 0;         // da li ispis zebre
 int    dali_art_u_1                 = 0;
 int    dali_knjiga                  = 0;         // da ispise broj knjiga
 /**
  * When 1, getTableNaslov_partner and getTable_desno swap their column widths, so the partner
  * address moves to the right side and the label/value block moves to the left. The constructor
  * sets it to 0 if the check lookup throws.
  */
 int    w_desni_prozor               = 0;
 /**
  * Set in the constructor; at the end of Report1 they decide whether the operator signature image
  * and the stamp image are drawn below the signature label.
  */
 int    dali_graf_oper               = 0;
 int    dali_graf_pecat              = 0;
 
 /**
  * Both are read in Report1 from tcheck entries for program Vp03p20_6 and default to 0 when absent
  * or non-numeric; w_ofset_adrese is added to the first column width in getTableNaslov_partner
  * when the address sits on the right.
  */
 public int    w_pomak_adrese               = 0;
 public int    w_ofset_adrese               = 0;
 
 
 /**
  * Parsed once in the constructor from logoOfset; getTableNaslov applies it as the default
  * vertical offset of every one-column table, and PageHead uses it for the first address line.
  */
 public float F_logoOfset;                   		// config    - y ofset logoa
 
 /**
  * The shared connection for every query except citaj_oper and citaj_nazplac, which use
  * IniXml.getConnection instead; it is closed in the constructor after the document is closed.
  */
 public Connection con;                      		// database  - database connection variabla 
 /**
  * Used as the prefix both of the fallback file name and of the temporary file created in
  * pdfDirectory.
  */
 public String     naziv_cjenika    = "Izd_Rac_";  // naziv filea                                   
 
 /**
  * Filled from args in the constructor; most are trimmed before they are bound into SQL
  * parameters, and w_brojizd is also concatenated into the item filter.
  */
 public String w_poduzece     ="0";
 public String w_nivo         ="0";
 public String w_skladiste    ="0";
 public String w_trgovina     ="0";
 public String w_godina       ="0";
 public String w_status       ="0";
 public String w_operater      ="";
 public String w_sifskla        ="";
 public String w_brojizd        ="";
 /**
  * Upper bound of the document number range that Report0 iterates, inclusive.
  */
 public String w_brojizddo      ="";
 public String w_tipizda        ="";
 public int    w_tipiz          = 0;
 /**
  * citaj_partnera overwrites these address fields on each call; PageHead calls it twice, first for
  * the issuing company and then for the buyer, so after the header they hold the buyer's data.
  */
 public String w_nazpart1       ="";
 public String w_nazpart2       ="";
 public String w_ulpart         ="";
 public String w_opcina         ="";
 public String w_zirorac        ="";
 public String w_iban           ="";
 public String w_bic            ="";
 public String w_nadzorna       ="";
 public String w_pdv            ="";
 public String w_oib            ="";

 /**
  * w_tipira_pom is set by every citaj_partnera call; PageHead copies it to w_tipira right after
  * the company's own lookup, so R-1 or R-2 comes from the issuer's partner record, not the
  * buyer's.
  */
 public int    w_tipira         = 0;
 public int    w_tipira_pom     = 0;
 public String  w_sifdrz        ="";
 public String  w_nazdrz        ="";
 public String  w_nazmje        ="";
 public String  w_naztrg        ="";
 public String  w_nazskla       ="";
 public String  w_nazobracpp    ="";
 public String  w_nazprom       ="";
 public  int     w_avans        = 0;
  
 /**
  * Boxed copies of item values taken from the plain result set rs, used for formatting; the wd_
  * set below holds the same values taken from rsd.
  */
 public Double  w_kolicina       = new Double(0.00000);    // stavke 
 public Double  w_vpcije         = new Double(0.00);       // stavke 
 public Double  w_vpvrije        = new Double(0.00);       // stavke  
 public Double  w_rabvrije       = new Double(0.00);       // stavke  
 public Double  w_porez          = new Double(0.00);       // stavke  
 public Double  w_porvrije       = new Double(0.00);       // stavke     
 public Double  w_zanaplatu      = new Double(0.00);       // stavke  
 public Double  w_pet            = new Double(0.00);       // stavke 

 public Double  wd_kolicina       = new Double(0.00000);    // stavke 
 public Double  wd_vpcije         = new Double(0.00);       // stavke 
 public Double  wd_vpvrije        = new Double(0.00);       // stavke  
 public Double  wd_rabvrije       = new Double(0.00);       // stavke  
 public Double  wd_porez          = new Double(0.00);       // stavke  
 public Double  wd_porvrije       = new Double(0.00);       // stavke     
 public Double  wd_zanaplatu      = new Double(0.00);       // stavke  
 public Double  wd_pet            = new Double(0.00);       // stavke 
 
 public Double  w_zavtro1        = new Double(0.00);
 public Double  w_zavtro2        = new Double(0.00);
 public Double  w_zavtro3        = new Double(0.00);


 /**
  * Per-row values from rs, used for the Croatian row and for totals; Report1 resets them to zero
  * after every row so a failed read cannot carry a value into the next row.
  */
 public double k_kolicina        = 0.00000;                // stavka                 
 public double k_vpcije          = 0.00;                   // stavka                  
 public double k_vpvrije         = 0.00;                   // stavka                  
 public double k_rabvrije        = 0.00;                   // stavka                  
 public double k_rabsta          = 0.00;                   // stavka                  
 public double k_porez           = 0.00;                   // stavka                  
 public double k_porvrije        = 0.00;                   // stavka                  
 public double k_zanaplatu       = 0.00;                   // stavka                  
 public double k_pet             = 0.00;                   // stavka  
 
 /**
  * Per-row values from rsd, the tizdglad_vp/tizdstad_vp query, which the main item row prints;
  * they are reset after every row like the k_ set.
  */
 public double kd_vpcije          = 0.00;                   // stavka                  
 public double kd_vpvrije         = 0.00;                   // stavka                  
 public double kd_rabvrije        = 0.00;                   // stavka                  
 public double kd_rabsta          = 0.00;                   // stavka                  
 public double kd_porez           = 0.00;                   // stavka                  
 public double kd_porvrije        = 0.00;                   // stavka                  
 public double kd_zanaplatu       = 0.00;                   // stavka   
 public double kd_pet             = 0.00; 
 
 /**
  * Document totals built from rs rows whose article ambalaza is R, r or U; Report0 resets them
  * before each document. k1_zanaplatu is printed on the Croatian total line and k1_pet on the
  * packaging fee line.
  */
 public double k1_kolicina          = 0.00000;                // stavka                 
 public double k1_vpcije            = 0.00;                // stavka                  
 public double k1_vpvrije           = 0.00;                // stavka                  
 public double k1_rabvrije          = 0.00;                // stavka                  
 public double k1_porez             = 0.00;                // stavka                  
 public double k1_porvrije          = 0.00;                // stavka                  
 public double k1_porvrije0         = 0.00;                // stavka                  
 public double k1_porvrije10        = 0.00;                // stavka                  
 public double k1_porvrije22        = 0.00;                // stavka                  
 public double k1_zanaplatu         = 0.00;                // stavka                  
 public double k1_osnovica0         = 0.00;                // stavka                  
 public double k1_osnovica10        = 0.00;                // stavka                  
 public double k1_osnovica22        = 0.00;                // stavka                  
 public double k1_pet             = 0.00;  
 
 /**
  * Totals built from the rsd values of the same R, r or U rows; k1d_zanaplatu is the amount
  * printed on the main total line.
  */
 public double k1d_kolicina          = 0.00;                // stavka                 
 public double k1d_vpcije            = 0.00;                // stavka                  
 public double k1d_vpvrije           = 0.00;                // stavka                  
 public double k1d_rabvrije          = 0.00;                // stavka                  
 public double k1d_porez             = 0.00;                // stavka                  
 public double k1d_porvrije          = 0.00;                // stavka                    
 public double k1d_pet               = 0.00;                // stavka                    
 public double k1d_zanaplatu         = 0.00;                // stavka                  
 
 
 
 
 public double k_zavtro          = 0.00;                   // stavka                  
 public double k_zavtro1         = 0.00;                   // stavka                  
 public double k_zavtro2         = 0.00;                   // stavka                  
 public double k_zavtro3         = 0.00;                   // stavka                  

 /**
  * Loaded from tracgla in Report1; when w_daliglava is non-zero, PageHead prints w_glava as text
  * in place of the logo image.
  */
 public String w_glava           = "";
 public int    w_daliglava       = 0;
 /**
  * Loaded from the first citaj_traccfg row; w_zag is the footer text that MyPageEvents splits into
  * up to three lines when w_dalizag is 1, and w_poslije is replaced in PageHead before it is
  * printed.
  */
 public String w_prije           = "";
 public String w_poslije         = "";
 public String w_zag             = "";
 public int    w_daliprije       = 0;
 public int    w_daliposlije     = 0;
 public int    w_dalizag         = 0;
 public String k_ozrab           = "";
 public String k_oztros1         = "";
 public String k_oztros2         = "";
 public String k_oztros3         = "";
 /**
  * Extra bottom margin in points: passed to every fitsPage check, so a larger value breaks pages
  * earlier, and added to the y positions of the footer credit line and page counter.
  */
 public int pomak_strane         = 0;
 /**
  * Added to F_logoOfset for the first address line, moving the whole address block down for
  * positive values.
  */
 public int pomak_jpg            = 0;
 public String w_naziv_dokumenta = "RAČUN";  
 /**
  * Rebuilt in PageHead as vlapart, a dash, and brojfak; for example partner 1200 and invoice
  * number 57 give "1200-57".
  */
 public String w_pozivnabroj     = "partner-račN";
 
 /**
  * The field i is the loop index shared by Report0, Report1 and getPorezi; each loop sets it
  * before use and none of those loops runs while another one is using it.
  */
 public int wbrojac = 0;
 public int ppppp = 0;
 public int i = 0;
 /**
  * Scratch value for adding a row's amount to a boxed Double in the tax table.
  */
 public  double pom_calc = 0.00 ;
 
 /**
  * Each tractxt_N default is the local-language label used until citaj_tractxt finds a tractxt row
  * with redni 10·N (10, 20 ... 80) or the same number (110 to 400); each tractxt_dN is the
  * partner-language label from tractxt_lang, and its default text shows that no translation is
  * configured.
  */
 public String tractxt_1 = "Račun br."          ;
 public String tractxt_d1 = "d1-Nema kontfiguracije !!"      ;
 public String tractxt_2 = "Vrsta računa"               ;
 public String tractxt_d2 = "d2-Nema kontfiguracije !!"      ;
 public String tractxt_3 = "Datum"              ;
 public String tractxt_d3 = "d3-Nema kontfiguracije !!"      ;
 public String tractxt_4 = "Rok plaćanja"       ;
 public String tractxt_d4 = "d4-Nema kontfiguracije !!"      ;
 public String tractxt_5 = "IBAN"             ;
 public String tractxt_d5 = "d5-Nema kontfiguracije !!"      ;
 public String tractxt_6 = "Žiro račun"         ;
 public String tractxt_d6 = "d6-Nema kontfiguracije !!"      ;
 public String tractxt_7 = "Pri banci"       ;
 /**
  * Replaced in Report1 by the tcheck value PRI_BANCI and printed as the bank name next to the
  * tractxt_7 label.
  */
 public String w_pri_banci = "Pri banci nema"       ;
 public String tractxt_d7 = "d7-Nema kontfiguracije !!"      ;
 public String tractxt_8 = "BIC CODE"       ;
 public String tractxt_d8 = "d8-Nema kontfiguracije !!"      ;
 /**
  * citaj_tractxt has no branch for redni 90, so this default is the label printed before the
  * pronal value when dali_knjiga is 1.
  */
 public String tractxt_9 = "d9-Nadzorna knjiga br."   ;
 public String tractxt_d9 = ""   ;
 public String tractxt_110 = "R.B."             ;
 public String tractxt_d110 = "d110-Nema kontfiguracije !!"  ;
 public String tractxt_120 = "Šifra"          ;
 public String tractxt_d120 = "d120-Nema kontfiguracije !!"  ;
 public String tractxt_130 = "Naziv artikla"       ;
 public String tractxt_d130 = "d130-Nema kontfiguracije !!"  ;
 public String tractxt_140 = "JM"               ;
 public String tractxt_d140 = "d140-Nema kontfiguracije !!"  ;
 public String tractxt_150 = "Količina"        ;
 public String tractxt_d150 = "d150-Nema kontfiguracije !!"  ;
 public String tractxt_160 = "Cijena"     ;
 public String tractxt_d160 = "d160-Nema kontfiguracije !!"  ;
 public String tractxt_170 = "Iznos"    ;
 public String tractxt_d170 = "d170-Nema kontfiguracije !!"  ;
 public String tractxt_180 = "Rabat"           ;
 public String tractxt_d180 = "d180-Nema kontfiguracije !!"  ;
 public String tractxt_190 = "Komada"            ;
 public String tractxt_d190 = "d190-Nema kontfiguracije !!"  ;
 public String tractxt_200 = "Težina"        ;
 public String tractxt_d200 = "d200-Nema kontfiguracije !!"  ;
 public String tractxt_250 = "PDV %"        ;
 public String tractxt_d250 = "d250-Nema kontfiguracije !!"  ;
 public String tractxt_255 = "PDV iznos"        ;
 public String tractxt_d255 = "d255-Nema kontfiguracije !!"  ;

 /**
  * tractxt_d400 labels the main total line; tractxt_400 is printed on the line beneath it only
  * when dali_strani_jezik is 1.
  */
 public String tractxt_400 = "Ukupno"        ;
 public String tractxt_d400 = "TOTAL"        ;
 
 /**
  * Replaced by citaj_potpis when tkomentar has a row for Vp03p20.potpis; printed above the
  * signature and stamp images.
  */
 public String tractxt_potpis    = "Podpis"      ;
 public String tractxt_dpotpis    = "dpotpis-Nema kontfiguracije !!"   ;
 
 /**
  * nazval_1 labels the Croatian rows and the Croatian total; nazval_d1 is set from citaj_valutu
  * for the document's sifval on the first item row and labels the main rows and the main total.
  */
 public String nazval_1 = "kn";
 public String nazval_d1 = "";
 
 /**
  * Set in Report1 from the tcheck value DEV_ZIRO.
  */
 public String w_dev_zirorac = "";
 
 
 /**
  * Performs the whole run: configuration, connection, output file, logo settings, report, close
  * and viewer launch. args must hold at least ten entries; args[0] to args[9] fill the w_ fields
  * in declaration order, and args[8] fills both w_brojizd and w_brojizddo.
  */
 public Vp03p20_34( String [] args){
		w_poduzece     =args[0];
		w_nivo         =args[1];
		w_skladiste    =args[2];
		w_trgovina     =args[3];
		w_godina       =args[4];
		w_status       =args[5];
		w_operater      =args[6];
		w_sifskla        =args[7];
		w_brojizd        =args[8];
		w_tipizda        =args[9];
		// Because the end of the range comes from the same argument as the start, Report0 prints
		// exactly one document, and the equality test below installs the page events.
		w_brojizddo      =args[8];
	
      // If loading fails the error is only printed, and each lookup below supplies "N/A" as its
      // fallback value.
      try { IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};	
      databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");            
	  pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");            
	  acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");            
	  dbDriver                = IniXml.opcije.get("dbDriver"                 , "N/A");     
	  dbUrl                   = IniXml.opcije.get("dbUrl"                    , "N/A");     
	  dbUser                  = IniXml.opcije.get("dbUser"                   , "N/A");     
	  dbPassword              = IniXml.opcije.get("dbPassword"               , "N/A");     
	  fontpath                = IniXml.opcije.get("fontpath"                 , "N/A");            
	  potpisfontpath          = IniXml.opcije.get("potpisfontpath"           , "N/A");            

      // The driver class is loaded by name before asking DriverManager for a connection; on any
      // failure con stays null and the message is only printed, so every later query fails inside
      // its own catch block.
      try {
		String databaseDriverName = dbDriver;
        System.out.println(databaseDriverName);
		Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

      // Fallback name made from pdfDirectory, the prefix, a dash, args[7] and ".pdf"; for example
      // "out/" and code "3" give "out/Izd_Rac_-3.pdf". It is replaced below by a unique temporary
      // file in the same directory whenever createTempFile succeeds.
      sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	  File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File (naziv_cjenika);
      try {
       pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
       } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
          }
     // These IniXml values are only defaults: citaj_logo must run after the connection is opened
     // and before the offset is parsed, because it may replace all six.
     logoFile                = IniXml.opcije.get("logoFile"  , "N/A");     
	 logoX                   = IniXml.opcije.get("logoX"  ,    "N/A");     
	 logoY                   = IniXml.opcije.get("logoY"  ,    "N/A");     
	 logoposX                = IniXml.opcije.get("logoposX"  , "N/A");     
	 logoposY                = IniXml.opcije.get("logoposY"  , "N/A");     
	 logoOfset               = IniXml.opcije.get("logoOfset"  ,"N/A");     
     citaj_logo();                          
	 // This parse is outside any try, so a non-numeric offset, including the "N/A" fallback, makes
	 // the constructor throw, and main prints the error.
	 F_logoOfset=Float.parseFloat(logoOfset);
     
     dali_graf_oper  = Fun.GetChk(con,w_poduzece,"Vp03p20_6.potpis",1) ;
     dali_graf_pecat  = Fun.GetChk(con,w_poduzece,"Vp03p20_6.potpis",2) ;

     
     // The check lookup is guarded so that a failure leaves the address on the left (0).
     try {w_desni_prozor = Fun.GetChk(con,w_poduzece,"Vp03p20_6",21);}
     catch (Exception sqle) {w_desni_prozor=0;}
    
     
    try {Fun.MyDebug(" barannnnn 002");
		// A4 page with margins of 26 points left and right and 25 points top and bottom; all
		// offsets used later are relative to this layout.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        // The page-event helper, with its footer and page counter, is installed only when the
        // start and end numbers are equal; a non-numeric document number throws here and skips the
        // whole report.
        int a=Integer.parseInt(w_brojizd);
	    int b=Integer.parseInt(w_brojizddo);
	    if (a==b){
            MyPageEvents   events;
            events = new MyPageEvents();
            writer.setPageEvent(events);
            }
		// Metadata is set before open because iText writes it when the document opens.
		document.addAuthor("Sample Soft d.o.o.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Izdatnica/Račun-dev"));
	    document.open();
	    // Report0 adds all content; close then ends the last page, which triggers onCloseDocument
	    // to write the page total into the footer template.
	    Report0(args);
		document.close();
		// The shared connection is closed only after all content is written; citaj_oper and
		// citaj_nazplac do not use it.
		try {
	        con.close();
	        } catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
       System.out.println("Fajront- startam acrobat"); 
       // The final PDF path is handed to Fun.run only after the document is closed and complete on
       // disk.
       String[] ppp = {sNameOfPdf};
       Fun.run(ppp);
       }
	catch (Exception e) {e.printStackTrace();	}
   }
 
/* --------------------------------- REPORT0 ------------------------------  Glavna Partija. */
 private void Report0( String [] args){
      // Prints every document number from w_brojizd to w_brojizddo, inclusive, into the same PDF.
      // For each number it overwrites w_brojizd, used in the SQL filter, and args[8], used in the
      // title, resets the document accumulators and starts a new page afterwards. For example, the
      // range 120 to 122 gives three passes with filters 120, 121 and 122.
      try {
      Object[][] porezi = null;
      // This table is only reset here; Report1 fetches its own fresh table from getPorezi, so its
      // tax sums always start at zero for each document.
      porezi   = getPorezi();

      int i1   = Integer.parseInt(w_brojizd)  ; 
      int i2   = Integer.parseInt(w_brojizddo);
      int j = 0;
      for (j=i1;j<i2+1;j++) {
            w_brojizd =""+j  ;
            args[8]   =""+j  ;
            for (i = 0; i < porezi.length; i++){
                porezi[i][2] = new Double(0);
                porezi[i][3] = new Double(0);
                porezi[i][4] = new Double(0);
                System.out.println(w_brojizd+"========"+i);
                }
            
            
            // The k and k1 accumulators are cleared so totals and the tax summary of one document
            // do not carry into the next.
            k_kolicina      = 0.00000; 
            k_vpcije        = 0.00;   
            k_vpvrije       = 0.00;   
            k_rabvrije      = 0.00;  
            k_rabsta        = 0.00;   
            k_porez         = 0.00;   
            k_porvrije      = 0.00;   
            k_zanaplatu     = 0.00;   
            
            k1_kolicina      = 0.00000; 
            k1_vpcije        = 0.00;   
            k1_vpvrije       = 0.00;   
            k1_rabvrije      = 0.00;  
            k1_porez         = 0.00;   
            k1_porvrije      = 0.00; 
            k1_porvrije0     = 0.00; 
            k1_porvrije10    = 0.00; 
            k1_porvrije22    = 0.00; 
            k1_zanaplatu     = 0.00;   
            k1_pet           = 0.00;
            k1_osnovica0     = 0.00; 
            k1_osnovica10    = 0.00; 
            k1_osnovica22    = 0.00; 
            
            
            Fun.MyDebug(" barannnnn 007");   
            Report1(args);
            // Each document ends with a page break, so the next one starts on a fresh page.
            document.newPage();
            }
        } catch (Exception e) {e.printStackTrace();}
       } 
/* --------------------------------- REPORT1 ------------------------------  STAMPA. */
 private void Report1( String [] args){
	try {
	  Fun.MyDebug("stampaaaaa!!!");
	  ResultSet rs = null;    
	  ResultSet rs1 = null;    
	  ResultSet rsd = null;    
	  ResultSet rsd1 = null;    
      String sql = "";
      String sqld = "";

      String sql_bez_rabata = "";
      String sqld_bez_rabata = "";
   
      // GetCheck returns "" when the tcheck row is missing, so parseInt throws and the catch block
      // keeps the default 0; the numeric settings below use the same fallback.
      try {pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20","POMAK").trim());}
      catch (Exception sqle) {pomak_strane = 0;}
      try {w_pri_banci = GetCheck(w_poduzece,"Vp03p20","PRI_BANCI").trim();}
      catch (Exception sqle) {pomak_strane = 0;}
      try {
          w_dev_zirorac = GetCheck(w_poduzece,"Vp03p20","DEV_ZIRO").trim();
          System.out.println("dev ziro = "+w_dev_zirorac);}
      catch (Exception sqle) {pomak_strane = 0;}     
      
      // POMAK_JPG shifts the first address line; POMAK_ADRESE and OFSET_ADRESE come from the
      // Vp03p20_6 program entries.
      try {pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20","POMAK_JPG").trim());}
      catch (Exception sqle) {pomak_jpg = 0;}
      try {w_pomak_adrese = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20_6","POMAK_ADRESE").trim());}
      catch (Exception sqle) {w_pomak_adrese = 0;}
      try {w_ofset_adrese = Integer.parseInt(GetCheck(w_poduzece,"Vp03p20_6","OFSET_ADRESE").trim());}
      catch (Exception sqle) {w_ofset_adrese = 0;}
      
      // Must run before the SQL is built, because dali_kolicina_0 and dali_rabat choose the query
      // text, and before PageHead reads dali_strani_jezik and dali_komentar.
      read_chk();
      
      try {
            // Only the first configuration row is read; a null or non-numeric flag throws in
            // parseInt, leaving the later fields of this block at their previous values.
            rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
            if (rs.next()){
            w_prije 	= rs.getString("prije".trim());
            w_poslije 	= rs.getString("poslije".trim());
            w_zag 	= rs.getString("zag".trim());
            
            w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
            w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
            w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
            }
        rs.close();
        }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
        
        
        // Loads the flag and text that let PageHead print a text heading in place of the logo
        // image.
        try {
        sql = "select *"+ 
                      "    from tracgla "+
                      "  where poduzece = ? "+
                      " and   oj       = ?";
                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_skladiste.trim());
                      rs = stmt_read.executeQuery();
                      if (rs.next()){
                      w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                      w_glava = rs.getString("glava");
                      }
                      rs.close();                    
        stmt_read.close();
       } catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	  
        // The TrueType file is loaded with the Cp1250 encoding and embedded; note that cour12 is
        // 10 pt and cour10b is 12 pt bold, so the names do not match the sizes.
        BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8=new Font(wtimes,8, Font.BOLD);
        Font cour10=new Font(wtimes,10, Font.NORMAL);
        Font cour10b=new Font(wtimes,12, Font.BOLD);
        Font cour12=new Font(wtimes,10, Font.NORMAL);
        Object[][] porezi = null;
        // A fresh table of 31 rows whose rows 0 to 29 start at zero; row index equals the integer
        // tax rate.
        porezi   = getPorezi();
       
        String w_filter =" ";
        // Document type "5" selects the invoice by brojfak, every other type by brojizd; the
        // number is concatenated into the SQL text rather than bound, so it adds no parameter.
        if (w_tipizda.compareTo("5")==0){
            w_filter =" and   t1.brojfak    = "+w_brojizd.trim();
            }
        else { 
            w_filter =" and   t1.brojizd     = "+w_brojizd.trim();
            }  
        
        // By default rows with zero quantity are excluded, and the price column is the net unit
        // price after discount: round((vpcije·kolizl − vrabat) / kolizl, 2). For example, 10.00 ×
        // 3 with a discount of 1.50 gives (30.00 − 1.50) / 3 = 9.50.
        String w_nula =   " and   t2.kolizl <> 0  ";
        String w_nula_stavka = "  round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) as vpcije , "; 
        
        // When zero quantities are allowed, the quantity filter is dropped and the CASE returns 0
        // for zero-quantity rows, avoiding a division by zero.
        if (dali_kolicina_0==1) {
        w_nula = "";
        w_nula_stavka = "   case when  t2.kolizl = 0  then 0  "+
                       "else ( round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) )  "+
                       " end  "+
                       " as vpcije , ";
            }  
        
        // The no-discount variant replaces vpcije with the net unit price and forces vrabat and
        // rabsta to 0, so row values are already net and the discount columns print zero.
        sql_bez_rabata = "select t1.poduzece   ,        t1.brojizd    ,"+
	                     "        t1.godizd     ,        t1.datizd     ,"+
                         "        t1.sifpart    ,        t1.vlapart    ,"+
                         "        t1.sifprom    ,        t1.datfak    ,"+
                         "        t1.brojfak    ,        t1.sifskla    ,"+
                         "        t1.statusdo   ,        t1.obracpp    ,"+
                         "        t1.tippart    ,        t1.siftipk    ,"+
                         "        t1.rabgla     ,        t1.tipizda    ,"+
                         "        t1.punidat    ,        t1.sysdat     ,"+
                         "        t1.datobr     ,        t1.kamion     ,"+
                         "        t1.autom      ,        t1.rokdvo     ,"+
                         "        t1.nacotp     ,        t1.izdat      ,"+
                         "        t1.komentar   ,        t1.sifval     ,"+
                         "        t1.siftrg     ,        t1.bropri     ,"+
                         "        t1.broobr     ,        t1.pronal     ,"+
                         "        t1.sat_fak    ,        t1.vrplac     ,"+
                         "        t1.kor_ime    ,"+
                         "        t2.brstaiz    ,        t2.sifart     ,"+
                         "        t2.kolizl     ,        t2.vpmarz     , "+  
                         w_nula_stavka +         // umjesto t2.vpcije
                         "       t2.vtroizvo   , "+ 
                         "       t2.vporez1    , "+
                         "       t2.vporez2    , "+
                         "       t2.vporez3    , "+
                         "       t2.stopapos   , "+
                         "       t2.stopafix   , "+
                         "       t2.sifpor     , "+
                         "       0 as vrabat   , "+        
                         "       0 as rabsta     , "+ 
                         "       t2.nazart     , "+
                         "       t2.jm         , "+
                         "       t2.broobr     , "+
                         "       t2.tip     , "+
                         "       t3.ambalaza   , "+
                         "       t2.pet          "+
                         " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+
		                 " where t1.poduzece    = ? "+  
		                 " and   t2.poduzece    = ? "+
		                 " and   t3.poduzece    = ? "+
		                 " and   t1.sifskla     = ? "+
		                 " and   t2.sifskla     = ? "+
		                 w_nula   +
		                 " and   t1.godizd      = ? "+
		                 " and   t2.godizd      = ? "+
		                 " and   t1.brojizd     = t2.brojizd "+
		                 " and   t2.sifart      = t3.sifart  "+
                      w_filter+ 
		                 " order by  poduzece,godizd,brojizd,brstaiz ";
        
       // The discount variant returns the gross unit price with the stored discount amount and
       // percent, so the row total subtracts the discount explicitly.
       sql = "select t1.poduzece   ,        t1.brojizd    ,"+
	                     "        t1.godizd     ,        t1.datizd     ,"+
                         "        t1.sifpart    ,        t1.vlapart    ,"+
                         "        t1.sifprom    ,        t1.datfak    ,"+
                         "        t1.brojfak    ,        t1.sifskla    ,"+
                         "        t1.statusdo   ,        t1.obracpp    ,"+
                         "        t1.tippart    ,        t1.siftipk    ,"+
                         "        t1.rabgla     ,        t1.tipizda    ,"+
                         "        t1.punidat    ,        t1.sysdat     ,"+
                         "        t1.datobr     ,        t1.kamion     ,"+
                         "        t1.autom      ,        t1.rokdvo     ,"+
                         "        t1.nacotp     ,        t1.izdat      ,"+
                         "        t1.komentar   ,        t1.sifval     ,"+
                         "        t1.siftrg     ,        t1.bropri     ,"+
                         "        t1.broobr     ,        t1.pronal     ,"+
                         "        t1.sat_fak    ,        t1.vrplac     ,"+
                         "        t1.kor_ime    ,"+
                         "        t2.brstaiz    ,        t2.sifart     ,"+
                         "        t2.kolizl     ,        t2.vpmarz     ,"+  
                         "        t2.vpcije     ,        t2.vtroizvo   ,"+ 
                         "        t2.vporez1    ,        t2.vporez2    ,"+
                         "        t2.vporez3    ,        t2.stopapos   ,"+
                         "        t2.stopafix   ,        t2.sifpor     ,"+
                         "        t2.vrabat     ,        t2.rabsta     ,"+ 
                         "        t2.nazart     ,        t2.jm         ,"+
                         "        t2.broobr     ,        t2.tip    ,"+
                         "        t3.ambalaza   ,        t2.pet           "+
                         " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+
		                 " where t1.poduzece    = ? "+  
		                 " and   t2.poduzece    = ? "+
		                 " and   t3.poduzece    = ? "+
		                 " and   t1.sifskla     = ? "+
		                 " and   t2.sifskla     = ? "+
		                 w_nula   +
		                 " and   t1.godizd      = ? "+
		                 " and   t2.godizd      = ? "+
		                 " and   t1.brojizd     = t2.brojizd "+
		                 " and   t2.sifart      = t3.sifart  "+
                        w_filter+ 
		                 " order by  poduzece,godizd,brojizd,brstaiz ";
        // dali_rabat 0 selects the no-discount variant; both variants have the same placeholders
        // in the same order, so the same binding applies.
        if (dali_rabat==0) sql =sql_bez_rabata;                    
	    Fun.MyDebug( sql);
        // Two statements with identical SQL give two independent cursors: rs drives the item loop,
        // while rs1 is advanced by PageHead and read for the header fields and the payment method.
        PreparedStatement stmt = con.prepareStatement(sql);
		PreparedStatement stmt1 = con.prepareStatement(sql);
        // postavi_izd binds the seven placeholders; the concatenated filter fragments add none, so
        // the count stays seven.
        postavi_izd(stmt);
        postavi_izd(stmt1);
        rs = stmt.executeQuery();
		rs1 = stmt1.executeQuery();
        
        // Same query against tizdglad_vp and tizdstad_vp, adding sifdrz and tecaj in place of
        // pronal, sat_fak, vrplac and kor_ime; the header therefore reads those last fields from
        // rs1, not from rsd1.
        sqld_bez_rabata = "select t1.poduzece   ,        t1.brojizd    ,"+
	                     "        t1.godizd     ,        t1.datizd     ,"+
                         "        t1.sifpart    ,        t1.vlapart    ,"+
                         "        t1.sifprom    ,        t1.datfak    ,"+
                         "        t1.brojfak    ,        t1.sifskla    ,"+
                         "        t1.statusdo   ,        t1.obracpp    ,"+
                         "        t1.tippart    ,        t1.siftipk    ,"+
                         "        t1.rabgla     ,        t1.tipizda    ,"+
                         "        t1.punidat    ,        t1.sysdat     ,"+
                         "        t1.datobr     ,        t1.kamion     ,"+
                         "        t1.autom      ,        t1.rokdvo     ,"+
                         "        t1.nacotp     ,        t1.izdat      ,"+
                         "        t1.komentar   ,        t1.sifval     ,"+
                         "        t1.siftrg     ,        t1.bropri     ,"+
                         "        t1.broobr     ,        t1.sifdrz     ,"+
                         "        t1.tecaj      ,"+
                         "        t2.brstaiz    ,        t2.sifart     ,"+
                         "        t2.kolizl     ,        t2.vpmarz     , "+  
                         w_nula_stavka +           // umjesto t2.vpcije
                         "       t2.vtroizvo   , "+ 
                         "       t2.vporez1    , "+
                         "       t2.vporez2    , "+
                         "       t2.vporez3    , "+
                         "       t2.stopapos   , "+
                         "       t2.stopafix   , "+
                         "       t2.sifpor     , "+
                         "       0 as vrabat   , "+        
                         "       0 as rabsta     , "+ 
                         "       t2.nazart     , "+
                         "       t2.jm         , "+
                         "       t2.broobr     , "+
                         "       t2.tip     , "+
                         "       t3.ambalaza   , "+
                         "       t2.pet          "+
                         " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 "+
		                 " where t1.poduzece    = ? "+  
		                 " and   t2.poduzece    = ? "+
		                 " and   t3.poduzece    = ? "+
		                 " and   t1.sifskla     = ? "+
		                 " and   t2.sifskla     = ? "+
                         w_nula   +
		                 " and   t1.godizd      = ? "+
		                 " and   t2.godizd      = ? "+
		                 " and   t1.brojizd     = t2.brojizd "+
		                 " and   t2.sifart      = t3.sifart  "+
                        w_filter+ 
		                 " order by  poduzece,godizd,brojizd,brstaiz ";
                         
       sqld = "select t1.poduzece   ,        t1.brojizd    ,"+
	                     "        t1.godizd     ,        t1.datizd     ,"+
                         "        t1.sifpart    ,        t1.vlapart    ,"+
                         "        t1.sifprom    ,        t1.datfak    ,"+
                         "        t1.brojfak    ,        t1.sifskla    ,"+
                         "        t1.statusdo   ,        t1.obracpp    ,"+
                         "        t1.tippart    ,        t1.siftipk    ,"+
                         "        t1.rabgla     ,        t1.tipizda    ,"+
                         "        t1.punidat    ,        t1.sysdat     ,"+
                         "        t1.datobr     ,        t1.kamion     ,"+
                         "        t1.autom      ,        t1.rokdvo     ,"+
                         "        t1.nacotp     ,        t1.izdat      ,"+
                         "        t1.komentar   ,        t1.sifval     ,"+
                         "        t1.siftrg     ,        t1.bropri     ,"+
                         "        t1.broobr     ,        t1.sifdrz     ,"+
                         "        t1.tecaj      ,"+
                         "        t2.brstaiz    ,        t2.sifart     ,"+
                         "        t2.kolizl     ,        t2.vpmarz     ,"+  
                         "        t2.vpcije     ,        t2.vtroizvo   ,"+ 
                         "        t2.vporez1    ,        t2.vporez2    ,"+
                         "        t2.vporez3    ,        t2.stopapos   ,"+
                         "        t2.stopafix   ,        t2.sifpor     ,"+
                         "        t2.vrabat     ,        t2.rabsta     ,"+ 
                         "        t2.nazart     ,        t2.jm         ,"+
                         "        t2.broobr     ,        t2.tip    ,"+
                         "        t3.ambalaza   ,        t2.pet           "+
                         " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 "+
		                 " where t1.poduzece    = ? "+  
		                 " and   t2.poduzece    = ? "+
		                 " and   t3.poduzece    = ? "+
		                 " and   t1.sifskla     = ? "+
		                 " and   t2.sifskla     = ? "+
                         w_nula   +
		                 " and   t1.godizd      = ? "+
		                 " and   t2.godizd      = ? "+
		                 " and   t1.brojizd     = t2.brojizd "+
		                 " and   t2.sifart      = t3.sifart  "+
                        w_filter+ 
		                 " order by  poduzece,godizd,brojizd,brstaiz ";
        if (dali_rabat==0) sqld =sqld_bez_rabata;                    
	    Fun.MyDebug( sqld);
        // As above, rsd is walked in step with rs for item values, while rsd1 serves only
        // citaj_tractxt.
        PreparedStatement stmtd = con.prepareStatement(sqld);
		PreparedStatement stmtd1 = con.prepareStatement(sqld);
        postavi_izd(stmtd);
        postavi_izd(stmtd1);
        rsd = stmtd.executeQuery();
		rsd1 = stmtd1.executeQuery();
        
        // Order matters: citaj_tractxt consumes the first rsd1 row to get the partner country
        // before loading labels, the signature label is loaded next, and PageHead then prints the
        // first-page header using those labels.
        citaj_tractxt(args,rsd1);
        citaj_potpis();
        PageHead(args,rs1,rsd1);

		// Quantities get three decimals with grouping and amounts two; the grouping and decimal
		// symbols follow the JVM default locale.
		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000")	;
		DecimalFormat f_cijena = new DecimalFormat("#0.00")	;
		DecimalFormat f_iznos = new DecimalFormat("######,##0.00")	;
		DecimalFormat f_postotak = new DecimalFormat("####0.00")	;
		DecimalFormat f_cost = new DecimalFormat("##0.00")	;
        
        Table datatable = getTable();
		Cell cell=new Cell(new Phrase(" ",cour10)); 
	    // w_broj_stavke numbers the printed rows from 1; w_komentar1 keeps its default only if
	    // there are no rows.
	    int w_broj_stavke=0;
        String w_komentar1 = " nema komentara";
		// rs and rsd come from matching queries with the same ordering, so each rs row is paired
		// with the next rsd row; rsd having fewer rows would throw on the first read after it runs
		// out.
		while(rs.next()){
         rsd.next();
         // The bottom comment and the currency label are read only from the first row, since they
         // are header columns repeated on every row.
         if (w_broj_stavke==0) {
         w_komentar1  = rsd.getString("komentar").trim(); // komentar za dno racuna...
         nazval_d1 = citaj_valutu(Fun.myGetString(rsd,"sifval"));
           }
         w_broj_stavke++;
         
          
        // Integer halving for the zebra test below: for row 4, 4/2·2 = 4, so the row is even; for
        // row 5, 5/2·2 = 4, which differs, so it is odd.
        int ccc = w_broj_stavke ; 
        int djeljenje = ccc/2; 
        
          // Each item row is its own table so it can be measured with fitsPage and moved whole to
          // the next page.
          datatable = getTable();
          try { cell = new Cell(new Phrase(w_broj_stavke+"",cour12));} // redni broj
          catch(Exception sqle) { cell = new Cell(new Phrase(" ",cour12));} 
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
        // A missing or null article code throws inside the try, and the placeholder text is
        // printed instead.
        try { cell = new Cell(new Phrase(rsd.getString("sifart").trim(),cour8));} 
        catch(Exception sqle) { cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
        cell.setLeading(15);
        datatable.addCell(cell);
        
        try {
		cell = new Cell(new Phrase(rsd.getString("nazart").trim(),cour8));}
		catch(Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour12));}
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
		cell.setLeading(15);
		datatable.addCell(cell);
        
        try {
		cell = new Cell(new Phrase(rsd.getString("jm").trim(),cour12));}
		catch(Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour12));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
		datatable.addCell(cell);
       
       
       // Quantity always comes from rs and is shared by both the main row and the Croatian row.
       try {w_kolicina = new Double(rs.getDouble("kolizl"));
            k_kolicina = rs.getDouble("kolizl");
            cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour12));
            }
       catch(Exception sqle) { w_kolicina = new Double(0.00);  cell = new Cell(new Phrase(" ",cour12));} 
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       // When the price cannot be read, the cell shows question marks while kd_vpcije keeps its
       // reset value of 0.
       try {wd_vpcije = new Double(rsd.getDouble("vpcije"));
            kd_vpcije     = rsd.getDouble("vpcije");
            cell = new Cell(new Phrase(f_iznos.format(wd_vpcije),cour12));}
       catch(Exception sqle) {cell=new Cell(new Phrase("??????",cour12));} 
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       // Row value is quantity times unit price rounded to two decimals; for example 2 × 10.00
       // gives 20.00.
       double pom =0.0 ;
       pom = k_kolicina * kd_vpcije;
       kd_vpvrije = Fun.round ( pom, 2 );
       wd_vpvrije = new Double ( Fun.round ( pom, 2 ));
       
    
       // Discount amount, discount percent and tax rate come from rsd; the tax amount is vporez1
       // rounded to two decimals.
       wd_rabvrije = new Double(rsd.getDouble("vrabat"));
       kd_rabvrije = rsd.getDouble("vrabat");
       kd_rabsta = rsd.getDouble("rabsta");
       wd_porez = Fun.myGetDouble(rsd,"stopapos");
       kd_porez = Fun.myGetDouble(rsd,"stopapos");
       
       wd_porvrije =Fun.round(Fun.myGetDouble ( rsd, "Vporez1"),2);
       kd_porvrije = Fun.round(Fun.myGetDouble ( rsd, "Vporez1"),2);
       // Row total = value − discount + tax; for example 20.00 − 2.00 + 4.50 = 22.50.
       kd_zanaplatu = kd_vpvrije - kd_rabvrije + kd_porvrije;
       wd_zanaplatu = new Double ( kd_zanaplatu );
       
       // The percent is printed by plain double-to-string conversion, so 5 prints as "5.0% ".
       cell = new Cell(new Phrase(kd_rabsta+"% ",cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase((f_iznos.format(kd_rabvrije)),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase((f_iznos.format(wd_porez)),cour12));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       
       cell = new Cell(new Phrase((f_iznos.format(wd_porvrije)),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
      
        cell = new Cell(new Phrase(f_iznos.format(kd_zanaplatu),cour12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
        
        cell = new Cell(new Phrase(nazval_d1,cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
        cell.setLeading(15);
		datatable.addCell(cell);
		 
		// The main row asks for 20 more points than the other fit checks, so it moves to a new
		// page earlier; a page break reprints the short header before the row is added.
		if (!writer.fitsPage(datatable, pomak_strane+20)) {
             document.newPage();
			 PageHead(args,rs1,rsd1);
		     }
			
        // A negative offset pulls each one-row table up against the previous one so the rows look
        // like one table.
        datatable.setOffset(-10);
		document.add(datatable);
        
        // With dali_stavke_hrvatski set, a second row repeats the item with values from rs and the
        // nazval_1 label under the main row.
        if (dali_stavke_hrvatski==1) {
            
        datatable = getTable();
        
		try { cell = new Cell(new Phrase("",cour12));} // redni broj
		catch(Exception sqle) { cell = new Cell(new Phrase(" ",cour12));} 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
        try { cell = new Cell(new Phrase(" ",cour12));} 
        catch(Exception sqle) { cell = new Cell(new Phrase("Nema artiklaaaa!!",cour12));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
        cell.setLeading(15);
        datatable.addCell(cell);
        
        // The name and unit appear in the second row only when dali_nazart_hrvatski is 1;
        // otherwise those cells are blank.
        try { if (dali_nazart_hrvatski==0)  {
                    cell = new Cell(new Phrase(" ",cour8));}
                else {    
                    cell = new Cell(new Phrase(rs.getString("nazart").trim(),cour8));}
            }
		catch(Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour12));}
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
		cell.setLeading(17);
		datatable.addCell(cell);
        
        try { if (dali_nazart_hrvatski==0)  {
                    cell = new Cell(new Phrase(" ",cour8));}
                else {    
                    cell = new Cell(new Phrase(rs.getString("jm").trim(),cour12));}
            }
		catch(Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour12));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        
		datatable.addCell(cell);
       
       
       try {w_kolicina = new Double(rs.getDouble("kolizl"));
            k_kolicina = rs.getDouble("kolizl");
            cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour12));
            }
       catch(Exception sqle) { w_kolicina = new Double(0.00);  cell = new Cell(new Phrase(" ",cour12));} 
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       // Unlike the main row, price, discount and tax here come from rs, and the results go into
       // the k_ fields that feed the totals.
       try {w_vpcije = new Double(rs.getDouble("vpcije"));
            k_vpcije     = rs.getDouble("vpcije");
            cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour12));}
       catch(Exception sqle) {cell=new Cell(new Phrase("??????",cour12));} 
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       pom =0.0 ;
       pom = k_kolicina * k_vpcije;
       k_vpvrije = Fun.round ( pom, 2 );
       w_vpvrije = new Double ( Fun.round ( pom, 2 ));
       
    
       w_rabvrije = new Double(rs.getDouble("vrabat"));
       k_rabvrije = rs.getDouble("vrabat");
       k_rabsta = rs.getDouble("rabsta");
       w_porez = Fun.myGetDouble(rs,"stopapos");
       k_porez = Fun.myGetDouble(rs,"stopapos");
       
       w_porvrije =Fun.round(Fun.myGetDouble ( rs, "Vporez1"),2);
       k_porvrije = Fun.round(Fun.myGetDouble ( rs, "Vporez1"),2);
       k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
       w_zanaplatu = new Double ( k_zanaplatu );
       
       cell = new Cell(new Phrase(k_rabsta+"% ",cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase((f_iznos.format(k_rabvrije)),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase((f_iznos.format(w_porez)),cour12));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       
       cell = new Cell(new Phrase((f_iznos.format(w_porvrije)),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
      
        cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
        
        cell = new Cell(new Phrase(nazval_1,cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
        cell.setLeading(15);
		datatable.addCell(cell);
        
          // Zebra shading applies only to the second row and only on even row numbers.
          if (dali_zebra==1) {
            if (djeljenje*2 == w_broj_stavke) datatable.setBackgroundColor(Color.lightGray);
          }
		 
		  if (!writer.fitsPage(datatable, pomak_strane)) {
             document.newPage();
			 PageHead(args,rs1,rsd1);
		     }
			
          datatable.setOffset(-13);
		    document.add(datatable);
            
            }
          
           // Without the second row the k_ values are still recomputed from rs here, so the k1
           // totals and the tax summary are always based on rs, not on rsd.
           if (dali_stavke_hrvatski!=1) {
               k_vpcije    = rs.getDouble("vpcije");
               k_vpvrije   = Fun.round ( k_kolicina * k_vpcije, 2 );
               k_rabvrije  = rs.getDouble("vrabat");
               k_porez     = Fun.myGetDouble(rs,"stopapos");
               k_porvrije  = Fun.round(Fun.myGetDouble ( rs, "Vporez1"),2);
               k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
               }
          
           // Only rows whose article ambalaza is R, r or U are added to totals and to the tax
           // summary; other rows are printed but not counted.
           if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R")== 0 ||
               Fun.myGetString(rs, "ambalaza").trim().compareTo("r")== 0 ||
               Fun.myGetString(rs, "ambalaza").trim().compareTo("U")== 0     ) {
               
           k1_kolicina                += k_kolicina ;
           k1_vpcije                  += k_vpcije ;
           k1_vpvrije                 += k_vpvrije ;
           k1_rabvrije                += k_rabvrije ;
           k1_porez                   += k_porez ;
           k1_porvrije                += k_porvrije ;
           k1_zanaplatu               += k_zanaplatu ;
           // The packaging fee total is the per-unit pet amount times the quantity; for example
           // 0.50 × 4 adds 2.00.
           k1_pet                     += ( rs.getDouble("pet") * k_kolicina ) ;
           
           k1d_porvrije                += kd_porvrije ;
           k1d_vpcije                  += kd_vpcije ;
           k1d_vpvrije                 += kd_vpvrije ;
           k1d_rabvrije                += kd_rabvrije ;
           k1d_zanaplatu               += kd_zanaplatu ;
           k1d_pet                     += ( rsd.getDouble("pet") * k_kolicina ) ;
           
           // The integer tax rate selects the table row, so 25 adds to porezi[25]: the base gets
           // value minus discount, for example 20.00 − 2.00 = 18.00, and the tax column gets the
           // rounded tax amount, for example 4.50.
           int index_porez             = Fun.myGetInt(rs,"stopapos");
           Fun.MyDebug(""+index_porez+"-"+porezi[index_porez][2]);
           pom_calc                   = (Double)porezi[index_porez][2] + ( k_vpvrije - k_rabvrije );
           porezi[index_porez][2]     = new Double( pom_calc  )  ;
           pom_calc                   = (Double)porezi[index_porez][3] + ( k_porvrije );
           porezi[index_porez][3]     = new Double( pom_calc  )  ;
           
           }        
       
      // Reset after each row so the next row, or a read that fails, starts from zero.
      k_kolicina = 0.000; 
      k_vpcije = 0.00;   
      k_vpvrije = 0.00;   
      k_rabvrije = 0.00;  
      k_rabsta = 0.00;   
      k_porez = 0.00;   
      k_porvrije = 0.00;   
      k_zanaplatu = 0.00;
      
      kd_vpcije      = 0.00;   
      kd_vpvrije     = 0.00;   
      kd_rabvrije    = 0.00;  
      kd_rabsta      = 0.00;   
      kd_porez       = 0.00;   
      kd_porvrije    = 0.00;   
      kd_zanaplatu   = 0.00;
	}
    
     // A one-cell table with only a bottom border draws the rule under the item rows.
     Table crta    = getTableCrta();
        cell=new Cell(new Phrase("", cour8));
       crta.addCell(cell);
       crta.setOffset(-15);
       document.add(crta);
        
     // Total line in the 12-column layout: a label spanning four columns, six blank cells, the
     // total in column 11 and the currency in column 12.
     datatable = getTable();    
     cell = new Cell(new Phrase(tractxt_d400,cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setColspan(4);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);     
        
     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(" ",cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase((f_iznos.format(k1d_zanaplatu)),cour12));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(nazval_d1,cour8));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
     cell.setLeading(15);
	 datatable.addCell(cell);
     
     // A break before the total reprints the short header, so the total never starts a page
     // without column headings.
     if (!writer.fitsPage(datatable, pomak_strane)) {
        document.newPage();
		PageHead(args,rs1,rsd1);
	   }
     datatable.setOffset(-10);
     document.add(datatable);
     
     // The line under the total shows tractxt_400 only in foreign-language mode; otherwise it
     // stays blank but still takes space.
     if (dali_strani_jezik==1) {
        datatable = getTable();    
        cell = new Cell(new Phrase(tractxt_400,cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(4);
        datatable.addCell(cell); }
    else { datatable = getTable();    
        cell = new Cell(new Phrase("  ",cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(4);
        datatable.addCell(cell);
        }    
     cell = new Cell(new Phrase(" ",cour8));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase(" ",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     cell = new Cell(new Phrase("",cour12));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);
     
     datatable.setOffset(-7);
     document.add(datatable);
            
           // Croatian total line: four plus six spanned columns, then the k1_zanaplatu amount and
           // the nazval_1 label.
           if (dali_stavke_hrvatski==1) {   
            datatable = getTable();    
            cell = new Cell(new Phrase("",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(6);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase((f_iznos.format(k1_zanaplatu)),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(nazval_1,cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);        
            cell.setLeading(15);
            datatable.addCell(cell);
            
            if (!writer.fitsPage(datatable, pomak_strane)) {
                document.newPage();
			 PageHead(args,rs1,rsd1);
		     }
            datatable.setOffset(-28);
            document.add(datatable); 
            } 
            
    datatable = getTable();
    datatable.setOffset(-10);
  
	// The payment method is read from rs1's current row; citaj_nazplac returns "(code) name", or
	// "" if it finds nothing.
	cell = new Cell(new Phrase("Način plaćanja : "+citaj_nazplac(w_poduzece,Fun.myGetInt(rs1,"vrplac")),cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setColspan(12);
	datatable.addCell(cell); 
    

 		
		if (!writer.fitsPage(datatable, pomak_strane)) {
		  document.newPage();
		  PageHead(args,rs1,rsd1);
		  }
		 document.add(datatable);  
        float pad_top    = 5;
		float pad_bottom = 5;
        // The tax summary uses five columns where the last, 56 % wide, is empty, so the four data
        // columns stay in the left part of the page.
        datatable = getTablePorezi();
        
        cell=new Cell(new Phrase("PDV",cour8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOX);
		datatable.addCell(cell);
        
        cell=new Cell(new Phrase("Osnovica",cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
		datatable.addCell(cell);
        
        cell=new Cell(new Phrase("Porez",cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
		datatable.addCell(cell);
        
        cell=new Cell(new Phrase("Ukupno",cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOX);
		datatable.addCell(cell);
        
        cell=new Cell(new Phrase("",cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
        
 		if (!writer.fitsPage(datatable, pomak_strane)) {
		  document.newPage();
		  PageHead(args,rs1,rsd1);
		  }
		 document.add(datatable);
        double por_osn = 0.00;
        double por_izn = 0.00;
        // The first rate row is pulled 2 points up against the heading; later rows use offset 0.
        int pom_ofset = -2;
         // Only rates 0 to 29 are listed, and only those with a non-zero base or tax; for example
         // base 18.00 and tax 4.50 at 25 % print "25%", 18.00, 4.50 and 22.50.
         for (i = 0; i < 30; i++){
            por_osn = ((Double)porezi[i][2]).doubleValue();
            por_izn = ((Double)porezi[i][3]).doubleValue();
            if (por_osn!=0 || por_izn!=0) {  
            datatable   = getTablePorezi();
                
            cell=new Cell(new Phrase(i+"%",cour8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.BOX);
	        datatable.addCell(cell);
        
            cell=new Cell(new Phrase((f_iznos.format(por_osn)),cour8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOX);
	        datatable.addCell(cell);
        
            cell=new Cell(new Phrase((f_iznos.format(por_izn)),cour8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOX);
	        datatable.addCell(cell);
        
            cell=new Cell(new Phrase(f_iznos.format(por_osn+por_izn),cour8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOX);
	        datatable.addCell(cell);
        
            cell=new Cell(new Phrase("",cour8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
        
 		    if (!writer.fitsPage(datatable, pomak_strane)) {
		       document.newPage();
		      PageHead(args,rs1,rsd1);
		        }
             datatable.setOffset(pom_ofset);
		    document.add(datatable); 
            pom_ofset = 0;
            }}
    
                     
            // The packaging fee line appears only when some counted row had a non-zero pet amount.
            if (k1_pet!=0) {
            datatable   = getTableZaglavlje1();
            cell=new Cell(new Phrase("Naknada za ambalažu          "+(f_iznos.format(k1_pet)),cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(11);
	        datatable.addCell(cell); 
            
            if (!writer.fitsPage(datatable, pomak_strane)) {
		       document.newPage();
		      PageHead(args,rs1,rsd1);
		        }
		    document.add(datatable); 
            }
            
          // The bottom comment prints only when enabled and the first row's comment is not blank;
          // with the grey option the cell gets a thin box and a light grey fill.
          if (dali_komentar1==1 && w_komentar1.trim().compareTo("")!=0){ 
            Table tablekomentar    = getTableNaslov();
            tablekomentar.setOffset(10);    
            Cell cellnaslov=new Cell(new Phrase(w_komentar1,cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            tablekomentar.addCell(cellnaslov);
            if (dali_komentar1_sivi==1) {
                cellnaslov.setBorderWidth(0.1f);
                cellnaslov.setBorder(Rectangle.BOX);
                cellnaslov.setBackgroundColor(Color.lightGray);  
            }  
            if (!writer.fitsPage(tablekomentar, pomak_strane)) {
                document.newPage();
                PageHead(args,rs1,rsd1);
                }
            document.add(tablekomentar);
            }
            
             // w_poslije was rebuilt in PageHead from the transaction type and tax calculation
             // texts, so it reflects the current document.
             if (w_daliposlije==1){
            Table prije    = getTableNaslov();
            cell=new Cell(new Phrase (w_poslije,cour10));
		    prije.addCell(cell);
		    prije.setOffset(-5);
		    document.add(prije);  
            }           
           
            // The signature label table is placed 30 points lower; its bottom edge is the anchor
            // for the optional signature and stamp images.
            datatable = getTableNaslov();
            cell=new Cell(new Phrase(tractxt_potpis,cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            
             if (!writer.fitsPage(datatable, pomak_strane)) {
                document.newPage();
                PageHead(args,rs1,rsd1);
                }
			 datatable.setOffset(30);
			 document.add(datatable);
            // getTableBottom gives the y of the label table's lower edge, and both image methods
            // add their configured offsets to it.
            if (dali_graf_oper==1) potpis_oper(args,writer.getTableBottom(datatable)); 
            if (dali_graf_pecat==1) pecat(args,writer.getTableBottom(datatable)); 
            
        // Only the driving cursor and its statement are closed here.
        rs.close();
        stmt.close(); 
   	}
   	catch (Exception e) {e.printStackTrace();}
   }

   
   /**
    * Binds the seven placeholders shared by all four item queries: three company values for t1, t2
    * and t3, two warehouse codes for t1 and t2, then the year twice; the order must match the
    * placeholder order in the SQL.
    */
   private void postavi_izd(PreparedStatement ps) throws SQLException {
    ps.setString(1,w_poduzece.trim());
    ps.setString(2,w_poduzece.trim());
    ps.setString(3,w_poduzece.trim());
    ps.setString(4,w_sifskla.trim());
    ps.setString(5,w_sifskla.trim());
    ps.setString(6,w_godina);
    ps.setString(7,w_godina);
    }

   /**
    * Builds the five-column table used for the tax summary.
    */
   private Table getTablePorezi()throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {11 ,11 ,11 ,11, 56 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Later calls override earlier ones, so the table ends with a zero border and cells with
		// no border; 15 is the combined box value, replaced by NO_BORDER.
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }
   
   /**
    * Builds an eleven-column borderless table; the packaging fee line fills it with one cell
    * spanning all eleven columns.
    */
   public Table getTableZaglavlje1()throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		float[] headerwidths = {7 ,7 , 25, 7, 10, 10,10, 10, 10, 10, 10 };
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }
    /**
     * Builds the twelve-column layout shared by item rows, headings and totals; the widths are
     * relative (sum 120) and map to row number, code, name, unit, quantity, price, discount %,
     * discount amount, tax %, tax amount, total and currency label. Auto-fill pads rows with fewer
     * cells.
     */
    private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(2);
		datatable.setSpacing(0);
        float[] headerwidths = {6 ,8 , 25, 9, 12, 10,8,9,9,9,10,5};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }

     /**
      * Builds a full-width one-cell table with F_logoOfset as its default offset, so callers that
      * do not set their own offset inherit the logo offset.
      */
     private Table getTableNaslov()throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }

    /**
     * Builds the three-column address table: the text goes in the second cell, after an empty
     * first cell. With w_desni_prozor the first column widens to 54 plus w_ofset_adrese, for
     * example 60 for an offset of 6, pushing the text to the right.
     */
    private Table getTableNaslov_partner()throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {1 ,45 ,54};
        if (w_desni_prozor==1) {
            headerwidths[0]=54+w_ofset_adrese;
            headerwidths[1]=45;
            headerwidths[2]=1;
            }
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
     * Builds a one-cell table with only a bottom border, used as a horizontal rule; the width
     * value 110 is relative, and the table spans the full width.
     */
    private Table getTableCrta()throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {110};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }

    /**
     * Builds the four-column label/value table for the date and bank block, where labels go in the
     * second cell and values in the third. The default widths keep the block on the right; with
     * w_desni_prozor the 49 and 1 columns swap and the block moves left.
     */
    private Table getTable_desno() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {49 , 20, 30, 1};
        if (w_desni_prozor==1) {
            headerwidths[0]=1;
            headerwidths[1]=20;
            headerwidths[2]=30;
            headerwidths[3]=49;
            }
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	   }

   /**
    * Prints the page header. Each call advances rs1 by one row. On pages after the first it only
    * adds a spacer and the column headings; on the first page it also prints the logo, the buyer
    * address, the date and bank block, the title and the optional comment.
    */
   private void PageHead(String [] args, ResultSet rs1, ResultSet rsd1) {
    // Foreign-language mode uses a separate layout that adds second-language labels.
    if (dali_strani_jezik==1) {
        PageHead_s(args,rs1,rsd1);
        return;
        }
    int ofset_oib = 0;
	try {
        BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour10=new Font(wtimes,10, Font.NORMAL);
        Font cour12=new Font(wtimes,12, Font.NORMAL);
        Font cour14b=new Font(wtimes,14, Font.BOLD);
        Font cour_naslov_b=new Font(wtimes,22, Font.BOLD);
        // The logo is drawn on the direct content layer at absolute coordinates, so it takes no
        // space in the flowing text.
        PdfContentByte cb = writer.getDirectContent();
        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        // Defaults of 100 × 50 box size at position 400, 790 apply when any logo setting is not a
        // number.
        float a=100;
        float b=50;
        float x=400;
        float y=790;
        try {
         a=Float.parseFloat(logoX);
         b=Float.parseFloat(logoY);
         x=Float.parseFloat(logoposX);
         y=Float.parseFloat(logoposY);
         } catch (Exception e) {
            e.printStackTrace();
            }
        // With no text heading configured, the image is scaled to fit the a × b box while keeping
        // its aspect ratio, then placed with its lower-left corner at x, y.
        if (w_daliglava==0) {
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a,b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);
            }
        else {
            Table glava    = getTableNaslov();
            Cell cellz=new Cell(new Phrase (w_glava,cour14b));
            glava.addCell(cellz);
            glava.setOffset(-5);
            document.add(glava);
            }
        Table tablenaslov    = getTableNaslov();
        Cell cellnaslov=new Cell(new Phrase(" ",cour_naslov_b));
        // The return value is ignored; only an exception from next() prints the error title.
        try {
            rs1.next();
            }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            cellnaslov=new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+args[7]+"misteriozno je nestala ???",cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            }
        // On later pages only the spacer and column headings are printed, so the address block
        // appears once per document.
        int pageN = writer.getPageNumber();
        if (pageN>1) {
            Table tablenaslov7    = getTableNaslov_partner();
            cellnaslov=new Cell(new Phrase("",cour10));
            cellnaslov.setColspan(2);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setOffset(F_logoOfset);
            document.add(tablenaslov7);
            PageHead_1();
            return;
            }
        try {
            // The date string is cut by position, year from characters 0–3, month from 5–6 and day
            // from 8 on, which assumes a yyyy-MM-dd string.
            String ddd   = rs1.getString("datizd");
            Date datizd  = rs1.getDate("datizd");
            String dday  = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            Calendar calendar = Calendar.getInstance();
            // Calendar months count from zero, hence the minus one; rokdvo days are then added to
            // get the due date, for example 30 days past the issue date.
            calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
            String datum_dvo = f_datum.format(calendar.getTime());
            
            // The company's own partner record is read first to capture its IBAN, BIC and invoice
            // type before the buyer lookup overwrites the shared fields; reversing these calls
            // would print the buyer's bank data.
            citaj_partnera(w_poduzece);
            w_tipira = w_tipira_pom;
            String w_iban_izdavatelja = w_iban.trim();
            String w_bic_izdavatelja  = w_bic.trim();
            citaj_partnera(rs1.getString("vlapart").trim());
            citaj_trgovinu();
            citaj_vrprom(rs1.getString("sifprom").trim());
            citaj_skladiste(rs1.getString("sifskla").trim());
            citaj_obracpp(rs1.getString("obracpp").trim());
            
            // The first address line sets the vertical start of the block; each following line
            // uses offset −10 to sit close under it.
            Table tablenaslov7    = getTableNaslov_partner();
            cellnaslov=new Cell(new Phrase("",cour10));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov=new Cell(new Phrase(w_nazpart1.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setOffset(F_logoOfset+pomak_jpg);
            document.add(tablenaslov7);
            
            if (w_nazpart2.trim().compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_nazpart2.trim(),cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            if (w_ulpart.compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_ulpart.trim(),cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            // The place line is printed only when the place code is set and the place name is
            // neither "." nor empty.
            if (w_opcina.compareTo("")!=0 && w_nazmje.trim().compareTo(".")!=0 
                    && w_nazmje.trim().compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            if (w_nazdrz.compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_nazdrz,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            
            tablenaslov7    = getTableNaslov_partner();
            tablenaslov7.setOffset(ofset_oib);
            cellnaslov=new Cell(new Phrase("",cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov=new Cell(new Phrase(""+w_oib.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);
            
            tablenaslov7    = getTableNaslov_partner();
            tablenaslov7.setOffset(-10);
            cellnaslov=new Cell(new Phrase(" ",cour12));
            tablenaslov7.addCell(cellnaslov);
            String nadzor = rs1.getString("pronal").trim();
            if (dali_knjiga==1) {
                cellnaslov=new Cell(new Phrase(tractxt_9.trim()+" "+nadzor,cour12));}
            else {
                cellnaslov=new Cell(new Phrase(" ",cour12));}
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);
            
            // The −160 offset pulls the label/value block up beside the address lines already
            // printed.
            Table table_datumi = getTable_desno();
            Cell cell = null;
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_2.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour12));
            // The cell stays empty unless the issuer's invoice type is 1 or 2.
            if (w_tipira==1) cell=new Cell(new Phrase("R-1",cour12));
            if (w_tipira==2) cell=new Cell(new Phrase("R-2",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.setOffset(-160);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojfak").trim();
            
            table_datumi = getTable_desno();
            cell = null;
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_3.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            // vrijeme fakture je zapisano kao HHmmss, vodece nule mogu nedostajati
            String p_time = "  :  :  ";
            try {
                p_time = Fun.myGetString(rs1,"sat_fak").trim();
                // For example "1234" becomes "001234" and prints as "00:12:34"; a six-character
                // value is used as is, and three characters or fewer throw in substring, so the
                // blank placeholder is printed.
                if (p_time.length()==4) p_time = "00"+p_time;
                if (p_time.length()==5) p_time = "0"+p_time;
                p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
                }
            catch(Exception sqle) {p_time = "  :  :  ";}
            cell=new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy")+" , "+p_time,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-10);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_4.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(datum_dvo,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_5.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            // The values are the issuer's IBAN and BIC saved before the buyer lookup.
            cell=new Cell(new Phrase(w_iban_izdavatelja,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_7.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(w_pri_banci,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_8.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(w_bic_izdavatelja,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("Operater",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            // The operator's name comes from tauthor through a separate connection; an unknown
            // operator prints an empty cell.
            cell=new Cell(new Phrase(citaj_oper(w_poduzece,w_operater),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            // The title reads, for example, "Račun br.   : 125/3/1 - " followed by the four-digit
            // year, built from the label, args[8], w_sifskla, a constant 1 and the year of the
            // issue date.
            Table naslov    = getTableNaslov();
            String wbrodok = args[8].trim();
            w_naziv_dokumenta = tractxt_1.trim()+"  ";
            tizdgla_sifprom = rs1.getInt("sifprom");
            tizdgla_obracpp = rs1.getInt("obracpp");
            // The closing text is rebuilt from the transaction type and tax calculation codes of
            // this document, starting from an empty string.
            w_poslije = FunVp.citaj_tvrprom_txt(con,Integer.parseInt(w_poduzece),tizdgla_sifprom,"");
            w_poslije = FunVp.citaj_obracpp_txt(con,Integer.parseInt(w_poduzece),tizdgla_obracpp,w_poslije);
            cellnaslov=new Cell(new Phrase(w_naziv_dokumenta+" : "+wbrodok+"/"+w_sifskla+"/"+1+" - "+dyear,cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            naslov.addCell(cellnaslov);
            naslov.setOffset(30);
            document.add(naslov);
            
            // The header comment reuses the grey-box option of the bottom comment, controlled here
            // by dali_komentar_sivi.
            String w_komentar = rs1.getString("komentar").trim();
            if (dali_komentar==1 && w_komentar.trim().compareTo("")!=0){ 
                Table tablekomentar    = getTableNaslov();
                tablekomentar.setOffset(10);    
                cellnaslov=new Cell(new Phrase(w_komentar,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                tablekomentar.addCell(cellnaslov);
                if (dali_komentar_sivi==1) {
                    cellnaslov.setBorderWidth(0.1f);
                    cellnaslov.setBorder(Rectangle.BOX);
                    cellnaslov.setBackgroundColor(Color.lightGray);  
                    }  
                document.add(tablekomentar);
                }
            // Clearing the flag stops a later header call in the same document from printing the
            // comment again; read_chk reloads it for the next document.
            dali_komentar = 0;
            }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
        // Column headings are printed even if the block above failed part way through.
        PageHead_1();
        }
    catch(Exception e) {e.printStackTrace();}
    }

   /**
    * Foreign-language variant of PageHead with the same order of steps, adding a small
    * second-language line under each label. It differs in that the later-page spacer includes
    * pomak_jpg, the label/value block starts at offset −190, the title uses offset 0, and
    * w_poslije is built starting from its current value instead of from an empty string.
    */
   private void PageHead_s(String [] args, ResultSet rs1, ResultSet rsd1) {
    int ofset_oib = 0;
	try {
        BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8=new Font(wtimes,8, Font.NORMAL);
        Font cour10=new Font(wtimes,10, Font.NORMAL);
        Font cour12=new Font(wtimes,12, Font.NORMAL);
        Font cour14b=new Font(wtimes,14, Font.BOLD);
        Font cour_naslov_b=new Font(wtimes,22, Font.BOLD);
        PdfContentByte cb = writer.getDirectContent();
        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        float a=100;
        float b=50;
        float x=400;
        float y=790;
        try {
         a=Float.parseFloat(logoX);
         b=Float.parseFloat(logoY);
         x=Float.parseFloat(logoposX);
         y=Float.parseFloat(logoposY);
         } catch (Exception e) {
            e.printStackTrace();
            }
        if (w_daliglava==0) {
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a,b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);
            }
        else {
            Table glava    = getTableNaslov();
            Cell cellz=new Cell(new Phrase (w_glava,cour14b));
            glava.addCell(cellz);
            glava.setOffset(-5);
            document.add(glava);
            }
        Table tablenaslov    = getTableNaslov();
        Cell cellnaslov=new Cell(new Phrase(" ",cour_naslov_b));
        try {
            rs1.next();
            }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            cellnaslov=new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+args[7]+"misteriozno je nestala ???",cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            }
        int pageN = writer.getPageNumber();
        if (pageN>1) {
            Table tablenaslov7    = getTableNaslov_partner();
            cellnaslov=new Cell(new Phrase("",cour10));
            cellnaslov.setColspan(2);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setOffset(F_logoOfset+pomak_jpg);
            document.add(tablenaslov7);
            PageHead_1();
            return;
            }
        try {
            String ddd   = rs1.getString("datizd");
            Date datizd  = rs1.getDate("datizd");
            String dday  = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
            String datum_dvo = f_datum.format(calendar.getTime());
            
            citaj_partnera(w_poduzece);
            w_tipira = w_tipira_pom;
            String w_iban_izdavatelja = w_iban.trim();
            String w_bic_izdavatelja  = w_bic.trim();
            citaj_partnera(rs1.getString("vlapart").trim());
            citaj_trgovinu();
            citaj_vrprom(rs1.getString("sifprom").trim());
            citaj_skladiste(rs1.getString("sifskla").trim());
            citaj_obracpp(rs1.getString("obracpp").trim());
            
            Table tablenaslov7    = getTableNaslov_partner();
            cellnaslov=new Cell(new Phrase("",cour10));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov=new Cell(new Phrase(w_nazpart1.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setOffset(F_logoOfset+pomak_jpg);
            document.add(tablenaslov7);
            
            if (w_nazpart2.trim().compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_nazpart2.trim(),cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            if (w_ulpart.compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_ulpart.trim(),cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            if (w_opcina.compareTo("")!=0 && w_nazmje.trim().compareTo(".")!=0 
                    && w_nazmje.trim().compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            if (w_nazdrz.compareTo("")!=0) {
                tablenaslov7    = getTableNaslov_partner();
                tablenaslov7.setOffset(-10);
                cellnaslov=new Cell(new Phrase("",cour12));
                tablenaslov7.addCell(cellnaslov);
                cellnaslov=new Cell(new Phrase(w_nazdrz,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);
                }
            
            tablenaslov7    = getTableNaslov_partner();
            tablenaslov7.setOffset(ofset_oib);
            cellnaslov=new Cell(new Phrase("",cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov=new Cell(new Phrase(""+w_oib.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);
            
            tablenaslov7    = getTableNaslov_partner();
            tablenaslov7.setOffset(-10);
            cellnaslov=new Cell(new Phrase(" ",cour12));
            tablenaslov7.addCell(cellnaslov);
            String nadzor = rs1.getString("pronal").trim();
            if (dali_knjiga==1) {
                cellnaslov=new Cell(new Phrase(tractxt_9.trim()+" "+nadzor,cour12));}
            else {
                cellnaslov=new Cell(new Phrase(" ",cour12));}
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            document.add(tablenaslov7);
            
            Table table_datumi = getTable_desno();
            Cell cell = null;
            cell=new Cell(new Phrase("",cour12));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_2.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour12));
            if (w_tipira==1) cell=new Cell(new Phrase("R-1",cour12));
            if (w_tipira==2) cell=new Cell(new Phrase("R-2",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            // ofset_oib is 0, so the block starts 190 points up to sit beside the address lines.
            table_datumi.setOffset(-160-ofset_oib-30);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            // Each second-language label line sits in 8 pt under its local label, using the
            // matching tractxt_dN text and an empty value cell.
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d2.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.setOffset(-12);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojfak").trim();
            
            table_datumi = getTable_desno();
            cell = null;
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_3.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            // vrijeme fakture je zapisano kao HHmmss, vodece nule mogu nedostajati
            String p_time = "  :  :  ";
            try {
                p_time = Fun.myGetString(rs1,"sat_fak").trim();
                if (p_time.length()==4) p_time = "00"+p_time;
                if (p_time.length()==5) p_time = "0"+p_time;
                p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
                }
            catch(Exception sqle) {p_time = "  :  :  ";}
            cell=new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy")+" , "+p_time,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-15);
            document.add(table_datumi);
            
            // An empty table adds only a small vertical gap between the date and its translation.
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell = null;
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d3.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-28);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_4.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(datum_dvo,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d4.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_5.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(w_iban_izdavatelja,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d5.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d6.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_7.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(w_pri_banci,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d7.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour10));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_8.trim(),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(w_bic_izdavatelja,cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-15);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(tractxt_d8.trim(),cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("",cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            table_datumi.setOffset(-13);
            document.add(table_datumi);
            
            table_datumi = getTable_desno();
            table_datumi.setOffset(-10);
            cell=new Cell(new Phrase("",cour8));
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase("Operater",cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            cell=new Cell(new Phrase(citaj_oper(w_poduzece,w_operater),cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_datumi.addCell(cell);
            document.add(table_datumi);
            
            Table naslov    = getTableNaslov();
            String wbrodok = args[8].trim();
            w_naziv_dokumenta = tractxt_1.trim()+"  ";
            tizdgla_sifprom = rs1.getInt("sifprom");
            tizdgla_obracpp = rs1.getInt("obracpp");
            w_poslije = FunVp.citaj_tvrprom_txt(con,Integer.parseInt(w_poduzece),tizdgla_sifprom,w_poslije);
            w_poslije = FunVp.citaj_obracpp_txt(con,Integer.parseInt(w_poduzece),tizdgla_obracpp,w_poslije);
            cellnaslov=new Cell(new Phrase(w_naziv_dokumenta+" : "+wbrodok+"/"+w_sifskla+"/"+1+" - "+dyear,cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            naslov.addCell(cellnaslov);
            naslov.setOffset(ofset_oib);
            document.add(naslov);
            
            String w_komentar = rs1.getString("komentar").trim();
            if (dali_komentar==1 && w_komentar.trim().compareTo("")!=0){ 
                Table tablekomentar    = getTableNaslov();
                tablekomentar.setOffset(10);    
                cellnaslov=new Cell(new Phrase(w_komentar,cour12));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                tablekomentar.addCell(cellnaslov);
                if (dali_komentar_sivi==1) {
                    cellnaslov.setBorderWidth(0.1f);
                    cellnaslov.setBorder(Rectangle.BOX);
                    cellnaslov.setBackgroundColor(Color.lightGray);  
                    }  
                document.add(tablekomentar);
                }
            dali_komentar = 0;
            }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
        PageHead_1();
        }
    catch(Exception e) {e.printStackTrace();}
    }
  
   /**
    * Page event helper that draws the optional three-line footer text, a credit line and a "Strana
    * N / total" counter on every page; the total is a template filled in when the document closes.
    */
   private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        /**
         * Creates the Helvetica font and a 50 × 50 template for the page total; exceptions are
         * swallowed, leaving the fields null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
            } 
            catch (DocumentException de) {}
            catch (IOException ioe) {}
        }
        /**
         * Runs at the end of every page and draws in absolute coordinates near the bottom margin;
         * all text lies inside one beginText/endText pair.
         */
        public void onEndPage(PdfWriter writer, Document document) { 
            
            // Horizontal centre of the text area, used to centre the footer lines.
            float sredina = (document.left() + document.right()) / 2;
            cb.beginText();
           if (w_dalizag==1){
            try{
            // The text area is used only to split w_zag at line breaks; a line that does not exist
            // makes getLineStartOffset throw, so that row stays empty.
            JTextArea w_komentar   = new JTextArea(2,50);
            w_komentar.setText(w_zag);
            String w_red01 = "";
            String w_red02 = "";
            String w_red03 = "";
            // Trailing line break characters, such as a CR/LF pair, are dropped from each line.
            try {w_red01   = (w_komentar.getText()).substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}
            catch(Exception sqle) { }
            try {w_red02   = (w_komentar.getText()).substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}
            catch(Exception sqle) { }
            try {w_red03   = (w_komentar.getText()).substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}
            catch(Exception sqle) { }
           
            // The Cp1250 font is used for the footer because the text may contain local letters.
            BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
            Font cour8=new Font(wtimes,8, Font.NORMAL);
            cb.setFontAndSize(wtimes, 8);
			// Rule at y 64 with the three text lines below it at 54, 44 and 34 points from the
			// page bottom.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", sredina, 64, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Fun.Convert(w_red01), sredina, 54, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Fun.Convert(w_red02), sredina, 44, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Fun.Convert(w_red03), sredina, 34, 0);
            }
            catch(Exception sqle) {System.out.println(sqle.getMessage());
            // If the footer text fails, a fixed error marker is drawn in the Helvetica font in
            // place of the text.
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
            } 
            }
			// A small 4-pt credit line, shifted up by pomak_strane like the counter.
			String potpis = "Sample Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina, 14+pomak_strane, 0);
			int pageN = writer.getPageNumber();
			// The text ends at x 534 because it is right-aligned there, and the template is placed
			// at 534 so the total follows "/ " directly.
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18+pomak_strane);
	           
		}
        /**
         * At close time the writer's page number is already one past the last page, so subtracting
         * one writes the total page count into the shared template, which then appears on every
         * page; for example a three-page PDF shows "Strana 2 / 3" on page 2.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
        }
	 }    

   
   /**
    * Prints the column headings framed by two rules: one row of local labels and, in
    * foreign-language mode, a second row of translated labels. Note that cour12 here is 8 pt.
    */
   private void PageHead_1() 	{ 
	try {
        BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8=new Font(wtimes,8, Font.NORMAL);
        Font cour10=new Font(wtimes,10, Font.NORMAL);
        Font cour12=new Font(wtimes,8, Font.NORMAL);
        Font cour12b=new Font(wtimes,12, Font.BOLD);
        Font cour14b=new Font(wtimes,14, Font.BOLD);
        Font cour_naslov_b=new Font(wtimes,22, Font.BOLD);

        Table crta    = getTableCrta();
        Cell cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
           
        crta.setOffset(0);
        
        document.add(crta);
        
		// The row has eleven cells, with a blank heading over the discount percent column;
		// auto-fill adds the twelfth cell over the currency column.
		Table zagtable1 = getTable();    
        zagtable1.setOffset(-8);
        cellz=new Cell(new Phrase(tractxt_110, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(tractxt_120, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(tractxt_130, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(tractxt_140, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(tractxt_150, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(tractxt_160, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);        
        cellz=new Cell(new Phrase(" ", cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_180, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        
        cellz=new Cell(new Phrase(tractxt_250, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_255, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_170, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
	    document.add(zagtable1);  
        
        // The second-language headings use the same cell order, so each translation sits under its
        // local label.
        if (dali_strani_jezik==1) {
		zagtable1 = getTable();    
        cellz=new Cell(new Phrase(tractxt_d110, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d120, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d130, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d140, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d150, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d160, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);        
        cellz=new Cell(new Phrase(" ", cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d180, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d250, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d255, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        cellz=new Cell(new Phrase(tractxt_d170, cour12));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz); 
        zagtable1.setOffset(-10);
	    document.add(zagtable1);  }
        
        
        
        
        
        // The lower rule is pulled up 15 points to sit tight under the headings.
        crta    = getTableCrta();
        cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);   
        crta.setOffset(-15);
        document.add(crta);
        
        } catch(Exception e) {e.printStackTrace();}
        }
   


   /**
    * Looks up a partner by code within the current company and fills the shared address, tax
    * number, bank and country fields, then looks up the place and country names. It always returns
    * true; any SQL error is only printed.
    */
   private boolean citaj_partnera(String sifpart) {
	try {
    String sql = "select * "+
                 "from tpartner  where sifpart = ? "+
                 "   and poduzece= ?";
    System.out.println("---tipira---"+sql);          
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,sifpart);
    stmt_read.setString(2,w_poduzece);
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()) {
        
        // Names are cut to 35 characters; a shorter value makes substring throw, so the catch
        // stores the whole value; for example a 20-character name is kept entire.
        try {w_nazpart1    = ((String)rs.getString("nazpart1")).substring(0,35);}
        catch(Exception sqle) { w_nazpart1 = rs.getString("nazpart1");} 
        
        try {w_nazpart2    = ((String)rs.getString("nazpart2")).substring(0,35);}
        catch(Exception sqle) { w_nazpart2 = rs.getString("nazpart2");} 
        
        try {w_ulpart    = ((String)rs.getString("ulpart")).substring(0,35);}
        catch(Exception sqle) { w_ulpart = rs.getString("ulpart");} 
        
        w_opcina       = rs.getString("sifmje");
        w_pdv          = rs.getString("pdvbroj").trim();
        w_oib          = rs.getString("oib").trim();
        
        // A null or non-numeric tipira throws to the outer catch, so the bank fields and the place
        // and country lookups are skipped for this call.
        w_tipira_pom   = Integer.parseInt(rs.getString("tipira"));
        w_zirorac      = rs.getString("zirorac").trim();
        w_sifdrz       = Fun.myGetString(rs,"sifdrz");
        w_iban         = Fun.myGetString(rs,"iban");
        w_bic          = Fun.myGetString(rs,"bic");
        }
     else {
        w_nazpart1    = "Partner ne postoji !";
        w_nazpart2    = "Partner ne postoji !";
        w_ulpart    = "Partner ne postoji !";
        
        w_oib         = "0";
        w_opcina      = "0";
        w_iban         = "";
        w_bic          = "";
        }
      rs.close();
      stmt_read.close();

    // The place name is looked up by the partner's place code, without a company filter, and
    // truncated to 35 characters like the names above.
    sql = "select nazmje "+
          "    from tmjesto    "+
          "   where sifmje  = ? "+
          "   order by 1 ";
    System.out.println(sql);          
    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_opcina);
    rs = stmt_read.executeQuery();

    if (rs.next()) {
        try {w_nazmje    = Fun.myGetString(rs,"nazmje").substring(0,35);}
        catch(Exception sqle) { w_nazmje    = Fun.myGetString(rs,"nazmje");} 
        }
     else {
        w_nazmje    = "Mjesto ne postoji !";
        }
      rs.close();
      stmt_read.close();
      
    // The country name is found from w_sifdrz; when none is found the place placeholder text is
    // stored in w_nazdrz, and that text is printed in the address block.
    sql = "select nazdrz      "+
          "    from tdrzava    "+
          "   where sifdrz  = ?";
          
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1,w_sifdrz);
          rs = stmt_read.executeQuery();

          if (rs.next()) {
            try {w_nazdrz   = Fun.myGetString(rs,"nazdrz").substring(0,35);}
            catch(Exception sqle) { w_nazdrz    = Fun.myGetString(rs,"nazdrz");} 
            }
          else {
            w_nazdrz    = "Mjesto ne postoji !";
            }
          rs.close();
          stmt_read.close();
    }
  
	catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}

   /**
    * Reads into w_naztrg the partner name of the shop given by w_trgovina, through the shop's
    * partner code, cut to 35 characters; a missing shop sets a placeholder.
    */
   private boolean citaj_trgovinu() {
	try {
    String sql = "select t1.poduzece,             "+
                 "        t1.siftrg  ,             "+
                 "        t1.sifpart ,             "+
                 "        t2.nazpart1    "+  
                 "from ttrgovin t1 ,tpartner t2 "+
                 "where t1.poduzece = ? "+
                 " and   t2.poduzece = ? "+
                 " and   t1.siftrg   = ? "+
                 " and   t1.sifpart = t2.sifpart "+
                 " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece.trim());
    stmt_read.setString(2,w_poduzece.trim());
    stmt_read.setString(3,w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
        try {w_naztrg    = ((String)rs.getString(4)).substring(0,35);}
        catch(Exception sqle) { w_naztrg = rs.getString(4);} 
        }
     else 
        w_naztrg    = "Trgovina misteriozno nestala!";
    rs.close();
    stmt_read.close();
    }
	catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
  	return true;
	}
    /**
     * Reads the transaction type name from column 3 of tvrprom, cut to 35 characters, and the
     * avans flag; a short name makes substring throw, and then the whole name is kept and avans
     * set to 0.
     */
    private boolean citaj_vrprom(String sifprom) {
	try {
    String sql = "select * from tvrprom where      poduzece = ? "+
"and  sifprom  = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece);
    stmt_read.setString(2,sifprom);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
        try {w_nazprom    = ((String)rs.getString(3)).substring(0,35);
             w_avans      = rs.getInt("avans") ;
            }
        catch(Exception sqle) { w_nazprom = rs.getString(3);
            w_avans=0 ;          
            } 
        }
     else { 
        w_nazprom    = "Vrsta prometa ne postoji!";
        }
    rs.close();
    stmt_read.close();
    
    }
	catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
  	return true;
	}
    
    /**
     * Builds the tax accumulator indexed by integer rate: column 0 holds the rate, 1 a label, and
     * 2 to 4 Double sums starting at zero.
     */
    private Object[][] getPorezi() { 
	// The array has 31 rows, but the loop fills only rows 0 to 29, so row 30 exists with null
	// cells.
	Object[][] results = new Object[31][5];
	try {
		for (i = 0; i < 30; i++){
            results[i][0] = new Integer (i );
            results[i][1] = new String(" PDV "+i+"%");
            results[i][2] = new Double( 0 );
            results[i][3] = new Double( 0 );
            results[i][4] = new Double( 0 );
		  
		}
		
        
        return results;
    	}
        catch (Exception sqle) { 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              }
        return results;
	}
   
   
   /**
    * Maps a document type code to a title prefix: "1" to "4" give fixed texts, and any other code
    * gives an unknown-type text followed by the trimmed code.
    */
   private String Koja_izdatnica( String w_tipizda) {
    System.out.println("tip izdatnice =====>>>"+ w_tipizda);
	if (w_tipizda.compareTo("1")==0) 
	    return new String("Račun br. ");
	else if (w_tipizda.compareTo("2")==0) 
	    return new String("Izdatnica ");
	else if (w_tipizda.compareTo("3")==0) 
	    return new String("RAČUN - DOSTAVNICA br: ");
	else if (w_tipizda.compareTo("4")==0) 
	    return new String("Izdatnica iz Mp ");
    else  
	    return new String("Nepoznati tip izdatnice -"+w_tipizda.trim());
      }
   
   
   /**
    * Reads the warehouse name into w_nazskla; it returns false when there is no row, after setting
    * a placeholder, and true otherwise, including after an error.
    */
   private boolean citaj_skladiste(String w_sifskla) {
	try {
    String sql = "select sifskla,         "+
                 "        nazskla   "+
                 "from tskladis  "+
                 "where poduzece = ? "+
                 " and   sifskla   = ? "+ 
                 " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece.trim());
    stmt_read.setString(2,w_sifskla.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
        w_nazskla   = rs.getString("nazskla").trim( );
     else {
            w_nazskla = " Skaldiste nestalooooo ";
            return false;
        }
    rs.close();
    stmt_read.close();
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}
      
   /**
    * Reads the tax calculation type name into w_nazobracpp, or a placeholder when none exists.
    */
   private boolean citaj_obracpp(String w_obracpp) {
	try {
    String sql = "select sifobrac,         "+
                 "        nazobrac   "+
                 "from tobracpp  "+
                 "where poduzece = ? "+
                 "   and sifobrac = ? "+
                 " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece.trim());
    stmt_read.setString(2,w_obracpp.trim());
    ResultSet rs1 = stmt_read.executeQuery();
    
    if (rs1.next()) {
        w_nazobracpp    = rs1.getString("nazobrac");
     }
     else {
        w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
        
     }
    rs1.close();
    stmt_read.close();
    }
  	catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}

   /**
    * Returns the short currency name for a currency code: "???" when none is found and "---" on an
    * error; either text is then printed as the row currency label.
    */
   private String citaj_valutu(String sifval) {
	try {
   String sql =" select "+ 
               " kratval  ,"+
               " nazval   ,"+ 
               " drzava   ,"+
               " jedinica ,"+
               " pozdrav   "+
   " from tvalute "+
   " where poduzece  = ? "+
   " and sifval    = ?" ;  
    Fun.MyDebug(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece);
    stmt_read.setString(2,sifval);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
        String tvaluta_kratval = Fun.myGetString(rs,"kratval");
        rs.close();
        stmt_read.close();
        return tvaluta_kratval;
    }
    else {rs.close();stmt_read.close();return "???";}
    } 
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return "---";} 
	}

   /**
    * Returns the sifra value of the tcheck row for a company, program and id, or "" when there is
    * no row or the query fails; callers parse it and fall back to a default when parsing throws.
    */
   private String GetCheck(String pod,String prog,String id) {
	String val="";
	try {
    String  sql =  " select * from tcheck  where poduzece = ? "+
                   "   and program  = ? "+
                   "   and id  = ?";        
    ResultSet rs1;
    System.out.println(sql);
    PreparedStatement stmt_read1 = con.prepareStatement(sql);
    stmt_read1.setString(1,pod.trim());
    stmt_read1.setString(2,prog.trim());
    stmt_read1.setString(3,id.trim());
    rs1 = stmt_read1.executeQuery();
    if (rs1.next()) {
      val = rs1.getString("sifra");
      }
      System.out.println("pomak strane = "+val);
      rs1.close();
      stmt_read1.close();
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
 	return val;
	}

   /**
    * Reads the Vp03p20_6 rows of tchk for the company in key order and assigns column 5 of each
    * successive row to the next flag. Fewer rows leave later flags at their defaults, and a
    * non-numeric value stops the assignments at that point.
    */
   private boolean read_chk()
   {
   ResultSet rs;
   try {
    String  sql ="select * from tchk where  poduzece     = ? "+
                 " and program  = 'Vp03p20_6' "+
                 " order by 1,2,3 ";
                 
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece);
    rs = stmt_read.executeQuery();
    if (rs.next())    tip_racuna_1    = Integer.parseInt( rs.getString(5));
    if (rs.next())    tip_racuna_2    = Integer.parseInt( rs.getString(5));
    if (rs.next()) tip_racuna_3    = Integer.parseInt( rs.getString(5));
    if (rs.next()) tip_racuna_4    = Integer.parseInt( rs.getString(5));
    if (rs.next()) tip_racuna_5    = Integer.parseInt( rs.getString(5));
    if (rs.next()) Pdv_broj_na2    = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_ziro       = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_kolicina_0 = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_komentar   = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_rabat      = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_prodajno_mjesto      = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_komentar1     = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_komentar_sivi = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_komentar1_sivi= Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_strani_jezik = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_stavke_hrvatski    = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_nazart_hrvatski    = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_zebra    = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_art_u_1    = Integer.parseInt( rs.getString(5));
    if (rs.next()) dali_knjiga    = Integer.parseInt( rs.getString(5));
    
    
    rs.close();
    stmt_read.close();
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
    return true;
   }



    /**
     * Replaces the logo settings with the tlogo row for the company and unit; the file name gets a
     * "resources/" prefix, so it is resolved relative to the working directory. Without a row the
     * IniXml values remain.
     */
    private boolean citaj_logo() {
	try {
    ResultSet rs;
    String sql = "select *        "+
                 "    from tlogo  "+
                 "  where poduzece = ? "+
                 " and   oj       = ?";
                 
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_poduzece.trim());
        stmt_read.setString(2,w_skladiste.trim());
        rs = stmt_read.executeQuery();
        if (rs.next()){
        logoFile = "resources/"+((String)rs.getString("filelong")).trim();
	    logoX   = ((String)rs.getString("logoxl")).trim();
	    logoY   = ((String)rs.getString("logoyl")).trim();
	    logoposX   = ((String)rs.getString("logoposxl")).trim();
	    logoposY   = ((String)rs.getString("logoposyl")).trim();
	    logoOfset  = ((String)rs.getString("logoofsetl")).trim();
        }
        rs.close();                    
    stmt_read.close();
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}

    /**
     * Reads the country code from the next row of the given cursor, then loads labels for program
     * Vp03p20 with their translations for that country. It returns false only when the cursor has
     * no row; an error is printed and true is returned.
     */
    private boolean citaj_tractxt(String [] args,ResultSet rs1) {
	int w_sifdrz;
    try {
    if (rs1.next()){
        w_sifdrz = Fun.myGetInt(rs1,"sifdrz");}
    else {
         Fun.MyDebug(" N/A nema podataka za citaj tractxt !!!");
         return false;
         }

    // The left join keeps every label row, and the translation is taken only from the tractxt_lang
    // row for the same program, number and country.
    String sql ="select "+
        "        t1.poduzece  ,"+
        "        t1.redni     ,"+
        "        t1.opis      , "+
	    "         t2.opis as opis2 "+
        " from  tractxt t1 "+
        "     left join tractxt_lang  t2 on "+
        "                t1.poduzece = t2.poduzece "+
        "           and  t1.prg      = t2.prg "+
        "           and  t1.redni    = t2.redni "+
        "           and  t2.sifdrz   = ? "+
        " where t1.poduzece = ? "+
        " and   t1.prg      = 'Vp03p20'"+
        " order by poduzece,redni" ;
     Fun.MyDebug( sql);                    
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The country is bound first because its placeholder sits in the join condition, before the
    // company placeholder in the WHERE clause.
    stmt_read.setInt(1,w_sifdrz);
    stmt_read.setString(2,w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    int redni = 0;
    
    // Each row is matched against fixed numbers; rows with other numbers are ignored, and a number
    // appearing twice leaves the label of the later row.
    while (rs.next()){
        redni  = Fun.myGetInt(rs,"redni");
        
        if (redni==10 ){tractxt_1 = Fun.myGetString(rs,"opis"); tractxt_d1 = Fun.myGetString(rs,"opis2");}
        if (redni==20 )  {tractxt_2 = Fun.myGetString(rs,"opis"); tractxt_d2 = Fun.myGetString(rs,"opis2");}
        if (redni==30 )  {tractxt_3 = Fun.myGetString(rs,"opis");tractxt_d3 = Fun.myGetString(rs,"opis2"); }
        if (redni==40 )  {tractxt_4 = Fun.myGetString(rs,"opis");tractxt_d4 = Fun.myGetString(rs,"opis2"); }
        if (redni==50 )  {tractxt_5 = Fun.myGetString(rs,"opis");tractxt_d5 = Fun.myGetString(rs,"opis2"); }
        if (redni==60 )  {tractxt_6 = Fun.myGetString(rs,"opis");tractxt_d6 = Fun.myGetString(rs,"opis2"); }
        if (redni==70 )  {tractxt_7 = Fun.myGetString(rs,"opis");tractxt_d7 = Fun.myGetString(rs,"opis2"); }
        if (redni==80 )  {tractxt_8 = Fun.myGetString(rs,"opis");tractxt_d8 = Fun.myGetString(rs,"opis2"); }
        
        if (redni==110 ) {tractxt_110 = Fun.myGetString(rs,"opis");tractxt_d110 = Fun.myGetString(rs,"opis2");}
        if (redni==120 ) {tractxt_120 = Fun.myGetString(rs,"opis");tractxt_d120 = Fun.myGetString(rs,"opis2");}
        if (redni==130 ) {tractxt_130 = Fun.myGetString(rs,"opis");tractxt_d130 = Fun.myGetString(rs,"opis2");}
        if (redni==140 ) {tractxt_140 = Fun.myGetString(rs,"opis");tractxt_d140 = Fun.myGetString(rs,"opis2");}
        if (redni==150 ) {tractxt_150 = Fun.myGetString(rs,"opis");tractxt_d150 = Fun.myGetString(rs,"opis2");}
        if (redni==160 ) {tractxt_160 = Fun.myGetString(rs,"opis");tractxt_d160 = Fun.myGetString(rs,"opis2");}
        if (redni==170 ) {tractxt_170 = Fun.myGetString(rs,"opis");tractxt_d170 = Fun.myGetString(rs,"opis2");}
        if (redni==180 ) {tractxt_180 = Fun.myGetString(rs,"opis");tractxt_d180 = Fun.myGetString(rs,"opis2");}
        if (redni==190 ) {tractxt_190 = Fun.myGetString(rs,"opis");tractxt_d190 = Fun.myGetString(rs,"opis2");}
        if (redni==200 ) {tractxt_200 = Fun.myGetString(rs,"opis");tractxt_d200 = Fun.myGetString(rs,"opis2");}
        
        if (redni==250 ) {tractxt_250 = Fun.myGetString(rs,"opis");tractxt_d250 = Fun.myGetString(rs,"opis2");}
        if (redni==255 ) {tractxt_255 = Fun.myGetString(rs,"opis");tractxt_d255 = Fun.myGetString(rs,"opis2");}
        
        if (redni==400 ) {tractxt_400 = Fun.myGetString(rs,"opis");tractxt_d400 = Fun.myGetString(rs,"opis2");}
     }
    rs.close();
    stmt_read.close();
    return true;
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}

   /**
    * Replaces the signature label with the value of the first tkomentar row for program
    * Vp03p20.potpis; without that row the default label remains.
    */
   private boolean citaj_potpis() {
	try {
    String sql = " select "+
	"  poduzece,"+
	"  program ,"+
	"  redni   ,"+
	"  opis    ,"+
	"  brredova,"+
	"  vrijednost "+
    "  from tkomentar "+	
    "  where      poduzece = ? "+
    " and program  = 'Vp03p20.potpis'"+
    " and redni    =  1";
    Fun.MyDebug( "-----"+sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    
    if (rs.next())
        tractxt_potpis = Fun.myGetString(rs,"vrijednost");
    rs.close();
    stmt_read.close();
    return true;
    }
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	return true;
	}
    
   /**
    * Returns the trimmed name of an operator for a company, or "" when not found or on error; it
    * uses the connection from IniXml.getConnection rather than the instance connection.
    */
   public static String citaj_oper(String poduzece,String oper) {
	try {
        Connection con;    
        con = IniXml.getConnection();
        String rezult = "";
        String sql = "select "+
                "           kor_ime ,ime , oib "+
                "  from tauthor "+
                "  where       poduzece  = ? "+
                " and  kor_ime = ?";
        ResultSet rs;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,poduzece);
        stmt_read.setString(2,oper);
        rs = stmt_read.executeQuery();
        if (rs.next()) 
        rezult = (Fun.myGetString(rs,"ime")).trim();
        rs.close();                    
        stmt_read.close();
        return rezult;
        }catch (Exception sqle) { 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              }
        return "";
     }
     /**
      * Returns the payment method as the fiscal code in brackets followed by the name, for example
      * "(T) Transakcijski", or "" when not found or on error.
      */
     public String citaj_nazplac(String poduzece,int sifplac) {
	try {
        Connection con;    
        con = IniXml.getConnection();
        String rezult = "";
        String sql = "select "+
                "           nazplac, oznfis "+
                "  from  tvrplac "+
                "  where       poduzece  = ? "+
                " and sifplac = ?";
        ResultSet rs;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,poduzece);
        stmt_read.setInt(2,sifplac);
        rs = stmt_read.executeQuery();
        if (rs.next())
        rezult = "("+(Fun.myGetString(rs,"oznfis")).trim()+") "+
                 (Fun.myGetString(rs,"nazplac")).trim();
        rs.close();                    
        stmt_read.close();
        return rezult;
        
        }catch (Exception sqle) { 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              }
        return "";
     }
    /**
     * Draws the operator's signature image under the page content, positioned relative to the
     * bottom of the signature label table; it returns without drawing when the operator has no
     * tauthor row.
     */
    private void potpis_oper(String [] args,float kraj_podataka){
    try {
    // The under-content layer places the image behind the text, so the signature label stays
    // readable over it.
    PdfContentByte cb = writer.getDirectContentUnder();
    String logoFile    ="";
    float x=50;
    float y=kraj_podataka;
    float a=100;
    float b=50;
    
    try {
        ResultSet rs;
          String sql = "select "+
                "           kor_ime ,ime , oib ,filepotpis "+   
                "  from tauthor "+
                "  where       poduzece  = ? "+
                " and  kor_ime = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1,w_poduzece);
         stmt_read.setString(2,w_operater);
         rs = stmt_read.executeQuery();
        if (rs.next()){
            logoFile    = "resources/"+Fun.myGetString(rs,"filepotpis").trim();
            }
        else return;
        rs.close();                    
        stmt_read.close();
        }catch (Exception sqle) { 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              }   
	
    
    
    // Position and box size come from tcheck entries POTPIS_X, POTPIS_Y, POTPIS_A and POTPIS_B; a
    // missing entry leaves the starting value of x, y, a or b.
    try {x = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_X").trim());}
    catch (Exception sqle) {pomak_strane=0;}
    try {y = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_Y").trim());}
    catch (Exception sqle) {pomak_strane=0;}
    try {a = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_A").trim());}
    catch (Exception sqle) {pomak_strane=0;}
    try {b = Float.parseFloat(GetCheck(w_poduzece,"Vp03p20_6","POTPIS_B").trim());}
    catch (Exception sqle) {pomak_strane=0;}
    

    Image jpeg = Image.getInstance(logoFile);
    // The y position is the configured value plus the table bottom plus the box height minus 25;
    // for example 10 + 300 + 50 − 25 = 335.
    y=y+kraj_podataka+b-25;
    jpeg.scaleToFit(a,b);
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);
    }catch (Exception e) {e.printStackTrace();}
    }                           
    /**
     * Draws the stamp image from tlogo's stamp columns under the page content, placed relative to
     * the bottom of the signature label table; it returns without drawing when tlogo has no row.
     */
    private void pecat(String [] args,float kraj_podataka){
    try {
    PdfContentByte cb = writer.getDirectContentUnder();
    String logoFile    ="";
    String logoX    ="";
    String logoY     ="";
    String logoposX  ="";
    String logoposY  ="";
    
    float x=50;
    float y=kraj_podataka;
    float a=100;
    float b=50;
    
     try {
        ResultSet rs;
        String sql = "select *        "+
                     "    from tlogo  "+
                     "  where poduzece = ? "+
                     " and   oj       = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_poduzece.trim());
        stmt_read.setString(2,w_skladiste.trim());
        rs = stmt_read.executeQuery();
        if (rs.next()){
            logoFile = "resources/"+((String)rs.getString("filepecat")).trim();
	        logoX   = ((String)rs.getString("logoxp")).trim();
	        logoY   = ((String)rs.getString("logoyp")).trim();
	        logoposX   = ((String)rs.getString("logoposxp")).trim();
	        logoposY   = ((String)rs.getString("logoposyp")).trim();
	        // logoOfset has no local declaration here, so this assignment changes the instance
	        // field; F_logoOfset, which the layout uses, was already parsed and is not affected.
	        logoOfset  = ((String)rs.getString("logoofsetp")).trim();
        } else {
            rs.close();
            stmt_read.close();
            return;
        }
        rs.close();                    
        stmt_read.close();
        }
        catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
    
    
    
    // If any stamp setting is not a number, the later ones keep their starting values of 100, 50,
    // 50 and the table bottom.
    try {
     a=Float.parseFloat(logoX);
	 b=Float.parseFloat(logoY);
	 x=Float.parseFloat(logoposX);
	 y=Float.parseFloat(logoposY);
     } catch (Exception e) {
		e.printStackTrace();
		}
    

    Image jpeg = Image.getInstance(logoFile);
    // Same positioning rule as the signature: configured y plus table bottom plus box height minus
    // 25.
    y=y+kraj_podataka+b-25;
    jpeg.scaleToFit(a,b);
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);
    }catch (Exception e) {e.printStackTrace();}
    }                           
    
 /*-------------------------------- M A I N ------------------------------------*/
   static public void main(String [] args){  
      try {
         // The constructor performs the whole run, so creating the object produces and opens the
         // PDF.
         Vp03p20_34  m = new Vp03p20_34(args);
         try{ m.wait(100);} catch(Exception e) {}
        }  catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");} 
        
    }
}
